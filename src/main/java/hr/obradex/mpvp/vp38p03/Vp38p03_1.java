/*
 * Builds a PDF report of received goods summed per supplier, and optionally per unit of measure,
 * from a JDBC database, then hands the finished file to Fun.run. The constructor parses positional
 * arguments up to index 18 and reads paths, connection settings and fonts from IniXml.opcije. It
 * creates a uniquely named temp PDF and drives the whole run: open document, Report0, close
 * document, close connection, Fun.run. Report0 and sum_jm each run a query, call PageHead once,
 * then copy each result row into the w_* fields and call red_liste or red_liste_jm to draw it;
 * both row writers break pages themselves and reprint the header. The prviProlaz flag, shared by
 * PageHead and the row writers, sets row spacing, and MyPageEvents stamps each footer with "page N
 * / total".
 */
package hr.obradex.mpvp.vp38p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp38p03_1 {
	/**
	 * Static, so every method writes into the one document and writer of the current run; creating
	 * a second instance replaces them for both.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + prefix + "-" + supplier code + ".pdf", but is replaced by the temp
	 * file's canonical path when createTempFile succeeds; the first form is used only if that
	 * fails.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from the logoOfset setting; getTableNaslov applies it as the default vertical offset
	 * of every title table.
	 */
	public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix of the temp PDF name; createTempFile inserts a generated string between it and
	 * ".pdf", so repeated runs get distinct files.
	 */
	public String naziv_cjenika = "Kumulativ_Z_dobavljaca_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";

	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_siftrgod = 0;
	public int w_siftrgdo = 0;

	/**
	 * Supplier filter from args[7], where 0 means all suppliers; Report0's loop later overwrites
	 * it with each row's supplier code for red_liste to print.
	 */
	public int w_sifpart = 0;
	public int w_oldsifpart = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";

	public String w_nazmje = "";
	public String w_nazpart = "";
	public String w_naziv_kase = "";
	public int w_sifart = 0;
	public int w_siftrg = 0;
	public int w_siftrgs = 0;
	public String w_nazart = "";
	public String w_naztrg = "";

	/**
	 * Current-row values set by the query loops and read by red_liste and red_liste_jm;
	 * w_vrijednost is already net of discount.
	 */
	public double w_kolicina = 0;
	public double w_vrijednost = 0;
	public double w_vrabat = 0;
	public double w_procije = 0;

	public int w_sifartod = 0;
	public int w_sifartdo = 0;
	public int w_robod = 0;
	public int w_robdo = 0;
	public int w_sifpromod = 0;
	public int w_sifpromdo = 0;

	/**
	 * Running totals of net value and discount; the wt_ pair feeds the Ukupno row in Report0. Both
	 * pairs are reset to zero before each query loop.
	 */
	public double w_sumav = 0;
	public double w_sumar = 0;
	public double wt_sumav = 0;
	public double wt_sumar = 0;
	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	/**
	 * True until the first data row under a header is drawn; PageHead sets it back to true, so the
	 * first row under each header gets offset 5 instead of the tight -7.
	 */
	boolean prviProlaz = true;

	/**
	 * Argument indices 0–17 are read here; a non-numeric value at 7–9 or 12–17 throws
	 * NumberFormatException out of the constructor before any file is made.
	 */
	public Vp38p03_1(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		w_sifpart = Integer.parseInt(args[7]);

		w_siftrgod = Integer.parseInt(args[8]);
		w_siftrgdo = Integer.parseInt(args[9]);

		w_sifartod = Integer.parseInt(args[12]);
		w_sifartdo = Integer.parseInt(args[13]);
		w_robod = Integer.parseInt(args[14]);
		w_robdo = Integer.parseInt(args[15]);

		w_sifpromod = Integer.parseInt(args[16]);
		w_sifpromdo = Integer.parseInt(args[17]);

		try {
			// Loads the settings that IniXml.opcije.get reads below; a failure is only printed and
			// the run continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile creates the file inside pdfDirectory, so that directory must exist;
			// on failure the name built from the supplier code stays in use.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Parsed outside any try, so a missing setting ("N/A") or any other non-numeric value
		// throws NumberFormatException and ends the constructor before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 with 26pt left and right and 25pt top and bottom margins. The page event is
			// registered before open() so that onOpenDocument runs and prepares the footer font
			// and template.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft Ltd.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document
					.addSubject(Fun.Convert("Kumulativi dobavlja\u010da "));
			document.open();
			Report0(args); // ispis tijela liste
			// close() triggers onCloseDocument, which writes the total page count into the footer
			// template, and completes the file; only after this is the path passed on to Fun.run.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} // pokreni nesto, npr AcroRd32.exe

			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ======================================================================
	private void Report0(String[] args) {

		// Re-reads the arguments, opens the connection and runs the per-supplier query. It writes
		// the header, one row per supplier and a totals row, then appends the per-unit section via
		// sum_jm when args[18] is "1". Any exception is printed and stops the report where it
		// stands, keeping whatever was already added.
		try {
			prviProlaz = true;
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			w_sifpart = Integer.parseInt(args[7]);

			w_siftrgod = Integer.parseInt(args[8]);
			w_siftrgdo = Integer.parseInt(args[9]);

			// args[10] and args[11] must hold a two-digit day at positions 0–1, a two-digit month
			// at 3–4 and the year from position 6, e.g. "dd.mm.yyyy"; the separator character is
			// never checked. A shorter string throws StringIndexOutOfBoundsException.
			String ddd = args[10].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[11].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			w_sifartod = Integer.parseInt(args[12]);
			w_sifartdo = Integer.parseInt(args[13]);
			w_robod = Integer.parseInt(args[14]);
			w_robdo = Integer.parseInt(args[15]);

			w_sifpromod = Integer.parseInt(args[16]);
			w_sifpromdo = Integer.parseInt(args[17]);

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// A failed connection is only printed; con then stays null, prepareStatement
				// throws into the outer catch, and nothing is written.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			@SuppressWarnings("deprecation")
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			// Despite the name, this font is 12pt bold; it is used for the totals row.
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// Sums per supplier the quantity, the gross value as quantity times jfakvrije, and the
			// discount as quantity times jrabat. The left join to tpartner keeps suppliers that
			// have no partner record, with a null name. Rows of tprista_vp (t1) are tied to their
			// header in tprigla_vp (t3) by company, warehouse, year and document number, which is
			// how the sifprom range is applied.
			String sql = "select " + "t1.sifpart, " + " t2.nazpart1, "
					+ " sum(kolicina) as kolicina , "
					+ " sum(kolicina * jfakvrije) as iznos , "
					+ "sum(jrabat * kolicina) as rabat  "
					+ "from tprigla_vp t3, tprista_vp t1 "
					+ "        left join tpartner t2   on "
					+ "                    t2.poduzece = t1.poduzece and "
					+ "                  t2.sifpart   = t1.sifpart " + "       "
					+ " where t1.poduzece = ?"
					+ " and  t1.godpri = ?";

			// 0 means no supplier filter.
			if (w_sifpart != 0) {
				sql = sql + " and t1.sifpart = " + w_sifpart;
			}

			// The date parts are rebuilt as yyyy-mm-dd and passed through java.sql.Date.valueOf,
			// which throws IllegalArgumentException for an invalid date. BETWEEN makes both range
			// ends inclusive. Ordering by supplier code gives one output row per supplier in code
			// order.
			sql = sql + " and  t1.sifskla  =" + w_siftrgod
					+ " and  t1.sifart   between  " + w_sifartod + " and "
					+ w_sifartdo + " and  t1.datpri  between '"
					+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'" + " and '"
					+ java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)
					+ "'"
					+ " and t1.poduzece = t3.poduzece "
					+ " and t1.sifskla  = t3.sifskla "
					+ " and t1.godpri   = t3.godpri "
					+ " and t1.bropri   = t3.bropri "
					+ " and t3.sifprom  between  " + w_sifpromod + " and "
					+ w_sifpromdo + " group by t1.sifpart , t2.nazpart1"
					+ " order by t1.sifpart ";

			Fun.MyDebug(sql);

			// Only company and year are bound as parameters, both trimmed and set as strings.
			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			ResultSet rs = stmt.executeQuery();

			// Two decimals with grouping, e.g. 1234.5 becomes "1,234.50" in an English default
			// locale. PageHead runs before the loop, so the first page starts with the title and
			// column header.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			// zaglavlje
			PageHead(args);

			w_sumav = 0;
			w_sumar = 0;
			wt_sumav = 0;
			wt_sumar = 0;

			// For each row, net value = iznos - rabat; e.g. iznos 1000.00 and rabat 50.00 give
			// 950.00 in the value column, with 50.00 shown as discount. The fields must be set
			// before red_liste because it reads them, not the result set.
			while (rs.next()) {
				w_siftrg = Fun.myGetInt(rs, "siftrg");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1");
				w_kolicina = Fun.myGetDouble(rs, "kolicina");
				w_vrijednost = Fun.myGetDouble(rs, "iznos") - Fun.myGetDouble(rs, "rabat");
				w_vrabat = Fun.myGetDouble(rs, "rabat");
				w_procije = 0;

				// ispis tijela liste
				red_liste(args);

				// Totals are added after the row is drawn, using the same net value the row shows.
				w_sumav = w_sumav + w_vrijednost;
				w_sumar = w_sumar + w_vrabat;
				wt_sumav = wt_sumav + w_vrijednost;
				wt_sumar = wt_sumar + w_vrabat;

			}

			// One empty cell in the bottom-bordered one-column table draws a full-width rule under
			// the last row.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10);
			document.add(crta);

			// Totals row: "Ukupno" spans the code, name and quantity columns, so the two sums line
			// up under the value and discount columns.
			Table zagk = getTable();
			zagk.setOffset(-10);
			cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("Ukupno "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(3);
			zagk.addCell(cellz);
			cellz = new Cell(new Phrase(f_cijena.format(wt_sumav), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagk.addCell(cellz);
			cellz = new Cell(new Phrase(f_cijena.format(wt_sumar), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagk.addCell(cellz);
			zagk.setOffset(-5);

			// If the totals row doesn't fit, it moves to a new page under a fresh header instead
			// of being split.
			if (!writer.fitsPage(zagk)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagk);

			rs.close();
			stmt.close();

			// The per-unit section runs only when args[18], trimmed, is exactly "1"; it follows on
			// the same page under its own header.
			if (args[18].trim().compareTo("1") == 0) {
				sum_jm(args);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// =============================================================

	private Table getTableCrta() throws BadElementException, DocumentException {
		// Builds a one-column, full-width table whose only border is the bottom edge; with one
		// empty cell added, it acts as a horizontal rule.
		Table datatable = new Table(1);

		datatable.setPadding(1);

		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// =============================================================

	private Table getTable() throws BadElementException, DocumentException {
		// Five-column borderless layout shared by data rows and the totals row; the relative
		// widths 10:50:12:15:13 sum to 100, so the name column gets half the width, and spacing 6
		// adds room around cells.
		Table datatable = new Table(5);

		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 10, 50, 12, 15, 13 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// =============================================================
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// One-column, full-width title table whose default offset comes from the logoOfset
		// setting. PageHead overrides it with -10 for every title line after the first, so only
		// the first line of each header is shifted by the configured amount.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// =============================================================
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		// Column-label table with the same 10:50:12:15:13 widths as getTable, so labels sit above
		// their data columns; it is bordered top and bottom with a 0.1pt line.
		Table datatable = new Table(5);

		datatable.setPadding(0);
		datatable.setSpacing(4);
		float[] headerwidths = { 10, 50, 12, 15, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// =============================================================

	// ======================================================================
	private void red_liste(String[] args) {
		// Draws one supplier row from the w_* fields into its own five-column table. fitsPage is
		// checked before adding, so a row that would overflow starts a new page. PageHead then
		// resets prviProlaz, so that row gets offset 5 below the new header, and later rows are
		// pulled up by -7 to sit close together.
		try {
			@SuppressWarnings("deprecation")
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			// Quantity shows three decimals; the money columns show two.
			DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

			Table datatable = getTable();
			Cell cell = null;

			// red1
			cell = new Cell(new Phrase(w_sifpart + "", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert(w_nazpart.trim()), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(w_kolicina), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(w_vrijednost), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(w_vrabat), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}

			if (prviProlaz) {
				datatable.setOffset(5);
				prviProlaz = false;
			} else {
				datatable.setOffset(-7);
			}

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// -------------------------------------------------------------------------

	// ======================================================================
	private void PageHead(String[] args) {
		// Writes the report header at the current position: bold title, article range, date range,
		// an empty spacer and the column labels. It re-derives ranges and dates from args, so it
		// needs the same argument layout as Report0. It sets prviProlaz so the next data row is
		// placed below the header with offset 5.
		try {

			@SuppressWarnings("deprecation")
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Cell cellnaslov = null;

			// naslov izvještaja

			Table tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("VP Kumulativ za dobavlja\u010da zbirni "), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// Only the article range is printed; these fields are re-parsed from args with the
			// same values Report0 used.
			w_sifartod = Integer.parseInt(args[12]);
			w_sifartdo = Integer.parseInt(args[13]);
			w_robod = Integer.parseInt(args[14]);
			w_robdo = Integer.parseInt(args[15]);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "
					+ w_sifartod + " do  " + w_sifartdo), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			String ddd = args[10].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[11].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			// Shows both dates as day.month.year. built from the substrings as typed, so the
			// separator used in the argument doesn't affect the output.
			cellnaslov = new Cell(new Phrase(
					Fun.Convert("Od datuma  " + dday + "." + dmonth + "."
							+ dyear + "." + " do  " + dday_1 + "." + dmonth_1
							+ "." + dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// An empty title table that only adds vertical space before the column labels.
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// ispisi ostatak zaglavlja

			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			// The \n splits the label over two lines inside the narrow code column.
			cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra\n dob."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Nabavna\nvrijednnost"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// The condition is always true: this marks the next row as the first under a header
			// and pulls the column labels up by 10.
			if (true) {
				prviProlaz = true;
				zagtable1.setOffset(-10);
			}
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -------------------------------------------------------------------------

	private class MyPageEvents extends PdfPageEventHelper {

		/**
		 * A shared template is placed on every page after "Strana N / " and filled with the final
		 * page count at onCloseDocument, so each footer shows the total even though it is unknown
		 * while the page is written.
		 */
		PdfContentByte cb;
		PdfTemplate t;

		BaseFont bf = null;

		/**
		 * Runs once when the document opens, before any page ends, so cb, t and bf are set before
		 * onEndPage uses them.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						BaseFont.NOT_EMBEDDED);
				cb = writer.getDirectContent();
				t = cb.createTemplate(50, 50);

			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Draws a 4pt centred line at (24, 14), then the page text right-aligned to x=534 at y=18.
		 * The template is then placed at that same point, so the total count appears right after
		 * the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();
			String potpis;
			potpis = "Acme Soft Solutions";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(t, 534, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			t.beginText();
			t.setFontAndSize(bf, 8);
			// At close the writer's page counter is one past the last page, so subtracting one
			// gives the page count; e.g. after a 3-page report "3" appears in every footer at
			// once.
			t.showText(String.valueOf(writer.getPageNumber() - 1));
			t.endText();
		}
	}

	// =======================

	private void sum_jm(String[] args) {
		// Second section, grouped by the article's unit of measure (tartikli.jmjere) instead of by
		// supplier, with the same filters as Report0. It opens a new connection into con and
		// writes a fresh header on the current page. It then writes one row per unit via
		// red_liste_jm and ends with a rule; unlike Report0 it writes no totals row.
		try {
			prviProlaz = true;
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			w_sifpart = Integer.parseInt(args[7]);

			w_siftrgod = Integer.parseInt(args[8]);
			w_siftrgdo = Integer.parseInt(args[9]);

			String ddd = args[10].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[11].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			w_sifartod = Integer.parseInt(args[12]);
			w_sifartdo = Integer.parseInt(args[13]);
			w_robod = Integer.parseInt(args[14]);
			w_robdo = Integer.parseInt(args[15]);

			w_sifpromod = Integer.parseInt(args[16]);
			w_sifpromdo = Integer.parseInt(args[17]);

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			@SuppressWarnings("deprecation")
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// Same sums and filters as Report0's query, plus a left join to tartikli by company
			// and article code; rows with no unit fall into one group with a null unit.
			String sql = "select   "
					+ "t4.jmjere ,"
					+ " sum(kolicina) as kolicina , "
					+ " sum(kolicina * jfakvrije) as iznos , "
					+ "sum(jrabat * kolicina) as rabat  "
					+ "from tprigla_vp t3, tprista_vp t1 "
					+ "        left join tpartner t2   on "
					+ "                    t2.poduzece = t1.poduzece and "
					+ "                  t2.sifpart   = t1.sifpart "
					+ "              left join tartikli t4  on "
					+ "                    t4.poduzece = t1.poduzece and "
					+ "                  t4.sifart   = t1.sifart " + "       "
					+ " where t1.poduzece = ?"
					+ " and  t1.godpri = ?";

			if (w_sifpart != 0) {
				sql = sql + " and t1.sifpart = " + w_sifpart;
			}

			sql = sql + " and  t1.sifskla  =" + w_siftrgod
					+ " and  t1.sifart   between  " + w_sifartod + " and "
					+ w_sifartdo + " and  t1.datpri  between '"
					+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'" + " and '"
					+ java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)
					+ "'"
					+ " and t1.poduzece = t3.poduzece "
					+ " and t1.sifskla  = t3.sifskla "
					+ " and t1.godpri   = t3.godpri "
					+ " and t1.bropri   = t3.bropri "
					+ " and t3.sifprom  between  " + w_sifpromod + " and "
					+ w_sifpromdo + " group by  t4.jmjere"
					+ " order by t4.jmjere";

			Fun.MyDebug(sql);

			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			ResultSet rs = stmt.executeQuery();

			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			// zaglavlje
			PageHead(args);

			w_sumav = 0;
			w_sumar = 0;
			wt_sumav = 0;
			wt_sumar = 0;

			while (rs.next()) {
				w_siftrg = Fun.myGetInt(rs, "siftrg");
				// There is no supplier here: the unit name goes into w_nazpart so red_liste_jm
				// prints it in the name column.
				w_sifpart = 0;
				w_nazpart = Fun.myGetString(rs, "jmjere");
				w_kolicina = Fun.myGetDouble(rs, "kolicina");
				w_vrijednost = Fun.myGetDouble(rs, "iznos") - Fun.myGetDouble(rs, "rabat");
				w_vrabat = Fun.myGetDouble(rs, "rabat");
				w_procije = 0;

				// ispis tijela liste
				red_liste_jm(args);

				w_sumav = w_sumav + w_vrijednost;
				w_sumar = w_sumar + w_vrabat;
				wt_sumav = wt_sumav + w_vrijednost;
				wt_sumar = wt_sumar + w_vrabat;

			}

			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10);
			document.add(crta);

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same layout, page-break and offset handling as red_liste, but the code column is left empty
	 * and the name column shows the unit of measure.
	 */
	private void red_liste_jm(String[] args) {
		try {
			@SuppressWarnings("deprecation")
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

			Table datatable = getTable();
			Cell cell = null;

			// red1
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert(w_nazpart.trim()), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(w_kolicina), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(w_vrijednost), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(w_vrabat), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}

			if (prviProlaz) {
				datatable.setOffset(5);
				prviProlaz = false;
			} else {
				datatable.setOffset(-7);
			}

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
