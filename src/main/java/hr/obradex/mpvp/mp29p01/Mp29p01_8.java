/*
 * A search dialog for the Knjiga popisa list: the user enters a posting date range and a row
 * number range, and Ok turns them into a where fragment. The fragment is stored in the static
 * Mp29p01.sql_where, the list is refreshed through Mp29p01.pomrefresh, and the dialog closes. The
 * dates start at 1 January of the year in args[4] and end today, and the row numbers run from 0 to
 * 999999. Help opens this dialog's PDF from the help directory.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tra\u017ei of Knjiga popisa: builds a where fragment for Mp29p01's list (posting date range and
 * row number range of trgok), refreshes the list and closes itself, as Mp30p01_8 does for the
 * inventory. The list concatenates the fragment into its select, so the fragment holds only dates
 * of java.sql.Date and whole numbers.
 */
public class Mp29p01_8 extends MyJFrame implements ActionListener {
  private static final long serialVersionUID = 1L;
  /**
   * Also the base name of the help PDF that the help button opens.
   */
  public String w_prghelp = "Mp29p01_8";
  public String helpDirectory = "";
  /**
   * Replaced in the constructor by the dateFormat setting; both date fields parse and show text in
   * this pattern.
   */
  public String dateFormat = "dd/MM/yyyy";
  public Mp29p01_8 prozor;
  public String p_poduzece = "0";
  public String p_operater = "";
  protected JLabel poruka;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_redbrod;
  public JFormattedTextField w_redbrdo;

  public Mp29p01_8(String[] args) {
    super.setTitle("Tra\u017ei");
    prozor = this;
    p_poduzece = args[0];
    p_operater = args[6];
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    DecimalFormat f_redbr = new DecimalFormat("#####0");
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_redbrod = new JFormattedTextField(f_redbr);
    w_redbrdo = new JFormattedTextField(f_redbr);
    // The default start is 1 January of the working year in args[4]; this is always parsed as
    // dd/MM/yyyy, whatever dateFormat is set to.
    w_datumod.setValue(Fun.Str2Date("01/01/" + args[4].trim(), "dd/MM/yyyy"));
    w_datumdo.setValue(new Date());
    w_redbrod.setValue(Integer.valueOf(0));
    // 0 and 999999 cover every row number the six-digit field can show, so the default range does
    // not narrow the list.
    w_redbrdo.setValue(Integer.valueOf(999999));
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_redbrod.setColumns(6);
    w_redbrdo.setColumns(6);
    JLabel[] labele = {new JLabel(Fun.Convert("Od datuma knji`enja ")), new JLabel(Fun.Convert(" do ")),
        new JLabel(Fun.Convert("Od rednog broja ")), new JLabel(Fun.Convert(" do "))};
    JFormattedTextField[] polja = {w_datumod, w_datumdo, w_redbrod, w_redbrdo};
    poruka = new JLabel("                                    ");
    poruka.setForeground(Color.red);

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    // Puts two label and field pairs per row: i = 0 goes to columns 0 and 1 of row 0, i = 1 to
    // columns 2 and 3 of row 0, and i = 2 to columns 0 and 1 of row 1.
    for (int i = 0; i < polja.length; i++) {
      labele[i].setLabelFor(polja[i]);
      c.gridy = i / 2;
      c.gridx = (i % 2) * 2;
      gridbag.setConstraints(labele[i], c);
      textControlsPane.add(labele[i]);
      c.gridx++;
      gridbag.setConstraints(polja[i], c);
      textControlsPane.add(polja[i]);
    }
    // The message line spans the whole width below the fields.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 3;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A date that Fun.To_Date cannot read comes back null; the dialog then stays open with the
        // message, and the list keeps its old condition.
        java.sql.Date od = Fun.To_Date(w_datumod.getText(), dateFormat);
        java.sql.Date doo = Fun.To_Date(w_datumdo.getText(), dateFormat);
        if (od == null || doo == null) {
          poruka.setText(Fun.Convert("Neispravan datum"));
          return;
        }
        poruka.setText(" ");
        // the list reads the condition from its static field when it refreshes
        Mp29p01.sql_where = " and t1.datknjiz between '" + od + "' and '" + doo + "'" + " and t1.redbr between "
            + broj(w_redbrod) + " and " + broj(w_redbrdo);
        // The condition is set before the refresh because the list reads the static field while
        // refreshing; the dialog closes only after that.
        Mp29p01.pomrefresh();
        prozor.setVisible(false);
        prozor.dispose();
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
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
    setSize(500, 180);
    Fun.center(this);
  }

  /**
   * The buttons use their own listeners, so this one does nothing.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /** The field's whole number as text, e.g. " 0042" gives "42". */
  private static String broj(JFormattedTextField polje) {
    return Long.toString(Long.parseLong(polje.getText().trim()));
  }

  /**
   * Opens the dialog on its own with the same argument slots the constructor reads.
   */
  public static void main(String[] args) {
    Mp29p01_8 m = new Mp29p01_8(args);
    m.setVisible(true);
  }
}
