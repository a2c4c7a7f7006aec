/*
 * A Swing form for editing one row of the tvalute table, identified by a company number and a
 * currency code. main copies the first seven command-line arguments into static parameters, loads
 * directory and database options through IniXml and opens the static JDBC connection con. Only
 * after that does it build the frame. The constructor reads the row for args[7] into the fields
 * and locks the two key fields. OK validates the fields with ctrl_Unos_Ob, writes them back with
 * upd_data and then calls Vp01p01.pomrefresh. The form shares con, p_poduzece and the message
 * label poruka with the read and update code, so main must set those before the constructor runs.
 */
package hr.obradex.mpvp.vp01p01;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Frame for one currency edit. All buttons use anonymous listeners created in the constructor, and
 * every status or error text goes to the single label poruka.
 */
public class Vp01p01_2 extends MyJFrame implements ActionListener 
{
/**
 * Integer format that the constructor sets up without digit grouping, so 1234 would format as
 * "1234" rather than "1,234".
 */
private NumberFormat         cijeli_brojevi;
    /**
     * Base name of the help PDF. The Help button builds helpDirectory + "/" + w_prghelp + ".pdf"
     * from it.
     */
    public static String         w_prghelp        = "Vp01p01_2";
    /**
     * Filled by main from the IniXml options. Like the other option strings, it becomes "N/A" when
     * the key is missing.
     */
    public static String         helpDirectory    = "";
    public static String         databaseDirectory= "";
    public static String         sNameOfPdf       = "";
    public static String         acrobatpath      = "";
    public static String         pdfDirectory     = "";
    /**
     * The driver class name, URL, user and password below are read by main from the options and
     * passed to Class.forName and DriverManager.getConnection.
     */
    public static String         dbDriver         = "";
    public static String         dbUrl            = "";
    public static String         dbUser           = "";
    public static String         dbPassword       = "";
    /**
     * Single connection shared by the constructor's read and by upd_data, and closed by the
     * window-closing listener. If opening it fails in main, it stays null. The constructor's read
     * then throws, the exception is caught and printed, and the fields keep their defaults.
     */
    public static Connection     con;
    /**
     * Company number taken from args[0]. The constructor and upd_data both parse it with
     * Integer.parseInt, so it must hold an integer.
     */
    public static String         p_poduzece       = "0";                             // podatci za generiranje SQL-a... ulazni parametri
    public static String         p_nivo           = "0";
    public static String         p_skladiste      = "0";
    public static String         p_trgovina       = "0";
    public static String         p_godina         = "0";
    public static String         p_status         = "0";
    public static String         p_operater       = "";
    /**
     * One status line used for validation errors, the read result and the update result. Errors
     * set it red, and a successful update sets it dark green.
     */
    protected JLabel             poruka;
    public String                werrmsg          = "";                // ERRMSG po programu ...


    /**
     * Input fields. w_poduzece and w_sifval hold the row key and are made read-only. The other
     * fields hold the columns that upd_data writes.
     */
    public        JFormattedTextField w_poduzece=null, 
                                w_sifval=null,   
                                w_kratval=null,  
                                w_nazval=null,   
                                w_drzava=null,   
                                w_jedinica=null, 
                                w_pozdrav=null;  
                                 
    /**
     * Labels for the fields. Their text is also copied into the validation messages built by
     * ctrl_Unos_Ob.
     */
    public        JLabel l_poduzece=null, 
                         l_sifval=null,   
                         l_kratval=null,  
                         l_nazval=null,   
                         l_drzava=null,   
                         l_jedinica=null, 
                         l_pozdrav=null;  
                         
                         


//----------------------------    
public Vp01p01_2 (String[] args) throws ParseException            // konstruktor
   { 
      // Builds the whole form. It reads the current row before laying out the screen, so the
      // fields show the stored values as soon as the frame appears.
      super.setTitle ("Mijenjanje valuta");
                                         // Grouping is turned off so that numbers format as plain
                                         // digits.
                                         cijeli_brojevi= NumberFormat.getIntegerInstance();
                                                cijeli_brojevi.setGroupingUsed(false);
                                                                                   
      // Each '*' in a MaskFormatter accepts any character, so these masks only fix the length: 50
      // characters, 100 characters, or 3 for al03. Unfilled positions show as placeholder spaces,
      // which is why field text is trimmed before it is checked or stored.
      MaskFormatter    mf_naziv          = new MaskFormatter("**************************************************");
      MaskFormatter    mf_naziv100       = new MaskFormatter("****************************************************************************************************");
      MaskFormatter    al03              = new MaskFormatter("***"); 
      // The "###0" pattern shows integers without separators, for example 12 as "12", so getText()
      // on these fields can be passed straight to Integer.parseInt.
      DecimalFormat    sifra             = new DecimalFormat("###0");      
                                         
      w_poduzece       = new JFormattedTextField(sifra);
      w_sifval         = new JFormattedTextField(sifra);
      w_kratval        = new JFormattedTextField(al03);
      w_nazval         = new JFormattedTextField(mf_naziv100);
      w_drzava         = new JFormattedTextField(mf_naziv100);
      w_jedinica       = new JFormattedTextField(sifra);
      w_pozdrav        = new JFormattedTextField(mf_naziv);

      // Starting values match each formatter's type: Integer for the DecimalFormat fields and
      // String for the mask fields.
      w_poduzece.setValue    (new Integer (0));
      w_sifval.setValue      (new Integer (0));
      w_kratval.setValue     (new String (""));
      w_nazval.setValue      (new String (""));
      w_drzava.setValue      (new String (""));
      w_jedinica.setValue    (new Integer (0));
      w_pozdrav.setValue     (new String (""));
                      
      l_poduzece = new JLabel (Fun.Convert("Poduze\u0107e"));
      l_sifval   = new JLabel (Fun.Convert("\u0160ifra valute"));
      l_kratval  = new JLabel (Fun.Convert("Kratki naziv"));
      l_nazval   = new JLabel (Fun.Convert("Naziv valute "));
      l_drzava   = new JLabel (Fun.Convert("Dr\u017eava"));
      l_jedinica = new JLabel (Fun.Convert("Jedinica"));
      l_pozdrav  = new JLabel (Fun.Convert("Pozdrav"));

      // setLabelFor links each label to its field, which Swing uses for label mnemonics and
      // accessibility.
      l_poduzece  . setLabelFor(w_poduzece);
      l_sifval    . setLabelFor(w_sifval);
      l_kratval   . setLabelFor(w_kratval);
      l_nazval    . setLabelFor(w_nazval);
      l_drzava    . setLabelFor(w_drzava);
      l_jedinica  . setLabelFor(w_jedinica);
      l_pozdrav   . setLabelFor(w_pozdrav);

      w_poduzece. setToolTipText(Fun.Convert("[ifra poduze}a"));
      w_sifval.   setToolTipText(Fun.Convert("[ifra valute"));
      w_kratval.  setToolTipText(Fun.Convert("Kratki naziv valute"));
      w_nazval.   setToolTipText(Fun.Convert("Naziv valute"));
      w_drzava.   setToolTipText(Fun.Convert("Dr\u017eava valute"));
      w_jedinica. setToolTipText(Fun.Convert("Nominalna jedinica"));
      w_pozdrav.  setToolTipText(Fun.Convert("Standardni pozdrav"));
                  
// citanje podataka iz tabele 
      w_poduzece.setValue    (new Integer (Integer.parseInt(p_poduzece)));
      // The currency code comes from the eighth argument, so the program needs at least eight
      // arguments. args[0] to args[6] are consumed by main.
      w_sifval.setValue      (new Integer (Integer.parseInt(args[7])));

      // A single space rather than an empty string keeps the label at full text height, so the
      // layout does not jump when a message appears.
      poruka                   = new JLabel(" ");  
      poruka.                  setHorizontalAlignment(JLabel.CENTER);
      poruka.                  setForeground(Color.red);
      poruka.                  setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

     try 
     {
      ResultSet rs;
      // Looks up exactly one currency by company and code. Both values are bound as parameters
      // below.
      String sql = "select * from tvalute "                                                                                  + 
                   " where poduzece = ? "                                                                                               +
                   " and "                                                            +  "       sifval   = ? ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      // The code is read back from the field text that was just set from args[7]. With the "###0"
      // format, an argument of 12 gives the text "12".
      stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
      rs = stmt_read.executeQuery();      
    
      // Only the first matching row is used. When no row matches, the fields keep their defaults
      // and a red message is shown instead.
      if ( rs.next() )
         {
      // myGetString turns SQL NULL into "", and myGetInt turns it into 0, so no field receives a
      // null value.
      w_kratval.setValue (myGetString (rs, "kratval"));
      w_nazval.setValue  (myGetString (rs, "nazval"));
      w_drzava.setValue  (myGetString (rs, "drzava"));
      w_jedinica.setValue(new Integer (myGetInt (rs, "jedinica")));
      w_pozdrav.setValue (myGetString (rs, "pozdrav"));
          }
      else // provjera
          {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Valuta misteriozno nestala :)) "));  
          }        
      rs.close();
      stmt_read.close();
    } 
    catch (Exception sqle)
    {
      // Any failure in the read is printed to the console. Construction continues, so the form
      // still opens, showing the default values.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage()); 
    }       
                   
      // The key fields are made read-only so that the WHERE clause in upd_data always uses the
      // same company and code as the read.
      w_poduzece.            setEditable     (false);
      w_sifval.              setEditable     (false);
      // Column counts only set the preferred width: 3 characters for codes and 30 for names. The
      // masks still allow up to 100 characters, which scroll inside the field.
      w_poduzece .           setColumns      (3);
      w_sifval.              setColumns      (3);
      w_kratval.             setColumns      (3);
      w_nazval.              setColumns      (30);
      w_drzava.              setColumns      (30);
      w_jedinica.            setColumns      (3);
      w_pozdrav.             setColumns      (30);
                             w_sifval.       requestFocus();

// definicija ekrana      
      //----------------------------------------------------------
      
      JPanel textControlsPane = new JPanel();
      // Grid layout with labels in column 0 and fields in column 1, rows 0 to 6, and the message
      // label below them.
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);
      
                                  // One constraints object is reused for every component.
                                  // GridBagLayout.setConstraints stores a copy, so later changes
                                  // to c do not affect components that were already added.
                                  c.anchor = GridBagConstraints.WEST;   
                                  c.fill = GridBagConstraints.NONE;     
                                  c.weightx = 0.0;
                                  c.weighty = 0.0;
                                  c.gridx = 0;
                                  c.gridy = 0;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(l_poduzece  ,  c);   
                                  textControlsPane.add  (l_poduzece);         

                                  c.gridx = 0;
                                  c.gridy = 1;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(l_sifval  ,  c);   
                                  textControlsPane.add  (l_sifval);         

                                  c.gridx = 0;
                                  c.gridy = 2;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(l_kratval  ,  c);   
                                  textControlsPane.add  (l_kratval);         

                                  c.gridx = 0;
                                  c.gridy = 3;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(l_nazval  ,  c);   
                                  textControlsPane.add  (l_nazval);         

                                  c.gridx = 0;
                                  c.gridy = 4;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(l_drzava  ,  c);   
                                  textControlsPane.add  (l_drzava);         

                                  c.gridx = 0;
                                  c.gridy = 5;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(l_jedinica  ,  c);   
                                  textControlsPane.add  (l_jedinica);         

                                  c.gridx = 0;
                                  c.gridy = 6;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(l_pozdrav  ,  c);   
                                  textControlsPane.add  (l_pozdrav);         

                                                        
                                  // The anchor is set to WEST again for the field column, matching
                                  // the label column.
                                  c.anchor     = GridBagConstraints.WEST;    
                                  c.gridx      = 1;
                                  c.gridy      = 0;
                                  c.gridwidth  = 1;
                                  c.gridheight = 1;
                                  gridbag.setConstraints(w_poduzece,  c);   
                                  textControlsPane.add  (            w_poduzece);  

                                  c.gridx = 1;
                                  c.gridy = 1;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(w_sifval  ,  c);   
                                  textControlsPane.add  (w_sifval);         

                                  c.gridx = 1;
                                  c.gridy = 2;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(w_kratval  ,  c);   
                                  textControlsPane.add  (w_kratval);         

                                  c.gridx = 1;
                                  c.gridy = 3;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(w_nazval  ,  c);   
                                  textControlsPane.add  (w_nazval);         

                                  c.gridx = 1;
                                  c.gridy = 4;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(w_drzava  ,  c);   
                                  textControlsPane.add  (w_drzava);         

                                  c.gridx = 1;
                                  c.gridy = 5;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(w_jedinica  ,  c);   
                                  textControlsPane.add  (w_jedinica);         

                                  c.gridx = 1;
                                  c.gridy = 6;
                                  c.gridwidth  =  1;
                                  c.gridheight =  1;
                                  gridbag.setConstraints(w_pozdrav  ,  c);   
                                  textControlsPane.add  (w_pozdrav);         

                                  // REMAINDER lets the message span both columns, and CENTER
                                  // centers it. Rows 7 to 9 are empty, and GridBagLayout gives
                                  // empty rows no height, so gridy 10 simply places the message
                                  // directly under row 6.
                                  c.gridwidth  =  GridBagConstraints.REMAINDER; 
                                  c.anchor     =  GridBagConstraints.CENTER;    
                                  c.gridx      = 0;
                                  c.gridy      = 10;
                                  gridbag.setConstraints(poruka, c);   
                                  textControlsPane.add  (poruka);         

                                  //   kraj definicije ekrana   
                                  textControlsPane.setBorder(
                                  BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder (""),
                                  BorderFactory.createEmptyBorder(5,5,5,5))); //padding
                                
      // Vertical box holding the form panel. It is stacked above the buttons in contentPane.
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
                leftPane.setLayout(leftBox);
                leftPane.add(      textControlsPane);
  
      JPanel buttonPane = new JPanel();
      JButton wok     = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));

      // Mnemonics make Alt+O, Alt+C and Alt+H trigger OK, Clear and Help.
      wok    .setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp  .setMnemonic(KeyEvent.VK_H);
      // OK first clears the old message. The && chain stops at the first field that fails, and
      // that check leaves its own message and focus on the failing field. The code must be 1–999
      // and the unit 1–9999. w_pozdrav is not checked, so it may be left empty.
      wok    .addActionListener(new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     poruka.setText(" ");      
                                     if(  ctrl_Unos_Ob (w_sifval   , l_sifval   ,3)
                                        && ctrl_Unos_Ob (w_kratval  , l_kratval  )
                                        && ctrl_Unos_Ob (w_nazval   , l_nazval   )  
                                        && ctrl_Unos_Ob (w_drzava   , l_drzava   )    
                                        && ctrl_Unos_Ob (w_jedinica , l_jedinica ,4)
                                                                                )
                                     { 
                                         // Runs only when upd_data succeeded.
                                         if (upd_data ())
                                         Vp01p01 .pomrefresh();
                                     }
                                 }
                             });
      
      // Clear resets the fields through clear_data. The code is also set to 0, so pressing OK
      // right after Clear fails with the 1–999 range message.
      wcancel.addActionListener(new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     clear_data ();
                                 }
      });
      
      // Help wraps the PDF path in a one-element array for Fun.run. Any exception from that call
      // is only printed.
      whelp.addActionListener(new ActionListener() {
                                 public void actionPerformed(ActionEvent event) {

                                     String[] ppp= {helpDirectory
                                         + "/" + w_prghelp + ".pdf"};

                                     try { Fun.run(ppp); }
                                     catch(Exception e) { e.printStackTrace(); }
                                 }
                             });

      // The buttons are added before BoxLayout is installed. This works because the layout
      // arranges the children only when the panel is laid out.
      buttonPane.add(wok);
      buttonPane.add(wcancel);
      buttonPane.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
      buttonPane.setLayout(leftBox1);
      
      // The top-level panel stacks the form above the button row and becomes the frame's content
      // pane.
      JPanel contentPane = new JPanel();
             BoxLayout box     = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
             contentPane.setLayout(box);
             contentPane.add(leftPane);
             contentPane.add(buttonPane);

        setContentPane(contentPane);

    }

 /**
  * Required by the ActionListener interface. The buttons have their own listeners, so this method
  * does nothing.
  */
 public void actionPerformed(ActionEvent e) {
 }
 
 /**
  * Resets every field except the company number and moves focus to the code field. It always
  * returns true. It is called by Clear and after a successful update. It leaves poruka untouched,
  * so a message set just before it stays visible.
  */
 private boolean clear_data () 
  {
      w_sifval.           setValue    (new Integer (0));
      w_kratval.          setValue    (new String (""));
      w_nazval.           setValue    (new String (""));
      w_drzava.           setValue    (new String (""));
      w_jedinica.         setValue    (new Integer (0));
      w_pozdrav.          setValue    (new String (""));
      w_sifval.requestFocus();
      return true;
  }
   
 /**
  * Required-field check for text fields. Text that is empty after trimming, including a mask field
  * holding only placeholder spaces, sets the message "Unos obavezan → <label>", moves focus back
  * to the field and returns false.
  */
 private boolean ctrl_Unos_Ob (JFormattedTextField polje, JLabel ime_polja) 
  {
      if (polje.getText()
              .trim()
              .compareTo ("") == 0) 
          {
              poruka.setForeground(Color.red);
              poruka.setText(new StringBuilder("Unos obavezan \u2192 ")
                      .append (ime_polja.getText())
                      .toString());   
              polje.requestFocus();
              return false;                                           
          }
      return true;                                         
  }

    /**
     * Required-field check for numeric fields, with an upper limit of maxdigit digits. After the
     * empty check, the trimmed text is parsed as an integer. Zero, or a value of 10^maxdigit or
     * more, is rejected with a range message. Example: with maxdigit 3, the value 1000 is not
     * below 1000.0 and is rejected with "1 - 999", while 999 passes.
     */
    private boolean ctrl_Unos_Ob (JFormattedTextField polje, JLabel ime_polja, int maxdigit) 
    {
        if (polje.getText()
                .trim()
                .compareTo("") == 0)
            {
                poruka.setForeground(Color.red);
                poruka.setText(new StringBuilder("Unos obavezan \u2192 ")
                        .append(ime_polja.getText())
                        .toString());
                polje.requestFocus();
                return false;
            }
        int vrijednost = Integer.parseInt (polje.getText().trim());
        // Math.pow returns a double, so the int is widened for the comparison. For maxdigit 4 the
        // limit is 10000.0.
        if (vrijednost==0 || vrijednost >= Math.pow (10.0, maxdigit)) 
            {
                // Each case writes the range text that matches its digit count, then moves focus
                // to the field and returns false.
                switch (maxdigit) {
                case 1:
                    poruka.setForeground(Color.red);
                    poruka.setText(new StringBuilder(ime_polja.getText()).append(" \u2192 Dozvoljeni interval brojeva \u2192 1 - 9").toString());
                    polje.requestFocus();
                    return false;
                case 2:
                    poruka.setForeground(Color.red);
                    poruka.setText(new StringBuilder(ime_polja.getText()).append(" \u2192 Dozvoljeni interval brojeva \u2192 1 - 99").toString());
                    polje.requestFocus();
                    return false;
                case 3:
                    poruka.setForeground(Color.red);
                    poruka.setText(new StringBuilder(ime_polja.getText()).append(" \u2192 Dozvoljeni interval brojeva \u2192 1 - 999").toString());
                    polje.requestFocus();
                    return false;
                case 4:
                    poruka.setForeground(Color.red);
                    poruka.setText(new StringBuilder(ime_polja.getText()).append(" \u2192 Dozvoljeni interval brojeva \u2192 1 - 9999").toString());
                    polje.requestFocus();
                    return false;
                }
            }
 
       return true;                                         
    }

 /**
  * Writes the edited values back to the row keyed by company and currency code. On success it
  * shows a green message and then clears the form. On any exception it prints the error, shows a
  * red message in poruka and returns false.
  */
 private boolean upd_data() 
 {
      try {
           // Updates the five editable columns of the row matched by company and code. The seven
           // parameters are bound in placeholder order below.
           PreparedStatement stmt = con.prepareStatement ("update tvalute          "                        +
                                                    "   set kratval = ? ,    "                                + 
                                                    "       nazval  = ? ,    "                                +  
                                                    "       drzava  = ? ,    "                                +  
                                                    "       jedinica= ? ,    "                                +
                                                    "       pozdrav = ?    "                                 +
                                                    " where poduzece  = ? "                                   + 
                                                    " and "                 +   
                                                    "       sifval    = ? "
                                                                            );
               // Text columns are trimmed so that mask placeholder spaces are not stored.
               stmt.setString(1, w_kratval.getText() .trim());
               stmt.setString(2, w_nazval.getText()  .trim());
               stmt.setString(3, w_drzava.getText()  .trim());
               // The unit field uses the "###0" format, so its text is plain digits and parses
               // directly.
               stmt.setInt   (4, Integer.parseInt    (w_jedinica.getText()));
               stmt.setString(5, w_pozdrav.getText() .trim());
               // The company key comes from p_poduzece rather than from the field. Both hold the
               // same value, because the field was set from p_poduzece and is read-only.
               stmt.setInt   (6, Integer.parseInt    (p_poduzece.trim()));
               stmt.setInt   (7, Integer.parseInt    (w_sifval.getText().trim()));

               stmt.executeUpdate();  
               // darker() gives a deeper green than Color.green, so the success text stands apart
               // from the red errors.
               poruka.setForeground(Color.green.darker());
               poruka.setText("Podaci promijenjeni");   
               stmt.close(); 
               // Clearing happens after the message is set. Because clear_data does not reset
               // poruka, the success message stays on screen.
               clear_data();
               return true;
      }
      catch (Exception sqle) { 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
        poruka.setForeground(Color.red);
        poruka.setText("Podaci nisu promijenjeni");
      }
      return false;
  }
  
  /**
   * Reads a string column and returns "" when the column is SQL NULL. Any exception is swallowed.
   * If getString itself fails, the method returns null.
   */
  protected String myGetString (ResultSet resultSet,
                                String    columnName
                               )
  {
      String value = null;
      try {
           value = resultSet.getString(columnName);
           if (resultSet.wasNull()) value = "";
      }
      catch (Exception e) {;}
      return value;
  }

  /**
   * Reads an int column. JDBC getInt already yields 0 for NULL, and the wasNull check keeps it at
   * 0. Any exception is swallowed, and the method then returns 0.
   */
  protected int myGetInt(ResultSet resultSet,
                         String columnName
                         ) {
      int value = 0;
      try {
          value = resultSet.getInt(columnName);
          if (resultSet.wasNull())
              value = 0;
      } catch (Exception e) {;}
      return value;
  }

//----------
  public static void main(String[] args) throws ParseException {
	  // The first seven arguments are copied into static fields before the frame is built. The
	  // constructor reads args[7] itself.
	  p_poduzece       = args[0];   
      p_nivo           = args[1];
      p_skladiste      = args[2]; 
      p_trgovina       = args[3];  
      p_godina         = args[4];   
      p_status         = args[5];  
      p_operater       = args[6];  
  // ------------------------------------------------------
      
      try {
          // Loads the option store. If loading fails, the error is printed and each option below
          // falls back to "N/A".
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
        String databaseDriverName = dbDriver;
        // Loads the driver class by name and creates an instance of it, then opens the shared
        // connection. Any failure is printed, and con is left null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } 
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
      }
      
    // The constructor reads the row immediately, so this line must come after con and p_poduzece
    // are set.
    JFrame frame = new Vp01p01_2(args);
           // Closes the shared connection when the window is closed. If con was never opened, the
           // resulting exception is caught and printed.
           frame. addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        try { con.close(); } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());}
                        }
                });
           // pack sizes the frame to its preferred layout, Fun.center positions it, and setVisible
           // shows it.
           frame.pack ();
           Fun.center(frame);
           frame.setVisible (true);
           }
 }
