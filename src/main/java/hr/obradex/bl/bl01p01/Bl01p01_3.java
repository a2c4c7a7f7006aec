/*
 * Shows a window for deleting one row of table tvrdok: the row whose vrdok equals the eighth
 * command-line argument and whose poduzece equals the first. main copies the first seven arguments
 * into static fields, reads settings through IniXml and opens the shared static JDBC connection.
 * Only then does it build the frame, because the constructor already queries tvrdok through that
 * connection to fill in the row's opisdok. Pressing OK runs ctrl_dok, then del_dok, and after a
 * successful delete calls Bl01p01.pomrefresh and disables OK. Closing the window closes the
 * connection.
 */
package hr.obradex.bl.bl01p01;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// brisanje code

public class Bl01p01_3 extends MyJFrame implements ActionListener {

    /**
     * Integer format with grouping turned off, so a code such as 1234 shows as "1234" rather than
     * with a separator; ctrl_dok's length check and del_dok's query parameter both read this
     * displayed text.
     */
    private NumberFormat cijeli_brojevi;
    public static String w_prghelp     = "Bl01p01_3";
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
     * One connection shared by the whole class, opened in main before the constructor runs and
     * closed when the window closes; if opening fails it stays null, and each later database step
     * then fails inside its own catch.
     */
    public static Connection con;

    /**
     * Company key set from args[0] in main; both the lookup and the delete filter on it together
     * with the document code.
     */
    public static String w_poduzece = "0";
    public static String w_nivo 	= "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina	= "0";
    public static String w_status	= "0";
    public static String w_operater	= "";

    protected JLabel poruka;

    public String werrmsg  = "";
    
    public JFormattedTextField w_sifdok;
    public JFormattedTextField w_nazdok;
    public JFormattedTextField w_oj;
    public Bl01p01_3(String [] args) {
	
	super.setTitle(Fun.Convert("Brisanje vrste dokumenata za blagajnu"));
	setSize(500, 200);
        Fun.center(this);                   
	
	cijeli_brojevi = NumberFormat.getIntegerInstance();
	cijeli_brojevi.setGroupingUsed(false);  
	
	DecimalFormat status = new DecimalFormat("0");	
      
	w_sifdok = new JFormattedTextField(cijeli_brojevi);    
	w_nazdok = new JFormattedTextField();    
	w_oj = new JFormattedTextField(status);    
	w_sifdok.setValue(new Integer(0));
	w_nazdok.setValue(new String(""));
	w_oj.setValue(new Integer(0));

	JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
	JLabel l_nazdok = new JLabel(Fun.Convert("Naziv   : "));
	JLabel l_oj = new JLabel(Fun.Convert("Unos oj : "));
	l_sifdok.setLabelFor(w_sifdok);
        l_nazdok.setLabelFor(w_nazdok);
	l_oj.setLabelFor(w_oj);
        
	w_sifdok.setToolTipText(Fun.Convert("[ifra"));
   	w_nazdok.setToolTipText(Fun.Convert("Naziv vrste dokumenta"));
   	w_oj.setToolTipText(Fun.Convert("Da li se unosi oj 1-da 0 -ne "));
	
	// Replaces the 0 set above with the code from args[7]; a missing or non-numeric eighth
	// argument throws here, before the frame is built.
	w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));

	poruka    = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder (BorderFactory.createEmptyBorder (0,0,0,0));

	//--------------------- Select VRDOK -------------------------
	try {
	    // Any failure in this block, including a null connection, is only printed, which leaves
	    // the name field empty and no message shown.
	    String sql = "select * from tvrdok"        
	               + "         where vrdok   = ?"      
		       + "          and poduzece = ?";

	    PreparedStatement stmt_read = con.prepareStatement(sql); 
	    stmt_read.setString(1, args[7]);
	    stmt_read.setString(2, w_poduzece);
	    ResultSet rs = stmt_read.executeQuery();
	    // Only the first matching row is used; with no match the name stays empty and a red
	    // message is shown, but OK remains enabled.
	    if(rs.next()) {
		w_nazdok.setValue(rs.getString("opisdok"));
	    }else{
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Vrsta dokumenta misteriozno nestala :))"));
	    }
	    rs.close();
            stmt_read.close();
	} catch( Exception sqle ) {
	    sqle.printStackTrace();
	    System.out.println( sqle.getMessage() );
	}
	// All fields are read-only, so the code can change only through args[7] or clear_data.
	w_sifdok.setEditable(false);
	w_nazdok.setEditable(false);
   	w_oj.setEditable(false);
	w_sifdok.setColumns(4);
	w_nazdok.setColumns(35);
	w_oj.setColumns(4);

	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	
	textControlsPane.setLayout(gridbag);
	c.anchor = GridBagConstraints.EAST ;
	c.fill = GridBagConstraints.NONE;    //reset to default
	c.weightx = 0.0;                     //reset to default
	c.weighty = 0.0;                     //reset to default
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_sifdok, c);
	textControlsPane.add(l_sifdok);
	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_nazdok, c);
	textControlsPane.add(l_nazdok);


	c.anchor = GridBagConstraints.WEST ;
	c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifdok, c);
	textControlsPane.add(w_sifdok);
	c.gridx = 1;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_nazdok, c);
	textControlsPane.add(w_nazdok);


	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.CENTER ;
	c.gridx = 0;
	// Row 14 just places the message below the two field rows, since the empty rows between them
	// have no height; REMAINDER makes it span both columns.
	c.gridy = 14;
	gridbag.setConstraints(poruka, c);
	textControlsPane.add(poruka); 
	
	
	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
	
	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
		
	leftPane.add(textControlsPane);
		
	JPanel p = new JPanel();
	JButton wok = new JButton("OK");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));
	
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	whelp.setMnemonic(KeyEvent.VK_H);
	
	wok.addActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
		    // Clears the previous message first, so each press shows only its own result.
		    poruka.setText(" ");
		    
		    if(ctrl_dok()) {
		    	// The success message and disabled OK button appear only when del_dok reports
		    	// that the delete ran without an error.
		    	if(del_dok()) {
		    	// Runs only after a successful delete; disabling OK then stops a second delete of
		    	// the same code.
		    	Bl01p01.pomrefresh();
		    	poruka.setForeground(Color.green.darker()); 
			    poruka.setText(Fun.Convert("Podaci brisani !"));
                            wok.setEnabled(false);
		    	}
		    }	
		}
	    }
		);
	
	wcancel.addActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
		    // Afterwards the code reads "0", so ctrl_dok rejects every further OK press until the
		    // window is reopened.
		    clear_data();
		}
	    }
		);
	
		whelp.addActionListener(new ActionListener()
				{
			        public void actionPerformed(ActionEvent A)
			        {
			        	// Builds the help path from helpDirectory and w_prghelp, for example
			        	// "help/Bl01p01_3.pdf" when helpDirectory is "help", and hands it to
			        	// Fun.run; any exception is only printed.
			        	String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			        	try
			        	{
			        	Fun.run(ppp);
			        	}
			        	catch(Exception e)
			        	{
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
	BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	contentPane.setLayout(box);

	contentPane.add(leftPane);
	contentPane.add(p);
	
	setContentPane(contentPane);
    }
    /**
     * Required by the ActionListener interface but left empty; each button uses its own anonymous
     * listener instead.
     */
    public void actionPerformed(ActionEvent e) {}
        
    /**
     * Resets the code to 0 and the name to empty; it always returns true.
     */
    private boolean clear_data() {
        w_sifdok.setValue(new Integer(0));
        w_nazdok.setValue(new String(""));
        return true;
    }
    
    /**
     * Checks the code text in order: empty, exactly "0", then longer than four characters. The
     * first failure focuses the field, sets the message and returns false. For example, "12345"
     * passes the first two checks and fails the third.
     */
    private boolean ctrl_dok() {
    	if(w_sifdok.getText().trim().length() == 0) {
	    w_sifdok.requestFocus();
	    poruka.setText(Fun.Convert("Unos {ifre dokumenta je obavezana")) ;   
	    return false;
        }
       	if(w_sifdok.getText().trim().compareTo("0")==0) {
    	w_sifdok.requestFocus();
    	poruka.setText(Fun.Convert("[ifra dokumenta ne smije biti 0 !")) ;   
    	return false;
        }
        if(w_sifdok.getText().trim().length() > 4) {
    	w_sifdok.requestFocus();
    	poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 4 znamenke")) ;   
    	return false;
        }
        return true;
    }
    //---  DELETE vrdok  ------------------------------------------
    private boolean del_dok(){
        try {
    	PreparedStatement stmt = con.prepareStatement("delete from  tvrdok" 
							      + "    where vrdok   = ?" 
							      + "   and poduzece = ?"
							      );
    	stmt.setString(1, w_sifdok.getText().trim());
    	stmt.setString(2, w_poduzece);
    	stmt.executeUpdate();
    	stmt.close();
        } catch( Exception sqle ) {
    	sqle.printStackTrace();
    	System.out.println( sqle.getMessage() );
        return false;
     	   }
        return true;
        }
    
    public static void main( String[] args ) {  
    	
    	// The constructor and del_dok read these statics, so they must be set before the frame is
    	// built; fewer than seven arguments throws here.
    	w_poduzece = args[0];
    	w_nivo = args[1];
    	w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
    	w_operater = args[6];
        
        // A failure to load the settings is only printed, and the reads below still run.
        try {
			IniXml.IniXml();
		} catch (Exception ep) {

			ep.printStackTrace();
		}
		
		// Each setting is read with "N/A" passed as the default value.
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
   	        // Loads the driver class named in the settings before asking DriverManager for a
   	        // connection; on failure con stays null and the frame still opens.
   	        Class.forName( databaseDriverName ).newInstance();
   	        con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );
   	    } catch( Exception sqle ) {
   	        sqle.printStackTrace();
   	        System.out.println( sqle.getMessage() );
   	    }
  	    // args is passed whole because the constructor takes the document code from args[7].
  	    JFrame frame = new Bl01p01_3(args);
   	    frame.addWindowListener( new WindowAdapter() {
   	        // Closes the shared connection when the user closes the window; any exception here,
   	        // including one from a null connection, is only printed.
   	        public void windowClosing( WindowEvent e ) {
   		        try {
   			        con.close();
   		        } catch( Exception sqle ) {
   			        sqle.printStackTrace();
   	       		System.out.println( sqle.getMessage() );
   		        }
   	        }
  	    } );
   	    frame.setVisible(true);
        }   
}
