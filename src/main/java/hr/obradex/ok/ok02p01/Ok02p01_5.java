/*
 * Writes the company's tpir rows for one year as an eight-column PDF table and opens the file. It
 * follows the same steps as the other list printers but keeps its state in instance fields, so a
 * caller creates an object and calls main(args) on it. Report0 relies on main having opened the
 * document and the connection first. The query binds company args[0] and year args[4] as text, and
 * appends args[7] verbatim between the year condition and the ordering, so the printed rows also
 * meet that extra condition.
 */
package hr.obradex.ok.ok02p01;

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
 * PDF list of the vrste prihoda i rashoda (tpir) of the company and year as Ok02p01 lists them:
 * args[7] is Ok02p01's sql_where, appended to the same query.
 */
public class Ok02p01_5 {

	/**
	 * Set by main and read by Report0; one object serves one print.
	 */
	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	String dateFormat = "";
	Connection con;
	String naziv_izvjestaja = "Vrste_prihoda_i_rashoda_";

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
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			// A unique file name in pdfDirectory beginning with naziv_izvjestaja.
			sNameOfPdf = File.createTempFile(naziv_izvjestaja, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Vrste prihoda i rashoda"));
			document.open();
			Report0(args);
			document.close();
			// Closed before the viewer starts; on any exception the catch below closes it instead
			// and prints the trace.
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
		document.add(new Paragraph(Fun.Convert("Vrste prihoda i rashoda"), new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph(" ", cour9));

		// Eight relative widths adding up to 100, with the name column taking 40.
		Table datatable = new Table(8);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {8, 40, 8, 10, 8, 8, 9, 9};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		// The header order must match the row cells below: code, name, then inpr under Oznaka.
		// This differs from the select's column order.
		dodaj(datatable, Fun.Convert("Šifra"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Naziv"), cour9b, Element.ALIGN_LEFT);
		dodaj(datatable, Fun.Convert("Oznaka"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Djelatnost"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Knjiga 1"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Knjiga 2"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Knjiga 3"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Knjiga 4"), cour9b, Element.ALIGN_RIGHT);
		datatable.endHeaders();

		// args[7] must be empty or begin with a space and a further condition such as " and sifdje
		// = 2". An empty string lists the whole year.
		PreparedStatement stmt = con.prepareStatement("select sifpir, inpr, nazpir, sifdje, sifun1, sifun2, sifun3, sifun4 from tpir"
				+ " where poduzece = ? and godina = ?" + args[7] + " order by sifpir, inpr");
		// Both values are bound as strings, as received, without parsing.
		stmt.setString(1, args[0]);
		stmt.setString(2, args[4]);
		ResultSet rs = stmt.executeQuery();
		// Rows come ordered by sifpir and then inpr, so rows sharing one sifpir stay together.
		while (rs.next()) {
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifpir"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazpir").trim(), cour9, Element.ALIGN_LEFT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "inpr"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifdje"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifun1"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifun2"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifun3"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifun4"), cour9, Element.ALIGN_RIGHT);
		}
		rs.close();
		stmt.close();
		document.add(datatable);
	}

	/**
	 * One cell per call; the table fills row by row, so eight calls make one row.
	 */
	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
