/*
 * Builds a PDF listing of payment sums per account code for a company, unit and date range, split
 * into groups by the oznaka column, with a subtotal per group and two result lines at the end.
 * main reads the positional arguments and IniXml options, opens an iText A4 Document on a temp
 * file, and lets Report0 write all content, then closes the document and connection and passes the
 * file path to Fun.run. Report0 runs one grouped JDBC query and walks its rows, calling red_liste
 * per row and red_ukupno and red_suma for totals. Each of those three checks page fit and repeats
 * PageHead after a break, sharing the document, writer and running totals held in fields.
 */
package hr.obradex.ok.ok03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Ok03p14_2 {
  Document document = null;
  PdfWriter writer;
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String fontpath = "";
  String fontpathb = "";
  String potpisfontpath = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoOfset = "";
  float F_logoOfset;
  /**
   * Relative widths of the three report columns, shared by getTable and getTableZaglavlje1 so the
   * column headings line up with the data rows.
   */
  float[] h1 = { 10, 40, 25 };
  Connection con;
  /**
   * Prefix of the temp PDF file name.
   */
  String naziv_liste = "Popis_prometa_iz_knjige_URa_";
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_datumod = "0";
  String w_datumdo = "0";
  String w_tekuca_godina = "0";
  String w_nazivpod = "0";
  String w_filter = "";
  String w_ddd = "";
  String w_dday = "";
  String w_dmonth = "";
  String w_dyear = "";
  String p_sifpart = "";
  /**
   * oznaka of the previous row, compared with each new row to detect where a group ends.
   */
  int old_oznaka = 0;
  int oznaka = 0;
  int sifras = 0;
  String nazivs = "";
  double iznos = 0.0;
  double pridon = 0.0;
  double izdizn = 0.0;
  double izddon = 0.0;
  double i117izn = 0.0;
  double i117don = 0.0;
  /**
   * Running totals over all rows: u_priizn sums rows with oznaka 1, u_izdizn sums every other row.
   */
  double u_priizn = 0.0;
  double u_pridon = 0.0;
  double u_izdizn = 0.0;
  double u_izddon = 0.0;
  double u_i117izn = 0.0;
  double u_i117don = 0.0;

  /**
   * Expects at least 13 arguments. Indexes 8 and 9 are dates whose first two characters are the
   * day, characters 3-4 the month and the rest the year. Index 11 is the current-year flag and
   * index 12 is the company name printed in the header.
   */
  public void main(String[] args) throws BMException {

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_datumod = args[8].trim();
    w_datumdo = args[9].trim();
    w_tekuca_godina = args[11];
    w_nazivpod = args[12].trim();

    try {
      // A failed load is only printed; the lookups below then fall back to "N/A" or whatever
      // IniXml.opcije holds.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    fontpathb = IniXml.opcije.get("fontpathb", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

    // This name is kept only if temp file creation below fails; on success it is replaced by the
    // temp file's canonical path.
    sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[7].trim() + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile puts a unique name with this prefix and a .pdf suffix in pdfDirectory, so
      // separate runs do not overwrite each other's output.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    // The logoOfset option must hold a number; this parse is outside any try, so a non-numeric
    // value leaves main as NumberFormatException rather than BMException.
    F_logoOfset = Float.parseFloat(logoOfset);
    FileOutputStream fos = null;
    try {
      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      fos = new FileOutputStream(sNameOfPdf);
      writer = PdfWriter.getInstance(document, fos);
      // The page event handler is attached before open so it applies from the first page on.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      document.addAuthor("Example Software Ltd.");
      document.addCreator("OK.java ver. 1.00");
      document.addSubject(Fun
          .Convert("Popis prometa iz knjige UR-a"));
      document.open();

      // All content is added here, so it must run between open and close.
      Report0(args);

      document.close();

      try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Reached only after the document is closed, so the file handed to Fun.run is complete.
      String[] ppp = { sNameOfPdf };
      Fun.run(ppp);
    } catch (BMException e) {
      discardPdf(fos);
      try {
        con.close();
      } catch (Exception e1) {}
      throw new BMException(e.getMessage());
    } catch (Exception e1) {
      discardPdf(fos);
      try {
        con.close();
      } catch (Exception e2) {}
      e1.printStackTrace();
      throw new BMException(e1.getMessage());
    }
  }

  /**
   * Closes the document and stream, ignoring errors, and deletes the output file only when the
   * stream had actually been opened.
   */
  private void discardPdf(FileOutputStream fos) {
    try {
      document.close();
    } catch (Exception e1) {
    }
    if (fos != null) {
      try {
        fos.close();
      } catch (Exception e1) {
      }
      new File(sNameOfPdf).delete();
    }
  }

  /**
   * Input dates in the dd?mm?yyyy layout are rebound to the query as yyyy-mm-dd strings. Any
   * exception, including a malformed date or missing argument, is rethrown as BMException, so main
   * discards the PDF.
   */
  private void Report0(String[] args) throws BMException {

    try {

      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      w_operater = args[7];

      String ddd = args[8].trim();
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);

      String ddd_1 = args[9].trim();
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3, 5);
      String dyear_1 = ddd_1.substring(6);

      String w_tekuca_godina = args[11];

      // Flag "1" limits rows to exactly the given year; any other value takes that year and all
      // earlier ones. The placeholder stays second in the SQL either way, so parameter 2 always
      // binds w_godina.
      if (w_tekuca_godina.compareTo("1") == 0) {
        w_filter = "   and  t1.godina   =  ? ";
      } else {
        w_filter = "   and  t1.godina   <= ? ";
      }

      GregorianCalendar gc = new GregorianCalendar(Integer
          .parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer
          .parseInt(dday_1));
      Date w_datdo = new Date();
      w_datdo.setTime(gc.getTimeInMillis());

      Date w_datod = new Date();
      gc.set(
          Integer.parseInt(dyear),
          Integer.parseInt(dmonth) - 1,
          Integer
              .parseInt(dday));
      w_datod.setTime(gc.getTimeInMillis());

      try {
        String databaseDriverName = dbDriver;
        // Loads the JDBC driver class named in the options before asking DriverManager for a
        // connection; any failure becomes a BMException with a fixed message.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
      }

      // Sums placeno per account code, joining the three tables on company and year and matching
      // tufup on unit, with its datupl inside the range. Ordering by oznaka descending keeps all
      // rows of one group contiguous, which the subtotal logic in the loop depends on.
      String sql = "select  t1.sifras  , "
          + //0 
          "          t2. nazivs , " + //1 
          "          t2.oznaka  , " + //2
          "          sum(placeno) as iznos " + //3          
          "  from  tufa      t1,          " +
          "tshema_gk t2,          " +
          "tufup     t3    " +
          "where  t1.poduzece =  ? " +
          "   and  t1.poduzece = t2.poduzece " +
          "   and  t1.poduzece = t3.poduzece " +
          "   and  t1.sifras   = t2.sifras   " +
          w_filter +
          "   and  t1.godina   = t2.godina   " +
          "   and  t1.godina   = t3.godina   " +
          "   and  t1.oj       =  ? " +
          "   and  t3.datupl between ? and ? " +
          "   and  t1.oj = t3.oj " +
          "group by t1.sifras,t2. nazivs, t2.oznaka " +
          "order by t2.oznaka desc, t1.sifras ";

      // A scrollable result set is needed because the first row is read ahead and then
      // rs.beforeFirst() rewinds to it.
      PreparedStatement stmt = con.prepareStatement(sql,
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      stmt.setString(3, w_trgovina);
      stmt.setString(4, dyear + "-" + dmonth + "-" + dday);
      stmt.setString(5, dyear_1 + "-" + dmonth_1 + "-" + dday_1);
      ResultSet rs = stmt.executeQuery();

      // An empty result stops the report before anything is drawn, and main then deletes the empty
      // PDF.
      if (!rs.next()) {
        throw new BMException(Fun.Convert("Nema podataka u zadanom intervalu."));
      }

      // Only the first page header is drawn here; later ones come from page breaks inside the row
      // methods.
      PageHead();

      // Seeding with the first row's group means that row does not trigger a subtotal.
      old_oznaka = Fun.myGetInt(rs, "oznaka");

      rs.beforeFirst();
      while (rs.next()) {

        oznaka = Fun.myGetInt(rs, "oznaka");

        // On a group change the finished group gets its subtotal, labelled by whether it was group
        // 1. u_izdizn is never reset, so with two non-1 groups the second subtotal includes the
        // first.
        if (old_oznaka != oznaka) {

          if (old_oznaka == 1) {
            red_ukupno("UKUPNO PRIMICI", u_priizn, u_pridon);
          } else {
            red_ukupno("UKUPNO IZDACI", u_izdizn, u_izddon);
          }

          old_oznaka = oznaka;
        }

        sifras = Fun.myGetInt(rs, "sifras");
        nazivs = Fun.myGetString(rs, "nazivs");
        iznos = Fun.myGetDouble(rs, "iznos");

        // Both branches print the row the same way; they differ only in which running total
        // receives the amount.
        if (oznaka == 1) {  //primici

          red_liste(sifras, nazivs, iznos);

          u_priizn += iznos;

        } else {            //izdaci

          red_liste(sifras, nazivs, iznos);

          u_izdizn += iznos;

        }

        u_i117izn += i117izn;

      }

      // The loop emits a subtotal only on a change, so the last group's subtotal is written here.
      if (old_oznaka == 1) {
        red_ukupno("UKUPNO PRIMICI", u_priizn, u_pridon);
      } else {
        red_ukupno("UKUPNO IZDACI", u_izdizn, u_izddon);
      }

      // Primici minus izdaci. For example, 1000.00 and 400.00 give 600.00. True draws a rule above
      // the line. Only the first amount is printed by red_suma.
      red_suma("BRUTO DOHODAK/GUBITAK", u_priizn - u_izdizn, u_pridon
          - u_izddon, true);
      // Expenses are reduced by u_i117izn before being subtracted from primici.
      red_suma("OSNOVICA ZA POREZ", u_priizn - (u_izdizn - u_i117izn),
          u_pridon - (u_izddon - u_i117don), false);

      // Reached only on success; on an exception, only the connection is closed later in main.
      rs.close();
      stmt.close();

    } catch (BMException e) {
      throw new BMException(e.getMessage());
    } catch (Exception e1) {
      e1.printStackTrace();
      throw new BMException(e1.getMessage());
    }
  }

  /**
   * Three-column borderless row table at full page width. Each printed line is its own Table so
   * its fit can be checked before adding. The -2 offset pulls consecutive rows closer together.
   */
  private Table getTable() throws BadElementException, DocumentException {

    Table datatable = new Table(3);

    datatable.setPadding(0);
    datatable.setSpacing(0);
    datatable.setOffset(-2);

    float[] headerwidths = h1;
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Four-column title table with relative widths 15/7/30/48. Title cells span all four columns, so
   * only the total width matters for them.
   */
  private Table getTableNaslov() throws BadElementException,
      DocumentException {

    Table datatable = new Table(4);

    datatable.setPadding(1);
    datatable.setSpacing(2);
    float[] headerwidths = { 15, 7, 30, 48 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Same column layout as the data rows, with thin top and bottom rules and spacing 2, for the
   * column headings.
   */
  private Table getTableZaglavlje1() throws BadElementException,
      DocumentException {

    Table datatable = new Table(3);

    datatable.setPadding(0);
    datatable.setSpacing(2);
    float[] headerwidths = h1;
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Font and number format are rebuilt on every call. The pattern gives two decimals with
   * grouping, for example 1234567.5 becomes 1,234,567.50 under the default locale's separators. An
   * exception is only printed, so that line is missing but the report goes on.
   */
  private void red_liste(int stupac, String opis, double iznos) {

    try {

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour9 = new Font(wtimes, 9, Font.NORMAL);

      DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

      Table datatable = getTable();
      datatable.setOffset(-2);
      Cell cell = null;

      // 1.stupac
      cell = new Cell(new Phrase(stupac + "", cour9));
      // Alignment codes used throughout: 1 is center, 0 is left, 2 is right.
      cell.setHorizontalAlignment(1);
      datatable.addCell(cell);

      // 2.stupac
      cell = new Cell(new Phrase(opis, cour9));
      cell.setHorizontalAlignment(0);
      datatable.addCell(cell);

      // 3.stupac
      cell = new Cell(new Phrase(f_iznos.format(iznos), cour9));
      cell.setHorizontalAlignment(2);
      datatable.addCell(cell);

      // If the row plus a 2-point margin does not fit, a new page starts with the header repeated.
      // The offset is reset to 0 so the row is not pulled up into the header.
      if (!writer.fitsPage(datatable, 2)) {
        document.newPage();

        PageHead();

        datatable.setOffset(0);
      }

      document.add(datatable);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Subtotal line in the bold font. Blank spacer cells spanning all three columns give an empty
   * line above and below the label and amount; donos is not printed.
   */
  private void red_ukupno(String opis, double iznos, double donos) {

    try {

      BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font cour9 = new Font(wtimes, 9, Font.BOLD);

      DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

      Table datatable = getTable();
      datatable.setOffset(-2);
      Cell cell = null;

      // 0.stupac - prazna linija
      cell = new Cell(new Phrase("", cour9));
      cell.setHorizontalAlignment(1);
      cell.setColspan(3);
      datatable.addCell(cell);

      // 1.stupac - prazan
      cell = new Cell(new Phrase("", cour9));
      cell.setHorizontalAlignment(1);
      datatable.addCell(cell);

      // 2.stupac
      cell = new Cell(new Phrase(opis, cour9));
      cell.setHorizontalAlignment(0);
      datatable.addCell(cell);

      // 3.stupac
      cell = new Cell(new Phrase(f_iznos.format(iznos), cour9));
      cell.setHorizontalAlignment(2);
      datatable.addCell(cell);

      // 4.stupac - prazna linija
      cell = new Cell(new Phrase("", cour9));
      cell.setHorizontalAlignment(1);
      cell.setColspan(3);
      datatable.addCell(cell);

      if (!writer.fitsPage(datatable, 2)) {
        document.newPage();

        PageHead();

        datatable.setOffset(0);
      }

      document.add(datatable);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Final result line in 10-point bold with one blank spacer above. When crta is set, border value
   * 1 (Rectangle.TOP) puts a rule above the line.
   */
  private void red_suma(String opis, double iznos, double donos,
      boolean crta) {

    try {

      BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font cour9 = new Font(wtimes, 10, Font.BOLD);

      DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

      Table datatable = getTable();
      datatable.setOffset(-2);
      Cell cell = null;

      // 0.stupac - prazna linija
      cell = new Cell(new Phrase("", cour9));
      cell.setHorizontalAlignment(1);
      cell.setColspan(3);
      if (crta) {
        cell.setBorder(1);
      }
      datatable.addCell(cell);

      // 1.stupac - prazan
      cell = new Cell(new Phrase("", cour9));
      cell.setHorizontalAlignment(1);
      datatable.addCell(cell);

      // 2.stupac
      cell = new Cell(new Phrase(opis, cour9));
      cell.setHorizontalAlignment(0);
      datatable.addCell(cell);

      // 3.stupac
      cell = new Cell(new Phrase(f_iznos.format(iznos), cour9));
      cell.setHorizontalAlignment(2);
      datatable.addCell(cell);

      if (!writer.fitsPage(datatable, 2)) {
        document.newPage();

        PageHead();

        datatable.setOffset(0);
      }

      document.add(datatable);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Draws the company name, report title, period and, unless in current-year mode, a note that all
   * years are included, followed by the column headings. Negative offsets shrink the space before
   * a table, so -120 lifts the company name well above the normal text flow. Errors are only
   * printed, leaving the header partly drawn.
   */
  private void PageHead() {
    try {

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour9b = new Font(wtimes, 9, Font.BOLD);

      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour10b = new Font(wtimes, 12, Font.BOLD);

      Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
      Font cour_naslov_12 = new Font(wtimes, 12, Font.BOLD);

      Table tablenaslov = getTableNaslov();
      Cell cellnaslov = new Cell(new Phrase(w_nazivpod, cour_naslov_12));
      cellnaslov.setHorizontalAlignment(0);
      cellnaslov.setColspan(4);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-120);
      document.add(tablenaslov);

      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun
          .Convert("Popis prometa iz knjige UR-a"), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(1);
      cellnaslov.setColspan(4);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);

      // Dates are cut with the same positions as in Report0 and shown as dd.mm.yyyy.
      String ddd = w_datumod;
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);

      String ddd_1 = w_datumdo;
      String dday_1 = ddd_1.substring(0, 2);
      String dmonth_1 = ddd_1.substring(3, 5);
      String dyear_1 = ddd_1.substring(6);

      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("Za period od  "
          + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1
          + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
      cellnaslov.setHorizontalAlignment(1);
      cellnaslov.setColspan(4);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

      // Mirrors the godina <= filter chosen in Report0 for any flag other than "1".
      if (w_tekuca_godina.compareTo("1") != 0) {
        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase("Podaci iz svih godina ",
            cour10));
        cellnaslov.setHorizontalAlignment(1);
        cellnaslov.setColspan(4);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);
      }

      //Zaglavlje tablice
      Table zagtable1 = getTableZaglavlje1();
      // A positive offset leaves a gap between the title block and the column headings.
      zagtable1.setOffset(10);

      Cell cellz = new Cell(new Phrase(" ", cour10b));
      cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour9b));
      cellz.setHorizontalAlignment(1);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun
          .Convert("Opis poslovne promjene"), cour9b));
      cellz.setHorizontalAlignment(0);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
      cellz.setHorizontalAlignment(2);
      zagtable1.addCell(cellz);
      document.add(zagtable1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
