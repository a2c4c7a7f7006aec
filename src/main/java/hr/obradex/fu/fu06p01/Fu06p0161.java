/*
 * Builds one PDF of waste-collection service invoices for a range of invoice numbers and then
 * opens it with Fun.run. The constructor reads settings through IniXml and fifteen positional
 * arguments, creates a temporary PDF file, opens an iText Document with a footer page event, and
 * calls Report0. Report0 reads invoice lines sorted by invoice and line number and runs a control
 * break: Glava prints the header when a new invoice number appears, Stavke prints every line, and
 * Rep prints the totals of the invoice just finished. The w* fields hold the current row and the
 * old_* fields hold the invoice being closed; the amount and tax-base fields are summed by line
 * and cleared in Rep. Rep ends with Opomena, which reads the partner's debt from TFDUGUJE, marks
 * it as used, and may add a reminder page (pisi_opomenu) before pisi_crtice draws the margin
 * marks.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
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
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * All work runs inside the constructor, and the methods pass data only through instance fields, so
 * calling them out of the order Report0 uses would print values left over from another row.
 */
public class Fu06p0161
{
	/**
	 * Every print method adds flowing elements to this one document; it stays open from the
	 * constructor until every invoice has been written.
	 */
	Document document = null;
	/**
	 * The print methods use it for direct content (getDirectContent), where images and PdfPTables
	 * are placed at absolute page coordinates outside the flowing layout.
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

 	String potpis_fakturirao = "";
 	String potpis_direktor = "";
 	String potpis_pecat = "";
 	String ime_fakturirao = "";
 	String ime_direktor = "";

	/**
	 * Parsed from logoOfset in the constructor; if the key is missing, its "N/A" default makes
	 * Float.parseFloat throw NumberFormatException out of the constructor.
	 */
	float F_logoOfset = 0.00f;

	/**
	 * Opened in Report0 and shared by every later query, including the debt lookups in
	 * citaj_duguje and the text lookup in GetTText; the constructor closes it after the document
	 * is closed.
	 */
	Connection con;

	/**
	 * Prefix for the temporary PDF file name; File.createTempFile adds random characters after it.
	 */
	String naziv_liste   = "Racun_";
	/**
	 * The filter fields below come straight from args in the constructor; w_trgovina is bound as
	 * the OJ parameter and w_godina as GODINA in the main query.
	 */
	String w_poduzece    = "0";
	String w_nivo        = "0";
	String w_skladiste   = "0";
	String w_trgovina    = "0";
	String w_godina      = "0";
	String w_status      = "0";
	String w_operater    = "0";
	String w_sqlwhere    = "";

	/**
	 * Fields from here to wporez22 hold the row Report0 is processing, overwritten on every fetch.
	 */
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez = 0;
	int wredbr = 0;
	int wbrodok = 0;
	String wbrodokfis = "";
	/**
	 * Inclusive bounds of the invoice-number range, joined into the SQL text as BETWEEN.
	 */
	int w_od_racuna = 0;
	int w_do_racuna = 0;
	int wsifpart = 0;
	int wsifmje = 0;
	int w_broobr = 0;
	/**
	 * Batch key for TFDUGUJE; the reset in Report0, the debt sums and the due-date read all filter
	 * on it.
	 */
	int w_broobrok = 0;
	int w_broobrdo = 0;
	String wdvo = "";
	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = "";
	String woib = "";
	String wdatum = "";
	String wdatum_usl = "";
	String wdatobausl_od = "";
	String wdatobausl_do = "";
	Date wdatumh = null;
	Date wdatum_poc_usl = null;
	Date old_datumh = null;
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	double wkolicina = 0;
	double wcijena = 0;
	double wporez2 = 0;
	double wiznos = 0;
	double wukupno = 0;
	double wosnpor0 = 0;
	double wosnpor13 = 0;
	double wosnpor22 = 0;
	double wporez0 = 0;
	double wporez13 = 0;
	double wporez22 = 0;

	/**
	 * The old_* fields are a snapshot taken when a new invoice starts. Rep and the reminder need
	 * them because, when the break is detected, the w* fields already hold the first row of the
	 * next invoice.
	 */
	String old_objekt = "";
	String old_tippart = "";
	String old_nazpart1 = "";
	String old_nazpart2 = "";
	String old_ulpart = "";
	String old_nazmje = "";
	int old_sifmje = 0;
	int old_brodok = 0;
	int old_brodok_fis = 0;
	int old_sifpart = 0;
	int old_litara = 0;
	int mjeobr1 = 0;
	int mjeobr2 = 0;
	int old_mjeobr1 = 0;
	int old_mjeobr2 = 0;
    /**
     * Container volume in litres from the current row; copied to old_litara for the closing text
     * in Rep.
     */
    int wuku_vol_kante = 0;

	/**
	 * True when Fun.GetChk returns 1; only then are the logo and the bottom image drawn. Otherwise
	 * those areas are left empty.
	 */
	boolean na_obicni_papir = false;

	String stdateFormat  = "dd.MM.yyyy";
        
	/**
	 * DecimalFormat takes its grouping and decimal symbols from the default locale, so the printed
	 * separators depend on where the program runs.
	 */
	DecimalFormat fm2 = new DecimalFormat("###0.00");
        
	/**
	 * Amount format with two decimals and grouping. DecimalFormat rounds half-even for display
	 * only, and the stored doubles keep their full precision.
	 */
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	/**
	 * Unit price shows six decimals; quantities use fiznos0, which shows no decimals.
	 */
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");
	DecimalFormat fiznos0 = new DecimalFormat("#,###,##0");

	/**
	 * Absolute debt threshold for a reminder, parsed from args[11].
	 */
	double w_opiznos = 0;
	/**
	 * Divisor in the second reminder test in Opomena: debt divided by this value is compared with
	 * the invoice's total due.
	 */
	int w_oprata = 0;
	/**
	 * "R" puts the margin marks drawn by pisi_crtice at the right edge (x 540); any other value
	 * puts them at the left (x 26).
	 */
	String crtice = "";
	/**
	 * "1" limits the query to objects whose municipality code is in the configured list; any other
	 * value excludes those municipalities.
	 */
	String opcine_da = "";

	/**
	 * Total debt, the sum of the two account balances read in Opomena.
	 */
	double wduguje = 0;
	double wdugujered = 0;
	double wdugujetuz = 0;

	/**
	 * Due date of the batch's debt, read once by citaj_datduguje and replaced into the [DATUM]
	 * placeholder of the reminder text.
	 */
	String wdatdug = "";
	/**
	 * Total due of the invoice printed last, set in Rep and compared with the debt in Opomena.
	 */
	double w_za_naplatu = 0;

	int i_godina;
	/**
	 * Currency word used in the reminder text; the constructor chooses it by year.
	 */
	String valuta = "";

	/**
	 * Expects at least fifteen arguments; with fewer, an ArrayIndexOutOfBoundsException leaves the
	 * constructor, and non-numeric values at indexes 7 to 12 throw NumberFormatException.
	 */
	public Fu06p0161(String[] args)
	{
		try
		{
			// Loads the option store that the IniXml.opcije.get calls below read; a failure is
			// only printed.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		databaseDirectory  = IniXml.opcije.get("databaseDirectory",     "N/A");
	        pdfDirectory       = IniXml.opcije.get("pdfDirectory",          "N/A");
	        acrobatpath        = IniXml.opcije.get("acrobatpath",           "N/A");
	        dbDriver           = IniXml.opcije.get("dbDriver",              "N/A");
	        dbUrl              = IniXml.opcije.get("dbUrl",                 "N/A");
	        dbUser             = IniXml.opcije.get("dbUser",                "N/A");
	        dbPassword         = IniXml.opcije.get("dbPassword",            "N/A");
	        dateFormat         = IniXml.opcije.get("dateFormat",            "dd/MM/yyyy");

		// Positional layout: company, level, warehouse, shop (OJ), year, status, operator, first
		// and last invoice number, batch number, debt batch, debt threshold, instalment divisor,
		// mark side, municipality flag.
		w_poduzece         = args[0];
		w_nivo             = args[1];
		w_skladiste        = args[2];
		w_trgovina         = args[3];
		w_godina           = args[4];
		w_status           = args[5];
		w_operater         = args[6];
		w_od_racuna        = Integer.parseInt(args[7]);
		w_do_racuna        = Integer.parseInt(args[8]);
		w_broobr           = Integer.parseInt(args[9]);
        w_broobrok         = Integer.parseInt(args[10]);
        opcine_da          = args[11];
        // Index 11 becomes the numeric reminder threshold, and opcine_da, filled from the same
        // index just above, is replaced from index 14 below.
        w_opiznos          = Double.parseDouble(args[11]);
        w_oprata           = Integer.parseInt(args[12]);
        crtice             = args[13];
        opcine_da          = args[14];

        // Years at or above the threshold in the code use the euro word in reminder text and
        // earlier years use kuna; a non-numeric year throws here.
        i_godina = Integer.parseInt(w_godina);
        if (i_godina >= 2023)
        {valuta = "eura";}
        else
        {valuta = "kuna";}
        
	    // Fallback path, kept only if the temporary file cannot be created below.
	    sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

	    File pdffile3   = new File(pdfDirectory);
	    File pdffile1   = new File(naziv_liste);
	    try
		{
	    	// createTempFile makes a new, uniquely named empty file in pdfDirectory, so repeated
	    	// runs do not overwrite each other's PDFs; the canonical path is what Fun.run later
	    	// opens.
	    	pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	    	sNameOfPdf = pdffile1.getCanonicalPath();
	    }
		catch (Exception sqle)
		{
			sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
		}

	    logoFile           = IniXml.opcije.get("logoFile",              "N/A");
	    logoX              = IniXml.opcije.get("logoX",                 "N/A");
	    logoY              = IniXml.opcije.get("logoY",                 "N/A");
	    logoposX           = IniXml.opcije.get("logoposX",              "N/A");
	    logoposY           = IniXml.opcije.get("logoposY",              "N/A");
	    logoposXr          = IniXml.opcije.get("logoposXr",             "N/A");
	    logoposYr          = IniXml.opcije.get("logoposYr",             "N/A");
		logoOfset          = IniXml.opcije.get("logoOfset",             "N/A");
	    fontpath           = IniXml.opcije.get("fontpathk",             "N/A");
	    fontpathb          = IniXml.opcije.get("fontpathkb",            "N/A");
	    potpis_fakturirao  = IniXml.opcije.get("potpis_fakturirao",     "N/A");
        potpis_direktor    = IniXml.opcije.get("potpis_direktor",       "N/A");
        potpis_pecat       = IniXml.opcije.get("potpis_pecat",          "N/A");
        ime_fakturirao     = IniXml.opcije.get("ime_fakturirao",     "fali potpis");
        ime_direktor       = IniXml.opcije.get("ime_direktor",       "fali potpis");
        FUfakturirao       = IniXml.opcije.get("FUfakturirao",          "N/A");

		F_logoOfset        = Float.parseFloat(logoOfset);

		try
		{
			// The result decides plain-paper mode for the whole run; a result of 1 means the logo
			// and bottom image are printed.
			if (Fun.GetChk(con, w_poduzece, "Fu06p016", 1) == 1)
			{
				na_obicni_papir = true;
			}
			else
			{
				na_obicni_papir = false;
			}
			// Margins in points on A4: left 60 (36 + 24), right 48, top 25 and bottom 25;
			// absolute-positioned content ignores them.
			document = new Document(PageSize.A4, (36.0f+24.0f), 48.0f, 25.0f, 25.0f);

		    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

	        // Registered before document.open so the footer event is in place for every page.
	        MyPageEventsA4racuni events = new MyPageEventsA4racuni();
	        writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fu06p0161.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");

			// Must come before any add; content added before open is not accepted.
			document.open();

			// A BMException from Report0, such as the empty-result message, skips the close and
			// launch below and goes to Fun.ErrDialog.
			Report0();

			// The PDF file is complete only after close, which is why the file is handed to
			// Fun.run afterwards.
			document.close();

			try
			{
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
			}

			// Fun.run takes its arguments as an array, here only the PDF path.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		}
		catch (BMException ep)
		{
			Fun.ErrDialog(null, ep.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens the connection, builds and runs the invoice query, and drives the control break that
	 * prints every invoice. When the result is empty it throws BMException; any other failure
	 * closes the connection and document and is rethrown as BMException. Tax bases are summed here
	 * by line, and Rep prints and clears them.
	 */
	private void Report0() throws BMException
	{
		try
		{
			try
			{
				// Loads the JDBC driver by class name. If it fails, con stays null, and the first
				// use below throws; the generic catch turns that into a BMException.
				String databaseDriverName = dbDriver;
		        Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    }
			catch (Exception sqle)
			{
				sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    }

			String where_broobr = "";
			// A batch number of 0 means no batch filter; otherwise it is a single value, or a
			// BETWEEN range when an upper bound is set.
			if (w_broobr != 0)
			{
				if (w_broobrdo == 0)
				{
					where_broobr = " AND t1.broobr = " + w_broobr;
				}
				else
				{
					where_broobr = " AND t1.broobr between " + w_broobr + " and " + w_broobrdo;
				}
			}

			String where_opcine = "";
			// The municipality list from Fun.GetCheck is placed inside IN (...) as raw SQL text,
			// so it must be a comma-separated list of codes.
			if (opcine_da.compareTo("1") == 0)
			{
				where_opcine = " AND t4.sifopc in ("+ Fun.GetCheck(con, w_poduzece, "Fu06p88", "OpcineDA", "") +")";
			}
			else
			{
				where_opcine = " AND t4.sifopc not in ("+ Fun.GetCheck(con, w_poduzece, "Fu06p88", "OpcineDA", "") +")";
			}

			// Sets wdatdug before any invoice is printed; the reminder pages later use it.
			citaj_datduguje();

			// Joins each invoice line (TRACUN) to its partner, the partner's place, and the
			// serviced object. Ordering by BRODOK then REDBR keeps every invoice's lines together
			// and in order, which the control break below depends on.
			String sqlstr =
			" SELECT t2.sifpart ," +
			"         t2.nazpart1," +
			"         t2.nazpart2," +
			"         t2.ulpart  ," +
			"         t2.pdvbroj ," +
			"         t2.oib     ," +
			"         t2.sifmje  ," +
			"         t2.url     ," +
			"         t3.nazmje  ," +
			"         t1.redbr   ," +
			"         t1.datum   ," +
			"         t1.datusl  ," +
			"         t1.brodok  ," +
			"         t1.komentar," +
			"         t1.dvo     ," +
			"         t1.redbr   ," +
			"         t1.porez2  ," +
			"         t1.nazart  ," +
			"         t1.jm      ," +
			"         t1.kolicina," +
			"         t1.cijena  ," +
			"         t1.tippart ," +
			"         t4.naziv   ," +
			"         t4.ulica   ," +
			"         t4.mjesto  ," +
			"         t1.uku_vol_kante," +
			"         t1.mjeobr1 ," +
			"         t1.mjeobr2 ," +
			"         t1.time_stamp," +
			"         t1.fisbrodok ," +
			"         t1.poslprostor," +
			"        t1.datobausl_od," +
			"        t1.datobausl_do," +
			"        t1.naplatniuredjaj" +
			"    FROM TRACUN   t1," +
			"         TPARTNER t2," +
			"         TMJESTO  t3," +
	        "         TOBJEKT  t4" +
			"    WHERE T1.PODUZECE = ? " +
			"    AND T1.OJ       = ? " +
			"    AND T1.GODINA   = ? " +
			"    AND T1.BRODOK   BETWEEN " + w_od_racuna + " and " + w_do_racuna +
			where_broobr +
			where_opcine +
			"    AND T1.PODUZECE = T2.PODUZECE " +
			"    AND T1.SIFPART  = T2.SIFPART  " +
			"    AND T2.SIFMJE   = T3.SIFMJE   " +
			"    AND T1.PODUZECE = T4.PODUZECE " +
			"    AND T1.OJ       = T4.OJ       " +
			"    AND T1.SIFPART  = T4.SIFPART  " +
			"    AND T1.BROJOBJ  = T4.BROJOBJ  " +
			"  ORDER BY T1.BRODOK, T1.REDBR ";

			// Scroll-insensitive so the cursor can be rewound with beforeFirst after the emptiness
			// check.
			PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_godina);
			Statement stmtd      = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

	        // Clears the used flag for every debt row of this batch, so citaj_duguje counts each
	        // partner's debt once per run and a rerun starts fresh.
	        stmtd.executeUpdate("UPDATE TFDUGUJE SET POTROSENO = 0 WHERE BROOBR_OK = " + w_broobrok);

			ResultSet rs        = stmt.executeQuery();

			// Advancing once only tests for data; the row is reread after beforeFirst.
			if (!rs.next())
			{
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			rs.beforeFirst();

			// old_brodok 0 means no invoice is open yet, so the first row prints a header without
			// closing a previous invoice.
			old_brodok = 0;
			old_brodok_fis = 0;
			old_objekt = "";
			old_tippart = "";
			old_sifpart = 0;
			old_litara = 0;
			mjeobr1 = 0;
			mjeobr2 = 0;
			old_mjeobr1 = 0;
			old_mjeobr2 = 0;

			while (rs.next())
			{
				wsifpart = Fun.myGetInt(rs, "sifpart");
				wnazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				wnazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				wulpart = Fun.myGetString(rs, "ulpart").trim();
				wsifmje = Fun.myGetInt(rs, "sifmje");
				// Place code 9999 marks a place given as free text, taken from the partner's url
				// column instead of the place table.
				if (wsifmje == 9999)
				{
					wnazmje = Fun.myGetString(rs, "url");
				}
				else
				{
					wnazmje = Fun.myGetString(rs, "nazmje");
				}
				wpdvbroj = Fun.myGetString(rs, "pdvbroj");
				woib = Fun.myGetString(rs, "oib");
				wredbr = Fun.myGetInt(rs, "redbr");

				// Issue text is the formatted date of time_stamp, then ", " and the time of day
				// from getTime, printed by java.sql.Time as hh:mm:ss.
				wdatum = Fun.FormatDate(Fun.myGetDate(rs, "time_stamp")) + ", " + rs.getTime("time_stamp");

				wdatumh = Fun.myGetDate(rs, "datum");
				wdatum_poc_usl = Fun.myGetDate(rs, "datusl");
				wdatum_usl = Fun.FormatDate(Fun.myGetDate(rs, "datusl"));
				wdatobausl_od = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_od"));
				wdatobausl_do = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_do"));

				wbrodok = Fun.myGetInt(rs, "brodok");
				// Composite fiscal number "fisbrodok/poslprostor/naplatniuredjaj", for example
				// fiscal number 15 in premises 2 on device 1 gives "15/2/1".
				wbrodokfis = Fun.myGetInt(rs, "fisbrodok")+ "/" + Fun.myGetInt(rs, "poslprostor") + "/" + Fun.myGetInt(rs, "naplatniuredjaj");
				// Payment due date is the invoice date plus dvo days, for example dvo 15 gives a
				// date fifteen days after datum.
				wdvo = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"), Fun.myGetInt(rs, "dvo")));
				wkomentar = Fun.myGetString(rs, "komentar").trim();
				// Object text is "naziv, ulica, mjesto." with each part trimmed.
				wobjekt  = Fun.myGetString(rs, "naziv").trim()+", "+Fun.myGetString(rs, "ulica").trim()+", "+Fun.myGetString(rs, "mjesto").trim()+".";
				wnazart = Fun.myGetString(rs, "nazart");
				wjm = Fun.myGetString(rs, "jm");
				wkolicina = Fun.myGetDouble(rs,  "kolicina");
				wcijena = Fun.myGetDouble(rs,  "cijena");
				wporez2 = Fun.myGetDouble(rs,  "porez2");
				wtippart = Fun.myGetString(rs, "tippart");
				wuku_vol_kante = Fun.myGetInt(rs, "uku_vol_kante");
				mjeobr1 = Fun.myGetInt(rs, "mjeobr1");
				mjeobr2 = Fun.myGetInt(rs, "mjeobr2");

				// A change of invoice number is the break point. Rep must run first, while old_*
				// and the accumulators still describe the previous invoice, and then Glava starts
				// the new one on a fresh page.
				if (wbrodok != old_brodok)
				{
					if (old_brodok != 0)
					{
						Rep();
						document.newPage();
					}

					// Glava reads the w* fields of the current row, which is the first line of the
					// new invoice, and clears wukupno.
					Glava();

					old_brodok = wbrodok;
					old_datumh = wdatumh;
					// Keeps only the part before the first slash, for example "15/2/1" gives 15;
					// Rep uses it in the payment reference.
					old_brodok_fis = Integer.parseInt(wbrodokfis.substring(0, wbrodokfis.indexOf("/")));
					old_tippart = wtippart;
					old_objekt = wobjekt;
					old_sifpart = wsifpart;
					old_litara = wuku_vol_kante;
					old_mjeobr1 = mjeobr1;
					old_mjeobr2 = mjeobr2;
					old_nazpart1 = wnazpart1;
					old_nazpart2 = wnazpart2;
					old_ulpart = wulpart;
					old_nazmje = wnazmje;
					old_sifmje = wsifmje;
				}

				// Stavke computes wiznos, so it must run before the amount is put into a tax base
				// below.
				Stavke();

				// Buckets by rate: 0, 13, and every other value, including 25, goes to the
				// general-rate base. For example, a line with porez2 25 and amount 100 adds 100 to
				// wosnpor22.
				if (wporez2 == 0) {wosnpor0 += wiznos;}
				else
				{
					if (wporez2 == 13) {wosnpor13 += wiznos;}
					else               {wosnpor22 += wiznos;}
				}
			}
			// Closes the last invoice; the emptiness check above guarantees at least one invoice
			// was opened.
			Rep();

            rs.close();
			stmt.close();
		}
		catch (BMException ep)
		{
			throw new BMException(ep.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Best-effort cleanup; errors while closing are ignored so the original failure is the
			// one reported.
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new BMException(e.toString());
		}
	}

	/**
	 * Six-column layout for line items and most full-width rows. Relative widths 5, 45, 12, 12,
	 * 16, 12 across 100 % of the page width. setOffset sets the space before the table, so the -6
	 * default pulls each table up against the previous one. The table has no borders, and autofill
	 * completes rows that are given fewer cells.
	 */
	private com.lowagie.text.Table getTable() throws BadElementException, DocumentException
	{
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(6);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float headerwidths[] = { 5, 45, 12, 12, 16, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * PdfPTable version of the six-column layout, used by the reminder page, where cells span all
	 * six columns.
	 */
	private PdfPTable getTableO() throws BadElementException, DocumentException
	{
		PdfPTable datatable = new PdfPTable(6);

		float headerwidths[] = { 4, 50, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Four columns for the tax summary: label, base, "PDV" and tax amount.
	 */
	private com.lowagie.text.Table getTable1() throws BadElementException, DocumentException
	{
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(4);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float headerwidths[] = { 25, 15, 50, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Three equal columns for signature labels, names and spacer rows.
	 */
	private com.lowagie.text.Table getTable2() throws BadElementException, DocumentException
	{
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(3);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float headerwidths[] = { 33, 33, 33 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Two columns at 57/43. Callers put an empty first cell, so the recipient text lands in the
	 * right-hand column.
	 */
	private com.lowagie.text.Table getTablePrimatelj() throws BadElementException, DocumentException
	{
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(2);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float headerwidths[] = { 57, 43 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Same three equal columns as getTable2, used for the signature line.
	 */
	private com.lowagie.text.Table getTable23() throws BadElementException, DocumentException
	{
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(3);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float headerwidths[] = { 33, 33, 33 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(com.lowagie.text.Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Prints the header of the invoice whose first line is in the w* fields: logo, recipient
	 * block, issue data, invoice number, due date, service description and column headings. Some
	 * parts go through the flowing document and others are placed at absolute coordinates on the
	 * direct content. Exceptions are only printed, so an invoice can continue with a partial
	 * header.
	 */
	private void Glava()
	{
		try
		{
			// Fonts are loaded from the configured paths with Cp1250 encoding and embedded (true),
			// on each call.
			BaseFont wtimes             = BaseFont.createFont(fontpath, "Cp1250", true);
	        BaseFont wtimesb            = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10  = new Font(wtimes, 10, Font.NORMAL);
			Font times12  = new Font(wtimes, 12, Font.NORMAL);
			Font times16  = new Font(wtimesb, 12, Font.NORMAL);

		    PdfContentByte cb   = writer.getDirectContent();

		    float a = 162;
		    float b = 100;
		    float x = (52);
		    float y = (753);
			// The logo comes from the classpath, while the signature images in Rep come from paths
			// relative to the working directory.
			URL url = getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.jpg");
			Image jpeg = Image.getInstance(url);
			// Scales proportionally to fit 162 by 100 points; addImage then places it with its
			// lower-left corner at x 52, y 753.
			jpeg.scaleToFit(a, b);
			if (na_obicni_papir)
			{
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			}

			Table table = getTable();
			Cell cell = null;

			// Starts the new invoice's running net total at zero before Stavke adds to it.
			wukupno    = 0;

			table = getTablePrimatelj();
			// A positive offset leaves room above the recipient block, and the following tables
			// use -10 to stack the address lines tightly.
			table.setOffset(105);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(wnazpart1.trim(), times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			// Prints the second name line only when it is not blank.
			if (wnazpart2.trim().compareTo("") != 0)
			{
				table = getTablePrimatelj();
				table.setOffset(-10);
				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);
				cell = new Cell(new Phrase(wnazpart2.trim(), times12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);
				document.add(table);
			}

			table = getTablePrimatelj();
			table.setOffset(-10);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(wulpart.trim(), times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			// Prints one tax-ID line. OIB wins when both are present; PB is used only when OIB is
			// blank.
			if ((wpdvbroj.trim().compareTo("") != 0) || (woib.trim().compareTo("") != 0))
			{
				table = getTablePrimatelj();
				table.setOffset(-10);
				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);
				//PB
				if (woib.trim().compareTo("") != 0)
				{
					cell = new Cell(new Phrase("OIB: "+woib.trim(), times12));
				}
				else
				{
					cell = new Cell(new Phrase("PB: "+wpdvbroj.trim(), times12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);
				document.add(table);
			}

			table = getTablePrimatelj();
			table.setOffset(-10);

			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			table.addCell(cell);
			//Mjesto
			if (wsifmje == 9999)
			{
				cell = new Cell(new Phrase(wnazmje.trim(), times12));
			}
			else
			{
				cell = new Cell(new Phrase((wnazmje.trim() + " " + wsifmje).trim(), times12));
			}
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			table.addCell(cell);

			// The table has two columns, so this third cell starts a second row, which autofill
			// completes.
			cell = new Cell(new Phrase("", times16));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			document.add(table);

			PdfPTable ptable = getTableZiro();
		    // A PdfPTable needs a total width before writeSelectedRows can place it. Rows 0 to -1
		    // (all rows) are drawn with their top-left corner at x 56, y 752.
		    ptable.setTotalWidth(300);
		    PdfPCell pcell = null;
		    pcell = new PdfPCell(new Phrase("R-1", times16));
		    pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		    pcell.setBorder(0);
		    ptable.addCell(pcell);
		    ptable.writeSelectedRows(0, -1, 56, 752, cb);

			table = getTable();
			table.setOffset(-5);

			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);

			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);

			document.add(table);

		    ptable = getTableZiro();
		    ptable.setTotalWidth(300);

		    pcell = new PdfPCell(new Phrase("Poreč, "+wdatum, times10));
		    pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		    pcell.setBorder(0);
		    ptable.addCell(pcell);
		    // Issue place and time at y 732; the service-period line goes 10 points lower, at y
		    // 722.
		    ptable.writeSelectedRows(0, -1, 56, (722+10), cb);

		    ptable = getTableZiro();
		    ptable.setTotalWidth(300);

		    pcell = null;

		    pcell = new PdfPCell(new Phrase("Datum obavljene usluge: " +wdatobausl_od+ "-" +wdatobausl_do, times10));
		    pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		    pcell.setBorder(0);
		    ptable.addCell(pcell);
		    ptable.writeSelectedRows(0, -1, 56, (722), cb);

			table = getTable();
			table.setOffset(-20);

			// The invoice number shown is the composite fiscal number, not the internal brodok.
			cell = new Cell(new Phrase("RAČUN br: "+ wbrodokfis, times12));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-22);
			cell = new Cell(new Phrase("Rok plaćanja: " + wdvo, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(0);
			// The description combines the free comment (used as the period text) with the
			// object's address.
			cell = new Cell(new Phrase("Usluga gospodarenja otpadom za razdoblje " + wkomentar +
												" za objekt " + wobjekt, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			// Column headings with a bottom border. The six cells fill one row, matching the
			// widths of the line-item rows from Stavke.
			table = getTable();
			table.setOffset(5);
			cell = new Cell(new Phrase("Rbr", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			table.addCell(cell);

			cell = new Cell(new Phrase("Naziv robe - usluge", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.BOTTOM);
			table.addCell(cell);

			cell = new Cell(new Phrase("JM", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBorder(Cell.BOTTOM);
			table.addCell(cell);

			cell = new Cell(new Phrase("Količina", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			table.addCell(cell);

			cell = new Cell(new Phrase("Cijena", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			table.addCell(cell);

			cell = new Cell(new Phrase("Iznos", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM);
			table.addCell(cell);
			document.add(table);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Single-column PdfPTable for text placed at absolute positions; callers set the total width
	 * before writing.
	 */
	private PdfPTable getTableZiro() throws BadElementException, DocumentException
	{
		PdfPTable datatable = new PdfPTable(1);

		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		return datatable;
	}

	/**
	 * Prints one invoice line from the w* fields, sets wiznos and adds it to wukupno. Report0 then
	 * puts wiznos into a tax base. A failure is only printed, which leaves the previous wiznos in
	 * place.
	 */
	private void Stavke()
	{
		try
		{
	        BaseFont wtimesb            = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times10  = new Font(wtimesb, 10, Font.NORMAL);

			Table table = getTable();
			if (wredbr != 1) {table.setOffset(-6);}
			Cell cell = null;

			// An asterisk marks zero-rate lines, matching the exemption note printed in Rep.
			if (wporez2 == 0)
			{cell = new Cell(new Phrase("* "+wredbr+"", times10));}
			else
			{cell = new Cell(new Phrase("  "+wredbr+"", times10));}

			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase(wnazart, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(wjm, times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);

			// Only a line named exactly "Zatezne kamate" after trimming hides quantity and price;
			// the same empty cell is added twice to fill both columns.
			if (!wnazart.trim().equals("Zatezne kamate"))
			{
				cell = new Cell(new Phrase(fiznos0.format(wkolicina), times10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);

				cell = new Cell(new Phrase(fcijena.format(wcijena), times10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
			}
			else
			{
				cell = new Cell("");
				table.addCell(cell);
				table.addCell(cell);
			}

			// The line amount goes through Fun.round with 2, and wukupno sums these amounts, so
			// the printed net total is the sum of the printed line amounts.
			wiznos = Fun.round((wkolicina*wcijena),2);
			wukupno = wukupno + wiznos;

			cell = new Cell(new Phrase(fiznos.format(wiznos), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			document.add(table);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Prints the closing block of the invoice described by old_* and the accumulators: net total,
	 * tax summary by rate, total due, amount in words, payment data, the volume statement,
	 * signatures and the bottom image. It then clears the accumulators and calls Opomena. An
	 * exception skips the rest of the block, including the reset and the reminder check.
	 */
	private void Rep()
	{
		try
		{
			// This local hides the field of the same name, so the general-rate tax computed below
			// exists only within this call.
			double wporez22 = 0;

			BaseFont wtimes             = BaseFont.createFont(fontpath, "Cp1250", true);
	        BaseFont wtimesb            = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10  = new Font(wtimes, 10, Font.NORMAL);
			Font times16  = new Font(wtimesb, 12, Font.NORMAL);
	        Font timesz = new Font(wtimesb, 10, Font.NORMAL);
	        Font timesc = new Font(wtimesb, 10, Font.NORMAL);
			Table table = getTable();
			table.setOffset(-2);
			Cell cell = null;

			// Net total of all lines before tax, spanning the first five columns.
			cell = new Cell(new Phrase("UKUPNO", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(Cell.TOP);
			table.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wukupno), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			table.addCell(cell);
			document.add(table);

			table = getTable1();
			table.setOffset(-8);
			cell = new Cell(new Phrase("Porezna osnovica 0%", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wosnpor0), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("PDV", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			// Zero-rate base is shown with a fixed tax of 0.
			cell = new Cell(new Phrase(fiznos.format(0), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			table = getTable1();
			table.setOffset(-8);
			cell = new Cell(new Phrase("Porezna osnovica 13%", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wosnpor13), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("PDV", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);
			// Tax is not rounded here; only the display rounds. For example, a base of 100.05
			// gives 13.0065, shown as 13.01, and the full value goes into the total due.
			wporez13 = (wosnpor13*0.13);
			cell = new Cell(new Phrase(fiznos.format(wporez13), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			table = getTable1();
			table.setOffset(-8);
			// the general VAT rate depends on the invoice date
			java.util.GregorianCalendar gc = new java.util.GregorianCalendar(2009, 07, 1);
			Date date_harac = new Date();
			date_harac.setTime(gc.getTimeInMillis());

			java.util.GregorianCalendar gc_rh = new java.util.GregorianCalendar(2012, 02, 1);
			Date date_red_harac = new Date();
			date_red_harac.setTime(gc_rh.getTimeInMillis());

			// The label and the rate below use the same two cutoffs: dates before the first get 22
			// %, dates between the cutoffs 23 %, and dates from the second on 25 %. If the invoice
			// date was null, compareTo throws and the rest of this block is skipped.
			if (old_datumh.compareTo(date_harac) >= 0)
			{
				if (old_datumh.compareTo(date_red_harac) >= 0)
				{
					cell = new Cell(new Phrase("Porezna osnovica 25%", times10));
				}
				else
				{
					cell = new Cell(new Phrase("Porezna osnovica 23%", times10));
				}
			}
			else
			{
				cell = new Cell(new Phrase("Porezna osnovica 22%", times10));
			}

			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wosnpor22), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("PDV", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			// Chooses the rate by the invoice's datum (old_datumh), not by the run date.
			if (old_datumh.compareTo(date_harac) >= 0)
			{
				if (old_datumh.compareTo(date_red_harac) >= 0)
				{
					wporez22 = (wosnpor22*0.25);
				}
				else
				{
					wporez22 = (wosnpor22*0.23);
				}
			}
			else
			{
				wporez22 = (wosnpor22*0.22);
			}

			cell = new Cell(new Phrase(fiznos.format(wporez22), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			document.add(table);

			table = getTable();
			table.setOffset(0);
			// The total due spans four columns and its amount spans two, in the bold font.
			cell = new Cell(new Phrase("UKUPNO ZA NAPLATU", times16));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Cell.TOP);
			table.addCell(cell);

			// Net total plus both taxes, unrounded. For example, lines of 100 at 25 % and 100 at
			// 13 % give 200 + 25 + 13 = 238.
			w_za_naplatu = wukupno + wporez22 + wporez13;

			cell = new Cell(new Phrase(fiznos.format(w_za_naplatu), times16));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(0);
			// Fun.Slovima turns the total due into the text printed after "Slovima:".
			cell = new Cell(new Phrase("Slovima: " + Fun.Slovima(w_za_naplatu), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10);
			cell = new Cell(new Phrase("Način plaćanja: (T) Transakcijski račun", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-5);
			cell = new Cell(new Phrase("Stavke označene sa * oslobođene su PDV-a na temeljem članka 33. stavak 3 Zakona o PDV-u (NN 73/13).", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setLeading(10);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10);
			Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ", times10);
			// Payment reference built as tippart, partner code and fiscal number, joined by
			// hyphens. It is printed in the bold font after the instruction text.
			Chunk c1 = new Chunk(old_tippart+"-"+old_sifpart+"-"+old_brodok_fis, times16);
			p1.add(c1);
			cell = new Cell(p1);
			cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);

			document.add(table);

			table = getTable();
			table.setOffset(10);

			String zakljucak = "";
			// Month names follow the default locale; only the month of these calendars is
			// formatted.
			SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.getDefault());
			java.util.GregorianCalendar mm = new java.util.GregorianCalendar(2009, old_mjeobr1-1, 1);
			Date dmm = new Date(mm.getTimeInMillis());
			zakljucak = zakljucak+"Na temelju Odluke o Gospodarenju komunalnim otpadom obračun prema volumenu obračunski Vas zadužuje za kantu od "+old_litara + " litara";
			// mjeobr2 0 means the invoice covers one month; otherwise the text names both months.
			if (old_mjeobr2 == 0)
			{
				zakljucak = zakljucak + " te brojem pražnjenja sukladno terminskom planu odvoza za " + sdf.format(dmm)+" ";
				// For months 5 through 9 the weekly frequency comes from tippart after its second
				// character, and for other months from the character at index 1. For example,
				// tippart "X13" gives "3" in those months and "1" otherwise. A tippart shorter
				// than two characters throws and cuts the block here.
				if ((old_mjeobr1 > 4) && (old_mjeobr1 < 10))
				{
					zakljucak = zakljucak + old_tippart.substring(2)+" puta tjedno.";
				}
				else
				{
					zakljucak = zakljucak + old_tippart.substring(1, 2)+" puta tjedno.";
				}
			}
			else
			{
				java.util.GregorianCalendar mm_1 = new java.util.GregorianCalendar(2009, old_mjeobr2-1, 1);
				Date dmm_1 = new Date(mm_1.getTimeInMillis());
				zakljucak = zakljucak + " te brojem pražnjenja sukladno terminskom planu odvoza: za " + sdf.format(dmm)+" ";
				if ((old_mjeobr1 > 4) && (old_mjeobr1 < 10))
				{
					zakljucak = zakljucak + old_tippart.substring(2)+" puta tjedno, ";
				}
				else
				{
					zakljucak = zakljucak + old_tippart.substring(1, 2)+" puta tjedno, ";
				}
				zakljucak = zakljucak + " za " + sdf.format(dmm_1)+" ";
				if ((old_mjeobr2 > 4) && (old_mjeobr2 < 10))
				{
					zakljucak = zakljucak + old_tippart.substring(2)+" puta tjedno.";
				}
				else
				{
					zakljucak = zakljucak + old_tippart.substring(1, 2)+" puta tjedno.";
				}
			}
			zakljucak = zakljucak + "\n";

			// The text goes through Fun.Convert before printing, as the empty-result message in
			// Report0 does.
			cell = new Cell(new Phrase(Fun.Convert(zakljucak), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setLeading(10);
			table.addCell(cell);
			document.add(table);

			table = getTable2();
			table.setOffset(10);
			// Label rows: the left column holds the invoicing clerk's label and name, and the
			// right column holds the director's label and name in the rows below.
			cell = new Cell(new Phrase("Fakturirala:", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			table = getTable2();
			table.setOffset(-8);
			cell = new Cell(new Phrase("Ana Anić", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			table = getTable2();
			table.setOffset(12);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("Direktor:", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			table = getTable2();
			table.setOffset(-8);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("Ivan Ivić, dipl.ing.", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			table = getTable2();
			// The large negative offset pulls the following signature images up over the label
			// rows.
			table.setOffset(-65);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

		    // Signature images go into three-column PdfPTables in the flowing document; 1-by-1
		    // empty images fill the other two cells so each row is complete and the signature
		    // stays in its column.
		    PdfContentByte cb = writer.getDirectContent();
	        PdfPTable ptable = getTablePotpisi();
			ptable.setTotalWidth(300);

			PdfPCell pcell = null;

            Image jpeg = null;

        	// The relative path is resolved against the working directory, so the program must
        	// start where the resources folder exists.
        	jpeg = Image.getInstance("resources/potpis_ana.jpg");
        	jpeg.scaleToFit(80, 55);
        	pcell = new PdfPCell(jpeg);
        	pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
    	    pcell.setBorder(0);
    	    // A negative indent shifts the left signature slightly left; the right-column images
    	    // below use an indent of 40 to move right.
    	    pcell.setIndent(-10);
    	    ptable.addCell(pcell);

        	jpeg = Image.getInstance("resources/empty.jpg");
        	jpeg.scaleAbsoluteHeight(1);
			jpeg.scaleAbsoluteWidth(1);
			pcell = new PdfPCell(jpeg);
    	    pcell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
    	    pcell.setBorder(0);
    	    ptable.addCell(pcell);

    	    jpeg = Image.getInstance("resources/empty.jpg");
        	jpeg.scaleAbsoluteHeight(1);
			jpeg.scaleAbsoluteWidth(1);
			pcell = new PdfPCell(jpeg);
    	    pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
    	    pcell.setBorder(0);
    	    ptable.addCell(pcell);
    	    document.add(ptable);

			ptable = getTablePotpisi();
	        ptable.setTotalWidth(300);

	        // Small negative-offset spacer tables between the image rows control the vertical gap
	        // between the signatures.
	        table = getTable2();
			table.setOffset(-15);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

	        jpeg = Image.getInstance("resources/empty.jpg");
        	jpeg.scaleToFit(1, 1);
        	pcell = new PdfPCell(jpeg);
        	pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
    	    pcell.setBorder(0);
    	    ptable.addCell(pcell);

	        jpeg = Image.getInstance("resources/empty.jpg");
        	jpeg.scaleToFit(1, 1);
        	pcell = new PdfPCell(jpeg);
        	pcell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
    	    pcell.setBorder(0);
    	    ptable.addCell(pcell);

    	    jpeg = Image.getInstance("resources/potpis_ivic.jpg");
    	    jpeg.scaleAbsoluteWidth(115);
    	    jpeg.scaleAbsoluteHeight(35);
        	pcell = new PdfPCell(jpeg);
        	pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
    	    pcell.setBorder(0);
    	    pcell.setIndent(40);
    	    ptable.addCell(pcell);
    	    document.add(ptable);

    	    table = getTable2();
			table.setOffset(-16);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			ptable = getTablePotpisi();
	        ptable.setTotalWidth(300);

	        jpeg = Image.getInstance("resources/empty.jpg");
        	jpeg.scaleToFit(1, 1);
        	pcell = new PdfPCell(jpeg);
        	pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
    	    pcell.setBorder(0);
    	    ptable.addCell(pcell);

    	    jpeg = Image.getInstance("resources/empty.jpg");
        	jpeg.scaleToFit(1, 1);
        	pcell = new PdfPCell(jpeg);
        	pcell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
    	    pcell.setBorder(0);
    	    ptable.addCell(pcell);

    	    jpeg = Image.getInstance("resources/potpis_pecat.jpg");
    	    jpeg.scaleAbsoluteWidth(115);
    	    jpeg.scaleAbsoluteHeight(40);
        	pcell = new PdfPCell(jpeg);
        	pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
    	    pcell.setBorder(0);
    	    pcell.setIndent(40);
    	    ptable.addCell(pcell);
    	    document.add(ptable);

    	    table = getTable23();
			table.setOffset(-65);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("_____________________", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			// The bottom image is scaled to fit 500 by 75 and drawn at x 48.7, y 25 only on plain
			// paper.
			jpeg = Image.getInstance("resources/potpisi_dno.jpg");
			jpeg.scaleToFit(500, 75);
			if (na_obicni_papir)
			{
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 48.7f, 25);
			}

			ptable = getTableZiro();
		    ptable.setTotalWidth(300);
		    pcell = null;
		    String ziro_racun = "IBAN: HR0000000000000000000";
		    pcell = new PdfPCell(new Phrase(ziro_racun, timesz));
		    pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		    pcell.setBorder(0);
		    ptable.addCell(pcell);

            ptable = getTableZiro();
            ptable.setTotalWidth(200);
		    pcell = null;
		    pcell = new PdfPCell(new Phrase("", timesc));
		    pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		    pcell.setBorder(0);
		    ptable.addCell(pcell);
		    // Draws the single-cell table at absolute x 50, y 33, outside the flowing layout.
		    ptable.writeSelectedRows(0, -1, 50, 33, cb);

		    // Clears the accumulators only after they are printed, so the next invoice's lines
		    // start from zero.
		    wporez22 = 0;
			wosnpor22 = 0;
			wporez13 = 0;
			wosnpor13 = 0;

			wosnpor0    = 0;
			wukupno    = 0;

			// Runs last because it needs this invoice's total due and old_* values, and it may
			// start a new page for the reminder.
			Opomena();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the sum of unused debt rows in this batch for one partner and account, then sets
	 * POTROSENO to 1 on all of them. A second invoice for the same partner in the same run
	 * therefore finds no unused rows. An aggregate without GROUP BY always returns one row, so the
	 * update always runs. Magnitudes below 1 become 0, for example 0.75 gives 0. On an SQL error
	 * it prints the trace and returns what it had.
	 */
	private double citaj_duguje(int wsifpart, int wkonto)
	{
		double result = 0;

		try
		{
			String sqlstr =
			"SELECT SUM(IZNOS) " +
			"  FROM TFDUGUJE    " +
			"  WHERE BROOBR_OK  = '" + w_broobrok + "'" +
			"  AND SIFPART    =  " + wsifpart +
			"  AND KONTO      =  " + wkonto +
			"  AND POTROSENO  = 0";

			Statement st = con.createStatement();

			ResultSet rs = st.executeQuery(sqlstr);
			if (rs.next())
			{
				result = Fun.myGetDouble(rs,1);
				st.executeUpdate("UPDATE TFDUGUJE SET POTROSENO = 1 " +
				" WHERE BROOBR_OK  = '" + w_broobrok + "'"+
				"  AND SIFPART    =  " + wsifpart +
				"  AND KONTO      =  " + wkonto);
			}

			if (Math.abs(result) < 1) {result=0;}

			rs.close();
        	st.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (Math.abs(result) <= .02) {result=0;}

		return result;
	}

	/**
	 * Stores in wdatdug the formatted DATUM of the first debt row the database returns for the
	 * batch; the query has no ORDER BY. wdatdug keeps its previous value when there are no rows.
	 * The returned value is always 0.
	 */
	private double citaj_datduguje()
	{
		double result = 0;

		try
		{
			String sqlstr =
			"SELECT DATUM      " +
			"  FROM TFDUGUJE    " +
			"  WHERE BROOBR_OK  = '" + w_broobrok + "'";

			Statement st = con.createStatement();

			ResultSet rs = st.executeQuery(sqlstr);
			if (rs.next())
			{
				wdatdug = Fun.FormatDate(Fun.myGetDate(rs, "datum"));
			}
			rs.close();
        	st.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (Math.abs(result) <= .02) {result=0;}

		return result;
	}

	/**
	 * Decides whether the closed invoice gets a reminder page. The debt is the sum of accounts
	 * 120510 and 120950, which pisi_opomenu describes as regular and sued debt.
	 */
	private void Opomena()
	{
		try
		{
			wdugujered  = citaj_duguje(old_sifpart, 120510);
			wdugujetuz  = citaj_duguje(old_sifpart, 120950);

			wduguje = wdugujered + wdugujetuz;

			// A reminder is issued when the debt reaches the absolute threshold, or when the debt
			// divided by the instalment count reaches the invoice's total due. For example, debt
			// 300, divisor 2 and total due 120 give 150 ≥ 120, so a reminder is issued. With a
			// divisor of 0, a positive debt gives Infinity (true) and a zero debt gives NaN
			// (false).
			if ((wduguje >= w_opiznos) || (wduguje/w_oprata >= w_za_naplatu))
			{
				// The invoice page gets one mark when a reminder follows and two marks otherwise.
				pisi_crtice(true);
				pisi_opomenu();
			}
			else
			{
				pisi_crtice(false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds a reminder page after the invoice, using the old_* snapshot for the address and the
	 * debt amounts from Opomena. The body text comes from the ttext table and its placeholders are
	 * filled in. The signature images are placed at absolute positions, and the page ends with a
	 * double margin mark.
	 */
	private void pisi_opomenu()
	{
		try
		{
			document.newPage();

			BaseFont wtimesb            = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times12  = new Font(wtimesb, 10, Font.NORMAL);
			Font times18  = new Font(wtimesb, 24, Font.NORMAL);

		    float a = 162;
		    float b = 100;
		    float x = (52);
		    float y = (753);
			URL url = getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.jpg");
			Image jpeg = Image.getInstance(url);
			jpeg.scaleToFit(a, b);
			// With an absolute position set, document.add places the logo at x 52, y 753 instead
			// of putting it in the text flow.
			jpeg.setAbsolutePosition(x, y);
			if (na_obicni_papir)
			{
			document.add(jpeg);
			}
			wukupno    = 0;
			wosnpor22  = 0;
			wosnpor13  = 0;
			wosnpor0   = 0;

		    PdfPTable table = null;
		    PdfPTable ptable = getTableZiro();
			ptable.setTotalWidth(300);

		    table = getTableL();

			// Address table in two columns at 58/42. The left column is kept empty, and the nine
			// line breaks in the first cell push the block down the page.
			PdfPCell cell = new PdfPCell(new Phrase("\n\n\n\n\n\n\n\n\n", times12));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

		    cell = new PdfPCell(new Phrase(""                  , times12));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	        cell.setBorder(0);
	        cell.setPaddingTop(5);
	        table.addCell(cell);

	        cell = new PdfPCell(new Phrase(""+"", times12));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        // The partner code, prefixed with a hyphen, is printed above the name.
	        cell = new PdfPCell(new Phrase("-"+old_sifpart , times12));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	        cell.setBorder(0);
	        cell.setPaddingTop(5);
	        table.addCell(cell);

	        cell = new PdfPCell(new Phrase(""                  , times12));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

			cell = new PdfPCell(new Phrase(old_nazpart1.trim(), times12));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        if (old_nazpart2.trim().compareTo("") != 0)
	        {
		        cell = new PdfPCell(new Phrase(""                  , times12));
		        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		        cell.setBorder(0);
		        table.addCell(cell);

		        cell = new PdfPCell(new Phrase(old_nazpart2.trim() , times12));
		        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		        cell.setBorder(0);
		        table.addCell(cell);
	        }

	        cell = new PdfPCell(new Phrase(""                  , times12));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        cell = new PdfPCell(new Phrase(old_ulpart.trim()   , times12));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        cell = new PdfPCell(new Phrase(""                  , times12));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

			if (old_sifmje == 9999)
			{
		        cell = new PdfPCell(new Phrase(old_nazmje.trim()   , times12));
			}
			else
			{
		        // Non-free-text places are printed in upper case, unlike the invoice header.
		        cell = new PdfPCell(new Phrase((old_nazmje.trim().toUpperCase()+" "+old_sifmje).trim(), times12));
			}
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        if (old_nazpart2.trim().compareTo("") == 0)
	        {
		        cell = new PdfPCell(new Phrase(""                  , times12));
		        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		        cell.setBorder(0);
		        table.addCell(cell);
	        }
	        document.add(table);

		    table = getTableO();
		    cell = new PdfPCell(new Phrase("\nOpomena", times18));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
	        cell.setBorder(0);
	        cell.setColspan(6);
	        table.addCell(cell);
	        document.add(table);

	        table = getTableO();
	        // Loads template text 3 of program Fu06p175 for this company, year and unit; it
	        // returns "" when none exists. [DATUM] and [DETALJNO] are then replaced.
	        String w_kraj = GetTText(w_poduzece, w_godina, w_trgovina, "Fu06p175", 3);

	        String dugovanje = "";

			// With both debts present the text becomes the regular amount, the currency word, and
			// the sued amount after the fixed phrase. For example, regular 150 and sued 80 give
			// "150.00 eura, te dugovanje po utuženim računima u iznosu od 80.00", using the
			// default locale's separators.
			if (wdugujered != 0)
			{
				dugovanje = fiznos.format(wdugujered);
			}
			if (wdugujetuz != 0)
			{
				dugovanje = dugovanje + " "+valuta+", te dugovanje po utuženim računima u iznosu od " + fiznos.format(wdugujetuz);
			}

			// With only sued debt, the template's "u iznosu od" phrase is rewritten to name the
			// sued invoices, and only that amount is inserted.
			if ((wdugujered == 0) && (wdugujetuz != 0))
			{
				w_kraj = w_kraj.replace("u iznosu od", "po utuženim računima u iznosu od ");
				dugovanje = fiznos.format(wdugujetuz);
			}

			w_kraj = w_kraj.replace("[DATUM]", wdatdug);
			w_kraj = w_kraj.replace("[DETALJNO]", dugovanje);

	        cell = new PdfPCell(new Phrase("\n\n"+w_kraj, times12));
	        cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
	        cell.setColspan(6);
	        cell.setBorder(0);
	        table.addCell(cell);
	        document.add(table);

            // Signatures on the reminder page are placed at fixed coordinates and loaded from
            // paths relative to the working directory.
            jpeg = Image.getInstance("resources/potpis_marta.jpg");
        	jpeg.scaleAbsoluteWidth(87);
        	jpeg.scaleAbsoluteHeight(30);
        	jpeg.setAbsolutePosition(370, 350);
			document.add(jpeg);

            jpeg = Image.getInstance("resources/potpis_ana.jpg");
            jpeg.scaleToFit(80, 55);
            jpeg.setAbsolutePosition(70, 370);
            document.add(jpeg);

            pisi_crtice(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Two columns at 58/42 for the reminder's address block.
     */
    private PdfPTable getTableL() throws BadElementException, DocumentException
	{
		PdfPTable datatable = new PdfPTable(2);

		float headerwidths[] = { 58, 42 };
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

    /**
     * Single-column PdfPTable that holds one margin mark.
     */
    private PdfPTable getTableCrtice() throws BadElementException, DocumentException
	{
		PdfPTable datatable = new PdfPTable(1);

		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		return datatable;
	}

	/**
	 * Draws a 20-point "___" mark near the top edge at y 816, on the left or right side depending
	 * on crtice. When wdug is false, a second mark is drawn 11 points lower, at y 805. The same
	 * cell object is reused for the second table.
	 */
	private void pisi_crtice(boolean wdug)
	{
		try
		{
		    PdfContentByte cb           = writer.getDirectContent();

		    BaseFont wtimesb            = BaseFont.createFont(fontpathb, "Cp1250", true);
		    Font times2  = new Font(wtimesb, 20, Font.NORMAL);

		    PdfPTable ptable = getTableCrtice();
	        ptable.setTotalWidth(40);

		    PdfPCell pcell = null;
		    pcell = new PdfPCell(new Phrase("___", times2));
		    pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell.setBorder(0);
		    ptable.addCell(pcell);
		    if (crtice.compareTo("R") == 0)
		    {
		        ptable.writeSelectedRows(0, -1, 540, 816, cb);
		    }
		    else
		    {
		        ptable.writeSelectedRows(0, -1, 26, 816, cb);
		    }

		    if (!wdug)
		    {
		    	ptable = getTableCrtice();
		        ptable.setTotalWidth(40);
			    ptable.addCell(pcell);
			    if (crtice.compareTo("R") == 0)
			    {
			        ptable.writeSelectedRows(0, -1, 540, (816-11), cb);
			    }
			    else
			    {
			        ptable.writeSelectedRows(0, -1, 26, (816-11), cb);
			    }
		    }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Three equal columns, one signature image per column.
     */
    private PdfPTable getTablePotpisi() throws BadElementException, DocumentException
	{
		PdfPTable datatable = new PdfPTable(3);

		float headerwidths[] = { 33, 33, 33 };
		datatable.setWidths(headerwidths);
		return datatable;
	}

	/**
	 * Page event that stamps a small text on every page at its end. The font and direct content
	 * are set up once when the document opens.
	 */
	public static class MyPageEventsA4racuni extends PdfPageEventHelper
    {
		PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document)
        {
            try
            {
                // Helvetica in CP1252, not embedded. If creation fails the exception is swallowed
                // and bf stays null.
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }
            catch (DocumentException de)
            {
            }
            catch (IOException ioe)
            {
            }
        }

        /**
         * Writes the text in 4-point type, centred at x 24, y 4, in the lower-left corner of each
         * page.
         */
        public void onEndPage(PdfWriter writer, Document document)
        {
            cb.beginText();

            String potpis = "Primjer Soft";

			cb.setFontAndSize(bf, 4);

			String text = potpis;
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text, 24, 4, 0);

            cb.endText();
        }

        public void onCloseDocument(PdfWriter writer, Document document)
        {
        }
    }

	/**
	 * Returns the text stored for a company, year, unit, program and ordinal, or "" when no row
	 * matches. Program names are compared trimmed and upper-cased on both sides, so case and outer
	 * spaces do not matter. Any SQL error is printed and rethrown as BMException.
	 */
	private String GetTText(String poduzece, String godina, String oj, String prog, int redni) throws BMException
	{
		String tekst = "";

		try
		{
	        String sql = "select         tekst " +
	        " from ttext " +
	        " where        poduzece = ? " +
	        "   and godina   = ? " +
	        "   and oj       = ? " +
	        "   and trim(' ' from upper(program)) = ? " +
	        "   and redni    = ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, godina);
            stmt_read.setString(3, oj);
            stmt_read.setString(4, prog.toUpperCase().trim());
            stmt_read.setInt(5, redni);
            ResultSet rs        = stmt_read.executeQuery();

            if (rs.next())
            {
            	tekst = Fun.myGetString(rs, "tekst");
            }

            rs.close();
            stmt_read.close();
			return tekst;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	throw new BMException(sqle.getMessage());
		}
	}

    /**
     * Creating the object does all the work: the PDF is built, written and opened inside the
     * constructor.
     */
    public static void main(String[] args)
	{
		try
		{
		Fu06p0161 myprg = new Fu06p0161(args);
			try
			{
				myprg.wait(100);
			}
			catch (Exception e)
			{
			}
		}
		catch (Exception e)
		{
		e.printStackTrace();
		System.out.println("Error in main");
		}
	}
}
