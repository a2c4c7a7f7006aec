/*
 * Builds a PDF list of one company's turnover types, each a code and a name, from table
 * tvrprom_li, and then passes the finished file to Fun.run. main reads the settings into the
 * fields, picks a unique file name, opens the shared static document and writer, and calls
 * Report0. Report0 runs the query and fills two-column tables from getTable. PageHead writes the
 * title and column header on each page, using getTableNaslov and getTableZaglavlje. The document,
 * writer, connection and F_logoOfset are shared fields, so main must set them before Report0 or
 * PageHead run.
 */
package hr.obradex.li.li07p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Li07p01_5
{

   /**
    * Static, so every instance writes into the same document and writer; main assigns both before
    * any other method uses them.
    */
   static Document document = null;
   static PdfWriter writer;

   // polja za citanje parametara za program

   public String databaseDirectory = "";
   /**
    * Full path of the output PDF; main first sets a fixed name and then replaces it with the temp
    * file path.
    */
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";

   /**
    * Database settings read in main; Report0 uses them to load the driver and connect.
    */
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser =  "";
   public String dbPassword = "";
   /**
    * Logo settings read in main; of these, logoOfset is parsed into F_logoOfset to set the title
    * offset.
    */
   public String logoFile = "";
   public String logoX = "";
   public String logoY = "";
   public String logoposX = "";
   public String logoposY = "";
   public String logoOfset = "";
   /**
    * Path of the font file that Report0 and PageHead embed; all text in the PDF uses this font.
    */
   public String fontpath = "";
   /**
    * Vertical offset of the title table in points, set in main before any page is written.
    */
   float F_logoOfset;
   /**
    * Opened in Report0 and closed by main after the document is finished.
    */
   Connection con;
   /**
    * Prefix of the PDF file name, also passed as the prefix to createTempFile.
    */
   String naziv_cjenika = "Vrste_prometa_Li_";


   /**
    * Every option read here defaults to "N/A" when missing. An exception in the report steps is
    * printed and ends main without calling Fun.run.
    */
   public void main(String[] args)
   {
      try
      {
         // Loads the configuration into IniXml.opcije; a failure is only printed, and the defaults
         // below then apply.
         IniXml.IniXml();
      }
      catch(Exception ep){ep.printStackTrace();}

      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser =  IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      // Directory and prefix are joined with no separator, so pdfDirectory must end with one for
      // this fallback path to land inside it.
      sNameOfPdf = pdfDirectory + naziv_cjenika +  ".pdf";
      File  pdffile3   = new File(pdfDirectory);
      File  pdffile1   = new File(naziv_cjenika);
      try
      {
         // The PDF gets a temp file name in pdfDirectory, for example Vrste_prometa_Li_12345.pdf,
         // so runs do not overwrite one another. If this fails, sNameOfPdf keeps the fixed name
         // built just above.
         pdffile1   = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
         sNameOfPdf = pdffile1.getCanonicalPath();
      }
      catch(Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
      logoFile = IniXml.opcije.get("logoFile", "N/A");
      logoX = IniXml.opcije.get("logoX", "N/A");
      logoY = IniXml.opcije.get("logoY", "N/A");
      logoposX = IniXml.opcije.get("logoposX", "N/A");
      logoposY = IniXml.opcije.get("logoposY", "N/A");

      logoOfset          = IniXml.opcije.get("logoOfset", "N/A");
      fontpath =  IniXml.opcije.get("fontpath", "N/A");

      // A non-numeric logoOfset, including the "N/A" default, throws NumberFormatException here.
      // This is outside any try, so main stops before the PDF is opened.
      F_logoOfset = Float.parseFloat(logoOfset);
      try
      {
         // args[0] must hold the company number as an integer; it filters the query.
         int w_poduzece  = Integer.parseInt(args[0]);
         // A4 page with left and right margins of 26 points and top and bottom margins of 25.
         document = new Document(PageSize.A4, 26, 26, 25, 25);
         writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
         
         // Registered before document.open, so the handler is in place for the first page too.
         Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
         writer.setPageEvent(events);
         
         document.addAuthor("Primjer Soft d.o.o.");
         document.addCreator("Li ver. 1.04");
         document.addSubject(Fun.Convert("[tampa vrsti prometa Li"));
         document.open();
         // The document must be open before Report0 adds to it, and closed before the file is
         // handed to Fun.run. Otherwise the file is incomplete.
         Report0(w_poduzece);
         document.close();
         try
         {
            // con is null if Report0 never connected; the resulting exception is only printed, and
            // Fun.run still follows.
            con.close();
         }
         catch(Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
         // predaje generirani PDF na daljnju obradu
         String[] ppp = { sNameOfPdf };
         // The finished file path goes to Fun.run only after the document and the connection are
         // closed.
         Fun.run(ppp);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }


   /**
    * Connects, queries the rows for w_poduzece and fills the pages. Each row goes into a
    * two-column table, and when the table no longer fits, the overflowing row moves to a fresh
    * table on a new page under a new header. Any exception is printed and ends the report, and
    * what was already added stays in the document.
    */
   private void Report0(int w_poduzece)
   {
      
      String sql = "";
      try
      {
         try
         {
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the configuration so DriverManager can find it.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         }
         catch(Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }

         // The font is embedded with Cp1250 encoding so the letters produced by Fun.Convert print.
         // fontpath must point to a font file that exists.
         BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);

         // cour10 is used only for the placeholder cells; the data cells use cour10b, which is
         // 12-point bold.
         Font cour10 = new Font(wtimes,10,Font.NORMAL);
         Font cour10b = new Font(wtimes,12,Font.BOLD);

         // This is the connection the query uses. If it fails, the outer catch ends the report,
         // and main then closes an empty document.
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 

         // Ordered by company and then by code, so the list shows the codes in sorted order.
         sql  = "select t1.poduzece  ,"
              + "        t1.sifprom   ,"
              + "        t1.nazprom     "
              + " from tvrprom_li t1 "
              + " where t1.poduzece = ?"
              + " order by 1,2";
         PreparedStatement stmt = con.prepareStatement(sql);
         stmt.setInt(1, w_poduzece);
         ResultSet rs = stmt.executeQuery();

         PageHead();
         Table datatable = getTable();
         // Placeholders, so that cell1 and cell2 hold a value before the loop reassigns them.
         Cell  cell1 =  new Cell(new Phrase(" ", cour10));
         Cell  cell2 =  new Cell(new Phrase(" ", cour10));

         // Each row becomes one table row: code and name. Cells are added left to right, so the
         // count per row must match the column count from getTable().
         while(rs.next())
         {
            
            // A NULL column makes trim() throw. The catch puts a blank cell in its place so the
            // row does not lose a column.
            try
            {
               cell1 = new Cell(new Phrase(rs.getString("sifprom").trim(), cour10b));
            }
            catch(Exception sqle)
            {
               cell1 = new Cell(new Phrase(" ", cour10b));
            }
            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell1);
            try
            {
               cell2 = new Cell(new Phrase(rs.getString("nazprom").trim(), cour10b));
            }
            catch(Exception sqle)
            {
               cell2 = new Cell(new Phrase(" ", cour10b));
            }
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell2);
            
            // kad tablica vise ne stane, novi list sa zaglavljem
            if (!writer.fitsPage(datatable, 5f))
            {
               datatable.deleteLastRow();
               document.add(datatable);
               // PageHead repeats the title and header at the top of the new page before more rows
               // are added.
               document.newPage(); PageHead();
               datatable = getTable();
               datatable.addCell(cell1);
               datatable.addCell(cell2);
            }

         }
         rs.close();
         stmt.close();
         // The rows of the last page are added here, at the end.
         document.add(datatable);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * The widths are relative, 15:75 for the two columns. The array length must equal the column
    * count, or setWidths throws.
    */
   private static Table getTable() throws BadElementException, DocumentException
   {
      Table datatable = new Table(2);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      float[] headerwidths = {15,75};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      // Missing cells in a row are filled with empty ones, so a short row keeps the two-column
      // grid.
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0); //Only a hairline border
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * setOffset moves the title down by logoOfset points, which leaves room above it for the
    * page-event logo.
    */
   private Table getTableNaslov() throws BadElementException, DocumentException
   {
      // One full-width column holds the single title cell.
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);
      float[] headerwidths = {100};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0); //Only a hairline border
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }


   /**
    * The header rows use the same column count and widths as getTable(), so header and data
    * columns line up. The padding is larger, and there are top and bottom rules.
    */
   private static Table getTableZaglavlje() throws BadElementException, DocumentException
   {
      Table datatable = new Table(2);
      datatable.setPadding(5);
      datatable.setSpacing(0);
      float[] headerwidths = {15,75};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);

      datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
      datatable.setBorderWidth(0); //Only a hairline border
      datatable.setDefaultRowspan(1);
      return datatable;
   }


   /**
    * This writes the title, two 4-point blank lines and the column header on the current page. It
    * is called once at the start and again after each newPage() in Report0.
    */
   private void PageHead()
   {
      
      try {

      // The font is loaded again on every call, which means once per page.
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
      Font cour4u = new Font(wtimes,4,Font.BOLD);
      Font cour10 = new Font(wtimes,10,Font.NORMAL);
      Font cour10b = new Font(wtimes,12,Font.BOLD);
      Font cour_naslov_b = new Font(wtimes,14,Font.BOLD);

      Paragraph newLine    = new Paragraph("\n", cour4u);

      newLine   = new Paragraph("\n", cour4u);

      // naslov
      Table tablenaslov = getTableNaslov();
      Cell  cellnaslov =  new Cell(new Phrase(" ", cour_naslov_b));
      cellnaslov =  new Cell(new Phrase(Fun.Convert("Lista vrsti prometa u likvidaturi"), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      document.add(newLine);
      document.add(newLine);
      // add zagljavlje
      Table zagtable = getTableZaglavlje();
      Cell    cellz1 =  new Cell(new Phrase(" ", cour10));
      Cell    cellz2 =  new Cell(new Phrase(" ", cour10));
      cellz1 =  new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
      cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable.addCell(cellz1);
      cellz2 =  new Cell(new Phrase(Fun.Convert("Naziv vrste prometa"), cour10b));
      cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable.addCell(cellz2);

      document.add(zagtable);
      }catch(Exception e){e.printStackTrace();}
   }
}
