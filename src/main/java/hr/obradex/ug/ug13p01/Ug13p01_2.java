/*
 * Runs one payroll calculation for a company over a single JDBC connection. It loads the newest
 * open run from tparmobr_ug, recalculates that run's rows in tradsat_ug, tobrplac_ug, tneto_ug,
 * tobusta and tregos_ug, and then passes the run number to Ug13p03.main. obrada_placa calls the
 * steps in a fixed order because each step reads what the earlier ones wrote. The steps share the
 * run parameters in the tparmobr_* fields and pass per-worker totals through the w_* fields and
 * the m_* matrices. Progress and failures go to one PropertyChangeListener as named events.
 */
package hr.obradex.ug.ug13p01;

import hr.obradex.ug.ug13p03.Ug13p03;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

/**
 * Used through the ProgressBean methods: a caller registers a listener, and start then runs the
 * whole calculation on the calling thread, returning only when it ends.
 */
public class Ug13p01_2 implements ProgressBean {
  // Data fields ------------------------------------------------------------------------------------------

  private PropertyChangeListener listener;

  private double status;

  String w_prghelp = "Ug13p01_2";

  /**
   * These are filled from the IniXml options, with "N/A" when a key is missing. The constructor,
   * obrada_placa and duzina_taska each read them again.
   */
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";

  /**
   * These are the connection settings from IniXml. Each of the three places that open a connection
   * reads them anew.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = ""; // format datuma

  String tprepPath = "";

  /**
   * Every step uses this connection. obrada_placa points it at its own connection and runs the
   * steps in one transaction on it.
   */
  Connection con;
  Connection dbfcon;

  // command line parameters extracted
  String p_poduzece = "0";
  /**
   * The command-line values are kept as text. p_poduzece and p_godina are concatenated into the
   * SQL strings, which is why citaj_parametre_obrade checks that they parse as integers before the
   * first query.
   */
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  String infilename = null;

  JLabel poruka;

  // --> table tparmobr_ug

  // - key
  int tparmobr_poduzece = 0;
  /**
   * This is the run number of the open run. Every query and write in the steps is limited to it
   * together with p_poduzece.
   */
  int tparmobr_brobrad = 0;

  // - data
  int tparmobr_godobr = 0;
  /**
   * These are loaded from the same tparmobr_ug row. godobr and mjeobr give the year and month for
   * the month lookups and for the last day of the month. datobr must be text in yyyy-mm-dd form,
   * as java.sql.Date.valueOf and the month substring need. fondsat turns net into hourly net, and
   * minpla scales the personal allowance. obusta 1 switches on the deduction steps, and vrstobr 3
   * blanks the period days in tregos_ug.
   */
  int tparmobr_mjeobr = 0;
  String tparmobr_datobr = "";
  String tparmobr_nazobr = "";
  double tparmobr_vrebod = 0.00;
  int tparmobr_statobr = 0;
  int tparmobr_fondsat = 0;
  int tparmobr_vrstobr = 0;
  double tparmobr_minpla = 0.00;
  double tparmobr_akontapo = 0.00;
  int tparmobr_obusta = 0;
  int tparmobr_idoid = 0;
  int tparmobr_kpdane = 0;
  int tparmobr_idd = 0;

  /**
   * w_idob is the number stored in the tregos_ug rows of this run. It is either reused from an
   * existing row or drawn from tbroj by d100_reg01.
   */
  int w_regos = 0;
  int w_idob = 0;

  public int wbrojac_satfo = 0;
  /**
   * This is the current worker. d100_proc4's loop and d100_reg00's grouping both set it, and their
   * helpers read it inside their SQL.
   */
  public int w_sifrad = 0;
  /**
   * These are the per-worker figures of d100_proc4. They are zeroed at its start and again after
   * each worker's tneto_ug row is written, so no worker inherits the previous worker's values.
   */
  double w_placa = 0;
  double w_naknada = 0;
  double w_naknadap = 0;
  double w_naknadap1 = 0;
  double w_poreosno = 0;
  double w_bezpor = 0;
  double w_poreosn1 = 0;
  double w_poreizno = 0;
  double w_iznosol = 0;
  double w_dosada = 0;

  public Object[][] m_torgjed;
  /**
   * One row per worker in the run. Column 0 is the worker code, 1 the summed gross used by
   * d100_pro12, 9 the organisational unit and 10 the minulir percent.
   */
  public Object[][] m_tradnik;
  /**
   * This is the tax scale that d100_proc5 rebuilds for each municipality. Its columns are code,
   * lower bound, upper bound, fixed tax for the bracket and percentage rate.
   */
  public Object[][] m_tpnetp;

  public int wbrojac = 0;
  /**
   * This is the row count of m_tradnik. The loops in d100_pro12 and d100_pro13 run up to it, so
   * with 0 they touch no row.
   */
  public int wbrojac1 = 0;
  /**
   * This is the row count of m_tpnetp, taken from the count of tpnetp_ug rows in d100_proc5.
   */
  public int wbrojac3 = 0;
  public int wbrojac4 = 0;

  /**
   * This is the row set of d100_proc1. The formula functions read its current row, so a function
   * call always sees the row the loop is on.
   */
  public ResultSet rs_formule;
  HashMap sume;

  /**
   * These are the accumulators for d100_reg00: the current osob code, the hour and gross totals,
   * and the contribution sums by ide. d100_reg03 adds to the ide sums and d100_reg02 writes them
   * out.
   */
  public String w_osob = "";
  public int w_sifvrsat = 0;
  public double w_suma = 0;
  public double w_brsat = 0;
  public double w_vrbrutsat = 0;
  public double w_ide1 = 0;
  public double w_ide2 = 0;
  public double w_ide3 = 0;
  public double w_ide4 = 0;
  public double w_ide5 = 0;
  public double w_ide6 = 0;
  public double w_ide7 = 0;
  public double w_prolaz = 0;

  final static Logger logger = Logger.getLogger("hr.obradex.mpvp.Ug13p01_2");

  /**
   * Constructs hr.obradex.ug.ug13p01.Ug13p01_2 with command line parameters specified.
   *
   * @param args command line parameters
   */
  public Ug13p01_2(String[] args) {
    //
    // set parameters
    //
    p_poduzece = args[0];
    // args must hold at least seven values, which are copied in order into p_poduzece through
    // p_operater.
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // A failed IniXml load is printed and logged, and construction carries on.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      logger.throwing("Ug13p01_2", "IniXml()", ep);
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    // connect
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // A failed connection is only printed: con stays null and the object is still built.
    // obrada_placa opens its own connection anyway.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();
    // Only one listener is kept; a later call replaces the earlier one.
    this.listener = listener;
  }

  @Override
  public void start(String[] params) {
    Assert.isNotEDT();
    status = 0d;
    // Runs the whole calculation on the calling thread, so start returns only after obrada_placa
    // has finished. The boolean it returns is not passed on.
    obrada_placa(params);
  }

  @Override
  public void cancel() {
    Assert.isNotEDT();
  }

  @Override
  public double getStatus() {
    Assert.isNotEDT();
    return status;
  }

  /**
   * Drives the run. It reloads the settings, opens its own connection, announces the step total,
   * then runs each step in turn. When a step returns false, it sends that step's code with "ERROR"
   * appended and throws, and the catch rolls back. Each step that passes sends its code event and
   * then a "value" event whose old and new values are the completed-step count before and after
   * it, e.g. 0 and 1 after the parameters are read.
   */
  private boolean obrada_placa(String[] args) {
    // Data fields ------------------------------------------------------------------------------------------

    // definition of variables for database connectivity and definition of pdf file
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String naziv_cjenika = "Obrada_placa";
    int current = 0;

    //
    // set parameters
    //
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    // connect
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // The directory and name are joined with no separator added, so pdfDirectory "out/" gives
    // "out/Obrada_placa.pdf".
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    Connection con;
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Without a connection no step is attempted and the method returns false.
      return false;
    }

    long recnum = 0;
    // duzina_taska runs before the local connection is assigned to this.con. The connection it
    // leaves in con is therefore replaced at the start of the try block.
    recnum = duzina_taska();
    current = 0;

    try {
      // From here until the commit before the JOPPD step, the work is one transaction, so a
      // failure in any of these steps undoes all of them.
      this.con = con;
      con.setAutoCommit(false); /* init transaction */

      //
      // =================================
      // READING / SAVING PARAMETERS
      // =================================
      //
      if (listener != null) {
        // Sends the step total as the new value of "records". The step events repeat it, while the
        // "value" events carry the running step count.
        listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum))); // podatak-o-broju-slogova
      }

      // This step must come first: every later step filters by tparmobr_brobrad and reads the
      // other tparmobr_* values it loads.
      if (citaj_parametre_obrade() == false) {
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", new Long(0), new Long(recnum)));
        }
        throw new Exception(" Greska citaj_parametre_obrade()  !!");
      }
      current += 1;
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "001", new Long(0), new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
      }

      // d100_proc1
      if (d100_proc1() == false) {
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "003ERROR", new Long(0), new Long(recnum)));
        }
        throw new Exception(" Greska d100_proc1 Izracun bruto  vrijednosti  !!");
      }
      current += 1;
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "003", new Long(0), new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
      }

      //
      // d100_pro12
      if (d100_pro12() == false) {
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "005ERROR", new Long(0), new Long(recnum)));
        }
        throw new Exception(" Greska d100_pro12 - izračun minulog rada  !!");
      }
      current += 1;
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "005", new Long(0), new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
      }

      //
      // d100_proc2
      if (d100_proc2() == false) {
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "006ERROR", new Long(0), new Long(recnum)));
        }
        throw new Exception(" Greska d100_proc2 - izračun bruto osnovice  !!");
      }
      current += 1;
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "006", new Long(0), new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
      }

      //
      // d100_proc3
      if (d100_proc3() == false) {
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "007ERROR", new Long(0), new Long(recnum)));
        }
        throw new Exception(" Greska d100_proc3 - izračun iznosa doprinosa  !!");
      }
      current += 1;
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "007", new Long(0), new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
      }

      //
      // d100_pro31
      if (d100_pro31() == false) {
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "008ERROR", new Long(0), new Long(recnum)));
        }
        throw new Exception(" Greska d100_pro31 - izračun neto plaće po satima  !!");
      }
      current += 1;
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "008", new Long(0), new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
      }

      //
      // d100_proc4
      if (d100_proc4() == false) {
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "009ERROR", new Long(0), new Long(recnum)));
        }
        throw new Exception(" Greska d100_proc4() - izračun poreza iz neto pla}a  !!");
      }
      current += 1;
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "009", new Long(0), new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
      }

      //
      // od34p03o
      if (od34p03o() == false) {
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "010ERROR", new Long(0), new Long(recnum)));
        }
        throw new Exception(" Greska od34p03o() - izračun članarine  !!");
      }
      current += 1;
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "010", new Long(0), new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
      }

      //
      // d100_pro13
      if (d100_pro13() == false) {
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "011ERROR", new Long(0), new Long(recnum)));
        }
        throw new Exception(" Greska d100_pro13() - izračun obustava  !!");
      }
      current += 1;
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "011", new Long(0), new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
      }

      //
      // d100_reg00
      if (d100_reg00() == false) {
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "012ERROR", new Long(0), new Long(recnum)));
        }
        throw new Exception(" Greska d100_reg00() - Punjenje regosa  !!");
      }
      current += 1;
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "012", new Long(0), new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
      }

      //
      // IZRADA JOPPD-a
      String[] par = {"", "", "", "", "", "", "", "", "", "", ""};

      // set parameters
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Od13p03";
      par[6] = p_operater;
      par[7] = "" + tparmobr_brobrad;
      // Ug13p03 reads the rows of this run over its own connection, so they are committed first.
      con.commit();
      // The earlier steps are already committed, so a failure here leaves their rows written; the
      // rollback in the catch cannot undo them.
      if (Ug13p03.main(par) == false) {
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "013ERROR", new Long(0), new Long(recnum)));
        }
        throw new Exception(" Greska punjenje JOPPD-a !!");
      }
      current += 1;
      if (listener != null) {
        listener.propertyChange(new PropertyChangeEvent(this, "013", new Long(0), new Long(recnum)));
        listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
      }

      //
      // wait 1/10 second before commit
      //

      Thread.currentThread();
      Thread.sleep(100);

      // Commits whatever was done after the earlier commit, then returns the connection to
      // autocommit and closes it.
      con.commit();

      con.setAutoCommit(true);
      con.close();
    } catch (Exception sqle) {
      // Rollback undoes the work done since the last commit. Errors from the rollback itself are
      // swallowed, so the original exception is still printed.
      try {
        con.rollback();
        con.setAutoCommit(true);
      } catch (Exception e2) {
      }
      sqle.printStackTrace();
    }
    return true;
  }

  /**
   * Loads the open run. The subquery picks the highest brobrad among the company's rows with
   * statobr 0, and the outer query reads that row into the tparmobr_* fields. If no row has
   * statobr 0, the subquery gives NULL, nothing matches and the method returns false, which stops
   * the run with 001ERROR.
   */
  private boolean citaj_parametre_obrade() {
    try {
      // sifra poduzeca i godina su numericke vrijednosti koje se ugraduju u upite
      p_poduzece = p_poduzece.trim();
      p_godina = p_godina.trim();
      // A value that is not an integer throws here, before any SQL is built, and the method
      // returns false.
      Integer.parseInt(p_poduzece);
      Integer.parseInt(p_godina);

      String sql = "select  *    from tparmobr_ug " + "       where poduzece  = " + p_poduzece + " and brobrad =  (select max(brobrad) "
          + " from tparmobr_ug " + "  where poduzece = " + p_poduzece + "    and statobr  =  0 " + " )";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        tparmobr_poduzece = rs.getInt("poduzece");
        tparmobr_brobrad = rs.getInt("brobrad");
        tparmobr_godobr = rs.getInt("godobr");
        tparmobr_mjeobr = rs.getInt("mjeobr");
        tparmobr_datobr = rs.getString("datobr");
        tparmobr_nazobr = rs.getString("nazobr");
        tparmobr_vrebod = rs.getDouble("vrebod");
        tparmobr_statobr = rs.getInt("statobr");
        tparmobr_fondsat = rs.getInt("fondsat");
        tparmobr_vrstobr = rs.getInt("vrstobr");
        tparmobr_minpla = rs.getDouble("minpla");
        tparmobr_akontapo = rs.getDouble("akontapo");
        tparmobr_obusta = rs.getInt("obusta");
        tparmobr_idoid = rs.getInt("idoid");
        tparmobr_kpdane = rs.getInt("kpdane");
        tparmobr_idd = rs.getInt("idd");
        System.out.println("Pro?itani parametri obrade !" + tparmobr_datobr);
        rs.close();
        stmt_read.close();
        return true;
      }
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Nisu uneseni parametri obrade !!!)) "));
      rs.close();
      stmt_read.close();
      return false;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      System.out.println(Fun.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));
      return false;
    }
  } // citaj_parametre_obrade

  public Vector get_m_tsatfo() {
    return null;
  } // get_m_tsatfo



  /**
   * Evaluates each row's hours formula from tsatfo_ug.satfo with JEP and writes the result as the
   * hourly gross. For example, a formula giving 12.3456 is stored as vrbrutsat 12.35. With brsat
   * 160 the gross is round(12.35 × 160, 2) = 1976.00, written to both brutizn and netizn until
   * d100_pro31 replaces netizn. Rows with an empty formula keep their stored values.
   */
  private boolean d100_proc1() {
    try {
      // Each tradsat_ug row of the run is joined to tradmje_ug through the worker's sifram and to
      // the formula of its hours type. tprosrad is a left join, so a worker with no row there
      // still appears, with NULL in those columns. Types 998 and 999 are excluded, so no formula
      // recalculates them.
      String sql = " select             t1.poduzece   ,           t1.brobrad    ,           t1.sifrad     ,           t1.sifvrsat   , "
          + "          t1.brsat      ,           t1.vrnetsat   ,           t1.vrbrutsat  ,           t1.netizn     , "
          + "          t1.brutizn    ,           t1.iznetpl    ,           t1.minrad     ,           t1.satnica    , "
          + "          t1.siforgj    ,           t1.tipvir     ,           t1.virtip     ,           t1.vrstsat    , "
          + "          t1.osob       ,           t2.pmjesec1   ,           t2.pmjesec3   ,           t2.pmjesec6   , "
          + "          t2.pmjesec12  ,           t2.imm01      ,           t2.imm02      ,           t2.imm03      , "
          + "          t2.imm04      ,           t2.imm05      ,           t2.imm06      ,           t2.imm07      , "
          + "          t2.imm08      ,           t2.imm09      ,           t2.imm10      ,           t2.imm11      , "
          + "          t2.imm12      ,           t3.nazram     ,           t3.brbod      ,           t4.sifram     , "
          + "          t4.minulir    ,           t5.satfo "
          + "          from  tsatfo_ug t5 , tradmje_ug t3, tradniko_ug t4 ,  tradsat_ug t1 left join tprosrad t2  on "
          + "                                     t2.poduzece  = " + p_poduzece + "                           and "
          + " t2.sifrad    = t1.sifrad " + " where " + "      t1.poduzece  = " + p_poduzece + " and " + " t1.brobrad   = "
          + tparmobr_brobrad + " and " + " t3.poduzece  = " + p_poduzece + " and " + " t3.sifram    = t4.sifram " + " and "
          + " t4.poduzece  = " + p_poduzece + " and " + " t4.sifrad    = t1.sifrad " + " and " + " t5.poduzece  = " + p_poduzece
          + " and " + " t5.sifvrsat  = t1.sifvrsat "
          + " and  t1.sifvrsat not in (999,998) " + " order by t1.poduzece,t1.brobrad,t1.sifrad,t1.sifvrsat";

      Statement stmt_read = con.createStatement();
      rs_formule = stmt_read.executeQuery(sql);

      sume = new HashMap();
      String formula = "";
      String radnik = "";
      String sifrasati = "";
      Object res = null;

      // A new parser is made for each row, so variables assigned in one formula do not carry into
      // the next.
      while (rs_formule.next()) {
        JEP parser = new JEP();
        parser.addStandardFunctions();
        parser.addStandardConstants();
        // Formulas may assign variables and may use undeclared ones without a parse error.
        parser.setAllowAssignment(true);
        parser.setAllowUndeclared(true);

        // dodavanje definicije funkcija od kojih formule u bazi dobivaju podatke

        parser.addFunction("tprosrad_ug", // naziv funkcije
            new tprosrad(rs_formule)); // jedini/prvi argument u funkciji je naziv parametra
        parser.addFunction("tradmje_ug", // naziv funkcije
            new tradmje(rs_formule)); // jedini/prvi argument u funkciji je naziv parametra
        parser.addFunction("tparmobr_ug", // naziv funkcije
            new tparmobr(rs_formule)); // jedini/prvi argument u funkciji je naziv parametra
        parser.addFunction("tradniko_ug", // naziv funkcije
            new tradniko_ug(rs_formule)); // jedini/prvi argument u funkciji je naziv parametra

        formula = Fun.myGetString(rs_formule, "satfo");
        radnik = Fun.myGetString(rs_formule, "sifrad");
        sifrasati = Fun.myGetString(rs_formule, "sifvrsat");

        if (formula.trim().length() > 0) {
          parser.parseExpression(formula);
          // A syntax error stops the whole step with a message naming the worker, hours type and
          // formula. The outer catch turns it into false.
          if (parser.hasError()) {
            throw new BMException(
                Fun.Convert("Gre{ka u sintaksi formule\n" + "za radnika    = " + radnik + ", " + "\n" + "za vrstu sati = "
                    + sifrasati + "\n" + "formula       = " + formula + "\n" + "opis gre{ke = " + parser.getErrorInfo()));
          }
          res = parser.getValueAsObject();

          try {
            PreparedStatement stmt = con.prepareStatement("update  tradsat_ug set  vrbrutsat= ?  , " + "brutizn  = ?  , "
                + "netizn   = ?    " + "where             poduzece =  " + p_poduzece + "  AND " + "  brobrad  =  " + tparmobr_brobrad
                + "  AND " + "  sifrad   =  " + radnik + "  AND " + "  sifvrsat =  " + sifrasati);

            // The result must be a Double. Any other result type fails the cast, and the step
            // returns false.
            Double ccc = (Double) res;
            double ccc1 = Fun.round(ccc, 2);
            stmt.setDouble(1, ccc1);
            double ccc2 = Fun.round(ccc1 * Fun.myGetDouble(rs_formule, "brsat"), 2);
            stmt.setDouble(2, ccc2);
            stmt.setDouble(3, ccc2);

            stmt.executeUpdate();
            stmt.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
          }
        }
      }
      rs_formule.close();
      stmt_read.close();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      System.out.println(Fun.Convert("Gre\u0161ka kod izra?una formula!!!)) "));
      return false;
    }
  }

  /* Klasa funkcije tprosrad */
  class tprosrad extends PostfixMathCommand {
    ResultSet par_rs;

    public tprosrad(ResultSet rs) {
      // JEP checks each call against this count, so the function takes exactly one argument.
      numberOfParameters = 1;
      par_rs = rs;
    }

    /**
     * Pops the name argument and pushes the column of that name from the current rs_formule row as
     * a Double; e.g. tprosrad_ug("pmjesec3") yields that column for the row being evaluated. A
     * non-string argument throws ParseException.
     */
    public void run(Stack inStack) throws ParseException {
      // check the stack
      checkStack(inStack);
      // get the parameter from the stack
      Object param = inStack.pop();
      // check whether the argument is of the right type
      if (param instanceof String) {
        String ppp = (String) param;
        Object rez = new Double(0.00);

        rez = new Double(Fun.myGetDouble(rs_formule, ppp));

        if (rez == null) {
          inStack.push(new Double(0.00));
        } else {
          inStack.push(rez);
        }
        return;
      } else {
        throw new ParseException("Krivi parametar za funkciju " + param.toString());
      }
    }
  }

  /* Klasa funkcije tradmje */
  class tradmje extends PostfixMathCommand {
    ResultSet par_rs;

    public tradmje(ResultSet rs) {
      numberOfParameters = 1;
      par_rs = rs;
    }

    /**
     * Only the name "brbod" is looked up; any other string pushes 0.0.
     */
    public void run(Stack inStack) throws ParseException {
      // check the stack
      checkStack(inStack);
      // get the parameter from the stack
      Object param = inStack.pop();
      // check whether the argument is of the right type
      if (param instanceof String) {
        String ppp = (String) param;
        Object rez = new Double(0.00);

        if (ppp.compareTo("brbod") == 0) {
          rez = new Double(Fun.myGetDouble(rs_formule, "brbod"));
        }

        if (rez == null) {
          inStack.push(new Double(0.00));
        } else {
          inStack.push(rez);
        }
        return;
      } else {
        throw new ParseException("Krivi parametar za funkciju " + param.toString());
      }
    }
  }

  /* Klasa funkcije tradniko_ug */
  class tradniko_ug extends PostfixMathCommand {
    ResultSet par_rs;

    public tradniko_ug(ResultSet rs) {
      numberOfParameters = 1;
      par_rs = rs;
    }

    /**
     * Only the name "minulir" is looked up; any other string pushes 0.0.
     */
    public void run(Stack inStack) throws ParseException {
      // check the stack
      checkStack(inStack);
      // get the parameter from the stack
      Object param = inStack.pop();
      // check whether the argument is of the right type
      if (param instanceof String) {
        String ppp = (String) param;
        Object rez = new Double(0.00);

        if (ppp.compareTo("minulir") == 0) {
          rez = new Double(Fun.myGetDouble(rs_formule, "minulir"));
        }

        if (rez == null) {
          inStack.push(new Double(0.00));
        } else {
          inStack.push(rez);
        }
        return;
      } else {
        throw new ParseException("Krivi parametar za funkciju " + param.toString());
      }
    }
  }

  /* Klasa funkcije tparmobr */
  class tparmobr extends PostfixMathCommand {
    ResultSet par_rs;

    public tparmobr(ResultSet rs) {
      numberOfParameters = 1;
      par_rs = rs;
    }

    /**
     * Maps a parameter name to the matching tparmobr_* field as a Double; e.g.
     * tparmobr_ug("fondsat") gives 160.0 when fondsat is 160. Names without a branch, such as
     * kpdane and idd, push 0.0.
     */
    public void run(Stack inStack) throws ParseException {
      // check the stack
      checkStack(inStack);
      // get the parameter from the stack
      Object param = inStack.pop();
      // check whether the argument is of the right type
      if (param instanceof String) {
        String ppp = (String) param;
        Object rez = new Double(0.00);

        if (ppp.compareTo("poduzece") == 0) {
          rez = new Double(tparmobr_poduzece);
        }
        if (ppp.compareTo("brobrad") == 0) {
          rez = new Double(tparmobr_brobrad);
        }
        if (ppp.compareTo("godobr") == 0) {
          rez = new Double(tparmobr_godobr);
        }
        if (ppp.compareTo("mjeobr") == 0) {
          rez = new Double(tparmobr_mjeobr);
        }
        if (ppp.compareTo("datobr") == 0) {
          rez = new Double(tparmobr_datobr);
        }
        if (ppp.compareTo("nazobr") == 0) {
          rez = new Double(tparmobr_nazobr);
        }
        if (ppp.compareTo("vrebod") == 0) {
          rez = new Double(tparmobr_vrebod);
        }
        if (ppp.compareTo("statobr") == 0) {
          rez = new Double(tparmobr_statobr);
        }
        if (ppp.compareTo("fondsat") == 0) {
          rez = new Double(tparmobr_fondsat);
        }
        if (ppp.compareTo("vrstobr") == 0) {
          rez = new Double(tparmobr_vrstobr);
        }
        if (ppp.compareTo("minpla") == 0) {
          rez = new Double(tparmobr_minpla);
        }
        if (ppp.compareTo("akontapo") == 0) {
          rez = new Double(tparmobr_akontapo);
        }
        if (ppp.compareTo("obusta") == 0) {
          rez = new Double(tparmobr_obusta);
        }
        if (ppp.compareTo("idoid") == 0) {
          rez = new Double(tparmobr_idoid);
        }

        if (rez == null) {
          inStack.push(new Double(0.00));
        } else {
          inStack.push(rez);
        }
        return;
      } else {
        throw new ParseException("Krivi parametar za funkciju " + param.toString());
      }
    }
  }

  /**
   * Builds the hours type 998 row for each worker. It sums brutizn over the run's hours types
   * whose tvrsat_ug.minrad is 1, then stores the worker's minulir percent as brsat and that
   * percent of the sum as brutizn. For example, a sum of 2000.00 and minulir 4.5 give brsat 4.5
   * and brutizn round(2000 × 4.5 / 100, 2) = 90.00.
   */
  private boolean d100_pro12() {
    try {
      int i1 = 0;
      // The sum column is zeroed first so that another call on the same object does not add onto
      // old totals.
      for (i1 = 0; i1 < wbrojac1; i1++) {
        m_tradnik[i1][1] = new Double(0);
      }
      // nuliranje matrice za prikupljanje iznosa minulog rada

      Statement stmt_read;
      ResultSet rs;

      stmt_read = con.createStatement();

      // dohvat postotka minulog rada radnika i bruto iznosa po vrstama sati za minuli rad
      String sql = "select t1.sifrad  ,   t1.sifvrsat,   t1.brutizn ,   t1.brsat   , " + "  t3.minulir ,   t3.mjezad  ,   t4.vlasnik " +
          "  from tradsat_ug t1, tradniko_ug t3, torgjed t4, tvrsat_ug t5 " + "  where " +
          "                    t1.poduzece  = " + p_poduzece + " and t1.brobrad = " + tparmobr_brobrad +
          " and t1.sifvrsat not in (998) " +
          // spojeno s tradniko
          " and t3.poduzece  = " + p_poduzece + " and t3.sifrad    = t1.sifrad " +
          // spojeno s torgjed
          " and t4.poduzece  = " + p_poduzece + " and t4.nivoorg   = 50 " +
          " and t4.siforgj   = t3.mjezad " +
          // spojeno s tvrsat
          " and t5.poduzece  = " + p_poduzece + " and t5.sifvrsat = t1.sifvrsat " + " and t5.minrad = 1 " +
          " order by sifrad,sifvrsat ";
      // Only workers whose mjezad joins a torgjed row at nivoorg 50 are summed. Type 998 itself is
      // excluded, so an existing 998 row is not added into its own base.
      rs = stmt_read.executeQuery(sql);

      while (rs.next()) { // cikl po radniku
        double p_minrad = rs.getDouble("minulir");
        int p_sifrad = rs.getInt("sifrad");
        double p_brutizn = rs.getDouble("brutizn");

        // putem p_sifrad uci u matricu za prikupljanje podataka i pozicionirat se tamo gdje je p_sifrad

        int i = 0;
        i = 0;
        // A linear search for the worker's matrix row. A worker missing from m_tradnik is skipped,
        // and its gross is not counted.
        for (i = 0; i < wbrojac1; i++)
          // cikl po radnicima upisanim u obradu

        {
          int pom = Integer.parseInt(m_tradnik[i][0].toString());
          if (pom == p_sifrad) {
            double result = Double.parseDouble(m_tradnik[i][1].toString());
            m_tradnik[i][10] = new Double(p_minrad); /* postotak minulog rada tekuceg radnika */
            m_tradnik[i][1] = new Double(result + p_brutizn); /* dodaj bruto iznos na zbrojeni iznos */
            break;
          }
        }

      }
      // zatvaranje upita
      rs.close();
      // zatvaranje statementa
      stmt_read.close();

      // The 998 row of tvrsat_ug is the template for the flags of new 998 rows; without it the
      // step fails.
      sql = "select *  from tvrsat_ug " + " where " + "                    poduzece  = " + p_poduzece
          + " and sifvrsat = 998 " + " order by poduzece,sifvrsat ";
      Statement stmt_read2 = con.createStatement();
      ResultSet rs2 = stmt_read2.executeQuery(sql);

      if (!rs2.next()) {
        System.out.println(Fun.Convert("Gre\u0161ka kod izra?una minulog rada - ne postoji vrsta sati 998 !!!)) "));
        return false;
      }

      // sada u tradnik/matricu imamo sumu za svakog radnika - za koga se placa minuli rad
      int i = 0;
      // Every worker in m_tradnik gets a 998 row, even with a zero sum, in which case brutizn is
      // 0.
      for (i = 0; i < wbrojac1; i++) {
        int pom = Integer.parseInt((String) m_tradnik[i][0]); /* sifra radnika koji se moraju unijeti u sate za minuli rad */
        double p_minulir = Double.parseDouble(m_tradnik[i][10].toString()); /* postotak za racunanje minulog rada */
        int p_mjetro = Integer.parseInt(m_tradnik[i][9].toString()); /* organizacijska jedinica radnika */
        double r1_1 = Double.parseDouble(m_tradnik[i][1].toString()); /* zbrojeni bruto iznos radnika */

        // ako za radnika vec postoji vrsta sati 998 azurirati je, inace je unijeti
        String sql1 = "select sifrad   from tradsat_ug " + "  where " + "                    poduzece  = " + p_poduzece
            + " and brobrad   = " + tparmobr_brobrad + " and sifrad    = " + pom + " and sifvrsat  =  998 " + " order by sifrad ";
        Statement stmt_read1 = con.createStatement();
        ResultSet rs1 = stmt_read1.executeQuery(sql1);

        // An existing 998 row for the worker is updated, so running the step again changes the
        // amounts instead of adding a second row.
        if (rs1.next()) {
          PreparedStatement stmt = con.prepareStatement("update  tradsat_ug set  brsat    = ? , " + " brutizn  = ?    "
              + " where          poduzece  = " + p_poduzece + " and brobrad   = " + tparmobr_brobrad + " and sifrad    = " + pom
              + " and sifvrsat  =  998 ");
          stmt.setDouble(1, p_minulir);
          stmt.setDouble(2, Fun.round((r1_1 * p_minulir / 100), 2));
          stmt.executeUpdate();
          stmt.close();
        } else {
          PreparedStatement stmt = con.prepareStatement(
              "insert into tradsat_ug ( poduzece , brobrad  , sifrad   , sifvrsat , brsat    , vrnetsat , vrbrutsat , netizn    , brutizn   , iznetpl   , minrad    , satnica   , siforgj   , tipvir    , virtip    , vrstsat   , osob      ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
          stmt.setInt(1, Integer.parseInt(p_poduzece));
          stmt.setInt(2, tparmobr_brobrad);
          stmt.setInt(3, pom);
          stmt.setInt(4, 998);
          stmt.setDouble(5, p_minulir);
          stmt.setDouble(6, 0d);
          stmt.setDouble(7, 0d);
          stmt.setDouble(8, 0d);
          stmt.setDouble(9, Fun.round((r1_1 * p_minulir / 100), 2));
          stmt.setInt(10, rs2.getInt("iznetpl"));
          stmt.setInt(11, rs2.getInt("minrad"));
          stmt.setInt(12, rs2.getInt("satnica"));
          stmt.setInt(13, p_mjetro);
          stmt.setInt(14, rs2.getInt("tipvir"));
          stmt.setInt(15, rs2.getInt("virtip"));
          stmt.setInt(16, rs2.getInt("vrstsat"));
          stmt.setString(17, rs2.getString("osob"));
          stmt.executeUpdate();
          stmt.close();
        }
        rs1.close();
        stmt_read1.close();
      }
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Creates missing tobrplac_ug rows. For each tradsat_ug row of the run it lists the
   * contributions that tdopsat_ug links to that hours type, and inserts any not yet present with
   * stopbru from tdoprino.stopa and iznosdop 0. Existing rows are left as they are, so a changed
   * stopa does not reach them.
   */
  private boolean d100_proc2() {
    try {
      Statement stmt_read;
      ResultSet rs;
      stmt_read = con.createStatement();

      // odabir doprinosa za radnika ovisno o stupu
      String sql = "select t1.sifrad  ,   t1.sifvrsat,   t1.brutizn ,   t1.brsat   , " + "  t3.minulir ,   t3.mjezad  ,   t3.stup    , "
          + "  t4.vlasnik  " +
          " from tradsat_ug t1, tradniko_ug t3, torgjed t4  " + "  where " + "                    t1.poduzece  = " + p_poduzece
          + " and t1.brobrad = " + tparmobr_brobrad +
          // spojeno s tradniko i torgjed
          " and t3.poduzece  = " + p_poduzece + " and t3.sifrad    = t1.sifrad " + " and t4.poduzece  = " + p_poduzece
          + " and t4.nivoorg   = 50 " + " and t4.siforgj   = t3.mjezad " + " order by sifrad,sifvrsat ";

      rs = stmt_read.executeQuery(sql);

      while (rs.next()) { // prolaz po radniku i vrstama sati
        int p_stup = rs.getInt("stup");
        int p_sifrad = rs.getInt("sifrad");
        int p_sifvrsat = rs.getInt("sifvrsat");
        String w_where = "";

        // stup decides which indik ranges apply. Indik 0 to 9 and above 29 always apply, 10 to 19
        // only when stup is 1, and 20 to 29 otherwise. For example, indik 15 is inserted for a
        // stup 1 worker but not for a stup 2 worker.
        if (p_stup == 1) {
          w_where = " and ( t2.indik in (0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19 ) or t2.indik >29)";
        } else {
          w_where = " and ( t2.indik in (0,1,2,3,4,5,6,7,8,9,20,21,22,23,24,25,26,27,28,29 ) or t2.indik >29)";
        }

        // razlika comes from the tdopsat_ug link for the hours type, while stopa and the other
        // fields come from tdoprino.
        String sql2 = "select                 t2.poduzece ,        t2.sifdop   ,        t2.nazdop   ,        t2.tipvir   , "
            + "       t2.nazvir   ,        t2.izna     ,        t2.opradsta ,        t2.matmirb  , "
            + "       t2.ide      ,        t2.indik    ,        t2.opis1    ,        t2.opis2    , "
            + "       t2.stopa    ,        t2.zirorac  ,        t2.pozivbr1 ,        t2.pozivbr2 , "
            + "       t1.sifvrsat ,        t1.razlika "
            + "    from tdoprino t2 ,tdopsat_ug t1   where                    t2.poduzece  = " + p_poduzece
            + " and t2.sifdop    =  t1.sifdop " + " and t1.poduzece  = " + p_poduzece + " and t1.sifvrsat  = " + p_sifvrsat
            + w_where + " order by sifvrsat, sifdop ";

        Statement stmt_read2 = con.createStatement();
        ResultSet rs2 = stmt_read2.executeQuery(sql2);
        while (rs2.next()) { // prolaz po doprinosima za vrstu sati
          int p_sifdop = rs2.getInt("sifdop");

          String sql3 = "select *        from tobrplac_ug   " + "  where                    poduzece  = " + p_poduzece
              + " and brobrad   = " + tparmobr_brobrad + " and sifrad    = " + p_sifrad + " and sifvrsat  = " + p_sifvrsat
              + " and sifdop    = " + p_sifdop;
          Statement stmt_read3 = con.createStatement();
          ResultSet rs3 = stmt_read3.executeQuery(sql3);
          // A row is inserted only when this worker, hours type and contribution have none yet.
          if (!rs3.next()) {
            PreparedStatement stmt = con.prepareStatement(
                "insert into tobrplac_ug ( poduzece , brobrad  , sifrad   , sifvrsat , sifdop   , stopbru  , iznosdop , opcina   , tipvir   , izna     , razlika  , ide      , indik     ) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, tparmobr_brobrad);
            stmt.setInt(3, p_sifrad);
            stmt.setInt(4, p_sifvrsat);
            stmt.setInt(5, p_sifdop);
            stmt.setDouble(6, rs2.getDouble("stopa"));
            stmt.setDouble(7, 0d);
            stmt.setInt(8, 0);
            stmt.setInt(9, rs2.getInt("tipvir"));
            stmt.setInt(10, rs2.getInt("izna"));
            stmt.setDouble(11, rs2.getDouble("razlika"));
            stmt.setInt(12, rs2.getInt("ide"));
            stmt.setInt(13, 0);

            stmt.executeUpdate();
            stmt.close();

          }
          rs3.close();
          stmt_read3.close();
        }
      }

      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Prices every contribution row as iznosdop = round(stopbru × brutizn / 100 + razlika × brutizn
   * / 100, 2) for the matching worker and hours type. For example, brutizn 1000, stopbru 15 and
   * razlika 5 give 150 + 50 = 200.00. The amounts are recomputed from scratch, so running it again
   * gives the same result.
   */
  private boolean d100_proc3() {
    try {
      String sql = "select t1.sifrad  ,   t1.sifvrsat,   t1.brutizn ,   t1.brsat     "
          + " from tradsat_ug t1 " + "  where " + "                    t1.poduzece  = " + p_poduzece + " and t1.brobrad = "
          + tparmobr_brobrad + " order by sifrad,sifvrsat ";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      while (rs.next()) {

        double p_brutoizn = 0;

        try {
          p_brutoizn = rs.getDouble("brutizn");
        } catch (Exception oEx) {
          p_brutoizn = 0;
        }
        // brutizn goes into the SQL as Java's text form of the double, e.g. 1976.0.
        PreparedStatement stmt = con.prepareStatement("update  tobrplac_ug set  iznosdop  = round( (( stopbru * " + p_brutoizn
            + "/100) + " + "                     ( razlika * " + p_brutoizn + "/100)) ,2 ) " + " where     " + "     poduzece  = "
            + p_poduzece + " and brobrad   = " + tparmobr_brobrad + " and sifrad    = " + rs.getInt("sifrad") + " and sifvrsat  = "
            + rs.getInt("sifvrsat"));

        stmt.executeUpdate();
        stmt.close();
      }
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Sets net from gross. For each worker and hours type it sums iznosdop over contributions with
   * izna 1, then sets netizn = brutizn − that sum and vrnetsat = netizn / fondsat. For example,
   * brutizn 1976.00 and contributions of 395.20 give netizn 1580.80, and with fondsat 160 vrnetsat
   * is 9.88. Contributions with any other izna do not lower net.
   */
  private boolean d100_pro31() {
    try {
      String sql = "select t1.sifvrsat ,       t1.sifrad   , "
          + "  sum(case when t1.izna=1  then t1.iznosdop else 0.00 end) as izndop1,"
          + "  sum(case when t1.izna!=1 then t1.iznosdop else 0.00 end) as izndop2 " + "  from tobrplac_ug t1 " + "  where "
          + "                    t1.poduzece  = " + p_poduzece + " and t1.brobrad = " + tparmobr_brobrad + " group by sifvrsat,sifrad "
          + " order by sifvrsat,sifrad ";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // Rows whose hours type has no tobrplac_ug rows form no group here and keep the netizn they
      // already had.
      while (rs.next()) {

        double p_izndop1 = 0;

        try {
          p_izndop1 = rs.getDouble("izndop1");
        } catch (Exception oEx) {
          p_izndop1 = 0;
        }
        PreparedStatement stmt = con.prepareStatement(
            "update  tradsat_ug set  netizn   = brutizn -  " + p_izndop1 + ", " + " vrnetsat = ( brutizn -  " + p_izndop1 + " )/ "
                + tparmobr_fondsat + " where     " + "     poduzece  = " + p_poduzece + " and brobrad   = " + tparmobr_brobrad
                + " and sifrad    = " + rs.getInt("sifrad") + " and sifvrsat  = " + rs.getInt("sifvrsat"));

        stmt.executeUpdate();
        stmt.close();
      }
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;

  }

  /**
   * Computes each worker's tax and writes one tneto_ug row for the run. For each worker it takes
   * net from hours, this run's compensations, and compensations and tax bases from earlier runs in
   * the same month. It subtracts the personal allowance, applies the municipality's scale to the
   * month's base, and subtracts tax already taken earlier in the month.
   */
  private boolean d100_proc4() {
    try {
      w_placa = 0;
      w_naknada = 0;
      w_naknadap = 0;
      w_naknadap1 = 0;
      w_poreosno = 0;
      w_bezpor = 0;
      w_poreosn1 = 0;
      w_poreizno = 0;
      w_iznosol = 0;
      w_dosada = 0;


      String ddd = tparmobr_datobr;
      // Takes characters 5 and 6 of datobr, the month in yyyy-mm-dd text. The query compares them
      // with extract(month ...) to find earlier runs in the same month.
      String dmonth = ddd.substring(5, 7);

      // oznaka 1 - neto iz sati, 2 - naknade ove obrade, 3 - naknade prethodnih obrada u mjesecu,
      // 4 - porez iz prethodnih obrada u mjesecu
      String sql = "select                    t1.sifrad   ,       '1' as oznaka ,   sum(t1.netizn) ,   "
          + "  sum(case when t2.iznetpl=1  then t1.netizn else 0.00 end) ," + "  sum(case when t2.iznetpl!=1 then t1.netizn else 0.00 end)"
          + "  from tradsat_ug t1,tvrsat_ug t2 " + "  where " + "                    t1.poduzece  = " + p_poduzece + " and t1.brobrad   = "
          + tparmobr_brobrad + " and t2.poduzece  = " + p_poduzece + " and t2.sifvrsat  = t1.sifvrsat"
          + " group by 1, oznaka " + " union "
          + " select             " + "    t3.sifrad   ," + "    '2' as oznaka ," + "   sum(t3.nakizn) , "
          + "   sum(case when t4.ulpor=1  then t3.nakizn else 0.00 end), " + "   0    " + " from tobrnak_ug t3,tnaknad_ug t4  "
          + " where               " + "     t3.poduzece  = " + p_poduzece + " and t3.brobrad   = " + tparmobr_brobrad + " and t4.poduzece  = "
          + p_poduzece + " and t4.sifnak    = t3.sifnak " + " group by t3.sifrad, oznaka " + " union " + " select             "
          + "    t3.sifrad   ," + "    '3' as oznaka ," + "   sum(t3.nakizn) , " + "   0, " + "   0  "
          + " from tobrnak_ug t3,tnaknad_ug t4 ,tparmobr_ug t7  " + " where               " + "     t3.poduzece  = " + p_poduzece
          + " and t3.brobrad   < " + tparmobr_brobrad + " and t4.poduzece  = " + p_poduzece + " and t4.sifnak    = t3.sifnak "
          + " and t7.poduzece  = " + p_poduzece + " and t7.brobrad   = t3.brobrad " + " and t7.godobr    = " + tparmobr_godobr
          + " and extract(month from t7.datobr) = " + dmonth + " group by t3.sifrad, oznaka " + " union "
          + " select             " + "    t5.sifrad   ," + "    '4' as oznaka ," + "   sum(t5.poreizno) , "
          + "   sum(t5.poreosno) , " + "   sum(t5.poreosno)   " + " from tneto_ug t5 , tparmobr_ug t6" + " where               "
          + "     t5.poduzece  = " + p_poduzece + " and t5.brobrad   < " + tparmobr_brobrad + " and t6.poduzece  = " + p_poduzece
          + " and t6.brobrad   = t5.brobrad " + " and t6.godobr    = " + tparmobr_godobr + " and extract(month from t6.datobr) = "
          + dmonth + " group by t5.sifrad, oznaka " + " order by 1, oznaka ";

      // The union returns up to four rows per worker, sorted by worker and then oznaka. Oznaka 1
      // is net from hours, split by whether the hours type has iznetpl 1. Oznaka 2 is this run's
      // compensations, with the ulpor 1 part. Oznaka 3 is compensations of earlier runs in the
      // month, and oznaka 4 is tax and tax base from those runs. The result must be scrollable
      // because the loop steps back with previous().
      Statement stmt_read = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      ResultSet rs = stmt_read.executeQuery(sql);
      int Ind1 = 0;
      int Ind2 = 0;
      // The outer next lands on a worker's first row, and previous steps back so the inner loop
      // reads that row again. The inner loop runs until the worker changes, and the previous after
      // it steps back from the next worker's first row so the outer next lands there. At the end,
      // the inner next runs past the last row, previous returns to it, and the outer next ends the
      // loop.
      while (rs.next()) {
        w_sifrad = Fun.myGetInt(rs, 1);
        rs.previous();
        while (rs.next() && w_sifrad == Fun.myGetInt(rs, 1)) {
          int indik = Fun.myGetInt(rs, 2);
          // Rows with oznaka 1 or 2 also raise Ind1 or Ind2, which later decide whether a new
          // tneto_ug row may be inserted.
          if (indik == 1) {
            w_placa = Fun.myGetDouble(rs, 3);
            w_poreosno = Fun.myGetDouble(rs, 4);
            w_bezpor = Fun.myGetDouble(rs, 5);
            Ind1++;
          }
          if (indik == 2) {
            w_naknada = Fun.myGetDouble(rs, 3);
            w_naknadap = Fun.myGetDouble(rs, 4);
            Ind2++;
          }
          if (indik == 3) {
            w_naknadap1 = Fun.myGetDouble(rs, 3);
          }
          if (indik == 4) {
            w_dosada = Fun.myGetDouble(rs, 3);
            w_poreosn1 = Fun.myGetDouble(rs, 4);
          }
        }
        rs.previous();

        w_poreizno = 0;
        w_iznosol = 0;

        String sql1 = "select  *    from tradniko_ug t1, topcine t2 " + " where " + "                    t1.poduzece  = " + p_poduzece
            + " and t1.opcinas   =  t2.sifopc " + " and  t1.sifrad   = " + w_sifrad;
        Statement stmt_read1 = con.createStatement();
        ResultSet rs1 = stmt_read1.executeQuery(sql1);
        rs1.next();

        double w_olak = Fun.myGetDouble(rs1, "olak");
        // The allowance is round(minpla × kodbi, 2) plus olak from the joined worker and
        // municipality row. For example, minpla 2500 and kodbi 1.5 give 3750.00, plus olak 0.
        w_iznosol = Fun.round((tparmobr_minpla * Fun.myGetDouble(rs1, "kodbi")), 2);
        w_iznosol += Fun.myGetDouble(rs1, "olak");

        int w_sifopc = Fun.myGetInt(rs1, "sifopc");

        // Loads the tax scale with this worker's municipality rates. If that fails, the whole step
        // returns false.
        if (d100_proc5(w_sifopc) == false) {
          return false;
        }

        // w_por is this run's base after the allowance, and w_poreosno is the month's base, which
        // also adds earlier compensations and bases. If the month's base is negative, the
        // allowance is cut to what it can cover. For example, with 3000 taxable, no compensations
        // and an allowance of 3750, w_por and the month base are both −750. w_por then becomes
        // 3000, the allowance used becomes 3000, and both bases become 0.
        double w_por = w_poreosno + w_naknadap - w_iznosol;
        w_poreosno = w_poreosno + w_naknadap + w_naknadap1 + w_poreosn1 - w_iznosol;
        if (w_poreosno < 0) {
          w_por += w_iznosol;
          w_iznosol = w_por;
          w_poreosno = 0;
          w_por = 0;
        }

        // izracun poreza po poreznoj skali

        double w_izn = 0;
        double w_izn1 = w_poreosno;
        double w_izn2 = w_poreosno;
        int i = 0;

        // Brackets are walked in sifpnetp order, with w_izn1 holding the part of the base not yet
        // taxed. A bracket that the full base exceeds adds its fixed amount and uses up upper
        // minus lower. The bracket holding the top of the base adds remaining × rate / 100. For
        // example, with brackets 0–1000 (fixed 200, 20 %) and 1000–99999 (30 %) and a base of
        // 1500, the first adds 200 and leaves 500, and the second adds 150, for tax of 350.
        for (i = 0; i < wbrojac3; i++) { /* cikl po porezima porezne skale */

          if (w_izn1 < 0)
            w_izn1 = 0;
          double pom1 = Double.parseDouble(m_tpnetp[i][1].toString()); /* pom1 = granica osnovice od (cifre) */
          double pom2 = Double.parseDouble(m_tpnetp[i][2].toString()); /* pom2 = granica osnovice do (cifre) */
          double pom3 = Double.parseDouble(m_tpnetp[i][3].toString()); /* pom3 = fiksni iznos poreza za razred */
          double pom4 = Double.parseDouble(m_tpnetp[i][4].toString()); /* pom4 = iznos u postotcima za obracun */

          if (w_izn2 <= pom2) {
            w_izn += ((w_izn1 * pom4) / 100);
            w_izn1 = 0;
          }

          if (w_izn2 > pom1 && w_izn2 > pom2) {
            w_izn += pom3;
            w_izn1 -= (pom2 - pom1);
          }

        } // cikl po porezima porezne skale

        String sql4 = "select  *    " + "from tneto_ug " + " where           " + "poduzece  = " + p_poduzece + " and brobrad   = "
            + tparmobr_brobrad + " and sifrad    = " + w_sifrad;
        // The worker's tneto_ug row for this run is overwritten if it exists, so running the step
        // again replaces the figures.
        Statement stmt_read4 = con.createStatement();
        ResultSet rs4 = stmt_read4.executeQuery(sql4);
        if (rs4.next()) {

          PreparedStatement stmt = con.prepareStatement("update  tneto_ug set  placa    = ? , " + "naknada  = ? , "
              + "naknadap = ? , " + "poreosno = ? , " + "poreizno = ? , " + "iznosol  = ? , " + "pririzno = ? , " + "dosada   = ? , "
              + "obustave = ? , " + "olak     = ?   " + " where          " + "poduzece  = " + p_poduzece + " and " + "brobrad   = "
              + tparmobr_brobrad + " and " + "sifrad    = " + w_sifrad);

          stmt.setDouble(1, w_placa);
          stmt.setDouble(2, w_naknada);
          stmt.setDouble(3, w_naknadap);
          // poreosno stores this run's base after the allowance, not the month's base.
          stmt.setDouble(4, w_por);
          // The stored tax is the month's scale tax minus tax taken in earlier runs of the month,
          // floored at 0. For example, 350 − 100 gives 250, and 80 − 100 gives 0.
          double pom = Fun.round(w_izn - w_dosada, 2);
          if (Fun.round(w_izn - w_dosada, 2) < 0) {
            pom = 0;
          }
          stmt.setDouble(5, Fun.round(pom, 2));
          stmt.setDouble(6, w_iznosol);
          // pririzno and obustave are written as 0; d100_pro13 sets obustave when deductions are
          // switched on.
          stmt.setDouble(7, 0);
          stmt.setDouble(8, w_dosada);
          stmt.setDouble(9, 0);
          stmt.setDouble(10, w_olak);

          stmt.executeUpdate();
          stmt.close();

          w_placa = 0;
          w_naknada = 0;
          w_naknadap = 0;
          w_naknadap1 = 0;
          w_poreosno = 0;
          w_bezpor = 0;
          w_poreosn1 = 0;
          w_poreizno = 0;
          w_iznosol = 0;
          w_dosada = 0;
          Ind1 = 0;
          Ind2 = 0;
        } else {

          // A worker with only earlier-run rows (oznaka 3 or 4) and no tneto_ug row in this run
          // gets no row.
          if (Ind1 > 0 || Ind2 > 0) {
            PreparedStatement stmt = con.prepareStatement(
                "insert into tneto_ug ( poduzece , brobrad  , sifrad   , placa    , naknada  , naknadap , poreosno , poreizno , iznosol  , pririzno , dosada   , obustave , olak      ) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, tparmobr_brobrad);
            stmt.setInt(3, w_sifrad);
            stmt.setDouble(4, w_placa);
            stmt.setDouble(5, w_naknada);
            stmt.setDouble(6, w_naknadap);
            stmt.setDouble(7, w_por);
            double pom = Fun.round(w_izn - w_dosada, 2);
            if (Fun.round(w_izn - w_dosada, 2) < 0) {
              pom = 0;
            }
            stmt.setDouble(8, Fun.round(pom, 2));
            stmt.setDouble(9, w_iznosol);
            stmt.setDouble(10, 0);
            stmt.setDouble(11, w_dosada);
            stmt.setDouble(12, 0);
            stmt.setDouble(13, w_olak);

            stmt.executeUpdate();
            stmt.close();
          }


          w_placa = 0;
          w_naknada = 0;
          w_naknadap = 0;
          w_naknadap1 = 0;
          w_poreosno = 0;
          w_bezpor = 0;
          w_poreosn1 = 0;
          w_poreizno = 0;
          w_iznosol = 0;
          w_dosada = 0;
          Ind1 = 0;
          Ind2 = 0;
        }
        rs4.close();
        stmt_read4.close();

      }
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }



  /**
   * Rebuilds m_tpnetp for one municipality. Bracket bounds and fixed amounts come from tpnetp_ug,
   * and the rates of brackets 1 and 2 come from topcine's raz1netp and raz2netp for sifopc.
   * Brackets with any other sifpnetp get a NULL rate, which getDouble reads as 0.
   */
  private boolean d100_proc5(int sifopc) {
    try {
      ResultSet rs1;
      ResultSet rs;
      Statement stmt_count;
      Statement stmt_read;
      String sql_count = "";
      String sql = "";

      // porezna skala sa stopama opcine
      sql = "select  sifpnetp ,  odcifre  ,  docifre  ,  fixpnetp  , "
          + " (CASE WHEN  sifpnetp = 1 then (select raz1netp from topcine where sifopc = " + sifopc + ") "
          + "       WHEN  sifpnetp = 2 then (select raz2netp from topcine where sifopc = " + sifopc + ") " + " END) as pospnetp "
          + " from tpnetp_ug " + " order by sifpnetp ";

      sql_count = "select count(*)  from tpnetp_ug ";

      stmt_count = con.createStatement();
      rs1 = stmt_count.executeQuery(sql_count);

      if (rs1.next()) {
        wbrojac3 = rs1.getInt(1);
      } else {
        {
          System.out.println(Fun.Convert("Gre\u0161ka nema poreza u tpnetp_ug !!!)) "));
          return false;
        }
      }

      rs1.close();
      stmt_count.close();

      // formiranje matrice s porezima

      stmt_read = con.createStatement();
      rs = stmt_read.executeQuery(sql);
      // The matrix is sized from the count, so the scale loop in d100_proc4 can run up to
      // wbrojac3.
      m_tpnetp = new Object[wbrojac3][5];

      int i = 0;
      while (rs.next()) {
        m_tpnetp[i][0] = new Integer(rs.getInt("sifpnetp"));
        m_tpnetp[i][1] = new Double(rs.getDouble("odcifre"));
        m_tpnetp[i][2] = new Double(rs.getDouble("docifre"));
        m_tpnetp[i][3] = new Double(rs.getDouble("fixpnetp"));
        m_tpnetp[i][4] = new Double(rs.getDouble("pospnetp"));
        i++;

      }
      // zatvaranje upita
      rs.close();
      // zatvaranje statementa
      stmt_read.close();

      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**
   * When tparmobr_obusta is 1, writes membership fees as deductions. For each worker membership in
   * tradclan, the fee is (placa − poreizno − pririzno) × posto / 100, rounded to 2 places. It is
   * stored in tobusta under the run, worker, sifpart, and a rata equal to the run's month. For
   * example, placa 1580.80, tax 250 and posto 1 give 13.308, stored as 13.31.
   */
  private boolean od34p03o() {
    if (tparmobr_obusta != 1) {
      return true;
    }
    try {
      double w_iznos = 0;
      double w_placa = 0;
      double w_pririzno = 0;
      double w_poreizno = 0;
      double w_posto = 0;
      int w_sifpart = 0;
      int w_sifrad = 0;

      String sql = "select     t1.sifrad,t1.placa ,t1.pririzno ,t1.poreosno ,t1.poreizno , t2.sifclan , t3.posto,t3.sifpart"
          + ",t3.nazclan  " + " from tneto_ug t1, tradclan t2, tclan t3 " + " where         t1.poduzece  = " + p_poduzece
          + " and    t1.brobrad   = " + tparmobr_brobrad + " and    t2.poduzece  = " + p_poduzece + " and    t1.sifrad    = t2.sifrad "
          + " and    t3.poduzece  = " + p_poduzece + " and    t3.sifclan   = t2.sifclan " + " order by t1.sifrad,t2.sifclan ";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // Rows come in worker and sifclan order, one row per membership.
      while (rs.next()) {
        w_placa = Fun.myGetDouble(rs, "placa");
        w_pririzno = Fun.myGetDouble(rs, "pririzno");
        w_poreizno = Fun.myGetDouble(rs, "poreizno");
        w_posto = Fun.myGetDouble(rs, "posto");
        w_sifpart = Fun.myGetInt(rs, "sifpart");
        w_sifrad = Fun.myGetInt(rs, "sifrad");
        w_iznos = (w_placa - (w_poreizno) - (w_pririzno)) * w_posto / 100;

        String sql4 = "select  *    from tobusta  where           poduzece  = " + p_poduzece + " and brobrad   = " + tparmobr_brobrad
            + " and sifrad    = " + w_sifrad + " and sifpart   = " + w_sifpart + " and rata      = " + tparmobr_mjeobr;
        Statement stmt_read4 = con.createStatement();
        ResultSet rs4 = stmt_read4.executeQuery(sql4);
        // An existing row is updated, so running the step again replaces the fee. Two memberships
        // with the same sifpart in a run share one row, and the later one's fee is the one kept.
        if (rs4.next()) {
          PreparedStatement stmt = con.prepareStatement("update  tobusta set  iznos  = ?    where           poduzece  = " + p_poduzece
              + " and brobrad   = " + tparmobr_brobrad + " and sifrad    = " + w_sifrad + " and sifpart   = " + w_sifpart
              + " and rata      = " + tparmobr_mjeobr);
          stmt.setDouble(1, Fun.round(w_iznos, 2));
          stmt.executeUpdate();
          stmt.close();
        } else {
          PreparedStatement stmt = con.prepareStatement(
              "insert into tobusta ( poduzece  , brobrad   , sifrad    , sifpart   , rata      , datisp    , iznos     , opis      , brdok     , iznosd    , brdok1    , sifval    , partija_k  ) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
          stmt.setInt(1, Integer.parseInt(p_poduzece));
          stmt.setInt(2, tparmobr_brobrad);
          stmt.setInt(3, w_sifrad);
          stmt.setInt(4, w_sifpart);
          stmt.setInt(5, tparmobr_mjeobr);
          // datisp is the run date. These rows already carry this run's number, so d100_pro13 sums
          // them without claiming them.
          stmt.setDate(6, java.sql.Date.valueOf(tparmobr_datobr));
          stmt.setDouble(7, Fun.round(w_iznos, 2));
          stmt.setString(8, " ");
          stmt.setString(9, "" + tparmobr_brobrad + " ");
          stmt.setDouble(10, 0d);
          stmt.setInt(11, 0);
          stmt.setInt(12, 0);
          stmt.setString(13, "");

          stmt.executeUpdate();
          stmt.close();
        }
        rs4.close();
        stmt_read4.close();
      } // while

      // zatvaranje upita
      rs.close();
      // zatvaranje statementa
      stmt_read.close();

      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * When tparmobr_obusta is 1, claims pending deductions and totals them. tobusta rows with
   * brobrad 0 and datisp up to the run date are given this run's number. Each worker's sum of
   * iznos for the run is then written to tneto_ug.obustave. A claimed row keeps the run number, so
   * a later run does not claim it again.
   */
  private boolean d100_pro13() {
    if (tparmobr_obusta != 1) {
      return true;
    }
    int i = 0;

    for (i = 0; i < wbrojac1; i++) {
      m_tradnik[i][1] = new Double(0);
      m_tradnik[i][2] = new Double(0);
    }

    try {
      // datisp is compared with the text of java.sql.Date.valueOf, which is in yyyy-mm-dd form.
      PreparedStatement stmt = con.prepareStatement(" update  tobusta        set brobrad =  " + tparmobr_brobrad + "  where      "
          + "         poduzece  = " + p_poduzece + "    and brobrad   = 0 " + "    and datisp    <= '"
          + java.sql.Date.valueOf(tparmobr_datobr) + "'");

      stmt.executeUpdate();
      stmt.close();

      // zbroj obustava po radniku
      String sql4 = "select  sifrad, sum(iznos) " + "   from tobusta  where           poduzece  = " + p_poduzece + " and brobrad   = "
          + tparmobr_brobrad + " group by poduzece, brobrad,sifrad " + " order by poduzece, brobrad,sifrad ";
      Statement stmt_read4 = con.createStatement();
      ResultSet rs4 = stmt_read4.executeQuery(sql4);
      double w_iznos = 0;
      int w_sifrad = 0;

      // A worker with deductions but no tneto_ug row in this run updates nothing.
      while (rs4.next()) {
        w_iznos = Fun.myGetDouble(rs4, 2);
        w_sifrad = Fun.myGetInt(rs4, "sifrad");

        stmt = con.prepareStatement("update  tneto_ug set  obustave  = ?    where           poduzece  = " + p_poduzece + " and brobrad   = "
            + tparmobr_brobrad + " and sifrad    = " + w_sifrad);
        stmt.setDouble(1, Fun.round(w_iznos, 2));
        stmt.executeUpdate();
        stmt.close();
      } // while

      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;

  }

  /**
   * Fills tregos_ug for the run with a control break over tradsat_ug grouped by worker, osob and
   * hours type. Rows of one worker and osob add up hours and gross, and d100_reg03 adds their
   * contributions. d100_reg02 writes a group when the osob or worker changes, and once more after
   * the loop.
   */
  private boolean d100_reg00() {
    w_osob = "";
    w_suma = 0;
    w_brsat = 0;
    w_vrbrutsat = 0;
    w_ide1 = 0;
    w_ide2 = 0;
    w_ide3 = 0;
    w_ide4 = 0;
    w_ide5 = 0;
    w_ide6 = 0;
    w_ide7 = 0;
    w_prolaz = 0;

    try {
      String sql4 = "select  *    from tregos_ug  where           poduzece  = " + p_poduzece + " and brobrad   = " + tparmobr_brobrad;
      Statement stmt_read4 = con.createStatement();

      ResultSet rs4 = stmt_read4.executeQuery(sql4);

      // The first tregos_ug row from an earlier pass supplies idob, so running again keeps the
      // same number. Otherwise d100_reg01 draws a new one from tbroj.
      if (!rs4.next()) {
        d100_reg01(); // novi broj iz tbroj u w_regos i w_idob
      } else {
        w_idob = Fun.myGetInt(rs4, "idob");
      }

      rs4.close();
      stmt_read4.close();

      Statement stmt_read;
      ResultSet rs;
      stmt_read = con.createStatement();

      String sql = "select t1.sifrad  ,   t1.sifvrsat,   t1.osob,   sum(brutizn) as vrbrutsat, " +
          "   sum(case when t2.satnica=1  then t1.brsat else 0.00 end)as brsat " + " from tradsat_ug t1, tvrsat_ug t2 "
          + "where " + "                    t1.poduzece  = " + p_poduzece + " and t1.brobrad   = " + tparmobr_brobrad + " and t2.poduzece  = "
          + p_poduzece + " and t2.sifvrsat  = t1.sifvrsat" + " group by t1.sifrad,t1.sifvrsat,t1.osob "
          + " order by t1.sifrad,t1.osob ,t1.sifvrsat";
      // Hours count only for types with satnica 1. A 998 row, whose brsat holds a percent, adds
      // hours only if its tvrsat_ug row has satnica 1.
      rs = stmt_read.executeQuery(sql);

      w_prolaz = 0;
      while (rs.next()) {
        // w_sifrad is not reset and may still hold the last worker from d100_proc4. If the first
        // row is that worker, the w_prolaz check takes its osob, and with the totals zeroed above,
        // both branches start the first group the same way.
        if (w_sifrad == Fun.myGetInt(rs, "sifrad")) {
          if (w_prolaz == 0) {
            w_osob = Fun.myGetString(rs, "osob").trim();
          }

          // osob is compared as a number here, so the osob text must be numeric.
          if (Integer.parseInt(w_osob) != Fun.myGetInt(rs, "osob")) {
            d100_reg02(); // update-insert tregos_ug

            // INICIJALIZACIJA BRUTA ZA NOVU OSOBU
            w_brsat = 0;
            w_vrbrutsat = 0;
            w_osob = Fun.myGetString(rs, "osob").trim();
            w_ide1 = 0;
            w_ide2 = 0;
            w_ide3 = 0;
            w_ide4 = 0;
            w_ide5 = 0;
            w_ide6 = 0;
            w_ide7 = 0;
          }

          // TEKUCI PRORAČUN
          w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
          w_brsat += Fun.myGetDouble(rs, "brsat");
          w_vrbrutsat += Fun.myGetDouble(rs, "vrbrutsat");
          d100_reg03();
          w_prolaz = 1;
        } else {
          // w_prolaz 1 means a group is open and must be written before the new worker's totals
          // replace it.
          if (w_prolaz == 1) {
            d100_reg02(); // update-insert tregos_ug
          }
          // INICIJALIZACIJA BRUTA ZA NOVOG RADNIKA
          w_sifrad = Fun.myGetInt(rs, "sifrad");
          w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
          w_brsat = Fun.myGetDouble(rs, "brsat");
          w_vrbrutsat = Fun.myGetDouble(rs, "vrbrutsat");
          w_osob = Fun.myGetString(rs, "osob").trim();
          w_ide1 = 0;
          w_ide2 = 0;
          w_ide3 = 0;
          w_ide4 = 0;
          w_ide5 = 0;
          w_ide6 = 0;
          w_ide7 = 0;

          // TEKUCI PRORAČUN
          w_prolaz = 1;
          d100_reg03(); // doprinosi iz tobrplac_ug
        }
      }
      // Writes the last open group.
      d100_reg02(); // update-insert tregos_ug
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  // create regos value
  private boolean d100_reg01() {
    // Takes the number from tbroj for the company, year and sifdok 776 as w_regos and w_idob, then
    // stores number + 1 so the next run gets the following number. Both the read and the increment
    // happen in the run's transaction, so a rollback restores the number.
    try {
      String sql = "select broj          from tbroj " + "       where poduzece  = " + p_poduzece + "   and godina    = " + p_godina
          + "   and sifdok    =  776 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (!rs.next()) {
        // A missing tbroj row shows an error dialog and leaves w_idob unchanged.
        Fun.ErrDialog(null, "Broj 776 misteriozno nestao !!! ");
        rs.close();
        stmt_read.close();
        return false;
      }
      w_regos = Integer.parseInt(rs.getString(1));
      w_idob = w_regos;
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }


    try {
      PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = " + p_poduzece
          + "   and godina    = " + p_godina + "   and sifdok    =  776 ");
      stmt.setInt(1, w_regos + 1);

      stmt.executeUpdate();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  // zbrajanje doprinosa po oznaci ide za radnika i vrstu sati
  private boolean d100_reg03() {
    try {
      String sql;
      // Sums iznosdop for the current worker and hours type by ide, with ide 4, 8 and 9 all going
      // into ide4. The sums are added to the w_ide fields, which d100_reg00 zeroes at each new
      // group.
      sql = "select    sum(case when t1.ide=1  then t1.iznosdop else 0.00 end)as ide1, "
          + "   sum(case when t1.ide=2  then t1.iznosdop else 0.00 end)as ide2, "
          + "   sum(case when t1.ide=3  then t1.iznosdop else 0.00 end)as ide3, "
          + "   sum(case when ( t1.ide=4 or t1.ide=8 or t1.ide=9) "
          + "            then t1.iznosdop else 0.00 end)as ide4, "
          + "   sum(case when t1.ide=5  then t1.iznosdop else 0.00 end)as ide5, "
          + "   sum(case when t1.ide=6  then t1.iznosdop else 0.00 end)as ide6, "
          + "   sum(case when t1.ide=7  then t1.iznosdop else 0.00 end)as ide7 " + " from tobrplac_ug t1 " + " where "
          + "                    t1.poduzece  = " + p_poduzece + " and t1.brobrad   = " + tparmobr_brobrad + " and t1.sifrad    = "
          + w_sifrad + " and t1.sifvrsat  = " + w_sifvrsat;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        w_ide1 += Fun.myGetDouble(rs, "ide1");
        w_ide2 += Fun.myGetDouble(rs, "ide2");
        w_ide3 += Fun.myGetDouble(rs, "ide3");
        w_ide4 += Fun.myGetDouble(rs, "ide4");
        w_ide5 += Fun.myGetDouble(rs, "ide5");
        w_ide6 += Fun.myGetDouble(rs, "ide6");
        w_ide7 += Fun.myGetDouble(rs, "ide7");
      }

      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }


    return true;

  }

  // update ili insert radnika i osobe u tregos_ug
  private boolean d100_reg02() {
    // Writes one tregos_ug row for the current worker and osob, updating it if it exists. mio1 is
    // ide1 + ide2, mio2 is ide7, zdrav is ide3 + ide4 and zapos is ide5 + ide6. bruto and bruto1
    // are the summed gross. olak1, olak2 and porez come from the worker's tneto_ug row, and placan
    // is placa − poreizno − pririzno.
    try {
      // osoba s oznakom 10 bez bruto iznosa se preskace
      int pom = Integer.parseInt(w_osob.substring(0, 2));
      String pompom = w_osob;

      if (pom == 10 && w_vrbrutsat == 0) {
        return true; /* ne dodaji nista za ovu osobu jer nema plaće */
      }


      // find last day in month

      Calendar calendar = Calendar.getInstance();
      // Calendar months count from 0, hence mjeobr − 1; mjeobr 4 gives 30 as the last day.
      calendar.set(tparmobr_godobr, tparmobr_mjeobr - 1, 1); /* 1.-ti dan u mjesecu */
      int w_monthday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);


      // dohvat podataka iz neta za radnika
      String sql5 = "select *  from tneto_ug t1 " + " where " + "                    t1.poduzece  = " + p_poduzece
          + " and t1.brobrad   = " + tparmobr_brobrad + " and t1.sifrad    = " + w_sifrad;
      Statement stmt_read5 = con.createStatement();
      ResultSet rs5 = stmt_read5.executeQuery(sql5);

      // A missing tneto_ug row is printed, and the write still goes ahead.
      if (!rs5.next()) {
        System.out.println(" Greska - nema podataka u tneto_ug za radnika ! " + w_sifrad);
      }

      String sql = "select *  from tregos_ug t1 " + " where " + "                    t1.poduzece  = " + p_poduzece
          + " and t1.brobrad   = " + tparmobr_brobrad + " and t1.sifrad    = " + w_sifrad + " and t1.osob      = " + "'" + w_osob + "'";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        PreparedStatement stmt = con
            .prepareStatement("update  tregos_ug set  dat1      = ?, " + "dat2      = ?, " + "godobr    = ?, " + "mjeobr    = ?, "
                + "idob      = ?, " + "brsat     = ?, " + "datums    = ?, " + "bruto     = ?, " + "mio1      = ?, " + "mio2      = ?, "
                + "olak1     = ?, " + "olak2     = ?, " + "placan    = ?, " + "porez     = ?, " + "prirez    = ?, " + "rucno     = ?, "
                + "vrstobr   = ?, " + "vupl      = ?, " + "zapos     = ?, " + "zdrav     = ?, " + "bruto1    = ?  " + " where      "
                + "poduzece  = " + p_poduzece + " and " + "brobrad   = " + tparmobr_brobrad + " and " + "sifrad    = " + w_sifrad + " and "
                + "osob      = '" + w_osob + "'");
        // A run with vrstobr 3 stores "00" for both period days. Other runs store "01" and the
        // month's last day.
        if (tparmobr_vrstobr == 3) {
          stmt.setString(1, "00");
          stmt.setString(2, "00");
        } else {
          stmt.setString(1, "01");
          stmt.setString(2, "" + w_monthday);
        }
        stmt.setInt(3, tparmobr_godobr);
        stmt.setInt(4, tparmobr_mjeobr);
        stmt.setInt(5, w_idob);
        stmt.setDouble(6, w_brsat);
        stmt.setDate(7, java.sql.Date.valueOf(tparmobr_datobr));
        stmt.setDouble(8, w_vrbrutsat);
        stmt.setDouble(9, (w_ide1 + w_ide2));
        stmt.setDouble(10, w_ide7);
        stmt.setDouble(11, Fun.myGetDouble(rs5, "iznosol"));
        stmt.setDouble(12, Fun.myGetDouble(rs5, "olak"));
        stmt.setDouble(13, (Fun.myGetDouble(rs5, "placa") - Fun.myGetDouble(rs5, "poreizno") - Fun.myGetDouble(rs5, "pririzno")));
        stmt.setDouble(14, Fun.myGetDouble(rs5, "poreizno"));
        stmt.setDouble(15, 0);
        stmt.setDouble(16, 0);
        stmt.setInt(17, tparmobr_vrstobr);
        stmt.setString(18, "  ");
        stmt.setDouble(19, (w_ide5 + w_ide6));
        stmt.setDouble(20, (w_ide3 + w_ide4));
        stmt.setDouble(21, w_vrbrutsat);

        // An osob starting with 5 stores no gross, reports the gross as placan and clears olak1.
        // Before this statement runs, d100_reg05 takes that gross off placan on the worker's
        // lowest stored osob row. For example, a gross of 500 puts placan 500 here and lowers that
        // other row by 500.
        int pom1 = Integer.parseInt(w_osob.substring(0, 1));
        if (pom1 == 5) {
          stmt.setDouble(8, 0d);
          stmt.setDouble(21, 0d);
          stmt.setDouble(13, w_vrbrutsat);
          stmt.setDouble(11, 0);

          d100_reg05();
        }

        stmt.executeUpdate();
        stmt.close();
      } else {
        PreparedStatement stmt = con
            .prepareStatement("insert into tregos_ug ( poduzece  , brobrad   , sifrad    , osob      , dat1      , dat2      , godobr    , mjeobr    , idob      , brsat     , datums    , bruto     , mio1      , mio2      , olak1     , olak2     , placan    , porez     , prirez    , rucno     , vrstobr   , vupl      , zapos     , zdrav     , bruto1     ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        stmt.setInt(1, Integer.parseInt(p_poduzece));
        stmt.setInt(2, tparmobr_brobrad);
        stmt.setInt(3, w_sifrad);
        stmt.setString(4, w_osob);
        if (tparmobr_vrstobr == 3) {
          stmt.setString(5, "00");
          stmt.setString(6, "00");
        } else {
          stmt.setString(5, "01");
          stmt.setString(6, "" + w_monthday);
        }
        stmt.setInt(7, tparmobr_godobr);
        stmt.setInt(8, tparmobr_mjeobr);
        stmt.setInt(9, w_idob);
        stmt.setDouble(10, w_brsat);
        stmt.setDate(11, java.sql.Date.valueOf(tparmobr_datobr));
        stmt.setDouble(12, w_vrbrutsat);
        stmt.setDouble(13, (w_ide1 + w_ide2));
        stmt.setDouble(14, w_ide7);
        stmt.setDouble(15, Fun.myGetDouble(rs5, "iznosol"));
        stmt.setDouble(16, Fun.myGetDouble(rs5, "olak"));
        stmt.setDouble(17, (Fun.myGetDouble(rs5, "placa") - Fun.myGetDouble(rs5, "poreizno") - Fun.myGetDouble(rs5, "pririzno")));
        stmt.setDouble(18, Fun.myGetDouble(rs5, "poreizno"));
        stmt.setDouble(19, 0);
        stmt.setDouble(20, 0);
        stmt.setInt(21, tparmobr_vrstobr);
        stmt.setString(22, "  ");
        stmt.setDouble(23, (w_ide5 + w_ide6));
        stmt.setDouble(24, (w_ide3 + w_ide4));
        stmt.setDouble(25, w_vrbrutsat);
        int pom1 = Integer.parseInt(w_osob.substring(0, 1));
        if (pom1 == 5) {
          stmt.setDouble(12, 0d);
          stmt.setDouble(25, 0d);
          stmt.setDouble(17, w_vrbrutsat);
          stmt.setDouble(15, 0);
          d100_reg05();
        }

        stmt.executeUpdate();
        stmt.close();

      }
      rs.close();
      stmt_read.close();
      rs5.close();
      stmt_read5.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;

  }

  /**
   * Lowers placan by the current group's gross on the worker's tregos_ug row with the lowest osob,
   * in text order.
   */
  private boolean d100_reg05() {
    try {
      PreparedStatement stmt = con.prepareStatement(
          "update  tregos_ug set  placan    = placan - ?  where      poduzece  = " + p_poduzece + " and brobrad   = " + tparmobr_brobrad
              + " and sifrad    = " + w_sifrad + " and osob      =  ( select min(osob) from tregos_ug where" + "     poduzece  = "
              + p_poduzece + " and brobrad   = " + tparmobr_brobrad + " and sifrad    = " + w_sifrad + ")");
      stmt.setDouble(1, w_vrbrutsat);
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Reloads the settings, opens a connection into con and returns 9, the step total that
   * obrada_placa sends in its "records" event.
   */
  private int duzina_taska() {
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    // connect
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    System.out.println("ukupno slogova :" + 9);
    return 9;

  }
}
