/*
 * Sets up a Swing window that collects two dates and a set of object-type checkboxes, then hands
 * them with the session parameters to the Fu01p04_1 report. The constructor reads settings through
 * IniXml, opens one JDBC connection and lays out all controls with XmFormLayout. The print button
 * packs everything into an eleven-element string array, and the exit button and window-closing
 * handler both close the shared connection. The help button opens this program's PDF from the help
 * directory.
 */
package hr.obradex.fu.fu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu01p04 extends MyJFrame implements ActionListener {
	
/**
 * Base name of the help PDF; the help button appends ".pdf" and prefixes helpDirectory.
 */
String w_prghelp = "Fu01p04";
	
	String helpDirectory    = "";
	String databaseDirectory= "";
	String sNameOfPdf       =  "";
	String acrobatpath      =  "";
	String pdfDirectory     = "";
	String dbDriver         = "";
	String dbUrl            = "";
	String dbUser           =  "";
	String dbPassword       =  "";
	String dateFormat       =  "";
	
	/**
	 * Single connection shared by the window; it stays null if the driver or connection step
	 * fails, so the later close calls then throw and land in their catch blocks.
	 */
	Connection con;
	JFrame frame;
	/**
	 * Session parameters copied from the launcher arguments and passed unchanged to the report as
	 * par[0] to par[6].
	 */
	String p_poduzece  = "0";
	String p_nivo      = "0";
	String p_skladiste = "0";
	String p_trgovina  = "0";
	String p_godina    = "0";
	String p_status    = "0";
	String p_operater  = "";

	/**
	 * Status line under the form; the print handler resets it to a blank after creating the
	 * report.
	 */
	JLabel poruka;
	
	JFormattedTextField w_oddatum;
	JFormattedTextField w_dodatum;
	
	JCheckBox button_privreda;
	JCheckBox button_stanovnistvo;
	JCheckBox button_turizam;
	JCheckBox button_obrtnici;
	JCheckBox button_cervar;
	JCheckBox button_odmaralista;
	JCheckBox button_svi;

	/**
	 * Requires at least seven arguments, in the order poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater; fewer raises ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Fu01p04(String[] args) {
		super.setTitle("Pregled broja korisnika i njihove kvadrature na dan");
		
		frame = this;
		
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		
		try{
			// Loads settings into IniXml.opcije; a failure is only printed, so the lookups below
			// still run.
			IniXml.IniXml();

		} catch (Exception ep) {
				    ep.printStackTrace();
		}
	
		// Each lookup passes a fallback value; dateFormat falls back to a day/month/year pattern,
		// which then drives both date fields.
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class by the configured name before asking DriverManager for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} 
		catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

	
		// Closing the window only closes the connection; the exit button additionally hides and
		// disposes the frame.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
		   		try {
		    		con.close();
		    	} 
		         catch (Exception sqle) {
			            sqle.printStackTrace();
			            System.out.println(sqle.getMessage());
		         }
		     	}
		});

		// Both fields parse and display with the same configured pattern, so the text sent to the
		// report uses that pattern too.
		w_oddatum  = new JFormattedTextField(new SimpleDateFormat(dateFormat));    
		w_dodatum  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		
		// Starts from the current moment and replaces only the year, so month, day and time of day
		// are kept; with p_godina N the first field shows today's day and month in year N and the
		// second the same day in N-1.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.YEAR,Fun.Str2Int(p_godina));
		Date wod = new Date(dod.getTimeInMillis());
		dod.add(Calendar.YEAR, -1);
		Date wdo = new Date(dod.getTimeInMillis());
		w_oddatum.setValue(wod); 
		w_dodatum.setValue(wdo);

		JLabel l_od = new JLabel  (Fun.Convert("Usporedi "));
		JLabel l_do = new JLabel  (Fun.Convert("sa"));

		l_od.setLabelFor(w_oddatum);
		l_do.setLabelFor(w_dodatum);

		w_oddatum.setToolTipText(Fun.Convert("Usporedi prvi datum sa drugim datumom"));
		w_dodatum.setToolTipText(Fun.Convert("Usporedi prvi datum sa drugim datumom"));

		w_oddatum.setColumns(6);
		w_dodatum.setColumns(6);
		
		// All checkboxes start unselected; the numbers in the labels are shown to the user only,
		// while the report receives the single digits appended in the print handler.
		button_turizam       = sredi_dugmice ("Turizam  (100)"       , "resources/images/buttons/rb.gif" , false );
		button_privreda      = sredi_dugmice ("Privreda (111-118)"   , "resources/images/buttons/rb.gif" , false );
		button_stanovnistvo  = sredi_dugmice ("Stanovništvo (202 - 205)", "resources/images/buttons/rb.gif" , false );
		button_obrtnici      = sredi_dugmice ("Obrtnici (511 - 518)" , "resources/images/buttons/rb.gif" , false );
		button_odmaralista   = sredi_dugmice ("Odmarališta (600)"    , "resources/images/buttons/rb.gif" , false );
		button_cervar        = sredi_dugmice ("Červar (700)"          , "resources/images/buttons/rb.gif" , false );
		button_svi           = sredi_dugmice ("Svi tipovi objekata" , "resources/images/buttons/rb.gif" , false );

		// The run of spaces gives the label an initial width before any message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));
		
		
		JButton wstampa   = new JButton(Fun.Convert("Štampa"));
	   	JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));              
	   	JButton whelp   = new JButton(Fun.Convert("Pomoć"));
	   	
	   	whelp.setMnemonic(KeyEvent.VK_P);
	   	wizlaz.setMnemonic(KeyEvent.VK_I);
	   	wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		//Uses XmFormLayout as its LayoutManager to place the labels and
		//text fields.
        String[] constraints = {
        	
        	"l_od.vcenter=l_do.vcenter", "l_od.right=w_oddatum.left-10",
        	"w_oddatum.vcenter=l_do.vcenter", "w_oddatum.right=l_do.left-10",
        	"l_do.top=form.top+40" , "l_do.hcenter=form.hcenter",
        	"w_dodatum.vcenter=l_do.vcenter", "w_dodatum.left=l_do.right+10",
        	
        	"button_turizam.vcenter=form.top+100" , "button_turizam.left=form.hcenter-175",
        	"button_privreda.vcenter=button_turizam.vcenter" , "button_privreda.left=form.hcenter+25",
        	"button_stanovnistvo.vcenter=button_turizam.bottom+25" , "button_stanovnistvo.left=button_turizam.left",
        	"button_obrtnici.vcenter=button_stanovnistvo.vcenter" , "button_obrtnici.left=button_privreda.left",
        	"button_odmaralista.vcenter=button_stanovnistvo.bottom+25" , "button_odmaralista.left=button_turizam.left",
        	"button_cervar.vcenter=button_odmaralista.vcenter" , "button_cervar.left=button_privreda.left",
        	"button_svi.vcenter=button_odmaralista.bottom+25" , "button_svi.hcenter=form.hcenter",
        	
        	
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			
			"wizlaz.bottom=form.bottom-8",
			"wizlaz.hcenter=form.hcenter",
			
			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
			
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4"
        };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); // debug tekst

		textControlsPane.setLayout(mfm);
        
 		// The string keys must match the names used in the constraint array for XmFormLayout to
 		// position each component.
 		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_oddatum", w_oddatum);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_dodatum", w_dodatum);

        textControlsPane.add("button_turizam"      ,    button_turizam) ; 
        textControlsPane.add("button_privreda"     ,    button_privreda) ;
        textControlsPane.add("button_stanovnistvo" ,    button_stanovnistvo) ;
        textControlsPane.add("button_obrtnici"     ,    button_obrtnici) ;
        textControlsPane.add("button_odmaralista"  ,    button_odmaralista) ;
        textControlsPane.add("button_cervar"       ,    button_cervar) ;
        textControlsPane.add("button_svi"          ,    button_svi) ;

		textControlsPane.add("por",por);
		
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eleven slots: 0 to 6 session values, 7 and 8 the raw date texts, 9 the category
				// code, and 10 left empty.
				String[] par = {"0", "0", "0", 
						"0", "0", "0", "0", 
						"", "",   // pocetni datum, zavrsni datum
						"", ""}; 
				par[0] = p_poduzece;
				par[1] = p_nivo;     
				par[2] = p_skladiste; 
				par[3] = p_trgovina; 
				par[4] = p_godina;   
				par[5] = p_status;
				try {
					par[6] = p_operater;
					par[7]=  w_oddatum.getText() ;            // od datuma
			        par[8]=  w_dodatum.getText() ;             // sa datumom
			        
			        // Digits are appended in fixed order regardless of click order; for example
			        // ticking Obrtnici and Turizam gives "14", and no ticks leaves an empty
			        // string.
			        if ( button_turizam.isSelected() )      { par[9] += "1" ; } 
			        if ( button_privreda.isSelected() )     { par[9] += "2" ; } 
			        if ( button_stanovnistvo.isSelected() ) { par[9] += "3" ; } 
			        if ( button_obrtnici.isSelected() )     { par[9] += "4" ; } 
			        if ( button_odmaralista.isSelected() )  { par[9] += "5" ; } 
			        if ( button_cervar.isSelected() )       { par[9] += "6" ; } 
			        if ( button_svi.isSelected() )          { par[9] += "7" ; } 
			        
			        // The report is built from the array alone; this window keeps its own
			        // connection.
			        Fu01p04_1 myprg = new Fu01p04_1(par);
			        try{
			        	myprg.wait();
			        } catch (Exception e1) {  }
			        poruka.setText(Fun.Convert(" "));
			        
				} catch (Exception ex) { ex.printStackTrace(); }
			}
		} );

		// Hides first, then closes the connection, then releases the frame's resources.
		wizlaz.addActionListener (new ActionListener()     {
			public void actionPerformed(ActionEvent e) {
				Fu01p04.this.setVisible(false);
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				Fu01p04.this.dispose();
			}
		} );
		
        whelp.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent event) {
 	          	    // Builds the path as helpDirectory + "/Fu01p04.pdf" and passes it as the only
 	          	    // element to Fun.run.
 	          	    String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
 	       		      try {
 	          	    	 Fun.run( ppp );
 	         	} catch (Exception e) {
 	          	    	 e.printStackTrace();
 	           	}
 		      }
         });

		setContentPane(textControlsPane);
       	// Fixed 480 by 320 size, with Fun.center placing the window before it is shown.
       	setSize(480, 320);
        Fun.center(this);    
		setVisible(true);
	}
	
	/**
	 * Builds a checkbox whose normal, pressed, rollover, rollover-selected and selected states
	 * each use a separate image, with border, focus and background painting turned off so only the
	 * icon and text show. ImageIcon(String) reads these as file paths, so they resolve against the
	 * working directory.
	 */
	private JCheckBox sredi_dugmice ( String tekst, String ikonica, boolean selected) {
		
		JCheckBox button ;
			
		    button = new JCheckBox (tekst,  new ImageIcon(ikonica), selected);
	
            button.setPressedIcon     ( new ImageIcon ("resources/images/buttons/rbp.gif")  );
	        button.setRolloverIcon    ( new ImageIcon ("resources/images/buttons/rbr.gif")  );
	        button.setRolloverSelectedIcon(new ImageIcon("resources/images/buttons/rbrs.gif") );
	        button.setSelectedIcon    ( new ImageIcon("resources/images/buttons/rbs.gif")  );
	        button.setFocusPainted(false);
	        button.setBorderPainted(false);
	        button.setContentAreaFilled(false);
            return button;
	}
    public void actionPerformed(ActionEvent e) {}  // implementiran zbog ActionListener

    public static void main(String[] args) {
    	// The constructor already makes the window visible, so the following call repeats that.
    	Fu01p04 m = new  Fu01p04(args);
    	m.setVisible(true);
   }

}
