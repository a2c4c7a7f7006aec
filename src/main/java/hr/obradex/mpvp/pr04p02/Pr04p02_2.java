/*
 * Builds a one-month flour consumption report as a landscape A4 PDF. main reads the PDF directory
 * and font path from the IniXml options, reserves a uniquely named file, opens the shared document
 * and writer, and calls Report0, which queries tkeub for that month. Report0 writes a title, a
 * heading table, one table per day and a totals table. All three table kinds come from getTable,
 * so their 21 columns line up. After the document is closed, the file path is passed to Fun.run.
 */
package hr.obradex.mpvp.pr04p02;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Prints the flour consumption book (KEUB, table tkeub) of one month as a landscape A4 PDF: a row
 * per day with the 11 product quantities, their daily total and the 7 flour quantities, and a
 * total row for the month. args[0], args[2] and args[4] are company, warehouse and year, args[7]
 * the month.
 */
public class Pr04p02_2 {

  /**
   * Static, so the document and writer are shared by all instances; Report0 writes into the
   * document that main opened and uses writer to test whether a row fits on the page.
   */
  static Document document = null;
  static PdfWriter writer;

  public String pdfDirectory = "";
  public String sNameOfPdf = "";
  public String fontpath = "";
  public Connection con;

  public String naziv_liste = "KEUB_";

  /** Column headings as in Pr04p02; the product columns are k1001..k1011, the flours k1051..k1057. */
  static final String[] naslovi = {
    "Mjesec", "Dan",
    "Bijeli\nKruh", "Polubijeli\nKruh", "Crni\nKruh", "Raženi\nKruh", "Kukuruzni\nKruh",
    "Miješani\nKruh", "Posebne\nVrste\nKruha", "Pecivo", "Ostali\nproizvodi", "Iz gotove\nsmjese",
    "Iz\nkoncentrata", "Ukupna\ndnevna\nproizvodnja",
    "Bijelo\nBrašno", "Polubijelo\nBrašno", "Crno\nBrašno", "Raženo\nBrašno", "Kukuruzno\nBrašno",
    "Gotove\nsmjese", "Koncentrati" };

  static final String[] proizvodi = {
    "k1001", "k1002", "k1003", "k1004", "k1005", "k1006", "k1007", "k1008", "k1009", "k1010", "k1011" };
  static final String[] brasna = { "k1051", "k1052", "k1053", "k1054", "k1055", "k1056", "k1057" };

  public void main(String[] args) {
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // A missing key yields "N/A", which is then used as the directory or font path without any
    // check.
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    fontpath     = IniXml.opcije.get("fontpath", "N/A");

    // Fallback name, kept only if createTempFile below throws; it is the plain concatenation of
    // the directory and the list name.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    try {
      // createTempFile inserts a random part between the prefix and ".pdf", so repeated runs do
      // not overwrite each other; it throws if pdfDirectory does not exist.
      File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    try {
      // Landscape A4 with 20 pt side margins and 25 pt top and bottom margins gives the width for
      // 21 narrow columns.
      document = new Document(PageSize.A4.rotate(), 20, 20, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Knjiga utroška brašna"));
      document.open();

      // Report0 has to run between open and close; it catches its own exceptions, so close and
      // Fun.run still happen after a failed query and keep whatever was already added.
      Report0(args);

      document.close();

      String[] ppp = { sNameOfPdf };
      Fun.run(ppp);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void Report0(String[] args) {
    try {
      con = IniXml.getConnection();

      // The font file at fontpath is embedded (third argument true) with the Cp1250 encoding, so
      // the Croatian letters in the headings render.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour6  = new Font(wtimes, 6, Font.NORMAL);
      Font cour6b = new Font(wtimes, 6, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);
      // Grouped with two fixed decimals, so 1234.5 prints as 1,234.50; the separator symbols
      // follow the default locale.
      DecimalFormat fkol = new DecimalFormat("###,##0.00");

      // A non-numeric month throws NumberFormatException, which the catch at the end of this
      // method prints, ending the report.
      int w_mjesec = Integer.parseInt(args[7].trim());

      // The select list is built from the two column arrays in the same order as red's indexes:
      // mjesec, dan, k1001..k1011, then k1051..k1057.
      String sql = "select mjesec, dan";
      for (int i = 0; i < proizvodi.length; i++) sql = sql + ", " + proizvodi[i];
      for (int i = 0; i < brasna.length; i++) sql = sql + ", " + brasna[i];
      sql = sql + " from tkeub where poduzece = ? and sifskla = ? and godina = ? and mjesec = ?"
                + " order by mjesec, dan";

      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setInt(1, Integer.parseInt(args[0].trim()));
      stmt.setInt(2, Integer.parseInt(args[2].trim()));
      stmt.setInt(3, Integer.parseInt(args[4].trim()));
      stmt.setInt(4, w_mjesec);
      ResultSet rs = stmt.executeQuery();

      Table naslov = new Table(1);
      naslov.setWidth(100);
      naslov.setBorderWidth(0);
      naslov.setDefaultCellBorder(0);
      Cell cell = new Cell(new Phrase(Fun.Convert("Knjiga utroška brašna (KEUB) - mjesec " + w_mjesec + " / " + args[4].trim()), cour_naslov_b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      naslov.addCell(cell);
      document.add(naslov);

      // zag is kept so the same heading can be added again at the top of every new page.
      Table zag = getTable();
      zag.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      zag.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
      for (int i = 0; i < naslovi.length; i++) {
        cell = new Cell(new Phrase(naslovi[i], cour6b));
        // Month and day headings are centred; the numeric headings are right-aligned over their
        // values.
        cell.setHorizontalAlignment(i < 2 ? Element.ALIGN_CENTER : Element.ALIGN_RIGHT);
        zag.addCell(cell);
      }
      document.add(zag);

      // index 0..10 products, 11 daily total, 12..18 flours
      double[] ukupno = new double[proizvodi.length + 1 + brasna.length];
      while (rs.next()) {
        // red holds one day: products at 0..10, their sum at 11, flours at 12..18. For example,
        // products 100 and 50 with the rest zero give red[11] = 150. Flours are not added into the
        // daily total.
        double[] red = new double[ukupno.length];
        for (int i = 0; i < proizvodi.length; i++) {
          red[i] = Fun.myGetDouble(rs, proizvodi[i]);
          red[proizvodi.length] += red[i];
        }
        for (int i = 0; i < brasna.length; i++) {
          red[proizvodi.length + 1 + i] = Fun.myGetDouble(rs, brasna[i]);
        }

        Table datatable = getTable();
        cell = new Cell(new Phrase(rs.getInt("mjesec") + "", cour6));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(rs.getInt("dan") + "", cour6));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
        for (int i = 0; i < red.length; i++) {
          // Every cell of the day, including the daily total, is added into ukupno, so ukupno[11]
          // ends up as the monthly sum of all product columns.
          ukupno[i] += red[i];
          cell = new Cell(new Phrase(fkol.format(red[i]), cour6));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
        }
        // The day table is checked against the space left on the page before it is added; if it
        // would overflow, a new page starts with the heading repeated.
        if (!writer.fitsPage(datatable)) {
          document.newPage();
          document.add(zag);
        }
        document.add(datatable);
      }
      rs.close();
      stmt.close();

      // Ukupno spans the month and day columns, leaving 19 cells for ukupno, so the row fills
      // exactly 21 columns; a month without rows prints 0.00 everywhere.
      Table datatable = getTable();
      datatable.setBorder(Rectangle.TOP);
      datatable.setDefaultCellBorder(Rectangle.TOP);
      cell = new Cell(new Phrase("Ukupno", cour6b));
      cell.setColspan(2);
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      datatable.addCell(cell);
      for (int i = 0; i < ukupno.length; i++) {
        cell = new Cell(new Phrase(fkol.format(ukupno[i]), cour6b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
      }
      document.add(datatable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(naslovi.length);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths = new float[naslovi.length];
    headerwidths[0] = 3;
    headerwidths[1] = 3;
    // Month and day get 3 each, and the other 19 columns share 94, about 4.95 each, so the
    // relative widths sum to 100.
    for (int i = 2; i < headerwidths.length; i++) headerwidths[i] = 94f / (naslovi.length - 2);
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
}
