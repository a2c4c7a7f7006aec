/*
 * Search dialog for the parent list. When Ok is pressed, each ticked filter with a non-empty value
 * adds a piece starting with " and " to an SQL condition. The condition is stored in the static
 * Fd01p01.sql_where, Fd01p01.pomrefresh() reloads the list, and the dialog hides itself. The
 * start-up arguments are copied into the p_ fields, and the help button opens a PDF named after
 * w_prghelp inside the configured help directory.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Fd01p01_3 extends MyJFrame implements ActionListener
{

  /**
   * Integer-only format with grouping turned off, so the number field shows and accepts plain
   * digits such as 1234 rather than 1,234.
   */
  private NumberFormat cijeli_brojevi;
  public String w_prghelp = "Fd01p01_3";
  public String helpDirectory = "";

  public Fd01p01 parent;
  /**
   * Reference to this window so the anonymous Ok listener can hide it.
   */
  public Fd01p01_3 frame;

  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";

  protected JLabel poruka;

  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_naziv;

  public JCheckBox b_sifpart;
  public JCheckBox b_naziv;

  /**
   * args must hold at least six entries; indices 0 to 5 are copied into the p_ fields in the order
   * they are declared.
   */
  public Fd01p01_3(String[] args, Fd01p01 prnt) throws ParseException
  {
    super.setTitle(Fun.Convert("Tra`enje"));
    setSize(500,200);
    frame = this;
    parent = prnt;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];

    // A failure to load the configuration is only printed; the lookup below still runs and is
    // given "N/A" as its default.
    try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // Twenty '*' positions, each accepting any character, so the name field always holds 20
    // characters; unused positions are padded, which is why the Ok handler trims the text before
    // testing it.
    MaskFormatter f_naziv = new MaskFormatter("********************");

    w_sifpart = new JFormattedTextField (cijeli_brojevi);
    w_naziv = new JFormattedTextField (f_naziv);
    b_sifpart =  new JCheckBox();
    b_naziv =  new JCheckBox();
    // Only the name filter starts enabled; the number filter has to be ticked by the user.
    b_naziv.setSelected(true);

    // The starting value 0 also means "no number": the Ok handler skips the number filter when the
    // field reads 0, even if its box is ticked.
    w_sifpart.setValue(new Integer(0));
    w_naziv.setValue(new String(""));

    JLabel w_sifpartLabel = new JLabel(Fun.Convert("[ifra : "));
    JLabel w_nazivLabel   = new JLabel(Fun.Convert("Naziv : "));

    w_sifpartLabel.setLabelFor(w_sifpart);
    w_nazivLabel.setLabelFor(w_naziv);

    w_sifpart.setToolTipText(Fun.Convert("[ifra korisnika"));
    w_naziv.setToolTipText(Fun.Convert("Dio imena i prezimena korisnika koji tra`imo"));

    w_nazivLabel.setDisplayedMnemonic('N');

    w_sifpart.setColumns(6);
    w_naziv.setColumns(14);

    // The run of spaces gives the message label a starting width before any message is shown.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridwidth = 1;
    c.gridheight = 1;

    c.gridx = 0;
    c.gridy = 0;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);

    c.gridx = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    c.gridx = 2;
    gridbag.setConstraints(b_sifpart, c);
    textControlsPane.add(b_sifpart);

    // Row - 2
    c.gridx = 0;
    c.gridy = 1;
    gridbag.setConstraints(w_nazivLabel, c);
    textControlsPane.add(w_nazivLabel);

    c.gridx = 1;
    gridbag.setConstraints(w_naziv, c);
    textControlsPane.add(w_naziv);

    c.gridx = 2;
    gridbag.setConstraints(b_naziv, c);
    textControlsPane.add(b_naziv);

    // The message row spans all remaining columns and is centred; gridy 3 leaves row 2 empty, and
    // GridBagLayout gives an empty row no height.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 3;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Build the search filter for the parent list
        String where = "";

        // Integer.parseInt reads the raw text, so text that is not a plain integer (an empty
        // field, for example) throws NumberFormatException out of the listener. The filter itself
        // uses the committed value: with 15 entered, it adds " and t1.sifpart = 15 ".
        if((b_sifpart.isSelected() && Integer.parseInt(w_sifpart.getText().trim())==0)) {
          // W.e. == false, == skip
        }
        else if(b_sifpart.isSelected()) {
          where = where+" and t1.sifpart = "+((Number) w_sifpart.getValue()).longValue()+" ";
        }

        // An empty name (after the mask padding is trimmed) adds nothing. Otherwise the text is
        // upper-cased and trimmed, and single quotes are doubled so the value stays inside the SQL
        // literal: AB'C becomes " and UPPER(t2.nazpart1)  like '%AB''C%' ".
        if((b_naziv.isSelected() && w_naziv.getText().trim().compareTo("") == 0)) {
          // W.e. == false, == skip
        }
        else if(b_naziv.isSelected()) {
          where = where+
          " and UPPER(t2.nazpart1) "+
          " like '%"+w_naziv.getText().toUpperCase().trim().replace("'", "''")+"%' ";
        }

        // set variable to parent
        Fd01p01.sql_where = where;
        // Clears any earlier message before the parent list reloads.
        poruka.setText(" ");
        // sad na refresh
        Fd01p01.pomrefresh();
        // The window is hidden rather than disposed.
        frame.setVisible(false);
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file path is helpDirectory followed by "/Fd01p01_3.pdf".
        String [] ppp = {helpDirectory + "/" + w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch(Exception e) { e.printStackTrace(); }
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
    Fun.center(this);
  }

  /**
   * The buttons use their own anonymous listeners, so this interface method has nothing to do.
   */
  public void actionPerformed(ActionEvent e) {

  }

  /**
   * The second parameter means this is not a JVM entry point. A constructor failure, such as a
   * ParseException from the mask, is printed and no window is shown.
   */
  public static void main(String[] args, Fd01p01 prnt) {
    try {
      Fd01p01_3 tf = new Fd01p01_3(args, prnt);
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
