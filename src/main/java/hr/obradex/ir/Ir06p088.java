/*
 * Builds one PDF invoice per document number, each with a payment slip and a PDF417 barcode, from
 * joined invoice, partner, place and object rows. It also writes an XML file with each invoice's
 * payment data and an MD5 file for that XML, then copies the whole working directory to a delivery
 * directory. The constructor reads configuration and fifteen positional arguments, then runs
 * Report0. Report0 reads rows sorted by document and line number and finishes one PDF whenever the
 * document number changes. Glava runs once per document, Stavke once per row, then Rep and Virman,
 * and Virman may add a reminder page through pisi_opomenu and VirmanOpomena. These methods share
 * state through instance fields: w* holds the current row, old_* the document being finished, and
 * wukupno and wosnpor* hold per-document totals.
 */
package hr.obradex.ir;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class Ir06p088 {
	/**
	 * The open PDF for the current document. It is replaced whenever the document number changes,
	 * and closed only after Rep and Virman have written its totals and slip.
	 */
	Document document = null;
	/**
	 * Writer bound to document. Its direct content is where the header lines, slip fields, marks
	 * and legal text are placed at absolute coordinates.
	 */
	PdfWriter writer;

	String databaseDirectory = ""; // print direktorij
	String sNameOfPdf = ""; // naziv pdf datoteke
	String acrobatpath = ""; // lokacija Acrobata
	String pdfDirectory = ""; // Direktorij za pdf-ove
	String dbDriver = ""; // JDBC driver
	String dbUrl = ""; // url baze
	String dbUser = ""; // user name
	String dbPassword = ""; // userov password
	String dateFormat = ""; // format za datum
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
	String FUfakturirao = "";
	/**
	 * Static copy of the bold font path, set in the constructor from fontpathb.
	 */
	static String fontpathbs = "";
	/**
	 * Parsed from the logoOfset setting in the constructor. A missing setting yields "N/A", so
	 * Float.parseFloat throws out of the constructor before any report work starts.
	 */
	float F_logoOfset = 0.0f;

	/**
	 * The single JDBC connection. Report0 opens it and uses it with citaj_duguje and citaj_tuzeno,
	 * and the constructor closes it after Report0 returns.
	 */
	Connection con;

	String naziv_liste = "Racun_"; // naziv liste
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sqlwhere = "";

	// podaci iz baze
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez = 0;
	int wredbr = 0; // redni broj stavke
	int wbrodok = 0; // broj dokumenta
	String wbrodokfis = ""; // fiskalni broj dokumenta
	int w_od_racuna = 0;
	int w_do_racuna = 0;
	int wsifpart = 0;
	int wsifmje = 0;
	/**
	 * Filter on TRACUN.broobr from argument 9. The value 0 adds no condition, so all broobr values
	 * for the company, shop and year are read.
	 */
	int w_broobr = 0;
	String wdvo = ""; // datum dospijeca
	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = ""; // pdv broj
	String woib = ""; // OIB
	String wdatum = "";
	String wdatum_usl = "";
	/**
	 * Service period bounds, formatted per row and printed by Rep in the line for the date the
	 * service was performed.
	 */
	String wdatobausl_od = "";
	String wdatobausl_do = "";
	/**
	 * Raw invoice date. Rep compares it to a fixed cutoff built from GregorianCalendar to choose
	 * the rate label and multiplier for the wosnpor22 bucket.
	 */
	Date wdatumh = null;
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	/**
	 * Day.month.year form of w_datdug. It is built only in Rep's branch with a non-zero balance,
	 * and the reminder text, reminder slip and reminder barcode read it afterwards.
	 */
	String wdat = "";
	String wprilog = "";
	double wkolicina = 0; // kolicina
	double wcijena = 0; // cijena
	double wporez2 = 0; // porez 
	double wmjeseci = 0; // mjeseci
	double wiznos = 0; // iznos
	double wukupno = 0; // stavka iznos + porez
	double wosnpor0 = 0; // stavka za osnovicu
	double wosnpor13 = 0; // stavka za osnovicu
	double wosnpor22 = 0; // stavka za osnovicu
	double wporez0 = 0; // stavka za porez
	double wporez13 = 0; // stavka za porez
	double wporez22 = 0; // stavka za porez
	/**
	 * Partner balance as of w_datdug, set in Rep through citaj_duguje. Rep words a negative value
	 * as overpaid and a positive one as debt, and Virman adds it to the invoice total for the
	 * slip.
	 */
	double wduguje = 0; // iznos zaduzenja
	/**
	 * Only tested for being above 0, in pisi_opomenu, to add the clause about sued debt.
	 */
	double wtuzeno = 0; // iznos tuzenja
	/**
	 * Values of the document being finished. They are captured at its first row because Rep,
	 * Virman and the barcode code run only after the next document's first row has overwritten the
	 * w* fields.
	 */
	String old_objekt = "";
	String old_tippart = "";
	int old_brodok = 0;
	int old_sifpart = 0;
	String old_prilog = "";
	String old_oib = "";

	/**
	 * Current invoice total. Rep sets it from wukupno, and Virman, both barcode methods and the
	 * reminder test read it. Virman clamps a negative value to zero before use.
	 */
	double w_za_naplatu = 0;
	/**
	 * Balance date argument. It is quoted verbatim into the TDUGUJE statements with single quotes
	 * doubled, and Rep reorders it into wdat, so it needs year, month and day at fixed positions
	 * and at least eight characters.
	 */
	String w_datdug = "";
	/**
	 * Reminder thresholds. A reminder page follows the slip when the balance is at least w_opiznos
	 * and the balance divided by w_oprata is at least the current invoice total.
	 */
	double w_opiznos = 0;
	int w_oprata = 0;

	/**
	 * Argument 13. Only the exact text "R" makes pisi_crtice draw its marks at the right edge; any
	 * other value puts them at the left.
	 */
	String crtice = "";
	String opcine_da = "";

	String stdateFormat = "dd.MM.yyyy";

	DecimalFormat fm2 = new DecimalFormat("###0.00");
	/**
	 * fiznos is used for display and, inside zero_pad, stripped of separators to give plain
	 * digits. Grouping and decimal symbols follow the default locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	/**
	 * Replaced in the constructor by a format whose currency suffix depends on the invoice year.
	 */
	DecimalFormat fiznoskn = new DecimalFormat("#,###,##0.00 kn");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");
	DecimalFormat fkolicina = new DecimalFormat("#,###,##0.00");
	/**
	 * No decimals, so tax rates and month counts print as whole numbers. Fractions round
	 * half-even, DecimalFormat's default.
	 */
	DecimalFormat fporez = new DecimalFormat("#0");
	DecimalFormat fporosn = new DecimalFormat("#,###,##0.0000");
	DecimalFormat fiznosiracun = new DecimalFormat("#,###,##0.00");

	/**
	 * Reset by Glava per document and set by Stavke when a line numbered 5 appears. Rep reads it
	 * to drop the spacing above the legend table.
	 */
	boolean ima_kamate = false;
	/**
	 * Initialised true and never changed in this class, so Virman and VirmanOpomena always draw a
	 * barcode.
	 */
	boolean flag3D = true;
	/**
	 * Per-company switches read in Report0 through Fun.GetChk. na_obicni_papir adds the reminder
	 * logo and, together with sa_daskom, the bottom signature strip; sa_daskom also picks the
	 * shorter header and moves the date lines.
	 */
	boolean na_obicni_papir = false;
	boolean sa_daskom = false;

	/**
	 * XML tree built across the whole run. Report0 creates it with an ehubs root and a payee
	 * block, each Virman call appends one ehub element, and Report0 serialises it after the last
	 * document.
	 */
	DocumentBuilderFactory docFactory;
	DocumentBuilder docBuilder;
	org.w3c.dom.Document doc;
	org.w3c.dom.Element rootElement;

	/**
	 * Platform file separator, used to build file paths inside work_dir and racuni_dir.
	 */
	String filesep = "";

	/**
	 * i_godina decides the currency. Years at or above the threshold in the constructor give the
	 * text "eura" and EUR in the barcode; earlier years give "kuna" and HRK.
	 */
	int i_godina;
	String valuta;
	
	// CONSTRUCTOR
	public Ir06p088(String[] args) {

		// All work happens during construction: settings are loaded, arguments parsed, Report0 run
		// and the connection closed. Argument parsing sits outside any try, so a missing argument
		// or a non-numeric value at positions 4, 7 to 9, 11 or 12 throws out to main. A
		// BMException from Report0 is shown in an error dialog, and other exceptions are only
		// printed.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Missing settings fall back to "N/A", except dateFormat, which has its own default
		// pattern.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// The backslash is used only when the property is unset.
		filesep = System.getProperty("file.separator", "\\");

		// =======================================================

		w_poduzece = args[0];
		// Arguments 0 to 6 fill w_poduzece through w_operater as text. They are concatenated into
		// SQL, and 0, 3 and 4 filter the main query.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Arguments 7 to 12 are the numeric range, the broobr filter, the balance date and the two
		// reminder thresholds; 13 and 14 fill crtice and opcine_da.
		w_od_racuna = Integer.parseInt(args[7]);
		w_do_racuna = Integer.parseInt(args[8]);
		w_broobr = Integer.parseInt(args[9]);

		w_datdug = args[10];
		w_opiznos = Double.parseDouble(args[11]);
		w_oprata = Integer.parseInt(args[12]);

		crtice = args[13];
		opcine_da = args[14];

		// trim lets a padded year parse. The comparison then fixes the currency word and the
		// suffix of fiznoskn for every document in the run.
		i_godina = Integer.parseInt(w_godina.trim());
		if (i_godina >= 2023) {
			valuta = "eura";
			fiznoskn = new DecimalFormat("#,###,##0.00 EUR");
		} else {
			valuta = "kuna";
			fiznoskn = new DecimalFormat("#,###,##0.00 kn");
		}
		
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		fontpath = IniXml.opcije.get("fontpathk", "N/A");
		fontpathb = IniXml.opcije.get("fontpathkb", "N/A");
		fontpathbs = fontpathb;

		FUfakturirao = IniXml.opcije.get("FUfakturirao", "N/A");

		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// ispis
			Report0();

			// zatvaranje veze sa bazom
			try {
				// Runs even when Report0 swallowed an error. If the connection never opened, con
				// is null, and the resulting exception is printed here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// =============================================================
	private void Report0() throws BMException {

		// Runs the whole batch. It connects, checks the two target directories, clears the working
		// directory, reads the sorted rows and writes one PDF and one XML entry per document. It
		// then writes the XML and its MD5 file and copies every working file to racuni_dir. A
		// BMException is rethrown for the constructor to show; any other exception is printed and
		// ends the batch where it occurred, leaving earlier files in place.
		try {

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured driver class before DriverManager is asked for a
				// connection. A failure is printed and con stays null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Options 1 and 2 of Fun.GetChk for this program and company set the two layout
			// switches. Only a result of exactly 1 turns a switch on.
			if (Fun.GetChk(con, w_poduzece, "Ir06p088", 1) == 1)
				na_obicni_papir = true;
			else
				na_obicni_papir = false;

			if (Fun.GetChk(con, w_poduzece, "Ir06p088", 2) == 1)
				sa_daskom = true;
			else
				sa_daskom = false;

			// Both directories come from company settings. A value of "." skips the existence
			// check for that directory; any other value must name an existing directory or the
			// batch stops with a BMException.
			String racuni_dir = Fun.GetCheck(con, w_poduzece, "IRACUN", "IRACUN_RACUNI").trim();
			String work_dir = Fun.GetCheck(con, w_poduzece, "IRACUN", "IRACUN_WORK").trim();

			if (racuni_dir.compareTo(".") != 0) {
				File f = new File(racuni_dir);
				if (!f.exists() || !f.isDirectory()) {
					throw new BMException(" Greška - Ne postoji direktorij za račune za slanje na iRačun! - " + racuni_dir);
				}
			}

			if (work_dir.compareTo(".") != 0) {
				File f = new File(work_dir);
				if (!f.exists() || !f.isDirectory()) {
					throw new BMException(" Greška - Ne postoji radni direktorij za račune za slanje na iRačun! - " + work_dir);
				}
			}

			// brisanje svih datoteka iz radnog direktorija
			File dir = new File(work_dir);
			// The working directory is cleared first so that only this run's PDFs, XML and MD5
			// file are copied at the end. listFiles returns null when the path is not a readable
			// directory, hence the null check.
			File[] children = dir.listFiles();
			if (children != null) {
				for (int ii = 0; ii < children.length; ii++) {
					File filename = children[ii];
					// The boolean result is not checked, so a file that cannot be deleted stays
					// and is copied along with the new output at the end.
					filename.delete();
				}
			}

			String where_broobr = "";
			// Any non-zero w_broobr appends one more AND condition to the WHERE clause below.
			if (w_broobr != 0) {
				where_broobr = " AND t1.broobr = " + w_broobr;
			}

			// Joins each invoice line to its partner, the partner's place and the object, keeping
			// only objects with IRACUN = 1. The control break below relies on ORDER BY BRODOK,
			// REDBR: all lines of one document must arrive together and in line order.
			String sqlstr = 
					" SELECT t2.sifpart ,         "
							+ "         t2.nazpart1,         "
							+ "         t2.nazpart2,         "
							+ "         t2.ulpart  ,         "
							+ "         t2.pdvbroj ,         "
							+ "         t4.iracun_oib as oib,         "
							+ "         t2.sifmje  ,         "
							+ "         t2.url     ,         "
							+ "         t3.nazmje  ,         "
							+ "         t1.redbr   ,         "
							+ "         t1.datum   ,         "
							+ "         t1.datusl  ,         "
							+ "         t1.brodok  ,         "
							+ "         t1.komentar,         "
							+ "         t1.dvo     ,         "
							+ "         t1.redbr   ,         "
							+ "         t1.mjeseci ,         "
							+ "         t1.porez2  ,         "
							+ "         t1.nazart  ,         "
							+ "         t1.jm      ,         "
							+ "         t1.kolicina,         "
							+ "         t1.cijena  ,         "
							+ "         t1.tippart ,         "
							+ "         t1.prilog  ,         "
							+ "         t4.naziv   ,         "
							+ "         t4.ulica   ,         "
							+ "         t4.mjesto  ,         "
							+ "         t1.time_stamp,         "
							+ "         t1.fisbrodok ,         "
							+ "         t1.poslprostor,        "
							+ "         t1.datobausl_od,        "
							+ "         t1.datobausl_do,        "
							+ "         t1.naplatniuredjaj    "
							+ "    FROM TRACUN   t1,         "
							+ "         TPARTNER t2,         "
							+ "         TMJESTO  t3,         "
							+ "         TOBJEKT  t4    "
							+ "    WHERE T1.PODUZECE = " + w_poduzece + "    "
							+ "    AND T1.OJ       = " + w_trgovina + "    "
							+ "    AND T1.GODINA   = " + w_godina + where_broobr + "    "
							+ "    AND T1.PODUZECE = T2.PODUZECE " + "    AND T1.SIFPART  = T2.SIFPART  "
							+ "    AND T2.SIFMJE   = T3.SIFMJE   " + "    AND T1.PODUZECE = T4.PODUZECE "
							+ "    AND T1.OJ       = T4.OJ       " + "    AND T1.SIFPART  = T4.SIFPART  "
							+ "    AND T1.BROJOBJ  = T4.BROJOBJ  " + "    AND T4.IRACUN   = 1           "
							+ "  ORDER BY T1.BRODOK, T1.REDBR ";

			// Scroll-insensitive because the loop calls beforeFirst, previous and next. A
			// forward-only result set would reject those calls.
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// Marks every balance row for the date as unread. citaj_duguje sums only unread rows
			// and then flags them, so each partner's balance is taken once per run, even after an
			// earlier run.
			stmt.executeUpdate("UPDATE TDUGUJE SET POTROSENO = 0  WHERE DUG_NA_DAN = '" + w_datdug.replace("'", "''") + "'");

			ResultSet rs = stmt.executeQuery(sqlstr);

			// The first row is consumed only to detect an empty result. beforeFirst below rewinds
			// before the real pass.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			// INICIJALIZACIJA XML datoteke
			docFactory = DocumentBuilderFactory.newInstance();
			docBuilder = docFactory.newDocumentBuilder();

			// root elements
			doc = docBuilder.newDocument();
			rootElement = doc.createElement("ehubs");
			doc.appendChild(rootElement);

			// GLOBAL ELEMENTS
			org.w3c.dom.Element payee = null;
			org.w3c.dom.Element naziv = null;
			org.w3c.dom.Element adresa = null;
			org.w3c.dom.Element mjesto = null;
			org.w3c.dom.Element postanskibroj = null;

			// payee elements
			payee = doc.createElement("payee");
			// The payee block is fixed text written once, before any ehub entries, so it is always
			// the first child of the root.
			rootElement.appendChild(payee);

			naziv = doc.createElement("Naziv");
			naziv.appendChild(doc.createTextNode("KOMUNALAC PRIMJER d.o.o."));
			payee.appendChild(naziv);

			adresa = doc.createElement("Adresa");
			adresa.appendChild(doc.createTextNode("Primjerna ulica 1"));
			payee.appendChild(adresa);

			mjesto = doc.createElement("Mjesto");
			mjesto.appendChild(doc.createTextNode("Primjerovo"));
			payee.appendChild(mjesto);

			postanskibroj = doc.createElement("Postanskibroj");
			postanskibroj.appendChild(doc.createTextNode("99999"));
			payee.appendChild(postanskibroj);

			// ***************************** GLAVA ispisa
			rs.beforeFirst();

			// old_brodok 0 means no document is open yet, so the first row opens a PDF without
			// finishing a previous one.
			old_brodok = 0;
			old_objekt = "";
			old_tippart = "";
			old_sifpart = 0;
			old_prilog = "";
			old_oib = "";

			while (rs.next()) {

				wsifpart = Fun.myGetInt(rs, "sifpart");
				wnazpart1 = Fun.myGetString(rs, "nazpart1");
				wnazpart2 = Fun.myGetString(rs, "nazpart2");
				wulpart = Fun.myGetString(rs, "ulpart");

				wsifmje = Fun.myGetInt(rs, "sifmje");
				// For places coded 9999 the url column replaces the place name. Glava, Virman and
				// the barcode then leave the code out of the printed place line.
				if (wsifmje == 9999)
					wnazmje = Fun.myGetString(rs, "url");
				else
					wnazmje = Fun.myGetString(rs, "nazmje");

				wpdvbroj = Fun.myGetString(rs, "pdvbroj");

				woib = Fun.myGetString(rs, "oib");

				wredbr = Fun.myGetInt(rs, "redbr");
				// The header date is the formatted timestamp plus ", " and the time from
				// rs.getTime. pisi_opomenu later keeps only the first ten characters.
				wdatum = Fun.FormatDate(Fun.myGetDate(rs, "time_stamp")) + ", " + rs.getTime("time_stamp");
				wdatum_usl = Fun.FormatDate(Fun.myGetDate(rs, "datusl"));
				wdatobausl_od = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_od"));
				wdatobausl_do = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_do"));

				wdatumh = Fun.myGetDate(rs, "datum");
				wbrodok = Fun.myGetInt(rs, "brodok");

				// The fiscal number joins three columns with slashes; for example, 15, 2 and 1
				// give "15/2/1". Glava prints it in the invoice title.
				wbrodokfis = Fun.myGetInt(rs, "fisbrodok") + "/" + Fun.myGetInt(rs, "poslprostor") + "/" + Fun.myGetInt(rs, "naplatniuredjaj");
				// The due date is the invoice date plus dvo days. It goes into the XML
				// DatumPlacanja element.
				wdvo = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"), Fun.myGetInt(rs, "dvo")));
				wkomentar = Fun.myGetString(rs, "komentar").trim();

				wjm = Fun.myGetString(rs, "jm");
				wnazart = Fun.myGetString(rs, "nazart");
				wkolicina = Fun.myGetDouble(rs, "kolicina");
				wcijena = Fun.myGetDouble(rs, "cijena");
				wporez2 = Fun.myGetDouble(rs, "porez2");
				wmjeseci = Fun.myGetDouble(rs, "mjeseci");
				wtippart = Fun.myGetString(rs, "tippart");
				// Object description in the form "naziv, ulica, mjesto.". It is used in Glava's
				// comment line, on the slip, in the barcode and in the XML.
				wobjekt = Fun.myGetString(rs, "naziv").trim() + ", " + Fun.myGetString(rs, "ulica").trim() + ", " + Fun.myGetString(rs, "mjesto").trim() + ".";
				wprilog = Fun.myGetString(rs, "prilog");

				// provjeriti promjenu računa
				if (wbrodok != old_brodok) {

					// prije nove glave provjeri da li je ostala vrijednost
					// u varijabli starego
					if (old_brodok != 0) {
						// Reached on a change of document number while a previous document is
						// open. Rep must come before Virman because Rep reads the balance and sets
						// w_za_naplatu, which the slip, barcode and reminder test need.
						Rep();

						// pozicioniraj pokazivač listanja na prethodni
						// (isti) partner
						boolean prvi = rs.isFirst(); // the row of the break, before the cursor moves back
						if (!prvi) {
							// Virman reads the partner fields (w*), but by now the cursor sits on
							// the first row of the next invoice. It steps back one row and
							// reloads those fields so the payment slip shows the earlier partner.
							// The matching forward step follows after Virman.
							rs.previous();
							wsifpart = Fun.myGetInt(rs, "sifpart");
							wnazpart1 = Fun.myGetString(rs, "nazpart1");
							wnazpart2 = Fun.myGetString(rs, "nazpart2");
							wulpart = Fun.myGetString(rs, "ulpart");

							wsifmje = Fun.myGetInt(rs, "sifmje");
							wkolicina = Fun.myGetDouble(rs, "kolicina");

							if (wsifmje == 9999)
								wnazmje = Fun.myGetString(rs, "url");
							else
								wnazmje = Fun.myGetString(rs, "nazmje");

							wobjekt = Fun.myGetString(rs, "naziv").trim() + ", " + Fun.myGetString(rs, "ulica").trim() + ", " + Fun.myGetString(rs, "mjesto").trim() + ".";

						}

						// Slip, barcode, XML entry and optional reminder for the finished
						// document. It is addressed through old_sifpart, old_brodok, old_tippart
						// and old_oib.
						Virman();

						// povrat na zadnji par listanja ako je bio n+1
						if (!prvi) {
							// Returns the cursor the same row forward and reloads the current
							// row's partner fields. The loop then continues with the new invoice's
							// data.
							rs.next();
							wsifpart = Fun.myGetInt(rs, "sifpart");
							wnazpart1 = Fun.myGetString(rs, "nazpart1");
							wnazpart2 = Fun.myGetString(rs, "nazpart2");
							wulpart = Fun.myGetString(rs, "ulpart");

							wsifmje = Fun.myGetInt(rs, "sifmje");
							wkolicina = Fun.myGetDouble(rs, "kolicina");
							if (wsifmje == 9999)
								wnazmje = Fun.myGetString(rs, "url");
							else
								wnazmje = Fun.myGetString(rs, "nazmje");

							wobjekt = Fun.myGetString(rs, "naziv").trim() + ", " + Fun.myGetString(rs, "ulica").trim() + ", " + Fun.myGetString(rs, "mjesto").trim() + ".";
						}

						// Closing writes out the finished PDF before the next document object is
						// created.
						document.close();
					}

					// A4 with 26-point side margins and 25-point top and bottom margins. The file
					// is named after the partner code and document number; for example, partner
					// 123 and document 45 give "123-45.pdf" in work_dir.
					document = new Document(PageSize.A4, 26, 26, 25, 25); // left
					// right
					// top
					// bottom
					writer = PdfWriter.getInstance(document, new FileOutputStream(work_dir + filesep + wsifpart + "-" + wbrodok + ".pdf"));

					// The page-event helper only prepares a font and template when the document
					// opens.
					MyPageEventsA4racuni events = new MyPageEventsA4racuni();
					writer.setPageEvent(events);

					// podaci o dokumentu
					document.addAuthor("Autor Soft d.o.o.");
					document.addCreator("Ir06p088.java ver. 1.00");
					document.addSubject("Fakturiranje Usluga Fu");

					// The document must be open before Glava adds content.
					document.open();

					// pisanje zaglavlja
					Glava();

					// nova vrijednost
					old_brodok = wbrodok;
					// Captured at the document's first row, while the w* fields still describe
					// this document.
					old_tippart = wtippart;
					old_objekt = wobjekt;
					old_sifpart = wsifpart;
					old_prilog = wprilog;
					old_oib = woib;

				}

				// Writes the current line into the open PDF and adds its rounded gross amount to
				// wukupno.
				Stavke();

				// Tax base per rate. Rates 0 and 13 have their own buckets, and every other rate
				// lands in wosnpor22, which Rep labels with one of two rates. For example,
				// kolicina 2, cijena 5.5 and mjeseci 3 at 13% add 33 to wosnpor13.
				if (wporez2 == 0.0)
					wosnpor0 = wosnpor0 + wkolicina * wcijena * wmjeseci;
				else if (wporez2 == 13.0)
					wosnpor13 = wosnpor13 + wkolicina * wcijena * wmjeseci;
				else
					wosnpor22 = wosnpor22 + wkolicina * wcijena * wmjeseci;
			}

			// ispisi ostatke poslednjih podataka
			Rep();
			// The loop finishes a document only on a break, so the last one is finished here.
			// rs.next() has returned false, so the w* fields still hold its last row.
			Virman();

			rs.close();
			stmt.close();

			// Closes the last PDF before the XML is written and the directory is copied.
			document.close();

			// IZGENERIRATI XML datoteke
			String outFile = work_dir + filesep + "ehubs.xml";
			// Serialises the tree from Report0 and all Virman calls into ehubs.xml with the
			// default transformer settings.
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(new File(outFile));
			transformer.transform(source, result);


			// The checksum file sits next to the XML and holds the lowercase hex MD5 of the XML
			// file's bytes, with no trailing newline.
			String outFile_md5 = work_dir + filesep + "ehubs.xml.md5";
			// Create MD5 Hash
			MessageDigest md = MessageDigest.getInstance("MD5");
			FileInputStream fis = new FileInputStream(outFile);

			byte[] dataBytes = new byte[1024];
			int nread = 0;
			// Reads in 1 KB chunks. The last read can return fewer bytes than the buffer holds, so
			// only nread bytes feed the digest.
			while ((nread = fis.read(dataBytes)) != -1) {
				md.update(dataBytes, 0, nread);
			}
			byte[] mdbytes = md.digest();

			// convert the byte to hex format
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mdbytes.length; i++) {
				// The & 0xff step turns a negative byte into 0 to 255. Adding 0x100 then forces
				// three hex digits, so substring(1) keeps two with a leading zero; byte 0x0a
				// becomes 0x10a, then "10a", then "0a".
				sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
			}

			try {
				// This local writer shadows the PdfWriter field and writes the hex string in the
				// platform default charset.
				Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile_md5)));
				writer.write(sb.toString());
				writer.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}


			// Logs the local user name and IP as the preparer, after the XML and checksum exist.
			Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "iRačun: Priprema računa za slanje", System.getProperty("user.name") + "@" + Fun.getIP() + "  je pripremio/la račune za slanje ");

			// KOPIRANJE datoteka u racuni_dir
			dir = new File(work_dir);
			// Copies every file now in work_dir, meaning the PDFs, ehubs.xml and its MD5 file, to
			// racuni_dir under the same names.
			children = dir.listFiles();
			if (children != null) {
				for (int ii = 0; ii < children.length; ii++) {
					File filename = children[ii];
					String ime = filename.getName().trim();
					FunFile.copy(work_dir + filesep + ime, racuni_dir + filesep + ime);
				}
			}


		} catch (BMException ep) {
			// Rethrows as a fresh BMException that carries only the message, for the constructor's
			// dialog.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// =============================================================
	private PdfPTable getTable0() throws BadElementException, DocumentException {
		// Nine columns for the item header and each item row. Widths are relative, so column 2
		// gets 29/96, about 30%, of the full page width.
		PdfPTable datatable = new PdfPTable(9);
		float[] headerwidths = { 4, 29, 8, 10, 7, 13, 7, 8, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	// =============================================================
	private PdfPTable getTableL() throws BadElementException, DocumentException {
		// Two columns in a 58:42 ratio. The partner blocks leave the left column blank so the
		// address text sits in the right part of the page.
		PdfPTable datatable = new PdfPTable(2);
		float[] headerwidths = { 58, 42 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	// =============================================================
	private PdfPTable getTableLegC() throws BadElementException, DocumentException {
		// Legend rows: category, three values taken from prilog, and a note spanning the last two
		// columns.
		PdfPTable datatable = new PdfPTable(6);
		float[] headerwidths = { 15, 8, 8, 8, 50, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	// =============================================================
	private PdfPTable getTableLegCx() throws BadElementException, DocumentException {
		// Same six columns as getTableLegC, but the last 60 units are split evenly instead of 50
		// and 10. Only the row with the bed count uses it.
		PdfPTable datatable = new PdfPTable(6);
		float[] headerwidths = { 15, 8, 8, 8, 30, 30 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	// =============================================================
	private PdfPTable getTableZiro() throws BadElementException, DocumentException {
		// Single column with no width percentage. Callers set setTotalWidth before
		// writeSelectedRows, which needs an absolute width to lay out the cell.
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		return datatable;
	}

	// =============================================================
	private PdfPTable getTableX() throws BadElementException, DocumentException {
		// Three columns in a 51:10:35 ratio.
		PdfPTable datatable = new PdfPTable(3);
		float[] headerwidths = { 51, 10, 35 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	// =============================================================
	private PdfPTable getTable5() throws BadElementException, DocumentException {
		// Five columns in a 25:8:35:7:25 ratio.
		PdfPTable datatable = new PdfPTable(5);
		float[] headerwidths = { 25, 8, 35, 7, 25 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	// =============================================================
	private PdfPTable getTablePlatitelj() throws BadElementException, DocumentException {
		// Single column used for every block placed at absolute coordinates on the slip and in the
		// signature area.
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		return datatable;
	}

	// =============================================================
	private PdfPTable getTableCrtice() throws BadElementException, DocumentException {
		// Single column that holds the mark drawn by pisi_crtice.
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		return datatable;
	}

	// =============================================================
	private PdfPTable getTablePoziv() throws BadElementException, DocumentException {
		// Four columns with zero spacing before.
		PdfPTable datatable = new PdfPTable(4);
		datatable.setSpacingBefore(0.0f);
		float[] headerwidths = { 13.5f, 11.0f, 46.0f, 29.0f };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	// =============================================================
	private PdfPTable getTable11() throws BadElementException, DocumentException {
		// Five columns for Rep's summary row: three tax-base cells, the total label and the
		// amount.
		PdfPTable datatable = new PdfPTable(5);
		float[] headerwidths = { 22, 22, 22, 23, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	// =============================================================
	private void Glava() {
		// Starts a document's first page with the logo, the partner address block, company lines
		// with "R-1" and the date, the title with the fiscal number, the comment line and the item
		// header. It also resets wukupno, the tax bases and ima_kamate, so each document's totals
		// start from zero even if the previous Rep stopped early.
		try {

			// Embedded Cp1250 font, so the Croatian letters in the texts can be shown.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times9 = new Font(wtimes, (float) (8.5), Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12 = new Font(wtimes, 12, Font.NORMAL);
			Font times16 = new Font(wtimes, 16, Font.NORMAL);

			float imageWidth = 162.0f;
			float imageHeight = 100.0f;
			float x = 52.0f;
			float y = 753.0f;

			// logo
			URL url = getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.gif");
			// The logo comes from the class path. setAbsolutePosition places its lower-left corner
			// at (52, 753) points from the page's lower-left corner.
			Image jpeg = Image.getInstance(url);
			jpeg.scaleToFit(imageWidth, imageHeight);
			jpeg.setAbsolutePosition(x, y);
			document.add(jpeg);


			wukupno = 0.0;
			wosnpor22 = 0.0;
			wosnpor13 = 0.0;
			wosnpor0 = 0.0;

			PdfPTable table = null;
			ima_kamate = false;

			PdfPCell cell = null;

			// podaci o platitelju
			table = getTableL();
			// segment
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(5.0f);
			table.addCell(cell);
			document.add(table);

			// sifra
			table = getTableL();
			// The 100-point spacing pushes the address block below the header lines, which are
			// drawn at absolute positions.
			table.setSpacingBefore(100.0f);
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("" + wsifpart, times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(5.0f);
			table.addCell(cell);
			// naziv partnera
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// nazpart2
			if (wnazpart2.trim().compareTo("") != 0) {
				cell = new PdfPCell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
			}
			// ulpart
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// sifmje i nazmje
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// Code 9999 prints the place text alone. Other places print the name in upper case
			// followed by the code; for example, name "abc" with code 123 gives "ABC 123".
			if (wsifmje == 9999)
				cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));
			else
				cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(), times12));

			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			if (wnazpart2.trim().compareTo("") == 0) {
				cell = new PdfPCell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
			}			

			document.add(table);

			// writeSelectedRows puts each single-cell table with its top-left corner at the given
			// point on the direct content, independent of the flowing text.
			PdfContentByte cb = writer.getDirectContent();
			PdfPTable ptable = getTableZiro();
			ptable.setTotalWidth(300);
			PdfPCell pcell = null;

			// natpis o statusu
			if (sa_daskom) {
				pcell = new PdfPCell(new Phrase("R-1", times16));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 752, cb);

				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				pcell = new PdfPCell(new Phrase("Primjerovo, " + wdatum, times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 732, cb);
			} else {
				pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 760, cb);

				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				pcell = new PdfPCell(new Phrase("Primjerovo, Primjerna ulica 1", times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 750, cb);

				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				pcell = new PdfPCell(new Phrase("OIB: 00000000000", times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 740, cb);

				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				pcell = new PdfPCell(new Phrase("R-1", times16));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 725, cb);

				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				pcell = new PdfPCell(new Phrase("Primjerovo, " + wdatum, times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 708, cb);
			}

			// naslov
			table = getTable();
			table.setSpacingBefore(50.0f);
			// Negative spacing after the title pulls the next table up by 13 points.
			table.setSpacingAfter(-13.0f);
			cell = new PdfPCell(new Phrase("RAČUN br: " + wbrodokfis, times12));

			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);

			// rok placanja
			table = getTable();
			cell = new PdfPCell(new Phrase("", times10));

			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// The due line is fixed text. The computed wdvo is used only in the XML.
			cell = new PdfPCell(new Phrase("Rok plaćanja  : 28.12.2018.", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);

			// komentar
			table = getTable();
			table.setSpacingBefore(10.0f);
			// Uses the comment and object of the document's first row, read just before Glava was
			// called.
			cell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju " + wkomentar + " za " + wobjekt
					+ "                   ", times10));

			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);

			// header
			table = getTable0();
			// The nine header cells match the nine columns of getTable0 and the nine cells Stavke
			// writes per line.
			cell = new PdfPCell(new Phrase("Rbr", times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Naziv robe - usluge", times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Br. osoba", times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Cijena", times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Mjeseci", times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Izn. bez poreza", times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Por.st.", times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Porez", times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Iznos", times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			document.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// =============================================================
	private void pisi_opomenu() {
		// Adds a reminder page for the partner whose document was just finished. The page holds
		// the address block, the title, a text with the balance date and amount, two marks, and
		// its own slip from VirmanOpomena. Only Virman calls it, after the invoice slip is on the
		// page, so wdat and wduguje already hold this partner's values from Rep.
		try {

			// NOVA STRANICA
			document.newPage();


			// =======
			BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times12 = new Font(wtimesb, 12, Font.NORMAL);
			Font times18 = new Font(wtimesb, 24, Font.NORMAL);

			float imageWidth = 162.0f;
			float imageHeight = 100.0f;

			float x = 52.0f;
			float y = 753.0f;

			// glava
			URL url = getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.jpg");
			Image jpeg = Image.getInstance(url);
			jpeg.scaleToFit(imageWidth, imageHeight);
			jpeg.setAbsolutePosition(x, y);
			// The logo appears on the reminder page only when printing on plain paper.
			if (na_obicni_papir)
				document.add(jpeg);

			wukupno = 0.0;
			wosnpor22 = 0.0;

			wosnpor0 = 0.0;

			PdfPTable table = null;

			// podatci i logo
			PdfContentByte cb = writer.getDirectContent();
			PdfPTable ptable = getTableZiro();
			ptable.setTotalWidth(300);
			PdfPCell pcell = null;

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);

			PdfPCell cell = null;
			// podaci o platitelju
			table = getTableL();
			// segment
			cell = new PdfPCell(new Phrase("\n\n\n\n\n\n\n\n\n", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(5.0f);
			table.addCell(cell);
			// sifra
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("-" + wsifpart, times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(5.0f);
			table.addCell(cell);
			// naziv partnera
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// nazpart2
			if (wnazpart2.trim().compareTo("") != 0) {
				cell = new PdfPCell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
			}

			// ulpart
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// sifmje i nazmje
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			if (wsifmje == 9999)
				cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));
			else
				cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(), times12));

			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			if (wnazpart2.trim().compareTo("") == 0) {
				cell = new PdfPCell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
			}

			document.add(table);

			// naslov
			table = getTable();
			table.setSpacingBefore(10.0f);

			cell = new PdfPCell(new Phrase("Opomena", times18));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);
			// tekst
			table = getTable();
			table.setSpacingBefore(30.0f);

			String stuzeno = ".";
			// Any positive sued amount adds the clause about regular and/or sued debt. Otherwise
			// the sentence ends with a plain period.
			if (wtuzeno > 0.0)
				stuzeno = ", a koje se odnosi na redovno i/ili utuženo dugovanje.";
			cell = new PdfPCell(new Phrase("Uvidom u poslovne knjige utvrdili smo da do dana " + wdat + " niste podmirili postojeće dugovanje u iznosu od " + fiznos.format(wduguje) + " " + valuta + " " + stuzeno
					+ "\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze.", times12));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);

			// Two marks on the reminder page; VirmanOpomena draws them again at the same spots.
			pisi_crtice(false);

			VirmanOpomena();

			// The company lines and date are written after the slip. With sa_daskom none are
			// written.
			if (!sa_daskom) {
				pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 760, cb);

				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				pcell = new PdfPCell(new Phrase("Primjerovo, Primjerna ulica 1", times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 750, cb);

				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				pcell = new PdfPCell(new Phrase("OIB: 00000000000", times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 740, cb);

				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				// Keeps the first ten characters of wdatum, which Report0 built as the formatted
				// date followed by ", " and the time. A wdatum shorter than ten characters throws,
				// and the catch ends the method.
				pcell = new PdfPCell(new Phrase("Primjerovo, " + wdatum.substring(0, 10), times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 708, cb);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// =============================================================
	private void Virman() {

		// Fills the payment slip at fixed points near the bottom of the page, draws the barcode,
		// appends this document's ehub element to the XML and decides whether a reminder page
		// follows. It must run after Rep, which sets w_za_naplatu and wduguje. Partner name and
		// address come from the w* fields, which Report0 reloads from the previous row before the
		// call.
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
			Font times12 = new Font(wtimesb, 10, Font.NORMAL);
			Font times13 = new Font(wtimesb, 10, Font.NORMAL);
			Font timesl = new Font(wtimesb, 9, Font.NORMAL);
			Font times2 = new Font(wtimesb, (float) (8.5), Font.NORMAL);
			Font times3 = new Font(wtimesb, (float) (7.5), Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();
			float imageWidth = 90.0f;
			float imageHeight = 42.0f;
			float x = 25.0f; 
			float y = 125.0f;

			// Loaded from a path relative to the process's working directory. If the file is
			// missing, getInstance throws and the catch skips the whole slip, barcode and XML
			// entry for this document.
			Image jpeg = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(imageWidth, imageHeight);
			jpeg.setAbsolutePosition(x, y);


			// A credit total is treated as zero for the slip, the barcode and the reminder test.
			if (w_za_naplatu < 0)
				w_za_naplatu = 0;

			wukupno = 0.0;

			PdfPTable table = null;

			table = getTableX();
			PdfPTable ptable = null;
			PdfPCell pcell = null;

			// POZIV NA BROJ I
			table = getTable5();
			table.setSpacingBefore(-1.0f);
			PdfPCell cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			// ZA NAPLATU PLUS DUGUJE
			double x_za_naplatu = w_za_naplatu + wduguje;
			// Sets the slip amount from x, the invoice plus the balance. Invoice 50 with balance
			// -20 gives x 30, below 50, so 30 is shown and x becomes 0. Balance 100 gives 150, so
			// only 50 is shown and x stays 150. Balance -60 gives -10, so "***" is shown with
			// amount 0. Any x below 1 counts as nothing to pay.
			double pomocni_iznos = 0, iracun_iznos = 0;
			if (x_za_naplatu == 0)
			{
				pcell = new PdfPCell(new Phrase("***", times12));
				pomocni_iznos = 0;
				iracun_iznos = 0;
			}
			else
			if (x_za_naplatu < 0)
			{
				pcell = new PdfPCell(new Phrase("***", times12));
				x_za_naplatu = 0;
				pomocni_iznos = 0;
				iracun_iznos = 0;
			}
			else
			if (x_za_naplatu < 1)
			{
				pcell = new PdfPCell(new Phrase("***", times12));
				x_za_naplatu = 0;
				pomocni_iznos = 0;
				iracun_iznos = 0;
			}
			else
			if (x_za_naplatu < w_za_naplatu)
			{
				pcell = new PdfPCell(new Phrase(fiznos.format(x_za_naplatu), times12));
				pomocni_iznos = x_za_naplatu;
				iracun_iznos = x_za_naplatu;
				x_za_naplatu = 0;
			}
			else
			{
				pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times12));
				pomocni_iznos = w_za_naplatu;
				// pomocni_iznos goes into the barcode and iracun_iznos into the XML. Both equal
				// the amount printed on the slip.
				iracun_iznos = w_za_naplatu;
			}

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);

			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			// The same cell is written twice, at x 268 and x 430, so the amount appears in both
			// parts of the slip.
			ptable.writeSelectedRows(0, -1, 268, 257, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);


			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 430, 257, cb);

			// primatelj
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell = new PdfPCell(new Phrase("KOMUNALAC PRIMJER d.o.o.\nPrimjerovo, Primjerna ulica 1", times10));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);

			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 7, 163, cb);

			// RAČUN PRIMATELJA
			if (Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300 || Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800) {
				pcell = new PdfPCell(new Phrase("HR0000000000000000001", times13));
			} else{
				pcell = new PdfPCell(new Phrase("HR0000000000000000002", times13));
			}
			// When the invoice plus the balance is below 1, the account and the reference are left
			// blank on the slip.
			if (w_za_naplatu + wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ", times12));

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			
			ptable.writeSelectedRows(0, -1, 270, 198, cb);
			ptable = getTablePlatitelj();

			ptable.setTotalWidth(150);

			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 432, 198, cb);

			// POZIV NA BROJ
			pcell = new PdfPCell(new Phrase(old_sifpart + "-" + old_brodok, times12));
			if (w_za_naplatu + wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ", times12));

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 270, 174, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 430, 174, cb);

			// model
			pcell = new PdfPCell(new Phrase("HR00", times10));
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(50);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 150, 176, cb);

			// sifra namjene
			pcell = new PdfPCell(new Phrase("OTHR", times10));
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(50);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 145, 149, cb);


			table = getTablePoziv();
			table.setSpacingBefore(-24.0f);


			// The description uses the comment and object fields that are current at call time,
			// not the old_* values.
			pcell = new PdfPCell(new Phrase("Postupanje sa otpadom za " + wkomentar.trim() + " - " + wobjekt.trim(), timesl));
			pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(170);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 240, 159, cb);


			// The long payer block puts the name, optional second name, street and place on
			// separate lines. The short one joins the name, street and place with commas on a
			// single line.
			String platitelj_dugi = wnazpart1.trim();
			String platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim(); // sa zarezom
			if (wnazpart2.trim().compareTo("") != 0) {
				platitelj_dugi = platitelj_dugi + "\n" + wnazpart2.trim();
			}
			platitelj_dugi = platitelj_dugi + "\n" + wulpart.trim();

			if (wsifmje == 9999)
				platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim();
			else
				platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim() + " " + wsifmje;

			// veliki platitelj
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(126);
			pcell = null;
			pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 17, 250, cb);

			String segment_dugi = "Postupanje sa otpadom u razdoblju " + wkomentar.trim() + " za " + wobjekt.trim();

			// mali platitelj
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(146);
			ptable.getDefaultCell().setLeading(3, 3);

			pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 438, 30, cb); 

			// opis placanja
			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			ptable.getDefaultCell().setBorderWidth(0);
			ptable.setTotalWidth(145);
			ptable.getDefaultCell().setLeading(3, 3);


			pcell = new PdfPCell(new Phrase(segment_dugi, times3));

			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 445, 150, cb);


			// x is 0 after every branch above except the last, so this notice appears whenever the
			// slip shows "***" or an amount reduced by an overpayment. It is written in both slip
			// parts.
			if (x_za_naplatu == 0) {
				PdfPTable ptablex = getTablePlatitelj();
				ptablex.setTotalWidth(125);
				PdfPCell pcellx = null;
				pcellx = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10));
				pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				pcellx.setBorder(Rectangle.NO_BORDER);
				ptablex.addCell(pcellx);
				ptablex.writeSelectedRows(0, -1, 255, 98, cb); 

				ptablex = getTablePlatitelj();
				ptablex.setTotalWidth(115);
				pcellx = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10));
				pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				pcellx.setBorder(Rectangle.NO_BORDER);
				ptablex.addCell(pcellx);
				ptablex.writeSelectedRows(0, -1, 450, 98, cb); 

			}

			// 3D
			if (flag3D) {
				// The barcode encodes pomocni_iznos, the same figure the slip shows.
				pisi_3D_barcode(pomocni_iznos);
			}


			// iracun xml podaci

			org.w3c.dom.Element ehub = null;
			org.w3c.dom.Element oib = null;
			org.w3c.dom.Element naziv = null;
			org.w3c.dom.Element adresa = null;
			org.w3c.dom.Element mjesto = null;
			org.w3c.dom.Element postanskibroj = null;
			org.w3c.dom.Element iznos = null;
			org.w3c.dom.Element datumplacanja = null;
			org.w3c.dom.Element iban = null;
			org.w3c.dom.Element model = null;
			org.w3c.dom.Element pozivnabroj = null;
			org.w3c.dom.Element opis = null;

			// One ehub element per finished document, in output order, under the ehubs root.
			ehub = doc.createElement("ehub");
			rootElement.appendChild(ehub);

			oib = doc.createElement("ClientServiceId");
			// ClientServiceId comes from old_oib, captured when the document started, while the
			// name and address elements below come from the reloaded partner fields.
			oib.appendChild(doc.createTextNode(old_oib.trim()));        
			ehub.appendChild(oib);

			String naziv_partnera = wnazpart1.trim();
			if (wnazpart2.trim().compareTo("") != 0) {
				naziv_partnera = naziv_partnera + " " + wnazpart2.trim();
			}

			adresa = doc.createElement("Naziv");
			adresa.appendChild(doc.createTextNode(naziv_partnera));
			ehub.appendChild(adresa);

			naziv = doc.createElement("Adresa");
			naziv.appendChild(doc.createTextNode(wulpart.trim()));
			ehub.appendChild(naziv);
			mjesto = doc.createElement("Mjesto");
			mjesto.appendChild(doc.createTextNode(wnazmje.trim()));
			ehub.appendChild(mjesto);
			postanskibroj = doc.createElement("Postanskibroj");
			// Postanskibroj carries wsifmje as a number, including 9999 where the url text was
			// used as the place.
			postanskibroj.appendChild(doc.createTextNode(wsifmje + ""));
			ehub.appendChild(postanskibroj);
			iznos = doc.createElement("Iznos");
			// Formatted with fiznosiracun, so grouping and decimal symbols follow the default
			// locale. The value is 0 when the slip showed "***".
			iznos.appendChild(doc.createTextNode(fiznosiracun.format(iracun_iznos)));
			ehub.appendChild(iznos);
			datumplacanja = doc.createElement("DatumPlacanja");
			datumplacanja.appendChild(doc.createTextNode(wdvo)); 
			ehub.appendChild(datumplacanja);
			iban = doc.createElement("IBAN");
			if (Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300 || Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800) {
				iban.appendChild(doc.createTextNode("HR0000000000000000001"));
			} else {
				iban.appendChild(doc.createTextNode("HR0000000000000000002"));
			}
			ehub.appendChild(iban);
			model = doc.createElement("Model");
			model.appendChild(doc.createTextNode("00"));
			ehub.appendChild(model);
			pozivnabroj = doc.createElement("PNB");
			pozivnabroj.appendChild(doc.createTextNode(old_sifpart + "-" + old_brodok));
			ehub.appendChild(pozivnabroj);
			opis = doc.createElement("OpisPlacanja");
			opis.appendChild(doc.createTextNode("Postupanje sa otpadom u razdoblju "+ wkomentar.trim() + " za " + wobjekt.trim()));
			ehub.appendChild(opis);			


			// Example: w_opiznos 100, w_oprata 3, balance 300 and invoice 80. Since 300 >= 100 and
			// 100 >= 80, a reminder page follows and only one mark is drawn on this page. With
			// w_oprata 0 and a positive balance, the double division gives infinity, which passes
			// the second test.
			if (wduguje >= w_opiznos && (wduguje / w_oprata) >= w_za_naplatu) {
				pisi_crtice(true);
				pisi_opomenu();
			} else {
				pisi_crtice(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// =============================================================
	private void Stavke() {

		// Writes one item row into its own nine-column table and adds the line's gross amount to
		// wukupno. Each line is rounded to two decimals on its own, so the invoice total is the
		// sum of rounded lines.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times10 = new Font(wtimes, 9, Font.NORMAL);

			PdfPTable table = getTable0();

			PdfPCell cell = null;

			// Line number 5 sets ima_kamate, which Rep reads to drop the space above the legend.
			if (wredbr == 5)
				ima_kamate = true;

			// redni broj stavke
			if (wporez2 == 0.0)
				cell = new PdfPCell(new Phrase("* " + wredbr, times10));
			else
				cell = new PdfPCell(new Phrase("  " + wredbr, times10));

			// The "*" prefix chosen just above marks lines with a zero tax rate, which the
			// exemption note printed by Rep explains.
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// naziv stavke
			cell = new PdfPCell(new Phrase(wnazart, times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// kolicina
			cell = new PdfPCell(new Phrase(fkolicina.format(wkolicina), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// cijena
			cell = new PdfPCell(new Phrase(fcijena.format(wcijena), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// mjeseci
			cell = new PdfPCell(new Phrase(fporez.format(wmjeseci), times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// izn.bez poreza
			cell = new PdfPCell(new Phrase(fporosn.format(wkolicina * wcijena * wmjeseci), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// porezna stopa
			cell = new PdfPCell(new Phrase(fporez.format(wporez2) + "%", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// porez
			cell = new PdfPCell(new Phrase(fporosn.format(wkolicina * wcijena * wmjeseci * (wporez2 / 100.0)), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			// iznos
			wiznos = Fun.round((wkolicina * wcijena * wmjeseci) * (1 + wporez2 / 100.0), 2);
			// Gross per line is round(kolicina × cijena × mjeseci × (1 + rate/100), 2); for
			// example, 2 × 5.5 × 3 × 1.13 = 37.29. The base and tax columns above are printed
			// unrounded with four decimals.
			wukupno = wukupno + wiznos;
			cell = new PdfPCell(new Phrase(fiznos.format(wiznos), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// =============================================================
	private void Rep() {

		// Finishes a document. It reads the partner's sued amount and balance, prints the tax
		// summary and totals, sets w_za_naplatu, prints the notes, the service-period line, the
		// legend from old_prilog, the signature texts and images, and the legal text, then clears
		// the accumulators. An exception anywhere skips everything after it, including that reset,
		// which Glava repeats for the next document.
		try {


			// citaj_tuzeno must run before citaj_duguje. citaj_duguje flags this partner's balance
			// rows as read, and citaj_tuzeno sums only unread rows, so the other order would
			// always give 0.
			wtuzeno = citaj_tuzeno(old_sifpart);
			wduguje = citaj_duguje(old_sifpart);


			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);


			Font times9 = new Font(wtimes, 9, Font.NORMAL);
			Font times10 = new Font(wtimes, 11, Font.NORMAL);
			Font times10b = new Font(wtimesb, 11, Font.NORMAL);
			Font times6 = null;

			PdfPTable table = getTable();
			PdfPCell cell = null;

			// da li ima duguje
			if (Math.abs(wduguje) < 0.01) {


				// This branch handles a balance within 0.01 of zero: summary row, total with the
				// currency suffix, and the amount in words. The other branch prints the balance
				// and a grand total instead.
				times10 = new Font(wtimes, 11, Font.NORMAL);
				times9 = new Font(wtimes, 8, Font.NORMAL);

				// SINGLE TABLE
				table = getTable11();

				// 1) osnovica 0 i porez
				cell = new PdfPCell(new Phrase("Por.osn. 0% " + fiznos.format(wosnpor0) + " PDV " + fiznos.format(0), times9));



				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				// 2) osnovica 13 i porez

				GregorianCalendar gc = new GregorianCalendar(2012, 2, 1); // datum promjene stope poreza
				// The cutoff decides the label and multiplier for the wosnpor22 bucket: documents
				// dated on or after it get 25%, earlier ones 23%.
				Date date_red_harac = new Date();
				date_red_harac.setTime(gc.getTimeInMillis());

				// The 13% tax is shown unrounded through fiznos, which rounds only for display.
				cell = new PdfPCell(new Phrase("Por.osn. 13% " + fiznos.format(wosnpor13) + " PDV " + fiznos.format(wosnpor13 * 0.13), times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				// 3) osnovica 22 i porez
				if (wdatumh.compareTo(date_red_harac) >= 0) {
					cell = new PdfPCell(new Phrase("Por.osn. 25% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.25), times9));
				} else {
					cell = new PdfPCell(new Phrase("Por.osn. 23% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.23), times9));
				}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				// 5) ukupno za naplatu
				cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(10, 0);
				table.addCell(cell);
				// The total is wukupno, the sum of rounded line amounts, not the bases plus the
				// displayed tax.
				cell = new PdfPCell(new Phrase(fiznoskn.format(wukupno), times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(10, 0);
				table.addCell(cell);

				document.add(table);

				// porez
				if (wdatumh.compareTo(date_red_harac) >= 0) {
					wporez22 = wosnpor22 * 0.25;
				} else {
					wporez22 = wosnpor22 * 0.23;
				}

				// w_za_naplatu is what Virman and the reminder test read next.
				w_za_naplatu = wukupno;
				table = getTable();

				// slovima
				if (Math.abs(wduguje) < 0.01)

				{


					// Amount in words for the invoice total. The surrounding test repeats this
					// branch's condition, so it always holds here.
					cell = new PdfPCell(new Phrase("Slovima : " + Fun.Slovima(w_za_naplatu), times9));
				}
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setColspan(6);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
				document.add(table);
			}
			else {


				times10 = new Font(wtimes, 11, Font.NORMAL);
				times9 = new Font(wtimes, 8, Font.NORMAL);

				// SINGLE TABLE
				table = getTable11();

				// 1) osnovica 0 i porez
				cell = new PdfPCell(new Phrase("Por.osn. 0% " + fiznos.format(wosnpor0) + " PDV " + fiznos.format(0), times9));

				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				// 2) osnovica 13 i porez

				GregorianCalendar gc = new GregorianCalendar(2012, 2, 1); // datum promjene stope poreza
				Date date_red_harac = new Date();
				date_red_harac.setTime(gc.getTimeInMillis());

				cell = new PdfPCell(new Phrase("Por.osn. 13% " + fiznos.format(wosnpor13) + " PDV " + fiznos.format(wosnpor13 * 0.13), times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				// 3) osnovica 22 i porez
				if (wdatumh.compareTo(date_red_harac) >= 0) {
					cell = new PdfPCell(new Phrase("Por.osn. 25% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.25), times9));
				} else {
					cell = new PdfPCell(new Phrase("Por.osn. 23% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.23), times9));
				}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				// 5) ukupno za naplatu
				cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(10, 0);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(fiznos.format(wukupno), times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				cell.setLeading(10, 0);
				table.addCell(cell);

				document.add(table);

				// porez
				if (wdatumh.compareTo(date_red_harac) >= 0) {
					wporez22 = wosnpor22 * 0.25;
				} else {
					wporez22 = wosnpor22 * 0.23;
				}

				w_za_naplatu = wukupno;
				table = getTable();

				// ukupno do dana duguje
				wdat = w_datdug.substring(8) + "." + w_datdug.substring(5, 7) + "." + w_datdug.substring(0, 4);
				// wdat reorders the characters of w_datdug: position 8 onward, then 5 to 6, then 0
				// to 3, joined by dots. A year-month-day value therefore becomes day.month.year.
				table = getTable();
				if (wduguje < 0)
					cell = new PdfPCell(new Phrase("Više uplaćeno do dana " + wdat, times10));
				else
					cell = new PdfPCell(new Phrase("Dugovanje do dana " + wdat, times10));
				// A negative balance is worded as overpaid up to the date and printed as a
				// positive figure; otherwise it is worded as debt.
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				// The second setBorder replaces the first, so this cell has no border.
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);

				// ZA NAPLATU PLUS DUGUJE
				double x_za_naplatu = wukupno + wduguje;

				if (wduguje < 0)
					cell = new PdfPCell(new Phrase(fiznos.format(wduguje * -1.0), times10));
				else
					cell = new PdfPCell(new Phrase(fiznos.format(wduguje), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
				document.add(table);

				// sveukupno za uplatu

				table = getTable();
				table.setSpacingBefore(0.0f);
				cell = new PdfPCell(new Phrase("SVEUKUPNO ZA UPLATU", times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				// The grand total is the invoice plus the balance; for example, 50 with balance
				// -20 gives 30.00. This printed figure can be negative, while Virman's slip amount
				// cannot.
				cell = new PdfPCell(new Phrase(fiznoskn.format(x_za_naplatu), times10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				document.add(table);
			}

			// oslobodjene stavke
			table = getTable();

			// Explains the "*" that Stavke puts on zero-rate lines.
			cell = new PdfPCell(new Phrase("Stavke označene sa * oslobođene su PDV-a temeljem članka 33. stavak 3 Zakona o PDV-u", times9));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-2.0f);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("Način plaćanja: (T) Transakcijski račun", times9));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-2.0f);
			table.addCell(cell);
			document.add(table);

			// dodatni podaci
			// ***parametri obrade
			table = getTable();
			table.setSpacingBefore(20.0f);
			cell = new PdfPCell(new Phrase("", times9));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-2.0f);
			table.addCell(cell);
			document.add(table);

			Font times5 = new Font(wtimes, 7, Font.NORMAL);

			// old_prilog holds ";"-separated values: one skipped, three each for "Redovni
			// stanari", "Umirovljenici", "Studenti", the bed row and "Vikendaši", then one total,
			// 17 in all. With fewer tokens nextToken throws, and the catch skips the rest of Rep.
			StringTokenizer tk = new StringTokenizer(old_prilog, ";");
			// offsc stays 0, so every legend table below has zero spacing before it.
			float offsc = 0.0f;
			String wtok = "";

			// legenda
			table = getTableLegC();

			// With ima_kamate the 20-point gap above the legend is dropped.
			if (!ima_kamate)
				table.setSpacingBefore(20.0f);
			else
				table.setSpacingBefore(0.0f);

			cell = new PdfPCell(new Phrase("Parametri obrade za ovaj račun: ", times5));
			// Skips the first prilog value, which is not printed.
			tk.nextToken();
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);


			document.add(table);

			// datum obavljene usluge
			PdfContentByte cb = writer.getDirectContent();
			PdfPTable ptable = getTableZiro();
			ptable.setTotalWidth(300);
			PdfPCell pcell = null;

			// The service-period line goes to y 722 with sa_daskom and y 698 without, ten points
			// below where Glava put the date line for that layout.
			if (sa_daskom) {
				pcell = new PdfPCell(new Phrase("Datum obavljene usluge: " + wdatobausl_od + "-" + wdatobausl_do, times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 722, cb);
			} else {
				pcell = new PdfPCell(new Phrase("Datum obavljene usluge: " + wdatobausl_od + "-" + wdatobausl_do, times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 698, cb);
			}

			// zaglavlje legende
			table = getTableLegC();
			table.setSpacingBefore(offsc);

			cell = new PdfPCell(new Phrase("Kategorija", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("Broj os.", times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("Koef.", times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("Ukupno", times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("Napomena", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);

			document.add(table);

			// redovni stanari
			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Redovni stanari", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			for (int i = 1; i <= 3; i++) {
				cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(-1.0f);
				table.addCell(cell);
			}
			cell = new PdfPCell(new Phrase("", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			document.add(table);

			// umirovljenici
			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Umirovljenici", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			for (int i = 1; i <= 3; i++) {
				cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(-1.0f);
				table.addCell(cell);
			}
			cell = new PdfPCell(new Phrase("Umirovljenici - 20% popusta", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(2);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			document.add(table);

			// studenti
			table = getTableLegC();
			cell = new PdfPCell(new Phrase("Studenti", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			for (int i = 1; i <= 3; i++) {
				cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(-1.0f);
				table.addCell(cell);
			}
			cell = new PdfPCell(new Phrase("Studenti - 50% popusta", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			// turisticka
			table = getTableLegCx();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Turističkih ležajeva", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);

			String lezaj = tk.nextToken();
			// The bed count is parsed and reprinted as an integer. A non-numeric value shows as 0
			// instead of stopping the legend.
			int brojkreveta = 0;
			try {
				brojkreveta = Integer.parseInt(lezaj);
			} catch (Exception e) {
				brojkreveta = 0;
			}

			cell = new PdfPCell(new Phrase(brojkreveta + "", times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("Obračunava se 45 dana godišnje", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			document.add(table);

			// vikendaska
			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Vikendaši", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			for (int i = 1; i <= 3; i++) {
				cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setPaddingTop(-1.0f);
				table.addCell(cell);
			}

			cell = new PdfPCell(new Phrase("Obračunavaju se 2 osobe od 4. do 9. mjeseca", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(2);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			document.add(table);

			// zbirno
			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Ukupno obračunskih osoba", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			// The last token, the overall count, fills the remaining numeric column.
			wtok = tk.nextToken();
			cell = new PdfPCell(new Phrase(wtok, times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			document.add(table);

			// fakturirala
			ptable = null;
			pcell = null;
			times6 = new Font(wtimes, 8, Font.NORMAL);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(100);
			pcell = new PdfPCell(new Phrase("Fakturirala - Operater:\nAna Anić", times6));
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 390, 415, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(100);
			pcell = new PdfPCell(new Phrase("Direktor:\nIvo Ivi\u0107,dipl.ing.", times6));
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 475, 395, cb);

			// potpisi
			cb = writer.getDirectContentUnder();
			// The signature and stamp images are read from paths relative to the process's working
			// directory. A missing file throws and ends Rep at this point.
			Image jpeg = Image.getInstance("resources/potpis_operater.jpg");
			jpeg.scaleToFit(75, 37.5f);
			jpeg.setAbsolutePosition(410, 355);
			document.add(jpeg);

			jpeg = Image.getInstance("resources/potpis_direktor.gif");
			jpeg.scaleToFit(112, 57);
			jpeg.setAbsolutePosition(475, 335);
			document.add(jpeg);

			// PEČAT
			cb = writer.getDirectContentUnder();
			jpeg = Image.getInstance("resources/potpis_pecat.jpg");
			jpeg.scaleToFit(92, 65);
			jpeg.setAbsolutePosition(482, 305);
			document.add(jpeg);

			URL url = getClass().getResource("/hr/obradex/fu/fu06p01/potpisi_dno.gif");
			jpeg = Image.getInstance(url);
			jpeg.scaleToFit(500, 75);

			jpeg.setAbsolutePosition(48.7f, 275);

			// The bottom signature strip is added only when both switches are on.
			if (na_obicni_papir && sa_daskom)
				document.add(jpeg);


			ptable = getTablePlatitelj();
			ptable.setTotalWidth(390);
			pcell = new PdfPCell(new Phrase("U slučaju ne ispunjenja dospjele novčane obveze vjerovnik kao izdavatelj računa može zatražiti određivanje ovrhe na temelju računa kao vjerodostojne isprave. čl.31 st.3 OZ (NN 93/14).\nEventualne prigovore na račun ili uslugu  možete podnijeti pisanim putem e-mailom na: info@komunalac.example, telefaxom na broj 000/000-000 ili poštom na adresu Komunalac Primjer d.o.o., Primjerna ulica 1, 99999 Primjerovo. (čl.10 Zakona o zaštiti potrošača, NN 41/14).",times6));
			pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			// Written to the under-content layer fetched above, so content drawn on the normal
			// layer appears over this text where they overlap.
			ptable.writeSelectedRows(0, -1, 26, 323, cb); //  visina prigovora
			// Clears the accumulators so nothing carries into the next document. Glava clears them
			// again when that document starts.
			wporez22 = 0;
			wosnpor22 = 0;
			wosnpor0 = 0;
			wukupno = 0;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// =============================================================
	public static class MyPageEventsA4racuni extends PdfPageEventHelper {
		/**
		 * Page-event helper attached to each PDF in Report0. On open it creates a Helvetica font,
		 * takes the direct content and makes a 50 by 50 template, ignoring any errors. It does
		 * nothing on close.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {

				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (java.io.IOException ioe) {
			}
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}

	}

	// =============================================================
	public static void main(String[] args) {

		// All work runs inside the constructor, so every PDF, the XML and the copies exist once it
		// returns. The wait call has its own empty catch, so any exception it raises is ignored.
		// Exceptions from argument parsing reach the outer catch and print "Error in main".
		try {

			Ir06p088 myprg = new Ir06p088(args);

			try {
				myprg.wait(100);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	private double citaj_duguje(int wsifpart) {
		// Returns the partner's balance as of w_datdug from rows not yet read, then flags all of
		// that partner's rows for the date as read. A second document for the same partner in one
		// run therefore sees no unread rows. Results under 1 in absolute value become 0; for
		// example, 0.75 gives 0 while 1.20 stays. SQL errors are printed and give 0.
		double result = 0;
		try {
			String sqlstr = "SELECT SUM(IZNOS)   FROM TDUGUJE     " + "WHERE DUG_NA_DAN = '" + w_datdug.replace("'", "''") + "'" + "   AND SIFPART    =  " + wsifpart + "   AND POTROSENO  = 0";

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			// SUM returns exactly one row. With no matching rows its value is SQL NULL, which is
			// what Fun.myGetDouble receives.
			if (rs.next()) {
				result = Fun.myGetDouble(rs, 1);
				// The update has no POTROSENO condition, so it flags every row for the partner and
				// date.
				st.executeUpdate("UPDATE TDUGUJE SET POTROSENO = 1  WHERE DUG_NA_DAN = '" + w_datdug.replace("'", "''") + "'" + "   AND SIFPART    =  " + wsifpart);
			}

			if (Math.abs(result) < 1)
				result = 0.0;

			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (Math.abs(result) <= 0.02)
			result = 0;
		return result;

	}

	private double citaj_tuzeno(int wsifpart) {
		// Sums unread rows for the partner and date, leaving out the three listed KONTO values. It
		// flags nothing as read, so it must be called before citaj_duguje. pisi_opomenu only
		// checks whether the result is above 0.
		double result = 0;
		try {
			String sqlstr = "SELECT SUM(IZNOS)   FROM TDUGUJE     " + "WHERE DUG_NA_DAN = '" + w_datdug.replace("'", "''") + "'" + "   AND SIFPART    =  " + wsifpart + "   AND KONTO NOT IN (120000,120010,120210) " + "   AND POTROSENO  = 0";

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			if (rs.next())
				result = Fun.myGetDouble(rs, 1);
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	private void pisi_crtice(boolean wdug) {
		// Draws one "___" mark at y 816, and a second at y 805 unless wdug is true, at x 540 when
		// crtice is "R" and at x 26 otherwise. Virman passes true when a reminder page follows, so
		// the invoice page gets one mark and the reminder page two.
		try {

			PdfContentByte cb = writer.getDirectContent();

			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times2 = new Font(wtimesb, 20, Font.NORMAL);

			// vodoravna crta
			PdfPTable ptable = getTableCrtice();

			ptable.setTotalWidth(40);
			PdfPCell pcell = null;


			pcell = new PdfPCell(new Phrase("___", times2));

			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);

			ptable.addCell(pcell);

			if (crtice.compareTo("R") == 0) {
				ptable.writeSelectedRows(0, -1, 540, 816, cb); // desno
			} else {
				ptable.writeSelectedRows(0, -1, 26, 816, cb); // lijevo
			}

			if (!wdug) {

				// druga vodoravna crta
				ptable = getTableCrtice();

				ptable.setTotalWidth(40);
				// The same cell goes into a fresh table, placed 11 points below the first mark.
				ptable.addCell(pcell);


				if (crtice.compareTo("R") == 0) {
					ptable.writeSelectedRows(0, -1, 540, 805, cb); // desno
				} else {
					ptable.writeSelectedRows(0, -1, 26, 805, cb); // lijevo
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// =============================================================
	private void VirmanOpomena() {

		// Fills the reminder page's slip in the same places as Virman. The amount is the balance
		// wduguje, the reference is the partner code alone, and the description is "Dugovanje na
		// dan" plus wdat. It then draws the reminder barcode and the marks, and writes no XML
		// entry.
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
			Font times12 = new Font(wtimesb, 10, Font.NORMAL);
			Font times13 = new Font(wtimesb, 10, Font.NORMAL);
			Font timesl = new Font(wtimesb, 9, Font.NORMAL);
			Font times2 = new Font(wtimesb, (float) (8.5), Font.NORMAL);
			Font times3 = new Font(wtimesb, (float) (7.5), Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();
			float imageWidth = 90.0f;
			float imageHeight = 42.0f;
			float x = 25.0f;
			float y = 125.0f;
			Image jpeg = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(imageWidth, imageHeight);
			jpeg.setAbsolutePosition(x, y);

			wukupno = 0.0;

			PdfPTable table = null;

			table = getTableX();
			PdfPTable ptable = null;
			PdfPCell pcell = null;

			// POZIV NA BROJ I
			table = getTable5();
			table.setSpacingBefore(-1.0f);
			PdfPCell cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			// DUGUJE
			pcell = new PdfPCell(new Phrase(fiznos.format(wduguje), times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);

			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			// The balance is printed in both slip parts with no "***" rule; a reminder only
			// follows a balance of at least w_opiznos.
			ptable.writeSelectedRows(0, -1, 268, 257, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);

			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 430, 257, cb);

			// primatelj
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell = new PdfPCell(new Phrase("KOMUNALAC PRIMJER\nPrimjerovo, Primjerna ulica 1", times10));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);

			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 7, 163, cb);

			// Same account rule by partner type as in Virman.
			if (Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300 || Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800) {
				pcell = new PdfPCell(new Phrase("HR0000000000000000001", times13));
			} else{
				pcell = new PdfPCell(new Phrase("HR0000000000000000002", times13));

			}

			// The blanking rule matches Virman's and depends on the invoice total plus the
			// balance.
			if (w_za_naplatu + wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ", times12));

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(170);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 250, 198, cb);
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 432, 198, cb);


			// POZIV NA BROJ
			pcell = new PdfPCell(new Phrase("" + old_sifpart, times12));
			if (w_za_naplatu + wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ", times12));

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 270, 174, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 430, 174, cb);

			// model
			pcell = new PdfPCell(new Phrase("HR00", times10));
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(50);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 150, 176, cb);

			// sifra namjene
			pcell = new PdfPCell(new Phrase("OTHR", times10));
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(50);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 147, 149, cb);

			table = getTablePoziv();
			table.setSpacingBefore(-24.0f);


			pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat, timesl));

			pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(170);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 250, 159, cb);


			String platitelj_dugi = wnazpart1.trim();
			String platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim(); // sa zarezom


			if (wnazpart2.trim().compareTo("") != 0) {
				platitelj_dugi = platitelj_dugi + "\n" + wnazpart2.trim();
			}
			platitelj_dugi = platitelj_dugi + "\n" + wulpart.trim();
			if (wsifmje == 9999)
				platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim();
			else
				platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim() + " " + wsifmje;

			// veliki platitelj
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(126);
			pcell = null;
			pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 17, 250, cb);

			// mali platitelj
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(146);
			ptable.getDefaultCell().setLeading(3, 3);

			pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 438, 30, cb);

			// opis placanja
			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			ptable.getDefaultCell().setBorderWidth(0);
			ptable.setTotalWidth(150);
			ptable.getDefaultCell().setLeading(3, 3);


			pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat, times3));

			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 445, 150, cb);


			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			ptable.getDefaultCell().setBorderWidth(0);
			ptable.setTotalWidth(100);
			ptable.getDefaultCell().setLeading(3, 3);


			if (flag3D) {
				// The barcode carries the balance and the same description as the slip text.
				pisi_3D_barcode_opomena(wduguje, "Dugovanje na dan " + wdat);
			}


			// Draws the two marks again at the spots pisi_opomenu already used.
			pisi_crtice(false);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// =============================================================
	private PdfPTable getTable() throws BadElementException, DocumentException {
		// Six columns in a 4:50:12:12:12:12 ratio. Full-width texts use colspan 6, and the balance
		// rows use colspan 5 to leave the last column for the amount.
		PdfPTable datatable = new PdfPTable(6);
		float[] headerwidths = { 4, 50, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	// =============================================================
	private void pisi_3D_barcode(double za_naplatu) {

		// Builds the barcode text one field per line in fixed order: header, currency, amount as
		// 15 digits, payer name and two address lines, payee name and two address lines, account,
		// model, reference, purpose code and description. Fields are cut to fixed maximum lengths
		// and the listed diacritic letters are reduced to ASCII. The PDF417 image is placed at
		// (10, 45).
		try {

			// SAMO POZITIVNI ZA NAPLATU
			if (w_za_naplatu < 0) {
				// A negative invoice total is set to zero and no barcode is drawn.
				w_za_naplatu = 0;
				return;
			}

			// PLUS DUGUJE
			double x_za_naplatu = w_za_naplatu + wduguje;
			if (x_za_naplatu == 0)
			{
				// iznos je vec nula
			}
			else
			if (x_za_naplatu < 0)
			{
				x_za_naplatu = 0;
			}
			else
			if (x_za_naplatu < 1)
			{
				x_za_naplatu = 0;
			}


			String lf = "\n";

			// zaglavlje
			String zaglavlje = "HRVHUB30" + lf + "";

			// valuta
			String valuta = (i_godina >= 2023 ? "EUR" : "HRK") + lf; 

			// iznos
			String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;

			// nalogodavatelj
			String naziv_uplatitelja = wnazpart1.trim() + " " + wnazpart2.trim();
			// The payer name is limited to 30 characters; a 34-character name loses its last 4.
			if (naziv_uplatitelja.length() > 30)
				naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
			naziv_uplatitelja = naziv_uplatitelja + lf;
			String adresa_uplatitelja = wulpart.trim();
			String adresa_uplatitelja1 = "";
			// The second payer line is "code place" only when a street exists and the code is not
			// 9999. Otherwise it stays empty but still ends with a line feed, which keeps the
			// field count fixed.
			if (adresa_uplatitelja.compareTo("") != 0 && wsifmje != 9999)
				adresa_uplatitelja1 = wsifmje + " " + wnazmje;

			// Each address line is limited to 27 characters.
			if (adresa_uplatitelja.length() > 27)
				adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);
			if (adresa_uplatitelja1.length() > 27)
				adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);
			adresa_uplatitelja = adresa_uplatitelja + lf;
			adresa_uplatitelja1 = adresa_uplatitelja1 + lf;

			// primatelj
			String naziv_primatelja = "KOMUNALAC PRIMJER" + lf;
			String adresa_primatelja = "Primjerna ulica 1" + lf;
			String adresa_primatelja1 = "99999 Primjerovo" + lf;


			String racun_odobrenja = "";
			if (Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300 || Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800) {
				racun_odobrenja = "HR0000000000000000001";
			} else{
				racun_odobrenja = "HR0000000000000000002";
			}
			racun_odobrenja = racun_odobrenja + lf;

			// model poziv
			String model_odobrenja = "HR00" + lf;
			String pnb_odobrenja = old_sifpart + "-" + old_brodok + lf;
			String stat_ob = "OTHR" + lf; 

			// opis
			String opis_placanja = "Postupanje sa otpadom za " + wkomentar.trim() + " - " + wobjekt.trim();
			// The fixed prefix is abbreviated before the cut to 35 characters, which leaves more
			// of the comment and object text inside the limit.
			opis_placanja = opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");
			if (opis_placanja.length() > 35) {
				opis_placanja = opis_placanja.substring(0, 35);
			}
			opis_placanja = opis_placanja + lf;

			// 3D kod
			BarcodePDF417 pdf417 = new BarcodePDF417();
			// Every field ends with a line feed, so an empty field still takes its own line and
			// later fields keep their positions.
			String text = zaglavlje + valuta + iznos + naziv_uplatitelja + adresa_uplatitelja + adresa_uplatitelja1 + naziv_primatelja + adresa_primatelja + adresa_primatelja1 + racun_odobrenja + model_odobrenja + pnb_odobrenja + stat_ob + opis_placanja;

			text = Fun.Convert(text);
			// Convert turns the listed letters into ASCII, so the char-to-byte cast below keeps
			// them readable.
			text = Convert(text);


			// One byte per char. The cast keeps only the low 8 bits of each UTF-16 unit, so any
			// character above 255 left in the text changes value.
			byte bytes[] = new byte[text.length()];
			for (int k = 0; k < text.length(); k++) {
				bytes[k] = (byte) (text.charAt(k));
			}

			pdf417.setText(bytes);

			// Here we create a graphic from the barcode inserting it into the document.
			Image img = pdf417.getImage();
			// Horizontal scale is 105%. The vertical percentage is 70 times the barcode's YHeight
			// ratio, so bar rows keep a height proportional to that ratio.
			img.scalePercent(105, 70 * pdf417.getYHeight());
			img.setAbsolutePosition(10, 45);

			document.add(img);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// =============================================================
	private String zero_pad(double iznos, int duzina) {
		// Turns an amount into a fixed-width digit string: format with two decimals, strip the
		// grouping and decimal marks, then left-pad with zeros. For example, 1234.5 formats to
		// "1,234.50" or "1.234,50" depending on locale, becomes "123450", then "000000000123450"
		// for width 15. A result longer than the width is returned unchanged.
		String result = "";

		result = fiznos.format(iznos).trim();
		result = result.replace(",", "").replace(".", "");
		while (result.length() < duzina) {
			result = "0" + result;
		}
		return result;

	}

	// =============================================================
	private void pisi_3D_barcode_opomena(double za_naplatu, String svrha) {

		// Same encoding as pisi_3D_barcode, but the amount is the balance passed in and the
		// description is svrha, cut to 35 characters. The image goes at (40, 45) with 70%
		// horizontal scale.
		try {

			// SAMO POZITIVNI ZA NAPLATU
			if (w_za_naplatu < 0) {
				w_za_naplatu = 0;
				return;
			}

			String lf = "\n";

			// zaglavlje
			String zaglavlje = "HRVHUB30" + lf + "";

			// valuta
			String valuta = (i_godina >= 2023 ? "EUR" : "HRK") + lf; 

			// iznos
			String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;

			// nalogodavatelj
			String naziv_uplatitelja = wnazpart1.trim() + " " + wnazpart2.trim();
			if (naziv_uplatitelja.length() > 30)
				naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
			naziv_uplatitelja = naziv_uplatitelja + lf;
			String adresa_uplatitelja = wulpart.trim();
			String adresa_uplatitelja1 = "";
			if (adresa_uplatitelja.compareTo("") != 0 && wsifmje != 9999)
				adresa_uplatitelja1 = wsifmje + " " + wnazmje;

			if (adresa_uplatitelja.length() > 27)
				adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);
			if (adresa_uplatitelja1.length() > 27)
				adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);
			adresa_uplatitelja = adresa_uplatitelja + lf;
			adresa_uplatitelja1 = adresa_uplatitelja1 + lf;

			// primatelj
			String naziv_primatelja = "KOMUNALAC PRIMJER" + lf;
			String adresa_primatelja = "Primjerna ulica 1" + lf;
			String adresa_primatelja1 = "99999 Primjerovo" + lf;


			String racun_odobrenja = "";
			if (Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300 || Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800) {
				racun_odobrenja = "HR0000000000000000001";
			} else{
				racun_odobrenja = "HR0000000000000000002";
			}
			racun_odobrenja = racun_odobrenja + lf;

			// model poziv
			String model_odobrenja = "HR00" + lf;
			String pnb_odobrenja = old_sifpart + "-" + old_brodok + lf;
			String stat_ob = "OTHR" + lf; 

			// opis
			String opis_placanja = "Postupanje sa otpadom za " + wkomentar.trim() + " - " + wobjekt.trim();
			opis_placanja = opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");
			// svrha replaces the description built on the lines above.
			opis_placanja = svrha;
			if (opis_placanja.length() > 35) {
				opis_placanja = opis_placanja.substring(0, 35);
			}
			opis_placanja = opis_placanja + lf;

			// 3D kod
			BarcodePDF417 pdf417 = new BarcodePDF417();
			String text = zaglavlje + valuta + iznos + naziv_uplatitelja + adresa_uplatitelja + adresa_uplatitelja1 + naziv_primatelja + adresa_primatelja + adresa_primatelja1 + racun_odobrenja + model_odobrenja + pnb_odobrenja + stat_ob + opis_placanja;

			text = Fun.Convert(text);
			text = Convert(text);


			byte bytes[] = new byte[text.length()];
			for (int k = 0; k < text.length(); k++) {
				bytes[k] = (byte) (text.charAt(k));
			}

			pdf417.setText(bytes);

			// Here we create a graphic from the barcode inserting it into the document.
			Image img = pdf417.getImage();
			img.scalePercent(70, 70 * pdf417.getYHeight());
			img.setAbsolutePosition(40, 45);

			document.add(img);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// =============================================================
	public static String Convert(String wstr) {

		// Replaces each of the ten listed letters with its ASCII base letter. It finds the first
		// occurrence of one listed letter, converts the text before and after it recursively, and
		// joins the parts around the replacement. For example, "čaša" splits at "č" into "" and
		// "aša", then the right part splits at "š", giving "casa". Recursion depth grows with the
		// number of replaced letters, and any exception yields an empty string.
		try {

			int pos;
			String c; // replacement char

			// 3D barcode ne podnosi Č, Ć, Ž, Š, Đ, č, ć, ž, š, đ
			// encodira samo jedan byte po znaku
			pos = wstr.indexOf((char) 0x010d);
			c = "c";
			if (pos != -1)
				return (Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
			pos = wstr.indexOf((char) 0x010c);
			c = "C";
			if (pos != -1)
				return (Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
			pos = wstr.indexOf((char) 0x0161);
			c = "s";
			if (pos != -1)
				return (Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
			pos = wstr.indexOf((char) 0x0160);
			c = "S";
			if (pos != -1)
				return (Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
			pos = wstr.indexOf((char) 0x0107);
			c = "c";
			if (pos != -1)
				return (Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
			pos = wstr.indexOf((char) 0x0106);
			c = "C";
			if (pos != -1)
				return (Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
			pos = wstr.indexOf((char) 0x017E);
			c = "z";
			if (pos != -1)
				return (Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
			pos = wstr.indexOf((char) 0x017D);
			c = "Z";
			if (pos != -1)
				return (Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
			pos = wstr.indexOf((char) 0x0111);
			c = "d";
			if (pos != -1)
				return (Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
			pos = wstr.indexOf((char) 0x0110);
			c = "D";
			if (pos != -1)
				return (Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));

			return wstr;

		} catch (Exception fe) {
			return "";
		}

	}

}
