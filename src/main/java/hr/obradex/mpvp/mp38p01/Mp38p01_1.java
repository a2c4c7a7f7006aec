/*
 * Builds the supplier reports of every vrsta from one parameterised query. The constructor reads
 * the options and, for all kinds but the CSV one, calls stampa, which opens the PDF and runs
 * Report0. upit builds the select text and its bind values side by side and fills kolone and
 * naslovi as it goes, so Report0 must call it before PageHead and getTable, which size their
 * tables from kolone. Each row passes through uzmi and each cell is formatted by vrijednost. A new
 * page with a fresh head starts whenever the table stops fitting.
 */
package hr.obradex.mpvp.mp38p01;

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
 * Kumulativ za dobavlja\u010da: what the shop received from the supplier in the date range, per
 * article (retail receipts tprista_mp/tprigla_mp, formula below 9), with the article's stock of the
 * year (tzalihe_mp), as an A4 PDF opened through Fun.run. The other buttons of Mp38p01 print the
 * same rows in other ways: Mp38p01_2 with the till sales (tpluret) of the range, Mp38p01_3 the
 * articles to order (stock below the article's minimum; to order up to its maximum), Mp38p01_31
 * those with what came in, Mp38p01_4 per year of the receipts, Mp38p01_5 the returns to the
 * supplier (lines with a negative quantity), Mp38p01_3CSV the order list as CSV. args, as Mp38p01
 * fills them: 7 supplier, 8/9 shop from/to, 10/11 dates (dateFormat text), 12/13 article, 14/15
 * goods group, 16/17 kind of traffic, 18 "1" when the sales go with the order list.
 */
public class Mp38p01_1 {

  /**
   * Static, so stampa sets them and Report0 and PageHead use them without passing them along.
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

  /**
   * Values of vrsta; the subclasses choose one through the protected constructor.
   */
  static final int KUMULATIV = 1, PRODAJA = 2, NARUCITI = 3, NARUCITI_ULAZ = 31, NARUCITI_CSV = 30, GODINE = 4, POVRAT = 5;
  protected int vrsta;
  protected String naziv_cjenika;
  protected String naslov;
  /** Columns of the report (select labels) and their titles. */
  protected List<String> kolone = new ArrayList<String>();
  /**
   * naslovi.get(i) is the title of kolone.get(i); kolona adds to both lists, so the indexes stay
   * paired.
   */
  protected List<String> naslovi = new ArrayList<String>();

  public Mp38p01_1(String[] args) {
    this(args, KUMULATIV);
  }

  /**
   * The whole report is produced inside the constructor, so creating the object is what prints it.
   * POVRAT and GODINE get their own file prefix and title, KUMULATIV and PRODAJA share one, and
   * the three order kinds share the rest.
   */
  protected Mp38p01_1(String[] args, int vrsta) {
    this.vrsta = vrsta;
    naziv_cjenika = vrsta == POVRAT ? "Povrat_dob_" : vrsta == GODINE ? "Kumulativ_dob_god_" : vrsta == KUMULATIV || vrsta == PRODAJA
        ? "Kumulativ_dob_" : "Naruciti_dob_";
    naslov = vrsta == POVRAT ? "Povrat dobavlja~u" : vrsta == GODINE ? "Kumulativ za dobavlja~a kroz vi{e godina"
        : vrsta == KUMULATIV || vrsta == PRODAJA ? "Kumulativ za dobavlja~a" : "Za naru~iti od dobavlja~a";
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    // logoOfset must parse as a float, or the constructor throws before any report is made.
    F_logoOfset = Float.parseFloat(logoOfset);
    // The CSV kind writes nothing here; Mp38p01_3CSV does its own output after this constructor
    // returns.
    if (vrsta != NARUCITI_CSV)
      stampa(args);
  }

  private void stampa(String[] args) {
    try {
      sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
      document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      writer.setPageEvent(new Fun.MyPageEventsA4rotate());
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert(naslov));
      document.open();
      Report0(args);
      document.close();
      // The file is complete only after document.close, which is why Fun.run comes last. Any
      // failure on the way is printed, and the file is then not passed on.
      Fun.run(new String[] {sNameOfPdf});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void kolona(String kolona, String naslov) {
    kolone.add(kolona);
    naslovi.add(naslov);
  }

  /** The rows of the report for args; the columns are set as the select is built. */
  protected ResultSet upit(String[] args) throws Exception {
    con = IniXml.getConnection();
    // Bind values are kept in the order their ? marks appear in sql. Each piece of text that adds
    // a ? must add its value at that point, or every later parameter shifts.
    List<Object> v = new ArrayList<Object>();
    // Sales columns go with PRODAJA always and with NARUCITI only when args[18] is "1". The CSV
    // kind never takes them, since its args[18] is a file name.
    boolean prodaja = vrsta == PRODAJA || (vrsta == NARUCITI && args[18].trim().equals("1"));
    String sql;
    // Returns are listed line by line, with no grouping and no stock, so no ? comes before the
    // from clause.
    if (vrsta == POVRAT) {
      kolona("sifart", "Artikl");
      kolona("nazart", "Naziv artikla");
      kolona("bropri", "Primka");
      kolona("datpri", "Datum");
      kolona("kol_ula", "Koli~ina");
      kolona("nab_vri", "Nab. vrijednost");
      kolona("mp_vri", "MP vrijednost");
      sql = "select t1.sifart, t3.nazart, t1.bropri, t1.datpri, t1.kolicina as kol_ula, t1.jnabvrije * t1.kolicina as nab_vri,"
          + " t1.jmpvrije * t1.kolicina as mp_vri";
    } else {
      if (vrsta == GODINE)
        kolona("godpri", "Godina");
      kolona("sifart", "Artikl");
      kolona("nazart", "Naziv artikla");
      kolona("jmjere", "JM");
      // Sums are per article, and formula 8 lines carry their whole retail value in jmpvrije.
      // minzal and maxzal are wrapped in max so that they are legal in the grouped select. kolzal
      // is the stock of the year args[4], or 0 when tzalihe_mp has no row.
      sql = "select " + (vrsta == GODINE ? "t1.godpri, " : "") + "t1.sifart, t3.nazart, t3.jmjere, sum(t1.kolicina) as kol_ula,"
          + " sum(t1.jnabvrije * t1.kolicina) as nab_vri,"
          + " sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as mp_vri,"
          + " max(t3.minzal) as minzal, max(t3.maxzal) as maxzal,"
          + " coalesce((select max(z.kolzal) from tzalihe_mp z where z.poduzece = t1.poduzece and z.siftrg = t1.siftrg"
          + " and z.sifart = t1.sifart and z.godzal = ?), 0) as kolzal";
      // Added first because the godzal ? comes before every ? of the where clause.
      v.add(Integer.valueOf(args[4].trim()));
      if (prodaja) {
        sql += ", coalesce((select sum(p.kolicina) from tpluret p where p.poduzece = t1.poduzece and p.siftrg = t1.siftrg"
            + " and p.sifart = t1.sifart and p.datz between ? and ?), 0) as kol_pro,"
            + " coalesce((select sum(p.vrijednost) from tpluret p where p.poduzece = t1.poduzece and p.siftrg = t1.siftrg"
            + " and p.sifart = t1.sifart and p.datz between ? and ?), 0) as vri_pro";
        // Each subquery has its own date pair, so from and to are added twice.
        for (int i = 0; i < 2; i++) {
          v.add(Fun.To_Date(args[10].trim(), dateFormat));
          v.add(Fun.To_Date(args[11].trim(), dateFormat));
        }
      }
      // The incoming columns are left out of NARUCITI and the CSV list; NARUCITI_ULAZ keeps them,
      // which is what sets it apart.
      if (vrsta != NARUCITI && vrsta != NARUCITI_CSV) {
        kolona("kol_ula", "Ulaz kol.");
        kolona("nab_vri", "Nab. vrijednost");
        kolona("mp_vri", "MP vrijednost");
      }
      if (prodaja) {
        kolona("kol_pro", "Prodano kol.");
        kolona("vri_pro", "Prodano vr.");
      }
      kolona("kolzal", "Zaliha");
      // "naruciti" is not a select label; vrijednost computes it from maxzal, minzal and kolzal.
      if (vrsta == NARUCITI || vrsta == NARUCITI_ULAZ || vrsta == NARUCITI_CSV) {
        kolona("minzal", "Min. zaliha");
        kolona("naruciti", "Naru~iti");
      }
    }
    // Twelve ? marks here, bound by the lines below in this order: company, shop from/to,
    // supplier, date from/to, then args 12 to 17 for the article, goods group and kind-of-traffic
    // pairs.
    sql += " from tprista_mp t1, tprigla_mp t2, tartikli t3"
        + " where t1.poduzece = ? and t1.siftrg between ? and ?"
        + " and t2.poduzece = t1.poduzece and t2.siftrg = t1.siftrg and t2.godpri = t1.godpri and t2.bropri = t1.bropri"
        + " and t3.poduzece = t1.poduzece and t3.sifart = t1.sifart and t1.formula < 9"
        + " and t2.sifpart = ? and t1.datpri between ? and ? and t1.sifart between ? and ?"
        + " and t3.sifrogr between ? and ? and t2.sifprom between ? and ?";
    v.add(Integer.valueOf(args[0].trim()));
    v.add(Integer.valueOf(args[8].trim()));
    v.add(Integer.valueOf(args[9].trim()));
    v.add(Integer.valueOf(args[7].trim()));
    v.add(Fun.To_Date(args[10].trim(), dateFormat));
    v.add(Fun.To_Date(args[11].trim(), dateFormat));
    for (int i = 12; i <= 17; i++)
      v.add(Integer.valueOf(args[i].trim()));
    if (vrsta == POVRAT)
      sql += " and t1.kolicina < 0 order by t1.sifart, t1.datpri, t1.bropri";
    else
      sql += " group by t1.poduzece, t1.siftrg, " + (vrsta == GODINE ? "t1.godpri, " : "") + "t1.sifart, t3.nazart, t3.jmjere"
          + " order by " + (vrsta == GODINE ? "t1.sifart, t1.godpri" : "t1.sifart");
    PreparedStatement stmt = con.prepareStatement(sql);
    for (int i = 0; i < v.size(); i++)
      stmt.setObject(i + 1, v.get(i));
    // The statement stays open with the result set; callers close it through rs.getStatement().
    return stmt.executeQuery();
  }

  /** Whether the row goes into the report: the order lists take only the articles below their minimum. */
  protected boolean uzmi(ResultSet rs) {
    // The test is strictly below: with minzal 5, a stock of 5 is left out and a stock of 4 is
    // kept.
    if (vrsta == NARUCITI || vrsta == NARUCITI_ULAZ || vrsta == NARUCITI_CSV)
      return Fun.myGetDouble(rs, "kolzal") < Fun.myGetDouble(rs, "minzal");
    return true;
  }

  /** The text of a column of the row. */
  protected String vrijednost(ResultSet rs, String kolona) throws Exception {
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
    if (kolona.equals("naruciti")) {
      // Orders up to maxzal, or up to minzal when maxzal is 0 or less. maxzal 20 and kolzal 3 give
      // 17.00; maxzal 0, minzal 5 and kolzal 2 give 3.00.
      double max = Fun.myGetDouble(rs, "maxzal") > 0 ? Fun.myGetDouble(rs, "maxzal") : Fun.myGetDouble(rs, "minzal");
      return f_iznos.format(max - Fun.myGetDouble(rs, "kolzal"));
    }
    // Dates print as dd.MM.yyyy and BigDecimal values with two decimals. Anything else, such as
    // codes and names, prints as trimmed text.
    Object o = rs.getObject(kolona);
    if (o instanceof java.util.Date)
      return Fun.FormatDate((java.util.Date) o, "dd.MM.yyyy");
    if (o instanceof java.math.BigDecimal)
      return f_iznos.format(Fun.myGetDouble(rs, kolona));
    return Fun.myGetString(rs, kolona).trim();
  }

  private void Report0(String[] args) {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour9 = new Font(wtimes, 9, Font.NORMAL);
      ResultSet rs = upit(args);
      PageHead(wtimes, args);
      Table datatable = getTable();
      while (rs.next()) {
        if (!uzmi(rs))
          continue;
        // Name columns and the unit go left and all others right, the same as in the head.
        for (String k : kolone)
          datatable.addCell(cell(vrijednost(rs, k), cour9, k.startsWith("naz") || k.equals("jmjere") ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT));
        // When the growing table no longer fits the page, it is written out. A new page then
        // begins with the head again, and a fresh table takes the next rows.
        if (!writer.fitsPage(datatable)) {
          document.add(datatable);
          document.newPage();
          PageHead(wtimes, args);
          datatable = getTable();
        }
      }
      // Closing the statement also closes its result set.
      rs.getStatement().close();
      // Adds the rows after the last page break, or an empty table when no row passed uzmi.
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
    Table datatable = new Table(kolone.size());
    float[] sirine = new float[kolone.size()];
    for (int i = 0; i < sirine.length; i++)
      sirine[i] = kolone.get(i).equals("nazart") ? 30 : 10;
    datatable.setWidths(sirine);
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
    Font cour9b = new Font(wtimes, 9, Font.BOLD);
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
    Table tablenaslov = new Table(1);
    // Space above the title table, taken from the logoOfset option.
    tablenaslov.setOffset(F_logoOfset);
    tablenaslov.setWidth(100);
    tablenaslov.setBorderWidth(0);
    tablenaslov.setDefaultCellBorder(0);
    tablenaslov.addCell(cell(Fun.Convert(naslov), cour_naslov_b, Cell.ALIGN_CENTER));
    // The head shows only the first shop of the range, args[8].
    tablenaslov.addCell(cell(Fun.Convert("Dobavlja~ " + args[7].trim() + " " + nazivPartnera(args) + "   TRGOVINA: " + args[8].trim()
        + "   od datuma " + args[10].trim() + " do " + args[11].trim()), cour10, Cell.ALIGN_LEFT));
    document.add(tablenaslov);
    document.add(new Paragraph("\n", cour4u));
    Table zagtable = getTable();
    // Border 3 is top plus bottom in iText, so the column titles get a line above and below.
    zagtable.setBorder(3);
    zagtable.setDefaultCellBorder(3);
    for (int i = 0; i < naslovi.size(); i++)
      zagtable.addCell(cell(Fun.Convert(naslovi.get(i)), cour9b, kolone.get(i).startsWith("naz") || kolone.get(i).equals("jmjere") ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT));
    document.add(zagtable);
  }

  /** The supplier's name (tpartner), "" when there is none. */
  protected String nazivPartnera(String[] args) {
    try {
      // Takes a connection from IniXml. Any failure, not only a missing row, is printed and gives
      // "".
      PreparedStatement stmt = IniXml.getConnection().prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
      stmt.setInt(1, Integer.parseInt(args[0].trim()));
      stmt.setInt(2, Integer.parseInt(args[7].trim()));
      ResultSet rs = stmt.executeQuery();
      String naziv = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
      rs.close();
      stmt.close();
      return naziv;
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
