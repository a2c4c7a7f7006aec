/*
 * Shows a read-only confirmation window for one calculation type and deletes that type from
 * tvrkalk when OK is pressed. main stores the session arguments, loads settings through IniXml and
 * opens the static JDBC connection before it builds the window. That order matters because the
 * constructor already queries tvrkalk through the connection to fill in the name for the code in
 * args[7]. The OK handler calls del_kalk; on success it asks Mp23p01 to reload its list and
 * disables OK. Closing the window closes the shared connection.
 */
package hr.obradex.mpvp.mp23p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Confirmation window for deleting one row of tvrkalk. args[7] is the code (sifkalk) chosen in
 * Mp23p01; OK deletes it and refreshes the Mp23p01 list.
 */
public class Mp23p01_3 extends MyJFrame implements ActionListener {

  private NumberFormat cijeli_brojevi;
  public static String w_prghelp = "Mp23p01_3";
  public static String helpDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Static so that main can open it before the constructor runs; the constructor, del_kalk and the
   * close handler all use this one connection.
   */
  public static Connection con;
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  protected JLabel poruka;
  public JFormattedTextField w_sifkalk;
  public JFormattedTextField w_nazkalk;

  public Mp23p01_3(String args[]) {
    super.setTitle(Fun.Convert("Brisanje vrste kalkulacije"));
    this.cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Grouping is turned off so the field's text stays a plain number that del_kalk can pass to
    // Integer.parseInt; with grouping, 1234 could show as "1,234" and fail to parse.
    this.cijeli_brojevi.setGroupingUsed(false);
    this.w_sifkalk = new JFormattedTextField(this.cijeli_brojevi);
    this.w_nazkalk = new JFormattedTextField();
    this.w_sifkalk.setValue(new Integer(0));
    this.w_nazkalk.setValue(new String(""));
    JLabel l_sifkalk = new JLabel(Fun.Convert("[ifra kalkulacije : "));
    JLabel l_nazkalk = new JLabel(Fun.Convert("Naziv kalkulacije : "));
    l_sifkalk.setLabelFor(this.w_sifkalk);
    l_nazkalk.setLabelFor(this.w_nazkalk);
    this.w_sifkalk.setToolTipText(Fun.Convert("[ifra kalkulacije"));
    this.w_nazkalk.setToolTipText(Fun.Convert("Naziv kalkulacije"));
    // This runs outside the try, so args[7] must be integer text (surrounding blanks are trimmed);
    // anything else throws NumberFormatException out of the constructor.
    this.w_sifkalk.setValue(new Integer(Integer.parseInt(args[7].trim())));
    this.poruka = new JLabel(" ");
    try {
      // If con is null or the query fails, the exception is caught and only printed, and the name
      // field stays empty.
      PreparedStatement stmt_read = con.prepareStatement("select * from tvrkalk where sifkalk = ?");
      stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
      ResultSet rs = stmt_read.executeQuery();
      // The name is taken from column 2 of the row. With no matching row the name stays empty and
      // only a red message is shown; OK stays enabled.
      if (rs.next()) {
        this.w_nazkalk.setValue(rs.getString(2));
      } else {
        this.poruka.setForeground(Color.red);
        this.poruka.setText(Fun.Convert("Vrsta kalkulacije misteriozno nestala !! "));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Both fields are read-only because the window only confirms, and del_kalk reads the code back
    // from w_sifkalk's text.
    this.w_sifkalk.setEditable(false);
    this.w_nazkalk.setEditable(false);
    this.w_sifkalk.setColumns(5);
    this.w_nazkalk.setColumns(35);
    // Alignment 0 is SwingConstants.CENTER; the red set here is switched to green after a
    // successful delete.
    this.poruka.setHorizontalAlignment(0);
    this.poruka.setForeground(Color.red);
    this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // Labels go in column 0 aligned right and fields in column 1 aligned left, on rows 0 and 1.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0D;
    c.weighty = 0.0D;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifkalk, c);
    textControlsPane.add(l_sifkalk);
    c.gridx = 0;
    c.gridy = 1;
    gridbag.setConstraints(l_nazkalk, c);
    textControlsPane.add(l_nazkalk);
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    gridbag.setConstraints(this.w_sifkalk, c);
    textControlsPane.add(this.w_sifkalk);
    c.gridx = 1;
    c.gridy = 1;
    gridbag.setConstraints(this.w_nazkalk, c);
    textControlsPane.add(this.w_nazkalk);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Row 14 only has to be below rows 0 and 1; GridBagLayout gives empty rows no height, so the
    // message sits directly under the fields, spanning both columns through REMAINDER.
    c.gridy = 14;
    gridbag.setConstraints(this.poruka, c);
    textControlsPane.add(this.poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p = new JPanel();
    // Declared final so the anonymous OK listener can disable it after a delete.
    final JButton wok = new JButton("OK");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic('O');
    whelp.setMnemonic('H');
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Clears the previous message first, so an old error is not left beside the new result.
        Mp23p01_3.this.poruka.setText(" ");
        // Only a successful delete refreshes the list and disables OK, so the same row cannot be
        // deleted twice from this window.
        if (del_kalk()) {
          Mp23p01.pomrefresh();
          Mp23p01_3.this.poruka.setForeground(Color.green.darker());
          Mp23p01_3.this.poruka.setText(Fun.Convert("Podaci brisani !"));
          wok.setEnabled(false);
        }
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help path is built from helpDirectory and the program name, e.g. helpDirectory
        // "/pomoc" gives "/pomoc/Mp23p01_3.pdf"; any failure to open it is only printed.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }

  /**
   * Required by ActionListener; the frame is not registered as a listener anywhere in this class,
   * since the buttons use their own anonymous listeners.
   */
  public void actionPerformed(ActionEvent e) {}

  /**
   * Returns true when the delete statement runs without an exception. On any exception it prints
   * the error, shows the message in red in poruka and returns false, which leaves OK enabled for
   * another try.
   */
  private boolean del_kalk() {
    try {
      PreparedStatement stmt = con.prepareStatement("delete from tvrkalk where sifkalk = ?");
      // The code is read with getText rather than getValue; the field is not editable and shows
      // the integer without grouping.
      stmt.setInt(1, Integer.parseInt(this.w_sifkalk.getText().trim()));
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      this.poruka.setForeground(Color.red);
      this.poruka.setText(Fun.Convert("Gre{ka kod brisanja: " + sqle.getMessage()));
      return false;
    }
    return true;
  }

  /**
   * args[0] to args[6] are the session values and args[7] is the code to delete.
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
      // Loads the settings that the opcije lookups below read; an exception here is only printed,
      // and the lookups still run.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class lets it register with DriverManager before getConnection. Any
      // failure leaves con null; the constructor and the close handler both catch the resulting
      // exception.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    JFrame frame = new Mp23p01_3(args);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // Closes the static connection when the window is closed.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    // pack sizes the frame to its panels before Fun.center positions it.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
  }
}
