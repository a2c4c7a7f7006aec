/*
 * Copies unprocessed payment rows from tirup (each joined with its tira row) into tfinau for one
 * company, unit, year and date range, then stamps the copied tirup rows with a counter value drawn
 * from tbroj, all in one transaction. The constructor reads settings through IniXml and opens the
 * JDBC connection. start then runs PrihvatiUplate, reports progress through the single listener,
 * and closes the connection. For each row, CheckPart fills the shared w_nazpart and w_sifdrz
 * fields, and ProvjeriSK sets insert parameters 3 and 19. cancel raises a flag that is checked
 * between rows; a cancelled run is rolled back.
 */
package hr.obradex.sk.sk10p05;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Each public method calls Assert.isNotEDT first. cancel and getStatus are meant to be called
 * while start is still running.
 */
public class Sk10p05_1 implements ProgressBean {

  /**
   * Only one listener is kept, so a second call replaces the first. While it is null, every event
   * is skipped.
   */
  private PropertyChangeListener listener;

  /**
   * Set by cancel and read before each row of the copy loop.
   */
  private boolean cancelled;
  /**
   * Holds the number of rows inserted so far during a run, and 9999999 once start finishes,
   * whether the run succeeded or failed.
   */
  private double status;

  String w_prghelp = "Sk10p05_1";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String tprepPath = "";

  Connection con;

  /**
   * The p_ values come from the constructor and are used for partner and tkupci lookups and for
   * insert columns 1 and 2. The query filters use the i_ values parsed from the start parameters
   * instead.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  JLabel poruka;

  /**
   * Set by CheckPart for each row, or replaced with "[R=redbri]" when the partner is missing. It
   * feeds insert column 12 and the list line.
   */
  String w_nazpart = "";
  /**
   * Set by CheckPart; used as the currency when a row's dev is 0.
   */
  int w_sifdrz = 0;

  String w_poduzece = "0";
  String w_godina = "0";
  String w_trgovina = "0";
  int i_poduzece = 0;
  int i_godina = 0;
  int i_trgovina = 0;
  String w_datumod = "";
  String w_datumdo = "";
  Date wd_datumod;
  Date wd_datumdo;

  /**
   * Divisor for amounts when the run year is before 2023 and p_godina is 2023 or later.
   */
  private static double tecaj_eu_kn = 7.5345;

  static final Logger logger = Logger.getLogger("hr.obradex.sk.sk10p05_1");

  /**
   * Konstruktor
   *
   * @param args argumenti iz komandne linije
   * @throws BMException
   */
  public Sk10p05_1(String[] args) throws BMException {
    // args needs at least seven entries, or an ArrayIndexOutOfBoundsException is thrown before
    // anything else happens.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // A failure here is only logged, so the lookups below depend on whatever IniXml.opcije already
    // holds.
    try {
      hr.obradex.util.IniXml.IniXml();
    } catch (Exception ep) {
      logger.throwing("Sk10p05", "IniXml()", ep);
      ep.printStackTrace();
    }

    helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

    dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    tprepPath = hr.obradex.util.IniXml.opcije.get("tprepPath", null);

    // A driver or connection failure becomes a BMException, so the object is never returned
    // without an open con.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance(); // sql driver
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      logger.throwing("Sk10p05", "getConnection()", sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();
    this.listener = listener;
  }

  @Override
  public void start(String[] params) {
    Assert.isNotEDT();
    // Resetting both fields lets one bean be started again after an earlier run was cancelled.
    cancelled = false;
    status = 0;
    try {
      // On success the connection is closed and any close error is ignored. On a BMException the
      // listener instead gets a "greska" event carrying the message.
      PrihvatiUplate(params);
      status = 9999999;
      try {
        con.close();
      } catch (SQLException e) {
      }
    } catch (BMException e) {
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
      }
      status = 9999999;
    }
  }

  @Override
  public void cancel() {
    Assert.isNotEDT();
    cancelled = true;
  }

  @Override
  public double getStatus() {
    Assert.isNotEDT();
    return status;
  }

  /**
   * Reads args as date from, date to, company, year and unit. Both dates are parsed with
   * dateFormat, and equal dates are allowed.
   */
  private void PrihvatiUplate(String[] args) throws BMException {

    PreparedStatement stmtiru;
    ResultSet rsiru;
    long recnum = 0;

    int ip_poduzece;
    int ip_godina;

    long sifpart;
    long veza;

    String w_polje = "";
    String area = "";
    int autosk = 1;

    String username = "";

    double w_iznosp = 0;

    w_datumod = args[0];
    w_datumdo = args[1];
    w_poduzece = args[2];
    w_godina = args[3];
    w_trgovina = args[4];
    i_poduzece = Fun.Str2Int(w_poduzece);
    i_godina = Fun.Str2Int(w_godina);
    i_trgovina = Fun.Str2Int(w_trgovina);

    // An unparsable date, or a start date after the end date, throws a BMException before any
    // database work. For example, 01/02/2023 to 31/01/2023 is rejected.
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try {
      wd_datumod = df.parse(w_datumod);
    } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi po~etni datum"));
    }
    try {
      wd_datumdo = df.parse(w_datumdo);
    } catch (Exception ep) {
      throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    if (wd_datumod.after(wd_datumdo)) {
      throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    }

    // These parse the constructor values. A non-numeric value throws NumberFormatException, which
    // is not a BMException and so is not caught by start.
    ip_poduzece = Integer.parseInt(p_poduzece);
    Integer.parseInt(p_trgovina);
    ip_godina = Integer.parseInt(p_godina);

    try {
      // start closes the connection after every run, so a later run opens it again.
      if (con.isClosed())
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      username = System.getProperty("user.name").trim();

      // Selects tirup rows whose autosk is null or 0 for the given company, unit and year with
      // datupl in range, each joined with its tira row by redbri.
      String sql =
          "select t1.*,        t2.sifpart,        t2.brofak,         t2.datfak,         t2.opisfak,        t2.dev,            t2.brrac,          t2.prostor,        t2.napl_ur    from tirup t1, tira t2 "
              + "where t1.poduzece = "
              + i_poduzece
              + "   and t1.oj       = "
              + i_trgovina
              + "   and t1.godina   = "
              + i_godina
              + "   and coalesce(t1.autosk,0) = 0"
              + "   and t1.datupl between ? and ? "
              + "   and t2.poduzece = t1.poduzece"
              + "   and t2.oj       = t1.oj      "
              + "   and t2.godina   = t1.godina  "
              + "   and t2.redbri   = t1.redbri  ";
      // The result set is scrollable so that last and getRow can count the rows before the loop
      // runs.
      stmtiru = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY);

      stmtiru.setDate(1, new java.sql.Date(wd_datumod.getTime()));
      stmtiru.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
      rsiru = stmtiru.executeQuery();

      // The literal 0 fills daliprt, so parameter 19 is konto and parameters 20 to 27 follow the
      // remaining columns. sysdat (parameter 15) receives datfak.
      String strsql =
          "insert into tfinau ("
              + "  poduzece,"
              + "  godina  ,"
              + "  oj      ,"
              + "  veza    ,"
              + "  broizv  ,"
              + "  brprenos,"
              + "  brsloga ,"
              + "  zirop   ,"
              + "  datizv  ,"
              + "  oznakadp,"
              + "  sifpart ,"
              + "  nazivp  ,"
              + "  partziro,"
              + "  iznos   ,"
              + "  sysdat  ,"
              + "  banka   ,"
              + "  nazivb  ,"
              + "  fime    ,"
              + "  daliprt ,"
              + "  konto   ,"
              + "  usernm  ,"
              + "  opis    ,"
              + "  dev     ,"
              + "  iznosd  ,"
              + "  datfak  ,"
              + "  brrac   ,"
              + "  prostor ,"
              + "  napl_ur    "
              + ")"
              + "  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,?,?,?,?,?,?,?,?,? )";
      // From here on, the inserts, the tbroj counter change and the autosk update commit together
      // at the end, or roll back together in the catch.
      con.setAutoCommit(false);
      PreparedStatement stmt = con.prepareStatement(strsql);

      // Counts the rows and rewinds. An empty selection throws after the "records" event, before
      // the counter is touched.
      rsiru.last();
      recnum = rsiru.getRow();
      rsiru.beforeFirst();

      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
      }
      if (recnum == 0) {
        throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
      }

      long inserted = 0L;

      // The counter is read once per run, so every copied row is stamped with the same autosk
      // value.
      autosk = GetUpdAutoSK(i_poduzece, i_godina, i_trgovina);

      // cancelled is checked only before fetching the next row, so a row already started is always
      // inserted in full.
      while (!cancelled && rsiru.next()) {
        w_polje = "poduzeće:";
        stmt.setInt(1, ip_poduzece);

        w_polje = "godina:";
        stmt.setInt(2, ip_godina);

        w_polje = "sifpart:";
        sifpart = Fun.myGetInt(rsiru, "sifpart");
        // For an unknown partner, column 11 gets 0 and the name becomes "[R=redbri]". For example,
        // redbri 15 gives "[R=15]" and replaces the text CheckPart set.
        if (CheckPart(p_poduzece, sifpart)) {
          stmt.setLong(11, sifpart);
        } else {
          logger.severe(
              "line: "
                  + String.valueOf(recnum)
                  + ", "
                  + "partner ne postoji! ["
                  + String.valueOf(sifpart)
                  + "]");
          stmt.setLong(11, 0);
          w_nazpart =
              "[R="
                  + String.valueOf(Fun.myGetInt(rsiru, "redbri"))
                  + "]";
        }

        w_polje = "veza:";
        // A brofak above 999999 is stored as 0 in column 4. The unchanged veza is still used for
        // ProvjeriSK, brsloga and the list line.
        veza = Fun.myGetInt(rsiru, "brofak");
        if (veza > 999999) {
          logger.severe(
              "line: "
                  + String.valueOf(recnum)
                  + ", "
                  + "veza > 999999! ["
                  + String.valueOf(veza)
                  + "]");
          stmt.setLong(4, 0);
        } else {
          stmt.setLong(4, veza);
        }

        w_polje = "oj:";
        // Sets parameter 3 (oj) and parameter 19 (konto) from tkupci; both are 0 when no row
        // matches.
        ProvjeriSK(p_poduzece, p_godina, sifpart, veza, stmt);

        w_polje = "broizv:";
        stmt.setInt(5, Fun.myGetInt(rsiru, "broizv"));

        stmt.setInt(6, 0); // brprenos
        // For example, redbri 15, sifpart 1002 and veza 340 give "IRUP:15/1002/340", written with
        // a limit of 32.
        Fun.safeSetString(stmt, 7,
            "IRUP:"
                + String.valueOf(Fun.myGetInt(rsiru, "redbri"))
                + "/"
                + String.valueOf(sifpart)
                + "/"
                + String.valueOf(veza),
            32); // brsloga
        Fun.safeSetString(stmt, 8, "", 18); // ziro firme

        w_polje = "datizv:";
        stmt.setDate(9, new java.sql.Date(Fun.myGetDate(rsiru, "datupl").getTime()));

        w_polje = "oznakadp:";
        stmt.setInt(10, 20);

        Fun.safeSetString(stmt, 12, w_nazpart.trim(), 35);
        Fun.safeSetString(stmt, 13, "", 18); // ziro partnera

        w_polje = "iznos:";
        double iznos = Fun.myGetDouble(rsiru, "placeno");
        double iznosd = Fun.myGetDouble(rsiru, "iznosd");
        // Because CheckPart resets w_sifdrz to 0 at each call, a missing partner leaves dev at 0.
        int dev = Fun.myGetInt(rsiru, "dev");
        if (dev == 0) {
          dev = w_sifdrz;
        }
        // Utvrdjivanje valute fakture i preracun u primatelja
        if (dev != 0 && i_godina < 2023 && ip_godina >= 2023) {
          iznos = iznosd;
          iznosd = 0;
        } else if (i_godina < 2023 && ip_godina >= 2023) {
          iznos = Fun.round(iznos / tecaj_eu_kn, 2);
        }
        // Sums the amounts actually written, after conversion, for the "inserted" event.
        w_iznosp = w_iznosp + iznos;

        stmt.setDouble(14, iznos);

        w_polje = "datumk:";
        stmt.setDate(15, new java.sql.Date(Fun.myGetDate(rsiru, "datfak").getTime()));

        w_polje = "banka:";
        stmt.setLong(16, 0);

        w_polje = "";
        Fun.safeSetString(stmt, 17, "", 35);

        Fun.safeSetString(stmt, 18, "IRUP / " + p_operater, 30);

        Fun.safeSetString(stmt, 20, username, 20);

        Fun.safeSetString(stmt, 21, Fun.myGetString(rsiru, "opisfak").trim(), 250);

        w_polje = "dev:";
        stmt.setInt(22, dev);

        w_polje = "iznosd:";
        stmt.setDouble(23, iznosd);

        stmt.setDate(24, new java.sql.Date(Fun.myGetDate(rsiru, "datfak").getTime()));

        stmt.setLong(25, Fun.myGetLong(rsiru, "brrac"));

        Fun.safeSetString(stmt, 26, Fun.myGetString(rsiru, "prostor").trim(), 20);

        stmt.setInt(27, Fun.myGetInt(rsiru, "napl_ur"));

        stmt.executeUpdate();

        inserted++;
        // getStatus reports this running count while the loop runs.
        status = inserted;

        // Builds the list line from veza (width 8), sifpart (width 6), the name padded or cut to
        // 35 characters, and iznos (width 18). It is sent after the "value" event.
        area = RFormat.RFormat(veza, 0, 8) + " ";
        area = area + RFormat.RFormat(sifpart, 0, 6) + " ";
        // naziv partnera poravnat na 35 znakova
        area =
            area
                + (w_nazpart + RFormat.Repeat(" ", 35)).substring(0, 35)
                + "  ";
        area = area + RFormat.RFormat(iznos, 0, 18);
        area = area + "\n";

        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
        }
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
        }
      }

      rsiru.close();
      stmtiru.close();

      // Throwing here sends control to the catch, which rolls back every insert and the counter
      // increment.
      if (cancelled) {
        throw new BMException("Operacija poništena");
      }

      if (listener != null) {
        // The event's old and new values are the same Vector: the inserted count as a Long and the
        // amount total as a Double.
        Vector dva = new Vector();
        dva.add(new Long(inserted));
        dva.add(new Double(w_iznosp));
        listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
      }

      // Uses the same filters and dates as the select, so the stamped rows no longer match
      // coalesce(autosk,0) = 0 on later runs.
      sql =
          "update tirup "
              + "set autosk = "
              + autosk
              + " "
              + "where poduzece = "
              + i_poduzece
              + "   and oj       = "
              + i_trgovina
              + "   and godina   = "
              + i_godina
              + "   and coalesce(autosk,0) = 0"
              + "   and datupl between ? and ? ";
      stmtiru = con.prepareStatement(sql);
      stmtiru.setDate(1, new java.sql.Date(wd_datumod.getTime()));
      stmtiru.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
      stmtiru.executeUpdate();

      con.commit();

      con.setAutoCommit(true);
    } catch (Exception e) {
      try {
        con.rollback();
        con.setAutoCommit(true);
      } catch (Exception e1) {
      }
      logger.throwing("Sk10p05", "Prihvati "+w_polje+"\n" +
                                 "recno: ["+recnum+"]\n", e);
      throw new BMException(w_polje+" "+e.getMessage());
    }
  }

  /**
   * Returns true and fills w_nazpart and w_sifdrz when tpartner has the partner. Otherwise it sets
   * a fixed unknown-partner text and returns false. A database error is rethrown as a
   * RuntimeException.
   */
  private boolean CheckPart(String poduzece, long sifpart) {
    ResultSet rs;

    // Resets country and name fields for each call; a database error stops the run.
    w_sifdrz = 0;
    try {
      String sql =
          "select sifpart, nazpart1, nazpart2, sifdrz from tpartner where      sifpart  = "
              + sifpart
              + " and poduzece = "
              + poduzece;

      Statement stmt_read = con.createStatement();
      rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        w_nazpart =
            Fun.myGetString(rs, "nazpart1").trim()
                + " "
                + Fun.myGetString(rs, "nazpart2").trim();
        w_sifdrz = Fun.myGetInt(rs, "sifdrz");
        // A sifdrz of 191 is kept as 0, so the dev fallback for that partner is 0.
        if (w_sifdrz == 191) {
          w_sifdrz = 0;
        }
        stmt_read.close();
        return true;
      }

      w_nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***");
      stmt_read.close();
    } catch (Exception sqle) {
      logger.throwing("Sk10p05", "CheckPart", sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new RuntimeException(sqle.getMessage(), sqle);
    }
    return false;
  }

  /**
   * Returns the current tbroj counter for sifdok 621 and stores that value plus one. For example,
   * broj 7 returns 7 and stores 8. With no row, it inserts broj 2 and returns 1. Because it runs
   * inside the caller's transaction, a rollback undoes the change too.
   */
  private int GetUpdAutoSK(int poduzece, int godina, int oj) throws BMException {
    ResultSet rs;
    PreparedStatement stmt1 = null;
    int autosk = 1;

    try {
      String sql =
          "select broj from tbroj where       poduzece = "
              + poduzece
              + " and  godina   = "
              + godina
              + " and  sifdok   = 621 "
              + " and  oj       = "
              + oj;

      Statement stmt_read = con.createStatement();
      rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        autosk = Fun.myGetInt(rs, 1);
        stmt1 =
            con.prepareStatement(
                "update tbroj set broj = ? "
                    + "where poduzece = ? "
                    + "  and godina   = ? "
                    + "  and sifdok   = ? "
                    + "  and oj       = ?");
      } else {
        stmt1 =
            con.prepareStatement(
                "insert into tbroj ("
                    + "broj,  "
                    + "poduzece,"
                    + "godina,"
                    + "sifdok,"
                    + "oj)"
                    + "    values (?,?,?,?,?)");
        logger.info(
            Fun.Convert(
                "Sk10p05_1:GetUpdAutosk\n"
                    + "Automatski dodan broja~:\n"
                    + "poduzece= "
                    + poduzece
                    + "\n"
                    + "godina  = "
                    + godina
                    + "\n"
                    + "sifdok  = "
                    + 621
                    + "\n"
                    + "oj      = "
                    + oj
                    + "\n"));
      }

      stmt1.setInt(1, autosk + 1);
      stmt1.setInt(2, poduzece);
      stmt1.setInt(3, godina);
      stmt1.setInt(4, 621);
      stmt1.setInt(5, oj);
      int uc = stmt1.executeUpdate();
      // An update count other than 1 throws here and is rewrapped by the catch below.
      if (uc != 1) {
        throw new BMException(Fun.Convert("Update count = " + uc));
      }
      stmt1.close();

      stmt_read.close();

      return autosk;
    } catch (Exception sqle) {
      logger.throwing("Sk10p05_1", "GetUpdAutoSK", sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n" + sqle.getMessage()));
    }
  }

  /**
   * Takes oj and konto from the first tkupci row matching the partner and veza with oznaka 1 and
   * os 0, and writes them to the caller's insert statement. Any failure is wrapped in a plain
   * Exception.
   */
  private void ProvjeriSK(String poduzece, String godina, long sifpart, long veza, PreparedStatement stmt)
      throws Exception {
    String sqlrs;
    ResultSet rs;
    int oj = 0;
    long konto = 0;

    try {
      sqlrs =
          "select    oj,       konto"
              + "   from tkupci "
              + " where        poduzece = "
              + poduzece
              + "   and godina   = "
              + godina
              + "   and sifpart  = "
              + sifpart
              + "   and veza     = "
              + veza
              + "   and oznaka   = 1  "
              + "   and os       = 0  ";

      Statement stmt_read = con.createStatement();
      rs = stmt_read.executeQuery(sqlrs);

      if (rs.next()) {
        oj = Fun.myGetInt(rs, "oj");
        konto = Fun.myGetLong(rs, "konto");
      }
      rs.close();
      stmt_read.close();

      // oj and konto keep their 0 defaults when no tkupci row is found.
      stmt.setInt(3, oj);
      stmt.setLong(19, konto);
    } catch (Exception e) {
      e.printStackTrace();
      throw new Exception(e);
    }
  }
}
