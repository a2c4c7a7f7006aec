/*
 * Builds a landscape A4 PDF card of incoming invoices and their payments for a range of partners,
 * then passes the finished file's path to Fun.run. main reads the run arguments and the XML
 * settings, creates the document and writer, and calls Report0. Report0 opens the database
 * connection, draws the logo, runs one query and streams its rows into twelve-column tables. Rows
 * arrive ordered by partner, and changes of partner, veza and invoice number drive the headers,
 * running sums and subtotals. PageHead, the partner header and the partner total use the document,
 * writer, connection and settings held in fields, so they only work once main has opened the
 * document and Report0 has connected.
 */
package hr.obradex.li.li04p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Li04p05_1 {

	// ======================================================================
	// deklaracije za potrebe predavanja .pdf file-a
	// ======================================================================
	Document document = null;
	/**
	 * Bound to the document in main. Report0 takes its direct content to draw the logo, and every
	 * printing method asks it whether a table still fits on the current page.
	 */
	PdfWriter writer;

	/** ulazni parametri */
	public String databaseDirectory = "";
	/**
	 * Output path: first pdfDirectory plus the list name plus .pdf, then replaced by the canonical
	 * path of a unique temp file when that file can be created.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Read from the settings in main; Report0 loads the driver class and opens con with these
	 * values.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern passed to the database's to_date for both date-range arguments; PageHead also treats
	 * its third character as the date separator.
	 */
	public String dateFormat = "dd/MM/yyyy";

	/** parametri pisaca */
	public String logoFile = ""; /* logo file */
	/**
	 * Maximum logo width and height for scaleToFit, kept as text and parsed in Report0; citaj_logo
	 * may replace them with values stored for the company and unit.
	 */
	public String logoX = ""; /* logo xs */
	public String logoY = ""; /* logo ys */
	/**
	 * Not used for drawing; citaj_logo only checks them, together with logoX and logoY, for the
	 * all-zero case that stops the report.
	 */
	public String logoposX = ""; /* logo x pozicija */
	public String logoposY = ""; /* logo y pozicija */
	/**
	 * Absolute page coordinates of the logo's lower left corner, used each time Report0 draws the
	 * logo.
	 */
	public String logoposXr = ""; /* logo x pozicija */
	public String logoposYr = ""; /* logo y pozicija */
	/**
	 * Text form of F_logoOfset, read from the settings and possibly replaced by citaj_logo.
	 */
	public String logoOfset = ""; /* pomak naslova */
	/**
	 * Font file for all regular text, embedded with Cp1250 encoding; fontpathb is used only for
	 * the 14 point single-partner line in PageHead.
	 */
	public String fontpath = "";
	public String fontpathb = "";
	/**
	 * Offset given to every title table from getTableNaslov; if a parse fails, it keeps its
	 * previous value, which starts at 0.
	 */
	public float F_logoOfset = 0.0f; /* float logo ofseta */

	// ======================================================================
	// deklaracije za potrebe dohvata podataka iz baze podataka
	// ======================================================================
	public Connection con;

	// ======================================================================
	// deklaracije varijabli koje se dohvacaju kao parametri pokretanja
	// ======================================================================
	public String naziv_liste = "Kartica_partnera_Li_";
	/**
	 * Run arguments 0 to 6, kept as text; w_poduzece, w_trgovina (bound as the oj column) and
	 * w_godina are turned into numbers with Long.parseLong when they are bound to queries.
	 */
	public String w_poduzece = "0"; /* tekuce poduzece */
	public String w_nivo = "0"; /* tekuci nivo */
	public String w_skladiste = "0"; /* tekuce skladiste */
	public String w_trgovina = "0"; /* tekuca trgovina */
	public String w_godina = "0"; /* tekuca godina */
	public String w_status = "0"; /* status */
	public String w_operater = "0"; /* tekuci operater iz logiranja */
	/**
	 * podatci iz parametara pokretanja
	 */
	private String wsifpartod = "";
	/**
	 * Arguments 7 to 11: the partner code range, the date range written in dateFormat, and a
	 * page-skip flag where "1" starts each later partner on a new page with the logo and page
	 * head.
	 */
	private String wsifpartdo = "";
	private String wdatumod = "";
	private String wdatumdo = "";
	private String wskok = "";

	/**
	 * When it is 1, a separate Rj column is printed; any other value leaves Rj out and lets the
	 * next cell span two columns, so each row still fills twelve columns.
	 */
	int w_dali_rj = 0; // dali koristim rj

	/** sluzbeno koristen za header */

	private boolean prvi_prolaz = true;

	/**
	 * =================== Pocetak rutine M a i n ===============================
	 */

	public void main(String args[]) {

		// ======================================================================
		// (1) dohvat ulaznih parametara pokretanja
		// ======================================================================

		w_poduzece = args[0];
		// main is an instance method, so it is not a JVM entry point. args must hold at least 14
		// entries because Report0 reads indexes 7 to 13 from the same array.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// ======================================================================
		// (2) dohvat postavki iz .ini file-a
		// ======================================================================

		try {
			// Loads the settings into IniXml.opcije. A failure is only printed, and execution goes
			// on to the lookups below.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// The second argument of each get is the fallback value, N/A for most keys.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Fallback output path, kept if the temp file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// ======================================================================
		// (3.0) stvori jedinstveni privremeni pdf file u direktoriju
		// ======================================================================

		File pdffile3 = new File(pdfDirectory);
		// Placeholder only; createTempFile replaces it.
		File pdffile1 = new File(naziv_liste);

		try {
			// Creates a new empty file in pdfDirectory whose name is the list prefix, a generated
			// unique part and .pdf, so separate runs write to separate files.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			// The canonical path is the one the writer opens and the one later handed to Fun.run.
			sNameOfPdf = pdffile1.getCanonicalPath();
		} // try
		catch (Exception sqle) {
			// On failure, sNameOfPdf keeps the fallback path built above.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ======================================================================
		// (3.1) dohvat postavki za ispis tvrtke i logo
		// ======================================================================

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

		// F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
		// may replace it with the database value.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

		// ======================================================================
		// (3.2) dohvat opcija dali se prikazuje rj i tipuplate
		// ======================================================================

		w_dali_rj = Fun.GetChk(con, w_poduzece, "Li04p05", 1);

		// ======================================================================
		// (4) definiranje osnovnih postavki dokumenta
		// ======================================================================

		try {

			// ==================================================================
			// definiraj cijelu stranicu
			// ==================================================================

			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// ==================================================================
			// definiraj tok ispisa
			// ==================================================================

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// ==================================================================
			// definiraj evente za ispis na svakoj stranici
			// ==================================================================

			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();

			// The events are registered before document.open so that they also apply to the first
			// page.
			writer.setPageEvent(events);

			// ==================================================================
			// dodaj informacije
			// ==================================================================

			document.addAuthor("Example Company"); /* autor dokumenta */
			document.addCreator("Li.java ver. 1.00"); /* program koji kreira */
			document.addSubject("Kartica partnera"); /* naslov dokumenta */

			// ==================================================================
			// otvori .pdf file za pisanje
			// ==================================================================

			document.open();

			// ==================================================================
			// ispisi izvjestaj
			// ==================================================================

			Report0(args); /* detalji */

			// ==================================================================
			// zatvaranje pdf file-a
			// ==================================================================

			document.close();

			// ==================================================================
			// zatvori konekciju prema bazi
			// ==================================================================

			try {
				// con is opened inside Report0. If that failed, the exception thrown here is
				// printed and main still goes on to open the file.
				con.close();
			} // try
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ==================================================================
			// (x) otvori kreirani pdf file
			// ==================================================================

			String ppp[] = { sNameOfPdf };
			// Runs only after document.close, so the file on disk is complete when its path is
			// passed on.
			Fun.run(ppp);

		} catch (Exception e) {
			// Report0 catches its own errors, so after a failed report main still closes the
			// document and the connection; this catch covers failures in creating the writer or
			// the document.
			e.printStackTrace();
		}

	}

	/**
	 * =================== Pocetak rutine Report0
	 * ===============================================
	 */

	private void Report0(String args[]) {

		// ==================================================================
		// pokreni kreiranje pdf file-a
		// ==================================================================

		try {

			// =============================================================
			// dohvat ulaznih parametara
			// =============================================================

			w_poduzece = args[0];
			// Indexes 0 to 13 are needed here. A shorter array throws before anything is printed
			// and ends the report at the catch at the end of this method.
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			wsifpartod = args[7];
			wsifpartdo = args[8];
			wdatumod = args[9];
			wdatumdo = args[10];
			wskok = args[11];
			// Both flags are compared with "1": the first limits data to year w_godina instead of
			// every year up to it, and the second adds invoice date to the sort.
			w_tekuca_godina = args[12];
			w_sort_dat_fak = args[13];

			// =============================================================
			// ostali podatci iz programa
			// =============================================================

			String w_filter = "";
			// Either filter form adds exactly one placeholder, so the year is always bound as
			// parameter 9.
			String w_sort = "";

			if (w_tekuca_godina.compareTo("1") == 0)
				w_filter = " and t1.godina = ?";
			else
				w_filter = " and t1.godina <= ?";

			// The partner break logic below relies on sorting by sifpart first, so each partner's
			// rows arrive together; ordering by redbru keeps the joined payment rows of one
			// invoice next to each other.
			if (w_sort_dat_fak.compareTo("1") == 0)
				w_sort = " order by t1.sifpart  ,           t1.datfak , t1.redbru     ";
			else
				w_sort = " order by t1.sifpart  ,           t1.redbru     ";

			// =============================================================
			// otvori konekciju prema bazi
			// =============================================================

			String strsql = "";
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver named in the settings before DriverManager is asked for a
				// connection. A failure is only printed and leaves con unset, so the first query
				// later throws and ends the report.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} // try
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// =============================================================
			// kreiraj objekte za ucitavanje u pdf file
			// =============================================================

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			/* objekti za ispis */

			PdfContentByte cb = writer.getDirectContent();
			Image jpeg;

			Cell cell = null; /* datatable */
			Table datatable = null;

			// =============================================================
			// dohvat logo file-a iz baze podataka i uskladi parametre za
			// slikicu
			// =============================================================

			citaj_logo();
			// Parses again because citaj_logo may have replaced logoOfset. If citaj_logo threw
			// BMException, the report has already jumped to the catch below.
			try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

			/* pocetna velicina i pozicija loga */
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {

				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// scaleToFit keeps the aspect ratio: a 400 by 100 image in a 100 by 50 box becomes 100
			// by 25. The six numbers are a transform matrix that draws it at that scaled size with
			// its lower left corner at x, y.
			jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			// ======================================================================
			// dohvat ulaznih faktura i uplata za partnere
			// ======================================================================

			strsql = "select t1.redbru   ,        t1.opis     ,        t1.pozivo2 ,        t1.sifpart  ,        t2.nazpart1 ,        to_char(t1.datfak,'dd-MM-yyyy') as datfak"
					+ ",       to_char(t1.datdvo,'dd-MM-yyyy') as datdvo,       to_char(t3.datupl,'dd-MM-yyyy') as datupl"
					+ ",       t1.iznospl  ,        t1.rjeseno  ,        t1.veza     ,        t1.rj   ,        t3.broizv   ,        t3.placeno  ,        t4.naznap       "
					+ "from tufa t1 left join tpartner t2 on                                                                  "
					+ "t1.poduzece  = t2.poduzece and                                      "
					+ "t1.sifpart   = t2.sifpart                     left join (tufup    t3 left join tnap t4 on                                               "
					+ "t3.poduzece  = t4.poduzece and                                      "
					+ "t3.tipnap    = t4.tipnap   )                                     "
					+ "on t1.poduzece  = t3.poduzece and                                      "
					+ "t1.oj        = t3.oj       and                                      "
					+ "t1.godina    = t3.godina   and                                      "
					+ "t1.veza      = t3.veza          "
					+ "where t1.poduzece  = ? and "
					+ "       t1.oj        = ? and "
					+ "       t1.datfak    between to_date(?,?)  and "
					+ "                            to_date(?,?)  and "
					+ "       t1.sifpart   between ? and ?"
					+ w_filter + w_sort;

			// The query yields one row per invoice and joined payment. tufup rows matching on
			// company, unit, year and veza repeat the invoice columns, and an invoice without a
			// payment still appears once. Dates come back as dd-MM-yyyy text.
			Fun.MyDebug(strsql);

			PreparedStatement stmt = con.prepareStatement(strsql);
			// Binding follows the placeholder order: company, unit, from date and pattern, to date
			// and pattern, partner range, then year. Blank or non-numeric codes make
			// Long.parseLong throw NumberFormatException, which ends the report.
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_trgovina.trim()));
			stmt.setString(3, wdatumod);
			stmt.setString(4, dateFormat);
			stmt.setString(5, wdatumdo);
			stmt.setString(6, dateFormat);
			stmt.setLong(7, Long.parseLong(wsifpartod.trim()));
			stmt.setLong(8, Long.parseLong(wsifpartdo.trim()));
			stmt.setLong(9, Long.parseLong(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();

			String w_opis = "";
			String w_opis1 = "";
			String w_nazpart = "";
			String w_datfak = "";
			String w_datdvo = "";
			String w_datupl = "";
			String w_naznap = "";

			int w_rj = 0;
			int w_brufa = 0;
			int w_sifpart = 0;
			int w_rjeseno = 0;
			int w_veza = 0;
			int w_broizv = 0;

			double w_iznos = 0;
			double w_placeno = 0;

			// Three levels of sums: v_ for the current veza, t_ for the current partner, and s_
			// for the whole report.
			double v_iznos = 0;
			double v_placeno = 0;
			double t_iznos = 0;
			double t_placeno = 0;
			double s_iznos = 0;
			double s_placeno = 0;

			// Two decimals with grouping; for example 1234567.5 becomes 1,234,567.50, with the
			// separators of the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// ================================
			// ispisi prvi dio naslova
			// ==================================

			PageHead();

			// ======================================================================
			// postavi varijable koje pamte zadnje vrijednosti; sifpart pocinje
			// od 0 pa prvi slog uvijek pokrece zaglavlje partnera
			// ======================================================================

			int old_sifpart = 0;
			int old_veza = 0;
			int old_brufa = 0;
			// This local shadows the field of the same name. The field is read and cleared only by
			// PageHead, while this local only tells the first partner apart from later partner
			// changes.
			boolean prvi_prolaz = true;

			while (rs.next()) {

				// Every column is read before the break checks, because those checks need the new
				// partner's code and name.
				w_brufa = Fun.myGetInt(rs, "redbru");
				w_opis = Fun.myGetString(rs, "opis");
				w_opis1 = Fun.myGetString(rs, "pozivo2");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_veza = Fun.myGetInt(rs, "veza");
				w_nazpart = Fun.myGetString(rs, "nazpart1");

				w_datfak = Fun.myGetString(rs, "datfak");
				w_datdvo = Fun.myGetString(rs, "datdvo");
				w_iznos = Fun.myGetDouble(rs, "iznospl");
				w_datupl = Fun.myGetString(rs, "datupl");
				w_broizv = Fun.myGetInt(rs, "broizv");
				w_placeno = Fun.myGetDouble(rs, "placeno");
				w_rjeseno = Fun.myGetInt(rs, "rjeseno");
				w_naznap = Fun.myGetString(rs, "naznap");
				w_rj = Fun.myGetInt(rs, "rj");

				// ======================================================================
				// promjena partnera
				// ======================================================================

				if (w_sifpart != old_sifpart) {

					// ====================================================================
					// promjena partnera moze biti pocetak izvjestaja ili nastavak na novoj stranici
					// postavi varijable u startno
					// ====================================================================

					if (prvi_prolaz) {
						// First partner: only its header is printed, since there is no earlier
						// partner to total.
						prvi_prolaz = false;
						ispisi_zaglavlje_novi_partner( w_sifpart, w_nazpart) ;
					} else {
						
						// ispisi ukupno za prethodnog partnera
	
						ispisi_ukupno_stari_partner(t_iznos, t_placeno, t_iznos-t_placeno , old_sifpart ) ;
		
						// With page-skip on, each later partner starts a new page carrying the
						// logo and the page head; otherwise it continues on the current page.
						if ( wskok.compareTo("1")==0 )
						{
							document.newPage();
		
							// ispisi logo na novoj stranici
		
							jpeg = Image.getInstance(logoFile);
							// The logo is drawn again because direct content belongs only to the
							// page it was added on.
							jpeg.scaleToFit(a, b);
							cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,jpeg.scaledHeight(), x, y);
		
							// ispisi naslovnu glavu na novoj stranici
		
							PageHead();							
						}
						
						// ispisi naslov za novog partnera
						
						ispisi_zaglavlje_novi_partner(w_sifpart, w_nazpart ) ;
	
						// postavi totale opet u nulu
	
						v_iznos = 0;
						v_placeno = 0;
	
						// t_ and v_ sums restart for the new partner, while s_ keeps adding across
						// partners.
						t_iznos = 0;
						t_placeno = 0;
					} // if 1

					// postavi stare veze na novo stanje
	
					old_sifpart = w_sifpart;
					// Setting old_veza here stops the veza check below from firing again on the
					// first row of the new partner.
					old_veza = w_veza;

				} // if

				// ================================================================
				// provjeri je li promijenjena veza
				// ================================================================

				if (w_veza != old_veza) {
					// A new veza restarts the v_ sums, so saldo counts only the payments within
					// this veza.
					old_veza = w_veza;
					v_iznos = 0;
					v_placeno = 0;
				} // if

				// ================================================================
				// ispisi linije
				// ================================================================

				datatable = getTable();
				// Each data row is its own one-row table, so fitsPage can be checked row by row.
				datatable.setOffset( 0.0f);

				// Rows of one invoice share redbru, so only the first row of a run prints the
				// invoice columns and adds the amount; the later rows get one blank cell spanning
				// five columns. Example: invoice 12 for 1,000.00 with payments of 300.00 and
				// 200.00 adds 1,000.00 once and 500.00 in payments.
				if ( w_brufa != old_brufa ) {
					cell = new Cell(new Phrase(w_brufa + "", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_opis.trim() + "  "
							+ w_opis1.trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_datfak, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_datdvo, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					v_iznos = v_iznos + w_iznos;
					t_iznos = t_iznos + w_iznos;
					s_iznos = s_iznos + w_iznos;
				} else {
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan( 5);
					datatable.addCell(cell);
				} // if

				old_brufa = w_brufa;

				// Payments are added on every row, including rows that repeat an invoice.
				v_placeno = v_placeno + w_placeno;
				t_placeno = t_placeno + w_placeno;
				s_placeno = s_placeno + w_placeno;

				cell = new Cell(
						new Phrase(fiznos.format(w_placeno), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_datupl, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				// An izvod number of 0 prints as a blank cell.
				if (w_broizv == 0) {
					cell = new Cell(new Phrase("", cour10));
				} else {
					cell = new Cell(new Phrase(w_broizv + "", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_naznap.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// Both branches fill columns 10 and 11: either Rj and Zt in one column each, or Zt
				// spanning both.
				if (w_dali_rj == 1) {
					cell = new Cell(new Phrase(w_rj + "", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);

					// Zt prints 1 when rjeseno is 8 or more and 0 when it is lower; for example 7
					// gives 0 and 8 gives 1.
					if (w_rjeseno < 8)
						cell = new Cell(new Phrase("0", cour10));
					else
						cell = new Cell(new Phrase("1", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else {
					if (w_rjeseno < 8)
						cell = new Cell(new Phrase("0", cour10));
					else
						cell = new Cell(new Phrase("1", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(2);
					datatable.addCell(cell);
				} // if

				// Saldo is this row's invoice amount minus the payments so far in the current
				// veza. With 1,000.00 and payments of 300.00 then 200.00, the rows show 700.00 and
				// then 500.00.
				cell = new Cell(new Phrase(fiznos.format(w_iznos
						- v_placeno), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The row is checked with a 15 point margin. If it would not fit, a new page gets
				// the page head, without the logo, before the row is added.
				if (!writer.fitsPage(datatable, 15.0f)) {
					document.newPage();
					PageHead();
				} // if
				document.add(datatable);

			} // while ( rs.next() )

			// ================================================================
			// ispisi ukupno za zadnjeg partnera
			// ================================================================

			ispisi_ukupno_stari_partner(t_iznos, t_placeno, t_iznos-t_placeno , old_sifpart ) ;

			// ====================================================================
			// ispisi zadnja totala
			// ====================================================================

			datatable = getTable();
			// Grand total row with a 0.5 point top border on the table. Its cells span 4, 1, 1, 5
			// and 1 columns, so the amounts line up under Iznos, Plaćeni and Saldo.
			datatable.setOffset( 5.0f );
			datatable.setBorder( Rectangle.TOP);
			datatable.setBorderWidth( 0.5f );

			cell = new Cell(new Phrase("Sveukupno :", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_placeno), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_iznos - s_placeno),
					cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 15.0f)) {
				document.newPage();
				PageHead();
			} // if
			document.add(datatable);

			// ================================================================
			// pozatvaraj otvorene objekte
			// ================================================================

			rs.close();
			// The result set and statement are closed only when the loop ends without an error.
			stmt.close();

		} catch (Exception e) {
			// Any failure in the report is printed and Report0 returns, which lets main close the
			// document.
			e.printStackTrace();
		}

	}

	/**
	 * ===================== Kraj rutine Report0
	 * ===========================================
	 */

	// ======================================================================
	// rutine za definiranje tabala za ispis
	// ======================================================================

	/**
	 * getTable definira izgled glavnog tabla - koji se ponavlja na vise stranica
	 * 
	 * @return struktura koja se ispisuje
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTable() throws BadElementException, DocumentException {

		// The twelve relative widths add up to 111, so Opis, for example, gets 20/111 of the
		// table. setWidth(105) makes the table 105 percent of the printable width.
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float headerwidths[] = { 6, 20, 8, 8, 10, 10, 8, 4, 9, 5, 3, 10 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(105);
		// Auto-fill pads short rows with empty cells; the partner header relies on this because it
		// fills only seven columns. Each call returns a new table, so callers can change its
		// offset and borders without affecting other tables.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Returns a new one-column, full-width title table offset by F_logoOfset; PageHead may change
	 * that offset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		// ==============================================================================
		// tablica za naslov
		// ==============================================================================

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		datatable.setOffset(F_logoOfset);

		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * ================== Dohvati logo file i postavke za ispis
	 * ======================
	 */

	private boolean citaj_logo() throws BMException
	{
		// ======================================================================
		// dohvati logo file
		// ======================================================================

		try
		{
			// Reads the logo row for the company and unit. Only the first row is used, and when
			// there is no row the settings values stay.
			String sql = "select *    from tlogo "
					+ " where poduzece = ?"
					+ " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// Logo paths from the database are relative to the resources folder.
				logoFile = "resources/" + rs.getString("fileshort").trim();
				// getString returns null for a SQL NULL, and trim then throws. That lands in the
				// generic catch, leaving the fields assigned so far changed and the rest at their
				// settings values.
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();

				logoposXr = rs.getString("logoposxls").trim();
				logoposYr = rs.getString("logoposyls").trim();
				logoOfset = rs.getString("logoofsets").trim();
				// The report stops only when all four values are exactly the text 0; the
				// comparison is on text, so 0.0 does not count.
				if (logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 && logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0)
					throw new BMException("Treba unijeti poziciju za mali logo");
			}
			rs.close();
			stmt_read.close();
		} // try
		catch (BMException e)
		{
			// Rethrown with the same message so Report0's catch ends the report. Other errors are
			// only printed, and the method still returns true.
			throw new BMException("Treba unijeti poziciju za mali logo");
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // try
		// ======================================================================
		// zavrsi s dohvatom logo file-a
		// ======================================================================

		return true;
	}

	/**
	 * ===================== Kraj citaj_logo ================================
	 */

	/**
	 * ================== Ispisi zaglavlje u stranicu ========================
	 */

	private void PageHead() {

		try {
			// Fonts are created again on every call; wtimesb is used only for the single-partner
			// line.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Font cour14b = new Font(wtimesb, 14, Font.BOLD);

			Table tablenaslov = null;
			Cell cellnaslov = null;
			/* zagtable */

			Table zagtable1 = null;
			Cell cellz = null;

			// ======================================================================
			// ispis naslova i napisa
			// ======================================================================

			tablenaslov = getTableNaslov();

			// The field prvi_prolaz is true only on the first call, which keeps the F_logoOfset
			// offset. Later calls move the title up by 50 points unless page-skip is on, in which
			// case every call keeps F_logoOfset.
			if (!prvi_prolaz && !wskok.equals("1")) {
				tablenaslov.setOffset(0 - 50);
			} else
				prvi_prolaz = false;

			cellnaslov = new Cell(new Phrase("Kartica partnera", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// The second title table holds the date range, the partner line and the year line as
			// three rows of one column, raised by 8 points.
			tablenaslov = getTableNaslov();

			// The third character of dateFormat is taken as the separator and replaced by "-".
			// With "dd/MM/yyyy" the "/" is replaced, so dates print in the same form as the
			// dd-MM-yyyy columns. dateFormat needs at least 3 characters, and the character is
			// taken as plain text.
			cellnaslov = new Cell(new Phrase("Od "
					+ wdatumod.replace(dateFormat.substring(2, 3), "-")
					+ " do "
					+ wdatumdo.replace(dateFormat.substring(2, 3), "-"),
					cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);

			// ======================================================================
			// zahvati naziv partnera ako je u pitanju samo jedan
			// ======================================================================

			if (wsifpartod.compareTo(wsifpartdo) == 0) {

				// The range ends are compared as text, so 5 and 05 differ and print as a range.
				// When they are equal, the partner name is queried on every call, which means once
				// per page head.
				String nazivPartnera = "";

				// ==================================================================
				// Read data from Table
				// ==================================================================

				try {
					String sql = "select nazpart1    from tpartner "
							+ "      where poduzece  = ?"
							+ " and "
							+ "       sifpart  = ?";

					PreparedStatement stmt1 = con.prepareStatement(sql);
					stmt1.setLong(1, Long.parseLong(w_poduzece.trim()));
					stmt1.setLong(2, Long.parseLong(wsifpartod.trim()));
					ResultSet rs1 = stmt1.executeQuery();
					// If no partner row is found, the name stays empty and the line ends after the
					// dash.
					if (rs1.next()) {
						nazivPartnera = Fun.myGetString(rs1, "nazpart1");
					} // if
					rs1.close();
					stmt1.close();
				} // try
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} // try

				cellnaslov = new Cell(new Phrase("Za partnera "
						+ wsifpartod + " - " + nazivPartnera, cour14b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset( -8.0f);
			} else {
				cellnaslov = new Cell(new Phrase("Od partnera "
						+ wsifpartod + " do partnera " + wsifpartdo, cour12));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset( -8.0f);
			}

			// Follows the same year flag as the query filter in Report0.
			if (w_tekuca_godina.compareTo("1") == 0)
				cellnaslov = new Cell(new Phrase("Podaci iz godine "
						+ w_godina, cour12));
			else
				cellnaslov = new Cell(new Phrase("Podaci iz svih godina ",
						cour12));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);

			document.add(tablenaslov);

			// =============================================================
			// ispisi zaglavlje tablice s podatcima
			// =============================================================

			zagtable1 = getTable();
			// The column header row uses the data table layout with a bottom border on each cell;
			// its cells add up to twelve columns.
			zagtable1.setOffset(5);
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);

			cellz = new Cell(new Phrase("Br. UF-a", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Dat. fakt.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Dat. DVO", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iznos za platiti", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Plaćeni iznos", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Dat. uplate", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Izvod", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			// With the Rj option, Tip uplate takes column 9 and Rj column 10. Otherwise Tip uplate
			// spans columns 9 and 10 and Zt stays in column 11, while data rows put Zt across
			// columns 10 and 11.
			if (w_dali_rj == 1) {
				cellz = new Cell(new Phrase("Tip uplate", cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Rj", cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);
			} else {

				cellz = new Cell(new Phrase("Tip uplate", cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setColspan(2);
				zagtable1.addCell(cellz);
			} // if

			cellz = new Cell(new Phrase("Zt", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Saldo", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		} // try
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * =============== Kraj ispisi zaglavlje u stranicu
	 * =========================
	 */

	String w_tekuca_godina = "";
	/**
	 * Arguments 12 and 13, set in Report0 and read there and in PageHead.
	 */
	String w_sort_dat_fak = "";

	/***
	 * =========================== Ispisi zaglavlje za novog partnera =========================
	 */

	private void ispisi_zaglavlje_novi_partner( int w_sifpart, String w_nazpart )
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Table zagtable = null;
			Cell cellz = null;

			// The partner line spans 7 of the 12 columns and auto-fill completes the row; the 6
			// point offset separates it from the rows above.
			zagtable = getTable();
			zagtable.setOffset(6);

			cellz = new Cell(new Phrase( "Za partnera : " + w_sifpart + " " + w_nazpart , cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(7);
			zagtable.addCell(cellz);

			// The header is checked before it is added, so one that would not fit starts the new
			// page under the page head.
			if (!writer.fitsPage(zagtable, 15.0f)) {
				document.newPage();
				PageHead();
			} // if

			document.add(zagtable);

		} // try
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * =============================== kraj isp_zag_novi_partner ==================================
	 */
	
	private void ispisi_ukupno_stari_partner( double t_iznos, double t_placeno , double t_razlika , int w_sifpart )
	{
		try
		{
			// These parameters shadow the Report0 sums of the same names. The caller passes the
			// amount, the paid sum and their difference, for example 1,000.00, 500.00 and 500.00.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Table datatable = null;
			Cell cell = null;

			datatable = getTable();
			// An offset of -2 pulls the total up to the last row, and the top border on every cell
			// draws a line above it. Cells span 4, 1, 1, 5 and 1 columns, matching the grand total
			// row.
			datatable.setOffset(-2);
			
			datatable.setDefaultCellBorder(Rectangle.TOP);

			cell = new Cell(new Phrase("Ukupno za " + w_sifpart ,cour12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase( fiznos.format( t_iznos ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase( fiznos.format( t_placeno ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase( "", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			datatable.addCell(cell);

			cell = new Cell(new Phrase( fiznos.format( t_razlika ), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 15.0f))
			{
				document.newPage();
				PageHead();
			} // if
			document.add(datatable);

		} // try
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/***
	 * =========================== kraj Ispisi totale do sada =========================
	 */

}
