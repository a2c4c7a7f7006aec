/*
 * Writes a portrait A4 PDF that sums the tkpi book by inpr and sifpir over a date range. It lists
 * each code with its name and amount, closes each inpr group with a subtotal, and ends with
 * receipts minus expenses. main reads the company, year, dates and heading from args, loads
 * settings through IniXml, connects over JDBC, creates a unique PDF in pdfDirectory, writes the
 * heading and calls Report0, which uses the connection, document, fonts and dates set before it.
 * On failure the partial file is deleted and the connection closed before a BMException is thrown;
 * on success the path goes to Fun.run.
 */
package hr.obradex.ok.ok03p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
 * Popis prometa po kontima (Ok03p08_1's Štampa): the book of receipts and expenses tkpi between
 * the dates args[8] and args[9] (year args[4] with args[11] "1", else up to it) summed by kind of
 * income or expense (sifpir): the receipts (inpr 1) with their total, the expenses with theirs and
 * the gross income or loss, as Ok03p14_2 lists the URA book by account.
 */
public class Ok03p08_2 {

	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	Connection con;
	/**
	 * Temp-file prefix; createTempFile adds a unique part and .pdf.
	 */
	String naziv_liste = "Popis_prometa_po_kontima_";

	String w_poduzece = "0";
	String w_godina = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_nazpart = "";
	java.sql.Date w_datod;
	java.sql.Date w_datdo;

	Font cour8;
	Font cour8b;
	/**
	 * Uses the default locale's separators, e.g. 1500 prints as 1,500.00.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");

	/**
	 * args needs at least 13 entries: 0 is the company, 4 the year, 8 and 9 the dates, 11 the year
	 * mode and 12 the heading.
	 */
	public void main(String[] args) throws BMException {
		w_poduzece = args[0];
		w_godina = args[4];
		w_nazpart = args[12];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			// Dates come as the typed text dd?MM?yyyy: day chars 0-1, month 3-4, year from 6.
			w_datumod = args[8].trim();
			w_datumdo = args[9].trim();
			// Rearranged into yyyy-MM-dd for Date.valueOf; bad text ends in the connection error
			// message.
			w_datod = java.sql.Date.valueOf(w_datumod.substring(6) + "-" + w_datumod.substring(3, 5) + "-" + w_datumod.substring(0, 2));
			w_datdo = java.sql.Date.valueOf(w_datumdo.substring(6) + "-" + w_datumdo.substring(3, 5) + "-" + w_datumdo.substring(0, 2));
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
		}
		FileOutputStream fos = null;
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			// Portrait A4, paired with the portrait page-event handler set below.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			fos = new FileOutputStream(sNameOfPdf);
			writer = PdfWriter.getInstance(document, fos);
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Popis prometa po kontima"));
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			cour8 = new Font(wtimes, 8, Font.NORMAL);
			cour8b = new Font(wtimes, 8, Font.BOLD);
			document.open();
			document.add(new Paragraph(w_nazpart, new Font(wtimes, 12, Font.BOLD)));
			document.add(new Paragraph(Fun.Convert("Popis prometa po kontima"), new Font(wtimes, 14, Font.BOLD)));
			document.add(new Paragraph("Od " + w_datumod.replaceAll("/", ".") + " do " + w_datumdo.replaceAll("/", "."), cour8));
			document.add(new Paragraph(" ", cour8));
			// Throws BMException when nothing was booked in the interval, which sends control to
			// the discard path.
			Report0(args);
			document.close();
			con.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (BMException e) {
			// The connection close error is swallowed so that the report's message is what gets
			// rethrown.
			discardPdf(fos);
			try {
				con.close();
			} catch (Exception e1) {
			}
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			discardPdf(fos);
			try {
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Close failures are ignored. The file is deleted only when its stream had been opened.
	 */
	private void discardPdf(FileOutputStream fos) {
		try {
			document.close();
		} catch (Exception e1) {
		}
		if (fos != null) {
			try {
				fos.close();
			} catch (Exception e1) {
			}
			new File(sNameOfPdf).delete();
		}
	}

	private void Report0(String[] args) throws Exception {
		// coalesce keeps a null component from making the whole row sum null, which sum would
		// otherwise skip. max supplies one name per group, because nazpir is not in the group by.
		PreparedStatement stmt = con.prepareStatement("select inpr, sifpir, max(nazpir) as nazpir,"
				+ " sum(coalesce(prigot,0) + coalesce(prizir,0) + coalesce(prinar,0)) as primici,"
				+ " sum(coalesce(izdgot,0) + coalesce(izdzir,0) + coalesce(izdnar,0) + coalesce(izd19,0)) as izdaci"
				+ "  from tkpi where poduzece = ? and datdok between ? and ?"
				+ (args[11].compareTo("1") == 0 ? " and godina = ?" : " and godina <= ?")
				+ " group by inpr, sifpir order by inpr, sifpir");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setDate(2, w_datod);
		stmt.setDate(3, w_datdo);
		stmt.setInt(4, Integer.parseInt(w_godina.trim()));
		ResultSet rs = stmt.executeQuery();
		if (!rs.next()) {
			throw new BMException(Fun.Convert("Nema podataka u zadanom intervalu."));
		}
		// Relative widths of 15, 60 and 25 out of 100 for code, name and amount.
		float[] headerwidths = {15, 60, 25};
		Table datatable = getTable(headerwidths);
		dodaj(datatable, "Konto", cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Naziv", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Iznos", cour8b, Element.ALIGN_RIGHT);
		datatable.endHeaders();
		double u_primici = 0;
		double u_izdaci = 0;
		// Seeded from the first row, so the first group prints no subtotal before its own lines.
		int old_inpr = Fun.myGetInt(rs, "inpr");
		do {
			int inpr = Fun.myGetInt(rs, "inpr");
			// A change of inpr closes the previous group. For example, rows with inpr 1 holding
			// 500 and 500, then inpr 2 holding 400, print UKUPNO PRIMICI 1,000.00 before the first
			// expense line.
			if (inpr != old_inpr) {
				ukupno(datatable, old_inpr == 1 ? "UKUPNO PRIMICI" : "UKUPNO IZDACI", old_inpr == 1 ? u_primici : u_izdaci);
				old_inpr = inpr;
			}
			// Rows with inpr 1 show their receipts and every other inpr shows its expenses; the
			// amount adds to the matching running total.
			double iznos = inpr == 1 ? Fun.myGetDouble(rs, "primici") : Fun.myGetDouble(rs, "izdaci");
			if (inpr == 1) u_primici += iznos; else u_izdaci += iznos;
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifpir"), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazpir").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, fiznos.format(iznos), cour8, Element.ALIGN_RIGHT);
		} while (rs.next());
		rs.close();
		stmt.close();
		// The last group has no following row to trigger its subtotal, so it is printed after the
		// loop; in the example above that is UKUPNO IZDACI 400.00.
		ukupno(datatable, old_inpr == 1 ? "UKUPNO PRIMICI" : "UKUPNO IZDACI", old_inpr == 1 ? u_primici : u_izdaci);
		// primici minus izdaci, e.g. 1000.00 received and 400.00 spent give 600.00
		ukupno(datatable, "BRUTO DOHODAK/GUBITAK", u_primici - u_izdaci);
		document.add(datatable);
	}

	/**
	 * The label spans Konto and Naziv so the amount falls in the Iznos column.
	 */
	private void ukupno(Table datatable, String tekst, double iznos) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, cour8b));
		cell.setColspan(2);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		dodaj(datatable, fiznos.format(iznos), cour8b, Element.ALIGN_RIGHT);
	}

	/**
	 * Full width, no outer border, and a bottom line under each cell.
	 */
	private Table getTable(float[] headerwidths) throws Exception {
		Table datatable = new Table(headerwidths.length);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		return datatable;
	}

	/**
	 * Cells fill rows in call order, so each row's three calls must follow code, name, amount.
	 */
	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
