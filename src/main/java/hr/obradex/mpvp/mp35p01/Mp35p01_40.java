/*
 * Prints the rows of a caller-supplied tpluret select as a paged A4 table with heads repeated on
 * each page and quantity and value totals, then hands the PDF to Fun.run. The constructor does all
 * the work: it reads the settings, creates the file and opens the document, then calls Report0.
 * Report0 runs args[7], writes one nine-cell row per result row and calls PageHead at the start
 * and after each page break. Cells come from the static Mp35p01_20.cell helper.
 */
package hr.obradex.mpvp.mp35p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.text.DecimalFormat;

/**
 * Kontrolna traka: prints the till rows (tpluret) that Mp35p01 lists, as an A4 PDF opened through
 * Fun.run. args[7] is the select Mp35p01 builds for its list (its filter and order), args[8] the
 * article name filter shown under the title.
 */
public class Mp35p01_40 {

  /**
   * Static, and set anew by each constructor. Report0 and PageHead both write to them.
   */
  static Document document = null;
  static PdfWriter writer;

  public String pdfDirectory = "";
  public String sNameOfPdf = "";
  public String logoOfset = "";
  public String fontpath = "";
  float F_logoOfset;
  Connection con;
  String naziv_cjenika = "Kontrolna_traka_";

  /**
   * Columns read from every result row, in printing order. The select in args[7] must return each
   * of them. NASLOVI holds the matching heads, and getTable's nine widths follow the same order.
   */
  static final String[] KOLONE = {"sifkasa", "z", "brrac", "plu", "nazart", "kolicina", "vrijednost", "datz", "sifplac"};
  static final String[] NASLOVI = {"Kasa", "Z", "Ra~un", "PLU", "Naziv artikla", "Koli~ina", "Vrijednost", "Datum", "Pla}."};

  public Mp35p01_40(String[] args) {
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    // logoOfset must be a number. With the setting missing, the "N/A" default makes parseFloat
    // throw outside any try, so the constructor fails before a file is made.
    F_logoOfset = Float.parseFloat(logoOfset);
    try {
      sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      writer.setPageEvent(new Fun.MyPageEventsA4());
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Kontrolna traka"));
      document.open();
      // Report0 catches and prints its own exceptions, so the document is still closed and opened
      // with whatever was drawn.
      Report0(args);
      document.close();
      Fun.run(new String[] {sNameOfPdf});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void Report0(String[] args) {
    try {
      con = IniXml.getConnection();
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour8 = new Font(wtimes, 8, Font.NORMAL);
      Font cour8b = new Font(wtimes, 8, Font.BOLD);
      DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
      Statement stmt = con.createStatement();
      // The select text is run as given, so its own where and order by decide which rows appear
      // and in what order.
      ResultSet rs = stmt.executeQuery(args[7]);
      PageHead(wtimes, args);
      Table datatable = getTable();
      double w_kolicina = 0, w_vrijednost = 0;
      while (rs.next()) {
        for (String k : KOLONE) {
          String text;
          // Quantity and value get two decimals with grouping; a null date prints as an empty
          // cell; the other columns print as trimmed text.
          if (k.equals("kolicina") || k.equals("vrijednost"))
            text = f_iznos.format(Fun.myGetDouble(rs, k));
          else if (k.equals("datz"))
            text = rs.getDate(k) == null ? "" : Fun.FormatDate(rs.getDate(k), "dd.MM.yyyy");
          else
            text = Fun.myGetString(rs, k).trim();
          // Only PLU and article name are left-aligned, which matches the head alignment at
          // indexes 3 and 4 in PageHead.
          datatable.addCell(Mp35p01_20.cell(text, cour8, k.equals("nazart") || k.equals("plu") ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT));
        }
        // The totals are kept apart from the table because the table is replaced after each page
        // break.
        w_kolicina += Fun.myGetDouble(rs, "kolicina");
        w_vrijednost += Fun.myGetDouble(rs, "vrijednost");
        // Once the row just added makes the table too tall for the page, the table is written out
        // and a new page is started with the title and heads. Following rows go into a fresh
        // table.
        if (!writer.fitsPage(datatable)) {
          document.add(datatable);
          document.newPage();
          PageHead(wtimes, args);
          datatable = getTable();
        }
      }
      rs.close();
      stmt.close();
      // The label spans the first five columns (till to article name), so the two sums land under
      // quantity and value. The last two cells of the row are left for auto-fill.
      Cell cellu = Mp35p01_20.cell(Fun.Convert("U K U P N O"), cour8b, Cell.ALIGN_RIGHT);
      cellu.setColspan(5);
      datatable.addCell(cellu);
      datatable.addCell(Mp35p01_20.cell(f_iznos.format(w_kolicina), cour8b, Cell.ALIGN_RIGHT));
      datatable.addCell(Mp35p01_20.cell(f_iznos.format(w_vrijednost), cour8b, Cell.ALIGN_RIGHT));
      document.add(datatable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(KOLONE.length);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // Nine relative widths, one per entry of KOLONE.
    datatable.setWidths(new float[] {6, 6, 8, 10, 28, 11, 12, 12, 7});
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  private void PageHead(BaseFont wtimes, String[] args) throws DocumentException {
    Font cour4u = new Font(wtimes, 4, Font.BOLD);
    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    Font cour8b = new Font(wtimes, 8, Font.BOLD);
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
    Table tablenaslov = new Table(1);
    // The title table is shifted by the configured logo offset.
    tablenaslov.setOffset(F_logoOfset);
    tablenaslov.setWidth(100);
    tablenaslov.setBorderWidth(0);
    tablenaslov.setDefaultCellBorder(0);
    tablenaslov.addCell(Mp35p01_20.cell(Fun.Convert("Kontrolna traka"), cour_naslov_b, Cell.ALIGN_CENTER));
    tablenaslov.addCell(Mp35p01_20.cell(Fun.Convert("TRGOVINA: " + args[3].trim() + "   " + args[8].trim()), cour10, Cell.ALIGN_LEFT));
    document.add(tablenaslov);
    document.add(new Paragraph("\n", cour4u));
    Table zagtable = getTable();
    // Border value 3 is TOP plus BOTTOM, which draws a line above and below the head row.
    zagtable.setBorder(3);
    zagtable.setDefaultCellBorder(3);
    for (int i = 0; i < NASLOVI.length; i++)
      zagtable.addCell(Mp35p01_20.cell(Fun.Convert(NASLOVI[i]), cour8b, i == 3 || i == 4 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT));
    document.add(zagtable);
  }
}
