/*
 * Builds a landscape A4 PDF with one block per investment row of i_tinvest. The rows are selected
 * by company, unit and ranges of plan, code and vlainv. Each block prints the investment row, its
 * i_tugovor rows with contract totals and SALDO 1, and its tufa rows with tufup payment sums,
 * per-year subtotals, the takonl remainder, overall totals and SALDO 2 and 3. main reads IniXml
 * settings and seventeen positional arguments, opens the document on a temporary PDF file, calls
 * Report0, then closes the document and the connection. Report0 accumulates amounts in shared
 * instance fields that it clears between sections and between investments. getTable, getTabled and
 * getTablep give the 9-, 10- and 11-column layouts that the header methods and data rows must fill
 * cell for cell.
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
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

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
 * Every value of a run lives in instance fields shared by main, Report0 and the header methods, so
 * main must run first: it sets the configuration fields, document and writer that the private
 * methods rely on.
 */
public class In10p06_1 {

       // global variables definitions 
       // --------------------------------------------------------
      
           Document document = null;
           /**
            * Created in main for the document; Report0 uses it for the direct content that draws
            * the logo and for the fitsPage checks made before tables that may need a page break.
            */
           PdfWriter writer;
          
           
           
           String databaseDirectory = "";  // database directory
           /**
            * Starts as pdfDirectory plus naziv_liste plus .pdf and is replaced by the canonical
            * path of the temporary file when main can create that file.
            */
           String sNameOfPdf = "";         // full path name of the generated PDF file
           String acrobatpath = "";
           String pdfDirectory = "";
           /**
            * dbDriver, dbUrl, dbUser and dbPassword come from IniXml in main and are used once in
            * Report0 to load the driver class and open con.
            */
           String dbDriver = "";
           String dbUrl = "";
           String dbUser = "";
           String dbPassword = "";
           String helpDirectory = "";
           String logoFile = "";
           /**
            * logoX and logoY bound the logo size, and logoposXr and logoposYr give its position
            * when Report0 draws it.
            */
           String logoX = "";
           String logoY = "";
           String logoposX = "";
           String logoposY = "";
           String logoposXr = "";
           String logoposYr = "";
           String logoOfset ="";
           String fontpath ="";
           /**
            * Offset given to the single-column title table by getTableNaslov; PageHead then sets
            * that table's offset to 60.
            */
           public float F_logoOfset = 0;
           /**
            * Opened in Report0 and shared by every query of the run; main closes it after the
            * document is closed or in its RuntimeException handler.
            */
           public Connection  con;
           /**
            * Used as the temporary-file prefix in main and in the fallback PDF name; its trailing
            * space ends up between the prefix and the generated part of the temporary name.
            */
           public String naziv_liste = "Kratka kartica investicije " ;
           
                
           /**
            * Each w_ string from w_poduzece to w_orderf is overwritten in main by the matching
            * positional argument before Report0 runs, so these initial values never reach a query.
            */
           String w_poduzece = "0";
           String w_nivo = "0";
           String w_skladiste = "0";
           String w_trgovina = "0";
           /**
            * Business year as text; main parses it into int_w_godina, and PageHead prints it in
            * every page title.
            */
           String w_godina = "0";     
           String w_status = "0";
           String w_operater = "0";
           String w_sifraiod = "0";
           String w_sifraido = "0";
           String w_sifplanod = "0";
           String w_sifplando = "0";
           String w_sifvlaod = "0";
           String w_sifvlado = "0";
           /**
            * Sort list for the investment query. It and w_orderu pass through orderClause before
            * being appended to SQL, while the invoice query has its own fixed order.
            */
           String w_order = "0"; 
           /**
            * A non-empty value only sets boutfile, which skips the Fun.run call after the PDF is
            * written.
            */
           String w_outFile = "";
           String w_orderu = "0";
           String w_orderf = "0";
           String CRLF = System.getProperty("line.separator");
          
           String w_nazpart = "";
           String w_datfak = ""; 
           String w_datupl = "";
           String w_opis  = "";
           String w_jmbg  = "";
           String w_oib   = "";
                  
           java.util.Date wd_datumod;
           java.util.Date wd_datumdo;
           /**
            * Current investment code. PageHead prints it, so it must be set from the row before
            * PageHead is called, and every nested query binds it as the sifrai parameter.
            */
           int w_sifrai = 0;
           String w_nazivi = "0";
           int  w_sifpla = 0; 
           int  old_sifpla = 0;
           String old_nazplan = "";
           int  w_statusi = 0; 
           String w_sifugo = "";
           int  w_brplan = 0;   
           String w_nazplan = "";
           String w_datpiv = ""; 
           String w_datziv = "";
           String w_datdvo = "";
           /**
            * Holds the investment's foreign amount until SALDO 1 is printed; the invoice loop then
            * reuses it for each invoice's iznosd.
            */
           double  w_iznosd = 0;                 
           int  w_vlainv = 0;                 
           double  w_iznosk = 0;
           double  w_ugosnov = 0;                 
           double  w_ugporez = 0;
           double  w_reosnov = 0;                 
           double  w_reporez = 0;
           /**
            * Paid sum for the current invoice, added into si_placeno and sf_placeno and printed in
            * the invoice row.
            */
           double  w_placeno = 0;
           /**
            * Remainder summed from takonl for the current investment; printed only when non-zero.
            */
           double  w_akont = 0;
           
          
           /**
            * The si_ fields total one investment's invoice section (base, tax, amount, foreign
            * amount, payments, advances). They feed the UKUPNO row and SALDO 2 and 3 and are
            * zeroed at the end of each investment.
            */
           double  si_iznospl = 0;
           double  si_iznosd = 0;
           double  si_ugosnov = 0;                 
           double  si_ugporez = 0;
           double  si_reosnov = 0;                 
           double  si_reporez = 0;
           double  si_placeno = 0;                                    
           double  si_akont = 0;
          
           double  sp_iznosk = 0;
           double  sp_ugosnov = 0;                 
           double  sp_ugporez = 0;
           double  sp_reosnov = 0;                 
           double  sp_reporez = 0;
           double  sp_placeno = 0;
           double  sp_akont = 0;

           double  us_iznosk = 0;
           double  us_ugosnov = 0;                 
           double  us_ugporez = 0;
           double  us_reosnov = 0;                 
           double  us_reporez = 0;
           double  us_placeno = 0;
           double  us_akont = 0;
           
           /**
            * The sf_ fields total the invoices of one invoice year (godinau). They are printed and
            * zeroed each time the year changes, and printed once more after the last invoice.
            */
           double  sf_iznospl = 0;
           double  sf_iznosd = 0;
           double  sf_reosnov = 0;                 
           double  sf_reporez = 0;
           double  sf_placeno = 0; 
           
           int w_brufa = 0;
           /**
            * Business year from args[4]; it chooses valuta and tecaj and is passed to every
            * Fun.myGetDoubleInvesticije call.
            */
           int int_w_godina = 0;
           /**
            * Currency label appended to the amount column headers; main sets EUR for business
            * years from 2023 on and kn before that.
            */
           String valuta = "EUR";
           
           int   w_vrugo = 0;
           int   w_sifpart = 0;
           int   w_sifrad = 0;
           String   w_datudo = "";
           int   w_ira = 0;
           /**
            * Invoice number (redbru) from tufa, printed as the first invoice column and bound as
            * veza in the payment lookup.
            */
           int   w_veza = 0;
           int   w_vrprom = 0;
           int   w_broobr = 0;
           double   w_ratak = 0;
           double   w_ratad = 0;
           double   w_osnov = 0;
           double   w_osnov22 = 0;
           double   w_osnov23 = 0;
           double   w_osnov25 = 0;
           double   w_osnov10 = 0;
           double   w_osnov0 = 0;
           double   w_pdv22 = 0;
           String  w_nazpart1 ="";
           String  w_nazrad ="";
           String  w_komentar ="";        
           
           /**
            * The su_ fields total one investment's contract rows. su_ugosnov and su_ugporez are
            * zeroed right after the contract totals, while su_ratak and su_ratad stay until SALDO
            * 2 has used them.
            */
           double   su_ratak = 0;
           double   su_ratad = 0;
           double   su_neoporez = 0;
           double   su_ugosnov = 0;
           double   su_ugporez = 0;
           
           double   w_osnovica22 = 0;
           double   w_osnovica10 = 0;
           double   w_osnovica0 = 0;
           double   w_osnovica = 0;
           double   w_neoporez = 0;
           double   w_iznospl = 0;
           double   w_pdvodbi = 0;
           double   w_neodbi = 0;
           double   w_pdv10 = 0;
           double   w_nepdv10 = 0;
           double   w_osnovica23 = 0;
           double   w_pdv23 = 0;
           double   w_pdv25 = 0;
           double   w_nepdv23 = 0;
           double   w_nepdv25 = 0;
           
           double   t_osnovica22 = 0;
           double   t_osnovica10 = 0;
           double   t_osnovica0 = 0;
           double   t_iznospl = 0;
           double   t_pdvodbi = 0;
           double   t_neodbi = 0;
           double   t_pdv10 = 0;
           double   t_neoporez = 0;
           double   t_nepdv10 = 0;
           
           double   t_osnovica23 = 0;
           double   t_osnovica25 = 0;
           double   t_osnov23_da = 0;
           double   t_osnov23_ne = 0;
           double   t_osnov25_da = 0;
           double   t_osnov25_ne = 0;
           double   t_pdv23 = 0;
           double   t_nepdv23 = 0;
           double   t_pdv25 = 0;
           double   t_nepdv25 = 0;
                      
           /**
            * True until the first investment row is read. Every later investment begins with
            * document.newPage, so each investment starts on its own page.
            */
           boolean prvi_prolaz = true;
           /**
            * True at the start of each investment's invoice loop, so that investment's first
            * invoice seeds old_godinau; the per-investment reset sets it back to true.
            */
           boolean prvi_prolazp = true;
           boolean boutfile = false; 
           /**
            * Divisor written into the payment and advance queries for amounts of years up to 2022.
            * It is 7.5345 when the business year is 2023 or later, otherwise 1, which leaves
            * amounts unchanged.
            */
           double tecaj = 0;
           
           double[] R_osnovica = {0,0,0,0,0};
           double[] R_porez = {0,0,0,0,0};
           double[] R_osnovica10 = {0,0,0,0,0};
           double[] R_porez10 = {0,0,0,0,0};
           double[] R_osnovica23 = {0,0,0,0,0};
           double[] R_porez23 = {0,0,0,0,0};
           double[] R_osnovica25 = {0,0,0,0,0};
           double[] R_porez25 = {0,0,0,0,0};
         
          
           int wod   = 0;
           int wdo = 0;
           int w_godinau = 0;
           /**
            * Invoice year whose subtotal the sf_ fields are collecting; it is not cleared between
            * investments.
            */
           int old_godinau = 0;
           
           
           /**
            * smdateFormat is the pattern PageHead uses for the print date; dateFormat is replaced
            * from configuration in main.
            */
           String stdateFormat = "dd.MM.yyyy";  
           String dateFormat = "dd/MM/yyyy";  
           String smdateFormat = "dd-MM-yyyy";
           String w_sort = "";
           String w_order_by = "";
           /**
            * rs holds investments, rs1 contracts, rs2 invoices, rs3 one invoice's payment sum and
            * rs4 the advance sum. The nested ones are closed before the next investment and rs
            * after the loop.
            */
           ResultSet rs  = null;
           ResultSet rs1 = null;
           ResultSet rs2 = null;
           ResultSet rs3 = null;
           ResultSet rs4 = null; 
         
   // --------------------------------------------------------
    public void main(String[] args) throws BMException {   
    // --------------------------------------------------------
                   
    try {            
		   // Loads configuration into IniXml.opcije. A failure is only printed, and main goes on
		   // with whatever IniXml.opcije then holds.
		   IniXml.IniXml();
     } catch (Exception ep) {
		     ep.printStackTrace();
		}		  

    // Each lookup passes N/A as the fallback, except dateFormat, which passes dd/MM/yyyy.
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");   
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    // Fallback PDF name, kept if the temporary file below cannot be created.
    sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
    
         
    // args must hold at least seventeen entries. Indexes 0 to 16 are copied without checks, so a
    // shorter array throws ArrayIndexOutOfBoundsException before any file is created.
    w_poduzece = args[0];    
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina =  args[4];      
    w_status = args[5];
    w_operater = args[6];
    w_sifraiod = args[7];
    w_sifraido = args[8];
    w_sifplanod = args[9];
    w_sifplando = args[10];
    w_sifvlaod = args[11];
    w_sifvlado = args[12];
    w_order = args[13];    
    w_outFile = args[14];
    w_orderu = args[15];
    w_orderf = args[16];

    // A non-numeric year throws NumberFormatException here, outside any try, so main stops before
    // the PDF is opened.
    int_w_godina = Integer.parseInt(w_godina);
    // Example: year 2022 gives valuta kn and tecaj 1, while 2023 gives EUR and 7.5345. Report0
    // sets tecaj again by the same rule before each payment query.
    valuta = int_w_godina >= 2023 ? "EUR" : "kn";
    tecaj = int_w_godina >= 2023 ? 7.5345 : 1;
     
    
    // compareTo("") == 0 holds only for the empty string, so any other value, even blanks, sets
    // boutfile.
    if (!(w_outFile.compareTo("") == 0) ) {
        boutfile = true;
    }
    
    int int_w_godina = 0;
    
    // pdffile3 is the target directory; the temporary file created next replaces pdffile1's
    // initial value.
    File pdffile3 = new File(pdfDirectory);   
    File pdffile1 = new File(naziv_liste);
             
    try {
            // createTempFile inserts a generated part between the prefix and .pdf, so each run
            // writes a new file in pdfDirectory. If it throws, sNameOfPdf keeps the fallback name.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
           }
    catch (Exception sqle) {
           sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
           }
      
   
    // Logo size, position and offset keys also fall back to N/A; only logoOfset is parsed here,
    // the size and position values in Report0.
    logoFile = IniXml.opcije.get("logoFile","N/A");
    logoX = IniXml.opcije.get("logoX","N/A");
    logoY = IniXml.opcije.get("logoY","N/A");
    logoposX  = IniXml.opcije.get("logoposX","N/A");
    logoposY = IniXml.opcije.get("logoposY","N/A");
    logoposXr = IniXml.opcije.get("logoposXr","N/A");
    logoposYr = IniXml.opcije.get("logoposYr","N/A");
    logoOfset = IniXml.opcije.get("logoOfset","N/A");
    fontpath  = IniXml.opcije.get("fontpath","N/A");
    // Parsed outside any try, so a missing (N/A) or non-numeric logoOfset throws
    // NumberFormatException out of main before the document is opened.
    F_logoOfset = Float.parseFloat(logoOfset);
  
    
    try  {                          
        // Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
        document = new Document(PageSize.A4.rotate(),26,26,25,25);                
        // The writer must be attached before open(); the FileOutputStream creates or truncates the
        // file at sNameOfPdf.
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        
        // The page-event handler from Fun is registered before open() so that it is in place for
        // the first page.
        Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();        
        writer.setPageEvent(events);
        document.addAuthor("Example Soft d.o.o.");
        document.addCreator("In10p06_1");
        document.addSubject("Listanje kratke kartice investicije");
        // Report0 needs an open document and a set writer, because it draws the logo on the direct
        // content and adds tables immediately.
        document.open();
        Report0(args);
        // Closing the document finishes the PDF; the connection is closed only after that, and a
        // close failure is printed without stopping the Fun.run call.
        document.close(); 
        
        try {
            con.close();
           }
            catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
           }
        // With no output-file argument, the finished PDF path is handed to Fun.run as a
        // one-element array.
        if ( boutfile == false ) { 
            String[] ppp = {sNameOfPdf};            
            Fun.run(ppp);
            }           
   }
      catch (BMException ep) {
        // A BMException, or a failure of Report0, is passed on with its message; every other
        // failure is only printed.
        throw new BMException(ep.getMessage());
        
         }
      catch (RuntimeException ep) {
        // Report0 wraps its failures in RuntimeException, so this handler closes the connection
        // Report0 opened and rethrows the message as BMException.
        if (con != null) {
            try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
        }
        throw new BMException(ep.getMessage());
         }
      catch (Exception e) {
        // Other checked failures, such as the output stream not opening, are printed and main
        // returns normally.
        e.printStackTrace();
         }
   }
   
   // --------------------------------------------------------
   String FormatDouble(double val) {
   // --------------------------------------------------------
   String siz="";
   // RFormat.RFormat is called with 0 and 18. The result is trimmed and every dot removed, so a
   // result such as 1.234.567 becomes 1234567.
   siz = RFormat.RFormat(val, 0, 18).trim();
   siz = siz.replaceAll("\\.","");
   return siz;
   }
  
   
   /**
    * Accepts an ORDER BY list only if the whole string is word characters, dots, commas and
    * whitespace. For example "t1.sifrai, t1.nazivi desc" is returned unchanged. Null, an empty
    * string, or text with quotes, parentheses, minus signs or semicolons throws SQLException,
    * which Report0 turns into a RuntimeException.
    */
   private static String orderClause(String order) throws SQLException {
    if (order == null || !order.matches("[\\w.,\\s]+")) {
        throw new SQLException("Invalid order by clause: " + order);
    }
    return order;
   }
   
   /**
    * Quotes are doubled first, then the longer " , , ." run is removed before ", ." so it is not
    * cut in half, then semicolons become spaces. Example: A "B";C, . becomes A ""B"" C.
    */
   String EscapeN(String ins)  {
    String siz="";
    siz = ins.replaceAll("\\\"","\"\"").replaceAll(" \\, \\, \\.","").replaceAll("\\, \\.","").replaceAll(";"," ");
    return siz;
   }
   
   /**
    * Writes the whole report body: the logo, then for each investment a page title, the investment
    * row, the contract section and the invoice section. Any exception is printed and rethrown as
    * RuntimeException, which ends the report. The annotation covers deprecated calls such as
    * Class.newInstance.
    */
   @SuppressWarnings("deprecation")
   // --------------------------------------------------------
   private void Report0(String[] args) {
   // --------------------------------------------------------
   
   try {
        String strsql = "", sql = "";
       
       
        try {
            String databaseDriverName = dbDriver;
            // A failed connection is only printed, so the first query below then fails and the
            // report stops with that error.
            Class.forName(databaseDriverName).newInstance();
            // One connection serves every query of the run; it is not closed here but by main.
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            
        } catch (Exception sqle) {
                  sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
               }
                
         // --- write header --------
       
    
        final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        // Body cells use 8-point text from the configured font file, while the header methods
        // build their own 9-point font; Cp1250 encoding covers the Croatian letters in the labels.
        Font    Cour10 = new Font(wtimes, 8, Font.NORMAL);
        PdfContentByte cb;
        // The direct content lets the logo be drawn at an absolute position, outside the flow of
        // tables.
        cb = writer.getDirectContent();
        // Defaults used when a parse below fails: a 100 by 50 box at 400, 790.
        float a = 100, b = 50, x = 400,y=790;
              
             
        // Parsing stops at the first failure and keeps values already parsed. With logoposXr set
        // to N/A, a and b come from configuration while x and y stay 400 and 790.
        try {
             a = Float.parseFloat(logoX);
             b = Float.parseFloat(logoY);
             x = Float.parseFloat(logoposXr);
             y = Float.parseFloat(logoposYr);
                     
             }
             catch (Exception e) {
             e.printStackTrace();
             }

             
             // Loaded outside the inner try, so a missing or unreadable logoFile makes the whole
             // of Report0 fail.
             Image jpeg = Image.getInstance(logoFile);
             // scaleToFit keeps the aspect ratio inside an a by b box; for example, a 400 by 100
             // image with a=100 and b=50 becomes 100 by 25.
             jpeg.scaleToFit(a,b);
             // The matrix scales the image to its scaled size and places its lower-left corner at
             // x, y. It is drawn here only once, on the page current at this point.
             cb.addImage(jpeg,jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x,y);
             
             // ----------- header end ---------------------
        
            
             strsql = "select t1.sifrai,  "
                + "        t1.nazivi, "      
                + "        t1.sifpla, "        
                + "        t1.brplan, "
                + "        t1.status, "     
                + "        to_char(t1.datpiv,'dd-MM-yyyy') as datpivp    , "   
                + "       to_char(t1.datpiv,'yyyy')       as godpiv     , "                        
                + "        to_char(t1.datziv,'dd-MM-yyyy') as datzivp    , "                           
                
                
                + "        t1.iznosk, "
                + "        t1.iznosd, "
                + "        t1.vlainv, "
                + "        t2.nazplan "
                + "   from i_tinvest t1 "
                + "      left join i_tvrplan t2 on "
                + "          t1.poduzece  = t2.poduzece and "
                + "           t1.sifpla    = t2.sifplan "
                + " where t1.poduzece  = ? and "
                + "       t1.oj        = ? and "
                + "       t1.sifpla between  ? and ? and "
                + "       t1.sifrai between  ? and ? and "
                + "       t1.vlainv between  ? and ? order by " + orderClause(w_order);  
                      
                // The investment query joins the plan name and filters on company, unit (oj, bound
                // from w_trgovina) and the plan, code and vlainv ranges. All eight parameters are
                // bound as strings.
                PreparedStatement stmt = con.prepareStatement(strsql);
                stmt.setString(1, w_poduzece);
                stmt.setString(2, w_trgovina);
                stmt.setString(3, w_sifplanod);
                stmt.setString(4, w_sifplando);
                stmt.setString(5, w_sifraiod);
                stmt.setString(6, w_sifraido);
                stmt.setString(7, w_sifvlaod);
                stmt.setString(8, w_sifvlado);
                rs  = stmt.executeQuery();
                // The pattern groups thousands and always shows two decimals, with separators from
                // the default locale; 1234567.5 prints as 1,234,567.50 in an English locale.
                DecimalFormat fiznos  = new DecimalFormat   ("###,###,##0.00");
                
                Cell cell = null;
                Table datatable = null;  
      
             
              // Each rs row produces one investment block; with no rows the PDF holds only the
              // logo.
              while (rs.next()){
                  
                
                    // Read ahead of the page break because PageHead puts w_sifrai and w_nazivi
                    // into the title; they are read again below with the other columns.
                    w_sifrai      = Fun.myGetInt(rs,"sifrai");                    
                    w_nazivi      = Fun.myGetString(rs,"nazivi"); 
                    
                    // Every investment after the first starts on a new page; the first uses the
                    // page the logo was drawn on.
                    if (!prvi_prolaz) {
                           document.newPage();
                           PageHead();
                    } else { 
                           prvi_prolaz = false;
                           PageHead();                                             
                    }
                    // Column header for the investment row, in the nine-column getTable layout.
                    ispis_zaglavlja();       
                    
                    // Year of datpiv, passed with int_w_godina to Fun.myGetDoubleInvesticije. A
                    // value that is not a whole number makes parseInt throw and ends the report.
                    int  godina = Integer.parseInt(Fun.myGetString(rs,"godpiv"));
                    
                    w_sifrai      = Fun.myGetInt(rs,"sifrai");                    
                    w_nazivi      = Fun.myGetString(rs,"nazivi");                    
                    w_sifpla      = Fun.myGetInt(rs,"sifpla");
                    w_brplan      = Fun.myGetInt(rs,"brplan");
                    w_nazplan     = Fun.myGetString(rs,"nazplan");                
                    w_statusi     = Fun.myGetInt(rs,"status");
                    w_datpiv      = Fun.myGetString(rs,"datpivp");
                    w_datziv      = Fun.myGetString(rs,"datzivp");               
                    // Only iznosk goes through Fun.myGetDoubleInvesticije with the run year and
                    // the start year; iznosd is read with plain myGetDouble.
                    w_iznosk      = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs,"iznosk");
                    w_iznosd      = Fun.myGetDouble(rs,"iznosd");                                    
                    w_vlainv      = Fun.myGetInt(rs,"vlainv");
 //------------------------                   
                    datatable = getTable();  
                    datatable.setOffset(-5);

                        cell = new Cell(new Phrase("" + w_sifrai , Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(w_nazivi.trim(), Cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("" + w_vlainv, Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("" + w_statusi , Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(w_datpiv, Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("" + w_brplan, Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(w_sifpla + " " + w_nazplan.trim(), Cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                        datatable.addCell(cell); 
                        cell = new Cell(new Phrase(fiznos.format(w_iznosk), Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(fiznos.format(w_iznosd), Cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        // Second row starts here; the spans of 4 keep the total at nine columns.
                        cell = new Cell(new Phrase("", Cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setColspan(4);
                        datatable.addCell(cell);  
                        cell = new Cell(new Phrase(w_datziv, Cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("", Cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setColspan(4);
                        datatable.addCell(cell); 
                        
                        document.add(datatable);
//------------------------                      
                        ispis_prazni_red(); 
                        ispis_zaglavlja_1();                      
//------------------------                      
                                                      
                        sql = "select t1.sifugo, "  
                            + "          t1.vrugo,  " 
                            + "          t1.sifpart, "
                            + "          t1.sifrad, " 
                            + " to_char(t1.datudo,'dd-MM-yyyy') as datudo , to_char(t1.datudo,'yyyy') as godudo , " 
                            + "          t1.ratak,  " 
                            + "          t1.osnov22,  "  
                            + "          t1.pdv22,  "        
                            + "          t1.osnov23,  "  
                            + "          t1.pdv23,  "  
                            + "          t1.osnov10,  "
                            + "          t1.pdv10,  " 
                            + "          t1.osnov0,  "
                            + "          t1.osnov25,  "                            
                            + "          t1.pdv25,  "                            
        
                            + "          t1.ratad,  "
                            + "          t1.komentar , "
                            + "         t2.nazpart1, "
                            + "          t3.nazrad "
                            
                            + "  from i_tugovor t1 "
                            + "    left join tpartner t2 on "
                            + "    t1.poduzece  = t2.poduzece and " 
                            + "    t1.sifpart = t2.sifpart "
                            + "    left join i_tradovi t3 on "
                            + "    t1.poduzece  = t3.poduzece and " 
                            + "    t1.sifrad = t3.sifrad "
                            + " where t1.poduzece =  ? and t1.sifrai = ? order  by " + orderClause(w_orderu);    
                     
                        // Contracts of the investment joined with partner and work names, sorted
                        // by the checked w_orderu. godudo supplies the year passed to
                        // Fun.myGetDoubleInvesticije for every amount except ratad.
                        PreparedStatement stmt1 = con.prepareStatement(sql);
                        stmt1.setString(1, w_poduzece);
                        stmt1.setInt(2, w_sifrai);
                        rs1 = stmt1.executeQuery();
                        while (rs1.next()) {
                              
                              // godina is reused from the outer row: each contract overwrites it
                              // with the year of its datudo, and the invoice loop overwrites it
                              // again.
                              godina = Integer.parseInt(Fun.myGetString(rs1,"godudo"));  
                              
                              w_sifugo      = Fun.myGetString(rs1,"sifugo").trim();                    
                              w_vrugo       = Fun.myGetInt(rs1,"vrugo");
                              w_sifpart     = Fun.myGetInt(rs1,"sifpart");
                              w_sifrad      = Fun.myGetInt(rs1,"sifrad");
                              w_datudo      = Fun.myGetString(rs1,"datudo");
                              w_ratak       = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1,"ratak");
                              w_osnov0      = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1,"osnov0");
                              w_osnov10     = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1,"osnov10");
                              w_pdv10       = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1,"pdv10");
                              w_osnov23     = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1,"osnov23");
                              w_pdv23       = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1,"pdv23");
                              w_osnov25     = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1,"osnov25");
                              w_pdv25       = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1,"pdv25");                              
                              
                              w_osnov22     = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1,"osnov22");
                              w_pdv22       = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs1,"pdv22");
                              
                              w_ratad       = Fun.myGetDouble(rs1,"ratad");                              
                              w_nazpart1    = Fun.myGetString(rs1,"nazpart1").trim();
                              w_nazrad      = Fun.myGetString(rs1,"nazrad").trim();
                              w_komentar    = Fun.myGetString(rs1,"komentar").trim();
                             
                              
   //--------------------------------------------------------------------------------------

                              datatable = getTabled();  
                              // Ten cells in header order: code, kind, partner, date, amount, base
                              // 25, tax 25, osnov22 plus osnov10, the sum of all five bases, and
                              // the foreign amount.
                              datatable.setOffset(-5);
                                  cell = new Cell(new Phrase(w_sifugo.trim(), Cour10)); 
                                  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                                  datatable.addCell(cell);
                                  
                                  // vrugo 1 is labelled Ugovor and every other value, including 0,
                                  // Aneks; for example 2 prints "2 Aneks".
                                  if (w_vrugo == 1) {
                                    cell = new Cell(new Phrase(w_vrugo + " Ugovor", Cour10)); 
                                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                    datatable.addCell(cell);                                    
                                    }
                                  else {
                                    cell = new Cell(new Phrase(w_vrugo + " Aneks", Cour10)); 
                                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                    datatable.addCell(cell);
                                  }   
                                                                              
                                  cell = new Cell(new Phrase(w_sifpart + " " + w_nazpart1.trim(), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                  datatable.addCell(cell);                                                                                      
                                  cell = new Cell(new Phrase(w_datudo, Cour10)); 
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell);                                                                 
                                  cell = new Cell(new Phrase(fiznos.format(w_ratak), Cour10)); 
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell);
                                  cell = new Cell(new Phrase(fiznos.format(w_osnov25), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell);
                                  cell = new Cell(new Phrase(fiznos.format(w_pdv25), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell);
                                  // Shown under the Osnovica 22 header; for example osnov22 100
                                  // and osnov10 50 print 150.00.
                                  cell = new Cell(new Phrase(fiznos.format(w_osnov22+w_osnov10), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell);
                                  // Total base of the contract: osnov0 + osnov10 + osnov22 +
                                  // osnov23 + osnov25; for example 10, 20, 30, 40 and 50 give
                                  // 150.00.
                                  cell = new Cell(new Phrase(fiznos.format(w_osnov0+w_osnov10+w_osnov22+w_osnov23+w_osnov25), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell);
                                  cell = new Cell(new Phrase(fiznos.format(w_ratad), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell); 
                                  
                                  document.add(datatable);
                              
                             
                              
                            datatable = getTabled();  
                            // Offset -10 pulls the second contract row closer to the first than
                            // the usual -5.
                            datatable.setOffset(-10);
                            
                                  // The comment spans two columns, so with the eight cells after
                                  // it the row totals ten.
                                  cell = new Cell(new Phrase(w_komentar, Cour10)); 
                                  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                                  cell.setColspan(2);
                                  datatable.addCell(cell);
                               
                                  cell = new Cell(new Phrase(w_sifrad + " " + w_nazrad.trim(), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
                                  datatable.addCell(cell);
                                  cell = new Cell(new Phrase("", Cour10)); 
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                  datatable.addCell(cell);                                                                                                     
                                  cell = new Cell(new Phrase(fiznos.format(w_osnov0), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell);
                                  cell = new Cell(new Phrase(fiznos.format(w_osnov23), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell);                                
                                  cell = new Cell(new Phrase(fiznos.format(w_pdv23), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell); 
                                  // Shown under the Pdv 22 header, mirroring the base column that
                                  // combines osnov22 and osnov10.
                                  cell = new Cell(new Phrase(fiznos.format(w_pdv22+w_pdv10), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
                                  datatable.addCell(cell); 
                                  
                                  // Total tax of the contract: the sum of the four tax columns.
                                  cell = new Cell(new Phrase(fiznos.format(w_pdv10+w_pdv22+w_pdv23+w_pdv25), Cour10));
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell);
                                  cell = new Cell(new Phrase("", Cour10)); 
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                  datatable.addCell(cell);
                                  
                              // If the second row does not fit with a 5-point margin, the new page
                              // gets the title and the contract header again before the row is
                              // added.
                              if(!writer.fitsPage(datatable,5)) { 
                                          document.newPage();
                                          PageHead();
                                          ispis_zaglavlja_1(); 
                            }
                            
                            document.add(datatable);                                                                                                               
                           
                           //----------  u p d a t e    t o t a l    v a l u e s    ++
                           
                           su_ratak = su_ratak + w_ratak;
                           // su_ugosnov collects the taxable bases and su_neoporez the osnov0
                           // base, so together they equal the Ukupno osnov column. Example:
                           // contracts with ratak 1000 and 500 give su_ratak 1500.
                           su_ratad = su_ratad + w_ratad;
                           su_neoporez = su_neoporez + w_osnov0;                           
                           su_ugosnov  = su_ugosnov +   w_osnov23 + w_osnov22 + w_osnov25 + w_osnov10;
                           su_ugporez = su_ugporez +    w_pdv23 + w_pdv22 + w_pdv25 + w_pdv10;
                              
                            }
                                   datatable = getTabled();  
                                   datatable.setOffset(-5);
                                   
                                   // A blank full-width cell with border value 2 (bottom) draws a
                                   // rule above the totals.
                                   cell = new Cell(new Phrase("", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                   cell.setBorder(2);
                                   cell.setColspan(10);
                                   datatable.addCell(cell);
                                   
                                   // The label spans three columns; the seven cells after it
                                   // complete the ten-column row.
                                   cell = new Cell(new Phrase("UKUPNO UGOVORENO ZA INVESTICIJU : ", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   cell.setColspan(3);
                                   datatable.addCell(cell);                                                               
                                   cell = new Cell(new Phrase(fiznos.format(su_ratak), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2); 
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(fiznos.format(su_neoporez), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2); 
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(fiznos.format(su_ugosnov), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2); 
                                   datatable.addCell(cell);                                                                                 
                                   cell = new Cell(new Phrase(fiznos.format(su_ugporez  ), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase("", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);
                                   // Combined base of all contracts, the figure SALDO 1 subtracts
                                   // from the investment amount.
                                   cell = new Cell(new Phrase(fiznos.format(su_ugosnov+su_neoporez), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(fiznos.format(su_ratad), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell); 
                                   
                                   cell = new Cell(new Phrase("SALDO 1 : (Vrijednost investicije - ugovorena vrijed.)", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                   cell.setBorder(2);                                   
                                   cell.setColspan(4);
                                   datatable.addCell(cell);
                                   // SALDO 1 = w_iznosk - (su_ugosnov + su_neoporez); for example
                                   // 100000 with 80000 taxable and 5000 non-taxable contracted
                                   // gives 15000.00. It must be printed before the invoice loop
                                   // reuses w_iznosd.
                                   cell = new Cell(new Phrase(fiznos.format(w_iznosk-(su_ugosnov+su_neoporez)), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase("", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   cell.setColspan(4);
                                   datatable.addCell(cell);
                                   // Foreign-amount balance: the investment's w_iznosd minus the
                                   // contracts' su_ratad.
                                   cell = new Cell(new Phrase(fiznos.format(w_iznosd - su_ratad), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);                                                                                                      
                                   datatable.addCell(cell);                                                                                                                                                                       
                         
                                   if(!writer.fitsPage(datatable,5)) { 
                                          document.newPage();
                                          PageHead();
                                          ispis_zaglavlja_1(); 
                            }
                            
                            document.add(datatable);
                            
                            //----------  i n i t i a l    v a l u e s   -----
                            ispis_prazni_red();
                            // Clears the contract row fields and the two tax-related contract
                            // totals. su_ratak and su_ratad are kept because SALDO 2 still needs
                            // them.
                            w_sifugo = "";
                            w_vrugo = 0;
                            w_sifpart = 0;
                            w_sifrad = 0;
                            w_datudo = "";
                            w_ratak = 0;
                            w_osnov0 = 0;
                            w_osnov23 = 0;
                            w_pdv23 = 0;
                            w_osnov25 = 0;
                            w_pdv25 = 0;
                            w_osnov22 = 0;
                            w_pdv22 = 0;
                            w_ratad = 0;
                            w_nazpart1 = "";
                            w_nazrad = "";                              
                            su_ugosnov = 0;
                            su_ugporez = 0;                       
                           
                            // The contract statement is closed for each investment before the
                            // invoice statement is prepared.
                            rs1.close();
                            stmt1.close();
                            
//------------------------ 
//------------------------
                              
                              ispis_zaglavlja_2();         
//------------------------   
//------------------------                           
                                         
                            sql = "select t1.redbru,  "  
                            + " to_char(t1.datdvo,'dd-MM-yyyy') as  datdvo , " 
                            + "         t1.godina , "                           
                            + "         t1.sifpart, "                            
                            + "         t1.opis, " 
                            + "         t1.iznospl, "
                            + "         t1.iznosd, "
                            + "         t1.osnov, "
                            + "         t1.osnov23, "
                            + "         t1.osnov25, "
                            + "         t1.osnov10, "
                            + "         t1.osnov0 , " 
                            + "         t1.pdvodbi, "
                            + "         t1.pdv23, "
                            + "         t1.pdv25, "
                            + "         t1.pdv10, "
                            + "         t1.neoporez, "
                            + " extract(year from datfak) as godinau, "                            
                            + "         t2.nazpart1 "                                                      
                            + "       , t1.oj as ufaoj "
                            + "  from tufa t1 "
                            + "    left join tpartner t2 on "
                            + "    t1.poduzece  = t2.poduzece and " 
                            + "    t1.sifpart = t2.sifpart "
                            +  " where t1.poduzece =  ? and t1.sifrai = ? order by t1.sifrai, t1.datfak";  
                     
                        // Invoices of the investment from tufa, ordered by datfak. godinau (the
                        // year of datfak) drives the year subtotals, and ufaoj is the unit for the
                        // payment lookup.
                        PreparedStatement stmt2 = con.prepareStatement(sql);
                        stmt2.setString(1, w_poduzece);
                        stmt2.setInt(2, w_sifrai);
                        rs2 = stmt2.executeQuery();
                        while (rs2.next()) {
                              // The tufa godina column is used both for the conversion calls and
                              // as the year bound into the payment query; a non-numeric value
                              // throws and ends the report.
                              godina = Integer.parseInt(Fun.myGetString(rs2,"godina"));                              
                              w_veza        = Fun.myGetInt(rs2,"redbru");
                              w_datdvo      = Fun.myGetString(rs2,"datdvo");
                              w_sifpart     = Fun.myGetInt(rs2,"sifpart");
                              w_nazpart     = Fun.myGetString(rs2,"nazpart1");
                              w_opis        = Fun.myGetString(rs2,"opis");
                             
                              w_iznospl     = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2,"iznospl");                              
                              // Overwrites the investment's w_iznosd, which SALDO 1 has already
                              // printed.
                              w_iznosd      = Fun.myGetDouble(rs2,"iznosd");
                              w_osnov       = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2,"osnov");  
                              w_osnov23        = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2,"osnov23");
                              w_osnov25        = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2,"osnov25");
                              w_osnov10        = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2,"osnov10");
                              w_osnov0      = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2,"osnov0");
                              w_pdvodbi     = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2,"pdvodbi");
                              w_pdv23       = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2,"pdv23");
                              w_pdv25       = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2,"pdv25");
                              w_pdv10       = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2,"pdv10");
                              w_neoporez    = Fun.myGetDoubleInvesticije(int_w_godina, godina, rs2,"neoporez");
                              
                              w_godinau     = Fun.myGetInt(rs2,"godinau"); 
                              
                              // Six base columns make w_reosnov and four tax columns w_reporez.
                              // Example: neoporez 10, osnov 100, osnov10 20, osnov0 5 and the rest
                              // 0 give 135. pdvodbi 22 with pdv10 2 gives 24.
                              w_reosnov  = w_neoporez + w_osnov + w_osnov23 + w_osnov10 + w_osnov0 + w_osnov25;
                              w_reporez  = w_pdvodbi + w_pdv23 + w_pdv10 + w_pdv25;

      //--------------------------------------------------------------------------------------
                             
                              si_iznospl = si_iznospl + w_iznospl;
                              // Investment totals take each invoice before the year check, while
                              // the sf_ year totals take it only after any pending year subtotal
                              // is printed.
                              si_iznosd = si_iznosd + w_iznosd;
                              si_reosnov  = si_reosnov +  w_reosnov;
                              si_reporez  = si_reporez +  w_reporez;      
                                                                                            
                              // amounts from 2022 and earlier are divided by this rate in the queries below
                              if (int_w_godina >= 2023) {
                                  tecaj = 7.5345;
                              } else {
                                  tecaj = 1;
                              }
                              
                              // The sum is filtered to one veza and grouped by it, so at most one
                              // row comes back. With tecaj 7.5345, a payment of 753.45 in a year
                              // up to 2022 counts as 100.00; with tecaj 1 the division changes
                              // nothing.
                              sql = "select sum(case when godina <= 2022 then placeno / " + tecaj + " else placeno end ) as placenov" 
                                  + " from tufup "                           
                                  + " where poduzece =  ? and godina = ? and oj = ? and veza = ?" 
                                  + " group by veza ";
                              
                              PreparedStatement stmt3 = con.prepareStatement(sql);
                              stmt3.setString(1, w_poduzece);
                              stmt3.setInt(2, godina);
                              // The unit comes from the invoice's own oj (ufaoj), not from the
                              // unit argument.
                              stmt3.setInt(3, Fun.myGetInt(rs2,"ufaoj"));
                              stmt3.setInt(4, w_veza);
                              rs3 = stmt3.executeQuery();
                              while (rs3.next()){
                                  w_placeno = Fun.myGetDouble(rs3,"placenov");
                                  si_placeno = si_placeno + w_placeno;
                              }

                    // The first invoice of each investment seeds old_godinau, so no year subtotal
                    // is printed before that investment's first invoice row.
                    if (prvi_prolazp) {
                        old_godinau = w_godinau;
                        prvi_prolazp = false;
                    }
                    
                    // Same year: nothing is printed. Example: invoice years 2021, 2021, 2022 print
                    // the 2021 subtotal (the first two invoices) just before the 2022 invoice, and
                    // the 2022 subtotal after the loop.
                    if (old_godinau == w_godinau) {

                    } else {
                        // Empty span 2, label span 2 and seven cells make eleven, so each total
                        // lands under the matching invoice column; border 3 draws top and bottom
                        // lines.
                        datatable = getTablep();
                        datatable.setOffset(-5);
                        cell = new Cell(new Phrase("", Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(3);
                        cell.setColspan(2);
                        datatable.addCell(cell);                        
                        cell = new Cell(new Phrase("Ukupno za godinu : " + old_godinau, Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(3);
                        cell.setColspan(2);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(fiznos.format(sf_reosnov), Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(3);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(fiznos.format(sf_reporez), Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(3);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(fiznos.format(sf_iznospl), Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(3);     
                        datatable.addCell(cell);                       
                        cell = new Cell(new Phrase(fiznos.format(sf_iznosd), Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(3);
                        datatable.addCell(cell);                                
                        cell = new Cell(new Phrase("", Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(3);
                        datatable.addCell(cell);                        
                        cell = new Cell(new Phrase(fiznos.format(sf_placeno), Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(3);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase("", Cour10)); 
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        cell.setBorder(3);
                        datatable.addCell(cell);                        
  
                            // On a page break the invoice header is repeated before the subtotal.
                            if(!writer.fitsPage(datatable,5)) { 
                                              document.newPage();
                                              PageHead();
                                              ispis_zaglavlja_2(); 
                                             }
                        document.add(datatable);
                        // The year totals are cleared and old_godinau moves to the new year only
                        // after the subtotal is added, so the current invoice counts toward the
                        // new year.
                        sf_iznospl = 0;
                        sf_iznosd = 0;
                        sf_reosnov = 0;
                        sf_reporez = 0;
                        sf_placeno = 0;                         
                        old_godinau = w_godinau;
                    }
                    
                              sf_iznospl = sf_iznospl + w_iznospl;
                              sf_iznosd = sf_iznosd + w_iznosd;
                              sf_reosnov  = sf_reosnov +  w_reosnov;
                              sf_reporez  = sf_reporez +  w_reporez;
                              sf_placeno = sf_placeno +  w_placeno;
                     

                                        // Eleven cells in header order. The Dat.plac. and
                                        // Plac.izn. dev columns stay empty, and Plac.izn. shows
                                        // w_placeno.
                                        datatable = getTablep();  
                                        datatable.setOffset(-5);
                      
                                                          
                                                          cell = new Cell(new Phrase("" + w_veza, Cour10)); 
                                                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
                                                          datatable.addCell(cell); 
                                                          
                                                          cell = new Cell(new Phrase(w_datdvo, Cour10));
                                                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                                          datatable.addCell(cell);
                                                          cell = new Cell(new Phrase(w_sifpart + " " + w_nazpart.trim(), Cour10)); 
                                                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                                          datatable.addCell(cell);
                                                          cell = new Cell(new Phrase(w_opis.trim(), Cour10));
                                                          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
                                                          datatable.addCell(cell);

                                                          cell = new Cell(new Phrase(fiznos.format(w_reosnov), Cour10)); 
                                                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
                                                          datatable.addCell(cell);                                                                                     
                                                          cell = new Cell(new Phrase(fiznos.format(w_reporez), Cour10));
                                                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                                          datatable.addCell(cell);
                                                          
                                                          cell = new Cell(new Phrase(fiznos.format(w_iznospl), Cour10));
                                                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                                          datatable.addCell(cell);
                                                          cell = new Cell(new Phrase(fiznos.format(w_iznosd), Cour10));
                                                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                                          datatable.addCell(cell);
                                                          cell = new Cell(new Phrase("", Cour10));
                                                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                                          datatable.addCell(cell);
                                                          cell = new Cell(new Phrase(fiznos.format(w_placeno), Cour10));
                                                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                                          datatable.addCell(cell);                                                                            
                                                          cell = new Cell(new Phrase("", Cour10));
                                                          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                                          datatable.addCell(cell);
                                                          
                                                                                    
                                        if(!writer.fitsPage(datatable,5)) { 
                                              document.newPage();
                                              PageHead();
                                              ispis_zaglavlja_2(); 
                                             }
                    
                        document.add(datatable);
//------------ i n i t    v a l u e s        
                        w_datdvo = "";
                        // Resetting w_placeno to 0 gives an invoice with no tufup rows a zero
                        // instead of the previous invoice's sum.
                        w_sifpart = 0;
                        w_nazpart = "";
                        w_opis = "";
                        w_iznospl = 0;
                        w_iznosd = 0;
                        w_osnov = 0;
                        w_osnov23 = 0;
                        w_osnov25 = 0;
                        w_osnov10 = 0;
                        w_osnov0 = 0;
                        w_pdvodbi = 0;
                        w_pdv23 = 0;
                        w_pdv25 = 0;
                        w_pdv10 = 0;
                        w_reosnov = 0;
                        w_reporez = 0;                        
                        w_datupl = "";
                        w_placeno = 0;
                        w_neoporez = 0;
                           
                        // Each invoice prepares its own payment statement, which is closed here
                        // before the next invoice.
                        rs3.close();                                         
                        stmt3.close();
                    }

                                        // An aggregate with no GROUP BY, so the database returns
                                        // one row even when nothing matches. Remainders of years
                                        // up to 2022 are divided by tecaj, as in the payment
                                        // query.
                                        String sql1 = "select sum(case when godina <= 2022 then ostatak / " + tecaj + " else ostatak end) as ostatakv "                                  
                                                + " from takonl "                          
                                                + " where poduzece =  ? and sifrai = ? and ostatak <> 0";

                                        PreparedStatement stmt4 = con.prepareStatement(sql1);
                                        stmt4.setString(1, w_poduzece);
                                        stmt4.setInt(2, w_sifrai);
                                        rs4 = stmt4.executeQuery();
                                        while (rs4.next()){
                                            w_akont = Fun.myGetDouble(rs4,"ostatakv");
                                            
                                            // Added to si_akont even when zero; only a non-zero
                                            // remainder gets its own row.
                                            si_akont = si_akont + w_akont;
                                            datatable = getTablep();
                                            datatable.setOffset(-5);

                                            if (w_akont != 0) {

                                                // Empty span 5, label span 4, the amount and one
                                                // empty cell make eleven, putting the amount under
                                                // Plac.izn.
                                                cell = new Cell(new Phrase("", Cour10)); 
                                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                                cell.setColspan(5);
                                                datatable.addCell(cell);                                                                                          
                                                cell = new Cell(new Phrase("AKONTACIJA ZA INVESTICIJU : ", Cour10));
                                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                                cell.setColspan(4);
                                                datatable.addCell(cell);                                                                                          
                                                cell = new Cell(new Phrase(fiznos.format(w_akont), Cour10));
                                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                                datatable.addCell(cell);                                                               
                                                cell = new Cell(new Phrase("", Cour10));
                                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);                          
                                                datatable.addCell(cell);                          

                                                if(!writer.fitsPage(datatable,5)) { 
                                                              document.newPage();
                                                              PageHead();
                                                              ispis_zaglavlja_2(); 
                                                             }

                                                document.add(datatable);
                                                w_datupl = "";
                                                w_akont = 0;                                   
                                            }                                 
                                            w_datupl = "";
                                            w_akont = 0; 
                                        }
                               
                     rs4.close(); 
                     stmt4.close();
                     rs2.close();
                     stmt2.close();
                     

                                   // Subtotal for the last invoice year, written after the loop
                                   // because no later year change triggers it. With no invoice
                                   // rows it still appears, with zero amounts and whatever year
                                   // old_godinau holds.
                                   datatable = getTablep();  
                                   datatable.setOffset(-5);
                                   
                                   cell = new Cell(new Phrase("", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                   cell.setBorder(3);
                                   cell.setColspan(2);
                                   datatable.addCell(cell);
                                   
                                   cell = new Cell(new Phrase("Ukupno za godinu : " + old_godinau, Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(3);
                                   cell.setColspan(2);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(fiznos.format(sf_reosnov), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(3);
                                   datatable.addCell(cell);                                                               
                                   cell = new Cell(new Phrase(fiznos.format(sf_reporez), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);                          
                                   cell.setBorder(3);
                                   datatable.addCell(cell);                          
                                   cell = new Cell(new Phrase(fiznos.format(sf_iznospl), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(3);
                                   datatable.addCell(cell);                                                                                 
                                   cell = new Cell(new Phrase(fiznos.format(sf_iznosd  ), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(3);
                                   datatable.addCell(cell);                                                                           
                                   cell = new Cell(new Phrase("", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(3);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(fiznos.format(sf_placeno), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(3);
                                   datatable.addCell(cell);                                                                           
                                   cell = new Cell(new Phrase("", Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(3);
                                   datatable.addCell(cell);
                                  
                                  

                            if(!writer.fitsPage(datatable,5)) { 
                                          document.newPage();
                                          PageHead();
                                          ispis_zaglavlja_2(); 
                            }
                            
                            document.add(datatable);
                                                                           
                            datatable = getTablep();  
                            datatable.setOffset(-5);
                            
                                   // Overall invoice totals. The payment column shows si_placeno
                                   // plus si_akont, while SALDO 3 below uses si_placeno alone.
                                   cell = new Cell(new Phrase("", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
                                   cell.setBorder(2);
                                   cell.setColspan(2);
                                   datatable.addCell(cell);                                   
                                   cell = new Cell(new Phrase("UKUPNO ZADUŽENJA I PLAĆANJA : ", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   cell.setColspan(2);
                                   datatable.addCell(cell);                                                               
                                   cell = new Cell(new Phrase(fiznos.format(si_reosnov), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);                          
                                   cell.setBorder(2);
                                   datatable.addCell(cell);                          
                                   cell = new Cell(new Phrase(fiznos.format(si_reporez), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);                                                                                 
                                   cell = new Cell(new Phrase(fiznos.format(si_iznospl), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);                                                                                 
                                   cell = new Cell(new Phrase(fiznos.format(si_iznosd  ), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);                                                                           
                                   cell = new Cell(new Phrase("", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);
                                   cell = new Cell(new Phrase(fiznos.format(si_placeno + si_akont), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);                                                                           
                                   cell = new Cell(new Phrase("", Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);
   
                            if(!writer.fitsPage(datatable,5)) { 
                                          document.newPage();
                                          PageHead();
                                          ispis_zaglavlja_2(); 
                            }
                            
                            document.add(datatable);
                            
                            datatable = getTablep();  
                            datatable.setOffset(-5); 
                              
                                   // The label spans six columns, so su_ratak - si_iznospl falls
                                   // under Iznos and su_ratad - si_iznosd under Iznos dev; for
                                   // example 50000 contracted and 30000 invoiced give 20000.00.
                                   cell = new Cell(new Phrase("SALDO 2 : (Ugovorena vrijednost - zadužena vrijednost) ", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                   cell.setBorder(2);
                                   cell.setColspan(6);
                                   datatable.addCell(cell); 
                                   cell = new Cell(new Phrase(fiznos.format(su_ratak-si_iznospl), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);                                                               
                                   cell = new Cell(new Phrase(fiznos.format(su_ratad-si_iznosd), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell); 
                                   cell = new Cell(new Phrase("", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   cell.setColspan(3);
                                   datatable.addCell(cell);
                                 
                         
                            if(!writer.fitsPage(datatable,5)) { 
                                          document.newPage();
                                          PageHead();
                                          ispis_zaglavlja_2(); 
                            }
                            
                            document.add(datatable);
                            
                            datatable = getTablep();  
                            datatable.setOffset(-5); 
                              
                                   cell = new Cell(new Phrase("SALDO 3 : (Zadužena vrijednost - plaćena vrijednost) ", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                   cell.setBorder(2);
                                   cell.setColspan(6);
                                   datatable.addCell(cell); 
                                   // SALDO 3 leaves the advances out; for example 30000 invoiced
                                   // and 25000 paid give 5000.00.
                                   cell = new Cell(new Phrase(fiznos.format(si_iznospl-si_placeno), Cour10));
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   datatable.addCell(cell);                                                               
                                   
                                   cell = new Cell(new Phrase("", Cour10)); 
                                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                   cell.setBorder(2);
                                   cell.setColspan(4);
                                   datatable.addCell(cell);
                                  

                                   // As for every section row, a table that does not fit gets a
                                   // new page with title and invoice header first.
                                   if(!writer.fitsPage(datatable,5)) { 
                                          document.newPage();
                                          PageHead();
                                          ispis_zaglavlja_2(); 
                                   }

                                   document.add(datatable);    
                                   
                            //---- i n i t    v a l u e s    f o r    n e x t    t u  
                                                
                            si_reosnov = 0;
                            // Every investment, year and contract total is cleared, and
                            // prvi_prolazp is set back, so the next investment's year subtotals
                            // start from its own first invoice rather than this investment's last
                            // year.
                            si_reporez = 0;
                            si_iznospl = 0;     
                            si_iznosd = 0;          
                            si_placeno = 0;
                            si_akont = 0;
                            
                            sf_iznospl = 0;
                            sf_iznosd = 0;
                            sf_reosnov = 0;
                            sf_reporez = 0;
                            sf_placeno = 0;
                            prvi_prolazp = true;
                            
                            su_ratak = 0;
                            su_ratad = 0;
                            su_neoporez = 0;        
                            su_ugosnov = 0;
                            su_ugporez = 0;         
                            
                    }
                    
                       
          // The investment result set and statement are closed after the last investment.
          rs.close();
          stmt.close();
          
       } catch (Exception e) {
   
   e.printStackTrace();
   // The RuntimeException goes to main's handler, which closes con and throws BMException with the
   // message.
   throw new RuntimeException(e);
   }
  }
  // ==============================================================================
  
  private Table getTable() throws BadElementException, DocumentException {
    // ==============================================================================
    
    Table datatable = new Table(9);
    // Padding 0 and spacing 2 keep rows compact; getTabled and getTablep use the same settings.
    datatable.setPadding(0);
    datatable.setSpacing(2);       
    // Nine relative widths summing to 107; each column gets its share of the full width, e.g.
    // 30/107 for the name column.
    float[] headerwidths = {6,30,8,2,8,8,25,10,10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    // Auto-fill completes a short row with empty cells, so a row with fewer cells than columns
    // still closes.
    datatable.setAutoFillEmptyCells(true);
    // Border width 0 means the table itself draws no outer frame.
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
    
  }
  
  
  /**
   * Ten-column layout for the contract header, contract rows, contract totals and the blank spacer
   * row. The widths 9, 9, 26, 16 and six columns of 8 sum to 108.
   */
  private Table getTabled() throws BadElementException, DocumentException {
    // ==============================================================================
    
    Table datatable = new Table(10);
    datatable.setPadding(0);
    datatable.setSpacing(2);   
    float[] headerwidths = {9,9,26,16,8,8,8,8,8,8};
    
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  
  /**
   * Eleven-column layout for the invoice header, invoice rows, advance, subtotal, total and SALDO
   * 2 and 3 rows. The widths sum to 6+8+25+20+7*8 = 115.
   */
  private Table getTablep() throws BadElementException, DocumentException {
    // ==============================================================================
    
    Table datatable = new Table(11);
    
    datatable.setPadding(0);
    datatable.setSpacing(2); 
    float[] headerwidths = {6,8,25,20,8,8,8,8,8,8,8};    
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  // --------------------------------------------------------
  private Table getTableNaslov() throws BadElementException, DocumentException {
  // --------------------------------------------------------
  //koliko celija u redu predviđate za tablicu
  Table datatable = new Table(1);                
                    datatable.setPadding(1);
                   datatable.setSpacing(0);
              // Single full-width column for the page title; PageHead replaces this offset with 60
              // right after creating the table.
              datatable.setOffset(F_logoOfset); 
          float[] headerwidths = {100};
                datatable.setWidths(headerwidths);
                 datatable.setWidth(100); // percentage
		 datatable.setAutoFillEmptyCells(true);
               datatable.setBorderWidth(0);
         datatable.setDefaultCellBorder(0);  	  
           datatable.setDefaultRowspan(1);  
        return(datatable);
   }
  
    /**
     * Adds the two-line page title: the print date and business year, then the title with w_sifrai
     * and w_nazivi. It must run after those fields hold the current investment. Failures are only
     * printed, leaving the page without a title.
     */
    private void PageHead() {
    // ------------------------------------------------------
           
       
    try {
        
        // Builds a 12-point bold font from the configured font file on every call.
        final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        Font    Cour12b = new Font(wtimes, 12, Font.BOLD);
        Table zagtable = getTableNaslov();
              // Puts 60 points of space before the title table.
              zagtable.setOffset(60);
              zagtable.setDefaultCellBorder(2); 
             Cell cellz = null;
        
             // Fun.FormatDate formats the current time with smdateFormat (dd-MM-yyyy).
             cellz = new Cell(new Phrase ("Datum listanja : " + Fun.FormatDate(new Date(), smdateFormat) + "    " + "Listano iz poslovne godine " + w_godina + ".", Cour12b));
             cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);        
             zagtable.addCell(cellz);
                   
             cellz = new Cell(new Phrase ("Kratka kartica investicije" + " " +  w_sifrai + " " + w_nazivi, Cour12b));
             cellz.setHorizontalAlignment(Cell.ALIGN_CENTER); 
             // Border value 1 draws a top line above the title line.
             cellz.setBorder(1);        
             zagtable.addCell(cellz);  
              
        document.add(zagtable);
       
       } catch (Exception e) {
                      
		      e.printStackTrace();
                      
       }
   }
    
    // ==============================================================================
    
    private void ispis_zaglavlja() {
    // ==============================================================================
    
    try {
        
        // Header for the investment row: nine cells in the getTable order, each with border 3 (top
        // and bottom).
        final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        Font    Cour10 = new Font(wtimes, 9, Font.NORMAL);
        
        
        final Table zagtable2 = getTable();
                    zagtable2.setOffset(-5); 
             Cell celz2 = null;
             
             
        celz2 = new Cell(new Phrase("Šifra", Cour10));
        celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
        celz2.setBorder(3);        
        zagtable2.addCell(celz2);
        celz2 = new Cell(new Phrase(" Naziv investicije ", Cour10));
        celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
        celz2.setBorder(3);        
        zagtable2.addCell(celz2);        
        celz2 = new Cell(new Phrase(" Vlasnik ", Cour10));
        celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
        celz2.setBorder(3);        
        zagtable2.addCell(celz2);
        celz2 = new Cell(new Phrase("St", Cour10));
        celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
        celz2.setBorder(3);        
        zagtable2.addCell(celz2);
        celz2 = new Cell(new Phrase("Dat. Poč./n Dat. zav.", Cour10));
        celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);        
        celz2.setBorder(3);        
        zagtable2.addCell(celz2); 
        celz2 = new Cell(new Phrase("Br. plan", Cour10));
        celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);        
        celz2.setBorder(3);        
        zagtable2.addCell(celz2);   
        celz2 = new Cell(new Phrase("Šifra i naziv  plana", Cour10));
        celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz2.setBorder(3);        
        zagtable2.addCell(celz2);
        // The header text carries valuta, so it reads kn or EUR according to the business year.
        celz2 = new Cell(new Phrase("Iznos " + valuta, Cour10));
        celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz2.setBorder(3);        
        zagtable2.addCell(celz2);  
        celz2 = new Cell(new Phrase("Iznos dev", Cour10));
        celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz2.setBorder(3);        
        zagtable2.addCell(celz2);
        
        document.add(zagtable2);
         
    } catch (Exception e) {
           
        e.printStackTrace();   
    }
  }
    // ==============================================================================
    private void ispis_prazni_red() {
    // ==============================================================================
    
    try {
        
        final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        Font    Cour10 = new Font(wtimes, 9, Font.NORMAL);
        // A ten-column table holding one empty cell that spans nine columns; auto-fill adds the
        // tenth, and offset 5 leaves a small gap.
        final Table zagtable3 = getTabled();
                    zagtable3.setOffset(5);
             Cell celz3 = null;
             
        celz3 = new Cell(new Phrase("", Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_CENTER);                  
        celz3.setColspan(9);        
        zagtable3.addCell(celz3);         
        document.add(zagtable3);
      }  catch (Exception e) {
               
      e.printStackTrace();     
      }     
    }   
    
    // ==============================================================================
    private void ispis_zaglavlja_1() {
    // ==============================================================================
    
    try {
        
        final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        Font    Cour10 = new Font(wtimes, 9, Font.NORMAL);
        
        
        // A title row spanning all ten columns, a top-bordered row naming the first contract row's
        // cells, a bottom-bordered row naming the second row's cells, then an empty full-width
        // row.
        final Table zagtable1 = getTabled();
            
              zagtable1.setOffset(-5);
              Cell celz1 = null;
        celz1 = new Cell(new Phrase("UGOVORENO PO IZVOĐAČIMA", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz1.setColspan(10);
        zagtable1.addCell(celz1);
        celz1 = new Cell(new Phrase("Šifra ugovora", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz1.setBorder(1);        
        zagtable1.addCell(celz1);
        celz1 = new Cell(new Phrase(" Vrsta ug.", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz1.setBorder(1);        
        zagtable1.addCell(celz1);
        celz1 = new Cell(new Phrase("Šifra i naziv partnera", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
        celz1.setBorder(1);        
        zagtable1.addCell(celz1);
        celz1 = new Cell(new Phrase("Datum v.", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_CENTER);        
        celz1.setBorder(1);        
        zagtable1.addCell(celz1);        
        celz1 = new Cell(new Phrase("Iznos " + valuta, Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz1.setBorder(1);        
        zagtable1.addCell(celz1);
        celz1 = new Cell(new Phrase("Osnovica 25", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz1.setBorder(1);        
        zagtable1.addCell(celz1); 
        
        celz1 = new Cell(new Phrase("Pdv 25", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz1.setBorder(1);        
        zagtable1.addCell(celz1);
        
        // Heads the column that shows osnov22 plus osnov10.
        celz1 = new Cell(new Phrase("Osnovica 22", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz1.setBorder(1);        
        zagtable1.addCell(celz1);
        celz1 = new Cell(new Phrase("Ukupno osnov", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz1.setBorder(1);        
        zagtable1.addCell(celz1); 
        celz1 = new Cell(new Phrase("Iznos dev", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz1.setBorder(1);        
        zagtable1.addCell(celz1);                
        
        
        // The empty span of 2 sits above the two-column comment cell of each contract's second
        // row.
        celz1 = new Cell(new Phrase("", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz1.setBorder(2); 
        celz1.setColspan(2);     
        zagtable1.addCell(celz1);        
        celz1 = new Cell(new Phrase("Šifra i naziv radova", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
        celz1.setBorder(2);        
        zagtable1.addCell(celz1);        
        celz1 = new Cell(new Phrase("", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz1.setBorder(2);        
        zagtable1.addCell(celz1);        
        celz1 = new Cell(new Phrase("Neoporezivo", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz1.setBorder(2);        
        zagtable1.addCell(celz1);  
       
        celz1 = new Cell(new Phrase("Osnovica 23", Cour10));        
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
        celz1.setBorder(2);          
        zagtable1.addCell(celz1);          
        celz1 = new Cell(new Phrase("Pdv 23", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
        celz1.setBorder(2);          
        zagtable1.addCell(celz1);        
        // Heads the column that shows pdv22 plus pdv10.
        celz1 = new Cell(new Phrase("Pdv 22", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz1.setBorder(2);        
        zagtable1.addCell(celz1);   
        
        celz1 = new Cell(new Phrase("Ukupno porez", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
        celz1.setBorder(2);          
        zagtable1.addCell(celz1);                 
        celz1 = new Cell(new Phrase("", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
        celz1.setBorder(2);          
        zagtable1.addCell(celz1); 
        celz1 = new Cell(new Phrase("", Cour10));
        celz1.setHorizontalAlignment(Cell.ALIGN_LEFT); 
        celz1.setColspan(10);     
        zagtable1.addCell(celz1);                   
       
        document.add(zagtable1);
         
    } catch (Exception e) {
           
        e.printStackTrace();   
    }
  }
    
    // ==============================================================================
    
    private void ispis_zaglavlja_2() {
    // ==============================================================================
    
    try {
        
        final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
        Font    Cour10 = new Font(wtimes, 9, Font.NORMAL);
        
        
        // A title row spanning all eleven columns, followed by eleven headers with top and bottom
        // borders, in the order of the invoice row cells.
        final Table zagtable3 = getTablep();
              zagtable3.setOffset(-5);
              Cell celz3 = null;
              
        celz3 = new Cell(new Phrase("ZADUŽENJA I PLAĆANJE INVESTICIJE", Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz3.setColspan(11);        
        zagtable3.addCell(celz3);                  
        celz3 = new Cell(new Phrase("Br. UFA", Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz3.setBorder(3);        
        zagtable3.addCell(celz3);
        celz3 = new Cell(new Phrase(" Dat.dosp.", Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz3.setBorder(3);        
        zagtable3.addCell(celz3);
        celz3 = new Cell(new Phrase("Šifra i naziv partnera", Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_CENTER);        
        celz3.setBorder(3);        
        zagtable3.addCell(celz3);
        celz3 = new Cell(new Phrase("Opis", Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_CENTER);        
        celz3.setBorder(3);        
        zagtable3.addCell(celz3);        
        celz3 = new Cell(new Phrase("Osnovica", Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_RIGHT);        
        celz3.setBorder(3);        
        zagtable3.addCell(celz3);
        celz3 = new Cell(new Phrase("Pdv ", Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_RIGHT);        
        celz3.setBorder(3);        
        zagtable3.addCell(celz3);
        celz3 = new Cell(new Phrase("Iznos " + valuta, Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_RIGHT);        
        celz3.setBorder(3);        
        zagtable3.addCell(celz3);
        celz3 = new Cell(new Phrase("Iznos dev", Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_RIGHT);        
        celz3.setBorder(3);        
        zagtable3.addCell(celz3);
        celz3 = new Cell(new Phrase("Dat.plac.", Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_RIGHT);        
        celz3.setBorder(3);        
        zagtable3.addCell(celz3);        
        // Payments, advance remainders and the paid totals all appear in this column.
        celz3 = new Cell(new Phrase("Plac.izn. " + valuta, Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_RIGHT);        
        celz3.setBorder(3);        
        zagtable3.addCell(celz3);        
        celz3 = new Cell(new Phrase("Plac.izn. dev", Cour10));
        celz3.setHorizontalAlignment(Cell.ALIGN_RIGHT);        
        celz3.setBorder(3);        
        zagtable3.addCell(celz3);
       
        document.add(zagtable3);
         
    } catch (Exception e) {
           
        e.printStackTrace();
        
    }
  }
}
