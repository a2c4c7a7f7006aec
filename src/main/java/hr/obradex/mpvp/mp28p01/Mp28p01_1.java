/*
 * Builds a portrait A4 PDF that sums one shop's retail receipt lines for one year and a date range
 * per goods group, then hands the file to Fun.run. main reads the options, including the date
 * format and logo offset, and opens the document. Report0 runs the query and fills a six-column
 * table, adding the page head again whenever the table is flushed to a new page, and finishes with
 * a totals row. document and writer are static, so every instance shares them.
 */
package hr.obradex.mpvp.mp28p01;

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
import java.text.DecimalFormat;

/**
 * Rekapitulacija ulaza po robnim grupama: the retail receipts (tprista_mp of the shop and year,
 * formula below 9) of a date range summed per goods group of their articles, as an A4 PDF opened
 * through Fun.run. args: 7/8 goods group from/to, 9/10 dates from/to (dateFormat text), 11 the sort
 * terms Mp28p01 builds (each starting with a comma; 6 is the retail value column).
 */
public class Mp28p01_1 {

  /**
   * Static, so one shared document and writer serve every instance; they are set in main and used
   * by Report0 and PageHead.
   */
  static Document document = null;
  static PdfWriter writer;

  public String pdfDirectory = "";
  public String sNameOfPdf = "";
  public String dateFormat = "";
  public String logoOfset = "";
  public String fontpath = "";
  /**
   * Parsed in main outside any try block, so a non-numeric logoOfset throws NumberFormatException
   * before any file is created.
   */
  float F_logoOfset;
  Connection con;
  String naziv_cjenika = "Rek_ulaza_robgrup_";

  public void main(String[] args) {
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    // Format in which args[9] and args[10] are parsed into dates.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    F_logoOfset = Float.parseFloat(logoOfset);
    try {
      sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
      // Portrait A4 with margins of 26 points left and right and 25 points top and bottom.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      writer.setPageEvent(new Fun.MyPageEventsA4());
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Rekapitulacija ulaza po robnim grupama"));
      document.open();
      Report0(args);
      document.close();
      Fun.run(new String[] {sNameOfPdf});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Catches and prints its own exceptions, so main still closes the document and calls Fun.run
   * even when the query fails.
   */
  private void Report0(String[] args) {
    try {
      con = IniXml.getConnection();
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
      // Each line reaches its goods group through its article, and the group range filters on the
      // article's group. The invoice value is jfakvrije times quantity with no rebate subtracted,
      // and for formula 8 the retail value is taken as stored. All rows share one company, so the
      // sort order comes entirely from args[11].
      String sql = "select t4.sifrogr, t4.nazrogr, sum(t1.kolicina) as s_kolicina,"
          + " sum(t1.jfakvrije * t1.kolicina) as s_fakvrije,"
          + " sum(t1.jmpmarza * t1.kolicina) as s_marza,"
          + " sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije"
          + " from tprista_mp t1, tartikli t3, trobgrup t4"
          + " where t1.poduzece = ? and t1.siftrg = ? and t1.godpri = ? and t1.formula < 9"
          + " and t3.poduzece = t1.poduzece and t3.sifart = t1.sifart"
          + " and t4.poduzece = t3.poduzece and t4.sifrogr = t3.sifrogr"
          + " and t3.sifrogr between ? and ? and t1.datpri between ? and ?"
          + " group by t1.poduzece, t4.sifrogr, t4.nazrogr order by t1.poduzece" + args[11].trim();
      PreparedStatement stmt = con.prepareStatement(sql);
      // Each value is parsed with parseInt after trimming; a non-integer throws
      // NumberFormatException, which is caught at the end of Report0.
      stmt.setInt(1, Integer.parseInt(args[0].trim()));
      stmt.setInt(2, Integer.parseInt(args[3].trim()));
      stmt.setInt(3, Integer.parseInt(args[4].trim()));
      stmt.setInt(4, Integer.parseInt(args[7].trim()));
      stmt.setInt(5, Integer.parseInt(args[8].trim()));
      stmt.setDate(6, Fun.To_Date(args[9].trim(), dateFormat));
      stmt.setDate(7, Fun.To_Date(args[10].trim(), dateFormat));
      ResultSet rs = stmt.executeQuery();
      // The page head is written only after the query has run, so a failed query leaves the page
      // without a heading.
      PageHead(wtimes, args);
      Table datatable = getTable();
      // Column totals, in the order of kolone: quantity, invoice value, margin, retail value.
      double[] ukupno = new double[4];
      while (rs.next()) {
        datatable.addCell(cell(Fun.myGetString(rs, "sifrogr").trim(), cour10, Cell.ALIGN_RIGHT));
        datatable.addCell(cell(Fun.myGetString(rs, "nazrogr").trim(), cour10, Cell.ALIGN_LEFT));
        String[] kolone = {"s_kolicina", "s_fakvrije", "s_marza", "s_mpvrije"};
        for (int i = 0; i < kolone.length; i++) {
          double iznos = Fun.myGetDouble(rs, kolone[i]);
          ukupno[i] += iznos;
          datatable.addCell(cell(f_iznos.format(iznos), cour10, Cell.ALIGN_RIGHT));
        }
        // Once the rows no longer fit the remaining space, the table built so far is added, a new
        // page with a fresh head is started, and the following rows go into a new table.
        if (!writer.fitsPage(datatable)) {
          document.add(datatable);
          document.newPage();
          PageHead(wtimes, args);
          datatable = getTable();
        }
      }
      rs.close();
      stmt.close();
      // The label spans the code and name columns; it is added to the last table, so the totals
      // follow the last row.
      Cell cellu = cell(Fun.Convert("U K U P N O"), cour10b, Cell.ALIGN_RIGHT);
      cellu.setColspan(2);
      datatable.addCell(cellu);
      for (double iznos : ukupno)
        datatable.addCell(cell(f_iznos.format(iznos), cour10b, Cell.ALIGN_RIGHT));
      document.add(datatable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static Cell cell(String text, Font font, int align) throws BadElementException {
    Cell cell = new Cell(new Phrase(text, font));
    cell.setHorizontalAlignment(align);
    return cell;
  }

  /**
   * Six relative widths summing to 100, with no borders; used for the data rows and, after
   * PageHead sets its borders, for the header row.
   */
  private static Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(6);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setWidths(new float[] {8, 32, 12, 16, 16, 16});
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Writes the title and selection criteria, a small 4-point spacer paragraph and the bordered
   * column header; called at the start and again after each page break.
   */
  private void PageHead(BaseFont wtimes, String[] args) throws DocumentException {
    Font cour4u = new Font(wtimes, 4, Font.BOLD);
    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    Font cour10b = new Font(wtimes, 10, Font.BOLD);
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
    Table tablenaslov = new Table(1);
    // Shifts the title table by the logo offset configured in the options.
    tablenaslov.setOffset(F_logoOfset);
    tablenaslov.setWidth(100);
    tablenaslov.setBorderWidth(0);
    tablenaslov.setDefaultCellBorder(0);
    tablenaslov.addCell(cell(Fun.Convert("Rekapitulacija ulaza po robnim grupama"), cour_naslov_b, Cell.ALIGN_CENTER));
    tablenaslov.addCell(cell(Fun.Convert("TRGOVINA: " + args[3].trim() + "   od datuma " + args[9].trim() + " do "
        + args[10].trim() + "   od robne grupe " + args[7].trim() + " do " + args[8].trim()), cour10, Cell.ALIGN_LEFT));
    document.add(tablenaslov);
    document.add(new Paragraph("\n", cour4u));
    Table zagtable = getTable();
    // Border value 3 is TOP (1) plus BOTTOM (2), giving rules above and below the header row.
    zagtable.setBorder(3);
    zagtable.setDefaultCellBorder(3);
    String[] naslovi = {"Grupa", "Naziv robne grupe", "Koli~ina", "Fakturna vr.", "Mar`a", "MP vrijednost"};
    // Only the name column is left-aligned, matching the alignment of the data cells beneath it.
    for (int i = 0; i < naslovi.length; i++)
      zagtable.addCell(cell(Fun.Convert(naslovi[i]), cour10b, i == 1 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT));
    document.add(zagtable);
  }
}
