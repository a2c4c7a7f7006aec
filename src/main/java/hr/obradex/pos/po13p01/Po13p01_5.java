/*
 * Builds a PDF that lists the program groups assigned to one operator. The operator is the trimmed
 * kor_ime given in args[7], within company args[0]. Each group code comes from tauthor_stavka and
 * its name from the tprg_grupa row of company 9999. main calls Report0, which reads the options,
 * creates a uniquely named file in pdfDirectory, opens the static document and writer, and prints
 * the heading through PageHead. It then adds one small table per group and starts a new page,
 * repeating PageHead, whenever the next row would not fit. The finished file is passed to Fun.run.
 */
package hr.obradex.pos.po13p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Po13p01_5 {
  /**
   * The document and writer are static and are shared between Report0 and PageHead. Each call of
   * Report0 replaces both.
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
   * Used as the prefix of the temporary PDF's file name.
   */
  public String naziv_cjenika = "Prog_grupe_";
  /**
   * Holds the operator login from args[7]. Both queries compare it, trimmed, with the trimmed
   * kor_ime.
   */
  public String w_nivo      = "";// operater
  public int w_poduzece  = 0;

  /**
   * An instance method, so the caller creates the object first. Any exception is only printed.
   */
  public void main(String[] args) {
    try{Report0(args);}catch(Exception e) {e.printStackTrace();}
  }

  private void Report0(String[] args)  {
  try{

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
   // This name is only a fallback that stays in use if createTempFile fails. pdfDirectory is
   // joined without a separator, so it must end with one for the fallback to land inside it.
   sNameOfPdf         =  pdfDirectory  + naziv_cjenika + ".pdf";
   
   //jedinstvena privremena datoteka u pdfDirectory
   File pdffile3 = new File(pdfDirectory);
   File pdffile1 = new File(naziv_cjenika);
   try {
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
   // A missing or non-numeric logoOfset option throws here. The outer catch then swallows it, and
   // no PDF is written or opened.
   F_logoOfset        = Float.parseFloat(logoOfset);
   w_poduzece         = Integer.parseInt(args[0]);
   w_nivo             = args[7];

   document           = new Document(PageSize.A4, 26, 26, 25, 25);
   // The writer and its page-event handler must be attached before document.open(), so that every
   // page, including the first, gets the handler's page processing.
   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
   writer.setPageEvent(events);

   document.addAuthor("Acme Reports Ltd.");
   document.addCreator("Mp/Vp.java ver. 1.04");
   document.addSubject(Fun.Convert("[tampa grupa program"));

   document.open();

   con = IniXml.getConnection();
   // Loads the font from fontpath with the Cp1250 encoding and embeds it in the PDF.
   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
   Font cour10   = new Font(wtimes, 10, Font.NORMAL);// font tablice
   Font cour10b   = new Font(wtimes, 12, Font.BOLD);// font akro bold
   
   String sql;
   PreparedStatement stmt;
   ResultSet rs;
   
   // The company number is put into the SQL text, while the operator is bound as parameter 1. The
   // join keeps only assigned levels that exist as groups of company 9999, ordered by group code.
   sql = " select        t1.nivo, t2.nazgr " +
         " from tauthor_stavka t1, tprg_grupa t2 " +
         " where        t1.poduzece = " + w_poduzece +
         "  and trim(' ' from kor_ime)  = ? " +
         "  and  t2.poduzece = " + 9999 +
         "  and  t2.nivo  =  t1.nivo " +
         " order by nivo ";
   System.out.println(sql);
   stmt = con.prepareStatement(sql);
   stmt.setString(1, w_nivo.trim());
   rs = stmt.executeQuery();
      // cr. new page...
      PageHead(w_poduzece);
      Table datatable = getTable();
      Cell cell1 = new Cell(new Phrase(" ",cour10));
      Cell cell2 = new Cell(new Phrase(" ",cour10));
      Cell cell3 = new Cell(new Phrase(" ",cour10));
      Cell cell4 = new Cell(new Phrase(" ",cour10));

      while (rs.next()){
        // Each group gets its own one-row table, which lets fitsPage test that single row. The
        // four cells fill the four columns in order: the code (right-aligned), an empty spacer,
        // the name, and an empty last column.
        datatable = getTable();
          try{
            // A null nivo makes trim throw, and the catch turns that into a blank cell instead of
            // aborting the report. The same applies to nazgr below.
            cell1 = new Cell(new Phrase(rs.getString("nivo").trim(), cour10b));
          }catch(Exception sqle){
            cell1 = new Cell(new Phrase(" ", cour10b));
          }
          cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell1);

          cell3 = new Cell(new Phrase(" ", cour10b));
          cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell3);
          try{
            cell2 = new Cell(new Phrase(rs.getString("nazgr").trim(), cour10b));
          }catch(Exception sqle){
            cell2 = new Cell(new Phrase(" ", cour10b));
          }
          datatable.addCell(cell2);

          try{
            cell3 = new Cell(new Phrase("", cour10b));
          }catch(Exception sqle){
            cell3 = new Cell(new Phrase(" ", cour10b));
          }
          cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell3);

          // If the row will not fit, a new page is started and the heading is repeated before the
          // row is added.
          if (!writer.fitsPage(datatable)) {
            document.newPage();
            PageHead(w_poduzece);
          }

          // The negative offset pulls each row table up against the previous one, so separate
          // one-row tables read as one list.
          datatable.setOffset(-10);
          document.add(datatable);
          
     }
      rs.close();
      stmt.close();
      // The document is closed first, so the file is complete on disk before its path is passed to
      // Fun.run.
      document.close();
      String[] ppp = {sNameOfPdf};
      Fun.run(ppp);
    } catch (Exception e) {
    e.printStackTrace();
    }
  }
  /**
   * The column widths are relative weights. The column header table uses the same weights, so its
   * columns line up with the data rows.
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
   * A single full-width column for the title. Its offset comes from the logoOfset option, and that
   * spacing is what places the title on each page.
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
   * The same four column weights as getTable, but with more padding and top and bottom borders,
   * which draw rules above and below the column headings.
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
   * Runs for the first page and for each page break. Every call looks up the operator's name again
   * and adds the title, two small blank lines and the column header row.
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
      
      con = IniXml.getConnection();
      sql = "select * from tauthor " +
          " where trim(' ' from kor_ime)  = ? and " +
          "       poduzece =  " + w_poduzece;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_nivo.trim());
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching tauthor row is used. If none matches, w_nazgr stays empty and the
      // title ends with " - ".
      if (rs.next()) {
        w_nazgr = rs.getString("ime");
      }
      rs.close();
      stmt_read.close();
    }catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    
    Table tablenaslov = getTableNaslov();
    Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
    cellnaslov = new Cell(new Phrase(Fun.Convert("Lista grupu za operatera ") + w_nivo.trim() + " - " + w_nazgr.trim(), cour_naslov_b));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    document.add(tablenaslov);
    document.add(newLine);
    document.add(newLine);
    //zaglavlje tablice
    Table zagtable = getTableZaglavlje();
    Cell cellz1 = new Cell(new Phrase(" ", cour10));
    Cell cellz2 = new Cell(new Phrase(" ", cour10));
    Cell cellz3 = new Cell(new Phrase(" ", cour10));
    Cell cellz4 = new Cell(new Phrase(" ", cour10));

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
