/*
 * Builds a PDF report from tobrkam that sums late-payment interest per partner and per run, then
 * passes the file name to Fun.run. main loads settings through IniXml, picks a unique file name in
 * the configured PDF folder, opens the JDBC connection and the A4 document, and only then calls
 * Report0. The static document, writer, con, fontpath and F_logoOfset fields carry this state from
 * main into Report0, Ukupno and PageHead. Report0 reads the grouped query rows in order. It writes
 * a heading at each change of partner and one row per run, Ukupno writes the totals, and PageHead
 * writes the title and column heads on the first page and again on every page Report0 or Ukupno
 * starts.
 */
package hr.obradex.sk.sk13p01;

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
 * Rekapitulacija zateznih kamata po partneru i obradama (Sk13p04_2): the interest of the runs
 * args[7]..args[8] (tobrkam, as Sk08p04_20 sums one run) per partner and run (number of invoices,
 * interest), with the partner and grand totals, for the partners args[9] and accounts args[10]
 * (comma lists, empty = all).
 */
public class Sk13p04_20 {
	/**
	 * Shared by Report0, Ukupno and PageHead, so it must be opened in main before any of them
	 * runs.
	 */
	static Document document = null;
	static PdfWriter writer;
	static Connection con;
	static String fontpath = "";
	/**
	 * Passed to setOffset of the title table in PageHead, so every page heading starts this far
	 * below the content above it.
	 */
	static float F_logoOfset = 0;

	public static String sNameOfPdf = "";
	public static String naziv_cjenika = "Rekapitulacija_kamata_po_obradama_";

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		F_logoOfset = Float.parseFloat(IniXml.opcije.get("logoOfset", "N/A"));

		// Fallback name used if createTempFile fails; it joins directory and name with no
		// separator, so it relies on the configured directory ending in one.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			// createTempFile adds a generated middle part to the prefix, so repeated runs do not
			// overwrite an earlier report that is still open.
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// If loading the driver or connecting fails, con stays null and the first
			// prepareStatement in Report0 throws, which the generic catch below prints.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addCreator("Sk13p04_20");
			document.addSubject(Fun.Convert("Rekapitulacija zateznih kamata po partneru i obradama"));
			document.open();
			// Report0 writes every element, so it has to run after open and before close; the PDF
			// is complete only once close returns.
			Report0(args);
			document.close();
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
	 * Builds and binds the filtered query, then walks the rows sorted by partner and run. It keeps
	 * a running partner sum and a grand sum, and closes a partner's block with a total when the
	 * partner code changes.
	 */
	private static void Report0(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		// A blank argument means no filter; otherwise each comma-separated item is trimmed and
		// parsed as an int at bind time, so a non-numeric item throws NumberFormatException.
		String[] partneri = args[9].trim().length() == 0 ? new String[0] : args[9].split(",");
		String[] konta = args[10].trim().length() == 0 ? new String[0] : args[10].split(",");
		// Grouped by partner and run, so max() only picks the one partner name and one interest
		// date of each group; the left join keeps runs whose partner is missing from tpartner,
		// giving a null name.
		String sql = "select t1.sifpart, max(t2.nazpart1) as nazpart1, t1.broobr, max(t1.datkam) as datkam,"
				+ "       count(distinct t1.faktura) as racuna, sum(t1.iznosk) as iznosk"
				+ "  from tobrkam t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and t1.broobr between ? and ?";
		// Appends one placeholder per code: for partneri {"12","15"} the first pass adds " and
		// t1.sifpart in (?" and the last adds ", ?)", giving "in (?, ?)"; a single code gives "in
		// (?)".
		for (int i = 0; i < partneri.length; i++)
			sql += (i == 0 ? " and t1.sifpart in (?" : ", ?") + (i == partneri.length - 1 ? ")" : "");
		for (int i = 0; i < konta.length; i++)
			sql += (i == 0 ? " and t1.konto in (?" : ", ?") + (i == konta.length - 1 ? ")" : "");
		sql += " group by t1.sifpart, t1.broobr order by t1.sifpart, t1.broobr";
		PreparedStatement stmt = con.prepareStatement(sql);
		// Binding order has to match the placeholders: company args[0], year args[4], OJ args[3],
		// the run range args[7]..args[8], then the partner codes, then the account codes.
		int p = 1;
		stmt.setInt(p++, Integer.parseInt(args[0].trim()));
		stmt.setInt(p++, Integer.parseInt(args[4].trim()));
		stmt.setInt(p++, Integer.parseInt(args[3].trim()));
		stmt.setInt(p++, Fun.Str2Int(args[7].trim()));
		stmt.setInt(p++, Fun.Str2Int(args[8].trim()));
		for (int i = 0; i < partneri.length; i++)
			stmt.setInt(p++, Integer.parseInt(partneri[i].trim()));
		for (int i = 0; i < konta.length; i++)
			stmt.setInt(p++, Integer.parseInt(konta[i].trim()));
		ResultSet rs = stmt.executeQuery();

		// The heading is written before the first row, so it is already in the document when an
		// empty result throws below.
		PageHead(args);
		// -1 marks that no partner has been seen yet, so the first row opens a block without
		// writing a total.
		long o_sifpart = -1;
		double p_kamata = 0, s_kamata = 0;
		boolean ima = false;
		while (rs.next()) {
			ima = true;
			long sifpart = Fun.myGetLong(rs, "sifpart");
			// Works because the query orders by sifpart, so each partner's rows arrive together.
			if (sifpart != o_sifpart) {
				if (o_sifpart != -1)
					Ukupno("Ukupno partner " + o_sifpart, p_kamata, times8b, args);
				p_kamata = 0;
				o_sifpart = sifpart;
				Table datatable = getTable();
				// The partner heading is a single cell spanning all four columns.
				Cell cell = new Cell(new Phrase(sifpart + " " + Fun.myGetString(rs, "nazpart1").trim(), times8b));
				cell.setColspan(4);
				datatable.addCell(cell);
				document.add(datatable);
			}
			double kamata = Fun.myGetDouble(rs, "iznosk");
			p_kamata += kamata;
			s_kamata += kamata;
			Table datatable = getTable();
			String[] polja = { Fun.myGetInt(rs, "broobr") + "", Fun.FormatDate(rs.getDate("datkam"), "dd.MM.yyyy"),
					Fun.myGetInt(rs, "racuna") + "", fiznos.format(kamata) };
			for (int i = 0; i < polja.length; i++) {
				Cell cell = new Cell(new Phrase(polja[i], times8));
				// Only the date column is left-aligned; run, invoice count and interest are
				// right-aligned.
				cell.setHorizontalAlignment(i == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			// Each row is its own table, so it can be checked on its own; if it no longer fits, a
			// new page starts with the heading repeated before the row is added.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
			document.add(datatable);
		}
		rs.close();
		stmt.close();
		if (!ima)
			throw new BMException(Fun.Convert("Nema podataka za obrade ") + args[7].trim() + " - " + args[8].trim());
		// The last partner's total cannot be written inside the loop because no later change of
		// partner triggers it.
		Ukupno("Ukupno partner " + o_sifpart, p_kamata, times8b, args);
		Ukupno("SVEUKUPNO", s_kamata, times8b, args);
	}

	/**
	 * Writes one total row: the label across the first three columns and the amount in the fourth,
	 * both with a top border. Like a data row, it moves to a fresh page with a new heading when it
	 * does not fit.
	 */
	private static void Ukupno(String naziv, double iznos, Font font, String[] args) throws Exception {
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(naziv, font));
		cell.setColspan(3);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(new DecimalFormat("###,###,##0.00").format(iznos), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
	}

	/**
	 * Every row, heading and total uses a new table with these settings, so columns line up across
	 * the separate tables. The widths 12:50:12:18 are relative shares of the full text width.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0f);
		datatable.setSpacing(1);
		float[] headerwidths = { 12, 50, 12, 18 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The title line with the run range is centred over all four columns. The column heads below
	 * it get top and bottom borders.
	 */
	private static void PageHead(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		Font times12b = new Font(wtimes, 12, Font.BOLD);

		Table tablenaslov = getTable();
		tablenaslov.setOffset(F_logoOfset);
		Cell cell = new Cell(new Phrase(Fun.Convert("Rekapitulacija zateznih kamata po partneru i obradama, obrade ") + args[7].trim()
				+ " - " + args[8].trim(), times12b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(4);
		tablenaslov.addCell(cell);
		document.add(tablenaslov);

		Table zagtable = getTable();
		String[] naslovi = { "Obrada", "Datum kamata", "Ra~una", "Kamata" };
		for (int i = 0; i < naslovi.length; i++) {
			cell = new Cell(new Phrase(Fun.Convert(naslovi[i]), times8b));
			cell.setHorizontalAlignment(i == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
		}
		document.add(zagtable);
	}
}
