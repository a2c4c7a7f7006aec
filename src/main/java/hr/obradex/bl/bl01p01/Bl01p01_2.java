/*
 * Edits one tvrdok row, picked by the code in args[7] and the company in args[0]. main must set
 * the static parameters and open con before it constructs the frame, because the constructor reads
 * the row to fill the name and mark. If the row is missing, the constructor shows a red message
 * instead. The code field is read-only. OK checks that the mark is 1 or 2, then upd_data writes
 * the name and mark, and Bl01p01.pomrefresh runs only when the update succeeded.
 */
package hr.obradex.bl.bl01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Ispravak vrste dokumenta za blagajnu (tvrdok) čija šifra dolazi u args[7]; mijenjaju se naziv i
 * oznaka (1 - uplatnica, 2 - isplatnica).
 */
public class Bl01p01_2 extends MyJFrame implements ActionListener {

  public static String w_prghelp = "Bl01p01_2";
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
   * Opened in main before the frame is built and used by the constructor and upd_data; the window
   * listener closes it.
   */
  public static Connection con;

  /**
   * Filled from launch arguments 0 to 6; p_poduzece selects the company in both queries.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  JLabel poruka;

  public JFormattedTextField w_sifdok;
  public JFormattedTextField w_nazdok;
  public JFormattedTextField w_oznaka;

  public Bl01p01_2(String args[]) {

    super.setTitle(Fun.Convert("Ispravak vrste dokumenta za blagajnu"));
    setSize(550, 220);
    Fun.center(this);

    w_sifdok = new JFormattedTextField(new DecimalFormat("###0"));
    w_nazdok = new JFormattedTextField();
    w_oznaka = new JFormattedTextField(new DecimalFormat("0"));
    // args[7] must parse as an int; otherwise the NumberFormatException leaves the constructor and
    // main.
    w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));
    w_nazdok.setValue(new String(""));
    // Mark 0 holds the place until the row loads; if the row is missing it stays 0, and OK is
    // refused until the user enters 1 or 2.
    w_oznaka.setValue(new Integer(0));

    JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
    JLabel l_nazdok = new JLabel(Fun.Convert("Naziv dokumenta : "));
    JLabel l_oznaka = new JLabel(Fun.Convert("Oznaka : "));
    l_sifdok.setLabelFor(w_sifdok);
    l_nazdok.setLabelFor(w_nazdok);
    l_oznaka.setLabelFor(w_oznaka);
    w_nazdok.setToolTipText(Fun.Convert("Naziv vrste dokumenta"));
    w_oznaka.setToolTipText(Fun.Convert("1 - uplatnica, 2 - isplatnica"));

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(0);
    // Green by default; errors switch the label to red, and a successful update sets it back to
    // green.
    poruka.setForeground(Color.green.darker());

    // A query failure is only printed, and the fields keep their default values.
    try {
      PreparedStatement stmt_read = con.prepareStatement("select * from tvrdok where vrdok = ? and poduzece = ?");
      stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
      stmt_read.setString(2, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_nazdok.setValue(Fun.myGetString(rs, "opisdok"));
        w_oznaka.setValue(new Integer(Fun.myGetInt(rs, "oznaka")));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta dokumenta misteriozno nestala :))"));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Read-only, so the update always targets the row that was loaded.
    w_sifdok.setEditable(false);
    w_sifdok.setColumns(4);
    w_nazdok.setColumns(35);
    w_oznaka.setColumns(1);

    JButton wok = new JButton("OK");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // An invalid mark stops the handler before any database write.
        if (!ctrl_oznaka())
          return;
        if (upd_data())
          Bl01p01.pomrefresh();
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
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
    por.setPreferredSize(new Dimension(500, 20));

    // These inputs are aligned by their top edge to the label, not centred as in the add form.
    String[] constraints = {
      "l_sifdok.top=form.top+20", "l_sifdok.left=form.left+20",
      "w_sifdok.top=l_sifdok.top", "w_sifdok.left=l_nazdok.right+10",
      "l_nazdok.top=l_sifdok.bottom+10", "l_nazdok.left=form.left+20",
      "w_nazdok.top=l_nazdok.top", "w_nazdok.left=l_nazdok.right+10",
      "l_oznaka.top=l_nazdok.bottom+10", "l_oznaka.left=form.left+20",
      "w_oznaka.top=l_oznaka.top", "w_oznaka.left=l_nazdok.right+10",
      "por.bottom=wok.top-4", "por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8", "wok.right=form.hcenter-4",
      "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+4"
    };
    JPanel textControlsPane = new JPanel();
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_sifdok", l_sifdok);
    textControlsPane.add("w_sifdok", w_sifdok);
    textControlsPane.add("l_nazdok", l_nazdok);
    textControlsPane.add("w_nazdok", w_nazdok);
    textControlsPane.add("l_oznaka", l_oznaka);
    textControlsPane.add("w_oznaka", w_oznaka);
    textControlsPane.add("por", por);
    textControlsPane.add("wok", wok);
    textControlsPane.add("whelp", whelp);
    setContentPane(textControlsPane);
  }

  public void actionPerformed(ActionEvent e) {
  }

  private boolean ctrl_oznaka() {
    if (w_oznaka.getText().trim().compareTo("1") != 0 && w_oznaka.getText().trim().compareTo("2") != 0) {
      w_oznaka.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Oznaka je 1 - uplatnica ili 2 - isplatnica"));
      return false;
    }
    return true;
  }

  /**
   * Matches by the unchanged code and by company; only opisdok and oznaka change.
   */
  private boolean upd_data() {
    try {
      PreparedStatement stmt = con.prepareStatement("update tvrdok set opisdok = ?, oznaka = ? where vrdok = ? and poduzece = ?");
      stmt.setString(1, w_nazdok.getText());
      stmt.setInt(2, Integer.parseInt(w_oznaka.getText().trim()));
      stmt.setInt(3, Integer.parseInt(w_sifdok.getText().trim()));
      stmt.setString(4, p_poduzece);
      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // A failure is only printed; the message stays as it was and the refresh is skipped.
      return false;
    }
    return true;
  }

  /**
   * args needs eight entries here, since the constructor also reads args[7].
   */
  public static void main(String[] args) {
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
      Class.forName(dbDriver).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The constructor queries the database, so it must run after the connection above is opened.
    JFrame frame = new Bl01p01_2(args);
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
