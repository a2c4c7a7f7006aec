/*
 * Bills one company's TOBJEKT objects whose TIPCIJE lies between '812' and '823' by inserting
 * priced rows into tracun, then writes a PDF summary of the run. All work happens inside the
 * constructor. It loads settings through IniXml, copies fourteen positional arguments into fields,
 * opens an iText document on a temp file and calls Report0. Report0 connects over JDBC, takes a
 * run number and the document and fiscal counters from TFBROJ, and gives each object that passes
 * the seasonal and date checks its own document number. Each nonzero container size adds two rows,
 * and an interest row may follow. Report0 then stores the advanced counters, calls Report1 to add
 * the summary table and commits, rolling back uncommitted work on any other exception. The
 * constructor then closes the document and connection and hands the PDF path to Fun.run.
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
import com.lowagie.text.Rectangle;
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

import javax.swing.JTextArea;

/**
 * Creating an instance performs one complete run, because the constructor does all the work. The
 * fields below are shared scratch state: Report0 refills them for each object row, and the helper
 * methods and Report1 read them instead of taking parameters, so calls into this class only make
 * sense in the order the constructor and Report0 make them.
 */
public class Fu07p34
{
    // Automatska obrada računa za spremnike otpada (tip cijene 812 - 823) s PDF izvještajem o obradi

    /** The document to be processed. */
    Document document = null;

    /** The writer that listens to the document and directs a PDF-stream to a file */
    PdfWriter writer;
    
    /**
     * The settings in this group are filled from IniXml.opcije in the constructor. A key that is
     * absent leaves the default passed to get, which is the literal "N/A" for every key except
     * dateFormat, so an unset value surfaces later wherever it is parsed or used as a path.
     */
    String databaseDirectory = "";
    /**
     * Path of the PDF being written. It starts as directory plus prefix plus ".pdf" and is
     * replaced by the canonical path of a unique temp file whenever createTempFile succeeds.
     */
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    /**
     * The JDBC driver class name, URL and credentials are used only once, in Report0, to open con.
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    /**
     * logoFile names the image Report1 draws. logoX and logoY bound its scaled size, and logoposX
     * and logoposY give its lower-left corner in points; Report1 parses all four as floats.
     */
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    String fontpath = "";
    /**
     * Font file that Report1 loads with Cp1250 encoding and embedding for every cell of the
     * summary table.
     */
    String fontpathb = "";
    String FUfakturirao = "";
    float F_logoOfset = 0;

    /**
     * A single connection is shared by Report0 and every citaj_ and update_ helper. Report0 turns
     * autocommit off, so each helper's reads and writes join the run's one open transaction
     * instead of committing on their own.
     */
    public Connection con;
    
    /**
     * Prefix for the temp PDF name. File.createTempFile rejects prefixes shorter than three
     * characters, which this value exceeds.
     */
    String naziv_liste      = "Automatska_obrada_";
    
    /**
     * args[0] to args[6] are kept as strings. w_poduzece and w_godina are run through
     * Integer.parseInt each time a statement binds them, so a non-numeric value first fails when
     * the object query is bound, and that failure goes through Report0's rollback path.
     */
    String w_poduzece   	= "0";
    String w_nivo           = "0";
    String w_skladiste      = "0";
    String w_trgovina       = "0";
    String w_godina         = "0";
    String w_status         = "0";
    String w_operater       = "0";
    String w_sqlwhere       = "";
    int    wsifart       	= 0;
    String wnazart       	= "";
    String wjm       		= "";
    double wporez       	= 0.0;
    int    wredbr       	= 0;
    int    wbrodok      	= 0;
    int    w_od_racuna  	= 0;
    int    w_do_racuna  	= 0;
    /**
     * wsifpart, wsifopc and wbrojobj (declared further down) describe the TOBJEKT row being
     * billed. citaj_kamate reads wsifpart and wbrojobj straight from the fields, so both must be
     * set for the current object before it is called.
     */
    int    wsifpart       = 0;
    int    wsifmje       	= 0;
    int    wsezobj        = 0;
    /**
     * When wsifopc is 497, the waste-quantity row of every container size, 60 litres included,
     * uses the second article code (ending in 2) and its higher price.
     */
    int    wsifopc       	= 0;
    int	   wkanta_izjava_obrtnici     	= 0;
    
    int []kont         = new int [10];
    
    /**
     * Container counts per size from the current TOBJEKT row. They are read with myGetInt and
     * widened to double, and a zero count means that size adds no rows to the document.
     */
    double wkanta60       	= 0;
    double wkanta120       	= 0;
    double wkanta240       	= 0;
    double wkanta360       	= 0;
    double wkanta770       	= 0;
    double wkanta1100       = 0;
    /**
     * When this is 1, the fixed-fee row of the 120 to 1100 litre sizes uses the article code
     * ending in 2 and its higher price. The 60 litre fee row has only one code and price.
     */
    double wsmjestaj_hrana  = 0;
    String wnazpart1        = "";
    String wnazpart2        = "";
    String wulpart   		= "";
    String wnazmje  		= "";
    String wpdvbroj        	= "";
    String wdatum           = "";
    String wkomentar        = "";
    String wobjekt 	  	    = "";
    String wtippart  	    = "";
    double wkolicina  		= 0;
    double wcijena   		= 0;
    double wporez2        = 0;
    double wiznos   		= 0;
    double wukupno   	    = 0;
    double wosnpor0         = 0;
    double wosnpor22       	= 0;
    double wporez0       	= 0;
    double wporez22       	= 0;
    
    String old_objekt       = "";
    String old_tippart      = "";
    
    /**
     * Starts as args[7] but is overwritten with each object's tipcije. That per-object value is
     * what each row stores in the tippart column.
     */
    String wtipcije		    = "";
    /**
     * These fields hold the period bounds as text. Report0 takes the day from characters 0-1, the
     * month from 3-4 and the year from index 6 on, so any dd?MM?yyyy layout with single-character
     * separators parses, and anything shorter throws.
     */
    String wod		   		= "";
    String wdo		   		= "";
    /**
     * A date in the same character layout as wod. izracunaj_dvo turns it into a day offset from
     * today, and that offset becomes the dvo column of every row.
     */
    String wdvo		   		= "";
    /**
     * Comma-separated run numbers spliced into the IN list of citaj_kamate. The constructor builds
     * them from wbrojkam and wbrojkam2, skipping whichever is zero.
     */
    String wbroobr_kam		= "";

    /**
     * The caller's article codes. Report0 replaces this with the compacted array from
     * process_sifart, and the arrays nazart to porez are then allocated with that array's length
     * lenart, so index i refers to the same article in each of them and in Report1's loop.
     */
    int []vsifart; 
    String []nazart; 
    String []jm; 
    double []cijena;
    double []cijenaz;
    double []cijenal;
    double []porez; 
    int  lenart;
    /**
     * Run number taken from TFBROJ by citaj_broobr. It is written into the broobr column of every
     * inserted row and shown in the report title.
     */
    int wbroobr;
    /**
     * First and last document numbers of the run, set in Report0 and printed by Report1 as the
     * range of issued numbers.
     */
    int min_racun;
    int max_racun;
    int wminrac;
    /**
     * args[12] and args[13]. When both are zero, no interest lookup is made and no interest rows
     * are written.
     */
    int wbrojkam = 0;
    int wbrojkam2 = 0;
    /**
     * Spliced into citaj_kamate as the oj value of the tobrkam rows whose iznosk is summed.
     */
    int wizvorkam = 4;
    /**
     * args[11]. Zero selects objects whose SEZOBJ is not 1, and any other value selects only
     * SEZOBJ = 1. It also decides the mjeobr2 value of interest rows.
     */
    int wsezobr;
    /**
     * The trimmed text of wopis is stored as komentar on every inserted row and repeated in the
     * report's description line.
     */
    JTextArea wopis;
    JTextArea wopis2;
    /**
     * Object number of the current TOBJEKT row. It goes into the brojobj column and limits
     * citaj_kamate to this object's documents.
     */
    int wbrojobj = 0;
    String stdateFormat = "dd.MM.yyyy";
    DecimalFormat fm2 = new DecimalFormat( "###0.00" );
    DecimalFormat fiznos = new DecimalFormat( "#,###,##0.00" );
	/**
	 * Six-decimal price format used in Report1's article rows. DecimalFormat built this way takes
	 * grouping and decimal symbols from the default locale.
	 */
	DecimalFormat fcijena = new DecimalFormat( "#,###,##0.000000" );
	/**
	 * Milliseconds in one hour. daysBetween adds it before dividing by a day's length, so a
	 * 23-hour daylight-saving day still counts as a full day.
	 */
	long ONE_HOUR = 60 * 60 * 1000L;
	
    /**
     * Performs the whole run: it loads settings, copies the arguments, opens the PDF, calls
     * Report0, then closes everything and passes the file to Fun.run. Indices 0 to 13 of args are
     * read outside any try, so a shorter array throws ArrayIndexOutOfBoundsException, and
     * non-numeric args[11] to args[13] throw NumberFormatException. Either way this happens before
     * any file or connection is created.
     */
    public Fu07p34(String args [], JTextArea Wopis, JTextArea Wopis2, int [] Vsifart )
    {
        // napuni strukturu XML s opcijama
        try
        {
            // A failure while loading the option structure is only printed, and execution
            // continues to the get calls below.
            IniXml.IniXml();
        }
        catch(Exception ep)
        {
            ep.printStackTrace();
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat                = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        w_poduzece                = args[0];
        w_nivo                    = args[1]; 
        w_skladiste               = args[2];
        w_trgovina                = args[3];
        w_godina                  = args[4];
        w_status                  = args[5];
        w_operater                = args[6];
        wtipcije		                  = args[7];
        wod		                	  = args[8];
        wdo		                	  = args[9];
        wdvo		                  = args[10];
        wsezobr                   = Integer.parseInt(args[11]);
        wbrojkam                  = Integer.parseInt(args[12]);
        wbrojkam2                 = Integer.parseInt(args[13]);
        wopis                     = Wopis;
        wopis2                    = Wopis2;
        vsifart                   = Vsifart;
        // Example: wbrojkam = 17 and wbrojkam2 = 18 give "17,18", and wbrojkam = 0 with wbrojkam2
        // = 18 gives "18". Both zero leave the list empty, which never reaches SQL because Report0
        // calls citaj_kamate only when one of them is nonzero.
        if(wbrojkam != 0)
        {
            wbroobr_kam = wbroobr_kam + wbrojkam;
        }
        if(wbrojkam2 != 0)
        {
        	if(wbrojkam != 0)
        	{
        		wbroobr_kam = wbroobr_kam + "," + wbrojkam2;
        	}
        	else
        	{
        		wbroobr_kam = wbroobr_kam + wbrojkam2;
        	}
        		
        }

        // This name is used only if the temp file below cannot be created. It is a plain
        // concatenation, so pdfDirectory must end with a path separator for the file to land
        // inside that directory.
        sNameOfPdf                = pdfDirectory  + naziv_liste + ".pdf";

        // dohvati naziv za tempfile...
        File pdffile3 = new File( pdfDirectory );
        File pdffile1 = new File( naziv_liste);
        try
        {
            // createTempFile both picks a unique name with the given prefix and creates the empty
            // file, so each run writes its own report. The FileOutputStream opened later writes
            // into that same file.
            pdffile1 = File.createTempFile( naziv_liste, ".pdf", pdffile3);
            sNameOfPdf =      pdffile1.getCanonicalPath();

        } // end of try
        catch ( Exception sqle )
        {
        	// On failure sNameOfPdf keeps the concatenated fallback name built above.
        	sqle.printStackTrace();
            System.out.println( sqle.getMessage());
        } // catch sqle

                                    

        logoFile          = IniXml.opcije.get("logoFile", "N/A");
        logoX             = IniXml.opcije.get("logoX", "N/A");
        logoY             = IniXml.opcije.get("logoY", "N/A");
        logoposX          = IniXml.opcije.get("logoposX", "N/A");
        logoposY          = IniXml.opcije.get("logoposY", "N/A");
        logoposXr         = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr         = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
        fontpath          = IniXml.opcije.get("fontpath", "N/A");
        fontpathb         = IniXml.opcije.get("fontpathb", "N/A");
        
        // This parse runs outside any try, so a non-numeric logoOfset, including the "N/A"
        // default, ends the constructor with NumberFormatException before the PDF file is opened.
        F_logoOfset       = Float.parseFloat(logoOfset);
        try
        {
            // ispis u pdf formatu
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            // The writer is bound to the document and the page-event helper is registered before
            // open. That way its onOpenDocument, which creates the font and content byte that
            // onEndPage uses, runs for this document.
            writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            MyPageEventsA4racuni events = new MyPageEventsA4racuni();
            writer.setPageEvent(events);

            document.addAuthor("Acme Soft d.o.o.");
            document.addCreator("Fu07p34.java ver. 1.00");
            document.addSubject("Fakturiranje Usluga Fu");

            // Report0 does all the database work and ends by calling Report1, which adds the
            // summary table to this open document. The document therefore has to be open before
            // Report0 runs.
            document.open();
            Report0();

            // Closing the document finishes and flushes the PDF file. This is reached only when
            // Report0 returns normally; its failure path closes the document itself.
            document.close();
            try
            {
                // Report0 has already committed by the time it returns, so closing the connection
                // here discards nothing.
                con.close();
            } // end of try
            catch ( Exception sqle )
            {
            	sqle.printStackTrace();
                System.out.println( sqle.getMessage());
            } // catch sqle

                // Fun.run receives the finished file's path as a one-element argument array.
                String [] ppp = {sNameOfPdf};
                Fun.run(ppp);


        }
        catch(BMException ep)
        {
                // A BMException carries a message for the user, such as Report0's empty-selection
                // text or the toString of a wrapped exception. It is shown through Fun.ErrDialog
                // with a null parent.
                Fun.ErrDialog(null,ep.getMessage());
        }
        catch(java.lang.Exception e)
        {
                e.printStackTrace();
        }

    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void Report0() throws BMException
    { 
      // Runs the billing transaction in this order: connect, compact the article list, select
      // objects, take numbers, insert rows per object, store counters, build the report and
      // commit. Any failure other than BMException rolls back the uncommitted rows, restores
      // autocommit, closes the connection and document, and reaches the caller as a BMException
      // carrying the original exception text.
      try
       {                                
         try
         {                                
             String databaseDriverName = dbDriver;
             // Class.forName loads the driver class and newInstance creates one instance, which
             // lets the driver register itself with DriverManager. A failure in this block is only
             // printed.
             Class.forName(databaseDriverName).newInstance();                        
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         } // end of try
         catch ( Exception sqle )
         {
        	 sqle.printStackTrace();
             System.out.println( sqle.getMessage());
         } // catch sqle

     	 // The article list is compacted first, so lenart and the report arrays sized below match
     	 // the nonzero codes only.
     	 vsifart		    = process_sifart(vsifart);
    	                         
         // With autocommit off, every insert and every TFBROJ change below stays pending,
         // including the run-number increment in citaj_broobr. Only the 500-document commits and
         // the final commit make them permanent.
         con.setAutoCommit(false); //Disable Autocomit
         // TIPCIJE is compared as a string, so BETWEEN '812' AND '823' selects by character order
         // rather than by numeric value. Company is the only bound parameter, and OJ is fixed to
         // 1.
         String  sqlstr = 
          " SELECT t1.od       ,        "+
          "        t1.ddo      ,        "+
          "        t1.sifpart  ,        "+
          "        t1.m2       ,        "+
          "        t1.brojobj  ,        "+
          "        t1.tipcije  ,        "+
          "        t1.sezobj   ,        "+
          "        t1.kanta60   ,       "+
          "        t1.kanta120  ,       "+
          "        t1.kanta240  ,       "+
          "        t1.kanta360  ,       "+
          "        t1.kanta770  ,       "+
          "        t1.kanta1100 ,       "+
          "        t1.smjestaj_hrana ,  "+
          "        t1.sifopc    ,       "+
          "        t1.izjava_obrtnici   "+
          "  FROM TOBJEKT  t1            "+
          "  WHERE T1.PODUZECE =  ?   "+
          "    AND T1.OJ       = 1"+
          "    AND T1.TIPCIJE  BETWEEN '812' AND '823'";

          // coalesce makes a NULL SEZOBJ count as 0. So wsezobr = 0 selects non-seasonal objects,
          // NULLs included, and any other value selects only objects with SEZOBJ = 1.
          if(wsezobr == 0)
          {
        	  sqlstr = sqlstr + 
              "  AND coalesce(T1.SEZOBJ,0) <> 1";
          }
          else
          {
        	  sqlstr = sqlstr + 
              "  AND coalesce(T1.SEZOBJ,0) =  1";
          }

          
          // Ordering by SIFPART and then BROJOBJ fixes how document numbers are handed out:
          // consecutive numbers go to one partner's objects in object-number order.
          sqlstr = sqlstr + 
          "  ORDER BY T1.SIFPART, T1.BROJOBJ";
          
          // A scroll-insensitive result set is needed because the emptiness check below moves the
          // cursor forward and then back with beforeFirst, which a forward-only result set does
          // not allow.
          PreparedStatement stmt              = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
          stmt.setInt(1, Integer.parseInt(w_poduzece));
          ResultSet rs = stmt.executeQuery();
          
          // An empty selection ends the run with a BMException before any counter is read or
          // incremented, so nothing has been written that would need rolling back.
          if (!rs.next() )
          {
            throw new BMException(Fun.Convert("Nema podataka za obradu."));
          }
          rs.beforeFirst();
	      old_objekt      = "";
	      old_tippart	  = "";

	      // getInstance carries the current time of day, and set(y, m, d) replaces only the date.
	      // So pocetak, kraj and every later Calendar hold their dates at roughly the same clock
	      // time, which keeps the gaps between them close to whole multiples of 24 hours.
	      Calendar pocetak               = Calendar.getInstance();
	      Calendar kraj                  = Calendar.getInstance();

	      String obj_od                  ; 
		  String obj_do                  ;
		  int wbrodok                    ;
		  int wbrodokfis                 ;
                  
		  // The month is reduced by one because Calendar months are zero based. A malformed wod or
		  // wdo throws here, before any number is taken or any row is inserted.
		  pocetak                        .set(Integer.parseInt(wod.substring(6))
				  						     ,Integer.parseInt(wod.substring(3, 5))-1
				  						     ,Integer.parseInt(wod.substring(0, 2)));

		  kraj                           .set(Integer.parseInt(wdo.substring(6))
				  						     ,Integer.parseInt(wdo.substring(3, 5))-1
				  						     ,Integer.parseInt(wdo.substring(0, 2)));
		  
	      Calendar prvi_u_mjesecu        = Calendar.getInstance();
	      Calendar datum_zatvaranja      = Calendar.getInstance();
	      
	      prvi_u_mjesecu.set(Integer.parseInt(wdo.substring(6))
				             ,Integer.parseInt(wdo.substring(3, 5))-1
				             ,1);
          
          
	      // dvo is computed once and is the same for every row of the run: the number of days from
	      // today to wdvo.
	      int dvo                    	= izracunaj_dvo(wdvo);
          
          // Month number 1 to 12 of the period start. It drives the seasonal skip and the mjeobr1
          // and mjeobr2 values of every row.
          int mjesec                     	= Integer.parseInt(wod.substring(3, 5));
          
          // Slijedi citanje operativnog broja obrade
          wbroobr = citaj_broobr();

          obj_od                    = "";
          obj_do                    = "";
          wbrodok                   = 0;
          wbrodokfis                = 0;
          wbrodok = citaj_tfbroj ();
          wbrodokfis = citaj_tfbrojfis ();
          
          // Both counters are lowered by one after reading, so the stored BROJ is always one above
          // the first number this run issues. Example: stored 100 gives first document 99 and
          // min_racun 100. After N billed objects wbrodok is 99 + N and update_tfbroj stores 100 +
          // N, so the next run starts at 99 + N without a gap.
          wbrodok                   = wbrodok - 1;
          wbrodokfis                = wbrodokfis - 1;
          min_racun                = wbrodok + 1;
                    
          // Report1 loops over lenart entries, so every array allocated below must have exactly
          // this length.
          lenart         		    = vsifart.length;      
          
          nazart            		= new String[lenart];
          jm                		= new String[lenart];
          cijena            		= new double[lenart];
          cijenaz            		= new double[lenart];
          cijenal            		= new double[lenart];
          porez             		= new double[lenart];
	      
		  // Prepared once and reused for every row. Its 28 placeholders map as follows: 1-4 are
		  // poduzece to brodok, 5-17 are rj to porez2, 18-25 are brojobj to fisbrodok, and 26-28
		  // are the three dates. datum and sysdat take current_date, and poslprostor and
		  // naplatniuredjaj are fixed at 5 and 1 in the SQL. JDBC keeps bound values between
		  // executions, so each row sets all 28 and inherits nothing from the previous row.
		  PreparedStatement stu = con.prepareStatement(
				  "insert into tracun "+
		          "    (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr, "+
		          "    sifart, nazart, jm, kolicina, cijena, broobr, komentar,"+
		          "          porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, tippart, uku_vol_kante," +
		          " mjeobr1, mjeobr2, fisbrodok, poslprostor, naplatniuredjaj, datusl,"+
		          "    datobausl_od, datobausl_do)"+
		          " values "+
		          "(?,?,?,?,current_date,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,"+
		          "?,?,?,?,?,?,?,?,5,1,?,?,?)");
		  
		  // Each pass bills one TOBJEKT row as one document. The continue statements below leave
		  // before any insert and before the numbers advance, so skipped objects use no document
		  // or fiscal number.
		  while ( rs.next() )
          {
              	// Dates come back through Fun.FormatDate and are parsed again below by character
              	// position. That format must therefore keep the day, month and year at positions
              	// 0-1, 3-4 and 6 onward, as the blank-mask check below assumes.
              	obj_od 				= Fun.FormatDate(Fun.myGetDate(rs,"od"));
              	obj_do 				= Fun.FormatDate(Fun.myGetDate(rs,"ddo"));                 	
            	wsifpart  			= Fun.myGetInt(rs,"sifpart");
            	wbrojobj  			= Fun.myGetInt(rs,"brojobj");
            	wkolicina             	= Fun.myGetDouble(rs,"m2");
            	wtipcije  			= Fun.myGetString(rs,"tipcije");
            	wsezobj  			= Fun.myGetInt(rs,"sezobj");
            	wsmjestaj_hrana  	= Fun.myGetInt(rs,"smjestaj_hrana");
            	wsifopc  			= Fun.myGetInt(rs,"sifopc");
            	wkanta60  			= Fun.myGetInt(rs,"kanta60");
            	wkanta120  			= Fun.myGetInt(rs,"kanta120");
            	wkanta240  			= Fun.myGetInt(rs,"kanta240");
            	wkanta360  			= Fun.myGetInt(rs,"kanta360");
            	wkanta770  			= Fun.myGetInt(rs,"kanta770");
            	wkanta1100  		= Fun.myGetInt(rs,"kanta1100");

            	int flag_mjesecno_dvomjesecno = 1;
            	// mje_obr1 is always the period's start month. mje_obr2 stays 0 unless a second
            	// month is billed.
            	int mje_obr1 = mjesec;
            	int mje_obr2 = 0;
            	           	 
            	// Seasonal objects (sezobj 1) are billed only when the start month is 4 to 9. In
            	// months 1-3 and 10-12 they are skipped without using a number.
            	if(wsezobj == 1 && (mjesec <= 3 || mjesec >= 10))
            	{
            		continue;
            	}
            	
              	// A second month is added for every non-seasonal object, and for seasonal objects
              	// when the start month is 5 to 8. Seasonal objects billed in month 4 or 9 keep
              	// mje_obr2 = 0. Example: mjesec 12 gives 13, which wraps to 1.
              	if(wsezobj == 0 || (mjesec >= 5 && mjesec <= 8))
              	{
              		flag_mjesecno_dvomjesecno = 2;
              		mje_obr2 = mjesec + 1;
              		if(mje_obr2 == 13)
              		{
              			mje_obr2 = 1;
              		}
              	}

            	// A blank closing date formats as this mask of dots and spaces. It is replaced
            	// with the period end date so that the substring parsing below does not fail.
            	if(obj_do.compareTo("  .  .    ") == 0 || obj_do.compareTo("  /  /    ") == 0)
              	{
              		obj_do = wdo; 
              	}
              	
              	datum_zatvaranja               .set(Integer.parseInt(obj_do.substring(6))
    				  						     ,Integer.parseInt(obj_do.substring(3, 5))-1
    				  						     ,Integer.parseInt(obj_do.substring(0, 2)));
            	double omjer = 1;

            	// Inclusive length of the period in days. Equal start and end dates give 1, and a
            	// period from the 1st to the 30th of a month gives 29 + 1 = 30.
            	long duz_mjeseca = daysBetween(pocetak, kraj) + 1;
            	long duz_intervala = 0;                 	

            	// omjer = udio razdoblja obrade u kojem je objekt bio aktivan
            	Calendar ood = Calendar.getInstance();
            	Calendar odo = Calendar.getInstance();	
            	
            	// Unlike obj_do, a blank obj_od is not replaced, so its parse throws and the outer
            	// catch rolls back every row inserted since the last commit.
            	ood.set(Integer.parseInt(obj_od.substring(6))
            			   ,Integer.parseInt(obj_od.substring(3, 5))-1
            			   ,Integer.parseInt(obj_od.substring(0, 2)));

            	odo.set(Integer.parseInt(obj_do.substring(6))
            			   ,Integer.parseInt(obj_do.substring(3, 5))-1
            			   ,Integer.parseInt(obj_do.substring(0, 2)));

            	// An object whose end date falls before the period start is skipped and gets no
            	// document number.
            	if(odo.compareTo(pocetak) < 0)
            	{
            		continue;
            	}

            	
            	// End date inside the period: the active span runs from the later of the object's
            	// start and the period start, up to its end date. Example: in a 30-day period, an
            	// object that started earlier and ended on day 10 gives daysBetween(pocetak, odo)
            	// + 1 = 10 and omjer 10 / 30.
            	if(odo.compareTo(kraj) < 0)
            	{
            		if(ood.compareTo(pocetak) > 0)
            		{
            			duz_intervala = daysBetween(ood, odo) + 1;
            			omjer = omjer * duz_intervala / duz_mjeseca;
            		}
            		else
            		{
            			duz_intervala = daysBetween(pocetak, odo) + 1;
            			omjer = omjer * duz_intervala / duz_mjeseca;
            		}
            	}
            	// End date on or after the period end: an object that started inside the period
            	// counts from its start to the period end, and otherwise omjer is 1. Example: in a
            	// 30-day period, a start on day 21 gives 10 / 30.
            	if(odo.compareTo(kraj) >= 0)
            	{
            		if(ood.compareTo(pocetak) > 0)
            		{
            			duz_intervala = daysBetween(ood, kraj) + 1;
            			omjer = omjer * duz_intervala / duz_mjeseca;
            			
            			// Only a negative omjer skips the object. An omjer of exactly zero does
            			// not leave the loop here.
            			if(omjer < 0)
            			{
            				continue;
            			}
            		}
            		else
            		{
            			omjer = 1;
            		}                  		  
            	}
              	
            	// After the loop, max_racun holds the number given to the last billed object,
            	// which is the last number used.
            	max_racun = wbrodok;
                System.out.println(wbrodok);
            	// redbr numbers the rows of one document from 1, in the order the blocks below
            	// run: 60, 120, 240, 360, 770 and 1100 litres, then interest. Example: an object
            	// with only 240 and 1100 containers gets rows 1-2 for 240 and rows 3-4 for 1100.
            	int redbr = 0;
            	
            	// Each nonzero container size writes two rows under the same brodok. The first is
            	// a fee row whose kolicina is the container count; the second is a waste-quantity
            	// row whose kolicina is four times that count.
            	if(wkanta60 != 0)
                {
                     wkolicina = wkanta60 * omjer;             	
                     stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                     stu.setInt                 ( 2, 1 );                                                       // int oj,
                     stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                     // brodok and fisbrodok stay the same for every row of this object and advance
                     // only after the last block.
                     stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                     stu.setInt                 ( 5, 211 );                                                     // int rj,
                     stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                     stu.setInt                 ( 7, dvo );                                                     // int dvo,
                     redbr = redbr + 1;                             
                     stu.setInt                 ( 8, redbr);                                                   // int redbr,
                     // The 60 litre fee row always uses this one code and price. Unlike the larger
                     // sizes, it does not depend on wsmjestaj_hrana.
                     stu.setInt                 ( 9, 500601);                                             // int sifart,
                     stu.setDouble              (13, 24.61);                                                 // double cijena,
                     stu.setString              (10, "Cijena minimalne javne usluge spremnik 60 litara");       // String nazart,
                     stu.setString              (11, "kom");                                                   // String jm,
                     stu.setDouble              (12, wkanta60);                                                   // double kolicina,
                     stu.setInt                 (14, wbroobr );                                                 // int broobr,
                     stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                     stu.setDouble              (16, 0);                                                        // double porez1,
                     stu.setDouble              (17, 13);                                                        // double porez2,
                     stu.setInt                 (18, wbrojobj );                                                // brojobj
                     stu.setDouble              (19, 1);                                                        // double mjeseci
                     stu.setInt                 (20, 1);                                                        // int mjeseci1
                     stu.setString              (21, wtipcije );                                                // String tippart
                     // The cast applies to wkanta60 alone, so the count is truncated to an int and
                     // then multiplied. Example: 2 containers give 120.
                     stu.setInt                 (22, (int) wkanta60 * 60);                                      // int uku_vol_kante
                     stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                     stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                     stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                     // datusl and datobausl_do both take the period end, and datobausl_od takes
                     // the period start. These three values are the same for every row of the run.
                     stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                     stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                     stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();

                     wkolicina = wkanta60 * omjer;             	
                     stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                     stu.setInt                 ( 2, 1 );                                                       // int oj,
                     stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                     stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                     stu.setInt                 ( 5, 211 );                                                     // int rj,
                     stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                     stu.setInt                 ( 7, dvo );                                                     // int dvo,
                     redbr = redbr + 1;                             
                     stu.setInt                 ( 8, redbr);                                                   // int redbr,
                     
                     // wsifopc 497 selects the second code and price of the waste-quantity row,
                     // and the same switch appears in all six sizes.
                     if(wsifopc == 497)
                     {
                    	 stu.setInt                 ( 9, 600602);                                             // int sifart,
                    	 stu.setDouble              (13, 6.58);                                                 // double cijena,
                     }
                     else
                     {
                    	 stu.setInt                 ( 9, 600601);                                             // int sifart,
                    	 stu.setDouble              (13, 5.3);                                                 // double cijena,
                     }
                     stu.setString              (10, "Cijena za količinu predanog otpada spremnik 60 litara"); // String nazart,
                     stu.setString              (11, "kom");                                                   // String jm,
                     // Example: 3 containers of 60 litres give kolicina 12 at 5.3 each, or at 6.58
                     // when wsifopc is 497.
                     stu.setDouble              (12, wkanta60 * 4);                                                   // double kolicina,
                     stu.setInt                 (14, wbroobr );                                                 // int broobr,
                     stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                     stu.setDouble              (16, 0);                                                        // double porez1,
                     stu.setDouble              (17, 13);                                                        // double porez2,
                     stu.setInt                 (18, wbrojobj );                                                // brojobj
                     stu.setDouble              (19, 1);                                                        // double mjeseci
                     stu.setInt                 (20, 1);                                                        // int mjeseci1
                     stu.setString              (21, wtipcije );                                                // String tippart
                     stu.setInt                 (22, (int) wkanta60 * 60);                                      // int uku_vol_kante
                     stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                     stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                     stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                     stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                     stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                     stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();
              }
            	
           if(wkanta120 != 0)
                {
                     wkolicina = wkanta120 * omjer;             	
                     stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                     stu.setInt                 ( 2, 1 );                                                       // int oj,
                     stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                     stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                     stu.setInt                 ( 5, 211 );                                                     // int rj,
                     stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                     stu.setInt                 ( 7, dvo );                                                     // int dvo,
                     redbr = redbr + 1;                             
                     stu.setInt                 ( 8, redbr);                                                   // int redbr,
                     // For 120 litres and above, wsmjestaj_hrana = 1 picks the code ending in 2.
                     // Example: 2 containers give kolicina 2 at 72.72 each instead of 48.48.
                     if(wsmjestaj_hrana == 1)
                     {
                         stu.setInt                 ( 9, 501202);                                             // int sifart,
                         stu.setDouble              (13, 72.72);                                                // double cijena,
                     }
                     else
                     {
                         stu.setInt                 ( 9, 501201);                                             // int sifart,
                         stu.setDouble              (13, 48.48);                                                // double cijena,
                     }
                     stu.setString              (10, "Cijena minimalne javne usluge spremnik 120 litara");       // String nazart,
                     stu.setString              (11, "kom");                                                   // String jm,
                     stu.setDouble              (12, wkanta120);                                                   // double kolicina,
                     stu.setInt                 (14, wbroobr );                                                 // int broobr,
                     stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                     stu.setDouble              (16, 0);                                                        // double porez1,
                     stu.setDouble              (17, 13);                                                        // double porez2,
                     stu.setInt                 (18, wbrojobj );                                                // brojobj
                     stu.setDouble              (19, 1);                                                        // double mjeseci
                     stu.setInt                 (20, 1);                                                        // int mjeseci1
                     stu.setString              (21, wtipcije );                                                // String tippart
                     // Example: 3 containers of 120 litres give uku_vol_kante 360. The same value
                     // goes on both rows of this size.
                     stu.setInt                 (22, (int) wkanta120 * 120);                                      // int uku_vol_kante
                     stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                     stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                     stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                     stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                     stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                     stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();

                     wkolicina = wkanta120 * omjer;             	
                     stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                     stu.setInt                 ( 2, 1 );                                                       // int oj,
                     stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                     stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                     stu.setInt                 ( 5, 211 );                                                     // int rj,
                     stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                     stu.setInt                 ( 7, dvo );                                                     // int dvo,
                     redbr = redbr + 1;                             
                     stu.setInt                 ( 8, redbr);                                                   // int redbr,

                     
                     // Example: with wsifopc 497 and 2 containers, this row gets sifart 601202,
                     // kolicina 8 and price 13.15. Without it, the row gets 601201 at 10.6.
                     if(wsifopc == 497)
                     {
                    	 stu.setInt                 ( 9, 601202);                                             // int sifart,
                    	 stu.setDouble              (13, 13.15);                                                 // double cijena,
                     }
                     else
                     {
                    	 stu.setInt                 ( 9, 601201);                                             // int sifart,
                    	 stu.setDouble              (13, 10.6);                                                 // double cijena,
                     }
                     stu.setString              (10, "Cijena za količinu predanog otpada spremnik 120 litara"); // String nazart,
                     stu.setString              (11, "kom");                                                   // String jm,
                     stu.setDouble              (12, wkanta120 * 4);                                                   // double kolicina,
                     stu.setInt                 (14, wbroobr );                                                 // int broobr,
                     stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                     stu.setDouble              (16, 0);                                                        // double porez1,
                     stu.setDouble              (17, 13);                                                        // double porez2,
                     stu.setInt                 (18, wbrojobj );                                                // brojobj
                     stu.setDouble              (19, 1);                                                        // double mjeseci
                     stu.setInt                 (20, 1);                                                        // int mjeseci1
                     stu.setString              (21, wtipcije );                                                // String tippart
                     stu.setInt                 (22, (int) wkanta120 * 120);                                      // int uku_vol_kante
                     stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                     stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                     stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                     stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                     stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                     stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();
              }

            
                if(wkanta240 != 0)
                {
                     wkolicina = wkanta240 * omjer;             	
                     stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                     stu.setInt                 ( 2, 1 );                                                       // int oj,
                     stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                     stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                     stu.setInt                 ( 5, 211 );                                                     // int rj,
                     stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                     stu.setInt                 ( 7, dvo );                                                     // int dvo,
                     redbr = redbr + 1;                             
                     stu.setInt                 ( 8, redbr);                                                   // int redbr,
                     // Example: 1 container with wsmjestaj_hrana = 1 gives sifart 502402 at
                     // 143.26, and otherwise 502401 at 95.5.
                     if(wsmjestaj_hrana == 1)
                     {
                         stu.setInt                 ( 9, 502402);                                             // int sifart,
                         stu.setDouble              (13, 143.26);                                                // double cijena,
                     }
                     else
                     {
                         stu.setInt                 ( 9, 502401);                                             // int sifart,
                         stu.setDouble              (13, 95.5);                                                // double cijena,
                     }
                     stu.setString              (10, "Cijena minimalne javne usluge spremnik 240 litara");       // String nazart,
                     stu.setString              (11, "kom");                                                   // String jm,
                     stu.setDouble              (12, wkanta240);                                                   // double kolicina,
                     stu.setInt                 (14, wbroobr );                                                 // int broobr,
                     stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                     stu.setDouble              (16, 0);                                                        // double porez1,
                     stu.setDouble              (17, 13);                                                        // double porez2,
                     stu.setInt                 (18, wbrojobj );                                                // brojobj
                     stu.setDouble              (19, 1);                                                        // double mjeseci
                     stu.setInt                 (20, 1);                                                        // int mjeseci1
                     stu.setString              (21, wtipcije );                                                // String tippart
                     // Example: 2 containers of 240 litres give uku_vol_kante 480.
                     stu.setInt                 (22, (int) wkanta240 * 240);                                      // int uku_vol_kante
                     stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                     stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                     stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                     stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                     stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                     stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();

                     wkolicina = wkanta240 * omjer;             	
                     stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                     stu.setInt                 ( 2, 1 );                                                       // int oj,
                     stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                     stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                     stu.setInt                 ( 5, 211 );                                                     // int rj,
                     stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                     stu.setInt                 ( 7, dvo );                                                     // int dvo,
                     redbr = redbr + 1;                             
                     stu.setInt                 ( 8, redbr);                                                   // int redbr,
                     
                     // Example: 2 containers give kolicina 8 at 26.3 with wsifopc 497, or at 21.2
                     // otherwise.
                     if(wsifopc == 497)
                     {
                    	 stu.setInt                 ( 9, 602402);                                             // int sifart,
                    	 stu.setDouble              (13, 26.3);                                                // double cijena,
                     }
                     else
                     {
                    	 stu.setInt                 ( 9, 602401);                                             // int sifart,
                    	 stu.setDouble              (13, 21.2);                                                // double cijena,
                     }
                     stu.setString              (10, "Cijena za količinu predanog otpada spremnik 240 litara"); // String nazart,
                     stu.setString              (11, "kom");                                                   // String jm,
                     stu.setDouble              (12, wkanta240 * 4);                                                   // double kolicina,
                     stu.setInt                 (14, wbroobr );                                                 // int broobr,
                     stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                     stu.setDouble              (16, 0);                                                        // double porez1,
                     stu.setDouble              (17, 13);                                                        // double porez2,
                     stu.setInt                 (18, wbrojobj );                                                // brojobj
                     stu.setDouble              (19, 1);                                                        // double mjeseci
                     stu.setInt                 (20, 1);                                                        // int mjeseci1
                     stu.setString              (21, wtipcije );                                                // String tippart
                     stu.setInt                 (22, (int) wkanta240 * 240);                                      // int uku_vol_kante
                     stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                     stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                     stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                     stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                     stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                     stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();
            }

          if(wkanta360 != 0)
                {
                     wkolicina = wkanta360 * omjer;             	
                     stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                     stu.setInt                 ( 2, 1 );                                                       // int oj,
                     stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                     stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                     stu.setInt                 ( 5, 211 );                                                     // int rj,
                     stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                     stu.setInt                 ( 7, dvo );                                                     // int dvo,
                     redbr = redbr + 1;                             
                     stu.setInt                 ( 8, redbr);                                                   // int redbr,
                     // Example: 1 container gives kolicina 1 at 212.74 when wsmjestaj_hrana is 1,
                     // and at 141.82 otherwise.
                     if(wsmjestaj_hrana == 1)
                     {
                         stu.setInt                 ( 9, 503602);                                             // int sifart,
                         stu.setDouble              (13, 212.74);                                                // double cijena,
                     }
                     else
                     {
                         stu.setInt                 ( 9, 503601);                                             // int sifart,
                         stu.setDouble              (13, 141.82);                                                // double cijena,
                     }
                     stu.setString              (10, "Cijena minimalne javne usluge spremnik 360 litara");       // String nazart,
                     stu.setString              (11, "kom");                                                   // String jm,
                     stu.setDouble              (12, wkanta360);                                                   // double kolicina,
                     stu.setInt                 (14, wbroobr );                                                 // int broobr,
                     stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                     stu.setDouble              (16, 0);                                                        // double porez1,
                     stu.setDouble              (17, 13);                                                        // double porez2,
                     stu.setInt                 (18, wbrojobj );                                                // brojobj
                     stu.setDouble              (19, 1);                                                        // double mjeseci
                     stu.setInt                 (20, 1);                                                        // int mjeseci1
                     stu.setString              (21, wtipcije );                                                // String tippart
                     // Example: 2 containers of 360 litres give uku_vol_kante 720.
                     stu.setInt                 (22, (int) wkanta360 * 360);                                      // int uku_vol_kante
                     stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                     stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                     stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                     stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                     stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                     stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();

                     wkolicina = wkanta360 * omjer;             	
                     stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                     stu.setInt                 ( 2, 1 );                                                       // int oj,
                     stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                     stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                     stu.setInt                 ( 5, 211 );                                                     // int rj,
                     stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                     stu.setInt                 ( 7, dvo );                                                     // int dvo,
                     redbr = redbr + 1;                             
                     stu.setInt                 ( 8, redbr);                                                   // int redbr,
                     
                     // Example: 1 container gives kolicina 4 at 39.46 under wsifopc 497, or at
                     // 31.8 otherwise.
                     if(wsifopc == 497)
                     {
                    	 stu.setInt                 ( 9, 603602);                                             // int sifart,
                    	 stu.setDouble              (13, 39.46);                                                // double cijena,
                     }
                     else
                     {
                    	 stu.setInt                 ( 9, 603601);                                             // int sifart,
                    	 stu.setDouble              (13, 31.8);                                                // double cijena,
                     }
                     stu.setString              (10, "Cijena za količinu predanog otpada spremnik 360 litara"); // String nazart,
                     stu.setString              (11, "kom");                                                   // String jm,
                     stu.setDouble              (12, wkanta360 * 4);                                                   // double kolicina,
                     stu.setInt                 (14, wbroobr );                                                 // int broobr,
                     stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                     stu.setDouble              (16, 0);                                                        // double porez1,
                     stu.setDouble              (17, 13);                                                        // double porez2,
                     stu.setInt                 (18, wbrojobj );                                                // brojobj
                     stu.setDouble              (19, 1);                                                        // double mjeseci
                     stu.setInt                 (20, 1);                                                        // int mjeseci1
                     stu.setString              (21, wtipcije );                                                // String tippart
                     stu.setInt                 (22, (int) wkanta360 * 360);                                      // int uku_vol_kante
                     stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                     stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                     stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                     stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                     stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                     stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();
            }

          if(wkanta770 != 0)
                {
                     wkolicina = wkanta770 * omjer;             	
                     stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                     stu.setInt                 ( 2, 1 );                                                       // int oj,
                     stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                     stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                     stu.setInt                 ( 5, 211 );                                                     // int rj,
                     stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                     stu.setInt                 ( 7, dvo );                                                     // int dvo,
                     redbr = redbr + 1;                             
                     stu.setInt                 ( 8, redbr);                                                   // int redbr,
                     // Example: 2 containers give kolicina 2 at 450.47 each when wsmjestaj_hrana
                     // is 1, and at 300.71 otherwise.
                     if(wsmjestaj_hrana == 1)
                     {
                         stu.setInt                 ( 9, 507702);                                             // int sifart,
                         stu.setDouble              (13, 450.47);                                               // double cijena,
                     }
                     else
                     {
                         stu.setInt                 ( 9, 507701);                                             // int sifart,
                         stu.setDouble              (13, 300.71);                                               // double cijena,
                     }
                     stu.setString              (10, "Cijena minimalne javne usluge spremnik 770 litara");       // String nazart,
                     stu.setString              (11, "kom");                                                   // String jm,
                     stu.setDouble              (12, wkanta770);                                                   // double kolicina,
                     stu.setInt                 (14, wbroobr );                                                 // int broobr,
                     stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                     stu.setDouble              (16, 0);                                                        // double porez1,
                     stu.setDouble              (17, 13);                                                        // double porez2,
                     stu.setInt                 (18, wbrojobj );                                                // brojobj
                     stu.setDouble              (19, 1);                                                        // double mjeseci
                     stu.setInt                 (20, 1);                                                        // int mjeseci1
                     stu.setString              (21, wtipcije );                                                // String tippart
                     // Example: 2 containers of 770 litres give uku_vol_kante 1540.
                     stu.setInt                 (22, (int) wkanta770 * 770);                                      // int uku_vol_kante
                     stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                     stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                     stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                     stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                     stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                     stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();

                     wkolicina = wkanta770 * omjer;             	
                     stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                     stu.setInt                 ( 2, 1 );                                                       // int oj,
                     stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                     stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                     stu.setInt                 ( 5, 211 );                                                     // int rj,
                     stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                     stu.setInt                 ( 7, dvo );                                                     // int dvo,
                     redbr = redbr + 1;                             
                     stu.setInt                 ( 8, redbr);                                                   // int redbr,
                     
                     // Example: 2 containers give kolicina 8 at 84.4 under wsifopc 497, or at
                     // 68.02 otherwise.
                     if(wsifopc == 497)
                     {
                    	 stu.setInt                 ( 9, 607702);                                             // int sifart,
                    	 stu.setDouble              (13, 84.4);                                                // double cijena,
                     }
                     else
                     {
                    	 stu.setInt                 ( 9, 607701);                                             // int sifart,
                    	 stu.setDouble              (13, 68.02);                                                // double cijena,
                     }
                     
                     stu.setString              (10, "Cijena za količinu predanog otpada spremnik 770 litara"); // String nazart,
                     stu.setString              (11, "kom");                                                   // String jm,
                     stu.setDouble              (12, wkanta770 * 4);                                                   // double kolicina,
                     stu.setInt                 (14, wbroobr );                                                 // int broobr,
                     stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                     stu.setDouble              (16, 0);                                                        // double porez1,
                     stu.setDouble              (17, 13);                                                        // double porez2,
                     stu.setInt                 (18, wbrojobj );                                                // brojobj
                     stu.setDouble              (19, 1);                                                        // double mjeseci
                     stu.setInt                 (20, 1);                                                        // int mjeseci1
                     stu.setString              (21, wtipcije );                                                // String tippart
                     stu.setInt                 (22, (int) wkanta770 * 770);                                      // int uku_vol_kante
                     stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                     stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                     stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                     stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                     stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                     stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();
            }
            
            if(wkanta1100 != 0)
            {
                 wkolicina = wkanta1100 * omjer;             	
                 stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                 stu.setInt                 ( 2, 1 );                                                       // int oj,
                 stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                 stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                 stu.setInt                 ( 5, 211 );                                                     // int rj,
                 stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                 stu.setInt                 ( 7, dvo );                                                     // int dvo,
                 redbr = redbr + 1;                             
                 stu.setInt                 ( 8, redbr);                                                   // int redbr,
                 // Example: 1 container gives kolicina 1 at 637.09 when wsmjestaj_hrana is 1, and
                 // at 424.73 otherwise.
                 if(wsmjestaj_hrana == 1)
                 {
                     stu.setInt                 ( 9, 511002);                                             // int sifart,
                     stu.setDouble              (13, 637.09);                                               // double cijena,
                 }
                 else
                 {
                     stu.setInt                 ( 9, 511001);                                             // int sifart,
                     stu.setDouble              (13, 424.73);                                               // double cijena,
                 }
                 stu.setString              (10, "Cijena minimalne javne usluge spremnik 1100 litara");       // String nazart,
                 stu.setString              (11, "kom");                                                   // String jm,
                 stu.setDouble              (12, wkanta1100);                                                   // double kolicina,
                 stu.setInt                 (14, wbroobr );                                                 // int broobr,
                 stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                 stu.setDouble              (16, 0);                                                        // double porez1,
                 stu.setDouble              (17, 13);                                                        // double porez2,
                 stu.setInt                 (18, wbrojobj );                                                // brojobj
                 stu.setDouble              (19, 1);                                                        // double mjeseci
                 stu.setInt                 (20, 1);                                                        // int mjeseci1
                 stu.setString              (21, wtipcije );                                                // String tippart
                 // Example: 3 containers of 1100 litres give uku_vol_kante 3300.
                 stu.setInt                 (22, (int) wkanta1100 * 1100);                                      // int uku_vol_kante
                 stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                 stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                 stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                 stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                 stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                 stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();

                 wkolicina = wkanta1100 * omjer;             	
                 stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                 stu.setInt                 ( 2, 1 );                                                       // int oj,
                 stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                 stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                 stu.setInt                 ( 5, 211 );                                                     // int rj,
                 stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                 stu.setInt                 ( 7, dvo );                                                     // int dvo,
                 redbr = redbr + 1;                             
                 stu.setInt                 ( 8, redbr);                                                   // int redbr,
                 
                 // Example: 1 container gives kolicina 4 at 120.56 under wsifopc 497, or at 97.17
                 // otherwise.
                 if(wsifopc == 497)
                 {
                	 stu.setInt                 ( 9, 611002);                                             // int sifart,
                	 stu.setDouble              (13, 120.56);                                               // double cijena,
                 }
                 else
                 {
                	 stu.setInt                 ( 9, 611001);                                             // int sifart,
                	 stu.setDouble              (13, 97.17);                                               // double cijena,
                 }
                 stu.setString              (10, "Cijena za količinu predanog otpada spremnik 1100 litara"); // String nazart,
                 stu.setString              (11, "kom");                                                   // String jm,
                 stu.setDouble              (12, wkanta1100 * 4);                                                   // double kolicina,
                 stu.setInt                 (14, wbroobr );                                                 // int broobr,
                 stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                 stu.setDouble              (16, 0);                                                        // double porez1,
                 stu.setDouble              (17, 13);                                                        // double porez2,
                 stu.setInt                 (18, wbrojobj );                                                // brojobj
                 stu.setDouble              (19, 1);                                                        // double mjeseci
                 stu.setInt                 (20, 1);                                                        // int mjeseci1
                 stu.setString              (21, wtipcije );                                                // String tippart
                 stu.setInt                 (22, (int) wkanta1100 * 1100);                                      // int uku_vol_kante
                 stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                 stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                 stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                 stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                 stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                 stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
	                 stu.executeUpdate();
            }
          // The interest row is attempted only when at least one interest run number was given.
          // This also guarantees that wbroobr_kam is non-empty when it is spliced into the IN list
          // of citaj_kamate.
          if(wbrojkam != 0 || wbrojkam2 != 0)

            {
            	// citaj_kamate returns 0 for sums below 0.02. Together with the check below, an
            	// interest row is written only for amounts of 0.02 or more.
            	double iznos_kamata = citaj_kamate();
            	if(iznos_kamata > 0.01)
            	{                             
                    stu.setInt                 ( 1, Integer.parseInt(w_poduzece) );                           // int poduzece,
                    stu.setInt                 ( 2, 1 );                                                       // int oj,
                    stu.setInt                 ( 3, Integer.parseInt(w_godina)  );                             // int godina,
                    stu.setInt                 ( 4, wbrodok );                                                 // int brodok,
                    stu.setInt                 ( 5, 211 );                                                     // int rj,
                    stu.setInt                 ( 6, wsifpart );                                                // int sifpart,
                    stu.setInt                 ( 7, dvo );                                                     // int dvo,
                    redbr = redbr + 1;                             
                    stu.setInt                 ( 8, redbr);                                                   // int redbr,
                    // Interest goes in as one unit at the summed amount, under sifart 800 with
                    // both porez fields 0 and no container volume. The minimum-price queries
                    // further down exclude sifart 800 from their sums.
                    stu.setInt                 ( 9, 800);                                  						// int sifart,
                    stu.setDouble              (13, iznos_kamata);                                                   // double cijena,
                    stu.setString              (10, "Zatezne kamate");                                 			// String nazart,
                    stu.setString              (11, "");                                                   // String jm,
                    stu.setDouble              (12, 1);                                                   // double kolicina,
                    stu.setInt                 (14, wbroobr );                                                 // int broobr,
                    stu.setString              (15, wopis.getText().trim());                                   // String komentar,
                    stu.setDouble              (16, 0);                                                        // double porez1,
                    stu.setDouble              (17, 0);                                                        // double porez2,
                    stu.setInt                 (18, wbrojobj );                                                // brojobj
                    stu.setInt                 (19, 1);                                                        // double mjeseci
                    stu.setInt                 (20, 1);                                                        // int mjeseci1
                    stu.setString              (21, wtipcije );                                                // String tippart
                    stu.setInt                 (22, 0);                                      // int uku_vol_kante
                    stu.setInt                 (23, mje_obr1);                                                 // int mjeobr1
                    // In seasonal runs the interest row always gets mjeobr2 = 0, whatever the
                    // container rows got. In non-seasonal runs it copies mje_obr2.
                    if(wsezobr == 0)
                    {
                        stu.setInt                 (24, mje_obr2);                                                 // int mjeobr2
                    }
                    else
                    {
                        stu.setInt                 (24, 0);                                                 	// int mjeobr2
                    }
                    stu.setInt                 (25, wbrodokfis);                                               // int fisbrodok
                    stu.setDate                (26, new Date(kraj.getTimeInMillis()));                        // Date datusl
                    stu.setDate                (27, new Date(pocetak.getTimeInMillis()));                        // Date datobausl_od
                    stu.setDate                (28, new Date(kraj.getTimeInMillis()));                        // Date datobausl_do
                    stu.executeUpdate();
            	}
            }
                // The numbers advance once per object that passed the skips, even when it wrote no
                // rows because all its counts were zero and it had no interest.
                wbrodok = wbrodok + 1;
                wbrodokfis = wbrodokfis + 1;
                // Whenever wbrodok reaches a multiple of 500, the counters are stored and the work
                // so far is committed. Example: when wbrodok becomes 500, rows up to document 499
                // are committed and TFBROJ gets 501, so a later run would begin at 500. A failure
                // after that point rolls back only the objects billed since.
                if(wbrodok%500 == 0)
            	{
                    update_tfbroj(wbrodok);
                    update_tfbrojfis(wbrodokfis);
                    con.commit();
                    System.out.println("commit nakon dokumenta" + wbrodok);
            	}
          } // Računi po objektima
          
          // The final counters are stored inside the open transaction. Each stored value is one
          // above the next number to be issued.
          update_tfbroj(wbrodok);
          update_tfbrojfis(wbrodokfis);
          
          // Report1 runs while the transaction is still open. Its own failures are caught inside
          // it, so a missing logo or font file does not stop the commit below.
          Report1();
          
                  
          rs.close();                                                                            
          stmt.close();   
          // The final commit makes permanent the inserts, the run-number increment and both
          // counter updates made since the last 500-document commit.
          con.commit();
       }

       catch(BMException ep)
       {
          // The empty-selection BMException is thrown before any write, so this path passes the
          // message on without a rollback. The constructor shows the message in a dialog.
          throw new BMException(ep.getMessage());
       }
       catch(Exception e)
       {
               // On failure the uncommitted work is rolled back and autocommit is restored. The
               // error is then printed and passed on to the constructor as a BMException.
               try
               {
            	   System.out.println("rollback");
                   con.rollback();
               } catch (SQLException e1)
               {
                   e1.printStackTrace();
               }

               try
               {
                   con.setAutoCommit(true);
               } catch (SQLException e1)
               {
                   e1.printStackTrace();
               }
               e.printStackTrace();
               // Errors from these closes are ignored, so the text of the original exception is
               // what reaches the caller.
               try { con.close(); document.close(); } catch (Exception e1) { }
               throw new BMException(e.toString());
       }
    }

    /**
     * Stores wbrodok + 1 as BROJ of the TFBROJ row with TIP 99 and SIFTIPK 5 for this company and
     * year, the row citaj_tfbrojfis reads. Example: if the last fiscal number issued was 147, the
     * loop holds 148 and 149 is stored, so the next run starts at 148.
     */
    private void update_tfbrojfis(int wbrodok)
    {
    	//Update TFBROJ
     	wbrodok = wbrodok + 1;	
        // The new value is concatenated into the SQL text, while company and year are bound as
        // parameters.
        String  sqlstr =  
         " UPDATE TFBROJ SET BROJ = " + wbrodok + "  "+
         " WHERE  PODUZECE  =  ?    "+
         "   AND  OJ        = 1"+
         "   AND  GODINA    =  ?    "+
         "   AND  TIP       = 99 "+
         "   AND  SIFTIPK   =  5 ";
        try
        {
           PreparedStatement st = con.prepareStatement(sqlstr);
           st.setInt(1, Integer.parseInt(w_poduzece));
           st.setInt(2, Integer.parseInt(w_godina));
           st.executeUpdate();
           st.close();
        }
        catch(SQLException e)
        {
        	e.printStackTrace();
        	System.out.println(sqlstr);
        	System.out.println(e.getErrorCode());
        	System.out.println(e.getSQLState());
           	System.out.println(sqlstr);
           	// Rethrowing as RuntimeException lets the failure reach Report0's catch, which rolls
           	// back the run instead of committing rows whose counter was not stored.
           	throw new RuntimeException(e);
      }
     }

    /**
     * Builds an empty six-column, borderless table that spans the full text width. Report1 fills
     * it so that the colspans of each logical row add up to six.
     */
    private Table getTable() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
            Table datatable = new Table(6);
            datatable.setOffset(-6);
            datatable.setPadding(0);
            datatable.setSpacing(2);
            // Relative column widths. A name cell with colspan 3 starting in column 2 covers the
            // 40, 12 and 12 columns, leaving one column for the price and one for the empty last
            // cell.
            float[] headerwidths = {10,40,12,12,12,12}; // percentage
            datatable.setWidths(headerwidths);
            datatable.setWidth(100); // percentage
            // Missing cells at the end of a row are filled with empty cells, so a short row cannot
            // shift the next row's cells.
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth( 0 );
            datatable.setDefaultCellBorder( Rectangle.NO_BORDER );
            datatable.setDefaultRowspan(1);

            return datatable;
    }

    /**
     * Adds the logo and the summary table to the document opened in the constructor, so it must
     * run after document.open. Any exception inside, whether from the font, the logo or the table,
     * is printed and leaves the summary out, and Report0 still commits.
     */
    private void Report1()
          {
           try
           {
               // Embedding is on and the Cp1250 code page is used, which covers the Central
               // European letters in the labels below.
               BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
               Font times12 = new Font(wtimesb, 12, Font.NORMAL);

               // Direct content places the logo at absolute page coordinates, independently of
               // where the table flows.
               PdfContentByte cb = writer.getDirectContent();
               
               // These are the defaults used when the options are not numeric. Parsing stops at
               // the first bad value, so later fields keep these defaults while earlier ones keep
               // their parsed values. Example: a bad logoY leaves a parsed, with b = 50, x = 400
               // and y = 790.
               float a = 100;
               float b = 50;
               float x = 400;
               float y = 790;
               
               try
               {
                 a = Float.parseFloat(logoX);
                 b = Float.parseFloat(logoY);
                 x = Float.parseFloat(logoposX);
                 y = Float.parseFloat(logoposY);
               }
               catch(Exception e)
               {
                   e.printStackTrace();
               }
               // A missing or unreadable logo file throws here, which skips the whole table.
               Image jpeg = Image.getInstance(logoFile);

               // scaleToFit keeps the aspect ratio. Example: a 400 x 100 image fitted into 100 x
               // 50 scales by min(0.25, 0.5) and becomes 100 x 25.
               jpeg.scaleToFit(a,b);
               // The matrix (width, 0, 0, height, x, y) draws the image unrotated, with its
               // lower-left corner at (x, y) measured in points from the page's lower-left corner.
               // A4 is about 595 x 842 points, so the default y of 790 sits near the top edge.
               cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
               
                wukupno = 0;
		        
                  Table table              = getTable();
                    
                  table              = getTable();
                  // The offset is the vertical space iText leaves above the table before its first
                  // row.
                  table.setOffset(100);
                  Cell cell = new Cell(new Phrase("Izvještaj za obradu  broj  "+wbroobr,times12));
                  // Alignment values are iText's Element constants: 0 left, 1 centre, 2 right and
                  // 3 justified.
                  cell.setHorizontalAlignment(1);
                  cell.setColspan(6);
                  table.addCell(cell); 
                  
                  cell = new Cell(new Phrase("Parametri obrade :",times12));
                  cell.setHorizontalAlignment(0);
                  cell.setColspan(6);
                  table.addCell(cell); 
                  cell = new Cell(new Phrase("Tip cijene : 812, 822, 823 ",times12));
                  cell.setHorizontalAlignment(0);
                  cell.setColspan(6);
                  table.addCell(cell); 
                  
                  cell = new Cell(new Phrase("Svrha/Opis obrade za spremnik(e): ",times12));
                  cell.setHorizontalAlignment(3);
                  cell.setColspan(6);
                  table.addCell(cell); 
                  // The trimmed wopis text shown here is the same text stored as komentar on every
                  // inserted row.
                  cell = new Cell(new Phrase("Postupanje sa otpadom u razdoblju "+wopis.getText().trim(),times12));
                  cell.setHorizontalAlignment(3);
                  cell.setColspan(6);
                  table.addCell(cell); 

                  
                  
                  cell = new Cell(new Phrase("Obračunati su slijedeći artikli ",times12));
                  cell.setHorizontalAlignment(0);
                  cell.setColspan(6);
                  table.addCell(cell); 

                  // Header row: code in one column, name across three, price in one, and an empty
                  // sixth cell, which together match the six columns of getTable.
                  cell = new Cell(new Phrase("Šifra",times12));
                  cell.setHorizontalAlignment(2);
                  table.addCell(cell); 
                  cell = new Cell(new Phrase("Naziv usluge",times12));
                  cell.setHorizontalAlignment(0);
                  cell.setColspan(3);
                  table.addCell(cell); 
                  cell = new Cell(new Phrase("Cijena",times12));
                  cell.setHorizontalAlignment(2);
                  table.addCell(cell); 
                  cell = new Cell(new Phrase("",times12));
                  cell.setHorizontalAlignment(2);
                  table.addCell(cell); 
	          
	              // One row per compacted article code. vsifart, nazart and cijena are read at the
	              // same index i, so all three must hold at least lenart entries.
	              for(int i =  0 ; i <= lenart - 1 ; i++)
	              {

                    cell = new Cell(new Phrase(vsifart[i]+"",times12));
                    cell.setHorizontalAlignment(2);
                    cell.setColspan(1);
                    table.addCell(cell); 
                    cell = new Cell(new Phrase(nazart[i],times12));
                    cell.setHorizontalAlignment(0);
                    cell.setColspan(3);
                    table.addCell(cell); 

                    // Prices print with six decimals through fcijena. Example: 1234.5 prints as
                    // 1,234.500000 under an English locale.
                    cell = new Cell(new Phrase(fcijena.format(cijena[i]),times12));
                    cell.setHorizontalAlignment(2);
                    table.addCell(cell); 
                    cell = new Cell(new Phrase("",times12));
                    cell.setHorizontalAlignment(2);
                    table.addCell(cell); 
	              }

                  cell = new Cell(new Phrase("Ukupno obrađeno računa "+(max_racun-min_racun+1),times12));
                  cell.setHorizontalAlignment(0);
                  cell.setColspan(6);
                  table.addCell(cell); 
                  // min_racun - 1 is the first document number actually issued and max_racun is
                  // the last, so this line shows the real issued range.
                  cell = new Cell(new Phrase("Od broja "+(min_racun-1)+" do broja "+max_racun,times12));
                  cell.setHorizontalAlignment(0);
                  cell.setColspan(6);
                  table.addCell(cell); 
	          
                  
                    
                  // The table is added to the open document, and the constructor closes the
                  // document afterwards.
                  document.add(table);           
  
           }
           catch(Exception e)
           {
        	   e.printStackTrace();
           }
     }

    /**
     * Returns the nonzero entries among the first ten elements of vsifart, in their original
     * order. A counting pass sizes the result and a copying pass fills it. Example: {500601, 0,
     * 600601, 0, ...} gives {500601, 600601}.
     */
    private int[] process_sifart(int[] vsifart) 
    {
        int [] sifart = {};
        int j = 0;
        try
        {
	        // Exactly ten slots are read, so entries beyond the tenth are ignored. An array
	        // shorter than ten, or null, throws inside the first pass, and the empty initial array
	        // is returned.
	        for(int i = 0 ;  i < 10 ; i++)
	        {
	     		if(vsifart[i] != 0)
	     		{
	     			j++;
	     		}
	     	}
	        sifart = new int[j];
	        // j is reset so that the second pass reuses it as the write position.
	        j = 0;
	        for(int i = 0 ;  i < 10 ; i++)
	        {
	     		if(vsifart[i] != 0)
	     		{
	     			sifart[j++] = vsifart[i];
	     		}
	     	}
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        return sifart;
    }

    /**
     * Returns the whole number of days from today to the date in wdvo, positive for future dates
     * and negative for past ones. A malformed string is printed and yields 0.
     */
    private int izracunaj_dvo(String wdvo) 
    {
        int dana = 0;
        try
        {
	        Calendar danas                  = Calendar.getInstance();
	        Calendar dvo                    = Calendar.getInstance();
	        
		    int year  = danas.get(Calendar.YEAR);
		    int month = danas.get(Calendar.MONTH); // Note: zero based!
		    int day   = danas.get(Calendar.DAY_OF_MONTH);
		    // Setting the date to its own value leaves danas unchanged, time of day included. The
		    // two calendars therefore differ only in their date fields and in any milliseconds
		    // between the two getInstance calls.
		    danas.set(year, month, day);                      

		    
		    dvo.set(Integer.parseInt(wdvo.substring(6))
		    	   ,Integer.parseInt(wdvo.substring(3, 5))-1
		    	   ,Integer.parseInt(wdvo.substring(0, 2)));

		    // Dividing by a day in milliseconds and rounding absorbs the hour lost or gained over
		    // a daylight-saving change. Example: 15 days ahead across a spring change is 14 days
		    // 23 hours, about 14.96 days, which rounds to 15.
		    dana = (int)Math.round((dvo.getTimeInMillis()-danas.getTimeInMillis())/ (1000 * 60 * 60 * 24d));
		    
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        return dana;
	}

    /**
     * Works like update_tfbrojfis but on the TIP 1 row that citaj_tfbroj reads. The stored value
     * wbrodok + 1 matches the minus one Report0 applies after reading, which keeps numbering
     * contiguous across runs.
     */
    private void update_tfbroj(int wbrodok)
    {
    	//Update TFBROJ
     	wbrodok = wbrodok + 1;	
        String  sqlstr =  
         " UPDATE TFBROJ SET BROJ = " + wbrodok + "  "+
         " WHERE  PODUZECE  =  ?    "+
         "   AND  OJ        = 1"+
         "   AND  GODINA    =  ?    "+
         "   AND  TIP       = 1 "+
         "   AND  SIFTIPK   = 5 ";
        try
        {
           PreparedStatement st = con.prepareStatement(sqlstr);
           st.setInt(1, Integer.parseInt(w_poduzece));
           st.setInt(2, Integer.parseInt(w_godina));
           st.executeUpdate();
           st.close();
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

    /**
     * Reads BROJ from the TIP 1, SIFTIPK 5 row for this company and year. When no row exists, or
     * an SQLException is raised, the error is printed and 0 is returned.
     */
    private int citaj_tfbroj()
    {
        int brodok = 0;
        String  sqlstr =
         " SELECT BROJ FROM TFBROJ "+ 
         "  WHERE  PODUZECE  =   ? "+
         "    AND  OJ        = 1 "+
         "    AND  GODINA    =   ? "+
         "    AND  TIP       = 1 "+  
         "    AND  SIFTIPK   = 5 ";  
        
         try
         {
           PreparedStatement st = con.prepareStatement(sqlstr);
           st.setInt(1, Integer.parseInt(w_poduzece));
           st.setInt(2, Integer.parseInt(w_godina));
           ResultSet rs = st.executeQuery();
           // Only the first row is used if more than one matches.
           if(rs.next())
           {
             brodok =   Fun.myGetInt(rs,1);
           }
           rs.close();                                                                            
           st.close();
         }
         catch(SQLException e)
           {
        	e.printStackTrace();
        	System.out.println(sqlstr);
        	System.out.println(e.getErrorCode());
        	System.out.println(e.getSQLState());
           	System.out.println(sqlstr);
           }
         return brodok;
    }

    /**
     * Returns the stored run number (TIP 5, SIFTIPK 2) and then increments the stored value, so
     * this run uses the number it found and leaves the next one behind. Example: stored 41 returns
     * 41 and leaves 42. No row returns 0, and the update then changes nothing.
     */
    private int citaj_broobr()
    {
        int brodok = 0;
        String  sqlstr =
         " SELECT BROJ FROM TFBROJ "+ 
         "  WHERE  PODUZECE  =   ? "+
         "    AND  OJ        = 1 "+
         "    AND  GODINA    =   ? "+
         "    AND  TIP       = 5 "+  
         "    AND  SIFTIPK   = 2 ";  
        
         try
         {
           PreparedStatement st = con.prepareStatement(sqlstr);
           st.setInt(1, Integer.parseInt(w_poduzece));
           st.setInt(2, Integer.parseInt(w_godina));
           ResultSet rs = st.executeQuery();
           if(rs.next())
           {
             brodok =   Fun.myGetInt(rs,1);
           }
           rs.close();
           
           // The increment runs inside the run's transaction, so a rollback undoes it along with
           // the inserts, unless a 500-document commit has already saved it.
           sqlstr =
           " UPDATE  TFBROJ "+
           "             SET  BROJ = BROJ + 1 "+
           "  WHERE  PODUZECE  =   ? "+
           "    AND  OJ        = 1 "+
           "    AND  GODINA    =   ? "+
           "    AND  TIP       = 5 "+  
           "    AND  SIFTIPK   = 2 ";  
           PreparedStatement stu = con.prepareStatement(sqlstr);
           stu.setInt(1, Integer.parseInt(w_poduzece));
           stu.setInt(2, Integer.parseInt(w_godina));
           stu.executeUpdate();
           stu.close();
           
           st.close();                                                                            
         }
         catch(SQLException e)
           {
        	e.printStackTrace();
        	System.out.println(sqlstr);
        	System.out.println(e.getErrorCode());
        	System.out.println(e.getSQLState());
           	System.out.println(sqlstr);
           }
         return brodok;
    } 

    /**
     * For each document of the current run, sums kolicina x cijena x (1 + porez2/100) over all
     * non-interest rows. It walks the documents from smallest to largest total and calls
     * azuriraj_minimalnu_cijenu_za_racun for each, stopping at the first total that reaches 40 x
     * wminrac; because the order is ascending, that break skips every larger total.
     */
    private void update_minimalne_racune()
    {
        String  sqlstr = "";                
        int wbrodok = 0;
        double wiznos = 0;
         try
         {
           PreparedStatement st;
           
           // Example: a row of 2 at 48.48 with porez2 13 adds 2 x 48.48 x 1.13 = 109.56 to its
           // document's total. The run number is spliced in, while company and year are bound.
           sqlstr = " SELECT brodok, sum(kolicina * cijena * (1+(porez2/100))) as iznos "+
           "    FROM tracun " +
           "   WHERE poduzece =  ?" +  
           "    AND oj       = 1" +  
           "    AND godina   =  ?" + 
           "    AND broobr   =  " + wbroobr + 
           "    AND sifart   <> 800          "+
           "  GROUP BY brodok "+
           "  ORDER BY iznos ";
           
           st = con.prepareStatement(sqlstr);
           st.setInt(1, Integer.parseInt(w_poduzece));
           st.setInt(2, Integer.parseInt(w_godina));
           ResultSet rs = st.executeQuery();
           while(rs.next())
           {
           	   wbrodok = Fun.myGetInt(rs,"brodok");
           	   wiznos = Fun.myGetDouble(rs,"iznos");

           	   if(wiznos >= 40 * wminrac)
               {
           		   break;
               }
               else
               {
            	   azuriraj_minimalnu_cijenu_za_racun(wbrodok);
               }
           }
           rs.close();                                                                            
           st.close();
         }
         catch(SQLException e)
           {
        	e.printStackTrace();
        	System.out.println(sqlstr);
        	System.out.println(e.getErrorCode());
        	System.out.println(e.getSQLState());
           	System.out.println(sqlstr);
           }
    }
    
    private double citaj_kamate()
    {
        double wiznos = 0;
        // Sums iznosk from tobrkam rows of oj wizvorkam, this partner and the given interest runs,
        // keeping only rows whose faktura is a document of this object in the same year. Requiring
        // redbr = 1 matches one tracun row per document, so each tobrkam row is counted once
        // rather than once per invoice line. Partner, object, oj and the run list are spliced into
        // the text, while company and year are bound.
        String  sqlstr =
    		 " SELECT sum(iznosk) as iznos "+
    		 "    FROM tobrkam t1, " +
    		 "        tracun  t2 "+    
             "   WHERE t1.poduzece =  ?"+   
             "    AND t1.oj       =  " + wizvorkam +   
             "    AND t1.godina   =  ?"+    
             "    AND t1.sifpart  =  " + wsifpart+    
             "    AND t1.broobr  in (" + wbroobr_kam + ")"+    
             "    AND t1.poduzece  =  t2.poduzece  "+
             "    AND t1.sifpart   =  t2.sifpart   "+   
             "    AND t1.faktura   =  t2.brodok    "+     
             "    AND extract(year from t2.sysdat)  = t1.godina"+   
             "    AND t2.oj        =  1            " +   
             "    AND t2.redbr     =  1            " +   
             "    AND t2.broobr    <> 0            " +   
             "    AND t2.brojobj   = " + wbrojobj;       
        
         try
         {
           PreparedStatement st = con.prepareStatement(sqlstr);
           st.setInt(1, Integer.parseInt(w_poduzece));
           st.setInt(2, Integer.parseInt(w_godina));
           ResultSet rs = st.executeQuery();

           if(rs.next())
           {
        	   wiznos = Fun.myGetDouble(rs,"iznos");
           }
           rs.close();                                                                            
           st.close();
           
         }
         catch(SQLException e)
           {
        	e.printStackTrace();
        	System.out.println(sqlstr);
        	System.out.println(e.getErrorCode());
        	System.out.println(e.getSQLState());
           	System.out.println(sqlstr);
           }
		         
		         
         // Sums below 0.02 are treated as zero, and so is an SQL error, which leaves wiznos at 0.
         if(wiznos < 0.02)
         {
        	 wiznos = 0;
         }
         return wiznos;
    }

    /**
     * Rewrites cijena on each nonzero-quantity row of one document so that kolicina x cijena
     * equals c0 x c[redbr], spreading c0 over rows 1 to 4 by the weights in c. Example: with
     * wminrac 1 and kolicina 2 on row 1, cijena becomes 34.05331951 x 0.516408506 / 2, about 8.79.
     */
    private void azuriraj_minimalnu_cijenu_za_racun(int wbrodok)
    {
        String  sqlstr = "";                
        String  sqlstr_u = "";                
        
        // c0 scales with wminrac. The four weights from index 1 on add up to 1, so rows 1 to 4
        // together carry exactly c0.
        double c0 = 34.05331951 * wminrac;

        // udio minimalne cijene po rednom broju stavke racuna
        double [] c = {0, 0.516408506, 0.091887635, 0.148857968, 0.242845891};
        
        
      try
         {
           PreparedStatement st;
           
           sqlstr = " SELECT brodok, redbr, kolicina "+
           "    FROM tracun " +
           "   WHERE poduzece =  ?" +  
           "    AND oj       = 1" +  
           "    AND godina   =  ?" + 
           "    AND brodok   =  " + wbrodok + 
           "    AND sifart   <> 800          "+
           "  ORDER BY brodok, redbr ";
           
           st = con.prepareStatement(sqlstr);
           st.setInt(1, Integer.parseInt(w_poduzece));
           st.setInt(2, Integer.parseInt(w_godina));
           ResultSet rs = st.executeQuery();
           while(rs.next())
           {
           	   wbrodok = Fun.myGetInt(rs,"brodok");
           	   wredbr = Fun.myGetInt(rs,"redbr");
           	   double kolicina = Fun.myGetDouble(rs,"kolicina");
           	   
           	   if(kolicina != 0)
               {
           		   if(wredbr < 1 || wredbr > 4)
           		   {
           			System.out.println("Redni broj van intervala");
           		   }
           		   
                   // c0 and the weight are spliced in as numbers, and the division by kolicina is
                   // done in SQL against the row's own column. The kolicina != 0 check above keeps
                   // that divisor nonzero.
                   sqlstr_u = 
                    		     " update tracun       "+
                    		     "    set cijena = " + c0 + " / kolicina * " + c[wredbr] +""+
                    		     " WHERE poduzece =  ?" +  
                    		     "    AND oj       = 1" +  
                    		     "    AND godina   =  ?" + 
                    		     "    AND brodok   =  " + wbrodok + 
                    		     "    AND redbr    =  " + wredbr;
                   
           		   PreparedStatement stu = con.prepareStatement(sqlstr_u);
           		   stu.setInt(1, Integer.parseInt(w_poduzece));
           		   stu.setInt(2, Integer.parseInt(w_godina));
           		   stu.executeUpdate();
           		   stu.close();
               }
           }
           rs.close();                                                                            
           st.close();
         }
         catch(SQLException e)
           {
        	e.printStackTrace();
        	System.out.println(sqlstr);
        	System.out.println(e.getErrorCode());
        	System.out.println(e.getSQLState());
           	System.out.println(sqlstr);
           }
    }
    /**
     * Page-event helper that stamps a small footer on every page: a fixed signature string near
     * the bottom-left corner and a page label at the bottom right.
     */
    private static class MyPageEventsA4racuni extends PdfPageEventHelper
    {
            PdfContentByte cb;
            PdfTemplate template;

            // this is the BaseFont we are going to use for the header / footer
            BaseFont bf = null;

            // we override the onOpenDocument method
            public void onOpenDocument(PdfWriter writer, Document document) {
                try {
                    // Helvetica is one of the standard PDF fonts, so no font file is needed and it
                    // is not embedded. Exceptions from this setup are swallowed.
                    bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                    cb = writer.getDirectContent();
                    template = cb.createTemplate(50, 50);
                } catch (DocumentException e) {
                } catch (IOException e) {
                }
            }

            public void onEndPage(PdfWriter writer, Document document)
            {
                cb.beginText();
                String potpis = "Acme Soft";
                cb.setFontAndSize(bf, 4);
                // The signature is drawn at 4 points, centred on x = 24 and 14 points above the
                // bottom edge.
                cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
                // The label is a fixed string, so every page carries the same text. It is
                // right-aligned to x = 570, about 25 points inside the right edge of an A4 page.
                String text = "Strana   1  /  1";
                cb.setFontAndSize(bf, 8);
                cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
                cb.endText();
                cb.addTemplate(template, 570, 18);
            }
            public void onCloseDocument(PdfWriter writer, Document document) {
            }
    }

    /**
     * Counts calendar days from d1 to d2 by integer division of the millisecond gap. The extra
     * hour turns a 23-hour daylight-saving day into a full day, and a 25-hour day still divides to
     * one. Example: 30 days across a spring change is 719 hours, plus 1 is 720, giving 30.
     */
    long daysBetween(Calendar d1, Calendar d2)
    {
    	  return (d2.getTimeInMillis() - d1.getTimeInMillis() + ONE_HOUR) / (ONE_HOUR * 24); 
    }

    /**
     * Reads the fiscal counter (TIP 99, SIFTIPK 5) the same way citaj_tfbroj reads TIP 1. Report0
     * lowers the value by one, and update_tfbrojfis stores it back one above the next fiscal
     * number.
     */
    private int citaj_tfbrojfis()
    {
        int brodok = 0;
        String  sqlstr =
         " SELECT BROJ FROM TFBROJ "+ 
         "  WHERE  PODUZECE  =   ? "+
         "    AND  OJ        = 1 "+
         "    AND  GODINA    =   ? "+
         "    AND  TIP       = 99 "+  
         "    AND  SIFTIPK   =  5 ";  
        
         try
         {
           PreparedStatement st = con.prepareStatement(sqlstr);
           st.setInt(1, Integer.parseInt(w_poduzece));
           st.setInt(2, Integer.parseInt(w_godina));
           ResultSet rs = st.executeQuery();
           if(rs.next())
           {
             brodok =   Fun.myGetInt(rs,1);
           }
           rs.close();                                                                            
           st.close();
         }
         catch(SQLException e)
           {
        	e.printStackTrace();
        	System.out.println(sqlstr);
        	System.out.println(e.getErrorCode());
        	System.out.println(e.getSQLState());
           	System.out.println(sqlstr);
           }
         return brodok;
    }
    
    /**
     * Not a JVM entry point, because its parameters are not a single String array. It passes its
     * arguments to the constructor, which performs the entire run, so the PDF is finished by the
     * time construction returns.
     */
    public static void main(String args [], JTextArea wopis, JTextArea wopis2, int [] sifart )
    {
        try
        {
           	Fu07p34  myprg = new Fu07p34(args, wopis, wopis2, sifart);
           	try 
    		{
    			myprg.wait(100);
    		}
    		catch(Exception e)
    		{}
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	System.out.println("Error in main");
        }
   }

}
