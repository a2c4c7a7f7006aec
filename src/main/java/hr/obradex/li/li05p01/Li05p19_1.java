/*
 * Builds a landscape A4 PDF report of received invoices and their goods receipts for one company,
 * unit and year, over a range of processing numbers, and then passes the file to Fun.run. main
 * reads the settings through IniXml, picks a unique file name, and creates the Document and
 * PdfWriter that the other methods share. It then calls Report0, which connects over JDBC, runs
 * one grouped query and writes one small table per result row, followed by a totals table and a
 * VAT recap by transaction kind. PageHead prints the title and column headings before the first
 * row and again after each page break. The running totals and the R_ arrays fill while rows are
 * read and are printed only after the last row.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Holds all report state in instance fields, so main runs on an instance and each instance
 * produces one report. The R_ sums and prvi_prolaz are never reset, so a second run on the same
 * object would add to the first run's figures and would use the later-page heading offset from the
 * start.
 */
public class Li05p19_1 {
	   /**
	    * Created in main and opened before Report0, then closed after it. Report0 and PageHead add
	    * content to it, so neither may be called outside that window.
	    */
	   Document document = null;
	   /**
	    * Bound to document and the output file. Report0 uses it for the direct content that draws
	    * the logo and for the fitsPage checks before each table is added.
	    */
	   PdfWriter writer;
    public String w_prghelp     = "Li05p19_1";
	public String databaseDirectory = "";   
	/**
	 * Starts as the directory plus the list name plus .pdf, and main then replaces it with the
	 * path of a new temporary file. The first value is kept only if creating that file fails.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";  
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "dd/MM/yyyy";
	public String logoFile = "";
	/**
	 * Logo settings as read from the configuration. Report0 parses logoX and logoY as the box the
	 * image is scaled into, and logoposXr and logoposYr as its position. getTableNaslov uses
	 * logoOfset through F_logoOfset.
	 */
	public String logoX = "";
	public String logoY = "";
	public String logoposX  = "";
	public String logoposY  = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath  = "";
	/**
	 * Parsed in main from logoOfset. getTableNaslov uses it as the space above the title table on
	 * the first page.
	 */
	public float F_logoOfset = 0F;
	/**
	 * Opened in Report0 and closed in main after the document is closed. It stays null if loading
	 * the driver or opening the connection fails.
	 */
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name and shown nowhere in the report itself.
	 */
	public String naziv_liste = "Rekapitulacija_primki_od_do_obrade_";
	   
    /**
     * Selection parameters taken from the program arguments. w_poduzece, w_trgovina and w_godina
     * are parsed as integers for the query; the others are only stored.
     */
    public String w_poduzece = "0";
    public String w_nivo     = "0";
    public String w_skladiste= "0";
    public String w_trgovina = "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "0";
    /**
     * Per-rate sums of base (R_osnovica*) and deductible VAT (R_porez*) for the recap table. Slots
     * 1 to 4 hold one transaction kind each and slot 0 holds the total over all kinds. R_osnovica
     * and R_porez take the plain osnov and pdvodbi columns, which the recap shows together with
     * the 23 percent pair.
     */
    double R_osnovica[] = { 0.0 ,0.0 ,0.0 ,0.0 ,0.0 };
    double R_porez[] = { 0.0 ,0.0 ,0.0 ,0.0 ,0.0 };
    double R_osnovica10[] = { 0.0 ,0.0 ,0.0 ,0.0 ,0.0 };
    double R_porez10[] = { 0.0 ,0.0 ,0.0 ,0.0 ,0.0 };
    double R_osnovica23[] = { 0.0 ,0.0 ,0.0 ,0.0 ,0.0 };
    double R_porez23[] = { 0.0 ,0.0 ,0.0 ,0.0 ,0.0 };
    double R_osnovica25[] = { 0.0 ,0.0 ,0.0 ,0.0 ,0.0 };
    double R_porez25[] = { 0.0 ,0.0 ,0.0 ,0.0 ,0.0 };
    double R_osnovica5[] = { 0.0 ,0.0 ,0.0 ,0.0 ,0.0 };
    double R_porez5[] = { 0.0 ,0.0 ,0.0 ,0.0 ,0.0 };
    
    /**
     * Processing-number range from args[7] and args[8]. It is set only in Report0 and printed by
     * PageHead, so PageHead must not run before Report0 sets it.
     */
    String wodobrade = "";
    String wdoobrade = "";
    String w_filter  = "";
    /**
     * True until the first PageHead call, which keeps the configured title offset; every later
     * call pulls the title up instead.
     */
    boolean prvi_prolaz = true;
    /**
     * Instance method taking the argument array. args[0] to args[6] are read here without a guard,
     * so an array with fewer than seven elements throws before anything else runs. Report0
     * additionally needs args[7] and args[8].
     */
    public void main(String[] args) {
    	
        w_poduzece = args[0];
        w_nivo     = args[1];
        w_skladiste= args[2];
        w_trgovina = args[3];
        w_godina   = args[4];
        w_status   = args[5];
        w_operater = args[6];

    // Loads the configuration that IniXml.opcije serves. A failure is only printed, and the run
    // continues with whatever IniXml.opcije then holds.
    try {
		IniXml.IniXml(); 
	} catch (Exception ep) {
		ep.printStackTrace();
	}
			
	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
      dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

      // Default output name, kept only if the temporary file below cannot be created.
      sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);
  	  // createTempFile makes a new empty file in pdfDirectory with naziv_liste as its prefix and
  	  // .pdf as its suffix, so a run does not overwrite an earlier file; its canonical path then
  	  // names the output. On failure the message is printed and the default name from above stays.
  	  try {
				pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
	  } catch (Exception sqle) {
		  sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	  }

      logoFile   = IniXml.opcije.get("logoFile","N/A");
      logoX      = IniXml.opcije.get("logoX","N/A");
      logoY   	 = IniXml.opcije.get("logoY","N/A");
      logoposX   = IniXml.opcije.get("logoposX","N/A");
      logoposY   = IniXml.opcije.get("logoposY","N/A");
      logoposXr   = IniXml.opcije.get("logoposXr","N/A");
      logoposYr   = IniXml.opcije.get("logoposYr","N/A");
      logoOfset  = IniXml.opcije.get("logoOfset","N/A");
      fontpath   = IniXml.opcije.get("fontpath","N/A");
      
      // logoOfset must be a number. Float.parseFloat throws NumberFormatException on non-numeric
      // text such as N/A, and because this line is outside any try, main ends before a PDF is
      // created.
      F_logoOfset = Float.parseFloat(logoOfset);

  try {
    // Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
    document  = new Document(PageSize.A4 .rotate(), 26, 26, 25, 25);
    writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

    // The page event is attached before open, so it is in place from the first page onward.
    Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
    writer.setPageEvent(events);

    document.addAuthor("Example Company d.o.o.");
    document.addCreator("Li.java ver. 1.00");
    document.addSubject("Reakpitulacija ulaznih faktura sa ulaznom kaklkulacijom");
    // Content can be added only after open, which is why Report0 runs after this; close at the end
    // writes the file out.
    document.open();
    
    // Report0 catches every Exception in its body, so control returns here and the document is
    // closed even when the report is empty or cut short.
    Report0(args);
    document.close();
    // con is opened inside Report0. If it stayed null, the NullPointerException here is caught and
    // printed, and the PDF is still handed on.
    try {
        con.close();
    } catch (Exception sqle) {
    	sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    
    // Fun.run receives the finished PDF path as its only argument, and only after close, so the
    // file is complete by then.
    String[] ppp = { sNameOfPdf };
    Fun.run(ppp);
    } catch(Exception e) {
	  e.printStackTrace();
    }
}
/**
 * Does all report output: it connects, draws the logo, runs the query, writes the row tables, then
 * the totals and the recap. It needs at least nine arguments; a shorter array throws at args[7],
 * and the catch at the end swallows that before anything is written. Any failure in the body, such
 * as a bad parameter or a missing logo file, is handled the same way: the stack trace is printed
 * and the output stops.
 */
private void Report0(String[] args) {

	try {
	    // Re-reads the seven fields main already set, then adds the processing range that only
	    // this method takes.
	    w_poduzece = args[0];
	    w_nivo     = args[1];
	    w_skladiste= args[2];
	    w_trgovina = args[3];
	    w_godina   = args[4];
	    w_status   = args[5];
	    w_operater = args[6];
	    wodobrade  = args[7];
	    wdoobrade  = args[8];
        String strsql     = "";
	    // A driver or connection failure is printed and con stays null. prepareStatement below
	    // then throws, and the outer catch ends the report after the logo is drawn.
	    try {
	        String databaseDriverName = dbDriver;
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
	    	sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
        
	    // Cp1250 encoding with the font embedded, so letters such as š, č and ć in the labels and
	    // partner names can be shown.
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
	    
		com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
		com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);
		
		// Direct content draws at absolute page coordinates, outside the flow of the added tables.
		PdfContentByte cb = writer.getDirectContent();
	    // Fallback logo box and position, used for any value whose parse below fails. Parsing
	    // stops at the first failure: for example, a valid logoX with logoY set to N/A gives the
	    // configured width, a height of 50 and the position 400, 790.
	    float logoWidth = 100.0f;
	    float logoHeight= 50.0f;
	    float posX      = 400.0f;
	    float posY      = 790.0f;
	    try {
	    	logoWidth = Float.parseFloat(logoX);
	    	logoHeight= Float.parseFloat(logoY) ;
	    	posX      = Float.parseFloat(logoposXr) ;
	    	posY      = Float.parseFloat(logoposYr) ;
	    } catch (Exception e) {
			e.printStackTrace();
	    }
    	// If Image.getInstance fails, for instance on a missing logo file, it throws to the outer
    	// catch before the query runs.
    	Image jpeg = Image.getInstance(logoFile);
    	// scaleToFit keeps the aspect ratio: a 400 by 100 image in a 100 by 50 box becomes 100 by
    	// 25.
    	jpeg.scaleToFit(logoWidth, logoHeight);
    	// The matrix a = scaled width, d = scaled height, e = posX, f = posY puts the lower-left
    	// corner at posX, posY. It is drawn once, on the page current now, which is the first
    	// page.
    	cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);

		// Returns one row per invoice and receipt: tufa rows joined to their partner, to each
		// tufapri receipt and to the tufup payments, grouped by every selected column so the
		// payments collapse into the latest datupl. The condition on t2.tipira drops invoices with
		// no matching partner, because a null never passes the comparison. An invoice without a
		// receipt still gives one row with null receipt columns. Ordering by redbru keeps all
		// receipts of an invoice next to each other, which the invoice-change test in the loop
		// relies on.
		strsql = "select t1.redbru   , "+ 
         "       t1.sifpart  , "+ 
         "       t2.nazpart1 , "+ 
         "       t1.datfak   , "+ 
         "       t1.osnov    , "+ 
         "       t1.osnov0   , "+ 
         "       t1.pdvodbi  , "+
         "       t1.neodbi   , "+
         "       t1.iznospl  , "+
         "       t1.broobr   , "+
         "       t1.vrprom   , "+
         "       t1.osnov23  , "+ 
         "       t1.pdv23    , "+  
         "       t1.nepdv23  , "+ 
         "       t3.brprimka , "+ 
         "       t3.mporez   , "+ 
         "       t3.mvrijed  , "+ 
         "       t3.mmarza   , "+  
         "       t1.osnov10  , "+  
         "       t1.pdv10    , "+  
         "       t1.nepdv10  , "+
         "       t1.neoporez , "+  
         "       t1.osnov23  , "+  
         "       t1.pdv23    , "+  
         "       t1.nepdv23  , "+  
         "       t1.osnov25  , "+  
         "       t1.pdv25    , "+  
         "       t1.nepdv25  , "+  
         "       t1.osnov5  , "+  
         "       t1.pdv5    , "+  
         "       t1.nepdv5  , "+  
         "        coalesce(max(t4.datupl),null) as datupl   "+
  		"from tufa t1 left join tpartner t2 on "+                                                                
  		"                                                                 t1.poduzece  = t2.poduzece and "+                                     
  		"                                     t1.sifpart   = t2.sifpart "+                    
  		"                    left join tufapri  t3 on "+                                                                 
  		"                                                                 t1.poduzece  = t3.poduzece and "+                                     
  		"                                     t1.godina    = t3.godina   and "+                                     
  		"                                     t1.oj        = t3.oj       and "+                                     
  		"                                     t1.redbru    = t3.redbru "+
  		"                     left join tufup  t4 on "+
  		"                                                                 t4.poduzece = t1.poduzece and "+
  		"                                     t4.godina   = t1.godina   and "+
  		"                                     t4.oj       = t1.oj       and "+
  		"                                     t4.veza     = t1.redbru "+
  		"       where t1.poduzece  = ? and "+
  		"             t1.oj        = ? and "+
  		"             t1.godina    = ? and "+
  		"             t2.tipira    < 2 and "+
  		"             t1.broobr    between ? and ? "+
  		" group by "+
  		"       t1.redbru   , "+
   		"       t1.sifpart  , "+        
   		"       t2.nazpart1 , "+
   		"       t1.datfak   , "+
   		"       t1.osnov    , "+
   		"       t1.osnov0   , "+
   		"       t1.pdvodbi  , "+
   		"       t1.neodbi   , "+
   		"       t1.iznospl  , "+
   		"       t1.broobr   , "+
   		"       t1.vrprom   , "+
   		"       t1.osnov23  , "+
   		"       t1.pdv23    , "+
   		"       t1.nepdv23  , "+
   		"       t3.brprimka , "+ 
   		"       t3.mporez   , "+
   		"       t3.mvrijed  , "+
   		"       t3.mmarza   ,  "+
   		"       t1.osnov10  , "+  
   		"       t1.pdv10    , "+  
   		"       t1.nepdv10  , "+  
        "       t1.neoporez , "+  
   		"       t1.osnov23  , "+  
   		"       t1.pdv23    , "+  
   		"       t1.nepdv23  , "+  
   		"       t1.osnov25  , "+  
        "       t1.pdv25    , "+  
        "       t1.nepdv25  , "+
        "       t1.osnov5  , "+  
        "       t1.pdv5    , "+  
        "       t1.nepdv5  "+
   		" order by t1.redbru  "; 

   		// Placeholders are filled in order: company, unit from w_trgovina, year, then the from and
   		// to processing numbers, and between includes both ends. Non-numeric text makes parseInt
   		// throw into the outer catch.
   		PreparedStatement stmt = con.prepareStatement(strsql);
   		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
   		stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
   		stmt.setInt(3, Integer.parseInt(w_godina.trim()));
   		stmt.setInt(4, Integer.parseInt(wodobrade.trim()));
   		stmt.setInt(5, Integer.parseInt(wdoobrade.trim()));
        ResultSet rs = stmt.executeQuery();
        
    	com.lowagie.text.Cell cell = null;
    	Table datatable = null;

      // w_ holds the current row, o_ the invoice and partner of the last invoice row printed in
      // full, and t_ the report totals.
      String w_nazpart  = "";
      java.util.Date w_datfak = null;
      java.util.Date w_datupl = null;
      int    o_brufa = 0;
      int    o_sifpart = 0;
      int    w_brufa = 0;
      int    w_sifpart = 0;
      int    w_brprimka= 0;
      int    w_broobr  = 0;
      int    w_vrprom  = 0;
      double w_osnov   = 0.0;
      double w_osnov0  = 0.0;
      double w_pdvodbi = 0.0;
      double w_neodbi  = 0.0;
      double w_iznospl = 0.0;
      double w_ostatak = 0.0;
      double w_mporez  = 0.0;
      double w_mvrijed = 0.0;
      double w_mmarza  = 0.0;
      double w_neoporez = 0.0;

      double w_osnov23 = 0.0;
      double w_pdv23   = 0.0;
      double w_nepdv23 = 0.0;

      double w_osnov25 = 0.0;
      double w_pdv25   = 0.0;
      double w_nepdv25 = 0.0;

      double w_osnov10 = 0.0;
      double w_pdv10   = 0.0;
      double w_nepdv10 = 0.0;
 
      double w_osnovica5 = 0.0;
      double w_pdv5   = 0.0;
      double w_nepdv5 = 0.0;

      double t_osnov   = 0.0;
      
      double t_osnov0  = 0.0;
      double t_pdvodbi = 0.0;
      double t_iznospl = 0.0;
      double t_ostatak = 0.0;
      double t_mporez  = 0.0;
      double t_mvrijed = 0.0;
      double t_mmarza  = 0.0;
      double t_neoporez= 0.0;

      double t_osnov23 = 0.0;
      double t_pdv23   = 0.0;
      double t_nepdv23 = 0.0;

      double t_osnov25 = 0.0;
      double t_pdv25   = 0.0;
      double t_nepdv25 = 0.0;

      double t_osnov10 = 0.0;
      double t_pdv10   = 0.0;
      double t_nepdv10 = 0.0;
      
      double t_vrprom1 = 0.0;
      double t_osnov1  = 0.0;
      
      double t_vrprom2 = 0.0;
      double t_osnov2  = 0.0;

      double t_vrprom3 = 0.0;
      double t_osnov3  = 0.0;
      
      double t_vrprom4 = 0.0;
      double t_osnov4  = 0.0;
      
      double t_vrprom1_23 = 0.0;
      double t_osnov1_23  = 0.0;
      
      double t_vrprom1_25 = 0.0;
      double t_osnov1_25  = 0.0;
      
      double t_vrprom1_10 = 0.0;
      double t_osnov1_10  = 0.0;
      
      double t_osnovica5 = 0.0;
      double t_pdv5   = 0.0;
      double t_nepdv5 = 0.0;

      double sw_osnov   = 0.0;
      double sw_pdvodbi = 0.0;
      double sw_neodbi  = 0.0;

      // Prints grouped thousands and two decimals using the default locale's symbols. For example,
      // 1234567.5 shows separators every three digits and ends in .50 or its locale equivalent.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      

      // Title and headings go out before the first row; this call also sets prvi_prolaz to false.
      PageHead();

      boolean skipsum = false;

	  // Each row becomes its own one-row table, so a page break can fall between any two rows, and
	  // the headings are repeated there.
	  while (rs.next()) {
	      // Fun.myGet* read the named column. The values feed both the printed cells and the
	      // totals.
	      w_brufa   = Fun.myGetInt(rs, "redbru");
	      w_sifpart = Fun.myGetInt(rs, "sifpart");
	      w_nazpart = Fun.myGetString(rs, "nazpart1").trim(); 
	      w_datfak  = Fun.myGetDate(rs, "datfak");
	      w_datupl  = Fun.myGetDate(rs, "datupl");
	      w_broobr  = Fun.myGetInt(rs, "broobr");
	      w_vrprom  = Fun.myGetInt(rs, "vrprom");
	      w_osnov   = Fun.myGetDouble(rs, "osnov");
	      w_osnov0  = Fun.myGetDouble(rs, "osnov0");
	      w_pdvodbi = Fun.myGetDouble(rs,"pdvodbi");
	      w_neodbi  = Fun.myGetDouble(rs,"neodbi");
          w_iznospl = Fun.myGetDouble(rs,"iznospl");
          w_brprimka= Fun.myGetInt(rs, "brprimka");
	      w_mporez  = Fun.myGetDouble(rs, "mporez");
	      w_mvrijed = Fun.myGetDouble(rs, "mvrijed");
	      w_mmarza  = Fun.myGetDouble(rs, "mmarza");
	      w_neoporez = Fun.myGetDouble(rs, "neoporez");
          w_osnov23 = Fun.myGetDouble(rs, "osnov23");
	      w_pdv23   = Fun.myGetDouble(rs, "pdv23");
	      w_nepdv23 = Fun.myGetDouble(rs, "nepdv23");
	      w_osnov25 = Fun.myGetDouble(rs, "osnov25");
	      w_pdv25   = Fun.myGetDouble(rs, "pdv25");
	      w_nepdv25 = Fun.myGetDouble(rs, "nepdv25");
	      w_osnov10 = Fun.myGetDouble(rs, "osnov10");
	      w_pdv10   = Fun.myGetDouble(rs, "pdv10");
	      w_nepdv10 = Fun.myGetDouble(rs, "nepdv10");
	      w_osnovica5 = Fun.myGetDouble(rs, "osnov5");
	      w_pdv5   = Fun.myGetDouble(rs, "pdv5");
	      w_nepdv5 = Fun.myGetDouble(rs, "nepdv5");

	      
          // The invoice is split by VAT rate into base, deductible VAT and non-deductible VAT.
          // Each of the three sums adds the plain column and the 10, 23, 25 and 5 percent columns.
          sw_osnov   =   w_osnov + w_osnov10 + w_osnov23 + w_osnov25 + w_osnovica5;
          sw_pdvodbi = w_pdvodbi + w_pdv10   +   w_pdv23 +   w_pdv25 +   w_pdv5;
          sw_neodbi  =  w_neodbi + w_nepdv10 + w_nepdv23 + w_nepdv25 + w_nepdv5;
          // This is what is left of the invoice amount after all bases, VAT, the zero-rated part
          // and the untaxed part; for example, 1250.00 minus a base of 1000.00 minus VAT of 250.00
          // gives 0. Values within 0.01 of zero become exactly 0, so floating residue such as
          // -1e-13 does not print as -0.00.
          w_ostatak = w_iznospl - sw_osnov - sw_pdvodbi - sw_neodbi - w_osnov0 - w_neoporez ;
          if (Math.abs(w_ostatak) < 0.01)
        	  w_ostatak = 0.0;
	      
		  // further rows of the same invoice (one per receipt) show only the receipt columns
		  if  (o_brufa == w_brufa && o_sifpart == w_sifpart ) {
		      skipsum = true;
		  } else {
		      skipsum = false;
		      o_brufa = w_brufa;
		      o_sifpart = w_sifpart;
		  }
          // A fresh 12-column table for each row. With an offset of 0 it follows the previous
          // table with no added gap.
          datatable = getTable();
		datatable.setOffset(0);
		
		// Continuation rows get one empty seven-wide cell, so the five receipt cells still land in
		// columns 8 to 12.
		if ( skipsum == true ) {
	  	     cell = new com.lowagie.text.Cell(new Phrase("", cour10));
			 cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
			 cell.setColspan (7);
	  	     datatable.addCell(cell);
		} else {
	  	    cell = new com.lowagie.text.Cell(new Phrase(""+w_brufa, cour10));
		    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  	    datatable.addCell(cell);
	  	    // Invoice date above the latest payment date in one cell, matching the two-line
	  	    // heading.
	  	    cell = new com.lowagie.text.Cell(new Phrase(Fun.FormatDate(w_datfak)+"\n"+Fun.FormatDate(w_datupl), cour10));
	  	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
		    datatable.addCell(cell);
	  	    cell = new com.lowagie.text.Cell(new Phrase(w_sifpart+"", cour10));
	  	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  	    datatable.addCell(cell);
	  	    cell = new com.lowagie.text.Cell(new Phrase(w_nazpart, cour10));
	  	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	  	    datatable.addCell(cell);
	  	    // Taxable base above the zero-rated plus untaxed amount. Non-deductible VAT is not
	  	    // printed in any column but is subtracted in w_ostatak.
	  	    cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(sw_osnov)+"\n"+fiznos.format(w_osnov0 + w_neoporez), cour10));
	  	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  	    datatable.addCell(cell);
	  	    cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(sw_pdvodbi), cour10));
	  	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  	    datatable.addCell(cell);
	  	    // Invoice amount above the remainder computed above.
	  	    cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(w_iznospl)+"\n"+fiznos.format(w_ostatak), cour10));
	  	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  	    datatable.addCell(cell);
		}
  
  	    // The receipt columns are printed for every row, including continuation rows.
  	    cell = new com.lowagie.text.Cell(new Phrase(w_brprimka+"", cour10));
  	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
  	    datatable.addCell(cell);
  	    cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(w_mmarza), cour10));
  	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
  	    datatable.addCell(cell);
  	    cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(w_mporez), cour10));
  	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
  	    datatable.addCell(cell);
  	    cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(w_mvrijed), cour10));
  	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
  	    datatable.addCell(cell);
  	    cell = new com.lowagie.text.Cell(new Phrase(w_broobr+"", cour10));
  	    cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
  	    datatable.addCell(cell);
  	    
  	    // Invoice amounts count once per invoice, on its first row; counting them on continuation
  	    // rows would add the same invoice once per receipt.
  	    if (!skipsum) {
  	    	// Only the plain osnov and pdvodbi go into t_osnov and t_pdvodbi. The rate columns are
  	    	// summed separately and added together when the totals row is printed.
  	    	t_osnov += w_osnov;
  	    	t_osnov0 += w_osnov0;
  	    	t_pdvodbi += w_pdvodbi;
  	    	t_iznospl += w_iznospl;
  	    	t_ostatak += w_ostatak;
  	    	t_neoporez += w_neoporez;
  	    	t_pdv23 += w_pdv23;
  	    	t_nepdv23 += w_nepdv23;
  	    	t_osnov23 += w_osnov23;
  	    	t_pdv25 += w_pdv25;
  	    	t_nepdv25 += w_nepdv25;
  	    	t_osnov25 += w_osnov25;
  	    	t_osnov10 += w_osnov10;
  	    	t_pdv10 += w_pdv10;
  	    	t_nepdv10 += w_nepdv10;
  	    	t_osnovica5 += w_osnovica5;
  	    	t_pdv5 += w_pdv5;
  	    	t_nepdv5 += w_nepdv5;
  	    	
  	    	// Slot 0 takes every counted invoice, so it equals the sum of slots 1 to 4 whenever
  	    	// every row's kind lies in 0 to 4.
  	    	R_osnovica[0] += w_osnov;
  	    	R_porez[0] += w_pdvodbi;
  	    	R_osnovica10[0] += w_osnov10;
  	    	R_porez10[0] += w_pdv10;
  	    	R_osnovica23[0] += w_osnov23;
  	    	R_porez23[0] += w_pdv23;
  	    	R_osnovica25[0] += w_osnov25;
  	    	R_porez25[0] += w_pdv25;
  	    	R_osnovica5[0] += w_osnovica5;
  	    	R_porez5[0] += w_pdv5;
  	    	
  	    	// w_vrprom is used directly as an index into the five-element R_ arrays. Only values 0
  	    	// to 4 are accepted. A value of 0 is counted under 1; slot 0 is the total. Any other
  	    	// value throws ArrayIndexOutOfBoundsException, which the outer catch swallows, so the
  	    	// report stops at that row.
  	    	if (w_vrprom == 0) w_vrprom = 1;
  	    	R_osnovica[w_vrprom] += w_osnov;
  	    	R_porez[w_vrprom] += w_pdvodbi;
  	    	R_osnovica10[w_vrprom] += w_osnov10;
  	    	R_porez10[w_vrprom] += w_pdv10;
  	    	R_osnovica23[w_vrprom] += w_osnov23;
  	    	R_porez23[w_vrprom] += w_pdv23;
  	    	R_osnovica25[w_vrprom] += w_osnov25;
  	    	R_porez25[w_vrprom] += w_pdv25;
  	    	R_osnovica5[w_vrprom] += w_osnovica5;
  	    	R_porez5[w_vrprom] += w_pdv5;
  	    }
  	    // Receipt amounts are summed on every row, since each row carries a different receipt.
  	    t_mporez  += w_mporez;
        t_mvrijed += w_mvrijed;
        t_mmarza  += w_mmarza;
  	    // The 4-point margin leaves some room at the foot of the page. When the row does not fit,
  	    // the new page gets its headings first, so the row starts below them.
  	    if (!writer.fitsPage(datatable, 4f)) {
		    document.newPage();
		    PageHead();
		}
  	    document.add(datatable);
	     
	  }
	  
	  // Totals row in the same 12 columns: a four-wide label, the three invoice sums, an empty
	  // receipt-number cell, the three receipt sums and an empty processing-number cell. The
	  // offset of 5 and the top rule separate it from the rows above.
	  datatable = getTable();
	  datatable.setOffset(5);
	  datatable.setBorder(Table.TOP);
	  datatable.setBorderWidth(0.5f);
	  cell = new com.lowagie.text.Cell(new Phrase("Ukupno ", cour12));
      cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	  cell.setColspan(4);
      datatable.addCell(cell);
      // The base and VAT totals add all five rate groups, matching the per-row sums printed above.
      cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(t_osnov+t_osnov10+t_osnov23+t_osnov25+t_osnovica5)+"\n"+fiznos.format(t_osnov0 + t_neoporez), cour10));
      cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(t_pdvodbi+t_pdv10+t_pdv23+t_pdv25+t_pdv5), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(t_iznospl)+"\n"+fiznos.format(t_ostatak), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase("", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
  	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(t_mmarza), cour10));
  	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
  	  datatable.addCell(cell);
  	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(t_mporez), cour10));
  	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
  	  datatable.addCell(cell);
  	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(t_mvrijed), cour10));
  	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
  	  datatable.addCell(cell);
  	  cell = new com.lowagie.text.Cell(new Phrase("", cour10));
  	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
  	  datatable.addCell(cell);
  	  // A full-width empty cell, added twice, gives two blank rows below the totals.
  	  cell = new com.lowagie.text.Cell(new Phrase("", cour10));
  	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
  	  cell.setColspan(12);
  	  datatable.addCell(cell);
 	  datatable.addCell(cell);
      // Without a margin argument, this checks the totals table against the rest of the page as it
      // stands.
      if (!writer.fitsPage(datatable)) {
		    document.newPage();
		    PageHead();
		}
      document.add(datatable);
      
      // Recap of bases and VAT per rate (columns) and per transaction kind (rows for slots 1 to 4,
      // then the total row from slot 0). The 13 columns are a label plus twelve figures, and every
      // row must add exactly 13 cells.
      datatable = getTableR();
	  datatable.setOffset(10);
	  // The title spans all 13 columns; the next cell is the empty corner above the row labels.
	  cell = new com.lowagie.text.Cell(new Phrase("Rekapitulacija pretporeza po vrstama:", cour10));
      cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
      cell.setColspan(13);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase("", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase("Osnovica 5%", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase("PDV  5%", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase("Osnovica 10/13%", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase("PDV 10/13%", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      // The 5+10 columns repeat the sum of the two preceding pairs. The 22+23 columns combine the
      // plain osnov and pdvodbi sums with the 23 percent ones.
      cell = new com.lowagie.text.Cell(new Phrase("Osnovica 5+10", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase("PDV 5+10/13%", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase("Osnov.(22+23)%", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase("PDV(22+23)%", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase("Osnovica 25%", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase("PDV 25%", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase("Ukup.Osn", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
      cell = new com.lowagie.text.Cell(new Phrase("Ukup.PDV", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  // The first figure row reads slot 1 of each R_ array. Each of the next three rows reads the
	  // next slot, in the same column order.
	  cell = new com.lowagie.text.Cell(new Phrase("Pretporez u primljenim računima", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica5[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez5[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica10[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez10[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  // With a 5 percent base of 100.00 and a 10 percent base of 200.00, this cell shows 300.00.
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica5[1]+R_osnovica10[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez5[1]+R_porez10[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica[1]+R_osnovica23[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez[1]+R_porez23[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica25[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez25[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  // Row totals across all five groups: 25, 10, plain, 23 and 5 percent.
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]+R_osnovica5[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez[1]+R_porez23[1]+R_porez5[1]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  /*------------------------------------------------- 2 red --------------------------------------------------*/
	  cell = new com.lowagie.text.Cell(new Phrase("Plaćeni porez pri uvozu", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica5[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez5[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica10[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez10[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica5[2]+R_osnovica10[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez5[2]+R_porez10[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica[2]+R_osnovica23[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez[2]+R_porez23[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica25[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez25[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]+R_osnovica5[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez[2]+R_porez23[2]+R_porez5[2]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  /*------------------------------------------------- 3 red --------------------------------------------------*/
	  cell = new com.lowagie.text.Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica5[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez5[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica10[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez10[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica5[3]+R_osnovica10[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez5[3]+R_porez10[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica[3]+R_osnovica23[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez[3]+R_porez23[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica25[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez25[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]+R_osnovica5[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez[3]+R_porez23[3]+R_porez5[3]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  /*------------------------------------------------- 4 red --------------------------------------------------*/
	  cell = new com.lowagie.text.Cell(new Phrase("Ispravci pretporeza prema čl. 20/5", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica5[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez5[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica10[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez10[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica5[4]+R_osnovica10[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez5[4]+R_porez10[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica[4]+R_osnovica23[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez[4]+R_porez23[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica25[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez25[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]+R_osnovica5[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez[4]+R_porez23[4]+R_porez5[4]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  /*------------------------------------------------- Ukupno --------------------------------------------------*/
	  cell = new com.lowagie.text.Cell(new Phrase("Ukupno", cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica5[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez5[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica10[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez10[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica5[0]+R_osnovica10[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez5[0]+R_porez10[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica[0]+R_osnovica23[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez[0]+R_porez23[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica25[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez25[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]+R_osnovica5[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez[0]+R_porez23[0]+R_porez5[0]), cour10));
	  cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
	  datatable.addCell(cell);
	  
      // The recap is added as one table and moved whole to a new page, with headings, when it does
      // not fit.
      if (!writer.fitsPage(datatable)) {
		    document.newPage();
		    PageHead();
		}
      document.add(datatable);
      
	  // The result set and statement are closed after all output. The connection is left for main
	  // to close after the document.
	  rs.close();
	  stmt.close();


	} catch(Exception e) {
		e.printStackTrace();
	}

 }

/**
 * Row layout shared by the headings, data rows and totals: twelve columns with no borders, with
 * short rows filled with empty cells. The weights line up with the twelve headings in PageHead.
 * Changing the column count means changing every place that adds cells or uses a colspan of 7, 4
 * or 12.
 */
private Table getTable() throws BadElementException, DocumentException {
	Table datatable = null;
	datatable = new Table(12);
	datatable.setPadding(0);
	datatable.setSpacing(2);

    float[] headerwidths = { 6, 8, 5, 25, 9, 8, 9, 6, 8, 8, 8, 3}; // percentages
 	  
    datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);

  return datatable;
}
/**
 * One-column, full-width title table whose offset comes from the logoOfset setting. PageHead
 * overrides it for later pages and for the subtitle.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
	Table datatable = null;
	datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset);

    float[] headerwidths = { 100}; // percentages
 	  
    datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);

 return datatable;
}
/**
 * Recap layout: a wider label column followed by twelve figure columns, forming six base and VAT
 * pairs.
 */
private Table getTableR() throws BadElementException, DocumentException {
	Table datatable = null;
	datatable = new Table(13);
	datatable.setPadding(0);
	datatable.setSpacing(1);

    float[] headerwidths = { 20, 10, 8, 10, 8, 10, 8, 10, 8, 10, 8, 12, 12 }; // percentages
 	  
    datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);

 return datatable;
}
/**
 * Writes the report heading: a 20-point bold title, a subtitle with the processing range, and the
 * bold column headings with a bottom rule. Report0 calls it before the first row and right after
 * each newPage, so the heading always starts its page. Errors are printed, and the heading may
 * then be only partly written.
 */
private void PageHead() {
	com.lowagie.text.Font cour10b = null;
	com.lowagie.text.Font cour12 = null;
	com.lowagie.text.Font cour_naslov_b = null;

	try {
		 
	    // The font is created again on each call, from the same fontpath and encoding that Report0
	    // uses.
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
	    
	    cour10b = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.BOLD);
	    cour12  = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);
	    cour_naslov_b= new com.lowagie.text.Font(wtimes, 20, com.lowagie.text.Font.BOLD);
	
	    Table tablenaslov = getTableNaslov();

		// Only the first heading uses the configured offset; later ones use -50, moving the title
		// 50 points up.
		if (prvi_prolaz) {
		    prvi_prolaz = false;
		} else {
		    tablenaslov.setOffset(-50);
		}
	    com.lowagie.text.Cell cellnaslov = new com.lowagie.text.Cell(new Phrase("Fakture sa primkama", cour_naslov_b));
	    cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    document.add(tablenaslov);
	    tablenaslov = getTableNaslov();
	    // Shows the range from args[7] and args[8]. The -8 offset pulls it up towards the title.
	    cellnaslov = new com.lowagie.text.Cell(new Phrase("Od obrade "+wodobrade+" do obrade "+wdoobrade, cour12));
	    cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
 	    tablenaslov.setOffset(-8);
	    document.add(tablenaslov);

	  	// The headings reuse getTable, so each label sits above its data column. The two-line
	  	// labels match the cells that print two values.
	  	Table zagtable1 = getTable();
	  	zagtable1.setOffset(5);
	  	com.lowagie.text.Cell cellz = null;

	    cellz = new com.lowagie.text.Cell(new Phrase("Br. UF-a", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
	    cellz = new com.lowagie.text.Cell(new Phrase("Dat. fakt.\nDat. upl.", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
	    cellz = new com.lowagie.text.Cell(new Phrase("Šifra", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
 	    cellz = new com.lowagie.text.Cell(new Phrase("Naziv partnera", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
	    cellz = new com.lowagie.text.Cell(new Phrase("Osnovica PDV\nOsnovica 0%", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
	    cellz = new com.lowagie.text.Cell(new Phrase("Porez", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
	    cellz = new com.lowagie.text.Cell(new Phrase("Račun\nNeop. iz.", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
	 	cellz = new com.lowagie.text.Cell(new Phrase("Broj\nprimke", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
	 	cellz = new com.lowagie.text.Cell(new Phrase("Marža", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
		cellz = new com.lowagie.text.Cell(new Phrase("Maloprod.\nporez", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
		cellz = new com.lowagie.text.Cell(new Phrase("Maloprod.\nvrijednost", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
	 	cellz = new com.lowagie.text.Cell(new Phrase("Obr", cour10b));
		cellz.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
		cellz.setBorder(Table.BOTTOM);
		zagtable1.addCell(cellz);
		
		document.add(zagtable1);

		
  } catch (Exception e) {
      e.printStackTrace();
  }
}
}
