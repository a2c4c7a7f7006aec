/*
 * A standalone program that writes the memberships (f_tclan) matching the form filter to a PDF and
 * opens it through Fun.run. main prepares the configuration, connection and document. Report0
 * builds one query with left joins to tpartner and f_tsprave, binds the filter from args and fills
 * a six-column table through dodaj and getTable. A membership is listed when its validity period
 * overlaps the requested period, not only when it lies inside it.
 */
package hr.obradex.ft.ft02p01;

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

/**
 * PDF list of the članarine of f_tclan: korisnici args[7] to args[8], sprave-usluge args[9] to
 * args[10], valid on some day from args[11] to args[12], opis containing args[13] (when given),
 * status args[14].
 */
public class Ft02p01_5 {
	static Document document = null;
	static PdfWriter writer;

	public static String pdfDirectory = "";
	public static String sNameOfPdf = "";
	public static String fontpath = "";
	/**
	 * Company code from args[0], later parsed with Integer.parseInt, so it must be numeric.
	 */
	public static String p_poduzece = "0";
	public static Connection con;
	public static String naziv_izvjestaja = "Clanarine_";

	public static void main(String[] args) {
		p_poduzece = args[0].trim();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		fontpath     = IniXml.opcije.get("fontpath","N/A");
		con = IniXml.getConnection();
		try {
			// A unique file name of the form Clanarine_….pdf in the configured pdfDirectory.
			sNameOfPdf = File.createTempFile(naziv_izvjestaja, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Članarine");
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
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		document.add(new Paragraph("Članarine", new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph("Od " + args[11].trim() + " do " + args[12].trim(), cour8));
		document.add(new Paragraph(" ", cour8));

		// Left joins keep a membership even when its korisnik or sprava-usluga row is missing.
		String sql = "select t1.sifpart, t2.nazpart1, t1.sifsp, t3.naziv, t1.datumod, t1.datumdo, t1.opis, t1.status"
				+ " from f_tclan t1"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join f_tsprave t3 on t3.poduzece = t1.poduzece and t3.sifsp = t1.sifsp"
				+ " where t1.poduzece = ? and t1.sifpart between ? and ? and t1.sifsp between ? and ?"
				+ " and t1.datumod <= ? and t1.datumdo >= ? and t1.status = ?";
		// A non-empty opis filter adds a case-insensitive contains test. Both sides are
		// upper-cased, and % or _ typed by the user act as LIKE wildcards.
		if (args[13].trim().compareTo("") != 0) {
			sql = sql + " and upper(t1.opis) like ?";
		}
		PreparedStatement stmt = con.prepareStatement(sql + " order by t1.sifpart, t1.sifsp, t1.datumod");
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		stmt.setInt(2, Fun.Str2Int(args[7].trim()));
		stmt.setInt(3, Fun.Str2Int(args[8].trim()));
		stmt.setInt(4, Fun.Str2Int(args[9].trim()));
		stmt.setInt(5, Fun.Str2Int(args[10].trim()));
		// The bounds are crossed on purpose: datumod must be on or before the end (args[12]) and
		// datumdo on or after the start (args[11]). For example, a membership from 15 Feb to 10
		// Mar is listed for the period 1–31 Mar.
		stmt.setDate(6, Fun.myTo_Date(args[12].trim()));
		stmt.setDate(7, Fun.myTo_Date(args[11].trim()));
		// The status is always filtered here, so 0 selects only rows with status 0, not all
		// statuses.
		stmt.setInt(8, Fun.Str2Int(args[14].trim()));
		// Parameter 9 exists only when the opis clause was appended above.
		if (args[13].trim().compareTo("") != 0) {
			stmt.setString(9, "%" + args[13].trim().toUpperCase() + "%");
		}
		ResultSet rs = stmt.executeQuery();
		Table datatable = getTable();
		dodaj(datatable, "Korisnik", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Sprava-usluga", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Početak", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Kraj", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Opis", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Status", cour8b, Element.ALIGN_RIGHT);
		datatable.endHeaders();
		while (rs.next()) {
			dodaj(datatable, rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, rs.getInt("sifsp") + " " + Fun.myGetString(rs, "naziv").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.FormatDate(rs.getDate("datumod")), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.FormatDate(rs.getDate("datumdo")), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.myGetString(rs, "opis").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, "" + rs.getInt("status"), cour8, Element.ALIGN_RIGHT);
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
		// Six relative widths that add up to 100. The status column is narrowest at 6.
		Table datatable = new Table(6);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 25, 25, 11, 11, 22, 6 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
}
