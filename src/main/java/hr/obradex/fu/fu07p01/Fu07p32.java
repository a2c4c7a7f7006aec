/*
 * Runs one billing batch for container service objects and records the result. The constructor
 * loads settings and seventeen positional arguments, opens a PDF, and calls Report0. Report0 reads
 * qualifying TOBJEKT rows ordered by partner and object number. For each billed row it inserts a
 * numbered document of line items into tracun, and it can add one interest line per partner.
 * Document, fiscal and batch numbers come from TFBROJ counters that Report0 reads at the start and
 * writes back before the intermediate and final commits. Report1 writes a summary page into the
 * open PDF before the final commit, and then the constructor closes everything and passes the file
 * path to Fun.run.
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
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * Each instance does its whole run inside the constructor, and its methods share state only
 * through the instance fields below, so they must run in the constructor's order.
 */
public class Fu07p32 {


	/**
	 * Created in the constructor with A4 size and fixed margins. Report0's error path also closes
	 * it, so it must exist before Report0 runs.
	 */
	Document document	=  null;
	/**
	 * Report1 draws the logo straight onto this writer's direct content, so it needs the writer
	 * bound to document.
	 */
	PdfWriter writer;
	
	String databaseDirectory = "";
	/**
	 * Starts as a fallback name and is replaced by a unique temp-file path when createTempFile
	 * succeeds. The final value is handed to Fun.run.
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

	String FUfakturirao       = "";
	/**
	 * Parsed from logoOfset in the constructor outside any try, so a non-numeric setting such as
	 * the N/A default makes Float.parseFloat throw before the PDF is opened.
	 */
	float  F_logoOfset		= 0;


	/**
	 * Opened in Report0 and switched there to manual commit. It is closed by the constructor after
	 * success, or by Report0's generic catch after a failure.
	 */
	public Connection con;



	/**
	 * Prefix for the PDF name; createTempFile adds a unique part between it and the .pdf suffix.
	 */
	String naziv_liste	= "Automatska_obrada_";

	
	/**
	 * Batch parameters copied from args. w_poduzece and w_godina are parsed to int for every SQL
	 * statement, so they must hold integer text.
	 */
	String w_poduzece	= "0";
	String w_nivo		= "0";		
	String w_skladiste	= "0";  	
	String w_trgovina	= "0";  
	String w_godina		= "0";  	
	String w_status		= "0";  		
	String w_operater 	= "0";
	String w_sqlwhere	= "";
	
	int    wsifart		= 0;
	String wnazart		= "";
	String wjm			= "";
	double wporez		= 0;
	int    wredbr		= 0;
	int    wbrodok		= 0;
	
	int    w_od_racuna	= 0;
	int    w_do_racuna	= 0;
	
	int    wsifpart		= 0;
	int    wsifmje		= 0;
	int    wsifopc		= 0;
	double wkanta60 	= 0;
	double wkanta120 	= 0;
	double wkanta240 	= 0;
	double wkanta360 	= 0;
	double wkanta770 	= 0;
	double wkanta1100 	= 0;
	
	double redovni		= 0;
	double penzic		= 0;
	double student		= 0;
	double brkreveta	= 0;
	int    wsezobj		= 0;
	double vikendas		= 0;
	
	
	String wnazpart1	= "";
	String wnazpart2	= "";     	
	String wulpart		= "";
	String wnazmje		= "";
	String wpdvbroj 	= "";
	String wdatum		= "";

	String wkomentar	= "";
	
	String wobjekt		= "";
	String wtippart		= "";
	
	double wkolicina	= 0;
	double wcijena		= 0;
	double wporez2		= 0;	
	double wiznos 		= 0;
	double wukupno 		= 0;
	
	double wosnpor0 	= 0;	
	double wosnpor22 	= 0;
	double wporez0 		= 0;
	double wporez22 	= 0;

	double wkolicina1 	= 0;	
	double wkolicina2 	= 0;
	double wkolicina3 	= 0;


	/**
	 * Partner code of the last document that got an interest check. Because rows arrive ordered by
	 * partner, comparing against it limits the interest check to the first billed object of each
	 * partner.
	 */
	String old_objekt	= "";
	
	String old_tippart	= "";
	/**
	 * Starts as args[7] but is overwritten from each TOBJEKT row and written into the tippart
	 * column.
	 */
	String wtipcije		= "";

	/**
	 * wod, wdo and wdvo are day-first date strings. Characters 0-1 hold the day, 3-4 the month,
	 * and 6 onward the year, and every parse below relies on these positions. The separator
	 * character is never read.
	 */
	String wod = "";
	String wdo = "";
	String wdvo = "";
	String wspecobr = "";
	String wobrlez = "";
	/**
	 * Comma-separated list of one or two batch numbers built from wbrojkam and wbrojkam2. It is
	 * spliced into the IN clause of citaj_kamate.
	 */
	String wbroobr_kam = "";

	/**
	 * Holds the caller's article codes. Report0 replaces it with a copy from process_sifart that
	 * keeps the nonzero codes in their order.
	 */
	int [] vsifart;


	/**
	 * Sized to lenart in Report0 and read by index in Report1's article table, so index i matches
	 * vsifart[i].
	 */
	String [] nazart;
	String [] jm;
	double [] cijena;
	double [] cijenaz;
	double [] cijenal;
	double [] porez;


	int lenart = 0;
	int wbroobr = 0;
	/**
	 * min_racun is the first document number of this run and max_racun the last one assigned.
	 * Report1 prints both as a range and prints max - min + 1 as the count.
	 */
	int min_racun = 0;
	int max_racun = 0;
	int wminrac = 0;
	int wbrojkam = 0;
	int wbrojkam2 = 0;
	int wizvorkam = 0;
	
	JTextArea wopis;
	
	
	
	int wbrojobj = 0;
	
	/**
	 * Milliseconds in one hour; daysBetween adds it so that a daylight-saving shift does not lose
	 * a day.
	 */
	long ONE_HOUR = 60 * 60 * 1000L;
    String stdateFormat = "dd.MM.yyyy";
	DecimalFormat fm2     = new DecimalFormat("###0.00");
	
	DecimalFormat fiznos  = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");
	/**
	 * fintbroj and fosobe render the counts in prilog as whole numbers and with one decimal.
	 * fcijena prints Report1 prices with six decimals, using the default locale's separators.
	 */
	DecimalFormat fintbroj = new DecimalFormat("#0");
	DecimalFormat fosobe  = new DecimalFormat("#0.0");
	
	/**
	 * Semicolon-separated summary of the current document, rebuilt from scratch for each billed
	 * object in Report0.
	 */
	String prilog = "";
	
	
	//**************************************************************************************************	
	  public Fu07p32 (String[] args, JTextArea opis, int[] sifart) {

	      try 
	  	  { 
	     	 // Loads the settings that the IniXml.opcije lookups below read. A failure here is
	     	 // only printed and the constructor carries on.
	     	 IniXml.IniXml ();
	  	  } catch(Exception ep) { ep.printStackTrace(); }


	//	   inicijalizacija globalnih parametara

	    	 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    	 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    	 
	    	 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    	 
	    	 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    	 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    	 dbUser = IniXml.opcije.get("dbUser", "N/A");
	    	 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    	
	    	 dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    
	    	 
	          // args must hold at least 17 entries, and entries 11 to 14 must parse as int.
	          // Otherwise the constructor throws before any file or connection is opened.
	          w_poduzece =   args[0] ;                 
	          w_nivo     =   args[1] ;                 		
	          w_skladiste=   args[2] ;                   	
	          w_trgovina =   args[3] ;                   
	          w_godina   =   args[4] ;                   	
	          w_status   =   args[5] ;                  		
	          w_operater =   args[6] ;
	          wtipcije	 =	 args[7] ;
	          wod        =   args[8] ;
	          wdo        =   args[9] ;
	          wdvo       =   args[10] ;
	          
	          wminrac   =    Integer.parseInt(args[11]);
	          wbrojkam   =    Integer.parseInt(args[12]);
	          wbrojkam2  =    Integer.parseInt(args[13]);
	          wizvorkam  =    Integer.parseInt(args[14]);
	          wspecobr   =    args[15] ;
	          wobrlez    =    args[16] ;
	          // Builds wbroobr_kam. wbrojkam 12 with wbrojkam2 15 gives 12,15, and wbrojkam2 15
	          // alone gives 15. With both zero the string stays empty and Report0 never calls
	          // citaj_kamate.
	          if ( wbrojkam != 0) 
	          {
		       	  wbroobr_kam += wbrojkam;		       		  
	          }
	          if ( wbrojkam2 != 0) 
	          {
	              if ( wbrojkam != 0) 
	              {
			       	  wbroobr_kam += ",";		       		  
			       	  wbroobr_kam += wbrojkam2;		       		  
	              }
	              else
	              {
			       	  wbroobr_kam += wbrojkam2;		       		  
	              }
	          }
	          
			
	          // The text area is read again for every inserted line and in Report1, so its text at
	          // run time is what lands in komentar.
	          wopis   	 =   opis;
	          vsifart	 =   sifart;
	          

	       	// Fallback path kept if createTempFile fails; pdfDirectory needs its own trailing
	       	// separator for this file to land inside it.
	       	sNameOfPdf		= pdfDirectory + naziv_liste + ".pdf";;
    		File pdffile3	= new File(pdfDirectory);
    		File pdffile1	= new File(naziv_liste);
   	    	
    	       try{
    	        	
    		           // Creates a new empty file with a unique name in pdfDirectory, so runs with
    		           // the same prefix do not overwrite each other's PDF.
    		           pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
    		           sNameOfPdf	= pdffile1.getCanonicalPath();
    		       	 }
	    		 catch(Exception sqle)
	    		 {
	    			 sqle.printStackTrace();
	    			 System.out.println(sqle.getMessage());
	    			 
	    		 }	    		     	   
			
			
		//**************************************************************************************************	
		//	Obrada poziva glavna logika...	

			
			logoFile = IniXml.opcije.get("logoFile", "N/A");

			// Logo size and position stay strings here and are parsed in Report1. Parsing there
			// stops at the first failure, which keeps the defaults for that value and for every
			// value after it.
			logoX = IniXml.opcije.get("logoX", "N/A");		
			logoY = IniXml.opcije.get("logoY", "N/A");
			logoposX = IniXml.opcije.get("logoposX", "N/A");		
			logoposY = IniXml.opcije.get("logoposY", "N/A");		

			logoposXr = IniXml.opcije.get("logoposXr", "N/A");		
			logoposYr = IniXml.opcije.get("logoposYr", "N/A");		

			logoOfset = IniXml.opcije.get("logoOfset", "N/A");		

	    	 fontpath = IniXml.opcije.get("fontpath", "N/A");
	    	 fontpathb = IniXml.opcije.get("fontpathb", "N/A");
	    	 
			F_logoOfset = Float.parseFloat( logoOfset);

		try 
			{
	   			// A4 page with margins of 26 points left and right and 25 points top and bottom.
	   			document	=	new Document(PageSize.A4,26,26,25,25);
		         
	   			writer		=	PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
				   // The page events are registered before open so that onOpenDocument can create
				   // the footer font and template.
				   MyPageEventsA4racuni events	=	new MyPageEventsA4racuni();
				   writer.setPageEvent(events);


		         document.addAuthor("Example Soft d.o.o.");
		         document.addCreator("Fu07p32.java ver. 1.00");
		         document.addSubject("Fakturiranje Usluga Fu");
		                  
		      	// Report0 and Report1 add content only between this open and the close below.
		      	document.open();
		      	
		    	// Report0 fills tracun and calls Report1 itself. A BMException from it skips the
		    	// closes below and ends in the error dialog handler.
		    	Report0();
		    	
		    	document.close();
	        
		    	   
	        
		    	 // Closed here only after a successful run; the failure path in Report0 closes the
		    	 // connection itself.
		    	 try{
		    		 con.close();
		    	 }catch(Exception sqle){  sqle.printStackTrace();
		    		System.out.println(sqle.getMessage()); 		    		 	    		 
		    	 	}	 	
		    	
		    	// Fun.run receives the final PDF path as its single argument.
		    	String[] ppp = new String[1];
		            ppp[0] = sNameOfPdf;
		            Fun.run(ppp);		    	 

			}	catch(BMException ep) { Fun.ErrDialog(null, ep.getMessage());	}
	        	catch(Exception e)	{	e.printStackTrace();		}

	}
	    	 

	  	//**************************************************************************************************
	  	
	  	private void Report0() throws BMException 
	    	{
	  		// Kept outside the inner try so the whole query text is built in one place before use.
	  		String sqlstr   = "";
	  		
	  		try
	  		{
		    
	  			try
	  				{
	  					// Loads the driver by class name. A failure is only printed, and the
	  					// method goes on with whatever con holds.
	  					String databaseDriverName = dbDriver;
	  					Class.forName(databaseDriverName).newInstance();
	  					con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  					
	  				}catch(Exception sqle){  sqle.printStackTrace();
	  				System.out.println(sqle.getMessage()); 		    		 	    		 
	  				}
	  			
	  			
	  			// Compacted before lenart is taken from it, so the arrays below get one slot per
	  			// nonzero article code.
	  			vsifart = process_sifart(vsifart);

	  			// From here on every insert and every TFBROJ change, including the increment
	  			// inside citaj_broobr, belongs to one transaction. Only the 500-document commits
	  			// and the final commit make that work durable.
	  			con.setAutoCommit(false);
	  			
	  			sqlstr = 	" SELECT t1.od        " + 
 			 " ,         t1.ddo       " + 
	  			 " ,         t1.sifpart   " + 
				 " ,         t1.m2        " + 
 			 " ,         t1.brojobj   " + 
 			 " ,         t1.sezobj    " + 
	  			 " ,         t1.tipcije   " + 
	  			 " ,         t1.kanta60   " + 
	  			 " ,         t1.kanta120  " + 
	  			 " ,         t1.kanta240  " +	  			 
	  			 " ,         t1.kanta360  " +	  			 
	  			 " ,         t1.kanta770  " +	  			 
	  			 " ,         t1.kanta1100 " +	  			 
	  			 " ,         t1.sifopc    " +	  			 
	  			 " ,         t1.brkreveta ";
	  			
	   			sqlstr=sqlstr +     	" FROM  TOBJEKT  t1 ";
	
	  			sqlstr=sqlstr +     	"  WHERE T1.PODUZECE =  ? ";
	  			
	  			// Only OJ 1 and the three listed price types are billed. Report1 prints the same
	  			// three types as fixed text, so changing the list means changing both places.
	  			sqlstr=sqlstr +     "    AND T1.OJ       = 1";

	  			sqlstr=sqlstr +     "    AND T1.TIPCIJE  in ('212','222','223') ";

	  			// Ordering by partner first keeps each partner's objects together, and the
	  			// old_objekt check relies on that to add interest once per partner.
	  			sqlstr=sqlstr +    " ORDER BY T1.SIFPART, T1.BROJOBJ" ;

	   							 
	  			// Scroll-insensitive so that rs.beforeFirst can rewind the cursor after the
	  			// empty-result test.
	  			PreparedStatement stmt	= con.prepareStatement	(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE  ,ResultSet.CONCUR_READ_ONLY);
	  			stmt.setInt(1, Integer.parseInt(w_poduzece));
			     
	  			 ResultSet rs	= stmt.executeQuery();
	  			Calendar d_od;
	  			Calendar d_do;
	  			// ako nema podataka bas nema podataka 
	  			if (!rs.next())
	  			{
	  				 // An empty result ends the run with a message. The BMException catch rethrows
	  				 // it without the rollback and close done in the generic catch.
	  				 throw 
			    new BMException (Fun.Convert("Nema podataka za obradu."));
	  			}
	  			// Rewinds because the test above already consumed the first row.
	  			rs.beforeFirst();

	  			old_objekt 	= "";
	  			old_tippart	= "";	 
	  			
	  			 // d_od and d_do keep the current time of day, because set changes only year,
	  			 // month and day. They are used only for the date columns of container lines.
	  			 d_od = Calendar.getInstance();
	  			 d_do = Calendar.getInstance();
	  			 d_od.set( Integer.parseInt(wod.substring(6)) ,  Integer.parseInt(wod.substring(3,5))-1 ,  Integer.parseInt(wod.substring(0,2))    ) ;   
	  			 d_do.set( Integer.parseInt(wdo.substring(6)) ,  Integer.parseInt(wdo.substring(3,5))-1 ,  Integer.parseInt(wdo.substring(0,2))    ) ;   

	  			
	  		      Calendar objekt_od;
	  			  Calendar objekt_do;
	  		      // obracun_od and obracun_do sit at midnight, like objekt_od and objekt_do, so
	  		      // compareTo between them compares whole days.
	  		      Calendar obracun_od = new GregorianCalendar(  Integer.parseInt(wod.substring(6)) ,    Integer.parseInt(wod.substring(3,5))-1 ,  Integer.parseInt(wod.substring(0,2))    ) ;   
	  		      Calendar obracun_do = new GregorianCalendar(  Integer.parseInt(wdo.substring(6)) ,     Integer.parseInt(wdo.substring(3,5))-1 ,  Integer.parseInt(wdo.substring(0,2))         ) ;   

	  			// Number of days from today to the wdvo date; it is written into the dvo column of
	  			// every line.
	  			int dvo = izracunaj_dvo(wdvo);
	  			
	  			// Reserves this run's batch number: the stored value is returned and TFBROJ is
	  			// incremented inside the transaction.
	  			wbroobr = citaj_broobr();
	  			
	  			String obj_od = "";
	  			String obj_do = "";
	  			int wbrodok = 0;
	  			int wbrodokfis = 0;
	  			
	  			// The counters store the next free number, so one is subtracted and the loop
	  			// increments before use. A stored 1001 makes the first document 1001. With no
	  			// counter row the read returns 0, and the first document becomes 0.
	  			wbrodok = citaj_tfbroj() - 1;
	  			wbrodokfis = citaj_tfbrojfis() - 1;
	  			
	  			// Recorded before any increment, so it equals the first number the loop will
	  			// assign.
	  			min_racun = wbrodok + 1;

	  			
	  			// One slot per compacted article code, matching vsifart index for index.
	  			lenart  = vsifart.length;;
	  			nazart = new String [lenart];
	  			jm     = new String [lenart];
	  			
	  			cijena = new double [lenart];
	  			cijenaz = new double [lenart];
	  			cijenal = new double [lenart];
	  			porez  = new double [lenart];

	  			
					PreparedStatement stu;  				
						
					// Parameter map: 1 poduzece, 2 oj, 3 godina, 4 brodok, 5 rj, 6 sifpart, 7 dvo,
					// 8 redbr, 9 sifart, 10 nazart, 11 jm, 12 kolicina, 13 cijena, 14 broobr, 15
					// komentar, 16 porez1, 17 porez2, 18 brojobj, 19 mjeseci, 20 mjeseci1, 21
					// tippart, 22 fisbrodok, 23 datusl, 24 datobausl_od, 25 datobausl_do. datum
					// and sysdat take current_date, and poslprostor and naplatniuredjaj are the
					// literals 2 and 1.
					stu = con.prepareStatement("insert into tracun "   
	  			    	+" (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr, "  
	  			    	+"     sifart, nazart, jm, kolicina, cijena, broobr, komentar,   "
	  			    	+"          porez1, porez2, sysdat, brojobj, mjeseci,       "
	  			        + " mjeseci1, tippart, fisbrodok, poslprostor, naplatniuredjaj,       "
	  			        + " datusl,       datobausl_od, datobausl_do) "

	  			    	+" values (?,?,?,?,current_date,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,?,?,?,?,?,2,1,?,?,?)");

	  			// Line number inside a document; it is reset for each billed object.
	  			int redbr = 0;
				
				while(rs.next()) 
				{
					
					
					// Container counts are read as ints and kept in doubles. A zero count skips
					// that container size entirely.
					wsifpart = Fun.myGetInt(rs,"sifpart");
					wsifopc = Fun.myGetInt(rs,"sifopc");										
					wkanta60 = Fun.myGetInt(rs,"kanta60");
					wkanta120 = Fun.myGetInt(rs,"kanta120");
					wkanta240 = Fun.myGetInt(rs,"kanta240");
					wkanta360 = Fun.myGetInt(rs,"kanta360");
					wkanta770 = Fun.myGetInt(rs,"kanta770");
					wkanta1100 = Fun.myGetInt(rs,"kanta1100");
					
					// Dates go to day-first text and are parsed back into calendars below, so the
					// parsing assumes FormatDate yields a two-digit day, a two-digit month and a
					// four-digit year at fixed positions.
					obj_od = Fun.FormatDate(Fun.myGetDate(rs, "od"));                   
   		          	obj_do = Fun.FormatDate(Fun.myGetDate(rs, "ddo"));                   
   		       
   		          	// A blank end date in either separator style means the object is still active.
   		          	// It becomes a far-future end, so the overlap tests treat the object as
   		          	// open-ended.
   		          	if ( obj_do.compareTo("  .  .    ") == 0 || obj_do.compareTo("  /  /    ") == 0)
	   		          	{
   		          			obj_do = "31.12.9999";
        		          	}

   		          	// An object that starts and ends on the same day is skipped before it uses a
   		          	// document number.
   		          	if ( obj_od.compareTo(obj_do) == 0)
	   		          	{
	   		          		continue;
   		          		}
   		          		

		          	objekt_od = new GregorianCalendar( Integer.parseInt(obj_od.substring(6)) ,    Integer.parseInt(obj_od.substring(3,5))-1 ,  Integer.parseInt(obj_od.substring(0,2))    ) ;   
		          	objekt_do = new GregorianCalendar( Integer.parseInt(obj_do.substring(6)) ,     Integer.parseInt(obj_do.substring(3,5))-1 ,  Integer.parseInt(obj_do.substring(0,2))         ) ;   
		          	
			          
		          	
			          	// broj mjeseci
		         
	  			          	double omjer = 0;
	  			         // Default month count for an object that covers the whole period: period
	  			         // months 0 to 2 give omjer 3. Only the month index enters the count.
	  			         int mesecod = obracun_od.get(obracun_od.MONTH) ;		
	  			         int mesecdo = obracun_do.get(obracun_do.MONTH) ;
	  			         
		          	
	  			         omjer =  mesecdo - mesecod + 1;
	  			   		         
	 		          	
	  			         
		          	if (objekt_do.compareTo(obracun_od) < 0)  // preskoci slucaj prestanka korisenja
			          	{
			          		continue;
		          		}

		          	if (objekt_od.compareTo(obracun_do) > 0 )  // preskoci slucaj poceka korisenja
	  			    	{
		          		continue;	          			
	          		}
		          	
		          	
		          	
		          	// This test and the one at the next block split on objekt_do against
		          	// obracun_do and cover every case, so exactly one of them recomputes omjer.
		          	// The start month is the later of object start and period start, and the end
		          	// month is the earlier of object end and period end. Example: a period of
		          	// months 0 to 5 and an object from month 2 to month 3 give 3 - 2 + 1 = 2.
		          	if (objekt_do.compareTo(obracun_do) < 0) // djelomicno koristenje
		          	{
		          		if (objekt_od.compareTo(obracun_od) > 0 ) // eventualno nije pocelo sa korostenjem 
		          		{
		          			mesecod = objekt_od.get(obracun_od.MONTH) ;		
		          			mesecdo = objekt_do.get(obracun_do.MONTH) ; 
		                    omjer =  mesecdo - mesecod +1;	
		          		}
		          		else // eventualno nema koristenja za nakon datuma kraja objekta
		          		{
			          		mesecod = obracun_od.get(obracun_od.MONTH) ;		
			          		mesecdo = objekt_do.get(obracun_do.MONTH) ; 
			                omjer =  mesecdo - mesecod +1;		          			
		          		}
		          	}
		          	
		          	// Here the period end month caps the count. An object starting in month 3
		          	// within a period of months 0 to 5 gets 5 - 3 + 1 = 3.
		          	if (objekt_do.compareTo(obracun_do) >= 0) // objekt kreneo i nije zavrsio
		          	{
		          		if (objekt_od.compareTo(obracun_od) > 0 ) // eventualno nije pocelo sa korostenjem 
		          		{
		          			mesecod = objekt_od.get(obracun_od.MONTH) ;		
		          			mesecdo = obracun_do.get(obracun_do.MONTH) ; 
		          			omjer =  mesecdo - mesecod +1;	
		          		}
		          		else // eventualno nema koristenja za nakon datuma kraja objekta
		          		{
		          			mesecod = obracun_od.get(obracun_od.MONTH) ;		
		          			mesecdo = obracun_do.get(obracun_do.MONTH) ; 
		          			omjer =  mesecdo - mesecod +1;		          			
		          		}
		          	}

					
					// Re-read for the insert; from here on wtipcije holds the row's price type,
					// not the args value.
					wsifpart = Fun.myGetInt(rs,"sifpart");
					wbrojobj = Fun.myGetInt(rs,"brojobj");
					wsezobj = Fun.myGetInt(rs,"sezobj");
					wtipcije = Fun.myGetString(rs,"tipcije");
					
					double bezpop_penzic = 0;
					double bezpop_student = 0;
					// Objects with sezobj 3 only set vikendas and go on to the next row. They get
					// no document number, no lines and no interest check.
					if ( wsezobj == 3)
					{
						vikendas = 2;
					}
					else
					{
						vikendas = 0;
						
						
						redovni = Fun.myGetDouble(rs,"redovni");
						penzic = Fun.myGetDouble(rs,"penzic");
						student = Fun.myGetDouble(rs,"student");
						
						// bezpop_penzic and bezpop_student keep the unscaled counts for prilog
						// before the weighting below.
						bezpop_penzic = penzic;
						bezpop_student = student;
						
						// Weights are 1, 0.8 and 0.5: penzic 5 becomes 4.0 and student 3 becomes
						// 1.5.
						redovni = Fun.myGetDouble(rs,"redovni") * 1;
						penzic = Fun.myGetDouble(rs,"penzic")   * 0.8;
						student = Fun.myGetDouble(rs,"student") * 0.5;

						brkreveta = Fun.myGetDouble(rs,"brkreveta") * 1;					

						
						// cisto informativno 

						
						double wkreveta = brkreveta * 1.5 * omjer / 3/3; 
						
						// wkreveta is brkreveta * 1.5 * omjer / 9, so 4 beds over 3 months give
						// 2.0. wobrlez "0" forces it to 0, and it only feeds prilog.
						if ( wobrlez.compareTo("0") == 0) wkreveta = 0;						

						// Each billed object takes one document number and one fiscal number, and
						// all of its lines share them.
						wbrodok = wbrodok + 1;
						wbrodokfis = wbrodokfis + 1;
						// Intermediate commit every 500 documents. A later failure rolls back only
						// to the last such commit, and the counters in TFBROJ are written before
						// each such commit and again at the end.
						if (wbrodok % 500 == 0)
						{
							// Worked case: at wbrodok 1000 both updates add one, so TFBROJ stores
							// 1000, the next free number. This document's lines are inserted only
							// after the commit, so documents up to 999 become durable.
							update_tfbroj(wbrodok - 1);
							update_tfbrojfis(wbrodokfis - 1);
							con.commit();
							System.out.println("commit nakon dokumenta" + wbrodok);
						}
							
		             		            					

						// Always the latest assigned number, so after the loop it is the last
						// document of the run.
						max_racun = wbrodok; // samo radi informacije koliko je obradjeno
						
						// Fields in order are the document number, then a count, factor and
						// weighted count for redovni, the same triple for penzic with 0.8, and the
						// same triple for student with 0.5. Every field ends in a semicolon.
						prilog = 	wbrodok								+ ";" + 
								fintbroj.format(redovni )				+ ";" +  
								1										+ ";" + 
								fosobe.format(redovni )					+ ";" + 
								fintbroj.format(bezpop_penzic)			+ ";" +
								0.8										+ ";" +		
								fosobe.format(bezpop_penzic * 0.8 )		+ ";" +												
								fintbroj.format(bezpop_student  )		+ ";" +    
								0.5										+ ";" + 
								fosobe.format(bezpop_student  * 0.5  )  + ";";   
                            // Adds the bed count, the fixed 45 d./god. label and wkreveta.
                            prilog = prilog + 
								fintbroj.format(brkreveta)			    + ";" +   
								"45 d./god."					        + ";" + 
								fosobe.format(wkreveta)					+ ";";    						    
							
						// Weekend triple: 2;1;2,0 when vikendas is positive and 0;1;0,0 otherwise.
						if ((vikendas) > 0)							
						{
							prilog = prilog + 
									2						+ ";" +    
									1						+ ";" +    
									"2,0"					+ ";";
						}
						else
						{
							prilog = prilog + 
									0						+ ";" +    
									1						+ ";" +    
									"0,0"					+ ";";
						}							

						// The last field is wkolicina as it stands before this document's
						// container lines set it.
						prilog = prilog + 
							fosobe.format(wkolicina)				+ ";" ;
						
						
						// Line numbers restart at 1 for each document and rise by one for every
						// inserted line, the interest line included.
						redbr = 0;
					    
					// Each nonzero container size adds two lines: a fixed minimal-service price,
					// then a quantity price whose article code and price depend on whether wsifopc
					// is 497. Parameter 12 receives the container count itself, while wkolicina is
					// count times omjer.
					if (wkanta60 != 0 )
					{
							wkolicina = wkanta60 * omjer;
								
							stu.setInt(1, 		Integer.parseInt(w_poduzece));
							stu.setInt(2, 		1);							
							stu.setInt(3, 		Integer.parseInt(w_godina));
							stu.setInt(4, 		wbrodok);
							stu.setInt(5, 		211);
							stu.setInt(6,       wsifpart);												
							stu.setInt(7, 		dvo);
							redbr  = redbr + 1;
							stu.setInt(8, 		redbr);
							
							stu.setInt(9, 			500601);																					
							stu.setDouble( 13, 		24.61) ; // cijena															
							stu.setString(10,      "Cijena minimalne javne usluge spremnik 60 litara");							
							stu.setString(11, 	   "kom");
							stu.setDouble( 12, 	wkanta60);
							stu.setInt(    14,		wbroobr);
							// The comment text is read from the text area again for every line.
							stu.setString( 15,     wopis.getText().trim());
							stu.setDouble( 16,      0.00);
							// Container lines carry porez1 0 and porez2 13; the interest line sets
							// both to 0.
							stu.setDouble( 17,      13);
							stu.setInt(    18, 		wbrojobj );					

							stu.setDouble( 19, 		1);							
							stu.setInt(    20,		1);
							stu.setString( 21,     wtipcije);
							stu.setInt(     22,		wbrodokfis); // fiskalni broj
							// datusl and datobausl_do take d_do and datobausl_od takes d_od, all
							// carrying today's time of day.
							stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
							stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
							stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));

							// JDBC keeps bound values between executions, but each block rebinds
							// all 25 parameters, so every line carries only its own values.
							stu.executeUpdate();		 	    


						wkolicina = wkanta60 * omjer;
						
						stu.setInt(1, 		Integer.parseInt(w_poduzece));
						stu.setInt(2, 		1);							
						stu.setInt(3, 		Integer.parseInt(w_godina));
						stu.setInt(4, 		wbrodok);
						stu.setInt(5, 		211);
						stu.setInt(6,       wsifpart);												
						stu.setInt(7, 		dvo);
						redbr  = redbr + 1;
						stu.setInt(8, 		redbr);
						// wsifopc 497 selects the article code ending in 2 with the higher price;
						// any other value selects the code ending in 1.
						if (wsifopc == 497)
						{
							stu.setInt(9, 		600602);						
							stu.setDouble( 13, 		6.58) ; // cijena																	
						}
						else
						{
							stu.setInt(9, 		600601);							
							stu.setDouble( 13, 		5.3) ; // cijena																
							
						}
								
						stu.setString(10,      "Cijena za količinu predanog otpada spremnik 60 litara");
						stu.setString(11, 	   "kom");
						stu.setDouble( 12, 	wkanta60);
						stu.setInt(    14,		wbroobr);
						stu.setString( 15,     wopis.getText().trim());
						stu.setDouble( 16,      0.00);
						stu.setDouble( 17,      13);
						stu.setInt(    18, 		wbrojobj );					
						
						stu.setDouble( 19, 		1);							
						stu.setInt(    20,		1);
						stu.setString( 21,     wtipcije);
						stu.setInt(     22,		wbrodokfis); // fiskalni broj

						
						stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
						stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
						stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));
						
						stu.executeUpdate();		 	                	
					 }

						// Same two-line pattern for 120-litre containers; redbr keeps counting on
						// from the lines above.
						if (wkanta120 != 0 )
						{
								wkolicina = wkanta120 * omjer;
									
								stu.setInt(1, 		Integer.parseInt(w_poduzece));
								stu.setInt(2, 		1);							
								stu.setInt(3, 		Integer.parseInt(w_godina));
								stu.setInt(4, 		wbrodok);
								stu.setInt(5, 		211);
								stu.setInt(6,       wsifpart);												
								stu.setInt(7, 		dvo);
								redbr  = redbr + 1;
								stu.setInt(8, 		redbr);
								stu.setInt(9, 		501201);																					
								stu.setDouble( 13, 		48.48) ; // cijena															
								stu.setString(10,      "Cijena minimalne javne usluge spremnik 120 litara");							
								stu.setString(11, 	   "kom");
								stu.setDouble( 12, 	wkanta120);
								stu.setInt(    14,		wbroobr);
								stu.setString( 15,     wopis.getText().trim());
								stu.setDouble( 16,      0.00);
								stu.setDouble( 17,      13);
								stu.setInt(    18, 		wbrojobj );					

								stu.setDouble( 19, 		1);							
								stu.setInt(    20,		1);
								stu.setString( 21,     wtipcije);
								stu.setInt(     22,		wbrodokfis); // fiskalni broj
								
								stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
								stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
								stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));

								stu.executeUpdate();		 	  

							
							wkolicina = wkanta120 * omjer;
								
							stu.setInt(1, 		Integer.parseInt(w_poduzece));
							stu.setInt(2, 		1);							
							stu.setInt(3, 		Integer.parseInt(w_godina));
							stu.setInt(4, 		wbrodok);
							stu.setInt(5, 		211);
							stu.setInt(6,       wsifpart);												
							stu.setInt(7, 		dvo);
							redbr  = redbr + 1;
							stu.setInt(8, 		redbr);
							if (wsifopc == 497)
							{
								stu.setInt(9, 		601202);						
								stu.setDouble( 13, 		13.15) ; // cijena																							
							}
							else
							{
								stu.setInt(9, 		601201);							
								stu.setDouble( 13, 		10.6) ; // cijena																															
							}
									

							stu.setString(10,      "Cijena za količinu predanog otpada spremnik 120 litara");
							
							stu.setString(11, 	   "kom");
							stu.setDouble( 12, 	wkanta120);
							stu.setInt(    14,		wbroobr);
							stu.setString( 15,     wopis.getText().trim());
							stu.setDouble( 16,      0.00);
							stu.setDouble( 17,      13);
							stu.setInt(    18, 		wbrojobj );					

							stu.setDouble( 19, 		1);							
							stu.setInt(    20,		1);
							stu.setString( 21,     wtipcije);
							stu.setInt(     22,		wbrodokfis); // fiskalni broj
							
							stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
							stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
							stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));

							stu.executeUpdate();		 	              
 						 }	

						// Same two-line pattern for 240-litre containers.
						if (wkanta240 != 0 )
						{
								wkolicina = wkanta240 * omjer;
									
								stu.setInt(1, 		Integer.parseInt(w_poduzece));
								stu.setInt(2, 		1);							
								stu.setInt(3, 		Integer.parseInt(w_godina));
								stu.setInt(4, 		wbrodok);
								stu.setInt(5, 		211);
								stu.setInt(6,       wsifpart);												
								stu.setInt(7, 		dvo);
								redbr  = redbr + 1;
								stu.setInt(8, 		redbr);
								stu.setInt(9, 		502401);																					
								stu.setDouble( 13, 		95.5) ; // cijena															
								stu.setString(10,      "Cijena minimalne javne usluge spremnik 240 litara");							
								stu.setString(11, 	   "kom");
								stu.setDouble( 12, 	wkanta240);
								stu.setInt(    14,		wbroobr);
								stu.setString( 15,     wopis.getText().trim());
								stu.setDouble( 16,      0.00);
								stu.setDouble( 17,      13);
								stu.setInt(    18, 		wbrojobj );					

								stu.setDouble( 19, 		1);							
								stu.setInt(    20,		1);
								stu.setString( 21,     wtipcije);
								stu.setInt(     22,		wbrodokfis); // fiskalni broj
								
								stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
								stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
								stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));

								stu.executeUpdate();		 	  

							
							wkolicina = wkanta240 * omjer;
								
							stu.setInt(1, 		Integer.parseInt(w_poduzece));
							stu.setInt(2, 		1);							
							stu.setInt(3, 		Integer.parseInt(w_godina));
							stu.setInt(4, 		wbrodok);
							stu.setInt(5, 		211);
							stu.setInt(6,       wsifpart);												
							stu.setInt(7, 		dvo);
							redbr  = redbr + 1;
							stu.setInt(8, 		redbr);
							if (wsifopc == 497)
							{
								stu.setInt(9, 		602402);						
								stu.setDouble( 13, 		23.6) ; // cijena																							
							}
							else
							{
								stu.setInt(9, 		602401);							
								stu.setDouble( 13, 		21.2) ; // cijena																															
							}

							stu.setString(10,      "Cijena za količinu predanog otpada spremnik 240 litara");
							
							stu.setString(11, 	   "kom");
							stu.setDouble( 12, 	wkanta240);
							stu.setInt(    14,		wbroobr);
							stu.setString( 15,     wopis.getText().trim());
							stu.setDouble( 16,      0.00);
							stu.setDouble( 17,      13);
							stu.setInt(    18, 		wbrojobj );					

							stu.setDouble( 19, 		1);							
							stu.setInt(    20,		1);
							stu.setString( 21,     wtipcije);
							stu.setInt(     22,		wbrodokfis); // fiskalni broj
							
							stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
							stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
							stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));

							stu.executeUpdate();		 	              
 						 }	
						
						// Same two-line pattern for 360-litre containers.
						if (wkanta360 != 0 )
						{
								wkolicina = wkanta360 * omjer;
									
								stu.setInt(1, 		Integer.parseInt(w_poduzece));
								stu.setInt(2, 		1);							
								stu.setInt(3, 		Integer.parseInt(w_godina));
								stu.setInt(4, 		wbrodok);
								stu.setInt(5, 		211);
								stu.setInt(6,       wsifpart);												
								stu.setInt(7, 		dvo);
								redbr  = redbr + 1;
								stu.setInt(8, 		redbr);
								stu.setInt(9, 		503601);																					
								stu.setDouble( 13, 		141.82) ; // cijena															
								stu.setString(10,      "Cijena minimalne javne usluge spremnik 360 litara");							
								stu.setString(11, 	   "kom");
								stu.setDouble( 12, 	wkanta360);
								stu.setInt(    14,		wbroobr);
								stu.setString( 15,     wopis.getText().trim());
								stu.setDouble( 16,      0.00);
								stu.setDouble( 17,      13);
								stu.setInt(    18, 		wbrojobj );					
   						               
								stu.setDouble( 19, 		1);							
								stu.setInt(    20,		1);
								stu.setString( 21,     wtipcije);
								stu.setInt(     22,		wbrodokfis); // fiskalni broj
								
								stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
								stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
								stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));

								stu.executeUpdate();		 	  
								// Cijena za količinu predanog otpada spremnik 360 litara

							
							wkolicina = wkanta360 * omjer;
								
							stu.setInt(1, 		Integer.parseInt(w_poduzece));
							stu.setInt(2, 		1);							
							stu.setInt(3, 		Integer.parseInt(w_godina));
							stu.setInt(4, 		wbrodok);
							stu.setInt(5, 		211);
							stu.setInt(6,       wsifpart);												
							stu.setInt(7, 		dvo);
							redbr  = redbr + 1;
							stu.setInt(8, 		redbr);
							if (wsifopc == 497)
							{
								stu.setInt(9, 		603602);						
								stu.setDouble( 13, 		39.46) ; // cijena																							
							}
							else
							{
								stu.setInt(9, 		603601);							
								stu.setDouble( 13, 		31.8) ; // cijena																															
							}
									

							stu.setString(10,      "Cijena za količinu predanog otpada spremnik 360 litara");
							
							stu.setString(11, 	   "kom");
							stu.setDouble( 12, 	wkanta360);
							stu.setInt(    14,		wbroobr);
							stu.setString( 15,     wopis.getText().trim());
							stu.setDouble( 16,      0.00);
							stu.setDouble( 17,      13);
							stu.setInt(    18, 		wbrojobj );					

							stu.setDouble( 19, 		1);							
							stu.setInt(    20,		1);
							stu.setString( 21,     wtipcije);
							stu.setInt(     22,		wbrodokfis); // fiskalni broj
							
							stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
							stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
							stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));

							stu.executeUpdate();		 	              
 						 }	
						 
						// Same two-line pattern for 770-litre containers.
						if (wkanta770 != 0 )
						{
								wkolicina = wkanta770 * omjer;
									
								stu.setInt(1, 		Integer.parseInt(w_poduzece));
								stu.setInt(2, 		1);							
								stu.setInt(3, 		Integer.parseInt(w_godina));
								stu.setInt(4, 		wbrodok);
								stu.setInt(5, 		211);
								stu.setInt(6,       wsifpart);												
								stu.setInt(7, 		dvo);
								redbr  = redbr + 1;
								stu.setInt(8, 		redbr);
								stu.setInt(9, 		507701);																					
								stu.setDouble( 13, 		300.71) ; // cijena															
								stu.setString(10,      "Cijena minimalne javne usluge spremnik 770 litara");							
								stu.setString(11, 	   "kom");
								stu.setDouble( 12, 	wkanta770);
								stu.setInt(    14,		wbroobr);
								stu.setString( 15,     wopis.getText().trim());
								stu.setDouble( 16,      0.00);
								stu.setDouble( 17,      13);
								stu.setInt(    18, 		wbrojobj );					

								stu.setDouble( 19, 		1);							
								stu.setInt(    20,		1);
								stu.setString( 21,     wtipcije);
								stu.setInt(     22,		wbrodokfis); // fiskalni broj
								
								stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
								stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
								stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));

								stu.executeUpdate();		 	                   					

								// Cijena za količinu predanog otpada spremnik 770 litara
			 				
							wkolicina = wkanta770 * omjer;
								
							stu.setInt(1, 		Integer.parseInt(w_poduzece));
							stu.setInt(2, 		1);							
							stu.setInt(3, 		Integer.parseInt(w_godina));
							stu.setInt(4, 		wbrodok);
							stu.setInt(5, 		211);
							stu.setInt(6,       wsifpart);												
							stu.setInt(7, 		dvo);
							redbr  = redbr + 1;
							stu.setInt(8, 		redbr);
							if (wsifopc == 497)
							{
								stu.setInt(9, 		607702);						
								stu.setDouble( 13, 		84.4) ; // cijena																							
							}
							else
							{
								stu.setInt(9, 		607701);							
								stu.setDouble( 13, 		68.2) ; // cijena																															
							}
									
 							
							stu.setString(10,      "Cijena za količinu predanog otpada spremnik 770 litara");
							stu.setString(11, 	   "kom");
							stu.setDouble( 12, 	wkanta770);
							stu.setInt(    14,		wbroobr);
							stu.setString( 15,     wopis.getText().trim());
							stu.setDouble( 16,      0.00);
							stu.setDouble( 17,      13);
							stu.setInt(    18, 		wbrojobj );					

							stu.setDouble( 19, 		1);							
							stu.setInt(    20,		1);
							
							stu.setString( 21,     wtipcije);
							stu.setInt(     22,		wbrodokfis); // fiskalni broj
							
							stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
							stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
							stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));

							stu.executeUpdate();		 	              
 						 }	


						// Same two-line pattern for 1100-litre containers, the last size checked.
						if (wkanta1100 != 0 )
						{
							wkolicina = wkanta1100 * omjer;
							
							stu.setInt(1, 		Integer.parseInt(w_poduzece));
							stu.setInt(2, 		1);							
							stu.setInt(3, 		Integer.parseInt(w_godina));
							stu.setInt(4, 		wbrodok);
							stu.setInt(5, 		211);
							stu.setInt(6,       wsifpart);												
							stu.setInt(7, 		dvo);
							redbr  = redbr + 1;
							stu.setInt(8, 		redbr);
							stu.setInt(9, 		511001);																					
							stu.setDouble( 13, 	  424.73) ; // cijena																				
								stu.setString(10,     "Cijena minimalne javne usluge spremnik 1100 litara");								
								stu.setString(11, 	   "kom");
								stu.setDouble( 12, 	wkanta1100);
								stu.setInt(    14,		wbroobr);
								stu.setString( 15,     wopis.getText().trim());
								stu.setDouble( 16,      0.00);
								stu.setDouble( 17,      13);
								stu.setInt(    18, 		wbrojobj );					
								stu.setDouble( 19, 		1);							
								stu.setInt(    20,		1);
								stu.setString( 21,     wtipcije);
								stu.setInt(     22,		wbrodokfis); // fiskalni broj								
									
								stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
								stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
								stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));

								 
								stu.executeUpdate();		 	              

							
							wkolicina = wkanta1100 * omjer;
								
							stu.setInt(1, 		Integer.parseInt(w_poduzece));
							stu.setInt(2, 		1);							
							stu.setInt(3, 		Integer.parseInt(w_godina));
							stu.setInt(4, 		wbrodok);
							stu.setInt(5, 		211);
							stu.setInt(6,       wsifpart);												
							stu.setInt(7, 		dvo);
							redbr  = redbr + 1;
							stu.setInt(8, 		redbr);
							if (wsifopc == 497)
							{
								stu.setInt(9, 		611002);						
								stu.setDouble( 13, 		120.56) ; // cijena																										
							}
							else
							{
								stu.setInt(9, 		611001);							
								stu.setDouble( 13, 		91.17) ; // cijena																														
							}
							
							stu.setString(10,      "Cijena za količinu predanog otpada spremnik 1100 litara");																		
						
							
							stu.setString(11, 	   "kom");
							stu.setDouble( 12, 	wkanta1100);
							stu.setInt(    14,		wbroobr);
							stu.setString( 15,     wopis.getText().trim());
							stu.setDouble( 16,      0.00);
							stu.setDouble( 17,      13);
							stu.setInt(    18, 		wbrojobj );					

							stu.setDouble( 19, 		1);							
							stu.setInt(    20,		1);
							stu.setString( 21,     wtipcije);
							stu.setInt(     22,		wbrodokfis); // fiskalni broj								
							
							stu.setDate( 23, new java.sql.Date(d_do.getTimeInMillis()));
							stu.setDate( 24, new java.sql.Date(d_od.getTimeInMillis()));
							stu.setDate( 25, new java.sql.Date(d_do.getTimeInMillis()));

							stu.executeUpdate();		 	              
						 }
							
							
							 // dokument s kamatama
									
								if ((wbrojkam == 0 && wbrojkam2 == 0) || old_objekt.equals("" + wsifpart))
								{}// nema kamata
								else
								{						
									// Recorded before the amount is read, so a partner whose sum
									// turns out too small is not checked again for its later
									// objects.
									old_objekt = "" + wsifpart;
							
								
									// citaj_kamate reads wsifpart, which this row has just set.
									double iznos_kamata = citaj_kamate();
																									
									// citaj_kamate already turns sums below 0.02 into 0, so in
									// practice a line appears only for sums of at least 0.02.
									if (iznos_kamata > 0.01)   // stavka samo ako postoji kamata
									{
									
										stu.setInt(1, 		Integer.parseInt(w_poduzece));
										stu.setInt(2, 		1);							
										stu.setInt(3, 		Integer.parseInt(w_godina));
										stu.setInt(4, 		wbrodok);
										stu.setInt(5, 		211);
										stu.setInt(6,       wsifpart);												
										stu.setInt(7, 		dvo);
										redbr  = redbr + 1;
										stu.setInt(8, 		redbr);
										stu.setInt(9, 		800);																					
										stu.setString(10,      "Zatezne kamate");																				
										stu.setString(11, 	   "");
										// Quantity 1 with the price set to the summed amount makes
										// the line total equal to the interest sum.
										stu.setDouble( 12, 	   1);
										stu.setDouble( 13, 	iznos_kamata);
										stu.setInt(    14,		wbroobr);
										stu.setString( 15,     wopis.getText().trim());
										stu.setDouble( 16,      0.00);
										stu.setDouble( 17,     0.00);
										stu.setInt(    18, 		wbrojobj );					
										stu.setInt(    19, 		1);
										stu.setInt(    20,		1);
										
										stu.setString( 21,     wtipcije);
										stu.setInt(     22,		wbrodokfis); // fiskalni broj
										
										// Interest lines use the midnight period calendars rather
										// than d_od and d_do.
										stu.setDate( 23, new java.sql.Date(obracun_do.getTimeInMillis()));
										stu.setDate( 24, new java.sql.Date(obracun_od.getTimeInMillis()));
										stu.setDate( 25, new java.sql.Date(obracun_do.getTimeInMillis()));
										
										stu.executeUpdate();

									}
							 }
					}
				
	  			 }
	  			
	  			// Final counters: when the last document is n, TFBROJ stores n + 1, the next free
	  			// number.
	  			update_tfbroj(wbrodok);
	  			update_tfbrojfis(wbrodokfis);
  	// Report1 runs before the commit but catches its own exceptions, so a PDF failure does not
  	// roll back the inserted rows.
  	Report1();
	    rs.close();
		stmt.close ();
		// Makes every row and counter update written since the last intermediate commit durable.
		con.commit();
			
		     
	  		}
	  		catch(BMException ep)
	     	{
	     		// Rethrown with the same message; this path neither rolls back nor closes the
	     		// connection.
	     		throw
	     		new BMException(ep.getMessage());
	     	} 				
	     	catch(Exception e) 
	     	{
	     		// Any other failure, including the RuntimeException from the update methods,
	     		// undoes all work since the last 500-document commit.
	     		try {
	     			System.out.println("rollback"); 	    		 	     			
					con.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
	     		// Restores autocommit on the connection before it is closed below.
	     		try {
					con.setAutoCommit(true);
				} catch (SQLException e2) {
					e2.printStackTrace();
				}
				e.printStackTrace();
				// The document is closed here because the BMException below skips the
				// constructor's own close.
				try { con.close(); document.close(); } catch (Exception e1) { }
				// Wrapping as BMException sends the error text to the constructor's dialog
				// handler.
				throw new BMException(e.toString());
	     	}
	    	}
	  	
	  //**************************************************************************************************
	 	
        
	    private Table getTable() throws BadElementException, DocumentException {
	        
	    	// Six columns. The widths are relative parts, so the name area of three columns gets
	    	// 64 of the 98 parts of the full page width.
	    	Table datatable = new Table(6);   ;
	    	
	    	         datatable.setOffset( -6 );
	                 datatable.setPadding(0);
	                 datatable.setSpacing(2);
	                 float headerwidths[] = {10,40,12,12,12,12};
	                 datatable.setWidths(headerwidths);
	                 datatable.setWidth(100); 
	                 // Rows left short are padded with empty cells, so every row keeps six
	                 // columns.
	                 datatable.setAutoFillEmptyCells(true);
	                 datatable.setBorderWidth(0);

	                 // No borders on cells or table, so the summary reads as plain text.
	                 datatable.setDefaultCellBorder(0);
	                 datatable.setDefaultRowspan(1);    	
	    	
	    	return datatable;
	    	}
	  	
	  //**************************************************************************************************
	    	
		private void Report1()
	     	{
	     		try
	         		{
	          
					// Loads the bold font file from fontpathb in Cp1250 and embeds it, so letters
					// such as Š and č in the labels render.
					BaseFont  wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			   	    Font times12 = new Font(wtimesb, 12, Font.NORMAL);

					//	Tablica sa glavom
			        PdfContentByte cb = writer.getDirectContent();
			        
			        
			        // Defaults give a 100 x 50 logo box at (400, 790), used when the settings do
			        // not parse.
			        float a = (float) 100;
			        float b = (float) 50;
			        float x = (float) 400;
			        float y = (float) 790;
			        try
			        {
				        a  = Float.parseFloat( logoX);	        
				        b  = Float.parseFloat( logoY);	        
				        x  = Float.parseFloat( logoposX);	        
				        y  = Float.parseFloat( logoposY);
				        }
			        catch (Exception e){e.printStackTrace();}
			        
				        // Image.getInstance throws if logoFile cannot be read. The outer catch
				        // only prints it, and then no summary table is added.
				        Image jpeg = Image.getInstance(logoFile);
					    jpeg.scaleToFit(a, b);
					    
					     // Draws the logo at (x, y) with a matrix of scaled width, 0, 0 and scaled
					     // height, outside the normal document flow.
					     cb.addImage(jpeg,
					    		 jpeg.scaledWidth(), 0f, 0f,
					    		 jpeg.scaledHeight(),
					    		 x, y );

					     wukupno =  0; 
						 Table table = getTable();
						 // The second getTable replaces the first, and setOffset(100) leaves 100
						 // points above the table for the logo.
						 table = getTable();
						 table.setOffset(100);
						 Cell cell ;
							 
							 
							// Each header row spans all six columns as one cell.
							cell = new Cell (new Phrase("Izvještaj za obradu "+" broj  " + wbroobr , times12) );						  						
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell.setColspan(6);
							table.addCell( cell ); 		
							
							cell = new Cell (new Phrase("Parametri obrade :" , times12) );						  						
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setColspan(6);
							table.addCell( cell ); 		

							cell = new Cell (new Phrase("Tip cijene: " + "212, 222, 223" , times12) );						  						
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setColspan(6);
							table.addCell( cell ); 		

							cell = new Cell (new Phrase("za razdoblje od " + wod + " do " + wdo , times12) );						  						
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setColspan(6);
							table.addCell( cell ); 		

							cell = new Cell (new Phrase("Svrha/Opis obrade " + wopis.getText().trim() , times12) );						  						
							cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
							cell.setColspan(6);
							table.addCell( cell ); 		

							cell = new Cell (new Phrase("Obračunati su slijedeći artikli " , times12) );						  						
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setColspan(6);
							table.addCell( cell ); 		
			
							
							 
				 			 	// Column headings use 1 + 3 + 1 + 1 = 6 cells, the same split
				 			 	// every article row uses.
				 			 	cell = new Cell (new Phrase("Šifra", times12) );						  						
				 			 	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 	        	  	table.addCell( cell ); 

								
				 			 	cell = new Cell (new Phrase("Naziv usluge", times12) );
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        	  			cell.setColspan(3);
		        	  			table.addCell( cell ); 
			
								cell = new Cell (new Phrase("", times12) );
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								table.addCell( cell ); 
							 
							 
								cell = new Cell (new Phrase("Cijena", times12) );
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								table.addCell( cell ); 
								
								// One row per compacted article code, reading nazart and cijena at
								// the same index.
								for(int i=0 ; i <= lenart -1 ; i++)
								{
									cell = new Cell (new Phrase("" + vsifart[i], times12) );
									cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									cell.setColspan(1);
									table.addCell( cell ); 
									
									cell = new Cell (new Phrase(nazart[i], times12) );
									cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			        	  			cell.setColspan(3);
			        	  			table.addCell( cell ); 
								 
									cell = new Cell (new Phrase("", times12) );
									cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell( cell ); 
								 
								 
									cell = new Cell (new Phrase(fcijena.format(cijena[i]), times12) );
									cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell( cell ); 																		
								}


								 // The count assumes consecutive numbering: first 1001 and last
								 // 1050 give 50.
								 cell = new Cell (new Phrase("Ukupno obrađeno računa " + (max_racun - min_racun + 1), times12) );
								 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								 cell.setColspan(6);
								 table.addCell( cell ); 									
								
								 cell = new Cell (new Phrase("Od broja " + min_racun  + " do broja " + max_racun, times12) );
								 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								 cell.setColspan(6);
								 table.addCell( cell ); 
							
								 document.add(table);
							}
					
					catch (Exception e){e.printStackTrace();}
		     	
				}
			  	//**************************************************************************************************
			  	
			  	private int [] process_sifart (int [] 	 vsifart)
			  		{	  				
			  			// Returned as it is if the first loop throws, for example when the input
			  			// has fewer than ten entries.
			  			int [] sifart = {};
			  			int j = 0;
			  			try
			  			{
			  			// Only the first ten entries are examined; anything past index 9 is
			  			// dropped.
			  			for (int i = 0; i < 10 ; i++)
			  				{
			  					if ( vsifart[i] != 0)
			  						j = j + 1;
			  				}
			  			 
			  			sifart = new int [j];
			  			j = 0;
			  			
			  			// Copies the nonzero codes in order, so {5,0,7,0,0,0,0,0,0,0} gives {5,7}.
			  			for (int i = 0; i < 10 ; i++)
				  				{
				  					if ( vsifart[i] != 0)			  						
				  					{
				  						sifart[j] = vsifart[i];
				  						j = j + 1;
				  					}
				  				}

			  			return  sifart;
			  			}			    
			  			
			  			catch(Exception e)
			  			{
			  				e.printStackTrace();
			  				return  sifart;
			  			}
						
			  		}
			    	
			  	//**************************************************************************************************
			  	
		    	
				private int  izracunaj_dvo(String wdvo)
				{
					int dana = 0;				
					try
					{
				          // Both calendars hold the current time of day, so their difference is a
				          // whole number of days apart from a daylight-saving hour, which
				          // Math.round absorbs. wdvo 10 days ahead gives 10 and a past date gives
				          // a negative count. A parse failure returns 0.
				          Calendar danas = Calendar.getInstance();
				          Calendar dvo = Calendar.getInstance();
				          
				          int year = danas.get(Calendar.YEAR);
				          int month = danas.get(Calendar.MONTH);
				          int day = danas.get(Calendar.DAY_OF_MONTH);

				          // set changes only the date fields here, so the time of day stays as it
				          // is.
				          danas.set(year,month,day);
				          		          
				          dvo.set(  Integer.parseInt(wdvo.substring(6)) , Integer.parseInt(wdvo.substring(3,5))-1,  Integer.parseInt(wdvo.substring(0,2))    );			 
					    
					    dana = (int) Math.round((dvo.getTimeInMillis() - danas.getTimeInMillis()) / (24 * 60 * 60 * 1000d));				
		  			}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					return  dana;									
		  		}
				
			  //**************************************************************************************************
		    	
				private void  update_tfbroj(int wbrodok)
				{
					String sqlstr = "";
					// Stores the number after the one passed in, which is the next free document
					// number.
					wbrodok = wbrodok + 1;
					// TIP 1 is the document counter, TIP 99 the fiscal one and TIP 5 the batch
					// counter, each per company and year.
					sqlstr = " UPDATE TFBROJ " + 
					" SET BROJ = ? " + 
					"  WHERE  PODUZECE  =  ? " + 
					"    AND  OJ        = 1" + 
					"    AND  GODINA    =  ? " + 
					"    AND  TIP       = 1 " + 
					"    AND  SIFTIPK   = 2 ";

					
			    	try{
			    			PreparedStatement st = con.prepareStatement(sqlstr);
			    			st.setInt(1, wbrodok);
			    			st.setInt(2, Integer.parseInt(w_poduzece));
			    			st.setInt(3, Integer.parseInt(w_godina));
			    			st.executeUpdate();	   
			    		    st.close ();
	    		     	    	   
			    	 	}
	    		 catch(SQLException e) 
	    		 		{ 
	    		 		      e.printStackTrace();
	    		 		      System.out.println(sqlstr);
	    		 		      System.out.println(e.getErrorCode());
	    		 		      System.out.println(e.getSQLState());
	    		 		      System.out.println(sqlstr);
	    		 		      // Rethrown unchecked so that Report0's generic catch rolls back the
	    		 		      // transaction.
	    		 		      throw new RuntimeException(e);
	    	 				}	    				   
					
					}


				//**************************************************************************************************
		    	
				
				private void  update_tfbrojfis(int wbrodok)
				{
					String sqlstr = "";
					// Same rule as update_tfbroj: the value passed in plus one is stored.
					wbrodok = wbrodok + 1;
					// Targets the TIP 99 counter that citaj_tfbrojfis reads.
					sqlstr = " UPDATE TFBROJ " + 
					" SET BROJ = ? " + 
					"  WHERE  PODUZECE  =  ? " + 
					"    AND  OJ        = 1" + 
					"    AND  GODINA    =  ? " + 
					"    AND  TIP       = 99 " + 
					"    AND  SIFTIPK   =  2 ";

					
			    	try{
			    			PreparedStatement st = con.prepareStatement(sqlstr);
			    			st.setInt(1, wbrodok);
			    			st.setInt(2, Integer.parseInt(w_poduzece));
			    			st.setInt(3, Integer.parseInt(w_godina));
			    			st.executeUpdate();	   
			    		    st.close ();
	    		     	    	   
			    	 	}
	    		 catch(SQLException e) 
	    		 		{ 
	    		 		      e.printStackTrace();
	    		 		      System.out.println(sqlstr);
	    		 		      System.out.println(e.getErrorCode());
	    		 		      System.out.println(e.getSQLState());
	    		 		      System.out.println(sqlstr);
	    		 		      throw new RuntimeException(e);
	    	 				}	    				   
					
					}


				//**************************************************************************************************
		    	
				
				private int  citaj_tfbroj()
				{
					// Returns 0 when no row matches or when the query fails.
					int brodok = 0;
					
					String sqlstr = "";
					sqlstr = " SELECT BROJ FROM TFBROJ " + 
					"  WHERE  PODUZECE  =   ? " + 
					"    AND  OJ        = 1 " + 
					"    AND  GODINA    =   ? " + 
					"    AND  TIP       = 1 " + 
					"    AND  SIFTIPK   = 2 ";

					
					try 
		    		 	{
		    				PreparedStatement st = con.prepareStatement(sqlstr);
		    				st.setInt(1, Integer.parseInt(w_poduzece));
		    				st.setInt(2, Integer.parseInt(w_godina));
							
							ResultSet rs	= st.executeQuery();
							
							if (rs.next())
		        		 	{
	        		 			brodok = Fun.myGetInt(rs, 1);
		     				}
							
							rs.close();
		        		 	
		    		 st.close ();
		    	 	}
		    	 
		    	 catch(SQLException e) 
		    	 	{ 
		    		      e.printStackTrace();
		    		      System.out.println(sqlstr);
		    		      System.out.println(e.getErrorCode());
		    		      System.out.println(e.getSQLState());
		    		      System.out.println(sqlstr);
		    	 	}	    				   
					
					return  brodok;
					}
				//**************************************************************************************************
		    	
				private int citaj_tfbrojfis()
				{
					// Returns 0 when no row matches or when the query fails, like citaj_tfbroj.
					int brodok = 0;
					String sqlstr   = "";
					
					sqlstr = " SELECT BROJ FROM TFBROJ " + 
					"  WHERE  PODUZECE  =   ? " + 
					"    AND  OJ        = 1 " + 
					"    AND  GODINA    =   ? " + 
					"    AND  TIP       = 99 " + 
					"    AND  SIFTIPK   =  2 ";

					
					try 
	    		 		{
	    				 PreparedStatement st = con.prepareStatement(sqlstr);
	    				 st.setInt(1, Integer.parseInt(w_poduzece));
	    				 st.setInt(2, Integer.parseInt(w_godina));
			     
						ResultSet rs	= st.executeQuery();
						if (rs.next())
	        		 		{
	        		 			brodok = Fun.myGetInt(rs, 1);
		    		 		}
						
						rs.close();
	    		 		st.close ();
	    	 			}
					
	    		 	catch(SQLException e) 
	    		 		{ 
	    		 			e.printStackTrace();
	    		 			System.out.println(sqlstr);
	    		 			System.out.println(e.getErrorCode());
	    		 			System.out.println(e.getSQLState());
	    		 			System.out.println(sqlstr);
	    	 			}	    				
					
					return  brodok;
 					}
				//**************************************************************************************************
				private int citaj_broobr()
				{
					// Read-then-increment: a stored 37 returns 37 and leaves 38. A failure after
					// the read still returns the value read.
					int brodok = 0;
					String sqlstr = "";
		    		 	
		    		 	try 
		    		 	{	 
					sqlstr =" SELECT BROJ FROM TFBROJ " + 
					"  WHERE  PODUZECE  =   ? " + 
					"    AND  OJ        = 1 " + 
					"    AND  GODINA    =   ? " + 
					"    AND  TIP       = 5 " + 
					"    AND  SIFTIPK   = 2 ";

					 PreparedStatement st = con.prepareStatement(sqlstr);
					 st.setInt(1, Integer.parseInt(w_poduzece));
					 st.setInt(2, Integer.parseInt(w_godina));
			     
		    		 ResultSet rs	= st.executeQuery();
		        		 		
		    		 if (rs.next())
		        		 	{
		        		 		brodok = Fun.myGetInt(rs, 1);
		     				}
		        		 	rs.close();
		     		 

		     
		     		 	sqlstr = 	"   UPDATE  TFBROJ             " +     		
		     				" SET  BROJ = BROJ + 1  " + 
     					"  WHERE  PODUZECE  =   ? " + 
     					"    AND  OJ        = 1 " + 
     					"    AND  GODINA    =   ? " + 
     					"    AND  TIP       = 5 " + 
     					"    AND  SIFTIPK   = 2 ";

		    		 	 // The first statement is closed before the variable is reused for the
		    		 	 // update.
		    		 	 st.close ();
		    		 	 st = con.prepareStatement(sqlstr);
		    		 	 st.setInt(1, Integer.parseInt(w_poduzece));
		    		 	 st.setInt(2, Integer.parseInt(w_godina));
		    		 	 st.executeUpdate();	   
		                 
		    		 st.close ();
		    	 }
		    	 
		    	 catch(SQLException e) 
		    	 	{ 
		    		      e.printStackTrace();
		    		      System.out.println(sqlstr);
		    		      System.out.println(e.getErrorCode());
		    		      System.out.println(e.getSQLState());
		    		      System.out.println(sqlstr);
		    	 	}
					
					return  brodok;
					}
				//**************************************************************************************************
		    	
				 private double citaj_kamate()
				 {
					String sqlstr = "";
					double wiznos = 0;
					try 
		    		 {	  
						// wbroobr_kam is spliced into the SQL text, not bound, so it must be a
						// comma-separated list of integers. An empty list would give IN (), which
						// Report0 avoids by calling this only when a batch number is set.
						sqlstr =	" SELECT sum(iznosk) as iznos  " + 
							"  FROM tobrkam   " + 
							"  WHERE poduzece =  ? " + 
							"    AND oj       =  ? " + 
							"    AND godina   =  ? " + 
							"    AND sifpart  =  ? " + 
							"    AND broobr  in (" + wbroobr_kam + ")";

						PreparedStatement st = con.prepareStatement(sqlstr);
						st.setInt(1, Integer.parseInt(w_poduzece));
						// oj is bound to wizvorkam from args[14], not to the fixed 1 used in the
						// other statements.
						st.setInt(2, wizvorkam);
						st.setInt(3, Integer.parseInt(w_godina));
						st.setInt(4, wsifpart);
						
		    		 ResultSet rs	= st.executeQuery();
		        		 		
		    		 		if (rs.next())
		        		 	{
		        		 		wiznos 	= Fun.myGetDouble(rs,"iznos");
		     				}
		        		 rs.close();
		     
		        		 st.close ();
						    	 }
		    	 
		    	 catch(SQLException e) 
		    	 { 
		    		      e.printStackTrace();
		    		      System.out.println(sqlstr);
		    		      System.out.println(e.getErrorCode());
		    		      System.out.println(e.getSQLState());
		    		      System.out.println(sqlstr);
		    	 	}
					// Sums below 0.02, negative ones included, become 0, and so does the result
					// when the query fails.
					if (wiznos < 0.02 ) wiznos = 0;
				    return  wiznos;
				}
			  //**************************************************************************************************
		    	
				private static class MyPageEventsA4racuni extends PdfPageEventHelper
				{
		        /**
		         * Draws the footer on every page. The class is static, so it keeps its own content
		         * byte and font instead of using the outer fields.
		         */
		        PdfContentByte cb;
		        PdfTemplate template;
		        BaseFont bf = null;

		        public void onOpenDocument(PdfWriter writer, Document document) {
		            try {
		                // If creating the font fails, the exception is ignored and bf stays null.
		                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
		                this.cb = writer.getDirectContent();
		                this.template = cb.createTemplate(50, 50);
		            } catch (DocumentException e) {
		            } catch (IOException e) {
		            }
		        }

		        public void onEndPage(PdfWriter writer, Document document) {

		        	cb.beginText();

		            String potpis  = "Example Soft Information Systems";    
		
		            cb.setFontAndSize(bf, 4);
		            // A 4-point line centred at (24, 14), near the bottom-left corner.
		            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24+0f, 24-10f, 0);
		        	
		            // The page label is fixed text, so it reads the same on every page.
		            String text = "Strana   1  /  1";
		            cb.setFontAndSize(bf, 8);
		            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570f, 24-6f, 0);
		            
		            cb.endText();
		            cb.addTemplate(template, 570f, 24-6f);
		        }

		        public void onCloseDocument(PdfWriter writer, Document document) {
		        }
		    }
			  //**************************************************************************************************
		         
		         long daysBetween(Calendar d1, Calendar d2) 
		         {
		             // One hour is added before the integer division to absorb a 23-hour day: 47
		             // hours apart gives (47 + 1) / 24 = 2 days, and 49 hours gives 2 as well.
		             return (d2.getTimeInMillis() - d1.getTimeInMillis() + ONE_HOUR) / (ONE_HOUR * 24);
		           }
			  //**************************************************************************************************
		         

			
		  public static void main (String [] args, JTextArea opis, int[] sifart) {
		 
		     try {
		       // The extra parameters mean the JVM cannot start the program here; Java code must
		       // call this method, and all work happens in the constructor.
		       Fu07p32 myprg  = new Fu07p32(args, opis, sifart);		      
		        try {myprg.wait(100);}  catch (Exception e) {}
		     } catch (Exception e) {
		     	e.printStackTrace();
		        System.out.println("Error in main");
		     }
		  }
		}
