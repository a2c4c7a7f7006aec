/*
 * Builds a PDF summary of goods receipts for one company, shop and year, filtered by ranges of
 * partner, traffic type, receipt number and receipt date taken from the argument array. main loads
 * settings through IniXml, creates a uniquely named PDF in the configured directory, opens an
 * iText Document with a footer page-event helper and calls Report0. Report0 opens the JDBC
 * connection, runs one grouped query that returns a row per receipt, and writes three table rows
 * for each receipt, looking up the supplier name through citaj_partnera and adding the amounts
 * into running totals. After the rows it writes a totals block and a per-tax summary, which comes
 * from the array built by getPorezi and filled by citaj_poreze. PageHead writes the title and
 * column headings at the start and again whenever a table does not fit the rest of the page; the
 * static document and writer, the connection con and the w_/k_/k2_ fields are the state these
 * methods share.
 */
package hr.obradex.mpvp.mp26p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
 * main is an instance method, not the static JVM entry point, so a caller must create an instance
 * and call main on it with the argument array described below.
 */
public class Mp26p01_1 {

      
      /**
       * Static, so every instance and every helper reaches the same document and writer; PageHead,
       * Report0 and the fitsPage checks all depend on this one pair, and two reports run at once
       * would share it.
       */
      static Document document = null;
      static PdfWriter writer;


      //Varijable iniFile
      public String databaseDirectory ="";
      /**
       * Starts as pdfDirectory + prefix + "-" + the partner lower bound + ".pdf"; main then
       * replaces it with the canonical path of a temp file when createTempFile succeeds.
       */
      public String sNameOfPdf        ="";
      public String acrobatpath       ="";
      public String pdfDirectory      ="";
      public String dbDriver          ="";
      public String dbUrl             ="";      
      public String dbUser            ="";
      public String dbPassword        ="";
      public String logoFile          ="";
      public String logoX             ="";
      public String logoY             ="";
      public String logoposX          ="";
      public String logoposY          ="";
      public String logoOfset         ="";
      public String fontpath          ="";
      public String potpisfontpath    ="";
      /**
       * Parsed from the logoOfset setting in main and used by getTableNaslov as the default
       * vertical offset of every title table.
       */
      public float F_logoOfset       ;
      // Varijable za bazu
      public Connection con                     ;



      // varijable za dbase
      public String naziv_cjenika     = "Rek_Primki_";
      /**
       * These values are filled from args and pasted directly into SQL text as unquoted literals,
       * so company, shop and year must be numeric strings for the queries to parse.
       */
      public String w_poduzece        = "0";
      public String w_nivo            = "0";
      public String w_skladiste       = "0";
      public String w_trgovina        = "0";
      public String w_godina          = "0";
      public String w_status          = "0";
      public String w_operater        = "";
      public String w_bropri_param    = "";
      
      /**
       * Filled by citaj_partnera for the current row; the name fields are padded and cut to
       * exactly 30 characters, or hold a not-found message.
       */
      public String w_nazpart1        = "";
      public String w_nazpart2        = "";
      public String w_ulpart          = "";
      public String w_opcina          = "";
      public String w_nazmje          = "";
      /**
       * Shop name set by citaj_trgovinu on every PageHead call; cut to 35 characters when longer.
       */
      public String w_naztrg          = "";
      public String w_nazprom         = "";
      
      /**
       * Boxed copies of the current receipt's sums; these are what DecimalFormat prints in the
       * second row of each receipt.
       */
      public Double w_kolicina        = new Double(0.0);    // Kolicina
      public Double w_fakcije         = new Double(0.0);    // FAK.CIJENA

      public Double w_rabat           = new Double(0.0);    // RABAT    %
      public Double w_jrabat          = new Double(0.0);    // RABAT    IZNOS
      public Double w_zav_tro         = new Double(0.0);
      public Double w_marza           = new Double(0.0);    // NC       %
      public Double w_mpcijebez       = new Double(0.0);    // NC       IZNOS

      public Double w_porez           = new Double(0.0);    // POREZ    %
      public Double w_mpcije          = new Double(0.0);    // MP.CIJENA

      public Double w_rabvrije        = new Double(0.0);    // RABAT  VRIJE
      public Double w_fakvrije        = new Double(0.0);    // FAK.CIJENA
      public Double w_marvrije        = new Double(0.0);    // NC     VRIJE
      public Double w_mpvrijebez      = new Double(0.0);    // NC     VRIJE 
      public Double w_porvrije        = new Double(0.0);    // POREZ  VRIJE
      public Double w_porstop         = new Double(0.0);    // POREZ
      public Double w_mpvrije         = new Double(0.0);    // MP.CIJENA
      public Double w_vpet            = new Double(0.0);
      public Double w_vpetkol         = new Double(0.0);
      public Double w_zavtro          = new Double(0.0);
      public Double w_zavtro1         = new Double(0.0);
      public Double w_zavtro2         = new Double(0.0);
      public Double w_zavtro3         = new Double(0.0);
      

      /**
       * Primitive values of the receipt currently being written; Report0 overwrites them on each
       * fetched row before they are added into the k2_ totals.
       */
      public double k_kolicina        = 0.0;  // Kolicina
      public double k_fakcije         = 0.0;  // FAK.CIJENA

      public double k_rabat           = 0.0;  // RABAT    %
      public double k_jrabat          = 0.0;  // RABAT    IZNOS
      public double k_zav_tro         = 0.0;
      public double k_marza           = 0.0;  // NC       %
      public double k_mpcijebez       = 0.0;  // NC       IZNOS

      public double k_porez           = 0.0;  // POREZ    %
      public double k_mpcije          = 0.0;  // MP.CIJENA

      public double k_rabvrije        = 0.0;  // RABAT  VRIJE
      public double k_fakvrije        = 0.0;  // FAK.CIJENA
      public double k_marvrije        = 0.0;  // NC     VRIJE
      public double k_mpvrijebez      = 0.0;  // NC     VRIJE    
      public double k_porvrije        = 0.0;  // POREZ  VRIJE
      public double k_porstop         = 0.0;  // POREZ
      public double k_mpvrije         = 0.0;  // MP.CIJENA
      public double k_vpet            = 0.0;
      public double k_vpetkol         = 0.0;
      public double k_zavtro          = 0.0;
      public double k_zavtro1         = 0.0;
      public double k_zavtro2         = 0.0;
      public double k_zavtro3         = 0.0;

      // Interne varijable za klase...
      public double k2_rabvrije        = 0.0;  // RABAT  VRIJE
      /**
       * Running totals across all fetched receipts; they start at zero, Report0 only adds to them,
       * and nothing shown resets them, so a second Report0 call on the same instance would
       * continue from the earlier sums.
       */
      public double k2_fakvrije        = 0.0;  // FAK.CIJENA
      public double k2_marvrije        = 0.0;  // NC     VRIJE
      public double k2_mpvrijebez      = 0.0;  // NC     VRIJE
      public double k2_porvrije        = 0.0;  // POREZ  VRIJE
      public double k2_mpvrije         = 0.0;  // MP.CIJENA
      public double k2_zavtro          = 0.0;
      public double k2_vpet            = 0.0;
      public double k2_vpetkol         = 0.0;

      public String k_ozrab           = "";
      public String k_oztros1         = "";
      public String k_oztros2         = "";
      public String k_oztros3         = "";
      /**
       * Number of tax codes for the company, set by getPorezi; it bounds the tax loops in Report0
       * and citaj_poreze and the first dimension of the porezi array.
       */
      public int    wbrojac           = 0;
      /**
       * Tax code of the result row currently being merged in citaj_poreze.
       */
      public int    ppppp             = 0;
      /**
       * Loop counter shared as a field by the tax loops in Report0 and citaj_poreze; those loops
       * do not nest, so the sharing does not clash.
       */
      public int    i                 = 0;
      /**
       * Scratch value for amounts read out of or written into the porezi array.
       */
      public double pom_calc          = 0.0;

  /*
  //*****************************
  //      MAIN Parametri
  //*****************************
    args[0] ... w_poduzece;
    args[1] ... w_nivo;
    args[2] ... w_skladiste;
    args[3] ... w_trgovina;
    args[4] ... w_godina;
    args[5] ... w_status;
    args[6] ... w_operater;

    args[7] ... w_bropri_param, partner od;
    args[8] ... partner do;
    args[9] ... vrsta prometa od;
    args[10]... vrsta prometa do;
    args[11]... datum od (dd.mm.gggg);
    args[12]... datum do (dd.mm.gggg);
    args[13]... primka od;
    args[14]... primka do;
    args[15]... dodatak za sortiranje;

  //*****************************
  */ 

  public void main(String args[]) {

    // Sredjivanje parametara iz ulaza
    w_poduzece    = args[0];   // w_poduzece
    // At least 16 arguments are needed: indexes 0 to 15 are read here, in Report0 and in PageHead;
    // fewer throws ArrayIndexOutOfBoundsException, and for indexes 0 to 7 that happens here,
    // outside any try.
    w_nivo        = args[1];   // w_nivo
    w_skladiste   = args[2];   // w_skladiste
    w_trgovina    = args[3];   // w_trgovina
    w_godina      = args[4];   // w_godina
    w_status      = args[5];   // w_status
    w_operater    = args[6];   // w_operater

    w_bropri_param = args[7];  // w_bropri_param


      //*****************************
      //    CITAJ Konfiguraciju 
      //*****************************

      try {                         // Otvori INI datoteku
            // Loads the settings store that IniXml.opcije reads from; a failure is only printed,
            // and every lookup below then falls back to "N/A" for a missing key.
            IniXml.IniXml();
        } catch (Exception ep) {                 // Uhvati gresku
            ep.printStackTrace();
      } 

      databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");

      pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");

      dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
      dbUser               = IniXml.opcije.get("dbUser", "N/A");
      dbPassword           = IniXml.opcije.get("dbPassword", "N/A");

      fontpath             = IniXml.opcije.get("fontpath", "N/A");
      potpisfontpath       = IniXml.opcije.get("potpisfontpath", "N/A");
      
      // Provisional name built from the partner lower bound; it stays in use only if the temp file
      // below cannot be created.
      sNameOfPdf           = pdfDirectory + naziv_cjenika + "-" + args[7].trim() +".pdf";

      
      File pdffile3        = new File(pdfDirectory);
      File pdffile1        = new File(naziv_cjenika);


      try {
            // createTempFile adds a unique number between the prefix and ".pdf" inside
            // pdfDirectory, so repeated runs never overwrite each other; if the directory is
            // missing or not writable an IOException is printed and the provisional name is kept.
            pdffile1       = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf     = pdffile1.getCanonicalPath();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage());

      }
   
      
      logoFile             = IniXml.opcije.get("logoFile", "N/A");
      logoX                = IniXml.opcije.get("logoX", "N/A");
      logoY                = IniXml.opcije.get("logoY", "N/A");
      logoposX             = IniXml.opcije.get("logoposX", "N/A");
      logoposY             = IniXml.opcije.get("logoposY", "N/A");
      logoOfset            = IniXml.opcije.get("logoOfset", "N/A");

      // The logoOfset setting must be a number; the "N/A" default makes parseFloat throw
      // NumberFormatException here, outside any try, which ends main before a document exists.
      F_logoOfset   = Float.parseFloat(logoOfset);

      //*****************************
      //   PRIPREMI DOKUMENT
      //*****************************
      
    try{

        // Margine: lijevo desno gore dole

        document         = new Document(PageSize.A4, 26, 26, 25, 25);
        // The writer streams the PDF into the file chosen above; the Document just created has A4
        // pages with margins of 26 points left and right and 25 top and bottom.
        writer         = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));      

          MyPageEvents events = new MyPageEvents();
          // Registered before document.open, so onOpenDocument runs and creates the footer font
          // and template before the first onEndPage needs them.
          writer.setPageEvent(events);

          document.addAuthor("Example Soft d.o.o.");
          document.addCreator("Mp/Vp.java ver. 1.04");
          document.addSubject(Fun.Convert("Rekapitulacija primki"));
          
          // Content may only be added after open; everything Report0 and PageHead add goes into
          // this document.
          document.open();


          //*****************************
          //      REPORT Detalja
          //*****************************
              
          Report0 ( args                    );
          // Closing fires onCloseDocument, which writes the page total into the footer template,
          // and finishes the file; this must happen before the path is passed to Fun.run.
          document.close();
      
      // Zatvori bazu
      try {
        // con is created inside Report0; if the connection failed it is null, and the resulting
        // exception is only printed here.
        con.close()      ;
      } catch ( Exception sqle ){
        sqle.printStackTrace();
        System.out.println( sqle.getMessage());
      }

      String[] ppp = new String[1];
      ppp[0] = sNameOfPdf;

      // Hands the finished file's path to Fun.run as the only element of an argument array.
      Fun.run(ppp);

    }
    catch(Exception e)
    {
        // Any failure while creating or writing the document is printed and main returns normally,
        // so a caller cannot tell from main whether a report was produced.
        e.printStackTrace();
    }
  }

  /**
   * Re-reads the first eight arguments into the fields, opens the database connection, then writes
   * the whole body of the report; the connection must exist before getPorezi, PageHead and
   * citaj_partnera, which all query through con. Any exception ends the report at that point,
   * printing the trace; content already added stays in the document.
   */
  private void Report0(String[] args){
            
      try{
        // Sredjivanje parametara iz ulaza
        w_poduzece    = args[0];   // w_poduzece
        w_nivo        = args[1];   // w_nivo
        w_skladiste   = args[2];   // w_skladiste
        w_trgovina    = args[3];   // w_trgovina
        w_godina      = args[4];   // w_godina
        w_status      = args[5];   // w_status
        w_operater    = args[6];   // w_operater

        w_bropri_param = args[7];  // w_bropri_param

          try{
                   
               String databaseDriverName = dbDriver;
               // Loading the driver class by name registers it with DriverManager for drivers that
               // do this on class load; if loading or connecting fails, con stays null and the
               // first query below throws into the outer catch.
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl,dbUser,dbPassword ); 

            }catch( Exception sqle ){
              sqle.printStackTrace();
              System.out.println( sqle.getMessage());
            }

        // The report font is loaded from fontpath with the Cp1250 code page and embedded in the
        // PDF (third argument true), so Central European letters print without the reader's fonts.
        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            // Despite the name this is a 12-point bold font; it is used for the tax headings and
            // the grand total.
            Font cour10b = new Font(wtimes, 12, Font.BOLD);

                //  Definiraj polja za poreze
                Object  porezi[][]    =   getPorezi();

                // Konvertiranje datuma;
                String  ddd =args[11].trim();
                // The lower date bound arrives as dd.mm.yyyy: characters 0-1 are the day, 3-4 the
                // month and from 6 on the year; they are reassembled as yyyy-mm-dd for
                // Date.valueOf, which throws IllegalArgumentException on any other shape and ends
                // the report.
                String  dday=ddd.substring(0,2);
                String  dmonth=ddd.substring(3,5);
                String  dyear=ddd.substring(6);
                // Same split for the upper date bound from args[12]; both bounds are inclusive
                // because the query uses BETWEEN.
                String  ddd_1 =args[12].trim();
                String  dday_1=ddd_1.substring(0,2);
                String  dmonth_1=ddd_1.substring(3,5);
                String  dyear_1=ddd_1.substring(6);


                
                
                // Glavni SQL Proizvoda
                String sql = ""
                   +  "select t1.poduzece                ," 
                   +  "       t1.siftrg                  ,"
                   +  "       t1.godpri                  ,"
                   +  "       t1.datpri                  ,"
                   +  "       t1.bropri                  ,"
                   +  "       t2.brdost                       ,"
                   +  "       t2.datdost                      ,"
                   +  "       t2.sifpart                      ,"
                   +  "       t2.sifprom                      ,"
                   +  "       sum(t1.jfakvrije * t1.kolicina) ,"
                   +  "       sum(t1.jnabvrije * t1.kolicina) ,"
                   +  "       sum(t1.jrabat    * t1.kolicina) ,"
                   +  "       sum(t1.jtros1    * t1.kolicina) ,"
                   +  "       sum(t1.jtros2    * t1.kolicina) ,"
                   +  "       sum(t1.jtros3    * t1.kolicina) ,"
                   +  "       sum(t1.jmpmarza  * t1.kolicina) ,"
                   +  "   sum(case when (t1.formula=8) then t1.jmpvrije "
                   +  "                             else (t1.jmpvrije * t1.kolicina) end),"
                   +  "    sum(case when (t1.formula=8) then t1.vporez "
                   +  "                             else (t1.vporez * t1.kolicina) end),"   
                   + "        sum(t1.vpet )                   ,"
                   + "        sum(t1.kolicina )               ,"
                   + "        t2.datrac                       ,"
                   + "        t2.brrac                           "

                   +  " from tprista_mp t1 ,"  
                   +  "tprigla_mp t2   "   

                   +  " where t1.poduzece    = "+w_poduzece.trim()
                   +  " and   t1.siftrg      = "+w_trgovina.trim()
                   +  " and   t1.godpri      = "+w_godina 
                   +  " and   t1.poduzece    = t2.poduzece "
                   +  " and   t1.siftrg      = t2.siftrg " 
                   +  " and   t1.godpri      = t2.godpri " 
                   +  " and   t1.bropri      = t2.bropri " 
                   +  " and   t1.formula     < 9 "
                   +  " and   t2.sifpart between ? and ?"
                   +  " and   t2.sifprom between ? and ?"
                   +  " and   t1.bropri  between ? and ?"
                   +  " and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"
                   +  " and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"   


               //=========================================================
               //  Zbrojiti po primci
               //=========================================================

                   +  " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri," 
                   +  " t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac "

               //=========================================================
               // Sortiranje u funkciji od upita dodaj uz poduzece i godinu 
               //=========================================================

                   +  " order by  t1.poduzece,t1.siftrg,t1.godpri"+args[15].trim();



             // The query returns one row per receipt, grouped by its keys and header fields;
             // amounts are unit values times quantity, except that lines with formula 8 contribute
             // jmpvrije and vporez as stored, and lines with formula 9 or more are excluded. Rows
             // are ordered by company, shop and year, followed by args[15] appended as raw SQL,
             // which therefore has to be empty or begin with a comma, for example ", t1.bropri".
             // Columns are read by position below: 4 receipt date, 7 delivery date, 8 partner, 10
             // invoice value, 12 discount, 13-15 the three cost sums, 16 margin, 17 retail value,
             // 18 tax, 19 vpet, 20 quantity.
             PreparedStatement stmt = con.prepareStatement(sql);
             // Placeholders 1-6 receive the trimmed partner, traffic-type and receipt-number
             // ranges as strings, leaving type conversion to the database.
             stmt.setString(1, args[7].trim()); stmt.setString(2, args[8].trim());
             stmt.setString(3, args[9].trim()); stmt.setString(4, args[10].trim());
             stmt.setString(5, args[13].trim()); stmt.setString(6, args[14].trim());
             ResultSet rs = stmt.executeQuery();


             // Writes the title and column headings once before the first data row; later pages
             // get them from the fitsPage checks.
             PageHead( args  );

             // Two decimals with thousands grouping, using the default locale's symbols; for
             // example 1234.5 prints as 1,234.50 with English symbols or 1.234,50 with Croatian
             // ones.
             DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

            // Each result row is one receipt and produces three tables: identifiers with the
            // supplier name, the eight amounts, then the invoice number with invoice value minus
            // discount.
            while(rs.next()){
                    // Six columns laid out like the first heading row in PageHead: delivery
                    // number, delivery date, receipt number, receipt date, supplier code, supplier
                    // name.
                    Table datatable = getTable();
                      // A null delivery number would make trim throw and end the report through
                      // the outer catch.
                      Cell cell = new Cell(new Phrase( rs.getString("brdost").trim() ,cour8));
                      cell.setHorizontalAlignment(2);         //align right for each cell
                      datatable.addCell(cell);

                    try {
                          // The delivery date column is read as text in yyyy-mm-dd form and
                          // rearranged to dd.mm.yyyy.; a null or too short value falls into the
                          // catch, which prints blanks of the same width instead of ending the
                          // report.
                          ddd        = rs.getString(7).trim();
                          dday       = ddd.substring(8);
                          dmonth     = ddd.substring(5,7);
                          dyear      = ddd.substring(0,4);
                    } catch ( Exception sqle ){
                          dday       = "  ";
                          dmonth     = "  ";
                          dyear      = "    ";
                    }
                    cell = new Cell(new Phrase( dday+"."+dmonth+"."+dyear+"." ,cour10));
                    cell.setHorizontalAlignment(2);         //align right for each cell
                    datatable.addCell(cell);
            
                    cell = new Cell(new Phrase( rs.getString("bropri") ,cour10));
                    cell.setHorizontalAlignment(2);         //align right for each cell
                    datatable.addCell(cell);

                    // The receipt date is rearranged the same way but without a guard, so a null
                    // receipt date ends the report.
                    ddd = rs.getString(4).trim();
                    dday=ddd.substring(8);
                    dmonth=ddd.substring(5,7);
                    dyear=ddd.substring(0,4);

                    cell = new Cell(new Phrase( dday+"."+dmonth+"."+dyear+"." ,cour10));
                    cell.setHorizontalAlignment(2);         //align right for each cell
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase( rs.getString(8)     ,cour10));
                    cell.setHorizontalAlignment(2);         //align right for each cell
                    datatable.addCell(cell);

                    // One partner query, plus one place query, runs for every receipt; it
                    // refreshes w_nazpart1, which the next cell prints.
                    citaj_partnera(rs.getString(8));

                    cell = new Cell(new Phrase( w_nazpart1     ,cour10));
                    cell.setHorizontalAlignment(0);         //align left
                    datatable.addCell(cell);

                // fitsPage reports whether the table still fits in the space left on the page; if
                // not, a new page is started and the headings are repeated so every page begins
                // with them before the table is added.
                if (!writer.fitsPage(datatable)){
                  document.newPage();            
                  // Zaglavlje
                  PageHead( args );
                 };
                 // A negative offset pulls the table up against the previous element, packing rows
                 // tightly.
                 datatable.setOffset(-10);
                 document.add(datatable);

                 try{

                    // Each value is kept both as a Double for printing and as a double for
                    // arithmetic; any failure while reading sets all of them to zero for this
                    // receipt.
                    w_fakcije   = new Double(rs.getDouble(10));
                   k_fakcije   = rs.getDouble(10);
                    w_jrabat    = new Double(rs.getDouble(12));
                   k_rabat     = rs.getDouble(12);
                   // Column 12 is the summed discount amount, not a percentage, so k_rabat and
                   // k_rabvrije hold the same money value.
                   k_rabvrije  = k_rabat;

                   k_zavtro1   = rs.getDouble(13);
                   k_zavtro2   = rs.getDouble(14);
                   k_zavtro3   = rs.getDouble(15);
                   w_zavtro1   = new Double(rs.getDouble(13));
                   w_zavtro2   = new Double(rs.getDouble(14));
                   w_zavtro3   = new Double(rs.getDouble(15));

                   k_vpet      = rs.getDouble(19);
                   k_vpetkol   = rs.getDouble(20); 
                   w_vpet      = new Double (k_vpet);
                   w_vpetkol   = new Double (k_vpetkol);

                    // Dependent costs are the sum of the three cost columns, for example 10 + 5 +
                    // 0 = 15, printed in the third amount column.
                    k_zavtro    = k_zavtro1+k_zavtro2+k_zavtro3;
                   w_zavtro    = new Double(k_zavtro);

                    k_marvrije  = rs.getDouble(16);
                    w_marvrije  = new Double(rs.getDouble(16));
                    k_mpvrije   = rs.getDouble(17);
                    w_mpvrije   = new Double(rs.getDouble(17));
                    k_porvrije  = rs.getDouble(18);
                    w_porvrije  = new Double(rs.getDouble(18));
                   // The tax base is the retail value less vpet and tax; for example 125 - 0 - 25
                   // = 100, printed under the POR.OSN. heading.
                   k_mpvrijebez= k_mpvrije-k_vpet-k_porvrije;
                    w_mpvrijebez= new Double(k_mpvrijebez);

                   }
                   catch (Exception sqle)
                   {
                    w_fakcije   = new Double(0.0);
                   k_fakcije   = 0.0;
                    w_jrabat    = new Double(0.0);
                   k_rabat     = 0.0;
                   k_rabvrije  = 0.0;
                   k_zavtro1   = 0.0;
                   k_zavtro2   = 0.0;
                   k_zavtro3   = 0.0;
                   w_zavtro1   = new Double(0.0);
                   w_zavtro2   = new Double(0.0);
                   w_zavtro3   = new Double(0.0);
                    k_zavtro    = 0.0;
                   w_zavtro    = new Double(0.0);
                    k_marvrije  = 0.0;
                    w_marvrije  = new Double(0.0);
                   k_vpet      = 0.0;
                   k_vpetkol   = 0.0;
                   w_vpet      = new Double (0.0);
                   w_vpetkol   = new Double (0.0);
                    k_mpvrije   = 0.0;
                    w_mpvrije   = new Double(0.0);
                    k_porvrije  = 0.0;
                    w_porvrije  = new Double(0.0);
                   }

                // Eight equal columns, in the order of the FAK.VRIJE. heading row: invoice value,
                // discount, costs, margin, tax base, tax, retail value, vpet.
                datatable =       getTable1();
             
                cell = new Cell(new Phrase( f_cijena.format(w_fakcije)     ,cour10));
                cell.setHorizontalAlignment(2);         //align right for each cell
                datatable.addCell(cell);

                cell = new Cell(new Phrase( f_cijena.format(w_jrabat )     ,cour10));
                cell.setHorizontalAlignment(2);         //align right for each cell
                datatable.addCell(cell);

                cell = new Cell(new Phrase( f_cijena.format(w_zavtro )     ,cour10));
                cell.setHorizontalAlignment(2);         //align right for each cell
                datatable.addCell(cell);

                cell = new Cell(new Phrase( f_cijena.format(w_marvrije )   ,cour10));
                cell.setHorizontalAlignment(2);         //align right for each cell
                datatable.addCell(cell);

                cell = new Cell(new Phrase( f_cijena.format(w_mpvrijebez)  ,cour10));
                cell.setHorizontalAlignment(2);         //align right for each cell
                datatable.addCell(cell);

                cell = new Cell(new Phrase( f_cijena.format(w_porvrije )   ,cour10));
                cell.setHorizontalAlignment(2);         //align right for each cell
                datatable.addCell(cell);

                cell = new Cell(new Phrase( f_cijena.format(w_mpvrije )    ,cour10));
                cell.setHorizontalAlignment(2);         //align right for each cell
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase( f_cijena.format(w_vpet )       ,cour10));
                cell.setHorizontalAlignment(2);         //align right for each cell
                datatable.addCell(cell);
                

                if (!writer.fitsPage(datatable)){
                  document.newPage();            
                  // Zaglavlje
                  PageHead( args );
                 };
                 // Tables of this kind use a larger negative offset than the six-column row above
                 // to keep the receipt's rows together.
                 datatable.setOffset(-19);
                  document.add(datatable);

                 //=========================
                 // Redak s brojem racuna i fakturnom vrijednoscu umanjenom za rabat
                 //=========================

                 datatable =  getTable1();
             
                 // Third row of the receipt, matching the third heading row: invoice number,
                 // invoice value minus discount, and a blank cell spanning five columns; auto-fill
                 // supplies the eighth cell.
                 datatable = getTable1();                  
                 cell = new Cell(new Phrase( rs.getString( "brrac").trim() ,cour8));
                 cell.setHorizontalAlignment(2);           //align right for each cell
                 datatable.addCell(cell);

                 // For example an invoice value of 1000.00 with a discount of 50.00 prints 950.00.
                 cell = new Cell(new Phrase( f_cijena.format(k_fakcije-k_rabat), cour10 )); 
                 cell.setHorizontalAlignment(2);           //align right for each cell
                 datatable.addCell(cell);

                  cell = new Cell(new Phrase( ""  ,cour10));
                  cell.setHorizontalAlignment(2);
                  cell.setColspan(5);         //span five columns for this cell
                  datatable.addCell(cell);
                  
                  
                  if (!writer.fitsPage(datatable)){
                  document.newPage();          
                  // Zaglavlje
                  PageHead( args );
                  
                 };
                  datatable.setOffset(-19);
                 
                  document.add(datatable);
                  datatable = getTable1();

                 // Totals are added only after all three rows of the receipt have been written; a
                 // receipt whose reads failed adds zeros for the values zeroed in the catch.
                 k2_rabvrije  += k_rabat;
                 k2_fakvrije  += k_fakcije;
                 k2_marvrije  += k_marvrije;
                 k2_mpvrijebez+= k_mpvrijebez;
                 k2_porvrije  += k_porvrije;
                 k2_mpvrije   += k_mpvrije;
                 k2_zavtro    += k_zavtro;
                 k2_vpet      += k_vpet;
                 k2_vpetkol   += k_vpetkol;
                

            }
            
             // A one-cell table whose cell has border value 2, the bottom edge in iText, so it
             // draws a full-width horizontal line under the last receipt.
             Table crta = getTableCrta();
                Cell cellz;
                
                 cellz = new Cell(new Phrase(  "" ,cour8));
                 crta.addCell(cellz);
                 crta.setOffset(-20);
                 
            
                 document.add(crta);
            
            
            // Grand totals in the same eight-column order as each receipt's amount row, so they
            // line up under the amount headings.
            Table datatable = getTable1();

            Cell cell = new Cell(new Phrase( f_cijena.format(k2_fakvrije )    ,cour10));
            cell.setHorizontalAlignment(2);         //align right for each cell
            datatable.addCell(cell);

            cell = new Cell(new Phrase( f_cijena.format(k2_rabvrije )    ,cour10));
            cell.setHorizontalAlignment(2);         //align right for each cell
            datatable.addCell(cell);

            cell = new Cell(new Phrase( f_cijena.format(k2_zavtro )      ,cour10));
            cell.setHorizontalAlignment(2);         //align right for each cell
            datatable.addCell(cell);

            cell = new Cell(new Phrase( f_cijena.format(k2_marvrije )    ,cour10));
            cell.setHorizontalAlignment(2);         //align right for each cell
            datatable.addCell(cell);

            cell = new Cell(new Phrase( f_cijena.format(k2_mpvrijebez )  ,cour10));
            cell.setHorizontalAlignment(2);         //align right for each cell
            datatable.addCell(cell);

            cell = new Cell(new Phrase( f_cijena.format(k2_porvrije )    ,cour10));
            cell.setHorizontalAlignment(2);         //align right for each cell
            datatable.addCell(cell);

            cell = new Cell(new Phrase( f_cijena.format(k2_mpvrije)      ,cour10));
            cell.setHorizontalAlignment(2);         //align right for each cell
            datatable.addCell(cell);
            
                cell = new Cell(new Phrase( f_cijena.format(k2_vpet )       ,cour10));
                cell.setHorizontalAlignment(2);         //align right for each cell
                datatable.addCell(cell);


             // The totals rows use the same page-break rule as the data rows, so they can begin a
             // new page that carries fresh headings.
             if (!writer.fitsPage(datatable)){
              document.newPage();          
              // Zaglavlje
              PageHead( args );
             };
             datatable.setOffset(-17);
             document.add(datatable);

             // Second totals row mirrors each receipt's third row: blank under the invoice number,
             // then total invoice value minus total discount, for example 5000.00 - 200.00 =
             // 4800.00.
             datatable = getTable1();

            cell = new Cell(new Phrase("" ,cour10));
            cell.setHorizontalAlignment(2);         //align right for each cell
            datatable.addCell(cell);

            cell = new Cell(new Phrase( f_cijena.format(k2_fakvrije-k2_rabvrije)     ,cour10));
            cell.setHorizontalAlignment(2);         //align right for each cell
            datatable.addCell(cell);

             cell = new Cell(new Phrase( ""  ,cour10));
             cell.setHorizontalAlignment(2);
             cell.setColspan(5);         //span five columns for this cell
             datatable.addCell(cell);



             if (!writer.fitsPage(datatable)){
              document.newPage();          
              // Zaglavlje
              PageHead( args );

             };
             datatable.setOffset(-17);
             document.add(datatable);


            //**************************
            //  POREZI
            //**************************

             citaj_poreze( porezi, args      );

                 // Zaglavlje

             datatable =          getTablePorZag();

                 
                 // By this point citaj_poreze has added the period's amounts into porezi, which
                 // getPorezi built earlier in this method together with wbrojac; the header labels
                 // the five tax columns.
                 cell = new Cell(new Phrase("Porez"     ,cour10b));
                 cell.setHorizontalAlignment(2);         //align right for each cell
                 datatable.addCell(cell);
            
                 cell = new Cell(new Phrase("Naziv poreza"  ,cour10b));
                 cell.setHorizontalAlignment(0);         //align left
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("Osnovica"  ,cour10b));
                 cell.setHorizontalAlignment(2);         //align right for each cell
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase("Porez"     ,cour10b));
                 cell.setHorizontalAlignment(2);         //align right for each cell
                 datatable.addCell(cell);
            
                 cell = new Cell(new Phrase("Ukupno"  ,cour10b));
                 cell.setHorizontalAlignment(2);         //align right for each cell
                 datatable.addCell(cell);


                  if (!writer.fitsPage(datatable)){
                  document.newPage();          

                  // Zaglavlje
                  PageHead( args );
                 };
                  // The tax tables are 80 percent wide, and alignment 2 places them against the
                  // right margin.
                  datatable.setAlignment(2);
                  document.add(datatable);

                  // Okviri
                crta = getTableCrta1();
                 
                 cellz = new Cell(new Phrase(  "" ,cour8));
                 crta.addCell(cellz);
                 crta.setOffset(-20);
                  crta.setAlignment(2);
                  
                 // A rule of the same 80 percent width, also right-aligned, under the tax header.
                 document.add(crta);


            
                 // The first tax row sits at offset -15 and every later row at -18.
                 int pomak=-15;
                 // Tax codes are printed in the order getPorezi loaded them, sorted by tax code.
                 for( i=0; i<wbrojac; i++  ){

                     //  Ako su svi iznosi poreza jednaki nuli tada ga preskoci
                     if ( ((Double) porezi[i][2]).doubleValue() != 0.0 ||
                          ((Double) porezi[i][3]).doubleValue() != 0.0 ||
                          ((Double) porezi[i][4]).doubleValue() != 0.0  ) { 

                            datatable = getTablePorRed();

         
                             // Column 0 holds the Integer tax code and column 1 the tax name,
                             // already cut to at most 30 characters.
                             cell = new Cell(new Phrase(porezi[i][0].toString(),cour10b));
                             cell.setHorizontalAlignment(2);         //align right for each cel
                             datatable.addCell(cell);
                        
                             cell = new Cell(new Phrase(porezi[i][1].toString(),cour10b));
                             cell.setHorizontalAlignment(0);         //align left

                             datatable.addCell(cell);
                                  


                             // Columns 2, 3 and 4 hold base, tax and total as filled by
                             // citaj_poreze; a code with all three at zero is skipped.
                             pom_calc =((Double) porezi[i][2]).doubleValue();
                             cell = new Cell(new Phrase(f_cijena.format(pom_calc) ,cour10));
                             cell.setHorizontalAlignment(2);         //align right for each cel
                             datatable.addCell(cell);

                             pom_calc =((Double) porezi[i][3]).doubleValue();
                             cell = new Cell(new Phrase(f_cijena.format(pom_calc) ,cour10));
                             cell.setHorizontalAlignment(2);         //align right for each cel
                             datatable.addCell(cell);
                             
                             pom_calc =((Double) porezi[i][4]).doubleValue();                              
                             cell = new Cell(new Phrase(f_cijena.format(pom_calc) ,cour10));
                             cell.setHorizontalAlignment(2);         //align right for each cel
                             datatable.addCell(cell);



                             // A tax row that does not fit starts a new page, which repeats the
                             // full receipt headings rather than the tax header.
                             if (!writer.fitsPage(datatable)){
                               document.newPage();          
                               PageHead( args );  
                             };
                             datatable.setOffset(pomak);
                             datatable.setAlignment(2);
                             document.add(datatable);

                              pomak = -18;
                       
                     }
                    }
                    
                    // Okviri
                crta = getTableCrta1();
                 
                 cellz = new Cell(new Phrase(  "" ,cour8));
                 crta.addCell(cellz);
                 crta.setOffset(-20);
                  crta.setAlignment(2);
                  
                 // A closing rule under the last tax row, matching the rule under the tax header.
                 document.add(crta);
                    
             // Grand total row in the tax table layout: label in the name column, amount in the
             // total column.
             datatable =          getTablePorRed();
                 // Ukupno
             
                 cell = new Cell(new Phrase(""  ,cour10b));
                 cell.setHorizontalAlignment(2);         //align right for each cell
                 datatable.addCell(cell);
            
                 cell = new Cell(new Phrase("U K U P N O :"  ,cour10b));
                 cell.setHorizontalAlignment(0);         //align left
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase( ""  ,cour10));
                 cell.setHorizontalAlignment(2);         //align right for each cell
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase( ""       ,cour10));
                 cell.setHorizontalAlignment(2);         //align right for each cell
                 datatable.addCell(cell);

                 // The grand total is the summed retail value minus the summed vpet from the
                 // receipt rows, for example 5125.00 - 125.00 = 5000.00.
                 cell = new Cell(new Phrase( f_cijena.format(k2_mpvrije-k2_vpet)     ,cour10b));
                 cell.setHorizontalAlignment(2);         //align right for each cell
                 datatable.addCell(cell);


                  if (!writer.fitsPage(datatable)){
                  document.newPage();          
                  // Zaglavlje
                  PageHead( args );
                 };
                  // pomak still holds -15 if no tax row was printed, otherwise -18.
                  datatable.setOffset(pomak);
                  datatable.setAlignment(2);
                  document.add(datatable);


             // Closed only on the normal path; an exception above skips these calls.
             rs.close();
             stmt.close();
         }
            
            catch( Exception e )
            {
              // Any failure ends the report body; main still closes the document, so a partial PDF
              // is produced.
              e.printStackTrace();
            }
    }


/**
 * Layout for each receipt's identifier row: six columns at 12, 12, 12, 12, 12 and 36 percent of
 * the full width, no borders, padding 7; it matches getTableZaglavlje1 so the values line up with
 * their headings.
 */
private Table getTable()
            throws BadElementException, DocumentException
            {

                int kolona=6;
                Table datatable = new Table(kolona);
                datatable.setPadding(7);
                datatable.setSpacing(0);
                float headerwidths[] = {12,12,12,12,12,36}; //percentage
                datatable.setWidths(headerwidths);
                datatable.setWidth(100);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                datatable.setDefaultRowspan(1);
                return datatable;
            }

            /**
             * Layout for the amount rows and totals: eight equal columns over the full width, no
             * borders, padding 7; auto-fill pads a row whose cells span fewer than eight columns.
             */
            private Table getTable1()
            throws BadElementException, DocumentException
            {

                int kolona=8;
                Table datatable = new Table(kolona);
                datatable.setPadding(7);
                datatable.setSpacing(0);
                float headerwidths[] = {12,12,12,12,12,12,12,12}; //percentage
                datatable.setWidths(headerwidths);
                datatable.setWidth(100);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                datatable.setDefaultRowspan(1);
                return datatable;
            }


    /**
     * Single full-width column for title lines; its offset comes from the logoOfset setting, and
     * PageHead overrides it with -10 on every title line after the first.
     */
    private Table getTableNaslov()
            throws BadElementException, DocumentException
            {

                int kolona=1;
                Table datatable = new Table(kolona);
                datatable.setPadding(1);
                datatable.setSpacing(0);
                datatable.setOffset(F_logoOfset);
                float headerwidths[] = {100}; //prcentage
                datatable.setWidths(headerwidths);
                datatable.setWidth(100);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                datatable.setDefaultRowspan(1);
                return datatable;

            }
            
            /**
             * Full-width one-cell table whose cells carry a bottom border (value 2), so adding one
             * empty cell draws a horizontal line.
             */
            private Table getTableCrta()
            throws BadElementException, DocumentException
            {

                int kolona=1;
                Table datatable = new Table(kolona);
                datatable.setPadding(1);
                datatable.setSpacing(0);
                float headerwidths[] = {100}; //prcentage
                datatable.setWidths(headerwidths);
                datatable.setWidth(100);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorder(2);
                datatable.setDefaultCellBorder(2);
                datatable.setBorderWidth(0);
                datatable.setDefaultRowspan(1);
                return datatable;

            }
            
            /**
             * Same rule as getTableCrta but 80 percent wide, to match the tax tables it
             * underlines.
             */
            private Table getTableCrta1()
            throws BadElementException, DocumentException
            {

                int kolona=1;
                Table datatable = new Table(kolona);
                datatable.setPadding(1);
                datatable.setSpacing(0);
                float headerwidths[] = {80}; //prcentage
                datatable.setWidths(headerwidths);
                datatable.setWidth(80);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorder(2);
                datatable.setDefaultCellBorder(2);
                datatable.setBorderWidth(0);
                datatable.setDefaultRowspan(1);
                return datatable;

            }
            


    /**
     * Same layout as getTable, so the first heading row and each receipt's identifier row share
     * column positions.
     */
    private Table getTableZaglavlje1()
            throws BadElementException, DocumentException
            {

                int kolona=6;
                Table datatable = new Table(kolona);
                datatable.setPadding(7);
                datatable.setSpacing(0);
                float headerwidths[] = {12,12,12,12,12,36}; //percentage
                datatable.setWidths(headerwidths);
                datatable.setWidth(100);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                datatable.setDefaultRowspan(1);
                return datatable;

            }

    /**
     * Same columns as getTable1 with padding 8; the second setBorderWidth call leaves the border
     * width at 0.
     */
    private Table getTableZaglavlje2()
            throws BadElementException, DocumentException
            {

                int kolona=8;
                Table datatable = new Table(kolona);
                datatable.setPadding(8);
                datatable.setSpacing(0);
                float headerwidths[] = {12,12,12,12,12,12,12,12}; //percentage
                datatable.setWidths(headerwidths);
                datatable.setWidth(100);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0.10F);
                datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                datatable.setDefaultRowspan(1);
                return datatable;
            }
            /**
             * Five columns at 10, 31, 13, 13 and 13, which add up to the table's 80 percent width;
             * getTablePorRed uses the same figures so header and rows line up.
             */
            private Table getTablePorZag()
            throws BadElementException, DocumentException
            {

                int kolona=5;
                Table datatable = new Table(kolona);
                datatable.setPadding(5);
                datatable.setSpacing(0);
                float headerwidths[] = {10, 31,13,13,13};  //percentage
                datatable.setWidths(headerwidths);
                datatable.setWidth(80);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                datatable.setDefaultRowspan(1);
                return datatable;

            }
            
            /**
             * Row layout for tax lines and the grand total, identical to getTablePorZag.
             */
            private Table getTablePorRed()
            throws BadElementException, DocumentException
            {

                int kolona=5;
                Table datatable = new Table(kolona);
                datatable.setPadding(5);
                datatable.setSpacing(0);
                float headerwidths[] = {10, 31,13,13,13};  //percentage
                datatable.setWidths(headerwidths);
                datatable.setWidth(80);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                datatable.setDefaultRowspan(1);
                return datatable;

            }
            


    /**
     * Writes the page's title block and the three column-heading rows; Report0 calls it before the
     * first row and after each page break, so it runs once per page. It reads args 3 and 7 to 14,
     * recreates the fonts on each call, and queries the shop name through citaj_trgovinu, so con
     * must already be open. Errors are printed and the page then continues without the rest of the
     * heading.
     */
    private void PageHead( String[] args ){


         // "INICIJALIZACIJA DOKUMENTA"
       


         try {
               BaseFont   wtimes   = BaseFont.createFont(fontpath,"Cp1250",true);
               Font       cour8    = new Font(wtimes,8 , Font.NORMAL);
               Font       cour4u   = new Font(wtimes,4 , Font.BOLD);
               Font       cour10   = new Font(wtimes,10, Font.NORMAL);
               Font       cour_naslov_b=new Font(wtimes,20, Font.BOLD);

               // Dummy linija
               Paragraph  newLine  = new Paragraph("\n",cour4u);


               // A 4-point newline paragraph used as a small vertical spacer.
               newLine  = new Paragraph("\n",cour4u);

               // Identifikacijski naslov
               Table     tablenaslov;
               Cell      cellnaslov;

               // Naslov
              // Glavni naslov
              tablenaslov = getTableNaslov();
              // The main title in 20-point bold, centred; the titles and headings are passed
              // through Fun.Convert before printing.
              cellnaslov = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA PRIMKI ")     ,cour_naslov_b));
              cellnaslov.setHorizontalAlignment(1);         //align center
              tablenaslov.addCell(cellnaslov);
              document.add(tablenaslov);

              // Raspon primki, partnera, vrsta prometa i datuma

                tablenaslov = getTableNaslov();
                // Receipt-number range as given in args 13 and 14.
                cellnaslov = new Cell(new Phrase(Fun.Convert("Od primke "  +args[13].trim()+" do  " +args[14].trim()   ),cour10));
                cellnaslov.setHorizontalAlignment(1);               //align center
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
                document.add(tablenaslov);

              tablenaslov = getTableNaslov();
                // Partner range as given in args 7 and 8.
                cellnaslov = new Cell(new Phrase(Fun.Convert("Od partnera "  +args[7].trim()+" do  " +args[8].trim()   ),cour10));
                cellnaslov.setHorizontalAlignment(1);               //align center
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
                document.add(tablenaslov);

              tablenaslov = getTableNaslov();
                // Traffic-type range as given in args 9 and 10.
                cellnaslov = new Cell(new Phrase(Fun.Convert("Od vrste prometa "  +args[9].trim()+" do  " +args[10].trim()   ),cour10));
                cellnaslov.setHorizontalAlignment(1);               //align center
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
                document.add(tablenaslov);

                // Konvertiranje datuma;
                String ddd =   args[11].trim();
                // The dd.mm.yyyy arguments are split and joined again for display, so the printed
                // range keeps the input's order of day, month and year.
                String dday=   ddd.substring(0,2);
                String dmonth= ddd.substring(3,5);
                String dyear=  ddd.substring(6);
                String ddd_1 = args[12].trim();
                String dday_1= ddd_1.substring(0,2);
                String dmonth_1=ddd_1.substring(3,5);
                String dyear_1= ddd_1.substring(6);
                

              tablenaslov = getTableNaslov();
                cellnaslov = new Cell(new Phrase(Fun.Convert(
                                                 "Od datuma  "+dday+"."+dmonth+"."+dyear +"."+ 
                                                 " do  "+     dday_1+"."+dmonth_1+"."+dyear_1+"."  ),cour10));
                cellnaslov.setHorizontalAlignment(1);               //align center
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
                document.add(tablenaslov);


                //**********************************
                //  Citanje  paramtera trgovine
                //    
                
                citaj_trgovinu();

                

              // The shop code from args[3] is printed with the name that citaj_trgovinu has just
              // stored in w_naztrg.
              tablenaslov = getTableNaslov();
                cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() +"  "+  w_naztrg),cour10));
                cellnaslov.setHorizontalAlignment(0);               //align left
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
                document.add(tablenaslov);



                
               //***********************************
               // Dummy redak
               document.add(newLine);
               // Two spacers followed by a full-width rule separate the title block from the
               // column headings.
               document.add(newLine);
               
                 // Okviri
                Table crta = getTableCrta();
                Cell  cellz;
                 
                 cellz = new Cell(new Phrase(  "" ,cour8));
                 crta.addCell(cellz);
                 crta.setOffset(-20);
            
                 document.add(crta);

               //***********************************
               //* Zaglavlje u tabeli
               //***********************************

               // Zaglavlje
               Table     zagtable1  = getTableZaglavlje1();
               
               cellz = new Cell(new Phrase(" " ,cour8));

               // First heading row, six columns matching each receipt's identifier row from
               // getTable.
               cellz = new Cell(new Phrase(Fun.Convert("Broj Dost.")    ,cour8));
               cellz.setHorizontalAlignment(2);   
               zagtable1.addCell(cellz);

                 cellz = new Cell(new Phrase(Fun.Convert("Datum dost")  ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable1.addCell(cellz);
                    
                 cellz = new Cell(new Phrase(Fun.Convert("Broj pr.")    ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable1.addCell(cellz);

                 cellz = new Cell(new Phrase(Fun.Convert("Datum pr.")   ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable1.addCell(cellz);
                 
                 cellz = new Cell(new Phrase(Fun.Convert("Dobavlja~")      ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable1.addCell(cellz);
            
                 cellz = new Cell(new Phrase(Fun.Convert("Naziv dobavlja~a")   ,cour8));
                 cellz.setHorizontalAlignment(0);         //align left
                 zagtable1.addCell(cellz);
                  zagtable1.setOffset(-15);
                  document.add(zagtable1);


                 Table     zagtable2  = getTableZaglavlje2();
                 // Second heading row, eight columns in the same order as each receipt's amount
                 // row and the totals row.
                 cellz = new Cell(new Phrase(Fun.Convert("FAK.VRIJE.") ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);

                 cellz = new Cell(new Phrase(Fun.Convert("RABAT")    ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);
                    
                 cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO[")    ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);

                 cellz = new Cell(new Phrase(Fun.Convert("MAR@A")     ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);
                 
                 cellz = new Cell(new Phrase(Fun.Convert("POR.OSN.")     ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);
            
                 cellz = new Cell(new Phrase(Fun.Convert("POREZ")      ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);

                 cellz = new Cell(new Phrase(Fun.Convert("MP.VRIJE")      ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);
                 
                 cellz = new Cell(new Phrase(Fun.Convert("P E T ")      ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);
                 

                  zagtable2.setOffset(-15);
                  document.add(zagtable2);


                  zagtable2 = getTableZaglavlje2();
              
                 // Third heading row: only the first two columns are labelled, matching the
                 // invoice number and invoice-minus-discount row written for each receipt.
                 cellz = new Cell(new Phrase(Fun.Convert("Broj Rac.")   ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);
                    
                 cellz = new Cell(new Phrase(Fun.Convert("FAK-RABAT")   ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);

                 cellz = new Cell(new Phrase(Fun.Convert("")            ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);
            
                 cellz = new Cell(new Phrase(Fun.Convert("")            ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);

                 cellz = new Cell(new Phrase(Fun.Convert("")            ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);
                 
                 cellz = new Cell(new Phrase(Fun.Convert("")            ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);
            
                 cellz = new Cell(new Phrase(Fun.Convert("")            ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);
                 
                 cellz = new Cell(new Phrase(Fun.Convert(" ")           ,cour8));
                 cellz.setHorizontalAlignment(2);         //align right for each cell
                 zagtable2.addCell(cellz);



                  zagtable2.setOffset(-15);
                  document.add(zagtable2);

                 // Okviri
                crta = getTableCrta();
                 
                 cellz = new Cell(new Phrase(  "" ,cour8));
                 crta.addCell(cellz);
                 crta.setOffset(-20);
                 
            
                 // A rule under the headings; data rows follow directly below it.
                 document.add(crta);




        } catch ( Exception e ){    
                 e.printStackTrace();
        }  

    }


        /**
         * Page-event handler that writes a footer on each page: a small signature line on the left
         * and "Strana n  /  " on the right, followed by a template that receives the total page
         * count only when the document closes.
         */
        private class MyPageEvents extends PdfPageEventHelper{
            PdfContentByte cb;
            PdfTemplate template;
            /**
             * Shared between the callbacks; set in onOpenDocument and used by onEndPage and
             * onCloseDocument.
             */
            BaseFont bf = null;

            /**
             * @see com.lowagie.text.pdf.PdfPageEvent#onOpenDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
             */
            public void onOpenDocument(PdfWriter writer, Document document) {
                try {
                    // Helvetica is one of the PDF standard fonts, so it is not embedded; if
                    // creation fails the exceptions are ignored, bf, cb and template stay null,
                    // and the first onEndPage then fails on cb.
                    bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                    cb = writer.getDirectContent();
                    // A 50 by 50 point template whose content is written only in onCloseDocument,
                    // once the number of pages is known.
                    template = cb.createTemplate(50, 50);
                }
                catch (DocumentException de) {

                } catch (IOException ioe) {

                }
            }


            /**
             * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
             */
            public void onEndPage(PdfWriter writer, Document document) {
                // Runs as each page ends; it draws directly on the page content, outside the
                // document's margins.
                cb.beginText();
                
				
                String potpis="Example Soft Information Systems";
              
				cb.setFontAndSize(bf, 4);
                // Four-point text centred on x=24, y=14, measured in points from the page's
                // lower-left corner.
                cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14, 0);
				
				
				
				int pageN = writer.getPageNumber();
                String text = "Strana   " + pageN + "  /  ";
                
                
                cb.setFontAndSize(bf, 8);
                // The page label ends exactly at x=534, and the template is placed at the same
                // point, so the total page count appears right after the slash.
                cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
                
                
				cb.endText();
                // Placed after endText because a template cannot be added inside a text block;
                // every page refers to the same template, so all pages show one total.
                cb.addTemplate(template, 534, 18);
            }

            /**
             * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
             */
            public void onCloseDocument(PdfWriter writer, Document document) {
                // At close the writer's counter is one past the last page that was written, so
                // subtracting one gives the total; after three pages it returns 4 and 3 is
                // printed.
                template.beginText();
                template.setFontAndSize(bf, 8);
                template.showText(String.valueOf(writer.getPageNumber() - 1));
                template.endText();
            }
        }
        
        /**
         * Loads the supplier's name and street, then the name of its place, into the w_ fields;
         * sifpart and w_poduzece are pasted into the SQL as numeric literals. It returns true in
         * every case, and errors are only printed, leaving the fields as the previous receipt left
         * them.
         */
        private boolean citaj_partnera( String sifpart ) {

          try 
          {
              String sql = "";

              sql = " select * from tpartner  " +
                    " where sifpart  = "         + sifpart +  
                    "   and poduzece = "         + w_poduzece;

              
              Statement stmt_read = con.createStatement();
              ResultSet rs = stmt_read.executeQuery(sql);
              
              if ( rs.next() ){

                   // Appending 33 spaces before substring(0,30) pads short names and cuts long
                   // ones to exactly 30 characters: "ABC" becomes "ABC" followed by 27 spaces; a
                   // null column becomes the text "null" padded the same way.
                   w_nazpart1   = (rs.getString("nazpart1")+"                                 ").substring(0,30);
                   w_nazpart2   = (rs.getString("nazpart2")+"                                 ").substring(0,30);
                   w_ulpart     = (rs.getString("ulpart")+"                                 ").substring(0,30);
                   // The place code selects the place row in the second query.
                   w_opcina     = rs.getString("sifmje");
              } else { 
                    w_nazpart1   = "Partner ne postoji !";
                    w_nazpart2   = "Partner ne postoji !";
                    w_ulpart     = "Partner ne postoji !";
                    // A missing partner sets the place code to "0", so the second query stays
                    // valid SQL and usually finds no place.
                    w_opcina     = "0";
              }

             rs.close();
             stmt_read.close();
              
          
              sql = "select *          from tmjesto     " +
                    " where sifmje  = "+w_opcina +" order by 1";

              stmt_read = con.createStatement();
              rs = stmt_read.executeQuery(sql);
              
              if ( rs.next() ){
                     try {
                              // substring(0,35) throws for names shorter than 35 characters; the
                              // catch then keeps the whole name, so the result is at most 35
                              // characters either way.
                              w_nazmje   = rs.getString( 2 ).substring(0,35);
                     } catch ( Exception sqle ){
                              w_nazmje   = rs.getString( 2 );
                     }
                         
                 } else {
                              w_nazmje  = "Mjesto ne postoji !";
                 }

           rs.close();
           stmt_read.close();
              
          
            
          } catch( Exception sqle ) {
              sqle.printStackTrace();
              System.out.println( sqle.getMessage());
          }
          
          return true;
        }

        /**
         * Finds the shop's name by joining the shop table with the partner table on the shop's
         * partner code, within the current company and shop; the name is column 4. It returns true
         * in every case, and errors are only printed.
         */
        private boolean citaj_trgovinu( ) {

          try 
          {
              String sql = "";
              sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    " +
                    " from ttrgovin t1 ,tpartner t2 "                                 +
                    " where t1.poduzece = "  +w_poduzece.trim()+
                    " and   t2.poduzece = "  +w_poduzece.trim()+                    
                    " and   t1.siftrg   = "  +w_trgovina.trim()+
                    " and   t1.sifpart = t2.sifpart "          +  
                    " order by 1,2";
 
              Statement stmt_read = con.createStatement();
              ResultSet rs = stmt_read.executeQuery(sql);
              
              if ( rs.next() ){
                     try {
                              // Cut to 35 characters as in citaj_partnera; shorter names throw in
                              // substring and are kept whole.
                              w_naztrg = rs.getString( 4 ).substring(0,35);
                     } catch ( Exception sqle ){
                              w_naztrg = rs.getString( 4 );
                     }
                         
                 } else {
                              // Shown as the shop name when no row matches the company and shop
                              // codes.
                              w_naztrg  = "Trgovina misteriozno nestala!";
                 }

             
             rs.close();
             stmt_read.close();
          }
          catch( Exception sqle ) {
              sqle.printStackTrace();
              System.out.println( sqle.getMessage());
          }
          return true;
        }

       
        

        /**
         * Builds the tax table for the company: one row per tax code in code order, holding code,
         * name and three zero amounts that citaj_poreze fills later. It first counts the codes,
         * stores the count in wbrojac and sizes the array from it; if a query fails before that,
         * the array built from the previous wbrojac is returned, which is empty on the first call.
         */
        private Object[][] getPorezi() {


        Object         results[][]= new Object[wbrojac][5];
              int      i=0;
              int      kolona=5;
        try {

              


               String sql       = "select sifpor,       nazpor   from tporez  " +
                                  " where poduzece = "+ w_poduzece +
                                  " order by sifpor  ";

               // The count comes from a separate query so the array can be sized before rows are
               // read.
               String sql_count = "select count(*) from tporez where poduzece = " + w_poduzece;
               
               Statement stmt_read = con.createStatement();
               ResultSet rs = stmt_read.executeQuery(sql);
               Statement stmt_count = con.createStatement();
               ResultSet rs1 = stmt_count.executeQuery(sql_count);

               rs1.next();
               wbrojac = rs1.getInt(1);
               rs1.close();
               stmt_count.close();
               
               // Postavljanje varijable results na pravu velicinu
               results = new Object[wbrojac][kolona];
               double a = 0.0 ;
               // Stops at whichever ends first, the counted size or the rows, so rows added
               // between the two queries are ignored and missing rows leave null entries.
               for ( i=0; i< wbrojac && rs.next() ; i++ ) {
                         // Tax codes must be numeric text; parseInt throws on anything else, which
                         // ends the loop through the outer catch.
                         results[i][0] = new Integer(Integer.parseInt( rs.getString( "sifpor" ) ));
                         try{ 
                              // Names longer than 30 characters are cut; shorter ones make
                              // substring throw, and the catch stores the whole name.
                              results[i][1] = rs.getString( "nazpor" ).substring(0,30);
                         } catch ( Exception sqle ){
                              results[i][1] = rs.getString( "nazpor" );
                         }
                         
                         // Base, tax and total start at zero so citaj_poreze can add to them.
                         results[i][2] = new Double(a);
                         results[i][3] = new Double(a);
                         results[i][4] = new Double(a);
               }

               rs.close();
               stmt_read.close();

          }
          catch( Exception sqle ) {
                      sqle.printStackTrace();
                      System.out.println( sqle.getMessage());
          }
          return results;
       }
        
        
      /**
       * Sums retail value and tax per tax code over the same company, shop, year, ranges and dates
       * as the main query, and adds them into the matching rows of porezi. porezi must come from
       * getPorezi, with wbrojac still holding its row count; result codes that match no row are
       * ignored.
       */
      public void citaj_poreze( Object porezi[][], String[] args){

     try 
     {
              // Konvertiranje datuma;
              String ddd =   args[11].trim();
              // The date arguments are split exactly as in Report0, so the tax totals cover the
              // same inclusive date range.
              String dday=   ddd.substring(0,2);
              String dmonth= ddd.substring(3,5);
              String dyear=  ddd.substring(6);
              String ddd_1 = args[12].trim();
              String dday_1= ddd_1.substring(0,2);
              String dmonth_1=ddd_1.substring(3,5);
              String dyear_1= ddd_1.substring(6);
                

              
              
               // Column 2 is the gross amount per code: for lines other than formula 8 it is unit
               // retail value times quantity minus vpet, for formula 8 the stored jmpvrije; column
               // 3 is the tax, with the same formula-8 rule.
               String sql = "select t1.sifpor            , "
                          +  " sum(case when (t1.formula=8) then t1.jmpvrije "
                          +  "                             else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end),"  

                          +  "    sum(case when (t1.formula=8) then t1.vporez "               
                          +  "                             else (t1.vporez * t1.kolicina) end) "  
                          
                          + " from tprista_mp t1 , tprigla_mp t2 " 

                          +  " where t1.poduzece    = "+w_poduzece.trim()
                          +  " and   t1.siftrg      = "+w_trgovina.trim()
                          +  " and   t1.godpri      = "+w_godina 
                          +  " and   t1.poduzece    = t2.poduzece "
                          +  " and   t1.siftrg      = t2.siftrg " 
                          +  " and   t1.godpri      = t2.godpri " 
                          +  " and   t1.bropri      = t2.bropri " 
                          +  " and   t1.formula     < 9 "
                          +  " and   t1.sifpart between ? and ?"
                          +  " and   t2.sifprom between ? and ?"
                          +  " and   t1.bropri  between ? and ?"
                          +  " and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"
                          +  " and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"   

                          + " group by  t1.sifpor";

              PreparedStatement stmt_porezi = con.prepareStatement(sql);
              stmt_porezi.setString(1, args[7].trim()); stmt_porezi.setString(2, args[8].trim());
              stmt_porezi.setString(3, args[9].trim()); stmt_porezi.setString(4, args[10].trim());
              stmt_porezi.setString(5, args[13].trim()); stmt_porezi.setString(6, args[14].trim());
              ResultSet rs1 = stmt_porezi.executeQuery();
              while (rs1.next()) {
              // The tax code of the result row must be numeric text, to compare with the Integer
              // codes in porezi.
              ppppp = Integer.parseInt(rs1.getString(1));
              // Linear search over the loaded codes; each code appears once in porezi, so at most
              // one row is updated per result row.
              for( i=0; i<wbrojac; i++  ){

                 if ( ( ((Integer) porezi[i][0]).intValue() ) == ppppp ){
                       // Base is gross minus tax: a gross of 125.00 with tax of 25.00 adds 100.00
                       // to base, 25.00 to tax and 125.00 to total.
                       pom_calc = ( (Double) porezi[i][2]).doubleValue() 
                                           + ( rs1.getDouble( 2 ) - rs1.getDouble( 3 ) );
                       porezi[i][2] = new Double(pom_calc);

                       pom_calc = ( ((Double) porezi[i][3]).doubleValue() + rs1.getDouble( 3 ));
                       porezi[i][3] = new Double(pom_calc);

                       pom_calc = ( ((Double) porezi[i][4]).doubleValue() + rs1.getDouble( 2 ));
                       porezi[i][4] = new Double(pom_calc);
                 }
              }

              }

              // Closed only when no exception occurred; errors are printed and porezi keeps
              // whatever was added before the failure.
              rs1.close();
              stmt_porezi.close();

     } catch ( Exception sqle ){
              sqle.printStackTrace();
              System.out.println( sqle.getMessage());
     }
}

}
