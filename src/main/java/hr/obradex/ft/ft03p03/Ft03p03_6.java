/*
 * Builds an A4 PDF list of card rows in a temporary file under the pdfDirectory option, then
 * passes its path to Fun.run. main reads the options and fills the static connection and document
 * before Report0 reads them, so Report0 cannot run alone. Report0 writes a title, the Od–Do range
 * from args[11] and args[12], and one five-column row per row that Ft03p02_6.upit returns for
 * args, ordered by the clause args[13]. A row with the item count closes the list.
 */
package hr.obradex.ft.ft03p03;

import hr.obradex.ft.ft03p02.Ft03p02_6;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * PDF list of the rows of the cards of the korisnici by the filter of Ft03p03_5 (args[7] to
 * args[16], read as Ft03p02_6 reads it), in the order args[13].
 */
public class Ft03p03_6 {
	static Document document = null;
	static PdfWriter writer;

	public static String pdfDirectory = "";
	public static String sNameOfPdf = "";
	public static String fontpath = "";
	public static Connection con;

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		fontpath     = IniXml.opcije.get("fontpath","N/A");
		con = IniXml.getConnection();
		try {
			// createTempFile adds a unique part between Spisak_ and .pdf, so repeated runs do not
			// overwrite an earlier list.
			sNameOfPdf = File.createTempFile("Spisak_", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Spisak iz kartica korisnika");
			document.open();
			Report0(args);
			document.close();
			String ppp[] = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void Report0(String[] args) throws Exception {
		// The font file at fontpath is embedded with the Cp1250 encoding, so Croatian letters in
		// names print.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		document.add(new Paragraph("Spisak iz kartica korisnika", new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph("Od " + args[11].trim() + " do " + args[12].trim(), cour8));
		document.add(new Paragraph(" ", cour8));
		// Only these columns are selected here. The filter and joins come from Ft03p02_6.upit, so
		// the aliases t1 to t4 used here must be the ones it joins.
		PreparedStatement stmt = Ft03p02_6.upit(con, "t1.sifpart, t2.nazpart1, t1.datum, t1.sifsp, t3.naziv, t4.naziv as obavio, t1.trajanje",
				args, args[13]);
		ResultSet rs = stmt.executeQuery();
		DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");
		Table datatable = getTable();
		dodaj(datatable, "Korisnik", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Datum", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Sprava-usluga", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Obavio", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Trajanje", cour8b, Element.ALIGN_RIGHT);
		// endHeaders marks the five cells above as the header row, which Table repeats at the top
		// of each page.
		datatable.endHeaders();
		int broj = 0;
		while (rs.next()) {
			broj++;
			dodaj(datatable, rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.FormatDate(rs.getDate("datum")), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, rs.getInt("sifsp") + " " + Fun.myGetString(rs, "naziv").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.myGetString(rs, "obavio").trim(), cour8, Element.ALIGN_LEFT);
			// Trajanje is shown with grouping and two decimals; for example 1234.5 becomes
			// 1,234.50, with separators taken from the default locale.
			dodaj(datatable, f_cijena.format(Fun.myGetDouble(rs, "trajanje")), cour8, Element.ALIGN_RIGHT);
		}
		rs.close();
		stmt.close();
		// broj counts only the rows printed in the loop; the single cell spans all five columns.
		Cell cell = new Cell(new Phrase("Ukupno stavki: " + broj, cour8b));
		cell.setColspan(5);
		datatable.addCell(cell);
		document.add(datatable);
	}

	/**
	 * Adds one cell with the given text, font and horizontal alignment. Cells fill the table left
	 * to right, so each data row needs exactly five calls.
	 */
	private static void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}

	private static Table getTable() throws Exception {
		Table datatable = new Table(5);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Relative widths that sum to 100. With setWidth(100) the table spans the full text width,
		// so Korisnik and Sprava-usluga get 28% each.
		float[] headerwidths = { 28, 11, 28, 21, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
}
