/*
 * Shows a search dialog with optional filter criteria and turns the selected ones into an SQL
 * condition fragment over tfinau rows for the calling Sk09p02 window. The constructor reads seven
 * positional arguments, loads settings through IniXml, opens its own JDBC connection and builds a
 * grid in which each row holds a label, a formatted field and a checkbox. A field's value is used
 * only when its checkbox is ticked. When Ok is pressed, the dialog builds the fragment, stores it
 * in parent.sql_where, calls parent.pomrefresh(), closes the connection and disposes itself. The
 * help button opens a PDF through Fun.run.
 */
package hr.obradex.sk.sk09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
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
import javax.swing.text.MaskFormatter;

//******************************************************************************
public class Sk09p02_1 extends MyJFrame implements ActionListener
{
    /**
     * Used to build the help file path: the help listener opens helpDirectory + "/" + w_prghelp +
     * ".pdf".
     */
    public  String          w_prghelp  = "Sk09p02_1";         // program za help
    public  String          helpDirectory = "";
    public  String          databaseDirectory = "";
    public  String          sNameOfPdf = "";
    public  String          acrobatpath = "";
    public  String          pdfDirectory = "";
    /**
     * The four connection settings come from IniXml options in the constructor. A missing key
     * yields "N/A", and the connection attempt then fails and is only printed.
     */
    public  String          dbDriver = "";
    public  String          dbUrl = "";
    public  String          dbUser = "";
    public  String          dbPassword = "";
    /**
     * This pattern drives w_datum's SimpleDateFormat, but the Ok handler cuts the text at fixed
     * positions (0–2, 3–5, 6 onward) as day, month and year. Any pattern here must keep those
     * positions, as the default dd/MM/yyyy does.
     */
    public  String          dateFormat = "";
    /**
     * Opened in the constructor and closed either by the window-closing listener or by the Ok
     * handler. If opening failed it stays null, and the NullPointerException from close() is
     * caught by the catch(Exception) around it.
     */
    public  Connection      con;
    public  JFrame          frame;
    /**
     * The p_ values are overwritten from args[0] to args[6] in the constructor. An args array
     * shorter than seven throws ArrayIndexOutOfBoundsException out of the constructor.
     */
    public  String          p_poduzece = "0";
    public  String          p_nivo = "0";
    public  String          p_skladiste = "0";
    public  String          p_trgovina = "0";
    public  String          p_godina = "0";
    public  String          p_status = "0";
    public  String          p_operater = "";
    private NumberFormat    cijeli_brojevi;                   // cijeli brojevi
    /**
     * A red status row: the Ok handler sets "Neispravan broj" when a number cannot be parsed and
     * resets it to a single space on success.
     */
    protected JLabel        poruka;
    /**
     * Receives the result: the Ok handler writes parent.sql_where and then calls
     * parent.pomrefresh().
     */
    Sk09p02                 parent;                           // parent (poziva objekt)
    public  String          werrmsg = "";
     //
     public JFormattedTextField w_opis;
     public JFormattedTextField w_datum;
     public JFormattedTextField w_tippart;
     public JFormattedTextField w_odpart;
     public JFormattedTextField w_dopart;
     public JFormattedTextField w_odrn;
     public JFormattedTextField w_dorn;
     public JCheckBox           b_opis;
     public JCheckBox           b_datum;
     public JCheckBox           b_tippart;
     public JCheckBox           b_odpart;
     public JCheckBox           b_dopart;
     public JCheckBox           b_odrn;
     public JCheckBox           b_dorn;
     public JCheckBox           b_part0;

 //******************************************************************************
 public Sk09p02_1(String[] args, Sk09p02 prnt) throws ParseException
 //******************************************************************************
 {
     super.setTitle(Fun.Convert("Tra`enje"));
     //
     setLocation(110, 130);
     setSize(500, 300);

     // Kept so the anonymous listeners below can hide and dispose the dialog without qualifying
     // this.
     frame=this;
     parent = prnt;

     // zatvori formu
     addWindowListener(new WindowAdapter() {
        // Closing through the window frame only closes the connection and leaves parent.sql_where
        // unchanged, so the parent's filter stays as it was.
        public void windowClosing(WindowEvent e){
            try {
                con.close();
            } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println (sqle.getMessage());
            } 
        }
     });

     //
     // ucitaj parametre
     //
     p_poduzece  = args[0];
     p_nivo      = args[1];
     p_skladiste = args[2];
     p_trgovina  = args[3];
     p_godina    = args[4];
     p_status    = args[5];
     p_operater  = args[6];

     //
     //ini podaci
     //
     try {IniXml.IniXml();} catch( Exception ep ) {ep.printStackTrace();}

     helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
     dbDriver          = IniXml.opcije.get("dbDriver","N/A");
     dbUrl             = IniXml.opcije.get("dbUrl","N/A");
     dbUser            = IniXml.opcije.get("dbUser","N/A");
     dbPassword        = IniXml.opcije.get("dbPassword","N/A");
     dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

      try
      {
            // ucitaj parametre za spajanje na bazu
            String databaseDriverName = dbDriver;

             // registruje baze podatak koji se koristi
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);


      }  catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
      }

     /////////////////////////////////////////////////////////////////////////////
     //
     //         postavljamo parametre za formatirana polja
     //
     /////////////////////////////////////////////////////////////////////////////

      cijeli_brojevi             = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);                     // baca tocke npr 1.000.000 postaje 1000000


    // Create a formatted text field for each attribute.
     MaskFormatter   f_naziv         = new MaskFormatter("********************");
     MaskFormatter   f_tippart       = new MaskFormatter("*");
     // One DecimalFormat is shared by the four numeric fields: integers with no grouping and at
     // least one digit. w_odpart and w_dopart get no initial value, so their text starts empty,
     // which the Ok handler treats as no bound.
     DecimalFormat   f_sifra         = new DecimalFormat("#####0");
     //
     w_opis            = new JFormattedTextField(f_naziv);
     w_datum           = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_tippart         = new JFormattedTextField(f_tippart);
     w_odpart          = new JFormattedTextField(f_sifra);
     w_dopart          = new JFormattedTextField(f_sifra);
     w_odrn            = new JFormattedTextField(f_sifra);
     w_dorn            = new JFormattedTextField(f_sifra);
     //
     b_opis            = new JCheckBox();
     b_datum           = new JCheckBox();
     b_tippart         = new JCheckBox();
     b_odpart          = new JCheckBox();
     b_dopart          = new JCheckBox();
     b_odrn            = new JCheckBox();
     b_dorn            = new JCheckBox();
     b_part0           = new JCheckBox();
     //
     //
     w_opis.setValue(new String(""));
     // Defaults: today's date, and account numbers 0 to 999999, so ticking both account boxes
     // without editing admits every veza in 0..999999.
     w_datum.setValue(new Date());
     w_tippart.setValue(new String(""));
     w_odrn.setValue(new Integer(0));
     w_dorn.setValue(new Integer(999999));

     //
     // napravi labele za text polja
     //
     JLabel          w_opisLabel            = new JLabel(Fun.Convert("Opis : "));
     JLabel          w_datumLabel           = new JLabel(Fun.Convert("Datum : "));
     JLabel          w_tippartLabel         = new JLabel(Fun.Convert("Tip partnera : "));
     JLabel          w_odpartLabel          = new JLabel(Fun.Convert("Od partnera : "));
     JLabel          w_dopartLabel          = new JLabel(Fun.Convert("Do partnera : "));
     JLabel          w_odrnLabel            = new JLabel(Fun.Convert("Od ra~una : "));
     JLabel          w_dornLabel            = new JLabel(Fun.Convert("Do ra~una : "));
     JLabel          w_part0Label           = new JLabel(Fun.Convert("Uklju~iti neprepoznate partnere : "));
     //
     w_opisLabel.setLabelFor(w_opis);
     w_datumLabel.setLabelFor(w_datum);
     w_tippartLabel.setLabelFor(w_tippart);
     w_odpartLabel.setLabelFor(w_odpart);
     w_dopartLabel.setLabelFor(w_dopart);
     w_odrnLabel.setLabelFor(w_odrn);
     w_dornLabel.setLabelFor(w_dorn);
     //
     // add Tool Tip text for particular field
     w_opis.setToolTipText       (Fun.Convert("<html>Dio teksta iz opisa koji tra\u017eimo<br>"+
                                       "Tra`i se po slijede}im poljima:<pre>"+
                                       "   veza, broj izvoda, {ifra banke,<pre>"+
                                       "   {ifra partnera, iznos, naziv partnera,<pre>"+
                                       "   `.r. partnera, naziv banke</pre></html>"));
     w_datum.setToolTipText      (Fun.Convert("Datum izvoda"));
     w_tippart.setToolTipText    (Fun.Convert("Tip partnera"));
     w_odpart.setToolTipText     (Fun.Convert("Po~etna {ifra partnera"));
     w_dopart.setToolTipText     (Fun.Convert("Zavr{na {ifra partnera"));
     w_odrn.setToolTipText       (Fun.Convert("Po~etni broj ra~una"));
     w_dorn.setToolTipText       (Fun.Convert("Zavr{ni broj ra~una"));
     //
     // attach the label keyboard accelerator to the label
     //
     w_opisLabel.setDisplayedMnemonic('P');
     //
     //Set the number of columns in the respective text fields
     //
     w_opis.setColumns(14);
     w_datum.setColumns(6);
     w_tippart.setColumns(2);
     w_odpart.setColumns(6);
     w_dopart.setColumns(6);
     w_odrn.setColumns(6);
     w_dorn.setColumns(6);
     //
     poruka = new JLabel("                                      ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

     ////////////////////////////////////////////
     //
     //Lay out the text controls and the labels
     //over all ekrana 5 top, 5 left, 5 bottom, 5 right
     //
     ////////////////////////////////////////////
     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();

     textControlsPane.setLayout(gridbag);

     // These constraint settings carry over to every component added below, and each add only
     // changes the grid position and span.
     c.anchor = GridBagConstraints.WEST;
     c.fill = GridBagConstraints.NONE;     //reset to default
     c.weightx = 0;                        //reset to default
     c.weighty = 0;                        //reset to default

     //  #   0       1
     //0   Opis:

     c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_opisLabel, c);
     textControlsPane.add(w_opisLabel);
     //
     c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_opis, c);
     textControlsPane.add(w_opis);
     //
     c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_opis, c);
     textControlsPane.add(b_opis);
     //
     //  #   0       1
     //1   datum:

     c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_datumLabel, c);
     textControlsPane.add(w_datumLabel);
     //
     c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_datum, c);
     textControlsPane.add(w_datum);
     //
     c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_datum, c);
     textControlsPane.add(b_datum);
     //
     //  #   0       1
     //2   tip part.:               0
     //
     c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_tippartLabel, c);
     textControlsPane.add(w_tippartLabel);
     //
     c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_tippart, c);
     textControlsPane.add(w_tippart);
     //
     c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_tippart, c);
     textControlsPane.add(b_tippart);
     //
     //  #   0       1
     //3   Od sifre:            100035
     c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_odpartLabel, c);
     textControlsPane.add(w_odpartLabel);
     //
     c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_odpart, c);
     textControlsPane.add(w_odpart);
     //
     c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_odpart, c);
     textControlsPane.add(b_odpart);
     //
     //  #   0       1
     //4   Do sifre:            100040
     //
     c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_dopartLabel, c);
     textControlsPane.add(w_dopartLabel);
     //
     c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_dopart, c);
     textControlsPane.add(w_dopart);
     //
     c.gridx = 2; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_dopart, c);
     textControlsPane.add(b_dopart);
     //
     //  #   0       1
     //5   Od rac.:             100035
     c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_odrnLabel, c);
     textControlsPane.add(w_odrnLabel);
     //
     c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_odrn, c);
     textControlsPane.add(w_odrn);
     //
     c.gridx = 2; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_odrn, c);
     textControlsPane.add(b_odrn);
     //
     //  #   0       1
     //6   Do rac.:             100040
     //
     c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_dornLabel, c);
     textControlsPane.add(w_dornLabel);
     //
     c.gridx = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(w_dorn, c);
     textControlsPane.add(w_dorn);
     //
     c.gridx = 2; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_dorn, c);
     textControlsPane.add(b_dorn);
     //
     //  #   0       1
     //7   Part0:                   0
     c.gridx = 0; c.gridy = 7; c.gridwidth = 2; c.gridheight = 1;
     gridbag.setConstraints(w_part0Label, c);
     textControlsPane.add(w_part0Label);
     //
     c.gridx = 2; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
     gridbag.setConstraints(b_part0, c);
     textControlsPane.add(b_part0);


     // polje za poruku
     //
     c.gridwidth = GridBagConstraints.REMAINDER;
     c.anchor = GridBagConstraints.CENTER;
     c.gridx = 0; c.gridy = 2;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);

     //uljepsaj labele
     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
     BorderFactory.createTitledBorder(""),
     BorderFactory.createEmptyBorder(5,5,5,5)));


     // Wraps the grid panel in a vertical box so it stacks above the button row in the content
     // pane.
     JPanel leftPane = new JPanel();
     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
     leftPane.setLayout(leftBox);
     leftPane.add(textControlsPane);

     ///////////////////////////////////////////
     //
     // Add OK and HELP buttons to dialog
     //
     ///////////////////////////////////////////
     //
     JPanel p = new JPanel();
     //
     JButton wok = new JButton("Ok");
     JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton whelp = new JButton(Fun.Convert("Pomo}"));
     //
     wok.setMnemonic('O');
     wcancel.setMnemonic('O');
     whelp.setMnemonic('H');
     //
     wok.addActionListener(new ActionListener() {
         // Builds the fragment in a fixed order: account bounds, then a parenthesised group
         // holding the other criteria. Every clause starts with " and ", so the result extends an
         // existing condition rather than standing alone.
         public void actionPerformed(ActionEvent e) {
             //
             // preuzmi parametre za where string
             //
             String where = "";
             try {
             // broj both validates and normalises the number. Input such as "12a" throws
             // NumberFormatException, which jumps to the catch below before the parent is touched.
             if( b_odrn.isSelected() ) {
                 String odrn = w_odrn.getText().trim();
                 if( odrn.compareTo("") != 0 ) {
                     where = where + " and " +
                                 " tfinau.veza >= " + broj(odrn);
                 }
             }
             if( b_dorn.isSelected() ) {
                 String dorn = w_dorn.getText().trim();
                 if( dorn.compareTo("") != 0 ) {
                     where = where + " and " +
                                 " tfinau.veza <= " + broj(dorn);
                 }
             }
             where = where + " and (true ";
             // Searches the concatenation of veza, sifpart, iznos, brsloga and nazivp, each padded
             // or upper-cased, for the upper-cased input as '%text%'. Single quotes are doubled so
             // the input cannot end the SQL literal.
             if( b_opis.isSelected() && w_opis.getText().trim().compareTo("")!=0 ) {
                 where = where + " and ("+
                         " to_char(tfinau.veza,'000000000') || ' ' || "+
                         " to_char(tfinau.sifpart,'000000000') || ' ' || "+
                         " to_char(tfinau.iznos,'0000000000000000.00') || ' ' || "+
                         " UPPER(tfinau.brsloga) || ' ' || "+
                         " UPPER(tfinau.nazivp) "+
                         " like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ) ";
             }
             if( b_datum.isSelected() ) {
                 String ddd1 = w_datum.getText().trim();
                 // compareTo("") > 0 holds for any non-empty text. For dd/MM/yyyy the pieces are
                 // reassembled as yyyy-MM-dd and passed to java.sql.Date.valueOf, whose toString
                 // gives the quoted literal. Text too short or badly shaped throws
                 // StringIndexOutOfBounds or IllegalArgumentException, which the
                 // NumberFormatException catch does not cover.
                 if( ddd1.compareTo("") > 0 ) {
                     String dday   = ddd1.substring(0,2);
                     String dmonth = ddd1.substring(3,5);
                     String dyear  = ddd1.substring(6);
                     where = where +   " and tfinau.datizv = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' ";
                 }
             }
             // Keeps a row only if tpartner holds the same company and partner code with the typed
             // one-character type. Quotes are doubled as in the description search.
             if( b_tippart.isSelected() ) {
                 String tp = w_tippart.getText().trim();
                 if( tp.compareTo("") != 0 ) {
                     where = where + " and " +
                                 " exists(select 1 from tpartner where " +
                                 "     poduzece=tfinau.poduzece " +
                                 " and sifpart=tfinau.sifpart " +
                                 " and tippart='" + tp.replace("'", "''") + "')";
                 }
             }
             if( b_odpart.isSelected() ) {
                 String odpart = w_odpart.getText().trim();
                 if( odpart.compareTo("") != 0 ) {
                     where = where + " and " +
                                 " tfinau.sifpart >= " + broj(odpart);
                 }
             }
             if( b_dopart.isSelected() ) {
                 String dopart = w_dopart.getText().trim();
                 if( dopart.compareTo("") != 0 ) {
                     where = where + " and " +
                                 " tfinau.sifpart <= " + broj(dopart);
                 }
             }
             // Inside the group AND binds tighter than OR, so rows with sifpart 0 pass every inner
             // criterion but still face the account bounds outside. Example: odrn 100, dorn 200,
             // odpart 5 and part0 give " and tfinau.veza >= 100 and tfinau.veza <= 200 and (true
             // and tfinau.sifpart >= 5 or tfinau.sifpart = 0 )".
             if( b_part0.isSelected() ) {
                 where = where + " or " +
                             " tfinau.sifpart = 0";
             }
             where = where + " )";
             } catch (NumberFormatException nfe) {
                 // On a bad number the dialog stays open with the message and the parent's filter
                 // is left unchanged.
                 poruka.setText("Neispravan broj");
                 return;
             }


             // sql_where must be set before pomrefresh so the refresh runs with the new condition.
             parent.sql_where = where;
             poruka.setText(" ");
             parent.pomrefresh();
              //
              // zatvari konekciju
              //
              try {
                  // The dialog's own connection is closed before disposal. dispose() does not fire
                  // windowClosing, so this is the only close on the Ok path.
                  con.close();
              } catch(Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println (sqle.getMessage());
              }
             frame.setVisible(false);
             frame.dispose();
         }
     });
     //
     wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             // Hides and disposes without writing parent.sql_where or closing con, since dispose()
             // does not trigger the windowClosing listener.
             frame.setVisible(false);
             frame.dispose();
         }
     });
    //
     whelp.addActionListener(new java.awt.event.ActionListener() {
         // Passes the single path helpDirectory/Sk09p02_1.pdf to Fun.run. Any exception is only
         // printed and the dialog stays open.
         public void actionPerformed(ActionEvent A) {
             //
             String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
             //
             try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
         }
     });
     //
     p.add(wok);
     p.add(whelp);
     //
     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
     // The box layout is set after the buttons are added, which works because BoxLayout positions
     // children only when the panel is laid out.
     p.setLayout(leftBox1);

     //
     //Set up the layout for the cpanel
     //
       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
       contentPane.add(leftPane);
       contentPane.add(p);
       setContentPane(contentPane);
 }
 //******************************************************************************
 public void actionPerformed(ActionEvent e) {
 }
 //******************************************************************************
 private static String broj(String tekst) throws NumberFormatException {
     return new BigDecimal(tekst).toPlainString();
 }
   //
   //  *****************
   //  **             **
   //  **   M a i n   **
   //  **             **
   //  *****************
   //
   public static void main(String argv[],Sk09p02 parent) {

       // Constructor failures, such as a ParseException from a mask or a too-short argv, are
       // printed and no frame is shown. The second parameter means this is called by the parent,
       // not used as a JVM entry point.
       try {
           //
           Sk09p02_1 frm = new Sk09p02_1(argv,parent );
           frm.setVisible(true);

       } catch(Exception e) {
           e.printStackTrace();
           System.out.println("Error in main");
       }
   }
}
