/*
 * Builds a Swing form that collects filters for a report of workers by hour type and hands them to
 * Ug20p01_1. main constructs one instance and calls main_1 on it. main_1 reloads the settings,
 * reopens that instance's connection and constructs the frame that is actually shown. Every
 * constructor call reads seven positional args, loads settings through IniXml, and opens its own
 * JDBC connection. It uses that connection at once, through GetBroj, to preset the
 * processing-number range. Pressing OK packs the stored args and the form state into fixed slots
 * of a 20-element String array and passes it to Ug20p01_1.main.
 */
package hr.obradex.ug.ug20p01;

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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 *  Suradnici po vrstama sati
 */
public class Ug20p01 extends MyJFrame implements ActionListener {
	
	/**
	 * Combined with helpDirectory by the help button to form the PDF path, so renaming it changes
	 * which help file opens.
	 */
	public String w_prghelp = "Ug20p01";
	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and needed by GetBroj before the form fields are filled; the
	 * window listener in main_1 closes it.
	 */
	public Connection con;
	public String naziv_liste = "Rekapitulacija po vrstama sati";
	public JFrame frame;
	
	/**
	 * The p_ fields hold positional args 0 to 6 and are copied unchanged into par[0] to par[6]
	 * when OK is pressed.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina= "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	
	protected JLabel poruka;

	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
	
	private JCheckBox b_rsati;
	private JCheckBox b_oj;
	
	private JFormattedTextField w_vrsatod; 
	private JFormattedTextField w_vrsatdo;
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
	
	public Ug20p01(String[] args) {
		super.setTitle("Suradnici po vrstama sati");
		// args must have at least seven elements; a shorter array throws
		// ArrayIndexOutOfBoundsException before any settings or UI are set up.
		p_poduzece = args[0] ;
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
    
		try { 
			// A failure to load the settings is only printed, and the lookups below still run
			// against whatever IniXml.opcije holds.
			IniXml.IniXml(); 
		} catch (Exception ep) { 
				ep.printStackTrace(); 
		} 
		
		// Every key that is missing falls back to the literal N/A, so a missing dbUrl or dbDriver
		// surfaces as a connection error rather than a null.
		helpDirectory         =  IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory            = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory          =  IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath           =  IniXml.opcije.get("acrobatpath","N/A");
		dbDriver              =  IniXml.opcije.get("dbDriver","N/A");
		dbUrl                 =  IniXml.opcije.get("dbUrl","N/A");
		dbUser                =  IniXml.opcije.get("dbUser","N/A");
		dbPassword            =  IniXml.opcije.get("dbPassword","N/A");
		
		try {
			String databaseDriverName = dbDriver; 
			// The driver class is loaded by name before getConnection; if either step fails, con
			// stays null and GetBroj's query fails inside its own try, giving 0.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}
		//=== FORMATES ===============================================================
		DecimalFormat f_vrsat     = new DecimalFormat("####");
		DecimalFormat f_brobrad   = new DecimalFormat("######");
		
	    //=== text fields ===========================================================
		w_brobradod     = new JFormattedTextField(f_brobrad);
		w_brobraddo     = new JFormattedTextField(f_brobrad);
		w_vrsatod       = new JFormattedTextField(f_vrsat);
		w_vrsatdo       = new JFormattedTextField(f_vrsat);
	    // Both ends of the processing range start at the company's highest brobrad, so by default
	    // exactly one processing run is selected.
	    w_brobradod.setValue(new Integer( GetBroj(p_poduzece) ));
	    w_brobraddo.setValue(new Integer( GetBroj(p_poduzece) ));
	    // The hour-type range defaults to 1 through 9999, the largest value the four-digit pattern
	    // displays.
	    w_vrsatod.setValue(new Integer( 1 ));
	    w_vrsatdo.setValue(new Integer( 9999 ));
	    
	    //==== Check boxes ==========================================================
	    b_rsati   = new JCheckBox();
	    b_oj      = new JCheckBox();
	    
	    //==== Radio buttons ========================================================
		button1 = new JRadioButton("Svi radnici", true);
		button2 = new JRadioButton("Aktivni", false);
		button3 = new JRadioButton("Otišli", false);
		
		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);

	    //=== labels ===============================================================
		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel   = new JLabel("Do obrade");
		JLabel w_vrsatodLabel   = new JLabel("Od vrste");
		JLabel w_vrsatdoLabel     = new JLabel("Do vrste");
		
		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_vrsatodLabel.setLabelFor(w_vrsatod);
		w_vrsatdoLabel.setLabelFor(w_vrsatdo);
		
		//=== Group the radio buttons. ===========================
		ButtonGroup group  = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		
		ButtonGroup group2  = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);
		
	    Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.DATE, -5);
	    
	    //=== tool tip ===========================================================
	    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
	    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
	    
	    w_vrsatod.setToolTipText(Fun.Convert("/u0160ifra vrsate sati od "));
	    w_vrsatdo.setToolTipText(Fun.Convert("/u0160ifra vrsate sati do "));
	   
	   
	    b_rsati.setToolTipText("Suradnike pokazati po vrstama sati");
	    // b_rsati is not added to any panel, so the selection set here is what the OK handler
	    // sends as par[10].
	    b_rsati.setSelected(true);
	    
	    JLabel bl_oj   = new JLabel("Podaci po OJ");
	    b_oj.setToolTipText("Suradnike pokazati po OJ?");
	    b_oj.setSelected(true);
	    
	   
	    //=== set number of columns ==============================================
	    w_brobradod.setColumns(6);
	    w_brobraddo.setColumns(6);
	    w_vrsatod.setColumns(4);
	    w_vrsatdo.setColumns(4);
	   
	    // The run of spaces gives the message label an initial width before any text is set; the
	    // OK handler later clears it.
	    poruka = new JLabel("                                      ");
	    poruka.setHorizontalAlignment(JLabel.CENTER); 
		poruka.setForeground(Color.red);	
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		//--------- Labela i polje od  -------------------------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
	    // The single constraints object c is reused for every cell, so anchor WEST, fill NONE and
	    // the 5-pixel left inset carry over to all cells until the message row changes them.
	    c.insets.left=5;
	    
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
	                
	    c.fill = GridBagConstraints.NONE;   
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Grid layout: rows 2 and 3 hold label/field pairs in columns 0 to 3, row 4 the status
		// radios, row 5 the sort radios, and row 6 the OJ checkbox. Rows 0 and 1 hold nothing and
		// take no space.
		c.gridx = 0; 
		c.gridy = 2; 
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(w_brobradodLabel, c);
		textControlsPane.add(w_brobradodLabel);
	
        c.gridx = 1; 
        c.gridy = 2; 
        c.gridwidth = 1;  
        c.gridheight = 1;
        gridbag.setConstraints(w_brobradod, c);
        textControlsPane.add(w_brobradod);
        
        c.gridx = 2; 
        c.gridy = 2; 
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_brobraddoLabel, c);
        textControlsPane.add(w_brobraddoLabel);
    
        c.gridx = 3; 
        c.gridy = 2; 
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_brobraddo, c);
        textControlsPane.add(w_brobraddo);
        
    	c.gridx = 0; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrsatodLabel, c);
		textControlsPane.add(w_vrsatodLabel);
			
        c.gridx = 1; 
        c.gridy = 3; 
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_vrsatod, c);
        textControlsPane.add(w_vrsatod);
        
        c.gridx = 2; 
        c.gridy = 3; 
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_vrsatdoLabel, c);
        textControlsPane.add(w_vrsatdoLabel);
    
        c.gridx = 3; 
        c.gridy = 3; 
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_vrsatdo, c);
        textControlsPane.add(w_vrsatdo);
        
        //===== Radio buttons =====================================================
        c.gridx = 1; 
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
			
		c.gridx = 2; 
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);	
		
		c.gridx = 3; 
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button3, c);
		textControlsPane.add(button3);	
		
		c.gridx = 1; 
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button4, c);
		textControlsPane.add(button4);
			
		c.gridx = 2; 
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button5, c);
		textControlsPane.add(button5);
		
		//===== Check box ==========================================================
	
		c.gridx = 1; 
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_oj, c);
		textControlsPane.add(bl_oj);
			
		c.gridx = 2; 
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_oj, c);
		textControlsPane.add(b_oj);
		//=== poruka ===============================================================
		c.gridwidth = GridBagConstraints.REMAINDER; 
        c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0; 
	    c.gridy = 7; 
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);
	    
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	                                 BorderFactory.createTitledBorder(""),
	                                 BorderFactory.createEmptyBorder(5,5,5,5)));
	    
	 	//===== Put the panel in the left pane ===================================	        	         
		JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	    
	    JPanel buttonPane = new JPanel();
	    
	    JButton wok = new JButton("Ok");
	    JButton wcancel = new JButton("Clear");
	    JButton whelp = new JButton("Pomoć");
	    
	  //  Add action on keyboard
		wok.setMnemonic(KeyEvent.VK_O);	
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
			  
				// par has 20 slots; only 0 to 14 are filled below, and 15 to 19 are passed as
				// empty strings.
				String[] par = { "","","","","","","","","","","","","","","","","","","",""  } ;
				
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug20p01_1";	
				try { 
					// par[6] is overwritten here, so the value passed is always the operator.
					par[6] = p_operater;
				
					//-----------------------------------------------------------------------
					if( b_oj.isSelected() ) 
						par[7] = "1";
					else
						par[7] = "0";
					//-----------------------------------------------------------------------
					//====== Radio buttons ---------------------------------------------------
					if (button1.isSelected()) 
						par[8] = "1";
					
					if (button2.isSelected())
						par[8] = "2";
					
					if (button3.isSelected())
						par[8] = "3";
					
					// par[9] is 1 for the Šifri button and 2 for the Prezimenu button.
					if (button4.isSelected()) 
						par[9] = "1";
					
					if (button5.isSelected())
						par[9] = "2";
					//-----------------------------------------------------------------------
					if( b_rsati.isSelected() ) 
						par[10] = "1";
					else
						par[10] = "0";
					//-----------------------------------------------------------------------
					par[11] = w_vrsatod.getText();
					par[12] = w_vrsatdo.getText(); 
					par[13] = w_brobradod.getText(); 
					par[14] = w_brobraddo.getText();
					
					// A new Ug20p01_1 is created on every press. If it throws, the exception is
					// only printed and the message line is not cleared.
					Ug20p01_1 myprg = new Ug20p01_1();
					myprg.main(par);

					// clear the message line
					poruka.setForeground(Color.red);
			        poruka.setText("");
    			} catch (Exception ep) {  
    				ep.printStackTrace();
    			}
			}
		});
		
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// For example, a helpDirectory of /help gives /help/Ug20p01.pdf, which is passed
				// to Fun.run as a one-element array.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); } ;
			}
		});
	    // Only OK and help are placed in the button row.
	    buttonPane.add(wok);
	    buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane,BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
			
	//===== Put everything together =======================================
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
	
	// ---------------------------------------------------------------------------
		setContentPane(contentPane);
	}
	
	//-----------------------------------------------------------------------
	private int GetBroj( String w_poduzece ) {
		int res = 0;
    	try {
    	   	String sql =  " select max(brobrad)" 
    	   				+ "    from  tparmobr_ug" 
    	   				+ "  where poduzece = ?";
    	   	
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	// The company arg is trimmed and parsed as an int; a non-numeric value throws
        	// NumberFormatException, which is caught, so the method returns 0.
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        	ResultSet rs = stmt_read.executeQuery();	
            // max always returns one row even when the company has no rows; in that case the
            // column is SQL NULL and the result is whatever Fun.myGetInt gives for it.
            if (rs.next()) { res = Fun.myGetInt(rs, 1);}
            rs.close(); 
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace(); 
            System.out.println(sqle.getMessage());
        }
    	return res;
    }
	/**
	 * Needed because the class implements ActionListener; the buttons use their own anonymous
	 * listeners, so this does nothing.
	 */
	public void actionPerformed(ActionEvent e) {}
	
	//-----------------------------------------------------------
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		try { 
			IniXml.IniXml(); 
		} catch (Exception ep) { 
			ep.printStackTrace(); 
		} 
		
		helpDirectory         =  IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory     =  IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory          =  IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath           =  IniXml.opcije.get("acrobatpath","N/A");
		dbDriver              =  IniXml.opcije.get("dbDriver","N/A");
		dbUrl                 =  IniXml.opcije.get("dbUrl","N/A");
		dbUser                =  IniXml.opcije.get("dbUser","N/A");
		dbPassword            =  IniXml.opcije.get("dbPassword","N/A"); 
		
		// No separator is added, so pdfDirectory must end with one; for example /out/ gives
		// /out/Rekapitulacija po vrstama sati.pdf.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		try {
			String databaseDriverName = dbDriver; 
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection this instance opened in its constructor before replacing it
			// with a new one.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}
		//======================================
		
		frame = new Ug20p01(args);
		
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closes the shown frame's connection first, then the one held by the instance
					// that ran main_1.
					if (((Ug20p01) frame).con != null) ((Ug20p01) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace(); 
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		//==================================================================== 
		frame.setSize(550,220);
		Fun.center(frame);
		frame.setVisible(true);  
    }
	
	//------------------------------------------------------  MAIN -----------------------------------------------------------------------------------	
	public static void main(String[] args) {
		Ug20p01 m = new Ug20p01(args);
		m.main_1(args);
	}
}
