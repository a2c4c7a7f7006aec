/*
 * A Swing form that shows one tvrprima row, picked by the key passed as the eighth argument, and
 * deletes it when the user confirms. The constructor loads settings through IniXml, opens a JDBC
 * connection, fills the fields with popuni_polja and then disables every field. OK calls del_data
 * inside a manually committed transaction; after a successful delete the shown values are reset
 * and a message is displayed. The Exit button and the close box both reach the windowClosing
 * listener, which closes the connection and asks the parent Od02p12 to refresh.
 */
package hr.obradex.od.od02p12;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/*
 * Sifre vrsti primitaka i naknada
 */

public class Od02p12_3 extends MyJFrame {

  /**
   * Base name of the help file; the help button opens helpDirectory + "/" + this name + ".pdf".
   */
  public String                w_prghelp = "Od02p12_3";

  public String                helpDirectory = "";
  public String                databaseDirectory = "";
  public String                sNameOfPdf = "";
  public String                acrobatpath = "";
  public String                pdfDirectory = "";
  public String                dbDriver = "";
  public String                dbUrl = "";
  public String                dbUser = "";
  public String                dbPassword = "";

  /**
   * Opened once in the constructor and shared by popuni_polja, del_data and the OK handler, then
   * closed by the window listener; if opening fails it stays null, and every later use sits inside
   * a try block.
   */
  public Connection            con;

  public String                p_poduzece = "0";
  public String                p_nivo = "0";
  public String                p_skladiste = "0";
  public String                p_trgovina = "0";
  public String                p_godina = "0";
  public String                p_status = "0";
  public String                p_operater = "";
  /**
   * Key of the row to delete; it is parsed with Integer.parseInt outside any try block, so a
   * non-numeric value makes the constructor throw NumberFormatException.
   */
  public String                p_sifra = "";

  JLabel                       poruka;
  Od02p12                      parent;
  Od02p12_3                    frame;
  String                       werrmsg = "";

  JFormattedTextField          w_sifvrpri, w_ozpri;

  public JBTextArea            w_nazpri;

  public Od02p12_3(String[] args, Od02p12 prnt) {

    super.setTitle("Brisanje neoporezivih primitka");

    frame = this;

    parent = prnt;

    // args must hold at least eight elements or the constructor throws
    // ArrayIndexOutOfBoundsException; only p_sifra is used later in this class.
    this.p_poduzece = args[0];
    this.p_nivo = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina = args[3];
    this.p_godina = args[4];
    this.p_status = args[5];
    this.p_operater = args[6];
    this.p_sifra = args[7];

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Any setting missing from the ini file falls back to the literal "N/A", so the driver load or
    // connection below then fails and only prints the error.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // Open the database connection from the ini settings.

    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name lets it register with DriverManager before getConnection
      // is called.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // On close, release the connection and refresh the parent list.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Each step has its own try so that a failure while closing the connection does not skip
        // the parent refresh.
        try {
          con.close();
        } catch (Exception e1) {
        }
        try {
          parent.pomrefresh();
        } catch (Exception e1) {
        }
      }
    });

    setSize(750, 350);

    Fun.center(this);

    DecimalFormat f_sifra = new DecimalFormat("##0");
    DecimalFormat f_oznaka = new DecimalFormat("0");
    MaskFormatter f_nazpri = null;

    w_sifvrpri = new JFormattedTextField(f_sifra);
    w_ozpri = new JFormattedTextField(f_oznaka);

    // The key field only displays p_sifra; del_data uses p_sifra directly rather than this field's
    // text.
    w_sifvrpri.setValue(new Integer(Integer.parseInt(p_sifra)));
    w_sifvrpri.setEnabled(false);

    w_nazpri = new JBTextArea(5, 50);
    w_nazpri.setLineWrap(true);
    w_nazpri.setText(" ");

    JScrollPane nazpri_pane = new JScrollPane(w_nazpri);

    JLabel l_sifvrpri = new JLabel(Fun.Convert("Šifra primitka ili naknade"));
    JLabel l_ozpri = new JLabel(Fun.Convert("Oznaka 1-za primitak  , 2-za naknadu"));
    JLabel l_nazpri = new JLabel(Fun.Convert("Naziv"));

    l_sifvrpri.setLabelFor(w_sifvrpri);
    l_ozpri.setLabelFor(w_ozpri);
    l_nazpri.setLabelFor(w_nazpri);

    w_sifvrpri.setToolTipText(Fun.Convert("Šifra primitka ili naknade"));
    w_ozpri.setToolTipText(Fun.Convert("Oznaka 1-za primitak  , 2-za naknadu"));
    w_nazpri.setToolTipText(Fun.Convert("Naziv"));

    w_sifvrpri.setColumns(3);
    w_ozpri.setColumns(1);

    // Runs before the fields are disabled and after con is opened, because it writes the loaded
    // values into them.
    this.popuni_polja();

    // Fields are read-only; the form only confirms deletion.
    w_sifvrpri.setEnabled(false);
    w_ozpri.setEnabled(false);
    w_nazpri.setEnabled(false);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    final JButton wok = new JButton("OK");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        poruka.setText(" ");

        if (ctrl_flds()) {

          try {
            // With auto-commit off, the delete is kept only if del_data reports success and commit
            // is reached; otherwise it is rolled back.
            con.setAutoCommit(false);

            if (del_data()) {
              con.commit();
            } else {
              con.rollback();
            }

          } catch (Exception sqle) {
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception e1) {
            }
          }

          // Runs after both success and failure, so the shared connection always goes back to
          // auto-commit mode.
          try {
            con.setAutoCommit(true);
          } catch (Exception e1) {
          }

        }

      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // The fields are disabled, so this only resets the displayed values to marker 0 and name "
        // "; the database is not touched.
        clear_data();

      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Hiding the frame and then sending WINDOW_CLOSING runs the same listener as the close
        // box, so the connection is closed and the parent refreshed.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });

      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {

        // With a missing setting this becomes "N/A/Od02p12_3.pdf".
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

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
    por.setPreferredSize(new Dimension(600, 20));

    // textControlsPane is the container for the visible components. It has an
    // XmFormLayout manager and holds the labels, text fields, and text area.
    // It is set as the content pane.
    String[] constraints = new String[] {

        "l_sifvrpri.top=form.top+20",
        "l_sifvrpri.left=form.left+20",

        "w_sifvrpri.vcenter=l_sifvrpri.vcenter",
        "w_sifvrpri.left=l_sifvrpri.right+30",

        "l_ozpri.top=l_sifvrpri.bottom+12",
        "l_ozpri.left=l_sifvrpri.left",

        "w_ozpri.vcenter=l_ozpri.vcenter",
        "w_ozpri.left=l_ozpri.right+20",

        "l_nazpri.top=l_ozpri.bottom+12",
        "l_nazpri.left=l_ozpri.left",

        "nazpri_pane.top=l_nazpri.bottom",
        "nazpri_pane.left=l_nazpri.left+50",

        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",

        "wok.bottom=form.bottom-8",
        "wok.right=wcancel.left-4",

        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.right=form.hcenter-2",

        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=wcancel.right+4",

        "whelp.bottom=wok.bottom",
        "whelp.top=wok.top",
        "whelp.left=wizlaz.right+4" };

    // create an XmFormLayout instance and set the textControlsPane to use it,
    // and add the components with their constraints
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // The string names given to add must match the component names used in the constraint strings,
    // because XmFormLayout positions components by those names.
    textControlsPane.add("l_sifvrpri", l_sifvrpri);
    textControlsPane.add("w_sifvrpri", w_sifvrpri);

    textControlsPane.add("l_ozpri", l_ozpri);
    textControlsPane.add("w_ozpri", w_ozpri);

    textControlsPane.add("l_nazpri", l_nazpri);

    textControlsPane.add("nazpri_pane", nazpri_pane);

    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);
  }

  /**
   * Always returns true; it is called by the Clear button and after a successful delete.
   */
  private boolean clear_data() {

    w_ozpri.setValue(new Integer(0));
    w_nazpri.setText(new String(" "));

    w_ozpri.requestFocusInWindow();

    return true;
  }

  /**
   * Nothing in this form can be edited, so the OK handler always goes on to the delete.
   */
  private boolean ctrl_flds() {

    return true;

  }

  /**
   * Reads ozpri and nazpri for the key p_sifra; if no row matches, the fields keep their initial
   * values, and any SQL or parse error is printed and shown in an error dialog.
   */
  private void popuni_polja() {

    String w_oznakapom = "";

    try {

      String sql = "select ozpri, nazpri  from tvrprima  where  sifvrpri = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(this.p_sifra));

      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_ozpri.setValue(new Integer(Fun.myGetInt(rs, "ozpri")));
        w_nazpri.setText(rs.getString("nazpri"));
      }

      w_oznakapom = Fun.myGetString(rs, "ozpri");

      rs.close();

      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }

  }

  /**
   * Deletes the record whose key is p_sifra. On any error it prints and shows the error and
   * returns false instead of throwing.
   */
  private boolean del_data() {

    try {

      // If no row has this key, zero rows are affected and the method still returns true and shows
      // the deleted message.
      PreparedStatement stmt = con.prepareStatement("delete from tvrprima where  sifvrpri   = ?");
      stmt.setInt(1, Integer.parseInt(this.p_sifra));

      stmt.executeUpdate();

      stmt.close();

      // Resets the displayed values so the form no longer shows the removed row; commit is still
      // done by the caller.
      this.clear_data();

      // The colour is set again so the message is green even if the label's colour was changed
      // elsewhere.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci brisani");

      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
      return false;
    }

  }

  /**
   * Opens the frame.
   *
   * @param args
   *        Parameters passed by the parent window.
   */
  public static void main(String args[], Od02p12 prnt) {

    // Because it takes a second parameter, this is not a JVM entry point; it only builds the frame
    // for the given parent and shows it.
    Od02p12_3 frm = new Od02p12_3(args, prnt);
    frm.setVisible(true);

  }

} // End class declaration
