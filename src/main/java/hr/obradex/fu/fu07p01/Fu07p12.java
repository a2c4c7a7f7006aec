/*
 * Generates service invoices for a billing period and prints a summary report as a PDF. The
 * constructor reads configuration and 17 positional arguments, opens the PDF and calls Report0.
 * Report0 connects over JDBC and reads billable objects from TOBJEKT. For each object it computes
 * a quantity from weighted occupant counts plus an optional bed share, and inserts one tracun row
 * per selected article plus at most one interest row per partner. It then advances the TFBROJ
 * counters, adds the Report1 summary to the open PDF and commits. Instance fields carry
 * parameters, the connection, article arrays and counters between these methods, so con must be
 * set before any helper runs.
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * Fakturiranje usluga Fu07p12
 * Generiranje računa za obračunsko razdoblje od datuma do datuma
 * tfbroj: broj računa (tip 1), broj obrade (tip 5), broj fiskalnog računa (tip 99)
 */
public class Fu07p12 {

	// A4 printanje

	Document document = null;
	PdfWriter writer;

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

	String FUfakturirao = "";

	float F_logoOfset = 0;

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
	double wkanta120 = 0;
	double wkanta180 = 0;
	double wkanta240 = 0;
	double wkanta1100 = 0;

	double redovni = 0;
	double penzic = 0;
	double student = 0;
	double brkreveta = 0;
	int wsezobj = 0;

	double vikendas = 0;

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

	double wkolicina1 = 0;
	double wkolicina2 = 0;
	double wkolicina3 = 0;

	String old_objekt = "";
	String old_tippart = "";
	String wtipcije = "";
	String wod = "";
	String wdo = "";

	String wdvo = "";
	String wspecobr = "";
	String wobrlez = "";

	/**
	 * Comma-separated list of interest processing numbers, built in the constructor and pasted
	 * into the IN clause of citaj_kamate; it stays empty when both numbers are zero.
	 */
	String wbroobr_kam = "";

	/**
	 * vsifart and the arrays below are parallel: index i describes the same article; after
	 * process_sifart they all have length lenart.
	 */
	int[] vsifart; // max 10 šifara artikala
	String[] nazart; // max 10 šifara artikala
	String[] jm; // max 10 šifara artikala
	double[] cijena; // max 10 šifara artikala
	double[] cijenaz; // max 10 šifara artikala
	double[] cijenal; // max 10 šifara artikala
	double[] porez; // max 10 šifara artikala
	int lenart;

	/**
	 * Processing number taken from the TIP 5 counter; it is written into every inserted row and
	 * shown in the report title.
	 */
	int wbroobr;
	/**
	 * First and last invoice numbers issued in this run, used only for the count and range lines
	 * in Report1.
	 */
	int min_racun;
	int max_racun;
	int wminrac;
	int wbrojkam;
	int wbrojkam2;
	int wizvorkam;
	
	JTextArea wopis; // naziv obrade

	int wbrojobj = 0;

	long ONE_HOUR = 60 * 60 * 1000L;

	String stdateFormat = "dd.MM.yyyy";

	/**
	 * fintbroj rounds to a whole number and fosobe keeps one decimal; both shape the prilog text,
	 * while fcijena prints prices in the report.
	 */
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");
	DecimalFormat fintbroj = new DecimalFormat("#0");
	DecimalFormat fosobe = new DecimalFormat("#0.0");

	String prilog = "";

	public Fu07p12(String[] args, JTextArea Wopis, int[] Vsifart) {
		try {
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// args must hold at least 17 entries, and entries 11 to 14 must be integers; a parse
		// failure throws out of the constructor before any PDF is created.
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
		wminrac = Integer.parseInt(args[11]);
		
		wbrojkam = Integer.parseInt( args[12]);
		wbrojkam2 = Integer.parseInt( args[13]);
		wizvorkam = Integer.parseInt( args[14]);

		wspecobr = (args[15]);
		wobrlez = (args[16]);

		// Example: wbrojkam 12 and wbrojkam2 15 give "12,15"; only wbrojkam2 15 gives "15"; when
		// both are zero the string stays empty and Report0 never looks up interest.
		if (wbrojkam != 0) {
			wbroobr_kam += wbrojkam;
		}
		if (wbrojkam2 != 0) {
			if (wbrojkam != 0) {
				wbroobr_kam += "," + wbrojkam2;
			} else {
				wbroobr_kam += wbrojkam2;
			}
		}

		wopis = Wopis;
		vsifart = Vsifart;

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a unique part to the name inside pdfDirectory, so runs do not
			// overwrite each other; if it fails, the fixed name built just above is used.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// letterhead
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

		// logoOfset must be numeric in the configuration, because its "N/A" default makes
		// parseFloat throw here, outside any local catch.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with margins of 26 points left and right and 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page events draw the footer on every page that is ended.
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Fu07p12.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			// Report0 does all database work and adds the summary table; the document is closed
			// afterwards so the file is complete before Fun.run hands it on.
			Report0();
			document.close();
			// Connection
			try {
				// On success the connection is closed here; the failure path in Report0 closes it
				// itself.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (BMException ep) {
			// Report0 reports the no-data case and wrapped failures as BMException, which is shown
			// to the user as a dialog.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ////////////////////////////////////////////////////////////////
	// dohvati dokumente po parametrima
	private void Report0() throws BMException {
		
		// Connection failure is only printed here, leaving con null, so the later calls on con
		// fail and reach the generic catch at the end of this method.
		try {
			try {
				String databaseDriverName = ( dbDriver);

				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Compacts the article codes to the nonzero ones; lenart and all per-article arrays
			// are sized from this result.
			vsifart = process_sifart(vsifart);

			// Autocommit is off so that invoice rows and counter updates are committed together,
			// every 500 invoices and at the end; anything after the last commit is rolled back on
			// failure.
			con.setAutoCommit(false);
			// Selects objects whose price type is 212, 222 or 223, folding the occupant columns
			// into three groups: regular (pop1, pop6, pop7), pensioner (pop2 to pop4) and student
			// (pop5).
			String sqlstr = " SELECT t1.od "
					+ "       ,  	   t1.ddo  	     "
					+ "       , 	   t1.sifpart "
					+ "       , 	   t1.m2 	  "
					+ "       , 	   t1.brojobj    "
					+ "       , 	   t1.sezobj     "
					+ "       , 	   t1.tipcije    "
					+ "       , 	   (t1.pop1 + t1.pop6 + t1.pop7) as  redovni "
					+ "       , 	   (t1.pop2 + t1.pop3 + t1.pop4) as  penzic  "
					+ "       , 	   t1.pop5 as  student                      " + "       , 	   t1.brkreveta "
					+ "                                  " + " FROM TOBJEKT  t1    "
					+ "   WHERE T1.PODUZECE =  ?"
					+ "    AND T1.OJ       = 1" + "    AND T1.TIPCIJE  in ('212','222','223') ";
			// Optional filter: the uppercased description must start with wspecobr, which is bound
			// as parameter 2 with "%" appended and otherwise unchanged.
			if (wspecobr.compareTo("") != 0) {
				sqlstr += "    AND UPPER(T1.OPIS) LIKE ?";
			}
			sqlstr += "  ORDER BY T1.SIFPART, T1.BROJOBJ";

			// A scrollable result set is needed because the emptiness check below consumes the
			// first row and beforeFirst must rewind it.
			PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			if (wspecobr.compareTo("") != 0) {
				stmt.setString(2, wspecobr + "%");
			}
			ResultSet rs = stmt.executeQuery();
			if (rs.next() == false) {
				throw new BMException(Fun.Convert("Nema podataka za obradu."));
			}

			rs.beforeFirst();
			old_objekt = "";
			old_tippart = "";

			// Dates are cut by fixed positions from the dd.MM.yyyy layout: characters 0–1 are the
			// day, 3–4 the month (minus one for Calendar) and the rest the year.
			Calendar obracun_od = new GregorianCalendar(Integer.parseInt(wod.substring(6)),
					Integer.parseInt(wod.substring(3, 5)) - 1, Integer.parseInt(wod.substring(0, 2)));
			Calendar obracun_do = new GregorianCalendar(Integer.parseInt(wdo.substring(6)),
					Integer.parseInt(wdo.substring(3, 5)) - 1, Integer.parseInt(wdo.substring(0, 2)));
			// dvo is the number of days from today to the due date wdvo.
			int dvo = izracunaj_dvo(wdvo);
			// This both reads and increments the TIP 5 counter, inside the open transaction, so a
			// rolled-back run does not use up a processing number.
			wbroobr = citaj_broobr();
			
			String obj_od = "";
			String obj_do = "";

			int wbrodok = 0;
			int wbrodokfis = 0;
			// Counters are decremented because the loop increments before use. Example: TFBROJ
			// BROJ 101 gives wbrodok 100, so the first invoice is 101 and min_racun is 101.
			wbrodok = citaj_tfbroj();
			wbrodok--;
			wbrodokfis = citaj_tfbrojfis();
			wbrodokfis--;

			min_racun = wbrodok + 1;

			// The arrays are sized here and filled by procitaj_artikle in vsifart order.
			lenart = vsifart.length;
			nazart = new String[lenart];
			jm = new String[lenart];
			cijena = new double[lenart];
			cijenaz = new double[lenart];
			cijenal = new double[lenart];
			porez = new double[lenart];
			procitaj_artikle();

			// 26 placeholders; datum and sysdat use current_date, and poslprostor and
			// naplatniuredjaj are fixed at 2 and 1 in the SQL text.
			PreparedStatement stu = con.prepareStatement("insert into tracun "
					+ "(poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr, " + "sifart, nazart, jm, kolicina, "
					+ "cijena, broobr, komentar,   " + "    porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, tippart, prilog"
							+ " , fisbrodok, poslprostor, naplatniuredjaj, datusl,     datobausl_od, datobausl_do"
							+ ") values "
							+ "(?,?,?,?,current_date,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,?,?,?,?,?,?,2,1,?,?,?)");

			while (rs.next()) {
				wsifpart = Fun.myGetInt(rs, "sifpart");

				// The formatted dates are parsed by position below. A blank end date, in either
				// separator style, becomes a far-future date so the object counts as open-ended.
				obj_od = Fun.FormatDate(Fun.myGetDate(rs, "od"));
				obj_do = Fun.FormatDate(Fun.myGetDate(rs, "ddo"));

				if( obj_do.compareTo( "  .  .    ")==0 || obj_do.compareTo("  /  /    ") == 0) { obj_do = "31.12.9999"; }
				// Objects whose start and end dates are equal produce no invoice.
				if (obj_od.compareTo(obj_do) == 0) {
					continue;
				}

				Calendar objekt_od = new GregorianCalendar(Integer.parseInt(obj_od.substring(6)),
						Integer.parseInt(obj_od.substring(3, 5)) - 1, Integer.parseInt(obj_od.substring(0, 2)));
				Calendar objekt_do = new GregorianCalendar(Integer.parseInt(obj_do.substring(6)),
						Integer.parseInt(obj_do.substring(3, 5)) - 1, Integer.parseInt(obj_do.substring(0, 2)));

				// zajednički dio
				double omjer = 0;
				// omjer counts the months inclusively using only the month fields; this default
				// covers the whole billing period.
				int mesecod = obracun_od.get(Calendar.MONTH);
				int mesecdo = obracun_do.get(Calendar.MONTH);
				omjer = (mesecdo - mesecod) + 1;

				// objekt izvan razdoblja obračuna
				if (objekt_do.compareTo(obracun_od) < 0) {
					continue;
				}
				if (objekt_od.compareTo(obracun_do) > 0) {
					continue;
				}

				// The four branches clip the month range to the overlap: the later of the two
				// starts and the earlier of the two ends. Example: a period from January to June
				// and an object open from March give months 2 to 5, so omjer is 4.
				if (objekt_do.compareTo(obracun_do) < 0) {
					if (objekt_od.compareTo(obracun_od) > 0) {
						mesecod = objekt_od.get(Calendar.MONTH);
						mesecdo = objekt_do.get(Calendar.MONTH);
						omjer = (mesecdo - mesecod) + 1;
					} else {
						mesecod = obracun_od.get(Calendar.MONTH);
						mesecdo = objekt_do.get(Calendar.MONTH);
						omjer = (mesecdo - mesecod) + 1;
					}
				}

				if (objekt_do.compareTo(obracun_do) >= 0) {
					if (objekt_od.compareTo(obracun_od) > 0) {
						mesecod = objekt_od.get(Calendar.MONTH);
						mesecdo = obracun_do.get(Calendar.MONTH);
						omjer = (mesecdo - mesecod) + 1;
					} else {
						mesecod = obracun_od.get(Calendar.MONTH);
						mesecdo = obracun_do.get(Calendar.MONTH);
						omjer = (mesecdo - mesecod) + 1;
					}
				}

				wsifpart = Fun.myGetInt(rs, "sifpart");
				wbrojobj = Fun.myGetInt(rs, "brojobj");

				wsezobj = Fun.myGetInt(rs, "sezobj");
				wtipcije = Fun.myGetString(rs, "tipcije");

				double obrac_osoba = 0;
				double bezpop_penzic = 0;
				double bezpop_student = 0;
				// Objects with sezobj 3 get no invoice at all.
				if (wsezobj == 3) {
					// vikendaši se ne obračunavaju
					vikendas = 2.0;
					continue;
				} else {
					vikendas = 0.0;

					redovni = Fun.myGetDouble(rs, "redovni");
					penzic = Fun.myGetDouble(rs, "penzic");
					student = Fun.myGetDouble(rs, "student");

					bezpop_penzic = penzic;
					bezpop_student = student;

					// Occupants are weighted: regular 1.0, pensioners 0.8, students 0.5. Example:
					// 2 regular, 1 pensioner and 2 students give 2 + 0.8 + 1.0 = 3.8.
					redovni = Fun.myGetDouble(rs, "redovni") * 1.0;
					penzic = Fun.myGetDouble(rs, "penzic") * 0.8; // 20 % popust
					student = Fun.myGetDouble(rs, "student") * 0.5; // 50 % popust

					brkreveta = Fun.myGetDouble(rs, "brkreveta") * 1.0;

					if (wsezobj == 3) { // 3 = vikendaši
						obrac_osoba = 2;
					} else {
						obrac_osoba = redovni + penzic + student;
					}

					// prvi izračun se samo ispisuje
					double wkreveta = brkreveta * 1.50 * omjer / 3 / 3;
					System.out.print(wkreveta + "     ");
					// This is the bed share that is actually used, and it simplifies to brkreveta
					// × 0.75. Example: 4 beds give 3.0, unless wobrlez is "0".
					wkreveta = brkreveta * 1.50 * 3 / 3 / 3 * 1.5;
					System.out.println(wkreveta + "     ");

					if (wobrlez.compareTo("0") == 0) {
						wkreveta = 0;
					}

					// With the examples above the quantity is 3.8 + 3.0 = 6.8. A zero quantity
					// skips the object before any number is taken, so numbering stays gapless.
					wkolicina = obrac_osoba + wkreveta;
					if (wkolicina == 0) {
						continue;
					}

					wbrodok++;
					wbrodokfis++;

					// Example: at wbrodok 1000 the counter is stored as 1000, because the update
					// adds one. The rows of invoice 1000 are inserted after this commit, so the
					// committed counter always names the next number not yet committed.
					if (wbrodok % 500 == 0) {
						// commit u blokovima od 500 dokumenata
						update_tfbroj(wbrodok - 1);
						update_tfbrojfis(wbrodokfis - 1);
						con.commit();
						System.out.println("commit nakon dokumenta" + wbrodok);
					}
					max_racun = wbrodok;

					// prilog is a semicolon-separated breakdown repeated on every row of the
					// invoice. It holds the invoice number; then count, factor and weighted count
					// for regular, pensioner and student occupants; then the bed part, the weekend
					// segment and the total. Example: 2;1;2,0;1;0.8;0,8;…
					prilog = wbrodok + ";" + fintbroj.format(redovni) + ";" + "1" + ";" + fosobe.format(redovni) + ";"
							+ fintbroj.format(bezpop_penzic) + ";" + "0.8" + ";"
							+ fosobe.format(bezpop_penzic * 0.8) + ";" + fintbroj.format(bezpop_student) + ";" + "0.5"
							+ ";" + fosobe.format(bezpop_student * 0.5) + ";";

					prilog += fintbroj.format(brkreveta) + ";" + "45 d./god." + ";" + fosobe.format(wkreveta) + ";";

					if (vikendas > 0) {
						prilog += "2" + ";" + "1" + ";" + "2,0" + ";";
					} else {
						prilog += "0" + ";" + "1" + ";" + "0,0" + ";";
					}

					prilog += fosobe.format(wkolicina) + ";";

					// Line numbers restart at 1 for each invoice; the article lines take 1 to
					// lenart and the interest line takes the next one.
					int redbr = 0;

					for (int i = 0; i <= lenart - 1; i++) {
						stu.setInt(1, Integer.parseInt(w_poduzece));
						stu.setInt(2, 1);
						stu.setInt(3, Integer.parseInt(w_godina));
						stu.setInt(4, wbrodok);

						stu.setInt(5, 211);
						stu.setInt(6, wsifpart);
						stu.setInt(7, dvo);
						redbr++;
						stu.setInt(8, redbr);
						stu.setInt(9, vsifart[i]);
						stu.setString(10, nazart[i]);
						stu.setString(11, jm[i]);
						stu.setDouble(12, wkolicina);
						// The price depends on the object's price type: 212 uses the article
						// price, 222 adds 20% and 223 adds 30%. The query admits only these three
						// values.
						switch (Integer.parseInt(wtipcije)) {
						case 212:
							stu.setDouble(13, cijena[i]);
							break;
						case 222:
							stu.setDouble(13, 1.20 * cijena[i]);
							break;
						case 223:
							stu.setDouble(13, 1.30 * cijena[i]);
							break;
						default:
						}

						stu.setInt(14, wbroobr);

						stu.setString(15, (wopis.getText()).trim());
						// porez1 is always 0 and porez2 carries the article's tax value.
						stu.setDouble(16, 0);
						stu.setDouble(17, porez[i]);

						stu.setInt(18, wbrojobj);
						// omjer is stored as the number of months; this code does not multiply the
						// quantity or the price by it.
						stu.setDouble(19, omjer); // mjeseci
						stu.setInt(20, 1);
						stu.setString(21, wtipcije); // tippart tip cijene
						stu.setString(22, prilog);

						stu.setInt(23, wbrodokfis);
						// datusl and the period end both use the billing end date, and the period
						// start uses the billing start date.
						stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
						stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
						stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));
						stu.executeUpdate();

					}
					// kamate samo jedan red
					if (((wbrojkam != 0) || (wbrojkam2 != 0)) && !old_objekt.equals("" + wsifpart)) {
						old_objekt = "" + wsifpart;
						double iznos_kamata = citaj_kamate();
						// citaj_kamate already returns 0 for sums below 0.02, so only real amounts
						// add a line with quantity 1 and the sum as its price.
						if (iznos_kamata > 0.01) {
							stu.setInt(1, Integer.parseInt(w_poduzece));
							stu.setInt(2, 1);
							stu.setInt(3, Integer.parseInt(w_godina));
							stu.setInt(4, wbrodok);

							stu.setInt(5, 211);
							stu.setInt(6, wsifpart);
							stu.setInt(7, dvo);
							redbr++;
							stu.setInt(8, redbr);
							stu.setInt(9, 800); // sifart kamata
							stu.setString(10, "Zatezne kamate");
							stu.setString(11, "");
							stu.setDouble(12, 1.00); // kolicina
							stu.setDouble(13, iznos_kamata); // cijena
							stu.setInt(14, wbroobr);

							stu.setString(15, (wopis.getText()).trim());
							stu.setDouble(16, 0);
							stu.setDouble(17, 0.0);

							stu.setInt(18, wbrojobj);
							stu.setInt(19, 1); // mjeseci
							stu.setInt(20, 1);
							stu.setString(21, wtipcije);
							stu.setString(22, prilog);

							stu.setInt(23, wbrodokfis);
							stu.setDate(24, new java.sql.Date(obracun_do.getTimeInMillis()));
							stu.setDate(25, new java.sql.Date(obracun_od.getTimeInMillis()));
							stu.setDate(26, new java.sql.Date(obracun_do.getTimeInMillis()));
							stu.executeUpdate();
						}
					}
				}
			}

			// The final update stores the next free numbers, for example 1451 after last invoice
			// 1450. Report1 adds the summary before the commit.
			update_tfbroj(wbrodok);
			update_tfbrojfis(wbrodokfis);
			Report1();

			rs.close();
			stmt.close();
			con.commit();
		} catch (BMException ep) {
			// For any other failure the catch below rolls back, restores autocommit, closes the
			// connection and document, and rethrows as BMException.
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
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new BMException(e.toString());
		}
		return;
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Six borderless columns with relative widths of 10, 40 and four times 12, spread across
		// the full page width; Report1 places all report cells in this layout.
		Table datatable;
		datatable = new Table(6);
		datatable.setOffset(-6);

		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = { 10, 40, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void Report1() {
		try {
			// The bold font from fontpathb is embedded with Cp1250 so that Croatian letters print
			// correctly.
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times12 = new Font(wtimesb, 12, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();
			// Default logo box of 100×50 placed at 400,790. If parsing fails partway, each value
			// that has not been parsed yet keeps its default.
			float a = 100, b = 50, x = 400, y = 790;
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

			// The matrix scales the image to its fitted size and places its lower-left corner at
			// x,y with no rotation.
			cb.addImage(jpeg, (float) jpeg.scaledWidth(), 0, 0, (float) jpeg.scaledHeight(), (float) x, (float) y);

			Table table;

			wukupno = 0;
			table = getTable();
			table = getTable();
			// An offset of 100 pushes the table down below the logo area.
			table.setOffset(100);
			Cell cell = new Cell(new Phrase("Izvještaj za obradu  broj  " + wbroobr, times12));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Parametri obrade :", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("Tip cijene: 212, 222, 223", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("za razdoblje od " + wod + " do " + wdo, times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Svrha/Opis obrade " + (wopis.getText()).trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Obračunati su slijedeći artikli ", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Šifra", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("Naziv usluge", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			table.addCell(cell);

			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("Cijena", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			// One row per article; the price shown is the base price, before any price-type
			// surcharge.
			for (int i = 0; i <= lenart - 1; i++) {

				cell = new Cell(new Phrase(vsifart[i] + "", times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(1);
				table.addCell(cell);

				cell = new Cell(new Phrase(nazart[i], times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				table.addCell(cell);

				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);

				cell = new Cell(new Phrase(fcijena.format(cijena[i]), times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
			}
			// The count assumes invoice numbers run consecutively from min_racun to max_racun.
			cell = new Cell(new Phrase("Ukupno obrađeno računa " + (max_racun - min_racun + 1), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase("Od broja " + min_racun + " do broja " + max_racun, times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			document.add(table);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ////////////////////////////////////////////
	// izbacivanje praznih šifara artikala
	private int[] process_sifart(int[] vsifart) {
		// Reads exactly the first 10 entries in two passes, counting and then copying, and keeps
		// their order. Example: {5,0,7,0,…} becomes {5,7}. An input shorter than 10 throws during
		// counting, and an empty array is returned.
		int j = 0;
		int[] sifart = new int[0];
		try {
			for (int i = 0; i < 10; i++) {
				if (vsifart[i] != 0) {
					j++;
				}
			}
			sifart = new int[j];
			j = 0;
			for (int i = 0; i < 10; i++) {
				if (vsifart[i] != 0) {
					sifart[j++] = vsifart[i];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sifart;
	}

	// //////////////////////////
	// dani do valute
	private int izracunaj_dvo(String wdvo) {
		int dana = 0;
		try {
			// Both calendars keep the current time of day, so their difference is a whole number
			// of days. Rounding absorbs a one-hour daylight-saving shift. Example: a due date 10
			// days ahead gives 10; an unparsable wdvo gives 0.
			Calendar danas = Calendar.getInstance();
			Calendar dvo = Calendar.getInstance();

			int year = danas.get(Calendar.YEAR);
			int month = danas.get(Calendar.MONTH);
			int day = danas.get(Calendar.DATE);
			danas.set(year, month, day);

			dvo.set(Integer.parseInt(wdvo.substring(6)), Integer.parseInt(wdvo.substring(3, 5)) - 1,
					Integer.parseInt(wdvo.substring(0, 2)));

			dana = (int) Math.round((dvo.getTimeInMillis() - danas.getTimeInMillis()) / (60 * 60 * 1000 * 24d));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dana;
	}

	// /////////////////////////////////////////////
	// ažuriranje broja dokumenta iz tfbroj
	private void update_tfbroj(int wbrodok) {
		String sqlstr;
		// Stores the given number plus one in the TIP 1 counter. A SQL error becomes a
		// RuntimeException, which makes Report0 roll back.
		wbrodok++;
		sqlstr = " UPDATE TFBROJ SET BROJ = ?  WHERE  PODUZECE  =  ?"
				+ "    AND  OJ        = 1" + "    AND  GODINA    =  ?" + "    AND  TIP       = 1 " 
		+ "    AND  SIFTIPK   = 2 ";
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

	// /////////////////////////////////////////////
	// ažuriranje broja fiskalnog dokumenta iz tfbroj
	private void update_tfbrojfis(int wbrodok) {
		String sqlstr;
		// Same as update_tfbroj, but for the fiscal counter, TIP 99.
		wbrodok++;
		sqlstr = " UPDATE TFBROJ SET BROJ = ?  WHERE  PODUZECE  =  ?"
				+ "    AND  OJ        = 1" + "    AND  GODINA    =  ?" + "    AND  TIP       = 99 " + "    AND  SIFTIPK   =  2 ";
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

	// /////////////////////////////////////////////
	// dohvat broja dokumenta iz tfbroj
	private int citaj_tfbroj() {
		// Returns BROJ of the TIP 1 counter, or 0 when no row exists or the query fails.
		int brodok = 0;
		String sqlstr;
		sqlstr = " SELECT BROJ FROM TFBROJ " + "  WHERE  PODUZECE  =   ?" + "    AND  OJ        = 1 "
				+ "    AND  GODINA    =   ?" + "    AND  TIP       = 1 " + "    AND  SIFTIPK   = 2 ";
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

	// /////////////////////////////////////////////
	// dohvat broja fiskalnog dokumenta iz tfbroj
	private int citaj_tfbrojfis() {
		// Returns BROJ of the TIP 99 counter, or 0 when no row exists or the query fails.
		int brodok = 0;
		String sqlstr;
		sqlstr = " SELECT BROJ FROM TFBROJ " + "  WHERE  PODUZECE  =   ?" + "    AND  OJ        = 1 "
				+ "    AND  GODINA    =   ?" + "    AND  TIP       = 99 " + "    AND  SIFTIPK   =  2 ";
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

	// /////////////////////////////////////////////
	// dohvat i povećanje broja obrade iz tfbroj, tip 5
	private int citaj_broobr() {
		// Returns the value before the increment. Example: BROJ 41 returns 41 and leaves 42
		// stored. If the select fails, the update is not attempted and 0 is returned.
		int brodok = 0;
		String sqlstr;
		sqlstr = " SELECT BROJ FROM TFBROJ " + "  WHERE  PODUZECE  =   ?" + "    AND  OJ        = 1 "
				+ "    AND  GODINA    =   ?" + "    AND  TIP       = 5 " + "    AND  SIFTIPK   = 2 ";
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
			// ažuriranje

			sqlstr = " UPDATE  TFBROJ " + "            SET  BROJ = BROJ + 1 "
					+ " WHERE  PODUZECE  =   ?" + "    AND  OJ        = 1 " + "    AND  GODINA    =   ?"
					+ "    AND  TIP       = 5 " + "    AND  SIFTIPK   = 2 ";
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

	// /////////////////////////////////////////////
	// dohvat artikala
	private void procitaj_artikle() {
		String sqlstr = "";
		try {
			sqlstr = " SELECT nazart, cijena, jm, porez " + " FROM tfartikli " + "  WHERE  PODUZECE  =   ?"
					+ "    AND  OJ        = 1 " + "    AND  SIFART    =   ?";
			// One prepared statement is reused for every code. An article that is not found keeps
			// the array defaults: null name and zero price and tax.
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

	// /////////////////////////////////////////////
	// dohvat kamata
	private double citaj_kamate() {
		double wiznos = 0;
		String sqlstr = "";
		try {
			// Sums iznosk for the current wsifpart. oj is taken from wizvorkam, and broobr must be
			// in the list built in the constructor, which is inserted as SQL text.
			sqlstr = " SELECT sum(iznosk) as  iznos "
					+ " FROM tobrkam " 
					+ " WHERE poduzece =  ?"
					+ "    AND oj       =  ?" 
					+ "    AND godina   =  ?" 
					+ "    AND sifpart  =  ?" 
					+ "    AND broobr  in (" + wbroobr_kam + ")";
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, wizvorkam);
			st.setInt(3, Integer.parseInt(w_godina));
			st.setInt(4, wsifpart);
			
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
		// Sums below 0.02, including a SQL NULL read as zero, are treated as no interest.
		if (wiznos < 0.02) {
			wiznos = 0.0;
		}
		return wiznos;
	}

	/**
	 * Page event handler that draws a small footer: a signature at the bottom left and a page
	 * label at the bottom right.
	 */
	private static class MyPageEventsA4racuni extends PdfPageEventHelper {

		// This is the contentbyte object of the writer
		PdfContentByte cb;

		// template placed at the page footer
		PdfTemplate template;

		// this is the BaseFont we are going to use for the footer
		BaseFont bf = null;

		// we override the onOpenDocument method
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Font and template are created once per document. A failure here is swallowed and
				// leaves bf null for onEndPage.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		// we override the onEndPage method
		public void onEndPage(PdfWriter writer, Document document) {
			// Both texts are drawn in one text block at fixed coordinates near the bottom edge.
			// The page label is the same fixed string on every page.
			cb.beginText();
			String potpis = "Example Soft";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			String text = "Strana   1  /  1";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
			cb.endText();
			cb.addTemplate(template, 570, 18);
		}

		// we override the onCloseDocument method
		public void onCloseDocument(PdfWriter writer, Document document) {
		}
	}

	long daysBetween(Calendar d1, Calendar d2) {
		// Adding one hour before the integer division keeps a day that is one hour short from
		// counting as zero. Example: 23 hours plus 1 hour is 24 hours, which gives 1.
		return ((d2.getTimeInMillis() - d1.getTimeInMillis() + ONE_HOUR) / (ONE_HOUR * 24));
	}

	public static void main(String args[], JTextArea wopis, int[] sifart) {
		try {
			// All work, including opening the finished PDF, happens inside the constructor.
			Fu07p12 myprg = new Fu07p12(args, wopis, sifart);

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
