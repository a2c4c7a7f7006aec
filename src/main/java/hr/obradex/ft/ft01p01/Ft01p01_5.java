/*
 * A standalone program that writes the list of sprave-usluge of one company to a new PDF and then
 * hands the file to Fun.run. main reads the configuration, fills the static fields and opens the
 * document. Report0 then queries f_tsprave and fills a four-column table through dodaj and
 * getTable. Report0 relies on main having set document, con and fontpath first.
 */
package hr.obradex.ft.ft01p01;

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
 * PDF list of the sprave-usluge of f_tsprave: codes args[7] to args[8], status args[9] (0 lists
 * every status).
 */
public class Ft01p01_5 {
	/**
	 * Opened in main before Report0 adds to it, and closed after Report0 returns.
	 */
	static Document document = null;
	static PdfWriter writer;

	public static String pdfDirectory = "";
	public static String sNameOfPdf = "";
	public static String fontpath = "";
	/**
	 * Company code from args[0]. It must be an integer, because Report0 passes it through
	 * Integer.parseInt.
	 */
	public static String p_poduzece = "0";
	public static Connection con;
	public static String naziv_izvjestaja = "Sprave_";

	public static void main(String[] args) {
		p_poduzece = args[0].trim();
		try {
			// A failed configuration load is only printed, and the lines below still read options
			// and the connection.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// "N/A" is the fallback when an option is missing, and a path of that name will not exist.
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		fontpath     = IniXml.opcije.get("fontpath","N/A");
		con = IniXml.getConnection();
		try {
			// createTempFile adds a unique middle part between "Sprave_" and ".pdf", so repeated
			// runs don't overwrite each other's files.
			sNameOfPdf = File.createTempFile(naziv_izvjestaja, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Sprave-usluge za terminski plan");
			document.open();
			Report0(Fun.Str2Int(args[7].trim()), Fun.Str2Int(args[8].trim()), Fun.Str2Int(args[9].trim()));
			// The document must be closed before Fun.run gets the file, so the PDF is complete on
			// disk.
			document.close();
			String ppp[] = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void Report0(int sifspod, int sifspdo, int status) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		document.add(new Paragraph("Sprave-usluge za terminski plan", new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph(" ", cour8));

		String sql = "select sifsp, naziv, status, cijena from f_tsprave where poduzece = ? and sifsp between ? and ?";
		// Status 0 adds no condition, so every status is listed.
		if (status != 0) {
			sql = sql + " and status = ?";
		}
		PreparedStatement stmt = con.prepareStatement(sql + " order by sifsp");
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		stmt.setInt(2, sifspod);
		stmt.setInt(3, sifspdo);
		// Parameter 4 is bound only when the status clause was added, which keeps the placeholders
		// and the bindings in step.
		if (status != 0) {
			stmt.setInt(4, status);
		}
		ResultSet rs = stmt.executeQuery();
		// Two decimals with grouping; 1234.5 prints as "1,234.50" with English symbols. The
		// separators follow the default locale.
		DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");
		Table datatable = getTable();
		dodaj(datatable, "Šifra", cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Naziv", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Status", cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Cijena", cour8b, Element.ALIGN_RIGHT);
		// Marks the row above as the header, which the table repeats on each new page.
		datatable.endHeaders();
		while (rs.next()) {
			dodaj(datatable, "" + rs.getInt("sifsp"), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "naziv").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, "" + rs.getInt("status"), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, f_cijena.format(Fun.myGetDouble(rs, "cijena")), cour8, Element.ALIGN_RIGHT);
		}
		rs.close();
		stmt.close();
		document.add(datatable);
	}

	private static void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}

	private static Table getTable() throws Exception {
		// The widths are relative (10+60+10+20=100), and setWidth(100) spans the full text width.
		Table datatable = new Table(4);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 60, 10, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
}
