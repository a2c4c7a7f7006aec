/*
 * Builds a PDF table of articles and then opens it. main reads the settings through IniXml,
 * connects through JDBC with the configured driver, and creates a new temporary PDF in
 * pdfDirectory. It then hands the open document to Report0, which writes a title, a seven-column
 * header and one row per article the query selects. Report0 relies on the document and con fields,
 * so it can only run after main has set both up. On any exception main closes the connection and
 * prints the trace, and the file is not opened.
 */
package hr.obradex.ok.ok23p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * PDF list of the company's articles OK (tartikli_ok) of the year chosen in Ok23p01_4: codes
 * args[7] to args[8], tax groups args[9] to args[10], goods groups args[11] to args[12], sorted
 * by the order-by clause args[13].
 */
public class Ok23p01_5 {

	/**
	 * Created in main and written by Report0, so it stays null if main fails before that point.
	 */
	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	String dateFormat = "";
	Connection con;
	/**
	 * Prefix for File.createTempFile, which adds generated characters, so repeated runs write
	 * separate files instead of overwriting one.
	 */
	String naziv_izvjestaja = "Artikli_OK_";

	public void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath     = IniXml.opcije.get("fontpath", "N/A");
		dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			// Loading and instantiating the configured driver class lets DriverManager find it for
			// the URL on the next line.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			sNameOfPdf = File.createTempFile(naziv_izvjestaja, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event handler is attached before document.open() so it also sees the first
			// page.
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Artikli OK"));
			document.open();
			Report0(args);
			// The document must be closed before the file is handed on, or the PDF on disk is
			// still incomplete.
			document.close();
			con.close();
			String[] ppp = {sNameOfPdf};
			// Fun.run gets the finished file's full path as a one-element array.
			Fun.run(ppp);
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) throws Exception {
		// The font file is embedded with the Cp1250 encoding so Central European letters in the
		// converted texts and data print correctly.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		Font cour9b = new Font(wtimes, 9, Font.BOLD);
		document.add(new Paragraph(Fun.Convert("Artikli OK"), new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph(" ", cour9));

		// Seven columns, matching the seven header cells and the seven cells added per row; a
		// different count would shift values into the wrong columns.
		Table datatable = new Table(7);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Relative widths summing to 100, so the article name takes 42 percent of the page width.
		float[] headerwidths = {10, 42, 8, 8, 8, 8, 16};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		dodaj(datatable, Fun.Convert("Šifra"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Naziv artikla"), cour9b, Element.ALIGN_LEFT);
		dodaj(datatable, Fun.Convert("JM"), cour9b, Element.ALIGN_LEFT);
		dodaj(datatable, Fun.Convert("Vrsta"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Tip pića"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Porez"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Robna grupa"), cour9b, Element.ALIGN_RIGHT);
		// Cells added so far become the header, which the table repeats at the top of each page it
		// spans.
		datatable.endHeaders();

		// args[13] is appended exactly as passed after the last range condition, so it has to
		// start with whitespace, for example " order by nazart". An empty string leaves the row
		// order up to the database.
		PreparedStatement stmt = con.prepareStatement("select sifart, nazart, jmjere, vrsta, tippica, sifpor, robgru from tartikli_ok"
				+ " where poduzece = ? and godina = ?"
				+ "   and sifart between ? and ? and sifpor between ? and ? and robgru between ? and ?" + args[13]);
		// Company comes from args[0] and year from args[4]. A non-numeric value throws
		// NumberFormatException, which ends up in main's catch.
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Integer.parseInt(args[4].trim()));
		// Maps args 7 to 12 onto placeholders 3 to 8: i = 7 gives 3 (code from), 8 gives 4 (code
		// to), 9 and 10 give the tax group bounds, 11 and 12 the goods group bounds. Every BETWEEN
		// includes both ends.
		for (int i = 7; i <= 12; i++) {
			stmt.setInt(i - 4, Integer.parseInt(args[i].trim()));
		}
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifart"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazart").trim(), cour9, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.myGetString(rs, "jmjere").trim(), cour9, Element.ALIGN_LEFT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "vrsta"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "tippica"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifpor"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "robgru"), cour9, Element.ALIGN_RIGHT);
		}
		rs.close();
		stmt.close();
		// The table is added once all rows are in; with no matching rows only the header is
		// printed.
		document.add(datatable);
	}

	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
