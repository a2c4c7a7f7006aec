/*
 * Opens a Swing window for changing the name of one existing tkis row, identified by the company
 * number and by a key passed as the eighth command-line argument. main stores the arguments, loads
 * settings through IniXml and opens the shared connection before constructing the frame. That
 * order is needed because the constructor immediately reads the row to fill the name field. The
 * key is shown but cannot be edited. Pressing OK clears the message, checks the key text with
 * ctrl_kis and then runs mje_kis to write the new name; the connection is closed when the window
 * closes.
 */
package hr.obradex.ok.ok01p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*

Ok01p01_2.java

Opis:
Parametri se {alju putem args - a kako slijedi:
arg0 - broj poduzeca
arg1 - razina
arg2 - sifra skladista
arg3 - po potrebi se za svaku trgovinu vode zasebno podaci
arg4 - godina
arg5 - status
arg6 - operater
arg7 - kljuc podatka

*/


public class Ok01p01_2 extends MyJFrame implements ActionListener {


  /**
   * Integer-only format for the key field; grouping is switched off so a key such as 1234 shows as
   * plain digits for the length check and Integer.parseInt.
   */
  private NumberFormat cijeli_brojevi;

  // help
  static String w_prghelp = "Ok09p01_2";
  static String helpDirectory = "";

  // db
    static String databaseDirectory = "";
    static String sNameOfPdf = "";
    static String acrobatpath = "";
    static String pdfDirectory =""; 
    static String dbDriver = "";
    static String dbUrl = ""; 
    static String dbUser  = "";
    static String dbPassword = "";
     
  /**
   * Connection opened in main and shared by the constructor's lookup, mje_kis and the
   * window-closing handler; it stays null if opening fails.
   */
  static Connection con;

  // parametri
  static String w_poduzece = "0";
  static String w_nivo = "0";
  static String w_skladiste = "0";
  static String w_trgovina = "0";
  static String w_godina = "0";
  static String w_status = "0";
  static String w_operater = "";
  
  protected JLabel poruka;
  
  String werrmsg = "";
  JFormattedTextField w_sifkis;
  JFormattedTextField w_nazkis;
  
  JButton wok = null;



 /**
  * main 
  */
    public static void main(String[] args)
{

// Indexes 0 to 6 are stored here; args[7], the key, reaches the constructor through the args array
// instead.
w_poduzece = args[0];// broj poduzeca
w_nivo =  args[1];// razina
w_skladiste =  args[2];// sifra skladista
w_trgovina =  args[3];// po potrebi se za svaku trgovinu vode zasebno
w_godina = args[4];// godina
w_status =  args[5];// status
w_operater =  args[6];// operater



 //preuzimanje parametara


try{
    	// A failure here is only printed; the settings reads below still run with "N/A" as the
    	// fallback value.
    	IniXml.IniXml();
   }catch (Exception ep) {
	 ep.printStackTrace();
   }

  
   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");

  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  dbUser = IniXml.opcije.get("dbUser", "N/A");
  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  
    try
    {
      String databaseDriverName = dbDriver;
      // Loads the configured driver class by name before DriverManager opens the connection with
      // the configured URL and credentials.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  
    }
    catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }

    // Constructed after con is set, because the constructor queries the database straight away; if
    // the connection failed, that query's exception is printed and the name stays empty.
    JFrame frame = new Ok01p01_2(args);

    frame.addWindowListener(
      new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
           {
             try
             {
               // Closes the shared connection when the window closes; with con null, the exception
               // is caught and printed.
               con.close();
             }
             catch (Exception sqle)
             {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
             }
         }
      }
    );



    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);


}

  public Ok01p01_2(String[] args) {


       super.setTitle("Mijenjanje knjigovodstvene isprave"); 	


  		cijeli_brojevi  =  NumberFormat.getIntegerInstance ();
 		cijeli_brojevi.setGroupingUsed (false);

	     	w_sifkis = new JFormattedTextField(cijeli_brojevi);
                  w_nazkis = new JFormattedTextField();

   	     	w_sifkis.setValue(new Integer(0));  
	     	w_nazkis.setValue(new String(""));  

	JLabel l_sifzup = new JLabel(Fun.Convert("[ifra : "));
	JLabel l_nazzup = new JLabel(Fun.Convert("Naziv knjigovodstvene isprave : "));

       l_sifzup.setLabelFor(w_sifkis);
       l_nazzup.setLabelFor(w_nazkis);


	w_sifkis.setToolTipText(Fun.Convert("[ifra"));
	w_nazkis.setToolTipText(Fun.Convert("Naziv knjigovodstvene isprave"));


	// args[7] must be present and numeric: this parse sits outside the try block, so a missing or
	// non-numeric key stops construction with an exception.
	w_sifkis.setValue(new Integer(Integer.parseInt(args[7])));

     	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

// select
  try {

	// Reads the current name for this company and key; if no row matches, the name field stays
	// empty and a red message is shown instead.
	String sql = "select sifkis, nazkis from tkis where sifkis = ? and poduzece = ?";
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(args[7]));
	stmt_read.setInt(2, Integer.parseInt(w_poduzece));
	ResultSet rs = stmt_read.executeQuery();
     	 if (rs.next()) {
		w_nazkis.setValue(rs.getString(2));
	 } else {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Knjigovodstvena isprava misteriozno nestala !! "));
	 }
	 rs.close();
	stmt_read.close();
 
    } catch (Exception sqle) {
       sqle.printStackTrace();
	System.out.println(sqle.getMessage());
 
    }      

         // The key identifies the row to update, so it is made read-only and only the name can be
         // edited.
         w_sifkis.setEditable(false);
           w_sifkis.setColumns(5);
	 w_nazkis.setColumns(35);

          JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	textControlsPane.setLayout(gridbag);


	// Labels in column 0 are anchored east so they sit against the left-anchored fields in column
	// 1.
	c.anchor = GridBagConstraints.EAST;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_sifzup, c);
 	textControlsPane.add(l_sifzup);

	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_nazzup, c);
 	textControlsPane.add(l_nazzup);

	c.anchor = GridBagConstraints.WEST;
	c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifkis, c);
	textControlsPane.add(w_sifkis);

	c.gridx = 1;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_nazkis, c);
	textControlsPane.add(w_nazkis);

 
	// GridBagLayout gives the empty rows up to 14 no height, so the message line spans both
	// columns directly below the name row.
	c.gridwidth = GridBagConstraints.REMAINDER;// end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
         gridbag.setConstraints(poruka, c);
         textControlsPane.add(poruka);
 

	textControlsPane.setBorder(
		    BorderFactory.createCompoundBorder(
		                    BorderFactory.createTitledBorder(""),
										BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);


        JPanel p = new JPanel();

        wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
	   JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // After a validated save, the name field and the OK button are disabled, so each window
        // saves at most once. "Podaci promijenjeni" is shown only when mje_kis returns true.
        wok.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
		    poruka.setText(" ");
		    // Because && stops at the first false, mje_kis runs only when ctrl_kis accepts the
		    // key.
		    if(ctrl_kis() && mje_kis()){
				poruka.setText("Podaci promijenjeni");
				w_nazkis.setEnabled(false);
				wok.setEnabled(false);
				Ok01p01.pomrefresh();
		     }// end ctrl_kis
		     
             }
             
        });



        wcancel.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
		 
		   clear_data();

             }
             
        });

        whelp.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
			 // Builds a one-element array with the help PDF path for Fun.run; for example,
			 // helpDirectory "help" gives "help/Ok09p01_2.pdf". Failures are only printed.
			 String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
		
			 try {
				    Fun.run(ppp);
		
			    } catch (Exception e) {
				       e.printStackTrace();
			    }
             }
             
        });



        p.add(wok);
        p.add(wcancel);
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




  public void actionPerformed(ActionEvent e) {
  }



  /**
   * Resets the key to 0 and the name to empty; the returned boolean is not used by the caller.
   */
  private boolean clear_data() {

	  w_sifkis.setValue(new Integer(0));

	  w_nazkis.setValue(new String(""));

    return true;
    
  } // Kraj od clear_data




  /**
   * Uses the same text checks as the adding window. Since the key comes from args[7] and cannot be
   * edited, these checks only catch a key of 0 or one longer than four characters passed on the
   * command line.
   */
  private boolean ctrl_kis() {

	if (w_sifkis.getText().trim().length() == 0){
		w_sifkis.requestFocus();
		poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
		return false;
	}
	if (w_sifkis.getText().trim().compareTo("0") == 0){
		w_sifkis.requestFocus();
		poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
		return false;
	}

      if(w_sifkis.getText().trim().length() > 4) {
		w_sifkis.requestFocus();
		poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenki"));
		return false;
	}
 
    return true;
    
  } // KRAJ OD  ctrl_kis





  /**
   * Sets the name of the row matching the company and the trimmed key. The update count is
   * ignored, so true means only that no exception occurred, even if no row matched. Parse or SQL
   * failures are printed and return false, which leaves the OK button enabled for another try.
   */
  private boolean mje_kis() {
 
	try {

	    PreparedStatement stmt =  con.prepareStatement(
		"update tkis  set nazkis=  ?  where   poduzece = ? and " +
	 	"         sifkis = ?");
	
	    stmt.setString(1, w_nazkis.getText());
	    stmt.setInt(2, Integer.parseInt(w_poduzece));
	    stmt.setInt(3, Integer.parseInt(w_sifkis.getText().trim()));
	
	    stmt.executeUpdate();

	    stmt.close();

    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
    }  

    return true;
    
  } // Kraj od mje_kis


// END OF Ok01p01_2
}
