/*
 * Runs one billing pass for waste-container service and writes a one-page PDF summary of it. The
 * constructor reads configuration and positional arguments into fields, opens the PDF and calls
 * Report0. Report0 opens a JDBC connection and reads counters and article data. For each object it
 * works out a quantity from its container volumes and price type, prorated by its open and close
 * dates. It inserts one invoice line per article, plus an optional interest line, then stores the
 * counters, calls Report1 for the summary and commits. Nearly all working state lives in instance
 * fields shared by these methods, so they must run in that order.
 */
package hr.obradex.fu.fu07p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JTextArea;

public class Fu07p14 {

	/**
	 * Created in the constructor before Report0 runs; Report1 adds its table here and draws the
	 * logo through writer's direct content, so both must exist first.
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical path of a
	 * temp file when that file can be created.
	 */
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
	String FUfakturirao = "";
	float F_logoOfset = 0;
	/**
	 * Opened in Report0; closed by the constructor after a normal run, or by Report0's error path.
	 */
	public Connection con;
	String naziv_liste = "Automatska_obrada_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sqlwhere = "";
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez = 0;
	int wredbr = 0;
	int wbrodok = 0;
	int w_od_racuna = 0;
	int w_do_racuna = 0;
	int wsifpart = 0;
	int wsifmje = 0;
	int wsezobj = 0;
	double wkanta120 = 0;
	double wkanta180 = 0;
	double wkanta240 = 0;
	double wkanta1100 = 0;
	double wkanta550 = 0;
	double wkanta770 = 0;
	double redovni = 0;
	double penzic_samac_zgrada = 0;
	double penzic_samac = 0;
	double penzic_u_obitelji = 0;
	double student = 0;
	double samac_zgrada = 0;
	double samac = 0;
	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = "";
	String wdatum = "";
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	double wkolicina = 0;
	double wcijena = 0;
	double wporez2 = 0;
	double wiznos = 0;
	double wukupno = 0;
	double wosnpor0 = 0;
	double wosnpor22 = 0;
	double wporez0 = 0;
	double wporez22 = 0;
	String old_objekt = "";
	String old_tippart = "";
	String wtipcije = "";
	String wod = "";
	String wdo = "";
	String wdvo = "";
	String wbroobr_kam = "";
	/**
	 * Caller's article codes; Report0 replaces them with the compacted nonzero entries, and
	 * nazart, jm, cijena, porez etc. are parallel arrays indexed the same way, each of length
	 * lenart.
	 */
	int[] vsifart;
	String[] nazart;
	String[] jm;
	double[] cijena;
	double[] cijenaz;
	double[] cijenal;
	double[] porez;
	int lenart;
	/**
	 * Processing number read (and incremented in the table) by citaj_broobr; it is written into
	 * every inserted line and shown in the PDF heading.
	 */
	int wbroobr;
	/**
	 * First and last document numbers used in this run, printed by Report1 as a count and range.
	 */
	int min_racun;
	int max_racun;
	/**
	 * Only when this is positive does Report0 call update_minimalne_racune, which also scales its
	 * threshold and target amount by it.
	 */
	int wminrac;
	int wbrojkam;
	int wbrojkam2;
	/**
	 * Concatenated into the interest query as the value for t1.oj.
	 */
	int wizvorkam = 4;
	int wsezobr;
	JTextArea wopis;
	JTextArea wopis2;
	int wbrojobj = 0;

	String stdateFormat = "dd.MM.yyyy";
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	/**
	 * Six decimals, used for article prices in the summary table.
	 */
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");

	/**
	 * Used by daysBetween both as the rounding allowance and to build the length of a day.
	 */
	long ONE_HOUR = 60 * 60 * 1000L;

	/**
	 * Performs the whole run from its arguments. args[0]..args[10] are strings; args[8], args[9]
	 * and args[10] are dates read by fixed positions as dd.MM.yyyy. args[11]..args[13] must parse
	 * as integers, or a NumberFormatException leaves the constructor before any file is created.
	 */
	public Fu07p14(String[] args, JTextArea Wopis, JTextArea Wopis2, int[] Vsifart) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// ------------- parametri programa / pisma / itd...
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		// Each option falls back to "N/A" when the key is missing; dateFormat defaults to
		// dd/MM/yyyy.
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// -------------------- parametri
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		wtipcije = args[7];
		wod = args[8];
		wdo = args[9];
		wdvo = args[10];
		// wsezobr picks seasonal or non-seasonal objects; wbrojkam and wbrojkam2 are processing
		// numbers whose interest is added to the invoices.
		wsezobr = Integer.parseInt(args[11]);
		wbrojkam = Integer.parseInt(args[12]);
		wbrojkam2 = Integer.parseInt(args[13]);
		wopis = Wopis;
		wopis2 = Wopis2;
		vsifart = Vsifart;

		// Builds the SQL IN list for citaj_kamate: 12 and 15 give "12,15", 0 and 15 give "15", and
		// 0 and 0 leave it empty, in which case citaj_kamate is never called.
		if (wbrojkam != 0)
			wbroobr_kam += wbrojkam;
		if (wbrojkam2 != 0)
			if (wbrojkam != 0)
				wbroobr_kam += "," + wbrojkam2;
			else
				wbroobr_kam += wbrojkam2;

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a generated part between prefix and suffix inside pdfDirectory,
			// so repeated runs do not overwrite each other; on failure the name from above is kept
			// and the error is only printed.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = (pdffile1.getCanonicalPath());
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ------------- parametri radnog izgleda PDF dokumenta
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// Parsed outside any try, so a missing logoOfset ("N/A") throws NumberFormatException from
		// the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Margins are in points on an A4 page.
			document = new Document(PageSize.A4, 26, 26, 25, 25); // lijevo,
																	// desno,
																	// top,
																	// bottom
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// The page event draws the footer at the end of each page; its font is prepared in
			// onOpenDocument.
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Fu07p12.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");

			document.open();

			// Report0 needs the open document, because Report1 adds the summary table to it before
			// it is closed.
			Report0();

			// Reached only when Report0 returns normally; otherwise control jumps to the catch
			// blocks and Fun.run is not called.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = { sNameOfPdf };
			// Passes the finished PDF path to Fun.run.
			Fun.run(ppp);

		} catch (BMException ep) {
			// Messages from BMException go to a dialog; every other exception is only printed.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does the database work for the run inside one connection with autocommit off. Inserts and
	 * counter updates are committed every 500 documents and at the end. On any failure other than
	 * BMException, the work since the last commit is rolled back and the failure is rethrown as a
	 * BMException.
	 */
	private void Report0() throws BMException {
		try {
			try {
				String databaseDriverName = this.dbDriver;
				// A failed driver load or connection is only printed; con then stays null and the
				// next call on it fails.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager
						.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Must run before lenart is taken from vsifart below.
			vsifart = process_sifart(vsifart);

			// With autocommit off, the batch commits below decide how much work survives a
			// failure.
			con.setAutoCommit(false);

			String sqlstr = "";

			// TIPCIJE is compared as text, and later code reads its second character and the rest
			// from the third on as month multipliers, so each selected value must be numeric with
			// at least three characters.
			sqlstr = 
				" SELECT t1.od       ," + 
				"          t1.ddo      ," + 
				"          t1.sifpart  ," + 
				"          t1.m2       ," + 
				"          t1.brojobj  ," + 
				"          t1.tipcije  ," + 
				"          t1.sezobj   ," + 
				"          t1.kanta120 ," + 
				"          t1.kanta180 ," + 
				"          t1.kanta240 ," + 
				"          t1.kanta1100," + 
				"          t1.kanta550 ," + 
				"          t1.kanta770 " +
				"      FROM TOBJEKT  t1 " +
				"     WHERE T1.PODUZECE =  ?" +
				"    AND T1.OJ       = 1" +
				"    AND T1.TIPCIJE  BETWEEN '812' AND '823'";

			// A null SEZOBJ counts as 0, so such objects belong to the non-seasonal pass.
			if (wsezobr == 0)
				sqlstr += "  AND coalesce(T1.SEZOBJ,0) <> 1";
			else
				sqlstr += "  AND coalesce(T1.SEZOBJ,0) =  1";

			sqlstr += "  ORDER BY T1.SIFPART, T1.BROJOBJ";

			// A scroll-insensitive result set is needed so beforeFirst can rewind after the
			// emptiness test.
			PreparedStatement stmt = con.prepareStatement(sqlstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece));

			ResultSet rs = stmt.executeQuery();

			// An empty selection stops the run with a message that the constructor shows in a
			// dialog.
			if (!rs.next())
				throw new BMException(Fun.Convert("Nema podataka za obradu."));

			rs.beforeFirst();
			old_objekt = "";
			old_tippart = "";

			Calendar d_od = Calendar.getInstance();
			Calendar d_do = Calendar.getInstance();
			Calendar prvi_u_mjesecu = Calendar.getInstance();
			Calendar datum_zatvaranja = Calendar.getInstance();

			// Calendar months are zero-based, hence the -1. set(y, m, d) keeps the current time of
			// day, so these calendars all share roughly one time, which daysBetween and compareTo
			// rely on.
			d_od.set(Integer.parseInt(wod.substring(6)), Integer.parseInt(wod
					.substring(3, 5)) - 1, Integer.parseInt(wod.substring(0, 2)));
			d_do.set(Integer.parseInt(wdo.substring(6)), Integer.parseInt(wdo
					.substring(3, 5)) - 1, Integer.parseInt(wdo.substring(0, 2)));
			prvi_u_mjesecu.set(Integer.parseInt(wdo.substring(6)),
					Integer.parseInt(wdo.substring(3, 5)) - 1, 1);

			// Days from today to the due date, for example 14 when today is 1.3. and wdvo is 15.3.
			// of the same year.
			int dvo = izracunaj_dvo(wdvo);
			// The month of the period start, 1 to 12, drives the seasonal and monthly or bimonthly
			// choices below.
			int mjesec = Integer.parseInt(wod.substring(3, 5));

			wbroobr = citaj_broobr();
			String obj_od = "";
			String obj_do = "";
			int wbrodok = 0;
			int wbrodokfis = 0;

			// The stored counter holds the next free number, and the loop pre-increments, so BROJ
			// 1001 gives a first document 1001; with no counter row the first document is 0.
			wbrodok = citaj_tfbroj() - 1;
			wbrodokfis = citaj_tfbrojfis() - 1;
			min_racun = wbrodok + 1;

			// inicijalizacija
			lenart = vsifart.length;
			// Arrays sized to the compacted article list; procitaj_artikle fills them by the same
			// index.
			nazart = new String[lenart];
			jm = new String[lenart];
			cijena = new double[lenart];
			cijenaz = new double[lenart];
			cijenal = new double[lenart];
			porez = new double[lenart];
			procitaj_artikle();

			// 28 placeholders: datum and sysdat are current_date, and poslprostor and
			// naplatniuredjaj are the fixed literals 5 and 1 between placeholders 25 and 26.
			PreparedStatement stu = con
					.prepareStatement("insert into tracun     "
							+ 
							"(poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr, " +
							    "sifart, nazart, jm, kolicina, cijena, broobr, komentar,           " +
							    "porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, tippart, " +
							    "uku_vol_kante, mjeobr1, mjeobr2, fisbrodok, poslprostor, naplatniuredjaj, 	" +
							    "datusl,     datobausl_od, datobausl_do) values " +
							     	"(?,?,?,?,current_date,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date," +
							     	 "?,?,?,?,?,?,?,?," +
									 "5,1,?," +
							         "?,?)");

			while (rs.next()) {
				// The code below reads these strings by fixed positions, as dd.MM.yyyy.
				obj_od = Fun.FormatDate(Fun.myGetDate(rs, "od"));
				obj_do = Fun.FormatDate(Fun.myGetDate(rs, "ddo"));
				wsifpart = Fun.myGetInt(rs, "sifpart");
				wbrojobj = Fun.myGetInt(rs, "brojobj");
				wkolicina = Fun.myGetDouble(rs, "m2");
				wtipcije = Fun.myGetString(rs, "tipcije");
				wsezobj = Fun.myGetInt(rs, "sezobj");
				// Each count is multiplied by its container size in litres, so two 240 containers
				// give 480.
				wkanta120 = Fun.myGetDouble(rs, "kanta120") * 120;
				wkanta180 = Fun.myGetDouble(rs, "kanta180") * 180;
				wkanta240 = Fun.myGetDouble(rs, "kanta240") * 240;
				wkanta1100 = Fun.myGetDouble(rs, "kanta1100") * 1100;
				wkanta550 = Fun.myGetDouble(rs, "kanta550") * 550;
				wkanta770 = Fun.myGetDouble(rs, "kanta770") * 770;

				double litara = wkanta120 + wkanta180 + wkanta240 + wkanta1100
						+ wkanta550 + wkanta770;

				// Objects without containers get no invoice and use no document number.
				if (litara == 0)
					continue;

				int flag_mjesecno_dvomjesecno = 1;
				int mje_obr1 = mjesec;
				int mje_obr2 = 0;

				// Seasonal objects are billed only for months 4 to 9.
				if (wsezobj == 1) {  // sezonski objekt
					if (mjesec <= 3 || mjesec >= 10)
						continue;
				}

				// odreduj mjesecno / dvomjesecno
				if (wsezobj == 0 || (mjesec >= 5 && mjesec <= 8)) {
					flag_mjesecno_dvomjesecno = 2;
					mje_obr2 = mjesec + 1;
					if (mje_obr2 == 13)
						mje_obr2 = 1;
				}

				// Each billed month adds litara * 4 * a digit of tipcije: the third character for
				// months 5 to 9, otherwise the second. For 240 litres, "812" and month 3 billed
				// bimonthly, months 3 and 4 both use 1, giving 960 + 960 = 1920; from month 4 it
				// is 960 + 1920 = 2880.
				if (flag_mjesecno_dvomjesecno == 1) {
					// gornji dio godine
					if (mje_obr1 > 4 && mje_obr1 < 10)
						wkolicina = litara * 4.0
								* Integer.parseInt(wtipcije.substring(2));
					else
						// donji dio godine
						wkolicina = litara * 4.0
								* Integer.parseInt(wtipcije.substring(1, 2));
				} else // dvomjesecno
				{
					// prvi mjesec
					if (mje_obr1 > 4 && mje_obr1 < 10)
						wkolicina = litara * 4.0
								* Integer.parseInt(wtipcije.substring(2));
					else
						wkolicina = litara * 4.0
								* Integer.parseInt(wtipcije.substring(1, 2));

					// drugi mjesec
					if (mje_obr2 > 4 && mje_obr2 < 10)
						wkolicina += litara * 4.0
								* Integer.parseInt(wtipcije.substring(2));
					else
						wkolicina += litara * 4.0
								* Integer.parseInt(wtipcije.substring(1, 2));
				}

				// An empty closing date is treated as open-ended, so it can never fall before or
				// inside the period.
				if (obj_do.compareTo("  .  .    ") == 0 || obj_do.compareTo("  /  /    ") == 0)
					obj_do = "31.12.9999";
				datum_zatvaranja
						.set(Integer.parseInt(obj_do.substring(6)), Integer
								.parseInt(obj_do.substring(3, 5)) - 1, Integer
								.parseInt(obj_do.substring(0, 2)));

				double omjer = 1.0;
				// Inclusive period length: 1.3. to 31.3. gives 30 + 1 = 31 days.
				long duz_mjeseca = daysBetween(d_od, d_do) + 1;
				long duz_intervala = 0;

				Calendar ood = Calendar.getInstance();
				Calendar odo = Calendar.getInstance();
				ood.set(Integer.parseInt(obj_od.substring(6)), Integer
						.parseInt(obj_od.substring(3, 5)) - 1, Integer
						.parseInt(obj_od.substring(0, 2)));
				odo.set(Integer.parseInt(obj_do.substring(6)), Integer
						.parseInt(obj_do.substring(3, 5)) - 1, Integer
						.parseInt(obj_do.substring(0, 2)));

				// ako je datum zatvaranja prije pocetka, objekt se NE salje
				// na naplatu
				if (odo.compareTo(d_od) < 0)
					continue;

				// ako je datum zatvaranja prije kraja, modificira se
				// kolicina
				if (odo.compareTo(d_do) < 0) {
					// ako je ujedno i nakon pocetka, modificira se i
					// kolicina
					if (ood.compareTo(d_od) > 0) {
						duz_intervala = daysBetween(ood, odo) + 1;
						omjer *= ((double)duz_intervala / (double)duz_mjeseca);
					} else {
						duz_intervala = daysBetween(d_od, odo) + 1;
						omjer *= ((double)duz_intervala / (double)duz_mjeseca);
					}
				}

				// ako je datum zatvaranja poslije kraja, modificira se
				// kolicina
				if (odo.compareTo(d_do) >= 0) {
					// ako je ujedno i nakon pocetka, modificira se i
					// kolicina
					if (ood.compareTo(d_od) > 0) {
						duz_intervala = daysBetween(ood, d_do) + 1;
						omjer *= (double)duz_intervala / (double)duz_mjeseca;
						if (omjer < 0)
							continue;
					} else
						omjer = 1;
				}

				wkolicina = omjer * wkolicina;

				// id racuna
				wbrodok++;
				wbrodokfis++;
				// Stores the current number as the next free value and commits the lines of the
				// earlier documents. At document 1500 BROJ becomes 1500 while lines up to 1499 are
				// committed, so after a later rollback the stored counter still matches the
				// committed lines.
				if (wbrodok % 500 == 0) {
					update_tfbroj(wbrodok - 1);
					update_tfbrojfis(wbrodokfis - 1);
					con.commit();
					System.out
							.println("commit nakon dokumenta" + wbrodok);
				}

				max_racun = wbrodok;
				int redbr = 0;

				// artikli
				for (int i = 0; i <= lenart - 1; i++) {
					stu.setInt(1, Integer.parseInt(w_poduzece));		// poduzece
					stu.setInt(2, 1);									// oj
					stu.setInt(3, Integer.parseInt(w_godina));			// godina
					stu.setInt(4, wbrodok);								// brodok
					stu.setInt(5, 211);									// rj
					stu.setInt(6, wsifpart);							// sifpart
					stu.setInt(7, dvo);									// dvo
					redbr++;
					stu.setInt(8, redbr);								// redbr
					stu.setInt(9, vsifart[i]);							// sifart
					stu.setString(10, nazart[i]);						// nazart
					stu.setString(11, jm[i]);							// j.mj.
					stu.setDouble(12, wkolicina);						// kolicina
					stu.setDouble(13, cijena[i]);						// cijena
					stu.setInt(14, wbroobr);							// broobr
					stu.setString(15, wopis.getText().trim());			// komentar
					stu.setDouble(16, 0);								// porez1
					stu.setDouble(17, porez[i]);						// porez2

					stu.setInt(18, wbrojobj);

					stu.setDouble(19, 1); // mjeseci
					stu.setInt(20, 1); // mjeseci1
					stu.setString(21, wtipcije); // tippart
					// The total volume is truncated to an int for this column.
					stu.setInt(22, (int) litara); // uku_vol_kante

					stu.setInt(23, mje_obr1); // mjeobr1
					stu.setInt(24, mje_obr2);  // mjeobr2

					stu.setInt(25, wbrodokfis); // fisbrodok
									
					// The service date and the period end both use d_do; the period start uses
					// d_od.
					stu.setDate(26, new java.sql.Date(d_do.getTimeInMillis())); // datusl
	
					stu.setDate(27, new java.sql.Date(d_od.getTimeInMillis())); // datobausl_od
		
					stu.setDate(28, new java.sql.Date(d_do.getTimeInMillis())); // datobausl_do
	

					stu.executeUpdate();
				}

				// kamate
				if (wbrojkam != 0 || wbrojkam2 != 0) {
					double iznos_kamata = citaj_kamate();

					// Amounts up to 0.01 add no line; citaj_kamate already turns anything below
					// 0.02 into 0.
					if (iznos_kamata > 0.01) {
						stu.setInt(1, Integer.parseInt(w_poduzece));
						stu.setInt(2, 1);
						stu.setInt(3, Integer.parseInt(w_godina));
						stu.setInt(4, wbrodok);								// brodok
						stu.setInt(5, 211);									// rj
						stu.setInt(6, wsifpart);							// sifpart
						stu.setInt(7, dvo);									// dvo
						redbr++;
						stu.setInt(8, redbr);								// redbr
						// The interest line uses article 800 with quantity 1 and no tax;
						// update_minimalne_racune excludes article 800 from its sums and updates.
						stu.setInt(9, 800);									// sifart
						stu.setString(10, "Zatezne kamate");				// nazart
						stu.setString(11, "");								// j.mj.
						stu.setDouble(12, 1.0);								// kolicina
						stu.setDouble(13, iznos_kamata);					// cijena
						stu.setInt(14, wbroobr);							// broobr
						stu.setString(15, wopis.getText().trim());			// komentar
						stu.setDouble(16, 0);								// porez1
						stu.setDouble(17, 0);								// porez2

						stu.setInt(18, wbrojobj);
						stu.setInt(19, 1);  // mjeseci
						stu.setInt(20, 1);   // mjeseci1
						stu.setString(21, wtipcije);  // tippart
						stu.setInt(22, (int) litara); // uku_vol_kante

						stu.setInt(23, mje_obr1);  // mjeobr1

						// tekuci racun je ili mjesecni ili od para mjesecnih mjeseci
						if (wsezobr == 0)
							stu.setInt(24, mje_obr2); // mjeobr2
						else
							stu.setInt(24, 0); // mjeobr2

						stu.setInt(25, wbrodokfis);
						stu.setDate(26, new java.sql.Date(d_do.getTimeInMillis())); // datusl
						stu.setDate(27, new java.sql.Date(d_od.getTimeInMillis())); // datobausl_od
						stu.setDate(28, new java.sql.Date(d_do.getTimeInMillis())); // datobausl_do
						
						stu.executeUpdate();
					}
				}

			}

			// The final values leave both counters at the next free number, committed below
			// together with the remaining lines.
			update_tfbroj(wbrodok);
			update_tfbrojfis(wbrodokfis);

			if (wminrac > 0)
				update_minimalne_racune();

			// Runs before the commit; its own failures are only printed, so they do not roll back
			// the billing.
			Report1();

			rs.close();
			stmt.close();
			con.commit();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			try {
				System.out.println("rollback");

				con.rollback();

			} catch (SQLException e1) {
				e1.printStackTrace();
			}

			try {
				con.setAutoCommit(true);
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new BMException(e.toString());
		}

	}

	/**
	 * Stores argument + 1 in the fiscal counter row (TIP 99, SIFTIPK 5). An SQLException is
	 * rethrown unchecked, so Report0's general catch rolls back.
	 */
	private void update_tfbrojfis(int wbrodok) {
		// za 1 veca sljedeca faktura
		wbrodok++;

		String sqlstr = " UPDATE TFBROJ SET BROJ = ?"
				+ "  WHERE  PODUZECE  =  ?"
				+ "    AND  OJ        = 1"
				+ "    AND  GODINA    =  ?"
				+ "    AND  TIP       = 99 "
				+ "    AND  SIFTIPK   =  5 ";

		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, wbrodok);
			st.setInt(2, Integer.parseInt(w_poduzece));
			st.setInt(3, Integer.parseInt(w_godina));
			st.executeUpdate();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds a borderless six-column table with relative column widths; setAutoFillEmptyCells pads
	 * short rows with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 10, 40, 12, 12, 12, 12 }; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percent
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the configured logo and adds a table with the processing number, the description, one
	 * row per article, and the count and range of document numbers. Any failure is printed, and
	 * the table is not added.
	 */
	private void Report1() {
		try {
			// ================== likovni elementi ================================
			// fontovi
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times12 = new Font(wtimesb, 12, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();

			// LOGO
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			// Values parsed before a failure are kept; the rest keep the defaults above.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// Places the scaled image at absolute coordinates x, y measured from the page's lower
			// left corner.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			// TEKST
			wukupno = 0;

			Table table = getTable();
			table = getTable();
			// Leaves 100 points above the table, below the logo area.
			table.setOffset(100);
			Cell cell;

			cell = new Cell(new Phrase("Izvje\u0161taj za obradu  broj  " + wbroobr,
					times12));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Parametri obrade :", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Tip cijene : 812, 822, 823 ", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Svrha/Opis obrade za spremnik(e): ", 
				times12));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Postupanje sa otpadom u razdoblju " +
					wopis.getText().trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Obra\u010dunati su slijede\u0107i artikli ",
					times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("\u0160ifra",
					times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("Naziv usluge",
					times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			table.addCell(cell);

			cell = new Cell(new Phrase("Cijena", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			// Each article fills one row: code, name across three columns, price and an empty
			// cell.
			for (int i = 0; i <= lenart - 1; i++) {
				cell = new Cell(new Phrase("" + vsifart[i], times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(1);
				table.addCell(cell);

				cell = new Cell(new Phrase(nazart[i], times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				table.addCell(cell);

				cell = new Cell(new Phrase(fcijena.format(cijena[i]), times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);

				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
			}

			// For example, min_racun 1001 and max_racun 1250 report 250 documents.
			cell = new Cell(new Phrase("Ukupno obra\u0111eno ra\u010duna " + (max_racun-min_racun+1), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Od broja " + min_racun + " do broja " + max_racun, 
					times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			document.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies the nonzero entries among the first ten, keeping their order: {101, 0, 205, 0, …}
	 * gives {101, 205}. Entries after index 9 are ignored. An input shorter than ten is only
	 * printed and yields an empty array.
	 */
	private int[] process_sifart(int[] vsifart) {
		int[] sifart = {};
		int j = 0;
		try {

			// izracunaj koliko ima zadanih artikala po parametrima obrade
			for (int i = 0; i < 10; i++) {
				if (vsifart[i] != 0)
					j++;
			}

			sifart = new int[j];

			j = 0;
			for (int i = 0; i < 10; i++) {
				if (vsifart[i] != 0) {
					sifart[j++] = vsifart[i];
				}
			}

			return sifart;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sifart;
	}

	/**
	 * Whole days from today to wdvo (dd.MM.yyyy). Both calendars carry the current time of day, so
	 * rounding the millisecond difference absorbs a daylight-saving hour. A parse failure is
	 * printed and yields 0.
	 */
	private int izracunaj_dvo(String wdvo) {
		int dana = 0;

		try {

			Calendar danas = Calendar.getInstance();
			Calendar dvo = Calendar.getInstance();

			int year = danas.get(Calendar.YEAR);
			int month = danas.get(Calendar.MONTH);
			int day = danas.get(Calendar.DAY_OF_MONTH);

			danas.set(year, month, day);

			dvo.set(Integer.parseInt(wdvo.substring(6)), Integer.parseInt(wdvo
					.substring(3, 5)) - 1, Integer.parseInt(wdvo.substring(0, 2)));

			dana = (int) Math.round((dvo.getTimeInMillis() - danas.getTimeInMillis()) / 86400000d);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dana;
	}

	/**
	 * Stores argument + 1 in the document counter row (TIP 1, SIFTIPK 5); an SQLException is
	 * rethrown unchecked.
	 */
	private void update_tfbroj(int wbrodok) {
		// za 1 veca sljedeca faktura
		wbrodok++;

		String sqlstr = " UPDATE TFBROJ SET BROJ = ?"
				+ "  WHERE  PODUZECE  =  ?"
				+ "    AND  OJ        = 1"
				+ "    AND  GODINA    =  ?"
				+ "    AND  TIP       = 1 "
				+ "    AND  SIFTIPK   = 5 ";

		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, wbrodok);
			st.setInt(2, Integer.parseInt(w_poduzece));
			st.setInt(3, Integer.parseInt(w_godina));
			st.executeUpdate();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the stored next document number, or 0 when the row is missing or the query fails.
	 */
	private int citaj_tfbroj() {

		int brodok = 0;
		String sqlstr;

		sqlstr = " SELECT BROJ FROM TFBROJ" + "   WHERE  PODUZECE  =   ?"
				+ "    AND  OJ        = 1 "
				+ "    AND  GODINA    =   ?"
				+ "    AND  TIP       = 1 "
				+ "    AND  SIFTIPK   = 5 ";

		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				brodok = Fun.myGetInt(rs, 1);
			}

			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);

		}
		return brodok;
	}

	/**
	 * Returns the current processing number and increments it in the same transaction: BROJ 37
	 * returns 37 and leaves 38. The increment is committed or rolled back together with the run.
	 * Errors are printed and yield 0.
	 */
	private int citaj_broobr() {

		int brodok = 0;
		String sqlstr;

		sqlstr = " SELECT BROJ FROM TFBROJ" + "   WHERE  PODUZECE  =   ?"
				+ "    AND  OJ        = 1 "
				+ "    AND  GODINA    =   ?"
				+ "    AND  TIP       = 5 "
				+ "    AND  SIFTIPK   = 2 ";

		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				brodok = Fun.myGetInt(rs, 1);
			}

			rs.close();
			st.close();

			sqlstr = " UPDATE"
					+ "  TFBROJ"
					+ "             SET"
					+ "  BROJ = BROJ + 1"
					+ "  WHERE"
					+ "  PODUZECE  =   ?"
					+ "    AND  OJ        = 1 "
					+ "     AND  GODINA    =   ?"
					+ "    AND  TIP       = 5 "
					+ "    AND  SIFTIPK   = 2 ";

			st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			st.executeUpdate();

			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);

		}
		return brodok;
	}

	/**
	 * Runs one query per article code. A code with no row keeps a null name and unit and zero
	 * prices. Errors are printed, and the rest of the arrays keep their defaults.
	 */
	private void procitaj_artikle() {

		String sqlstr = "";

		try {
			sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli"
					+ "   WHERE  PODUZECE  =   ?"
					+ "    AND  OJ        = 1 "
					+ "    AND  SIFART    =   ?";

			PreparedStatement st = con.prepareStatement(sqlstr);

			for (int i = 0; i <= lenart - 1; i++) {

				st.setInt(1, Integer.parseInt(w_poduzece));
				st.setInt(2, vsifart[i]);

				ResultSet rs = st.executeQuery();
				if (rs.next()) {
					nazart[i] = Fun.myGetString(rs, "nazart");
					jm[i] = Fun.myGetString(rs, "jm");
					cijena[i] = Fun.myGetDouble(rs, "cijena");
					cijenaz[i] = Fun.myGetDouble(rs, "cijenaz");
					cijenal[i] = Fun.myGetDouble(rs, "cijenal");
					porez[i] = Fun.myGetDouble(rs, "porez");
				}
				rs.close();

			}

			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);

		}
	}

	/**
	 * Sums each document of this processing number as quantity * price * (1 + porez2/100), leaving
	 * out interest lines, and reprices the documents whose total is below 40 * wminrac.
	 */
	private void update_minimalne_racune() {

		String sqlstr = "";
		int wbrodok = 0;
		double wiznos = 0;

		try {
			sqlstr =" SELECT brodok, sum(kolicina * cijena * (1+(porez2/100))) as iznos " +
					"   FROM tracun  " + 
			        "  WHERE poduzece =  ?" +
			        "    AND oj       = 1" + 
			        "    AND godina   =  ?" +  
					"    AND broobr   =  ?" +
					"    AND sifart   <> 800          " + 
			        "  GROUP BY brodok " +
			        "  ORDER BY iznos ";

			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			st.setInt(3, wbroobr);

			ResultSet rs = st.executeQuery();

			while (rs.next()) {
				wbrodok = Fun.myGetInt(rs, "brodok");
				wiznos = Fun.myGetDouble(rs, "iznos");

				// The totals are sorted ascending, so the first document at or above the threshold
				// ends the scan.
				if (wiznos >= (40 * wminrac))
					break;

				azuriraj_minimalnu_cijenu_za_racun(wbrodok);
			}

			rs.close();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);

		}

	}
	
	/**
	 * Reads the interest amount for the current partner and object. It joins tobrkam to the
	 * invoice's first line through faktura = brodok, keeps only the first row, and returns 0 on an
	 * error or for amounts below 0.02.
	 */
	private double citaj_kamate() {

		String sqlstr = "";
		double wiznos = 0;

		try {
			sqlstr = 
				" SELECT iznosk as iznos " +
				"   FROM tobrkam t1, " + 
			    "        tracun  t2 " +
			    "  WHERE t1.poduzece =  ?" +
			    "    AND t1.oj       =  " + wizvorkam +
			    "    AND t1.godina   =  ?" +  
			    "    AND t1.sifpart  =  ?" +
			    "    AND t1.broobr  in (" + wbroobr_kam + ")" +
			    "    AND t1.poduzece  =  t2.poduzece  " + 
			    "    AND t1.sifpart   =  t2.sifpart   " + 
			    "    AND t1.faktura   =  t2.brodok    " + 
			    "    AND t2.oj        =  1            " +
			    "    AND t2.redbr     =  1            " +
			    "    AND t2.broobr    <> 0            " + 
				"    AND t2.brojobj   = ?";

			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			st.setInt(3, wsifpart);
			st.setInt(4, wbrojobj);

			ResultSet rs = st.executeQuery();

			if (rs.next()) {
				wiznos = Fun.myGetDouble(rs, "iznos");
			}

			rs.close();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);

		}
		
		if (wiznos < 0.02)
			wiznos = 0.0;

		return wiznos;
	}
	
	private void azuriraj_minimalnu_cijenu_za_racun(int wbrodok) {

		String sqlstr = "";
		String sqlstr_u = "";
		double c0 = 34.05331951 * wminrac;
		double[] c = { 0, 0.516408506, 0.091887635, 0.148857968, 0.242845891 };

		try {
			sqlstr = 
				" SELECT brodok, redbr, kolicina" + 
				"   FROM tracun  " + 
			    "  WHERE poduzece =  ?" +
			    "    AND oj       = 1" + 
			    "    AND godina   =  ?" +  
				"    AND brodok   =  ?" +
				"    AND sifart   <> 800          " + 
			    "  ORDER BY brodok, redbr ";

			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			st.setInt(3, wbrodok);

			ResultSet rs = st.executeQuery();

			while (rs.next()) {
				wbrodok = Fun.myGetInt(rs, "brodok");
				wredbr = Fun.myGetInt(rs, "redbr");
				double kolicina = Fun.myGetDouble(rs, "kolicina");

				if (kolicina != 0) {
					if (wredbr < 1 || wredbr > 4)
						System.out.println("Redni broj van intervala");
					// c0 and c[wredbr] are inlined as numeric literals, while kolicina is the
					// row's own column in SQL.
					sqlstr_u =
						" update tracun " + 
					    "      set cijena = " + c0 + " / kolicina * " + c[wredbr] + 
					    "  WHERE poduzece =  ?" +
					    "    AND oj       = 1" + 
					    "    AND godina   =  ?" +  
					    "    AND brodok   =  ?" +
					    "    AND redbr    =  ?";

					PreparedStatement stu = con.prepareStatement(sqlstr_u);
					stu.setInt(1, Integer.parseInt(w_poduzece));
					stu.setInt(2, Integer.parseInt(w_godina));
					stu.setInt(3, wbrodok);
					stu.setInt(4, wredbr);
					stu.executeUpdate();
					stu.close();
				}

			}

			rs.close();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
	}

	/**
	 * Footer drawer: onOpenDocument creates a Helvetica font and a 50x50 template, and onEndPage
	 * writes a small signature line at the lower left and a page label at the lower right. If font
	 * creation fails, the exception is swallowed and bf stays null.
	 */
	private static class MyPageEventsA4racuni extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}

		}

		public void onEndPage(PdfWriter writer, Document document) {

			// foot
			cb.beginText();
			String potpis = "Example Information Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			// Built from constants, so every page shows the same label.
			String text = "Strana   " + 1 + "  /  " + 1;
			cb.setFontAndSize(bf, 8);
			cb
					.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18,
							0);
			cb.endText();
			cb.addTemplate(template, 570, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}
	}

	/**
	 * Adds one hour before the integer division, so a span shortened by a daylight-saving hour
	 * still counts full days. 1.3. to 30.3. across the spring change is 28 days 23 hours, which
	 * counts as 29. Negative spans truncate toward zero.
	 */
	long daysBetween(Calendar d1, Calendar d2) {
		return ((d2.getTimeInMillis() - d1.getTimeInMillis() + ONE_HOUR) / (ONE_HOUR * 24));
	}

	/**
	 * Returns the stored next fiscal number (TIP 99), or 0 when the row is missing or the query
	 * fails.
	 */
	private int citaj_tfbrojfis() {

		int brodok = 0;
		String sqlstr;

		sqlstr = " SELECT BROJ FROM TFBROJ" + 
		         "   WHERE  PODUZECE  =   ?" + 
		         "    AND  OJ        = 1 " +
		         "    AND  GODINA    =   ?" + 
		         "    AND  TIP       = 99 " +
		         "    AND  SIFTIPK   =  5 ";

		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				brodok = Fun.myGetInt(rs, 1);
			}

			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);

		}
		return brodok;
	}

	/** Main method. */
	public static void main(String[] args, JTextArea wopis, JTextArea wopis2, int[] sifart) {

		// Takes four parameters, so it is called directly rather than used as a program entry
		// point; all the work happens inside the constructor.
		try {
			Fu07p14 myprg = new Fu07p14(args, wopis, wopis2, sifart);
			try {
				myprg.wait(100);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
