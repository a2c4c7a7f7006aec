/*
 * Builds a portrait A4 PDF of the capital protection (iznoszk) of each tosa_ok asset of one
 * company and year, with the base amount and a closing total, then passes it to Fun.run. main is
 * an instance method, so the caller creates an object, and every field belongs to that one run.
 * Failures reach the caller as BMException: a failed connection gets its own message, the "no
 * data" message from Report0 passes through unchanged, and any other exception is printed and
 * wrapped with its message. Report0 checks for data before it writes anything, then fills the
 * title and a five-column table whose last row carries the total.
 */
package hr.obradex.ok.ok26p05;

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
 * List of the capital protection computed by Ok26p04 (tosa_ok.iznoszk) for the company and year:
 * each asset with its acquisition date, the base iznosrk and the protection, and the total.
 * args[7] is the caller's filter appended to the query, args[8] the listing date as typed,
 * args[9] the company name of the title.
 */
public class Ok26p05_1 {

	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	String dateFormat = "";
	Connection con;
	String naziv_cjenika = "Zastita_kapitala_";

	/**
	 * The connection is opened in its own try so that a connection failure is reported before any
	 * PDF file is created.
	 */
	public void main(String[] args) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
		}
		try {
			// Creates a unique file in pdfDirectory, which must exist or createTempFile throws.
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Obračun zaštite kapitala"));
			document.open();
			Report0(args);
			document.close();
			con.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (BMException e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	private void Report0(String[] args) throws Exception {
		// args[7] is appended as is after the year test, so it must be empty or start with " and".
		// The rows are sorted by sifosa in ascending order.
		String sql = "select sifosa, nazosa, datnab, iznosrk, iznoszk from tosa_ok"
				+ " where poduzece = ? and godina = ?" + args[7]
				+ " order by sifosa";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Integer.parseInt(args[4].trim()));
		ResultSet rs = stmt.executeQuery();
		// Moving to the first row tests for data before the document gets any content; the loop
		// below is a do-while so that this row is not skipped.
		if (!rs.next()) {
			rs.close();
			stmt.close();
			throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
		}

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		Font cour9b = new Font(wtimes, 9, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");

		// args[9] becomes the title line. args[8] has its slashes turned into dots, so a
		// dd/MM/yyyy value prints as dd.MM.yyyy.
		document.add(new Paragraph(args[9], new Font(wtimes, 12, Font.BOLD)));
		document.add(new Paragraph(Fun.Convert("Obračun zaštite kapitala za godinu " + args[4].trim()), new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph("Datum listanja " + args[8].trim().replaceAll("/", "."), cour9));
		document.add(new Paragraph(" ", cour9));

		Table datatable = new Table(5);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The widths add up to 100, so they act as percentages of the page width.
		float[] headerwidths = {8, 42, 14, 18, 18};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		dodaj(datatable, Fun.Convert("Šifra"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Naziv", cour9b, Element.ALIGN_LEFT);
		dodaj(datatable, "Datum nabave", cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Osnovica", cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Zaštita kapitala"), cour9b, Element.ALIGN_RIGHT);
		datatable.endHeaders();

		// Adds up the unrounded iznoszk values and formats only the final sum, so 100.00 and
		// 250.50 give a total of 350.50.
		double ukupno = 0;
		do {
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifosa"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazosa").trim(), cour9, Element.ALIGN_LEFT);
			// This column uses a fixed dd.MM.yyyy pattern rather than the dateFormat setting.
			dodaj(datatable, Fun.FormatDate(Fun.myGetDate(rs, "datnab"), "dd.MM.yyyy"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, fiznos.format(Fun.myGetDouble(rs, "iznosrk")), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, fiznos.format(Fun.myGetDouble(rs, "iznoszk")), cour9, Element.ALIGN_RIGHT);
			ukupno += Fun.myGetDouble(rs, "iznoszk");
		} while (rs.next());
		rs.close();
		stmt.close();

		// The label spans the first four columns so that the total falls under the Zaštita
		// kapitala column.
		Cell cell = new Cell(new Phrase("Ukupno", cour9b));
		cell.setColspan(4);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		dodaj(datatable, fiznos.format(ukupno), cour9b, Element.ALIGN_RIGHT);
		document.add(datatable);
	}

	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
