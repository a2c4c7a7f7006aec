/*
 * Builds a PDF list of the programs in one program group and hands the finished file to Fun.run.
 * Report0 reads settings from IniXml.opcije, takes the company from args[0] and the group number
 * from args[7], opens an A4 document on a unique temporary file, then turns each row of the
 * program query into its own one-row, four-column table. PageHead prints the title and column
 * header at the start and after every page break, and looks up the group name itself. It writes
 * into the static document and writer, which Report0 must have opened first.
 */
package hr.obradex.kasatrg.ka12p01;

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
import java.sql.ResultSet;
import java.sql.Statement;

public class Ka12p01_5 {
  /**
   * Static, so every instance shares one document and writer; PageHead adds to whatever Report0
   * last opened and assigned here.
   */
  static Document document = null;
  static PdfWriter  writer;
  
  public String  databaseDirectory   = "";
  public String  sNameOfPdf          = "";
  public String  acrobatpath         = "";
  public String  pdfDirectory        = "";
  public String  dbDriver            = "";
  public String  dbUrl               = "";
  public String  dbUser              = "";
  public String  dbPassword          = "";
  public String  logoFile            = "";
  public String  logoX               = "";
  public String  logoY               = "";
  public String  logoposX            = "";
  public String  logoposY            = "";
  public String  logoOfset           = "";
  String  fontpath            = "";
  String  fontpathb           = "";
  public float F_logoOfset;
  public  Connection con;
  /**
   * Prefix for the temporary PDF name; File.createTempFile needs at least three characters, which
   * this has.
   */
  public String naziv_cjenika = "Prog_grupe_";
  /**
   * Parsed from args[7]; both the program query and the heading lookup filter on it.
   */
  public int w_nivo      = 0;// broj grupe
  public int w_poduzece  = 0;
 /**
  * An instance method, not a static entry point, so a caller must create the object first; it only
  * delegates to Report0 and prints anything thrown.
  */
 public void main(String[] args){
 try {Report0(args);}catch(Exception e) {e.printStackTrace();}
}
 private void Report0(String[] args)  {
   try{

   // A config load failure is only printed, and execution goes on with whatever IniXml.opcije then
   // yields.
   try {
     IniXml.IniXml();
   } catch (Exception ep) {
    ep.printStackTrace();
   }

   databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
   pdfDirectory        = IniXml.opcije.get("pdfDirectory", "mujo");
   acrobatpath         = IniXml.opcije.get("acrobatpath", "mujo");
   fontpath            = IniXml.opcije.get("fontpath", "mujo");
   fontpathb           = IniXml.opcije.get("fontpathb", "mujo");
   // Fallback name, kept only if the temporary file below cannot be created; pdfDirectory must end
   // with a separator for it to land inside that directory, e.g. "out/" gives
   // "out/Prog_grupe_.pdf".
   sNameOfPdf         =  pdfDirectory  + naziv_cjenika + ".pdf";
   
   //jedinstvena privremena datoteka u pdfDirectory
   File pdffile3 = new File(pdfDirectory);
   File pdffile1 = new File(naziv_cjenika);
   try {
     // createTempFile puts a unique part between prefix and ".pdf" and creates the empty file, so
     // parallel runs do not overwrite each other; its canonical path is what FileOutputStream and
     // Fun.run receive later.
     pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
     sNameOfPdf = pdffile1.getCanonicalPath();
   }catch(Exception sqle){
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
   }
   logoFile           = IniXml.opcije.get("logoFile", "mujo");
   logoX              = IniXml.opcije.get("logoX", "mujo");
   logoY              = IniXml.opcije.get("logoY", "mujo");
   logoposX           = IniXml.opcije.get("logoposX", "mujo");
   logoposY           = IniXml.opcije.get("logoposY", "mujo");
   //pozicija zaglavlja
   logoOfset          = IniXml.opcije.get("logoOfset", "mujo");
   // A non-numeric logoOfset throws here, and the outer catch ends the run before the document is
   // opened.
   F_logoOfset        = Float.parseFloat(logoOfset);
   // Fewer than eight args or a non-numeric value throws and ends the run the same way.
   w_poduzece         = Integer.parseInt(args[0]);
   w_nivo             = Integer.parseInt(args[7]);

   // A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
   document           = new Document(PageSize.A4, 26, 26, 25, 25);
   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
   // Page events are registered before document.open() so the first page gets them too.
   writer.setPageEvent(events);

   document.addAuthor("Acme Reports Ltd.");
   document.addCreator("Mp/Vp.java ver. 1.04");
   document.addSubject(Fun.Convert("[tampa grupa program"));

   document.open();
   
   // Cp1250 with embedding so Croatian letters such as Š print from the configured font file;
   // PageHead loads the same font again.
   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
   Font cour10   = new Font(wtimes, 10, Font.NORMAL);// font tablice
   Font cour10b   = new Font(wtimes, 12, Font.BOLD);// font akro bold
   
   String sql;
   Statement stmt;
   ResultSet rs;
   
   con = IniXml.getConnection();
   // Company 9999 is fixed for both tables, so only w_nivo varies; rows come sorted by program
   // code prg.
   sql = " select        t1.prg, t2.opis_programa " +
         " from tprg_stavka t1, k_tprg t2 " +
         " where       t1.poduzece = " + 9999 +
         "  and t1.nivo    = " + w_nivo +
         "  and t2.poduzece = " + 9999 +
         "  and t2.prg      =  t1.prg " +
         " order by prg ";
   System.out.println(sql);
   stmt = con.createStatement();
   rs = stmt.executeQuery(sql);
      // cr. new page...
      PageHead(w_poduzece);
      Table datatable = getTable();
      Cell cell1 = new Cell(new Phrase(" ",cour10));
      Cell cell2 = new Cell(new Phrase(" ",cour10));
      Cell cell3 = new Cell(new Phrase(" ",cour10));
      Cell cell4 = new Cell(new Phrase(" ",cour10));

      while (rs.next()){
        // A fresh table per row lets fitsPage test each row on its own, so a page break can fall
        // between any two rows.
        datatable = getTable();
          try{
            // A null prg makes trim throw; the catch prints a blank cell instead, and
            // opis_programa below is handled the same way.
            cell1 = new Cell(new Phrase(rs.getString("prg").trim(), cour10b));
          }catch(Exception sqle){
            cell1 = new Cell(new Phrase(" ", cour10b));
          }
          cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell1);

          // Narrow spacer cell (width 3) between code and description.
          cell3 = new Cell(new Phrase(" ", cour10b));
          cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell3);
          try{
            cell2 = new Cell(new Phrase(rs.getString("opis_programa").trim(), cour10b));
          }catch(Exception sqle){
            cell2 = new Cell(new Phrase(" ", cour10b));
          }
          datatable.addCell(cell2);

          try{
            // The fourth column stays empty so each row fills all four columns.
            cell3 = new Cell(new Phrase("", cour10b));
          }catch(Exception sqle){
            cell3 = new Cell(new Phrase(" ", cour10b));
          }
          cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell3);

          // If this row would not fit in the space left, a new page starts and the heading is
          // repeated before the row is added.
          if (!writer.fitsPage(datatable)) {
            document.newPage();
            PageHead(w_poduzece);
          }

          // Negative offset pulls each one-row table up against the previous one so the rows read
          // as one list.
          datatable.setOffset(-10);
          document.add(datatable);
     }
      rs.close();
      stmt.close();
      // Closing finishes writing the file, so it must come before Fun.run receives the path.
      document.close();
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);
    } catch (Exception e) {
    e.printStackTrace();
    }
  }
 /**
  * Builds the borderless four-column table for one data row. setWidths treats the widths as
  * relative: they sum to 96, so the description column gets 70/96, about 73%, of the width.
  * Auto-filling empty cells completes a row that has fewer than four cells.
  */
 private static Table getTable() throws BadElementException, DocumentException {
    //retunrns table as absRow x 4 columns
      Table datatable = new Table(4);
      float headerwidths[] = {16,3,70,7}; // procenti
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percent
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Cell.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
 }
 /**
  * Single full-width title table; its offset comes from logoOfset and sets how far below the
  * preceding content the title starts, which is why this method reads an instance field and is not
  * static.
  */
 private Table getTableNaslov() throws BadElementException, DocumentException {
    //retunrns table as absRow x 1 column
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);
      float headerwidths[] = {100}; // procenti
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percent
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Cell.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
 }
 /**
  * Column header table with the same widths as getTable so labels line up over the data; padding 5
  * instead of 1 makes it taller, and the default cell border draws lines above and below each
  * header cell.
  */
 private static Table getTableZaglavlje() throws BadElementException, DocumentException {
    //retunrns table as absRow x 4 columns
      Table datatable = new Table(4);
      float headerwidths[] = {16,3,70,7}; // procenti
      datatable.setPadding(5);
      datatable.setSpacing(0);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percent
      datatable.setAutoFillEmptyCells(true);
      //okvir gore i dolje
      datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
      datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);
      return datatable;
 }
 /**
  * Writes the title and column header at the current position; called once at the start and again
  * after each page break, so it needs the document that Report0 opened and reads the group from
  * w_nivo.
  */
 private void PageHead(int w_poduzece){
   try {

    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    Font cour4u   = new Font(wtimes, 4, Font.BOLD);// font ispod
    Font cour10   = new Font(wtimes, 10, Font.NORMAL);// font tablice
    Font cour10b   = new Font(wtimes, 12, Font.BOLD);// font akro bold
    Font cour_naslov_b   = new Font(wtimes, 14, Font.BOLD);// font pdr gl.
    Paragraph newLine = new Paragraph("\n", cour4u);
    newLine = new Paragraph("\n", cour4u);

      String w_nazgr="";
      String sql = "";
      try{

      // Each call fetches a connection and looks up the group name; if the lookup fails or finds
      // no row, the title still prints with an empty name.
      con = IniXml.getConnection();
      sql = "select * from tprg_grupa" +
            " where  poduzece    = " + 9999 +
            "  and nivo = " + w_nivo;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // Only the first matching row is used.
      if (rs.next()) {
        w_nazgr = rs.getString("nazgr");
      }
      rs.close();
      stmt_read.close();
      }catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }

      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
      // With w_nivo 5 the title reads "Lista programa za grupu 5 - <name>"; Fun.Convert is applied
      // to the fixed text only.
      cellnaslov = new Cell(new Phrase(Fun.Convert("Lista programa za grupu ") + w_nivo + " - " + w_nazgr, cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      // Two 4 pt empty lines leave a small gap between title and column header.
      document.add(newLine);
      document.add(newLine);
      //zaglavlje tablice
      Table zagtable = getTableZaglavlje();
      Cell cellz1 = new Cell(new Phrase(" ", cour10));
      Cell cellz2 = new Cell(new Phrase(" ", cour10));
      Cell cellz3 = new Cell(new Phrase(" ", cour10));
      Cell cellz4 = new Cell(new Phrase(" ", cour10));

      // Right-aligned like the codes in the data rows below it.
      cellz1 = new Cell(new Phrase("\u0160ifra", cour10b));
      cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable.addCell(cellz1);
      cellz2 = new Cell(new Phrase(" ", cour10b));
      zagtable.addCell(cellz2);
      cellz3 = new Cell(new Phrase("Opis programa", cour10b));
      cellz3.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable.addCell(cellz3);
      cellz4 = new Cell(new Phrase("", cour10b));
      cellz4.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable.addCell(cellz4);
      document.add(zagtable);

    }catch(Exception e){
    e.printStackTrace();
    }
 }
}
