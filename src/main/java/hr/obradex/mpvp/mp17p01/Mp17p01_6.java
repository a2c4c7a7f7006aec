/*
 * Swing search dialog that turns typed text into an SQL filter fragment for the Mp17p01 list. main
 * copies six context arguments into static fields, loads options through IniXml to find the help
 * directory, then builds, sizes, centres and shows the frame. The Ok button runs uvjet, which
 * stores the fragment in the static Mp17p01.sql_where, calls Mp17p01.pomrefresh so the list
 * reloads with it, and then hides and disposes the dialog. The help button hands a PDF path under
 * helpDirectory to Fun.run. The static fields are shared, so each main call overwrites the values
 * left by the previous one.
 */
package hr.obradex.mpvp.mp17p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Search dialog for Mp17p01: the text is matched against the turnover kind code and name; the filter goes to Mp17p01.sql_where and the list is refreshed.
 */
public class Mp17p01_6 extends MyJFrame {
    /**
     * Base name of the help PDF, combined as helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public static  String           w_prghelp          = "Mp17p01_6";
    /**
     * Filled by main from the "helpDirectory" option, or "N/A" when that option is missing, which
     * gives the path "N/A/Mp17p01_6.pdf".
     */
    public static  String           helpDirectory      = "";
    /**
     * Set by main from args[0] through args[5], in this order.
     */
    public static  String           p_poduzece = "0";
    public static  String           p_nivo     = "0";
    public static  String           p_skladiste= "0";
    public static  String           p_trgovina = "0";
    public static  String           p_godina   = "0";
    public static  String           p_status   = "0";
    /**
     * Red message line under the field; uvjet resets it to a single space rather than "" so the
     * label keeps its row height.
     */
    protected      JLabel           poruka;
    public         JFormattedTextField   w_uvjet;
    Mp17p01 parent;
    /**
     * Self reference so uvjet, called from the anonymous Ok listener, can hide and dispose the
     * dialog.
     */
    Mp17p01_6 frame;

    public Mp17p01_6(Mp17p01 prnt) throws ParseException {
      super.setTitle(Fun.Convert("Tra`enje"));
      frame = this;
      parent = prnt;
      // Thirty '*' positions accept any character and cap input at 30; unfilled positions hold the
      // mask's placeholder, which is why uvjet trims the text.
      MaskFormatter f_naziv = new MaskFormatter("******************************");
      w_uvjet  = new JFormattedTextField(f_naziv);
      final JLabel w_uvjetLabel  = new JLabel(Fun.Convert("Tra`i : "));
      w_uvjetLabel.setLabelFor(w_uvjet);
      w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem }e biti prikazani podaci"));
      w_uvjetLabel.setDisplayedMnemonic('T');
      // Sets only the preferred width; the field still accepts the full 30 characters.
      w_uvjet.setColumns(15);

      poruka  = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;
      c.insets.top=5;
      c.gridx = 0;
      c.gridy = 0;
      gridbag.setConstraints(w_uvjetLabel, c);
      textControlsPane.add(w_uvjetLabel);
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1;
      gridbag.setConstraints(w_uvjet, c);
      textControlsPane.add(w_uvjet);
      // The constraints object is reused, so REMAINDER is set only after the label and field are
      // placed; it makes the message span the whole second row.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 1;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                          BorderFactory.createTitledBorder(""),
                          BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      leftPane.setLayout(new BoxLayout(leftPane, BoxLayout.Y_AXIS));
      leftPane.add(textControlsPane);

      JPanel p = new JPanel();
      JButton wok     = new JButton("Ok");
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        uvjet();
      }});
      whelp.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent event ) {
          // Resolved when clicked, so it uses whatever helpDirectory holds at that moment.
          String[] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
              Fun.run(ppp);
          }catch(Exception ef) {
              ef.printStackTrace();
          }
        }
      } );
      p.add(wok);
      p.add(whelp);
      p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));

      JPanel contentPane = new JPanel();
      contentPane.setLayout(new BoxLayout (contentPane, BoxLayout.Y_AXIS));
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
    }

    /**
     * The extra parameter means the JVM cannot use this as an entry point. Fewer than six args
     * throws, the outer catch prints "Error in main", and no frame is shown.
     */
    public static void main(String[] args, Mp17p01 prnt) {
      try {
          p_poduzece = args[0];
          p_nivo     = args[1];
          p_skladiste= args[2];
          p_trgovina = args[3];
          p_godina   = args[4];
          p_status   = args[5];
          try {
           // A load failure is only printed; the option is still read on the next line.
           IniXml.IniXml();
          }catch(Exception ep) {ep.printStackTrace();}
         helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
         Mp17p01_6 frm = new Mp17p01_6(prnt);
         frm.setSize(450, 130);
         Fun.center(frm);
         frm.setVisible(true);
     }catch(Exception e){e.printStackTrace();System.out.println("Error in main");}
  }

  // builds the list's filter from the entered text and refreshes the list
  private boolean uvjet() {
   String      where     = "";
   // Blank or all-placeholder input leaves where empty, so the list reloads with no filter.
   if (w_uvjet.getText().trim().compareTo("") != 0) {
     // Upper-cased to match the upper() on the columns, and quotes are doubled so the text stays
     // one SQL literal, e.g. o'hara becomes O''HARA; % and _ still act as LIKE wildcards.
     String trazi = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
     where      = " and " +
                  "(   upper(to_char(t1.sifprom,'99999')) like '%" + trazi + "%'" +
                  "   or upper(t1.nazprom) like '%" + trazi + "%' )";
   }
   // Must be stored before pomrefresh, which is what makes the refresh use the new filter.
   Mp17p01.sql_where =  where;
   poruka.setText(" ");
   Mp17p01.pomrefresh();
   frame.setVisible(false);
   frame.dispose();
   // The result is always true and the Ok listener ignores it.
   return true;
  }
}
