/*
 * Builds a PDF summary of retail receipts for one shop and date range, grouped by payment method
 * with a receipt count and amount per method, then hands the file to Fun.run. stampa reads
 * settings, picks a unique file name, opens the shared static document and writer, and calls
 * Report0. Report0 opens the JDBC connection, runs one grouped query and writes each result row as
 * its own table, calling PageHead again whenever a row would not fit. zbroj builds the totals row.
 * Every table is derived from getTableZaglavlje1 so columns line up, and Report0 must run between
 * document.open and document.close.
 */
package hr.obradex.mpvp.Mp41p05;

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
import java.util.ArrayList;
import java.util.List;

/**
 * Class Mp41p05_11.java
 *
 * Rekapitulacija prometa za period, radno mjesto i operatera: racuni MP trgovine args[3] (tizdgla_mp,
 * tizdsta_mp) od-do datuma po nacinu placanja (tvrplac): broj racuna i iznos (kolicina x cijena - rabat).
 *
 * args[7] - datum od, args[10] - datum do, args[8] - radno mjesto (tip izdatnice, "0" sva),
 * args[9] - operater (korisnicko ime, prazno svi).
 */
public class Mp41p05_11 {

	/**
	 * Static and shared by all methods here; stampa sets both before Report0, and PageHead and the
	 * page event then write through them.
	 */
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
	/**
	 * Vertical offset of each title table, parsed in stampa from the logoOfset setting.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0 and closed in stampa once the document is closed.
	 */
	public Connection con;

	public String naziv_cjenika = "Rek_prom_rm_";

	public String w_poduzece = "0";
	public String w_godina = "0";
	/**
	 * Set by Report0 from args[7] and args[10]; PageHead prints them, so they must be parsed
	 * before its first call.
	 */
	Date datod = null;
	Date datdo = null;

	public static void main(String[] args) {
		new Mp41p05_11().stampa(args);
	}

	/**
	 * Reads args[0] and args[4] here and passes the whole array on; Report0 also uses args[3] as
	 * the shop.
	 */
	public void stampa(String[] args) {

		w_poduzece = args[0];
		w_godina = args[4];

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

		// This name is kept only if creating a temp file fails; createTempFile inserts a generated
		// part between the prefix and .pdf, so successive reports do not overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// parseFloat sits outside any try, so a non-numeric setting ends stampa before the PDF is
		// created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Portrait A4 with 26 pt side margins and 25 pt top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija prometa za period, radno mjesto, operater"));

			document.open();
			Report0(args);
			document.close();
			// The connection is closed after the document, and a failure here is only printed, so
			// the viewer is still launched.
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
	 * Any failure is printed and ends the listing early, while stampa still closes the document
	 * and opens what was written.
	 */
	private void Report0(String[] args) {
		try {
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			// Cp1250 encoding with embedding, so Central European letters print; fontpath must
			// name a font file.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			// dd.MM.yyyy (ili dd/MM/yyyy): dan 0-1, mjesec 3-4, godina od 6
			String ddd = args[7].trim();
			String ddd_1 = args[10].trim();
			// The parts are reordered to yyyy-MM-dd for Date.valueOf, so dd.MM.yyyy becomes
			// yyyy-MM-dd; text that does not fit that form makes valueOf throw, which the outer
			// catch prints.
			datod = Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
			datdo = Date.valueOf(ddd_1.substring(6) + "-" + ddd_1.substring(3, 5) + "-" + ddd_1.substring(0, 2));

			// Returns one row per payment-method code. max(nazplac) just picks the name,
			// count(distinct brojizd) counts each receipt once however many lines it has, and the
			// sum subtracts the rebate per line. The left join keeps codes missing from tvrplac,
			// which get a null name.
			String sql = "select t1.obracpp, max(t4.nazplac) as nazplac, count(distinct t1.brojizd) as racuna, "
					+ "       sum(t2.kolizl * t2.vpcije - t2.vrabat) as iznos "
					+ "  from tizdgla_mp t1 "
					+ "  join tizdsta_mp t2 on t2.poduzece = t1.poduzece and t2.sifskla = t1.sifskla and t2.godizd = t1.godizd and t2.brojizd = t1.brojizd "
					+ "  left join tvrplac t4 on t4.poduzece = t1.poduzece and t4.sifplac = t1.obracpp "
					+ " where t1.poduzece = ? and t1.sifskla = ? and t1.datizd between ? and ? "
					+ "   and (? = 0 or t1.tipizda = ?) "
					+ "   and (? = '' or trim(t1.kor_ime) = ?) "
					+ " group by t1.obracpp order by t1.obracpp";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(args[3].trim()));
			stmt.setDate(3, datod);
			stmt.setDate(4, datdo);
			// Each filter receives the same value twice: a workplace of 0 or an empty operator
			// makes the first test true and switches that filter off.
			stmt.setInt(5, Integer.parseInt(args[8].trim()));
			stmt.setInt(6, Integer.parseInt(args[8].trim()));
			stmt.setString(7, args[9].trim());
			stmt.setString(8, args[9].trim());
			ResultSet rs = stmt.executeQuery();

			// The title and column header are written before the first data row.
			PageHead(args);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			int w_ofset = 5;
			// Only slots 2 and 3 are filled, matching the count and amount columns that zbroj
			// prints.
			double[] suma = new double[4];
			int[] poravnanje = new int[] { Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT };
			while (rs.next()) {
				Table datatable = getTable();
				// The first row sits 5 pt below the header; every later row uses -6 to pull it up
				// against the one before, so rows read as a single list.
				datatable.setOffset(w_ofset);
				String[] red = {
						Fun.myGetString(rs, "obracpp").trim(),
						Fun.myGetString(rs, "nazplac").trim(),
						Fun.myGetString(rs, "racuna").trim(),
						f_iznos.format(Fun.myGetDouble(rs, "iznos")) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(poravnanje[i]);
					datatable.addCell(cell);
				}
				w_ofset = -6;
				// The row is checked after it is filled. If it would overflow, a new page gets its
				// own header and the row goes back to the 5 pt first-row offset.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				// Sums are updated only after the row is added; the receipt count is read as an
				// int and added to the double total.
				suma[2] += Fun.myGetInt(rs, "racuna");
				suma[3] += Fun.myGetDouble(rs, "iznos");
			}
			// Added even when the query returns no rows, in which case both totals print as zero.
			document.add(zbroj("U K U P N O ", suma, cour10b));

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Red zbroja: opis u prvim stupcima, zbrojeni stupci na svojim mjestima. */
	private Table zbroj(String opis, double[] z, Font font) throws BadElementException, DocumentException {
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		datatable.setOffset(5);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP);
		Cell cell = new Cell(new Phrase(opis, font));
		cell.setColspan(2);
		datatable.addCell(cell);
		String[] red = { f_iznos.format(z[2]), f_iznos.format(z[3]) };
		for (int i = 0; i < red.length; i++) {
			cell = new Cell(new Phrase(red[i], font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		return datatable;
	}

	/**
	 * Same columns as the header table but with no borders, so data rows line up under the header
	 * without rules.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = getTableZaglavlje1();
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single full-width column holding one title line, pushed down by the configured logo
	 * offset.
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
	 * Relative widths 12:48:15:20 spread across the full page width, with 4 pt spacing and top and
	 * bottom rules framing the header row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(new float[] { 12, 48, 15, 20 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	/**
	 * Writes three centred title lines, then the column header; runs at the start and after every
	 * page break, and its failures are only printed.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			String[] naslov = { "Rekapitulacija prometa za period",
					"Trgovina " + args[3].trim() + ", od " + Fun.FormatDate(datod, "dd.MM.yyyy") + ". do " + Fun.FormatDate(datdo, "dd.MM.yyyy") + ".",
					"Radno mjesto " + (args[8].trim().compareTo("0") == 0 ? "sva" : args[8].trim()) + ", operater " + (args[9].trim().length() == 0 ? "svi" : args[9].trim()) };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// Lines after the first are pulled up 10 pt so the subtitles sit close under the
				// main title.
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Način plaćanja", " Naziv", "Računa", "Iznos" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				// A leading space in a heading marks a left-aligned text column; all other
				// headings are right-aligned.
				cellz.setHorizontalAlignment(zag[i].startsWith(" ") ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			}
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
