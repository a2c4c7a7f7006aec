/*
 * Shows a small form where the user sets the label-sheet layout for printing declarations: rows,
 * columns, X and Y offsets, and row and column spacing. The fields are pre-filled from per-user
 * properties stored in the database, and the chosen values go, with the caller's context, to one
 * of two print programs. The constructor reads the context from args, loads IniXml options, opens
 * a JDBC connection and builds the form with XmFormLayout. The static main builds an instance and
 * calls main_1, which reconnects and then builds and shows a second frame whose closing closes
 * both connections. The Print handler reads the shared p_ fields, wbropri and wtip when it runs.
 */
package hr.obradex.mpvp.mp42p01;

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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Mp42p01_56 extends MyJFrame implements ActionListener {

  /**
   * Used both as the base name of the help PDF and as the program key for the per-user layout
   * properties, so changing it affects both.
   */
  public String w_prghelp = "Mp42p01_56"; // za potrebe helpa

  /**
   * These are filled from IniXml options by the constructor and again by main_1; a key missing
   * from the options gives "N/A".
   */
  public String helpDirectory = "";           // help directory
  public String databaseDirectory = "";       // database directory
  public String sNameOfPdf = "";              // name of pdf report
  public String acrobatpath = "";             // location of acrobat reader
  public String pdfDirectory = "";            // location of pdf file
  public String dbDriver = "";                // database driver
  public String dbUrl = "";                   // database url
  public String dbUser = "";                  // user name
  public String dbPassword = "";              // password for database

  /**
   * Opened by the constructor and reopened by main_1; it stays null if loading the driver or
   * connecting fails, and the getUserProp calls then receive null.
   */
  public Connection con;                      // definiram objekt konekcije
  /**
   * Set to this by the constructor; main_1 replaces it with the frame it shows, and that frame's
   * window listener closes the frame's connection through this field.
   */
  public Mp42p01_56 frame;

  /**
   * The p_ values come from args and are passed unchanged to the print program as par[0] to
   * par[6].
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  public String werrmsg = "";
  protected JLabel poruka = new JLabel(" ");

  /**
   * Their text is read when Print is clicked and becomes par[13] to par[18].
   */
  private JFormattedTextField    w_redova;
  private JFormattedTextField    w_kolona;
  private JFormattedTextField    w_x_ofs;
  private JFormattedTextField    w_y_ofs;
  private JFormattedTextField    w_razmak_r;
  private JFormattedTextField    w_razmak_k;

  public String username = "";

  boolean bcsv=false;
  String  outFile="";

  public static String ID_PATH = "PTouchPath";
  //======================================================================
  String wbropri = "";    // broj primke
  String wtip = "0";      // 0: Mp42p01_55; ostalo: Mp42p01_57

  public void actionPerformed(final ActionEvent e) {
  }

  /**
   * args needs at least 11 elements, because indexes 0 to 7 and 10 are read here; jt and
   * koja_stampa are not used by the constructor.
   */
  public Mp42p01_56(String[] args, JTable jt, int koja_stampa) {

    // Set the title for this JFrame window.
    super.setTitle("Štampa deklaracija - 11 x 4 ");

    frame = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    wbropri = args[7];
    wtip = args[10];

    username = System.getProperty("user.name");

    try {
      // Loads the options into the static IniXml.opcije; a failure is only printed, so the gets
      // below can all fall back to "N/A".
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

    // get database connection
    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name before getConnection; an exception from either step is
      // printed and construction goes on with con left null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // "##" shows whole numbers, and "###0.00" always shows two decimals, so a stored spacing of 72
    // is displayed as 72 with two zero decimals.
    DecimalFormat integerFormat = new DecimalFormat("##");
    DecimalFormat pointFormat = new DecimalFormat("###0.00");

    w_redova             = new JFormattedTextField(integerFormat);
    w_kolona             = new JFormattedTextField(integerFormat);
    w_x_ofs              = new JFormattedTextField(pointFormat);
    w_y_ofs              = new JFormattedTextField(pointFormat);
    w_razmak_r           = new JFormattedTextField(pointFormat);
    w_razmak_k           = new JFormattedTextField(pointFormat);

    // Each field first reads a per-user property; an empty result falls back to a hard-coded
    // default that goes through the same parser, e.g. no stored REDOVA gives "11" and the field
    // shows 11.
    String uprop = Fun.getUserProp(con, username, this.w_prghelp, "REDOVA");
    if (uprop.compareTo("") == 0) uprop = "11";
    w_redova.setValue(     new Integer(Fun.Str2Int(uprop)));

    uprop = Fun.getUserProp(con, username, this.w_prghelp, "KOLONA");
    if (uprop.compareTo("") == 0) uprop = "4";
    w_kolona.setValue(     new Integer(Fun.Str2Int(uprop)));

    uprop = Fun.getUserProp(con, username, this.w_prghelp, "X_OFS");
    // The decimal defaults are written with a comma and parsed by MyDouble.parseDouble, like the
    // stored values.
    if (uprop.compareTo("") == 0) uprop = "20,00";
    w_x_ofs.setValue(      new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, this.w_prghelp, "Y_OFS");
    if (uprop.compareTo("") == 0) uprop = "1,00";
    w_y_ofs.setValue(      new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, this.w_prghelp, "RAZMAK_R");
    if (uprop.compareTo("") == 0) uprop = "72";
    w_razmak_r.setValue(      new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, this.w_prghelp, "RAZMAK_K");
    if (uprop.compareTo("") == 0) uprop = "140";
    w_razmak_k.setValue(      new Double(MyDouble.parseDouble(uprop)));

    // ----------------------------------------------
    JLabel l_redova;
    JLabel l_kolona;
    JLabel l_x_ofs;
    JLabel l_y_ofs;
    JLabel l_razmak_r;
    JLabel l_razmak_k;

    l_redova   = new JLabel("Broj redova");
    l_kolona   = new JLabel("Broj kolona");
    l_x_ofs    = new JLabel("Odmak po X");
    l_y_ofs    = new JLabel("Odmak po Y");
    l_razmak_r = new JLabel("Razmak redova");
    l_razmak_k = new JLabel("Razmak kolona");

    l_redova.setLabelFor(w_redova);
    l_kolona.setLabelFor(w_kolona);
    l_x_ofs.setLabelFor(w_x_ofs);
    l_y_ofs.setLabelFor(w_y_ofs);
    l_razmak_r.setLabelFor(w_razmak_r);
    l_razmak_k.setLabelFor(w_razmak_k);

    java.util.Calendar calendar = java.util.Calendar.getInstance();
    calendar.add(java.util.Calendar.DATE, -5);
    // -------------------------------------------------------------------------
    w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
    w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
    w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
    w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
    w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
    w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

    // -------------------------------------------------------------------------
    w_redova.setColumns(2);
    w_kolona.setColumns(2);
    w_x_ofs.setColumns(6);
    w_y_ofs.setColumns(6);
    w_razmak_r.setColumns(6);
    w_razmak_k.setColumns(6);

    JPanel  textControlsPane = new JPanel();

    /*
     * Button panel
     */
    JButton wok        = new JButton("Štampa");
    JButton wexport    = new JButton("Export u CSV");
    JButton wizlaz     = new JButton("Izlaz");
    JButton whelp      = new JButton("Pomoć");

    wok.setMnemonic(KeyEvent.VK_T);
    wexport.setMnemonic(KeyEvent.VK_E);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);

    /*
     * Poruka panel
     */
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));

    // -------------------------------------------------------------------------

    String[] constraints = {"l_redova.top=form.top+30", "l_redova.left=form.left+40",
                            "w_redova.vcenter=l_redova.vcenter", "w_redova.left=w_razmak_r.left",
                            "l_kolona.vcenter=l_redova.vcenter", "l_kolona.left=form.hcenter", 
                            "w_kolona.vcenter=l_kolona.vcenter", "w_kolona.left=w_razmak_k.left",
  
                            "l_x_ofs.top=l_redova.bottom+12", "l_x_ofs.left=l_redova.left",
                            "w_x_ofs.vcenter=l_x_ofs.vcenter", "w_x_ofs.left=w_redova.left", "l_y_ofs.vcenter=l_x_ofs.vcenter",
                            "l_y_ofs.left=l_kolona.left", "w_y_ofs.vcenter=l_y_ofs.vcenter", "w_y_ofs.left=w_kolona.left",

                            "l_razmak_r.top=l_x_ofs.bottom+12", "l_razmak_r.left=l_redova.left",
                            "w_razmak_r.vcenter=l_razmak_r.vcenter", "w_razmak_r.left=l_razmak_r.right+8", "l_razmak_k.vcenter=l_razmak_r.vcenter",
                            "l_razmak_k.left=l_kolona.left", "w_razmak_k.vcenter=l_razmak_k.vcenter", "w_razmak_k.left=l_razmak_k.right+8",

                            "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
                            "wok.bottom=form.bottom-8", "wok.right=wizlaz.left-4",
                            "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=form.hcenter-2",
                            "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"};

    // Every constraint refers to components by the string keys passed to add below, so each key
    // must match exactly. Left labels sit at form.left+40, right labels start at the form's
    // horizontal centre, and each row is 12 below the one above. The first two rows align their
    // fields with the spacing-row fields, which sit 8 right of their labels. Izlaz starts 2 left
    // of centre, Print sits 4 to its left, Help 4 to its right, all 8 above the bottom, and por
    // sits 4 above them.
    XmFormLayout mfm = new XmFormLayout(constraints); // pozvao konstruktor od XmFormLayout 
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(350, 300));

    // These keys are the names the constraints above use.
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

    textControlsPane.add("por",por);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);

    setContentPane(textControlsPane);

    // Builds the argument array for the print program from the context fields and the current form
    // text, then runs the print program chosen by wtip.
    wok.addActionListener(new ActionListener() {

      public void actionPerformed(final ActionEvent e) {


        // The array has 35 slots that all start as empty strings; only 0 to 18 are filled below,
        // and the rest reach the print program as "".
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece; // poduzece
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp42p06_4_1";
        try {
          par[6] = p_operater;
          par[7] = wbropri;

          // defaultne postavke za druge parametre
          par[8] = "0";
          par[9] = "0";
          par[10] = "0";
          par[11] = "0";
          par[12] = "0";

          // parametri rasporeda naljepnica
          par[13] = "11";      // broj redova
          par[14] = "4";      // broj kolona
          par[15] = "20";      // odmak po x
          par[16] = "1";      // odmak po y
          par[17] = "72";      // razmak redova
          par[18] = "140";      // razmak kolona

          // These overwrite the defaults set just above. getText returns whatever is typed, even
          // text the formatter has not accepted, so the print program gets raw strings rather than
          // the parsed values.
          par[13] = w_redova.getText();
          par[14] = w_kolona.getText();
          par[15] = w_x_ofs.getText();
          par[16] = w_y_ofs.getText();
          par[17] = w_razmak_r.getText();
          par[18] = w_razmak_k.getText();

          // compareTo is an exact string match, so only "0" selects Mp42p01_55; values such as
          // "00" or " 0" go to Mp42p01_57.
          if (wtip.compareTo("0") == 0) {
            Mp42p01_55 myprg = new Mp42p01_55();
            myprg.main(par);
          } else {
            Mp42p01_57 myprg = new Mp42p01_57();
            myprg.main(par);
          }
          poruka.setForeground(Color.red);
          poruka.setText("");
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      } // end of actionPerformed
    });

    // ------------------------ exit button ----------------------
    wizlaz.addActionListener(new ActionListener() {

      public void actionPerformed(final ActionEvent e) {
        // dispose fires windowClosed, which for the frame shown by main_1 closes both database
        // connections.
        setVisible(false);
        dispose();
      }
    });

    // ------------------------ help button  ----------------------
    whelp.addActionListener ( new ActionListener()
      {
    public void actionPerformed(ActionEvent event)
    {
      String[] ppp = new String[1];
      // Joined with "/"; when helpDirectory is missing from the options the path becomes
      // "N/A/Mp42p01_56.pdf".
      ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
      try {
        Fun.run(ppp);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
      } );  // end of adding whelp.addActionListener

  } // constructor

  

  /**
   * Reconnects for this instance, then creates, wires and shows a new frame; this instance itself
   * is not made visible here.
   */
  public void main_1(String[] args, JTable jt, int koja_stampa) {
    try {
      // Closes the connection the constructor opened before con is reassigned, so it is not left
      // open without a reference.
      if (con != null) con.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
    }
    // Only args 0 to 6 are refreshed; wbropri and wtip keep the constructor's values, and the new
    // frame reads all of them again itself.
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
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // get database connection
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The new frame runs the whole constructor again: it reloads options, opens its own connection
    // and reads the user properties, so two connections are open from here on.
    frame = new Mp42p01_56(args, jt, koja_stampa);

    frame.addWindowListener(
            new WindowAdapter() {

              // Closes the connection held by this object, the one opened in main_1, and the one
              // the shown frame opened in its constructor. If connecting failed, con is null and
              // the NullPointerException is caught and printed.
              @Override
              public void windowClosed(WindowEvent e) {
                try {
                  con.close();
                } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                }
                try {
                  frame.con.close();
                } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                }
              }
            });

    // The 500 by 320 size replaces the content pane's preferred 350 by 300; the frame is centred
    // before it is shown.
    frame.setSize(500, 320);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * Its three parameters mean this is not the JVM entry point, so other code calls it. Instance m
   * connects and builds its form but is never shown; main_1 on it shows a separate frame.
   */
  public static void main(String[] args, JTable jt, int koja_stampa) {

    Mp42p01_56 m = new Mp42p01_56(args, jt, koja_stampa);
    m.main_1(args, jt, koja_stampa);

  }

}
