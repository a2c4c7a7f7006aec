/*
 * Builds a landscape A4 PDF that lists one company's rows from tosa_ok for one year, then passes
 * the file's path to Fun.run. main reads the settings through IniXml, opens a JDBC connection into
 * the static con, creates a uniquely named file in pdfDirectory and opens the static document. It
 * then calls Report0, which writes a title and a nine-column table with one row per query row.
 * dodaj builds every cell. The order matters: the document must be open and con connected before
 * Report0, and the document must be closed before its path is handed on.
 */
package hr.obradex.ok.ok26p01;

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
import java.text.DecimalFormat;

/**
 * PDF list of the company's equipment (tosa_ok) of the year as Ok26p01 lists it: args[7] is
 * Ok26p01's sql_where (the Traži name filter), appended to the same query.
 */
public class Ok26p01_5 {

	/**
	 * Static state that main sets and Report0 reads, so Report0 only works after main has opened
	 * document and con.
	 */
	static Document document = null;
	static PdfWriter writer;
	static String pdfDirectory = "";
	static String sNameOfPdf = "";
	static String fontpath = "";
	static String dateFormat = "";
	static Connection con;
	/**
	 * Prefix for File.createTempFile, which adds a unique part so that repeated runs do not
	 * overwrite earlier reports.
	 */
	static String naziv_izvjestaja = "Oprema_";

	/**
	 * The arguments are parsed in Report0: args[0] is the company number, args[4] the year and
	 * args[7] the extra where text. Any failure after the IniXml step closes the connection and
	 * prints the trace, and no file is passed to Fun.run.
	 */
	public static void main(String[] args) {
		try {
			// A failure here is only printed, so each setting read below falls back to its
			// default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath     = IniXml.opcije.get("fontpath", "N/A");
		// Falls back to dd/MM/yyyy when the setting is missing, and is applied to both date
		// columns of every row.
		dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			sNameOfPdf = File.createTempFile(naziv_izvjestaja, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			// rotate() swaps the A4 sides to give a landscape page; margins are 26 points left and
			// right and 25 points top and bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Registered before document.open() so the handler is already in place when the first
			// page starts.
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Oprema"));
			document.open();
			Report0(args);
			document.close();
			con.close();
			// Runs only after close() has written the whole PDF, so the path given to Fun.run
			// points to a complete file.
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			// con is still null if getConnection failed; the NullPointerException that close()
			// then throws is swallowed here.
			try {
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		}
	}

	private static void Report0(String[] args) throws Exception {
		// Cp1250 encoding so that the Croatian letters in the headings and data can be drawn; the
		// font is embedded in the PDF.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		Font cour9b = new Font(wtimes, 9, Font.BOLD);
		document.add(new Paragraph(Fun.Convert("Oprema"), new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph(" ", cour9));
		// fiznos groups thousands and keeps two decimals, so 1234567.5 prints as 1,234,567.50 in a
		// locale that uses comma grouping. findeks keeps three decimals and frok keeps two with no
		// grouping, so 12.5 prints as 12.50.
		DecimalFormat fiznos  = new DecimalFormat("###,###,###,##0.00");
		DecimalFormat findeks = new DecimalFormat("#,##0.000");
		DecimalFormat frok    = new DecimalFormat("##0.00");

		Table datatable = new Table(9);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The relative widths add up to 100, so each one acts as a percentage of the page width.
		float[] headerwidths = {6, 24, 10, 10, 12, 12, 8, 8, 10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		dodaj(datatable, Fun.Convert("Šifra"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Naziv"), cour9b, Element.ALIGN_LEFT);
		dodaj(datatable, Fun.Convert("Datum nabave"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Datum prodaje"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Nabavna vrijednost"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Knjigovodstvena vrijednost"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Indeks"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Rok trajanja"), cour9b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Stopa"), cour9b, Element.ALIGN_RIGHT);
		// Marks the first row as the header that the table repeats whenever it runs onto a new
		// page.
		datatable.endHeaders();

		// args[7] is appended as is after the year test, so it must be empty or begin with " and
		// ...". "order by 1" sorts on sifosa, the first selected column, in descending order.
		PreparedStatement stmt = con.prepareStatement("select sifosa, nazosa, datnab, datpro, iznosna, iznoskn, indeksr, roktra, stopam from tosa_ok"
				+ " where poduzece = ? and godina = ?" + args[7] + " order by 1 desc");
		// The values are trimmed before parsing; a value that is not numeric throws
		// NumberFormatException, which main catches.
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Integer.parseInt(args[4].trim()));
		ResultSet rs = stmt.executeQuery();
		// An empty result leaves a table that has only its header row.
		while (rs.next()) {
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifosa"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazosa").trim(), cour9, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.FormatDate(Fun.myGetDate(rs, "datnab"), dateFormat), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.FormatDate(Fun.myGetDate(rs, "datpro"), dateFormat), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, fiznos.format(Fun.myGetDouble(rs, "iznosna")), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, fiznos.format(Fun.myGetDouble(rs, "iznoskn")), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, findeks.format(Fun.myGetDouble(rs, "indeksr")), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, frok.format(Fun.myGetDouble(rs, "roktra")), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, frok.format(Fun.myGetDouble(rs, "stopam")), cour9, Element.ALIGN_RIGHT);
		}
		rs.close();
		stmt.close();
		// The table is added only after all rows are read, so the whole result is held in memory
		// first.
		document.add(datatable);
	}

	/**
	 * Adds one cell with the given font and alignment; cells fill the row left to right and wrap
	 * after the table's column count.
	 */
	private static void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
