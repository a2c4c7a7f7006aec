/*
 * Shows a small Swing form for adding one row, a sex code and a number, to the tmatpriz table. The
 * constructor reads seven context values from args, loads settings through IniXml and opens a JDBC
 * connection. That connection stays in con for the window's lifetime and is closed when the window
 * closes. Pressing OK runs ctrl_plac to validate the fields and then ins_broj to check for a
 * duplicate and insert. After that the parent list is refreshed through pomrefresh, whether or not
 * the insert succeeded.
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
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Dk04p01_1 extends MyJFrame implements ActionListener { 

	/**
	 * Integer format with grouping off, so the number field shows 1234 rather than 1,234; ins_broj
	 * parses the raw field text with Integer.parseInt, which would reject a separator.
	 */
	private NumberFormat cijeli_brojevi ;
	public String w_prghelp = "Dk04p01_1";
	public String helpDirectory = "" ;
	public String databaseDirectory = "" ;
	public String sNameOfPdf = "" ;
	public String acrobatpath = "" ;
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and used by ins_broj; it stays null if the driver or connection
	 * step fails, because that exception is only printed.
	 */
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



	Dk04p01_1 f1 ;
	
	/**
	 * May be null, so every pomrefresh call is guarded.
	 */
	Dk04p01 parent = null ;
	

	/**
	 * args must hold at least seven entries (indices 0 to 6), otherwise the array access throws
	 * before the window is built.
	 */
	public Dk04p01_1 (String[] args, Dk04p01 prnt) {
		super.setTitle("Dodavanje konfiguracije za priznanja");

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
			// A load failure is only printed, so the lookups below still run and each falls back
			// to "N/A".
			IniXml.IniXml();
		}	catch (Exception ep) {
				ep.printStackTrace();
		}
	
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); // Acrobat Reader path izvođenje PDF dokumenta

		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
	
	
		try 
		{
		     String databaseDriverName = dbDriver;
		     // Loads the driver class named by the dbDriver setting before DriverManager is asked
		     // for a connection.
		     Class.forName(databaseDriverName).newInstance();
		     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		
		 } 
		catch (Exception sqle)
		 	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		 	}	

	
		 // The catch also takes the NullPointerException from con.close() when no connection was
		 // opened.
		 f1.addWindowListener(new WindowAdapter() 
	            {
	                public void windowClosing(WindowEvent e) 
	                {
	                    try
		                {con.close();} 
	                    catch (Exception sqle) 
	                    {
	   			         	sqle.printStackTrace();
	   			         	System.out.println(sqle.getMessage());
	   		             }		   
	                }
	            });

		 f1.setLocation(110, 130);
		 

        cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_broj = new JFormattedTextField(cijeli_brojevi);
	    w_spol = new JFormattedTextField();

        // These initial values fail validation on purpose: the number 0 is rejected, and so is the
        // empty sex code.
        w_broj.setValue(new Integer(0));	    
	    w_spol.setValue(new String(""));	
	    	    
	    JLabel l_spol = new JLabel(Fun.Convert("Spol         "));	    
	    JLabel l_broj = new JLabel(Fun.Convert("Broj davanja "));	

	    l_broj.setLabelFor(w_broj);	    
	    l_spol.setLabelFor(w_spol);	    

	    //Add Tool Tips
	    w_broj.setToolTipText(Fun.Convert("Broj davanja"));
	    w_spol.setToolTipText(Fun.Convert("Spol"));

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
	    // Row 14 places the message below rows 0 and 1; GridBagLayout gives the unused rows
	    // between them no height.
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
	    JButton wok       	= new JButton("OK");
	    JButton wcancel 	= new JButton(Fun.Convert("Clear"));
	    JButton whelp   	= new JButton(Fun.Convert("Pomo}"));
	    
	    wok.setMnemonic(KeyEvent.VK_O);										// ALT + o
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    wok.addActionListener(new java.awt.event.ActionListener() { 
		public void actionPerformed(ActionEvent e) { 
			// Clears any earlier message so that only the result of this attempt is shown.
			poruka.setText(" ");
			if (ctrl_plac()) {
				ins_broj();
				if (parent != null) {
					parent.pomrefresh() ;
				}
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
				// Builds the help path as helpDirectory + "/Dk04p01_1.pdf" and passes it to
				// Fun.run as a one-element array.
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

	/**
	 * Restores the construction-time values; ins_broj calls it after a successful insert so the
	 * next entry starts empty.
	 */
	private boolean clear_data() {
		w_broj.setValue(new Integer(0));		
		w_spol.setValue(new String(""));
		return true;
	}



	/**
	 * Checks run in order and stop at the first failure, which focuses the offending field. The
	 * zero check compares the trimmed text with the string "0". The sex code must be exactly "M"
	 * or "Ž" after trimming, so "m" fails.
	 */
	private boolean ctrl_plac() {
		if (w_broj.getText().trim().length() == 0) {
			w_broj.requestFocus();	
			poruka.setText(Fun.Convert("Unos broja davanja je obavezan"));
			return false;
		}

		if (w_broj.getText().trim().compareTo("0") == 0) {
			w_broj.requestFocus();	
			poruka.setText(Fun.Convert("Broj davanja ne mo`e biti 0 !"));
			return false;
		}
		
		if (w_spol.getText().trim().length() == 0) {
			w_spol.requestFocus();	
			poruka.setText(Fun.Convert("Spol je obavezan"));
			return false;
		}
				
		if (w_spol.getText().trim().compareTo("M") != 0 && w_spol.getText().trim().compareTo("Ž") != 0) {
			w_spol.requestFocus();	
			poruka.setText(Fun.Convert("Spol može biti M ili Ž"));
			return false;
		}

		return true;
	}


	/**
	 * Reads first and inserts only when no row with the same number and sex exists. It returns
	 * false for a duplicate and for any exception, including a NumberFormatException from
	 * parseInt.
	 */
	private boolean ins_broj() {
		try {
				PreparedStatement stmt = con.prepareStatement("insert into tmatpriz values (?,?)") ;
				
				String sql = "select * from tmatpriz " +
				" where " +
				" broj = ?" +
				" and " +
				" spol = ?" ;
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_broj.getText()));
				stmt_read.setString(2, w_spol.getText().trim());
				ResultSet rs = stmt_read.executeQuery();
	
			
				// Any matching row counts as a duplicate, for example number 3 with "M" when that
				// pair is already stored.
				if (rs.next()) {
					poruka.setForeground(Color.red) ;
					poruka.setText(Fun.Convert("Broj davanja već postoji!! ")) ;
					stmt_read.close() ;
					return false ;			// Postoji vec
				}
				
				// The insert has no column list, so it depends on the table's column order: the
				// sex code goes into the first column and the number into the second.
				Fun.safeSetString (stmt, 1, w_spol.getText(), 1);
				stmt.setInt	      (2, Integer.parseInt(w_broj.getText())); 	
	    		stmt.executeUpdate(); 	

				// Switches the message to dark green for success; later validation messages keep
				// whatever colour was set last.
				poruka.setForeground(Color.green.darker()) ;
				poruka.setText(new String("Podaci dodani")) ;
				stmt_read.close() ;
				clear_data() ;
				return true ;
		 } 
		
		catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	return false ;
	    }
	}
	
	/**
	 * The extra Dk04p01 parameter means this is a static launcher called by other code, not a JVM
	 * entry point.
	 */
	public static void main(String args[], Dk04p01 prnt ) {

		Dk04p01_1 tf = new Dk04p01_1(args, prnt);
		tf.setVisible(true);
	}
	
}
