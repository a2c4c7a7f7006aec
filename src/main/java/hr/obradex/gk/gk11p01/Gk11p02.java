/*
 * Builds a small Swing window that collects a symbol, a voucher number and a posting date for an
 * opening-balance transfer into the year after p_godina. The constructor reads seven positional
 * arguments, loads settings from IniXml, opens one JDBC connection held in con and lays out the
 * fields with XmFormLayout constraint strings. Pressing the transfer button first runs
 * ctrl_postoji, which looks in tdnev for a matching entry in the next year. Only when none is
 * found does it pack the inputs into a string array and construct Gk11p02_1, which does the
 * transfer and reports back through poruka.
 */
package hr.obradex.gk.gk11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboGk;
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
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Gk11p02 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF, opened from helpDirectory by the help button.
	 */
	public String w_prghelp = "Gk11p02";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	public Connection con;
	public String naziv_liste = "Temeljnica_PS po RJ";

	/**
	 * Self-reference so the anonymous listeners can hand this window to Gk11p02_1, which writes
	 * its result into poruka.
	 */
	Gk11p02 frame;

	/**
	 * Positional start-up values; p_godina is the source year, and every target year in this code
	 * is p_godina + 1.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Status line shared with Gk11p02_1, which sets its text directly; the colour is switched to
	 * red for errors.
	 */
	protected JLabel poruka;
	public Tsimbol_ComboGk Csimbol;
	public Tkonto_ComboSk Ckonto;

	private JFormattedTextField  w_simbol;	
	private JFormattedTextField  w_temelj;	
	private JFormattedTextField  w_datumk;	
    private JCheckBox          b_opis;		
		
	/**
	 * args needs at least seven entries, otherwise an ArrayIndexOutOfBoundsException is thrown
	 * before any window is built.
	 */
	public Gk11p02(String[] args) {
	super.setTitle("Kreiranje temeljnice početnog stanja - GK po RJ");
	frame = this;
	p_poduzece = args [0];
	p_nivo = args [1];
	p_skladiste = args [2];
	p_trgovina = args [3];
	p_godina = args [4];
	p_status = args [5];
	p_operater = args [6];

	
	// A load failure is only printed; the lookups below then fall back to "N/A" or to dd/MM/yyyy
	// for the date format.
	try {
		IniXml.IniXml();
	}
	catch (Exception ep) {ep.printStackTrace();
	}

	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");		
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");		
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");		
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");		
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");		
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");  
	dbUser = IniXml.opcije.get("dbUser", "N/A");		
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");	
	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	
	// If the driver or connection fails, con stays null and each later use of it fails inside its
	// own try block.
	try {
		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
	} catch( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
	}
	
	addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
		try {
			con.close();
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
	}});
	
	
	// Whole-number patterns, so the field text is plain digits that Integer.parseInt accepts
	// later.
	DecimalFormat simbol  = new DecimalFormat  ("#0");
	DecimalFormat temelj  = new DecimalFormat  ("###0");

	w_simbol  = new JFormattedTextField  (simbol);
	w_temelj  = new JFormattedTextField  (temelj);
	// The configured dateFormat is used here and again by Fun.FormatDate when the date is passed
	// on, so both sides agree on the text layout.
	w_datumk  = new JFormattedTextField  (new SimpleDateFormat (dateFormat));
	b_opis    = new JCheckBox();


	Csimbol = new Tsimbol_ComboGk( w_simbol,15,p_poduzece);
		
	
	w_simbol.setValue( 1 );
	w_temelj.setValue( 1 );	

	Calendar cal = GregorianCalendar.getInstance();
	// Month index 0 is January, so p_godina "2023" gives a default posting date of 1 January 2024.
	cal.set(Integer.parseInt(p_godina) + 1, 0, 1); 
	w_datumk.setValue( cal.getTime() );
	
	JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
	JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica")); 
	JLabel l_datumk = new JLabel(Fun.Convert("Datum knjiženja"));

	
	l_simbol.setLabelFor(w_simbol);
	l_temelj.setLabelFor(w_temelj);
	l_datumk.setLabelFor(w_datumk);

	w_simbol.setToolTipText(Fun.Convert("[ifra simbola =1"));
	w_temelj.setToolTipText(Fun.Convert("Broj temeljnice=1"));
	w_datumk.setToolTipText(Fun.Convert("Datum knjiženja"));

	w_simbol.setColumns(2);
	w_temelj.setColumns(4);
	w_datumk.setColumns(6);
	
	poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.green.darker());
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
 	// Sized to fit a two-line HTML message from ctrl_postoji.
 	por.setPreferredSize(new java.awt.Dimension(480 + 10, 30 * 2));    
	

	
	JButton wstampa = new JButton(Fun.Convert("Prijenos"));
	JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
	JButton whelp   = new JButton(Fun.Convert("Pomoć"));
	whelp.setMnemonic(KeyEvent.VK_P);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	wstampa.setMnemonic(KeyEvent.VK_T);
	
	JPanel textControlsPane = new JPanel();
	// Each string ties one edge of a named component to another component or to the form; the
	// names must match the keys passed to add below.
	String[] constraints = {
			
	"l_simbol.top=form.top+20",				"l_simbol.left=form.left+20",
     		"w_simbol.vcenter=l_simbol.vcenter",			"w_simbol.left=w_datumk.left",
	  "Csimbol.vcenter=l_simbol.vcenter",   "Csimbol.left=w_simbol.right+8",       "Csimbol.right=form.right-20",

	 "l_temelj.top=l_simbol.bottom+12",			"l_temelj.left=l_simbol.left", 
     		"w_temelj.vcenter=l_temelj.vcenter",			"w_temelj.left=w_datumk.left",
	
	 "l_datumk.top=l_temelj.bottom+12",			"l_datumk.left=l_temelj.left",
	    "w_datumk.vcenter=l_datumk.vcenter",		"w_datumk.left=l_temelj.right+30",

	   "por.bottom=wizlaz.top-4",				"por.hcenter=form.hcenter",
	   "wizlaz.bottom=form.bottom-8",				"wizlaz.hcenter=form.hcenter",
		"wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
		"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
};
	XmFormLayout mfm = new XmFormLayout(constraints);
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);
	

	
	textControlsPane.add("w_simbol",	w_simbol);   
	textControlsPane.add("w_temelj",	w_temelj);   
	textControlsPane.add("w_datumk",	w_datumk);   	
	
	textControlsPane.add("Csimbol",     Csimbol);  	
		
	textControlsPane.add("l_datumk",    l_datumk);
	textControlsPane.add("l_simbol",    l_simbol);   
	textControlsPane.add("l_temelj",    l_temelj);      
	textControlsPane.add("por",         por);	

	
	textControlsPane.add("wstampa",     wstampa);
	textControlsPane.add("wizlaz",      wizlaz);	
	textControlsPane.add("whelp",       whelp);	
		
			// Clears the old message, checks for an existing opening voucher, and only then runs
			// the transfer with the current field values.
			wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			poruka.setText(" ");
				if ( ctrl_postoji() ) {				
				// Gk11p02_1 reads indexes 0 to 10; the remaining slots keep "0".
				String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0","0"};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
				 par[6] = p_operater;	
				 par[7] = w_simbol.getText().trim();
				 par[8] = w_temelj.getText().trim();
				 // Turns the date back into text in dateFormat, which Gk11p02_1 parses with the
				 // same configured pattern.
				 par[9] = Fun.FormatDate ((Date)w_datumk.getValue() , dateFormat);
				 if (b_opis.isSelected()) par[10]= "1";
				 else  par[10]= "0";
				 // Poziv prijenosnog programa
					
				 Gk11p02_1 m = new Gk11p02_1(par, frame);
					try {
					   m.wait(100);
					} catch (Exception e1) {}

     			  } catch( Exception ex ) {
		     		ex.printStackTrace();
		   	  	} 
				  
				} 
				
			}});                                            	  
		 
		

		// Hides the window, closes the connection while ignoring any error, then releases the
		// frame.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				try { con.close(); } catch (Exception e1) {}
				dispose();
			}});	  

		whelp.addActionListener(new ActionListener() {
			
				public void actionPerformed(ActionEvent event) {

				// Builds the help path helpDirectory/Gk11p02.pdf for Fun.run.
				String[]  ppp = {helpDirectory + "/" + w_prghelp + ".pdf"   };	
				try {
		     		Fun.run(ppp);
		   		}
				catch (Exception  e) {e.printStackTrace();}

				}});			
			 			
	setContentPane(textControlsPane);		
	
	setSize(500,230);
	Fun.center(this);
	setVisible (true);
	
	}
	
	/**
	 * Returns true only when tdnev has no row for this company, next year, symbol, number and
	 * date. It returns false when such a row exists, when the date text cannot be split, or on any
	 * exception, and sets poruka in the first and last cases.
	 */
	private boolean ctrl_postoji() {

	try {
				
			String  novi_datum;
			try {
				String ddd	   = w_datumk.getText();	
				// Takes fixed character positions, so text such as "01/01/2024" becomes
				// "2024-01-01"; this requires a two-digit day and month, each followed by one
				// separator.
				String dday    = ddd.substring(0,2);			 
				String dmonth  = ddd.substring(3,5);		 
				String dyear   = ddd.substring(6);
				      
				novi_datum	   =  dyear+"-"+dmonth+"-"+dday;
			}
			catch (Exception sqlf) {System.out.println(sqlf); return false;}			
			
       		String sql = 
			"select * from tdnev "+    		
			"where         poduzece =  ? "+		                     
			" AND   godina   =  ? "+                       
			" AND   simbol   =  ? "+               					
			" AND   nalog    =  ? "+               					
			" AND   dknjiz   =  ? ";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);	
			stmt_read.setInt   (1, Integer.parseInt(p_poduzece.trim()));
			// Looks in the following year, where the opening voucher is posted.
			stmt_read.setInt   (2, Integer.parseInt(p_godina)+1);
			// Empty or non-numeric field text throws NumberFormatException, which falls to the
			// generic error message below.
			stmt_read.setInt   (3, Integer.parseInt(w_simbol.getText().trim()));
			stmt_read.setInt   (4, Integer.parseInt(w_temelj.getText().trim()));
			// The date is bound as yyyy-MM-dd text, not as a SQL date.
			stmt_read.setString(5, novi_datum);
			ResultSet rs_read = stmt_read.executeQuery();	
			if (rs_read.next()) {
			poruka.setForeground(Color.red);
			poruka.setText(	  "<html><center>Temeljnica početnog stanja sa datumom "  +
					novi_datum+" je već proknjižena!<br>Želite li ponoviti prijenos, potrebno je prvo vratiti i obrisati temeljnicu početnog stanja u godini prijave "+ (Integer.parseInt(p_godina)+1) +"!"
					+" </html>");
			// Returns focus to the symbol so the user can pick a different voucher.
			w_simbol.requestFocus();			
			stmt_read.close();
			return false;							
			}
			stmt_read.close();		
			return true;
	}
	
	
	catch( Exception sqle ) {
	sqle.printStackTrace();
	System.out.println( sqle.getMessage() );
	poruka.setForeground(Color.RED);
	poruka.setText("Greška kod kontrole postojanja početnog stanja");
	return false;
	}
	}	
	
	/**
	 * Left empty; each button has its own listener.
	 */
	public void actionPerformed(ActionEvent e) {}

	/**
	 * Passes the command-line arguments through unchanged; the constructor has already shown the
	 * window.
	 */
	public static void main (String args[]) {
	try {
		 Gk11p02 ttf = new Gk11p02(args);		 
		 ttf.setVisible(true);
		}
	catch (Exception e) {e.printStackTrace();System.out.println("Error in main");
	}
	}
	}
