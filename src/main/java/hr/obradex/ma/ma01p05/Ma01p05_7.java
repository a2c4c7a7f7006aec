/*
 * Swing window that renumbers one business partner in table m_tpartner. main copies seven
 * positional arguments into static fields, loads ini options through IniXml, opens the JDBC
 * connection kept in the static con, then builds the frame. The frame is built after p_poduzece is
 * set, because the constructor hands that value to both partner combos. OK runs ins_partner, which
 * checks that the old code exists for the company and then rewrites both sifpart and vlapart to
 * the new code. Closing the window closes the shared connection.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartner_Combo;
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

public class Ma01p05_7 extends MyJFrame implements ActionListener {	

	/**
	 * Integer format with grouping off, so a code such as 1234 is shown as "1234" rather than
	 * "1,234"; ins_partner feeds the field text straight into Integer.parseInt, which would reject
	 * grouping separators.
	 */
	private NumberFormat cijeli_brojevi;
	

    //globalne varijable
    public static String w_prghelp = "Ma01p05_7";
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
     * Opened once in main and shared by every query in ins_partner. If the driver load or connect
     * fails, it stays null, and each OK click then lands in ins_partner's catch block.
     */
    public static java.sql.Connection con;
    /**
     * Set from args[0]. It is bound as a string parameter in both SQL statements and passed to the
     * partner combos when the frame is built.
     */
    public static String p_poduzece      = "0";
    public static String p_nivo          = "0";
    public static String p_skladiste     = "0";
    public static String p_trgovina	     = "0";
    public static String p_godina		 = "0";
    public static String p_status	     = "0";
    public static String p_operater		 = "";
    
    // Ostalo
    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifpart1;

		
	public   Ma01p05_7 ()
	{
		super.setTitle("Promjena partnera - OPREZNO !!!");
		setSize(500, 200);
		Fun.center(this);
		
		
		//Components of the DrawingPanel
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_sifpart	    = new JFormattedTextField(cijeli_brojevi);
		w_sifpart1	    = new JFormattedTextField(cijeli_brojevi);
        
		// combo partneri padajući
		M_Tpartner_Combo Csifpart = new M_Tpartner_Combo(w_sifpart,15,p_poduzece);
		M_Tpartner_Combo Csifpart1 = new M_Tpartner_Combo(w_sifpart1,15,p_poduzece);
        
		JLabel w_sifpartLabel = new JLabel ("Šifra part. stara : ");
		JLabel w_sifpart1Label = new JLabel ("Šifra part. nova  : ");
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifpart1Label.setLabelFor(w_sifpart1);
		w_sifpart.setToolTipText("Unosi se stara šifra poslovnog partnera ");
		w_sifpart1.setToolTipText("Unosi se nova šifra poslovnog partnera");
		w_sifpartLabel.setDisplayedMnemonic('I');
		w_sifpart.setColumns(5);
		w_sifpart1.setColumns(5);
		poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

			
		//Add Components to the Panel 
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
 		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		
		//Row 0
		c.anchor = GridBagConstraints.EAST;
		c.insets.left = 4;
		c.insets.top = 2;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty=0.0;
		c.gridx = 0;
		c.gridy =0;
		c.gridwidth = 1;
		c.gridheight =1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);
		
		//Row 1
		c.gridx = 0;
		c.gridy =1 ;
		c.gridwidth = 1;
		c.gridheight =1;
		gridbag.setConstraints(w_sifpart1Label , c);
		textControlsPane.add(w_sifpart1Label);
        
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy =0;
		c.gridwidth = 1;
		c.gridheight =1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		c.gridx = 2;
		c.gridy =0;
		c.gridwidth = 2;
		c.gridheight =1;
		gridbag.setConstraints(Csifpart , c);
		textControlsPane.add(Csifpart);    
        
		c.gridx = 1;
		c.gridy =1;
		c.gridwidth = 3;
		c.gridheight =1;
		gridbag.setConstraints(w_sifpart1, c);
		textControlsPane.add(w_sifpart1);
		c.gridx = 2;
		c.gridy =1;
		c.gridwidth = 2;
		c.gridheight =1;
		gridbag.setConstraints(Csifpart1 , c);
		textControlsPane.add(Csifpart1);    		
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;	
		c.gridx = 0;
		// A gridy far below the two input rows keeps the message under them; the empty rows in
		// between take no height.
		c.gridy =15;
		gridbag.setConstraints(poruka, c);
		// all items has been added to Panel with name textControlsPane
		textControlsPane.add(poruka);				

		//set the border
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		//Put the drawingPane textControlsPanein the leftPane
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p =new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

	            // Cleared first so the check below can tell whether ins_partner left its own
	            // message.
	            poruka.setText(" ");		
				
	            // ins_partner also writes to poruka; a failure text it has set is kept, otherwise
	            // whatever is set here afterwards is what the user sees.
	            if (ins_partner())
	            {	
	                // ins_partner has already set this same text and colour. clear_data then
	                // resets both codes to 0, ready for the next change.
	                poruka.setForeground(Color.green.darker());
	                poruka.setText("Podaci promjenjeni");
	                clear_data();
	                
	            }
	            else
	            {
	                poruka.setForeground(Color.red);
	                // ins_partner writes a message only when the old code is not found. When it
	                // returns false through its catch block (unparsable text, no connection, or
	                // the update rejected by the database), the message is still blank and this
	                // text is shown instead.
	                if (poruka.getText().trim().length() == 0)
	                poruka.setText(Fun.Convert("Dodavanje neuspje{no => ve} postoji partner sa tom {ifrom"));
	            }
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {//pocetak actionPerformed
				String [] ppp= new String [1];
				// Builds a single-element argument array holding the help path; with helpDirectory
				// at "N/A" this becomes "N/A/Ma01p05_7.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp+".pdf";
		
				try {//pocetak try1
					Fun.run(ppp);
						
				}//kraj try1
				catch (Exception ev)
					{//pocetak 1.catch
				 	 	ev.printStackTrace();
				 	} //kraj 1. catch	
			}//kraj actionPerformed
		});
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);		
		
	   //Main contentPane
		JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);		
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}	
	//kraj konstruktora
    

	public void actionPerformed(ActionEvent e ){
		
	}

    private boolean clear_data()
    {
        // Resets both fields to the value 0, so their text reads "0" rather than empty.
        w_sifpart.setValue(new Integer(0));     
        w_sifpart1.setValue(new Integer(0));           
        return true;
    }
    
    /**
     * Returns true only when a row with the old code exists for the company and no exception
     * occurs. The result of executeUpdate is not checked, so a found row counts as success.
     * Example: old 120, new 345, company "1" runs update m_tpartner set sifpart = 345, vlapart =
     * 345 where sifpart = 120 and poduzece = '1'. An empty field makes Integer.parseInt throw,
     * which ends in the catch and returns false.
     */
    private boolean ins_partner()
    {
    	try
        {
			PreparedStatement stmt  = con.prepareStatement (
		            " update m_tpartner set " +
		            " sifpart  = ? , " + 
		            " vlapart  = ?  " +
					" where sifpart  = ? " +
					"  and poduzece = ? "
		            );
			
			String sql = "select * from m_tpartner " +
			  				" where sifpart  = ? " +
			  				"   and poduzece = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_sifpart.getText()));
			stmt_read.setString(2,p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// Only whether a first row exists matters; the update below changes every row matching
			// the old code and company.
			boolean found = rs.next();
			if (found)
	        {
	            // The new code is parsed twice from the same text, once for each column set by the
	            // update.
	            stmt.setInt(1,Integer.parseInt(w_sifpart1.getText()));	
	            stmt.setInt(2,Integer.parseInt(w_sifpart1.getText()));	
	            stmt.setInt(3,Integer.parseInt(w_sifpart.getText()));
	            stmt.setString(4,p_poduzece);
	            stmt.executeUpdate();	        	
	            poruka.setForeground(Color.green.darker());
	            poruka.setText("Podaci promjenjeni");
	        }
	        else
	        {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Mijenjanje neuspje{no => partner sa tom {ifrom ne postoji "));
            }	            
			rs.close();			
	        stmt.close();	        					
	        stmt_read.close();			
			return found;
        	}//try
        catch (Exception sqle)
        	{
            	// Errors are only printed. poruka is left as the caller set it, so the caller's
            	// fallback message applies.
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
                    	return false;
        	}
    }
    


    /**
     * Expects at least seven arguments, in the fixed order below. With fewer, the array access
     * throws before any window is created.
     */
    public static void main (String[] args)
    {
    	p_poduzece  			   	=		args[0];
 		p_nivo				 		= 		args[1];
 		p_skladiste	     			= 		args[2];
 		p_trgovina					=		args[3];
 		p_godina					=		args[4];
 		p_status					=		args[5];
 		p_operater		     		=		args[6];
 				
 		
 			//Provjerimo parametre ini datoteke
    		try {
    			// A failure to read the ini file is printed and start-up continues, using whatever
    			// the option lookups below return.
    			IniXml.IniXml();
    			}
    		catch (Exception ep)
    		{
    			ep.printStackTrace();
    		}
    	    
    	    // Each lookup falls back to "N/A" when the key is absent. That leaves the help path
    	    // and the database settings pointing nowhere usable, but does not stop start-up.
    	    helpDirectory 		=  IniXml.opcije.get("helpDirectory", "N/A");
    	    databaseDirectory 	=  IniXml.opcije.get("databaseDirectory", "N/A");
    	    pdfDirectory 		=  IniXml.opcije.get("pdfDirectory", "N/A");
    	    acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
    	    dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
    	    dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
    	    dbUser =  IniXml.opcije.get("dbUser", "N/A");
    	    dbPassword =  IniXml.opcije.get("dbPassword", "N/A");  		
    		
 		
    	    try 
    		{
    			String databaseDriverName = dbDriver;
    			// Loads the JDBC driver class by its configured name before DriverManager is asked
    			// for a connection.
    			Class.forName(databaseDriverName).newInstance();		
    			// On any failure here con keeps its previous value and the window still opens.
    			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    		}
    		catch (Exception sqle)
    			{
    		    	sqle.printStackTrace();
    		    	System.out.println(sqle.getMessage());    					

    			}	

        //Close the database connection when the window is closed.
        final JFrame frame = new Ma01p05_7 ();
        // Closes the shared connection when the window is closing. If con is null, the resulting
        // exception is caught and printed.
        frame.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
    			try 
    				{
    					con.close();
    				}
    			catch (Exception sqle)
    				{
    					sqle.printStackTrace();
    					System.out.println(sqle.getMessage());                    
    				}				   
           }
       });
      frame.setVisible(true);
    }
}
