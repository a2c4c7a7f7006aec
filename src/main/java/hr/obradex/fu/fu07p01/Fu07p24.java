/*
 * Turns seasonal-object records into billing rows and a one-page summary PDF. The constructor
 * reads settings through IniXml and parses the argument array. It then opens an A4 iText document
 * in a temp file with a footer event, runs Report0, closes the document and connection, and passes
 * the file path to Fun.run. Report0 opens the JDBC connection and reads document and processing
 * counters from TFBROJ. For each TOBJEKT row it computes a month ratio and a bed-based quantity,
 * and inserts one tracun row per article plus an optional interest row. Report1 then draws the
 * logo and a summary table from the fields Report0 left behind. The helpers all share con, so
 * Report0 must connect before calling them, and the parallel article arrays must be allocated
 * before procitaj_artikle fills them.
 */
package hr.obradex.fu.fu07p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Fu07p24 {
		/**
		 * Created in the constructor; Report1 later adds its table to this document and draws the
		 * logo through this writer's direct content, so both must stay open until Report0 returns.
		 */
		Document document = null;
		PdfWriter writer;
		String databaseDirectory = "";
		/**
		 * Starts as a name built from pdfDirectory and is replaced by the canonical path of a
		 * fresh temp file; the final value is what Fun.run receives.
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
		 * Opened in Report0 and read by every citaj_ and update_ helper; the constructor closes it
		 * after the document is closed.
		 */
		public Connection     con ;
	    /**
	     * Prefix of the temp PDF name; createTempFile inserts generated digits between it and
	     * ".pdf".
	     */
	    String naziv_liste     = "Automatska_obrada_" ;                   	//            ---       lista za GET FILE

	    /**
	     * w_poduzece and w_godina, taken from args[0] and args[4], bind the company and year
	     * placeholders of every TFBROJ, tfartikli and tobrkam query below.
	     */
	    String w_poduzece      = "0"; 								//             -- parametar
	    String w_nivo          = "0"; 								//             -- parametar
	    String w_skladiste     = "0";								//             -- parametar
	    String w_trgovina      = "0";								//             -- parametar
	    String w_godina        = "0";								//             -- parametar
	    String w_status        = "0";								//             -- parametar
	    String w_operater      = "0";								//             -- parametar

	    String w_sqlwhere      = "" ;
	    int    wsifart         =  0 ;
	    String wnazart         = "";
	    String wjm             = "" ;
	    double wporez          = 0  ;
	    int    wredbr          = 0  ;
	    int    wbrodok         = 0  ;
	    int    w_od_racuna     = 0  ;
	    int    w_do_racuna     = 0  ;
	    int    wsifpart        = 0  ;
	    int    wsifmje         = 0  ;   
	    
		double wkanta120         = 0 ; 				      
		double wkanta180         = 0 ; 
		double wkanta240         = 0 ; 
		double wkanta1100        = 0 ; 
		double redovni       = 0 ;
		double penzic        = 0 ;
		double student       = 0 ;
		double brkreveta     = 0 ;
		
		int  wsezobj         = 0 ;
		double vikendas      = 0 ;
		
	    String wnazpart1       = "" ;
	    String wnazpart2       = "" ;
	    String wulpart         = "" ;
	    String wnazmje         = "" ;
	    String wpdvbroj        = "" ;
	    String wdatum          = "" ;
	    String wkomentar       = "" ;
	    String wobjekt         = "" ;
	    String wtippart        = "" ;
	    
	    double wkolicina       =  0 ;
	    double wcijena         =  0 ;
	    double wporez2         =  0 ;
	    double wiznos          =  0 ;
	    double wukupno         =  0 ;
	    double wosnpor0        =  0 ;
	    double wosnpor22       =  0 ;
	    double wporez0         =  0 ;
	    double wporez22        =  0 ;
	    

	    double wkolicina1      =  0 ;
	    double wkolicina2      =  0 ;
	    double wkolicina3      =  0 ;
	    
	    String old_objekt      = "" ;
	    String old_tippart     = "" ;
	    
	    String wtipcije        = "" ;
		String wod             = "" ;
		String wdo             = "" ;
		String wdvo            = "" ;
		String wobrlez         = "" ;
		
		/**
		 * Comma-separated list of the non-zero interest batch numbers, spliced as-is into the IN
		 * clause of citaj_kamate.
		 */
		String wbroobr_kam     = "" ;
		
		
	    /**
	     * Article codes; after process_sifart it holds only non-zero codes, and nazart, jm, cijena
	     * and porez are indexed in step with it, all of length lenart.
	     */
	    int[]   vsifart ;
	    String[] nazart ;
	    String[] jm ;
	    double[] cijena ;
	    double[] cijenaz ;
	    double[] cijenal ;
	    double[] porez ;
	    int lenart;
	    
	    /**
	     * Processing number taken from the TIP 5 counter; written into every inserted row and
	     * printed in the report title.
	     */
	    int wbroobr = 0;
	    /**
	     * First and last document numbers of this run; Report1 prints their range and the count
	     * max_racun - min_racun + 1.
	     */
	    int min_racun;
	    int max_racun;
	    int wminrac = 0;
	    int wbrojkam = 0; 
	    int wbrojkam2 = 0; 
	    int wizvorkam = 0; 
	    
	    
		
	    JTextArea wopis ;
	    int wbrojobj = 0;
	    
	    /**
	     * Used by daysBetween both as the rounding slack and, times 24, as the length of a day.
	     */
	    long ONE_HOUR = 60 * 60 * 1000L;
	    

	    String   stdateFormat            = "dd.MM.yyyy" ;
		DecimalFormat   fm2       = new DecimalFormat("###0.00");  
		DecimalFormat   fiznos       = new DecimalFormat("#,###,##0.00");  
		DecimalFormat   fcijena       = new DecimalFormat("#,###,##0.000000");  
		/**
		 * "#0" rounds to a whole number, "#0.0" keeps one decimal; both are used only while
		 * building prilog.
		 */
		DecimalFormat   fintbroj    = new DecimalFormat("#0");  
		DecimalFormat   fosobe    = new DecimalFormat("#0.0");  
		
		/**
		 * Semicolon-separated text rebuilt for each document and stored on every row of that
		 * document.
		 */
		String prilog     = "" ;
	/*------------------------------------------------------------------------------------------*/
	
	public Fu07p24(String[]  args, JTextArea Wopis    , int[]  Vsifart  ) {
		
        // A failure here is only printed; the lookups below then run against whatever
        // IniXml.opcije holds.
        try {
              IniXml.IniXml();
          }
    	 catch (Exception ep) {
        	ep.printStackTrace();
          } 
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl  = IniXml.opcije.get("dbUrl", "N/A");
		dbUser  = IniXml.opcije.get("dbUser", "N/A");
		dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// The array must have at least 17 elements; indexes 0 to 14 and 16 are read and 15 is
		// skipped.
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		// wod, wdo and wdvo must be in dd.MM.yyyy form, because later code parses year, month and
		// day from fixed substring positions 6+, 3-5 and 0-2.
		wtipcije    = args[7];
		wod         = args[8];
		wdo         = args[9];
		wdvo        = args[10];


		// These parses sit outside any try, so a non-numeric argument throws NumberFormatException
		// out of the constructor before any file is created.
		wminrac     	= Integer.parseInt(args[11]); 
		wbrojkam     	= Integer.parseInt(args[12]); 
		wbrojkam2     	= Integer.parseInt(args[13]); 
		wizvorkam     	= Integer.parseInt(args[14]); 

		wobrlez     = args[16];
		
		
		
		// Example: wbrojkam 12 and wbrojkam2 15 give "12,15"; only wbrojkam2 15 gives "15"; both
		// zero leave it empty, and Report0 then never calls citaj_kamate.
		if( wbrojkam != 0 )  wbroobr_kam += wbrojkam;
		if( wbrojkam2 != 0 ){
			if( wbrojkam != 0 )  wbroobr_kam += ","+wbrojkam2;
			else wbroobr_kam += wbrojkam2;
		}
		
		
		
		
		wopis =  Wopis;
		vsifart = Vsifart;
		
		
		
		
		sNameOfPdf = pdfDirectory + naziv_liste +".pdf";
		 File pdffile3  = new File(pdfDirectory) ;
	        File pdffile1  = new File(naziv_liste) ;
		 try
		 {
			    // Each run gets a new file in pdfDirectory; if creation fails, sNameOfPdf keeps
			    // the concatenated name set above.
			    pdffile1 = File.createTempFile(naziv_liste, ".pdf" , pdffile3);
			    sNameOfPdf = pdffile1.getCanonicalPath(); 
		 }
		 catch (Exception sqle) {
			 sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
		 }
			
		
		logoFile  = IniXml.opcije.get("logoFile", "N/A");
		logoX  = IniXml.opcije.get("logoX", "N/A");
		logoY  = IniXml.opcije.get("logoY", "N/A");
		logoposX  = IniXml.opcije.get("logoposX", "N/A");
		logoposY  = IniXml.opcije.get("logoposY", "N/A");
		logoposXr  = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr  = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset  = IniXml.opcije.get("logoOfset", "N/A");
		
		fontpath  = IniXml.opcije.get("fontpath", "N/A");
		fontpathb  = IniXml.opcije.get("fontpathb", "N/A");
		
        // This parse is outside any try, so a missing logoOfset setting (default "N/A") throws
        // NumberFormatException out of the constructor.
        F_logoOfset = Float.parseFloat(logoOfset);
        
		try {
        		
	        	// A4 page with 26-point left and right margins and 25-point top and bottom
	        	// margins.
	        	document = new Document(PageSize.A4, 26, 26, 25, 25);

	            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	            
	            // The event is registered before open() so that its onOpenDocument runs and builds
	            // the font and template before any page ends.
	            MyPageEventsA4racuni Events = new MyPageEventsA4racuni();
	            writer.setPageEvent(Events);

	            document.addAuthor("Acme Soft Ltd.");
	            document.addCreator("Fu07p22.java ver. 1.00");
	            document.addSubject("Fakturiranje Usluga Fu");  
	            // The document must be open before Report0, because Report1 adds the summary table
	            // to it.
	            document.open();
	            Report0();
	            
      
	            // Closing writes the finished PDF; it happens before Fun.run so the path handed
	            // over points to a complete file.
	            document.close();

	            // close the connection
	            try {
		            // If the driver or connection failed in Report0, con is null here and the
		            // resulting exception is caught and printed.
		            con.close();
	            }
		        catch (Exception sqle) {
		        		sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		        }

	            String[] ppp = {sNameOfPdf };
	            Fun.run(ppp);
	        }
	        catch(BMException ep){
	            Fun.ErrDialog( null,   ep.getMessage());
	            
	        }
	        
	        catch (Exception e) {
	            e.printStackTrace();

	        }
		
		 
		
		
   }

	/*------------------------------------------------------------------------------------------*/
	private void Report0() throws BMException {
		try {
			try {
				// A driver or connection failure is only printed; the first use of con below then
				// throws into the general catch at the end of this method.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con  = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
                        }
         catch (Exception sqle) {
    	        		sqle.printStackTrace();
                       System.out.println(sqle.getMessage());
         }
            // keep only the non-zero article codes
            vsifart = process_sifart(vsifart) ;
            // With autocommit off, inserts and counter updates become visible only at the commits
            // every 500 documents and at the end; the catch below rolls back anything after the
            // last commit.
            con.setAutoCommit(false) ;           

            // Selects the company's objects in unit 1 with price types 212, 222 or 223, summing
            // occupant columns into three groups; ordering by SIFPART keeps a partner's objects
            // together, which the interest-row check below depends on.
            String sqlstr = " SELECT t1.od       ,          "                + 
            				           "        t1.ddo      ,          "        +
                               "        t1.sifpart  ,          "        +
                               "        t1.m2       ,          "        +      
            				   "        t1.brojobj  ,          "        +
                               "        t1.sezobj   ,          "        +
            				   "        t1.tipcije  ,         "         +
                               "       (t1.pop1 + t1.pop6 + t1.pop7) as  redovni ,       "   +
                               "       (t1.pop2 + t1.pop3 + t1.pop4) as  penzic  ,       "   +
            				   "        t1.pop5 as  student                      ,       "   +
                               "        t1.brkreveta                                   "   +
            				   "   FROM TOBJEKT  t1                                            "   +
            				   "  WHERE T1.PODUZECE =  ?                       "   +
            				   "    AND T1.OJ       = 1                       "   +
            				   "    AND T1.TIPCIJE  in ('212','222','223') "   +
            				   " ORDER BY T1.SIFPART, T1.BROJOBJ       "  ;


            // The result set is scrollable so the emptiness probe can step back with beforeFirst
            // and the loop can start from the first row.
            PreparedStatement  stmt = con.prepareStatement (sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            stmt.setString(1, w_poduzece);
            ResultSet  rs   = stmt.executeQuery (); 
            // An empty result becomes a BMException with this message; the catch at the end
            // rethrows it with the same text.
            if ( !rs.next()){  throw new BMException(Fun.Convert("Nema podataka za obradu."));   }
            rs.beforeFirst();


                       
          old_objekt                       = ""  ;
          old_tippart                      = ""  ;

            
          // Calendar.set changes only the date fields, so these calendars keep the time of day
          // from getInstance; daysBetween's extra hour absorbs the few milliseconds between
          // instances and a daylight-saving shift.
          Calendar  d_od = Calendar.getInstance();
          Calendar  d_do = Calendar.getInstance();
          d_od.set(Integer.parseInt(wod.substring(6)), Integer.parseInt(wod.substring(3,5))-1, Integer.parseInt(wod.substring(0,2)));
          
          d_do.set(Integer.parseInt(wdo.substring(6)), Integer.parseInt(wdo.substring(3,5))-1, Integer.parseInt(wdo.substring(0,2)));
          
          // Days from today to the due date; stored in the dvo column of every row.
          int dvo = izracunaj_dvo(wdvo);
          
          // Reads the processing number and increments it in the same uncommitted transaction, so
          // a rollback also releases it.
          wbroobr = citaj_broobr();
          
            String obj_od = "", obj_do ="";
            int wbrodok = 0;
            int wbrodokfis = 0;
            int kam_sifpart = Integer.MIN_VALUE;

            // BROJ holds the next free number, so one is subtracted and the first increment yields
            // it: BROJ 1001 gives wbrodok 1000, first document 1001 and min_racun 1001.
            wbrodok = citaj_tfbroj() - 1 ;
            wbrodokfis = citaj_tfbrojfis() - 1 ;

            min_racun = wbrodok + 1;
            
            // The arrays are sized to the filtered code count before procitaj_artikle fills them
            // by index.
            lenart = vsifart.length;
            nazart = new String[lenart];
            jm = new String[lenart];

           
            cijena = new double[lenart];
            cijenaz = new double[lenart];
            cijenal = new double[lenart];
            porez = new double[lenart];
 
            procitaj_artikle();
 
        	// Both date columns take current_date, and the last two columns take the constants 2
        	// and 1; the remaining 23 placeholders are bound per row in the loop.
        	PreparedStatement stu = con.prepareStatement(
        			"insert into tracun     (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr,     "+
        			"sifart, nazart, jm, kolicina, cijena, broobr, komentar,           "+
        			"porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, tippart, prilog , fisbrodok, poslprostor, naplatniuredjaj) "+ 
        			"values (?,?,?,?,current_date,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,?,?,?,?,?,?,2,1)");

            while (rs.next()) {
            	
            	// An empty end date shows up as a blank pattern with either separator, and it is
            	// replaced by 31.12.9999 so an open-ended object counts as active through the
            	// whole period.
            	obj_od = Fun.FormatDate(Fun.myGetDate(rs, "od")) ;
            	obj_do = Fun.FormatDate(Fun.myGetDate(rs, "ddo")) ;
            	wsifpart = Fun.myGetInt(rs, "sifpart");
            	
            	if( obj_do.compareTo("  .  .    ") == 0 || obj_do.compareTo("  /  /    ") == 0)
            		obj_do = "31.12.9999";
            	
            	// Rows whose start and end format to the same text are skipped.
            	if( obj_od.compareTo(obj_do) == 0)
            		continue;
            	
                Calendar  ood = Calendar.getInstance();
                Calendar  odo = Calendar.getInstance();
                // Only digit positions are parsed, so either date separator works.
                ood.set(Integer.parseInt(obj_od.substring(6)), Integer.parseInt(obj_od.substring(3,5))-1, Integer.parseInt(obj_od.substring(0,2)));
                odo.set(Integer.parseInt(obj_do.substring(6)), Integer.parseInt(obj_do.substring(3,5))-1, Integer.parseInt(obj_do.substring(0,2)));
            	
                // omjer is the number of months billed, from 1 to 6; it stays at 6 when the object
                // covers the whole period.
                double omjer = 6;
            	double duz_intervala = daysBetween(ood, odo) + 1 ;
                
            	// An object that ended before the period starts produces no document.
            	if( odo.compareTo(d_od) < 0) continue;
            	// Object ends inside the period: days are counted from the later of the object's
            	// start and the period's start to the object's end, then bucketed by month length,
            	// for example 45 days giving 2 and 150 days giving 5.
            	if( odo.compareTo(d_do) < 0) {
            		if(ood.compareTo(d_od) > 0) {
                    	duz_intervala = daysBetween(ood, odo) + 1 ;
                    	if( duz_intervala <= 31 )                              omjer =  1;
                    	else if( duz_intervala  > 31 && duz_intervala <=  62 ) omjer =  2;
                    	else if( duz_intervala  > 62 && duz_intervala <=  92 ) omjer =  3;
                    	else if( duz_intervala  > 92 && duz_intervala <=  122) omjer =  4;
                    	else if( duz_intervala  > 122 && duz_intervala <= 153) omjer =  5;
                    	else                                                   omjer =  6;
            		} else {
                    	duz_intervala = daysBetween(d_od, odo) + 1 ;
                    	if( duz_intervala <= 31 )                              omjer =  1;
                    	else if( duz_intervala  > 31 && duz_intervala <=  62 ) omjer =  2;
                    	else if( duz_intervala  > 62 && duz_intervala <=  92 ) omjer =  3;
                    	else if( duz_intervala  > 92 && duz_intervala <=  122) omjer =  4;
                    	else if( duz_intervala  > 122 && duz_intervala <= 153) omjer =  5;
                    	else                                                   omjer =  6;
            		}
            	}
            	// Object reaches the period's end: a later start is counted to the period's end,
            	// for example 01.03 to 30.06 is 121 + 1 = 122 days giving omjer 4; otherwise the
            	// full six months apply.
            	if( odo.compareTo(d_do) >= 0) {
            		if(ood.compareTo(d_od) > 0) {
                    	duz_intervala = daysBetween(ood, d_do) + 1 ;
                    	if( duz_intervala <= 31 )                              omjer =  1;
                    	else if( duz_intervala  > 31 && duz_intervala <=  62 ) omjer =  2;
                    	else if( duz_intervala  > 62 && duz_intervala <=  92 ) omjer =  3;
                    	else if( duz_intervala  > 92 && duz_intervala <=  122) omjer =  4;
                    	else if( duz_intervala  > 122 && duz_intervala <= 153) omjer =  5;
                    	else                                                   omjer =  6;
            		} else {
                    	omjer = 6;
            		}
            	}
      

                
                
                wsifpart         =  Fun.myGetInt(rs, "sifpart") ;
                wbrojobj         =  Fun.myGetInt(rs, "brojobj");
                wsezobj          =  Fun.myGetInt(rs, "sezobj");
                wtipcije         =  Fun.myGetString(rs, "tipcije");
                
            	double obrac_osoba =  0;
    	
            	double bezpop_penzic, bezpop_student;
            	
            	
        		// Only rows with sezobj 3 produce documents; every other row only resets vikendas.
        		if(wsezobj == 3) {
        			vikendas =  2 ; 
                    vikendas = 0;
        			                   
                    // The unweighted pensioner and student counts are kept for prilog before the
                    // three groups are weighted by 1, 0.8 and 0.5.
                    redovni          =  Fun.myGetDouble(rs, "redovni") ;
                    penzic           =  Fun.myGetDouble(rs, "penzic");
                    student          =  Fun.myGetDouble(rs, "student");
                    bezpop_penzic = penzic ;
                    bezpop_student = student ;
                    
                    
                    redovni          =  1 * Fun.myGetDouble(rs, "redovni") ;
                    penzic           =  0.8 * Fun.myGetDouble(rs, "penzic");
                    student          =  0.5 * Fun.myGetDouble(rs, "student");
                    brkreveta        = 1 * Fun.myGetDouble(rs, "brkreveta");
                    
                    // Inside this branch wsezobj is 3, so obrac_osoba is set to 2.
                    if (wsezobj == 3)
                        obrac_osoba      =  2;
                    else
                        obrac_osoba      =  redovni + penzic + student ;
                    
                    
                	// Quantity is beds times 1.5, scaled by omjer over 36: 4 beds with omjer 6
                	// give 4*1.5*6/36 = 1.0, and with omjer 3 give 0.5. A wobrlez of "0" zeroes
                	// it.
                	double wkreveta = (brkreveta*1.5)*omjer/6/6;
                    if( wobrlez.compareTo("0") == 0 )
                    	wkreveta = 0;

                    wkolicina  = 0 + wkreveta;
                    
                    // A zero quantity skips the row before any document number is consumed.
                    if( wkolicina == 0 ) continue;
                    wbrodok++;
                    wbrodokfis++;
                    // At each 500th document the counters are stored and committed. update_tfbroj
                    // adds one, so wbrodok 1500 stores BROJ 1500, which is still the next free
                    // number because this document's rows are inserted after the commit.
                    if( wbrodok % 500 == 0) {
                        update_tfbroj(wbrodok - 1);
                        update_tfbrojfis(wbrodokfis - 1);
                        con.commit();
                        System.out.println( "commit nakon dokumenta"+wbrodok );
                    }
                    
                    max_racun = wbrodok ;

                    ////////////////////////// POS //////////////////////////
                    prilog        =  wbrodok + ";" ;          
                    prilog        +=  fintbroj.format(redovni)                    +  ";" +
                    		1  +  ";" +  fosobe.format(redovni)               +  ";" +
                    		fintbroj.format(bezpop_penzic)      +  ";" +  
                    		0.8                    +  ";" +  fosobe.format(bezpop_penzic*0.8)    +  ";" +
                    		fintbroj.format(bezpop_student)     +  ";" +  
                    		0.5                    +  ";" +  fosobe.format(bezpop_student*0.5)    +  ";" ;
                    prilog        +=  fintbroj.format(brkreveta)                  +  ";" +
                    		"45 d./god."                                    +  ";" +  fosobe.format(wkreveta)               +  ";" ;
                    // vikendas was reset to 0 at the top of this branch, so the second fixed
                    // triple is appended here.
                    if( vikendas > 0 )
                    prilog        +=  "2"                                  +  ";" +
                    		"1"                                      +  ";" + "2,0" +  ";" ;
                    else
                    prilog        +=  "0"                                  +  ";" +
                    			"1"                                      +  ";" + "0,0" +  ";" ;
                    prilog        += fosobe.format(wkolicina) +  ";" ;


                    ////////////////////////// POS KRAJ //////////////////////////
                                                                  	
 	                int redbr = 0;
 	                // Each document gets one row per article, with redbr running from 1 and the
 	                // same quantity on every row.
 	                for(int i = 0; i <= lenart-1; i++) {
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

 	    	    			// The price factor follows this row's price type: 212 keeps the base
 	    	    			// price, 222 multiplies it by 1.2 and 223 by 1.3, so 10.00 becomes
 	    	    			// 12.00 or 13.00.
 	    	    			switch (Integer.parseInt(wtipcije)) { 
	    	     				 case 212:	stu.setDouble(13, cijena[i]);	break;
	    	     				 case 222:	stu.setDouble(13, cijena[i]*1.2);	break;
	    	     				 case 223:	stu.setDouble(13, cijena[i]*1.3);	break;
				    	  }// end of switch

 	                		stu.setInt(14, wbroobr);
 	                		stu.setString(15, wopis.getText().trim());
 	                		stu.setDouble(16, 0);
 	                		stu.setDouble(17, porez[i]);
 	                		stu.setInt(18, wbrojobj);
 	                		// The month ratio goes to the mjeseci column, and mjeseci1 is fixed at
 	                		// 1.
 	                		stu.setDouble(19, omjer);
 	                		stu.setInt(20, 1);
 	                		stu.setString(21, wtipcije);
 	                		stu.setString(22, prilog);
 	                		stu.setInt(23, wbrodokfis);
 	                		stu.executeUpdate();
 	                }
 	                double iznos_kamata;
 	                // The interest row is added only when at least one interest batch number was
 	                // given, and only on the partner's first document. It takes article code 800,
 	                // quantity 1, and the summed amount as its price.
 	                if( (wbrojkam != 0 || wbrojkam2 != 0) && wsifpart != kam_sifpart ) {
 	                		// Because rows arrive ordered by SIFPART, remembering the last partner
 	                		// that got an interest row is enough to add one per partner in a run.
 	                		kam_sifpart = wsifpart;
 	                		iznos_kamata = citaj_kamate();
 	                		// citaj_kamate already returns 0 below 0.02, so any returned value
 	                		// passes this check.
 	                		if( iznos_kamata > 0.01){
 	     	                		stu.setInt(1, Integer.parseInt(w_poduzece));
 	     	                		stu.setInt(2, 1);
 	     	                		stu.setInt(3, Integer.parseInt(w_godina));
 	     	                		stu.setInt(4, wbrodok);
 	     	                		stu.setInt(5, 211);
 	     	                		stu.setInt(6, wsifpart);
 	     	                		stu.setInt(7, dvo);
 	     	                		redbr++;
 	     	                		stu.setInt(8, redbr);
 	     	                		stu.setInt(9, 800);
 	     	                		stu.setString(10, "Zatezne kamate");
 	     	                		stu.setString(11, "");
 	     	                		stu.setDouble(12, 1);
 	     	                		stu.setDouble(13, iznos_kamata);
 	     	                		stu.setInt(14, wbroobr);
 	     	                		stu.setString(15, wopis.getText().trim());
 	     	                		stu.setDouble(16, 0);
 	     	                		stu.setDouble(17, 0);
 	     	                		stu.setInt(18, wbrojobj);
 	     	                		stu.setInt(19, 1);
 	     	                		stu.setInt(20, 1);
 	     	                		stu.setString(21, wtipcije);
 	     		                	stu.setString(22, prilog);
 	     		                	stu.setInt(23, wbrodokfis);
 	     	                		stu.executeUpdate();
 	 	
 	                		}  
 	                }
                }else {
                    vikendas = 0;
                }

            } //this is end while

            
            // Stores the number after the last document as the next free one; with no documents
            // they come back unchanged, since wbrodok is still BROJ - 1.
            update_tfbroj(wbrodok);
            update_tfbrojfis(wbrodokfis);
           
            // The report is drawn before the final commit; Report1 catches its own exceptions, so
            // a drawing failure does not roll back the inserts.
            Report1();

            
            rs.close(); 
            stmt.close();
            con.commit();
        }
		catch(BMException ep){
			throw new BMException(ep.getMessage());
		}
        catch (Exception e) {
        		try {
		                System.out.println("rollback");
                    con.rollback();
        		} catch (SQLException e1) {
        			e1.printStackTrace();
        		}
            try {
                con.setAutoCommit(true) ;
        		} catch (SQLException e2) {
        			e2.printStackTrace();
        		}
            e.printStackTrace();
            try { con.close(); document.close(); } catch (Exception e1) { }
            throw new BMException(e.toString());
        }
    }


    /*------------------------------------------------------------------------------------------*/
	     private Table getTable() throws BadElementException, DocumentException {

		        // Six borderless columns whose widths are percentages of a full-width table;
		        // auto-filling empty cells keeps short rows aligned.
		        Table datatable = new Table(6);
		        datatable.setOffset(-6F) ;
		        datatable.setPadding(0);
		        datatable.setSpacing(2);
		        float[] headerwidths = {10, 40, 12, 12, 12, 12}; // percentage
		        datatable.setWidths(headerwidths);
		        datatable.setWidth(100); // percentage
		        datatable.setAutoFillEmptyCells(true);
		        datatable.setBorderWidth(0);
		        datatable.setDefaultCellBorder(0);
		        datatable.setDefaultRowspan(1);
		        
		        return datatable;
		    }


    private void Report1() {
        try {
	            // The font comes from the fontpathb setting with Cp1250 encoding and is embedded
	            // in the PDF.
	            BaseFont  wtimesb       = BaseFont.createFont(fontpathb, "Cp1250", true);
	            Font times12 = new Font(wtimesb, 12, Font.NORMAL); 
				PdfContentByte cb = writer.getDirectContent();                          
	 	        // Fallback size and position of the logo; parsing stops at the first bad setting,
	 	        // so for example a valid logoX with a non-numeric logoY sets a but leaves b, x and
	 	        // y at these values.
	 	        float a  = 100;
	 	        float b  = 50 ;
	 	        float x  = 400;
	 	        float y  = 790;
	 	        
	 	        try{
	 	    		a  = Float.parseFloat( logoX );
	 	    		b  = Float.parseFloat( logoY );
	 	    		x  = Float.parseFloat( logoposX );
		 	        y  = Float.parseFloat( logoposY ); 	 	        	
	 	        }catch(Exception e){
	 	        	e.printStackTrace();
	 	        }		
		 		// If the logo cannot be loaded, the catch below ends the method and the summary
		 		// table is not added.
		 		Image jpeg = Image.getInstance(logoFile);
		 		jpeg.scaleToFit(a, b); 
		 		// The matrix scales the image to its fitted size and places its lower-left corner
		 		// at x, y on the current page.
		 		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);   	
		 		
	            wukupno = 0 ;
	            Cell cell;
	  
	            Table table = getTable();
				table = getTable();
				table.setOffset(100f);

				cell = new Cell(new Phrase("Izvještaj za obradu  broj  " + wbroobr, times12));
								
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER );
				cell.setColspan(6);
				table.addCell(cell);
				
				cell = new Cell(new Phrase("Parametri obrade :", times12)); 
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
				cell.setColspan(6);
				table.addCell(cell);

				cell = new Cell(new Phrase( "Tip cijene: 212, 222, 223", times12)); 
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
				cell.setColspan(6);
				table.addCell(cell);
				
				cell = new Cell(new Phrase( "za razdoblje od "+wod+" do "+wdo, times12)); 
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
				cell.setColspan(6);
				table.addCell(cell);
				

				cell = new Cell(new Phrase( "Svrha/Opis obrade "+wopis.getText().trim(), times12));
				cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED );
				cell.setColspan(6);
				table.addCell(cell);


				
				
				cell = new Cell(new Phrase( "Obračunati su slijedeći artikli " , times12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
				cell.setColspan(6);
				table.addCell(cell);
				
				cell = new Cell(new Phrase( "Šifra" , times12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
				table.addCell(cell);
				cell = new Cell(new Phrase( "Naziv usluge" , times12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
				cell.setColspan(3);
				table.addCell(cell);
				
				cell = new Cell(new Phrase( "", times12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
				table.addCell(cell);
				
				cell = new Cell(new Phrase( "Cijena" , times12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
				table.addCell(cell);




	 
				// One row per article, showing the base price before any price-type factor, with
				// six decimals.
				for(int i = 0; i <=  lenart-1; i++) {
					
					cell = new Cell(new Phrase( vsifart[i] + "", times12));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
					cell.setColspan(1);
					table.addCell(cell);
						
						cell = new Cell(new Phrase(nazart[i], times12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						cell.setColspan(3);
						table.addCell(cell);
						
						cell = new Cell(new Phrase( "", times12));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
						table.addCell(cell);

						cell = new Cell(new Phrase( fcijena.format(cijena[i]), times12));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
						table.addCell(cell);
					
				}

				
				
				// Counts an inclusive range: documents 1001 to 1250 give 250.
				cell = new Cell(new Phrase( "Ukupno obrađeno računa " + (max_racun - min_racun + 1), times12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
				cell.setColspan(6);
				table.addCell(cell);
				
				cell = new Cell(new Phrase( "Od broja " + min_racun + " do broja " + max_racun, times12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
				cell.setColspan(6);
				table.addCell(cell);
				
				// Any failure while building or adding the table is only printed, so the PDF may
				// have no table.
				document.add(table);

           }catch(Exception e){
              e.printStackTrace();
           }
   } /* this is end of Report 1 ******************************************************** */


     /**
      * Keeps the non-zero codes among the first ten entries, in order: {5,0,7,0,...} gives {5,7}.
      * An array shorter than ten makes the first loop throw, and the empty array is returned.
      */
     private int[] process_sifart(int[] vsifart) {
    		 int[] sifart = new int[0] ;
    		 int j = 0;
        	try {
	         	for( int i = 0; i < 10; i++)
	         		if( vsifart[i] != 0) j++;
	         	sifart = new int[j];
	         	j = 0;
	         	for( int i = 0; i < 10; i++)
	         		if( vsifart[i] != 0 ) sifart[j++] = vsifart[i];
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        	return sifart;
    }

    /**
     * This returns whole days from today to wdvo (dd.MM.yyyy). Both calendars carry the same time
     * of day, so the difference is whole days, rounded so that a daylight-saving hour loses no
     * day. For example, a date ten days ahead gives 10.
     */
    private int izracunaj_dvo(String wdvo) {
   	 int dana = 0;

   	// A date that fails to parse is printed, and 0 days is returned.
   	try{
          Calendar  danas = Calendar.getInstance();                                   
          Calendar  dvo = Calendar.getInstance();
          
          int year = danas.get(Calendar.YEAR);
          int month = danas.get(Calendar.MONTH);
          int day = danas.get(Calendar.DAY_OF_MONTH);
          
          danas.set(year,month,day); 
          dvo.set(Integer.parseInt(wdvo.substring(6)), Integer.parseInt(wdvo.substring(3,5))-1, Integer.parseInt(wdvo.substring(0,2)));
          
          dana = (int)Math.round((dvo.getTimeInMillis() - danas.getTimeInMillis())/(24*60*60*1000d));
          
        }catch(Exception e){
      	  e.printStackTrace();
        }    
   return dana; 
   }
   
    /**
     * Stores the given number plus one as BROJ of the TIP 1 counter; the number is concatenated
     * into the SQL while company and year are bound. An SQL error is rethrown unchecked, so
     * Report0's general catch rolls back.
     */
    private void update_tfbroj(int wbrodok) {
       wbrodok++;
	 	String sqlstr = " UPDATE TFBROJ SET BROJ = "   + wbrodok                             + 
		                "  WHERE  PODUZECE  =  ? "  + 
		                "    AND  OJ        = 1"               + 
		                "    AND  GODINA    =  ? "     + 
		                "    AND  TIP       = 1 "               + 
		                "    AND  SIFTIPK   = 2 " ;
		              
	        try {
	            PreparedStatement st = con.prepareStatement(sqlstr);	
	            st.setString(1, w_poduzece);
	            st.setString(2, w_godina);
	            st.executeUpdate();      
	            st.close();
	        }
	        catch (SQLException e) {
	            e.printStackTrace();

	            System.out.println(sqlstr);
	            System.out.println(e.getErrorCode());
	            System.out.println(e.getSQLState());
	            System.out.println(sqlstr);
	            throw new RuntimeException(e);
	        } 

	     
   }

    /**
     * Same as update_tfbroj but for the TIP 99 counter, which numbers wbrodokfis.
     */
    private void update_tfbrojfis(int wbrodok) {
        wbrodok++;
 	 	String sqlstr = " UPDATE TFBROJ SET BROJ = "   + wbrodok                             + 
 		                "  WHERE  PODUZECE  =  ? "  + 
 		                "    AND  OJ        = 1"               + 
 		                "    AND  GODINA    =  ? "     + 
 		                "    AND  TIP       = 99 "               + 
 		                "    AND  SIFTIPK   =  2 " ;
 		              
 	        try {
 	            PreparedStatement st = con.prepareStatement(sqlstr);	
 	            st.setString(1, w_poduzece);
 	            st.setString(2, w_godina);
 	            st.executeUpdate();      
 	            st.close();
 	        }
 	        catch (SQLException e) {
 	            e.printStackTrace();

 	            System.out.println(sqlstr);
 	            System.out.println(e.getErrorCode());
 	            System.out.println(e.getSQLState());
 	            System.out.println(sqlstr);
 	            throw new RuntimeException(e);
 	        } 

 	     

	}

    /**
     * Returns BROJ of the TIP 1 counter, or 0 when the row is missing or the query fails; with 0,
     * Report0 starts from -1 and numbers its first document 0.
     */
    private int citaj_tfbroj() {
     int brodok = 0;
     ResultSet rs ;
      	String sqlstr = " SELECT BROJ FROM TFBROJ " +
      	                "  WHERE  PODUZECE  =   ? " +
      	                "    AND  OJ        = 1 "               +   
      	                "    AND  GODINA    =   ? "    +
      	                "    AND  TIP       = 1 "               + 
      	                "    AND  SIFTIPK   = 2 " ;
    
			try {
				PreparedStatement st = con.prepareStatement(sqlstr);	
				st.setString(1, w_poduzece);
				st.setString(2, w_godina);
				rs = st.executeQuery();
        		if (rs.next()) {
        			brodok= (Fun.myGetInt(rs, 1));	
        			}
		         rs.close();
      	       st.close();
     }
     catch  (SQLException e) {
         e.printStackTrace(); 
 
         System.out.println(sqlstr);        
         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState() );
         System.out.println(sqlstr);           
         }
     return brodok;
     }

    /**
     * Returns BROJ of the TIP 99 counter, or 0 on a missing row or error.
     */
    private int citaj_tfbrojfis() {
        int brodok = 0;
        ResultSet rs ;
         	String sqlstr = " SELECT BROJ FROM TFBROJ " +
         	                "  WHERE  PODUZECE  =   ? " +
         	                "    AND  OJ        = 1 "               +   
         	                "    AND  GODINA    =   ? "    +
         	                "    AND  TIP       = 99 "               + 
         	                "    AND  SIFTIPK   =  2 " ;
       
   			try {
   				PreparedStatement st = con.prepareStatement(sqlstr);	
   				st.setString(1, w_poduzece);
   				st.setString(2, w_godina);
   				rs = st.executeQuery();
           		if (rs.next()) {
           			brodok= (Fun.myGetInt(rs, 1));	
           			}
   		         rs.close();
         	       st.close();
        }
        catch  (SQLException e) {
            e.printStackTrace(); 
    
            System.out.println(sqlstr);        
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState() );
            System.out.println(sqlstr);           
            }
        return brodok;
        }

    
    /**
     * Returns the TIP 5 value from before the increment; the UPDATE runs in Report0's open
     * transaction, so the increment lasts only if Report0 commits.
     */
    private int citaj_broobr() {
        int brodok = 0;
        ResultSet rs ;
         	String sqlstr = " SELECT BROJ FROM TFBROJ " +
         	                "  WHERE  PODUZECE  =   ? " +
         	                "    AND  OJ        = 1 "               +   
         	                "    AND  GODINA    =   ? "    +
         	                "    AND  TIP       = 5 "               + 
         	                "    AND  SIFTIPK   = 2 " ;
       
   			try {
   				PreparedStatement st = con.prepareStatement(sqlstr);	
   				st.setString(1, w_poduzece);
   				st.setString(2, w_godina);
   				rs = st.executeQuery();
           		if (rs.next()) {
           			brodok= (Fun.myGetInt(rs, 1));	
           			}
   		         rs.close();
   		         
   		        // BROJ is incremented in SQL rather than written back from Java, so no read value
   		        // has to be passed into the update.
   		        sqlstr = " UPDATE  TFBROJ             SET  BROJ = BROJ + 1  "  +
  		                   " WHERE  PODUZECE  =   ? "                                                     +
  		                   "    AND  OJ        = 1 "               + 
  		                   "    AND  GODINA    =   ? "    + 
  		                   "    AND  TIP       = 5 "               +  
                         "    AND  SIFTIPK   = 2 " ; 
   		        
		        st.close();
		        st = con.prepareStatement(sqlstr);
		        st.setString(1, w_poduzece);
		        st.setString(2, w_godina);
		        st.executeUpdate();
   		         
   		         
   		         
         	       st.close();
        }
        catch  (SQLException e) {
            e.printStackTrace(); 
    
            System.out.println(sqlstr);        
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState() );
            System.out.println(sqlstr);           
            }
        return brodok;
        }

    
    /**
     * Reuses one statement for each code; a code with no tfartikli row leaves that index at its
     * array default, null for text and 0 for numbers.
     */
    private void procitaj_artikle() {
            
    	 ResultSet rs ;
               String sqlstr = "";
                  try {
                     sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli " +
                             "  WHERE  PODUZECE  =   ? " +
                             "    AND  OJ        = 1 "               +   
                             "    AND  SIFART    =   ? " ;
                     PreparedStatement st = con.prepareStatement(sqlstr);	
                     for(int i = 0; i <= lenart-1; i++) {
                     st.setString(1, w_poduzece);
                     st.setInt(2, vsifart[i]);
         
                   		rs = st.executeQuery();
                   		if (rs.next()) {
	                   			nazart[i]      = Fun.myGetString(rs, "nazart");
	                   			jm[i]      = Fun.myGetString(rs, "jm");
	                   			cijena[i]  = Fun.myGetDouble(rs, "cijena");
	                   			cijenaz[i] = Fun.myGetDouble(rs, "cijenaz");
	                   			cijenal[i] = Fun.myGetDouble(rs, "cijenal");
	                   			porez[i]   = Fun.myGetDouble(rs, "porez");
	                   			
	                   			
       			}
                      rs.close();
                   }// kraj for loop
         	       st.close();
        }
        catch  (SQLException e) {
            e.printStackTrace(); 
    
            System.out.println(sqlstr);        
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState() );
            System.out.println(sqlstr);           
            }
       
   }

     /**
      * Sums iznosk for the current partner over the listed batches in unit wizvorkam. wizvorkam,
      * wsifpart and wbroobr_kam are concatenated into the SQL; only company and year are bound.
      */
     private double citaj_kamate() {
    	 ResultSet rs ;
    	 double wiznos = 0;
        String sqlstr = "";
           try {
              sqlstr = " SELECT sum(iznosk) as iznos    FROM tobrkam   " +
                       " WHERE poduzece =  ? "                    +
                       "   AND oj       =  " + wizvorkam                   +
                       "   AND godina   =  ? "                    +
                       "   AND sifpart  =  " + wsifpart                 +
                       "   AND broobr  in (" + wbroobr_kam              + ")";
              PreparedStatement st = con.prepareStatement(sqlstr);	
              st.setString(1, w_poduzece);
              st.setString(2, w_godina);

            		rs = st.executeQuery();
            		if (rs.next()) {
             			wiznos= (Fun.myGetDouble(rs, "iznos"));	
            		}
            		rs.close();
	       st.close();
	   }
	   catch  (SQLException e) {
	       e.printStackTrace(); 
	
	       System.out.println(sqlstr);        
	       System.out.println(e.getErrorCode());
	       System.out.println(e.getSQLState() );
	       System.out.println(sqlstr);           
	       }
	   // Sums below 0.02 count as no interest, so Report0 adds no interest row for them.
	   if( wiznos < 0.02 ) wiznos = 0;


	  return wiznos;
   }
    
   
    
    
   /**
    * Draws a footer on each page: a small 4-point text near the bottom left, and a fixed "Strana 1
    * / 1" in 8 points right-aligned at x 570, y 18. An empty 50 by 50 template is placed at the
    * same point, and onCloseDocument draws nothing into it.
    */
   private static class MyPageEventsA4racuni extends PdfPageEventHelper {
	  PdfContentByte cb;

	  // template placed in the footer
	  PdfTemplate template;

	  // this is the BaseFont we are going to use for the footer
	  BaseFont bf = null;

	  // we override the onOpenDocument method
	  public void onOpenDocument(PdfWriter writer, Document document) {
	    try {
	      // Helvetica is a built-in font and is not embedded; any exception is swallowed, leaving
	      // bf null.
	      bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
	      cb = writer.getDirectContent();
	      template = cb.createTemplate(50, 50);
	    } catch (DocumentException de) {
	    } catch (IOException ioe) {
	    }
	  }

	  // we override the onEndPage method
	  public void onEndPage(PdfWriter writer, Document document) {

	    // Text operators must sit between beginText and endText, and the font must be set before
	    // each showTextAligned.
	    cb.beginText();

	    String potpis              = "Acme Soft Systems";

	  
		cb.setFontAndSize(bf, 4);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14, 0);


		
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
   
   
	/**
	 * The extra hour lets a day shortened to 23 hours by daylight saving still count before the
	 * integer division; 01.03 to 31.03 at the same time of day gives 30, and callers add 1 for an
	 * inclusive 31.
	 */
	long daysBetween(Calendar d1, Calendar d2) {
        return (d2.getTimeInMillis() - d1.getTimeInMillis() + ONE_HOUR)/ (ONE_HOUR * 24);
    }
   /**
    * Takes the same three arguments as the constructor; constructing the object performs the whole
    * run.
    */
   public static void main(String[] args, JTextArea wopis, int[] sifart) {
   
        try {
        	Fu07p24 myprg = new Fu07p24( args , wopis , sifart);
                    try {
                    	myprg.wait(100);
                    } catch (Exception e) {
                    }
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main" );
        }
    } /* this is end of main */

} /* this is end of class */
