/*
 * Writes a PDF of the company's tax groups from tporgru, each with its name and four tax values,
 * ordered by code, and opens it. The constructor reads settings, opens the connection and a temp
 * PDF in instance fields, and calls Report0. Report0 builds a six-column table from the query,
 * adding each cell with dodaj. Errors are only printed after the connection is closed, so the
 * caller cannot tell whether a PDF was produced.
 */
package hr.obradex.ok.ok22p01;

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
 * PDF list of the company's porezne grupe (tporgru) with their four tax codes in code order; the
 * constructor prints it (Ok22p01's Štampa).
 */
public class Ok22p01_5 {

	/**
	 * Instance state, set up by the constructor before Report0 runs; each print uses a new object.
	 */
	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	String dateFormat = "";
	Connection con;
	String naziv_izvjestaja = "Porezne_grupe_";

	/**
	 * Only args[0], the company, is read from args.
	 */
	public Ok22p01_5(String[] args) {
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
			// createTempFile adds a unique part to "Porezne_grupe_", so each print gets its own
			// file.
			sNameOfPdf = File.createTempFile(naziv_izvjestaja, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Porezne grupe"));
			document.open();
			// Report0 must run between open and close; closing before Fun.run leaves a finished
			// file.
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

	private void Report0(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		Font cour9b = new Font(wtimes, 9, Font.BOLD);
		document.add(new Paragraph(Fun.Convert("Porezne grupe"), new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph(" ", cour9));

		// Relative widths 10, 50 and four times 10 add up to 100, giving the name half the page.
		Table datatable = new Table(6);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {10, 50, 10, 10, 10, 10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		dodaj(datatable, Fun.Convert("Šifra"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Naziv porezne grupe"), cour9b, Element.ALIGN_LEFT);
		dodaj(datatable, Fun.Convert("Porez 1"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Porez 2"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Porez 3"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Porez 4"), cour9b, Element.ALIGN_RIGHT);
		datatable.endHeaders();

		// Only the company filters the query, bound as a string; order by 1 sorts by sifpor.
		PreparedStatement stmt = con.prepareStatement("select sifpor, nazpor, porez1, porez2, porez3, porez4 from tporgru where poduzece = ? order by 1");
		stmt.setString(1, args[0]);
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifpor"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazpor").trim(), cour9, Element.ALIGN_LEFT);
			// Each tax code is read as an int, so it prints as a whole number without decimal
			// formatting.
			dodaj(datatable, "" + Fun.myGetInt(rs, "porez1"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "porez2"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "porez3"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "porez4"), cour9, Element.ALIGN_RIGHT);
		}
		rs.close();
		stmt.close();
		// The table is added once, after all rows; an empty result leaves only the title and the
		// header row.
		document.add(datatable);
	}

	/**
	 * Cells fill row by row, so callers add the six cells of a row in column order.
	 */
	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
