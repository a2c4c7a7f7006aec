/*
 * Builds one PDF of invoices for a range of invoice numbers given on the command line, using
 * database and layout settings read through IniXml, and then passes the file path to Fun.run. The
 * constructor reads settings and arguments, opens an A4 iText document on a temporary file and
 * calls Report0. Report0 queries invoice lines joined with partner, place and object data and
 * walks them ordered by invoice number and line number. For each invoice, Glava prints the header
 * and Stavke prints each line while adding to running totals. Rep then prints tax totals and any
 * prior balance, and Virman draws a payment slip, sometimes followed by a reminder page. All state
 * passes through instance fields, so this call order matters.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Instance fields form the shared working state. The w-prefixed fields hold values from the row
 * just read, the old_ fields describe the invoice being closed, and wukupno, wosnpor0, wosnpor22
 * and wporez22 carry one invoice's totals from Stavke into Rep.
 */
public class Fu06p081 {
	// **********************************************************************************
	// Ispis računa za zadani raspon brojeva računa.
	// **********************************************************************************

	com.lowagie.text.Document document = null;
	/**
	 * Bound to document in the constructor. Its direct content lets Glava, Virman, pisi_opomenu,
	 * pisi_crtice and VirmanOpomena draw at absolute page coordinates, measured in points from the
	 * bottom-left corner, independent of where the flowing tables have reached.
	 */
	PdfWriter writer;

	/**
	 * Connection, directory and layout settings are copied here from IniXml.opcije in the
	 * constructor, and each falls back to "N/A" when the key is absent.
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
	String FUfakturirao = "";
	static String fontpathbs = "";
	/**
	 * Parsed from logoOfset in the constructor, so that setting must be present and numeric for
	 * the constructor to get past that point.
	 */
	float F_logoOfset = 0;

	Connection con;

	/**
	 * Prefix for the temporary PDF file name created in the constructor.
	 */
	String naziv_liste = "Racun_";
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
	/**
	 * Inclusive bounds of invoice numbers, concatenated directly into the BETWEEN clause of the
	 * main query; for example, 100 and 120 select invoices 100 through 120.
	 */
	int w_od_racuna = 0;
	int w_do_racuna = 0;
	int wsifpart = 0;
	int wsifmje = 0;
	/**
	 * Optional extra filter on t1.broobr; the value 0 means the condition is left out of the query
	 * entirely.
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
	 * Raw invoice date, kept beside the formatted wdatum because Rep compares it against cutoff
	 * dates to choose the tax rate label and percentage.
	 */
	Date wdatumh = null;
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	/**
	 * Text form of w_datdug, set only in Rep's prior-balance branch, and later read by
	 * pisi_opomenu and VirmanOpomena for the reminder wording.
	 */
	String wdat = "";
	double wkolicina = 0;
	double wcijena = 0;
	double wporez2 = 0;
	double wiznos = 0;
	/**
	 * Sum of rounded line amounts for the current invoice. It is cleared by Glava at each header,
	 * used by Rep, and cleared again at Rep's end and by Virman.
	 */
	double wukupno = 0;
	/**
	 * wosnpor0 collects amounts of lines whose porez2 is zero, and wosnpor22 collects all other
	 * lines. Rep turns wosnpor22 into the tax amount wporez22.
	 */
	double wosnpor0 = 0;
	double wosnpor22 = 0;
	double wporez0 = 0;
	double wporez22 = 0;
	/**
	 * Prior balance for the partner returned by citaj_duguje. A negative value means an
	 * overpayment, and values within 0.02 of zero arrive as exactly 0.
	 */
	double wduguje = 0;
	/**
	 * Identity of the invoice currently open. These fields are only replaced after the previous
	 * invoice's Rep and Virman have run, so slip references and type checks always describe the
	 * finished invoice.
	 */
	String old_objekt = "";
	String old_tippart = "";
	int old_brodok = 0;
	int old_sifpart = 0;

	/**
	 * Set by Rep as wukupno plus wporez22 and then read by Virman, which is why Rep must run first
	 * for each invoice.
	 */
	double w_za_naplatu = 0;
	/**
	 * Date string from args[10], used both as the TDUGUJE key and, via fixed substring positions,
	 * as a yyyy-MM-dd value reformatted into wdat.
	 */
	String w_datdug = "";
	/**
	 * Reminder thresholds: the debt must reach w_opiznos, and the debt divided by w_oprata must
	 * reach the invoice amount, before Virman prints a reminder page.
	 */
	double w_opiznos = 0;
	int w_oprata = 0;

	String stdateFormat = "dd.MM.yyyy";
	/**
	 * fm2 prints the area inside the object text without grouping; for example, 85.5 prints as
	 * 85.50. fiznos prints amounts with grouping, and fcijena prints prices with four decimals.
	 * Separators follow the default locale.
	 */
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");

	/**
	 * Cleared by Glava and set by Stavke when a line numbered 5 is printed; Rep then leaves out
	 * the sentence about not needing a signature.
	 */
	boolean ima_kamate = false;

	// ============================================================
	// Konstruktor klase
	// ============================================================
	public Fu06p081(String[] args) {

		// Inicijaliziraj parametre.
		// =========================
		try {
			// A failure to load settings is only logged, and the lookups below still run against
			// whatever IniXml.opcije holds.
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

		// Needs at least 13 arguments. Indices 0 to 6 are kept as strings, 7 to 9 and 12 are
		// parsed as ints, 10 is the debt date and 11 is a double. A missing or non-numeric value
		// throws outside any try block, so the exception reaches main before any PDF file is
		// created.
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

		// Fallback path. When createTempFile succeeds, it is replaced by a unique name in
		// pdfDirectory that starts with Racun_ and ends with .pdf, so each run writes a distinct
		// file.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		fontpathbs = fontpathb;
		FUfakturirao = IniXml.opcije.get("FUfakturirao", "N/A");

		// Because this parse sits outside a try block, an absent or non-numeric logoOfset setting,
		// including the "N/A" default, throws and ends the constructor before the document is
		// created.
		F_logoOfset = Float.parseFloat(logoOfset);

		// Otvori dokument za ispis.
		// =========================
		try {

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25,
					25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// Registered before document.open() so that onOpenDocument runs and prepares the
			// content byte and font that onEndPage uses on every page.
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fu08p011.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			// ispisni dio
			// ===========
			Report0();

			// Zatvori dokument za ispis.
			// ==========================
			document.close();

			// Zatvori bazu podataka.
			// ======================
			try {
				// The connection opened inside Report0 is closed only after the document has been
				// closed and written.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Otvori PDF za ispis.
			// ====================
			String[] ppp = { sNameOfPdf };
			// The finished PDF path goes to Fun.run only after close, so the file handed on is
			// complete.
			Fun.run(ppp);

		} catch (BMException ep) {
			// A BMException, such as the no-data case, skips closing the document and Fun.run, and
			// its message is shown through Fun.ErrDialog with no parent.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ============================================================
	// Generiraj izvjestaj
	// ============================================================
	private void Report0() throws BMException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		try {

			// Spoji se na bazu podataka.
			// =========================
			try {
				// The driver class is loaded by name from settings. A failure here is only logged,
				// so con stays unset and the next statement call fails inside the outer catch,
				// which rethrows it as a BMException.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// select podataka
			// ===============

			String where_broobr = "";
			// Example: with w_broobr set to 3, the query gains " AND t1.broobr = 3"; with 0, no
			// broobr condition is added.
			if (w_broobr != 0) {
				where_broobr = " AND t1.broobr = " + w_broobr;
			}

			// Joins invoice lines to partner, place and object rows. Parameters 1 to 3 are
			// company, OJ (taken from w_trgovina) and year. The ORDER BY on BRODOK and REDBR keeps
			// every invoice's lines contiguous and in sequence, which the invoice-change check
			// below depends on.
			String sqlstr = " SELECT t2.sifpart " + "        ,t2.nazpart1"
					+ "        ,t2.nazpart2" + "        ,t2.ulpart  "
					+ "        ,t2.pdvbroj " + "        ,t2.oib     "
					+ "        ,t2.sifmje  " + "        ,t2.url     "
					+ "        ,t3.nazmje  " + "        ,t1.redbr   "
					+ "        ,t1.datum   " + "        ,t1.brodok  "
					+ "        ,t1.komentar" + "        ,t1.dvo     "
					+ "        ,t1.redbr   " + "        ,t1.porez2  "
					+ "        ,t1.nazart  " + "        ,t1.jm      "
					+ "        ,t1.kolicina" + "        ,t1.cijena  "
					+ "        ,t1.tippart "
					+ "        ,t4.naziv   "
					+ "        ,t4.ulica   "
					+ "        ,t4.mjesto      "
					+ "  FROM TRACUN   t1"
					+ "        ,TPARTNER t2"
					+ "        ,TMJESTO  t3"
					+ "        ,TOBJEKT  t4 "
					+ " WHERE T1.PODUZECE = ?   "
					+ " AND T1.OJ       = ?   "
					+ " AND T1.GODINA   = ?   "
					+ " AND T1.BRODOK   BETWEEN "
					+ w_od_racuna
					+ " and "
					+ w_do_racuna
					+ where_broobr
					+ "   "
					+ " AND T1.PODUZECE = T2.PODUZECE "
					+ "   "
					+ " AND T1.SIFPART  = T2.SIFPART  "
					+ "   "
					+ " AND T2.SIFMJE   = T3.SIFMJE   "
					+ "   "
					+ // join sa TMjesto
					" AND T1.PODUZECE = T4.PODUZECE "
					+ "   "
					+ // join sa TObjekt
					" AND T1.OJ       = T4.OJ       "
					+ "   "
					+ " AND T1.SIFPART  = T4.SIFPART  "
					+ "   "
					+ " AND T1.BROJOBJ  = T4.BROJOBJ  "
					+ "   "
					+ " ORDER BY T1.BRODOK, T1.REDBR ";

			// This statement first resets POTROSENO to 0 for every TDUGUJE row on w_datdug. That
			// lets citaj_duguje consume each partner's balance again from scratch on every run.
			stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			// priredi tduguje za datum ispisa.
			// ================================
			stmt.executeUpdate("UPDATE TDUGUJE SET POTROSENO = 0 "
					+ " WHERE DUG_NA_DAN = '" + w_datdug.replace("'", "''") + "'");

			// Scroll-insensitive mode is required because the loop calls beforeFirst, isFirst and
			// previous on this result set.
			pstmt = con.prepareStatement(sqlstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			pstmt.setString(1, w_poduzece);
			pstmt.setString(2, w_trgovina);
			pstmt.setString(3, w_godina);
			ResultSet rs = pstmt.executeQuery();

			// An empty result raises a BMException, which Report0's catch rethrows and the
			// constructor shows as a dialog. A successful check consumes the first row, so the
			// cursor is rewound before the loop.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			rs.beforeFirst();

			// An old_brodok value of 0 means no invoice is open yet, so the first row prints a
			// header without first finishing a previous invoice.
			old_brodok = 0;
			old_objekt = "";
			old_tippart = "";
			old_sifpart = 0;

			while (rs.next()) {
				wsifpart = Fun.myGetInt(rs, "sifpart");
				wnazpart1 = Fun.myGetString(rs, "nazpart1");
				wnazpart2 = Fun.myGetString(rs, "nazpart2");
				wulpart = Fun.myGetString(rs, "ulpart");
				wsifmje = Fun.myGetInt(rs, "sifmje");
				// When sifmje equals 9999, the place text comes from the partner's url column
				// instead of the place name. The same choice is repeated in the reload blocks,
				// Glava, Virman and VirmanOpomena.
				if (wsifmje == 9999)
					wnazmje = Fun.myGetString(rs, "url");
				else
					wnazmje = Fun.myGetString(rs, "nazmje");
				wpdvbroj = Fun.myGetString(rs, "pdvbroj");
				woib = Fun.myGetString(rs, "oib");

				wredbr = Fun.myGetInt(rs, "redbr");
				wdatum = Fun.FormatDate(Fun.myGetDate(rs, "datum"));
				wdatumh = Fun.myGetDate(rs, "datum");
				wbrodok = Fun.myGetInt(rs, "brodok");
				// Due date is the invoice date plus dvo days, formatted by Fun.FormatDate; for
				// example, dvo 15 gives the date fifteen days after the invoice date.
				wdvo = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"),
						Fun.myGetInt(rs, "dvo")));
				wkomentar = Fun.myGetString(rs, "komentar").trim();

				wjm = Fun.myGetString(rs, "jm");
				wnazart = Fun.myGetString(rs, "nazart");
				// Quantity also feeds the object description, where it is shown as an area. For
				// example, naziv "Kuca", kolicina 85.5, a street and a place become "Kuca, 85.50
				// m2, street, place.".
				wkolicina = Fun.myGetDouble(rs, "kolicina");
				wcijena = Fun.myGetDouble(rs, "cijena");
				wporez2 = Fun.myGetDouble(rs, "porez2");
				wtippart = Fun.myGetString(rs, "tippart");

				// donosi podatke o objektu
				wobjekt = Fun.myGetString(rs, "naziv").trim() + ", "
						+ fm2.format(wkolicina) + " m2, "
						+ Fun.myGetString(rs, "ulica").trim() + ", "
						+ Fun.myGetString(rs, "mjesto").trim() + ".";

				// Example sequence of brodok 101, 101, 102: row one prints the header for 101, and
				// rows one and two print items. On row three, Rep and Virman close 101, a new page
				// starts, and Glava prints the header for 102 before its item.
				if (wbrodok != old_brodok) {

					if (old_brodok != 0) {
						boolean vracen = !rs.isFirst();
						if (vracen) {
							// The cursor already sits on the first row of the next invoice.
							// Stepping back one row and reloading the partner, object, rate and
							// date fields makes Rep and Virman print from the previous invoice's
							// last row rather than the new invoice's data.
							rs.previous();
							wporez2 = Fun.myGetDouble(rs, "porez2");
							wdatumh = Fun.myGetDate(rs, "datum");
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

							// donosi podatke o objektu
							wobjekt = Fun.myGetString(rs, "naziv").trim()
									+ ", " + fm2.format(wkolicina) + " m2, "
									+ Fun.myGetString(rs, "ulica").trim() + ", "
									+ Fun.myGetString(rs, "mjesto").trim()
									+ ".";

						}

						// Rep has to run before Virman because it reads the partner's balance into
						// wduguje and computes w_za_naplatu, and Virman uses both to fill the
						// slip.
						Rep();
						Virman();

						// This moves the cursor forward by the same row so the loop resumes
						// on the row it had read. The partner, object, rate and date fields are
						// reloaded so Glava prints the new invoice's header.
						if (vracen) {
							rs.next();
							wporez2 = Fun.myGetDouble(rs, "porez2");
							wdatumh = Fun.myGetDate(rs, "datum");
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

							// donosi podatke o objektu
							wobjekt = Fun.myGetString(rs, "naziv").trim()
									+ ", " + fm2.format(wkolicina) + " m2, "
									+ Fun.myGetString(rs, "ulica").trim() + ", "
									+ Fun.myGetString(rs, "mjesto").trim()
									+ ".";

						}

						// Each invoice after the first starts on a new page. Virman may already
						// have added a reminder page before this.
						document.newPage();
					}

					// ispis glave
					Glava();

					// Updated only after Glava, so Rep and Virman for the previous invoice have
					// already used the previous values.
					old_brodok = wbrodok;
					old_tippart = wtippart;
					old_objekt = wobjekt;
					old_sifpart = wsifpart;
				}

				// Stavke computes wiznos for this row, so it must run before the amount is sorted
				// into a tax base just below.
				Stavke();

				// Example: a line with porez2 0 and amount 40.00 adds 40.00 to wosnpor0, while a
				// line with porez2 25 and amount 100.00 adds to wosnpor22.
				if (wporez2 == 0) {
					wosnpor0 = wosnpor0 + wiznos;
				} else {
					wosnpor22 = wosnpor22 + wiznos;
				}
			}
			// The last invoice has no following row to trigger its closing, so it is finished here
			// once the loop ends.
			Rep();
			Virman();

			rs.close();
			pstmt.close();
			stmt.close();

		} catch (BMException ep) {
			// Messages from BMException pass through unchanged, so the no-data text reaches the
			// dialog.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure first tries to close the connection and the document, ignoring
			// errors from those steps, and then surfaces as a BMException carrying the exception
			// text.
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new BMException(e.toString());
		}
	}

	/**
	 * Returns a new borderless six-column table at full width with relative column widths
	 * 4:50:12:12:12:12, matching the item columns. The -6 offset pulls it up toward the previous
	 * element, and auto-filled empty cells pad rows with fewer cells.
	 */
	private com.lowagie.text.Table getTable() throws BadElementException,
			DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(6);
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 4, 50, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Built with the same settings as getTable and used for the partner lines in the invoice
	 * header.
	 */
	private com.lowagie.text.Table getTableL() throws BadElementException,
			DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(6);
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 4, 50, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three columns at 51:10:35 with no offset or spacing, so the table's cells sit directly under
	 * the previous element.
	 */
	private com.lowagie.text.Table getTableX() throws BadElementException,
			DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(3);
		datatable.setOffset(0f);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		float[] headerwidths = { 51, 10, 35 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Five columns at 25:8:35:7:25, used by VirmanOpomena to place two copies of a value in
	 * columns three and five.
	 */
	private com.lowagie.text.Table getTable5() throws BadElementException,
			DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(5);
		datatable.setOffset(0f);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		float[] headerwidths = { 25, 8, 35, 7, 25 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single-column PdfPTable. Callers set a total width and place it with writeSelectedRows at
	 * absolute coordinates, outside the document's flowing layout.
	 */
	private PdfPTable getTablePlatitelj() throws BadElementException,
			DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		return datatable;
	}

	/**
	 * Same shape as getTablePlatitelj, used for the marks drawn by pisi_crtice.
	 */
	private PdfPTable getTableCrtice() throws BadElementException,
			DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		return datatable;
	}

	/**
	 * Four columns at 13.5:11:46:29, used by VirmanOpomena for its "00" line and its description
	 * line.
	 */
	private com.lowagie.text.Table getTablePoziv() throws BadElementException,
			DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(4);
		datatable.setOffset(0f);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		float[] headerwidths = { 13.5f, 11, 46, 29 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Four columns for each tax line: label, base amount, the word PDV and the tax amount.
	 */
	private com.lowagie.text.Table getTable1() throws BadElementException,
			DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(4);
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 25, 15, 50, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three equal columns with spacing 2 and a -6 offset.
	 */
	private com.lowagie.text.Table getTable2() throws BadElementException,
			DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(3);
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 33, 33, 33 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Prints one invoice header from the current row fields and resets wukupno and ima_kamate. Any
	 * exception is only printed, so the run continues even if part of the header is missing.
	 */
	private void Glava() {

		try {
			// The font is built from fontpathb with Cp1250 encoding and embedded on each call.
			// Sizes come from the second argument, so times18 is 24 points and timesl is 8.15
			// points.
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
			Font times12 = new Font(wtimesb, 12, Font.NORMAL);
			Font times16 = new Font(wtimesb, 16, Font.NORMAL);
			Font times18 = new Font(wtimesb, 24, Font.NORMAL);
			Font timesl = new Font(wtimesb, 8.15f, Font.NORMAL);

			// Postavi logo.
			// =============
			PdfContentByte cb = writer.getDirectContent();
			// The logo is scaled to fit 165 by 55 points while keeping its aspect ratio, then
			// drawn with its lower-left corner at (410, 770). The image path is relative to the
			// working directory, and a missing file aborts the rest of the header.
			float imageMaxWidth = 165;
			float imageMaxHeight = 55;
			float imageLeft = 410;
			float imageTop = 770;

			Image jpeg = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(imageMaxWidth, imageMaxHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					imageLeft, imageTop);

			wukupno = 0;
			com.lowagie.text.Table table = null;

			// Each company line is its own two-column logo table. The empty 82 percent left cell
			// pushes the text into the narrow right column under the logo. The first line uses
			// offset 40, and each following line uses -9.5 to stack tightly.
			table = getTablelogo();
			table.setOffset(40f);
			Cell cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(
					new Phrase("d.o.o. za komunalne poslove", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			float offsl = -9.5f;
			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("MB: 0000000", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("OIB: 00000000000", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("10000 PRIMJEROVO, Glavna 1", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("tel.: 000 / 000-000", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("fax.: 000 / 000-001", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("e-mail: info@komunalac.example", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("www.komunalac.example", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			ima_kamate = false;

			table = getTableL();
			table.setOffset(-5f); // pomakni dolje-gore do glave
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			// The OIB is appended after the partner code only when it is not blank; otherwise the
			// code appears alone.
			if (woib.trim().compareTo("") != 0) {
				cell = new Cell(new Phrase(
						new Integer(wsifpart).toString() + "    OIB: " + woib,
						times12));
			} else {
				cell = new Cell(new Phrase(
						new Integer(wsifpart).toString(),
						times12));
			}
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			table.addCell(cell);
			document.add(table);

			table = getTableL();
			table.setOffset(-10f); // pomakni dolje-gore do glave
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(wnazpart1.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			table.addCell(cell);
			document.add(table);

			if (wnazpart2.trim().compareTo("") != 0) {
				table = getTableL();
				table.setOffset(-10f); // pomakni dolje-gore do glave
				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);
				cell = new Cell(new Phrase(wnazpart2.trim(), times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(5);
				table.addCell(cell);
				document.add(table);
			}

			table = getTableL();
			table.setOffset(-10f); // pomakni dolje-gore do glave
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(wulpart.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			table.addCell(cell);
			document.add(table);

			table = getTableL();
			table.setOffset(-10f); // pomakni dolje-gore do glave
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			// Place line: for sifmje 9999 the url text is printed as is. Otherwise the place name
			// is printed in upper case followed by the wsifmje number.
			if (wsifmje == 9999)
				cell = new Cell(new Phrase(wnazmje.trim(), times12));
			else
				cell = new Cell(new Phrase((wnazmje.trim().toUpperCase() + " "
						+ wsifmje).trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			table.addCell(cell);
			document.add(table);

			// When there is no second name line, an empty row is added instead, so the partner
			// block keeps the same height and the offsets below land in the same place.
			if (wnazpart2.trim().compareTo("") == 0) {
				table = getTableL();
				table.setOffset(-10f); // pomakni dolje-gore do glave
				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);
			}

			table = getTable();
			// The -55 offset lifts the R-1 label back up beside the partner block instead of
			// placing it below.
			table.setOffset(-55f);
			cell = new Cell(new Phrase("", times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			table.addCell(cell);
			cell = new Cell(new Phrase("R-1", times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-5f); // pomakni dolje-gore do glave
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);
			cell = new Cell(new Phrase("Primjerovo, " + wdatum, times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-5f); // pomakni dolje-gore do glave
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			table.addCell(cell);
			cell = new Cell(new Phrase("Rok plaćanja  : " + wdvo, times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(10);
			cell = new Cell(new Phrase("R A Č U N    br:  " + wbrodok, times18));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(10);
			// Justified description that combines the period text from komentar with the object
			// description built in Report0.
			cell = new Cell(
					new Phrase("Postupanje sa otpadom u razdoblju "
							+ wkomentar + " za " + wobjekt
							+ "                   ", times12));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setLeading(12);
			table.addCell(cell);
			document.add(table);

			// Column headings with a bottom border, in the same six columns that Stavke fills for
			// each line.
			table = getTable();
			table.setOffset(2);
			cell = new Cell(new Phrase("Rbr", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Naziv robe - usluge", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("JM", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Količina", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Cijena", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Iznos", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);

			document.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reminder page started by Virman. It repeats the company block and partner data, titles the
	 * page Opomena and states wduguje as of wdat, then draws marks and a reminder slip. It depends
	 * on Rep having set wduguje and wdat for the same invoice.
	 */
	private void pisi_opomenu() {
		try {
			document.newPage();
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times12 = new Font(wtimesb, 12, Font.NORMAL);
			Font times16 = new Font(wtimesb, 16, Font.NORMAL);
			Font times18 = new Font(wtimesb, 24, Font.NORMAL);
			Font timesl = new Font(wtimesb, 8.15f, Font.NORMAL);

			// Postavi logo.
			// =============
			PdfContentByte cb = writer.getDirectContent();
			float imageMaxWidth = 165;
			float imageMaxHeight = 55;
			float imageLeft = 410;
			float imageTop = 770;

			Image jpeg = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(imageMaxWidth, imageMaxHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					imageLeft, imageTop);

			// -------------------------------------------------------------------------

			wukupno = 0;
			com.lowagie.text.Table table = null;

			table = getTablelogo();
			table.setOffset(40f);
			Cell cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(
					new Phrase("d.o.o. za komunalne poslove", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			float offsl = -9.5f;
			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("MB: 0000000", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("10000 PRIMJEROVO, Glavna 1", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("tel.: 000 / 000-000", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("fax.: 000 / 000-001", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("e-mail: info@komunalac.example", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("www.komunalac.example", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			// ============================================================================

			table = getTable();
			table.setOffset(20f);
			// Unlike Glava, the partner code is printed here with a leading minus sign and without
			// the OIB.
			cell = new Cell(new Phrase("-" + new Integer(wsifpart).toString(),
					times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10f); // pomakni dolje-gore do glave
			cell = new Cell(new Phrase(wnazpart1.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10f); // pomakni dolje-gore do glave
			cell = new Cell(new Phrase(wulpart.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10f); // pomakni dolje-gore do glave
			if (wsifmje == 9999)
				cell = new Cell(new Phrase(wnazmje.trim(), times12));
			else
				cell = new Cell(new Phrase((wnazmje.trim() + " "
						+ wsifmje).trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-55f);
			cell = new Cell(new Phrase("", times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-5f); // pomakni dolje-gore do glave
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);
			cell = new Cell(new Phrase("Primjerovo, " + wdatum, times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-5f); // pomakni dolje-gore do glave
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(10);
			cell = new Cell(new Phrase("Opomena", times18));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(30);
			// The debt is formatted with fiznos; for example, 1234.5 prints as 1,234.50 with the
			// default locale's separators.
			cell = new Cell(
					new Phrase(
							"Uvidom u poslovne knjige utvrdili smo da do "
									+ wdat
									+ " niste podmirili dugovanje u iznosu od "
									+ fiznos.format(wduguje)
									+ " kuna.               "
									+ "\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze.",
							times12));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			// Passing false draws two marks, while the invoice page that triggered this reminder
			// received one.
			pisi_crtice(false);

			VirmanOpomena();
			// ============================================================================

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the payment slip at absolute positions on the current page. The amount, payee code,
	 * reference and payer blocks come from w_za_naplatu, wduguje, the old_ fields and the row
	 * fields that Report0 reloaded for the finished invoice.
	 */
	private void Virman() {

		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
			Font times12 = new Font(wtimesb, 14, Font.NORMAL);
			Font timesl = new Font(wtimesb, 9, Font.NORMAL);
			Font times2 = new Font(wtimesb, 8.5f, Font.NORMAL);
			Font times3 = new Font(wtimesb, 7.5f, Font.NORMAL);
			Font times4 = new Font(wtimesb, 7f, Font.NORMAL);

			// Postavi logo.
			// =============
			PdfContentByte cb = writer.getDirectContent();
			float imageMaxWidth = 120;
			float imageMaxHeight = 55;
			float imageLeft = 25;
			float imageTop = 246;

			Image jpeg = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(imageMaxWidth, imageMaxHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					imageLeft, imageTop);

			// A negative invoice total is treated as 0 before the slip amount is chosen.
			if (w_za_naplatu < 0) {
				w_za_naplatu = 0;
			}

			wukupno = 0;
			com.lowagie.text.Table table = null;
			PdfPTable ptable = null;
			PdfPCell pcell = null;

			table = getTableX();
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(10f);
			pcell = new PdfPCell(new Phrase("X", timesl));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 365f, 280f, cb);

			table = getTable5();
			table.setOffset(-1f);
			Cell cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			// Example with an invoice total of 125.00: a balance of -50 gives 75, which is printed
			// along with the note about earlier overpayment. A balance of 30 gives 155, so 125.00
			// is printed with no note. A result between 0 and 1, or below 0, leaves the amount
			// blank and adds the note.
			double x_za_naplatu = w_za_naplatu + wduguje;
			if (x_za_naplatu == 0.00) {
				pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu),
						times12));
			} else {
				if (x_za_naplatu < 0.00) {
					pcell = new PdfPCell(new Phrase("", times12));
					x_za_naplatu = 0.00;
				} else {
					if (x_za_naplatu < 1.00) {
						pcell = new PdfPCell(new Phrase("", times12));
						x_za_naplatu = 0.00;
					} else {
						if (x_za_naplatu < w_za_naplatu) {
							pcell = new PdfPCell(new Phrase(
									fiznos.format(x_za_naplatu), times12));
							x_za_naplatu = 0.00;
						} else {
							pcell = new PdfPCell(new Phrase(
									fiznos.format(w_za_naplatu), times12));
						}
					}
				}
			}

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			// The same amount cell is written twice on one row, at x 245 and x 425.
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 245f, 260f, cb);
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425f, 260f, cb);

			// donji dio
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell = new PdfPCell(new Phrase("KOMUNALAC PRIMJEROVO\nPrimjerovo, Glavna 1",
					times10));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 27f, 183f, cb);

			// old_tippart values from 201 to 299, or from 700 to 799, get the first fixed code;
			// others get the second. A non-numeric value throws, and the catch skips the rest of
			// the slip.
			if (Integer.parseInt(old_tippart) > 200
					&& Integer.parseInt(old_tippart) < 300
					|| Integer.parseInt(old_tippart) >= 700
					&& Integer.parseInt(old_tippart) < 800) {
				pcell = new PdfPCell(new Phrase("1000000-1000000001", times12));
			} else {
				pcell = new PdfPCell(new Phrase("1000000-1000000002", times12));
			}

			// When the invoice total plus the balance is under 1, the code and the reference below
			// are replaced by a blank.
			if (w_za_naplatu + wduguje < 1) {
				pcell = new PdfPCell(new Phrase(" ", times12));
			}

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 245f, 189f, cb);
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425f, 189f, cb);

			// Reference is the partner code and invoice number joined by a hyphen; for example,
			// 1234 and 101 give 1234-101.
			pcell = new PdfPCell(new Phrase(old_sifpart + "-" + old_brodok,
					times12));
			if (w_za_naplatu + wduguje < 1) {
				pcell = new PdfPCell(new Phrase(" ", times12));
			}

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 245f, 164f, cb);
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425f, 164f, cb);

			pcell = new PdfPCell(new Phrase("00", times12));
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(50);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 85f, 142f, cb);

			table = getTablePoziv();
			table.setOffset(-24f);
			pcell = new PdfPCell(new Phrase("Postupanje sa otpadom za "
					+ wkomentar.trim() + " - " + wobjekt.trim(), timesl));
			pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(260);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 150f, 145f, cb);

			// platitelj_dugi stacks name, optional second name, street and place on separate
			// lines. platitelj_kratki puts name, street and place on one comma-separated line.
			String platitelj_dugi = wnazpart1.trim();
			String platitelj_kratki = wnazpart1.trim() + ", "
					+ wulpart.trim() + ", " + wnazmje.trim();
			if (wnazpart2.trim().compareTo("") != 0) {
				platitelj_dugi = platitelj_dugi + "\n" + wnazpart2.trim();
			}
			platitelj_dugi = platitelj_dugi + "\n" + wulpart.trim();
			if (wsifmje == 9999)
				platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim();
			else
				platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim() + " "
						+ wsifmje;

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(126);
			pcell = null;
			pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 27f, 235f, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(146);
			ptable.getDefaultCell().setLeading(3.0f, 3.0f);
			pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 438f, 235f, cb);

			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			ptable.getDefaultCell().setBorderWidth((float) 0.0);
			ptable.setTotalWidth(150);
			ptable.getDefaultCell().setLeading(3.0f, 3.0f);
			pcell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju "
					+ wkomentar.trim() + " za " + wobjekt.trim(), times3));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 435f, 48f, cb);

			// The same Image object is rescaled to 64 by 24 points for a second, smaller copy. The
			// earlier drawing already used the larger size.
			jpeg.scaleToFit(64, 24);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					430, 267);

			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			ptable.getDefaultCell().setBorderWidth((float) 0.0);
			ptable.setTotalWidth(100);
			ptable.getDefaultCell().setLeading(3.0f, 3.0f);
			pcell = new PdfPCell(new Phrase(
					"d.o.o. za komunalne poslove\n10000 Primjerovo, Glavna 1",
					times4));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 493f, 288f, cb);

			// Example: with w_opiznos 100, w_oprata 3 and an invoice total of 50, a debt of 180
			// gives 180 ≥ 100 and 60 ≥ 50, so one mark and a reminder page follow. Since wduguje
			// is a double, a zero w_oprata yields an infinite or NaN quotient rather than an
			// exception.
			if (wduguje >= w_opiznos && wduguje / w_oprata >= w_za_naplatu) {
				pisi_crtice(true);
				pisi_opomenu();
			} else {
				pisi_crtice(false);
			}

			// x_za_naplatu ends up 0 whenever the earlier branches found the invoice fully or
			// partly covered by an overpayment, so the note is written on both parts of the slip.
			if (x_za_naplatu == 0.00) {
				PdfPTable ptablex = getTablePlatitelj();
				ptablex.setTotalWidth(250);
				PdfPCell pcellx = null;
				pcellx = new PdfPCell(new Phrase(
						"Račun djelomično ili u " +
						"cijelosti podmiren iz ranije više " + 
						"uplaćenog iznosa.", times12));
				pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				pcellx.setBorder(Rectangle.NO_BORDER);
				ptablex.addCell(pcellx);
				ptablex.writeSelectedRows(0, -1, 127f, 98f, cb);
				ptablex = getTablePlatitelj();
				ptablex.setTotalWidth(115);
				pcellx = new PdfPCell(new Phrase(
						"Račun djelomično ili u "
						+ "cijelosti podmiren iz ranije više " 
						+ "uplaćenog iznosa.", times10));
				pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				pcellx.setBorder(Rectangle.NO_BORDER);
				ptablex.addCell(pcellx);
				ptablex.writeSelectedRows(0, -1, 450f, 98f, cb);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints one item row from the current row fields and sets wiznos, which Report0 then adds to
	 * one of the two tax bases.
	 */
	private void Stavke() {

		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10 = new Font(wtimesb, 10, Font.NORMAL);

			com.lowagie.text.Table table = getTable();

			if (wredbr != 1)
				table.setOffset(-6);

			Cell cell = null;
			
			if(wredbr == 5)
				ima_kamate = true;
			
			// Zero-rate lines are prefixed with an asterisk, matching the footnote that Rep prints
			// about lines marked with *.
			if (wporez2 == 0) {
				cell = new Cell(new Phrase("* " + new Integer(wredbr).toString(),
						times10));
			} else {
				cell = new Cell(new Phrase("  " + new Integer(wredbr).toString(),
						times10));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase(wnazart, times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(wjm, times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wkolicina), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase(fcijena.format(wcijena), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			// Amount is quantity times price rounded to two decimals; for example, 3 × 12.3456 =
			// 37.0368 becomes 37.04.
			wiznos = Fun.round(wkolicina * wcijena, 2);
			wukupno = wukupno + wiznos;
			cell = new Cell(new Phrase(fiznos.format(wiznos), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			document.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the totals block for the finished invoice, then footnotes, then clears the totals.
	 * Its first step consumes the partner's balance, which selects between a plain layout and one
	 * with a prior-balance line.
	 */
	private void Rep() {
		try {
			String tel_za_reklamacije = "";

			// citaj_duguje marks the balance as used, so when one partner has several invoices in
			// a run, only the first one closed sees a nonzero balance.
			wduguje = citaj_duguje(old_sifpart);

			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times9 = new Font(wtimesb, 10, Font.NORMAL);
			Font times10 = new Font(wtimesb, 12, Font.NORMAL);
			Font times18 = new Font(wtimesb, 22, Font.NORMAL);

			com.lowagie.text.Table table = getTable();
			table.setOffset(-2);
			Cell cell = null;

			// A balance under 0.01 in absolute value gets the plain layout, with the payable total
			// in large type and in words. Any other balance gets smaller type, plus a balance line
			// and a grand total.
			if (Math.abs(wduguje) < 0.01) {
				times10 = new Font(wtimesb, 10, Font.NORMAL);

				cell = new Cell(new Phrase("UKUPNO", times10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(wukupno), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				document.add(table);

				table = getTable1();
				table.setOffset(-3f);
				if (wporez2 == 22.66) {
					times10 = new Font(wtimesb, 10, Font.NORMAL);
				}
				cell = new Cell(new Phrase("Porezna osnovica 0%", times10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(wosnpor0), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);

				cell = new Cell(new Phrase("PDV", times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(0L), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
				document.add(table);

				table = getTable1();
				table.setOffset(-7f);

				// Porezi.
				// =======
				GregorianCalendar gc = new GregorianCalendar(2009, 7, 1);
				// GregorianCalendar months are zero-based. An invoice date before the first cutoff
				// is labelled and taxed at 22%, a date from the first cutoff up to the second at
				// 23%, and a date from the second onward at 25%.
				Date date_harac = new Date();
				date_harac.setTime(gc.getTimeInMillis());

				gc = new GregorianCalendar(2012, 2, 1);
				Date date_red_harac = new Date();
				date_red_harac.setTime(gc.getTimeInMillis());

				// For porez2 22.66, the taxed base is split into one third at 22% and two thirds
				// at 23%. For example, a base of 300 gives 22.00 plus 46.00, so wporez22 is 68.00.
				if (wporez2 != 22.66) {
					if (wdatumh.compareTo(date_harac) >= 0) {
						if (wdatumh.compareTo(date_red_harac) >= 0) {
							cell = new Cell(new Phrase("Porezna osnovica 25%",
									times10));
						} else {
							cell = new Cell(new Phrase("Porezna osnovica 23%",
									times10));
						}
					} else {
						cell = new Cell(new Phrase("Porezna osnovica 22%",
								times10));
					}
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(wosnpor22),
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);

					cell = new Cell(new Phrase("PDV", times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);

					if (wdatumh.compareTo(date_harac) >= 0) {
						if (wdatumh.compareTo(date_red_harac) >= 0) {
							wporez22 = wosnpor22 * 0.25;
						} else {
							wporez22 = wosnpor22 * 0.23;
						}
					} else {
						wporez22 = wosnpor22 * 0.22;
					}

					cell = new Cell(new Phrase(fiznos.format(wporez22), times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
					document.add(table);
				} else {
					double wporez22_22;
					double wporez22_23;

					cell = new Cell(new Phrase("Porezna osnovica 22%",
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(wosnpor22 * 1 / 3),
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
					
					cell = new Cell(new Phrase("PDV", times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);

					wporez22_22 = wosnpor22 * 0.22 * 1 / 3;
					cell = new Cell(new Phrase(fiznos.format(wporez22_22),
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
					
					document.add(table);

					table = getTable1();
					table.setOffset(-7f);
					cell = new Cell(new Phrase("Porezna osnovica 23%", times10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(wosnpor22 * 2 / 3),
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);

					cell = new Cell(new Phrase("PDV", times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);

					wporez22_23 = wosnpor22 * 0.23 * 2 / 3;
					cell = new Cell(new Phrase(fiznos.format(wporez22_23),
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
					document.add(table);

					wporez22 = wporez22_22 + wporez22_23;
				}

				table = getTable();
				table.setOffset(0f);
				cell = new Cell(new Phrase("UKUPNO ZA NAPLATU", times10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				document.add(table);

				table = getTable();
				table.setOffset(-37f);
				// This amount is stored in w_za_naplatu for Virman as well as printed here.
				w_za_naplatu = wukupno + wporez22;
				cell = new Cell(new Phrase(fiznos.format(w_za_naplatu), times18));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);

				table = getTable();
				table.setOffset(-4f);

				if (Math.abs(wduguje) < 0.01)
					cell = new Cell(new Phrase("Slovima : "
							+ Fun.Slovima(w_za_naplatu), times9));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);
			} else {
				// Prior-balance layout: the same base and tax lines are printed, followed by the
				// balance and a grand total.
				times9 = new Font(wtimesb, 9, Font.NORMAL);
				times10 = new Font(wtimesb, 10, Font.NORMAL);
				times18 = new Font(wtimesb, 20, Font.NORMAL);

				cell = new Cell(new Phrase("UKUPNO", times10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(wukupno), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				document.add(table);

				// Osnovice oslobodjene PDV-a
				// Osnovice sa PDV-om
				// ==================================

				table = getTable1();
				table.setOffset(-7f);

				// Osnovica.
				// =========
				cell = new Cell(new Phrase("Porezna osnovica 0%", times10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(wosnpor0), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);

				cell = new Cell(new Phrase("PDV", times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(0L), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
				document.add(table);

				// ========================================================

				table = getTable1();
				table.setOffset(-7f);
				// Porezi.
				// =======
				GregorianCalendar gc = new GregorianCalendar(2009, 7, 1);
				Date date_harac = new Date();
				date_harac.setTime(gc.getTimeInMillis());
				
				gc = new GregorianCalendar(2012, 2, 1);
				Date date_red_harac = new Date();
				date_red_harac.setTime(gc.getTimeInMillis());

				if (wporez2 != 22.66) {
					if (wdatumh.compareTo(date_harac) >= 0) {
						if (wdatumh.compareTo(date_red_harac) >= 0) {
							cell = new Cell(new Phrase("Porezna osnovica 25%",
									times10));
						} else {
							cell = new Cell(new Phrase("Porezna osnovica 23%",
									times10));
						}
					} else {
						cell = new Cell(new Phrase("Porezna osnovica 22%",
								times10));
					}
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(wosnpor22),
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);

					cell = new Cell(new Phrase("PDV", times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);

					if (wdatumh.compareTo(date_harac) >= 0) {
						if (wdatumh.compareTo(date_red_harac) >= 0) {
							wporez22 = wosnpor22 * 0.25;
						} else {
							wporez22 = wosnpor22 * 0.23;
						}
					} else {
						wporez22 = wosnpor22 * 0.22;
					}

					cell = new Cell(new Phrase(fiznos.format(wporez22), times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
					document.add(table);
				} else {
					double wporez22_22;
					double wporez22_23;
					
					cell = new Cell(new Phrase("Porezna osnovica 22%",
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table.addCell(cell);
					
					// 22.66 znaci da je u pitanju kombinacija i snizene i normalne stope...
					
					cell = new Cell(new Phrase(fiznos.format(wosnpor22 * 1 / 3),
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
		
					cell = new Cell(new Phrase("PDV", times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
		
					wporez22_22 = wosnpor22 * 0.22 * 1 / 3;
					cell = new Cell(new Phrase(fiznos.format(wporez22_22),
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
					
					document.add(table);
					
					table = getTable1();
					table.setOffset(-7f);
					
					cell = new Cell(new Phrase("Porezna osnovica 23%", times10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(wosnpor22 * 2 / 3),
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
					
					cell = new Cell(new Phrase("PDV", times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
					
					wporez22_23 = wosnpor22 * 0.23 * 2 / 3;
					cell = new Cell(new Phrase(fiznos.format(wporez22_23),
							times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
					document.add(table);
					
					wporez22 = wporez22_22 + wporez22_23;
				}
				
				// ================
				table = getTable();
				table.setOffset(0f);
				w_za_naplatu = wukupno + wporez22;
				cell = new Cell(new Phrase("UKUPNO ZA NAPLATU", times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_za_naplatu), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				document.add(table);
				
				// ================
				table = getTable();
				table.setOffset(-4f);
				
				// donosi informaciju o stanju duga za odabrani datum.
				// ===================================================
				wdat = w_datdug.substring(8) + "."
						+ w_datdug.substring(5, 7) + "." + w_datdug.substring(0, 4);

				// wdat rearranges w_datdug from a yyyy-MM-dd layout into dd.MM.yyyy, so
				// "YYYY-MM-DD" becomes "DD.MM.YYYY". A string shorter than seven characters
				// throws, and the catch skips the rest of Rep, including the reset of totals.
				table = getTable();
				table.setOffset(-7f);
				// A negative balance is labelled as an overpayment and shown as a positive number.
				if (wduguje < 0)
					cell = new Cell(new Phrase("Više uplaćeno do dana " + wdat,
							times10));
				else
					cell = new Cell(new Phrase("Dugovanje do dana " + wdat,
							times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				table.addCell(cell);

				// Example: total 100, tax 25 and balance -40 give a grand total of 85. The balance
				// is added with its sign, so an overpayment lowers the total.
				double x_za_naplatu = wukupno + wporez22 + wduguje;

				if (wduguje < 0)
					cell = new Cell(new Phrase(fiznos.format(wduguje * -1),
							times10));
				else
					cell = new Cell(new Phrase(fiznos.format(wduguje), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
				document.add(table);

				table = getTable();
				table.setOffset(0f);
				cell = new Cell(new Phrase("SVEUKUPNO ZA UPLATU", times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(x_za_naplatu), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				document.add(table);
			}

			table = getTable();
			table.setOffset(-7f);
			cell = new Cell(
					new Phrase(
							"Stavke označene sa * oslobođene su PDV-a na temelju čl. 51. st. 10 i čl. 21. st. 5 Pravilnika o PDV-u.",
							times9));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-6f);
			String no_potpis = "";
			// The sentence is passed through Fun.Convert before printing. When ima_kamate is set,
			// an empty phrase is printed in its place.
			if (!ima_kamate) { 
				no_potpis = "Ra~un je napravljen na ra~unalu, te je pravovaljan bez potpisa i pe~ata.";
			}
			cell = new Cell(new Phrase(Fun.Convert(no_potpis), times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);
			
			tel_za_reklamacije = "Za sve reklamacije obratiti se na tel. 000-000";
			// Exact string matches on old_tippart 511 to 518 and 600 add a complaints line and use
			// a smaller offset for the following table.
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
				table.setOffset(3f);
				cell = new Cell(new Phrase(Fun
						.Convert(tel_za_reklamacije), times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);
				
			
				table = getTable2();
				table.setOffset(4f);
			
			} else {
				table = getTable2();
				table.setOffset(17f);
			}
			
			// Totals are cleared here so the next invoice starts from zero. Because this happens
			// inside the try block, an earlier exception leaves the old totals in place.
			wporez22 = 0;
			wosnpor22 = 0;
			wosnpor0 = 0;
			wukupno = 0;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page event handler attached to the writer. It prepares a font when the document opens and
	 * writes a small text at the foot of every page.
	 */
	public static class MyPageEventsA4racuni extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * If font or template creation throws, the exception is swallowed and bf stays null for
		 * onEndPage.
		 */
		public void onOpenDocument(PdfWriter writer,
				com.lowagie.text.Document document) {
			try {
				bf = BaseFont.createFont("Helvetica",
						BaseFont.CP1252, BaseFont.NOT_EMBEDDED);

				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);

			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

		/**
		 * On every page end, the current value of potpis, reassigned to a single space, is drawn
		 * centred at (24, 14) in 4-point type.
		 */
		public void onEndPage(PdfWriter writer,
				com.lowagie.text.Document document) {

			cb.beginText();
			String potpis = "Primjer Soft";
			potpis = " ";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			cb.endText();
		}

		public void onCloseDocument(PdfWriter writer,
				com.lowagie.text.Document document) {
		}
	}

	// ============================================================
	// Main
	// ============================================================
	public static void main(String[] args) {
		// All work happens inside the constructor. Exceptions it lets escape, such as bad
		// arguments, are printed here.
		try {
			Fu06p081 myprg = new Fu06p081(args);
			try {
				myprg.wait(100);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	// -------------------------------
	// Tablica za podatke uz logo
	// -------------------------------
	private com.lowagie.text.Table getTablelogo() throws BadElementException,
			DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(2);
		datatable.setOffset(0f);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		float[] headerwidths = { 82, 18 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Sums TDUGUJE amounts for the partner on w_datdug among rows not yet consumed, then marks all
	 * of that partner's rows for the date as consumed. Results within 0.02 of zero become 0; for
	 * example, 40.00 and -39.99 sum to 0.01 and return 0.
	 */
	private double citaj_duguje(int wsifpart) {

		double result = 0;
		try {

			String sqlstr = "SELECT SUM(IZNOS)" + "   FROM TDUGUJE"
					+ "   WHERE DUG_NA_DAN = '" + w_datdug.replace("'", "''") + "'"
					+ "   AND SIFPART    =  " + wsifpart
					+ "   AND POTROSENO  = 0";

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);

			if (rs.next()) {
				result = Fun.myGetDouble(rs, 1);
				// After this update, a later call for the same partner and date finds no rows with
				// POTROSENO 0.
				st.executeUpdate("UPDATE TDUGUJE SET POTROSENO = 1 "
						+ " WHERE DUG_NA_DAN = '" + w_datdug.replace("'", "''") + "'"
						+ "   AND SIFPART    =  " + wsifpart);
			}

			rs.close();
			st.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Failures are only logged, so an error before the sum is read returns 0, the same as
		// having no balance.
		if (Math.abs(result) <= 0.02)
			result = 0;

		return result;
	}

	/**
	 * Draws one mark at (540, 602) when wdug is true, and a second mark 11 points lower at (540,
	 * 591) when it is false.
	 */
	private void pisi_crtice(boolean wdug) {
		try {
			PdfContentByte cb = writer.getDirectContent();

			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times2 = new Font(wtimesb, 20f, Font.NORMAL);

			PdfPTable ptable = getTableCrtice();
			ptable.setTotalWidth(40);
			PdfPCell pcell = null;

			pcell = new PdfPCell(new Phrase("___", times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);

			ptable.writeSelectedRows(0, -1, 540f, 602f, cb);

			if (!wdug) {
				ptable = getTableCrtice();
				ptable.setTotalWidth(40);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 540f, 591f, cb);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Payment slip for the reminder page. It shows wduguje twice, the first fixed code, the
	 * partner code as reference, "00", a "Dugovanje na dan" line with wdat and the payer blocks.
	 * It mixes flowing tables placed by offsets with absolute PdfPTables.
	 */
	private void VirmanOpomena() {

		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
			Font times12 = new Font(wtimesb, 14, Font.NORMAL);
			Font timesl = new Font(wtimesb, 9, Font.NORMAL);
			Font times2 = new Font(wtimesb, 8.5f, Font.NORMAL);
			Font times3 = new Font(wtimesb, 7.5f, Font.NORMAL);
			Font times4 = new Font(wtimesb, 7f, Font.NORMAL);

			// Postavi logo.
			// =============
			PdfContentByte cb = writer.getDirectContent();
			float imageMaxWidth = 120;
			float imageMaxHeight = 55;
			float imageLeft = 25;
			float imageTop = 236;

			Image jpeg = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(imageMaxWidth, imageMaxHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					imageLeft, imageTop);

			wukupno = 0;
			com.lowagie.text.Table table = null;

			// ========================================================
			table = getTableX();
			// The large positive offset moves this table well down the page so the X mark lands on
			// the slip area.
			table.setOffset(166f);
			Cell cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			cell = new Cell(new Phrase("X", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTable5();
			table.setOffset(-1f);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);
			// The debt amount goes into columns three and five of the five-column table, giving
			// the two copies on the slip.
			cell = new Cell(new Phrase(fiznos.format(wduguje), times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wduguje), times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			table = getTable5();
			table.setOffset(53f);
			cell = new Cell(new Phrase("KOMUNALAC PRIMJEROVO\nPrimjerovo, Glavna 1",
					times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			table = getTable5();
			table.setOffset(-43f);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			cell = new Cell(new Phrase("1000000-1000000001", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase("1000000-1000000001", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			table = getTable5();
			table.setOffset(-3f);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			cell = new Cell(new Phrase(old_sifpart + "", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(old_sifpart + "", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			table = getTablePoziv();
			table.setOffset(-4f);
			cell = new Cell(new Phrase("00", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			table = getTablePoziv();
			table.setOffset(-24f);
			cell = new Cell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);
			cell = new Cell(new Phrase("Dugovanje na dan " + wdat,
					timesl));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setLeading(10.0f);
			table.addCell(cell);
			document.add(table);

			String platitelj_dugi = wnazpart1.trim();
			String platitelj_kratki = wnazpart1.trim() + ", "
					+ wulpart.trim() + ", " + wnazmje.trim();
			if (wnazpart2.trim().compareTo("") != 0) {
				platitelj_dugi = platitelj_dugi + "\n" + wnazpart2.trim();
			}
			platitelj_dugi = platitelj_dugi + "\n" + wulpart.trim();
			if (wsifmje == 9999)
				platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim();
			else
				platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim() + " "
						+ wsifmje;

			PdfPTable ptable = getTablePlatitelj();
			ptable.setTotalWidth(126);
			PdfPCell pcell = null;

			pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));

			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 27f, 228f, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(146);
			ptable.getDefaultCell().setLeading(3.0f, 3.0f);
			pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 438f, 230f, cb);

			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			ptable.getDefaultCell().setBorderWidth((float) 0.0);
			ptable.setTotalWidth(150);
			ptable.getDefaultCell().setLeading(3.0f, 3.0f);
			pcell = new PdfPCell(new Phrase("Dugovanje na dan "
					+ wdat, times3));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 435f, 40f, cb);

			// The logo is rescaled for the smaller copy, here at (435, 257), slightly away from
			// where Virman places its small copy.
			jpeg.scaleToFit(64, 24);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					435, 257);

			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			ptable.getDefaultCell().setBorderWidth((float) 0.0);
			ptable.setTotalWidth(100);
			ptable.getDefaultCell().setLeading(3.0f, 3.0f);
			pcell = new PdfPCell(new Phrase(
					"d.o.o. za komunalne poslove\n10000 Primjerovo, Glavna 1",
					times4));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 498f, 278f, cb);

			// ========================================================

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
