/*
 * Builds a recap PDF of the till sales in tpluret, joined to tartikli, for one company, shop and
 * year, summed by the key expressions in grupa and filtered by the slot pairs of args. upit
 * assembles the select from grupa, iznosi, uvjeti and the dodatni fields and binds values in
 * placeholder order; Report0 writes one row per key with the amounts from red, keeps running
 * totals and repeats the page head when a page fills. Subclasses reset the protected fields in
 * their constructors and override nasloviIznosa, iznosi, red, uvjeti or podnaslov, which must
 * agree in number and order of columns.
 */
package hr.obradex.mpvp.mp35p01;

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
import java.util.ArrayList;
import java.util.List;

/**
 * Rekapitulacija prometa po danima: the till sales (tpluret) of the shop and year summed per day, as
 * an A4 PDF opened through Fun.run. The other recaps of Rekapitulacije prometa (Mp35p01_21 to
 * Mp35p01_28) are this report summed by other keys. args, as Mp35p01_10 fills them: 7/8 article,
 * 9/10 tax, 11/12 goods group, 13/14 dates (dateFormat text), 15/16 till, 17/18 Z, 19/20 payment
 * type, 21 the article marks (ambalaza) as a list "'R','A'"; an empty slot sets no condition.
 */
public class Mp35p01_20 {

  /**
   * Static, so every instance of this class and its subclasses shares the document and writer used
   * by Report0 and PageHead.
   */
  static Document document = null;
  static PdfWriter writer;

  public String pdfDirectory = "";
  public String sNameOfPdf = "";
  public String dateFormat = "";
  public String logoOfset = "";
  public String fontpath = "";
  float F_logoOfset;
  Connection con;

  protected String naziv_cjenika = "Rek_prometa_dani_";
  protected String naslov = "Rekapitulacija prometa po danima";
  /** The keys summed by, as select expressions, and their column titles. */
  protected String[] grupa = {"t1.datz"};
  protected String[] naslovi = {"Datum"};
  /** Slot of the article marks (ambalaza), or -1; slots 19/20 are the payment types when it is 21. */
  protected int slotUvjeta = 21;
  /** Further tables and conditions of a recap, with their values. */
  protected String dodatniFrom = "";
  protected String dodatniWhere = "";
  /**
   * Bound after the values of uvjeti, in the order the placeholders of dodatniWhere appear, since
   * dodatniWhere follows the filters in the SQL.
   */
  protected List<Object> dodatneVrijednosti = new ArrayList<Object>();

  public void main(String[] args) {
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    // Offset given to the title table in PageHead on every page.
    F_logoOfset = Float.parseFloat(logoOfset);
    try {
      sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      writer.setPageEvent(new Fun.MyPageEventsA4());
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert(naslov));
      document.open();
      Report0(args);
      document.close();
      Fun.run(new String[] {sNameOfPdf});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Adds "and expr between ? and ?" for the slot pair when both slots hold a value. */
  protected static String izmedju(String[] args, int od, String expr, List<Object> vrijednosti) {
    // No condition unless both slots exist and are non-blank: with od 7, an array of eight entries
    // or a blank args[8] adds nothing. Values are parsed as Integer, so a non-number throws
    // NumberFormatException to the caller.
    if (args.length <= od + 1 || args[od].trim().length() == 0 || args[od + 1].trim().length() == 0)
      return "";
    vrijednosti.add(Integer.valueOf(args[od].trim()));
    vrijednosti.add(Integer.valueOf(args[od + 1].trim()));
    return " and " + expr + " between ? and ?";
  }

  /** The where clause of the filters of args, its values added to vrijednosti. */
  protected String uvjeti(String[] args, List<Object> vrijednosti) {
    String where = izmedju(args, 7, "t1.sifart", vrijednosti) + izmedju(args, 9, "t2.sifpor", vrijednosti)
        + izmedju(args, 11, "t2.sifrogr", vrijednosti);
    // The date pair has no blank check: args[13] and args[14] are always read and bound, parsed
    // with the dateFormat setting.
    vrijednosti.add(Fun.To_Date(args[13].trim(), dateFormat));
    vrijednosti.add(Fun.To_Date(args[14].trim(), dateFormat));
    where += " and t1.datz between ? and ?";
    where += izmedju(args, 15, "t1.sifkasa", vrijednosti) + izmedju(args, 17, "t1.z", vrijednosti);
    // With slotUvjeta 21, slots 19 and 20 are payment types; subclasses that set 19 use slot 19
    // for the marks instead, and -1 uses neither.
    if (slotUvjeta == 21)
      where += izmedju(args, 19, "t1.sifplac", vrijednosti);
    if (slotUvjeta > 0 && args.length > slotUvjeta && args[slotUvjeta].replace("'", "").trim().length() > 0) {
      // Quotes are removed before splitting, e.g. 'R','A' becomes R,A and then the condition in
      // (?, ?) bound to R and A.
      String[] oznake = args[slotUvjeta].replace("'", "").split(",");
      where += " and t2.ambalaza in (";
      for (int i = 0; i < oznake.length; i++) {
        where += (i > 0 ? ", ?" : "?");
        vrijednosti.add(oznake[i].trim());
      }
      where += ")";
    }
    return where;
  }

  /** Column titles of the amounts and the amounts of a row. */
  protected String[] nasloviIznosa() {
    return new String[] {"Koli~ina", "Vrijednost"};
  }

  protected String iznosi() {
    return ", sum(t1.kolicina) as kolicina, sum(t1.vrijednost) as vrijednost";
  }

  protected double[] red(ResultSet rs) throws Exception {
    return new double[] {Fun.myGetDouble(rs, "kolicina"), Fun.myGetDouble(rs, "vrijednost")};
  }

  /** The select of the recap: the keys and the amounts of the rows that pass the filters of args. */
  protected PreparedStatement upit(String[] args) throws Exception {
    con = IniXml.getConnection();
    List<Object> vrijednosti = new ArrayList<Object>();
    String where = uvjeti(args, vrijednosti);
    // The same key list is selected first and used for group by and order by, so result columns 1
    // to grupa.length are the keys that Report0 reads by position.
    String kljuc = String.join(", ", grupa);
    String sql = "select " + kljuc + iznosi() + " from tpluret t1, tartikli t2" + dodatniFrom
        + " where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ?"
        + " and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart" + where + dodatniWhere
        + " group by " + kljuc + " order by " + kljuc;
    PreparedStatement stmt = con.prepareStatement(sql);
    stmt.setInt(1, Integer.parseInt(args[0].trim()));
    stmt.setInt(2, Integer.parseInt(args[3].trim()));
    stmt.setInt(3, Integer.parseInt(args[4].trim()));
    // Placeholders 1 to 3 are company, shop and year; filter values start at 4 in the order uvjeti
    // added them, matching the where text it returned.
    int n = 4;
    for (Object o : vrijednosti)
      stmt.setObject(n++, o);
    for (Object o : dodatneVrijednosti)
      stmt.setObject(n++, o);
    return stmt;
  }

  private void Report0(String[] args) {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 10, Font.BOLD);
      DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
      PreparedStatement stmt = upit(args);
      ResultSet rs = stmt.executeQuery();
      PageHead(wtimes, args);
      Table datatable = getTable();
      // One running total per amount column, sized from nasloviIznosa so it matches what red
      // returns.
      double[] ukupno = new double[nasloviIznosa().length];
      while (rs.next()) {
        for (int i = 1; i <= grupa.length; i++) {
          Object o = rs.getObject(i);
          // Dates print as dd.MM.yyyy; Strings go left, numbers and dates go right.
          String text = o instanceof java.util.Date ? Fun.FormatDate((java.util.Date) o, "dd.MM.yyyy") : Fun.myGetString(rs, i).trim();
          datatable.addCell(cell(text, cour10, o instanceof String ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT));
        }
        double[] iznos = red(rs);
        for (int i = 0; i < iznos.length; i++) {
          // E.g. quantities 2.5 and 3 on two rows leave 5.5 in ukupno[0] for the total line.
          ukupno[i] += iznos[i];
          datatable.addCell(cell(f_iznos.format(iznos[i]), cour10, Cell.ALIGN_RIGHT));
        }
        // When the table with this row no longer fits the page, it is written out, a new page
        // starts with its head repeated, and later rows go to a fresh table.
        if (!writer.fitsPage(datatable)) {
          document.add(datatable);
          document.newPage();
          PageHead(wtimes, args);
          datatable = getTable();
        }
      }
      rs.close();
      stmt.close();
      Cell cellu = cell(Fun.Convert("U K U P N O"), cour10b, Cell.ALIGN_RIGHT);
      // The label covers the key columns so the totals line up under the amount columns.
      cellu.setColspan(grupa.length);
      datatable.addCell(cellu);
      for (double iznos : ukupno)
        datatable.addCell(cell(f_iznos.format(iznos), cour10b, Cell.ALIGN_RIGHT));
      document.add(datatable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static Cell cell(String text, Font font, int align) throws BadElementException {
    Cell cell = new Cell(new Phrase(text, font));
    cell.setHorizontalAlignment(align);
    return cell;
  }

  private Table getTable() throws BadElementException, DocumentException {
    // One column per key and per amount, e.g. 1 + 2 = 3 here and 2 + 3 = 5 for a recap with two
    // keys and three amounts.
    Table datatable = new Table(grupa.length + nasloviIznosa().length);
    datatable.setPadding(1);
    datatable.setSpacing(0);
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
    Font cour10b = new Font(wtimes, 10, Font.BOLD);
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
    Table tablenaslov = new Table(1);
    tablenaslov.setOffset(F_logoOfset);
    tablenaslov.setWidth(100);
    tablenaslov.setBorderWidth(0);
    tablenaslov.setDefaultCellBorder(0);
    tablenaslov.addCell(cell(Fun.Convert(naslov), cour_naslov_b, Cell.ALIGN_CENTER));
    tablenaslov.addCell(cell(Fun.Convert(podnaslov(args)), cour10, Cell.ALIGN_LEFT));
    document.add(tablenaslov);
    document.add(new Paragraph("\n", cour4u));
    Table zagtable = getTable();
    // 3 is TOP plus BOTTOM in iText's border flags, ruling the column heads above and below.
    zagtable.setBorder(3);
    zagtable.setDefaultCellBorder(3);
    for (String n : naslovi)
      zagtable.addCell(cell(Fun.Convert(n), cour10b, Cell.ALIGN_LEFT));
    for (String n : nasloviIznosa())
      zagtable.addCell(cell(Fun.Convert(n), cour10b, Cell.ALIGN_RIGHT));
    document.add(zagtable);
  }

  /** The line under the title: shop and date range. */
  protected String podnaslov(String[] args) {
    // The dates are shown as entered in args, not reformatted.
    return "TRGOVINA: " + args[3].trim() + "   od datuma " + args[13].trim() + " do " + args[14].trim();
  }
}
