/*
 * Builds a landscape A4 PDF ledger of received invoices with their VAT amounts for one company,
 * organisational unit, year and range of entry numbers, then passes the finished file to Fun.run.
 * main loads settings from IniXml and the positional arguments into instance fields, creates a
 * uniquely named PDF in the configured folder and opens the iText document. Report0 then connects
 * through JDBC, draws the logo and titles, reads the matching tufa rows joined to partners, prints
 * one 18-column row per invoice and adds each row to running totals kept in fields. After the loop
 * it prints a totals row and two recap tables, one by kind of supply (vrprom) and one by
 * transaction code (siftran). PageHead repeats the column header after every page break, and
 * citaj_oj and procitaj_uplate run extra lookups on the shared connection, so con must be open
 * before either is called.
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
 * All report state lives in instance fields, and the t_, R_ and P_ sums are only ever added to in
 * the shown code, never reset, so one instance gives correct totals for a single run of main only;
 * a second run on the same object would add to the earlier sums.
 */
public class Li05p29_1 {
//// PDF step 0 /////////////////////////////////////////////	
    Document document = null;
	  /**
	   * Created in main from the document and used again by Report0 for the logo's direct content
	   * and for every fitsPage check, so it must exist before Report0 runs.
	   */
	  PdfWriter writer;		
      /**
       * Settings read from IniXml in main, each with "N/A" as the fallback when the key is absent;
       * the four database values feed the driver load and DriverManager.getConnection in Report0.
       */
      String databaseDirectory = "";
      /**
       * Path of the PDF being written. main first builds it from pdfDirectory and naziv_liste,
       * then replaces it with the canonical path of a temporary file, and Fun.run receives this
       * final value.
       */
      String sNameOfPdf = "";
      String acrobatpath = "";
      String pdfDirectory = "";
      String dbDriver = "";
      String dbUrl = "";
      String dbUser = "";
      String dbPassword = "";
      String helpDirectory = "";
////////// za logo
      String logoFile = "";
   	  /**
   	   * Logo size and position as read from configuration; Report0 parses logoX, logoY, logoposXr
   	   * and logoposYr into floats and keeps built-in defaults for any value that does not parse.
   	   */
   	  String logoX = "";
	  String  logoY = "";
	  String  logoposX = "";
	  String  logoposY = "";
	  String  logoposXr = "";
	  String  logoposYr = "";
	  String  logoOfset = "";
	  /**
	   * Font file given to BaseFont.createFont in Report0 and in PageHead, both times with the
	   * Cp1250 code page and embedding turned on.
	   */
	  String  fontpath = "";
      /**
       * Vertical offset that getTableNaslov applies to every title table. main parses it with
       * Float.parseFloat before any PDF work starts, so a missing logoOfset key, which yields
       * "N/A", throws NumberFormatException out of main.
       */
      public float F_logoOfset = (float)0;
	  /**
	   * Shared JDBC connection opened in Report0 and used by citaj_oj and procitaj_uplate; main
	   * closes it after the document. If opening fails it stays null and the first query throws.
	   */
	  public Connection con;
    /**
     * The exception that stopped Report0, if any; main turns it into a BMException only after the
     * PDF and the connection have been closed.
     */
    private Exception reportError = null;
    /**
     * Used as the prefix of the temporary PDF file and in the provisional file name;
     * File.createTempFile requires a prefix of at least three characters, which this value meets.
     */
    public String       naziv_liste = "Knjige_URa_sa_PDVom_za_godinu";
    /**
     * Filter values from the positional arguments; w_poduzece, w_godina and w_trgovina are bound
     * as strings into every query, w_trgovina being matched against the oj column.
     */
    String              w_poduzece = "0";
    String              w_nivo = "0";
    String              w_skladiste = "0";
    String              w_trgovina  = "0";
    String              w_godina  = "0";
    String              w_status  = "0";
    String              w_operater  = "0";
    String              w_datumod  = "";
    String              w_datumdo  = "";
    /**
     * Text values of the current result row, overwritten for each invoice in Report0's loop before
     * that invoice is printed.
     */
    String              w_nazpart  = "";
    String              w_datfak = "";
    String              w_datupl = "";
    String              w_opis    = "";
    String              w_jmbg    = "";
    String              w_oib    = "";
    /**
     * Name returned by citaj_oj; it reaches the subtitle only when Fun.GetChk returns 1.
     */
    public String         w_nazivoj = "";
    Date                wd_datumod;
    Date                wd_datumdo;
   
    /**
     * Integer values of the current row. w_vrprom and w_siftran are clamped in the loop before
     * they index the sum arrays, and w_godina_13 is the numeric year that selects the 10/13% or
     * 13% headings.
     */
    int     
    w_brufa = 0,
    w_sifpart = 0,
    w_ira     = 0,
    w_veza      = 0,
    w_vrprom    = 0,
    w_broobr = 0,
    w_siftran =0,
    w_godina_13 = 0;
    /**
     * Amounts of the current row as read from tufa; the fields ending in 22 and 23 and the pdvodbi
     * and neodbi amounts are folded into the 25% columns when printed and summed.
     */
    double 
    w_osnovica22  = (double)0.0,
    w_osnovica10  = (double)0.0,
    w_osnovica0   = (double)0.0,
    w_neoporez    = (double)0.0,
    w_iznospl     = (double)0.0,
    w_pdvodbi     = (double)0.0,
    w_neodbi      = (double)0.0,
    w_pdv10       = (double)0.0,
    w_nepdv10     = (double)0.0,
    w_osnovica23  = (double)0.0,
    w_pdv23       = (double)0.0,
    w_nepdv23     = (double)0.0,
    w_osnovica25  = (double)0.0,
    w_pdv25       = (double)0.0,
    w_nepdv25     = (double)0.0,
    w_osnov5      = (double)0.0,
    w_pdv5        = (double)0.0,
    w_nepdv5      = (double)0.0;
    
    /**
     * Report-wide sums printed in the UKUPNO row; each invoice adds to them, and the 25% sums
     * include the 22 and 23 amounts.
     */
    double 
    t_osnovica22  = (double)0.0,
    t_osnovica10  = (double)0.0,
    t_osnovica0   = (double)0.0,
    t_iznospl     = (double)0.0,
    t_pdvodbi     = (double)0.0,
    t_neodbi      = (double)0.0,
    t_pdv10       = (double)0.0,
    t_neoporez    = (double)0.0,
    t_nepdv10     = (double)0.0,
    t_osnovica23  = (double)0.0,
    t_osnov23_da  = (double)0.0,
    t_osnov23_ne  = (double)0.0,
    t_pdv23       = (double)0.0,
    t_nepdv23     = (double)0.0,
    t_osnovica25  = (double)0.0,
    t_osnov25_da  = (double)0.0,
    t_osnov25_ne  = (double)0.0,
    t_pdv25       = (double)0.0,
    t_nepdv25     = (double)0.0,
    t_osnov5      = (double)0.0,
    t_pdv5        = (double)0.0,
    t_nepdv5      = (double)0.0,
    t_osnov5_da   = (double)0.0,
    t_osnov5_ne   = (double)0.0;
       
// vrste prometa
    double[] R_osnov5     = {0.0,0.0,0.0,0.0,0.0},             // osnov 5 ;
             R_porez5     = {0.0,0.0,0.0,0.0,0.0},             // porez 5 ;
             R_osnovica10 = {0.0,0.0,0.0,0.0,0.0},         // osnov 10 ;
             R_porez10    = {0.0,0.0,0.0,0.0,0.0},           // porez 10 ;
             R_osnovica25 = {0.0,0.0,0.0,0.0,0.0},         // osnov 25 ;
             R_porez25    = {0.0,0.0,0.0,0.0,0.0};          // porez 25 ;
// transakcije    
    private  double[] P_osnovica5 =      {0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
    /**
     * Like the five-slot R_ arrays above, which sum by vrprom, these eight-slot arrays sum by
     * siftran: slot 0 collects every row and slots 1 to 7 each transaction code, matching the
     * seven transaction rows of the second recap.
     */
    private  double[] P_porez5    =      {0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
    private  double[] P_osnovica10 =     {0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
    private  double[] P_porez10    =     {0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
    private  double[] P_osnovica25 =     {0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
    private  double[] P_porez25    =     {0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
   	
   
    private static double  tecaj_eu_kn = (double)7.5345;
   	/**
   	 * Inclusive range of entry numbers (redbru) from args 7 and 8, bound into the BETWEEN clause
   	 * and shown in the subtitle; when wod exceeds wdo the query returns no rows, so only headers
   	 * and zero totals print.
   	 */
   	int wod = 0;
   	int wdo = 0;
    String              w_pdvbroj = "";
    /**
     * Pattern that procitaj_uplate passes to Fun.FormatDate for the payment date; invoice dates
     * arrive already formatted as dd-MM-yyyy by the SQL to_char.
     */
    String stdateFormat="dd.MM.yyyy";   
    String dateFormat = "dd/MM/yyyy";
       
    /**
     * Sort code from args[9]: "1" orders by invoice date, "3" switches to the query ordered by
     * latest payment date, and any other value orders by entry number.
     */
    String w_sort = "";
    /**
     * Grouping flag from args[10]; "1" puts the transaction code first in the ORDER BY through
     * w_order_by1.
     */
    String w_tran = "";
    /**
     * ORDER BY fragments built in main only from fixed literals and appended to the SQL text,
     * unlike the filter values, which are bound as parameters.
     */
    String w_order_by = "";
    String w_order_by1 = "";
    
       
       
    /**
     * Runs as an instance method and expects at least eleven positional arguments, stored in order
     * into w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, wod, wdo,
     * w_sort and w_tran. Too few arguments, or non-numeric values at indexes 4, 7 or 8, throw
     * straight out of main before the PDF is created. Inside the PDF block only BMException leaves
     * the method; any other exception there is printed and main returns normally.
     */
    public void main(String[] args) throws BMException {   

	    // A failed load is only printed, so the opcije.get calls below run against whatever
	    // IniXml.opcije holds at that point.
	    try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}	
		
		helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
	    // Provisional name, kept only if creating the temporary file below throws.
	    sNameOfPdf = pdfDirectory+naziv_liste +".pdf";
        
      	w_poduzece = args[0];
      	w_nivo      = args[1];
        w_skladiste = args[2];
	    w_trgovina  = args[3];
        w_godina    = args[4];   
	    w_status    = args[5];    
	    w_operater  = args[6];
        wod = Integer.parseInt(args[7]);
        wdo = Integer.parseInt(args[8]);
        w_sort       = args[9];
	    w_tran      = args[10];
        // Same year as w_godina, parsed as an int for the 2014 threshold that decides the
        // middle-rate headings; a non-numeric year throws NumberFormatException here.
        w_godina_13 = Integer.parseInt(args[4]);
        // compareTo returning 0 means an exact string match; any other flag leaves a blank
        // fragment, so the ORDER BY starts directly with the sort columns.
        if (w_tran.compareTo("1") == 0 ) w_order_by1 = "  t1.siftran,    ";
   	    else w_order_by1 = "   "; 	        	        
	    // datfak_jap is the invoice date as year-month-day text, so sorting it as text gives date
	    // order, and redbru breaks ties. With w_tran "1" and w_sort "1" the query ends in order by
	    // t1.siftran, datfak_jap, t1.redbru.
	    if (w_sort.compareTo("1") == 0 ) w_order_by = "  datfak_jap  ,           t1.redbru    ";
		else w_order_by = "  t1.redbru     ";   
            
                    
////////// PDF step 0 ///////////////////////////////        
        File pdffile3 = new File(pdfDirectory);
        // Placeholder that createTempFile replaces; if that call throws, this object is dropped
        // and sNameOfPdf keeps the provisional name.
        File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile puts generated characters between prefix and suffix, so repeated runs
            // write separate files in pdfDirectory instead of overwriting one; the directory must
            // already exist or the call throws.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf",  pdffile3);
            // The canonical path is absolute, so Fun.run receives a full path regardless of the
            // working directory.
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle){
    	   sqle.printStackTrace();
    	   System.out.println(sqle.getMessage());
        }
       
        // Logo settings are read only now; Report0 parses the size and position values and falls
        // back to defaults for any that fail.
        logoFile  = IniXml.opcije.get("logoFile", "N/A");
 	    logoX     = IniXml.opcije.get("logoX", "N/A");
	    logoY     = IniXml.opcije.get("logoY", "N/A");
        logoposX  = IniXml.opcije.get("logoposX", "N/A");
        logoposY  = IniXml.opcije.get("logoposY", "N/A");
	    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        fontpath  = IniXml.opcije.get("fontpath", "N/A");   
        F_logoOfset = Float.parseFloat(logoOfset);
      
	    try {

// PDF step 3 ((paziti na orijentaciju papira A5 / A5rotate / A4 / A4rotate)
        document = new Document(PageSize.A4.rotate(),26,26,25,25);
        // The writer must be bound to the document before open(); FileOutputStream creates the
        // file at sNameOfPdf or truncates it if it exists.
        writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));
        Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
       	// Page events are registered before open() so that they apply to every page, including the
       	// first.
       	writer.setPageEvent(events);

        // Metadata such as author, creator and subject has to be set before open() to be written
        // into the PDF information.
        document.addAuthor("Primjer d.o.o.");
        document.addCreator("Li.java ver. 1.00");
        document.addSubject("Knjiga UR-a sa PDV-omza godinu");
        document.open();
        // Report0 catches its own exceptions, so the document is closed even when the report
        // failed part of the way. It is then not opened.
        Report0(args);	
// Close PDF:
        document.close();

//////////// PDF step 5 /////////////////////////////      
       	try {
       		// con is null when the connection never opened; the resulting exception is caught and
       		// printed here so the error check below still runs.
       		con.close();
       	} catch (Exception sqle){
       		sqle.printStackTrace();
       		System.out.println(sqle.getMessage());
       	}
        // Carries only the message of the failure recorded in Report0; the catch below rethrows
        // it, so Fun.run is skipped.
        if (reportError != null) throw new BMException(reportError.getMessage());
        String[] ppp = {sNameOfPdf};
        // Reached only when Report0 recorded no failure: the finished file's path is passed to
        // Fun.run as a one-element array.
        Fun.run(ppp);
	    } catch (BMException ep) {
			// Rethrown with the message only, so the original stack trace is not carried to the
			// caller.
			throw new BMException(ep.getMessage()); 	
	    } catch (Exception e) {
           e.printStackTrace();
	    }
      
  } // main

    /**
     * Writes the whole report body on the open document: it connects, draws the logo and titles,
     * queries the invoices in the requested order, prints and sums each row, then prints the
     * totals row and the two recaps. Any exception from these steps ends in the outer catch, which
     * stores it in reportError; whatever was already added to the document stays there.
     */
    private void Report0(String[] args) {
    try {
    	String      strsql = "";
    	// Cleared first so a failed lookup below never leaves a name from an earlier run in the
    	// field.
    	w_nazivoj = "";
    	try {
    		String databaseDriverName = dbDriver;
    		// Class.forName loads the driver class so DriverManager can find it, and newInstance
    		// also creates one instance; a failure is only printed, leaving con null.
    		Class.forName(databaseDriverName).newInstance();
    		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    			
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    	}

        // First use of con; with no connection citaj_oj throws a BMException, which ends the
        // report through the outer catch.
        w_nazivoj = citaj_oj(w_poduzece,w_trgovina); 
   	    // The unit name is shown in the subtitle only when this check returns 1; any other value
   	    // leaves nazivoj empty and the subtitle starts with the number range.
   	    int idenaziv = Fun.GetChk(con,w_poduzece,"Li05pListe",1);   
        String nazivoj ="";
        if (idenaziv == 1) nazivoj = w_nazivoj;

	    // Cp1250 with embedding on, so the Croatian letters in the headings print from the
	    // configured font; a missing font file throws and ends the report before any title is
	    // written.
	    BaseFont		wtimes = BaseFont.createFont(fontpath,"Cp1250",true);   
        Font	cour06 = new Font(wtimes, 6.0f, Font.NORMAL);
	    Font	cour07 = new Font(wtimes, 7.0f, Font.NORMAL);
	    Font	cour08 = new Font(wtimes, 8.0f, Font.NORMAL);
	    Font	cour10 = new Font(wtimes, 8.0f, Font.NORMAL);
	    Font	cour12 = new Font(wtimes, 10.0f, Font.NORMAL);     
	    Font	cour_naslov_b = new Font(wtimes, 20.0f, Font.BOLD);

////////////////// dodaj logo ////////////////
	
	    PdfContentByte cb = writer.getDirectContent();
        float logoWidth = 100;
        float logoHeight = 50;
        float logoPosX = 400;
        float logoPosY = 790;
        // The four values are parsed in order; if one fails, it and those after it keep their
        // defaults while the earlier ones keep their parsed values.
        try {
            logoWidth = Float.parseFloat(logoX);
            logoHeight = Float.parseFloat(logoY);
            logoPosX  = Float.parseFloat(logoposXr);
            logoPosY  = Float.parseFloat(logoposYr);
        
        } catch (Exception e) { e.printStackTrace();
        }      
        // A missing or unreadable logoFile throws here and ends the report, so no titles or rows
        // are written.
        Image jpeg = Image.getInstance(logoFile);
        // scaleToFit keeps the aspect ratio: a 200 by 80 image fitted into 100 by 50 becomes 100
        // by 40.
        jpeg.scaleToFit(logoWidth,logoHeight); 
        // The transform uses the scaled width and height as scale factors and logoPosX, logoPosY
        // as the lower-left corner of the image.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),logoPosX ,logoPosY);
        
        // The first title keeps the offset from F_logoOfset; the two that follow set -8 so each
        // sits closer under the one before.
        Table tablenaslov = getTableNaslov();      
	    Cell cellnaslov = new Cell(new Phrase("Knjiga UR-a sa PDV-om za godinu",cour_naslov_b)); 
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);
        
        tablenaslov = getTableNaslov();  
        cellnaslov = new Cell(new Phrase("ZA GODINU "+w_godina));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset((float)-8);
        document.add(tablenaslov);
      
        tablenaslov = getTableNaslov();  
        // Subtitle with the unit name, possibly empty, and the requested range; wod 1 and wdo 250
        // print "Od broja 1 do broja 250" on the second line.
        cellnaslov = new Cell(new Phrase(nazivoj+"\nOd broja "+wod+" do broja "+wdo,cour12));
        cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset((float)-8);
        document.add(tablenaslov);
     
        // Sort code "3" picks the second query, which adds the latest payment date per veza as a
        // column and orders by it; every other code uses this query with the ORDER BY built in
        // main. Both select the same invoice columns, and the LEFT JOIN keeps invoices without a
        // matching partner, whose partner columns then come back null.
        if (w_sort.compareTo("3") != 0) strsql = "select t1.redbru   ,        "+
                                   "t1.opis     ,        "+
                                   "t1.veza     ,        "+
                                   "to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,       "+
                                   "to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,       "+
                                   "t1.sifpart  ,        "+
                                   "t2.nazpart1 ,        "+
                                   "t2.pdvbroj  ,        "+
                                   "t2.oib      ,        "+
                                   "t2.tipira   ,        "+
                                   "t1.osnov    ,        "+
                                   "t1.osnov0   ,        "+
                                   "t1.osnov10  ,        "+
                                   "t1.iznospl  ,        "+
                                   "t1.pdvodbi  ,        "+
                                   "t1.pdv10    ,        "+
                                   "t1.neodbi   ,        "+
                                   "t1.vrprom   ,        "+
                                   "t1.neoporez ,        "+
                                   "t1.nepdv10  ,        "+
                                   "t1.osnov23  ,        "+
                                   "t1.pdv23    ,        "+
                                   "t1.nepdv23  ,        "+
                                   "t1.broobr  ,          "+
                                   "t1.osnov25  ,        "+
                                   "t1.pdv25    ,        "+
                                   "t1.nepdv25  ,         "+
                                   "t1.osnov5  ,        "+
                                   "t1.pdv5    ,        "+
                                   "t1.nepdv5  ,         "+
                                   "t1. siftran    "+
                                   "from tufa t1 left join tpartner t2 on                                                                  "+
                                   "t1.poduzece  = t2.poduzece and                                      "+
                                   "t1.sifpart   = t2.sifpart       "+ 
                                   "where t1.poduzece  = ? and "+
                                   "       t1.godina    = ? and "+
                                   "       t1.oj        = ? and "+
                                   "       t1.redbru    between ? and ? order by "+w_order_by1+w_order_by ;
		  else strsql = "select t1.redbru   ,        "+
                            "t1.opis     ,        "+
                            "t1.veza     ,        "+
                            "to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,       "+
                            "to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,       "+
                            "t1.sifpart  ,        "+
                            "t2.nazpart1 ,        "+
                            "t2.pdvbroj  ,        "+
                            "t2.oib      ,        "+
                            "t2.tipira   ,        "+
                            "t1.osnov    ,        "+
                            "t1.osnov0   ,        "+
                            "t1.osnov10  ,        "+
                            "t1.iznospl  ,        "+
                            "t1.pdvodbi  ,        "+
                            "t1.pdv10    ,        "+
                            "t1.neodbi   ,        "+
                            "t1.vrprom   ,        "+
                            "t1.neoporez ,        "+
                            "t1.nepdv10  ,        "+
                            "t1.osnov23  ,        "+
                            "t1.pdv23    ,        "+
                            "t1.nepdv23  ,        "+
                            "t1.broobr   ,        "+
                            "t1.osnov25  ,        "+
                            "t1.pdv25    ,        "+
                            "t1.nepdv25  ,         "+
                            "t1.osnov5  ,        "+
                            "t1.pdv5    ,        "+
                            "t1.nepdv5  ,         "+
                            "t1. siftran,       "+
                            "(select max(datupl)          "+
                            "from tufup t3         "+
                            "where t1.poduzece = t3.poduzece and                  "+
                            "t1.godina   = t3.godina   and                  "+
                            "t1.oj       = t3.oj       and                  "+
                            "t1.veza     = t3.veza) as datupl   "+
                            "from tufa t1 left join tpartner t2 on                                                                  "+
                            "t1.poduzece  = t2.poduzece and                                      "+
                            "t1.sifpart   = t2.sifpart       "+ 
                            "where t1.poduzece  = ? and "+
                            "       t1.godina    = ? and "+
                            "       t1.oj        = ? and "+
                            "       t1.redbru    between ? and ? order by "+w_order_by1+" datupl, "+
                            "       t1.redbru  ";


        // Parameters 1 to 3 are bound as strings and 4 and 5 as the integer range, which BETWEEN
        // treats as inclusive at both ends.
        PreparedStatement stmt = con.prepareStatement(strsql);
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_godina);
        stmt.setString(3, w_trgovina);
        stmt.setInt(4, wod);
        stmt.setInt(5, wdo);
        ResultSet rs = stmt.executeQuery();
  	
 	    // Amounts print with two decimals and digit grouping, using the default locale's symbols;
 	    // under an English locale 1234.5 prints as 1,234.50 and zero as 0.00.
 	    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
 	
        // Column header for the first page; later pages get it again from the fitsPage checks.
        PageHead();
	 
	    Cell	cell = null;
	    Table   datatable = null;
	
     	// One pass per invoice: read its columns into the w_ fields, derive the untaxed amount if
     	// needed, look up its payment date, add it to the t_, R_ and P_ sums and print one 18-cell
     	// row.
     	while (rs.next()) {
	    w_brufa    = Fun.myGetInt(rs,"redbru");
	    w_opis     = Fun.myGetString(rs,"opis");
	    w_datfak  = Fun.myGetString(rs,"datfak");
   	    // Cleared for each row so a row whose payment lookup fails does not carry the previous
   	    // row's date.
   	    w_datupl = "";
            
	    w_sifpart  = Fun.myGetInt(rs,"sifpart");
	    w_nazpart  = Fun.myGetString(rs,"nazpart1");
	    w_jmbg     = Fun.myGetString(rs,"pdvbroj");
	    w_oib      = Fun.myGetString(rs,"oib"); 
	    w_osnovica22 = Fun.myGetDouble(rs,"osnov");      
	    w_osnovica10 = Fun.myGetDouble(rs,"osnov10");    	
	    w_osnovica0  = Fun.myGetDouble(rs,"osnov0");    	
        
        w_osnovica23     = Fun.myGetDouble(rs,"osnov23");    	
        w_pdv23          = Fun.myGetDouble(rs,"pdv23");    	
        w_nepdv23        = Fun.myGetDouble(rs,"nepdv23");    	
        	
        w_osnovica25 = Fun.myGetDouble(rs,"osnov25");    	
        w_pdv25      = Fun.myGetDouble(rs,"pdv25");    	
        w_nepdv25    = Fun.myGetDouble(rs,"nepdv25");    	
        	
        w_osnov5      = Fun.myGetDouble(rs,"osnov5");    	
        w_pdv5        = Fun.myGetDouble(rs,"pdv5");    	
        w_nepdv5      = Fun.myGetDouble(rs,"nepdv5");    	
	    	
	    w_iznospl = Fun.myGetDouble(rs,"iznospl");        
	    w_pdvodbi = Fun.myGetDouble(rs,"pdvodbi");
        w_pdv10   = Fun.myGetDouble(rs,"pdv10");        
	    w_neodbi  = Fun.myGetDouble(rs,"neodbi");
	    w_ira     = Fun.myGetInt(rs,"tipira");
	    w_veza    = Fun.myGetInt(rs,"veza");
        w_vrprom  = Fun.myGetInt(rs,"vrprom"); 
        // Codes outside 1 to 4 are counted as 1, so vrprom can index the five-slot R_ arrays (0 is
        // the grand total, 1 to 4 the kinds of supply).
        if (w_vrprom < 1 || w_vrprom > 4) w_vrprom = 1;
	    w_neoporez= Fun.myGetDouble(rs,"neoporez");        	
	    w_nepdv10 = Fun.myGetDouble(rs,"nepdv10");
	    // A stored zero means no untaxed amount was entered, so it is derived as the invoice total
	    // minus every base and VAT amount. Example: total 130, base 100 (osnov) and deductible VAT
	    // 25 (pdvodbi) give 130 - 25 - 100 = 5.
	    if (w_neoporez==(double)0.0) {
	    	w_neoporez = w_iznospl - w_pdvodbi - w_pdv10 - w_neodbi -
	    	w_osnovica22 - w_osnovica0 - w_osnovica10 - w_nepdv10 -
	    	w_osnovica23 - w_nepdv23 - w_pdv23 - w_osnovica25 - w_nepdv25 - w_pdv25 - w_osnov5 - w_nepdv5 - w_pdv5;
	    	// Remainders under one cent come from floating-point subtraction and are set to zero;
	    	// 125 minus a base of 100 and VAT of 25 can leave such a tiny remainder instead of an
	    	// exact 0.
	    	if ((Math.abs(w_neoporez)<.01)) w_neoporez = 0;
	    }
        
        w_broobr    = Fun.myGetInt(rs,"broobr");
        w_siftran   = Fun.myGetInt(rs,"siftran");
	    // Runs one extra query per row on the shared connection to fill w_datupl; it catches its
	    // own exceptions, so the loop continues whatever that lookup does.
	    procitaj_uplate();	     
                      	
        
	    // The single 25% total adds the 25, 23 and 22 base fields, its deductible VAT adds
	    // pdvodbi, and its non-deductible VAT adds neodbi.
	    t_iznospl  += w_iznospl;       
       t_osnovica0 += w_osnovica0;
       t_osnov5 += w_osnov5;
       t_osnovica10 += w_osnovica10;
       t_osnovica25 += w_osnovica25+w_osnovica23+w_osnovica22;
    	
       t_pdv5 +=  w_pdv5;
       t_pdv10 +=  w_pdv10;
       t_pdv25 +=  w_pdv25+w_pdv23+w_pdvodbi;
    	
       t_nepdv5 += w_nepdv5;
       t_nepdv10 += w_nepdv10;
       t_nepdv25 += w_nepdv25+w_nepdv23+w_neodbi;
       
       t_neoporez +=   w_neoporez;
       // Slot 0 of every R_ and P_ array receives each row as well as its numbered slot, so it
       // equals the sum of the numbered slots; the UKUPNO rows of the recaps print slot 0.
       R_osnov5[0] += w_osnov5;
       R_porez5[0] += w_pdv5;
       R_osnovica10[0] += w_osnovica10;
       R_porez10[0] += w_pdv10;
       R_osnovica25[0] += w_osnovica25+w_osnovica23+w_osnovica22;
       R_porez25[0] += w_pdv25+w_pdv23+w_pdvodbi;

       // w_vrprom was clamped to 1 to 4 above, so this index always stays inside the five-slot
       // arrays.
       R_osnov5[w_vrprom] += w_osnov5;
       R_porez5[w_vrprom] += w_pdv5;
       R_osnovica10[w_vrprom] += w_osnovica10;
       R_porez10[w_vrprom] += w_pdv10;
       R_osnovica25[w_vrprom] += w_osnovica25+w_osnovica23+w_osnovica22;
       R_porez25[w_vrprom] += w_pdv25+w_pdv23+w_pdvodbi;

       P_osnovica5[0] += w_osnov5;
       P_porez5[0] += w_pdv5;
       P_osnovica10[0] += w_osnovica10;
       P_porez10[0] += w_pdv10;
       P_osnovica25[0] += w_osnovica25+w_osnovica23+w_osnovica22;
       P_porez25[0] += w_pdv25+w_pdv23+w_pdvodbi;
       // siftran indexes the eight-slot P_ arrays directly: slot 0 is the grand total and 1 to 7
       // are the transactions printed in the recap. Codes outside 1 to 7 are counted under 1.
       if (w_siftran < 1 || w_siftran > 7) w_siftran = 1;
       // Example: siftran 9 is counted under 1, so its amounts appear in the first transaction row
       // of the recap, and the TRN cell of the printed row also shows 1.
       P_osnovica5[w_siftran] += w_osnov5;
       P_porez5[w_siftran] += w_pdv5;
       P_osnovica10[w_siftran] += w_osnovica10;
       P_porez10[w_siftran] += w_pdv10;
       P_osnovica25[w_siftran] += w_osnovica25+w_osnovica23+w_osnovica22;
       P_porez25[w_siftran] += w_pdv25+w_pdv23+w_pdvodbi;
	
  
// 	 ispis
    datatable = getTable();   
  
    // The negative offset pulls each one-row table up against the previous one, so consecutive
    // rows read as a continuous grid.
    datatable.setOffset((float)-5.0);
  
       
  // redni broj
   cell = new Cell(new Phrase(w_brufa+"",cour07)); 

   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   // BOX with the bottom bit removed by XOR leaves top, left and right; the following cells draw
   // only top and right, using the previous cell's right edge as their left.
   cell.setBorder(Rectangle.BOX ^ Rectangle.BOTTOM);
   datatable.addCell(cell);  
// opis
   cell = new Cell(new Phrase(w_opis.trim(),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
 // datum
    cell = new Cell(new Phrase(w_datfak,cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);  
 // naziv
   cell = new Cell(new Phrase(w_sifpart + " "+w_nazpart.trim(),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
 // OIB
   cell = new Cell(new Phrase(w_oib.trim(),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// TM5
   cell = new Cell(new Phrase(fiznos.format(w_osnov5),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// TM10/13
   cell = new Cell(new Phrase(fiznos.format(w_osnovica10),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// TM25   
   cell = new Cell(new Phrase(fiznos.format(w_osnovica25+w_osnovica23+w_osnovica22),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// Ukupni iznos  
   cell = new Cell(new Phrase(fiznos.format(w_iznospl),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// Ukupni PDV  
   cell = new Cell(new Phrase(fiznos.format(w_pdvodbi+w_neodbi+w_pdv10+w_nepdv10+w_pdv23+w_nepdv23+w_pdv25+w_nepdv25+w_pdv5+w_nepdv5),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// PorezTM5   
   cell = new Cell(new Phrase(fiznos.format(w_pdv5),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// Neodbi5   
   cell = new Cell(new Phrase(fiznos.format(w_nepdv5),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// Porez 10/13
   cell = new Cell(new Phrase(fiznos.format(w_pdv10),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// Neodbi 10/13  
   cell = new Cell(new Phrase(fiznos.format(w_nepdv10),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// Odbi25
   cell = new Cell(new Phrase(fiznos.format(w_pdv25+w_pdvodbi+w_pdv23),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// Neodbi25
   cell = new Cell(new Phrase(fiznos.format(w_neodbi+w_nepdv23+w_nepdv25),cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);  
// tran 
   cell = new Cell(new Phrase(w_siftran+"",cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);
// ..obr
   cell = new Cell(new Phrase(w_broobr+"",cour07)); 
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);
           
   // fitsPage compares the table with the space left on the current page; if it does not fit, a
   // new page and a fresh header come first, so every page starts with the column header.
   if (!writer.fitsPage(datatable)) {
       document.newPage();
       PageHead(); 
   }
   document.add(datatable);
 
	} // while(rs.next())
  // ukupno 
    
    datatable = getTable();   
    datatable.setOffset((float)-2.0);
    datatable.setDefaultCellBorder(Rectangle.TOP);

    cell = new Cell(new Phrase("UKUPNO :",cour07));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setBorder(Rectangle.BOX);
    cell.setColspan(5);
    datatable.addCell(cell);  
// TM5
    cell = new Cell(new Phrase(fiznos.format(t_osnov5),cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    datatable.addCell(cell);  
//TM10/13
    cell = new Cell(new Phrase(fiznos.format(t_osnovica10),cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    datatable.addCell(cell);  
//TM25
    cell = new Cell(new Phrase(fiznos.format(t_osnovica25),cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    datatable.addCell(cell);  
// Ukupni iznos    
    cell = new Cell(new Phrase(fiznos.format(t_iznospl),cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    datatable.addCell(cell);  
// Ukupni PDV  
    cell = new Cell(new Phrase(fiznos.format(t_pdv5 + t_pdv10 + t_pdv25 + t_nepdv5 + t_nepdv10 +t_nepdv25),cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    datatable.addCell(cell);  
 // Porez5  
    cell = new Cell(new Phrase(fiznos.format(t_pdv5),cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    datatable.addCell(cell);  
 // Neodbi5  
    cell = new Cell(new Phrase(fiznos.format(t_nepdv5),cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    datatable.addCell(cell);  
 // Odbi10/13
    cell = new Cell(new Phrase(fiznos.format(t_pdv10),cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    datatable.addCell(cell);  
 // Neodbi10/13
    cell = new Cell(new Phrase(fiznos.format(t_nepdv10),cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    datatable.addCell(cell);  
 // Odbi25
    cell = new Cell(new Phrase(fiznos.format(t_pdv25),cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    datatable.addCell(cell);  
 // Neodbi25
    cell = new Cell(new Phrase(fiznos.format(t_nepdv25),cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    datatable.addCell(cell);  
    
    cell = new Cell(new Phrase("",cour07)); 
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
    cell.setColspan(2);
    datatable.addCell(cell);  

//// ispis ukupno    
 if (!writer.fitsPage(datatable)) {
	       document.newPage();
	       PageHead(); 
	    }
    document.add(datatable);

    // First recap, laid out as eleven columns: a three-column label, then base and VAT for 5%, the
    // middle rate and 25%, then the sum of the bases and the sum of the VAT; rows 1 to 4 print the
    // R_ slots by vrprom and the last row prints slot 0.
    datatable = getTableR();   
    datatable.setOffset((float)0.0);
    cell = new Cell(new Phrase("REKAPITULACIJA POREZA PO VRSTAMA",cour12));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setBorder(Rectangle.BOX );
    cell.setColspan(11); 
    datatable.addCell(cell);

    // Blank corner cell spanning the three label columns above the row names.
    cell = new Cell(new Phrase("",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.BOX ^ Rectangle.BOTTOM);
    cell.setColspan(3); 
    datatable.addCell(cell);
 // Osnovica 5%
    cell = new Cell(new Phrase("Osnovica 5%",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("PDV 5% ",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    // Years below 2014 label the middle rate 10/13% and later years 13%; the amounts in that
    // column come from the same osnovica10 and pdv10 sums either way.
    if (w_godina_13 < 2014) {   
    cell = new Cell(new Phrase("Osnovica 10/13%",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("PDV 10/13%",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);
    } else {
    cell = new Cell(new Phrase("Osnovica 13%",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("PDV 13%",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);
    }   

    cell = new Cell(new Phrase("Osnovica 25%",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("PDV 25%",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("Ukup.Osn",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("Ukup.PDV",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);
    
 // Pretporez u primljenim računima
    cell = new Cell(new Phrase("Pretporez u primljenim ra\u010dunima",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setBorder(Rectangle.BOX);
    cell.setColspan(3); 
    datatable.addCell(cell);

    // This row prints slot 1, which also holds every invoice whose vrprom was outside 1 to 4.
    cell = new Cell(new Phrase(fiznos.format(R_osnov5[1]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez5[1]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez10[1]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez25[1]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
     datatable.addCell(cell);

    // Row sum of the three base columns; the next cell sums the three VAT columns the same way.
    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnov5[1]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez5[1]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);
    
// Plac. por. pri uvozu   
    cell = new Cell(new Phrase("Pla\u0107eni porez pri uvozu",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setBorder(Rectangle.BOX);
    cell.setColspan(3); 
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnov5[2]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez5[2]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez10[2]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez25[2]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
     datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnov5[2]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez5[2]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);  
    
// Pretporez na usluge ino poduzetnika   
    cell = new Cell(new Phrase("Pla\u0107eni pretporez na usluge ino poduzetnika",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setBorder(Rectangle.BOX);
    cell.setColspan(3); 
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnov5[3]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez5[3]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez10[3]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez25[3]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
     datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnov5[3]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez5[3]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);    
    
// Ispravci pretporza  
    cell = new Cell(new Phrase("Ispravci pretporeza ",cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setBorder(Rectangle.BOX);
    cell.setColspan(3); 
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnov5[4]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez5[4]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez10[4]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez25[4]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
     datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnov5[4]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez5[4]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);       
    
    
 // Ukupno
     cell = new Cell(new Phrase("UKUPNO",cour10));
     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
     cell.setBorder(Rectangle.BOX);
     cell.setColspan(3); 
     datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(R_osnov5[0]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
   datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(R_porez5[0]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
   datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
   datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(R_porez10[0]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
   datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
   datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(R_porez25[0]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
   datatable.addCell(cell);
   
   cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnov5[0]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
   datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez5[0]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
   datatable.addCell(cell);   
 
   
   // The whole recap is one table, so when it does not fit the remaining space it moves to a new
   // page with the header repeated above it.
   if (!writer.fitsPage(datatable)) {
       document.newPage();
       PageHead(); 
   }
   document.add(datatable);

   
   datatable = getTableR();   
   // A positive offset leaves a gap above the second recap instead of pulling it up.
   datatable.setOffset((float)10.0);
   cell = new Cell(new Phrase("REKAPITULACIJA POREZA PO ZAKONU O PDV-u (NN 73/2013)",cour12));
   cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
   cell.setBorder(Rectangle.BOX );
   cell.setColspan(11); 
   datatable.addCell(cell);
	

// šifra transakcije	  
    cell = new Cell(new Phrase("\u0160ifra/ naziv transakcije",cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.BOX);
    cell.setColspan(3); 
    datatable.addCell(cell);
 // Osnovica 5%
    cell = new Cell(new Phrase("Osnovica 5%",cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("PDV  5%",cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.RIGHT);
    datatable.addCell(cell);

    if (w_godina_13 < 2014) {   
    cell = new Cell(new Phrase("Osnovica 10/13%",cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("PDV 10/13%",cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.RIGHT);
    datatable.addCell(cell);
    } else {
    cell = new Cell(new Phrase("Osnovica 13%",cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("PDV 13%",cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.RIGHT);
    datatable.addCell(cell);
    }   

    // The 25% columns also hold the 23 and 22 amounts and pdvodbi and neodbi, as in the data rows.
    cell = new Cell(new Phrase("Osnovica 25%\ni ostalo",cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("PDV 25%\ni ostalo",cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("Ukup.Osn",cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase("Ukup.PDV",cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.RIGHT);
    datatable.addCell(cell);

// svaka transakcija
    for (int i=1; i <=7;i++) { 
    cell = new Cell(new Phrase(i +" "+ Transakcija_Combo.naziv[i-1],cour08));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setBorder(Rectangle.BOX);
    cell.setColspan(3); 
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(P_osnovica5[i]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(P_porez5[i]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(P_osnovica10[i]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(P_porez10[i]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(P_osnovica25[i]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
   datatable.addCell(cell);

   cell = new Cell(new Phrase(fiznos.format(P_porez25[i]),cour10));
   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
     datatable.addCell(cell);

    // Sum of the three bases for this transaction; the next cell sums the three VAT amounts.
    cell = new Cell(new Phrase(fiznos.format(P_osnovica25[i]+P_osnovica10[i]+P_osnovica5[i]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(fiznos.format(P_porez25[i]+P_porez10[i]+P_porez5[i]),cour10));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP | Rectangle.RIGHT);
    datatable.addCell(cell);
    }
    
 // Ukupno
cell = new Cell(new Phrase("UKUPNO",cour10));
cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
cell.setBorder(Rectangle.BOX);
cell.setColspan(3); 
datatable.addCell(cell);

// Totals print slot 0, which equals the sum of the seven transaction rows because every invoice
// was also added to exactly one clamped slot.
cell = new Cell(new Phrase(fiznos.format(P_osnovica5[0]),cour10));
cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(P_porez5[0]),cour10));
cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(P_osnovica10[0]),cour10));
cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(P_porez10[0]),cour10));
cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(P_osnovica25[0]),cour10));
cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(P_porez25[0]),cour10));
cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(P_osnovica25[0]+P_osnovica10[0]+P_osnovica5[0]),cour10));
cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(P_porez25[0]+P_porez10[0]+P_porez5[0]),cour10));
cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
datatable.addCell(cell);   

if (!writer.fitsPage(datatable)) {
    document.newPage();
    PageHead(); 
}
document.add(datatable);
   
 
   // Closed here only when every step succeeded; on an exception the statement stays open until
   // main closes the connection.
   rs.close();
   stmt.close();
   
  } catch (Exception e) {
	  // Stored for main to rethrow after the document and the connection are closed; content
	  // already added stays in the PDF.
	  reportError = e;
	  e.printStackTrace();
  }

  } // Report0
/**
 * Creates the empty 18-column borderless table used for the header, data and totals rows; callers
 * add exactly 18 cells per row, counting colspans. The relative widths sum to 131, so the partner
 * column with 20 takes about 15% of the width.
 */
private Table getTable () throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
        Table      datatable = new Table(18);
        datatable.setPadding(0);
        // Spacing of 2 adds space between the cells, giving the printed amounts some separation at
        // padding 0.
        datatable.setSpacing((float) 2.0);   
        float[]        headerwidths = {4,11,7,20,8,7,7,7,7,7,7,7,7,7,7,7,2,2};
        datatable.setWidths( headerwidths );
        // Width is given as a percentage of the space between the page margins.
        datatable.setWidth(100);
        // Auto-fill pads a short row with empty cells instead of leaving a gap at its end.
        datatable.setAutoFillEmptyCells( true );
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
  
    }

/**
 * Creates the 11-column recap layout; labels span the first three columns, 20+10+8 = 38 of 116
 * relative units or about a third of the width, and the other eight hold the amounts.
 */
private Table getTableR () throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
       
        Table      datatable = new Table(11);
        datatable.setPadding(0);
        datatable.setSpacing((float) 1.0);   
        float[]    headerwidths = {20,10,8,10,8,10,8,10,8,12,12};
        datatable.setWidths( headerwidths );
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells( true );
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
  
    }

    /**
     * Creates a one-column, full-width title table whose offset comes from F_logoOfset, so
     * configuration can move the first title relative to the logo area.
     */
    private Table getTableNaslov () throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing((float) 0.0);   
        datatable.setOffset(F_logoOfset);
        float[]        headerwidths = {100};
        datatable.setWidths( headerwidths );
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells( true );
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;
  
    }

    /**
     * Adds the two-row column header used at the top of each page: the first row groups the
     * columns, the second names each of the 18 columns in the order the data rows fill them.
     * Errors are printed and swallowed, so a header that fails leaves its page without one and the
     * report goes on.
     */
    private void PageHead() {
	   try {
	      // The three font objects are all built from fontpath with the same settings, and the
	      // header uses two of them.
	      BaseFont		wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	      BaseFont		wtimesb = BaseFont.createFont(fontpath,"Cp1250",true);
	      BaseFont		warial = BaseFont.createFont(fontpath,"Cp1250",true);
	      Font	cour7 = new Font(wtimesb, 7.0f, Font.NORMAL);
	    
	      Font	cour08b   = new Font(wtimes, 8.0f, Font.NORMAL);
	      Table    zagtable1  = getTable();

	      // Offset 14 leaves space between the preceding content and the header.
	      zagtable1.setOffset(14);
	      zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
	
	      Cell cellz = null;
	
	        
	    // The first row spans 5+3+2+2+2+2+2 = 18 columns: blank over the five identity columns,
	    // POREZNA OSNOVICA over the three bases, blank over total amount and total VAT, one rate
	    // label over each deductible and non-deductible VAT pair, and a blank over TRN and OBP.
	    cellz = new Cell(new Phrase(" ",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.BOX);
	    cellz.setColspan(5);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("POREZNA OSNOVICA",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    cellz.setColspan(3);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    cellz.setColspan(2);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("5%",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    cellz.setColspan(2);
	    zagtable1.addCell(cellz);
        // Same 2014 threshold as the recap headings, so the header and the recaps always name the
        // middle rate alike.
        if (w_godina_13 < 2014) {
	    cellz = new Cell(new Phrase("10/13%",cour08b)); 
        } else {
        cellz = new Cell(new Phrase("13%",cour08b));
        }

	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    cellz.setColspan(2);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("25%",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    cellz.setColspan(2);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(" ",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    cellz.setColspan(2);
	    zagtable1.addCell(cellz);

	    // The second row starts here; from this cell on, each column gets a single-cell name.
	    cellz = new Cell(new Phrase("URA",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOX ^ Rectangle.BOTTOM);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("Opis",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("Datum fakt.\n Datum upl.",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("Šifra \nNaziv partnera",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("OIB",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("5%",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
        if (w_godina_13 < 2014) {
	    cellz = new Cell(new Phrase("10/13%",cour08b)); 
        } else {
        cellz = new Cell(new Phrase("13%",cour08b));
        }
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("25%",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("Ukupni izn. Rn",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("Uku.Por.",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    // Three deductible and non-deductible pairs follow, one under each rate label of the first
	    // row, in the order 5%, middle rate, 25%.
	    cellz = new Cell(new Phrase("Može se\n odbiti",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("Ne m\u017ee se\n odbiti",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("Može se\n odbiti",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("Ne m\u017ee se\n odbiti",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("Može se\n odbiti",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("Ne m\u017ee se\n odbiti",cour08b)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("TRN ",cour7)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase("OBP",cour7)); 
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.RIGHT);
	    zagtable1.addCell(cellz);
	    // Added to the flow like any table, so it lands where the previous content ended, which
	    // after a newPage is the top of the page.
	    document.add(zagtable1);
	    } catch (Exception e) {
	    
		    e.printStackTrace();
		
	    }
  
  
  }
 
   /**
    * Looks up the name of organisational unit oj at nivoorg 10 for the given company in torgjed.
    * Returns the name from the first row, a fixed not-found text passed through Fun.Convert when
    * there is no row, or the exception message if reading the column fails; query errors are
    * printed and rethrown as BMException.
    */
   public String citaj_oj(String poduzece, String oj) throws BMException   {
	      
        	String nazoj = "";
        	   try {
		   	
		   		// Both keys are bound as parameters; the level 10 is fixed in the SQL text.
		   		String sql = "select nazorgj  from torgjed  where poduzece = ? and   nivoorg  = 10"+" and   siforgj  = ?";
		        	PreparedStatement stmt_read = con.prepareStatement(sql);
		        	stmt_read.setString(1, poduzece);
		        	stmt_read.setString(2, oj);
		        	ResultSet rs = stmt_read.executeQuery();
		      	if (rs.next()) {
			      	
					try {
			    		 	nazoj = Fun.myGetString(rs,"nazorgj");
					} catch (Exception sqle){
		    				// The error message then becomes the returned name and can end up in
		    				// the subtitle.
		    				nazoj = sqle.getMessage();
					}

		      	} else {
		           nazoj = Fun.Convert("Nije na{ao Oj");
				}
		      	rs.close();
		      	stmt_read.close();
		  	}catch (Exception sqle){
		  		sqle.printStackTrace();
		  		System.out.println(sqle.getMessage());
		  		// Rethrown as BMException so that Report0's outer catch records the failure in
		  		// reportError.
		  		throw new BMException(sqle.getMessage());
		  	}
		  	return nazoj;
         }
    
      

 /**
  * Sets w_datupl to the latest payment date in tufup for the current row's veza, in the same
  * company, year and unit, formatted with stdateFormat. It relies on w_veza being set by the loop
  * first. Query errors are printed or ignored and leave w_datupl as it was, which the loop has
  * just cleared, while a formatting failure sets it to an empty string.
  */
 protected void procitaj_uplate() {
      PreparedStatement st = null;
      ResultSet rs = null;
      Date  datupl                  = null;
      
    
      try {
          // max() without GROUP BY always returns exactly one row, holding null when the invoice
          // has no payments; how Fun.myGetDate and Fun.FormatDate handle that null decides the
          // text, and an exception there yields an empty string.
          String sqlstr =
             "select max(datupl)       from tufup            where poduzece  = ? and "+
             "       godina    = ? and "+
             "       oj        = ? and "+
             "       veza      = ?"    ;
          st = con.prepareStatement(sqlstr);
          st.setString(1, w_poduzece);
          st.setString(2, w_godina);
          st.setString(3, w_trgovina);
          // veza links the payments to the invoice; the other three keys repeat the report filter.
          st.setInt(4, w_veza);
            try {
               rs = st.executeQuery();
               if (rs.next())	 {  
                  datupl = Fun.myGetDate(rs,1);
                  try { 
                     w_datupl = Fun.FormatDate(datupl,stdateFormat); 
                  } catch (Exception e){
                     w_datupl = ""; 
                  }
               }

            } catch (SQLException ex) {
               System.out.println(ex.getErrorCode());     
               System.out.println(ex.getMessage());
               System.out.println(ex.getSQLState());
            }
        } catch(Exception e)  {
        } finally {
           // rs and st are still null if preparing or executing failed; each close is wrapped so
           // that case is ignored and the other close still runs.
           try {
              rs.close();
           } catch (Exception e) {}
           try {
              st.close();
           } catch (Exception e) {}
        }
   }

} // class Li05p29_1
