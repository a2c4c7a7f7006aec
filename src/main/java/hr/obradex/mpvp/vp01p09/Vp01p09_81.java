/*
 * Builds a landscape PDF summary of receipt lines read over JDBC, with one two-row entry per
 * receipt, subtotals per sifprom code and per warehouse, and a grand total over all warehouses.
 * main loads settings, creates a unique temp PDF, attaches the footer page event, opens the
 * document and calls Report0, then closes the document and the connection and passes the file path
 * to Fun.run. Report0 opens the connection that citaj_skladiste, citaj_sifprom, getPorezi and
 * citaj_poreze rely on, so those helpers only work after it has connected. PageHead and PageHead1
 * redraw the page headings after every page break. All methods write through the shared static
 * document and writer, and they share scratch fields such as w_ofset, wbrojac and the porezi
 * arrays.
 */
package hr.obradex.mpvp.vp01p09;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Holds report settings, filter values, shared scratch values and running sums as instance fields,
 * while the PDF document and writer are static. main is an instance method here, so a caller must
 * create an instance and pass it the full argument array.
 */
public class Vp01p09_81 {


  /**
   * Static, so every instance and every method writes to the same open PDF; it is opened in main
   * before Report0 and closed only after Report0 returns.
   */
  static Document document = null;
  /**
   * Created by main for the document above and queried by fitsPage before each table is added, so
   * page breaks are decided against this writer's remaining space.
   */
  static PdfWriter writer;
 
  // definirane varijable
  public String databaseDirectory    ="";
  /**
   * Starts as a plain file name built in main and is then replaced by the canonical path of the
   * temp file, when that can be created.
   */
  public String sNameOfPdf           = "";
  public String acrobatpath          ="";
  public String pdfDirectory         ="";
  public String dbDriver             ="";
  public String dbUrl                ="";
  public String dbUser               ="";
  public String dbPassword           ="";
  public String logoFile             ="";
  public String logoX                ="";
  public String logoY                ="";
  public String logoposX             ="";
  public String logoposY             ="";
  public String logoposXr            ="";
  public String logoposYr            ="";
  public String logoOfset            ="";
  public String fontpath             ="";
  public String potpisfontpath       ="";
  /**
   * Numeric form of the logoOfset setting; getTableNaslov uses it as the default offset of every
   * heading table.
   */
  public float  F_logoOfset          = 0;
  /**
   * Opened in Report0 and closed in main after the document is closed; citaj_skladiste,
   * citaj_sifprom, getPorezi and citaj_poreze all query through it.
   */
  public Connection con;
  /**
   * Used both in the fallback file name and as the prefix of the temp PDF that main creates in
   * pdfDirectory.
   */
  public String naziv_liste  = "Rekapitulacija_Primki_";

  /**
   * These seven strings come from args[0] to args[6] and are bound as query parameters, so they
   * keep the text exactly as the caller passed it.
   */
  public String w_poduzece    = "0";
  public String w_nivo        = "0";
  public String w_skladiste   = "0";
  public String w_trgovina    = "0";
  public String w_godina      = "0";
  public String w_status      = "0";
  public String w_operater    = "0";

  /**
   * Integer filter bounds parsed from the argument array in Report0 and concatenated straight into
   * the main query's between clauses.
   */
  public int     w_artod      = 0;
  public int     w_artdo      = 0;
  public int     w_porezod    = 0;
  public int     w_porezdo    = 0;
  public int     w_rogrod     = 0;
  public int     w_rogrdo     = 0;
  public int     w_sifpromod   = 0;
  public int     w_sifpromdo   = 0;
  public int     w_sifpart    = 0;
  public String  w_orderby    = "";

  public int     w_sifart     = 0;
  public String  w_nazart     = "";
  public String  w_jmjere     = "";
  public int     w_sifrogr    = 0;
  public String  w_ambalaza   = "";
  public int     w_sifpor     = 0;
  public String  w_nazskla    = "";
  public String  w_naztrg     = "";
  public String  w_nazprom    = "";

 
  /**
   * Row count of the tax table for this company, set by getPorezi; it bounds the loops over porezi
   * in citaj_poreze and stampaj_poreze.
   */
  public int     wbrojac      = 0;
  /**
   * ppppp, i and pom_calc are scratch fields shared by citaj_poreze and stampaj_poreze, so neither
   * method keeps a value in them across calls.
   */
  public int     ppppp        = 0;
  public int     i            = 0;
  public double  pom_calc     = 0.0;
  /**
   * Set to -10 by PageHead and used by Report0 as the offset of each receipt row, pulling it up
   * under the previous table.
   */
  public int     w_ofset      = 0;
  /**
   * Receipt-number range parsed from args[18] and args[19] and concatenated into the main query's
   * bropri filter.
   */
  public int     w_priod      = 0;
  public int     w_prido      = 0;
  // Sifarnik poreza
  public Object[][] porezi             = new Object[1][5];
  public Object[][] porezi1            = new Object[1][5];

  /**
   * stampaj_poreze prints svp_veleprodajna from these fields; Report0 declares locals with the
   * same names, so its per-code sums stay in those locals and do not reach these fields.
   */
  double svp_nabavna       = 0;
  double svp_veleprodajna  = 0;
  double svp_marza         = 0;
  
  double svp_fakvrije      = 0;
  double svp_nabvrije      = 0;
  double svp_rabat         = 0;
  double svp_zavtro1       = 0;
  double svp_zavtro2       = 0;
  double svp_zavtro3       = 0;

  
 
  /**
   * Expects at least seven arguments here; Report0 and PageHead read further positions up to
   * args[19], so the caller must supply twenty values.
   */
  public void main(String args[]) {
    w_poduzece = args[0];
    w_nivo   = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina =    args[4];
    w_status  =   args[5];
    w_operater =   args[6];

     // Loads the settings read through IniXml.opcije below; a failure is only printed, after which
     // each lookup falls back to the N/A default.
     try {
      hr.obradex.util.IniXml.IniXml();     // ucitaj postavke
    } catch ( Exception ep ) {
      ep.printStackTrace();
    } // stavi postavke u varijable programa.

    databaseDirectory    = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory         = hr.obradex.util.IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath          = hr.obradex.util.IniXml.opcije.get("acrobatpath",            "N/A");
    dbDriver             = hr.obradex.util.IniXml.opcije.get("dbDriver",          "N/A");
    dbUrl                = hr.obradex.util.IniXml.opcije.get("dbUrl",             "N/A");
    dbUser               = hr.obradex.util.IniXml.opcije.get("dbUser",            "N/A");
    dbPassword           = hr.obradex.util.IniXml.opcije.get("dbPassword",        "N/A");
    fontpath             = hr.obradex.util.IniXml.opcije.get("fontpath",          "N/A");
    potpisfontpath       = hr.obradex.util.IniXml.opcije.get("potpisfontpath",    "N/A");
    // Fallback name, kept when the temp-file step below throws.
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
    File pdffile3 = new File (pdfDirectory);
    File pdffile1 = new File (naziv_liste);
    
    // /////////////////////////////////////
         try {
                // createTempFile adds a generated part between prefix and suffix, so repeated runs
                // write separate files in pdfDirectory instead of overwriting one.
                pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath();
            }catch (Exception sqle){
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            }

  // Datoteka sa logom
    logoFile         = hr.obradex.util.IniXml.opcije.get("logoFile",        "N/A");
    logoX            = hr.obradex.util.IniXml.opcije.get("logoX",           "N/A");
    logoY            = hr.obradex.util.IniXml.opcije.get("logoY",           "N/A");
    logoposX         = hr.obradex.util.IniXml.opcije.get("logoposX",        "N/A");
    logoposY         = hr.obradex.util.IniXml.opcije.get("logoposY",        "N/A");
    logoposXr        = hr.obradex.util.IniXml.opcije.get("logoposXr",       "N/A");
    logoposYr        = hr.obradex.util.IniXml.opcije.get("logoposYr",       "N/A");
    logoOfset        = hr.obradex.util.IniXml.opcije.get("logoOfset",       "N/A");
    // Runs outside any try block, so a missing or non-numeric logoOfset setting (the N/A default
    // included) makes parseFloat throw a NumberFormatException out of main before any PDF is
    // created.
    F_logoOfset      = Float.parseFloat(logoOfset);
    
    // /////////////////////////////////////
    
    try {

      // A4 turned to landscape, with margins given in points in the order left, right, top,
      // bottom.
      document = new Document(PageSize.A4.rotate(), 26,26,25,25 );
      writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

     // DODAJ SVE U PDF STORM
      MyPageEvents events = new MyPageEvents();
      // The event must be attached before document.open so that onOpenDocument runs and prepares
      // the font and template used by every footer.
      writer.setPageEvent(events);
      document.addAuthor("Acme d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04 Vp01p09_81");
      document.addSubject("Rekapitulacija primki po vp");


    // PISEMO PDF
    document.open();
    // Report0 writes all content and also opens the database connection, so con is only usable
    // from this point on.
    Report0(args);
    document.close();
    // ZATVARAMO BAZU
    try {
            // Closing happens after document.close, since the page-count template is filled in
            // while the document closes and needs no database access, but the report body does.
            con.close();
           }catch (Exception sqle){
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            }
     
              // IZVRSI NAREDBU
      String[] ppp = new String[1];
      ppp[0] = sNameOfPdf;
      // Receives the finished file's path as its only argument, after the document has been closed
      // and flushed.
      Fun.run(ppp);
    }catch(Exception e)
    {
      e.printStackTrace();
    }
}

  // REPORT
private void Report0(String[] args) {
    // Any exception in parsing, querying or writing is caught at the end of this block and
    // printed, so the report may stop partway while main still closes and opens the file.
    try {
  // otvara program sa prihvacanim parametrima
       w_poduzece   = args[0];
        
       w_nivo       = args[1];
       w_skladiste  = args[2];
       w_trgovina   = args[3];
       w_godina     = args[4];
       w_status     = args[5];
       w_operater   = args[6];
       // Argument layout: 7 and 8 are the date range, 9 and 10 the warehouse range, 12 a partner
       // code, 13 and 14 the sifprom range, 15 and 16 the article range, 18 and 19 the receipt
       // range.
       String wdatumod    = args[7];
       String wdatumdo    = args[8];
       String wsifsklaod  = args[9];
       String wsifsklado  = args[10];
       // parseInt throws on empty or non-numeric text, which ends the whole report through the
       // outer catch.
       w_sifpromod    = Integer.parseInt(args[13]);
       w_sifpromdo    = Integer.parseInt(args[14]);
       w_sifpart    = Integer.parseInt(args[12]);

       w_artod      = Integer.parseInt(args[15]);
       w_artdo      = Integer.parseInt(args[16]);
      
       w_priod      = Integer.parseInt(args[18]);
       w_prido      = Integer.parseInt(args[19]);

    // The date text is read by position: characters 0-1 are the day, 3-4 the month and 6 onward
    // the year, so a dd.mm.yyyy layout is assumed and the separators are skipped.
    String ddd = wdatumod;
    String dday =  ddd.substring(0,2);
    String dmonth = ddd.substring(3,5);
    String dyear = ddd.substring(6);
    // GregorianCalendar counts months from zero, hence the minus one; month text 03 becomes index
    // 2.
    GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
    Date w_datumod = new Date();
    w_datumod.setTime(gc.getTimeInMillis());  
    ddd = wdatumdo;
    dday =  ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
    gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
    Date w_datumdo = new Date();
    w_datumdo.setTime(gc.getTimeInMillis());  
       
    // -----------------------------------------------------------------
    try {
             String databaseDriverName = dbDriver;
             // Loads the driver class named in the settings before asking DriverManager for a
             // connection; a failure is only printed, and the first use of con then fails.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }catch (Exception sqle){
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            }
	  //-----------------------------------------------------------------
        String w_filter = "";
        // Adds a partner condition, ending in and so the clause joins the next line, only for a
        // positive partner code; zero or a negative code leaves every partner in.
        if (w_sifpart > 0) w_filter="t2.sifpart   = "+ w_sifpart +"  and " ;
        // Loads the font file from fontpath with code page Cp1250 and embedding on, so the
        // Croatian letters in the texts below render in the PDF.
        BaseFont wtimes =  BaseFont.createFont (fontpath, "Cp1250", true);
        Font cour10     = new Font(wtimes, 10, Font.NORMAL);

        // Sums receipt lines into one row per receipt with its warehouse, dates, partner and
        // sifprom code; the order by warehouse, then sifprom, then receipt number is what the
        // control breaks in the loop below depend on.
        String strsql =  "select t1.sifskla  ,        t2.datdost,        t2.datpri,"
                       +"        t1.bropri   ,        t2.brdost   ,"
                       +"        t2.sifpart  ,        t2.sifprom  ,"
                       +"        t3.nazpart1 ,        t3.pdvbroj ,"
                       +"        sum(t1.jfakvrije * t1.kolicina) as fakvrije ,"
                       +"        sum(t1.jnabvrije * t1.kolicina) as nabvrije ,"
                       +"        sum(t1.jrabat    * t1.kolicina) as rabat   ,"
                       +"        sum(t1.jtros1    * t1.kolicina) as zavtro1,"
                       +"        sum(t1.jtros2    * t1.kolicina) as zavtro2,"
                       +"        sum(t1.jtros3    * t1.kolicina) as zavtro3,  "
                       +" sum(case when (t1.formula=8) then 0  else 0 end)  as nabavna,   "
                       +" sum(case when (t1.formula=8) then t1.jmpvrije  else (t1.kolicina * t1.mpcije) end) as veleprodajna  ,  "
                       +" sum(t1.kolicina * jmpmarza) as marza "
                       +"    "
                       +" from tprista_vp t1, tprigla_vp t2 "
                       +" left join tpartner t3 on"
                       +"        t2.poduzece  = t3.poduzece and"
                       +"        t2.sifpart   = t3.sifpart "
                       +"   where t1.poduzece  = ? and "
                       +"       t1.godpri    = ? and "
                       +"       t1.sifskla   between ? and ? and "
                       +"       t1.sifart    between "+w_artod+" and "+w_artdo+" and "
                       +"       t2.sifprom   between "+w_sifpromod+" and "+w_sifpromdo+" and "
                       +"       t2.bropri    between "+w_priod+" and "+w_prido+" and "
                       +"       t2.datpri    between ? and ?  and "
                       +"       t1.poduzece  = t2.poduzece and "
                       +"       t1.sifskla   = t2.sifskla  and "
                       +"       t1.godpri    = t2.godpri   and "
                       +"       t1.bropri    = t2.bropri   and "
                       +w_filter
                       +"       t1.formula   < 9  "
                       +" group by t1.sifskla  , "
                       +"       t2.datdost, "
                       +"       t2.datpri , "
                       +"       t1.bropri   , "
                       +"       t2.brdost   , "
                       +"       t2.sifpart  , "
                       +"       t2.sifprom  , "
                       +"       t3.nazpart1 , "
                       +"       t3.pdvbroj    "
                       +" order by t1.sifskla , t2.sifprom asc ,t1.bropri ";

        PreparedStatement stmt;  
        // The first four and last two placeholders are bound below, while the integer bounds were
        // already concatenated into the text.
        stmt = con.prepareStatement(strsql);
        
        // Positions 1 to 6 match the placeholders in order: company, year, warehouse from and to,
        // date from and to.
        stmt.setString(1,w_poduzece);
        stmt.setString(2,w_godina);
        stmt.setString(3,wsifsklaod);
        stmt.setString(4,wsifsklado);
        stmt.setDate(5,new java.sql.Date(w_datumod.getTime()));
        stmt.setDate(6,new java.sql.Date(w_datumdo.getTime()));
        
        // Logs the statement text through Fun.MyDebug before it runs.
        Fun.MyDebug("rek-pri="+stmt.toString());
        ResultSet rs = stmt.executeQuery();
        int w_sifskla       = 0;
        int w_sifprom       = 0;
        int w_sifskla_old   = 0;
        int w_sifprom_old   = 0;
        String w_datpri     = "";
        String w_datdost    = "";
        int w_bropri        = 0;
        int w_sifpart       = 0;
        String w_nazpart    = "";
        String w_brdost     = "";
        double w_nabavna    = 0;
        double w_veleprodajna = 0;
        double w_marza        = 0;



        double t_nabavna       = 0;
        double t_veleprodajna  = 0;
        double t_marza         = 0;
        double t_fakvrije      = 0;
        double t_nabvrije      = 0;
        double t_rabat         = 0;
        double t_zavtro1       = 0;
        double t_zavtro2       = 0;
        double t_zavtro3       = 0;
                
        double s_nabavna       = 0;
        double s_veleprodajna  = 0;
        double s_marza         = 0;
        double s_fakvrije      = 0;
        double s_nabvrije      = 0;
        double s_rabat         = 0;
        double s_zavtro1       = 0;
        double s_zavtro2       = 0;
        double s_zavtro3       = 0;
        
        double svp_nabavna       = 0;
        double svp_veleprodajna  = 0;
        double svp_marza         = 0;
        
        double svp_fakvrije      = 0;
        double svp_nabvrije      = 0;
        double svp_rabat         = 0;
        double svp_zavtro1       = 0;
        double svp_zavtro2       = 0;
        double svp_zavtro3       = 0;

        
        

	DecimalFormat fiznos = new DecimalFormat("###,##0.00");          // formatiraj izlazne obrasce
        // Draws the report headings on the first page before any row is read.
        PageHead(args);
        Cell cell         = null;
        Table datatable   = null;

        // The first row only sets the comparison values and prints the warehouse heading, so no
        // subtotal is printed before any data.
        boolean prvi_prolaz = true;
	w_sifprom_old = 0;
        while (rs.next()) {
	   w_sifskla                   = rs.getInt("sifskla");
	   w_sifprom                   = Fun.myGetInt(rs,"sifprom");
           
           // Seeds both old values from the first row, so the break tests below stay false for it.
           if (prvi_prolaz) {
             prvi_prolaz = false;
             PageHead1(w_sifskla);
             w_sifskla_old = rs.getInt("sifskla");
   	     w_sifprom_old = Fun.myGetInt(rs,"sifprom");
             }
           // This test must run before w_sifskla_old is updated below, so that a change of
           // warehouse also closes the open sifprom group even when the code stays the same.
           // Example: rows with warehouse 1 code 5 then warehouse 2 code 5 still print the
           // subtotal for code 5.
           if  (w_sifprom != w_sifprom_old || w_sifskla != w_sifskla_old) {
                // --------- Ispis zbirova po sifri prometa -------------------
		datatable = getTable_2();
		datatable.setOffset(0);
		cell = new Cell(new Phrase("Ukupno "+citaj_sifprom(w_sifprom_old)+" "+w_sifprom_old+" ", cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);cell.setColspan(3); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(svp_fakvrije),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(svp_rabat),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(svp_zavtro1+svp_zavtro2+svp_zavtro3),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(svp_fakvrije-svp_rabat+(svp_zavtro1+svp_zavtro2+svp_zavtro3)),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(svp_marza),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(svp_veleprodajna),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);

                // Taken from the current row, so the next group is compared against the code that
                // has just started.
                w_sifprom_old   = Fun.myGetInt(rs,"sifprom");
                double w_fakvrije       = 0;
                double w_nabvrije       = 0;
                double w_rabat          = 0;
                double w_zavtro1        = 0;
                double w_zavtro2        = 0;
                double w_zavtro3        = 0;
                w_nabavna               = 0;
                w_veleprodajna          = 0;
                w_marza                 = 0;

                // Clears the per-code sums after they were placed in the table, so the next group
                // starts from zero.
                svp_nabavna       = 0;
                svp_veleprodajna  = 0;
                svp_marza         = 0;

                svp_fakvrije      = 0;
                svp_nabvrije      = 0;
                svp_rabat         = 0;
                svp_zavtro1       = 0;
                svp_zavtro2       = 0;
                svp_zavtro3       = 0;
              
                 // If the subtotal does not fit, a new page gets both headings first; PageHead1
                 // still gets the previous warehouse here, since w_sifskla_old has not yet been
                 // updated.
                 if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                    PageHead1(w_sifskla_old);
                    }

		document.add(datatable);
                // Each sifprom group is followed by a forced page break, so every group starts on
                // its own page under fresh headings.
                document.newPage();
                PageHead(args);
                PageHead1(w_sifskla_old);

                // Rebuilds both tax arrays with zero amounts, which also resets wbrojac to the
                // current row count.
                porezi  = getPorezi();
                porezi1 = getPorezi();

             
             }                                    
           // Runs after the sifprom break, on a page already headed with the old warehouse, and
           // prints that warehouse's total before moving on.
           if (w_sifskla != w_sifskla_old) {           //ispisi zbirove po skladistu
		// Updated inside the block so that the total is printed only once for each change of
		// warehouse.
		w_sifskla_old = w_sifskla;
		datatable = getTable_2();
		datatable.setOffset(0);
		cell = new Cell(new Phrase("Ukupno skladište ", cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);cell.setColspan(3); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(t_fakvrije),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(t_zavtro1+t_zavtro2+t_zavtro3),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(t_fakvrije-t_rabat+(t_zavtro1+t_zavtro2+t_zavtro3)),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(t_marza),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(t_veleprodajna),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
                
                // Folds the finished warehouse into the all-warehouse sums before clearing the
                // per-warehouse ones.
                s_nabavna       = s_nabavna      + t_nabavna;
                s_veleprodajna  = s_veleprodajna + t_veleprodajna;
                s_marza         = s_marza        + t_marza;

                s_fakvrije      = s_fakvrije     + t_fakvrije ;
                s_nabvrije      = s_nabvrije     + t_nabvrije ;
                s_rabat         = s_rabat        + t_rabat    ;
                s_zavtro1       = s_zavtro1      + t_zavtro1  ;
                s_zavtro2       = s_zavtro2      + t_zavtro2  ;
                s_zavtro3       = s_zavtro3      + t_zavtro3  ;
                 

		t_nabavna       = 0;
		t_veleprodajna  = 0;
		t_marza         = 0;

                t_fakvrije      = 0 ;
                t_nabvrije      = 0 ;
                t_rabat         = 0    ;
                t_zavtro1       = 0  ;
                t_zavtro2       = 0  ;
                t_zavtro3       = 0  ;

                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                    PageHead1(w_sifskla);
                    }

		// After the warehouse total a new page is started with the heading for the new warehouse
		// code.
		document.add(datatable);
                document.newPage();  
                PageHead(args);
                PageHead1(w_sifskla);
		}
	    // Formats the receipt date through Fun helpers; the delivery date is checked for SQL NULL
	    // first and becomes an empty string.
	    w_datpri      =  Fun.FormatDate(Fun.myGetDate(rs,"datpri"));
            w_datdost     =  rs.getDate("datdost") == null ? "" : Fun.FormatDate(Fun.myGetDate(rs,"datdost"));
	    w_bropri      =  rs.getInt("bropri");
            w_brdost      = Fun.myGetString(rs, "brdost");
            w_sifpart     = rs.getInt("sifpart");
            // Any exception while building the partner text is replaced by a row of question
            // marks, so the row still prints.
            try {
            w_nazpart     = Fun.myGetString(rs,"pdvbroj")+" - "+ Fun.myGetString(rs,"nazpart1");
            } catch (Exception sqle){w_nazpart = "???????????????";} ;



	    // ResultSet.getDouble returns 0 for SQL NULL, so a missing sum adds nothing to the totals.
	    w_nabavna     = rs.getDouble("nabavna");
	    w_veleprodajna = rs.getDouble("veleprodajna");
            w_marza        = Fun.myGetDouble(rs,"marza");
	  
            double w_fakvrije = Fun.myGetDouble(rs,"fakvrije");
            double w_nabvrije = Fun.myGetDouble(rs,"nabvrije");
            double w_rabat    = Fun.myGetDouble(rs,"rabat");
            double w_zavtro1  = Fun.myGetDouble(rs,"zavtro1");
            double w_zavtro2  = Fun.myGetDouble(rs,"zavtro2");
            double w_zavtro3  = Fun.myGetDouble(rs,"zavtro3");

            // Per-warehouse sums, added to the s_ sums and cleared at each warehouse break.
            t_fakvrije      += w_fakvrije ;
            t_nabvrije      += w_nabvrije ;
            t_rabat         += w_rabat    ;
            t_zavtro1       += w_zavtro1  ;
            t_zavtro2       += w_zavtro2  ;
            t_zavtro3       += w_zavtro3  ;
      
	    t_nabavna       += w_nabavna;
	    t_veleprodajna  += w_veleprodajna ;
	    t_marza         += w_marza ;
           
            // Per-code sums for the current sifprom group; svp_nabavna adds the nabvrije value of
            // the row.
            svp_nabavna       = svp_nabavna      + w_nabvrije;
            svp_veleprodajna  = svp_veleprodajna + w_veleprodajna;
            svp_marza         = svp_marza        + w_marza;

            svp_fakvrije      = svp_fakvrije     + w_fakvrije ;
            svp_nabvrije      = svp_nabvrije     + w_nabvrije ;
            svp_rabat         = svp_rabat        + w_rabat    ;
            svp_zavtro1       = svp_zavtro1      + w_zavtro1  ;
            svp_zavtro2       = svp_zavtro2      + w_zavtro2  ;
            svp_zavtro3       = svp_zavtro3      + w_zavtro3  ;

	    // First of two tables per receipt: five cells plus the partner name spanning four columns
	    // fill the nine columns of getTable.
	    datatable = getTable();
            datatable.setOffset(0);
            
            cell = new Cell(new Phrase(w_brdost.trim(),cour10));  cell.setHorizontalAlignment(Element.ALIGN_CENTER); datatable.addCell(cell);
            cell = new Cell(new Phrase(w_datdost.trim(),cour10));  cell.setHorizontalAlignment(Element.ALIGN_CENTER); datatable.addCell(cell);
            cell = new Cell(new Phrase(w_bropri+"",cour10));  cell.setHorizontalAlignment(Element.ALIGN_CENTER); datatable.addCell(cell);
            cell = new Cell(new Phrase(w_datpri.trim(),cour10));  cell.setHorizontalAlignment(Element.ALIGN_CENTER); datatable.addCell(cell);

            cell = new Cell(new Phrase(""+w_sifpart,cour10));  cell.setHorizontalAlignment(Element.ALIGN_CENTER); datatable.addCell(cell);
            cell = new Cell(new Phrase(w_nazpart.trim(),cour10));  cell.setHorizontalAlignment(Element.ALIGN_LEFT); cell.setColspan(4); datatable.addCell(cell);

                // When this row would not fit, the new page gets both headings so the row is not
                // left without them.
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                    PageHead1(w_sifskla);
                    }
                // The offset set by PageHead, -10, is applied after the fit test, pulling the row
                // up toward the previous table.
                datatable.setOffset(w_ofset);
		document.add(datatable);
              
                // Second table per receipt uses the getTable_2 layout: a blank cell spanning three
                // columns, then six amounts in the same columns as the header row drawn by
                // PageHead1.
                datatable = getTable_2();
                // The small negative offset keeps the amount row close under its receipt row.
                datatable.setOffset(-5);
                   
		cell = new Cell(new Phrase("",cour10)); cell.setHorizontalAlignment(Element.ALIGN_CENTER ); cell.setColspan(3);  datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(w_fakvrije),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(w_rabat),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(w_zavtro1+w_zavtro2+w_zavtro3),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
		// Purchase value is invoice value minus rabat plus the three cost sums; for example 1000 -
		// 50 + (20 + 10 + 0) gives 980.
		cell = new Cell(new Phrase(fiznos.format(w_fakvrije-w_rabat+(w_zavtro1+w_zavtro2+w_zavtro3)),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(w_marza),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(w_veleprodajna),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
 
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                    PageHead1(w_sifskla);
                    }
                datatable.setOffset(-5);
		document.add(datatable);
                }
         // -------- ispis zbirova  --------------------
        // --------- Ispis zbirova po sifri prometa -------------------
		datatable = getTable_2();
		datatable.setOffset(0);
		cell = new Cell(new Phrase("Ukupno "+citaj_sifprom(w_sifprom_old)+" "+w_sifprom_old+" ", cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);cell.setColspan(3); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(svp_fakvrije),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(svp_rabat),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(svp_zavtro1+svp_zavtro2+svp_zavtro3),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(svp_fakvrije-svp_rabat+(svp_zavtro1+svp_zavtro2+svp_zavtro3)),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(svp_marza),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(svp_veleprodajna),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);

                 if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                    PageHead1(w_sifskla);
                    }

		document.add(datatable);
 


              // Unlike the breaks inside the loop, this page break draws no headings before the
              // final totals.
              document.newPage();
           //   ispisi zbirove po skladistu
		datatable = getTable_2();
		// One table carries two rows: the last warehouse total and, below it, the total over all
		// warehouses.
		datatable.setOffset(0);
		cell = new Cell(new Phrase("Ukupno skladište ", cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);cell.setColspan(3); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(t_fakvrije),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(t_zavtro1+t_zavtro2+t_zavtro3),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(t_fakvrije-t_rabat+(t_zavtro1+t_zavtro2+t_zavtro3)),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(t_marza),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase(fiznos.format(t_veleprodajna),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
                
                // The last warehouse must be added into the s_ sums before the grand total row is
                // built from them.
                s_nabavna       = s_nabavna      + t_nabavna;
                s_veleprodajna  = s_veleprodajna + t_veleprodajna;
                s_marza         = s_marza        + t_marza;

                s_fakvrije      = s_fakvrije     + t_fakvrije ;
                s_nabvrije      = s_nabvrije     + t_nabvrije ;
                s_rabat         = s_rabat        + t_rabat    ;
                s_zavtro1       = s_zavtro1      + t_zavtro1  ;
                s_zavtro2       = s_zavtro2      + t_zavtro2  ;
                s_zavtro3       = s_zavtro3      + t_zavtro3  ;
  
                // ispis zbirova po svim skladistima
		cell = new Cell(new Phrase("Ukupno sva skladišta ", cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);cell.setColspan(3); datatable.addCell(cell);
		// Grand total row with the same column order as the per-warehouse row above it.
		cell = new Cell(new Phrase(fiznos.format(s_fakvrije),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s_rabat),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s_zavtro1+s_zavtro2+s_zavtro3),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s_fakvrije-s_rabat+(s_zavtro1+s_zavtro2+s_zavtro3)),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s_marza),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s_veleprodajna),cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
 
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                    PageHead1(w_sifskla);
                    }
		document.add(datatable);

              
                // Runs the fit test again on the table already added; if it fails, an empty page
                // with both headings follows the totals.
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                     PageHead1(w_sifskla);
                     }
        rs.close();
        stmt.close();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

 // =====================================================================
 // method getTable()
 // =====================================================================
    private Table getTable() throws BadElementException, DocumentException {
	// Nine-column layout for the receipt row and the first header row of PageHead1; the two must
	// keep the same column count for the spans used there.
	Table datatable = new Table(9);
	datatable.setPadding(0);
	datatable.setSpacing(6);
	// Relative widths that sum to 97; the table is scaled to the full page width set below.
	float[] headerwidths = {15, 10, 8, 10, 8, 20, 12, 12, 2};//setira sirine za kolone (%)
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percent
	// Fills any cells left unset in a row, so a short row still occupies all nine columns.
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
    }
 
 // =====================================================================
 // method getTable_2()
 // =====================================================================
    private Table getTable_2() throws BadElementException, DocumentException {
	// Nine-column layout for the amount rows and subtotals: the first three columns take a
	// spanning label and the last six hold amounts.
	Table datatable = new Table(9);
	datatable.setPadding(0);
	datatable.setSpacing(6);
	// The three label columns sum to 28 and each amount column gets 12 of the 100 units.
	float[] headerwidths = {10, 10, 8, 12,12,12,12,12,12};//setira sirine za kolone (%)
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percent
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
 	return datatable;
    }
  
 // =====================================================================
 // method getTableNaslov()
 // =====================================================================
  private Table getTableNaslov() throws BadElementException, DocumentException {
  	// Single full-width cell used for each heading line.
  	Table datatable = new Table(1);
  	datatable.setPadding(1);
  	datatable.setSpacing(0);
  	// Uses the configured logo offset by default, but PageHead and PageHead1 set their own offset
  	// on every table they add.
  	datatable.setOffset(F_logoOfset);
  	float[] headerwidths = {100};//setira sirine za kolone (%)
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(100); // percent
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorderWidth(0);
  	datatable.setDefaultCellBorder(Table.NO_BORDER);
  	datatable.setDefaultRowspan(1);
  	return datatable;
  }   

 // =====================================================================
 // method PageHead()
 // =====================================================================
  private void PageHead(String args[]) {
    // Any failure, including a missing font file, is printed and leaves the page without the
    // remaining heading lines.
    try {
         // The font is loaded again on each call, and PageHead runs after every page break.
         BaseFont wtimes =  BaseFont.createFont (fontpath, "Cp1250", true);
         Font cour10     = new Font(wtimes, 10, Font.NORMAL);
          Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

  	//printaj naslov
  	Table tablenaslov = getTableNaslov();
        // zaglavlje
  	// broj stranice ide ispod (footer) dokumenta
  	Cell cellnaslov = new Cell(new Phrase("Rekapitulacija primki VP - po vrstama prometa", cour_naslov_b));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);tablenaslov.addCell(cellnaslov);
  	// A negative offset pulls each heading line up toward the one above it.
  	tablenaslov.setOffset(-10);
  	document.add(tablenaslov);
        // ---------------------------------
  	tablenaslov = getTableNaslov();
  	// Echoes the date range as the caller passed it in args[7] and args[8], without reformatting.
  	cellnaslov = new Cell(new Phrase("Od "+args[7]+" do "+args[8], cour10));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);tablenaslov.addCell(cellnaslov);
  	tablenaslov.setOffset(-10);
  	document.add(tablenaslov);
       
   
        // ------------------------------
        tablenaslov = getTableNaslov();
  	cellnaslov = new Cell(new Phrase("Od skladišta "+args[9]+" do skladišta "+args[10], cour10));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);tablenaslov.addCell(cellnaslov);
  	// Also stores the offset in w_ofset, which Report0 later reuses for receipt rows.
  	w_ofset = -10;
        tablenaslov.setOffset(w_ofset);
  	document.add(tablenaslov);

       

        // ------------------------------
         tablenaslov = getTableNaslov();
  	cellnaslov = new Cell(new Phrase("Od artikla "+ args[15]+" do "+ args[16], cour10));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);tablenaslov.addCell(cellnaslov);
  	w_ofset = -10;
        tablenaslov.setOffset(w_ofset);
  	document.add(tablenaslov);

        // ------------------------------
         tablenaslov = getTableNaslov();
  	cellnaslov = new Cell(new Phrase("Od vrste prometa "+args[13]+" do  "+args[14], cour10));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);tablenaslov.addCell(cellnaslov);
  	w_ofset = -10;
        tablenaslov.setOffset(w_ofset);
  	document.add(tablenaslov);

  	// broj stranice ide ispod (footer) dokumenta
    } catch(Exception e){
        e.printStackTrace();
    }
  }
 // =====================================================================
 // method PageHead1()
 // =====================================================================
  private void PageHead1(int wsifskla) {
    // Draws the warehouse line and both column header rows; the rows below match the two tables
    // Report0 adds for each receipt.
    try {
         BaseFont wtimes =  BaseFont.createFont (fontpath, "Cp1250", true);
         Font cour10     = new Font(wtimes, 10, Font.NORMAL);
         Font cour10b    = new Font(wtimes, 10, Font.BOLD);
         
        // ide 1
  	//printaj naslov
  	Table tablenaslov = getTableNaslov();
        Cell cellnaslov = null;
        // --
        String wnazskla = citaj_skladiste(wsifskla);
  	cellnaslov = new Cell(new Phrase("Skladište: "+wsifskla+" - "+wnazskla, cour10));cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);tablenaslov.addCell(cellnaslov);
  	// Positive offset leaves a gap between the page headings and the warehouse line.
  	tablenaslov.setOffset(10);
        document.add(tablenaslov);
        // dva
        // zaglavlje
  	Table zagtable1 = getTable();
	zagtable1.setOffset(0);
	Cell cellz = null;
                
	cellz = new Cell(new Phrase("Broj\ndost.",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_CENTER); zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Datum\ndost.",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_CENTER);zagtable1.addCell(cellz);
	cellz = new Cell(new Phrase("Broj\nprimke",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_CENTER);zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Datum\nprimke",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_CENTER);zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Šifra\ndob.",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_CENTER);zagtable1.addCell(cellz);
	cellz = new Cell(new Phrase("Naziv\ndobavljača",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT);cellz.setColspan(4);zagtable1.addCell(cellz);
  	document.add(zagtable1);

        // tri
      	zagtable1 = getTable_2();
        // Second header row in the getTable_2 layout, labelling the six amount columns.
        zagtable1.setOffset(-3);
        cellz = null;
                
	// Each cell of this row gets border value 0x02, so the row is drawn with a rule, while other
	// cells keep no border.
	cellz = new Cell(new Phrase("",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_CENTER);cellz.setColspan(3);cellz.setBorder(0x02);zagtable1.addCell(cellz);
	cellz = new Cell(new Phrase("Fakturna \nvrijednost",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);cellz.setBorder(0x02);zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Rabat",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);cellz.setBorder(0x02);zagtable1.addCell(cellz);
	cellz = new Cell(new Phrase("Zavisni\ntroškovi",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);cellz.setBorder(0x02);zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Nabavna\nvrijednost",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);cellz.setBorder(0x02);zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Veleprodajna\nmarža",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);cellz.setBorder(0x02);zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase("Veleprodajna\nvrijednost",cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);cellz.setBorder(0x02);zagtable1.addCell(cellz);
	document.add(zagtable1);
    } catch(Exception e){
        e.printStackTrace();
    }
  }

      // DOGADJAJ - ISPIS FOOTERA
      private class MyPageEvents extends PdfPageEventHelper {
        /**
         * cb, template and bf are set once in onOpenDocument and used by the later events.
         */
        PdfContentByte cb;
        /**
         * Holds the total page count, which is only known when the document closes, so each page
         * places this shared template and it is filled in at the end.
         */
        PdfTemplate template; // predlozak za ukupan broj stranica u footeru
        BaseFont bf = null; 

        public void onOpenDocument(PdfWriter writer, Document document) {
          try {
            // The built-in Helvetica font with code page Cp1252, not embedded; exceptions here are
            // caught and ignored.
            bf = BaseFont.createFont("Helvetica", "Cp1252", false); // ovdje promjeniti ako se koriste hrvatski slovi.
            cb = writer.getDirectContent();
            // A 50 by 50 point area is enough for the page-count digits.
            template = cb.createTemplate(50, 50);
          }
          catch (DocumentException de) {
          }
          catch (IOException ioe) {
          }
        }
        //
        public void onEndPage(PdfWriter writer, Document document) {
          // Runs at the end of every page and draws on the direct content, outside the page
          // margins' flow.
          cb.beginText();
          String potpis = "Acme Software";
          cb.setFontAndSize(bf,4);
          // A small fixed label in size 4, centred at point 24,14 from the lower-left corner.
          cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
          // Shows the current page number followed by a slash, right-aligned so its text ends at x
          // 794.
          int pageN = writer.getPageNumber();
          String text = "Strana   " + pageN + "  /  ";
          cb.setFontAndSize(bf, 8);
          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
          cb.endText();
          // Places the template right where the slash text ends, so the total count appears after
          // it on every page.
          cb.addTemplate(template, 794, 18);
        }
        //
         public void onCloseDocument(PdfWriter writer, Document document) {
          // Writes the total only once, into the shared template, so every page that placed it
          // shows the same number.
          template.beginText();
          template.setFontAndSize(bf, 8);
          // At close the writer's counter has moved one past the last page, hence the minus one.
          template.showText(String.valueOf(writer.getPageNumber() - 1));
          template.endText();
        }
      }

  // =================================================================================
  // =================================================================================
private String citaj_skladiste(int wsifskla){
          // Returns the warehouse name, or an empty string if the query or the read fails.
          String wnazskla = "";
          try {
             String sql = "select t1.nazskla   "
                         +"from tskladis t1 "
                         +"where t1.poduzece = ?"
                         +"   and t1.sifskla  = ?";
             // Company and warehouse code are bound as parameters; the company text is trimmed
             // first.
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece.trim());
             stmt_read.setInt(2, wsifskla);
             ResultSet rs = stmt_read.executeQuery();
             // The result of next() is not tested; with no matching warehouse the read that
             // follows fails and the catch returns an empty name.
             rs.next();
             wnazskla = Fun.myGetString(rs,1);
             rs.close();
             stmt_read.close();
            }catch (Exception sqle){
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
          }
          return wnazskla;
}

// =================================================================================
// =================================================================================
private String citaj_sifprom(int wsifprom){
          // Returns the trimmed name for a sifprom code, or an empty string on any failure; used
          // in the subtotal label.
          String wnazskla = "";
          try {
             // Several columns are selected, but only nazprom is read below.
             String sql = "select  poduzece ,  sifprom  ,  nazprom  ,  oznaka   ,  dalicije ,  zalumin  ,  vpcije   ,  avans    ,  indik_sk    "
                         +"from tvrprom "
                         +"where       poduzece = ?"
                         +" and  sifprom  = ?";
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece);
             stmt_read.setInt(2, wsifprom);
             ResultSet rs = stmt_read.executeQuery();
             rs.next();
             // Trims trailing padding so the label reads cleanly in the subtotal text.
             wnazskla = Fun.myGetString(rs,"nazprom").trim();
             rs.close();
             stmt_read.close();
            }catch (Exception sqle){
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
          }
          return wnazskla;
}


// =================================================================================
  // =================================================================================
  public void citaj_poreze(Object[][] porezi, Object[][] porezi1, String args[],String sifprom) {
    // Adds tax sums for one sifprom code into the two arrays passed in, which must have been
    // filled by getPorezi so that wbrojac rows exist in each.
    try {
         // args[11] and args[12] are read as dd.mm.yyyy and rearranged into yyyy-mm-dd, the form
         // Date.valueOf requires; text in another form throws and ends in the catch.
         String ddd =(args[11]).trim();
         String dday =  ddd.substring(0,2);
         String dmonth = ddd.substring(3,5);
         String dyear = ddd.substring(6);

         String ddd_1   =(args[12]).trim();
         String dday_1  =  ddd_1.substring(0,2);
         String dmonth_1 = ddd_1.substring(3,5);
         String dyear_1 = ddd_1.substring(6);


  	// Per tax code, the first sum is a gross amount (taken directly for formula 8, else unit value
  	// times quantity minus vpet) and the second is the tax amount.
  	String sql = "select t1.sifpor            "
                   +",  sum(case when (t1.formula=8) then t1.jmpvrije        else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end)"
                   +",    sum(case when (t1.formula=8) then t1.vporez        else (t1.vporez * t1.kolicina) end)    "
                   +"from tprista_mp t1 "
                   +", tprigla_mp t2 "
                   + " where t1.poduzece    = ?"
                   +" and   t1.siftrg      = ?"
                   +" and   t1.godpri      = ?"
                   +" and   t1.poduzece    = t2.poduzece "
                   +" and   t1.siftrg      = t2.siftrg "
                   +" and   t1.godpri      = t2.godpri "
                   +" and   t1.bropri      = t2.bropri "
                   +" and   t1.formula     < 9 "
                   +" and   t2.sifpart between ? and ?"
                   +" and   t2.sifprom = ?"
                   +" and   t1.bropri  between ? and ?"
                   +" and   t1.datpri  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"
                   +" and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"
                   +" group by  t1.sifpor";

  	// Eight placeholders: company, store, year, partner range from args[7] and args[8], the code,
  	// and the receipt range from args[13] and args[14].
  	PreparedStatement stmt_porezi = con.prepareStatement(sql);
  	stmt_porezi.setString(1, w_poduzece.trim());
  	stmt_porezi.setString(2, w_trgovina.trim());
  	stmt_porezi.setString(3, w_godina);
  	stmt_porezi.setString(4, args[7].trim());
  	stmt_porezi.setString(5, args[8].trim());
  	stmt_porezi.setString(6, sifprom.trim());
  	stmt_porezi.setString(7, args[13].trim());
  	stmt_porezi.setString(8, args[14].trim());
  	ResultSet rs1 = stmt_porezi.executeQuery();
        while (rs1.next()) {
        	// The tax code arrives as text and is parsed, so a non-numeric code ends the method
        	// through the catch.
        	ppppp    = Integer.parseInt(rs1.getString(1));
	        // Linear scan over the wbrojac rows; every row whose code matches receives the
	        // amounts, and a code with no match is ignored.
	        for (i=0;i<wbrojac;i++) {
                    if (((Integer)porezi [i][0]).intValue() == ppppp) {
                  	// Base is gross minus tax; for gross 125 and tax 25 the base grows by 100, the
                  	// tax column by 25 and the total column by 125.
                  	pom_calc=((Double)porezi [i][2]).doubleValue()+(rs1.getDouble(2)-rs1.getDouble(3));
                        porezi [i][2]=new Double(pom_calc);
                  	pom_calc=((Double)porezi [i][3]).doubleValue()+rs1.getDouble(3);
                        porezi [i][3]=new Double(pom_calc);
                        pom_calc=((Double)porezi [i][4]).doubleValue()+rs1.getDouble(2);
                        porezi [i][4]=new Double(pom_calc);
                        pom_calc=((Double)porezi1 [i][2]).doubleValue()+(rs1.getDouble(2)-rs1.getDouble(3));
                        porezi1 [i][2]=new Double(pom_calc);
                        pom_calc=((Double)porezi1 [i][3]).doubleValue()+rs1.getDouble(3);
                        porezi1 [i][3]=new Double(pom_calc);
                        pom_calc=((Double)porezi1 [i][4]).doubleValue()+rs1.getDouble(2);
                        porezi1 [i][4]=new Double(pom_calc);
                    }
                }
        }
        rs1.close();
        stmt_porezi.close();
    }catch (Exception sqle){
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            }
}
  // =================================================================================
  // =================================================================================
private Object[][] getPorezi() {
    // Fallback holds one row of nulls, returned if the queries fail before the real array is
    // built.
    Object[][] results = new Object[1][5];
    try
    {
        String sql = "select sifpor,       "
                   +"nazpor   "
                   +"from tporez             "
                   +"where poduzece = ?"
                   +" order by sifpor  ";
        // A separate count query sizes the array before the rows are read.
        String sql_count = "select count(*) from tporez where poduzece = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        ResultSet rs = stmt_read.executeQuery();
        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setString(1, w_poduzece.trim());
        ResultSet rs1 = stmt_count.executeQuery();
        rs1.next();
        // Also sets the shared wbrojac, which bounds every later loop over the tax arrays.
        wbrojac=rs1.getInt(1);
        rs1.close();
        stmt_count.close();
        // With a count of zero the array is empty, and later loops do nothing.
        results = new Object[wbrojac][5];
        int i = 0;
        double a = 0;
        for (i = 0; i < wbrojac; i++)
        {
            // If the data query returns fewer rows than counted, the loop stops and the remaining
            // array rows stay null.
            if (!rs.next())
                break;
            // Parses the code text to an Integer, the type citaj_poreze casts to when matching.
            results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
            // Keeps the first 30 characters of the name; a shorter name makes substring throw, and
            // the catch stores the full name instead, so 12 characters stay 12.
            try {
            results[i][1] = rs.getString(2).substring(0,30);
            } catch (Exception sqle) {
                  results[i][1] = rs.getString(2);
            }
            // All three amount columns start at zero, so citaj_poreze can add into them.
            results[i][2] = new Double(a);
            results[i][3] = new Double(a);
            results[i][4] = new Double(a);
        }
        rs.close();
        stmt_read.close();
        return results;
    }catch (Exception sqle){
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            }
    // Reached only after an exception, returning the fallback array or nothing newer than it.
    return results;
}

 // =====================================================================
 // method getTablePorZag()
 // =====================================================================
    private Table getTablePorZag() throws BadElementException, DocumentException {
	// Five-column layout for the tax header, at 80 percent width; callers align it to the right
	// edge.
	Table datatable = new Table(5);
	datatable.setPadding(5);
	datatable.setSpacing(0);
	// Relative widths summing to 80, with the name column the widest.
	float[] headerwidths = {10, 31, 13, 13,13};//setira sirine za kolone (%)
	datatable.setWidths(headerwidths);
	datatable.setWidth(80); // percent
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
    }
 // =================================================================================
 // =================================================================================
    private Table getTableCrta1() throws BadElementException, DocumentException {
	// One-cell table whose border draws the rule under the tax header and under the tax rows.
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	float[] headerwidths = {80};//setira sirine za kolone (%)
	datatable.setWidths(headerwidths);
	datatable.setWidth(80); // percent
	datatable.setAutoFillEmptyCells(true);
        // Border value 2 on both the table and its default cell, while the table border width is
        // set to zero.
        datatable.setBorder(2);
        datatable.setDefaultCellBorder(2);
        datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);
	return datatable;
    }      

 // =====================================================================
 // =====================================================================
    private Table getTablePorRed() throws BadElementException, DocumentException {
	// Same five columns and widths as the header layout, so tax rows line up under their headings.
	Table datatable = new Table(5);
	datatable.setPadding(5);
	datatable.setSpacing(0);
	float[] headerwidths = {10, 31, 13, 13,13};//setira sirine za kolone (%)
	datatable.setWidths(headerwidths);
	datatable.setWidth(80); // percent
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
    }

// =================================================================================
 // =================================================================================
private void stampaj_poreze(String args[]) {
// Prints the tax summary from the porezi array; wbrojac and the array must come from getPorezi,
// and amounts from citaj_poreze, for rows to appear.
try {
         BaseFont wtimes =  BaseFont.createFont (fontpath, "Cp1250", true);
         Font cour8     = new Font(wtimes, 8, Font.NORMAL);
         Font cour10     = new Font(wtimes, 10, Font.NORMAL);
         Font cour10b    = new Font(wtimes, 12, Font.BOLD);
  	Table datatable = null;
  	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");          // formatiraj izlazne obrasce
  	// Offset for the tax rows: -15 for the first row and -18 once any row has been printed.
  	int pomak=-15;
        
        Cell cell = null;
// =======================================================
// =========  ispisuje rekapitulaciju poreza  ============
// =======================================================
        datatable = getTablePorZag();				//printa prvu liniju zaglavlja rekapitulacije poreza
	cell = new Cell(new Phrase("Porez",cour10b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
        cell = new Cell(new Phrase("Naziv poreza",cour10b)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);
        cell = new Cell(new Phrase("Osnovica",cour10b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
        cell = new Cell(new Phrase("Porez",cour10b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
        cell = new Cell(new Phrase("Ukupno",cour10b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
        
        // On overflow only PageHead is redrawn, without the warehouse heading.
        if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                    }
        // Right alignment places the 80 percent wide table against the right margin.
        datatable.setAlignment(Element.ALIGN_RIGHT);
        document.add(datatable);
        // iscrtavam liniju ispod headera
           Table crta = getTableCrta1();
           cell =      new Cell(new Phrase("",cour8));
	   crta.addCell(cell);
           crta.setOffset(-20);
           crta.setAlignment(Element.ALIGN_RIGHT);
	   document.add(crta);
        //
        // ispis svih poreza
        pomak = -15;
	// Uses the shared field i as the loop index, like citaj_poreze.
	for (i = 0; i < wbrojac; i++) {                                     
            // Skips codes whose base, tax and total are all zero; a code with base 100, tax 25 and
            // total 125 is printed.
            if (!(((Double)porezi[i][2]).doubleValue()==0 && ((Double)porezi[i][3]).doubleValue()==0 && ((Double)porezi[i][4]).doubleValue()==0)) {
                        datatable = getTablePorRed();
                        cell = new Cell(new Phrase(porezi[i][0].toString()   ,cour10b)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                        cell = new Cell(new Phrase(porezi[i][1].toString()   ,cour10b)); cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);
                        pom_calc      = ((Double)porezi[i][2]).doubleValue();
                        cell = new Cell(new Phrase(f_cijena.format(pom_calc) ,cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                        pom_calc      = ((Double)porezi[i][3]).doubleValue();
                        cell = new Cell(new Phrase(f_cijena.format(pom_calc)  ,cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                        pom_calc      = ((Double)porezi[i][4]).doubleValue();
                        cell = new Cell(new Phrase(f_cijena.format(pom_calc)  ,cour10)); cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
                        if (!writer.fitsPage(datatable)) {
                                         document.newPage();
                                         PageHead(args);
                         }
                        // Offset is applied after the fit test; the change to -18 below affects
                        // only the rows that follow.
                        datatable.setOffset(pomak);
                        datatable.setAlignment(Element.ALIGN_RIGHT);
                        document.add(datatable);
                        // From the second printed row on, rows sit closer together.
                        pomak = -18;
            }
         }
        //  linija ispod poreza ----------------
        crta = getTableCrta1();
        cell = new Cell(new Phrase("",cour8));
        crta.addCell(cell);
        crta.setOffset(-20);
        crta.setAlignment(Element.ALIGN_RIGHT);
	document.add(crta);
        //
         //  ispis ukupno poreza
        datatable = getTablePorRed();
        cell = new Cell(new Phrase(""  ,cour10b));               cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
        cell = new Cell(new Phrase("UKUPNO PDV :"  ,cour10b));   cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);
        cell = new Cell(new Phrase(""  ,cour10));               cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
        cell = new Cell(new Phrase(""  ,cour10));         cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
        // The total column shows the svp_veleprodajna field, not a sum of the tax rows above.
        cell = new Cell(new Phrase(f_cijena.format(svp_veleprodajna)  ,cour10));   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
        if (!writer.fitsPage(datatable)) {
                         document.newPage();
                         PageHead(args);
          }
        // pomak is -18 if any tax row was printed and still -15 if none was.
        datatable.setOffset(pomak);
        datatable.setAlignment(Element.ALIGN_RIGHT);
        document.add(datatable);
        // ako postoje PET-ovi tada jos ispisi PET
        double k2_vpet = 0;
        if (k2_vpet != 0) {
                datatable = getTablePorRed();
                cell = new Cell(new Phrase(""  ,cour10b));               cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase("PET :"  ,cour10b));      cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);
                cell = new Cell(new Phrase(""       ,cour10));               cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase(""       ,cour10));         cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(k2_vpet)  ,cour10));   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
                if (!writer.fitsPage(datatable)) {
                                 document.newPage();
                                 PageHead(args);
                }
         datatable.setOffset(pomak);
         datatable.setAlignment(Element.ALIGN_RIGHT);
         document.add(datatable);
         // ispis sveukupno
         datatable = getTablePorRed();
         cell = new Cell(new Phrase(""  ,cour10b));               cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
         cell = new Cell(new Phrase("SVEUKUPNO :"  ,cour10b));   cell.setHorizontalAlignment(Element.ALIGN_LEFT); datatable.addCell(cell);
         cell = new Cell(new Phrase(""  ,cour10));               cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
         cell = new Cell(new Phrase(""  ,cour10));         cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
         cell = new Cell(new Phrase(f_cijena.format(svp_veleprodajna)  ,cour10));   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);datatable.addCell(cell);
         if (!writer.fitsPage(datatable)) {
                          document.newPage();
                          PageHead(args);
          }
        datatable.setOffset(pomak);
        datatable.setAlignment(Element.ALIGN_RIGHT);
        document.add(datatable);
        }
    } catch(Exception sqle){
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            }
}


}
// ===> kraj programa
