/*
 * A Swing window that shows one row of table tzupanije, chosen by the eighth command-line
 * argument, in read-only fields and lets the user delete it. main copies the first seven arguments
 * into static fields, loads settings through IniXml, opens the shared JDBC connection con, and
 * only then builds the frame, because the constructor queries through con. The OK button runs
 * ctrl_zup and then del_zup, and it calls Mp09p01.pomrefresh only when both return true. Closing
 * the window closes con.
 */
package hr.obradex.mpvp.mp09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp09p01_3 extends MyJFrame implements ActionListener {

  /**
   * Integer format with grouping turned off, so the code field shows plain digits such as 1234.
   * ctrl_zup and del_zup read that text back through getText.
   */
  private NumberFormat cijeli_brojevi;
  public static String w_prghelp = "Mp09p01_3";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Opened in main, read by the constructor's lookup and by del_zup, and closed by the window
   * listener.
   */
  public static Connection con;
  /**
   * In this class these context values are only assigned, from args[0] to args[6] in main.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_sifzup;
  public JFormattedTextField w_nazzup;

  public Mp09p01_3(String args[]) {
    super.setTitle(Fun.Convert("Brisanje `upanije"));
    this.cijeli_brojevi = NumberFormat.getIntegerInstance();
    this.cijeli_brojevi.setGroupingUsed(false);
    this.w_sifzup = new JFormattedTextField(this.cijeli_brojevi);
    this.w_nazzup = new JFormattedTextField();
    this.w_sifzup.setValue(new Integer(0));
    this.w_nazzup.setValue(new String(""));
    JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
    JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));
    l_sifzup.setLabelFor(this.w_sifzup);
    l_nazzup.setLabelFor(this.w_nazzup);
    this.w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
    this.w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
    // args[7] must be an integer: a missing or non-numeric argument throws here, before the query
    // runs. The same raw text is spliced into the select below, so the field and the loaded row
    // share one code.
    this.w_sifzup.setValue(new Integer(Integer.parseInt(args[7])));
    this.poruka = new JLabel(" ");
    try {
      String sql =
          new StringBuilder("select * from tzupanije where sifzup = ").append(args[7]).toString();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // Only the first matching row is used, and column 2 of select * is taken as the name.
      if (rs.next()) {
        this.w_nazzup.setValue(rs.getString(2));
      } else {
        // When no row matches, the name stays empty and OK remains enabled.
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("@upanija misteriozno nestala !! "));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Both fields are read-only, so OK can only delete the loaded code or the 0 left by Clear.
    this.w_sifzup.setEditable(false);
    this.w_nazzup.setEditable(false);
    this.w_sifzup.setColumns(5);
    this.w_nazzup.setColumns(35);
    this.poruka.setHorizontalAlignment(0);
    this.poruka.setForeground(Color.red);
    this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // Anchor 13 is GridBagConstraints.EAST and fill 0 is NONE, so labels in column 0 hug the
    // fields. Anchor 17 (WEST) later left-aligns the fields in column 1.
    c.anchor = 13;
    c.fill = 0;
    c.weightx = 0.0D;
    c.weighty = 0.0D;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifzup, c);
    textControlsPane.add(l_sifzup);
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazzup, c);
    textControlsPane.add(l_nazzup);
    c.anchor = 17;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(this.w_sifzup, c);
    textControlsPane.add(this.w_sifzup);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(this.w_nazzup, c);
    textControlsPane.add(this.w_nazzup);
    // gridwidth 0 is REMAINDER and anchor 10 is CENTER. gridy 14 only needs to exceed the field
    // rows, because empty rows take no space.
    c.gridwidth = 0;
    c.anchor = 10;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(this.poruka, c);
    textControlsPane.add(this.poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    JPanel leftPane = new JPanel();
    // Axis 1 is Y_AXIS, so the form panel and the button row stack vertically. Axis 0 on the
    // button panel lays the buttons out horizontally.
    BoxLayout leftBox = new BoxLayout(leftPane, 1);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(79);
    wcancel.setMnemonic(67);
    whelp.setMnemonic(72);
    wok.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Mp09p01_3.this.poruka.setText(" ");
        // The code is checked before deleting; only a passing check and a successful delete
        // refresh the parent list and disable OK so the same row cannot be deleted twice from
        // this window.
        if (ctrl_zup() && del_zup()) {
          Mp09p01.pomrefresh();
          Mp09p01_3.this.poruka.setForeground(Color.green.darker());
          Mp09p01_3.this.poruka.setText(Fun.Convert("Podaci brisani !"));
          wok.setEnabled(false);
        }
      }
    });
    wcancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });
    whelp.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // Builds one path from helpDirectory, for example "help" giving "help/Mp09p01_3.pdf", and
        // passes it to Fun.run as a one-element array.
        String[] ppp = {
            new StringBuilder(String.valueOf(Mp09p01_3.helpDirectory)).append("/")
                .append(w_prghelp).append(".pdf").toString()};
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
    BoxLayout leftBox1 = new BoxLayout(p, 0);
    p.setLayout(leftBox1);
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, 1);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }

  /**
   * Required by the ActionListener interface; each button has its own anonymous listener.
   */
  @Override
  public void actionPerformed(ActionEvent e) {}

  /**
   * Always returns true. Afterwards the code field reads "0", which ctrl_zup rejects, so OK cannot
   * delete after a Clear.
   */
  private boolean clear_data() {
    this.w_sifzup.setValue(new Integer(0));
    this.w_nazzup.setValue(new String(""));
    return true;
  }

  /**
   * The checks run in order on the trimmed text: empty, exactly "0", then longer than 3
   * characters. For example, "1234" fails only the third check, and "12" passes. Each failure
   * moves focus to the field, writes a message and returns false.
   */
  private boolean ctrl_zup() {
    if (this.w_sifzup.getText().trim().length() == 0) {
      this.w_sifzup.requestFocus();
      this.poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
      return false;
    }
    if (this.w_sifzup.getText().trim().compareTo("0") == 0) {
      this.w_sifzup.requestFocus();
      this.poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
      return false;
    }
    if (this.w_sifzup.getText().trim().length() > 3) {
      this.w_sifzup.requestFocus();
      this.poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
      return false;
    }
    return true;
  }

  /**
   * The trimmed code is appended directly to the delete statement. The method returns true
   * whenever executeUpdate completes; the affected-row count is not examined. Any exception prints
   * the trace, shows a red message and returns false.
   */
  private boolean del_zup() {
    try {
      PreparedStatement stmt = con.prepareStatement(
          new StringBuilder("delete from tzupanije    where    sifzup = ").append(
              this.w_sifzup.getText().trim()).toString());
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
      return false;
    }
    return true;
  }

  /**
   * Expects at least eight arguments: seven context values, then the county code that the
   * constructor reads as args[7].
   */
  public static void main(String[] args) {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    try {
      // A failure while loading settings is only printed. Each lookup below passes "N/A" as its
      // default argument.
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
      // Loads the driver class named in the settings so that DriverManager can open dbUrl with it.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // The frame is created only after the connection attempt, because the constructor reads the
    // row through con.
    JFrame frame = new Mp09p01_3(args);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          // Closing the window closes the shared connection, and any exception from close is
          // printed.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    // pack runs before Fun.center so the frame has its final size when it is placed.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
  }
}
