/*
 * Opens a window that shows one tpoduzece row, chosen by the company code and year in args, and
 * deletes that row on request. The constructor reads settings from IniXml and opens a JDBC
 * connection, held in con until the window closes. It loads the row's name and status into
 * read-only fields, then builds the form. The delete button calls del_prg, which removes the row
 * with the same keys and reports success only when at least one row was affected. The outcome is
 * shown in the poruka label, and on success the parent Mp05p01 window's pomrefresh is called.
 */
package hr.obradex.mpvp.mp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp05p01_3 extends MyJFrame
  implements ActionListener {

  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Mp05p01_3";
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
   * Opened in the constructor and used by the row read, by del_prg and by the close handler. It
   * stays null if the driver or connection fails, and then each later database step ends in its
   * catch block.
   */
  public Connection con;
  protected JLabel poruka;
  public String werrmsg = "";

  public JFormattedTextField w_poduzece;
  public JFormattedTextField w_godina;
  public JFormattedTextField w_naziv;
  public JFormattedTextField w_status;

  Mp05p01_3 f1;
  /**
   * Window that opened this one; may be null, which is checked before its pomrefresh is called.
   */
  Mp05p01 parent = null;

  /**
   * Brisanje  podataka u tpoduzece

   */
  public Mp05p01_3(String[] args, Mp05p01 prnt) {

    super.setTitle(Fun.Convert("Brisanje poduze}a"));
    parent = prnt;
    f1 = this;
    f1.setSize(550, 240);

    try {
      // Loads the settings into IniXml.opcije; a failure is only printed and construction
      // continues.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each lookup returns "N/A" when its key is absent.
    helpDirectory = IniXml.opcije.get(
      "helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get(
      "databaseDirectory", "N/A");

    pdfDirectory = IniXml.opcije.get(
      "pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get(
      "acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get(
      "dbDriver", "N/A");
    dbUrl = IniXml.opcije.get(
      "dbUrl", "N/A");
    dbUser = IniXml.opcije.get(
      "dbUser", "N/A");
    dbPassword = IniXml.opcije.get(
      "dbPassword", "N/A");

    try {

      String databaseDriverName = dbDriver;
      // Loading the driver class by name prepares it for the getConnection call that follows; any
      // failure is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(
        dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closes the connection when the user closes the window; any exception, including one from a
    // null con, is ignored.
    f1.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception e1) {
          ;
        }
      }
    });

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Without grouping, 1234 shows as "1234", so del_prg's Integer.parseInt on the field text can
    // read it back.
    cijeli_brojevi.setGroupingUsed(false);

    w_poduzece = new JFormattedTextField(cijeli_brojevi);
    w_godina = new JFormattedTextField(cijeli_brojevi);
    w_naziv = new JFormattedTextField();
    w_status = new JFormattedTextField(cijeli_brojevi);

    JLabel w_poduzeceLabel = new JLabel(
      Fun.Convert("[ifra poduze}a : "));
    JLabel w_godinaLabel = new JLabel(
      Fun.Convert("Godina : "));
    JLabel w_nazivLabel = new JLabel(
      Fun.Convert("Naziv poduze}a : "));
    JLabel w_statusLabel = new JLabel(
      Fun.Convert("Status : "));

    w_poduzeceLabel.setLabelFor(w_poduzece);
    w_godinaLabel.setLabelFor(w_godina);
    w_nazivLabel.setLabelFor(w_naziv);
    w_statusLabel.setLabelFor(w_status);

    w_poduzece.setToolTipText(
      Fun.Convert("[ifra poduze}a"));
    w_godina.setToolTipText(
      Fun.Convert("Godina za koju se unose podaci"));
    w_naziv.setToolTipText(
      Fun.Convert("Naziv poduze}a"));
    w_status.setToolTipText(
      Fun.Convert(
      "Staus godina 0 - otvorena, 1 -zatvorena"));

    // args must hold at least three elements: args[2] is the company code and args[1] the year. A
    // missing or non-numeric entry throws out of the constructor.
    w_poduzece.setValue(
      new Integer(Integer.parseInt(args[2])));
    w_godina.setValue(
      new Integer(Integer.parseInt(args[1])));

    // poruka mora postojati prije citanja sloga
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    try {

      // Same keys as just placed in w_poduzece and w_godina.
      int wpom = Integer.parseInt(args[2]);
      int wpom1 = Integer.parseInt(args[1]);
      String sql = new StringBuilder(
        "select * from tpoduzece where poduzece = ").
        append(wpom).append(" and ").
        append("godina  = ").append(wpom1).
        toString();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {

        // Column 3 is the trimmed name and column 4 the status, parsed as text; a non-numeric
        // status lands in the catch below.
        w_naziv.setValue(rs.getString(3).trim());
        w_status.setValue(
          new Integer(Integer.parseInt(rs.getString(4))));
      }
      else {
        // cursor na EOD
        poruka.setForeground(Color.red);
        // For code 15 the raw text ends "15 ne postoji !" before Fun.Convert is applied.
        poruka.setText(Fun.Convert(new StringBuilder(
          "Podaci misteriozno nestali poduzece ").append(
          w_poduzece.getText().trim()).
          append(" ne postoji !").toString()));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Podaci nisu procitani !"));
    }

    w_poduzece.setColumns(5);
    w_godina.setColumns(5);
    w_naziv.setColumns(35);
    w_status.setColumns(2);
    // All four fields are read-only: the form only shows the row to be deleted, and del_prg takes
    // its keys from the first two.
    w_poduzece.setEditable(false);
    w_godina.setEditable(false);
    w_naziv.setEditable(false);
    w_status.setEditable(false);

    //Create a panel that uses GridBagLayout.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // Labels go in column 0, right-aligned, and fields in column 1, left-aligned; with no fill and
    // no weight, components keep their preferred size.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = .0;
    c.weighty = .0;

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    // setConstraints stores a copy of c, which is why one constraints object can be changed and
    // reused for every component.
    gridbag.setConstraints(w_poduzeceLabel, c);
    textControlsPane.add(w_poduzeceLabel);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_godinaLabel, c);
    textControlsPane.add(w_godinaLabel);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazivLabel, c);
    textControlsPane.add(w_nazivLabel);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_statusLabel, c);
    textControlsPane.add(w_statusLabel);

    c.anchor = GridBagConstraints.WEST;

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzece, c);
    textControlsPane.add(w_poduzece);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_godina, c);
    textControlsPane.add(w_godina);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_naziv, c);
    textControlsPane.add(w_naziv);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_status, c);
    textControlsPane.add(w_status);

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Empty rows 4 to 13 take no height, so the message sits right under the status row and spans
    // both columns.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
      BorderFactory.createCompoundBorder(
      BorderFactory.createTitledBorder(""),
      BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(
      leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    // A local here; the delete handler captures it so it can disable the button after a successful
    // delete.
    JButton wok = new JButton("Brisati");
    JButton wcancel = new JButton(Fun.Convert("Clear")); // hr Odustani
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // Alt+B presses the delete button.
    wok.setMnemonic(KeyEvent.VK_B);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // The delete has no confirmation step. The success text and the parent refresh happen only when
    // del_prg succeeds, and the button is then disabled, so each window deletes at most once.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Clears any earlier message so only the outcome of this press shows.
        poruka.setText(" ");
        if (!del_prg()) { // Brise zapis
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Podaci nisu brisani !"));
          return;
        }
        if (parent != null) {
          parent.pomrefresh();
        }

        poruka.setForeground(Color.green.darker());
        poruka.setText(
          Fun.Convert("Podaci brisani !"));

        wok.setEnabled(false);
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    whelp.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        // With helpDirectory "/help" this gives "/help/Mp05p01_3.pdf"; a missing setting gives
        // "N/A/Mp05p01_3.pdf".
        String[] ppp = {
          helpDirectory + "/" + w_prghelp + ".pdf"
        };

        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(
      p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,
      BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
    Fun.center(this);
  }

  /**
   * Ignoriranje akcija
   * @param e
   */
  public void actionPerformed(ActionEvent e) {

  }

  /**
   * Brisanje sloga

   */
  private boolean del_prg() {

    try {
      // Keys come from the read-only fields, so the statement targets the row that was loaded.
      int wpom = Integer.parseInt(w_poduzece.getText());
      int wpom1 = Integer.parseInt(w_godina.getText());

      PreparedStatement stmt = con.prepareStatement(
        new StringBuilder(
        "delete from  tpoduzece")
        .append(" where poduzece = ").append(wpom).append(
        " and ")
        .append(" godina = ").append(wpom1).
        toString());
      // executeUpdate returns the number of rows removed. When no row has that code and year it
      // returns 0, and false is returned, so the handler shows the failure text.
      int wbr = stmt.executeUpdate();
      stmt.close();

      return wbr > 0;
    }
    catch (Exception sqle) {
      // Any failure, including a null connection, is printed and yields false.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return false;
  }

  /**
   * main

   */
  public static void main(String[] args, Mp05p01 prnt) {

    // Because it takes two parameters, the JVM does not treat this as a program entry point;
    // callers use it to build and show the window in one step.
    Mp05p01_3 tf = new Mp05p01_3(args, prnt);
    tf.setVisible(true);
  }

}
