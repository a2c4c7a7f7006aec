/*
 * A dialog that turns up to three ticked criteria (a lower code bound, an upper code bound and a
 * starting date) into a SQL condition fragment for the Sk07p01 list. The constructor loads
 * settings through IniXml, lays out each field beside its check box on a grid, and wires three
 * buttons. Ok builds the fragment, stores it in the static Sk07p01.sql_where, calls the static
 * Sk07p01_refresh and disposes the window. Clear only closes the window, and the help button hands
 * a PDF path to Fun.run. The shown code reaches Sk07p01 only through those static members.
 */
package hr.obradex.sk.sk07p01;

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
 * Traženje kamatnih stopa: the checked fields make the condition of the Sk07p01 list, which is refreshed.
 */
public class Sk07p01_6 extends MyJFrame implements ActionListener
{
    /**
     * Base name of the help PDF; the help button puts helpDirectory and a slash in front of it and
     * .pdf after it.
     */
    public  String          w_prghelp  = "Sk07p01_6";
    public  String          helpDirectory = "";
    /**
     * Pattern for the date field's formatter, read from the dateFormat setting. It affects only
     * how the field shows and parses dates, because the condition always writes the date as
     * yyyy-MM-dd.
     */
    public  String          dateFormat = "";
    public  JFrame          frame;
    /**
     * Red, centred line under the grid that shows the number error from the Ok handler; a
     * successful Ok sets it to a single space.
     */
    protected JLabel        poruka;
     Sk07p01                 parent;
     /**
      * Each field pairs with the check box declared after it. A criterion enters the condition
      * only when its box is ticked and its field is not blank.
      */
     public JFormattedTextField w_odkam;
     public JFormattedTextField w_dokam;
     public JFormattedTextField w_datum;
     public JCheckBox           b_odkam;
     public JCheckBox           b_dokam;
     public JCheckBox           b_datum;

 public Sk07p01_6(String[] args, Sk07p01 prnt)
 {
     super.setTitle(Fun.Convert("Tra`enje"));
     setLocation(110, 130);
     setSize(460, 210);

     frame=this;
     parent = prnt;

     // Settings load before the fields are built, because dateFormat feeds the date field's
     // SimpleDateFormat below. A loading failure is only printed, and the lookups that follow pass
     // their own fallback values.
     try {hr.obradex.util.IniXml.IniXml();} catch( Exception ep ) {ep.printStackTrace();}
     helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
     dateFormat        = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

     // The pattern has no grouping and no decimals. The Ok handler reads the raw text with
     // getText, not the formatter's value, so whatever the user typed reaches broj.
     w_odkam = new JFormattedTextField(new DecimalFormat("#####0"));
     b_odkam = new JCheckBox();
     w_dokam = new JFormattedTextField(new DecimalFormat("#####0"));
     b_dokam = new JCheckBox();
     w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     b_datum = new JCheckBox();
     // Defaults are a code range of 0 to 99 and today's date; they matter only when the matching
     // box is ticked.
     w_odkam.setValue(new Integer(0));
     w_dokam.setValue(new Integer(99));
     w_datum.setValue(new Date());

     JLabel          w_odkamLabel = new JLabel(Fun.Convert("Od vrste kamate : "));
     w_odkamLabel.setLabelFor(w_odkam);
     w_odkam.setToolTipText(Fun.Convert("Po~etna {ifra vrste kamate"));
     w_odkam.setColumns(4);
     JLabel          w_dokamLabel = new JLabel(Fun.Convert("Do vrste kamate : "));
     w_dokamLabel.setLabelFor(w_dokam);
     w_dokam.setToolTipText(Fun.Convert("Zavr{na {ifra vrste kamate"));
     w_dokam.setColumns(4);
     JLabel          w_datumLabel = new JLabel(Fun.Convert("Od datuma : "));
     w_datumLabel.setLabelFor(w_datum);
     w_datum.setToolTipText(Fun.Convert("Stope koje vrijede od ovog datuma"));
     w_datum.setColumns(8);

     // The string of spaces gives the label a preferred width before any message is set into it.
     poruka = new JLabel("                                      ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();
     textControlsPane.setLayout(gridbag);
     // One constraints object is reused for every cell and only its position changes between adds,
     // since GridBagLayout.setConstraints keeps a copy. The grid has three rows: label in column
     // 0, field in column 1, check box in column 2.
     c.anchor = GridBagConstraints.WEST;
     c.fill = GridBagConstraints.NONE;
     c.weightx = 0;
     c.weighty = 0;
     c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_odkamLabel, c);
     textControlsPane.add(w_odkamLabel);
     c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_odkam, c);
     textControlsPane.add(w_odkam);
     c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_odkam, c);
     textControlsPane.add(b_odkam);
     c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_dokamLabel, c);
     textControlsPane.add(w_dokamLabel);
     c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_dokam, c);
     textControlsPane.add(w_dokam);
     c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_dokam, c);
     textControlsPane.add(b_dokam);
     c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_datumLabel, c);
     textControlsPane.add(w_datumLabel);
     c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_datum, c);
     textControlsPane.add(w_datum);
     c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_datum, c);
     textControlsPane.add(b_datum);

     // REMAINDER stretches the message label across the whole fourth row, and CENTER replaces the
     // WEST anchor used by the rows above.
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
     // The button labelled Clear only closes the dialog and leaves sql_where untouched, so the
     // condition from an earlier Ok stays in effect.
     JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton whelp = new JButton(Fun.Convert("Pomo}"));
     wok.setMnemonic('O');
     wcancel.setMnemonic('C');
     whelp.setMnemonic('H');
     wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             String where = "";
             try {
             // Each ticked, non-blank criterion appends its own " and ..." clause. Example: both
             // code boxes ticked with 3 and 7 gives " and t2.sifkam >= 3 and t2.sifkam <= 7". Text
             // such as 12a makes broj throw, which jumps to the catch before sql_where is changed.
             if( b_odkam.isSelected() && w_odkam.getText().trim().compareTo("") != 0 )
                 where = where + " and t2.sifkam >= " + broj(w_odkam.getText());
             if( b_dokam.isSelected() && w_dokam.getText().trim().compareTo("") != 0 )
                 where = where + " and t2.sifkam <= " + broj(w_dokam.getText());
             // The date comes from getValue, the last value the formatter accepted, so text typed
             // but not yet committed does not count. It is always written quoted as yyyy-MM-dd,
             // whatever dateFormat says.
             if( b_datum.isSelected() && w_datum.getValue() != null )
                 where = where + " and t2.datkam >= '" + Fun.FormatDate((Date) w_datum.getValue(), "yyyy-MM-dd") + "'";
             } catch (NumberFormatException nfe) {
                 poruka.setText("Neispravan broj");
                 return;
             }
             // The condition must be stored before Sk07p01_refresh runs, because the shared static
             // field is the only way the shown code passes it on. With no box ticked it becomes a
             // single space.
             Sk07p01.sql_where = where + " ";
             poruka.setText(" ");
             Sk07p01.Sk07p01_refresh();
             frame.setVisible(false);
             frame.dispose();
         }
     });
     wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             frame.setVisible(false);
             frame.dispose();
         }
     });
     whelp.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent A) {
             // Fun.run receives a one-element array holding the PDF path; any failure is only
             // printed.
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
  * Left empty because every button has its own anonymous listener; the method exists only because
  * the class declares ActionListener.
  */
 public void actionPerformed(ActionEvent e) {
 }

 /**
  * Parses the trimmed text as a BigDecimal and returns its plain form: "  007 " gives 7, "1e2"
  * gives 100 and "1.50" stays 1.50. Empty or non-numeric text throws NumberFormatException, which
  * the Ok handler catches.
  */
 private static String broj(String tekst) throws NumberFormatException {
     return new BigDecimal(tekst.trim()).toPlainString();
 }

   /**
    * Not the JVM entry point, since it takes a second parameter. It creates the dialog for the
    * given parent and shows it, and any construction failure is printed.
    */
   public static void main(String argv[],Sk07p01 parent) {
       try {
           Sk07p01_6 frm = new Sk07p01_6(argv,parent );
           frm.setVisible(true);
       } catch(Exception e) {
           e.printStackTrace();
           System.out.println("Error in main");
       }
   }
}
