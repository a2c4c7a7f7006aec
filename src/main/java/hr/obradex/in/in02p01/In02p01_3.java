/*
 * Deletes one work type row from i_tradovi after showing it read-only. The constructor takes the
 * session values and the code from args, reads the option settings and opens a JDBC connection
 * held in con for the window's life. It then loads the name by code and company and lays out the
 * form. OK needs a loaded name (ctrl_plac), runs the delete (upd_sifplac), asks the parent In02p01
 * to refresh, and disables itself. The window-closing listener closes the connection.
 */
package hr.obradex.in.in02p01;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Window that deletes one work type (row of i_tradovi) for the current company; the work type code
 * comes in as args[7] and both fields are shown read-only.
 */
public class In02p01_3 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the PDF the help button opens from helpDirectory.
	 */
	public String w_prghelp = "In02p01_2";
	
	public String helpDirectory    = "";
	public String databaseDirectory= "";
	public String sNameOfPdf       = "";
	public String acrobatpath      = "";
	public String pdfDirectory     = "";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	/**
	 * Opened in the constructor, shared by the lookup and the delete, and closed by the window
	 * listener.
	 */
	public Connection  con;

	/**
	 * Filled from args[0] to args[6]; only w_poduzece is used by the queries in this class.
	 */
	public String w_poduzece="0" ; 
	public String w_nivo="0"      ; 
	public String w_skladiste="0"   ; 
	public String w_trgovina="0"    ; 
	public String w_godina   ="0"    ;
	public String w_status   ="0"    ;
	public String w_operater ="";         //ifra operatera

	protected JLabel poruka ;
	public String werrmsg="";
	public JFormattedTextField w_sifplan,w_nazplan;

	In02p01_3 f1;
	In02p01 parent=null;
	JButton wok=null;

	/**
	 * args must hold at least 8 entries: company, level, warehouse, store, year, status, operator,
	 * then the work type code; fewer throws ArrayIndexOutOfBoundsException, and a non-numeric args[7]
	 * throws NumberFormatException.
	 */
	public In02p01_3(String[] args, In02p01 prnt)  throws ParseException {
		super.setTitle ("Brisanje vrste radova");
		
        parent=prnt;
		// Alias of this, used while sizing and centering; the frame is centered again after the
		// content pane is set.
		f1=this;
		f1.setSize (550,240);
		Fun.center(f1); 


		w_poduzece=args[0]; 
		w_nivo=args[1];      
		w_skladiste=args[2];   
		w_trgovina=args[3];     
		w_godina   =args[4];   
		w_status   =args[5];       
		w_operater =args[6];  

		
		// A failed options read is only printed, leaving every setting below at its "N/A" default.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();} // Puni hash_table iz XML file-a

		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		
		// If the driver or connection fails, con stays null and every later database call ends in
		// a caught exception, so the window still opens but shows no name.
		try {
			String databaseDriverName    = dbDriver;	 
			Class.forName(databaseDriverName).newInstance();
			con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());    
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { 
					// con may be null here if the connection failed; the empty catch swallows
					// that.
					con.close();
				}
				catch (Exception e1) { }
			}
		});

		// "###0" formats the Integer set below without grouping separators.
		DecimalFormat  f_sifpla = new DecimalFormat("###0");
		// The mask is a long run of '*' so any character is accepted up to that length.
		MaskFormatter  f_nazplan= new MaskFormatter ("**************************************************************************************************************************************************************************");

		w_sifplan       = new JFormattedTextField (f_sifpla);
		w_nazplan       = new JFormattedTextField (f_nazplan);

		// The work type code is shown as a number, but the lookup below binds args[7] as text, so both
		// must name the same work type.
		w_sifplan.setValue(new Integer(Integer.parseInt(args[7])));
		// The name starts empty and is filled only by a successful lookup.
		w_nazplan.setValue(new String (""));

		JLabel l_sifplan    = new JLabel (Fun.Convert("[ifra radova "));
		JLabel l_nazplan    = new JLabel (Fun.Convert("Naziv radova "));

		l_sifplan.setLabelFor   (w_sifplan    ); 		
		l_nazplan.setLabelFor   (w_nazplan    ); 		

		w_sifplan.setToolTipText      (Fun.Convert("[ifra radova"));
		w_nazplan.setToolTipText      (Fun.Convert("Naziv radova"));

		w_sifplan.setColumns (5);
		w_nazplan.setColumns (35);

        // Created before the lookup because the lookup's else branch writes into it; its style is
        // applied afterwards.
        poruka     = new JLabel(" ");

		// The work type name is looked up by work type code and company; when no row matches, the red
		// message is shown and the name stays empty, which later makes ctrl_plac refuse the
		// delete.
		try {
			String sql="select * from i_tradovi"+ 
			   "         where sifrad = ?"+
			   "        and poduzece  = ?";

			// Both keys are bound as strings, args[7] exactly as given and the company as
			// w_poduzece.
			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setString(1, args[7]);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs=stmt_read.executeQuery ();
			if(rs.next()) {
				w_nazplan.setValue(Fun.myGetString(rs,"nazrad"));
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta radova misteriozno nestala  !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());    
		}
		// Both fields are non-editable, so the delete always uses the code and name that were
		// loaded.
		w_sifplan.setEditable(false);
		w_nazplan.setEditable(false);
			
        poruka.setHorizontalAlignment(JLabel.CENTER);
        // The foreground is set to red again here, so the message stays red even when the lookup
        // succeeded.
        poruka.setForeground(Color.red);
        
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();


		textControlsPane.setLayout(gridbag);

 		// One constraints object is reused; GridBagLayout.setConstraints stores a copy, so
 		// changing c afterwards doesn't move components already added.
 		c.anchor    = GridBagConstraints.EAST ;  // ovo je za labele
 		c.fill      = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                        //reset to default
        c.weighty = 0.0;
        c.insets.top = 5;

		c.gridx     = 0;
		c.gridy     = 0;
		c.gridwidth = 1 ;
		c.gridheight= 1 ;
		gridbag.setConstraints(l_sifplan,c);
		textControlsPane.add(l_sifplan);

		c.gridx     = 0;
		c.gridy     = 1;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(l_nazplan,c);
		textControlsPane.add(l_nazplan);

		c.anchor    = GridBagConstraints.WEST ;  // ovo je za podatke
		c.gridx     = 1;
		c.gridy     = 0;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifplan,c);
		textControlsPane.add(w_sifplan);

		c.gridx     = 1; 
		c.gridy     = 1;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_nazplan,c);
		textControlsPane.add(w_nazplan);

		c.gridwidth   = GridBagConstraints.REMAINDER; //zadnji u redu
		c.anchor      = GridBagConstraints.CENTER; 
		c.gridx       = 0; 
		// Row 14 only puts the message below the two field rows; empty rows in between take no
		// space in GridBagLayout.
		c.gridy       = 14; 
		gridbag.setConstraints(poruka, c);
		textControlsPane.add (poruka);

		// A titled border with an empty title plus a 5-pixel inner margin draws a plain frame
		// around the form.
		textControlsPane.setBorder(                     // treba nam ram za textControlsPane
		                BorderFactory.createCompoundBorder(  
				BorderFactory.createTitledBorder (""),
				BorderFactory.createEmptyBorder  (5,5,5,5)));

	   //create the first JPanel for the content Pane
			JPanel leftPane = new JPanel();
			// Vertical box around the form, stacked above the button row in the content pane.
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);

		// create the next JPanel for horizontal elements
		JPanel p = new JPanel();
		// wok is a field so the OK listener can disable it after a successful delete.
		wok      = new JButton("OK");
		JButton wcancel      = new JButton (Fun.Convert("Clear"));
		JButton whelp        = new JButton (Fun.Convert("Pomo}"));
	
		// Mnemonics give Alt+O, Alt+C and Alt+H shortcuts.
		wok.setMnemonic  (KeyEvent.VK_O);
		wcancel.setMnemonic  (KeyEvent.VK_C );
		whelp.setMnemonic    (KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e)  {
				// Resets the message so only this click's result shows.
				poruka.setText(" ");

			    // Delete runs only when a name was loaded, then the parent list is refreshed and
			    // OK is disabled so the same row is not deleted twice; if the delete fails a
			    // message is shown and OK stays enabled.
			    if(  ctrl_plac() ) {
					 if( upd_sifplac() ) {
					 if(parent != null) parent.pomrefresh();
					 wok.setEnabled(false);
					 }
					 else {
					 poruka.setText(Fun.Convert("Brisanje nije uspjelo !! "));
					 }
					}	
		    }
		});
		wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)  {
				// Clear only empties the fields; after it ctrl_plac fails on the empty name, so OK
				// can no longer delete.
				clear_data();
            }
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)  {

				// Help opens the PDF named by w_prghelp in the help directory.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"}; 
				try {
					// A failure to launch the help file is only printed.
					hr.obradex.util.Fun.run(ppp); 
				} catch (Exception e)  {e.printStackTrace();};
			}
		});


		// Buttons are added first, then BoxLayout lays them out left to right in that order.
		p.add(wok);p.add(wcancel);p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel() ;
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
		Fun.center(this);
	}
	/**
	 * Each button has its own listener, so this interface method receives no events.
	 */
	public void actionPerformed(ActionEvent e) { }; 

	private boolean clear_data ()  {
		// The code field is reset to 0 along with the name, so the window no longer shows the
		// loaded row.
		w_sifplan.setValue(new Integer(0));
		w_nazplan.setValue(new String(""));
		return true;
	}
	/**
	 * Returns false, focuses the name field and sets a message when the name is blank; this is the
	 * only check before deleting.
	 */
	private boolean ctrl_plac() {
		if( w_nazplan.getText().trim().length() == 0)  {
			w_nazplan.requestFocus();
		    poruka.setText(Fun.Convert("Naziv radova obavezan"));
		    return false;
		}
		return true;
	}
	/**
	 * Deletes the row whose work type code is the field text and whose company is w_poduzece; returns
	 * false on any SQL error, and true even if no row matched.
	 */
	private boolean upd_sifplac() {

		try {
			// Deletes by code and company; the affected row count is not checked.
			PreparedStatement stmt = con.prepareStatement 
			("delete from  i_tradovi "+
			  "  where              "+
			  "sifrad  = ?"+ 
			  "     and   poduzece = ?"  
			);
			// The code is read back from the formatted text, so a DecimalFormat without grouping
			// matters: "###0" gives 1234, not 1,234, which would not match the key.
			stmt.setString(1, w_sifplan.getText().trim());
			// The company is bound as the raw string from args[0].
			stmt.setString(2, w_poduzece);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) 
		{
			// A null con or any SQL error ends here, so the OK listener shows its failure message.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());    
			return false;
		}
	}

	/**
	 * Not a real entry point because of the second parameter; callers use it to build and show the
	 * window.
	 */
	public static void main(String[] args, In02p01 prnt) throws ParseException {
		// The constructor has finished the lookup and layout before setVisible is called.
		In02p01_3 tf  = new In02p01_3(args, prnt);
		tf.setVisible(true);
	}

}
