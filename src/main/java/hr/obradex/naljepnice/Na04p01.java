/*
 * Shows a form for the sheet layout of label printing and passes the entered values to the print
 * program Na04p01_1. The constructor reads the context codes from args, loads configuration
 * through IniXml and opens a JDBC connection. It then fills six fields from settings stored per OS
 * user and program name, and lays them out with XmFormLayout constraints. The Štampa listener
 * packs the context codes and the field texts into a fixed 30-slot array for Na04p01_1.main. main
 * builds one instance and calls main_1 on it, and main_1 opens a second frame that is the one made
 * visible.
 */
package hr.obradex.naljepnice;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The class's own actionPerformed does nothing, so each button's behaviour comes from its own
 * anonymous listener, added in the constructor.
 */
public class Na04p01 extends MyJFrame implements ActionListener {
  /** Program help name */
  public String w_prghelp = "Na04p01";
  /** Help directory path */
  public String helpDirectory = "";
  /** Database directory path */
  public String databaseDirectory = "";
  /** Name of PDF file */
  public String sNameOfPdf = "";
  /** Acrobat path */
  public String acrobatpath = "";
  /** PDF directory path */
  public String pdfDirectory = "";
  /** Database driver class name */
  public String dbDriver = "";
  /** Database URL */
  public String dbUrl = "";
  /** Database user name */
  public String dbUser = "";
  /** Database user password */
  public String dbPassword = "";
  /** Database connection */
  public Connection con;
  /** Program frame */
  public Na04p01 frame;
  /** Company code */
  public String p_poduzece = "0";
  /** Level code */
  public String p_nivo = "0";
  /** Warehouse code */
  public String p_skladiste = "0";
  /** Shop code */
  public String p_trgovina = "0";
  /** Year code */
  public String p_godina = "0";
  /** Status */
  public String p_status = "0";
  /** Operater */
  public String p_operater = "";
  /** Selection */
  public String w_filter = "";
  /** Error message parameter */
  public String werrmsg = "";
  /**
   * The Štampa listener colours this label red and empties it after the print program returns
   * without an exception.
   */
  protected JLabel poruka = new JLabel(" ");
  /**
   * The text of these six fields, in declaration order, becomes slots 13 to 18 of the print
   * parameter array.
   */
  private JFormattedTextField w_redova;
  private JFormattedTextField w_kolona;
  private JFormattedTextField w_x_ofs;
  private JFormattedTextField w_y_ofs;
  private JFormattedTextField w_razmak_r;
  private JFormattedTextField w_razmak_k;
  /** Username */
  public String username = "";
  boolean bcsv = false;
  String outFile = "";
  public static String ID_PATH = "PTouchPath";

  /**
   * Constructor
   * @param args Array of program parameters
   * @param jt Table
   */
  public Na04p01(String[] args, JTable jt) {
    // The steps run in a fixed order: parameters, configuration, connection, stored user settings,
    // then the form. The stored settings are read through con, so the connection must be opened
    // before them. args must hold at least seven entries, indices 0 to 6, or the constructor stops
    // with ArrayIndexOutOfBoundsException; jt is only handed on to the print program.
    super.setTitle("Štampa naljepnica !! ");
    frame = this;
    setSize(700, 350);
    Fun.center(this);

    // Get parameters
    // --------------
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    // The OS login name, not p_operater, is the key under which the layout settings are stored and
    // read.
    username = System.getProperty("user.name");

    // Get configuration
    // -----------------
    try {
      // A failed load is only printed, and the reads below still run, each with "N/A" passed as
      // the fallback value.
      IniXml.IniXml();
    }
    catch (Exception ep) {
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

    // Get database connection
    // -----------------------
    try {
      String databaseDriverName = dbDriver;
      // Loading and instantiating the driver class lets it register with DriverManager before
      // getConnection is called.
      Class.forName(databaseDriverName).newInstance();
      // If the driver or the connection fails, the error is printed and con keeps its earlier
      // value, which is null for a new instance.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Format text Fields
    // ------------------
    DecimalFormat f_i2 = new DecimalFormat("##");
    // "##" shows row and column counts without decimals, while "###0.00" always shows two decimals
    // with the default locale's separator, so 18 appears as 18.00 or 18,00.
    DecimalFormat f_point = new DecimalFormat("###0.00");
    w_redova = new JFormattedTextField(f_i2);
    w_kolona = new JFormattedTextField(f_i2);
    w_x_ofs = new JFormattedTextField(f_point);
    w_y_ofs = new JFormattedTextField(f_point);
    w_razmak_r = new JFormattedTextField(f_point);
    w_razmak_k = new JFormattedTextField(f_point);

    // Set default values
    // ------------------
    String uprop = Fun.getUserProp(con,username,w_prghelp,"REDOVA");
    // An empty stored value means nothing is saved for this user, so these defaults apply: 10
    // rows, 4 columns, X offset 3,00, Y offset 18,00 and both spacings 0.
    if (uprop.compareTo("")==0) uprop = "10";
    w_redova.setValue(new Integer(Fun.Str2Int(uprop)));
    uprop = Fun.getUserProp(con,username,w_prghelp,"KOLONA");
    if (uprop.compareTo("")==0) uprop = "4";
    w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
    uprop = Fun.getUserProp(con,username,w_prghelp,"X_OFS");
    Fun.MyDebug("------" + uprop + "-----" + w_prghelp);
    if (uprop.compareTo("")==0) uprop = "3,00";
    w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
    uprop = Fun.getUserProp(con,username,w_prghelp,"Y_OFS");
    if (uprop.compareTo("")==0) uprop = "18,00";
    w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
    uprop = Fun.getUserProp(con,username,w_prghelp,"RAZMAK_R");
    if (uprop.compareTo("")==0) uprop = "0";
    w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
    uprop = Fun.getUserProp(con,username,w_prghelp,"RAZMAK_K");
    if (uprop.compareTo("")==0) uprop = "0";
    w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));

    // Labels
    //-------
    JLabel l_redova = new JLabel("Broj redova");
    JLabel l_kolona = new JLabel("Broj kolona");
    JLabel l_x_ofs = new JLabel("Odmak po lijevog ruba (x)");
    JLabel l_y_ofs = new JLabel("Odmak od vrha stranice (Y)");
    JLabel l_razmak_r = new JLabel("Razmak redova");
    JLabel l_razmak_k = new JLabel("Razmak kolona");

    // setLabelFor ties each label to its field, so accessibility tools announce the label text for
    // the field.
    l_redova.setLabelFor(w_redova);
    l_kolona.setLabelFor(w_kolona);
    l_x_ofs.setLabelFor(w_x_ofs);
    l_y_ofs.setLabelFor(w_y_ofs);
    l_razmak_r.setLabelFor(w_razmak_r);
    l_razmak_k.setLabelFor(w_razmak_k);

    // Tool tip text
    // -------------
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH,-5);
    // The tooltips say the X and Y offsets are measured from the lower left corner of the sheet.
    w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
    w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
    w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
    w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
    w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
    w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

    // Set size
    // --------
    w_redova.setColumns(2);
    w_kolona.setColumns(2);
    w_x_ofs.setColumns(6);
    w_y_ofs.setColumns(6);
    w_razmak_r.setColumns(6);
    w_razmak_k.setColumns(6);

    // Create the panes
    //-----------------
    JPanel textControlsPane = new JPanel();

    // Buttons
    // -------
    JButton wok = new JButton("Štampa");
    JButton wexport = new JButton("Export u CSV");
    JButton wizlaz = new JButton("Izlaz");
    JButton whelp = new JButton("Pomoć");

    // Shortcut keys
    // -------
    wok.setMnemonic(KeyEvent.VK_T);
    wexport.setMnemonic(KeyEvent.VK_E);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);

    // Panel for message
    // -----------------
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590,20));

    // Each name in these rules must match a name passed to textControlsPane.add below. The left
    // column holds rows, X offset and row spacing, and the right column starts at the form's
    // horizontal centre. The fields of each column line up 80 pixels right of that column's
    // spacing label. Izlaz starts 2 pixels left of centre, Štampa ends 4 pixels to its left, Pomoć
    // starts 4 pixels to its right, and the message panel sits 4 pixels above them.
    String[] constraints = {
        "l_redova.top=form.top+30",
        "l_redova.left=form.left+40",
        "w_redova.vcenter=l_redova.vcenter",
        "w_redova.left=w_razmak_r.left",
        "l_kolona.vcenter=l_redova.vcenter",
        "l_kolona.left=form.hcenter",
        "w_kolona.vcenter=l_kolona.vcenter",
        "w_kolona.left=w_razmak_k.left",
        "l_x_ofs.top=l_redova.bottom+12",
        "l_x_ofs.left=l_redova.left",
        "w_x_ofs.vcenter=l_x_ofs.vcenter",
        "w_x_ofs.left=w_redova.left",
        "l_y_ofs.vcenter=l_x_ofs.vcenter",
        "l_y_ofs.left=l_kolona.left",
        "w_y_ofs.vcenter=l_y_ofs.vcenter",
        "w_y_ofs.left=w_kolona.left",
        "l_razmak_r.top=l_x_ofs.bottom+12",
        "l_razmak_r.left=l_redova.left",
        "w_razmak_r.vcenter=l_razmak_r.vcenter",
        "w_razmak_r.left=l_razmak_r.right+80",
        "l_razmak_k.vcenter=l_razmak_r.vcenter",
        "l_razmak_k.left=l_kolona.left",
        "w_razmak_k.vcenter=l_razmak_k.vcenter",
        "w_razmak_k.left=l_razmak_k.right+80",
        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",
        "wok.bottom=form.bottom-8",
        "wok.right=wizlaz.left-4",
        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=form.hcenter-2",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4"
        };
    XmFormLayout mfm = new XmFormLayout(constraints);
    // Debug output of the layout is turned off.
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 250));
    textControlsPane.add("l_redova", l_redova);
    textControlsPane.add("l_kolona", l_kolona);
    textControlsPane.add("l_x_ofs", l_x_ofs);
    textControlsPane.add("l_y_ofs", l_y_ofs);
    textControlsPane.add("l_razmak_r", l_razmak_r);
    textControlsPane.add("l_razmak_k", l_razmak_k);

    textControlsPane.add("w_redova", w_redova);
    textControlsPane.add("w_kolona", w_kolona);
    textControlsPane.add("w_x_ofs", w_x_ofs);
    textControlsPane.add("w_y_ofs", w_y_ofs);
    textControlsPane.add("w_razmak_r", w_razmak_r);
    textControlsPane.add("w_razmak_k", w_razmak_k);

    textControlsPane.add("por", por);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    //Put everything together
    setContentPane(textControlsPane);

    //Add action listener for button
    wexport.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    }});

    // Add action listener for button
    // ------------------------------
    wok.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    // The array has 30 slots, all starting empty. Slots 0 to 5 carry the context codes, 6 the
    // operator, 7 to 12 the fixed value "0" and 13 to 18 the layout values, while slots 19 to 29
    // stay empty.
    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

      // Call print program
      // ------------------
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Mp42p05_3_1";
      try {
        // Slot 6 holds the operator code when the print program is called.
        par[6] = p_operater;
        par[7] = "0";
        par[8] = "0";
        par[9] = "0";
        par[10] = "0";
        par[11] = "0";
        par[12] = "0";
        // getText returns the text shown in each field, which can differ from the committed value
        // while the user is still typing. The print program therefore gets locale-formatted
        // strings such as 3,00, not numbers.
        par[13] = w_redova.getText();
        par[14] = w_kolona.getText();
        par[15] = w_x_ofs.getText();
        par[16] = w_y_ofs.getText();
        par[17] = w_razmak_r.getText();
        par[18] = w_razmak_k.getText();
        // jt is passed through unchanged, so it is null when the program is started from main.
        Na04p01_1 myprg = new Na04p01_1();
        myprg.main(par,jt);
        // This runs only if main returns normally; an exception skips it and is only printed.
        poruka.setForeground(Color.red);
        poruka.setText("");
      }
      catch (Exception ep) {
        ep.printStackTrace();
      }
    }});

    // Add action listener for button
    // ------------------------------
    wizlaz.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      // Hides the frame, closes its database connection and releases the frame.
      Na04p01.this.setVisible(false);
      // If the connection was never opened, con is null and close throws NullPointerException.
      // That is caught and printed, and dispose below still runs.
      try {
        con.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      Na04p01.this.dispose();
    }});

    // help
    // ----
    whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      // With helpDirectory left at "N/A", this builds the path N/A/Na04p01.pdf, which Fun.run
      // receives as a one-element array.
      String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
      try {
        Fun.run(ppp);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }});
  }

  /**
   * Event on program action
   * @param e Event on program action
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Main function
   * @param args Array of program parameters
   * @param jt Table
   */
  public void main_1(String[] args, JTable jt) {
    // Get parameters
    // --------------
    p_poduzece = args[0];
    // These overwrite the fields of the instance main_1 is called on, with the same seven-entry
    // requirement on args as the constructor.
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

    // Get configuration
    // -----------------
    try {
      // Configuration is loaded again here, separately from the load in this instance's
      // constructor.
      IniXml.IniXml();
    }
    catch (Exception ep) {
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

    // Get database connection
    // -----------------------
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // This connection is stored in this instance's con and replaces the one its constructor
      // opened. The new frame built below opens a third connection in its own constructor.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Instantiate program
    // -------------------
    frame = new Na04p01(args, jt);
    // On window close, the listener closes the connection opened by the new frame's constructor
    // and con of the instance running main_1. A failure is only printed.
    frame.addWindowListener(new WindowAdapter() {
      // frame.con is closed first; if that throws, con.close is skipped and only the error is
      // printed. Under the JDBC contract, closing a connection that Izlaz already closed has no
      // effect.
      public void windowClosing(WindowEvent e) {
        try {
          frame.con.close();
          con.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }});
    // The frame is shown only after the closing listener is attached, so the listener is in place
    // for any close.
    frame.setVisible(true);
  }

  /**
   * Main function direct call
   * @param args Array of program parameters
   */
  public static void main(String[] args) {
    // Instantiate program
    // -------------------
    Na04p01 m = new Na04p01(args, null);
    // The instance m is built with a null table and is never made visible. main_1 then loads
    // configuration on m, replaces m's connection and shows a new frame, and closing that frame
    // closes the new frame's connection and m's current one.
    m.main_1(args, null);
  }
}
