/*
 * Builds a Swing window in which the user picks a date range and starts a printout by passing the
 * startup arguments plus the chosen dates to Li05p14_1.main. The constructor reads seven
 * positional arguments, loads settings from IniXml.opcije, opens a JDBC connection, presets the
 * date fields from the year argument and lays out the panels. main constructs one instance, then
 * calls main_1 on it, which reloads the settings, reopens that instance's connection and
 * constructs a second instance. That second instance is the window made visible, and closing it
 * closes both connections.
 */
package hr.obradex.li.li05p01;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Rekapitulacija prenesenih faktura u SD - odabir perioda i pokretanje stampe (Li05p14_1).
 * 
 * *********************************
 * 
 * PARAMETRI:
 *   args[0] :: poduzece
 *   args[1] :: nivo na kojem stojim
 *   args[2] :: skladiste
 *   args[3] :: trgovina
 *   args[4] :: godina
 *   args[5] :: status
 *   args[6] :: operater
 * 
 * POVRATNA VRIJEDNOST: /
 */
public class Li05p14 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf"
	 * from it.
	 */
	public String w_prghelp = "Li05p14";
	public String helpDirectory = "";
	
	public String databaseDirectory = ""; 
	
	public String sNameOfPdf = ""; 
	public String acrobatpath   = ""; 
	public String pdfDirectory  = ""; 
	
	/**
	 * Connection settings come from IniXml.opcije, with "N/A" passed as the default for any
	 * missing key.
	 */
	public String dbDriver   = "";             
	public String dbUrl      = "";        
	public String dbUser     = "";  
	public String dbPassword = "";
	
	/**
	 * Opened by the constructor; main_1 closes and reopens it on the first instance, and the
	 * window listener closes it together with the shown frame's own connection.
	 */
	public Connection con;
	
	public String naziv_liste = ""; 
	
	public JFrame frame;
	
	/**
	 * Positional arguments kept as strings; p_godina must parse as an integer or the constructor
	 * throws NumberFormatException while setting the dates.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	
	protected JLabel poruka;
	
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JCheckBox b_godina;

	/**
	 * Needs at least seven arguments; fewer raise ArrayIndexOutOfBoundsException before any UI is
	 * built.
	 */
	public Li05p14(String[] args) {
	    super.setTitle("Rekapitulacija prenesenih faktura u SD");
	    
	    //-----------------------------------------------------------------------------------
	    //--- Parametri : redom     *******************
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		//-----------------------------------------------------------------------------------
	    
		//----------------------------------------------------------------------------------------------------------
		//---   UCITAVANJE PARAMETARA IZ XML FAJLA
		//----------------------------------------------------------------------------------------------------------
		try {
			// A failure to load the settings is only printed, and construction continues with the
			// lookups below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver      = IniXml.opcije.get("dbDriver", "N/A");           
		dbUrl         = IniXml.opcije.get("dbUrl", "N/A");      
		dbUser        = IniXml.opcije.get("dbUser", "N/A");
		dbPassword    = IniXml.opcije.get("dbPassword", "N/A");  

		
		//----------------------------------------------------------------------------------------------------------
		//---   OTVARANJE KONEKCIJE NA BAZU
		//----------------------------------------------------------------------------------------------------------
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
		
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets older JDBC drivers register themselves with
			// DriverManager; any failure here leaves con unset and the window is still built.
			Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }
	
	    w_datumod = new javax.swing.JFormattedTextField(new java.text.SimpleDateFormat("dd.MM.yyyy"));
	    w_datumdo = new javax.swing.JFormattedTextField(new java.text.SimpleDateFormat("dd.MM.yyyy"));
	    
	    b_godina = new javax.swing.JCheckBox(); 
	    b_godina.setSelected(true);
	    
	    GregorianCalendar danas = new GregorianCalendar();
	    GregorianCalendar ddo = new GregorianCalendar();
	    
	    // If the year argument is the current year, the end date is today; otherwise it is 31.12
	    // of that year, so for a past year Y the field shows 31.12.Y.
	    if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
	       w_datumdo.setValue(new Date());
	    } 
	    else {
	       // The calendar keeps the current time of day, and the fields are resolved only when
	       // getTimeInMillis is called; the dd.MM.yyyy format hides the time.
	       ddo.set(Calendar.DATE,31);
	       ddo.set(Calendar.MONTH,11);
	       ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
	  	   Date doset = new Date();
	       doset.setTime(ddo.getTimeInMillis());
	   	   w_datumdo.setValue(doset);
	    }
	    
	    // The start date is always 1 January of the year argument, whichever branch set the end
	    // date.
	    GregorianCalendar dod = new GregorianCalendar();
	    dod.set(Calendar.DATE,1);
	    dod.set(Calendar.MONTH,0);
	    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
	    Date odset = new Date();
	    odset.setTime(dod.getTimeInMillis());

   	    w_datumod.setValue(odset);

   	    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
	    
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	      
	    w_datumod.setToolTipText(Fun.Convert("od datuma"));
	    w_datumdo.setToolTipText(Fun.Convert("do datuma"));

	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
	    
	    // The spaces give the message label a starting width; the print action later resets the
	    // text to a single space.
	    poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    
	    JPanel textControlsPane = new JPanel();
	    
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    // The same constraints object is reused for every component, so this left inset of 5
	    // applies to all of them.
	    c.insets.left = 5;

	    textControlsPane.setLayout(gridbag);
	      
	    c.anchor = GridBagConstraints.WEST; 
	    c.fill = GridBagConstraints.NONE;      //reset to default
	    c.weightx = 0.0;                       //reset to default
	    c.weighty = 0.0;                       //reset to default
	    c.gridx = 0;
	    // Both labels and fields share row 3; GridBagLayout only orders rows, so row 13 for the
	    // message simply places it below.
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumodLabel, c);
	    textControlsPane.add(w_datumodLabel);
	    
	    c.gridx = 1;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumod, c);
	    textControlsPane.add(w_datumod);
	    
	    c.gridx = 2;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdoLabel, c);
	    textControlsPane.add(w_datumdoLabel);
	    
	    c.gridx = 3;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdo, c);
	    textControlsPane.add(w_datumdo);
	    
	    c.anchor = GridBagConstraints.CENTER; 
	    // REMAINDER makes the message span the whole row under the four date controls, centred.
	    c.gridwidth = GridBagConstraints.REMAINDER;     //end row
	    c.gridx = 0;
	    c.gridy = 13;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	                                BorderFactory.createTitledBorder(""),
	                                BorderFactory.createEmptyBorder(5,5,5,5)));
	      
	    JPanel leftPane = new JPanel(); 
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); 
        leftPane.setLayout(leftBox); 
        leftPane.add(textControlsPane);
	    
        JPanel p = new JPanel();
       
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp   = new JButton(Fun.Convert("Pomoć"));
		final JButton wstampa1  = new JButton(Fun.Convert("Štampa"));		
		
		// Alt+H triggers help and Alt+P triggers print.
		whelp.setMnemonic(KeyEvent.VK_H);               
		wstampa1.setMnemonic(KeyEvent.VK_P);               
		
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Twenty slots are passed, and those not filled below stay empty strings.
				String[] par = {"","","","","","","","","","","","","","","","","","","",""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li05p14_1";

				try {
					par[6] = p_operater;
					// getText returns the field text as shown in dd.MM.yyyy, including edits not
					// yet committed to the field's value.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					// par[9] carries the checkbox state as "1" when selected and "0" otherwise;
					// the constructor preselects it.
					if(b_godina.isSelected() == true) {
						par[9] = "1";				
					}
					else {						
						par[9] = "0";				
					}
					// Calling main through an instance runs the static method, so the printout
					// runs synchronously on the event thread before the message is reset.
					Li05p14_1 myprg = new Li05p14_1();
					myprg.main(par);
					
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} 
				catch (Exception ep) {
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
		        String [] ppp = new String[1];
		    	// Forms the help file path from the configured directory and w_prghelp, and hands
		    	// it to Fun.run as a one-element array.
		    	ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
			    try { 
                    Fun.run(ppp);  //ovo je globalna metoda
			    } catch (Exception e) {
				    e.printStackTrace();
			    }
		     }
	    });
	    
	    p.add(wstampa1);
	    p.add(whelp);

	    // BoxLayout is installed after the buttons are added, which works because positions are
	    // computed only when the panel is validated.
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); 
        p.setLayout(leftBox1);
		        
        // Stacks the date panel above the button row.
        JPanel contentPane = new JPanel();
      	BoxLayout box = 
    		new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      	contentPane.setLayout(box);
      	contentPane.add(leftPane);
	    contentPane.add(p);
	        
	    setContentPane(contentPane);
	}
	    
	/**
	 * The buttons use their own anonymous listeners, so events never reach this method.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	    
	/**
	 * This repeats the setup done in the constructor, then opens a second window. The window
	 * listener closes both this object's con and the one opened by the window's own constructor.
	 */
	public void main_1(String[] args) {
			
		//-----------------------------------------------------------------------------------
		//--- Parametri : redom     *******************
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		//-----------------------------------------------------------------------------------

		//----------------------------------------------------------------------------------------------------------
		//---   UCITAVANJE PARAMETARA IZ XML FAJLA
		//----------------------------------------------------------------------------------------------------------
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver      = IniXml.opcije.get("dbDriver", "N/A");           
		dbUrl         = IniXml.opcije.get("dbUrl", "N/A");      
		dbUser        = IniXml.opcije.get("dbUser", "N/A");
		dbPassword    = IniXml.opcije.get("dbPassword", "N/A");  

		//----------------------------------------------------------------------------------------------------------
		//---   OTVARANJE KONEKCIJE NA BAZU
		// ----------------------------------------------------------------------------------------------------------
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
		
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection the constructor opened on this instance before reconnecting,
			// so this instance keeps a single open connection.
			if (con != null) con.close();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }
	
		// The new instance runs the full constructor again, including opening its own connection.
		frame = new Li05p14(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// The frame field is typed JFrame, so it is cast back to reach the shown
					// window's connection when it closes.
					Connection fc = ((Li05p14) frame).con;
					if (fc != null) fc.close();
					// If this instance's con is null, the NullPointerException is caught and
					// printed below.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}	
			}
		});
		// Sizes the window to 500 by 200, centres it with Fun.center, and only then makes it
		// visible.
		frame.setSize(500, 200);
		Fun.center(frame);
		frame.setVisible(true);
	}
	public static void main(String[] args) {
		// This first instance is never shown; it only hosts the call to main_1, which creates the
		// visible window.
		Li05p14 m = new Li05p14(args);
        m.main_1(args); 	
	}
}
