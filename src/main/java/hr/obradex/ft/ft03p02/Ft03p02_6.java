/*
 * Prints a recapitulation of card rows chosen by the filter in args, with a row count and the sum
 * of iznos. upit is public and builds the whole filtered statement from a column list and a
 * trailing clause, so the same selection can feed other outputs. Report0 calls it with STUPCI and
 * the order clause from args[13]. The company code is read from args[0] inside upit, not kept in a
 * field.
 */
package hr.obradex.ft.ft03p02;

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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * PDF recapitulation of the cards of the korisnici by the filter of Ft03p02_5 (args[7] to
 * args[21]): the current cards, args[14] "0", the cards with their archive, "2", or the archive,
 * "3"; in the order args[13], with the opis when args[17] is "1", and the total.
 */
public class Ft03p02_6 {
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
			sNameOfPdf = File.createTempFile("Rekapitulacija_", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Rekapitulacija iz kartica korisnika");
			document.open();
			Report0(args);
			document.close();
			String ppp[] = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The statement "select stupci" over the card rows t1 (f_tkart, both tables or f_tkart_arh by
	 * args[14]) with their korisnik t2, sprava-usluga t3, radnik t4 and vrsta plaćanja t5, filtered
	 * by the ranges of args[7] to args[12] and args[15], args[16], and by args[18] to args[21] when
	 * the form gives them; kraj follows the filter (order by, group by).
	 */
	public static PreparedStatement upit(Connection con, String stupci, String[] args, String kraj) throws Exception {
		// Any value of args[14] other than "2" or "3", including "0", reads only f_tkart.
		String izvor = "f_tkart";
		if (args[14].trim().compareTo("2") == 0) {
			// Both halves of the union list the same columns in the same order, which union all
			// needs. Rows present in both tables appear twice.
			String polja = "poduzece, sifpart, datum, redbr, opis, sifsp, iznos, sifrax, iznos2, trajanje, sifplac";
			izvor = "(select " + polja + " from f_tkart union all select " + polja + " from f_tkart_arh)";
		}
		if (args[14].trim().compareTo("3") == 0) {
			izvor = "f_tkart_arh";
		}
		// The source, whether a table or the union subquery, always gets the alias t1, so stupci
		// and kraj can use t1, t2, t3, t4 and t5 in every case.
		String sql = "select " + stupci + " from " + izvor + " t1"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join f_tsprave t3 on t3.poduzece = t1.poduzece and t3.sifsp = t1.sifsp"
				+ " left join f_radnici t4 on t4.poduzece = t1.poduzece and t4.sifra = t1.sifrax"
				+ " left join tvrplac t5 on t5.poduzece = t1.poduzece and t5.sifplac = t1.sifplac"
				+ " where t1.poduzece = ? and t1.sifpart between ? and ? and t1.sifsp between ? and ?"
				+ " and t1.datum between ? and ? and t1.sifrax between ? and ?";
		// Payment and amount ranges apply only when args[18] is filled. args[19] to args[21] must
		// then hold values for the other bounds.
		boolean placanja = args[18].trim().compareTo("") != 0;
		if (placanja) {
			sql = sql + " and t1.sifplac between ? and ? and t1.iznos between ? and ?";
		}
		// kraj is added as raw SQL after the conditions, for example an order by on t1.datum.
		PreparedStatement stmt = con.prepareStatement(sql + " " + kraj);
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Fun.Str2Int(args[7].trim()));
		stmt.setInt(3, Fun.Str2Int(args[8].trim()));
		stmt.setInt(4, Fun.Str2Int(args[9].trim()));
		stmt.setInt(5, Fun.Str2Int(args[10].trim()));
		stmt.setDate(6, Fun.myTo_Date(args[11].trim()));
		stmt.setDate(7, Fun.myTo_Date(args[12].trim()));
		// Parameters 8 and 9 are the radnik (sifrax) range from args[15] and args[16].
		stmt.setInt(8, Fun.Str2Int(args[15].trim()));
		stmt.setInt(9, Fun.Str2Int(args[16].trim()));
		if (placanja) {
			// Parameters 10 to 13 are bound only when the clause above was appended, which keeps
			// them in step with the placeholders.
			stmt.setInt(10, Fun.Str2Int(args[18].trim()));
			stmt.setInt(11, Fun.Str2Int(args[19].trim()));
			stmt.setDouble(12, MyDouble.parseDouble(args[20].trim()));
			stmt.setDouble(13, MyDouble.parseDouble(args[21].trim()));
		}
		return stmt;
	}

	/** The columns of a row of the recapitulation (and of its CSV export). */
	public static final String STUPCI = "t1.datum, t1.sifpart, t2.nazpart1, t1.sifsp, t3.naziv, t4.naziv as obavio,"
			+ " t1.sifplac, t1.iznos, t1.opis";

	private static void Report0(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		document.add(new Paragraph("Rekapitulacija iz kartica korisnika", new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph("Od " + args[11].trim() + " do " + args[12].trim(), cour8));
		document.add(new Paragraph(" ", cour8));
		boolean opis = args[17].trim().compareTo("1") == 0;
		// args[13] is passed untrimmed as the trailing clause, so it decides the row order.
		PreparedStatement stmt = upit(con, STUPCI, args, args[13]);
		ResultSet rs = stmt.executeQuery();
		DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");
		Table datatable = getTable();
		dodaj(datatable, "Datum", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Korisnik", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Sprava-usluga", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Obavio", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Plać.", cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Iznos", cour8b, Element.ALIGN_RIGHT);
		datatable.endHeaders();
		int broj = 0;
		double ukupno = 0;
		while (rs.next()) {
			broj++;
			ukupno = ukupno + Fun.myGetDouble(rs, "iznos");
			dodaj(datatable, Fun.FormatDate(rs.getDate("datum")), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), cour8, Element.ALIGN_LEFT);
			// When opis is requested, it goes on a second line of the same cell, so the table
			// keeps six columns.
			String sprava = rs.getInt("sifsp") + " " + Fun.myGetString(rs, "naziv").trim();
			if (opis) {
				sprava = sprava + "\n" + Fun.myGetString(rs, "opis").trim();
			}
			dodaj(datatable, sprava, cour8, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.myGetString(rs, "obavio").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, "" + rs.getInt("sifplac"), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, f_cijena.format(Fun.myGetDouble(rs, "iznos")), cour8, Element.ALIGN_RIGHT);
		}
		rs.close();
		stmt.close();
		// The closing row uses a 5-column label with the row count plus the total under Iznos,
		// which fills all 6 columns.
		Cell cell = new Cell(new Phrase("Ukupno stavki: " + broj, cour8b));
		cell.setColspan(5);
		datatable.addCell(cell);
		dodaj(datatable, f_cijena.format(ukupno), cour8b, Element.ALIGN_RIGHT);
		document.add(datatable);
	}

	private static void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}

	private static Table getTable() throws Exception {
		// Relative widths that add up to 100 over the six columns: Datum, Korisnik, Sprava-usluga,
		// Obavio, Plać. and Iznos.
		Table datatable = new Table(6);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 11, 25, 25, 19, 6, 14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
}
