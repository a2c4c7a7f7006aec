/*
 * Shows a small form for printing sheets of labels, with six fields (rows, columns, X and Y
 * offset, row and column spacing) filled from per-user properties in the database or from fixed
 * defaults. Pressing Štampa packs the seven caller arguments and the six field texts into a
 * 20-entry array and passes it, with the caller's JTable, to Mp42p04_31.main. Pomoć opens a PDF
 * named after w_prghelp in the configured help directory. The static main builds an instance and
 * calls main_1 on it, which reloads configuration, reconnects, and shows a second instance built
 * from the same arguments. Closing that shown frame closes the connections of both instances.
 */
package hr.obradex.mpvp.mp42p04;

import hr.obradex.util.BMException;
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

public class Mp42p04_4 extends MyJFrame implements ActionListener {

  /**
   * Program key used both for the per-user property lookups and as the base name of the help PDF.
   */
  public  String w_prghelp = "Mp42p04";
  public  String helpDirectory = "";
  public  String databaseDirectory = "";
  public  String sNameOfPdf = "";
  public  String acrobatpath = "";
  public  String pdfDirectory = "";
  public  String dbDriver = "";
  public  String dbUrl = "";
  public  String dbUser = "";
  public  String dbPassword = "";
  public  Connection con;
  /**
   * Set to this in the constructor and used as the parent of error dialogs; main_1 replaces it
   * with the instance it shows.
   */
  public  Mp42p04_4 frame;
  /**
   * These p_ fields start as "0" and are overwritten from args[0] to args[6], so args needs at
   * least seven entries.
   */
  public  String  p_poduzece = "0";
  public  String  p_nivo = "0";
  public  String  p_skladiste = "0";
  public  String  p_trgovina = "0";
  public  String  p_godina = "0";
  public  String  p_status = "0";
  public  String p_operater = "";
  public  String w_filter = "";
  public String werrmsg="";

  protected JLabel poruka = new JLabel(" ");

  /**
   * Field texts are read as-is when printing, so what the formatter displays is what Mp42p04_31
   * receives.
   */
  private JFormattedTextField w_redova;
  private JFormattedTextField w_kolona;
  private JFormattedTextField w_x_ofs;
  private JFormattedTextField w_y_ofs;
  private JFormattedTextField w_razmak_r;
  private JFormattedTextField w_razmak_k;
  public String username="";
  boolean bcsv = false;
  String outFile = "";
  public static String ID_PATH = "PTouchPath";

  /**
   * Loads configuration, opens a database connection and builds the whole form; a failed
   * configuration load or connection is only printed, and the form is still built.
   */
  public Mp42p04_4(String[] args, JTable jt) {
    super.setTitle("Štampa naljepnica - 13 x 5 ");
    frame = this;

    p_poduzece     = args[0];
    p_nivo         = args[1];
    p_skladiste    = args[2];
    p_trgovina     = args[3];
    p_godina       = args[4];
    p_status       = args[5];
    p_operater     = args[6];

    username = System.getProperty("user.name");

    // dohvat inicijalnih parametara
    try {
      // If this throws, the gets below still run, and each one is given "N/A" as its fallback
      // value.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

    // Database initialization
    try {
      String databaseDriverName = dbDriver;
      // The driver class name comes from configuration; if loading it or connecting fails, con
      // stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // define text formatters
    DecimalFormat fmtInt = new DecimalFormat("##");
    // fmtInt ("##") is for the row and column counts, and f_point shows two decimals, so 59.55
    // displays with two fraction digits using the default locale's separator.
    DecimalFormat f_point = new DecimalFormat("###0.00");

    w_redova = new JFormattedTextField(fmtInt);
    w_kolona = new JFormattedTextField(fmtInt);
    w_x_ofs = new JFormattedTextField(f_point);
    w_y_ofs = new JFormattedTextField(f_point);
    w_razmak_r = new JFormattedTextField(f_point);
    w_razmak_k = new JFormattedTextField(f_point);

    // get user properties
    String uprop = "";

    // The lookup is keyed by OS user name, program key and property name; an empty result counts
    // as not stored and falls back to 13 rows.
    uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA_13");
    if (uprop.compareTo("") == 0) uprop = "13";
    w_redova.setValue(new Integer(Fun.Str2Int(uprop)));

    uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA_13");
    if (uprop.compareTo("") == 0) uprop = "5";
    w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));

    uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS_13");
    Fun.MyDebug("------" + uprop + "-----" + w_prghelp);
    // The defaults are written with a decimal comma and go through MyDouble.parseDouble, the same
    // path as stored values.
    if (uprop.compareTo("") == 0) uprop = "27,00";
    w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS_13");
    if (uprop.compareTo("") == 0) uprop = "35,00";
    w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R_13");
    if (uprop.compareTo("") == 0) uprop = "59,55";
    w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));

    uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K_13");
    if (uprop.compareTo("") == 0) uprop = "109,00";
    w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));


    JLabel l_redova = new JLabel("Broj redova");
    JLabel l_kolona = new JLabel("Broj kolona");
    JLabel l_x_ofs = new JLabel("Odmak po X");
    JLabel l_y_ofs = new JLabel("Odmak po Y");
    JLabel l_razmak_r = new JLabel("Razmak redova");
    JLabel l_razmak_k = new JLabel("Razmak kolona");

    l_redova.setLabelFor(w_redova);
    l_kolona.setLabelFor(w_kolona);
    l_x_ofs.setLabelFor(w_x_ofs);
    l_y_ofs.setLabelFor(w_y_ofs);
    l_razmak_r.setLabelFor(w_razmak_r);
    l_razmak_k.setLabelFor(w_razmak_k);


    final Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH, -5);

    w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\n"
                                        + "na jednoj strani A4"));
    w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\n"
                                        + "na jednoj strani A4"));
    w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
    w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
    w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
    w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));
    w_redova.setColumns(2);
    w_kolona.setColumns(2);
    w_x_ofs.setColumns(6);
    w_y_ofs.setColumns(6);
    w_razmak_r.setColumns(6);
    w_razmak_k.setColumns(6);


    JPanel textControlsPane = new JPanel();

    JButton wok;
    JButton wexport;
    JButton wizlaz;
    JButton whelp;

    wok = new JButton("Štampa");
    wexport = new JButton("Export u CSV");
    wizlaz = new JButton("Izlaz");
    whelp = new JButton("Pomoć");

    wok.setMnemonic(KeyEvent.VK_T);
    wexport.setMnemonic(KeyEvent.VK_E);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));

    // constraints
	String[] constraints = { "l_redova.top=form.top+30",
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
                             "w_razmak_r.left=l_razmak_r.right+8",
                             "l_razmak_k.vcenter=l_razmak_r.vcenter",
                             "l_razmak_k.left=l_kolona.left",
                             "w_razmak_k.vcenter=l_razmak_k.vcenter",
                             "w_razmak_k.left=l_razmak_k.right+8",
                             "por.bottom=wizlaz.top-4",
                             "por.hcenter=form.hcenter",
                             "wok.bottom=form.bottom-8",
                             "wok.right=wizlaz.left-4",
                             "wizlaz.bottom=wok.bottom",
                             "wizlaz.top=wok.top",
                             "wizlaz.left=form.hcenter-2",
                             "whelp.bottom=wizlaz.bottom",
                             "whelp.top=wizlaz.top",
                             "whelp.left=wizlaz.right+4" };

    

    // Each constraint names a component by the string it is added under below. The labels sit in
    // two columns, one at form.left+40 and one at the horizontal centre, with rows 12 apart. Each
    // input field lines up with the spacing field in its column, and the spacing field sits 8 to
    // the right of its label. The buttons share the bottom row, with Izlaz starting 2 left of the
    // centre.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // This preferred size is overridden in effect by the 500 x 250 size that main_1 sets on the
    // shown frame.
    textControlsPane.setPreferredSize(new Dimension(300,250));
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


    setContentPane(textControlsPane);


    wexport.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {


        }
    });

    /* start obrade */
    wok.addActionListener(new ActionListener() {
        // Builds the parameter array for the print routine from the caller's arguments and the
        // current field texts.
        public void actionPerformed(ActionEvent e) {

          // Twenty slots, all starting as "", so entries never set (par[19]) reach Mp42p04_31 as
          // empty strings rather than null.
          String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Mp42p04_4_1";

          try {
            par[6] = p_operater;
            // Entries 7 to 12 are fixed at "0", and par[6] ends up holding the operator. Entries
            // 13 to 18 carry the displayed field text, for example "13", "5" and then the offsets
            // and spacings.
            par[7] = "0";
            par[8] = "0";
            par[9] = "0";
            par[10] = "0";
            par[11] = "0";
            par[12] = "0";
            par[13] = w_redova.getText();
            par[14] = w_kolona.getText();
            par[15] = w_x_ofs.getText();
            par[16] = w_y_ofs.getText();
            par[17] = w_razmak_r.getText();
            par[18] = w_razmak_k.getText();

            // A new print routine object is made on each click. A BMException message is shown in
            // a dialog over frame, and any other exception is only printed.
            Mp42p04_31 myprg = new Mp42p04_31();

            myprg.main(par, jt);

            // Runs only when the print routine returns without throwing.
            poruka.setForeground(Color.red);
            poruka.setText("");
          } catch (BMException ep) {
             Fun.ErrDialog(frame, ep.getMessage());
          } catch (Exception ep) {
             ep.printStackTrace();
          }
        }
    });


    /* exit */
    wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // dispose fires windowClosed, which is where main_1's listener closes the database
          // connections.
          setVisible(false);
          dispose();
        }
    });


    /* help */
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event)
      {
        // The path is helpDirectory + "/" + w_prghelp + ".pdf"; with the "N/A" fallback it becomes
        // "N/A/Mp42p04.pdf".
        String[] ppp = {helpDirectory +"/"+w_prghelp+".pdf"};

        try {
           Fun.run(ppp);
        } catch(Exception e){
           e.printStackTrace();
        }
      }

    });

  } // konstruktor


  /**
   * Instances are registered only through the anonymous listeners above, so this method receives
   * no button events.
   */
  public void actionPerformed(ActionEvent e) 
  {
    
  }




  /**
   * Repeats the constructor's argument and configuration loading, reconnects, and then builds and
   * shows the frame the user works with.
   */
  public void main_1(String[] args, JTable jt)
  {

    // preuzmi i pripremi parametre programa
     p_poduzece     = args[0];
     // args must again hold at least seven entries, indexes 0 to 6.
     p_nivo         = args[1];
     p_skladiste    = args[2];
     p_trgovina     = args[3];
     p_godina       = args[4];
     p_status       = args[5];
     p_operater     = args[6];

    // dohvat inicijalnih parametara
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

    // Database initialization
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // The previous connection is closed only after the new one is open; if getConnection throws,
      // con and the old connection stay as they were.
      Connection old = con;
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      if (old != null) old.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The frame that gets shown is a second instance built from the same args; the close listener
    // closes the connection of main_1 and the one the shown frame opens in its constructor.
    frame = new Mp42p04_4(args, jt);
    // Two separate try blocks let the shown frame's connection be closed even when closing this
    // instance's connection fails.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        try {
          // a null con (failed connect) ends up in the catch as an exception.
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


    // prikazi formu na ekranu
    frame.setSize(500, 250);
    // The size is set before centering so that Fun.center works with 500 x 250 rather than an
    // unsized frame.
    Fun.center(frame);
    frame.setVisible(true);
  } // main_1

  /** Main */
  public static void main(String[] args, JTable jt) {
    // The constructor already builds a full form and connection, and main_1 then replaces that
    // connection and shows a second instance.
    Mp42p04_4 m = new Mp42p04_4(args, jt);
    m.main_1(args, jt);
  }

}
