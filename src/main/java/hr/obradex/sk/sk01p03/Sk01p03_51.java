/*
 * Builds one PDF enforcement proposal for one partner and one processing run from the rows of
 * tovrha, then hands the file path to Fun.run. main copies the 26 positional arguments into
 * fields, reads paths, fonts and connection settings from IniXml, creates the PDF file and opens
 * the document, and calls Report0. Report0 opens the shared connection and, only when a matching
 * row exists, calls the section writers in a fixed order, ending with a new page of open items.
 * All helpers share the static document and writer, the connection con and the argument fields.
 * pisi_dugovanja(true) fills the invoice-number lists that pisi_kraj later reads to choose its
 * interest wording, so that call must come first.
 */
package hr.obradex.sk.sk01p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/******************************************************************************
                                Prijedlog za ovrhu
  ******************************************************************************/

public class Sk01p03_51 {

   /**
    * Static, so every instance shares one document and one writer. main assigns both before
    * Report0 runs, and each pisi_* helper adds its tables to them.
    */
   static Document document = null;
   /**
    * Used for page-fit checks through fitsPage and for absolute drawing of the logo through
    * getDirectContent, besides being bound to the output stream in main.
    */
   static PdfWriter writer;

   //direktorijumi
   String  databaseDirectory  = "";
   /**
    * Full path of the PDF being written. It starts as the directory plus the list name plus
    * ".pdf". When createTempFile succeeds, it is replaced by that file's canonical path.
    */
   String  sNameOfPdf         = "";
   String  acrobatpath        = "";
   String  pdfDirectory       = "";
   /**
    * The JDBC driver class, URL and credentials are read from IniXml in main and used only in
    * Report0 to open con.
    */
   String  dbDriver = "";
   String  dbUrl = "";
   String  dbUser = "";
   String  dbPassword = "";

   // ini file
   String  logoFile         = ""; 
   /**
    * Logo width and height limits and logo position, read as strings. pisi_zaglavlje_ovrhovoditelj
    * and pageHead parse them into floats. The r-suffixed positions and logoOfset are read but not
    * used in the drawing code.
    */
   String  logoX            = "";
   String  logoY            = "";
   String  logoposX         = "";
   String  logoposY         = "";
   String  logoposXr        = "";
   String  logoposYr        = "";
   String  logoOfset        = "";

   //fonts 
   String fontpath  = "";
   /**
    * TrueType paths passed to BaseFont.createFont with Cp1250. fontpath gives the normal face and
    * fontpathb the bold one.
    */
   String fontpathb = "";
   
   // database connection
   Connection     con;

   /**
    * Prefix of the output file name, built in main from the run number and the partner code.
    */
   String naziv_liste = "";
   
   /**
    * Key fields taken from the arguments. w_poduzece, w_godina and w_trgovina fill the poduzece,
    * godina and oj parameters of every tovrha query, in that order. w_godina also picks the
    * currency.
    */
   String w_poduzece = "0";
   String w_nivo = "0";
   String w_skladiste = "0";
   String w_trgovina = "0";
   String w_godina = "0";
   String w_status = "0";
   String w_operater = "0";
   /**
    * Together with w_sifpart, this completes the five-part key that every tovrha query in this
    * class filters on.
    */
   int    w_broobr   = 0;
   int    w_sifpart  = 0;
   /**
    * Only the values 5 and 6 are handled by the switch statements in pisi_zaglavlje_prijedlog and
    * pisi_kraj. Any other value skips the wording those switches add.
    */
   int    w_tipovr   = 0;
   /**
    * Number of the tkomentar row that pisi_kraj looks up for program Sk01p03_41.
    */
   int    w_redni    = 0;
   
   String ime = "";
   /**
    * Inserted into point 1 of the proposal text, right after "duguje ovrhovoditelju".
    */
   String w_razlog = "";
   String w_nazpart_e = "";
   String w_pristojbe = "";
   String w_pristojbe1 = "";
   String w_pristojbe2 = "";
   String w_pristojbe3 = "";
   String w_pristojbe4 = "";
   /**
    * Printed after the KLASA and URBROJ labels in the first table of Report0.
    */
   String w_urbroj = "";
   String w_klasa = "";
   /**
    * Free-text cost amounts. When blank after trimming, pisi_kraj prints an underscore line
    * instead, so they can be filled in by hand.
    */
   String w_trosak = "";   
   String w_biljeznica = "";
   String w_kamate = "";
   /**
    * The string "1" switches pisi_kraj to the alternative interest wording and adds one extra
    * notary cost line. Any other value, including an empty string, takes the default branch.
    */
   String w_fizicka = "";
   /**
    * Printed as the date in the place-and-date line of the first table, and in the "na dan" line
    * of the open-items page.
    */
   String w_datumOdb = "";
   String w_trosak3750 = "";

   //pomocne
   DecimalFormat fiznos            = new DecimalFormat("###,###,##0.00" );
   
   /**
    * Comma-separated invoice numbers collected by pisi_dugovanja(true). Invoices due on or before
    * 20150731 go to the first list, later ones to the second. pisi_kraj prefixes them and uses the
    * first list to choose its interest text.
    */
   String w_racuni_prije = "";
   String w_racuni_poslije = "";
   
   /**
    * valuta is the short unit appended after amounts in tables. valutad is the word used inside
    * sentences. main sets both from the year.
    */
   String valuta = "";
   String valutad = "";
   
   // main method
   // args[0] poduzece
   //      [1] nivo
   //      [2] skladiste
   //      [3] trgovina
   //      [4] godina
   //      [5] status
   //      [6] operater
   //      [7] u_broobr
   //      [8] u_sifpart
   //      [9] u_tipovr
   //      [10] w_razlog
   //      [11] w_nazpart_e
   //      [12] w_pristojbe
   //      [13] w_urbroj
   //      [14] w_biljeznica
   //      [15] w_pristojbe1
   //      [16] w_kamate
   //      [17] w_pristojbe2
   //      [18] w_pristojbe3
   //      [19] w_pristojbe4
   //      [20] w_redni broj komentara
   //      [21] w_klasa
   //      [22] w_trosak
   //      [23] w_fizicka
   //      [24] w_datumOdb
   //      [25] w_trosak3750
   public void main( String args[] ) {

      // The caller must pass at least 26 arguments. Indexes 0 to 25 are read without a length
      // check, so a shorter array throws before any file is created.
      w_poduzece           = args[0];
      w_nivo               = args[1];
      w_skladiste          = args[2];
      w_trgovina           = args[3];
      w_godina             = args[4];
      w_status             = args[5];
      w_operater           = args[6];

      // The year decides the currency. For example, "2023" or later gives EUR/eura, while "2022"
      // gives kn/kuna. A non-numeric year throws NumberFormatException out of main.
      int i_godina = Integer.parseInt(w_godina);
      if (i_godina >= 2023) {
         valuta = "EUR";
         valutad = "eura";
      }
      else {
         valutad = "kuna";
         valuta = "kn";
      }
      
      // These parses, and the one for args[20], are outside any try block. Non-numeric text here
      // ends main with an exception before the PDF is opened.
      w_broobr       = Integer.parseInt(args[7]);
      w_sifpart      = Integer.parseInt(args[8]);
      w_tipovr       = Integer.parseInt(args[9]);
      
      w_razlog       = args[10];
      w_nazpart_e    = args[11];
      w_pristojbe    = args[12];
      w_urbroj       = args[13];
      w_biljeznica   = args[14];
      w_pristojbe1   = args[15];
      w_kamate       = args[16];
      w_pristojbe2   = args[17];
      w_pristojbe3   = args[18];
      w_pristojbe4   = args[19];

      w_redni        = Integer.parseInt(args[20]);
      w_klasa        = args[21];
      w_trosak       = args[22];
      
      w_fizicka       = args[23];
      w_datumOdb      = args[24];
      w_trosak3750    = args[25];

      // Example: broobr 12 and sifpart 345 give "Prijelog_za_ovrhu_obrada_12_partner_345_". The
      // trailing underscore separates the name from the digits that createTempFile adds.
      naziv_liste = new StringBuilder("Prijelog_za_ovrhu_obrada_").append(w_broobr).append("_partner_").append(w_sifpart).append("_").toString();      
      
      // read database settings
      try { IniXml.IniXml();
      }catch ( java.lang.Exception ep ) { ep.printStackTrace(); }
      databaseDirectory  = IniXml.opcije.get( "databaseDirectory", "N/A" );
      pdfDirectory       = IniXml.opcije.get( "pdfDirectory", "N/A" );
      acrobatpath        = IniXml.opcije.get( "acrobatpath", "N/A" );
      dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
      dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
      dbUser = IniXml.opcije.get( "dbUser", "N/A" );
      dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );
      fontpath = IniXml.opcije.get( "fontpath", "N/A" );
      fontpathb = IniXml.opcije.get("fontpathb", "N/A" );
      
      
      // Fallback name, made by plain string concatenation. The directory value is used as a prefix
      // exactly as configured.
      sNameOfPdf = new StringBuilder(String.valueOf(pdfDirectory)).append(naziv_liste).append(".pdf").toString();

      File pdffile3 = new File(pdfDirectory);
      // This File is replaced by createTempFile inside the try block below. Only the path it
      // produces is used afterward.
      File pdffile1 = new File(naziv_liste);

      try {
         // createTempFile inserts a generated number between prefix and suffix and creates the
         // empty file. Repeated runs for the same partner therefore get different files instead of
         // overwriting one another.
         pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
         sNameOfPdf = pdffile1.getCanonicalPath();
      }
      catch ( Exception sqle ) {
         sqle.printStackTrace();
            System.out.println(sqle.getMessage());
      }


      // pdf header 
      logoFile         = IniXml.opcije.get( "logoFile", "N/A" );
      // The logo settings are read after the PDF path is fixed. They are used only when the header
      // and pageHead draw the image.
      logoX            = IniXml.opcije.get( "logoX", "N/A" );
      logoY            = IniXml.opcije.get( "logoY", "N/A" );
      logoposX         = IniXml.opcije.get( "logoposX", "N/A" );
      logoposY         = IniXml.opcije.get( "logoposY", "N/A" );
      logoposXr        = IniXml.opcije.get( "logoposXr", "N/A" );
      logoposYr        = IniXml.opcije.get( "logoposYr", "N/A" );
      logoOfset        = IniXml.opcije.get( "logoOfset", "N/A" );

      try {
          // A4 page with margins of 26 points left and right and 25 top and bottom. The absolute
          // logo coordinates used later are counted from the page's bottom-left corner, not from
          // these margins.
          document = new Document(PageSize.A4, 26, 26, 25, 25);

         //file save
         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

         //header
         document.addAuthor("Blue Merlin d.o.o.");
         // Metadata such as author, creator and subject must be set before document.open, because
         // after opening the document info is already being written.
         document.addCreator("Sk.java ver. 1.00");
         document.addSubject("Prijedog za ovrhu");

         // open and write
         document.open();
         // Report0 does all content work, and it also opens con. That is why the connection is
         // closed here after document.close rather than inside Report0.
         Report0();
         document.close();
         // If Report0 could not connect, con is still null here. The resulting exception is caught
         // and printed, and the file is still handed to Fun.run.
         try { con.close(); }
         catch( Exception sqle )  { 
            sqle.printStackTrace();
               System.out.println(sqle.getMessage());
         }
         // Fun.run receives the finished PDF's path as a one-element array. It is reached only
         // when the writer and document steps above did not throw.
         String[] ppp = { sNameOfPdf };
         Fun.run( ppp );
      }
      catch (Exception e) { e.printStackTrace(); }
   } // main method

   // report
   private void Report0(){
      // The outer try block catches everything, including a null con after a failed connect. Any
      // failure prints a stack trace and leaves the document with whatever was added so far.
      try { 
         String strsql = "";

         try {
             String databaseDriverName = dbDriver;
             // Loading and instantiating the driver class registers it with DriverManager before
             // getConnection looks for a driver for dbUrl.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
         catch( Exception sqle )  { 
            sqle.printStackTrace();
               System.out.println(sqle.getMessage());
         }

         // This query only serves as an existence check. The selected columns are not read, and
         // each section runs its own query on the same five-part key.
         strsql = new StringBuilder(
             "select *  ").append(
             " from tovrha  ").append(
             " where poduzece = ? and ").append(
             "       godina   = ? and ").append(
             "       oj       = ? and ").append(
             "       broobr   = ? and ").append(
             "       sifpart  = ?").toString();
         
         // The parameter order matches the placeholders: poduzece, godina, oj (taken from
         // w_trgovina), broobr, sifpart. The other tovrha queries in this class bind them the same
         // way.
         PreparedStatement stmt  = con.prepareStatement( strsql );
         stmt.setString(1, w_poduzece);
         stmt.setString(2, w_godina);
         stmt.setString(3, w_trgovina);
         stmt.setInt(4, w_broobr);
         stmt.setInt(5, w_sifpart);
         ResultSet    rs    = stmt.executeQuery();

         // Every section is written only if at least one tovrha row exists; otherwise the PDF
         // stays empty. The order is fixed: place and date, creditor, debtor, proposal, debt table
         // with invoice collection, ruling text, then a forced page break and the open-items list.
         if (rs.next()) {

            // The third argument of createFont embeds the font, so Cp1250 characters print the
            // same without the font installed. Each section builds its own fonts this same way.
            BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
            Font times = new Font(wtimes, 11, Font.NORMAL);            

            // datum, klasa, urbroj
            Table datatable = getTable2();
            
            // 50 points of space above the first table leave room for the logo that
            // pisi_zaglavlje_ovrhovoditelj draws at an absolute position near the top of the page.
            datatable.setOffset(50);

            Cell cell = new Cell( new Phrase(new StringBuilder("KLASA: ").append(w_klasa).toString(), times ));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
            datatable.addCell(cell);

            cell = new Cell(  new Phrase(new StringBuilder("URBROJ: ").append(w_urbroj).toString(), times ));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
            datatable.addCell(cell);

            // Place text passes through Fun.Convert and is followed by the decision date and a
            // closing full stop.
            cell = new Cell( new Phrase(new StringBuilder(String.valueOf(Fun.Convert("U Pore~u - Parenzo, "))).append(w_datumOdb).append(".").toString(), times ));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
            datatable.addCell(cell);
            document.add(datatable);
            
            // zaglavlje
            pisi_zaglavlje_ovrhovoditelj();
            
            // zaglavlje ovrsenik
            pisi_zaglavlje_ovrsenik();
            
            // zaglavlje prijedlog
            pisi_zaglavlje_prijedlog();
            
            // dugovanja
            pisi_dugovanja(true);
            
            // rjesnje o ovrsi
            pisi_kraj();
            
            // new page
            document.newPage();

            // otvorene stavke
            pisi_otvorene_stavke();
         }
         // The existence check's result set and statement are closed after all sections have run.
         // Each section has already closed its own statement.
         rs.close();
         stmt.close();
         
      } catch( Exception e )
      { e.printStackTrace(); }
   }
   
   // utility definitions
   private Table getTable() throws BadElementException, DocumentException 
   {
      // Two-column layout without borders, split 24/76. The creditor header uses it to keep a
      // label on the left and the texts on the right.
      Table datatable = new Table(2);
      datatable.setPadding( 0 );
      datatable.setSpacing( 0 );
      float headerwidths[] = { 24, 76 };
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      // setAutoFillEmptyCells pads an incomplete last row with empty cells. Callers rely on this
      // when they add an odd number of cells.
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER );
      datatable.setDefaultRowspan(1);
      return datatable;
   }  

   /**
    * The same borderless two-column layout, split 20/80. The debtor block and the "4x
    * dokumentacija" row use it.
    */
   private Table getTable1() throws BadElementException, DocumentException 
   {
      Table datatable = new Table(2);
      datatable.setPadding( 0 );
      datatable.setSpacing( 0 );
      float headerwidths[] = { 20, 80 };
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER );
      datatable.setDefaultRowspan(1);
      return datatable;
   }   

   /**
    * Single full-width column without borders. It is used for most headings and paragraphs, one
    * table per block so that setOffset can control the spacing before each one.
    */
   private Table getTable2() throws BadElementException, DocumentException 
   {
      Table datatable = new Table(1);
      datatable.setPadding( 0 );
      datatable.setSpacing( 0 );
      float headerwidths[] = {100};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER );
      datatable.setDefaultRowspan(1);
      return datatable;
   }
   
   /**
    * Five columns of 12/30/20/18/18 for the debt table: invoice number, due date, debt, payment
    * and remaining debt.
    */
   private Table getTable3() throws BadElementException, DocumentException 
   {
      Table datatable = new Table(5);
      datatable.setPadding( 0 );
      datatable.setSpacing( 0 );
      float headerwidths[] = {12, 30, 20, 18, 18};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER );
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * Two columns with relative widths 60 and 45. iText scales relative widths to the table width,
    * so a sum above 100 still fills the page. Signature rows put an empty cell on the left to push
    * the text right.
    */
   private Table getTable4() throws BadElementException, DocumentException {
      Table datatable = new Table(2);
      datatable.setPadding( 0 );
      datatable.setSpacing( 0 );
      float headerwidths[] = { 60, 45};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER );
      datatable.setDefaultRowspan(1);
      return datatable;
   } 
   /**
    * Five equal columns for the open-items page: invoice, posting date, due date, debit and
    * credit.
    */
   private Table getTable5() throws BadElementException, DocumentException {
      Table datatable = new Table(5);
      datatable.setPadding( 0 );
      datatable.setSpacing( 0 );
      float headerwidths[] = { 20, 20, 20, 20, 20};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER );
      datatable.setDefaultRowspan(1);
      return datatable;
   }
   /**
    * Three columns for the cost lines (label, amount, blank filler). A cell spacing of 2 keeps the
    * underscored amount fields apart.
    */
   private Table getTable6jb() throws BadElementException, DocumentException 
   {
      Table datatable = new Table(3);
      datatable.setPadding( 0 );
      datatable.setSpacing( 2 );
      float headerwidths[] = {55, 20, 35};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER );
      datatable.setDefaultRowspan(1);
      return datatable;
   }  
   
   // zaglavlje: javni bilježnik i ovrhovoditelj
   private void pisi_zaglavlje_ovrhovoditelj()
   { 
      // Draws the logo and the notary/creditor block. Any failure, such as a missing logo file, is
      // printed, and the rest of the header is skipped.
      try { 

         
         BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
         BaseFont  wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true); 
         Font timesb  = new Font(wtimesb, 11, Font.BOLD);
         Font times   = new Font(wtimes, 11, Font.NORMAL);
        
         //logo
         PdfContentByte cb = writer.getDirectContent();
         // Defaults are used when the logo settings do not parse: a box of 100×50 points placed at
         // x 400, y 790, which is near the top right of an A4 page (about 595×842 points).
         float a = 100;
         float b = 50;
         float x = 400;
         float y = 790;

         // All four values are parsed in one try block, so parsing stops at the first bad value.
         // For example, logoX "120" and logoY "N/A" give a=120, while b, x and y keep their
         // defaults.
         try { a = (Float.parseFloat(logoX)); b = (Float.parseFloat(logoY)); x = Float.parseFloat(logoposX); y = Float.parseFloat(logoposY); }
         catch ( Exception e ){ e.printStackTrace(); }

         Image jpeg = Image.getInstance(logoFile);
         // scaleToFit keeps the aspect ratio. A 400×100 image limited to 100×50 becomes 100×25.
         jpeg.scaleToFit(a, b);
         // The matrix (width, 0, 0, height, x, y) draws the scaled image with its lower-left
         // corner at (x, y). This is absolute page content and does not move the document's text
         // flow.
         cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

         Table datatable = getTable();
         datatable.setOffset(0);
         Cell cell = null;

         // This row and the rows below span both columns. The empty rows in between act as blank
         // lines.
         cell = new Cell( new Phrase(Fun.Convert(new StringBuilder("JAVNI BILJEŽNIK \n").append(w_biljeznica).toString()), timesb ));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
         cell.setColspan(2);
         datatable.addCell(cell);

         cell = new Cell( new Phrase("", times ));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
         cell.setColspan(2);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert("Ovr{na pravna stvar"), times ));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
         cell.setColspan(2);
         datatable.addCell(cell);

         cell = new Cell( new Phrase("", times ));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
         cell.setColspan(2);
         datatable.addCell(cell);

         // OVRHOVODITELJ
         cell = new Cell( new Phrase(Fun.Convert("OVRHOVODITELJ:"), timesb ));
         // From here on, the rows follow a fixed pattern. The label fills the left column and the
         // company name the right one. Each blank cell then fills the left column of the next row,
         // so every optional text that follows lands in the right column under the name.
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         // The company name comes from Fun.GetCheck with the company code, the key Sk01p03_5 and
         // the entry NAZIV_POD, trimmed. The optional lines below use further entries under the
         // same key.
         cell = new Cell( new Phrase(Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "NAZIV_POD").trim()), timesb ));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         // This blank opens the next row's left column. If none of the optional lines exist,
         // auto-fill completes that row.
         cell = new Cell(new Phrase(Fun.Convert(""), times ));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         // Each optional line is added only when its GetCheck value is non-empty after trimming.
         // GetCheck is therefore called twice for each line that is present, once to test and once
         // to print.
         if ( Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "DJELATNOST_POD").trim().compareTo("") != 0 ) {
            cell = new Cell( new Phrase(Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "DJELATNOST_POD").trim()), times ));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
            cell.setLeading(15);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(Fun.Convert(""), times ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(15);
            datatable.addCell(cell);
         }

         // Director lines follow the same blank-then-text pattern as the activity line, so they
         // also stay in the right column.
         if ( Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "DIREKTOR1RED").trim().compareTo("") != 0 ) {
            cell = new Cell( new Phrase(Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "DIREKTOR1RED").trim()), times ));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
            cell.setLeading(15);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(Fun.Convert(""), times ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(15);
            datatable.addCell(cell);
         }
         if ( Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "DIREKTOR2RED").trim().compareTo("") != 0 ) {
            cell = new Cell( new Phrase(Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "DIREKTOR2RED").trim()), times ));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
            cell.setLeading(15);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(Fun.Convert(""), times ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(15);
            datatable.addCell(cell);
         }

         // PUNOMOĆNIK:
         if ( Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "PUNOMOCNIK1RED").trim().compareTo("") != 0 ) {
            // The two attorney lines use the same test-and-print pattern. The last blank cell left
            // behind is padded by auto-fill when the table is added.
            cell = new Cell( new Phrase(Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "PUNOMOCNIK1RED").trim()), times ));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
            cell.setLeading(15);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(Fun.Convert(""), times ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(15);
            datatable.addCell(cell);
         }
         if ( Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "PUNOMOCNIK2RED").trim().compareTo("") != 0 ) {
            cell = new Cell( new Phrase(Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "PUNOMOCNIK2RED").trim()), times ));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
            cell.setLeading(15);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(Fun.Convert(""), times ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(15);
            datatable.addCell(cell);
         }

         // The whole creditor block is added as one table, so a failure anywhere above means none
         // of it appears.
         document.add(datatable);

      }
      catch ( Exception e ){ e.printStackTrace(); }
   }  


   /**
    * Writes one bold row: the debtor label on the left and the debtor name from args[11] on the
    * right.
    */
   private void pisi_zaglavlje_ovrsenik()
   { 
      try { 

         BaseFont  wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true); 
         Font timesb  = new Font(wtimesb, 11, Font.BOLD);
         
         //zaglavlje
         Table datatable = getTable1();
         datatable.setOffset(10);

         Cell cell = null;

         // OVRSENIK
         cell = new Cell( new Phrase(Fun.Convert("OVR[ENIK:"), timesb ));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert(w_nazpart_e), timesb ));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         document.add(datatable); 
      }
      catch ( Exception e ){ e.printStackTrace(); }
   }  

   /**
    * Writes the claim heading, the title, the enforcement scope, point 1 with the debt total and a
    * copy of the debt table, the evidence line, point 2 and the start of ruling point I.
    */
   private void pisi_zaglavlje_prijedlog()
   { 
      try { 

         BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
         BaseFont  wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true); 
         Font timesb  = new Font(wtimesb, 11, Font.BOLD);
         Font times  = new Font(wtimes, 11, Font.NORMAL);
         
         //zaglavlje
         Table datatable = getTable2();
         datatable.setOffset(10);

         Cell cell = null;

         // Total owed, from the sum of rows with oznaka 1 minus the sum with oznaka 2. Rows with
         // any other oznaka are left out. For example, debts of 500 and 300 with a payment of 200
         // give 600.
         double iznos = 0;
         String strsql = new StringBuilder(
             "select sum(case oznaka when 1 then iznos else 0 end), ").append(
             "        sum(case oznaka when 2 then iznos else 0 end)    ").append(
             "from tovrha    ").append(
             "where poduzece = ? and ").append(
             "      godina   = ? and ").append(
             "      oj       = ? and ").append(
             "      broobr   = ? and ").append(
             "      sifpart  = ?").toString();
         PreparedStatement stmt  = con.prepareStatement( strsql );
         stmt.setString(1, w_poduzece);
         stmt.setString(2, w_godina);
         stmt.setString(3, w_trgovina);
         stmt.setInt(4, w_broobr);
         stmt.setInt(5, w_sifpart);
         ResultSet    rs    = stmt.executeQuery();
         // Aggregate sums always return a row. Fun.myGetDouble reads the two sums, whose exact
         // handling of NULL (no matching rows) is Fun's.
         if (rs.next()) {
            iznos = Fun.myGetDouble(rs, 1) - Fun.myGetDouble(rs, 2);
         }
         rs.close();
         stmt.close();
         
         cell = new Cell( new Phrase(Fun.Convert("RADI: naplate novčane tražbine"), timesb));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
         datatable.addCell(cell);
         
         document.add(datatable);

         //zaglavlje
         datatable = getTable2();
         // A 35-point offset separates the title block from the claim line above.
         datatable.setOffset(35);

         cell = new Cell( new Phrase(Fun.Convert("PRIJEDLOG ZA OVRHU"), timesb));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);       
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert("na temelju vjerodostojne isprave"), times ));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         cell.setLeading(15);
         datatable.addCell(cell);
         document.add(datatable);

         // Two-column row: "4x dokumentacija" on the left, and on the right the enforcement scope
         // for w_tipovr 5 or 6. Both cells have a bottom border, which draws a rule under the row.
         datatable = getTable1();
         datatable.setOffset(35);         
         cell = new Cell( new Phrase(Fun.Convert("4x dokumentacija\n "), times ));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setBorder(Rectangle.BOTTOM);
         cell.setLeading(10);
         datatable.addCell(cell);

         // For w_tipovr other than 5 or 6, no right cell is added. Auto-fill then completes the
         // row with an empty cell.
         switch (w_tipovr) {
         case 5: { 
            cell = new Cell( new Phrase(Fun.Convert("\n- op}enito na imovini ovr\u0161enika\n "), times ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            cell.setLeading(10);
            datatable.addCell(cell);
            break;
         }
         case 6: {
            cell = new Cell( new Phrase(Fun.Convert("\n- na svoj pokretnoj i nepokretnoj imovini ovr{enika\n "), times ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            cell.setLeading(10);
            datatable.addCell(cell);
            
           break;
         }   
         }

         document.add(datatable);

         datatable = getTable2();
         datatable.setOffset(10);

         Chunk c1 = new Chunk(new StringBuilder("1.    Ovr\u0161enik duguje ovrhovoditelju ").append(w_razlog).append(" iznos od ").toString(),times);
         // The amount is set in bold as its own chunk between two normal-weight chunks, so only
         // the figure stands out inside the justified sentence.
         Chunk c2 = new Chunk(fiznos.format(iznos),timesb);
         Chunk c3 = new Chunk(new StringBuilder(" ").append(valutad).append(", temeljem ra\u010duna sve kako slijedi:").toString(),times);
         Phrase p1 = new Phrase(c1);
         p1.add(c2);
         p1.add(c3);
         cell = new Cell( p1);
         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);       
         cell.setLeading(15);
         datatable.addCell(cell);
         document.add(datatable);

         // Inserts the debt table here without collecting invoice numbers. Report0 later writes
         // the same table again with collection switched on.
         pisi_dugovanja(false);
         
         datatable = getTable2();
         datatable.setOffset(0);
         
         cell = new Cell(new Phrase(Fun.Convert(new StringBuilder("Dokaz: izvadak iz poslovnih knjiga, poziv na broj: ").append(w_sifpart).toString()), times));
         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
         datatable.addCell(cell);
         document.add(datatable);

         
         datatable = getTable2();
         datatable.setOffset(5);

         // Point 2 text depends on w_tipovr in the same way as the scope row above. Other values
         // add no cell, and the empty table adds nothing.
         switch (w_tipovr) {
         case 5: { 
            cell = new Cell( new Phrase(Fun.Convert("\n2.    Budu\u0107i da ovr\u0161enik nije dobrovoljno ispunio svoju obvezu, ovrhovoditelj predla\u017ee da javni bilje\u017enik temeljem \u010dlanka 31., 37., 39. st. 2., a sve u vezi s odredbama \u010dlanka 279. i 280., te \u010dlanka 14. Ovr\u0161nog zakona, donese slijede\u0107e"), times ));
            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);       
            cell.setLeading(15);
            datatable.addCell(cell);
            break;
         }
         case 6: {
            cell = new Cell( new Phrase(Fun.Convert("\n2.    Budu\u0107i da ovr\u0161enik nije dobrovoljno ispunio svoju obvezu, ovrhovoditelj predla\u017ee da Naslov temeljem odredbi OZ-a, donese"), times ));
            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);       
            cell.setLeading(15);
            datatable.addCell(cell);

           break;
         }   
         }
         document.add(datatable);

         // tablica detalja
         datatable = getTable2(); 
         datatable.setOffset(20);

         cell = new Cell(new Phrase(Fun.Convert("RJE\u0160ENJE O OVRSI"), timesb));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);       
         datatable.addCell(cell);
         // promjena stranice ako ne fita na stranici
         if (!writer.fitsPage(datatable, 50))
            document.newPage();
         
         // The extra 50 points in the fitsPage call just above make the ruling heading move to a
         // new page when it would end up at the very foot of a page, away from the text that
         // follows it.
         document.add(datatable);

         datatable = getTable2();
         datatable.setOffset(5);

         Chunk c0 = new Chunk("I",timesb);
         c1 = new Chunk("     Nala\u017ee se ovr\u0161eniku da ovrhovoditelju u roku od 8 dana od primitka ovog rje\u0161enja namiri tra\u017ebinu u iznosu od ",times);
         c2 = new Chunk(fiznos.format(iznos),timesb);
         c3 = new Chunk(new StringBuilder(" ").append(valutad).append(" sa zakonskom zateznom kamatom teku\u0107om od; ").toString(),times);
         p1 = new Phrase(c0);
         p1.add(c1);
         p1.add(c2);
         p1.add(c3);
         cell = new Cell( p1);
         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);       
         cell.setLeading(15);
         datatable.addCell(cell);
         document.add(datatable);
         
      }
      catch ( Exception e ){ e.printStackTrace(); }
   }  
   
   /**
    * Writes the debt table: one header row, then one five-column row per tovrha row ordered by due
    * date and invoice. When pisi_racune is true, it also appends invoice numbers to w_racuni_prije
    * and w_racuni_poslije, which pisi_kraj reads later.
    */
   private void pisi_dugovanja(boolean pisi_racune)
   { 
      try { 
         
			BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
			Font times   = new Font(wtimes, 11, Font.NORMAL);
			
         Table datatable = getTable3();
         datatable.setOffset( 10 );
         Cell cell = null;
         int    brorac    = 0;
         int    oznaka    = 0;
         String datdvo    = "";
         double iznos     = 0;
			// datumdracj gives the due date as yyyyMMdd text so it can be read as an integer and
			// compared. datumdjap is the raw date, used only for sorting.
			String strsql = new StringBuilder(
                "select veza ").append(
                " 	             ,to_char(datumd,'dd.MM.yyyy') as datumd ").append(
                "       ,to_char(datumd,'yyyyMMdd')   as datumdracj").append(
                "       ,datumd  as datumdjap ").append(
                "       ,oznaka ").append(
                "       ,iznos ").append(
                "	  from tovrha  where poduzece = ? and ").append(
                "       godina   = ? and ").append(
                "       oj       = ? and ").append(
                "       broobr   = ? and ").append(
                "       sifpart  = ?").append(
                " order by datumdjap, veza ").toString();
			PreparedStatement stmt  = con.prepareStatement( strsql );
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setInt(4, w_broobr);
			stmt.setInt(5, w_sifpart);
			ResultSet    rs    = stmt.executeQuery();
         // The header row is added as its own table before the rows. This lets it be repeated on
         // its own after a page break.
         cell = new Cell( new Phrase("Broj ra\u010duna", times ));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         cell = new Cell( new Phrase("Datum dospije\u0107a ra\u010duna/Uplate", times ));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         cell = new Cell( new Phrase("Iznos duga", times ));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         cell = new Cell( new Phrase("Iznos uplate", times ));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         cell = new Cell( new Phrase("Ostatak duga", times ));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
			document.add(datatable);
         
         // The first-pass flags are local, so each call starts without a comma. The lists
         // themselves are fields and keep growing across calls made with pisi_racune true.
         boolean prvi_prolaz_prije = true;
         boolean prvi_prolaz_poslije = true;
         String prefix_prije = "";
         String prefix_poslije = "";
         while (rs.next()) {

            brorac = Fun.myGetInt(rs, "veza");
            datdvo = Fun.myGetString(rs, "datumd");
            oznaka = Fun.myGetInt(rs, "oznaka");
            iznos = Fun.myGetDouble(rs, "iznos");
            
            // Example: a due date of 31.07.2015 reads as 20150731, and 01.08.2015 reads as
            // 20150801. Plain integer comparison then orders the dates correctly.
            int w_datjap = Fun.myGetInt(rs, "datumdracj");

            // Rows whose amount rounds to zero (absolute value below 0.01) are skipped entirely.
            // They are neither printed nor collected.
            if (Math.abs(iznos) < .01) continue;
            
            // racuni do i nakon 31.07.2015.
            if (pisi_racune) {
               // 20150731 is the cut-off date named in the interest text of pisi_kraj. Invoices
               // due on or before it go to the first list, and all later ones to the second.
               if (w_datjap <= 20150731) {
                  if (prvi_prolaz_prije) {
                     prvi_prolaz_prije = false;
                     prefix_prije = "";
                  }
                  else
                     prefix_prije = ", ";
                  // An invoice is appended only if its number is not yet found in the list by
                  // indexOf. This prevents several rows of the same invoice from repeating it. For
                  // example, rows for 101, 101 and 102 give "101, 102".
                  if (w_racuni_prije.indexOf(new StringBuilder(String.valueOf(brorac)).toString()) < 0)
                     w_racuni_prije += new StringBuilder(String.valueOf(prefix_prije)).append(brorac).toString();
               }
               else {
                  if (prvi_prolaz_poslije) {
                     prvi_prolaz_poslije = false;
                     prefix_poslije = "";
                  }
                  else
                     prefix_poslije = ", ";
                  // A later-dated row is skipped when its number already appears in either list.
                  // An invoice that was due before the cut-off therefore stays only in the first
                  // list.
                  if (w_racuni_poslije.indexOf(new StringBuilder(String.valueOf(brorac)).toString()) < 0 &&
                      w_racuni_prije.indexOf(new StringBuilder(String.valueOf(brorac)).toString()) < 0 )
                     w_racuni_poslije += new StringBuilder(String.valueOf(prefix_poslije)).append(brorac).toString();
               }
            }

            // Each data row is a separate table so fitsPage can be tested row by row. The -2
            // offset pulls the rows together, so they read as one table.
            datatable = getTable3();
            datatable.setOffset( -2 );

            cell = new Cell( new Phrase(new StringBuilder(String.valueOf(brorac)).toString(), times ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(15);
            datatable.addCell(cell);
            cell = new Cell( new Phrase(datdvo, times));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(15);
            datatable.addCell(cell);

            // oznaka 1 puts the amount in the debt column. Every other value puts it in the
            // payment column, with the other column left blank.
            if (oznaka == 1) {
               cell = new Cell( new Phrase(new StringBuilder(String.valueOf(fiznos.format(iznos))).append(" ").append(valuta).toString(), times ));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.setLeading(15);
               datatable.addCell(cell);
               cell = new Cell( new Phrase("", times ));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);       
               cell.setLeading(15);
               datatable.addCell(cell);
            }
            else {
            	cell = new Cell(new Phrase("", times ));
            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);       
            	cell.setLeading(15);
            	datatable.addCell(cell);
            	cell = new Cell( new Phrase(new StringBuilder(String.valueOf(fiznos.format(iznos))).append(" ").append(valuta).toString(), times ));
            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
            	cell.setLeading(15);
            	datatable.addCell(cell);
            }

            // ostatak duga nakon uplate
            if (oznaka == 2) {
               // Only oznaka 2 rows show a remaining balance. citaj_ostatak_duga takes that
               // invoice's debits minus its other rows up to this row's date. For example, a debt
               // of 500 and a payment of 200 show 300.
               double ostatak = citaj_ostatak_duga(brorac, datdvo);
            	cell = new Cell( new Phrase(new StringBuilder(String.valueOf(fiznos.format(ostatak))).append(" ").append(valuta).toString(), times )); 
            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
            	cell.setLeading(15);
            	datatable.addCell(cell);
            }
            else {
            	cell = new Cell(new Phrase("", times ));
            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);       
            	cell.setLeading(15);
            	datatable.addCell(cell);
            }
            
            // promjena stranice ako ne fita na stranici
            if (!writer.fitsPage(datatable)) {
               // When a row would not fit, a new page starts and the column headers are repeated
               // before the row is added.
               document.newPage();
                  Table datatable1 = getTable3();
                  cell = new Cell(new Phrase("Broj ra\u010duna", times));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  datatable1.addCell(cell);
                  cell = new Cell(new Phrase("Datum dospije\u0107a ra\u010duna/Uplate", times));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  datatable1.addCell(cell);
                  cell = new Cell(new Phrase("Iznos duga", times));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  datatable1.addCell(cell);
                  cell = new Cell(new Phrase("Iznos uplate", times));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  datatable1.addCell(cell);
                  cell = new Cell(new Phrase("Ostatak duga", times));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                  datatable1.addCell(cell);
                  document.add(datatable1);
               
               }
            // The row is always added after the fit check, either on the current page or directly
            // under the repeated header.
            document.add(datatable);

         }
			rs.close();
			stmt.close();
         
      }
      catch ( Exception e ){ e.printStackTrace(); }
   }  
   
   /**
    * Writes the rest of the ruling: the interest paragraph, points II to VI, the incurred and
    * expected costs, and the signature block. It depends on w_racuni_prije and w_racuni_poslije
    * being filled beforehand by pisi_dugovanja(true).
    */
   private void pisi_kraj()
   { 
      try { 
         
         BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
         BaseFont  wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
         Font timesb  = new Font(wtimesb, 11, Font.BOLD);
         Font times = new Font(wtimes, 11, Font.NORMAL);
			Font times9 = new Font(wtimes, 11, Font.BOLD | Font.UNDERLINE);
         
         Table datatable = getTable2();
         datatable.setOffset( 10 );
         Cell cell = null;
           
         // The table that is actually used for the interest paragraph, with no space above, so the
         // paragraph continues directly under point I.
         datatable = getTable2();
         datatable.setOffset(0);
			
			//komentar
         String sql  = new StringBuilder(
             "select  trim(vrijednost) ").append(
             "   from  tkomentar ").append(
             " where  poduzece = ?").append(
             "   and program  = 'Sk01p03_41'").append(
             "   and redni    = ?").toString();
			PreparedStatement stmt1= con.prepareStatement(sql);
         stmt1.setString(1, w_poduzece);
         stmt1.setInt(2, w_redni);
         ResultSet     rs1 = stmt1.executeQuery();
			String  wnapomena = "";
         if (rs1.next()) 
            wnapomena         = Fun.myGetString  (rs1, 1);

         // A non-empty list is prefixed with the invoice label. For example, "101, 102" becomes
         // "za račune broj: 101, 102".
         if (w_racuni_prije.compareTo("") != 0) {
            w_racuni_prije = new StringBuilder("za ra\u010dune broj: ").append(w_racuni_prije).toString();
         }
         if (w_racuni_poslije.compareTo("") != 0) {
            w_racuni_poslije = new StringBuilder("za ra\u010dune broj: ").append(w_racuni_poslije).toString();
         }

         // The interest paragraph has four variants. w_fizicka decides between the two legal
         // bases, and a non-empty w_racuni_prije (some invoice due by 31.07.2015) decides whether
         // the text covers the rate before and after that date.
         if (w_fizicka.compareTo("1") != 0) {
            if (w_racuni_prije.compareTo("") != 0) {
               cell = new Cell(new Phrase(Fun.Convert("pa do namirenja ovrhovoditelja, pri \u010demu se zakonske zatezne kamate obra\u010dunavaju po stopi propisanoj \u010dl. 12/a Zakona o financijskom poslovanju i predste\u010dajnoj nagodbi, primjenom uve\u0107anja referentne stope za 8 ( osam ) postotnih poena, s time da je referentna stopa do 31.07.2015. jednaka prosje\u010dnoj kamatnoj stopi na stanja kredita odobrenih na razdoblje dulje od godine dana nefinancijskim trgova\u010dkim dru\u0161tvima koja je izra\u010dunata za referentno razdoblje koje prethodi teku\u0107em polugodi\u0161tu umanjenoj za 1 ( jedan ) postotni poen, a od 01.08.2015. umanjenoj za 3 ( tri ) postotna poena\n\nte da mu naknadi nastale tro\u0161kove ovog postupka uve\u0107ane za zateznu kamatu koja na navedeni iznos te\u010de od dana dono\u0161enja rje\u0161enja o ovrsi do namirenja ovrhovoditelja, po stopi propisanoj \u010dl. 29. st. 2. Zakona o obveznim odnosima, koja se odre\u0111uje za svako polugodi\u0161te, uve\u0107anjem prosje\u010dne kamatne stope na stanja kredita odobrenih na razdoblje dulje od godine dana nefinancijskim trgova\u010dkim dru\u0161tvima izra\u010dunate za referentno razdoblje koje prethodi teku\u0107em polugodi\u0161tu za 3 ( tri ) postotna poena, sve u roku od osam dana, ra\u010dunaju\u0107i od dana primitka ovog rje\u0161enja."), times ));                  
            }
            else {
               cell = new Cell(new Phrase(Fun.Convert("pa do namirenja ovrhovoditelja, pri \u010demu se zakonske zatezne kamate obra\u010dunavaju po stopi propisanoj \u010dl. 12/a Zakona o financijskom poslovanju i predste\u010dajnoj nagodbi, primjenom uve\u0107anja referentne stope za 8 ( osam ) postotnih poena, s time da je referentna stopa jednaka prosje\u010dnoj kamatnoj stopi na stanja kredita odobrenih na razdoblje dulje od godine dana nefinancijskim trgova\u010dkim dru\u0161tvima koja je izra\u010dunata za referentno razdoblje koje prethodi teku\u0107em polugodi\u0161tu umanjenoj za 3 ( tri ) postotna poena\n\nte da mu naknadi nastale tro\u0161kove ovog postupka uve\u0107ane za zateznu kamatu koja na navedeni iznos te\u010de od dana dono\u0161enja rje\u0161enja o ovrsi do namirenja ovrhovoditelja, po stopi propisanoj \u010dl. 29. st. 2. Zakona o obveznim odnosima, koja se odre\u0111uje za svako polugodi\u0161te, uve\u0107anjem prosje\u010dne kamatne stope na stanja kredita odobrenih na razdoblje dulje od godine dana nefinancijskim trgova\u010dkim dru\u0161tvima izra\u010dunate za referentno razdoblje koje prethodi teku\u0107em polugodi\u0161tu za 3 ( tri ) postotna poena, sve u roku od osam dana, ra\u010dunaju\u0107i od dana primitka ovog rje\u0161enja."), times ));                                   
            }
         }
         else {
            if (w_racuni_prije.compareTo("") != 0) {
               cell = new Cell( new Phrase(Fun.Convert("pa do namirenja ovrhovoditelja, pri \u010demu se zakonske zatezne kamate obra\u010dunavaju po stopi propisanoj \u010dl. 29 st. 2. Zakona o obveznim odnosima koja se odre\u0111uje, do 31.07.2015.  godine, uve\u0107anjem eskontne stope Hrvatske narodne banke koja je vrijedila zadnjeg dana polugodi\u0161ta koje je prethodilo teku\u0107em polugodi\u0161tu za 5 (pet) postotnih poena, a od 01.08.2015. godine, za svako polugodi\u0161te, uve\u0107anjem prosje\u010dne kamatne stope na stanja kredita odobrenih na razdoblje dulje od godine dana nefinancijskim trgova\u010dkim dru\u0161tvima izra\u010dunate za referentno razdoblje koje prethodi teku\u0107em polugodi\u0161tu za 3 (tri ) postotna poena,\n\nte da mu naknadi nastale tro\u0161kove ovog postupka uve\u0107ane za zateznu kamatu koja na navedeni iznos te\u010de od dana dono\u0161enja rje\u0161enja o ovrsi do namirenja ovrhovoditelja, po stopi propisanoj \u010dl. 29. st. 2. Zakona o obveznim odnosima, koja se odre\u0111uje za svako polugodi\u0161te, uve\u0107anjem prosje\u010dne kamatne stope na stanja kredita odobrenih na razdoblje dulje od godine dana nefinancijskim trgova\u010dkim dru\u0161tvima izra\u010dunate za referentno razdoblje koje prethodi teku\u0107em polugodi\u0161tu za 3 ( tri ) postotna poena, sve u roku od osam dana, ra\u010dunaju\u0107i od dana primitka ovog rje\u0161enja."), times ));
            }
            else {
               cell = new Cell( new Phrase(Fun.Convert("pa do namirenja ovrhovoditelja, pri \u010demu se zakonske zatezne kamate obra\u010dunavaju po stopi propisanoj \u010dl. 29 st. 2. Zakona o obveznim odnosima, koja se odre\u0111uje, za svako polugodi\u0161te, uve\u0107anjem prosje\u010dne kamatne stope na stanja kredita odobrenih na razdoblje dulje od godine dana nefinancijskim trgova\u010dkim dru\u0161tvima izra\u010dunate za referentno razdoblje koje prethodi teku\u0107em polugodi\u0161tu za 3 ( tri ) postotna poena,\n\nte da mu naknadi nastale tro\u0161kove ovog postupka uve\u0107ane za zateznu kamatu koja na navedeni iznos te\u010de od dana dono\u0161enja rje\u0161enja o ovrsi do namirenja ovrhovoditelja, po stopi propisanoj \u010dl. 29. st. 2. Zakona o obveznim odnosima, koja se odre\u0111uje za svako polugodi\u0161te, uve\u0107anjem prosje\u010dne kamatne stope na stanja kredita odobrenih na razdoblje dulje od godine dana nefinancijskim trgova\u010dkim dru\u0161tvima izra\u010dunate za referentno razdoblje koje prethodi teku\u0107em polugodi\u0161tu za 3 ( tri ) postotna poena, sve u roku od osam dana, ra\u010dunaju\u0107i od dana primitka ovog rje\u0161enja."), times ));                     
            }
         }
         // All four branches above assign cell, so alignment and adding always act on one of the
         // interest paragraphs.
         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);       
         datatable.addCell(cell);
         // promjena stranice ako ne fita na stranici
         if (!writer.fitsPage(datatable))
            document.newPage();
         // If the long paragraph does not fit in the rest of the page, the page is broken first,
         // so the paragraph starts on a new page.
         document.add(datatable);

         datatable = getTable2();
         datatable.setOffset(5);

         // Point II is a bold numeral followed by normal-weight text in one justified cell. Points
         // III to VI use the same chunk pattern.
         Chunk c0 = new Chunk("II",timesb);
         Chunk c1 = new Chunk("     U slu\u010daju nepodmirenja tra\u017ebina iz to\u010dke I ovog rje\u0161enja u roku od 8 (osam) dana  od dana primitka ovog rje\u0161enja, nala\u017ee se ovr\u0161eniku da ovrhovoditelju pored gornjih tra\u017ebina naknadi i predvidive tro\u0161kove ovog postupka, kao i da na te tro\u0161kove plati zakonske zatezne kamate, koje teku od dana pravomo\u0107nosti i ovr\u0161nosti ovog rje\u0161enja pa do namirenja ovrhovoditelja, po stopi propisanoj \u010dl. 29 st. 2. Zakona o obveznim odnosima koja se odre\u0111uje, za svako polugodi\u0161te, uve\u0107anjem prosje\u010dne kamatne stope na stanja kredita odobrenih na razdoblje dulje od godine dana nefinancijskim trgova\u010dkim dru\u0161tvima izra\u010dunate za referentno razdoblje koje prethodi teku\u0107em polugodi\u0161tu za 3 ( tri ) postotna poena",times);
         Phrase p1 = new Phrase(c0);
         p1.add(c1);
         cell = new Cell( p1);
         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);       
         cell.setLeading(15);
         datatable.addCell(cell);
         document.add(datatable);

         datatable = getTable2();
         datatable.setOffset(5);

         c0 = new Chunk("III",timesb);
         c1 = new Chunk("     Radi naplate ovrhovoditeljeve tra\u017ebine iz to\u010dke I i II ovog rje\u0161enja",times);
         p1 = new Phrase(c0);
         p1.add(c1);
         cell = new Cell( p1);
         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);       
         cell.setLeading(15);
         datatable.addCell(cell);
         // The empty cells act as blank lines before the centred enforcement heading.
         cell = new Cell("");
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
         cell.setLeading(15);
         datatable.addCell(cell);
         cell = new Cell("");
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
         cell.setLeading(15);
         datatable.addCell(cell);
         cell = new Cell( new Phrase(Fun.Convert("ODRE\u0110UJE SE OVRHA"), timesb ));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);       
         datatable.addCell(cell);
         
         // The scope line after the heading depends on w_tipovr in the same way as in
         // pisi_zaglavlje_prijedlog. Other values add no line here.
         switch (w_tipovr) {
         case 5: { 
            cell = new Cell( new Phrase(Fun.Convert("\nop}enito na imovini ovr\u0161enika\n "), times ));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10);       
            datatable.addCell(cell);
            break;
         }
         case 6: {
            cell = new Cell( new Phrase(Fun.Convert("\n- na svoj pokretnoj i nepokretnoj imovini ovr{enika\n "), times ));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(10);       
            datatable.addCell(cell);

           break;
         }   
         }        

         cell = new Cell("");
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setLeading(15);
         datatable.addCell(cell);
         
         Chunk c2 = null;
         Chunk c3 = null;
         Chunk c31 = null;
         Chunk c4 = null;
         Chunk c5 = null;
         Chunk c6 = null;
         Phrase p2 = new Phrase("");
         
         // Points IV to VI are built only for w_tipovr 5 or 6, and both cases share the same text.
         // The bank account and bank come from GetCheck entries ZIRO and BANKA under key
         // Sk01p03_5.
         switch (w_tipovr) {
         case 5: 
         case 6: {
            c0 = new Chunk("IV",timesb);
            // Leading newlines in the numeral chunks such as "\n\nV" separate the points within
            // the single cell that holds all of them.
            c2 = new Chunk(Fun.Convert(new StringBuilder("    Nala\u017ee se ovr\u0161enikovom du\u017eniku da navedeni iznos za koji je odre\u0111ena ovrha isplati na ovrhovoditeljev ra\u010dun broj ").append(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "ZIRO").trim()).append(", kod ").append(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "BANKA").trim()).append(" po pravomo\u0107nosti ovog rje\u0161enja. ").toString()), times);
            c3 = new Chunk("\n\nV",timesb);
            c31 = new Chunk(Fun.Convert("    Zabranjuje se ovr\u0161enikovom du\u017eniku da ovr\u0161eniku isplati nov\u010danu tra\u017ebinu u visini iznosa radi \u010dijeg je ostvarenja ovrha odre\u0111ena, a ovr\u0161eniku se zabranjuje da tu tra\u017ebinu naplati ili da ina\u010de raspola\u017ee njome."), times);
				Chunk c40 = new Chunk("\n\nVI",timesb);
				c4 = new Chunk(Fun.Convert(new StringBuilder("    Na temelju ovog rje\u0161enja po njegovoj pravomo\u0107nosti i ovr\u0161nosti, ovrhovoditelj mo\u017ee izravno zatra\u017eiti od Financijske agencije da banci izda nalog da iznos za koji je ovrha odre\u0111ena prenese sa svih ovr\u0161enikovih ra\u010duna koji se vode pod njegovim osobnim identifikacijskim brojem na ovrhovoditeljev ra\u010dun broj ").append(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "ZIRO").trim()).append(", kod ").append(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "BANKA").trim()).toString()), times);
            c5 = new Chunk("Na temelju ovog rje\u0161enja po njegovoj pravomo\u0107nosti i ovr\u0161nosti ovrhovoditelj mo\u017ee izravno zatra\u017eiti od poslodavca ili drugog isplatitelja stalnoga nov\u010danog primanja da mu isplati iznos kojim \u0107e se namiriti njegova tra\u017ebina radi \u010dijeg je ostvarenja ovrha odre\u0111ena.",times);
            c6 = new Chunk(Fun.Convert("    Na temelju ovog rje\u0161enja po njegovoj pravomo\u0107nosti i ovr\u0161nosti, ovrhovoditelj mo\u017ee zatra\u017eiti od suda da ovrhu odredi na predmetu ovrhe na kojem se na temelju ovog rje\u0161enja ne mo\u017ee zatra\u017eiti izvansudska ovrha."), times);
            p2.add(c0);
            p2.add(c2);
            p2.add(c3);
		      p2.add(c31);
		      p2.add(c40);
				p2.add(c4);
            p2.add(c5);
            p2.add(c6);
            cell = new Cell(p2);
            break;
         }
         }     
         
         // For w_tipovr 5 or 6, cell holds the points IV–VI phrase. For other values, it still
         // refers to the blank cell created just above.
         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);       
         datatable.addCell(cell);

         document.add(datatable);
 
         // Cost table: a heading spanning all three columns, then label, amount and blank filler
         // per line. Amounts not passed in as arguments print as underscores to be filled in by
         // hand.
         datatable = getTable6jb();
         datatable.setOffset(15);
         cell = new Cell( new Phrase(Fun.Convert("Nastali tro\u0161kovi:"), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan(3);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert("- javno bilje\u017eni\u010dka nagrada u iznosu od "), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(new StringBuilder(" __________ ").append(valuta).toString(), times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert(""), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert("- javno bilje\u017eni\u010dki tro\u0161ak dostave u iznosu od "), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(new StringBuilder(" __________ ").append(valuta).toString(), times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert(""), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         // u  slu~aju gra|anina

         if (w_fizicka.compareTo("1") == 0) {
            // This extra notary cost line appears only when w_fizicka is "1".
            cell = new Cell( new Phrase(Fun.Convert("- drugi tro\u0161kovi javnog bilje\u017enika u iznosu od "), times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell( new Phrase(new StringBuilder(" __________ ").append(valuta).toString(), times));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell( new Phrase(Fun.Convert(""), times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
         }


         cell = new Cell( new Phrase(Fun.Convert("- tro\u0161ak ovrhovoditelja u iznosu od"), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         // The creditor cost comes from args[22]. If it is blank after trimming, an underscore
         // field is shown instead. w_trosak3750 below follows the same rule.
         if (w_trosak.trim().compareTo("") == 0)
            cell = new Cell( new Phrase(new StringBuilder("__________ ").append(valuta).toString(), times));
         else
            cell = new Cell( new Phrase(new StringBuilder(String.valueOf(w_trosak)).append("  ").append(valuta).toString(), times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         
         cell = new Cell( new Phrase(Fun.Convert(""), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert("- drugi tro\u0161kovi ovrhovoditelja u iznosu od "), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(new StringBuilder(" __________ ").append(valuta).toString(), times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         
         cell = new Cell( new Phrase(Fun.Convert(""), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);


         // The total row has two cells, and auto-fill supplies the third. Its amount is always an
         // underscore field, because nothing is summed here.
         cell = new Cell( new Phrase(Fun.Convert("UKUPNO: "), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         cell = new Cell( new Phrase(new StringBuilder(" __________ ").append(valuta).toString(), times));

         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

         // Each cost table is tested as a whole, so it is never split across a page break.
         if (!writer.fitsPage(datatable))
            document.newPage();
         
         document.add(datatable);
         
         datatable = getTable6jb();
         datatable.setOffset(15);
         cell = new Cell( new Phrase(Fun.Convert("Predvidivi tro\u0161kovi:"), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan(3);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert("- tro\u0161ak pravomo\u0107nosti javnog bilje\u017enika u iznosu od "), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         
         if (w_trosak3750.trim().compareTo("") == 0)
            cell = new Cell( new Phrase(new StringBuilder("__________ ").append(valuta).toString(), times));
         else
            cell = new Cell( new Phrase(new StringBuilder(String.valueOf(w_trosak3750)).append("  ").append(valuta).toString(), times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert(""), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert("- tro\u0161ak dostave u iznosu od "), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(new StringBuilder(" __________ ").append(valuta).toString(), times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert(""), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase(Fun.Convert("UKUPNO: "), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         cell = new Cell( new Phrase(new StringBuilder(" __________ ").append(valuta).toString(), times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

         if (!writer.fitsPage(datatable))
            document.newPage();
         
         document.add(datatable);

         // potpis
         datatable = getTable4();
         // Signature block in two columns: the left cell of each row is blank, so the labels,
         // title, name and signature line sit in the right column.
         datatable.setOffset(15);

         cell = new Cell( new Phrase("", times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         cell = new Cell( new Phrase(Fun.Convert("Ovrhovoditelj"), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase("", times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         cell = new Cell( new Phrase(Fun.Convert("Punomo\u0107nik"), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase("",times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         // The signer's title and name are picked by comparing the GetCheck entry PODUZECE under
         // key Gk23p01_103 with "USLUGA". Any other value, including an empty one, takes the
         // second pair.
         String pod = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE").trim();
         if (pod.compareTo("USLUGA") == 0)
            cell = new Cell( new Phrase(Fun.Convert("Rukovoditelj ra\u010dunovodstva i financija"), times));
         else 
            cell = new Cell( new Phrase(Fun.Convert("Rukovoditelj sektora op\u0107ih i financijskih poslova"), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase("",times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         if (pod.compareTo("USLUGA") == 0) 
            cell = new Cell( new Phrase("Ivana Mari\u0107, dipl.oec.", times));
         else
            cell = new Cell( new Phrase("Petra Novak, mag.oec.", times));
         
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         cell = new Cell( new Phrase("",times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan(2);
         datatable.addCell(cell);

         cell = new Cell( new Phrase("",times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         // The signature line comes last. The fitsPage call below, with 12 points to spare, keeps
         // the whole block together on one page.
         cell = new Cell( new Phrase("________________________________", times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         
         // promjena stranice ako ne fita na stranici
         if (!writer.fitsPage(datatable, 12))
            document.newPage();
         document.add(datatable);
         
      }
      catch ( Exception e ){ e.printStackTrace(); }
   }  
   
   /**
    * Fills the page after the forced break with all tovrha rows for the key, ordered by due date.
    * It then adds a partner total and a balance. pageHead draws the heading on the first row and
    * again after each page break.
    */
   private void pisi_otvorene_stavke() { 
      try { 

			BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
			Font times   = new Font(wtimes, 11, Font.NORMAL);
         Table datatable = getTable3();
         datatable.setOffset( 10 );
         Cell cell = null;
         int    brorac    = 0;
         int    oznaka    = 0;
         String datknj    = "";
         String datdvo    = "";
         double iznos     = 0;
         double wduguje   = 0;
			double wpotrazuje= 0;
			// Tracks whether pageHead has been drawn yet. The first row gets the heading and an
			// offset of -25, which pulls it up under the separator line that pageHead adds.
			boolean prvi_prolaz = true;
			
			// Unlike pisi_dugovanja, this list has no zero-amount filter and also shows the
			// posting date (datumk).
			String  strsql = new StringBuilder(
                "select t1.veza ").append(
                "         ,t1.konto ").append(
                "         ,t1.iznos ").append(
                "         ,to_char(t1.datumk,'dd.MM.yyyy') as datumk ").append(
                "      ,to_char(t1.datumd,'dd.MM.yyyy') as datumd ").append(
                "      ,t1.oznaka ").append(
                "     from tovrha  t1 ").append(
                "   where t1.poduzece = ? and ").append(
                "      t1.godina   = ? and ").append(
                "      t1.oj       = ? and ").append(
                "      t1.broobr   = ? and ").append(
                "      t1.sifpart  = ?").append(
                " order by t1.datumd").toString();
				PreparedStatement stmt  = con.prepareStatement( strsql );
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_godina);
				stmt.setString(3, w_trgovina);
				stmt.setInt(4, w_broobr);
				stmt.setInt(5, w_sifpart);
				ResultSet    rs    = stmt.executeQuery();

         while (rs.next()) {

            datatable   = getTable5();
            
            brorac = Fun.myGetInt(rs, "veza");
            datknj = Fun.myGetString(rs, "datumk");
            datdvo = Fun.myGetString(rs, "datumd");
            iznos = Fun.myGetDouble(rs, "iznos");
            oznaka = Fun.myGetInt(rs, "oznaka");
            
            if (prvi_prolaz) {
                  pageHead();
                  prvi_prolaz = false;
                  datatable.setOffset( -25 );   
            }   
            else
                  datatable.setOffset( 0 );   
            cell = new Cell( new Phrase(new StringBuilder(String.valueOf(brorac)).toString(), times ));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(15);
            datatable.addCell(cell);

            cell = new Cell( new Phrase(datknj, times));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(15);
            datatable.addCell(cell);

            cell = new Cell( new Phrase(datdvo, times));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setLeading(15);
            datatable.addCell(cell);

            // oznaka 1 goes to the debit column and adds to wduguje. Any other value goes to the
            // credit column and adds to wpotrazuje, matching how citaj_ostatak_duga splits the
            // amounts.
            if (oznaka == 1) {
               cell = new Cell( new Phrase(fiznos.format(iznos), times ));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.setLeading(15);
      	      datatable.addCell(cell);
               cell = new Cell( new Phrase("", times ));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);       
               cell.setLeading(15);
               datatable.addCell(cell);
					wduguje = wduguje + iznos;
            } else
            {
            	cell = new Cell(new Phrase("", times ));
            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);       
            	cell.setLeading(15);
            	datatable.addCell(cell);
            	cell = new Cell( new Phrase(fiznos.format(iznos), times ));
            	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
            	cell.setLeading(15);
            	datatable.addCell(cell);
					wpotrazuje = wpotrazuje + iznos;
            } 
            // promjena stranice ako ne fita na stranici
            if (!writer.fitsPage(datatable)) {
               // After a page break, pageHead redraws the logo and headings before the row that
               // did not fit.
               document.newPage();
               pageHead();
            }
                  
            document.add(datatable);
            
         } 

         // When no rows exist, pageHead never runs, so only the totals appear, with 0.00 in both
         // columns.
         datatable = getTable5();
         datatable.setOffset(0);
			//breakdown
         cell = new Cell(new Phrase("Ukupno partner :", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
			cell.setColspan(3);
			cell.setLeading(15);
			// The top border on the total cells draws a rule under the last item.
			cell.setBorder(Rectangle.TOP);
         datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wduguje), times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(15);
			cell.setBorder(Rectangle.TOP);
         datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(wpotrazuje), times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(15);
			cell.setBorder(Rectangle.TOP);
         datatable.addCell(cell);
         document.add(datatable);

            //sadasnje stanje
         datatable = getTable5();
         datatable.setOffset(0);
			
			cell = new Cell(new Phrase("Saldo partner :", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);       
			cell.setColspan(3);
			cell.setLeading(15);
         datatable.addCell(cell);
			// The balance is shown on the side that is larger. For example, debits of 800 and
			// credits of 200 put 600 under Duguje, and debits of 200 and credits of 800 put 600
			// under Potražuje. Equal sums show 0.00 under Duguje.
			if (wduguje >= wpotrazuje) {
				cell = new Cell(new Phrase(fiznos.format(wduguje-wpotrazuje), times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);
         	datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);
         	datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(wpotrazuje-wduguje), times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);
         	datatable.addCell(cell);
			}
         document.add(datatable);
			rs.close();
			stmt.close();
         
      }
      catch ( Exception e ){ e.printStackTrace(); }
   }
   
   /**
    * Returns an invoice's debits minus its other rows, counting rows with datumd on or before the
    * given dd.MM.yyyy date. The date is written into the SQL as text by Fun.dateSqlString, and the
    * six other parameters are bound in order.
    */
   private double citaj_ostatak_duga(int brorac, String datum) {
      
      double iznos = 0;
      
      try {
         // Each CASE covers one side, so every row adds to exactly one of the two sums. coalesce
         // turns a NULL amount into 0 before summing.
         String strsql = new StringBuilder(
             " select sum(coalesce(case oznaka when 1 then iznos else 0 end, 0))  as duguje ").append(
             "  ,sum(coalesce(case oznaka when 1 then 0 else iznos end, 0)) as potrazuje ").append(
             "  from tovrha  t1 ").append(
             "  where t1.poduzece = ?").append(
             "   and t1.godina   = ?").append(
             "   and t1.oj       = ?").append(
             "   and t1.broobr   = ?").append(
             "   and t1.sifpart  = ?").append(
             "   and t1.veza     = ?").append(
             "   and t1.datumd   <= ").append(Fun.dateSqlString(datum)).toString();
         PreparedStatement stmt  = con.prepareStatement( strsql );
         stmt.setString(1, w_poduzece);
         stmt.setString(2, w_godina);
         stmt.setString(3, w_trgovina);
         stmt.setInt(4, w_broobr);
         stmt.setInt(5, w_sifpart);
         stmt.setInt(6, brorac);
         ResultSet    rs    = stmt.executeQuery();

         // An aggregate without GROUP BY returns one row, so the single next() call is enough. On
         // any exception, the trace is printed and 0 is returned.
         rs.next();
         iznos = Fun.myGetDouble(rs, "duguje") - Fun.myGetDouble(rs, "potrazuje"); 
         rs.close();
         stmt.close();     
      }
      catch ( Exception e ){ e.printStackTrace(); }

      return iznos;
      
   }
   
   /**
    * Draws the open-items page head: the logo at the same absolute position as on the first page,
    * the title with the date, the partner code and name, the column headings and a rule.
    */
   private void pageHead() {
      
      try { 
	       BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
	       Font times16 = new Font(wtimes, 13, Font.NORMAL);
	       Font times   = new Font(wtimes, 11, Font.NORMAL);
	 		
	       //logo
	       PdfContentByte cb = writer.getDirectContent();
	       float a = 100;
	       float b = 50;
	       float x = 400;
	       float y = 790;
		       
	       // Same parsing as in the first header. Settings that do not parse leave the defaults of
	       // 100×50 at (400, 790) for themselves and for any value after them.
	       try { a = (Float.parseFloat(logoX)); b = (Float.parseFloat(logoY)); x = Float.parseFloat(logoposX); y = Float.parseFloat(logoposY);}
	       catch ( Exception e ){ e.printStackTrace(); }
		
	       Image jpeg = Image.getInstance(logoFile);
	       jpeg.scaleToFit(a, b);
	       cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
	
	       Table datatable = getTable2();
	       datatable.setOffset(10);
	
	       //OTVORENE STAVKE KUPCA
	       Cell cell;
         // The 50-point offset leaves room under the absolutely placed logo before the title.
         datatable = getTable2();
			datatable.setOffset(50);
			cell = new Cell(new Phrase(Fun.Convert("Otvorene stavke kupaca"), times16));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);       
         datatable.addCell(cell);
        
         cell = new Cell(new Phrase(Fun.Convert(new StringBuilder(
             "na dan ").append(w_datumOdb).toString()), times));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);       
         datatable.addCell(cell);
         document.add(datatable);
         
			datatable = getTable2();
			datatable.setOffset(20);
         // The partner line joins the partner code and the debtor name from the arguments with a
         // space, for example "345 " followed by the name.
         cell = new Cell( new Phrase(new StringBuilder(String.valueOf(w_sifpart)).append(" ").append(w_nazpart_e).toString(),times ));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);		
         datatable.addCell(cell);
         
         document.add(datatable);
			//zaglavlje
			datatable = getTable5();
         // The column headings match the cell order of each item row in pisi_otvorene_stavke:
         // invoice, posting date, due date, debit, credit.
         datatable.setOffset(0);

         cell = new Cell(new Phrase(Fun.Convert("Ra\u010dun"), times));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(Fun.Convert("Datum knji\u017eenja"), times));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(Fun.Convert("Datum dospije\u0107a"), times));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(Fun.Convert("Duguje"), times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(Fun.Convert("Potra\u017euje"), times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         document.add(datatable);
			datatable = getTable5();      
	         
         datatable.setOffset(0);
         // An empty cell spanning all five columns with only a top border, which draws a rule
         // under the headings.
         cell = new Cell(new Phrase(Fun.Convert(""), times));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         cell.setColspan(5);
         cell.setBorder(Rectangle.TOP);
         datatable.addCell(cell);
         document.add(datatable);
      }
      catch ( Exception e ){ e.printStackTrace(); }
   } 
   
} // Sk01p03_51 class
