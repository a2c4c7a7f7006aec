/*
 * Builds one landscape A4 PDF report from rows of table tufa joined to tpartner, chosen by the
 * values in args and a range of broobr numbers. main reads settings through IniXml, sets the sort
 * order and the output file, opens the document and hands control to Report0. Report0 connects to
 * the database, draws the logo and titles, and prints one table row per record, with PageHead
 * repeating the column headings on each new page. It ends with a totals row and two recap tables.
 * Per-record amounts pass through the w_ fields and are summed into the t_ totals, the R_ arrays
 * keyed by vrprom and the P_ arrays keyed by siftran. All of this state lives in instance fields
 * and is never reset, so one instance serves one run; after Report0 returns, main closes the
 * document and connection and passes the file path to Fun.run.
 */
package hr.obradex.li.li05p01;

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
import hr.obradex.util.Transakcija_Combo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * All report state sits in instance fields shared by main, Report0, PageHead and the helper
 * readers, and none of it is reset between calls. A second call to main on the same instance would
 * add the new rows to totals and recap arrays that still hold the first run's sums, so each run
 * should use a fresh instance.
 */
public class Li05p44_1 {
	/**
	 * Created and opened in main before Report0 runs. Report0 and PageHead add their tables to it,
	 * and main closes it once Report0 returns.
	 */
	Document document = null;      	
	/**
	 * Bound to document in main. Report0 uses it for the direct content that places the logo and
	 * for the fitsPage checks that decide page breaks, so it must exist before Report0 is called.
	 */
	PdfWriter writer;
	String databaseDirectory = "";
	/**
	 * Starts as the plain path pdfDirectory + naziv_liste + ".pdf" and is replaced by the temp
	 * file's canonical path when creating that file succeeds. Whichever value it holds when the
	 * writer is made is the file that gets written and later handed to Fun.run.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
    String pdfDirectory = ""; 
    String dbDriver = "";    
	String dbUrl = "";
	String dbUser = "";   	
	String dbPassword = "";
	String helpDirectory = "";
	String logoFile = "";
	/**
	 * logoX and logoY are parsed to floats in Report0 and used as the box the logo is scaled to
	 * fit. citaj_logo may replace them with the values stored in tlogo.
	 */
	String logoX = "";
	String logoY = "";
	/**
	 * logoposX and logoposY are loaded from settings or tlogo, and citaj_logo checks them together
	 * with logoX and logoY. The logo itself is placed with logoposXr and logoposYr.
	 */
	String logoposX = "";
	String logoposY = "";
	
	String logoposXr = "";   // pozicija velikog logoa
	String logoposYr = "";   //
	/**
	 * Kept as text and parsed into F_logoOfset, once after the settings are read and again after
	 * citaj_logo has had the chance to load the database value.
	 */
	String logoOfset = "";   //
	String fontpath = "";  
	/**
	 * Used by getTableNaslov as the offset of every title table it builds. It stays at 0 when
	 * parsing fails, for example when the setting is missing and holds "N/A".
	 */
	public float F_logoOfset = 0;
    /**
     * Opened in Report0 and closed in main. citaj_logo, citaj_oj, procitaj_uplate and Fun.GetChk
     * all use it, so they only work after Report0 has connected. It stays null if the connection
     * fails.
     */
    public Connection con;
    /**
     * Used as the prefix of the temp file name and in the fallback path, so every run in
     * pdfDirectory produces its own file starting with this text.
     */
    public String naziv_liste  = "Knjige_URa_sa_PDVom_za_godinu";
    
    /**
     * These hold the raw args values. The strings w_poduzece, w_godina and w_trgovina are bound as
     * string parameters in every query, so the database compares them as text, not as numbers.
     */
    String  w_poduzece    = "0";
    String  w_nivo        = "0";
    String  w_skladiste   = "0";
    String  w_trgovina    = "0";   
    String  w_godina      = "0";
    String  w_status 	  = "0";	
    String  w_operater    = "0";
    /**
     * These per-record strings are overwritten for each row in the loop. Only w_opis, w_datfak,
     * w_nazpart and w_oib are printed in the row table.
     */
    String  w_datumod     = "";
    String  w_datumdo     = "";  
    String  w_nazpart     = "";
    String  w_datfak      = "";
    String  w_datupl      = "";
    String  w_opis        = "";
    String  w_jmbg        = "";
    String  w_oib         = "";
    public String  w_nazivoj     = "";    
    Date    wd_datumod;
    Date    wd_datumdo;
    /**
     * Per-record integers from the current row. w_veza links the row to its payments in
     * procitaj_uplate, and w_vrprom and w_siftran are clamped before they index the recap arrays.
     */
    int     w_brufa		  = 0;
    int     w_sifpart	  = 0;
    int     w_ira	  = 0;
    int     w_veza	  = 0;
    int     w_vrprom	  = 0;
    int     w_broobr	  = 0;
    int     w_siftran	  = 0;
    int     w_godina_13	  = 0;
    /**
     * Per-record amounts, overwritten for each row. When the unit flag and period call for it,
     * they are converted in place before printing and summing, so the printed row and all totals
     * use the converted figures.
     */
    double  w_osnovica22  = 0;      
    double  w_osnovica10  = 0; 
    double  w_osnovica0   = 0;
    double  w_neoporez    = 0;         
    double  w_iznospl     = 0;
    double  w_pdvodbi     = 0;
    double  w_neodbi      = 0;
    double  w_pdv10       = 0;
    double  w_nepdv10     = 0;
    
    double  w_osnovica23  = 0;      
    double  w_pdv23       = 0;
    double  w_nepdv23     = 0;
    double  w_osnovica25  = 0;      
    double  w_pdv25       = 0;
    double  w_nepdv25     = 0;
    double  w_osnov5      = 0;      
    double  w_pdv5        = 0;
    double  w_nepdv5      = 0;
    
    
    /**
     * Running totals over all rows, printed in the UKUPNO row of the detail table. t_osnovica25,
     * t_pdv25 and t_nepdv25 also take in the 22 and 23 amounts together with pdvodbi and neodbi,
     * so the 25% totals cover all of those columns.
     */
    double   t_osnovica22  = 0;      
    double   t_osnovica10  = 0; 
    double   t_osnovica0   = 0;
    double   t_iznospl     = 0;
    double   t_pdvodbi     = 0;
    double   t_neodbi      = 0;
    double   t_pdv10       = 0;
    double   t_neoporez    = 0;
    double   t_nepdv10     = 0;
    
    
    double   t_osnovica23  = 0;      
    double   t_osnov23_da  = 0;      
    double   t_osnov23_ne  = 0;      
    double   t_pdv23       = 0;
    double   t_nepdv23     = 0;
    double   t_osnovica25  = 0;      
    double   t_osnov25_da  = 0;      
    double   t_osnov25_ne  = 0;      
    double   t_pdv25       = 0;
    double   t_nepdv25     = 0;
    double   t_osnov5      = 0;      
    double   t_pdv5        = 0;
    double   t_nepdv5      = 0;
    double   t_osnov5_da   = 0;      
    double   t_osnov5_ne   = 0;      
    /**
     * The R_ arrays have five slots. Slot 0 gets every row and slot vrprom (1 to 4) gets the same
     * amount again, so slot 0 always equals the sum of slots 1 to 4. The "REKAPITULACIJA POREZA PO
     * VRSTAMA" table prints them.
     */
    double []  R_osnov5   = {0,0,0,0,0};
    double []  R_porez5   = {0,0,0,0,0};
    double []  R_osnovica10   = {0,0,0,0,0};
    double []  R_porez10      = {0,0,0,0,0};
    double []  R_osnovica25   = {0,0,0,0,0};
    double []  R_porez25      = {0,0,0,0,0};
    /**
     * The P_ arrays have eight slots. Slot 0 gets every row and slot siftran (1 to 7) gets the
     * same amount again, so slot 0 equals the sum of slots 1 to 7. The second recap table prints
     * them.
     */
    private double []  P_osnovica5      = {0,0,0,0,0,0,0,0};
    private double []  P_porez5         = {0,0,0,0,0,0,0,0};
    private double []  P_osnovica10     = {0,0,0,0,0,0,0,0};
    private double []  P_porez10        = {0,0,0,0,0,0,0,0};
    private double []  P_osnovica25     = {0,0,0,0,0,0,0,0};
    private double []  P_porez25        = {0,0,0,0,0,0,0,0};
    
    /**
     * Divisor applied to every amount of a row when the euro conversion in Report0 is in force.
     * Dividing 753.45 by it gives 100.00, for example.
     */
    private static double   tecaj_eu_kn = 7.5345;
    /**
     * Parsed from args[7] and args[8]. They bound the broobr range in the main query, both ends
     * included. When both lie between 1 and 12 they also drive the month line in the title.
     */
    int     wod            = 0;
    int     wdo            = 0;
    String  w_pdvbroj      = "";
    /**
     * The pattern procitaj_uplate uses to format the latest payment date, so a date of 5 March
     * prints as 05.03.yyyy with the year in full.
     */
    String  stdateFormat   = "dd.MM.yyyy";
    String  dateFormat   = "dd/MM/yyyy";
    /**
     * w_sort (args[9]) and w_tran (args[10]) are compared with compareTo, so they must match "1"
     * or "3" exactly; any other text falls back to the default ordering.
     */
    String w_sort = "";
    String w_tran = "";
    /**
     * The ORDER BY text built in main. w_order_by1 is either empty or "t1.siftran," with its
     * trailing comma, so it can always be placed directly before w_order_by or before datupl.
     */
    String w_order_by = "";
    String w_order_by1 = "";
   
    /**
     * Runs one report and needs at least 11 entries in args. Fewer entries throw
     * ArrayIndexOutOfBoundsException, and non-numeric entries 4, 7 or 8 throw
     * NumberFormatException; both are raised before the document exists and are not caught. A
     * BMException from the reporting phase is rethrown with its message, while any other exception
     * there is only printed, so the caller cannot tell a half-built report from a full one.
     */
    public void main(String[] args) throws BMException
	{   
        try {
	    	// Loads the settings into IniXml.opcije. A failure is only printed and the method goes
	    	// on to read the options.
	    	IniXml.IniXml();   // priprema parametre          
	    } catch (Exception ep) {ep.printStackTrace(); }
        
        // Each lookup falls back to "N/A" when the key is absent. For numeric settings that makes
        // the later float parse fail and leaves the defaults in place.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");  // direktorij HELP
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath   = IniXml.opcije.get("acrobatpath","N/A"); 
        dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl         = IniXml.opcije.get("dbUrl", "N/A");
        dbUser        = IniXml.opcije.get("dbUser", "N/A");
        dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        // Provisional output path, used only if the temp file below cannot be created.
        sNameOfPdf    = pdfDirectory + naziv_liste + ".pdf";
        
        // Argument order is fixed: company, level, warehouse, unit code, year, status, operator,
        // first and last broobr, sort mode, and the transaction-grouping flag. Only some of these
        // reach the queries.
        w_poduzece   = args[0]; 
        w_nivo       = args[1]; 
        w_skladiste  = args[2]; 
        w_trgovina   = args[3]; 
        w_godina     = args[4];     
        w_status 	= args[5];	
        w_operater   = args[6];
        wod          = Integer.parseInt(args[7]);
        wdo          = Integer.parseInt(args[8]);
        w_sort       = args[9];  // 1- po datumu fakture  2- po redosljedu ura (redbru)
        w_tran       = args[10]; // 1- po nivou vrste promteta (siftran)
        // The year is parsed again as an int so the heading code can choose between the "10/13%"
        // and "13%" labels (before 2014 or not) without parsing text each time.
        w_godina_13  = Integer.parseInt(args[4]);
        // With w_tran "1" the rows are grouped by siftran first, so the detail list runs
        // transaction code by transaction code, and the chosen sort applies within each code.
        if (w_tran.compareTo("1") == 0){
            w_order_by1  = "  t1.siftran,    ";
        } else{
            w_order_by1  = "   ";
        }
	// Sort "1" orders by datfak_jap, the invoice date formatted as yyyy-MM-dd, which sorts as text
	// in date order, with redbru breaking ties between invoices of the same day. Any other value
	// except "3" sorts by redbru alone. Sort "3" uses the second query, which ignores w_order_by
	// and orders by the latest payment date.
	if (w_sort.compareTo("1") == 0){
            w_order_by  = "  datfak_jap  ,           " 
                        + "t1.redbru    ";
        }else{
            w_order_by  = "  t1.redbru     ";
        }
        // createTempFile adds a unique part between naziv_liste and ".pdf" inside pdfDirectory, so
        // parallel or repeated runs never overwrite each other's files. If pdfDirectory is missing
        // or not writable, the exception is printed and the provisional path is kept.
        File pdffile3=new File(pdfDirectory);  
        File pdffile1 = new File(naziv_liste);  
        try {
            pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
 
        } 
         catch (Exception sqle)  {  sqle.printStackTrace(); 
                                    System.out.println(sqle.getMessage());   }
       // velicina,  pozicija i offset za mali logo
         logoFile    = IniXml.opcije.get("logoFile", "N/A");
         logoX       = IniXml.opcije.get("logoX", "N/A");
         logoY       = IniXml.opcije.get("logoY", "N/A");
         logoposX    = IniXml.opcije.get("logoposX", "N/A");
         logoposY    = IniXml.opcije.get("logoposY", "N/A"); 
         logoposXr   = IniXml.opcije.get("logoposXr","N/A");   // pozicija velikog loga
         logoposYr   = IniXml.opcije.get("logoposYr","N/A");   //
         logoOfset   = IniXml.opcije.get("logoOfset","N/A");
         fontpath    = IniXml.opcije.get("fontpath","N/A"); 
        
         // F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
         // may replace it with the database value.
         try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
        try  {
	    	// A4 turned to landscape, with 26-point left and right margins and 25-point top and
	    	// bottom margins. Every table built later uses 100% of the width between these
	    	// margins.
	    	document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
	        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // The page event handler is attached before open so that it is already registered when
            // the first page starts.
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);
	        document.addAuthor("Primjer Soft d.o.o.");
	        document.addCreator("Li.java ver. 1.00");
	        document.addSubject("Knjiga UR-a sa PDV-omza godinu");
	        // The document must be open before Report0 adds anything, and close writes out the
	        // finished file, so the order open, Report0, close must stay.
	        document.open();
	        Report0(args);
	        document.close();       
            // Closed in its own try so a failure here, including a null con after a failed
            // connect, is only printed and does not stop the finished file from being handed to
            // Fun.run.
            try {
                 con.close();               
            } catch (Exception sqle)  {  sqle.printStackTrace();
   		                            System.out.println(sqle.getMessage());   }
            String[] ppp = {sNameOfPdf};
	        Fun.run(ppp);
           } catch (BMException ep) {throw new BMException(ep.getMessage());   }
           catch (Exception e) {
            e.printStackTrace();
        }
	}   
	
	/**
	 * Does all the reporting in a fixed order: connect, load logo settings, load the unit name,
	 * set fonts, draw the logo and titles, query, print the detail rows with their totals, then
	 * the two recap tables. Everything runs inside one try whose catch only prints the exception,
	 * so any failure ends the report at that point. main still closes the document, and the file
	 * then holds whatever was added before the failure.
	 */
	private void Report0(String[] args)  {	
        try {   		
        ResultSet rs; int i; 
        String strsql = ""; 
        w_nazivoj   = "";
       
         // The driver class is loaded by name from the settings before DriverManager opens the
         // connection. If either step fails, con stays null and the first later database call
         // throws into the outer catch.
         try {
		    	String databaseDriverName = dbDriver;
		    	Class.forName(databaseDriverName).newInstance ();
                con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           } catch (Exception sqle)  {      sqle.printStackTrace();
   		                            System.out.println(sqle.getMessage());}
          // citaj_logo may replace logoOfset with the database value, so F_logoOfset is parsed
          // again here; without this, the title tables would keep the offset from the settings
          // file. A BMException from citaj_logo, raised when all four small-logo values are "0",
          // ends the report before anything is added.
          citaj_logo();
          try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
          // The unit name is always looked up, but the flag that Fun.GetChk returns for
          // "Li05pListe" decides whether it is shown. When the flag is not 1, nazivoj stays empty
          // and the title lines start with just a line break.
          w_nazivoj     = citaj_oj( w_poduzece, w_trgovina );
          int idenaziv  = Fun.GetChk(con, w_poduzece,"Li05pListe", 1 );
          String nazivoj = "";
          if (idenaziv == 1){
              nazivoj = w_nazivoj;
          }
	    // The font file from the settings is loaded with the Cp1250 encoding, which covers letters
	    // such as Č, Š and Ž used in the headings. With the embedding flag set to true, the font
	    // travels inside the PDF. One base font serves all sizes.
	    BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);   	    
        Font cour071 = new Font(wtimes, 7, Font.NORMAL);
        Font cour081 = new Font(wtimes, 8, Font.NORMAL);
	    Font cour_bold3 = new Font(wtimes, 10, Font.NORMAL);   // 
	    Font cour_bold4 = new Font(wtimes, 11, Font.NORMAL);   //  	       
	    Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
	    PdfContentByte cb = writer.getDirectContent();	 
	    
	    //---------------------  logo  
	   
	    Image jpeg = null;
	    // Defaults used when a setting cannot be parsed. The parses run in order, so a failure at
	    // logoY keeps the parsed logoX but leaves b, x and y at 50, 400 and 790.
	    float a=100,b=50,x=400,y=790;
	    try {
	        a = Float.parseFloat(logoX);
	        b = Float.parseFloat(logoY);
	        x = Float.parseFloat(logoposXr);  // pozicija za veliki logo  
	        y = Float.parseFloat(logoposYr);  //  
	       }     catch (Exception e)  { e.printStackTrace();  }
	    // A missing or unreadable logo file throws here into the outer catch, which ends the
	    // report with an empty document.
	    jpeg = Image.getInstance(logoFile);	    
	    // Scaling keeps the aspect ratio within an a by b box. A 300 by 100 image fitted to 100 by
	    // 50 becomes 100 by about 33.3, because the width reaches its limit first.
	    jpeg.scaleToFit(a,b);
	    // The matrix (scaled width, 0, 0, scaled height) draws the image unrotated at its scaled
	    // size, with its lower-left corner at x and y measured in points from the page's
	    // lower-left corner. Because it is placed absolutely, it does not move the flowing text;
	    // the title tables keep clear of it through F_logoOfset.
	    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x, y);	
	      
	    // Each title line is its own one-column table, so each can have its own offset. The first
	    // keeps F_logoOfset from getTableNaslov, and the later ones override it to pull closer to
	    // the line above.
	    Table tablenaslov = getTableNaslov();
        Cell cellnaslov = new Cell(new Phrase("Knjiga UR-a sa PDV-om za godinu", cour_naslov_b));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);     
        tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);     
        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase( "ZA GODINU " + w_godina ,  cour_bold4));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);     
        tablenaslov.addCell(cellnaslov);
        // A negative offset shrinks the gap iText leaves before a table, so this line sits 8
        // points higher than it would otherwise.
        tablenaslov.setOffset(- 8 );
        document.add(tablenaslov);  
        String   nazmj   = "";
        String   nazmjod   = "";
        String   nazmjdo   = "";
        // A month line is only printed when both ends of the range lie in 1 to 12. Equal ends give
        // the nominative name with the unit name, so 3 and 3 prints "Za mjesec OŽUJAK". Different
        // ends give genitive names from citaj_mjesec without the unit name, so 1 and 3 prints "Od
        // mjeseca SIJEČNJA do mjeseca OŽUJKA". Ranges such as 13 to 24 skip this block.
        if (  wod <13 && wod>0 && wdo <13 && wdo>0 ) {
                if  (wod == wdo) {
                   switch (wod) {		       		            
		       		case  1 : nazmj = "SIJEČANJ";  break;
	                case  2 : nazmj = "VELJAČA";   break;
	                case  3 : nazmj = "OŽUJAK";    break;
	                case  4 : nazmj = "TRAVANJ";   break;
	                case  5 : nazmj = "SVIBANJ";   break;
	                case  6 : nazmj = "LIPANJ";    break;
	                case  7 : nazmj = "SRPANJ";    break;
	                case  8 : nazmj = "KOLOVOZ";   break;
	                case  9 : nazmj = "RUJAN";     break;
	                case 10 : nazmj = "LISTOPAD";  break;
	                case 11 : nazmj = "STUDENI";   break;
	                case 12 : nazmj = "PROSINAC";  break;
	                default : nazmj = "";          break;                        
                   }  
                   tablenaslov = getTableNaslov();
                   cellnaslov = new Cell(new Phrase( nazivoj + "\nZa mjesec " + nazmj, cour_bold3));
                   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);     
                   tablenaslov.addCell(cellnaslov);
                   tablenaslov.setOffset(- 20 );  
                   document.add(tablenaslov); 
                }else{
                    nazmjod = citaj_mjesec(wod);
                    nazmjdo = citaj_mjesec(wdo);
                    tablenaslov = getTableNaslov();
                    cellnaslov = new Cell(new Phrase( "\nOd mjeseca " + nazmjod + " do mjeseca " + nazmjdo, cour_bold3));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);     
                    tablenaslov.addCell(cellnaslov);
                    tablenaslov.setOffset(- 20);  
                    document.add(tablenaslov);
                }
        }    
                // The numeric range line is printed in every case, after any month line. It uses
                // the offset from getTableNaslov, F_logoOfset.
                tablenaslov = getTableNaslov();
                cellnaslov = new Cell(new Phrase( nazivoj + "\nOd obrade " + wod + " do obrade " +  wdo , cour_bold3));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);     
                tablenaslov.addCell(cellnaslov);
                document.add(tablenaslov);
        // The two queries select the same core columns. Sort "3" adds a correlated subquery for
        // the latest datupl in tufup for the row's veza and orders by it, with redbru breaking
        // ties. The left join keeps tufa rows that have no matching tpartner row.
        if (w_sort.compareTo("3") !=0) {                
            strsql   = "select t1.redbru,"                
                    + "        t1.opis,"                
                    + "        t1.veza,"                
                    + "        to_char(t1.datfak,'dd-MM-yyyy') as datfak , "                
                    + "        to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap, "                
                    + "        t1.sifpart,"                
                    + "        t2.nazpart1,"                
                    + "        t2.pdvbroj,"                
                    + "        t2.oib,"                
                    + "        t2.tipira,"                
                    + "        t1.osnov,"                
                    + "        t1.osnov0,"                
                    + "        t1.osnov10,"                
                    + "        t1.iznospl,"                
                    + "        t1.pdvodbi,"                
                    + "        t1.pdv10,"                
                    + "        t1.neodbi,"                
                    + "        t1.vrprom,"                
                    + "        t1.neoporez,"                
                    + "        t1.nepdv10,"                
                    + "        t1.osnov23,"                
                    + "        t1.pdv23,"                
                    + "        t1.nepdv23, "                
                    + "        t1.broobr, "                
                    + "         t1.osnov25, "                
                    + "       t1.pdv25, "                 
                    + "        t1.nepdv25, "                
                    + "        t1.osnov5, "                
                    + "        t1.pdv5, "                
                    + "        t1.nepdv5, "                 
                    + "        t1. siftran "                  
                    + "   from tufa t1 left join tpartner t2 on "                                                                
                    + "                                                                t1.poduzece  = t2.poduzece and "                                    
                    + "                                                                t1.sifpart   = t2.sifpart "                     
                    + "      where t1.poduzece  = ? and "                     
                    + "      t1.godina    = ? and "                     
                    + "      t1.oj        = ? and "                     
                    + "      t1.broobr    between ? and ?"                  
                    + " order by " + w_order_by1 + w_order_by ;
        }else{
            // Used only for sort "3". In the ORDER BY, datupl refers to the alias of the subquery,
            // so rows without any payment sort according to how the database places NULL values.
            strsql   = "select t1.redbru, "                
                    + "        t1.opis, "                
                    + "        t1.veza,"                
                    + "        to_char(t1.datfak,'dd-MM-yyyy') as datfak , "                
                    + "        to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap, "                 
                    + "        t1.sifpart, "                
                    + "        t2.nazpart1, "                
                    + "        t2.pdvbroj, "                
                    + "        t2.oib,"                
                    + "        t2.tipira,"                
                    + "        t1.osnov,"                
                    + "        t1.osnov0,"                
                    + "        t1.iznospl,"                
                    + "        t1.pdvodbi,"                
                    + "        t1.neodbi,"                
                    + "        t1.vrprom,"                
                    + "        t1.neoporez,"                
                    + "        t1.nepdv10,"                
                    + "        t1.osnov23,"             
                    + "        t1.pdv23,"             
                    + "        t1.nepdv23,"
                    + "  t1.broobr,"                
                    + "  t1.osnov25,"                
                    + "  t1.pdv25,"                
                    + "  t1.nepdv25,"                 
                    + "   t1.osnov5,"                
                    + "  t1.pdv5,"                
                    + "  t1.nepdv5,"                 
                    + "  t1. siftran,  "              
                    + "(select max(datupl) "
                    + "   from tufup t3 "                
                    + "   where  t1.poduzece = t3.poduzece and "                        
                    + "          t1.godina   = t3.godina   and "                        
                    + "          t1.oj       = t3.oj       and  "                       
                    + "          t1.veza     = t3.veza ) as datupl "
                    + "   from tufa t1 left join tpartner t2 on "                    
                    + "   t1.poduzece  = t2.poduzece and "                        
                    + "   t1.sifpart   = t2.sifpart "                      
                    + "      where t1.poduzece  = ? and "                      
                    + "      t1.godina    = ? and "                      
                    + "      t1.oj        = ? and "                     
                    + "      t1.broobr    between ? and ?"                  
                    + " order by " + w_order_by1 + " datupl"  + ", " +
                        "       t1.redbru  " ;                
        }    
        
        // The five placeholders are bound in query order: company, year, unit code, then the lower
        // and upper broobr. The same binding serves both query forms because they share the WHERE
        // clause.
        PreparedStatement stm = con.prepareStatement(strsql);         
        stm.setString(1, w_poduzece);
        stm.setString(2, w_godina);
        stm.setString(3, w_trgovina);
        stm.setInt(4, wod);
        stm.setInt(5, wdo);
        rs = stm.executeQuery();
        Cell cell = null;    
        Table datatable = null;
        // Formats every amount with grouping and exactly two decimals. For example, 1234567.5
        // prints as 1,234,567.50 when the default locale uses comma grouping and a point decimal.
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");  
        // The first page gets its column headings here. Later pages get them from the page-break
        // checks.
        PageHead();
        while (rs.next()) {        			
        	w_brufa      	= Fun.myGetInt(rs,"redbru");
            w_opis       	= Fun.myGetString(rs,"opis");
            w_datfak        = Fun.myGetString(rs,"datfak");
            // Cleared before procitaj_uplate so that a row whose date cannot be formatted does not
            // show the previous row's payment date.
            w_datupl        = "";   // datum uplate se priprema kasnije
            w_sifpart    	= Fun.myGetInt(rs,"sifpart");
            w_nazpart    	= Fun.myGetString(rs,"nazpart1");
            w_jmbg          = Fun.myGetString(rs,"pdvbroj" );
            w_oib        	= Fun.myGetString(rs,"oib" );
            w_osnovica22	= Fun.myGetDouble(rs,"osnov");
            w_osnovica10    = Fun.myGetDouble(rs,"osnov10" );
            w_osnovica0     = Fun.myGetDouble(rs,"osnov0" );
            
            w_osnovica23    = Fun.myGetDouble(rs,"osnov23" );
            w_pdv23         = Fun.myGetDouble(rs,"pdv23" );
            w_nepdv23       = Fun.myGetDouble(rs,"nepdv23" );
            w_osnovica25    = Fun.myGetDouble(rs,"osnov25" );
            w_pdv25         = Fun.myGetDouble(rs,"pdv25" );
            w_nepdv25       = Fun.myGetDouble(rs,"nepdv25" );
            w_osnov5        = Fun.myGetDouble(rs,"osnov5" );
            w_pdv5          = Fun.myGetDouble(rs,"pdv5" );
            w_nepdv5        = Fun.myGetDouble(rs,"nepdv5" );
            
            w_iznospl       = Fun.myGetDouble(rs,"iznospl" );
            w_pdvodbi       = Fun.myGetDouble(rs,"pdvodbi" );
            w_pdv10         = Fun.myGetDouble(rs,"pdv10" );
            w_neodbi        = Fun.myGetDouble(rs,"neodbi" );
            w_ira        	= Fun.myGetInt(rs,"tipira");
            w_veza        	= Fun.myGetInt(rs,"veza");
            w_vrprom    	= Fun.myGetInt(rs,"vrprom");
            // vrprom indexes the R_ arrays, which have five slots: 0 holds the grand total and 1
            // to 4 the kinds. Values outside 1 to 4 are folded into 1.
            if (w_vrprom<1 || w_vrprom>4){
                w_vrprom = 1;  
            }

            w_neoporez      = Fun.myGetDouble(rs,"neoporez" );
            w_nepdv10       = Fun.myGetDouble(rs,"nepdv10" );
            // When neoporez is stored as 0, it is rebuilt as the total minus every base and VAT
            // column. With iznospl 130.00, osnov25 100.00 and pdv25 25.00 and everything else
            // zero, it becomes 5.00. A stored non-zero value is kept as it is.
            if (w_neoporez == 0) {
                  w_neoporez = w_iznospl - w_pdvodbi - w_pdv10 - w_neodbi-  w_osnovica22 - w_osnovica0 - w_osnovica10 - w_nepdv10 - 
                               w_osnovica23 - w_nepdv23 - w_pdv23 - w_osnovica25 - w_nepdv25 - w_pdv25 - w_osnov5 -w_nepdv5 -
                               w_pdv5 ;
                  // Subtracting doubles can leave tiny remainders such as 1e-14 instead of 0.
                  // Anything below one cent is set to exactly zero so it prints as 0.00.
                  if ( Math.abs(w_neoporez) < 0.01){
                       w_neoporez = 0.00;
                  }
            }
            w_broobr        = Fun.myGetInt(rs,"broobr");                
            w_siftran       = Fun.myGetInt(rs,"siftran");                         
            // za godine prije 2023. iznosi se preračunavaju iz kuna u eure
            int da_li_eur       = Fun.GetChk(con, w_poduzece,"Li02p03", 4 );
            if  (Integer.parseInt(args[4]) < 2023 && da_li_eur == 1 && wod > 12) {
                    // Each amount is divided by tecaj_eu_kn and passed to Fun.round with 2, so
                    // 753.45 becomes 100.00. The conversion runs after neoporez is derived, so a
                    // derived neoporez is converted as well.
                    w_osnovica22    = Fun.round(w_osnovica22 / tecaj_eu_kn, 2);      
                    w_osnovica10    = Fun.round(w_osnovica10 / tecaj_eu_kn, 2);
                    w_osnovica0     = Fun.round(w_osnovica0 / tecaj_eu_kn, 2);
                    w_osnovica23    = Fun.round(w_osnovica23 / tecaj_eu_kn, 2); 
                    w_pdv23         = Fun.round(w_pdv23 / tecaj_eu_kn, 2);
                    w_nepdv23       = Fun.round(w_nepdv23 / tecaj_eu_kn, 2);
                    w_osnovica25    = Fun.round(w_osnovica25 / tecaj_eu_kn, 2); 
                    w_pdv25         = Fun.round(w_pdv25 / tecaj_eu_kn, 2);
                    w_nepdv25       = Fun.round(w_nepdv25 / tecaj_eu_kn, 2);
                    w_iznospl       = Fun.round(w_iznospl / tecaj_eu_kn, 2);
                    w_pdvodbi       = Fun.round(w_pdvodbi / tecaj_eu_kn, 2);
                    w_pdv10         = Fun.round(w_pdv10 / tecaj_eu_kn, 2);
                    w_neodbi        = Fun.round(w_neodbi / tecaj_eu_kn, 2);
                    w_neoporez      = Fun.round(w_neoporez / tecaj_eu_kn, 2);
                    w_nepdv10       = Fun.round(w_nepdv10 / tecaj_eu_kn, 2);  
                    w_osnov5        = Fun.round(w_osnov5 / tecaj_eu_kn, 2);
                    w_pdv5          = Fun.round(w_pdv5 / tecaj_eu_kn, 2);
                    w_nepdv5        = Fun.round(w_nepdv5 / tecaj_eu_kn, 2);
                }
                
            // Must run after w_veza is read, because procitaj_uplate looks up payments by this
            // row's veza and fills w_datupl.
            procitaj_uplate(); 
            
            // The t_ totals take the converted amounts. The 25% total folds osnov22 and osnov23
            // into osnov25, and pdvodbi and neodbi join the 25% VAT and non-deductible totals, in
            // the same way the row cells combine them.
            t_iznospl+=w_iznospl;    
            t_osnovica0 +=w_osnovica0;
            t_osnov5     +=w_osnov5;      
            t_osnovica10 +=w_osnovica10;  
            t_osnovica25 +=w_osnovica25 + w_osnovica23 + w_osnovica22; 
            
            t_pdv5    +=w_pdv5;   
            t_pdv10   +=w_pdv10;  
            t_pdv25   +=w_pdv25 + w_pdv23 + w_pdvodbi;  
            
            t_nepdv5   +=w_nepdv5;   
            t_nepdv10  +=w_nepdv10;
            t_nepdv25  +=w_nepdv25 + w_nepdv23 + w_neodbi;
            t_neoporez +=w_neoporez;   
            // Each amount is added both to slot 0 and to slot w_vrprom. Because w_vrprom was
            // clamped to 1 to 4 above, the index never leaves the five-slot array.
            R_osnov5[0] +=w_osnov5;   //   ukupno za Pretporez po knjizi URA
            R_porez5[0]  +=w_pdv5;    
            R_osnovica10[0] +=w_osnovica10;  
            R_porez10[0] +=w_pdv10;  
            R_osnovica25[0] +=w_osnovica25 + w_osnovica23 + w_osnovica22; // uskladjeno da se svo je 25% u osnov25 !!!  
            R_porez25[0]    +=w_pdv25 + w_pdv23 + w_pdvodbi;  
            R_osnov5[w_vrprom] +=w_osnov5;   // pretporez po vrsti prometa (1-4)
            R_porez5[w_vrprom]  +=w_pdv5;    
            R_osnovica10[w_vrprom] +=w_osnovica10; 
            R_porez10[w_vrprom]  +=w_pdv10;  
            R_osnovica25[w_vrprom] +=w_osnovica25 + w_osnovica23 + w_osnovica22;// uskladjeno da se svo je 25% u osnov25 !!!   
            R_porez25[w_vrprom]    +=w_pdv25 + w_pdv23 + w_pdvodbi;                      
            // Slot 0 is added before siftran is clamped, so every row counts in the grand total
            // whatever its code.
            P_osnovica5[0]  +=w_osnov5;  // bSiftran 1-7, 0>sve             
            P_porez5[0]     +=w_pdv5;    
            P_osnovica10[0] +=w_osnovica10;  
            P_porez10[0]    +=w_pdv10;  
            P_osnovica25[0] +=w_osnovica25 + w_osnovica23 + w_osnovica22;//sve je 25% u osnov25  !!!  
            P_porez25[0]    +=w_pdv25 + w_pdv23 + w_pdvodbi; 
            // siftran indexes the P_ arrays of length 8, slot 0 being the grand total above. The
            // per-transaction listing only prints slots 1 to 7, so codes outside 1 to 7 are
            // counted under 1.
            if (w_siftran < 1 || w_siftran > 7) w_siftran = 1;
            P_osnovica5[w_siftran] +=w_osnov5;  // bSiftran 1-7, 0>sve             
            P_porez5[w_siftran]    +=w_pdv5;    
            P_osnovica10[w_siftran] +=w_osnovica10;  
            P_porez10[w_siftran]    +=w_pdv10;  
            P_osnovica25[w_siftran] +=w_osnovica25 + w_osnovica23 + w_osnovica22;//sve je 25% u osnov25  !!!  
            P_porez25[w_siftran]    +=w_pdv25 + w_pdv23 + w_pdvodbi; 
            
             // A fresh 18-column table is built for every record. The 18 cells added below fill
             // exactly one row in the same order as the heading in PageHead, so adding or removing
             // a cell means changing getTable's widths and the heading as well.
             datatable  = getTable();  
             // A negative offset removes most of the gap iText puts before each table, so the
             // one-row tables stack like rows of a single grid.
             datatable.setOffset( - 5);      
             cell = new Cell(new Phrase(w_brufa + "",cour071));  
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
             // Only the first cell has a left border and every cell has top and right borders, so
             // adjacent cells share one vertical line and the stacked rows look like one ruled
             // table.
             cell.setBorder(Cell.TOP| Cell.LEFT| Cell.RIGHT);  
             datatable.addCell(cell); 
         
                 cell = new Cell(new Phrase(w_opis.trim(),cour071));  
                 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                 cell.setBorder(Cell.TOP | Cell.RIGHT);  
                 datatable.addCell(cell);
             
                 cell = new Cell(new Phrase( w_datfak,cour071));  
                 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  
                 cell.setBorder(Cell.TOP | Cell.RIGHT);  
                 datatable.addCell(cell); 
         
                 cell = new Cell(new Phrase(w_sifpart + " " +  w_nazpart.trim(),cour071));  
                 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                 cell.setBorder(Cell.TOP | Cell.RIGHT);  
                 datatable.addCell(cell); 
         
                 cell = new Cell(new Phrase( w_oib.trim(),cour071));  
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                 cell.setBorder(Cell.TOP | Cell.RIGHT);  
                 datatable.addCell(cell); 
         
                cell = new Cell(new Phrase(fiznos.format( w_osnov5 ) ,cour071));  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                cell.setBorder(Cell.TOP | Cell.RIGHT);     
	            datatable.addCell(cell); 
                
                cell = new Cell(new Phrase(fiznos.format( w_osnovica10 ) ,cour071));  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                cell.setBorder(Cell.TOP | Cell.RIGHT);     
	            datatable.addCell(cell); 
                
	            // The printed 25% base combines osnov25, osnov23 and osnov22, matching what is
	            // added to t_osnovica25 and the recap arrays.
	            cell = new Cell(new Phrase(fiznos.format( w_osnovica25 + w_osnovica23 +   w_osnovica22)  ,cour071));  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                cell.setBorder(Cell.TOP | Cell.RIGHT);     
	            datatable.addCell(cell);    
                 
                 cell = new Cell(new Phrase(fiznos.format( w_iznospl ) ,cour071));  
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                 cell.setBorder(Cell.TOP | Cell.RIGHT);    
                 datatable.addCell(cell);    
         
                 // Total tax for the row: every deductible and non-deductible VAT amount at all
                 // rates. The UKUPNO row sums the same fields through the t_ totals.
                 cell = new Cell(new Phrase(fiznos.format( (w_pdvodbi + w_neodbi + w_pdv10 + w_nepdv10 + w_pdv23 + w_nepdv23 + w_pdv25 + w_nepdv25 + w_pdv5 + w_nepdv5) ) ,cour071));  
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                 cell.setBorder(Cell.TOP | Cell.RIGHT);     
                 datatable.addCell(cell);  
                 
	            cell = new Cell(new Phrase(fiznos.format( w_pdv5 ) ,cour071));  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                cell.setBorder(Cell.TOP | Cell.RIGHT);     
                datatable.addCell(cell);  
                
                cell = new Cell(new Phrase(fiznos.format( w_nepdv5 ) ,cour071));  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                cell.setBorder(Cell.TOP | Cell.RIGHT);    
                datatable.addCell(cell);  
 
                cell = new Cell(new Phrase(fiznos.format( w_pdv10 ) ,cour071));  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                cell.setBorder(Cell.TOP | Cell.RIGHT);    
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(fiznos.format( w_nepdv10 ) ,cour071));  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                cell.setBorder(Cell.TOP | Cell.RIGHT);    
                datatable.addCell(cell);
                
	            // The deductible 25% column adds pdv23 and pdvodbi to pdv25, and the next cell
	            // does the same for the non-deductible amounts, in line with the 25% totals.
	            cell = new Cell(new Phrase(fiznos.format( w_pdv25 + w_pdvodbi + w_pdv23 ) ,cour071));  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                cell.setBorder(Cell.TOP | Cell.RIGHT);    
                datatable.addCell(cell);
                
	            cell = new Cell(new Phrase(fiznos.format( w_neodbi + w_nepdv23 + w_nepdv25 ) ,cour071));  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                cell.setBorder(Cell.TOP | Cell.RIGHT);    
                datatable.addCell(cell);
                
                 cell = new Cell(new Phrase(w_siftran + "",cour071));  
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                 cell.setBorder(Cell.TOP | Cell.RIGHT);  
                 datatable.addCell(cell);                   
                 
                 cell = new Cell(new Phrase(w_broobr + "",cour071));  
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                 cell.setBorder(Cell.TOP | Cell.RIGHT);  
                 datatable.addCell(cell);  
            
                // If this row's table no longer fits in the space left on the page, a new page is
                // started and the headings are printed first, so every page begins with column
                // headings and no row is split.
                if (!writer.fitsPage(datatable)){
                    document.newPage();
                    PageHead();
                }
                    document.add(datatable); 
            }              
            //			Crtanje obrise zadnjeg reda
            datatable  = getTable(); 
            datatable.setOffset( - 2);    
               datatable.setDefaultCellBorder(Rectangle.TOP);  
                cell = new Cell(new Phrase("UKUPNO :",cour071));  
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.LEFT| Cell.RIGHT);  
                cell.setColspan(5);
                datatable.addCell(cell);
     
             cell = new Cell(new Phrase(fiznos.format( t_osnov5 ) ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);    
                
	            datatable.addCell(cell);
                
             cell = new Cell(new Phrase(fiznos.format( t_osnovica10 ) ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);    
                
	            datatable.addCell(cell);
                
	            cell = new Cell(new Phrase(fiznos.format( t_osnovica25 ) ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);    
                
	            datatable.addCell(cell);
                
            cell = new Cell(new Phrase(fiznos.format( t_iznospl ) ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);    
                
            datatable.addCell(cell);
                
            // Total of all VAT, deductible and non-deductible at each rate. It equals the sum of
            // the per-row tax column because the t_ totals fold in the same fields.
            cell = new Cell(new Phrase(fiznos.format( t_pdv5 + t_pdv10 + t_pdv25 + t_nepdv5 + t_nepdv10 + t_nepdv25 ) ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);    
                
            datatable.addCell(cell);
            
             cell = new Cell(new Phrase(fiznos.format( t_pdv5 ) ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);    
                
                datatable.addCell(cell);  
                
                cell = new Cell(new Phrase(fiznos.format( t_nepdv5 ) ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);    
                
                datatable.addCell(cell); 
                
                cell = new Cell(new Phrase(fiznos.format( t_pdv10 ) ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);    
                
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(fiznos.format( t_nepdv10 ) ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);    
                
                datatable.addCell(cell);
                
	            cell = new Cell(new Phrase(fiznos.format( t_pdv25) ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);    
                
                datatable.addCell(cell);
                
	            cell = new Cell(new Phrase(fiznos.format( t_nepdv25 ) ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);    
                
                datatable.addCell(cell);                                                                              
                cell = new Cell(new Phrase("" ,cour071));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);  
                                cell.setColspan(2); 
                
                datatable.addCell(cell);
                
            // Same page-break rule as for the detail rows, so the totals row never appears on a
            // page without headings.
            if (writer.fitsPage(datatable)){
                document.add(datatable);
            }else{
                document.newPage();
                PageHead();
                document.add(datatable); 
            }       
            //---------------- tzbirni ispis po porezima
             datatable  = getTableR(); 
             datatable.setOffset(0);
                
                cell = new Cell(new Phrase("REKAPITULACIJA POREZA PO VRSTAMA",cour_bold3));  
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  
                cell.setBorder(Cell.BOTTOM| Cell.TOP| Cell.LEFT| Cell.RIGHT);    
                cell.setColspan(11);
               datatable.addCell(cell);
                
                        cell = new Cell(new Phrase("" ,cour081));  
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                        cell.setBorder(Cell.TOP| Cell.LEFT| Cell.RIGHT);  
                        cell.setColspan(3);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("Osnovica 5%"  ,cour081));  
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                        cell.setBorder(Cell.TOP| Cell.RIGHT);  
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("PDV 5% "  ,cour081));  
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                        cell.setBorder(Cell.TOP| Cell.RIGHT);  
                        datatable.addCell(cell);
                        // The middle-rate label shows both rates for years before 2014. The
                        // amounts still come from the 10 columns in either case.
                        if (w_godina_13 < 2014) {
                            cell = new Cell(new Phrase("Osnovica 10/13%"  ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.TOP| Cell.RIGHT);  
                            datatable.addCell(cell);
                            cell = new Cell(new Phrase("PDV 10/13%"  ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.TOP| Cell.RIGHT);  
                            datatable.addCell(cell);
                        }else{
                            cell = new Cell(new Phrase("Osnovica 13%"  ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.TOP| Cell.RIGHT);  
                            datatable.addCell(cell);
                            cell = new Cell(new Phrase("PDV 13%"  ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.TOP| Cell.RIGHT);  
                            datatable.addCell(cell);
                        }
                        cell = new Cell(new Phrase("Osnovica 25%"  ,cour081));  
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                        cell.setBorder(Cell.TOP| Cell.RIGHT);  
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("PDV 25%"  ,cour081));  
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                        cell.setBorder(Cell.TOP| Cell.RIGHT);  
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("Ukup.Osn"  ,cour081));  
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                        cell.setBorder(Cell.TOP| Cell.RIGHT);  
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("Ukup.PDV"  ,cour081));  
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                        cell.setBorder(Cell.TOP| Cell.RIGHT);  
                        datatable.addCell(cell);
                        // Each recap row reads one slot of the R_ arrays: slot 1 here, then 2, 3
                        // and 4 in the rows below. The last two cells add the three rates of that
                        // slot.
                        cell = new Cell(new Phrase("Pretporez u primljenim računima",cour081));  
                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                        cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.LEFT| Cell.RIGHT);  
                        cell.setColspan(3); 
                        datatable.addCell(cell);
                             cell = new Cell(new Phrase(fiznos.format( R_osnov5[1] ) ,cour081));  
                             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                             cell.setBorder(Cell.TOP| Cell.RIGHT); 
                             datatable.addCell(cell); 
                 
                              cell = new Cell(new Phrase(fiznos.format( R_porez5[1] ) ,cour081));  
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);  
                              datatable.addCell(cell);  
                 
                              cell = new Cell(new Phrase( fiznos.format( R_osnovica10[1] ) ,cour081));  
                 
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);  
                              datatable.addCell(cell);  
                 
                              cell = new Cell(new Phrase( fiznos.format( R_porez10[1] )  ,cour081));  
                 
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);  
                              datatable.addCell(cell);
                              cell = new Cell(new Phrase( fiznos.format( R_osnovica25[1] )  ,cour081));  
                 
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);  
                              datatable.addCell(cell);
                              cell = new Cell(new Phrase( fiznos.format( R_porez25[1] )  ,cour081));  
                 
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);  
                              datatable.addCell(cell);
                 
                             // Base total across rates for this kind. It adds the 25%, 13% and 5%
                             // slots and leaves out neoporez and the zero-rate base.
                             cell = new Cell(new Phrase(fiznos.format( R_osnovica25[1] + R_osnovica10[1] + R_osnov5[1] ), cour081));  
                             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                             cell.setBorder(Cell.TOP| Cell.RIGHT);  
                             datatable.addCell(cell);  
                             cell = new Cell(new Phrase( fiznos.format(R_porez25[1] + R_porez10[1] +  R_porez5[1] ), cour081));  
                 
                             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                             cell.setBorder(Cell.TOP| Cell.RIGHT);  
                             datatable.addCell(cell); 
                        cell = new Cell(new Phrase("Plaćeni porez pri uvozu" ,cour081));  
                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                        cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.LEFT| Cell.RIGHT);  
                        cell.setColspan(3);
                        datatable.addCell(cell);
                             cell = new Cell(new Phrase(fiznos.format( R_osnov5[2] ) ,cour081));  
                             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                             cell.setBorder(Cell.TOP| Cell.RIGHT);     
                             datatable.addCell(cell); 
                 
                              cell = new Cell(new Phrase(fiznos.format( R_porez5[2] ) ,cour081));  
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);     
                              datatable.addCell(cell);  
                 
                              cell = new Cell(new Phrase( fiznos.format( R_osnovica10[2] ) ,cour081));  
                 
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);     
                              datatable.addCell(cell);  
                 
                              cell = new Cell(new Phrase( fiznos.format( R_porez10[2] ) ,cour081));  
                 
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);     
                              datatable.addCell(cell);
                              cell = new Cell(new Phrase( fiznos.format( R_osnovica25[2] ) ,cour081));  
                 
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);     
                              datatable.addCell(cell);
                              cell = new Cell(new Phrase( fiznos.format( R_porez25[2] ) ,cour081));  
                 
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);     
                              datatable.addCell(cell);
                 
                             cell = new Cell(new Phrase(fiznos.format( R_osnovica25[2] + R_osnovica10[2] + R_osnov5[2] ), cour081));  
                             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                             cell.setBorder(Cell.TOP| Cell.RIGHT);     
                             datatable.addCell(cell);  
                             cell = new Cell(new Phrase( fiznos.format(R_porez25[2] + R_porez10[2] +  R_porez5[2] ), cour081));  
                 
                             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                             cell.setBorder(Cell.TOP| Cell.RIGHT);     
                             datatable.addCell(cell);
                cell = new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika" ,cour081));  
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.LEFT| Cell.RIGHT);  
                cell.setColspan(3);
                datatable.addCell(cell);
                 
                      cell = new Cell(new Phrase(fiznos.format( R_osnov5[3] ) ,cour081));  
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);     
                              datatable.addCell(cell); 
                 
                               cell = new Cell(new Phrase(fiznos.format( R_porez5[3] ) ,cour081));  
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                               cell.setBorder(Cell.TOP| Cell.RIGHT);     
                               datatable.addCell(cell);  
                 
                               cell = new Cell(new Phrase( fiznos.format( R_osnovica10[3] ) ,cour081));  
                 
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                               cell.setBorder(Cell.TOP| Cell.RIGHT);     
                               datatable.addCell(cell);  
                 
                               cell = new Cell(new Phrase( fiznos.format( R_porez10[3] ) ,cour081));  
                 
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                               cell.setBorder(Cell.TOP| Cell.RIGHT);     
                               datatable.addCell(cell);
                               cell = new Cell(new Phrase( fiznos.format( R_osnovica25[3] ) ,cour081));  
                 
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                               cell.setBorder(Cell.TOP| Cell.RIGHT);     
                               datatable.addCell(cell);
                               cell = new Cell(new Phrase( fiznos.format( R_porez25[3] ) ,cour081));  
                 
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                               cell.setBorder(Cell.TOP| Cell.RIGHT);     
                               datatable.addCell(cell);
                 
                              cell = new Cell(new Phrase(fiznos.format( R_osnovica25[3] + R_osnovica10[3] + R_osnov5[3] ), cour081));  
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);     
                              datatable.addCell(cell);  
                              cell = new Cell(new Phrase( fiznos.format(R_porez25[3] + R_porez10[3] +  R_porez5[3] ), cour081));  
                 
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);     
                              datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase("Ispravci pretporeza " ,cour081));  
                 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                 cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.LEFT| Cell.RIGHT);  
                 cell.setColspan(3);
                 datatable.addCell(cell);
                 
                              cell = new Cell(new Phrase(fiznos.format( R_osnov5[4] ) ,cour081));  
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);   
                              datatable.addCell(cell); 
                 
                               cell = new Cell(new Phrase(fiznos.format( R_porez5[4] ) ,cour081));  
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                               cell.setBorder(Cell.TOP| Cell.RIGHT);   
                               datatable.addCell(cell);  
                 
                               cell = new Cell(new Phrase( fiznos.format( R_osnovica10[4] ) ,cour081));  
                 
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                               cell.setBorder(Cell.TOP| Cell.RIGHT);   
                               datatable.addCell(cell);  
                 
                               cell = new Cell(new Phrase( fiznos.format( R_porez10[4] ) ,cour081));  
                 
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                               cell.setBorder(Cell.TOP| Cell.RIGHT);   
                               datatable.addCell(cell);
                               cell = new Cell(new Phrase( fiznos.format( R_osnovica25[4] ) ,cour081));  
                 
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                               cell.setBorder(Cell.TOP| Cell.RIGHT);   
                               datatable.addCell(cell);
                               cell = new Cell(new Phrase( fiznos.format( R_porez25[4] ) ,cour081));  
                 
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                               cell.setBorder(Cell.TOP| Cell.RIGHT);   
                               datatable.addCell(cell);
                 
                              cell = new Cell(new Phrase(fiznos.format( R_osnovica25[4] + R_osnovica10[4] + R_osnov5[4] ), cour081));  
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);   
                              datatable.addCell(cell);  
                              cell = new Cell(new Phrase( fiznos.format(R_porez25[4] + R_porez10[4] +  R_porez5[4] ), cour081));  
                 
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                              cell.setBorder(Cell.TOP| Cell.RIGHT);   
                              datatable.addCell(cell);
                 
            // The UKUPNO recap row reads slot 0, which holds every row, so it equals the sum of
            // the four kind rows above.
            cell = new Cell(new Phrase("UKUPNO" ,cour081));  
                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                        cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.LEFT| Cell.RIGHT);
                        cell.setColspan(3);
                        datatable.addCell(cell);
              cell = new Cell(new Phrase(fiznos.format( R_osnov5[0] ) ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);   
                            datatable.addCell(cell); 
              
                            cell = new Cell(new Phrase(fiznos.format( R_porez5[0] ) ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);   
                            datatable.addCell(cell);  
              
                            cell = new Cell(new Phrase( fiznos.format( R_osnovica10[0] ) ,cour081));  
              
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);   
                            datatable.addCell(cell);  
              
                            cell = new Cell(new Phrase( fiznos.format( R_porez10[0] ) ,cour081));  
              
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);   
                            datatable.addCell(cell);
                            cell = new Cell(new Phrase( fiznos.format( R_osnovica25[0] ) ,cour081));  
              
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);   
                            datatable.addCell(cell);
                            cell = new Cell(new Phrase( fiznos.format( R_porez25[0] ) ,cour081));  
              
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);   
                            datatable.addCell(cell);
              
                           cell = new Cell(new Phrase(fiznos.format( R_osnovica25[0] + R_osnovica10[0] + R_osnov5[0] ), cour081));  
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                           cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);   
                           datatable.addCell(cell);  
                           cell = new Cell(new Phrase( fiznos.format(R_porez25[0] + R_porez10[0] +  R_porez5[0] ), cour081));  
              
                           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                           cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);   
                           datatable.addCell(cell);
                    
            // If the recap does not fit, it moves whole to a new page after fresh column headings.
            // Those headings come from PageHead and belong to the detail table, not to the recap.
            if (!writer.fitsPage(datatable)){
                document.newPage();
                PageHead();
            }
            document.add(datatable);
            //------  Tzbirni ispis po transakcijama--------------------
            datatable  = getTableR();   
            datatable.setOffset( 10 );    
                cell = new Cell(new Phrase("REKAPITULACIJA POREZA PO ZAKONU O PDV-u (NN 73/2013)",cour_bold3));  
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  
                cell.setBorder(Cell.BOTTOM| Cell.TOP| Cell.LEFT| Cell.RIGHT);    
                cell.setColspan(11);
                datatable.addCell(cell);
                            
                            cell = new Cell(new Phrase("Šifra/ naziv transakcije" ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.TOP | Cell.LEFT| Cell.BOTTOM| Cell.RIGHT);  
                            cell.setColspan(3);
                            datatable.addCell(cell);
                            cell = new Cell(new Phrase("Osnovica 5%"  ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.RIGHT);  
                            datatable.addCell(cell);
                            cell = new Cell(new Phrase("PDV  5%"  ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.RIGHT);  
                            datatable.addCell(cell);
                            if (w_godina_13 < 2014) {
                                cell = new Cell(new Phrase("Osnovica 10/13%"  ,cour081));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.RIGHT);  
                                datatable.addCell(cell);
                                cell = new Cell(new Phrase("PDV 10/13%"  ,cour081));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.RIGHT);  
                                datatable.addCell(cell);
                            }else{
                                cell = new Cell(new Phrase("Osnovica 13%"  ,cour081));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.RIGHT);  
                                datatable.addCell(cell);
                                cell = new Cell(new Phrase("PDV 13%"  ,cour081));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.RIGHT);  
                                datatable.addCell(cell);
                            }
                            cell = new Cell(new Phrase("Osnovica 25%\ni ostalo"  ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.RIGHT);  
                            datatable.addCell(cell);
                            cell = new Cell(new Phrase("PDV 25%\ni ostalo"  ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.RIGHT);  
                            datatable.addCell(cell);
                            cell = new Cell(new Phrase("Ukup.Osn"  ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.RIGHT);  
                            datatable.addCell(cell);
                            cell = new Cell(new Phrase("Ukup.PDV"  ,cour081));  
                            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                            cell.setBorder(Cell.RIGHT);  
                            datatable.addCell(cell);

                            // Prints slots 1 to 7 of the P_ arrays. The label uses
                            // Transakcija_Combo.naziv at index i-1, so that array needs at least
                            // seven entries; otherwise the report stops at this point through the
                            // outer catch.
                            for (i = 1 ; i <= 7 ; i++) {  
                                cell = new Cell(new Phrase(i + " " + Transakcija_Combo.naziv[i-1],cour081));  
                                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                                cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.LEFT| Cell.RIGHT);  
                                cell.setColspan(3);
                                datatable.addCell(cell);  
                         
                                cell = new Cell(new Phrase(fiznos.format( P_osnovica5[i] ) ,cour081));  
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                cell.setBorder(Cell.TOP | Cell.RIGHT);    
                                datatable.addCell(cell); 
                         
                                 cell = new Cell(new Phrase(fiznos.format( P_porez5[i] ) ,cour081));  
                                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                 cell.setBorder(Cell.TOP | Cell.RIGHT);    
                                 datatable.addCell(cell);  
                         
                                 cell = new Cell(new Phrase( fiznos.format( P_osnovica10[i] ) ,cour081));  
                         
                                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                 cell.setBorder(Cell.TOP | Cell.RIGHT);    
                                 datatable.addCell(cell);  
                         
                                 cell = new Cell(new Phrase( fiznos.format( P_porez10[i] )  ,cour081));  
                         
                                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                 cell.setBorder(Cell.TOP | Cell.RIGHT);    
                                 datatable.addCell(cell);
                                 cell = new Cell(new Phrase( fiznos.format( P_osnovica25[i] )  ,cour081));  
                         
                                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                 cell.setBorder(Cell.TOP | Cell.RIGHT);    
                                 datatable.addCell(cell);
                                 cell = new Cell(new Phrase( fiznos.format( P_porez25[i] )  ,cour081));  
                         
                                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                 cell.setBorder(Cell.TOP | Cell.RIGHT);    
                                 datatable.addCell(cell);
                                 cell = new Cell(new Phrase(fiznos.format( P_osnovica25[i] + P_osnovica10[i] + P_osnovica5[i]), cour081));  
                                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                 cell.setBorder(Cell.TOP | Cell.RIGHT);    
                                 datatable.addCell(cell);  
                                 cell = new Cell(new Phrase( fiznos.format(P_porez25[i] + P_porez10[i] +  P_porez5[i] ), cour081));  
                         
                                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                 cell.setBorder(Cell.TOP | Cell.RIGHT);    
                                 datatable.addCell(cell);
                            }
                                    
                        // Slot 0 holds every row, and clamping sent every siftran into 1 to 7, so
                        // this row equals the sum of the seven rows above.
                        cell = new Cell(new Phrase("UKUPNO" ,cour081));  
                                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                                    cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.LEFT| Cell.RIGHT);
                                    cell.setColspan(3);
                                    datatable.addCell(cell);
                          cell = new Cell(new Phrase(fiznos.format( P_osnovica5[0] ) ,cour081));  
                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                          cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);   
                          datatable.addCell(cell); 
                                  
                         cell = new Cell(new Phrase(fiznos.format( P_porez5[0] ) ,cour081));  
                         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                         cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);  
                         datatable.addCell(cell);  
                                   
                         cell = new Cell(new Phrase( fiznos.format( P_osnovica10[0] ) ,cour081));  
                                   
                         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                         cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);  
                         datatable.addCell(cell);  
                                   
                         cell = new Cell(new Phrase( fiznos.format( P_porez10[0] ) ,cour081));  
                                   
                         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                         cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);  
                         datatable.addCell(cell);
                         cell = new Cell(new Phrase( fiznos.format( P_osnovica25[0] ) ,cour081));  
                                   
                         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                         cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);  
                         datatable.addCell(cell);
                         cell = new Cell(new Phrase( fiznos.format( P_porez25[0] ) ,cour081));  
                                   
                         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                         cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);  
                         datatable.addCell(cell);
                                   
                        cell = new Cell(new Phrase(fiznos.format( P_osnovica25[0] + P_osnovica10[0] + P_osnovica5[0] ), cour081));  
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                        cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);  
                        datatable.addCell(cell);  
                        cell = new Cell(new Phrase( fiznos.format(P_porez25[0] + P_porez10[0] +  P_porez5[0]), cour081));  
                                   
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                        cell.setBorder(Cell.BOTTOM | Cell.TOP| Cell.RIGHT);  
                        datatable.addCell(cell);
                                
                    if (!writer.fitsPage(datatable)){
                        document.newPage();
                        PageHead();
                    }
                    document.add(datatable);   
	        // The result set and statement are closed only on this path; when an exception ends
	        // the report early, they are not closed here.
	        rs.close();
	        stm.close();	        
        }
		catch (Exception e)		{
			e.printStackTrace();
		}							
}

         

//	*	************************************************** getTable*****************
    private Table getTable()   throws BadElementException, DocumentException {   	 
        Table datatable = new Table(18);
     	datatable.setPadding(0);
     	datatable.setSpacing(2);
     	// These are relative weights that fill the full width; they add up to 131, so the partner
     	// column gets 20/131, about 15%, and each amount column gets 7/131, about 5%. The count of
     	// weights must stay at 18 to match the column count.
     	float[] headerwidths = {4f,11f, 7f, 20f, 8f, 7f,7f,7f,7f,7f,7f,7f,7f,7f,7f,7f,2f,2f}; // percentage   parent!!
     	datatable.setWidths(headerwidths);
     	datatable.setWidth(100);
   	    // Short rows are filled with empty cells, so a row with fewer cells still takes the full
   	    // width.
   	    datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);	    
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    
    /**
     * Builds the empty 11-column table used for both recap tables.
     */
    private Table getTableR()   throws BadElementException, DocumentException {   	 
            Table datatable = new Table(11);
	     	datatable.setPadding(0);
	     	datatable.setSpacing(1);
            // The weights add up to 116. The three-column label spans 20 + 10 + 8 = 38 of them,
            // about a third of the width.
            float[] headerwidths1 = {20f,10f, 8f, 10f, 8f,   10f, 8f, 10f, 8f, 12f, 12f }; // percentage   parent!!
	     	datatable.setWidths(headerwidths1);
	     	datatable.setWidth(100);
	   	    datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0);	    
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	       datatable.setDefaultRowspan(1);
	        return datatable;
	    }
   
   /**
    * Builds a one-column, full-width table for one title line. Its offset starts at F_logoOfset,
    * which pushes the titles down past the absolutely placed logo; callers that set their own
    * offset afterwards replace this value.
    */
   private Table getTableNaslov()   throws BadElementException, DocumentException {   	 
       Table datatable1 = new Table(1);
       datatable1.setPadding(1.00f);
       datatable1.setSpacing(0);
       datatable1.setOffset( F_logoOfset  );
	   float[] headerwidths1 = {100f }; // percentage   parent!!
       datatable1.setWidths(headerwidths1);
       datatable1.setWidth(100);
       datatable1.setAutoFillEmptyCells(true);
       datatable1.setBorderWidth(0);    
       datatable1.setDefaultCellBorder(Rectangle.NO_BORDER);
       datatable1.setDefaultRowspan(1);

       return datatable1;
   }                  
   
    /**
     * Adds a two-row column heading to the document at the current position. The first row groups
     * the columns as 5 + 3 + 2 + 2 + 2 + 2 + 2 = 18, and the second row has one label per column
     * in the same order as the cells of a detail row. Report0 calls it at the start and after
     * every page break it makes. Any exception is only printed, and that page is then left without
     * headings.
     */
    private void PageHead() {
        try {
            // The base font is loaded again on each call with the same file and encoding used in
            // Report0, so fontpath must still be valid here.
            BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont( fontpath, "Cp1250", true);
	        Font cour7 = new Font(wtimesb, 7, Font.NORMAL);
            Font cour08b = new Font(wtimes, 8, Font.NORMAL); 

		   Table zagtable1 = getTable();
           // A positive offset leaves 14 points of space above the headings, keeping them apart
           // from the title or the top of the page.
           zagtable1.setOffset( 14 ); 
		   zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
		   Cell cellz = null;  
                   cellz = new Cell(new Phrase(" ", cour08b));				        	            		
                   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
                   cellz.setBorder(Cell.BOTTOM| Cell.TOP| Cell.LEFT| Cell.RIGHT);    
                   cellz.setColspan(5); 
                   zagtable1.addCell(cellz); 
                   cellz = new Cell(new Phrase("POREZNA OSNOVICA", cour08b));				        	            		
                   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
                   cellz.setBorder(Cell.TOP | Cell.RIGHT);    
                   cellz.setColspan(3); 
                   zagtable1.addCell(cellz); 
                   cellz = new Cell(new Phrase("", cour08b));				        	            		
                   cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                   cellz.setBorder(Cell.TOP | Cell.RIGHT);    
                   cellz.setColspan(2); 
                   zagtable1.addCell(cellz); 
                   cellz = new Cell(new Phrase("5%", cour08b));				        	            		
                   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
                   cellz.setBorder(Cell.TOP | Cell.RIGHT);    
                   cellz.setColspan(2); 
                   zagtable1.addCell(cellz); 
                   // The rate label switches on the year parsed from args[4], the same rule the
                   // recap tables use, so heading and recap labels agree.
                   if (w_godina_13 < 2014) {
                        cellz = new Cell(new Phrase("10/13%", cour08b));				        	            		
                   } else {
                        cellz = new Cell(new Phrase("13%", cour08b));				        	            		
                   }
                   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
                   cellz.setBorder(Cell.TOP | Cell.RIGHT);    
                   cellz.setColspan(2); 
                   zagtable1.addCell(cellz); 
                   cellz = new Cell(new Phrase("25%", cour08b));				        	            		
                   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
                   cellz.setBorder(Cell.TOP | Cell.RIGHT);    
                   cellz.setColspan(2); 
                   zagtable1.addCell(cellz); 
                   cellz = new Cell(new Phrase(" ", cour08b));				        	            		
                   cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
                   cellz.setBorder(Cell.TOP | Cell.RIGHT);    
                   cellz.setColspan(2); 
                   zagtable1.addCell(cellz); 

					cellz = new Cell(new Phrase("URA", cour08b));				        	            		
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
					cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);    
					zagtable1.addCell(cellz);
	                
					cellz = new Cell(new Phrase("Opis", cour08b));				        	            		
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
					cellz.setBorder(Cell.TOP | Cell.RIGHT);    
					zagtable1.addCell(cellz);
	                 
					cellz = new Cell(new Phrase("Datum fakt.\n Datum upl.", cour08b));				        	            		
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
					cellz.setBorder(Cell.TOP | Cell.RIGHT);    
					zagtable1.addCell(cellz);
	                 
					cellz = new Cell(new Phrase("Šifra \nNaziv partnera", cour08b));				        	            		
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
					cellz.setBorder(Cell.TOP | Cell.RIGHT);    
					zagtable1.addCell(cellz);
	                
					cellz = new Cell(new Phrase("OIB", cour08b));				        	            		
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
					cellz.setBorder(Cell.TOP | Cell.RIGHT);    
					zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase("5%", cour08b));				        	            		
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
					cellz.setBorder(Cell.TOP | Cell.RIGHT );    
					zagtable1.addCell(cellz);                 
                   if (w_godina_13 < 2014) {
                        cellz = new Cell(new Phrase("10/13%", cour08b));				        	            		
                   } else {
                        cellz = new Cell(new Phrase("13%", cour08b));				        	            		
                   }
	                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
	                cellz.setBorder(Cell.TOP | Cell.RIGHT);    
	                zagtable1.addCell(cellz);
	                 
	                cellz = new Cell(new Phrase("25%", cour08b));				        	            		
	                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
	                cellz.setBorder(Cell.TOP | Cell.RIGHT);    
	                zagtable1.addCell(cellz);
	                 
	                cellz = new Cell(new Phrase("Ukupni izn. Rn", cour08b));				        	            		
	                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
	                cellz.setBorder(Cell.TOP | Cell.RIGHT);    
	                zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("Uku.Por.", cour08b));				        	            		
	                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
	                cellz.setBorder(Cell.TOP | Cell.RIGHT);    
	                zagtable1.addCell(cellz);
	                 
	                cellz = new Cell(new Phrase("Može se\n odbiti", cour08b));				        	            		
	                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
	                cellz.setBorder(Cell.TOP | Cell.RIGHT);    
	                zagtable1.addCell(cellz);
	                
					cellz = new Cell(new Phrase("Ne mže se\n odbiti", cour08b));				        	            		
	                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
	                cellz.setBorder(Cell.TOP | Cell.RIGHT);    
	                zagtable1.addCell(cellz);
	                
					cellz = new Cell(new Phrase("Može se\n odbiti", cour08b));				        	            		
	                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
	                cellz.setBorder(Cell.TOP | Cell.RIGHT);    
	                zagtable1.addCell(cellz);
	                
					cellz = new Cell(new Phrase("Ne mže se\n odbiti", cour08b));				        	            		
	                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
	                cellz.setBorder(Cell.TOP | Cell.RIGHT);    
	                zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("Može se\n odbiti", cour08b));				        	            		
	                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
	                cellz.setBorder(Cell.TOP | Cell.RIGHT);    
	                zagtable1.addCell(cellz);
	                
					cellz = new Cell(new Phrase("Ne mže se\n odbiti", cour08b));				        	            		
	                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
	                cellz.setBorder(Cell.TOP | Cell.RIGHT);    
	                zagtable1.addCell(cellz);
	                
	                // The last two headings use the 7-point font to fit the narrowest columns,
	                // which hold siftran and broobr in each detail row.
	                cellz = new Cell(new Phrase("TRN ", cour7));				        	            		
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
					cellz.setBorder(Cell.TOP | Cell.RIGHT);    
					zagtable1.addCell(cellz);  
		  
					cellz = new Cell(new Phrase("OBP", cour7));				        	            		
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  
					cellz.setBorder(Cell.TOP | Cell.RIGHT);    
					zagtable1.addCell(cellz);
	                
					document.add(zagtable1);        
               
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   //---------------------------------------------------------------------------------------------------------------------
   public String citaj_oj(String poduzece, String oj ) throws BMException   {
		String nazoj  = "";
	    try {
	         String sql = "select nazorgj  " +
                     " from torgjed  " + 
                     " where poduzece = ?" + 
                     " and   nivoorg  = 10" + 
                     " and   siforgj  = ?" ;
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, poduzece);
             stmt_read.setString(2, oj);
	         ResultSet rs = stmt_read.executeQuery();
	   	     if (rs.next()) {    
                 try {
                      nazoj  = Fun.myGetString(rs,"nazorgj");
                 }catch (Exception sqle)  {
		         nazoj = sqle.getMessage() ; }
	   	     } else {
                 nazoj = Fun.Convert("Nije na{ao Oj");
                 }
             rs.close();
	         stmt_read.close();
	        } catch (Exception sqle)  {  sqle.printStackTrace();
	    	    System.out.println(sqle.getMessage());          
                throw new BMException(sqle.getMessage());
	       }
	    return  nazoj ;
   }
  //---------------------------------------------------------------------------------------------------------------
  public String citaj_mjesec(int mj) {
        String nazmj  = "";
        switch (mj) {
            case 1  : nazmj = "SIJEČNJA";  break;
            case 2  : nazmj = "VELJAČE";   break;
            case 3  : nazmj = "OŽUJKA";    break;
            case 4  : nazmj = "TRAVNJA";   break;
            case 5  : nazmj = "SVIBNJA";   break;
            case 6  : nazmj = "LIPNJA";    break;
            case 7  : nazmj = "SRPNJA";    break;
            case 8  : nazmj = "KOLOVOZA";   break;
            case 9  : nazmj = "RUJNA";     break;
            case 10 : nazmj = "LISTOPADA";  break;
            case 11 : nazmj = "STUDENOG";   break;
            case 12 : nazmj = "PROSINCA";  break;
            default : nazmj = "";          break;                        
        }
        return nazmj;
  }
  //-------------------------------------------------------------------------------------------------------------------------------------
  private boolean citaj_logo() throws BMException   {
    try    {
        String sql = "select *   " +
                              " from tlogo  " + 
                              " where poduzece = ?" + 
                              " and   oj       = ?" ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // Both values are trimmed before binding here, while the main query binds them untrimmed,
        // so surrounding spaces in args affect only that query.
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_trgovina.trim());
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
            logoFile   =  "resources/" +  rs.getString("fileshort").trim();
            logoX      = rs.getString("logoxs").trim();
            logoY      = rs.getString("logoys").trim();
            logoposX   = rs.getString("logoposxs").trim();
            logoposY   = rs.getString("logoposys").trim();
            logoOfset  = rs.getString("logoofsets").trim();
            logoposXr  = rs.getString("logoposxls").trim();   // pozicija velikog loga
            logoposYr  = rs.getString("logoposyls").trim();   //
            logoOfset  = rs.getString("logoofsets").trim();   //
            // The check runs only when a tlogo row was found. With no row, the settings-file
            // values are used without checking.
            if   ( logoX.compareTo("0") == 0 && 
                   logoY.compareTo("0") == 0 && 
                   logoposX.compareTo("0") == 0 && 
                   logoposY.compareTo("0") == 0  ){
               throw new BMException("Treba unijeti poziciju za mali logo");
            }
        }
        rs.close();
        stmt_read.close(); 
      } catch (BMException e)  {
	    throw new BMException("Treba unijeti poziciju za mali logo");
	    }  catch (Exception sqle)  {  sqle.printStackTrace();
		         System.out.println(sqle.getMessage()); }	 
	return true;	
    }
  // procita uplate i nadje zadnji datum uplate po racunu 
  protected void procitaj_uplate() {                     
      PreparedStatement st = null;
      ResultSet rs = null;                  
      Date   datupl = null ;      
      try
      {
          String sqlstr = "select max(datupl)  " +
                               "      from tufup  " +
                               "      where poduzece  = ? and " +   
                               "           godina    = ? and " +   
                               "           oj        = ? and " +   
                               "           veza      = ?" ;        
          st = con.prepareStatement(sqlstr);
          st.setString(1, w_poduzece);
          st.setString(2, w_godina);
          st.setString(3, w_trgovina);
          // w_veza must already hold the current row's value, which is why Report0 calls this only
          // after reading the row.
          st.setInt(4, w_veza);
          try
          {   
          rs = st.executeQuery();
           if (rs.next()) {
               datupl  = Fun.myGetDate( rs, 1 ); 
           try {                 
                w_datupl = Fun.FormatDate(datupl, stdateFormat);
                
            } catch (Exception e) {
                w_datupl  = ""; 
            }
           }
          }
	      catch(SQLException ex)
	      {
		          System.out.println(ex.getErrorCode());
		          System.out.println(ex.getMessage());
		          System.out.println(ex.getSQLState());                          
	      }
      }
      catch (Exception e)
      {
      } finally {
              // The result set and statement are closed in separate tries, so an error closing
              // one, or a result set that was never created, does not stop the other from being
              // closed.
              try {
                  rs.close();
          } catch (Exception e) {
          }

          try {
                  st.close();
          } catch (Exception e) {
          }
      }
     
  }                       // procitaj_uplate
}
