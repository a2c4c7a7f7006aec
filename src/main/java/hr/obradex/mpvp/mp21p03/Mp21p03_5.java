/*
 * Opens a Swing window that edits the minimum stock, maximum stock, oil discount and group code of
 * one article in one shop, and saves them to tartikli_dodaciii. A main method copies the launch
 * arguments into static fields, loads settings through IniXml and opens the static JDBC
 * connection. The constructor then reads the article's current values with that connection.
 * Pressing OK checks the three required fields, inserts the keys-only row, updates it, and for
 * shop 500 also updates the tartikli row before asking the parent form to refresh. Closing the
 * window closes the shared connection.
 */
package hr.obradex.mpvp.mp21p03;

import hr.obradex.mpvp.mp33p04.Mp33p04_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp21p03_5 extends MyJFrame implements ActionListener {

  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help document: the Help button opens helpDirectory + "/" + this + ".pdf".
   */
  public static String w_prghelp = "Mp21p03_5";

  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath="";
  public static String pdfDirectory="";
  
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * One connection shared by every method here; a main method opens it before the constructor
   * runs, and the window-closing listener closes it.
   */
  public static Connection con;

  /**
   * Session parameters: both main methods overwrite these from args[0] to args[6] in this order,
   * so the "0" defaults only remain if the class is built without a main method.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  protected JLabel poruka;

  public String werrmsg = "";

  public JFormattedTextField w_sifart;
  public JFormattedTextField w_sifartc;
  public JFormattedTextField w_nazart;
  public JFormattedTextField w_minzal;
  public JFormattedTextField w_maxzal;
  public JFormattedTextField w_rabulje;
  public Trobgrup_Combo Crobod;
  public JFormattedTextField w_robod;
  
  /*Parent form */
  public static Mp33p04_1 prnt = null;
  /**
   * Reference to this frame, so the anonymous focus listener on OK can hide and dispose the
   * window.
   */
  Mp21p03_5 f1;

  /**
   * Kad kreiramo glavni prozor moramo inicijalizirati grafičko sučelje.
   */
  public Mp21p03_5(String[] args) throws ParseException {
    super.setTitle("Mijenjanje dodatnih podataka o artiklu III (tri)");
    f1 = this;

    cijeli_brojevi = NumberFormat.getIntegerInstance();

    cijeli_brojevi.setGroupingUsed(false);

    // Every asterisk in a mask accepts any character, so the number of asterisks caps how many
    // characters the field can hold.
    MaskFormatter mf_naziv250 = new MaskFormatter(
        "**********************************************************************************************************************************************************************************************************************************************************");
    MaskFormatter mf_naziv20 = new MaskFormatter("*************************");
    DecimalFormat sifra = new DecimalFormat("###0");
    DecimalFormat stopa = new DecimalFormat("##0.00");

    w_sifart = new JFormattedTextField(sifra);
    w_sifartc = new JFormattedTextField(mf_naziv20);
    w_nazart = new JFormattedTextField(mf_naziv250);
    w_minzal = new JFormattedTextField(stopa);
    w_maxzal = new JFormattedTextField(stopa);
    w_rabulje = new JFormattedTextField(stopa);

    JLabel l_sifart = new JLabel(Fun.Convert("Katalo\u0161ki broj    "));
    JLabel l_nazart = new JLabel(Fun.Convert("Naziv artikla     "));
    JLabel l_minzal = new JLabel(Fun.Convert("Minimalne zalihe  "));
    JLabel l_maxzal = new JLabel(Fun.Convert("Maksimalne zalihe "));
    JLabel l_rabulje = new JLabel(Fun.Convert("Rabat na ulje     "));

    l_sifart.setLabelFor(w_sifart);
    l_nazart.setLabelFor(w_nazart);
    l_minzal.setLabelFor(w_minzal);
    l_maxzal.setLabelFor(w_maxzal);
    l_rabulje.setLabelFor(w_rabulje);

    w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
    w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
    w_minzal.setToolTipText(Fun.Convert("Minimalne zalihe"));
    w_maxzal.setToolTipText(Fun.Convert("Maksimalne zalihe"));
    w_rabulje.setToolTipText(Fun.Convert("Rabat na ulje"));

    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    w_robod = new JFormattedTextField(f_sifrogr);
    w_robod.setValue(new Integer(0));
    JLabel l_robod = new JLabel(Fun.Convert("R.Grupa"));

    // The combo is built with the group field and the company code, so p_poduzece must already
    // hold a numeric string when the constructor runs.
    Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));

    w_robod.setColumns(3);
    w_robod.setHorizontalAlignment(SwingConstants.RIGHT);

    // args[7] must hold an integer article number; this parse runs outside the try below, so a
    // missing or non-numeric value makes the constructor throw before the window exists.
    w_sifart.setValue(new Integer(Integer.parseInt(args[7])));

    poruka = new JLabel(" "); // Jedno razmak.
    // Any failure in the read, including a null con after a failed connect, is printed and
    // swallowed, so the form still opens with whatever values were set before the failure.
    try {

      String sql = "select t1.sifart, t1.sifartc, t1.nazart, t2.* "
          + "  from tartikli t1 left join  tartikli_dodaciii t2 " + "  on  t1.poduzece = t2.poduzece "
          + "   and t1.sifart = t2.sifart " + "     and t2.siftrg   = ?  "
          + "  and t1.sifart   = t2.sifart " + " where t1.poduzece = ?  " + "  and t1.sifart   = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Bind order follows the placeholders: shop in the join condition, then company and article
      // in the where clause; for example p_trgovina "500", p_poduzece "1" and article 1234 bind as
      // 500, 1, 1234.
      stmt_read.setInt(1, Integer.parseInt(p_trgovina.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      // The text is read back from the formatted field; the "###0" pattern shows 1234 as "1234",
      // with no grouping separator, so it parses.
      stmt_read.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      // Because of the left join, an article that has no extras row for this shop still returns
      // one row with the t2 columns null; only an article missing from tartikli reaches the else
      // branch.
      if (rs.next()) {

        w_sifartc.setValue(Fun.myGetString(rs, "sifartc"));
        w_nazart.setValue(Fun.myGetString(rs, "nazart"));
        w_minzal.setValue(new Double(Fun.myGetDouble(rs, "minzal")));
        w_maxzal.setValue(new Double(Fun.myGetDouble(rs, "maxzal")));
        w_rabulje.setValue(new Double(Fun.myGetDouble(rs, "rabulje")));
        w_robod.setValue(Fun.myGetInt(rs, "sifgrup"));

      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Podaci o artiklu nestali :))"));
      }

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) { // handle any errors
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Number and names are for display only, and making them unfocusable keeps Tab moving among
    // the editable fields alone.
    w_sifart.setEditable(false);
    w_sifartc.setEditable(false);
    w_nazart.setEditable(false);
    w_sifart.setFocusable(false);
    w_sifartc.setFocusable(false);
    w_nazart.setFocusable(false);

    w_sifart.setColumns(5);
    w_sifartc.setColumns(15);
    w_nazart.setColumns(35);
    w_minzal.setColumns(5);
    w_maxzal.setColumns(5);
    w_rabulje.setColumns(5);
    w_minzal.requestFocus();

    /**
     * Text controls. Glavni panel za unos podataka. Da se format cijelog panela ne bi redefinirao u svakoj ćeliji panela
     * poziva se kreator bordure tako da čak i "poruka" koja se prikazuje u jednom redu ispod nema svoj kompletan
     * format.
     */
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE; // reset to default
    c.weightx = 0.0; // reset to default
    c.weighty = 0.0; // reset to default
    c.insets.top = 5;

    /* Riječi/rečenice s lijeve strane koje označavaju podatke koje upisuje korisnik. */
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1; // No need to make one column wider
    c.gridheight = 1;
    gridbag.setConstraints(l_sifart, c);
    textControlsPane.add(l_sifart);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1; // No need to make one column wider
    c.gridheight = 1;
    gridbag.setConstraints(l_nazart, c);
    textControlsPane.add(l_nazart);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1; // No need to make one column wider
    c.gridheight = 1;
    gridbag.setConstraints(l_minzal, c);
    textControlsPane.add(l_minzal);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1; // No need to make one column wider
    c.gridheight = 1;
    gridbag.setConstraints(l_maxzal, c);
    textControlsPane.add(l_maxzal);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1; // No need to make one column wider
    c.gridheight = 1;
    gridbag.setConstraints(l_rabulje, c);
    textControlsPane.add(l_rabulje);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1; // No need to make one column wider
    c.gridheight = 1;
    gridbag.setConstraints(l_robod, c);
    textControlsPane.add(l_robod);

    /* Polja za upis podataka od strane korisnika */
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartc, c);
    textControlsPane.add(w_sifartc);

    // The name spans three columns so the long field does not widen column 1 for the numeric
    // fields below it.
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazart, c);
    textControlsPane.add(w_nazart);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1; // No need to make one column wider
    c.gridheight = 1;
    gridbag.setConstraints(w_minzal, c);
    textControlsPane.add(w_minzal);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1; // No need to make one column wider
    c.gridheight = 1;
    gridbag.setConstraints(w_maxzal, c);
    textControlsPane.add(w_maxzal);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1; // No need to make one column wider
    c.gridheight = 1;
    gridbag.setConstraints(w_rabulje, c);
    textControlsPane.add(w_rabulje);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1; // No need to make one column wider
    c.gridheight = 1;
    gridbag.setConstraints(w_robod, c);
    textControlsPane.add(w_robod);

    // The group combo sits to the right of its numeric field in row 5 and spans the remaining
    // columns.
    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(Crobod, c);
    textControlsPane.add(Crobod);

    // The message spans every column and is centered; rows 6 to 13 hold no components and take no
    // height, so it appears directly under row 5.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;

    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // Steps run in a fixed order: insert the keys-only row, update it with the entered values,
        // for shop 500 copy stock limits and group to tartikli, then refresh the parent. ins_data
        // swallows its own errors and its result is ignored, so the update runs whether or not a
        // new row was added.
        if (ctrl_all()) {
          try {
            ins_data();
          } catch (Exception e1) {
          }
          mje_data();

          // The shop code is trimmed before the comparison, so " 500" matches, while "0500" does
          // not.
          if (p_trgovina.trim().compareTo("500") == 0) {
            mje_data_500();
          }

          // Popuni podatke u prozoru Mp33p04_1
          try {
            // When the window was opened through the one-argument main, prnt holds whatever an
            // earlier call left, possibly null; the catch keeps a failed refresh from ending the
            // handler.
            prnt.pomrefresh();
          } catch (Exception e1) {
          }

        }
      }
    });

    // Tabbing onto OK submits the form and, when the required fields are filled, closes the window.
    // doClick runs the save before dispose, so this order must not be swapped.
    wok.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        if (!ctrl_all()) {
          return;
        }
        wok.doClick();
        f1.setVisible(false);
        f1.dispose();
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The path is built on every click from the configured directory, which is "N/A" when the
        // setting was missing.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    // Lay out the buttons from left to right.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    /**
     * CONTENT PANE.
     */
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);

  }

  public void actionPerformed(ActionEvent e) {

  }

  private boolean clear_data() {
    return true;
  }

  /**
   * Checks run in on-screen order, and the first empty field takes the focus and sets the message,
   * so the user fixes one field per OK press. Only emptiness is checked; values are not compared
   * with each other.
   */
  private boolean ctrl_all() {

    /* Provjera polja Minzal */
    if (w_minzal.getText().trim().length() == 0) {
      w_minzal.requestFocus();
      poruka.setText(Fun.Convert("Unos minimalnih zaliha obavezan"));
      return (false);
    }

    /* Provjera polja Maxzal */
    if (w_maxzal.getText().trim().length() == 0) {
      w_maxzal.requestFocus();
      poruka.setText(Fun.Convert("Unos maksimalnih zaliha obavezan"));
      return (false);
    }

    /* Provjera polja Rabulje */
    if (w_rabulje.getText().trim().length() == 0) {
      w_rabulje.requestFocus();
      poruka.setText(Fun.Convert("Unos rabata za ulje obavezan"));
      return (false);
    }

    return (true);
  }

  private boolean mje_data() {
    PreparedStatement stmt;
    try {

      // The row is keyed by company, shop and article, matching the keys written by ins_data;
      // lokac is rewritten with the same constant the insert uses.
      stmt = con.prepareStatement("update tartikli_dodaciii " + "   set minzal  = ? , " + "       maxzal  = ? , "
          + "       rabulje = ? , " + "       lokac   = 'blue' , " + "       sifgrup = ?   " + " where poduzece    = ?"
          + "  " + "  and siftrg      = ?  " + "  and sifart      = ?");

      Statement stmt_read = con.createStatement();

      stmt.setDouble(1, MyDouble.parseDouble(w_minzal.getText()));
      stmt.setDouble(2, MyDouble.parseDouble(w_maxzal.getText()));
      stmt.setDouble(3, MyDouble.parseDouble(w_rabulje.getText()));
      // The group code is read from the text of w_robod and bound as a double, like the three
      // stock and discount values.
      stmt.setDouble(4, MyDouble.parseDouble(w_robod.getText()));
      stmt.setInt(5, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(6, Integer.parseInt(p_trgovina.trim()));
      stmt.setInt(7, Integer.parseInt(w_sifart.getText().trim()));

      // The affected-row count is not checked, so the green message appears whenever no exception
      // is thrown.
      stmt.executeUpdate();

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");

      stmt_read.close();
      clear_data();

      return true;
    } catch (Exception sqle) { // handle any errors

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

      return false;
    }
  } // Eo mje_data.

  // Ako je trgovina 500 updejtaj podatke na zalihama.

  private boolean mje_data_500() {
    PreparedStatement stmt;
    try {

      // This statement has no shop key, so values saved from shop 500 go to the article's own row
      // for the whole company, and the group value goes to the sifrogr column.
      stmt = con.prepareStatement("update tartikli " + "   set minzal  = ? , " + "       maxzal  = ? , "
          + "       sifrogr = ?   " + " where poduzece    = ?  " + "  and sifart      = ?");

      Statement stmt_read = con.createStatement();

      // Values come from the same fields as in mje_data, so both tables receive identical numbers
      // from one OK press.
      stmt.setDouble(1, MyDouble.parseDouble(w_minzal.getText()));
      stmt.setDouble(2, MyDouble.parseDouble(w_maxzal.getText()));
      stmt.setDouble(3, MyDouble.parseDouble(w_robod.getText()));
      stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(5, Integer.parseInt(w_sifart.getText().trim()));

      stmt.executeUpdate();

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");

      stmt_read.close();
      clear_data();

      return true;
    } catch (Exception sqle) { // handle any errors

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

      return false;
    }
  } // Eo mje_data_500.

  // unesi podatke

  private boolean ins_data() {
    PreparedStatement stmt;
    try {

      // Only the key columns and lokac are written; the update that follows fills in the entered
      // values.
      stmt = con.prepareStatement("insert into tartikli_dodaciii "
          + " (poduzece, siftrg, sifart, lokac) values (?,?,?, 'blue' ) ");

      Statement stmt_read = con.createStatement();

      stmt.setInt(1, Integer.parseInt(p_poduzece));
      stmt.setInt(2, Integer.parseInt(p_trgovina));
      stmt.setInt(3, Integer.parseInt(w_sifart.getText().trim()));

      stmt.executeUpdate();

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");

      stmt_read.close();
      clear_data();

      return true;
    } catch (Exception sqle) { // handle any errors

      return false;
    }

  }

  /**
   * Standalone entry point. args[0] to args[6] fill the session fields, and args[7] is read later
   * by the constructor as the article number, so at least eight elements are required.
   */
  public static void main(String[] args) throws ParseException {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      // Settings must be loaded before the lookups below; if loading throws, the trace is printed
      // and execution continues, with each lookup falling back to "N/A".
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

    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by the name read from the settings before DriverManager is
      // asked for a connection; if either step fails, con keeps its previous value and the
      // constructor's read fails inside its own try.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    JFrame frame = new Mp21p03_5(args);

    // Closing the window closes the shared static connection, so a later window opened in the same
    // JVM needs a new connect through main.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) { // handle any errors
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    frame.pack();
    // The window is packed first so it has its final size before being centered.
    Fun.center(frame);
    frame.setVisible(true);

  }

  /**
   * Entry point used when another form opens this one. It does the same setup as the one-argument
   * main and then records the caller so that OK can refresh it.
   */
  public static void main(String[] args, Mp33p04_1 parent) throws ParseException {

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

    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    JFrame frame = new Mp21p03_5(args);
    // prnt is set after the constructor has finished; this works because it is only read inside
    // the OK handler, which cannot run before the window is shown.
    prnt = parent;

    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) { // handle any errors
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    frame.pack();
    Fun.center(frame);

    frame.setVisible(true);

  }

}
