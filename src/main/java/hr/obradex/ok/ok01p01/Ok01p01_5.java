/*
 * Writes the company's tkis rows as a two-column PDF table and opens the file. main reads the ini
 * options and opens the connection and a uniquely named file in pdfDirectory. It then opens the
 * document, lets Report0 fill it through the static document and con, closes both and starts the
 * viewer. Any exception closes the connection and prints the trace, so no file is opened.
 */
package hr.obradex.ok.ok01p01;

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
 * PDF list of the company's knjigovodstvene isprave (tkis) in code order, opened from Ok01p01's
 * Štampa; args[7] is the caller's fixed "0".
 */
public class Ok01p01_5 {

	static Document document = null;
	static PdfWriter writer;
	static String pdfDirectory = "";
	static String sNameOfPdf = "";
	static String fontpath = "";
	static String dateFormat = "";
	static Connection con;
	static String naziv_izvjestaja = "Knjigovodstvene_isprave_";

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath     = IniXml.opcije.get("fontpath", "N/A");
		dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated
			// prints do not overwrite each other.
			sNameOfPdf = File.createTempFile(naziv_izvjestaja, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Knjigovodstvene isprave"));
			// Content can be added only after open, which is why Report0 runs here.
			document.open();
			Report0(args);
			document.close();
			// The connection is closed before the viewer starts.
			con.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			try {
				// con is null when the connection itself failed; the exception from this close is
				// ignored.
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		}
	}

	private static void Report0(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		Font cour9b = new Font(wtimes, 9, Font.BOLD);
		document.add(new Paragraph(Fun.Convert("Knjigovodstvene isprave"), new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph(" ", cour9));

		// The widths 15 and 85 are relative, and the table spans the full text width.
		Table datatable = new Table(2);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {15, 85};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		// Each cell gets only a bottom line, which draws a rule under every row.
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		dodaj(datatable, Fun.Convert("Šifra"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Naziv knjigovodstvene isprave"), cour9b, Element.ALIGN_LEFT);
		// Marks the first row as the header, which is repeated at the top of each page.
		datatable.endHeaders();

		PreparedStatement stmt = con.prepareStatement("select sifkis, nazkis from tkis where poduzece = ? order by 1");
		// args[0] is the company number; a non-numeric value throws, and the exception ends in
		// main's catch.
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifkis"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazkis").trim(), cour9, Element.ALIGN_LEFT);
		}
		rs.close();
		stmt.close();
		document.add(datatable);
	}

	/**
	 * Cells fill the table row by row, so calls must follow column order, two per row.
	 */
	private static void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
