/*
 * Prints, as a portrait A4 PDF, the quantities taken from the processed issue notes of one day.
 * main prepares a unique output file and the shared document, then calls Report0. Report0 parses
 * the date, adds a title and runs two grouped queries through Sekcija. Sekcija binds company,
 * warehouse, year and date, prints one row per goods group within its range with the name looked
 * up in trobgrup, and ends with a total row. Each section is added as a single table only after
 * its rows and total are built, so a failing query leaves that section out entirely.
 */
package hr.obradex.mpvp.pr05p01;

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
 * Prints what Pr05p01_1 books into KEUB for one day (args[7], dd.MM.yyyy with any separator):
 * the products made per goods group (1001..1011) and the flour used per goods group (1051..1057),
 * both from the processed issue notes (pronal > 0) of that day, with the same two queries as the
 * Izra~un of Pr05p01_1.
 */
public class Pr05p01_100 {

  /**
   * Static, so the document and writer are shared across instances; Report0 and Sekcija add to the
   * document that main opened.
   */
  static Document document = null;
  static PdfWriter writer;

  public String pdfDirectory = "";
  public String sNameOfPdf = "";
  public String fontpath = "";
  public Connection con;

  public String naziv_liste = "Knjizenje_KEUB_";

  public void main(String[] args) {
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    fontpath     = IniXml.opcije.get("fontpath", "N/A");

    // Fallback name, kept only if createTempFile below throws.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    try {
      // The random part that createTempFile adds keeps repeated runs from overwriting each other;
      // it throws if the directory is missing.
      File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    try {
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Knji`enje u KEUB"));
      document.open();

      // Report0 catches its own exceptions, so the document is still closed and handed to Fun.run
      // after an error.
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

      // The font is embedded with Cp1250 so Croatian letters print.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10  = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

      String ddd = args[7].trim();
      // The date is cut by position: characters 0-1 are the day, 3-4 the month, and from 6 on the
      // year, so the separators at 2 and 5 may be anything, and dd.MM.yyyy becomes yyyy-MM-dd for
      // valueOf. A shorter string or an invalid value throws, and the catch below prints it.
      java.sql.Date w_datum = java.sql.Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));

      Table naslov = new Table(1);
      naslov.setWidth(100);
      naslov.setBorderWidth(0);
      naslov.setDefaultCellBorder(0);
      Cell cell = new Cell(new Phrase(Fun.Convert("Knji`enje u KEUB za dan " + ddd), cour_naslov_b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      naslov.addCell(cell);
      document.add(naslov);

      // products made: issued quantity times the norm quantity, per goods group of the product
      String sql = "select "
          + "        t4.sifrogr  , "
          + "      sum(t1.kolizl*t3.kolicina1) as kolicina "
          + "   from tizdsta_vp t1 , tizdgla_vp t2 ,tnormgla t3 ,tartikli t4"
          + " where t1.poduzece  = ? and "
          + "      t1.sifskla   = ? and "
          + "      t1.godizd    = ? and "
          + "      t2.poduzece  = t1.poduzece   and "
          + "      t2.sifskla   = t1.sifskla    and "
          + "      t2.godizd    = t1.godizd     and "
          + "      t2.brojizd   = t1.brojizd    and "
          + "      t2.pronal > 0 and "
          + "      t2.datizd    = ? and "
          + "      t3.poduzece  = t1.poduzece   and "
          + "      t3.sifnorm1  = t1.sifart     and "
          + "      t4.poduzece  = t1.poduzece   and "
          + "      t4.sifart    = t1.sifart     "
          + " group by t4.sifrogr  "
          + " order by t4.sifrogr  ";
      // Products section: only groups 1001..1011 are printed. Because tnormgla is joined on
      // sifnorm1 = issued article, each matching norm row multiplies the issued quantity once more
      // into the sum.
      Sekcija(sql, args, w_datum, 1001, 1011, "Proizvodnja", cour10, cour10b);

      // flour used: norm items of the issued products, per goods group of the item
      sql = "select "
          + "        t4.sifrogr ,      sum(t3.kolicina1*t1.kolizl) as kolicina "
          + "    from tizdsta_vp t1 , tizdgla_vp t2 ,tnormsta t3 ,tartikli t4 "
          + " where t1.poduzece  = ? and "
          + "      t1.sifskla   = ? and "
          + "      t1.godizd    = ? and "
          + "      t2.poduzece  = t1.poduzece   and "
          + "      t2.sifskla   = t1.sifskla    and "
          + "      t2.godizd    = t1.godizd     and "
          + "      t2.brojizd   = t1.brojizd    and "
          + "      t2.pronal > 0 and "
          + "      t2.datizd    = ? and "
          + "      t3.poduzece  = t1.poduzece   and "
          + "      t3.sifnorm1  = t1.sifart     and "
          + "      t4.poduzece  = t1.poduzece   and "
          + "      t4.sifart    = t3.sifart    "
          + " group by t4.sifrogr "
          + " order by t4.sifrogr ";
      // Flour section: only groups 1051..1057 are printed. tartikli is joined to the norm item
      // t3.sifart, not to the issued product, so one product whose norm lists several items adds
      // to the group of each item.
      Sekcija(sql, args, w_datum, 1051, 1057, "Utro{ak bra{na", cour10, cour10b);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** One section: the rows of goods groups odgr..dogr with their names and a total. */
  private void Sekcija(String sql, String[] args, java.sql.Date w_datum, int odgr, int dogr,
      String naziv, Font cour10, Font cour10b) throws Exception {
    // Grouped with two decimals, for example 1234567.891 prints as 1,234,567.89 in a locale using
    // these separators.
    DecimalFormat fkol = new DecimalFormat("###,###,##0.00");

    PreparedStatement stmt = con.prepareStatement(sql);
    stmt.setInt(1, Integer.parseInt(args[0].trim()));
    stmt.setInt(2, Integer.parseInt(args[2].trim()));
    stmt.setInt(3, Integer.parseInt(args[4].trim()));
    // Parameter order matches the placeholders shared by both queries: company, warehouse, year,
    // then date.
    stmt.setDate(4, w_datum);
    ResultSet rs = stmt.executeQuery();

    // Prepared once per section and reused for every row; only the group parameter changes between
    // lookups.
    PreparedStatement stmt_naz = con.prepareStatement(
        "select nazrogr from trobgrup where poduzece = ? and sifrogr = ?");

    Table datatable = getTable();
    Cell cell = new Cell(new Phrase(Fun.Convert(naziv), cour10b));
    // The section heading spans all three columns and is underlined by its bottom border.
    cell.setColspan(3);
    cell.setBorder(Rectangle.BOTTOM);
    datatable.addCell(cell);

    double suma = 0;
    while (rs.next()) {
      int sifrogr = rs.getInt("sifrogr");
      // Only the groups the KEUB columns hold are printed, as Pr05p01_1 fills only those fields.
      if (sifrogr < odgr || sifrogr > dogr) continue;
      double kolicina = rs.getDouble("kolicina");
      // Rows skipped by the range test are not added, so the total matches the printed rows. For
      // example, group 1001 = 10 and group 1200 = 5 in the products section give Ukupno 10.00.
      suma += kolicina;

      String nazrogr = "";
      stmt_naz.setInt(1, Integer.parseInt(args[0].trim()));
      stmt_naz.setInt(2, sifrogr);
      ResultSet rn = stmt_naz.executeQuery();
      // If trobgrup has no row for the group, nazrogr stays empty and the cell below prints a
      // single space.
      if (rn.next()) nazrogr = Fun.myGetString(rn, 1).trim();
      rn.close();

      cell = new Cell(new Phrase(sifrogr + "", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(nazrogr.length() == 0 ? " " : nazrogr, cour10));
      datatable.addCell(cell);
      cell = new Cell(new Phrase(fkol.format(kolicina), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
    }
    rs.close();
    stmt.close();
    stmt_naz.close();

    // Ukupno spans the code and name columns, leaving the third for suma; with no group in range
    // it prints 0.00.
    cell = new Cell(new Phrase("Ukupno", cour10b));
    cell.setColspan(2);
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP);
    datatable.addCell(cell);
    cell = new Cell(new Phrase(fkol.format(suma), cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell.setBorder(Rectangle.TOP);
    datatable.addCell(cell);

    document.add(datatable);
  }

  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(3);
    datatable.setPadding(2);
    datatable.setSpacing(0);
    // Code, name and quantity take 15, 60 and 25 of the page width.
    float[] headerwidths = {15, 60, 25};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
}
