/*
 * Collects report filters in a Swing window: a date range, inclusive code ranges (w_trgod/w_trgdo,
 * w_sifartod/w_sifartdo, w_robod/w_robdo), an item range, w_sifpart and a sort checkbox. It also
 * shows a checkbox table of report variants read from tchk for this w_poduzece. Each print or CSV
 * button first passes an authorization check, then fills one 37-slot String array from the session
 * fields and inputs and hands it to Mp70p07_2/_3, Mp70p07_21/_31 or Mp70p07_CSV. Settings come
 * from IniXml, and one JDBC connection, con, is opened in the constructor and shared by every
 * query and update. select_CSV hands the chosen file to the export handler through outFile and
 * bcsv.
 */
package hr.obradex.mpvp.mp70p07;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

// Statistika - stanje zaliha po dobavljacima - koeficijenti
public class Mp70p07 extends MyJFrame {

  /**
   * Base name of the help PDF that JB_help opens, resolved as helpDirectory + "/" + w_prghelp +
   * ".pdf".
   */
  public String w_prghelp = "Mp70p07";

  /**
   * These settings are filled from IniXml.opcije in the constructor and again in main_1; a key
   * missing from the ini reads as "N/A".
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";

  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * dbDriver is loaded with Class.forName, then dbUrl, dbUser and dbPassword open con; if either
   * step fails, the exception is only printed and con stays null, so later queries land in their
   * own catch blocks.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * Pattern used by both date fields and by DateRenderer; the constructor replaces it with the ini
   * value, which has the same default.
   */
  public String dateFormat = "dd/MM/yyyy";

  public Connection con;
  /**
   * Holds the row count from getTrgovine's count query and sizes its array; it starts at 999 and
   * keeps its last value if a count query throws.
   */
  public int wbrojac = 999;

  /**
   * Status line at the bottom of the form. The handlers clear it after their work, and mje_slog
   * switches its colour to dark green. It is assigned after the listeners are registered, which is
   * fine because they only fire on user events after construction.
   */
  protected JLabel poruka;

  public String sql_where = " ";

  /**
   * Session values copied from args[0]..args[6]; they fill slots 0..5 of every parameter array
   * sent to Autorizacija and to the launched programs.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  public int w_z = 0;

  public JFrame tf;

  Mp70p07 f1;

  /**
   * On focus loss, the trimmed text of this field is compared with the value from Fun.GetCheck to
   * decide whether B_brisi and B_ispravi_sta are shown.
   */
  public JFormattedTextField w_trazi;

  public JLabel l_trazi;

  /**
   * w_trgod and w_trgdo bound the inclusive "between ? and ?" range in getTrgovine and travel as
   * par[15]/par[16]; they default to 0 and 9999.
   */
  public JFormattedTextField w_trgod;

  public JFormattedTextField w_trgdo;

  /**
   * Passed as par[7]/par[8]; the "########0" pattern has nine digits, matching the default upper
   * bound 999999999.
   */
  public JFormattedTextField w_sifartod;

  public JFormattedTextField w_sifartdo;

  /**
   * Passed as par[11]/par[12]; they default to 0 and 9999.
   */
  public JFormattedTextField w_robod;

  public JFormattedTextField w_robdo;

  /**
   * Passed as par[13]/par[14] as text in dateFormat; w_datumod is later reset to the first of
   * January of w_godina.
   */
  public JFormattedTextField w_datumod;

  public JFormattedTextField w_datumdo;

  /**
   * Passed as par[17]/par[18]; they default to 1 and 100.
   */
  public JFormattedTextField w_brojst;

  public JFormattedTextField w_brojstdo;

  /**
   * Passed as par[19]; the default is 0.
   */
  public JFormattedTextField w_sifpart;

  public Trobgrup_Combo Crobod;

  public Trobgrup_Combo Crobdo;

  public Tpartner_Combo Csifpart;

  Vector vnames;
  DefaultTableModel _model = new DefaultTableModel();
  DefaultTableModel _Rmodel;
  Vector columnNames;

  Vector Rtitles;

  /**
   * Shows opis and a Boolean per tchk row. The print buttons read rows 0 and 1 of column 1 to
   * decide which programs to start.
   */
  public JTable jracun;

  public String w_prikazan_prg = "";

  public int w_y = 0;
  // --------------

  private Font numericFont;

  private Font labelFont;

  private Font tableFont;

  private Font totalFont;

  // *************************
  String s_table = "";

  String s_where =
      " and (  select count(*) from tchk t2 where "
          + "  t2.poduzece = t1.poduzece and " + "  t2.program  = t1.program ) > 0";

  JButton B_brisi = null;

  JButton B_ispravi_sta = null;

  private boolean DEBUG = false;

  /**
   * Refreshed by getTrgovine on every CSV export. It has one row per matching ttrgovin record: an
   * index, siftrg, sifpart and eleven 0.00 Doubles.
   */
  public Object[][] t_trgovine;

  /**
   * Compared with "CSV-AUTOM" and "CSV-DANAS-AUTOM" in the CSV handler. Either value skips the
   * save dialog, writes to "c:\" + p_autom + ".csv" and ends the JVM after the export.
   */
  public String p_autom = "";
  public int p_broj_dana = 0;

  // ************
  // CSV
  boolean bcsv = false;
  /**
   * Set by select_CSV: outFile is the chosen path, and bcsv becomes true only once the user picks
   * a file; the CSV handler resets bcsv to false after use.
   */
  String outFile = "";

  /**
   * Selected by default. The print buttons send its state as par[20], the CSV button as par[21],
   * each as "1" or "0".
   */
  public JCheckBox b_sort_nazpart;

  /**
   * Expects at least seven args, since indexes 0..6 are read directly and fewer throw
   * ArrayIndexOutOfBoundsException. It loads the ini, opens con, builds the inputs and combos,
   * wires the handlers and lays everything out with XmFormLayout. ParseException can come from the
   * MaskFormatter pattern.
   */
  public Mp70p07(String[] args) throws ParseException {

    super.setTitle("Statistika - stanje zaliha po dobavlja\u010dima - koeficijenti");

    // f1 is this frame; select_CSV uses it as the owner of the save dialog.
    this.f1 = this;
    f1.setSize(1024, 768);
    Fun.center(f1);

    // w_poduzece must hold an integer, because the combos and every query call Integer.parseInt on
    // it.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    // **********************************************************************
    // u .ini

    try {
      // A failure to load the ini is only printed; the reads below still run.
      IniXml.IniXml();

    } catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // **********************************************************
    // start all
    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class before getConnection lets DriverManager find drivers that
      // register themselves in a static initializer.
      Class.forName(databaseDriverName).newInstance();
      this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      // The diagnostic output lists the driver, URL and user, but not dbPassword.
      System.out.println("1=" + dbDriver);
      System.out.println("2=" + dbUrl);
      System.out.println("3=" + dbUser);
      System.out.println(sqle.getMessage());
    }

    // con must be set before this line, because the MyTableModel constructor queries tchk at once.
    this._Rmodel = new MyTableModel();

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    // **************************
    numericFont = new Font("Helvetica", Font.BOLD, 20);
    labelFont = new Font("Helvetica", Font.BOLD, 20);
    tableFont = new Font("Helvetica", Font.PLAIN, 20);
    totalFont = new Font("Helvetica", Font.BOLD, 50);

    new DecimalFormat("####,##0.00");

    // Twenty '*' placeholders, so the mask accepts any twenty characters.
    MaskFormatter f_trazi = new MaskFormatter("********************");

    DecimalFormat f_siftrg = new DecimalFormat("###0");

    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    DecimalFormat f_brojst = new DecimalFormat("#####0");

    w_trazi = new JFormattedTextField(f_trazi);
    w_trazi.setValue(new String(""));
    l_trazi = new JLabel(Fun.Convert("Tra\u017ei"));
    w_trazi.setColumns(15);

    w_trgod = new JFormattedTextField(f_siftrg);
    // The value is a Double, but the format has no decimals; getTrgovine parses getText(), so the
    // shown integer text, e.g. "0", is what counts.
    w_trgod.setValue(new Double(0.00));
    JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
    w_trgod.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_trgod.setColumns(3);

    Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(w_poduzece));

    w_trgdo = new JFormattedTextField(f_siftrg);
    w_trgdo.setValue(new Double(9999));
    JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
    w_trgdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_trgdo.setColumns(3);

    Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(w_poduzece));

    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartod.setValue(new Integer(0));
    w_sifartod.setHorizontalAlignment(JFormattedTextField.RIGHT);
    JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartod.setColumns(5);

    TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod, 25, w_poduzece);

    w_sifartdo = new JFormattedTextField(f_sifart);
    w_sifartdo.setValue(new Integer(999999999));
    w_sifartdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
    JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_sifartdo.setColumns(5);

    TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo, 25, w_poduzece);

    w_robod = new JFormattedTextField(f_sifrogr);
    w_robod.setValue(new Integer(0));
    w_robod.setHorizontalAlignment(JFormattedTextField.RIGHT);
    JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));

    Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(w_poduzece));
    w_robod.setColumns(3);

    w_robdo = new JFormattedTextField(f_sifrogr);
    w_robdo.setValue(new Integer(9999));
    w_robdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));

    Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(w_poduzece));
    w_robdo.setColumns(3);

    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());

    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumod.setColumns(6);

    // *******
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new Date());

    JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_datumdo.setColumns(6);

    // pocetni datum je 1. sijecnja radne godine
    GregorianCalendar dod = new GregorianCalendar();

    // Starting from w_datumdo's current value keeps the time of day. Setting DATE to 1, MONTH to 0
    // and YEAR from w_godina then gives the first of January of that year. w_godina must parse as
    // an int.
    dod.setTime((Date) w_datumdo.getValue());

    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR, Integer.parseInt(w_godina));

    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());

    w_datumod.setValue(odset);

    w_brojst = new JFormattedTextField(f_brojst);
    w_brojst.setValue(new Integer(1));
    w_brojst.setHorizontalAlignment(JFormattedTextField.RIGHT);
    JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
    w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
    w_brojst.setColumns(5);

    w_brojstdo = new JFormattedTextField(f_brojst);
    w_brojstdo.setValue(new Integer(100));
    w_brojst.setHorizontalAlignment(JFormattedTextField.RIGHT);
    JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
    w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
    w_brojstdo.setColumns(5);

    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer(0));
    JLabel l_sifpart = new JLabel(Fun.Convert("Za dobavlja\u010da "));
    w_sifpart.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
    w_sifpart.setColumns(4);

    Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

    // *******
    b_sort_nazpart = new JCheckBox();
    b_sort_nazpart.setToolTipText(Fun.Convert("Sortirati po  nazivu partnera"));
    b_sort_nazpart.setSelected(true);
    JLabel l_sort_nazpart = new JLabel(Fun.Convert("Sortirati po nazivu partnera"));

    // *************************

    // ***** ISPIS

    DefaultTableModel _Rmodel = new MyTableModel();
    // This local model is a second MyTableModel, separate from the _Rmodel field; jracun and
    // pomrefreshR work only with this one.
    jracun = new JTable(_Rmodel);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);

    // ----------------
    jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    jracun.setColumnSelectionAllowed(false);

    JScrollPane jspr = new JScrollPane(jracun);

    jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    // ---------------

    pomfont = new Font("Dialog", Font.BOLD, 15);

    int i = 0;

    jracun.getTableHeader().setFont(pomfont);

    // Columns 0 and 1 exist because getRFileStats_names always returns two names.
    jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
    jracun.getColumnModel().getColumn(1).setPreferredWidth(80);

    jracun.setFont(pomfont);
    i = 0;
    // Row heights are per row, so rows loaded later need this loop again; pomrefreshR repeats it.
    int wbr = jracun.getRowCount();

    for (i = 0; i < wbr; i++) {
      jracun.setRowHeight(i, 30);
    }

    // ************************************************************

    JButton JB_ok = new JButton("\u0160tampa");
    JB_ok.setMnemonic(KeyEvent.VK_P);

    JButton JB_ok1 = new JButton("\u0160tampa+neozne\u010deni");
    JB_ok1.setMnemonic(KeyEvent.VK_P);

    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);

    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JButton wexport = new JButton(Fun.Convert("CSV"));
    wexport.setMnemonic(KeyEvent.VK_C);


    // **************************************************************

    JB_ok.addActionListener(new ActionListener() {
      // Checks authorization, then reuses the same array as report parameters and starts the
      // programs for the ticked rows.
      public void actionPerformed(ActionEvent evt) {

        // Thirty-seven slots, each starting as an empty string rather than null; slots above 20
        // stay empty here.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};


        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        // For the check, slot 6 holds the program name and slot 10 the operator. After it passes,
        // slot 6 becomes the operator and slots 9/10 become the fixed pair "0" and "9999".
        par[6] = "Mp70p07";
        par[10] = w_operater;

        if (Autorizacija.K_Autorizacija(par) == true) {
          try {
            par[6] = w_operater;
            // getText passes the formatted text, not the value, so numbers go without grouping
            // separators and dates in dateFormat.
            par[7] = w_sifartod.getText();
            par[8] = w_sifartdo.getText();
            par[9] = "0";
            par[10] = "9999";

            par[11] = w_robod.getText();
            par[12] = w_robdo.getText();

            par[13] = w_datumod.getText();
            par[14] = w_datumdo.getText();

            par[15] = w_trgod.getText();
            par[16] = w_trgdo.getText();

            par[17] = w_brojst.getText();
            par[18] = w_brojstdo.getText();

            par[19] = w_sifpart.getText();


            if (b_sort_nazpart.isSelected()) {
              par[20] = "1";
            } else {
              par[20] = "0";
            }

            try {

              // The cast unboxes the Boolean in column 1. Row 0 ticked starts Mp70p07_2 and row 1
              // ticked starts Mp70p07_3, one after the other with the same array. With fewer than
              // two rows, getValueAt throws, the inner catch prints it and no later program
              // starts.
              if ((boolean) jracun.getValueAt(0, 1)) {
                Mp70p07_2 myprg = new Mp70p07_2();
                myprg.main(par);
              }


              if ((boolean) jracun.getValueAt(1, 1)) {
                Mp70p07_3 myprg = new Mp70p07_3();
                myprg.main(par);
              }

            } catch (Exception ep) {
              ep.printStackTrace();

            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }

        } else {
          Fun.ErrDialog(null, "Niste autorizirani!");
        }
      }
    });

    // **************************************
    JB_ok1.addActionListener(new ActionListener() {
      // Builds the same parameter array as JB_ok; the ticked rows 0 and 1 start Mp70p07_21 and
      // Mp70p07_31 instead.
      public void actionPerformed(ActionEvent evt) {

        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};


        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp70p07";
        par[10] = w_operater;


        if (Autorizacija.K_Autorizacija(par) == true) {

          try {
            par[6] = w_operater;
            par[7] = w_sifartod.getText();
            par[8] = w_sifartdo.getText();
            par[9] = "0";
            par[10] = "9999";

            par[11] = w_robod.getText();
            par[12] = w_robdo.getText();

            par[13] = w_datumod.getText();
            par[14] = w_datumdo.getText();

            par[15] = w_trgod.getText();
            par[16] = w_trgdo.getText();

            par[17] = w_brojst.getText();
            par[18] = w_brojstdo.getText();

            par[19] = w_sifpart.getText();

            if (b_sort_nazpart.isSelected()) {
              par[20] = "1";
            } else {
              par[20] = "0";
            }

            try {

              if ((boolean) jracun.getValueAt(0, 1)) {
                Mp70p07_21 myprg = new Mp70p07_21();
                myprg.main(par);
              }


              if ((boolean) jracun.getValueAt(1, 1)) {
                Mp70p07_31 myprg = new Mp70p07_31();
                myprg.main(par);
              }

            } catch (Exception ep) {
              ep.printStackTrace();

            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }

        } else {
          Fun.ErrDialog(null, "Niste autorizirani!");
        }

      }
    });
    // **************************************

    JB_trazi.addActionListener(new ActionListener() {
      // Checks authorization with a seven-slot array under the program name "Mp70p07_6"; if it
      // passes, it only clears poruka.
      public void actionPerformed(ActionEvent evt) {

        String[] par = {"", "", "", "", "", "", ""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp70p07_6";


        if (Autorizacija.K_Autorizacija(par) == true) {
          try {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));


          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.ErrDialog(null, "Niste autorizirani!");
        }



      }
    });

    // *********************
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Reloads the variant list from tchk, restores the 30-pixel row heights and clears poruka.
        pomrefreshR(w_prikazan_prg);
      }

    });

    // ******** 2
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Fun.run receives a one-element array holding the help PDF path.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // ******** 4
    // skriveni gumbi se prikazuju samo ako upisani tekst odgovara kontrolnoj vrijednosti
    w_trazi.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        // The typed text is trimmed before the comparison, so leading and trailing blanks do not
        // matter.
        String pom = w_trazi.getText().trim(), pom1 = "";

        try {
          // If the lookup throws, the comparison value becomes an empty string.
          pom1 = Fun.GetCheck(con, w_poduzece, "Bl04p01_101", "TRAY_ID").trim();
        } catch (Exception sqle) {
          pom1 = "";
        }

        // Both branches hide w_trazi and l_trazi and clear the text, so the field gets one try per
        // window.
        if (pom.compareTo(pom1) == 0) {

          B_brisi.setVisible(true);
          B_ispravi_sta.setVisible(true);

          w_trazi.setVisible(false);
          l_trazi.setVisible(false);
          w_trazi.setValue(new String());
        } else {
          w_trazi.setVisible(false);
          l_trazi.setVisible(false);
          w_trazi.setValue(new String());

        }
      }
    });


    // *******************
    // CSV
    wexport.addActionListener(new ActionListener() {
      // Checks authorization, fills the same slots 0..19 as the print buttons and refreshes
      // t_trgovine. It then runs Mp70p07_CSV, either straight to a fixed path in the automatic
      // modes or after the save dialog.
      public void actionPerformed(ActionEvent evt) {

        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};


        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp70p07";
        par[10] = w_operater;


        if (Autorizacija.K_Autorizacija(par) == true) {

          try {
            par[6] = w_operater;
            par[7] = w_sifartod.getText();
            par[8] = w_sifartdo.getText();
            par[9] = "0";
            par[10] = "9999";

            par[11] = w_robod.getText();
            par[12] = w_robdo.getText();

            par[13] = w_datumod.getText();
            par[14] = w_datumdo.getText();

            par[15] = w_trgod.getText();
            par[16] = w_trgdo.getText();

            par[17] = w_brojst.getText();
            par[18] = w_brojstdo.getText();

            par[19] = w_sifpart.getText();

            if (b_sort_nazpart.isSelected()) {
              // Here the sort flag moves to slot 21, because slot 20 carries the output file path.
              par[21] = "1";
            } else {
              par[21] = "0";
            }


            // csv
            t_trgovine = getTrgovine();

            // For example, p_autom "CSV-AUTOM" gives "CSV-AUTOM.csv", so outFile becomes
            // c:\CSV-AUTOM.csv.
            String ppp = p_autom.trim() + ".csv";


            // In the automatic modes the file path goes into par[20] and the export is started
            // directly, without the save dialog.
            if ((p_autom.trim().compareTo("CSV-AUTOM") == 0)
                || (p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0)) {
              outFile = "c:\\" + ppp.trim();
              par[20] = outFile;
              Fun.MyDebug("-csv file =" + outFile);

              Mp70p07_CSV myprg = new Mp70p07_CSV();
              myprg.main(par);
            } else {
              // In manual mode, the base name is replaced, so select_CSV suggests
              // "CSV-Zalihe_po_dob-.csv" in c:\.
              ppp = "Zalihe_po_dob-";

              // select_CSV returns false when the dialog is cancelled or throws; then nothing is
              // exported and poruka is left as it was.
              if (select_CSV(ppp)) {
                if (bcsv) {

                  par[20] = outFile;
                  Fun.MyDebug("-csvrucni rad file =" + outFile);

                  Mp70p07_CSV myprg = new Mp70p07_CSV();
                  myprg.main(par);
                }
                // reset
                bcsv = false;
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
              }
            }


            // Both automatic modes end the JVM right after the export, so the lines below run only
            // in manual mode.
            if (p_autom.trim().compareTo("CSV-AUTOM") == 0) {

              // --- izlaz iz programa
              System.exit(0);
            }
            if (p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0) {
              // --- izlaz iz programa
              System.exit(0);
            }

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));


          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.ErrDialog(null, "Niste autorizirani!");
        }
      }
    });

    // ************************************************

    // dno forme

    poruka = new JLabel("  ");


    // poruka sits alone in the por panel, whose GridLayout stretches it to the panel's fixed 590
    // by 20 size.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());

    por.add(poruka);

    por.setPreferredSize(new Dimension(590, 20));

    JPanel textControlsPane = new JPanel();

    // Each string ties one edge of a named component to the form or to another component's edge,
    // so every name here must match a name passed to add below. Labels sit at form.left+10, code
    // fields at +120 and combos at +200. Each combo's right edge stops 30 pixels left of jspr,
    // which starts at form.left+470, so a combo spans at most 240 pixels.
    String[] constraints =
        {
            "l_datumod.top=form.top+30",
            "l_datumod.left=form.left+10",

            "w_datumod.top=l_datumod.top",
            "w_datumod.left=l_datumod.right+20",

            "l_datumdo.top=l_datumod.top",
            "l_datumdo.left=w_datumod.right+20",

            "w_datumdo.top=l_datumod.top",
            "w_datumdo.left=l_datumdo.right+20",


            // trgovine
            "l_trgod.top=l_datumod.bottom+35", "l_trgod.left=form.left+10",
            "w_trgod.top=l_trgod.top", "w_trgod.left=form.left+120",
            "Ctrgod.top=l_trgod.top", "Ctrgod.left=form.left+200",
            "Ctrgod.right=jspr.left-30",

            "l_trgdo.top=l_trgod.bottom+15", "l_trgdo.left=form.left+10",
            "w_trgdo.top=l_trgdo.top", "w_trgdo.left=form.left+120",
            "Ctrgdo.top=l_trgdo.top", "Ctrgdo.left=form.left+200",
            "Ctrgdo.right=jspr.left-30",


            // artikli
            "l_sifartod.top=l_trgdo.bottom+35", "l_sifartod.left=form.left+10",
            "w_sifartod.top=l_sifartod.top", "w_sifartod.left=form.left+120",
            "Csifartod.top=l_sifartod.top", "Csifartod.left=form.left+200",
            "Csifartod.right=jspr.left-30",

            "l_sifartdo.top=l_sifartod.bottom+15", "l_sifartdo.left=form.left+10",
            "w_sifartdo.top=l_sifartdo.top", "w_sifartdo.left=form.left+120",
            "Csifartdo.top=l_sifartdo.top", "Csifartdo.left=form.left+200",
            "Csifartdo.right=jspr.left-30",

            // robne grupe

            "l_robod.top=l_sifartdo.bottom+35", "l_robod.left=form.left+10",
            "w_robod.top=l_robod.top", "w_robod.left=form.left+120", "Crobod.top=l_robod.top",
            "Crobod.left=form.left+200", "Crobod.right=jspr.left-30",

            "l_robdo.top=l_robod.bottom+15", "l_robdo.left=form.left+10",
            "w_robdo.top=l_robdo.top", "w_robdo.left=form.left+120", "Crobdo.top=l_robdo.top",
            "Crobdo.left=form.left+200", "Crobdo.right=jspr.left-30",


            // stavke
            "l_brojst.top=l_robdo.bottom+35", "l_brojst.left=form.left+10",
            "w_brojst.top=l_brojst.top", "w_brojst.left=form.left+120",

            "l_brojstdo.top=l_robdo.bottom+35", "l_brojstdo.left=w_brojst.right+20",
            "w_brojstdo.top=l_brojst.top", "w_brojstdo.left=l_brojstdo.right+20",

            // dobavljaci
            "l_sifpart.top=l_brojst.bottom+35", "l_sifpart.left=form.left+10",
            "w_sifpart.top=l_sifpart.top", "w_sifpart.left=form.left+120",
            "Csifpart.top=l_sifpart.top", "Csifpart.left=form.left+200",
            "Csifpart.right=jspr.left-30",

            // chkbox
            "l_sort_nazpart.top=l_sifpart.bottom+35", "l_sort_nazpart.left=form.left+10",

            "b_sort_nazpart.top=l_sort_nazpart.top",
            "b_sort_nazpart.left=l_sort_nazpart.right+10",


            // ispis
            "jspr.top=form.top+30", "jspr.left=form.left+470", "jspr.right=form.right-10",

            "jspr.bottom=form.bottom-150",

            "JB_ok.top=jspr.bottom+20", "JB_ok.left=jspr.left",

            "wexport.top=JB_ok.top", "wexport.left=JB_ok.right+20",

            "JB_ok1.top=JB_ok.top", "JB_ok1.left=wexport.right+20",


            "por.bottom=form.bottom-50", "por.hcenter=form.hcenter",

            "JB_trazi.bottom=form.bottom-8", "JB_trazi.left=form.left+140",

            "JB_help.bottom=JB_trazi.bottom", "JB_help.top=JB_trazi.top",
            "JB_help.left=JB_trazi.right+4",

            "JB_refres.bottom=JB_help.bottom", "JB_refres.top=JB_help.top",
            "JB_refres.left=JB_help.right+4",

        };

    // The layout is built from the constraint strings above; debugging output is off.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

    // Only a minimum hint: as the content pane, the panel fills the 1024 by 768 frame.
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);

    textControlsPane.add("l_trgod", l_trgod);
    textControlsPane.add("w_trgod", w_trgod);
    textControlsPane.add("Ctrgod", Ctrgod);

    textControlsPane.add("l_trgdo", l_trgdo);
    textControlsPane.add("w_trgdo", w_trgdo);
    textControlsPane.add("Ctrgdo", Ctrgdo);


    textControlsPane.add("l_sifartod", l_sifartod);
    textControlsPane.add("w_sifartod", w_sifartod);
    textControlsPane.add("Csifartod", Csifartod);

    textControlsPane.add("l_sifartdo", l_sifartdo);
    textControlsPane.add("w_sifartdo", w_sifartdo);
    textControlsPane.add("Csifartdo", Csifartdo);

    textControlsPane.add("l_robod", l_robod);
    textControlsPane.add("w_robod", w_robod);
    textControlsPane.add("Crobod", Crobod);

    textControlsPane.add("l_robdo", l_robdo);
    textControlsPane.add("w_robdo", w_robdo);
    textControlsPane.add("Crobdo", Crobdo);

    textControlsPane.add("l_brojst", l_brojst);
    textControlsPane.add("w_brojst", w_brojst);

    textControlsPane.add("l_brojstdo", l_brojstdo);
    textControlsPane.add("w_brojstdo", w_brojstdo);


    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("Csifpart", Csifpart);

    textControlsPane.add("l_sort_nazpart", l_sort_nazpart);
    textControlsPane.add("b_sort_nazpart", b_sort_nazpart);


    textControlsPane.add("jspr", jspr);

    textControlsPane.add("JB_ok", JB_ok);
    textControlsPane.add("wexport", wexport);
    textControlsPane.add("JB_ok1", JB_ok1);


    textControlsPane.add("por", por);


    textControlsPane.add("JB_trazi", JB_trazi);
    textControlsPane.add("JB_help", JB_help);
    textControlsPane.add("JB_refres", JB_refres);



    setContentPane(textControlsPane);



  }

  private JTextPane createTextPane() {
    final JTextPane textPane = new JTextPane();

    return textPane;
  }

  /**
   * Formats cells with dateFormat and right-aligns them; the DateFormat.getDateInstance branch
   * runs only if formatter is null when a value is set.
   */
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter;

    public DateRenderer() {
      super();
      formatter = new SimpleDateFormat(dateFormat);
    }

    public void setValue(Object value) {
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(JLabel.RIGHT);
      }

      // A null cell shows empty text; any other value goes to DateFormat.format, which accepts a
      // Date or a Number.
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(JLabel.RIGHT);
    }
  }



  /**
   * Right-aligned renderer that formats a Double with a DecimalFormat; e.g. the pattern
   * "####,##0.00" in an English locale shows 1234.5 as "1,234.50".
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      super();
      this.formatter = formatter;
      setHorizontalAlignment(JLabel.RIGHT);
    }

    public void setValue(Object value) {
      // Every non-null value is cast to Double, so other types raise ClassCastException.
      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }



  // popis izvjestaja iz tablice tchk za ovaj program

  public Vector getRFileStats() {
    // Reads tchk rows for w_poduzece and program 'Mp70p07', ordered by poduzece, program and
    // redni. It returns one Vector [opis, Boolean] per row, or null if anything throws.
    try {
      String sql =
          "select " + " t1.poduzece   ," + "        t1.program    ," + "        t1.redni      ,"
              + "        t1.opis       ," + "        t1.status        from tchk t1  where "
              + "               poduzece =  ? and   program  = 'Mp70p07' "
              + " order by 1,2,3";


      Fun.MyDebug("---Rgetfilestats=" + sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      Vector results = new Vector();
      Vector red = null;

      int i = 0;
      while (rs.next()) {
        red = new Vector();
        red.add(rs.getString("opis"));

        // Column 5 is status: a trimmed "0" becomes false, and any other text such as "1" becomes
        // true. A null status throws, and the whole method then returns null.
        if (rs.getString(5).trim().compareTo("0") == 0) {
          red.add(new Boolean(false));
        } else {
          red.add(new Boolean(true));
        }
        results.add(red);
      }
      rs.close();
      stmt_read.close();
      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  /** Ucitaj trgovine iz zadanog raspona */

  public Object[][] getTrgovine() {
    // Works in two passes: a count query sizes the array, then a second query with the same
    // filters fills siftrg and sifpart in ascending siftrg order.
    try {
      String sql_count =
          " select count(*) "
              + " from ttrgovin t1  where " + "                t1.poduzece  = ?"
              + " and  t1.siftrg  between ? and ?";

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
      stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
      ResultSet rs1 = stmt_count.executeQuery();
      if (rs1.next()) {
        wbrojac = rs1.getInt(1);
      } else {
        wbrojac = 0;
      }
      rs1.close();
      stmt_count.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    // For example, 3 matching records give a 3 by 14 array.
    Object[][] t_trgovine = new Object[wbrojac][14]; // 1 kol=SIFTRG , 2 kol=SIFPART

    int i = 0;

    for (i = 0; i < wbrojac; i++) {
      // Column 0 holds the row index and columns 3..13 start at 0.00.
      t_trgovine[i][0] = new Integer(i);
      t_trgovine[i][1] = new Integer(0);
      t_trgovine[i][2] = new Integer(0);
      t_trgovine[i][3] = new Double(0.00);

      t_trgovine[i][4] = new Double(0.00);
      t_trgovine[i][5] = new Double(0.00);
      t_trgovine[i][6] = new Double(0.00);
      t_trgovine[i][7] = new Double(0.00);
      t_trgovine[i][8] = new Double(0.00);
      t_trgovine[i][9] = new Double(0.00);
      t_trgovine[i][10] = new Double(0.00);
      t_trgovine[i][11] = new Double(0.00);
      t_trgovine[i][12] = new Double(0.00);
      t_trgovine[i][13] = new Double(0.00);
    }

    try {
      String sql_count =
          " select " + "     " + "siftrg ," + "    " + "sifpart "
              + "  from ttrgovin t1  where " + "                t1.poduzece  = ?"
              + " and  t1.siftrg  between ? and ?"
              + " order by siftrg asc       ";

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
      stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
      ResultSet rs1 = stmt_count.executeQuery();
      // Rows are filled in query order. If fewer rows come back than were counted, the rest keep
      // code 0; if more come back, the index overflow throws into the catch, and the rows filled
      // so far are kept.
      i = 0;
      while (rs1.next()) {
        t_trgovine[i][1] = new Integer(Fun.myGetInt(rs1, "siftrg"));
        t_trgovine[i++][2] = new Integer(Fun.myGetInt(rs1, "sifpart"));
      }

      rs1.close();
      stmt_count.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return (t_trgovine);
  }



  /**
   * The two headers set MyTableModel's column count and the types of its columns (text, Boolean).
   */
  public Vector getRFileStats_names() {
    Vector results = new Vector();

    results.add(Fun.Convert("Opis"));
    results.add(Fun.Convert("Da/Ne"));

    return results;
  }

  // ***********
  public void pomrefreshR(String p_prg) {
    String[] par = {"", "", "", "", "", "", ""};

    par[0] = w_poduzece;

    par[1] = w_nivo;

    par[2] = w_skladiste;

    par[3] = w_trgovina;

    par[4] = w_godina;

    par[5] = w_status;
    par[6] = w_operater;


    ((MyTableModel) jracun.getModel()).pomrefresh();
    int i = 0;

    // pomrefresh has just fired fireTableDataChanged, which makes JTable drop its per-row heights.
    // The loop restores them for the reloaded row count.
    int wbr = jracun.getRowCount();
    Fun.MyDebug("=??=======" + wbr);

    for (i = 0; i < wbr; i++) {
      Fun.MyDebug("=??=======" + i);

      jracun.setRowHeight(i, 30);
    }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }



  private boolean ctrl_all() {


    return true;
  }

  // ******************** model tablice izvjestaja
  class MyTableModel extends DefaultTableModel {

    /**
     * MyTableModel overrides the DefaultTableModel accessors to read these two Vectors, so the
     * superclass's own data storage stays empty.
     */
    private Vector columnNames;

    private Vector data;

    /**
     * Runs getRFileStats through the enclosing instance, so con must already be open.
     */
    MyTableModel() {
      // ispuni columnNames

      columnNames = getRFileStats_names();

      data = getRFileStats();

    }

    public int getColumnCount() {
      return columnNames.size();
    }

    /**
     * data is null when getRFileStats failed; size() then throws, and the row count falls back to
     * 0, leaving the table empty.
     */
    public int getRowCount() {
      int pomwbr = 0;
      try {
        return data.size();
      } catch (Exception e) {
        pomwbr = 0;
        return pomwbr;
      }
    }

    public String getColumnName(int col) {
      return (String) columnNames.get(col);
    }

    /**
     * Every read writes a debug trace; calling toString on a null cell would throw.
     */
    public Object getValueAt(int row, int col) {
      Vector pom = new Vector();
      pom = (Vector) data.get(row);

      Object pom1 = null;

      pom1 = pom.get(col);

      Fun.MyDebug("---getvalue--" + pom1.toString().trim() + "-" + row + "-" + col);

      return pom1;
    }

    /**
     * The class is taken from row 0's cell, so column 1 reports Boolean and JTable shows it as a
     * checkbox with a checkbox editor.
     */
    public Class getColumnClass(int c) {
      Vector pom = new Vector();
      pom = (Vector) data.get(0);

      Object pom1 = pom.get(c);
      return pom1.getClass();
    }

    /**
     * Only column 1, the tick, can be edited; opis stays read-only.
     */
    public boolean isCellEditable(int row, int col) {
      if (col < 1) {
        return false;
      } else {
        return true;
      }
    }

    /**
     * Changes the row Vector in place and notifies the table. The tick stays in memory only until
     * ins_data writes it to tchk.
     */
    public void setValueAt(Object value, int row, int col) {
      if (DEBUG) {
        System.out.println("Setting value at " + row + "," + col + " to " + value + " (an instance of " + value.getClass() + ")");
      }

      // povuci pom kopiju reda value

      Vector pom = new Vector();
      pom = (Vector) data.get(row);

      Object pom1 = null;
      pom1 = pom.get(col);

      Fun.MyDebug("---getvalue--" + pom1.toString().trim() + "-" + row + "-" + col);

      // stavi novu vrijednost
      pom.setElementAt(value, col);
      data.setElementAt(pom, row);

      fireTableCellUpdated(row, col);

      if (DEBUG) {
        System.out.println("New value of data:");
        printDebugData();
      }
    }

    /**
     * Swaps in freshly read names and rows, then tells every listener the whole table changed.
     */
    public void pomrefresh() {
      // ispuni columnNames
      columnNames = getRFileStats_names();
      // ispuni data
      data = getRFileStats();
      fireTableDataChanged();
    }

    private void printDebugData() {
      System.out.println("-----debug data jos ne radi nistaaa--------");
    }
  }

  // ************************************************
  // start csv

  // odabir datoteke za spremanje .CSV

  private boolean select_CSV(String par) {
    // Shows a save dialog opened in c:\ with the suggested name "CSV-" + par + ".csv". On a
    // choice, it stores the path in outFile and returns true.
    try {
      String ppp;

      bcsv = false;

      FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
      saveFile.setDirectory("c:\\");

      ppp = "CSV-" + par.trim() + ".csv";

      saveFile.setFile(ppp);

      saveFile.setVisible(true);
      // FileDialog.getFile returns null when the user cancels.
      if (saveFile.getFile() == null) {
        return (false);
      }

      // The path is the dialog's directory and file name joined as returned.
      outFile = saveFile.getDirectory() + saveFile.getFile();

      bcsv = true;
      return bcsv;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // end csv

  // ****************************
  // spremanje oznaka iz tablice u bazu

  public boolean ins_data(JTable jt) {
    // Writes each row's tick back to tchk. Row i updates redni i + 1, so the table order must
    // match redni numbering from 1, as the ordered query in getRFileStats gives when redni runs 1,
    // 2, 3 and so on. It returns true even if a single update fails.
    int i = 0, wbrojac;
    String pstatus = "";

    wbrojac = jt.getRowCount();

    for (i = 0; i < wbrojac; i++) {
      pstatus = "";
      // Column 1 must hold a Boolean; the Boolean is turned into status "1" or "0".
      boolean strue = ((Boolean) jt.getValueAt(i, 1)).booleanValue();
      if (strue) {
        pstatus = "1";
      } else {
        pstatus = "0";
      }

      mje_slog(i + 1, pstatus);

    }
    return true;
  }

  // *************************************
  // azuriranje statusa pojedine stavke
  private boolean mje_slog(int redni, String status) {
    try {
      // Updates the status of the single tchk row matching w_poduzece, "Mp70p07" and redni;
      // returns false if anything throws.
      PreparedStatement stmt =
          con.prepareStatement("update tchk  set  status  = ?   where "
              + "            poduzece  =  ? and program   = ?"
              + " and redni     =  ?");
      stmt.setInt(1, Integer.parseInt(status));
      stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
      // The update is keyed by the same literal program name used in getRFileStats, so the write
      // hits the listed rows.
      stmt.setString(3, "Mp70p07");
      stmt.setInt(4, redni);
      // The colour change shows on poruka's next text change; mje_slog itself sets no text.
      poruka.setForeground(Color.green.darker());
      stmt.executeUpdate();

      stmt.close();
      stmt = null;


      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }



  // ************************************************************************
  public void main_1(String[] args) {

    // Copies the args, loads the ini and opens a connection on this instance. It then builds and
    // shows a new Mp70p07 as tf, whose constructor does its own ini load and opens its own
    // connection.
    try {

      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];

      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];


      // **********************************************************************
      // u .ini

      try {
        IniXml.IniXml();

      } catch (Exception ep) {
        ep.printStackTrace();

      }



      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");


      // **********************************************************
      // start all
      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      tf = new Mp70p07(args);

      tf.setVisible(true);

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

  /**
   * m is fully built but never made visible here; the window the user sees is tf, created by
   * main_1.
   */
  public static void main(String[] args) {
    try {
      Mp70p07 m = new Mp70p07(args);
      m.main_1(args);

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }


}
