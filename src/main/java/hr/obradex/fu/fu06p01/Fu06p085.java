/*
 * Generates a PDF of waste-handling invoices for a range of invoice numbers, reading TRACUN rows
 * joined with partner, place and object tables, and then hands the file to Fun.run. The
 * constructor reads configuration and at least fourteen command-line arguments, opens an A4
 * document in a temp file and calls Report0, which walks rows ordered by invoice and line number
 * and breaks on each new invoice number. For each invoice, Glava writes the header, Stavke writes
 * one row per line, Rep writes the tax summary, debt and legend, and Virman draws a payment slip
 * with a PDF417 barcode, sometimes followed by a reminder page. The methods pass data only through
 * instance fields: running totals, the old_* snapshot of the invoice being closed, and wduguje and
 * w_za_naplatu, which Rep sets for Virman. citaj_duguje reads a partner's open debt from TDUGUJE
 * and marks it used, so a later invoice of the same partner in the run finds no unused rows.
 */
package hr.obradex.fu.fu06p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * All report state lives in instance fields that the private methods read and overwrite in the
 * order Report0 calls them, so no method can be called on its own without first setting up the
 * fields it reads.
 */
public class Fu06p085 {
	/**
	 * Created in the constructor. Every drawing method either adds to this document's flow or
	 * draws on the writer's direct content at absolute coordinates, measured in points from the
	 * bottom-left corner of the A4 page.
	 */
	Document document = null;
	PdfWriter writer;

	// podaci iz xml-a
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + "Racun_.pdf" and is replaced by the canonical path of the temp file
	 * when that file can be created.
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
	/**
	 * Font paths from the configuration; every drawing method builds its fonts from fontpathb.
	 */
	String fontpath = "";
	String fontpathb = "";
	String FUfakturirao = "";
	
	/**
	 * Static copy of fontpathb, set once in the constructor.
	 */
	static String fontpathbs = "";

	/**
	 * Parsed from the logoOfset setting in the constructor; the setting must be numeric, or
	 * construction stops there.
	 */
	float F_logoOfset = 0;

	Connection con;

	/**
	 * Prefix of the temp PDF name; File.createTempFile needs at least three characters, and this
	 * prefix has six.
	 */
	String naziv_liste = "Racun_";

	/**
	 * Filled from args 0 to 6. w_poduzece is bound to T1.PODUZECE, w_trgovina to T1.OJ and
	 * w_godina to T1.GODINA in the main query.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";

	String w_sqlwhere = "";

	/**
	 * The w-prefixed fields below hold the current result-set row; Report0 overwrites them on
	 * every row, and Glava, Stavke, Virman and the barcode methods read them.
	 */
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez = 0;
	int wredbr = 0;
	int wbrodok = 0;
	/**
	 * Inclusive invoice-number range (args 7 and 8) used in the BETWEEN of the main query.
	 */
	int w_od_racuna = 0;
	int w_do_racuna = 0;
	int wsifpart = 0;
	int wsifmje = 0;
	/**
	 * Arg 9. Zero means no filter on T1.broobr; any other value adds a sixth query parameter.
	 */
	int w_broobr = 0;

	String wdvo = "";
	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = "";
	String woib = "";
	String wdatum = "";
	/**
	 * Raw invoice date of the current row; it is copied to old_datumh when a new invoice starts.
	 */
	Date wdatumh = null;
	/**
	 * Date of the invoice Rep is closing; it chooses the tax rate printed in the summary.
	 */
	Date old_datumh = null;
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	/**
	 * Debt cut-off date as dd.MM.yyyy, built in Rep's debt branch and used in the reminder texts.
	 */
	String wdat = "";
	String wprilog = "";

	/**
	 * Line values of the current row; the line's base amount is kolicina * cijena * mjeseci.
	 */
	double wkolicina = 0;
	double wcijena = 0;
	double wporez2 = 0;
	double wmjeseci = 0;
	double wiznos = 0;
	double wukupno = 0;
	/**
	 * Per-invoice tax bases: lines whose porez2 is 0 go to wosnpor0 and all others go to
	 * wosnpor22. Glava resets them for each invoice.
	 */
	double wosnpor0 = 0;
	double wosnpor22 = 0;
	double wporez0 = 0;
	double wporez22 = 0;

	/**
	 * Partner debt from citaj_duguje for the invoice being closed; a negative value means
	 * overpayment.
	 */
	double wduguje = 0;
	/**
	 * Snapshot of the header row, taken when an invoice starts. Rep and Virman read these after
	 * the cursor has already moved to the next invoice's row.
	 */
	String old_objekt = "";
	String old_tippart = "";
	int old_brodok = 0;
	int old_sifpart = 0;
	String old_prilog = "";
	/**
	 * Invoice total that Rep sets; Virman raises a negative value to 0 before drawing the slip.
	 */
	double w_za_naplatu = 0;
	/**
	 * Arg 10. It is bound as a string to DUG_NA_DAN and cut by character position in Rep, so it
	 * must be laid out as YYYY-MM-DD.
	 */
	String w_datdug = "";
	/**
	 * Args 11 and 12, the reminder thresholds: a reminder page needs wduguje of at least
	 * w_opiznos, and wduguje / w_oprata of at least the invoice total.
	 */
	double w_opiznos = 0;
	int w_oprata = 0;

	/**
	 * Arg 13. "R" puts the marks from pisi_crtice at the right edge; any other value puts them
	 * top-left.
	 */
	String crtice = "";
	String stdateFormat = "dd.MM.yyyy";

	/**
	 * All formats use the default locale's separators, so 1234.5 through fiznos prints as
	 * "1,234.50" in an English locale and as "1.234,50" in a Croatian one.
	 */
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fiznoskn = new DecimalFormat("#,###,##0.00 kn");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");
	DecimalFormat fkolicina = new DecimalFormat("#,###,##0.00");
	/**
	 * No decimals, with DecimalFormat's default half-even rounding: 2.5 prints "2" and 3.5 prints
	 * "4". Used for tax rates and months.
	 */
	DecimalFormat fporez = new DecimalFormat("#0");
	DecimalFormat fporosn = new DecimalFormat("#,###,##0.0000");
	
	/**
	 * Set by Stavke when a line with redbr 5 appears and reset by Glava. Rep uses it to change the
	 * spacing above the legend.
	 */
	boolean ima_kamate = false;
	
	/**
	 * Initialised true and not reassigned in this class; it gates both PDF417 barcode methods.
	 */
	boolean flag3D = true;
	
	/**
	 * Year parsed from arg 4. The year threshold picks "eura" in Rep's totals and in the reminder
	 * text, and "kuna" or "kn" before it.
	 */
	int i_godina;

	/**
	 * Does the whole run: configuration, arguments, output file, document set-up, the report,
	 * closing, then handing the file to Fun.run. Any BMException ends in an error dialog.
	 */
	public Fu06p085(String[] args) {

		// A configuration read failure is only printed; execution continues and the lookups below
		// supply their defaults.
		try {
			// init XML objekt i čita konfiguracioni file
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// čitanje parametara iz xml objekta
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		// Every lookup falls back to "N/A", except dateFormat, which falls back to dd/MM/yyyy.
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// At least fourteen arguments are needed, and those at indexes 7, 8, 9, 11 and 12 must
		// parse as numbers; otherwise an exception escapes before any file is created.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_od_racuna = Integer.parseInt(args[7]);
		w_do_racuna = Integer.parseInt(args[8]);
		w_broobr = Integer.parseInt(args[9]);
		w_datdug = args[10];
		w_opiznos = Double.parseDouble(args[11]);
		w_oprata = Integer.parseInt(args[12]);
		crtice = args[13];

		// The year is kept as an int only to pick the currency word in the warning text and the
		// totals: 2023 and later prints "eura", earlier years print "kuna" or "kn".
		i_godina = Integer.parseInt(w_godina);

		// Fallback name, kept only if creating the temp file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {

			// createTempFile adds a generated part between prefix and suffix, so repeated runs in
			// the same directory get different files.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Logo and font settings; only fontpathb feeds the drawing methods.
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
		fontpathbs = fontpathb;
		FUfakturirao = IniXml.opcije.get("FUfakturirao", "N/A");

		// Outside any try block, so a missing or non-numeric logoOfset (the default "N/A") throws
		// NumberFormatException and stops construction before the document exists.
		F_logoOfset = Float.parseFloat(logoOfset);

		// instanciranje dokumenta
		try {
			
			// A4 with 26-point left and right margins and 25-point top and bottom margins; the
			// flowing tables use this area, while absolute drawing ignores it.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// instanciranje pisaca
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// Registers the page-event helper before open, so its onOpenDocument runs when the
			// document is opened.
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);

			// otvaranje objekta document
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fu08p011.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			// The document must be open before Report0 adds content; document metadata has to be
			// set before this call.
			document.open();

			// dohvat povijesti Rn
			Report0();

			// zatvaranje dokumenta
			document.close();

			// zatvaranje baze
			try {
				// con is null when Report0 could not connect; the resulting NullPointerException
				// is caught and printed here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// printanje
			String[] ppp = new String[1];
			// Runs after document.close, so Fun.run receives the path of a complete file as its
			// only argument.
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (BMException ep) {
			// Covers the empty-result case and every exception Report0 rethrows; the message goes
			// to a dialog and Fun.run is not called.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Connects to the database, resets the debt flags, runs the invoice query and drives the
	 * per-invoice control break. Any failure leaves as a BMException.
	 */
	private void Report0() throws BMException {
		String sqlstr;
		ResultSet rs;
		Statement stmt;

		try {

			// registrira i otvara bazu
			try {
				String databaseDriverName = dbDriver;
				// The driver class comes from the configuration; on failure con stays null, the
				// next prepareStatement throws, and the generic catch below turns that into a
				// BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// selekcija
			String where_broobr = "";
			// The optional filter adds a sixth placeholder, which is bound only under the same
			// condition further down.
			if (w_broobr != 0)
				where_broobr = " AND t1.broobr = ?";

			// The ORDER BY on BRODOK then REDBR is what the control break relies on: all lines of
			// one invoice must be adjacent.
			sqlstr = " SELECT t2.sifpart ,         "
				   + "        t2.nazpart1,         "
				   + "        t2.nazpart2,         "
				   + "        t2.ulpart  ,         "
				   + "        t2.pdvbroj ,         "
				   + "        t2.oib     ,         "
				   + "        t2.sifmje  ,         "
				   + "        t2.url     ,         "
				   + "        t3.nazmje  ,         "
				   + "        t1.redbr   ,         "
				   + "        t1.datum   ,         "
				   + "        t1.brodok  ,         "
				   + "        t1.komentar,         "
				   + "        t1.dvo     ,         "
				   + "        t1.redbr   ,         "
				   + "        t1.mjeseci ,         "
				   + "        t1.porez2  ,         "
				   + "        t1.nazart  ,         "
				   + "        t1.jm      ,         "
				   + "        t1.kolicina,         "
				   + "        t1.cijena  ,         "
				   + "        t1.tippart ,         "
				   + "        t1.prilog  ,         "
				   + "        t4.naziv   ,         "
				   + "        t4.ulica   ,         "
				   + "        t4.mjesto            "
				   + "   FROM TRACUN   t1,         "
				   + "        TPARTNER t2,         "
				   + "        TMJESTO  t3,         "
				   + "        TOBJEKT  t4          "
				   + "  WHERE T1.PODUZECE = ?    "
				   + " AND T1.OJ       = ?    "
				   + " AND T1.GODINA   = ?    "
				   + " AND T1.BRODOK   BETWEEN ? and "
					+ "?" + where_broobr + "    "
				   + " AND T1.PODUZECE = T2.PODUZECE " 
				   + " AND T1.SIFPART  = T2.SIFPART  "
				   + " AND T2.SIFMJE   = T3.SIFMJE   " 
				   + " AND T1.PODUZECE = T4.PODUZECE "
				   + " AND T1.OJ       = T4.OJ       " 
				   + " AND T1.SIFPART  = T4.SIFPART  "
				   + " AND T1.BROJOBJ  = T4.BROJOBJ  " 
				   + " ORDER BY T1.BRODOK, T1.REDBR ";

			// A scroll-insensitive result set is needed because the loop calls beforeFirst and
			// previous.
			PreparedStatement pstmt = con.prepareStatement(sqlstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt = pstmt;

			// Clears POTROSENO for every partner's debt rows on this date before any invoice is
			// read, so citaj_duguje can consume each partner's debt once in this run.
			PreparedStatement upd = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 0 "
				   + " WHERE DUG_NA_DAN = ?");
			upd.setString(1, w_datdug);
			upd.executeUpdate();
			upd.close();

			// Parameter order matches the placeholders: company, OJ (taken from w_trgovina), year
			// as text, range start, range end and, optionally, broobr.
			pstmt.setString(1, w_poduzece);
			pstmt.setString(2, w_trgovina);
			pstmt.setString(3, w_godina);
			pstmt.setInt(4, w_od_racuna);
			pstmt.setInt(5, w_do_racuna);
			if (w_broobr != 0)
				pstmt.setInt(6, w_broobr);

			rs = pstmt.executeQuery();

			// The first next() tests for an empty result; a BMException with the converted message
			// ends the run through the constructor's dialog.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			// stavke
			rs.beforeFirst();
			// old_brodok 0 means no invoice is open yet, so the first row writes a header without
			// closing anything.
			old_brodok = 0;
			old_objekt = "";
			old_tippart = "";
			old_sifpart = 0;
			old_prilog = "";
			while (rs.next()) {

				wsifpart = Fun.myGetInt(rs, "sifpart");
				wnazpart1 = Fun.myGetString(rs, "nazpart1");
				wnazpart2 = Fun.myGetString(rs, "nazpart2");
				wulpart = Fun.myGetString(rs, "ulpart");
				wsifmje = Fun.myGetInt(rs, "sifmje");
				// For place code 9999 the partner's url column is shown as the place name, and the
				// code itself is left out in Glava and Virman.
				if (wsifmje == 9999) {
					wnazmje = Fun.myGetString(rs, "url");
				} else {
					wnazmje = Fun.myGetString(rs, "nazmje");
				}
				wpdvbroj = Fun.myGetString(rs, "pdvbroj");
				woib = Fun.myGetString(rs, "oib");
				wredbr = Fun.myGetInt(rs, "redbr");
				// wdatum is the formatted text for printing, and wdatumh keeps the Date for the
				// tax-rate comparison in Rep.
				wdatum = Fun.FormatDate(Fun.myGetDate(rs, "datum"));
				wdatumh = Fun.myGetDate(rs, "datum");
				wbrodok = Fun.myGetInt(rs, "brodok");
				// Due date: the invoice date and the dvo column are passed to Fun.myAddDays, and
				// the result is formatted like wdatum.
				wdvo = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"),
						Fun.myGetInt(rs, "dvo")));
				wkomentar = Fun.myGetString(rs, "komentar").trim();
				wjm = Fun.myGetString(rs, "jm");
				wnazart = Fun.myGetString(rs, "nazart");
				wkolicina = Fun.myGetDouble(rs, "kolicina");
				wcijena = Fun.myGetDouble(rs, "cijena");
				wporez2 = Fun.myGetDouble(rs, "porez2");
				wmjeseci = Fun.myGetDouble(rs, "mjeseci");
				wtippart = Fun.myGetString(rs, "tippart");
				// Object text "naziv, ulica, mjesto." from the object table; it is printed in the
				// description line and on the slip.
				wobjekt = Fun.myGetString(rs, "naziv").trim() + ", "
						+ Fun.myGetString(rs, "ulica").trim() + ", "
						+ Fun.myGetString(rs, "mjesto").trim() + ".";
				wprilog = Fun.myGetString(rs, "prilog");

				// A change of invoice number closes the previous invoice, if any, and starts a new
				// header.
				if (wbrodok != old_brodok) {

					// Closing happens only once an invoice has been opened, which excludes the
					// first row.
					if (old_brodok != 0) {

						// Rep must run before Virman: it sets wduguje and w_za_naplatu, which the
						// slip and the reminder check read.
						Rep();

						// duguje parnera
						boolean vrati = !rs.isFirst();
						// When vrati is set, the cursor steps back one row, to the last line of
						// the invoice being closed.
						if (vrati) {
							// podaci partnera s ranijeg retka za virman
							rs.previous();
							// The top of the loop has already overwritten the partner fields with
							// the new invoice's partner, so they are re-read for the slip. Only
							// these fields are re-read; wkomentar and the others keep the current
							// row's values.
							wsifpart = Fun.myGetInt(rs, "sifpart");
							wnazpart1 = Fun.myGetString(rs, "nazpart1");
							wnazpart2 = Fun.myGetString(rs, "nazpart2");
							wulpart = Fun.myGetString(rs, "ulpart");
							wsifmje = Fun.myGetInt(rs, "sifmje");
							wkolicina = Fun.myGetDouble(rs, "kolicina");
							if (wsifmje == 9999) {
								wnazmje = Fun.myGetString(rs, "url");
							} else {
								wnazmje = Fun.myGetString(rs, "nazmje");
							}
							wobjekt = Fun.myGetString(rs, "naziv").trim() + ", "
									+ Fun.myGetString(rs, "ulica").trim() + ", "
									+ Fun.myGetString(rs, "mjesto").trim() + ".";
						}

						// Draws the slip for the closed invoice and, if the thresholds are met,
						// the reminder page after it.
						Virman();
						if (vrati) {
							// povratak na tekuci redak
							rs.next();
							// Moves forward to the new invoice's row again and restores its
							// partner fields before Glava prints them.
							wsifpart = Fun.myGetInt(rs, "sifpart");
							wnazpart1 = Fun.myGetString(rs, "nazpart1");
							wnazpart2 = Fun.myGetString(rs, "nazpart2");
							wulpart = Fun.myGetString(rs, "ulpart");
							wsifmje = Fun.myGetInt(rs, "sifmje");
							wkolicina = Fun.myGetDouble(rs, "kolicina");
							if (wsifmje == 9999) {
								wnazmje = Fun.myGetString(rs, "url");
							} else {
								wnazmje = Fun.myGetString(rs, "nazmje");
							}
							wobjekt = Fun.myGetString(rs, "naziv").trim() + ", "
									+ Fun.myGetString(rs, "ulica").trim() + ", "
									+ Fun.myGetString(rs, "mjesto").trim() + ".";
						}

						// Starts the page for the next invoice after the slip and any reminder
						// page.
						document.newPage();

					}

					// Glava also resets wukupno and both tax bases, so totals never carry over
					// between invoices.
					Glava();

					// Snapshot used when this invoice is closed, after the cursor has moved on.
					old_brodok = wbrodok;
					old_datumh = wdatumh;
					old_tippart = wtippart;
					old_objekt = wobjekt;
					old_sifpart = wsifpart;
					old_prilog = wprilog;

				}

				// Stavke prints the line and adds its rounded gross amount to wukupno.
				Stavke();

				// Example: kolicina 3, cijena 10.5 and mjeseci 2 add 63.00 to wosnpor22 when
				// porez2 is 25, and to wosnpor0 when porez2 is 0.
				if (wporez2 == 0) {
					wosnpor0 += wkolicina * wcijena * wmjeseci;
				} else {
					wosnpor22 += wkolicina * wcijena * wmjeseci;
				}

			}

			// Closes the last invoice; no cursor step is needed because the fields still hold its
			// final row.
			Rep();

			// duguje parnera
			Virman();

			// rs and stmt are closed only on success; con is closed later by the constructor.
			rs.close();
			stmt.close();

		} catch (BMException ep) {
			// Rethrown so the constructor shows the message. Other exceptions are printed and
			// passed on the same way.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Any other failure is printed, con and document are closed, and the failure is
			// rethrown as a BMException carrying e.toString().
			e.printStackTrace();
			// Closing failures here are ignored so that the rethrow below still happens.
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new BMException(e.toString());
		}
	}

	/**
	 * Nine columns, matching the nine header cells in Glava and the nine cells per line in Stavke;
	 * widths are relative weights across the full text width.
	 */
	private PdfPTable getTable0() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(9);
		float headerwidths[] = { 4, 29, 8, 10, 7, 13, 7, 8, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Six columns; the partner block uses an empty first cell plus one cell spanning the other
	 * five, which indents the text by the narrow first column.
	 */
	private PdfPTable getTableL() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(6);
		float headerwidths[] = { 4, 50, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Legend layout: category, three number columns, then a note spanning the last two.
	 */
	private PdfPTable getTableLegC() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(6);
		float headerwidths[] = { 15, 8, 8, 8, 50, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Like getTableLegC, but the two note columns are equal; used for the tourist-beds row.
	 */
	private PdfPTable getTableLegCx() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(6);
		float headerwidths[] = { 15, 8, 8, 8, 30, 30 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Three columns; full-width table with relative widths.
	 */
	private PdfPTable getTableX() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(3);
		float headerwidths[] = { 51, 10, 35 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Five columns; full-width table with relative widths.
	 */
	private PdfPTable getTable5() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(5);
		float headerwidths[] = { 25, 8, 35, 7, 25 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * One column and no width percentage; callers set a total width and draw it with
	 * writeSelectedRows at an absolute top-left point, outside the page flow.
	 */
	private PdfPTable getTablePlatitelj() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(1);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		return datatable;
	}

	/**
	 * Same shape as getTablePlatitelj; pisi_crtice uses it for the dash marks.
	 */
	private PdfPTable getTableCrtice() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(1);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		return datatable;
	}

	/**
	 * Four columns with zero spacing before.
	 */
	private PdfPTable getTablePoziv() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(4);
		datatable.setSpacingBefore(0);
		float headerwidths[] = { 13.5f, 11f, 46f, 29f };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Four columns for the totals summary: 0% base, taxed base, label and amount, in that order,
	 * fill exactly one row.
	 */
	private PdfPTable getTable11() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(4);
		float headerwidths[] = { 33, 33, 23, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Three equal columns.
	 */
	private PdfPTable getTable2() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(3);
		float headerwidths[] = { 33, 33, 33 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Writes an invoice's first-page header: logo, company block, partner address, document code,
	 * date, due date, title with invoice number, description and the item column headings. Any
	 * exception is printed and the run continues.
	 */
	private void Glava() {

		PdfPTable table;
		PdfPCell cell;

		try {

			// fontovi
			BaseFont wtimesb = null;
			// The font is built on each call from the configured path with Cp1250 encoding and
			// embedding enabled, so Croatian letters render.
			wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
			Font times12 = new Font(wtimesb, 12, Font.NORMAL);
			Font times12p = new Font(wtimesb, 10, Font.NORMAL);
			Font times16 = new Font(wtimesb, 16, Font.NORMAL);
			// times18 is 24 point and is used for the title.
			Font times18 = new Font(wtimesb, 24, Font.NORMAL);
			Font timesl = new Font(wtimesb, 8.15f, Font.NORMAL);

			float imgWidth = 165;
			float imgHeight = 55;
			float imgX = 410;
			float imgY = 770;

			// ucitavanje jpg
			Image jpeg = Image.getInstance("resources/logoU1.jpg");

			// scaleToFit keeps the aspect ratio inside 165 x 55 points; the absolute position puts
			// the image at the top right regardless of the flow.
			jpeg.scaleToFit(imgWidth, imgHeight);
			jpeg.setAbsolutePosition(imgX, imgY);
			document.add(jpeg);

			// Totals for the new invoice start at zero here, so Stavke sums only this invoice's
			// lines.
			wukupno = 0;
			wosnpor22 = 0;
			wosnpor0 = 0;

			// zaglavlje 1 stupac
			table = null;
			// Company block: each row has an empty wide left cell and the text in the narrow right
			// cell. A 50-point top padding drops the first line below the logo, and -2 padding
			// tightens the following lines.
			table = getTablelogo();

			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(50.0f);
			table.addCell(cell);
			
			float offsl = -2f;
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("MB: 0000000", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("OIB: 00000000000", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("10000 PRIMJEROVO, Glavna 1", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("tel.: 01 / 000-001", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("fax.: 01 / 000-002", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("e-mail: info@komunalac.example", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("www.komunalac.example", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);

			document.add(table);

			// Cleared per invoice; Stavke sets it again if a line with redbr 5 follows.
			ima_kamate = false;
			
			// zaglavlje 2 stupca
			table = null;
			table = getTableL();

			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			// Partner code in the first text row, with 5 points of extra top padding.
			cell = new PdfPCell(new Phrase(wsifpart + "", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(0);
			cell.setPaddingTop(5.0f);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(0);
			table.addCell(cell);
			// The second name line is added only when nazpart2 is not blank after trimming.
			if (wnazpart2.trim().compareTo("") != 0) {
				cell = new PdfPCell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(0);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(0);
				cell.setColspan(5);
				table.addCell(cell);
			}
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setColspan(5);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			
			// Place line: for code 9999 the name is used as is, otherwise it is upper-cased
			// followed by the code, so "grad" with code 12345 prints "GRAD 12345".
			if (wsifmje == 9999) {
				cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));
			} else {
				cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(), times12));
			}
			
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setColspan(5);
			table.addCell(cell);
			// A blank full-width row replaces the missing second name line, keeping the block the
			// same height as when nazpart2 is present.
			if (wnazpart2.trim().compareTo("") == 0) {
				cell = new PdfPCell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(0);
				cell.setColspan(6);
				table.addCell(cell);
			}
			document.add(table);

			// red 1
			table = null;
			// The negative top padding of -30 lifts the document code up beside the partner block.
			table = getTable();

			cell = new PdfPCell(new Phrase("", times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("R-1", times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setPaddingTop(-30.0f);
			cell.setBorder(0);
			table.addCell(cell);
			
			document.add(table);

			// red 2
			table = null;
			table = getTable();

			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(0);
			table.addCell(cell);
			// Date line, pulled up by 8 points and aligned right in the last two columns.
			cell = new PdfPCell(new Phrase("Primjerovo, " + wdatum, times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setPaddingTop(-8.0f);
			cell.setBorder(0);
			table.addCell(cell);
			document.add(table);

			// red 3
			table = null;
			table = getTable();

			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Rok plaćanja  : " + wdvo, times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setBorder(0);
			table.addCell(cell);
			document.add(table);

			// naslov
			table = null;
			table = getTable();
			table.setSpacingBefore(0);
			// Title with the invoice number, centred across all six columns.
			cell = new PdfPCell(new Phrase("R A Č U N    br:  " + wbrodok,
					times18));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			cell.setBorder(0);
			table.addCell(cell);
			document.add(table);

			// objekt
			table = null;
			table = getTable();
			table.setSpacingBefore(10);
			// Description with wkomentar and wobjekt; the trailing spaces are part of the printed
			// text.
			cell = new PdfPCell(new Phrase(
					"Postupanje sa otpadom u razdoblju " + wkomentar + " za "
							+ wobjekt + "                   ", times12p));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(0);
			table.addCell(cell);
			document.add(table);

			// zaglavlje
			table = null;
			// Column headings; border value 2 is the bottom edge, which draws a line under the
			// headings.
			table = getTable0();

			cell = new PdfPCell(new Phrase("Rbr", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Naziv robe - usluge", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Br. osoba", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Cijena", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Mjeseci", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Izn. bez poreza", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Por.st.", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Porez", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Iznos", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);

			document.add(table);

		} catch (Exception e) {
			// A failure anywhere here leaves the header incomplete, but the run continues with
			// Stavke.
			e.printStackTrace();
		}
	}

	/**
	 * Writes a reminder page for wduguje: a new page, the same header as the invoice, a title, the
	 * debt text up to wdat, two dash marks and a debt-only slip from VirmanOpomena.
	 */
	private void pisi_opomenu() {

		PdfPTable table;
		PdfPCell cell;

		try {

			// The reminder always starts on its own page, after the invoice page that holds the
			// slip.
			document.newPage();
			
			// fontovi
			BaseFont wtimesb = null;
			wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times12 = new Font(wtimesb, 12, Font.NORMAL);
			Font times18 = new Font(wtimesb, 24, Font.NORMAL);
			Font timesl = new Font(wtimesb, 8.15f, Font.NORMAL);

			float imgWidth = 165;
			float imgHeight = 55;
			float imgX = 410;
			float imgY = 770;

			// ucitavanje jpg
			Image jpeg = Image.getInstance("resources/logoU1.jpg");
			
			jpeg.scaleToFit(imgWidth, imgHeight);
			jpeg.setAbsolutePosition(imgX, imgY);
			document.add(jpeg);

			// Clears totals again; the invoice totals were already printed by Rep and used by
			// Virman.
			wukupno = 0;
			wosnpor22 = 0;
			wosnpor0 = 0;

			// zaglavlje 1 stupac
			table = null;
			table = getTablelogo();

			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(50.0f);
			table.addCell(cell);
			
			float offsl = -2f;
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("MB: 0000000", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("OIB: 00000000000", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("10000 PRIMJEROVO, Glavna 1", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("tel.: 01 / 000-001", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("fax.: 01 / 000-002", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("e-mail: info@komunalac.example", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("www.komunalac.example", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(offsl);
			table.addCell(cell);

			document.add(table);

			// zaglavlje 2 stupca
			table = null;
			table = getTableL();

			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			// Partner code printed with a leading minus, so 123 shows as "-123".
			cell = new PdfPCell(new Phrase("-" + wsifpart + "", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(0);
			cell.setPaddingTop(5.0f);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(0);
			table.addCell(cell);
			if (wnazpart2.trim().compareTo("") != 0) {
				cell = new PdfPCell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(0);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(0);
				cell.setColspan(5);
				table.addCell(cell);
			}
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setColspan(5);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			if (wsifmje == 9999) {
				cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));
			} else {
				cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(), times12));
			}
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setColspan(5);
			table.addCell(cell);
			if (wnazpart2.trim().compareTo("") == 0) {
				cell = new PdfPCell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(0);
				cell.setColspan(6);
				table.addCell(cell);
			}
			document.add(table);

			// naslov
			table = null;
			table = getTable();
			table.setSpacingBefore(10);
			// Title in the 24-point font, with 10 points of spacing before it.
			cell = new PdfPCell(new Phrase("Opomena", times18));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			// objekt
			table = null;
			table = getTable();
			table.setSpacingBefore(30);
			
			// The currency word follows the year threshold; the amount is wduguje through fiznos,
			// so 250 shows as "250.00" in an English locale.
			if ( i_godina >= 2023 )
				cell = new PdfPCell(
						new Phrase("Uvidom u poslovne knjige utvrdili smo da do " + wdat
								 + " niste podmirili dugovanje u iznosu od "
								 + fiznos.format(wduguje) + " eura.                "
								 + "\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze."
								 , times12)
						);
			else	
				cell = new PdfPCell(
						new Phrase("Uvidom u poslovne knjige utvrdili smo da do " + wdat
								 + " niste podmirili dugovanje u iznosu od "
								 + fiznos.format(wduguje) + " kuna.                "
								 + "\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze."
								 , times12)
					);
			// Justified text across all six columns; the embedded line breaks split the sentence
			// and the payment request.
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(0);
			table.addCell(cell);
			document.add(table);

			// linija ili 2
			pisi_crtice(false);

			// virman
			VirmanOpomena();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the payment slip for the invoice being closed on the current page, at fixed absolute
	 * positions, then adds the barcode and dash marks, and may add a reminder page. It reads the
	 * old_* snapshot plus wduguje and w_za_naplatu from Rep.
	 */
	private void Virman() {

		PdfPTable table;
		PdfPCell cell;

		try {

			// fontovi
			BaseFont wtimesb = null;
			wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
			Font times12 = new Font(wtimesb, 14, Font.NORMAL);
			Font timesl = new Font(wtimesb, 9, Font.NORMAL);
			Font times2 = new Font(wtimesb, 8.5f, Font.NORMAL);
			Font times3 = new Font(wtimesb, 7.5f, Font.NORMAL);
			Font times4 = new Font(wtimesb, 7.0f, Font.NORMAL);

			// Direct content draws over the page at absolute points, independent of the table flow
			// and margins.
			PdfContentByte cb = writer.getDirectContent();

			float imgWidth = 120;
			float imgHeight = 55;
			float imgX = 25;
			// Places the logo in the slip area, 246 points above the bottom edge.
			float imgY = 246;

			// ucitavanje jpg
			Image jpeg = Image.getInstance("resources/logoU1.jpg");

			jpeg.scaleToFit(imgWidth, imgHeight);
			jpeg.setAbsolutePosition(imgX, imgY);
			document.add(jpeg);

			// A negative invoice total is shown on the slip as 0.
			if (w_za_naplatu < 0)
				w_za_naplatu = 0;

			// Clears wukupno after Rep has printed it; Glava clears it again for the next invoice.
			wukupno = 0;

			// x
			table = null;
			table = getTableX();

			PdfPTable ptable = null;
			PdfPCell pcell = null;

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(10);
			pcell = new PdfPCell(new Phrase("X", timesl));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			// Draws an X at (365, 280) with a 10-point-wide one-cell table.
			ptable.writeSelectedRows(0, -1, 365, 280, cb);

			// red 1
			table = null;
			table = getTable5();
			table.setSpacingBefore(-1);

			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);
			
			// Combines the invoice total with the debt or overpayment. The case chosen below sets
			// the printed amount, the barcode amount pomocni_iznos, and whether the overpayment
			// note appears (x_za_naplatu ends at 0).
			double x_za_naplatu = w_za_naplatu + wduguje;
			double pomocni_iznos = 0;
			
			// The combined amount is exactly 0: the invoice total is printed and is also used for
			// the barcode.
			if ( x_za_naplatu == 0 ) {
				pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times12));
				pomocni_iznos = w_za_naplatu;
			} else if ( x_za_naplatu < 0 ) {
				// Overpayment exceeds the total: "***" is printed and the barcode amount is 0.
				pcell = new PdfPCell(new Phrase("***", times12));
				x_za_naplatu = 0;
				pomocni_iznos = 0;
			} else if ( x_za_naplatu < 1 ) {
				// Combined amount between 0 and 1: treated like the overpayment case, with "***"
				// and a barcode amount of 0.
				pcell = new PdfPCell(new Phrase("***", times12));
				x_za_naplatu = 0;
				pomocni_iznos = 0;
			} else {
				// A partial overpayment lowers the amount: total 100 with debt -30 gives 70, which
				// is printed, while the barcode amount drops to 0 and the note is drawn.
				if ( x_za_naplatu < w_za_naplatu ) {
					pcell = new PdfPCell(new Phrase(fiznos.format(x_za_naplatu), times12));
					x_za_naplatu = 0;
					pomocni_iznos = 0;
				} else {
					// With a debt or no overpayment, only the invoice total is printed and
					// encoded: total 100 with debt 20 prints 100.00.
					pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times12));
					pomocni_iznos = w_za_naplatu;
				}
			}
				
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			
			// The same amount cell is drawn twice, at x 245 and x 425, both with their top edge at
			// y 260.
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 245, 260, cb);
			
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425, 260, cb);

			// primatelj
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);

			// Recipient block, in 10-point type, at the slip's lower left.
			pcell = new PdfPCell(new Phrase("KOMUNALAC PRIMJER\nPrimjerovo, Glavna 1", times10));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 27, 183, cb);

			// racun
			if (Integer.parseInt(old_tippart) > 200
					&& Integer.parseInt(old_tippart) < 300 ||
                    Integer.parseInt(old_tippart) >= 700
					&& Integer.parseInt(old_tippart) < 800)
				pcell = new PdfPCell(new Phrase("1000000-0000000001", times12));
			else
				pcell = new PdfPCell(new Phrase("1000000-0000000002", times12));

			// The account was chosen by old_tippart: values strictly between 200 and 300, or from
			// 700 to 799, pick the first account and all others the second, since && binds tighter
			// than ||. So "250" picks the first and "300" the second. A non-numeric code throws,
			// and the catch leaves the rest of the slip undrawn. Below a combined amount of 1, the
			// account is blanked.
			if (w_za_naplatu+wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ", times12));

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 245, 189, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425, 189, cb);
			
			// poziv na broj
			pcell = new PdfPCell(new Phrase(old_sifpart + "-" + old_brodok, times12));
			// The reference is partner and invoice number, for example 123-45; it is blanked under
			// the same below-1 rule as the account.
			if (w_za_naplatu+wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ", times12));

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 245, 164, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425, 164, cb);

			// model
			pcell = new PdfPCell(new Phrase("00", times12));

			// Model "00", drawn left-aligned in a 50-point-wide cell at (85, 142).
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(50);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);
			;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 85, 142, cb);

			// opis placanja
			table = null;
			table = getTablePoziv();
			table.setSpacingBefore(-24);

			// Payment description with the period and object; it wraps inside 260 points at (150,
			// 145).
			pcell = new PdfPCell(new Phrase("Postupanje sa otpadom za "
					+ wkomentar.trim() + " - " + wobjekt.trim(), timesl));
			pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(260);
			pcell.setBorder(0);
			;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 150, 145, cb);

			// platitelj
			String platitelj_dugi = wnazpart1.trim();
			// The short form is one comma-separated line for the narrow right-hand part. The long
			// form below puts name, optional second name, street and place on separate lines.
			String platitelj_kratki = wnazpart1.trim()+", "+wulpart.trim()+", "+wnazmje.trim();

			if (wnazpart2.trim().compareTo("") != 0) {
				platitelj_dugi += "\n" + wnazpart2.trim();
			}
			platitelj_dugi += "\n" + wulpart.trim();
			if (wsifmje == 9999) {
				platitelj_dugi += "\n" + wnazmje.trim();
			} else {
				platitelj_dugi += "\n" + wnazmje.trim() + " " + wsifmje;
			}

			// uplatitelj - dugi
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(126);
			pcell = null;
			pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);;
			ptable.addCell(pcell);
			// The long payer block goes on the left part of the slip, 126 points wide.
			ptable.writeSelectedRows(0, -1, 27, 235, cb);

			// uplatitelj - kratki
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(146);
			// setLeading(3, 3) on the default cell does not affect pcell, because pcell carries
			// its own settings.
			ptable.getDefaultCell().setLeading(3, 3);

			pcell = new PdfPCell(new Phrase(platitelj_kratki,
					times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);;
			ptable.addCell(pcell);
			// The short payer line goes on the right part at (438, 235), 146 points wide.
			ptable.writeSelectedRows(0, -1, 438, 235, cb);

			// prijemna potvrda
			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(0);
			ptable.getDefaultCell().setBorderWidth(0.0f);
			ptable.setTotalWidth(150);
			ptable.getDefaultCell().setLeading(3, 3);

			// Receipt text at the bottom right, at y 48, in 7.5-point type.
			pcell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju "
					+ wkomentar.trim() + " za " + wobjekt.trim(), times3));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);
			;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 435, 48, cb);

			// Re-adds the same Image object at a smaller size (64 x 24) near the right part's top;
			// the first placement stays as drawn.
			jpeg.scaleToFit(64, 24);
			jpeg.setAbsolutePosition(430, 267);
			document.add(jpeg);

			// kompanija
			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(0);
			ptable.getDefaultCell().setBorderWidth(0.0f);
			ptable.setTotalWidth(100);
			ptable.getDefaultCell().setLeading(3, 3);

			pcell = new PdfPCell(new Phrase(
					"d.o.o. za komunalne poslove\n10000 Primjerovo, Glavna 1",
					times4));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);;
			ptable.addCell(pcell);
			// Company lines in 7-point type beside the small logo.
			ptable.writeSelectedRows(0, -1, 493, 288, cb);

			// napomena o podmirenju iz preplate
			if ( x_za_naplatu == 0 ) {
				
				// Reached when an overpayment covered all or part of the invoice, as in the 100
				// and -30 example. The same note is drawn in both slip parts with slightly
				// different widths.
				ptable = getTablePlatitelj();
				ptable.setTotalWidth(125);
	
				pcell = null;
				pcell = new PdfPCell(
						new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10));
				pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 255, 98, cb);
			
				ptable = getTablePlatitelj();
				ptable.setTotalWidth(115);
	
				pcell = null;
				pcell = new PdfPCell(
						new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10));
				pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 450, 98, cb);
							
			}

			// Encodes pomocni_iznos, not the printed amount, so a partially covered invoice
			// carries 0 in the barcode.
			if (flag3D) {
				pisi_3D_barcode(pomocni_iznos);
			}
			
			// Example: opiznos 100, oprata 3, debt 300 and total 80 give 300 ≥ 100 and 100 ≥ 80,
			// so a reminder follows. With oprata 0, a positive debt divided by zero gives Infinity
			// and passes the second test.
			if ( wduguje >= w_opiznos && wduguje / w_oprata >= w_za_naplatu ) {
				// linija ili 2
				pisi_crtice(true);
				
				// pisi opomenu ako ima dugovanja
				pisi_opomenu();
			} else {
				// linija ili 2
				pisi_crtice(false);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Prints one invoice line as a nine-cell row and adds its rounded gross amount to wukupno;
	 * Report0 adds the net amount to the tax bases afterwards.
	 */
	private void Stavke() {

		PdfPTable table;
		PdfPCell cell;

		try {

			// fontovi
			BaseFont wtimesb = null;
			wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times10 = new Font(wtimesb, 10, Font.NORMAL);

			// stavke
			table = null;
			table = getTable0();

			cell = null;
			
			// Line number 5 switches the legend spacing in Rep for this invoice.
			if ( wredbr == 5 ) 
				ima_kamate = true;
			
			// A zero tax rate marks the line number with "* ", which matches the exemption note
			// Rep prints.
			if (wporez2 == 0)
				cell = new PdfPCell(new Phrase("* " + wredbr, times10));
			else
				cell = new PdfPCell(new Phrase("  " + wredbr, times10));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wnazart, times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			table.addCell(cell);
			
			// The quantity column is headed as number of persons and uses two decimals; the price
			// uses six.
			cell = new PdfPCell(new Phrase(fkolicina.format(wkolicina), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(fcijena.format(wcijena), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(0);
			table.addCell(cell);
			// Months are printed through the no-decimal format, so half-even rounding applies: 2.5
			// shows "2".
			cell = new PdfPCell(new Phrase(fporez.format(wmjeseci), times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			table.addCell(cell);
			// Net amount with four decimals: 3 x 10.5 x 2 prints 63.0000.
			cell = new PdfPCell(new Phrase(
					fporosn.format(wkolicina * wcijena * wmjeseci),
					times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(0);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(fporez.format(wporez2) + "%",
					times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(0);
			table.addCell(cell);
			// Tax amount from the line's own rate: 63 at 25% prints 15.7500.
			cell = new PdfPCell(
					new Phrase(fporosn.format(wkolicina * wcijena * wmjeseci
							* (wporez2 / 100.0)), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(0);
			table.addCell(cell);
			// Gross amount rounded by Fun.round to 2 places: 63 x 1.25 gives 78.75.
			wiznos = Fun.round(wkolicina * wcijena * wmjeseci
					* (1 + wporez2 / 100.0), 2);
			// wukupno sums rounded line amounts, so the total can differ by cents from rounding
			// the sum of bases.
			wukupno = wukupno + wiznos;
			cell = new PdfPCell(new Phrase(fiznos.format(wiznos), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(0);
			table.addCell(cell);

			document.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes an invoice: fetches and consumes the partner's debt, prints the tax summary and total
	 * (plus debt and grand total when a debt exists), the VAT note, the parameter legend from
	 * old_prilog, signatures, stamp and QR code, then clears the totals. An exception stops the
	 * remaining output and is only printed.
	 */
	private void Rep() {

		PdfPTable table;
		PdfPCell cell;

		try {

			// Must run before anything is printed: the debt decides the layout, and this call also
			// marks the partner's debt rows as used.
			wduguje = citaj_duguje(old_sifpart);

			// fontovi
			BaseFont wtimesb = null;
			wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times9 = new Font(wtimesb, 9, Font.NORMAL);
			Font times9p = new Font(wtimesb, 10, Font.NORMAL);
			Font times10 = new Font(wtimesb, 12, Font.NORMAL);
			Font times6 = null;

			table = getTable();
			cell = null;

			// citaj_duguje returns exactly 0.0 for amounts of 0.02 or less, so this branch is
			// taken only when there is no debt to show.
			if (Math.abs(wduguje) < 0.01) {
				
				times10 = new Font(wtimesb, 11, Font.NORMAL);
				times9 = new Font(wtimesb, 9, Font.NORMAL);
				
				table = getTable11();
				
				// Line for the 0% base; its tax is always shown as 0.
				cell = new PdfPCell(new Phrase("Porezna osnovica 0% "
						+ fiznos.format(wosnpor0) + " PDV "
						+ fiznos.format(0), times9p));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(1);
				table.addCell(cell);
				// Fixed cut-off date for the rate choice below; GregorianCalendar counts months
				// from zero.
				GregorianCalendar gc = new GregorianCalendar(2012, 2, 1);
				Date date_red_harac = new Date();
				date_red_harac.setTime(gc.getTimeInMillis());
				// Invoices dated on or after the cut-off show 25%, earlier ones 23%: a base of 200
				// prints tax 50.00 or 46.00.
				if (old_datumh.compareTo(date_red_harac) >= 0)
					cell = new PdfPCell(new Phrase("Porezna osnovica 25% "
							+ fiznos.format(wosnpor22) + " PDV "
							+ fiznos.format(wosnpor22 * 0.25), times9p));
				else
					cell = new PdfPCell(new Phrase("Porezna osnovica 23% "
							+ fiznos.format(wosnpor22) + " PDV "
							+ fiznos.format(wosnpor22 * 0.23), times9p));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(1);
				table.addCell(cell);
				
				cell = new PdfPCell(
						new Phrase("UKUPNO ZA NAPLATU", times10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(1);
				table.addCell(cell);
				// The total carries "eura" from the year threshold on; earlier years use the "kn"
				// pattern of fiznoskn.
				cell = new PdfPCell(new Phrase(i_godina >= 2023
						? fiznos.format(wukupno) + " eura" : fiznoskn.format(wukupno),
						times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(1);
				table.addCell(cell);
				document.add(table);
				// Keeps the tax amount in wporez22 using the same rate choice as the printed line.
				if (old_datumh.compareTo(date_red_harac) >= 0)
					wporez22 = wosnpor22 * 0.25;
				else
					wporez22 = wosnpor22 * 0.23;
				// Passes the invoice total to Virman through this field.
				w_za_naplatu = wukupno;
				table = getTable();
				
				// The same condition as the enclosing branch, so the amount-in-words cell is built
				// here.
				if (Math.abs(wduguje) < 0.01) {
					cell = new PdfPCell(new Phrase("Slovima : "
							+ Fun.Slovima(w_za_naplatu), times9));
				}
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setColspan(6);
				cell.setBorder(0);
				table.addCell(cell);
				document.add(table);
				
			} else {
				
				// Debt layout: the same summary, then the debt or overpayment line, then a grand
				// total.
				times10 = new Font(wtimesb, 11, Font.NORMAL); 
				times9 = new Font(wtimesb, 9, Font.NORMAL); 
			
				table = getTable11();

				cell = new PdfPCell(new Phrase("Porezna osnovica 0% "
						+ fiznos.format(wosnpor0) + " PDV "
						+ fiznos.format(0), times9)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(1);
				table.addCell(cell);
				GregorianCalendar gc = new GregorianCalendar(2012, 2, 1);
				Date date_red_harac = new Date();
				date_red_harac.setTime(gc.getTimeInMillis());
				if (old_datumh.compareTo(date_red_harac) >= 0)
					cell = new PdfPCell(new Phrase("Porezna osnovica 25% "
							+ fiznos.format(wosnpor22) + " PDV "
							+ fiznos.format(wosnpor22 * 0.25), times9p)); 
				else
					cell = new PdfPCell(new Phrase("Porezna osnovica 23% "
							+ fiznos.format(wosnpor22) + " PDV "
							+ fiznos.format(wosnpor22 * 0.23), times9p)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(1);
				table.addCell(cell);

				cell = new PdfPCell(
						new Phrase("UKUPNO ZA NAPLATU", times10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(1);
				table.addCell(cell);
				// Here the invoice total has no currency suffix; the suffix goes on the grand
				// total below.
				cell = new PdfPCell(new Phrase(fiznos.format(wukupno),
						times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(1);
				table.addCell(cell);
				document.add(table);
				if (old_datumh.compareTo(date_red_harac) >= 0)
					wporez22 = wosnpor22 * 0.25;
				else
					wporez22 = wosnpor22 * 0.23;
				w_za_naplatu = wukupno;
				table = getTable();
				
				// Reorders YYYY-MM-DD into DD.MM.YYYY by position; a shorter w_datdug throws, and
				// the rest of Rep is skipped.
				wdat = w_datdug.substring(8) + "." + w_datdug.substring(5, 7)
						+ "." + w_datdug.substring(0, 4);
				
				// SVEUKUPNO ZA UPLATU
				table = getTable();

				// A negative debt is labelled as overpaid up to wdat, a positive one as debt up to
				// wdat.
				if (wduguje < 0)
					cell = new PdfPCell(new Phrase("Više uplaćeno do dana "
							+ wdat, times10)); 
				else
					cell = new PdfPCell(new Phrase("Dugovanje do dana "
							+ wdat, times10)); 
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				cell.setBorder(1);
				cell.setBorder(0);
				table.addCell(cell);
				
				// Grand total: invoice 78.75 plus debt 21.25 gives 100.00; an overpayment of -30
				// instead gives 48.75.
				double x_za_naplatu = wukupno + wduguje;
				
				// The amount is printed without its sign; the label above shows the direction.
				if (wduguje < 0)
					cell = new PdfPCell(new Phrase(
							fiznos.format(wduguje * (-1)), times10));
				else
					cell = new PdfPCell(new Phrase(
							fiznos.format(wduguje), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(0);
				table.addCell(cell);
				document.add(table);
				table = getTable();
				table.setSpacingBefore(0);
				cell = new PdfPCell(
						new Phrase("SVEUKUPNO ZA UPLATU", times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				cell.setBorder(1);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(i_godina >= 2023
						? fiznos.format(x_za_naplatu) + " eura" : fiznoskn.format(x_za_naplatu),
						times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(1);
				table.addCell(cell);
				document.add(table);
				
			}
			
			// napomena o PDV-u
			table = getTable();
			
			// VAT exemption note for the lines marked with * in Stavke.
			cell = new PdfPCell(
					new Phrase(
							"Stavke označene sa * oslobođene su PDV-a na temelju čl. 39. i 40. Zakona o PDV-u.",
							times9));
			
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(0);
			cell.setPaddingTop(-2);
			table.addCell(cell);
			document.add(table);

			Font times5 = new Font(wtimesb, 8, Font.NORMAL);

			// prilog: parametri obrade odvojeni sa ';'
			StringTokenizer tk = new StringTokenizer(old_prilog, ";");
			
			// old_prilog must hold at least 17 non-empty tokens separated by ';' (1 + 3 + 3 + 3 +
			// 3 + 3 + 1). StringTokenizer skips empty fields, so ";;" shifts later values, and
			// missing tokens throw NoSuchElementException, which ends Rep early.
			float offsc = 0.0f;
			
			// param obrade
			table = getTableLegC();
			// The legend sits 20 points lower unless a line with redbr 5 was printed.
			if ( !ima_kamate ) 
				table.setSpacingBefore(20);
			else
				table.setSpacingBefore(0);
			
			// The first token fills the legend title together with old_tippart.
			if ( ima_kamate ) 
				cell = new PdfPCell(new Phrase(
						"Parametri obrade za račun br: "+ tk.nextToken() + " - " + old_tippart, times5));
			else
				cell = new PdfPCell(new Phrase(
						"Parametri obrade za račun br: "+ tk.nextToken() + " - " + old_tippart, times5));
	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			cell.setBorder(0);
			table.addCell(cell);
			document.add(table);

			// kategorije
			table = getTableLegC();
			table.setSpacingBefore(offsc);

			// Column headings for the legend; a -1 top padding tightens these 8-point rows.
			cell = new PdfPCell(new Phrase("Kategorija", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Broj os.", times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Koef.", times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Ukupno", times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("Napomena", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			document.add(table);

			// redovni stanari
			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Redovni stanari", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			// Each category consumes three tokens, one per number column.
			for (int i = 1; i <= 3; i++) {
				cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				cell.setPaddingTop(-1.0f);
				table.addCell(cell);
			}
			cell = new PdfPCell(new Phrase("", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			document.add(table);

			// umirovljenici
			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Umirovljenici", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			// Three more tokens, for pensioners.
			for (int i = 1; i <= 3; i++) {
				cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				cell.setPaddingTop(-1.0f);
				table.addCell(cell);
			}
			// popust
			cell = new PdfPCell(new Phrase("Umirovljenici - 20% popusta",
					times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setColspan(2);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			document.add(table);

			// studenti
			table = getTableLegC();
			cell = new PdfPCell(new Phrase("Studenti", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			// Three more tokens, for students.
			for (int i = 1; i <= 3; i++) {
				cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				cell.setPaddingTop(-1.0f);
				table.addCell(cell);
			}
			// popust
			cell = new PdfPCell(
					new Phrase("Studenti - 50% popusta", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			// turisticki lezajevi
			table = getTableLegCx();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Turističkih ležajeva", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			// The bed count token is parsed as an integer; any non-integer, such as "2.5", prints
			// 0.
			String lezaj = tk.nextToken();
			int brojkreveta = 0;
			try {
				brojkreveta = Integer.parseInt(lezaj);
			} catch (Exception e) {
				brojkreveta = 0;
			}
			cell = new PdfPCell(new Phrase(brojkreveta + "", times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			// Fixed note text for the tourist-beds row.
			cell = new PdfPCell(new Phrase("Obračunava se 45 dana godišnje", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			document.add(table);

			// vikendasi
			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Vikendaši", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			// Three tokens for weekend residents.
			for (int i = 1; i <= 3; i++) {
				cell = new PdfPCell(new Phrase(tk.nextToken(), times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(0);
				cell.setPaddingTop(-1.0f);
				table.addCell(cell);
			}
			cell = new PdfPCell(
					new Phrase(
							"Obračunavaju se 2 osobe od 4. do 9. mjeseca",
							times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(0);
			cell.setColspan(2);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			document.add(table);

			// ukupno obracunskih osoba
			table = getTableLegC();
			table.setSpacingBefore(offsc);
			cell = new PdfPCell(new Phrase("Ukupno obračunskih osoba", times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);

			// The last token used is the total of billable persons.
			String wtok = tk.nextToken();

			cell = new PdfPCell(new Phrase(wtok, times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setBorder(0);
			cell.setPaddingTop(-1.0f);
			table.addCell(cell);
			document.add(table);

			// za sve reklamacije obratiti se na tel

			String tel_za_reklamacije = "Za sve reklamacije obratiti se na tel. 000-000";

			// Exact string comparison: only these nine partner types get the phone note, so "0511"
			// or " 511" do not match.
			if (old_tippart.compareTo("511") == 0
					|| old_tippart.compareTo("512") == 0
					|| old_tippart.compareTo("513") == 0
					|| old_tippart.compareTo("514") == 0
					|| old_tippart.compareTo("515") == 0
					|| old_tippart.compareTo("516") == 0
					|| old_tippart.compareTo("517") == 0
					|| old_tippart.compareTo("518") == 0
					|| old_tippart.compareTo("600") == 0) {
				table = getTable();
				table.setSpacingBefore(3);
				cell = new PdfPCell(
						new Phrase(Fun.Convert(tel_za_reklamacije), times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);
				table = getTable2();
				table.setSpacingBefore(4);
			} else {
				// Without the phone note, 17 points of spacing keep the following content at a
				// similar height.
				table = getTable2();
				table.setSpacingBefore(17);
			}

			// potpisi

			PdfPTable ptable = null;
			PdfPCell pcell = null;

			// The signature captions go at fixed points (390 and 475 on x, 390 on y), not in the
			// flow.
			PdfContentByte cb = writer.getDirectContent();

			times6 = new Font(wtimesb, 8, Font.NORMAL);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(100);
			pcell = null;
			pcell = new PdfPCell(
					new Phrase("Fakturirala:\nAna Kovač", times6));
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 390, 390, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(100);

			pcell = null;
			pcell = new PdfPCell(new Phrase(
					"Direktor:\nIvan Horvat,dipl.ing.", times6));
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 475, 390, cb);

			cb = writer.getDirectContentUnder();

			// Signature images are added through document.add with absolute positions, just under
			// the captions.
			Image jpeg = Image.getInstance("resources/potpis_kovac.jpg");
			jpeg.scaleToFit(75, 37.5f);
			jpeg.setAbsolutePosition(410, 335);
			document.add(jpeg);

			jpeg = Image.getInstance("resources/potpis_horvat.jpg");
			jpeg.scaleToFit(75, 37.5f);
			jpeg.setAbsolutePosition(495, 335);
			document.add(jpeg);

			cb = writer.getDirectContentUnder();
			// Stamp image, overlapping both signatures at (440, 305).
			jpeg = Image.getInstance("resources/potpis_pecat.jpg");
			jpeg.scaleToFit(80, 56);
			jpeg.setAbsolutePosition(440, 305);
			document.add(jpeg);

			// qrcode
			BarcodeQRCode qrcode = new BarcodeQRCode("www.komunalac.example", 75, 75,
					null);
			// QR code of a fixed text at the top right of the page, 75 x 75 points.
			Image img = qrcode.getImage();
			img.setAbsolutePosition(455, 625);
			document.add(img);
			
			// Clears totals after printing; if an exception skips this, Glava still clears all of
			// them except wporez22 for the next invoice.
			wporez22 = 0;
			wosnpor22 = 0;
			wosnpor0 = 0;
			wukupno = 0;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page-event helper registered by the constructor; it prepares a Helvetica font and a 50 x 50
	 * template on the first open.
	 */
	public static class MyPageEventsA4racuni extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;

		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {

			try {
				// Failures here are swallowed, which leaves bf or template null.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);

				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);

			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Nothing is written when the document closes.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
		}

	}

	/**
	 * All work happens inside the constructor; main only creates the object and prints any
	 * exception that escapes.
	 */
	public static void main(String[] args) {
		try {
			Fu06p085 myprg = new Fu06p085(args);
			try {
				myprg.wait(100);
			} catch (Exception e) {
			}
			;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	/**
	 * Two columns at 104% of the text width, slightly wider than the margins, with the wide empty
	 * left column pushing the company text right.
	 */
	private PdfPTable getTablelogo() throws DocumentException,
			BadElementException {
		
		PdfPTable datatable = new PdfPTable(2);
		float headerwidths[] = { 80.6f, 20.0f };
		
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(104);
		
		return datatable;
	}

	/**
	 * Returns the partner's unused debt for w_datdug and marks all of that partner's rows for the
	 * date as used, so a second call for the same partner in the run finds no unused rows. Errors
	 * are printed and the value found so far is returned.
	 */
	private double citaj_duguje(int wsifpart) {

		double result = 0;
		String sqlstr;
		PreparedStatement st;
		ResultSet rs;

		try {

			// Sums only rows not yet consumed; negative sums stand for overpayment.
			sqlstr = "SELECT SUM(IZNOS)   FROM TDUGUJE     WHERE DUG_NA_DAN = ?"
				   + "   AND SIFPART    =  ?"
				   + "   AND POTROSENO  = 0";
			
			st = con.prepareStatement(sqlstr);
			st.setString(1, w_datdug);
			st.setInt(2, wsifpart);
			rs = st.executeQuery();
			// An aggregate without GROUP BY returns one row even when nothing matches, so the
			// update below runs on every successful call.
			if (rs.next()) {
				result = Fun.myGetDouble(rs, 1);
				// Marks every row of this partner and date, not only the ones summed above.
				sqlstr = "UPDATE TDUGUJE SET POTROSENO = 1  WHERE DUG_NA_DAN = ?"
						+ "   AND SIFPART    =  ?";
				PreparedStatement upd = con.prepareStatement(sqlstr);
				upd.setString(1, w_datdug);
				upd.setInt(2, wsifpart);
				upd.executeUpdate();
				upd.close();
			}
			rs.close();
			st.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// sitne iznose zanemari
		if (Math.abs(result) <= 0.02)
			result = 0.0;

		// Amounts within 0.02 of zero are returned as 0.0, for example 0.02 becomes 0 while 0.03
		// stays.
		return result;

	}

	/**
	 * Draws the dash marks at fixed points: one mark when wdug is true, two when it is false. The
	 * second mark sits 11 points below the first.
	 */
	private void pisi_crtice(boolean wdug) {

		PdfPTable ptable;
		PdfPCell pcell;

		try {

			PdfContentByte cb = writer.getDirectContent();

			BaseFont wtimesb = null;
			wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			// 20-point underscores form the mark.
			Font times2 = new Font(wtimesb, 20, Font.NORMAL);

			ptable = getTableCrtice();
			ptable.setTotalWidth(40);
			pcell = new PdfPCell(new Phrase("___", times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			// Crtice "R" places the marks at the right edge (x 540); any other value places them
			// at the top left (x 26).
			if (crtice.compareTo("R") == 0)
				ptable.writeSelectedRows(0, -1, 540, 602, cb);
			else
				ptable.writeSelectedRows(0, -1, 26, 816, cb);

			// The same cell object is reused for the second mark.
			if (!wdug) {
				ptable = getTableCrtice();
				ptable.setTotalWidth(40);
				ptable.addCell(pcell);
				if (crtice.compareTo("R") == 0)
					ptable.writeSelectedRows(0, -1, 540, 591, cb);
				else
					ptable.writeSelectedRows(0, -1, 26, 805, cb);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws the reminder's slip on the reminder page: amount wduguje, the same accounts and layout
	 * as Virman, a debt-to-date description, a barcode for wduguje and two dash marks.
	 */
	private void VirmanOpomena() {

		PdfPTable table;
		PdfPCell cell;

		try {

			// fontovi
			BaseFont wtimesb = null;
			wtimesb  = BaseFont .createFont(fontpathb, "Cp1250", true);

			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
			Font times12 = new Font(wtimesb, 14, Font.NORMAL);
			Font timesl = new Font(wtimesb, 9, Font.NORMAL);
			Font times2 = new Font(wtimesb, 8.5f, Font.NORMAL);
			Font times3 = new Font(wtimesb, 7.5f, Font.NORMAL);
			Font times4 = new Font(wtimesb, 7.0f, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();

			float imgWidth = 120;
			float imgHeight = 55;
			float imgX = 25;
			float imgY = 246;

			// ucitavanje jpg
			Image jpeg = Image.getInstance("resources/logoU1.jpg");

			jpeg.scaleToFit(imgWidth, imgHeight);
			jpeg.setAbsolutePosition(imgX, imgY);
			document.add(jpeg);

			// Clears wukupno; the reminder does not use invoice totals.
			wukupno = 0;

			// x
			table = null;
			table = getTableX();

			PdfPTable ptable = null;
			PdfPCell pcell = null;

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(10);
			pcell = new PdfPCell(new Phrase("X", timesl));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 365, 280, cb);

			// red 1
			table = null;
			table = getTable5();
			table.setSpacingBefore(-1);

			cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);
			// The debt is printed through fiznos; no clamping or case logic applies, unlike
			// Virman.
			pcell = new PdfPCell(new Phrase(fiznos.format(wduguje), times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 245, 260, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425, 260, cb);

			// primatelj
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);

			pcell = new PdfPCell(new Phrase("KOMUNALAC PRIMJER\nPrimjerovo, Glavna 1", times10));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 27, 183, cb);

			// racun
			if (Integer.parseInt(old_tippart) > 200
					&& Integer.parseInt(old_tippart) < 300 ||
                    Integer.parseInt(old_tippart) >= 700
					&& Integer.parseInt(old_tippart) < 800)
				pcell = new PdfPCell(new Phrase("1000000-0000000001", times12));
			else
				pcell = new PdfPCell(new Phrase("1000000-0000000002", times12));

			// Blanking still depends on w_za_naplatu + wduguje, the same test Virman uses.
			if (w_za_naplatu+wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ", times12));

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 245, 189, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425, 189, cb);
			
			// poziv na broj
			pcell = new PdfPCell(new Phrase(old_sifpart + "", times12));
			// The slip reference here is only the partner code, for example 123, while the barcode
			// still encodes partner and invoice.
			if (w_za_naplatu+wduguje < 1)
				pcell = new PdfPCell(new Phrase(" ", times12));

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 245, 164, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(0);
			;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425, 164, cb);

			// model
			pcell = new PdfPCell(new Phrase("00", times12));

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(50);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);
			;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 85, 142, cb);

			// opis placanja
			table = null;
			table = getTablePoziv();
			table.setSpacingBefore(-24);

			// The description is the debt date from wdat, set earlier by Rep.
			pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat, timesl));
			pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(260);
			pcell.setBorder(0);
			;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 150, 145, cb);

			// platitelj
			String platitelj_dugi = wnazpart1.trim();
			String platitelj_kratki = wnazpart1.trim()+", "+wulpart.trim()+", "+wnazmje.trim();
			
			if (wnazpart2.trim().compareTo("") != 0) {
				platitelj_dugi += "\n" + wnazpart2.trim();
			}
			
			
			platitelj_dugi += "\n" + wulpart.trim();
			
			if (wsifmje == 9999) {
				platitelj_dugi += "\n" + wnazmje.trim();
			} else {
				platitelj_dugi += "\n" + wnazmje.trim() + " " + wsifmje;
			}

			// uplatitelj - dugi
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(126);

			pcell = null;
			pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 27, 235, cb);
			
			// uplatitelj - kratki
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(146);
			ptable.getDefaultCell().setLeading(3, 3);

			pcell = new PdfPCell(new Phrase(platitelj_kratki,
					times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 438, 235, cb);

			// prijemna potvrda
			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(0);
			ptable.getDefaultCell().setBorderWidth(0.0f);
			ptable.setTotalWidth(150);
			ptable.getDefaultCell().setLeading(3, 3);

			// The receipt carries the same debt-date text.
			pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat,
					times3));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);
			;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 435, 48, cb);

			jpeg.scaleToFit(64, 24);
			jpeg.setAbsolutePosition(430, 267);
			document.add(jpeg);

			// kompanija
			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(0);
			ptable.getDefaultCell().setBorderWidth(0.0f);
			ptable.setTotalWidth(100);
			ptable.getDefaultCell().setLeading(3, 3);

			pcell = new PdfPCell(new Phrase(
					"d.o.o. za komunalne poslove\n10000 Primjerovo, Glavna 1",
					times4));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(0);;
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 493, 288, cb);
			
			// The barcode amount is wduguje, and the purpose text is the same debt-date line.
			if (flag3D )
				pisi_3D_barcode_opomena(wduguje,
						"Dugovanje na dan " + wdat);

			// linija ili 2
			pisi_crtice(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Six columns with the same widths as getTableL; used for the general full-width rows.
	 */
	private PdfPTable getTable() throws DocumentException,
			BadElementException {
		PdfPTable datatable = new PdfPTable(6);
		float headerwidths[] = { 4, 50, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Builds the HUB3 PDF417 barcode for the invoice slip from newline-separated fields and places
	 * it at (140, 60). za_naplatu is the amount chosen by Virman's cases.
	 */
	private void pisi_3D_barcode(double za_naplatu) {

		try {

			// A negative invoice total means no barcode; the field is set to 0 and the method
			// returns.
			if (w_za_naplatu < 0) {
				w_za_naplatu = 0.0;
				return;
			}

			double x_za_naplatu = w_za_naplatu + wduguje;

			if (x_za_naplatu != 0) {
				if (x_za_naplatu < 0) {
					x_za_naplatu = 0;
				} else if (x_za_naplatu < 1) {
					x_za_naplatu = 0;
				}
			}

			// HUB3 sadrzaj 2D barkoda, polja odvojena sa \n
			String lf = "\n";

			// Header field: a fixed text block followed by three spaces, then a line feed.
			String zaglavlje = "HRV" + "001" + "CP1250" + "HUB11" + "   " + lf;
			String hitnost = "" + lf;
			String vrsta_transakcije = "U" + lf;

			// The amount field has 15 digits and no decimal mark: 78.75 becomes "000000000007875".
			String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;

			// polje "uplatitelj"
			String naziv_uplatitelja = wnazpart1.trim() + " "
					+ wnazpart2.trim();

			// The payer name is capped at 35 characters, joined with a space when nazpart2 is
			// blank.
			if (naziv_uplatitelja.length() > 35)
				naziv_uplatitelja = naziv_uplatitelja.substring(0, 35);

			naziv_uplatitelja += lf;

			// The address gets ",code place" only when the street is not empty and the code is not
			// 9999, then is capped at 35 characters.
			String adresa_uplatitelja = wulpart.trim();
			if (adresa_uplatitelja.compareTo("") != 0) {
				if (wsifmje != 9999) {
					adresa_uplatitelja += "," + wsifmje + " " + wnazmje;
				}
			}

			if (adresa_uplatitelja.length() > 35)
				adresa_uplatitelja = adresa_uplatitelja.substring(0, 35);

			// Two empty lines for the payer-side fields that follow the address.
			String racun_zaduzenja = lf;

			racun_zaduzenja += lf;

			String model_zaduzenja = "" + lf;

			String pnb_zaduzenja = "" + lf;

			// polje "primatelj"
			String naziv_primatelja = "KOMUNALAC PRIMJER" + lf;

			String adresa_primatelja = "Glavna 1, Primjerovo" + lf;

			String racun_odobrenja = "";
			// Same account rule as on the printed slip.
			if (Integer.parseInt(old_tippart) > 200
					&& Integer.parseInt(old_tippart) < 300 ||
                    Integer.parseInt(old_tippart) >= 700
					&& Integer.parseInt(old_tippart) < 800)
				racun_odobrenja = "1000000-0000000001";
			else
				racun_odobrenja = "1000000-0000000002";

			racun_odobrenja += lf;

			String model_odobrenja = "00" + lf;

			// Reference of partner and invoice, for example 123-45.
			String pnb_odobrenja = old_sifpart + "-" + old_brodok + lf;

			String stat_ob = "" + lf;
			String sifra_opisa_placanja = "16" + lf;

			String opis_placanja = "Postupanje sa otpadom za "
					+ wkomentar.trim() + " - " + wobjekt.trim();

			// The long phrase is shortened before the 36-character cap; replaceAll reads it as a
			// regex, and it has no special characters.
			opis_placanja = opis_placanja.replaceAll(
					"Postupanje sa otpadom za", "Post. sa otp.");

			// Anything past 36 characters is cut.
			if (opis_placanja.length() > 36)
				opis_placanja = opis_placanja.substring(0, 36);

			String datum_valute = "" + lf;

			BarcodePDF417 pdf417 = new BarcodePDF417();

			String text = zaglavlje + hitnost + vrsta_transakcije + iznos
					+ naziv_uplatitelja + adresa_uplatitelja + racun_zaduzenja
					+ model_zaduzenja + pnb_zaduzenja + naziv_primatelja
					+ adresa_primatelja + racun_odobrenja + model_odobrenja
					+ pnb_odobrenja + stat_ob + sifra_opisa_placanja
					+ opis_placanja + datum_valute;

			// Fun.Convert runs first, then the local Convert replaces č, ć, š, ž, đ and their
			// capitals with ASCII letters.
			text = Fun.Convert(text);
			text = Convert(text);

			// Each char is cast to a byte, keeping only its low eight bits; the letters listed in
			// Convert are already ASCII by this point.
			byte[] data = new byte[text.length()];
			for (int k = 0; k < text.length(); k++) {
				data[k] = (byte) text.charAt(k);
			}

			pdf417.setText(data);
			Image img = pdf417.getImage();
			// The vertical scale is multiplied by getYHeight, so each barcode row is that many
			// times taller than a module is wide.
			img.scalePercent(60, 60 * pdf417.getYHeight());
			img.setAbsolutePosition(140, 60);

			document.add(img);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Formats with two decimals and no grouping, drops the decimal mark and pads with leading
	 * zeros to duzina, for example 1234.5 gives "123450" and then "000000000123450".
	 */
	private String zero_pad(double iznos, int duzina) {

		String result = "";
		// fm2 uses the default locale's decimal mark, so both "," and "." are removed. A value
		// already longer than duzina is returned without cutting.
		result = fm2.format(iznos).trim().replace(",", "").replace(".", "");
		while (result.length() < duzina) {
			result = "0" + result;
		}

		return result;

	}

	/**
	 * Same field layout as pisi_3D_barcode, but the amount and the description come from the
	 * caller. The reference still uses old_sifpart-old_brodok.
	 */
	private void pisi_3D_barcode_opomena(double za_naplatu, String svrha) {

		try {

			// The test looks at the invoice total, not at za_naplatu, so a negative invoice total
			// suppresses the reminder barcode too.
			if (w_za_naplatu < 0) {
				w_za_naplatu = 0.0;
				return;
			}

			// HUB3 sadrzaj 2D barkoda, polja odvojena sa \n
			String lf = "\n";

			String zaglavlje = "HRV" + "001" + "CP1250" + "HUB11" + "   " + lf;
			String hitnost = "" + lf;
			String vrsta_transakcije = "U" + lf;

			// za_naplatu is the debt; it is rounded, then padded to 15 digits like the invoice
			// amount.
			String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;

			// polje "uplatitelj"
			String naziv_uplatitelja = wnazpart1.trim() + " "
					+ wnazpart2.trim();

			if (naziv_uplatitelja.length() > 35)
				naziv_uplatitelja = naziv_uplatitelja.substring(0, 35);

			naziv_uplatitelja += lf;

			String adresa_uplatitelja = wulpart.trim();
			if (adresa_uplatitelja.compareTo("") != 0) {
				if (wsifmje != 9999) {
					adresa_uplatitelja += "," + wsifmje + " " + wnazmje;
				}
			}

			if (adresa_uplatitelja.length() > 35)
				adresa_uplatitelja = adresa_uplatitelja.substring(0, 35);

			String racun_zaduzenja = lf;

			racun_zaduzenja += lf;

			String model_zaduzenja = "" + lf;

			String pnb_zaduzenja = "" + lf;

			// polje "primatelj"
			String naziv_primatelja = "KOMUNALAC PRIMJER" + lf;

			String adresa_primatelja = "Glavna 1, Primjerovo" + lf;

			String racun_odobrenja = "";

			if (Integer.parseInt(old_tippart) > 200
					&& Integer.parseInt(old_tippart) < 300 ||
                    Integer.parseInt(old_tippart) >= 700
					&& Integer.parseInt(old_tippart) < 800)
				racun_odobrenja = "1000000-0000000001";
			else
				racun_odobrenja = "1000000-0000000002";

			racun_odobrenja += lf;

			String model_odobrenja = "00" + lf;

			String pnb_odobrenja = old_sifpart + "-" + old_brodok + lf;

			String stat_ob = "" + lf;
			String sifra_opisa_placanja = "16" + lf;

			// The caller's text is used as is and capped at 36 characters.
			String opis_placanja = svrha;
			if (opis_placanja.length() > 36)
				opis_placanja = opis_placanja.substring(0, 36);

			String datum_valute = "" + lf;

			BarcodePDF417 pdf417 = new BarcodePDF417();

			String text = zaglavlje + hitnost + vrsta_transakcije + iznos
					+ naziv_uplatitelja + adresa_uplatitelja + racun_zaduzenja
					+ model_zaduzenja + pnb_zaduzenja + naziv_primatelja
					+ adresa_primatelja + racun_odobrenja + model_odobrenja
					+ pnb_odobrenja + stat_ob + sifra_opisa_placanja
					+ opis_placanja + datum_valute;

			text = Fun.Convert(text);
			text = Convert(text);

			byte[] data = new byte[text.length()];
			for (int k = 0; k < text.length(); k++) {
				data[k] = (byte) text.charAt(k);
			}

			pdf417.setText(data);

			Image img = pdf417.getImage();
			img.scalePercent(60, 60 * pdf417.getYHeight());
			img.setAbsolutePosition(140, 60);

			document.add(img);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces the ten listed Croatian letters with ASCII letters by recursion: it splits at the
	 * first match of each letter in turn and converts both halves. Example: "Šiše" splits at 'š'
	 * into "Ši" and "e", then "Ši" at 'Š', giving "Sise".
	 */
	public static String Convert(String wstr) {
		try {
			int pos;
			String c;

			// Every check starts from the whole string, so a string with n of these letters takes
			// about n levels of splitting.
			pos = wstr.indexOf('č');
			c = "c";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c
						+ Convert(wstr.substring(pos + 1));

			pos = wstr.indexOf('Č');
			c = "C";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c
						+ Convert(wstr.substring(pos + 1));

			pos = wstr.indexOf('š');
			c = "s";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c
						+ Convert(wstr.substring(pos + 1));

			pos = wstr.indexOf('Š');
			c = "S";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c
						+ Convert(wstr.substring(pos + 1));

			pos = wstr.indexOf('ć');
			c = "c";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c
						+ Convert(wstr.substring(pos + 1));

			pos = wstr.indexOf('Ć');
			c = "C";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c
						+ Convert(wstr.substring(pos + 1));

			pos = wstr.indexOf('ž');
			c = "z";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c
						+ Convert(wstr.substring(pos + 1));

			pos = wstr.indexOf('Ž');
			c = "Z";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c
						+ Convert(wstr.substring(pos + 1));

			pos = wstr.indexOf('đ');
			c = "d";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c
						+ Convert(wstr.substring(pos + 1));

			pos = wstr.indexOf('Đ');
			c = "D";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c
						+ Convert(wstr.substring(pos + 1));

			// Other characters pass through unchanged.
			return wstr;

		} catch (Exception e) {
			// Any exception, including a null argument, yields an empty string.
			return "";
		}
	}

}
