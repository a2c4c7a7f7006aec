/*
 * Provides a Swing window for adding one row to the t_tip_liste table: the number, name, status,
 * price type and allowed turnover kinds entered by the user. The constructor copies seven context
 * values from args, reads directories and database settings through IniXml, and opens a JDBC
 * connection that stays in con until the window is closing. OK runs ctrl_plac, then ins_sifplac,
 * which rejects a number that already exists and otherwise inserts the row. After that, OK asks
 * the optional parent window to refresh. Clear resets the five fields, and the help button opens a
 * PDF named after w_prghelp.
 */
package hr.obradex.mpvp.mp60p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp60p01_1 extends MyJFrame implements  ActionListener
{
	
   private static final long serialVersionUID = 1L;
   /**
    * Base name of the help PDF that the help button opens from helpDirectory.
    */
   public String w_prghelp="Mp60p01_1";
   public String helpDirectory="";
   public String databaseDirectory="";
   public String sNameOfPdf="";
   public String acrobatpath="";
   public String pdfDirectory="";
   public String dbDriver="";
   public String dbUrl="";
   public String dbUser="";
   public String dbPassword="";
   /**
    * Opened once in the constructor and closed by the window listener. If the connection fails it
    * stays null, and ins_sifplac then ends in its catch block and returns false.
    */
   public Connection con;
   /**
    * Set from args in the constructor, positions 0 to 6 in declaration order.
    */
   public String w_poduzece="0";
   public String w_nivo="0";
   public String w_skladiste="0";
   public String w_trgovina="0";
   public String          w_godina   = "0";
   public String w_status="0";
   public String          w_operater = "";
   /**
    * Message line under the form: red text for errors, dark green text after a successful insert.
    */
   protected JLabel poruka;
   public String          werrmsg          = "";
   //t_tip_liste
   public JFormattedTextField w_sifplac;    //  tiplist-sifra
   public JFormattedTextField w_nazplac;    //  tiplist-naziv
   public JFormattedTextField w_statusv;    //  tiplist-status
   public JFormattedTextField w_tipcje;     //  tiplist-tip cjenika 0-mpcije , 1-vpcije(mpcije-pdv) ,
                                            //                      2-nabcije(fakcije -rabat) ,3-fakcije
   public JFormattedTextField w_sifprom_in; //  tiplist-dozvoljne vrste prometa
   
     Mp60p01_1        frame;
     /**
      * Window that opened this form. It may be null, and when it is, OK skips the refresh.
      */
     Mp60p01          parent = null;   
     
   /**
    * args must have at least seven elements, or the assignments below throw
    * ArrayIndexOutOfBoundsException before the window is built.
    */
   public Mp60p01_1(String[] args, Mp60p01 prnt)
   {
   super.setTitle("Dodavanje novog tipa liste");
   parent=prnt;
   frame=this;
   frame.setSize(550, 240);
   frame.setLocation(110, 130);
   w_poduzece   = args[0];
   w_nivo       = args[1];
   w_skladiste  = args[2];
   w_trgovina   = args[3];
   w_godina     = args[4];
   w_status     = args[5];
   w_operater   = args[6];
   // Definicija direktorija iz ini datoteke za premjestanje
   try
   {
   // A failure here is only printed and the constructor goes on, so the lookups below return
   // whatever IniXml.opcije then holds.
   IniXml.IniXml();
   }
   catch (Exception ep)
   {
   ep.printStackTrace();
   }
   // The second argument is the fallback for a missing key. With no helpDirectory, the help path
   // becomes "N/A/Mp60p01_1.pdf".
   helpDirectory     = IniXml.opcije.get ("helpDirectory",     "N/A");
   databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
   pdfDirectory      = IniXml.opcije.get ("pdfDirectory",      "N/A");
   acrobatpath       = IniXml.opcije.get ("acrobatpath",       "N/A");
   
   dbDriver          = IniXml.opcije.get ("dbDriver",          "N/A");
   dbUrl             = IniXml.opcije.get ("dbUrl",             "N/A");
   dbUser            = IniXml.opcije.get ("dbUser",            "N/A");
   dbPassword        = IniXml.opcije.get ("dbPassword",        "N/A");

   // Spajanje na bazu podataka
   try
       {
     String databaseDriverName = dbDriver;
     // Loads the driver class named in the settings before DriverManager is asked for a
     // connection. Any failure is printed, and the window still opens.
     Class.forName (databaseDriverName).newInstance ();
     con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
     }
     catch (Exception sqle)
       {
     sqle.printStackTrace ();
     System.out.println (sqle.getMessage ());
     }
     frame.addWindowListener
       (new WindowAdapter ()
      {
    // Releases the connection when the user closes the window. A null con or a close error only
    // prints the exception.
    public void windowClosing (WindowEvent e)
     {
      try
        {
      con.close ();
      }
      catch (Exception sqle)
        {
      sqle.printStackTrace ();
      System.out.println (sqle.getMessage ());
           }
      }
     });
    // Pattern "#0" shows whole numbers with at least one digit and no grouping. Entering 1234
    // therefore displays "1234", which Integer.parseInt in ins_sifplac can read.
    DecimalFormat f_sifplac  = new DecimalFormat ("#0");   // sifra liste
   w_sifplac = new JFormattedTextField (f_sifplac);
   w_sifplac.setValue(new Integer(0));
   JLabel l_sifplac = new JLabel (Fun.Convert("[ifra  : "));
   w_sifplac.setToolTipText(Fun.Convert("[ifra liste"));
   w_sifplac.setColumns(3);
   
    // The free-text fields have no formatter, and their text is sent to the database as typed.
    w_nazplac = new JFormattedTextField();
   w_nazplac.setValue(new String(""));
   JLabel l_nazplac = new JLabel (Fun.Convert("Naziv liste : "));
   w_nazplac.setToolTipText(Fun.Convert("Naziv liste"));
   w_nazplac.setColumns(35);
   
    DecimalFormat f_statusv  = new DecimalFormat ("#0");     //status
   w_statusv = new JFormattedTextField (f_statusv);
   w_statusv.setValue(new Integer(0));
   JLabel l_statusv = new JLabel (Fun.Convert("Status"));
   w_statusv.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
   w_statusv.setColumns(5);
   
   DecimalFormat f_tipcje  = new DecimalFormat ("#0");      // tip cjene
   w_tipcje = new JFormattedTextField (f_tipcje);
   w_tipcje.setValue(new Integer(0));
   JLabel l_tipcje  = new JLabel (Fun.Convert("Tip cijene "));
   w_tipcje.setToolTipText(Fun.Convert("0-mpcije, 1-vpcije(mpcije-pdv), 2-nabcije(fakcije -rabat),"+
                                       " 3-fakcije"));
   w_tipcje.setColumns(1);
   
   
    w_sifprom_in = new JFormattedTextField();
   w_sifprom_in.setValue(new String(""));
   JLabel l_sifprom_in = new JLabel (Fun.Convert("Vrste prometa : "));
   w_sifprom_in.setToolTipText(Fun.Convert("Dozvoljene vrste prometa "));
   w_sifprom_in.setColumns(35);
   //**************popuna ostalih podataka**************************************************************
   poruka = new JLabel (" ");
   poruka.setHorizontalAlignment (JLabel.CENTER);
   poruka.setForeground (Color.red);
   poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));
   //  Panel za text kontrole
   JPanel textControlsPane = new JPanel ();
   GridBagLayout gridbag = new GridBagLayout ();
   GridBagConstraints c = new GridBagConstraints ();
       textControlsPane.setLayout (gridbag);
   c.anchor = GridBagConstraints.EAST;
   c.fill = GridBagConstraints.NONE;
   c.weightx = 0.0;
   c.weighty = 0.0;
   c.insets.top = 5;
   c.insets.left = 5;
     // postavlja se labelu na vrh lijevog stupa
   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints (l_sifplac, c);
   textControlsPane.add (l_sifplac);

   
    c.gridx = 0;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints (l_nazplac, c);
   textControlsPane.add (l_nazplac);
   
   c.gridx = 0;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints (l_statusv, c);
   textControlsPane.add (l_statusv);
   

   c.gridx = 0;
   c.gridy = 3;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints (l_tipcje, c);
   textControlsPane.add (l_tipcje);
   

  c.gridx = 0;
   c.gridy = 4;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints (l_sifprom_in, c);
   textControlsPane.add (l_sifprom_in);
   
   
    c.anchor = GridBagConstraints.WEST;
   c.gridx = 1;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints (w_sifplac, c);
   textControlsPane.add (w_sifplac);
 
   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints (w_nazplac, c);
   textControlsPane.add (w_nazplac);
   
   c.gridx = 1;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints (w_statusv, c);
   textControlsPane.add (w_statusv);
   
   c.gridx = 1;
   c.gridy = 3;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints (w_tipcje, c);
   textControlsPane.add (w_tipcje);
   
   c.gridx = 1;
   c.gridy = 4;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints (w_sifprom_in, c);
   textControlsPane.add (w_sifprom_in);
   
    // The message spans the whole row. Rows 5 to 13 hold no components and GridBagLayout gives
    // them no height, so gridy 14 lands directly under the last field.
    c.gridwidth = GridBagConstraints.REMAINDER;     // kraj reda
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0;
   c.gridy = 14;
   gridbag.setConstraints (poruka, c);
   textControlsPane.add (poruka);
   
    textControlsPane.setBorder (BorderFactory.createCompoundBorder
                               (BorderFactory.createTitledBorder (""),
                                BorderFactory.createEmptyBorder (5, 5, 5, 5)));
   
   
   JPanel leftPane = new JPanel ();
      BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout (leftBox);
      leftPane.add (textControlsPane);
   
           JPanel p = new JPanel ();
      final JButton wok = new JButton ("OK");
       final JButton wcancel = new JButton (Fun.Convert("Clear"));
       JButton whelp = new JButton (Fun.Convert("Pomo}"));
       wok.setMnemonic (KeyEvent.VK_O);
       wcancel.setMnemonic (KeyEvent.VK_C);
       whelp.setMnemonic (KeyEvent.VK_H);
       
           // Clears the old message, stops if validation fails, then inserts. The parent is
           // refreshed whatever ins_sifplac returns, including after a duplicate or a database
           // error.
           wok.addActionListener (new ActionListener ()
       {
      public void actionPerformed (ActionEvent e)
        {
         poruka.setText(" ");
         if (! ctrl_plac()) return;
         ins_sifplac();
         if (parent != null)
         { 
          parent.pomrefresh();
         }
    }
    });  
   
    // Resets only the input fields, so any message already shown stays visible.
    wcancel.addActionListener (new ActionListener ()
      {
      public void actionPerformed (ActionEvent e)
        {
      clear_data();
     }
   });
   whelp.addActionListener (new ActionListener ()
      {
   public void actionPerformed (ActionEvent event)
    {
     // Builds the help path from helpDirectory and w_prghelp. For example, helpDirectory "/help"
     // gives "/help/Mp60p01_1.pdf", which is passed to Fun.run as a one-element array.
     String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
     try
      {
      Fun.run (ppp);
      }
      catch (Exception e)
       {
       e.printStackTrace ();
       }  
    }   
   });
   
   
   // The buttons are added before the X-axis BoxLayout is set, and they keep their order from left
   // to right.
   p.add (wok);
       p.add (wcancel);
       p.add (whelp);   
       BoxLayout leftBox1 = new BoxLayout (p, BoxLayout.X_AXIS);
       p.setLayout (leftBox1);
       
       JPanel contentPane = new JPanel ();
      BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout (box);
      contentPane.add (leftPane);
      contentPane.add (p);
      setContentPane (contentPane);
      Fun.center (this);
      }      // konstruktor
      /**
       * Required by ActionListener. The buttons use their own anonymous listeners, so nothing here
       * runs when they are clicked.
       */
      @Override
      public void actionPerformed(ActionEvent e) {
              
      }
      /**
       * Puts every field back to its starting value, 0 for numeric fields and an empty string for
       * text fields. Always returns true. It is also called after a successful insert so the next
       * row can be entered.
       */
      private boolean clear_data ()
      {
      w_sifplac.setValue(new Integer(0));
      w_nazplac.setValue(new String(""));
      w_sifprom_in.setValue(new String(""));
      w_statusv.setValue(new Integer(0));
      w_tipcje.setValue(new Integer(0));
      return true;
      }
      /**
       * Checks only the number field, against its displayed text. Blank text and exactly "0" are
       * rejected: focus goes back to the field, a red message is shown, and the method returns
       * false. The other four fields are not checked.
       */
      private boolean ctrl_plac()
      // ok za aktivno polje
      {
      if (w_sifplac.getText().trim().length () == 0)
        {
      w_sifplac.requestFocus ();
      poruka.setText (Fun.Convert("Unos {ifre  je obavezan"));
      return false;
        }
         if (w_sifplac.getText().trim().compareTo("0")==0)
        {
         w_sifplac.requestFocus ();
         poruka.setText (Fun.Convert("[ifra ne mo`e biti 0 !"));
         return false;
        }
       return true;     
      }    // sifra plac
      /**
       * Prepares the insert first, then looks up the entered number. For example, if 5 already
       * exists, it shows the duplicate message and returns false. If 7 is new, it binds the five
       * values in column order, runs the insert, shows the success message, clears the form and
       * returns true.
       */
      private boolean ins_sifplac()
{
 try
 {
  PreparedStatement stmt = con.prepareStatement
  ("insert into t_tip_liste( sifra ,  naziv ,  status,  tipcije,  sifprom_in  ) "+
   " values (?,?,?,?,?)");
  String sql = "select * from t_tip_liste where " + " sifra = ?";
  PreparedStatement stmt_read = con.prepareStatement (sql);
  // Non-numeric text in this field or in status or price type makes parseInt throw
  // NumberFormatException. That exception is caught below, so the user sees no message and the
  // details go only to the console.
  stmt_read.setInt (1, Integer.parseInt(w_sifplac.getText()));
  ResultSet rs = stmt_read.executeQuery ();
   if (rs.next ())
    {
    poruka.setForeground(Color.red); 
    poruka.setText (Fun.Convert("\u0160ifra ve} postoji !! "));
    stmt_read.close ();
    return false;
    }
    else
    {
    stmt.setInt   (1, Integer.parseInt(w_sifplac.getText())               );   
    stmt.setString(2, w_nazplac.getText());
    stmt.setInt   (3, Integer.parseInt(w_statusv.getText())               );
    stmt.setInt   (4, Integer.parseInt(w_tipcje.getText())               );   
    stmt.setString(5, w_sifprom_in.getText());
    stmt.executeUpdate ();
    // Green is set here, and red is set again only on the duplicate path.
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci dodani");
    stmt_read.close ();
    clear_data();
    return true;
    }   
 }
 catch (Exception sqle)
 {
 sqle.printStackTrace ();
 System.out.println (sqle.getMessage ());
 return false;
 }
 }
      /**
       * Takes the parent as a second parameter, so other code calls it directly and the JVM does
       * not use it as a start point. It builds the form and makes it visible.
       */
      public static void main(String[] args, Mp60p01 prnt)
      {
       Mp60p01_1 tf = new Mp60p01_1( args, prnt ); 
       tf.setVisible (true);
       }  
}
