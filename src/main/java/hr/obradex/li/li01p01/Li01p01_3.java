/*
 * Shows a window that confirms and deletes one payment-type row from table tnap for the current
 * company. The constructor copies seven context values and the code to delete from args, reads
 * connection and directory settings through IniXml, and opens a JDBC connection kept in con. With
 * con it looks up the row's name, then fills two read-only fields. OK runs ctrl_plac and then
 * del_sifplac on the same connection, asks the parent to refresh, and disables itself; closing the
 * window closes con.
 */
package hr.obradex.li.li01p01;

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
import javax.swing.SwingConstants;

/**
 * The frame is its own ActionListener only to satisfy the interface; each button gets its own
 * anonymous listener instead.
 */
public class Li01p01_3 extends MyJFrame implements ActionListener {

  /**
   * Integer format with grouping turned off, so the code field's text has no separators; ctrl_plac
   * and del_sifplac both work on that text.
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the Help button appends ".pdf" and puts helpDirectory in front.
   */
  public String w_prghelp = "Li01p01_3";
  public String helpDirectory = "";
  public String databaseDirectory = "";

  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  /**
   * The four connection settings come from IniXml and fall back to "N/A" when a key is absent.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * One connection is shared by the lookup in the constructor and by del_sifplac, and stays open
   * until windowClosing.
   */
  public Connection con;

  /**
   * Filled from args[0] to args[6]; w_poduzece limits both the select and the delete to one
   * company.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_sifplac;
  public JFormattedTextField w_nazplac;
  /**
   * Self-reference, used to attach the window listener.
   */
  Li01p01_3 f1;

  /**
   * May be null; the OK handler checks it before calling pomrefresh.
   */
  public Li01p01 parent = null;

  /**
   * args must hold at least eight elements, and args[7] must parse as an int, because the parseInt
   * call below is outside any try block.
   */
  public Li01p01_3(String[] args, Li01p01 prnt) {
    super.setTitle("Brisanje tipova naplate");
    setSize(550, 250);
    Fun.center(this);

    parent = prnt;

    f1 = this;

    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {
      // A failure to load settings is only printed; construction continues and the option lookups
      // still run.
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
      // load database driver
      String databaseDriverName = dbDriver;
      // Loading the driver class by name lets it register with DriverManager before getConnection
      // is called.
      Class.forName(databaseDriverName).newInstance();
      // connect to database
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }

    catch (Exception sqle) {
      // On failure con stays null, so the lookup below throws into its own catch and the name
      // field stays empty.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    /*
     * when the window is closed by pressing the corner [X], the connection
     * is closed
     */
    f1.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          // Any exception is swallowed so that closing proceeds even when con is null or already
          // closed.
          con.close();
        } catch (Exception e1) {
        }
      }
    });

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    w_sifplac = new JFormattedTextField(cijeli_brojevi);
    w_nazplac = new JFormattedTextField();

    w_sifplac.setValue(new Integer(0));
    w_nazplac.setValue(new String(""));

    final JLabel l_sifplac = new JLabel(Fun.Convert("[ifra naplate : "));
    final JLabel l_nazplac = new JLabel(Fun.Convert("Naziv naplate : "));

    l_sifplac.setLabelFor(w_sifplac);
    l_nazplac.setLabelFor(w_nazplac);

    w_sifplac.setToolTipText(Fun.Convert("[ifra naplate"));
    w_nazplac.setToolTipText(Fun.Convert("Naziv naplate"));

    // Replaces the 0 set above; for example, args[7] = "5" shows 5, while a non-numeric value
    // throws NumberFormatException.
    w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));

    poruka = new JLabel(" ");

    try {
      String sql = "select * from tnap "
          + "where tipnap = ?"
          + "  and poduzece= ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, args[7]);
      stmt_read.setString(2, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is read, and its name is trimmed of padding.
      if (rs.next()) {
        w_nazplac.setValue(rs.getString("naznap").trim());
      } else {
        // OK stays enabled even when no row was found.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta naplate misteriozno nestala postoji !! "));
      }
      rs.close();
      stmt_read.close();

    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Both fields are read-only, so OK can only delete the code that was passed in, or try code 0
    // after Clear.
    w_sifplac.setEditable(false);
    w_nazplac.setEditable(false);

    w_sifplac.setColumns(5);
    w_nazplac.setColumns(35);

    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);

    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // Labels go in column 0 aligned right, and fields go in column 1 aligned left.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifplac, c);
    textControlsPane.add(l_sifplac);
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazplac, c);
    textControlsPane.add(l_nazplac);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifplac, c);
    textControlsPane.add(w_sifplac);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazplac, c);
    textControlsPane.add(w_nazplac);

    c.gridwidth = GridBagConstraints.REMAINDER;
    // END OF LINE
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // The message spans every column; gridy 14 puts it below rows 0 and 1, because the empty rows
    // between them take no space.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    final JPanel leftPane = new JPanel();

    final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    final JPanel p = new JPanel();

    final JButton wok = new JButton("OK");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Clears the previous message so that only this attempt's result is shown.
        poruka.setText(" ");
        // Deletion runs only after validation; when del_sifplac returns false an error message
        // is shown and nothing else happens.
        if (ctrl_plac()) {
          if (!del_sifplac()) {
            // The foreground is still the red set during construction, so the failure shows in
            // red.
            poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
            return;
          }
          if (parent != null) {
            parent.pomrefresh();
          }
          // OK is disabled after a successful delete, so the same row cannot be deleted twice from
          // this window.
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci brisani !"));
          wok.setEnabled(false);
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // After Clear the code is 0, so a later OK stops at the zero check in ctrl_plac.
        clear_data();
      }
    });

    whelp.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        // Builds a one-element argument array holding helpDirectory/Li01p01_3.pdf; any failure is
        // only printed.
        String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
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

    final BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    final JPanel contentPane = new JPanel();
    final BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
    Fun.center(this);

  }

  /**
   * Left empty on purpose, because events are handled by the buttons' own listeners.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Always returns true, and the caller ignores the result.
   */
  private boolean clear_data() {
    w_sifplac.setValue(new Integer(0));
    w_nazplac.setValue(new String(""));
    return true;
  }

  /**
   * Checks the field text in order: empty, exactly "0", then longer than two characters. For
   * example, "7" passes, "0" fails the second check and "123" fails the third; each failure sets
   * the message and requests focus.
   */
  private boolean ctrl_plac() {
    if (w_sifplac.getText().trim().length() == 0) {
      w_sifplac.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre naplate je obavezan"));
      return false;
    }
    if (w_sifplac.getText().trim().compareTo("0") == 0) {
      w_sifplac.requestFocus();
      poruka.setText(Fun.Convert("[ifra naplate ne mo`e biti 0 !"));
      return false;
    }
    if (w_sifplac.getText().trim().length() > 2) {
      w_sifplac.requestFocus();
      poruka.setText(Fun.Convert("[ifra naplate smije imati najvi{e 2 znamenki"));
      return false;
    }
    return true;
  }

  /**
   * Deletes by the field's text and the company; it returns true whenever the statement runs,
   * whatever number of rows it removes, and returns false only when an exception is thrown.
   */
  private boolean del_sifplac() {
    try {
      PreparedStatement stmt = con.prepareStatement(
          "delete from tnap "
              + "   where tipnap = ?"
              + "   and poduzece= ?");
      stmt.setString(1, w_sifplac.getText().trim());
      stmt.setString(2, w_poduzece);
      stmt.executeUpdate();
      stmt.close();
      return true;
    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * The second parameter means the JVM cannot use this as an entry point; callers use it to build
   * the window and show it.
   */
  public static void main(String[] args, Li01p01 prnt) {
    Li01p01_3 tf = new Li01p01_3(args, prnt);
    tf.setVisible(true);
  }

}
