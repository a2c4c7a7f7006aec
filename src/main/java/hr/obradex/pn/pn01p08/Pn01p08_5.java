/*
 * Writes a PDF table of kilometre readings from p_tstanje for one company, with the worker's name
 * and the vehicle's registration joined in, and passes the file to Fun.run. main loads the
 * settings through IniXml, including the date format for the Datum column, connects through JDBC,
 * creates a uniquely named file in pdfDirectory, and has Report0 fill the open document before
 * closing it and the connection. Report0 gets the same args: args[0] selects the company, and
 * args[7] is text appended to the SQL right after the company test.
 */
package hr.obradex.pn.pn01p08;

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
 * PDF list of the kilometre readings of p_tstanje as Pn01p08 shows them: args[0] the company,
 * args[7] Pn01p08's sql_where (the Traži filter on worker or name), the same joins and order.
 */
public class Pn01p08_5 {

	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	String stdateFormat = "";
	Connection con;
	String naziv_izvjestaja = "Stanje_kilometraze_";

	public void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath     = IniXml.opcije.get("fontpath", "N/A");
		// Used only to format the Datum cells; dd/MM/yyyy applies when the setting is missing.
		stdateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			// The unique name keeps earlier output files intact when the report is run again.
			sNameOfPdf = File.createTempFile(naziv_izvjestaja, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject(Fun.Convert("Stanje kilometraže"));
			document.open();
			Report0(args);
			document.close();
			con.close();
			String[] ppp = {sNameOfPdf};
			// The path is handed over only after document.close has completed the file.
			Fun.run(ppp);
		} catch (Exception e) {
			// If the connection was never opened, close throws on null and that exception is
			// swallowed, so the original error still gets printed.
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
		document.add(new Paragraph(Fun.Convert("Stanje kilometraže"), new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph(" ", cour9));

		Table datatable = new Table(7);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The seven relative widths add up to 100, so each value is the column's share of the
		// table width in percent.
		float[] headerwidths = {8, 30, 8, 16, 14, 14, 10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		dodaj(datatable, Fun.Convert("Šifra"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Radnik"), cour9b, Element.ALIGN_LEFT);
		dodaj(datatable, Fun.Convert("Vozilo"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Registracija"), cour9b, Element.ALIGN_LEFT);
		dodaj(datatable, Fun.Convert("Datum"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Stanje km"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Status"), cour9b, Element.ALIGN_RIGHT);
		// The seven bold cells above form the header row that iText repeats on every page the
		// table spans.
		datatable.endHeaders();

		// args[7] is glued straight after the company number, so it must be empty or start with
		// its own space and connector. For example, args[0] " 3" and args[7] " and t1.sifrad = 12"
		// give "where t1.poduzece = 3 and t1.sifrad = 12". A non-numeric args[0] makes parseInt
		// throw, and main's catch prints the error. The left joins keep readings whose worker or
		// vehicle row is missing. The order groups readings by worker, then by vehicle, with the
		// newest date first.
		String sql =
			"select t1.sifrad, t2.ime, t2.prezime, t1.sifvoz, t3.reg, t1.datum, t1.stanjekm, t1.statusz " +
			"  from p_tstanje t1 " +
			"  left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad " +
			"  left join tvozilo  t3 on t3.poduzece = t1.poduzece and t3.sifvoz = t1.sifvoz " +
			" where t1.poduzece = " + Integer.parseInt(args[0].trim()) + args[7] +
			" order by t1.sifrad, t1.sifvoz, t1.datum desc";
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifrad"), cour9, Element.ALIGN_RIGHT);
			// First and last name are joined with a space and trimmed, so when one part is empty
			// the space does not stay at the edge.
			dodaj(datatable, (Fun.myGetString(rs, "ime") + " " + Fun.myGetString(rs, "prezime")).trim(), cour9, Element.ALIGN_LEFT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifvoz"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "reg").trim(), cour9, Element.ALIGN_LEFT);
			// Rendered with the configured dateFormat read in main.
			dodaj(datatable, Fun.FormatDate(Fun.myGetDate(rs, "datum"), stdateFormat), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "stanjekm"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, "" + Fun.myGetInt(rs, "statusz"), cour9, Element.ALIGN_RIGHT);
		}
		rs.close();
		stmt.close();
		document.add(datatable);
	}

	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
