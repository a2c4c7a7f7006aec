/*
 * Writes an A4 PDF of the tblbroj counters for one company, year and organisational unit, joined
 * to tvrbla for the names, then passes the file path to Fun.run. The work runs in main, which is
 * declared without static here, so it executes on an instance and fills that instance's fields.
 * Those fields are the settings read through IniXml, the keys from args[0], args[3] and args[4],
 * and an extra SQL fragment from args[7]. Report0 opens the connection that PageHead and
 * GetNazivOJ use, adds one table per row and repeats the headings on each new page. main closes
 * the document first and the connection after it.
 */
package hr.obradex.bl.bl03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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
import java.util.Date;

/**
 * Lista brojeva uplatnica/isplatnica (tblbroj) poduzeća, godine i organizacijske jedinice u PDF-u,
 * s istim dodatnim uvjetom (args[7]) kao lista na ekranu.
 */
public class Bl03p01_5 {

  Document document = null;
  PdfWriter writer;

  String pdfDirectory = "";
  String sNameOfPdf = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String fontpath = "";
  String fontpathb = "";

  Connection con;

  String naziv_liste = "Brojevi_bl_";
  String w_poduzece = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  /**
   * Text appended verbatim to the WHERE clause in Report0. Empty adds no condition; otherwise it
   * needs its own leading connective, e.g. " and t1.tipbroja = 1".
   */
  String sql_where = "";

  public void main(String[] args) {

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    fontpathb = IniXml.opcije.get("fontpathb", "N/A");

    w_poduzece = args[0];
    w_trgovina = args[3];
    w_godina = args[4];
    sql_where = args[7];

    // Fallback path pdfDirectory + "Brojevi_bl_.pdf", kept only if createTempFile fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    try {
      // createTempFile inserts a generated part after the prefix, so a new run does not overwrite
      // an earlier list.
      sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // A BMException from Report0 (the no-rows case) skips closing the document and Fun.run and is
    // shown with Fun.ErrDialog. Any other exception is only printed.
    try {
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      writer.setPageEvent(new Fun.MyPageEventsA4());
      document.addAuthor("Blue Merlin d.o.o.");
      document.addCreator("Bl.java ver. 1.00");
      document.addSubject("Brojevi uplatnica/isplatnica");
      document.open();

      // Must come before document.close and con.close, because it adds all content and opens con.
      Report0();

      document.close();
      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
      }
      String ppp[] = { sNameOfPdf };
      Fun.run(ppp);
    } catch (BMException ep) {
      Fun.ErrDialog(null, ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Failures other than BMException are printed and swallowed, so main still closes the document
   * and hands it on with whatever rows were added.
   */
  private void Report0() throws BMException {
    try {
      try {
        // A failed connection is only printed. con stays null, and prepareStatement below throws
        // into the outer catch.
        Class.forName(dbDriver).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      Font times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);

      // The comma join with equality conditions acts as an inner join, so counters with no
      // matching tvrbla row are left out. "order by 1,3" sorts by brblag, then tipbroja.
      // Scroll-insensitive so beforeFirst can rewind after the first-row check.
      PreparedStatement stmt = con.prepareStatement("select t1.brblag, t2.nazivbl, t1.tipbroja, t1.broj from tblbroj t1, tvrbla t2"
          + " where t1.poduzece = ? and t2.poduzece = t1.poduzece and t1.godina = ? and t1.oj = ? and t2.oj = t1.oj"
          + " and t2.brblag = t1.brblag " + sql_where + " order by 1,3",
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      // Only these three placeholders are bound, so sql_where may not add further ones.
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
      ResultSet rs = stmt.executeQuery();
      // An empty result becomes a BMException, which the outer catch rethrows with the same
      // message for main to show.
      if (!rs.next()) {
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      }
      rs.beforeFirst();

      PageHead();
      while (rs.next()) {
        int tipbroja = Fun.myGetInt(rs, "tipbroja");
        Table datatable = getTable();
        Cell cell = new Cell(new Phrase(Fun.myGetInt(rs, "brblag") + "", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(Fun.myGetString(rs, "nazivbl").trim(), times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        // Type 1 prints "Uplatnica", 2 prints "Isplatnica", and any other value "Blag.izvj.".
        cell = new Cell(new Phrase(tipbroja == 1 ? "Uplatnica" : tipbroja == 2 ? "Isplatnica" : "Blag.izvj.", times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(Fun.myGetInt(rs, "broj") + "", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        // When the row does not fit with a margin of 5, a new page is started and the headings
        // repeated before the row is added.
        if (!writer.fitsPage(datatable, 5.0f)) {
          document.newPage();
          PageHead();
        }
        document.add(datatable);
      }
      rs.close();
      stmt.close();
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Common layout for every table: four columns at relative widths 10, 50, 20 and 20 across the
   * full width, no borders or padding, and a negative offset that stacks one-row tables into one
   * list.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(4);
    datatable.setOffset(-6.0f);
    datatable.setPadding(0.0f);
    datatable.setSpacing(2.0f);
    float headerwidths[] = { 10.0f, 50.0f, 20.0f, 20.0f };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float) 0.0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Adds the unit name with today's date, the centred title and the column headings. Any failure,
   * including one from GetNazivOJ, is printed and ends the heading early without stopping the
   * list.
   */
  private void PageHead() {
    try {
      Font times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
      Font times8b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 8, Font.BOLD);
      Font times10b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 10, Font.BOLD);

      Table tablenaslov = getTable();
      Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
      cell.setColspan(3);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);

      tablenaslov = getTable();
      cell = new Cell(new Phrase("BROJEVI UPLATNICA/ISPLATNICA", times10b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(4);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);

      Table zagtable = getTable();
      zagtable.setOffset(-8.0f);
      String[] naslovi = { "Blagajna", "Naziv blagajne", "Tip broja", "Broj" };
      for (int i = 0; i < naslovi.length; i++) {
        Cell cellz = new Cell(new Phrase(naslovi[i], times8b));
        // Number and counter headings align right and the others left, matching the data cells
        // below.
        cellz.setHorizontalAlignment(i == 0 || i == 3 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable.addCell(cellz);
      }
      document.add(zagtable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Naziv organizacijske jedinice nivoa 10; prazan kad je nema. */
  public String GetNazivOJ(String poduzece, String oj) throws BMException {
    String naziv = "";
    try {
      // Uses the connection opened by Report0, so it works only after Report0 has connected. Any
      // failure is printed and rethrown as BMException.
      PreparedStatement stmt_read = con.prepareStatement("select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = ?");
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      throw new BMException(sqle.getMessage());
    }
    return naziv;
  }
}
