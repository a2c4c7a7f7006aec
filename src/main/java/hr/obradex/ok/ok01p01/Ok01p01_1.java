/*
 * Opens a Swing window for adding a row to the tkis table: a numeric key and a name, stored under
 * the company number given on the command line. main copies seven arguments into static fields,
 * loads settings through IniXml and opens one shared JDBC connection before it builds the frame,
 * so every later query depends on that order. Pressing OK clears the message and checks the key
 * text with ctrl_kis. Only if that check passes does it run ins_kis, which looks up the key for
 * the company, inserts the row and resets the fields through clear_data. The connection is closed
 * when the window is closed.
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

Ok01p01_1.java

Opis:
Parametri se {alju putem args - a kako slijedi:
arg0 - broj poduzeca
arg1 - razina
arg2 - sifra skladista
arg3 - po potrebi se za svaku trgovinu vode zasebno podaci
arg4 - godina
arg5 - status
arg6 - operater

*/


public class Ok01p01_1 extends MyJFrame implements ActionListener {


  /**
   * Integer-only format for the key field; the constructor switches grouping off so the field text
   * stays plain digits.
   */
  private NumberFormat cijeli_brojevi;

  
     // help
	static String w_prghelp = "Ok01p01_1";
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
     * Single JDBC connection shared by main, ins_kis and the window-closing handler; it stays null
     * if opening fails, and later database calls then end in their catch blocks.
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
  



 /**
  * main 
  */
    public static void main(String[] args)
{

// At least seven arguments are required; with fewer, this array access throws before settings are
// loaded or any window appears.
w_poduzece = args[0];// broj poduzeca
w_nivo =  args[1];// razina
w_skladiste =  args[2];// sifra skladista
w_trgovina =  args[3];// po potrebi se za svaku trgovinu vode zasebno
w_godina = args[4];// godina
w_status =  args[5];// status
w_operater =  args[6];// operater






 //preuzimanje parametara

try{
    	// A failure here is only printed; the settings reads below still run.
    	IniXml.IniXml();
   }catch (Exception ep) {
	 ep.printStackTrace();
   }

  // Every setting is read with "N/A" passed as the fallback value.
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
      // Loads the configured driver class by name before DriverManager is asked for a connection
      // with the configured URL and credentials.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  
    }
    catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }


 



    // Built only after con has been set, although this window first touches the database when OK
    // is pressed.
    JFrame frame = new Ok01p01_1();

    frame.addWindowListener(
      new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
           {
             try
             {
               // Closes the shared connection when the window closes; if con is null, the
               // resulting exception is caught and printed.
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



    // pack sizes the frame from its components before the frame is passed to Fun.center.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);


}

  public Ok01p01_1() {


       super.setTitle(Fun.Convert("Dodavanje nove knjigovodstvene isprave")); 	
	

  		cijeli_brojevi  =  NumberFormat.getIntegerInstance ();
 		// In locales that group digits, 1234 would otherwise show with a separator; the
 		// four-character check in ctrl_kis would count that separator, and Integer.parseInt in
 		// ins_kis would reject it.
 		cijeli_brojevi.setGroupingUsed (false);

	     w_sifkis = new JFormattedTextField(cijeli_brojevi);


            w_nazkis = new JFormattedTextField();



   	     // Starts the key at 0, which ctrl_kis rejects, so a key has to be typed before OK can
   	     // insert anything.
   	     w_sifkis.setValue(new Integer(0));  

	     w_nazkis.setValue(new String(""));  



	JLabel l_sifzup = new JLabel(Fun.Convert("[ifra : "));
	JLabel l_nazzup = new JLabel(Fun.Convert("Naziv knjigovodstvene isprave : "));

       	l_sifzup.setLabelFor(w_sifkis);
       	l_nazzup.setLabelFor(w_nazkis);


	w_sifkis.setToolTipText(Fun.Convert("[ifra"));
	w_nazkis.setToolTipText(Fun.Convert("Naziv knjigovodstvene isprave"));

           w_sifkis.setColumns(4);
	 w_nazkis.setColumns(35);

	
     	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

          JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	textControlsPane.setLayout(gridbag);




	// Labels go in column 0 and fields in column 1 of rows 0 and 1; one constraints object is
	// reused, so each block resets only the members it changes.
	c.anchor = GridBagConstraints.WEST;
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

 
	// GridBagLayout gives the empty rows between 1 and 14 no height, so the message line spans
	// both columns directly below the name row.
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

        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);


        // pomrefresh runs whenever validation passes, whether or not ins_kis actually inserted the
        // row.
        wok.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
		    poruka.setText(" ");
		    if(ctrl_kis()){
			   ins_kis();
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
		 // Builds a one-element array holding the help PDF path and passes it to Fun.run; for
		 // example, helpDirectory "help" gives "help/Ok01p01_1.pdf". Failures are only printed.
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
   * Resets the key to 0 and the name to empty; ins_kis also calls this after a successful insert,
   * and neither caller uses the returned boolean.
   */
  private boolean clear_data() {

	  w_sifkis.setValue(new Integer(0));

	  w_nazkis.setValue(new String(""));


   

    return true;
    
  } // Kraj od clear_data







  /**
   * Checks the key's displayed text, not its parsed value: empty text, the exact text "0" and more
   * than four characters are each rejected, focusing the key field and writing a message. For
   * example, "12345" fails the length check while "9999" passes.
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
		poruka.setText(Fun.Convert("[ifra  smije imati najvi{e 4 znamenki"));
		return false;
	}
 
    return true;
} // KRAJ OD  ctrl_kis




  


 
 

  /**
   * Returns false when the key already exists for the company or when parsing or SQL fails, and
   * true after an insert; the OK handler does not look at this result.
   */
  private boolean ins_kis() {
 
      try {
          PreparedStatement stmt =
	        con.prepareStatement("insert into tkis (poduzece, " +
					   		      "sifkis, " +
							         "nazkis) " + 
								  "values (?,?,?)");
						 
        // postoji li vec ta sifra ? (select)
	String sql = "select sifkis, nazkis from tkis where  sifkis = ? and poduzece = ?"; 
	// Looks up the same key and company first, so a duplicate is reported in the window instead of
	// being inserted; on a match the prepared insert is never executed.
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(w_sifkis.getText()));
	stmt_read.setInt(2, Integer.parseInt(w_poduzece));
	ResultSet rs = stmt_read.executeQuery();
     	 if (rs.next()) {
	   poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("[ifra ve} postoji !! "));
	   stmt_read.close();
	   return false;
	  }

	  stmt.setInt(1, Integer.parseInt(w_poduzece));
	  stmt.setInt(2, Integer.parseInt(w_sifkis.getText()));
	  stmt.setString(3, w_nazkis.getText());
        stmt.executeUpdate();
	  
	  // The message colour turns green here, and ctrl_kis does not set it back, so later
	  // validation messages keep whatever colour is current.
	  poruka.setForeground(Color.green.darker());
	  poruka.setText("Podaci dodani");
	  stmt_read.close();

        clear_data();
     } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
     } // end catch

    return true;
    
  } // Kraj od ins_kis



}
//end of Ok01p01_1.java
