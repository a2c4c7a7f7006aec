/*
 * Builds the window that creates an installation for one till and shows the progress and messages
 * of a background job. The constructor reads eight start arguments, loads settings through IniXml,
 * opens a JDBC connection, and lays out a read-only till code field, a log area, a progress bar, a
 * message label and four buttons. The OK button fills a parameter array and calls start on the
 * ProgressBean. The bean reports back through named property change events, which move the
 * progress bar, append to the log, show messages and set the working flag. That flag decides
 * whether the exit button cancels the job or closes the window. main wraps the bean with Spin.off,
 * and propertyChange asserts that it runs on the event dispatch thread.
 */
package hr.obradex.mpvp.diona.di01p04;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * 
 * Ekran za kreiranje instalacije za kasu
 *
 */


public class Di01p04a  extends MyJFrame implements PropertyChangeListener {
	
	/**
	 * 
	 * Definicije globalnih objekata
	 * 
	 */
    
	String w_prghelp="Di01p04a"; 
	/**
	 * These settings start empty and are filled in the constructor from IniXml.opcije; a missing
	 * key becomes N/A, except dateFormat, which falls back to dd/MM/yyyy.
	 */
	String helpDirectory    = ""; 
    String databaseDirectory= "";
    String sNameOfPdf       = "";  
    String acrobatpath      = "";
    String pdfDirectory     = "";
    String dbDriver         = "";
    String dbUrl            = "";
    String dbUser           = "";
    String dbPassword       = "";
    String dateFormat       = "";
    /**
     * Opened in the constructor; it stays null if the driver or the connection fails. It is closed
     * when the window closes and is passed to the control dialog on a greska-500 event.
     */
    Connection con;
    Connection dbfcon;
	/**
	 * Copied as text from args[0] to args[6] and passed on as par[0] to par[5] when a job starts
	 * or a control dialog opens.
	 */
	String p_poduzece       ="0";
	String p_nivo           ="0";
	String p_skladiste      ="0";
	String p_trgovina       ="0";
	String p_godina         ="0";
	String p_status         ="0";
	String p_operater       ="";
	/**
	 * Parsed from args[7] and shown in w_sifkasa, whose text is what the job receives.
	 */
	int    p_kasa           =0;

    String infilename       = null;
    JLabel poruka;
    JLabel linija;    
	String    w_nazpart     ="";

 // ekran se managira preko ovih ovih varijabli	    
    Di01p04a tf;   
	final static Logger logger = 
		Logger.getLogger("hr.obradex.mpvp.mp25p13");

	JTextArea   w_opis;	
	public JFormattedTextField w_sifkasa;


	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from the OK press, or from a records or inserted event, until a greska, cancelled or
	 * kraj event; while it is true the exit button cancels instead of closing.
	 */
	boolean working=false;
	boolean working_cancel=false;
	/**
	 * A field rather than a local so propertyChange can disable and re-enable it.
	 */
	final JButton wobrada   = new ok_button();

	/**
	 * Konstruktor
	 * 
	 * @param progress
	 *            bean koji obavlja obradu
	 * @param args
	 *            parametri poziva
	 */

	public Di01p04a(ProgressBean progress,String[] args) {
		super.setTitle(Fun.Convert("Kreiranje instalacije za kasu"));
		tf = this;
		progressBean = progress;
		setSize(800, 650);
		Fun.center(this);
		
		// args needs at least eight elements, and args[7] must parse as an int after trimming,
		// e.g. " 12 " gives 12; otherwise the exception leaves the constructor and main shows it.
		p_poduzece  =   args[0]; // poduzece
		p_nivo      =   args[1]; // nivo
		p_skladiste =   args[2]; // skladiste
		p_trgovina  =   args[3]; // trgovina
		p_godina    =   args[4]; // godina
		p_status    =   args[5]; // status
	    p_operater  =   args[6]; // ime operatera koji je pokrenuo
	    p_kasa      =   Integer.parseInt(args[7].trim()); // sifra kase koja se instalira

		
		// From here on every event the bean fires reaches propertyChange below.
		progressBean.addPropertyChangeListener(this);
		   
	    /**
	     * 
	     * ucitavanje vrijednsoti is xml podesavanja
	     * 
	     */
	    
		try {
			// A failure is only logged and printed; the option reads below still run.
			IniXml.IniXml();
		} catch (Exception ep){logger.throwing("Gk13p01","IniXml()",ep);
		                       ep.printStackTrace();}		    
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver         = IniXml.opcije.get("dbDriver","N/A");
		dbUrl            = IniXml.opcije.get("dbUrl","N/A");
		dbUser           = IniXml.opcije.get("dbUser","N/A");
		dbPassword       = IniXml.opcije.get("dbPassword","N/A");
		dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		/*
		 * 
		 * otvaranje baze spajanjem na server
		 * 
		 */
		
		try {
			String databaseDriverName   = dbDriver;
			// Loads the driver class by name before asking DriverManager for a connection; any
			// failure is printed and the window still opens with con null.
			Class.forName(databaseDriverName).newInstance();
			con =  DriverManager.getConnection(dbUrl,dbUser, dbPassword);		
		}
			catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        }
		// kod zatvaranja prozora prekida se obrada i zatvara veza na bazu
		this.addWindowListener(new WindowAdapter() {
					// Cancels the bean and closes con; if con was never opened, the
					// NullPointerException is caught and printed like any other close error.
					public void windowClosing(WindowEvent e) {
					
					progressBean.cancel();
					try {
						con.close();
					}
					catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					}
					return;
			}
		});
		
		
		
 	    // Shows an integer without grouping and with at least one digit, so 7 shows as "7" and 0
 	    // as "0".
 	    DecimalFormat  f_sifra6    = new      DecimalFormat("#####0");
 	    
 	    
 	    w_sifkasa =  new JFormattedTextField(f_sifra6); 
 	    // The field cannot take focus, so its text always comes from p_kasa, e.g. 12 gives "12",
 	    // which ends up in par[7].
 	    w_sifkasa.setValue(new Integer(p_kasa));
 		JLabel l_sifkasa  = new JLabel(Fun.Convert("[ifra kase koju kreiramo"));
 		w_sifkasa.setToolTipText(Fun.Convert("[ifra kase koju kreiramo"));
 		w_sifkasa.setColumns(6);	
 		w_sifkasa.setHorizontalAlignment(SwingConstants.RIGHT);
 		
 		// sifra kase je fiksna
 		w_sifkasa.setFocusable(false);
 		
 	
 		
	    // This initial text stays until the OK or print button sets it to a single space; errors
	    // later turn it red.
	    poruka   = new JLabel("aaaaaaaaaaaaaaaaaaaa "); 
	    poruka.setHorizontalAlignment(SwingConstants.CENTER); 
	    poruka.setForeground(Color.green.darker());

	    linija   = new JLabel("___________________________________________________________________________________________________________"); 
	    linija.setHorizontalAlignment(SwingConstants.CENTER); 
	    linija.setForeground(Color.black.darker());
	

		final JPanel textControlsPane = new JPanel();
		// Read-only log with 6 rows and 50 columns, filled by list and greska-500 events; the
		// print button turns its whole text into a PDF.
		w_opis   = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");
	    JScrollPane opis_pane = new JScrollPane(w_opis);

		
		// create a progress bar
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		
		// create buttons

		wobrada.setBorderPainted(false);			
		wobrada.setMnemonic(KeyEvent.VK_O);
		
		final JButton whelp   = new help_button();
		whelp.setBorderPainted(false);					
		whelp.setMnemonic(KeyEvent.VK_H);
		
		final JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);					
		wcancel.setMnemonic(KeyEvent.VK_X);
		
		final JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa ektana s porukama ");
		
		// start/stop action
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// 22 slots, of which only the first eight are filled; the rest stay empty strings.
				String par[]   = {"","","","","","","","","","","","",     "",     "",    "",     "",    "",   "",     "",     "", "",  "" };
				try {
					poruka.setForeground(Color.green.darker());	
					poruka.setText(" ");
	                par[0]  =   p_poduzece; // poduzece
	                par[1]  =   p_nivo; // nivo
	                par[2]  =   p_skladiste; // skladiste
	                par[3]  =   p_trgovina; // trgovina
	                par[4]  =   p_godina; // godina
	                par[5]  =   p_status; // status
	                par[6]  =   "Mp25p01_2";
	                par[7]  =   w_sifkasa.getText(); // sifra kase koja se instalira
                	progressBar.setValue(0);
					// Disabled before start so the job cannot be started twice; it is enabled
					// again by a greska event or if start throws.
					wobrada.setEnabled(false);	 
	                working = true;

	                   // The call goes through the proxy built in main.
	                   progressBean.start(par);

	                   
				} catch (Exception ex) {
				            ex.printStackTrace();
				            Fun.ErrDialog(tf, ex.getMessage());
				            wobrada.setEnabled(true);	 
				}
			}
			});
		
		wstampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				String par[]   = {"","","","","","","","","","",""};
				try {
					poruka.setForeground(Color.green.darker());	
					poruka.setText(" ");
					 
					  // sadrzaj polja opisa pretvara se u pdf i otvara
					  String[] ppp = { FunPDF.string_to_pdf(w_opis.getText())};
					  // The PDF produced from the log text is passed to Fun.run as its only
					  // argument, the same way the help file is opened.
					  Fun.run(ppp);    
					  
					  
				} catch (Exception ex) {
				            ex.printStackTrace();
				            Fun.ErrDialog(tf, ex.getMessage());
				            wobrada.setEnabled(true);	 
				}
			}
			});
	    
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// While a job runs, the first press only asks the bean to cancel; once a
				// cancelled, greska or kraj event clears working, the next press closes the
				// window.
				if (working) {
		            progressBean.cancel(); 	        
		        } else {
		        	 setVisible(false);
			         dispose();
		        	}
			}
			});
		
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed (ActionEvent event) {         

		        // The path is the help directory plus the fixed name, e.g. with the default N/A it
		        // becomes "N/A/Di01p04a.pdf".
		        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };

		       // HELP apis
		       try{
		          Fun.run(ppp);
		          }
		       catch(Exception e)
		      {
		       e.printStackTrace();    
		       }
			}
		});	

		

		/*
		 * 
		 * poruka
		 * 
		 */


		JPanel por    = new JPanel(); 
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		// create constraints list.

		String[] constraints = {
			"l_sifkasa.top=form.top+20", 
			"l_sifkasa.left=form.left+20", 
			
			"w_sifkasa.top=l_sifkasa.top", 
			"w_sifkasa.left=l_sifkasa.right+20",

			"opis_pane.top=form.top+50", 
			"opis_pane.left=form.left+20", 
			"opis_pane.right=form.right-20", 
			"opis_pane.bottom=progressBar.top-6", 
			
			"progressBar.left=opis_pane.left", 
			"progressBar.right=opis_pane.right",
			"progressBar.bottom=por.top-10",
			
			"por.bottom=wcancel.top-4",
			"por.hcenter=form.hcenter",
			
			"wcancel.bottom=form.bottom-8", 
			"wcancel.hcenter=form.hcenter-60", 

			"wobrada.bottom=wcancel.bottom", 
			"wobrada.top=wcancel.top", 
			"wobrada.right=wcancel.left-8", 

			"whelp.bottom=wcancel.bottom", 
			"whelp.top=wcancel.top", 
			"whelp.left=wcancel.right+8",

			"wstampa.bottom=whelp.bottom", 
			"wstampa.top=whelp.top", 
			"wstampa.left=whelp.right+8"};
		
		// create layout manager with those constraints.
		XmFormLayout mfm = new XmFormLayout(constraints);
		// The constraints refer to components by the names given in the add calls below, so a name
		// must match exactly. The log area spans from 50 below the top down to 6 above the
		// progress bar. The button row hangs on wcancel, centred 60 left of the middle, with OK to
		// its left and help and print to its right.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		// add components to layout.
		textControlsPane.add("l_sifkasa", l_sifkasa);
		textControlsPane.add("w_sifkasa", w_sifkasa);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);
		
		// add panel to frame.
		setContentPane(textControlsPane);

	}
	/*
	 * 
	 * Sluzi za komuniciranje progress bara izmedzu procesa dretve i dialoga
	 * 
	 */
	

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Every branch touches Swing components, so events are expected on the event dispatch
		// thread.
		Assert.isEDT();

		// Each if below is independent, and one event name matches at most one of them.
		String evname = evt.getPropertyName();
		
		// broj redova koji ce se apdejtovati

		if ("records".equals(evname)) {
			// New values must be Long, or the cast throws ClassCastException; casting to int keeps
			// only the low 32 bits of counts above Integer.MAX_VALUE.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}
		
		// broj updejtiranh redova

		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			// Both value and inserted set the current position against the maximum from records;
			// only inserted also sets working.
			progressBar.setValue((int) status);
		}
		
		// broj dodanh redova
		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			working = true;
		}
	
		// dodavanje jednog retka u polje opisa
		
		if ("list".equals(evname)) {
			
		String line = ((String) evt.getNewValue()).toString();
		// The line is appended as sent, with no separator added, so line breaks must come with the
		// text.
		w_opis.append(line);

		}
		
		// poruke o gresci ili o eventualnim diskrepancama
		
		if ("greska-500".equals(evname)) {
					
			// The same text goes into the log, into the red message and into the control dialog.
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
			
		String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
		    poruka.setText(opis);
			
			//*************************************************************************************************************
			// otvaranje dialoga sa porukama, kao npr Diferenca... i slicnima tipa DaNe_Kontrola
			//*************************************************************************************************************
			
	    	String par[]   = {"","","","","","","","","","","","",     "",     "",    "",     "",    "",   "",     "",     "", "",  "" };



            
            
            // Only par[0] to par[6] are set here; par[7] stays empty, unlike on the OK press.
            par[0]  =   p_poduzece; // poduzece
            par[1]  =   p_nivo; // nivo
            par[2]  =   p_skladiste; // skladiste
            par[3]  =   p_trgovina; // trgovina
            par[4]  =   p_godina; // godina
            par[5]  =   p_status; // status
            par[6]  =   "Mp25p01_2";

	    	
            // The dialog has no owner and gets con, which is null if the connection failed.
            // Afterwards OK stays disabled and working is left unchanged.
            FunDialog.DaNe_Kontrola_Dialog(null, opis, con, par);
            wobrada.setEnabled(false);	 
			working_cancel = true;
			}				
		
		if ("greska".equals(evname)) {
					
		// An error ends the run and re-enables OK, so the user can start again.
		String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
		    poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);	 
			}				
		
		// prekidanje pomocu tipke cancel se sluzi sa ovom propertyChange
		
		if ("cancelled".equals(evname)) {
			// Cancelling clears working, so the next exit press closes the window; OK is not
			// re-enabled here.
			working = false;
			working_cancel = true;
			}				
			
		// konacno prekidanje rada procesa za davanje podataka dialogu

		if ("kraj".equals(evname)) {
			// After a normal end, OK stays disabled unless a later greska event enables it.
			working = false;
			}				
	
		}
/*
 * Main kal koji je svu ovu pricu i pokrenuo	
 */
public static void main(String[] args) {

	// The evaluator is set before Spin.off so the proxy built below uses it.
	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	
	Di01p04a ppf = null; 		   	  
    try {
	      ProgressBean progressBean = new Di01p04a_1(args);
	      // The frame gets the Spin proxy, so its start and cancel calls go through Spin, and it
	      // registers itself as the proxy's listener.
	      ppf = new Di01p04a((ProgressBean) Spin.off(progressBean),args);
	      
   	      ppf.setVisible(true);
   	   }  
    catch (Exception ex) {
        logger.throwing("Mp25p13","main",ex);  ex.printStackTrace();
        // If the constructor threw, ppf is still null, so the error dialog opens without an owner.
        Fun.ErrDialog(ppf,ex.getMessage());
   }
}

}
