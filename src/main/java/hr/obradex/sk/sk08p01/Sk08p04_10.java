/*
 * A report that reads one saved interest run from tobrkam over JDBC and prints its periods into a
 * temporary PDF, which is then passed to Fun.run. main copies settings and arguments into static
 * fields and opens the connection and the document; Report0 then walks the rows sorted by partner,
 * invoice and period. At each change of partner Report0 writes a bold partner line, and after the
 * partner's last row it writes that partner's total. CitajObradu, which builds the filtered query,
 * is also called by Sk08p04_20 and Sk08p04_30; those classes assign the same static fields first,
 * and they must be set before it runs.
 */
package hr.obradex.sk.sk08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Štampa zateznih kamata (Sk08p04_1): the periods of the interest run args[8] of args[7]
 * (tobrkam, as Sk08p03_10 and Sk08p05_10 write them) per partner and invoice, with the partner
 * and grand totals, for the partners args[9] and accounts args[10] (comma lists, empty = all).
 */
public class Sk08p04_10 {
	static Document document = null;
	static PdfWriter writer;

	public static String sNameOfPdf = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String logoOfset = "";
	public static String fontpath = "";
	public static float F_logoOfset;
	/**
	 * The shared connection that CitajObradu reads through; the other report classes assign it
	 * themselves before calling it.
	 */
	public static Connection con;
	public static String naziv_cjenika = "Stampa_kamata_";

	/**
	 * Company, unit, year, date and run number taken as strings from args[0], args[3], args[4],
	 * args[7] and args[8]. The numeric ones are parsed only inside CitajObradu and GetTText.
	 */
	static String w_poduzece = "0";
	static String w_trgovina = "0";
	static String w_godina = "0";
	static String p_datum = "";
	static String p_broobr = "";
	/**
	 * Pattern for the two period-date columns.
	 */
	static String stdateFormat = "dd.MM.yyyy";

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		w_poduzece = args[0];
		w_trgovina = args[3];
		w_godina = args[4];
		p_datum = args[7].trim();
		p_broobr = args[8].trim();

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// Loading the driver class registers it with DriverManager. A failure here is only
			// printed and leaves con unset, so the report then stops at its first query and that
			// error is printed too.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addCreator("Sk08p04_10");
			document.addSubject(Fun.Convert("[tampa zateznih kamata"));
			document.open();
			Report0(args);
			document.close();
			// The connection is closed only after document.close has finished the PDF.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException e) {
			Fun.MsgDialog(null, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The rows of the run, limited to the partners args[9] and accounts args[10], ordered by
	 * partner, invoice and period.
	 */
	static ResultSet CitajObradu(String[] args, String stupci, String grupa) throws Exception {
		// A blank list means no filter; otherwise the list is split on commas, so "12,15" gives
		// two partners. Elements are trimmed only when they are parsed, so " 12 , 15" also works,
		// but an empty element as in "12,,15" throws NumberFormatException.
		String[] partneri = args[9].trim().length() == 0 ? new String[0] : args[9].split(",");
		String[] konta = args[10].trim().length() == 0 ? new String[0] : args[10].split(",");
		String sql = "select " + stupci
				+ "  from tobrkam t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ "  left join tmjesto t3 on t3.sifmje = t2.sifmje"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and t1.broobr = ?";
		// Writes one placeholder per value: the first value opens the bracket and the last closes
		// it. Three partners give " and t1.sifpart in (?, ?, ?)" and a single one gives " in (?)".
		for (int i = 0; i < partneri.length; i++)
			sql += (i == 0 ? " and t1.sifpart in (?" : ", ?") + (i == partneri.length - 1 ? ")" : "");
		for (int i = 0; i < konta.length; i++)
			sql += (i == 0 ? " and t1.konto in (?" : ", ?") + (i == konta.length - 1 ? ")" : "");
		// grupa is appended unchanged after the filters, so it must begin with a space followed by
		// its order by or group by clause.
		sql += grupa;
		PreparedStatement stmt = con.prepareStatement(sql);
		// Parameters are bound in the order their placeholders were written: company, year, unit,
		// run, then each partner and each account.
		int p = 1;
		stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(p++, Integer.parseInt(w_godina.trim()));
		stmt.setInt(p++, Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(p++, Integer.parseInt(p_broobr));
		for (int i = 0; i < partneri.length; i++)
			stmt.setInt(p++, Integer.parseInt(partneri[i].trim()));
		for (int i = 0; i < konta.length; i++)
			stmt.setInt(p++, Integer.parseInt(konta[i].trim()));
		return stmt.executeQuery();
	}

	private static void Report0(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fkoef = new DecimalFormat("#,##0.0000");

		ResultSet rs = CitajObradu(args, "t1.sifpart, t2.nazpart1, t1.faktura, t1.glavnica, t1.datumod, t1.datumdo, t1.dani, t1.stopa, t1.komforni, t1.iznosk",
				" order by t1.sifpart, t1.faktura, t1.datumod");
		PageHead();
		// -1 means no partner seen yet. It suppresses a total before the first partner, and if it
		// is still -1 after the loop the query returned no rows.
		long o_sifpart = -1;
		double p_kamata = 0, s_kamata = 0;
		while (rs.next()) {
			long sifpart = Fun.myGetLong(rs, "sifpart");
			// On a change of partner the previous partner's total is written first, then the
			// running sum is reset and the new name line is added. Example: partner 5 with 10.00
			// and 2.50, then partner 8 with 4.00, gives partner totals 12.50 and 4.00 and a
			// SVEUKUPNO of 16.50.
			if (sifpart != o_sifpart) {
				if (o_sifpart != -1)
					Ukupno("Ukupno partner " + o_sifpart, p_kamata, times8b);
				p_kamata = 0;
				o_sifpart = sifpart;
				Table datatable = getTable();
				Cell cell = new Cell(new Phrase(sifpart + " " + Fun.myGetString(rs, "nazpart1").trim(), times8b));
				cell.setColspan(8);
				datatable.addCell(cell);
				document.add(datatable);
			}
			double kamata = Fun.myGetDouble(rs, "iznosk");
			p_kamata += kamata;
			s_kamata += kamata;
			Table datatable = getTable();
			// Eight values in the same order as the column headings in PageHead.
			String[] polja = { Fun.myGetLong(rs, "faktura") + "", fiznos.format(Fun.myGetDouble(rs, "glavnica")),
					Fun.FormatDate(rs.getDate("datumod"), stdateFormat), Fun.FormatDate(rs.getDate("datumdo"), stdateFormat),
					Fun.myGetInt(rs, "dani") + "", fiznos.format(Fun.myGetDouble(rs, "stopa")), fkoef.format(Fun.myGetDouble(rs, "komforni")),
					fiznos.format(kamata) };
			for (int i = 0; i < polja.length; i++) {
				Cell cell = new Cell(new Phrase(polja[i], times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			// The page test comes before the add, so a row that does not fit opens a new page with
			// a fresh heading.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		}
		rs.close();
		// Thrown after the heading has already been added; main shows the message in a dialog and
		// never opens the file.
		if (o_sifpart == -1)
			throw new BMException(Fun.Convert("Nema podataka za obradu ") + p_broobr);
		Ukupno("Ukupno partner " + o_sifpart, p_kamata, times8b);
		Ukupno("SVEUKUPNO", s_kamata, times8b);
	}

	/**
	 * The label spans the first seven columns and the amount sits in the eighth, both ruled above.
	 * Like a data row, the total moves to a new page with a heading if it would not fit.
	 */
	private static void Ukupno(String tekst, double iznos, Font font) throws Exception {
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(7);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(new DecimalFormat("###,###,##0.00").format(iznos), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	/**
	 * Eight relative widths spread over the full page width and shared by every table, so the
	 * heading, partner lines, rows and totals line up.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setPadding(0f);
		datatable.setSpacing(1);
		float[] headerwidths = { 12, 15, 12, 12, 8, 10, 12, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Runs at the start and again on each new page: the title with run number and date, then the
	 * eight column headings ruled above and below.
	 */
	private static void PageHead() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		Font times12b = new Font(wtimes, 12, Font.BOLD);

		Table tablenaslov = getTable();
		tablenaslov.setOffset(F_logoOfset);
		Cell cell = new Cell(new Phrase(Fun.Convert("Obra~un zateznih kamata broj ") + p_broobr + " od " + p_datum, times12b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(8);
		tablenaslov.addCell(cell);
		document.add(tablenaslov);

		Table zagtable = getTable();
		String[] naslovi = { "Ra~un", "Osnovica", "Od datuma", "Do datuma", "Dana", "Stopa", "k.koef", "Kamata" };
		for (int i = 0; i < naslovi.length; i++) {
			cell = new Cell(new Phrase(Fun.Convert(naslovi[i]), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
		}
		document.add(zagtable);
	}
}
