/*
 * Shows a confirmation window that deletes the tpdv_2014 rows for one company and one exact date
 * range, but only after the user types back a random number displayed in a read-only text area.
 * The constructor reads company and user parameters plus two dd/MM/yyyy dates from args, converts
 * the dates to yyyy-MM-dd, loads settings through IniXml, opens the JDBC connection and lays the
 * components out with XmFormLayout. The OK listener compares the typed number with w_rnd_broj,
 * calls brisi() on a match, and then asks the parent Pd52p01 to refresh. main and main_1 build the
 * window and show it centred at 600x350.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

public class Pd52p01_5 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, opened as helpDirectory/Pd52p01_5.pdf.
	 */
	public String w_prghelp = "Pd52p01_5";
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
	 * Connection opened in the constructor, used by brisi() and closed when the window closes.
	 */
	public Connection con ;
	public String naziv_cjenika= " ";


	public static String dateFormat = "dd/MM/yyyy";

	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";                                    
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	protected JLabel poruka;
	protected JLabel poruka1;
	public  	String werrmsg= "";
	
	public  JFormattedTextField w_potvrda;
	JTextArea w_komentar   ;
	/**
	 * Confirmation number from 0 to 9999, shown in w_komentar and checked in the OK handler.
	 */
	int w_rnd_broj = 0;
	
	
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	/**
	 * Start date of the range in yyyy-MM-dd form, built from args[7] and bound as the datumod
	 * parameter.
	 */
	public String novi_datum;
	
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	/**
	 * End date of the range in yyyy-MM-dd form, built from args[8] and bound as the datumdo
	 * parameter.
	 */
	public String novi_datum1;
	
	public Pd52p01_5 f1;
	public Pd52p01 parent;

	
/**
 * Requires at least nine args; args[0] to args[6] and args[7] are also read outside any try, so a
 * shorter array throws out of the constructor.
 */
public Pd52p01_5(String[] args, Pd52p01 prnt) throws ParseException {

	super.setTitle("2014 - Brisanje stavke prijave PDV-a") ;
	f1 = this;
	parent = prnt;
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	
	
	
	
	try { 
		// datumi dolaze kao dd/MM/yyyy, pretvaraju se u yyyy-MM-dd
		ddd = args[7];

		// Fixed offsets assume the layout dd/MM/yyyy: characters 0-1 are the day, 3-4 the month
		// and everything from index 6 the year. On a shorter string the exception is only printed
		// and construction continues.
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6)  ;
		
		ddd1 = args[8];

		dday1 = ddd1.substring(0,2);
		dmonth1 = ddd1.substring(3,5);
		dyear1 = ddd1.substring(6)  ;
		
	   }
	   
	   catch(Exception sqlf) {
		   System.out.println(sqlf);
	   }
	novi_datum = dyear+"-"+dmonth+"-"+dday;
	novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
	
	
	try {
		// Loads the settings into IniXml.opcije; each key missing below falls back to "N/A".
		IniXml.IniXml();
	}
	catch(Exception ep) {
		ep.printStackTrace();
	}
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	
	sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
	try {
    	String databaseDriverName = dbDriver;
    	String driverInstantiationName; 
    	driverInstantiationName = (String)databaseDriverName;
    	// Registers the configured driver class before DriverManager is asked for a connection; if
    	// either step fails the error is printed and con stays null.
    	Class.forName(driverInstantiationName).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
	} catch (Exception sqle){
		sqle.printStackTrace();
        System.out.println (sqle.getMessage());
	}

	
	addWindowListener (new WindowAdapter() {
		public void windowClosing (WindowEvent e) {
			
			 
			// Close errors are swallowed, including the case where con was never opened.
			try {
				
				  con.close();
			}catch (Exception e1) {};
		}
	});
	
	// Each '*' in the mask accepts any character, so the field takes up to ten characters of any
	// kind; the empty value makes it start blank.
	final MaskFormatter f_potvrda = new MaskFormatter("**********");
	this.w_potvrda = new JFormattedTextField(f_potvrda);
	this.w_potvrda.setValue(new String(""));
	final JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
	w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
	w_potvrda.setColumns(8);
	
	// Math.random() is below 1, so the product truncates to a value from 0 to 9999.
	w_rnd_broj = (int) (Math.random() * 10000);

	w_komentar = new JTextArea(6,50);
	w_komentar.setLineWrap(true);	
	String tekst = "OVO JE AGRESIVNA OPERACIJA !!!\n";
	tekst = tekst +  "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n"; 
	tekst = tekst + "\n";
	tekst = tekst + "LOZINKA ="+w_rnd_broj+" \n";
	tekst = tekst + "\n";
	w_komentar.setText(tekst);   
	final JScrollPane komentar_pane = new JScrollPane(w_komentar);
	w_komentar.setEditable(false);

	poruka1 = new JLabel("  ");
	this.poruka1.setHorizontalAlignment(JLabel.CENTER);
	this.poruka1.setForeground(Color.red);

	this.poruka = new JLabel("                                    ");
	this.poruka.setHorizontalAlignment(JLabel.CENTER);
	this.poruka.setForeground(Color.red);
	this.poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	final JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(this.poruka);
	por.setPreferredSize(new Dimension(590,20));

	// Moves focus from the read-only text area on to the input field, so keyboard input always
	// lands where it is checked.
	w_komentar.addFocusListener(new FocusAdapter() {
		public void focusGained(final FocusEvent e) {
			w_potvrda.requestFocus();
		}
	});

	final JButton wok = new ok_button();
	wok.setBorderPainted(false);
	wok.setMnemonic(KeyEvent.VK_O);
	
	
	final JButton whelp = new help_button();
	whelp.setBorderPainted(false);
	whelp.setMnemonic(KeyEvent.VK_H);
   
	
	wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e  ) {
			String[] par = {"","","","","","","","","","","","","","","","","",""};
			par[0]= p_poduzece;
			par[1]= p_nivo;
			par[2]= p_skladiste;
			par[3]= p_trgovina;
			par[4]= p_godina;
			par[5]= p_status;
			par[6] = "Pd52p01_5";
			try {
					par[6] = p_operater;
				    int pom=0;
	                try {
					 // Text that isn't an integer is ignored here and pom stays 0 for the
					 // comparison.
					 pom = Integer.parseInt( w_potvrda.getText().trim());
	                }
	                catch(Exception e1) {
	                }
	                if( pom != w_rnd_broj  ) {
	                	 poruka.setForeground(Color.red);
	                	 poruka.setText( Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! " ));
	                	 w_potvrda.requestFocus(); 
	           		     }	
	                else{
	                   
	                    // OK is disabled after both success and failure, so at most one delete
	                    // runs per window. The parent refresh happens only after a successful
	                    // commit.
	                    if ( brisi()) {
	                    	if(parent != null) parent.pomrefresh();
	                    	poruka.setForeground(Color.green.darker());
	                   	 	poruka.setText( Fun.Convert("PODACI OBRISANI !! " ));
	                   	 	wok.setEnabled(false);
	                    }
	                    else {
	                    	 poruka.setForeground(Color.red);
	                    	 poruka.setText( Fun.Convert("Greška kod brisanja !! " ));
	                    	 wok.setEnabled(false);
	                    } 
	                    }
			}
	 	            
				
			 
			catch(Exception ep) {
				ep.printStackTrace();
			}
		}
	}); 
	
	whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			// Fun.run receives the help PDF path as its only argument.
			String[] ppp = {helpDirectory + "/" +w_prghelp + ".pdf"}; 
			try {
				hr.obradex.util.Fun.run(ppp);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	});
	
	final JPanel textControlsPane = new JPanel();
	int w_x_koord = 30;
	int w_x_koord1 =150; 
	

	// Each name in these rules must match the name used when the component is added to
	// textControlsPane below. por and the buttons are anchored to the form's bottom edge and
	// centre line.
	final String[] constraints = {
		"komentar_pane.top=form.top+50","komentar_pane.left=form.left+50","komentar_pane.right=form.right-50", "komentar_pane.bottom=komentar_pane.top+100", 
		"l_potvrda.top=komentar_pane.bottom+20", "l_potvrda.left=komentar_pane.left",
		"w_potvrda.top=l_potvrda.top", "w_potvrda.left=l_potvrda.right+30", 
		"por.bottom=wok.top-10","por.hcenter=form.hcenter", 
	    	"wok.bottom=form.bottom-8","wok.right=whelp.left-10",
		"whelp.bottom=form.bottom-8","whelp.left=form.hcenter+5"
		};

	XmFormLayout mfm = new XmFormLayout(constraints);
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);
	

	textControlsPane.setPreferredSize(new Dimension(800,570));
	textControlsPane.add("komentar_pane", komentar_pane);
	textControlsPane.add("l_potvrda", l_potvrda);
	textControlsPane.add("w_potvrda", w_potvrda);
	textControlsPane.add("por", por);
	textControlsPane.add("wok", wok);
	textControlsPane.add("whelp", whelp);
	setContentPane(textControlsPane);
 

}	

/**
 * Satisfies the ActionListener interface only; the buttons use their own anonymous listeners.
 */
public void actionPerformed(ActionEvent e) {	
	 
	 	 
}

/**
 * Deletes every row whose company and both date bounds match exactly, with the dates bound as
 * yyyy-MM-dd strings, inside a manual transaction. Returns true after the commit. On any exception
 * it rolls back, shows the message in an error dialog and returns false.
 */
private boolean brisi() {
	try {
		con.setAutoCommit(false);

	PreparedStatement stmt = con.prepareStatement(

			   "    delete from tpdv_2014  where poduzece  = ?" +
			"   and datumod   = ?" +
			"   and datumdo   = ?"
			 );
	stmt.setString(1, p_poduzece);
	stmt.setString(2, novi_datum);
	stmt.setString(3, novi_datum1);
	stmt.executeUpdate();

	con.commit();
	// After a successful delete, auto-commit is left off on this connection.
	con.setAutoCommit(false);
	return true;
}
	catch(Exception sqle){
		try {
			con.rollback();
			con.setAutoCommit(true);
			System.out.println("rollback");
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
		catch(Exception e) {
			;
		}
		// Runs separately so auto-commit is restored even when the rollback or the dialog threw.
		try {
			con.setAutoCommit(true);
		}
		catch(Exception e) {
			;
		}
		return false;
    }
}


/**
 * Reloads the settings on this instance, replaces its connection with IniXml.getConnection() and
 * then builds a fresh window from the same args.
 */
public void main_1(String[] args, Pd52p01 prnt) {
try {
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	
	p_operater = args[6];
	 
	try {
		IniXml.IniXml();
	}
	catch(Exception ep) {
		ep.printStackTrace();
	}
	helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
	acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
	// Updates the static dateFormat, so the setting is shared by every instance.
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	
	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
	
	// The previous connection is closed before the reference is replaced.
	if (con != null) {
		try {
			con.close();
		} catch (Exception e1) {
		}
	}
	con = IniXml.getConnection();
	 
	// The new window's constructor opens its own connection from the dbDriver and dbUrl settings.
	frame = new Pd52p01_5(args, prnt);
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		}
	} );
 
	// Fun.center positions the window after it has been sized.
	frame.setSize(600,350);
	Fun.center(frame);
	frame.setVisible(true);
	
}
catch(Exception ep) {
	ep.printStackTrace();
}
}

/**
 * Static entry point for Pd52p01. It constructs an instance, which builds its own UI and
 * connection, and then calls main_1 on it to show a new window.
 */
public static void main(String[] args, Pd52p01 prnt) {
	try {
		Pd52p01_5 m = new Pd52p01_5(args, prnt);
		m.main_1(args,prnt);
	}
	catch(Exception ep) {
		ep.printStackTrace();
	}
}

}
