/*
 * Builds a landscape A4 PDF listing objects with a composter request and opens it. The constructor
 * reads the IniXml options and arguments, creates a temporary PDF in pdfDirectory, and registers a
 * page-event helper that stamps "Strana N / total" on each page. It then runs Report0 between
 * document.open and document.close, closes the connection and opens the file with Fun.run. Report0
 * opens its own connection, queries objects joined with their partners, and writes a title, a
 * column heading and one four-column table per row. It starts a new page with the heading repeated
 * when a row would end below 50 points. A BMException from Report0 reaches main, which shows it in
 * an error dialog.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Fu09p19_1
{
   /**
    * Created in the constructor; Report0 and PageHead add their tables to this document.
    */
   Document document = null;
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
    * Parsed from the logoOfset option; the "N/A" default for a missing option makes parseFloat
    * throw NumberFormatException outside any try, so it escapes the constructor.
    */
   float F_logoOfset = 0;
   
   String outFile = "";
   boolean bcsv = false;
   boolean boutfile = false;
   String CRLF = System.getProperty("line.separator");
   BufferedWriter out = null;

   Connection con;
   PreparedStatement stmt_read2017 = null;
   PreparedStatement stmt_read2019 = null;
   PreparedStatement stmt_ins = null;

   String naziv_liste = "Pregled izjava za kompostere";

   String w_poduzece = "0";
   String w_nivo = "0";
   String w_skladiste = "0";
   String w_trgovina = "0";
   String w_godina = "0";
   String w_status = "0";
   String w_operater = "0";
   String w_datumod = "";
   String w_datumdo = "";
   String stdateFormat = "dd.MM.yyyy";
   String dateFormat = "dd/MM/yyyy";
   int w_godina_1 = 0;
   int w_godina_2 = 0;
   int sezobj = 0;

   String where_uvjet = "";
   PreparedStatement stmt = null;
   int w_sifpart_od = 1;
   int w_sifpart_do = 999999;
   String w_outFile = "";
   /**
    * Default 10, kept when args[7] does not parse as an int.
    */
   int sirina_razreda = 10;   
   
   /**
    * args[7] is parsed as an int when possible. The caller puts the partner-from text there, so an
    * empty or non-numeric field keeps the default value.
    */
   public Fu09p19_1(String[] args) throws BMException
   {

      try
      {
         IniXml.IniXml();
      }
      catch (Exception ep)
      {
         ep.printStackTrace();
      }
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      // Fallback path made by plain concatenation, so pdfDirectory needs its own trailing
      // separator; it is replaced below when the temp file is created.
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

      // Reads args[0] to args[7], so the caller must supply at least eight entries.
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];

      try
      {
         sirina_razreda = Integer.parseInt(args[7]);
      }
      catch (NumberFormatException nfe)
      {
      }

      // boutfile decides whether the writer out is closed after the document; it is set only when
      // w_outFile is non-empty.
      if (w_outFile.compareTo("") != 0) boutfile = true;

      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);
      // createTempFile adds a unique part between the prefix and ".pdf", so repeated runs in the
      // same directory do not overwrite each other; on failure the fallback name above stays.
      try
      {
         pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
         sNameOfPdf = pdffile1.getCanonicalPath();
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      } // catch

      logoFile = IniXml.opcije.get("logoFile", "N/A");
      logoX = IniXml.opcije.get("logoX", "N/A");
      logoY = IniXml.opcije.get("logoY", "N/A");
      logoposX = IniXml.opcije.get("logoposX", "N/A");
      logoposY = IniXml.opcije.get("logoposY", "N/A");
      logoposXr = IniXml.opcije.get("logoposXr", "N/A");
      logoposYr = IniXml.opcije.get("logoposYr", "N/A");
      logoOfset = IniXml.opcije.get("logoOfset", "N/A");
      // Fixed in code rather than read from options; Report0 and PageHead load it embedded with
      // Cp1250 encoding.
      fontpath = "/hr/obradex/fu/fu09p01/Gotham SK Book.otf";
      fontpathb = IniXml.opcije.get("fontpathkb", "N/A");
      F_logoOfset = Float.parseFloat(logoOfset);
      
      try
      {

         // Landscape A4 with 26-point left and right margins and 25-point top and bottom margins.
         document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

         // Registered before open so that onOpenDocument runs and prepares the footer font and
         // template.
         MyPageEventsA4fu09 events = new MyPageEventsA4fu09();
         writer.setPageEvent(events);

         document.addAuthor("Example Soft d.o.o.");
         document.addCreator("Fu.java ver. 1.00");
         document.addSubject(Fun.Convert("Pregled izjava za kompostere"));


         // Report0 can only add content after open, and close fires onCloseDocument, which writes
         // the total page count.
         document.open();
         Report0();
         document.close();

         if (boutfile) out.close();

         try
         {
            con.close();
         }
         catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }; // catch

         // Hands the finished PDF path to Fun.run so the file is opened for viewing.
         String[] cmd =
         { sNameOfPdf };
         Fun.run(cmd);
      }
      catch (BMException ep)
      {
         // The rethrow skips the close above, so Report0's own connection is closed here.
         try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
         throw new BMException(ep.getMessage());
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   };

   /**
    * Opens its own connection. If that fails, a BMException is thrown and the report is not
    * opened.
    */
   private void Report0() throws BMException
   {
      try
      {
         try
         {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         }
         catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
         } // catch

         // Loaded embedded with Cp1250 encoding; times7 is 10 points for the data rows and times15
         // is 15 points for the title.
         BaseFont wtimes = BaseFont.createFont(fontpath,
               "Cp1250", true);
         Font times7 = new Font(wtimes, 10, Font.NORMAL);
         Font times15 = new Font(wtimes, 15, Font.NORMAL);

         int i = 0;

         PdfPCell cell = null;
         PdfPTable datatable = null;

         // Selects objects of the three listed types whose kompost value is non-zero, joined to
         // their partner within the same company, ordered by place, street and partner code.
         String strsql = 
           "select t1.sifpart, t1.brojobj, t2.nazpart1, t1.ulica, t1.mjesto "
          +"  from tobjekt t1, tpartner t2" 
          +" where t1.tipcije  in ('212','222','223')"
          +"   and t1.sifpart  = t2.sifpart " 
          +"	  and t1.poduzece = t2.poduzece"
          +"   and t1.kompost  <> 0  " +
                "                order by t1.mjesto, t1.ulica, t1.sifpart ";

         // Scroll-insensitive and read-only, though the loop below only reads forward with next.
         stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
         ResultSet rs = stmt.executeQuery();

         // The title is a single borderless cell spanning all four columns.
         datatable = getTable1();
         datatable.setSpacingBefore(5);

         cell = new PdfPCell(new Phrase("Spisak objekata sa zahtjevom za kompostere\n", times15));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         cell.setBorder(Rectangle.NO_BORDER);
         cell.setColspan(4);
         datatable.addCell(cell);

         document.add(datatable);

         // The column heading follows the title on the first page; later pages get it from the
         // page-break branch.
         PageHead();

         while (rs.next())
         {
            i += 1;

            // Each row gets its own table, so its height can be checked against the remaining
            // space before it is added.
            datatable = getTable1();
            datatable.setSpacingBefore(5);

            // Partner code and object number joined by a slash; for example, partner 1234 with
            // object 5 gives "1234/5".
            String sifra = Fun.myGetInt(rs, 1) + "/" + Fun.myGetInt(rs, 2);
            String nazapart = Fun.myGetString(rs, 3).trim();
            String ulica = Fun.myGetString(rs, 4).trim();
            String mjesto = Fun.myGetString(rs, 5).trim();


            cell = new PdfPCell(new Phrase(sifra, times7));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorder(Rectangle.NO_BORDER);
            datatable.addCell(cell);

            cell = new PdfPCell(new Phrase(nazapart, times7));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            datatable.addCell(cell);

            cell = new PdfPCell(new Phrase(ulica, times7));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            datatable.addCell(cell);

            cell = new PdfPCell(new Phrase(mjesto, times7));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            datatable.addCell(cell);

            // Always true here, since datatable was just assigned above.
            if (datatable != null)
            {
               // Page break: with the writer at 70 and a 25-point row, 70 - 25 = 45 is below 50,
               // so a new page starts and the heading is repeated before the row.
               if (!writer_fitsPage(writer, datatable.getTotalHeight()))
               {
                  document.newPage();
                  PageHead();
               } // PageIsFull

               document.add(datatable);
               datatable = null;

            } // if (datatable != null)

         } // while

      }
      catch (BMException e)
      {
         // A BMException passes through unchanged; any other exception is printed and wrapped in a
         // BMException.
         throw e;
      }
      catch (Exception e)
      {
         e.printStackTrace();
         throw new BMException(e.getMessage());
      }
   } // private Report0()

   /** stranicenje **/
   public static class MyPageEventsA4fu09 extends PdfPageEventHelper
   {
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;

      public void onOpenDocument(PdfWriter writer, Document document)
      {
         try
         {
            // Non-embedded Helvetica in Cp1252 for the footer; a failure here is ignored silently.
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
            cb = writer.getDirectContent();
            // 50 by 50 placeholder for the total page count; every page places it, and
            // onCloseDocument writes into it once.
            template = cb.createTemplate(50, 50);
         }
         catch (DocumentException de)
         {
         }
         catch (IOException ioe)
         {
         }
      } // public void onOpenDocument

      /**
       * Writes the 6-point signature centered at x 80 and the 8-point page text ending at x 800,
       * both at y 18, then places the template at x 800 so the total appears right after the
       * slash.
       */
      public void onEndPage(PdfWriter writer, Document document)
      {
         cb.beginText();
         String potpis = "Example Soft";
         cb.setFontAndSize(bf, 6);
         cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 80, 18, 0);

         int pageN = writer.getPageNumber();
         String text = "Strana   " + pageN + "  /  ";
         cb.setFontAndSize(bf, 8);
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 800, 18, 0);

         cb.endText();
         cb.addTemplate(template, 800, 18);
      }

      /**
       * At close the writer's page number is one past the last page; for example, a 3-page report
       * reports 4, so "3" is written.
       */
      public void onCloseDocument(PdfWriter writer, Document document)
      {
         template.beginText();
         template.setFontAndSize(bf, 8);

         /*
          * Total number of Pages.
          */
         template.showText(String.valueOf(writer.getPageNumber() - 1));
         template.endText();
      }
   } /** end stranicenje **/

   /**
    * Six-column table with relative widths 30:10:10:10:10:10, so the first column takes 3/8 of the
    * full page width.
    */
   private PdfPTable getTable() throws BadElementException,
         DocumentException
   {
      /**
       * Uvod u tablicu
       */
      PdfPTable datatable = new PdfPTable(6);

      float[] headerwidths =
      { 30, 10, 10, 10, 10, 10 };
      datatable.setWidths(headerwidths);
      datatable.setWidthPercentage(100);
      return datatable;
   }
   
   /**
    * Four columns with relative widths 10:30:30:30, so the code column gets 10% and each text
    * column gets 30% of the full width.
    */
   private PdfPTable getTable1() throws BadElementException,
   DocumentException
{
   PdfPTable datatable = new PdfPTable(4);

   float[] headerwidths =
   { 10, 30, 30, 30 };
   datatable.setWidths(headerwidths);
   datatable.setWidthPercentage(100);
   return datatable;
}

   /**
    * Adds the four column captions as one borderless row; a failure is printed and the report goes
    * on without a heading.
    */
   private void PageHead()
   {
      try
      {
         BaseFont wtimes = BaseFont.createFont(fontpath,
               "Cp1250", true);
         Font times7 = new Font(wtimes, 10, Font.NORMAL);

         PdfPCell cell = null;
         PdfPTable datatable = null;

         datatable = getTable1();
         datatable.setSpacingBefore(5);

         cell = new PdfPCell(new Phrase("\u0160ifra partnera", times7));
         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         cell.setBorder(Rectangle.NO_BORDER);
         datatable.addCell(cell);

         cell = new PdfPCell(new Phrase("Naziv partnera", times7));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setBorder(Rectangle.NO_BORDER);
         datatable.addCell(cell);

         cell = new PdfPCell(new Phrase("Ulica", times7));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setBorder(Rectangle.NO_BORDER);
         datatable.addCell(cell);

         cell = new PdfPCell(new Phrase("Mjesto", times7));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setBorder(Rectangle.NO_BORDER);
         datatable.addCell(cell);

         document.add(datatable);

      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   } // private PageHead()

   /**
    * Returns true only when the current vertical position minus the row height is at least 50
    * points; for example, 300 - 20 = 280 fits.
    */
   protected boolean writer_fitsPage(PdfWriter writer, float pomak)
   {
      float trenutna_pozicija = writer.getVerticalPosition(false);
      if (trenutna_pozicija - pomak < 50) return false;
      return true;

   } // protected boolean writer_fitsPage( )

   /**
    * The whole report is built inside the constructor; a BMException is reported on stderr and in
    * an error dialog with no parent window.
    */
   public static void main(String[] args)
   {
      try
      {
         Fu09p19_1 m = new Fu09p19_1(args);
         try
         {
            m.wait();
         }
         catch (Exception e)
         {
         }
      } // try main
      catch (BMException e)
      {
         e.printStackTrace();
         Fun.ErrDialog(null, e.getLocalizedMessage());
      }

   } // main (String[])
}
