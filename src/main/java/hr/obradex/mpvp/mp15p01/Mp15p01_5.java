/*
 * Produces an A4 PDF of the tkase rows for one company and shop, then passes the file to Fun.run.
 * The query columns, header titles, widths and alignments come from the instance arrays kolone,
 * naslovi, sirine and poravnanje. A subclass can therefore print a different list by replacing
 * those arrays in its constructor before stampa runs, as Mp15p01_51 does. stampa loads the
 * options, creates the file and document, and calls Report0, which fills tables row by row and
 * calls PageHead at the top of each page.
 */
package hr.obradex.mpvp.mp15p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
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

/**
 * A4 PDF listing the cash registers (tkase) of one company and shop, opened through Fun.run.
 * Mp15p01_51 prints the same list with the registers' fiscal connection data.
 */
public class Mp15p01_5 {

  /**
   * These fields are static, so they are shared by every instance in the JVM; stampa sets both
   * before Report0 and PageHead use them.
   */
  static Document document = null;
  static PdfWriter writer;

  public String pdfDirectory = "";
  public String sNameOfPdf = "";
  public String logoOfset = "";
  public String fontpath = "";
  float F_logoOfset;
  Connection con;
  String naziv_cjenika = "Kase_";
  String subject = "[tampa kasa";
  String naslov = "Lista kasa";
  /** The columns of the list (tkase), their titles, widths and alignment. */
  String[] kolone = {"siftrg", "sifkasa", "naziv_kase", "master"};
  /**
   * The four arrays are read by index together. kolone.length sets the column count, and sirine
   * must have that many entries for setWidths. poravnanje[i] is used in both the data loop over
   * kolone and the header loop over naslovi, so all four arrays need the same length for headers
   * and values to line up.
   */
  String[] naslovi = {"Trgovina", "Kasa", "Naziv kase", "Master"};
  float[] sirine = {15, 15, 55, 15};
  int[] poravnanje = {Cell.ALIGN_CENTER, Cell.ALIGN_CENTER, Cell.ALIGN_LEFT, Cell.ALIGN_CENTER};

  /** args[0] is the company, args[3] the shop. */
  public static void main(String[] args) {
    new Mp15p01_5().stampa(args);
  }

  void stampa(String[] args) {
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    F_logoOfset = Float.parseFloat(logoOfset);
    try {
      // createTempFile inserts a generated part between the prefix and .pdf, so repeated prints
      // write separate files.
      sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      writer.setPageEvent(new Fun.MyPageEventsA4());
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert(subject));
      document.open();
      // args needs at least four entries; the company and shop are trimmed here and parsed as
      // integers in Report0.
      Report0(args[0].trim(), args[3].trim());
      document.close();
      Fun.run(new String[] {sNameOfPdf});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void Report0(String w_poduzece, String w_trgovina) {
    try {
      con = IniXml.getConnection();
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      // String.join builds the select list from kolone. With the defaults, the query reads: select
      // siftrg, sifkasa, naziv_kase, master from tkase. The column names go into the SQL text,
      // while the two ids are bound parameters.
      PreparedStatement stmt = con.prepareStatement("select " + String.join(", ", kolone)
          + " from tkase where poduzece = ? and siftrg = ? order by siftrg, sifkasa");
      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, Integer.parseInt(w_trgovina));
      ResultSet rs = stmt.executeQuery();
      PageHead(wtimes);
      Table datatable = getTable();
      while (rs.next()) {
        for (int i = 0; i < kolone.length; i++) {
          Cell cell = new Cell(new Phrase(Fun.myGetString(rs, kolone[i]).trim(), cour10));
          cell.setHorizontalAlignment(poravnanje[i]);
          datatable.addCell(cell);
        }
        // When the table, including the row just added, no longer fits, that table is written and
        // a new page gets the title and header. A fresh table then takes the following rows, and
        // the last table is added after the loop.
        if (!writer.fitsPage(datatable)) {
          document.add(datatable);
          document.newPage();
          PageHead(wtimes);
          datatable = getTable();
        }
      }
      rs.close();
      stmt.close();
      document.add(datatable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(kolone.length);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setWidths(sirine);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * The header is a getTable table with border 3 (TOP plus BOTTOM), so its columns have the same
   * widths as the data columns.
   */
  private void PageHead(BaseFont wtimes) throws DocumentException {
    Font cour4u = new Font(wtimes, 4, Font.BOLD);
    Font cour10b = new Font(wtimes, 12, Font.BOLD);
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
    Table tablenaslov = new Table(1);
    tablenaslov.setOffset(F_logoOfset);
    tablenaslov.setWidth(100);
    tablenaslov.setBorderWidth(0);
    tablenaslov.setDefaultCellBorder(0);
    Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov), cour_naslov_b));
    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    document.add(tablenaslov);
    document.add(new Paragraph("\n", cour4u));
    Table zagtable = getTable();
    zagtable.setBorder(3);
    zagtable.setDefaultCellBorder(3);
    for (int i = 0; i < naslovi.length; i++) {
      Cell cellz = new Cell(new Phrase(Fun.Convert(naslovi[i]), cour10b));
      cellz.setHorizontalAlignment(poravnanje[i]);
      zagtable.addCell(cellz);
    }
    document.add(zagtable);
  }
}
