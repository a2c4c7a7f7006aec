/*
 * Produces a PDF payslip for every employee who has hours records in a range of processing runs,
 * and writes all the payslips into one temporary file. main reads settings from IniXml, creates
 * the file, opens a JDBC connection and the iText Document, and calls Report0. It then closes the
 * document and the connection and passes the file path to Fun.run. Report0 loops over the
 * employees and fills the instance fields (the w_ values for the current employee, employer and
 * period) through the Procitaj_Period, Ziro_racun, Podaci_radnik and CitajPartnera readers. It
 * then prints each section through the ispis_ helpers. Those helpers read the same fields, so the
 * readers must run first. Each helper builds a small borderless Table and checks writer.fitsPage.
 * When the table does not fit, the helper starts a new page and repeats PageHead before adding the
 * table.
 */
package hr.obradex.od.od20p01;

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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

// Ispis platne liste u PDF
public class Od20p43_1
{
  /**
   * Shared by every print helper. It is created in main and must already be open before Report0 or
   * any ispis_ method adds content to it.
   */
  Document document = null;                                               // A4 portrait 595 842

  /**
   * Serves two purposes: fitsPage checks before each add, and getDirectContent for the text that
   * PageHead and ispis_komentara place at absolute positions.
   */
  PdfWriter writer;
  
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";
  /**
   * getTableNaslov uses this value as the title table's vertical offset. PageHead replaces that
   * offset with 120 right after creating the table.
   */
  public float F_logoOfset = 0;

  public Connection con;
  /**
   * Used as the prefix of the temporary PDF file name. It is long enough for File.createTempFile,
   * which rejects prefixes shorter than three characters.
   */
  public String naziv_liste = "Platna lista III";

  /**
   * These seven fields are filled from args[0] to args[6] by main. Report0 fills them again, and
   * passes the company and year through broj so that they must parse as numbers.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public int brojac_sifnak = 0;

  /**
   * Inclusive bounds of the processing-run range and the employee-code range. Every query pastes
   * them into its SQL text after broj has checked that each one parses as a decimal.
   */
  private String  wbrobradod        = "0";
  private String  wbrobraddo        = "0";
  private String  wsifradod         = "0";
  private String  wsifraddo         = "0";
  
  String   w_napomena   = "";
  double   w_osobnio    = 0.00D;
  long     w_sifpart    = 0L;
  long     w_oib        = 0L;
  long w_matbroj           = 0;
  String  w_nazpart1      = "";
  String  w_nazpart1r     = "";
  String  w_nazpart2      = "";
  String  w_ulpart 	  = "";
  int     w_sifmje        = 0;
  String  w_mjepart       = "";
  String  w_pdvbroj       = "";
  String  w_ulica  	  = "";
  String  w_mjestan 	  = "";
  /**
   * Set from args[7]. Only the exact text "1" turns it on, and it controls whether the
   * annual-leave balance line is printed for each employee.
   */
  private boolean bgo = false;
  private String  wgo        = "0";  
  
  int    w_godobr         = 0;
  /**
   * The year extracted from datobr in the period row. Report0 prints the crisis-tax lines only
   * when this value falls strictly between the two years in its condition.
   */
  int    w_godobr1        = 0;
  int    w_mjeobr         = 0;
  double w_vrebod         = 0.00D;
  int    w_sifram         = 0;
  int    w_sifrad         = 0;
  int    w_vlasnik        = 0;
  int    w_vjerovnik      = 0;
  int    w_satnica        = 0;
  double w_kodbi          = 0.00D;
  double w_minulir        = 0.00D;
  String w_prezime        = "";
  String w_ime            = "";
  String w_nazram         = "";
  String w_naziv1         = "";
  double w_brbod          = 0.00D;
  String w_ziro           = "";
  String w_ibanvl         = "";
  String w_nazobr         = "";
  String w_brstedk        = "";
  String w_zirot          = "";
  String w_ibanr          = "";
  String w_bziro          = "";
  String w_bnaziv         = "";
  String bankar           = "";
  /**
   * Filled by Procitaj_Period with the last day of the processing month in dd.MM.yyyy form. It is
   * shown in the leave balance line.
   */
  String nadan            = " ";
  /**
   * Read per employee by Podaci_radnik. A value of 1 only changes the tax line's label to the
   * halved-advance wording.
   */
  int w_umanjpor          = 0; 
  
  /**
   * Dates read per employee by Podaci_radnik. PageHead uses them to narrow the day range in the
   * title when they fall inside the processing month.
   */
  Date datpr = null;
  Date datkraj = null;

  /**
   * This is an instance method, so a caller must construct the object first. Report0 reads args up
   * to index 12, so the array needs thirteen entries, and a shorter array ends the report body
   * with an exception.
   */
  public void main(String[] args)
  {
    w_poduzece      = args[0];
    w_nivo          = args[1];
    w_skladiste     = args[2];
    w_trgovina      = args[3];
    w_godina        = args[4];
    w_status        = args[5];
    w_operater      = args[6];
    
    // A failure to load the settings is only printed, and the get calls below still run.
    try
    {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    
    // Each setting falls back to the literal "N/A" when missing, except the first fontpath read,
    // which falls back to an empty string.
    databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A"); 
    acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
    dbUser               = IniXml.opcije.get("dbUser", "N/A");
    dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
    fontpath             = IniXml.opcije.get("fontpath", "");
    fontpathb            = IniXml.opcije.get("fontpathb", "N/A");
    // This name is only a fallback. If the temp file can be created, its canonical path replaces
    // this name.
    sNameOfPdf = pdfDirectory + naziv_liste +".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    
    try {
      // createTempFile appends a unique number to the prefix, so repeated runs in the same
      // pdfDirectory produce separate files instead of overwriting one.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by the name given in the settings. If loading or connecting
      // fails, con stays null and the first createStatement in Report0 throws, which ends the
      // report body.
      Class.forName(databaseDriverName).newInstance();
      con         = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    
    
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
 
    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX    = IniXml.opcije.get("logoX", "N/A");
    logoY    = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    // This second read of fontpath replaces the earlier value and uses "N/A" as its default.
    fontpath  = IniXml.opcije.get("fontpath", "N/A");
   
    try
    {
      // A4 portrait page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

      // The writer has to be attached before document.open, otherwise nothing added later reaches
      // the file.
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      document.addAuthor("Primjer d.o.o.");
      document.addCreator("Od.java ver. 1.00");
      document.addSubject("Platna lista");

      // The document must be open before Report0 adds any table to it.
      document.open();

      Report0(args);
      // Closing the document finishes and flushes the file before the path is handed on below. The
      // connection is closed only after this.
      document.close();
      // zatvori konekciju
      try
      {
        con.close();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

      // Fun.run receives the finished file's path as a one-element array.
      String[] ppp = new String[1];
      ppp[0] = sNameOfPdf; 
      Fun.run(ppp);
    } catch (Exception e) {
        e.printStackTrace();
      }

  }

  // handling dokumenta
  private void Report0(String[] args)
  {
    // The argument fields are reassigned here, and the numeric ones go through broj. Any
    // non-numeric company, year, run or employee bound throws NumberFormatException, which jumps
    // to the catch at the end of this method, so no payslip is written.
    try
    { 
      w_poduzece      = broj(args[0]);
      w_nivo          = args[1];
      w_skladiste     = args[2];
      w_trgovina      = args[3];
      w_godina        = broj(args[4]);
      w_status        = args[5];
      w_operater      = args[6];
      // args[7] is the leave-balance switch. It is compared as text, so "1" enables it while " 1"
      // or "01" do not.
      wgo          = args[7];
      
      if( wgo.compareTo("1") == 0)
            bgo = true;
        else bgo = false;
 
      // These four bounds are inclusive on both ends, because every query uses BETWEEN with them.
      wbrobradod       = broj(args[8]);
      wbrobraddo       = broj(args[9]);
      wsifradod        = broj(args[10]);
      wsifraddo        = broj(args[11]);

      // args[12] is a free-text note. It is printed after the totals only when it is not blank
      // after trimming.
      w_napomena       = args[12];
      
      double  w_stopa         = 0;
      int     w_sifvrsat      = 0;
      int     w_sifvrsatn     = 0;
      double  w_stopan        = 0;
      int     brojac          = 0;
      int     w_rata          = 0;
      double  w_iznosdop      = 0;
      double  w_bruto         = 0;
      double  w_brutosat      = 0;
      double  w_brutos        = 0;
      double  w_brsat         = 0;
      double  w_iznos         = 0;
      double  w_iznos1        = 0;
      double  w_ostalo        = 0;
      double  w_neto1         = 0;
      double  w_osnovp        = 0;
      double  w_porez         = 0;
      double  w_prirez        = 0;
      double  w_kriznio       = 0;
      double  w_kriznip       = 0;
      double  w_krizniok      = 0;
      double  w_kriznipk      = 0;
      double  w_naknada       = 0;
      double  w_iznosobu      = 0;
      double  s_suma          = 0;
      double  s_iznosdopn     = 0;
      double  s_bruto         = 0;
      double  s_bruto1        = 0;
      double  s_bruton        = 0;
      double  s_iznosdop      = 0;
      double  s_naknada       = 0;
      double  w_bruton        = 0;
      double  w_brsatn        = 0;
    
      double  w_iznosdopn     = 0;
      double  s_obustava      = 0;     
      double  brutood         = 0;
      double  netood          = 0;
      double  omjer           = 0;
      double  w_netosat       = 0;
      double  s_suman         = 0;
      double  s_neto          = 0;
      double  s_broj_sati     = 0;

      int     w_sakrijstopu   = 0;
      int     w_sakrijstopun  = 0;
      String  w_nazdopn       = "";
      String  w_nazsatn       = "";
      String  w_nazsat        = "";
      String  s_naziv         = "";
      String  w_naziv         = "";
      String  strsql          = "";
      String  w_naznak        = "";

      // The pattern always shows two decimals with grouping. For example, 1234.5 formats as
      // 1,234.50 under an English default locale.
      DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
    

      // The third argument embeds the font in the PDF. Cp1250 lets the font show Croatian letters
      // in labels such as the crisis-tax and leave texts.
      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb   = BaseFont.createFont(fontpathb, "Cp1250", true);

      Font     croa     = new Font(wtimes, 8f, Font.NORMAL);
      Font     croa_b   = new Font(wtimes, 8f, Font.BOLD);
      Font     cour     = new Font(wtimes, 8f, Font.NORMAL);
      Font     cour09b  = new Font(wtimes, 8f, Font.BOLD);
      Font     cour_naslov_b  = new Font(wtimes, 14f, Font.BOLD);
      Font     cour10b  = new Font(wtimesb, 7f, Font.BOLD);
      PdfContentByte cb = writer.getDirectContent();

      // Period and employer account do not depend on the employee, so they are read once before
      // the loop. PageHead and the leave balance line both rely on the fields these calls set.
      Procitaj_Period();
      Ziro_racun();
          
      // Lists every distinct employee in tradniko who has at least one tradsat row in the run
      // range and whose code lies in the code range. The left join adds the partner name shown
      // beside the employee's IBAN, and the results are sorted by surname and then first name.
      strsql = "select distinct "+
               " t1.prezime, "+
               "               t1.ime , "+
               "               t2.sifrad , "+
               "               t1.ulica  , "+
               "                t1.mjestan, "+ 
               "  	               t1.brstedk, "+
               "  	               t3.nazpart1, "+
			   "                t1.zirot, "+ 
               "                t1.iban "+
               " from tradniko t1 "+ 
               " join tradsat t2 on "+
               "                           t1.poduzece  = t2.poduzece and "+
               "                            t1.sifrad   = t2.sifrad "+
			   "              left join tpartner t3 on "+ 
			   "  	                      t3.poduzece=t1.poduzece and "+ 
			   "  	                      t3.sifpart=t1.sifpart " ;
                
      strsql += " where t1.poduzece =  "+ w_poduzece;
      strsql += " and t2.brobrad between "+ wbrobradod +" and "+wbrobraddo ;
      strsql += " and t1.sifrad between "+ wsifradod +" and "+wsifraddo ;
      strsql += " order by t1.prezime,t1.ime";
      Statement stmt  = null;     
      Statement stmt1 = null;
      // Two statements are needed because executing a new query on a JDBC Statement closes its
      // open ResultSet. stmt1 keeps the employee list rs1 open while stmt runs the per-employee
      // queries.
      stmt  = con.createStatement();
      stmt1 = con.createStatement();
      ResultSet rs1   = null;
      ResultSet rs    = null;
      
      // Each row of rs1 produces one payslip. An empty result leaves the document with no content
      // added.
      rs1  = stmt1.executeQuery(strsql);
      while(rs1.next()) {
        w_sifrad    = Fun.myGetInt(rs1,"sifrad");
        w_ulica     = Fun.myGetString(rs1,"ulica");
        w_mjestan   = Fun.myGetString(rs1,"mjestan");
        w_brstedk   = Fun.myGetString(rs1,"brstedk").trim();
        w_nazpart1r  = Fun.myGetString(rs1,"nazpart1").trim();
        w_zirot  = Fun.myGetString(rs1,"zirot");  
        // All spaces are removed from the account number, so a value such as "1234 5678" is kept
        // as "12345678".
        w_zirot =  w_zirot.replaceAll(" ","");
        w_ibanr  = Fun.myGetString(rs1,"iban").trim(); 
        brojac++; 
     
        // The order matters. Podaci_radnik and CitajPartnera fill the name, date and employer
        // fields that PageHead prints. CitajPartnera throws BMException when the partner row is
        // missing, and that ends the loop for all remaining employees.
        Podaci_radnik();
        CitajPartnera();
        PageHead();
        
        Cell cell = null;
        Table datatable = null;
   
        // Prints the job header and the column headings of the hours section, after the page
        // header.
        ispis_zaglavlja_1();
        
        // Total gross from hours records whose type has vrstsat other than 2, summed over the run
        // range for this employee. Without GROUP BY the query yields one row.
        strsql = "select  sum(t1.brutizn) as iznosb "+
                 " from tradsat t1 "+
                 " left join tvrsat  t2 on "+ 
                 "               t1.poduzece  = t2.poduzece and "+ 
                 "               t1.sifvrsat  = t2.sifvrsat "+ 
                 " where t1.poduzece =  "+ w_poduzece +
                 " and t1.brobrad between "+ wbrobradod +" and "+wbrobraddo ;
        strsql +=" and t2.vrstsat <> 2 " ;       
        strsql +=" and t1.sifrad = "+ w_sifrad;   
                
        rs  = stmt.executeQuery(strsql);
        while(rs.next()) {
          brutood = Fun.myGetDouble(rs,"iznosb");  
        }
        rs.close();
        
        // The net amount computed here, netood, is the tneto net for the run range minus the
        // vrstsat 2 amount from izracun_netobez and minus tax and surtax. For example, 1000 net,
        // 100 from izracun_netobez, 80 tax and 10 surtax give 810.
        strsql = "select  sum(placa)      as netoo1 , "+ 
                 "        sum(poreizno)   as porezo , "+ 
                 "        sum(pririzno)   as prirezo "+ 
                 " from tneto "+
                 " where poduzece =  "+ w_poduzece +
                 " and brobrad between "+wbrobradod+" and "+wbrobraddo ;
        strsql +=" and sifrad = " +w_sifrad;
        rs = stmt.executeQuery(strsql);
        while(rs.next()) {
          w_neto1    = Fun.myGetDouble(rs,"netoo1");
          w_porez    = Fun.myGetDouble(rs,"porezo");     
          w_prirez   = Fun.myGetDouble(rs,"prirezo");
          
          double  w_neto_bez = 0.00D;
          w_neto_bez = izracun_netobez();
          netood = w_neto1 - w_neto_bez - w_porez  - w_prirez;
        }
        
        // The zero check keeps the ratio from dividing by zero when there is no gross. For
        // example, a gross of 1000 and a net of 810 give 0.81.
        if (brutood !=  0.00D) {
          omjer = (netood / brutood);
        } else {
          omjer =  0.00D;
        }

        // One row per hour type for this employee, excluding vrstsat 2. The query sums amount,
        // hours and the vrbrutsat column, and sorts by hour-type code.
        strsql = "select  sum(t1.brutizn) as iznos , "+       
                  " sum (t1.brsat) as sbrsat , "+
                  " sum (t1.vrbrutsat) as brutos , "+
                 " t1.sifvrsat , "+
                 " t2.nazsat,"+
                 " t2.satnica "+
                 " from tradsat t1 "+
                 " left join tvrsat  t2 on "+ 
                 "               t1.poduzece  = t2.poduzece and "+
                 "               t1.sifvrsat  = t2.sifvrsat "+ 
                 " where t1.poduzece =  "+ w_poduzece +
                 " and t1.brobrad between "+ wbrobradod +" and "+wbrobraddo ;
        strsql +=" and t2.vrstsat <> 2 " ;       
        strsql +=" and t1.sifrad = "+ w_sifrad;
        strsql +=" group by t1.sifvrsat,t2.nazsat,t2.satnica "+
                 " order by  t1.sifvrsat" ;
                
        rs  = stmt.executeQuery(strsql);
        while(rs.next()) {
          w_bruto    = Fun.myGetDouble(rs,"iznos");   
          w_brsat    = Fun.myGetDouble(rs,"sbrsat");
          w_nazsat   = Fun.myGetString(rs,"nazsat");
          w_sifvrsat = Fun.myGetInt(rs,"sifvrsat");
          w_brutosat = Fun.myGetDouble(rs,"brutos");
          w_satnica  = Fun.myGetInt(rs,"satnica");
          
          w_naziv = w_sifvrsat +"  "+w_nazsat ;
          // Rows whose type has satnica 1 show their hours under "Broj sati" and add them to the
          // hour total. Other types show the same number under "Ostalo" and are not counted. For
          // example, 160 hours with satnica 1 add 160 to s_broj_sati, while 8 hours with satnica 0
          // add nothing.
          if (w_satnica != 1) {
            w_iznos1 = 0.00D;
            w_ostalo  = w_brsat;
          } else { 
            w_iznos1 = w_brsat;
            w_ostalo = 0.00D;
          }
          
          w_iznos  = w_bruto;
          w_netosat = 0.00D;
          w_brutos = w_brutosat; 
          // Hour type 998 is printed only when its amount is nonzero. Every other type is printed
          // even when its amount is zero.
          if (w_sifvrsat != 998) {
            ispis_primicinb(w_naziv,w_iznos ,w_iznos1 ,w_brutos ," ",w_ostalo);
          } else {
            if (w_iznos != 0.00D) {
              ispis_primicinb(w_naziv,w_iznos ,w_iznos1 ,w_brutos ," ",w_ostalo);
            }
          }   
         // w_netosat is set to zero just above, so s_neto stays zero. s_bruto collects this
         // employee's gross for the total line and for the payout formula.
         s_broj_sati += w_iznos1; 
         s_neto  +=  w_netosat;
         s_bruto += w_bruto;
        }
        // s_bruto1 builds the grand total named in the final label. It adds gross here, then
        // allowances, the vrstsat 2 amounts and the employer-side contributions further down.
        s_bruto1+=s_bruto;
        s_suman  = s_neto;
        s_suma   = s_bruto; 
        s_naziv  = "UKUPNO : ";
        // Passing a single space as the text amount leaves the "Primici" column blank in the total
        // row, while the hour total and the gross fill their own columns.
        ispis_ukupno_pn(" ",s_suma,s_naziv,s_broj_sati );
       
        s_suman = 0.00D;
        rs.close();

        // Contributions whose tdoprino row has izna = 1, grouped by contribution, rate and display
        // flags. They are printed as name, rate and amount and summed into s_iznosdop, which is
        // deducted in the payout formula.
        strsql =  "select  sum(t1.iznosdop) as iznosdop , "+  
          "    t1.stopbru  , "+     
          "     t2.nazdop , "+  
          "    t2.sakristopu "+
          " from tobrplac t1 "+
          " left join tdoprino  t2 on " + 
          "               t1.poduzece  = t2.poduzece and " +  
          "               t1.sifdop  = t2.sifdop " + 
          " where t1.poduzece =  "+ w_poduzece +
      		" and t1.brobrad between "+ wbrobradod +" and "+wbrobraddo ;
        strsql +=" and t2.izna = 1 " ;       
           strsql +=" and t1.sifrad = "+ w_sifrad;
        strsql +=" group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop " ;
                 
        rs  = stmt.executeQuery(strsql);
        String w_nazdop = "";
        while(rs.next()) {
          w_sakrijstopu = Fun.myGetInt(rs,"sakristopu");
          w_iznosdop = Fun.myGetDouble(rs,"iznosdop");  
          w_stopa = Fun.myGetDouble(rs,"stopbru");
          w_nazdop = Fun.myGetString(rs,"nazdop");
          
          datatable = getTable();   
          // The negative offset pulls each one-row table up against the previous one, so separate
          // tables read as continuous rows.
          datatable.setOffset(-5.0f); 
          
          cell = new Cell(new Phrase(w_nazdop, cour09b)); 
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
          datatable.addCell(cell); 
         
          cell = new Cell(new Phrase("", cour09b));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);
          // A sakristopu value of 1 hides the rate and leaves its cell empty. Any other value
          // prints the rate with two decimals.
          if ( w_sakrijstopu == 1){
            cell = new Cell(new Phrase("", cour09b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
          } else {
            cell = new Cell(new Phrase(fiznos.format(w_stopa), cour09b));  
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
          }
             
          cell = new Cell(new Phrase(fiznos.format(w_iznosdop), cour09b)); 
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
         
          cell = new Cell(new Phrase("", cour09b));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          // Name, blank, rate, amount and this two-column blank fill exactly the six columns of
          // getTable.
          cell.setColspan(2);
          datatable.addCell(cell);
          
          // When the row would not fit with a 5-point margin, a new page is started and the page
          // header is repeated before the row is added.
          if (!writer.fitsPage(datatable,5f))  {  
            document.newPage();
            PageHead();
          }
          document.add(datatable);
          s_iznosdop += w_iznosdop;
        }
        
        // Labelled total of the izna = 1 contributions, printed with the amount in the fourth
        // column, under the individual contribution amounts.
        s_suma = s_iznosdop; 
        s_naziv = " UKUPNO DOPRINOSI IZ : ";
        ispis_ukupno_bruto_o(s_suma,s_naziv);
    
        ispis_prazni_red();
        rs.close();
    
        // Sums this employee's tneto rows over the run range. Crisis-tax bases are included only
        // from rows where the crisis tax amount is positive, and kriznipk sums the sdosada column.
        strsql = "select  sum(placa)      as neto1 , "+ 
                 "        sum(iznosol)    as osobnio , "+ 
                 "        sum(poreosno)   as osnovp , "+ 
                 "        sum(poreizno)   as porez , "+ 
                 "        sum(pririzno)   as prirez, "+
                 "        sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio, "+
                 "        sum(sporeizno) as kriznip, "+
                 "        sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok, "+
                 "        sum(sdosada)    as kriznipk "+
                 " from tneto "+
                 " where poduzece =  "+w_poduzece +
                 " and brobrad between "+wbrobradod+" and "+wbrobraddo ;
        strsql +=" and sifrad = " +w_sifrad;
        rs = stmt.executeQuery(strsql);
        // An aggregate query without GROUP BY returns exactly one row, so this block runs once per
        // employee.
        while(rs.next()) {
          w_neto1    = Fun.myGetDouble(rs,"neto1");
          w_osobnio  = Fun.myGetDouble(rs,"osobnio");
          w_osnovp   = Fun.myGetDouble(rs,"osnovp");    
          w_porez    = Fun.myGetDouble(rs,"porez");     
          w_prirez   = Fun.myGetDouble(rs,"prirez");
          w_kriznio  = Fun.myGetDouble(rs,"kriznio");     
          w_kriznip  = Fun.myGetDouble(rs,"kriznip");
          w_krizniok  = Fun.myGetDouble(rs,"krizniok");
          w_kriznipk  = Fun.myGetDouble(rs,"kriznipk");

          double  w_neto_bez = 0.00D;
          w_neto_bez = izracun_netobez();
          
          w_naziv = "NETO PRIJE POREZA";
          w_iznos1 = 0.00D;
          // Net before tax, personal allowance and tax base are clamped at zero. Tax and surtax
          // are printed as stored.
          w_iznos = w_neto1 - w_neto_bez;
          if (w_iznos < 0) w_iznos = 0.00D;
          ispis_odbici (w_naziv,w_iznos,w_iznos1 );
          
          w_naziv = "OSOBNI ODBITAK";
          w_iznos1 = 0.00D;
          w_iznos = w_osobnio;
          if (w_iznos < 0) w_iznos = 0.00D;
          ispis_odbici (w_naziv,w_iznos,w_iznos1 );
           
          w_naziv = "OSNOVICA ZA POREZ ";
          w_iznos1 = 0.00D;
          w_iznos  = w_osnovp;
             if (w_iznos < 0) w_iznos = 0.00D;
          ispis_odbici (w_naziv,w_iznos,w_iznos1 );
        
          // Only the label changes. The amount printed is the stored tax in either case.
          if (w_umanjpor == 1) {
            w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)";
          } else {
            w_naziv =  "IZNOS POREZA ";
          }
          w_iznos1 = 0.00D;
          w_iznos = w_porez;
          ispis_odbici(w_naziv, w_iznos, w_iznos1);   
           
          w_naziv = "IZNOS PRIREZA ";
          w_iznos1 = 0.00D;
          w_iznos = w_prirez;
          ispis_odbici(w_naziv, w_iznos, w_iznos1);
       
          // The crisis-tax block depends on the year taken from datobr of the first run in the
          // range, not on the year argument.
          if ((w_godobr1 > 2008) && (w_godobr1 < 2011)) { 
           w_naziv = "NETO prije kriznog poreza";
           w_brutos = 0.00D;
           w_iznos1 = 0.00D;
           w_iznos = w_neto1 - w_neto_bez - w_porez  - w_prirez;
           ispis_primici(w_naziv, w_iznos, w_iznos1 , w_brutos);
         
           w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
           w_iznos1 = 0.00D;
           w_iznos = w_kriznio;
           ispis_odbici(w_naziv, w_iznos, w_iznos1);
           
           // The prior-runs lines appear only when the range is a single run (the bounds are equal
           // as text) and the cumulative base is nonzero. For example, a cumulative base of 5000
           // and a current base of 3000 print 2000 from earlier runs and 5000 in total.
           if ((wbrobradod.compareTo(wbrobraddo) == 0) && (w_krizniok != 0)) {
             w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
             w_iznos1 = 0.00D;
             w_iznos = w_krizniok - w_kriznio;
             ispis_odbici(w_naziv, w_iznos, w_iznos1);
             
             w_naziv = "Osnovica za krizni porez ukupno ";
             w_iznos1 = 0.00D;
             w_iznos = w_krizniok ;
             ispis_odbici(w_naziv, w_iznos, w_iznos1);
             
           }
           
           // For a single run with nonzero earlier crisis tax, the month total is the earlier
           // amount plus the current one. For example, 40 plus 60 prints 100, followed by the
           // earlier 40 on its own line.
           if ((wbrobradod.compareTo(wbrobraddo) == 0) && (w_kriznipk != 0)) {
             
             w_naziv = "Ukupno krizni porez za tekući mjesec  ";
             w_iznos1 = 0.00D;
             w_iznos = w_kriznipk + w_kriznip ;
             ispis_odbici(w_naziv, w_iznos, w_iznos1);
             
             w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
             w_iznos1 = 0.00D;
             w_iznos = w_kriznipk;
             ispis_odbici(w_naziv, w_iznos, w_iznos1);
           }
           
           
           w_naziv = "IZNOS KRIZNOG POREZA ";
           w_iznos1 = 0.00D;
           w_iznos = w_kriznip;
           ispis_odbici(w_naziv, w_iznos, w_iznos1);
          }
          
           w_naziv = "NETO  ";
           w_brutos = 0.00D;
           w_iznos1 = 0.00D;
           // Final net equals tneto net minus the vrstsat 2 amount, tax, surtax and crisis tax.
           // For example, 1000 - 100 - 80 - 10 - 0 = 810. The crisis tax is subtracted even when
           // its lines were not printed.
           w_iznos  = w_neto1 - w_neto_bez  - w_porez  - w_prirez - w_kriznip;
           ispis_ukupno_p(w_iznos, w_iznos1, w_naziv); 
           ispis_prazni_red();
        }
        rs.close();
        
        
        // Allowances for this employee, summed per allowance code with its name. Rows with a zero
        // amount are not printed, and adding them to the sum changes nothing.
        strsql =  "select  sum(t1.nakizn) as iznosnak , "+  
               "    t2.naznak " + 
               " from tobrnak t1 " + 
               " left join tnaknad  t2 on " + 
               "               t1.poduzece  = t2.poduzece and " + 
               "               t1.sifnak  = t2.sifnak " + 
               " where t1.poduzece =  "+ w_poduzece +
               " and t1.brobrad between "+ wbrobradod+" and "+wbrobraddo;
        strsql +=" and t1.sifrad = "+ w_sifrad;
        strsql +=" group by t1.sifnak,t2.naznak ";
                 
        rs  = stmt.executeQuery(strsql);
        while(rs.next()) {
          w_naknada = Fun.myGetDouble(rs,"iznosnak");      
          w_naznak  = Fun.myGetString(rs,"naznak");
          w_naziv    =  w_naznak;
          w_iznos     = w_naknada;
          w_iznos1    = 0.00D;
          w_brutos    = 0.00D;
          if (w_naknada != 0.00D) {
            ispis_primici(w_naziv, w_iznos,w_iznos1,w_brutos);
          }
          s_naknada += w_naknada;
        }
        // The allowance total and its contribution to s_bruto1 appear only when the allowances are
        // nonzero.
        if (s_naknada != 0.00D) {
            s_bruto1 += s_naknada;
            s_suman  = s_naknada;
            w_iznos1 = 0.00D;
            w_brutos = 0.00D;
            s_naziv  = " UKUPNO NAKNADE : ";
            ispis_ukupno_p (s_suman,w_iznos1,s_naziv);
        }
           
        ispis_prazni_red();
        rs.close();   

        // Deduction instalments listed row by row without grouping. Each row shows the creditor
        // code, the instalment number and the creditor name, and is summed into s_obustava.
        strsql =  "select           t1.sifpart,"+ 
               "           t1.iznos,"+                
               "           t1.rata ,"+                
               "           t2.nazpart1 "+  
               " from tobusta  t1 " +
               " left join tpartner  t2 on " +
               "               t1.poduzece  = t2.poduzece and " +
               "               t1.sifpart  = t2.sifpart " +  
               " where t1.poduzece =  "+ w_poduzece +
               " and t1.brobrad between "+ wbrobradod+" and "+wbrobraddo;
        strsql +=" and t1.sifrad = "+ w_sifrad;
        
                 
        rs  = stmt.executeQuery(strsql);
        s_suma =0.00D;
        while(rs.next()) {
          w_vjerovnik = Fun.myGetInt(rs, "sifpart");
          w_iznosobu =  Fun.myGetDouble(rs,"iznos");   
          w_rata = Fun.myGetInt(rs, "rata");
          w_naziv1 = Fun.myGetString(rs, "nazpart1").trim();
          w_iznos1    = 0.00D;
          w_iznos     = w_iznosobu;
          // The label repeats a space, so creditor 15 with instalment 3 reads "15  rata broj 3 "
          // followed by the name.
          w_naziv = w_vjerovnik +" "+" rata broj "+ w_rata + " "+w_naziv1;
          ispis_odbici (w_naziv,w_iznos,w_iznos1 );
          s_obustava += w_iznosobu;
        }
        s_naziv = "UKUPNO OBUSTAVE: ";
        if (s_obustava != 0.00D) {
          ispis_ukupno_bruto_o(s_obustava,s_naziv);
        }
        rs.close();

        // Hour types with vrstsat = 2 are listed here with their hours. They are excluded from the
        // gross section above, and izracun_netobez subtracts the same amount from the net.
        strsql = "select  sum(t1.brutizn) as iznos , "+       
               " sum (t1.brsat) as sbrsat , "+
               " t1.sifvrsat , "+
               " t2.nazsat  " +
               " from tradsat t1 " +
               " left join tvrsat  t2 on " + 
               "               t1.poduzece  = t2.poduzece and " +
               "               t1.sifvrsat  = t2.sifvrsat " + 
               " where t1.poduzece =  "+ w_poduzece +
               " and t1.brobrad between "+ wbrobradod +" and "+wbrobraddo ;
        strsql +=" and t2.vrstsat= 2";       
           strsql +=" and t1.sifrad = "+ w_sifrad;
        strsql +=" group by t1.sifvrsat,t2.nazsat ";
                 
        rs  = stmt.executeQuery(strsql);
        while(rs.next()) {
          w_bruton    = Fun.myGetDouble(rs,"iznos");   
          w_brsatn    = Fun.myGetDouble(rs,"sbrsat");
          w_nazsatn   = Fun.myGetString(rs,"nazsat");
          w_sifvrsatn = Fun.myGetInt(rs,"sifvrsat");
          w_naziv = w_sifvrsatn +" "+w_nazsatn ;
          w_iznos1  = w_brsatn; 
          w_iznos   = w_bruton;
          w_brutos  = 0.00D;  
          ispis_primici(w_naziv, w_iznos,w_iznos1,w_brutos );
          s_bruton += w_bruton;
        }
        if (s_bruton != 0.00D) {
          s_bruto1 += s_bruton;
          s_suma = s_bruton;  
          s_naziv="UKUPNO  NETO BEZ DAVANJA: ";
          // With the first amount zero, ispis_ukupno_p adds no cell for it, so this total lands in
          // the fifth column, under the amounts that ispis_primici printed.
          ispis_ukupno_p (0,s_suma,s_naziv);
        }
        rs.close();
        
        s_naziv = " OSTAJE ZA ISPLATU : ";
        // Payout equals gross minus employee contributions, tax, surtax and crisis tax, plus
        // allowances and vrstsat 2 amounts, minus deductions. For example, 1000 - 200 - 50 - 5 - 0
        // + 100 + 30 - 40 = 835. Tax and surtax are the values left from the single tneto row read
        // above.
        s_suman = s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip + s_naknada + s_bruton - s_obustava;
        s_suma  = 0.00D;
        ispis_krajnji_neto(s_suman, s_suma,s_naziv);
        ispis_prazni_red();

        strsql =  "select  sum(t1.iznosdop) as iznosdop , "+  
          "    t1.stopbru  , "+     
          "     t2.nazdop , "+  
          "    t2.sakristopu "+
          " from tobrplac t1 " +
          " left join tdoprino  t2 on " + 
          "               t1.poduzece  = t2.poduzece and " +  
          "               t1.sifdop  = t2.sifdop " + 
          " where t1.poduzece =  "+ w_poduzece +
          " and t1.brobrad between "+ wbrobradod +" and "+wbrobraddo ;
        // Contributions with izna = 2 are listed like the first group, but sorted by contribution
        // code. Their total goes into s_bruto1 and not into the payout.
        strsql +=" and t2.izna = 2 " ;       
               strsql +=" and t1.sifrad = "+ w_sifrad;
        strsql +=" group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop " +
                "order by t1.sifdop";
                 
                 
        rs  = stmt.executeQuery(strsql);
        while(rs.next()) {
          w_sakrijstopun = Fun.myGetInt(rs,"sakristopu");
          w_iznosdopn   = Fun.myGetDouble(rs,"iznosdop");  
          w_stopan   = Fun.myGetDouble(rs,"stopbru");
          w_nazdopn  = Fun.myGetString(rs,"nazdop");
          
          datatable = getTable();   
          datatable.setOffset(-5.0f); 
          
          cell = new Cell(new Phrase(w_nazdopn, cour09b)); 
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
          datatable.addCell(cell); 
         
          cell = new Cell(new Phrase("", cour));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);
          if (w_sakrijstopun == 1){
            cell = new Cell(new Phrase("", cour09b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);  
          } else {
            cell = new Cell(new Phrase(fiznos.format(w_stopan), cour09b));  
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
          }
        
          cell = new Cell(new Phrase(fiznos.format(w_iznosdopn), cour09b)); 
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
         
          cell = new Cell(new Phrase("", cour09b));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setColspan(2);
          datatable.addCell(cell);
          
          if (!writer.fitsPage(datatable,5f))  {  
            document.newPage();
            PageHead();
          }
          document.add(datatable);
          s_iznosdopn += w_iznosdopn;
        }
      
        s_bruto1 += s_iznosdopn;
        s_suma = s_iznosdopn;
        s_naziv = " UKUPNO DOPRINOSI NA : ";
        ispis_ukupno_bruto_o(s_suma,s_naziv);
      
        // The footer text is drawn at a fixed position on whatever page is current. It appears
        // once per employee, on the page where that employee's payslip ends.
        ispis_komentara();
      
        rs.close();
    
        // For example, gross 1000, allowances 100, vrstsat 2 amounts 30 and employer contributions
        // 170 give 1300.
        s_suma = s_bruto1;    
        s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
        ispis_ukupno_bruto_o(s_suma,s_naziv);
        
        s_suma = s_bruto1;
        if (w_napomena.trim().length() != 0) {
          ispis_napomene();
        }
        
        // The leave balance cell goes into a table of its own, which is added to the document
        // below.
        if (bgo == true) {
          // The leave balance is computed up to and including the last run of the range.
          // IzracunajGO returns days, and Padez picks the matching noun form.
          double stgod = IzracunajGO(w_sifrad, wbrobraddo);
          datatable = getTable();
          
          cell = new Cell(new Phrase("Stanje godišnjeg odmora na dan "+nadan+": "+Padez((int)stgod),cour10b));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setColspan(6);
          datatable.addCell(cell);
        
        // Uses a 15-point margin, unlike the 5-point margin of the detail rows.
        if (!writer.fitsPage(datatable,15f))  {  
          document.newPage();
          PageHead();
        }
        document.add(datatable);
        }
       
        // The section totals are built with +=, so they must return to zero here. Otherwise the
        // next employee's totals would include this employee's amounts.
        w_stopa   = 0;
        w_sifvrsat= 0;
        w_satnica = 0;
        w_sifvrsatn = 0;
        w_stopan  = 0;
        w_iznosdop = 0;
        w_bruto   = 0;
        w_brsat   = 0;
        w_iznos   = 0;
        w_iznos1  = 0;
        w_neto1   = 0;
        w_osobnio = 0;
        w_osnovp  = 0;
        w_porez   = 0;
        w_prirez  = 0;
        w_naknada = 0;
        w_iznosobu = 0;
        s_suma     = 0;
        s_iznosdopn = 0;
        s_bruto   = 0;
        s_bruto1  = 0;
        s_bruton  = 0;
        s_iznosdop= 0;
        s_naknada = 0;
        w_bruton  = 0;
        w_brsatn  = 0;
        w_brutosat = 0;
        w_brutos  = 0;
        w_iznosdopn= 0;
        w_netosat = 0;
        s_obustava = 0;
        s_suman   = 0;
        s_neto    = 0;
        s_broj_sati = 0.00;
        
        omjer     = 0.00D;
        netood    = 0.00D;
        brutood   = 0.00D;
        w_sakrijstopu = 0;
        w_sakrijstopun = 0;
        w_nazdopn = "";
        w_nazsatn = "";
        w_nazsat  = "";
        s_naziv   = "";
        w_naziv   = "";
        strsql    = "";
        w_naznak  = "";
        w_vjerovnik = 0;
        w_naziv1 = "";
        
         // Each employee's payslip starts on a fresh page.
         document.newPage();
       
      } //while radnik
    
    } catch (Exception e) {
        // An exception anywhere in the loop stops all remaining employees. main still closes the
        // document with whatever pages were already written.
        e.printStackTrace();
      }
    
  }

  /**
   * Throws NumberFormatException when the trimmed text is not a decimal number, and
   * NullPointerException for null. Otherwise it returns the argument unchanged: " 12 " passes and
   * comes back with its spaces, while "12a" throws.
   */
  private static String broj(String vrijednost)
  {
    new BigDecimal(vrijednost.trim());
    return vrijednost;
  }

  /**
   * Six-column detail table whose relative widths 37:12:12:13:13:13 add up to 100 percent of the
   * page width. Callers must add cells spanning six columns per row, and auto-fill pads a short
   * row with empty cells.
   */
  private Table getTable() throws BadElementException, DocumentException
  {

    Table datatable = new Table(6);             // POLJE -- broj kolona
    datatable.setPadding(0.0f);
    datatable.setSpacing(2.5f);
    float[] headerwidths = { 37f, 12f, 12f, 13f, 13f, 13f };   // POLJE  -- broj podataka (kolona)
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0F);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
     
    return datatable;
  }
  
  /**
   * Two-column table with a 10 to 90 split, used for the note label and its text.
   */
  private Table getTableNap() throws BadElementException, DocumentException
  {

    Table datatable = new Table(2);             // POLJE -- broj kolona
    datatable.setPadding(0.0f);
    datatable.setSpacing(1.0f);
    float[] headerwidths = { 10F, 90F };   // POLJE  -- broj podataka (kolona)
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0F);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
     
    return datatable;
  }
  
 /**
  * Seven-column layout for the hours section. The relative widths add up to 106 and are scaled to
  * the full width, and the column order matches the headings printed by ispis_zaglavlja_1.
  */
 private Table getTableb() throws BadElementException, DocumentException
  {

    Table datatable = new Table(7);             // POLJE -- broj kolona
    datatable.setPadding(0.0f);
    datatable.setSpacing(2.5f);
    float[] headerwidths = { 37f, 11f,11f,11f, 12f, 12f, 12f };   // POLJE  -- broj podataka (kolona)
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0F);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
     
    return datatable;
  }

  /**
   * Eleven-column boxed table with 0.1-point cell borders. It holds the page header and the job
   * header, whose rows are split as 6 plus 5 columns.
   */
  private Table getTable2() throws BadElementException, DocumentException
  {

    Table datatable = new Table(11);             // POLJE -- broj kolona
    datatable.setOffset(-2f);
    datatable.setPadding(1.0f);
    datatable.setSpacing(1.0f);
    float[] headerwidths = { 7f,4f,11f,10f,8f,11f,10f,10f,10f,8f,11f };   // POLJE  -- broj podataka (kolona)
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorderWidth(0.1f);
    datatable.setDefaultCellBorder(Table.BOX);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Single-column table for the page title, using F_logoOfset as its initial offset.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException
  {
      
    Table datatable = new Table(1);
    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);
    datatable.setOffset(F_logoOfset);
    
    float[] headerwidths = { 100f };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0F);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  
  /**
   * PdfPTable is used here instead of Table because PdfPTable can be drawn at absolute coordinates
   * with writeSelectedRows.
   */
  private PdfPTable getTableRadnik() throws BadElementException, DocumentException
  {

    PdfPTable datatable = new PdfPTable(1);
    
    float[] headerwidths = { 100f };
    datatable.setWidths(headerwidths);
    return datatable;
  }

  /**
   * Prints the page header: an employer and employee block, three lines of employee data at fixed
   * coordinates, and the title with the month and day range. It is called once per employee and
   * again whenever a section table spills onto a new page. A failure partway through is only
   * printed, so the header can be incomplete.
   */
  private void PageHead() {
    
    
    
    try {
      
      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
      
      Font     cour_naslov_b  = new Font(wtimes, 12f, Font.BOLD);
      Font     times8  = new Font(wtimes, 8f, Font.NORMAL);
      Font     times8b  = new Font(wtimes, 8f, Font.BOLD);
      
      Font     cour12b  = new Font(wtimes, 14f, Font.BOLD);
      PdfContentByte cb = writer.getDirectContent();
      
      Table   tablenaslov = getTable2();   // glavno zaglavlje stranice
      Table   tablenaslov1;  // interno zaglavlje za liste
      Cell    cell;
      Cell    cellnaslov;
      
      // Each row of the 11-column header gives 6 columns to the employer side and 5 to the
      // employee side.
      cell = new Cell(new Phrase("PODACI O POSLODAVCU" ,times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("PODACI O RADNIKU " ,times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(5);
      tablenaslov.addCell(cell);
      
      cell = new Cell(new Phrase(w_nazpart1+" "+w_nazpart2 ,times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      // In iText's border bits, 15 is top, bottom, left and right. 7 is top, bottom and left, and
      // 11 is top, bottom and right, so each label and value pair below forms one box with no line
      // between them.
      cell.setBorder(15);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(w_ime + " "+w_prezime ,cour_naslov_b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(5);
      cell.setBorder(15);
      tablenaslov.addCell(cell);
      
      
      cell = new Cell(new Phrase("2. ADRESA" ,times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(7);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(w_ulpart + " "+w_mjepart ,times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(11);
      tablenaslov.addCell(cell);
      
      cell = new Cell(new Phrase("2. ADRESA" ,times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(7);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(w_ulica + " "+w_mjestan ,times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(11);
      tablenaslov.addCell(cell);
      
      cell = new Cell(new Phrase("3. OIB",times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(7);
      tablenaslov.addCell(cell);
      // The employer number printed here comes from the oib column that CitajPartnera read into
      // w_pdvbroj.
      cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + w_matbroj, 11)   ,times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(11);
      tablenaslov.addCell(cell);
   
      cell = new Cell(new Phrase("3. OIB",times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(7);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + w_oib, 11)   ,times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(11);
      tablenaslov.addCell(cell);
      
      cell = new Cell(new Phrase("4. IBAN " ,times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(7);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(w_ibanvl.trim()   ,times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(11);
      tablenaslov.addCell(cell);
        
      cell = new Cell(new Phrase("4. IBAN i naziv banke" ,times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(7);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(w_ibanr + "   "+w_nazpart1r ,times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(11);
      tablenaslov.addCell(cell);
             
      // The name, street and town are drawn at x 60 and y 700, 688 and 676, which are 12 points
      // apart and measured from the bottom of the 842-point-high page. They are placed
      // independently of the flowing tables.
      PdfPTable ptable = getTableRadnik();
      String pom = w_prezime.trim()+" "+  w_ime.trim()    ;
      // Appending the blank run keeps substring(0,30) in range for short values. Values longer
      // than 30 characters are cut at 30.
      pom = pom+"                              ";
      pom = pom.substring (0,30);  
      // A PdfPTable needs a total width before writeSelectedRows can lay it out at absolute
      // coordinates.
      ptable.setTotalWidth(200);
      
      
      PdfPCell  pcell = null;
      pcell = new PdfPCell(new Phrase(pom, cour12b));
      pcell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
      pcell.setBorder(0);
      ptable.addCell(pcell);   
       
      // Row range 0 to -1 means all rows of the table.
      ptable.writeSelectedRows(0, -1, 60, 700, cb);
      
      String pom1 = w_ulica.trim(); 
      pom1 = pom1+"                              ";
      pom1 = pom1.substring (0,30);  
      ptable = getTableRadnik();
      ptable.setTotalWidth(200);
          
      pcell = new PdfPCell(new Phrase(pom1, cour12b));
      pcell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
      pcell.setBorder(0);
      ptable.addCell(pcell);   
       
      ptable.writeSelectedRows(0, -1, 60, 688, cb);
      
      String pom2 = w_mjestan.trim();
      pom2 = pom2+"                              ";
      pom2 = pom2.substring (0,30);  
      ptable = getTableRadnik();
      ptable.setTotalWidth(200);
          
      pcell = new PdfPCell(new Phrase(pom2, cour12b));
      pcell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
      pcell.setBorder(0);
      ptable.addCell(pcell);
      ptable.writeSelectedRows(0, -1, 60, 676, cb);
         
      // By default the title shows days from "01" to the last day of the month. The employee's
      // dates narrow that range only when they fall in the processing month.
      String srod = "01";
      String srdo = "";
      
      Date datp = datpr;
      Date datk = datkraj;
     
      // obradat is the first day of the processing month. For month 3 it is built from the text
      // "01/03/" followed by the four-digit year.
      Date obradat = Fun.Str2Date("01/"+RFormat.StrRight("00"+w_mjeobr, 2)+"/"+RFormat.StrRight("0000"+w_godobr, 4), "dd/MM/yyyy");
      
      // When the start date lies in the processing month, its day becomes the first day shown. For
      // example, a start date on the 15th gives "od 15".
      if (datp != null) {
          if (Fun.FormatDate(obradat, "MMyyyy").compareTo(Fun.FormatDate(datp, "MMyyyy")) == 0) {
            srod = Fun.FormatDate(datp, "dd");
          }
      }

      // When the end date lies in the processing month, its day becomes the last day shown.
      // Otherwise the last day of the month is used.
      if (datk != null) {
        if (Fun.FormatDate(obradat, "MMyyyy").compareTo(Fun.FormatDate(datk, "MMyyyy")) == 0) {
          srdo = Fun.FormatDate(datk, "dd");
        } else {
          // Adding one month and then subtracting one day gives the last day of the month. For
          // example, the 1st of February in a common year becomes the 1st of March and then the
          // 28th of February, so srdo is "28".
          GregorianCalendar dod = new GregorianCalendar();
          dod.setTime(obradat);
          dod.add(GregorianCalendar.MONTH, 1);
          dod.add(GregorianCalendar.DAY_OF_MONTH, -1);
          obradat.setTime(dod.getTimeInMillis());
          srdo = Fun.FormatDate(obradat, "dd");
        }       
      } else { 
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime(obradat);
        dod.add(GregorianCalendar.MONTH, 1);
        dod.add(GregorianCalendar.DAY_OF_MONTH, -1);
        obradat.setTime(dod.getTimeInMillis());
        srdo = Fun.FormatDate(obradat, "dd");
      }       
      
      // The header box is added before the title so that it sits at the top of each page.
      document.add(tablenaslov);
        
      tablenaslov1 = getTableNaslov();
      // This offset places the title 120 points below the header box and replaces the F_logoOfset
      // value that getTableNaslov set.
      tablenaslov1.setOffset(120f);
      cellnaslov =  new Cell(new Phrase("Obračun plaća i naknada za "+w_mjeobr+"/"+w_godobr+" "+"Dani u mjesecu od "+srod+" do "+ srdo,cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      // Border value 2 draws only a bottom line under the title.
      cellnaslov.setBorder(2);
      tablenaslov1.addCell(cellnaslov);
      
      document.add(tablenaslov1);
    
    }  catch (Exception e) {
        e.printStackTrace();
      }

  }
  
  /**
   * Prints the job row (job name, points, point value, allowance coefficient, personal allowance,
   * seniority), then the column headings of the 7-column hours section. It reads the employee
   * fields filled by Podaci_radnik.
   */
  private void ispis_zaglavlja_1() {
    try
    { 
      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      Font     cour10  = new Font(wtimes, 9f, Font.NORMAL);
      
      Table   zagtable2 = getTable2();       
      // A positive offset leaves 10 points of space between the page title and this block.
      zagtable2.setOffset(10f);
      
      Cell     celz2;
      
      celz2 = new Cell(new Phrase("Naziv radnog mjesta" ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setColspan(6);
      celz2.setBorder(2);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase("Broj bodova" ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      celz2.setBorder(2);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase("Vrijed. boda" ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      celz2.setBorder(2);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase("Koef.osob.\nodbitka" ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setBorder(2);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase("Osobni odbitak" ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      celz2.setBorder(2);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase("Minuli rad" ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      celz2.setBorder(2);
      zagtable2.addCell(celz2);
           
      
      celz2 = new Cell(new Phrase(w_nazram.trim() ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      celz2.setColspan(6);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(fiznos.format(w_brbod) ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(fiznos.format(w_vrebod) ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(fiznos.format(w_kodbi) ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(celz2);
      
      // The personal allowance is read here with its own query because Report0 fills w_osobnio
      // only later. The sum covers the whole run range.
      String xstrsql = "select  sum(iznosol)    as osobnio " +
                       " from tneto " +
                       " where poduzece =  "+w_poduzece +
                       " and brobrad between "+wbrobradod+" and "+wbrobraddo ;
      xstrsql +=" and sifrad = " +w_sifrad;
      Statement xstmt  = con.createStatement();
      ResultSet xrs    = xstmt.executeQuery(xstrsql);
        
      if (xrs.next()) {
        w_osobnio   = Fun.myGetDouble(xrs,"osobnio");
      }
      xrs.close();
      xstmt.close();
      
      celz2 = new Cell(new Phrase(fiznos.format(w_osobnio) ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(celz2);
      celz2 = new Cell(new Phrase(fiznos.format(w_minulir) ,cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      zagtable2.addCell(celz2);
      document.add(zagtable2);
      
      // The fit check runs after the job table has been added. It decides whether the column
      // headings below start on a new page with a fresh page header.
      if (!writer.fitsPage(zagtable2,5f))  {      
        document.newPage();
        PageHead();
      }
      
      Table   zagtable1;
      Cell     cellz;
      
      zagtable1 = getTableb();
      zagtable1.setOffset(5f);
           
      // These seven headings match, in order, the columns that ispis_primicinb and ispis_ukupno_pn
      // fill.
      cellz =  new Cell(new Phrase("Opis" ,cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
      cellz =  new Cell(new Phrase("Broj sati" ,cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
      cellz =  new Cell(new Phrase("Ostalo " ,cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
      cellz =  new Cell(new Phrase("Satnica " ,cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
      cellz =  new Cell(new Phrase("Odbici" ,cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
      cellz =  new Cell(new Phrase("Primici" ,cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
      cellz =  new Cell(new Phrase("Bruto" ,cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(2);
      zagtable1.addCell(cellz);
      
      document.add(zagtable1);
   
    }   catch (Exception e) {
       e.printStackTrace();
     }
    
  }
  
  /**
   * Reads the period of the first run in the range: month, year, name, point value and date. When
   * no row matches, the fields keep their earlier values.
   */
  private void Procitaj_Period() {
    String ddd = "";
    try
    {
      String sql = " select  mjeobr, "+
                   "         godobr, "+  
                   "         nazobr, "+ 
                   "         vrebod, "+ 
                   "         datobr, "+ 
                   " extract(year from datobr) as godina1 "+ 
                   " from  tparmobr "+ 
                   " where poduzece = " + w_poduzece +
                   "  and brobrad =  "+wbrobradod;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_mjeobr    = Fun.myGetInt(rs,"mjeobr" );
        w_godobr    = Fun.myGetInt(rs,"godobr" ); 
        w_godobr1   = Fun.myGetInt(rs,"godina1" );
        w_nazobr    = Fun.myGetString(rs,"nazobr");
        w_vrebod    = Fun.myGetDouble(rs,"vrebod");
        ddd         = Fun.myGetString(rs,"datobr"); 
        
        // Setting the day to 1 before changing the month keeps a lenient calendar from rolling
        // over. For example, when today is the 31st, a move to a 30-day month would otherwise
        // spill into the next month. After the month and year are set, the day is set to the
        // month's actual maximum, such as 30 for April.
        Date d_nadan = new Date();
        GregorianCalendar datum = new GregorianCalendar();
        datum.set(GregorianCalendar.DAY_OF_MONTH, 1);
        datum.set(GregorianCalendar.MONTH, w_mjeobr-1);
        datum.set(GregorianCalendar.YEAR, w_godobr);
        datum.set(GregorianCalendar.DAY_OF_MONTH, datum.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
        d_nadan.setTime(datum.getTimeInMillis());
        nadan    = Fun.FormatDate(d_nadan, "dd.MM.yyyy");
        
      }  
      
      ddd.substring(8);
      ddd.substring(5, 7);
      ddd.substring(0, 4);
      rs.close();
      stmt_read.close();
    }
   
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    
  }
  
  /**
   * Reads the employer's account with sifzir = 1 for this company. PageHead prints the IBAN found
   * here on every page.
   */
  private void Ziro_racun() {
    try
    {
      String sql = " select  zirovl, "+
                   "          iban "+    
                 
                   " from  tmatvir "+ 
                   " where poduzece = " + w_poduzece +
                   "  and sifzir = 1 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_ziro   = Fun.myGetString(rs,"zirovl" );
        w_ibanvl   = Fun.myGetString(rs,"iban" );
       
      }  
      
      rs.close();
      stmt_read.close();
    }
   
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
  }
  
  /**
   * Reads the current employee's name, job, allowance coefficient, points, seniority, OIB, dates
   * and tax-reduction flag. When no row matches, the fields keep the previous employee's values.
   */
  private void Podaci_radnik() {
    
    try {     
      String sql = "select t1.prezime ,"+    
                   "      t1.ime , " + 
                   "      t1.kodbi , "+ 
                   "      t1.sifram , "+ 
                   "      t1.datpr, "+
                   "      t1.datkraj, "+ 
                   "      t2.nazram , "+ 
                   "      t1.oib    , "+  
                   "      minulir , "+
                   "      t2.brbod , "+ 
                   "      t1.umanjpor "+  
                   " from tradniko t1 "+ 
                   " left join tradmje  t2 on "+ 
                   "                t1.poduzece  = t2.poduzece and "+
                   "                t1.sifram  = t2.sifram "+
                   " where t1.poduzece  = "+w_poduzece+" and t1.sifrad = "+w_sifrad;
      Statement stmt = con.createStatement();
      ResultSet rs   = stmt.executeQuery(sql);
      if (rs.next() ) {
        w_umanjpor        =  Fun.myGetInt(rs, "umanjpor");  
        w_prezime         = Fun.myGetString(rs, "prezime" );  
        w_ime             = Fun.myGetString(rs, "ime" );  
        w_kodbi           = Fun.myGetDouble(rs, "kodbi");  
        w_sifram          = Fun.myGetInt(rs, "sifram");  
        w_nazram          = Fun.myGetString(rs, "nazram" );  
        w_brbod           = Fun.myGetDouble(rs, "brbod");    
        w_minulir         = Fun.myGetDouble(rs, "minulir");    
        w_oib             = Fun.myGetLong(rs, "oib");   
        datpr            =  Fun.myGetDate(rs, "datpr");
        datkraj       =  Fun.myGetDate(rs, "datkraj");
       
      }
      rs.close();
      stmt.close();
    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
  
    
  }
  
  /**
   * Reads the company's own partner row and address and fills the employer side of PageHead. A
   * missing row or any error is rethrown as BMException, which stops Report0's employee loop.
   */
  private void CitajPartnera() throws BMException {
    try
    {
      String sql =  "select t1.nazpart1 , "+ 
                    "       t1.nazpart2 , "+ 
                    "       t1.pdvbroj  , "+ 
                    "       t1.ulpart   , "+ 
                    "       t1.sifmje   , "+ 
                    "       t1.oib      , "+ 
                    "       t2.nazmje "+     
                    " from tpartner t1 "+
                    " left join tmjesto t2 on "+  
                    "               t2.sifmje = t1.sifmje "+      
                    " where "+       
                    "       t1.poduzece = "+
                    w_poduzece +
                    "   and t1.sifpart  = "+ 
                     w_poduzece;
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery(sql);
     if (rs.next()) {
        w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim(); 
        w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim(); 
        w_ulpart = Fun.myGetString(rs, "ulpart").trim();  
        w_mjepart  = Fun.myGetString(rs, "nazmje").trim(); 
        w_sifmje  = Fun.myGetInt(rs, "sifmje");
        // The oib column is kept as text and also converted to a number with Fun.Str2Long for the
        // header.
        w_pdvbroj = Fun.myGetString(rs, "oib").trim();
        w_matbroj = Fun.Str2Long(w_pdvbroj);
      } else {
        throw new BMException("Partner ("+w_sifpart+") ne postoji?!");
      }
      rs.close();
      stmt_read.close();
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage());
        throw new BMException(e.getMessage());
      }
    
  }
  
  /**
   * Returns this employee's gross for vrstsat 2 hour types over the run range, using the same
   * filter as the section Report0 prints under the neto-bez-davanja total. If no row is found or
   * an error occurs, it returns 0.
   */
  private double izracun_netobez() {
    double rezultat = 0.00D;
    try {
      String sql = "select  sum(t1.brutizn) as iznos "+      
                   " from tradsat t1 " +
                   " left join tvrsat  t2 on " + 
                   "               t1.poduzece  = t2.poduzece and " +
                   "               t1.sifvrsat  = t2.sifvrsat " + 
                   " where t1.poduzece =  "+ w_poduzece +
                   " and t1.brobrad between "+ wbrobradod +" and "+wbrobraddo ;
      sql +=" and t1.sifrad = "+ w_sifrad + " and t2.vrstsat= 2" ;       
             
      Statement stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      if (rs.next() ) {
        rezultat   = Fun.myGetDouble(rs, "iznos");
      }
      rs.close();
      stmt.close(); 
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());       
      }
    return rezultat;
  }
  
  /**
   * Prints a six-column total row with a top border: label, a blank spanning three columns, then
   * the two amounts. When s_suman is zero no cell is added for it, so s_suma moves into the fifth
   * column and auto-fill pads the sixth.
   */
  private void ispis_ukupno_p(double s_suman, double s_suma,  String s_naziv ) 
  {
    try
    {  
        BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        Font   cour09b = new Font(wtimes, 9f, Font.BOLD);
        Table   zagtable2 = getTable();       
        zagtable2.setOffset(-5f);

        Cell     celz2;
        celz2 = new Cell(new Phrase(s_naziv ,cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz2.setBorder(1);
        zagtable2.addCell(celz2);
      
        celz2 = new Cell(new Phrase("" ,cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
        celz2.setColspan(3);
        celz2.setBorder(1);
        zagtable2.addCell(celz2);
      
        if (s_suman == 0) {
          celz2 = new Cell(new Phrase("" ,cour09b));
          celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
          celz2.setBorder(1);
        } else {
          celz2 = new Cell(new Phrase(fiznos.format(s_suman) ,cour09b));   
          celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          celz2.setBorder(1);
          zagtable2.addCell(celz2);
        }  
        if (s_suma == 0) {
          celz2 = new Cell(new Phrase("" ,cour09b));  
          celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
          celz2.setBorder(1);
          zagtable2.addCell(celz2);
        } else {
          celz2 = new Cell(new Phrase(fiznos.format(s_suma) ,cour09b));  
          celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          celz2.setBorder(1);
          zagtable2.addCell(celz2);
        }
          if (!writer.fitsPage(zagtable2,15f))  {  
            document.newPage();
            PageHead();
          }
          document.add(zagtable2);
     }   catch (Exception e) {
         e.printStackTrace();
     }
     
     s_suma  = 0.00; 
     s_suman = 0.00; 
     s_naziv =""; 
  }
  
  /**
   * Prints the payout row in larger bold type, with lines above and below (border value 3 is top
   * plus bottom). The columns are label, a two-column blank, the amount spanning two columns and
   * one more cell. When s_suman is zero, the two-column amount cell is not added.
   */
  private void ispis_krajnji_neto(double s_suman, double s_suma,  String s_naziv ) 
  {
    try
    {  
        BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        Font   cour09b = new Font(wtimes, 9f, Font.BOLD);
        Font   cour12b = new Font(wtimes, 12f, Font.BOLD);
        Table   zagtable2 = getTable();       
        zagtable2.setOffset(10f);
        Cell     celz2;
        celz2 = new Cell(new Phrase(s_naziv ,cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz2.setBorder(3);
        zagtable2.addCell(celz2);
      
        celz2 = new Cell(new Phrase("" ,cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
        celz2.setColspan(2);
        celz2.setBorder(3);
        zagtable2.addCell(celz2);
      
        if (s_suman == 0) {
          celz2 = new Cell(new Phrase("" ,cour09b));
          celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
          celz2.setColspan(2);
          celz2.setBorder(3);
        } else {
          celz2 = new Cell(new Phrase(fiznos.format(s_suman) ,cour12b));   
          celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          celz2.setColspan(2);
          celz2.setBorder(3);
          zagtable2.addCell(celz2);
        }  
      
        if (s_suma == 0) {
          celz2 = new Cell(new Phrase("" ,cour09b));  
          celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
          celz2.setBorder(3);
          zagtable2.addCell(celz2);
        } else {
          celz2 = new Cell(new Phrase(fiznos.format(s_suma) ,cour12b));  
          celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          celz2.setBorder(3);
          zagtable2.addCell(celz2);
        }
          if (!writer.fitsPage(zagtable2,15f))  {  
            document.newPage();
            PageHead();
          }
          document.add(zagtable2);
     }   catch (Exception e) {
         e.printStackTrace();
     }
     
     s_suma  = 0.00; 
     s_suman = 0.00; 
     s_naziv =""; 
  }

  /**
   * Prints the total row of the hours section in the 7-column layout: label, hour total, a blank
   * spanning three columns, s_suman as text, then the gross. The hour pattern drops trailing
   * zeros, so 160 prints as "160" and 7.5 as "7.5".
   */
  private void ispis_ukupno_pn(String s_suman, double s_suma,  String s_naziv, double suma_sati ) 
  {
    try
    {  
        BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
        Font   cour09b = new Font(wtimes, 8f, Font.BOLD);
     
        Table   zagtable2 = getTableb();       
        zagtable2.setOffset(-5f);
        Cell     celz2;
        celz2 = new Cell(new Phrase(s_naziv ,cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz2.setBorder(1);
        zagtable2.addCell(celz2);
        
        celz2 = new Cell(new Phrase(fiznosn.format(suma_sati) ,cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz2.setBorder(1);
        zagtable2.addCell(celz2);
      
        celz2 = new Cell(new Phrase("" ,cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
        celz2.setColspan(3);
        celz2.setBorder(1);
        zagtable2.addCell(celz2);
      
        celz2 = new Cell(new Phrase(s_suman ,cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz2.setBorder(1);
        zagtable2.addCell(celz2);
      
        celz2 = new Cell(new Phrase(fiznos.format(s_suma) ,cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz2.setBorder(1);
        zagtable2.addCell(celz2);
         
        if (!writer.fitsPage(zagtable2,15f))  {  
          document.newPage();
          PageHead();
        }
        document.add(zagtable2);
     }   catch (Exception e) {
         e.printStackTrace();
     }
     
     s_suma         = 0.00; 
     s_naziv        = ""; 
     s_suman        = " "; 
  }
  
  /**
   * Prints a labelled total whose amount falls in the fourth column, the same column as the
   * contribution amounts, followed by a two-column blank. The rows add up to six columns.
   */
  private void ispis_ukupno_bruto_o(double s_suma,  String s_naziv ) 
  {
    try
    {  
        BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
         Font   cour09b = new Font(wtimes, 8f, Font.BOLD);
        Table   zagtable2 = getTable();
        zagtable2.setOffset(-5f);
        Cell     celz2;
        celz2 = new Cell(new Phrase(s_naziv ,cour09b));
        celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
        celz2.setColspan(3);
        celz2.setBorder(1);
        zagtable2.addCell(celz2);
      
        celz2 = new Cell(new Phrase(fiznos.format(s_suma) ,cour09b));   
        celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        celz2.setBorder(1);
        zagtable2.addCell(celz2);
       
        celz2 = new Cell(new Phrase("" ,cour09b));  
        celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
        celz2.setColspan(2);
        celz2.setBorder(1);
        zagtable2.addCell(celz2);
      
        if (!writer.fitsPage(zagtable2,15f))  {  
          document.newPage();
          PageHead();
        }
        document.add(zagtable2);
     }   catch (Exception e) {
         e.printStackTrace();
     }
     
     s_suma  = 0.00; 
     s_naziv =""; 
  }
  
  /**
   * Returns the employee's annual-leave balance after processing run brobr. The first query adds
   * the stanjes values of szpr 20 records in the year w_godina before brobr to the latest szpr 10
   * record before brobr, and odobr becomes the later of the two runs. The last query subtracts the
   * hours booked after odobr, up to and including brobr, in the same year.
   */
  private double IzracunajGO(int sifrad, String brobr)
  {
    double rezultat = 0.00D;
    int odobr = 0;
    try {
      String sql = 
  "SELECT     "+  
  "     coalesce( "+ 
  "      (select "+ 
  "            sum(coalesce(t3.stanjes,0))       "+  
  "        from tpresat t3 left join tparmobr t33 on  "+
  "                   t33.poduzece=t3.poduzece and  "+
  "                   t33.brobrad=t3.brobrad  "+
  "        where  "+
  "              t3.poduzece= "+w_poduzece+"        "+ 
  "        and t3.brobrad < "+brobr+"         "+ 
  "        and t33.godobr = "+w_godina+"        "+ 
  "        and t3.sifrad  = "+sifrad+"         "+ 
  "        and t3.szpr=20 ), 0) + "+ 
  "    coalesce( "+ 
  "      (select "+ 
  "          coalesce(t30.stanjes,0) "+ 
  "       from tpresat t30 "+ 
  "       where  "+  
  "             t30.poduzece= "+w_poduzece+"        "+ 
  "         and t30.brobrad < "+brobr+"         "+ 
  "         and t30.sifrad  = "+sifrad+"        "+ 
  "         and t30.szpr=10 "+
  "       order by t30.brobrad desc "+
  "       limit 1), 0) as donos, "+ 
  "    greatest( "+ 
  "        coalesce( "+ 
  "          (select   "+ 
  "               max(t3.brobrad) "+ 
  "           from tpresat t3 left join tparmobr t33 on  "+
  "                      t33.poduzece=t3.poduzece and  "+
  "                      t33.brobrad=t3.brobrad  "+
  "           where  "+  
  "                 t3.poduzece= "+w_poduzece+"        "+ 
  "             and t3.brobrad < "+brobr+"        "+ 
  "             and t33.godobr = "+w_godina+"        "+
  "             and t3.sifrad  = "+sifrad+"         "+ 
  "             and t3.szpr=20 ), 0),  "+ 
  "        coalesce( "+ 
  "          (select   "+ 
  "             t30.brobrad "+ 
  "           from tpresat t30  "+ 
  "           where  "+  
  "                 t30.poduzece= "+w_poduzece+"        "+ 
  "             and t30.brobrad < "+brobr+"         "+ 
  "             and t30.sifrad  = "+sifrad+"        "+ 
  "             and t30.szpr=10 "+
  "           order by t30.brobrad desc  "+
  "           limit 1), 0) ) as brobrad";
    
      Statement stmt  = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      if (rs.next()) {
        rezultat = Fun.myGetDouble(rs, "donos");
        odobr = Fun.myGetInt(rs, "brobrad");
      }
      
      // When both the balance and the run are zero, a fallback query reads tradsat. It uses the
      // latest run before brobr and takes that run's hours only when the hour type has szpr 20.
      // Its DISTINCT ON syntax is specific to PostgreSQL.
      if ((rezultat == 0.00) && (odobr == 0)) {
        rs.close();
        sql = "SELECT   distinct on (t1.sifrad, t1.brobrad) "+
   "  t1.sifrad,    t1.brobrad, "+
   "  case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end as donos FROM tradsat t1 LEFT JOIN tvrsat t2 on "+
   "        t2.poduzece=t1.poduzece    AND t2.sifvrsat=t1.sifvrsat  LEFT JOIN tparmobr t3 on "+
   "             t3.poduzece=t1.poduzece    AND t3.brobrad=t1.brobrad  WHERE t1.poduzece=  "+ w_poduzece+" "+
   " AND t1.brobrad <  "+ brobr+" "+
   " and t1.sifrad  =  "+sifrad+" ORDER BY "+
   "  t1.brobrad desc";
        
        rs = stmt.executeQuery(sql);
        if (rs.next()) {
          rezultat = Fun.myGetDouble(rs, "donos");
          odobr = Fun.myGetInt(rs, "brobrad");
        }
      }
      
      rs.close();
      
      // In this sum, szpr 10 hours count positive and szpr 20 hours count negative. Subtracting
      // the sum lowers the balance by the first kind and raises it by the second.
      sql = "select  t1.sifrad, "+ 
              " sum(case when t2.szpr=10 then coalesce(t1.brsat,0) "+
              "          when t2.szpr=20 then coalesce(-t1.brsat,0) "+
              "          else 0 end) as iskoristeno "+ 
              "from     tradsat t1 "+ 
              "left join tvrsat  t2 on "+ 
              "         t2.poduzece = t1.poduzece "+ 
              "     and t2.sifvrsat = t1.sifvrsat "+     
              "     "+
                  "  left join tparmobr  t3 on "+ 
                  "           t3.poduzece = t1.poduzece "+ 
                  "      and t3.brobrad  = t1.brobrad "+ 
                  "where      t1.poduzece =  "+w_poduzece+" "+
                  "and t1.brobrad >  "+odobr+" "+
                  "and t1.brobrad <= "+brobr+" "+
                  "and t1.sifrad = "+sifrad+" "+
                  "and t3.godobr = "+w_godina+" "+
                  "group by "+
                  "  t1.sifrad"; 
      rs = stmt.executeQuery(sql);
      if (rs.next()) {
        rezultat -= Fun.myGetDouble(rs, "iskoristeno");
      }
      rs.close();
      stmt.close();
      
      // The hour balance is divided by 8 and passed to Fun.round with 0 places. For example, 160
      // minus 40 is 120, which becomes 15. After an exception, the value reached so far is
      // returned without this step.
      rezultat = Fun.round(rezultat / 8.0, 0);
      
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
   return rezultat;   
  }

  /**
   * Prints one six-column row: name, the second amount (or an empty cell when it is zero), a
   * blank, the main amount in the fourth column, and a two-column blank.
   */
  private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1 ) {
  
    DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
    DecimalFormat fiznosn  = new DecimalFormat("###,###,###.##");
    try
    {
      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
      Font     cour10   = new Font(wtimes, 8f, Font.NORMAL);
      
      Cell     cell; 
      Table datatable = null;
      datatable = getTable();
      datatable.setOffset(-7f);
      
      cell = new Cell(new Phrase(w_naziv, cour10)); 
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
      datatable.addCell(cell); 
      if (w_iznos1 == 0.00D){
        cell = new Cell(new Phrase("", cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell); 
      } else {
        cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10)); 
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
      }
          
      cell = new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      datatable.addCell(cell);
          
      cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10)); 
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
          
      cell = new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      datatable.addCell(cell);
          
  
      if (!writer.fitsPage(datatable,5f))  {  
        document.newPage();
        PageHead();
      }
      document.add(datatable);
    } catch (Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * Prints one six-column row: name, the second amount, the third amount (each empty when zero), a
   * blank, the main amount in the fifth column, and a final blank.
   */
  private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1, double w_brutos ) {
  
    DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
    DecimalFormat fiznosn  = new DecimalFormat("###,###,###.##");
    try
    {
      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
      Font     cour10   = new Font(wtimes, 8f, Font.NORMAL);
      
      Cell     cell; 
      Table datatable = null;
      
      datatable = getTable();
      datatable.setOffset(-7f);
      
      cell = new Cell(new Phrase(w_naziv, cour10)); 
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
      datatable.addCell(cell); 
      
      if (w_iznos1 == 0.00D) {
        cell = new Cell(new Phrase(" ", cour10)); 
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell); 
      } else {
        cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10)); 
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
      }
      
      if (w_brutos == 0.00D) {
        cell = new Cell(new Phrase("", cour10)); 
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell); 
      } else {
        cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10)); 
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
      }
      
      cell = new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      datatable.addCell(cell); 
      
      cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
          
      cell = new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
      datatable.addCell(cell);
             
      if (!writer.fitsPage(datatable,5f))  {  
        document.newPage();
        PageHead();
      }
      document.add(datatable);
    } catch (Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * Prints one row of the 7-column hours section. The hours and "Ostalo" cells exclude each other:
   * a zero hours value shows w_ostalo, otherwise "Ostalo" stays blank. Next come the hourly
   * figure, a blank, the w_netosat text, and the amount under "Bruto".
   */
  private void ispis_primicinb(String w_naziv, double w_iznos, double w_iznos1, double w_brutos, String w_netosat, double w_ostalo ) {
  
    DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
    DecimalFormat fiznosn  = new DecimalFormat("###,###,###.##");
    try
    {
      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
      Font     cour10   = new Font(wtimes, 8f, Font.NORMAL);
      
      Cell     cell; 
      Table datatable = null;
       
      datatable = getTableb();
      datatable.setOffset(-5f);
      cell = new Cell(new Phrase(w_naziv, cour10)); 
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
      datatable.addCell(cell); 
      
      if (w_iznos1 == 0.00D) { 
        cell = new Cell(new Phrase(" ", cour10)); 
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznosn.format(w_ostalo), cour10)); 
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
      } else {
        cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10)); 
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(" ", cour10)); 
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
      }
      
      if (w_brutos == 0.00D) {
        cell = new Cell(new Phrase(" ", cour10)); 
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell); 
      } else {
        cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10)); 
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
      }
      
      cell = new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell); 
      
      cell = new Cell(new Phrase(w_netosat, cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
          
      cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      datatable.addCell(cell);
             
      if (!writer.fitsPage(datatable,5f))  {  
        document.newPage();
        PageHead();
      }
      document.add(datatable);
    } catch (Exception e) {
        e.printStackTrace();
      }
  }
  
  /**
   * Prints the note as a label and text pair, boxed by borders 7 and 11 so the two cells form one
   * frame.
   */
  private void ispis_napomene() {
    try
    {
      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb   = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font     croa     = new Font(wtimes, 8f, Font.NORMAL);
      Font     croa_b   = new Font(wtimesb, 8f, Font.BOLD);

      Table   zagtable2 = getTableNap();
      zagtable2.setOffset(0f);
      Cell     cell;
       
      cell = new Cell(new Phrase("Napomena : ", croa_b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(7);
      zagtable2.addCell(cell);
      cell = new Cell(new Phrase(" "+w_napomena.trim(), croa_b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(11);
      zagtable2.addCell(cell);
    
      if (!writer.fitsPage(zagtable2,15f))  {  
        document.newPage();
        PageHead();
      }
      document.add(zagtable2);
    } catch (Exception e) {
        e.printStackTrace();
      }
  
  }
  
  /**
   * Adds an empty full-width row in 4-point type as vertical spacing. Unlike the other helpers it
   * does no fit check and does not repeat the header.
   */
  private void ispis_prazni_red() {
    try
    {  
      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
      Font     cour04   = new Font(wtimes, 4f, Font.NORMAL);
    
     Table   zagtable2 = getTable();
     zagtable2.setOffset(0f);
     Cell     celz2;
     celz2 = new Cell(new Phrase("", cour04));
     celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
     celz2.setColspan(6);
     zagtable2.addCell(celz2);
     document.add(zagtable2);
        
    } catch (Exception e) {
        e.printStackTrace();
      }
    
    
  }
  
  /**
   * Draws a fixed disclaimer line in 6-point type, directly on the current page's content. Font or
   * document errors are caught, and in that case nothing is drawn.
   */
  private void ispis_komentara() {
    BaseFont bf =null;
        try {
              bf = BaseFont.createFont(fontpath, "Cp1250", true);
              PdfContentByte cb = writer.getDirectContent();
              // Start the text
              cb.beginText();
              // The text starts at x = 24, close to the left edge, at y = 44 near the page
              // bottom.
              String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća"+" bez potpisa i pečata";
              // The font and size must be set between beginText and endText, before
              // showTextAligned.
              cb.setFontAndSize(bf, 6.0f);
              cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24f, 44f, 0f);
                // end the text
              cb.endText();
           } catch (DocumentException e) {
                     } catch (IOException e) {
                     }
  }
  
  /**
   * Picks the noun form for a day count: "dan" when the last digit is 1, except for exactly 11,
   * and "dana" otherwise. For example, 1 and 21 give "dan", while 11 and 5 give "dana".
   */
  public String Padez(int sta) {
    String res = "";
    int mod = Math.abs(sta)%10;
    
  
    if (mod == 1 && sta != 11 )
      res = sta+" dan";
    else
      res = sta+" dana";
    
    return res;
  } 
  
} // KLASA
