/*
 * Builds a PDF list of p_putsvh and hands the finished file to Fun.run, all from the constructor.
 * The constructor reads config, opens a connection, creates the output file and the A4 document,
 * and calls Report0 to fill it. Report0 writes a title, a blank line and a two-column table filled
 * through dodaj. The connection lives only for one report.
 */
package hr.obradex.pn.pn01p05;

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
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * PDF list of every p_putsvh row (code and description) in code order, opened from Pn01p05's Štampa;
 * args[7] is the fixed "0" of the caller.
 */
public class Pn01p05_5 {

	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	Connection con;
	String naziv_izvjestaja = "Svrhe_putovanja_";

	public Pn01p05_5(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath     = IniXml.opcije.get("fontpath", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			// createTempFile adds a unique part after the prefix, so each run gets a new file in
			// pdfDirectory and earlier reports are not overwritten.
			sNameOfPdf = File.createTempFile(naziv_izvjestaja, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			// A4 page with margins of 26 points left and right and 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject(Fun.Convert("Svrhe putovanja"));
			document.open();
			Report0();
			// The document is closed before Fun.run, so the file is complete when it is handed on;
			// the connection is closed first as well.
			document.close();
			con.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			// Any failure closes con; the empty inner catch also absorbs the NullPointerException
			// when the connection was never opened.
			try {
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		}
	}

	private void Report0() throws Exception {
		// Cp1250 encoding with an embedded font lets letters such as Š render from the font at
		// fontpath.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		Font cour9b = new Font(wtimes, 9, Font.BOLD);
		document.add(new Paragraph(Fun.Convert("Svrhe putovanja"), new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph(" ", cour9));

		Table datatable = new Table(2);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Relative column widths: 15 parts for the code and 85 for the description, across 100
		// percent of the page width.
		float[] headerwidths = {15, 85};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		dodaj(datatable, Fun.Convert("Šifra"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Opis"), cour9b, Element.ALIGN_LEFT);
		// Marks the row added so far as the header, which the table repeats when it continues on a
		// new page.
		datatable.endHeaders();

		Statement stmt = con.createStatement();
		// "order by 1" sorts by the first selected column, sifsvh.
		ResultSet rs = stmt.executeQuery("select sifsvh, opis from p_putsvh order by 1");
		while (rs.next()) {
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifsvh"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "opis").trim(), cour9, Element.ALIGN_LEFT);
		}
		rs.close();
		stmt.close();
		document.add(datatable);
	}

	/**
	 * Appends one cell holding the text in the given font and alignment; two consecutive calls
	 * fill one row of the two-column table.
	 */
	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}

	public static void main(String[] args, Pn01p05 prnt) {
		new Pn01p05_5(args);
	}
}
