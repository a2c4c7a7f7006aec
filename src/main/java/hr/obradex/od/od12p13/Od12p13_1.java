/*
 * Builds a landscape A4 PDF of per-employee pay and pension records ("OBRAZAC RP") for one company
 * and a range of processing numbers, then passes the file path to Fun.run. The constructor reads
 * settings from IniXml and eleven command-line arguments, creates a temp PDF in pdfDirectory and
 * calls Report0. Report0 opens the shared JDBC connection, runs the main query, loads employer and
 * processing data through the Citaj* readers, then writes one header block per employee via
 * PageHead, one single-row table per record and a totals row via UkupnoRadnik. All of these
 * methods share state through instance fields, so the current employee, the running totals and the
 * page counter must be set in the order Report0 uses.
 */
package hr.obradex.od.od12p13;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Single-use report object: constructing it does all the work, from argument checks to showing the
 * finished PDF.
 */
public class Od12p13_1 {
	/**
	 * Created in the constructor and opened before Report0 runs; every table is added to it and it
	 * is closed after Report0 returns.
	 */
	Document document = null;

	/**
	 * Bound to document and used by Report0 for fitsPage checks that decide when to start a new
	 * page.
	 */
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";

	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	String resourcePath = "";

	float F_logoOfset = 0.0f;

	/**
	 * Opened in Report0 and reused by the Citaj* readers and GetNazivOJ, so none of them may run
	 * before Report0 connects.
	 */
	Connection con;

	/**
	 * Prefix for the temporary PDF file name; also the fallback name inside pdfDirectory when the
	 * temp file can't be created.
	 */
	String naziv_liste = "RacunPlaca_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_pkgodina = "0";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_sifrad = "";

	/**
	 * Integer forms of arguments 7 to 10; a zero year, start or end number stops the run, while a
	 * zero employee code means all employees.
	 */
	int i_pkgodina = 0;
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_sifrad = 0;

	// string format za pretvaranje date u string za ispis na obrascu --
	// standard JAVA format
	String stdateFormat = "dd.MM.yyyy";

	// date format iz ini fajla
	String dateFormat = "dd/MM/yyyy";

	long w_sifpart = 0;
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	/**
	 * Page counter shown as "Str:" in the header; PageHead increments it on each call, so it
	 * counts header blocks rather than physical pages.
	 */
	int brstr = 0;

	/**
	 * Employee code of the group being printed; Report0 compares each row's sifrad with it to
	 * detect the start of a new employee.
	 */
	int o_sifrad = 0;
	int sifrad = 0;
	long jmbg = 0;
	long oib = 0;
	String prezime = "";
	String ime = "";
	String ulica = "";
	String mjestan = "";
	int opcinas = 0;
	/**
	 * Copied from tradniko.kodbi; zero gives indikator 2 and any other value gives 1.
	 */
	double kindik = 0.0d;
	int w_mjeobr = 0;
	int w_godobr = 0;
	Date w_datobr = null;
	int w_vrstobr = 0;

	/**
	 * Values of the current result row, overwritten for each record before its table row is built.
	 */
	Date datobr = null;
	int fondsat = 0;
	int opcina = 0;
	int indikator = 0;
	int porisp = 0;
	String nazzap = "";

	double bruiz = 0.0d;
	double iznosna = 0.0d;
	double iznosdop = 0.0d;
	double kodbi = 0.0d;
	double iznosol1 = 0.0d;
	double poreosno = 0.0d;
	double poreizno = 0.0d;
	double pririzno = 0.0d;

	/**
	 * Running per-employee totals printed by UkupnoRadnik; Report0 resets them to zero whenever
	 * the employee code changes.
	 */
	double w_bruiz = 0.0d;
	double w_iznosna = 0.0d;
	double w_iznosdop = 0.0d;
	double w_kodbi = 0.0d;
	double w_iznosol1 = 0.0d;
	double w_poreosno = 0.0d;
	double w_poreizno = 0.0d;
	double w_pririzno = 0.0d;

	/**
	 * Expects at least eleven arguments; with fewer, the args[] reads throw
	 * ArrayIndexOutOfBoundsException, which is not a BMException and so is not caught by main.
	 */
	public Od12p13_1(String[] args) throws BMException {
		try {
			// A failure to load the ini file is only printed, so every setting below then falls
			// back to its default, such as "N/A" or "resources/".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// parametri iz ini fajla
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");

		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");

		// Provisional path; it is replaced below by the canonical path of the temp file when that
		// file is created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// parametri iz batch-a
		w_poduzece = args[0]; // Poduzece
		w_nivo = args[1]; // nivo
		w_skladiste = args[2]; // skladiste
		w_trgovina = args[3]; // trgovina
		w_godina = args[4]; // general godina
		w_status = args[5]; // Status
		w_operater = args[6]; // Operater

		w_pkgodina = args[7]; // Obracunska godina rada
		w_odbrobrad = args[8]; // Od broja obrade
		w_dobrobrad = args[9]; // Do broja obrade
		w_sifrad = args[10]; // Sifra djelatnika

		// Fun.Str2Int results are checked for zero, so an unparsable or "0" year, start or end
		// number is rejected with a BMException before any file or database work.
		i_pkgodina = Fun.Str2Int(w_pkgodina);
		if (i_pkgodina == 0)
			throw new BMException("Unesi godinu");
		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if (i_odbrobrad == 0)
			throw new BMException("Unesi početni broj obrade");
		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if (i_dobrobrad == 0)
			throw new BMException("Unesi završni broj obrade");
		// Not checked: zero leaves the employee filter off in Report0's query.
		i_sifrad = Fun.Str2Int(w_sifrad);

		// ----------------- temp dir ---------------------------------------------
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a unique part between prefix and ".pdf", so repeated runs don't
			// overwrite each other; on failure the exception is printed and the provisional name
			// is kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ----------------- temp dir ---------------------------------------------

		try {

			// Rotated A4 gives a landscape page wide enough for the eleven-column grid; margins
			// are 26 left and right, 25 top and bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Primjer Softver");
			document.addCreator("OD java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje PK-1 obrasca"));
			document.open();

			// All report content is added here; document must already be open, and it must be
			// closed afterwards before the file is complete for Fun.run.
			Report0();

			document.close();
			try {

				// Closed here rather than in Report0 because the connection stays open for the
				// whole report.
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Fun.run receives only the PDF path as its single argument.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			// Rethrown with only the message, so the caller sees a BMException whether the failure
			// was a validation, a database or a PDF error.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	// =========================================================================
	// Ispis obrasca RP
	// =========================================================================
	private void Report0() throws BMException {
		try {
			// Detail font comes from the ini "fontpath" with Cp1250 encoding and embedding, so
			// Croatian letters print.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font timesdet = new Font(wtimes, 10, Font.NORMAL);

			// Two decimals with grouping; for example 1234567.5 formats as 1,234,567.50 under a
			// locale using comma grouping and a dot decimal.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			String strsql = "";

			strsql = "select " + "          t2.jmbg    " + ",        t2.oib     " + ",        t2.prezime " + ",        t2.ime     "
					+ ",        t2.ulica   " + ",        t2.mjestan " + ",        t2.opcinas " + ",        t2.kodbi as kindik " + ",        t3.porisp  "
					+ ",        t4.nazzap  " + ",        t1.sifrad  " + ",        t1.datobr  " + ",        t1.bruiz   " + ",        t1.iznosna "
					+ ",        t1.iznosdop" + ",        t1.kodbi   " + ",        t1.iznosol1" + ",        t1.poreosno" + ",        t1.poreizno"
					+ ",        t1.pririzno" + ",        t1.fondsat " + ",        t1.opcina     " + "    from trapl t1 "

					+ "    left join tradniko t2 on " + "      t2.poduzece=t1.poduzece and " + "      t2.sifrad=t1.sifrad "

					+ "     left join topcine t3 on " + "      t3.sifopc=t2.opcinas "

					+ "    left join tzap t4 on " + "      t4.sifzap=t3.porisp "

					+ " where " + "       t1.poduzece = ? " + " and (t1.brobrad between ? " + "      and ?)";
			// The employee filter and its fourth parameter below are both guarded by i_sifrad !=
			// 0; they must stay matched, or the parameter count will not fit the SQL.
			if (i_sifrad != 0) {
				strsql += " and t1.sifrad = ?";
			}
			strsql += " order by t1.sifrad, t1.brobrad, t1.datobr";

			try {
				// Load the driver
				// ----------------------
				final String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				// Connect to the database.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A scroll-insensitive result set is needed because the code reads the first row and
			// then calls beforeFirst to go back.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			// The range bounds are bound as the raw argument strings, not the parsed integers.
			stmt.setString(2, w_odbrobrad);
			stmt.setString(3, w_dobrobrad);
			if (i_sifrad != 0) {
				stmt.setInt(4, i_sifrad);
			}
			ResultSet rs = stmt.executeQuery();
			// An empty result ends the report with a BMException before any page is written;
			// otherwise the first row seeds the employee fields for the first header.
			if (!rs.next()) {
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			} else {
				// Setting o_sifrad from the first row means the loop sees no employee change on
				// that row, so the first header, printed by the PageHead call before the loop, is
				// not repeated.
				o_sifrad = Fun.myGetInt(rs, "sifrad");

				jmbg = Fun.myGetLong(rs, "jmbg");
				oib = Fun.myGetLong(rs, "oib");
				prezime = Fun.myGetString(rs, "prezime").trim();
				ime = Fun.myGetString(rs, "ime").trim();
				ulica = Fun.myGetString(rs, "ulica").trim();
				mjestan = Fun.myGetString(rs, "mjestan").trim();
				opcinas = Fun.myGetInt(rs, "opcinas");

				porisp = Fun.myGetInt(rs, "porisp");
				nazzap = Fun.myGetString(rs, "nazzap").trim();
				kindik = Fun.myGetDouble(rs, "kindik");

				// Same rule as in the loop below; the two copies must stay identical.
				if (kindik == 0.0d)
					indikator = 2;
				else
					indikator = 1;

				// vrati na pocetak da petlja obradi i prvi redak
				rs.beforeFirst();
			}

			// -----------------------------------------------------------
			// subqueries
			// -----------------------------------------------------------

			CitajPoduzece();
			// CitajPoduzece must come first because it sets w_sifpart, which this query uses;
			// CitajParametre sets w_datobr, which PageHead needs for the title month and year.
			CitajPartnera();
			CitajParametre();

			// -----------------------------------------------------------

			// tabele --------------------------------------
			Cell cell = null;

			Table datatable = null;

			// ---------------------------------------------
			brstr = 0;
			// Header for the first employee; brstr is reset just above so the first page shows
			// "Str: 1".
			PageHead();

			float detld = 11.0f;

			// Rows arrive ordered by sifrad, brobrad and datobr, so each employee's records are
			// contiguous and a single change check is enough for grouping.
			while (rs.next()) {
				sifrad = Fun.myGetInt(rs, "sifrad");
				// On a change, the pending last row of the previous employee gets the totals row,
				// is added to the document, and a new page begins for the next employee.
				if (o_sifrad != sifrad) {
					if (datatable != null) {
						UkupnoRadnik(datatable);
						// The second argument of fitsPage reserves extra room; if the table with
						// its totals row would not fit, a new page with a repeated header is
						// started first.
						if (!writer.fitsPage(datatable, 12)) {
							document.newPage();
							PageHead();
						}
						document.add(datatable);
						// Each employee starts on a fresh page, so the PageHead call below always
						// begins at the top.
						document.newPage();
						datatable = null;
					}
					// The employee fields are refreshed before PageHead so the new header shows
					// the new employee, not the previous one.
					o_sifrad = sifrad;

					jmbg = Fun.myGetLong(rs, "jmbg");
					oib = Fun.myGetLong(rs, "oib");
					prezime = Fun.myGetString(rs, "prezime").trim();
					ime = Fun.myGetString(rs, "ime").trim();
					ulica = Fun.myGetString(rs, "ulica").trim();
					mjestan = Fun.myGetString(rs, "mjestan").trim();
					opcinas = Fun.myGetInt(rs, "opcinas");

					porisp = Fun.myGetInt(rs, "porisp");
					nazzap = Fun.myGetString(rs, "nazzap").trim();
					kindik = Fun.myGetDouble(rs, "kindik");

					if (kindik == 0.0d)
						indikator = 2;
					else
						indikator = 1;

					PageHead();
					// Totals are reset after the header because the current row is added to them
					// at the end of this iteration.
					w_bruiz = 0;
					w_iznosna = 0;
					w_iznosdop = 0;
					w_kodbi = 0;
					w_iznosol1 = 0;
					w_poreosno = 0;
					w_poreizno = 0;
					w_pririzno = 0;
				}

				// --------------
				datobr = Fun.myGetDate(rs, "datobr");
				fondsat = Fun.myGetInt(rs, "fondsat");
				opcina = Fun.myGetInt(rs, "opcina");
				bruiz = Fun.myGetDouble(rs, "bruiz");
				iznosna = Fun.myGetDouble(rs, "iznosna");
				iznosdop = Fun.myGetDouble(rs, "iznosdop");
				kodbi = Fun.myGetDouble(rs, "kodbi");
				iznosol1 = Fun.myGetDouble(rs, "iznosol1");
				poreosno = Fun.myGetDouble(rs, "poreosno");
				poreizno = Fun.myGetDouble(rs, "poreizno");
				pririzno = Fun.myGetDouble(rs, "pririzno");

				// data table ---------------
				if (datatable != null) {
					if (!writer.fitsPage(datatable, 24)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					datatable = null;
				}

				if (datatable == null) {
					datatable = getTable();
				}

				// datum isplate
				if (datobr != null) {
					// A null datobr prints an empty cell so that the row still fills its column.
					cell = new Cell(new Phrase(Fun.FormatDate(datobr, stdateFormat), timesdet));
				} else {
					cell = new Cell(new Phrase("", timesdet));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setLeading(detld);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(bruiz), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznosna), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznosdop), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(kodbi), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznosol1), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(poreosno), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				datatable.addCell(cell);

				// datum obustave
				if (datobr != null) {
					cell = new Cell(new Phrase(Fun.FormatDate(datobr, stdateFormat), timesdet));
				} else {
					cell = new Cell(new Phrase("", timesdet));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setLeading(detld);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(poreizno), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(pririzno), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				datatable.addCell(cell);

				// Net amount: bruiz + iznosna - (iznosdop + pririzno + poreizno); for example 1000
				// + 100 - (200 + 30 + 70) = 800.00.
				cell = new Cell(new Phrase(fiznos.format(bruiz + iznosna - (iznosdop + pririzno + poreizno)), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(detld);
				datatable.addCell(cell);

				// Sums feed UkupnoRadnik; kodbi is summed too, but the totals row does not print
				// it.
				w_bruiz += bruiz;
				w_iznosna += iznosna;
				w_iznosdop += iznosdop;
				w_kodbi += kodbi;
				w_iznosol1 += iznosol1;
				w_poreosno += poreosno;
				w_poreizno += poreizno;
				w_pririzno += pririzno;
			}
			// zadnji radnik
			if (datatable == null) {
				datatable = getTable();
			}
			// The final employee's totals are added here because the loop only adds totals when
			// the employee code changes.
			UkupnoRadnik(datatable);
			if (!writer.fitsPage(datatable, 12)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			rs.close();
			stmt.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	// =========================================================================
	private Table getTable() throws BadElementException, DocumentException {
		// Eleven columns whose relative widths add up to 100 and fill the full page width, so
		// header, detail and totals tables line up column for column.
		Table datatable = new Table(11);
		datatable.setOffset(-2f);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 8, 10, 9, 10, 8, 10, 10, 8, 9, 8, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		// The default border draws all four sides of every cell unless a cell sets its own border.
		datatable.setDefaultCellBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM | Cell.TOP);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// =========================================================================
	private void PageHead() {

		try {
			// Incremented before anything can fail, so the counter advances even if building the
			// header throws.
			brstr++;
			// Fonts are created on every call; the regular and bold faces come from the ini paths
			// and Arial from resourcePath plus fonts/arial.ttf.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf", "Cp1250", true);

			Font times8 = new Font(wtimesb, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);

			Font times10b = new Font(wtimesb, 10, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			Font arial8b = new Font(warial, 8, Font.BOLD);

			// tabele --------------------------------------
			Table tablenaslov = getTable();
			Cell cell = null;

			// ---------------------------------------------
			// 1. red
			// ---------------------------------------------
			cell = new Cell(new Phrase("OBRAZAC RP", times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(11);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			cell.setLeading(8);
			tablenaslov.addCell(cell);

			// ---------------------------------------------
			// 2. red
			// ---------------------------------------------
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			// Title month and year come from w_datobr via the "MM" and "yyyy" patterns, so
			// CitajParametre must have run first.
			cell = new Cell(new Phrase("RAČUN PLAĆE-MIROVINE ZA " + Fun.FormatDate(w_datobr, "MM") + " MJESEC " + Fun.FormatDate(w_datobr, "yyyy")
					+ " GODINE ", times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(7);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			// Row 2 splits the eleven columns as 2 + 7 + 2: an empty cell, the title, and the page
			// number with today's date.
			cell = new Cell(new Phrase("Str: " + brstr + "\n" + "Datum: " + Fun.FormatDate(new Date(), stdateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			cell.setLeading(8);
			tablenaslov.addCell(cell);

			// ---------------------------------------------
			// podaci o poduzecu --------------------------
			// ---------------------------------------------

			cell = new Cell(new Phrase("I. PODACI O POSLODAVCU", times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("II. PODACI O POSLOPRIMCU", times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);

			// -----------
			cell = new Cell(new Phrase("1. NAZIV/IME I PREZIME", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT + Cell.BOTTOM + Cell.TOP);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_nazpart1 + " " + w_nazpart2, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.BOTTOM + Cell.RIGHT + Cell.TOP);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("1. IME I PREZIME", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT + Cell.BOTTOM + Cell.TOP);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(ime + " " + prezime, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Cell.BOTTOM + Cell.RIGHT + Cell.TOP);
			tablenaslov.addCell(cell);

			// ----------
			cell = new Cell(new Phrase("2. ADRESA", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT + Cell.BOTTOM + Cell.TOP);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_ulpart + " " + w_mjepart, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.BOTTOM + Cell.RIGHT + Cell.TOP);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("2. ADRESA", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT + Cell.BOTTOM + Cell.TOP);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(ulica + " " + mjestan, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Cell.BOTTOM + Cell.RIGHT + Cell.TOP);
			tablenaslov.addCell(cell);

			// -----------
			cell = new Cell(new Phrase("3. MATIČNI BROJ/MBG", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT + Cell.BOTTOM + Cell.TOP);
			tablenaslov.addCell(cell);

			// The employer number is prefixed with eleven zeros and passed to RFormat.StrRight
			// with length 11.
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + w_matbroj, 11), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.BOTTOM + Cell.RIGHT + Cell.TOP);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("3. MBG", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT + Cell.BOTTOM + Cell.TOP);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + oib, 11), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Cell.BOTTOM + Cell.RIGHT + Cell.TOP);
			tablenaslov.addCell(cell);

			// -----------------
			cell = new Cell(new Phrase("Nadležna jedinica porezne uprave za posloprimca : " + (porisp == 0 ? "NIJE PRIJAVLJENA" : porisp + " " + nazzap), times10));
			// porisp 0 prints "NIJE PRIJAVLJENA"; otherwise the tax office code and name are
			// printed.
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(11);
			tablenaslov.addCell(cell);

			// --------------------------------
			// zaglavlje tabele
			// --------------------------------

			cell = new Cell(new Phrase("\n" + "DATUM" + "\n" + "ISPLATE", arial8b));
			// The column header uses two rows: eight cells span both rows, "OBUSTAVLJENO I
			// UPLAĆENO" spans two columns in the first row, and "NETO" spans both rows, giving 11
			// columns.
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n" + "PLAĆA", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("NAKN.DAVANJA" + "\n" + "NAGR.DRUGI" + "\n" + "PRIM.U NAR.", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("PROPIS." + "\n" + "IZDVAJ." + "\n" + "POSLOPR.", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("ČINITELJ" + "\n" + "OSOBNIH" + "\n" + "ODBITKA", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n" + "OSOBNI" + "\n" + "ODBICI", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("OPOREZ. DIO" + "\n" + "PLAĆE I DR." + "\n" + "PRIMITAKA", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n\n" + "DATUM", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("OBUSTAVLJENO I UPLAĆENO", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setRowspan(1);
			cell.setLeading(8);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("\n\n" + "NETO", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(2);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			// drugi red zaglavlja ispod "OBUSTAVLJENO I UPLAĆENO"
			cell = new Cell(new Phrase("POREZ NA DOH.", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(1);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("PRIREZ", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(1);
			cell.setRowspan(1);
			cell.setLeading(10);
			tablenaslov.addCell(cell);

			// The header goes in as its own table before any detail rows of the employee.
			document.add(tablenaslov);
		}
		catch (Exception e) {
			// Errors are printed and not rethrown, so the report continues, with this header
			// missing.
			e.printStackTrace();
		}
	}

	// =========================================================================
	private void UkupnoRadnik(Table tablenaslov) {

		// The totals row spans 1+1+1+1+2+1+2+1+1 = 11 columns: the osobni odbici total spans the
		// faktor and odbici columns, and the income tax total spans the second date and tax
		// columns.
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			// Despite the name, the totals font is bold at size 10.
			Font times8b = new Font(wtimesb, 10, Font.BOLD);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Cell cell = null;

			cell = new Cell(new Phrase("UKUPNO :", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(1);
			cell.setLeading(12);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_bruiz), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(12);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznosna), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(12);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznosdop), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(12);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznosol1), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(12);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_poreosno), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(12);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_poreizno), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(12);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_pririzno), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(12);
			tablenaslov.addCell(cell);

			// Same net formula as a detail row, applied to the summed amounts, so the totals net
			// equals the sum of the row nets.
			cell = new Cell(new Phrase(fiznos.format(w_bruiz + w_iznosna - (w_iznosdop + w_poreizno + w_pririzno)), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(12);
			tablenaslov.addCell(cell);

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	// =========================================================================
	private void CitajPoduzece() throws BMException {
		try {
			// Reads the partner code of the company; CitajPartnera needs it to find the employer's
			// name and address.
			String sql = "select sifpart" + "   from tpoduzec_od" + "  where        poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_sifpart = Fun.myGetLong(rs, "sifpart");
			} else {
				// The BMException is caught by the catch below and rethrown with the same message,
				// so the caller sees this text.
				throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	// =========================================================================
	private void CitajPartnera() throws BMException {
		try {
			// The left join keeps the partner row even without a matching place, giving an empty
			// town name.
			String sql = "select t1.nazpart1" + "," + "       t1.nazpart2" + "," + "       t1.oib" + "," + "       t1.pdvbroj" + "," + "       t1.ulpart" + ","
					+ "       t1.sifmje" + "," + "       t2.nazmje" + "   from tpartner t1" + "  left join tmjesto t2 on"

					+ "                t2.sifmje = t1.sifmje" + "  where        t1.poduzece = ?" + "   and t1.sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setLong(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				w_ulpart = Fun.myGetString(rs, "ulpart").trim();
				w_mjepart = Fun.myGetString(rs, "nazmje").trim();
				w_sifmje = Fun.myGetInt(rs, "sifmje");
				// The partner OIB goes into w_pdvbroj and, parsed with Fun.Str2Long, into
				// w_matbroj, which the header prints as the employer number.
				w_pdvbroj = Fun.myGetString(rs, "oib").trim();
				w_matbroj = Fun.Str2Long(w_pdvbroj);
			} else {
				throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	// =========================================================================
	private void CitajParametre() throws BMException {
		try {
			// Processing parameters are read for the end number of the range only, so the title
			// month and year come from the last processing.
			String sql = "select mjeobr" + "," + "       godobr" + "," + "       datobr" + "," + "       vrstobr" + "   from tparmobr" + "  where        poduzece = ?"
					+ "   and brobrad  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_dobrobrad);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_datobr = Fun.myGetDate(rs, "datobr");
				w_vrstobr = Fun.myGetInt(rs, "vrstobr");
				// vrstobr 0 clears the month and year read for that processing.
				if (w_vrstobr == 0) {
					w_mjeobr = 0;
					w_godobr = 0;
				}
			} else {
				// A missing parameter row stops the report before any header is drawn.
				throw new BMException("Ne postoje podaci za obradu " + w_dobrobrad);
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Zero-pads a number: values above 99999999 use length 13 and smaller ones length 8, for
	 * example 12345 uses 8 and 123456789 uses 13.
	 */
	public String FormatMB(long mb) {
		String res = RFormat.StrRight("0000000000000" + mb, mb > 99999999 ? 13 : 8);
		return res;
	}

	// =========================================================================
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			// Looks up the name of an organisational unit at level 10 for the given company and
			// unit code, using the shared connection.
			String sql = "select nazorgj" + "   from torgjed" + "  where        poduzece = ?" + "   and nivoorg  = 10" + "   and siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				// A missing unit gives an empty string rather than an error; only SQL failures
				// raise a BMException.
				naziv = "";
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}

	// =========================================================================
	// =========================================================================

	public static void main(String[] args) {
		try {
			// The whole report runs inside the constructor, so creating the object prints and
			// shows the PDF.
			Od12p13_1 m = new Od12p13_1(args);
			try {
				m.wait(1l);
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			// Validation and report errors reach the user as a dialog showing the BMException
			// message.
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
