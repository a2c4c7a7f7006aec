/*
 * Shows a small search form for the parent article list and turns it into a SQL filter. Each of
 * its two fields, the article code and part of the name, has a checkbox. On Ok, the ticked fields
 * that are not empty are joined into an " and ..." fragment, stored in parent.sql_where, and then
 * parent.pomrefresh is called before the form hides. The arguments only fill the p_ fields, and
 * the help button opens a PDF named after w_prghelp.
 */
package hr.obradex.fu.fu04p01;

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

public class Fu04p01_5 extends MyJFrame implements ActionListener
{

  /**
   * Integer format without grouping, so the code field shows and parses plain digits such as 1234.
   */
  private NumberFormat cijeli_brojevi;
  public String w_prghelp = "Fu04p01_5";
  public String helpDirectory = "";

  public Fu04p01 parent;
  public Fu04p01_5 frame;

  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";

  protected JLabel poruka;

  public JFormattedTextField w_sifart;
  public JFormattedTextField w_naziv;

  public JCheckBox b_sifart;
  public JCheckBox b_naziv;

  public Fu04p01_5(String[] args, Fu04p01 prnt) throws ParseException
  {
    super.setTitle(Fun.Convert("Tra`enje"));
    setSize(500,200);
    frame = this;
    parent = prnt;

    // args must hold at least six entries; a shorter array throws ArrayIndexOutOfBoundsException
    // here.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];

    try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // Twenty '*' places, so the name field accepts at most 20 characters of any kind; trim later
    // strips the padding of unfilled places.
    MaskFormatter f_naziv = new MaskFormatter("********************");

    w_sifart = new JFormattedTextField (cijeli_brojevi);
    w_naziv = new JFormattedTextField (f_naziv);
    b_sifart =  new JCheckBox();
    b_naziv =  new JCheckBox();
    // The name search is ticked by default, but it adds nothing while its text is blank.
    b_naziv.setSelected(true);

    w_sifart.setValue(new Integer(0));
    w_naziv.setValue(new String(""));

    JLabel w_sifartLabel = new JLabel(Fun.Convert("[ifra : "));
    JLabel w_nazivLabel   = new JLabel(Fun.Convert("Naziv : "));

    w_sifartLabel.setLabelFor(w_sifart);
    w_nazivLabel.setLabelFor(w_naziv);

    w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
    w_naziv.setToolTipText(Fun.Convert("Dio naziva artikla koji tra`imo"));

    w_nazivLabel.setDisplayedMnemonic('N');

    w_sifart.setColumns(6);
    w_naziv.setColumns(14);

    // Blank text reserves width for the red message line.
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
    gridbag.setConstraints(w_sifartLabel, c);
    textControlsPane.add(w_sifartLabel);

    c.gridx = 1;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);

    c.gridx = 2;
    gridbag.setConstraints(b_sifart, c);
    textControlsPane.add(b_sifart);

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

    // The message label spans every column in row 3, leaving row 2 empty.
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

        // Typed text is committed first; text that is not an integer is dropped and the last
        // committed value, 0 at the start, is used.
        try { w_sifart.commitEdit(); } catch (ParseException pe) {}
        // With the box ticked, code 0 adds no condition, so 0 means any article.
        if((b_sifart.isSelected() && ((Number) w_sifart.getValue()).longValue()==0)) {
          // W.e. == false, == skip
        }
        else if(b_sifart.isSelected()) {
          where = where+" and sifart = "+((Number) w_sifart.getValue()).longValue()+" ";
        }

        // The name text is upper-cased, trimmed and has its single quotes doubled before going
        // into the LIKE literal: o'br gives " and UPPER(nazart)  like '%O''BR%' ".
        if((b_naziv.isSelected() && w_naziv.getText().trim().compareTo("") == 0)) {
          // W.e. == false, == skip
        }
        else if(b_naziv.isSelected()) {
          where = where+
          " and UPPER(nazart) "+
          " like '%"+w_naziv.getText().toUpperCase().trim().replace("'", "''")+"%' ";
        }

        // set variable to parent
        parent.sql_where = where;
        // parent.sql_where has already been replaced, so an empty fragment from unticked or blank
        // fields clears any earlier filter before pomrefresh runs.
        poruka.setText(" ");
        // sad na refresh
        parent.pomrefresh();
        // Hidden rather than disposed, so the fields keep their values if the same frame is shown
        // again.
        frame.setVisible(false);
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file is <helpDirectory>/Fu04p01_5.pdf; a failure to open it is only printed.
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
   * Empty; both buttons use their own anonymous listeners.
   */
  public void actionPerformed(ActionEvent e) {

  }

  /**
   * It takes two parameters, so it is called directly and is not the JVM entry point; constructor
   * errors are printed and no frame is shown.
   */
  public static void main(String[] args, Fu04p01 prnt) {
    try {
      Fu04p01_5 tf = new Fu04p01_5(args, prnt);
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
