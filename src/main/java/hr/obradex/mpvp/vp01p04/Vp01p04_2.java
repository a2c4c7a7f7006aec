/*
 * Builds a PDF report of goods received per supplier, summing quantity, net purchase value and
 * discount per warehouse and article over a date range, and can also write the detail rows to a
 * semicolon-separated text file. main reads the positional arguments and the XML settings, creates
 * a uniquely named PDF in the configured directory and hands control to Report0, which opens the
 * database connection, runs the grouped query and walks the rows ordered by warehouse and article.
 * Report0 calls PageHead, stampaj_skladiste, red_liste and red_ukupno to add page titles,
 * warehouse lines, article rows and warehouse totals. All of them share the static document and
 * writer and the instance fields that carry the current row, the running sums and the open
 * connection. When argument 18 is "1", sum_jm appends a second listing grouped by warehouse and
 * unit of measure, and MyPageEvents stamps a footer with the page number and total page count on
 * each page.
 */
package hr.obradex.mpvp.vp01p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Keeps all report state in instance fields, so one instance runs one report. main must run first,
 * because it loads the settings and creates document and writer, which every other method writes
 * to.
 */
public class Vp01p04_2 {
  /**
   * Static, so the inner page-event class and every helper method reach the same PDF; it is
   * assigned in main before any report method runs.
   */
  static Document document=null;
  static PdfWriter writer;
  // vrijednosti ucitane iz ini.xml 
    public String databaseDirectory =""; 
    /**
     * Starts as the name composed from pdfDirectory, the report title and the supplier code, and
     * is replaced by the canonical path of the unique file once createTempFile succeeds.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "" ;
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String logoFile  = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";
    /**
     * Parsed from the logoOfset setting; getTableNaslov uses it as the offset of every title table
     * it creates.
     */
    public float F_logoOfset;

    /**
     * Opened in Report0 and closed in main; every lookup and query method uses it, so none of them
     * may run before Report0 connects.
     */
    public Connection  con;

    /**
     * Serves as the temp-file prefix and as part of the composed file name; File.createTempFile
     * requires a prefix of at least three characters, which this meets.
     */
    public String naziv_cjenika = "Kumulativ za dobavljaca_";

    // varijable za ispis
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    /**
     * Inclusive warehouse-code range, bound into the between clause of both queries.
     */
    public int    w_sifsklaod = 0;
    public int    w_sifsklado = 0;
    // uneseni parametri
    public int    w_sifpart = 0;
    public String w_ddd = "";
    public String w_dday = "";
    public String w_dmonth = "";
    public String w_dyear = "";

    public String w_nazmje = "";
    public String w_nazpart = "";
    public String w_naziv_kase = "";

    /**
     * Current-row fields filled by the query loops and read by red_liste and red_liste_jm; in
     * sum_jm w_sifart is zero and w_nazart holds the unit of measure instead of an article name.
     */
    public int    w_sifart = 0;
    public int    w_sifskla = 0;
    /**
     * w_sifskla is the warehouse of the current row and w_sifsklas the warehouse whose section is
     * being printed. A difference between them marks a warehouse change, and w_sifsklas is also
     * the key that citaj_skladiste looks up.
     */
    public int    w_sifsklas = 0;
    public String w_nazart = "";
    public String w_nazskla = "";
    public double w_kolicina = 0.0;
    public double w_vrijednost = 0.0;
    public double w_vrabat = 0.0;
    /**
     * Average net purchase price of the current group: value divided by quantity.
     */
    public double w_procije = 0.0;

    /**
     * Article code, group and transaction-type ranges, bound as strings into the between clauses
     * of the queries.
     */
    public String w_sifartod = "";
    public String w_sifartdo = "";
    public String w_sifrogrod = "";
    public String w_sifrogrdo = "";
    public String w_sifpromod = "";
    public String w_sifpromdo = "";

    /**
     * Per-warehouse sums of value, quantity and discount, printed by red_ukupno and reset to zero
     * on each warehouse change.
     */
    public double w_sumav = 0.0;
    public double w_sumak = 0.0;
    public double w_sumar = 0.0;
    
    /**
     * Totals across all warehouses, printed as the supplier total after the loop; they start at
     * zero and are only ever added to.
     */
    public double wt_sumav = 0.0;
    public double wt_sumar = 0.0;
    public double wt_sumak = 0.0;
    
    public double w_pstp = 0.0;   
    public int wbrojac = 0;
    public int ppppp  = 0;
    public int i   = 0;
    public double pom_calc = 0.0;
    
    String         w_outFile = "";
    /**
     * True when argument 17 names a file; every write to out is guarded by this flag.
     */
    boolean       boutfile = false;
    BufferedWriter out = null;
    /**
     * Platform line separator, so the text file uses the local line ending.
     */
    String CRLF = System.getProperty("line.separator");

    /**
     * Expects at least 21 positional arguments. Indices 0 to 9 are read here and again in Report0,
     * 17 names the text file (empty for none), and 10 to 15, 18, 19 and 20 are read by Report0,
     * PageHead and sum_jm.
     */
    public void main (String[] args) {
         w_poduzece = args[0];
         w_nivo = args[1];
         w_skladiste = args[2];
         w_trgovina = args[3]; 
         w_godina = args[4];
         w_status = args[5];
         w_operater = args[6];
         // A non-numeric code throws NumberFormatException here, before any settings are loaded or
         // files created.
         w_sifpart = Integer.parseInt(args[7]);
         w_sifsklaod = Integer.parseInt(args[8]); 
         w_sifsklado = Integer.parseInt(args[9]); 


         try  { 
           // Loads the settings that the IniXml.opcije lookups below read; a failure is only
           // printed, and execution continues.
           IniXml.IniXml();  
         } 
         catch(Exception ep) {  ep.printStackTrace(); }
          databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
          acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
          dbDriver        = IniXml.opcije.get("dbDriver","N/A");
          dbUrl           = IniXml.opcije.get("dbUrl","N/A");
          dbUser          = IniXml.opcije.get("dbUser","N/A");
          dbPassword      = IniXml.opcije.get("dbPassword","N/A");
          fontpath        = IniXml.opcije.get("fontpath","N/A");
          potpisfontpath  = IniXml.opcije.get("potpisfontpath","N/A");



         // With pdfDirectory "out/" and argument 7 " 12 ", this gives "out/Kumulativ za
         // dobavljaca_-12.pdf". The directory setting must end with a separator for the file to
         // land inside it.
         sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim() + ".pdf";
          
          File pdffile3 = new File(pdfDirectory);
          File pdffile1 = new File(naziv_cjenika);

          try {
            // Creates an empty, uniquely named file in pdfDirectory, so two runs do not write to
            // the same PDF; if this throws, the composed name above is kept.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
          }
          catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          }


          logoFile  = IniXml.opcije.get("logoFile","N/A");
          logoX     = IniXml.opcije.get("logoX","N/A");
          logoY     = IniXml.opcije.get("logoY","N/A");
          logoposX  = IniXml.opcije.get("logoposX","N/A");
          logoposY  = IniXml.opcije.get("logoposY","N/A");
          logoOfset = IniXml.opcije.get("logoOfset","N/A");
          // When the logoOfset key is missing, the value is "N/A", which Float.parseFloat rejects
          // with a NumberFormatException that leaves main before the document is created.
          F_logoOfset =  Float.parseFloat(logoOfset);

        try {
           // A4 page with 26-point left and right margins and 25-point top and bottom margins.
           document = new Document(PageSize.A4,26,26,25,25);
           writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
           MyPageEvents events = new MyPageEvents();
           // The handler is registered before open so that onOpenDocument runs and creates the
           // footer font and template before the first page ends.
           writer.setPageEvent(events);

            document.addAuthor("Sample Vendor d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Kumulativi dobavljača "));
            document.open();

            // Read after the document is opened, so the PDF file already exists even if opening
            // the text file then fails.
            w_outFile = args[17];
            if (w_outFile.compareTo("") != 0)
              { 
                boutfile = true;
                out = new BufferedWriter(new FileWriter(w_outFile));
              }

             Report0(args);

            // Closing the document triggers onCloseDocument, which writes the total page count
            // into the template shown on every page.
            document.close();

            try {
              con.close();
            }
            catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }

            String[] ppp = {sNameOfPdf};
            // Runs only after the document is closed, so the path handed to Fun.run points to a
            // finished PDF.
            Fun.run(ppp);
      }
      catch(Exception e) {
        e.printStackTrace();
        try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
        // passed on, so the screen does not report a CSV export that failed as saved
        throw new RuntimeException(e);
      }
    }




    // metoda za citanje vrijednosti za naslov i  glava liste
    private void Report0(String[] args) {
            // Re-reads arguments 0 to 15, 19 and 20, connects, queries rows grouped by warehouse
            // and article, and writes the detail rows, the warehouse totals and the supplier
            // total. Any exception is printed and rethrown as a RuntimeException, so the handler
            // in main closes the connection.
            try {

              // Stays true until the first row, which sets the opening warehouse. With no rows it
              // stays true, and only a zero warehouse total for code 0 and a zero supplier total
              // are printed.
              boolean boProlaz = true;

              w_poduzece = args[0];
              w_nivo = args[1];
              w_skladiste = args[2];
              w_trgovina = args[3]; 
              w_godina = args[4];
              w_status = args[5];
              w_operater = args[6];
              w_sifpart = Integer.parseInt(args[7]);
              w_sifsklaod = Integer.parseInt(args[8]); 
              w_sifsklado = Integer.parseInt(args[9]); 

              String  ddd = args[10].trim();
              // Dates arrive as DD?MM?YYYY with any one-character separators: characters 0 and 1
              // are the day, 3 and 4 the month, and 6 onward the year. A shorter string throws
              // StringIndexOutOfBoundsException.
              String  dday = ddd.substring(0,2);
              String  dmonth = ddd.substring(3,5);
              String  dyear  = ddd.substring(6);  

              String  ddd_1 = args[11].trim();
              String  dday_1 = ddd_1.substring(0,2);
              String  dmonth_1 = ddd_1.substring(3,5);
              String  dyear_1  = ddd_1.substring(6);  

              w_sifartod = args[12].trim();
              w_sifartdo = args[13].trim();
              w_sifrogrod = args[14].trim();
              w_sifrogrdo = args[15].trim();

              w_sifpromod = args[19].trim();
              w_sifpromdo = args[20].trim();

            String          databaseDriverName =  dbDriver;
             String         databaseURLName = dbUrl;
             String         login  = dbUser;
             String         pass   = dbPassword;


            try  {
                 // The driver class comes from the dbDriver setting. A failure is only printed and
                 // leaves con null, so prepareStatement below then throws a NullPointerException,
                 // which the outer catch rethrows.
                 Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(databaseURLName,login,pass);
             }
            catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
              }

         // CP1250 encoding with the configured font embedded, so Central European letters such as
         // č and š render. Each drawing method rebuilds this same font.
         BaseFont wtimes = BaseFont.createFont (fontpath,
                           BaseFont.CP1250,
                           BaseFont.EMBEDDED);
         Font cour8  = new Font(wtimes, 8, Font.NORMAL);   
         Font cour10b  = new Font(wtimes, 12, Font.BOLD);  

         // The supplier condition is spliced in only for a non-zero supplier; the parameters below
         // are bound with a running index, so their positions shift to match.
         String   w_partner = " and  t1.sifpart  = ? "; 
         if (w_sifpart ==  0) {
             w_partner = " ";
          }                
               // Joins t1 to t2 on company and article, and to t3 on company, warehouse, godpri
               // and bropri, so that t3.sifprom can be range-filtered. Column 4 is quantity times
               // (jfakvrije minus jrabat) and column 5 is quantity times jrabat; rows of 10 at a
               // net 2.00 and 5 at a net 4.00 give 40.00 in column 4.
               String sql = "select  t1.sifskla," + 
                                 "  t1.sifart ," +
                                 "  sum(t1.kolicina) ," +
                                 "  sum(t1.kolicina * (t1.jfakvrije-jrabat)  ) ," + 
                                 " sum(t1.jrabat * t1.kolicina)  " +
                                 "from tprista_vp t1, tartikli t2 , tprigla_vp t3 " + 
                                 " where       t1.poduzece = ? " + 
                                 " and  t1.godpri = ? " + w_partner + 
                                 " and  t1.sifskla  between  ? and ? " + 
                                 " and  t1.datpri  between ? and ? " +
                                 " and  t2.poduzece = t1.poduzece " +       
                                 " and  t2.sifart   = t1.sifart " + 
                                 " and  t2.sifart   between  ? and ? " +
                                 " and  t2.sifrogr  between  ? and ? " +
                                 " and t1.poduzece = t3.poduzece " +
                                 " and t1.sifskla  = t3.sifskla " +
                                 " and t1.godpri   = t3.godpri " +
                                 " and t1.bropri   = t3.bropri " +
                                 " and t3.sifprom  between  ? and ? " + 
                                 " group by t1.sifskla, t1.sifart " +
                                 " order by  t1.sifskla, t1.sifart";

               Fun.MyDebug(sql);

               PreparedStatement stmt = con.prepareStatement(sql);
               // With w_sifpart zero, the lower warehouse bound takes index 3 instead of 4, and 12
               // parameters are bound instead of 13.
               int p = 1;
               stmt.setString(p++, w_poduzece.trim());
               stmt.setString(p++, w_godina.trim());
               if (w_sifpart != 0) {
                   stmt.setInt(p++, w_sifpart);
               }
               stmt.setInt(p++, w_sifsklaod);
               stmt.setInt(p++, w_sifsklado);
               // Reassembles the date as YYYY-MM-DD, the only form Date.valueOf accepts;
               // DD.MM.YYYY becomes YYYY-MM-DD, and anything else throws IllegalArgumentException.
               stmt.setDate(p++, Date.valueOf(((dyear + "-" + dmonth + "-"+ dday ))));
               stmt.setDate(p++, Date.valueOf(((dyear_1 + "-" + dmonth_1 + "-"+ dday_1 ))));
               stmt.setString(p++, w_sifartod);
               stmt.setString(p++, w_sifartdo);
               stmt.setString(p++, w_sifrogrod);
               stmt.setString(p++, w_sifrogrdo);
               stmt.setString(p++, w_sifpromod);
               stmt.setString(p++, w_sifpromdo);
                   ResultSet rs = stmt.executeQuery();

                // The first page heading is added before any row. The column line is written after
                // it, so the text file starts with the title lines.
                PageHead(args); 
                if (boutfile) 
                  { 
                   String rec = "Šifra;Naziv artikla;Količina;Vrijednost;Rabat;Zadnja cijena" + CRLF; 
                    out.write(rec);
                   }
                DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

             while (rs.next()) {

              // Setting w_sifsklas from the first row keeps the change test below from firing on
              // that row, and that row prints the opening warehouse line.
              if (boProlaz) {
                      boProlaz = false; 
                      w_sifsklas = Fun.myGetInt(rs,"sifskla");
                      citaj_skladiste();
                      stampaj_skladiste();
               }

              w_sifskla  = Fun.myGetInt(rs,"sifskla");
              w_sifart   = Fun.myGetInt(rs,"sifart");
              w_kolicina = Fun.myGetDouble(rs,3);
              w_vrijednost = Fun.myGetDouble(rs,4);  
              w_vrabat   = Fun.myGetDouble(rs,5);  
              // For the group in the example above, 40.00 over 15 units gives 2.67. A zero
              // quantity sum gives Infinity, or NaN when the value is also zero, as double
              // division does.
              w_procije  = w_vrijednost/w_kolicina;  

                    // A change of warehouse closes the previous one with its total and starts the
                    // per-warehouse quantity, value and discount sums again from zero. The new
                    // warehouse starts on a new page under its own warehouse line, since that line
                    // is placed for the top of a page.
                    if (w_sifsklas != w_sifskla)
                        {
                         // Runs before w_sifsklas moves on, so the sums, and any warehouse line
                         // repeated on a page break, still belong to the old warehouse.
                         red_ukupno(args);
                          w_sifsklas=w_sifskla; 
                          citaj_skladiste();
                          document.newPage();
                          PageHead(args);
                          stampaj_skladiste();
                          w_sumav = 0;
                          w_sumar = 0;
                          w_sumak = 0;
                        } 
                      // Prints the article row after any warehouse change, so the row lands under
                      // its own warehouse.
                      red_liste(args);  
                    

                     // Each row feeds both the warehouse sums and the overall sums, so the
                     // supplier total equals the sum of the printed warehouse totals.
                     w_sumav += w_vrijednost;   
                     w_sumar += w_vrabat;   
                     w_sumak += w_kolicina;   

                     wt_sumav += w_vrijednost;   
                     wt_sumar += w_vrabat;   
                     wt_sumak += w_kolicina;   
             } 
            // Closes the last warehouse, which the change test inside the loop never reaches.
            red_ukupno(args);
            
            // Supplier total row: a label spanning the first two columns, the three overall sums
            // and an empty sixth cell, aligned under the article columns.
            Table zagk = getTable();
            zagk.setOffset(5f);
      
            Cell cellz = new Cell( new Phrase(" ",cour10b));
            
             cellz = new Cell( new Phrase(Fun.Convert("Ukupno za dobavljača")   , cour10b ));
                    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cellz.setColspan(2);
                    zagk.addCell(cellz);
                    
            cellz = new Cell( new Phrase(f_cijena.format(wt_sumak), cour10b));
                    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);              
                    zagk.addCell(cellz);          
            cellz = new Cell( new Phrase(f_cijena.format(wt_sumav), cour10b));
                    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);              
                    zagk.addCell(cellz);            
            cellz = new Cell( new Phrase(f_cijena.format(wt_sumar), cour10b));
                    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);              
                    zagk.addCell(cellz);            
            cellz = new Cell( new Phrase(Fun.Convert(""), cour10b));
                    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);              
                    zagk.addCell(cellz); 
                    
                    zagk.setOffset(-5f);
                    // If the total would not fit on the page, a new page starts with the page
                    // heading and the last warehouse line, so the total still appears under a
                    // heading.
                    if (!writer.fitsPage(zagk)) {
                        document.newPage();
                        PageHead(args);
                        stampaj_skladiste();
                    }           
                    document.add(zagk);
                    
          // A closing horizontal rule under the supplier total.
          Table crta = getTableCrta();
          cellz = new Cell(new Phrase("", cour8));
          crta.addCell(cellz);
          crta.setOffset(-15f);
          document.add(crta);
        
                rs.close();
                stmt.close();
                
             // Closes the text file once the main listing and its totals are written.
             if (boutfile)  out.close(); 
            // When argument 18 is "1", the per-warehouse, per-unit listing is appended after the
            // supplier total.
            if (args[18].trim().compareTo("1") == 0)   sum_jm(args);
            }  
            catch(Exception e) {
              e.printStackTrace();
              throw new RuntimeException(e);
            }
  }

     /**
      * One-column, full-width table whose single empty cell shows only its bottom border, so it
      * draws a horizontal rule. Callers add that one cell and set the vertical offset themselves.
      */
     private Table getTableCrta() throws BadElementException, DocumentException 
     {
            Table datatable = new Table(1);
            datatable.setPadding(1);
            datatable.setSpacing(0);
            float[] headerwidths = {100};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorder(Rectangle.BOTTOM); 
            datatable.setDefaultCellBorder(Rectangle.BOTTOM); 
            datatable.setBorderWidth(0); 
            datatable.setDefaultRowspan(1);
            return datatable;
     }
     
     /**
      * Six columns with relative widths 10:35:15:15:15:15 for code, name, quantity, value,
      * discount and average price. Detail rows and total rows both use it, so they line up with
      * the heading row from getTableZaglavlje1, which has the same widths. Auto-fill completes
      * rows that have fewer than six cells, such as the five-cell warehouse total.
      */
     private Table getTable() throws BadElementException, DocumentException 
     {
            Table datatable = new Table(6);
            datatable.setPadding(0);
            datatable.setSpacing(6);
            float[] headerwidths = {10,35,15,15,15,15};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
     }
     
     /**
      * Borderless one-column table for centered title lines. Its offset comes from the logoOfset
      * setting, and callers may override it with setOffset after creation.
      */
     private Table getTableNaslov() throws BadElementException,DocumentException 
     {
            Table datatable = new Table(1);
            datatable.setPadding(1);
            datatable.setSpacing(0);
            datatable.setOffset(F_logoOfset);
            float[] headerwidths = {100};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
     }     

     /**
      * Same column widths as getTable, with thin top and bottom borders on the table and on each
      * cell, drawing the lines around the column heading row.
      */
     private Table getTableZaglavlje1() throws BadElementException,DocumentException 
     {
            Table datatable = new Table(6);
            datatable.setPadding(0);
            datatable.setSpacing(4);
            float[] headerwidths = {10,35,15,15,15,15};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0.1f);
            datatable.setBorder(Rectangle.NO_BORDER | Rectangle.TOP | Rectangle.BOTTOM );
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER | Rectangle.TOP | Rectangle.BOTTOM);
        
            datatable.setDefaultRowspan(1);
            return datatable;
     }     

     // formatira i upisuje redak  liste dokumenta
     private void red_liste(String[] args) {

           // nadji naziv artikla
               citaj_artikal();

              // Looks up the article name, then adds one six-cell row built from the current-row
              // fields and, when a text file is open, writes the same values as one line.
              // Exceptions are only printed, so the report continues without that row.
              try {

        BaseFont wtimes = BaseFont.createFont (fontpath,
                           BaseFont.CP1250,
                           BaseFont.EMBEDDED);

                        Font cour10  = new Font(wtimes, 10, Font.NORMAL); 
                        Font cour8   = new Font(wtimes, 8, Font.NORMAL); 
                        // Two decimals with digits grouped in threes; 1234.5 prints as 1,234.50 in
                        // an English locale, since the symbols follow the default locale. The
                        // three-decimal pattern is for quantities.
                        DecimalFormat f_cijena = new DecimalFormat("####,##0.00");
                        DecimalFormat f_cijena3= new DecimalFormat("####,##0.000");   

          Table datatable = getTable();
          // A negative offset pulls each row up toward the previous element, which keeps the
          // detail rows closely spaced.
          datatable.setOffset(-13f);
         
          Cell cell = null;


             cell = new Cell(new Phrase(w_sifart+"", cour10));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      datatable.addCell(cell);
                      
             cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour8));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      datatable.addCell(cell);

             cell = new Cell(new Phrase(f_cijena3.format(w_kolicina), cour10));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      datatable.addCell(cell);

             cell = new Cell(new Phrase(f_cijena.format(w_vrijednost), cour10));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      datatable.addCell(cell);

             cell = new Cell(new Phrase(f_cijena.format(w_vrabat), cour10));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      datatable.addCell(cell);
                      
             cell = new Cell(new Phrase(f_cijena.format(w_procije), cour10));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      datatable.addCell(cell);
                      
         // When the row would overflow, the page heading and the current warehouse line are
         // repeated on the new page before the row is added.
         if (!writer.fitsPage(datatable)) {
                  document.newPage();
                  PageHead(args);
                  stampaj_skladiste();
         }
         document.add(datatable);

         if (boutfile)
          { 
            // Fields are separated by ';' and each line ends with a trailing ';'. The name is
            // written unconverted, while the heading lines pass through Fun.Convert.
            out.write( w_sifart +";" + w_nazart.trim()  + ";" +
                f_cijena3.format(w_kolicina) +";" +
                f_cijena.format(w_vrijednost) +";" +
                f_cijena.format(w_vrabat)   +";" +
                f_cijena.format(w_procije)  +";");
            out.write(CRLF);
          }
              }
            catch(Exception e) {
               e.printStackTrace();
            }
         }
      
   /**
    * Prints the total for the warehouse in w_sifsklas: a horizontal rule, blank lines, then the
    * label and the quantity, value and discount sums from w_sumak, w_sumav and w_sumar. It must
    * run before those sums are reset.
    */
   private void red_ukupno(String[] args) {
        citaj_skladiste();
         try {
        BaseFont wtimes = BaseFont.createFont (fontpath,
                           BaseFont.CP1250,
                           BaseFont.EMBEDDED);
                        Font cour8   = new Font(wtimes, 8, Font.NORMAL); 
                        Font cour4u  = new Font(wtimes, 4, Font.BOLD); 
                Font cour10b  = new Font(wtimes, 12, Font.BOLD);  
            // Blank paragraphs in a 4-point font serve as small vertical gaps.
            Paragraph newLine = new Paragraph("\n",cour4u);

            newLine = new Paragraph("\n",cour4u);
             DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
     
         Table crta = getTableCrta();
         Cell cellz = new Cell(new Phrase("", cour8));
         crta.addCell(cellz);
         crta.setOffset(-20f);
         // If the rule does not fit, the new page gets the heading and the warehouse line first.
         if (!writer.fitsPage(crta)) {
                  document.newPage();
                  PageHead(args);
                  stampaj_skladiste();
               }
         document.add(crta);
         document.add(newLine);
        document.add(newLine);
             Table zagtable1 = getTableZaglavlje1();

             Cell cellz2 = new Cell( new Phrase(" ",cour10b));
        
             // Replaces the bordered heading-style table with a borderless getTable, so the total
             // row draws no lines of its own.
             zagtable1 = getTable();
            zagtable1.setOffset(-30f);
            document.add(newLine);
             
             cellz2 = new Cell( new Phrase(Fun.Convert("Ukupno skladište "), cour10b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cellz2.setColspan(2);
                    zagtable1.addCell(cellz2);
      
             cellz2 = new Cell( new Phrase(f_cijena.format(w_sumak), cour10b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);              
                    zagtable1.addCell(cellz2);
                    
             cellz2 = new Cell( new Phrase(f_cijena.format(w_sumav), cour10b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);              
                    zagtable1.addCell(cellz2);
      
             cellz2 = new Cell( new Phrase(f_cijena.format(w_sumar), cour10b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);              
                    zagtable1.addCell(cellz2);
         
         // On overflow only the page heading is repeated, not the warehouse line, and the offset
         // becomes -15 because the table now follows the heading rather than the rule and blank
         // lines.
         if (!writer.fitsPage(zagtable1)) {
                    document.newPage();
                    PageHead(args);
                  zagtable1.setOffset(-15f);
            }
            document.add(zagtable1);
            document.add(newLine);
        } 
        catch(Exception e) 
            {
              e.printStackTrace();
        }  
      }
      
   private void stampaj_skladiste() {
         // Adds the line naming the warehouse from w_sifsklas and w_nazskla, so citaj_skladiste
         // must first run for the same code. The line is pulled up by 85 points, then an empty
         // table and two blank lines add space before the rows.
         try {
        BaseFont wtimes = BaseFont.createFont (fontpath,
                           BaseFont.CP1250,
                           BaseFont.EMBEDDED);
                        Font cour4u  = new Font(wtimes, 4, Font.BOLD); 
                        Font cour10b  = new Font(wtimes, 12, Font.BOLD);  
            Paragraph newLine = new Paragraph("\n",cour4u);

            newLine = new Paragraph("\n",cour4u);

             Table zagtable1 = getTableZaglavlje1();
             
            Cell cellz2 = new Cell( new Phrase(" ",cour10b));
        
             zagtable1 = getTable();
            zagtable1.setOffset(-85f);
            document.add(newLine);
             
             cellz2 = new Cell( new Phrase(Fun.Convert("Skladište  " + w_sifsklas+" - " + w_nazskla.trim()), cour10b));
                    cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
                    // Spans three of the six columns; auto-fill pads the remaining three.
                    cellz2.setColspan(3);
                    zagtable1.addCell(cellz2);
      
            document.add(zagtable1);
             zagtable1 = getTable();
            zagtable1.setOffset(5f);
        document.add(zagtable1);
        document.add(newLine);
        document.add(newLine);
        } 
        catch(Exception e) 
        {
              e.printStackTrace();
        } 
      }
      
      
            /**
             * Adds the page heading: a title with the supplier code and name, the warehouse range,
             * the transaction-type range, the date range, a spacer and the column heading row. It
             * runs at the start of each listing and on every page break, and each call makes one
             * citaj_partnera query. Exceptions are only printed, so part of the heading may be
             * missing.
             */
            private void PageHead(String[] args) 
       {
        try {
                        BaseFont wtimes = BaseFont.createFont (fontpath,
                           BaseFont.CP1250,
                           BaseFont.EMBEDDED);
                        Font cour4u       = new Font(wtimes, 4, Font.BOLD);
                        Font cour10       = new Font(wtimes, 10, Font.NORMAL); 
                        Font cour10b      = new Font(wtimes, 10, Font.BOLD);  
                        Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);          
                        Paragraph newLine = new Paragraph("\n",cour4u);
                        newLine = new Paragraph("\n",cour4u);
            
                        citaj_partnera();
            
             Table tablenaslov = getTableNaslov();
             
             // For supplier code zero, the name from the lookup, which just ran for code 0, is
             // replaced by the all-suppliers text.
             if (Integer.parseInt(args[7].trim()) ==  0) w_nazpart = "ZA SVE DOBAVLJAČE ! ";
             
             Cell cellnaslov = new Cell( new Phrase(Fun.Convert("Kumulativ za dobavljača   " + args[7].trim() + " - " + w_nazpart.trim()), cour_naslov_b));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
                    document.add(tablenaslov);

        tablenaslov = getTableNaslov();
            
             cellnaslov = new Cell( new Phrase(Fun.Convert("Od skladišta "   + args[8].trim()  + " do  " + args[9].trim()), cour10));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
                    tablenaslov.setOffset(-10f);
                    document.add(tablenaslov);

        tablenaslov = getTableNaslov();

             cellnaslov = new Cell( new Phrase(Fun.Convert("Od vrste prometa "   + args[19].trim()  + " do  " + args[20].trim()), cour10));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-10f);
                    document.add(tablenaslov);


              // Same date slicing as Report0, used here only to show the range as DD.MM.YYYY.
              String  ddd = args[10].trim();
              String  dday = ddd.substring(0,2);
              String  dmonth = ddd.substring(3,5);
              String  dyear  = ddd.substring(6);  

              String  ddd_1 = args[11].trim();
              String  dday_1 = ddd_1.substring(0,2);
              String  dmonth_1 = ddd_1.substring(3,5);
              String  dyear_1  = ddd_1.substring(6);  

        tablenaslov = getTableNaslov();

             cellnaslov = new Cell( new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "."+ dyear + "." +  " do  " + dday_1 + "." + dmonth_1 + "."+ dyear_1 + "."), cour10));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-10f);
                    document.add(tablenaslov);


           // The text file gets the supplier, warehouse and date titles but not the
           // transaction-type line. Because this runs on every page break, the title lines also
           // appear between data rows in the text file when the PDF spans several pages.
           if (boutfile)
            { 
              String rec = Fun.Convert("Kumulativ za dobavljača   " + args[7].trim() + " - " + w_nazpart.trim())+CRLF;
              out.write(rec);
              rec = Fun.Convert("Od skladišta "   + args[8].trim()  + " do  " + args[9].trim()) +CRLF;
              out.write(rec);
              rec = Fun.Convert("Od datuma  " + dday + "." + dmonth + "."+ dyear + "." +  " do  " + dday_1 + "." + dmonth_1 + "."+ dyear_1 + ".") + CRLF;
              out.write(rec);
            }


             // An empty title table used only as vertical space before the column headings.
             tablenaslov = getTableNaslov();
             tablenaslov.setOffset(-10f);
             document.add(tablenaslov);
             document.add(newLine);
             document.add(newLine);
     
             // The column heading row, bordered above and below, with the same widths as the data
             // rows.
             Table zagtable1 = getTableZaglavlje1();
             
             Cell cellz = new Cell( new Phrase(" ",cour10b));
             
             cellz = new Cell( new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
                    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                    zagtable1.addCell(cellz);

             cellz = new Cell( new Phrase(Fun.Convert("Naziv"), cour10b));
                    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                    zagtable1.addCell(cellz);

             cellz = new Cell( new Phrase(Fun.Convert("Količina"), cour10b));
                    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);

             cellz = new Cell( new Phrase(Fun.Convert("Nabavna\nvrijednnost"), cour10b));
                    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    zagtable1.addCell(cellz); 

             cellz = new Cell( new Phrase(Fun.Convert("Rabat"), cour10b)); 
                    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    zagtable1.addCell(cellz); 

             cellz = new Cell( new Phrase(Fun.Convert("Prosječna\n nab.cijena"), cour10b));
                    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);
            zagtable1.setOffset(-10f);
            document.add(zagtable1); 
        document.add(newLine);
        document.add(newLine);


    } 
        catch(Exception e) 
        {
              e.printStackTrace();
        }
  }
   

    /**
     * Footer handler: a small template is placed on every page and filled once at close with the
     * final page count, which is unknown while pages are still being written.
     */
    private class MyPageEvents extends PdfPageEventHelper {

    PdfContentByte cb;
        PdfTemplate  template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
                   // Built-in Helvetica needs no font file. The exceptions are swallowed, leaving
                   // bf and cb null, and onEndPage relies on both.
                   bf = BaseFont.createFont(BaseFont.HELVETICA,
                   BaseFont.CP1252,BaseFont.NOT_EMBEDDED);

                   cb = writer.getDirectContent();
                   // A 50-by-50-point template, placed at the end of the page label on every page
                   // and written in onCloseDocument.
                   template = cb.createTemplate(50,50);

            }
            catch (DocumentException de) {
            }

            catch (IOException ioe) {
            }
    }
   
    /**
     * Writes a 4-point credit line centered at x 24, y 14 and the page label right-aligned to end
     * at x 534, y 18, then places the template at that same point so the total count follows the
     * slash.
     */
    public void onEndPage(PdfWriter writer,Document document) {
            cb.beginText();
            
            String potpis="Sample Vendor Information Systems";
            cb.setFontAndSize(bf,4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER,
                    potpis,24,14, 0);

            int pageN = writer.getPageNumber();
            String  text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,
                               text,534,18, 0);   
            cb.endText();
            cb.addTemplate(template,534,18);        
    }
    
    public void onCloseDocument(PdfWriter writer,Document document) {
            /*
            *dodajte broj ukupnih stranica dokumenta 
            */
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number is one past the last page, so after three pages it
            // reports 4 and 3 is written.
            template.showText(String.valueOf(writer.getPageNumber()-1));
            template.endText();       
        }
  }
  
        // cita partnera za naslov i glavu liste
         private boolean citaj_partnera(){

            // Sets w_nazpart from tpartner for w_poduzece and w_sifpart. A missing row gives "Nije
            // našao partnera", a failing column read gives "Nema partnera", and a failing query
            // leaves the previous name; the method always returns true.
            try {

              String  sql_read = "select poduzece, " +
                                 "       nazpart1    " +
                                 "from tpartner " +
                                 " where poduzece = ? " +
                                 " and   sifpart =  ? " +
                                 " order by sifpart"; 
                 PreparedStatement stmt_read = con.prepareStatement(sql_read);
                 stmt_read.setString(1, w_poduzece.trim());
                 stmt_read.setInt(2, w_sifpart);
                 ResultSet rs = stmt_read.executeQuery(); 
                 if (rs.next())  {
                        try {
                            w_nazpart  = rs.getString("nazpart1");  
                          }
                        catch (Exception sqle) {
                               w_nazpart  = "Nema partnera";
                        }        
                   } else { 
                             w_nazpart  = "Nije našao partnera";
                            } 
                            rs.close();
                            stmt_read.close();   
         } 
        catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }   
         return true;
      } 

     
     /**
      * Sets w_nazart for w_sifart with the same fallbacks as citaj_partnera. It runs one query per
      * detail row, and the fallback text prints in place of the article name.
      */
     private void citaj_artikal() {

            try {
              String  sql_read = "select poduzece, " +
                                 "       nazart    " +
                                 "from tartikli " +
                                 " where poduzece = ? " +
                                 " and   sifart =  ? " +
                                 " order by sifart"; 
                 PreparedStatement stmt_read = con.prepareStatement(sql_read);
                 stmt_read.setString(1, w_poduzece.trim());
                 stmt_read.setInt(2, w_sifart);
                 ResultSet rs = stmt_read.executeQuery(); 
                 if (rs.next())  {
                        try {
                            w_nazart  = rs.getString("nazart");  
                          }
                        catch (Exception sqle) {
                               w_nazart  = "Nema artikla";
                        }        
                   } else { 
                             w_nazart  = "Nije našao artikal";
                            } 
                            rs.close();
                            stmt_read.close();   
         } 
        catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }   
      } 

       // cita skladiste 
     private boolean citaj_skladiste(){ 

            // Sets w_nazskla for w_sifsklas, so callers must set w_sifsklas first; the fallbacks
            // match the other lookups, and the method always returns true.
            try {

              String  sql_read = "select nazskla  " +
                                 "from tskladis " +
                                 " where poduzece = ? " +
                                 " and   sifskla =  ? "; 
                 PreparedStatement stmt_read = con.prepareStatement(sql_read);
                 stmt_read.setString(1, w_poduzece.trim());
                 stmt_read.setInt(2, w_sifsklas);
                 ResultSet rs = stmt_read.executeQuery(); 
                 if (rs.next())  {
                        try {
                            w_nazskla  = rs.getString("nazskla");  
                          }
                        catch (Exception sqle) {
                               w_nazskla  = "Nema skladišta";
                        }        
                   } else { 
                             w_nazskla  = "Nije našao skladište";
                            } 
                            rs.close();
                            stmt_read.close();   
         } 
        catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }   
        return true;
      }

    // metoda za zbrajanje po skladistu i jedinici mjere
    private void sum_jm(String[] args) {
            // A second pass over the same rows, grouped by warehouse and unit of measure instead
            // of article, printed after a new page heading with one row per group through
            // red_liste_jm. Exceptions are only printed, unlike in Report0.
            try {

              // Here it only seeds w_sifsklas; this listing prints no warehouse lines or warehouse
              // totals.
              boolean boProlaz = true;

              w_poduzece = args[0];
              w_nivo = args[1];
              w_skladiste = args[2];
              w_trgovina = args[3]; 
              w_godina = args[4];
              w_status = args[5];
              w_operater = args[6];
              w_sifpart = Integer.parseInt(args[7]);
              w_sifsklaod = Integer.parseInt(args[8]); 
              w_sifsklado = Integer.parseInt(args[9]); 

              String  ddd = args[10].trim();
              String  dday = ddd.substring(0,2);
              String  dmonth = ddd.substring(3,5);
              String  dyear  = ddd.substring(6);  

              String  ddd_1 = args[11].trim();
              String  dday_1 = ddd_1.substring(0,2);
              String  dmonth_1 = ddd_1.substring(3,5);
              String  dyear_1  = ddd_1.substring(6);  

              w_sifartod = args[12].trim();
              w_sifartdo = args[13].trim();
              w_sifrogrod = args[14].trim();
              w_sifrogrdo = args[15].trim();

          BaseFont wtimes = BaseFont.createFont (fontpath,
                           BaseFont.CP1250,
                           BaseFont.EMBEDDED);
                        Font cour8  = new Font(wtimes, 8, Font.NORMAL); 
                        Font cour10b  = new Font(wtimes, 12, Font.BOLD);  

          String   w_partner = " and  t1.sifpart  = ? "; 
         if (w_sifpart ==  0) {
             w_partner = " ";
          }                
               // Same filters as the Report0 query without the t3 join, so the transaction-type
               // range does not restrict these rows; column 2 is t2.jmjere.
               String sql = "select  t1.sifskla," + 
                                 "  t2.jmjere ," +
                                 "  sum(t1.kolicina) ," +
                                 "  sum(t1.kolicina * (t1.jfakvrije-jrabat)  ) ," + 
                                 " sum(t1.jrabat * t1.kolicina)  " +
                                 "from tprista_vp t1, tartikli t2 " + 
                                 " where       t1.poduzece = ? " + 
                                 " and  t1.godpri = ? " + w_partner + 
                                 " and  t1.sifskla  between  ? and ? " + 
                                 " and  t1.datpri  between ? and ? " +
                                 " and  t2.poduzece = t1.poduzece " +       
                                 " and  t2.sifart   = t1.sifart " + 
                                 " and  t2.sifart   between  ? and ? " +
                                 " and  t2.sifrogr  between  ? and ? " +
                                 " group by t1.sifskla, t2.jmjere " +
                                 " order by  t1.sifskla, t2.jmjere";

               Fun.MyDebug(sql);

               PreparedStatement stmt = con.prepareStatement(sql);
               // Binds 10 parameters when w_sifpart is zero and 11 otherwise, in the same
               // running-index order as Report0.
               int p = 1;
               stmt.setString(p++, w_poduzece.trim());
               stmt.setString(p++, w_godina.trim());
               if (w_sifpart != 0) {
                   stmt.setInt(p++, w_sifpart);
               }
               stmt.setInt(p++, w_sifsklaod);
               stmt.setInt(p++, w_sifsklado);
               stmt.setDate(p++, Date.valueOf(((dyear + "-" + dmonth + "-"+ dday ))));
               stmt.setDate(p++, Date.valueOf(((dyear_1 + "-" + dmonth_1 + "-"+ dday_1 ))));
               stmt.setString(p++, w_sifartod);
               stmt.setString(p++, w_sifartdo);
               stmt.setString(p++, w_sifrogrod);
               stmt.setString(p++, w_sifrogrdo);
                   ResultSet rs = stmt.executeQuery();

                // The heading follows the supplier total directly, with no forced new page.
                PageHead(args);  
                DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

             while (rs.next()) {

              if (boProlaz) {
                      boProlaz = false; 
                      w_sifsklas = Fun.myGetInt(rs,"sifskla");
              }

              w_sifskla  = Fun.myGetInt(rs,"sifskla");
              // Code zero and the unit in w_nazart let red_liste_jm reuse the six-column layout,
              // with the unit shown in the name column.
              w_sifart   = 0;
              w_nazart = Fun.myGetString(rs,"jmjere");
              w_kolicina = Fun.myGetDouble(rs,3);
              w_vrijednost = Fun.myGetDouble(rs,4);  
              w_vrabat   = Fun.myGetDouble(rs,5);  
              w_procije  = w_vrijednost/w_kolicina;  

              // A warehouse change here only resets the value and discount sums, and nothing is
              // printed for it.
              if (w_sifsklas != w_sifskla) {

                     w_sifsklas=w_sifskla; 
                      w_sumav = 0;
                      w_sumar = 0;
                    } 

                  red_liste_jm(args);  

                 w_sumav += w_vrijednost;   
                 w_sumar += w_vrabat;   
                 w_sumak += w_kolicina;   

                 wt_sumav += w_vrijednost;   
                 wt_sumar += w_vrabat;   
                 wt_sumak += w_kolicina;   
             } 
          
          // A closing rule under the per-unit listing.
          Table crta = getTableCrta();
          Cell cellz = new Cell(new Phrase("", cour8));
          crta.addCell(cellz);
          crta.setOffset(-15f);
          document.add(crta);
        
        
                rs.close();
                stmt.close();
                
             if (boutfile)  out.close(); 
        }  
        catch(Exception e) {
              e.printStackTrace();
        }
  }
  
     // formatira i upisuje redak  liste dokumenta
     private void red_liste_jm(String[] args) {

              // Adds one row with an empty code cell, the unit in the name column and the group's
              // quantity, value, discount and average price, using the same formats as red_liste.
              // It writes nothing to the text file.
              try {

        BaseFont wtimes = BaseFont.createFont (fontpath,
                           BaseFont.CP1250,
                           BaseFont.EMBEDDED);

                        Font cour10  = new Font(wtimes, 10, Font.NORMAL); 
                        Font cour8   = new Font(wtimes, 8, Font.NORMAL); 
                        DecimalFormat f_cijena = new DecimalFormat("####,##0.00");
                        DecimalFormat f_cijena3= new DecimalFormat("####,##0.000");   

          Table datatable = getTable();
          datatable.setOffset(-13f);
         
          Cell cell = null;

             cell = new Cell(new Phrase("", cour10));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      datatable.addCell(cell);
                      
             cell = new Cell(new Phrase(Fun.Convert(w_nazart), cour8));
                      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                      datatable.addCell(cell);

             cell = new Cell(new Phrase(f_cijena3.format(w_kolicina), cour10));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      datatable.addCell(cell);

             cell = new Cell(new Phrase(f_cijena.format(w_vrijednost), cour10));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      datatable.addCell(cell);

             cell = new Cell(new Phrase(f_cijena.format(w_vrabat), cour10));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      datatable.addCell(cell);
                      
             cell = new Cell(new Phrase(f_cijena.format(w_procije), cour10));
                      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                      datatable.addCell(cell);
         // On overflow only a new page starts; unlike red_liste, the page heading is not repeated.
         if (!writer.fitsPage(datatable)) {
                  document.newPage();
             }
         document.add(datatable);
              }
            catch(Exception e) {
               e.printStackTrace();
            }
         }

  
}
