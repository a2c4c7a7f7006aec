/*
 * Builds an ID-1 report as a landscape A4 PDF. It lists, for each worker, the income paid, the
 * contributions, and the tax and surtax paid over a range of processing runs, then hands the
 * finished file to Fun.run. The constructor reads settings through IniXml and eleven command-line
 * arguments, then calls Report0, which opens the database connection that the constructor later
 * closes. Report0 reads the employer and period data through CitajPoduzece, CitajPartnera and
 * CitajParametre, in that order, because each later step uses fields the earlier ones set. It then
 * groups the query rows by worker: for each worker it adds up amounts in shared instance fields,
 * UkupnoRadnik turns them into one table row, and PageHead repeats the header on every new page.
 */
package hr.obradex.ug.ug12p17;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.sql.Statement;

/**
 * One instance produces one PDF. Its fields hold both the settings read at construction and the
 * running state that Report0, PageHead and UkupnoRadnik share while the report is being written.
 */
public class Ug12p17_1 {
   /**
    * The document and writer are created in the constructor. Report0 and PageHead add tables to
    * the document, and Report0 uses the writer's fitsPage to decide page breaks.
    */
   Document document = null;  
   PdfWriter writer;   
   String databaseDirectory="";
   /**
    * Starts as pdfDirectory + naziv_liste + ".pdf". It is replaced by the temp-file path when
    * File.createTempFile succeeds, so the default name is used only if that call fails.
    */
   String sNameOfPdf = "";
   String acrobatpath ="";
   String pdfDirectory ="";
   String dbDriver = "";
   String dbUrl = "";
   String dbUser = "";
   String dbPassword = "";
   String logoFile = "";
   String logoX    = "";
   String logoY    = "";
   String logoposX    = "";
   String logoposY    = "";
   String logoposXr    = "";
   String logoposYr    = "";
   String logoOfset    = "";
   String fontpath = "";
   String fontpathb = "";
   /**
    * Opened in Report0 and used by the three Citaj methods. The constructor closes it only after
    * the document is closed.
    */
   Connection con;
   

   /**
    * Prefix for the temp-file name of the generated PDF.
    */
   String naziv_liste    = "ID1Obrazac_";
   
   // parametri

   String  w_poduzece = "0";
   String  w_nivo = "0";
   String  w_skladiste = "0";
   String  w_trgovina = "0";
   String  w_godina = "0";
   String  w_status = "0";
   String  w_operater = "0";
   String  w_pkgodina = "0";
   String  w_odbrobrad = "";
   String  w_dobrobrad = "";
   String  w_sifrad = "";
   /**
    * Parsed from args[7] (w_pkgodina), not from args[4]. PageHead uses it only to choose the
    * currency label, with 2023 and later printing euros.
    */
   int     i_godina = 0;
   
   /**
    * Inclusive bounds of brobrad for the main query. i_odbrobrad alone also selects the parameter
    * row in CitajParametre.
    */
   int     i_odbrobrad = 0;
   int     i_dobrobrad = 0;
   /**
    * A value of 0 means all workers. Any other value adds a literal sifrad filter to the query.
    */
   int     i_sifrad = 0;
   
   // pomocne promjenljive

   int   opcina = 0;
   String nazopc = "";
   int idd = 0;
   int brstr = 0;
   int redbr = 0;
   /**
    * o_sifrad is the worker whose totals are being added up, and sifrad is the worker on the
    * current row. When they differ, Report0 flushes the finished worker.
    */
   int o_sifrad = 0;
   int sifrad = 0;
   long jmbg = 0;
   long oib = 0;
   String prezime = "";
   String ime = "";
   String ulica = "";
   String mjestan = "";
   int opcinas = 0;
   /**
    * Per-row values, overwritten for every result row before they are added to the uk_ totals.
    */
   double bruiz = 0;
   double iznosdop = 0;
   double poreosno = 0;
   double poreizno = 0;
   double pririzno = 0;
   double izdatak = 0;
   double izdapn = 0;
   /**
    * p1457, p1465, p1813 and p1821 hold one worker's tax plus surtax split by idd. They are reset
    * at each change of worker.
    */
   double p1457 = 0;
   double p1465 = 0;
   double p1473 = 0;
   double p1813 = 0;
   double p1821 = 0;
   /**
    * One worker's running sums. UkupnoRadnik prints them and Report0 resets them at each change of
    * worker.
    */
   double uk_bruiz = 0;
   double uk_iznosdop = 0;
   double uk_poreosno = 0;
   double uk_poreizno = 0;
   double uk_pririzno = 0;
   double uk_izdatak = 0;
   double posto =0;
   
   String stdateFormat  = "dd.MM.yyyy";   
   String dateFormat  = "dd/MM/yyyy";

   ///////////////////////////////// global variables
   long    w_sifpart               = 0;       
   int     w_vobu                  = 0;       
   int     w_sifmba                = 0;       
   String  w_obrtnica              = "";      
   String  w_matbroj               = "";      
   String  w_nazpart1              = "";      
   String  w_nazpart2              = "";      
   String  w_ulpart                = "";      
   int     w_sifmje                = 0;       
   String  w_mjepart               = "";      
   String  w_pdvbroj               = "";
   /**
    * Set by CitajParametre. w_godobr is the year shown in the header title.
    */
   int     w_mjeobr                = 0;
   int     w_godobr                = 0;
   int     w_vrstobr               = 0;
   
   int     w_idoid = 1;
   

   
   


   /**
    * Does the whole job: loads settings, parses arguments, chooses the output file, writes the
    * report and launches the result. A BMException from Report0 is rethrown to the caller; other
    * exceptions are printed and the constructor returns without launching anything.
    */
   public Ug12p17_1(String[] args) throws BMException {

      // read INI file   
      try{
         // A failure to load the settings is only printed, so construction goes on with whatever
         // IniXml.opcije then holds.
         IniXml.IniXml();
      }
      catch(Exception ep){
         ep.printStackTrace();
      }

      // The second argument of opcije.get is the value used when the key is absent.
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
      dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

      // read arguments
      w_poduzece  = args[0];
      w_nivo        = args[1];
      w_skladiste    = args[2];
      w_trgovina   = args[3];
      w_godina  = args[4];
      w_status = args[5];
      w_operater  = args[6];
      w_pkgodina  = args[7];
      w_odbrobrad  = args[8];
      w_dobrobrad = args[9];
      w_sifrad = args[10];

      // Str2Int converts the text arguments. The range bounds and the worker filter are used as
      // ints by Report0 and CitajParametre.
      i_godina = Fun.Str2Int(w_pkgodina);
      i_odbrobrad = Fun.Str2Int(w_odbrobrad);
      i_dobrobrad = Fun.Str2Int(w_dobrobrad);
      i_sifrad = Fun.Str2Int(w_sifrad);
                      
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
      File pdffile3 = new File(pdfDirectory);

      File pdffile1 = new File(naziv_liste);
      try {
          // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory,
          // so repeated runs do not overwrite each other. If this throws, for example because the
          // directory is missing, the error is printed and sNameOfPdf keeps the default path.
          pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
          sNameOfPdf = pdffile1.getCanonicalPath();
      }
      catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

      logoFile = IniXml.opcije.get("logoFile","N/A");
      logoX    = IniXml.opcije.get("logoX","N/A");
      logoY    = IniXml.opcije.get("logoY","N/A");

      logoposX    = IniXml.opcije.get("logoposX","N/A");
      logoposY    = IniXml.opcije.get("logoposY","N/A");
      logoposXr   = IniXml.opcije.get("logoposXr","N/A");
      logoposYr   = IniXml.opcije.get("logoposYr","N/A");
      logoOfset   = IniXml.opcije.get("logoOfset","N/A");
      
      // Every rendering method loads these font files with Cp1250 encoding and embedding, which
      // covers the Croatian letters in the labels. fontpathb is used only for the bold fonts in
      // PageHead.
      fontpath   = IniXml.opcije.get("fontpath","N/A");
      fontpathb   = IniXml.opcije.get("fontpathb","N/A");
      try {
         
         
         // A4 turned to landscape, with margins of 26, 26, 25 and 25 points for left, right, top
         // and bottom.
         document = new Document(PageSize.A4.rotate(),26,26,25,25);
         // The writer has to be bound before document.open, because content added after open goes
         // to this stream.
         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
         document.addAuthor("Example Soft d.o.o.");
         document.addCreator("Ug.java ver. 1.00");
         document.addSubject("ID-1 obrazac");
         document.open();  

         // Report0 adds all the content. If it throws, close and the launch below are skipped.
         Report0();
         
         // Closing finishes the PDF file, which must happen before Fun.run receives its path.
         document.close();  
         
         // close connection
         try{ 
            con.close(); 
         }
         catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

         // Reached only when Report0 and close both completed without an exception.
         String[] ppp = new String[1];
         ppp[0] = sNameOfPdf;
         Fun.run(ppp);
      }
      catch (BMException ep) {
         // Rethrown as a new BMException that carries only the message, so main can show it in a
         // dialog.
         throw new BMException(ep.getMessage());
      }
      catch (Exception e) {     
             // Any other exception, such as a failure to open the output stream, is printed and
             // swallowed. main then sees a normal return.
             e.printStackTrace(); 
      }
    
   }
   
   ////////////////////////////////////////////////////////////////////

   private void Report0() throws BMException {
      // Reads the detail rows and builds one table row per worker using a control break on sifrad.
      // Each worker's row goes into its own Table, and the page is checked for space before each
      // table is added. The last worker's row shares its table with the signature footer. A
      // BMException is passed on; any other exception is printed and turned into a BMException.
      try {


         String strsql = "";

         // One result row per tidde record. The left join keeps detail rows that have no worker
         // master record. coalesce turns missing amounts into 0, so the sums below never see SQL
         // NULL.
         strsql =  "select " +
                       "   t1.sifrad  , " +
                       "   t2.jmbg    , " +
                       "   t2.oib     , " +
                       "   t2.prezime , " +
                       "   t2.ime     , " +
                       "   t2.ulica   , " +
                       "   t2.mjestan , " +
                       "   t2.opcinas , " +
                       "   t2.kodbi as kindik , " +
                       "   t1.idd , " +
                       "  coalesce(t1.bruto,   0) as bruto, " +
                       "  coalesce(t1.miroiz,  0) as miroiz, " +
                       "  coalesce(t1.miro2,   0) as miro2, " +
                       "  coalesce(t1.zdraviz, 0) as zdraviz, " +
                       "  coalesce(t1.zdravna, 0) as zdravna, " +
                       "  coalesce(t1.zapona,  0) as zapona, " +
                       "  coalesce(t1.neto1,   0) as neto1, " +
                       "  coalesce(t1.odbici,  0) as odbici, " +
                       "  coalesce(t1.porez,   0) as porez, " +
                       "  coalesce(t1.prirez,  0) as prirez, " +
                       "  coalesce(t1.osnov,   0) as osnov, " +
                       "  coalesce(t1.kodbi,   0) as kodbi, " +
                       "  coalesce(t1.olak1,   0) as olak1, " +
                       "  coalesce(t1.olak2,   0) as olak2, " +
                       "  coalesce(t1.olak3,   0) as olak3, " +
                       "  coalesce(t1.izdapn,  0) as izdapn, " +
                       "  coalesce(t1.zdravpn, 0) as zdravpn " +
                       " from tidde t1 " +
                       "left join tradniko_ug t2 on " +
                       "      t2.poduzece=t1.poduzece and "+
                       "      t2.sifrad=t1.sifrad " +
                       "  where ";

         // Three placeholders: company, then the lower and upper brobrad. BETWEEN includes both
         // ends, so a range of 5 to 7 covers runs 5, 6 and 7.
         strsql = strsql + "\tt1.poduzece=?" + 
                           " and\tt1.brobrad between ?" +
                           "                    and ?";

         // Appended as a literal number, and only when a single worker was requested.
         if(i_sifrad != 0)
            strsql = strsql + " and t1.sifrad = " + i_sifrad;

         // Sorting by sifrad keeps each worker's rows next to each other. The control break in the
         // loop depends on this; without it one worker could get several rows.
         strsql = strsql +  " order by t1.sifrad, t1.brobrad, t1.datobr";

         // connect to database      
         
         try{ String databaseDriverName = dbDriver;
              // The JDBC driver class named in the settings is loaded by name. A failure here is
              // only printed, and the prepareStatement call below then fails, which the outer
              // catch turns into a BMException.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); }
         catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

         
         // A scroll-insensitive result set is required because of rs.beforeFirst below. A
         // forward-only result set would reject that call.
         PreparedStatement stmt = con.prepareStatement(strsql,
                                        ResultSet.TYPE_SCROLL_INSENSITIVE,
                                        ResultSet.CONCUR_READ_ONLY);
         stmt.setInt(1, Fun.Str2Int(w_poduzece));
         stmt.setInt(2, i_odbrobrad);
         stmt.setInt(3, i_dobrobrad);

         ResultSet rs = stmt.executeQuery();
         // An empty result stops the report with a BMException. The constructor passes it to main,
         // which shows it in a dialog.
         if(!rs.next()) {throw new BMException(Fun.Convert("Nema podataka za listanje\n"+
                                                           "za zadane obrade."));}
         
         // The first row is read ahead to set o_sifrad and the first worker's fields, then
         // rs.beforeFirst rewinds. Because o_sifrad already matches the first row, the loop's
         // first pass adds that row as detail without triggering a break.
         o_sifrad = Fun.myGetInt(rs,"sifrad");
         jmbg =  Fun.myGetLong(rs,"jmbg");
         oib =  Fun.myGetLong(rs,"oib");
         prezime =  Fun.myGetString(rs,"prezime").trim();
         ime =  Fun.myGetString(rs,"ime").trim();
         ulica =  Fun.myGetString(rs,"ulica").trim();
         mjestan =  Fun.myGetString(rs,"mjestan").trim();
         opcinas =  Fun.myGetInt(rs,"opcinas");
         
         rs.beforeFirst();
         // Order matters here. CitajPoduzece sets w_sifpart, which CitajPartnera uses as its key,
         // and all three must finish before PageHead prints their fields.
         CitajPoduzece();
         CitajPartnera();
         CitajParametre();
         
         
         // A negative offset pulls this table up against the header table, so the tables read as
         // one grid.
         Table  datatable = getTable();
         datatable.setOffset(-4); 
         Cell cell = null;
         
         // fonts

         BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
         Font times9    = new Font(wtimes,9,Font.NORMAL);  
 
         // brojevi straniva

         brstr = 0;
         
         float tlead = 12;
         // Header for the first page. Later headers are added only after document.newPage.
         PageHead();
                  
         while (rs.next()) {

            sifrad =  Fun.myGetInt(rs,"sifrad");
          
            // Control break. For example, with rows for workers 10, 10 and 12, the third row
            // writes worker 10's sums before the fields are overwritten with worker 12's data and
            // reset.
            if(o_sifrad != sifrad){
               
               // total worker
               UkupnoRadnik(datatable);

               // new page?
               if (! writer.fitsPage(datatable,12)){
                  document.newPage();  
                  PageHead(); 
               }
               // add datatable in document
               document.add(datatable);

               // new table 
   
               datatable = getTable();
               datatable.setOffset(-4);     

               o_sifrad = sifrad;

               // worker data 

               jmbg =  Fun.myGetLong(rs,"jmbg");
               oib =  Fun.myGetLong(rs,"oib");
               prezime =  Fun.myGetString(rs,"prezime").trim();
               ime =  Fun.myGetString(rs,"ime").trim();
               ulica =  Fun.myGetString(rs,"ulica").trim();
               mjestan =  Fun.myGetString(rs,"mjestan").trim();
               opcinas =  Fun.myGetInt(rs,"opcinas");

               // The reset happens before this row's detail is added below, so the new worker's
               // first row is counted in its totals.
               p1457 = 0;
               p1465 = 0;
               p1473 = 0;
               p1813 = 0;
               p1821 = 0;
               izdatak = 0;
               uk_bruiz = 0;
               uk_iznosdop = 0;
               uk_poreosno = 0;
               uk_poreizno = 0;
               uk_pririzno = 0;
               uk_izdatak = 0;
   
            }
            // detail information 

            idd =  Fun.myGetInt(rs,"idd");
            bruiz =  Fun.myGetDouble(rs,"bruto");
            // The contribution amount is the sum of miroiz and miro2.
            iznosdop =  Fun.myGetDouble(rs,"miroiz") + Fun.myGetDouble(rs,"miro2");
            poreosno =  Fun.myGetDouble(rs,"osnov");
            poreizno =  Fun.myGetDouble(rs,"porez");
            pririzno =  Fun.myGetDouble(rs,"prirez");
            izdapn =  Fun.myGetDouble(rs,"izdapn");
            posto = 0;

            // Tax plus surtax goes into one bucket chosen by idd. For example, idd 3 with porez
            // 100 and prirez 18 adds 118 to p1465. Every idd other than 1, 3 or 6 goes to p1813.
            switch (idd){
               case 1: p1457 = p1457 + poreizno + pririzno; break;
               case 3: p1465 = p1465 + poreizno + pririzno; break;
               case 6: p1821 = p1821 + poreizno + pririzno; break;
               default: p1813 = p1813 + poreizno + pririzno; break;
            }

            // These sums keep adding up until the next change of worker. uk_izdatak adds up
            // izdapn.
            uk_bruiz = uk_bruiz + bruiz;
            uk_iznosdop = uk_iznosdop + iznosdop;
            uk_poreosno = uk_poreosno + poreosno;
            uk_poreizno = uk_poreizno + poreizno;
            uk_pririzno = uk_pririzno + pririzno;
            uk_izdatak = uk_izdatak + izdapn;

         }  
         // total worker
         UkupnoRadnik(datatable);

         // prepara foot of report

         cell = new Cell(new Phrase("",times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(13);
         datatable.addCell(cell);
         
         datatable.addCell(cell);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         // Each footer row's colspans add up to 13. The date row is 1 + 3 + 9, and the next row is
         // 9 blank columns plus the 4-column signature box.
         datatable.addCell(cell);

         cell = new Cell(new Phrase("Nadnevak ____________________",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setColspan(3);
         datatable.addCell(cell);
         
         cell = new Cell(new Phrase("",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setColspan(9);
         datatable.addCell(cell);

         cell = new Cell(new Phrase("",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setColspan(9);
         datatable.addCell(cell);

         cell = new Cell(new Phrase("Pečat i potpis ovlaštene osobe",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(4);
         cell.setBorderWidth(0.1f);
         // Border 15 combines the iText top, bottom, left and right flags, so the signature cell
         // is boxed.
         cell.setBorder(15);
         datatable.addCell(cell);


         // new page?
         if (! writer.fitsPage(datatable,5)){
            document.newPage();  
            PageHead(); 
         }

         document.add(datatable);

         // end of report
        
         rs.close();
         stmt.close();


      }
      
      
      catch (BMException ep) {
         // Passed on with its message, for example the empty-result message from above.
         throw new BMException(ep.getMessage());
      }
      catch (Exception e) {
         // Errors such as SQLException, DocumentException or font loading failures are printed and
         // then turned into a BMException, which reaches main's error dialog.
         e.printStackTrace();
         throw new BMException(e.getMessage());
      }
   }
   ////////////////////////////////////////////////////////////////////

   private void PageHead() {
      
      // Builds a fresh 13-column table with the title, section I (employer data) and the column
      // headings, and adds it straight to the document. Report0 calls it for the first page and
      // after each newPage. Any exception is printed and swallowed, so a failed header does not
      // stop the report.
      float tlead = 12;
         
      try{
         
         // Counts the pages that have started.
         brstr = brstr + 1;

         Table  datatable = null;
         Cell cell = null;

         // fonts

         BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
         // The bold fonts use their own font file, fontpathb.
         BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);

         Font times10b    = new Font(wtimesb,10,Font.BOLD);  
         Font times11b    = new Font(wtimesb,11,Font.BOLD);  

         Font times6    = new Font(wtimes,6,Font.NORMAL);  
         Font times9    = new Font(wtimes,9,Font.NORMAL);  
         Font times11    = new Font(wtimes,11,Font.NORMAL);  

         // Head of page


         datatable = getTable();
         // The title, heading and currency rows each span all 13 columns on their own.
         cell = new Cell(new Phrase("OBRAZAC ID-1",   times10b));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead);
         cell.setColspan(13);
         datatable.addCell(cell);
         // w_godobr comes from CitajParametre. It is 0 when no parameter row exists or vrstobr is
         // 0, and the title then shows 0 as the year.
         cell = new Cell(new Phrase("IZVJEŠĆE  O ISPLAĆENOM PRIMITKU, DOHOTKU, UPLAĆENOM DOPRINOSU, POREZU PO ODBITKU I PRIREZU U "+ w_godobr + " GODINI",   times11b));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead+4);
         cell.setColspan(13);
         datatable.addCell(cell);

         // The label depends on the year argument. For example, 2023 prints euros and cents, while
         // 2022 prints kune and lipe.
         if (i_godina >= 2023) {
            cell = new Cell(new Phrase("Iznosi u eurima i centima/",     times6));
         } else {
         	cell = new Cell(new Phrase("Iznosi u kunama i lipama/",     times6));
         }

         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead-4);
         cell.setColspan(13);
         datatable.addCell(cell);

         // Section rows are one number cell plus a 12-column label. The data rows under them are 1
         // + 2 + 10 columns, and both layouts fill 13 columns.
         cell = new Cell(new Phrase("I.",   times11b));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(" PODACI O ISPLATITELJU",   times11b));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setColspan(12);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("1.",   times11b));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(" NAZIV/IME I PREZIME",   times11b));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setColspan(2);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         // These fields are empty strings when CitajPartnera found no partner row.
         cell = new Cell(new Phrase(" " + w_nazpart1 + " " + w_nazpart2   ,   times11));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setColspan(10);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("2.",   times11b));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(" OIB" ,   times11b));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setColspan(2);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(" " + w_pdvbroj   ,   times11));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setColspan(10);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         cell = new Cell(new Phrase("3.",   times11b));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(" ADRESA" ,   times11b));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setColspan(2);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(" " + w_ulpart + ", " + w_mjepart   ,   times11));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setColspan(10);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         cell = new Cell(new Phrase("II.",   times11b));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(" PODACI O DOHOTKU, UPLAĆENOM POREZU I PRIREZU",   times11b));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setColspan(12);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);

         // The seven leading headings each take one column and four rows. The grouped heading then
         // covers columns 8 to 12 for two rows, and "Isplaćeni iznos" takes column 13 for four
         // rows, so the first heading row fills all 13 columns.
         cell = new Cell(new Phrase("\n\nR.\nbr.",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(4);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("\n\nIme i prezime\nporeznog\nobveznika",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(4);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("\n\n\nOIB",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(4);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("\n\nOznaka\ngrada/\nopćine",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(4);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("\n\n\nIznos\nprimitka",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(4);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("\n\n\nIznos\nizdatka",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(4);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("Iznos\nizdatka po\nosnovi\nuplaćenog\ndoprinosa iz\nprimitka",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(4);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("IZNOS UPLAĆENOG POREZA I PRIREZA NA RAČUN BROJČANE OZNAKE",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(5);
         cell.setRowspan(2);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);

         cell = new Cell(new Phrase("\n\nIspla\u0107eni\niznos\nprimitka",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(4);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);

         // These five code cells fill columns 8 to 12 in heading rows three and four, under the
         // grouped heading. Their order matches the bucket order UkupnoRadnik prints: p1457,
         // p1465, p1813, p1821, then the total.
         cell = new Cell(new Phrase("\n1457",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(2);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("\n1465",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(2);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("\n1813",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(2);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("\n1821",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(2);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("\nUkupno",   times9));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setColspan(1);
         cell.setRowspan(2);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         // The last heading row has 13 small numbered cells, one per column, with reduced leading.
         cell = new Cell(new Phrase("1",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("2",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("3",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("4",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("5",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("6",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("7",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("10",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("11",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("18",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("19",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("23",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("24",   times6));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead-6);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         cell.setGrayFill(0.85f);
         datatable.addCell(cell);

         // Added at once, so the header appears before any table Report0 adds to the same page.
         document.add(datatable);

         
                
      }
      catch(Exception e){e.printStackTrace();}   

   }               
   ////////////////////////////////////////////////////////////////////

   private void UkupnoRadnik(Table datatable) {

      // Appends one 13-cell row for the current worker to the given table, using the shared worker
      // fields and totals. Adding the table to the document is left to the caller. Exceptions are
      // printed and swallowed, and any cells added before the failure stay in the table.
      float tlead = 12;
 
      try{
         // The row number is never reset, so numbering runs on across pages and workers.
         redbr = redbr + 1;
         Cell cell = null;

         // fonts

         BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
         
         Font times10    = new Font(wtimes,10,Font.NORMAL); 

         // details

         cell = new Cell(new Phrase(redbr + "",   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(" " + prezime + " " + ime,   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         // oib is held as a long, which drops leading zeros. Eleven zeros are put in front before
         // RFormat.StrRight cuts the text to 11 characters.
         cell = new Cell(new Phrase(" " + RFormat.StrRight("00000000000" + oib,11),   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         // The municipality code is formatted with the three-digit pattern "000".
         cell = new Cell(new Phrase(RFormat.FormatInteger(new Long(opcinas), "000") + " ",   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         // Every amount uses the same RFormat call, with a trailing space so the right-aligned
         // text stays off the cell border.
         cell = new Cell(new Phrase(RFormat.RFormat(uk_bruiz,0,18) + " ",   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(RFormat.RFormat(uk_izdatak,0,18) + " ",   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(RFormat.RFormat(uk_iznosdop,0,18) + " ",   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(RFormat.RFormat(p1457,0,18) + " ",   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(RFormat.RFormat(p1465,0,18) + " ",   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(RFormat.RFormat(p1813,0,18) + " ",   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(RFormat.RFormat(p1821,0,18) + " ",   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         // Each row's tax and surtax went into exactly one bucket, so this total always equals
         // p1457 + p1465 + p1813 + p1821.
         cell = new Cell(new Phrase(RFormat.RFormat(uk_poreizno+uk_pririzno,0,18) + " ",   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         // Paid amount is gross minus contributions, tax and surtax. For example, 1000 - 200 - 80
         // - 14.40 gives 705.60.
         cell = new Cell(new Phrase(RFormat.RFormat(uk_bruiz-uk_iznosdop-uk_poreizno-uk_pririzno,0,18) + " ",   times10));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setLeading(tlead);
         cell.setBorderWidth(0.1f);
         cell.setBorder(15);
         datatable.addCell(cell);

         
      }

      catch(Exception e){e.printStackTrace();}   

   }
   ////////////////////////////////////////////////////////////////////

   private Table  getTable() throws BadElementException, DocumentException{
      // The column count has to match the header and detail rows, which each fill 13 columns
      // through their colspans.
      Table  datatable = new Table(13);
      datatable.setPadding(0);
      datatable.setSpacing(1);
      // The relative widths add up to 100 (3 + 15.5 + 10 + 4 + 9 × 7.5). setWidth(100) then makes
      // the table span the full text width.
      float[] headerwidths = {3,15.5f,10,4,7.5f,7.5f,7.5f,7.5f,7.5f,7.5f,7.5f,7.5f,7.5f};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      // Rows that come up short are padded with empty cells instead of shifting later rows.
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
   
   }
   

   ////////////////////////////////////////////////////////////////////
   //                     Procedures 
   ////////////////////////////////////////////////////////////////////

   private void CitajPoduzece() throws BMException {
   
      // Reads the company row for w_poduzece. It sets w_sifpart, which CitajPartnera needs as its
      // key. When no row exists, the fields fall back to zero and empty values. Any failure
      // becomes a BMException.
      try{
         
         String sql = "select vobu    ,        " +
                      "sifmba  ,        " +
                      "sifpart ,        " +
                      "matbroj ,        " +
                      "obrtnica    " +
                      "from tpoduzec_ug  where        " +
                      "poduzece = ?";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Fun.Str2Int(w_poduzece));

         ResultSet  rs = stmt_read.executeQuery();
         
         if (rs.next()) {  
            
            w_vobu = Fun.myGetInt(rs,"vobu");
            w_sifmba = Fun.myGetInt(rs,"sifmba");
            w_obrtnica = Fun.myGetString(rs,"obrtnica").trim();
            w_sifpart = Fun.myGetLong(rs,"sifpart");
            w_matbroj = Fun.myGetString(rs,"matbroj").trim();
         }
         else {
            w_vobu = 0;
            w_sifmba = 0;
            w_obrtnica = "";
            w_sifpart = 0;
            w_matbroj = "";
         }
         
         rs.close();
         stmt_read.close();

      }
      catch (Exception e) { 
            e.printStackTrace(); 
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
      }
   }     

   ////////////////////////////////////////////////////////////////////

   private void CitajPartnera() throws BMException {
   
      // Looks up the employer's name, address and OIB by company and w_sifpart. The left join to
      // tmjesto still returns the partner when its place code has no match. If CitajPoduzece found
      // no row, the lookup runs with w_sifpart 0.
      try{
         
         String sql = "select t1.nazpart1 ,        " +
                      "t1.nazpart2 ,        " +
                      "t1.pdvbroj  ,        " +
                      "t1.oib      ,        " +
                      "t1.ulpart   ,        " +
                      "t1.sifmje   ,        " +
                      "t2.nazmje       " +
                      "from tpartner t1 left join tmjesto t2 on        " +
                      "         t2.sifmje = t1.sifmje       " +
                      "where        " +
                      "t1.poduzece = ?" + 
                      "   and t1.sifpart  = ?";

         // Company is bound as an int and partner code as a long, matching the types of the
         // fields.
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
         stmt_read.setLong(2, w_sifpart);

         ResultSet  rs = stmt_read.executeQuery();

         if (rs.next()) {  

            w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
            w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
            w_ulpart = Fun.myGetString(rs,"ulpart").trim();
            w_mjepart = Fun.myGetString(rs,"nazmje").trim();
            w_sifmje = Fun.myGetInt(rs,"sifmje");
            // w_pdvbroj is filled from the oib column, and the header prints it in the OIB line.
            w_pdvbroj = Fun.myGetString(rs,"oib").trim();
         }
         else {
            w_nazpart1 = "";
            w_nazpart2 = "";
            w_ulpart = "";
            w_sifmje = 0;
            w_mjepart = "";
            w_pdvbroj = "";
         }

         rs.close();
         stmt_read.close();

      }
      catch (Exception e) { 
            e.printStackTrace(); 
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
      }
   }     

   ////////////////////////////////////////////////////////////////////

   private void CitajParametre() throws BMException {

      // Reads the processing parameters for the lower bound i_odbrobrad only, even when the range
      // covers several runs.
      try{
         
         String  sql = "select mjeobr  ,        " +
                       "godobr  ,        " +
                       "datobr  ,        " +
                       "vrstobr     " +
                       "from tparmobr_ug  where        " +
                       "poduzece = ?" + 
                       "   and brobrad  = ?";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
         stmt_read.setInt(2, i_odbrobrad);

         ResultSet  rs = stmt_read.executeQuery();

         if (rs.next()) {

            // The month comes from datobr through a text round trip. For example, 15.03.2024 gives
            // w_mjeobr 3 and w_godobr 2024.
            w_mjeobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs,"datobr"), "MM"));
            // The year in the title comes from datobr, not from the system clock.
            w_godobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs,"datobr"), "yyyy"));
            w_vrstobr = Fun.myGetInt(rs,"vrstobr");
                       
         }
         else {
            w_mjeobr = 0;
            w_godobr = 0;
            w_vrstobr = 0;
         }
         
         // vrstobr 0, which also covers the case of no parameter row, clears both month and year.
         if (w_vrstobr == 0){
            w_mjeobr = 0;
            w_godobr = 0;
         }

         rs.close();
         stmt_read.close();

      }
      catch (Exception e) { 
            e.printStackTrace(); 
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
      }
   }     

   
   /**
    * Entry point. The constructor does all the work. A BMException thrown by it is printed and its
    * localized message shown through Fun.ErrDialog.
    */
   public static void main(String[] args){
   
      Ug12p17_1 m;
      try {
         m = new Ug12p17_1(args);
           try{m.wait(1);}catch(Exception e){}
        }
        catch(BMException e){
           e.printStackTrace();
           Fun.ErrDialog(null, e.getLocalizedMessage());
        }

   
   }
}
