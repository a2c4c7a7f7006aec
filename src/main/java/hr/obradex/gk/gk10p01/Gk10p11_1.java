/*
 * Builds a landscape A4 PDF report that, for each row of a user-defined list, shows the previous
 * year's result, this year's plan, the plan and result for the requested period, and the plan and
 * result for the end date's month, each group with a percentage index. The constructor reads
 * settings and ten positional arguments, opens the PDF and calls Report0. Report0 connects to the
 * database and sums plan and booked amounts per pogonsko and side into six maps. It then evaluates
 * each list row's formula through six expression parsers whose SD and SP functions read those
 * maps, and writes one table per row. PageHead redraws the heading on every new page, using
 * GetNazivOJ for the unit name, while the three citaj_ methods supply realised amounts. The
 * connection field is assigned in Report0 and used by every query method, so none of them work
 * before Report0 has connected.
 */
package hr.obradex.gk.gk10p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Stack;

import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

/**
 * Each instance produces one complete report inside its constructor; the fields hold settings,
 * arguments and the six per-column sum maps that Report0 fills and the SD and SP functions read.
 */
public class Gk10p11_1 {
  Document document = null;
  PdfWriter writer;
  String databaseDirectory = "";
  /**
   * Output path: first set to pdfDirectory plus the list name, then replaced by the canonical path
   * of a newly created temp file in that directory; if creating that file fails it keeps the first
   * value.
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
  /**
   * Space placed before the title table in PageHead, parsed once from the logoOfset setting.
   */
  float F_logoOfset = 0.0f;
  /**
   * Assigned only in Report0 and closed by the constructor after the document is closed;
   * GetNazivOJ and the citaj_ methods all use it.
   */
  Connection con;
  /**
   * Prefix of the temp PDF file name and part of the first-guess output path.
   */
  String naziv_liste = "Pogonsko_FD_";
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  /**
   * Passed as the oj filter in every query and as the unit code looked up by GetNazivOJ.
   */
  String w_trgovina = "0";
  /**
   * Set from the fifth argument; PageHead and two of the citaj_ methods use this field, while
   * Report0 shadows it with a year cut from the start date for its own queries.
   */
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  String w_datumod = "";
  String w_datumdo = "";
  String w_tippog = ""; // tip pogonskog
  Date wd_datumod;
  Date wd_datumdo;
  /**
   * Display pattern for dates printed in the heading, independent of the pattern used to parse the
   * arguments.
   */
  String stdateFormat = "dd.MM.yyyy";
  /**
   * Parsing pattern for both date arguments, replaced by the dateFormat setting in the
   * constructor.
   */
  String dateFormat = "dd/MM/yyyy";
  /**
   * Set in Report0 to the start date's year minus one; citaj_ostvarenje_lani and the heading's
   * previous-year label read it.
   */
  int w_godina_1 = 0; // prethodna godina
  // mape u kojima se cuvaju zbirovi po pogonskom (kljuc S<pogonsko>D ili S<pogonsko>P) za pojedine stupce
  HashMap sume_plan_lani; // ostvarenje prethodne godine (cijela)
  HashMap sume_plan_tekuci; // plan tekuce godine (cijela)
  HashMap sume_plan_tekuci_kumulativni; // plan tekuce godine za mjesece razdoblja
  HashMap sume_ostvarenje_kumulativni; // ostvarenje tekuce godine za razdoblje
  HashMap sume_plan_tekuci_mjesec; // plan za mjesec datuma do kojeg se traze podaci
  HashMap sume_ostv_tekuci_mjesec; // ostvarenje za mjesec datuma do kojeg se traze podaci

  /**
   * Konstruktor ove klase
   * @param args ulazni parametri
   * @exception BMException
   */
  public Gk10p11_1(String[] args) throws BMException {
    // Loads the settings that IniXml.opcije serves below; a failure here is printed and
    // construction continues.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    // standardna konekcija
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // Must put the day at characters 0-1, the month at 3-4 and the year from 6 on, because Report0
    // and PageHead cut those positions out of the raw date strings.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    // args needs at least ten values in this order: company, level, warehouse, unit, year, status,
    // operator, start date, end date, list type; fewer raise ArrayIndexOutOfBoundsException before
    // any PDF file is created.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_datumod = args[7];
    w_datumdo = args[8];
    w_tippog = args[9];

    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try {
      // A date that does not match dateFormat is reported as a BMException asking for that date.
      wd_datumod = df.parse(w_datumod);
    } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }
    try {
      wd_datumdo = df.parse(w_datumdo);
    } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    // Equal dates pass; only a start strictly after the end is rejected.
    if (wd_datumod.after(wd_datumdo)) {
      throw new BMException(Fun.Convert(
          "Po~etni datum mora biti manji od zavr{nog"));
    }

    // pdf datoteka se snima na direktorij za pdf datoteke
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // createTempFile inserts a generated string between prefix and suffix, so repeated runs
      // write separate files instead of overwriting one.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile = IniXml.opcije.get("logoFile", "N/A"); // logo file
    logoX = IniXml.opcije.get("logoX", "N/A"); // logo sirina
    logoY = IniXml.opcije.get("logoY", "N/A"); // logo visina
    logoposX = IniXml.opcije.get("logoposX", "N/A"); // logo pozicija X
    logoposY = IniXml.opcije.get("logoposY", "N/A"); // logo pozicija Y
    logoposXr = IniXml.opcije.get("logoposXr", "N/A"); // logo pozicija Xr
    logoposYr = IniXml.opcije.get("logoposYr", "N/A"); // logo pozicija Yr
    logoOfset = IniXml.opcije.get("logoOfset", "N/A"); // pomak naslova ispod loga
    fontpath = IniXml.opcije.get("fontpath", "N/A"); // path do standardnih fontova
    fontpathb = IniXml.opcije.get("fontpathb", "N/A"); // path do podebljanih fontova

    // This parse is outside any try block, so a logoOfset setting that is missing (default "N/A")
    // or not numeric stops construction with NumberFormatException.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
      // Landscape A4 with 26-point left and right margins and 25-point top and bottom margins; the
      // page-event handler from Fun is attached before open().
      document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      writer.setPageEvent(events);
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Glavna knjiga ver. 1.00");
      document
          .addSubject(Fun.Convert("Pogonsko glavne knjige - tip FD"));
      document.open();

      // Report0 opens the connection and writes all content, so it has to run between open() and
      // close().
      Report0();

      document.close();
      try {
        // con is only assigned inside Report0, so it can only be closed after that call returns.
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      String ppp[] = {sNameOfPdf};
      // Fun.run receives the path only after close(), when the PDF file is complete.
      Fun.run(ppp);
    } catch (BMException ep) {
      // A BMException is rethrown with its message so main can show it; any other exception is
      // only printed.
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * puni mape zbirova, racuna formule liste i ispisuje redove liste
   * @exception BMException
   */
  private void Report0() throws BMException {
    // These locals carry the current row's values through both the sum loop and the formula loops
    // below.
    int pogonsko = 0;
    int oznaka = 0;
    double iznos_plan_lani = 0;
    double iznos_plan_tekuci = 0;
    double iznos_plan_tekuci_kumulativni = 0;
    double iznos_ostvarenje_kumulativni = 0;
    double iznos_plan_tekuci_mjesec = 0;
    double iznos_ostv_tekuci_mjesec = 0;
    String naziv = "";
    int redbr = 0;
    String nazred = "";
    String formula = "";
    try {
      // Cp1250 lets Central European letters in names and labels render, and true embeds the font
      // in the PDF; the bold font is loaded as well.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times10 = new Font(wtimes, 10, Font.NORMAL);
      // fiznos groups thousands and keeps two decimals, e.g. 1234567.891 prints as 1,234,567.89
      // with the locale's separators; fiznos_index prints whole numbers, so 125.6 becomes 126.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
      DecimalFormat fiznos_index = new DecimalFormat("#######0");
      try {
        String databaseDriverName = dbDriver;
        // The driver class named in the settings is loaded by name before DriverManager is asked
        // for a connection.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Any driver or connection failure becomes a BMException carrying the driver's message.
        throw new BMException(Fun.Convert("Gre{ka baze: " + sqle.getMessage()));
      }
      // godina se uzima iz pocetnog datuma
      String w_godina = w_datumod.substring(6);
      // A year part that is not numeric raises NumberFormatException, which the outer catch turns
      // into a BMException.
      w_godina_1 = Integer.parseInt(w_godina) - 1;
      // There are 22 placeholders in order. 1-5 feed t7: the end date's month from its first day
      // up to the end date. 6-10 feed t5: the whole requested period. 11 feeds t1: the plan for
      // the previous year, whose year is written into the text. 12-13 feed t3, 14-17 feed t4
      // (months from/to), 18-20 feed t6 (a single month), and 21-22 feed t2. Adding or moving a
      // subquery shifts every index after it. t7 and t5 give one row per account (both sides
      // summed) and the plan subqueries are matched on account and side, so no plan row is
      // counted more than once.
      String sql = "select t2.pogonsko,        t1.oznaka,          sum(t1.iznos) as iznos        ,                sum(t3.iznos) as iznos_tek    ,                sum(t4.iznos) as iznos_tek_kum,                sum(coalesce(t5.iznos,0)) as iznos_ostvarenje_kum,         sum(t6.iznos) as iznos_plan_tek_mjesec,        sum(coalesce(t7.iznos,0)) as iznos_ostv_tek_mjesec   from tkontpl t2  LEFT JOIN        (select t1.konto,                 sum(t1.iznos) as iznos           from tdnev t1          where                t1.poduzece = ? "
          + "           and t1.godina   = ? "
          + "           and t1.oj       = ? "
          + "           and t1.dknjiz between ? and ? " + "         group by "
          + "               t1.konto " + "       ) as t7  "
          + " ON t2.konto = t7.konto " + " LEFT JOIN " + "       (select t1.konto,  "
          + "               sum(t1.iznos) as iznos "
          + "          from tdnev t1 " + "         where "
          + "               t1.poduzece = ? " + "           and t1.godina   = ? "
          + "           and t1.oj       = ? "
          + "           and t1.dknjiz between ? and ? " + "         group by "
          + "               t1.konto " + "       ) as t5  "
          + " ON t2.konto = t5.konto, " + "       (select t1.konto,  "
          + "               t1.oznaka, " + "               sum(t1.pliznos) as iznos "
          + "          from tplangk t1 " + "         where "
          + "               t1.poduzece = ? " + "           and t1.godina   = "
          + w_godina_1 + "         group by " + "               t1.konto, "
          + "               t1.oznaka " + "       ) as t1, " + "       (select t1.konto,  "
          + "               t1.oznaka, " + "               sum(t1.pliznos) as iznos "
          + "          from tplangk t1 " + "         where "
          + "               t1.poduzece = ? " + "           and t1.godina   = ? "
          + "         group by " + "               t1.konto, "
          + "               t1.oznaka " + "       ) as t3, " + "       (select t1.konto,  "
          + "               t1.oznaka, " + "               sum(t1.pliznos) as iznos "
          + "          from tplangk t1 " + "         where "
          + "               t1.poduzece = ? " + "           and t1.godina   = ? "
          + "           and t1.mjesec   between ? and ? " + "         group by "
          + "               t1.konto, " + "               t1.oznaka " + "       ) as t4, "
          + "       (select t1.konto,  " + "               t1.oznaka, "
          + "               sum(t1.pliznos) as iznos " + "          from tplangk t1 "
          + "         where " + "               t1.poduzece = ? "
          + "           and t1.godina   = ? " + "           and t1.mjesec   = ? "
          + "         group by " + "               t1.konto, "
          + "               t1.oznaka " + "       ) as t6 " + " where "
          + "       t2.poduzece = ? " + "   and t2.godina   = ? "
          + "   and t2.oznaka   = 2 " + "   and t2.pogonsko > 0 "
          + "   and t2.konto=t1.konto " + "   and t2.konto=t3.konto "
          + "   and t2.konto=t4.konto " + "   and t2.konto=t6.konto "
          + "   and t1.oznaka=t3.oznaka " + "   and t1.oznaka=t4.oznaka "
          + "   and t1.oznaka=t6.oznaka " + " group by "
          + "        t2.pogonsko, " + "        t1.oznaka    " + " order by "
          + "        t2.pogonsko, " + "        t1.oznaka    ";
      // The plan subqueries t1, t3, t4 and t6 are joined through the where clause, so an account
      // appears only if it has plan rows in all four; t7 and t5 are left joins summed with
      // coalesce, so accounts without bookings add 0. Only tkontpl accounts with oznaka 2 and a
      // pogonsko above 0 are used, and the result has one row per pogonsko and plan side.
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      stmt.setString(3, w_trgovina);
      stmt.setString(6, w_poduzece);
      stmt.setString(7, w_godina);
      stmt.setString(8, w_trgovina);
      stmt.setString(11, w_poduzece);
      stmt.setString(12, w_poduzece);
      stmt.setString(13, w_godina);
      stmt.setString(14, w_poduzece);
      stmt.setString(15, w_godina);
      stmt.setString(18, w_poduzece);
      stmt.setString(19, w_godina);
      stmt.setString(21, w_poduzece);
      stmt.setString(22, w_godina);
      // Months come from characters 3-4 of the raw date strings; a value with "03" there binds 3
      // as the start of the t4 month range.
      stmt.setInt(16, Integer.parseInt(w_datumod.substring(3, 5)));
      stmt.setInt(17, Integer.parseInt(w_datumdo.substring(3, 5)));
      // SQL between is inclusive, so bookings on both the start and the end date count toward t5.
      stmt.setDate(9, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate(10, new java.sql.Date(wd_datumdo.getTime()));
      stmt.setInt(20, Integer.parseInt(w_datumdo.substring(3, 5)));
      SimpleDateFormat df = new SimpleDateFormat(dateFormat);
      // prvi dan u mjesecu krajnjeg datuma
      Date wd_prvi_u_mjesecu = df.parse("01" + w_datumdo.substring(2));
      stmt.setDate(4, new java.sql.Date(wd_prvi_u_mjesecu.getTime()));
      stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
      System.out.println(stmt.toString());
      ResultSet rs_iznosi = stmt.executeQuery();

      // Reads the list definition for the requested type in row-number order; the left join adds
      // the list title from ttippog, repeated on every row.
      String strsql = "select t2.naziv,          t1.redbr,          t1.nazred,         t1.formula   from tlispog t1 left join ttippog t2 on                      t2.poduzece  = t1.poduzece and                      t2.siflis    = t1.siflis  where        t1.poduzece = "
          + "?  and t1.siflis   = ?  order by t1.redbr";
      // Scroll-insensitive so the cursor can be rewound with beforeFirst for each evaluation pass
      // and for the printing pass.
      PreparedStatement stmtp = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY);
      stmtp.setString(1, w_poduzece);
      stmtp.setString(2, w_tippog);
      ResultSet rs_pogonsko_formule = stmtp.executeQuery();
      // An empty definition stops the report; a successful next() also leaves the cursor on the
      // first row, from which the title is read.
      if (!rs_pogonsko_formule.next()) {
        throw new BMException(Fun.Convert("Ne postoji definicija liste za tip " + w_tippog));
      }
      naziv = Fun.myGetString(rs_pogonsko_formule, "naziv");
      // replaceAll treats "xxxx" as a pattern that here matches four literal x's; each occurrence
      // becomes the year taken from the start date.
      naziv = naziv.replaceAll("xxxx", w_godina);

      // Fresh maps each run; the SD and SP instances created below keep references to these same
      // objects.
      sume_plan_lani = new HashMap<>();
      sume_plan_tekuci = new HashMap<>();
      sume_plan_tekuci_kumulativni = new HashMap<>();
      sume_ostvarenje_kumulativni = new HashMap<>();
      sume_plan_tekuci_mjesec = new HashMap<>();
      sume_ostv_tekuci_mjesec = new HashMap<>();
      // The plan values come from the summed query's columns, but the previous-year, cumulative
      // and monthly realised values come from the citaj_ methods, which ignore the side; the D and
      // P keys of one pogonsko therefore get the same realised amounts, and each such method runs
      // once per side.
      while (rs_iznosi.next()) {
        pogonsko = Fun.myGetInt(rs_iznosi, "pogonsko");
        oznaka = Fun.myGetInt(rs_iznosi, "oznaka");
        iznos_plan_lani = citaj_ostvarenje_lani(pogonsko);
        iznos_plan_tekuci = Fun.myGetDouble(rs_iznosi, "iznos_tek");
        iznos_plan_tekuci_kumulativni = Fun.myGetDouble(rs_iznosi, "iznos_tek_kum");
        iznos_ostvarenje_kumulativni = citaj_ostvarenje_kumulativno(pogonsko);
        iznos_plan_tekuci_mjesec = Fun.myGetDouble(rs_iznosi, "iznos_plan_tek_mjesec");
        // The month of the end date, taken from its characters 3-4.
        iznos_ostv_tekuci_mjesec = citaj_ostvarenje_tekuci_mjesec(pogonsko,
            Integer.parseInt(w_datumdo.substring(3, 5)));
        // Grouping by pogonsko and oznaka makes each key unique, so no put here replaces an
        // earlier value.
        sume_plan_lani.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"),
            new Double(iznos_plan_lani));
        sume_plan_tekuci.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"),
            new Double(iznos_plan_tekuci));
        sume_plan_tekuci_kumulativni.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"),
            new Double(iznos_plan_tekuci_kumulativni));
        sume_ostvarenje_kumulativni.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"),
            new Double(iznos_ostvarenje_kumulativni));
        sume_plan_tekuci_mjesec.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"),
            new Double(iznos_plan_tekuci_mjesec));
        sume_ostv_tekuci_mjesec.put("S" + pogonsko + (oznaka == 1 ? "D" : "P"),
            new Double(iznos_ostv_tekuci_mjesec));
      }

      // za svaki stupac poseban parser sa svojim mapama zbirova
      JEP parser_plan_lani = new JEP();
      parser_plan_lani.addStandardFunctions();
      parser_plan_lani.addStandardConstants();
      // Assignment lets a formula store a result in a variable, such as x = SD(3) - SP(3), for
      // other rows to use; allowing undeclared names lets formulas refer to such variables without
      // declaring them first.
      parser_plan_lani.setAllowAssignment(true);
      parser_plan_lani.setAllowUndeclared(true);
      // Each parser's SD and SP read only that column's map, so running the same formula text
      // through all six parsers yields the six column figures.
      parser_plan_lani.addFunction("SD", new SD(sume_plan_lani));
      parser_plan_lani.addFunction("SP", new SP(sume_plan_lani));
      JEP parser_plan_tekuci = new JEP();
      parser_plan_tekuci.addStandardFunctions();
      parser_plan_tekuci.addStandardConstants();
      parser_plan_tekuci.setAllowAssignment(true);
      parser_plan_tekuci.setAllowUndeclared(true);
      parser_plan_tekuci.addFunction("SD", new SD(sume_plan_tekuci));
      parser_plan_tekuci.addFunction("SP", new SP(sume_plan_tekuci));
      JEP parser_plan_tekuci_kumulativni = new JEP();
      parser_plan_tekuci_kumulativni.addStandardFunctions();
      parser_plan_tekuci_kumulativni.addStandardConstants();
      parser_plan_tekuci_kumulativni.setAllowAssignment(true);
      parser_plan_tekuci_kumulativni.setAllowUndeclared(true);
      parser_plan_tekuci_kumulativni.addFunction("SD", new SD(sume_plan_tekuci_kumulativni));
      parser_plan_tekuci_kumulativni.addFunction("SP", new SP(sume_plan_tekuci_kumulativni));
      JEP parser_ostvarenje_kumulativni = new JEP();
      parser_ostvarenje_kumulativni.addStandardFunctions();
      parser_ostvarenje_kumulativni.addStandardConstants();
      parser_ostvarenje_kumulativni.setAllowAssignment(true);
      parser_ostvarenje_kumulativni.setAllowUndeclared(true);
      parser_ostvarenje_kumulativni.addFunction("SD", new SD(sume_ostvarenje_kumulativni));
      parser_ostvarenje_kumulativni.addFunction("SP", new SP(sume_ostvarenje_kumulativni));
      JEP parser_plan_tekuci_mjesec = new JEP();
      parser_plan_tekuci_mjesec.addStandardFunctions();
      parser_plan_tekuci_mjesec.addStandardConstants();
      parser_plan_tekuci_mjesec.setAllowAssignment(true);
      parser_plan_tekuci_mjesec.setAllowUndeclared(true);
      parser_plan_tekuci_mjesec.addFunction("SD", new SD(sume_plan_tekuci_mjesec));
      parser_plan_tekuci_mjesec.addFunction("SP", new SP(sume_plan_tekuci_mjesec));
      JEP parser_ostv_tekuci_mjesec = new JEP();
      parser_ostv_tekuci_mjesec.addStandardFunctions();
      parser_ostv_tekuci_mjesec.addStandardConstants();
      parser_ostv_tekuci_mjesec.setAllowAssignment(true);
      parser_ostv_tekuci_mjesec.setAllowUndeclared(true);
      parser_ostv_tekuci_mjesec.addFunction("SD", new SD(sume_ostv_tekuci_mjesec));
      parser_ostv_tekuci_mjesec.addFunction("SP", new SP(sume_ostv_tekuci_mjesec));

      // vise prolaza da se razrijese varijable koje formule medjusobno koriste
      for (int prolaz = 0; prolaz < 8; prolaz++) {
        rs_pogonsko_formule.beforeFirst();
        while (rs_pogonsko_formule.next()) {
          redbr = Fun.myGetInt(rs_pogonsko_formule, "redbr");
          nazred = Fun.myGetString(rs_pogonsko_formule, "nazred");
          formula = Fun.myGetString(rs_pogonsko_formule, "formula");
          // Rows with a blank formula are skipped here and print as empty amount cells later.
          if (formula.trim().length() > 0) {
            parser_plan_lani.parseExpression(formula);
            if (parser_plan_lani.hasError()) {
              throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\nza red = "
                  + redbr + ", " + nazred.trim() + "\n"
                  + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                  + parser_plan_lani.getErrorInfo()));
            }
            // The value is discarded; evaluating is what carries out any assignment in the
            // formula. Only syntax errors are checked in these passes, evaluation errors are
            // checked in the printing pass.
            parser_plan_lani.getValueAsObject();
            parser_plan_tekuci.parseExpression(formula);
            if (parser_plan_tekuci.hasError()) {
              throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci\nza red = "
                  + redbr + ", " + nazred.trim() + "\n"
                  + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                  + parser_plan_tekuci.getErrorInfo()));
            }
            parser_plan_tekuci.getValueAsObject();
            parser_plan_tekuci_kumulativni.parseExpression(formula);
            if (parser_plan_tekuci_kumulativni.hasError()) {
              throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci_kumulativni\nza red = "
                  + redbr + ", " + nazred.trim() + "\n"
                  + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                  + parser_plan_tekuci_kumulativni.getErrorInfo()));
            }
            parser_plan_tekuci_kumulativni.getValueAsObject();
            parser_ostvarenje_kumulativni.parseExpression(formula);
            if (parser_ostvarenje_kumulativni.hasError()) {
              throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_ostvarenje_kumulativni\nza red = "
                  + redbr + ", " + nazred.trim() + "\n"
                  + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                  + parser_ostvarenje_kumulativni.getErrorInfo()));
            }
            parser_ostvarenje_kumulativni.getValueAsObject();
            parser_plan_tekuci_mjesec.parseExpression(formula);
            if (parser_plan_tekuci_mjesec.hasError()) {
              throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci_mjesec\nza red = "
                  + redbr + ", " + nazred.trim() + "\n"
                  + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                  + parser_plan_tekuci_mjesec.getErrorInfo()));
            }
            parser_plan_tekuci_mjesec.getValueAsObject();
            parser_ostv_tekuci_mjesec.parseExpression(formula);
            if (parser_ostv_tekuci_mjesec.hasError()) {
              throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_ostv_tekuci_mjesec\nza red = "
                  + redbr + ", " + nazred.trim() + "\n"
                  + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                  + parser_ostv_tekuci_mjesec.getErrorInfo()));
            }
            parser_ostv_tekuci_mjesec.getValueAsObject();
          }
        }
      }

      Cell cell = null;
      Table datatable = null;
      Object res_plan_lani = null;
      Object res_plan_tekuci = null;
      Object res_plan_tekuci_kumulativni = null;
      Object res_ostvarenje_kumulativni = null;
      Object res_plan_tekuci_mjesec = null;
      Object res_ostv_tekuci_mjesec = null;
      // Rewinds for the printing pass; the heading of the first page is drawn before any row.
      rs_pogonsko_formule.beforeFirst();
      PageHead(naziv);
      // redliste counts positions used on the current page, blank rows included; oduzmi
      // accumulates page-break offsets subtracted from redbr so spacing is measured from the top
      // of the current page.
      int redliste = 0;
      int oduzmi = 0;
      while (rs_pogonsko_formule.next()) {
        redbr = Fun.myGetInt(rs_pogonsko_formule, "redbr");
        nazred = Fun.myGetString(rs_pogonsko_formule, "nazred");
        formula = Fun.myGetString(rs_pogonsko_formule, "formula");
        if (formula.trim().length() > 0) {
          // This pass checks both parsing and evaluation, and an error in any of the six columns
          // stops the report with the row number, row name, formula text and parser message.
          parser_plan_lani.parseExpression(formula);
          if (parser_plan_lani.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_plan_lani.getErrorInfo()));
          }
          res_plan_lani = parser_plan_lani.getValueAsObject();
          if (parser_plan_lani.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_plan_lani.getErrorInfo()));
          }
          parser_plan_tekuci.parseExpression(formula);
          if (parser_plan_tekuci.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_plan_tekuci.getErrorInfo()));
          }
          res_plan_tekuci = parser_plan_tekuci.getValueAsObject();
          if (parser_plan_tekuci.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule parser_plan_tekuci\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_plan_tekuci.getErrorInfo()));
          }
          parser_plan_tekuci_kumulativni.parseExpression(formula);
          if (parser_plan_tekuci_kumulativni.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci_kumulativni\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_plan_tekuci_kumulativni.getErrorInfo()));
          }
          res_plan_tekuci_kumulativni = parser_plan_tekuci_kumulativni.getValueAsObject();
          if (parser_plan_tekuci_kumulativni.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule parser_plan_tekuci_kumulativni\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_plan_tekuci_kumulativni.getErrorInfo()));
          }
          parser_ostvarenje_kumulativni.parseExpression(formula);
          if (parser_ostvarenje_kumulativni.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_ostvarenje_kumulativni\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_ostvarenje_kumulativni.getErrorInfo()));
          }
          res_ostvarenje_kumulativni = parser_ostvarenje_kumulativni.getValueAsObject();
          if (parser_ostvarenje_kumulativni.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule parser_ostvarenje_kumulativni\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_ostvarenje_kumulativni.getErrorInfo()));
          }
          parser_plan_tekuci_mjesec.parseExpression(formula);
          if (parser_plan_tekuci_mjesec.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_plan_tekuci_mjesec\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_plan_tekuci_mjesec.getErrorInfo()));
          }
          res_plan_tekuci_mjesec = parser_plan_tekuci_mjesec.getValueAsObject();
          if (parser_plan_tekuci_mjesec.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule parser_plan_tekuci_mjesec\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_plan_tekuci_mjesec.getErrorInfo()));
          }
          parser_ostv_tekuci_mjesec.parseExpression(formula);
          if (parser_ostv_tekuci_mjesec.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka u sintaksi formule parser_ostv_tekuci_mjesec\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_ostv_tekuci_mjesec.getErrorInfo()));
          }
          res_ostv_tekuci_mjesec = parser_ostv_tekuci_mjesec.getValueAsObject();
          if (parser_ostv_tekuci_mjesec.hasError()) {
            throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule parser_ostv_tekuci_mjesec\nza red = "
                + redbr + ", " + nazred.trim() + "\n"
                + "tekst formule = " + formula + "\n" + "opis gre{ke = "
                + parser_ostv_tekuci_mjesec.getErrorInfo()));
          }
        } else {
          // A row without a formula prints its name with the empty string in every amount cell.
          res_plan_lani = "";
          res_plan_tekuci = "";
          res_plan_tekuci_kumulativni = "";
          res_ostvarenje_kumulativni = "";
          res_plan_tekuci_mjesec = "";
          res_ostv_tekuci_mjesec = "";
        }
        // Worked example on one page: rows with redbr 1, 2 and 5 give redliste 1 and 2 for the
        // first two; for the third, redliste becomes 3 and the loop below adds two blank rows as
        // it goes to 4 and then 5, so that row prints in the fifth position.
        redliste++;
        // prazni redovi do rednog broja iz definicije liste
        while (redliste < redbr - oduzmi) {
          redliste++;
          datatable = getTable();
          // One empty cell spanning four columns; automatic filling adds the remaining empty cells
          // of the eleven, giving a blank line.
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(4);
          datatable.addCell(cell);
          // fitsPage tests the table against the space left with a 4-point margin; on a break the
          // blank row is still added on the new page, and adding redbr to oduzmi makes redbr -
          // oduzmi at most 0, so the remaining blank rows for this gap are dropped.
          if (!writer.fitsPage(datatable, 4f)) {
            document.newPage();
            PageHead(naziv);
            oduzmi += redbr;
            redliste = 0;
          }
          document.add(datatable);
        }
        // Cells must follow getTable's eleven columns: an empty number column, the row name, then
        // three groups of amount, amount and index.
        datatable = getTable();
        cell = new Cell(new Phrase("", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        cell = new Cell(new Phrase(nazred.trim(), times10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        // Reset for every row so a result that is not a number counts as 0 in the index arithmetic
        // below.
        double index = 0;
        double lani = 0;
        double tekuci = 0;
        double tekuci_kum = 0;
        double tekuci_ost = 0;
        double plan_tekuci_mjesec = 0;
        double ostv_tekuci_mjesec = 0;
        // Only a Double result is formatted as an amount; any other result, such as the empty
        // string of a formula-less row, is printed as its text in this column and as an empty cell
        // in the others.
        if (res_plan_lani instanceof Double) {
          iznos_plan_lani = (Double) res_plan_lani;
          lani = (Double) res_plan_lani;
          cell = new Cell(new Phrase(fiznos.format(iznos_plan_lani), times10));
        } else {
          iznos_plan_lani = 0;
          cell = new Cell(new Phrase(res_plan_lani.toString(), times10));
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        if (res_plan_tekuci instanceof Double) {
          res_plan_tekuci = ((Double) res_plan_tekuci).doubleValue();
          tekuci = (Double) res_plan_tekuci;
          cell = new Cell(new Phrase(fiznos.format(res_plan_tekuci), times10));
        } else {
          res_plan_tekuci = 0;
          cell = new Cell(new Phrase("", times10));
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        // When the plan result was not a number it was set to an Integer above, so this test fails
        // and the index cell stays blank.
        if (res_plan_tekuci instanceof Double) {
          if (lani != 0) {
            // E.g. a previous-year value of 200.00 and a plan of 250.00 give 125; a previous-year
            // value of 0 leaves the index at 0 instead of dividing.
            index = tekuci / lani * 100;
          }
          cell = new Cell(new Phrase(fiznos_index.format(index), times10));
        } else {
          cell = new Cell(new Phrase("", times10));
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        if (res_plan_tekuci_kumulativni instanceof Double) {
          res_plan_tekuci_kumulativni = ((Double) res_plan_tekuci_kumulativni).doubleValue();
          tekuci_kum = (Double) res_plan_tekuci_kumulativni;
          cell = new Cell(new Phrase(fiznos.format(res_plan_tekuci_kumulativni), times10));
        } else {
          res_plan_tekuci = 0;
          cell = new Cell(new Phrase("", times10));
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        if (res_ostvarenje_kumulativni instanceof Double) {
          res_ostvarenje_kumulativni = ((Double) res_ostvarenje_kumulativni).doubleValue();
          tekuci_ost = (Double) res_ostvarenje_kumulativni;
          cell = new Cell(new Phrase(fiznos.format(res_ostvarenje_kumulativni), times10));
        } else {
          res_ostvarenje_kumulativni = 0;
          cell = new Cell(new Phrase("", times10));
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        // Shown only when the cumulative plan result is numeric: the period's realised amount over
        // its plan times 100, or 0 when that plan is 0.
        if (res_plan_tekuci_kumulativni instanceof Double) {
          index = 0;
          if (tekuci_kum != 0) {
            index = tekuci_ost / tekuci_kum * 100;
          }
          cell = new Cell(new Phrase(fiznos_index.format(index), times10));
        } else {
          cell = new Cell(new Phrase("", times10));
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        if (res_plan_tekuci_mjesec instanceof Double) {
          res_plan_tekuci_mjesec = ((Double) res_plan_tekuci_mjesec).doubleValue();
          plan_tekuci_mjesec = (Double) res_plan_tekuci_mjesec;
          cell = new Cell(new Phrase(fiznos.format(res_plan_tekuci_mjesec), times10));
        } else {
          res_plan_tekuci_mjesec = 0;
          cell = new Cell(new Phrase("", times10));
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        if (res_ostv_tekuci_mjesec instanceof Double) {
          res_ostv_tekuci_mjesec = ((Double) res_ostv_tekuci_mjesec).doubleValue();
          ostv_tekuci_mjesec = (Double) res_ostv_tekuci_mjesec;
          cell = new Cell(new Phrase(fiznos.format(res_ostv_tekuci_mjesec), times10));
        } else {
          res_ostv_tekuci_mjesec = 0;
          cell = new Cell(new Phrase("", times10));
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        // Tested on the realised monthly result: realised month over planned month times 100, or 0
        // when the monthly plan is 0 or was not numeric.
        if (res_ostv_tekuci_mjesec instanceof Double) {
          index = 0;
          if (plan_tekuci_mjesec != 0) {
            index = ostv_tekuci_mjesec / plan_tekuci_mjesec * 100;
          }
          cell = new Cell(new Phrase(fiznos_index.format(index), times10));
        } else {
          cell = new Cell(new Phrase("", times10));
        }
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        // Starting from oduzmi 0, if the row with redbr 30 breaks with redliste 30, it moves to
        // the top of the new page, oduzmi becomes 30, and a next row with redbr 33 gets two blank
        // rows before it, keeping the gap from the list definition.
        if (!writer.fitsPage(datatable, 4f)) {
          document.newPage();
          PageHead(naziv);
          oduzmi += redliste;
          redliste = 0;
        }
        document.add(datatable);
      }
      rs_pogonsko_formule.close();
      stmtp.close();
      rs_iznosi.close();
      stmt.close();
    } catch (BMException ep) {
      throw new BMException(ep.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  /**
   * formira vanjski dio tablice table (sirina kolona)
   * @exception BadElementException
   * @exception DocumentException
   * @return Table
   */
  private Table getTable() throws BadElementException, DocumentException {
    // Every table in the report, heading or data row, has these same eleven columns and widths, so
    // cells line up across the separate tables added one per row.
    Table datatable = new Table(11);

    datatable.setPadding(0f);
    datatable.setSpacing(4);
    // Relative weights: 2.5 for the number, 26 for the name, then 7, 7, 5 for the full-year group,
    // 8, 8, 8 for the period group and 7, 7, 7 for the month group.
    float[] headerwidths = { 2.5f, 26.0f, 7f, 7f, 5f, 8f, 8f, 8f, 7f,7f,7f};
    datatable.setWidths(headerwidths);
    // A percentage of the width between the margins, so the tables reach slightly past them.
    datatable.setWidth(105f);// percentage
    // Rows with fewer cells than columns are padded with empty cells, which the single-cell blank
    // rows rely on.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0); //bez granica
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * stvara zaglavlje stranice liste
   * @param naziv naslov liste
   */
  private void PageHead(String naziv) {
    // Any failure inside, including a missing logo file or a BMException from GetNazivOJ, is only
    // printed, so the page continues without the rest of its heading.
    try {
      // Fonts are created again on every call, that is once per page.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8 = new Font(wtimes, 9, Font.NORMAL);
      Font times12 = new Font(wtimes, 12, Font.NORMAL);
      Font times14b = new Font(wtimesb, 14, Font.BOLD);

      // naziv organizacijske jedinice
      Table tablenaslov = getTable();
      Cell cell = null;
      // Queries the database on every page; an unknown unit gives an empty name line.
      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina),
          times8));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(11);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);

      // LOGO
      PdfContentByte cb = writer.getDirectContent();
      // Fallback size and position; parsing stops at the first bad value, so values parsed before
      // it keep their numbers and the later ones keep these defaults.
      float a = 100f;
      float b = 50f;
      float x = 400f;
      float y = 790f;
      try {
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // scaleToFit keeps the aspect ratio within a by b points, and addImage with this matrix
      // draws the logo unrotated with its lower-left corner at x, y, apart from the flowing
      // tables.
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(a, b);
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
          x, y);
      // NASLOV
      tablenaslov = getTable();
      // Space before the title table, from logoOfset, to set the title below the logo.
      tablenaslov.setOffset(F_logoOfset);
      Cell celln = new Cell(new Phrase(naziv, times14b));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setColspan(11);
      celln.setLeading(12);
      tablenaslov.addCell(celln);
      celln = new Cell(new Phrase("Za razdoblje od : "
          + Fun.FormatDate(wd_datumod, stdateFormat) + " do "
          + Fun.FormatDate(wd_datumdo, stdateFormat), times12));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setColspan(11);
      celln.setLeading(10);
      tablenaslov.addCell(celln);
      // The right-aligned line ends with today's date in stdateFormat.
      celln = new Cell(new Phrase("Poreč, "
          + Fun.FormatDate(new Date(), stdateFormat), times8));
      celln.setHorizontalAlignment(Element.ALIGN_RIGHT);
      celln.setLeading(-10);
      celln.setColspan(11);
      tablenaslov.addCell(celln);
      // An empty full-width cell with only a top border draws a rule across the page.
      celln = new Cell(new Phrase("", times8));
      celln.setColspan(11);
      celln.setBorder(Rectangle.TOP);
      tablenaslov.addCell(celln);
      int wleading = -10;
      // Rb and Opis take two columns and the three group captions take three each, filling all
      // eleven columns.
      celln = new Cell(new Phrase("Rb", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      celln.setRowspan(2);
      tablenaslov.addCell(celln);
      celln = new Cell(new Phrase("Opis", times8));
      celln.setHorizontalAlignment(Element.ALIGN_LEFT);
      celln.setLeading(wleading);
      celln.setRowspan(2);
      tablenaslov.addCell(celln);
      celln = new Cell(new Phrase(
          "Plan/Ostvarenje (cjelogodišnje)", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      celln.setColspan(3);
      tablenaslov.addCell(celln);
      celln = new Cell(new Phrase("Plan/Ostvarenje (kumulativno)",
          times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      celln.setColspan(3);
      tablenaslov.addCell(celln);
      celln = new Cell(new Phrase(
          "Plan/Ostvarenje (samo razdoblje)", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      celln.setColspan(3);
      tablenaslov.addCell(celln);
      document.add(tablenaslov);

      tablenaslov = getTable();
      // A negative offset pulls this table 5 points up toward the caption row above.
      tablenaslov.setOffset(-5f);
      celln = new Cell(new Phrase("", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      celln.setColspan(2);
      tablenaslov.addCell(celln);
      // Labels match the data columns: last year's result, this year's plan and their index, then
      // plan and result for the period, then the end month's plan and result.
      celln = new Cell(new Phrase("Ostv. za " + w_godina_1 + ".",
          times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      tablenaslov.addCell(celln);
      celln = new Cell(new Phrase("Plan za " + w_godina + ".", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      tablenaslov.addCell(celln);
      celln = new Cell(new Phrase("Index", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      tablenaslov.addCell(celln);

      celln = new Cell(new Phrase("Plan " + w_godina + ".", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      tablenaslov.addCell(celln);
      celln = new Cell(new Phrase("Ostv. za " + w_godina + ".", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      tablenaslov.addCell(celln);
      celln = new Cell(new Phrase("Index", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      tablenaslov.addCell(celln);

      // The month is the two characters at positions 3-4 of the end date as typed, so a leading
      // zero is kept in the label.
      celln = new Cell(new Phrase("Plan " + w_datumdo.substring(3, 5) + ". mj.", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      tablenaslov.addCell(celln);
      celln = new Cell(new Phrase("Ostv. " + w_datumdo.substring(3, 5) + ". mj.", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      tablenaslov.addCell(celln);
      celln = new Cell(new Phrase("Index", times8));
      celln.setHorizontalAlignment(Element.ALIGN_CENTER);
      celln.setLeading(wleading);
      tablenaslov.addCell(celln);

      document.add(tablenaslov);

      tablenaslov = getTable();
      tablenaslov.setOffset(-5f);
      celln = new Cell(new Phrase("", times8));
      celln.setColspan(11);
      celln.setBorder(Rectangle.TOP);
      tablenaslov.addCell(celln);
      document.add(tablenaslov);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * dohvaca naziv organizacijske jedinice za zadano poduzece i zadanu OJ
   * @param poduzece
   * @param oj
   * @exception BMException
   */
  public String GetNazivOJ(String poduzece, String oj)
      throws BMException {
    // Looks up the unit's name in torgjed at organisational level 10 for the given company and
    // unit code; trimmed, or empty when no row matches.
    String naziv = "";
    try {
      String sql = "select nazorgj " + "  from torgjed "
          + " where        poduzece = ?   and nivoorg  = 10"
          + "   and siforgj  = ?";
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
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * ostvarenje prethodne godine za konta zadanog pogonskog
   * @param pogonsko
   * @exception BMException
   */
  double citaj_ostvarenje_lani(int pogonsko) throws BMException {
    // Sums last year's bookings for the unit, skipping simbol 98, over the accounts that tkontpl
    // assigns to the pogonsko in last year's chart; the pogonsko and year are written into the SQL
    // text, the company and unit are bound.
    double rezultat = 0;
    try {
      String sql = "select sum(coalesce(t1.iznos,0)) as iznos" + "   from tdnev t1"
          + "  where t1.poduzece =   ?   and t1.godina   =   " + w_godina_1 + "   and t1.oj       =   ?"
          + "   and t1.simbol <> 98 "
          + "   and konto in (select konto    "
          + "                   from tkontpl  "
          + "                  where pogonsko = " + pogonsko + "                    and poduzece = ?"
          + "                    and godina   = " + w_godina_1 + ")";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_trgovina);
      stmt_read.setString(3, w_poduzece);

      ResultSet rs = stmt_read.executeQuery();
      // An aggregate without group by returns one row, so the value read here is the sum for this
      // pogonsko.
      if (rs.next()) {
        rezultat = Fun.myGetDouble(rs, 1);
      }
      rs.close();
      stmt_read.close();
      return rezultat;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * ostvarenje tekuce godine za zadano razdoblje za konta zadanog pogonskog
   * @param pogonsko
   * @exception BMException
   */
  double citaj_ostvarenje_kumulativno(int pogonsko) throws BMException {
    // Like citaj_ostvarenje_lani but for the year in the w_godina field and bookings dated within
    // the requested period, both ends included.
    double rezultat = 0;
    try {
      String sql = "select sum(coalesce(t1.iznos,0)) as iznos" + "   from tdnev t1"
          + "  where t1.poduzece = ?   and t1.godina   = ?   and t1.oj       = "
          + "?   and t1.simbol <> 98 " + "   and t1.dknjiz between ? and ? " + "   and konto in (select konto    "
          + "                   from tkontpl  " + "                  where pogonsko = " + pogonsko
          + "                    and poduzece = ?                    and godina   = ?"
          + ")";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      stmt_read.setString(3, w_trgovina);
      stmt_read.setDate(4, new java.sql.Date(wd_datumod.getTime()));
      stmt_read.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
      stmt_read.setString(6, w_poduzece);
      stmt_read.setString(7, w_godina);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        rezultat = Fun.myGetDouble(rs, 1);
      }
      rs.close();
      stmt_read.close();
      return rezultat;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * ostvarenje tekuce godine za zadani mjesec za konta zadanog pogonskog
   * @param pogonsko
   * @param mjesec
   * @exception BMException
   */
  double citaj_ostvarenje_tekuci_mjesec(int pogonsko, int mjesec) throws BMException {
    // Same filter as the cumulative query, but by the tdnev month column instead of the booking
    // date, so it covers the whole month, including days after the end date.
    double rezultat = 0;
    try {
      String sql = "select sum(coalesce(t1.iznos,0)) as iznos" + "   from tdnev t1"
          + "  where t1.poduzece = ?   and t1.godina   = ?   and t1.oj       = "
          + "?   and t1.simbol <> 98 " + "   and t1.mjesec   = " + mjesec + "   and konto in (select konto    "
          + "                   from tkontpl  " + "                  where pogonsko = " + pogonsko
          + "                    and poduzece = ?                    and godina   = ?"
          + ")";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_godina);
      stmt_read.setString(3, w_trgovina);
      stmt_read.setString(4, w_poduzece);
      stmt_read.setString(5, w_godina);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        rezultat = Fun.myGetDouble(rs, 1);
      }
      rs.close();
      stmt_read.close();
      return rezultat;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * funkcija SD(n) u formulama: zbir dugovne strane za pogonsko n
   */
  class SD extends PostfixMathCommand {
    /**
     * The map is the one Report0 fills for this parser's column; SD only reads it.
     */
    HashMap sume;

    public SD(HashMap s) {
      numberOfParameters = 1;
      sume = s;
    }

    /**
     * JEP calls this with the argument on the stack: it is popped, truncated to an int and
     * replaced by the D sum, e.g. SD(12) and SD(12.9) both read key S12D.
     */
    public void run(Stack inStack) throws ParseException {
      checkStack(inStack);
      Object param = inStack.pop();
      if (param instanceof Double) {
        int broj = ((Double) param).intValue();
        Object rez = sume.get("S" + broj + "D");
        // A pogonsko with no sum for this side gives 0, so a formula can name pogonsko numbers
        // missing from the query result.
        if (rez == null) {
          inStack.push(new Double(0));
        } else {
          inStack.push(rez);
        }
        return;
      }
      // A non-numeric argument, such as a string, raises a ParseException, so evaluation of that
      // formula fails.
      throw new ParseException("Krivi parametar za funkciju SD()" + param.toString());
    }
  }

  /**
   * funkcija SP(n) u formulama: zbir potrazne strane za pogonsko n
   */
  class SP extends PostfixMathCommand {
    HashMap sume;

    public SP(HashMap s) {
      numberOfParameters = 1;
      sume = s;
    }

    /**
     * Same steps as SD but reads the P key, e.g. SP(4) returns the sum stored under S4P.
     */
    public void run(Stack inStack) throws ParseException {
      checkStack(inStack);
      Object param = inStack.pop();
      if (param instanceof Double) {
        int broj = ((Double) param).intValue();
        Object rez = sume.get("S" + broj + "P");
        if (rez == null) {
          inStack.push(new Double(0));
        } else {
          inStack.push(rez);
        }
        return;
      }
      throw new ParseException("Krivi parametar za funkciju SP()" + param.toString());
    }
  }

  /**
   * Holds two amounts with setters and getters; the getters return the stored value and do not use
   * their argument.
   */
  class Red {
    double iznos_plan_lanjski = 0;
    double iznos_plan_tekuci = 0;

    void set_plan_lanjski(double x) {
      iznos_plan_lanjski = x;
    }

    void set_plan_tekuci(double x) {
      iznos_plan_tekuci = x;
    }

    double get_plan_lanjski(double x) {
      return iznos_plan_lanjski;
    }

    double get_plan_tekuci(double x) {
      return iznos_plan_tekuci;
    }
  }

  /**
   * All work happens in the constructor; a BMException from it is printed and its message shown in
   * an error dialog.
   */
  public static void main(String[] args) {
    try {
      Gk10p11_1 m = new Gk10p11_1(args);
      try {
        m.wait(100);
      } catch (Exception e) {
      }
    } catch (BMException e) {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }
}
