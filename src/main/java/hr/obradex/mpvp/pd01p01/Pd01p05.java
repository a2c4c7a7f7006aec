/*
 * Shows a small window for deleting a VAT calculation. The period from args[7] and args[8] appears
 * in two read-only fields, and the Brisati button deletes the tpdv row of the company in args[0]
 * for exactly those dates. The frame opens its own database connection from the IniXml options and
 * closes it when the window is closed. A deletion that removed a row runs the osvjezi callback,
 * shows a green message and disables the button. When no row matched, it shows a red message and
 * the button stays enabled.
 */
package hr.obradex.mpvp.pd01p01;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Brisanje obra\u010duna PDV-a: shows the period of the VAT return selected in Pd02p01 and deletes its
 * tpdv row with "Brisati".
 */
public class Pd01p05 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Pd01p05";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String pdfDirectory = "";
  public String acrobatpath = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened in the constructor and used by del_pdv until windowClosing closes it.
   */
  public Connection con;

  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  /**
   * Cleared before each deletion attempt, then set red when the period has no calculation or green
   * on success.
   */
  protected JLabel poruka;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  Pd01p05 f1;
  /**
   * Run after each successful deletion; null means nothing is refreshed.
   */
  Runnable osvjezi = null;

  /** args[7] and args[8] are the period dates as the list shows them (dd.mm.yyyy). */
  public Pd01p05(String[] args, Pd02p01 prnt) {
    // A null parent gives no callback; otherwise the parent's pomrefresh is bound here and called
    // after a deletion.
    this(args, prnt == null ? null : prnt::pomrefresh);
  }

  /** The dialog for the list of another year's VAT returns, which osvjezi refreshes after the deletion. */
  protected Pd01p05(String[] args, Runnable osvjezi) {
    super.setTitle(Fun.Convert("Brisanje obra~una PDV-a"));
    this.osvjezi = osvjezi;
    f1 = this;
    f1.setSize(450, 180);
    // Of these program parameters, only p_poduzece takes part in the deletion.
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
      // On failure con stays null; del_pdv then throws inside its try and returns false with the
      // message left blank.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // Errors on close, including a null con, are ignored so closing the window always
          // proceeds.
          con.close();
        } catch (Exception e1) {
        }
      }
    });

    w_datumod = new JFormattedTextField();
    w_datumdo = new JFormattedTextField();
    w_datumod.setValue(args[7]);
    w_datumdo.setValue(args[8]);
    w_datumod.setColumns(10);
    w_datumdo.setColumns(10);
    // Not editable, so the deleted period is always the one passed in and the user can only
    // confirm it.
    w_datumod.setEditable(false);
    w_datumdo.setEditable(false);
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma : "));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.gridy = 0;
    c.gridx = 0;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    c.gridx = 2;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 3;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // gridy 14 with REMAINDER width gives the message its own full-width row below the dates.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel p = new JPanel();
    final JButton wok = new JButton("Brisati");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_B);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (del_pdv()) {
          if (osvjezi != null)
            osvjezi.run();
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci brisani !"));
          // Disabled after success, so the same period cannot be deleted twice from this window.
          wok.setEnabled(false);
        }
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        // The help file is the PDF named after w_prghelp in the configured help directory.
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
    p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));

    JPanel contentPane = new JPanel();
    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
    contentPane.add(textControlsPane);
    contentPane.add(p);
    setContentPane(contentPane);
    Fun.center(this);
  }

  public void actionPerformed(ActionEvent e) {
  }

  /** dd.mm.yyyy as the list shows it, in the yyyy-mm-dd form Date.valueOf reads. */
  private static Date datum(String d) {
    // Reads the year from position 6 on, the month from positions 3 and 4 and the day from 0 and
    // 1; a shorter text throws, and del_pdv catches that.
    return Date.valueOf(d.substring(6) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2));
  }

  /** Deletes the tpdv row of the company and period; false (with the message) when there is none. */
  private boolean del_pdv() {
    try {
      PreparedStatement stmt = con.prepareStatement("delete from tpdv where poduzece = ? and datumod = ? and datumdo = ?");
      stmt.setInt(1, Integer.parseInt(p_poduzece));
      stmt.setDate(2, datum(w_datumod.getText()));
      stmt.setDate(3, datum(w_datumdo.getText()));
      // executeUpdate returns the number of deleted rows, so 0 means the company has no
      // calculation for that period.
      int n = stmt.executeUpdate();
      stmt.close();
      if (n == 0) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Obra~un PDV-a za razdoblje ne postoji !"));
        return false;
      }
    } catch (Exception sqle) {
      // On failure the message stays blank, as it was set before the call, and false keeps the
      // caller from refreshing.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  /**
   * The extra parameter means the JVM cannot start the program here; callers pass the parent list,
   * or null for no refresh.
   */
  public static void main(String[] args, Pd02p01 prnt) {
    try {
      Pd01p05 frm = new Pd01p05(args, prnt);
      frm.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
