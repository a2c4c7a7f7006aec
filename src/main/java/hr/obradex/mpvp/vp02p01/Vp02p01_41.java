/*
 * Renders one document's item lines, read from tprista_vp joined with tartikli, into an A4 PDF.
 * The PDF has a repeated page header, per-row purchase, margin, tax and selling values, a totals
 * row and a signature line. main reads the command-line keys and the IniXml settings, opens a
 * PdfWriter on a temp file and calls Report0, which opens the shared JDBC connection, loads the
 * tax codes through getPorezi and streams the rows. PageHead draws the header block and column
 * titles on the first page and after each page break, calling citaj_partnera, citaj_trgovinu and
 * citaj_vrprom to fill the name fields it prints. Running values live in instance fields (k_ per
 * unit, k1_ per row, k2_ per document) and in the porezi array, so these calls must run in this
 * order on one instance.
 */
package hr.obradex.mpvp.vp02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp02p01_41 {

   /**
    * Static, so every instance of this class shares one Document; main creates it, and Report0,
    * PageHead and the page event all add to or query this same object.
    */
   static Document document = null;
   /**
    * Also consulted by Report0 and PageHead callers through fitsPage to decide when a table needs
    * a fresh page.
    */
   static PdfWriter writer;
   public String  databaseDirectory  = "";
   public String  sNameOfPdf         = "";
   public String  acrobatpath        = "";
   public String  pdfDirectory       = "";
   public String  dbDriver           = "";
   public String  dbUrl              = "";
   public String  dbUser             = "";
   public String  dbPassword         = "";
   public String  logoFile           = "";
   public String  logoX              = "";
   public String  logoY              = "";
   public String  logoposX           = "";
   public String  logoposY           = "";
   public String  logoOfset          = "";
   /**
    * Handed to BaseFont.createFont with Cp1250 in both Report0 and PageHead, so it must name a
    * font file that iText can load with that encoding.
    */
   public String  fontpath           = "";
   public String  fontpathb          = "";
   public String  potpisfontpath     = "";
   /**
    * Parsed from the logoOfset setting in main and used by getTableNaslov as the default offset of
    * one-column title tables; callers often replace it with their own setOffset.
    */
   public float   F_logoOfset        ;  
   /**
    * Opened in Report0, used by PageHead, getPorezi and the three citaj_ readers, and closed by
    * main after document.close; it stays null if the driver or connection step fails.
    */
   public Connection con  ;
   /**
    * Prefix for the temp PDF name in main; File.createTempFile needs a prefix of at least three
    * characters.
    */
   public  String naziv_cjenika     = "Primka_";
   /**
    * w_poduzece, w_skladiste and w_godina, together with w_bropri_param, key every query in this
    * class; all are copied from the arguments in main.
    */
   public  String w_poduzece      = "0";
   public  String w_nivo          = "0";
   public  String w_skladiste     = "0";
   public  String w_trgovina      = "0";
   public  String w_godina        = "0";
   public  String w_status        = "0";
   public  String w_operater      = "";
   /**
    * Document number from args[7]; it is bound as bropri in both the item query and the header
    * query, while args[7] itself goes into the fallback file name and the title.
    */
   public  String w_bropri_param  = ""; 
   /**
    * Name fields set by citaj_partnera, citaj_trgovinu and citaj_vrprom and printed by PageHead;
    * each value longer than 35 characters is cut to 35.
    */
   public  String w_nazpart1      = "";
   public  String w_nazpart2      = "";
   public  String w_ulpart        = "";
   public  String w_opcina        = "";
   public  String w_nazmje        = "";
   public  String w_naztrg        = "";
   public  String w_nazprom       = "";
   /**
    * Boxed copies of the current row's values, set alongside the k_ primitives in the same steps
    * and reset to 0.00 when a read throws.
    */
   public Double w_kolicina     = new Double(0.00);
   public Double w_fakcije      = new Double(0.00);
   public Double w_rabat        = new Double(0.00);
   public Double w_jrabat       = new Double(0.00);
   public Double w_zav_tro      = new Double(0.00);
   public Double w_marza        = new Double(0.00);
   public Double w_mpcijebez    = new Double(0.00);
   public Double w_porez        = new Double(0.00);
   public Double w_mpcije       = new Double(0.00);
   public Double w_rabvrije     = new Double(0.00);
   public Double w_fakvrije     = new Double(0.00);
   public Double w_marvrije     = new Double(0.00);
   public Double w_mpvrijebez   = new Double(0.00);
   public Double w_porvrije     = new Double(0.00);
   public Double w_porstop      = new Double(0.00);
   public Double w_mpvrije      = new Double(0.00);
   public Double w_zavtro1      = new Double(0.00);
   public Double w_zavtro2      = new Double(0.00);
   public Double w_zavtro3      = new Double(0.00);
   /**
    * Per-unit values of the current row, overwritten on each pass of the Report0 loop before the
    * k1_ row values are derived from them.
    */
   public double k_kolicina    = 0;
   public double k_fakcije     = 0;
   public double k_rabat       = 0;
   public double k_jrabat      = 0; 
   public double k_zav_tro     = 0;
   public double k_marza       = 0;
   public double k_mpcijebez   = 0; 
   public double k_porez       = 0;
   public double k_mpcije      = 0;
   public double k_rabvrije    = 0;
   public double k_fakvrije    = 0;
   public double k_marvrije    = 0;
   public double k_mpvrijebez  = 0;
   public double k_porvrije    = 0;
   public double k_porstop     = 0;
   public double k_mpvrije     = 0;
   public double k_vpet        = 0;
   public double k_pet         = 0;
   public double k_kolpet      = 0;
   public double k_zavtro      = 0;
   public double k_zavtro1     = 0;
   public double k_zavtro2     = 0;
   public double k_zavtro3     = 0;
   /**
    * Row values: mostly per-unit values times k_kolicina passed through Fun.round with 2, rebuilt
    * for every row and zeroed once the row is totalled.
    */
   public double k1_rabvrije    = 0; 
   public double k1_fakvrije    = 0;
   public double k1_marvrije    = 0;
   public double k1_mpvrijebez  = 0;
   public double k1_porvrije    = 0;
   public double k1_mpvrije     = 0;
   public double k1_zavtro      = 0;
   public double k1_vpet        = 0;
   public double k1_kolpet      = 0;
   /**
    * Document totals, summed only over rows whose formula column is below 9; the vpet, purchase,
    * margin, net, tax and selling sums are printed in the U K U P N O row.
    */
   public double k2_rabvrije   = 0;
   public double k2_fakvrije   = 0;
   public double k2_marvrije   = 0;
   public double k2_mpvrijebez = 0;
   public double k2_porvrije   = 0;
   public double k2_mpvrije    = 0;
   public double k2_zavtro     = 0;
   public double k2_vpet       = 0;
   public double k2_kolpet     = 0;
   public String k_ozrab       = "";
   public String k_oztros1     = "";
   public String k_oztros2     = "";
   public String k_oztros3     = "";
   /**
    * Number of tax codes counted by getPorezi; it sizes the porezi array and bounds the search
    * loop in Report0, so getPorezi must run before any row is totalled.
    */
   public int    wbrojac        = 0;
   /**
    * Tax code of the current row, parsed from column 22 (sifpor) of the item query.
    */
   public int    ppppp          = 0;
   /**
    * Index for the porezi search; as an instance field its value persists after the loop ends.
    */
   public int    i              = 0;
   /**
    * Scratch value used to add a row amount onto a boxed Double held in porezi.
    */
   public double pom_calc      = 0;
   /**
    * Read from args[10] in main; stays 0 when that argument is absent or not an integer.
    */
   public int    w_dali_euro       = 0;
   /**
    * Raw header date text stored by PageHead each time it finds the header row.
    */
   public String ddd_datpri        = ""; 
   
  /**
   * Runs the whole report: it copies args into the key fields, loads settings, opens the PDF and
   * lets Report0 write it. It then closes the document and the connection and passes the file path
   * to Fun.run. args[0] to args[7] are read with no guard, so fewer than eight arguments end the
   * run with an ArrayIndexOutOfBoundsException; args[10] is optional.
   */
  public void main(String args[]) {
    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];    
    w_operater  = args[6];
    w_bropri_param   = args[7];
    // The catch also absorbs a missing args[10], because ArrayIndexOutOfBoundsException is an
    // Exception too; with eight arguments, for example, w_dali_euro stays 0.
    try {
    	w_dali_euro = Integer.parseInt(args[10].trim());
    }
    catch ( Exception ep) {
    	w_dali_euro = 0 ;
    }
  
    try {
          // Loads the settings store; a failure is only printed, and the gets below still run
          // against whatever IniXml.opcije then holds.
          IniXml.IniXml();
    } catch (Exception ep) {
          ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    fontpath          = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
    // Fallback name, e.g. pdfDirectory followed by Primka_-123.pdf for document number 123, kept
    // only if the temp file below cannot be made; pdfDirectory needs a trailing separator for this
    // join to land inside it.
    sNameOfPdf        = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
    File pdffile3     = new File(pdfDirectory);
    File pdffile1     = new File(naziv_cjenika);
    // a unique temp file in the pdf directory replaces the fixed name
    try { 
       // createTempFile inserts a random part between the prefix and .pdf, so two runs for the
       // same document number write separate files; the file is created empty here and the
       // FileOutputStream below overwrites it.
       pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
       sNameOfPdf = pdffile1.getCanonicalPath();
    }   
    catch (Exception sqle) {
         sqle.printStackTrace();
   	     System.out.println(sqle.getMessage());
    }
    // Logo keys are read as text; logoOfset is converted below for getTableNaslov.
    logoFile          = IniXml.opcije.get("logoFile", "N/A");
    logoX             = IniXml.opcije.get("logoX", "N/A");
    logoY             = IniXml.opcije.get("logoY", "N/A");
    logoposX          = IniXml.opcije.get("logoposX", "N/A");
    logoposY          = IniXml.opcije.get("logoposY", "N/A");
    logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
    // Parsed outside any try, so a missing or non-numeric logoOfset setting, the N/A default
    // included, throws NumberFormatException and ends main before the document is created.
    F_logoOfset       = Float.parseFloat(logoOfset);
    fontpath          = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
 
    try {
        // A4 page with 26-point left and right margins and 25-point top and bottom margins.
        document = new Document(PageSize.A4, 26, 26, 25, 25);
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        // The event is registered before document.open, so its onOpenDocument runs and sets up the
        // footer font and template that onEndPage relies on.
        MyPageEvents events = new MyPageEvents();
        writer.setPageEvent(events);

            document.addAuthor(   "Acme Soft d.o.o."    ); 
            document.addCreator(  "Mp/Vp.java ver. 1.04"     ); 
            document.addSubject(  Fun.Convert("Prijemni list")   );
            document.open();
            // Report0 catches its own exceptions, so close is still reached when the query fails;
            // close fires onCloseDocument, which writes the total page count into the footer
            // template.
            Report0(args);
            document.close();
            // con is still null here if Report0 could not connect; the resulting exception is only
            // printed.
            try {
        	     con.close();
             }
             catch (Exception sqle) {
		               sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
             }
             // Fun.run receives the final PDF path as a one-element array.
             String[] ppp = {sNameOfPdf};
             Fun.run(ppp);
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  /**
   * Connects to the database, loads the tax codes, runs the item query and writes one 13-column
   * table per row, starting a new page with PageHead whenever a row no longer fits. It then adds a
   * rule, a totals row and a signature line. Any exception is printed and stops the report at the
   * point reached, leaving what was already added in the document.
   */
  private void Report0(String[] args) {
       try {
       // Driver loading and connecting are caught separately, so a failure is printed and
       // execution continues with con null; the first prepareStatement then throws into the outer
       // catch and no rows are written.
       try
       {
           String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch (Exception sqle) { 
          sqle.printStackTrace();
   	      System.out.println(sqle.getMessage());
       }    
    // Encoding Cp1250 with embedding switched on; PageHead creates its own font from the same
    // fontpath.
    BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
    Font cour8        = new Font(wtimes, 8);
    Font cour10       = new Font(wtimes, 10);
    Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);
    Table datatable,datatable1 ;
    Cell cell ;
    // Must come after the connection is opened: getPorezi sets wbrojac and returns the tax-code
    // array whose columns 2 to 4 the loop adds into.
    Object[][] porezi   = getPorezi();
    String       w_filter    = "";
    
    // Column positions matter. The loop reads 6 (brstapri), 7 (sifart), 9 (kolicina), 11
    // (fakcije), 22 (sifpor), 24 (vporez), 25 (mpcije), 27 (nazart), 31 (jrabat), 32 to 34 (jtros1
    // to jtros3) and 35 (jmpmarza) by index, so inserting or reordering columns shifts those
    // reads.
    String sql = "select t1.poduzece   ,"+
                 "        t1.sifskla    ,"+
                 "        t1.godpri     ,"+
                 "        t1.datpri     ,"+
                 "        t1.bropri     ,"+
                 "        t1.brstapri   ,"+
                 "        t1.sifart     ,"+
                 "        t1.sifpart    ,"+
                 "        t1.kolicina   ,"+
                 "        t1.formula    ,"+
                 "        t1.fakcije    ,"+
                 "        t1.fakrab     ,"+
                 "        t1.ozrab      ,"+
                 "        t1.zavtro1    ,"+
                 "        t1.oztros1    ,"+
                 "        t1.zavtro2    ,"+
                 "        t1.oztros2    ,"+
                 "        t1.zavtro3    ,"+
                 "        t1.oztros3    ,"+
                 "        t1.mpmarza    ,"+
                 "        t1.ozmpmar    ,"+
                 "        t1.sifpor     ,"+
                 "        t1.jporez     ,"+
                 "        t1.vporez     ,"+
                 "        t1.mpcije     ,"+
                 "        t1.sifoper    ,"+
                 "        t2.nazart     ,"+
                 "        t2.jmjere     ,"+
                 "        t1.jfakvrije  ,"+
                 "        t1.jnabvrije  ,"+
                 "        t1.jrabat     ,"+
                 "        t1.jtros1     ,"+
                 "        t1.jtros2     ,"+
                 "        t1.jtros3     ,"+
                 "        t1.jmpmarza   ,"+
                 "        t1.stopapor   ,"+
                 "        t1.jmpvrije   ,"+
                 "        t1.pet        ,"+
                 "        t1.vpet          from tprista_vp t1 , tartikli t2 "+
           " where t1.poduzece    = ?" +
           " and   t2.poduzece    = ?" +
           " and   t1.sifskla     = ?" +                          
           " and   t1.godpri      = ?" +
           " and   t1.bropri      = ?" +
             w_filter +
           " and   t1.sifart      = t2.sifart "          +          
           " order by "+
           " poduzece,sifskla,godpri,datpri,bropri,brstapri ";
         // Both poduzece parameters get the same value so item and article rows belong to the same
         // company; ordering by datpri and brstapri keeps the lines in their stored sequence
         // within the document.
         PreparedStatement stmt = con.prepareStatement(sql);
         stmt.setString(1, w_poduzece.trim());
         stmt.setString(2, w_poduzece.trim());
         stmt.setString(3, w_skladiste.trim());
         // w_godina and w_bropri_param are bound untrimmed, unlike the two keys above.
         stmt.setString(4, w_godina);
         stmt.setString(5, w_bropri_param);
         ResultSet rs   = stmt.executeQuery();
         // The first page's header and column titles are drawn before any row is read.
         PageHead(args);        
         // f_cijena gives two decimals with grouping, e.g. 1234.5 prints as 1,234.50 when the
         // default locale uses those symbols; f_kolicina gives three decimals, e.g. 3 prints as
         // 3.000.
         DecimalFormat f_cijena   = new DecimalFormat("###,##0.00");
         DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
         datatable = getTableZaglavlje1s();
         cell = new Cell( new Phrase(" ", cour8));
         // Each pass builds a fresh 13-cell table for one row, so the row can be tested with
         // fitsPage and moved to a new page as a unit.
         while (rs.next()) {
                 datatable = getTableZaglavlje1s();
                 try {
                    // A null brstapri makes trim throw, which leaves a blank cell; the same
                    // pattern below prints placeholder text for a missing sifart or nazart.
                    cell = new Cell( new Phrase(rs.getString(6).trim(), cour8));
                 }
                 catch (Exception sqle) {
                    cell = new Cell( new Phrase(" ", cour8));
                 }
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 try {
                    cell = new Cell( new Phrase(rs.getString(7).trim(), cour8));
                 }
                 catch (Exception sqle) {
                    cell = new Cell( new Phrase("Nema artiklaaaa!!", cour8));
                 }
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 try {
                    cell = new Cell( new Phrase("  "+rs.getString(27).trim(), cour8));
                 }
                 catch (Exception sqle) {
                    cell = new Cell( new Phrase("  Nema nazart !!", cour8));
                 }
                 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                 datatable.addCell(cell);
                 try {
               	    // getDouble returns 0 for SQL NULL, so this fallback only runs on a read
               	    // error, which leaves the vpet cell blank.
               	    k_vpet       = rs.getDouble("vpet")       ;
               	    k_pet        = rs.getDouble("pet")      ;
               	    k_kolpet     = rs.getDouble("kolicina")      ;                 
                    cell = new Cell( new Phrase(f_cijena.format(k_vpet), cour8));
                 }
                 catch (Exception sqle) {
               	    k_vpet   = 0.00 ;
               	    k_pet     = 0.00 ;
               	    k_kolpet   = 0.00 ;
                    cell = new Cell( new Phrase(" ", cour8));
                 }
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 try {
               	    // The quantity drives every value column computed below.
               	    w_kolicina      = new Double(rs.getDouble(9))  ;
               	    k_kolicina      = rs.getDouble(9)   ;                 
                    cell = new Cell( new Phrase(f_kolicina.format(w_kolicina), cour8));
                 }
                 catch (Exception sqle) {
               	    w_kolicina   = new Double(0.00) ;
                    cell = new Cell( new Phrase(" ", cour8));
                 }
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 try {
               	    w_fakcije      = new Double(rs.getDouble(11))  ;
               	    k_fakcije      = rs.getDouble(11)   ;                 
                    cell = new Cell( new Phrase(f_cijena.format(w_fakcije), cour8));
                 }
                 catch (Exception sqle) {
               	    w_fakcije   = new Double(0.00) ;
               	    k_fakcije   = 0 ;
                    cell = new Cell( new Phrase(" ", cour8));
                 }
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 try {
               	    w_fakcije      = new Double(rs.getDouble(11))  ;
               	    k_fakcije      = rs.getDouble(11)   ;                 
                 }
                 catch (Exception sqle) {
               	    w_fakcije   = new Double(0.00) ;
               	    k_fakcije   = 0 ;
                 }
                 try {
               	    // The per-unit discount is taken from column 31 (jrabat) and feeds k1_rabvrije
               	    // and then k2_rabvrije.
               	    w_jrabat      = new Double(rs.getDouble(31))  ;
               	    k_rabat      = rs.getDouble(31)   ;                 
               	    k_rabvrije = k_rabat ;
                 }
                 catch (Exception sqle) {
               	    w_jrabat   = new Double(0.00) ;
               	    k_rabat   = 0 ;
               	    k_rabvrije = 0 ;
                 }
                 try {
               	    // Per-unit costs from jtros1 to jtros3 are each multiplied by the quantity and
               	    // passed through Fun.round with 2 before summing; e.g. 0.10, 0.20 and 0 with
               	    // quantity 3 give the products 0.30, 0.60 and 0, whose sum lands in k_zavtro.
               	    k_zavtro1   = rs.getDouble(32)   ;                 
               	    k_zavtro2   = rs.getDouble(33)   ;                 
               	    k_zavtro3   = rs.getDouble(34)   ;         	    
                    w_zavtro1   = new Double(rs.getDouble(32))   ;                 
                    w_zavtro2   = new Double(rs.getDouble(33))   ;                 
                    w_zavtro3   = new Double(rs.getDouble(34))   ;         	    
               	    k_zavtro   = Fun.round(k_zavtro1  * k_kolicina,2) + Fun.round(k_zavtro2  * k_kolicina,2) +
               	                 Fun.round(k_zavtro3  * k_kolicina,2) ;
                 }
                 catch (Exception sqle) {
               	    k_zavtro1 = 0 ;
               	    k_zavtro2 = 0 ;
               	    k_zavtro3 = 0 ;
                    w_zavtro1 = new Double(0.00) ;
                    w_zavtro2 = new Double(0.00) ;
                    w_zavtro3 = new Double(0.00) ;
               	    k_zavtro   = 0   ;                 
                 }
                 try {
               	    // jmpmarza (35) is the per-unit margin used for the margin column and its
               	    // totals.
               	    k_marvrije   = rs.getDouble(35)   ;                 
               	    w_marvrije      = new Double(rs.getDouble(35))  ;
                 }
                 catch (Exception sqle) {
               	    k_marvrije   = 0 ;
               	    w_marvrije      = new Double(0.00) ;
                 }
                 try {
               	    // Reads mpcije (25) as the unit selling price and vporez (24) as the unit tax,
               	    // and derives the unit value net of pet and tax, e.g. 15.00 - 0.50 - 2.50 =
               	    // 12.00.
               	    k_vpet       = rs.getDouble("vpet")       ;
               	    k_pet        = rs.getDouble("pet")      ;
               	    k_kolpet     = rs.getDouble("kolicina")      ;                 
               	    k_mpvrije      = rs.getDouble(25)       ;
               	    w_mpvrije      = new Double(rs.getDouble(25))       ;
               	    k_porvrije     = rs.getDouble(24)       ;
               	    w_porvrije     = new Double(rs.getDouble(24))       ;
                 	k_mpvrijebez = k_mpvrije - k_pet - k_porvrije;
                 	w_mpvrijebez = new Double(k_mpvrijebez) ;
                 }
                 catch (Exception sqle) {
               	    k_mpvrije   = 0 ;
               	    w_mpvrije   = new Double(0.00) ;
               	    k_porvrije  = 0 ;
               	    w_porvrije  = new Double(0.00) ;
                 }
                 // Purchase value of the row, e.g. fakcije 10.00 times quantity 3 gives 30.00.
                 k1_fakvrije   = Fun.round(k_fakcije * k_kolicina,2)             ;                 
                 cell = new Cell( new Phrase(f_cijena.format(k1_fakvrije), cour8));
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 // The margin cell shows the plain product, while k1_marvrije is recomputed
                 // through Fun.round before it reaches the totals.
                 k1_marvrije   = k_marvrije * k_kolicina          ;                 
                 cell = new Cell( new Phrase(f_cijena.format(k1_marvrije  ), cour8));
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                  // Row values for the totals and the remaining cells. With mpcije 15.00, vporez
                  // 2.50, quantity 3 and vpet 1.50, k1_mpvrije is 45.00, k1_porvrije 7.50 and
                  // k1_mpvrijebez 45.00 - 1.50 - 7.50 = 36.00. vpet is subtracted as one row
                  // amount rather than per unit.
                  k1_rabvrije  = Fun.round(k_rabvrije * k_kolicina,2)       ;  
                  k1_fakvrije  = Fun.round(k_fakcije * k_kolicina,2)       ;  
                  k1_marvrije  = Fun.round(k_marvrije * k_kolicina,2)       ;  
                  k1_vpet      = k_vpet       ;
                  k1_kolpet    = k_kolpet       ;
                  k1_zavtro    = k_zavtro       ;
                  k1_mpvrije  = Fun.round(k_mpvrije * k_kolicina,2)       ;  
                  k1_porvrije  = Fun.round(k_porvrije * k_kolicina,2)       ;
                  k1_mpvrijebez = k1_mpvrije - k_vpet - k1_porvrije   ;
                  // Columns 9 to 13, in order: unit value net of pet and tax, row value net of
                  // vpet and tax, row tax, unit selling price and row selling value, under the
                  // PRODAJNA, PDV and PRODAJNA titles drawn by PageHead.
                  cell = new Cell( new Phrase(f_cijena.format( k_mpvrijebez), cour8));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);
                  cell = new Cell( new Phrase(f_cijena.format(k1_mpvrijebez), cour8));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);
                  cell = new Cell( new Phrase(f_cijena.format(k1_porvrije), cour8));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);
                  cell = new Cell( new Phrase(f_cijena.format(k_mpvrije), cour8));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);
                  cell = new Cell( new Phrase(f_cijena.format(k1_mpvrije), cour8));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);                 
                 // If the row would overflow the page, a new page is started and PageHead redraws
                 // the header and column titles, so each page opens with the same block before its
                 // first row.
                 if (!writer.fitsPage(datatable))  { 
               	   document.newPage();
               	   PageHead(args);
                 }
                 // The negative offset pulls each row table up against the previous one, so the
                 // rows read as one listing rather than as separate spaced tables.
                 datatable.setOffset(-5);
                 document.add(datatable);
    		         // Only rows whose formula value is below 9 reach the totals and the tax
    		         // groups; rows at 9 or above are printed but not counted. getInt throws on a
    		         // non-numeric value, which ends the report through the outer catch.
    		         if (rs.getInt("formula") < 9 ) {
                     k2_rabvrije = k2_rabvrije + k1_rabvrije      ;
                     k2_fakvrije = k2_fakvrije + k1_fakvrije      ;
                     k2_marvrije = k2_marvrije + k1_marvrije      ;	   
                     k2_mpvrijebez = k2_mpvrijebez + k1_mpvrijebez  ;
                     k2_porvrije = k2_porvrije + k1_porvrije       ;	   
                     k2_mpvrije = k2_mpvrije + k1_mpvrije         ;	   
                     k2_zavtro = k2_zavtro + k1_zavtro         ;	   
                     k2_vpet = k2_vpet + k1_vpet               ;
                     k2_kolpet = k2_kolpet + k1_kolpet            ;	   
                     // add the row to the totals of its tax rate
                     ppppp = Integer.parseInt(rs.getString(22));
                     i = 0 ;
					            // Linear scan over all wbrojac tax rows, adding to every row whose
					            // code matches. Column 2 gets the row value net of vpet and tax,
					            // column 3 the tax and column 4 the selling value minus vpet, e.g.
					            // 36.00, 7.50 and 43.50 for the row traced above.
					            while(i<wbrojac) {
                       if (((Integer) porezi[i][0]).intValue() == ppppp ) {
                          pom_calc = ((Double)porezi[i][2]).doubleValue() + k1_mpvrijebez;
                          porezi[i][2] = new Double(pom_calc);
                          pom_calc = ((Double)porezi[i][3]).doubleValue() + k1_porvrije;
                          porezi[i][3] = new Double(pom_calc);
                          pom_calc = ((Double)porezi[i][4]).doubleValue() + k1_mpvrije - k1_vpet;
                          porezi[i][4] = new Double(pom_calc);
  	                   }
						          i = i+1 ;
				            }
                  }


                  // Zeroing the row values after totalling leaves them at 0 once the loop ends;
                  // each pass recomputes them before use.
                  k1_rabvrije    = 0   ;  
                  k1_fakvrije    = 0   ;  
                  k1_marvrije   = 0   ;  
                  k1_mpvrijebez     = 0   ;
                  k1_porvrije     = 0 ;
                  k1_mpvrije      = 0  ;
                  k1_zavtro      = 0  ;
                  k1_vpet      = 0  ;
                  k1_kolpet   = 0  ;
	            }
              // A one-cell table with only a bottom border draws the rule under the last item row.
              Table crta = getTableCrta();

              Cell cellz = new Cell( new Phrase("", cour8));
              crta.addCell(cellz);        
              crta.setOffset(-15);
	            document.add(crta);
                // The totals row uses the same 13-column layout, so each sum sits under its
                // column: vpet in 4, purchase value in 7, margin in 8, net value in 10, tax in 11
                // and selling value in 13.
                datatable1 = getTableZaglavlje1s();
                cell = new Cell( new Phrase("", cour8));
                cell = new Cell( new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);
                cell = new Cell( new Phrase("  ", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable1.addCell(cell);
                cell = new Cell( new Phrase("U K U P N O", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);
                cell = new Cell( new Phrase(f_cijena.format( k2_vpet ), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);
                cell = new Cell( new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);
                cell = new Cell( new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);
                cell = new Cell( new Phrase(f_cijena.format( k2_fakvrije ), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);
                cell = new Cell( new Phrase(f_cijena.format( k2_marvrije ), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);
                cell = new Cell( new Phrase(" ", cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);
            	  cell = new Cell( new Phrase(f_cijena.format(k2_mpvrijebez  ), cour8));
            	  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);                 
            	  cell = new Cell( new Phrase(f_cijena.format(k2_porvrije  ), cour8));
            	  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);                 
            	  cell = new Cell( new Phrase( " ", cour8));
            	  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);                 
            	  cell = new Cell( new Phrase(f_cijena.format(k2_mpvrije  ), cour8));
            	  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable1.addCell(cell);                                 
                // The totals row is kept whole like the item rows: if it does not fit, it goes to
                // a new page after a fresh header.
                if (!writer.fitsPage(datatable1) )  { 
    	             document.newPage();
    	             PageHead(args);
                } 
                datatable1.setOffset(-5);
		            document.add(datatable1);
  	
	crta = getTableCrta();
	
	cell = new Cell( new Phrase("", cour8));
	crta.addCell(cell);        
	document.add(crta);
  			// Signature line in a one-column table; like other labels, its text passes through
  			// Fun.Convert.
  			datatable = getTableNaslov();
   				cell = new Cell( new Phrase(Fun.Convert( "  Da je roba u ovoj kalkulaciji primljena koli~inski tvrde :         Robu preuzeo na ~uvanje:            Kalkulirao:             Odobrio:"), cour10));
  				
   				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   				datatable.setOffset(-10);
   				datatable.addCell(cell);
  			document.add(datatable);
         rs.close();
         stmt.close();
      return;
      } 
      catch (Exception e) {
      e.printStackTrace();
       }
     }

    /**
     * One full-width, borderless column offset by F_logoOfset; used for the report title, the
     * fallback title and the signature line.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
   		 Table datatable = new Table(1);
   		 int headerwidths[] = { 100 }; 
   		 datatable.setPadding(1);
   		 datatable.setSpacing(0); 
   		 datatable.setOffset(F_logoOfset);
   		 datatable.setWidths(headerwidths);
   		 datatable.setWidth(100);
   		 datatable.setAutoFillEmptyCells(true);
   		 datatable.setBorderWidth(0);
   		 datatable.setDefaultCellBorder(0);
         datatable.setDefaultRowspan(1);
    	return datatable; 
    }
    
    /**
     * Seven-column borderless grid for the supplier and warehouse lines in PageHead. The widths
     * are relative and sum to 85, so the 30 column gets about 35 percent of the row. The later
     * setBorderWidth(0) is the value in effect.
     */
    private Table getTableNaslov7() throws BadElementException, DocumentException {
   		 Table datatable = new Table(7);
   		 int headerwidths[] = { 10, 5, 30, 1, 10, 5, 24 }; 
   		 datatable.setPadding(2);
   		 datatable.setSpacing(0); 
   		 datatable.setWidths(headerwidths);
   		 datatable.setWidth(100);
   		 datatable.setAutoFillEmptyCells(true);
   		 datatable.setBorderWidth(0.1f);
   		 datatable.setBorderWidth(0);
   		 datatable.setDefaultCellBorder(0);
         datatable.setDefaultRowspan(1);
    	return datatable; 
    }
    
    /**
     * Six-column borderless grid with padding 5 for the delivery-note and comment lines; the
     * widths sum to 90, so the 30 column takes one third.
     */
    private Table getTableNaslov6() throws BadElementException, DocumentException {
   		 Table datatable = new Table(6);
   		 int headerwidths[] = { 10, 30, 15, 20, 5, 10 }; 
	  	 datatable.setPadding(5);
  		 datatable.setSpacing(0); 
   		 datatable.setWidths(headerwidths);
   		 datatable.setWidth(100);  // percentage
   		 datatable.setAutoFillEmptyCells(true);
   		 datatable.setBorderWidth(0);
   		 datatable.setDefaultCellBorder(0);
         datatable.setDefaultRowspan(1);
    	return datatable; 
    }
    /**
     * Full-width one-column table whose default cell border is only the bottom edge; adding one
     * empty cell yields a horizontal rule.
     */
    private Table getTableCrta() throws BadElementException, DocumentException {
   		 Table datatable = new Table(1);
   		 int headerwidths[] = { 100 }; 
   		 datatable.setPadding(1);
   		 datatable.setSpacing(0); 
   		 datatable.setWidths(headerwidths);
   		 datatable.setWidth(100);  // percentage
   		 datatable.setAutoFillEmptyCells(true);
   		 datatable.setBorder(Rectangle.BOTTOM);
   		 datatable.setDefaultCellBorder(Rectangle.BOTTOM);
   		 datatable.setBorderWidth(0);
         datatable.setDefaultRowspan(1);
    	return datatable; 
    }
    
  /**
   * Same rule as getTableCrta, but 80 percent of the page width.
   */
  private Table getTableCrta1() throws BadElementException, DocumentException {
    		 Table datatable = new Table(1);
    		 int headerwidths[] = { 80 }; 
    		 datatable.setPadding(1);
    		 datatable.setSpacing(0); 
    		 datatable.setWidths(headerwidths);
    		 datatable.setWidth(80);  // percentage
    		 datatable.setAutoFillEmptyCells(true);
    		 datatable.setBorder(Rectangle.BOTTOM);
    		 datatable.setDefaultCellBorder(Rectangle.BOTTOM);
    		 datatable.setBorderWidth(0);
    	     datatable.setDefaultRowspan(1);
    	return datatable; 
    }
    
  /**
   * Thirteen-column borderless layout shared by the column titles, every item row and the totals
   * row, so their columns line up. The widths total 115 and are relative: the name column gets
   * 25/115, about 21.7 percent, and each of the ten value columns 8/115, about 7 percent.
   */
  private Table getTableZaglavlje1s() throws BadElementException, DocumentException {
   		 Table datatable = new Table(13);
   		 int headerwidths[] = {  4, 6, 25, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 }; 
   		 datatable.setSpacing(0); 
   		 datatable.setWidths(headerwidths);
   		 datatable.setWidth(100);  // percentage
   		 datatable.setAutoFillEmptyCells(true);
   		 datatable.setBorderWidth(0);
   		 datatable.setDefaultCellBorder(0);
         datatable.setDefaultRowspan(1);
    	return datatable; 
    }
    
    /**
     * Five-column layout at 80 percent of the page width; the widths sum to 80, so the 31 column
     * takes 31/80 of the table, about 39 percent.
     */
    private Table getTablePorZag() throws BadElementException, DocumentException {
   		 Table datatable = new Table(5);
   		 int headerwidths[] = { 10, 31, 13, 13, 13 }; 
	  	 datatable.setPadding(5);
  		 datatable.setSpacing(0); 
   		 datatable.setWidths(headerwidths);
   		 datatable.setWidth(80);  // percentage
   		 datatable.setAutoFillEmptyCells(true);
   		 datatable.setBorderWidth(0);
   		 datatable.setDefaultCellBorder(0);
         datatable.setDefaultRowspan(1);
    	return datatable; 
    }
    /**
     * Same layout as getTablePorZag, so a title table and its rows line up column for column.
     */
    private Table getTablePorRed() throws BadElementException, DocumentException {
   		 Table datatable = new Table(5);
   		 int headerwidths[] = { 10, 31, 13, 13, 13 }; 
	  	 datatable.setPadding(5);
   		 datatable.setSpacing(0); 
   		 datatable.setWidths(headerwidths);
   		 datatable.setWidth(80);  // percentage
   		 datatable.setAutoFillEmptyCells(true);
   		 datatable.setBorderWidth(0);
   		 datatable.setDefaultCellBorder(0);
         datatable.setDefaultRowspan(1);
    	return datatable; 
    }
    
    /**
     * Draws the page header. It looks up the document's header row in tprigla_vp and prints the
     * title with number and date, the supplier, warehouse, transaction type, delivery note and
     * comment, then a rule and the two-line column titles. Each call runs a fresh query, and the
     * name lookups it triggers overwrite the w_ name fields every time.
     */
    private void PageHead(String[] args) {
        try {

            BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8        = new Font(wtimes, 7     );
            Font cour10       = new Font(wtimes, 10    );
            Font cour_naslov_b = new Font(wtimes,  20, Font.BOLD);
            String sql;
            // select * means the positional getString calls below depend on the table's column
            // order: 7 and 12 are dates, 8 the partner code, 9 the comment and 10 the
            // transaction-type code.
            sql = 
        	                      "select *";
      		                sql = sql +
        	                      "       from tprigla_vp   " +  
       		                  "    where poduzece    = ?" +
        	                  " and   sifskla     = ?" +        	                  
        	                  " and   godpri      = ?" +
        	                  " and   bropri      = ?" ;
        	Table tablenaslov = getTableNaslov();              
            try {
              PreparedStatement stmt_read  = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              stmt_read.setString(2, w_skladiste.trim());
              stmt_read.setString(3, w_godina);
              stmt_read.setString(4, w_bropri_param);
              ResultSet rs = stmt_read.executeQuery();
              // With no header row, a fallback title with the document number is printed and the
              // rest of the block is skipped; the rule and column titles after the try are still
              // drawn.
              if (rs.next()) {
              // The date text is split by position and rejoined as day.month.year: characters 0 to
              // 3 give the year, 5 and 6 the month, and everything from index 8 on the day. This
              // needs a year-first value of at least eight characters; a shorter one throws and
              // the catch skips the rest of the block.
              String ddd = rs.getString(7);
              String dday = ddd.substring(8);
              String dmonth = ddd.substring(5,7);
              String dyear  = ddd.substring(0,4);              
              ddd_datpri = rs.getString(7);
              Cell cellnaslov = new Cell( new Phrase(" ", cour_naslov_b));
              cellnaslov = new Cell( new Phrase(Fun.Convert( "Prijemni list VP broj: ")+args[7]+"    od  "+dday+"."+dmonth+"."+dyear+".", cour_naslov_b));
              cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
              tablenaslov.addCell(cellnaslov);
              
  		      // The negative offset replaces the one set in getTableNaslov and lifts the title
  		      // toward the top margin.
  		      tablenaslov.setOffset(-50);
              document.add(tablenaslov);
              tablenaslov = getTableNaslov7();
            cellnaslov = new Cell( new Phrase("", cour10));
            tablenaslov.addCell(cellnaslov);

         	        // These three calls must finish before the cells below, which print the w_
         	        // fields they set; citaj_partnera also sets w_opcina and w_nazmje for the
         	        // address lines.
         	        citaj_partnera( rs.getString(8).trim()) ;
            		    citaj_trgovinu() ;
                    citaj_vrprom( rs.getString(10).trim())  ;
             // Each line of the block is its own seven-cell table: label, code, name, a narrow
             // spacer, then the second label, code and name.
             tablenaslov = getTableNaslov7();
            	cellnaslov = new Cell( new Phrase(Fun.Convert( "DOBAVLJA^"), cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(rs.getString(8).trim(), cour8));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(w_nazpart1.trim(), cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase("", cour10));
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(Fun.Convert( "SKLADI\u0160TE"), cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(w_skladiste.trim(), cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(w_naztrg.trim(), cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
   		        tablenaslov.addCell(cellnaslov);
   		        document.add(tablenaslov);
                // Second line: the supplier's second name line on the left and the
                // transaction-type code and name on the right.
                tablenaslov = getTableNaslov7();
            	cellnaslov = new Cell( new Phrase("", cour10));
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase("", cour10));
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(w_nazpart2.trim(), cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase("", cour10));
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(Fun.Convert("VR.PROM:"), cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(rs.getString(10).trim(), cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(w_nazprom.trim(), cour10));
    	        cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-11);
   		        document.add(tablenaslov);
              // Street line, followed by the place line built from w_opcina and w_nazmje.
              tablenaslov = getTableNaslov7();
            	cellnaslov = new Cell( new Phrase("", cour10));
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase("", cour10));
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(w_ulpart.trim(), cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-10);
   		        document.add(tablenaslov);
              tablenaslov = getTableNaslov7();
            	cellnaslov = new Cell( new Phrase("", cour10));
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase("", cour10));
              tablenaslov.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(w_opcina.trim() + " " + w_nazmje, cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-10);
   		        document.add(tablenaslov);
              Table tablenaslov6 = getTableNaslov6();
              tablenaslov6 = getTableNaslov6();
            	cellnaslov = new Cell( new Phrase(" ", cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov6.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(" ", cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov6.addCell(cellnaslov);
            	
              	cellnaslov = new Cell( new Phrase(Fun.Convert( "DOSTAVNICA"), cour10));
              	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              	tablenaslov6.addCell(cellnaslov);
            	// brdost is read by name; a null value makes trim throw, and the catch below then
            	// skips the rest of the block.
            	cellnaslov = new Cell( new Phrase(rs.getString("brdost").trim(), cour10));
              tablenaslov6.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(Fun.Convert( " OD "), cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov6.addCell(cellnaslov);                    
              // Second date, split the same way as the title date.
              ddd = rs.getString(12);
              dday = ddd.substring(8);
              dmonth = ddd.substring(5,7);
              dyear  = ddd.substring(0,4);
            	cellnaslov = new Cell( new Phrase(dday+"."+dmonth+"."+dyear+".", cour10));
             	tablenaslov6.addCell(cellnaslov);
              tablenaslov6.setOffset(-10);
   		        document.add(tablenaslov6);

            tablenaslov6 = getTableNaslov6();
            	cellnaslov = new Cell( new Phrase("Komentar", cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov6.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(rs.getString(9).trim(), cour10));
              cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov6.addCell(cellnaslov);
               
              cellnaslov = new Cell( new Phrase(" ", cour10));
              cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov6.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(" ", cour10));
              tablenaslov6.addCell(cellnaslov);
            	cellnaslov = new Cell( new Phrase(Fun.Convert("  "), cour10));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov6.addCell(cellnaslov);
            	ddd = Fun.FormatDate(Fun.myGetDate(rs, "dattrans"),"dd.MM.yyyy");
            	cellnaslov = new Cell( new Phrase(" ", cour10));
              tablenaslov6.addCell(cellnaslov);
              tablenaslov6.setOffset(-10);
   		        document.add(tablenaslov6);
         } 
         else {
            Cell cellnaslov = new Cell( new Phrase(" ", cour_naslov_b));
            cellnaslov = new Cell( new Phrase(Fun.Convert( "Prijemni list broj :")+args[7] +"misteriozno je nestao ???", cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
   		    document.add(tablenaslov);
         }  
   		     rs.close();
   		     stmt_read.close();
         }  
         catch (Exception sqle) { 
            sqle.printStackTrace();
   	     System.out.println(sqle.getMessage());
         }    
            
          // The rule and column titles sit outside the query's try, so they are drawn even when
          // the header lookup fails.
          Table crta = getTableCrta();
          Cell cellz = new Cell( new Phrase("", cour8));
          crta.addCell(cellz);        
          crta.setOffset(-10);
          document.add(crta);
          // First title line; together with the second title line below, it stacks words such as
          // NABAVNA over CIJENA or VRIJE. for the value columns, with 13 cells each to match
          // getTableZaglavlje1s.
          Table zagtable1 = getTableZaglavlje1s();

                 cellz = new Cell( new Phrase(" ", cour8));
                 
                 cellz = new Cell( new Phrase(Fun.Convert("R.BR."), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("[IFRA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("   NAZIV ARTIKLA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("PET"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("KOL."), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("NABAVNA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("NABAVNA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("MAR\u017dA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("PRODAJNA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("PRODAJNA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("PDV"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("PRODAJNA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("PRODAJNA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 // Offsets of -5 and -8 tighten the gaps between the two title lines and the rule
                 // that follows.
                 zagtable1.setOffset(-5);
                 document.add(zagtable1);
                 zagtable1 = getTableZaglavlje1s();
                 cellz = new Cell( new Phrase(" ", cour8));
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert(""), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert(""), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("   "), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("   "), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("CIJENA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("VRIJE."), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert(""), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("CIJENA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("VRIJE."), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert(""), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("CIJENA"), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 cellz = new Cell( new Phrase(Fun.Convert("VRIJE."), cour8) );
                 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable1.addCell(cellz);
                 zagtable1.setOffset(-8);
                 document.add(zagtable1);
           crta = getTableCrta();
           cellz = new Cell( new Phrase("", cour8));
           crta.addCell(cellz);        
           crta.setOffset(-15);
	       document.add(crta);
          
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  // footer: signature and page number "x / total"
  private class MyPageEvents extends PdfPageEventHelper {
      /**
       * Direct content, footer font and a 50 by 50 point template, all created in onOpenDocument
       * and used by onEndPage on every page.
       */
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;
  
      /**
       * Builds the footer font (Helvetica, Cp1252, not embedded) and reserves the template that
       * will later hold the total page count.
       */
      public void onOpenDocument(PdfWriter writer, Document document) {
          try {
              bf = BaseFont.createFont("Helvetica", "Cp1252", false);
              cb = writer.getDirectContent();
              template = cb.createTemplate(50, 50);
          }
          catch (DocumentException de) {
          }
          catch (IOException ioe) {
          }
      }
          
      /**
       * Writes a small signature at (24, 14) and, right-aligned to x 534 at y 18, the current page
       * number followed by a slash. The template is placed at that same point so the total appears
       * just after the slash; every page shares the one template, so all of them show the same
       * total once it is filled.
       */
      public void onEndPage(PdfWriter writer, Document document) {
          cb.beginText();
          String potpis = "Acme Soft" ;
          cb.setFontAndSize(bf, 4);
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
          int pageN = writer.getPageNumber();
          String text = "Strana   "+ pageN + "  /  ";
          cb.setFontAndSize(bf, 8);
          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
          cb.endText();
          cb.addTemplate(template, 534, 18);
      }
 
     // total page count is written into the shared template once the document is closed
     public void onCloseDocument(PdfWriter writer, Document document) {
          // When the document closes, the writer's page counter has already moved one past the
          // final page, hence the minus one; a three-page report, for example, writes 3 into the
          // template.
          template.beginText();
          template.setFontAndSize(bf, 8);
          template.showText(String.valueOf(writer.getPageNumber()-1));
          template.endText();
     }
  }
 
 /**
  * Loads the supplier's name lines, street and place code from tpartner, then the place name from
  * tmjesto by that code, storing each in a w_ field. Missing rows give placeholder text. It always
  * returns true; query errors are only printed.
  */
 private boolean citaj_partnera(String sifpart) {
	     try {
	        String sql="select * from tpartner  where sifpart = ?" +
		        "   and poduzece= ?";
	        PreparedStatement stmt_read  = con.prepareStatement(sql);
	        stmt_read.setString(1, sifpart);
	        stmt_read.setString(2, w_poduzece);
	        ResultSet rs = stmt_read.executeQuery();
	        if (rs.next())  {
	        	   try {
	        	      // A 50-character name is cut to its first 35 characters, while a
	        	      // 20-character name makes substring throw and the catch stores it in full.
	        	      w_nazpart1    = rs.getString("nazpart1").substring(0,35);
	        	   }
	        	   catch (Exception sqle){
		        	   w_nazpart1     = rs.getString("nazpart1");	        		   
	        	   }
	        	   try {
	        	      w_nazpart2    = rs.getString("nazpart2").substring(0,35);
	        	   }
	        	   catch (Exception sqle){
		        	   w_nazpart2     = rs.getString("nazpart2");	        		   
	        	   }
	        	   try {
	        	      w_ulpart    = rs.getString("ulpart").substring(0,35);
	        	   }
	        	   catch (Exception sqle){
		        	   w_ulpart     = rs.getString("ulpart");	        		   
	        	   }
	        	   w_opcina      = rs.getString("sifmje");
	        }
	        else  {
	        	   w_nazpart1  = "Partner ne postoji !";
	        	   w_nazpart2  = "Partner ne postoji !";
	        	   w_ulpart    = "Partner ne postoji !";
	        	   w_opcina    = "0";
	        }
	        rs.close();
	        stmt_read.close();
	        // The place lookup also runs when the partner is missing, using the 0 set above;
	        // column 2 of tmjesto is taken as the place name.
	        sql=   "select *          from tmjesto     where sifmje  = ?" +
                " order by 1" ;
            stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_opcina);
            rs = stmt_read.executeQuery();
            if (rs.next())  {
                try {
         	        w_nazmje   = rs.getString(2).substring(0,35);
                }
                catch (Exception sqle){
        	        w_nazmje   = rs.getString(2);	        		   
                }
            }
            else  {
         	      w_nazmje   = "Mjesto ne postoji !";
            }
	        rs.close();
	        stmt_read.close();
	     }  
	     catch (Exception sqle)  { 
	       sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }    
	    return( true);
    }

 /**
  * Reads the warehouse name (nazskla, third selected column) for w_poduzece and w_skladiste into
  * w_naztrg, cut to 35 characters; a missing row gives placeholder text. It always returns true
  * and only prints query errors.
  */
 private boolean citaj_trgovinu() {
	     try {
	        String sql= "select t1.poduzece,"+
	                "        t1.sifskla  ,"+
	                "        t1.nazskla   "+
	                " from tskladis t1 " +
	                " where t1.poduzece = ?" +
	                " and   t1.sifskla  = ?" + " order by 1,2";
	        PreparedStatement stmt_read  = con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece.trim());
	        stmt_read.setString(2, w_skladiste.trim());
	        ResultSet rs = stmt_read.executeQuery();
	        if (rs.next())  {
	        	   try {
	        	      w_naztrg    = rs.getString(3).substring(0,35);
	        	   }
	        	   catch (Exception sqle){
		        	   w_naztrg     = rs.getString(3);	        		   
	        	   }
	          }
	          else  {
	        	   w_naztrg = "Skladiste misteriozno nestala!";
	          }
	          rs.close();
	          stmt_read.close();
	     }  
	     catch (Exception sqle) { 
		          sqle.printStackTrace();
  	           System.out.println(sqle.getMessage());
         }    
	    return( true);
   }
     
 /**
  * Looks up the transaction-type name for the given code in tvrprom, putting column 3 of select *
  * into w_nazprom with the same 35-character cut and a placeholder when no row exists; it always
  * returns true.
  */
 private boolean citaj_vrprom(String sifprom) {
     try {
          String sql="select * from tvrprom where      poduzece = ?"+
          		" and  sifprom  = ?";
          PreparedStatement stmt_read  = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece);
          stmt_read.setString(2, sifprom);
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next())  {
        	   try {
        	      w_nazprom    = rs.getString(3).substring(0,35);
        	   }
        	   catch (Exception sqle){
	        	   w_nazprom     = rs.getString(3);	        		   
        	   }
          }
          else {
        	  w_nazprom     = "Vrsta prometa ne postoji!";	        		   
          }
          rs.close();
          stmt_read.close();
        }  
        catch (Exception sqle) { 
        	sqle.printStackTrace();
      	System.out.println(sqle.getMessage());
        }    
	    return( true);
  }
    
  // rows: sifpor, nazpor and three running totals (base, tax, gross)
  private  Object[][] getPorezi() {
    String sql         = "";
    String sql_count   = "";
    PreparedStatement stmt_read = null;
    PreparedStatement stmt_count = null;
    ResultSet rs = null;
    ResultSet rs1 = null;
    // Sized by the current wbrojac, so the method returns a non-null array even if the queries
    // below fail before it is replaced.
    Object[][] results = new Object[wbrojac][5];
    try {
       sql = "select sifpor,       "+
             "       nazpor   "+
             "   from tporez             "+
             "  where poduzece = ?" +
             " order by sifpor  ";
       // The count is read first and sets wbrojac, which sizes the array and bounds the fill loop;
       // rows are then taken from the ordered query in step.
       sql_count = "select count(*) from tporez "+
                   " where poduzece = ?";
        stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
 		rs = stmt_read.executeQuery();
        stmt_count = con.prepareStatement(sql_count);
        stmt_count.setString(1, w_poduzece.trim());
        rs1 = stmt_count.executeQuery();
      	rs1.next();
	    wbrojac = rs1.getInt(1);
	    rs1.close();
	    stmt_count.close();
        results = new Object[wbrojac][5];
        int i = 0;
        double a = 0;
        // If the select yields fewer rows than the count, the loop stops early and the remaining
        // slots stay null.
        for (i=0;i<wbrojac;i++) {
            if (!rs.next())
               break;
                // sifpor must be numeric text: parseInt turns it into the Integer that Report0
                // compares with each row's code, and a non-numeric value ends the fill through the
                // catch.
                results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
                try {
                  // Names are cut to 30 characters; a shorter name makes substring throw and is
                  // stored whole.
                  results[i][1] = rs.getString(2).substring(0,30);
                }
                catch (Exception sqle) {
            	  results[i][1] = rs.getString(2);
                }
             	// The three totals start at 0.0 and are replaced with new Double objects as
             	// Report0 adds the net value, tax and selling-minus-vpet amounts.
             	results[i][2] = new Double(a);
             	results[i][3] = new Double(a);
             	results[i][4] = new Double(a);
        }
        rs.close();
        stmt_read.close();
       return results;
    }  
    catch (Exception sqle) { 
       sqle.printStackTrace();
   	   System.out.println(sqle.getMessage());
    }    
    return results;
  }    
}
