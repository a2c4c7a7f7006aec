/*
 * Builds a per-customer summary of wholesale issue lines for one company and working year between
 * two dates. It writes the summary either as a semicolon-separated file or as a landscape A4 PDF
 * that is then passed to Fun.run. main reads the arguments, loads settings through IniXml, runs
 * one grouped query and hands the open ResultSet to Export or Stampa, each of which walks it once
 * from the start; main closes it afterwards. Stampa uses the class-wide document and writer and
 * takes the seven-column layout for the header, the customer rows and the totals row from
 * getTable.
 */
package hr.obradex.mpvp.vp01p08;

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
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Zbirni kumulativi kupaca: for every customer, the quantity, value, rabat, tax and amount of the
 * wholesale issues (tizdsta_vp) of the working year between two dates. args[7] and args[8] are the
 * dates as dd.MM.yyyy (any separator); when args[9] names a file the rows are written there as CSV
 * instead of being printed to PDF.
 */
public class Vp01p08_2 {
  /**
   * Static, so they belong to the class rather than to one instance. Only Stampa uses them, and it
   * assigns both afresh on every PDF run.
   */
  static Document document = null;
  static PdfWriter writer;

  /**
   * pdfDirectory and fontpath come from the ini options in main, with "N/A" when a key is missing;
   * sNameOfPdf is filled in by Stampa.
   */
  public String pdfDirectory = "";
  public String sNameOfPdf = "";
  public String fontpath = "";
  public Connection con;

  /**
   * Prefix of the temporary PDF name, and part of the fixed fallback name when no temporary file
   * can be created.
   */
  public String naziv_cjenika = "Zbirni_kumulativi_kupaca_";

  public String w_poduzece = "0";
  public String w_godina   = "0";

  /**
   * An instance method that takes the caller's argument array: args[0] is the company, args[4] the
   * year, args[7] and args[8] the date range and args[9] the optional CSV path. Stampa prints
   * args[7] and args[8] again in the title.
   */
  public void main(String[] args) {
    w_poduzece = args[0];
    w_godina   = args[4];

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    fontpath     = IniXml.opcije.get("fontpath",     "N/A");

    // A null or blank args[9] selects the PDF path; any other text is taken as the CSV file name.
    String outFile = args[9] == null ? "" : args[9].trim();

    try {
      con = IniXml.getConnection();

      String ddd = args[7].trim();
      // The year is everything from index 6, the month is indexes 3 to 4 and the day is indexes 0
      // to 1, rebuilt as yyyy-MM-dd for Date.valueOf. A shorter string or a different layout
      // throws, and the catch below rethrows it.
      Date datumod = Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
      ddd = args[8].trim();
      Date datumdo = Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));

      // Lines are joined to their header on company, year, warehouse and issue number, and the
      // partner comes from the header. A header whose partner has no tpartner row drops out of the
      // result. Value is quantity times price summed per line; rabat and tax are the stored
      // amounts summed.
      String sql =
      "select  t3.sifpart "+
      ",       t4.nazpart1 "+
      ",       sum(t1.kolizl) as kolicina "+
      ",       sum(t1.kolizl * t1.vpcije) as vrijednost "+
      ",       sum(t1.vrabat) as rabat "+
      ",       sum(t1.vporez1) as porez "+
      "  from tizdsta_vp t1 , tizdgla_vp t3, tpartner t4 "+
      " where t1.poduzece = t3.poduzece "+
      "   and t1.godizd   = t3.godizd "+
      "   and t1.sifskla  = t3.sifskla "+
      "   and t1.brojizd  = t3.brojizd "+
      "   and t1.poduzece = ? "+
      "   and t1.godizd   = ? "+
      "   and t1.datizl   between ? and ? "+
      "   and t4.poduzece = t3.poduzece "+
      "   and t4.sifpart  = t3.sifpart "+
      " group by t3.sifpart, t4.nazpart1 "+
      " order by t3.sifpart";
      Fun.MyDebug(sql);

      PreparedStatement stmt = con.prepareStatement(sql);
      // Company and year are bound as integers, so a non-numeric args[0] or args[4] throws before
      // the query runs.
      stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt.setDate(3, datumod);
      stmt.setDate(4, datumdo);
      ResultSet rs = stmt.executeQuery();

      // Each writer reads the cursor forward to the end, so only one of them can run on this
      // result set.
      if (outFile.length() > 0) {
        Export(rs, outFile);
      } else {
        Stampa(rs, args);
      }
      rs.close();
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
      // Every failure is printed and then rethrown unchecked, so the caller sees the run fail
      // instead of getting an empty or partial output.
      throw new RuntimeException(e);
    }
  }

  /** One line per customer, fields separated by ';', decimal comma as the screens show it. */
  private void Export(ResultSet rs, String outFile) throws Exception {
    DecimalFormat fiznos = new DecimalFormat("#0.00");
    // The file is created or overwritten and written in Cp1250, the same encoding the PDF font
    // uses.
    PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(outFile), "Cp1250"));
    try {
      out.println("Sifra;Naziv kupca;Kolicina;Vrijednost;Rabat;Porez;Iznos");
      while (rs.next()) {
        double vrijednost = Fun.myGetDouble(rs, "vrijednost");
        double rabat = Fun.myGetDouble(rs, "rabat");
        double porez = Fun.myGetDouble(rs, "porez");
        // Iznos is derived as value minus rabat plus tax, e.g. 100.00 - 10.00 + 25.00 = 115.00. A
        // semicolon in a name becomes a comma so the name never adds a field.
        out.println(Fun.myGetInt(rs, "sifpart") + ";"
            + Fun.myGetString(rs, "nazpart1").trim().replace(';', ',') + ";"
            + fiznos.format(Fun.myGetDouble(rs, "kolicina")) + ";"
            + fiznos.format(vrijednost) + ";"
            + fiznos.format(rabat) + ";"
            + fiznos.format(porez) + ";"
            + fiznos.format(vrijednost - rabat + porez));
      }
    } finally {
      // Closing in finally flushes what was already written even when a row read throws; the
      // exception still reaches main.
      out.close();
    }
  }

  private void Stampa(ResultSet rs, String[] args) throws Exception {
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    try {
      // A unique temp file in pdfDirectory replaces the fixed name, so repeated runs don't
      // overwrite each other. If it can't be created, the fixed name from the line above is used.
      File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Landscape A4 leaves room for the seven columns.
    document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    document.addAuthor("Example Soft d.o.o.");
    document.addCreator("Mp/Vp.java ver. 1.04");
    document.addSubject(Fun.Convert("Zbirni kumulativi kupaca"));
    document.open();

    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    Font cour8  = new Font(wtimes, 8, Font.NORMAL);
    Font cour8b = new Font(wtimes, 8, Font.BOLD);
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

    Table naslov = new Table(1);
    naslov.setWidth(100);
    naslov.setBorderWidth(0);
    naslov.setDefaultCellBorder(0);
    Cell cell = new Cell(new Phrase("Zbirni kumulativi kupaca", cour_naslov_b));
    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    naslov.addCell(cell);
    cell = new Cell(new Phrase("Od " + args[7] + " do " + args[8], cour8));
    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    naslov.addCell(cell);
    document.add(naslov);

    // The header table is kept in zag, so the same object can be added again at the top of each
    // new page.
    Table zag = getTable();
    zag.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    zag.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    String[] stupci = {"Šifra", "Naziv kupca", "Količina", "Vrijednost", "Rabat", "Porez", "Iznos"};
    for (int i = 0; i < stupci.length; i++) {
      cell = new Cell(new Phrase(stupci[i], cour8b));
      cell.setHorizontalAlignment(i == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
      zag.addCell(cell);
    }
    document.add(zag);

    // ukupno[0..4] sums quantity, value, rabat, tax and amount in the same order as red.
    double[] ukupno = new double[5];
    while (rs.next()) {
      double[] red = {
          Fun.myGetDouble(rs, "kolicina"),
          Fun.myGetDouble(rs, "vrijednost"),
          Fun.myGetDouble(rs, "rabat"),
          Fun.myGetDouble(rs, "porez"),
          0 };
      // Amount per customer is value minus rabat plus tax.
      red[4] = red[1] - red[2] + red[3];

      Table datatable = getTable();
      cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifpart") + "", cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim(), cour8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);
      for (int i = 0; i < red.length; i++) {
        ukupno[i] += red[i];
        cell = new Cell(new Phrase(fiznos.format(red[i]), cour8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
      }
      // Each customer row is its own table, so the fit check can move a whole row to the next
      // page, where the repeated header is added first.
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        document.add(zag);
      }
      document.add(datatable);
    }

    Table datatable = getTable();
    datatable.setBorder(Rectangle.TOP);
    datatable.setDefaultCellBorder(Rectangle.TOP);
    cell = new Cell(new Phrase("Ukupno", cour8b));
    // The label spans the code and name columns, so the five sums line up under their headers.
    cell.setColspan(2);
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);
    for (int i = 0; i < ukupno.length; i++) {
      cell = new Cell(new Phrase(fiznos.format(ukupno[i]), cour8b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
    }
    document.add(datatable);

    // Closing first completes the file that Fun.run then receives as its only argument.
    document.close();

    String[] ppp = { sNameOfPdf };
    Fun.run(ppp);
  }

  private Table getTable() throws BadElementException, DocumentException {
    // Relative widths 8:32:12:12:12:12:12 sum to 100. With setWidth(100) the table fills the page
    // width, so the name column takes about a third of it.
    Table datatable = new Table(7);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float headerwidths[] = {8, 32, 12, 12, 12, 12, 12};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
}
