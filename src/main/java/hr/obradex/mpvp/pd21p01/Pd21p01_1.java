/*
 * Shows one VAT return item row for a company and period as a grid of amount fields over a
 * background image, loads it from table tpdvsta, checks the arithmetic between the amounts and
 * saves it back. The constructor reads settings through IniXml and opens the one JDBC connection
 * that every database method here shares. It then loads the row keyed by company, start date, end
 * date and redbr, and builds the layout. OK runs insert_all, which in one transaction either
 * updates that row or takes a new number from tbroj, raises the counter and inserts a row.
 * Kontrola runs ctrl_all, and FscrollPane is a nested AWT container that scrolls one child with
 * its own scrollbars.
 */
package hr.obradex.mpvp.pd21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The frame holds its JDBC connection in con from construction until its window-closing event.
 * Every database helper below runs on that one connection, and insert_all switches its auto-commit
 * state off and back on around each save.
 */
public class Pd21p01_1 extends MyJFrame implements ActionListener
{

  // ekran
  public String w_prghelp   = "Pd21p01_1";

  //ini
  public String helpDirectory = "";
  /**
   * These and helpDirectory above are filled from the IniXml options in the constructor, each read
   * with N/A as the second argument to opcije.get.
   */
  public String databaseDirectory = "";
  public String sNameOfPdf    = "";
  public String acrobatpath   = "";
  public String pdfDirectory  = "";

  /**
   * Read from the same options and used once, in the constructor, to load the driver class and
   * open con.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String resourcepath = "";

  /**
   * The single connection used by every query in this class. It stays null when loading the driver
   * or connecting fails, and each later use in the shown methods then throws into that method's
   * catch block.
   */
  public Connection con;
  //podloga
  final ImageIcon podloga;
  // parametri
  public String p_poduzece  = "0";
  public String p_nivo      = "0";
  public String p_skladiste = "0";
  public String p_trgovina  = "0";
  public String p_godina    = "0";
  public String p_status    = "0";
  public String p_operater  = "";
  // poruka
  protected JLabel poruka;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;

  public String werrmsg    = "";

  /**
   * Self reference set first in the constructor; Greska passes it to Fun.ErrDialog as the owner of
   * error dialogs.
   */
  public Pd21p01_1 f1;

  /**
   * The calling frame, which may be null; after each OK press its pomrefresh is called when it is
   * present.
   */
  public Pd21p01 parent;

  /**
   * Assigned near the end of the constructor; the focus listener reads it, and fields can only
   * gain focus once the frame is visible, after jsp has been set.
   */
  public JScrollPane jsp = null;

  /**
   * One formatted field per amount column of tpdvsta, each filled from the column of the same
   * name; the 43 fields share one DecimalFormat, start at 0, and are what the load writes and the
   * save and checks read.
   */
  public JFormattedTextField p0;
  public JFormattedTextField p1;
  public JFormattedTextField p11;
  public JFormattedTextField p12;
  public JFormattedTextField p121;
  public JFormattedTextField p122;
  public JFormattedTextField p123;
  public JFormattedTextField p124;
  public JFormattedTextField p13;
  public JFormattedTextField p21;
  public JFormattedTextField p22;
  public JFormattedTextField p211;
  public JFormattedTextField p212;
  public JFormattedTextField p221;
  public JFormattedTextField p222;
  public JFormattedTextField p231;
  public JFormattedTextField p232;
  public JFormattedTextField p241;
  public JFormattedTextField p242;
  public JFormattedTextField p251;
  public JFormattedTextField p252;
  public JFormattedTextField p31;
  public JFormattedTextField p32;
  public JFormattedTextField p311;
  public JFormattedTextField p312;
  public JFormattedTextField p321;
  public JFormattedTextField p322;
  public JFormattedTextField p331;
  public JFormattedTextField p332;
  public JFormattedTextField p341;
  public JFormattedTextField p342;
  public JFormattedTextField p351;
  public JFormattedTextField p352;
  public JFormattedTextField p362;
  public JFormattedTextField p4;
  public JFormattedTextField p5;
  public JFormattedTextField p6;
  public JFormattedTextField p221_23;
  public JFormattedTextField p222_23;
  public JFormattedTextField p321_23;
  public JFormattedTextField p322_23;
  public JFormattedTextField p351_23;
  public JFormattedTextField p352_23;


  /**
   * The start date from args[7] split into day, month and year text, then rebuilt as a yyyy-mm-dd
   * string in novi_datum for SQL; the fields ending in 1 do the same for the end date from
   * args[8].
   */
  public String ddd   ;
  public String dday  ;
  public String dmonth;
  public String dyear ;
  public String novi_datum;
  public String ddd1   ;
  public String dday1  ;
  public String dmonth1;
  public String dyear1 ;
  public String novi_datum1;
  /**
   * Item number of the row: first taken from args[11] to find an existing row, then overwritten by
   * citaj_broj_pdva when a new row is inserted, so later saves from the same window find and
   * update that new row.
   */
  public int    w_redbr     ;
  /**
   * Taken from args[9] and args[10] and written only by ins_pdvsta; upd_pdvsta does not touch
   * these columns, so an update leaves the stored oj and komentar as they were.
   */
  public String wp_oj       ;
  public String wp_komentar ;

  /**
   * Tolerance passed to Fun.EqlEpsilon by every rule in ctrl_all. It stays 0.01 unless the RAZLIKA
   * setting read in the constructor parses as a whole number, which then replaces it.
   */
  public double ctrl_razlika = 0.01;
  /**
   * Bold 20-point font for the date header above the fields.
   */
  private Font labelFont;

  /**
   * args needs at least twelve entries: 0 to 6 are the parameters, 7 and 8 the start and end dates
   * as dd.mm.yyyy, 9 the oj, 10 the comment and 11 the item number. The steps run in a fixed
   * order: settings, connection, tolerance, field creation, row load, then layout. The load must
   * follow field creation because it writes into the fields, and layout must follow the load
   * because a failed load returns early.
   */
  public Pd21p01_1(String args[], Pd21p01 prnt)
  {
    // konstruktor klase
    setTitle("Stavke prijave PDV-a za razdoblje");
    f1 = this;
    parent = prnt;
    // The frame is kept at 975 by 800 and not resizable; the fields below are placed by fixed
    // pixel insets over the background image.
    setSize(975,800);
    Fun.center(this);
    f1.setResizable(false);

    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    // pročitaj parametre za rad programa
    try
    {
      // Loads the settings into IniXml.opcije; a failure is only printed, and the reads below
      // still run.
      IniXml.IniXml();
    }
    catch(Exception ep)
    {
      ep.printStackTrace();
    }

    helpDirectory   = IniXml.opcije.get("helpDirectory",  "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl     = IniXml.opcije.get("dbUrl", "N/A");
    dbUser    = IniXml.opcije.get("dbUser", "N/A");
    dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
    resourcepath      = IniXml.opcije.get("resourcePath",      "N/A");
    // The background image is optional at load time; the paint code below skips a missing one.
    URL url1 = getClass().getResource("/hr/obradex/mpvp/pd21p01/pdv2012.gif");
    if (url1 != null) {
    podloga = new ImageIcon(url1);
    }
    else {
        Fun.MyDebug("----------------nema podlogeeeee------------");
        podloga = null;
    }

    // spajamo se na sql bazu
    try
    {
      String databaseDriverName = dbDriver;
      // Loading and instantiating the driver class lets it register with DriverManager before
      // getConnection looks for a driver that accepts dbUrl.
      Class.forName(databaseDriverName).newInstance();

      // On any failure con stays null and the constructor carries on; the row load below then
      // throws and ends the constructor early.
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // zatvori vezu na bazu kod zatvaranja prozora
    addWindowListener(new WindowAdapter()
    {
    // Closes the shared connection when the user closes the window; any error, including a null
    // con, is ignored.
    public void windowClosing(WindowEvent e)
    {
    try
      {
      con.close();
      }
      catch(Exception e1)
      {
      }
    }
    });

    // pročitaj RazliKa
    try
    {
      // The RAZLIKA setting is trimmed and parsed with Integer.parseInt: a setting of 1 makes the
      // tolerance 1.0, while a value such as 0.05, or any other failure, throws here and leaves
      // 0.01.
      ctrl_razlika = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Pd21p01","RAZLIKA").trim());
      Fun.MyDebug("razlika="+ctrl_razlika);
    }
    catch(Exception e)
    {
    }

    // Parsed outside any try, so a non-numeric args[11] throws out of the constructor to main,
    // which prints it and shows no window.
    w_redbr     = Integer.parseInt(args[11]);
    wp_oj       = args[9];
    wp_komentar = args[10];

    // The pattern groups the integer part in threes and always shows two decimals, so 1234567.5
    // displays as 1,234,567.50 in a locale with comma grouping and a decimal point; every amount
    // field uses this one format object.
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    this.p0 = new JFormattedTextField(kune);
    // Each field starts at 0, so a period with no stored row shows 0.00 everywhere, and saving it
    // writes zeros for every amount left untouched.
    this.p0.setValue(new Double(0));
    this.p1 = new JFormattedTextField(kune);
    this.p1.setValue(new Double(0));
    this.p11 = new JFormattedTextField(kune);
    this.p11.setValue(new Double(0));
    this.p12 = new JFormattedTextField(kune);
    this.p12.setValue(new Double(0));
    this.p121 = new JFormattedTextField(kune);
    this.p121.setValue(new Double(0));
    this.p122 = new JFormattedTextField(kune);
    this.p122.setValue(new Double(0));
    this.p123 = new JFormattedTextField(kune);
    this.p123.setValue(new Double(0));
    this.p124 = new JFormattedTextField(kune);
    this.p124.setValue(new Double(0));
    this.p13 = new JFormattedTextField(kune);
    this.p13.setValue(new Double(0));
    this.p21 = new JFormattedTextField(kune);
    this.p21.setValue(new Double(0));
    this.p22 = new JFormattedTextField(kune);
    this.p22.setValue(new Double(0));
    this.p211 = new JFormattedTextField(kune);
    this.p211.setValue(new Double(0));
    this.p212 = new JFormattedTextField(kune);
    this.p212.setValue(new Double(0));
    this.p221 = new JFormattedTextField(kune);
    this.p221.setValue(new Double(0));
    this.p222 = new JFormattedTextField(kune);
    this.p222.setValue(new Double(0));
    this.p231 = new JFormattedTextField(kune);
    this.p231.setValue(new Double(0));
    this.p232 = new JFormattedTextField(kune);
    this.p232.setValue(new Double(0));
    this.p241 = new JFormattedTextField(kune);
    this.p241.setValue(new Double(0));
    this.p242 = new JFormattedTextField(kune);
    this.p242.setValue(new Double(0));
    this.p251 = new JFormattedTextField(kune);
    this.p251.setValue(new Double(0));
    this.p252 = new JFormattedTextField(kune);
    this.p252.setValue(new Double(0));
    this.p31 = new JFormattedTextField(kune);
    this.p31.setValue(new Double(0));
    this.p32 = new JFormattedTextField(kune);
    this.p32.setValue(new Double(0));
    this.p311 = new JFormattedTextField(kune);
    this.p311.setValue(new Double(0));
    this.p312 = new JFormattedTextField(kune);
    this.p312.setValue(new Double(0));
    this.p321 = new JFormattedTextField(kune);
    this.p321.setValue(new Double(0));
    this.p322 = new JFormattedTextField(kune);
    this.p322.setValue(new Double(0));
    this.p331 = new JFormattedTextField(kune);
    this.p331.setValue(new Double(0));
    this.p332 = new JFormattedTextField(kune);
    this.p332.setValue(new Double(0));
    this.p341 = new JFormattedTextField(kune);
    this.p341.setValue(new Double(0));
    this.p342 = new JFormattedTextField(kune);
    this.p342.setValue(new Double(0));
    this.p351 = new JFormattedTextField(kune);
    this.p351.setValue(new Double(0));
    this.p352 = new JFormattedTextField(kune);
    this.p352.setValue(new Double(0));
    this.p362 = new JFormattedTextField(kune);
    this.p362.setValue(new Double(0));
    this.p4 = new JFormattedTextField(kune);
    this.p4.setValue(new Double(0));
    this.p5 = new JFormattedTextField(kune);
    this.p5.setValue(new Double(0));
    this.p6 = new JFormattedTextField(kune);
    this.p6.setValue(new Double(0));
    this.p221_23 = new JFormattedTextField(kune);
    this.p222_23 = new JFormattedTextField(kune);
    this.p321_23 = new JFormattedTextField(kune);
    this.p322_23 = new JFormattedTextField(kune);
    this.p351_23 = new JFormattedTextField(kune);
    this.p352_23 = new JFormattedTextField(kune);
    this.p221_23.setValue(new Double(0));
    this.p222_23.setValue(new Double(0));
    this.p321_23.setValue(new Double(0));
    this.p322_23.setValue(new Double(0));
    this.p351_23.setValue(new Double(0));
    this.p352_23.setValue(new Double(0));

    try
    {
      // Dates must be dd.mm.yyyy, with the day at positions 0 and 1, the month at 3 and 4 and the
      // year from 6 on. A shorter string throws here and leaves later parts null; the date strings
      // built below then contain null, Date.valueOf rejects them, and the next catch ends the
      // constructor.
      ddd    = args[7];
      dday   = ddd.substring(0,2);    // vadi dan
      dmonth = ddd.substring(3,5);  // vadi mjesec
      dyear = ddd.substring(6);  // vadi godinu

      ddd1    = args[8];
      dday1   = ddd1.substring(0,2);    // vadi dan
      dmonth1 = ddd1.substring(3,5);  // vadi mjesec
      dyear1 = ddd1.substring(6);  // vadi godinu
    }
    catch (Exception sqlf)
    {
      System.out.println(sqlf);
    }
    try
    {
      // Rebuilds each date in the yyyy-mm-dd form that java.sql.Date.valueOf parses; dodaj_pdvsta,
      // ins_pdvsta and upd_pdvsta rebuild the same strings from the same parts.
      novi_datum = dyear +"-"+dmonth +"-"+ dday;
      novi_datum1 = dyear1+"-"+dmonth1+"-"+ dday1;
      // Looks up the row keyed by company, start date, end date and item number, the same
      // four-part key that dodaj_pdvsta and upd_pdvsta use.
      String sql
      =" select *"
      +"   from tpdvsta  "
      +"   where poduzece  = ?"
      +"   and datumod   = ?"
      +"   and datumdo   = ?"
      +"   and redbr     = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1,Integer.parseInt(p_poduzece));
      stmt_read.setDate(2,Date.valueOf(novi_datum));
      stmt_read.setDate(3,Date.valueOf(novi_datum1));
      stmt_read.setInt(4,w_redbr);
      ResultSet rs = stmt_read.executeQuery();
      // When no row matches, the fields keep their 0 values. Each column is read as text and
      // passed to new Double, so a value that does not parse throws into the catch below.
      if (rs.next())
      {
        this.p0.setValue(new Double(rs.getString("p0")));
        this.p1.setValue(new Double(rs.getString("p1")));
        this.p11.setValue(new Double(rs.getString("p11")));
        this.p12.setValue(new Double(rs.getString("p12")));
        this.p121.setValue(new Double(rs.getString("p121")));
        this.p122.setValue(new Double(rs.getString("p122")));
        this.p13.setValue(new Double(rs.getString("p13")));
        this.p21.setValue(new Double(rs.getString("p21")));
        this.p22.setValue(new Double(rs.getString("p22")));
        this.p211.setValue(new Double(rs.getString("p211")));
        this.p123.setValue(new Double(rs.getString("p123")));
        this.p124.setValue(new Double(rs.getString("p124")));
        this.p212.setValue(new Double(rs.getString("p212")));
        this.p221.setValue(new Double(rs.getString("p221")));
        this.p222.setValue(new Double(rs.getString("p222")));
        this.p231.setValue(new Double(rs.getString("p231")));
        this.p232.setValue(new Double(rs.getString("p232")));
        this.p241.setValue(new Double(rs.getString("p241")));
        this.p242.setValue(new Double(rs.getString("p242")));
        this.p251.setValue(new Double(rs.getString("p251")));
        this.p252.setValue(new Double(rs.getString("p252")));
        this.p31.setValue(new Double(rs.getString("p31")));
        this.p32.setValue(new Double(rs.getString("p32")));
        this.p311.setValue(new Double(rs.getString("p311")));
        this.p312.setValue(new Double(rs.getString("p312")));
        this.p321.setValue(new Double(rs.getString("p321")));
        this.p322.setValue(new Double(rs.getString("p322")));
        this.p331.setValue(new Double(rs.getString("p331")));
        this.p332.setValue(new Double(rs.getString("p332")));
        this.p341.setValue(new Double(rs.getString("p341")));
        this.p342.setValue(new Double(rs.getString("p342")));
        this.p351.setValue(new Double(rs.getString("p351")));
        this.p352.setValue(new Double(rs.getString("p352")));
        this.p362.setValue(new Double(rs.getString("p362")));
        this.p4.setValue(new Double(rs.getString("p4")));
        this.p5.setValue(new Double(rs.getString("p5")));
        this.p6.setValue(new Double(rs.getString("p6")));
        this.p221_23.setValue(new Double(rs.getString("p221_23")));
        this.p222_23.setValue(new Double(rs.getString("p222_23")));
        this.p321_23.setValue(new Double(rs.getString("p321_23")));
        this.p322_23.setValue(new Double(rs.getString("p322_23")));
        this.p351_23.setValue(new Double(rs.getString("p351_23")));
        this.p352_23.setValue(new Double(rs.getString("p352_23")));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Any failure in the load returns from the constructor before the fields are sized and
      // before any layout or content pane is built.
      return;
    } // try - catch

    // postavi default vrijednosti i format ispisa
    // duljina ispisa
    this.p0.setColumns(17);
    this.p1.setColumns(17);
    this.p11.setColumns(17);
    this.p12.setColumns(17);
    this.p121.setColumns(17);
    this.p122.setColumns(17);
    this.p123.setColumns(17);
    this.p124.setColumns(17);
    this.p13.setColumns(17);
    this.p21.setColumns(17);
    this.p22.setColumns(17);
    this.p211.setColumns(17);
    this.p212.setColumns(17);
    this.p221.setColumns(17);
    this.p222.setColumns(17);
    this.p231.setColumns(17);
    this.p232.setColumns(17);
    this.p241.setColumns(17);
    this.p242.setColumns(17);
    this.p251.setColumns(17);
    this.p252.setColumns(17);
    this.p31.setColumns(17);
    this.p32.setColumns(17);
    this.p311.setColumns(17);
    this.p312.setColumns(17);
    this.p321.setColumns(17);
    this.p322.setColumns(17);
    this.p331.setColumns(17);
    this.p332.setColumns(17);
    this.p341.setColumns(17);
    this.p342.setColumns(17);
    this.p351.setColumns(17);
    this.p352.setColumns(17);
    this.p362.setColumns(17);
    this.p4.setColumns(17);
    this.p5.setColumns(17);
    this.p6.setColumns(17);
    this.p221_23.setColumns(17);
    this.p222_23.setColumns(17);
    this.p321_23.setColumns(17);
    this.p322_23.setColumns(17);
    this.p351_23.setColumns(17);
    this.p352_23.setColumns(17);
    // JLabel.RIGHT and JTextField.RIGHT are the same SwingConstants value, so both spellings here
    // right-align the text alike.
    this.p0.setHorizontalAlignment(JLabel.RIGHT);
    this.p1.setHorizontalAlignment(JTextField.RIGHT);
    this.p11.setHorizontalAlignment(JTextField.RIGHT);
    this.p12.setHorizontalAlignment(JTextField.RIGHT);
    this.p121.setHorizontalAlignment(JTextField.RIGHT);
    this.p122.setHorizontalAlignment(JTextField.RIGHT);
    this.p123.setHorizontalAlignment(JTextField.RIGHT);
    this.p124.setHorizontalAlignment(JTextField.RIGHT);
    this.p13.setHorizontalAlignment(JTextField.RIGHT);
    this.p21.setHorizontalAlignment(JTextField.RIGHT);
    this.p22.setHorizontalAlignment(JTextField.RIGHT);
    this.p211.setHorizontalAlignment(JTextField.RIGHT);
    this.p212.setHorizontalAlignment(JTextField.RIGHT);
    this.p221.setHorizontalAlignment(JTextField.RIGHT);
    this.p222.setHorizontalAlignment(JTextField.RIGHT);
    this.p231.setHorizontalAlignment(JTextField.RIGHT);
    this.p232.setHorizontalAlignment(JTextField.RIGHT);
    this.p241.setHorizontalAlignment(JTextField.RIGHT);
    this.p242.setHorizontalAlignment(JTextField.RIGHT);
    this.p251.setHorizontalAlignment(JTextField.RIGHT);
    this.p252.setHorizontalAlignment(JTextField.RIGHT);
    this.p31.setHorizontalAlignment(JTextField.RIGHT);
    this.p32.setHorizontalAlignment(JTextField.RIGHT);
    this.p311.setHorizontalAlignment(JTextField.RIGHT);
    this.p312.setHorizontalAlignment(JTextField.RIGHT);
    this.p321.setHorizontalAlignment(JTextField.RIGHT);
    this.p322.setHorizontalAlignment(JTextField.RIGHT);
    this.p331.setHorizontalAlignment(JTextField.RIGHT);
    this.p332.setHorizontalAlignment(JTextField.RIGHT);
    this.p341.setHorizontalAlignment(JTextField.RIGHT);
    this.p342.setHorizontalAlignment(JTextField.RIGHT);
    this.p351.setHorizontalAlignment(JTextField.RIGHT);
    this.p352.setHorizontalAlignment(JTextField.RIGHT);
    this.p362.setHorizontalAlignment(JTextField.RIGHT);
    this.p4.setHorizontalAlignment(JTextField.RIGHT);
    this.p5.setHorizontalAlignment(JTextField.RIGHT);
    this.p6.setHorizontalAlignment(JTextField.RIGHT);
    this.p221_23.setHorizontalAlignment(JLabel.RIGHT);
    this.p222_23.setHorizontalAlignment(JTextField.RIGHT);
    this.p321_23.setHorizontalAlignment(JTextField.RIGHT);
    this.p322_23.setHorizontalAlignment(JTextField.RIGHT);
    this.p351_23.setHorizontalAlignment(JTextField.RIGHT);
    this.p352_23.setHorizontalAlignment(JTextField.RIGHT);

    // poruka1 and poruka2 are blank spacer labels whose size comes from their space text; poruka3
    // is replaced by the date header before it is placed.
    this.poruka = new JLabel(" ");
    this.poruka.setHorizontalAlignment(JLabel.CENTER);
    this.poruka.setForeground(Color.red);
    this.poruka1 = new JLabel("                                                              ");
    this.poruka2 = new JLabel("        ");
    this.poruka3 = new JLabel(" ovo je demo labelllllll ");

    this.poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // definiraj donji dio ekrana
    JPanel p = new JPanel();

    // definiraj gumbe
    JButton wok      = new JButton("OK");
    JButton wkontrola  = new JButton(Fun.Convert("Kontrola"));
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));

    // definiraj MNEMONIC
    wok.setMnemonic('O');
    wcancel.setMnemonic('C');
    whelp.setMnemonic('H');

    // definiraj ActionListener
    wok.addActionListener
                  (new ActionListener()
   {
                    // Saves without running ctrl_all, so the checks run only from the Kontrola
                    // button; parent.pomrefresh is called whatever insert_all returned.
                    public void actionPerformed(ActionEvent e)
                    {
                      poruka.setText(" ");
                      insert_all();

                      if (parent != null) parent.pomrefresh();
                    }
                  }
   );
    wkontrola.addActionListener
                  (new ActionListener()
   {
                    public void actionPerformed(ActionEvent e)
                    {
                      // Blanks the status line first, so a run where every rule passes leaves it
                      // empty while a failing rule writes its message.
                      poruka.setText(" ");
                      ctrl_all();
                    }
                  }
   );
    wcancel.addActionListener
                    (new ActionListener()
     {
                      public void actionPerformed(ActionEvent e)
                      {
                        // Resets only the status line; the amount fields keep their values.
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                      }
                    }
     );
    whelp.addActionListener
                           (new ActionListener()
      {
                             public void actionPerformed(ActionEvent evt)
                             {
                               String[] ppp = new String[1];
                               // With helpDirectory set to a folder this becomes that folder
                               // followed by /Pd21p01_1.pdf; Fun.run receives it as the only array
                               // element, and any exception it throws is only printed.
                               ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                               try
                               {
                                 Fun.run(ppp);
                               }
                               catch(Exception e)
                               {
                                 e.printStackTrace();
                               }
                             }
                           }
      );

    // složi dio ekrana sa gumbima
    p.add(wok);
    p.add(wkontrola);
    p.add(wcancel);
    p.add(whelp);
    //definiraj layout za donji dio prozora
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // složi poruku na panel
    JPanel por = new JPanel();
    BoxLayout boxp = new BoxLayout(por, BoxLayout.Y_AXIS);
    por.setLayout(boxp);
    por.add(poruka);

    // složi poruku i gumbe na ekran
    JPanel rep = new JPanel();
    BoxLayout box_rep = new BoxLayout(rep, BoxLayout.Y_AXIS);
    rep.setLayout(box_rep);
    // BoxLayout ignores constraint objects, so the BorderLayout names here have no effect; the
    // message sits above the buttons only because it is added first.
    rep.add(poruka,BorderLayout.NORTH);
    rep.add(p,BorderLayout.SOUTH);

    JPanel contentPane = new JPanel()
    {
      // The first super call fills the background while the panel is still opaque, and the white
      // rectangle and the image at the top-left corner then paint over it. After setOpaque(false),
      // later super calls skip the background fill, so the image stays visible under the fields,
      // which Swing paints afterwards as children.
      public void paintComponent(Graphics g)
      {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        g2.setColor(new Color(255,255,255));
        g2.fillRect(0,0,800,1219);
        if (podloga != null) g.drawImage(podloga.getImage(), 0, 0, new Color(255,255,255), null);
        setOpaque(false); //makes components on the JPanel to be seen
        super.paintComponent(g);
      }
    };

    // One GridBagConstraints object is reused for every component: setConstraints stores a copy,
    // so each change to c affects only components registered after it, and values such as
    // insets.left carry over until they are set again.
    GridBagLayout       gridbag = new GridBagLayout();
    GridBagConstraints  c       = new GridBagConstraints();

    c.insets.left = 20;
    contentPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;

    c.fill    = GridBagConstraints.NONE;
    c.weightx = 0.00;
    // weighty of 1 on every cell shares spare height among rows, and the WEST anchor keeps each
    // field at its cell's left edge plus the left inset.
    c.weighty = 1.00;

    // i shifts the amount rows down by one, leaving grid row 0 for the date header.
    int i = 1;

    // Header showing day.month of the start date, day.month of the end date and the start year,
    // separated by runs of literal blanks that set their horizontal positions.
    poruka3 = new JLabel("                                        "+dday+"."+dmonth+"                "+dday1+"."+dmonth1+"              "+dyear);
    labelFont = new Font("Helvetica", Font.BOLD, 20);
    poruka3.setFont(labelFont);
    c.insets.left = 30;
    // Top inset 215 pushes the header down the panel; the insets.top values set below are per-row
    // gaps in pixels, so changing one moves every field under it.
    c.insets.top = 215;

    c.gridx = 1; c.gridy = 0; c.gridwidth = 2; c.gridheight = 1;
    gridbag.setConstraints(poruka3, c);
    contentPane.add(poruka3);

    c.insets.top = 66;

    // poruka1 takes column 0 of row 1, and its blank text gives that column its width, which
    // pushes columns 1 and 2 to the right.
    c.gridx = 0; c.gridy = 0+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    contentPane.add(poruka1);

    // Column 1 fields use a left inset of 130 and column 2 fields one of 40; each row below
    // switches insets.left before and after its column-2 field.
    c.insets.top = 40;
    c.insets.left = 130;
    c.gridx = 1; c.gridy = 0+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p0, c);
    contentPane.add(this.p0);
    c.insets.top = 10;
    c.gridx = 1; c.gridy = 1+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p1, c);
    contentPane.add(this.p1);
    c.insets.top = 15;
    c.gridx = 1; c.gridy = 2+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p11, c);
    contentPane.add(this.p11);
    c.insets.top = 8;
    c.gridx = 1; c.gridy = 3+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p12, c);
    contentPane.add(this.p12);
    c.insets.top = 8;
    c.gridx = 1; c.gridy = 4+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p121, c);
    contentPane.add(this.p121);
    c.insets.top = 7;
    c.gridx = 1; c.gridy = 5+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p122, c);
    contentPane.add(this.p122);
    c.insets.top = 6;
    c.gridx = 1; c.gridy = 6+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p123, c);
    contentPane.add(this.p123);
    c.insets.top = 4;
    c.gridx = 1; c.gridy = 7+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p124, c);
    contentPane.add(this.p124);
    c.insets.top = 5;
    c.gridx = 1; c.gridy = 8+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p13, c);
    contentPane.add(this.p13);
    c.insets.top = 10;
    c.gridx = 1; c.gridy = 9+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p21, c);
    contentPane.add(this.p21);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 9+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p22, c);
    contentPane.add(this.p22);
    c.insets.left = 130;
    c.insets.top = 15;
    c.gridx = 1; c.gridy = 10+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p211, c);
    contentPane.add(this.p211);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 10+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p212, c);
    contentPane.add(this.p212);
    c.insets.left = 130;
    c.insets.top = 15;
    c.gridx = 1; c.gridy = 11+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p221, c);
    contentPane.add(this.p221);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 11+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p222, c);
    contentPane.add(this.p222);
    c.insets.left = 130;
    c.insets.top = 15;
    c.gridx = 1; c.gridy = 12+i; c.gridwidth = 1; c.gridheight = 1;
    // The _23 pair sits in its own row between p221/p222 and p231/p232, and the same pattern
    // repeats for p321_23 and p351_23 further down.
    gridbag.setConstraints(this.p221_23, c);
    contentPane.add(this.p221_23);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 12+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p222_23, c);
    contentPane.add(this.p222_23);
    c.insets.left = 130;
    c.insets.top = 15;
    c.gridx = 1; c.gridy = 13+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p231, c);
    contentPane.add(this.p231);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 13+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p232, c);
    contentPane.add(this.p232);
    c.insets.left = 130;
    c.insets.top = 25;
    // p241, p242, p251 and p252 are never added to the panel, so they cannot be edited here; they
    // keep their loaded values, p241 and p242 still feed rules 4 and 5 of ctrl_all, and all four
    // are saved as loaded.
    c.gridx = 1; c.gridy = 14+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p31, c);
    contentPane.add(this.p31);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 14+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p32, c);
    contentPane.add(this.p32);
    c.insets.left = 130;
    c.insets.top = 18;
    c.gridx = 1; c.gridy = 15+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p311, c);
    contentPane.add(this.p311);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 15+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p312, c);
    contentPane.add(this.p312);
    c.insets.left = 130;
    c.insets.top = 8;
    c.gridx = 1; c.gridy = 16+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p321, c);
    contentPane.add(this.p321);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 16+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p322, c);
    contentPane.add(this.p322);
    c.insets.left = 130;
    c.insets.top = 8;
    c.gridx = 1; c.gridy = 17+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p321_23, c);
    contentPane.add(this.p321_23);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 17+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p322_23, c);
    contentPane.add(this.p322_23);
    c.insets.left = 130;
    c.insets.top = 7;
    c.gridx = 1; c.gridy = 18+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p331, c);
    contentPane.add(this.p331);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 18+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p332, c);
    contentPane.add(this.p332);
    c.insets.left = 130;
    c.insets.top = 13;
    c.gridx = 1; c.gridy = 19+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p341, c);
    contentPane.add(this.p341);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 19+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p342, c);
    contentPane.add(this.p342);
    c.insets.left = 130;
    c.insets.top = 22;
    c.gridx = 1; c.gridy = 20+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p351, c);
    contentPane.add(this.p351);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 20+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p352, c);
    contentPane.add(this.p352);
    c.insets.left = 130;
    c.insets.top = 17;
    c.gridx = 1; c.gridy = 21+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p351_23, c);
    contentPane.add(this.p351_23);
    c.insets.left = 40;
    c.gridx = 2; c.gridy = 21+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p352_23, c);
    contentPane.add(this.p352_23);
    // Rows 23 to 26 hold only column-2 fields, so insets.left stays at the 40 set for p352_23.
    c.insets.top = 14;
    c.gridx = 2; c.gridy = 22+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p362, c);
    contentPane.add(this.p362);
    c.insets.top = 18;
    c.gridx = 2; c.gridy = 23+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p4, c);
    contentPane.add(this.p4);
    c.insets.top = 15;
    c.gridx = 2; c.gridy = 24+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p5, c);
    contentPane.add(this.p5);
    c.insets.top = 9;
    c.gridx = 2; c.gridy = 25+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.p6, c);
    contentPane.add(this.p6);

    // A blank spacer with a 130-pixel top inset below the last amount row, giving the panel extra
    // height under p6.
    c.insets.top = 130;
    c.gridx = 2; c.gridy = 26+i; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(this.poruka2, c);
    contentPane.add(this.poruka2);

    JPanel cPane  = new JPanel();
    BoxLayout box = new BoxLayout(cPane, BoxLayout.Y_AXIS);
    cPane.setLayout(box);

    cPane.add(contentPane);

    // pomakni pogled tako da polje s fokusom bude vidljivo
    FocusListener fokusiraj = new FocusAdapter()
    {
      // Scrolls so the focused field is visible, centring it when it is outside the view. Example:
      // a 600-pixel view at y 0 and a field at y 900 gives 900 > 600, so the view moves to 900 -
      // 300 = 600. A field at y 100 with the view at 500 would give -200, which the next line
      // clamps to 0.
      public void focusGained(FocusEvent e)
      {
        Point cp = e.getComponent().getLocation();
        Rectangle vr = jsp.getViewport().getViewRect();
        if (cp.y > vr.y+vr.height || cp.y < vr.y) vr.y = cp.y - vr.height/2;
        if (vr.y < 0) vr.y = 0;
        jsp.getViewport().setViewPosition(new Point(vr.x,vr.y));
      }
    };

    // podesimo fokus listener za sve komponente na panelu contentPane
    for (int co = 0 ; co < contentPane.getComponentCount() ; co++)
      contentPane.getComponent(co).addFocusListener(fokusiraj);

    // contentPane becomes the viewport's view, so the component locations read by the focus
    // listener are in the same coordinates the viewport scrolls.
    jsp = new JScrollPane(contentPane);
    // As above, BoxLayout ignores the BorderLayout names, so the scroll pane is above the buttons
    // only because it is added first.
    cPane.add(jsp,BorderLayout.NORTH);
    cPane.add(rep,BorderLayout.SOUTH);

    setContentPane(cPane);
  }

  /**
   * The buttons carry their own anonymous listeners, so this frame-level handler does nothing.
   */
  public void actionPerformed (ActionEvent e)
  {
  }

  /**
   * Runs dodaj_pdvsta inside one transaction, so the counter change and the insert done by
   * ins_pdvsta are committed together or rolled back together. On failure it rolls back, restores
   * auto-commit and shows the exception text through Greska, ignoring errors during that cleanup.
   * On success it restores auto-commit, ignoring any error from that step.
   */
  private boolean insert_all()
  {
    // kontrole uspješnog završetka komande
    try
    {
      con.setAutoCommit(false);

      // kontrola da li postoji šifra PDVsta za ovo razdoblje i dodaj ako ne postoji
      // ili promijeni ako postoji
      if (!dodaj_pdvsta()) throw new Exception(" Greska kod dodavalja stavke PDV-a !!");

      con.commit();
    }
    catch(Exception sqle)
    {
      try
      {
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());
      }
      catch (Exception e1)
      { // ignoriraj
      };
      return false;
    } // catch
    try
    {
      con.setAutoCommit(true);
    }
    catch (Exception sqle)
    {
    } // catch
    return true;
  } // insert_all

  /**
   * Repeats the constructor's key lookup with the current w_redbr to choose between update and
   * insert, and writes which path ran to the status line. Any exception is caught here and
   * returned as false.
   */
  private boolean dodaj_pdvsta()
  {
    try
    {
      novi_datum = dyear +"-"+dmonth +"-"+ dday;
      novi_datum1 = dyear1+"-"+dmonth1+"-"+ dday1;
      String sql
      =" select *               "
      +"   from tpdvsta        "
      +"   where poduzece  = ?"
      +"   and datumod   = ?"
      +"   and datumdo   = ?"
      +"   and redbr     = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1,Integer.parseInt(p_poduzece));
      stmt_read.setDate(2,Date.valueOf(novi_datum));
      stmt_read.setDate(3,Date.valueOf(novi_datum1));
      stmt_read.setInt(4,w_redbr);
      ResultSet rs = stmt_read.executeQuery();
      // A row found means this item already exists for the period and its amounts are overwritten;
      // otherwise a new item number is drawn and a row inserted.
      if (rs.next())
      {
        if (!upd_pdvsta())
        {
          this.poruka.setForeground(Color.red);
          this.poruka.setText(Fun.Convert("Greška kod mijenjanja !! "));
          return false;
        }
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("Podaci promijenjeni !! "));
      }
      else
      {
        if (!ins_pdvsta())
        {
          this.poruka.setForeground(Color.red);
          this.poruka.setText(Fun.Convert("Greška kod dodavanja !! "));
          return false;
        }
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("Podaci dodani !! "));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Takes the next item number first: citaj_broj_pdva puts the current counter into w_redbr and
   * update_broj_pdva stores w_redbr + 1. With a counter of 57 the new row gets redbr 57 and the
   * counter becomes 58. w_redbr keeps 57, so a second OK press finds this row and updates it
   * instead of inserting again.
   */
  private boolean ins_pdvsta()
  {
    //citaj broj dokumenta
    if (citaj_broj_pdva())
    {
      //novi broj
      if (!update_broj_pdva()) return(false);
    }
    else
    {
      Fun.MyDebug(" greska kod dodavanja brojeva pdv-a");
      return(false);
    }
    try
    {
      novi_datum = dyear +"-"+dmonth +"-"+ dday;
      novi_datum1 = dyear1+"-"+dmonth1+"-"+ dday1;
      // Column list and bindings must match one for one: 51 columns and 51 placeholders, bound
      // below in column-list order, which differs from the field order; for example p341 comes
      // after p352 and p124 is last.
      PreparedStatement stmt = con.prepareStatement("insert into tpdvsta( "
      + "poduzece  "
      + ","      + " redbr     "
      + ","      + " komentar  "
      + ","      + " oj        "
      + ","      + " datumod   "
      + ","      + " datumdo   "
      + ","      + " p0        "
      + ","      + " p1        "
      + ","      + " p11       "
      + ","      + " p12       "
      + ","      + " p121      "
      + ","      + " p122      "
      + ","      + " p13       "
      + ","      + " p21       "
      + ","      + " p22       "
      + ","      + " p211      "
      + ","      + " p212      "
      + ","      + " p221      "
      + ","      + " p222      "
      + ","      + " p231      "
      + ","      + " p232      "
      + ","      + " p241      "
      + ","      + " p242      "
      + ","      + " p251      "
      + ","      + " p252      "
      + ","      + " p31       "
      + ","      + " p32       "
      + ","      + " p311      "
      + ","      + " p312      "
      + ","      + " p321      "
      + ","      + " p322      "
      + ","      + " p331      "
      + ","      + " p332      "
      + ","      + " p342      "
      + ","      + " p4        "
      + ","      + " p5        "
      + ","      + " p6        "
      + ","      + " p123      "
      + ","      + " p351      "
      + ","      + " p352      "
      + ","      + " p341      "
      + ","      + " p362      "
      + ","      + " broobrira "
      + ","      + " broobrli  "
      + ","      + " p221_23   "
      + ","      + " p222_23   "
      + ","      + " p321_23   "
      + ","      + " p322_23   "
      + ","      + " p351_23   "
      + ","      + " p352_23   "
      + ","      + " p124        "
      + ") values ("
      + " ?,?,?,?,?,?,?,?,?,?,"
      + " ?,?,?,?,?,?,?,?,?,?,"
      + " ?,?,?,?,?,?,?,?,?,?,"
      + " ?,?,?,?,?,?,?,?,?,?,"
      + " ?,?,?,?,?,?,?,?,?,?,"
      + " ?"
      + ")");

      stmt.setInt(1,Integer.parseInt(p_poduzece));             // poduzece
      stmt.setInt(2,w_redbr); // šifra pdv-a
      // Only an insert writes komentar and oj; wp_oj must hold whole-number text or the parse
      // throws and the insert returns false.
      stmt.setString(3,wp_komentar);
      stmt.setInt(4,Integer.parseInt(wp_oj));                  // šifra ojh
      stmt.setDate(5,Date.valueOf(novi_datum));                // početni datum
      stmt.setDate(6,Date.valueOf(novi_datum1));               // krajnji datum
      // Each value comes from the field's current text, not its committed value, parsed by
      // MyDouble.parseDouble, so an edit still being typed is what gets saved.
      stmt.setDouble(7,MyDouble.parseDouble(this.p0.getText()));               // p0
      stmt.setDouble(8,MyDouble.parseDouble(this.p1.getText()));               // p1
      stmt.setDouble(9,MyDouble.parseDouble(this.p11.getText()));               // p11
      stmt.setDouble(10,MyDouble.parseDouble(this.p12.getText()));               // p12
      stmt.setDouble(11,MyDouble.parseDouble(this.p121.getText()));               // p121
      stmt.setDouble(12,MyDouble.parseDouble(this.p122.getText()));               // p122
      stmt.setDouble(13,MyDouble.parseDouble(this.p13.getText()));               // p13
      stmt.setDouble(14,MyDouble.parseDouble(this.p21.getText()));               // p21
      stmt.setDouble(15,MyDouble.parseDouble(this.p22.getText()));               // p22
      stmt.setDouble(16,MyDouble.parseDouble(this.p211.getText()));               // p211
      stmt.setDouble(17,MyDouble.parseDouble(this.p212.getText()));               // p212
      stmt.setDouble(18,MyDouble.parseDouble(this.p221.getText()));               // p221
      stmt.setDouble(19,MyDouble.parseDouble(this.p222.getText()));               // p222
      stmt.setDouble(20,MyDouble.parseDouble(this.p231.getText()));               // p231
      stmt.setDouble(21,MyDouble.parseDouble(this.p232.getText()));               // p232
      stmt.setDouble(22,MyDouble.parseDouble(this.p241.getText()));               // p241
      stmt.setDouble(23,MyDouble.parseDouble(this.p242.getText()));               // p242
      stmt.setDouble(24,MyDouble.parseDouble(this.p251.getText()));               // p251
      stmt.setDouble(25,MyDouble.parseDouble(this.p252.getText()));               // p252
      stmt.setDouble(26,MyDouble.parseDouble(this.p31.getText()));               // p31
      stmt.setDouble(27,MyDouble.parseDouble(this.p32.getText()));               // p32
      stmt.setDouble(28,MyDouble.parseDouble(this.p311.getText()));               // p311
      stmt.setDouble(29,MyDouble.parseDouble(this.p312.getText()));               // p312
      stmt.setDouble(30,MyDouble.parseDouble(this.p321.getText()));               // p321
      stmt.setDouble(31,MyDouble.parseDouble(this.p322.getText()));               // p322
      stmt.setDouble(32,MyDouble.parseDouble(this.p331.getText()));               // p331
      stmt.setDouble(33,MyDouble.parseDouble(this.p332.getText()));               // p332
      stmt.setDouble(34,MyDouble.parseDouble(this.p342.getText()));               // p342
      stmt.setDouble(35,MyDouble.parseDouble(this.p4.getText()));               // p4
      stmt.setDouble(36,MyDouble.parseDouble(this.p5.getText()));               // p5
      stmt.setDouble(37,MyDouble.parseDouble(this.p6.getText()));               // p6
      stmt.setDouble(38,MyDouble.parseDouble(this.p123.getText()));               // p123
      stmt.setDouble(39,MyDouble.parseDouble(this.p351.getText()));               // p351
      stmt.setDouble(40,MyDouble.parseDouble(this.p352.getText()));               // p352
      stmt.setDouble(41,MyDouble.parseDouble(this.p341.getText()));               // p341
      stmt.setDouble(42,MyDouble.parseDouble(this.p362.getText()));               // p362
      // broobrira and broobrli start at 0 for every new row; upd_pdvsta does not change them.
      stmt.setInt(43,0);               // broobrira
      stmt.setInt(44,0);               // broobrli
      stmt.setDouble(45,MyDouble.parseDouble(this.p221_23.getText()));               // p221_23
      stmt.setDouble(46,MyDouble.parseDouble(this.p222_23.getText()));               // p222_23
      stmt.setDouble(47,MyDouble.parseDouble(this.p321_23.getText()));               // p321_23
      stmt.setDouble(48,MyDouble.parseDouble(this.p322_23.getText()));               // p322_23
      stmt.setDouble(49,MyDouble.parseDouble(this.p351_23.getText()));               // p351_23
      stmt.setDouble(50,MyDouble.parseDouble(this.p352_23.getText()));               // p352_23
      stmt.setDouble(51,MyDouble.parseDouble(this.p124.getText()));               // p124

      stmt.executeUpdate();
      stmt.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return(false);
    }
    return(true);
  }

  /**
   * Reads the current number for document type 400 in this company and year into w_redbr, and that
   * value becomes the new row's key. A missing counter row returns false and shows a fatal error
   * dialog. A database exception returns false too.
   */
  private boolean citaj_broj_pdva()
  { // citaj broj dokumenta 400
    try
    {
      String sql
      =" select broj         "
      +" from tbroj        "
      +" where poduzece  = ?"
      +" and godina    = ?"
      +" and sifdok    = 400 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1,Integer.parseInt(p_poduzece));
      stmt_read.setInt(2,Integer.parseInt(p_godina));

      ResultSet rs = stmt_read.executeQuery();

      if (rs.next())
      {
        // The counter is read as text and parsed as an int; update_broj_pdva, called right after,
        // relies on w_redbr holding this value.
        w_redbr = Integer.parseInt(rs.getString(1));
        rs.close();
        stmt_read.close();
        return(true);
      }
      else
      { // nema podataka za ovu kombinaciju !!
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("Broj 400 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        // Besides this dialog, ins_pdvsta then fails, dodaj_pdvsta overwrites the status line with
        // its own error text, and insert_all rolls back and shows a second dialog.
        Greska("Fale brojevi dokumenta 400 !!!! - fatal error !");
        return(false);
      }
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return(false);
    }
  }

  /**
   * Stores w_redbr + 1 as the next number for type 400. It returns false when the update throws.
   */
  private boolean update_broj_pdva()
  { // povećaj broj dokumenta 400
    try
    {
      String pom = "";
      PreparedStatement stmt = con.prepareStatement(
        "update tbroj         " +
        "set broj = ?      " +
        "where poduzece  = ?" +
        "   and godina    = ?" +
        "   and sifdok    =  400 " +
        pom);


      // Writes w_redbr + 1, so the next inserted item gets the following number; this relies on
      // citaj_broj_pdva having just set w_redbr inside the same transaction.
      stmt.setInt(1,w_redbr+1); // sljedeći broj
      stmt.setInt(2,Integer.parseInt(p_poduzece));
      stmt.setInt(3,Integer.parseInt(p_godina));

      stmt.executeUpdate();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return(false);
    }
    return(true);
  }

  /**
   * Overwrites all 43 amount columns of the row with the same key the lookup used, leaving oj,
   * komentar, broobrira and broobrli as stored. It returns false only when an exception is thrown,
   * since the count from executeUpdate is not checked.
   */
  private boolean upd_pdvsta()
  {
    try
    {
      novi_datum = dyear+"-"+dmonth+"-"+ dday;
      novi_datum1 = dyear1+"-"+dmonth1+"-"+ dday1;


      PreparedStatement stmt = con.prepareStatement(
      "update tpdvsta      "
      +"set p0 	= ?,      "
      +"	p1 	= ?,      "
      +"	p11 	= ?,      "
      +"	p12 	= ?,      "
      +"	p121 	= ?,      "
      +"	p122 	= ?,      "
      +"	p13 	= ?,      "
      +"	p21 	= ?,      "
      +"	p22 	= ?,      "
      +"	p211 	= ?,      "
      +"	p212 	= ?,      "
      +"	p221 	= ?,      "
      +"	p222 	= ?,      "
      +"	p231 	= ?,      "
      +"	p232 	= ?,      "
      +"	p241 	= ?,      "
      +"	p242 	= ?,      "
      +"	p251 	= ?,      "
      +"	p252 	= ?,      "
      +"	p31 	= ?,      "
      +"	p32 	= ?,      "
      +"	p311 	= ?,      "
      +"	p312 	= ?,      "
      +"	p321 	= ?,      "
      +"	p322 	= ?,      "
      +"	p331 	= ?,      "
      +"	p332 	= ?,      "
      +"	p342 	= ?,      "
      +"	p4 	= ?,      "
      +"	p5 	= ?,      "
      +"	p6 	= ?,      "
      +"	p123 	= ?,      "
      +"	p351 	= ?,      "
      +"	p352  	= ?,      "
      +"	p341 	= ?,      "
      +"	p362 	= ?,      "
      +"	p221_23= ?,      "
      +"	p222_23= ?,      "
      +"	p321_23= ?,      "
      +"	p322_23= ?,      "
      +"	p351_23= ?,      "
      +"	p352_23= ?,      "
      +"	p124 	= ?   "
      +"where poduzece  = ?"
      +"   and datumod   = ?"
      +"   and datumdo   = ?"
      +"   and redbr     = ?"
      );


      // The 43 amounts are bound at 1 to 43 in the SET order above, and the four key values follow
      // at 44 to 47 in the order of the WHERE clause.
      stmt.setDouble(1,MyDouble.parseDouble(this.p0.getText()));               // p0
      stmt.setDouble(2,MyDouble.parseDouble(this.p1.getText()));               // p1
      stmt.setDouble(3,MyDouble.parseDouble(this.p11.getText()));               // p11
      stmt.setDouble(4,MyDouble.parseDouble(this.p12.getText()));               // p12
      stmt.setDouble(5,MyDouble.parseDouble(this.p121.getText()));               // p121
      stmt.setDouble(6,MyDouble.parseDouble(this.p122.getText()));               // p122
      stmt.setDouble(7,MyDouble.parseDouble(this.p13.getText()));               // p13
      stmt.setDouble(8,MyDouble.parseDouble(this.p21.getText()));               // p21
      stmt.setDouble(9,MyDouble.parseDouble(this.p22.getText()));               // p22
      stmt.setDouble(10,MyDouble.parseDouble(this.p211.getText()));               // p211
      stmt.setDouble(11,MyDouble.parseDouble(this.p212.getText()));               // p212
      stmt.setDouble(12,MyDouble.parseDouble(this.p221.getText()));               // p221
      stmt.setDouble(13,MyDouble.parseDouble(this.p222.getText()));               // p222
      stmt.setDouble(14,MyDouble.parseDouble(this.p231.getText()));               // p231
      stmt.setDouble(15,MyDouble.parseDouble(this.p232.getText()));               // p232
      stmt.setDouble(16,MyDouble.parseDouble(this.p241.getText()));               // p241
      stmt.setDouble(17,MyDouble.parseDouble(this.p242.getText()));               // p242
      stmt.setDouble(18,MyDouble.parseDouble(this.p251.getText()));               // p251
      stmt.setDouble(19,MyDouble.parseDouble(this.p252.getText()));               // p252
      stmt.setDouble(20,MyDouble.parseDouble(this.p31.getText()));               // p31
      stmt.setDouble(21,MyDouble.parseDouble(this.p32.getText()));               // p32
      stmt.setDouble(22,MyDouble.parseDouble(this.p311.getText()));               // p311
      stmt.setDouble(23,MyDouble.parseDouble(this.p312.getText()));               // p312
      stmt.setDouble(24,MyDouble.parseDouble(this.p321.getText()));               // p321
      stmt.setDouble(25,MyDouble.parseDouble(this.p322.getText()));               // p322
      stmt.setDouble(26,MyDouble.parseDouble(this.p331.getText()));               // p331
      stmt.setDouble(27,MyDouble.parseDouble(this.p332.getText()));               // p332
      stmt.setDouble(28,MyDouble.parseDouble(this.p342.getText()));               // p342
      stmt.setDouble(29,MyDouble.parseDouble(this.p4.getText()));               // p4
      stmt.setDouble(30,MyDouble.parseDouble(this.p5.getText()));               // p5
      stmt.setDouble(31,MyDouble.parseDouble(this.p6.getText()));               // p6
      stmt.setDouble(32,MyDouble.parseDouble(this.p123.getText()));               // p123
      stmt.setDouble(33,MyDouble.parseDouble(this.p351.getText()));               // p351
      stmt.setDouble(34,MyDouble.parseDouble(this.p352.getText()));               // p352
      stmt.setDouble(35,MyDouble.parseDouble(this.p341.getText()));               // p341
      stmt.setDouble(36,MyDouble.parseDouble(this.p362.getText()));               // p362
      stmt.setDouble(37,MyDouble.parseDouble(this.p221_23.getText()));               // p221_23
      stmt.setDouble(38,MyDouble.parseDouble(this.p222_23.getText()));               // p222_23
      stmt.setDouble(39,MyDouble.parseDouble(this.p321_23.getText()));               // p321_23
      stmt.setDouble(40,MyDouble.parseDouble(this.p322_23.getText()));               // p322_23
      stmt.setDouble(41,MyDouble.parseDouble(this.p351_23.getText()));               // p351_23
      stmt.setDouble(42,MyDouble.parseDouble(this.p352_23.getText()));               // p352_23
      stmt.setDouble(43,MyDouble.parseDouble(this.p124.getText()));               // p124
      stmt.setInt(44,Integer.parseInt(p_poduzece));
      stmt.setDate(45,Date.valueOf(novi_datum));
      stmt.setDate(46,Date.valueOf(novi_datum1));
      stmt.setInt(47,w_redbr);

      stmt.executeUpdate();

      stmt.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return(false);
    } // try - catch
    return(true);
  } // upd_pdvsta

  /**
   * Checks the amounts in a fixed order and stops at the first rule that fails: that rule's fields
   * turn light red, focus moves to its total and the numbered message appears. Fields of each
   * passing rule turn light green, so after a failure only the rules before it show green. Sum
   * rules come first, then p4 and p6, then the rate rules; the result is true only when all rules
   * pass.
   */
  private boolean ctrl_all()
  {
    double w_p0      ;
    double w_p1      ;
    double w_p11     ;
    double w_p12     ;
    double w_p121    ;
    double w_p122    ;
    double w_p123    ;
    double w_p124    ;
    double w_p13     ;
    double w_p21     ;
    double w_p22     ;
    double w_p211    ;
    double w_p212    ;
    double w_p221    ;
    double w_p222    ;
    double w_p231    ;
    double w_p232    ;
    double w_p241    ;
    double w_p242    ;
    double w_p251    ;
    double w_p252    ;
    double w_p31     ;
    double w_p32     ;
    double w_p311    ;
    double w_p312    ;
    double w_p321    ;
    double w_p322    ;
    double w_p331    ;
    double w_p332    ;
    double w_p341    ;
    double w_p342    ;
    double w_p351    ;
    double w_p352    ;
    double w_p362    ;
    double w_p4      ;
    double w_p5      ;
    double w_p6      ;
    double w_p221_23 ;
    double w_p222_23 ;
    double w_p321_23 ;
    double w_p322_23 ;
    double w_p351_23 ;
    double w_p352_23 ;

    // Every field is parsed once from its current text, and the rules below work on these copies;
    // only p4 and p6 may be refreshed later.
    w_p0       = MyDouble.parseDouble(this.p0.getText());
    w_p1       = MyDouble.parseDouble(this.p1.getText());
    w_p11      = MyDouble.parseDouble(this.p11.getText());
    w_p12      = MyDouble.parseDouble(this.p12.getText());
    w_p121     = MyDouble.parseDouble(this.p121.getText());
    w_p122     = MyDouble.parseDouble(this.p122.getText());
    w_p123     = MyDouble.parseDouble(this.p123.getText());
    w_p124     = MyDouble.parseDouble(this.p124.getText());
    w_p13      = MyDouble.parseDouble(this.p13.getText());
    w_p21      = MyDouble.parseDouble(this.p21.getText());
    w_p22      = MyDouble.parseDouble(this.p22.getText());
    w_p211     = MyDouble.parseDouble(this.p211.getText());
    w_p212     = MyDouble.parseDouble(this.p212.getText());
    w_p221     = MyDouble.parseDouble(this.p221.getText());
    w_p222     = MyDouble.parseDouble(this.p222.getText());
    w_p231     = MyDouble.parseDouble(this.p231.getText());
    w_p232     = MyDouble.parseDouble(this.p232.getText());
    w_p241     = MyDouble.parseDouble(this.p241.getText());
    w_p242     = MyDouble.parseDouble(this.p242.getText());
    w_p251     = MyDouble.parseDouble(this.p251.getText());
    w_p252     = MyDouble.parseDouble(this.p252.getText());
    w_p31      = MyDouble.parseDouble(this.p31.getText());
    w_p32      = MyDouble.parseDouble(this.p32.getText());
    w_p311     = MyDouble.parseDouble(this.p311.getText());
    w_p312     = MyDouble.parseDouble(this.p312.getText());
    w_p321     = MyDouble.parseDouble(this.p321.getText());
    w_p322     = MyDouble.parseDouble(this.p322.getText());
    w_p331     = MyDouble.parseDouble(this.p331.getText());
    w_p332     = MyDouble.parseDouble(this.p332.getText());
    w_p341     = MyDouble.parseDouble(this.p341.getText());
    w_p342     = MyDouble.parseDouble(this.p342.getText());
    w_p351     = MyDouble.parseDouble(this.p351.getText());
    w_p352     = MyDouble.parseDouble(this.p352.getText());
    w_p362     = MyDouble.parseDouble(this.p362.getText());
    w_p4       = MyDouble.parseDouble(this.p4.getText());
    w_p5       = MyDouble.parseDouble(this.p5.getText());
    w_p6       = MyDouble.parseDouble(this.p6.getText());
    w_p221_23  = MyDouble.parseDouble(this.p221_23.getText());
    w_p222_23  = MyDouble.parseDouble(this.p222_23.getText());
    w_p321_23  = MyDouble.parseDouble(this.p321_23.getText());
    w_p322_23  = MyDouble.parseDouble(this.p322_23.getText());
    w_p351_23  = MyDouble.parseDouble(this.p351_23.getText());
    w_p352_23  = MyDouble.parseDouble(this.p352_23.getText());

    // default kontrole
    Color crvena = new Color(240,224,224);
    Color zelena = new Color(224,240,224);

    // kontrola p0 = p1 + p21
    if (!Fun.EqlEpsilon(w_p0,w_p1+w_p21,ctrl_razlika))
    {
      this.p0.setBackground(crvena);
      this.p1.setBackground(crvena);
      this.p21.setBackground(crvena);
      this.p0.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("1. Error p0 = p1 + p21  "));
      return(false);
    }
    else
    {
      this.p0.setBackground(zelena);
      this.p1.setBackground(zelena);
      this.p21.setBackground(zelena);
    } // if

    // kontrola p1 = p11 + p12 + p13
    if (!Fun.EqlEpsilon(w_p1,w_p11+w_p12+w_p13,ctrl_razlika))
    {
      this.p1.setBackground(crvena);
      this.p11.setBackground(crvena);
      this.p12.setBackground(crvena);
      this.p13.setBackground(crvena);
      this.p1.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("2. Error p1 = p11 + p12 + p13  "));
      return(false);
    }
    else
    {
      this.p1.setBackground(zelena);
      this.p11.setBackground(zelena);
      this.p12.setBackground(zelena);
      this.p13.setBackground(zelena);
    } // if

    // kontrola p12 = p121 + p122 + p123 + p124
    if (!Fun.EqlEpsilon(w_p12,w_p121+w_p122+w_p123+w_p124,ctrl_razlika))
    {
      this.p12.setBackground(crvena);
      this.p121.setBackground(crvena);
      this.p122.setBackground(crvena);
      this.p123.setBackground(crvena);
      this.p12.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("3. Error p12 = p121 + p122 + p123 + p124  "));
      return(false);
    }
    else
    {
      this.p12.setBackground(zelena);
      this.p121.setBackground(zelena);
      this.p122.setBackground(zelena);
      this.p123.setBackground(zelena);
    } // if

    // kontrola p21 = p211 + p221 + p221_23 + p231 + p241
    if (!Fun.EqlEpsilon(w_p21,w_p211+w_p221+w_p221_23+w_p231+w_p241,ctrl_razlika))
    {
      this.p21.setBackground(crvena);
      this.p211.setBackground(crvena);
      this.p221.setBackground(crvena);
      this.p221_23.setBackground(crvena);
      this.p231.setBackground(crvena);
      this.p241.setBackground(crvena);
      this.p21.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("4. Error p21 = p211 + p221 + p221_23 + w_p231 + p241  "));
      return(false);
    }
    else
    {
      this.p21.setBackground(zelena);
      this.p211.setBackground(zelena);
      this.p221.setBackground(zelena);
      this.p221_23.setBackground(zelena);
      this.p231.setBackground(zelena);
      this.p241.setBackground(zelena);
    } // if

    // kontrola p22 = p212 + p222 + p222_23 + p232 + p242
    if (!Fun.EqlEpsilon(w_p22,w_p212+w_p222+w_p222_23+w_p232+w_p242,ctrl_razlika))
    {
      this.p22.setBackground(crvena);
      this.p212.setBackground(crvena);
      this.p222.setBackground(crvena);
      this.p222_23.setBackground(crvena);
      this.p232.setBackground(crvena);
      this.p242.setBackground(crvena);
      this.p22.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("5. Error p22 = p212 + p222 + p222_23 + w_p232 + p242  "));
      return(false);
    }
    else
    {
      this.p22.setBackground(zelena);
      this.p212.setBackground(zelena);
      this.p222.setBackground(zelena);
      this.p222_23.setBackground(zelena);
      this.p232.setBackground(zelena);
      this.p242.setBackground(zelena);
    } // if

    // kontrola p31 = p311 + p321 + p321_23 + p331 + p341 + p351 + p351_23
    if (!Fun.EqlEpsilon(w_p31,w_p311+w_p321+w_p321_23+w_p331+w_p341+w_p351+w_p351_23,ctrl_razlika))
    {
      this.p31.setBackground(crvena);
      this.p311.setBackground(crvena);
      this.p321.setBackground(crvena);
      this.p321_23.setBackground(crvena);
      this.p331.setBackground(crvena);
      this.p341.setBackground(crvena);
      this.p351.setBackground(crvena);
      this.p351_23.setBackground(crvena);
      this.p31.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("6. Error  p31 = p311 + p321 + p321_23 + w_p331 + p341 + p351 + p351_23  "));
      return(false);
    }
    else
    {
      this.p31.setBackground(zelena);
      this.p311.setBackground(zelena);
      this.p321.setBackground(zelena);
      this.p321_23.setBackground(zelena);
      this.p331.setBackground(zelena);
      this.p341.setBackground(zelena);
      this.p351.setBackground(zelena);
      this.p351_23.setBackground(zelena);
    } // if

    // kontrola p32 = p312 + p322 + p322_23 + p332 + p342 + p352 + p352_23 + p362
    if (!Fun.EqlEpsilon(w_p32,w_p312+w_p322+w_p322_23+w_p332+w_p342+w_p352+w_p352_23+w_p362,ctrl_razlika))
    {
      this.p32.setBackground(crvena);
      this.p312.setBackground(crvena);
      this.p322.setBackground(crvena);
      this.p322_23.setBackground(crvena);
      this.p332.setBackground(crvena);
      this.p342.setBackground(crvena);
      this.p352.setBackground(crvena);
      this.p352_23.setBackground(crvena);
      this.p362.setBackground(crvena);
      this.p32.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("7. Error  p32 = p312 + p322 + p322_23 + w_p332 + p342 + p352 + p352_23  + p362 "));
      return(false);
    }
    else
    {
      this.p32.setBackground(zelena);
      this.p312.setBackground(zelena);
      this.p322.setBackground(zelena);
      this.p322_23.setBackground(zelena);
      this.p332.setBackground(zelena);
      this.p342.setBackground(zelena);
      this.p352.setBackground(zelena);
      this.p352_23.setBackground(zelena);
      this.p362.setBackground(zelena);
    } // if

    // pom_4 and pom_6 are the derived values for p4 and p6; a p4 or p6 that Fun.EqlEpsilon matches
    // to 0 with tolerance 0.01 is filled with them before rules 8 and 9. Example: p22 = 500.00,
    // p32 = 120.00 and p5 = 80.00 give pom_4 = 380.00 and pom_6 = 300.00. pom_6 is built from
    // pom_4, not from a p4 the user entered.
    double pom_4 = w_p22 - w_p32;
    double pom_6 = pom_4 - w_p5;
    // podesi puni iznos pdv-a  i iznos za uplatiti
    if (Fun.EqlEpsilon(MyDouble.parseDouble(this.p4.getText()),0,0.01)) {w_p4 = pom_4;this.p4.setValue(new Double(pom_4));};
    if (Fun.EqlEpsilon(MyDouble.parseDouble(this.p6.getText()),0,0.01)) {w_p6 = pom_6;this.p6.setValue(new Double(pom_6));};

    // kontrola poreza na dodanu vrijednost
    if (!Fun.EqlEpsilon(w_p4,w_p22-w_p32,ctrl_razlika))
    {
      this.p4.setBackground(crvena);
      this.p22.setBackground(crvena);
      this.p32.setBackground(crvena);
      this.p4.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("8. Error p4 = p22 - p32  "));
      return(false);
    }
    else
    {
      this.p4.setBackground(zelena);
      this.p22.setBackground(zelena);
      this.p32.setBackground(zelena);
    } // if

    // kontrola iznosa za uplatiti
    if (!Fun.EqlEpsilon(w_p6,w_p4-w_p5,ctrl_razlika))
    {
      this.p4.setBackground(crvena);
      this.p5.setBackground(crvena);
      this.p6.setBackground(crvena);
      this.p6.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("9. Error p6 = p4 - p5  "));
      return(false);
    }
    else
    {
      this.p4.setBackground(zelena);
      this.p5.setBackground(zelena);
      this.p6.setBackground(zelena);
    } // if

    // kontrola 10% p212
    if (!Fun.EqlEpsilon(w_p212,w_p211*0.10,ctrl_razlika))
    {
      this.p212.setBackground(crvena);
      this.p211.setBackground(crvena);
      this.p212.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("10. Error p212 = p211 * 10%  "));
      return(false);
    }
    else
    {
      this.p212.setBackground(zelena);
      this.p211.setBackground(zelena);
    } // if

    // kontrola 22%
    if (!Fun.EqlEpsilon(w_p222,w_p221*0.22,ctrl_razlika))
    {
      this.p222.setBackground(crvena);
      this.p221.setBackground(crvena);
      this.p222.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("11. Error p222 = p221 * 22%  "));
      return(false);
    }
    else
    {
      this.p222.setBackground(zelena);
      this.p221.setBackground(zelena);
    } // if

    // kontrola 25%
    if (!Fun.EqlEpsilon(w_p222_23,w_p221_23*0.25,ctrl_razlika))
    {
      this.p222_23.setBackground(crvena);
      this.p221_23.setBackground(crvena);
      this.p222_23.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("12. Error p222_23 = p221_23 * 25%  "));
      return(false);
    }
    else
    {
      this.p222_23.setBackground(zelena);
      this.p221_23.setBackground(zelena);
    } // if

    // kontrola 10%
    if (!Fun.EqlEpsilon(w_p312,w_p311*0.10,ctrl_razlika))
    {
      this.p312.setBackground(crvena);
      this.p311.setBackground(crvena);
      this.p312.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("14. Error p312 = p311 * 10%  "));
      return(false);
    }
    else
    {
      this.p312.setBackground(zelena);
      this.p311.setBackground(zelena);
    } // if

    // kontrola 22%
    if (!Fun.EqlEpsilon(w_p322,w_p321*0.22,ctrl_razlika))
    {
      this.p322.setBackground(crvena);
      this.p321.setBackground(crvena);
      this.p322.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("15. Error p322 = p321 * 22%  "));
      return(false);
    }
    else
    {
      this.p322.setBackground(zelena);
      this.p321.setBackground(zelena);
    } // if

    // kontrola 23%
    if (!Fun.EqlEpsilon(w_p322_23,w_p321_23*0.23,ctrl_razlika))
    {
      this.p322_23.setBackground(crvena);
      this.p321_23.setBackground(crvena);
      this.p322_23.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("16. Error p322_23 = p321_23 * 23%  "));
      return(false);
    }
    else
    {
      this.p322_23.setBackground(zelena);
      this.p321_23.setBackground(zelena);
    } // if

    // kontrola 10%
    if (!Fun.EqlEpsilon(w_p342,w_p341*0.10,ctrl_razlika))
    {
      this.p341.setBackground(crvena);
      this.p342.setBackground(crvena);
      this.p342.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("17. Error p342 = p341 * 10%  "));
      return(false);
    }
    else
    {
      this.p342.setBackground(zelena);
      this.p341.setBackground(zelena);
    } // if

    // kontrola 22%
    if (!Fun.EqlEpsilon(w_p352,w_p351*0.22,ctrl_razlika))
    {
      this.p352.setBackground(crvena);
      this.p351.setBackground(crvena);
      this.p352.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("18. Error p352 = p351 * 22%  "));
      return(false);
    }
    else
    {
      this.p352.setBackground(zelena);
      this.p351.setBackground(zelena);
    } // if

    // kontrola 23%
    if (!Fun.EqlEpsilon(w_p352_23,w_p351_23*0.23,ctrl_razlika))
    {
      this.p352_23.setBackground(crvena);
      this.p351_23.setBackground(crvena);
      this.p352_23.requestFocus();
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("19. Error p352_23 = p351_23 * 23%  "));
      return(false);
    }
    else
    {
      this.p352_23.setBackground(zelena);
      this.p351_23.setBackground(zelena);
    } // if

    return(true);
  } // ctrl_all

  /**
   * Shows errmsg through Fun.ErrDialog with this frame as the owner.
   */
  private void Greska(String errmsg)
  {
    Fun.ErrDialog(f1,errmsg);
  } // Greska

  /**
   * AWT container that shows one child and moves it with its own horizontal and vertical
   * scrollbars; its layout is null, so doLayout places the bars and the child by hand. Scrollbar
   * values run from 0 to 100 and are turned into pixel offsets from the child's cached preferred
   * size.
   */
  public class FscrollPane extends Container implements AdjustmentListener, ComponentListener
  {
    /**
     * containedw and containedh cache the child's preferred size, so adjustScrollsize resets a bar
     * only when that size changes; viewwidth and viewheight are the visible area, and xoffset and
     * yoffset how far the child is shifted left and up.
     */
    Scrollbar hbar, vbar;
    Component contained = null;
    int containedw, containedh;
    int viewwidth=90, viewheight=90;
    int yoffset=0, xoffset=0;
    /**
     * When true, adjustmentValueChanged clears the visible area before clipping the child's
     * graphics to it.
     */
    boolean doClear = false;

    /**
     * The bars go in through super.add because this class's own add replaces the single contained
     * child.
     */
    public FscrollPane()
    {
      hbar = new Scrollbar(Scrollbar.HORIZONTAL);
      vbar = new Scrollbar(Scrollbar.VERTICAL);
      super.add(hbar);
      super.add(vbar);
      this.setLayout(null);
      hbar.addAdjustmentListener(this);
      vbar.addAdjustmentListener(this);
    }

    /**
     * A zero size is treated as 100 so the view size stays positive before the container is first
     * sized. The view is the full size minus the vertical bar's width and the horizontal bar's
     * height: 300 by 200 with 16-pixel bars gives a 284 by 184 view. It moves contained, so a
     * child must have been added first.
     */
    public void doLayout()
    {
      /* called when the size/shape of the component changes */
      Dimension mysize = this.getSize();
      if (mysize.width == 0) mysize.width = 100;
      if (mysize.height == 0) mysize.height = 100;
      int swidth = vbar.getPreferredSize().width;
      int sheight = hbar.getPreferredSize().height;
      viewwidth = mysize.width - swidth;
      viewheight = mysize.height - sheight;

      vbar.setBounds(viewwidth, 0, swidth, viewheight);
      hbar.setBounds(0, viewheight, viewwidth, sheight);
      contained.setLocation(-xoffset, -yoffset);
    }

    public void setClear(boolean cv)
    {
      doClear = cv;
    }

    /**
     * Returns at once when there is no child. Each bar is reset only when the child's preferred
     * width or height differs from the cached one, and the cache is updated afterwards; both bars
     * use a range of 0 to 100, with position and visible amount derived by integer arithmetic from
     * the offset and view size. doLayout then repositions the bars and the child.
     */
    void adjustScrollsize()
    {
      if (contained == null) return;
      Dimension dim = contained.getPreferredSize();
      int neww = dim.width;
      int newh = dim.height;
      if (neww != containedw)
      {
  /* adjust x scrollbar */
        int thsize = (viewwidth)/neww*100;
        int thpos = (xoffset)/neww*100;
        hbar.setValues(thpos, thsize, 0, 100);
        containedw = dim.width;
      }
      if (newh != containedh)
      {
  /* adjust y scrollbar */
        int thsize = (viewheight)/newh*100;
        int thpos = (yoffset)/neww*100;
        vbar.setValues(thpos, thsize, 0, 100);
        containedh = dim.height;
      }
      doLayout();
    } /* adjustScrollsize */
    /**
     * Turns a 0-100 bar value into a pixel offset: value 25 on the vertical bar with a child 1200
     * high gives yoffset 300, and the child moves to y = -300. An unchanged offset returns before
     * anything is moved or drawn. With doClear set the visible area is cleared, then the child's
     * graphics are clipped to the view rectangle in its own coordinates.
     */
    public void adjustmentValueChanged(AdjustmentEvent evt)
    {
  /* move the window */
      int val = evt.getValue();
      if (evt.getSource().equals(vbar))
      {
        int newyoff = (val*containedh)/100;
        if (newyoff == yoffset) return;
        yoffset = newyoff;
      }
      else
      {
        int newxoff = (val*containedw)/100;
        if (newxoff == xoffset) return;
        xoffset = newxoff;
      }
      contained.setLocation(-xoffset, -yoffset);
      Graphics gc = contained.getGraphics();
      if (doClear) gc.clearRect(xoffset, yoffset, viewwidth, viewheight);
      gc.setClip(xoffset, yoffset, viewwidth, viewheight);
    } /* adjustmentValueChanged */
    /**
     * A resize re-reads the child's preferred size and resets the bars and layout through
     * adjustScrollsize.
     */
    public void componentResized(ComponentEvent evt)
    {
      adjustScrollsize();
    } /* componentsResized */
    public void componentHidden(ComponentEvent evt) {}
    public void componentShown(ComponentEvent evt) {}
    public void componentMoved(ComponentEvent evt) {}
    /**
     * Holds at most one child, removing any previous one first. Offsets reset to 0, the child is
     * sized to its preferred size, and layout and scrollbar sizing run so the bars match the new
     * child.
     */
    public Component add(Component obj)
    {
      if (contained != null)
      {
        super.remove(contained);
        contained = null;
      }
      super.add(obj);
      contained = obj;
      xoffset = 0;
      yoffset = 0;
      Dimension csize = contained.getPreferredSize();
      contained.setSize(csize);
      doLayout();
      adjustScrollsize();
      return obj;
    } /* add */
    void debug(String msg)
    {
      System.out.println(msg);
    } /* debug */
    /**
     * Stores the full size as the view size; the next doLayout subtracts the scrollbar thickness
     * from it.
     */
    public void setSize(int width, int height)
    {
      super.setSize(width, height);
      viewwidth = width;
      viewheight = height;
    } /* setSize */
    /**
     * Without a child it reports 100 by 100. Otherwise it reports the view size, falling back to
     * the cached child size for a dimension set to -1; the minimum and maximum sizes return the
     * same value, so layouts keep the pane at that size.
     */
    public Dimension getPreferredSize()
    {
      if (contained == null) return new Dimension(100, 100);
      Dimension dim = new Dimension();
      if (viewwidth != -1)
      {
        dim.width = viewwidth;
      }
      else
      {
        dim.width = containedw;
      }
      if (viewheight != -1)
      {
        dim.height = viewheight;
      }
      else
      {
        dim.height = containedh;
      }
      return dim;
    } /* getPreferredSize */
    public Dimension getMinimumSize()
    {
      return getPreferredSize();
    } /* getMinimumSize */
    public Dimension getMaximumSize()
    {
      return getPreferredSize();
    } /* getMaximumSize */
  } /* FscrollPane */

  /**
   * Not a JVM entry point, since it takes the parent frame as a second parameter. Exceptions
   * thrown while constructing, such as a non-numeric args[11], are printed and no window is shown.
   */
  public static void main(String args[], Pd21p01 prnt)
  {
    try
    {
      Pd21p01_1 frm = new Pd21p01_1(args,prnt);
      frm.setVisible(true);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
