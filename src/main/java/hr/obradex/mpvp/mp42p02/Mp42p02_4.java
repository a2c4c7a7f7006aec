/*
 * Shows a Swing window for printing price labels on a 10 x 4 sheet. It loads settings through
 * IniXml, opens a JDBC connection and fills the layout fields (rows, columns, offsets, spacing)
 * from the user's stored properties, falling back to fixed defaults. The print button packs these
 * values, two flags and the context arguments into a string array and hands it, with the table, to
 * Mp42p02_41.main. The static main builds one instance, then main_1 reconnects, builds and shows a
 * second window and registers a close handler that closes both connections.
 */
package hr.obradex.mpvp.mp42p02;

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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Frame that both builds the label window (constructor) and launches it (main_1); its own
 * actionPerformed does nothing, because each button has its own anonymous listener.
 */
public class Mp42p02_4 extends MyJFrame implements ActionListener {

  /**
   * Program key used both as the group for the stored user properties and as the help PDF base
   * name, giving helpDirectory + "/Mp42p02.pdf".
   */
  public String w_prghelp = "Mp42p02";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * In the constructor this stays null if loading the driver or connecting throws, since the
   * exception is only printed.
   */
  public Connection con;

  /**
   * Parent for error dialogs; set to this in the constructor and replaced in main_1 by the window
   * that is shown.
   */
  public Mp42p02_4 frame;

  /**
   * Context values copied by position from args[0] to args[6] and forwarded as par[0] to par[6]
   * when printing.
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
   * Layout fields whose current text, not their committed values, is what the print button passes
   * on.
   */
  private JFormattedTextField w_redova;
  private JFormattedTextField w_kolona;
  private JFormattedTextField w_x_ofs;
  private JFormattedTextField w_y_ofs;
  private JFormattedTextField w_razmak_r;
  private JFormattedTextField w_razmak_k;
  /**
   * Number of label positions to skip at the start, passed as par[21].
   */
  private JFormattedTextField w_preskoci_x_naljepnica;

  public String username = "";

  boolean bcsv = false;
  String outFile = "";

  public static String ID_PATH = "PTouchPath";

  public JCheckBox b_barcod;
  public JCheckBox b_grid;

  /**
   * Reads args[0] through args[6], so args needs at least seven elements; jt is only captured by
   * the print listener and passed through.
   */
  public Mp42p02_4(String [] args, JTable jt) {

    super.setTitle( "Štampa naljepnica sa cijenama - 10 x 4 ");

    frame = this;

    this.p_poduzece = args[0] ;
    this.p_nivo = args[1] ;
    this.p_skladiste = args[2] ;
    this.p_trgovina = args[3] ;
    this.p_godina = args[4] ;
    this.p_status = args[5] ;
    this.p_operater = args[6] ;

    username = System.getProperty("user.name");

    // A configuration load failure is printed and ignored, and the lookups below then fall back to
    // "N/A".
    try {
      IniXml.IniXml();
    } catch(Exception ep) {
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

    try {
      // The driver class is loaded reflectively from its configured name before DriverManager
      // connects.
      String databaseDriverName = this.dbDriver;
      Class.forName(databaseDriverName).newInstance();
      this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }

    // Two-digit integer pattern for rows and columns; the other fields show two decimals, with the
    // decimal separator of the default locale.
    DecimalFormat f_i2 = new DecimalFormat("##");
    DecimalFormat f_point = new DecimalFormat("###0.00");
    this.w_redova = new JFormattedTextField(f_i2);
    this.w_kolona = new JFormattedTextField(f_i2);
    this.w_x_ofs = new JFormattedTextField(f_point);
    this.w_y_ofs = new JFormattedTextField(f_point);
    this.w_razmak_r = new JFormattedTextField(f_point);
    this.w_razmak_k = new JFormattedTextField(f_point);

    // user properties
    String uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA");
    if (uprop.compareTo("") == 0) { uprop="10"; }
    w_redova.setValue(new Integer(Fun.Str2Int(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA");
    if (uprop.compareTo("") == 0) { uprop="4"; }
    w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS");
    if (uprop.compareTo("") == 0) { uprop="3,00"; }
    w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS");
    if (uprop.compareTo("") == 0) { uprop="18,00"; }
    w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R");
    if (uprop.compareTo("") == 0) { uprop="83,40"; }
    w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K");
    if (uprop.compareTo("") == 0) { uprop="146,40"; }
    w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));

    DecimalFormat f_skok = new DecimalFormat("#0");

    this.w_preskoci_x_naljepnica = new JFormattedTextField(f_skok);
    // Starts at 0, so by default no label positions are skipped.
    this.w_preskoci_x_naljepnica.setValue(0);
    this.w_preskoci_x_naljepnica.setToolTipText(Fun.Convert("Koliko naljepnica preskočiti"));
    this.w_preskoci_x_naljepnica.setColumns(2);

    JLabel l_preskoci_x_naljepnica = new JLabel("Koliko naljepnica preskočiti");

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

    Calendar calendar = Calendar.getInstance();

    calendar.add(Calendar.DATE,-5);

    w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
    w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
    w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
    w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
    w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
    w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

    // Starts selected, so unless it is cleared the print call gets par[19] = "1"; the grid box
    // starts cleared, which gives par[20] = "0".
    this.b_barcod = new JCheckBox();
    this.b_barcod.setSelected(true);
    this.b_barcod.setToolTipText(Fun.Convert("Da li da štampati barkod na naljepnicu"));
    this.b_grid = new JCheckBox();
    this.b_grid.setSelected(false);
    JLabel l_grid = new JLabel(Fun.Convert("Štampati crte "));
    this.b_grid.setToolTipText(Fun.Convert("Da li da štampati horizontalne crte na naljepnicu"));

    w_redova.setColumns(2);
    w_kolona.setColumns(2);
    w_x_ofs.setColumns(6);
    w_y_ofs.setColumns(6);
    w_razmak_r.setColumns(6);
    w_razmak_k.setColumns(6);

    // Create the text input controllers.
    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("Štampa");
    JButton wexport = new JButton("Export u CSV");
    JButton wizlaz = new JButton("Izlaz");
    JButton whelp = new JButton("Pomoć");

    wok.setMnemonic(KeyEvent.VK_T);
    wexport.setMnemonic(KeyEvent.VK_E);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));

    // Each rule places a component by the name it is added under below, relative to another
    // component or to the form, so the names passed to add must match these strings. Rows of
    // fields are stacked 12 pixels apart, and the buttons sit along the bottom around the
    // horizontal centre.
    String[] constraints = {
      "l_redova.top=form.top+30",                     "l_redova.left=form.left+40",
      "w_redova.vcenter=l_redova.vcenter",            "w_redova.left=w_razmak_r.left",
      "l_kolona.vcenter=l_redova.vcenter",            "l_kolona.left=form.hcenter",
      "w_kolona.vcenter=l_kolona.vcenter",            "w_kolona.left=w_razmak_k.left",
      "l_x_ofs.top=l_redova.bottom+12",               "l_x_ofs.left=l_redova.left",
      "w_x_ofs.vcenter=l_x_ofs.vcenter",              "w_x_ofs.left=w_redova.left",
      "l_y_ofs.vcenter=l_x_ofs.vcenter",              "l_y_ofs.left=l_kolona.left",
      "w_y_ofs.vcenter=l_y_ofs.vcenter",              "w_y_ofs.left=w_kolona.left",
      "l_razmak_r.top=l_x_ofs.bottom+12",             "l_razmak_r.left=l_redova.left",
      "w_razmak_r.vcenter=l_razmak_r.vcenter",        "w_razmak_r.left=l_razmak_r.right+8",
      "l_razmak_k.vcenter=l_razmak_r.vcenter",        "l_razmak_k.left=l_kolona.left",
      "w_razmak_k.vcenter=l_razmak_k.vcenter",        "w_razmak_k.left=l_razmak_k.right+8",
      "l_grid.top=l_razmak_r.bottom+12",              "l_grid.left=l_razmak_r.left",
      "b_grid.vcenter=l_grid.vcenter",                "b_grid.left=w_razmak_r.left",
      "l_preskoci_x_naljepnica.vcenter=l_grid.bottom+12", "l_preskoci_x_naljepnica.left=l_grid.left",
      "w_preskoci_x_naljepnica.vcenter=l_preskoci_x_naljepnica.vcenter", "w_preskoci_x_naljepnica.left=l_preskoci_x_naljepnica.right+8",
      "por.bottom=wizlaz.top-4",                      "por.hcenter=form.hcenter",

      "wok.bottom=form.bottom-8",                     "wok.right=wizlaz.left-4",
      "wizlaz.bottom=wok.bottom",                     "wizlaz.top=wok.top",
      "wizlaz.left=form.hcenter-2",                   "whelp.bottom=wizlaz.bottom",
      "whelp.top=wizlaz.top",                         "whelp.left=wizlaz.right+4",
    };

    XmFormLayout mfm = new XmFormLayout(constraints);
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

    textControlsPane.add("l_grid", l_grid);
    textControlsPane.add("b_grid", b_grid);

    textControlsPane.add("l_preskoci_x_naljepnica", l_preskoci_x_naljepnica);
    textControlsPane.add("w_preskoci_x_naljepnica", w_preskoci_x_naljepnica);

    textControlsPane.add("por", por);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);

    wexport.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Has 25 slots; only 0 to 21 are filled, and the rest stay empty strings.
        String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};;
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp42p02_4_1";
        try {
          // par[6] ends up as the operator, because the program name written just before is
          // overwritten here.
          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";
          par[9] = "0";
          par[10] = "0";
          par[11] = "0";
          par[12] = "0";
          // Sends each field's current text in its displayed format, such as "10" or "3.00",
          // including edits that have not been committed.
          par[13] = w_redova.getText();
          par[14] = w_kolona.getText();
          par[15] = w_x_ofs.getText();
          par[16] = w_y_ofs.getText();
          par[17] = w_razmak_r.getText();
          par[18] = w_razmak_k.getText();
          par[19] = "0";
          if (b_barcod.isSelected()) par[19] = "1";
          par[20] = "0";
          if (b_grid.isSelected()) par[20] = "1";
          par[21] = w_preskoci_x_naljepnica.getText();

          // Runs the printing program directly on the event thread with the parameter array and
          // the table given to the constructor.
          Mp42p02_41 myprg = new Mp42p02_41();
          myprg.main(par, jt);

          poruka.setForeground(Color.red);
          poruka.setText("");
        } catch(BMException ep) {
          Fun.ErrDialog(frame, ep.getMessage() );
        } catch(Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       // Closing through this button disposes the window without a windowClosing event, so the
       // listener added in main_1 closes the connections on windowClosed instead.
       Mp42p02_4.this.setVisible(false);
       Mp42p02_4.this.dispose();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] ppp = new String[1];
        // Builds the help file path from the configured directory and the program key, for example
        // "N/A/Mp42p02.pdf" when helpDirectory is not configured.
        ppp[0] = helpDirectory +"/"+w_prghelp+".pdf";
        try {
          Fun.run(ppp);
        } catch (Exception ex) { ex.printStackTrace(); }
      }
    });
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Repeats the argument and configuration reading done by the constructor, replaces this
   * instance's connection, then creates, sizes, centres and shows a fresh window.
   */
  public void main_1(String [] args, JTable jt) {

    this.p_poduzece = args[0] ;
    this.p_nivo = args[1] ;
    this.p_skladiste = args[2] ;
    this.p_trgovina = args[3] ;
    this.p_godina = args[4] ;
    this.p_status = args[5] ;
    this.p_operater = args[6] ;

    try {
      IniXml.IniXml();
    } catch(Exception ep) {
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

    // Closes the connection the constructor opened before a new one is assigned to con.
    if (this.con != null) { try { this.con.close(); } catch (Exception ce) { ce.printStackTrace(); } }
    try {
      String databaseDriverName = this.dbDriver;
      Class.forName(databaseDriverName).newInstance();
      this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }

    // frame is replaced by a new window, so error dialogs raised from that window's buttons use
    // the new window as their parent. The close handler attached below closes this instance's con
    // and the connection the new window opened.
    frame = new Mp42p02_4(args, jt);

    // The two closes sit in separate try blocks, so a failure on the first still lets the second
    // run.
    frame.addWindowListener( new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
        try { frame.con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
      }
    });

    // The window size is set explicitly rather than packed from the 300 x 250 preferred size of
    // the content pane.
    frame.setSize(500, 250);

    Fun.center(frame);
    frame.setVisible(true);

  }

  /**
   * Builds a first instance that is never shown and then calls main_1 on it, which opens that
   * instance's own connection and owns the close handler for the visible window.
   */
  public static void main(String[] args, JTable jt) {
    Mp42p02_4 m = null;

    m = new Mp42p02_4(args, jt);
    m.main_1(args, jt);
  }
}
