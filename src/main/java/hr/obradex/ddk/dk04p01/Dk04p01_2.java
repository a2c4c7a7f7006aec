/*
 * Shows a Swing form for changing the number of one existing tmatpriz row, identified by its sex
 * code and its current number. The constructor needs nine args: seven context values, then the sex
 * code (index 7) and the current number (index 8). It shows the sex code read-only and remembers
 * the number in old_broj. OK validates the field, then upd_broj rewrites the number of the row
 * matching old_broj and that sex code. After that the parent is refreshed and OK is disabled, so
 * one window performs at most one update. The JDBC connection is opened from IniXml settings and
 * closed when the window closes.
 */
package hr.obradex.ddk.dk04p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Dk04p01_2 extends MyJFrame implements ActionListener { 

	private NumberFormat cijeli_brojevi ;
	public String w_prghelp = "Dk04p01_2";
	public String helpDirectory = "" ;
	public String databaseDirectory = "" ;
	public String sNameOfPdf = "" ;
	public String acrobatpath = "" ;
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con ;
	
	public String w_poduzece = "0" ;
	public String w_nivo = "0" ;
	public String w_skladiste = "0" ;
	public String w_trgovina = "0" ;
	public String w_godina = "0" ;
	public String w_status = "0" ;
	public String w_operater = "" ;
	protected JLabel         poruka ;					// Ispis poruke
  	public String werrmsg = "";
	
	public JFormattedTextField w_spol  ;
	public JFormattedTextField w_broj ;
	/**
	 * Number the row had when the form opened; upd_broj uses it as part of the key and never
	 * changes it.
	 */
	int old_broj = 0 ;


	Dk04p01_2 f1 ;
	
	Dk04p01 parent = null ;
	/**
	 * Held as a field rather than a local so the OK listener can disable it after the update.
	 */
	JButton wok= null;
	
	/**
	 * args must hold at least nine entries; indices 7 and 8 carry the row being edited.
	 */
	public Dk04p01_2 (String[] args, Dk04p01 prnt) {
		super.setTitle("Mijenjanje konfiguracije davanja");

		parent = prnt ;
	
		f1 = this;
		f1.setSize(550,240);

		w_poduzece = args[0] ;
		w_nivo = args[1] ;
		w_skladiste = args[2] ;
		w_trgovina = args[3] ;
		w_godina = args[4] ;
		w_status = args[5] ;
		w_operater = args[6] ;
		
		try {
			// A load failure is only printed, and the lookups below then fall back to "N/A".
			IniXml.IniXml();
		}	catch (Exception ep) {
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
		
		try 
		{
		    String databaseDriverName = dbDriver;
		     Class.forName(databaseDriverName).newInstance();
		     // If this fails, con stays null and the later update throws, which upd_broj shows as
		     // a message.
		     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		
		 } 
		catch (Exception sqle)
		 	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		 	}	

			
		 f1.addWindowListener(new WindowAdapter() 
	            {
	                public void windowClosing(WindowEvent e) 
	                {
	                    // Close errors, including a null con, are ignored silently here.
	                    try
		                {con.close();} 
	                    catch (Exception sqle) 
	                    {
	   		             }		   
	                }
	            });
        
        cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_spol = new JFormattedTextField();		
	    w_broj = new JFormattedTextField(cijeli_brojevi);

        w_broj.setValue(new Integer(0));	    
	    w_spol.setValue(new String(""));	

	    JLabel l_spol = new JLabel(Fun.Convert("Spol         "));	    
	    JLabel l_broj = new JLabel(Fun.Convert("Broj davanja "));	

	    l_broj.setLabelFor(w_broj);	    
	    l_spol.setLabelFor(w_spol);	    

	    //Add Tool Tips
	    w_broj.setToolTipText(Fun.Convert("Broj davanja"));
	    w_spol.setToolTipText(Fun.Convert("Spol"));

	    
        // The field's value is the row's sex code, so the WHERE clause of upd_broj reads it back
        // unchanged from the text.
        w_spol.setValue(new String (args[7]));	

        // Converts the incoming number text once; the same value seeds the editable field and the
        // key kept for the update.
        old_broj = Fun.Str2Int(args[8]) ;
        w_broj.setValue(new Integer (old_broj));	    	    
	    
        // Key ne moze se mijenjati 
	    w_spol.setEditable(false);
	    
   	    //set field width Text ....
	    w_broj.setColumns(6);		    
	    w_spol.setColumns(3);
	    		    
		// Poruka o greskama i sl.
		poruka        = new JLabel(" ");		   
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);	
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	    // Panel s poljima za unos (GridBagLayout)
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        textControlsPane.setLayout(gridbag);

        // l_spol
        c.anchor = GridBagConstraints.EAST;	 
        c.fill = GridBagConstraints.NONE;   
	    c.weightx = 0.0;
	    c.weighty = 0.0;

	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_spol, c);
        textControlsPane.add(l_spol);

        // l_broj
        c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_broj, c);
        textControlsPane.add(l_broj);
        
        // w_spol
        c.anchor = GridBagConstraints.WEST ;	
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_spol, c);
        textControlsPane.add(w_spol);

         // w_broj
	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_broj, c);
        textControlsPane.add(w_broj);
        
        // poruka
        c.gridwidth = GridBagConstraints.REMAINDER;	    
		c.anchor = GridBagConstraints.CENTER;	 
	    c.gridx = 0;
	    c.gridy = 14;
	    gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


        
        //Arrange
        textControlsPane.setBorder(
        		BorderFactory.createCompoundBorder(
        				BorderFactory.createTitledBorder(""),
        				BorderFactory.createEmptyBorder(5,5,5,5)));

        //Create a panel that uses BoxLayout
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // Panel za botune ...
        JPanel p = new JPanel();
	    wok       	= new JButton("OK");
	    JButton wcancel 	= new JButton(Fun.Convert("Clear"));
	    JButton whelp   	= new JButton(Fun.Convert("Pomo}"));
	    
	    wok.setMnemonic(KeyEvent.VK_O);										// ALT + o
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    // After a successful validation, the refresh and the disabling below run whether or not
	    // upd_broj succeeded.
	    wok.addActionListener(new java.awt.event.ActionListener() { 
		public void actionPerformed(ActionEvent e) { 
			poruka.setText(" ");
			if (ctrl_plac()) {
				upd_broj();
				if (parent != null) {
					parent.pomrefresh() ;
				}
				// old_broj still holds the pre-update number, so a second update from this window
				// would no longer match the changed row; disabling OK leaves one attempt per
				// window.
				w_spol.setEnabled(false);	
				wok.setEnabled(false);
			} 
		} 
		});

	    wcancel.addActionListener(new java.awt.event.ActionListener() { 
		    public void actionPerformed(ActionEvent e) { 
				clear_data();
		    } 
		});

	    	    
	    
		whelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
				// Help path is helpDirectory + "/Dk04p01_2.pdf", passed to Fun.run.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try	{ 
					Fun.run(ppp);
				}   
				catch(Exception e) {
					e.printStackTrace();
				} 	

		   } 
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Sve odjednom:
        //Create a top-level panel to hold everything.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

		setContentPane(contentPane);
		Fun.center(this);
	 	    
	}
	
	public void actionPerformed(ActionEvent e) { }

	private boolean clear_data() {
		return true;
	}



	/**
	 * Only emptiness is checked here; a number of 0 passes, and the sex code is not checked
	 * because the field cannot be edited.
	 */
	private boolean ctrl_plac() {
		if (w_broj.getText().trim().length() == 0) {
			w_broj.requestFocus();	
			poruka.setText(Fun.Convert("Broj davanja je obavezan"));
			return false;
		}
		return true;
	}



	/**
	 * Returns false and shows the exception text when any step throws. Otherwise it returns true,
	 * even when no row matched and nothing changed.
	 */
	private boolean upd_broj() {
		try {
			// The old number is joined into the SQL as an int, while the new number and the sex
			// code are bound. For example, old 5, new 7 and "M" give set broj = 7 where broj = 5
			// and spol = 'M'.
			String sql1 = "update tmatpriz " +
    			" set broj=  ? " +
    			" where " +
				"              broj  = "     + old_broj +
				"     and   spol  = ?" ;

			PreparedStatement stmt1 = con.prepareStatement(sql1);
    
		     stmt1.setInt (1, Fun.Str2Int(w_broj.getText())) ;
		     stmt1.setString (2, w_spol.getText().trim()) ;
   	         stmt1.executeUpdate();
   	         stmt1.close();
			
			 // The colour is not changed here, so this text keeps the red foreground set at
			 // construction.
			 poruka.setText("Podaci ažurirani");
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 		
        		// Any failure, whether from prepare, binding or execute, is shown after this fixed
        		// prefix, followed by the exception message.
        		poruka.setText("Broj davanja već postoji ? " + sqle.getMessage());
				return false;
    	} 

	return true;
	}

	/**
	 * A static launcher taking the parent window, not a JVM entry point; args must already carry
	 * the row's sex code and number.
	 */
	public static void main(String args[], Dk04p01 prnt ) {

		Dk04p01_2 tf = new Dk04p01_2(args, prnt);
		tf.setVisible(true);
	}
	
}
