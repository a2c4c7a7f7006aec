/*
 * Produces a PDF recap of till turnover by year and store, limited by company, store, article,
 * goods-group and date ranges from the argument array. main reads IniXml settings, opens an A4
 * document on a temporary file and calls Report0. Report0 connects, runs one grouped query and
 * writes one row per year and store, with the store name taken from citaj_trgovinu. zbroj adds a
 * subtotal each time the year changes and a grand total at the end. PageHead reprints titles and
 * column header after every forced page break, and the static document and writer plus con are
 * shared by these methods.
 */
package hr.obradex.mpvp.mp70p10;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Class Mp70p10_1.java
 *
 * Rekapitulacija prometa po godinama iz prometa sa kasa (tpluret): za svaku godinu i trgovinu od-do
 * kolicina i vrijednost prodanih artikala od-do i robnih grupa od-do u rasponu datuma, s
 * medjuzbrojem godine i ukupnim zbrojem.
 *
 * args[7] - Artikal od, args[8] - Artikal do, args[11] - Robna grupa od, args[12] - Robna grupa do,
 * args[13] - Datum od, args[14] - Datum do (dd.MM.yyyy), args[15] - Trgovina od, args[16] - Trgovina do
 */
public class Mp70p10_1 {

	static Document document = null;
	static PdfWriter writer;

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public String logoOfset = "";
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Rek_god_kasa_";

	public String w_poduzece = "0";
	/**
	 * Store range from args[15] and args[16], parsed in main without trimming, so both must be
	 * plain digits; both are bound as the store bounds of the query.
	 */
	public int w_trgod = 0;
	public int w_trgdo = 0;
	Date datod = null;
	Date datdo = null;

	public void main(String[] args) {

		w_poduzece = args[0];
		w_trgod = Integer.parseInt(args[15]);
		w_trgdo = Integer.parseInt(args[16]);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// Fallback name, kept only if createTempFile fails; otherwise the unique temporary name
		// with prefix naziv_cjenika replaces it.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[15].trim() + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Offset used for every title line built by getTableNaslov; the setting must parse as a
		// number.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija prometa po godinama iz prometa sa kasa"));

			document.open();
			// Report0 catches its own exceptions, so close and Fun.run still follow a failed
			// query.
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens con, parses the date range, runs the yearly query and writes one row per year and
	 * store, plus year subtotals and a grand total. Any exception is printed and ends the report
	 * at that point.
	 */
	private void Report0(String[] args) {
		try {
			try {
				// A failed connection is only printed; con stays null, so prepareStatement throws
				// into the outer catch before any content is added.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			// dd.MM.yyyy: dan 0-1, mjesec 3-4, godina od 6
			String ddd = args[13].trim();
			String ddd_1 = args[14].trim();
			// Rebuilds yyyy-MM-dd from fixed positions, e.g. 14.02.2023 becomes 2023-02-14; day
			// and month must have two digits.
			datod = Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
			datdo = Date.valueOf(ddd_1.substring(6) + "-" + ddd_1.substring(3, 5) + "-" + ddd_1.substring(0, 2));

			// The year comes from extract on datz. group by 1, 2 and order by 1, 2 refer to the
			// year and siftrg select positions, so rows arrive year by year with stores ascending,
			// which the subtotal loop relies on.
			String sql = "select extract(year from t1.datz) as godina, t1.siftrg, "
					+ "       sum(t1.kolicina) as kolicina, sum(t1.vrijednost) as vrijednost "
					+ "  from tpluret t1, tartikli t2 "
					+ " where t1.poduzece = ? "
					+ "   and t1.siftrg between ? and ? "
					+ "   and t1.sifart between ? and ? "
					+ "   and t1.datz between ? and ? "
					+ "   and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
					+ "   and t2.sifrogr between ? and ? "
					+ " group by 1, 2 "
					+ " order by 1, 2 ";
			PreparedStatement stmt = con.prepareStatement(sql);
			// Bound in placeholder order: company, store range, article range, date range,
			// goods-group range.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, w_trgod);
			stmt.setInt(3, w_trgdo);
			stmt.setInt(4, Integer.parseInt(args[7].trim()));
			stmt.setInt(5, Integer.parseInt(args[8].trim()));
			stmt.setDate(6, datod);
			stmt.setDate(7, datdo);
			stmt.setInt(8, Integer.parseInt(args[11].trim()));
			stmt.setInt(9, Integer.parseInt(args[12].trim()));
			ResultSet rs = stmt.executeQuery();

			PageHead(args);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			int w_ofset = 5;
			// 0 marks that no year has been read yet.
			int w_god = 0;
			// Year subtotal and grand total as {quantity, amount}, the order zbroj prints them in.
			double[] god = { 0, 0 };
			double[] suma = { 0, 0 };
			while (rs.next()) {
				// On a change of year the finished year's subtotal is written and its sums reset;
				// w_ofset goes back to 5 so the first row of the new year gets space below the
				// subtotal.
				if (w_god != 0 && w_god != Fun.myGetInt(rs, "godina")) {
					document.add(zbroj("Ukupno " + w_god, god, cour10b));
					god = new double[] { 0, 0 };
					w_ofset = 5;
				}
				w_god = Fun.myGetInt(rs, "godina");
				double kol = Fun.myGetDouble(rs, "kolicina");
				double vri = Fun.myGetDouble(rs, "vrijednost");

				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				// citaj_trgovinu runs one extra query per row to fetch the store name.
				String[] red = { "" + w_god, Fun.myGetString(rs, "siftrg"), citaj_trgovinu(Fun.myGetInt(rs, "siftrg")),
						f_iznos.format(kol), f_iznos.format(vri) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(i == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				// Later rows in the same year use -8 to sit close under the previous one-row
				// table.
				w_ofset = -8;
				// A row that would overflow starts a new page with the header and takes offset 5,
				// as the first row on a page does.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				god[0] += kol;
				god[1] += vri;
				suma[0] += kol;
				suma[1] += vri;
			}
			// The last year needs its subtotal after the loop; w_god is still 0 only when no rows
			// came back, and the grand total is written either way.
			if (w_god != 0) document.add(zbroj("Ukupno " + w_god, god, cour10b));
			document.add(zbroj("U K U P N O ", suma, cour10b));

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Red zbroja: opis preko prva tri stupca, kolicina i promet. */
	private Table zbroj(String opis, double[] iznosi, Font font) throws BadElementException, DocumentException {
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		datatable.setOffset(5);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP);
		Cell cell = new Cell(new Phrase(opis, font));
		// The description spans the year, store and name columns, and the loop adds one cell per
		// element of iznosi, so two values fill the five columns.
		cell.setColspan(3);
		datatable.addCell(cell);
		for (double iznos : iznosi) {
			cell = new Cell(new Phrase(f_iznos.format(iznos), font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		return datatable;
	}

	/**
	 * Data-row table: same five columns and widths as the column header, with borders removed.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = getTableZaglavlje1();
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Full-width one-column table for a single title line; PageHead sets -10 for each line after
	 * the first.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(new float[] { 100 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Five-column layout shared by header, data and total rows; the column count must stay in step
	 * with the red array in Report0 and the colspan in zbroj.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		datatable.setWidths(new float[] { 10, 10, 40, 20, 20 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	/**
	 * Writes the title block and column header at the current position, building fonts from
	 * fontpath on each call; errors are only printed.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			String[] naslov = { "Rekapitulacija prometa po godinama iz prometa sa kasa",
					"Od trgovine " + args[15].trim() + " do " + args[16].trim(),
					"Od artikla " + args[7].trim() + " do " + args[8].trim() + ", od robne grupe " + args[11].trim() + " do " + args[12].trim(),
					"Od datuma " + Fun.FormatDate(datod, "dd.MM.yyyy") + ". do " + Fun.FormatDate(datdo, "dd.MM.yyyy") + "." };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Godina", "Trg.", "Naziv trgovine", "Količina", "Promet" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				// Only the store-name column is left-aligned, as in the data rows.
				cellz.setHorizontalAlignment(i == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			}
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns nazpart1 of the partner linked to the store, trimmed; a fixed message if no row
	 * matches, or an empty string if the query fails. One query per call on the open con.
	 */
	private String citaj_trgovinu(int trgovina) {
		String w_naztrg = "";
		try {
			String sql = "select t2.nazpart1 from ttrgovin t1, tpartner t2 "
					+ " where t1.poduzece = ? and t1.siftrg = ? "
					+ "   and t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, trgovina);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) w_naztrg = Fun.myGetString(rs, "nazpart1").trim();
			else w_naztrg = "Trgovina misteriozno nestala!";
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return w_naztrg;
	}
}
