/*
 * Builds a landscape PDF of incoming invoices under the title of a proportional tax calculation
 * and records the run in the database. main reads the positional arguments and settings, opens the
 * JDBC connection, creates a uniquely named PDF file, loads logo data and hands the open document
 * to Report0. Report0 numbers the run, walks the invoices up to the end date, scales each by the
 * share paid so far through procitaj_uplate, marks what it takes, and prints detail rows, totals
 * and two summaries before committing. Row values and running totals live in instance fields, so
 * one object serves one run, and the order main → Report0 → PageHead must hold.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Transakcija_Combo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 Evidencija ulaznih računa s podacima za probni obračun poreza za obrtnika
 Tablice : 	tufa - zaglavlja, tufup - uplate
 */
public class Li05p40_1 {
	/**
	 * Created in main before Report0 runs and shared with PageHead, which adds its header table
	 * directly. It must be open before either of them writes to it.
	 */
	Document document = null;
	/**
	 * Bound to document and the output file in main. Report0 uses it to draw the logo directly on
	 * the page and to call fitsPage before each table is added.
	 */
	PdfWriter writer;

	// ove varijable dohvaćaju podatke za params
	public String databaseDirectory = ""; // Directory sa bazom podataka
	/**
	 * First set to pdfDirectory, naziv_liste and ".pdf" by plain concatenation, then replaced by
	 * the canonical path of the temporary file. Fun.run receives whichever value is left here.
	 */
	public String sNameOfPdf = ""; // Naziv PDF dokumenta
	public String acrobatpath = ""; // Adobe Acrobat reader
	public String pdfDirectory = ""; // Direktorij u koji spremamo pdf datoteke
	/**
	 * Class name of the JDBC driver, loaded by reflection in main before getConnection is called.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Read from the settings, then replaced by citaj_logo when tlogo has a row for the company and
	 * unit. Image.getInstance in Report0 loads whatever path is left here.
	 */
	public String logoFile = ""; // ime logo-a
	/**
	 * logoX and logoY are strings that Report0 parses into the width and height of the box given
	 * to scaleToFit.
	 */
	public String logoX = ""; // sirina loga
	public String logoY = ""; // visina loga
	/**
	 * logoposX and logoposY come from the settings or tlogo and take part only in citaj_logo's
	 * all-zero check. The drawing position comes from logoposXr and logoposYr.
	 */
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = ""; // x pozicija loga
	public String logoposYr = ""; // y pozicija loga
	/**
	 * Text form of the title offset. It is parsed into F_logoOfset, which getTableNaslov applies
	 * to each title table.
	 */
	public String logoOfset = "";
	/**
	 * Path of the font file embedded by Report0 and PageHead. Both create the BaseFont from it
	 * anew on every call.
	 */
	private String fontpath = ""; // za spremanje fontpath-a
	String stdateFormat = "dd.MM.yyyy";

	// paramteri iz params.ini
	public float F_logoOfset = 0;
	/**
	 * Opened in main, switched to manual commit by Report0 and closed by main after the document
	 * is closed. If opening fails it stays null, and every later query throws.
	 */
	public Connection con; // database connection object

	/**
	 * Used as the prefix for createTempFile, so the trailing space becomes part of the generated
	 * file name, ahead of its unique part.
	 */
	public String naziv_liste = "Obracun_poreza_za_obrtnike_proporcionalno ";
	// parametri iz args
	public String w_poduzece = "0";
	/**
	 * The w_ filter fields are set from args[0..6] in main and again in Report0. The select
	 * queries bind them as strings, and the tobrada_li, tufa and tufup statements convert them
	 * with Fun.Str2Int.
	 */
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	// naziv orgjedinice kojoj pripada
	public String w_nazivoj = "";

	// collumne iz tablica
	private String w_nazpart = "";
	private String w_datfak = "";
	private String w_datupl = "";
	private String w_opis = "";
	String w_oib = "";

	/**
	 * Invoice number redbru of the current row. It is printed in the first column and bound as the
	 * key of stmtupd.
	 */
	private int w_brufa = 0;
	private int w_sifpart = 0;
	private int w_ira = 0;
	private int w_veza = 0;
	private int w_vrprom = 0;
	private int w_siftran = 0;
	/**
	 * Parsed from args[4] in main. It only chooses between the 10/13 and 13 wordings of the header
	 * texts.
	 */
	int w_godina_13 = 0; // godina kao broj
	/**
	 * Invoice date of the current row as an eight-digit yyyyMMdd integer, which compares in date
	 * order. After the loop it still holds the last row read.
	 */
	int w_datfak_jap = 0; // datum fakturiranja u japanskom formatu

	/**
	 * The w_ amounts hold the current row's stored values already multiplied by womjer. They are
	 * overwritten on every row.
	 */
	private double w_osnovica22 = 0.00;
	private double w_osnovica0 = 0.00;
	private double w_osnovica10 = 0.00;

	private double w_neoporez = 0.00;
	/**
	 * Full invoice amount, never weighted. It is the divisor of womjer and the starting value of
	 * the neoporez remainder.
	 */
	private double w_iznospl = 0.00;
	private double w_pdvodbi = 0.00;
	private double w_pdv10 = 0.00;
	private double w_neodbi = 0.00;
	private double w_nepdv10 = 0.00;
	private double w_osnovica23 = 0.00;
	private double w_pdv23 = 0.00;
	private double w_nepdv23 = 0.00;
	double w_osnovica25 = 0.00;
	double w_pdv25 = 0.00;
	double w_nepdv25 = 0.00;
	double w_osnovica5 = 0.00;
	double w_pdv5 = 0.00;
	double w_nepdv5 = 0.00;

	/**
	 * The t_ fields sum the printed rows for the "Ukupno" line of the detail table. Nothing resets
	 * them, so a second call of Report0 on the same object would keep adding to them.
	 */
	private double t_osnovica22 = 0.00;
	private double t_osnovica0 = 0.00;
	private double t_osnovica10 = 0.00;

	private double t_iznospl = 0.00;
	private double t_pdvodbi = 0.00;
	private double t_pdv10 = 0.00;
	private double t_neodbi = 0.00;
	private double t_neoporez = 0.00;
	private double t_nepdv10 = 0.00;

	/**
	 * The _da and _ne pairs are derived after the loop by dividing a tax total by its rate.
	 */
	double t_osnov22_da = 0.00;
	double t_osnov22_ne = 0.00;
	double t_osnov10_da = 0.00;
	double t_osnov10_ne = 0.00;

	double t_osnovica23 = 0.00;
	double t_osnov23_da = 0.00;
	double t_osnov23_ne = 0.00;
	double t_pdv23 = 0.00;
	double t_nepdv23 = 0.00;
	double t_osnovica25 = 0.00;
	double t_osnov25_da = 0.00;
	double t_osnov25_ne = 0.00;
	double t_pdv25 = 0.00;
	double t_nepdv25 = 0.00;
	double t_osnovica5 = 0.00;
	double t_pdv5 = 0.00;
	double t_nepdv5 = 0.00;
	double t_osnov5_da = 0.00;
	double t_osnov5_ne = 0.00;

	/**
	 * Weight applied to every base and tax amount of a row. It is 1.00 unless the row's siftran is
	 * below 2.
	 */
	double womjer = 1.00; // ponder odnos placeno i iznos računa
//	/*********** rekapitulacija **************/
	// 0 - totali; 1 - primljeni računi; 2 - uvoz; 3 - usluge ino poduzetnika; 4 - ispravci
	private double[] R_osnovica = { 0, 0, 0, 0, 0 };
	/**
	 * Every printed row is added to slot 0 as well as to its own vrprom slot, so slot 0 always
	 * equals the sum of slots 1..4.
	 */
	private double[] R_porez =  { 0, 0, 0, 0, 0 };
	private double[] R_osnovica10 = { 0, 0, 0, 0, 0 };
	private double[] R_porez10 =  { 0, 0, 0, 0, 0 };
	private double[] R_osnovica23 = { 0, 0, 0, 0, 0 };
	private double[] R_porez23 =  { 0, 0, 0, 0, 0 };
	private double[] R_osnovica25 = { 0, 0, 0, 0, 0 };
	private double[] R_porez25 =  { 0, 0, 0, 0, 0 };
	private double[] R_osnovica5 = { 0, 0, 0, 0, 0 };
	private double[] R_porez5 =  { 0, 0, 0, 0, 0 };
	// po transakcijama: 0 - totali; 1..7 - sifra transakcije
	private double[] P_osnovica = { 0, 0, 0, 0, 0, 0, 0,0 };
	/**
	 * P_ slot 0 likewise collects every printed row. Slots 1..7 feed the seven rows of the
	 * transaction summary.
	 */
	private double[] P_porez =  { 0, 0, 0, 0, 0, 0, 0,0 };
	private double[] P_osnovica10 = { 0, 0, 0, 0, 0, 0, 0,0 };
	private double[] P_porez10 =  { 0, 0, 0, 0, 0, 0, 0,0 };
	private double[] P_osnovica23 = { 0, 0, 0, 0, 0, 0, 0,0 };
	private double[] P_porez23 =  { 0, 0, 0, 0, 0, 0, 0,0 };
	private double[] P_osnovica25 = { 0, 0, 0, 0, 0, 0, 0,0 };
	private double[] P_porez25 =  { 0, 0, 0, 0, 0, 0, 0,0 };
	private double[] P_osnovica5 = { 0, 0, 0, 0, 0, 0, 0,0 };
	private double[] P_porez5 =  { 0, 0, 0, 0, 0, 0, 0,0 };

	/**
	 * Number of this run, one above the highest broobr in tobrada_li for the company, year and
	 * unit. It is printed in the title and written into the tufa and tufup marks.
	 */
	private int broj_obrade = 0;
	/**
	 * Prepared once in Report0 with the run number, company, year and unit bound. Only parameter
	 * 5, the invoice number, changes for each printed row.
	 */
	private PreparedStatement stmtupd;
	/**
	 * Prepared once with parameters 1..4 bound. For each row the loop binds veza and the end date,
	 * so it marks exactly the payments that procitaj_uplate summed.
	 */
	private PreparedStatement stmtupl;
	/**
	 * Reset to true for each row and cleared when the row has no paid share or no tax. Only rows
	 * left true are printed, counted and marked.
	 */
	private boolean ispisi_red = true; // da li se red ispisuje
	/**
	 * End date string from args[8], bound into to_date with 'dd-MM-yyyy'. It must be set before
	 * the loop because procitaj_uplate and stmtupl both read it.
	 */
	private String wdatumdo = "";

	/**
	 * Entry point of a run, called on an instance. args must hold at least nine entries: 0..6 are
	 * read here, and 7 and 8, the start and end dates, are read by Report0. Failures before the
	 * document block are printed and the run goes on; failures inside it are wrapped in
	 * BMException.
	 */
	@SuppressWarnings("static-access")
	public void main(String[] args) throws BMException {

		// dohvat parametara varijabli
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		// A non-numeric year throws NumberFormatException here, before the settings or the
		// connection are touched. That exception leaves main without being wrapped.
		w_godina_13 =Integer.parseInt(args[4]);
		w_status = args[5];
		w_operater = args[6];

		// dohvat parametara iz inixml objekta
		try {
			// Settings must be loaded before any opcije lookup below. A missing key yields "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Because of the "N/A" default, a missing directory or driver setting shows up later, as a
		// failure in createTempFile, Class.forName or getConnection.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Plain concatenation adds no separator, so this fallback name lands inside pdfDirectory
		// only when the setting ends with one. It stays in use if createTempFile fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// pdffile3 names the target directory. pdffile1 is only the instance through which the
		// static createTempFile is called.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile adds a unique part to the name inside pdfDirectory, so repeated runs
			// do not overwrite an earlier PDF. sNameOfPdf then points to that file instead of the
			// plain name built above.
			pdffile1 = pdffile1.createTempFile(naziv_liste, ".pdf", pdffile3);
			// The canonical path resolves relative parts of pdfDirectory, so Fun.run receives an
			// absolute file name.
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver by class name from the settings. Failure is only printed, so
			// con can stay null and the later queries fail.
			Class.forName(databaseDriverName).newInstance();

			// URL, user and password all come from the settings read above.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Logo values are read from the settings only after the connection is open. citaj_logo may
		// then overwrite all of them except logoposXr and logoposYr.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
		// may replace it with the database value.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

		// document code
		try {

			// dohvat malog logoa

			citaj_logo();
			// citaj_logo may have replaced logoOfset with the database value, so F_logoOfset is
			// parsed again before getTableNaslov reads it. A non-numeric value keeps the earlier
			// result.
			try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

			// A4 landscape
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			// The writer must exist before open and before any page event or content is added. It
			// streams the PDF into the file created above.
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The page event object from Fun is attached before open, so it also handles the first
			// page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			// Metadata is added before open so it becomes part of the document information.
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Obracun poreza za obrtnike po proporcionalnoj metodi");

			// open starts the first page. From here on Report0 and PageHead can add tables.
			document.open();

			// Report0 catches its own exceptions, so the document is always closed and the viewer
			// started even when the report stopped part way.
			Report0(args);

			// Closing flushes the last page and writes the file to sNameOfPdf. This happens after
			// Report0 returns, whether it committed or rolled back.
			document.close();

			try {
				// The connection is closed only after Report0 has committed or rolled back and
				// restored autocommit.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ppp is a one-element argument array for Fun.run.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// Opens the finished PDF through Fun.run with the file path as its only argument.
			hr.obradex.util.Fun.run(ppp);

		} catch (Exception e) {

			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Builds the whole report body inside one database transaction. It expects args[7] and args[8]
	 * as the start and end dates. The end date goes into to_date with 'dd-MM-yyyy', and the second
	 * title prints both dates with dots replaced by dashes. Nothing is returned: on failure the
	 * exception is printed and the transaction rolled back.
	 */
	private void Report0(String[] args) {

		try {
			// dohvat parmetara za filter

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			// Stvarni obračun: the run gets the next number of the company, year and unit, its
			// period is kept in tobrada_li and every invoice it takes is marked with that number in
			// tufa (the repeated recapitulation and the undo of the last run read them back). All
			// of it is committed together at the end of the report, or rolled back on an error.
			con.setAutoCommit(false);
			// The run number is taken from the highest broobr for the same company, year and unit,
			// so each combination counts its runs separately.
			PreparedStatement stmtobr = con.prepareStatement("select max(broobr) from tobrada_li "
					+ " where poduzece = ? and godina = ? and oj = ?");
			stmtobr.setInt(1, Fun.Str2Int(w_poduzece));
			stmtobr.setInt(2, Fun.Str2Int(w_godina));
			stmtobr.setInt(3, Fun.Str2Int(w_trgovina));
			ResultSet rsobr = stmtobr.executeQuery();
			// The aggregate query yields a single row, so the result is that maximum plus one.
			// With a maximum of 4, this run becomes number 5.
			broj_obrade = rsobr.next() ? Fun.myGetInt(rsobr, 1) + 1 : 1;
			rsobr.close();
			stmtobr.close();
			// The tobrada_li row stores the period from args[7] and args[8], the flag 1 and the
			// system date. It is inserted before any invoice is marked and shares their
			// transaction.
			PreparedStatement stmtins = con.prepareStatement("insert into tobrada_li (poduzece, oj, godina, broobr, "
					+ "datumod, datumdo, oznaka, sysdat) values ( ?, ?, ?, ?, ?, ?, 1, ?)");
			stmtins.setInt(1, Fun.Str2Int(w_poduzece));
			stmtins.setInt(2, Fun.Str2Int(w_trgovina));
			stmtins.setInt(3, Fun.Str2Int(w_godina));
			stmtins.setInt(4, broj_obrade);
			stmtins.setDate(5, Fun.myTo_Date(args[7]));
			stmtins.setDate(6, Fun.myTo_Date(args[8]));
			stmtins.setDate(7, Fun.mySysDate());
			stmtins.executeUpdate();
			stmtins.close();
			// Because of the broobr = 0 condition, an invoice taken by an earlier run keeps that
			// run's number, even when the siftran filter of the main query reads it again.
			stmtupd = con.prepareStatement("update tufa set broobr = ? "
					+ " where poduzece = ? and godina = ? and oj = ? and redbru = ? and broobr = 0");
			stmtupd.setInt(1, broj_obrade);
			stmtupd.setInt(2, Fun.Str2Int(w_poduzece));
			stmtupd.setInt(3, Fun.Str2Int(w_godina));
			stmtupd.setInt(4, Fun.Str2Int(w_trgovina));
			// the payments up to the end date that no run has taken yet, as procitaj_uplate sums them
			stmtupl = con.prepareStatement("update tufup set broobrd = ? "
					+ " where poduzece = ? and godina = ? and oj = ? and veza = ? "
					+ " and datupl <= to_date(?,'dd-MM-yyyy') and broobrd = 0");
			// Only parameters 1..4 are bound here. Parameters 5 and 6 are bound for each row in
			// the loop.
			stmtupl.setInt(1, broj_obrade);
			stmtupl.setInt(2, Fun.Str2Int(w_poduzece));
			stmtupl.setInt(3, Fun.Str2Int(w_godina));
			stmtupl.setInt(4, Fun.Str2Int(w_trgovina));
			// Set before the loop, where both procitaj_uplate and stmtupl bind it.
			wdatumdo = args[8];

			String strsql = "";

			// nazivOJ
			w_nazivoj = "";
			// citaj_oj throws BMException on a database error. The catch at the end of this method
			// then rolls back the run row inserted above.
			w_nazivoj = citaj_oj(w_poduzece, w_trgovina);

			// da li ispisivati naziv org. jedinice
			int idenaziv = Fun.GetChk(this.con, w_poduzece, "Li05pListe", 1);
			// The unit name is printed in the second title only when the Li05pListe option returns
			// 1. Otherwise that title starts with an empty line.
			String nazivoj = "";
			if (idenaziv == 1) {
				nazivoj = w_nazivoj;
			}

			// The font file from fontpath is embedded with Cp1250 encoding so Croatian letters
			// print correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			// The sizes differ from the names: cour10 is 8.5 points. Detail rows use cour08, and
			// the summaries mostly use cour10.
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 8.5f, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// Direct content is drawn outside the table flow, so the logo never pushes the titles
			// down. Their gap comes from F_logoOfset.
			PdfContentByte cb = writer.getDirectContent();
			float a = 100;// X
			float b = 50;// Y

			float x = 400;
			float y = 790;
			// Logo size and position fall back to the defaults above when any value is not a
			// number. The values parsed before the failure are still used.
			try {
				a = Float.parseFloat(logoX); // sirina loga
				b = Float.parseFloat(logoY); // visina loga
				x = Float.parseFloat(logoposXr); // x pozicija loga
				y = Float.parseFloat(logoposYr); // y pozicija loga
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If the logo file cannot be read, the exception reaches the catch below and the run
			// is rolled back, leaving an almost empty document.
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the image's aspect ratio inside a box of a by b points. The image
			// is drawn straight onto the page at x, y, outside the text flow.
			jpeg.scaleToFit(a, b);
			// The matrix draws the image at its scaled width and height with no rotation, with its
			// lower left corner at x, y in page points.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			// naslovna linija

			Table tablenaslov = getTableNaslov();
			// The run number is part of the main title, so each printed report can be matched to
			// its tobrada_li row.
			Cell cellnaslov = new Cell(new Phrase(
					"Obra\u010dun poreza za obrtnike po proporcionalnoj metodi - obrada " + broj_obrade, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			/// drugi naslov
			tablenaslov = getTableNaslov();
			// The dates are printed as given, with '.' swapped for '-'; an argument written
			// dd.MM.yyyy appears as dd-MM-yyyy.
			cellnaslov = new Cell(
					new Phrase(nazivoj + "\n" + "Od "
							+ args[7].replace('.', '-') + " do "
							+ args[8].replace('.', '-'), cour12)); // nazivoj
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls the second title up toward the first.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// ==> PODACI TABLICA

			//
			// glavni select tufa
			//
			strsql = ""
					+ "select t1.redbru   ,"
					+ "        t1.opis     ,"
					+ "        t1.veza     ,"
					+ "        to_char(t1.datfak,'yyyyMMdd') as datfakjap,"
					+ "       to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,"
					+ "       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,"
					+ "       t1.sifpart  ,"
					+ "        t2.nazpart1 ,"
					+ "        t2.pdvbroj  ,"
					+ "        t2.oib      ,"
					+ "        t2.tipira   ,"
					+ "        t1.osnov    ,"
					+ "        t1.osnov0   ,"
					+ "        t1.osnov10  ,"
					+ "        t1.iznospl  ,"
					+ "        t1.pdvodbi  ,"
					+ "        t1.pdv10    ,"
					+ "        t1.neodbi   ,"
					+ "        t1.neoporez ,"
					+ "        t1.nepdv10  ,"
					+ "        t1.vrprom   ,"
					+ "        t1.siftran  ,"
					+ "        t1.rjeseno  ,"
					+ "        t1.osnov23  ,"
					+ "        t1.pdv23    ,"
					+ "        t1.nepdv23  ,"
					+ "        t1.osnov25  ,"
					+ "        t1.pdv25    ,"
					+ "        t1.nepdv25  ,"
					+ "        t1.osnov5   ,"
					+ "        t1.pdv5     ,"
					+ "        t1.nepdv5 " + "  from tufa t1 left join tpartner t2 on " +
					"                                                                   "
							+ "       t1.poduzece  = t2.poduzece and                                     "
							+ "       t1.sifpart   = t2.sifpart                                            "
							+ "     where "
							+ " t1.poduzece  = ?   "
							+ " and  t1.godina    = ?   "
							+ " and  t1.oj        = ?   "
							+ " and  t1.datfak    <= to_date(?"
							+ ",'dd-MM-yyyy')  "
							+ " and  (t1.broobr = 0 or t1.siftran < 2)  "
							+ " order by  t1.redbru, " + "           datfak_jap ";

			// db stuff
			PreparedStatement stmt = con.prepareStatement(strsql);
			// The query keeps invoices dated up to the end date that no run has marked, plus
			// invoices with siftran below 2 even when already marked. For the latter only payments
			// still at broobrd 0 are weighed again. Rows come in redbru order, then by date, and
			// the left join leaves the partner columns empty when no partner matches.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setString(4, wdatumdo);
			ResultSet rs = stmt.executeQuery();

			// Two decimals, with a grouping sign every three digits in the default locale's
			// symbols. For example, 1234.5 prints as 1,234.50 where the comma is the grouping
			// sign.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The column header goes out once before the first row. Later copies come only from
			// the fitsPage checks.
			PageHead(); // => header tabele

			Cell cell = null;
			Table datatable = null;

			// detail
			while (rs.next()) {
				// womjer is reset for every row so the previous invoice's ratio is never reused.
				womjer = 1.00;

				w_brufa = Fun.myGetInt(rs, "redbru");
				w_opis = Fun.myGetString(rs, "opis");
				w_datfak = Fun.myGetString(rs, "datfak");
				// Read as an int because the query formats it as 'yyyyMMdd', which has eight
				// digits and sorts like the date.
				w_datfak_jap = Fun.myGetInt(rs, "datfakjap");
				// Cleared here and refilled only by procitaj_uplate, so rows with siftran 2 and
				// above show no payment date.
				w_datupl = "";
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1");

				w_iznospl = Fun.myGetDouble(rs, "iznospl");
				// Rows with a zero invoice amount are dropped here, before womjer divides by
				// w_iznospl, so that division never sees zero.
				if (w_iznospl == 0)
					continue;

				w_oib = Fun.myGetString(rs, "oib");
				// tipira comes from the partner row and is only printed, in the last column.
				w_ira = Fun.myGetInt(rs, "tipira");
				// veza links the invoice to its payments in tufup. It must be read before
				// procitaj_uplate is called, which binds it.
				w_veza = Fun.myGetInt(rs, "veza");
				w_siftran = Fun.myGetInt(rs, "siftran");
				// P_ arrays have 8 slots, 0 for the total and 1..7 for a transaction code. Any
				// code outside 1..7 is counted under 1 so the index stays in range.
				if (w_siftran < 1 || w_siftran > 7)
					w_siftran = 1; // zbog rekapitulacije po transakcijama
				w_vrprom = Fun.myGetInt(rs, "vrprom");
				// R_ arrays have 5 slots, 0 for the total and 1..4 for the kind of turnover.
				// Values outside 1..4 are counted under 1.
				if (w_vrprom < 1 || w_vrprom > 4)
					w_vrprom = 1; // zbog rekapitulacije

				// Every row starts out printable; the two tests below may clear the flag.
				ispisi_red = true;
				if (w_siftran < 2) {
					// Only for siftran 0 or 1 is the row weighted by what was paid: womjer is the
					// paid share of the invoice. Example: invoice 1,000.00 with 250.00 paid up to
					// the end date gives womjer 0.25, so every base and tax amount below is cut to
					// a quarter. Other transaction codes keep the full amount with womjer 1.
					womjer = procitaj_uplate() / w_iznospl;
				}

				// bez uplata red se ne ispisuje
				if (womjer == 0) {
					ispisi_red = false;
				}

				// Every stored amount is scaled by the same womjer, so a row's parts keep their
				// proportions. With womjer 0.25, an osnov of 400.00 becomes 100.00.
				w_osnovica22 = Fun.myGetDouble(rs, "osnov") * womjer;
				w_osnovica0 = Fun.myGetDouble(rs, "osnov0") * womjer;
				w_osnovica10 = Fun.myGetDouble(rs, "osnov10") * womjer;

				w_pdvodbi = Fun.myGetDouble(rs, "pdvodbi") * womjer;
				w_pdv10 = Fun.myGetDouble(rs, "pdv10") * womjer;
				w_neodbi = Fun.myGetDouble(rs, "neodbi") * womjer;
				w_neoporez = Fun.myGetDouble(rs, "neoporez") * womjer;
				w_nepdv10 = Fun.myGetDouble(rs, "nepdv10") * womjer;

				w_osnovica23 = Fun.myGetDouble(rs, "osnov23") * womjer;
				w_pdv23 = Fun.myGetDouble(rs, "pdv23") * womjer;
				w_nepdv23 = Fun.myGetDouble(rs, "nepdv23") * womjer;

				w_osnovica25 = Fun.myGetDouble(rs, "osnov25") * womjer;
				w_pdv25 = Fun.myGetDouble(rs, "pdv25") * womjer;
				w_nepdv25 = Fun.myGetDouble(rs, "nepdv25") * womjer;

				w_osnovica5 = Fun.myGetDouble(rs, "osnov5") * womjer;
				w_pdv5 = Fun.myGetDouble(rs, "pdv5") * womjer;
				w_nepdv5 = Fun.myGetDouble(rs, "nepdv5") * womjer;

				// ako neoporezivi iznos nije upisan, racuna se kao ostatak iznosa racuna
				if (w_neoporez == 0) {
					// The remainder uses the weighted parts but the unweighted w_iznospl, so with
					// womjer below 1 it also holds the unpaid share of the invoice.
					w_neoporez = w_iznospl - w_pdvodbi - w_pdv10 - w_neodbi
							- w_osnovica22 - w_osnovica0 - w_osnovica10
							- w_nepdv10 - w_osnovica23 - w_nepdv23 - w_pdv23
							- w_osnovica25 - w_nepdv25 - w_pdv25 - w_osnovica5
							- w_nepdv5 - w_pdv5;
					// Differences under one cent, left over from floating-point sums, are shown as
					// 0.00 instead of a tiny signed value.
					if (Math.abs(w_neoporez) < 0.01)
						w_neoporez = 0;
				}
				// ako nema pdv
				if (Math.abs(w_pdvodbi + w_pdv10 + w_pdv23 + w_pdv25 + w_pdv5) < 0.01)
					ispisi_red = false;

				// totali

				if (ispisi_red) {


					// Marking happens only for printed rows. Invoices skipped for having no
					// payment or no tax stay at broobr 0 and come back in a later run.
					stmtupd.setInt(5, w_brufa);
					stmtupd.executeUpdate();
					// the payments the share was taken from belong to this run
					if (w_siftran < 2) {
						// The same veza and end date as in procitaj_uplate, so the marked payments
						// match the summed ones. Payments after the end date stay free for a later
						// run.
						stmtupl.setInt(5, w_veza);
						stmtupl.setString(6, wdatumdo);
						stmtupl.executeUpdate();
					}
					// The totals add the weighted parts, but t_iznospl adds the full invoice
					// amount.
					t_osnovica22 += w_osnovica22;
					t_osnovica0 += w_osnovica0;
					t_osnovica10 += w_osnovica10;

					t_iznospl += w_iznospl;
					t_pdvodbi += w_pdvodbi;
					t_pdv10 += w_pdv10;
					t_neodbi += w_neodbi;
					t_nepdv10 += w_nepdv10;
					t_neoporez += w_neoporez;

					t_osnovica23 += w_osnovica23;
					t_pdv23 += w_pdv23;
					t_nepdv23 += w_nepdv23;

					t_osnovica25 += w_osnovica25;
					t_pdv25 += w_pdv25;
					t_nepdv25 += w_nepdv25;

					t_osnovica5 += w_osnovica5;
					t_pdv5 += w_pdv5;
					t_nepdv5 += w_nepdv5;

					// rekapitulacije po vrstama prometa

					R_osnovica[0] += w_osnovica22;
					// The osnov and pdvodbi fields fill R_osnovica and R_porez. The summaries show
					// them merged with the 23% amounts.
					R_porez[0] +=  w_pdvodbi ;
					R_osnovica10[0] += w_osnovica10;
					R_porez10[0] += w_pdv10;
					R_osnovica23[0] += w_osnovica23;
					R_porez23[0] += w_pdv23;
					R_osnovica25[0] += w_osnovica25;
					R_porez25[0] += w_pdv25;
					R_osnovica5[0] += w_osnovica5;
					R_porez5[0] += w_pdv5;

					// w_vrprom was forced into 1..4 above, so this index always stays inside the
					// five slots.
					R_osnovica[w_vrprom] += w_osnovica22;
					R_porez[w_vrprom] +=  w_pdvodbi ;
					R_osnovica10[w_vrprom] += w_osnovica10;
					R_porez10[w_vrprom] += w_pdv10;
					R_osnovica23[w_vrprom] += w_osnovica23;
					R_porez23[w_vrprom] += w_pdv23;
					R_osnovica25[w_vrprom] += w_osnovica25;
					R_porez25[w_vrprom] += w_pdv25;
					R_osnovica5[w_vrprom] += w_osnovica5;
					R_porez5[w_vrprom] += w_pdv5;
					
					// po transakcijama
					
					P_osnovica[0] += w_osnovica22;
					P_porez[0] +=  w_pdvodbi ;
					P_osnovica10[0] += w_osnovica10;
					P_porez10[0] += w_pdv10;
					P_osnovica23[0] += w_osnovica23;
					P_porez23[0] += w_pdv23;
					P_osnovica25[0] += w_osnovica25;
					P_porez25[0] += w_pdv25;
					P_osnovica5[0] += w_osnovica5;
					P_porez5[0] += w_pdv5;
					
					// w_siftran was forced into 1..7 above, so this index always stays inside the
					// eight slots.
					P_osnovica[w_siftran] += w_osnovica22;
					P_porez[w_siftran] +=  w_pdvodbi ;
					P_osnovica10[w_siftran] += w_osnovica10;
					P_porez10[w_siftran] += w_pdv10;
					P_osnovica23[w_siftran] += w_osnovica23;
					P_porez23[w_siftran] += w_pdv23;
					P_osnovica25[w_siftran] += w_osnovica25;
					P_porez25[w_siftran] += w_pdv25;
					P_osnovica5[w_siftran] += w_osnovica5;
					P_porez5[w_siftran] += w_pdv5;



					// ispis detaljnog reda

					datatable = this.getTable();
					// With no offset, each invoice's pair of rows follows the previous pair
					// without a gap.
					datatable.setOffset(0f);

					// Cells with rowspan 2 cover both text rows of the invoice. Their bottom
					// border draws a single line under the pair.
					cell = new Cell(new Phrase("" + w_brufa, cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					cell.setRowspan(2);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_opis.trim(), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_datfak, cour08));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("" + w_sifpart, cour08));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_nazpart.trim(), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_oib.trim(), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					// Column 7 holds the neoporez amount, either the stored one or the remainder
					// computed above.
					cell = new Cell(new Phrase(fiznos.format(w_neoporez), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnovica10), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// The 22% and 23% bases share one column, the same way the header labels it
					// "Os22+23".
					cell = new Cell(new Phrase(fiznos.format(w_osnovica23
							+ w_osnovica22), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Shows the full invoice amount even when the other columns hold only a paid
					// share. For example, 1,000.00 is printed here beside parts cut to a quarter.
					cell = new Cell(new Phrase(fiznos.format(w_iznospl), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Total tax column: deductible and non-deductible VAT at every rate.
					cell = new Cell(new Phrase(fiznos.format(w_pdvodbi + w_neodbi
							+ w_pdv10 + w_nepdv10 + w_pdv23 + w_nepdv23
							+ w_pdv25 + w_nepdv25 + w_pdv5 + w_nepdv5 ),
							cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_nepdv10), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_nepdv5), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Non-deductible 23% tax and neodbi share the column headed NeOd22+23%.
					cell = new Cell(new Phrase(fiznos.format(w_nepdv23
							+ w_neodbi), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_nepdv25), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_ira + "", cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					/***/
					// prvi-donji red
					/***/

					cell = new Cell(new Phrase(w_datupl, cour08));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnovica0), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnovica5), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnovica25), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					// Blank cells keep columns 10 and 11 in line with the header, which is also
					// blank there.
					cell = new Cell(new Phrase("", cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_pdv10), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_pdv5), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					// Deductible 23% tax and pdvodbi share the column headed Odb.se22+23%.
					cell = new Cell(new Phrase(
							fiznos.format(w_pdv23 + w_pdvodbi), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_pdv25), cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					// The table is tested before it is added. If it does not fit, a new page is
					// started and the column header is printed again, so both rows of an invoice
					// always stay on one page under a header.
					if (!writer
							.fitsPage(datatable)) {
						document.newPage();
						PageHead();
					}

					document.add(datatable);
				} // ispisi

			}

			// ovdje idu totali i rekapitulacija
			t_osnov22_da = t_pdvodbi / 0.22;
			t_osnov22_ne = t_neodbi / 0.22;

			// The 10 versus 13 percent divisor depends on w_datfak_jap, which still holds the last
			// row read from the query. That row may also be one that was skipped.
			if (w_datfak_jap < 20140101) {
				// Example with 13.00 of 10/13 tax: this branch gives a base of 130.00, the other
				// branch 100.00.
				t_osnov10_da = t_pdv10 / 0.10;
				t_osnov10_ne = t_nepdv10 / 0.10;

			} else {
				t_osnov10_da = t_pdv10 / 0.13;
				t_osnov10_ne = t_nepdv10 / 0.13;
			}

			t_osnov23_da = t_pdv23 / 0.23;
			t_osnov23_ne = t_nepdv23 / 0.23;

			t_osnov25_da = t_pdv25 / 0.25;
			t_osnov25_ne = t_nepdv25 / 0.25;

			t_osnov5_da = t_pdv5 / 0.05;
			t_osnov5_ne = t_nepdv5 / 0.05;
			// ******podaci za totale**********

			datatable = this.getTable();
			// A small offset separates the totals from the last invoice pair.
			datatable.setOffset(5f);
			datatable.setDefaultCellBorder(Rectangle.TOP);

			// The label spans the six descriptive columns, so the amounts fall under the same
			// columns as in the detail rows.
			cell = new Cell(new Phrase("Ukupno :", cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_neoporez), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica10), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica23
					+ t_osnovica22), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Sum of the full invoice amounts of the printed rows, not of the paid shares.
			cell = new Cell(new Phrase(fiznos.format(t_iznospl), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi + t_neodbi
					+ t_pdv10 + t_nepdv10 + t_pdv23 + t_nepdv23 + t_pdv25
					+ t_nepdv25 + t_pdv5 + t_nepdv5), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nepdv10), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nepdv5), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nepdv23 + t_neodbi),
					cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nepdv25), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			/***/
			// prvi-donji red
			/***/

			cell = new Cell(new Phrase("", cour08b));
			// The second totals row also opens with a six-column blank, because this table has no
			// rowspan cells to fill those columns.
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(6);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica0), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica5), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica25), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			// Colspan 2 stands in for the two empty cells that the detail row has at this
			// position.
			cell = new Cell(new Phrase("", cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdv10), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdv5), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdv23 + t_pdvodbi),
					cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdv25), cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			// On a page break, the detail column header is printed again before the totals.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);

			/****************************************************************
			 * rekapitulacija
			 *******************************************************************/

			datatable = this.getTableR();
			datatable.setOffset(0f);
			// The title row spans all 13 columns; the leading line break adds space above it.
			cell = new Cell(new Phrase(
					"\n"+"Rekapitulacija pretporeza po vrstama:", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(13);
			datatable.addCell(cell);

			// The first header cell stays empty above the row labels.
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 5%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV  5%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The year argument only changes the header text. The amounts in the 10/13 columns
			// come from the same fields in every year.
			if (w_godina_13 < 2014) {
				cell = new Cell(new Phrase("Osnovica 10/13%", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 10/13%", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Osnovica 5+10", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 5+10/13%", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

			} else {
				cell = new Cell(new Phrase("Osnovica 13%", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 13%", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Osnovica 5+13", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 5+13%", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("Osn.(22+23)%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV(22+23)%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 25%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 25%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.Osn", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.PDV", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// 1
			cell = new Cell(new Phrase("Pretporez u primljenim ra\u010dunima", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			// Row 1 reads R_ slot 1. Each row lists 5%, 10/13%, their sum, 22+23%, 25% and the
			// totals over all five rates.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[1]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[1] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// For example, a 5% base of 100.00 and a 10% base of 200.00 show 300.00 here.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1] + R_osnovica10[1] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[1] + R_porez10[1] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[1]  + R_osnovica23[1] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[1]  + R_porez23[1]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]  ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[1]  ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// All five rate bases of this kind are added. For example, 100.00 at 5%, 200.00 at 10%
			// and 50.00 at 25% give 350.00.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1] + R_osnovica10[1] + R_osnovica[1] + R_osnovica23[1] + R_osnovica5[1] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez25[1] + R_porez10[1] + R_porez[1] + R_porez23[1] + R_porez5[1] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// 2
			cell = new Cell(new Phrase("Pla\u0107eni porez pri uvozu", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			// Row 2 repeats the same columns for R_ slot 2.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[2]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[2] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2] + R_osnovica10[2] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[2] + R_porez10[2] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]  + R_osnovica23[2] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[2]  + R_porez23[2]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]  ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[2]  ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2] + R_osnovica10[2] + R_osnovica[2] + R_osnovica23[2] + R_osnovica5[2] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez25[2] + R_porez10[2] + R_porez[2] + R_porez23[2] + R_porez5[2] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// 3
			cell = new Cell(new Phrase("Pla\u0107eni pretporez na usluge ino poduzetnika", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			// Row 3 repeats the same columns for R_ slot 3.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[3]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[3] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3] + R_osnovica10[3] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[3] + R_porez10[3] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[3]  + R_osnovica23[3] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[3]  + R_porez23[3]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]  ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[3]  ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3] + R_osnovica10[3] + R_osnovica[3] + R_osnovica23[3] + R_osnovica5[3] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez25[3] + R_porez10[3] + R_porez[3] + R_porez23[3] + R_porez5[3] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// 4
			cell = new Cell(new Phrase("Ispravci pretporeza prema \u010dl. 20/5", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			// Row 4 repeats the same columns for R_ slot 4.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[4]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[4] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4] + R_osnovica10[4] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[4] + R_porez10[4] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[4]  + R_osnovica23[4] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[4]  + R_porez23[4]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]  ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[4]  ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4] + R_osnovica10[4] + R_osnovica[4] + R_osnovica23[4] + R_osnovica5[4] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez25[4] + R_porez10[4] + R_porez[4] + R_porez23[4] + R_porez5[4] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// 5
			cell = new Cell(new Phrase("Ukupno", cour10b));
			// The total row reads slot 0, which received every printed row, so it equals the sum
			// of rows 1..4.
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			// Column 22+23 adds R_osnovica (22%) and R_osnovica23. The total columns add all five
			// rates.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[0] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0] + R_osnovica10[0] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[0] + R_porez10[0] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[0]  + R_osnovica23[0] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[0]  + R_porez23[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]  ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[0]  ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0] + R_osnovica10[0] + R_osnovica[0] + R_osnovica23[0] + R_osnovica5[0] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez25[0] + R_porez10[0] + R_porez[0] + R_porez23[0] + R_porez5[0] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// A break here repeats the 16-column detail header from PageHead above this summary.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);
	
	
			//
			// -----> nova stranica <----
			//
			
			document.newPage();

			// 
			// rekapitulacija po transakcijama
			// 
			datatable = this.getTableR();
			// The transaction summary starts on a fresh page, 10 points below the top.
			datatable.setOffset(10f);
			datatable.setDefaultCellBorder(Rectangle.TOP);
			// The title spans all 13 columns in 12-point bold.
			cell = new Cell(new Phrase(
					"Rekapitulacija pretporeza po Zakonu od PDV-u (NN 73/2013)", cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(13);
			datatable.addCell(cell);

			// The empty label cell spans three columns so the amounts keep the 13-column grid.
			cell = new Cell(new Phrase("", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 5%", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV  5%", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (w_godina_13 < 2014) {
				cell = new Cell(new Phrase("Osnovica 10/13%", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 10/13%", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Osnovica 5+10", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 5+10/13%", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

			} else {
				cell = new Cell(new Phrase("Osnovica 13%", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 13%", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Osnovica 5+13", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 5+13%", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			// The "25% and other" column here also holds the 22% and 23% amounts, as the sums in
			// the loop show.
			cell = new Cell(new Phrase("Osnovica 25%\ni ostalo", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 25%\ni ostalo", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.Osn", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.PDV", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Codes 1..7 match the P_ slots that the detail loop fills. Transakcija_Combo.naziv
			// must have at least seven entries, and naziv[i - 1] names code i.
			for (int i = 1; i <= 7; i++) {
				// naziv transakcije
				cell = new Cell(new Phrase( i + " " + Transakcija_Combo.naziv[i - 1]  , cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				datatable.addCell(cell);

				// 5%
				cell = new Cell(new Phrase(fiznos.format(P_osnovica5[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(P_porez5[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// 10, odnosno 10 i 13
				cell = new Cell(new Phrase(fiznos.format(P_osnovica10[i] ), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(P_porez10[i] ), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// ukupno 5+10
				cell = new Cell(new Phrase(fiznos.format(P_osnovica5[i] + P_osnovica10[i] ), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(P_porez5[i] + P_porez10[i] ), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// 25 + 22 + 23
				cell = new Cell(new Phrase(fiznos.format(P_osnovica25[i]  +P_osnovica[i] + P_osnovica23[i] ), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(P_porez25[i]  +P_porez[i] + P_porez23[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//totali
				cell = new Cell(new Phrase(fiznos.format(P_osnovica25[i] +  P_osnovica10[i] + P_osnovica[i] + P_osnovica23[i] +P_osnovica5[i] ), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(P_porez25[i] +  P_porez10[i] + P_porez[i] + P_porez23[i] +  P_porez5[i]  ), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
			} // for

			//totali

			cell = new Cell(new Phrase("Ukupno", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_osnovica5[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_porez5[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_osnovica10[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_porez10[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_osnovica5[0] +  P_osnovica10[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_porez5[0] +  P_porez10[0]) , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_osnovica25[0]  +P_osnovica[0] + P_osnovica23[0] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_porez25[0]  +P_porez[0] + P_porez23[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_osnovica25[0]  + P_osnovica10[0] +  P_osnovica[0] + P_osnovica23[0] +  P_osnovica5[0] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_porez25[0]  + P_porez10[0] +  P_porez[0] + P_porez23[0] +  P_porez5[0] ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// A break here also repeats the detail header from PageHead.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);
			
			// Statement and result set are closed only when everything above succeeds. Any
			// exception is printed, not passed on, so main still closes the document and opens the
			// partly built file.
			// the run, its period and the marks on its invoices are kept together
			con.commit();
			// Closed only after the commit.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			// Rollback removes the tobrada_li row and all tufa and tufup marks of this run, but
			// pages already written stay in the PDF.
			e.printStackTrace();
			try {
				// A failing rollback is ignored, and autocommit is still restored below.
				con.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				// Autocommit is restored whether the run committed or rolled back, before main
				// closes the connection.
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		}

	}

	/**
	 * Returns a fresh 16-column table used for the header, for each detail pair and for the
	 * totals; callers add their own cells. The width weights add up to 120, so column 5, the
	 * partner name, gets 17/120, about 14% of the width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		// 16 columns. The widths array has 16 relative entries, and PageHead and the detail rows
		// must each supply cells for exactly this grid.
		Table datatable = new Table(16);
		// Zero padding and spacing 2 keep the 8-point rows compact.
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 4, 11, 7, 5, 17, 9, 7, 7, 7, 7, 7, 7, 7, 7, 7,4 };

		datatable.setWidths(headerwidths);
		// 100 is a percentage of the width between the page margins.
		datatable.setWidth(100);
		// An unfinished row is padded with empty cells, so a short row does not shift the grid.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The width weights add up to 127. The first column gets 15/127, about 12%, and the
	 * three-column label of the transaction summary gets 31/127, about 24%.
	 */
	private Table getTableR() throws BadElementException, DocumentException {
		// 13 columns, used by both summaries. Each of their rows must add up to 13, counting
		// colspans.
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 15, 8, 8,8, 8, 10, 8, 10,10,10,8,12,12 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// Title block: one full-width column placed F_logoOfset below the previous element, which
		// leaves space for the logo drawn at a fixed position.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// F_logoOfset is read when the table is created, so it must be parsed before the first
		// title is built, as main does.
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

	/**
	 * Prints the two-row column header over the 16-column detail grid. It is called at the start
	 * and after every page break forced by fitsPage. Failures are only printed, so a page can be
	 * left without a header.
	 */
	private void PageHead() {

		try {
			// The font is created again on every call, from the same fontpath as in Report0, once
			// at the start and once per forced page break.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// Despite its name, cour08b here is 8-point normal weight.
			Font cour08b = new Font(wtimes, 8, Font.NORMAL);

			Table zagtable1 = this.getTable();
			// Offset 14 leaves a gap between the title or the page top and the header.
			zagtable1.setOffset(14);

			Cell cellz = null;
			// The first header row supplies 16 cells, one per column, each with a top border.
			cellz = new Cell(new Phrase("Ulazni", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum fakt.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("\u0160ifra", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("OIB", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			// Header text follows the year argument and not invoice dates, unlike the divisor used
			// for the totals.
			if (w_godina_13 < 2014) {
				cellz = new Cell(new Phrase("Osn.10/13%%", cour08b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			}else {
				cellz = new Cell(new Phrase("Osn.13%", cour08b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			}

			cellz = new Cell(new Phrase("Os22+23", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ra\u010dun", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Uku.Por.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			if (w_godina_13 < 2014) {
				cellz = new Cell(new Phrase("NeOdb.10/13%", cour08b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			}else {
				cellz = new Cell(new Phrase("NeOdb.13%", cour08b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			}

			cellz = new Cell(new Phrase("NeOdb.5%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("NeOd22+23%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("NeOdb.25%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Tip R.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			// drugi red

			cellz = new Cell(new Phrase("", cour08b));
			// The second header row also supplies 16 cells. They are blank where the detail row
			// has rowspan cells or empty columns, and their bottom border closes the header.
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum upl.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// Osnov.0% sits over column 7, where the second detail row prints osnov0.
			cellz = new Cell(new Phrase("Osnov.0%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnov.5%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnov.25%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			if (w_godina_13 < 2014) {
				cellz = new Cell(new Phrase("Odb.se10/13%", cour08b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);	
			}else {
				cellz = new Cell(new Phrase("Odb.se13%", cour08b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);	
				
			}
			
			cellz = new Cell(new Phrase("Odb.se5%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odb.se22+23%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odb.se25%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// The header is added as its own table, so the fitsPage checks in Report0 test only
			// the data table that follows.
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sums the payments linked to the current invoice through w_veza, for the same company, year
	 * and unit, up to the end date, and only those with broobrd 0. As a side effect it sets
	 * w_datupl to the latest payment date, shown in the invoice's second row. Any error leaves the
	 * result 0, which hides the row.
	 */
	protected double procitaj_uplate() {
		PreparedStatement st = null;
		ResultSet rs = null;
		double result = 0d;
		try {
			// A single aggregate query sums placeno and takes the latest datupl, so at most one
			// row comes back.
			String sqlstr = "select sum(placeno), to_char(max(datupl),'dd-MM-yyyy') "
					+ "  from tufup "
					+ "        where poduzece  = ?"
					+ " and "
					+ "       godina    = ?"
					+ " and "
					+ "       oj        = ?"
					+ " and "
					+ "       veza      = ?"
					+ " and "
					+ "       datupl   <= to_date(?"
					+ ",'dd-MM-yyyy') and "
					+ "       broobrd   = 0";
			st = con.prepareStatement(sqlstr);
			try {
				st.setString(1, w_poduzece);
				st.setString(2, w_godina);
				st.setString(3, w_trgovina);
				// w_veza must already be set from the current row before this call. The detail
				// loop reads it first.
				st.setInt(4, w_veza);
				st.setString(5, wdatumdo);
				rs = st.executeQuery();
				// The aggregate returns a row even when no payment matches. The sum is then SQL
				// NULL, and the result is whatever Fun.myGetDouble gives for it.
				if (rs.next()) {
					result = Fun.myGetDouble(rs, 1);
					// w_datupl is set only here. When no row is read it keeps the empty string the
					// caller set.
					w_datupl = Fun.myGetString(rs, 2);
				}
			} catch (SQLException ex) {
				// SQL errors are printed with code, message and state, and the method returns 0.
				// womjer then becomes 0, and the row is neither printed nor marked.
				System.out.println(ex.getErrorCode());
				System.out.println(ex.getMessage());
				System.out.println(ex.getSQLState());
			}
		} catch (Exception e) {
		} finally {
			// rs or st may still be null if preparing or running the query failed. The close
			// exceptions are ignored for that reason.
			try {
				rs.close();
			} catch (Exception ex) {
			}
			try {
				st.close();
			} catch (Exception ex) {
			}
		}
		// For example, payments of 100.00 and 150.00 up to the end date return 250.00.
		return (result);
	}

	// dohvat naziva OJ

	public String citaj_oj(String poduzece, String oj) throws BMException {

		// Returned either as the found name, as an error text, or as the not-found message.
		String nazoj = "";
		String sql = "";

		try {

			// Only the unit at organisation level 10 is looked up. Both keys are bound as strings.
			sql = "select nazorgj " + " from torgjed "
					+ " where poduzece = ?"
					+ " and   nivoorg  = 10" + " and   siforgj  = ?";

			PreparedStatement stmt_read = null;
			ResultSet rs = null;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			rs = stmt_read.executeQuery();

			// Only the first matching row is used.
			if (rs.next()) {
				try {
					nazoj = hr.obradex.util.Fun.myGetString(rs, "nazorgj");
				} catch (Exception sqle) {
					// A read error puts the exception message in place of the name, and that text
					// then appears in the second title.
					nazoj = sqle.getMessage();
				}

			} else {
				// When no unit matches, a fixed message passed through Fun.Convert is returned
				// instead of an error.
				nazoj = hr.obradex.util.Fun.Convert("Nije na{ao Oj");
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any other failure is rethrown as BMException, which Report0 turns into a rollback.
			throw new BMException(sqle.getMessage());

		}

		return nazoj;
	}

	// dohvat podataka o malom logo-u iz baze

	private boolean citaj_logo() throws BMException {
		String sql = "";

		try {

			// All columns are read, but only fileshort, logoxs, logoys, logoposxs, logoposys and
			// logoofsets are used.
			sql = "select * "
					+ "  from tlogo "
					+ "  where poduzece = ?"
					+ " and   oj       = ?";

			PreparedStatement stmt_read = null;
			ResultSet rs = null;

			stmt_read = con.prepareStatement(sql);
			// Both keys are trimmed before binding, unlike in citaj_oj.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			rs = stmt_read.executeQuery();

			// Only the first row for the company and unit counts. With no row, all the settings
			// values stay in use.
			if (rs.next()) {
				// The logo file named in the table is looked up under resources/, relative to the
				// working directory.
				logoFile = "resources/" + rs.getString("fileshort").trim();
				// Each value is trimmed, so a NULL column throws NullPointerException, which the
				// generic catch prints. Fields assigned before that point keep the database
				// values.
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();

				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();

				logoOfset = rs.getString("logoofsets").trim();

				// A row with size and position all "0" is treated as missing setup and stops the
				// report. Other errors are only printed and the settings values stay in use.
				if (logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0
						&& logoposX.compareTo("0") == 0
						&& logoposY.compareTo("0") == 0)
					throw new BMException("Treba unijeti poziciju za mali logo");
			}

			rs.close();
			stmt_read.close();

		} catch (BMException e) {
			// Any BMException from the block, including the one above, is rethrown with this same
			// message.
			throw new BMException("Treba unijeti poziciju za mali logo");
		} catch (Exception sqle) {
			// Other failures, including a failed query, are only printed, and main goes on with
			// whatever values are set.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The result is always true. Only the thrown BMException stops main, which then wraps it
		// again before any page is opened.
		return true;
	}

}
