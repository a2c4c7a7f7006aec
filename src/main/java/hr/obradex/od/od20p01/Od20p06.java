/*
 * Collects the inputs for the payroll list by organisational unit (OJ) and hands them to Od20p06_1
 * as a string array. The constructor reads settings through IniXml, opens a JDBC connection, and
 * fills both processing-number fields from GetBroj. It then lays out the fields, the Torgjed_Combo
 * helpers and the buttons with XmFormLayout. The static main builds one instance, and main_1 on it
 * builds the second, visible frame. Closing that frame closes the connections of both instances,
 * so the constructor must have run on each before any close happens.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p06 extends MyJFrame implements ActionListener {
  public String w_prghelp = "Od20p06";
  /**
   * Every setting starts empty and is then replaced by the IniXml value, or by "N/A" when the key
   * is missing.
   */
  public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "", dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
  public Connection con;
  public String naziv_liste = "Pla\u0107a za ";
  public JFrame frame;
  /**
   * Session context taken positionally from the launch arguments. The values are passed through
   * unchanged to the next module in the same slots 0 to 6.
   */
  public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";
  public String w_filter = "";
  public String werrmsg = "";
  protected JLabel poruka = new JLabel(" ");
  public Torgjed_Combo Csifojod, Csifojdo;
  private JCheckBox b_oj;
  private JFormattedTextField w_brobradod, w_brobraddo, w_sifojod, w_sifojdo;

  /**
   * Expects at least seven arguments, p[0] to p[6], and fails with an index exception if fewer are
   * given.
   */
  public Od20p06(String p[]) {
    super.setTitle("Platna lista po OJ");
    p_poduzece = p[0];
    p_nivo = p[1];
    p_skladiste = p[2];
    p_trgovina = p[3];
    p_godina = p[4];
    p_status = p[5];
    p_operater = p[6];
    /* Citaj Ini file */
    try {
      IniXml.IniXml();
    } catch (java.lang.Exception ep) {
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
    try{
      String databaseDriverName = dbDriver;
      // If the driver cannot be loaded or the connection fails, the exception is only printed and
      // con stays null. GetBroj then throws inside its own try and returns 0.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // A pattern with no grouping separators makes getText return plain digits. For example, 9999
    // is shown and read back as "9999", so the strings passed on contain only digits.
    DecimalFormat f_brobrad = new DecimalFormat("######");
    w_brobradod = new JFormattedTextField(f_brobrad);
    w_brobraddo = new JFormattedTextField(f_brobrad);
    // Both ends of the processing range default to the highest existing processing number for the
    // company. The default list therefore covers only the latest run.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
    w_sifojod = new JFormattedTextField(f_brobrad);
    w_sifojdo = new JFormattedTextField(f_brobrad);
    // The OJ range defaults to 1 to 9999, which is meant to select every unit unless the user
    // narrows it.
    w_sifojod.setValue(new Integer(1));
    w_sifojdo.setValue(new Integer(9999));
    // Each combo is built around its text field and the company code, so the field and the combo
    // refer to the same OJ value.
    Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 40);
    Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40);
    b_oj = new JCheckBox();
    /* Create the labels. */
    JLabel w_brobradodLabel = new JLabel("Od obrade");
    JLabel w_brobraddoLabel = new JLabel("Do obrade");
    JLabel w_sifojodLabel = new JLabel("Od OJ");
    JLabel w_sifojdoLabel = new JLabel("Do OJ");
    /* Associate the labels with the components. */
    w_brobradodLabel.setLabelFor(w_brobradod);
    w_brobraddoLabel.setLabelFor(w_brobraddo);
    w_sifojodLabel.setLabelFor(w_sifojod);
    w_sifojdoLabel.setLabelFor(w_sifojdo);
    /* default datum */
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);
    /* Add tooltips to the text fields. */
    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
    w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
    w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
    b_oj.setToolTipText("Radnike pokazati po OJ?");
    b_oj.setSelected(true);
    /**uskladi elemente*/
    w_brobradod.setColumns(6);
    w_brobraddo.setColumns(6);
    w_sifojod.setColumns(6);
    w_sifojdo.setColumns(6);
    /* Create a text controls pane and its layout manager. */
    JPanel textControlsPane = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomo\u0107");
    // set button mnemonics
    wok.setMnemonic('O');
    wcancel.setMnemonic('O');
    whelp.setMnemonic('H');
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));
    // Each rule has the form "component.edge=other.edge+offset" and is resolved against the names
    // given to add below. A rule naming a component that was added under a different name would
    // not match. For example, w_sifojodLabel sits 16 pixels below the bottom of w_brobradodLabel,
    // and w_sifojdoLabel sits 16 below that.
    String fm[] = { "w_brobradodLabel.top=form.top+20",
        "w_brobradodLabel.left=form.left+20", "w_brobradod.top=w_brobradodLabel.top",
        "w_brobradod.left=w_brobradodLabel.right+25", "w_brobraddoLabel.top=w_brobradodLabel.top",
        "w_brobraddoLabel.left=w_brobradod.right+20", "w_brobraddo.top=w_brobraddoLabel.top",
        "w_brobraddo.left=w_brobraddoLabel.right+20", "w_sifojodLabel.top=w_brobradodLabel.bottom+16",
        "w_sifojodLabel.left=w_brobradodLabel.left","w_sifojod.top=w_sifojodLabel.top", "w_sifojod.left=w_brobradod.left",
        "Csifojod.vcenter=w_sifojodLabel.vcenter", "Csifojod.left=w_brobraddoLabel.left",
        "w_sifojdoLabel.top=w_sifojodLabel.bottom+16", "w_sifojdoLabel.left=w_sifojodLabel.left",
        "w_sifojdo.top=w_sifojdoLabel.top", "w_sifojdo.left=w_sifojod.left",
        "Csifojdo.vcenter=w_sifojdoLabel.vcenter", "Csifojdo.left=Csifojod.left",
        "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
        "wok.right=form.hcenter-20", "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
        "wcancel.left=wok.right+4", "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4"};
    XmFormLayout mfm = new XmFormLayout(fm);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
    textControlsPane.add("w_brobradod", w_brobradod);
    textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
    textControlsPane.add("w_brobraddo", w_brobraddo);
    textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
    textControlsPane.add("w_sifojod", w_sifojod);
    
    textControlsPane.add("Csifojod", Csifojod);
    textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
    textControlsPane.add("w_sifojdo", w_sifojdo);
    textControlsPane.add("Csifojdo", Csifojdo);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    setContentPane(textControlsPane);
    /*Ok*/
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The callee receives twenty slots. Slots 12 to 19 are left as empty strings.
        String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "" };
        /* parametri za broj obrade, jel parametar */
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Od20p06_1";
        try {
          /* parametri za iduci modul */
          par[6] = p_operater;
          // Slot 7 is "1" when workers are to be grouped by OJ and "0" otherwise.
          if (b_oj.isSelected()) {
            par[7] = "1";
          } else {
            par[7] = "0";
          }
          // Slots 8 to 11 carry the raw field text: processing number from, processing number to,
          // OJ from and OJ to, in that order.
          par[8]= w_brobradod.getText();
          par[9]= w_brobraddo.getText();
          par[10]= w_sifojod.getText();
          par[11]= w_sifojdo.getText();
          // The next module is started through its main method on a new instance, with the
          // parameter array assembled above.
          Od20p06_1 myprg = new Od20p06_1();
          myprg.main(par);
          
          poruka.setForeground(Color.red);
          poruka.setText("");
        } catch (java.lang.Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    /**clear*/
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The help document path is built from the configured help directory and the program name,
        // for example helpDirectory + "/Od20p06.pdf".
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (java.lang.Exception ex) {
          ex.printStackTrace();
        }
      }
    });
  }

  /**
   * Returns the highest brobrad in tparmobr for the given company. It returns 0 when no row comes
   * back or when any exception occurs, including a null connection.
   */
  private int GetBroj(String w_poduzece) {
    int res = 0;
    try {
      String sql = " select max(brobrad)  "
          + "  from  tparmobr " + " where poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      // An aggregate without GROUP BY yields a single row. How a NULL maximum for a company with
      // no processing runs is converted is left to Fun.myGetInt.
      if (rs.next()) {
        res = Fun.myGetInt(rs, 1);
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return res;
  }

  /**
   * Satisfies the ActionListener interface. Each button is handled by its own anonymous listener
   * registered in the constructor.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Runs on an instance that the constructor has already initialised. It repeats the settings read
   * and prepares the PDF name before creating the visible frame.
   */
  public void main_1(String[] args) {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    /* Citaj Ini file */
    try {
      IniXml.IniXml();
    } catch (java.lang.Exception ep) {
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
    
    // The PDF name joins the directory, the list title and the extension with no separator added.
    // For example, "out/" gives "out/Plaća za .pdf".
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    try{
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // The check reuses the connection the constructor already opened on this instance and
      // reconnects only if that attempt failed.
      if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // This creates a second frame, which opens its own connection in its constructor, separate
    // from con on this instance.
    frame = new Od20p06(args);
    // Closing the window closes the connection held by this instance and the one the new frame
    // opened in its constructor.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
          ((Od20p06) frame).con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    // The explicit frame size takes priority over the 300 by 300 preferred size set on the content
    // pane.
    frame.setSize(500, 230);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /** main method */
  public static void main(String[] args) {
    // This instance is never shown. It only supplies main_1, whose connection is closed together
    // with that of the shown frame.
    Od20p06 m = new Od20p06(args);
    m.main_1(args);
  }
}
