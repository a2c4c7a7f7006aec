/*
 * Builds a PDF report of stock transfers between warehouses for one company and date range. It
 * reads settings through IniXml, opens a JDBC connection and runs one grouped query that sums
 * transferred quantity and value per warehouse and article. It writes one table row per result,
 * with a subtotal per warehouse, a grand total at the end and a fresh page for each warehouse. The
 * static document and writer, the connection con and the direction flag wulaz are shared by every
 * method, so main must fill the fields before Report0 runs, and Report0 must open con before
 * PageHead or PageHead1 look up warehouse names. A page-event helper stamps each page with its
 * number and the total page count, and the finished file path is passed to Fun.run.
 */
package hr.obradex.mpvp.vp01p05;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * main is an instance method, so a caller creates an instance and passes the argument array;
 * positions 0 to 13 are required and 14 and 15 are optional filters.
 */
public class Vp01p05_8 {

	// ****************************************************************************************************//
	// *** Vp promet skladista po prelaznicama, ispis u pdf
	// ****************************************************************************************************//

	static Document document = null; // *** create a document***//
	/**
	 * Shared with the page helpers and the page-event class; fitsPage on it decides when a row
	 * must move to a new page.
	 */
	static PdfWriter writer;

	public String databaseDirectory = "";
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset = 0F;

	/**
	 * Opened inside Report0, not in main, and closed by main after the document is closed.
	 */
	public Connection con; // sql baza ili... konekcija

	/**
	 * Used both as the fallback file name and as the prefix for the temporary PDF file.
	 */
	public String naziv_liste = "Promet_skladista_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public int w_sifart = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	/**
	 * Direction flag from args[12]: 0 groups by the receiving warehouse and titles the report as
	 * inputs; any other value groups by the sending warehouse and titles it as outputs.
	 */
	public int wulaz = 0;

	// **************************************************************************************************!!//
	public void main(String args[]) {

		// **********ucitaj parametre spresnom poduzecu
		w_poduzece = args[0];
		// A shorter args array throws ArrayIndexOutOfBoundsException out of main before any file
		// or connection exists.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Settings must be loaded first; every opcije.get below falls back to the literal "N/A"
		// when a key is absent.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// *** Iz IniXml.opcije collection cita podatke i upisuje u pripadne
		// varijable
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback path, kept only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// *** create tmp file for PDF report
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste); // temp datoteka
		try {
			// createTempFile adds a unique part between prefix and suffix, so repeated runs in the
			// same directory never overwrite an earlier report.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// This runs outside any try block, so a missing or non-numeric logoOfset setting throws
		// NumberFormatException out of main.
		F_logoOfset = Float.parseFloat(logoOfset);

		// **********************************************************************************************//
		try {
			// *** create a document
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter
					.getInstance(document, new FileOutputStream(sNameOfPdf));

			MyPageEvents events = new MyPageEvents();
			// The page events are registered before document.open so that onOpenDocument runs and
			// prepares the footer font and template.
			writer.setPageEvent(events);

			document.addAuthor("Acme Softworks d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Promet skladišta");

			// *** start writing PDF document
			document.open();
			// Report0 wraps any failure in a RuntimeException, which lands in the catch below, so
			// close and Fun.run are then skipped.
			Report0(args);
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the canonical path of the written file as its only argument.
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
			// The null check covers failures that happen before Report0 opened the connection.
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}
	}

	// *******************************************************************************************************//
	private void Report0(String args[]) {
		// ** Report0: promet prelaznica po skladistu i artiklu
		try {
			// Same positions that main already read; Report0 also reads the filter arguments from
			// 7 to 15.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// Prosljeduje parametre za filter
			String wdatumod = args[7];
			// The two dates are expected as dd.mm.yyyy text; args[9] and args[10] bound the
			// warehouse range, and args[11] is raw SQL appended after the join conditions, so it
			// must be empty or start with a conjunction such as " and".
			String wdatumdo = args[8];
			String wsifsklaod = args[9];
			String wsifsklado = args[10];
			String wfilter = args[11];
			wulaz = Integer.parseInt(args[12]);
			int wsifart = Integer.parseInt(args[13]);

			int w_sifprom = 0;
			// This int local shadows the String field of the same name, so the field keeps the
			// value of args[2].
			int w_skladiste = 0;

			// *** opcionalni filteri: vrsta prometa i skladiste
			try {
				// A missing argument, blank text or non-number all yield 0, which means no filter
				// by transfer type.
				w_sifprom = Integer.parseInt(args[14].trim());
			} catch (Exception sqle) {
				w_sifprom = 0;
			}
			try {
				// 0 means no filter on the opposite warehouse of the transfer.
				w_skladiste = Integer.parseInt(args[15].trim());
			} catch (Exception sqle) {
				w_skladiste = 0;
			}

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured driver class by name; a failure is only printed, leaving
				// con null so prepareStatement later throws.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cp1250 encoding covers the Croatian letters in the labels, and true embeds the font
			// file from fontpath in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// ***** datum (dd.mm.yyyy)
			// ****************************************************************//
			String ddd = wdatumod;
			// Characters 0 to 1 are the day, 3 to 4 the month and 6 onward the year; they are
			// rearranged as year-month-day because Date.valueOf accepts only that form and throws
			// IllegalArgumentException otherwise.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = wdatumdo;
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			// An article code above zero narrows the report to that one article.
			if (wsifart > 0) {
				wfilter = wfilter + " and t3.sifart = " + wsifart + " ";
			}
			// *** sql
			// ****************************************************************//
			String strsql = "";
			String filter_skladiste = "";
			String filter_sifprom = "";
			// Zero keeps all transfer types.
			if (w_sifprom != 0) {
				filter_sifprom = " and t3.sifprom = " + w_sifprom + "  ";
			}

			// With wulaz 0, rows are grouped and range-filtered by the receiving warehouse
			// sifsklau, and the optional warehouse filter applies to the sending side sifsklaiz;
			// the else branch swaps the two columns.
			if (wulaz == 0) {
				if (w_skladiste != 0) {
					filter_skladiste = " and t3.sifsklaiz = " + w_skladiste
							+ "  ";
				}
				// Joins header t3 to its lines t1 on company, year, sending warehouse and transfer
				// number, and t1 to the article table t2 for name and unit; the dates are inlined
				// as yyyy-mm-dd literals.
				strsql = "select t3.sifsklau as sifskla  , "
						+ "       t1.sifart   , "
						+ "       t2.jmjere   , "
						+ "       t2.nazart   , "
						+ "       sum(t1.kolula) as kolicina, "
						+ "       sum(t1.kolula * t1.vpcije) as vrijednost "
						+ "  from tprelsta_vp t1 , tartikli t2, tprelgla_vp t3 "
						+ " where t3.poduzece  = ? and "
						+ "       t3.sifsklau   between ? and ? and "
						+ "       t3.datprel    between '"
						+ Date.valueOf(dyear + "-" + dmonth + "-" + dday)
						+ "'  and "
						+ "                            '"
						+ Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)
						+ "' and   "
						+ "      t2.poduzece  = t1.poduzece  and "
						+ "      t2.sifart    = t1.sifart    and "
						+ "      t1.poduzece  = t3.poduzece  and "
						+ "      t1.godprel   = t3.godprel   and "
						+ "      t1.sifsklaiz = t3.sifsklaiz  and "
						+ "      t1.brojprel  = t3.brojprel      " + wfilter
						+ filter_skladiste + filter_sifprom
						+ " group by sifskla    , "
						+ "          t1.sifart     , "
						+ "          t2.jmjere     , " + "          t2.nazart       ";
			} else {
				if (w_skladiste != 0) {
					filter_skladiste = " and t3.sifsklau = " + w_skladiste
							+ "  ";
				}
				// Mirror of the query above with sifsklaiz and sifsklau swapped in the select,
				// range and filter.
				strsql = "select t3.sifsklaiz as sifskla  , "
						+ "       t1.sifart   , "
						+ "       t2.jmjere   , "
						+ "       t2.nazart   , "
						+ "       sum(t1.kolula) as kolicina, "
						+ "       sum(t1.kolula * t1.vpcije) as vrijednost "
						+ "  from tprelsta_vp t1 , tartikli t2, tprelgla_vp t3 "
						+ " where t3.poduzece  = ? and "
						+ "       t3.sifsklaiz  between ? and ? and "
						+ "       t3.datprel    between '"
						+ Date.valueOf(dyear + "-" + dmonth + "-" + dday)
						+ "'  and "
						+ "                            '"
						+ Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)
						+ "' and   "
						+ "      t2.poduzece  = t1.poduzece  and "
						+ "      t2.sifart    = t1.sifart    and "
						+ "      t1.poduzece  = t3.poduzece  and "
						+ "      t1.godprel   = t3.godprel   and "
						+ "      t1.sifsklaiz = t3.sifsklaiz  and "
						+ "      t1.brojprel  = t3.brojprel      " + wfilter
						+ filter_skladiste + filter_sifprom
						+ " group by sifskla    , "
						+ "          t1.sifart     , "
						+ "          t2.jmjere     , " + "          t2.nazart       ";
			}
			// Only company and warehouse range are bound as parameters; they are passed as trimmed
			// strings.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, wsifsklaod.trim());
			stmt.setString(3, wsifsklado.trim());
			ResultSet rs = stmt.executeQuery();
			Fun.MyDebug(strsql);

			// Starting at 0, the first row always differs from w_sifskla_old unless its code is 0.
			int w_sifskla = 0;
			int w_sifskla_old = 0;

			String w_nazart = "";
			String w_jm = "";
			int w_sifart = 0;
			double w_vrijednost = 0;
			double w_rabat = 0;
			double w_pcijena = 0;
			double w_marza = 0;
			double w_kolicina = 0;

			// t_ totals hold the current warehouse and are reset at each warehouse break; s_
			// totals accumulate all warehouses for the final line.
			double t_vrijednost = 0;
			double t_rabat = 0;
			double t_marza = 0;
			double t_kolicina = 0;

			double s_vrijednost = 0;
			double s_rabat = 0;
			double s_marza = 0;
			double s_kolicina = 0;

			// Always two decimals with grouping, so 1234567.5 prints as 1,234,567.50 under an
			// English default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The first page header is written before any row, so an empty result still yields a
			// titled page followed by zero totals.
			PageHead(args);

			Cell cell = null;
			Table datatable = null;

			boolean prvi_prolaz = true;
			while (rs.next()) {
				w_sifskla = rs.getInt("sifskla");
				// Each change of sifskla from the previous row closes a section, so rows of one
				// warehouse must arrive consecutively to get a single section for it.
				if (w_sifskla != w_sifskla_old) {
					if (prvi_prolaz) {
						prvi_prolaz = false;
						PageHead1(w_sifskla);
					} else {
						// *** ukupno za prethodno skladiste, zatim nova stranica

						datatable = getTable();
						// The subtotal row has a 4-column label, then value, margin and discount,
						// which makes 7 cells; autofill supplies the eighth.
						datatable.setOffset(0);
						cell = new Cell(new Phrase("Ukupno skladište ", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(4);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_vrijednost),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_marza),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_rabat),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						// The finished warehouse subtotal is rolled into the grand totals before
						// t_ is cleared for the next warehouse.
						s_kolicina = s_kolicina + t_kolicina;
						s_rabat = s_rabat + t_rabat;
						s_vrijednost = s_vrijednost + t_vrijednost;
						s_marza = s_marza + t_marza;

						t_kolicina = 0;
						t_rabat = 0;
						t_vrijednost = 0;
						t_marza = 0;

						// If the subtotal does not fit, it goes on a new page that carries the old
						// warehouse header, because it belongs to that warehouse.
						if (!writer.fitsPage(datatable)) {
							document.newPage();
							PageHead(args);
							PageHead1(w_sifskla_old);
						}
						// After the subtotal, each new warehouse always starts on its own page
						// with full headers.
						document.add(datatable);
						document.newPage();
						PageHead(args);
						PageHead1(w_sifskla);
					}
					// Updated only on a change, so the comparison is always against the warehouse
					// of the section in progress.
					w_sifskla_old = w_sifskla;
				}

				w_sifart = rs.getInt("sifart");
				w_nazart = rs.getString("nazart").trim();
				w_jm = rs.getString("jmjere");
				w_kolicina = rs.getDouble("kolicina");
				// Discount and margin are fixed at zero in this report, so their columns and
				// totals always print 0.00.
				w_rabat = 0;
				w_vrijednost = rs.getDouble("vrijednost");
				w_marza = 0;
				// Average price is value divided by quantity, so a value of 150.00 over 3 units
				// gives 50.00.
				w_pcijena = w_vrijednost / w_kolicina;

				t_rabat = t_rabat + w_rabat;
				t_vrijednost = t_vrijednost + w_vrijednost;
				t_marza = t_marza + w_marza;

				// Each row is its own one-row table, so fitsPage can test it alone and a row is
				// never split across pages.
				datatable = getTable();
				datatable.setOffset(0);

				cell = new Cell(new Phrase("" + w_sifart, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazart, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_jm, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_kolicina), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_vrijednost), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_marza), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_rabat), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_pcijena), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// When the row does not fit, a new page is started and both header blocks are
				// repeated before the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					PageHead1(w_sifskla);
				}

				document.add(datatable);
			}

			// Final block: the last warehouse subtotal, then the grand total in the same table.
			datatable = getTable();
			datatable.setOffset(0);
			cell = new Cell(new Phrase("Ukupno skladište ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_vrijednost), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_marza), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_rabat), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Padding cell that completes the subtotal row to 8 cells (4 + 3 + 1), so the
			// grand-total label starts on a new row.
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The last warehouse is added here because no further warehouse change occurs after
			// the loop to do it.
			s_rabat = s_rabat + t_rabat;
			s_vrijednost = s_vrijednost + t_vrijednost;
			s_marza = s_marza + t_marza;

			// The grand-total row has 7 cells; autofill supplies the eighth.
			cell = new Cell(new Phrase("Ukupno sva skladišta ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_vrijednost), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_marza), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_rabat), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The final table is moved whole to a new page with headers if it does not fit.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla);
			}

			document.add(datatable);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla);
			}

			rs.close(); // *** Close the cursor
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing makes main skip closing the document and opening the file.
			throw new RuntimeException(e);
		}
	}

	// ****************************************************************************************************//
	private Table getTable() throws BadElementException, DocumentException {
		// */ Definiranje tabele....
		Table datatable = new Table(8);
		// *** inner padding
		datatable.setPadding(0);
		// *** spacing between cells
		datatable.setSpacing(6);

		// Relative widths that sum to 107, stretched over 100 percent of the text width, so the
		// article name column gets about 28 percent; the order matches the 8 headings in PageHead1
		// and the 8 cells of a data row.
		float[] headerwidths = { 10, 30, 7, 12, 12, 12, 12, 12 }; // Definira sirinu
															// kolonah......
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // *** percent
		// Rows with fewer cells than columns, such as the total rows, are completed with empty
		// cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0F);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	// ****************************************************************************************************//
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// *** Definiranje tabele naslova....
		Table datatable = new Table(1);
		// *** inner padding
		datatable.setPadding(1);
		// *** spacing between cells
		datatable.setSpacing(0);
		// The configured logo offset is the default space before a title; callers override it with
		// negative offsets to pull title lines closer together.
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // Definira sirinu kolonah......
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // *** percent
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0F);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	// ****************************************************************************************************//
	private Table getTableCrta() throws BadElementException, DocumentException {
		// *** Definiranje tabele za crtu....
		Table datatable = new Table(1);
		// *** inner padding
		datatable.setPadding(1);
		// *** spacing between cells
		datatable.setSpacing(0);

		float[] headerwidths = { 100 }; // Definira sirinu kolonah......
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // *** percent
		datatable.setAutoFillEmptyCells(true);
		// Used as a horizontal rule: one empty cell whose default border is only the bottom edge.
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0F);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Writes the report title for the direction, the date range and, when args[15] is non-zero,
	 * the filtered opposite warehouse; it runs at the top of every page, and any exception is
	 * printed and ends the header early.
	 */
	private void PageHead(String args[]) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov(); // *** naslov od tabele
			// -->>naslov tabele
			Cell cellnaslov;
			// The same wulaz value chose the grouping in Report0, so the title always matches the
			// query.
			if (wulaz == 0) {
				cellnaslov = new Cell(new Phrase(
						"Promet skladišta - prelaznice - ULAZI",
						cour_naslov_b));
			} else {
				cellnaslov = new Cell(new Phrase(
						"Promet skladišta - prelaznice - IZLAZI",
						cour_naslov_b));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov(); // *** naslov od tabele
			// -->>naslov tabele
			cellnaslov = new Cell(new Phrase("Od " + args[7] + " do "
					+ args[8], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Negative offset places the date line close under the title.
			tablenaslov.setOffset(-8F);
			document.add(tablenaslov);

			// Parsed again here without a fallback, so a missing args[15] throws at this point,
			// and the exception is caught below, leaving the header without this line.
			if (Integer.parseInt(args[15].trim()) != 0) {
				tablenaslov = getTableNaslov(); // *** naslov od tabele
				// -->>naslov tabele
				if (wulaz == 1) {
					cellnaslov = new Cell(new Phrase("U skladište " + args[15]
							+ citaj_skladiste(Integer.parseInt(args[15].trim())),
							cour10));
				} else {
					cellnaslov = new Cell(new Phrase("Iz skladišta " + args[15]
							+ citaj_skladiste(Integer.parseInt(args[15].trim())),
							cour10));
				}
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10F);
				document.add(tablenaslov);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ****************************************************************************************************//

	private void PageHead1(int wsifskla) {
		// Writes the warehouse name line, a rule, the 8 column headings and a second rule; any
		// failure is printed and the rest of the header is skipped.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Table tablenaslov = getTableNaslov(); // *** naslov od tabele
			Cell cellnaslov = null;

			// Needs con to be open, which is why Report0 connects before its first header call.
			String wnazskla = citaj_skladiste(wsifskla);
			// -->>naslov tabele
			cellnaslov = new Cell(new Phrase("Skladište: " + wsifskla + " - "
					+ wnazskla, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10F);
			document.add(tablenaslov);

			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			// A large negative offset pulls the rule up against the warehouse line.
			crta.setOffset(-30F);
			document.add(crta);

			Table zagtable1 = getTable();
			zagtable1.setOffset(-1F);
			cellz = null;

			cellz = new Cell(new Phrase("Artikal", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv artikla", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("JM", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Količina", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Vrijednost", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Marža", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rabat", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Pros. cijena", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
			crta = getTableCrta();

			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10F);
			document.add(crta);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page-number footer: each page shows "Strana N /", followed by a shared template that
	 * receives the total page count only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont
		BaseFont bf = null;

		// on opening a document
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica, not embedded; if creation fails the exception is swallowed
				// and bf and cb stay null.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		// on ending a page
		public void onEndPage(PdfWriter writer, Document document) {

			// we write on every page
			// 1) a footer signature
			// 2) the page number
			cb.beginText();
			String potpis = "Acme Softworks";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			// The page number is drawn right-aligned to end at the same point where the template
			// is placed, so the total appears directly after the slash.
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
			cb.endText();
			cb.addTemplate(template, 794, 18);

		}

		// on closing the document
		public void onCloseDocument(PdfWriter writer, Document document) {

			// we fill the template with the total page count
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close time the writer's counter is already one past the last page, hence the
			// subtraction; since the template is shared, every page shows the same total.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();

		}
	}

	/**
	 * Looks up a warehouse name by company and code; any failure, including an empty result, is
	 * printed and the empty string is returned.
	 */
	private String citaj_skladiste(int wsifskla) {

		String wnazskla = "";
		try {

			// *** definicija sql upita....
			String sql = "select t1.nazskla " + "  from tskladis t1 where"
					+ " t1.poduzece = ?   and"
					+ " t1.sifskla  = " + wsifskla;

			// Only the company is a bound parameter; the numeric code is inlined in the text.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			// The result of next is not checked, so a missing warehouse reaches the catch below
			// through the read that follows.
			rs.next();

			wnazskla = Fun.myGetString(rs, 1);
			rs.close(); // *** Close the cursor
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wnazskla;

	}

}
