/*
 * Builds one PDF of utility-service invoices from database rows, one page per invoice number, each
 * with its lines, totals, a payment slip and a PDF417 payment barcode, plus a reminder page when
 * the partner's recorded debt is large enough. The constructor reads settings from IniXml and
 * sixteen positional arguments, creates a temporary PDF file and opens the iText document, then
 * calls Report0. Report0 walks the invoice lines sorted by invoice and line number and, at each
 * change of invoice, calls Rep and Virman for the invoice just finished and Glava for the new one;
 * Stavke prints every line. These methods share their data through instance fields: the w* fields
 * hold the current row, the old_* fields hold the invoice being closed, and the tax-base and total
 * fields build up between Glava and Rep. Rep must run before Virman, because Rep loads the debt
 * into wduguje and sets w_za_naplatu, which Virman, the reminder page and the barcodes all read.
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
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class Fu06p091 {

	/**
	 * The single iText document that every drawing method adds to; it is created in the
	 * constructor, opened before Report0 runs and closed after it returns.
	 */
	Document document = null;
	/**
	 * Writer for the document; methods take its direct content to place tables and text at
	 * absolute page coordinates, measured in points from the bottom-left corner.
	 */
	PdfWriter writer;
	/**
	 * Settings read from IniXml in the constructor; every lookup falls back to "N/A" when the key
	 * is absent, and dateFormat falls back to a day/month/year pattern.
	 */
	String databaseDirectory = "";
	String sNameOfPdf  = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = ""; 
	String logoFile  = "";
	String logoX = "";
	String logoY = "";
	String logoposX  = ""; 
	String logoposY  = ""; 
	String logoposXr  = ""; 
	String logoposYr  = ""; 
	String logoOfset = ""; 
	String fontpath = ""; 
	String fontpathb = ""; 
	String FUfakturirao = "";
	/**
	 * Static copy of the bold font path, filled in the constructor from fontpathb.
	 */
	static String fontpathbs = ""; 
	
	
	/**
	 * Parsed from logoOfset in the constructor; if that setting is absent, the "N/A" default makes
	 * Float.parseFloat throw there, before any PDF is written, and the exception reaches main.
	 */
	float F_logoOfset = 0; 
	
	/**
	 * Database connection opened in Report0, used by every query and update, and closed by the
	 * constructor after the document is finished.
	 */
	Connection con;
	/**
	 * Prefix for the temporary PDF file name.
	 */
	String naziv_liste = "Racun_";
	/**
	 * Selection values taken from the positional arguments. The query binds w_poduzece, w_trgovina
	 * (as OJ) and w_godina; GetTText also uses w_trgovina as its unit.
	 */
	String w_poduzece  = "0";
	String w_nivo  = "0";
	String w_skladiste  = "0";
	String w_trgovina  = "0";
	String w_godina    = "0";
	String w_status    = "0";
	String w_operater  = "0";
	String w_sqlwhere = "";
	
	/**
	 * Fields of the row currently read from the result set; Glava, Stavke, Virman and the barcode
	 * methods print from these.
	 */
	int    wsifart    = 0;
	String wnazart     = "";
	String wjm            = "";
	double wporez         = 0.00;
	int    wredbr         = 0;
	int    wbrodok        = 0;
	String wbrodokfis     = "";
	int    w_od_racuna    = 0;
	int    w_do_racuna    = 0;
	int    wsifpart       = 0;
	int    wsifmje        = 0;
	int    w_broobr       = 0;
	String wdvo           = "";
	String wnazpart1      = "";
	String wnazpart2      = "";
	String wulpart        = "";
	String wnazmje        = "";
	String wpdvbroj       = "";
	String woib          = "";
	String wdatum         = "";
	String wdatum_usl     = "";
	String wdatobausl_od  = "";
	String wdatobausl_do  = "";
	String old_datobausl_od  = "";
	String old_datobausl_do  = "";
	/**
	 * Invoice date of the current row; at each invoice change it is copied into old_datumh, and
	 * Rep compares that copy with a calendar cutoff to pick the tax rate for the "other" bucket.
	 */
	Date   wdatumh        = null;
	Date   old_datumh     = null;
	String wkomentar      = "";
	String wobjekt        = "";
	String wtippart       = "";
	String wdat           = "";
	String wprilog        = "";
	double wkolicina      = 0.00;
	double wcijena        = 0.00;
	double wporez2        = 0.00;
	double wmjeseci       = 0.00;
	double wiznos         = 0.00;
	double wukupno        = 0.00;
	/**
	 * Running tax bases per rate bucket for the open invoice: rate 0, rate 13 and any other rate.
	 * Report0 adds to them after each Stavke call; Glava and the end of Rep set them back to zero.
	 */
	double wosnpor0       = 0.00;
	double wosnpor13      = 0.00;
	double wosnpor22      = 0.00;
	double wporez0        = 0.00;
	double wporez13       = 0.00;
	double wporez22       = 0.00;
	/**
	 * Regular debt for the partner of the closed invoice, loaded by Rep through citaj_duguje. A
	 * negative value is an overpayment. Rep, Virman, the reminder page and the reminder barcode
	 * read it.
	 */
	double wduguje        = 0.00;
	/**
	 * Debt on the other accounts, loaded by Rep through citaj_tuzeno. Any positive value forces a
	 * reminder page and adds the enforcement-cost wording to it.
	 */
	double wtuzeno        = 0.00;
	
	/**
	 * Keys of the invoice being closed. Report0 sets them when a new invoice starts, so by the
	 * time the next break calls Rep and Virman they still describe the earlier invoice, even
	 * though the w* fields have already moved on.
	 */
	String old_objekt     = "";
	String old_tippart    = "";
	int    old_brodok     = 0;
	int    old_sifpart    = 0;
	String old_prilog     = "";
	
	
	/**
	 * Invoice total set by Rep from wukupno; Virman compares it with the total plus debt to decide
	 * what amount goes on the slip.
	 */
	double w_za_naplatu   = 0.00;
	/**
	 * Debt date from argument 10. Rep slices it by position as yyyy-MM-dd, and the TDUGUJE queries
	 * use it as the DUG_NA_DAN key.
	 */
	String w_datdug       = "";
	/**
	 * Debt at or above this amount triggers a reminder page (argument 11).
	 */
	double w_opiznos      = 0.00;
	/**
	 * Number of instalments (argument 12). A reminder also follows when the debt divided by this
	 * number reaches the invoice total.
	 */
	int    w_oprata       = 0;
	/**
	 * Side for the marks drawn by pisi_crtice: "R" puts them near the right edge, any other value
	 * near the left edge.
	 */
	String crtice         = "";
	/**
	 * "1" keeps objects whose sifopc is in the configured list; any other value excludes them (see
	 * Report0).
	 */
	String opcine_da      = "";
	/**
	 * "1" takes invoices for all objects; any other value limits the query to objects with IRACUN
	 * = 0.
	 */
	String iracuna_da     = "";
	
	/**
	 * Fixed day.month.year pattern, kept apart from the configurable dateFormat.
	 */
	String stdateFormat = "dd.MM.yyyy";
	
	/**
	 * Number formats follow the JVM default locale for their separators. fiznos is also used by
	 * zero_pad, which removes the separators again for the barcode.
	 */
	DecimalFormat fm2        = new DecimalFormat("###0.00");
	DecimalFormat fiznos     = new DecimalFormat("#,###,##0.00");
	/**
	 * Total with a currency suffix; the constructor swaps it for a euro-suffixed format when the
	 * year argument is at least 2023.
	 */
	DecimalFormat fiznoskn   = new DecimalFormat("#,###,##0.00 kn");
	DecimalFormat fcijena     = new DecimalFormat("#,###,##0.00");
	DecimalFormat fkolicina     = new DecimalFormat("#,###,##0");
	DecimalFormat fporez     = new DecimalFormat("#0");
	DecimalFormat fporosn    = new DecimalFormat("#,###,##0.00");
	/**
	 * Set by Stavke when a line has redbr 5 and cleared by Glava; Rep uses it to choose the legend
	 * spacing and which footer text to print, and where to place it.
	 */
	boolean       ima_kamate = false;
	/**
	 * Starts true and is not changed by the code here, so Virman and VirmanOpomena both draw their
	 * barcodes.
	 */
	boolean       flag3D     = true;
	/**
	 * Settings option 1: when set, Glava, pisi_opomenu and Rep draw the logo and signature images
	 * meant for plain paper.
	 */
	boolean       na_obicni_papir     = false;
	/**
	 * Settings option 2: chooses the compact header in Glava and the matching y position of the
	 * service-date line in Rep.
	 */
	boolean       sa_daskom     = false;
	/**
	 * Year argument as a number; it selects the currency word here and the currency code in the
	 * barcodes.
	 */
	int i_godina;
	String valuta;

	/**
	 * All the work happens in this constructor: it loads settings, reads the arguments, prepares
	 * the output file, builds the document through Report0, closes it and passes the file path to
	 * Fun.run. A BMException, such as the "no data" case, is shown through Fun.ErrDialog; any
	 * other exception is only printed.
	 */
	@SuppressWarnings("resource")
	public Fu06p091(String args[]) 
    {
	    

		// If loading fails, the trace is printed and the lookups below still run against whatever
		// IniXml.opcije then holds.
		try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
		
		databaseDirectory      = IniXml.opcije.get("databaseDirectory",     "N/A"); 
		pdfDirectory           = IniXml.opcije.get("pdfDirectory",          "N/A"); 
		acrobatpath            = IniXml.opcije.get("acrobatpath",           "N/A"); 
		dbDriver               = IniXml.opcije.get("dbDriver",              "N/A"); 
		dbUrl                  = IniXml.opcije.get("dbUrl",                 "N/A"); 
		dbUser                 = IniXml.opcije.get("dbUser",                "N/A"); 
		dbPassword             = IniXml.opcije.get("dbPassword",            "N/A"); 
		dateFormat             = IniXml.opcije.get("dateFormat",            "dd/MM/yyyy"); 
	
		
		// Arguments are positional and all sixteen are read, so a shorter array throws
		// ArrayIndexOutOfBoundsException here; the numeric ones throw NumberFormatException when
		// they are not numbers.
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		// Inclusive range of invoice numbers, spliced into the query's BETWEEN as plain integers.
		w_od_racuna  = Integer.parseInt(args[7]);
		w_do_racuna  = Integer.parseInt(args[8]);
		// Zero means no filter on broobr; any other value adds an equality test to the query.
		w_broobr     = Integer.parseInt(args[9]);
		w_datdug     = args[10];
		w_opiznos    = Double.parseDouble(args[11]);
		w_oprata     = Integer.parseInt(args[12]);
		crtice       = args[13];
		opcine_da    = args[14];
		iracuna_da   = args[15];
		
		i_godina = Integer.parseInt(w_godina);
		 
		// The currency word used in reminder texts and totals depends only on the year argument.
		// From that year on it is "eura", before it "kuna".
		if (i_godina >= 2023) {
			valuta = "eura";
			fiznoskn = new DecimalFormat("#,###,##0.00 eura");
		} else {
			valuta = "kuna";
		}
		
	    // Default target name, used only if the temporary file below cannot be created.
	    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	    
	    File pdffile3  = new File(pdfDirectory);
	    File pdffile1  = new File(naziv_liste);
	    
	    try {
		     // createTempFile adds a unique part between the prefix and ".pdf", so repeated runs
		     // into the same pdfDirectory do not overwrite each other's output; the canonical path
		     // is what Fun.run receives later.
		     pdffile1  = File.createTempFile(naziv_liste, ".pdf", pdffile3);
		     sNameOfPdf = pdffile1.getCanonicalPath();
	    }
	    catch(Exception sqle)
	    {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
	    }
		
		logoFile               = IniXml.opcije.get("logoFile",              "N/A");
		logoX                  = IniXml.opcije.get("logoX",                 "N/A"); 
		logoY                  = IniXml.opcije.get("logoY",                 "N/A"); 
		logoposX               = IniXml.opcije.get("logoposX",              "N/A"); 
		logoposY               = IniXml.opcije.get("logoposY",              "N/A");
		logoposXr              = IniXml.opcije.get("logoposXr",             "N/A"); 
		logoposYr              = IniXml.opcije.get("logoposYr",             "N/A");
		logoOfset              = IniXml.opcije.get("logoOfset",             "N/A");
		fontpath               = IniXml.opcije.get("fontpathk",             "N/A");
		fontpathb              = IniXml.opcije.get("fontpathkb",            "N/A");
		fontpathbs             = fontpathb;
		FUfakturirao           = IniXml.opcije.get("FUfakturirao",          "N/A");
	    
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {
	   
			// Reads the two print switches from the Fu06p088 settings through Fun.GetChk; a result
			// of 1 turns each switch on.
			if ( Fun.GetChk(con, w_poduzece, "Fu06p088", 1) == 1) {
				na_obicni_papir = true;
			} else {
				na_obicni_papir = false;
			}

			if ( Fun.GetChk(con, w_poduzece, "Fu06p088", 2) == 1) {
				sa_daskom = true;
			} else {
				sa_daskom = false;
			}
	   		
			// A4 page with 26-point left and right margins and 25-point top and bottom margins;
			// the absolute coordinates used elsewhere assume this page size.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event helper is registered before open so that its onOpenDocument runs when
			// the document opens.
			MyPageEventsA4racuni  events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);
			
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fu06p091.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			// The document must be open before Report0 adds any content; closing it afterwards
			// writes out the PDF file.
			document.open();

			Report0();
	        // If Report0 throws, this close is skipped here; Report0's own handler has already
	        // closed the document for non-BMException errors.
	        document.close();
	        
	        try{ 
	            con.close();
	         }
	         catch(Exception sqle)
	         {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	         }
	         // Fun.run receives the path as a one-element array; it runs only when Report0
	         // finished without throwing.
	         String[] ppp = new String[1];
	         ppp[0] = sNameOfPdf;
	         Fun.run(ppp);
		}	        
        catch(BMException ep)
        {
			// Report0 throws BMException both for an empty selection and to wrap other failures,
			// so each of these reaches the dialog.
			Fun.ErrDialog(null, ep.getMessage());
		}
		catch(Exception e)
			{e.printStackTrace();}	
    }
    
	
	/**
	 * Opens the connection, builds and runs the invoice-line query, then drives the page methods
	 * through a control break on brodok: each new invoice number closes the previous invoice with
	 * Rep and Virman and opens the next one with Glava, and every row is printed by Stavke. The
	 * last invoice is closed after the loop. Every exception is rethrown as BMException;
	 * non-BMException errors first close the connection and the document.
	 */
	private void Report0() throws BMException
			{
			
	   try {
	   	
		try {
			   
			   // A failure here is only printed and leaves con unassigned for the statements that
			   // follow.
			   String databaseDriverName =  dbDriver;
			   Class.forName(databaseDriverName).newInstance();
			   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		   }
		   catch(Exception sqle)
		   {
			    sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		   }	
		
		
		 // Optional filter on a single broobr value; zero leaves the query unfiltered on that
		 // column.
		 String where_broobr = "";  
		if ( w_broobr != 0) 
			{
			  where_broobr = " AND t1.broobr = " + w_broobr ;
			}
		
		
		String where_opcine = "";  
		// "1" keeps only objects whose sifopc is in the configured list; any other value keeps
		// only the others. The list is spliced into the SQL as it comes from Fun.GetCheck; an empty
		// list adds no filter.
		if ( Fun.GetCheck(con, w_poduzece, "Fu06p88", "OpcineDA", "").trim().compareTo("") == 0)
			{
			  where_opcine = "";
			}
		else if ( opcine_da.compareTo("1") == 0) 
			{
			  where_opcine = " AND t4.sifopc in (" + Fun.GetCheck(con, w_poduzece, "Fu06p88", "OpcineDA", "") +")" ; 
			}
		else
		{
			  where_opcine = " AND t4.sifopc not in (" + Fun.GetCheck(con, w_poduzece, "Fu06p88", "OpcineDA", "")  + ")" ;
			}


		String where_iracun = "";  
		// Chooses whether objects with a non-zero IRACUN are included; with "1" the clause is just
		// a space.
		if ( iracuna_da.compareTo("1") == 0) 
			{
			  where_iracun = " " ; 
			}
		else
		{
			  where_iracun = " AND T4.IRACUN   = 0  " ;
			}
		
		
		
		String sqlstr;
		// The ORDER BY on BRODOK and REDBR keeps all lines of one invoice together and in order,
		// which the control break below relies on. The redbr column appears twice in the select
		// list, which does not matter because the code reads columns by name. The invoice range
		// and the optional filters are concatenated into the text; only the company, unit and year
		// are bound as parameters.
		sqlstr = " SELECT t2.sifpart , "
			+     "        t2.nazpart1, "
			+     "        t2.nazpart2, "
			+     "        t2.ulpart  , "
			+     "        t2.pdvbroj , "
			+     "        t2.oib     , "
			+     "        t2.sifmje  , "
			+     "        t2.url     , "
			+     "        t3.nazmje  , "
			+     "        t1.redbr   , "
			+     "        t1.datum   , "
			+     "        t1.datusl  , "
			+     "        t1.brodok  , "
			+     "        t1.komentar, "
			+     "        t1.dvo     , "
			+     "        t1.redbr   , "
			+     "        t1.mjeseci , "
			+     "        t1.porez2  , "
			+     "        t1.nazart  , "
			+     "        t1.jm      , "
			+     "        t1.kolicina, "
			+     "        t1.cijena  , "
			+     "        t1.tippart , "
			+     "        t1.prilog  , "
			+     "        t4.naziv   , "
			+     "        t4.ulica   , "
			+     "        t4.mjesto  , "
			+     "        t1.time_stamp, "
			+     "        t1.fisbrodok , "
			+     "        t1.poslprostor, "
			+     "        t1.datobausl_od, "
			+     "        t1.datobausl_do, "
			+     "        t1.naplatniuredjaj "
			+     "   FROM TRACUN  t1, "
			+     "        TPARTNER t2, "
			+     "        TMJESTO  t3, "
			+     "        TOBJEKT  t4 "
			+     "   WHERE T1.PODUZECE = ? "  
			+     "   AND T1.OJ       = ? "  
			+     "   AND T1.GODINA   = ? "  
			+     "   AND T1.BRODOK   BETWEEN " + w_od_racuna + " and " + w_do_racuna + where_broobr  
			+                  where_opcine
			+                  where_iracun
			+     "   AND T1.PODUZECE = T2.PODUZECE "
			+     "   AND T1.SIFPART  = T2.SIFPART  "
			+     "   AND T2.SIFMJE   = T3.SIFMJE   "
			+     "   AND T1.PODUZECE = T4.PODUZECE "
			+     "   AND T1.OJ       = T4.OJ       "
			+     "   AND T1.SIFPART  = T4.SIFPART  "
			+     "   AND T1.BROJOBJ  = T4.BROJOBJ  "
			+     " ORDER BY T1.BRODOK, T1.REDBR ";
			
			
			// A scrollable result set is required because the loop calls beforeFirst and previous,
			// which a forward-only cursor does not support.
			PreparedStatement stmt = con.prepareStatement(sqlstr,
				    ResultSet.TYPE_SCROLL_INSENSITIVE,
				    ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			// The OJ parameter is bound from w_trgovina (argument 3), not from w_skladiste.
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_godina);
			
			// Clears the "consumed" flag on every debt row for the debt date, so that in this run
			// citaj_duguje and citaj_tuzeno count each partner's rows once, the first time Rep
			// runs for that partner.
			String sqlupdate1 = "UPDATE TDUGUJE SET POTROSENO = 0 " 
				 +   " WHERE DUG_NA_DAN = ?";
			 
			PreparedStatement upd = con.prepareStatement(sqlupdate1);
			upd.setString(1, w_datdug);
			upd.executeUpdate();
			upd.close();
			
									   
			ResultSet  rs = stmt.executeQuery();
									   
			// This probe consumes the first row. When there is none, the BMException ends the run
			// before any page content is added, and the constructor shows the message.
			if ( !rs.next() ) 
			  {
			    throw new BMException(Fun.Convert(
			    		"Nema podataka za listanje."));
			  }
			else
			  {
				// Rewinds after the probe so that the loop starts from the first row.
				rs.beforeFirst();
				// With old_brodok at 0, the first row starts a header without closing any previous
				// invoice.
				old_brodok     = 0;
				old_objekt     = "";
				old_tippart    = "";
				old_sifpart    = 0;
				old_prilog     = "";
				
			    while(rs.next())
			      {          	   
					wsifpart              = Fun.myGetInt(rs,    "sifpart" );
					wnazpart1             = Fun.myGetString(rs, "nazpart1");
					wnazpart2             = Fun.myGetString(rs, "nazpart2");
					wulpart               = Fun.myGetString(rs, "ulpart");
					wsifmje               = Fun.myGetInt(rs,    "sifmje"); 
					// Place code 9999 takes the place text from the partner's url column instead
					// of the place table; Glava, Virman and the barcodes print it without the code
					// in that case.
					if ( wsifmje == 9999 )
					  {
						wnazmje           = Fun.myGetString(rs, "url")   ;  
					  }
					else
					{
						wnazmje           = Fun.myGetString(rs, "nazmje");
					}
					wpdvbroj              = Fun.myGetString(rs, "pdvbroj");
					woib                  = Fun.myGetString(rs, "oib")     ;   
					wredbr                = Fun.myGetInt(rs,    "redbr");
					// Print date: the formatted date part of time_stamp, a comma, then the time
					// part of the same column.
					wdatum                = Fun.FormatDate(Fun.myGetDate(rs, "time_stamp")) + ", " + rs.getTime("time_stamp");
					wdatum_usl            = Fun.FormatDate(Fun.myGetDate(rs, "datusl"))   ;   
					wdatobausl_od         = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_od"))   ;   
					wdatobausl_do         = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_do"))   ;   
					wdatumh               = Fun.myGetDate(rs, "datum")   ;   
					wbrodok               = Fun.myGetInt(rs,    "brodok");
					// Fiscal invoice number joined with slashes, e.g. fisbrodok 15, poslprostor 1
					// and naplatniuredjaj 2 give "15/1/2".
					wbrodokfis            = Fun.myGetInt(rs,    "fisbrodok") + "/" + Fun.myGetInt(rs,"poslprostor") + "/" + Fun.myGetInt(rs,"naplatniuredjaj");
					// Due date is the invoice date plus dvo days, e.g. a datum in early March with
					// dvo 15 gives a date fifteen days later.
					wdvo               = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"), Fun.myGetInt(rs,"dvo")));
					wkomentar             = Fun.myGetString(rs, "komentar").trim();   
					wjm                   = Fun.myGetString(rs, "jm");
					wnazart               = Fun.myGetString(rs, "nazart");
					wkolicina             = Fun.myGetDouble(rs, "kolicina");
					wcijena               = Fun.myGetDouble(rs, "cijena");
					wporez2               = Fun.myGetDouble(rs, "porez2");
					wmjeseci              = Fun.myGetDouble(rs, "mjeseci");
					wtippart              = Fun.myGetString(rs, "tippart");
					// Object description "name, street, place." printed in the invoice text and on
					// the payment slip.
					wobjekt               = Fun.myGetString(rs,    "naziv").trim() + ", " 
					                   +    Fun.myGetString(rs, "ulica").trim() + ", " 
					                   +    Fun.myGetString(rs, "mjesto").trim() + ".";
					wprilog               = Fun.myGetString(rs, "prilog");   	   
					   	   
					
					// Invoice break: the row just read belongs to a different invoice number than
					// the rows before it.
					if ( wbrodok != old_brodok )  
		             {
					 // Zero means no invoice has been opened yet, so there is nothing to close.
					 if ( old_brodok != 0 )
					 {
						                   // Rep closes the previous invoice with the totals
						                   // accumulated for it and the old_* keys; it also reads
						                   // that partner's debt, which Virman needs.
						                   Rep(); 
					
						 // the payment slip belongs to the previous invoice, so read its partner data back
						 boolean prvi = rs.isFirst(); // the row of the break, before the cursor moves back
						 if ( !prvi) {
							 // Steps back to the last row of the previous invoice and reloads the
							 // partner, place, quantity and object fields, because Virman prints
							 // them from the w* fields and these were already overwritten by the
							 // new row. Other fields, such as wkomentar, are not reloaded.
							 rs.previous(); 
						
						wsifpart              = Fun.myGetInt(rs,    "sifpart" );
						wnazpart1             = Fun.myGetString(rs, "nazpart1");
						wnazpart2             = Fun.myGetString(rs, "nazpart2");
						wulpart               = Fun.myGetString(rs, "ulpart");
						wsifmje               = Fun.myGetInt(rs,    "sifmje"); 
						wkolicina             = Fun.myGetDouble(rs, "kolicina");
						if ( wsifmje == 9999 )
						  {
							wnazmje           = Fun.myGetString(rs, "url")   ;  
						  }
						else
						{
							wnazmje           = Fun.myGetString(rs, "nazmje");
						}
									wobjekt               = Fun.myGetString(rs,    "naziv").trim() + ", " 
         			                   +    Fun.myGetString(rs, "ulica").trim() + ", " 
         			                   +    Fun.myGetString(rs, "mjesto").trim() + ".";
									}
						
						 // Draws the payment slip for the previous invoice on the current page
						 // and, when the debt conditions hold, adds a reminder page after it.
						 Virman();
					// Returns to the break row and reloads the same fields, so that Glava prints
					// the new invoice's partner.
					if ( !prvi) {
						   rs.next();
							wsifpart              = Fun.myGetInt(rs,    "sifpart" );
							wnazpart1             = Fun.myGetString(rs, "nazpart1");
							wnazpart2             = Fun.myGetString(rs, "nazpart2");
							wulpart               = Fun.myGetString(rs, "ulpart");
							wsifmje               = Fun.myGetInt(rs,    "sifmje"); 
							wkolicina             = Fun.myGetDouble(rs, "kolicina");
							if ( wsifmje == 9999 )
							  {
								wnazmje           = Fun.myGetString(rs, "url")   ;  
							  }
							else
							{
								wnazmje           = Fun.myGetString(rs, "nazmje");
							}
										wobjekt               = Fun.myGetString(rs,    "naziv").trim() + ", " 
             			                   +    Fun.myGetString(rs, "ulica").trim() + ", " 
             			                   +    Fun.myGetString(rs, "mjesto").trim() + ".";
									}
								
						// Each new invoice starts on a fresh page.
						document.newPage(); 
					 }
					 
					 // Prints the header of the new invoice and clears the totals and the interest
					 // flag before its lines are printed.
					 Glava(); 
					 
					 // Remembers the new invoice's keys; Rep and Virman read them at the next
					 // break or after the loop.
					 old_brodok     = wbrodok;
					 old_datumh     = wdatumh;
					 old_datobausl_od     = wdatobausl_od;
					 old_datobausl_do     = wdatobausl_do;
					 old_tippart    = wtippart;
					 old_objekt     = wobjekt;
					 old_sifpart    = wsifpart;
					 old_prilog     = wprilog;
					
					}
					
					// Prints the current line and adds its rounded gross amount to wukupno.
					Stavke();       
					
					// The tax base is quantity × price × months, e.g. 2 × 10.00 × 3 = 60.00; a
					// rate of 13 adds it to wosnpor13, a rate of 0 to wosnpor0, and any other rate
					// to wosnpor22.
					if ( wporez2 == 0 )
					{
						wosnpor0   += wkolicina * wcijena * wmjeseci;
					}
					else if ( wporez2 == 13 )
					{	
						wosnpor13  += wkolicina * wcijena * wmjeseci;
					}
					else
					{
						wosnpor22  += wkolicina * wcijena * wmjeseci;
					}
					
			     }

							                   // Closes the last invoice. After the loop ends the
							                   // w* fields still hold its last row, so unlike the
							                   // break case no stepping back is needed.
							                   Rep(); 	       
			                   Virman();
			  }
							
			rs.close();
			stmt.close();	
	      }
	    catch(BMException ep)
	      {
	        // Rethrown as a new BMException carrying only the message.
	        throw new BMException(ep.getMessage());
	      }
	    catch(Exception e)
	      {e.printStackTrace(); try { con.close(); document.close(); } catch (Exception e1) { } throw new BMException(e.toString());}	  
	  }
	
   	/**
   	 * Nine-column layout shared by the column header in Glava and each line in Stavke; the widths
   	 * are relative and the table spans the full text width.
   	 */
   	private PdfPTable getTable0() throws BadElementException, DocumentException {
	        PdfPTable datatable = new PdfPTable(9);
	
	        float[] headerwidths = {4,29,8,10,7,13,7,8,10};
	        datatable.setWidths(headerwidths);
	        datatable.setWidthPercentage(100);
	        return datatable;
	    }
    
   	/**
   	 * Two-column layout: a wide empty left column and a right column holding the address lines.
   	 */
   	private PdfPTable getTableL() throws BadElementException, DocumentException {
        PdfPTable datatable = new PdfPTable(2);

        float[] headerwidths = {58,42};
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100);
        return datatable;
    }
   	
   		/**
   		 * Six-column layout used in Rep for the legend line, with the fifth column widest.
   		 */
   		private PdfPTable getTableLegC() throws BadElementException, DocumentException {
        PdfPTable datatable = new PdfPTable(6);

        float[] headerwidths = {15,8,8,8,50, 10};
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100);
        return datatable;
    }
   		
	/**
	 * Six-column layout like getTableLegC, with the last two columns of equal width.
	 */
	private PdfPTable getTableLegCx() throws BadElementException, DocumentException {
        PdfPTable datatable = new PdfPTable(6);

        float[] headerwidths = {15,8,8,8,30,30};
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100);
        return datatable;
    } 
   		
	/**
	 * Single-column table with no width percentage; callers set a total width and place it with
	 * writeSelectedRows at absolute coordinates.
	 */
	private PdfPTable getTableZiro() throws BadElementException, DocumentException {
        PdfPTable datatable = new PdfPTable(1);

        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        return datatable;
    }
   		
    /**
     * Three-column layout with relative widths.
     */
    private PdfPTable getTableX() throws BadElementException, DocumentException {
        PdfPTable datatable = new PdfPTable(3);

        float[] headerwidths = {51,10,35};
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100);
        return datatable;
    }
   		
	
   /**
    * Five-column layout used at the start of Virman and VirmanOpomena.
    */
   private PdfPTable getTable5() throws BadElementException, DocumentException {
        PdfPTable datatable = new PdfPTable(5);

        float[] headerwidths = {25, 8, 35, 7, 25};
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100);
        return datatable;
    }
   
   /**
    * Single-column table that callers size with setTotalWidth and write at fixed slip positions.
    */
   private PdfPTable getTablePlatitelj() throws BadElementException, DocumentException {
       PdfPTable datatable = new PdfPTable(1);

       float[] headerwidths = { 100 };
       datatable.setWidths(headerwidths);
       return datatable;
   }

   /**
    * Single-column table for the marks drawn by pisi_crtice.
    */
   private PdfPTable getTableCrtice() throws BadElementException, DocumentException {
       PdfPTable datatable = new PdfPTable(1);

       float[] headerwidths = { 100 };
       datatable.setWidths(headerwidths);
       return datatable;
   }
   
   /**
    * Four-column layout used in Virman and VirmanOpomena, with no spacing before.
    */
   private PdfPTable getTablePoziv() throws BadElementException, DocumentException {
       PdfPTable datatable = new PdfPTable(4);
       
       datatable.setSpacingBefore(0);

       float[] headerwidths = { 13.5F, 11, 46 ,29};
       datatable.setWidths(headerwidths);
       datatable.setWidthPercentage(100);
       return datatable;
   }
   /**
    * Five columns for the totals row in Rep: a two-column tax-base cell, one empty cell, the label
    * and the amount fill exactly one row.
    */
   private PdfPTable getTable11() throws BadElementException, DocumentException {
       PdfPTable datatable = new PdfPTable(5);

       float[] headerwidths = { 22, 22, 22, 23, 10};
       datatable.setWidths(headerwidths);
       datatable.setWidthPercentage(100);
       return datatable;
   }

	/**
	 * Prints the invoice header in flow order: an optional logo, the partner address block, the
	 * issuer block at absolute positions, the title with the fiscal number, the due date, the
	 * description and the column headings for the lines. It also resets the per-invoice totals and
	 * the interest flag, which Stavke and Rep then build on. Errors are only printed.
	 */
	private void  Glava()
    {
    	try
    	{
			// Cp1250 with embedding, so the Croatian letters in names and fixed texts can be
			// rendered.
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);   
			Font times9 = new Font(wtimes, 8.5F, Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12 = new Font(wtimes, 12, Font.NORMAL);
			Font times16 = new Font(wtimes, 16, Font.NORMAL);

			// Logo box and position in points; the image is scaled to fit 162 × 100 and drawn only
			// when printing on plain paper.
			float width  = 162;
			float height = 100;
			float x       = (float) 52;
			float y       = (float) 753;
			
			URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.gif");
			Image jpeg = Image.getInstance(url);
			jpeg.scaleToFit(width ,height);
			jpeg.setAbsolutePosition(x, y);
			if ( na_obicni_papir) document.add(jpeg);

			// Clears the invoice accumulators here as well as at the end of Rep, so the lines of
			// the new invoice start from zero.
			wukupno       = 0;
			wosnpor22     = 0;
			wosnpor0      = 0;
			wosnpor13     = 0;
			PdfPTable table  = null;
			ima_kamate = false;
			
			
	        PdfPCell cell = null;
	        // An empty two-cell row used as a spacer above the address.
	        table    = getTableL();

	        cell = new PdfPCell(new Phrase( "" ,  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        cell = new PdfPCell(new Phrase( "",  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        cell.setPaddingTop(5F);
	        table.addCell(cell);
	        document.add(table);
	        
	        // Address block: each row pairs an empty left cell with a value in the right column,
	        // so the address sits in the right part of the page, 100 points below the spacer.
	        table    = getTableL();
	        table.setSpacingBefore(100);
	        
	        cell = new PdfPCell(new Phrase( "" ,  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        // Partner number printed above the partner name.
	        cell = new PdfPCell(new Phrase( wsifpart +"",  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        cell.setPaddingTop(5F);
	        table.addCell(cell);
	        
	        cell = new PdfPCell(new Phrase( "",  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        cell = new PdfPCell(new Phrase( wnazpart1.trim(),  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        // The second name line and its blank left cell are added only when nazpart2 is not
	        // blank.
	        if (wnazpart2.trim() .compareTo("") !=0) {
	        	cell = new PdfPCell(new Phrase( "",  times12));
	        	cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        	cell.setBorder(0);
	        	table.addCell(cell);

	        	cell = new PdfPCell(new Phrase( wnazpart2.trim(),  times12));
	        	cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        	cell.setBorder(0);
	        	table.addCell(cell);
	        }
	        
	        cell = new PdfPCell(new Phrase( "",  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        cell = new PdfPCell(new Phrase( wulpart.trim(),  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        cell = new PdfPCell(new Phrase( "",  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        // The place line is the url text as it stands for code 9999; otherwise it is the
	        // upper-cased place name followed by the place code, e.g. "Split" with code 21000
	        // prints "SPLIT 21000".
	        if ( wsifmje == 9999 )
			  {
            cell = new PdfPCell(new Phrase( wnazmje.trim(),  times12));
			  }
	        else
	        {
	            cell = new PdfPCell(new Phrase( (wnazmje.trim().toUpperCase() + " " + wsifmje).trim(),  times12));	
	        }
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        if ( wnazpart2.trim().compareTo("") == 0) {
	        	cell = new PdfPCell(new Phrase( "",  times12));
	        	cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        	cell.setBorder(0);
	        	table.addCell(cell);
	        }
	        
	        document.add(table);

	        // The issuer lines are written straight onto the page at fixed coordinates,
	        // independent of the flowing tables.
	        PdfContentByte cb = writer.getDirectContent();
	        PdfPTable ptable = null;
	        ptable = getTableZiro();
	        ptable.setTotalWidth(300);  

	        PdfPCell pcell = null;
	        
	        // The compact layout prints only the document type and the date line; the other layout
	        // prints issuer lines first and moves the same two items lower down the page.
	        if ( sa_daskom ) {
	        	pcell = new PdfPCell(new Phrase("R-1", times16));
	        	pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	pcell.setBorder(0);
	        	ptable.addCell(pcell);
	        	ptable.writeSelectedRows(0, -1, 56, 752, cb);

	        	ptable = getTableZiro();
	        	ptable.setTotalWidth(300);
	        	pcell = new PdfPCell(new Phrase("Primjerovo, " + wdatum, times10));
	        	pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	pcell.setBorder(0);
	        	ptable.addCell(pcell);
	        	ptable.writeSelectedRows(0, -1, 56, 732, cb);
	        } 
	        else 
	        {
	        	pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", times10));
	        	pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	pcell.setBorder(0);
	        	ptable.addCell(pcell);
	        	ptable.writeSelectedRows(0, -1, 56, 760, cb);
	        	
	        	ptable = getTableZiro();
	        	ptable.setTotalWidth(300);
	        	pcell = new PdfPCell(new Phrase("Primjerovo, Glavna 1", times10));
	        	pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	pcell.setBorder(0);
	        	ptable.addCell(pcell);
	        	ptable.writeSelectedRows(0, -1, 56, 750, cb);

	        	ptable = getTableZiro();
	        	ptable.setTotalWidth(300);
	        	pcell = new PdfPCell(new Phrase("OIB: 12345678901", times10));
	        	pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	pcell.setBorder(0);
	        	ptable.addCell(pcell);
	        	ptable.writeSelectedRows(0, -1, 56, 740, cb);
	        	
	        	ptable = getTableZiro();
	        	ptable.setTotalWidth(300);
	        	pcell = new PdfPCell(new Phrase("R-1", times16));
	        	pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	pcell.setBorder(0);
	        	ptable.addCell(pcell);
	        	ptable.writeSelectedRows(0, -1, 56, 725, cb);

	        	ptable = getTableZiro();
	        	ptable.setTotalWidth(300);
	        	pcell = new PdfPCell(new Phrase("Primjerovo, " + wdatum, times10));
	        	pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	pcell.setBorder(0);
	        	ptable.addCell(pcell);
	        	ptable.writeSelectedRows(0, -1, 56, 708, cb);
	        }
	        
	        // Six-column title row pulled 13 points closer to the next table by the negative
	        // spacing after it.
	        table  = getTable();
	        table.setSpacingBefore(50);
	        table.setSpacingAfter(-13);
	        
	        // Invoice title with the fiscal number built in Report0, e.g. "15/1/2".
	        cell = new PdfPCell(new Phrase( "RAČUN br: " + wbrodokfis,  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_CENTER);
	        cell.setColspan(6);
	        cell.setBorder(0);
	        table.addCell(cell);
	        document.add(table);
	        
	        
	        table  = getTable();
	        
	        cell = new PdfPCell(new Phrase( "" ,  times10));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setColspan(3);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        
	        // The due date fills the right three of the six columns; the left three stay empty.
	        cell = new PdfPCell(new Phrase( "Rok plaćanja  : " + wdvo ,  times10));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setColspan(3);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        document.add(table);

	        table  = getTable();
	        table.setSpacingBefore(10);
	        // Description of the service period and object; the trailing spaces give the justified
	        // text some slack on its last line.
	        cell = new PdfPCell(new Phrase( "Javna usluga prikupljanja MKO i BKO za razdoblje " +  wkomentar   + " za " +  wobjekt   + "                   ",  times10));
	        cell.setHorizontalAlignment (Element.ALIGN_JUSTIFIED);
	        cell.setColspan(6);
	        cell.setBorder(0);
	        table.addCell(cell);
	        document.add(table);

	        // Column headings for the nine-column line table; border value 2 draws only the bottom
	        // edge of each cell.
	        table = getTable0();
	        cell = new PdfPCell(new Phrase( "Rbr" ,  times9));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(2);
	        table.addCell(cell);
	        cell = new PdfPCell(new Phrase( "Naziv robe - usluge" ,  times9));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(2);
	        table.addCell(cell);
	        cell = new PdfPCell(new Phrase( "Količina" ,  times9));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(2);
	        table.addCell(cell);
	        cell = new PdfPCell(new Phrase( "Cijena" ,  times9));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(2);
	        table.addCell(cell);
	        cell = new PdfPCell(new Phrase( "Mjeseci" ,  times9));
	        cell.setHorizontalAlignment (Element.ALIGN_CENTER);
	        cell.setBorder(2);
	        table.addCell(cell);
	        cell = new PdfPCell(new Phrase( "Izn. bez poreza" ,  times9));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(2);
	        table.addCell(cell);
	        cell = new PdfPCell(new Phrase( "Por.st." ,  times9));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(2);
	        table.addCell(cell);
	        cell = new PdfPCell(new Phrase( "Porez" ,  times9));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(2);
	        table.addCell(cell);
	        cell = new PdfPCell(new Phrase( "Iznos" ,  times9));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(2);
	        table.addCell(cell);
	        document.add(table);
                			
    	}
    		
    	catch(Exception e)
    	{e.printStackTrace();}	
    }
    	
    /**
     * Adds a reminder page for the partner of the closed invoice: an address block, a title, a
     * justified text from the ttext template with its placeholders filled from wduguje, wtuzeno
     * and wdat, a signature image, the marks, a debt-only payment slip through VirmanOpomena, and,
     * unless the compact layout is chosen, the issuer lines. It relies on Rep having already set
     * wduguje, wtuzeno and wdat.
     */
    private void  pisi_opomenu()
    {
    	try
    	{
    		
    		// The reminder always starts on a new page after the invoice's slip.
    		document.newPage();
    		
			BaseFont wtimesb  = BaseFont.createFont(fontpath, "Cp1250", true);    		
			Font times12 = new Font(wtimesb, 12,Font.NORMAL);
			// Despite its name this font is 24 points; it is used only for the title.
			Font times18 = new Font(wtimesb, 24,Font.NORMAL);

			float width  = 162;
			float height = 100;
			float x       = (float) 52;
			float y       = (float) 753;
			
			
			URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.jpg");
			Image jpeg = Image.getInstance(url);
			jpeg.scaleToFit(width ,height);
			jpeg.setAbsolutePosition(x, y);
			if ( na_obicni_papir) document.add(jpeg);

			// Clears some of the accumulators; the reminder page does not print invoice lines.
			wukupno       = 0;
			wosnpor22     = 0;
			wosnpor0      = 0;
			PdfPTable table  = null;
			

	        PdfContentByte cb = writer.getDirectContent();
	        PdfPTable ptable = null;
	        // This 300-point table receives its first cell only in the block at the end of the
	        // method, so the issuer lines are written after the slip.
	        ptable = getTableZiro();
	        ptable.setTotalWidth(300);  

	        PdfPCell pcell = null;
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);   
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
	        
	        table    = getTableL();
	        
	        // Nine blank lines in the first left cell push the address block down the page.
	        PdfPCell cell = new PdfPCell(new Phrase( "\n\n\n\n\n\n\n\n\n",  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        cell = new PdfPCell(new Phrase( "",  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        cell.setPaddingTop(5F);
	        table.addCell(cell);
	        
	        cell = new PdfPCell(new Phrase( "" ,  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        // Partner number printed with a leading dash.
	        cell = new PdfPCell(new Phrase( "-" + wsifpart +"",  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        cell.setPaddingTop(5F);
	        table.addCell(cell);
	        
	        cell = new PdfPCell(new Phrase( "",  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        cell = new PdfPCell(new Phrase( wnazpart1.trim(),  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        if (wnazpart2.trim() .compareTo("") !=0) {
	        	cell = new PdfPCell(new Phrase( "",  times12));
	        	cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        	cell.setBorder(0);
	        	table.addCell(cell);

	        	cell = new PdfPCell(new Phrase( wnazpart2.trim(),  times12));
	        	cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        	cell.setBorder(0);
	        	table.addCell(cell);
	        }
	        
	        cell = new PdfPCell(new Phrase( "",  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        cell = new PdfPCell(new Phrase( wulpart.trim(),  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        cell = new PdfPCell(new Phrase( "",  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        if ( wsifmje == 9999 )
			  {
            cell = new PdfPCell(new Phrase( wnazmje.trim(),  times12));
			  }
	        else
	        {
	            cell = new PdfPCell(new Phrase( (wnazmje.trim().toUpperCase() + " " + wsifmje).trim(),  times12));	
	        }
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);

	        if ( wnazpart2.trim().compareTo("") == 0) {
	        	cell = new PdfPCell(new Phrase( "",  times12));
	        	cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        	cell.setBorder(0);
	        	table.addCell(cell);
	        }

	        
	        document.add(table);
	                	
	        table = getTable();
	        table.setSpacingBefore(10);
	        
	        cell = new PdfPCell(new Phrase( "Opomena" ,  times18));
            cell.setHorizontalAlignment (Element.ALIGN_CENTER);
            cell.setBorder(0);
            cell.setColspan(6);
            table.addCell(cell);
	        
	        document.add(table);

	        table  = getTable();
	        table.setSpacingBefore(30);
	        
	        // reminder text template with [OVRHA], [DATUM] and [DETALJNO] placeholders
	        String w_kraj = GetTText(w_poduzece, w_godina, w_trgovina, "Fu06p088", 3);
	        
	        String dugovanje = "";
	        // Only a non-zero regular debt is put into the amount text; when there is no sued debt
	        // either, the [DETALJNO] placeholder is filled with an empty string.
	        if ( wduguje != 0) {
	        	dugovanje  = fiznos.format(wduguje);
    		}
	        
	        // A sued debt appends its own amount and adds the enforcement-cost wording at [OVRHA];
	        // otherwise [OVRHA] is removed, e.g. debt 120.00 and sued 300.00 give "120.00 eura, te
	        // dugovanje po utuženim računima u iznosu od 300.00" after year 2023, with separators
	        // depending on the locale.
	        if ( wtuzeno != 0) {
	        	dugovanje  = dugovanje + " " + valuta + ", te dugovanje po utuženim računima u iznosu od " +  fiznos.format(wtuzeno);
	        	
	            w_kraj     = w_kraj.replace("[OVRHA]", " te troškovi ovršnog postupka");
	        }
	        else
	        {
	            w_kraj     = w_kraj.replace("[OVRHA]", "");
	        	
	        }
	        
			
	        // With only a sued debt, the template's "u iznosu od" phrase is reworded to refer to
	        // sued invoices, and the amount becomes the sued sum alone; if the template lacks that
	        // phrase, nothing is replaced.
	        if ( wduguje == 0 && wtuzeno != 0) {
	        	w_kraj =  w_kraj.replace("u iznosu od", "po utuženim računima u iznosu od "); 
	        	dugovanje  = fiznos.format(wtuzeno);
	        }

	        
	        // wdat is the debt date in day.month.year form, set by Rep before Virman led here.
	        w_kraj = w_kraj.replace("[DATUM]", wdat); 	        
       	    w_kraj = w_kraj.replace("[DETALJNO]", dugovanje);
	        
	        cell = new PdfPCell(new Phrase( w_kraj   ,  times12));
	        cell.setHorizontalAlignment (Element.ALIGN_JUSTIFIED);
	        cell.setColspan(6);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        document.add(table);
	        
	        // The signature image is read from a path relative to the working directory, unlike
	        // the logos, which are loaded from the classpath.
	        jpeg = Image.getInstance("resources/potpis_opomena.jpg");
       	 	jpeg.scaleAbsoluteWidth(87F);
       	 	jpeg.scaleAbsoluteHeight(30F);
       	 	jpeg.setAbsolutePosition(370, 325);
       	 	document.add(jpeg);
       	 			

	        // Two marks on the reminder page; pisi_crtice draws a single mark only when called
	        // with true.
	        pisi_crtice(false);

	        // Draws the slip for the debt amount only, together with its own barcode.
	        VirmanOpomena();
	        
			// Issuer lines for the non-compact layout, at the same positions Glava uses on the
			// invoice page.
			if ( !sa_daskom) {
				pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 760, cb);
				
				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				pcell = new PdfPCell(new Phrase("Primjerovo, Glavna 1", times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 750, cb);

				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				pcell = new PdfPCell(new Phrase("OIB: 12345678901", times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 740, cb);
				
				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				// Keeps the first ten characters of wdatum, dropping the time that Report0 appends
				// after the formatted date.
				pcell = new PdfPCell(new Phrase("Primjerovo, " + wdatum.substring(0,10), times10));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 708, cb);
			}
	        
	                			
    	}
    		
    	catch(Exception e)
    	{e.printStackTrace();}	
    }

    
	/**
	 * Reads one text template for a company, year, unit, program and sequence number. The program
	 * name is compared upper-cased and trimmed on both sides, so its case and surrounding spaces
	 * do not matter. It returns an empty string when no row matches and throws BMException on any
	 * database error.
	 */
	private String GetTText(String poduzece, String godina, String oj, String prog, int redni)
	throws BMException
	{
		String tekst = "";
		try
		{
			String sql = "select "
			+ "        tekst "
			+ " from ttext"
			+ " where        poduzece = ? "
			+ "   and godina   = ? "
			+ "   and oj       = ? "
			+ "   and trim(' ' from upper(program)) = ? "
			+ "   and redni    = ? ";
			
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, godina);
			stmt_read.setString(3, oj);
			stmt_read.setString(4, prog.toUpperCase().trim());
			stmt_read.setInt(5, redni);
			ResultSet  rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if ( rs.next() ) tekst = Fun.myGetString(rs, "tekst");
			rs.close();
			stmt_read.close();
			return tekst;
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}


    /**
     * Draws the payment slip for the invoice just closed, at fixed positions near the bottom of
     * the current page: the amount twice, the recipient, the account, the reference, the model and
     * purpose codes, the description and the payer, then the barcode. It ends by deciding between
     * a reminder page and the plain marks. It must run after Rep, which sets w_za_naplatu and
     * wduguje, and it reads the partner from the w* fields and the invoice keys from old_*.
     */
    private void  Virman()
	    {
			try
			{
			
				BaseFont wtimesb  = BaseFont.createFont(fontpath, "Cp1250", true);    				
				Font times10 = new Font(wtimesb, 10, Font.NORMAL);
				Font times12 = new Font(wtimesb, 10, Font.NORMAL);
				Font times13 = new Font(wtimesb, 10, Font.NORMAL);
				Font timesl = new Font(wtimesb, 9, Font.NORMAL);
				Font times2 = new Font(wtimesb, 8.5F,Font.NORMAL);
        		Font times3 = new Font(wtimesb, 7.5F,Font.NORMAL);
        		
        		PdfContentByte cb = writer.getDirectContent();
        		
			float width  = 90;
			float height = 42;
			float x       = (float) 25;
			float y      = (float) 125; 
			Image jpeg = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(width ,height);
			jpeg.setAbsolutePosition(x, y);
			
			// A negative invoice total is shown as zero.
			if (w_za_naplatu < 0) {
				w_za_naplatu = 0;
			}
			
		    // Clears the running total; Rep has already copied it into w_za_naplatu.
		    wukupno = 0;
		    PdfPTable table  = null;
		    table = getTableX();
	        
	        PdfPTable ptable = null;
	        PdfPCell pcell = null;

	        
	        table    = getTable5();
	        table.setSpacingBefore(-1);
	        
	        PdfPCell cell = new PdfPCell(new Phrase( "",  timesl));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setColspan(2);
	        table.addCell(cell);

	        // The total plus the debt, where a negative debt is an overpayment: e.g. total 50.00
	        // and debt −20.00 give 30.00, which is less than 50.00, so 30.00 is printed. With debt
	        // +10.00 the sum 60.00 is not less, so only the invoice's 50.00 is printed and the
	        // debt is left to the reminder. With debt −49.50 the sum 0.50 is under 1.00, so "***"
	        // is printed and the barcode amount is 0.
	        double x_za_naplatu = w_za_naplatu  + wduguje;
	        

	        // amount printed on the payment slip and encoded in the barcode
	        double pomocni_iznos = 0;
	        // Each case sets both the printed cell and pomocni_iznos, the amount later encoded in
	        // the barcode.
	        if ( x_za_naplatu == 0) {
		    pcell = new PdfPCell(new Phrase( "***", times12));
		    pomocni_iznos = 0;
	        } else 
	        if ( x_za_naplatu < 0 ) {
		    pcell = new PdfPCell(new Phrase( "***", times12));
	        	x_za_naplatu = 0;
		    pomocni_iznos = 0;
	        } else 
	        if ( x_za_naplatu < 1.00 ) {
			    pcell = new PdfPCell(new Phrase( "***", times12));
		        	x_za_naplatu = 0;
			    pomocni_iznos = 0;
		    } else 
	        if ( x_za_naplatu  < w_za_naplatu ) {
			    pcell = new PdfPCell(new Phrase( fiznos.format(x_za_naplatu),  times12));
			    pomocni_iznos = x_za_naplatu;
	        } else {
	            pcell = new PdfPCell(new Phrase( fiznos.format(w_za_naplatu),  times12));
			    pomocni_iznos = w_za_naplatu;
	        }
			    
	        

	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
		    
	        
	        ptable = getTablePlatitelj();
	        ptable.setTotalWidth(150);  
	        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        pcell.setBorder(0);
	        ptable.addCell(pcell);
	        // The same amount cell is placed twice at one height, once in each of the slip's two
	        // parts.
	        ptable.writeSelectedRows(0, -1, 268, 257, cb);
	        
	        ptable = getTablePlatitelj();
	        ptable.setTotalWidth(150);  
	        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        pcell.setBorder(0);
	        ptable.addCell(pcell);
	        ptable.writeSelectedRows(0, -1, 430, 257, cb);
	        
	        ptable = getTablePlatitelj();
	        ptable.setTotalWidth(150);
	        // Recipient name and address printed at the left edge of the slip.
	        pcell = new PdfPCell(new Phrase("KOMUNALAC PRIMJER d.o.o.\nPrimjerovo, Glavna 1", times10));
	        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        pcell.setBorder(0);
	        ptable.addCell(pcell);
	        ptable.writeSelectedRows(0, -1, 17, 163, cb);
	        
	        
	        
				// The recipient account is chosen by the partner type of the closed invoice: types
				// 201–299 and 700–799 use the first account, all others the second. A non-numeric
				// type makes parseInt throw, and the rest of the slip is skipped by the catch.
				if (((Integer.parseInt(old_tippart) > 200) && (Integer.parseInt(old_tippart) < 300)) ||
					 (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))
					pcell = new PdfPCell(new Phrase( "HR1200000000000000001",  times13));
				 else
					pcell = new PdfPCell(new Phrase( "HR3400000000000000002",  times13));
	        	
				// When the total plus debt is under 1.00, the account and the reference are left
				// blank.
				if ( w_za_naplatu + wduguje < 1.00) {
	            	pcell = new PdfPCell(new Phrase( " ",  times12));										
	            }
				
		        ptable = getTablePlatitelj();
				ptable.setTotalWidth(150);
				pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 270, 198, cb);
				
		        ptable = getTablePlatitelj();
				ptable.setTotalWidth(150);
				pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 432, 198, cb);
				
		        // Payment reference made from the partner number and the invoice number, e.g.
		        // partner 1234 and invoice 56 give "1234-56", the same value the barcode encodes.
		        pcell = new PdfPCell(new Phrase( old_sifpart +"-" + old_brodok,  times12));
		        if ( w_za_naplatu + wduguje < 1.00) {
	            	pcell = new PdfPCell(new Phrase( " ",  times12));										
	            }
		        
		        ptable = getTablePlatitelj();
				ptable.setTotalWidth(150);  
				pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 270, 174, cb);
		        
		        ptable = getTablePlatitelj();
				ptable.setTotalWidth(150);  
				pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 430, 174, cb);

				// Fixed model and purpose codes, written beside the reference and the description.
				pcell = new PdfPCell(new Phrase( "HR00",  times10));
				
				ptable = getTablePlatitelj();
				ptable.setTotalWidth(50);  
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 150, 176,cb);
		        
				pcell = new PdfPCell(new Phrase( "OTHR",  times10));
				
				ptable = getTablePlatitelj();
				ptable.setTotalWidth(50);  
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 145, 149,cb);
		        
	
	        table  = getTablePoziv();
	        table.setSpacingBefore(-24);
	        
	        // The description is written at its position directly, not through the four-column
	        // table created just above it.
	        pcell = new PdfPCell(new Phrase( 
	        		"Javna usluga prikupljanja MKO i BKO za razdoblje " 
	        		+  wkomentar.trim()  
	        		+ " - "  
	        		+  wobjekt.trim() , 
	        		timesl));
	        
	        pcell.setHorizontalAlignment (Element.ALIGN_JUSTIFIED);
		    ptable = getTablePlatitelj();
			ptable.setTotalWidth(170);  
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 240, 159, cb);
	
			// Two payer texts: a multi-line one for the left part of the slip and a single
			// comma-separated line for the receipt part.
			String platitelj_dugi = wnazpart1.trim();
			String platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim();
			
			if (wnazpart2.trim().compareTo("") != 0) platitelj_dugi += "\n"  +wnazpart2.trim(); 
		      
			platitelj_dugi +=  "\n"  +wulpart.trim(); 
		      
			// The place line follows the same code-9999 rule as in Glava, without upper-casing.
			if ( wsifmje == 9999 )
			   platitelj_dugi += "\n"  + wnazmje.trim(); 
			else
   			   platitelj_dugi += "\n"  + wnazmje.trim() + " " + wsifmje; 

		      ptable = getTablePlatitelj();
		      ptable.setTotalWidth(126);  
		      
		      pcell   = null;
		      pcell = new PdfPCell(new Phrase(platitelj_dugi,  times2));
		      pcell.setHorizontalAlignment (Element.ALIGN_LEFT);
		      pcell.setBorder(0);
			  ptable.addCell(pcell);
		      ptable.writeSelectedRows(0, -1, 17, 250, cb);

		      // The short payer line is written low on the page, at y 40, with the default-cell
		      // leading set; the cell itself is a new PdfPCell.
		      ptable = getTablePlatitelj();
		      ptable.setTotalWidth(146);  
		      ptable.getDefaultCell().setLeading(3, 3);
		      pcell = new PdfPCell(new Phrase(platitelj_kratki,  times2));
		      pcell.setHorizontalAlignment (Element.ALIGN_LEFT);
			  pcell.setBorder(0);
			  ptable.addCell(pcell);
		      ptable.writeSelectedRows(0, -1, 438, 40, cb);


			  ptable = getTablePlatitelj();
		      ptable.getDefaultCell().setBorder(0);
		      ptable.getDefaultCell().setBorderWidth(0);
		      ptable.setTotalWidth(145);  
		      
		      ptable.getDefaultCell().setLeading(3, 3);
		      pcell = new PdfPCell(new Phrase( "Javna usluga prikupljanja MKO i BKO za razdoblje " 
                       +  wkomentar.trim() 
		               + " za " 
		               +  wobjekt.trim() , 
			           times3));
		      pcell.setHorizontalAlignment (Element.ALIGN_LEFT);	    	  
	    	  pcell.setBorder(0);
			  ptable.addCell(pcell);
		      ptable.writeSelectedRows(0, -1, 445, 150, cb);
			
		      // When nothing is left to pay, both parts of the slip get a note that the invoice
		      // was settled fully or partly from an earlier overpayment.
		      if ( x_za_naplatu == 0) {
			      PdfPTable ptablex = getTablePlatitelj();
			      ptablex.setTotalWidth(125);  
			      PdfPCell pcellx      = null;
			      pcellx = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10));
				  pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				  pcellx.setBorder(0);
				  ptablex.addCell(pcellx);
			      ptablex.writeSelectedRows(0, -1, 255, 98, cb);

			      ptablex = getTablePlatitelj();
			      ptablex.setTotalWidth(115);
			      pcellx = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10));
				  pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				  pcellx.setBorder(0);			  
				  ptablex.addCell(pcellx);
			      ptablex.writeSelectedRows(0, -1, 450, 98, cb);
			}
			// The barcode encodes pomocni_iznos, the amount chosen above, not the raw invoice
			// total.
			if ( flag3D) {
			  pisi_3D_barcode(pomocni_iznos);
			}
			// a reminder page follows when the debt or sued amount is large enough
			if ( wduguje >= w_opiznos || wduguje/w_oprata >= w_za_naplatu || wtuzeno > 0) {
		        // One mark when a reminder follows, since pisi_opomenu draws its own marks on the
		        // next page.
		        pisi_crtice(true);
				pisi_opomenu();
			} else {
			    pisi_crtice(false);
			}
		  }
		
    	catch(Exception e)
    	{e.printStackTrace();}	
    }

    /**
     * Prints one invoice line in the nine-column layout and adds its gross amount to wukupno,
     * which Rep prints as the invoice total. Errors are only printed, and the line is then
     * skipped.
     */
    private void Stavke()
    {
    	try
    	{
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);    			
			Font times10 = new Font(wtimes, 9, Font.NORMAL);
	        PdfPTable table  = null;
	        table    = getTable0();
	        PdfPCell cell = null;
	        
	        // A line with sequence number 5 marks the invoice as having interest, which changes
	        // the legend spacing and the footer text in Rep.
	        if ( wredbr == 5 ) ima_kamate = true;
	        
	        // Zero-rate lines are marked with "* " before the sequence number.
	        if ( wporez2 == 0 )
	        {
         	   cell = new PdfPCell(new Phrase( "* " + wredbr ,  times10));
	        }
	        else
	        {
	     	   cell = new PdfPCell(new Phrase( "  " + wredbr ,  times10));	
	        }
	        
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        cell = new PdfPCell(new Phrase( wnazart,  times10));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        cell = new PdfPCell(new Phrase( fkolicina.format(wkolicina) ,  times10));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        cell = new PdfPCell(new Phrase( fcijena.format(wcijena) ,  times10));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(0);
	        table.addCell(cell);
	      
	        // Months are printed with the "#0" format, so fractional months are rounded to a whole
	        // number on the page while the exact value is used in the amounts.
	        cell = new PdfPCell(new Phrase( fporez.format(wmjeseci) ,  times10));
	        cell.setHorizontalAlignment (Element.ALIGN_CENTER);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        // Base amount = quantity × price × months, shown unrounded through the two-decimal
	        // format.
	        cell = new PdfPCell(new Phrase( fporosn.format(wkolicina * wcijena * wmjeseci) ,  times10));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        cell = new PdfPCell(new Phrase( fporez.format(wporez2) + "%" ,  times10));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        // Tax = base × rate / 100, e.g. 60.00 at 13 gives 7.80.
	        cell = new PdfPCell(new Phrase( fporosn.format(wkolicina * wcijena * wmjeseci * (wporez2/100)),  times10));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        
	        // Gross amount rounded to cents before it is summed, e.g. 2 × 10.00 × 3 × 1.13 =
	        // 67.80; the invoice total is thus the sum of rounded line amounts.
	        wiznos        = Fun.round(wkolicina * wcijena * wmjeseci * (1 + (wporez2/100)), 2);
	        wukupno  += wiznos;
	        
	        cell = new PdfPCell(new Phrase( fiznos.format(wiznos) ,  times10));
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
	        cell.setBorder(0);
	        table.addCell(cell);
	        document.add(table);
	        
    	}
    	catch(Exception e)
    	{e.printStackTrace();}
    }
    
  
    /**
     * Closes an invoice: reads the sued and regular debt for its partner, marking those debt rows
     * as used, prints the tax base, the total and, when there is debt, the debt and the grand
     * total, then the payment method, the legend, the service dates, the signature captions and
     * images and the legal footer. It sets w_za_naplatu for Virman and ends by zeroing the
     * accumulators. Any exception is only printed and skips the rest of the method, including that
     * reset.
     */
    private void  Rep()
    {
    	try
    	{
    		
    		// Both readers mark the rows they sum as used, so a second invoice for the same
    		// partner in this run gets zero debt.
    		wtuzeno = citaj_tuzeno(old_sifpart);
    		wduguje = citaj_duguje(old_sifpart);
    		    		
			BaseFont wtimes      = BaseFont.createFont(fontpath, "Cp1250", true); 
			// Bold font for the total labels, from the separate bold font path.
			BaseFont wtimesb     = BaseFont.createFont(fontpathb, "Cp1250", true);				
			
			Font times9          = new Font(wtimes, 9, Font.NORMAL);
			Font times10         = new Font(wtimes, 11, Font.NORMAL);
			Font times10b        = new Font(wtimesb, 11, Font.NORMAL);
			Font times6          = null;
			
	        PdfPTable table   = getTable();
	        
	        PdfPCell cell = null;

	        // w_datdug is yyyy-MM-dd, shown as dd.MM.yyyy
	  		wdat                = w_datdug.substring(8) + "." +  w_datdug.substring(5, 7) + "." + w_datdug.substring(0, 4);
	        
	        


	        // Debts under one cent in absolute value count as none, and the simple totals layout
	        // is used.
	        if ( Math.abs(wduguje) < 0.01) {

		        times10 = new Font(wtimes, 11, Font.NORMAL);
				times9 = new Font(wtimes, 8, Font.NORMAL);

		        table   = getTable11();
		        // The 13 % tax is recomputed from the accumulated base, e.g. a base of 60.00 shows
		        // tax 7.80.
		        cell = new PdfPCell(new Phrase( "Porezna osnovica 13% "+ fiznos.format(wosnpor13) + " PDV " + fiznos.format(wosnpor13 * 0.13), times9));
		        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
		        // Border value 1 draws only the top edge, which forms a rule above the totals row.
		        cell.setBorder(1);
		        cell.setColspan(2);
		        table.addCell(cell);
		        
		        GregorianCalendar gc = new GregorianCalendar(2012,Calendar.MARCH ,1);
		        Date date_red_harac = new Date();
		        date_red_harac.setTime(gc.getTimeInMillis());
		        
		        cell = new PdfPCell(new Phrase( "", times9));
		        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
		        cell.setBorder(1);
		        table.addCell(cell);
		        
		        		        
		        cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10b));
		        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
		        cell.setBorder(1);
		        cell.setLeading(10F, 0F);
		        table.addCell(cell);
		        
		        // Total with the currency suffix, e.g. "67.80 eura" from year 2023 on.
		        cell = new PdfPCell(new Phrase( fiznoskn.format(wukupno),  times10b));
		        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
		        cell.setBorder(1);
		        cell.setLeading(10F, 0F);
		        table.addCell(cell);
		        
		        document.add(table);
		        
	            // old_datumh holds the date of the invoice being closed. Invoices on or after the calendar
	            // cutoff get the 25 % rate for the "other" bucket, earlier ones 23 %.
	            if ( old_datumh.compareTo(date_red_harac) >= 0 ) {
				    wporez22 =  wosnpor22 * 0.25;
		        } else {
				    wporez22 =  wosnpor22 * 0.23;
		        }
		        // Invoice total handed to Virman through this field.
		        w_za_naplatu =  wukupno;

		        table   = getTable();
				// Amount in words produced by Fun.Slovima from the invoice total.
				if ( Math.abs(wduguje) < 0.01)
		        cell = new PdfPCell(new Phrase("Slovima : "  + Fun.Slovima(w_za_naplatu), times9));
	        	

		        cell.setHorizontalAlignment (Element.ALIGN_JUSTIFIED);
		        cell.setColspan(6);
		        cell.setBorder(0);
		        table.addCell(cell);
		        document.add(table);
				
	        	
	        } else {
	        	
	        	
	 	        // Debt layout: the same totals row without a suffix, then a debt or overpayment
	 	        // row, then a grand total with the suffix.
	 	        times10 = new Font(wtimes, 11, Font.NORMAL);
				times9 = new Font(wtimes, 8, Font.NORMAL);

		        table   = getTable11();
		        cell = new PdfPCell(new Phrase( "Porezna osnovica 13% "+ fiznos.format(wosnpor13) + " PDV " + fiznos.format(wosnpor13 * 0.13), times9));
		        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
		        cell.setBorder(1);
		        cell.setColspan(2);
		        table.addCell(cell);
		        
		        GregorianCalendar gc = new GregorianCalendar(2012,Calendar.MARCH ,1);
		        Date date_red_harac = new Date();
		        date_red_harac.setTime(gc.getTimeInMillis());
		        
		        cell = new PdfPCell(new Phrase( "", times9));
		        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
		        cell.setBorder(1);
		        table.addCell(cell);
		        
		        		        
		        cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10b));
		        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
		        cell.setBorder(1);
		        cell.setLeading(10F, 0F);
		        table.addCell(cell);
		        
		        cell = new PdfPCell(new Phrase( fiznos.format(wukupno),  times10b));
		        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
		        cell.setBorder(1);
		        cell.setLeading(10F, 0F);
		        table.addCell(cell);
		        
		        document.add(table);
		        
	            if ( old_datumh.compareTo(date_red_harac) >= 0 ) {
				    wporez22 =  wosnpor22 * 0.25;
		        } else {
				    wporez22 =  wosnpor22 * 0.23;
		        }
		        w_za_naplatu =  wukupno;

		        table   = getTable();
		        
	        	
		        wdat = w_datdug.substring(8) + "." +  w_datdug.substring(5, 7) + "." + w_datdug.substring(0, 4);

		        
		        table = getTable();
		        // A negative debt is labelled as an overpayment and printed as a positive amount.
		        if ( wduguje < 0) 
		        cell = new PdfPCell(new Phrase("Više uplaćeno do dana "   + wdat, times10));
		        else
				cell = new PdfPCell(new Phrase("Dugovanje do dana "   + wdat, times10));
		        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
		        cell.setColspan(5);
		        cell.setBorder(1);
		        cell.setBorder(0);
		        table.addCell(cell);
		        
		        // Grand total, e.g. 80.00 + 25.50 = 105.50, or 80.00 − 30.00 = 50.00 for an
		        // overpayment.
		        double x_za_naplatu = wukupno  + wduguje ;
		        
		        if ( wduguje < 0) {
		        	cell = new PdfPCell(new Phrase(fiznos.format(wduguje * -1.0),  times10));
		        } else {
		        	cell = new PdfPCell(new Phrase(fiznos.format(wduguje),  times10));
			    }
		        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
		        cell.setBorder(0);
		        table.addCell(cell);
		        
		        document.add(table);

		        table  = getTable();    			
		        
		        table.setSpacingBefore(0F);
		        
		        cell = new PdfPCell(new Phrase("SVEUKUPNO ZA UPLATU", times10b));
		        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
		        cell.setColspan(5);
		        cell.setBorder(1);
		        table.addCell(cell);
		        
		        cell = new PdfPCell(new Phrase( fiznoskn.format(x_za_naplatu),  times10b));
		        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
		        cell.setBorder(1);
		        table.addCell(cell);
		        
		        document.add(table);
		        
	        	
	        }

	        
	        table  = getTable();
	        // Fixed payment-method line, with its top padding pulled up by 2 points.
	        cell = new PdfPCell(new Phrase("Način plaćanja: (T) Transakcijski račun", times9));
	        cell.setHorizontalAlignment (Element.ALIGN_JUSTIFIED);
	        cell.setColspan(6);
	        cell.setBorder(0);
	        cell.setPaddingTop(-2F);
	        table.addCell(cell);
	        document.add(table);

	        table  = getTable();
	        table.setSpacingBefore(20);
	        cell = new PdfPCell(new Phrase("", times9));
	        cell.setHorizontalAlignment (Element.ALIGN_JUSTIFIED);
	        cell.setColspan(6);
	        cell.setBorder(0);
	        cell.setPaddingTop(-2F);
	        table.addCell(cell);
	        document.add(table);
	        
			Font times5 = new Font(wtimes, 7, Font.NORMAL);
	        // old_prilog is split on ";" and its first token is skipped; with an empty prilog
	        // nextToken throws, and the catch skips the rest of the method.
	        StringTokenizer tk = new StringTokenizer( old_prilog, ";");
	        float offsc = 0;
	        
	        
	        table  = getTableLegC();
	        if ( !ima_kamate ) table.setSpacingBefore(20);
	        else
	           table.setSpacingBefore(offsc);
	        cell = new PdfPCell(new Phrase("Parametri obrade za ovaj račun: ", times5));
	        tk.nextToken();
		    cell.setHorizontalAlignment (Element.ALIGN_LEFT);
		    cell.setColspan(4);
		    cell.setBorder(0);
		    table.addCell(cell);
	        document.add(table);

		    PdfContentByte cb = writer.getDirectContent();
	        PdfPTable ptable = null;
	        ptable = getTableZiro();
	        ptable.setTotalWidth(300);  

	        PdfPCell pcell = null;
	        
	        // The service-date line goes at y 722 in the compact header and at y 698 otherwise,
	        // matching the lower position of the header lines in that layout.
	        if ( sa_daskom) {
	        pcell = new PdfPCell(new Phrase("Datum obavljene usluge: " + old_datobausl_od + "-" + old_datobausl_do , times10));
	        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        pcell.setBorder(0);
	        ptable.addCell(pcell);
	        ptable.writeSelectedRows(0, -1, 56, 722, cb);
	        
	        } 
	        else 
	        {
	        pcell = new PdfPCell(new Phrase("Datum obavljene usluge: " + old_datobausl_od + "-" + old_datobausl_do , times10));
	        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        pcell.setBorder(0);
	        ptable.addCell(pcell);
	        
	        ptable.writeSelectedRows(0, -1, 56, 698, cb);
	        }
	        

		    
	        
			table  = getTableLegC();
	        table.setSpacingBefore(offsc);
	        
	        ptable   = null;
	        pcell    = null;

	        times6 = new Font(wtimes, 8, Font.NORMAL);
      
	        // Signature captions placed at absolute positions above the images.
	        ptable = getTablePlatitelj();
	        ptable.setTotalWidth(100);  
        	pcell = new PdfPCell(new Phrase("Fakturirala - Operater:\nAna Primjer", times6));
	        pcell.setHorizontalAlignment (Element.ALIGN_CENTER);
	        pcell.setBorder(0);
	        ptable.addCell(pcell);
	        ptable.writeSelectedRows(0, -1, 390, 415, cb);
	            
	        ptable = getTablePlatitelj();
	        ptable.setTotalWidth(100);  
	        pcell = new PdfPCell(new Phrase("Direktor:\nIvan Primjer,dipl.ing.", times6));
	        pcell.setHorizontalAlignment (Element.ALIGN_CENTER);
	        pcell.setBorder(0);
	        ptable.addCell(pcell);
	        ptable.writeSelectedRows(0, -1, 475, 395, cb);
	        
	        cb = writer.getDirectContentUnder();
       	    
	        // Signature and stamp images come from paths relative to the working directory and are
	        // added through the document at absolute positions.
	        Image jpeg = Image.getInstance("resources/potpis_operater.jpg");
       	    jpeg.scaleToFit(75,37.5f);
       	    jpeg.setAbsolutePosition(410, 355);
       	    document.add(jpeg);
       	 	    
       	    jpeg = Image.getInstance("resources/potpis_direktor.gif");
       	    jpeg.scaleToFit(112,57);
       	    jpeg.setAbsolutePosition(475, 335);
       	    document.add(jpeg);
       	 	
       	    cb = writer.getDirectContentUnder();
       	    jpeg = Image.getInstance("resources/potpis_pecat.jpg");
       	 	jpeg.scaleToFit(92,65);
       	 	jpeg.setAbsolutePosition(482, 305);
       	 	document.add(jpeg);
       		
       		URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/potpisi_dno.gif");
       		jpeg = Image.getInstance(url);
       	 	jpeg.scaleToFit(500,75);
       	 	jpeg.setAbsolutePosition(48.7f, 275);
       	 	// The bottom signature strip is drawn only when both plain paper and the compact
       	 	// layout are selected.
       	 	if ( na_obicni_papir && sa_daskom) document.add(jpeg);
       	    
		
        	ptable = getTablePlatitelj();
        	ptable.setTotalWidth(450);

        	// The longer footer, which adds an e-invoice paragraph, is used only when there is no
        	// interest line and no debt; it is written higher on the page, at y 347 instead of
        	// 323.
        	if ( !ima_kamate && Math.abs(wduguje) < 0.01 ) 
        	   pcell = new PdfPCell(new Phrase("U slučaju ne ispunjenja dospjele novčane obveze vjerovnik kao izdavatelj računa može zatražiti određivanje ovrhe na temelju računa kao vjerodostojne isprave. čl.31 st.3 OZ (NN 93/14).\nEventualne prigovore na račun ili uslugu  možete podnijeti pisanim putem e-mailom na: info@komunalac.example, telefaxom na broj 000/000-000 ili poštom na adresu Komunalac Primjer d.o.o., Glavna 1, 00000 Primjerovo. (čl.10 Zakona o zaštiti potrošača, NN 41/14).\nUgovorite usluge E-računa za primanje računa Komunalac Primjer putem Internet bankarstva. Plaćanje računa je jednostavnije i brže putem unaprijed ispunjenih naloga u Internet bankarstvu PBZ, ZABA, HPB, HYPO, OTP. Aktivacija usluge je besplatna. Za više informacija obratite se Vašoj banci.", times6));
        	else
        	   pcell = new PdfPCell(new Phrase("U slučaju ne ispunjenja dospjele novčane obveze vjerovnik kao izdavatelj računa može zatražiti određivanje ovrhe na temelju računa kao vjerodostojne isprave. čl.31 st.3 OZ (NN 93/14).Eventualne prigovore na račun ili uslugu  možete podnijeti pisanim putem e-mailom na: info@komunalac.example, telefaxom na broj 000/000-000 ili poštom na adresu Komunalac Primjer d.o.o., Glavna 1, 00000 Primjerovo. (čl.10 Zakona o zaštiti potrošača, NN 41/14).", times6));
        		
             pcell.setHorizontalAlignment (Element.ALIGN_JUSTIFIED);
             pcell.setBorder(0);
	     	 ptable.addCell(pcell);
        	 if ( !ima_kamate && Math.abs(wduguje) < 0.01 ) 
                ptable.writeSelectedRows(0, -1, 26, 347, cb);
        	 else
      		    ptable.writeSelectedRows(0, -1, 26, 323, cb);

        	
		    
			// Clears the accumulators so that the next invoice starts from zero even if Glava were
			// not called first.
			wporez22 =  0;
		    wosnpor22  = 0;
		    wporez13   = 0;
		    wosnpor13 = 0;
		    wosnpor0 = 0;
		    wukupno = 0;			
			
    	}
    	catch(Exception e)
    	{e.printStackTrace();}	
    }
    
    /**
     * Page-event helper registered by the constructor. On open it creates a Helvetica font and a
     * 50 × 50 template on the direct content, ignoring errors; it does nothing on close, and no
     * other code here reads its fields.
     */
    public static class MyPageEventsA4racuni extends PdfPageEventHelper {
	        PdfContentByte cb;
	        PdfTemplate template;
	        BaseFont bf = null;


	        public void onOpenDocument(PdfWriter writer, Document document) {
	            try {
	                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
	                cb = writer.getDirectContent();
	                template = cb.createTemplate(50, 50);
	            } catch (DocumentException e) {
	            } catch (IOException e) {
	            }
	        }

	        public void onCloseDocument(PdfWriter writer, Document document) {
	        }
    } 
    /**
     * Entry point: the constructor does the whole run, so main only creates the object and handles
     * exceptions.
     */
    public static void main(String[] args) 
    {
    	try{
    		Fu06p091 myprg = new Fu06p091(args);
			try {
		  	     myprg.wait(100);
		        }catch (Exception e) {
		        	
		     }
    	  }
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		System.out.println("Error in main");
    	}
    }
   
    // sums the open debt on the regular accounts and marks those rows as used
    private double citaj_duguje(int wsifpart)
	{
		// Sums the regular debt for the partner and date from the rows not yet marked as used,
		// then marks all of the partner's rows in those accounts as used. Results under 1 in
		// absolute value become 0, e.g. 0.75 gives 0. Errors are printed and leave the result at
		// 0.
		double result = 0;

		try
		{
			String sqlstr =
				"SELECT SUM(IZNOS)"
			+   " FROM TDUGUJE "
			+   "    WHERE DUG_NA_DAN = ?"
			+   "   AND SIFPART    =  ?"
			+   "   AND KONTO IN (120000,120010,120210) "
			+   "   AND POTROSENO  = 0";

			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, w_datdug);
			st.setInt(2, wsifpart);
			ResultSet rs = st.executeQuery();

			if ( rs.next() ){
				result = Fun.myGetDouble(rs, 1);
				
				// The update marks all rows of the partner in these accounts for the date,
				// whatever their flag, so later calls in the same run find nothing.
				String sqlupdate1 = "UPDATE TDUGUJE SET POTROSENO = 1 " 
					 +   " WHERE DUG_NA_DAN = ?"
					 +   "   AND KONTO IN (120000,120010,120210) "
					 +   "   AND SIFPART    =  ?";
					 
				PreparedStatement upd = con.prepareStatement(sqlupdate1);
				upd.setString(1, w_datdug);
				upd.setInt(2, wsifpart);
				upd.executeUpdate();
				upd.close();

			}
			if (  Math.abs(result) < 1) result = 0;
			rs.close();
			st.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// With the threshold of 1 above, this second check changes nothing more after a successful
		// read.
		if (  Math.abs(result) <= 0.02) result = 0;
		return result;
	}	

    
    // sums the debt on all other (sued) accounts and marks those rows as used
    private double citaj_tuzeno(int wsifpart)
   	{
   		// Like citaj_duguje but for all other accounts, and without the small-amount threshold, so
   		// any positive residue counts as a sued debt and triggers a reminder page.
   		double result = 0;

   		try
   		{
   			String sqlstr =
   				"SELECT SUM(IZNOS)"
   			+   " FROM TDUGUJE "
   			+   "    WHERE DUG_NA_DAN = ?"
   			+   "   AND SIFPART    =  ?"
   			+   "   AND KONTO NOT IN (120000,120010,120210) "
   			+   "   AND POTROSENO  = 0";

   			PreparedStatement st = con.prepareStatement(sqlstr);
   			st.setString(1, w_datdug);
   			st.setInt(2, wsifpart);
   			ResultSet rs = st.executeQuery();

   			if ( rs.next() ) {
   				result = Fun.myGetDouble(rs, 1);
   				
   				String sqlupdate1 = "UPDATE TDUGUJE SET POTROSENO = 1 " 
   					 +   " WHERE DUG_NA_DAN = ?"
   					 +   "   AND KONTO NOT IN (120000,120010,120210) "
   					 +   "   AND SIFPART    =  ?";
   					 
   				PreparedStatement upd = con.prepareStatement(sqlupdate1);
   				upd.setString(1, w_datdug);
   				upd.setInt(2, wsifpart);
   				upd.executeUpdate();
   				upd.close();
   			}
   			
   			rs.close();
   			st.close();
   		}
   		catch(Exception e)
   		{
   			e.printStackTrace();
   		}	
   		// Returns 0 when the query fails, because the catch only prints.
   		return result;
   	}  
    
    
    // marks printed at the page top; one mark when a reminder follows, two otherwise
    private void  pisi_crtice(boolean wdug)
    {
    	// Draws a 20-point bold underscore mark near the top of the page, at y 816, on the side
    	// chosen by crtice; with wdug false a second mark is drawn 11 points lower.
    	try
    	{
			PdfContentByte cb = writer.getDirectContent();
			BaseFont wtimesb  = BaseFont.createFont(fontpathb, "Cp1250", true);   
	        Font times2 = new Font(wtimesb, 20,Font.NORMAL);
	        PdfPTable ptable = null;
	        ptable = getTableCrtice();
	        ptable.setTotalWidth(40);  
        	PdfPCell pcell = null;
	        pcell = new PdfPCell(new Phrase("___",  times2));
	        pcell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        pcell.setBorder(0);
	        ptable.addCell(pcell);
	        // "R" puts the mark at x 540, near the right edge; any other value puts it at x 26,
	        // the left margin.
	        if ( crtice.compareTo("R") == 0 )
	          ptable.writeSelectedRows(0, -1, 540, 816, cb);
	        else 
	          ptable.writeSelectedRows(0, -1, 26, 816, cb);
	            
	        if ( !wdug) {
		        ptable = getTableCrtice();
		        ptable.setTotalWidth(40);  
		        
		        ptable.addCell(pcell);
		        if ( crtice.compareTo("R") == 0 )
			      ptable.writeSelectedRows(0, -1, 540, 805, cb);
			    else 
			      ptable.writeSelectedRows(0, -1, 26, 805, cb);
	        }
		} catch(Exception e) {
			e.printStackTrace();
		}
	}	
    
    /**
     * Draws the payment slip for a reminder page: the debt amount instead of the invoice total,
     * the recipient, the account chosen by partner type, a reference of the partner number only,
     * the purpose "Dugovanje na dan" with the debt date, the payer, and a barcode for the debt
     * amount. It ends by drawing the two marks.
     */
    private void  VirmanOpomena()
    {
    	try
    	{
			BaseFont wtimesb  = BaseFont.createFont(fontpath, "Cp1250", true);    		
			
			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
			Font times12 = new Font(wtimesb, 10, Font.NORMAL);
			Font times13 = new Font(wtimesb, 10, Font.NORMAL);
			Font timesl = new Font(wtimesb, 9, Font.NORMAL);
			
			Font times2 = new Font(wtimesb, 8.5F,Font.NORMAL);
    		Font times3 = new Font(wtimesb, 7.5F,Font.NORMAL);
    		
    		PdfContentByte cb = writer.getDirectContent();
    		
			float width  = 90;
			float height = 42;
			float x       = (float) 25;
			float y      = (float) 125; 
			Image jpeg = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(width ,height);
			jpeg.setAbsolutePosition(x, y);
			
		    wukupno = 0;
		    PdfPTable table  = null;
		    table = getTableX();
	        
	        PdfPTable ptable = null;
	        PdfPCell pcell = null;

	        
	        table    = getTable5();
	        table.setSpacingBefore(-1);
	        
	        PdfPCell cell = new PdfPCell(new Phrase( "",  timesl));
	        cell.setHorizontalAlignment (Element.ALIGN_LEFT);
	        cell.setColspan(2);
	        table.addCell(cell);

	        // Zero debt is shown as asterisks.
	        if ( wduguje == 0) {
		    pcell = new PdfPCell(new Phrase( "*****", times12));
	        } else {
	            pcell = new PdfPCell(new Phrase( fiznos.format(wduguje),  times12));
	        }
	        cell.setHorizontalAlignment (Element.ALIGN_RIGHT);

	        ptable = getTablePlatitelj();
	        ptable.setTotalWidth(150);  
	        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        pcell.setBorder(0);
	        ptable.addCell(pcell);
	        ptable.writeSelectedRows(0, -1, 268, 257, cb);
	        
	        ptable = getTablePlatitelj();
	        ptable.setTotalWidth(150);  
	        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        pcell.setBorder(0);
	        ptable.addCell(pcell);
	        ptable.writeSelectedRows(0, -1, 430, 257, cb);
	        
	        ptable = getTablePlatitelj();
	        ptable.setTotalWidth(150);
	        pcell = new PdfPCell(new Phrase("KOMUNALAC PRIMJER\nPrimjerovo, Glavna 1", times10));
	        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        pcell.setBorder(0);
	        ptable.addCell(pcell);
	        ptable.writeSelectedRows(0, -1, 7, 163, cb);
	        
			
				if (((Integer.parseInt(old_tippart) > 200) && (Integer.parseInt(old_tippart) < 300)) ||
					 (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))
					pcell = new PdfPCell(new Phrase( "HR1200000000000000001",  times13));
				 else
					pcell = new PdfPCell(new Phrase( "HR3400000000000000002",  times13));
	        	
				// The blanking test still uses the invoice total plus the debt, as in Virman.
				if ( w_za_naplatu + wduguje < 1.00) {
	            	pcell = new PdfPCell(new Phrase( " ",  times12));										
	            }
				
		        ptable = getTablePlatitelj();
				ptable.setTotalWidth(170);
				pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 250, 198, cb);
				
		        ptable = getTablePlatitelj();
				ptable.setTotalWidth(150);
				pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 432, 198, cb);
	
		        // The reminder reference is just the partner number, unlike the invoice slip's
		        // partner-invoice pair, while the barcode keeps the partner-invoice pair.
		        pcell = new PdfPCell(new Phrase( old_sifpart +"",  times12));
		        if ( w_za_naplatu + wduguje < 1.00) {
	            	pcell = new PdfPCell(new Phrase( " ",  times12));										
	            }
		        
		        ptable = getTablePlatitelj();
				ptable.setTotalWidth(150);  
				pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 270, 174, cb);
		        
		        ptable = getTablePlatitelj();
				ptable.setTotalWidth(150);  
				pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 430, 174, cb);

				pcell = new PdfPCell(new Phrase( "HR00",  times10));
				
				ptable = getTablePlatitelj();
				ptable.setTotalWidth(50);  
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 150, 176,cb);
		        
				pcell = new PdfPCell(new Phrase( "OTHR",  times10));
				
				ptable = getTablePlatitelj();
				ptable.setTotalWidth(50);  
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(0);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 147, 149,cb);
		        
	
	        table  = getTablePoziv();
	        table.setSpacingBefore(-24);
	        
	        // Slip description naming the debt date.
	        pcell = new PdfPCell(new Phrase( 
	        "Dugovanje na dan "   + wdat, 
	        timesl));
	        
	        pcell.setHorizontalAlignment (Element.ALIGN_JUSTIFIED);
	        ptable = getTablePlatitelj();
			ptable.setTotalWidth(170);  
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 250, 159, cb);
	
			// Payer texts built the same way as in Virman; the short one is placed 10 points lower
			// here.
			String platitelj_dugi = wnazpart1.trim();
			String platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim();
		      
		      if (wnazpart2.trim().compareTo("") != 0) platitelj_dugi += "\n"  +wnazpart2.trim(); 
		      
		      platitelj_dugi +=  "\n"  +wulpart.trim(); 
		      
			  if ( wsifmje == 9999 )
			    platitelj_dugi += "\n"  + wnazmje.trim(); 
			  else
		    	platitelj_dugi += "\n"  + wnazmje.trim() + " " + wsifmje; 

		      ptable = getTablePlatitelj();
		      ptable.setTotalWidth(126);  
		      
		      pcell   = null;
		      pcell = new PdfPCell(new Phrase(platitelj_dugi,  times2));
		      pcell.setHorizontalAlignment (Element.ALIGN_LEFT);
		      pcell.setBorder(0);
			  ptable.addCell(pcell);
		      ptable.writeSelectedRows(0, -1, 17, 250, cb);

		      ptable = getTablePlatitelj();
		      ptable.setTotalWidth(146);  
		      ptable.getDefaultCell().setLeading(3, 3);
		      pcell = new PdfPCell(new Phrase(platitelj_kratki,  times2));
		      pcell.setHorizontalAlignment (Element.ALIGN_LEFT);
			  pcell.setBorder(0);
			  ptable.addCell(pcell);
		      ptable.writeSelectedRows(0, -1, 438, 30, cb);

		      
		      
		      ptable = getTablePlatitelj();
		      ptable.getDefaultCell().setBorder(0);
		      ptable.getDefaultCell().setBorderWidth(0);
		      ptable.setTotalWidth(150);  

		      ptable.getDefaultCell().setLeading(3, 3);
			  pcell = new PdfPCell(new Phrase("Dugovanje na dan "   + wdat, 
			           times3));
		      pcell.setHorizontalAlignment (Element.ALIGN_LEFT);	    	  
	    	  pcell.setBorder(0);
			  ptable.addCell(pcell);
			  
		      ptable.writeSelectedRows(0, -1, 445, 150, cb);
				
		      ptable = getTablePlatitelj();
		      ptable.getDefaultCell().setBorder(0);
		      ptable.getDefaultCell().setBorderWidth(0);
		      ptable.setTotalWidth(100);  

		      ptable.getDefaultCell().setLeading(3, 3);
      		
		      
			  if ( flag3D) {
				  // The barcode encodes wduguje and the debt-date description.
				  pisi_3D_barcode_opomena(wduguje, "Dugovanje na dan "   + wdat);
			  }
	        

    		// A second call with false draws two marks at the same positions used by pisi_opomenu.
    		pisi_crtice(false);
	                	

			
    	} catch(Exception e)	{	e.printStackTrace(); }    	
    }
    
    
   	/**
   	 * Six-column layout used for titles and single lines (colspan 6) and for label–amount rows
   	 * (colspan 5 plus one cell).
   	 */
   	private PdfPTable getTable() throws BadElementException, DocumentException {
        PdfPTable datatable = new PdfPTable(6);

        float[] headerwidths = {4,50,12,12,12,12};
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100);
        return datatable;
    }
  
  
  
  
    // HUB3 payment data encoded as a PDF417 barcode
    private void pisi_3D_barcode(double za_naplatu)
	{
		// Builds the newline-separated payment text headed "HRVHUB30", with the currency, the
		// amount padded to 15 digits, the payer, the recipient, the account, the model, the
		// reference, the purpose code and the description, truncating the payer and description
		// fields. It strips Croatian letters, packs the characters into bytes, encodes them as
		// PDF417 and adds the image at the bottom-left of the page. Errors are only printed.
		try
		{
			// A negative invoice total clamps the field and adds no barcode.
			if ( w_za_naplatu < 0) {
				w_za_naplatu = 0;
			    return ;	
			}
			
			String lf = "\n";
            
            String zaglavlje           = "HRVHUB30" + lf;
            // Local currency code by year; this local variable hides the valuta field inside this
            // method.
            String valuta              = (i_godina >= 2023 ? "EUR" : "HRK") + lf;
            // Amount as digits without separators, padded to 15, e.g. 123.45 becomes
            // "000000000012345".
            String iznos               = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;;
            String naziv_uplatitelja   = wnazpart1.trim() + " " + wnazpart2.trim();
            // The payer name is cut to 30 characters, the address lines to 27 and the description
            // to 35.
            if ( naziv_uplatitelja.length() > 30) {
                naziv_uplatitelja      = naziv_uplatitelja.substring(0, 30);	
            }
            naziv_uplatitelja += lf; 
            String adresa_uplatitelja  = wulpart.trim();
            String adresa_uplatitelja1  = "";
            // The second address line "code place" is added only when there is a street and the
            // place code is not 9999; otherwise it stays an empty line.
            if ( adresa_uplatitelja.compareTo("") !=0 && wsifmje != 9999) {
                adresa_uplatitelja1 = wsifmje + " " + wnazmje;	
            }
            if ( adresa_uplatitelja.length() > 27) {
                adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);	
            }
            if ( adresa_uplatitelja1.length() > 27) {
                adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);	
            }
            adresa_uplatitelja += lf; 
            adresa_uplatitelja1 += lf; 
            String naziv_primatelja    = "KOMUNALAC PRIMJER" + lf;
            String adresa_primatelja   = "Glavna 1" + lf;
            String adresa_primatelja1  = "00000 Primjerovo" + lf;

            String racun_odobrenja     = "";
            // Same account choice by partner type as on the printed slip, so the barcode and the
            // slip agree.
            if (((Integer.parseInt(old_tippart) > 200) && (Integer.parseInt(old_tippart) < 300)) ||
					 (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))
				racun_odobrenja     = "HR1200000000000000001" ;
			 else
				 racun_odobrenja     = "HR3400000000000000002";

            
            racun_odobrenja += lf;
            
            
            String model_odobrenja     = "HR00" + lf;
            // Reference from the closed invoice's keys, matching the one printed on the slip.
            String pnb_odobrenja       = old_sifpart + "-" + old_brodok + lf;
            String stat_ob             = "OTHR" + lf; 
            String opis_placanja      =  "Javna usluga prikupljanja MKO i BKO za razdoblje " 
                                         +  wkomentar.trim()  
                                         + " - "  
				                         +  wobjekt.trim();
			// replaceAll treats its first argument as a regular expression; this phrase contains
			// no special characters, so it is matched literally.
			opis_placanja= opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");

			if ( opis_placanja.length() > 35) {
	            opis_placanja      = opis_placanja.substring(0, 35);	
	        }
            opis_placanja += lf;
            
			BarcodePDF417 pdf417 = new BarcodePDF417();
			String text = zaglavlje  
			               + valuta
			               + iznos
			               + naziv_uplatitelja
			               + adresa_uplatitelja
			               + adresa_uplatitelja1
			               + naziv_primatelja
			               + adresa_primatelja
			               + adresa_primatelja1
			               + racun_odobrenja
			               + model_odobrenja
			               + pnb_odobrenja
			               + stat_ob
			               + opis_placanja;
			

			// Both conversions run before the byte packing, so Croatian letters become ASCII
			// instead of being cut down to one byte.
			text = Fun.Convert(text);
			text = Convert(text);

			// Each char is cast to a byte, keeping only its low 8 bits; this is why the text is
			// converted to ASCII first.
			byte[] b = new byte[text.length()];
			for (int k = 0; k < text.length(); ++k)
			{
				b[k] = (byte) text.charAt(k);
			}
			
			pdf417.setText(b);
			Image img = pdf417.getImage();
			// Width is scaled to 105 % and height by 70 % times the encoder's module height ratio,
			// so that the barcode rows are taller than one pixel each.
			img.scalePercent(105, 70 * pdf417.getYHeight() );
			img.setAbsolutePosition(10, 45);
			
			document.add(img);



		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
    
    // amount without separators, left-padded with zeros to the given length
    private String zero_pad(double iznos, int duzina) {
	    // Formats with fiznos and removes commas and periods, so the two decimal digits become the
	    // last two digits, e.g. 1234.5 → "1,234.50" → "123450" in a comma-grouping locale. Shorter
	    // results are left-padded with zeros; results already at or over the length are returned
	    // unchanged.
	    String result = "";
		result = fiznos.format(iznos).trim().replace(",", "").replace(".", ""); 
		while ( result.length() < duzina ) {  
		      result = "0" + result;
  		} 
	    return result;
    }
    
    /**
     * Reminder variant of the barcode: the same field layout, with the amount taken from the
     * argument, the purpose text replaced by svrha cut to 35 characters, and a narrower image
     * placed further right.
     */
    private void pisi_3D_barcode_opomena(double za_naplatu, String svrha)
	{
		try
		{
			// Like the invoice barcode, this returns without drawing when the invoice total field
			// is negative, even though the amount here is the debt.
			if ( w_za_naplatu < 0) {
				w_za_naplatu = 0;
			    return ;	
			}
			
			String lf = "\n";
            
            String zaglavlje           = "HRVHUB30" + lf;
            String valuta              = (i_godina >= 2023 ? "EUR" : "HRK") + lf;
            // The amount is the debt passed in, padded to 15 digits the same way.
            String iznos               = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;;
            String naziv_uplatitelja   = wnazpart1.trim() + " " + wnazpart2.trim();
            if ( naziv_uplatitelja.length() > 30) {
                naziv_uplatitelja      = naziv_uplatitelja.substring(0, 30);	
            }
            naziv_uplatitelja += lf; 
            
            
            String adresa_uplatitelja  = wulpart.trim();
            String adresa_uplatitelja1  = "";
            if ( adresa_uplatitelja.compareTo("") !=0 && wsifmje != 9999) {
                adresa_uplatitelja1 = wsifmje + " " + wnazmje;	
            }
            if ( adresa_uplatitelja.length() > 27) {
                adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);	
            }
            if ( adresa_uplatitelja1.length() > 27) {
                adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);	
            }
            adresa_uplatitelja += lf; 
            adresa_uplatitelja1 += lf; 
            String naziv_primatelja    = "KOMUNALAC PRIMJER" + lf;
            String adresa_primatelja   = "Glavna 1" + lf;
            String adresa_primatelja1  = "00000 Primjerovo" + lf;

            String racun_odobrenja     = "";
			if (((Integer.parseInt(old_tippart) > 200) && (Integer.parseInt(old_tippart) < 300)) ||
					 (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))
				racun_odobrenja     = "HR1200000000000000001" ;
			 else
				 racun_odobrenja     = "HR3400000000000000002";
						
            racun_odobrenja += lf;
            
            
            String model_odobrenja     = "HR00" + lf;
            String pnb_odobrenja       = old_sifpart + "-" + old_brodok + lf;
            String stat_ob             = "OTHR" + lf; 
            String opis_placanja      =  "Javna usluga prikupljanja MKO i BKO za razdoblje " 
                                         +  wkomentar.trim()  
                                         + " - "  
				                         +  wobjekt.trim();
			opis_placanja= opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");
			
			// The description built above is replaced by the caller's purpose text, which is what
			// gets encoded.
			opis_placanja   = svrha;

			if ( opis_placanja.length() > 35) {
	            opis_placanja      = opis_placanja.substring(0, 35);	
	        }
            opis_placanja += lf;
            
           
			BarcodePDF417 pdf417 = new BarcodePDF417();
			String text = zaglavlje  
			               + valuta
			               + iznos
			               + naziv_uplatitelja
			               + adresa_uplatitelja
			               + adresa_uplatitelja1
			               + naziv_primatelja
			               + adresa_primatelja
			               + adresa_primatelja1
			               + racun_odobrenja
			               + model_odobrenja
			               + pnb_odobrenja
			               + stat_ob
			               + opis_placanja;
			
			text = Fun.Convert(text);
		
			text = Convert(text);
			byte[] b = new byte[text.length()];
			for (int k = 0; k < text.length(); ++k)
			{
				b[k] = (byte) text.charAt(k);
			}
			
			pdf417.setText(b);
			
			
			
			Image img = pdf417.getImage();
			// Narrower scale (70 %) and a position further right than the invoice barcode, at x
			// 40.
			img.scalePercent(70, 70 * pdf417.getYHeight() );
			img.setAbsolutePosition(40, 45);
			
			document.add(img);



		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


	}

    // replaces Croatian letters with their plain ASCII counterparts
    public static String Convert(String wstr)
    {
    	// Each call finds the first of ten Croatian letters still present, replaces that one
    	// occurrence, and recurses on the text before and after it, so the recursion depth grows
    	// with the number of such letters. Text without them is returned as is, and an empty
    	// string returns empty.
    	try{
    		
		if ( (wstr.indexOf('\u010d') != -1) ) 
		{
			int pos  = wstr.indexOf('\u010d');
			// Both the lower- and upper-case c with caron and c with acute map to a plain c of the
			// same case.
			return Convert(wstr.substring(0,pos)) + "c" + Convert(wstr.substring(pos+1));
		}	
		if ( (wstr.indexOf('\u010c') != -1) ) 
		{
			int pos  = wstr.indexOf('\u010c');
			return Convert(wstr.substring(0,pos)) + "C" + Convert(wstr.substring(pos+1));
		}	
		if ( (wstr.indexOf('\u0161') != -1) ) 
		{
			int pos  = wstr.indexOf('\u0161');
			return Convert(wstr.substring(0,pos)) + "s" + Convert(wstr.substring(pos+1));
		}	
		if ( (wstr.indexOf('\u0160') != -1) ) 
		{
			int pos  = wstr.indexOf('\u0160');
			return Convert(wstr.substring(0,pos)) + "S" + Convert(wstr.substring(pos+1));
		}	
		if ( (wstr.indexOf('\u0107') != -1) ) 
		{
			int pos  = wstr.indexOf('\u0107');
			return Convert(wstr.substring(0,pos)) + "c" + Convert(wstr.substring(pos+1));
		}	
		 if ( (wstr.indexOf('\u0106') != -1) ) 
		 {
			 int pos  = wstr.indexOf('\u0106');
			 return Convert(wstr.substring(0,pos)) + "C" + Convert(wstr.substring(pos+1));
		 }
		 if ( (wstr.indexOf('\u017e') != -1) ) 
		 {
			 int pos  = wstr.indexOf('\u017e');
			 return Convert(wstr.substring(0,pos)) + "z" + Convert(wstr.substring(pos+1));
		 }
		 if ( (wstr.indexOf('\u017d') != -1) ) 
		 {
			 int pos  = wstr.indexOf('\u017d');
			 return Convert(wstr.substring(0,pos)) + "Z" + Convert(wstr.substring(pos+1));
		 }
		 if ( (wstr.indexOf('\u0111') != -1) ) 
		 {
			 int pos  = wstr.indexOf('\u0111');
			 return Convert(wstr.substring(0,pos)) + "d" + Convert(wstr.substring(pos+1));
		 }
		 if ( (wstr.indexOf('\u0110') != -1) ) 
		 {
			 int pos  = wstr.indexOf('\u0110');
		     return Convert(wstr.substring(0,pos)) + "D" + Convert(wstr.substring(pos+1));
		 }
		 else
			 return wstr;

    	}
    	catch(Exception e)
    	{
    		// Any exception, e.g. from a null argument, yields an empty string instead of
    		// propagating.
    		return "";
    	}
	}
    
    
}
