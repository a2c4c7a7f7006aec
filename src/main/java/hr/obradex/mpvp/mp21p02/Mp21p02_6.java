/*
 * Builds a small search window that collects a partner code and a barcode or article code, turns
 * them into an SQL filter fragment, and hands that to the Mp21p02 screen to refresh. main reads
 * seven launch arguments and the IniXml settings, opens the shared static JDBC connection and only
 * then builds the frame, because the constructor already queries tchk through that connection. The
 * Ok handler builds the filter, stores it in Mp21p02.sql_where, closes the connection and hides
 * the frame. The read_art helpers check or translate the barcode field against tartikli and
 * tbarcod through the same connection.
 */
package hr.obradex.mpvp.mp21p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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

public class Mp21p02_6 extends MyJFrame  implements ActionListener
{

     private NumberFormat   cijeli_brojevi;
  public  static String w_prghelp ="Mp21p02_6";
  public  static String helpDirectory = "";
  public  static String databaseDirectory = "";
  public  static String sNameOfPdf = "";
  public  static String acrobatpath = "";
  public  static String pdfDirectory = "";
  public  static String dbDriver = "";
  public  static String dbUrl = "";
  public  static String dbUser = "";
  public  static String dbPassword = "";
  /**
   * Shared JDBC connection opened in main before the frame is built; read_chk and the read_art
   * helpers use it, and both the Ok handler and window closing close it.
   */
  public  static Connection con;

  public  static String naziv_cjenika ="Porezne_stope";
  /**
   * Held statically so the Ok handler can hide the window after applying the filter.
   */
  public  static JFrame frame;

  /**
   * The p_ values start as "0" and are replaced from the launch arguments; p_poduzece is put
   * straight into every query and passed to the partner combo.
   */
  public static String p_poduzece ="0";
  public static String p_nivo ="0";
  public static String p_skladiste ="0";
  public static String p_trgovina ="0";
  public static String p_godina ="0";
  public static String p_status ="0";

  public static String p_operater ="";

  protected          JLabel poruka;
  public     String werrmsg = "";

  public  JFormattedTextField  w_sifpart;
  public  JFormattedTextField  w_uvjet;
  public  JFormattedTextField  w_barcod;
  public  JFormattedTextField  w_datum;
  public  Tpartner_Combo       Csifpart;

  /**
   * Set only by read_chk from the tchk table; 1 turns on barcode trimming when the field loses
   * focus.
   */
  public static int w_lindi=0;

 public Mp21p02_6() throws ParseException
 {
  super ();
  super.setTitle(Fun.Convert("Tra`enje"));

  cijeli_brojevi  = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);

  // Thirty asterisks accept any character in each of thirty positions, so getText is trimmed
  // before every use.
  MaskFormatter f_naziv     = new MaskFormatter("******************************");
  DecimalFormat f_sifpart   = new DecimalFormat("#####0");
  //instanciranje upravljackih elemenata za mask-a i combo
  w_uvjet      = new JFormattedTextField(f_naziv);
  w_barcod      = new JFormattedTextField(f_naziv);
  // The partner code takes whole numbers only; 0, the initial value, means that no partner filter
  // is applied.
  w_sifpart   = new JFormattedTextField(f_sifpart);
  w_sifpart.setValue(new Integer(0));

  // The combo is tied to w_sifpart and gets p_poduzece, which main has to set before the
  // constructor runs.
  Csifpart    = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

  JLabel w_uvjetLabel  = new JLabel(Fun.Convert("Tra\u017ei : "));
  JLabel w_barcodLabel  = new JLabel(Fun.Convert("Barcod     : "));
  JLabel l_sifpart  = new JLabel(Fun.Convert("[ifra partnera"));
  w_uvjetLabel.setLabelFor(w_uvjet);
  l_sifpart.setLabelFor(w_sifpart);
  w_barcodLabel.setLabelFor(w_barcod);
  w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem \u0107e biti prikazani podaci"));
  w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
  w_barcod.setToolTipText(Fun.Convert("Barcod po kojem \u0107e biti prikazani podaci"));
  w_uvjetLabel.setDisplayedMnemonic('T');
  w_uvjet.setColumns(15);
  w_sifpart.setColumns(5);
  w_barcod.setColumns(15);
  // Runs before the barcode focus listener is attached, so w_lindi is already known when that
  // listener first fires.
  read_chk();

  poruka = new JLabel("                                      ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
  // with the w_lindi setting on, overlong barcodes are cut to their first 12 characters
  w_barcod.addFocusListener(new FocusAdapter() {
              public void focusLost(FocusEvent e) {
                String ccc = w_barcod.getText().trim();
                // The unbraced outer if guards the length check, so nothing is cut unless w_lindi
                // is 1; a 14-character code becomes its first 12, while a 13-character code is
                // kept.
                if ( w_lindi == 1 )
                if ( ( ccc.length() > 13) )
                {
                  ccc = ccc.substring( 0, 12 );
                  w_barcod.setValue(new String(ccc));
                }
              }
            }); 

  //labelice i upravljackih elemenata
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();

  textControlsPane.setLayout(gridbag);

  c.anchor      = GridBagConstraints.WEST;
  c.insets.left = 20;

  c.fill    = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;
  c.gridx   = 0; c.gridy      = 0;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(l_sifpart, c);
  textControlsPane.add(l_sifpart);

  c.gridx   = 1; c.gridy      = 0;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifpart, c);
  textControlsPane.add(w_sifpart);

  c.gridx   = 2; c.gridy      = 0;
  c.gridwidth = 1; 
  c.gridheight = 1;
  gridbag.setConstraints(Csifpart, c);
  textControlsPane.add(Csifpart);

  c.gridx   = 0; c.gridy      = 1;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_barcodLabel, c);
  textControlsPane.add(w_barcodLabel);

  c.gridx   = 1; c.gridy      = 1;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_barcod, c);
  textControlsPane.add(w_barcod);

  c.gridwidth    = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 2;
  gridbag.setConstraints( poruka, c );
  textControlsPane.add( poruka );

  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));

  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);

  leftPane.add(textControlsPane);

  JPanel p = new JPanel();

  final JButton wok = new JButton ("Ok");
  final JButton wcancel = new JButton (Fun.Convert("Clear"));
  final JButton whelp = new JButton (Fun.Convert("Pomo}"));

  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_O);
  whelp.setMnemonic(KeyEvent.VK_H);

  wok.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e){
      String where      = "";

      // A partner code of 0 leaves the filter empty; text that is not a number throws
      // NumberFormatException out of this handler.
      if (Integer.parseInt(w_sifpart.getText().trim()) == 0)
        where = "";
      else  
        where = where + " and t1.sifpart="+w_sifpart.getText().trim();
      // longer input is a barcode, shorter one an article code
      if (w_barcod.getText().trim().compareTo("") != 0  
          && w_barcod.getText().trim().compareTo("0") != 0
          && w_barcod.getText().trim().length() > 7 )
        where = where + " and t1.barcod = '" +w_barcod.getText().trim().replace("'", "''") + "'";

      // Example: "3850123456789" (13 characters) gives " and t1.barcod = '3850123456789'", "1234"
      // gives " and t1.sifart = 1234 ", and a short non-numeric entry such as "AB1" adds no
      // condition.
      if (w_barcod.getText().trim().compareTo("") != 0  
          && w_barcod.getText().trim().compareTo("0") != 0
          && w_barcod.getText().trim().length() < 8
          && w_barcod.getText().trim().matches("\\d+") )
        where = where + " and t1.sifart = " +w_barcod.getText().trim() + " ";	  

      // Every fragment starts with " and", so the stored filter is meant to be appended to a WHERE
      // clause that already holds a condition.
      poruka.setText( " " );

      // The filter is stored, and Mp21p02.pomrefresh is called, only when the new string is not
      // the same object as the one held.
      if (Mp21p02.sql_where != where) { Mp21p02.sql_where = where; Mp21p02.pomrefresh(); }

      // The connection is closed before the window is hidden, so a later query on con from this
      // frame would fail.
      try{con.close();}
      catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

      frame.setVisible(false);
    }  
  });

  wcancel.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e)
      {
      }
  });

  whelp.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent event)
      {
      // Opens helpDirectory/Mp21p02_6.pdf through Fun.run; a failure is only printed.
      String[] ppp = {  helpDirectory+"/"+w_prghelp+".pdf"  };
      try
      {
        Fun.run(ppp);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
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
 }

 //dio za ucitavanje sifarnika

 public void actionPerformed(ActionEvent e)
 {
 }

 /**
  * Succeeds only when the barcode text parses as a long and a tartikli row exists with that sifart
  * for the current company; on other results the red message label explains.
  */
 private boolean read_art_1()
 {
  long n_uneseno = 0;

  try
  {
   // The parsed value is not used later; the parse only rejects non-numeric input before the text
   // goes into the SQL.
   n_uneseno = Long.parseLong(w_barcod.getText().trim());
  }
  catch (Exception e)
  {
   poruka.setForeground(Color.red);
   poruka.setText( Fun.Convert("Ovo baš i ne liči na artikal! ") );
   return false;
  }
  try
  {
   String sql = "select * from tartikli  where sifart   = "+w_barcod.getText().trim().toUpperCase()+
	"   and poduzece = "+p_poduzece.trim();
   Statement stmt_read = con.createStatement();
   ResultSet rs = stmt_read.executeQuery(sql);  
   if ( rs.next() == false)
   {
    poruka.setForeground(Color.red);
    poruka.setText( Fun.Convert("[ifra artikla ne postoji !! ") );
    stmt_read.close();
    return false;
   } 
   stmt_read.close();
   return true;  
  }
  catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
  // Reached only after a database exception, which is printed.
  return false;
 }

 /**
  * An empty field counts as valid; otherwise the trimmed, upper-cased text is matched against the
  * trimmed sifartc column.
  */
 private boolean read_art_1_1()
 {
   if (w_barcod.getText().trim().compareTo("") == 0)
     return true;
   else 
     {
       try
	 {
	   String sql =  "select * from tartikli  where trim( from sifartc) = ?"+
	     "   and poduzece = "+p_poduzece.trim();
	   PreparedStatement stmt_read = con.prepareStatement(sql);
	   stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
	   ResultSet rs = stmt_read.executeQuery();  
	   if ( rs.next() == false)
	     {
	       poruka.setForeground(Color.red);
	       poruka.setText( Fun.Convert("[ifra artikla ne postoji !! ") );
	       stmt_read.close();
	       return false;
	     } 
	   else
	     {
	       // On a match the field is overwritten with the article's sifart, so later reads of
	       // w_barcod see the article code rather than what was typed.
	       w_barcod.setValue( new String(rs.getString("sifart"))) ;
	       stmt_read.close();
	       return true; 
	     }
	 }
       catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());
       return false;} 
     } 
 }
 
 /**
  * Looks the upper-cased text up in tbarcod and, on a hit, replaces the field with the linked
  * sifart; a miss returns false without setting a message.
  */
 private boolean read_art_2()
 {
  try
  {
   String sql = " select * from tbarcod  where barcode = ?"+
	         " and poduzece = "+p_poduzece.trim();

   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
   ResultSet rs = stmt_read.executeQuery();  
   if ( rs.next() == false)
   {
    stmt_read.close();
    return false;
   }
   else
   {
    w_barcod.setValue( new String(rs.getString("sifart"))) ;
    stmt_read.close();
    return true; 
   }
  }
  catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());
  return false;} 
 }
 //dio za ucitavanje sifarnika---- kraj

 private boolean read_chk()
 {
  String sql;
  Statement stmt_read;
  ResultSet rs;
  try
  {	sql =  "select * from tchk where  poduzece     = "+p_poduzece;
	sql = sql + " and program  = 'Mp21p02' ";
	sql = sql + " order by 1,2,3 ";
	stmt_read = con.createStatement();
	rs = stmt_read.executeQuery(sql);
	// the w_lindi setting is held in the ninth row
	rs.next();    rs.next();    rs.next();    rs.next();    rs.next();
	rs.next();     rs.next();    rs.next();
	// Column 5 of the ninth row becomes w_lindi; with fewer than nine rows w_lindi keeps its
	// value, and a non-numeric value throws and is only printed.
	if ( rs.next() == true) w_lindi = Integer.parseInt(rs.getString(5));
    rs.close();
	stmt_read.close();
	}
  catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
  // Returns true even after an exception, so the caller cannot tell whether the setting was
  // loaded.
  return true;
}

 public static void main(String[] args)
 {
  try
  {
   // All seven arguments are required; if one is missing, the index exception drops to the outer
   // catch and no window is shown.
   p_poduzece  =  args[0];
   p_nivo  =  args[1];
   p_skladiste =  args[2];	 
   p_trgovina  =  args[3];
   p_godina    =  args[4];
   p_status    =  args[5];
   p_operater  =  args[6];
   try {
	   // If loading the settings fails, the error is printed and the lookups below continue.
	   IniXml.IniXml();
       }
   catch(Exception ep) 	   
   {
    ep.printStackTrace();
   }
   // Settings absent from the ini file come back as "N/A", which then goes unchanged into paths
   // and connection details.
   helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver         = IniXml.opcije.get("dbDriver","N/A");
   dbUrl            = IniXml.opcije.get("dbUrl","N/A");
   dbUser           = IniXml.opcije.get("dbUser","N/A");
   dbPassword       = IniXml.opcije.get("dbPassword","N/A");
   // Builds the PDF path from pdfDirectory and naziv_cjenika; this class does not read sNameOfPdf
   // again.
   sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
   try      {
    String databaseDriverName = dbDriver;
    // Loads and instantiates the configured driver class by name before DriverManager is asked for
    // a connection.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }

   catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
   // If the connection failed above, con is still null and the constructor's read_chk only prints
   // the exception it gets.
   frame = new Mp21p02_6();
   frame.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
    // Closing the window through the title bar also closes the shared connection.
    try{con.close();} 
      catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
    }
   });

   frame.setSize(700,150);
   Fun.center(frame);
   frame.setVisible(true);
  } catch (Exception e) { e.printStackTrace(); System.out.println( "Error in main" ); }
 }
}
