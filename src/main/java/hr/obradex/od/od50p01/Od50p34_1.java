/*
 * Builds a landscape A4 PDF that lists, for each employee, one row per payroll month (fund hours,
 * worked hours, gross, contributions, tax plus surtax, net, compensation, gross and net hourly
 * rate, sick hours) summed over a range of payroll runs, closes each employee with a totals row
 * and a signature block, and then passes the file to Fun.run. The constructor reads settings
 * through IniXml and twelve positional arguments, validates them, creates the output file and
 * drives Report0. Report0 opens the JDBC connection that CitajPoduzece, CitajPartnera and Satibol
 * depend on, so those can only run after it. Instance fields carry the current company, current
 * employee and running totals between Report0, PageHead and UkupnoRadnik. Rows must arrive ordered
 * by sifrad because a change of sifrad is what ends one employee's section.
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od50p34_1 {
  /**
   * iText document created in the constructor; it must be open before Report0, PageHead or
   * UkupnoRadnik add anything to it.
   */
  Document document = null;

  /**
   * Writer bound to document; Report0 also uses it to ask whether a table still fits on the
   * current page.
   */
  PdfWriter writer;

  String databaseDirectory = "";

  /**
   * Starts as pdfDirectory plus naziv_liste plus ".pdf" and is replaced by the temp file's
   * canonical path once that file is created.
   */
  String sNameOfPdf = "";

  String acrobatpath = "";

  String pdfDirectory = "";

  String dbDriver = "";

  String dbUrl = "";

  String dbUser = "";

  String dbPassword = "";

  String logoFile = "";

  String logoX = "";

  String logoY = "";

  String logoposX = "";

  String logoposY = "";

  String logoposXr = "";

  String logoposYr = "";

  String logoOfset = "";

  String fontpath = "";

  String fontpathb = "";

  String resourcePath = "";

  float F_logoOfset = 0.0f;

  /**
   * Opened in Report0 and closed by the constructor after the document is finished; every query
   * method in the class needs it to be open.
   */
  Connection con;

  /**
   * Used as the prefix of the temp file name and for the initial sNameOfPdf.
   */
  String naziv_liste = "REK_za_RADNIKA";

  String w_poduzece = "0";

  String w_nivo = "0";

  String w_skladiste = "0";

  String w_trgovina = "0";

  String w_godina = "0";

  String w_status = "0";

  String w_operater = "0";

  String w_pkgodina = "0";

  String w_odbrobrad = "";

  String w_dobrobrad = "";

  String w_sifrad = "";

  /**
   * Raw flag from args[11]; only the exact string "1" switches b_nule on.
   */
  String w_nule = "0";

  int i_pkgodina = 0;

  int i_odbrobrad = 0;

  int i_dobrobrad = 0;

  int i_sifrad = 0;

  /**
   * When true, Report0 leaves out both the zero-hours filter and the HAVING clause, so rows whose
   * amounts are all zero are listed too.
   */
  boolean b_nule = false;

  String stdateFormat = "dd.MM.yyyy";

  String dateFormat = "dd/MM/yyyy";

  long w_sifpart = 0;

  long w_matbroj = 0;

  String w_nazpart1 = "";

  String w_nazpart2 = "";

  String w_ulpart = "";

  int w_sifmje = 0;

  String w_mjepart = "";

  String w_pdvbroj = "";

  /**
   * Incremented on each PageHead call, so it counts header blocks written rather than physical
   * pages.
   */
  int brstr = 0;

  /**
   * sifrad of the employee whose section is being printed; when a row arrives with another sifrad,
   * the section is closed with totals.
   */
  int o_sifrad = 0;

  int sifrad = 0;

  long jmbg = 0;

  long oib = 0;

  String prezime = "";

  String ime = "";

  String ulica = "";

  String mjestan = "";

  int opcinas = 0;

  double kindik = 0;

  int poslodavac = 0;

  int mjesec = 0;

  int godina = 0;

  int fondsat = 0;

  /**
   * Worked hours for the current row, filled by Satibol before the row is printed.
   */
  int odr_sati = 0;

  int opcina = 0;

  int indikator = 0;

  double bruiz = 0.0;

  double iznosna = 0.0;

  double iznosdop = 0.0;

  double poreizno = 0.0;

  double pririzno = 0.0;

  /**
   * Running totals from here down are reset whenever a new employee starts and are printed by
   * UkupnoRadnik as the UKUPNO row.
   */
  int w_sumafondsat = 0;

  int w_sumaodr_sati = 0;

  /**
   * Sum of the per-month gross hourly rates, not their average: months at 10.00 and 12.00 give
   * 22.00.
   */
  double suma_prosb = 0.0;

  double suma_prosn = 0.0;

  double w_bruiz = 0.0;

  double w_iznosna = 0.0;

  double w_iznosdop = 0.0;

  double w_kodbi = 0.0;

  double w_iznosol1 = 0.0;

  double w_poreosno = 0.0;

  double w_poreizno = 0.0;

  double w_sporeizno = 0.0;

  double w_pririzno = 0.0;

  /**
   * Gross hourly rate of the current row, bruiz divided by fondsat.
   */
  double w_prosb = 0.0;

  double w_prosn = 0.0;

  /**
   * Sick-leave hours for the current row, filled by Satibol.
   */
  int bolsat = 0;

  int w_bolsat = 0;

  int i_godina;

  /**
   * Amount caption that PageHead prints as "(iznosi ...)" on each header.
   */
  String valuta;

  /**
   * Expects at least twelve arguments in fixed order: company, level, warehouse, shop, year,
   * status, operator, PK year, first run, last run, employee code, zero flag; fewer throws
   * ArrayIndexOutOfBoundsException.
   */
  public Od50p34_1(String[] args) throws BMException {

    try {
      // A failure loading the settings is only printed; the lookups below then go ahead.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each setting falls back to the given default when the key is absent, "N/A" for the paths and
    // database options.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    resourcePath = IniXml.opcije.get("resourcePath", "resources/");
    fontpath = IniXml.opcije.get("fontpath", "");
    fontpathb = IniXml.opcije.get("fontpathb", "");

    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_pkgodina = args[7];
    w_odbrobrad = args[8];
    w_dobrobrad = args[9];
    w_sifrad = args[10];
    w_nule = args[11];

    // A year, first run or last run that Fun.Str2Int turns into 0 is treated as missing and stops
    // with a BMException before any file is created.
    i_pkgodina = Fun.Str2Int(w_pkgodina);
    if (i_pkgodina == 0) {
      throw new BMException("Unesi godinu");
    }

    i_odbrobrad = Fun.Str2Int(w_odbrobrad);
    if (i_odbrobrad == 0) {
      throw new BMException("Unesi početni broj obrade");
    }

    i_dobrobrad = Fun.Str2Int(w_dobrobrad);
    if (i_dobrobrad == 0) {
      throw new BMException("Unesi završni broj obrade");
    }

    // Zero here is allowed and means every employee; Report0 only adds the sifrad filter for a
    // non-zero value.
    i_sifrad = Fun.Str2Int(w_sifrad);

    if (w_nule.compareTo("1") == 0) {
      b_nule = true;
    }

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);

    try {
      // createTempFile puts a generated part between the prefix and ".pdf", so each run writes a
      // new file in pdfDirectory; if creation fails the earlier sNameOfPdf is kept.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // parseInt throws an unchecked NumberFormatException on a non-numeric year; it is thrown
    // before the try below, so it leaves the constructor without being turned into a BMException.
    i_godina = Integer.parseInt(w_godina); // od 2023 iznosi su u eurima

    // For example a year of 2022 gives the kuna caption and 2024 gives the euro caption.
    if (i_godina >= 2023)
      valuta = "u eurima i centima";
    else
      valuta = "u kunama i lipama";

    try {
      // A4 rotated to landscape, with margins of 26 points on the left and right and 25 on the top
      // and bottom.
      document = new Document(PageSize.A4.rotate(), 26.0f, 26.0f, 25.0f, 25.0f);
      // The writer must be attached before open so that everything added later goes to the file
      // stream.
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      document.addAuthor("Example Software");
      document.addCreator("OD java ver. 1.00");
      document.addSubject(Fun.Convert("Listanje PK-1 obrasca"));
      // open must precede any add; Report0 and the header and total methods all add directly to
      // this document.
      document.open();

      Report0();

      // Closing writes the finished PDF to disk, which must happen before Fun.run is given its
      // path.
      document.close();

      try {
        // If Report0 threw, control jumps to the catch blocks and neither this close nor Fun.run
        // is reached.
        con.close();

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String[] ppp = { sNameOfPdf };
      // Only the finished file's path is passed on, as a one-element array.
      Fun.run(ppp);

    } catch (BMException ep) {
      // BMException is rethrown with the same message; any other exception is only printed, and
      // the constructor then returns normally.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Runs the main query, prints a header per employee, one table per month row and a totals block
   * per employee, paging with fitsPage as it goes.
   */
  private void Report0() throws BMException {
    try {

      // Regular detail font, loaded with the Cp1250 encoding and embedded, used for every month
      // row.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      com.lowagie.text.Font timesdet = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);

      // Two decimals with grouping; in an English default locale 1234.5 prints as 1,234.50, since
      // DecimalFormat takes its separators from the default locale.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      String strsql = "";

      // One row per employee and per payroll year and month, summing the runs whose numbers fall
      // in the chosen range; t3 only joins parameter rows with fondsat above 100, and coalesce
      // turns a missing value into 0.
      strsql = "select t2.jmbg    ,        t2.oib     ,        t2.prezime ,        t2.ime     ,        t2.ulica   ,        t2.mjestan ,        t2.opcinas ,        t2.poslodavac,        t1.sifrad  ,        t1.godobr ,        t1.mjeobr ,        sum(coalesce(t3.fondsat,0)) as fondsat ,        sum(coalesce(t1.bruiz   ,0)) as bruiz   ,        sum(coalesce(t1.iznosna ,0)) as iznosna ,        sum(coalesce(t1.iznosdop,0)) as iznosdop,        sum(coalesce(t1.poreizno,0)) as poreizno,        sum(coalesce(t1.pririzno,0)) as pririzno "
          + " from trapl t1 left join tradniko t2 on                t2.poduzece=t1.poduzece and                t2.sifrad=t1.sifrad"
          + "             left join tparmobr t3 on t3.poduzece=t1.poduzece and               t3.brobrad=t1.brobrad and                t3.fondsat > 100"
          + " where        t1.poduzece = ?  and t1.brobrad between ?       and ?"
          + " ";

      // The employee code is appended as a literal number rather than bound as a parameter, so the
      // placeholder count stays at three.
      if (i_sifrad != 0) {
        strsql += " and t1.sifrad = " + i_sifrad;
      }

      // Without the zero flag, rows whose own t1.fondsat is null or zero are dropped before
      // grouping.
      if (!b_nule) {
        strsql += "  and coalesce(t1.fondsat ,0) <> 0";
      }

      strsql += " group by           t2.jmbg   ,          t2.oib    ,          t2.prezime,          t2.ime    ,          t2.ulica  ,          t2.mjestan,          t2.opcinas,          t2.poslodavac,          t1.sifrad,          t1.godobr ,          t1.mjeobr  ";

      if (!b_nule) {
        // Keeps a group only if at least one of the five summed amounts reaches 0.01.
        strsql += " having (sum(coalesce(t1.iznosdop,0)) >= 0.01 or         sum(coalesce(t1.iznosol1,0)) >= 0.01 or         sum(coalesce(t1.poreosno,0)) >= 0.01 or         sum(coalesce(t1.poreizno,0)) >= 0.01 or         sum(coalesce(t1.pririzno,0)) >= 0.01 ) ";
      }

      // Ordering by sifrad first is what lets the loop treat a change of sifrad as the start of a
      // new employee.
      strsql += " order by t1.sifrad ,           t1.godobr ,           t1.mjeobr ";

      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        // The connection goes into the shared field so the lookup methods called below can use it.
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }

      // Scroll-insensitive is required because the cursor is rewound with beforeFirst after the
      // header fields are read.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      // First and last run numbers are bound as strings straight from the arguments.
      stmt.setString(2, w_odbrobrad);
      stmt.setString(3, w_dobrobrad);

      ResultSet rs = stmt.executeQuery();

      // An empty result ends the report with a BMException whose message says no data matches the
      // conditions.
      if (!rs.next()) {
        throw new BMException("Ne postoje podaci za zadane uvjete.");
      }

      // the first row only fills the header data; the loop below starts again from the top
      o_sifrad = Fun.myGetInt(rs, "sifrad");
      jmbg = Fun.myGetLong(rs, "jmbg");
      oib = Fun.myGetLong(rs, "oib");
      prezime = Fun.myGetString(rs, "prezime").trim();
      ime = Fun.myGetString(rs, "ime").trim();
      ulica = Fun.myGetString(rs, "ulica").trim();
      mjestan = Fun.myGetString(rs, "mjestan").trim();
      opcinas = Fun.myGetInt(rs, "opcinas");
      poslodavac = Fun.myGetInt(rs, "poslodavac");

      rs.beforeFirst();

      // CitajPoduzece must run first, because CitajPartnera looks the partner up by the w_sifpart
      // it sets.
      CitajPoduzece();
      CitajPartnera();

      Cell cell = null;
      Table datatable = null;
      brstr = 0;
      // Header for the first employee; on the first loop pass o_sifrad already equals sifrad, so
      // the change branch is skipped and this header is not printed twice.
      PageHead();

      while (rs.next()) {

        sifrad = Fun.myGetInt(rs, "sifrad");

        if (o_sifrad != sifrad) {

          // Closes the previous employee: totals go into the table that still holds that
          // employee's last month row, and both are moved to a fresh page together if fewer than
          // 12 points of space would remain.
          if (datatable != null) {

            UkupnoRadnik(datatable);
            if (!writer.fitsPage(datatable, 12)) {

              document.newPage();
              PageHead();
            }
            document.add(datatable);
            // Each employee section therefore starts on its own page.
            document.newPage();

            datatable = null;

          }

          o_sifrad = sifrad;

          jmbg = Fun.myGetLong(rs, "jmbg");
          oib = Fun.myGetLong(rs, "oib");
          prezime = Fun.myGetString(rs, "prezime").trim();
          ime = Fun.myGetString(rs, "ime").trim();
          ulica = Fun.myGetString(rs, "ulica").trim();
          mjestan = Fun.myGetString(rs, "mjestan").trim();
          opcinas = Fun.myGetInt(rs, "opcinas");
          poslodavac = Fun.myGetInt(rs, "poslodavac");
          // Header for the new employee, printed with the identity fields just read from this row.
          PageHead();

          // Totals restart at zero for each employee, so they never mix between sections.
          w_sumafondsat = 0;
          w_sumaodr_sati = 0;
          suma_prosb = 0.0;
          suma_prosn = 0.0;
          w_bruiz = 0.0;
          w_iznosna = 0.0;
          w_iznosdop = 0.0;
          w_iznosna = 0.0;
          w_poreizno = 0.0;
          w_pririzno = 0.0;
          w_prosb = 0.0;
          w_prosn = 0.0;
          w_bolsat = 0;
        }

        mjesec = Fun.myGetInt(rs, "mjeobr");
        godina = Fun.myGetInt(rs, "godobr");
        fondsat = Fun.myGetInt(rs, "fondsat");
        opcina = Fun.myGetInt(rs, "opcina");
        bruiz = Fun.myGetDouble(rs, "bruiz");
        iznosna = Fun.myGetDouble(rs, "iznosna");
        iznosdop = Fun.myGetDouble(rs, "iznosdop");
        poreizno = Fun.myGetDouble(rs, "poreizno");
        pririzno = Fun.myGetDouble(rs, "pririzno");

        // Each month row lives in its own one-row table, which is flushed at the start of the next
        // row; that allows a page break with a repeated header between any two months.
        if (datatable != null) {

          // A 24-point margin is kept here, twice the one used when totals are added.
          if (!writer.fitsPage(datatable, 24)) {

            document.newPage();
            PageHead();
          }
          document.add(datatable);
          datatable = null;

        }

        if (datatable == null) {
          datatable = getTable();
        }

        // Needs sifrad and mjesec from this row, which is why it runs after they are read; it
        // fills bolsat and odr_sati for the cells below.
        Satibol();

        // Worked example: bruiz 1600 and fondsat 160 give a gross rate of 10.00; with iznosdop 320
        // and tax plus surtax 120, the net is 1160 and the net rate 7.25.
        w_prosb = bruiz / fondsat;
        w_prosn = (bruiz - iznosdop - (pririzno + poreizno)) / fondsat;

        cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(mjesec), "00") + "/" + RFormat.FormatInteger(new Integer(godina), "0000"),
            timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);
        // Hour counts use the money format too, so 160 prints as 160.00.
        cell = new Cell(new Phrase(fiznos.format(fondsat), timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(odr_sati), timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(bruiz), timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(iznosdop), timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        // Tax and surtax share one column, column 5 in the numbering row.
        cell = new Cell(new Phrase(fiznos.format(pririzno + poreizno), timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        // Net pay is derived here rather than read, matching the heading formula 6 = 3 - 4 - 5.
        cell = new Cell(new Phrase(fiznos.format(bruiz - iznosdop - (pririzno + poreizno)), timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        // iznosna goes into the NAKNADE column, column 7.
        cell = new Cell(new Phrase(fiznos.format(iznosna), timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(w_prosb), timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(w_prosn), timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(bolsat), timesdet));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        // Totals are added only after the row has been printed, so the current month is already in
        // the totals when the next employee change or the end of the loop prints them.
        w_sumafondsat += fondsat;
        w_sumaodr_sati += odr_sati;

        suma_prosb += w_prosb;
        suma_prosn += w_prosn;

        w_bruiz += bruiz;
        w_iznosna += iznosna;
        w_iznosdop += iznosdop;
        w_poreizno += poreizno;
        w_pririzno += pririzno;
        w_bolsat += bolsat;

      } // while rs.next()

      if (datatable == null) {
        datatable = getTable();
      }

      // Totals for the last employee, which the loop itself never closes, go into the table that
      // holds the final month row.
      UkupnoRadnik(datatable);
      if (!writer.fitsPage(datatable, 12)) {

        document.newPage();
        PageHead();
      }
      document.add(datatable);

      rs.close();
      stmt.close();

    } catch (BMException ep) {
      // BMException keeps its message; anything else is printed and turned into a BMException with
      // the original message.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Shared layout for header, detail and total tables, so their eleven columns line up from one
   * table to the next.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(11);
    datatable.setOffset(-2);
    datatable.setPadding(1);
    datatable.setSpacing(1);
    // Relative widths adding up to 91, spread over the full width by setWidth(100).
    float[] headerwidths = { 8, 6, 6, 10, 9, 9, 10, 9, 9, 9, 6 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0F);
    datatable.setDefaultCellBorderWidth(0.1F);
    // Border mask 15 combines top, bottom, left and right, so a default cell is boxed on all
    // sides.
    datatable.setDefaultCellBorder(15);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Builds and adds the header table from the company fields (w_nazpart1, w_ulpart, w_matbroj) and
   * the current employee fields; callers must set those fields before calling it.
   */
  private void PageHead() {
    try {
      brstr++;

      // Fonts are loaded again on every call, one bold font from fontpathb and Arial from
      // resourcePath.
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
      BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf", "Cp1250", BaseFont.EMBEDDED);

      com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimesb, 8, com.lowagie.text.Font.NORMAL);
      com.lowagie.text.Font times8b = new com.lowagie.text.Font(wtimesb, 8, com.lowagie.text.Font.BOLD);
      com.lowagie.text.Font times10b = new com.lowagie.text.Font(wtimesb, 10, com.lowagie.text.Font.BOLD);
      // Despite the name, this font is 4 points; it is used only for the column numbering row.
      com.lowagie.text.Font arial6 = new com.lowagie.text.Font(warial, 4, com.lowagie.text.Font.NORMAL);
      com.lowagie.text.Font arial8b = new com.lowagie.text.Font(warial, 8, com.lowagie.text.Font.BOLD);

      Table tablenaslov = getTable();

      Cell cell = null;

      // The first two rows are empty, borderless and span all 11 columns, acting as spacers above
      // the currency caption.
      cell = new Cell(new Phrase("", times10b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setColspan(11);
      cell.setBorderWidth(0);
      cell.setBorder(Cell.NO_BORDER);
      cell.setLeading(8);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setColspan(11);
      cell.setBorderWidth(0);
      cell.setBorder(Cell.NO_BORDER);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("(iznosi " + valuta + ")", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setColspan(11);
      cell.setBorderWidth(0);
      cell.setBorder(Cell.NO_BORDER);
      cell.setLeading(8);
      tablenaslov.addCell(cell);

      // The section headings span 6 and 5 columns, which fills the 11-column row; the label and
      // value rows below keep the same 2+4 and 2+3 split.
      cell = new Cell(new Phrase("I.PODACI O POSLODAVCU- ISPLATITELJU PLAĆE/MIROVINE", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("II.PODACI O RADNIKU,UMIROVLJENIKU,OSOBI KOJA OSTVARUJE PLAĆU ", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(5);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("1. NAZIV/IME I PREZIME", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase(w_nazpart1 + " " + w_nazpart2, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("1. IME I PREZIME", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase(ime + " " + prezime, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("2. ADRESA", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase(w_ulpart + " " + w_mjepart, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("2. ADRESA", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase(ulica + " " + mjestan, times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("3. OIB", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      // Eleven zeros are prefixed to the company's numeric OIB and RFormat.StrRight keeps an
      // 11-character slice for display.
      cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + w_matbroj, 11), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("3. OIB", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + oib, 11), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(3);
      cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
      tablenaslov.addCell(cell);

      // The run range is printed exactly as it was given in the arguments.
      cell = new Cell(new Phrase("III. PODACI O PLAĆI,DOPRINOSIMA,POREZU I PRIREZ OD obrade  " + w_odbrobrad + " DO OBRADE  " + w_dobrobrad,
          times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(11);
      tablenaslov.addCell(cell);

      // Column headings in the same order as the cells Report0 adds for each row.
      cell = new Cell(new Phrase("PLAĆA\nZA", arial8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("FOND\nSATI", arial8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("ODRADJENI\nSATI", arial8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("BRUTO\nPLAĆA", arial8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("DOPRINOSI IZ\nPLAĆE", arial8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("POREZ I\nPRIREZ", arial8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(8);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("NETO\nPLAĆA", arial8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("NAKNADE", arial8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("BRUTO\nSATNICA", arial8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("NETO\nSATNICA", arial8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("SATI\nBOLO.", arial8b));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);

      // Numbering row; the formulas in it, such as 8(3/2), refer to these column numbers.
      cell = new Cell(new Phrase("1", arial6));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("2", arial6));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("3", arial6));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("4", arial6));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("5)", arial6));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("6(3-4-5))", arial6));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("7)", arial6));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("8(3/2))", arial6));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("9(6/2)", arial6));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(8);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("10", arial6));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setLeading(8);
      tablenaslov.addCell(cell);

      document.add(tablenaslov);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Appends the totals row, a spacer and the date and signature lines to the caller's table
   * instead of a new one, so fitsPage in Report0 measures the last month row and the totals
   * together.
   */
  private void UkupnoRadnik(Table tablenaslov) {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
      BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf", "Cp1250", BaseFont.EMBEDDED);
      com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
      // Despite its name this is a 10-point bold font, used for every number in the totals row.
      com.lowagie.text.Font times8b = new com.lowagie.text.Font(wtimesb, 10, com.lowagie.text.Font.BOLD);
      com.lowagie.text.Font arial8 = new com.lowagie.text.Font(warial, 8, com.lowagie.text.Font.NORMAL);
      com.lowagie.text.Font times4 = new com.lowagie.text.Font(wtimes, 4, com.lowagie.text.Font.NORMAL);

      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      Cell cell = null;

      cell = new Cell(new Phrase("UKUPNO :", times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(w_sumafondsat), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(w_sumaodr_sati), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(w_bruiz), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(w_iznosdop), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      // Totals are combined the same way as the detail cells, so column 6 of the totals equals
      // gross minus contributions minus tax and surtax.
      cell = new Cell(new Phrase(fiznos.format(w_poreizno + w_pririzno), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(w_bruiz - w_iznosdop - (w_poreizno + w_pririzno)), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(w_iznosna), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      // Shows the summed monthly rates held in suma_prosb and suma_prosn, not a rate derived from
      // total gross and total hours.
      cell = new Cell(new Phrase(fiznos.format(suma_prosb), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(suma_prosn), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(w_bolsat), times8b));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setLeading(10);
      tablenaslov.addCell(cell);

      // Small boxed spacer row across all 11 columns, set in the 4-point font.
      cell = new Cell(new Phrase(" ", times4));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(11);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(11);
      cell.setBorderWidth(0);
      cell.setBorder(Cell.NO_BORDER);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(11);
      cell.setBorderWidth(0);
      cell.setBorder(Cell.NO_BORDER);
      tablenaslov.addCell(cell);

      cell = new Cell(new Phrase("", times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(11);
      cell.setBorderWidth(0);
      cell.setBorder(Cell.NO_BORDER);
      tablenaslov.addCell(cell);

      // Date label over two columns with an underlined empty cell, then a four-column gap and a
      // four-column signature line, filling the 11 columns.
      cell = new Cell(new Phrase("DATUM SASTAVLJANJA :", arial8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorderWidth(0);
      cell.setBorder(Cell.NO_BORDER);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("", arial8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setBorder(Cell.BOTTOM);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("", arial8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(4);
      cell.setBorderWidth(0);
      cell.setBorder(Cell.NO_BORDER);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase("PEČAT I POTPIS OVLAŠTENE OSOBE", arial8));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setColspan(4);
      cell.setBorderWidth(0.1F);
      cell.setBorder(Cell.TOP);
      tablenaslov.addCell(cell);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets w_sifpart, the partner code of the company given in args[0]; the partner lookup cannot
   * run without it.
   */
  private void CitajPoduzece() throws BMException {
    try {
      String sql = "select sifpart"
          + "   from tpoduzec_od "
          + " where        poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);

      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_sifpart = Fun.myGetLong(rs, "sifpart");
      } else {
        // Raised inside the try, so the catch below prints it and raises a new BMException with
        // the same message.
        throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
      }

      rs.close();
      stmt_read.close();
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Loads the company's name, street, place and OIB from the partner and place tables into the
   * fields PageHead prints.
   */
  private void CitajPartnera() throws BMException {
    try {
      String sql = "select t1.nazpart1 ,        t1.nazpart2 ,        t1.pdvbroj  ,        t1.ulpart   ,        t1.sifmje   ,        t1.oib      ,        t2.nazmje    "
          + "   from tpartner t1"
          + " left join tmjesto t2 on                 t2.sifmje = t1.sifmje      "
          + " where        t1.poduzece = ?   and t1.sifpart  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setLong(2, w_sifpart);

      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
        w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
        w_ulpart = Fun.myGetString(rs, "ulpart").trim();
        w_mjepart = Fun.myGetString(rs, "nazmje").trim();
        w_sifmje = Fun.myGetInt(rs, "sifmje");
        // The value printed as the company OIB comes from the oib column, kept both as text and,
        // via Str2Long, as the number PageHead pads.
        w_pdvbroj = Fun.myGetString(rs, "oib").trim();
        w_matbroj = Fun.Str2Long(w_pdvbroj);
      } else {
        throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
      }
      rs.close();
      stmt_read.close();

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Sums this employee's hours for the current month across the run range: hours of type szpr 4 go
   * to bolsat, and other types with satnica 1 go to worked hours.
   */
  private void Satibol() throws BMException {
    try {
      String sql = " select sum(coalesce(case when t2.szpr = 4" + "   then t1.brsat\t"
          + " else 0" + " end,0)) as bolsat, sum(coalesce(case when (t2.szpr not in ( 4) and t2.satnica=1)   then t1.brsat\t"
          + " else 0 end,0)) as sati_rada " + " from tradsat t1 "
          + " left join tvrsat  t2 on                      t1.poduzece  = t2.poduzece and                      t1.sifvrsat  = t2.sifvrsat"
          + "                     left join tparmobr t3 on                      t3.poduzece = t1.poduzece and                     t3.brobrad=t1.brobrad and                     t3.fondsat > 100 "
          + "where t1.poduzece  = ?       and  t1.sifrad =  ?       and t1.brobrad between ?"
          + "       and ?       and t3.mjeobr = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setInt(2, sifrad);
      stmt_read.setString(3, w_odbrobrad);
      stmt_read.setString(4, w_dobrobrad);
      stmt_read.setInt(5, mjesec);

      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        bolsat = Fun.myGetInt(rs, "bolsat");
        odr_sati = Fun.myGetInt(rs, "sati_rada");
      } else {
        throw new BMException("!");
      }
      rs.close();
      stmt_read.close();
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Returns the name of a level-10 organisational unit for the given company, or an empty string
   * when none matches; it uses the shared connection, so it only works while that connection is
   * open.
   */
  public String GetNazivOJ(String poduzece, String oj) throws BMException {
    String naziv = "";
    try {
      String sql = "select nazorgj" + "   from torgjed "
          + " where        poduzece = ?" + "   and nivoorg  = 10" + "   and siforgj  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);

      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        naziv = Fun.myGetString(rs, "nazorgj").trim();
      } else {
        naziv = "";
      }
      rs.close();
      stmt_read.close();
      return naziv;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }

  }

  /**
   * All of the work happens in the constructor; main only reports a BMException.
   */
  public static void main(String[] args) {
    try {
      Od50p34_1 m = new Od50p34_1(args);
      try {
        m.wait(1);
      } catch (Exception e) {
      }
    } catch (BMException e) {
      e.printStackTrace();
      // Shows the error message in a dialog with no parent window after printing the stack trace.
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }

  }

} // class
