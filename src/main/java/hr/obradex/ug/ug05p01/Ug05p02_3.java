/*
 * Shows one tax-rate row from table tpnets_ug, found by the code passed in args[7], in read-only
 * fields, and deletes that row when OK is pressed. main copies args[0] to args[6] into static
 * context fields, loads settings through IniXml and opens the shared static connection con, then
 * builds the frame. The constructor reads the row through con, so main must open the connection
 * first. OK runs ctrl_dok and then ins_dok, and only on success calls Ug05p02.pomrefresh and
 * disables OK. Closing the window closes con.
 */
package hr.obradex.ug.ug05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug05p02_3 extends MyJFrame implements ActionListener {
	 /**
	  * Integer format with grouping turned off, so 1234 would print as "1234" rather than "1,234".
	  */
	 private  NumberFormat cijeli_brojevi;

	 /**
	  * Base name of the help PDF; the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	  */
	 public static String w_prghelp = "Ug05p02_3";
	 public static String helpDirectory = "";
	 public static String databaseDirectory = "";
	 public static String sNameOfPdf = "";
	 public static String acrobatpath = "";
	 public static String pdfDirectory = "";	
	 public static String dbDriver = "";
	 public static String dbUrl = "";
	 public static String dbUser = "";
	 public static String dbPassword = "";
	 /**
	  * Shared by the whole class: main opens it, the constructor and ins_dok use it, and the
	  * window-closing handler closes it. If main fails to connect, it stays null.
	  */
	 public static Connection con;

	 /**
	  * Context values copied from args[0] to args[6] in main; the defaults apply only until main
	  * overwrites them.
	  */
	 public static String w_poduzece = "0";
	 public static String w_nivo = "0";
	 public static String w_skladiste = "0";
	 public static String w_trgovina = "0";
	 public static String w_godina = "0";
	 public static String w_status = "0";
	 public static String w_operater = "";

	 protected JLabel poruka;
	 public String werrmsg = "";
	 public JFormattedTextField w_sifpnetp;
	 public JFormattedTextField w_odcifre;
	 public JFormattedTextField w_docifre;
	 public JFormattedTextField w_fixpnetp;
	 public JFormattedTextField w_pospnetp;
  
  public Ug05p02_3 (String [] args) {  // constructor

  	super.setTitle("Brisanje stopa kriznog poreza");
  	setSize(500, 300);
        Fun.center(this);
  	
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);		
		
      // Amounts are grouped and show two decimals, so 1234.5 displays as 1,234.50 in an English
      // locale; codes use "#0", so 5 displays as "5".
      DecimalFormat f_iznos = new DecimalFormat ("####,##0.00");
      DecimalFormat f_sifra = new DecimalFormat ("#0");
  	w_sifpnetp = new JFormattedTextField(f_sifra);
        w_odcifre = new JFormattedTextField(f_iznos);
        w_docifre = new JFormattedTextField(f_iznos);
      w_fixpnetp = new JFormattedTextField(f_iznos);
      w_pospnetp = new JFormattedTextField(f_iznos);
          w_sifpnetp.setValue(new Integer(0));
	 w_odcifre.setValue(new Double (  0.00 ));
	 w_docifre.setValue(new Double (  0.00 ));
	w_fixpnetp.setValue(new Double (  0.00 ));
	w_pospnetp.setValue(new Double (  0.00 ));

	JLabel l_sifpnetp = new JLabel(Fun.Convert("Šifra poreza : "));
	JLabel l_odcifre  = new JLabel(Fun.Convert("Od iznosa osnovice : "));
	JLabel l_docifre  = new JLabel(Fun.Convert("Do iznosa osnovice : "));
	JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
	JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));
		
	       l_sifpnetp.setLabelFor(w_sifpnetp);
   	       l_odcifre.setLabelFor(w_odcifre);
 	       l_docifre.setLabelFor(w_docifre);
 	      l_fixpnetp.setLabelFor(w_fixpnetp);
 	      l_pospnetp.setLabelFor(w_pospnetp);

	w_sifpnetp.setToolTipText(Fun.Convert("Šifra poreza"));
	w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
	w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
	w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
	w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));
        //-----------------------------------------------------------------------
        poruka = new JLabel(" ");
        // args[7] must exist and parse as an int. This line sits outside the try below, so a
        // missing or bad value aborts the constructor, and main's outer catch prints "Error in
        // main" with no window shown.
        w_sifpnetp.setValue(new Integer (Integer.parseInt(args[7])));
        try {
  	       // The key is spliced in from the field's formatted text, so code 5 gives "sifpnets =
  	       // 5". Only the first row returned is used; if none is found, the amounts stay at 0.00
  	       // and a red message is shown.
  	       String sql = ( " select * from " + "tpnets_ug" +
  		              " where         " +
 	                  " sifpnets = " + w_sifpnetp.getText() );
  	       // If con is null because the connection failed in main, this throws. The catch below
  	       // prints the error and the window still opens with zeros and no message.
  	       Statement stmt_read = con.createStatement( );
                  ResultSet rs = stmt_read.executeQuery(sql);

  	       if (rs.next())
  	       {                 
                   w_odcifre.setValue(new Double (  rs.getDouble("odplace") ));
                   w_docifre.setValue(new Double (  rs.getDouble("doplace") ));
                  w_fixpnetp.setValue(new Double (  rs.getDouble("fixpnets") ));
                  w_pospnetp.setValue(new Double (  rs.getDouble("pospnets") ));
               }       
               else
               {
                 poruka.setForeground(Color.red);
   		 poruka.setText(Fun.Convert("Porez misteriozno nestao !)) ")); 
               }
               rs.close();
               stmt_read.close();
  	    }
            catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
        //-----------------------------------------------------------------------

	w_sifpnetp.setEditable(false);
	// Every field is read-only: the row is only displayed here, and the code cannot be changed
	// before deleting.
	w_odcifre.setEditable(false);
	w_docifre.setEditable(false);
	w_fixpnetp.setEditable(false);
	w_pospnetp.setEditable(false);
 //-----------
    w_sifpnetp.setColumns(4);
    w_odcifre.setColumns(7);
    w_docifre.setColumns(7);
    w_fixpnetp.setColumns(7);
    w_pospnetp.setColumns(7);

    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);

    // the code field is read-only, so focus moves on to the next field
    w_sifpnetp.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) { w_odcifre.requestFocus(); }
    });

    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

   // One constraints object c is reused for every cell, so settings made here carry over unless
   // later overwritten; the bottom inset of 10 applies to every row, including the message.
   c.anchor = GridBagConstraints.EAST;
   c.insets.bottom = 10;
   c.fill = GridBagConstraints.NONE; 
   c.weightx = 0.0;
   c.weighty = 0.0;

   // Labels go in column 0, rows 0 to 4, right-aligned against their fields.
   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_sifpnetp, c);
   textControlsPane.add(l_sifpnetp);

   c.gridx = 0;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_odcifre, c);
   textControlsPane.add(l_odcifre);

   c.gridx = 0;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_docifre, c);
   textControlsPane.add(l_docifre);

   c.gridx = 0;
   c.gridy = 3;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_fixpnetp, c);
   textControlsPane.add(l_fixpnetp);

   c.gridx = 0;
   c.gridy = 4;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_pospnetp, c);
   textControlsPane.add(l_pospnetp);


   // Fields go in column 1 on the same rows as their labels, left-aligned.
   c.anchor = GridBagConstraints.WEST;
        //polja
   c.gridx = 1;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifpnetp, c);
   textControlsPane.add(w_sifpnetp);

   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_odcifre, c);
   textControlsPane.add(w_odcifre);

   c.gridx = 1;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_docifre, c);
   textControlsPane.add(w_docifre);

   c.gridx = 1;
   c.gridy = 3;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_fixpnetp, c);
   textControlsPane.add(w_fixpnetp);

   c.gridx = 1;
   c.gridy = 4;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_pospnetp, c);
   textControlsPane.add(w_pospnetp);


    // The message spans the full row. Row 14 places it below the fields, because the empty rows 5
    // to 13 take no height.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row

    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder( ""), BorderFactory.createEmptyBorder(5,5,5,5)));


    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);	

    JPanel p = new JPanel();

    JButton wok     = new JButton("OK");
    // Clear only resets the displayed values; it does not reload the row from the database.
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));


    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
      poruka.setText(" ");
	// The delete runs only when validation passes; after a successful delete the OK button is disabled so the
	// same code cannot be deleted twice from this window.
	if  (ctrl_dok())
	{
	    if (ins_dok()) {
   	    // Ug05p02.pomrefresh() is called only when ins_dok reports success.
   	    Ug05p02.pomrefresh();
   	    wok.setEnabled(false);
	    }
        }

     }
    });

    wcancel.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
      clear_data();
     }
    });

    whelp.addActionListener(new ActionListener() {
    	 public void actionPerformed(ActionEvent A) {

            	      // With helpDirectory "/h", this opens "/h/Ug05p02_3.pdf". If the setting is
            	      // missing, the path starts with "N/A".
            	      String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
            Fun.run(ppp) ;
        } catch (Exception e) {
            e.printStackTrace() ;

        }
      }
    });

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

  	// The BoxLayout replaces the panel's default layout after the buttons are added, and they keep
  	// their order: OK, Clear, Help.
  	BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
  	p.setLayout(leftBox1);


    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane); 

    }
  
   /**
    * Required by ActionListener; the buttons use their own anonymous listeners, so this does
    * nothing.
    */
   public void actionPerformed(ActionEvent e) {}

   /**
    * After this runs, pressing OK stops in ctrl_dok at the "0" check, so the cleared code cannot
    * be deleted. Focus sent to the code field is passed on to w_odcifre by its focus listener.
    */
   private boolean clear_data() {
	w_sifpnetp.setValue(new Integer(0));
	 w_odcifre.setValue(new Double ( 0.00 ));
	 w_docifre.setValue(new Double ( 0.00 ));
        w_fixpnetp.setValue(new Double ( 0.00 ));
        w_pospnetp.setValue(new Double ( 0.00 ));
        w_sifpnetp.requestFocus();
	return true;
   }

   /**
    * The checks run in order, and the first failure sets the message and returns false. For
    * example, code 123 fails the two-digit limit, and a row whose "to" amount is 0.00 fails the
    * last check, so it cannot be deleted here.
    */
   private boolean ctrl_dok()
   {
	if (w_sifpnetp.getText().trim().length() == 0) {
	 w_sifpnetp.requestFocus();	
	 poruka.setText(Fun.Convert("Unos šifre je obavezan."));
	 return false;
	}
	if (w_sifpnetp.getText().trim().compareTo("0") == 0) {
	 w_sifpnetp.requestFocus();	
	 poruka.setText(Fun.Convert("Šifra ne mo`e biti 0 !"));
	 return false;
	}
	if (w_sifpnetp.getText().trim().length() > 2) {
	 w_sifpnetp.requestFocus();	
	 poruka.setText(Fun.Convert("Šifra smije imati najviše 2 znamenke"));
	 return false;
	}
        double pom=0.;

        pom = MyDouble.parseDouble(w_docifre.getText());
        if (pom <= 0.0)
        {
            w_docifre.requestFocus();
            poruka.setText(Fun.Convert("Iznos do mora biti veći od 0 !"));
  	    return false;
        }
 
      return true;
   }


   /**
    * Deletes every row with the shown code. The update count is not checked, so a delete that
    * matches no rows still reports success and triggers the refresh in the OK handler.
    */
   private boolean ins_dok() {
         try {
    	     PreparedStatement stmt = con.prepareStatement(
                                               " delete from " + "tpnets_ug" +
                                               "      where                         " +
                                               " sifpnets = " + w_sifpnetp.getText());
    	     stmt.executeUpdate();
                // Success is shown in dark green; validation and failure messages use red.
                poruka.setForeground(Color.green.darker());
    	     poruka.setText("Podaci brisani !"); 
   	      return true;
  	    }
  	     catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
  	     // Any failure is printed, shown in red in the message label and reported as false.
  	     poruka.setForeground(Color.red);
  	     poruka.setText(Fun.Convert("Greška kod brisanja !"));
  	     return false;}


   }
 
 /**
  * args needs at least eight entries: indexes 0 to 6 are read here, outside the try, and index 7
  * is read in the constructor.
  */
 public static void main(String[] args) {
                
    w_poduzece = args[0];
  w_nivo = args[1];
  w_skladiste = args[2];
  w_trgovina = args[3];
  w_godina = args[4];
  w_status = args[5];
  w_operater = args[6];
  try {
    
  	  // If loading settings fails, the error is printed and each get below falls back to "N/A".
  	  try {IniXml.IniXml( );}
  	    catch(Exception ep) {ep.printStackTrace();}
      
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
  	  // Loads the configured driver class before connecting. On any failure con stays null and the
  	  // frame is still built.
  	  Class.forName(databaseDriverName).newInstance(); 
  	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  	}
  	    catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

      JFrame frame = new Ug05p02_3(args);
            frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
              // If con is null, close throws; the catch prints the error.
              try {con.close();}
  	      catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
            }
          });

      frame.setVisible(true);
  } catch (Exception e) {
      e.printStackTrace() ;
      System.out.println("Error in main") ;
  }
 }
}
