/*
 * Builds a PDF cash-register recap for one shop over a date range and hands the finished file to
 * Fun.run. The constructor reads settings from IniXml, opens the JDBC connection and picks a temp
 * file in the PDF directory. It then opens an A4 iText document and calls Report0. PageHead prints
 * the title block and the per-operator, packaging and payment-type sums, and Report0 prints the
 * tax table under it. Page headers are reprinted by PageHead whenever a table does not fit, and
 * the inner MyPageEvents class draws the footer and the "page N / total" counter. All steps share
 * state through instance fields (connection, document, writer, totals and tax-row count), so the
 * constructor's order of calls must be kept.
 */
package hr.obradex.mpvp.mp41p06;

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
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Everything runs from the constructor; the methods talk to each other only through the public and
 * package fields below, not through return values, except getPorezi, GetCheck and citaj_kasu.
 */
public class Mp41p06_11 {
  
  /**
   * Created and opened in the constructor, then written by Report0, PageHead and the page events;
   * it must be open before any render method runs.
   */
  Document    document  = null;
  PdfWriter   writer;
  
  public String  databaseDirectory = "";
  public String  sNameOfPdf        = "";
  public String  acrobatpath       = "";
  public String  pdfDirectory      = "";
  public String  dbDriver          = "";
  public String  dbUrl             = "";
  public String  dbUser            = "";
  public String  dbPassword        = "";
  public String  logoFile          = "";
  public String  logoX             = "";
  public String  logoY             = "";
  public String  logoposX          = "";
  public String  logoposY          = "";
  public String  logoOfset         = "";
  public String  fontpath          = "";
  public String  potpisfontpath    = "";
  /**
   * Parsed from logoOfset after citaj_logo may have replaced it; getTableNaslov uses it as the
   * starting offset of every title table.
   */
  public float   F_logoOfset;
 
  /**
   * Single connection opened in the constructor and used by every query method; it is closed only
   * after document.close().
   */
  public Connection con;
    
  /**
   * Used as the prefix of the temp PDF file name and in the fallback name built from args[7].
   */
  public String naziv_cjenika= "X-obracun_";
  public String w_poduzece   = "0";
  public String w_nivo       = "0";
  public String w_skladiste  = "0";
  /**
   * The shop code does several jobs: it is bound as sifskla in the sales queries, as oj in the
   * tracgla and tlogo lookups, and as siftrg in the ttrgovin and tkase lookups.
   */
  public String w_trgovina   = "0";
  public String w_godina     = "0";
  public String w_status     = "0";
  public String w_operater   = ""; 
  public String w_sifskla    = ""; 
  public String w_brojizd    = ""; 
  public String w_tipizda    = ""; 
  public int    w_tipiz      = 0; 
  public String w_nazpart1   = ""; 
  public String w_nazpart2   = ""; 
  public String w_ulpart     = ""; 
  public String w_opcina     = ""; 
  public String w_zirorac    = ""; 
  public String w_pdv        = ""; 
  public int    w_tipira     = 0; 
  public String w_nazmje     = ""; 
  public String w_naztrg     = ""; 
  public String w_nazskla    = ""; 
  public String w_nazobracpp = ""; 
  public String w_nazprom    = ""; 
  
  
  
  public Double w_kolicina  = new Double(0); 
  public Double w_vpcije    = new Double(0); 
  public Double w_vpvrije   = new Double(0); 
  public Double w_rabvrije  = new Double(0); 
  public Double w_porez     = new Double(0); 
  public Double w_porvrije  = new Double(0); 
  public Double w_zanaplatu = new Double(0); 
  
  public Double w_zavtro1   = new Double(0); 
  public Double w_zavtro2   = new Double(0); 
  public Double w_zavtro3   = new Double(0); 

  
  public double k_kolicina  = 0; 
  public double k_vpcije    = 0;
  public double k_vpvrije   = 0; 
  public double k_rabvrije  = 0; 
  public double k_porez     = 0; 
  public double k_porvrije  = 0; 
  public double k_zanaplatu = 0;

  public double k1_kolicina  = 0;
  public double k1_vpcije    = 0;
  public double k1_vpvrije   = 0; 
  public double k1_rabvrije  = 0; 
  public double k1_porez     = 0; 
  public double k1_porvrije  = 0;
  public double k1_zanaplatu = 0;
  public double k1_osnovica0  = 0; 
  public double k1_osnovica22  = 0; 

  
  public double k_zavtro    = 0;
  public double k_zavtro1   = 0;
  public double k_zavtro2   = 0;
  public double k_zavtro3   = 0;
  
  public String w_glava = "";
  /**
   * Read from tracgla in Report0; 0 (also the value when no row exists) makes PageHead draw the
   * logo image, any other value makes it print w_glava as a text header.
   */
  public int    w_daliglava;
  public String w_prije = "";
  public String w_poslije = "";
  public String w_zag   = "";
  /**
   * The footer prints w_zag only when w_dalizag equals 1; nothing shown here sets either field, so
   * with the defaults the line is not printed.
   */
  public int    w_daliprije;
  public int    w_daliposlije;
  public int    w_dalizag;
  public String k_ozrab   = "";
  public String k_oztros1 = "";
  public String k_oztros2 = "";
  public String k_oztros3 = "";
  
  /**
   * Vertical shift in points added to the footer text and page counter; read from tcheck key
   * POMAK, or 0 when that value is missing or not a number.
   */
  public int pomak_strane = 0;
  
  public String w_naziv_dokumenta = "X Obračun"; 
  public String w_pozivnabroj     = "partner-račN"; 
 
  /**
   * Number of tax codes for the company, set by getPorezi from a count query; it sizes the porezi
   * array and bounds the loops in citaj_poreze and Report0, so getPorezi must run before either of
   * them.
   */
  public int wbrojac = 0;
  /**
   * Tax code of the result row being matched inside citaj_poreze.
   */
  public int ppppp   = 0;
  /**
   * Shared loop counter used by citaj_poreze and by the tax loop in Report0; these two run one
   * after the other, so neither may be called from inside the other's loop.
   */
  public int i       = 0;

  public double pom_calc = 0;
  
  public int w_min = 0;
  public int w_max = 0;
  /**
   * Sums filled by PageHead's operator query: net sales, discounts and the "pet" amounts; w_pet is
   * later printed by Report0 as the refund line.
   */
  public double w_ukupno = 0;
  public double w_popust = 0;
  public double w_pet = 0;
  /**
   * Movement code read at startup; PageHead leaves out headers with this sifprom from its operator
   * join, and it stays 0 if the lookup or parse fails.
   */
  public int w_izdatnica_vrprom = 0;

  
  /**
   * Expects at least eleven arguments: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5 status,
   * 6 operator, 7 start date as dd.mm.yyyy, 8 work-place number, 9 operator filter, 10 end date as
   * dd.mm.yyyy; fewer than ten throws here before anything is opened.
   */
  public Mp41p06_11 (String args[]) {
    
  w_poduzece   = args[0]; 
  w_nivo       = args[1];
  w_skladiste  = args[2];
  w_trgovina   = args[3];
  w_godina     = args[4];
  w_status     = args[5];
  w_operater   = args[6];
  w_sifskla    = args[7];
  w_brojizd    = args[8];
  w_tipizda    = args[9];
  
  try {
    // Loads the settings store before the opcije lookups below; a failure is only printed, and
    // every lookup then falls back to the literal "N/A".
    hr.obradex.util.IniXml.IniXml();
  }
  catch (Exception ep) {ep.printStackTrace();}
   
  databaseDirectory  =  hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory       =  hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath        =  hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
  dbDriver           =  hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
  dbUrl              =  hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
  dbUser             =  hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
  dbPassword         =  hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
  fontpath           =  hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
  potpisfontpath     =  hr.obradex.util.IniXml.opcije.get("potpisfontpath","N/A");
   
  // First file name guess from the directory, prefix and start-date argument; it is replaced below
  // when the temp file can be created.
  sNameOfPdf = pdfDirectory + naziv_cjenika + "-" +args[7].trim()+".pdf";
  
  try {       
      String databaseDriverName        = dbDriver;
      // Registers the driver class named in the settings before connecting; on failure con stays
      // null, and the queries below then fail inside the catch blocks where they run.
      Class.forName(databaseDriverName).newInstance(); 
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
  }   
  catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
  }
  
  File pdffile3       = new File(pdfDirectory);
  File pdffile1       = new File(naziv_cjenika);
  try {
    // Creates a new file with a unique name in pdfDirectory, prefix naziv_cjenika and suffix .pdf,
    // so repeated runs do not overwrite each other; the canonical path then becomes the output
    // name.
    pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
    sNameOfPdf = pdffile1.getCanonicalPath(); 
    
  }
        catch (Exception sqle) {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  }        
  
  // Logo settings come from the ini file first; citaj_logo then replaces all six with the tlogo
  // row for this company and shop when such a row exists.
  logoFile           =  hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
  logoX              =  hr.obradex.util.IniXml.opcije.get("logoX","N/A");
  logoY              =  hr.obradex.util.IniXml.opcije.get("logoY","N/A");
  logoposX           =  hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
  logoposY           =  hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
  logoOfset          =  hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
  citaj_logo();
  // logoOfset must parse as a float here, either from the ini file or from tlogo; the literal
  // "N/A" makes this throw and the constructor stops before the PDF is opened.
  F_logoOfset = Float.parseFloat(logoOfset); 
  
    try {
        
      try {
        // Any failure, including an empty or non-numeric value, leaves the code at 0.
        w_izdatnica_vrprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","IZDATNICE_MP").trim());
      }
      catch (Exception ep2) {
        w_izdatnica_vrprom = 0;
      }
      
      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4,26, 26, 25, 25);
      
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));  
      // The page-event handler has to be registered before document.open() so that its
      // onOpenDocument runs and creates the font and page-count template that onEndPage uses.
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);
      document.addAuthor("Acme Software");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("X obračun"));
      // Order matters: open, render everything in Report0, then close; close() runs
      // onCloseDocument, which writes the final page total into the footer template.
      document.open();
  
      Report0(args); 
      
      document.close();
      
             
      try {
        // The connection is closed only after the whole report is written, because Report0 and
        // PageHead query it up to the end.
        con.close();
      }   
      catch (Exception sqle) {
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      } 
        // The output path is handed to Fun.run once the file is complete; this is skipped if
        // anything above threw, because the outer catch jumps past it.
        String[] ppp = {sNameOfPdf};
        Fun.run(ppp);   
    }   
     catch (Exception e) {
            e.printStackTrace(); 
    }  
  
  }
  
  /**
   * Prints the report: reads the footer shift and header mode, has PageHead print the title and
   * sales summaries, then prints the tax recap table (header, one row per non-zero tax code,
   * total, refund line). Each single-row table is checked with fitsPage, and on overflow a new
   * page is started with the header reprinted.
   */
  private void Report0 (String args[]) {
    try {
      try {
        // Trimmed "sifra" of tcheck row (company, Mp41p01, POMAK); GetCheck returns "" when no row
        // exists, and parsing "" throws, which lands on 0.
        pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01","POMAK").trim());
      }
      catch (Exception sqle) {
        pomak_strane = 0;
      }
      
      try { 
            // Header settings for this company and shop; if there is no row, w_daliglava keeps its
            // default 0 and the logo path is used.
            String sql = "select *           "+
                  "   from tracgla        "+
                  "     where poduzece = ?"+
                  "       and   oj       = ?";
            PreparedStatement     stmt_read     =         con.prepareStatement(sql);
      
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()) {
                  w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
                  w_glava     = rs.getString("glava");
            }
      
          rs.close();
          stmt_read.close();
      }     
      catch (Exception sqle) {
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      }
            
      // Font from the configured file with Cp1250 encoding, embedded in the PDF (third argument
      // true), so Croatian letters print correctly.
      BaseFont       wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
      Font           cour8   = new Font(wtimes,  8,Font.BOLD);
      Font           cour10  = new Font(wtimes, 10,Font.NORMAL);
      Font           cour10b = new Font(wtimes, 12,Font.BOLD);
      
      // Returns one row per tax code with zeroed sums and sets wbrojac; it must come before
      // citaj_poreze and the loop, which both iterate up to wbrojac.
      Object[][] porezi = getPorezi();
  
      
      
      // PageHead resets w_ukupno, w_popust and w_pet before summing them, so a reprint on a new
      // page does not add to the totals again.
      PageHead(args);
      DecimalFormat f_cijena  = new DecimalFormat ( "###,##0.00"    );
      Table           datatable = getTable();
      Cell           cell;                                                      
      cell = new Cell(new Phrase(" ", cour10));    
      // Adds the period's base, tax and gross amounts into columns 2 to 4 of the porezi rows in
      // place.
      citaj_poreze(porezi,args); 
      
      // Running sum of column 4 (gross) over the printed rows, shown in the total row.
      double k2_mpvrije   = 0;
      
      // Header row of the tax table: five columns, 80% of the page width, aligned right.
      datatable=getTablePorZag();

                     cell = new Cell(new Phrase("Porez", cour10b));   
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     datatable.addCell(cell); 

                     cell = new Cell(new Phrase("Naziv poreza", cour10b));  
                     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                     datatable.addCell(cell); 

                     cell = new Cell(new Phrase("Osnovica", cour10b));  
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     datatable.addCell(cell); 

                     cell = new Cell(new Phrase("Porez", cour10b));  
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     datatable.addCell(cell); 

                     cell = new Cell(new Phrase("Ukupno", cour10b));  
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     datatable.addCell(cell); 

                      
                                         
       
        // When the table does not fit in the space left, a new page is started and the title block
        // is printed again before the table is added.
        if( writer.fitsPage(datatable) == false) {
           document.newPage(); 
           PageHead(args);
        }
        
        datatable.setOffset(10);
        datatable.setAlignment(Element.ALIGN_RIGHT);
        document.add(datatable);  

      Table crta = getTableCrta1();
      
                                              cell = new Cell(new Phrase("", cour8));
                                     crta.addCell(cell);  
                                     // A negative offset pulls the rule up against the header row
                                     // above it instead of leaving the usual table gap.
                                     crta.setOffset(-17);
                                              crta.setAlignment(Element.ALIGN_RIGHT);
                                              document.add(crta);              
      // Each data row is its own one-row table; an offset of -10 pulls it up so the rows stack
      // like a single table.
      int pomak = -10;
   for(i = 0; i < wbrojac; i++) {
      
      
      // Codes with base, tax and total all zero for the period are skipped, so only taxes that
      // were charged appear.
      if ((Double) porezi[i][2] != 0 || (Double) porezi[i][3] != 0 || (Double) porezi[i][4] != 0) {
          
                            
           datatable=getTablePorRed();

                 cell = new Cell(new Phrase(porezi[i][0].toString(), cour10b));   
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell); 

                 cell = new Cell(new Phrase(porezi[i][1].toString(), cour10b));  
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 datatable.addCell(cell); 
        
               // pom_calc is reused for columns 2, 3 and 4 in turn; DecimalFormat "###,##0.00"
               // prints, for example, 1234.5 as 1,234.50 with the default locale's separators.
               pom_calc = (Double) porezi[i][2];   

               cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));  
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell); 
               
               pom_calc = (Double) porezi[i][3];  

               cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));  
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell); 
               
               pom_calc = (Double) porezi[i][4];    
                        
               // Only the gross column is summed; base and tax are not totalled in this table.
               k2_mpvrije += pom_calc;   
                 cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));  
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell); 
                         
               
            if( writer.fitsPage(datatable) == false) {
               document.newPage(); 
               PageHead(args);
            }
             
            datatable.setOffset(pomak);
            datatable.setAlignment(Element.ALIGN_RIGHT);
            document.add(datatable); 
            pomak = -10;
      }
    }
                                              // Rule under the last tax row, pulled up by 15
                                              // points.
                                              crta = getTableCrta1();
                                                 cell  = new Cell(new Phrase("", cour8));
                                                 crta.addCell(cell);  
                                                 crta.setOffset(-15);
                                                 crta.setAlignment(Element.ALIGN_RIGHT);
                                                 document.add(crta);              
      // Total row: the label sits in column 2, columns 3 and 4 stay blank and column 5 holds
      // k2_mpvrije.
      datatable=getTablePorRed();
                     cell = new Cell(new Phrase("", cour10b));   
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     datatable.addCell(cell); 

                     cell = new Cell(new Phrase("U K U P N O :", cour10b));  
                     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                     datatable.addCell(cell); 

                     cell = new Cell(new Phrase("", cour10));  
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     datatable.addCell(cell); 

                     cell = new Cell(new Phrase("", cour10));  
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     datatable.addCell(cell); 

                     cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10b));  
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     datatable.addCell(cell); 

               if( writer.fitsPage(datatable) == false) {
               document.newPage(); 
               PageHead(args);
            }
             
            datatable.setOffset(pomak);
            datatable.setAlignment(Element.ALIGN_RIGHT);
            document.add(datatable);     
      // Refund row: one blank cell, a label spanning three columns and the amount, which fills the
      // five columns (1 + 3 + 1).
      datatable=getTablePorRed();
                     cell = new Cell(new Phrase("", cour10b));   
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     datatable.addCell(cell); 

                     cell = new Cell(new Phrase("Povratna naknada", cour10b));  
                     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                     cell.setColspan(3); 
                     datatable.addCell(cell); 

                     // w_pet is the sum of kolizl*pet computed by PageHead's operator query; if
                     // PageHead ran again after a page break it holds the value from that latest
                     // run.
                     cell = new Cell(new Phrase(f_cijena.format(w_pet), cour10b));  
                     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                     datatable.addCell(cell); 

               if( writer.fitsPage(datatable) == false) {
               document.newPage(); 
               PageHead(args);
            }
             
            datatable.setOffset(pomak);
            datatable.setAlignment(Element.ALIGN_RIGHT);
            document.add(datatable);           
       


    }
    catch (Exception e) {    
        e.printStackTrace(); 
    }  
  }  
  
      
 /**
  * Totals the sales lines between the dates in args[7] and args[10] per tax code and adds them
  * into the matching rows of porezi: column 2 base, column 3 tax, column 4 gross. Codes returned
  * by the query that have no row in porezi are ignored.
  */
 public void citaj_poreze(Object[][] porezi,String args[]) {
      try {
      
        // Dates must have the form dd.mm.yyyy: the characters at 0-1 are the day, 3-4 the month
        // and from 6 on the year, rebuilt as yyyy-mm-dd for Date.valueOf; any other layout throws
        // and the whole method is skipped by the catch.
        String ddd = args[7];
        String dday   = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear  = ddd.substring(6);
      
        ddd = args[10];
        String dday1   = ddd.substring(0, 2);
        String dmonth1 = ddd.substring(3, 5);
        String dyear1  = ddd.substring(6);
     
      // Column 2 is the gross sum of quantity times price minus discount minus quantity times pet,
      // and column 3 is the tax; joining tporez and tartikli keeps only lines whose tax code and
      // article exist.
      String sql =  "select t1.sifpor            "+
            ",       sum((t1.kolizl*t1.vpcije)-t1.vrabat- (t1.kolizl*t1.pet) ) "+
            ",       sum(t1.vporez1)    "+
            "from tizdsta_mp t1 , tporez t2, tartikli t3 "+
            "where t1.poduzece    = ?" +
            " and   t1.sifskla     = ?" +
            " and   t1.godizd      = ?" +
            " and   t1.datizl   between '" +Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'"+                   
            "                    and    '"+ Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'"+
                 " and   t1.poduzece    = t3.poduzece "+
                 " and   t1.sifart      = t3.sifart   "+
                 " and   t2.poduzece    = t1.poduzece "+
                 " and   t2.sifpor      = t1.sifpor   "+
            " group by  t1.sifpor";

      
          PreparedStatement        stmt_porezi      = con.prepareStatement(sql);
          stmt_porezi.setString(1, w_poduzece.trim());
          stmt_porezi.setString(2, w_trgovina.trim());
          stmt_porezi.setString(3, w_godina.trim());
          ResultSet                rs1              = stmt_porezi.executeQuery();
              while(rs1.next()) {
                // sifpor is read as text and parsed, so a non-numeric code throws and ends the
                // whole loop in the catch.
                ppppp = Integer.parseInt(rs1.getString(1));   
                  //<i-petlja>           
                  for(i = 0; i < wbrojac; i++) {
                      
                      // Column 0 holds an Integer; casting and comparing with == unboxes it, so
                      // values are compared, not references.
                      if((Integer)porezi[i][0] == ppppp) {
                  
                          pom_calc = (Double) porezi[i][2];
                          // Base is gross minus tax: for a query row with gross 122.00 and tax
                          // 22.00, column 2 gains 100.00, column 3 gains 22.00 and column 4 gains
                          // 122.00.
                          pom_calc = pom_calc + (rs1.getDouble(2) - rs1.getDouble(3));
                          porezi[i][2] = new Double(pom_calc);

                          pom_calc = (Double) porezi[i][3];
                          pom_calc = pom_calc + rs1.getDouble(3);
                  
                          porezi[i][3] = new Double(pom_calc);
                          
                          pom_calc = (Double) porezi[i][4];
                          pom_calc = pom_calc + rs1.getDouble(2);
                          porezi[i][4] = new Double(pom_calc);
                     }
                  }  
                  //</i-petlja>  
              } 
          rs1.close();
          stmt_porezi.close();
          
                
       }    
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }      
    }
      
     
          
  /**
   * Eleven-column borderless table; the widths are relative shares (total 119), so each column
   * gets its share of the full page width.
   */
  private Table getTable() throws BadElementException, DocumentException {
     /*
      * Table(int columns): konstruktor; broj stupaca
      * setPadding(float value): razmak, sa sve 4 strane, između ruba ćelije i sadržaja ćelije
      * setWidths(float[] widths): širina stupaca (kao udio u širini cijele tabele)
      * setWidth(float width): širina cijele tabele, kao udio u širini dokumenta
      * setAutoFillEmptyCells(boolean aFill): true => popunjava sve "prazne" ćelije (u tabeli) s prostorom 
      * setBorderWidth(float width): širina okvira, u originalnim jedinicama
      * setDefaultCellBorder(int value): vrsta poteza, za okvir ćelije tabele; vrijednost 0 => bez okvira !!!
      */ 
     Table datatable = new Table(11);
     datatable.setPadding(7);
     datatable.setSpacing(0);   
     float[] headerwidths = { 5,9,25,8, 10, 10,10, 14,8, 10,10};
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Table.NO_BORDER);
     datatable.setDefaultRowspan(1);
     return datatable;
    }
  /**
   * One-column borderless title table across the full width; its offset starts at F_logoOfset, and
   * most callers replace that with setOffset before adding it.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
     /*
      * Table(int columns): konstruktor; broj stupaca
      * setPadding(float value): razmak, sa sve 4 strane, između ruba ćelije i sadržaja ćelije
      * setWidths(float[] widths): širina stupaca (kao udio u širini cijele tabele)
      * setWidth(float width): širina cijele tabele, kao udio u širini dokumenta
      * setAutoFillEmptyCells(boolean aFill): true => popunjava sve "prazne" ćelije (u tabeli) s prostorom 
      * setBorderWidth(float width): širina okvira, u originalnim jedinicama
      * setDefaultCellBorder(int value): vrsta poteza, za okvir ćelije tabele; vrijednost 0 => bez okvira !!!
      */ 
     Table datatable = new Table(1);
     datatable.setPadding(1);
     datatable.setSpacing(0);   
     datatable.setOffset(F_logoOfset);
     float[] headerwidths = {100};
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Table.NO_BORDER);
     datatable.setDefaultRowspan(1);
     return datatable;
    }
  /**
   * Four-column summary row: the outer cells (15 and 15) stay empty, the label goes in the
   * 50-share cell and the amount in the 20-share cell.
   */
  private Table getTableNaslov6() throws BadElementException, DocumentException {
     /*
      * Table(int columns): konstruktor; broj stupaca
      * setPadding(float value): razmak, sa sve 4 strane, između ruba ćelije i sadržaja ćelije
      * setWidths(float[] widths): širina stupaca (kao udio u širini cijele tabele)
      * setWidth(float width): širina cijele tabele, kao udio u širini dokumenta
      * setAutoFillEmptyCells(boolean aFill): true => popunjava sve "prazne" ćelije (u tabeli) s prostorom 
      * setBorderWidth(float width): širina okvira, u originalnim jedinicama
      * setDefaultCellBorder(int value): vrsta poteza, za okvir ćelije tabele; vrijednost 0 => bez okvira !!!
      */ 
     Table datatable = new Table(4);
     datatable.setPadding(5);
     datatable.setSpacing(0);   
     float[] headerwidths = {15,50,20,15};
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Table.NO_BORDER);
     datatable.setDefaultRowspan(1);
     return datatable;
    }

  /**
   * One empty bottom-bordered cell across the full width, used as a horizontal rule between
   * summary blocks.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {
     /*
      * Table(int columns): konstruktor; broj stupaca
      * setPadding(float value): razmak, sa sve 4 strane, između ruba ćelije i sadržaja ćelije
      * setWidths(float[] widths): širina stupaca (kao udio u širini cijele tabele)
      * setWidth(float width): širina cijele tabele, kao udio u širini dokumenta
      * setAutoFillEmptyCells(boolean aFill): true => popunjava sve "prazne" ćelije (u tabeli) s prostorom 
      * setBorderWidth(float width): širina okvira, u originalnim jedinicama
      * setDefaultCellBorder(int value): vrsta poteza, za okvir ćelije tabele; vrijednost 0 => bez okvira !!!
      */ 
     Table datatable = new Table(1);
     datatable.setPadding(1);
     datatable.setSpacing(0);   
     float[] headerwidths = {100};
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorder(Table.BOTTOM);
     datatable.setDefaultCellBorder(Table.BOTTOM);
     datatable.setBorderWidth(0);
     datatable.setDefaultRowspan(1);
     return datatable;
    }
    
/**
 * Same rule as getTableCrta but 80% wide, so when aligned right it lines up with the tax tables.
 */
private Table getTableCrta1() throws BadElementException, DocumentException {
     /*
      * Table(int columns): konstruktor; broj stupaca
      * setPadding(float value): razmak, sa sve 4 strane, između ruba ćelije i sadržaja ćelije
      * setWidths(float[] widths): širina stupaca (kao udio u širini cijele tabele)
      * setWidth(float width): širina cijele tabele, kao udio u širini dokumenta
      * setAutoFillEmptyCells(boolean aFill): true => popunjava sve "prazne" ćelije (u tabeli) s prostorom 
      * setBorderWidth(float width): širina okvira, u originalnim jedinicama
      * setDefaultCellBorder(int value): vrsta poteza, za okvir ćelije tabele; vrijednost 0 => bez okvira !!!
      */ 
     Table datatable = new Table(1);
     datatable.setPadding(1);
     datatable.setSpacing(0);   
     float[] headerwidths = {80};
     datatable.setWidths(headerwidths);
     datatable.setWidth(80);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorder(Table.BOTTOM);
     datatable.setDefaultCellBorder(Table.BOTTOM);
     datatable.setBorderWidth(0);
     datatable.setDefaultRowspan(1);
     return datatable;
    }


  /**
   * Five columns sharing 80% of the page (10, 31, 13, 13, 13) for tax code, name, base, tax and
   * total; getTablePorRed uses the same widths so header and rows line up.
   */
  private Table getTablePorZag() throws BadElementException, DocumentException {
     /*
      * Table(int columns): konstruktor; broj stupaca
      * setPadding(float value): razmak, sa sve 4 strane, između ruba ćelije i sadržaja ćelije
      * setWidths(float[] widths): širina stupaca (kao udio u širini cijele tabele)
      * setWidth(float width): širina cijele tabele, kao udio u širini dokumenta
      * setAutoFillEmptyCells(boolean aFill): true => popunjava sve "prazne" ćelije (u tabeli) s prostorom 
      * setBorderWidth(float width): širina okvira, u originalnim jedinicama
      * setDefaultCellBorder(int value): vrsta poteza, za okvir ćelije tabele; vrijednost 0 => bez okvira !!!
      */ 
     Table datatable = new Table(5);
     datatable.setPadding(5);
     datatable.setSpacing(0);   
     float[] headerwidths = {10,31,13,13,13};
     datatable.setWidths(headerwidths);
     datatable.setWidth(80);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Table.NO_BORDER);
     datatable.setDefaultRowspan(1);
     return datatable;
    }

  /**
   * Same layout as getTablePorZag, used for every tax data row, the total and the refund row.
   */
  private Table getTablePorRed() throws BadElementException, DocumentException {
     /*
      * Table(int columns): konstruktor; broj stupaca
      * setPadding(float value): razmak, sa sve 4 strane, između ruba ćelije i sadržaja ćelije
      * setWidths(float[] widths): širina stupaca (kao udio u širini cijele tabele)
      * setWidth(float width): širina cijele tabele, kao udio u širini dokumenta
      * setAutoFillEmptyCells(boolean aFill): true => popunjava sve "prazne" ćelije (u tabeli) s prostorom 
      * setBorderWidth(float width): širina okvira, u originalnim jedinicama
      * setDefaultCellBorder(int value): vrsta poteza, za okvir ćelije tabele; vrijednost 0 => bez okvira !!!
      */ 
     Table datatable = new Table(5);
     datatable.setPadding(5);
     datatable.setSpacing(0);   
     float[] headerwidths = {10,31,13,13,13};
     datatable.setWidths(headerwidths);
     datatable.setWidth(80);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Table.NO_BORDER);
     datatable.setDefaultRowspan(1);
     return datatable;
    }
  



  /**
   * Prints the title block: logo or text header, period, shop, cash register and
   * work-place/operator line. It then prints the net sum per operator with a grand total, the
   * discount, sums per packaging group and sums per payment type, all for the same period and
   * filters. It also resets and refills w_ukupno, w_popust and w_pet, which Report0 uses.
   */
  private void PageHead(String args[]) {
  try {
    
    String w_rm     = "0"; 
    String w_oper   = ""; 
   
    // Operator comes from args[9] and work place from args[8]; if either is missing or the work
    // place is not an integer, both are reset, so a bad work place also drops the operator filter.
    try {
      w_oper   = args[9].trim(); 
      w_rm     = args[8].trim();   
      int i_rm    = Integer.parseInt(w_rm);
    }      
    catch (Exception sqle) {
      w_rm     = "0"; 
      w_oper   = ""; 
    }
   
    BaseFont          wtimes     = BaseFont.createFont(fontpath,"Cp1250",true);
    Font              cour8       = new Font(wtimes,  8,Font.NORMAL);
  Font          cour12       = new Font(wtimes, 12,Font.NORMAL);
  Font          cour14b       = new Font(wtimes, 14,Font.BOLD);
  Font          cour_naslov_b   = new Font(wtimes, 20,Font.BOLD);
  
    // Direct content is used to place the logo at absolute page coordinates, outside the
    // margin-based flow of tables.
    PdfContentByte cb = writer.getDirectContent();
    
    
    DecimalFormat     f_sifra   = new DecimalFormat ( "#####0"       );
    DecimalFormat     f_iznos   = new DecimalFormat ( "######,##0.00" );

    // Fallback logo box (100 by 50) and position (400, 790) used when the configured values do not
    // parse, for example when they are "N/A".
    float a = 100;
    float b =  50;
    
    float x = 400;
    float y = 790;

    try {
      a = Float.parseFloat(logoX); 
      b = Float.parseFloat(logoY);
      x = Float.parseFloat(logoposX);
      y = Float.parseFloat(logoposY);  
    }  
    catch (Exception e) {
      e.printStackTrace(); 
    } 
    
    if (w_daliglava == 0) {
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(a ,b);
      // The transform matrix (scaledWidth, 0, 0, scaledHeight, x, y) draws the image at its scaled
      // size with its lower-left corner at (x, y).
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x ,y);
    }
    else {

      Table glava = getTableNaslov();
            
              Cell cellz = new Cell(new Phrase(w_glava, cour14b));
                   glava.addCell(cellz);
                   glava.setOffset(-5);
                   document.add(glava);

      
    }
                                
    
    // One-cell title with a single space, which only adds vertical space below the logo or header.
    Table tablenaslov = getTableNaslov();
                
          Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
                           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                           tablenaslov.addCell(cellnaslov);
                           
                           document.add(tablenaslov);  
           
    try {
      // Sets w_naztrg before the shop title line below prints it.
      citaj_trgovinu();
      
      String ddd = args[7];
        String dday   = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear  = ddd.substring(6);
        
      ddd = args[10];
        String dday1   = ddd.substring(0, 2);
        String dmonth1 = ddd.substring(3, 5);
        String dyear1  = ddd.substring(6);
    
      tablenaslov = getTableNaslov();
                
                     // The period is printed back as dd.mm.yyyy. taken from the same argument
                     // slices; a badly formatted date throws and skips the rest of the block
                     // through the outer catch.
                     cellnaslov = new Cell(new Phrase(" Rekapitulacija za preiod : "+"   "+dday+"."+dmonth+"."+dyear+"."+" do "+dday1+"."+dmonth1+"."+dyear1+"." ,cour_naslov_b));
                           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                           tablenaslov.addCell(cellnaslov);
                           tablenaslov.setOffset(0);
                           document.add(tablenaslov);  
      
      String naslov = ""; 
      String filter = "";
      
      // A positive work place adds a literal tipizda condition; 0 means all work places and adds
      // no condition.
      if (Integer.parseInt(w_rm) > 0) {
        naslov = " Za radno mjesto : "+w_rm;
        filter = " and t2.tipizda = "+w_rm;
      }
      else {
        naslov = " Za sva radna mjesta " ;
      }    
      
      // The operator condition uses a fourth placeholder; the statements below bind parameter 4
      // only under this same test, so placeholders and bindings always match.
      if (w_oper.length() > 0) {
        naslov = naslov + ",  za operatera : "+w_oper;
        filter = filter + " and trim(t2.oper) = ? ";
      }
      else {
        naslov = naslov + ", za sve operatere ";
      }
     
     
      tablenaslov = getTableNaslov();
            
                     cellnaslov = new Cell(new Phrase("Trgovina  "+w_trgovina+"   "+w_naztrg.trim(), cour_naslov_b));
                           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                           tablenaslov.addCell(cellnaslov);
                           tablenaslov.setOffset(-10);
                           document.add(tablenaslov);  
     
     
      
      // 0 when the shop has no register flagged master = 9, -1 when more than one is flagged,
      // otherwise that register's code.
      int pom_napl_ur = citaj_kasu(w_poduzece,w_trgovina);
      tablenaslov = getTableNaslov();
            
                     cellnaslov = new Cell(new Phrase("Naplatni uređaj broj: "+pom_napl_ur, cour_naslov_b));
                           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                           tablenaslov.addCell(cellnaslov);
                           tablenaslov.setOffset(-10);
                           document.add(tablenaslov); 
                           
      tablenaslov = getTableNaslov();
            
                     cellnaslov = new Cell(new Phrase(naslov, cour_naslov_b));
                           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                           tablenaslov.addCell(cellnaslov);
                           tablenaslov.setOffset(-10);
                           document.add(tablenaslov); 
      
      // Positive offset leaves a 20-point gap before the operator summary.
      Table   crta   = getTableCrta();
                                            Cell cellz1 = new Cell(new Phrase("", cour8));
                                       crta.addCell(cellz1);      
                                       crta.setOffset(20);
                                               document.add(crta);   
              
        try { 
            // Net per operator is the sum of quantity times price minus discount; for example 3 ×
            // 10.00 − 2.00 = 28.00. Because the sifprom test sits in the ON clause of a left join,
            // lines whose header has that code are not dropped; they match no header and group
            // under a null operator, unless a t2 condition in filter removes them.
            String sql =  "select         t2.oper "+
                          ",       sum((t1.kolizl*t1.vpcije)-vrabat)as ukupno "+ 
                          ",       sum(t1.vrabat) as popust "+ 
                          ",       sum(t1.kolizl*t1.pet) as pet "+
                          "from tizdsta_mp t1     left join tizdgla_mp t2 on "+
                          "     t2.poduzece  = t1.poduzece   "+
                          "and t2.sifskla   = t1.sifskla    "+
                          "and t2.godizd    = t1.godizd     "+
                          "and t2.brojizd   = t1.brojizd     "+
                          "and t2.sifprom   <> "+w_izdatnica_vrprom+                        
                          " where  t1.poduzece  = ?"+
                          " and    t1.sifskla   = ?"+
                          " and    t1.godizd    = ?"      +
                          " and   t1.datizl   between '" +Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'"+                   
                          "                    and    '"+ Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'"+
                          filter+      
                          " group by t2.oper "     ;
                       
            Fun.MyDebug("Max filter="+sql);
            PreparedStatement        stmt_read    = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            stmt_read.setString(3, w_godina.trim());
            if (w_oper.length() > 0) {
              stmt_read.setString(4, w_oper);
            }
            ResultSet                rs           = stmt_read.executeQuery();
            w_ukupno = 0;
            w_popust = 0;
            w_pet    = 0;

            // Each result row becomes its own four-cell table (blank, operator, amount, blank)
            // pulled up 10 points to read as a list.
            while(rs.next()) {
              try {  
                Table tablenaslov6 = getTableNaslov6();

                cellnaslov = new Cell(new Phrase("", cour12));
                                        tablenaslov6.addCell(cellnaslov);

                cellnaslov = new Cell(new Phrase(Fun.myGetString(rs,"oper").trim(), cour12));
                                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                
                cellnaslov = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"ukupno")), cour12));
                         tablenaslov6.addCell(cellnaslov);
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        
                cellnaslov = new Cell(new Phrase("", cour12));
                                        tablenaslov6.addCell(cellnaslov);

                tablenaslov6.setOffset(-10);
                document.add(tablenaslov6);
                w_min = 0;
                w_max = 0;
                        // The totals add up over all operator rows; the grand total printed below
                        // is their sum.
                        w_ukupno +=   Fun.myGetDouble(rs,"ukupno");
                        w_popust +=   Fun.myGetDouble(rs,"popust");
                        w_pet    +=   Fun.myGetDouble(rs,"pet");
              }
              catch (Exception sqle) {
                        // If any row fails while printing or reading, all three totals go back to
                        // 0 and later rows start the sum again, so the totals then cover only the
                        // rows after the failure.
                        w_min = 0;
                        w_max = 0;
                        w_ukupno =   0;
                        w_popust =   0;
                        w_pet    =   0;
              }
            }     
                rs.close();
           stmt_read.close();
       }    
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }  
      crta   = getTableCrta();
                                            cellz1 = new Cell(new Phrase("", cour8));
                                       crta.addCell(cellz1);      
                                       crta.setOffset(-10);
                                               document.add(crta);                  
    
      // Cash-close line: the grand net total of all operator rows.
      Table tablenaslov6 = getTableNaslov6();

                     cellnaslov = new Cell(new Phrase("", cour12));
                                    tablenaslov6.addCell(cellnaslov);

                     cellnaslov = new Cell(new Phrase("Dnevni zaključak blagajne  ", cour12));
                                    tablenaslov6.addCell(cellnaslov);
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            
                     cellnaslov = new Cell(new Phrase(f_iznos.format(w_ukupno), cour12));
                     tablenaslov6.addCell(cellnaslov);
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
               
                     cellnaslov = new Cell(new Phrase("", cour12));
                                    tablenaslov6.addCell(cellnaslov);

            tablenaslov6.setOffset(-10);
            document.add(tablenaslov6);
      
      crta   = getTableCrta();
                                            cellz1 = new Cell(new Phrase("", cour8));
                                       crta.addCell(cellz1);      
                                       crta.setOffset(-10);
                                               document.add(crta);
            
      // Discount line: the sum of vrabat over the same rows.
      tablenaslov6 = getTableNaslov6();

                     cellnaslov = new Cell(new Phrase("", cour12));
                                    tablenaslov6.addCell(cellnaslov);

                     cellnaslov = new Cell(new Phrase("Popust  ", cour12));
                                    tablenaslov6.addCell(cellnaslov);
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            
                     cellnaslov = new Cell(new Phrase(f_iznos.format(w_popust), cour12));
                     tablenaslov6.addCell(cellnaslov);
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
               
                     cellnaslov = new Cell(new Phrase("", cour12));
                                    tablenaslov6.addCell(cellnaslov);

            tablenaslov6.setOffset(-10);
            document.add(tablenaslov6); 
      
      crta   = getTableCrta();
                                            cellz1 = new Cell(new Phrase("", cour8));
                                       crta.addCell(cellz1);      
                                       crta.setOffset(-10);
                                               document.add(crta);        

      try {
      
        ddd = args[7];
        dday   = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear  = ddd.substring(6);
      
        ddd = args[10];
        dday1   = ddd.substring(0, 2);
        dmonth1 = ddd.substring(3, 5);
        dyear1  = ddd.substring(6);
     
        // Net per packaging group (article column ambalaza) for the same period and filters; the
        // summed tax column is read but not printed.
        String sql =  "select t3.ambalaza            "+
            ",       sum((t1.kolizl*t1.vpcije)-t1.vrabat)"+
            ",       sum(t1.vporez1)    "+
            "from tartikli t3 , tizdsta_mp t1      left join tizdgla_mp t2 on "+
            "     t2.poduzece  = t1.poduzece   "+
            "and t2.sifskla   = t1.sifskla    "+
            "and t2.godizd    = t1.godizd     "+
            "and t2.brojizd   = t1.brojizd     "+
            "where t1.poduzece    = ?" +
            " and   t1.sifskla     = ?" +
            " and   t1.godizd      = ?" +
            " and   t1.datizl   between '" +Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'"+                   
            "                    and    '"+ Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'"+
             " and   t1.poduzece    = t3.poduzece "+
             " and   t1.sifart      = t3.sifart   "+
             filter+
            " group by  t3.ambalaza";
            
            Fun.MyDebug(">>>>"+sql);           
            PreparedStatement        stmt_porezi      = con.prepareStatement(sql);
            stmt_porezi.setString(1, w_poduzece.trim());
            stmt_porezi.setString(2, w_trgovina.trim());
            stmt_porezi.setString(3, w_godina.trim());
            // Same rule as the operator query: parameter 4 exists only when filter added the
            // operator placeholder.
            if (w_oper.length() > 0) {
              stmt_porezi.setString(4, w_oper);
            }
            ResultSet                rs1              = stmt_porezi.executeQuery();
            while(rs1.next()) {
            
                tablenaslov6 = getTableNaslov6();

                     cellnaslov = new Cell(new Phrase("", cour12));
                                    tablenaslov6.addCell(cellnaslov);
 
                     // The group value is printed as returned; a null group gives a cell with no
                     // text.
                     cellnaslov = new Cell(new Phrase(rs1.getString(1), cour12));
                                    tablenaslov6.addCell(cellnaslov);
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            
                     cellnaslov = new Cell(new Phrase(f_iznos.format(rs1.getDouble(2)), cour12));
                     tablenaslov6.addCell(cellnaslov);
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
               
                     cellnaslov = new Cell(new Phrase("", cour12));
                                    tablenaslov6.addCell(cellnaslov);

            tablenaslov6.setOffset(-10);
            document.add(tablenaslov6);             
            
              
            } 
        rs1.close();
        stmt_porezi.close();     
          
      }    
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }      
    
      crta   = getTableCrta();
                                            cellz1 = new Cell(new Phrase("", cour8));
                                       crta.addCell(cellz1);      
                                       crta.setOffset(-10);
                                               document.add(crta);            
       
                                            
                                                   
      try {
      
        ddd = args[7];
        dday   = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear  = ddd.substring(6);
      
        ddd = args[10];
        dday1   = ddd.substring(0, 2);
        dmonth1 = ddd.substring(3, 5);
        dyear1  = ddd.substring(6);
     
        // Net per payment type, joining headers to tvrplac by obracpp; a header with no matching
        // payment type gives a null name, which groups under one row.
        String sql   =   "select t3.nazplac            "+
                    ",       sum((t1.kolizl*t1.vpcije)-t1.vrabat) as ukupno"+
                    ",       sum(t1.vporez1)    "+
                    "from tizdsta_mp t1 , tizdgla_mp t2    left join tvrplac t3 on t2.poduzece  = t3.poduzece  and   t2.obracpp     = t3.sifplac  "+
                    "where t1.poduzece    = ?" +
                    " and   t1.sifskla     = ?" +
                    " and   t1.godizd      = ?" +
                    " and   t1.datizl   between '" +Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'"+                   
                    "                    and    '"+ Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'"+
                    " and   t1.poduzece    = t2.poduzece "+
                    " and   t1.sifskla     = t2.sifskla  "+
                    " and   t1.godizd      = t2.godizd  "+
                    " and   t1.brojizd     = t2.brojizd"+
                     filter+
                    " group by  t3.nazplac";
        Fun.MyDebug("vrplac="+sql);           
            PreparedStatement        stmt_porezi      = con.prepareStatement(sql);
            stmt_porezi.setString(1, w_poduzece.trim());
            stmt_porezi.setString(2, w_trgovina.trim());
            stmt_porezi.setString(3, w_godina.trim());
            if (w_oper.length() > 0) {
              stmt_porezi.setString(4, w_oper);
            }
            ResultSet                rs1              = stmt_porezi.executeQuery();
            while(rs1.next()) {
            
                tablenaslov6 = getTableNaslov6();

                     cellnaslov = new Cell(new Phrase("", cour12));
                                    tablenaslov6.addCell(cellnaslov);
 
                     // A blank payment name is shown as a row of question marks so the amount
                     // still has a visible label.
                     if (Fun.myGetString(rs1,"nazplac").trim().length() > 0) {
                       cellnaslov = new Cell(new Phrase(Fun.myGetString(rs1,"nazplac"), cour12));
                     }
                     else {
                       cellnaslov = new Cell(new Phrase("?????????", cour12));
                     }
                     
                     tablenaslov6.addCell(cellnaslov);
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            
                     cellnaslov = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs1,"ukupno")), cour12));
                     tablenaslov6.addCell(cellnaslov);
                   cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
               
                     cellnaslov = new Cell(new Phrase("", cour12));
                                    tablenaslov6.addCell(cellnaslov);

            tablenaslov6.setOffset(-10);
            document.add(tablenaslov6);             
            
              
            } 
        rs1.close();
        stmt_porezi.close();     
          
      }    
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }      
                                                       
      crta   = getTableCrta();
                                                      cellz1 = new Cell(new Phrase("", cour8));
                                                 crta.addCell(cellz1);      
                                                 crta.setOffset(-10);
                                document.add(crta); 
       }    
      catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
  
      
      }      
      catch (Exception e) {
        e.printStackTrace(); 
      }  
  }

  /**
   * Footer handler: creates a font and a 50×50 template when the document opens, draws the footer
   * and page text on every page and puts the template after it, then writes the total page count
   * into the shared template when the document closes, so every page shows the final total.
   */
  private class MyPageEvents extends PdfPageEventHelper {

        PdfContentByte cb;
        
        PdfTemplate template;

        BaseFont bf = null;
        
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Built-in Helvetica with Cp1252, not embedded; if this fails the exceptions are
                // swallowed and bf, cb and template stay null, and onEndPage then fails.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                // The template is reserved now and filled only in onCloseDocument, when the page
                // total is known.
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        public void onEndPage(PdfWriter writer, Document document) {
          
            cb.beginText();
            
            // The optional header line is centred on x = 24, 34 points above the bottom edge, in
            // 8-point type.
            if (w_dalizag == 1) {
              cb.setFontAndSize(bf, 8);
              cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_zag,24,34,0);
            }

                String potpis = "Acme Software";
                    cb.setFontAndSize(bf, 4);
                    // The signature text is centred on x = 24, 14 points up plus the configured
                    // shift, in 4-point type.
                    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,24,14+pomak_strane,0);

                
                int pageN = writer.getPageNumber();
                // The text ends with "/ " and is right-aligned on x = 534; the template is placed
                // at that same point, so the total appears just after the slash.
                String text = "Strana   " + pageN +"  /  ";
                cb.setFontAndSize(bf, 8);
                cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18+pomak_strane, 0);
                cb.endText();
            cb.addTemplate(template, 534, 18+pomak_strane);
        }
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);  
            // At close the writer's page number is already one past the last page, so 1 is taken
            // off; with 3 pages this writes 3.
            template.showText(String.valueOf(writer.getPageNumber()-1));
            template.endText();
        }
    }               
        
    
    /**
     * Reads the shop's partner name into w_naztrg, cut to 35 characters; the boolean result is
     * always true, and errors are only printed.
     */
    private boolean  citaj_trgovinu() {
      try { 
        String sql = "select t1.poduzece,             "+
                "       t1.siftrg  ,             "+
                "       t1.sifpart ,             "+
                "       t2.nazpart1              "+
                "   from ttrgovin t1 ,tpartner t2   "+
                "where t1.poduzece = ?"+
                " and   t2.poduzece = ?"+
                " and   t1.siftrg   = ?"+
                " and   t1.sifpart = t2.sifpart "+ 
                " order by 1,2";
              PreparedStatement     stmt_read   =  con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              stmt_read.setString(2, w_poduzece.trim());
              stmt_read.setString(3, w_trgovina.trim());
              ResultSet rs = stmt_read.executeQuery();
              
              if(rs.next()) {
                try {   
                      // substring throws for names shorter than 35 characters, and the catch then
                      // uses the full name, so shorter names are kept unchanged.
                      w_naztrg = rs.getString( 4).substring(0,35);
                }    
                catch (Exception sqle1) {
                    w_naztrg =  rs.getString( 4);
                } 
              }
              else {
                // When no shop or partner row matches, this fixed text is printed as the shop
                // name.
                w_naztrg = "Trgovina misteriozno nestala!";
              }  
            rs.close();
        stmt_read.close();
    }     
    catch (Exception sqle) {
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
    }   
  
    return true; 
  } 
   
  
   /**
    * Returns one row per tax code of the company, ordered by code: [0] Integer code, [1] name cut
    * to 30 characters, [2..4] Double zeros for base, tax and total. It also sets wbrojac. On
    * failure the array built so far, possibly empty, is returned.
    */
   public Object[][] getPorezi () {
    // wbrojac may still be 0 here, so this array can be empty; it is replaced once the real count
    // is known.
    Object[][] results = new Object[wbrojac][5];
    
    try { 
    String sql = "select sifpor,       "+
                    "nazpor   "+
                    "from tporez             "+
                    "where poduzece = ?"+ 
                    " order by sifpor  ";
    
            String sql_count = "select count(*) from tporez "+
                    "where poduzece = ?"; 
    
      PreparedStatement     stmt_read   = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      ResultSet rs = stmt_read.executeQuery(); 
      
      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece.trim());
      ResultSet rs1 = stmt_count.executeQuery();
        
      rs1 .next();
      // The row count comes from a separate count query, not from the result set itself; it sizes
      // the array and bounds the fill loop.
      wbrojac   = rs1.getInt(1);
      
      rs1.close();
      stmt_count.close();
    
      results = new Object[wbrojac][5];
      
      
      int i=0;
      double a=0;
            
    // The loop stops at whichever ends first, the counted rows or the result set; rows not reached
    // stay null.
    for(i=0; i<wbrojac && rs.next() ; i++) {
                  results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
                  try {
                    // Names of 30 characters or more are cut to 30; shorter names make substring
                    // throw, and the catch stores the full name.
                    results[i][1] = rs.getString( 2).substring(0,30);
                  }   
                    catch (Exception sqle) {
                      results[i][1] = rs.getString( 2);
                    }
                  results[i][2] = new Double(a);
                  results[i][3] = new Double(a);
                  results[i][4] = new Double(a);
    }
    rs.close();
    stmt_read.close();
    }     
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    return results;
  }

  /**
   * Looks up one tcheck entry by company, program and id and returns its "sifra" column from the
   * first matching row; it returns "" when no row matches or the query fails.
   */
  private String GetCheck(String pod,String prog,String id) {
      String val = "";
    try {
      String sql = " select * from tcheck  "+
                " where poduzece = ?"+
                "   and program  = ?"+
                "   and id  = ?";
      PreparedStatement stmt_read1    = con.prepareStatement(sql);
      
          stmt_read1.setString(1, pod.trim());
          stmt_read1.setString(2, prog.trim());
          stmt_read1.setString(3, id.trim());
          ResultSet       rs1           = stmt_read1.executeQuery();
          
          if(rs1.next()) {
           val  = rs1.getString("sifra");
          }
      rs1.close();
          stmt_read1.close();
      
    }        
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    
    return val;  
  } 
  
  
  
     /**
      * Replaces the ini logo settings with the tlogo row for this company and shop, when one
      * exists; the file name is taken relative to resources/. It must run before logoOfset is
      * parsed in the constructor and always returns true.
      */
     private boolean citaj_logo() {
    try { 
      
      String sql = "select *           "+
                  "   from tlogo        "+
                  "     where poduzece = ?"+
                  "       and   oj       = ?";
            PreparedStatement     stmt_read     =         con.prepareStatement(sql);
      
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()) {
                  // Each column is trimmed, so a null column throws here and leaves the settings
                  // read so far in place.
                  logoFile = "resources/"+rs.getString("fileshort").trim();
                  logoX    = rs.getString("logoxs").trim();
                  logoY    = rs.getString("logoys").trim();
                  logoposX    = rs.getString("logoposxs").trim();
                  logoposY    = rs.getString("logoposys").trim();
                  logoOfset   = rs.getString("logoofsets").trim();

            }
      
          rs.close();
          stmt_read.close();
      }     
      catch (Exception sqle) {
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      }
      
    return true;  
  }
  
  /**
   * Finds the register of the shop flagged master = 9: returns its code when there is exactly one,
   * 0 when there is none or the query fails, and -1 when there are two or more.
   */
  private int citaj_kasu(String poduzece,String siftrg) {
    int result = 0; 
    try {
    
    String sql = "select sifkasa  "+
               "from tkase         "+ 
               "where  poduzece     = ?"+
               " and siftrg  =  ?" +
               " and master  =  9"+
               " order by 1";       
        PreparedStatement   stmt_read     =  con.prepareStatement(sql);
        stmt_read.setString(1, poduzece.trim());
        stmt_read.setString(2, siftrg.trim());
        ResultSet   rs            = stmt_read.executeQuery();
        if(rs.next()) {
          result = Fun.myGetInt(rs,"sifkasa");
        }   
        else {
          result = 0;
          Fun.MyDebug("----error---nema kase s oznakom master = 9");
        }
        
        // A second matching row means the flag is not unique, and the result becomes -1 no matter
        // which code was read first.
        if(rs.next()) {
          result = -1;
          Fun.MyDebug("----error--- više kasa ima oznaku master = 9");    
        }   
        
        rs.close();
        stmt_read.close();
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }   
      
      return result;  
  } 
  

   
  
  /**
   * Entry point: all the work (settings, connection, PDF output and hand-off) happens inside the
   * constructor; the arguments go straight to it.
   */
  static public void main(String args[]) {
    try {
      Mp41p06_11 m = new Mp41p06_11(args);
      try {
          m.wait(100);
      }
      catch (Exception e) {}         
    }
    catch (Exception e) { e.printStackTrace();System.out.println("Error in main");}
  }
}
