/*
 * Shows one weighing-scale record from the tvage table, picked by company, store code and scale
 * code given on the command line, and deletes it when the user confirms. main reads the startup
 * arguments and the connection settings, opens the static JDBC connection and builds the frame.
 * The constructor uses that connection to fill read-only fields with the scale's name and path and
 * the store's name. The OK handler then validates the two codes, deletes the row and disables
 * itself. Because the connection is static and opened in main, main must run before the
 * constructor.
 */
package hr.obradex.mpvp.mp43p01;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Frame that confirms and performs deletion of a single scale row; every input field is read-only,
 * so the keys come only from the arguments or from Clear.
 */
public class Mp43p01_3 extends MyJFrame implements ActionListener 
{
	/**
	 * Integer format for the code fields; grouping is turned off so that getText() yields plain
	 * digits that Integer.parseInt can read back.
	 */
	private NumberFormat cijeli_brojevi;

	
	/**
	 * Base name of the help PDF; the Pomo} button appends ".pdf" to it under helpDirectory.
	 */
	public static String w_prghelp = "Mp43p01_3";	
	
	public static String helpDirectory      = "";  // direktorij helps-eva
	public static String databaseDirectory  = "";  // direktorij za xml i backup podataka
	public static String sNameOfPdf         = "";  // ime pdf file-a help-eva
	public static String acrobatpath        = "";  // path za acrobat reader
	public static String pdfDirectory       = "";  // path za help-eve
	
	public static String dbDriver           = "";
	public static String dbUrl              = "";
	
	public static String dbUser             = "";
	public static String dbPassword         = "";

	/**
	 * Shared connection opened in main, used by the constructor's lookups and by del_kasa, and
	 * closed when the window closes.
	 */
	public static Connection con;

	/**
	 * Startup parameters copied from args[0] to args[6] in main; p_poduzece is the company key
	 * used by every query here.
	 */
	public static String p_poduzece  ="0"; public static String p_nivo     ="0"; public static String p_skladiste ="0";
	public static String p_trgovina  ="0"; public static String p_godina   ="0"; public static String p_status   ="0";
	public static String p_operater  ="";	
	 
	/**
	 * Single status line, red for errors and dark green after a successful delete.
	 */
	protected JLabel poruka;
	
	public String werrmsg   = "";
	
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_siftrg  ;
	public JFormattedTextField w_naztrg  ;
	public JFormattedTextField w_sifkasa ;
	public JFormattedTextField w_nazkasa ;
	public JFormattedTextField w_path    ;
	
	public void actionPerformed(ActionEvent e ) {
	}
	
	// konstruktor
	public Mp43p01_3(String [] args) throws ParseException {
			
			super.setTitle("Brisanje vaga");
			
			String sql = null; PreparedStatement stmt_read = null;ResultSet rs = null;
			
			// maske za inpute
		    cijeli_brojevi = NumberFormat.getIntegerInstance();
		    // Without this, a code such as 1234 would display as "1,234" in some locales, and
		    // parseInt on the trimmed text would throw.
		    cijeli_brojevi.setGroupingUsed(false);
		    
		    MaskFormatter mf_naziv    = new MaskFormatter("**************************************************");
		    MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		    
		    w_poduzece   = new JFormattedTextField(cijeli_brojevi);
		    w_siftrg     = new JFormattedTextField(cijeli_brojevi);
		    w_naztrg     = new JFormattedTextField(mf_naziv);
		    w_sifkasa    = new JFormattedTextField(cijeli_brojevi);
		    w_nazkasa    = new JFormattedTextField(mf_naziv250);
		    w_path       = new JFormattedTextField(mf_naziv250);
		    
		    // Defaults that Clear also restores.
		    w_siftrg.setValue(new Integer(0))   ; w_sifkasa.setValue(new Integer(0)); w_nazkasa.setValue(new String("")); w_naztrg.setValue(new String("")); w_path.setValue(new String(""))   ;  ;
		    
		    //napravi labele            
		    JLabel l_poduzece   =  new JLabel(Fun.Convert("Poduze}e   : "));
		    JLabel l_siftrg     =  new JLabel(Fun.Convert("[ifra trg. : "));	    
		    JLabel l_sifkasa    =  new JLabel(Fun.Convert("[ifra kase : "));
		    JLabel l_nazkasa    =  new JLabel(Fun.Convert("Naziv kase : "));
		    JLabel l_path       =  new JLabel(Fun.Convert("Path       : "));
		    
		    l_poduzece.setLabelFor(w_poduzece);   l_siftrg.setLabelFor(w_siftrg);    l_sifkasa.setLabelFor(w_sifkasa); 
		    l_nazkasa.setLabelFor(w_nazkasa);     l_path.setLabelFor(w_path);
			
		    w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		    w_sifkasa.setToolTipText(Fun.Convert("[ifra kase"));
		    w_nazkasa.setToolTipText(Fun.Convert("Naziv kase"));		    
		    w_path.setToolTipText(Fun.Convert("Path do podatak o kasi"));
		    
		    // The company and the two codes come from the arguments, so args must hold at least
		    // nine entries; a non-numeric args[7] or args[8] throws NumberFormatException out of
		    // the constructor.
		    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		    w_siftrg.setValue(new Integer(Integer.parseInt(args[7])));
		    w_sifkasa.setValue(new Integer(Integer.parseInt(args[8])));

		    // poruka mora postojati prije citanja, jer se u nju upisuju greske
		    poruka = new JLabel(" ");
		    poruka.setHorizontalAlignment(JLabel.CENTER);
		    poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		    
			try{
				// Looks up the scale by its three key columns; column 4 is shown as the name and
				// column 5 as the path.
				sql = "select * from tvage where  poduzece    = ? and siftrg  = ? and sifvaga = ?";
				stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece));
				// The codes are read back from the formatted fields rather than from args, so they
				// pass through the integer formatter first.
				stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
				stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
			    rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_nazkasa.setValue(rs.getString(4));
					w_path.setValue(rs.getString(5));
				} else {
					// No matching row leaves name and path as empty strings and only shows this
					// message; OK can still be pressed.
					poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Vaga misteriozno nestala :)) "));	
				}
				rs.close();stmt_read.close();			
			} catch(Exception sqle) {
				sqle.printStackTrace(); System.out.println(sqle.getMessage());
			}
			
			try{
				// Joins the store to its partner to get the partner's first name line as the store
				// name, matching the company in both tables.
				sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? and   t2.poduzece = ? and   t1.siftrg   = ? and   t1.sifpart = t2.sifpart  order by 1,2";
				stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
				stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
				stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
			    rs = stmt_read.executeQuery();
				if (rs.next()) {
					String naztrg = rs.getString(4);
					// Truncates to at most 40 characters; for example a 55-character name keeps
					// its first 40, and a 12-character name is kept whole.
					w_naztrg.setValue(naztrg.substring(0, Math.min(40, naztrg.length())));
				} else {
					poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));	
				}
				rs.close();stmt_read.close();			
			} catch(Exception sqle) {
				sqle.printStackTrace(); System.out.println(sqle.getMessage());
			}
			
		    // Everything is display-only, so the user can only confirm, clear or open help.
		    w_poduzece.setEditable(false)    ; w_siftrg.setEditable(false) ; w_naztrg.setEditable(false);
			w_sifkasa.setEditable(false);   w_nazkasa.setEditable(false); w_path.setEditable(false);    
					    
		    w_siftrg.setColumns(5); w_sifkasa.setColumns(5); w_nazkasa.setColumns(35); w_path.setColumns(35);    
						
			JPanel textControlsPane = new JPanel();	
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			// A 20-pixel left gap separates each column, and a 5-pixel top gap separates each row.
			c.insets.left = 20;
			c.insets.top = 5;
			textControlsPane.setLayout(gridbag);
			// Labels sit right-aligned in column 0; fields are left-aligned from column 1 after
			// the anchor switches to WEST.
			c.anchor = GridBagConstraints.EAST;
			c.fill = GridBagConstraints.NONE; 
			
			// labeli
			c.weightx = 0.0; c.weighty = 0.0; c.gridx = 0;  c.gridy = 0; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(l_poduzece,   c); textControlsPane.add(l_poduzece);
			                               // gridwidth is still 1 from the previous line.
			                               c.gridx = 0;  c.gridy = 1; c.gridheight = 1;	gridbag.setConstraints(l_siftrg,     c); textControlsPane.add(l_siftrg);
			c.gridx = 0;  c.gridy = 2; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(l_sifkasa,    c); textControlsPane.add(l_sifkasa);
			c.gridx = 0;  c.gridy = 3; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(l_nazkasa,    c); textControlsPane.add(l_nazkasa);			
			c.gridx = 0;  c.gridy = 4; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(l_path,       c); textControlsPane.add(l_path);
						
			c.anchor = GridBagConstraints.WEST;

			// textfieldovi
			c.gridx = 1;  c.gridy = 0; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_poduzece,   c); textControlsPane.add(w_poduzece);
			c.gridx = 1;  c.gridy = 1; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_siftrg,     c); textControlsPane.add(w_siftrg);
			// The store name sits in column 2, beside the store code on the same row.
			c.gridx = 2;  c.gridy = 1; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_naztrg,     c); textControlsPane.add(w_naztrg);
			c.gridx = 1;  c.gridy = 2; c.gridwidth  = 1; c.gridheight = 1; gridbag.setConstraints(w_sifkasa,    c); textControlsPane.add(w_sifkasa);
			// Name and path span columns 1 and 2 so their wider fields line up under the code and
			// store-name pair.
			c.gridx = 1;  c.gridy = 3; c.gridwidth  = 2; c.gridheight = 1; gridbag.setConstraints(w_nazkasa,    c); textControlsPane.add(w_nazkasa);
			c.gridx = 1;  c.gridy = 4; c.gridwidth  = 2; c.gridheight = 1; gridbag.setConstraints(w_path,       c); textControlsPane.add(w_path);
			
			c.gridwidth  = GridBagConstraints.REMAINDER;
			c.anchor     = GridBagConstraints.CENTER;
			// Rows 5 to 13 are empty and GridBagLayout gives them no height, so the message sits
			// directly below the path row and spans every column.
			c.gridx = 0;  c.gridy = 14;gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);
						
			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			    BorderFactory.createTitledBorder(""),
			    BorderFactory.createEmptyBorder(5, 5, 5, 5)));

			
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
						
			leftPane.add(textControlsPane);
			
			JPanel p = new JPanel();
	        JButton wok     = new JButton("OK");
	        JButton wcancel = new JButton(Fun.Convert("Clear"));
	        JButton whelp   = new JButton(Fun.Convert("Pomo}"));

	        // Alt+O, Alt+C and Alt+H trigger OK, Clear and help.
	        wok.setMnemonic(KeyEvent.VK_O);
	        wcancel.setMnemonic(KeyEvent.VK_C);
	        whelp.setMnemonic(KeyEvent.VK_H);

	        wok.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	poruka.setText(" "); 
	            												// Validation stops at the first failing check, which
	            												// has already written its message and focused the
	            												// field.
	            												if (ctrl_siftrg() == false) return;
	            												if (ctrl_kasa() == false) return;
	            												// When del_kasa fails, an error message is shown and
	            												// OK stays enabled.
	            												if (del_kasa() == false) { poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Brisanje nije uspjelo !")); return; }
	            												// Called only after del_kasa returns true.
	            												Mp43p01.pomrefresh();
	            												poruka.setForeground(Color.green.darker()); poruka.setText(Fun.Convert("Podaci brisani !"));	            												
	            		                                        // Disabling OK keeps the same row from being deleted
	            		                                        // twice from this window.
	            		                                        wok.setEnabled(false);        	
	                                                        }
	        });
	        
	        wcancel.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	// After Clear both codes are 0, so a later OK stops in ctrl_siftrg with the
	            	// "cannot be 0" message and nothing is deleted.
	            	clear_data();
	            }
	        });
	        
	        whelp.addActionListener(new ActionListener() {
	        	public void actionPerformed(ActionEvent event) {

	        		// Builds helpDirectory + "/" + w_prghelp + ".pdf" as a single-element argument
	        		// array; if the option was missing the directory part is "N/A".
	        		String[] ppp = {new StringBuilder(String.valueOf(helpDirectory)).append("/").append(w_prghelp).append(".pdf").toString()};  
	        		try {
	        			Fun.run(ppp);
	        		} catch (Exception e) {
	        			e.printStackTrace();
	        		}
	        	}
	        });

	        p.add(wok); p.add(wcancel); p.add(whelp);
			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
			p.setLayout(leftBox1);

			JPanel contentPane = new JPanel();
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(p);
			
			setContentPane(contentPane);		
											}
 
	private boolean clear_data() {
		// Resets the codes to 0 and the texts to empty, but leaves the company and store name as
		// they are; it always returns true.
		w_siftrg.setValue(new Integer(0)); w_sifkasa.setValue(new Integer(0)); w_nazkasa.setValue(new String("")); w_path.setValue(new String(""));
		return true;	
	}	

	private boolean ctrl_kasa() {
		// Rejects an empty code, the exact text "0", and more than four characters, in that order;
		// for example 12345 fails the third check, while 0012 would pass.
		if (w_sifkasa.getText().trim().length() == 0) { w_sifkasa.requestFocus(); poruka.setText(Fun.Convert("Unos {ifra vage je obavezan")); return false; }	    
		if (w_sifkasa.getText().trim().compareTo("0") == 0) { w_sifkasa.requestFocus(); poruka.setText(Fun.Convert("[ifra vage ne mo`e biti 0 !")); return false; }	
		if (w_sifkasa.getText().trim().length() > 4)  {   w_sifkasa.requestFocus(); poruka.setText(Fun.Convert("[ifra vage smije imati najvi{e 4 znamenke"));  return false; }
		return true;	
	}
	
	private boolean ctrl_siftrg() {
		// Same three checks as ctrl_kasa, applied to the store code.
		if (w_siftrg.getText().trim().length() == 0)   { w_siftrg.requestFocus(); poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan")); return false; }	    
		if (w_siftrg.getText().trim().compareTo("0") == 0) { w_siftrg.requestFocus(); poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !")); return false; }	
		if (w_siftrg.getText().trim().length() > 4)   { w_siftrg.requestFocus(); poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));  return false; }
		return true;	
	}

	private boolean del_kasa() {
		String sql = null; PreparedStatement stmt_norm = null;
		try {         		
			// Deletes by the same three keys the constructor used to load the row.
			sql = "delete from  tvage    where   poduzece    = ? and siftrg  = ? and sifvaga = ?";
			stmt_norm = con.prepareStatement(sql);
			stmt_norm.setInt(1, Integer.parseInt(p_poduzece));
			stmt_norm.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_norm.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
			// The update count is ignored, so a delete that matches no row still returns true.
			stmt_norm.executeUpdate();		
			stmt_norm.close();
			return true; 
		} catch(Exception sqle) {
			// Any failure, including a parse error or a null connection, ends here and yields
			// false.
			sqle.printStackTrace(); System.out.println(sqle.getMessage());
		}             	
		return false; 
	}
	
	
	public static void main(String [] args) throws ParseException {		
		// args[0] to args[6] fill the static parameters; the whole array is also passed to the
		// constructor, which reads indices 0, 7 and 8.
		p_poduzece  = args[0]; p_nivo       = args[1]; p_skladiste  = args[2];
		p_trgovina  = args[3]; p_godina     = args[4]; p_status     = args[5];		
		p_operater  = args[6];	
		try {
			// A failed load is only printed; the lookups below still run.
			IniXml.IniXml();
		} catch(Exception ep) { ep.printStackTrace(); }		
		// Each missing option falls back to the text "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");	
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");	    
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");  dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
	    dbUser = IniXml.opcije.get("dbUser", "N/A"); dbPassword = IniXml.opcije.get("dbPassword", "N/A");		   
	    
	    try {   
      	   	  String  databaseDriverName = dbDriver;
      	   	  // Loads the configured JDBC driver class before DriverManager is asked for a
      	   	  // connection.
      	   	  Class.forName(databaseDriverName).newInstance();
      	   	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);      	   				    		
    	}
       	catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		
		// Built after the connection attempt because the constructor queries through con at once.
		JFrame frame = new Mp43p01_3(args);
		frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
         	  try {
         		  // Closes the shared connection when the user closes the window.
         		  con.close();      	   			    		
         	  } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
         	  
            }
        });
		// Sizes the frame to its contents before centering it, so centering uses the final size.
		frame.pack();
		Fun.center(frame);
        frame.setVisible(true);
	}
}
