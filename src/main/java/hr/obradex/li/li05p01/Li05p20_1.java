/*
 * Builds a landscape A4 PDF that lists incoming invoices, with their goods receipts, for a range
 * of processing runs, and then opens the file. The listing covers only invoices whose partner's
 * tipira is above 1. main reads seven positional arguments and the configuration, creates a
 * uniquely named PDF file with its iText document and writer, and calls Report0. Report0 reads two
 * more arguments, opens the JDBC connection, checks both run numbers through GetObrada and draws
 * the logo. It then writes one 12-column table per query row, a totals row and a 13-column
 * recapitulation table. PageHead redraws the title and column header each time a row no longer
 * fits, and getTable keeps the data rows, the totals row and the header on the same column widths.
 * The document, writer, connection and prvi_prolaz flag are shared by these methods, and main
 * closes the connection that Report0 opened, after the document is closed.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * main is an instance method, not the static entry point, so a caller must create an instance and
 * call main on it; all report state lives in this instance's fields.
 */
public class Li05p20_1 {

 
  /**
   * Shared by main, Report0 and PageHead. main opens it before Report0 adds anything and closes it
   * afterwards, so the other methods may add elements only between those two calls.
   */
  Document document = null; 
  /**
   * Bound to document in main; Report0 uses it for the direct content that carries the logo and
   * for fitsPage checks before each table is added.
   */
  PdfWriter writer;
 
   public String  w_prghelp           = "Li05p20_1";

  /**
   * Configuration values are filled from IniXml in main; until then they are empty strings, and
   * keys missing from the configuration become the literal "N/A".
   */
  public String   databaseDirectory = "";
  public String   sNameOfPdf        = "";
  public String   acrobatpath       = "";
  public String   pdfDirectory      = "";
  public String   dbDriver          = "";
  public String   dbUrl             = "";
  public String   dbUser            = "";
  public String   dbPassword        = "";
  public String   dateFormat        = "dd/MM/yyyy";
  public String   logoFile          = "";
  public String   logoX             = "";
  public String   logoY             = "";
  public String   logoposX          = "";
  public String   logoposY          = "";
  public String   logoposXr         = "";
  public String   logoposYr         = "";
  public String   logoOfset         = "";
  public String   fontpath          = "";
  /**
   * Parsed from logoOfset in main and applied by getTableNaslov as the offset of every title
   * table; PageHead overrides it on every page after the first.
   */
  public float    F_logoOfset       = (float)0;

  /**
   * Opened in Report0 and closed in main; GetObrada reuses it, so GetObrada must be called only
   * after Report0 has connected.
   */
  public Connection con;
  

  /**
   * Used as the prefix of the temporary PDF file name, so each run gets its own file instead of
   * overwriting the previous one.
   */
  public String   naziv_liste       = "RekapitulacijaR2_primki_od_do_obrade_";
  
  
  /**
   * Positional arguments 0 to 6, stored by main and again by Report0. w_poduzece, w_trgovina and
   * w_godina are parsed as integers and bound to the company, oj and year parameters of both
   * queries.
   */
  public String w_poduzece   = "0";
  public String w_nivo       = "0";
  public String w_skladiste  = "0";
  /**
   * Bound to the oj column in both queries, so the report is limited to a single organisational
   * unit.
   */
  public String w_trgovina   = "0";
  public String w_godina     = "0";
  public String w_status     = "0";
  public String w_operater   = "0";
   
  /**
   * Five slots for each rate pair. Index 0 feeds the recapitulation's total row and indexes 1 to 4
   * feed its four category rows in order, so each array must keep at least five elements.
   */
  double   []     R_osnovica       = {0.00,0.00,0.00,0.00,0.00};
  double   []     R_porez          = {0.00,0.00,0.00,0.00,0.00};
  double   []     R_osnovica10     = {0.00,0.00,0.00,0.00,0.00};
  double   []     R_porez10        = {0.00,0.00,0.00,0.00,0.00};
  double   []     R_osnovica23     = {0.00,0.00,0.00,0.00,0.00};
  double   []     R_porez23        = {0.00,0.00,0.00,0.00,0.00};
  
  double   []     R_osnovica25     = {0.00,0.00,0.00,0.00,0.00};
  double   []     R_porez25        = {0.00,0.00,0.00,0.00,0.00};
  
  double   []     R_osnovica5     = {0.00,0.00,0.00,0.00,0.00};
  double   []     R_porez5        = {0.00,0.00,0.00,0.00,0.00};

  /**
   * Arguments 7 and 8 of Report0, the first and last processing run numbers. They are bound as the
   * inclusive broobr range and printed in each page title.
   */
  String   wodobrade = "";
  String   wdoobrade = "";
  String   w_filter  = "";
  
  /**
   * True only until the first PageHead call, which uses it to tell the first page's title offset
   * from the offset on later pages.
   */
  boolean prvi_prolaz = true;
  
  /**
   * Both dates come from GetObrada. Looking them up also checks that the two run numbers exist,
   * since a missing run throws and stops Report0 before any row is written.
   */
  Date     w_datumod;
  Date     w_datumdo;
  
  /**
   * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException here, before any
   * file is created, because these reads sit outside every try block.
   */
  public void main(String[] args) {
    
    this.w_poduzece  = args[0];
    this.w_nivo      = args[1];
    this.w_skladiste = args[2];
    this.w_trgovina  = args[3];
    this.w_godina    = args[4];
    this.w_status    = args[5];
    this.w_operater  = args[6];

    try {
      // A failure to load the configuration is only printed. Execution goes on, and every get
      // below may then return its default.
      hr.obradex.util.IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    
    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
    dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
    dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
    dateFormat        = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // Fallback name. It stays in effect only if creating the temporary file below fails.
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
    
    File pdfDirFile = new File(pdfDirectory);
    File pdfFile = new File(naziv_liste);
    
		try {
			// createTempFile adds a generated unique part between the prefix and ".pdf" and
			// creates the empty file in pdfDirectory. The canonical path of that file then
			// replaces the fallback name.
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = pdfFile.getCanonicalPath();
		} catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
		}
    
    logoFile          = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
    logoX             = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
    logoY             = hr.obradex.util.IniXml.opcije.get("logoY","N/A");
    logoposX          = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
    logoposY          = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");   
    logoposXr         = hr.obradex.util.IniXml.opcije.get("logoposXr","N/A");
    logoposYr         = hr.obradex.util.IniXml.opcije.get("logoposYr","N/A");
    logoOfset         = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
    fontpath          = hr.obradex.util.IniXml.opcije.get("fontpath","N/A");

    // This parse has no try around it, so a missing or non-numeric logoOfset (for example the
    // "N/A" default) throws NumberFormatException out of main before the document is created.
    F_logoOfset =   Float.parseFloat(logoOfset);
    

try {
    // A4 rotated gives a landscape page. The four numbers are the left, right, top and bottom
    // margins in points, and they limit the area that fitsPage measures against.
    document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

    writer = PdfWriter.getInstance(document, new FileOutputStream(this.sNameOfPdf));

    // Registered before open so the handler sees every page, including the first.
    Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
    writer.setPageEvent(events);

    document.addAuthor("Example Soft d.o.o.");
    document.addCreator("Li.java ver. 1.00");
    document.addSubject("Reakpitulacija ulaznih faktura sa ulaznom kaklkulacijom");

    // The document has to be open before Report0 adds tables or draws on the writer's direct
    // content.
    document.open();

    // Report0 catches its own exceptions. If it fails, the document is still closed here and
    // opened below, holding whatever was written before the failure.
    Report0(args); 
    
    // Closing flushes and finishes the PDF file; the file must be closed before it is handed to
    // the viewer below.
    document.close();
    
    try {
      // con is null when Report0 could not connect; the resulting NullPointerException is caught
      // and printed here.
      con.close();
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
    
    String[] pdfPaths = {sNameOfPdf};
    //otvori gotovi pdf
    hr.obradex.util.Fun.run(pdfPaths);

   } catch (Exception e) {
    // Catches failures of the document setup, the close and the viewer launch. It only prints
    // them, so main returns normally in every case.
    e.printStackTrace();
   }


 }

  /**
   * Needs nine arguments; with fewer, the read of args[7] or args[8] throws, the outer catch
   * prints the error, and nothing is drawn. Every later step runs inside one try, so the first
   * failure ends the whole report body.
   */
  private void Report0(String[] args)
  {
    try
    { 
      this.w_poduzece   = args[0];
      this.w_nivo       = args[1];
      this.w_skladiste  = args[2];
      this.w_trgovina   = args[3];
      this.w_godina     = args[4];
      this.w_status     = args[5];
      this.w_operater   = args[6]; 

      // Kept as strings and parsed again at each use, since they are printed in the title as given
      // and bound as integers in the queries.
      this.wodobrade    = args[7]; 
      this.wdoobrade    = args[8];  
      
      String strsql       = "";
 
      try
      {
        String databaseDriverName = this.dbDriver;
        // Loads the configured JDBC driver class by name so DriverManager can find it. A failure
        // is only printed, con stays null, and the first query then fails.
        Class.forName(databaseDriverName).newInstance();   

	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);     
      }  
      catch (Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }  

      
      // An empty string selects the other argument inside GetObrada: here the from run is looked
      // up and its datumod is returned.
      w_datumod = GetObrada(w_poduzece, w_trgovina, w_godina, wodobrade, "");
      // Here the from argument is empty, so GetObrada looks up the to run and returns its datumdo.
      w_datumdo = GetObrada(w_poduzece, w_trgovina, w_godina, "", wdoobrade);

	  // Embeds the configured font with the Cp1250 encoding, so characters such as č and š render.
	  // PageHead builds its own fonts from the same file.
	  BaseFont wtimes = BaseFont.createFont (fontpath,"Cp1250",true);
	  
	  Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	  Font cour12 = new Font(wtimes, 12, Font.NORMAL);

      // The direct content draws at absolute page coordinates, independent of the flow of tables
      // added to the document.
      PdfContentByte cb = writer.getDirectContent();
      
      // Defaults used when a configured logo size or position cannot be parsed: a 100 by 50 point
      // box with its lower left corner at x 400, y 790.
      float logoWidth   = 100f;
      float logoHeight  = 50f;
      float logoDrawX   = 400;
      float logoDrawY   = 790;

      try
      {
        // Parsed in order. If one parse fails, the values already parsed are kept and the rest
        // stay at their defaults.
        logoWidth = Float.parseFloat(logoX);
        logoHeight  = Float.parseFloat(logoY);
        logoDrawX   = Float.parseFloat(logoposXr);
        logoDrawY   = Float.parseFloat(logoposYr);
      } 
      catch (Exception e)
      {
        e.printStackTrace();
      }
      
      
      // A missing or unreadable logo file throws here and ends Report0 before the query runs, so
      // the report would contain no rows.
      Image jpeg = Image.getInstance(logoFile);
      // scaleToFit keeps the aspect ratio. For example, a 400 by 100 image in a 100 by 50 box
      // becomes 100 by 25.
      jpeg.scaleToFit(logoWidth, logoHeight);
      // The six numbers form a transformation matrix: scaled width, 0, 0 and scaled height stretch
      // the unit image to size, and the last two place its lower left corner. This runs once, so
      // the logo appears only on the page that is current now, the first page.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoDrawX, logoDrawY);   
      
 
      // One row per combination of invoice and receipt. An invoice with several tufapri rows
      // appears once per receipt, with identical invoice columns. Grouping by every selected
      // column lets max(t4.datupl) pick the latest payment date for each combination. The where
      // condition on t2.tipira drops invoices whose partner has no match in the left join. Sorting
      // by redbru keeps the rows of one invoice together, which the repeat check in the loop
      // needs.
      strsql =
        "select t1.redbru   ,"+
        "        t1.sifpart  ,"+   
        "        t2.nazpart1 ,"+  
        "        t1.datfak   ,"+ 
        "        t1.osnov    ,"+  
        "        t1.osnov0   ,"+
        "        t1.pdvodbi  ,"+
        "        t1.neodbi   ,"+    
        "        t1.iznospl  ,"+
        "        t1.marza    ,"+
        "        t1.naiznos  ,"+
        "        t1.veiznos  ,"+
        "        t1.broobr   ,"+
        "        t1.vrprom   ,"+
        "        t1.osnov23  ,"+
        "        t1.pdv23    ,"+
        "        t1.nepdv23  ,"+
        "        t3.brprimka ,"+
        "        t3.mporez   ,"+
        "        t3.mvrijed  ,"+
        "        t3.mmarza   ,"+ 
        "        t1.osnov25  ,"+
        "        t1.pdv25    ,"+
        "        t1.nepdv25  ,"+  
        "        t1.osnov10  ,"+
        "        t1.pdv10    ,"+
        "        t1.nepdv10  ,"+
        "        t1.neoporez ,"+
        "        t1.osnov5  ,"+
        "        t1.pdv5    ,"+
        "        t1.nepdv5  ,"+
        "         coalesce(max(t4.datupl),null) as datupl "+
        "  from tufa t1"+
        "   left join tpartner t2 on"+
        "                                                                  t1.poduzece  = t2.poduzece and"+
        "                                     t1.sifpart   = t2.sifpart"+
        "                    "+
        "   left join tufapri  t3 on"+
        "                                                                  t1.poduzece  = t3.poduzece and"+
        "                                     t1.godina    = t3.godina   and"+
        "                                     t1.oj        = t3.oj       and"+
        "                                     t1.redbru    = t3.redbru"+
        "                    "+
        "   left join tufup  t4 on"+
        "                                                                  t4.poduzece = t1.poduzece and"+
        "                                     t4.godina   = t1.godina   and"+
        "                                     t4.oj       = t1.oj       and"+
        "                                     t4.veza     = t1.redbru"+
        "       "+
        " where t1.poduzece  = ? and"+
        "       t1.oj        = ? and"+
        "       t1.godina    = ? and"+
        "       t2.tipira    > 1 and"+
        "       t1.broobr    between ? and ? "+
        " group by"+
        "       t1.redbru   ,"+
        "       t1.sifpart  ,"+ 
        "       t2.nazpart1 ,"+
        "       t1.datfak   ,"+
        "       t1.osnov    ,"+  
        "       t1.osnov0   ,"+   
        "       t1.pdvodbi  ,"+
        "       t1.neodbi   ,"+
        "       t1.iznospl  ,"+
        "       t1.marza    ,"+
        "       t1.naiznos  ,"+
        "       t1.veiznos  ,"+
        "       t1.broobr   ,"+
        "       t1.vrprom   ,"+
        "       t1.osnov23  ,"+
        "       t1.pdv23    ,"+
        "       t1.nepdv23  ,"+
        "       t3.brprimka ,"+
        "       t3.mporez   ,"+
        "       t3.mvrijed  ,"+
        "       t3.mmarza  ,"+ 
        "       t1.osnov25  ,"+  
        "       t1.pdv25    ,"+ 
        "       t1.nepdv25  ,"+
        "       t1.osnov10  ,"+
        "       t1.pdv10    ,"+
        "       t1.nepdv10  ,"+
        "       t1.neoporez ,"+   
        "       t1.osnov5 ,"+   
        "       t1.pdv5  ,"+  
        "       t1.nepdv5 "+
        " order by t1.redbru";

      String      w_nazpart   = "";

      Date w_datfak = null;
      Date w_datupl = null;
      
      // Key of the invoice printed last, used to detect repeated invoice rows. Starting from 0, a
      // first row whose redbru and sifpart are both 0 would also count as a repeat.
      int o_brufa    = 0;
      int o_sifpart  = 0;
      
      int w_brufa    = 0;
      int w_sifpart  = 0;
     
      int w_brprimka = 0;
      int w_broobr   = 0;



      /* maloprodaja */
      double     w_osnov        = 0;
      double     w_osnov0       = 0;
      double     w_pdvodbi      = 0;
      double     w_neodbi       = 0;
      double     w_iznospl      = 0;
      double     w_ostatak      = 0;
      double     w_mporez       = 0;
      double     w_mvrijed      = 0;
      double     w_mmarza       = 0;
      double     w_neoporez     = 0;
 


      
      double     w_osnov23      = 0;
      double     w_pdv23        = 0;
      double     w_nepdv23      = 0;
 
      double     w_osnov25      = 0;
      double     w_pdv25        = 0;
      double     w_nepdv25      = 0;
 
      double     w_osnov10      = 0;
      double     w_pdv10        = 0;
      double     w_nepdv10      = 0;
      
      double     w_osnovica5      = 0;
      double     w_pdv5        = 0;
      double     w_nepdv5      = 0;
  
      /* TOTAL */
      double     t_osnov        = 0;
      double     t_osnov0       = 0;
      double     t_pdvodbi      = 0;
      double     t_iznospl      = 0;
      double     t_ostatak      = 0;
      double     t_mporez       = 0;
      double     t_mvrijed      = 0;
      double     t_mmarza       = 0;
      double     t_neoporez     = 0;

      
      double     t_osnov23      = 0;
      double     t_pdv23        = 0;
      double     t_nepdv23      = 0;
      
      double     t_osnov25      = 0;
      double     t_pdv25        = 0;
      double     t_nepdv25      = 0;
      
      double     t_osnov10      = 0;
      double     t_pdv10        = 0;
      double     t_nepdv10      = 0; 
      
      double     t_vrprom1    = 0;
      double     t_osnov1      = 0;
      
      double     t_vrprom2    = 0;
      double     t_osnov2      = 0;

      double     t_vrprom3    = 0;
      double     t_osnov3      = 0;

      double     t_vrprom4    = 0;
      double     t_osnov4      = 0;
      double     t_vrprom1_23    = 0;
      double     t_osnov1_23      = 0;

      
      double     t_vrprom1_25    = 0;
      double     t_osnov1_25      = 0;


      double     t_vrprom1_10    = 0;
      double     t_osnov1_10      = 0;  
      
      double     t_osnovica5     = 0;
      double     t_pdv5          = 0;
      double     t_nepdv5        = 0;
      
      // Per-row sums over all VAT rates: sw_osnov is the total base, sw_pdvodbi the total
      // deductible VAT and sw_neodbi the total non-deductible VAT. They feed the printed columns
      // and the remainder.
      double     sw_osnov        = 0;
      double     sw_pdvodbi      = 0;
      double     sw_neodbi       = 0;

      boolean skipsum;
  
      // The pattern shows at least one integer digit and exactly two decimals, with grouping every
      // three digits. The separators follow the JVM default locale, and values are rounded
      // half-even, so 1234567.891 prints as 1,234,567.89 under an English locale.
      DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
    
      PreparedStatement stmt=con.prepareStatement(strsql);
      // The parameters are bound in the order of the question marks: company, oj, year, then the
      // first and last run for the between. A non-numeric argument throws NumberFormatException
      // and ends Report0.
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt(3, Integer.parseInt(w_godina.trim()));
      stmt.setInt(4, Integer.parseInt(wodobrade.trim()));
      stmt.setInt(5, Integer.parseInt(wdoobrade.trim()));
      ResultSet rs=stmt.executeQuery();

      
      // Drawn before the first row, so page one gets the same title and column header that later
      // pages get from the overflow check.
      PageHead();
      
      Cell cell         = null;
      Table datatable   = null;
 
        skipsum = false;
        
      // Each row becomes its own one-row table, so a page break can fall only between rows, never
      // inside one.
      while (rs.next()) 
      {
           w_brufa         = hr.obradex.util.Fun.myGetInt(rs,"redbru");
           w_sifpart       = hr.obradex.util.Fun.myGetInt(rs,"sifpart");
           w_nazpart       = hr.obradex.util.Fun.myGetString(rs,"nazpart1").trim();
           w_datfak        = hr.obradex.util.Fun.myGetDate(rs,"datfak");
           // Comes from the max over joined tufup rows; it is the latest payment date linked to
           // the invoice.
           w_datupl        = hr.obradex.util.Fun.myGetDate(rs,"datupl");
           w_broobr        = hr.obradex.util.Fun.myGetInt(rs,"broobr");

           w_osnov         = hr.obradex.util.Fun.myGetDouble(rs,"osnov");
           w_osnov0        = hr.obradex.util.Fun.myGetDouble(rs,"osnov0");
           w_pdvodbi       = hr.obradex.util.Fun.myGetDouble(rs,"pdvodbi");
           w_neodbi        = hr.obradex.util.Fun.myGetDouble(rs,"neodbi"); 
           w_iznospl       = hr.obradex.util.Fun.myGetDouble(rs,"iznospl");
           
           // Receipt columns come from the left-joined tufapri, so they describe this receipt
           // rather than the invoice.
           w_brprimka      = hr.obradex.util.Fun.myGetInt(rs,"brprimka");
           w_mporez        = hr.obradex.util.Fun.myGetDouble(rs,"mporez");
           w_mvrijed       = hr.obradex.util.Fun.myGetDouble(rs,"mvrijed");
           w_mmarza        = hr.obradex.util.Fun.myGetDouble(rs,"mmarza");

           w_neoporez      = hr.obradex.util.Fun.myGetDouble(rs,"neoporez");
           
 
           
           w_osnov23       = hr.obradex.util.Fun.myGetDouble(rs,"osnov23");
           w_pdv23         = hr.obradex.util.Fun.myGetDouble(rs,"pdv23");
           w_nepdv23       = hr.obradex.util.Fun.myGetDouble(rs,"nepdv23"); 
           
           w_osnov25       = hr.obradex.util.Fun.myGetDouble(rs,"osnov25");
           w_pdv25         = hr.obradex.util.Fun.myGetDouble(rs,"pdv25");
           w_nepdv25       = hr.obradex.util.Fun.myGetDouble(rs,"nepdv25");  
 
           w_osnov10       = hr.obradex.util.Fun.myGetDouble(rs,"osnov10");
           w_pdv10         = hr.obradex.util.Fun.myGetDouble(rs,"pdv10");
           w_nepdv10       = hr.obradex.util.Fun.myGetDouble(rs,"nepdv10"); 
           
           w_osnovica5       = hr.obradex.util.Fun.myGetDouble(rs,"osnov5");
           w_pdv5         = hr.obradex.util.Fun.myGetDouble(rs,"pdv5");
           w_nepdv5       = hr.obradex.util.Fun.myGetDouble(rs,"nepdv5"); 
           
           
           // Example: osnov25 1000 and osnov10 200 with the other bases 0 give sw_osnov 1200.
           sw_osnov        = w_osnov+w_osnov10+w_osnov23+w_osnov25+w_osnovica5;
           sw_pdvodbi      = w_pdvodbi+w_pdv10+w_pdv23+w_pdv25+w_pdv5;
           sw_neodbi       = w_neodbi+w_nepdv10+w_nepdv23+w_nepdv25+w_nepdv5;
           
           // The part of the invoice amount that no base, VAT or zero-rated column accounts for.
           // Example: iznospl 1312.50 with osnov25 1000, pdv25 250 and osnov0 62.50 gives 1312.50
           // - 1000 - 250 - 0 - 62.50 - 0 = 0.
           w_ostatak       = w_iznospl-sw_osnov-sw_pdvodbi-sw_neodbi-w_osnov0-w_neoporez;           
           
           
           // Removes floating-point residue below one cent. A result of 0.004 becomes 0, so the
           // column does not print 0.00 for a value that is not exactly zero or show a negative
           // zero.
           if ( Math.abs(w_ostatak)<.01d) w_ostatak  = 0;
           
           // same invoice repeated for another receipt: its invoice columns are printed and summed only once
           if ( o_brufa==w_brufa && o_sifpart == w_sifpart )
           {
               skipsum = true;
           }
           else
           {
               skipsum = false;
               // Only a change of invoice updates the key, so all consecutive rows of one invoice
               // compare against its first row.
               o_brufa     = w_brufa;
               o_sifpart   = w_sifpart;
           }
           
 
          datatable = getTable();
          // Zero offset puts the rows flush against each other; the totals and recap tables use
          // larger offsets to leave a gap.
          datatable.setOffset(0);
          
          if ( skipsum )
          {
              cell = new Cell(new Phrase("", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
              // One blank cell spanning the seven invoice columns keeps the five receipt cells
              // below their headers, for 7 + 5 = 12 cells, which matches getTable.
              cell.setColspan(7);
              
              datatable.addCell(cell);            
          }
          else
          {

              cell = new Cell(new Phrase(""+w_brufa, cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              
              datatable.addCell(cell);         
              
              // Invoice date above payment date in one cell, matching the two-line header "Dat.
              // fakt. / Dat. upl.".
              cell = new Cell(new Phrase(Fun.FormatDate(w_datfak)+"\n"+Fun.FormatDate(w_datupl), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
  
              datatable.addCell(cell);
 
              cell = new Cell(new Phrase(""+w_sifpart, cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(w_nazpart, cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
              
              datatable.addCell(cell);
              
                   
              // Top line is the sum of all rate bases, bottom line the zero-rated base plus the
              // untaxed amount, matching the header "Osnovica PDV / Osnovica 0%".
              cell = new Cell(new Phrase(fiznos.format(sw_osnov)+"\n"+fiznos.format(w_osnov0+w_neoporez), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              
              datatable.addCell(cell);
              cell = new Cell(new Phrase(fiznos.format(sw_pdvodbi), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              
              datatable.addCell(cell);
  
              // Invoice amount above the remainder computed earlier, under the header "Račun /
              // Neop. iz.".
              cell = new Cell(new Phrase(fiznos.format(w_iznospl)+"\n"+fiznos.format(w_ostatak), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              
              datatable.addCell(cell);
 
          }
          
          // The receipt columns are printed on every row, including repeated invoice rows, since
          // each row is a different receipt.
          cell = new Cell(new Phrase(""+w_brprimka, cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
          
          datatable.addCell(cell); 
          
          cell = new Cell(new Phrase(fiznos.format(w_mmarza), cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
          
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_mporez), cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_mvrijed), cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
           
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(""+w_broobr, cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
          
          datatable.addCell(cell);
          
          if ( !skipsum )
          {
    
          	  // Invoice amounts are totalled once per invoice so that an invoice with several
          	  // receipts is not counted several times. The base and VAT of each rate go to
          	  // separate totals and are added together only when the totals row is printed.
          	  t_osnov         = t_osnov+w_osnov;
	          t_osnov0        = t_osnov0+w_osnov0;
	          t_pdvodbi       = t_pdvodbi+w_pdvodbi;
	          t_iznospl       = t_iznospl+w_iznospl;
	          t_ostatak       = t_ostatak+w_ostatak;
	          
	          t_neoporez      = t_neoporez+w_neoporez;
              
              t_pdv10         = t_pdv10+w_pdv10;
              t_nepdv10       = t_nepdv10+w_nepdv10;
              t_osnov10       = t_osnov10+w_osnov10;
  
              t_pdv23         = t_pdv23+w_pdv23;
              t_nepdv23       = t_nepdv23+w_nepdv23;
              t_osnov23       = t_osnov23+w_osnov23;
              
              t_pdv25         = t_pdv25+w_pdv25;
              t_nepdv25       = t_nepdv25+w_nepdv25;
              t_osnov25       = t_osnov25+w_osnov25;
            
              t_osnovica5       = t_osnovica5+w_osnovica5;
              t_pdv5            = t_pdv5+w_pdv5;
              t_nepdv5          = t_nepdv5+w_nepdv5;
          }
          
          
          // Receipt amounts differ from row to row, so they are totalled on every row, including
          // repeated invoice rows.
          t_mporez        = t_mporez+w_mporez;
          t_mvrijed       = t_mvrijed+w_mvrijed;
          t_mmarza        = t_mmarza+w_mmarza;
          
          // The 4 point margin starts a new page slightly before the row would touch the bottom
          // margin. The header is redrawn before the row is added, so every page begins with the
          // title and column header.
          if (!writer.fitsPage(datatable, 4f))
          {
              document.newPage();  
              PageHead();
          }
          document.add(datatable);  

        
      }


              // The totals row uses the same 12-column layout, so each total lines up under its
              // data column.
              datatable = getTable();
              datatable.setOffset(5);
              
              
              // A thin top rule separates the totals from the last data row.
              datatable.setBorder(Rectangle.TOP);
              datatable.setBorderWidth(0.5F);
              
              cell = new Cell(new Phrase("Ukupno ", cour12));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
              // The label spans the four identifying columns (invoice number, dates, code and
              // partner name), which have no totals.
              cell.setColspan(4);
              datatable.addCell(cell);
              
              // Adds the per-rate base totals back together to match the per-row column, whose top
              // line summed the same five bases.
              cell = new Cell(new Phrase(fiznos.format(t_osnov+t_osnov23+t_osnov25+t_osnov10+t_osnovica5)+"\n"+fiznos.format(t_osnov0+t_neoporez), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              cell = new Cell(new Phrase(fiznos.format(t_pdvodbi+t_pdv23+t_pdv25+t_pdv10+t_pdv5), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              cell = new Cell(new Phrase(fiznos.format(t_iznospl)+"\n"+fiznos.format(t_ostatak), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              // Blank under the receipt number column, which has no total.
              cell = new Cell(new Phrase("", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              cell = new Cell(new Phrase(fiznos.format(t_mmarza), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              cell = new Cell(new Phrase(fiznos.format(t_mporez), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              cell = new Cell(new Phrase(fiznos.format(t_mvrijed), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              // Blank under the run number column. These twelve cells fill the first row exactly.
              cell = new Cell(new Phrase("", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              cell = new Cell(new Phrase("", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              // A second, empty full-width row that adds space below the totals.
              cell.setColspan(12);
              datatable.addCell(cell);
              
              
              
              // Checked without a margin, unlike the data rows. If the block does not fit, a new
              // page with a header is started so the totals are never split across pages.
              if (!writer.fitsPage(datatable))
              {
                  document.newPage();
                  PageHead();
              }
              document.add(datatable); 
        
              /*  ispis rekapitulacije  */
              
              datatable = getTableR();
              // The offset leaves a gap between the totals row and the recapitulation.
              datatable.setOffset(10);
              cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              // The title spans all 13 columns of getTableR as a row of its own.
              cell.setColspan(13);
              datatable.addCell(cell); 
 
              // An empty corner cell above the row labels, so that the twelve headers line up over
              // the value columns.
              cell = new Cell(new Phrase("", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
 
              cell = new Cell(new Phrase("Osnovica 5%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase("PDV  5%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);               
 
              cell = new Cell(new Phrase("Osnovica 10/13%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase("PDV 10/13%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              // The combined columns are computed here as sums of the arrays; no array holds them.
              cell = new Cell(new Phrase("Osnovica 5+10", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase("PDV 5+10/13%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);              
  
              // The R_osnovica and R_osnovica23 arrays are shown as a single column, and the same
              // holds for R_porez and R_porez23 in the next header.
              cell = new Cell(new Phrase("Osnov.(22+23)%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
 
              cell = new Cell(new Phrase("PDV(22+23)%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);

              cell = new Cell(new Phrase("Osnovica 25%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase("PDV 25%", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              // The last two columns add all five rate arrays for the row's index.
              cell = new Cell(new Phrase("Ukup.Osn", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase("Ukup.PDV", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);              
              
              
              cell = new Cell(new Phrase("Pretporez u primljenim računima", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
              datatable.addCell(cell);
              
              // Category rows read indexes 1 to 4 of every array in turn. Each row has one label
              // and twelve values, for 13 cells.
              cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_porez5[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);  

              cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_porez10[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              // Example: R_osnovica5[1] of 100 and R_osnovica10[1] of 200 print 300.00 here.
              cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]+R_osnovica10[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);

              cell = new Cell(new Phrase(fiznos.format(R_porez5[1]+R_porez10[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
  
              // Matches the combined header: the value is R_osnovica plus R_osnovica23 for the
              // same index.
              cell = new Cell(new Phrase(fiznos.format(R_osnovica[1]+R_osnovica23[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);

              cell = new Cell(new Phrase(fiznos.format(R_porez[1]+R_porez23[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);     
              
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez25[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              // Sum over all five base arrays at index 1. Because the values are added as doubles,
              // the sum may differ from the sum of the rounded column figures by a cent.
              cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]+R_osnovica5[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez[1]+R_porez23[1]+R_porez5[1]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              
              
              cell = new Cell(new Phrase("Plaćeni porez pri uvozu", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
              datatable.addCell(cell);
              
              // The same column pattern as the row above, at index 2.
              cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_porez5[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);  

              cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_porez10[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]+R_osnovica10[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez5[2]+R_porez10[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);  
  
              cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]+R_osnovica23[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);

              cell = new Cell(new Phrase(fiznos.format(R_porez[2]+R_porez23[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);               
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez25[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]+R_osnovica5[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez[2]+R_porez23[2]+R_porez5[2]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              
              cell = new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
              datatable.addCell(cell);
              
              // The same column pattern at index 3.
              cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_porez5[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);  

              cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_porez10[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]+R_osnovica10[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);

              cell = new Cell(new Phrase(fiznos.format(R_porez5[3]+R_porez10[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica[3]+R_osnovica23[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);

              cell = new Cell(new Phrase(fiznos.format(R_porez[3]+R_porez23[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);  
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez25[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]+R_osnovica5[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez[3]+R_porez23[3]+R_porez5[3]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              
              cell = new Cell(new Phrase("Ispravci pretporeza prema čl. 20/5", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
              datatable.addCell(cell);
              
              // The same column pattern at index 4.
              cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_porez5[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);  

              cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_porez10[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]+R_osnovica10[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);

              cell = new Cell(new Phrase(fiznos.format(R_porez5[4]+R_porez10[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica[4]+R_osnovica23[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);

              cell = new Cell(new Phrase(fiznos.format(R_porez[4]+R_porez23[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez25[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]+R_osnovica5[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez[4]+R_porez23[4]+R_porez5[4]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              
              cell = new Cell(new Phrase("Ukupno", cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
              datatable.addCell(cell);

              // The total row reads index 0. The code does not add it up from indexes 1 to 4, so
              // whoever fills the arrays must keep slot 0 consistent.
              cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_porez5[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);  

              cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_porez10[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]+R_osnovica10[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez5[0]+R_porez10[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);  
              
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica[0]+R_osnovica23[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);

              cell = new Cell(new Phrase(fiznos.format(R_porez[0]+R_porez23[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez25[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 
              
              cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]+R_osnovica5[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez[0]+R_porez23[0]+R_porez5[0]), cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              datatable.addCell(cell); 

              // The recapitulation is kept whole: if it does not fit on the current page, it moves
              // to a new page under a fresh header.
              if (!writer.fitsPage(datatable))
              {
                  document.newPage();
                  PageHead();
              }
              document.add(datatable); 
              
              
      // Closed only when everything above succeeded, because an exception jumps straight to the
      // catch.
      rs.close();
      stmt.close();
    } 
    catch ( Exception e ) 
    { 
      // Any failure in Report0 is printed and swallowed, so main still closes the document and
      // opens the file.
      e.printStackTrace();
    }
  }


 /**
  * Builds a fresh empty table for each use, because a table added to the document cannot be reused
  * for the next row. Data rows, the totals row and the page header all use this layout, which
  * keeps their columns aligned.
  */
 private Table getTable() throws BadElementException, DocumentException {
      
         //tablica sa 12 kolona
         Table datatable = new Table(12);

         // No padding keeps rows compact. A spacing of 2 leaves a little room between cell
         // contents.
         datatable.setPadding(0);
         datatable.setSpacing(2);

         //širine kolona
         float[] headerwidths = { 6f, 8f, 5f, 25f, 9f, 8f, 9f, 6f, 8f, 8f, 8f, 3f};

         // Relative weights that sum to 103, so the partner-name column gets 25/103, about 24
         // percent, of the width. The weights must stay twelve to match the column count.
         datatable.setWidths(headerwidths);

         datatable.setWidth(100f);

         // Pads short rows with empty cells, so a row with fewer cells than columns still renders
         // completely.
         datatable.setAutoFillEmptyCells(true);

         // Borders are off by default; PageHead and the totals row add them cell by cell or table
         // by table.
         datatable.setBorderWidth(0);
         datatable.setDefaultCellBorder(0);
         datatable.setDefaultRowspan(1);

         return datatable;
   }
 
 /**
  * A single full-width column used for the centred title lines in PageHead.
  */
 private Table getTableNaslov() throws BadElementException, DocumentException {
      
         //tablica sa 1 kolonu
         Table datatable = new Table(1);

         datatable.setPadding(1);
         datatable.setSpacing(0);
         // The configured offset is the default. PageHead replaces it for the subtitle, and for
         // the title on every page after the first.
         datatable.setOffset(F_logoOfset);

         //širine kolona
         float[] headerwidths = { 100f };

         datatable.setWidths(headerwidths);

         datatable.setWidth(100f);

         datatable.setAutoFillEmptyCells(true);

         datatable.setBorderWidth(0);
         datatable.setDefaultCellBorder(0);
         datatable.setDefaultRowspan(1);

         return datatable;
 }
 
 
 
 /**
  * The recapitulation layout: a label column and twelve value columns, thirteen in total.
  */
 private Table getTableR() throws BadElementException, DocumentException {
     
     //tablica sa 13 kolona
     Table datatable = new Table(13);

     datatable.setPadding(0);
     datatable.setSpacing(1);

     //širine kolona
                   
     float[] headerwidths = {20f,10f,8f,10f,8f,10f,8f,10f,8f,10f,  8f,12f, 12f};

     // Weights sum to 134, so the label column gets 20/134, about 15 percent, and the two total
     // columns 12/134 each.
     datatable.setWidths(headerwidths);

     datatable.setWidth(100f);

     datatable.setAutoFillEmptyCells(true);

     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(0);
     datatable.setDefaultRowspan(1);

     return datatable;
}
 

 /**
  * Adds the title, the subtitle with the run range and the 12-column header row to the current
  * page. It is called for the first page and after each newPage, and it prints and swallows its
  * own exceptions, so a failed header does not stop the report.
  */
 private void PageHead()
 {     //ispis naslova    

    try
    {
           // Fonts are rebuilt on each call from the same configured font file.
           BaseFont wtimes = BaseFont.createFont (fontpath,"Cp1250",true);
           Font  cour10b      = new Font(wtimes, 10, Font.BOLD);
           Font  cour12       = new Font(wtimes, 12, Font.NORMAL);
           Font  cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

           Table tablenaslov = getTableNaslov();
           
           // The first page keeps the configured offset from getTableNaslov. Every later page
           // moves its title 50 points up.
           if ( prvi_prolaz )
           {
               prvi_prolaz = false;
           }
           else 
           {
               tablenaslov.setOffset(-50);
           }
           

            Cell cellnaslov = new Cell(new Phrase("Fakture (R2) sa primkama", cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov); 

            // The title and the subtitle are separate tables so each can carry its own offset.
            document.add(tablenaslov);

            tablenaslov = getTableNaslov();

            // Prints the run numbers exactly as they were passed in, not the dates looked up from
            // them.
            cellnaslov = new Cell(new Phrase("Od obrade "+wodobrade+" do obrade "+wdoobrade, cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            // The negative offset pulls the subtitle up towards the title.
            tablenaslov.setOffset(-8);

           document.add(tablenaslov);

           // Built with getTable so the headers sit over the same columns as the data rows.
           Table zagtable1 = getTable();
           zagtable1.setOffset(5);
           
           Cell cellz = null;
           
           // Each header cell has only a bottom border, which draws a rule under the header row.
           // Twelve cells fill the row once.
           cellz = new Cell(new Phrase("Br. UF-a", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase("Dat. fakt.\nDat. upl.", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase("Šifra", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase("Naziv partnera", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);  
          
           cellz = new Cell(new Phrase("Osnovica PDV\nOsnovica 0%", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase("Porez", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz); 
  

           cellz = new Cell(new Phrase("Račun\nNeop. iz.", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz); 
           
           cellz = new Cell(new Phrase("Broj\nprimke", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);           
           
           cellz = new Cell(new Phrase("Marža", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
 
           cellz = new Cell(new Phrase("Maloprod.\nporez", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);  

           cellz = new Cell(new Phrase("Maloprod.\nvrijednost", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase("Obr", cour10b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);           
           
           // Added as the last element of the header, so the first data row comes directly under
           // it.
           document.add(zagtable1);
                   
    }
    catch ( Exception e ) 
    { 
      // Errors are printed, and the page continues without a complete header.
      e.printStackTrace();
    }
 }
 

    /**
     * Looks up one processing run in tobrada_li and returns one of its dates. Exactly one of
     * obradaod and obradado is expected to be non-empty. A non-empty obradaod returns that run's
     * datumod; otherwise the run numbered obradado is looked up and its datumdo is returned. The
     * run must exist, and any failure reaches the caller as a BMException.
     */
    public Date GetObrada(String poduzece, String oj, String godina, String obradaod, String obradado) throws BMException   
    {
        
        Date dat = null;
        String obrada = "";

        
         try
         {   
             // An empty obradaod selects obradado as the run to look up, and the same test later
             // picks which date to return.
             obrada = (obradaod.compareTo("")==0) ? obradado : obradaod;
             
             String sql = 
                         "select datumod, datumdo "+
                         "  from tobrada_li t1 "+                     
                         "             where t1.poduzece = ?"+
                         "   and t1.oj       = ?"+   
                         "   and t1.godina   = ?"+        
                         "   and t1.broobr   = ?";         
             // Uses the shared connection, so a null con fails here; that failure is caught below
             // and rethrown as a BMException.
             PreparedStatement stmt_read = this.con.prepareStatement(sql);
             stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
             stmt_read.setInt(2, Integer.parseInt(oj.trim()));
             stmt_read.setInt(3, Integer.parseInt(godina.trim()));
             stmt_read.setInt(4, Integer.parseInt(obrada.trim()));
             ResultSet rs = stmt_read.executeQuery();  
             
             // Only the first matching row is read. If several rows share the key, the first one
             // the database returns is used.
             if( rs.next() )
             {
                 // This repeats the earlier selection: looking up by the to run returns the end
                 // date of the run, and looking up by the from run returns its start date.
                 if ( obradaod.compareTo("")==0 )
                 {
                     dat  = hr.obradex.util.Fun.myGetDate(rs,"datumdo");      
                 }
                 else
                 {
                     dat  = hr.obradex.util.Fun.myGetDate(rs,"datumod"); 
                 }
             }
             else
             {
                 // The message passes through Fun.Convert before it is thrown; the catch below
                 // carries it on unchanged.
                 throw new hr.obradex.util.BMException(hr.obradex.util.Fun.Convert("Ne postoji obrada broj "+obrada+" !"));                  
             }
         
             
             // Reached only when a row was found, since the other branch throws first.
             rs.close() ;              
             stmt_read.close();
         }
         catch (hr.obradex.util.BMException e)
         {                         
             // Rethrows with the same message, so this method's own not-found error is not printed
             // as a stack trace.
             throw new hr.obradex.util.BMException(e.getMessage()); 
         }
         catch (Exception sqle ) 
         { 
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             // Any other failure, such as a non-numeric argument, a null connection or an SQL
             // error, is printed and then wrapped in a BMException carrying the original message.
             throw new hr.obradex.util.BMException(sqle.getMessage()); 
         }
            
         // Returned only after a successful lookup; it may still be null if the chosen date column
         // is empty.
         return dat;      
    }

    

}
