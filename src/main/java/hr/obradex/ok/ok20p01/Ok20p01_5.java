/*
 * Writes a PDF listing the goods groups in trobgrup_ok for one company and year, ordered by code,
 * and opens it. main reads settings, then opens the connection and a temp PDF into static fields.
 * Report0 then builds a two-column table from the query, using dodaj for each cell. Errors are
 * only printed after the connection is closed, so the caller gets no signal.
 */
package hr.obradex.ok.ok20p01;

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
 * PDF list of the company's robne grupe OK (trobgrup_ok) of the year in code order, opened from
 * Ok20p01's Štampa.
 */
public class Ok20p01_5 {

	/**
	 * All state is static: main fills these fields before Report0 reads them, and a second run in
	 * the same JVM overwrites them.
	 */
	static Document document = null;
	static PdfWriter writer;
	static String pdfDirectory = "";
	static String sNameOfPdf = "";
	static String fontpath = "";
	static String dateFormat = "";
	static Connection con;
	static String naziv_izvjestaja = "Robne_grupe_OK_";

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
			// createTempFile adds a unique part to the prefix, so earlier lists in pdfDirectory
			// are kept.
			sNameOfPdf = File.createTempFile(naziv_izvjestaja, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Robne grupe OK"));
			document.open();
			// Report0 must run between open and close.
			Report0(args);
			document.close();
			con.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		}
	}

	/**
	 * The heading and column titles are built before the query, so an empty result still yields a
	 * PDF with just those.
	 */
	private static void Report0(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		Font cour9b = new Font(wtimes, 9, Font.BOLD);
		document.add(new Paragraph(Fun.Convert("Robne grupe OK"), new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph(" ", cour9));

		Table datatable = new Table(2);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {15, 85};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		dodaj(datatable, Fun.Convert("Šifra"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Naziv robne grupe"), cour9b, Element.ALIGN_LEFT);
		datatable.endHeaders();

		// Company and year are bound as strings from args[0] and args[4]; order by 1 sorts by
		// sifrogr.
		PreparedStatement stmt = con.prepareStatement("select sifrogr, nazrogr from trobgrup_ok where poduzece = ? and godina = ? order by 1");
		stmt.setString(1, args[0]);
		stmt.setString(2, args[4]);
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifrogr"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazrogr").trim(), cour9, Element.ALIGN_LEFT);
		}
		rs.close();
		stmt.close();
		document.add(datatable);
	}

	/**
	 * Adds one cell with the given font and alignment; the two calls per row must keep column
	 * order.
	 */
	private static void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
