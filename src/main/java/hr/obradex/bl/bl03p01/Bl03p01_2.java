/*
 * Shows a small Swing window for changing the stored counter number (broj) of one cash desk and
 * document type in table tblbroj. main fills the static session fields from args[0]..args[6],
 * reads settings through IniXml, opens the one JDBC connection held in con, and then builds the
 * frame. The constructor reads args[7] and args[8] as the cash desk and the type and loads the
 * current number from tblbroj. OK runs ctrl_brblag, ctrl_tipbroja and ctrl_broj in that order,
 * then ins_data inside a manual transaction, and then calls Bl03p01.pomrefresh. The constructor's
 * query reads con and the static fields, so they must be set before the frame is created.
 */
package hr.obradex.bl.bl03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;
import hr.obradex.util.Tvrdokbl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Bl03p01_2 extends MyJFrame
                         implements ActionListener {

  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf", for
   * example helpDirectory/Bl03p01_2.pdf.
   */
  public static String w_prghelp      = "Bl03p01_2";
  /**
   * main fills these from IniXml options, and each falls back to "N/A" when its option is absent.
   */
  public static String helpDirectory  = "" ;
  public static String databaseDirectory  = "" ;
  public static String sNameOfPdf     = "";
  public static String acrobatpath    = "";
  public static String pdfDirectory   = "";

  /**
   * Connection settings that main reads from IniXml and uses once to open con.
   */
  public static String dbDriver   = "";  
  public static String dbUrl      = "" ;
  public static String dbUser     = "";
  public static String dbPassword = "";

  /**
   * One connection shared by every query and update in this class; opened in main and closed when
   * the window is closing.
   */
  public static Connection con;

  /**
   * Session context from args[0]..args[6], kept as strings and parsed with Integer.parseInt each
   * time a query needs it, so a non-numeric value throws at that point.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater  = "";

  /**
   * Status line under the fields; its colour stays as last set, green after a save and red after a
   * missing counter row, until changed again.
   */
  JLabel poruka;

  public String werrmsg = "";

  /**
   * w_brblag and w_tipbroja are filled from args and made read-only; only w_broj is edited by the
   * user.
   */
  public JFormattedTextField w_brblag ;
  public JFormattedTextField w_tipbroja ; //  1 - uplatnica 2 - isplatnica 9 - blagajnicki izvjestaj
  public JFormattedTextField w_broj ;

  static int w_konto8 = 0;

  public Tvrbla_Combo Cvrblag;
  public Tvrdokbl_Combo Cvrdokbl;

  public Bl03p01_2(String args[]) {

    super.setTitle (Fun.Convert("Mijenjanje brojeva uplatnica/isplatnica"));
    setSize(550,200);
    Fun.center(this);

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // Patterns with no grouping characters, so getText() returns plain digits that
    // Integer.parseInt accepts; for example 1234 shows as "1234", not "1,234".
    DecimalFormat f_sifra      = new DecimalFormat("###0");
    DecimalFormat f_tipbroja   = new DecimalFormat("0");
    DecimalFormat f_broj       = new DecimalFormat("#######0");

    w_brblag     = new JFormattedTextField(f_sifra);
    w_tipbroja   = new JFormattedTextField(f_tipbroja);
    w_broj       = new JFormattedTextField(f_broj);
    
    w_brblag.setValue(new Integer(0));
    w_tipbroja.setValue(new Integer(0));
    w_broj.setValue(new Integer(0));

    // Both combos are built with the text fields and the company number (the cash desk combo also
    // gets the unit), and component 0 of each is disabled.
    Tvrbla_Combo Cvrblag = new Tvrbla_Combo (w_brblag, 15, Integer.parseInt(p_poduzece), Integer.parseInt(p_trgovina));
    Tvrdokbl_Combo Cvrdokbl = new Tvrdokbl_Combo (w_tipbroja, 15, Integer.parseInt(p_poduzece));
    Cvrblag.getComponent(0).setEnabled(false);
    Cvrdokbl.getComponent(0).setEnabled(false);

    JLabel l_brblag      = new JLabel(Fun.Convert("Blagajna"));
    JLabel l_tipbroja   = new JLabel(Fun.Convert("Tip broja "));
    JLabel l_broj        = new JLabel(Fun.Convert("Broj"));

    l_brblag.setLabelFor(w_brblag);
    l_tipbroja.setLabelFor(w_tipbroja);
    l_broj.setLabelFor(w_broj);

    w_brblag.setToolTipText(Fun.Convert("Broj blagajne za koju unosimo brojeve"));
    w_tipbroja.setToolTipText(Fun.Convert("Tip broja, 1-uplata, 2-isplata, 9- bl. izvje\u0161taj"));
    w_broj.setToolTipText  (Fun.Convert("Broj dokumenta"));

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(0);
    poruka.setForeground(Color.green.darker());

// poziv 

    w_brblag.setValue(new Integer(Integer.parseInt(args[7]))); 
    // args[7] (set on the line above) and args[8] supply the cash desk and the type; if either is
    // missing or not a number the constructor throws before the window is built.
    w_tipbroja.setValue(new Integer(Integer.parseInt(args[8]))); 
    try {

      // Looks up the counter row keyed by company, year, unit (oj comes from p_trgovina), cash
      // desk and type; broj from the first row becomes the editable value.
      String sql = "select * from tblbroj where "
        + "      poduzece = ?"
        + " and godina   = ?"
        + " and oj       = ?"
        + " and brblag   = ?"
        + " and tipbroja = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
      stmt_read.setInt(4, Integer.parseInt(w_brblag.getText().trim()));
      stmt_read.setInt(5, Integer.parseInt(w_tipbroja.getText().trim()));
      ResultSet rs   = stmt_read.executeQuery();
      if (rs.next()) {
        w_broj.setValue(new Integer(Integer.parseInt(rs.getString("broj"))));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broja\u010d misteriozno nestao :)) "));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 

    w_brblag.setEditable(false);
    w_tipbroja.setEditable(false);

    w_brblag.setColumns(2);
    w_tipbroja.setColumns(1);
    w_broj.setColumns(6);

    w_brblag.requestFocus();

    // Focus that lands on either read-only field is passed on to w_broj, so keyboard input always
    // goes to the number.
    w_brblag.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_broj.requestFocus(); 
      }
    });

    w_tipbroja.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_broj.requestFocus(); 
      }
    });

    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O); 
    wcancel.setMnemonic(KeyEvent.VK_C); 
    whelp.setMnemonic(KeyEvent.VK_H); 
    // Each check writes its own message to poruka and stops the handler, so only the first failing
    // check is reported.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if ((!ctrl_brblag()) )
          return;
        if ((!ctrl_tipbroja()) )
          return;
        if ((!ctrl_broj()))
          return;
        try {
          // Auto-commit is switched off so the UPDATE is applied only by the explicit commit, and
          // a failure can be rolled back.
          con.setAutoCommit(false);
          // ins_data catches its own exceptions and returns false, so its result is checked
          // before commit.
          if (!ins_data())
            throw new Exception(Fun.Convert("Podaci nisu promijenjeni ! "));
          con.commit();
        } catch (Exception sqle) {
          // Rollback restores auto-commit and shows the error in a dialog; any exception raised
          // during this cleanup is ignored.
          try {
            con.rollback();
            con.setAutoCommit(true);
            System.out.println("rollback");
            Fun.ErrDialog(null,sqle.getLocalizedMessage());
          } catch (Exception e1) {
          } 
        }
        // Auto-commit is set back on after both success and failure, and the refresh below also
        // runs in both cases.
        try {
          con.setAutoCommit(true);
        } catch (Exception e1) {
        } 
        Bl03p01.pomrefresh();
      }
    });
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });
    whelp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Fun.run gets a one-element array holding the path of the help PDF.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // Each name before the dot must match a name passed to textControlsPane.add; w_brblag and
    // w_broj take the left edge of w_tipbroja, so the three fields line up in one column.
    String[] constraints = {

      "l_brblag.top=form.top+20",
      "l_brblag.left=form.left+20",
      "w_brblag.top=l_brblag.top",
      "w_brblag.left=w_tipbroja.left",
      "Cvrblag.top=l_brblag.top",
      "Cvrblag.left=w_broj.right+20",

      "l_tipbroja.top=l_brblag.bottom+10",
      "l_tipbroja.left=form.left+20",
      "w_tipbroja.top=l_tipbroja.top",
      "w_tipbroja.left=l_tipbroja.right+20",

      "l_broj.top=l_tipbroja.bottom+10",
      "l_broj.left=form.left+20",
      "w_broj.top=l_broj.top",
      "w_broj.left=w_tipbroja.left",

      "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter",

      "wok.bottom=form.bottom-8",
      "wok.right=form.hcenter-20",

      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
      "wcancel.left=wok.right+4",

      "whelp.bottom=wcancel.bottom",
      "whelp.top=wcancel.top",
      "whelp.left=wcancel.right+4"

    };
    // Debug output of the form layout stays off.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_brblag", l_brblag);
    textControlsPane.add("w_brblag", w_brblag);
    textControlsPane.add("Cvrblag", Cvrblag);
    textControlsPane.add("l_tipbroja", l_tipbroja);
    textControlsPane.add("w_tipbroja", w_tipbroja);
    textControlsPane.add("l_broj", l_broj);
    textControlsPane.add("w_broj", w_broj);
    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);

  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Resets all three fields to 0 and always returns true; ins_data calls it after a save, so the
   * cash desk is 0 afterwards and a second OK fails ctrl_brblag.
   */
  private boolean clear_data() {
    w_brblag.setValue(new Integer(0));
    w_tipbroja.setValue(new Integer(0));
    w_broj.setValue(new Integer(0));
    w_brblag.requestFocus();
    return true;
  }

  /**
   * Four checks in order: empty text, more than four characters, zero, and no matching row in
   * tvrbla for this company, unit and cash desk. For example "0" passes the first two checks and
   * fails the third.
   */
  private boolean ctrl_brblag() {

    if (w_brblag.getText().trim().length() == 0) {
      w_brblag.requestFocus();
      poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
      return false;
    }
    if (w_brblag.getText().trim().length() > 4) {
      w_brblag.requestFocus();
      poruka.setText(Fun.Convert("\u0160ifra ne mo\u017ee biti du\u017ea 0d 4 mjesta ! "));
      return false;
    }
    if (Integer.parseInt(w_brblag.getText().trim()) == 0) {
      w_brblag.requestFocus();
      poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
      return false;
    }
    try {
      String sql = "select *  from tvrbla where "
        + "      poduzece = ?"
        + " and oj       = ?"
        + " and brblag   = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_brblag.getText().trim()));
      ResultSet rs   = stmt_read.executeQuery();
      if (! rs.next()) {
        w_brblag.requestFocus();
        poruka.setText(Fun.Convert("Blagajna ne postoji ! "));
        stmt_read.close();
        return false;
      }
      stmt_read.close();
    } catch (Exception sqle) {
      return false;
    } 
    return true;
  }
  /**
   * Accepts only types 1, 2 and 9; the length check runs first, so "123" is rejected for length
   * and "3" by the value check.
   */
  private boolean ctrl_tipbroja() {

    if (w_tipbroja.getText().trim().length() == 0) {
      w_tipbroja.requestFocus();
      poruka.setText(Fun.Convert("Unos tipa broja je obavezan ! "));
      return false;
    }
    if (w_tipbroja.getText().trim().length() > 2) {
      w_tipbroja.requestFocus();
      poruka.setText(Fun.Convert("Tip broja broj ne mo\u017ee biti du\u017ei od 2 mjesta ! "));
      return false;
    }
    if (Integer.parseInt(w_tipbroja.getText().trim()) != 1 && Integer.parseInt(w_tipbroja.getText().trim()) != 2  && Integer.parseInt(w_tipbroja.getText().trim()) != 9) {
      w_tipbroja.requestFocus();
      poruka.setText(Fun.Convert("Tip broja je 1-uplatnica ili 2 Isplatnica, 9 - blagajni\u010dki izvje\u0161taj ! "));
      return false;
    }
    return true;
  }
  /**
   * Rejects any number below 1, so 0 and negative values cannot be saved.
   */
  private boolean ctrl_broj() {

    if (Integer.parseInt(w_broj.getText().trim()) < 1) {
      w_broj.requestFocus();
      poruka.setText(Fun.Convert("Broj mora biti ve\u0107i od 0 ! "));
      return false;
    }
    return true;
  }
  /**
   * Writes w_broj into the tblbroj row with the same key the constructor read; returns false on
   * any exception so the OK handler rolls back.
   */
  private boolean ins_data() {
    try {
      PreparedStatement stmt =
        con.prepareStatement("UPDATE tblbroj         SET broj    =  ?   where "
        + "poduzece = ?"
        + " and godina   = ?"
        + " and oj       = ?"
        + " and brblag   = ?"
        + " and tipbroja = ?"
        );
      stmt.setInt   (1, Integer.parseInt(w_broj.getText()));
      stmt.setInt   (2, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt   (3, Integer.parseInt(p_godina.trim()));
      stmt.setInt   (4, Integer.parseInt(p_trgovina.trim()));
      stmt.setInt   (5, Integer.parseInt(w_brblag.getText().trim()));
      stmt.setInt   (6, Integer.parseInt(w_tipbroja.getText().trim()));
      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
      // On success the fields are reset to 0 and the green message stays visible.
      clear_data();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    } 
    return true;
  }
  /**
   * Order matters: the static context and con must be set before the frame is built, because its
   * constructor queries tblbroj.
   */
  public static void main(String[] args) {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater  = args[6];

    try {
      // A failure to load the settings is only logged, and the option lookups below then supply
      // their "N/A" defaults.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    } 

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl         = IniXml.opcije.get("dbUrl", "N/A");
    dbUser        = IniXml.opcije.get("dbUser", "N/A");
    dbPassword    = IniXml.opcije.get("dbPassword", "N/A");

    // The driver class named in the settings is loaded by reflection before DriverManager opens
    // the connection; if this fails, con stays unset and later database calls throw.
    try {
      String databaseDriverName = dbDriver;     
      /* Loading Driver */
      Class.forName(databaseDriverName).newInstance();
      /* Connect through the DriverManager */
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 

    JFrame frame = new Bl03p01_2(args);
    // The shared connection is closed when the user closes the window; a close failure is only
    // logged.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        } 
      }
    });
    frame.setVisible(true);
  }
}
