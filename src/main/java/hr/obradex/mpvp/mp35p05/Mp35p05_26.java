/*
 * Builds an A4 PDF of a shop's till sales summed per Z, till and tax rate, with a sum line after
 * each Z and a grand total, and hands it to Fun.run. main sets up the settings, file, document,
 * connection and fonts, then calls naslov and Report0. Report0 binds a set of range filters from
 * args[7] to args[18] and walks the result sorted by Z. It prints a Z's sums as soon as the Z
 * number changes. Lines, heads and sums are drawn by red, zaglavlje and zbroj, each adding a Table
 * to the shared document.
 */
package hr.obradex.mpvp.mp35p05;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Rekapitulacija poreza za promet po z-ovima: the shop's sales (tpluret) by Z, till and tax rate
 * (tartikli.sifpor, tporez), base and tax, with the sums of each Z and of all.
 */
public class Mp35p05_26 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Prefix for the unique temporary PDF name.
	 */
	public String naziv_cjenika = "Rek_poreza_z_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
	/**
	 * Two decimals for base and tax; f_kolicina is used only through kol.
	 */
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");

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
			document = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija poreza po z-ovima"));
			document.open();
			con = IniXml.getConnection();
			// The fonts are created before naslov and Report0 draw with them.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			cour8 = new Font(wtimes, 8, Font.NORMAL);
			cour10b = new Font(wtimes, 10, Font.BOLD);
			naslov(wtimes, args);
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

	/**
	 * The sales (tpluret) of the articles args[7]..args[8] (tax args[9]..args[10], goods groups
	 * args[11]..args[12]) from args[13] to args[14], tills args[15]..args[16] and Z args[17]..args[18],
	 * by Z and tax rate: base and tax, with each Z's sums.
	 */
	void Report0(String[] args) throws Exception {
		// Seven relative widths matching the seven heads and red's seven values.
		float[] sirine = { 10, 14, 10, 10, 28, 14, 14 };
		zaglavlje(sirine, new String[] { "Z", "Datum", "Kasa", "Porez", "Naziv poreza", "Osnovica", "PDV" });
		// Rows are grouped by Z, till and tax rate, and datz is the latest date within the group.
		// Articles missing from tartikli count as tax 0 and goods group 0 through coalesce, so
		// they appear only when both ranges include 0.
		PreparedStatement stmt = con.prepareStatement("select t1.z, max(t1.datz) as datz, t1.sifkasa, coalesce(t2.sifpor, 0) as sifpor, coalesce(t3.nazpor, '') as nazpor, "
				+ " sum(t1.vrijednost) as iznos, sum(t1.pdv) as pdv "
				+ " from tpluret t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
				+ " left join tporez t3 on t3.poduzece = t1.poduzece and t3.sifpor = t2.sifpor "
				+ " where t1.poduzece = ? and t1.siftrg = ? and t1.sifart between ? and ? and coalesce(t2.sifpor, 0) between ? and ? "
				+ " and coalesce(t2.sifrogr, 0) between ? and ? and t1.datz between ? and ? and t1.sifkasa between ? and ? and t1.z between ? and ? "
				+ " group by t1.z, t1.sifkasa, t2.sifpor, t3.nazpor order by t1.z, t1.sifkasa, t2.sifpor");
		// i follows the placeholder order: company, shop, three ranges, dates, then till and Z
		// ranges.
		int i = 1;
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		stmt.setInt(i++, Fun.Str2Int(w_trgovina));
		// args[7] to args[12] fill the article, tax-rate and goods-group ranges in pairs, low
		// bound first.
		for (int a = 7; a <= 12; a++) stmt.setLong(i++, Fun.Str2Long(args[a].trim()));
		stmt.setDate(i++, Fun.myTo_Date(args[13].trim()));
		stmt.setDate(i++, Fun.myTo_Date(args[14].trim()));
		// args[15] to args[18] fill the till range, then the Z range.
		for (int a = 15; a <= 18; a++) stmt.setLong(i++, Fun.Str2Long(args[a].trim()));
		ResultSet rs = stmt.executeQuery();
		// -1 means no row has been read yet, so the first row does not trigger a Z sum.
		int z = -1;
		double[] k_z = new double[2], k_sve = new double[2];
		while (rs.next()) {
			// This control break relies on the query's order by t1.z. For example, after rows of Z
			// 5 with bases 100.00 and 80.00, the first row of Z 6 prints UKUPNO Z 5 with 180.00
			// and then clears k_z.
			if (z >= 0 && rs.getInt("z") != z) {
				zbroj(sirine, "UKUPNO Z " + z, 5, new String[] { f_cijena.format(k_z[0]), f_cijena.format(k_z[1]) });
				k_z = new double[2];
			}
			z = rs.getInt("z");
			// Base is the summed amount minus its tax, for example 125.00 − 25.00 = 100.00. Both
			// figures go into the Z sums and the grand sums.
			double[] red = { rs.getDouble("iznos") - rs.getDouble("pdv"), rs.getDouble("pdv") };
			for (int j = 0; j < 2; j++) {
				k_z[j] += red[j];
				k_sve[j] += red[j];
			}
			red(sirine, z, Fun.FormatDate(rs.getDate("datz"), "dd.MM.yyyy"), rs.getInt("sifkasa"), rs.getInt("sifpor"), rs.getString("nazpor").trim(), red[0], red[1]);
		}
		rs.close();
		stmt.close();
		// The last Z's sum, which no following row triggers. It is skipped when there were no
		// rows.
		if (z >= 0) zbroj(sirine, "UKUPNO Z " + z, 5, new String[] { f_cijena.format(k_z[0]), f_cijena.format(k_z[1]) });
		// The grand total is always printed; with no rows it shows zeros.
		zbroj(sirine, "U K U P N O", 5, new String[] { f_cijena.format(k_sve[0]), f_cijena.format(k_sve[1]) });
	}

	/** The title and the line of the selection under it. */
	void naslov(BaseFont wtimes, String[] args) throws Exception {
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("REKAPITULACIJA POREZA ZA PROMET PO Z-OVIMA", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// The selection line prints the date and Z arguments as entered.
		cellnaslov = new Cell(new Phrase("TRGOVINA: " + w_trgovina + "   Od datuma " + args[13].trim() + " do " + args[14].trim() + "   Od Z-a " + args[17].trim() + " do " + args[18].trim(), cour8));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);
	}

	/** The column heads. */
	void zaglavlje(float[] sirine, String[] naslovi) throws Exception {
		Table zag = getTable(sirine, Table.TOP + Table.BOTTOM);
		for (String z : naslovi) zag.addCell(new Cell(new Phrase(z, cour10b)));
		document.add(zag);
	}

	/** A line of text across the page (a group's head). */
	void redak(String tekst) throws Exception {
		Table t = getTable(new float[] { 100 }, Table.NO_BORDER);
		t.addCell(new Cell(new Phrase(tekst, cour10b)));
		document.add(t);
	}

	/** A line of sums under the columns from prvi on. */
	void zbroj(float[] sirine, String tekst, int prvi, String[] iznosi) throws Exception {
		// The label spans the given number of leading columns; here 5, so the sums sit under base
		// and tax.
		Table ukupno = getTable(sirine, Table.TOP);
		Cell cell = new Cell(new Phrase(tekst, cour10b));
		cell.setColspan(prvi);
		ukupno.addCell(cell);
		for (String i : iznosi) ukupno.addCell(desno(i));
		document.add(ukupno);
	}

	/** A line of the report: text left, numbers right (a Double as an amount). */
	void red(float[] sirine, Object... stupci) throws Exception {
		// A String gives a left cell, a Double an amount, and any other value a right-aligned
		// String.valueOf cell, which covers the Integer Z, till and tax code.
		Table datatable = getTable(sirine, Table.NO_BORDER);
		for (Object s : stupci)
			datatable.addCell(s instanceof String ? new Cell(new Phrase((String) s, cour8))
					: desno(s instanceof Double ? f_cijena.format(s) : String.valueOf(s)));
		document.add(datatable);
	}

	/** A quantity for red(): right aligned, three decimals. */
	Object kol(double kolicina) {
		// The StringBuilder takes red's last branch, printing the three-decimal text
		// right-aligned.
		return new StringBuilder(f_kolicina.format(kolicina));
	}

	Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	Table getTable(float[] sirine, int border) throws BadElementException, DocumentException {
		Table datatable = new Table(sirine.length);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(sirine);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// Borderless tables get zero width; TOP or TOP+BOTTOM tables get a thin line on those
		// sides.
		datatable.setBorderWidth(border == Table.NO_BORDER ? 0 : 0.1f);
		datatable.setBorder(border);
		datatable.setDefaultCellBorder(border);
		return datatable;
	}
}
