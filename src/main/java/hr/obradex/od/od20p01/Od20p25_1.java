/*
 * Builds a PDF payroll slip for each employee who has hour or allowance records in a company,
 * within a range of processing runs and a range of employee codes taken from the argument array.
 * main reads settings through IniXml, opens a JDBC connection, creates a temporary PDF in the
 * configured directory, loads logo settings and opens an A4 iText document; Report0 then writes
 * each employee's sections in turn (earnings, contributions from, net and tax, allowances,
 * deductions, untaxed net, payout, contributions on, grand total) through the ispis_* row helpers.
 * The helpers share the static document and writer and instance fields filled by Procitaj_Period,
 * Ziro_racun and Podaci_radnik, so those readers must run before the rows that print their values.
 * Most row helpers check fitsPage first and, on overflow, start a new page and repeat PageHead.
 * After Report0 the document and connection are closed and the file path is passed to Fun.run.
 */
package hr.obradex.od.od20p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;

/**
 * Generira PDF platne liste za odabrane radnike.
 */
public class Od20p25_1
{
  // Deklaracije za PDF
	static Document document = null;
	/**
	 * Shared by every helper: set once in main after the Document is created and used for
	 * direct-content drawing and the fitsPage checks, so no helper may run before main has
	 * assigned it.
	 */
	static PdfWriter writer;

	
	// globalne varijable 
	public  String databaseDirectory = ""; 
	/**
	 * First set to pdfDirectory + name + ".pdf" as a fallback, then replaced by the canonical path
	 * of the temporary file when createTempFile succeeds; the FileOutputStream in main writes to
	 * whichever value is left.
	 */
	public  String sNameOfPdf = ""; 
  public  String acrobatpath = "";
  /**
   * Concatenated directly with the list name for the fallback path, so it needs a trailing
   * separator for that name to land inside the directory; createTempFile uses it as a directory
   * instead.
   */
  public  String pdfDirectory = "";
  
  /**
   * Driver class name loaded by reflection in main before DriverManager is asked for the
   * connection.
   */
  public  String dbDriver = "";
  public  String dbUrl = ""; 
  public  String dbUser = "";
  public  String dbPassword = "";
  
	/**
	 * Starts with the settings value and is overwritten by citaj_logo with "resources/" plus the
	 * table's file name when a matching tlogo row exists.
	 */
	public	String logoFile = "";
	/**
	 * Kept as strings and parsed to float in Report0 and PageHead; they form the box that
	 * scaleToFit shrinks the logo into, with 100 by 50 points used when parsing fails.
	 */
	public	String logoX = "";
	public	String logoY = "";
	/**
	 * Lower-left corner of the logo in PDF points, passed as the translation part of the addImage
	 * matrix; parse failure falls back to 400, 790.
	 */
	public	String logoposX = "";
	public	String logoposY = "";
	public	String logoposXr = "";
	public	String logoposYr = "";
	/**
	 * Parsed into F_logoOfset in main before the document exists; a non-numeric value such as the
	 * "N/A" fallback throws NumberFormatException there and skips creating the whole PDF.
	 */
	public	String logoOfset = "";
	/**
	 * Path of the font file; every helper builds its BaseFont from it with the Cp1250 encoding and
	 * embedding turned on.
	 */
	public	String fontpath = "";
	/**
	 * Applied by getTableNaslov as the title table offset; PageHead then sets the offset of the
	 * returned table to 50 itself.
	 */
	public float F_logoOfset = 0;


  // deklarirane veze
  public Connection con;    

  // kriteriji za generaciju izvjestaja
  public String naziv_liste = "Platna lista za rad.";
  /**
   * Copied from args[0] to args[6] by both main and Report0; w_poduzece is bound to every company
   * filter and w_trgovina selects the tlogo row.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0"; 
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
    
  // pomocni brojac za sifnak
  public int    brojac_sifnak=0;
    
    
  /**
   * Run range (args[8], args[9]) and employee code range (args[10], args[11]) bound as strings to
   * the BETWEEN filters; wbrobradod alone also picks the run header in Procitaj_Period.
   */
  private String wbrobradod = "0";
  private String wbrobraddo = "0";
  private String wsifradod = "0";
  private String wsifraddo = "0";
  
  /**
   * Note text from args[12], trimmed and printed in the bordered box by ispis_napomene.
   */
  String  w_napomena = "" ;
  /**
   * w_godobr is the run's year column, while w_godobr1 is the year taken from the run date and
   * alone decides whether the crisis tax block prints.
   */
  int     w_godobr = 0 ;
  int     w_godobr1 = 0 ;
  /**
   * Month and working-hour fund of the first run, shown in the employee header row.
   */
  int     w_mjeobr = 0;
  int     w_sifram = 0;
  /**
   * Current employee code; set from the outer result set before each employee and concatenated
   * into the section queries, so it must be set before Podaci_radnik and the section reads.
   */
  int     w_sifrad = 0;
  /**
   * Partner code and instalment number of the current deduction row, only used to build its label.
   */
  int     w_vjerovnik = 0;
  int     w_rata = 0;
  int     w_fondsat = 0;
  /**
   * Personal deduction value from tradniko, printed with two decimals in the employee header.
   */
  double  w_kodbi = 0 ;
  /**
   * Employee data written by Podaci_radnik; when no row is found these keep the previous
   * employee's values because nothing clears them between employees.
   */
  String  w_prezime = "" ;
  String  w_ime = "";
  String  w_nazram = "";
  String  w_naziv1 = "";
  double  w_brbod = 0;
  /**
   * Account read from the tmatvir row with sifzir = 1; stays empty when that row is absent.
   */
  String  w_ziro = "";
  /**
   * Run name printed as the centred page title by PageHead.
   */
  String  w_nazobr = "";
  /**
   * A value of 1 swaps the tax row label for the one that mentions the halved tax advance; the
   * amount printed is the same porez sum either way.
   */
  int     w_umanjpor = 0;


  /**
   * Glavni program 
   */

  public void main(String[] args) 
  {
    //   -- kreiraj parametre
    w_poduzece = args[0];
    // At least seven elements are needed here, outside any try, so a shorter array ends main with
    // an exception; Report0 later reads up to args[12], so callers pass thirteen elements.
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5]; 
    w_operater = args[6]; 
    
    // procitaj postavke
    try
    {
      // Loads the settings behind IniXml.opcije; a failure is only printed, and each lookup below
      // then supplies its second argument, "N/A", as the default.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }    

    // The paths read here must exist before the PDF step: pdfDirectory is the directory for
    // createTempFile.
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver   = IniXml.opcije.get("dbDriver","N/A");
    dbUrl      = IniXml.opcije.get("dbUrl","N/A");
    dbUser     = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");

    // -------- definirane veze ----------
    try
    {
    	String databaseDriverName = dbDriver;
      // Loading the driver class lets DriverManager find it; if this or getConnection fails, con
      // stays null and every later prepareStatement throws NullPointerException, which each reader
      // catches and prints.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }

    // kreiraj pdf izlaz
    File pdffile3 = new File(pdfDirectory);
    // Placeholder only; the next block either replaces it with the temp file or leaves it unused.
    File pdffile1 = new File(naziv_liste);

    // Fallback name used when creating the temp file fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";  //javni dio imena

    try
    {
      // The prefix is the list name and the suffix ".pdf"; random digits are inserted between
      // them, so each run gets a distinct file in pdfDirectory that the FileOutputStream below
      // then overwrites.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();  //skriveno ime na temp. direktoriju
    }


    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
    // These settings act as defaults; citaj_logo can overwrite the file, size, position and
    // offset, but not the logoposXr, logoposYr or fontpath values.
    logoFile  =  IniXml.opcije.get("logoFile","N/A");
    logoX     =  IniXml.opcije.get("logoX","N/A");
    logoY     =  IniXml.opcije.get("logoY","N/A");
    logoposX  =  IniXml.opcije.get("logoposX","N/A");
    logoposY  =  IniXml.opcije.get("logoposY","N/A");
    logoposXr =  IniXml.opcije.get("logoposXr","N/A");
    logoposYr =  IniXml.opcije.get("logoposYr","N/A");
    logoOfset =  IniXml.opcije.get("logoOfset","N/A");
    fontpath  =  IniXml.opcije.get("fontpath","N/A");

    // cita podatke iz tablice logo ovisno o tome koji logo treba
    try
    {

      // Needs the open connection and w_trgovina; it throws BMException when size and position are
      // all "0", which lands in the outer catch and skips creating the document entirely.
      citaj_logo();
  	
      F_logoOfset =  Float.parseFloat(logoOfset);
      // A4 page with 26-point left and right and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      // The writer is bound to the document before open so that the page event handler set next is
      // active from the first page.
      writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));


      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);

      // dodaj metapodatke
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Od.java ver. 1.00");
      document.addSubject("Platna lista");

      // otvori dokument
      document.open();

      // Report0 catches its own exceptions, so once it is reached the close below always runs and
      // whatever was written before a failure stays in the file.
      Report0(args);

      // zatvori dokument
      document.close();

      // zatvori vezu prema bazi
      try
      {
        // Closed only after the document, because Report0 and its helpers query through it up to
        // the last row.
        con.close();
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }

      // otvori privremeni pdf

      String[] ppp = { sNameOfPdf };
      // Called only after document.close, so the file at sNameOfPdf is complete when its path is
      // handed over.
      Fun.run( ppp );
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }	// end of main		

  /**
   * Ispis platne liste za svakog odabranog radnika
   */

  private void Report0(String[] args) 
  {
    // One try covers the whole report: any failure in argument reading, font or logo loading or a
    // query stops all remaining employees and returns to main.
    try
    {
    	
    	  w_poduzece = args[0];
          w_nivo = args[1]; // nivo 
          w_skladiste = args[2];
          w_trgovina  = args[3];
          w_godina = args[4];
          w_status = args[5];
          w_operater = args[6];
          // args[7] is skipped; the range and note values start at index 8.
          wbrobradod = args[8];
          wbrobraddo = args[9];
          wsifradod = args[10];
          wsifraddo = args[11];
          w_napomena = args[12];  
          
      // Per-row values are overwritten for each result row, while the s_ totals accumulate with +=
      // across rows and are cleared at the end of each employee.
      int         w_sifvrsat = 0 ;
      int         w_sifvrsatn = 0 ;
      double      w_stopa = 0 ;
      double      w_stopan = 0 ;
      int         w_sakrijstopu = 0 ;
      int         w_sakrijstopun = 0 ;
      double      w_iznosdop = 0 ;
      double      w_bruto = 0 ;
      double      w_brutosat = 0 ;
      double      w_brutos = 0 ;
      double      w_brsat = 0 ;

      double      w_iznos = 0 ;
      double      w_iznos1 = 0 ;

      double      w_neto_bez = 0 ;
      double      w_neto1 = 0 ;
      double      w_osobnio = 0 ;
      double      w_osnovp = 0 ;
      double      w_porez = 0 ;
      double      w_prirez = 0 ;    

      double      w_kriznio = 0 ;    
      double      w_kriznip = 0 ;    
      double      w_krizniok = 0 ;    
      double      w_kriznipk = 0 ;    

      double      w_naknada = 0 ;
      double      w_iznosobu = 0 ;
  
      double      s_suma = 0;
      double      s_iznosdopn = 0 ;
      double      s_bruto = 0;
      double      s_bruto1 = 0;
      double      s_bruton = 0;
      double      s_iznosdop = 0 ;
      double      s_naknada = 0 ;
      double      w_bruton = 0 ;
      double      w_brsatn = 0 ;
      double      w_iznosdopn = 0 ;
      
      double      s_obustava = 0;


      String      w_nazdopn =  "" ;
      String      w_nazsatn =  "" ;
      String      w_nazsat =  "";
      String      s_naziv =  "";
      String      w_naziv =  "";
 
      String      strsql = "" ;
      
      String      w_naznak   = "" ;

      DecimalFormat fiznos;
      // Two fixed decimals with grouping, using the default locale's symbols; 1234.5 becomes
      // "1,234.50" in an English locale.
      fiznos =  new DecimalFormat("###,###,##0.00");
      // definiraj font TIMES
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

  	  // definiraj fontove
      Font cour08 =  new Font(wtimes, 8,  Font.NORMAL);    
      // Bold nine-point face used for contribution rows in both contribution sections.
      Font cour10b  =  new Font(wtimes, 9,  Font.BOLD);    

  	  // ucitaj logo u pdf 
  	  PdfContentByte cb = writer.getDirectContent();
      // Defaults used when parsing fails; parsing stops at the first bad value, so logoX "120"
      // with logoY "abc" gives width 120, height 50 and the default position.
      float   w_logox = 100.0f ;
      float   w_logoy = 50.0f ;
      float   w_logoposx_f = 400.0f ;
      float   w_logoposy_f = 790.0f ;

      try
      {
        w_logox = Float.parseFloat(logoX);
        w_logoy = Float.parseFloat(logoY);
    
        w_logoposx_f = Float.parseFloat(logoposX);
        w_logoposy_f = Float.parseFloat(logoposY);
       }
      	 catch (Exception e)
      {
        e.printStackTrace();
      }

      // Matrix (scaledWidth, 0, 0, scaledHeight, x, y) draws the image at its scaled size with its
      // lower-left corner at the configured position on the current page.
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit( w_logox,  w_logoy);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), w_logoposx_f, w_logoposy_f);  

      
      // Must run before the first PageHead and header, which print the run name, month and fund;
      // it reads only run wbrobradod, so for a range the title comes from the first run.
      Procitaj_Period();               
      Ziro_racun();         // procitaj ziro racun 
          
      // radnici za ispis
      strsql = " select   distinct t1.sifrad, t2.prezime, t2.ime from " +
               " (select  sifrad from tradsat where poduzece = ? " + 
               "  and brobrad between ? and ? " +
               "  and sifrad between ? and ? " +
               "  union all " +
               "  select  sifrad from tobrnak where poduzece = ? " +
               "  and brobrad between ? and ? " +
               "  and sifrad between ? and ? " +
               ") t1" +
               "  left join tradniko t2 on t2.sifrad=t1.sifrad " + 
               "  where t2.poduzece = ? order by t2.prezime,t2.ime";


      // Eleven parameters in order: company, run range and code range for tradsat, the same five
      // for tobrnak, then company for tradniko; the union includes employees with only allowances,
      // DISTINCT removes repeats, and the filter on t2 drops codes without a tradniko row.
      PreparedStatement stmt1 = con.prepareStatement(strsql);
      stmt1.setString(1, w_poduzece);
      stmt1.setString(2, wbrobradod);
      stmt1.setString(3, wbrobraddo);
      stmt1.setString(4, wsifradod);
      stmt1.setString(5, wsifraddo);
      stmt1.setString(6, w_poduzece);
      stmt1.setString(7, wbrobradod);
      stmt1.setString(8, wbrobraddo);
      stmt1.setString(9, wsifradod);
      stmt1.setString(10, wsifraddo);
      stmt1.setString(11, w_poduzece);
      ResultSet  rs1 = stmt1.executeQuery();
      ResultSet  rs = null;
      
        
      // za sve zadane da ih ispise na nove stranice
      while( rs1.next())
      {
      
          // Set before the readers and every section query, all of which use this code.
          w_sifrad = Fun.myGetInt(rs1, "sifrad");      
          
          // Data must be loaded before PageHead and the header print it.
          Podaci_radnik();          // procitaj sve za radnika
          PageHead();               // ispis zaglavlja
          
          // OBRACUNSKA TABLICA
          
          Cell    cell  = null;          
          Table   datatable = null;  
          
          // zaglavlje radnika
          ispis_zaglavlja_1();
        
          // PRIMANJA 	
          // ---------------------------------------------------- 
          strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  sum (t1.vrbrutsat) as brutos ," +
                   "       t1.sifvrsat ,       t2.nazsat  from tradsat t1 left join tvrsat  t2 on " + 
                   "              " + " t1.poduzece  = t2.poduzece and " +  
                   "              " + " t1.sifvrsat  = t2.sifvrsat  where t1.poduzece = ? " +
                   " and t1.brobrad between ? and ? " + 
                   " and t2.vrstsat <> 2 " +
                   " and t1.sifrad = " + w_sifrad +  
                   " group by t1.sifvrsat,t2.nazsat " +
                   " order by t1.sifvrsat ";
          
          // Earnings grouped by hour type, excluding vrstsat 2 which is listed later as untaxed
          // net; each row carries summed amount, hours and hourly value.
          rs = citaj_obracun(strsql);
          while( rs.next())
          {

            w_bruto =  Fun.myGetDouble(rs, "iznos");
            w_brsat =  Fun.myGetDouble(rs, "sbrsat");
            w_nazsat = Fun.myGetString(rs, "nazsat");
            w_sifvrsat =  Fun.myGetInt(rs, "sifvrsat");
            w_brutosat =  Fun.myGetDouble(rs,"brutos");
            
            // Label is the hour type code, two spaces and its name.
            w_naziv = w_sifvrsat  + "  " + w_nazsat;
            w_iznos1 = w_brsat; 
            w_iznos = w_bruto; 
            w_brutos = w_brutosat; 
          
                    
            // Hour type 998 is printed only when its amount is nonzero; every other type prints
            // even at zero.
            if (w_sifvrsat != 998) 
            {
               // uvijek
                ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
            }
            else
            {
                // samo ako nije 0
                if  (w_iznos !=0){
                       ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
                }
            }
        
           // Added whether or not the row was printed, so a hidden 998 row with amount 0 leaves
           // the total unchanged.
           s_bruto += w_bruto;
          
          } // primanja
          // s_bruto1 builds the final gross total: earnings here, then allowances, untaxed net and
          // contributions on.
          s_bruto1 += s_bruto;
          
          s_suma =  s_bruto; 
          s_naziv = "UKUPNO : ";
          ispis_ukupno_bruto_p(s_suma, s_naziv);                             // bruto za sve zajedno 
          ispis_prazni_red();
          
          // Closing the result set also closes its statement through closeOnCompletion in
          // citaj_obracun.
          rs.close();
        
          // DOPRINOSI IZ
          // ---------------------------------------------------- 
          strsql = "select  sum(t1.iznosdop) as iznosdop ," +
                   "     t1.stopbru  ,      t2.nazdop ,     t2.sakristopu  from tobrplac t1 left join tdoprino  t2 on " + 
                   "               " + " t1.poduzece  = t2.poduzece and " +  
                   "               " + " t1.sifdop  = t2.sifdop  where t1.poduzece = ? " +
                   " and t1.brobrad between ? and ? " +
                   " and t2.izna = 1 " +
                   " and t1.sifrad = " + w_sifrad + 
                   " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop " +
                   " order by t1.sifdop ";
     
          
          // Contributions withheld from pay (izna = 1), one row per contribution code and rate.
          rs = citaj_obracun(strsql);
          
          String w_nazdop="";
          while( rs.next())
          {
            w_sakrijstopu = Fun.myGetInt(rs, "sakristopu");      
            w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
            w_stopa = Fun.myGetDouble(rs, "stopbru"); 
            w_nazdop = Fun.myGetString(rs, "nazdop");
          
            // pisi 
               datatable = getTable();
               // Negative offset pulls the row up against the one above to keep rows tight.
               datatable.setOffset(-5F);
          
               cell = new Cell(new Phrase(w_nazdop, cour10b));
               cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase("", cour10b));
               cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
               datatable.addCell(cell);
     
               // ispis stope, osim ako je sakrivena
               if (w_sakrijstopu == 1)
               {
                  // An empty cell keeps all five columns in place when the rate is hidden.
                  cell = new Cell(new Phrase("", cour10b));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);
               }
               else
               {  
	                cell = new Cell(new Phrase(fiznos.format(w_stopa), cour10b));
                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   datatable.addCell(cell);
               }
               cell = new Cell(new Phrase(fiznos.format(w_iznosdop), cour10b));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);
            
               cell = new Cell(new Phrase("", cour10b));
               cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
               datatable.addCell(cell);
               
               // Checks the row against the space left with a 5-point margin; on overflow a new
               // page with the title is started before adding.
               if  (!writer.fitsPage(datatable,5.0f))
               {
                 document.newPage();
                 PageHead();
               } 
               document.add(datatable);
               s_iznosdop +=  w_iznosdop;
 
          } // doprinosi
          // Printed even when no contribution rows exist, showing 0.00.
          s_suma =  s_iznosdop; 
          s_naziv = " UKUPNO DOPRINOSI IZ : ";
          ispis_ukupno_bruto_o(s_suma, s_naziv);                             // doprinosi za sve zajedno 
          ispis_prazni_red();
          rs.close();
       
          // NETO
          // ---------------------------------------------------- 
          strsql = "select " +
                   " sum(placa)    as neto1 , " +
                   " sum(iznosol)  as osobnio , " +
                   " sum(poreosno) as osnovp , " +
                   " sum(poreizno) as porez , " +
                   " sum(pririzno) as prirez ,  " +
                   " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  " +
                   " sum(sporeizno) as kriznip,  " +
                   " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  " +
                   " sum(sdosada) as kriznipk  " +
                   " from tneto  where poduzece = ? and brobrad between ? and ? " +
                   " and sifrad = " + w_sifrad ;

          // Aggregates without GROUP BY, so the query yields one row for the employee and run
          // range, and the loop body runs once.
          rs = citaj_obracun(strsql);
          
          // Untaxed earnings are subtracted from placa to get the taxable net; neto1 5000 and
          // untaxed 300 give "NETO PRIJE POREZA" 4700.
          w_neto_bez = izracun_netobez();
          
          while( rs.next())
          {
            w_neto1 = Fun.myGetDouble(rs, "neto1");
            w_osobnio = Fun.myGetDouble(rs, "osobnio");
            w_osnovp = Fun.myGetDouble(rs, "osnovp");
            w_porez = Fun.myGetDouble(rs, "porez");
            w_prirez = Fun.myGetDouble(rs, "prirez");  
            w_kriznio = Fun.myGetDouble(rs, "kriznio");      
            w_kriznip = Fun.myGetDouble(rs, "kriznip");      
            w_krizniok = Fun.myGetDouble(rs, "krizniok");      
            w_kriznipk = Fun.myGetDouble(rs, "kriznipk");      

             // ODBICI
             w_naziv = "NETO PRIJE POREZA";
             w_iznos1 = 0;
             w_iznos = w_neto1 - w_neto_bez; 
             
             // Only the first three rows are clamped at zero; tax and surtax rows print their sums
             // unchanged.
             if (w_iznos < 0) w_iznos = 0;
             ispis_odbici(w_naziv, w_iznos, w_iznos1);
             
             w_naziv = "OSOBNI ODBITAK";
             w_iznos1 = 0;
             w_iznos = w_osobnio; 
             
             if (w_iznos < 0) w_iznos = 0;
             ispis_odbici(w_naziv, w_iznos, w_iznos1);
             
             w_naziv = "OSNOVICA ZA POREZ ";
             w_iznos1 = 0;
             w_iznos = w_osnovp; 
             
             if (w_iznos < 0) w_iznos = 0;
             ispis_odbici(w_naziv, w_iznos, w_iznos1);

       // The label depends on the employee's umanjpor flag read in Podaci_radnik.
       if (w_umanjpor == 1)
       {
          w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)";
       }
       else
       {
          w_naziv = "IZNOS POREZA ";
       }
       w_iznos1 = 0;
       w_iznos = w_porez; 
       ispis_odbici(w_naziv, w_iznos, w_iznos1);
             
             w_naziv = "IZNOS PRIREZA ";
             w_iznos1 = 0;
             w_iznos = w_prirez; 
             ispis_odbici(w_naziv, w_iznos, w_iznos1);
              
             ispis_prazni_red();

             // Period 2009 i 2010:
       if ( w_godobr1 > 2008  && w_godobr1 < 2011 )
       {   
                // Krizni porez iznad PRIREZA
                w_naziv = "NETO prije kriznog poreza";
                // Runs only when the run date's year is one of the two the condition admits; it
                // prints net before crisis tax, e.g. 5000 − 300 − 600 tax − 90 surtax = 4010.
                w_brutos = 0;
                w_iznos1 = 0;
                w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez; 
                ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
                ispis_prazni_red();

                w_naziv = "OSNOV. ZA KRIZNI POREZ TEKUĆA OBRADA";
                w_iznos1 = 0;
                w_iznos = w_kriznio; 
                ispis_odbici(w_naziv, w_iznos, w_iznos1);
                
                // Previous-run base lines appear when the range spans more than one run or any
                // crisis tax amount is nonzero; the first line is the total base minus the current
                // one.
                if ( ( wbrobradod.compareTo(wbrobraddo) != 0 ) ||
                     ( w_kriznip + w_kriznipk != 0) )
                {
                  w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
                  w_iznos1 = 0;
                  w_iznos = w_krizniok - w_kriznio ; 
                  ispis_odbici(w_naziv, w_iznos, w_iznos1);                  
                  
                  w_naziv = "Osnovica za krizni porez ukupno ";
                  w_iznos1 = 0;
                  w_iznos = w_krizniok ; 
                  ispis_odbici(w_naziv, w_iznos, w_iznos1);                  
                }

                // Monthly and previous-run tax lines appear when the range spans more than one run
                // or an earlier crisis tax amount exists; the month total is earlier plus current
                // tax.
                if ( ( wbrobradod.compareTo(wbrobraddo) != 0 ) ||
                     ( w_kriznipk != 0) )
                {
                  w_naziv = "Ukupno krizni porez za tekući mjesec  ";
                  w_iznos1 = 0;
                  w_iznos = w_kriznipk + w_kriznip; 
                  ispis_odbici(w_naziv, w_iznos, w_iznos1);   
             
                  w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
                  w_iznos1 = 0;
                  w_iznos = w_kriznipk; 
                  ispis_odbici(w_naziv, w_iznos, w_iznos1);   
                }          

                
                w_naziv = "IZNOS KRIZNOG POREZA ZA PLATITI";
                w_iznos1 = 0;
                w_iznos = w_kriznip; 
                ispis_odbici(w_naziv, w_iznos, w_iznos1);   
          
       }
    
             w_naziv = "NETO  ";
             w_brutos = 0;
             w_iznos1 = 0;
             // Subtracts crisis tax in every year, using whatever sporeizno sum tneto holds; 5000
             // − 300 − 600 − 90 − 0 = 4010.
             w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez - w_kriznip;
             ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);

             ispis_prazni_red();
             
          }
          rs.close();
         
          // NAKNADE 
          // ---------------------------------------------------- 
          strsql = "select  sum(t1.nakizn) as iznosnak ,     t2.naznak  from tobrnak t1 left join tnaknad  t2 on " + 
                   "              " + " t1.poduzece  = t2.poduzece and " +  
                   "              " + " t1.sifnak  = t2.sifnak  where t1.poduzece = ? " + 
                   " and t1.brobrad between ? and ? " +
                   " and t1.sifrad = " + w_sifrad +  
                   " group by t1.sifnak,t2.naznak " + 
                   " order by t1.sifnak";
          
          // Allowances grouped by code; zero amounts are skipped in the listing but still added to
          // the total.
          rs = citaj_obracun(strsql);
          while( rs.next())
          {

            w_naknada =  Fun.myGetDouble(rs, "iznosnak");
            w_naznak = Fun.myGetString(rs, "naznak");
            w_naziv = w_naznak;
            w_iznos = w_naknada; 
            w_iznos1 = 0;
            w_brutos = 0;
            
            if (w_naknada != 0)
            {
              ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
            }   
            
            
           s_naknada += w_naknada;
          
          } // naknade
        
          // The total row and the addition to gross1 happen only when allowances are nonzero.
          if (s_naknada != 0)
          {
            s_bruto1 += s_naknada;
            s_suma =  s_naknada; 
            s_naziv = " UKUPNO NAKNADE : ";
            ispis_ukupno_bruto_p(s_suma, s_naziv);                             // naknade za sve zajedno 
          }
          ispis_prazni_red();
          rs.close();
         
          // OBUSTAVE
          // ---------------------------------------------------- 
          strsql = "select           t1.sifpart,           t1.iznos,           t1.rata,           t2.nazpart1   from tobusta  t1 left join tpartner  t2 on " + 
                   "              " + " t1.poduzece  = t2.poduzece and " +  
                   "               " + " t1.sifpart  = t2.sifpart  where t1.poduzece = ? " + 
                   " and t1.brobrad between ? and ? " +
                   " and t1.sifrad = " + w_sifrad ;
           

          // Deductions are listed one per stored row without summing; each label is partner code,
          // instalment number and partner name.
          rs = citaj_obracun(strsql);
          
          s_suma = 0;
          while( rs.next())
          {
           w_vjerovnik = Fun.myGetInt(rs, "sifpart");
           w_iznosobu =  Fun.myGetDouble(rs, "iznos");
           w_rata = Fun.myGetInt(rs, "rata");
           w_naziv1 = Fun.myGetString(rs, "nazpart1").trim();
           
           w_iznos1 = 0;
           w_iznos = w_iznosobu; 
           w_naziv = w_vjerovnik + " " + " rata broj " + w_rata + " " + w_naziv1;
         
           ispis_odbici(w_naziv, w_iznos, w_iznos1);

           // The total row below is printed only when the deductions add up to a nonzero amount.
           s_obustava += w_iznosobu;
          }
          s_naziv = "UKUPNO OBUSTAVE: ";
          
          if (s_obustava !=0)
          {
            ispis_ukupno_bruto_o(s_obustava, s_naziv);
            ispis_prazni_red();
          } 
          
                   
          rs.close();
        
          // NETO BEZ DAVANJA
          // ---------------------------------------------------- 
             strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ," +
                   "       t1.sifvrsat ,       t2.nazsat  from tradsat t1 left join tvrsat  t2 on " + 
                   "              " + " t1.poduzece  = t2.poduzece and " +  
                   "              " + " t1.sifvrsat  = t2.sifvrsat  where t1.poduzece = ? " +
                   " and t1.brobrad between ? and ? " +
                   " and t2.vrstsat= 2" +
                   " and t1.sifrad = " + w_sifrad +  
                   " group by t1.sifvrsat,t2.nazsat " +
                   " order by t1.sifvrsat";
          
          // Untaxed earnings (vrstsat = 2) with hours shown and the hourly value left blank;
          // izracun_netobez summed the same rows for the net section.
          rs = citaj_obracun(strsql);
          while( rs.next())
          {

            w_bruton =  Fun.myGetDouble(rs, "iznos");
            w_brsatn =  Fun.myGetDouble(rs, "sbrsat");
            w_nazsatn = Fun.myGetString(rs, "nazsat");
            w_sifvrsatn =  Fun.myGetInt(rs, "sifvrsat");
            
            w_naziv = w_sifvrsatn + " " + w_nazsatn;
         
            w_iznos1 = w_brsatn; 
            w_iznos = w_bruton; 
            w_brutos = 0;
            
            ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);

            s_bruton +=  w_bruton;
          }          
          if (s_bruton != 0)
          {
              s_bruto1 +=  s_bruton;
              s_suma =  s_bruton; 
              s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
              ispis_ukupno_bruto_p(s_suma, s_naziv);                   
              ispis_prazni_red();
          }

          rs.close();
          
          // OSTAJE ZA ISPLATU
          // ---------------------------------------------------- 
          s_naziv = " OSTAJE ZA ISPLATU : ";
          // Payout = earnings − contributions from − tax − surtax − crisis tax + allowances +
          // untaxed net − deductions; 6000 − 1200 − 600 − 90 − 0 + 200 + 300 − 250 = 4360.
          s_suma = s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip + s_naknada + s_bruton - s_obustava   ;
          
           ispis_ukupno_bruto_p(s_suma, s_naziv);                   

          ispis_prazni_red();
          
          // DOPRINOSI NA
          // ---------------------------------------------------- 
          strsql = "select  sum(t1.iznosdop) as iznosdop ," +
                   "     t1.stopbru  ,      t2.nazdop ,     t2.sakristopu  from tobrplac t1 left join tdoprino  t2 on " + 
                   "               " + " t1.poduzece  = t2.poduzece and " +  
                   "               " + " t1.sifdop  = t2.sifdop  where t1.poduzece = ? " +
                   " and t1.brobrad between ? and ? " +
                   " and t2.izna = 2 " +
                   " and t1.sifrad = " + w_sifrad + 
                   " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop " +
                   " order by t1.sifdop ";
                 
          // Contributions paid on top of pay (izna = 2), added to gross1 but not to the payout.
          rs = citaj_obracun(strsql);
          while( rs.next())
          {
          
            w_sakrijstopun = Fun.myGetInt(rs, "sakristopu");      
            w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
            w_stopan = Fun.myGetDouble(rs, "stopbru"); 
            w_nazdopn = Fun.myGetString(rs, "nazdop");
                       
            // pisi 
            datatable = getTable();
            datatable.setOffset(-5F);
          
            cell = new Cell(new Phrase(w_nazdopn, cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("", cour08));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            datatable.addCell(cell);
                  
            // ispis stope, osim ako je sakrivena
            if (w_sakrijstopun == 1)
            {
               cell = new Cell(new Phrase("", cour10b));      // !! Ne ispisuj stopu!
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);
            }
            else
            {  
                 cell = new Cell(new Phrase(fiznos.format(w_stopan), cour10b));                  
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);
            }
            
            cell = new Cell(new Phrase(fiznos.format(w_iznosdopn), cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase("", cour10b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            datatable.addCell(cell);

            if  (!writer.fitsPage(datatable,5.0f))
            {               
              document.newPage(); 
              PageHead();
            }
            document.add(datatable);
           
           s_iznosdopn += w_iznosdopn;
            
          }                 
          
          // Gross1 = earnings + nonzero allowances + nonzero untaxed net + contributions on; 6000
          // + 200 + 300 + 1035 = 7535.
          s_bruto1 +=  s_iznosdopn;
          s_suma =  s_iznosdopn; 
          s_naziv = " UKUPNO DOPRINOSI NA : ";
          ispis_ukupno_bruto_o(s_suma, s_naziv);                             // doprinosi za sve zajedno
          
          // Draws the footer text at a fixed height on whatever page is current at this point.
          ispis_komentara();
        
          ispis_prazni_red();
          
          rs.close();

          s_suma =  s_bruto1;
          s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
          ispis_ukupno_bruto_p(s_suma, s_naziv);

          
          ispis_napomene();         // ispis napomena          
          ispis_prazni_red();       // malo prostora do ispisa            
  
          // reset svih varijabli !! 
          w_stopa = 0 ;
          // The s_ totals must be zeroed here because the next employee's sections add to them
          // with +=.
          w_sifvrsat = 0 ;
          w_sifvrsatn = 0 ;
          w_stopan = 0 ;
          w_iznosdop = 0 ;
          w_bruto = 0 ;
          w_brsat = 0 ;
    
          w_iznos = 0 ;
          w_iznos1 = 0 ;

          w_neto1 = 0 ;
          w_osobnio = 0 ;
          w_osnovp = 0 ;
          w_porez = 0 ;
          w_prirez = 0 ;    
          
          w_naknada = 0 ;
          w_iznosobu = 0 ;
  
          s_suma = 0;
          s_iznosdopn = 0 ;
          s_bruto = 0;
          s_bruto1 = 0;
          s_bruton = 0;
          s_iznosdop = 0 ;
          s_naknada = 0 ;
          w_bruton = 0 ;
          w_brutosat = 0 ;
          w_brutos = 0 ;
          w_brsatn = 0 ;
          w_iznosdopn = 0 ;
      
          s_obustava = 0;

          w_sakrijstopu = 0 ; 
          w_sakrijstopun = 0 ;
          w_nazdopn =  "" ;
          w_nazsatn =  "" ;
          w_nazsat =  "" ;
          s_naziv =  "" ;
          w_naziv =  "" ;
  
          strsql = "" ;
      
          w_naznak   = "" ;
          w_vjerovnik = 0 ;
          w_naziv1 = "";
          
          // Each employee's block ends with a page break, so the next one starts on a fresh page
          // with its own PageHead.
          document.newPage();  // svaki radnik na novoj stranici
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
  *	FUNKCIJE
  */
    
  private Table  getTable() throws BadElementException, DocumentException 
  {

    // Five-column row layout used by most rows: description, hours, rate, deductions and earnings,
    // with width percentages 38/12/12/19/19 adding up to 100; missing cells are filled
    // automatically and no borders are drawn unless a cell sets one.
    Table datatable = new Table(5);

    datatable.setPadding(0F);
    datatable.setSpacing(2.5F);                    
  
    float[] headerwidths = {38F,12F,12F,19F,19F};
    datatable.setWidths(headerwidths);

    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0F);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;  
  }

  /**
   * Three-column layout for the employee data block, 35/35/30, set to 105 percent of the available
   * width.
   */
  private Table  getTable1() throws BadElementException, DocumentException 
  {

    Table datatable = new Table(3);

    datatable.setPadding(0F);
    datatable.setSpacing(2.5F);                    
  
    float[] headerwidths = {35F,35F,30F};
    datatable.setWidths(headerwidths);

    datatable.setWidth(105);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0F);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;  
  }



  /**
   * Single full-width column for the centred title; its offset comes from the logo settings.
   */
  private Table  getTableNaslov() throws BadElementException, DocumentException 
  {

    Table datatable = new Table(1);

    datatable.setPadding(1F);
    datatable.setSpacing(0F);                    
    datatable.setOffset(F_logoOfset);

    float[] headerwidths = {100F};
    datatable.setWidths(headerwidths);

    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0F);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;  
  }

  /**
   * Draws the logo at its absolute position and adds the run name as a centred title; called for
   * each employee and after every overflow page break, so continuation pages get logo and title
   * but not the column headers.
   */
  private void  PageHead()
  {
    try
    {

          // logo i centrirani naslov

          PdfContentByte cb = writer.getDirectContent();

          float   w_logox = 100.0f ;
          float   w_logoy = 50.0f ;
          float   w_logoposx_f = 400.0f ;
          float   w_logoposy_f = 790.0f ;

          try
          {
             w_logox = Float.parseFloat(logoX);
             w_logoy = Float.parseFloat(logoY);
    
             w_logoposx_f = Float.parseFloat(logoposX);
             w_logoposy_f = Float.parseFloat(logoposY);
          }
        catch (Exception e)
          {
            e.printStackTrace();
           }

          Image jpeg = Image.getInstance(logoFile);
          jpeg.scaleToFit( w_logox,  w_logoy);
          cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), w_logoposx_f, w_logoposy_f);  


          // The font is rebuilt from fontpath on every call.
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           Font cour_naslov_b =  new Font(wtimes, 15,  Font.BOLD); 

          Table tablenaslov = getTableNaslov();
          // Replaces the offset set by getTableNaslov, leaving 50 points before the title.
          tablenaslov.setOffset(50F);

          Cell cellnaslov;
          cellnaslov = new Cell( new Phrase( w_nazobr, cour_naslov_b)); 
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
    
          document.add(tablenaslov);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }    	

  // IspisZaglavlja
   private void ispis_zaglavlja_1()
  {
    // Writes two tables: the employee block (code and name over two columns, workplace, then
    // coefficient, personal deduction and fund with bottom borders) and the five column headings.
    try
    {
            
       // definiraj font TIMES
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
       DecimalFormat fiznos =  new DecimalFormat("###,###,##0.00");
        
       // definiraj font za zaglavlje tablice
      Font cour10  =  new Font(wtimes, 9,  Font.NORMAL);    

      // podaci o radniku
      Table zagtable2 = getTable1();
      zagtable2.setOffset(-5F);
      
      Cell celz2 = null;
       
      celz2 = new Cell(new Phrase( " " + w_sifrad + " " + w_prezime.trim() + " " + w_ime.trim(), cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setColspan(2);
      zagtable2.addCell(celz2);
      
      celz2 = new Cell(new Phrase( " " + w_sifram + " " + w_nazram, cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      zagtable2.addCell(celz2);
     
      // The coefficient is printed by plain double concatenation, so 1.25 shows as "1.25" and 2 as
      // "2.0".
      celz2 = new Cell(new Phrase( "Koef. RM : " + w_brbod, cour10));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      celz2.setBorder(Cell.BOTTOM);
      zagtable2.addCell(celz2);
      
      celz2 = new Cell(new Phrase( "Osobni odbitak : " + fiznos.format(w_kodbi), cour10));      
      celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
      celz2.setBorder(Cell.BOTTOM);
      
      zagtable2.addCell(celz2);
      
      celz2 = new Cell(new Phrase( "Fond za  " + w_mjeobr + " mjesec : " + w_fondsat + " sati", cour10));    
      celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      celz2.setBorder(Cell.BOTTOM);
      zagtable2.addCell(celz2);
      
      // Only the employee block is checked for fit; the headings table is added without a check.
      if (!writer.fitsPage(zagtable2,5.0f))
      {

        document.newPage();
        PageHead();
      }               

      document.add(zagtable2);

      // zaglavlje stupaca
      Table zagtable1 = getTable();
      // Positive offset leaves a small gap between the employee block and the headings.
      zagtable1.setOffset(5F);
      
      Cell cellz = null;

      cellz = new Cell(new Phrase("Opis",  cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);
     
      cellz = new Cell(new Phrase("Broj sati",  cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);
     
      // The line break gives this heading two lines because the column holds hourly values for
      // earnings and rates for contributions.
      cellz = new Cell(new Phrase("Satnica\nStope ",  cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);
     
      cellz = new Cell(new Phrase("Odbici",  cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);
     
      cellz = new Cell(new Phrase("Primici",  cour10));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Cell.BOTTOM);
      zagtable1.addCell(cellz);
        
      document.add(zagtable1);
      
      ispis_prazni_red(); 

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // citaj podatke iz tparmobr
  private void Procitaj_Period()
  {

  // Receives the run date as a string.
  String   ddd = "";
  
    try
    {

      // Reads the run header for run wbrobradod only, together with the year extracted from its
      // date.
      String sql = " select  mjeobr ," + 
                   "          godobr ," +
                   "          nazobr ," + 
                   "         fondsat," +
                   "          datobr, " + 
                   " extract(year from datobr) as godina1 " +
                   " from  tparmobr " +
                   " where poduzece = ? " +
                   " " + " and brobrad = ? ";

      // definiraj veze
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, wbrobradod);
      ResultSet rs = stmt_read.executeQuery();
      
      // Only the first row is used; with none, the period fields keep their earlier values.
      if (rs.next())
      {
        w_mjeobr      = Fun.myGetInt(rs, "mjeobr"); 
          w_godobr      = Fun.myGetInt(rs, "godobr");  
          w_fondsat     = Fun.myGetInt(rs, "fondsat");  
          w_godobr1     = Fun.myGetInt(rs, "godina1");
          w_nazobr      = Fun.myGetString(rs, "nazobr"); 
          ddd = Fun.myGetString(rs, "datobr");
      }

      // bez datuma obrade (prazan ddd) baca iznimku
      ddd.substring(8);
      ddd.substring(5,7);
      ddd.substring(0,4);
              
      // zatvori vezu
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
  }

  // citaj stavke obracuna za poduzece i raspon obrada
  private ResultSet citaj_obracun(String sql) throws SQLException
  {
    // The SQL must contain exactly three placeholders in the order company, first run, last run;
    // closeOnCompletion closes the statement once the caller closes the returned result set.
    PreparedStatement ps = con.prepareStatement(sql);
    ps.setString(1, w_poduzece);
    ps.setString(2, wbrobradod);
    ps.setString(3, wbrobraddo);
    ps.closeOnCompletion();
    return ps.executeQuery();
  }

  // citaj podatke iz tmatvir
  private void Ziro_racun()
  {
    // Reads the company account from the tmatvir row with sifzir = 1; a failure is printed and
    // leaves w_ziro unchanged.
    try
    {

      String sql = " select  zirovl " +
                   " from  tmatvir  " +
                   " where poduzece = ? " +
                   " and sifzir = 1 ";
                   
      // definiraj veze
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      
      
      // Only the first matching row is used.
      if (rs.next())
      {
               w_ziro      = Fun.myGetString(rs, "zirovl"); 
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
  }

  // citaj podatke o radniku iz tradniko i tradmje
  private void Podaci_radnik()
  {
    // Left join so an employee without a matching workplace still gets name and deduction, with
    // workplace fields as returned for the missing join.
    try
    {

      String sql = "select t1.prezime ,      t1.ime ,       t1.kodbi ,      " +
                   "t1.sifram ,      t2.nazram ,      t2.brbod ,      t1.umanjpor " +
                   "from tradniko t1 left join tradmje  t2 on " + 
                   "              " + " t1.poduzece  = t2.poduzece and " +  
                   "              " + " t1.sifram  = t2.sifram  " +
                   " where t1.poduzece  = ? " + 
                   " and t1.sifrad = " + w_sifrad; 
                   
      // definiraj veze
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece);
      ResultSet rs = stmt.executeQuery();
      
        // Only the first row is read; with none, fields keep the previous employee's values.
        if (rs.next())
        {
      
            w_umanjpor = Fun.myGetInt(rs, "umanjpor");
            w_prezime = Fun.myGetString(rs, "prezime");
            w_ime     = Fun.myGetString(rs, "ime");
            w_kodbi = Fun.myGetDouble(rs, "kodbi");
       
            w_sifram = Fun.myGetInt(rs, "sifram");
            w_nazram = Fun.myGetString(rs, "nazram");
            w_brbod = Fun.myGetDouble(rs, "brbod");
        
        }
      rs.close();
      stmt.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
  }

  // iznos neto bez davanja (vrstsat = 2)
  private double  izracun_netobez()
  {

    // Result stays 0 when the query fails or returns no row, so the net rows then assume no
    // untaxed earnings.
    double  rezultat = 0;
    
    try
    {
    
      // Same filter as the untaxed section in Report0 but summed into one value, e.g. rows of 200
      // and 100 give 300.
      String sql = "select  sum(t1.brutizn) as iznos  from tradsat t1 left join tvrsat  t2 on " + 
                   "              " + " t1.poduzece  = t2.poduzece and " +  
                   "              " + " t1.sifvrsat  = t2.sifvrsat  where t1.poduzece = ? " + 
                   " and t1.brobrad between ? and ? " +
                   " and t1.sifrad = " + w_sifrad +  
                   " and t2.vrstsat= 2";

      // definiraj veze
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, wbrobradod);
      stmt.setString(3, wbrobraddo);
      ResultSet rs = stmt.executeQuery();
      
        if (rs.next())
        {
            rezultat = Fun.myGetDouble(rs, "iznos");
          
        }
      rs.close();
      stmt.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
    
    return rezultat;
    
  }

  // ispis_ukupnih_zbroj_bruto
  private void ispis_ukupno_bruto_p(double s_suma, String s_naziv)
  {

    // Total row for the earnings column: label, three empty spanned cells, amount in the fifth
    // column, with a top border on every cell; fitsPage uses a wider 15-point margin.
    try
    {
          // definiraj font TIMES
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
       DecimalFormat fiznos =  new DecimalFormat("###,###,##0.00");
          
            // definiraj font za zaglavlje tablice
       Font cour10b  =  new Font(wtimes, 9,  Font.BOLD);    


            Table zagtable2 = getTable();
            zagtable2.setOffset(-5F);
          
            Cell celz2 = null;
              
            celz2 = new Cell( new Phrase( s_naziv, cour10b));
            celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
            celz2.setBorder(Cell.TOP);
            zagtable2.addCell(celz2);
            
            celz2 = new Cell( new Phrase( "", cour10b));
            celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
            celz2.setColspan(3);
            celz2.setBorder(Cell.TOP);
            zagtable2.addCell(celz2);

            celz2 = new Cell( new Phrase( fiznos.format(s_suma), cour10b));
            celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            celz2.setBorder(Cell.TOP);
            zagtable2.addCell(celz2);
        
            if (!writer.fitsPage(zagtable2,15.0f))
            {               
                document.newPage(); 
                PageHead();
            }               
        
            document.add(zagtable2);
            
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
      s_suma = 0;
      s_naziv = "";
      
  }

  // ispis_ukupnih_zbroj_obustave
  private void ispis_ukupno_bruto_o(double s_suma, String s_naziv)
  {

    // Total row for the deductions column: label, two empty spanned cells, amount in the fourth
    // column and an empty fifth, so the cells add up to five columns.
    try
    {
          // definiraj font TIMES
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
       DecimalFormat fiznos =  new DecimalFormat("###,###,##0.00");
          
            // definiraj font za zaglavlje tablice
       Font cour10b  =  new Font(wtimes, 9,  Font.BOLD);    


          Table zagtable2 = getTable();
          zagtable2.setOffset(-5F);
          
          Cell celz2 = null;
             
          celz2 = new Cell( new Phrase( s_naziv, cour10b));
          celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
          celz2.setBorder(Cell.TOP);
          zagtable2.addCell(celz2);
          
          celz2 = new Cell( new Phrase( "", cour10b));
          celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
          celz2.setColspan(2);
          celz2.setBorder(Cell.TOP);
          zagtable2.addCell(celz2);

          celz2 = new Cell( new Phrase( fiznos.format(s_suma), cour10b));
          celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          celz2.setBorder(Cell.TOP);
          zagtable2.addCell(celz2);
          
          celz2 = new Cell( new Phrase( "", cour10b));
          celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
          celz2.setBorder(Cell.TOP);
          zagtable2.addCell(celz2);
       
        
          if (!writer.fitsPage(zagtable2,15.0f))
          {               
            document.newPage(); 
            PageHead();
          }               
        
          document.add(zagtable2);
      
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
      s_suma = 0;
      s_naziv = "";
      
  }
            
  // ISPIS ODBICA
  private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1)
  {
  
      // fiznos always shows two decimals; fiznosn drops trailing zeros, so 37.5 prints as "37.5"
      // and 160 as "160".
      DecimalFormat fiznos =  new DecimalFormat("###,###,##0.00");
      DecimalFormat fiznosn =  new DecimalFormat("###,###,###.##");
      
    try
    {

       // definiraj font TIMES
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

       // definiraj font za redak tablice
       Font cour10  =  new Font(wtimes, 9,  Font.NORMAL);    
   
       Cell    cell  = null;
       Table   datatable = null;  
    
       datatable = getTable();
       // Amount goes in the fourth (deductions) column; every caller in Report0 passes 0 as the
       // second amount, so the hours column stays blank here.
       datatable.setOffset(-7F);

       cell = new Cell(new Phrase(w_naziv, cour10  ));
       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
       datatable.addCell(cell);

            // iznos 1
            if (w_iznos1 == 0) 
            {
               cell = new Cell( new Phrase("",cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);
            }
       else 
       {      
          cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
       }
            cell = new Cell(new Phrase("", cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);

       // iznos

       cell = new Cell(new Phrase( fiznos.format(w_iznos), cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);
            
       cell = new Cell(new Phrase("", cour10));
       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
       datatable.addCell(cell);
       // kraj tabele      

            if (!writer.fitsPage(datatable,5.0f))
            {               
          
              document.newPage(); 
                PageHead();
            }               
      
            document.add(datatable);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // ispis_primici
  private void ispis_primici(String  w_naziv, double w_iznos, double w_iznos1, double w_brutos)
  {
  
    // Amount goes in the fifth (earnings) column, with hours and hourly value in columns two and
    // three; a zero in either leaves that cell blank.
    DecimalFormat fiznos =  new DecimalFormat("###,###,##0.00");
    DecimalFormat fiznosn =  new DecimalFormat("###,###,###.##");
      
    try
    {

       // definiraj font TIMES
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

       // definiraj font za redak tablice
       Font cour10  =  new Font(wtimes, 9,  Font.NORMAL);    

       Cell    cell  = null;
       Table   datatable = null;  
    
       datatable = getTable();
       datatable.setOffset(-7F);
           
       cell = new Cell(new Phrase(w_naziv, cour10  ));
       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
       datatable.addCell(cell);

            // iznos 1
            if (w_iznos1 == 0) 
            {
               cell = new Cell( new Phrase("",cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            }
            else 
            {       
               cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
            }
            // Alignment is set here for both branches, because the nonzero branch creates its cell
            // without it.
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
    
            // satnica
            if (w_brutos == 0) 
            {
               cell = new Cell( new Phrase("",cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            }
            else 
            {       
               cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10));
            }
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
              
            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            datatable.addCell(cell);

       // iznos

            cell = new Cell(new Phrase( fiznos.format(w_iznos), cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
               
       // kraj tabele      

            if (!writer.fitsPage(datatable,5.0f))
            {               
          
              document.newPage(); 
                PageHead();
            }               
      
            document.add(datatable);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
      
 // prazni red
  private void ispis_prazni_red()
  
  {
    // Adds a full-width empty row in a four-point font as vertical spacing, with the same 15-point
    // fit check and page break as the total rows.
    try
    {      

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
       Font cour04  =  new Font(wtimes, 4,  Font.NORMAL);    

      
      Table zagtable2 = getTable();
           zagtable2.setOffset(0F);
      
      Cell celz2 = null;
       
      celz2 = new Cell(new Phrase( "", cour04));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      celz2.setColspan(5);
      zagtable2.addCell(celz2);
     
      if (!writer.fitsPage(zagtable2,15.0f))
      {
        document.newPage();
        PageHead();
      }               
      document.add(zagtable2);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  // ispis_komentara
  private void ispis_komentara()
  
  {
    
     // Writes the footer straight to the page content instead of the document flow, with no fit
     // check; font or document errors are dropped without any output.
     BaseFont bf = null;

    try
    {
     
     bf = BaseFont.createFont(fontpath, "Cp1250", true);
     PdfContentByte cb = writer.getDirectContent();
     // Text drawing must be bracketed by beginText and endText on the content byte.
     cb.beginText();

     // komentar
     String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
   
     // The font must be set inside the text block before showing text.
     cb.setFontAndSize(bf, 9);

     // The text is written directly at fixed coordinates, centred between the page margins at
     // y = 44, and not in the document flow, so it ignores page breaks and the tables.
     cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, (document.left() + document.right()) / 2, 44, 0);  
     cb.endText();
   
    } 
    catch ( DocumentException e ) {}
    catch ( IOException e ) {}
  }    

    
   
   // f_napomena
  private void ispis_napomene()
  {
    // Adds the note as one five-column cell with all four borders, formed by summing the border
    // flags, and 10-point leading; the 15-point fit check can move it to a new page.
    try
    {
            
       // definiraj font TIMES
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

        // definiraj font za napomenu
      Font cour08  =  new Font(wtimes, 8,  Font.NORMAL);    

      Table zagtable2 = getTable();
      zagtable2.setOffset(0F);
      
      Cell celz2 = null;
       
      celz2 = new Cell(new Phrase( "Napomena : " + w_napomena.trim(), cour08));
      celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
      celz2.setColspan(5);
      celz2.setLeading(10);
      celz2.setBorder(Cell.TOP+Cell.BOTTOM + Cell.LEFT + Cell.RIGHT);
      zagtable2.addCell(celz2);
      
      if (!writer.fitsPage(zagtable2,15.0f))
      {
        document.newPage();
        PageHead();
      }               

      document.add(zagtable2);
      
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
 
 // logo
  private boolean citaj_logo() throws BMException
  {
     // Reads logo settings for the company and the unit given by w_trgovina, both trimmed before
     // binding.
     try
     {
	   String    sql = "select *    from tlogo " + 
                            " where poduzece = ? " + 
                            " and   oj       = ? ";

       
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece.trim());
       stmt_read.setString(2, w_trgovina.trim());
	   ResultSet rs = stmt_read.executeQuery();
            
       // Only the first row is used; with no row the settings from the ini file stay in force.
       if (rs.next())
       {
           // A relative path, resolved against the working directory when Image.getInstance loads
           // it.
           logoFile = "resources/" + rs.getString("fileshort").trim();
           logoX = rs.getString("logoxs").trim();
           logoY = rs.getString("logoys").trim();
           logoposX = rs.getString("logoposxs").trim();
           logoposY = rs.getString("logoposys").trim();
           logoOfset = rs.getString("logoofsets").trim();
           
           // pozicija i velicina logotipa moraju biti zadane
           if ((logoX.compareTo("0") == 0) &&
               (logoY.compareTo("0") == 0) &&
               (logoposX.compareTo("0") == 0) &&
               (logoposY.compareTo("0") == 0))
           {
             // Thrown only when all four values equal "0"; logoX "0" with logoY "40" passes, and a
             // NULL column makes trim throw a NullPointerException that the general catch below
             // only prints.
             throw(new BMException("Treba unijeti poziciju za mali logo"));
           }
       }
       rs.close();
       stmt_read.close();
     }
     catch (BMException e)
     {
       // The check's BMException is rethrown with the same message to main, which then skips the
       // PDF.
       throw(new BMException("Treba unijeti poziciju za mali logo"));
     }
     catch (Exception sqle)
     {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
     }             
     // Returns true whenever no BMException occurred, including after a printed database error.
     return true;
  }



}
