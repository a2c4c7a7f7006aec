/*
 * Builds a PDF of purchase orders for one company, year and warehouse and then hands the file to
 * Fun.run. The constructor reads settings from IniXml and the nine command-line arguments, creates
 * a new temporary PDF file and opens an iText document on it, then calls Report0. Report0 opens
 * the JDBC connection and streams the joined item rows sorted by order number, calling PageHead
 * whenever an order begins and RepNarudzbe whenever one ends. The three methods share the current
 * order's header fields, its running total and the open document and writer through instance
 * fields. The constructor closes the connection only after the document is closed.
 */
package hr.obradex.ma.ma02p04;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

/** Klasa za ispis narudzbenice u PDF formatu
 * 
 */
/** PARAMETRI (indeks u args):
    * w_poduzece         0
    * w_nivo             1
    * w_skladiste        2
    * w_trgovina         3
    * w_godina           4
    * w_status           5
    * w_operater         6
    * w_odbronar         7
    * w_dobronar         8
    */
public class Ma02p04_101 {
    // ------------
    Document document = null;
    // ------------
    PdfWriter writer;
    // ------------
    String databaseDirectory="";
    /**
     * Full path of the output PDF; the constructor first sets it to pdfDirectory plus the list
     * name plus ".pdf" and replaces it with the temporary file's canonical path when creating that
     * file works.
     */
    String sNameOfPdf  = "";
    String acrobatpath = "";
    String pdfDirectory="";
//    param za database
    String  dbDriver="";
    String  dbUrl="";
    String  dbUser="";
    String  dbPassword="";
    String  dateFormat="";
//  param za logo
    String logoFile="";
    String logoX="";
    String logoY="";
    String logoposX="";
    String logoposY="";
    String logoposXr="";
    String logoposYr="";
    String logoOfset="";
    
// param za font
    String fontpath="";
    String fontpathb="";
    float F_logoOfset = 0f;

    /**
     * Opened in Report0 and also passed to Fun.GetCheck by PageHead, so it must stay open until
     * the last header is written.
     */
    Connection con;
/**  ----------------------------------------------------------------------------
* Definiranje  varijabli potrebnih za rad
*   ----------------------------------------------------------------------------
*/
    String naziv_liste = "NarudzbaMA_";
    String w_poduzece        =  "0";
    String w_nivo            =  "0";
    String w_skladiste       =  "0";
    String w_trgovina        =  "0";
    String w_godina          =  "0";
    String w_status          =  "0";
    String w_operater        =  "0";
    String w_odbronar        =  "";
    String w_dobronar        =  "";
    
    /**
     * Pattern used for every date in the header; the dateFormat option read from IniXml is not
     * used for them.
     */
    String stdateFormat = "dd.MM.yyyy"; //FORMAT DATUMA
    
    /**
     * Order number of the order being printed: Report0 sets it from the first row and at each
     * order change, and PageHead puts it in the title, so it must be updated before PageHead runs.
     */
    int old_bronar = 0;
    int    w_bronar = 0;
    int    w_brstanar = 0;
    String w_sifart ="";
    double w_kolula = 0d;
    double w_nabcije = 0d;
    double w_iznos = 0d;

    String w_sifradj = "";
    Date w_datnar = null;
    Date w_datpon = null;
    String w_brpon = "";
    String w_komentar = "";
    int w_statnar = 0;
    Date w_datisp = null;

    String w_nazart = "";
    String w_jm = "";
    String w_nazskla = "";
    String w_nazpart1 = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    int w_sifmje = 0;
    String w_nazmje = "";
    
    /**
     * Running total of the current order, built from the already rounded line amounts and reset to
     * 0 at each new order.
     */
    double w_ukupno = 0d;
    /**
     * Indexed directly by the order's status column, so only the values 0, 1 and 2 have a label.
     */
    String[] status_isp = {"Nije još isporučeno",
    					   "Isporučeno",
    					   "Stornirano"};
    
    
    /**
     * Expects at least nine arguments in the order listed above; fewer makes args[8] or an earlier
     * index throw out of the constructor to main's catch.
     */
    public Ma02p04_101(String args[]) {

       try {
         // If loading the settings fails, the stack trace is printed and construction goes on, so
         // every later lookup gets its default value.
         IniXml.IniXml();
       }
       catch (Exception ep) {
         ep.printStackTrace();
       }
       
       // The second argument of each get is the value kept when the option is missing, so an
       // absent path becomes the literal "undef".
       databaseDirectory  = IniXml.opcije.get("databaseDirectory","undef");
       pdfDirectory       = IniXml.opcije.get("pdfDirectory","undef");
       acrobatpath        = IniXml.opcije.get("acrobatpath","undef");
       
       dbDriver   = IniXml.opcije.get("dbDriver","undef");
       dbUrl      = IniXml.opcije.get("dbUrl","undef");
       dbUser     = IniXml.opcije.get("dbUser","undef");
       dbPassword = IniXml.opcije.get("dbPassword","undef");
       dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

       w_poduzece  = args[0];
       w_nivo      = args[1];
       w_skladiste = args[2];
       w_trgovina  = args[3];
       w_godina    = args[4];
       w_status    = args[5];
       w_operater  = args[6];
       w_odbronar  = args[7];
       w_dobronar  = args[8];

       // Fallback name, used only if the temporary file below cannot be created.
       sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
       
       File pdffile3 = new File(pdfDirectory);
       File pdffile1 = new File(naziv_liste);
       
        try {
           // createTempFile puts generated characters between prefix and suffix, e.g. NarudzbaMA_
           // followed by digits and .pdf, so each run writes a new file in pdfDirectory instead of
           // overwriting the last one.
           pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
           sNameOfPdf = pdffile1.getCanonicalPath();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()); 
        }

       logoFile  = IniXml.opcije.get("logoFile","undef");
       logoX     = IniXml.opcije.get("logoX","undef");
       logoY     = IniXml.opcije.get("logoY","undef");
       logoposX  = IniXml.opcije.get("logoposX","undef");
       logoposY  = IniXml.opcije.get("logoposY","undef");
       logoposXr    = IniXml.opcije.get("logoposXr","undef");
       logoposYr    = IniXml.opcije.get("logoposYr","undef");
       logoOfset = IniXml.opcije.get("logoOfset","undef");

       fontpath  = IniXml.opcije.get("fontpath","undef");
       fontpathb = IniXml.opcije.get("fontpathb","undef");

       // Runs outside any try, so a missing or non-numeric logoOfset option (default "undef")
       // throws NumberFormatException out of the constructor before any PDF is opened.
       F_logoOfset =  Float.parseFloat(logoOfset);       

       try {
       
         // A4 page with 26 pt left and right margins and 25 pt top and bottom margins; the table
         // widths in getTable are a percentage of the width left between them.
         document = new Document(PageSize.A4, 26, 26, 25, 25);
         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

           // page eventi samo kad se ispisuje jedna narudzba
           if (w_odbronar.compareTo(w_dobronar) == 0) {
              // The test compares the two bounds as strings, so "5" and "05" count as different
              // and no page events are set for them.
              Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
              writer.setPageEvent(events);
           }         
         
         document.addAuthor("Example Software");
         document.addCreator("MA java ver. 1.00");
         document.addSubject("Narudzba");

         // The document must be open before Report0 adds anything, and the page event above must
         // be set before this call for it to see the first page.
         document.open();
         
         // Throws BMException when there are no rows or the connection or query fails, which skips
         // close and Fun.run and goes to the dialog below.
         Report0(); 
         
         document.close();
         
         try {
           // The connection is opened in Report0, so it is closed here only after the document is
           // finished.
           con.close();
         }  
         catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage()); 
         }
         String[] ppp = {sNameOfPdf};
         // Fun.run receives the finished PDF's path, and is reached only after the document has
         // been closed.
         Fun.run(ppp);
       }
      catch (BMException ep) { 
            // Report0 may already have opened the connection before failing, so it is closed here
            // before the message is shown.
            if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
            Fun.ErrDialog(null, ep.getMessage());
      }
      catch (Exception e) { 
    	  e.printStackTrace();
      }
   }

   /**
    * Loads all item rows of the selected orders and writes them as a control-break report: each
    * change of order number closes the previous order with RepNarudzbe and starts a new header
    * with PageHead. Any failure leaves as BMException carrying the original message.
    */
   private void  Report0() throws BMException {

      try {
    	 String strsql = "";
    	 
    	// Item rows (t1) are the driving table and every other table is left-joined, so an item
    	// whose header, article, warehouse, partner or place is missing still appears with those
    	// columns empty; ordering by order number and then line number is what lets the loop
    	// detect order changes.
    	strsql = "select        t1.bronar  ,"
  			   + "       t1.brstanar,"
  			   + "       t1.sifart,"
  			   + "         t1.kolula,"
  			   + "         t1.nabcije,"
  			   + "        t1.sifradj,"
  			   + "        t2.datnar,"
  			   + "         t2.brpon,"
  			   + "         t2.datpon,"
  			   + "        t2.komentar,"
  			   + "       t2.status,"
  			   + "         t2.datisp,"
  			   + "         t3.nazart,"
  			   + "         t3.jm,"
  			   + "             t4.nazskla,"
  			   + "        t5.nazpart1,"
  			   + "       t5.nazpart2,"
  			   + "       t5.ulpart,"
  			   + "         t5.sifmje,"
  			   + "         t6.nazmje"
  			   + "    from m_tnarsta t1 "
  			   + "left join m_tnargla t2 on"
  			   + "                       t2.poduzece  = t1.poduzece and"     
  			   + "                  t2.godnar    = t1.godnar   and"         
  			   + "                  t2.sifskla   = t1.sifskla  and"          
  			   + "                  t2.bronar    = t1.bronar"               
  			   + "                left join m_tartikli t3 on"                  
  			   + "                  t3.poduzece  = t1.poduzece and"               
  			   + "                  t3.sifart    = t1.sifart"                                 
  			   + "                left join m_tskladis t4 on"                        
  			   + "                  t4.poduzece  = t1.poduzece and"                                 
  			   + "                  t4.sifskla   = t1.sifskla"
  			   + "                left join m_tpartner t5 on"                            
  			   + "                  t5.poduzece  = t1.poduzece and"                                    
  			   + "                  t5.sifpart   = t2.sifpart"
  			   + "                left join tmjesto t6 on"
  			   + "                  t6.sifmje    = t5.sifmje"
  			   + "  where t1.poduzece =  ?   and"
  			   + " t1.godnar   =  ?   and"
  			   + " t1.sifskla  =  ?   and"
  			   + " t1.bronar between ? and ?"
  			   + " order by t1.bronar, t1.brstanar";
    	 
         try {
           String  databaseDriverName= dbDriver;
           // Loads the JDBC driver by the class name from the settings before asking DriverManager
           // for a connection; any failure here becomes BMException.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         }
         catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage()); 
           throw new BMException(sqle.getMessage());
         }

 		// A scroll-insensitive result set is needed because the first row is read for the header
 		// and then the cursor is moved back with beforeFirst.
 		PreparedStatement stmt = con.prepareStatement(strsql, 
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
 		// parametri upita
 		stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
 		// Each bound is trimmed and parsed as a long; a non-numeric argument throws
 		// NumberFormatException, which the general catch turns into BMException.
 		stmt.setLong(2, Long.parseLong(w_godina.trim()));
 		stmt.setLong(3, Long.parseLong(w_skladiste.trim()));
 		stmt.setLong(4, Long.parseLong(w_odbronar.trim()));
 		stmt.setLong(5, Long.parseLong(w_dobronar.trim()));
 		ResultSet rs = stmt.executeQuery();
 		// An empty result stops the report here, before any header is written.
 		if (!rs.next()) {
 			throw new BMException(Fun.Convert("Nema podataka za listanje."));
 		} else {
         // podaci prve narudzbe za zaglavlje
         old_bronar = Fun.myGetInt(rs, "bronar");
         w_datnar = Fun.myGetDate(rs, "datnar");
         w_datpon = Fun.myGetDate(rs, "datpon");
         w_brpon = Fun.myGetString(rs, "brpon").trim();
         w_komentar = Fun.myGetString(rs, "komentar").trim();
         w_nazskla = Fun.myGetString(rs, "nazskla").trim();
         w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
         w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
         w_ulpart = Fun.myGetString(rs, "ulpart").trim();
         w_sifmje = Fun.myGetInt(rs, "sifmje");
         w_nazmje = Fun.myGetString(rs, "nazmje").trim();
         w_statnar = Fun.myGetInt(rs, "status");
         w_datisp = Fun.myGetDate(rs, "datisp");
         // Rewinds so the loop below reads the first row again; its order number equals
         // old_bronar, so no order change fires on it and the first header is not written twice.
         rs.beforeFirst();
 			
 		}
         
         // Cp1250 covers the Croatian letters such as č, š and ž, and true embeds the font in the
         // PDF.
         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
         Font times8  = new Font(wtimes, 8, Font.NORMAL);

         // Grouping and decimal symbols come from the default locale, e.g. 1234.5 prints as
         // 1,234.50 with US symbols and 1.234,50 with Croatian ones.
         DecimalFormat fbroj = new DecimalFormat("###,###,##0.00");

         Cell cell = null;
         Table datatable = null;
         
         // Header of the first order, built from the fields filled from the first row above.
         PageHead();
         w_ukupno = 0;
// ---------------------------------------
         while (rs.next()) {
        	 w_bronar = Fun.myGetInt(rs, "bronar");
        	 // A different order number means the previous order is complete: RepNarudzbe prints
        	 // its total and starts a new page before the new header fields are loaded.
        	 if (w_bronar != old_bronar) {
        		 // RepNarudzbe
        		 RepNarudzbe();
        		 
        		 // Must be set before PageHead below, which prints old_bronar as the order number
        		 // in the title.
        		 old_bronar = w_bronar;
        		 w_ukupno = 0;
        		 w_datnar = Fun.myGetDate(rs, "datnar");
        		 w_datpon = Fun.myGetDate(rs, "datpon");
        		 w_brpon = Fun.myGetString(rs, "brpon").trim();
        		 w_komentar = Fun.myGetString(rs, "komentar").trim();
        		 w_statnar = Fun.myGetInt(rs, "status");
        		 w_datisp = Fun.myGetDate(rs, "datisp");
        		 w_nazskla = Fun.myGetString(rs, "nazskla").trim();
        		 w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
        		 w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
        		 w_ulpart = Fun.myGetString(rs, "ulpart").trim();
        		 w_sifmje = Fun.myGetInt(rs, "sifmje");
        		 w_nazmje = Fun.myGetString(rs, "nazmje").trim();
        		 PageHead();
        	 }
        	 w_brstanar = Fun.myGetInt(rs, "brstanar");
        	 w_sifart = Fun.myGetString(rs, "sifart").trim();
        	 w_nazart = Fun.myGetString(rs, "nazart").trim();
        	 w_jm = Fun.myGetString(rs, "jm").trim();
        	 w_kolula = Fun.myGetDouble(rs, "kolula");
        	 w_nabcije = Fun.myGetDouble(rs, "nabcije");
        	 w_sifradj = Fun.myGetString(rs, "sifradj").trim();

        	 // Amount per line rounded to two decimals before summing, so the total matches the
        	 // printed amounts; e.g. 2.5 × 4.10 gives 10.25, added to w_ukupno.
        	 w_iznos = Fun.round(w_kolula * w_nabcije, 2);
        	 w_ukupno += w_iznos;
        	 
        	 // Each item row is its own one-row table so that the fit check below can decide page
        	 // by page before the row is added.
        	 datatable = getTable();
        	 
        	 // Cells are added in the same order as the column headings in PageHead: line number,
        	 // article code, name, unit, quantity, price, amount, then the last code.
        	 cell = new Cell(new Phrase(w_brstanar+"",times8));
        	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	 datatable.addCell(cell);
        	 cell = new Cell(new Phrase(" "+w_sifart,times8));
        	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        	 datatable.addCell(cell);
        	 cell = new Cell(new Phrase(" "+w_nazart,times8));
        	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        	 datatable.addCell(cell);
        	 cell = new Cell(new Phrase(w_jm,times8));
        	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        	 datatable.addCell(cell);
        	 cell = new Cell(new Phrase(fbroj.format(w_kolula), times8));
        	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	 datatable.addCell(cell);
        	 cell = new Cell(new Phrase(fbroj.format(w_nabcije), times8));
        	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	 datatable.addCell(cell);
        	 cell = new Cell(new Phrase(fbroj.format(w_iznos), times8));
        	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	 datatable.addCell(cell);
        	 cell = new Cell(new Phrase(" "+w_sifradj,times8));
        	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        	 datatable.addCell(cell);
        	 
        	 // The 5 pt argument is passed with the row to fitsPage; when the row does not fit, a
        	 // new page is started and the full order header repeated before the row is placed
        	 // there.
        	 if (!writer.fitsPage(datatable, 5f)) {
        		 document.newPage();
        		 PageHead();
        	 }
        	 
        	 document.add( datatable );
         
         }
         
// RepNarudzbe
         RepNarudzbe();
         
         // Reached only when the loop finished normally; on an exception the statement and result
         // set are left for the connection close in the constructor.
         rs.close();
         stmt.close();
// ---------------------------------------    
      }  
      catch (BMException ep) { 
           // The "no data" exception and a failed connection are rethrown so the constructor can
           // show them in a dialog and no PDF is opened.
           throw new BMException(ep.getMessage());
      }
      catch (Exception e) { 
          // Any other failure, such as a bad number or a PDF error, is printed and passed up as
          // BMException so the constructor shows its message.
          e.printStackTrace();
          throw new BMException(e.getMessage());
      }
   }
   /**
    * Writes the total row of the order that has just ended and then always starts a new page, so
    * each order begins on its own page. It reads w_ukupno, so Report0 must call it before
    * resetting the total.
    */
   private void  RepNarudzbe() throws BMException {

      try {
         DecimalFormat fbroj1 = new DecimalFormat("###,###,##0.00");
         // Bold font loaded from the second font path; a bad path throws and is turned into
         // BMException below.
         BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
         Font times9b = new Font(wtimesb, 9, Font.BOLD);
         
         Cell cell = null;
         Table datatable = getTable();
         datatable.setOffset(-4f);

         // The label spans the first six columns so the total lands in the seventh, under the
         // amount column of the item rows.
         cell = new Cell(new Phrase("U K U P N O :",times9b));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setColspan(6);
         // In iText a border value of 1 is the top edge, so the total row has a line only above
         // it.
         cell.setBorder(1);
         cell.setLeading(12f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(fbroj1.format(w_ukupno),times9b));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setBorder(1);
         cell.setLeading(12f);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("",times9b));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setBorder(1);
         cell.setLeading(12f);
         datatable.addCell(cell);
         
         // Unlike the item rows, this check has no extra margin; if the total does not fit, it
         // goes to a new page after a repeated header.
         if (!writer.fitsPage(datatable)) {
        	 document.newPage();
        	 PageHead();
          }
          document.add(datatable);

//       Prelazak na novu stranicu
         document.newPage();
      }
      catch (Exception e) { 
     	 // Only the message is kept; the stack trace of the original exception is not printed
     	 // here.
     	 throw new BMException(e.getMessage());
      }
   }
/**   ----------------------------------
* Kreira tablicu s 8 stupaca za ispis
*   ----------------------------------
*
*/   
   private Table getTable() throws BadElementException,DocumentException {
         // Every table in the report comes from here, so item rows, totals and headers share the
         // same column grid and line up vertically.
         Table datatable = new Table(8);
         datatable.setOffset(-4f);
         datatable.setPadding(0f);
         datatable.setSpacing(1f);
         
         // Relative widths summing to 112; e.g. the name column gets 40/112, about 36 %, which is
         // roughly 194 pt of the 543 pt between the A4 margins.
         float[] headerwidths = {4f,12f,40f,5f,12f,14f,15f,10f};

         datatable.setWidths(headerwidths);
         datatable.setWidth(100f);
         // A row with fewer cells than its columns is padded with empty cells instead of being
         // left incomplete.
         datatable.setAutoFillEmptyCells(true);

         datatable.setBorderWidth(0f);
         // Cells have no border unless one sets its own, as the column headings and total row do.
         datatable.setDefaultCellBorder(0);
         datatable.setDefaultRowspan(1);
         
         return datatable;
   }
   /**	---------------------------------
    * Ispis zaglavlja narudzbe
     *	---------------------------------*/   
   private void PageHead(){

      // Writes the header of the current order from the shared fields: company and date, supplier
      // block, title with old_bronar, offer and delivery data, and the column headings. Any
      // exception is only printed, so a failed header never stops the report, but the tables not
      // yet added at that point are missing from the page.
      try {

         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
         BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
         Font times9   = new Font(wtimes, 9, Font.NORMAL);
         Font times8b  = new Font(wtimesb, 8, Font.BOLD);
         Font times9b  = new Font(wtimesb, 9, Font.BOLD);
         
         Font times12b  = new Font(wtimesb, 12, Font.BOLD);
       
         // Line height used for all eight column headings.
         float hdlead = 9f;
         
         // -----------------------------------------------
         Table tablenaslov = getTable();
         // -----------------------------------------------
         Cell cell = null;
         // -----------------------------------------------
         cell = new Cell(new Phrase(Fun.GetCheck(con, w_poduzece, "Materijalno", "Company"),times9b));
         // The company name cell and the date cell each span four columns and three rows, together
         // filling the first three rows of the header grid.
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setColspan(4);
         cell.setRowspan(3);
         cell.setLeading(10f);
         tablenaslov.addCell(cell);
         // -----------------------------------------------
         cell = new Cell(new Phrase("Datum, "+Fun.FormatDate(w_datnar, stdateFormat),times9));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setColspan(4);
         cell.setRowspan(3);
         cell.setLeading(10f);
         tablenaslov.addCell(cell);

         // -----------------------------------------------
         cell = new Cell(new Phrase("",times9));
         // Blank cell across all eight columns and two rows, used as vertical space before the
         // supplier block.
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setColspan(8);
         cell.setRowspan(2);
         tablenaslov.addCell(cell);
         // -----------------------------------------------
         cell = new Cell(new Phrase("Dobavljač",times9));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setColspan(2);
         cell.setLeading(10f);
         tablenaslov.addCell(cell);
         // -----------------------------------------------
         cell = new Cell(new Phrase(w_nazpart1.trim()+" "+w_nazpart2.trim(),times9));
         // The supplier's two name parts are trimmed and joined with one space, in the six columns
         // after the two-column label.
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setColspan(6);
         cell.setLeading(10f);
         tablenaslov.addCell(cell);

         // -----------------------------------------------
         cell = new Cell(new Phrase("",times9));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setColspan(2);
         cell.setLeading(10f);
         tablenaslov.addCell(cell);
         // -----------------------------------------------
         cell = new Cell(new Phrase(w_ulpart,times9));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setColspan(6);
         cell.setLeading(10f);
         tablenaslov.addCell(cell);


         // -----------------------------------------------
         cell = new Cell(new Phrase("",times9));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setColspan(2);
         cell.setLeading(10f);
         tablenaslov.addCell(cell);
         // -----------------------------------------------
         cell = new Cell(new Phrase(w_sifmje+" "+w_nazmje,times9));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setColspan(6);
         cell.setLeading(10f);
         tablenaslov.addCell(cell);


         // Company and supplier block are added as one table; the spacer and the title block below
         // are separate tables.
         document.add( tablenaslov );

         // -----------------------------------------------
         tablenaslov = getTable();
         // -----------------------------------------------
         cell = new Cell(new Phrase("",times8b));
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cell.setColspan(8);
         tablenaslov.addCell(cell);

         document.add( tablenaslov );
         
         // -----------------------------------------------
         tablenaslov = getTable();
         // -----------------------------------------------
         Cell cellnaslov = new Cell(new Phrase("N A R U D Ž B A   br: "+old_bronar,times12b));
         // The title shows old_bronar, not w_bronar, so Report0 must update old_bronar before
         // calling this method.
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cellnaslov.setColspan(8);
         cellnaslov.setLeading(14f);
         tablenaslov.addCell(cellnaslov);

         // -----------------------------------------------
         cellnaslov = new Cell(new Phrase("Šifra skladišta",times9b));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellnaslov.setColspan(2);
         cellnaslov.setLeading(10f);
         tablenaslov.addCell(cellnaslov);
         // -----------------------------------------------
         cellnaslov = new Cell(new Phrase(w_skladiste+" "+w_nazskla,times9b));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellnaslov.setColspan(6);
         cellnaslov.setLeading(10f);
         tablenaslov.addCell(cellnaslov);

         // -----------------------------------------------
         cellnaslov = new Cell(new Phrase("Broj ponude",times9b));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellnaslov.setColspan(2);
         cellnaslov.setLeading(10f);
         tablenaslov.addCell(cellnaslov);
         // -----------------------------------------------
         cellnaslov = new Cell(new Phrase(w_brpon,times9b));
         // With no colspan this cell takes only one column, leaving five of the eight columns for
         // the comment area.
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);

         cellnaslov.setLeading(10f);
         tablenaslov.addCell(cellnaslov);

//       komentar
         if (w_komentar.length() > 0) {
             // The comment label (2 columns) and text (3 columns) span two rows, so the offer date
             // row below has only three free columns: two for its label and one for the date.
             cellnaslov = new Cell(new Phrase("Komentar  ",times9b));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             cellnaslov.setColspan(2);
             cellnaslov.setRowspan(2);
             cellnaslov.setLeading(10f);
             tablenaslov.addCell(cellnaslov);
             cellnaslov = new Cell(new Phrase(w_komentar,times9b));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
             cellnaslov.setColspan(3);
             cellnaslov.setRowspan(2);
             cellnaslov.setLeading(10f);
             tablenaslov.addCell(cellnaslov);
         }
         else {
 			// -----------------------------------------------
 			cellnaslov = new Cell(new Phrase("",times9b));
 			// Without a comment a blank cell of the same five columns and two rows keeps the grid
 			// identical.
 			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
 			cellnaslov.setColspan(5);
 			cellnaslov.setRowspan(2);
 			cellnaslov.setLeading(10f);
 			tablenaslov.addCell(cellnaslov);
         }
         
         
            
 // -----------------------------------------------
         cellnaslov = new Cell(new Phrase("Datum ponude",times9b));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellnaslov.setColspan(2);
         cellnaslov.setLeading(10f);
         tablenaslov.addCell(cellnaslov);
         // -----------------------------------------------
         cellnaslov = new Cell(new Phrase(Fun.FormatDate(w_datpon, stdateFormat),times9b));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
         // Single column, matching the one column left free by the two-row comment area.
         cellnaslov.setLeading(10f);
         tablenaslov.addCell(cellnaslov);

         // -----------------------------------------------
         cellnaslov = new Cell(new Phrase("Status",times9b));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellnaslov.setColspan(2);
         cellnaslov.setLeading(10f);
         tablenaslov.addCell(cellnaslov);
         // -----------------------------------------------
         cellnaslov = new Cell(new Phrase(status_isp[w_statnar],times9b));
         // w_statnar must be 0, 1 or 2; any other value throws here, and the catch at the end
         // means neither this title block nor the column headings are added.
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellnaslov.setColspan(6);
         cellnaslov.setLeading(10f);
         tablenaslov.addCell(cellnaslov);

         // -----------------------------------------------
         cellnaslov = new Cell(new Phrase("Datum isporuke",times9b));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellnaslov.setColspan(2);
         cellnaslov.setLeading(10f);
         tablenaslov.addCell(cellnaslov);
         // -----------------------------------------------
         cellnaslov = new Cell(new Phrase(Fun.FormatDate(w_datisp, stdateFormat),times9b));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellnaslov.setColspan(6);
         cellnaslov.setLeading(10f);
         tablenaslov.addCell(cellnaslov);


         // -----------------------------------------------
         document.add( tablenaslov );
      // -----------------------------------------------

         Table zagtable1 = getTable();
         // Positive offset, unlike the negative default from getTable, puts a small gap between
         // the title block and the column headings.
         zagtable1.setOffset(2f);

         Cell cellz = null;
        
// -----------------------------------------------
         cellz = new Cell(new Phrase("RB",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         // Border 3 combines the top (1) and bottom (2) edges, framing the heading row with a line
         // above and below.
         cellz.setBorder(3);
         cellz.setLeading(hdlead);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase(" Šifra artikla",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellz.setBorder(3);
         cellz.setLeading(hdlead);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase(" Naziv artikla",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellz.setBorder(3);
         cellz.setLeading(hdlead);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("JM",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellz.setBorder(3);
         cellz.setLeading(hdlead);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("Količina",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(3);
         cellz.setLeading(hdlead);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("Cijena",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(3);
         cellz.setLeading(hdlead);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("Iznos",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(3);
         cellz.setLeading(hdlead);
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase(Fun.trans(w_poduzece, "MA", " Rad.jed."),times8b));
         // The heading text for the last column is produced by Fun.trans from the company and two
         // fixed strings.
         cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
         cellz.setBorder(3);
         cellz.setLeading(hdlead);
         zagtable1.addCell(cellz);


         // -----------------------------------------------
          document.add( zagtable1 );
        // -----------------------------------------------

      }
      catch (Exception e) { 
      	 // Only printed; the report goes on even if part of this header was not written.
      	 e.printStackTrace();    
      }
         
   }

// **********************************************

   public static void main(String args[]) {

      try {
        // All work, including writing and opening the PDF, happens inside the constructor.
        Ma02p04_101 m = new Ma02p04_101(args);
        try {
           m.wait(1);
        }
        catch (Exception e) {}  
      } 
      catch (Exception e) {
          // Catches what escapes the constructor, such as too few arguments or a bad logoOfset
          // option, and shows its message in a dialog.
          e.printStackTrace();    
          Fun.ErrDialog(null, e.getLocalizedMessage());
      }
   }
}
