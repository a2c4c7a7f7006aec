/*
 * Shows a small Swing form that collects an inventory date and passes it to Vp10p03, together with
 * seven working-context values taken from the command line. The constructor loads paths and
 * database settings through IniXml, opens a JDBC connection and builds the form. main builds one
 * instance and calls main_1 on it, which reloads the settings, replaces that instance's
 * connection, then builds and shows a second window and keeps it in the static field m. The OK
 * button hands an 18-slot argument array to Vp10p03.main and then hides and disposes m, and
 * closing that window closes both connections.
 */
package hr.obradex.mpvp.vp10p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp10p03_4 extends MyJFrame implements ActionListener {
	
	// Parametri
	public  String   w_prghelp    = "Vp10p03_4";

	public  String helpDirectory   = "";
	public  String databaseDirectory   = "";
	public  String sNameOfPdf      = "";
	public  String acrobatpath     = "";
	public  String pdfDirectory    = "";
	public  String dbDriver        = "";
	public  String dbUrl           = "";
	public  String dbUser          = "";
	public  String dbPassword      = "";
	public  Connection con;

	public String naziv_cjenika   = "Rekapitulacija primki";
	public String dateFormat      = "dd/MM/yyyy";
	public  JFrame frame;
	/**
	 * Set by main_1 to the window it shows. The OK handler hides and disposes whatever this refers
	 * to, so before main_1 runs it is still null.
	 */
	public static JFrame m;


	// Podaci o podrucju rada - prenose se iz main-a
	public String p_poduzece    = "0" ;
	public String p_nivo        = "0" ;
	public String p_skladiste   = "0" ;
	public String p_trgovina    = "0" ;
	public String p_godina      = "0" ;
	public String p_status      = "0" ;
	public String p_operater    = "" ;
	public String w_filter      = "" ;

	protected JLabel poruka;
	public  String    werrmsg    = "";

	// Vrijednosti input polja
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_stranaod;
	public JFormattedTextField w_stranado;
	public final        JButton wartikli;
	public JCheckBox b_novastrana;
	public JCheckBox b_sumirati;
	public static JComponent p_artikal;

	/**
	 * args must hold at least seven entries, in the order of the p_ fields above, from p_poduzece
	 * through p_operater. Fewer throw ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Vp10p03_4(String[] args) {

		super.setTitle("Poravnanje viškova VP");

		// Initializacija parametara
	    p_poduzece  = args[0] ;
	    p_nivo      = args[1] ;
	    p_skladiste = args[2] ;
	    p_trgovina  = args[3] ;
	    p_godina    = args[4] ;
	    p_status    = args[5] ;
	    p_operater  = args[6] ;

	    // Initializacija putova i informacija o bazi --------------------------------------
		try { IniXml.IniXml(); } catch ( Exception ep) { ep.printStackTrace(); }

		// Every key is read with "N/A" passed as the fallback value.
		helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A") ;
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A") ;
		dbDriver           = IniXml.opcije.get("dbDriver", "N/A") ;
		dbUrl              = IniXml.opcije.get("dbUrl", "N/A") ;
		dbUser             = IniXml.opcije.get("dbUser", "N/A") ;
		dbPassword         = IniXml.opcije.get("dbPassword", "N/A") ;
		
		// No separator is added, so pdfDirectory must end with one. For example, "/pdf/" gives
		// "/pdf/Rekapitulacija primki.pdf".
		sNameOfPdf         =  pdfDirectory + naziv_cjenika + ".pdf";
		
		// If loading the driver or connecting fails, the exception is printed and con stays null,
		// but the form is still built.
		try {
			// Connect to database
			String sDriverName =dbDriver;
			Class.forName(sDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	    // Initializacija polja -----------------------------------------------------------
		
		w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Starts the field at the current date in the dd/MM/yyyy pattern. The OK handler reads
		// getText rather than the parsed value, so typed text is passed on as it stands.
		w_datumod.setValue(new Date());
		
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_datumod.setColumns(6);

		// The blank text gives the message label some width in the layout before any message is
		// set.
		poruka = new JLabel("                                    ");
    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
    	poruka.setForeground(Color.red);
    	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    //++++++++++++++++++++++++++++++++++++++
		// Napravi body frame
	    //++++++++++++++++++++++++++++++++++++++
	    JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One GridBagConstraints object is reused for every cell, so these insets and the WEST
		// anchor carry over to later cells until they are changed.
		c.insets.left = 5;
		c.insets.top = 10;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// The message goes on row 5 and spans the rest of the row. Rows 1 to 4 hold nothing and
		// take no height, so it lands directly under the date row.
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
	    //++++++++++++++++++++++++++++++++++++++
		// Napravi buttone
	    //++++++++++++++++++++++++++++++++++++++
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	    JPanel p = new JPanel();

		wartikli = new JButton("Artikli");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));

	    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
	    JButton wstampa1  = new JButton(Fun.Convert("OK"));
	    whelp.setMnemonic(KeyEvent.VK_H); 
	    wartikli.setMnemonic(KeyEvent.VK_A); 
	    wstampa1.setMnemonic(KeyEvent.VK_O); 
	    wstampa1.addActionListener(new ActionListener(){

		    public void actionPerformed(ActionEvent e){
	
		        // Slots 0 to 7 are filled below and the other ten stay empty strings, so Vp10p03
		        // always receives an 18-element array.
		        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		    	par[0]=p_poduzece;
		    	par[1]=p_nivo;
		    	par[2]=p_skladiste;
		    	par[3]=p_trgovina;
		    	par[4]=p_godina;
		    	par[5]=p_status;
		    	par[6]="Vp10p03_4";
		    	try{
			    	par[6]=p_operater;	
			    	par[7]=w_datumod.getText();
	
			        Vp10p03 myprg = new Vp10p03(par);
			    	try {
			    		myprg.wait(100);
			    	}
			    	catch (Exception e1) {
	
			    	}
			    	// Gets the same array as the instance built above. Afterwards the shown window
			    	// held in the static m is hidden and disposed, and any exception there, such
			    	// as m still being null, is swallowed.
			    	Vp10p03.main(par);
			    	try {
						m.setVisible(false);
						m.dispose();
				    }
				    catch (Exception e1) {
		
				    }
	
		    	}
		    	catch (Exception ep) { ep.printStackTrace();}
		    }
	    });
	    wcancel.addActionListener(new ActionListener(){

		    public void actionPerformed(ActionEvent e){

		    }
	    });

	    whelp.addActionListener(new ActionListener(){

		    public void actionPerformed(ActionEvent event){
		        // The path is helpDirectory, a slash and w_prghelp. For example, "/docs" gives
		        // "/docs/Vp10p03_4.pdf", which is passed to Fun.run as a one-element array.
		        String[] ppp = {helpDirectory +"/"+w_prghelp+".pdf"};
			    try {
			        Fun.run(ppp);
			    }
			    catch (Exception e) {
			    	e.printStackTrace();
			    }
		    }
	    });
	    
	    // Only logs to the console when the date field loses focus. The value is not checked here.
	    w_datumod.addFocusListener(new FocusAdapter() {
	        public void focusLost(FocusEvent e) {
	        	System.out.println("fokus lost2------");
	        }
	      });
		
	    
	    p.add(whelp);
	    p.add(wstampa1);
	    
	    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
	    // BoxLayout arranges the children the panel holds when layout happens, so setting it after
	    // the buttons are added still places them side by side.
	    p.setLayout(leftBox1);
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);

	    this.setContentPane(contentPane);

	}
	
	/**
	 * Needed for ActionListener. Each button has its own anonymous listener, so this method does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Takes the same seven-entry argument rule as the constructor. It repeats the settings load
	 * and reconnect on this instance, then builds the window that is actually shown.
	 */
	public void main_1(String[] args) {

	    // Setiranje parametara
	    p_poduzece  = args[0] ;
	    p_nivo      = args[1] ;
	    p_skladiste = args[2] ;
	    p_trgovina  = args[3] ;
	    p_godina    = args[4] ;
	    p_status    = args[5] ;
	    p_operater  = args[6] ;

	    // Initializacija putova i informacija o bazi --------------------------------------
		try { IniXml.IniXml(); } catch ( Exception ep) { ep.printStackTrace(); }

		helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A") ;
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A") ;
		dbDriver           = IniXml.opcije.get("dbDriver", "N/A") ;
		dbUrl              = IniXml.opcije.get("dbUrl", "N/A") ;
		dbUser             = IniXml.opcije.get("dbUser", "N/A") ;
		dbPassword         = IniXml.opcije.get("dbPassword", "N/A") ;
		
		sNameOfPdf         =  pdfDirectory + naziv_cjenika + ".pdf";
		
		try {
			// Connect to database
			String sDriverName =dbDriver;
			Class.forName(sDriverName).newInstance();
			// The old connection is closed only after the driver class loads. If loading throws,
			// control jumps to the catch and the previous connection stays open.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	    // Napravi Glavni prozor
        frame = new Vp10p03_4(args);
        m = frame;

	    // On close this shuts the window's own connection and the one opened in main_1; if that is
	    // null or the close fails, the exception is caught and printed.
	    frame.addWindowListener (new WindowAdapter () {
	        public void windowClosed(WindowEvent e) {
	        	try {
	        		Connection fc = ((Vp10p03_4) frame).con;
	        		if (fc != null) fc.close();
	    		    con.close();
	    		}
	    		catch (Exception sqle) {
	    			   sqle.printStackTrace();
	    			   System.out.println(sqle.getMessage());
	    		}
	        }
	    });
	    // Prikazi prozor
	    frame.setSize(400, 150);
	    Fun.center(frame);
	    frame.setVisible(true);

	}

	
	
	
	public static void main(String[] args) {
		System.out.println("Eto mainnnnnnnn");
 
		// This local m shadows the static field. This first instance is never shown, and main_1 on
		// it builds and displays the second window.
		Vp10p03_4 m=new Vp10p03_4(args);
		m.main_1(args);

	}
}
