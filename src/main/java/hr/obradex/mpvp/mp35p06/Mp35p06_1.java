/*
 * Builds a landscape PDF that sums a shop's sales receipts at several nested levels and hands it
 * to Fun.run. main opens the file and document, then Report0 opens the connection and fonts, draws
 * the title and heads, and runs a query whose optional filters depend on args. Report0 keeps year,
 * month and day-or-Z keys for the previous row. zbrojevi compares them with the current row's
 * keys, so each finished level's sums are printed before the row that starts a new one. zbroj
 * draws one sum line and desno and getTable build the cells and tables.
 */
package hr.obradex.mpvp.mp35p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
 * Rekapitulacija računa: the sales receipts (tpluret) of the shop args[3] from date args[7] to
 * args[8], Z args[9]..args[10], PLU args[11]..args[12], tax args[13]..args[14], goods group
 * args[15]..args[16], kind of article args[17] (blank: all), operator args[18] (blank: all),
 * receipt args[19]..args[20] and till args[28] (0: all); a line a receipt when args[21] is "1",
 * sums a day (args[22]), a Z (args[23]), a month (args[24] or, by the Z's date, args[26]) and a
 * year (args[25]); args[27] "1" orders them by Z instead of by date.
 */
public class Mp35p06_1 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Prefix for the unique temporary PDF name.
	 */
	public String naziv_cjenika = "Rek_Racuna_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

	public void main(String[] args) {
		w_poduzece = args[0].trim();
		w_trgovina = args[3].trim();
		w_godina = args[4].trim();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// A4 turned to landscape; the page events used match the rotated page.
			document = new com.lowagie.text.Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija ra~una"));
			document.open();
			// Report0 opens con, and main closes it only after the document is closed.
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) throws Exception {
		con = IniXml.getConnection();
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		cour8 = new Font(wtimes, 8, Font.NORMAL);
		cour10b = new Font(wtimes, 10, Font.BOLD);
		// po_z makes the innermost level the Z instead of the day, which changes both the sort
		// order and which flag enables that level.
		boolean po_z = args[27].trim().compareTo("1") == 0;
		// Whether each level prints its sums: index 0 is the year, 1 the month (either of two
		// flags), and 2 the Z or the day.
		boolean[] zbroj = { args[25].trim().compareTo("1") == 0,
				args[24].trim().compareTo("1") == 0 || args[26].trim().compareTo("1") == 0,
				po_z ? args[23].trim().compareTo("1") == 0 : args[22].trim().compareTo("1") == 0 };
		// Level labels, in the same index order as the flags, the keys and the first three rows of
		// k.
		String[] razina = { "GODINA", "MJESEC", po_z ? "Z" : "DATUM" };
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("REKAPITULACIJA RAČUNA", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// The selection line shows the shop code and the name Fun.naziv_trgovine looks up,
		// followed by the date, Z and receipt ranges as entered.
		cellnaslov = new Cell(new Phrase("TRGOVINA: " + w_trgovina + "  " + Fun.naziv_trgovine(con, w_poduzece, w_trgovina) + "   Od datuma "
				+ args[7].trim() + " do " + args[8].trim() + "   Od Z-a " + args[9].trim() + " do " + args[10].trim()
				+ "   Od računa " + args[19].trim() + " do " + args[20].trim(), cour8));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		// Eight relative widths for the eight heads and the eight cells of each receipt line.
		float[] sirine = { 10, 10, 8, 8, 24, 13, 13, 14 };
		Table zag = getTable(sirine, Table.TOP + Table.BOTTOM);
		for (String z : new String[] { "Račun", "Datum", "Z", "Kasa", "Operater", "Osnovica", "PDV", "Iznos" })
			zag.addCell(new Cell(new Phrase(z, cour10b)));
		document.add(zag);

		String w_vrsta = args[17].trim();
		String w_oper = args[18].trim();
		// The value is parsed as a double and cast, dropping any fraction; 0 adds no till filter.
		int w_sifkasa = (int) MyDouble.parseDouble(args[28]);
		// Three filters are added only when given: kind of article when args[17] is not blank,
		// operator when args[18] is not blank, till when nonzero. Each receipt becomes one grouped
		// row with its total and tax.
		PreparedStatement stmt = con.prepareStatement("select t1.brrac, t1.datz, t1.z, t1.sifkasa, coalesce(t1.oper1, '') as oper1, "
				+ " sum(t1.vrijednost) as iznos, sum(t1.pdv) as pdv "
				+ " from tpluret t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
				+ " where t1.poduzece = ? and t1.siftrg = ? and t1.datz between ? and ? and t1.z between ? and ? "
				+ " and t1.plu between ? and ? and coalesce(t2.sifpor, 0) between ? and ? and coalesce(t2.sifrogr, 0) between ? and ? "
				+ " and t1.brrac between ? and ? "
				+ (w_vrsta.length() > 0 ? " and t2.ambalaza = ? " : "")
				+ (w_oper.length() > 0 ? " and trim(t1.oper1) = ? " : "")
				+ (w_sifkasa != 0 ? " and t1.sifkasa = ? " : "")
				+ " group by t1.brrac, t1.datz, t1.z, t1.sifkasa, t1.oper1 "
				+ (po_z ? " order by t1.z, t1.datz, t1.sifkasa, t1.brrac" : " order by t1.datz, t1.z, t1.sifkasa, t1.brrac"));
		// The fixed placeholders are bound first, in text order; the optional ones follow.
		int i = 1;
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		stmt.setInt(i++, Fun.Str2Int(w_trgovina));
		stmt.setDate(i++, Fun.myTo_Date(args[7].trim()));
		stmt.setDate(i++, Fun.myTo_Date(args[8].trim()));
		stmt.setInt(i++, (int) MyDouble.parseDouble(args[9]));
		stmt.setInt(i++, (int) MyDouble.parseDouble(args[10]));
		// The PLU bounds are bound as strings, unlike the numeric ranges around them.
		stmt.setString(i++, args[11].trim());
		stmt.setString(i++, args[12].trim());
		stmt.setInt(i++, (int) MyDouble.parseDouble(args[13]));
		stmt.setInt(i++, (int) MyDouble.parseDouble(args[14]));
		stmt.setInt(i++, (int) MyDouble.parseDouble(args[15]));
		stmt.setInt(i++, (int) MyDouble.parseDouble(args[16]));
		stmt.setInt(i++, (int) MyDouble.parseDouble(args[19]));
		stmt.setInt(i++, (int) MyDouble.parseDouble(args[20]));
		// The optional values are bound in the same order, and under the same conditions, as their
		// clauses were appended.
		if (w_vrsta.length() > 0) stmt.setString(i++, w_vrsta);
		if (w_oper.length() > 0) stmt.setString(i++, w_oper);
		if (w_sifkasa != 0) stmt.setInt(i++, w_sifkasa);
		ResultSet rs = stmt.executeQuery();
		// null until the first row, so the first row prints no level sums.
		String[] kljuc = null;
		// Rows 0 to 2 accumulate the year, month and Z-or-day levels; row 3 is the grand total and
		// zbrojevi never resets it.
		double[][] k = new double[4][3];
		while (rs.next()) {
			java.util.Date datz = rs.getDate("datz");
			// The month key carries the year, so a new year always changes the month key too.
			String[] novi = { Fun.FormatDate(datz, "yyyy"), Fun.FormatDate(datz, "MM.yyyy"),
					po_z ? rs.getInt("z") + "" : Fun.FormatDate(datz, "dd.MM.yyyy") };
			// The previous row's finished levels are printed before the new row is added, so their
			// sums never include it.
			if (kljuc != null) zbrojevi(sirine, razina, zbroj, kljuc, novi, k);
			kljuc = novi;
			double[] red = { rs.getDouble("iznos") - rs.getDouble("pdv"), rs.getDouble("pdv"), rs.getDouble("iznos") };
			// Each receipt is added to all four accumulators at once.
			for (int r = 0; r < 4; r++)
				for (int j = 0; j < 3; j++) k[r][j] += red[j];
			// With args[21] other than "1", only the sum lines are printed.
			if (args[21].trim().compareTo("1") == 0) {
				Table datatable = getTable(sirine, Table.NO_BORDER);
				datatable.addCell(desno(rs.getInt("brrac") + ""));
				datatable.addCell(new Cell(new Phrase(Fun.FormatDate(datz, "dd.MM.yyyy"), cour8)));
				datatable.addCell(desno(rs.getInt("z") + ""));
				datatable.addCell(desno(rs.getInt("sifkasa") + ""));
				datatable.addCell(new Cell(new Phrase(rs.getString("oper1").trim(), cour8)));
				for (int j = 0; j < 3; j++) datatable.addCell(desno(f_cijena.format(red[j])));
				document.add(datatable);
			}
		}
		rs.close();
		stmt.close();
		// A null new key makes zbrojevi close every level, innermost first.
		if (kljuc != null) zbrojevi(sirine, razina, zbroj, kljuc, null, k);
		// The grand total is printed even with no rows, when it shows zeros.
		zbroj(sirine, "U K U P N O", k[3]);
	}

	/** The sums of the levels (year, month, day or Z) whose key changes, the innermost first. */
	private void zbrojevi(float[] sirine, String[] razina, boolean[] zbroj, String[] stari, String[] novi, double[][] k) throws Exception {
		// prva is the first level whose key differs. For example, when a new month begins in the
		// same year, the year keys match and the month keys differ, so prva is 1 and the day-or-Z
		// sum is printed before the month sum.
		int prva = 0;
		while (prva < 3 && novi != null && stari[prva].compareTo(novi[prva]) == 0) prva++;
		// Each closed level is reset even when its flag hides its line, so later sums hold only
		// their own rows.
		for (int r = 2; r >= prva; r--) {
			if (zbroj[r]) zbroj(sirine, "UKUPNO " + razina[r] + " " + stari[r], k[r]);
			k[r] = new double[3];
		}
	}

	private void zbroj(float[] sirine, String tekst, double[] k) throws Exception {
		Table ukupno = getTable(sirine, Table.TOP);
		Cell cell = new Cell(new Phrase(tekst, cour10b));
		// The label spans the five leading columns (receipt to operator), so the sums sit under
		// base, tax and amount.
		cell.setColspan(5);
		ukupno.addCell(cell);
		for (int j = 0; j < 3; j++) ukupno.addCell(desno(f_cijena.format(k[j])));
		document.add(ukupno);
	}

	private Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	private Table getTable(float[] sirine, int border) throws BadElementException, DocumentException {
		Table datatable = new Table(sirine.length);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(sirine);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(border == Table.NO_BORDER ? 0 : 0.1f);
		datatable.setBorder(border);
		datatable.setDefaultCellBorder(border);
		return datatable;
	}
}
