/*
 * Builds a PDF enforcement proposal for one partner in one processing run from rows of the tovrha
 * table, then passes the finished file path to Fun.run. main copies eighteen positional arguments
 * into the w_* fields and reads path, database and logo settings through IniXml.opcije. It then
 * creates a uniquely named PDF in the configured directory and calls Report0 between document.open
 * and document.close. Report0 opens the shared connection con and, only when a matching tovrha row
 * exists, writes the sections in a fixed order: creditor header, debtor line, proposal body, debts
 * per invoice, closing clauses with signatures, then a ledger of open items on a new page. Every
 * section writes into the static document and writer and queries con with the same five keys, so
 * main has to set all of these before Report0 runs and may close con only afterwards.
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
import java.util.Date;

/**
 * The class is used as an instance: main is not static, so a caller creates the object and calls
 * main with the argument array, and the section methods then read the fields that main fills.
 */
public class Sk01p03_1 {

   /**
    * Static, so the document and its writer are shared by every instance; main assigns both before
    * Report0, and each section method adds tables to them in turn.
    */
   static Document document = null;
   /**
    * Paired with document in main; the section methods use it for direct drawing of the logo and
    * for fitsPage checks that decide on page breaks.
    */
   static PdfWriter writer;
   public String databaseDirectory = ""; // Baza direktory
   public String sNameOfPdf = ""; // Naziv pdf filea
   public String acrobatpath = ""; // Path do Acroba 
   public String pdfDirectory = ""; // Path do pdf direktorija 
   public String dbDriver = ""; // driver baze 
   public String dbUrl = ""; // lokacija i naziv baze baze
   public String dbUser = ""; // korisnik baze
   public String dbPassword = ""; // lozinka
   public String logoFile = ""; // filename loga
   public String logoX = ""; // sirina loga
   public String logoY = ""; // visina
   public String logoposX = ""; // pozicija x
   public String logoposY = ""; // pozicija y
   public String logoposXr = ""; // pozicija x racuna
   public String logoposYr = ""; // pozicija y racuna
   public String logoOfset = ""; // Y pocetka ispisa stavki
   /**
    * Font file paths read in main; each section builds Cp1250 fonts from them, fontpath for normal
    * text and fontpathb for bold.
    */
   private String fontpath  = "";
   private String fontpathb = "";
   /**
    * Opened in Report0 and closed in main after document.close, so every query in the section
    * methods runs while it is open.
    */
   public Connection con;
   private String naziv_liste = "";
   //ulazni parametri
   public String w_poduzece  = "0";
   /**
    * w_poduzece, w_godina and w_trgovina are bound as strings in every query, and w_trgovina is
    * matched against the oj column; w_godina is also parsed as an integer to choose the currency
    * label.
    */
   public String w_nivo      = "0";
   public String w_skladiste = "0";
   public String w_trgovina  = "0";
   public String w_godina    = "0";
   public String w_status    = "0";
   public String w_operater  = "0";
   // ostali parametri
   private int    w_broobr   = 0;
   /**
    * Parsed from args in main; w_broobr and w_sifpart are bound as integers in every query and
    * appear in the PDF name, and w_tipovr (1, 2 or 3) selects the clauses in the proposal and
    * closing sections.
    */
   private int    w_sifpart  = 0;
   private int    w_tipovr   = 0;

   String ime           = ""; 
   String w_razlog      = "";
   String w_nazpart_e   = "";
   String w_pristojbe   = "";
   String w_urbroj      = "";
   String w_poslodavac  = "";
   String w_racun       = "";
   String w_banka       = "";
   String w_mirovinski  = "";
    
   /**
    * Two decimals with grouping and at least one integer digit, e.g. 1234.5 prints as 1,234.50
    * under an English default locale; the separators follow the default locale.
    */
   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

   
   /**
    * The arguments are positional and at least eighteen are read; with fewer, args[n] throws, and
    * these assignments are outside any try, so the exception leaves main before any PDF is made.
    */
   public void main (String[] args)  {

      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      // Positions 7 to 9 must parse as integers; a NumberFormatException here also propagates out
      // of main, because the first try block starts only after these lines.
      w_broobr    = Integer.parseInt(args[7]);
      w_sifpart   = Integer.parseInt(args[8]);
      w_tipovr    = Integer.parseInt(args[9]);
      w_razlog    = args[10];
      w_nazpart_e = args[11];
      w_pristojbe = args[12];
      w_urbroj    = args[13];
      w_poslodavac= args[14];
      w_racun     = args[15];
      w_banka     = args[16];
      w_mirovinski= args[17];

      // The processing number and partner code go into the file name, e.g. run 12 and partner 345
      // give the prefix Prijelog_za_ovrhu_obrada_12_partner_345_.
      naziv_liste = "Prijelog_za_ovrhu_obrada_" + w_broobr + "_partner_" + w_sifpart + "_"; 

      try  {
          // A failure while loading the settings is only printed, and execution goes on to the
          // lookups below, each of which passes N/A as its fallback value.
          IniXml.IniXml();
      } catch (Exception ep)  {
          ep.printStackTrace();
      }

      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
      fontpath          = IniXml.opcije.get("fontpath","N/A");
      fontpathb         = IniXml.opcije.get("fontpathb","N/A");

      // This plain concatenation adds no separator, so it lands inside the directory only if
      // pdfDirectory ends with one; it is the path kept when createTempFile below fails.
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
      File pdfDir = new File(pdfDirectory);
      
      File pdfFile = new File(naziv_liste);
      // createTempFile adds generated characters between the prefix and .pdf, so repeated runs for
      // the same run and partner do not overwrite each other; the canonical path then replaces the
      // concatenated name.
      try {
         // jedinstveno ime pdf datoteke u pdf direktoriju
         pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
         sNameOfPdf = pdfFile.getCanonicalPath();
      }
      catch (Exception sqle)  {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
      }

      // The logo settings stay strings here; the header methods parse them into floats and keep
      // built-in defaults for any value that does not parse.
      logoFile          = IniXml.opcije.get("logoFile","N/A");
      logoX             = IniXml.opcije.get("logoX","N/A");
      logoY             = IniXml.opcije.get("logoY","N/A");
      logoposX          = IniXml.opcije.get("logoposX","N/A");
      logoposY          = IniXml.opcije.get("logoposY","N/A");
      logoposXr         = IniXml.opcije.get("logoposXr","N/A");
      logoposYr         = IniXml.opcije.get("logoposYr","N/A");
      logoOfset         = IniXml.opcije.get("logoOfset","N/A");

      try {
         // A4 page with left and right margins of 26 points and top and bottom margins of 25
         // points.
         document = new Document(PageSize.A4,26,26,25,25);
         // The writer has to be attached before open, and the metadata calls below must also come
         // before open to reach the file.
         writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
         document.addAuthor("Primjer Soft d.o.o.");
         document.addCreator("Sk.java ver. 1.00");
         document.addSubject("Prijedog za ovrhu");
         document.open();
         // All content is written inside Report0, which catches its own exceptions, so
         // document.close runs even if a section fails partway.
         Report0();
         document.close();
         try {
            // con is opened only inside Report0, so it can be closed only after Report0 has
            // returned.
            con.close();
         } catch (Exception sqle)  {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
         }
         // Runs only when the block above completed without an exception, and receives the final
         // PDF path as its single argument.
         String ppp[] = {sNameOfPdf};
         Fun.run(ppp);
       }
       catch (Exception e) {
         e.printStackTrace();
       }
    }

    
   /**
    * Opens the connection, checks whether any tovrha row matches the five keys, and only then
    * calls the section writers in page order; with no matching row nothing is added to the
    * document.
    */
   private void Report0()  {
      try  {
          String strsql ="";

          try  {
             String databaseDriverName = dbDriver;
             // Loads the configured JDBC driver class by name before DriverManager is asked for a
             // connection; a failure is printed and con stays unset, so the prepareStatement below
             // throws into the outer catch.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          }
          catch (Exception sqle)  {
             sqle.printStackTrace();
             System.out.println (sqle.getMessage());
          }

          // Used only as an existence check: the selected columns are not read, since each section
          // runs its own query with the same keys.
          strsql = "select *   " +
                  "from tovrha   " +
                  "where poduzece = ? and " +
                  "       godina   = ? and " +
                  "       oj       = ? and " +
                  "       broobr   = ? and " +
                  "       sifpart  = ?";


          // The binding order follows this query's placeholders (godina second, oj third); the
          // query in pisi_zaglavlje_prijedlog lists oj before godina and binds them in that order,
          // so each statement must stay matched to its own SQL.
          PreparedStatement stmt = con.prepareStatement(strsql);
          stmt.setString(1, w_poduzece);
          stmt.setString(2, w_godina);
          stmt.setString(3, w_trgovina);
          stmt.setInt(4, w_broobr);
          stmt.setInt(5, w_sifpart);
          ResultSet rs = stmt.executeQuery();
          // Checked once with if, not looped, so the sections are written a single time no matter
          // how many rows match.
          if (rs.next())  {
          pisi_zaglavlje_ovrhovoditelj();
          pisi_zaglavlje_ovrsenik();
          pisi_zaglavlje_prijedlog();
          pisi_dugovanja();
          pisi_kraj();
          // The open-items ledger starts on a fresh page after the closing signatures.
          document.newPage();
          // This section's first data row triggers pageHead, which draws the logo and column
          // titles at the top of this new page.
          pisi_otvorene_stavke();
        }
			
        rs.close();
        stmt.close();
       } 
       catch (Exception e)  {
          e.printStackTrace();
       }
   }

   
   /**
    * Every getTable variant builds a borderless table with no padding or spacing at full page
    * width, differing only in column count and percentage widths; this one has two columns at 24
    * and 76 percent, used for the creditor header.
    */
   private Table getTable() throws BadElementException, DocumentException  {
      Table datatable = new Table(2);
      datatable.setPadding(0);
      datatable.setSpacing(0);
      float headerwidths[] = {24, 76}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      // With auto-fill on, a row with fewer cells than columns is completed with empty cells,
      // which several sections rely on when a switch adds no cell for a case.
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   
   /**
    * Two columns at 20 and 80 percent, used for the debtor line and for the document-count and
    * enforcement-type row.
    */
   private Table getTable1() throws BadElementException, DocumentException  {
      Table datatable = new Table(2);
      datatable.setPadding(0);
      datatable.setSpacing(0);
      float headerwidths[] = {20, 80}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   
   /**
    * A single full-width column, used for free text blocks and centred titles.
    */
   private Table getTable2() throws BadElementException, DocumentException  {
      Table datatable = new Table(1);
      datatable.setPadding(0);
      datatable.setSpacing(0);
      float headerwidths[] = {100}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   
   /**
    * Four columns at 12, 28, 20 and 40 percent; the debts list fills the first three and leaves
    * the fourth empty, so amounts end at 60 percent of the width.
    */
   private Table getTable3() throws BadElementException, DocumentException  {
      Table datatable = new Table(4);
      datatable.setPadding(0);
      datatable.setSpacing(0);
      float headerwidths[] = {12, 28, 20, 40}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
   }


   /**
    * Two columns at 60 and 40 percent; the signature block leaves the left column empty so the
    * signer lines sit on the right.
    */
   private Table getTable4() throws BadElementException, DocumentException  {
      Table datatable = new Table(2);
      datatable.setPadding(0);
      datatable.setSpacing(0);
      float headerwidths[] = {60, 40}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

      /**
       * Five equal 20 percent columns for the ledger: invoice, booking date, due date, debit and
       * credit.
       */
      private Table getTable5() throws BadElementException, DocumentException  {
      Table datatable = new Table(5);
      datatable.setPadding(0);
      datatable.setSpacing(0);
      float headerwidths[] = {20, 20, 20, 20, 20}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   
   /**
    * Draws the logo at an absolute position and adds the court address and the creditor block,
    * whose name, optional activity and OIB come from Fun.GetCheck for the company w_poduzece.
    */
   private void pisi_zaglavlje_ovrhovoditelj()  {
      try {
         // The third argument asks for the fonts to be embedded, and Cp1250 is the Central
         // European code page, so the fonts can show the Croatian letters used in the text.
         BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
         BaseFont wtimesb    = BaseFont.createFont(fontpathb, "Cp1250", true);
         Font times          = new Font(wtimes, 13, Font.NORMAL);
         Font timesb         = new Font(wtimesb, 13, Font.BOLD);

          PdfContentByte cb = writer.getDirectContent();
          // Defaults used when a logo setting does not parse: a 100 by 50 point box placed at x
          // 400, y 790.
          float a=100;
          float b=50;
          float x=400;
          float y=790;
          
          // The four parses run in order and stop at the first failure, so earlier values stay;
          // e.g. logoX 120 with logoY N/A gives a 120, b 50, x 400, y 790.
          try {
             a=Float.parseFloat(logoX);
             b=Float.parseFloat(logoY);
             x=Float.parseFloat(logoposX);
             y=Float.parseFloat(logoposY);
          } catch (Exception e) {
             e.printStackTrace();
          }

          // If the logo file cannot be loaded the exception reaches the outer catch and none of
          // the header tables are added.
          Image jpeg = Image.getInstance(logoFile);
          // scaleToFit keeps the aspect ratio inside the a by b box, e.g. a 400 by 100 image in a
          // 100 by 50 box becomes 100 by 25.
          jpeg.scaleToFit(a, b); // postavi veličinu
          // The matrix places the scaled image with its lower-left corner at x, y in points from
          // the bottom-left of the page, independently of the flowing text; on an A4 page of 842
          // points, y 790 puts it near the top.
          cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); // postavi logotip

          Table datatable = getTable();
          // setOffset sets the gap in points above the table; later sections use small or negative
          // offsets to pull tables closer.
          datatable.setOffset(10);
          Cell    cell    = null;

          // The court title and address span both columns so they start at the left margin rather
          // than in the 24 percent label column.
          cell = new Cell(new Phrase (Fun.Convert("OP]INSKI SUD U PORE^U-PARENZO"), timesb));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(2);
          datatable.addCell(cell);

          cell = new Cell(new Phrase (Fun.Convert("52440 PORE^"), timesb));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(2);
          cell.setLeading(15);
          datatable.addCell(cell);

          cell = new Cell(new Phrase ("", times));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(2);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(Fun.Convert( "Ovr{na pravna stvar" ), times ));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(2);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase ("", times));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(2);
          datatable.addCell(cell);

          cell = new Cell(new Phrase(Fun.Convert( "OVRHOVODITELJ:" ), timesb ));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);

          // The creditor name fills the second column beside the label; it and the other creditor
          // fields are trimmed values returned by Fun.GetCheck.
          cell = new Cell(new Phrase (Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "NAZIV_POD").trim()), timesb));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);

          // An empty first-column cell so the following value lines up in the second column under
          // the name.
          cell = new Cell(new Phrase (Fun.Convert(""), times));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);

          // The activity row is optional: when the trimmed value is non-empty, two cells are
          // added, the activity in column two and a spacer that moves the OIB to column two of the
          // next row; when empty, the spacer at 371 already leads to the OIB.
          if (Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "DJELATNOST_POD").trim().compareTo("") != 0) {
             cell = new Cell(new Phrase (Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "DJELATNOST_POD").trim()), times));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setLeading(15);
             datatable.addCell(cell);

             cell = new Cell(new Phrase (Fun.Convert(""), times));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setLeading(15);
             datatable.addCell(cell);
          }

          // Ends in the second column whichever branch ran, so the table closes on a complete row.
          cell = new Cell(new Phrase (Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "OIB_POD").trim()), times));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setLeading(15);
          datatable.addCell(cell);

          // The whole creditor block is added as one table; an exception before this line drops
          // the entire block.
          document.add(datatable);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   
   /**
    * Adds one two-column row with the bold debtor label and w_nazpart_e, the debtor name passed in
    * as an argument.
    */
   private void pisi_zaglavlje_ovrsenik() {
      try {
         BaseFont wtimesb    = BaseFont.createFont(fontpathb, "Cp1250", true);
         Font timesb         = new Font(wtimesb, 13, Font.BOLD);

         Table datatable = getTable1();
         datatable.setOffset(10);
         Cell    cell    = null;

         cell = new Cell(new Phrase (Fun.Convert("OVR[ENIK:"), timesb));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         // The name is taken from the argument array as given and shown in bold in the 80 percent
         // column.
         cell = new Cell(new Phrase (Fun.Convert(w_nazpart_e), timesb));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);

         document.add(datatable);

      } catch (Exception e) {
         e.printStackTrace();
      }
   }


   /**
    * Computes the net claim and writes the proposal body: heading, document count with enforcement
    * type, claim statement with amount and currency, evidence reference, type-specific facts, and
    * the first point of the requested ruling.
    */
   private void pisi_zaglavlje_prijedlog() {
      try {
         BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
         BaseFont wtimesb    = BaseFont.createFont(fontpathb, "Cp1250", true);
         Font timesb         = new Font(wtimesb, 13, Font.BOLD);
         Font times=new Font(wtimes, 13, Font.NORMAL);
         Table datatable = getTable2();
         datatable.setOffset(10);
         Cell    cell    = null;
         PreparedStatement stmt;
         ResultSet rs;
         String strsql = "";
         // Stays 0 if the sum query returns no row, and the amount is then printed as 0.00.
         double iznos = 0;

         // Debits are rows with oznaka 1 and credits rows with oznaka 2; rows with any other
         // oznaka fall into neither sum.
         strsql = "select sum(case oznaka when 1 then iznos else 0 end), "
                 + "        sum(case oznaka when 2 then iznos else 0 end)"
                 + "     from tovrha"
                 + "     where poduzece = ? and "
                 + "       oj       = ? and "
                 + "       godina   = ? and "
                 + "       broobr   = ? and "
                 + "       sifpart  = ?";

         // Bound in this query's own order, with oj second and godina third.
         stmt = con.prepareStatement(strsql);
         stmt.setString(1, w_poduzece);
         stmt.setString(2, w_trgovina);
         stmt.setString(3, w_godina);
         stmt.setInt(4, w_broobr);
         stmt.setInt(5, w_sifpart);
         rs = stmt.executeQuery();

         if (rs.next()) {
            // Net claim is debits minus credits, e.g. 1,500.00 in oznaka 1 rows and 300.00 in
            // oznaka 2 rows give 1,200.00.
            iznos = Fun.myGetDouble(rs, 1) - Fun.myGetDouble(rs, 2);
         }
         rs.close();
         stmt.close();
         cell = new Cell(new Phrase(Fun.Convert("RADI: naplate nov~ane tra\u017ebine"), timesb));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         document.add(datatable);
         
         datatable = getTable2();
         // A 35-point gap separates the centred title block from the lines above.
         datatable.setOffset(35);
         cell = new Cell(new Phrase(Fun.Convert("PRIJEDLOG ZA OVRHU"), timesb));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         datatable.addCell(cell);
         cell = new Cell(new Phrase(Fun.Convert("na temelju vjerodostojne isprave"), times));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         cell.setLeading(15);
         datatable.addCell(cell);
         document.add(datatable);

         // A two-column row: the document count in the 20 percent column and the enforcement type
         // right-aligned in the 80 percent column, both underlined by a bottom border.
         datatable = getTable1();
         datatable.setOffset(35);
         cell = new Cell(new Phrase(Fun.Convert("4x dokumentacija\n "), times));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setBorder(Rectangle.BOTTOM);
         cell.setLeading(10);
         datatable.addCell(cell);

         // Type 1 prints the salary wording, 2 the bank account wording and 3 the pension wording;
         // any other value adds no cell and auto-fill leaves the second column empty.
         switch (w_tipovr) {
            case 1: {
               cell = new Cell(new Phrase(Fun.Convert("\n- na pla\u0107i ovr\u0161enika\n "), times));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.setBorder(Rectangle.BOTTOM);
               cell.setLeading(10);
               datatable.addCell(cell);
               break;
            }

            case 2: {
               cell = new Cell(new Phrase(Fun.Convert("\n- na ra\u010dunima kod banke\n "), times));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               cell.setBorder(Rectangle.BOTTOM);
               cell.setLeading(10);
               datatable.addCell(cell);
               break;
            }
            case 3: {
               cell = new Cell(new Phrase(Fun.Convert("\n- na mirovini ovr\u0161enika\n "), times));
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


         // Built from chunks so the amount alone can be bold inside one justified sentence;
         // w_razlog is inserted as passed in.
         Chunk c1 = new Chunk ("I     Ovr\u0161enik duguje ovrhovoditelju " + w_razlog + " iznos od ", times);
         Chunk c2 = new Chunk (fiznos.format(iznos), timesb);
         // The currency follows the integer year: at or above the cutoff year tested here it is
         // EUR, otherwise kuna; a non-numeric w_godina throws here and the catch ends the section
         // early.
         String valuta = (Integer.parseInt(w_godina) >= 2023) ? " EUR" : " kuna";
         Chunk c3 = new Chunk (valuta + "." , times);

         Phrase p1 = new Phrase (c1);
         p1.add(c2);
         p1.add(c3);

         cell = new Cell(p1);
         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
         cell.setLeading(15);
         datatable.addCell(cell);

         document.add(datatable);

         datatable = getTable2();
         datatable.setOffset(0);
         // The partner code w_sifpart is printed as the payment reference number.
         cell = new Cell(new Phrase(Fun.Convert("Dokaz: izvod iz ovjerovljenih poslovnih knjiga, poziv na broj: " + w_sifpart), times));
         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
         datatable.addCell(cell);
         document.add(datatable);

         datatable = getTable2();
         datatable.setOffset(5);
         // The Roman numbering shifts with the type: types 1 and 3 add a fact about the employer
         // or pension payer as II and the request as III, while type 2 has only the request as II.
         switch (w_tipovr) {
            case 1: {
               cell = new Cell(new Phrase(Fun.Convert("II    Ovr\u0161enik je zaposlen u " + w_poslodavac), times));
               cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
               cell.setLeading(15);
               datatable.addCell(cell);
 
               cell = new Cell(new Phrase(Fun.Convert("\nIII   Budu\u0107i da ovr\u0161enik nije dobrovoljno ispunio svoju obvezu, ovrhovoditelj predla\u017ee da sud temeljem odredbi OZ-a, donese"), times));
               cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
               cell.setLeading(15);
               datatable.addCell(cell);
               break;
            }

            case 2: {
               cell = new Cell(new Phrase(Fun.Convert("\nII    Budu\u0107i da ovr\u0161enik nije dobrovoljno ispunio svoju obvezu, ovrhovoditelj predla\u017ee da sud temeljem odredbi OZ-a, donese"), times));
               cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
               cell.setLeading(15);
               datatable.addCell(cell);
               break;
            }
            case 3: {
               cell = new Cell(new Phrase(Fun.Convert("II    Ovr\u0161enik prima mirovinu koju mu ispla\u0107uje " + w_mirovinski + "."), times));
               cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
               cell.setLeading(15);
               datatable.addCell(cell);
 
               cell = new Cell(new Phrase(Fun.Convert("\nIII   Budu\u0107i da ovr\u0161enik nije dobrovoljno ispunio svoju obvezu, ovrhovoditelj predla\u017ee da sud temeljem odredbi OZ-a, donese"), times));
               cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
               cell.setLeading(15);
               datatable.addCell(cell);
               break;
            }
         }
         document.add(datatable);

         datatable = getTable2();
         datatable.setOffset(20);
         cell = new Cell(new Phrase(Fun.Convert("RJE\u0160ENJE O OVRSI"), timesb));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         datatable.addCell(cell);
         document.add(datatable);

         datatable = getTable2();
         datatable.setOffset(5);

         Chunk c0 = new Chunk ("I", timesb);
         c1 = new Chunk ("     Nala\u017ee se ovr\u0161eniku da ovrhovoditelju isplati u roku od 8 dana iznos od ", times);
         c2 = new Chunk (fiznos.format(iznos), timesb);
         // The sentence ends open after the interest wording; pisi_dugovanja next lists each
         // invoice with its due date, and pisi_kraj then continues the same sentence.
         c3 = new Chunk (valuta + " sa zakonskom zateznom kamatom teku\u0107om od; ", times);

         p1 = new Phrase (c0);
         p1.add(c1);
         p1.add(c2);
         p1.add(c3);

         cell = new Cell(p1);
         cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
         cell.setLeading(15);
         datatable.addCell(cell);
         document.add(datatable);
      } catch (Exception e)  {
         e.printStackTrace();
      }
    }

    
   /**
    * Lists the outstanding amount per invoice, the veza column, in order of its latest due date,
    * under a four-column heading that is repeated when a row starts a new page.
    */
   private void pisi_dugovanja()  {
      try  {
         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
         Font times = new Font(wtimes, 13, Font.NORMAL);
         Table datatable = getTable3();
         datatable.setOffset(10);
         Cell    cell    = null;
         PreparedStatement stmt;
         ResultSet rs;
         int brorac = 0;
         String datdvo="";

         double iznos=0;
         String strsql = "";

         // Groups by veza, the first selected column; duguje sums oznaka 1 rows as positive and
         // every other row as negative, and potrazuje is a constant 0, so each group's value is
         // its net balance.
         strsql = "select veza  ," +
                  "          to_char(max(datumd),'dd.MM.yyyy') as datumd," +
                  "        max(datumd)  as datumdjap ," +
                  "                         sum(coalesce(case oznaka when 1 then iznos else 0 end, 0) - " +
                  "           coalesce(case oznaka when 1 then 0 else iznos end, 0)) as duguje," +
                  "        0 as potrazuje" +
                  "   from tovrha " +
                  " where poduzece = ? and " +
                  "       godina   = ? and " +
                  "       oj       = ? and " +
                  "       broobr   = ? and " +
                  "       sifpart  = ?" +
                  " group by 1 " +
                  " order by datumdjap" ;


         // Bound with godina second and oj third, as in this query's SQL.
         stmt = con.prepareStatement(strsql);
         stmt.setString(1, w_poduzece);
         stmt.setString(2, w_godina);
         stmt.setString(3, w_trgovina);
         stmt.setInt(4, w_broobr);
         stmt.setInt(5, w_sifpart);
         rs = stmt.executeQuery();

         // The heading row is added on its own; the fourth cell is an empty placeholder for the
         // unused fourth column.
         cell = new Cell(new Phrase("Broj ra\u010duna", times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("Datum dospje\u0107a ra\u010duna", times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         cell = new Cell(new Phrase("Iznos duga", times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell = new Cell(new Phrase("", times));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

         document.add(datatable);

         // Each row becomes its own table so that fitsPage can be checked row by row before it is
         // added.
         while (rs.next()) {
            brorac  = Fun.myGetInt(rs,"veza");
            datdvo = Fun.myGetString(rs,"datumd");  

            // Since potrazuje is 0, this equals duguje, e.g. veza 345 with a 700.00 debit and a
            // 300.00 credit gives 400.00.
            iznos  = Fun.myGetDouble(rs,"duguje") - Fun.myGetDouble(rs,"potrazuje");
                
            // Fully settled invoices are skipped: 700.00 in and 700.00 out nets to 0 and prints
            // nothing; a negative net such as -50.00 passes the check and prints with a minus
            // sign.
            if (Math.abs(iznos)<0.01) {
               continue;
            }

            datatable = getTable3();
            // A -2 offset stacks the single-row tables tightly so they read as one list.
            datatable.setOffset(-2);
              
            cell = new Cell(new Phrase(brorac+"", times));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(15);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(datdvo, times));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(15);
            datatable.addCell(cell);

            // The same year cutoff as the proposal body chooses between the EUR and kn suffixes
            // for each amount.
            int i_godina = Integer.parseInt(w_godina);
            if (i_godina >= 2023) {
              cell = new Cell(new Phrase (fiznos.format(iznos) + " EUR", times));
            } else {
              cell = new Cell(new Phrase(fiznos.format(iznos) + " kn", times));
            }

            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(15);
                datatable.addCell(cell);
                // The empty fourth cell completes the row so the amount sits in the 20 percent
                // column.
                cell = new Cell(new Phrase("", times));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(15);
                datatable.addCell(cell);
                // When the row would not fit on the current page, a new page is started and the
                // heading row repeated before the row itself is added below.
                if (! writer.fitsPage(datatable)) {
                   document.newPage();
                   Table datatable1 = getTable3();
                   cell = new Cell(new Phrase("Broj ra\u010duna", times));
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable1.addCell(cell);
                   cell = new Cell(new Phrase("Datum dospje\u0107a ra\u010duna", times));
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable1.addCell(cell);
                   cell = new Cell(new Phrase("Iznos duga", times));
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable1.addCell(cell);

                   cell = new Cell(new Phrase("", times));
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable1.addCell(cell);                   
                   document.add(datatable1);
                }         
                // Added after the possible page break, so the row lands either below the previous
                // row or under the repeated heading.
                document.add(datatable);
            }

            rs.close();
            stmt.close();

         } catch (Exception e) {
            e.printStackTrace();
         }
    }

    
   /**
    * Writes the rest of the ruling: the interest and costs sentence, point II with the
    * type-specific enforcement items, the cost claim, the place and date line with the file
    * number, and the signature block, moving each block to a new page when it does not fit.
    */
   private void pisi_kraj() {
       try {

          BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
          BaseFont wtimesb    = BaseFont.createFont(fontpathb, "Cp1250", true);
          Font timesb         = new Font(wtimesb, 13, Font.BOLD);
          Font times = new Font(wtimes, 13, Font.NORMAL);

          Table datatable = getTable2();
          datatable.setOffset(10);
          Cell    cell    = null;
          
          datatable = getTable2();
          datatable.setOffset(0);
          // This text continues the sentence that pisi_zaglavlje_prijedlog leaves open, after the
          // invoice list of pisi_dugovanja.
          cell = new Cell(new Phrase(Fun.Convert("pa do namirenja ovrhovoditelja, te da mu nadoknadi tro\u0161ak ovog postupka zajedno sa zakonskim zateznim kamatama, ra\u010dunaju\u0107i od dana dono\u0161enja ovog rje\u0161enja o ovrsi, do namirenja ovrhovoditelja."), times));
          cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
          datatable.addCell(cell);
          // Each block below is checked with fitsPage before it is added, so a block is moved
          // whole to a new page rather than split.
          if (! writer.fitsPage(datatable)) {
              document.newPage();
          }
          document.add(datatable);

          datatable = getTable2();
          datatable.setOffset(5);

          // As with point I, chunks let the numeral alone be bold within the justified sentence.
          Chunk c0 = new Chunk ("II", timesb);
          Chunk c1 = new Chunk ("     Ukoliko ovr\u0161enik u roku od osam dana ne plati dugovani iznos, po pravomo\u0107nosti rje\u0161enja", times);

          Phrase p1 = new Phrase (c0);
          p1.add(c1);

          cell = new Cell(p1);
          cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
          cell.setLeading(15);
          datatable.addCell(cell);

          // Empty cells here act as blank lines around the centred title, since the table has a
          // single column.
          cell = new Cell(""  );
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setLeading(15);
          datatable.addCell(cell);

          cell = new Cell(""  );
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setLeading(15);
          datatable.addCell(cell);

          cell = new Cell(new Phrase (Fun.Convert("ODRE\u0110UJE SE OVRHA"), timesb));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);

          cell = new Cell(""  );
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setLeading(15);
          datatable.addCell(cell);

          // Type 1 covers salary seizure, 2 bank accounts and 3 pension; each case leaves its last
          // cell in cell for the shared add after the switch, while cases 1 and 3 add their first
          // item cell inside the case.
          switch (w_tipovr) {
             case 1: {
                // The employer name w_poslodavac from the arguments is inserted as given.
                cell = new Cell(new Phrase(Fun.Convert("1.  Pljenidbom do 1/3 pla\u0107e \u0161to je ovr\u0161enik prima kod poslodavca " + w_poslodavac), times));
                cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                datatable.addCell(cell);

                // Items 2 to 8 are one cell with line breaks; item 7 inserts the creditor account
                // and bank returned by Fun.GetCheck for the Sk01p03_1 keys ZIRO and BANKA.
                cell = new Cell(new Phrase(Fun.Convert("2.  Nala\u017ee se poslodavcu ovr\u0161enika da nov\u010dani iznos za koji je odre\u0111ena ovrha ispla\u0107uje ovrhovoditelju nakon pravomo\u0107nosti ovog rje\u0161enja, o \u010demu \u0107e sud posebno obavijestiti ovr\u0161enikova du\u017enika.\n" +
                           "3.  Zabranjuje se poslodavcu ovr\u0161enika da ispla\u0107uje pla\u0107u ovr\u0161eniku, a ovr\u0161eniku se zabranjuje da tu tra\u017ebinu naplati ili da na drugi na\u010din raspola\u017ee njome.\n" +
                           "4.  Pljenidba je provedena s danom dostave rje\u0161enja o ovrsi ovr\u0161enikovom poslodavcu.\n" +
                           "5.  Ovrhovoditelj pljenidbom stje\u010de zalo\u017eno pravo na ovr\u0161enikovoj tra\u017ebini.\n" +
                           "6.  Ovr\u0161enikov poslodavac nema pravo \u017ealbe protiv rje\u0161enja o ovrsi. \n" +
                           "7.  Nala\u017ee se ovr\u0161enikovom poslodavcu da obustavljeni iznos dozna\u010di u korist \u017eiro ra\u010duna ovrhovoditelja " + Fun.GetCheck(con, w_poduzece, "Sk01p03_1", "ZIRO").trim() + ", kod " + Fun.GetCheck(con, w_poduzece, "Sk01p03_1", "BANKA").trim() + " i to svakog mjeseca do potpunog namirenja bez daljnje odluke suda.\n" +
                           "8.  Upozorava se ovr\u0161enikov du\u017enik da je o eventualnim smetnjama du\u017ean izvijestiti sud bez odgode.\n"), times));
                break;
             }

             // The debtor account w_racun and the bank w_banka come from the arguments, and the
             // creditor account and bank again from Fun.GetCheck.
             case 2: {
                cell = new Cell(new Phrase(Fun.Convert("1. Radi naplate tra\u017ebine po to\u010dkom I rje\u0161enja, i to na nov\u010danim sredstvima ovr\u0161enika, ra\u010dun " + w_racun + " , te na drugim ra\u010dunima ovr\u0161enika (deviznim, \u017eiro, teku\u0107im) otvorenim u svim bankama, \u0161tedionicama, \u0161tedno-kreditnim zadrugama, (Zagraba\u010dka banka d.d., Istarska kreditna banka d.d., Erste & Steiermarkische bank d.d., Reifeisen bank d.d., Nova Banka d.d., Privredna banka d.d., Croatia banka d.d., Hypo Alpe Adria Bank d.d.), te svim pravnim osobama koje obavljaju poslove platnog prometa, a koje posluju u Pore\u010du,\n" +
                           "2. Tako \u0161to se nala\u017ee " + w_banka + ", te drugim  bankama, \u0161tedionicama, \u0161tedno-kreditnim zadrugama i svim pravnim osobama koje obavljaju poslove platnog prometa, da nov\u010dani iznos za koji je odre\u0111ena ovrha, po pravomo\u0107nosti ovog rje\u0161enja isplate na ra\u010dun ovrhovoditelja, broj: " + Fun.GetCheck(con, w_poduzece, "Sk01p03_1", "ZIRO").trim() + ", kod " + Fun.GetCheck(con, w_poduzece, "Sk01p03_1", "BANKA").trim() +", do potpunog namirenja ovrhovoditeljevog potra\u017eivanja.\n" +
                           "3. Bankama se se zabranjuje da tu tra\u017ebinu plate ovr\u0161eniku, a ovr\u0161eniku se zabranjuje da tu tra\u017ebinu naplati ili ina\u010de raspola\u017ee njome, pljenidbom svih sredstava na ra\u010dunima koje on ima u bankama, \u0161tedionicama i \u0161tedno-kreditnim zadrugama koje posluju u Pore\u010du.\n" +
                           "4. Ukoliko u trenutku kad banka, \u0161tedionica, \u0161tedno-kreditna zadruga i druge pravne osobe koje obavljaju poslove platnog prometa primi ovo  rje\u0161enje na ovr\u0161enikovom ra\u010dunu nema sredstava, du\u017ena je zadr\u017eati rje\u0161enje u evidenciji i izvr\u0161iti prijenos kad sredstva pristignu na ra\u010dun. Prednje navedene pravne osobe du\u017ene su obavijestiti sud i vjerovnika o mogu\u0107im smetnjama radi kojih se prijenos ili isplata ne mogu izvr\u0161iti u roku od osam dana od dostave rje\u0161enja o ovrsi."              ), times));
                break;
             }

             case 3: {
                 // The pension payer w_mirovinski from the arguments is repeated in several items,
                 // and item 7 again uses the creditor account and bank from Fun.GetCheck.
                 cell = new Cell(new Phrase(Fun.Convert("1.  Pljenidbom do 1/3 mirovine \u0161to je ovr\u0161eniku ispla\u0107uje " + w_mirovinski + "."), times));
                 cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(Fun.Convert("2.  Nala\u017ee se ovr\u0161enikovu du\u017eniku " + w_mirovinski + ", da nov\u010dani iznos za koji je odre\u0111ena ovrha ispla\u0107uje ovrhovoditelju nakon pravomo\u0107nosti ovog rje\u0161enja, o \u010demu \u0107e sud posebno obavijestiti ovr\u0161enikova du\u017enika.\n" +
                            "3.  Zabranjuje se du\u017eniku ovr\u0161enika " + w_mirovinski + " da ovu tra\u017ebinu izvr\u0161i ovr\u0161eniku, a ovr\u0161eniku se zabranjuje da tu tra\u017ebinu naplati ili da na drugi na\u010din raspola\u017ee njome.\n" +
                            "4.  Pljenidba je provedena s danom dostave rje\u0161enja o ovrsi ovr\u0161enikovu du\u017eniku " + w_mirovinski + ".\n" +
                            "5.  Ovrhovoditelj pljenidbom stje\u010de zalo\u017eno pravo na ovr\u0161enikovoj tra\u017ebini.\n" +
                            "6.  Ovr\u0161enikov du\u017enik nema pravo \u017ealbe protiv rje\u0161enja o ovrsi. \n" +
                            "7.  Nala\u017ee se ovr\u0161enikovu du\u017eniku, " + w_mirovinski + " da obustavljeni iznos dozna\u010di u korist \u017eiro ra\u010duna ovrhovoditelja " + Fun.GetCheck(con, w_poduzece, "Sk01p03_1", "ZIRO").trim() + ", kod " + Fun.GetCheck(con, w_poduzece, "Sk01p03_1", "BANKA").trim() + " i to svakog mjeseca do potpunog namirenja bez daljnje odluke suda.\n" +
                            "8.  Upozorava se ovr\u0161enikov du\u017enik da je o eventualnim smetnjama du\u017ean izvijestiti sud bez odgode.\n"), times));
                 break;
             }
          }
          // Adds the cell left by the switch; for types 1 and 3 this is the multi-line items 2 to
          // 8, for type 2 its single cell.
          cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
          datatable.addCell(cell);
          if (! writer.fitsPage(datatable)) {
             document.newPage();
          }
          document.add(datatable);
          
          datatable = getTable2();
          datatable.setOffset(15);
          // Court fees w_pristojbe are printed as passed in, followed by the same year-based
          // currency word as elsewhere.
          cell = new Cell(new Phrase(Fun.Convert("Ovrhovoditelj tra\u017ei naknadu tro\u0161kova;\n" +
                                           "   - sudske pristojbe na prijedlog i rje\u0161enje: " + w_pristojbe + ((Integer.parseInt(w_godina) >= 2023) ? " EUR" : " kuna") + ",\n" +
                                           "   - tro\u0161kovi prema Odluci suda"), times));
          cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
          datatable.addCell(cell);
 
          if (! writer.fitsPage(datatable)) {
             document.newPage();
          }
          document.add(datatable);

          datatable = getTable2();
          datatable.setOffset(50);

          Date wdatum = new Date();
          // Place line plus today's date formatted by Fun.FormatDate with the
          // day.month.four-digit-year pattern.
          cell = new Cell(new Phrase(Fun.Convert("Pore~-Parenzo, ") + Fun.FormatDate(wdatum, "dd.MM.yyyy") +".", times));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);

          // w_urbroj is printed as given after the label.
          cell = new Cell(new Phrase("Ur. broj: "+w_urbroj, times));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);

          // The second argument adds an extra margin of 8 to the fit test, so the date block moves
          // to a new page slightly earlier than the plain check would.
          if (!writer.fitsPage(datatable,8)) {
             document.newPage();
          }
          document.add(datatable);

            // A -20 offset pulls the signature block up toward the date lines; the empty left
            // column pushes each signer line into the 40 percent column on the right.
            datatable = getTable4();
            datatable.setOffset(-20);

            cell = new Cell(new Phrase ("", times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (Fun.Convert("Ovrhovoditelj"), times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase ("", times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (Fun.Convert("Punomo\u0107nik"), times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase ("", times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (Fun.Convert("Rukovoditelj ra\u010dunovodstva i financija"), times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase ("", times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase ("Marija Novak,  dipl.oec.", times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            // An empty cell spanning both columns acts as a blank row before the signature line.
            cell = new Cell(new Phrase ("", times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase ("", times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            
            // The underscores form the line for the handwritten signature in the right column.
            cell = new Cell(new Phrase ("________________________________", times));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            // A margin of 12 keeps the whole signature block together with extra room below it
            // before the page bottom.
            if (!writer.fitsPage(datatable,12)) {
               document.newPage();
            }
            document.add(datatable);

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   
    /**
     * Lists every matching tovrha row by due date, with debits (oznaka 1) and credits (any other
     * oznaka) in separate columns, then prints the totals and the net balance in the column of the
     * larger side.
     */
    private void pisi_otvorene_stavke() {
       try {
          BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
          Font times=new Font(wtimes, 13, Font.NORMAL);
          Table datatable = getTable3();
          datatable.setOffset(10);
          Cell    cell    = null;
          PreparedStatement stmt;
          ResultSet rs;
          int brorac = 0;
          int oznaka = 0;
          String datknj="";
          String datdvo="";
          double iznos=0;
          double wduguje=0;
          double wpotrazuje=0;
          boolean prvi_prolaz = true;

          String strsql = "";
    
          // Unlike the grouped query in pisi_dugovanja, this one returns one row per booking, so
          // the same invoice may appear on several lines.
          strsql = "select t1.veza  ," +
                  "          t1.konto ," +
                  "          t1.iznos ," +
                  "          to_char(t1.datumk,'dd.MM.yyyy') as datumk," +
                  "       to_char(t1.datumd,'dd.MM.yyyy') as datumd," +
                  "       t1.oznaka" +
                  "      from tovrha  t1 " +
                  "   where t1.poduzece = ? and " +
                  "       t1.godina   = ? and " +
                  "       t1.oj       = ? and " +
                  "       t1.broobr   = ? and " +
                  "       t1.sifpart  = ?" +
                  " order by t1.datumd";

          // Bound with godina second and oj third to match this SQL.
          stmt = con.prepareStatement(strsql);
          stmt.setString(1, w_poduzece);
          stmt.setString(2, w_godina);
          stmt.setString(3, w_trgovina);
          stmt.setInt(4, w_broobr);
          stmt.setInt(5, w_sifpart);
          rs = stmt.executeQuery();

          // Each row is its own five-column table so page fit can be checked per row, as in
          // pisi_dugovanja.
          while (rs.next()) {
              datatable  = getTable5();
              
              // The dates come back already formatted as text by to_char in the query.
              brorac     = Fun.myGetInt(rs, "veza");
              datknj     = Fun.myGetString (rs, "datumk");
              datdvo     = Fun.myGetString (rs, "datumd");
              iznos      = Fun.myGetDouble (rs, "iznos");
              oznaka     = Fun.myGetInt(rs,"oznaka");

              // The page heading is drawn only when the first row is read; with no rows pageHead
              // is not called and only the totals tables, both at 0.00, are written.
              if (prvi_prolaz)  {
                 pageHead();
                 prvi_prolaz = false;
                 // The -25 offset pulls the first row up under the heading tables that pageHead
                 // has just added.
                 datatable.setOffset(-25);
              } else { 
                 datatable.setOffset(0);
              }

              cell = new Cell(new Phrase(brorac+"", times));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              cell.setLeading(15);
              datatable.addCell(cell);
              cell = new Cell(new Phrase (datknj, times));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              cell.setLeading(15);
              datatable.addCell(cell);
              cell = new Cell(new Phrase (datdvo, times));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              cell.setLeading(15);
              datatable.addCell(cell);

              // oznaka 1 puts the amount in the debit column and adds it to wduguje; any other
              // value puts it in the credit column and adds it to wpotrazuje.
              if (oznaka==1) {
                 cell = new Cell(new Phrase (fiznos.format(iznos), times));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setLeading(15);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase ("", times));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setLeading(15);
                 datatable.addCell(cell);
                 wduguje+=iznos;
              } else {
                 cell = new Cell(new Phrase ("", times));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setLeading(15);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase (fiznos.format(iznos), times));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setLeading(15);
                 datatable.addCell(cell);
                 wpotrazuje+=iznos;
              }

              // On overflow a new page is started and pageHead repeats the logo and column titles
              // before the row is added.
              if (! writer.fitsPage(datatable)) {
                 document.newPage();
                 pageHead();

              }
              document.add(datatable);
          }
          // The totals rows are not checked with fitsPage, so they follow wherever the last row
          // ended.
          datatable = getTable5();
          datatable.setOffset(0);
          cell = new Cell(new Phrase("Ukupno partner :", times));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          // The label spans the three non-amount columns so the totals line up under debit and
          // credit.
          cell.setColspan(3);
          cell.setLeading(15);
          cell.setBorder(Rectangle.TOP);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase (fiznos.format(wduguje), times));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setLeading(15);
          cell.setBorder(Rectangle.TOP);
          datatable.addCell(cell);

          cell = new Cell(new Phrase (fiznos.format(wpotrazuje), times));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setLeading(15);
          cell.setBorder(Rectangle.TOP);
          datatable.addCell(cell);
          document.add(datatable);

          datatable = getTable5();
          datatable.setOffset(0);
          cell = new Cell(new Phrase("Saldo partner :", times));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(3);
          cell.setLeading(15);
          datatable.addCell(cell);

          // The balance goes in the debit column when debits are at least credits, else in the
          // credit column after an empty cell; e.g. 800.00 debit against 1,000.00 credit prints
          // 200.00 under credit.
          if (wduguje >= wpotrazuje) {
             cell = new Cell(new Phrase (fiznos.format(wduguje-wpotrazuje), times));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setLeading(15);
             datatable.addCell(cell);
          } else {
             cell = new Cell(new Phrase ("", times));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setLeading(15);
             datatable.addCell(cell);

             cell = new Cell(new Phrase (fiznos.format(wpotrazuje-wduguje), times));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setLeading(15);
             datatable.addCell(cell);
          } 
          document.add(datatable);

          rs.close();
          stmt.close();
       } catch (Exception e) {
               e.printStackTrace();
       }
    }

    
    /**
     * Draws the logo and adds the ledger title with today's date, the partner code and name, and
     * the five column titles followed by a line; it is called for the first ledger row and after
     * each ledger page break.
     */
    private void pageHead() {
       try {
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
          Font times=new Font(wtimes, 13, Font.NORMAL);
          Font times16=new Font(wtimes, 16, Font.NORMAL);
          
          // The logo is drawn on the current page's direct content, so calling this after newPage
          // places it at the top of the new page.
          PdfContentByte cb = writer.getDirectContent();
          float a=100;
          float b=50;
          float x=400;
          float y=790;

          // Same fallback rule as in the creditor header: parsing stops at the first failure and
          // the remaining values keep their defaults.
          try {
             a=Float.parseFloat(logoX);
             b=Float.parseFloat(logoY);
             x=Float.parseFloat(logoposX);
             y=Float.parseFloat(logoposY);
          } catch (Exception e) {
             e.printStackTrace();
          }

          Image jpeg = Image.getInstance(logoFile);
          jpeg.scaleToFit(a, b); // postavi veličinu
          cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); // postavi logotip

          Table datatable = getTable2();
          datatable.setOffset(10);
          Cell    cell    = null;
	
          datatable = getTable2();
          // A 50-point gap leaves room for the logo drawn near the top before the title block.
          datatable.setOffset(50);
          cell = new Cell(new Phrase(Fun.Convert ("Otvorene stavke kupaca"), times16));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);

          Date wdatum = new Date();
          // The date is today's date from Fun.FormatDate with the same day.month.four-digit-year
          // pattern as the closing date line.
          cell = new Cell(new Phrase(Fun.Convert ("na dan " + Fun.FormatDate(wdatum,"dd.MM.yyyy")), times));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          document.add(datatable);

          datatable = getTable2();
          datatable.setOffset(20);

          // Partner code and debtor name from the arguments, separated by a space.
          cell = new Cell(new Phrase(w_sifpart +" " + w_nazpart_e, times));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          document.add(datatable);

          // Column titles in the same five-column layout as the data rows, so headings and values
          // share the same 20 percent columns.
          datatable = getTable5();
          datatable.setOffset(0);
          cell = new Cell(new Phrase(Fun.Convert("Ra\u010dun"), times));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase (Fun.Convert("Datum knji\u017eenja"), times));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase (Fun.Convert("Datum dospije\u0107a"), times));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase (Fun.Convert("Duguje"), times));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase (Fun.Convert("Potra\u017euje"), times));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          document.add(datatable);

          // One empty cell spanning all five columns with only a top border draws a rule under the
          // column titles.
          datatable = getTable5();
          datatable.setOffset(0);
          cell = new Cell(new Phrase (Fun.Convert(""), times));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setColspan(5);
          cell.setBorder(Rectangle.TOP);
          datatable.addCell(cell);
          document.add(datatable);
       } catch (Exception e) {
          e.printStackTrace();
       }
    }

}
