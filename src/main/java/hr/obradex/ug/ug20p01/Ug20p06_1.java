/*
 * Builds an A4 PDF of payroll totals for one company and a range of payroll runs, with one section
 * per organisational-unit owner. main reads the arguments and IniXml options, creates a unique
 * output file, opens the document and writer, and then calls Report0. Report0 runs one
 * distinct-owner query and, for each owner, a fixed series of aggregate queries bound through
 * pripremiUpitOj with the current w_sifoj. Every printed row is its own small iText Table, and
 * each row printer checks fitsPage and repeats PageHead after a page break. Fields carry the
 * shared state (connection, period, current owner and name, and the static document and writer),
 * so Procitaj_Period must run before the first PageHead, and the document must be closed before
 * the file goes to Fun.run.
 */
package hr.obradex.ug.ug20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Builds one payroll summary PDF per run, with one section per organisational-unit owner (torgjed
 * rows at nivoorg 50) for a company and a range of payroll runs. Connection, PDF document and
 * per-owner totals are all held in fields, so an instance serves one report at a time.
 */
public class Ug20p06_1 {


  /**
   * Static, so every instance shares the same document and writer; two reports built at once in
   * one JVM would write into each other.
   */
  static Document document = null;
  /**
   * Shared with document. Every page-break decision in this class is a fitsPage call on this
   * writer against its current vertical position.
   */
  static PdfWriter writer;
  public String databaseDirectory = "";
  /**
   * Full path of the output PDF. It becomes the canonical path of the temp file when that file is
   * created, and Fun.run receives it once the document is closed.
   */
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String logoFile = "";
  /**
   * Parsed in Report0. logoX and logoY are the maximum width and height given to scaleToFit, and
   * logoposX and logoposY are the absolute lower-left drawing point.
   */
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoposXr = "";
  public String logoposYr = "";
  /**
   * Parsed into F_logoOfset in main and used by getTableNaslov as the vertical offset of every
   * title table.
   */
  public String logoOfset = "";
  public String fontpath = "";
  public float F_logoOfset = 0.0f;
  /**
   * Opened in Report0 and closed in main. Every query method prepares its statements on this one
   * connection.
   */
  public Connection con;
  /**
   * Serves as the temp-file prefix, as part of the fallback file name and as the text of nothing
   * printed; the title text comes from PageHead.
   */
  public String naziv_liste = "Platna lista za OJ";
  public String subject = "Platna lista";
  /**
   * The sections printed for each unit, in this order: A hours, B contributions from the gross, E
   * net and tax, C allowances per kind, K allowances per worker, F deductions, G net without
   * charges, H payout, D contributions on the gross, I gross 1, J all contributions. The
   * per-unit reports Ug20p07_1, Ug20p08_1, Ug20p09_1 and Ug20p13_1 print their part of them.
   */
  protected String sekcije = "ABECFGHDI";
  /**
   * Filled from args[0] to args[6]. Of these, only w_poduzece is bound into the shown queries, and
   * it is always bound as a string.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public int brojac_sifnak = 0;
  /**
   * Set to false by the first PageHead call. Nothing in this class sets it back to true.
   */
  private boolean prvi_prolaz = true;
  /**
   * Only ever "0" in this class, so prvi_prolaz alone decides the title offset in PageHead.
   */
  private String wskok = "0";
  /**
   * The run range (args 8 and 9) and the owner range (args 10 and 11), all kept as strings and
   * bound with setString.
   */
  private String wbrobradod = "0";
  private String wbrobraddo = "0";
  private String wsifojod = "0";
  private String wsifojdo = "0";
  /**
   * Month and year of the first run, set by Procitaj_Period and printed in every title; both stay
   * 0 when no period row exists.
   */
  int w_godobr = 0;
  int w_mjeobr = 0;
  int w_sifram = 0;
  /**
   * Code of the owner whose section is being written. pripremiUpitOj and Podaci_oj bind it as an
   * int, and the unit line prints it.
   */
  int w_sifoj = 0;
  double w_kodbi = 0.0;
  String w_prezime = "";
  String w_ime = "";
  /**
   * Unit name from Podaci_oj, printed trimmed by ispis_zaglavlja_1. It starts as an empty string,
   * so the first owner's line is blank when no unit matches.
   */
  String w_nazram = "";
  int w_brbod = 0;
  /**
   * Filled by Ziro_racun. None of this class's printing methods reads it.
   */
  String w_ziro = "";


  /**
   * Expects at least 12 arguments: indices 0 to 6 here, and 8 to 11 (run range and owner range)
   * read again in Report0. Fewer arguments throw ArrayIndexOutOfBoundsException.
   */
  public void main(String[] args) {

    // Index 7 is read neither here nor in Report0.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {
      // A failed ini load is only printed, so every option below falls back to "N/A".
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each option falls back to "N/A". The fallback file name joins pdfDirectory and naziv_liste
    // with no separator, so pdfDirectory needs a trailing separator for that name to land inside
    // the directory.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    // Read here and used only by Report0 when it connects.
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // Fallback name, used only if the temp-file creation below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    // The target directory. If it does not exist or cannot be written, createTempFile throws and
    // the fallback name set above is kept.
    File pdffile3 = new File(pdfDirectory);
    // Placeholder only; the createTempFile result replaces it.
    File pdffile1 = new File(naziv_liste);

    try {
      // createTempFile adds a unique suffix, so repeated runs never overwrite an earlier report.
      // Java requires the prefix to be at least three characters, which naziv_liste meets.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      // The canonical path turns a relative pdfDirectory into an absolute file name before it is
      // handed on.
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      // A failure here is only reported, and the report still goes to the fallback name.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    // Logo settings stay strings until Report0. logoposXr and logoposYr are read but not parsed in
    // this class.
    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr = IniXml.opcije.get("logoposYr", "N/A");

    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    // Every printing method creates its BaseFont from this path again. A bad path fails the first
    // createFont in Report0, which ends the whole report.
    fontpath = IniXml.opcije.get("fontpath", "N/A");

    // logoOfset must be numeric. With "N/A" this throws outside any try and main ends before a PDF
    // is opened.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
      // A4 with 26 pt left and right margins and 25 pt top and bottom margins.
      document = new Document(PageSize.A4, 26.0f, 26.0f, 25.0f, 25.0f);
      // The FileOutputStream truncates the file that createTempFile has just created and writes
      // the PDF into it.
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));


      // The page-event handler must be registered before open(), or the first page misses its
      // events.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      document.addAuthor("Sample Software d.o.o.");
      document.addCreator("Od.java ver. 1.00");
      document.addSubject(subject);
      // After open(), Report0 and its helpers add tables and draw on the direct content; nothing
      // can be added to the document before this call.
      document.open();

      // Report0 opens the connection; it is closed here only after the document is closed.
      Report0(args);

      // Reached only when Report0 returns normally. An exception from Report0 skips close,
      // con.close and Fun.run and goes to the outer catch.
      document.close();
      try {
        // This has its own try, so a failed close still lets Fun.run open the finished file.
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Fun.run takes the path as a one-element array.
      String[] ppp = {sNameOfPdf};
      // The finished PDF path is passed on to Fun.run, after close() has flushed the file.
      Fun.run(ppp);
    } catch (Exception e) {
      // Every failure ends here as a printed stack trace, and main returns normally.
      e.printStackTrace();
    }
  }

  /**
   * Rebinds the arguments, connects, draws the logo, reads the period, then writes each owner's
   * section in a fixed order: hour earnings, contributions from gross, tax block, allowances,
   * deductions, net without charges, payout, contributions on gross, grand total.
   */
  private void Report0(String[] args) {

    try {


      // Rebinds the same indices main read, and adds the run and owner ranges that only this
      // method uses.
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      wbrobradod = args[8];
      wbrobraddo = args[9];
      wsifojod = args[10];
      wsifojdo = args[11];

      // The w_ locals hold the current row and the s_ locals hold running sums across the rows of
      // a section. All of them are reset at the end of each owner's iteration.
      double w_stopa = 0;
      int w_sifvrsat = 0;
      int w_sifvrsatn = 0;
      double w_stopan = 0;
      double w_iznosdop = 0.0;
      double w_bruto = 0.0;
      double w_brsat = 0.0;
      double w_iznos = 0.0;
      double w_iznos1 = 0.0;
      double w_neto1 = 0.0;
      double w_osobnio = 0.0;
      double w_osnovp = 0.0;
      double w_porez = 0.0;
      double w_prirez = 0.0;
      double w_kriznio = 0.0;
      double w_kriznip = 0.0;
      double w_krizniok = 0.0;
      double w_kriznipk = 0.0;
      double w_naknada = 0.0;
      double w_iznosobu = 0.0;
      double s_suma = 0.0;
      double s_iznosdopn = 0.0;
      double s_bruto = 0.0;
      double s_bruton = 0.0;
      double s_bruto1 = 0.0;
      double s_iznosdop = 0.0;
      double s_naknada = 0.0;
      double w_bruton = 0.0;
      double w_brsatn = 0.0;
      double w_iznosdopn = 0.0;
      String w_nazdopn = "";
      String w_nazsatn = "";
      String w_nazsat = "";
      String s_naziv = "";
      String w_naziv = "";
      String strsql = "";
      String w_naznak = "";

      // Always prints two decimals and groups thousands, e.g. 1234567.891 becomes "1,234,567.89"
      // with the default locale's symbols.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      try {

        String databaseDriverName = dbDriver;
        // Loads the JDBC driver by the name in the ini file. If this fails, con stays null and the
        // first prepareStatement throws, ending the report.
        Class.forName(databaseDriverName).newInstance();

        // A failure leaves con null. The exception is only printed here, and the first
        // prepareStatement below then throws.
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Fonts are embedded with the CP1250 encoding so the Croatian letters in labels and names
      // print correctly.
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

      // Both fonts are 8 pt. cour10b is the bold one that the contribution rows in sections B and
      // D use.
      Font cour08 = new Font(wtimes, 8, Font.NORMAL);
      Font cour10b = new Font(wtimes, 8, Font.BOLD);


      // Direct content draws at absolute page coordinates, outside the flow of tables that
      // document.add places.
      PdfContentByte cb = writer.getDirectContent();
      // Default logo box of 100 x 50 pt at (400, 790). If a parse fails, the values parsed before
      // it are kept and the rest stay at these defaults.
      float a = 100.0f;
      float b = 50.0f;
      float x = 400.0f;
      float y = 790.0f;
      try {
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // A missing or unreadable logo file throws here, outside the inner try, and the exception is
      // rethrown from Report0, so no owner sections are written.
      Image jpeg = Image.getInstance(logoFile);
      // Scaling keeps the aspect ratio inside a by b. For example, a 200 x 50 image with the 100 x
      // 50 default box becomes 100 x 25.
      jpeg.scaleToFit(a, b);
      // The matrix (width, 0, 0, height) draws the scaled image unrotated, with its lower-left
      // corner at absolute (x, y). It is drawn only once, so it appears on the first page only.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

      // Must run before the first PageHead, which prints the month and year it reads.
      Procitaj_Period();
      // Runs after Procitaj_Period. Both use con and w_poduzece, so the connection must exist
      // first.
      Ziro_racun();


      // Lists the distinct level-50 owners with hour records in the run range. All values are
      // bound as strings, so the owner range compares as the column's type allows; string ranges
      // order lexically, e.g. "10" sorts before "9".
      strsql =
          "select  distinct(t3.vlasnik)  from tradniko_ug t1 left join tradsat_ug t2 on "
              + "                       t1.poduzece  = t2.poduzece and                   "
              + " t1.sifrad    = t2.sifrad                       "
              + "left join torgjed  t3 on                   "
              + " t1.poduzece  = t3.poduzece and                  "
              + " t1.mjezad    = t3.siforgj  where t1.poduzece =  "
              + "?"
              + " and t2.brobrad between ? and ? "
              + "and t3.vlasnik  between ? and ?"
              + " and t3.nivoorg = 50 "
              + " order by  t3.vlasnik";

      // A single variable that each section reassigns to its own prepared statement.
      PreparedStatement stmt = null;
      PreparedStatement stmt1 = con.prepareStatement(strsql);
      stmt1.setString(1, w_poduzece);
      stmt1.setString(2, wbrobradod);
      stmt1.setString(3, wbrobraddo);
      stmt1.setString(4, wsifojod);
      stmt1.setString(5, wsifojdo);
      // rs1 stays open while each section runs its own statements on the same connection, so the
      // driver must allow several open result sets on one connection.
      ResultSet rs1 = stmt1.executeQuery();
      ResultSet rs = null;

      // one section per organisational unit owner, each ending with a new page
      while (rs1.next()) {
        // w_sifoj is the key every pripremiUpitOj query binds for this section.
        w_sifoj = Fun.myGetInt(rs1, 1);
        // Loads w_nazram for this owner before ispis_zaglavlja_1 prints it.
        Podaci_oj();

        // For the first owner this title keeps the logo offset. Every later owner starts after the
        // newPage at the end of the loop and gets the -50 pt pull-up.
        PageHead();
        Cell cell = null;
        Table datatable = null;
        ispis_zaglavlja_1();

        // Each section runs only when its letter appears anywhere in sekcije. The print order
        // stays fixed by this code, whatever the order of letters in the string.
        if (sekcije.indexOf('A') >= 0) {
          // Regular hours: every hour type except vrstsat 2, grouped per type, giving amount and
          // hour count.
          strsql =
              "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  "
                  + "     t1.sifvrsat ,       t2.nazsat  from tradsat_ug t1 left join tvrsat_ug  t2 on  "
                  + " "
                  + "                      t1.poduzece  = t2.poduzece and  "
                  + "                      t1.sifvrsat  = t2.sifvrsat  "
                  + "                left join tradniko_ug t3 on  "
                  + "                       t1.poduzece  = t3.poduzece and "
                  + "                       t1.sifrad    = t3.sifrad  "
                  + "                     left join torgjed  t4 on  "
                  + "                      t1.poduzece  = t4.poduzece and  "
                  + "                      t3.mjezad  = t4.siforgj  where t1.poduzece =  "
                  + "?"
                  + " and t1.brobrad between ? and ?"
                  + " and t2.vrstsat <> 2 " + " and t4.vlasnik = ?" + " and t4.nivoorg = 50 " + " "
                  + "group by t1.sifvrsat,t2.nazsat ";


          // pripremiUpitOj binds company, run from, run to and owner, in that order. Each query
          // passed to it must use exactly these four placeholders in that order.
          stmt = pripremiUpitOj(strsql);
          rs = stmt.executeQuery();

          while (rs.next()) {
            w_bruto = Fun.myGetDouble(rs, "iznos");
            w_brsat = Fun.myGetDouble(rs, "sbrsat");
            w_nazsat = Fun.myGetString(rs, "nazsat");
            w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");

            // The label is the hour-type code, two spaces, then the type name; section G joins
            // them with one space.
            w_naziv = w_sifvrsat + "  " + w_nazsat;
            // Hours go to the Broj sati column. The row printers leave that cell blank only when
            // the sum is exactly 0.0.
            w_iznos1 = w_brsat;
            w_iznos = w_bruto;

            ispis_primici(w_naziv, w_iznos, w_iznos1);

            s_bruto = s_bruto + w_bruto;

          }
          // s_bruto1 collects gross, allowances, net without charges and contributions on gross for
          // the final BRUTO1 line.
          s_bruto1 = s_bruto1 + s_bruto;
          s_suma = s_bruto;
          s_naziv = "UKUPNO : ";


          ispis_ukupno_bruto_p(s_suma, s_naziv);
          // A short spacer row; it also gives another fitsPage check before the next section.
          ispis_prazni_red();

          rs.close();

        }

        if (sekcije.indexOf('B') >= 0) {
          // Contributions deducted from gross (izna = 1), printed in the Odbici column with their
          // rate.
          strsql =
              "select  sum(t1.iznosdop) as iznosdop , " + "    t1.stopbru  , "
                  + "     t2.nazdop  from tobrplac_ug t1 left join tdoprino  t2 on "
                  + "               t1.poduzece  = t2.poduzece and  "
                  + "               t1.sifdop  = t2.sifdop  "
                  + "                 left join tradniko_ug t3 on  "
                  + "                      t1.poduzece  = t3.poduzece and  "
                  + "                       t1.sifrad    = t3.sifrad  "
                  + "                     left join torgjed  t4 on  "
                  + "                      t1.poduzece  = t4.poduzece and  "
                  + "                      t3.mjezad  = t4.siforgj  where t1.poduzece =  "
                  + "?"
                  + " and t1.brobrad between ? and ?"
                  + " and t2.izna = 1 " + " and t4.vlasnik = ?"
                  + " and t4.nivoorg = 50 " + " " + "group by t1.sifdop,t1.stopbru, t2.nazdop ";


          stmt = pripremiUpitOj(strsql);
          rs = stmt.executeQuery();
          // Scoped to this block; section D keeps its own w_nazdopn.
          String w_nazdop = "";

          while (rs.next()) {
            w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
            w_stopa = Fun.myGetDouble(rs, "stopbru");
            w_nazdop = Fun.myGetString(rs, "nazdop");

            // Built inline rather than through ispis_odbici because this row also fills the Stope
            // column with the contribution rate.
            datatable = getTable();
            // The negative offset pulls each single-row table up against the row before it, so the
            // tables read as one list.
            datatable.setOffset(-5.0f);

            cell = new Cell(new Phrase(w_nazdop, cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            // The rate uses the two-decimal money format, so a rate of 20 prints "20.00".
            cell = new Cell(new Phrase(fiznos.format(w_stopa), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(w_iznosdop), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            // Each row is its own table. When it no longer fits with 5 pt to spare, a new page is
            // started and the title repeated first.
            if (!writer.fitsPage(datatable, 5.0f)) {
              document.newPage();
              PageHead();
            }

            document.add(datatable);

            // Section H subtracts this contributions-from-gross total from the payout, and section
            // J adds it to all contributions.
            s_iznosdop = s_iznosdop + w_iznosdop;

          }


          s_suma = s_iznosdop;
          s_naziv = " UKUPNO DOPRINOSI IZ : ";


          // The Odbici-side total puts the amount in the fourth column, under Odbici.
          ispis_ukupno_bruto_o(s_suma, s_naziv);

          ispis_prazni_red();


          rs.close();

        }

        if (sekcije.indexOf('E') >= 0) {
          // A single aggregate row. The krizni bases are summed only for records where that tax was
          // actually charged (sporeizno > 0).
          strsql =
              "select  sum(t1.placa)    as neto1 , " + "sum(t1.iznosol)  as osobnio , "
                  + " sum(t1.poreosno) as osnovp , "
                  + " sum(t1.poreizno) as porez , "
                  + " sum(t1.pririzno) as prirez , "
                  + " sum(case when t1.sporeizno > 0 then t1.sporeosno else 0 end) as kriznio,  "
                  + " sum(t1.sporeizno) as kriznip,  "
                  + " sum(case when  t1.sporeizno > 0 then t1.sporeosnok else 0 end) as krizniok,  "
                  + " sum(t1.sdosada) as kriznipk  "
                  + " from tneto_ug t1 left join  tradniko_ug t2 on "
                  + "                      t1.poduzece  = t2.poduzece and  "
                  + "                       t1.sifrad    = t2.sifrad  "
                  + "                   left join torgjed  t3 on  "
                  + "                      t1.poduzece  = t3.poduzece and  "
                  + "                      t2.mjezad  = t3.siforgj  where t1.poduzece =  "
                  + "?"
                  + " and t1.brobrad between ? and ?"
                  + " " + "and t3.nivoorg = 50 " + " and t3.vlasnik = ?";


          // Binds company, run range and owner in the four placeholders this query ends with.
          stmt = pripremiUpitOj(strsql);
          rs = stmt.executeQuery();

          // Net without charges (vrstsat 2 hours) is removed from net and from the personal
          // allowance. That query does not filter on nivoorg 50.
          double w_neto_bez = izracun_netobez();

          // An aggregate without GROUP BY always returns exactly one row, so this body runs once
          // per owner even when no tneto_ug rows match.
          while (rs.next()) {
            w_neto1 = Fun.myGetDouble(rs, "neto1");
            w_osobnio = Fun.myGetDouble(rs, "osobnio");
            w_osnovp = Fun.myGetDouble(rs, "osnovp");
            w_porez = Fun.myGetDouble(rs, "porez");
            w_prirez = Fun.myGetDouble(rs, "prirez");
            w_kriznio = Fun.myGetDouble(rs, "kriznio");
            w_kriznip = Fun.myGetDouble(rs, "kriznip");
            w_krizniok = Fun.myGetDouble(rs, "krizniok");
            w_kriznipk = Fun.myGetDouble(rs, "kriznipk");

            w_naziv = "NETO PRIJE POREZA";
            w_iznos1 = 0.0;
            // Net before tax is reduced by the amount paid without charges, e.g. 800 - 20 = 780.
            w_iznos = w_neto1 - w_neto_bez;
            ispis_odbici(w_naziv, w_iznos, w_iznos1);

            w_naziv = "OSOBNI ODBITAK";
            w_iznos1 = 0.0;
            // The same reduction applies to the personal allowance, e.g. 300 - 20 = 280.
            w_iznos = w_osobnio - w_neto_bez;
            ispis_odbici(w_naziv, w_iznos, w_iznos1);


            w_naziv = "OSNOVICA ZA POREZ ";
            w_iznos1 = 0.0;
            w_iznos = w_osnovp;
            ispis_odbici(w_naziv, w_iznos, w_iznos1);

            w_naziv = "IZNOS POREZA ";
            w_iznos1 = 0.0;
            w_iznos = w_porez;
            ispis_odbici(w_naziv, w_iznos, w_iznos1);

            w_naziv = "IZNOS PRIREZA ";
            w_iznos1 = 0.0;
            w_iznos = w_prirez;
            ispis_odbici(w_naziv, w_iznos, w_iznos1);

            ispis_prazni_red();

            w_naziv = "NETO prije kriznog";
            w_iznos1 = 0.0;
            // Example: net 800, net without charges 20, tax 50, surtax 5 gives 800 - 20 - 50 - 5 =
            // 725.
            w_iznos = (w_neto1 - w_neto_bez) - w_porez - w_prirez;
            ispis_primici(w_naziv, w_iznos, w_iznos1);

            ispis_prazni_red();


            w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
            w_iznos1 = 0.0;
            // The krizni base for the reported runs only; the summed sporeosno counts only rows
            // where the tax was charged.
            w_iznos = w_kriznio;
            ispis_odbici(w_naziv, w_iznos, w_iznos1);

            // The cumulative base lines are skipped only when a single run is reported and no krizni
            // tax was charged or carried over.
            if (!(wbrobradod.compareTo(wbrobraddo) == 0 && (w_kriznip + w_kriznipk) == 0.0)) {
              w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
              w_iznos1 = 0.0;
              // The base carried from earlier runs is the cumulative base minus the current one,
              // e.g. 6000 - 4000 = 2000.
              w_iznos = w_krizniok - w_kriznio;
              ispis_odbici(w_naziv, w_iznos, w_iznos1);


              w_naziv = "Osnovica za krizni porez ukupno ";
              w_iznos1 = 0.0;
              w_iznos = w_krizniok;
              ispis_odbici(w_naziv, w_iznos, w_iznos1);
            }

            // The current-month total and the amount from earlier runs are shown only for a run
            // range with a carried-over amount.
            if (!(wbrobradod.compareTo(wbrobraddo) == 0 || w_kriznipk == 0.0)) {
              w_naziv = "Ukupno krizni porez za tekući mjesec  ";
              w_iznos1 = 0.0;
              // The current month's krizni total is the carried-over amount plus the amount
              // charged now, e.g. 10 + 15 = 25.
              w_iznos = w_kriznipk + w_kriznip;
              ispis_odbici(w_naziv, w_iznos, w_iznos1);


              w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
              w_iznos1 = 0.0;
              w_iznos = w_kriznipk;
              ispis_odbici(w_naziv, w_iznos, w_iznos1);

            }


            w_naziv = "IZNOS KRIZNOG POREZA ";
            w_iznos1 = 0.0;
            w_iznos = w_kriznip;
            ispis_odbici(w_naziv, w_iznos, w_iznos1);


            w_naziv = "NETO  ";
            w_iznos1 = 0.0;
            // Continues the earlier example: 800 - 20 - 50 - 5 - 15 gives a net of 710.
            w_iznos = (w_neto1 - w_neto_bez) - w_porez - w_prirez - w_kriznip;
            ispis_primici(w_naziv, w_iznos, w_iznos1);

            ispis_prazni_red();

          }

          rs.close();

        }

        // Allowances per kind. In the default sekcije this section follows E and comes before F.
        if (sekcije.indexOf('C') >= 0) {
          // Allowances per type. Zero-sum types are not printed, and the total line appears only
          // when the sum is non-zero.
          strsql =
              "select  sum(t1.nakizn) as iznosnak , " + "    t2.naznak  from tobrnak_ug t1 left join tnaknad_ug  t2 on "
                  + "               t1.poduzece  = t2.poduzece and  "
                  + "               t1.sifnak  = t2.sifnak  "
                  + "                 left join tradniko_ug t3 on  "
                  + "                      t1.poduzece  = t3.poduzece and  "
                  + "                       t1.sifrad    = t3.sifrad  "
                  + "                     left join torgjed  t4 on  "
                  + "                      t1.poduzece  = t4.poduzece and  "
                  + "                      t3.mjezad  = t4.siforgj  where t1.poduzece =  "
                  + "?"
                  + " and t1.brobrad between ? and ?"
                  + " " + "and t4.nivoorg = 50 " + " and t4.vlasnik = ?" + " " + "group by t1.sifnak,t2.naznak ";

          stmt = pripremiUpitOj(strsql);
          rs = stmt.executeQuery();

          while (rs.next()) {
            w_naknada = Fun.myGetDouble(rs, "iznosnak");
            w_naznak = Fun.myGetString(rs, "naznak");
            w_naziv = w_naznak;
            w_iznos = w_naknada;
            w_iznos1 = 0.0;
            // A zero-sum kind is skipped in print, but it still passes through the running sum
            // below, where it adds nothing.
            if (w_naknada != 0.0) {
              ispis_primici(w_naziv, w_iznos, w_iznos1);
            }

            s_naknada = s_naknada + w_naknada;

          }

          if (s_naknada != 0.0) {
            // Allowances join BRUTO1 only through this non-zero branch; a zero sum adds nothing
            // anyway.
            s_bruto1 = s_bruto1 + s_naknada;
            s_suma = s_naknada;
            s_naziv = " UKUPNO NAKNADE : ";


            ispis_ukupno_bruto_p(s_suma, s_naziv);
          }

          ispis_prazni_red();

          rs.close();

        }

        // K is not in the default sekcije, so this block runs only when sekcije is changed. It
        // adds to the same s_naknada that section C fills.
        if (sekcije.indexOf('K') >= 0) {
          // Allowances per worker and type; zero sums are not printed.
          strsql =
              "select  sum(t1.nakizn) as iznosnak , t1.sifrad , t3.prezime , t3.ime , "
                  + "    t2.naznak  from tobrnak_ug t1 left join tnaknad_ug  t2 on "
                  + "               t1.poduzece  = t2.poduzece and  "
                  + "               t1.sifnak  = t2.sifnak  "
                  + "                 left join tradniko_ug t3 on  "
                  + "                      t1.poduzece  = t3.poduzece and  "
                  + "                       t1.sifrad    = t3.sifrad  "
                  + "                     left join torgjed  t4 on  "
                  + "                      t1.poduzece  = t4.poduzece and  "
                  + "                      t3.mjezad  = t4.siforgj  where t1.poduzece =  "
                  + "?"
                  + " and t1.brobrad between ? and ?"
                  + " " + "and t4.nivoorg = 50 " + " and t4.vlasnik = ?" + " "
                  + "group by t1.sifrad, t3.prezime, t3.ime, t1.sifnak, t2.naznak order by t1.sifrad, t1.sifnak ";

          stmt = pripremiUpitOj(strsql);
          rs = stmt.executeQuery();

          while (rs.next()) {
            w_naknada = Fun.myGetDouble(rs, "iznosnak");
            // Builds e.g. "17 Surname Name - allowance". The trims drop spaces around the stored
            // name fields.
            w_naziv = Fun.myGetInt(rs, "sifrad") + " " + Fun.myGetString(rs, "prezime").trim() + " "
                + Fun.myGetString(rs, "ime").trim() + " - " + Fun.myGetString(rs, "naznak").trim();
            w_iznos = w_naknada;
            w_iznos1 = 0.0;
            if (w_naknada != 0.0) {
              ispis_primici(w_naziv, w_iznos, w_iznos1);
            }
            s_naknada = s_naknada + w_naknada;
          }

          s_suma = s_naknada;
          s_naziv = " UKUPNO NAKNADE : ";
          ispis_ukupno_bruto_p(s_suma, s_naziv);
          ispis_prazni_red();

          rs.close();

        }

        if (sekcije.indexOf('F') >= 0) {
          // Deductions are summed without grouping, so this loop sees at most one row.
          strsql =
              "select  sum(t1.iznos) as iznosobu  from tobusta t1 " + "left join  tradniko_ug t2 on "
                  + "                       t1.poduzece  = t2.poduzece and  "
                  + "                        t1.sifrad    = t2.sifrad  "
                  + "                   left join torgjed  t3 on  "
                  + "                      t1.poduzece  = t3.poduzece and  "
                  + "                       t2.mjezad  = t3.siforgj  where t1.poduzece =  "
                  + "?"
                  + " and t1.brobrad between ? and ?"
                  + " " + "and t3.nivoorg = 50 " + " and t3.vlasnik = ?";



          stmt = pripremiUpitOj(strsql);
          rs = stmt.executeQuery();

          while (rs.next()) {
            w_iznosobu = Fun.myGetDouble(rs, "iznosobu");

            // F prints only a total line, with no per-worker rows. w_iznosobu is kept for the
            // payout in section H.
            s_suma = w_iznosobu;
            s_naziv = "UKUPNO OBUSTAVE: ";


            ispis_ukupno_bruto_o(s_suma, s_naziv);
            ispis_prazni_red();
          }

          rs.close();


        }

        if (sekcije.indexOf('G') >= 0) {
          // Hours of type vrstsat 2: the same amounts that izracun_netobez subtracts from net above,
          // now added back as paid out without charges.
          strsql =
              "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  "
                  + "     t1.sifvrsat ,       t2.nazsat  from tradsat_ug t1 left join tvrsat_ug  t2 on  "
                  + "                      t1.poduzece  = t2.poduzece and  "
                  + "                       t1.sifvrsat  = t2.sifvrsat  "
                  + "                left join tradniko_ug t3 on  "
                  + "                       t1.poduzece  = t3.poduzece and "
                  + "                       t1.sifrad    = t3.sifrad  "
                  + "                     left join torgjed  t4 on  "
                  + "                      t1.poduzece  = t4.poduzece and  "
                  + "                       t3.mjezad  = t4.siforgj  where t1.poduzece =  "
                  + "?"
                  + " and t1.brobrad between ? and ?"
                  + " and t2.vrstsat= 2" + " and t4.nivoorg = 50 " + " and t4.vlasnik = ?" + " " + "group by t1.sifvrsat,t2.nazsat ";


          stmt = pripremiUpitOj(strsql);
          rs = stmt.executeQuery();

          // These rows give the Primici side of the amount that section E subtracted from net
          // before tax.
          while (rs.next()) {
            w_bruton = Fun.myGetDouble(rs, "iznos");
            w_brsatn = Fun.myGetDouble(rs, "sbrsat");
            w_nazsatn = Fun.myGetString(rs, "nazsat");
            w_sifvrsatn = Fun.myGetInt(rs, "sifvrsat");

            // Code and name are joined with one space here, while section A uses two.
            w_naziv = w_sifvrsatn + " " + w_nazsatn;
            w_iznos1 = w_brsatn;
            w_iznos = w_bruton;

            ispis_primici(w_naziv, w_iznos, w_iznos1);

            s_bruton = s_bruton + w_bruton;


          }
          // Both the total line and the spacer are skipped when there was no pay without charges.
          if (s_bruton != 0.0) {
            s_bruto1 = s_bruto1 + s_bruton;
            s_suma = s_bruton;
            s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";

            ispis_ukupno_bruto_p(s_suma, s_naziv);

            ispis_prazni_red();
          }
          rs.close();

        }

        if (sekcije.indexOf('H') >= 0) {
          s_naziv = " OSTAJE ZA ISPLATU : ";
          // Example: gross 1000, contributions from gross 200, tax 50, surtax 5, allowances 30, net
          // without charges 20, deductions 10 gives 1000 - 200 - 50 - 5 + 30 + 20 - 10 = 785. Tax
          // and surtax are the values from the last tneto_ug row read.
          s_suma = s_bruto - s_iznosdop - w_porez - w_prirez + s_naknada + s_bruton - w_iznosobu;

          ispis_ukupno_bruto_p(s_suma, s_naziv);

          ispis_prazni_red();

        }

        if (sekcije.indexOf('D') >= 0) {
          // Contributions on gross (izna = 2). They are added to BRUTO1, not taken from the payout.
          strsql =
              "select  sum(t1.iznosdop) as iznosdop , " + "    t1.stopbru  , "
                  + "     t2.nazdop  from tobrplac_ug t1 left join tdoprino  t2 on "
                  + "               t1.poduzece  = t2.poduzece and  "
                  + "               t1.sifdop  = t2.sifdop  "
                  + "                 left join tradniko_ug t3 on  "
                  + "                      t1.poduzece  = t3.poduzece and  "
                  + "                       t1.sifrad    = t3.sifrad  "
                  + "                     left join torgjed  t4 on  "
                  + "                      t1.poduzece  = t4.poduzece and  "
                  + "                      t3.mjezad  = t4.siforgj  where t1.poduzece =  "
                  + "?"
                  + " and t1.brobrad between ? and ?"
                  + " and t2.izna = 2 " + " and t4.nivoorg = 50 " + " and t4.vlasnik = ?" + " " + "group by t1.sifdop,t1.stopbru, t2.nazdop ";


          stmt = pripremiUpitOj(strsql);
          rs = stmt.executeQuery();


          while (rs.next()) {
            w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
            w_stopan = Fun.myGetDouble(rs, "stopbru");
            w_nazdopn = Fun.myGetString(rs, "nazdop");

            datatable = getTable();
            datatable.setOffset(-5.0f);

            cell = new Cell(new Phrase(w_nazdopn, cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            // The blank hours cell uses the normal 8 pt font; the other cells use bold.
            cell = new Cell(new Phrase("", cour08));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            //the text will get right aligned.
            cell = new Cell(new Phrase(fiznos.format(w_stopan), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            //the text will get right aligned.
            cell = new Cell(new Phrase(fiznos.format(w_iznosdopn), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            if (!writer.fitsPage(datatable, 5.0f)) {
              document.newPage();
              PageHead();
            }
            //add the table to the PDF document.
            document.add(datatable);

            s_iznosdopn = s_iznosdopn + w_iznosdopn;
          }

          // Contributions on gross count toward BRUTO1 even when their sum is 0.
          s_bruto1 = s_bruto1 + s_iznosdopn;
          s_suma = s_iznosdopn;
          s_naziv = " UKUPNO DOPRINOSI NA : ";


          ispis_ukupno_bruto_o(s_suma, s_naziv);


          rs.close();

        }

        if (sekcije.indexOf('I') >= 0) {
          // The total of every part that sections A, C, G and D added to s_bruto1 for this owner.
          s_suma = s_bruto1;
          s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";


          ispis_ukupno_bruto_p(s_suma, s_naziv);

          ispis_prazni_red();

        }

        // J is not in the default sekcije. It adds the from-gross and on-gross contribution
        // totals.
        if (sekcije.indexOf('J') >= 0) {
          s_suma = s_iznosdop + s_iznosdopn;
          s_naziv = "***UKUPNO DOPRINOSI : ";
          ispis_ukupno_bruto_p(s_suma, s_naziv);
          ispis_prazni_red();

        }

        // Every sum starts again at zero for the next owner; without this reset, totals would
        // carry over between sections.
        w_stopa = 0;
        w_sifvrsat = 0;
        w_sifvrsatn = 0;
        w_stopan = 0;
        w_iznosdop = 0.0;
        w_bruto = 0.0;
        w_brsat = 0.0;
        w_iznos = 0.0;
        w_iznos1 = 0.0;
        w_neto1 = 0.0;
        w_osobnio = 0.0;
        w_osnovp = 0.0;
        w_porez = 0.0;
        w_prirez = 0.0;
        w_kriznio = 0.0;
        w_kriznip = 0.0;
        w_krizniok = 0.0;
        w_kriznipk = 0.0;
        w_naknada = 0.0;
        w_iznosobu = 0.0;
        s_suma = 0.0;
        s_iznosdopn = 0.0;
        s_bruto = 0.0;
        s_bruton = 0.0;
        s_bruto1 = 0.0;
        s_iznosdop = 0.0;
        s_naknada = 0.0;
        w_bruton = 0.0;
        w_brsatn = 0.0;
        w_iznosdopn = 0.0;
        w_nazdopn = "";
        w_nazsatn = "";
        w_nazsat = "";
        s_naziv = "";
        w_naziv = "";
        // The owner loop reassigns strsql before every query, so clearing it here has no effect on
        // the next section.
        strsql = "";
        w_naznak = "";

        // Each owner's section ends on its own page.
        document.newPage();


      }
    } catch (Exception e) {
      // The wrapped exception leaves Report0 and is printed again by main's catch.
      e.printStackTrace();
      throw new RuntimeException(e);
    }

  }

  /**
   * Five columns at a 42:10:10:19:19 width ratio: Opis, Broj sati, Stope, Odbici, Primici. Every
   * row builder must fill exactly five column slots, counting colspans.
   */
  private Table getTable() throws BadElementException, DocumentException {
    // Every body row, total and spacer is built from this five-column layout, so each row matches
    // the header row's columns.
    Table datatable;
    datatable = new Table(5);
    datatable.setPadding(0);
    // Cells are spaced 2.5 pt apart.
    datatable.setSpacing(2.5f);

    // Relative widths that add up to 100. On A4 with 26 pt side margins the usable width is 543
    // pt, so Opis gets about 228 pt and Odbici about 103 pt.
    float[] headerwidths = {
        42.0f, 10.0f, 10.0f, 19.0f, 19.0f
    };

    datatable.setWidths(headerwidths);
    // iText's Table.setWidth is a percentage of the space between the margins.
    datatable.setWidth(100);
    // Cells a row does not fill are added empty, so a short row still renders at full width.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    // Rows have no borders by default; the header and total rows set their own bottom or top
    // borders.
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Three columns for the unit line (code, name, blank). The width is set to 105 %, wider than the
   * body tables.
   */
  private Table getTable1() throws BadElementException, DocumentException {
    Table datatable;
    // Code and name get equal shares of the widths, and the third column stays blank.
    datatable = new Table(3);
    datatable.setPadding(0);
    datatable.setSpacing(2.5f);

    float[] headerwidths = {
        35.0f, 35.0f, 30.0f
    };

    datatable.setWidths(headerwidths);
    datatable.setWidth(105);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * The title table's offset comes from logoOfset, so the first title can sit below the logo.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable;
    datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // The offset is applied on every call. PageHead overrides it with -50 pt for every title after
    // the first.
    datatable.setOffset(F_logoOfset);

    float[] headerwidths = {
        100.0f
    };

    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }


  /**
   * Prints the "Plaća za month/ year" title. Only the first call, or any call with wskok "1",
   * keeps the logo offset; every later call pulls the title up by 50 pt.
   */
  private void PageHead() {


    try {
      // The font is created again on every call, and a failure is only printed, so that page gets
      // no title.
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
      Font cour_naslov_b = new Font(wtimes, 10, Font.BOLD);


      Table tablenaslov = getTableNaslov();

      // The first title of the report keeps F_logoOfset and clears the flag, and every later title
      // takes the else branch.
      if (prvi_prolaz || wskok.equals("1")) {
        prvi_prolaz = false;
      } else {
        tablenaslov.setOffset(-50.0f);
      }

      // With no period row the title reads "Plaća za 0/ 0".
      Cell cellnaslov = new Cell(new Phrase("Plaća za " + w_mjeobr + "/ " + w_godobr, cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  /**
   * Writes the unit code and name, then the column header row with bottom borders.
   */
  private void ispis_zaglavlja_1() {


    try {


      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
      Font cour10 = new Font(wtimes, 8, Font.NORMAL);


      Table zagtable2 = getTable1();
      // An offset of 0 places the unit line right under the title.
      zagtable2.setOffset(0);

      Cell celz2 = null;

      // The leading space pads the code inside its centred cell.
      celz2 = new Cell(new Phrase(" " + w_sifoj, cour10));
      celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable2.addCell(celz2);

      celz2 = new Cell(new Phrase(w_nazram.trim(), cour10));
      celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable2.addCell(celz2);

      celz2 = new Cell(new Phrase(" ", cour10));
      celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
      zagtable2.addCell(celz2);


      // The unit line moves to a new page, with a fresh title, when it does not fit with 5 pt to
      // spare.
      if (!writer.fitsPage(zagtable2, 5.0f)) {
        document.newPage();
        PageHead();
      }


      document.add(zagtable2);


      Table zagtable1 = getTable();
      // A positive offset of 5 pt separates the column header from the unit line.
      zagtable1.setOffset(5.0f);


      Cell cellz = null;
      cellz = new Cell(new Phrase("Opis", cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      // A BOTTOM border draws the rule under each header, overriding the NO_BORDER default from
      // getTable.
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Broj sati", cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Stope ", cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);


      cellz = new Cell(new Phrase("Odbici", cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Primici", cour10));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.BOTTOM);
      zagtable1.addCell(cellz);


      // The column header is added with no fitsPage check of its own.
      document.add(zagtable1);


    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Reads month and year of the first run in the range only. If no row exists, ddd stays empty,
   * substring throws, the exception is caught, and month and year stay 0.
   */
  private void Procitaj_Period() {
    String ddd = "";

    try {
      // datobr is read as text by Fun.myGetString, which is why the substrings below assume a
      // fixed layout.
      String sql = " select  mjeobr ,          datobr,          godobr ";
      sql = sql + "   from  tparmobr_ug ";
      sql = sql + "  where poduzece = ?";
      sql = sql + "  and brobrad =  ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      // Only the start of the run range is bound, so a range spanning several months is titled
      // with the first run's period.
      stmt_read.setString(2, wbrobradod);
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is used.
      if (rs.next()) {
        w_mjeobr = Fun.myGetInt(rs, "mjeobr");
        w_godobr = Fun.myGetInt(rs, "godobr");
        ddd = Fun.myGetString(rs, "datobr");
      }

      // Assumes datobr text in the form yyyy-mm-dd: the year at 0 to 4, the month at 5 to 7 and
      // the day from 8.
      String w_dan = ddd.substring(8);
      String w_mj = ddd.substring(5, 7);

      String w_god = ddd.substring(0, 4);

      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * Reads the account with sifzir 1 into w_ziro; the first row found wins.
   */
  private void Ziro_racun() {

    try {
      String sql = " select  zirovl     ";
      sql = sql + "   from  tmatvir  ";
      sql = sql + "  where poduzece = ?";
      // The account code is a literal in the SQL; only w_poduzece is bound.
      sql = sql + "  and sifzir = 1 ";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_ziro = Fun.myGetString(rs, "zirovl");
      }


      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * If no unit matches, w_nazram keeps the previous owner's name.
   */
  private void Podaci_oj() {


    try {
      // Looks up the unit whose siforgj equals the owner code, giving the name printed for the
      // owner's section.
      String sql = "select  nazorgj  from torgjed  where poduzece  = ?";

      sql = sql + " and siforgj = ?";
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece);
      // Bound as an int, whereas the owner range in the distinct-owner query is bound as strings.
      stmt.setInt(2, w_sifoj);

      ResultSet rs = stmt.executeQuery();

      if (rs.next()) {
        w_nazram = Fun.myGetString(rs, "nazorgj");
      }

      rs.close();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  }

  /**
   * Sum of vrstsat 2 hour amounts for this owner. Returns 0 when there is no row or the query
   * fails.
   */
  private double izracun_netobez() {

    double rezultat = 0.0;

    try {
      String sql =
          "select  sum(t1.brutizn) as iznos  from tradsat_ug t1 left join tvrsat_ug  t2 on  "
              + "               t1.poduzece  = t2.poduzece and  "
              + "               t1.sifvrsat  = t2.sifvrsat  "
              + "                  left join tradniko_ug t3 on  "
              + "                       t1.poduzece  = t3.poduzece and  "
              + "                        t1.sifrad    = t3.sifrad  "
              + "                      left join torgjed  t4 on  "
              + "                       t1.poduzece  = t4.poduzece and  "
              + "                       t3.mjezad  = t4.siforgj  where t1.poduzece =  "
              + "?"
              + " and t1.brobrad between ? and ?"
              + " "
              + "and t4.vlasnik = ?"
              + " and t2.vrstsat= 2";


      // The query ends with the same four placeholders, in the order pripremiUpitOj binds them.
      PreparedStatement stmt = pripremiUpitOj(sql);
      ResultSet rs = stmt.executeQuery();


      // An aggregate without grouping gives one row, so this reads the owner's total directly.
      if (rs.next()) {
        rezultat = Fun.myGetDouble(rs, "iznos");
      }

      rs.close();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return rezultat;
  }

  /**
   * Prepares the statement and binds the four per-owner parameters. The caller executes it and
   * owns the result. w_sifoj must already hold the current owner.
   */
  private PreparedStatement pripremiUpitOj(String sql) throws SQLException {
    PreparedStatement pst = con.prepareStatement(sql);
    pst.setString(1, w_poduzece);
    pst.setString(2, wbrobradod);
    pst.setString(3, wbrobraddo);
    // Only the owner is bound with setInt; company and run range are bound with setString.
    pst.setInt(4, w_sifoj);
    return pst;
  }


  /**
   * Total line for the Primici side: label, a 3-column blank span, then the amount in the fifth
   * column (1 + 3 + 1 = 5).
   */
  private void ispis_ukupno_bruto_p(double s_suma, String s_naziv) {


    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


      Font cour10b = new Font(wtimes, 8, Font.BOLD);


      Table zagtable2 = getTable();
      zagtable2.setOffset(0);

      Cell celz2 = null;

      celz2 = new Cell(new Phrase(s_naziv, cour10b));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      // TOP borders on all cells draw one continuous rule above the total.
      celz2.setBorder(Rectangle.TOP);
      zagtable2.addCell(celz2);


      celz2 = new Cell(new Phrase("", cour10b));
      celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
      // The blank span covers Broj sati, Stope and Odbici, which puts the amount under Primici.
      celz2.setColspan(3);
      celz2.setBorder(Rectangle.TOP);
      zagtable2.addCell(celz2);

      celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
      celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      celz2.setBorder(Rectangle.TOP);
      zagtable2.addCell(celz2);


      // Totals need 15 pt of margin, more than ordinary rows, so a total is less likely to end up
      // alone at the foot of a page.
      if (!writer.fitsPage(zagtable2, 15.0f)) {
        document.newPage();
        PageHead();
      }


      document.add(zagtable2);

    } catch (Exception e) {
      e.printStackTrace();
    }
    s_suma = 0.0;
    s_naziv = "";
  }

  /**
   * Total line for the Odbici side: label, a 2-column span, the amount in the fourth column, then
   * a blank Primici cell.
   */
  private void ispis_ukupno_bruto_o(double s_suma, String s_naziv) {


    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


      Font cour10b = new Font(wtimes, 8, Font.BOLD);


      Table zagtable2 = getTable();
      // A positive offset leaves 10 pt of space above this total.
      zagtable2.setOffset(10.0f);


      Cell celz2 = null;

      celz2 = new Cell(new Phrase(s_naziv, cour10b));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      celz2.setBorder(Rectangle.TOP);
      zagtable2.addCell(celz2);


      celz2 = new Cell(new Phrase("", cour10b));
      celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
      // The two-column span covers Broj sati and Stope, which puts the amount under Odbici.
      celz2.setColspan(2);
      celz2.setBorder(Rectangle.TOP);
      zagtable2.addCell(celz2);

      celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
      celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
      celz2.setBorder(Rectangle.TOP);
      zagtable2.addCell(celz2);

      celz2 = new Cell(new Phrase("", cour10b));
      celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
      celz2.setBorder(Rectangle.TOP);
      zagtable2.addCell(celz2);

      // This uses the same 15 pt margin as ispis_ukupno_bruto_p before the page break and repeated
      // title.
      if (!writer.fitsPage(zagtable2, 15.0f)) {
        document.newPage();
        PageHead();
      }


      document.add(zagtable2);

    } catch (Exception e) {
      e.printStackTrace();
    }
    s_suma = 0.0;
    s_naziv = "";
  }

  /**
   * A row with its amount in Odbici (fourth column). The hour cell is blank when w_iznos1 is
   * exactly 0.
   */
  private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1) {

    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    // No forced decimals for hours: 8.0 prints "8" and 7.5 prints "7.5". fiznos always prints two,
    // e.g. 1234.5 becomes "1,234.50", with the default locale's separators.
    DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");

    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

      Font cour10 = new Font(wtimes, 8, Font.NORMAL);

      Cell cell = null;
      Table datatable = null;

      datatable = getTable();
      // The negative offset pulls the row up against the previous one, as in the inline rows of
      // sections B and D.
      datatable.setOffset(-5.0f);

      cell = new Cell(new Phrase(w_naziv, cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      // The hours cell is blank only for exactly 0.0, so a tiny remainder such as 0.001 prints
      // "0".
      if (w_iznos1 == 0.0) {
        cell = new Cell(new Phrase("", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
      } else {
        cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
      }

      // The Stope column stays blank, since these rows carry no rate.
      cell = new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      //the text will get right aligned.
      cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      // Rows keep a 5 pt margin, while totals and spacers use 15 pt.
      if (!writer.fitsPage(datatable, 5.0f)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  /**
   * Same layout as ispis_odbici, but the amount goes in Primici (fifth column) and Odbici is left
   * blank.
   */
  private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1) {
    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");

    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
      Font cour10 = new Font(wtimes, 8, Font.NORMAL);

      Cell cell = null;
      Table datatable = null;


      // Built from the same five-column table as every other row, so the amount lines up under the
      // Primici header.
      datatable = getTable();
      datatable.setOffset(-5.0f);

      cell = new Cell(new Phrase(w_naziv, cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      if (w_iznos1 == 0.0) {
        cell = new Cell(new Phrase("", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
      } else {
        cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
      }

      cell = new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      // The Odbici cell stays blank here, which is the only layout difference from ispis_odbici.
      cell = new Cell(new Phrase("", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      // After a page break the row is added below the repeated title.
      if (!writer.fitsPage(datatable, 5.0f)) {
        document.newPage();
        PageHead();
      }
      document.add(datatable);


    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  /**
   * A blank spacer row: one 5-column cell with a 3 pt font to keep it short. It still triggers a
   * page break and repeated title when 15 pt no longer fit.
   */
  private void ispis_prazni_red() {


    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
      // The 3 pt font keeps the empty row's height small.
      Font cour08 = new Font(wtimes, 3, Font.NORMAL);


      Table zagtable2 = getTable();
      zagtable2.setOffset(0);

      Cell celz2 = null;

      celz2 = new Cell(new Phrase("", cour08));
      celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
      // One cell spanning all five columns fills the row, so autofill adds no extra cells.
      celz2.setColspan(5);
      zagtable2.addCell(celz2);


      if (!writer.fitsPage(zagtable2, 15.0f)) {
        document.newPage();
        PageHead();
      }

      document.add(zagtable2);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


}
