/*
 * Produces a PDF balance report of journal postings for one company, year and date range. It can
 * add totals by three-, two- and one-character account prefix, a grand total and a per-sub-balance
 * section, and can copy each printed row into a semicolon-separated text file. The constructor
 * does the whole run: it reads configuration and fifteen positional arguments, checks the dates,
 * creates a temporary PDF, opens the iText document and calls Report0, then closes the document
 * and connection and, when no text file was asked for, passes the PDF path to Fun.run. Report0
 * opens the connection, reads a grouped query sorted by account and walks it with control-break
 * logic, calling the enabled row writers whenever a prefix changes. The writers and PageHead share
 * only instance fields (accumulators, break keys, dugu, potu, saldo, document, writer and the
 * output stream), so each writer must run after the loop has updated what it prints and before
 * those values are reset.
 */
package hr.obradex.gk.gk06p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One instance performs one report run; all work happens inside the constructor, so the object
 * holds no useful state after it returns.
 */
public class Gk06p01_101 {
	/**
	 * Shared by every writer method: rows are added to document, and writer.fitsPage decides
	 * before each add whether a new page and a repeated PageHead are needed.
	 */
	Document document = null;
	PdfWriter writer;
	public int PAGE_LEN = 60;

	/**
	 * Connection, output and font settings, filled in the constructor from IniXml.opcije; the
	 * database values are used each time a connection is opened, and the font paths are loaded on
	 * every row and heading call.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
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

	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and opened again in pisi_podbilance, which replaces the reference; the
	 * constructor closes the one held at the end.
	 */
	Connection con;

	/**
	 * Row count of tpodbil for the company, set by getPodbilance; it is zero until that method has
	 * run once.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	/**
	 * Prefix for the temporary PDF name; File.createTempFile needs at least three characters,
	 * which this value has.
	 */
	String naziv_liste = "Podbilanca_";

	/**
	 * Parsed from w_datumod and w_datumdo with the configured dateFormat and bound as the two
	 * bounds of the between filter in both queries.
	 */
	Date wd_datumod, wd_datumdo; // Datum unesenog perioda
	/**
	 * w_poduzece, w_godina and w_trgovina are passed through Integer.parseInt before every
	 * binding, so they must hold whole numbers, with surrounding blanks allowed.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Switches from arguments seven to eleven, compared with 1: the first prints each account, the
	 * second the three-character subtotals, the third the two-character subtotals, the fourth the
	 * one-character subtotals, and the fifth the sub-balance section on a new page; any other
	 * value turns that part off.
	 */
	int w_button1 = 0;
	int w_button2 = 0;
	int w_button3 = 0;
	int w_button4 = 0;
	int w_button5 = 0;
	String w_datumod = "";
	String w_datumdo = "";
	String w_outFile = "";

	/**
	 * Despite the name this holds the platform line separator, so lines in the text file end in a
	 * single newline on Unix-like systems and in carriage return plus newline on Windows.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * Set in the constructor when the last argument is non-empty; it both enables writing rows to
	 * w_outFile and stops the PDF from being passed to Fun.run.
	 */
	boolean boutfile = false;
	DataOutputStream outstream;
	/**
	 * Defaults to 0 and is overwritten by read_chk from the fifth column of the first matching
	 * tchk row; while it is 0 pisi_red_konto cuts every account number to its first six characters
	 * before printing and exporting it.
	 */
	public int w_konto8 = 0; // Mora li biti duljina konta 8; w_konto8 = 1 -
								// konto ima 8 znamenki

	String w_konto = "";
	/**
	 * Current break keys, seeded from the first row and compared with each new row: the first
	 * three, two and one characters of the account number. A subtotal writer prints the key it
	 * finds here, so each key must be updated only after its writer has run.
	 */
	String w_sintetika = "";
	String w_grupa = "";
	String w_klasa = "";

	double ws_konto_dug = 0;
	double ws_konto_pot = 0;
	double ws_konto_pdug = 0;
	double ws_konto_ppot = 0;

	/**
	 * Totals for the current three-character prefix: dug and pot hold period debit and credit,
	 * pdug and ppot the opening columns, and saldug and salpot the sums of positive account
	 * balances and of negated negative ones. Example: accounts with balances 100 and -40 give
	 * saldug 100 and salpot 40, not a single net 60.
	 */
	double ws_sintetika_dug = 0;
	double ws_sintetika_pot = 0;
	double ws_sintetika_pdug = 0;
	double ws_sintetika_ppot = 0;
	double ws_sintetika_saldug = 0;
	double ws_sintetika_salpot = 0;

	/**
	 * Same six totals for the two-character prefix, zeroed at each change of w_grupa.
	 */
	double ws_grupa_dug = 0;
	double ws_grupa_pot = 0;
	double ws_grupa_pdug = 0;
	double ws_grupa_ppot = 0;
	double ws_grupa_saldug = 0;
	double ws_grupa_salpot = 0;

	/**
	 * Same six totals for the one-character prefix, zeroed at each change of w_klasa.
	 */
	double ws_klasa_dug = 0;
	double ws_klasa_pot = 0;
	double ws_klasa_pdug = 0;
	double ws_klasa_ppot = 0;
	double ws_klasa_saldug = 0;
	double ws_klasa_salpot = 0;

	/**
	 * Totals over every row of the main query, printed by pisi_red_ukupno; pisi_podbilance later
	 * zeroes and reuses them for its own rows, which leaves the printed grand total intact only
	 * because pisi_red_ukupno has already run by then.
	 */
	double ws_ukupno_dug = 0;
	double ws_ukupno_pot = 0;
	double ws_ukupno_pdug = 0;
	double ws_ukupno_ppot = 0;
	double ws_ukupno_saldug = 0;
	double ws_ukupno_salpot = 0;

	/**
	 * Totals over the rows with a positive sub-balance number in pisi_podbilance; w_podbilanca
	 * holds the number of the row being read.
	 */
	int w_podbilanca = 0;
	double ws_podbilanca_dug = 0;
	double ws_podbilanca_pot = 0;
	double ws_podbilanca_pdug = 0;
	double ws_podbilanca_ppot = 0;
	double ws_podbilanca_saldug = 0;
	double ws_podbilanca_salpot = 0;

	/**
	 * Values of the row being processed: dugu is period plus opening debit, potu period plus
	 * opening credit and saldo their difference. The loops set them before calling pisi_red_konto
	 * or pisi_red_podbilanca, which read them instead of recomputing.
	 */
	double dugu = 0;
	double potu = 0;
	double saldo = 0;

	/**
	 * Day, month and year slices of the argument dates and the rebuilt texts novi_datum and
	 * novi_datum1, which PageHead prints in the period line.
	 */
	String ddd1, dday1, dmonth1, dyear1, novi_datum1;
	String ddd, dday, dmonth, dyear, novi_datum;

	Object[][] podbilane = {};
	/**
	 * Incremented after each heading table and printed row and reset on every new page; page
	 * breaks are decided by writer.fitsPage, not by this count.
	 */
	int w_linecount = 0; // Brojac pisanih linija

	String stdateFormat = "dd.MM.yyyy";

	// Elementi definicije stilova
	Color color_a1;
	/**
	 * Filled from FunColor after Init_Color: color_a1 shades the column titles, color_b1 the
	 * three-character subtotals, color_c1 the two-character subtotals, color_d1 the one-character
	 * subtotals and color_e1 the grand total, while border_color outlines the boxed cells.
	 */
	Color color_b1;
	Color color_c1;
	Color color_d1;
	Color color_e1;
	Color color_f1;
	Color color_a2;
	Color color_b2;
	Color color_c2;
	Color color_d2;
	Color color_e2;
	Color color_f2;
	Color border_color;

	/**
	 * args needs at least fifteen entries; a shorter array ends the constructor with
	 * ArrayIndexOutOfBoundsException rather than BMException. Date errors, an empty result and
	 * database failures inside Report0 reach the caller as BMException.
	 */
	public Gk06p01_101(String[] args) throws BMException {

		try {
			// A failure here is only printed; the lookups below still run against whatever
			// IniXml.opcije holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each lookup passes a fallback text as its second argument; dateFormat's fallback is a
		// day/month/year pattern.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Parametri od Korisnika
		w_poduzece = args[0];
		// Arguments zero to six fill w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina,
		// w_status and w_operater; seven to eleven are the switches, twelve and thirteen the start
		// and end dates, and fourteen the optional text file path.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Integer.parseInt throws NumberFormatException on non-numeric text, which is not caught
		// here and leaves the constructor unwrapped.
		w_button1 = Integer.parseInt(args[7]);
		w_button2 = Integer.parseInt(args[8]);
		w_button3 = Integer.parseInt(args[9]);
		w_button4 = Integer.parseInt(args[10]);
		w_button5 = Integer.parseInt(args[11]);

		w_datumod = args[12];
		w_datumdo = args[13];
		w_outFile = args[14];

		// Definicije stilova
		FunColor.Init_Color(Integer.parseInt(w_poduzece));
		// Init_Color receives the company number first, so a non-numeric w_poduzece fails there as
		// NumberFormatException before any date check; the colors are copied only after that call.
		color_a1 = FunColor.Color_a_1;
		color_b1 = FunColor.Color_b_1;
		color_c1 = FunColor.Color_c_1;
		color_d1 = FunColor.Color_d_1;
		color_e1 = FunColor.Color_e_1;
		color_f1 = FunColor.Color_f_1;
		border_color = FunColor.Color_Border;

		// Provjera da li se ide u file
		if (w_outFile.compareTo("") != 0)
			boutfile = true;

		// SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over into
		// the next month or year instead of failing; only text that does not match the pattern
		// reaches the BMException branches.
		SimpleDateFormat df;
		df = new SimpleDateFormat(dateFormat);

		// Provjera ispravnost datuma
		try {
			// The page heading later slices the raw argument text, not this parsed date, so the
			// printed period depends on the argument being laid out as two-digit day, separator,
			// two-digit month, separator, year.
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// PROVJERA PERIODA
		if (wd_datumod.after(wd_datumdo)) {
			// Date.after is strict, so equal start and end dates are accepted and report a single
			// day.
			throw new BMException(
					Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}
		// Fallback name, kept only if creating the temporary file below fails; pdfDirectory is
		// joined directly to the prefix, so it must end with a path separator for the file to land
		// inside that directory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated number between prefix and suffix, so each run
			// writes a new file inside pdfDirectory and earlier reports are kept; the canonical
			// path is what Fun.run later receives.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			// On failure the run goes on with the fixed name built above.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Definicija logotipa
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		// fontpath and fontpathb are passed to BaseFont.createFont by every writer, so a wrong
		// path makes each writer print a stack trace and add nothing. logoOfset is parsed as a
		// float right after these lookups, outside any try block, so non-numeric text there ends
		// the constructor with NumberFormatException.
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// Pretvaranje stringa u float
		F_logoOfset = Float.parseFloat(logoOfset);

		// The document is A4 with margins of 26 points left and right and 25 top and bottom; any
		// exception from here through Report0 is turned into BMException below.
		try {
			// step 1
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// step 2
			writer = PdfWriter
					.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Page events come from Fun.MyPageEventsA4 and fire as iText finishes each page; the
			// report heading itself is added separately by PageHead at every page break.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// Metadata written into the PDF information dictionary.
			document.addAuthor("Example Software");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Brutobilanca");
			// step 3
			document.open();

			// step 4 - Ispisi tekst
			Report0();

			// step 5 - close
			document.close();
			// The connection is opened inside Report0. If opening failed, Report0 has already
			// thrown, so con is not null here.
			try {
				// Closed after document.close, once no writer or PageHead call can need it for a
				// query.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The PDF is passed on only when no text file was requested; with a text file the PDF
			// is still written to pdfDirectory.
			if (!boutfile) {

				String[] ppp = { sNameOfPdf };

				// otvaranje ispisane datoteke
				Fun.run(ppp);
			}

		} catch (BMException ep) {
			// For report errors the connection is closed, when one exists, before rethrowing with
			// the same message.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Other exceptions are printed and rethrown as BMException carrying toString, which
			// starts with the exception class name.
			e.printStackTrace();
			throw new BMException(e.toString());
		}
	}

	/**
	 * Builds the whole report body: formats the period texts, opens the connection, reads settings
	 * through read_chk, runs the grouped query and walks its rows with control-break logic that
	 * calls the enabled writers, then prints the closing totals and, if switched on, the
	 * sub-balance section. Failures here are rethrown as BMException, while the row writers catch
	 * and print their own errors.
	 */
	private void Report0() throws BMException {
		try {
			// Konverzija datuma-pocetnog i krajnjeg
			try {
				// Slices fixed positions: characters 0 to 1 as day, 3 to 4 as month and 6 onward
				// as year, so "DD.MM.YYYY" becomes "DD/MM/YYYY" whatever the separator; text
				// shorter than five characters throws and a placeholder of blanks and slashes is
				// used instead.
				ddd = w_datumod;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dday + "/" + dmonth + "/" + dyear;
			} catch (Exception sqlf) {
				novi_datum = "  /  /    ";
			}
			try {
				ddd1 = w_datumdo;
				dday1 = ddd1.substring(0, 2);
				dmonth1 = ddd1.substring(3, 5);
				dyear1 = ddd1.substring(6);
				novi_datum1 = dday1 + "/" + dmonth1 + "/" + dyear1;
			} catch (Exception sqlf) {
				novi_datum = "  /  /    ";
			}

			String strsql = "";

			// Sums iznos per account into four columns: oznaka 1 is the debit side and 2 the
			// credit side, simbol 1 feeds the opening columns pdug and ppot and simbol above 1 the
			// period columns dug and pot. A row with any other oznaka or simbol, including null,
			// adds 0 to all four. The left join takes the name from tkontpl rows with oznaka 2 for
			// the same company, year and account, and coalesce puts a fixed text in its place when
			// none matches.
			strsql = "select t1.konto,  "
					+ "(coalesce(t3.nazkon ,'Konto nije prijavljen')) as nazkon,   "
					+ "sum(case when (t1.oznaka=1 and simbol = 1) then t1.iznos"
					+ "                                      else 0.0 end) as pdug,  "
					+ "  sum(case when (t1.oznaka=2  and simbol = 1) then t1.iznos"
					+ "                                      else 0.0 end) as ppot,  "
					+ "  sum(case when (t1.oznaka=1 and simbol > 1) then t1.iznos"
					+ "                                      else 0.0 end) as dug,  "
					+ "  sum(case when (t1.oznaka=2  and simbol > 1) then t1.iznos"
					+ "                                      else 0.0 end) as pot "
					+ "  from tdnev    t1 "
					+ "left join tkontpl t3 on "
					+ "                             t3.poduzece = t1.poduzece and "
					+ "                      t3.godina   = t1.godina   and "
					+ "                      t3.konto    = t1.konto    and "
					+ "                      t3.oznaka   = 2 "
					+ "                   where t1.poduzece = ? "
					+ " and t1.godina   = ? "
					+ " and t1.dknjiz between ? and ? ";

			// Sorting by account is required: the loop finds subtotal breaks only by comparing
			// each row's prefixes with the previous row's, so unsorted rows would split one prefix
			// into several subtotals. Grouping by t3.nazkon as well means two plan rows with the
			// same account but different names give two result rows for that account.
			strsql = strsql + " group by t1.konto, t3.nazkon order by t1.konto";

			// A connection failure is only printed; con then stays null, read_chk prints its own
			// failure, and prepareStatement below throws NullPointerException, which the outer
			// catch rethrows as BMException.
			try {
				String databaseDriverName = dbDriver;
				// Class.forName loads the configured JDBC driver class so DriverManager can find
				// it when asked for the connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Must run after the connection is open and before the loop, because pisi_red_konto
			// reads the w_konto8 value it sets.
			read_chk(); // Popunjavanje statickim vijednostima

			// A scrollable result is needed because the first row is read once to seed the break
			// keys and beforeFirst then rewinds to read it again.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Placeholders in order: company, year, then the start and end dates bound as SQL
			// dates.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));

			ResultSet rs = stmt.executeQuery();

			// This first next both tests for an empty result and leaves the cursor on the first
			// row so its account can seed the break keys.
			if (rs.next() == false) { // Recordset je cist na pocetku
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			// Ako je odabrana opcija file - ispisi zaglavlje
			if (boutfile) {
				// Opened only after the result is known to be non-empty, so an empty period leaves
				// no text file; FileOutputStream replaces any existing file of that name.
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				// Ten column titles in the field order of PisiRec; getBytes uses the platform
				// default charset.
				String rec = "KONTO;\"NAZIV KONTA\";\"P.S. DUGUJE\";\"P.S. POTRAZUJE\";\"PROMET DUGUJE\";\"PROMET POTRAZUJE\";\"UKUPNO DUGUJE\";\"UKUPNO POTRAZUJE\";\"SALDO DUGUJE\";\"SALDO POTRAZUJE\""
						+ CRLF;
				outstream.write(rec.getBytes());
			}

			// Seeding the keys from the first row keeps it from triggering a break against an
			// empty previous prefix; an account shorter than three characters throws
			// StringIndexOutOfBoundsException here, which becomes BMException.
			w_konto = rs.getString("konto");
			w_sintetika = w_konto.substring(0, 3);
			w_grupa = w_konto.substring(0, 2);
			w_klasa = w_konto.substring(0, 1);

			// All totals start at zero for this run.
			ws_konto_dug = 0;
			ws_konto_pot = 0;
			ws_konto_pdug = 0;
			ws_konto_ppot = 0;
			ws_sintetika_dug = 0;
			ws_sintetika_pot = 0;
			ws_sintetika_pdug = 0;
			ws_sintetika_ppot = 0;
			ws_sintetika_saldug = 0;
			ws_sintetika_salpot = 0;
			ws_grupa_dug = 0;
			ws_grupa_pot = 0;
			ws_grupa_pdug = 0;
			ws_grupa_ppot = 0;
			ws_grupa_saldug = 0;
			ws_grupa_salpot = 0;
			ws_klasa_dug = 0;
			ws_klasa_pot = 0;
			ws_klasa_pdug = 0;
			ws_klasa_ppot = 0;
			ws_klasa_saldug = 0;
			ws_klasa_salpot = 0;
			ws_ukupno_dug = 0;
			ws_ukupno_pot = 0;
			ws_ukupno_pdug = 0;
			ws_ukupno_ppot = 0;
			ws_ukupno_saldug = 0;
			ws_ukupno_salpot = 0;

			// Rewinds before the first row so the loop below processes it like every other.
			rs.beforeFirst();
			w_linecount = 0; // Brojac pisanih linija
			// The heading comes first only if one of the first four sections is on; with only the
			// sub-balance switch set, pisi_podbilance prints the heading after its own page break.
			if (w_button1 == 1 || w_button2 == 1 || w_button3 == 1
					|| w_button4 == 1)
				PageHead();
			while (rs.next()) {

				w_konto = rs.getString("konto");

				// Breaks are tested from the innermost prefix outwards, and each writer runs
				// before its key and totals are reset, so it prints the finished prefix. Example:
				// after account 1209 comes 1300: "120" differs from "130", so the three-character
				// subtotal for 120 prints; "12" differs from "13", so the two-character one for 12
				// prints; "1" equals "1", so no one-character break occurs.
				if (rs.getString("konto").substring(0, 3).compareTo(w_sintetika) != 0) {
					if (w_button2 == 1)
						pisi_red_sintetika();
					// The key is refreshed even when this level is switched off, so later
					// comparisons stay correct.
					w_sintetika = w_konto.substring(0, 3);
					ws_sintetika_dug = 0;
					ws_sintetika_pot = 0;
					ws_sintetika_pdug = 0;
					ws_sintetika_ppot = 0;
					ws_sintetika_saldug = 0;
					ws_sintetika_salpot = 0;
				}
				if (rs.getString("konto").substring(0, 2).compareTo(w_grupa) != 0) {
					if (w_button3 == 1)
						pisi_red_grupa();
					w_grupa = w_konto.substring(0, 2);
					ws_grupa_dug = 0;
					ws_grupa_pot = 0;
					ws_grupa_pdug = 0;
					ws_grupa_ppot = 0;
					ws_grupa_saldug = 0;
					ws_grupa_salpot = 0;
				}
				if (rs.getString("konto").substring(0, 1).compareTo(w_klasa) != 0) {
					if (w_button4 == 1)
						pisi_red_klasa();
					w_klasa = w_konto.substring(0, 1);
					ws_klasa_dug = 0;
					ws_klasa_pot = 0;
					ws_klasa_pdug = 0;
					ws_klasa_ppot = 0;
					ws_klasa_saldug = 0;
					ws_klasa_salpot = 0;
				}

				// Added after the break checks so the current row counts toward the prefixes it
				// opens, not the ones just printed.
				ws_konto_dug = ws_konto_dug + rs.getDouble("dug");
				ws_konto_pot = ws_konto_pot + rs.getDouble("pot");
				ws_konto_pdug = ws_konto_pdug + rs.getDouble("pdug");
				ws_konto_ppot = ws_konto_ppot + rs.getDouble("ppot");
				ws_sintetika_dug = ws_sintetika_dug + rs.getDouble("dug");
				ws_sintetika_pot = ws_sintetika_pot + rs.getDouble("pot");
				ws_sintetika_pdug = ws_sintetika_pdug + rs.getDouble("pdug");
				ws_sintetika_ppot = ws_sintetika_ppot + rs.getDouble("ppot");
				ws_grupa_dug = ws_grupa_dug + rs.getDouble("dug");
				ws_grupa_pot = ws_grupa_pot + rs.getDouble("pot");
				ws_grupa_pdug = ws_grupa_pdug + rs.getDouble("pdug");
				ws_grupa_ppot = ws_grupa_ppot + rs.getDouble("ppot");
				ws_klasa_dug = ws_klasa_dug + rs.getDouble("dug");
				ws_klasa_pot = ws_klasa_pot + rs.getDouble("pot");
				ws_klasa_pdug = ws_klasa_pdug + rs.getDouble("pdug");
				ws_klasa_ppot = ws_klasa_ppot + rs.getDouble("ppot");
				ws_ukupno_dug = ws_ukupno_dug + rs.getDouble("dug");
				ws_ukupno_pot = ws_ukupno_pot + rs.getDouble("pot");
				ws_ukupno_pdug = ws_ukupno_pdug + rs.getDouble("pdug");
				ws_ukupno_ppot = ws_ukupno_ppot + rs.getDouble("ppot");

				// Per-row totals shared with pisi_red_konto; they include the opening columns.
				// Example: pdug 100, dug 50, ppot 0 and pot 200 give dugu 150, potu 200 and saldo
				// -50.
				dugu = rs.getDouble("dug") + rs.getDouble("pdug");
				potu = rs.getDouble("pot") + rs.getDouble("ppot");
				saldo = dugu - potu;

				// Saldo konta se pribraja dugovnom ili potraznom saldu
				// sintetike, grupe, klase i ukupno
				if (saldo >= 0) {
					// A balance of exactly zero is counted on the debit side; in the example above
					// saldo -50 instead adds 50 to every salpot total.
					ws_sintetika_saldug = ws_sintetika_saldug + saldo;
					ws_grupa_saldug = ws_grupa_saldug + saldo;
					ws_klasa_saldug = ws_klasa_saldug + saldo;
					ws_ukupno_saldug = ws_ukupno_saldug + saldo;
				}

				else {
					ws_sintetika_salpot = ws_sintetika_salpot + saldo * -1;
					ws_grupa_salpot = ws_grupa_salpot + saldo * -1;
					ws_klasa_salpot = ws_klasa_salpot + saldo * -1;
					ws_ukupno_salpot = ws_ukupno_salpot + saldo * -1;
				}

				// Written after the totals and dugu, potu and saldo are updated, because
				// pisi_red_konto reads those fields.
				if (w_button1 == 1)
					pisi_red_konto(rs);
			}

			// After the last row the still-open prefixes are flushed in the same inner-to-outer
			// order, then the grand total if any of the first four sections is on.
			if (w_button2 == 1)
				pisi_red_sintetika();
			if (w_button3 == 1)
				pisi_red_grupa();
			if (w_button4 == 1)
				pisi_red_klasa();
			if (w_button1 == 1 || w_button2 == 1 || w_button3 == 1
					|| w_button4 == 1)
				pisi_red_ukupno();
			// Runs after the grand total has been printed, which matters because it zeroes and
			// reuses the ws_ukupno fields.
			if (w_button5 == 1)
				pisi_podbilance();

			rs.close();
			stmt.close();

			// Closed after every section, including pisi_podbilance, has had its chance to write
			// to it.
			if (boutfile)
				outstream.close();

		} catch (BMException ep) {
			// A BMException from this method, from pisi_podbilance or from the empty-result check
			// keeps its message; any other exception is printed and wrapped with its toString.
			throw new BMException(ep.getMessage());
		}

		catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.toString());
		}
	}

	/**
	 * Draws one account as a three-row block: opening columns, period columns, and totals with the
	 * balance, with the account name spanning all three rows in the second column. It reads the
	 * row's own columns from rsp but the totals from the dugu, potu and saldo fields, so it must
	 * be called right after Report0 has set them for the same row.
	 */
	private void pisi_red_konto(ResultSet rsp) {
		try {
			// Loaded again on every call, with the Cp1250 encoding and embedding switched on.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			// Groups the integer part every three digits and always shows two decimals; the
			// separator characters come from the default locale, so 1234567.5 prints as
			// 1,234,567.50 in an English locale and 1.234.567,50 in a Croatian one.
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			String konto = "";
			String nazkon = "";
			double psd = 0;
			double psp = 0;
			double pd = 0;
			double pp = 0;
			double ud = 0;
			double up = 0;

			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			konto = rsp.getString("konto");
			// trim here relies on the query's coalesce, which makes the name non-null.
			nazkon = rsp.getString("nazkon").trim();
			psd = rsp.getDouble("pdug");
			psp = rsp.getDouble("ppot");
			pd = rsp.getDouble("dug");
			pp = rsp.getDouble("pot");
			ud = dugu;
			up = potu;

			// With w_konto8 at 0 only the first six characters are printed and exported; an
			// account shorter than six characters throws here, the catch below prints it and the
			// whole row is left out of both outputs.
			if (w_konto8 == 0)
				konto = konto.substring(0, 6); // Konto se skracuje ako bude 8
												// duljina
			cell = new Cell(new Phrase(konto, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(nazkon, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP
					| Rectangle.BOTTOM);
			cell.setBorderColor(border_color);
			// The span makes this cell fill the name column for the opening, period and total
			// rows, so each later row supplies only six cells of its own.
			cell.setRowspan(3);
			cell.setLeading(9f);
			datatable.addCell(cell);

			// Cells fill the seven columns left to right: account, name, row label, debit amount,
			// credit amount and two balance columns.
			cell = new Cell(new Phrase("P.STANJE", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(psd), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(psp), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			// The two balance cells of the opening and period rows stay blank because a balance
			// appears only on the totals row.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			// Starts the second row in the account column; the name column is already covered by
			// the spanning cell.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(pd), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(pp), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			// Starts the third row; its bottom border closes the account column box.
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(dugu), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(potu), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			// saldod and saldop exist only for the text export, which needs both sides as separate
			// numbers.
			double saldod = 0;
			double saldop = 0;
			// A non-negative balance goes in the sixth column and a negative one, without its
			// sign, in the seventh; zero shows as 0.00 on the debit side.
			if (saldo >= 0) {
				saldod = saldo;
				cell = new Cell(new Phrase(fiznos.format(saldo), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBorderColor(border_color);
				cell.setLeading(9f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBorderColor(border_color);
				cell.setLeading(9f);
				datatable.addCell(cell);
			} else {
				saldop = -saldo;
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBorderColor(border_color);
				cell.setLeading(9f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(saldo * -1), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBorderColor(border_color);
				cell.setLeading(9f);
				datatable.addCell(cell);
			}

			// Ako je odabrano i pisanje u file
			if (boutfile)
				PisiRec(outstream, konto, nazkon, psd, psp, pd, pp, ud, up,
						saldod, saldop);

			// The text row is written before this check, so the export does not depend on page
			// layout. A block that does not fit within a 5-point margin starts a new page that
			// first gets the heading.
			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			// A negative offset draws the block up against the previous table so consecutive
			// blocks share borders.
			datatable.setOffset(-2);
			document.add(datatable);
			w_linecount++;

		} catch (Exception e) {
			// Any failure is only printed and the report continues with the next row; if it
			// happened after PisiRec, the row is in the text file but not in the PDF.
			e.printStackTrace();
		}
	} // red_konto

	/**
	 * Adds one empty full-width row, with the same page check as the other writers.
	 */
	private void pisi_prazan_red() {
		// Prazan red
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Cell cell = null;
			Table datatable = null;
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// A span of 7 covers every column of the table, so the row is a single empty cell.
			cell.setColspan(7);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the totals of the three-character prefix held in w_sintetika as a four-row block:
	 * opening, period, totals with the gross positive and negative balances, and a SALDO row with
	 * their net. Report0 must call it before updating w_sintetika and zeroing the totals.
	 */
	private void pisi_red_sintetika() {
		// PISE SE NAKON PISANJA LINIJA SVAKOG KONTA
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			String konto = "";
			String nazkon = "";

			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			konto = w_sintetika;
			// ctrl_konto looks the prefix up as an eight-character account by appending five
			// zeros; when no plan entry exists the printed name is a fixed not-found text.
			nazkon = ctrl_konto(w_sintetika).trim();

			cell = new Cell(new Phrase(w_sintetika, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			// Both the prefix and name cells span four rows, so each following row supplies five
			// cells.
			cell.setRowspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(nazkon, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setRowspan(4);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("P.STANJE", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(
					fiznos.format(ws_sintetika_pdug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(
					fiznos.format(ws_sintetika_ppot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			// Second row: period debit and credit, balance columns blank.
			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(
					new Phrase(fiznos.format(ws_sintetika_dug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(
					new Phrase(fiznos.format(ws_sintetika_pot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			// Third row: opening plus period for each side, then the gross balances saldug and
			// salpot, which can both be non-zero.
			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_dug
					+ ws_sintetika_pdug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_sintetika_pot
					+ ws_sintetika_ppot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(
					fiznos.format(ws_sintetika_saldug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(
					fiznos.format(ws_sintetika_salpot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			// Fourth row: only the net balance, placed on the debit or credit side by its sign.
			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_b1);
			cell.setBorderColor(border_color);
			cell.setLeading(9f);
			datatable.addCell(cell);

			// Net of the gross balances, equal to the sum of every account's own balance. Example:
			// saldug 300 and salpot 120 give 180 in the sixth column; saldug 50 and salpot 80 give
			// 30 in the seventh.
			double pom_saldo = ws_sintetika_saldug - ws_sintetika_salpot;

			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_b1);
				cell.setBorderColor(border_color);
				cell.setLeading(9f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_b1);
				cell.setBorderColor(border_color);
				cell.setLeading(9f);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_b1);
				cell.setBorderColor(border_color);
				cell.setLeading(9f);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1),
						times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_b1);
				cell.setBorderColor(border_color);
				cell.setLeading(9f);
				datatable.addCell(cell);
			}

			// Ako je odabrano i pisanje u file
			if (boutfile)
				PisiRec(outstream, konto, nazkon, ws_sintetika_pdug,
						ws_sintetika_ppot, ws_sintetika_dug, ws_sintetika_pot,
						ws_sintetika_dug + ws_sintetika_pdug, ws_sintetika_pot
								+ ws_sintetika_ppot, ws_sintetika_saldug,
						ws_sintetika_salpot);

			// The text row written just above carries the gross saldug and salpot, not the net
			// shown in the SALDO row; the page check matches the one for accounts.
			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}
	} // red_sintetika

	/**
	 * Prints the two-character prefix in w_grupa with the same four rows as pisi_red_sintetika,
	 * but its label cell spans the account and name columns and no plan name is looked up. Cells
	 * keep the default leading, and the page check asks for a 20-point margin.
	 */
	private void pisi_red_grupa() {
		// PISE SE NAKON PISANJA LINIJA SVAKE SINTETIKE
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			String konto = "";
			String nazkon = "";

			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			konto = w_grupa; // CIJELA GRUPA
			// The export row uses this generated name; the PDF label uses an upper-case variant.
			nazkon = new StringBuilder("Grupa ").append(w_grupa).toString();

			cell = new Cell(new Phrase(new StringBuilder("GRUPA ")
					.append(w_grupa).toString(), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			// Span 2 by 4 makes one label cover both leading columns for all four rows, so each
			// following row supplies five cells.
			cell.setColspan(2);
			cell.setRowspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("P.STANJE", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pdug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_ppot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);
			cell.setBackgroundColor(color_c1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_dug
					+ ws_grupa_pdug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);
			cell.setBackgroundColor(color_c1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_grupa_pot
					+ ws_grupa_ppot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBorderColor(border_color);
			cell.setBackgroundColor(color_c1);
			datatable.addCell(cell);

			// Gross sums of positive and negated negative account balances for the whole prefix.
			cell = new Cell(
					new Phrase(fiznos.format(ws_grupa_saldug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(
					fiznos.format(ws_grupa_salpot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			// Same net rule as in pisi_red_sintetika.
			double pom_saldo = ws_grupa_saldug - ws_grupa_salpot;
			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_c1);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_c1);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_c1);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1),
						times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_c1);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);
			}

			// Ako je odabrano i pisanje u file
			if (boutfile)
				PisiRec(outstream, konto, nazkon, ws_grupa_pdug, ws_grupa_ppot,
						ws_grupa_dug, ws_grupa_pot,
						ws_grupa_dug + ws_grupa_pdug, ws_grupa_pot
								+ ws_grupa_ppot, ws_grupa_saldug,
						ws_grupa_salpot);

			// The 20-point margin asks for more free space below before placing this block than
			// the account rows need.
			if (!writer.fitsPage(datatable, 20f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the one-character prefix in w_klasa with the same layout, net rule and page margin as
	 * pisi_red_grupa, shaded with color_d1.
	 */
	private void pisi_red_klasa() {
		// PISE SE NAKON PISANJA LINIJA SVAKE GRUPE
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			String konto = "";
			String nazkon = "";

			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			konto = w_klasa; // CIJELA KLASA
			// The export name is a fixed word followed by the prefix; the PDF label spaces out its
			// letters instead.
			nazkon = new StringBuilder("Klasa ").append(w_klasa).toString();

			cell = new Cell(new Phrase(new StringBuilder(
					"K L A S A  -  ").append(w_klasa).toString(), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			cell.setColspan(2);
			cell.setRowspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("P.STANJE", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pdug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_ppot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_dug
					+ ws_klasa_pdug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_klasa_pot
					+ ws_klasa_ppot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(
					new Phrase(fiznos.format(ws_klasa_saldug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(
					new Phrase(fiznos.format(ws_klasa_salpot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_d1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			// Net side chosen as in the other subtotal writers.
			double pom_saldo = ws_klasa_saldug - ws_klasa_salpot;
			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_d1);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_d1);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_d1);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1),
						times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_d1);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);
			}

			// Ako je odabrano i pisanje u file
			if (boutfile)
				PisiRec(outstream, konto, nazkon, ws_klasa_pdug, ws_klasa_ppot,
						ws_klasa_dug, ws_klasa_pot,
						ws_klasa_dug + ws_klasa_pdug, ws_klasa_pot
								+ ws_klasa_ppot, ws_klasa_saldug,
						ws_klasa_salpot);

			if (!writer.fitsPage(datatable, 20f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the totals over every row of the main query with the same four-row layout as the
	 * subtotal writers; the export row puts the label in the account field and leaves the name
	 * empty.
	 */
	private void pisi_red_ukupno() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			cell = new Cell(new Phrase("U K U P N O  ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			cell.setColspan(2);
			cell.setRowspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("P.STANJE", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(
					new Phrase(fiznos.format(ws_ukupno_pdug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(
					new Phrase(fiznos.format(ws_ukupno_ppot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_dug),
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_pot),
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(
					fiznos.format(ws_ukupno_dug + ws_ukupno_pdug),
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(
					fiznos.format(ws_ukupno_pot + ws_ukupno_ppot),
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_saldug),
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno_salpot),
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("SALDO", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
			cell.setBackgroundColor(color_e1);
			cell.setBorderColor(border_color);
			datatable.addCell(cell);

			// A negative overall net is printed without its sign in the seventh column.
			double pom_saldo = ws_ukupno_saldug - ws_ukupno_salpot;

			if (pom_saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(pom_saldo),
						times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_e1);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_e1);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_e1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(pom_saldo * -1),
						times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT
						| Rectangle.BOTTOM);
				cell.setBackgroundColor(color_e1);
				cell.setBorderColor(border_color);
				datatable.addCell(cell);
			}

			// Ako je odabrano i pisanje u file
			if (boutfile)
				PisiRec(outstream, "U K U P N O", "", ws_ukupno_pdug,
						ws_ukupno_ppot, ws_ukupno_dug, ws_ukupno_pot,
						ws_ukupno_dug + ws_ukupno_pdug, ws_ukupno_pot
								+ ws_ukupno_ppot, ws_ukupno_saldug,
						ws_ukupno_salpot);

			// Same 20-point margin as the group and class subtotals.
			if (!writer.fitsPage(datatable, 20f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			w_linecount++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an empty seven-column table with the layout every writer shares; each caller fills
	 * one or more rows and adds it to the document, so every block is a separate table.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);

		// A negative offset pulls each table up toward the previous element; callers change this
		// value for specific blocks.
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// Relative widths for account, name, row label and four amounts; they sum to 102, so the
		// name column gets about a third of the table width.
		float[] headerwidths = { 10, 34, 10, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Missing cells at the end of a row are filled automatically, which the single-cell
		// heading tables rely on.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// No default border, so lines appear only where a cell sets its own border.
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Adds the heading at the top of each page: unit name and current date, a blank row, the
	 * title, the period from novi_datum and novi_datum1, and the column titles. It queries through
	 * GetNazivOJ, so it needs an open connection, and Report0 must have set the period texts
	 * first. An exception prints its trace and leaves the rest of the heading out.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = null;

			// w_trgovina is the unit code looked up under the company; a failing lookup throws
			// BMException here and the whole heading is skipped on that page.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,
					w_trgovina), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			// Today's date, formatted with the configured pattern; the report period appears
			// separately below.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat),
					times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			tablenaslov.addCell(cell);

			// Each heading line is its own table so it can carry its own offset.
			document.add(tablenaslov);
			w_linecount++;

			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
			w_linecount++;

			tablenaslov = getTable();
			Cell cellnaslov = new Cell(new Phrase(
					" ----- B R U T T O     B I L A N C A ------",
					times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10f);
			document.add(tablenaslov);
			w_linecount++;

			tablenaslov = getTable();
			cellnaslov = new Cell(new Phrase(new StringBuilder(" Za period od  ").append(novi_datum).append(" do ").append(novi_datum1).toString(),times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(7);
			cellnaslov.setLeading(10f);
			// A tighter offset brings the period line close to the title.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);
			w_linecount++;

			Table zagtable1 = getTable();
			Cell cellz = null;
			zagtable1.setOffset(-8);

			// Column titles: account, name, a blank column above the row labels, then debit and
			// credit for amounts and debit and credit for balances, in the same order as the
			// amount cells of every writer.
			cellz = new Cell(new Phrase("KONTO", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cellz.setBackgroundColor(color_a1);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("NAZIV KONTA", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cellz.setBackgroundColor(color_a1);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" ", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cellz.setBackgroundColor(color_a1);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("PROMET \nDUGOVNI"),
					times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP
					| Rectangle.BOTTOM);
			cellz.setBackgroundColor(color_a1);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("PROMET\nPOTRAŽNI",
					times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP
					| Rectangle.BOTTOM);
			cellz.setBackgroundColor(color_a1);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("SALDO\nDUGOVNI", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cellz.setBackgroundColor(color_a1);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("SALDO\nPOTRAŽNI"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			cellz.setBackgroundColor(color_a1);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);

			// This final offset replaces the -8 set when the table was created.
			zagtable1.setOffset(-2);
			document.add(zagtable1);
			w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the name of the unit with code oj at nivoorg 10 for the company, or an empty string
	 * when none exists. Non-numeric codes and database errors are printed and rethrown as
	 * BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			// Both codes are bound as integers, parsed from the trimmed argument text.
			String sql = "select nazorgj   from torgjed  where        poduzece = ?"
					+ "   and nivoorg  = 10" + "   and siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return naziv;

	}

	/**
	 * Reads the first tchk row for the company under a fixed program key, ordered by its first
	 * three columns, and takes the fifth column as w_konto8. Any failure, including a null or
	 * non-numeric column, is printed and leaves w_konto8 as it was; the result is true in every
	 * case.
	 */
	private boolean read_chk() {
		// Popunjavanje statickim se vijednostima
		try {

			String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Gk01p01' "
					+ " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Only the first row counts; with no rows the field keeps its previous value.
				w_konto8 = Integer.parseInt((rs.getString(5)));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns one row per sub-balance of the company: number, name cut to 30 characters, and four
	 * Double zeros. The size comes from a separate count query, and the loop stops at whichever is
	 * shorter, the count or the list, so array rows left unfilled stay null.
	 */
	public Object[][] getPodbilance() {

		// wbrojac is zero on a first call, so this is usually an empty array; it is what the
		// method returns if a failure occurs before the count is known.
		Object[][] results = new Object[wbrojac][6];
		try {

			String sql = "select podbil,       nazpodbil   from tpodbil             where poduzece = ?"
					+ " order by podbil  ";

			String sql_count = "select count(*) from tpodbil where poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			// wbrojac keeps this count after the call returns.
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			results = new Object[wbrojac][6];

			int i = 0;
			double a = 0;
			// Checking the count first keeps the index inside the array even if rows are added
			// between the two queries.
			for (i = 0; (i < wbrojac) && (rs.next()); i++) {

				// Column 1 is read as text and parsed; a non-numeric value jumps to the outer
				// catch and the partly filled array is returned.
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					// For names shorter than 30 characters substring throws, and the catch keeps
					// the full name.
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
				results[i][5] = new Double(a);

			}

			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return results;
	}

	/**
	 * Looks up the plan name for a three-character prefix among oznaka 1 entries of the company
	 * and year, returning a fixed not-found text when no row matches or the query fails. Example:
	 * prefix 120 is searched as 12000000. The parameter hides the field of the same name.
	 */
	private String ctrl_konto(String w_konto) {
		String w_ret = "";
		try {
			String sql = "select * from tkontpl where      poduzece = ?"
					+ " and godina   = ?"
					+ " and konto    = ? "
					+ " and oznaka   = 1  ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setString(3, w_konto + "00000");
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				stmt_read.close();
				return "Konto ne postoji";
			}
			// A null name column makes the caller's trim throw, and that subtotal is then left
			// out.
			w_ret = rs.getString("nazkon");
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_ret = "Konto ne postoji";
		}
		return w_ret;
	}

	/**
	 * Adds the sub-balance section on a new page: runs the same sums grouped by the plan's podbil
	 * instead of by account, prints each positive sub-balance through pisi_red_podbilanca and
	 * builds section totals. It opens a fresh connection into con and reuses the ws_ukupno fields,
	 * so it must run after pisi_red_ukupno.
	 */
	private void pisi_podbilance() throws BMException {

		// Ispis podbilanci
		try {
			// Konverzija datuma-pocetnog i krajnjeg
			try {
				// Same slicing as in Report0; the heading of this section prints these values.
				ddd = w_datumod;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dday + "/" + dmonth + "/" + dyear;
			} catch (Exception sqlf) {
				novi_datum = "  /  /    ";
			}
			try {
				ddd1 = w_datumdo;
				dday1 = ddd1.substring(0, 2);
				dmonth1 = ddd1.substring(3, 5);
				dyear1 = ddd1.substring(6);
				novi_datum1 = dday1 + "/" + dmonth1 + "/" + dyear1;
			} catch (Exception sqlf) {
				novi_datum = "  /  /    ";
			}

			String strsql = "";

			strsql = "select                  t3.podbil,  "
					+ "sum(case when (t1.oznaka=1 and simbol = 1) then t1.iznos"
					+ "                                      else 0.0 end) as pdug,  "
					+ "  sum(case when (t1.oznaka=2  and simbol = 1) then t1.iznos"
					+ "                                      else 0.0 end) as ppot,  "
					+ "  sum(case when (t1.oznaka=1 and simbol > 1) then t1.iznos"
					+ "                                      else 0.0 end) as dug,  "
					+ "  sum(case when (t1.oznaka=2  and simbol > 1) then t1.iznos"
					+ "                                      else 0.0 end) as pot "
					+ "  from tdnev    t1 "
					+ "left join tkontpl t3 on "
					+ "                             t3.poduzece = t1.poduzece and "
					+ "                      t3.godina   = t1.godina   and "
					+ "                      t3.konto    = t1.konto    and "
					+ "                      t3.oznaka   = 2 "
					+ "                   where t1.poduzece = ? "
					+ " and t1.godina   = ? "
					+ " and t1.dknjiz between ? and ? ";

			// Rows whose account has no plan entry share a single group with a null podbil.
			strsql = strsql + " group by t3.podbil";

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// The new connection replaces the reference in con.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			read_chk(); // Popunjavanje statickim vijednostima

			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));

			ResultSet rs = stmt.executeQuery();

			// An empty result raises BMException, which fails the whole run even though the
			// account sections were already drawn.
			if (rs.next() == false) { // Recordset je cist na pocetku
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			// Seeded from the first row but overwritten for each row in the loop.
			w_podbilanca = Fun.myGetInt(rs, "podbil");

			ws_podbilanca_dug = 0;
			ws_podbilanca_pot = 0;
			ws_podbilanca_pdug = 0;
			ws_podbilanca_ppot = 0;
			ws_podbilanca_saldug = 0;
			ws_podbilanca_salpot = 0;

			// Zeroed for this section's own totals; the account-level grand total was printed
			// before this call.
			ws_ukupno_dug = 0;
			ws_ukupno_pot = 0;
			ws_ukupno_pdug = 0;
			ws_ukupno_ppot = 0;
			ws_ukupno_saldug = 0;
			ws_ukupno_salpot = 0;

			rs.beforeFirst();
			w_linecount = 0; // Brojac pisanih linija
			// Puts the section on a fresh page with its own heading.
			document.newPage();
			w_linecount = 0;
			PageHead();

			while (rs.next()) {
				w_podbilanca = Fun.myGetInt(rs, "podbil");
				// Only sub-balances with a positive number are printed and summed; the others are
				// read past.
				if (w_podbilanca > 0) {
					ws_podbilanca_dug = ws_podbilanca_dug + rs.getDouble("dug");
					ws_podbilanca_pot = ws_podbilanca_pot + rs.getDouble("pot");
					ws_podbilanca_pdug = ws_podbilanca_pdug + rs.getDouble("pdug");
					ws_podbilanca_ppot = ws_podbilanca_ppot + rs.getDouble("ppot");

					ws_ukupno_dug = ws_ukupno_dug + rs.getDouble("dug");
					ws_ukupno_pot = ws_ukupno_pot + rs.getDouble("pot");
					ws_ukupno_pdug = ws_ukupno_pdug + rs.getDouble("pdug");
					ws_ukupno_ppot = ws_ukupno_ppot + rs.getDouble("ppot");

					// Set before pisi_red_podbilanca, which prints these fields in its totals row;
					// the sign rule for saldo is the same as for accounts.
					dugu = rs.getDouble("dug") + rs.getDouble("pdug");
					potu = rs.getDouble("pot") + rs.getDouble("ppot");
					saldo = dugu - potu;

					// Saldo podbilance se pribraja dugovnom ili potraznom
					// saldu podbilanci i ukupno
					if (saldo >= 0) {
						ws_podbilanca_saldug = ws_podbilanca_saldug + saldo;
						ws_ukupno_saldug = ws_ukupno_saldug + saldo;
					} else {
						ws_podbilanca_salpot = ws_podbilanca_salpot
								+ saldo * -1;
						ws_ukupno_salpot = ws_ukupno_salpot + saldo * -1;
					}
					// This section writes nothing to the text file.
					pisi_red_podbilanca(rs);

				}

			}

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.toString());
		}
	}

	/**
	 * Prints one sub-balance as three separate one-row tables (opening, period, and totals with
	 * balance), each with its own page check, so a sub-balance can be split across two pages.
	 * Cells keep getTable's default of no border, and dugu, potu and saldo must already hold this
	 * row's values.
	 */
	private void pisi_red_podbilanca(ResultSet rsp) {
		// Ispis jednog reda podbilance
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");

			Cell cell = null;
			Table datatable = null;
			datatable = getTable();

			// The number is read as text and printed as it comes.
			cell = new Cell(new Phrase(new StringBuilder().append(rsp.getString("podbil")).toString(), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("podbilancaaaaa", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("P.STANJE", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("pdug")), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("ppot")), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			// A positive offset leaves a gap above each sub-balance, unlike the negative offsets
			// used for account rows.
			datatable.setOffset(10);

			document.add(datatable);

			// The period row leaves the number and name columns empty.
			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("dug")), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(rsp.getDouble("pot")), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);

			datatable = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U.PROMET", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(dugu), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(potu), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Zero or positive goes in the sixth column, negative without its sign in the seventh.
			if (saldo >= 0) {
				cell = new Cell(new Phrase(fiznos.format(saldo), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(saldo * -1), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				w_linecount = 0;
				PageHead();
			}
			document.add(datatable);
			w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}
	} // red_podbilanca

	/**
	 * Appends one line to the text file with ten semicolon-separated fields in the order of the
	 * header written by Report0. Exceptions from the write reach the calling writer, whose catch
	 * prints them.
	 */
	private void PisiRec(DataOutputStream outStream, String konto,
			String nazkon, double psd, double psp, double pd, double pp,
			double ud, double up, double sld, double slp) throws Exception {

		String red = "";

		// The ="..." form makes spreadsheet programs keep the account as text, so leading zeros
		// survive.
		red = red + "=\"" + konto + "\"";
		red = red + ";";
		// Double quotes inside the name are doubled, the usual escape inside a quoted field, so a
		// name such as A"B becomes "A""B".
		red = red + "\"" + nazkon.replaceAll("\"", "\"\"") + "\"";
		red = red + ";";

		// Amount fields are written without quotes, as returned by FormatDouble.
		red = red + FormatDouble(psd);
		red = red + ";";

		red = red + FormatDouble(psp);
		red = red + ";";

		red = red + FormatDouble(pd);
		red = red + ";";

		red = red + FormatDouble(pp);
		red = red + ";";

		red = red + FormatDouble(ud);
		red = red + ";";

		red = red + FormatDouble(up);
		red = red + ";";

		red = red + FormatDouble(sld);
		red = red + ";";
		red = red + FormatDouble(slp);
		red = red + CRLF;

		// getBytes uses the platform default charset, as the header line does.
		outStream.write(red.getBytes());
	}

	/**
	 * Returns the trimmed text from RFormat.RFormat with every period removed, whatever its role;
	 * a value rendered as 1.234,50 becomes 1234,50.
	 */
	String FormatDouble(double val) {
		String siz = "";

		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

	/**
	 * Constructing the object runs the whole report; a BMException is printed and shown through
	 * Fun.ErrDialog, while other exceptions leave main uncaught.
	 */
	public static void main(String[] args) {
		try {
			Gk06p01_101 m = new Gk06p01_101(args);
			try {
				// Any exception from the wait call is ignored, and main then returns.
				m.wait();
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}
