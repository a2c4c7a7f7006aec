/*
 * Print-options window for contracts: the user picks all contracts or only active ones and presses
 * Print to hand that choice, together with the seven global parameters, to Ff01p01_4.main. The
 * constructor reads the positional parameters, loads INI settings, opens a JDBC connection, builds
 * two grouped radio buttons, a message line and Print/Exit/Help buttons laid out by XmFormLayout,
 * then sizes, centres and shows itself. The connection is closed in windowClosing, which the Exit
 * button reaches by dispatching a WINDOW_CLOSING event.
 */
package hr.obradex.ff.ff01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaFU_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 *      IZBORNIK ZA ŠTAMPU UGOVORA
 */
public class Ff01p01_3 extends MyJFrame {
	
	// INI podatci:
	String							    w_prghelp  = "Ff01p01_3";	
	String							    helpDirectory = "";
	String								databaseDirectory = "";
	String								sNameOfPdf = "";
	String								acrobatpath = "";
	String								pdfDirectory = "";
	String								dbDriver = "";
	String								dbUrl = "";
	String								dbUser = "";
	String								dbPassword = "";
	String								dateFormat = "";
	
	Connection   						con;                      // otvorena baza
	Ff01p01_3 							frame;			
	String								p_poduzece = "0";	// parametar 1
	String 							   	p_nivo = "0";
	String 									p_skladiste = "0";
	String 									p_trgovina = "0";
	String 									p_godina = "0";
	String 									p_status = "0";
	String									p_operater = "";
	JLabel 									poruka; 
	
	// definicija objekata na formi:
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_odobr;
	JFormattedTextField w_doobr;
	
	TobradaFU_Combo  Codobr;			// padajuci izbornik	
   
	private JRadioButton button1;
	private JRadioButton button2;
	
	/**
	 * Requires at least seven entries in args, in the order poduzece, nivo, skladiste, trgovina,
	 * godina, status, operater; the window becomes visible before the constructor returns.
	 */
	public Ff01p01_3(String[] args)  {
  	    super.setTitle(Fun.Convert("Štampa ugovora"));
  	    frame = this; 
	   	
	   	// ---------------- dohvat globalnih parametara preko pozicijskih varijabli :
		p_poduzece   = args[0]; 
		p_nivo   = args[1]; 
		p_skladiste   = args[2]; 
		p_trgovina   = args[3]; 
		p_godina   = args[4]; 
		p_status   = args[5];  		
		p_operater   = args[6]; 
		
        // Loads the INI data into IniXml.opcije before any lookup; on failure the error is printed
        // and the lookups return their defaults, "undef" for most keys and "dd/MM/yyyy" for
        // dateFormat.
        try { IniXml.IniXml();} catch (Exception ep) { ep.printStackTrace(); }
	    
	    // dohvat INI varijabli i smještavanje u varijable u programu 
	    // (shodno imenu varijable iz objekta):
	   	helpDirectory = IniXml.opcije.get("helpDirectory","undef");
	   	databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
	   	pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
	   	acrobatpath = IniXml.opcije.get("acrobatpath","undef");
	    dbDriver = IniXml.opcije.get("dbDriver","undef");
	    dbUrl = IniXml.opcije.get("dbUrl","undef");
	    dbUser = IniXml.opcije.get("dbUser","undef");
	    dbPassword = IniXml.opcije.get("dbPassword","undef");
	    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

//	    otvaranje baze podataka:
		
		try {
			// inicijalizacija konekcije na bazu iz paramatera:
		    String databaseDriverName = dbDriver;
			   
		    // Registers the driver named in the INI file; if loading or connecting fails, con
		    // stays null and the error is only printed.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
		    }
		catch (Exception sqle) {
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage());
		}
		
	    // deklaracije objekta za zatvaranje baze:

		addWindowListener(new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				// Runs both for the title-bar close button and for the event the Exit button
				// dispatches; any exception from close is ignored.
				try { con.close();} catch (Exception sqle) {}											
			}
		});
		
	    		
		// definiranje izbornika za dohvat ugovora:
		button1 = new JRadioButton("Svi ugovori", true);
	    button2 = new JRadioButton("Samo aktivni ugovori", false);
	    ButtonGroup group = new ButtonGroup();
	    group.add(button1);
	    group.add(button2);
		

		
	    // The run of spaces gives the empty message label a preferred width before any text is
	    // set.
	    poruka = new JLabel("                                       ");  
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.green.darker());
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());   
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(500, 20));	    
	    JButton wstampa = new JButton (Fun.Convert("Štampa")) ;
	    JButton wizlaz = new JButton (Fun.Convert("Izlaz")) ;
	    JButton whelp = new JButton (Fun.Convert("Pomoć")) ;
	    whelp.setMnemonic(KeyEvent.VK_P);
	    wizlaz.setMnemonic(KeyEvent.VK_I); 
	    wstampa.setMnemonic(KeyEvent.VK_T); 
 	
        //  pane na koji se dodaju elementi ekrana (labele i entry-iji):
	    JPanel textControlsPane = new JPanel();
 
	    // ---  strutura forme ---------------------------
		String[] constraints = new String[] { 	
		                 	 "button1.vcenter=form.top+50", "button1.left=form.hcenter-100",			                 	 				                 
		                 	 "button2.vcenter=button1.vcenter", "button2.left=form.hcenter+10",			                 	 				                 		                 		
		                 	 "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
			 	             "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
		                 	 "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",			                 	 			                 	 			                 			                 	 				                      		                 
  			                 		                 
			 	             "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",	"whelp.left=wizlaz.right+4"
		};
		// --- end of form strutures ------------------------
		XmFormLayout mfm = new XmFormLayout(constraints);		
		textControlsPane.setLayout(mfm);		
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		
			 
		// ------ akcije za gumbe u formi: 
			wstampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// parametri za program stampe:
					String[] par = new String[11];
					par[0] = "0"; 	// parametar 1
					par[1] = "0";
					par[2] = "0";
					par[3] = "0";
					par[4] = "0"; 
					par[5] = "0";
					par[6] = "0";
					par[7] = "";
					par[8] = "";
					par[9] = "";
					par[10] = "";
				
					par[0]   = p_poduzece; 
					par[1]   = p_nivo; 
					par[2]   = p_skladiste; 
					par[3]   = p_trgovina; 
					par[4]   = p_godina; 
					par[5]   = p_status;  
					
					try {
						
						par[6]   = p_operater; 
						// 0 - svi ugovori, 1 - samo aktivni ugovori
						par[7]= button1.isSelected() ? "0":"1" ;;
						
						// main is static, so calling it through a new instance simply runs
						// Ff01p01_4.main(par); any exception from the print program is printed and
						// this window stays open.
						Ff01p01_4 myprg = new Ff01p01_4();
						myprg.main(par);

					}
					catch (Exception ex) { ex.printStackTrace(); }
				}			  					
			});


			//--------------------------------------------------------------
		wizlaz.addActionListener(
				new ActionListener() { public void actionPerformed( ActionEvent e ) {

					// Deferred to the event queue so the click handling finishes first; hiding the
					// frame and then dispatching WINDOW_CLOSING runs the windowClosing listener,
					// which closes the database connection.
					SwingUtilities.invokeLater(new Runnable() { public void run() {	 
				   	frame.setVisible ( false );
				   	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));				 
			    	}});					
					return;
					}});

		// striktno pazi na pravilno navodjenje foglatih zagrada!!!!
		// ----- help: -----------------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help path is helpDirectory + "/Ff01p01_3.pdf", e.g. "undef/Ff01p01_3.pdf"
				// when the INI key is missing; launch errors are only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try { Fun.run(ppp); }
				catch (Exception e) { e.printStackTrace(); }
			}
		});
		// ---- end of actions for buttons --------			 

	    setContentPane(textControlsPane);
		// Sizing comes after the content pane is set and before Fun.center(this) and setVisible,
		// so the window is centred and shown at 375x175.
		setSize(375,175);
	    Fun.center(this) ;
	    setVisible(true);
}  // end of konstruktor
	

	// main method
	 public static void main (String args[]) {		
		// The constructor already shows the window, so the setVisible call below only repeats it.
		Ff01p01_3 m = new Ff01p01_3(args);
	 	m.setVisible(true);	 	
	} // end of main

	
} // end of Ff01p01_3 class
