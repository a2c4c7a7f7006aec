/*
 * Builds a landscape A4 PDF that ranks articles by sales value over a store, article, tax, group
 * and date range, with each article's margin estimated from its goods receipts. main loads
 * settings through IniXml, creates a temporary PDF in the configured directory and hands the open
 * document to Report0. Report0 opens the database connection, runs the grouped sales query and
 * writes one table row per article between the requested ranks, then a totals row. For each row
 * Report0 calls citaj_marzu, which hands back margin, tax and pet through the temp_ fields, while
 * PageHead writes the title block and column header at the start and after every page break. The
 * document and writer are static fields shared by these methods, and the inner page-event class
 * stamps the page number and, once the document closes, the total page count on each page.
 */
package hr.obradex.mpvp.mp70p02;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Report parameters, date parts and per-article results are kept as instance fields, so main,
 * Report0, PageHead and citaj_marzu pass data to each other through these fields rather than
 * through arguments and return values.
 */
public class Mp70p02_31 {

  /**
   * Static, so every instance shares one document and one writer; main assigns both before Report0
   * and PageHead add content to them.
   */
  static Document    document = null;
  static PdfWriter   writer;

  public String databaseDirectory = "";
  /**
   * Path of the output PDF; main first builds a name from pdfDirectory and args[7], then replaces
   * it with the temporary file's canonical path when createTempFile succeeds.
   */
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";


  public String dbDriver   = "";
  public  String dbUrl      = "";
  public  String dbUser     = "";
  public  String dbPassword = "";
  public  String logoFile   = "";
  public  String logoX = "";
  public  String logoY = "";
  public  String logoposX = "";
  public  String logoposY = "";
  public  String logoOfset = "";
  public  String fontpath  = "";
  public  String potpisfontpath = "";
  /**
   * Numeric form of the logoOfset setting; getTableNaslov uses it as the default offset of each
   * title table.
   */
  public  float  F_logoOfset;

  /**
   * Opened in Report0 and closed in main only after the document is closed, because citaj_marzu
   * and citaj_trgovinu reuse it for their own queries while rows are written.
   */
  public Connection con;
  /**
   * Prefix of the temporary PDF file that main creates in pdfDirectory.
   */
  public String naziv_cjenika="Rek_prometa_z05_";


    public String w_poduzece  = "0";
    public String w_nivo      = "0";
    public String w_skladiste = "0";
    public String w_trgovina  = "0";
    /**
     * Receipt year from args[4]; citaj_marzu binds it to godpri, so only receipts of this year
     * count toward the margin.
     */
    public String w_godina    = "0";
    public String w_status    = "0";
    public String w_operater  = "0";
    public String w_pluod     = "0";
    public String w_pludo     = "0";
    public int    w_porezod   =  0;
    public int    w_porezdo   =  0;
    public int    w_rogrod    =   0;
    public int    w_rogrdo    =  0;
    public String w_orderby   = "";
    public String w_plu       = "";
    public int    w_sifrogr   = 0;
    public int    w_sifpor    = 0;
    public String w_ddd       = "";
    public String w_dday      = "";
    public String w_dmonth    = "";
    public String w_dyear     = "";
    public int    w_trgod     = 0;
    public int    w_trgdo     = 0;
    /**
     * First and last rank (1-based) of the value-ordered result to print, from args[17] and
     * args[18]; the row loop in Report0 shows how they cut the list.
     */
    public int    w_brojst    = 0;
    public int    w_brojstdo  = 0;
    public String w_nazmje    ="";
    public String w_naztrg    ="";
    public String w_nazart    ="";
    public String w_naziv_kase="";
    public String w_barcode   ="";
    public String w_plu_old   ="";
    public double w_pstp      =0;


    public int    wbrojac=0;
    public int    ppppp=0;
    /**
     * Report0 declares its own local i, so its row counter never changes this field.
     */
    public int    i=0;
    public double pom_calc=0;

  /**
   * Not static, so it runs on an instance; args needs at least 27 entries because Report0 binds
   * args[26], and the integers here are parsed outside any try, so a missing or non-numeric entry
   * ends the call before a file is created.
   */
  public void main(String args[]) {

  w_poduzece = args[0];
  w_nivo     = args[1];
  w_skladiste= args[2];
  w_trgovina = args[3];
  w_godina   = args[4];
  w_status   = args[5];
  w_operater = args[6];
  w_pluod    = args[7];
  w_pludo    = args[8];
  w_porezod     = Integer.parseInt(args[9]);
  w_porezdo     = Integer.parseInt(args[10]);
  w_rogrod      = Integer.parseInt(args[11]);
  w_rogrdo      = Integer.parseInt(args[12]);
  w_brojst      = Integer.parseInt(args[17]);
  w_brojstdo    = Integer.parseInt(args[18]);

  try
  {
        // Loads the settings that every opcije.get below reads; on failure the stack trace is
        // printed and the reads are still attempted.
        IniXml.IniXml(); // OBAVEZNO !!!
  }
  catch (Exception ep)
     {
      ep.printStackTrace();
     }

  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  dbUser = IniXml.opcije.get("dbUser", "N/A");
  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  fontpath = IniXml.opcije.get("fontpath", "N/A");
  potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

  sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

   // Stvara temp.pdf
  File pdffile3 = new File(pdfDirectory);
  File pdffile1 = new File(naziv_cjenika);
  try{
  // createTempFile puts a unique part between the prefix and .pdf, so repeated runs do not
  // overwrite each other; if it throws, sNameOfPdf keeps the name built from args[7].
  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
  sNameOfPdf = pdffile1.getCanonicalPath() ;
  } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }


  logoFile          = IniXml.opcije.get("logoFile", "N/A");
  logoX             = IniXml.opcije.get("logoX", "N/A");
  logoY             = IniXml.opcije.get("logoY", "N/A");
  logoposX          = IniXml.opcije.get("logoposX", "N/A");
  logoposY          = IniXml.opcije.get("logoposY", "N/A");
  logoOfset         = IniXml.opcije.get("logoOfset", "N/A");

  // logoOfset must be set to a number: this parse sits outside any try, so the "N/A" default makes
  // main throw before the PDF is opened.
  F_logoOfset       = Float.parseFloat(logoOfset);

  try
   {

     // Landscape A4 with 26-point side margins and 25-point top and bottom margins; the page is
     // 842 points wide, so the footer's x of 800 lands near the right edge.
     document = new Document(PageSize.A4.rotate(),26, 26, 25, 25);
     writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
     // The events are registered before open so that onOpenDocument runs and creates the footer
     // font and page-count template.
     MyPageEvents  events = new MyPageEvents();
     writer.setPageEvent(events);


     document.addAuthor("Sample Soft d.o.o.");
     document.addCreator("Mp/Vp.java ver. 1.04");
     document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));

     document.open();

      // Report0 opens con and writes all content; it catches its own exceptions, so close and the
      // steps after it are still reached when the query fails.
      Report0(args);

     document.close();

     try
     {
       // Closed in its own try so that a failure here still lets the finished path reach Fun.run.
       con.close();
     }
     catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

   // Fun.run receives the finished file's path as a one-element array.
   String ppp[] = {sNameOfPdf};
   Fun.run( ppp );

    } catch (Exception e) {
        e.printStackTrace();
    }
  }


    /**
     * Repeats main's parsing of args 0 to 12 and also stores the two date strings, their parts and
     * the store range in fields; citaj_marzu binds those fields, so this setup must happen before
     * the first row is read.
     */
    private    void Report0(String args[]) {
      try {

         boolean boProlaz  = true;

           w_poduzece  = args[0];
           w_nivo      = args[1];
           w_skladiste = args[2];
           w_trgovina  = args[3];
           w_godina    = args[4];
           w_status    = args[5];
           w_operater  = args[6];
           w_pluod     = args[7];
           w_pludo     = args[8];
           w_porezod   = Integer.parseInt(args[9]);
           w_porezdo   = Integer.parseInt(args[10]);
           w_rogrod    = Integer.parseInt(args[11]);
           w_rogrdo    = Integer.parseInt(args[12]);

           // Dates are split by position: characters 0-1 are the day, 3-4 the month and 6 onward
           // the year, so any one-character separators are accepted; Date.valueOf later needs the
           // year-month-day string assembled from these parts.
           ddd      = args[13].trim(); dday     = ddd.substring(0,2); dmonth    = ddd.substring(3,5); dyear     = ddd.substring(6);
           ddd_1    = args[14].trim(); dday_1   = ddd_1.substring(0,2); dmonth_1 = ddd_1.substring(3,5); dyear_1  = ddd_1.substring(6);
           w_trgod    = Integer.parseInt(args[15]);
           w_trgdo    = Integer.parseInt(args[16]);
     

        try
        {
             String databaseDriverName = dbDriver;
             // Loads the JDBC driver class named in the settings; if connecting fails, con stays
             // null and the first prepareStatement below throws, which ends Report0 through its
             // outer catch.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

             // Cp1250 is the Windows Central European code page; the true flag embeds the font
             // file, so those characters render without the font installed where the PDF is read.
             BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
             Font courB14   = new Font (wtimes, 8, Font.NORMAL);
             Font courB9    = new Font (wtimes, 4, Font.BOLD);
             Font cour10    = new Font (wtimes, 10, Font.NORMAL);
             Font cour10b    = new Font (wtimes, 12, Font.BOLD);

             // Sums sales value and quantity per article over the store, article, tax, main group,
             // three further group ranges and date range, highest value first, so the row order is
             // the ranking that w_brojst and w_brojstdo cut.
             String   sql = "select "
                          + " t1.sifart "
                          + ",   sum(t1.vrijednost ) as vrijednost"
                          + ",  sum(t1.kolicina ) as kolicina"
                          + ",  t2.nazart "
                          + " from tpluret t1, tartikli t2 "
                          + " where t1.poduzece = ?"
                          + " and  t1.poduzece = t2.poduzece " 
                          + " and  t1.sifart = t2.sifart "
                          + " and  t1.siftrg  between ? and ?"
                          + " and  t1.sifart  between ? and ?"
                          + " and  t2.sifpor  between ? and ?"
                          + " and  t2.sifrogr between ? and ?"
                          + " and t2.sifrogr1 between ? and ?"
                          + " and t2.sifrogr2 between ? and ?"
                          + " and t2.sifrogr3 between ? and ?"
                          + " and  t1.datz  between ? and ?"
                          + " group by t1.sifart,t2.nazart "
                          + " order by vrijednost desc";

             Fun.MyDebug(sql);
             

             PreparedStatement  stmt = con.prepareStatement(sql);
             stmt.setString(1, w_poduzece.trim());
             stmt.setInt(2, w_trgod);
             stmt.setInt(3, w_trgdo);
             stmt.setString(4, w_pluod);
             stmt.setString(5, w_pludo);
             stmt.setInt(6, w_porezod);
             stmt.setInt(7, w_porezdo);
             stmt.setInt(8, w_rogrod);
             stmt.setInt(9, w_rogrdo);
             // args[21] to args[26] are the lower and upper bounds for sifrogr1, sifrogr2 and
             // sifrogr3, bound as strings, unlike the main group range, which is bound as
             // integers.
             stmt.setString(10, args[21]);
             stmt.setString(11, args[22]);
             stmt.setString(12, args[23]);
             stmt.setString(13, args[24]);
             stmt.setString(14, args[25]);
             stmt.setString(15, args[26]);
             stmt.setDate(16, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
             stmt.setDate(17, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
             ResultSet  rs   = stmt.executeQuery();

             // The title and header go on the first page before any row; the page-break branch in
             // the loop calls PageHead again.
             PageHead(args);

             DecimalFormat f_cijena2  = new DecimalFormat ("###,##0.00");//format novaca
             // Three decimals with digit grouping, using the default locale's separators; every
             // amount and percentage in the rows and totals uses this format.
             DecimalFormat f_cijena3  = new DecimalFormat ("######,##0.000");//format novaca



           //   Ispisivanje slogova
           //
          float w_ofset = 5;
          // Running totals for the totals row: sales value, margin, tax and pet, each summed over
          // the printed rows only.
          double  w_suma=0;
          double  w_suma_m=0;                        
          double  w_suma_por=0;
          double  w_suma_pet=0;
          temp_siftrg=0;
          // skip to the first requested row; the counter keeps counting from there
          int i = 0;
          // Skips w_brojst-1 rows without checking for the end of the result, leaving i at
          // w_brojst-1; with w_brojst of 0 or 1 nothing is skipped and i stays 0.
          for  (i = 0 ; i < w_brojst -1; i++) {rs.next();}

        for (;;)  {

            if (!rs.next()) break;
            // The loop stops when i equals w_brojstdo, so ranks w_brojst to w_brojstdo are printed
            // inclusive: for 11 and 20, ten rows are skipped, i starts at 10, and rows 11 to 20
            // print as i climbs to 20.
            if(w_brojstdo==i) break;
            i++;
               // A fresh five-column table per article lets fitsPage test a single row at a time
               // before it is added.
               Table  datatable = getTable();
               datatable.setOffset(w_ofset);

            Cell cell = null;

            cell = new Cell(new Phrase( Fun.myGetString(rs,"sifart"),cour10));
            cell.setHorizontalAlignment( cell.ALIGN_LEFT );
            datatable.addCell(cell);


            cell = new Cell(new Phrase( Fun.Convert(Fun.myGetString(rs,"nazart")).trim()  ,cour10));  //naziv
            cell.setHorizontalAlignment( cell.ALIGN_LEFT );
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"vrijednost")),cour10));
            cell.setHorizontalAlignment( cell.ALIGN_RIGHT );
            datatable.addCell(cell);

            double kolicina=Fun.myGetDouble(rs,"kolicina");
            // citaj_marzu fills temp_marza, temp_porez and temp_pet for this article's sold
            // quantity, and the row reads those fields; sifart must parse as a long or the
            // exception ends the whole report.
            citaj_marzu(Long.parseLong(Fun.myGetString(rs,"sifart")),kolicina);

            double vrijednost_marze=temp_marza;
            cell = new Cell(new Phrase(f_cijena3.format(vrijednost_marze),cour10));
            cell.setHorizontalAlignment( cell.ALIGN_RIGHT );
            datatable.addCell(cell);

                    // Margin as a share of value less tax, pet and margin: for value 125, tax 25,
                    // pet 0 and margin 20 the base is 80, so 20/80*100 gives 25.00 after rounding
                    // to two places.
                    w_posto_marze = vrijednost_marze / (Fun.myGetDouble(rs,"vrijednost") - temp_porez - temp_pet - vrijednost_marze  )*100;
                    w_posto_marze=Fun.round(w_posto_marze, 2);
            cell = new Cell(new Phrase(f_cijena3.format(w_posto_marze),cour10));
            cell.setHorizontalAlignment( cell.ALIGN_RIGHT );
            datatable.addCell(cell);
            w_suma=w_suma+Fun.myGetDouble(rs,"vrijednost");
            w_suma_m=w_suma_m+temp_marza;
            w_suma_por=w_suma_por+temp_porez;
            w_suma_pet=w_suma_pet+temp_pet;
            
            // When the row does not fit, a new page first gets the title and header, and the row's
            // offset is reset to 5 so it sits just below that header.
            if (!writer.fitsPage(datatable)) {
                document.newPage();
                PageHead(args);
                datatable.setOffset(5);
                }
            document.add(datatable);
                // After the first row the gap drops to 0, so later rows follow each other directly
                // and the totals row sits right under the last one.
                w_ofset = 0;

        } // Kraj for loop

              // Totals row built with the same column widths as the data rows, so its sums line up
              // under their columns.
              Table  datatable = getTable();
              datatable.setOffset(w_ofset);
              datatable.setBorderWidth(0.1f);
              // A thin top rule is the only border, separating the totals from the article rows.
              datatable.setBorder(Rectangle.TOP);

              Cell cell = null;

              cell = new Cell(new Phrase( "" ,cour10));  
              cell.setHorizontalAlignment( cell.ALIGN_LEFT );
              datatable.addCell(cell);
              cell = new Cell(new Phrase( "U K U P N O " ,cour10));  
              cell.setHorizontalAlignment( cell.ALIGN_LEFT );
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(f_cijena3.format(w_suma),cour10));  
              cell.setHorizontalAlignment( cell.ALIGN_RIGHT );
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(f_cijena3.format(w_suma_m),cour10));  
              cell.setHorizontalAlignment( cell.ALIGN_RIGHT );
              datatable.addCell(cell);
              
              double posto=0;
              try
              {
              	// Same formula as the per-row percentage but over the summed columns, so the
              	// result is weighted by value rather than an average of the row percentages.
              	posto=w_suma_m / (w_suma - w_suma_por - w_suma_pet - w_suma_m  )*100;
              	posto=Fun.round(posto, 2);
              } catch (Exception ep) { posto=0;}
              cell = new Cell(new Phrase(f_cijena3.format(posto),cour10));
              cell.setHorizontalAlignment( cell.ALIGN_RIGHT );
              datatable.addCell(cell);
              
              document.add(datatable);
              rs.close();
              stmt.close();
              
    }
    catch (Exception e) { e.printStackTrace(); }

}



  /**
   * One full-width column whose only border is at the bottom, drawn through both the table and the
   * default cell border.
   */
  private Table getTableCrta  () throws BadElementException, DocumentException {

      // we will use a table of 1 column
      Table datatable = new Table(1);
      float headerwidths[] = {100
      };
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorder(Rectangle.BOTTOM);
      datatable.setDefaultCellBorder(Rectangle.BOTTOM);
      datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);

   return(datatable);
  }


  /**
   * Relative widths 15, 30, 15, 15, 15 add up to 90, giving the name column a third of the width
   * and each other column a sixth; getTableZaglavlje1 uses the same widths, so header and data
   * columns line up.
   */
  private Table getTable  () throws BadElementException, DocumentException {

      // we will use a table of 5 columns
      Table datatable = new Table(5);
      float headerwidths[] = {15,30,15,15,15
      };
      datatable.setPadding(0);
      // Zero padding with cell spacing of 6 sets the row gaps, and no borders are drawn for data
      // rows.
      datatable.setSpacing(6);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);

   return(datatable);
  }


  /**
   * Borderless one-column title table whose offset comes from the logoOfset setting unless the
   * caller sets another; PageHead sets -10 on each, pulling every title line up toward the one
   * before it.
   */
  private Table getTableNaslov  () throws BadElementException, DocumentException {

      // we will use a table of 1 column
      Table datatable = new Table(1);
      float headerwidths[] = {100
      };
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);

   return(datatable);
  }

  /**
   * Same five columns as getTable, with thin 0.1 rules above and below the table and each header
   * cell.
   */
  private Table getTableZaglavlje1  () throws BadElementException, DocumentException {

      // we will use a table of 5 columns
      Table datatable = new Table(5);
      float headerwidths[] = {15,30,15,15,15
      };
      datatable.setPadding(0);
      datatable.setSpacing(6);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0.1f);
      datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
      datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
      datatable.setDefaultRowspan(1);

   return(datatable);
  }

  /**
   * Writes the title block, namely two description lines and then the store, article, tax, group
   * and date ranges taken from args, followed by the column header row; Report0 calls it before
   * the first row and after each page break.
   */
  private    void PageHead(String args[])
  {
           try
              {
              // NASLOV  NASLOV   NASLOV   NASLOV  NASLOV
             BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
             Font courB9    = new Font (wtimes, 4, Font.BOLD);
             Font cour10    = new Font (wtimes, 10, Font.NORMAL);
             Font cour10b    = new Font (wtimes, 10, Font.BOLD);
             Font cour15b    = new Font (wtimes, 15, Font.BOLD);

              Table  tablenaslov = getTableNaslov();
              Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista najprodavanijih artikala sa prosječnom maržom računanom po danu  po artiklu"),cour10));
              cellnaslov.setHorizontalAlignment( cellnaslov.ALIGN_CENTER );
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-10);
              document.add(tablenaslov);


             tablenaslov = getTableNaslov();
             cellnaslov = new Cell(new Phrase(Fun.Convert("Prosječna marža za sve ulaze artikla za trgovine za koje listamo "),cour10));
             cellnaslov.setHorizontalAlignment( cellnaslov.ALIGN_CENTER );
             tablenaslov.addCell(cellnaslov);
             tablenaslov.setOffset(-10);
             document.add(tablenaslov);

             tablenaslov = getTableNaslov();
             cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine " + args[15].trim() + " do " + args[16].trim() ), cour10));
             cellnaslov.setHorizontalAlignment(cellnaslov .ALIGN_CENTER );
             tablenaslov.addCell(cellnaslov);
             tablenaslov.setOffset(-10);
             document.add(tablenaslov);
              // Also resets w_trgod and w_trgdo from args; citaj_marzu binds these as its store
              // range.
              w_trgod    = Integer.parseInt(args[15]);
              w_trgdo    = Integer.parseInt(args[16]);

              tablenaslov = getTableNaslov();
              cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim()  + " do  " + args[8].trim()), cour10));
              cellnaslov.setHorizontalAlignment(cellnaslov .ALIGN_CENTER );
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-10);
              document.add(tablenaslov);

              tablenaslov = getTableNaslov();
              cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim()  + " do  " + args[10].trim()), cour10));
              cellnaslov.setHorizontalAlignment(cellnaslov .ALIGN_CENTER );
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-10);
              document.add(tablenaslov);

              tablenaslov = getTableNaslov();
              cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim()  + " do  " + args[12].trim()), cour10));
              cellnaslov.setHorizontalAlignment(cellnaslov .ALIGN_CENTER );
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-10);
              document.add(tablenaslov);

              // Local copies shadow the date fields; the same positional split as in Report0
              // builds the printed day.month.year range.
              String ddd      = args[13].trim(); String dday     = ddd.substring(0,2); String dmonth    = ddd.substring(3,5); String dyear     = ddd.substring(6);
              String ddd_1    = args[14].trim(); String dday_1   = ddd_1.substring(0,2); String dmonth_1 = ddd_1.substring(3,5); String dyear_1  = ddd_1.substring(6);


          tablenaslov = getTableNaslov();
          cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday  + "." + dmonth + "."+ dyear+"." + " do  " +
                                                        dday_1  + "." + dmonth_1 + "."+ dyear_1+"." ),cour10));
          cellnaslov.setHorizontalAlignment(cellnaslov .ALIGN_CENTER );
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);

      Table zagtable1 = getTableZaglavlje1();

      // This first cell is replaced at once, so only the five cells added below reach the header.
      Cell cellz =  new Cell(new Phrase(   " " ,cour10b));
           cellz =  new Cell(new Phrase(   Fun.Convert("Šifra\n artikla"),cour10b));
           cellz.setHorizontalAlignment( cellz.ALIGN_LEFT );
           zagtable1.addCell(cellz);

           cellz =  new Cell(new Phrase(   Fun.Convert("Naziv"),cour10b));
           cellz.setHorizontalAlignment( cellz.ALIGN_CENTER );
           zagtable1.addCell(cellz);

      
           // Header order matches the five cells each data row adds in Report0: code, name, value,
           // margin and margin percent.
           cellz =  new Cell(new Phrase(   Fun.Convert("Iznos\n ( + pdv )"),cour10b));
           cellz.setHorizontalAlignment( cellz.ALIGN_RIGHT );
           zagtable1.addCell(cellz);
              
           cellz =  new Cell(new Phrase(   Fun.Convert("Marža\n(+ rabat )"),cour10b));
           cellz.setHorizontalAlignment( cellz.ALIGN_RIGHT );
           zagtable1.addCell(cellz);
              

           cellz =  new Cell(new Phrase(   Fun.Convert("Marža\n % "),cour10b));
           cellz.setHorizontalAlignment( cellz.ALIGN_RIGHT );
           zagtable1.addCell(cellz);


           zagtable1.setOffset(0);
           document.add(zagtable1);

        }catch (Exception  e) { e.printStackTrace(); }
  }

  /**
   * Date parts of args[13] and args[14], set in Report0 and bound by citaj_marzu as its date
   * range.
   */
  String ddd      ="";
  String dday     ="";
  String dmonth   ="";
  String dyear    ="";
  String ddd_1      ="";
  String dday_1     ="";
  String dmonth_1   ="";
  String dyear_1    ="";


    /**
     * Results of the latest citaj_marzu call for one article; the printed row and the running
     * totals read them right after the call.
     */
    double temp_marza=0;
    /**
     * Margin percentage of the most recently printed row, overwritten for each article.
     */
    public double w_posto_marze=0;
    double temp_porez=0;
    double temp_pet=0;
    double temp_siftrg=0;
    public double w_pet=0;
    public double w_porez=0;
        
      /**
       * Looks up the partner name of store w_trgovina in company w_poduzece, keeps at most its
       * first 35 characters in w_naztrg, and sets a fixed message when no row matches; it returns
       * true in every case, including after an exception.
       */
      private boolean citaj_trgovinu()
      { try{
           String   sql = "";
           sql = sql + "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ";
           sql = sql + "?" + " and   t1.siftrg   = ?" + " and   t1.poduzece = t2.poduzece" + " and   t1.sifpart = t2.sifpart ";
           sql = sql + " order by 1,2";

           PreparedStatement  stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece.trim());
           stmt_read.setString(2, w_trgovina.trim());
           ResultSet  rs = stmt_read.executeQuery();

           if (rs.next()) {
            // substring throws for names shorter than 35 characters, and the catch then stores the
            // full name.
            try { w_naztrg=rs.getString(4).substring(0,35) ; }
            catch (Exception  sqle) {w_naztrg=rs.getString(4); }
           }
           else  {  w_naztrg= "Trgovina misteriozno nestala!";   }
           rs.close();
           stmt_read.close();
       } catch (Exception e) { e.printStackTrace(); System.out.println(e.getMessage()); }
       return true;
      } 





      /**
       * Estimates margin, tax and pet for selling komada units of article p_sifart by taking the
       * units from its receipts in date order, oldest first, within the store range, year w_godina
       * and date range; the results go to temp_marza, temp_porez and temp_pet, and the returned
       * value stays 0.
       */
      private double citaj_marzu(long p_sifart,double komada)
      {
    	  double w_result = 0;
           double posto=0;

           // results are per article, so start from zero on every call
           temp_marza=0;
           temp_porez=0;
           temp_pet=0;

    	  try
    	  {String sql = "";
           sql = sql + "select ";
           sql = sql + "  t1.datpri,"; //1
           sql = sql + "  t1.formula,";//2
           sql = sql + "  t1.kolicina,";//3
           sql = sql + "  t1.jrabat,"; //4
           sql = sql + "     t1.jmpvrije,"; //5
           sql = sql + "   t1.vporez ,"; //6
           sql = sql + " t1.pet ,";    //7
           // For formula 1 the unit margin is multiplied by jrabat before summing; other formulas
           // sum jmpmarza unchanged.
           sql = sql + "   sum(case when (t1.formula=1)"; //8
           sql = sql + "   then (t1.jmpmarza * t1.jrabat )"; //8
           sql = sql + "  else ( t1.jmpmarza )"; //8
           sql = sql + " end) "; //8
           sql = sql + " as jmpmarza ";
           sql = sql + "from tprista_mp t1 ";
           sql = sql + "   where t1.poduzece    = ?";
           sql = sql + " and   t1.siftrg      between ? and ? " ;
           sql = sql + " and   t1.godpri      = ?";
           sql = sql + " and   t1.sifart =  ?";
           // Receipts with formula 8 or 9 and above, and those with a non-positive price, quantity
           // or purchase value, are left out.
           sql = sql + " and   t1.formula <> 8";
           sql = sql + " and   t1.mpcije > 0 ";
           sql = sql + " and   t1.kolicina  > 0  ";
           sql = sql + " and   t1.jnabvrije > 0 ";
           sql = sql + " and   t1.formula     < 9 ";
           sql = sql + " and   t1.datpri  between ? and ?";
           // Grouping by date, formula, quantity, jrabat, value, tax and pet merges identical
           // receipt lines, and only jmpmarza is summed across the merged lines.
           sql = sql + " group by t1.datpri,t1.formula,t1.kolicina,t1.jrabat,t1.jmpvrije,t1.vporez,t1.pet";
           // Ascending date order is what makes the loop below take units from the oldest receipts
           // first.
           sql = sql + " order by t1.datpri";

           Fun.MyDebug(sql);

                PreparedStatement  stmt = con.prepareStatement(sql);
                stmt.setString(1, w_poduzece.trim());
                stmt.setInt(2, w_trgod);
                stmt.setInt(3, w_trgdo);
                stmt.setString(4, w_godina);
                stmt.setLong(5, p_sifart);
                stmt.setDate(6, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
                stmt.setDate(7, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
                ResultSet  rs = stmt.executeQuery();


                // Units still to be covered. For example, with 10 sold and receipts of 4 units at
                // unit margin 2, then 8 at 3: the first row adds 8 and leaves 6, and the second
                // adds 3*6=18, giving 26.
                double temp_kol=komada;
                double w_kolcina=0;
                double w_jmpmarza=0;
                double w_vporez=0;
                double w_vpet=0;

                while (rs.next())
                   {
                   	Fun.MyDebug("kolicina="+temp_kol);

                    w_kolcina=Fun.myGetDouble(rs,"kolicina");
                    w_jmpmarza=Fun.myGetDouble(rs,"jmpmarza");
                    w_vporez=Fun.myGetDouble(rs,"vporez");
                    w_vpet=Fun.myGetDouble(rs,"pet");
                    // A strict greater-than test sends an exact match to the else branch, which
                    // uses up the remaining units and ends the loop.
                    if (temp_kol-w_kolcina>0)
                    {
                    	temp_marza=temp_marza+(w_jmpmarza *  w_kolcina );
                    	temp_porez=temp_porez+(w_vporez* w_kolcina) ;
                    	temp_pet=temp_pet+(w_vpet* w_kolcina) ;
                    	temp_kol=temp_kol-w_kolcina;
                    }else{
                    	temp_marza=temp_marza+(w_jmpmarza * temp_kol );
                    	temp_porez=temp_porez+(w_vporez * temp_kol );
                    	temp_pet=temp_pet+(w_vpet * temp_kol );
                    	temp_kol=0;
                    	break;
                    }
                }
                Fun.MyDebug("01 kolicina="+temp_kol);
                // If more was sold than was received in range, the rest is valued at the last
                // row's unit figures; with no rows those figures are 0, so nothing is added.
                if (temp_kol>0)
                {
                	temp_marza=temp_marza+(w_jmpmarza * temp_kol );
                	temp_porez=temp_porez+(w_vporez * temp_kol );
                	temp_pet=temp_pet+(w_vpet * temp_kol );
                	temp_kol=0; 
                } 
                Fun.MyDebug("02 kolicina="+temp_kol);                            
                
                rs.close();
                stmt.close();
	
	    } catch (Exception e) { Fun.MyDebug("----"+p_sifart+"----"+posto); }

    	return w_result;
      } 




   /**
   * Inner class to add a footer.
   */
   private class MyPageEvents extends PdfPageEventHelper {

        /**
         * Direct content of the writer, set in onOpenDocument; onEndPage writes the footer through
         * it and places the page-count template.
         */
        PdfContentByte cb;

      // we will put the final number of pages in a template

        PdfTemplate template;

      // this is the BaseFont we are going to use for the footer
        BaseFont bf = null;

      /**
       * Runs once when the document opens; if the font or template cannot be created, the
       * exceptions are swallowed and the fields stay null for onEndPage and onCloseDocument.
       */
      public void onOpenDocument(PdfWriter writer, Document document) {
      try {
             bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
           cb = writer.getDirectContent();
           // A 50 by 50 point template leaves room for the total page count written into it at
           // close.
           template = cb.createTemplate(50, 50);
       } catch (DocumentException de) {
       }
       catch (IOException sqle) {
      }

   }


       public void onEndPage(PdfWriter writer, Document document){

           cb.beginText();
           String potpis= "Sample Soft Information Systems";
           cb.setFontAndSize(bf, 4);
           // Small 4-point line centred at x 24, y 14, in the bottom-left corner of each page.
           cb.showTextAligned (PdfContentByte.ALIGN_CENTER,potpis.toString(), 24, 14, 0);


           int pageN = writer.getPageNumber();
           // Only the page number and a slash are written now, because the total is unknown until
           // the document closes.
           String text = "Strana   "+pageN +"  /  ";
           cb.setFontAndSize(bf, 8);
           cb.showTextAligned (PdfContentByte.ALIGN_RIGHT, text, 800, 18, 0);

           cb.endText();

           // Every page places the same template right after the right-aligned text at x 800, so
           // the number written into it at close shows on all pages.
           cb.addTemplate(template, 800, 18);

      }
      /**
       * At close the writer's page number is one past the last page, so subtracting 1 gives the
       * total; after a 3-page report the template shows 3.
       */
      public void onCloseDocument(PdfWriter writer, Document document) {
           template.beginText();
           template.setFontAndSize(bf, 8);
           template.showText(String.valueOf(writer.getPageNumber() - 1));
           template.endText();


      }
   }



}
