/*
 * A search dialog for a Li06p04 window. Each checked field adds one condition to an SQL fragment
 * that is stored in parent.sql_where, then parent.pomrefresh is called and the dialog is disposed.
 * Unchecked fields add nothing, so Ok with no boxes checked sets sql_where to a single space. A
 * number that BigDecimal rejects puts "Neispravan broj" in the red label and keeps the dialog open
 * with the parent untouched. The other two buttons either just close the dialog or open a help PDF
 * through Fun.run.
 */
package hr.obradex.li.li06p01;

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
 * Traženje neproknjiženih uplata: the checked fields make the condition of the Li06p04 list, which is refreshed.
 */
public class Li06p04_1 extends MyJFrame implements ActionListener
{
    /**
     * Base name of the help file; the help button opens helpDirectory + "/" + this name + ".pdf".
     */
    public  String          w_prghelp  = "Li06p04_1";
    public  String          helpDirectory = "";
    public  String          dateFormat = "";
    public  JFrame          frame;
    /**
     * Red message line under the fields; it shows "Neispravan broj" on bad input and is reset to a
     * blank on success.
     */
    protected JLabel        poruka;
     /**
      * Receives the built condition in sql_where and is refreshed when Ok succeeds.
      */
     Li06p04                 parent;
     /**
      * Each input field pairs with the checkbox of the same suffix, and only checked fields
      * contribute a condition.
      */
     public JFormattedTextField w_odizv;
     public JFormattedTextField w_doizv;
     public JFormattedTextField w_datum;
     public JFormattedTextField w_opis;
     public JCheckBox           b_odizv;
     public JCheckBox           b_doizv;
     public JCheckBox           b_datum;
     public JCheckBox           b_opis;

 /**
  * args is not read here; only prnt is kept.
  */
 public Li06p04_1(String[] args, Li06p04 prnt)
 {
     super.setTitle(Fun.Convert("Tra`enje"));
     setLocation(110, 130);
     setSize(460, 240);

     frame=this;
     parent = prnt;

     try {hr.obradex.util.IniXml.IniXml();} catch( Exception ep ) {ep.printStackTrace();}
     helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
     dateFormat        = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

     // The Ok handler reads getText, not the committed value, so whatever the user typed goes
     // through broj rather than through this DecimalFormat.
     w_odizv = new JFormattedTextField(new DecimalFormat("#####0"));
     b_odizv = new JCheckBox();
     w_doizv = new JFormattedTextField(new DecimalFormat("#####0"));
     b_doizv = new JCheckBox();
     // Input and display follow the configured dateFormat, while the SQL literal built on Ok is
     // always yyyy-MM-dd.
     w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     b_datum = new JCheckBox();
     w_opis = new JFormattedTextField(new javax.swing.text.DefaultFormatter());
     b_opis = new JCheckBox();
     // Defaults 0 and 999999 take effect only if their boxes are checked.
     w_odizv.setValue(new Integer(0));
     w_doizv.setValue(new Integer(999999));
     w_datum.setValue(new Date());
     w_opis.setValue("");

     JLabel          w_odizvLabel = new JLabel(Fun.Convert("Od izvoda : "));
     w_odizvLabel.setLabelFor(w_odizv);
     w_odizv.setToolTipText(Fun.Convert("Po~etni broj izvoda"));
     w_odizv.setColumns(6);
     JLabel          w_doizvLabel = new JLabel(Fun.Convert("Do izvoda : "));
     w_doizvLabel.setLabelFor(w_doizv);
     w_doizv.setToolTipText(Fun.Convert("Zavr{ni broj izvoda"));
     w_doizv.setColumns(6);
     JLabel          w_datumLabel = new JLabel(Fun.Convert("Datum izvoda : "));
     w_datumLabel.setLabelFor(w_datum);
     w_datum.setToolTipText(Fun.Convert("Datum izvoda"));
     w_datum.setColumns(8);
     JLabel          w_opisLabel = new JLabel(Fun.Convert("Naziv : "));
     w_opisLabel.setLabelFor(w_opis);
     w_opis.setToolTipText(Fun.Convert("Dio naziva partnera ili opisa"));
     w_opis.setColumns(14);

     // The spaces give the label an initial width before any message is set.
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
     // Rows 0 to 3 each hold a label, a field and a checkbox in columns 0, 1 and 2; row 4 holds
     // the message across all columns.
     c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_odizvLabel, c);
     textControlsPane.add(w_odizvLabel);
     c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_odizv, c);
     textControlsPane.add(w_odizv);
     c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_odizv, c);
     textControlsPane.add(b_odizv);
     c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_doizvLabel, c);
     textControlsPane.add(w_doizvLabel);
     c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_doizv, c);
     textControlsPane.add(w_doizv);
     c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_doizv, c);
     textControlsPane.add(b_doizv);
     c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_datumLabel, c);
     textControlsPane.add(w_datumLabel);
     c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_datum, c);
     textControlsPane.add(w_datum);
     c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_datum, c);
     textControlsPane.add(b_datum);
     c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_opisLabel, c);
     textControlsPane.add(w_opisLabel);
     c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_opis, c);
     textControlsPane.add(w_opis);
     c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_opis, c);
     textControlsPane.add(b_opis);

     c.gridwidth = GridBagConstraints.REMAINDER;
     c.anchor = GridBagConstraints.CENTER;
     c.gridx = 0; c.gridy = 4;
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
             // Every condition starts with " and " and uses alias t1, so the fragment only fits
             // after an existing where clause on a table aliased t1.
             String where = "";
             try {
             // Example: with both boxes checked and 5 and 20 typed, where becomes " and t1.broizv
             // >= 5 and t1.broizv <= 20".
             if( b_odizv.isSelected() && w_odizv.getText().trim().compareTo("") != 0 )
                 where = where + " and t1.broizv >= " + broj(w_odizv.getText());
             if( b_doizv.isSelected() && w_doizv.getText().trim().compareTo("") != 0 )
                 where = where + " and t1.broizv <= " + broj(w_doizv.getText());
             // Uses the parsed Date value, not the text, so the literal is in yyyy-MM-dd whatever
             // dateFormat the user typed in.
             if( b_datum.isSelected() && w_datum.getValue() != null )
                 where = where + " and t1.datizv = '" + Fun.FormatDate((Date) w_datum.getValue(), "yyyy-MM-dd") + "'";
             // The text is upper-cased, trimmed and its single quotes doubled, then matched
             // anywhere inside nazivp, a space and opis. The coalesce keeps a null opis from
             // nulling the concatenation, so the match on nazivp still works.
             if( b_opis.isSelected() && w_opis.getText().trim().compareTo("") != 0 )
                 where = where + " and upper(t1.nazivp || ' ' || coalesce(t1.opis,'')) like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%'";
             } catch (NumberFormatException nfe) {
                 poruka.setText("Neispravan broj");
                 return;
             }
             // The trailing space keeps anything appended after the fragment apart from its last
             // token.
             parent.sql_where = where + " ";
             poruka.setText(" ");
             parent.pomrefresh();
             frame.setVisible(false);
             frame.dispose();
         }
     });
     // This button only closes the dialog; it does not reset the fields or change
     // parent.sql_where.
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

 public void actionPerformed(ActionEvent e) {
 }

 /**
  * BigDecimal accepts an optional sign, decimals and an exponent, and toPlainString writes the
  * value without an exponent, so " 1e2 " becomes "100". Any other text throws
  * NumberFormatException.
  */
 private static String broj(String tekst) throws NumberFormatException {
     return new BigDecimal(tekst.trim()).toPlainString();
 }

   /**
    * Builds and shows the dialog for the given parent; a construction failure is printed, not
    * rethrown.
    */
   public static void main(String argv[],Li06p04 parent) {
       try {
           Li06p04_1 frm = new Li06p04_1(argv,parent );
           frm.setVisible(true);
       } catch(Exception e) {
           e.printStackTrace();
           System.out.println("Error in main");
       }
   }
}
