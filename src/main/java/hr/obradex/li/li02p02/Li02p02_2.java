/*
 * Shows a small search dialog over a parent list window, with three fields that each have a
 * checkbox: a lowest partner code, a highest partner code and part of a partner name. Ok turns
 * each ticked, non-blank field into an SQL condition and stores the joined conditions in the
 * parent's sql_filter. It then calls the parent's pomrefresh and closes the dialog. Clear only
 * closes the dialog, and the help button opens a PDF from the configured help directory.
 */
package hr.obradex.li.li02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Traženje akontacija: the checked fields make the condition of the Li02p02 list, which is refreshed.
 */
public class Li02p02_2 extends MyJFrame implements ActionListener
{
    /**
     * Base name of the help file; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public  String          w_prghelp  = "Li02p02_2";
    public  String          helpDirectory = "";
    public  String          dateFormat = "";
    public  JFrame          frame;
    protected JLabel        poruka;
     /**
      * The list window whose sql_filter is overwritten and whose pomrefresh is called when Ok
      * succeeds.
      */
     Li02p02                 parent;
     public JFormattedTextField w_odpart;
     public JFormattedTextField w_dopart;
     public JFormattedTextField w_opis;
     /**
      * Each checkbox gates the field in its row: a field adds a condition only when its box is
      * ticked and its text is not blank.
      */
     public JCheckBox           b_odpart;
     public JCheckBox           b_dopart;
     public JCheckBox           b_opis;

 public Li02p02_2(String[] args, Li02p02 prnt)
 {
     super.setTitle(Fun.Convert("Tra`enje"));
     setLocation(110, 130);
     setSize(460, 210);

     frame=this;
     parent = prnt;

     // If loading the options fails, the error is only printed and the get calls below return
     // their defaults, such as "N/A" for helpDirectory.
     try {hr.obradex.util.IniXml.IniXml();} catch( Exception ep ) {ep.printStackTrace();}
     helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
     dateFormat        = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

     // The "#####0" pattern formats whole numbers without grouping or decimals.
     w_odpart = new JFormattedTextField(new DecimalFormat("#####0"));
     b_odpart = new JCheckBox();
     w_dopart = new JFormattedTextField(new DecimalFormat("#####0"));
     b_dopart = new JCheckBox();
     w_opis = new JFormattedTextField(new javax.swing.text.DefaultFormatter());
     b_opis = new JCheckBox();
     // The start values 0 and 999999 mean that ticking both code boxes without editing them gives
     // the range 0 to 999999.
     w_odpart.setValue(new Integer(0));
     w_dopart.setValue(new Integer(999999));
     w_opis.setValue("");

     JLabel          w_odpartLabel = new JLabel(Fun.Convert("Od partnera : "));
     w_odpartLabel.setLabelFor(w_odpart);
     w_odpart.setToolTipText(Fun.Convert("Po~etna {ifra partnera"));
     w_odpart.setColumns(6);
     JLabel          w_dopartLabel = new JLabel(Fun.Convert("Do partnera : "));
     w_dopartLabel.setLabelFor(w_dopart);
     w_dopart.setToolTipText(Fun.Convert("Zavr{na {ifra partnera"));
     w_dopart.setColumns(6);
     JLabel          w_opisLabel = new JLabel(Fun.Convert("Naziv : "));
     w_opisLabel.setLabelFor(w_opis);
     w_opis.setToolTipText(Fun.Convert("Dio naziva partnera"));
     w_opis.setColumns(14);

     // The blank text reserves width for the red error message shown under the fields.
     poruka = new JLabel("                                      ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();
     textControlsPane.setLayout(gridbag);
     c.anchor = GridBagConstraints.WEST;
     c.fill = GridBagConstraints.NONE;
     c.weightx = 0;
     c.weighty = 0;
     // Each row uses three grid columns: the label in column 0, the field in column 1 and its
     // checkbox in column 2, with rows 0 to 2.
     c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_odpartLabel, c);
     textControlsPane.add(w_odpartLabel);
     c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_odpart, c);
     textControlsPane.add(w_odpart);
     c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_odpart, c);
     textControlsPane.add(b_odpart);
     c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_dopartLabel, c);
     textControlsPane.add(w_dopartLabel);
     c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_dopart, c);
     textControlsPane.add(w_dopart);
     c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_dopart, c);
     textControlsPane.add(b_dopart);
     c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_opisLabel, c);
     textControlsPane.add(w_opisLabel);
     c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_opis, c);
     textControlsPane.add(w_opis);
     c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_opis, c);
     textControlsPane.add(b_opis);

     // REMAINDER makes the message label span the whole row below the three field rows.
     c.gridwidth = GridBagConstraints.REMAINDER;
     c.anchor = GridBagConstraints.CENTER;
     c.gridx = 0; c.gridy = 3;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);
     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
     BorderFactory.createTitledBorder(""),
     BorderFactory.createEmptyBorder(5,5,5,5)));

     JPanel leftPane = new JPanel();
     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
     leftPane.setLayout(leftBox);
     leftPane.add(textControlsPane);

     JPanel p = new JPanel();
     JButton wok = new JButton("Ok");
     JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton whelp = new JButton(Fun.Convert("Pomo}"));
     wok.setMnemonic('O');
     wcancel.setMnemonic('C');
     whelp.setMnemonic('H');
     wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             // Every condition starts with " and ", so the parent must append the filter after a
             // condition of its own; with nothing ticked the filter becomes "" and any earlier
             // filter is dropped. Example: From ticked with 10 and Name ticked with "ab" gives "
             // and t1.sifpart >= 10 and upper(t2.nazpart1) like '%AB%'".
             String where = "";
             try {
             // Each code goes through broj, so text that is not a number throws
             // NumberFormatException and the catch below handles it.
             if( b_odpart.isSelected() && w_odpart.getText().trim().compareTo("") != 0 )
                 where = where + " and t1.sifpart >= " + broj(w_odpart.getText());
             if( b_dopart.isSelected() && w_dopart.getText().trim().compareTo("") != 0 )
                 where = where + " and t1.sifpart <= " + broj(w_dopart.getText());
             // The name is uppercased, trimmed and each single quote is doubled so the text stays
             // inside the quoted SQL literal; the % on both sides turns it into a substring match.
             if( b_opis.isSelected() && w_opis.getText().trim().compareTo("") != 0 )
                 where = where + " and upper(t2.nazpart1) like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%'";
             } catch (NumberFormatException nfe) {
                 // On a bad number the message is shown, sql_filter is left unchanged and the
                 // dialog stays open for correction.
                 poruka.setText("Neispravan broj");
                 return;
             }
             // The filter has to be set before pomrefresh so that the refresh reads the new
             // condition.
             parent.sql_filter = where;
             poruka.setText(" ");
             parent.pomrefresh();
             frame.setVisible(false);
             frame.dispose();
         }
     });
     // Closes the dialog without touching the parent's filter.
     wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             frame.setVisible(false);
             frame.dispose();
         }
     });
     whelp.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent A) {
             String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
             try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
         }
     });
     p.add(wok);
     p.add(wcancel);
     p.add(whelp);

     JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);
     setContentPane(contentPane);
     Fun.center(this);
 }

 /**
  * This empty handler only satisfies the ActionListener interface; each button has its own
  * anonymous listener.
  */
 public void actionPerformed(ActionEvent e) {
 }

 /**
  * Trims the text and normalises it through BigDecimal, e.g. " 0012 " gives "12" and "1e3" gives
  * "1000", while "abc" throws NumberFormatException.
  */
 private static String broj(String tekst) throws NumberFormatException {
     return new BigDecimal(tekst.trim()).toPlainString();
 }

   /**
    * Takes the parent window as a second parameter, so it is called from code rather than used as
    * the JVM entry point; any error from building the dialog is only printed.
    */
   public static void main(String argv[],Li02p02 parent) {
       try {
           Li02p02_2 frm = new Li02p02_2(argv,parent );
           frm.setVisible(true);
       } catch(Exception e) {
           e.printStackTrace();
           System.out.println("Error in main");
       }
   }
}
