/*
 * Creates one invoice for each qualifying waste-collection object of a company and writes a short
 * PDF summary of the run. The constructor reads the settings through IniXml and the seventeen
 * positional arguments, then opens an A4 PDF in a temp file. It then calls Report0, which connects
 * to the database and reads the objects. For each object that passes the period, season and
 * bin-size checks, Report0 inserts invoice rows into tracun under a new number taken from the
 * TFBROJ counters. Report1 then adds the summary table to the open document, and the constructor
 * closes the document, closes the connection and passes the file path to Fun.run. All state lives
 * in instance fields shared by these methods, so they only work in that order on a single
 * instance.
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

// Napomena
// Kolicine predanog otpada mnoze se sa 4.


public class Fu07p40 {

  /**
   * Created in the constructor. Report1 adds its table to this document, and the error path in
   * Report0 closes it.
   */
  Document document=null;
  PdfWriter writer;
  // OSNOVNI PODACI GRUPACIJE
  String  databaseDirectory = "";
  String  sNameOfPdf        = "";
  String  acrobatpath       = "";
  String  pdfDirectory      = "";    
  String  dbDriver          = "";
  String  dbUrl             = "";
  String  dbUser            = "";
  String  dbPassword        = "";
  String  dateFormat        = "";    
  String  logoFile          = "";
  String  logoX             = ""; 
  String  logoY             = ""; 
  String  logoposX          = "";
  String  logoposY          = "";
  String  logoposXr         = "";
  String  logoposYr         = "";
  String  logoOfset         = "";
  String  fontpath          = "";                
  String  fontpathb         = "";                
  String  FUfakturirao      = "";
  float   F_logoOfset ;
  /**
   * Opened in Report0 with autocommit off. Every helper that reads or updates TFBROJ, tfartikli or
   * tobrkam uses this connection, so their changes belong to the same transaction as the invoice
   * rows.
   */
  public  Connection con;
  
  /**
   * Prefix of the temp PDF name. createTempFile puts a unique part between this prefix and the
   * .pdf suffix.
   */
  String naziv_liste          = "Automatska_obrada_";
  /**
   * The w_ values are raw strings from args and are parsed with Integer.parseInt at each use, so a
   * non-numeric w_poduzece or w_godina fails at the first query that binds it.
   */
  String w_poduzece           = "0";
  String w_nivo               = "0";
  String w_skladiste          = "0";
  String w_trgovina           = "0";
  String w_godina             = "0";
  String w_status             = "0";
  String w_operater           = "0";
  String w_sqlwhere           = "";
  int     wsifart              = 0;                     // sifra artikla
  String  wnazart              = "";
  String  wjm                  = "";
  double  wporez               = 0d;
  int     wredbr               = 0;
  int     wbrodok              = 0;     // broj racuna
  int     w_od_racuna          = 0;
  int     w_do_racuna          = 0;
  int     wsifpart             = 0;                
  int     wsifmje              = 0;
  double  wkanta120            = 0d;
  double  wkanta180            = 0d;
  double  wkanta240            = 0d;
  double  wkanta1100           = 0d;
  double  redovni              = 0d;
  double  penzic               = 0d;
  double  student              = 0d;
  double  brkreveta            = 0d;
  double  izjava_kucanstvo     = 0d;
  double  izjava_lezajevi      = 0d;
  double  kanta_prijedlog      = 0d;
  double  kanta_prijedlog_lezajevi      = 0d;
  int     wsezobj              = 0;
  int     wsifopc              = 0; 
  double  vikendas             = 0d;
  String  wnazpart1            = "";
  String  wnazpart2            = "";
  String  wulpart              = ""; 
  String  wnazmje              = "";
  String  wpdvbroj             = "";  
  String  wdatum               = "";
  String  wkomentar            = "";
  String  wobjekt              = "";
  String  wtippart             = "";
  double  wkolicina            = 0d;
  double  wcijena              = 0d; 
  double  wporez2              = 0d;
  double  wiznos               = 0d;
  double  wukupno              = 0d;
  double  wosnpor0             = 0d;
  double  wosnpor22            = 0d;
  double  wporez0              = 0d;
  double  wporez22             = 0d;
  double  wspremnik            = 0d;
  double  wkolicina1           = 0d;
  double  wkolicina2           = 0d;
  double  wkolicina3           = 0d;
  
  String old_objekt  = "";
  String old_tippart = "";
  String wtipcije    = "";
  String wod         = "";
  String wdo         = "";
  String wdvo        = "";
  String wspecobr    = "";
  String wobrlez     = "";    
  /**
   * Comma-separated list of run numbers for the interest query. The constructor builds it from the
   * nonzero values of wbrojkam and wbrojkam2, and citaj_kamate pastes it into an SQL IN clause
   * unchanged.
   */
  String wbroobr_kam = "";
    
  // za obradu
  int[]     vsifart;              		// polje sifara artikala ucitano iz ekrana
  /**
   * nazart, jm, cijena and porez run parallel to the filtered vsifart: index i holds the data of
   * article vsifart[i], as filled by procitaj_artikle.
   */
  String[]  nazart;
  String[]  jm;
  double[]  cijena;                 	// vektor cijena prema vektoru sifara artikala
  double[]  cijenaz;
  double[]  cijenal;
  double[]  porez;

  /**
   * Length of the filtered vsifart. It bounds the loops in procitaj_artikle and Report1.
   */
  int lenart;			         
  /**
   * Run number taken from the TFBROJ type 5 counter. It is written into every inserted row and
   * shown in the PDF title.
   */
  int wbroobr;           
  /**
   * min_racun and max_racun are the first and last invoice numbers of this run and are printed in
   * the summary. max_racun is updated after every number handed out.
   */
  int min_racun;                
  int max_racun;
  /**
   * wminrac, wbrojkam, wbrojkam2 and wizvorkam come from args[11] to args[14]. The two kamata run
   * numbers switch on the interest rows, and wizvorkam is the oj used in the interest query.
   */
  int wminrac;
  int wbrojkam;
  int wbrojkam2;
  int wizvorkam;       
  
  /**
   * The trimmed text of this area is written as komentar on every row and printed as the run
   * description.
   */
  JTextArea wopis;  
  int wbrojobj = 0;    

  /**
   * Used by daysBetween to absorb a daylight-saving hour.
   */
  long ONE_HOUR    = 60 * 60 * 1000L;
  String stdateFormat = "dd.MM.yyyy";
    
  DecimalFormat fm2  = new DecimalFormat("###0.00"); 
  DecimalFormat fiznos   = new DecimalFormat("#,###,##0.00");
  /**
   * Six decimals for the article prices in the summary table.
   */
  DecimalFormat fcijena  = new DecimalFormat("#,###,##0.000000");
  DecimalFormat fintbroj = new DecimalFormat("#0"); 
  DecimalFormat fosobe  = new DecimalFormat("#0.0");
  
  String prilog = "";

  /**
   * Does the whole job at construction time: load settings, create the PDF, run Report0 and hand
   * the file on. args must hold at least 17 entries, and args[11] to args[14] must be integers.
   * args[8], args[9] and args[10] are later read in Report0 as dd.MM.yyyy by character position.
   */
  public Fu07p40(String[] args, JTextArea Wopis, int[] Vsifart) {

  	try {
        // Must run before IniXml.opcije is read. A failure here is only printed, and the settings
        // reads below still run.
        IniXml.IniXml();
      } catch (Exception ep) {
          ep.printStackTrace();
      }
  
  	// Default for any missing setting. Numeric settings that fall back to it, such as logoOfset or
  	// the logo sizes, then fail to parse.
  	String val0 = "N/A";

  	databaseDirectory  = IniXml.opcije.get("databaseDirectory", val0);
  	pdfDirectory       = IniXml.opcije.get("pdfDirectory", val0);
  	acrobatpath        = IniXml.opcije.get("acrobatpath", val0);
  	dbDriver           = IniXml.opcije.get("dbDriver", val0);
  	dbUrl              = IniXml.opcije.get("dbUrl", val0);
  	dbUser             = IniXml.opcije.get("dbUser", val0);
  	dbPassword         = IniXml.opcije.get("dbPassword", val0);
  	// dateFormat has its own default instead of val0.
  	dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // citaj parametre obrade
    w_poduzece         = args[0];
    w_nivo             = args[1];
    w_skladiste        = args[2];
    w_trgovina         = args[3];
    w_godina           = args[4];
    w_status           = args[5];
    w_operater         = args[6];
    wtipcije           = args[7];
    wod                = args[8];
    wdo                = args[9];
    wdvo               = args[10];    
    // parseInt throws NumberFormatException for a non-numeric argument. That leaves the
    // constructor before any file or connection exists.
    wminrac       = Integer.parseInt(args[11]);
    wbrojkam      = Integer.parseInt(args[12]);
    wbrojkam2     = Integer.parseInt(args[13]);
    wizvorkam     = Integer.parseInt(args[14]);
    wspecobr          = args[15];
    wobrlez           = args[16];
    // Builds wbroobr_kam from the nonzero run numbers: 12 and 15 give "12,15", 0 and 15 give "15",
    // and 12 and 0 give "12". With both zero the list stays empty, and Report0 never queries
    // interest.
    if (wbrojkam != 0)
    	wbroobr_kam += wbrojkam;
    if (wbrojkam2!= 0) {
      if (wbrojkam != 0)
    	  wbroobr_kam += "," + wbrojkam2;
      else 
    	  wbroobr_kam += wbrojkam2;        
    }
    wopis              = Wopis;
    vsifart            = Vsifart;      
    // Fallback name, kept only if createTempFile below fails.
    sNameOfPdf=pdfDirectory + naziv_liste + ".pdf";


    File pdffile3   = new File(pdfDirectory);
    File pdffile1   = new File(naziv_liste);
    
    try {
      // createTempFile creates the file in pdfDirectory with a unique name, so runs do not
      // overwrite each other. getCanonicalPath gives the full path used for writing and for
      // Fun.run. On failure the exception is printed and the fallback name stays.
      pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());      
    }    

    // Slijede parametri za logotip tvrtke * U_START * 
    logoFile      = IniXml.opcije.get("logoFile", val0);
    logoX         = IniXml.opcije.get("logoX", val0);
    logoY         = IniXml.opcije.get("logoY", val0);
    logoposX      = IniXml.opcije.get("logoposX", val0);
    logoposY      = IniXml.opcije.get("logoposY", val0);
    logoposXr     = IniXml.opcije.get("logoposXr", val0);
    logoposYr     = IniXml.opcije.get("logoposYr", val0);
    logoOfset     = IniXml.opcije.get("logoOfset", val0);
    fontpath      = IniXml.opcije.get("fontpath", val0);        
    fontpathb     = IniXml.opcije.get("fontpathb", val0);        
    // Kraj Slijede parametri za logotip tvrtke * U_STOP *
    F_logoOfset = Float.parseFloat(logoOfset);    

    try {
        // A4 with 26-point left and right margins and 25-point top and bottom margins.
        document = new Document(PageSize.A4, 26f,26f,25f,25f);
    	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    	// create a MyPageEvents instance
        MyPageEventsA4racuni events = new MyPageEventsA4racuni();
        // assign the MyPageEvents instance to the listener
        writer.setPageEvent(events);        
        document.addAuthor("Sample Soft d.o.o.");
        document.addCreator("Fu07p40.java ver. 1.00");
        document.addSubject("Fakturiranje Usluga Fu");

        // The document is opened before Report0 because Report1 adds the summary table to it.
        // Closing it afterwards finishes and writes the file.
        document.open();      
        Report0();      
        // If Report0 throws, the steps from here to Fun.run are skipped and one of the catches
        // below handles the error.
        document.close();
        try {
            // con was opened in Report0. Closing it has its own guard, so a failure here does not
            // stop the PDF path from being passed on.
            con.close();
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        String[] ppp = new String[1];
        ppp[0] = sNameOfPdf;
        // Fun.run receives a one-element array holding the PDF path.
        Fun.run(ppp);
    } catch (BMException ep) {
        // BMException carries the messages meant for the user: no data, or a database or parse
        // error rewrapped by Report0. Any other exception is only printed.
        Fun.ErrDialog(null, ep.getMessage());
    } catch ( Exception e ) {
        e.printStackTrace();
    }
  }
  
  
  /**
   * Inserts all invoices inside one transaction that is committed in blocks of 500, then adds the
   * summary. In order, it connects, filters the article codes, switches autocommit off, selects
   * the objects, takes the run and invoice numbers, loads the article data and loops over the
   * objects. After the loop it stores the counters, draws the PDF and commits. Any failure other
   * than a BMException rolls back the work not yet committed.
   */
  private void Report0() throws BMException {
          
  	    try {                   
            try {
                String databaseDriverName = dbDriver;
                // Loads the driver class named in dbDriver so DriverManager can find it. A
                // connection failure is only printed here.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch ( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            } 
        
  	    	// Drops the empty slots from the screen's article codes; lenart is taken from the
  	    	// result further down.
  	    	vsifart = process_sifart(vsifart);
  	        // From here on every insert and counter update belongs to one transaction until a
  	        // 500-invoice commit or the final commit.
  	        con.setAutoCommit(false);
  	    	
            // Selects the company's objects in oj 1 with price type 212, 222 or 223. Ordering by
            // sifpart and then brojobj keeps each partner's objects together, which the
            // once-per-partner interest check relies on.
            String sqlstr       = " SELECT t1.od                      " +   
			  			          " ,          t1.ddo                     " +   
	                              " ,          t1.sifpart                 " +   
	                              " ,          t1.m2                      " +   
	                              " ,          t1.brojobj                 " +   
	                              " ,          t1.sezobj                  " +   
	                              " ,          t1.tipcije                 " +   
	  			          	      " ,          izjava_kucanstvo           " +
	  			          	      " ,          izjava_lezajevi            " +
	  			          	      " ,          kanta_prijedlog            " +
	  			          	      " ,          kanta_prijedlog_lezajevi   " +  
	  			          	      " ,          sifopc                     " +
		  			          	  "            FROM TOBJEKT  t1           " +                
		                          "   WHERE T1.PODUZECE = ? "                    +
		                          "    AND T1.OJ       = 1"                      +                
		                          "    AND T1.TIPCIJE  in ('212','222','223') " +
	                              "  ORDER BY T1.SIFPART, T1.BROJOBJ                              ";         
		            // Scroll-insensitive so the cursor can be moved back with beforeFirst after
		            // the emptiness check.
		            PreparedStatement   stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		            stmt.setInt(1, Integer.parseInt(w_poduzece));
		    final ResultSet    rs   = stmt.executeQuery();
	        // An empty selection ends the run with a BMException before any counter is read or
	        // changed.
	        if ( !rs.next() ) 
                throw new BMException(Fun.Convert("Nema podataka za obradu."));
	 	    // Rewinds the cursor so the while loop below starts at the first row.
	 	    rs.beforeFirst();
	 	    
	 	    old_objekt  = "";    // pamti zadnji stari objekt
	        old_tippart = "";    // pamti zadnji stari objekt
	 	    
	 	    // Billing period from wod and wdo, parsed by position as day, month and year. One is
	 	    // subtracted from the month because Calendar months start at 0, so a month text of 07
	 	    // becomes index 6.
	 	    Calendar obracun_od = new GregorianCalendar(Integer.parseInt(wod.substring(6)),Integer.parseInt(wod.substring(3,5))-1,Integer.parseInt(wod.substring(0,2)));
	 	    Calendar obracun_do = new GregorianCalendar(Integer.parseInt(wdo.substring(6)),Integer.parseInt(wdo.substring(3,5))-1,Integer.parseInt(wdo.substring(0,2)));
	 	    // omjer predstavlja broj mjeseci koji se obraduju 

            int dvo = izracunaj_dvo( wdvo );	 	    
            
            // Takes the run number and increments its counter inside the open transaction.
            wbroobr = citaj_broobr();
            String obj_od    = "";
            String obj_do    = "";
		    int wbrodok      = 0;     // zadnji broj racuna od kojeg se produzuje redni broj
            int wbrodokfis   = 0;     // zadnji broj racuna od kojeg se produzuje redni broj za fiskalne
	        // TFBROJ holds the next free number, and starting one below it lets the loop
	        // pre-increment. A counter of 1001 gives wbrodok 1000, a first invoice 1001 and
	        // min_racun 1001. If the counter row is missing, both reads return 0 and numbering
	        // starts at 0.
	        wbrodok          = citaj_tfbroj() - 1; 
		    wbrodokfis       = citaj_tfbrojfis() - 1;
		    min_racun        = wbrodok + 1;
		    lenart           = vsifart.length;
		    nazart           = new String[lenart];
            jm               = new String[lenart];
            cijena           = new double[lenart];
            cijenaz          = new double[lenart];
            cijenal          = new double[lenart];
            porez            = new double[lenart];
            // Fills the parallel article arrays. They are used only for the list in the PDF; the
            // rows inserted below take their codes and prices from the literals in the loop.
            procitaj_artikle();
  	        // konstruiraj insert za artikle jednog dokumenta
            
            // priprema prepared statementa
            PreparedStatement stu = con.prepareStatement(
            "insert into tracun (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr,"+
            "    sifart, nazart, jm, kolicina, cijena, broobr, komentar,           " +
            "    porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, tippart, prilog , fisbrodok, poslprostor, naplatniuredjaj, datusl,"+
            "    datobausl_od, datobausl_do)"+
            " values (?,?,?,?,current_date,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,?,?,?,?,?,?,2,1,?,?,?)");

            
		    // One pass per object. An object skipped with continue takes no invoice number,
		    // because wbrodok and wbrodokfis are incremented only after all the checks.
		    while ( rs.next() ) {
		    	
		    	wsifpart = Fun.myGetInt(rs,"sifpart") ;
	            // The formatted dates are cut apart by position further down, as day, month and
	            // year.
	            obj_od = Fun.FormatDate(Fun.myGetDate(rs,"od")) ;
	            obj_do = Fun.FormatDate(Fun.myGetDate(rs,"ddo")) ;
	            // An empty end date means the object is still active and gets treated as ending
	            // 31.12.9999.
	            if ( obj_do.compareTo("  .  .    ") == 0 || obj_do.compareTo("  /  /    ") == 0)
	            	obj_do = "31.12.9999";
	            if (obj_od.compareTo(obj_do) == 0) // objekt ulazi i izlazi istog dana
	                continue;
	            
	            // The object's active period, parsed the same way as the billing period.
	            Calendar objekt_od = new GregorianCalendar(Integer.parseInt(obj_od.substring(6)),Integer.parseInt(obj_od.substring(3,5))-1,Integer.parseInt(obj_od.substring(0,2)));
	 	        Calendar objekt_do = new GregorianCalendar(Integer.parseInt(obj_do.substring(6)),Integer.parseInt(obj_do.substring(3,5))-1,Integer.parseInt(obj_do.substring(0,2)));
	 	        double omjer = 0;
	 	        
	 	        int mesecod = obracun_od.get(Calendar.MONTH);
	 	        int mesecdo = obracun_do.get(Calendar.MONTH);
	 	        // omjer is the number of billed months, counted from month-of-year indexes with
	 	        // both ends included: a period from month index 0 to 2 gives 3. The checks below
	 	        // narrow it to the overlap with the object's own period.
	 	        omjer = mesecdo - mesecod + 1;
	 	        
	 	        // da li je objekt u obracunskom razdoblju
	 	        if ( objekt_do.compareTo(obracun_od) < 0  ||  objekt_od.compareTo(obracun_do) > 0)
	                continue;
	 	        // The object ends inside the period, so the count runs from the later of the two
	 	        // starts to the object's end month. For a period over months 0 to 5 and an object
	 	        // from month 2 to month 3, the count is 3 - 2 + 1 = 2.
	 	        if ( objekt_do.compareTo(obracun_do) < 0 ) {
	 	        	if ( objekt_od.compareTo(obracun_od) > 0 ) {
	 	        		mesecod = objekt_od.get(Calendar.MONTH);
	 	        		mesecdo = objekt_do.get(Calendar.MONTH);
	 	        		omjer = mesecdo - mesecod + 1;
	 	        	} else {
		 	        	mesecod = obracun_od.get(Calendar.MONTH);
		 	        	mesecdo = objekt_do.get(Calendar.MONTH);
		 	        	omjer = mesecdo - mesecod + 1;
	 	        	}
                }	 	        
	 	        // The object runs to or past the period end, so the count runs from the later
	 	        // start to the period's end month. An object that covers the whole of a period
	 	        // over months 0 to 5 keeps the full count of 6.
	 	        if ( objekt_do.compareTo(obracun_do) >= 0  ) {
	 	        	if ( objekt_od.compareTo(obracun_od) > 0 ) {
		 	        	mesecod = objekt_od.get(Calendar.MONTH);
		 	        	mesecdo = obracun_do.get(Calendar.MONTH);
	 	        		omjer = mesecdo - mesecod + 1;
	 	        	} else {
	 	        		mesecod = obracun_od.get(Calendar.MONTH);
	 	        		mesecdo = obracun_do.get(Calendar.MONTH);
	 	        		omjer = mesecdo - mesecod + 1;
	 	        	}
	 	        }	 	        
		 	    // cita podatke iz tobjekt
	            wsifpart        = Fun.myGetInt(rs,"sifpart");
                wbrojobj          = Fun.myGetInt(rs,"brojobj");
                wsezobj         = Fun.myGetInt(rs,"sezobj");
                // wtipcije, first set from args[7], is overwritten here with the object's own
                // price type, which goes into the tippart column.
                wtipcije        = Fun.myGetString(rs,"tipcije") ;
                wsifopc          = Fun.myGetInt(rs,"sifopc");

                double obrac_osoba      = 0;
                double bezpop_penzic    = 0;
                double bezpop_student   = 0;

	            izjava_kucanstvo        = Fun.myGetDouble(rs,"izjava_kucanstvo");
	            izjava_lezajevi         = Fun.myGetDouble(rs,"izjava_lezajevi");
	            kanta_prijedlog         = Fun.myGetDouble(rs,"kanta_prijedlog");
	            kanta_prijedlog_lezajevi         = Fun.myGetDouble(rs,"kanta_prijedlog_lezajevi");
	            
	            // Only objects with sezobj 3 are invoiced. The others are skipped here, after the
	            // month count.
	            if (wsezobj != 3)
                   continue;
	            
	            // Declared volumes below 120 are raised to 120 before the bin size is chosen.
	            if (izjava_kucanstvo < 120)
	               izjava_kucanstvo = 120;
	            
	            // za neke vrijednosti izjave uzima se prijedlog kante
	            wkolicina = izjava_kucanstvo;
	            if ( wkolicina == 0d)
	            	wkolicina = kanta_prijedlog;
                if ( wkolicina == 6d)
	               wkolicina = kanta_prijedlog;                       
	            if ( wkolicina == 260d) 
		           wkolicina = kanta_prijedlog;
	            if ( wkolicina == 20d)
	               wkolicina = kanta_prijedlog;	            
	            if ( wkolicina == 40d)
	               wkolicina = kanta_prijedlog;
	            // A zero after the substitutions means no usable bin size, so the object is
	            // skipped without using a number.
	            if ( wkolicina == 0d)
	            	continue;
	            // wspremnik keeps the chosen bin size, and wkolicina is cleared so each bin branch
	            // sets its own piece count.
	            wspremnik = wkolicina;
	            wkolicina = 0d;
		        wbrodok++;
		        wbrodokfis++;
		        
		        // AUTO COMMIT NAKON 500 RACUNA
	            if ( wbrodok % 500 == 0) {
	            	// update_tfbroj stores its argument plus one, so the counter becomes wbrodok.
	            	// The current invoice, whose rows come after this commit, therefore stays the
	            	// next free number if a later error rolls back. At wbrodok 1500 the counter is
	            	// set to 1500 and invoices up to 1499 are committed.
	            	update_tfbroj(wbrodok - 1);
	            	update_tfbrojfis(wbrodokfis - 1);
	            	con.commit();
	                System.out.println("commit nakon dokumenta" + wbrodok);
	            }
		        // Remembers the last number handed out, for the summary line.
		        max_racun = wbrodok;
	            // redbr restarts for every invoice, so its rows are numbered 1 and 2, plus 3 when
	            // an interest row follows.
	            int     redbr = 0;
	            // Set by whichever bin branch matches. It stays false if wspremnik is none of 60,
	            // 120, 240, 360, 480 or 1100.
	            boolean nasao_spremnik = false;
	            // Every bin row of this invoice carries the month count as mjeseci.
	            double mjeseci = omjer;
	              	          
                // A 60-litre bin gets one minimum-service row and one waste-quantity row. The
                // branches for the other sizes follow the same two-row pattern with their own
                // codes and prices.
                if ( wspremnik == 60d) {
	 	            nasao_spremnik = true;
                    wkolicina = 1d;
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            // Article code of the minimum-service row for this size.
    	            stu.setInt(9,200601); 
    	            // nazart
    	            stu.setString(10,"Cijena minimalne javne usluge spremnik 60 litara");
    	            // jm
	                stu.setString(11,"kom");
	                // kolicina
	                stu.setDouble(12,wkolicina);        
	                // cijena
	                stu.setDouble(13,24.61);
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20,1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                // The first row is written, and the same statement is refilled for the second
	                // row.
	                stu.executeUpdate();
	                
                    // unos cijene za kolicinu predanog otpada
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            // sifart
    	            if (wsifopc == 497)  {
                       stu.setInt(9,200604); 
                        // cijena
                       stu.setDouble(13,6.58);
    	            }
                    else  {
         	           stu.setInt(9,200603); 
                       // cijena
                       stu.setDouble(13,5.30);
                    }
	                // nazart
	                stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 60 litara");
	                // jm
	                stu.setString(11,"kom");
	                // kolicina
	                stu.setDouble(12,wkolicina*4);        
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20, 1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();
                }/** end spremnik == 60**/
            
            	// 120-litre bin: same two rows with the 120 codes and prices.
            	if ( wspremnik == 120d) {
	                nasao_spremnik = true;
                    wkolicina = 1d;
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            stu.setInt(9,201201);        
    	            // nazart
    	            stu.setString(10,"Cijena minimalne javne usluge spremnik 120 litara");
    	            // jm
	                stu.setString(11,"kom");
	                // kolicina
	                stu.setDouble(12,wkolicina);        
	                // cijena
	                stu.setDouble(13,48.48);
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20,1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();

	                // unos cijene za kolicinu predanog otpada
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            // sifart
    	            if (wsifopc == 497) {
                      stu.setInt(9,201204);  
                      // cijena
	                  stu.setDouble(13,13.15);
    	            }
    	            else {
    	              stu.setInt(9,201203);  
                      // cijena
                      stu.setDouble(13,10.60);                      
    	            }
	                // nazart
	                stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 120 litara");
	                // jm
	                stu.setString(11,"kom");
	                // kolicina
	                stu.setDouble(12,wkolicina*4);        
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20, 1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();
                }/** end spremnik == 120**/        
                
                // 240-litre bin: same two rows with the 240 codes and prices.
                if ( wspremnik == 240d) {
	                nasao_spremnik = true;
                    wkolicina = 1d;
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            stu.setInt(9,202401);       
    	            // nazart
    	            stu.setString(10,"Cijena minimalne javne usluge spremnik 240 litara");
    	            // jm
	                stu.setString(11,"kom");
	                // kolicina
	                stu.setDouble(12,wkolicina);        
	                // cijena
	                stu.setDouble(13,95.50);
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20,1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();
		            // unos cijene za kolicinu predanog otpada
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            // sifart
    	            if (wsifopc == 497)  {
                        stu.setInt(9,202404); 
                        // cijena
                        stu.setDouble(13,26.30);
    	            }
                    else  {
     	               stu.setInt(9,202403); 
     	               // cijena
                       stu.setDouble(13,21.20);
                    }  
                    
	                // nazart
	                stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 240 litara");
	                // jm
	                stu.setString(11,"kom");
	                // kolicina
	                stu.setDouble(12,wkolicina*4);        
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20, 1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();
                }/** end spremnik == 240 **/  
                
                // 360-litre bin: same two rows. Its sifart is set through the numbered comment
                // order like the others.
                if ( wspremnik == 360d) {
	                nasao_spremnik = true;
                    wkolicina = 1d;
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            // sifart
                    stu.setInt(9,203601);
    	            // nazart
    	            stu.setString(10,"Cijena minimalne javne usluge spremnik 360 litara");
    	            // jm
	                stu.setString(11,"kom");
	                // kolicina
	                stu.setDouble(12,wkolicina);        
	                // cijena
	                stu.setDouble(13,141.82);
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20,1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();

	                // unos cijene za kolicinu predanog otpada
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            // sifart
    	            if (wsifopc == 497)  {
                        stu.setInt(9,203604); 
	                    // cijena
                        stu.setDouble(13,39.46);
    	            }                        
    	            else  {
     	                stu.setInt(9,203603); 
	                    // cijena
                        stu.setDouble(13,31.80);
    	            }	    	            
	                // nazart
	                stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 360 litara");
	                // jm
	                stu.setString(11,"kom");
	                // kolicina
	                stu.setDouble(12,wkolicina*4);        
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20, 1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();
                }/** end spremnik == 360 **/
                
                // A 480 litre container is billed as two 240 litre items. wkolicina is 2, so the
                // minimum-service line gets 2 pieces and the waste line gets 2*4 = 8.
                if ( wspremnik == 480d) {
	                nasao_spremnik = true;
                    wkolicina = 2d;
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            // Uses the 240-litre code and price, with wkolicina at 2 set above.
    	            stu.setInt(9,202401);       
    	            // nazart
    	            stu.setString(10,"Cijena minimalne javne usluge spremnik 240 litara");
    	            // jm
	                stu.setString(11,"kom");
	                // kolicina
	                stu.setDouble(12,wkolicina);        
	                // cijena
	                stu.setDouble(13,95.50);
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20,1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();
		            // unos cijene za kolicinu predanog otpada
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            // sifart
    	            if (wsifopc == 497)  {
                        // Same codes and prices as the waste-quantity row of the 240-litre branch.
                        stu.setInt(9,202404); 
                        // cijena
                        stu.setDouble(13,26.30);
    	            }
                    else  {
     	               stu.setInt(9,202403); 
     	               // cijena
                       stu.setDouble(13,21.20);
                    }  
                    
	                // nazart
	                stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 240 litara");
	                // jm
	                stu.setString(11,"kom");
	                // kolicina
	                stu.setDouble(12, wkolicina * 4);        
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20, 1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();
                }/** end spremnik == 480 **/  
                
                // 1100-litre bin: same two rows with the 1100 codes and prices.
                if ( wspremnik == 1100d) {
	                nasao_spremnik = true;
                    wkolicina = 1d;
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            stu.setInt(9,211001);       
    	            // nazart
    	            stu.setString(10,"Cijena minimalne javne usluge spremnik 1100 litara");
    	            // jm
	                stu.setString(11,"kom");
	                // kolicina
	                stu.setDouble(12,wkolicina);        
	                // cijena
	                stu.setDouble(13,424.73);
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20,1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();
		  	        // unos cijene za kolicinu predanog otpada
                    stu.setInt(1,Integer.parseInt(w_poduzece));
    	            // oj
    	            stu.setInt(2,1);
    	            // godina
    	            stu.setInt(3,Integer.parseInt(w_godina));
    	            // brodok
    	            stu.setInt(4,wbrodok);
    	            // rj
    	            stu.setInt(5,211);
    	            // sifpart
    	            stu.setInt(6,wsifpart);
    	            // dvo
    	            stu.setInt(7,dvo);
    	            // redbr
    	            redbr++;
    	            stu.setInt(8,redbr);
    	            // sifart
    	            if (wsifopc == 497)  {
                        stu.setInt(9,211004); 
                        // cijena
                        stu.setDouble(13,120.56);
    	            }
                    else  {
                       stu.setInt(9,211003); 
                       // cijena
                       stu.setDouble(13,97.17);
                    }	  
    	            
    	            // nazart
	                stu.setString(10,"Cijena za koli\u010dinu predanog otpada spremnik 1100 litara");
	                // jm
	                stu.setString(11,"kom");
	                // kolicina
                    stu.setDouble(12,wkolicina*4);             
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,13d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setDouble(19,mjeseci);
	                // mjeseci1
	                stu.setInt(20, 1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setInt(22,0);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();
                }/** end spremnik == 1100 **/
                
	            // A volume matching no bin size prints the object and stops the run, which rolls
	            // back the work since the last 500 commit.
	            if ( nasao_spremnik == false) {
	                System.out.println("Sifpart = " + wsifpart + " spreminik = " + wspremnik  + " izjava = " + izjava_kucanstvo + " kanta_prijedlog = " + kanta_prijedlog);
	                throw new Exception(Fun.Convert("Nepoznat spremnik " + wspremnik + " za partnera " + wsifpart));
	            }               
	
	            // STAVLJA KAMATE AKO POSTOJE
                if ( (wbrojkam != 0 || wbrojkam2 != 0) && !old_objekt.equals("" + wsifpart) ) {
	 	            old_objekt = "" + wsifpart;
	 	            // citaj_kamate reads wsifpart, so it is called here while that partner is
	 	            // current.
	 	            double iznos_kamata = citaj_kamate();
	 	           // citaj_kamate already turns sums below 0.02 into 0, so this test passes only
	 	           // for amounts of at least 0.02.
	 	           if (iznos_kamata > .01) {
                   // Unos stavke TRACUN
                   stu.setInt(1,Integer.parseInt(w_poduzece));
                   // oj
                   stu.setInt(2,1);
                   // godina
                   stu.setInt(3,Integer.parseInt(w_godina));
                   // brodok
                   stu.setInt(4,wbrodok);
                   // rj
                   stu.setInt(5,211);
                   // sifpart
                   stu.setInt(6,wsifpart);
                   // dvo
                   stu.setInt(7,dvo);
                   // redbr
                   redbr++;
                   stu.setInt(8,redbr);
                   // Unlike the bin rows, the interest row uses article 800, quantity 1, the
                   // summed amount as its price, a tax rate of 0 and mjeseci of 1.
                   stu.setInt(9,800);
                    // ZATEZNE kamate
                    stu.setString(10,"Zatezne kamate");
                   // jm
	               stu.setString(11,"");
	                // kolicina
	                stu.setDouble(12,1d);        
	                // cijena
	                stu.setDouble(13,iznos_kamata);
	                // broobr
	                stu.setInt(14,wbroobr);
	                // komentar
	                stu.setString(15,wopis.getText().trim());
	                // porez1
	                stu.setDouble(16,0d);
	                // stopa PDV-a
	                stu.setDouble(17,0d);
	                // brojobj
	                stu.setInt(18,wbrojobj);
	                // mjeseci
	                stu.setInt(19,1);
	                // mjeseci1
	                stu.setInt(20,1);
	                // tippart
	                stu.setString(21,wtipcije);
	                // prilog
	                stu.setString(22,prilog);
	                // broj fiskalnog racuna
	                stu.setInt(23,wbrodokfis);
	                // datusl
	                stu.setDate(24,new Date(obracun_do.getTimeInMillis()));
	                // datobausl_od
	                stu.setDate(25,new Date(obracun_od.getTimeInMillis()));
	                // datobausl_do
	                stu.setDate(26,new Date(obracun_do.getTimeInMillis()));                 
	                stu.executeUpdate();
                   }
                }      	 	            
            }
            // After the loop both counters are set one past the last numbers used, so the next run
            // continues from there: a last invoice of 1742 stores 1743.
            update_tfbroj(wbrodok);
            update_tfbrojfis(wbrodokfis);
		    // The summary goes into the PDF before the commit. Report1 catches its own errors, so
		    // a PDF failure does not undo the invoices.
		    Report1();	        
            rs.close();
        	stmt.close();
        	// Commits everything since the last 500-invoice block, including the counter updates
        	// and the run number.
        	con.commit();
  	   } catch(BMException ep) {
  	        // The empty-selection BMException comes before any database change and is passed on
  	        // with its message, without the rollback done for other errors.
  	        throw new BMException(ep.getMessage());  
  	   } catch(Exception e) { // ostale greske na bazi podataka
		    // A database or parse error rolls back everything since the last 500 commit and turns
		    // autocommit back on. The error is rethrown as a BMException, which the constructor
		    // shows in a dialog.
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
  	    	// Closes the connection and the document after a failure; errors while closing are
  	    	// ignored so the BMException below is still thrown.
  	    	try { con.close(); document.close(); } catch (Exception e1) { }
  	    	throw new BMException(e.toString());
  	   }
   }
  
   /**
    * Builds a six-column borderless table at full width, with columns of 10, 40 and four times 12
    * percent. Report1 puts the code in column 1, the name across columns 2 to 4, an empty cell in
    * column 5 and the price in column 6.
    */
   private Table getTable() throws BadElementException, DocumentException {
	    Table datatable = new Table(6);
	    datatable.setOffset(-6) ;
	    datatable.setPadding(0);
	    datatable.setSpacing(2);
	    float headerwidths[] = { 10,40,12,12,12,12}; // percentage
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    // Pads short rows so every row has six cells.
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

   /**
    * Draws the logo at an absolute position and adds one table. The table lists the run number,
    * the parameters, the description, the selected articles with their prices and the invoice
    * range. Every exception is printed and swallowed, so a failure here leaves the invoices in
    * place.
    */
   private void Report1() {
       try {
           // Font loaded from fontpathb with the Cp1250 encoding and embedded, so the Croatian
           // letters in the texts print.
           BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
           Font times12= new Font(wtimesb,12,Font.NORMAL);
           PdfContentByte cb = writer.getDirectContent();
         
           // Unos logotipa firme * U_START *
           float a = 100F;
           float b = 50F;
           float x = 400F;
           float y = 790F;
           try {
               a=Float.parseFloat(logoX);
               b=Float.parseFloat(logoY);
               x=Float.parseFloat(logoposX);
               y=Float.parseFloat(logoposY);
           } catch (Exception e) {
               e.printStackTrace();
           }

           Image jpeg = Image.getInstance(logoFile);
           // scaleToFit keeps the aspect ratio inside a by b. addImage uses the scaled size as the
           // transform and x,y as the lower-left corner on the page.
           jpeg.scaleToFit(a,b);
           cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
           // Unos logotipa firme * U_STOP *         
                
           wukupno=0d;

           Table table = getTable();  
           
           table = getTable();
           // A 100-point offset leaves room above the table, below the logo.
           table.setOffset(100);
           // Title
           Cell cell = new Cell(new Phrase("Izvje\u0161taj za obradu  broj  "+ wbroobr,times12));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setColspan(6);
           table.addCell(cell);
                
           cell = new Cell(new Phrase("Parametri obrade :",times12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(6);
           table.addCell(cell);
                
           cell = new Cell(new Phrase("Tip cijene: 212, 222, 223",times12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(6);
           table.addCell(cell);
                              
           cell = new Cell(new Phrase("za razdoblje od " + wod + " do " + wdo,times12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(6);
           table.addCell(cell);
           
           cell = new Cell(new Phrase("Svrha/Opis obrade " + wopis.getText().trim(),times12));
           cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           cell.setColspan(6);
           table.addCell(cell);
           
           cell = new Cell(new Phrase("Obra\u010dunati su slijede\u0107i artikli ",times12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(6);
           table.addCell(cell);
           
           cell = new Cell(new Phrase("\u0160ifra",times12));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           table.addCell(cell);
           
           cell = new Cell(new Phrase("Naziv usluge",times12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(3);
           table.addCell(cell);
           
           cell = new Cell(new Phrase("",times12));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           table.addCell(cell);

           cell = new Cell(new Phrase("Cijena",times12));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           table.addCell(cell);
                
           // One row per selected article, in the filtered order of vsifart.
           for(int i=0;i<=lenart-1;i++){
              cell = new Cell(new Phrase(vsifart[i]+"",times12));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              cell.setColspan(1);
              table.addCell(cell);            
              
              cell = new Cell(new Phrase(nazart[i],times12));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              cell.setColspan(3);
              table.addCell(cell);
              
              cell = new Cell(new Phrase("",times12));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              table.addCell(cell);
              
              cell = new Cell(new Phrase(fcijena.format(cijena[i]),times12));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              table.addCell(cell);                
           }

           // The count is max_racun - min_racun + 1, so numbers 1001 to 1742 give 742.
           cell = new Cell(new Phrase("Ukupno obra\u0111eno ra\u010duna "+(max_racun-min_racun+1),times12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(6);
           table.addCell(cell);

           cell = new Cell(new Phrase("Od broja "+ min_racun + " do broja " +max_racun,times12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(6);
           table.addCell(cell);

           
           // The table goes into the document opened in the constructor and is written to the file
           // when the constructor closes the document.
           document.add(table);
       } catch ( Exception e) {
           e.printStackTrace();
       }
   }

   // CITANJE I PROCESIRANJE IZ EKRANA
   
   private int[] process_sifart(int[] vsifart) {
      // Keeps the nonzero codes among the first ten slots, in their order: {101, 0, 205, 0, ...}
      // gives {101, 205}. The first pass counts them to size the array, and the second copies
      // them.
      int[] sifart = new int[0]; 
      int j = 0;
      // A shorter input array throws in the first loop; the catch prints the error and the empty
      // array is returned. Slots after the tenth are ignored.
      try {    
         for(int i=0;i<10;i++){
            if (vsifart[i] != 0)
             j++;
         }
         sifart = new int[j];
         j=0;
         for(int i=0;i<10;i++){
            if (vsifart[i] != 0)
               sifart[j++] = vsifart[i];
         }
      } catch( Exception e) {
        e.printStackTrace();
      }
      return sifart;
   }   
   
   /**
    * Returns whole days from today to wdvo (dd.MM.yyyy). Both calendars keep the current time of
    * day, so the times cancel out, and the rounding keeps a daylight-saving shift from making it
    * one day short. A bad date gives 0.
    */
   private int izracunaj_dvo( String wdvo ) {
            
       int dana = 0;
       try {    
           Calendar danas = Calendar.getInstance();
           Calendar dvo = Calendar.getInstance();
           int year = danas.get(Calendar.YEAR);
           int month = danas.get(Calendar.MONTH);
           int day = danas.get(Calendar.DATE);
           danas.set(year,month,day);
           dvo.set(Integer.parseInt(wdvo.substring(6)),Integer.parseInt(wdvo.substring(3,5))-1,Integer.parseInt(wdvo.substring(0,2)));
           // If today is the 10th and wdvo is the 25th of the same month, this gives 15. A date in
           // the past gives a negative count.
           dana = (int) Math.round((dvo.getTimeInMillis() - danas.getTimeInMillis() ) / (1000 * 60 * 60 * 24d)); 
       } catch( Exception e) {
         e.printStackTrace();
       }
       return dana;
   }

   /**
    * Sets the invoice counter row (TIP 1, SIFTIPK 2) for the company and year to wbrodok + 1, so
    * callers pass the last number used. The value is concatenated into the SQL, while company and
    * year are bound. An SQL error is printed and rethrown unchecked, and Report0's catch turns it
    * into a rollback.
    */
   private void update_tfbroj(int wbrodok) {
       wbrodok++;        
       // UNOS U TFBROJ
       String sqlstr = " UPDATE TFBROJ SET BROJ = "   + wbrodok + "  " +
       				   " WHERE  PODUZECE  = ? "                    +
	 				   "    AND  OJ        = 1"                        +
	 				   "    AND  GODINA    = ? "                       +
	 				   "    AND  TIP       = 1 "                       +
	 				   "    AND  SIFTIPK   = 2 "                        ;    
       try {
    	   PreparedStatement st = con.prepareStatement(sqlstr);
    	   st.setInt(1, Integer.parseInt(w_poduzece));
    	   st.setInt(2, Integer.parseInt(w_godina));
    	   st.executeUpdate();
           st.close();
       } catch ( SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState());
         System.out.println(sqlstr);
         throw new RuntimeException(e);
       }   
   }

   /**
    * Same as update_tfbroj for the fiscal counter row (TIP 99): it stores the argument plus one
    * and rethrows an SQL error unchecked.
    */
   private void update_tfbrojfis(int wbrodok) {
       wbrodok++;        
       // UNOS U TFBROJ
       String sqlstr = " UPDATE TFBROJ SET BROJ = "   + wbrodok + "  " +
       			       " WHERE  PODUZECE  = ? "                    +
	                   "    AND  OJ        = 1"                        +
	                   "    AND  GODINA    = ? "                       +
	                   "    AND  TIP       = 99 "                       +
	                   "    AND  SIFTIPK   =  2 "                       ;    
       try {
    	   PreparedStatement st = con.prepareStatement(sqlstr);
    	   st.setInt(1, Integer.parseInt(w_poduzece));
    	   st.setInt(2, Integer.parseInt(w_godina));
    	   st.executeUpdate();
	       st.close();
       } catch ( SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState());
         System.out.println(sqlstr);
         throw new RuntimeException(e);
       }   
   }

   /**
    * Reads the next invoice number. It returns 0 when the row is missing or the query fails, and a
    * failure is only printed.
    */
   private int citaj_tfbroj() {
	   	    
	   int brodok = 0;
       String sqlstr = " SELECT BROJ FROM TFBROJ  " +  
                       " WHERE  PODUZECE  = ? "                      +
                       "    AND  OJ        = 1 "                        +
                       "    AND  GODINA    = ? "                        +
                       "    AND  TIP       = 1 "                        +
                       "    AND  SIFTIPK   = 2 "                        ;
       try {
            PreparedStatement st = con.prepareStatement(sqlstr);
            st.setInt(1, Integer.parseInt(w_poduzece));
            st.setInt(2, Integer.parseInt(w_godina));
            ResultSet rs = st.executeQuery();
            if (rs.next()) {       
                brodok = Fun.myGetInt(rs,1);
            }
            rs.close();
        	st.close();
       } catch ( SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState());
         System.out.println(sqlstr);
       }
       return brodok;       		   
   }

   /**
    * Reads the next fiscal number from the TIP 99 row, returning 0 on a missing row or a printed
    * failure.
    */
   private int citaj_tfbrojfis() {
	   	    
	   int brodok = 0;
       String sqlstr = " SELECT BROJ FROM TFBROJ  " +  
                       " WHERE  PODUZECE  = ? "                      +
                       "    AND  OJ        = 1 "                        +
                       "    AND  GODINA    = ? "                        +
                       "    AND  TIP       = 99 "                        +
                       "    AND  SIFTIPK   =  2 "                       ;
       try {
            PreparedStatement st = con.prepareStatement(sqlstr);
            st.setInt(1, Integer.parseInt(w_poduzece));
            st.setInt(2, Integer.parseInt(w_godina));
            ResultSet rs = st.executeQuery();
            if (rs.next()) {       
                brodok = Fun.myGetInt(rs,1);
            }
            rs.close();
        	st.close();
       } catch ( SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState());
         System.out.println(sqlstr);
       }
       return brodok;       		   
   }

   /**
    * Returns the current run counter (TIP 5) and increments it within the open transaction, so a
    * rolled-back run gives its number back. A missing row returns 0. If the update fails after the
    * read, the read value is still returned.
    */
   private int citaj_broobr() {
	   	    
	   int brodok = 0;
       
       String sqlstr = " SELECT BROJ FROM TFBROJ  " +  
                       " WHERE  PODUZECE  = ? "                      +
                       "    AND  OJ        = 1 "                        +
                       "    AND  GODINA    = ? "                        +
                       "    AND  TIP       = 5 "                        +
                       "    AND  SIFTIPK   = 2 "                        ;     
       try {
            PreparedStatement st = con.prepareStatement(sqlstr);
            st.setInt(1, Integer.parseInt(w_poduzece));
            st.setInt(2, Integer.parseInt(w_godina));
            ResultSet rs = st.executeQuery();
            if (rs.next()) {       
                brodok = Fun.myGetInt(rs,1);
            }
            rs.close();
            st.close();
            
            sqlstr = " UPDATE  TFBROJ             " +
                     " SET  BROJ = BROJ + 1 "     +
                     " WHERE  PODUZECE  = ? "                       +
                     "    AND  OJ        = 1 "                         +
                     "    AND  GODINA    = ? "                         +
                     "    AND  TIP       = 5 "                         +
                     "    AND  SIFTIPK   = 2 "                         ;     
            st = con.prepareStatement(sqlstr);
            st.setInt(1, Integer.parseInt(w_poduzece));
            st.setInt(2, Integer.parseInt(w_godina));
        	st.executeUpdate();
        	st.close();
       } catch ( SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState());
         System.out.println(sqlstr);
       }
       return brodok;       		   
   }

   /**
    * Prepares the lookup once and re-executes it with each filtered code, filling index i of the
    * parallel arrays from tfartikli for the company and oj 1. A code with no row leaves that index
    * at null for texts and 0 for numbers. An SQL error is printed and ends the filling at that
    * point.
    */
   private void procitaj_artikle() {
	   	
	   String sqlstr = "";
	   
       try {
		   sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli   " +
		            " WHERE  PODUZECE  = ? "  +
	                "    AND  OJ        = 1"     +
	                "    AND  SIFART    = ? " ;
    	   PreparedStatement st = con.prepareStatement(sqlstr);
    	   st.setInt(1, Integer.parseInt(w_poduzece));
		   // Read ITEM
    	   for(int i=0;i<=lenart-1;i++){
    	       st.setInt(2, vsifart[i]);
   		       ResultSet rs = st.executeQuery();
			   if (rs.next()) {
    		       nazart[i]  = Fun.myGetString(rs,"nazart");
    		       jm[i]      = Fun.myGetString(rs,"jm");
                   cijena[i]  = Fun.myGetDouble(rs,"cijena"); 
                   cijenaz[i] = Fun.myGetDouble(rs,"cijenaz");
                   cijenal[i] = Fun.myGetDouble(rs,"cijenal");
                   porez[i]   = Fun.myGetDouble(rs,"porez");    		       
			   }	
			   rs.close();
   		   }
           st.close();

       } catch ( SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState());
         System.out.println(sqlstr);
       }   		   
   }
   /**
    * Sums iznosk in tobrkam for the current partner, company, year, oj wizvorkam and the run
    * numbers in wbroobr_kam. A result under 0.02 is returned as 0, and a query error is printed
    * and also gives 0.
    */
   private double citaj_kamate() {
	   	
	   
	   String sqlstr = "";
	   double wiznos = 0d;
	   
       try {
		   // wizvorkam, wsifpart and wbroobr_kam are concatenated into the text, and only company
		   // and year are bound.
		   sqlstr = " SELECT sum(iznosk) as iznos   " +
	                " FROM tobrkam   " +
	                " WHERE poduzece = ? " +
                    "    AND oj       =  "  +  wizvorkam +
                    "    AND godina   = ? " +
                    "    AND sifpart  =  " + wsifpart  +
                    "    AND broobr  in (" + wbroobr_kam + ")";
   	       PreparedStatement st = con.prepareStatement(sqlstr);
   	       st.setInt(1, Integer.parseInt(w_poduzece));
   	       st.setInt(2, Integer.parseInt(w_godina));
		   ResultSet rs = st.executeQuery();
		   if (rs.next()) {
    		   wiznos  = Fun.myGetDouble(rs,"iznos");
		   }	
		   rs.close();					   
           st.close();
       } catch ( SQLException e) {
         e.printStackTrace();
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState());
         System.out.println(sqlstr);
       }   
       if ( wiznos < .02d)
    	   wiznos = 0d;
       return wiznos;        
   }
   
   
   /**
    * Footer writer registered in the constructor. Being static, it cannot reach the report's
    * fields.
    */
   private static class MyPageEventsA4racuni extends PdfPageEventHelper {
       
       PdfContentByte cb;
       PdfTemplate template;
       BaseFont bf = null;
        
       /**
        * Prepares the Helvetica font, the direct content and a 50 by 50 template once, when the
        * document opens. onEndPage uses all three on every page.
        */
       public void onOpenDocument(PdfWriter writer, Document document) {
           try {
               bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
               cb = writer.getDirectContent();
               template = cb.createTemplate(50, 50);
           } catch (DocumentException de) {
           } catch (IOException ioe) {
           }   
       }
        
       // we override the onEndPage method
       public void onEndPage(PdfWriter writer, Document document) {

          // Every page gets a 4-point signature centred at 24,14 and a fixed 8-point page label
          // right-aligned at 570,18. The template is then placed at the same point.
          cb.beginText();
          String potpis = "Sample Soft";
          cb.setFontAndSize(bf, 4);
          cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
          // broj stranice desno u podnozju
          String text = "Strana   1  /  1";
          cb.setFontAndSize(bf, 8);
          cb.showTextAligned(Element.ALIGN_RIGHT, text, 570, 18, 0);
          cb.endText();
          cb.addTemplate(template, 570, 18);

       }
       
       public void onCloseDocument(PdfWriter writer, Document document) {
       }
   }    
   
   /**
    * Counts whole days from d1 to d2. The extra hour keeps a day shortened by daylight saving from
    * being lost: (47 h + 1 h) / 24 h gives 2.
    */
   long daysBetween(Calendar d1, Calendar d2) {
       return (d2.getTimeInMillis() - d1.getTimeInMillis() + ONE_HOUR) /(ONE_HOUR * 24);
   }

  /**
   * Entry point taking the argument array, the description area and the article codes. All the
   * work happens in the constructor, so the run is finished when it returns. Errors that escape
   * the constructor, such as bad numeric arguments, are printed here.
   */
  public static void main(final String[] args, final JTextArea wopis, final int sifart[]) {

    try {
        Fu07p40 myprg = new Fu07p40(args, wopis, sifart);
        try {
         myprg.wait(100);
        } catch ( Exception e ) { 
         ;   
        }
    } catch ( Exception e ) {
        e.printStackTrace();
        System.out.println("Error in main");
    }
  }    
}
