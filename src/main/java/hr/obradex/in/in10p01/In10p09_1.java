/*
 * Builds a PDF report from one database query: rows grouped by source code (sifizv) and, within
 * it, by investment code (sifrai), with subtotals, investment totals and a grand total. main reads
 * settings through IniXml and eleven positional arguments, creates a uniquely named PDF in the
 * configured directory, opens an iText A4 Document and calls Report0, then closes the document and
 * the connection and passes the file path to Fun.run. Report0 draws the logo and title lines, runs
 * the query and walks the ordered rows. It compares each row's keys with the previous row's keys
 * to decide which header and total helpers to call. The helpers share instance fields (document,
 * writer, font paths, current row values, running sums), and each one adds its own small table
 * straight to the document, so the order of calls is the order on the page.
 */
package hr.obradex.in.in10p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Holds all state for one report run in instance fields, and main is an instance method, so a
 * caller creates an object and calls main on it. Running sums and previous-row keys start from
 * their field initializers, so each object is meant to produce one report.
 */
public class In10p09_1 {

	 /**
	  * Created in main and used by every helper. It must be open before any helper adds a table.
	  */
	 Document document = null;                                                                                
	 /**
	  * Bound to the document in main. Report0 uses it to draw the logo at absolute coordinates,
	  * and ispisi_redak uses it to test whether a row still fits on the page.
	  */
	 PdfWriter writer                          ;                                                                
	                                                                                               
	 String databaseDirectory       = "";                                                                      
	 /**
	  * Starts as pdfDirectory + naziv_liste + ".pdf". It is replaced by the temp file's canonical
	  * path when createTempFile succeeds, otherwise the fallback name is kept.
	  */
	 String sNameOfPdf            = "";                                                                      
	 String acrobatpath           = "";
	 String pdfDirectory        = "";                                                                   
	                                                                                               
	 /**
	  * Connection settings read from the config in main, each defaulting to "N/A". Report0 passes
	  * them to Class.forName and DriverManager.getConnection.
	  */
	 String dbDriver                   = ""; 
	 String dbUrl                      = "";  
	 String dbUser                     = "";  
	 String dbPassword                 = "";   
	                                     
	
	
	 String helpDirectory              = ""; 
	 
	 /**
	  * Logo settings are kept as strings. Report0 parses size and position as floats with numeric
	  * fallbacks; main parses logoOfset without a fallback.
	  */
	 String          logoFile                = ""; 
	 String          logoX                   = ""; 
	 String          logoY                   = ""; 
	 String          logoposX                = ""; 
	 String          logoposY                = ""; 
	 String          logoposXr                = ""; 
	 String          logoposYr                = ""; 
	 String          logoOfset               = ""; 
	 String fontpath          = ""; 
	 String fontpathb         = ""; 
	 /**
	  * Parsed from logoOfset. getTableNaslov uses it as the spacing before every title table,
	  * unless a caller overrides it afterwards.
	  */
	 public float F_logoOfset  = 0;                                                                                          
  
	/**
	 * Opened in Report0 and closed in main, in either the normal path or the BMException path.
	 */
	public  Connection con;
                                                                                   
	/**
	 * Used as the prefix of the temp PDF file and in the fallback file name. createTempFile needs
	 * a prefix of at least three characters, which this value meets.
	 */
	public String naziv_liste     = "Analiticki_prikaz-utrosena_sredstva_po_izvorima_fin";                                               

	/**
	 * Cell backgrounds: w_oker for column headers, w_oker2 for amount cells and subtotals, w_plava
	 * for the grand total, w_zuta1 for investment headers, w_zuta2 for source headers, w_zuta3 for
	 * investment totals and w_siva for the pozicija 2 title.
	 */
	Color w_oker             = new Color(246,245,227)   ;
	Color w_oker2            = new Color(247,240,240)   ;
	Color w_plava            = new Color(86,187,245)   ;
	Color w_zuta1            = new Color(252,254,108)   ;
	Color w_zuta2            = new Color(248,210,30)   ;
	Color w_zuta3            = new Color(183,248,197)   ;
	Color w_siva             = new Color(173,173,173)   ;
	Color w_crvena           = new Color(252,170,141)   ;
	Color w_zelena           = new Color(134,254,122)   ;
	
	
	/**
	 * Filled from args[0] to args[10] in main. w_poduzece, w_izvorod and w_izvordo must parse as
	 * BigDecimal after trim, and w_godina must parse as int. The date strings must match
	 * dateFormat because the query converts them with to_date.
	 */
	String w_poduzece        = "0";
	String w_nivo            = "0";
	String w_skladiste       = "0";
	String w_trgovina        = "0";
	String w_godina          = "0";
	String w_status          = "0";
	String w_operater        = "0";
	String w_izvorod         = "0";
	String w_izvordo         = "0";
	String w_datumod         = "0";
	String w_datumdo         = "0";
	Date   wd_datumod        ;
	Date   wd_datumdo        ;

	
	/**
	 * Values of the current row, overwritten on every loop pass in Report0. The header, row and
	 * total helpers read them directly instead of taking parameters.
	 */
	int       w_pozicija  = 0;
	int       w_sifizv    = 0;
	int       w_redbru    = 0;
	int       w_sifinv    = 0;
	String    w_nazinv    = "";
	String    w_nazpart1  = "";
	String    w_opis      = "";
	String    w_nazizv    = "";
	
	/**
	 * w_iznosk is the current row's amount. w_iznosukinv sums all rows of the current investment,
	 * both pozicija 1 and 2. w_sveukupno grows by each investment total and is printed once at the
	 * end.
	 */
	double    w_iznosk    = 0.00;
	double    w_iznosukinv= 0.00;
	double    w_sveukupno = 0.00;
	
	
	/**
	 * Of this block, w_dtiznosuk is the one updated in the shown code: it sums only pozicija 2
	 * amounts of the current investment and is reset with w_iznosukinv after each investment
	 * total.
	 */
	int       w_dtizvod   = 0;
	String    w_dtnazpart = "";
	double    w_dtiznosk  = 0.00;
	double    w_dtiznosuk = 0.00;
	String    w_dtopis    = "";

	/**
	 * Keys of the previous row, updated at the end of each loop pass. They drive the group-break
	 * tests, and the total helpers print w_sifinv_old because they run before these keys move to
	 * the new row.
	 */
	int       w_sifizv_old   = 0 ;
	int       w_sifinv_old   = 0 ;
	int       w_pozicija_old = 0 ;
	
	
	int       wod         = 0;
	int       wdo         = 0;
	
	/**
	 * Report year as an int. It is passed with each row's own year to Fun.myGetDoubleInvesticije.
	 */
	int int_w_godina=0;
        
        
        String   stdateFormat            = "dd.MM.yyyy"                   ;   

	/**
	 * dateFormat is sent as the second argument of each to_date in the query, defaults to
	 * dd/MM/yyyy and may be overridden from the config. smdateFormat formats the print date in the
	 * title.
	 */
	String   dateFormat               = "dd/MM/yyyy"                   ;                                   
	String   smdateFormat            = "dd-MM-yyyy"                   ;   

	
	
	
        
	String w_sort       = "";
	String w_order_by   = "";
	
	
	/**
	 * Needs at least eleven arguments; fewer throw ArrayIndexOutOfBoundsException before any file
	 * is created. Failures other than BMException are only printed, and a BMException is shown in
	 * an error dialog.
	 */
	public void main(String[] args) throws BMException {      
                
    	try {
            // A failure while loading the settings is printed and the run continues with whatever
            // IniXml.opcije then returns.
            IniXml.IniXml();
        }   catch (Exception ep) { ep.printStackTrace(); }


             // Each key falls back to "N/A" when missing, except dateFormat, whose fallback is
             // dd/MM/yyyy.
             helpDirectory       = IniXml.opcije.get("helpDirectory",       "N/A");
                 
             databaseDirectory   = IniXml.opcije.get("databaseDirectory",   "N/A");   
             pdfDirectory        = IniXml.opcije.get("pdfDirectory",        "N/A");   
             acrobatpath         = IniXml.opcije.get("acrobatpath",         "N/A");   
	     dbDriver            = IniXml.opcije.get("dbDriver"       ,     "N/A");          
             dbUrl               = IniXml.opcije.get("dbUrl"          ,     "N/A");          
             dbUser              = IniXml.opcije.get("dbUser"         ,     "N/A");         
             dbPassword          = IniXml.opcije.get("dbPassword"     ,     "N/A");     
                 dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");     
                 
             // pdfDirectory is joined without a separator, so it must end with one; for example
             // "dir/" gives "dir/" + naziv_liste + ".pdf".
             sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";                     
             w_poduzece                     		= args[0];                     
             w_nivo                 			= args[1];                     
             w_skladiste                     		= args[2];                     
             w_trgovina                     		= args[3];                     
             w_godina                     		= args[4];                     
                    w_status                     		= args[5];                     
             w_operater                     		= args[6];                     
             w_izvorod                     		= args[7];                     
             w_izvordo                     		= args[8];                     
             w_datumod                     		= args[9];                     
             w_datumdo                     		= args[10];                                                                    
                        
                    // Outside any try block, so a non-numeric year throws NumberFormatException
                    // out of main.
                    int_w_godina=Integer.parseInt(w_godina);
                    
                    File pdffile3  = new File(pdfDirectory);                                         
                    File pdffile1 = new File(naziv_liste);                                           
                    
                    try                                                                                           
                    {                                                                                             
	    	       
			// createTempFile inserts a generated part between the prefix and ".pdf" inside
			// pdfDirectory, so repeated runs do not overwrite earlier reports. If it fails, the
			// exception is printed and the fallback name from above is kept.
			pdffile1 =  File.createTempFile(naziv_liste, ".pdf",pdffile3 );                             

	    	       sNameOfPdf = pdffile1.getCanonicalPath();                                                       


		    }                                                                                             
	    	    	catch (Exception sqle)                                                                        
		    {                                                                                             
			sqle.printStackTrace();                                                                       
			System.out.println( sqle.getMessage() );	             	                                  
		    }                                                                                             
                                  
        logoFile                = IniXml.opcije.get("logoFile"       ,     "N/A");     
        logoX                   = IniXml.opcije.get("logoX"          ,     "N/A");     
        logoY                   = IniXml.opcije.get("logoY"          ,     "N/A");     
        logoposX                = IniXml.opcije.get("logoposX"       ,     "N/A");     
        logoposY                = IniXml.opcije.get("logoposY"       ,     "N/A");     
        logoposXr               = IniXml.opcije.get("logoposXr"       ,     "N/A");     
        logoposYr               = IniXml.opcije.get("logoposYr"       ,     "N/A");     
        logoOfset               = IniXml.opcije.get("logoOfset"      ,     "N/A");     
        fontpath                = IniXml.opcije.get("fontpath"       ,     "N/A");     
        fontpathb               = IniXml.opcije.get("fontpathb"      ,     "N/A");     
        // Parsed outside any try block, so logoOfset must be a valid float. Otherwise
        // NumberFormatException leaves main before the document exists.
        F_logoOfset             = Float.parseFloat (logoOfset);            


                                                                         
        try { 
	                             
                                         
		    // A4 page with 26 point left and right margins and 25 point top and bottom margins.
		    document = new Document(PageSize.A4,26,26,25,25);                                  

		    // The writer must be bound before document.open. The FileOutputStream creates the
		    // file, or truncates it if it already exists.
		    writer                                  = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf))     ;       
				// The page event handler is registered before open so that it also applies to the
				// first page.
				Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();                          
				writer.setPageEvent(events);                                                          
			document.addAuthor    ("Primjer Soft d.o.o.")                                                                            ;       
		  	document.addCreator   ("In10p09")     ;       
		  	document.addSubject   ("Analiticki_prikaz-utrosena_sredstva_po_izvorima_fin_")                                                 ;       
			// Opening must come before Report0, because every helper adds content to the document.
			document.open         ()                                                             ;                         
			// Report0 also opens the connection. If the connection or the query fails, Report0
			// throws a BMException, which is shown in a dialog below.
			Report0               (args)                                                            ;                                                                               
            // Closing writes out the finished PDF. It has to happen before the path is handed to
            // Fun.run.
            document.close();

			try {									  
				// If Report0 never assigned con, this throws a NullPointerException, which is
				// caught and printed.
				con.close();
			} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }				                                     

									 
		    // Fun.run receives the finished file's path as a one-element array.
		    String[] ppp = {sNameOfPdf};
		    Fun.run(ppp);
									 


	} catch (BMException ep) {
        		// On a BMException the connection is closed if it was opened, and the message is
        		// shown through Fun.ErrDialog with a null parent.
        		if (con != null) {
        			try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
        		}
        		Fun.ErrDialog(null, ep.getLocalizedMessage());
        } catch (Exception e) { e.printStackTrace(); }
    }

  /**
   * Opens the connection, writes the logo and title lines, runs the query and prints grouped rows
   * with totals, then the grand total. Any exception is turned into a BMException carrying either
   * the original message or the exception's toString.
   */
  private void Report0(String[] args) throws BMException {           
	    try
	    {
                                         
	        String strsql                             = ""                                                                              ;              
	        String databaseDriverName                 = ""                                                                              ;              
		
		databaseDriverName =  dbDriver;
		
		try
                {
                  // The driver class comes from the config. A failure is only printed, so the
                  // later prepareStatement call then fails on a null connection and is rethrown
                  // as a BMException by the outer catch.
                  Class.forName (databaseDriverName).newInstance ()   ;    
		  con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
	        } 
    	        catch (Exception sqle) 
		{ 
                   sqle.printStackTrace(); 
	      	   System.out.println( sqle.getMessage() ); 
		}
		
		
                        // Both fonts use CP1250 encoding and are embedded in the PDF. wtimesb
                        // supplies the bold italic font for the grand total, and wtimes supplies
                        // the title and heading fonts.
                        BaseFont wtimes  = BaseFont.createFont( fontpath , BaseFont.CP1250,BaseFont.EMBEDDED);;    
                        BaseFont wtimesb = BaseFont.createFont( fontpathb, BaseFont.CP1250,BaseFont.EMBEDDED);;    
                        Font courb09              = new Font (wtimesb,8 ,Font.BOLD  | Font.ITALIC    )             ;                       
                        Font cour07               = new Font (wtimes ,7 , Font.NORMAL )             ;                       
                        Font cour12               = new Font (wtimes ,10 , Font.NORMAL )             ;                       
                        Font cour_naslov_b        = new Font (wtimes ,14, Font.BOLD )                       ;                       

                        Cell cellnaslov = null;      
                        Table tablenaslov = null;   


                // Direct content draws outside the normal flow of the document, so the logo does
                // not push the tables down.
                PdfContentByte cb = writer.getDirectContent();

		// Defaults are a 100 by 50 box at (400, 790). The four values are parsed in order inside
		// one try, so if logoposX is "N/A", a and b keep their parsed values while x and y keep
		// 400 and 790.
		float a = 100;
		float b = 50;
		float x = 400;
                float y = 790;
		try {
			a = Float.parseFloat(logoX);
			b = Float.parseFloat(logoY);
			x = Float.parseFloat(logoposX);
			y = Float.parseFloat(logoposY);
		} catch (Exception e) { e.printStackTrace(); }


     		// Throws if logoFile cannot be read, for example the "N/A" default; the outer catch
     		// turns this into a BMException.
     		Image jpeg = Image.getInstance(logoFile);

		// Keeps the aspect ratio: a 400 by 100 image fitted into a 100 by 50 box becomes 100 by
		// 25.
		jpeg.scaleToFit(a, b);
		// The matrix (width, 0, 0, height, x, y) draws the scaled image with its lower-left corner
		// at (x, y), measured from the page's bottom-left corner. With y = 790 on an 842 point
		// high A4 page, the logo sits near the top.
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x,y);

		     // Each title line is its own one-column borderless table, so each can get its own
		     // spacing and alignment.
		     tablenaslov = getTableNaslov();                     

		    cellnaslov  = new Cell (new Phrase ("Analitički prikaz utrošenih sredstava po izvorima financiranja", cour_naslov_b));
                                                                         
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    
		    tablenaslov.addCell  (cellnaslov)                                  ;       
		    document.add         (tablenaslov)                              ;         

		     tablenaslov = getTableNaslov();                     

		    // Shows the source range exactly as passed in args, without reformatting.
		    cellnaslov  = new Cell (new Phrase ("Od izvora fin. " + w_izvorod + " do izvora fin. "+w_izvordo ,
				                                                    cour12));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    
		    tablenaslov.addCell  (cellnaslov)                                  ;        
                    // Replaces the F_logoOfset spacing set in getTableNaslov; a negative offset
                    // pulls this line up toward the previous one.
                    tablenaslov.setOffset (-8)                             ;       
		    document.add         (tablenaslov)                              ;         

		     tablenaslov = getTableNaslov();                     

		    // The dates are printed as the raw argument strings, not reformatted.
		    cellnaslov  = new Cell (new Phrase ("Od datuma "+ w_datumod 
				                                      + " do datuma "+ w_datumdo 
				                                      , cour12));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    
		    tablenaslov.addCell  (cellnaslov)                                  ;        
                    tablenaslov.setOffset (-8)                             ;       
		    document.add         (tablenaslov)                              ;         

		     tablenaslov = getTableNaslov();                     

		    // The print date uses the dd-MM-yyyy pattern regardless of the configured dateFormat.
		    cellnaslov  = new Cell (new Phrase ("Datum listanja : "+ Fun.FormatDate(new Date() , smdateFormat ) 
				           	                  + "    Listano iz poslovne godine " +w_godina + "." 
				                           , cour07));

		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT)    ;       
		    tablenaslov.addCell  (cellnaslov)                      ;         
                    // Padding 5 and offset 8 override the getTableNaslov defaults of 2 and
                    // F_logoOfset, leaving a gap before the data tables.
                    tablenaslov.setPadding      (5)                        ;       
                    tablenaslov.setOffset       (8)                        ;       
		    document.add         (tablenaslov)                      ;         

//-----  1. Izvori

            	strsql=   " select 1 as pozicija       "
	                 +"         ,t1.redbru as redbru "
	                 +"         ,t1.sifizv as sifizv "
	                 +"         ,t1.iznos            "
	                 +"         ,t2.nazfin           "
	                 +"         ,t3.sifrai as sifrai "
	                 +"         ,t3.opis             "
	                 +"         ,t4.nazpart1         "
	                 +"         ,t5.nazivi           "
	                 +"         ,t3.godina as godina "
	                 +"         ,t1.broizv           "
                         +"   from i_tufaizvor t1 " 
                         +"        ,i_tizfin   t2 " 
                         +"        ,tufa       t3 " 
                         +"        ,tpartner   t4 " 
                         +"        ,i_tinvest  t5 " 
	                 +"  where t3.datfak between to_date(?,?) and  to_date(?,?) "
                         +"    and t1.poduzece = ? "    
	                 +"    and t1.sifizv between ? and ? "    
	                 +"    and t1.oznaka   = 1           "
	                 +"    and t2.poduzece = t1.poduzece "
	                 +"    and t2.sifizf   = t1.sifizv   "
	                 +"    and t3.poduzece = t1.poduzece "
	                 +"    and t3.godina   = t1.godina   "
	                 +"    and t3.redbru   = t1.redbru   "
	                 +"    and t4.poduzece = t1.poduzece "
	                 +"    and t4.sifpart  = t3.sifpart  "
	                 +"    and t5.poduzece = t1.poduzece "
	                 +"    and t5.sifrai   = t3.sifrai   "
  
                 +" union all                        " 
                 +" select distinct                  " 
                 +"        2 as pozicija       ,     "      
                 +"        t1.redbru as redbru ,     "
                 +"        t1.sifizv as sifizv ,     "
                 +"        t1.iznos            ,     "  
                 +"        t2.nazfin           ,     " 
                 +"        t3.sifrai as sifrai ,     "  
                 +"        t3.opis             ,     " 
                 +"        t4.nazpart1         ,     "
                 +"        t5.nazivi           ,     "
                 +"        t3.godina as godina ,     "  
	         +"        t1.broizv             "
                 +"   from i_tufaizvor t1,         "
                 +"        i_tizfin    t2,         "
                 +"        i_tufainv   t3,         "
                 +"        tpartner    t4,         "
                 +"        i_tinvest t5            "
                 +"  where t3.datfak between to_date(?,?)  and  to_date(?,?) "  
                 +"    and t1.poduzece = ? "  
                 +"    and t1.sifizv between ? and ? "  
                 +"    and t3.investicija = 1         "
                 +"    and t1.dirtros     = 1         " 
                 +"    and t1.oznaka      = 2         "   
                 +"    and t2.poduzece    = t1.poduzece  "
                 +"    and t2.sifizf      = t1.sifizv    "   
                 +"    and t3.poduzece    = t1.poduzece  "
                 +"    and t3.godina      = t1.godina    "
                 +"    and t3.redbru      = t1.redbru    "
                 +"    and t4.poduzece    = t1.poduzece  "
                 +"    and t4.sifpart     = t3.sifpart   "
                 +"    and t5.poduzece    = t1.poduzece  "
                 +"    and t5.sifrai      = t3.sifrai    "
                                    
                  +" order by sifizv  , " 
                  +"          sifrai  , "  
                  +"          pozicija, " 
                  +"          godina  , " 
                  +"          redbru    "  
                    ;
                     
  
        // The query is a UNION ALL of two joins. The first half yields pozicija 1 rows from tufa
        // where oznaka is 1; the second half yields distinct pozicija 2 rows from i_tufainv where
        // investicija, dirtros and oznaka match. Ordering by sifizv, sifrai and then pozicija puts
        // every pozicija 1 row of an investment before its pozicija 2 rows, which the break logic
        // below relies on. The scroll-insensitive type allows beforeFirst after the emptiness
        // probe.
        PreparedStatement stmt  = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);       

        // oba dijela unije imaju iste uvjete (datumi, poduzece, raspon izvora)
        for (int dio = 0; dio < 2; dio++)
        {
            // Each half of the union has seven placeholders in the same order: date from, format,
            // date to, format, company, source from, source to. So p = 0 fills 1 to 7 and p = 7
            // fills 8 to 14. A non-numeric company or source argument throws NumberFormatException
            // here.
            int p = dio * 7;
            stmt.setString     (p + 1, w_datumod);
            stmt.setString     (p + 2, dateFormat);
            stmt.setString     (p + 3, w_datumdo);
            stmt.setString     (p + 4, dateFormat);
            stmt.setBigDecimal (p + 5, new BigDecimal(w_poduzece.trim()));
            stmt.setBigDecimal (p + 6, new BigDecimal(w_izvorod.trim()));
            stmt.setBigDecimal (p + 7, new BigDecimal(w_izvordo.trim()));
        }

        ResultSet rs = stmt.executeQuery();                                                                        
                                                                                                                                                                                                                                                         
                                                                                 
   	 // An empty result becomes a BMException, which main shows in a dialog; the text goes through
   	 // Fun.Convert first.
   	 if (!rs.next())                                                                                            
            {                                                                                                      
     	    throw new BMException  (Fun.Convert("Nema podataka za listanje po zadanim uvjetima"))   ;                     
            }                                                                                                      
            else                                                                                                   
            { 
             // Rewinds after the probe so that the loop below also processes the first row.
             rs.beforeFirst();  
                // Stops an investment total from being printed before the first source header,
                // when no investment has been started yet.
                boolean prvi_prolaz = true;
                
                // With the previous keys at 0, a first row whose sifizv is not 0 takes the
                // source-break branch.
                w_sifizv_old   = 0;
                w_sifinv_old   = 0;
                w_pozicija_old = 0; 
               
                 
                  
                while (rs.next())                                                                             
             
  	        {
  	        	/*
  	     w_pozicija             ,   * 1 = ulazni racun, 2 = direktni trosak *
  	     w_sifizv               ,  *-- sifra izvora             * 
  	     w_nazizv               ,  *-- naziv izvora             *
  	     w_sifinv               ,  *-- sifra ulagackog projekta * 
  	     w_nazinv               ,  *-- naziv ulagackog projekta * 
  	     w_redbru               ,  *-- referentni broj racuna/izvoda
  	     w_nazpart1             ,  *-- naziv partnera ( dobavljaca )
  	     w_opis                 ,  *-- opis
	     w_iznosk                  *-- iznos retka               */
  	        	 
  	        	int godina = Fun.myGetInt(rs,"godina");

  	     	        
  	     	        // Columns are read by their SQL aliases through Fun helpers. String values are
  	     	        // trimmed so padded database text does not reach the PDF.
  	     	        w_pozicija  =    Fun.myGetInt(rs,"pozicija");                  
                        w_sifizv    =    Fun.myGetInt(rs,"sifizv");                  
                        w_nazizv    =    Fun.myGetString(rs,"nazfin").trim();                  
                        w_sifinv    =    Fun.myGetInt(rs,"sifrai");    
                        w_nazinv    =    Fun.myGetString(rs,"nazivi").trim();                  
                        w_redbru    =    Fun.myGetInt(rs,"redbru");
                        w_nazpart1  =    Fun.myGetString(rs,"nazpart1").trim();              
                        w_opis      =    Fun.myGetString(rs,"opis").trim();                  
                        
                        
                        // The amount depends on both the report year and the row's own year, as
                        // computed by Fun.myGetDoubleInvesticije.
                        w_iznosk     =    Fun.myGetDoubleInvesticije(int_w_godina, godina, rs, "iznos");
            	        
            	        
            	        
             	        // Break order is source, then investment, then pozicija. For rows (source
             	        // 10, inv 5, poz 1), (10, 5, 2), (10, 6, 1), (11, 7, 2): row 1 prints the
             	        // source and investment headers. Row 2 prints the pozicija 1 subtotal and
             	        // the pozicija 2 title. Row 3 prints the pozicija 2 subtotal, the total
             	        // for investment 5 and the header for 6. Row 4 prints the total for 6,
             	        // then the headers for source 11 and investment 7 with the pozicija 2
             	        // title.
             	        if        ( w_sifizv != w_sifizv_old  ) 
            	        {
                              
                              // A source change also closes the open investment, so its totals
                              // must print before the new source header.
                              if ( !prvi_prolaz )
                              {
                        	  ispisi_ukupno_investiciju();      
                              }                             
                              
                              prvi_prolaz = false;
                              
                              ispisi_zaglavlje_izvor();                                    
                              
                              // Both branches print the investment header. For pozicija 1, that
                              // header adds PageHead itself; for pozicija 2, the grey title and
                              // its column header are added here instead.
                              if ( w_pozicija == 1 )
                              {
                        	   ispisi_zaglavlje_investicije();
                              }
                              else
                        	{
                        	   ispisi_zaglavlje_investicije();
                        	   ispisi_naslov_dirtros();
                        	}
  	                    }  
  	                    else
  	                    if ( w_sifinv != w_sifinv_old  ) 
  	                    {
                              // Same source, new investment: the totals of the previous investment
                              // print first, labelled with w_sifinv_old, which still holds the
                              // previous code.
                              ispisi_ukupno_investiciju();                                                                      
                              
                              if ( w_pozicija == 1 )
                              {
                        	   ispisi_zaglavlje_investicije();
                              }
                              else
                        	{
                        	   ispisi_zaglavlje_investicije();
                        	   ispisi_naslov_dirtros();
                        	}
  	                    }            
  	                    else 
  	                    if ( w_pozicija != w_pozicija_old ) 
  	                    {
  	                    //--  upisi ukupno za URA i naslov za DIRTROS
                               ispisi_ukupno_URA();
                               // Given the ORDER BY, inside one investment only a step from
                               // pozicija 1 to 2 reaches this branch. The subtotal printed just
                               // before covers only pozicija 1 rows, because the current row has
                               // not been added yet.
                               ispisi_naslov_dirtros();                             
  	                    }
  	                    
  	                    
  	                    
  	                    
  	                    // The sums are updated after the break handling, so a total printed at a
  	                    // break never includes the row that caused the break.
  	                    w_iznosukinv += w_iznosk;              
  	                    // Only pozicija 2 rows feed this sum, which ispisi_ukupno_dirtros prints.
  	                    if (w_pozicija == 2) w_dtiznosuk += w_iznosk;
  	                    
  	                    // The row is printed from the current-row fields set above.
  	                    ispisi_redak(); 

                     
  	                    // The previous keys are updated last, so the next pass compares against
  	                    // this row.
  	                    w_sifizv_old   = w_sifizv;
  	                    w_sifinv_old   = w_sifinv;
  	                    w_pozicija_old = w_pozicija;

  	                   
  	        }                                     
  	                                                                                 
  	        	// Closes the last investment. The result set was not empty, so at least one
  	        	// investment is open at this point.
  	        	ispisi_ukupno_investiciju();              
	        
  	        	

                          // Groups integer digits by three and always shows two decimals, for
                          // example 1234567.5 as 1,234,567.50; the separator characters follow the
                          // default locale.
                          DecimalFormat  fiznos       = new DecimalFormat("###,###,##0.00"); 
                          Cell  cell                        = null                  ;         
                          Table  datatable                  = null                  ;         
                        
                          datatable   = getTable();                     
                                                                         
                          datatable.setOffset (5);         
                                         
                          cell = new Cell (new Phrase ("SVEUKUPNI IZNOS ", courb09));
                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                	  // A three-column label plus one amount cell fills the four columns from
                	  // getTable.
                	  cell.setColspan	(3) ;
                          cell.setBackgroundColor(w_plava);   
                          datatable.addCell(cell);                         
                        
                          cell = new Cell (new Phrase (fiznos.format(w_sveukupno), courb09));
                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
                          cell.setBackgroundColor(w_plava);   
			  // setBorder replaces the whole border set, so the cell ends up with top, bottom and
			  // right lines and no left line between label and amount.
			  cell.setBorder( Rectangle.NO_BORDER );
  			  cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
 	                  datatable.addCell(cell)             ;                         

 	                   document.add            (datatable)            ;         
          
     }
  
     // Reached only after the grand total is written; an exception above skips these closes and
     // goes to the catch blocks.
     rs.close(); 
     stmt.close();  
				  

  		  
   } catch (BMException ep) {
    			// Rethrows with only the message, so the original stack trace is not carried to
    			// main.
    			throw new BMException(ep.getMessage());
    } catch (Exception e) { e.printStackTrace(); throw new BMException(e.toString()); }
  }


  /**
   * Every data, header and total table uses this four-column layout with relative widths 12, 30,
   * 40 and 18 at 100 percent of the page width, so columns line up across the many separate
   * tables. Auto-filling pads rows that have fewer cells.
   */
  private Table getTable() throws BadElementException, DocumentException {

         Table datatable = new Table(4);                                                   

         float[] headerwidths = { 12, 30, 40, 18 };        
                                
         datatable.setWidths(headerwidths)         ;        
         datatable.setWidth(100)                   ;        
         datatable.setAutoFillEmptyCells(true)     ;        
         datatable.setPadding(2)                   ;        
         datatable.setSpacing(1)                   ;        
         datatable.setBorderWidth(0.1f)            ;        
         datatable.setDefaultCellBorder( Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT|Rectangle.RIGHT);
	 return datatable;

  }

  /**
   * One full-width borderless column for title lines. The spacing before it is F_logoOfset, which
   * callers may override after the call.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {

         Table datatable = new Table(1);                                                   

         datatable.setPadding(2)                   ;        
         datatable.setSpacing(1)                   ;        
                                


	 datatable.setOffset((float)F_logoOfset);
         float[] headerwidths = { 100};        
                                
         datatable.setWidths(headerwidths)         ;        
         datatable.setWidth(100)                   ;        
         datatable.setAutoFillEmptyCells(true)     ;        
         datatable.setBorderWidth(0.0f)            ;        
         datatable.setDefaultCellBorder( Rectangle.NO_BORDER);

	 return datatable;

  }

  /**
   * Prints a grey four-column title with the current investment code, followed by the pozicija 2
   * column header. Errors are printed and swallowed.
   */
  private  void  ispisi_naslov_dirtros()
  {
	try 
	{          

            BaseFont wtimes = BaseFont.createFont( fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);;
            Font cour09 = new Font(wtimes, 8, Font.BOLD);
		
                     
              Cell  cell     = null;                                                                                        
              Table datatable=null;
                                    
              datatable = getTable();                                                                                 

              cell             = new Cell  (new Phrase ("Direktni trošak za investiciju " + w_sifinv, cour09));        
            
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT)             ;        
              cell.setBackgroundColor(w_siva)                          ;        
				                                                                    
	      cell.setColspan	(4) ;                                                                         
	                                                                    
	      datatable.addCell              (cell)                           ;        
				                                                                

	      document.add (datatable)              ;        
	      
	      ispisi_zaglavlje_dirtros();
	                                                                                     
	} catch (Exception e) {e.printStackTrace();}


  }
  
  
  /**
   * Column header for a pozicija 2 block. Its labels match what PageHead prints when w_pozicija is
   * 2.
   */
  private  void  ispisi_zaglavlje_dirtros()
  {
  	try 
  	{                                   
                                     
                BaseFont  wtimes     = BaseFont.createFont( fontpath  , BaseFont.CP1250, BaseFont.EMBEDDED);;
                                                                    
                Font cour08n      = new Font(wtimes, 9, Font.NORMAL);  
         	  
                Table zagtable1=getTable();                                 
         	  zagtable1.setDefaultCellBorder(Rectangle.BOX) ;
         	  
          Cell cellz = null;                        
                  cellz = new Cell(new Phrase ( "Broj izvoda" , cour08n));             
                  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER)    ;           
                  cellz.setBackgroundColor(w_oker)                   ;           
                  zagtable1.addCell                  (cellz)         ;           
                  cellz = new Cell(new Phrase ( "Dobavljač" , cour08n));

                  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER)    ;           
                  cellz.setBackgroundColor(w_oker)                   ;           
                  zagtable1.addCell                  (cellz)         ;           
                  cellz = new Cell(new Phrase ( "Opis" , cour08n));                       

                  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER)    ;           
                  cellz.setBackgroundColor(w_oker)                   ;           
	              zagtable1.addCell                  (cellz)         ;           

                  cellz = new Cell(new Phrase ( "Iznos" , cour08n));                                      

                  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER)    ;           
                  cellz.setBackgroundColor(w_oker)                   ;           
	              zagtable1.addCell                  (cellz)         ;           

                  


               document.add                              (zagtable1)        ; 
                                   
         	
     	} catch (Exception e) {e.printStackTrace();}

    
  }

  
  
  
  
  
  
  /**
   * Column header for the data rows. It is called after an investment header for pozicija 1, and
   * again by ispisi_redak at the top of a new page.
   */
  private  void  PageHead ( )
  {
    try 
    {                                   
                                     
       BaseFont  wtimes     = BaseFont.createFont( fontpath  , BaseFont.CP1250, BaseFont.EMBEDDED);;
     				                                                    
       Font cour08n      = new Font(wtimes, 9, Font.NORMAL);  
		 	  
     	  Table zagtable1=getTable();                                 
     	  zagtable1.setDefaultCellBorder(Rectangle.BOX) ;
     	  
     	  Cell cellz = null;  
     	  
     	  // Only the first label depends on the current pozicija, so a page break inside a
     	  // pozicija 2 block repeats the pozicija 2 label.
     	  if ( w_pozicija == 1 )                      
     	  {
     	      cellz = new Cell(new Phrase ( "URA broj" , cour08n));
     	  }
     	  else
     	  {
     	      cellz = new Cell(new Phrase ( "Broj izvoda" , cour08n));
     	  }             
                                                 
              cellz.setHorizontalAlignment(Cell.ALIGN_CENTER)    ;           	  
              cellz.setBackgroundColor(w_oker)                   ;           
              zagtable1.addCell                  (cellz)         ;           

              cellz = new Cell(new Phrase ( "Dobavljač" , cour08n));

              cellz.setHorizontalAlignment(Cell.ALIGN_CENTER)    ;           
              cellz.setBackgroundColor(w_oker)                   ;           
              zagtable1.addCell                  (cellz)         ;           

              cellz = new Cell(new Phrase ( "Opis" , cour08n));                       

              cellz.setHorizontalAlignment(Cell.ALIGN_CENTER)    ;           
              cellz.setBackgroundColor(w_oker)                   ;           
	          zagtable1.addCell                  (cellz)         ;           

              cellz = new Cell(new Phrase ( "Iznos" , cour08n));                                      

              cellz.setHorizontalAlignment(Cell.ALIGN_CENTER)    ;           
              cellz.setBackgroundColor(w_oker)                   ;           
	          zagtable1.addCell                  (cellz)         ;           

              


           document.add                              (zagtable1)        ; 
                                   
     	
   } catch (Exception e) {e.printStackTrace();}

  
  }

  
  /**
   * Source header spanning all four columns, built from the current w_sifizv and w_nazizv, with an
   * offset of 20 to separate it from the previous group.
   */
  private  void  ispisi_zaglavlje_izvor()
  {
    try 
    {           
         BaseFont wtimes = BaseFont.createFont( fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);;
  
         Font cour09 = new Font(wtimes, 9, Font.BOLD);
		
                     
              Cell  cell     = null;                                                                                        
              Table datatable=null;
                                    
              datatable = getTable();                                                                                 

              datatable.setOffset (20);         
	 
              cell             = new Cell  (new Phrase ("IZVOR FINANCIRANJA :    " + w_sifizv + "  " + w_nazizv, cour09));        
	 
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT)             ;        
              cell.setBackgroundColor(w_zuta2)                         ;        
				                                                                    
	      cell.setColspan	(4) ;                                                                         
	                                                                    
	      datatable.addCell              (cell)                           ;        
				                                                                

	      document.add (datatable)              ;        
	                                                                                     
	} catch (Exception e) 
	{e.printStackTrace();}


  }

  /**
   * Investment header spanning all four columns, built from the current w_sifinv and w_nazinv.
   */
  private  void  ispisi_zaglavlje_investicije()
  {
	try 
	{          
                                     
                BaseFont wtimes = BaseFont.createFont( fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);;
  
                Font cour09 = new Font(wtimes, 8, Font.BOLD | Font.ITALIC);
		
                     
              Cell  cell     = null;                                                                                        
              Table datatable=null;
                                    
              datatable = getTable();                                                                                 

              datatable.setOffset (5);         

              cell                = new Cell  (new Phrase ("INVESTICIJA :    " + w_sifinv + "  " + w_nazinv, cour09));        
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT)             ;        
              cell.setBackgroundColor(w_zuta1)                         ;        
				                                                                    
	      cell.setColspan	(4) ;                                                                         
	                                                                    
	      datatable.addCell              (cell)                           ;        
				                                                                

	      document.add (datatable)              ;        
              
              // Only pozicija 1 gets its column header here; for pozicija 2 the caller adds
              // ispisi_naslov_dirtros, which brings its own header.
              if ( w_pozicija == 1 )
              {            
       	        PageHead();
              }
             
	                                                                                     
	} catch (Exception e) 
	{e.printStackTrace();}


  }
    
      /**
       * Prints w_iznosukinv as the pozicija 1 subtotal without resetting it, so the later
       * investment total still includes these rows.
       */
      private  void  ispisi_ukupno_URA( )
    {
  	try 
  	{          
                                     
                BaseFont wtimes     = BaseFont.createFont( fontpath  , BaseFont.CP1250, BaseFont.EMBEDDED);;
                BaseFont wtimesb     = BaseFont.createFont( fontpathb  , BaseFont.CP1250, BaseFont.EMBEDDED);;

		Font courb09 = new Font(wtimesb, 7, Font.BOLD | Font.ITALIC);        
				                                                   

              DecimalFormat  fiznos       = new DecimalFormat("###,###,##0.00");
              Font cour09 = new Font(wtimes, 8, Font.BOLD | Font.ITALIC);
		
                     
              Cell  cell     = null;                                                                                        
              Table datatable=null;
                                    
              datatable = getTable();                                                                                 
              cell             = new Cell  (new Phrase ("Ukupan iznos ulaznih računa za investiciju " + w_sifinv_old, cour09));        
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT)             ;        
                          	      cell.setColspan	(3) ;
                                            cell.setBackgroundColor(w_oker2   );
			    datatable.addCell              (cell)                           ;        
				                                                                
              cell             = new Cell  (new Phrase ( fiznos.format(w_iznosukinv), courb09));         
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT)            ;        
              cell.setBackgroundColor(w_oker2);
  			    cell.setBorder( Rectangle.NO_BORDER );
  	          cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
	      datatable.addCell              (cell)                           ;        
				                                                                

	      document.add (datatable)              ;        
	      
	                                                                                     
	} catch (Exception e) {e.printStackTrace();}


  }

      /**
       * Prints the pozicija 2 subtotal from w_dtiznosuk, labelled with w_sifinv_old. It is called
       * only from ispisi_ukupno_investiciju.
       */
      private  void  ispisi_ukupno_dirtros( )
      {
    	try 
    	{          
                                       
                  BaseFont wtimes = BaseFont.createFont( fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);;
                  BaseFont wtimesb = BaseFont.createFont( fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);;

		  Font courb09 = new Font(wtimesb, 7, Font.BOLD);        
				                                                     

                DecimalFormat  fiznos       = new DecimalFormat("###,###,##0.00");
                Font cour09 = new Font(wtimes, 8, Font.BOLD | Font.ITALIC);
		
                     
                Cell  cell     = null;                                                                                        
                Table datatable=null;
                                    
                datatable = getTable();                                                                                 
                cell             = new Cell  (new Phrase ("Ukupan iznos direktnih troškova za investiciju " + w_sifinv_old, cour09));        
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT)             ;        
  	             	      cell.setColspan	(3) ;
                                              cell.setBackgroundColor(w_oker2   ) ;
				    datatable.addCell              (cell)                           ;        
				                                                                
                cell             = new Cell  (new Phrase ( fiznos.format(w_dtiznosuk), courb09));         
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT)            ;        
                cell.setBackgroundColor(w_oker2);
  			    cell.setBorder( Rectangle.NO_BORDER );
  	             	cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
		datatable.addCell              (cell)                           ;        
				                                                                

		document.add (datatable)              ;        
		                                                                                     
 	} catch (Exception e) { e.printStackTrace(); }


      }

      /**
       * Prints the total of the investment just finished, adds it to the grand total and resets
       * both running sums. Errors are printed and swallowed.
       */
      private  void  ispisi_ukupno_investiciju( )
      {
    	try 
    	{         
        	
        	// The pozicija 2 subtotal is printed only when the investment's last row was pozicija
        	// 2, which under the query's ordering means the investment had pozicija 2 rows.
        	if (( w_pozicija_old == 2 ))
        		ispisi_ukupno_dirtros();
                		                         
        	BaseFont wtimes = BaseFont.createFont( fontpath  , BaseFont.CP1250, BaseFont.EMBEDDED);;
                BaseFont wtimesb = BaseFont.createFont( fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);;

		Font courb09 = new Font(wtimesb, 7, Font.BOLD);        
				                                                   

              DecimalFormat  fiznos       = new DecimalFormat("###,###,##0.00");
              Font cour09 = new Font(wtimes, 8, Font.BOLD);
		
                     
              Cell  cell     = null;                                                                                        
              Table datatable=null;
                                    
              datatable = getTable();                                                                                 

              cell             = new Cell  (new Phrase ("UKUPNO ZA INVESTICIJU " + w_sifinv_old, cour09));        
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT)             ;        
	              	      cell.setColspan	(3) ;
                                            cell.setBackgroundColor(w_zuta3    ) ;
				    datatable.addCell              (cell)                           ;        
				                                                                

              cell             = new Cell  (new Phrase ( fiznos.format (w_iznosukinv), courb09));         
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT)            ;        
              cell.setBackgroundColor(w_zuta3);
  			    cell.setBorder( Rectangle.NO_BORDER );
  	          cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
	      datatable.addCell              (cell)                           ;        
				                                                                

	      document.add (datatable)              ;        
	      
	      // For an investment with 100 in pozicija 1 and 50 in pozicija 2, 150 is added to
	      // w_sveukupno, and both sums return to 0 for the next investment.
	      w_sveukupno += w_iznosukinv;
	      
	      w_iznosukinv = 0.00;
	      w_dtiznosuk  = 0.00;
	                                                                                     
	} catch (Exception e) { e.printStackTrace(); }


      }


  /**
   * Prints the current row as a four-cell table and starts a new page with a repeated column
   * header when the row would not fit.
   */
  private  void  ispisi_redak( )
      {
              try 
              {          

      	          DecimalFormat  fiznos       = new DecimalFormat("###,###,##0.00");                                 
      	                                       
      BaseFont wtimes = BaseFont.createFont( fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);;
                     Font cour07    = new Font(wtimes, 7, Font.NORMAL);
     		
                     
              Cell  cell         = null   ;                                                                                        
              Table datatable    = null   ;
                                                                      
              datatable = getTable()      ;                                                                                 

              // The int reference number becomes text through string concatenation.
              cell = new Cell  (new Phrase (w_redbru + "", cour07))   ;        
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT)           ;        
              datatable.addCell        (cell)                         ;        

              cell = new Cell  (new Phrase (w_nazpart1, cour07))      ;        
             
              cell.setHorizontalAlignment(Cell.ALIGN_LEFT)            ;        
              datatable.addCell        (cell)                         ;        

              cell = new Cell  (new Phrase (w_opis+"", cour07))       ;        
              cell.setHorizontalAlignment(Cell.ALIGN_CENTER)          ;        
              datatable.addCell        (cell)                         ;        


              cell = new Cell  (new Phrase (fiznos.format (w_iznosk), cour07))       ;        
                                         	              
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT)           ;        
                                            cell.setBackgroundColor(w_oker2   ) ;

              datatable.addCell        (cell)                         ;        

              // ako redak ne stane na stranicu, nova stranica dobiva zaglavlje tablice
              if (!writer.fitsPage(datatable , 20 ))
              {
            	   // The new page gets the column header before the row itself is added below, so
            	   // every page with rows shows column labels.
            	   document.newPage ();
                   PageHead();
              }  
                                                                                
              document.add (datatable)              ;        
		                                                                                     
	} catch (Exception e) 
	{e.printStackTrace(); }


      }
 
}
