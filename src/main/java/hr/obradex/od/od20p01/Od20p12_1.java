/*
 * Builds a PDF pay listing for every worker who has hour records in a given range of processing
 * runs and whose org unit falls in a given owner range. main reads the arguments and
 * configuration, creates a temporary PDF file and opens the JDBC connection. It then opens the
 * document and calls Report0. Report0 runs one query per section for each worker and prints the
 * results through small helpers that each add a five-column table row. Those helpers share the
 * static document and writer, the connection con, and instance fields that Procitaj_Period,
 * Podaci_radnik and citaj_logo fill in. The connection must be open before citaj_logo or any query
 * runs, and the document must be open before Report0 adds content.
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
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * One instance runs one report; fields carry configuration, the open connection and the current
 * worker's values between the query methods that set them and the print methods that read them.
 */
public class Od20p12_1

{
 // CLASS VARIABLES 
 static Document document = null;
 /**
  * document and writer are static, so every instance shares them; main assigns both before Report0
  * and the print helpers use them.
  */
 static PdfWriter writer;
 /**
  * These strings are read from IniXml.opcije with "N/A" as the default key value; the logo ones
  * are read again from the tlogo table by citaj_logo when a row exists.
  */
 public String databaseDirectory = "";
 public String sNameOfPdf = "";
 public String acrobatpath = "";
 public String pdfDirectory = "";
 public String dbDriver = "";
 public String dbUrl = "";
 public String dbUser = "";
 public String dbPassword = "";
 public String logoFile = "";
 /**
  * logoX and logoY bound the logo's width and height for scaleToFit, and logoposX and logoposY
  * give its lower-left corner in points; each is parsed as a float every time a logo is drawn.
  */
 public String logoX = "";
 public String logoY = "";
 public String logoposX = "";
 public String logoposY = "";
 public String logoposXr = ""; 
 public String logoposYr = "";
 /**
  * Parsed into F_logoOfset in main, so a value that is not a number ends main's try block before
  * the document is created.
  */
 public String logoOfset = "";
 public String fontpath = "";
 /**
  * Applied as the title table's offset in getTableNaslov; PageHead then sets its own offset of 30
  * on that table.
  */
 public float F_logoOfset = 0.0f;
 /**
  * Opened in main and used by pripremi for every query; it is closed only after the document is
  * closed.
  */
 public Connection con;
 /**
  * Used as the prefix of the temporary PDF file name.
  */
 public String naziv_liste = "Platna lista za rad.";
 /**
  * Filled from args[0] to args[6]; w_poduzece is the first bound value of every query, and
  * w_trgovina selects the tlogo row.
  */
 public String w_poduzece = "0";
 public String w_nivo = "0";
 public String w_skladiste = "0";
 public String w_trgovina = "0";
 public String w_godina = "0";
 public String w_status = "0";
 public String w_operater = "0";
 public int    brojac_sifnak = 0;
 /**
  * Filled from args[8] to args[11] in Report0: the from/to processing run numbers and the from/to
  * owner unit codes, bound as strings.
  */
 private String wbrobradod = "0";
 private String wbrobraddo = "0";
 private String wsifojod   = "0";
 private String wsifojdo   = "0";

 // variable 
 int w_godobr    = 0;
 int w_godobr1   = 0; 
 int w_mjeobr    = 0;
 /**
  * Worker data set by Podaci_radnik and printed by ispis_zaglavlja_1.
  */
 int w_sifram    = 0;
 int w_sifrad    = 0;
 /**
  * w_vlasnik and w_sifrad come from the outer worker query in Report0, one pair per loop pass.
  */
 int w_vlasnik   = 0;
 int w_vjerovnik = 0;
 double w_kodbi  = 0;
 String w_prezime = "";
 String w_ime     = "";
 String w_nazram  = "";
 String w_naziv1  = "";
 double w_brbod   = 0;
 String w_ziro    = "";
 /**
  * Title text that PageHead prints at the top of each page.
  */
 String w_nazobr  = "";
 /**
  * A value of 1 switches the tax line label to the variant that mentions the 50% reduction.
  */
 int w_umanjpor;



 /**
  * Instance method, so a caller must create the object first; it reads args[0] to args[6] here,
  * and Report0 reads up to args[11], so fewer than twelve arguments fail inside Report0's try
  * block.
  */
 public void main (String [] args)
   {
    // read world arguments
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];

    // Read all parameters
    try {
         // A failure while loading the configuration is only printed; the reads below still run.
         IniXml.IniXml();
        } catch (Exception ep) {
         ep.printStackTrace();
        }
    // Now use it
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
                      
    // Used only if createTempFile below fails, because success replaces it with the temporary
    // file's canonical path.
    sNameOfPdf =  pdfDirectory + naziv_liste + ".pdf"; 

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
         // createTempFile adds a unique part to the name and creates the empty file in
         // pdfDirectory, so each run writes a new PDF rather than overwriting an earlier one.
         pdffile1 = File.createTempFile(naziv_liste,".pdf", pdffile3);
         sNameOfPdf =  pdffile1.getCanonicalPath();
        }
    catch (Exception sqle)
       {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }

    try
    {
     String databaseDriverName = dbDriver;
     // Loading the driver class lets DriverManager find it; on failure con stays null and each
     // later query fails inside its own try block.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
       {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }

    // logo and font values
    logoFile          = IniXml.opcije.get("logoFile","N/A");
    logoX             = IniXml.opcije.get("logoX","N/A");
    logoY             = IniXml.opcije.get("logoY","N/A");
    logoposX          = IniXml.opcije.get("logoposX","N/A");
    logoposY          = IniXml.opcije.get("logoposY","N/A");
    logoposXr         = IniXml.opcije.get("logoposXr","N/A");
    logoposYr         = IniXml.opcije.get("logoposYr","N/A");
    logoOfset         = IniXml.opcije.get("logoOfset","N/A");
    fontpath          = IniXml.opcije.get("fontpath","N/A");

    try
    {
     // citaj_logo must run before the parse below so the database offset is the one used; its
     // BMException jumps to main's final catch, so no document is written and Fun.run is not
     // reached.
     citaj_logo();
     F_logoOfset = Float.parseFloat(logoOfset);
     // Step 1 - creation a Document object. Default page size A4
     document = new Document( PageSize.A4, 26, 26, 25, 25);

     // Step 2 - creation PdfWriter object and File object
     writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

     // Set page events
     Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
     // Registered before document.open so the handler is in place for every page.
     writer.setPageEvent(events);

     // Step 3 - Document properties
     document.addAuthor("Blue Merlin d.o.o.");
     document.addCreator("Od.java ver. 1.00");
     document.addSubject("Platna lista");
    
     // Step 4 - Creating the document
     document.open();
     // Report0 catches its own exceptions, so close and the viewer call below still run after a
     // failed report.
     Report0(args);
    
    // Step 5 - Closing document, save changes, flushing to disk and closing the PDF file
     document.close();

    // Close conection 
    try{ con.close();} catch(Exception sqle){  sqle.printStackTrace(); System.out.println(sqle.getMessage());}
    // Display pdf file
    String[] ppp = new String[1];
    ppp[0] = sNameOfPdf;
    // Fun.run receives the finished file's path as a one-element array.
    Fun.run(ppp);
    }
    catch(Exception e)
    {
     e.printStackTrace();
    }
   }


// Cretae report now ...
 private void Report0 (String [] args )
{
 // Re-reads the arguments, prints the logo, then loops over every worker and builds that worker's
 // sections in a fixed order: earnings, deductions from pay, taxes, allowances, installments,
 // items without levies, payable amount, contributions on pay and the final total.
 try{
     // read world arguments
     w_poduzece = args[0];
     w_nivo     = args[1];
     w_skladiste= args[2];
     w_trgovina = args[3];
     w_godina   = args[4];
     w_status   = args[5];
     w_operater = args[6];
     // Indices 8 to 11 hold the run range and the owner range; the queries below bind them in this
     // order.
     wbrobradod = args[8];
     wbrobraddo = args[9];
     wsifojod   = args[10];
     wsifojdo   = args[11];

     // variable for this part of program 
     // variable 
     double   w_stopa     = 0    ;
     int      w_sifvrsat  = 0    ; //   smallint
     int      w_sifvrsatn = 0    ; //   smallint
     double   w_stopan    = 0    ; //   numeric(6,2)
     int      brojac          = 0;
     int      w_rata          = 0; //   smallint

     double   w_iznosdop  = 0    ;
     double   w_bruto     = 0    ; //   numeric 
     double   w_brutosat  = 0    ; //   numeric   

     double   w_brutos    = 0    ; //   numeric 
     double   w_brsat     = 0    ; //   numeric   
     double   w_iznos     = 0    ;
     double   w_iznos1    = 0    ;

     double   w_neto1     = 0    ; 
     double   w_osobnio   = 0    ; 
     double   w_osnovp    = 0    ; 
     double   w_porez     = 0    ; 
     double   w_prirez    = 0    ; 
     double   w_kriznio   = 0    ;
     double   w_kriznip   = 0    ;
     double   w_krizniok  = 0    ;
     double   w_kriznipk  = 0    ;
     double   w_naknada   = 0    ;
     double   w_iznosobu  = 0    ;
     double   s_suma      = 0    ;
     double   s_iznosdopn = 0    ;
     double   s_bruto     = 0    ;
     double   s_bruton    = 0    ;
     double   s_bruto1    = 0    ;
     double   s_iznosdop  = 0    ;
     double   s_naknada   = 0    ;
     double   w_bruton    = 0    ; //   numeric 
     double   w_brsatn    = 0    ; //   numeric 
     double   w_iznosdopn = 0    ;
     double   s_obustava  = 0    ;

     int      w_sakrijstopu=0;
     int      w_sakrijstopun=0;
     String   w_nazdopn   = "";
     String   w_nazsatn   = "";
     String   w_nazsat    = "";
     String   s_naziv     = "";
     String   w_naziv     = "";
     String   strsql      = "";
     String   w_naznak    = "";

     //-----------------------------------------
     DecimalFormat fiznos  = new DecimalFormat ("###,###,##0.00"); 

     // Defining styles for this report
     BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
     Font  cour08 = new Font(wtimes, 8f, Font.NORMAL);
     Font  cour10b = new Font(wtimes, 9f, Font.BOLD);

     // Create PdfContentByte Object
     PdfContentByte cb = writer.getDirectContent();

     // Add image
     float a = 100.0f;
     float b = 50.0f;
     float x = 400.0f;
     float y = 790.0f;
     try{
         a = Float.parseFloat(logoX);
         b = Float.parseFloat(logoY);
         x = Float.parseFloat(logoposX);
         y = Float.parseFloat(logoposY);
     } catch (Exception e) {  e.printStackTrace(); }

     Image jpeg = Image.getInstance(logoFile);
     // scaleToFit keeps the aspect ratio inside a×b: a 400×200 image with bounds 100×50 becomes
     // 100×50, and a 200×200 image becomes 50×50.
     jpeg.scaleToFit(a, b);  // Scale the image to fit in the top part of the page
     // The matrix width,0,0,height,x,y draws the scaled image with its lower-left corner at (x, y)
     // on the direct content, outside the text flow.
     cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

     // Procitaj period iz Parametara zarada
     Procitaj_Period();
     // Ziro racun
     Ziro_racun();

     // Loop on board Nivo 40 vlasnik  i Nivo 50 radnici
     strsql = " select distinct t3.vlasnik, " + 
              "                 t2.sifrad " +
              " from tradniko t1 " +
              " join tradsat t2 on " +
              "                             t1.poduzece  = t2.poduzece and " +
              "                              t1.sifrad   = t2.sifrad" +
              "                    left join torgjed     t3 on " +
              "                             t1.poduzece  = t3.poduzece and " +
              "                             t1.mjezad    = t3.siforgj and " +
              "                              t3.nivoorg = 50 " +
              "  where t1.poduzece = ? " +
              " and t2.brobrad between ? and ? " +
              " and t3.vlasnik between ? and ? " +
              " order by t3.vlasnik, t2.sifrad";
     // Bound values must follow the placeholder order: company, run from, run to, owner from,
     // owner to.
     PreparedStatement stmt1 = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, wsifojod, wsifojdo);
     ResultSet rs1   = stmt1.executeQuery();
     ResultSet rs    = null;

     // Each row produces one worker's section; the newPage at the end of the pass starts the next
     // worker on a fresh page.
     while (rs1.next() )
      { 
          w_vlasnik   = Fun.myGetInt(rs1,"vlasnik");
          w_sifrad    = Fun.myGetInt(rs1,"sifrad");
          brojac = brojac + 1;
          System.out.println("Ispisujem radnika "+ w_sifrad + " Redni broj " + brojac);
          // An exception for one worker is printed here, then the reset and newPage below still
          // run and the loop moves on to the next worker.
          try {

          // Procitaj osnovne podatke o radniku
          Podaci_radnik();

          // Ispisuje zaglavlje za svaki list

          PageHead();
          // tabela
          Cell cell = null;
          Table datatable = null;
          // Ispisuje zaglavlje za svakog radnika
          ispis_zaglavlja_1();

          // -------------------------------------------------  Neto za rad ili na terenu
          // Ispusuje na srpa GRUPNE PRIMCIKE po satnici
          strsql = " select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  sum (t1.vrbrutsat) as brutos , " +
                   "      t1.sifvrsat , " +
                   "      t2.nazsat " +
                   " from tradsat t1 left join tvrsat  t2 on " +
                   "              t1.poduzece  = t2.poduzece and " +
                   "              t1.sifvrsat  = t2.sifvrsat " + 
                   " where t1.poduzece = ? " +
                   " and t1.brobrad between ? and ? " +
                   " and t2.vrstsat <> 2 "    +
                   " and t1.sifrad = ? " +
                   " group by t1.sifvrsat,t2.nazsat " ;
          rs  = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();
          while (rs.next() )
          { 
           w_bruto     = Fun.myGetDouble(rs,"iznos"); 
           w_brsat     = Fun.myGetDouble(rs,"sbrsat"); 
           w_nazsat    = Fun.myGetString(rs,"nazsat");
           w_sifvrsat  = Fun.myGetInt(rs,"sifvrsat");
           w_brutosat  = Fun.myGetDouble(rs,"brutos");
         
           // Label is the type code, two spaces, then the name, so type 3 named N prints as "3
           // N".
           w_naziv = w_sifvrsat + "  " + w_nazsat;
           w_iznos1 = w_brsat; // Prenosimo t1.brsat u t.iznos1
           w_iznos = w_bruto;  // Prenosimo t1.brutizn u t.iznos 
           w_brutos = w_brutosat;  // Prenosimo t1.vrbrutsat u w_brutos 
           ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
           s_bruto = s_bruto + w_bruto;  // Ukupno bruto 1
          } 
          // Ukupno bruto 1
          s_bruto1 = s_bruto1 + s_bruto;  // Ukupno bruto za sve
          s_suma = s_bruto;
          s_naziv = "UKUPNO : ";
          // The _p total puts its amount in the last (Primici) column, under the earnings amounts.
          ispis_ukupno_bruto_p(s_suma,s_naziv);
          ispis_prazni_red();



          rs.close();

          // -------------------------- Ispisuje DOPRINOSE IZ zarade
          strsql = " select  sum(t1.iznosdop) as iznosdop , " +
                   "     t1.stopbru  , " +
                   "     t2.nazdop , " +
                   "     t2.sakristopu " +
                   " from tobrplac t1 left join tdoprino  t2 on " +
                   "               t1.poduzece  = t2.poduzece and " +
                   "               t1.sifdop  = t2.sifdop " +
                   " where t1.poduzece = ? " +
                   " and t1.brobrad between ? and ? " +
                   " and t2.izna = 1 " +
                   " and t1.sifrad = ? " +
                   " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop ";
          rs  = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();
          String w_nazdop   = "";
          while (rs.next() )
          { 
           w_sakrijstopu  = Fun.myGetInt(rs,"sakristopu"); 
           w_iznosdop   = Fun.myGetDouble(rs,"iznosdop"); 
           w_stopa      = Fun.myGetDouble(rs,"stopbru"); 
           w_nazdop     = Fun.myGetString(rs,"nazdop");
           // Row layout is name, empty, rate (blank when sakristopu is 1), amount in the fourth
           // (Odbici) column, then an empty cell.
           datatable = getTable();
           datatable.setOffset(-5f);
           cell = new Cell(new Phrase(w_nazdop,cour10b));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("",cour10b));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           datatable.addCell(cell);

           if ( w_sakrijstopu == 1 )
             {
              cell = new Cell(new Phrase("",cour10b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);
             }
            else
             {
              cell = new Cell(new Phrase(fiznos.format(w_stopa),cour10b));
              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              datatable.addCell(cell);
             }

           cell = new Cell(new Phrase(fiznos.format(w_iznosdop),cour10b));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell); //      04
           cell = new Cell(new Phrase("",cour10b));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           datatable.addCell(cell);

           // If the row does not fit with 5 points to spare, a new page is started and PageHead
           // repeats the logo and title before the row is added.
           if(!writer.fitsPage(datatable, 5f)) {
               document.newPage();
               PageHead();
           }
           document.add(datatable);
           s_iznosdop = s_iznosdop + w_iznosdop;  // Ukupno iz radnikovog bruta      
          } 
          // Ukupno doprinosi iz
          s_suma = s_iznosdop;
          s_naziv = " UKUPNO DOPRINOSI IZ : ";
          ispis_ukupno_bruto_o(s_suma,s_naziv);
          ispis_prazni_red();



          rs.close();

          // -------------------------- počinje pravi ODBICI IZ PLACE  --------------------------//
          // Calculate Tneto
          strsql = " select  sum(placa)    as neto1 ,  " +
                   " sum(iznosol)    as osobnio ,  " +
                   " sum(poreosno)   as osnovp ,       " + 
                   " sum(poreizno)   as porez ,       " +  
                   " sum(pririzno)   as prirez,        " + 
                   " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  " +  
                   " sum(sporeizno)  as kriznip ,   " + 
                   " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  " + 
                   " sum(sdosada)    as kriznipk        " +  
                   " from tneto " +
                   " where poduzece = ? " +
                   " and brobrad between ? and ? " +
                   " and sifrad = ? ";
          rs  = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();
          // Amount of hour types with vrstsat 2, which is subtracted from net before tax: neto1
          // 5000 and 300 here print 4700.
          double w_neto_bez = izracun_netobez();

          // An aggregate with no GROUP BY returns exactly one row, so this body runs once per
          // worker.
          while (rs.next() )
           { 
             w_neto1   = Fun.myGetDouble(rs,"neto1");
             w_osobnio = Fun.myGetDouble(rs,"osobnio");
             w_osnovp  = Fun.myGetDouble(rs,"osnovp");
             w_porez   = Fun.myGetDouble(rs,"porez");
             w_prirez  = Fun.myGetDouble(rs,"prirez");
             w_kriznio = Fun.myGetDouble(rs,"kriznio");
             w_kriznip = Fun.myGetDouble(rs,"kriznip");
             w_krizniok= Fun.myGetDouble(rs,"krizniok");
             w_kriznipk= Fun.myGetDouble(rs,"kriznipk");

             w_naziv = "NETO PRIJE POREZA"; //  tneto.placa
             w_iznos1 = 0.0;
             w_iznos = w_neto1 - w_neto_bez;
             // Only these first three lines are raised to 0 when negative; tax and surtax are
             // printed as stored.
             if (w_iznos < 0 ) { w_iznos = 0.0; }
             ispis_odbici(w_naziv,w_iznos,w_iznos1);
            
             w_naziv = "OSOBNI ODBITAK"; //  tneto.iznosol
             w_iznos1 = 0.0;
             w_iznos = w_osobnio;
             if (w_iznos < 0 ) { w_iznos = 0.0; }
             ispis_odbici(w_naziv,w_iznos,w_iznos1);

             w_naziv = "OSNOVICA ZA POREZ "; // poreosno  osnovp
             w_iznos1 = 0.0;
             w_iznos = w_osnovp;
             if (w_iznos < 0 ) { w_iznos = 0.0; }
               ispis_odbici(w_naziv,w_iznos,w_iznos1);

             if ( w_umanjpor == 1 ) {w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)" ; }
             else                   {w_naziv = "IZNOS POREZA " ;}  // poreizno  porez
             w_iznos1 = 0.0;
             w_iznos = w_porez;
             ispis_odbici(w_naziv,w_iznos,w_iznos1);

             w_naziv = "IZNOS PRIREZA "; // pririzno  prirez 
             w_iznos1 = 0.0;
             w_iznos = w_prirez;
             ispis_odbici(w_naziv,w_iznos,w_iznos1);


             ispis_prazni_red();
             // Za godine 2009 i 2010 krizni porez prikazujemo zasebno 
             if( w_godobr1 > 2008  && w_godobr1 < 2011 ) {
              w_naziv = "NETO prije kriznog poreza";
              w_iznos1 = 0.0; 
              // Net before crisis tax, e.g. 5000 - 300 - 500 - 50 = 4150.
              w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
              ispis_ukupno_bruto_p(w_iznos,w_naziv);
              ispis_prazni_red();

              w_naziv = "OSNOVICA ZA KRIZNI POREZ "; // sporeosno  
              w_iznos1 = 0.0;
              w_iznos = w_kriznio;
              ispis_odbici(w_naziv,w_iznos,w_iznos1);
              // A from/to string mismatch means the range spans more than one run; the base from
              // earlier runs is total minus current, e.g. 6000 - 4000 = 2000.
              if (wbrobradod.compareTo(wbrobraddo) != 0  && w_krizniok != 0 ){ 
               w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
               w_iznos1 = 0.0;
               w_iznos = w_krizniok - w_kriznio;
               ispis_odbici(w_naziv,w_iznos,w_iznos1);
               w_naziv = "Osnovica za krizni porez ukupno ";
               w_iznos1 = 0.0;
               w_iznos = w_krizniok;
               ispis_odbici(w_naziv,w_iznos,w_iznos1);
              }
              //--- krizni porez ukupno za obradu
              if (wbrobradod.compareTo(wbrobraddo) != 0 && w_kriznipk != 0 ){ 
               w_naziv = "Ukupno krizni porez za tekući mjesec  ";
               w_iznos1 = 0.0;
               w_iznos = w_kriznipk + w_kriznip;
               ispis_odbici(w_naziv,w_iznos,w_iznos1);
               //
               w_naziv = "Iznos kriznog poreza iz prethodnih obrada "; // sdosada
               w_iznos1 = 0.0;
               w_iznos = w_kriznipk ;
               ispis_odbici(w_naziv,w_iznos,w_iznos1);
              }
              //---kraj krizni porez kumulativno za obradu

              w_naziv = "IZNOS KRIZNOG POREZA "; // sporeizno  
              w_iznos1 = 0.0;
              w_iznos = w_kriznip;
              ispis_odbici(w_naziv,w_iznos,w_iznos1);
             }
             
             w_naziv = "NETO  "; //  tneto.placa
             w_iznos1 = 0.0;
             // kriznip is subtracted in every year; outside 2009–2010 the tneto value alone
             // decides whether it changes the net.
             w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez - w_kriznip;
             ispis_ukupno_bruto_p(w_iznos,w_naziv);
             ispis_prazni_red();


           } // end tneto loop
          rs.close();

          // ----------------------- naknade
          strsql = " select  sum(t1.nakizn) as iznosnak , " +
                   "     t2.naznak " +
                   " from tobrnak t1 left join tnaknad  t2 on " +
                   "               t1.poduzece  = t2.poduzece and " +
                   "               t1.sifnak  = t2.sifnak " +
                   " where t1.poduzece = ? " +
                   " and t1.brobrad between ? and ? " +
                   " and t1.sifrad = ? " +
                   " group by t1.sifnak,t2.naznak ";
          rs  = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();
          while (rs.next() )
          { 
           w_naknada = Fun.myGetDouble(rs,"iznosnak"); 
           w_naznak  = Fun.myGetString(rs,"naznak");
           w_naziv   = w_naznak;
           w_iznos   = w_naknada;  // prenosimo tobrnak.nakizn u /w_iznos
           w_iznos1  = 0.0;
           w_brutos  = 0.0;
           // A zero allowance line is not printed, but it still adds 0 to the sum.
           if (w_naknada != 0 ) { ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);} 
           s_naknada = s_naknada + w_naknada; // iznos za dodati na ukupno bruto
          } 
          // Ukupno naknade
          if (s_naknada != 0 ) { 
           s_bruto1 = s_bruto1 + s_naknada;  // Dodajemo naknadu na Ukupno bruto
           s_suma = s_naknada;
           s_naziv = " UKUPNO NAKNADE : ";
           ispis_ukupno_bruto_p(s_suma,s_naziv);
          }
          ispis_prazni_red();
          rs.close();

          // ----------------------- obusta radnikova na rate
          strsql = " select           t1.sifpart,           t1.iznos,           t1.rata , " +
                   "          t2.nazpart1 " +
                   "   from tobusta  t1 left join tpartner  t2 on " +
                   "               t1.poduzece  = t2.poduzece and " +
                   "               t1.sifpart  = t2.sifpart " +
                   " where t1.poduzece = ? " +
                   " and t1.brobrad between ? and ? " +
                   " and t1.sifrad = ? ";
          rs  = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();
          s_suma = 0.0;
          while (rs.next() )
          { 
           w_vjerovnik = Fun.myGetInt(rs,"sifpart"); 
           w_iznosobu  = Fun.myGetDouble(rs,"iznos");
           w_rata      = Fun.myGetInt(rs,"rata"); 
           w_naziv1    = Fun.myGetString(rs,"nazpart1").trim();
           w_iznos1    = 0.0;

           w_iznos   = w_iznosobu;  // prenosimo tobusta.iznos 
           // Partner 12, installment 3, name N prints as "12  rata broj 3 N"; the two concatenated
           // spaces give the double gap.
           w_naziv = w_vjerovnik + " " + " rata broj "+w_rata+" " + w_naziv1;
           ispis_odbici(w_naziv,w_iznos,w_iznos1);
           
           s_obustava = s_obustava + w_iznosobu; // ukupno obustave
          } 
          // Ukupno obustave
          s_naziv = "UKUPNO OBUSTAVE: ";
          // The installment total and its spacer appear only when some installment was deducted.
          if (s_obustava != 0) {
           ispis_ukupno_bruto_o(s_obustava,s_naziv);
           ispis_prazni_red();
          }
          rs.close();


          // ------------------------------ Sada vidimo koji su neto za neke od prihoda ili dohodaka (pazi brutizn pa iznos)
          // Ispusuje na srpa GRUPNE PRIMCIKE po satnici
          strsql = " select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  " +
                   "      t1.sifvrsat , " +
                   "      t2.nazsat " +
                   " from tradsat t1 left join tvrsat  t2 on " +
                   "              t1.poduzece  = t2.poduzece and " +
                   "              t1.sifvrsat  = t2.sifvrsat " + 
                   " where t1.poduzece = ? " +
                   " and t1.brobrad between ? and ? " +
                   " and t2.vrstsat= 2"      +
                   " and t1.sifrad = ? " +
                   " group by t1.sifvrsat,t2.nazsat " ;
          rs  = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();
          while (rs.next() )
          { 
           w_bruton    = Fun.myGetDouble(rs,"iznos"); 
           w_brsatn    = Fun.myGetDouble(rs,"sbrsat");
           w_nazsatn   = Fun.myGetString(rs,"nazsat");
           w_sifvrsatn = Fun.myGetInt(rs,"sifvrsat");
            
           w_naziv  = w_sifvrsatn+" "+ w_nazsatn;
           w_iznos1 = w_brsatn; // Prenosimo t1.brsat u t.iznos1
           w_iznos  = w_bruton;  // Prenosimo t1.brutizn u t.iznos
           // The rate column stays blank for these hour types.
           w_brutos = 0.0;
           ispis_primici(w_naziv,w_iznos,w_iznos1,w_brutos);
           s_bruton = s_bruton + w_bruton;     // Ukupno bruto
          } 
          //
          if (s_bruton != 0 ) { 
           s_bruto1 = s_bruto1 + s_bruton;  // Ukupno bruto 
           s_suma = s_bruton;
           // Ukupno neto
           s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
           ispis_ukupno_bruto_p(s_suma,s_naziv);
           ispis_prazni_red();
          }


          rs.close();
          // Ispisuje iznos za isplatu za svakog radnika
          s_naziv = " OSTAJE ZA ISPLATU : ";
          // Payable = gross - contributions from pay - tax - surtax - crisis tax + allowances +
          // untaxed items - installments, e.g. 5000 - 1000 - 400 - 40 - 0 + 200 + 300 - 100 =
          // 3960.
          s_suma = s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip + s_naknada + s_bruton - s_obustava;
          ispis_ukupno_bruto_p(s_suma,s_naziv);
          ispis_prazni_red();
          // -------------------------- Ispisuje DOPRINOSE  ZA zarade
          strsql = " select  sum(t1.iznosdop) as iznosdop , " +
                   "     t1.stopbru  , " +
                   "     t2.nazdop , " +
                   "     t2.sakristopu " +
                   " from tobrplac t1 left join tdoprino  t2 on " +
                   "               t1.poduzece  = t2.poduzece and " +
                   "               t1.sifdop  = t2.sifdop " +
                   " where t1.poduzece = ? " +
                   " and t1.brobrad between ? and ? " +
                   " and t2.izna = 2 " +
                   " and t1.sifrad = ? " +
                   " group by t1.sifdop,t1.stopbru,t2.sakristopu, t2.nazdop ";
          rs  = pripremi(strsql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad).executeQuery();
          while (rs.next() )
          { 
           w_sakrijstopun = Fun.myGetInt(rs,"sakristopu"); 
           w_iznosdopn  = Fun.myGetDouble(rs,"iznosdop"); 
           w_stopan     = Fun.myGetDouble(rs,"stopbru"); 
           w_nazdopn    = Fun.myGetString(rs,"nazdop");
           datatable = getTable();
           datatable.setOffset(-5f);
           cell = new Cell(new Phrase(w_nazdopn,cour10b));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           datatable.addCell(cell);
            
           // The empty second cell uses the 8-point font rather than the bold 9-point one.
           cell = new Cell(new Phrase("",cour08));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           datatable.addCell(cell); //      02

           if (w_sakrijstopun == 1 )
            {
             cell = new Cell(new Phrase("",cour10b));
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             datatable.addCell(cell);
            }
           else
            { 
             cell = new Cell(new Phrase(fiznos.format(w_stopan),cour10b));
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             datatable.addCell(cell); //    03 
           }

           cell = new Cell(new Phrase(fiznos.format(w_iznosdopn),cour10b));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell); //      04
           cell = new Cell(new Phrase("",cour10b));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           datatable.addCell(cell);

           if(!writer.fitsPage(datatable, 5f)) {
               document.newPage();
               PageHead();
           }
           document.add(datatable);
           s_iznosdopn = s_iznosdopn + w_iznosdopn;  // Ukupno doprinosi na bruto      
          } 

          // Ukupno bruto 1
          s_bruto1 = s_bruto1 + s_iznosdopn;  // Ukupno bruto 
          s_suma = s_iznosdopn;
          s_naziv = " UKUPNO DOPRINOSI NA : ";
          ispis_ukupno_bruto_o(s_suma,s_naziv);

          ispis_prazni_red();
          // Draws the note at a fixed height on the current page through direct content,
          // independent of where the tables end.
          ispis_komentara();

          rs.close();
          // Ispisuje ukupno bruto za svakog radnika na kraju
          s_suma = s_bruto1;
          s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
          ispis_ukupno_bruto_o(s_suma,s_naziv);
          ispis_prazni_red();
          } catch(Exception e1) { e1.printStackTrace(); }
          // -------------------------- Kraj doprinosi na
          //-------
          //promjeni samo ako je potrebno   
         w_stopa     = 0    ;
         w_sifvrsat  = 0    ; //   smallint
         w_sifvrsatn = 0    ; //   smallint
         w_stopan    = 0    ; //   numeric(6,2)

         w_iznosdop  = 0    ;
         w_bruto     = 0    ; //   numeric 
         w_brsat     = 0    ; //   numeric 
         w_iznos     = 0    ;
         w_iznos1    = 0    ;

         w_neto1     = 0    ; 
         w_osobnio   = 0    ; 
         w_osnovp    = 0    ; 
         w_porez     = 0    ; 
         w_prirez    = 0    ; 
                        
         w_naknada   = 0    ;
         w_iznosobu  = 0    ;
         s_suma      = 0    ;
         s_iznosdopn = 0    ;
         s_bruto     = 0    ;
         s_bruto1    = 0    ;
         s_bruton    = 0    ;
         s_iznosdop  = 0    ;
         s_naknada   = 0    ;
         w_bruton    = 0    ; //   numeric 
         w_brsatn    = 0    ; //   numeric 
         w_brutosat  = 0    ; //   numeric 
         w_brutos    = 0    ; //   numeric 
         w_iznosdopn = 0    ;
         s_obustava  = 0    ;

         w_sakrijstopu=0;
         w_sakrijstopun=0;
         w_nazdopn   = "";
         w_nazsatn   = "";
         w_nazsat    = "";
         s_naziv     = "";
         w_naziv     = "";
         strsql      = "";
         w_naznak    = "";
         w_vjerovnik = 0;
         w_naziv1 = "";

         // Printer se resetira na novoj stranici
         document.newPage();
      } // kraj samo jednog slogana

     } 
     catch(Exception e)
     {
        e.printStackTrace();
     } 
}


// Define padding 1 it is same for page
private Table getTable() throws BadElementException, DocumentException
{
  // Five columns with relative widths 38/12/12/19/19 for description, hours, rate/percentage,
  // deductions and receipts, spanning the full text width with no borders; missing cells in a row
  // are filled automatically.
  Table datatable = new Table(5);
  datatable.setPadding(0);
  datatable.setSpacing(2.5f);
  float[] headerwidths = {38, 12, 12,19,19};
  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Cell.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
}

// Define padding 2 it is same for page
private Table getTable1() throws BadElementException, DocumentException
{
  // Three columns of 35/35/30 at 105% width, used for the worker's identity rows.
  Table datatable = new Table(3);
  datatable.setPadding(0);
  datatable.setSpacing(2.5f);
  float[] headerwidths = {35,35, 30};
  datatable.setWidths(headerwidths);
  datatable.setWidth(105);
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Cell.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
}

//  Define padding 3 it is same for page
private Table getTableNaslov() throws BadElementException, DocumentException
{
  // One full-width column for the page title, offset by F_logoOfset points above it.
  Table datatable = new Table(1);
  datatable.setPadding(1);
  datatable.setSpacing(0);
  datatable.setOffset(F_logoOfset);

  float[] headerwidths = {100};
  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Cell.NO_BORDER);
  datatable.setDefaultRowspan(1); 
  return datatable;
}


private void PageHead()
{
 // Draws the logo and the run name as a centered 15-point bold title; it is called at each
 // worker's start and whenever a row does not fit on the current page.
 try{
     // Create PdfContentByte Object
     PdfContentByte cb = writer.getDirectContent();

     // Add image
     float a = 100.0f;
     float b = 50.0f;
     float x = 400.0f;
     float y = 790.0f;
     try{
         a = Float.parseFloat(logoX);
         b = Float.parseFloat(logoY);
         x = Float.parseFloat(logoposX);
         y = Float.parseFloat(logoposY);
     } catch (Exception e) {  e.printStackTrace(); }

     // Add image
     Image jpeg = Image.getInstance(logoFile);
     jpeg.scaleToFit(a, b);  // Scale the image to fit in the top part of the page
     cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

     BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
     Font  cour_naslov_b = new Font(wtimes, 15f, Font.BOLD);
     Table tablenaslov = getTableNaslov();
     // 30 points of space above the title, replacing the F_logoOfset set in getTableNaslov.
     tablenaslov.setOffset(30f);
                                       
     Cell cellnaslov = new Cell(new Phrase(w_nazobr,cour_naslov_b));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov); 

     document.add(tablenaslov);


     } 
     catch(Exception e)
     {
 	e.printStackTrace();
     } 
}

private void ispis_zaglavlja_1()
{
  // Adds two tables: the worker's identity and workplace rows, then the column headings that match
  // getTable's five columns.
  try {
       BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
       DecimalFormat fiznos  = new DecimalFormat ("###,###,##0.00"); 
       Font  cour10=new Font(wtimes, 9f, Font.NORMAL);
       Table zagtable2 = getTable1();
       zagtable2.setOffset(-5f);
       Cell celz2 = null;
       //
       celz2 = new Cell(new Phrase(" "+w_sifrad+" "+w_prezime.trim()+" "+w_ime.trim(),cour10));
       celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
       celz2.setColspan(3);
       zagtable2.addCell(celz2); 

       // The owner unit's name is looked up at level 40 for every worker, even when the owner is
       // unchanged.
       celz2 = new Cell(new Phrase(" OJ "+w_vlasnik+" "+citaj_vlasnika(w_vlasnik),cour10));
       celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
       celz2.setColspan(3);
       zagtable2.addCell(celz2); 
       //

       celz2 = new Cell(new Phrase(" "+w_sifram+" "+w_nazram,cour10));
       celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
       celz2.setBorder(Cell.BOTTOM);
       zagtable2.addCell(celz2);

       // Formats the workplace points with two decimals, e.g. 1.5 becomes "1.50".
       celz2 = new Cell(new Phrase("Koef. RM : "+fiznos.format(w_brbod),cour10));
       celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
       celz2.setBorder(Cell.BOTTOM);
       zagtable2.addCell(celz2);

       celz2 = new Cell(new Phrase("Osobni odbitak : "+fiznos.format(w_kodbi),cour10));
       celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
       celz2.setBorder(Cell.BOTTOM);
       zagtable2.addCell(celz2);

       // two lines
       //
      // Prebacuje u novi list ako nije premaio
       if(!writer.fitsPage(zagtable2, 5f)) {
          document.newPage();
          PageHead();
       }
       document.add(zagtable2);
       // end two rows

       Table zagtable1 = getTable();
       zagtable1.setOffset(0f);
       Cell cellz = null;
       //
       cellz = new Cell(new Phrase("Opis",cour10));
       cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
       cellz.setBorder(Cell.BOTTOM);
       zagtable1.addCell(cellz );
       //       
       cellz = new Cell(new Phrase("Broj sati",cour10));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cellz.setBorder(Cell.BOTTOM);
       zagtable1.addCell(cellz );
       //
       cellz = new Cell(new Phrase("Satnica"+"\n"+"Stope ",cour10));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cellz.setBorder(Cell.BOTTOM);
       zagtable1.addCell(cellz );
       //       
       cellz = new Cell(new Phrase("Odbici",cour10));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cellz.setBorder(Cell.BOTTOM);
       zagtable1.addCell(cellz);
       //
       cellz = new Cell(new Phrase("Primici",cour10));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cellz.setBorder(Cell.BOTTOM);
       zagtable1.addCell(cellz);

       document.add(zagtable1);

       ispis_prazni_red();
       } 
      catch(Exception e)
      {
        e.printStackTrace();
      }
}

//Procitaj period iz Parametara zarada

private void Procitaj_Period()
{
 // Reads the month, year, name and datobr year of the first run in the range; if no row matches,
 // the fields keep 0 and empty values, so the title is empty and the crisis section is skipped.
 try{
       String sql = " select  mjeobr , " +
                    "         godobr," +
                    "         nazobr," + 
                    "         extract(year from datobr) as godina1 " + 
                    "  from  tparmobr " +
                    " where poduzece = ? " +
                    "  and brobrad = ? ";
       
       PreparedStatement stmt_read = pripremi(sql, w_poduzece, wbrobradod);
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next()){ 
           w_mjeobr  = Fun.myGetInt(rs,"mjeobr");
           w_godobr  = Fun.myGetInt(rs,"godobr"); 
           w_godobr1 = Fun.myGetInt(rs,"godina1"); 
           w_nazobr  = Fun.myGetString(rs,"nazobr"); 
       }
       rs.close();
       stmt_read.close();;
        }
     catch(Exception sqle)
       {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
}

// Procitaj ziro racun poduzeca 
private void Ziro_racun()
{
 // Loads the company account stored under sifzir 1 into w_ziro; only the first row is read.
 try{
       String sql = " select  zirovl " +
                    "  from  tmatvir " +
                    " where poduzece = ? " +
                    "  and sifzir = 1 " ;
       
       PreparedStatement stmt_read = pripremi(sql, w_poduzece);
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next()){ 
           w_ziro = Fun.myGetString(rs,"zirovl");
        }
       rs.close();
       stmt_read.close();;
        }
     catch(Exception sqle)
       {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
}


// Procitaj podatke o radniku 
private void Podaci_radnik()
{
 // Loads one worker's name, personal allowance, workplace and tax-reduction flag; the left join
 // lets a worker with no tradmje row still be found.
 try{
     String sql = " select t1.prezime ,      t1.ime ,       t1.kodbi ,      " +
                  "      t1.sifram ,      t2.nazram ,      t2.brbod ,      t1.umanjpor " + 
                  " from tradniko t1 left join tradmje  t2 on " +
                  "                t1.poduzece  = t2.poduzece and " +
                  "                t1.sifram  = t2.sifram " +
                  " where t1.poduzece  = ? " +
                  " and t1.sifrad = ? ";

      PreparedStatement stmt = pripremi(sql, w_poduzece, w_sifrad);
      ResultSet rs = stmt.executeQuery();
      if (rs.next()){
          w_umanjpor  = Fun.myGetInt(rs,"umanjpor");
          w_prezime  = Fun.myGetString(rs,"prezime");
          w_ime      = Fun.myGetString(rs,"ime");
          w_kodbi    = Fun.myGetDouble(rs,"kodbi"); 
          w_sifram   = Fun.myGetInt(rs,"sifram"); 
          w_nazram   = Fun.myGetString(rs,"nazram"); 
          w_brbod    = Fun.myGetDouble(rs,"brbod"); 
       }
      rs.close();
      stmt.close();;
        }
     catch(Exception sqle)
       {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
}


// Zbroj iznosa za vrste sati bez davanja (vrstsat = 2), iskljucuje se iz neta prije poreza 
private double izracun_netobez()
{
 // Returns the sum of brutizn for vrstsat 2 in the run range, or 0.0 when the query throws.
 double  rezultat = 0.0;
 try{
      String sql = "select  sum(t1.brutizn) as iznos " +
                   " from tradsat t1 left join tvrsat  t2 on " +
                   "              t1.poduzece  = t2.poduzece and " +
                   "              t1.sifvrsat  = t2.sifvrsat " + 
                   " where t1.poduzece = ? " +
                   " and t1.brobrad between ? and ? " +
                   " and t1.sifrad = ? " +
                   " and t2.vrstsat= 2";
       PreparedStatement stmt = pripremi(sql, w_poduzece, wbrobradod, wbrobraddo, w_sifrad);
       ResultSet rs = stmt.executeQuery();
       if (rs.next()){
              rezultat = Fun.myGetDouble(rs,"iznos");
       }
       rs.close();
       stmt.close();;
     }
  catch(Exception sqle)
   {  
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
 return rezultat;
}

// Ispis ukupno bruto


private void ispis_ukupno_bruto_p(double s_suma,String s_naziv)
{
       // Total row: bold label, an empty cell spanning three columns, and the amount in the fifth
       // column, with a top border as a rule; it needs 15 points to spare on the page.
       try{
       BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
       DecimalFormat fiznos  = new DecimalFormat ("###,###,##0.00"); 
       Font  cour10b=new Font(wtimes, 9f, Font.BOLD);
   
       Table zagtable2 = getTable();
       zagtable2.setOffset(-5f);
       Cell celz2 = null;
       //
       celz2 = new Cell(new Phrase(s_naziv,cour10b));
       celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
       celz2.setBorder(Cell.TOP);
       zagtable2.addCell(celz2 );

       celz2 = new Cell(new Phrase("",cour10b));
       celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
       celz2.setColspan(3);
       celz2.setBorder(Cell.TOP);
       zagtable2.addCell(celz2 );
      
       celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour10b));
       celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       celz2.setBorder(Cell.TOP);
       zagtable2.addCell(celz2 );
       //       
      // Prebacuje u novi list ako nije premaio 
      if(!writer.fitsPage(zagtable2, 15f)) {
          document.newPage();
          PageHead();
       }

       document.add(zagtable2);
     }
      catch(Exception e)
      {
       e.printStackTrace();
      }
       s_suma = 0;
       s_naziv = "";
}

/**
 * Like the _p total but the empty cell spans two columns, so the amount sits in the fourth
 * (Odbici) column and the fifth stays blank.
 */
private void ispis_ukupno_bruto_o(double s_suma,String s_naziv)
{
       try{
       BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
       DecimalFormat fiznos  = new DecimalFormat ("###,###,##0.00"); 
       Font  cour10b=new Font(wtimes, 9f, Font.BOLD);
   
       Table zagtable2 = getTable();
       zagtable2.setOffset(-5f);
       Cell celz2 = null;
       //
       celz2 = new Cell(new Phrase(s_naziv,cour10b));
       celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
       celz2.setBorder(Cell.TOP);
       zagtable2.addCell(celz2 );

       celz2 = new Cell(new Phrase("",cour10b));
       celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
       celz2.setColspan(2);
       celz2.setBorder(Cell.TOP);
       zagtable2.addCell(celz2 );
      
       celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour10b));
       celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       celz2.setBorder(Cell.TOP);
       zagtable2.addCell(celz2 );
       //
       celz2 = new Cell(new Phrase("",cour10b));
       celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
       celz2.setBorder(Cell.TOP);
       zagtable2.addCell(celz2 );
       //
      // Prebacuje u novi list ako nije premaio 
      if(!writer.fitsPage(zagtable2, 15f)) {
          document.newPage();
          PageHead();
       }

      document.add(zagtable2);
     }
   catch(Exception e)
      {
       e.printStackTrace();
      }
   s_suma = 0;
   s_naziv = "";
}

/**
 * Deduction row with the amount in the fourth column; the hours column shows w_iznos1 only when it
 * is non-zero, and the third column is always blank.
 */
private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1)
  {
   DecimalFormat fiznos  = new DecimalFormat ("###,###,##0.00"); 
   // Without forced decimals: 7.5 prints "7.5", 8.0 prints "8", and 0.5 prints ".5" because the
   // pattern has no required integer digit.
   DecimalFormat fiznosn = new DecimalFormat ("###,###,###.##"); 

   try {
        BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
        Font  cour10=new Font(wtimes, 9f, Font.NORMAL);
        Cell cell = null;
        Table datatable = null;
        //
        datatable = getTable();
        datatable.setOffset(-7f);
        cell = new Cell(new Phrase(w_naziv,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        if (w_iznos1 == 0) 
         {
          cell = new Cell(new Phrase("",cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
         }
        else 
         {
          cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
         }
        //
        cell = new Cell(new Phrase("",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell); // 3 
        //
        cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell); // 4 

        cell = new Cell(new Phrase("",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell); // 5 
        // Prebacuje u novi list ako nije premaio dozvoljenu granicu za tekst
        if(!writer.fitsPage(datatable, 5f)) {
              document.newPage(); 
              PageHead();
       }
       document.add(datatable); // prebacuej tabelu u document 
     } 
     catch(Exception e)
     {
      e.printStackTrace();
     } 
         
 }

/**
 * Receipt row with the amount in the fifth column; hours and rate appear in the second and third
 * columns only when non-zero, and the fourth column is blank.
 */
private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1, double w_brutos)
  {
   DecimalFormat fiznos  = new DecimalFormat ("###,###,##0.00"); 
   DecimalFormat fiznosn = new DecimalFormat ("###,###,###.##"); 
   try {
        BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
        Font  cour10=new Font(wtimes, 9f, Font.NORMAL);
        Cell cell = null;
        Table datatable = null;
        //
        datatable = getTable();
        datatable.setOffset(-7f);
        cell = new Cell(new Phrase(w_naziv,cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        if (w_iznos1 == 0) 
         {
          cell = new Cell(new Phrase("",cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
         }
        else 
         {
          cell = new Cell(new Phrase(fiznosn.format(w_iznos1),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
         }
        // ako je brutosati <> 0 
        if (w_brutos == 0) 
         {
          cell = new Cell(new Phrase("",cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
         }
        else 
         {
          cell = new Cell(new Phrase(fiznosn.format(w_brutos),cour10));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
         }

        // Kraj brutosati <> 0 
        // 
        cell = new Cell(new Phrase("",cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell); // 4 
        //
        cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell); // 5 
        // Prebacuje u novi list ako nije premaio dozvoljenuy granicu za tekst
        if(!writer.fitsPage(datatable, 5f)) {
              document.newPage(); 
              PageHead();
       }
       document.add(datatable); // prebacuej tabelu u document 
     } 
     catch(Exception e)
     {
      e.printStackTrace();
     } 
         
 }

/**
 * One empty 4-point cell spanning all five columns acts as a small vertical gap; it is added
 * without a page-fit check.
 */
private void ispis_prazni_red()
{
  try {
       BaseFont wtimes= BaseFont.createFont(fontpath, "Cp1250", true);
       Font  cour04=new Font(wtimes, 4f, Font.NORMAL);
       Table zagtable2 = getTable();
       zagtable2.setOffset(0f);
       Cell celz2 = null;
 
       //
       celz2 = new Cell(new Phrase("",cour04));
       celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
       celz2.setColspan(5);
       zagtable2.addCell(celz2 );
 
      document.add(zagtable2);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
 
  }

/**
 * The note is centered between the margins: on A4 (595 points wide) with 26-point margins, x = (26
 * + 569) / 2 = 297.5, at 44 points above the page bottom.
 */
private void ispis_komentara()
{
  BaseFont bf  = null;

  try 
   {
      bf = BaseFont.createFont(fontpath, "Cp1250", true);

      PdfContentByte cb = writer.getDirectContent();
      cb.beginText();
      String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";

      cb.setFontAndSize(bf, 9);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, (document.left() + document.right()) / 2, 44, 0);
      // Font or IO failures are ignored, so the note is simply left out.
      cb.endText();
   } 
   catch (DocumentException e)
   {
   }
   catch (IOException e)
   {
   }
}
// Priprema upit i postavlja vrijednosti parametara redom
private PreparedStatement pripremi(String sql, Object... vrijednosti) throws SQLException
{
  // Binds values to placeholders 1, 2, … in argument order, so the count and order must match the
  // '?' marks; the caller runs and closes the statement.
  PreparedStatement ps = con.prepareStatement(sql);
  for (int i = 0; i < vrijednosti.length; i++) {
      ps.setObject(i + 1, vrijednosti[i]);
  }
  return ps;
}

// citaj naziv vlasnika
private String citaj_vlasnika(int w_vlasnik)
{
  // Returns the level-40 unit name for the owner code, or an empty string when no row is found or
  // the query fails.
  String w_nazorgj   = "";
  try
    {
     String sql = "select nazorgj " +
                  " from torgjed " +
                  " where poduzece = ? " +
                  " and nivoorg = 40 " +
                  " and siforgj = ? ";
     PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_vlasnik);
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())
      {
       w_nazorgj = Fun.myGetString(rs,1);
      }
     rs.close();
     stmt_read.close();
    }
    catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
  return w_nazorgj;
}

// Citaj podatke o logo za poduzece i trgovinu
private boolean citaj_logo() throws BMException
{
 // Reads the logo file, size, position and offset for the company and shop; the file path is
 // relative to a resources folder.
 try 
  {
   String sql = "select * " +
                " from tlogo " +
                " where poduzece = ? " +
                " and   oj       = ? ";

    PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_trgovina.trim());
    ResultSet rs = stmt_read.executeQuery();
    if( rs.next() ){
        logoFile = "resources/" +  rs.getString("fileshort").trim();
        logoX    = rs.getString("logoxs").trim();
        logoY    = rs.getString("logoys").trim();
        logoposX = rs.getString("logoposxs").trim();
        logoposY = rs.getString("logoposys").trim();
        logoOfset = rs.getString("logoofsets").trim();

        // The four values are compared as strings, so "0.0" does not count as zero; all four equal
        // to "0" raises BMException.
        if(  logoX.compareTo("0") == 0 &&    logoY.compareTo("0") == 0 &&  logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0 ) { 
             throw new BMException("Treba unijeti poziciju za mali logo"); 
          }
     }
     rs.close();
     stmt_read.close();
   }
  catch(BMException e)
   { 
    // The BMException is re-thrown to main, which stops the report; any other failure is only
    // printed, and the method then returns true.
    throw new BMException("Treba unijeti poziciju za mali logo");
   }
  catch(Exception sqle)
   {  
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
  return true; 
 }

} // End of class Od20p12_1
