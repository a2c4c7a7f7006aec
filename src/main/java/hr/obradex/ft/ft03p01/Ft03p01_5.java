/*
 * Prints one korisnik's card as a PDF: each of his rows in a card table, with sprava-usluga,
 * payment code, amounts and the radnik, followed by the total of iznos. main prints the current
 * table f_tkart. stampa takes the table and title as arguments, so it can also be called with
 * another table of the same columns. stampa prepares the configuration, connection and document,
 * and Report0 runs two queries: first the korisnik's name, then his rows.
 */
package hr.obradex.ft.ft03p01;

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
 * PDF card of the korisnik args[7]: his rows of f_tkart with their sprava-usluga, payment, amounts
 * and the radnik who did it, and the total.
 */
public class Ft03p01_5 {
	static Document document = null;
	static PdfWriter writer;

	public static String pdfDirectory = "";
	public static String sNameOfPdf = "";
	public static String fontpath = "";
	/**
	 * Set from args[0] by stampa and parsed with Integer.parseInt in both queries.
	 */
	public static String p_poduzece = "0";
	public static Connection con;
	public static void main(String[] args) {
		stampa(args, "f_tkart", "Kartica korisnika");
	}

	/** The card of the korisnik args[7] from the table tablica (f_tkart or its archive f_tkart_arh). */
	public static void stampa(String[] args, String tablica, String naslov) {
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
			// The temp-file prefix stays "Kartica_" whatever table or title is printed.
			sNameOfPdf = File.createTempFile("Kartica_", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject(naslov);
			document.open();
			Report0(Fun.Str2Int(args[7].trim()), tablica, naslov);
			document.close();
			String ppp[] = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void Report0(int sifpart, String tablica, String naslov) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		String nazpart = "";
		// Looks up the name for the heading. When the korisnik is not found, nazpart stays "" and
		// only the code is shown.
		PreparedStatement stmt = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		stmt.setInt(2, sifpart);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			nazpart = Fun.myGetString(rs, "nazpart1").trim();
		}
		rs.close();
		stmt.close();
		document.add(new Paragraph(naslov, new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph("Korisnik: " + sifpart + " " + nazpart, new Font(wtimes, 10, Font.NORMAL)));
		document.add(new Paragraph(" ", cour8));

		// A table name cannot be a bind parameter, so tablica is spliced into the SQL text. It
		// must name a table that has the f_tkart columns used here.
		stmt = con.prepareStatement("select t1.datum, t1.sifsp, t2.naziv, t1.opis, t1.sifplac, t1.iznos, t1.iznos2,"
				+ " t1.trajanje, t3.naziv as obavio"
				+ " from " + tablica + " t1"
				+ " left join f_tsprave t2 on t2.poduzece = t1.poduzece and t2.sifsp = t1.sifsp"
				+ " left join f_radnici t3 on t3.poduzece = t1.poduzece and t3.sifra = t1.sifrax"
				+ " where t1.poduzece = ? and t1.sifpart = ? order by t1.sifsp, t1.redbr");
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		stmt.setInt(2, sifpart);
		rs = stmt.executeQuery();
		DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");
		Table datatable = getTable();
		String[] naslovi = {"Datum", "Sprava-usluga", "Opis", "Plać.", "Iznos", "Iznos 2", "Trajanje", "Obavio"};
		for (int i = 0; i < naslovi.length; i++) {
			// Columns 3 to 6 (Plać., Iznos, Iznos 2, Trajanje) are right-aligned, and the rest are
			// left-aligned.
			dodaj(datatable, naslovi[i], cour8b, i > 2 && i < 7 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
		}
		datatable.endHeaders();
		double ukupno = 0;
		while (rs.next()) {
			// Only iznos goes into the total; iznos2 and trajanje are shown but not summed.
			ukupno = ukupno + Fun.myGetDouble(rs, "iznos");
			dodaj(datatable, Fun.FormatDate(rs.getDate("datum")), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, rs.getInt("sifsp") + " " + Fun.myGetString(rs, "naziv").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.myGetString(rs, "opis").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, "" + rs.getInt("sifplac"), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, f_cijena.format(Fun.myGetDouble(rs, "iznos")), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, f_cijena.format(Fun.myGetDouble(rs, "iznos2")), cour8, Element.ALIGN_RIGHT);
			// Trajanje is printed with the same two-decimal money format as the amounts.
			dodaj(datatable, f_cijena.format(Fun.myGetDouble(rs, "trajanje")), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "obavio").trim(), cour8, Element.ALIGN_LEFT);
		}
		rs.close();
		stmt.close();
		// The total row must fill all 8 columns: a 4-column label, the total under Iznos, then a
		// 3-column blank (4+1+3=8).
		Cell cell = new Cell(new Phrase("Ukupno", cour8b));
		cell.setColspan(4);
		datatable.addCell(cell);
		dodaj(datatable, f_cijena.format(ukupno), cour8b, Element.ALIGN_RIGHT);
		cell = new Cell(new Phrase(" ", cour8));
		cell.setColspan(3);
		datatable.addCell(cell);
		document.add(datatable);
	}

	private static void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}

	private static Table getTable() throws Exception {
		Table datatable = new Table(8);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 11, 20, 20, 6, 10, 10, 8, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
}
