/*
 * Edits one day's row of the flour-usage book table tkeub for the company, warehouse and date
 * handed over by the calling Pr04p02 frame. The constructor reads the nine caller arguments, loads
 * database settings through IniXml and opens a JDBC connection. It then builds the form, fills it
 * via popuni_polja and lays it out with XmFormLayout. The Ažuriraj button runs upd_data inside a
 * manual transaction on the same connection. Closing the window, directly or through Izlaz, closes
 * that connection and asks the parent to refresh; the shared p_* key values select the same row
 * for both reading and writing.
 */
package hr.obradex.mpvp.pr04p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** ispravak knjige utroska brasna */
public class Pr04p02_1 extends MyJFrame {
	
	/**
	 * Also used by the help button to build the PDF file name as helpDirectory/Pr04p02_1.pdf.
	 */
	public String w_prghelp  = "Pr04p02_1"; // naziv za help
	
	public String helpDirectory  = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf = "";	
	
	public String acrobatpath = ""; 
	public String pdfDirectory = "";

	/**
	 * Connection settings filled from IniXml.opcije in the constructor; each falls back to the
	 * literal "N/A" when its key is absent.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Single connection shared by popuni_polja, upd_data, the commit/rollback in the Ažuriraj
	 * handler and the close in windowClosing; it stays null if opening fails in the constructor.
	 */
	public Connection con; // konekcija prema bazi

	// parametri od pozivatelja
	public String p_poduzece = "0";
	/**
	 * Caller parameters kept as strings; p_poduzece, p_skladiste, p_godina, p_mjesec and p_dan
	 * form the row key bound into both the select and the update.
	 */
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_mjesec = "";
	public String p_dan = "";
	
	
	/**
	 * Status line under the form; upd_data writes its success text here and the Ažuriraj handler
	 * blanks it before each attempt.
	 */
	JLabel poruka;
	/**
	 * Calling frame; its pomrefresh is invoked when this window closes so it can reload what was
	 * changed here.
	 */
	Pr04p02 parent;
	/**
	 * Holds this so the anonymous Runnable in the Izlaz handler can reach the frame, where a bare
	 * this would mean the listener.
	 */
	Pr04p02_1 frame;
	
	/**
	 * Filled by upd_data on failure and rethrown by the Ažuriraj handler as the message shown in
	 * the error dialog.
	 */
	String werrmsg = ""; // error message
	
	// polja na ekranu
	JFormattedTextField w_sifskla;
	JFormattedTextField w_nazskla;
	JFormattedTextField w_godina;
	JFormattedTextField w_mjesec;
	JFormattedTextField w_dan;
	/**
	 * The eleven k10xx fields hold quantities per product type (left column) and map one to one
	 * onto same-named tkeub columns.
	 */
	JFormattedTextField w_k1001;
	JFormattedTextField w_k1002;
	JFormattedTextField w_k1003;
	JFormattedTextField w_k1004;
	JFormattedTextField w_k1005;
	JFormattedTextField w_k1006;
	JFormattedTextField w_k1007;
	JFormattedTextField w_k1008;
	JFormattedTextField w_k1009;
	JFormattedTextField w_k1010;
	JFormattedTextField w_k1011;
	/**
	 * The seven k105x fields hold usage per flour type (right column), again named after their
	 * tkeub columns.
	 */
	JFormattedTextField w_k1051;
	JFormattedTextField w_k1052;
	JFormattedTextField w_k1053;
	JFormattedTextField w_k1054;
	JFormattedTextField w_k1055;
	JFormattedTextField w_k1056;
	JFormattedTextField w_k1057;
	
	
	/**
	 * args must hold at least nine entries in the order read below, or the constructor stops with
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Pr04p02_1(String[] args, Pr04p02 prnt) {
		
		
		
		super.setTitle(Fun.Convert("Ispravak knjige utro{ka bra{na"));
		
		frame  = this;
		
		// setting of features
		parent = prnt;
		
		// parametri od pozivatelja
		p_poduzece  = args[0];
		p_nivo = args[1];
		p_skladiste = args[2]; 
		// p_trgovina is not bound into either SQL statement in this class.
		p_trgovina = args[3]; // ne koristim
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_mjesec = args[7];
		p_dan = args[8];
		
		// A failure while loading the settings is only printed; construction goes on and the get
		// calls below supply their "N/A" defaults.
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		
		// set the needed parameters
		helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
		// Each option is read once here; changing the settings file later has no effect on an open
		// frame.
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver  = IniXml.opcije.get("dbDriver","N/A");
		dbUrl  = IniXml.opcije.get("dbUrl","N/A");
		dbUser  = IniXml.opcije.get("dbUser","N/A");
		dbPassword  = IniXml.opcije.get("dbPassword","N/A");
		
		
		
		
		// open a connection
		try {
			// Loads the configured driver class by name, then opens the connection; any failure is
			// printed and con stays null, so the later calls that use it end in their own catch
			// blocks.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Connects with the URL, user and password read from the settings above.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // try
		
		// zatvori conekciju
		addWindowListener(new WindowAdapter() {
			// Both calls sit in separate empty catches so a close error, or a null parent, cannot
			// stop the refresh attempt or the window closing.
			public void windowClosing(WindowEvent e) {
				// zatvaranje DB konekcije
				try {con.close(); } catch (Exception e2) {};
				// poziv pomocne rutine za refresh
				try {parent.pomrefresh();} catch (Exception e3) {};
			} // public void
		} // window Adapter
		); // addWindowListener

		setSize(740,480); // 480 -> visina
		Fun.center(this); // centriranje forme na ekranu
		
		// polja za pregled i unos
		DecimalFormat f_kol  = new DecimalFormat("###,###,###,##0.00");  // kolicina sa minusom i tockom
		// f_4d and f_2d both format whole numbers without grouping; they differ only in pattern
		// length, while the visible width comes from setColumns below.
		DecimalFormat f_4d  = new DecimalFormat("###0");  // normalni broj  -> tip integera
		DecimalFormat f_2d  = new DecimalFormat("#0");  // normalni broj  -> tip integera
		
		// polja vidljiva na ekranu
		w_sifskla = new JFormattedTextField(f_4d); // sifra skladista
		// No formatter here, so w_nazskla holds the warehouse name as a plain String from the
		// join.
		w_nazskla = new JFormattedTextField(); // naziv skladista
		w_godina = new JFormattedTextField(f_4d); // godina
		w_mjesec = new JFormattedTextField(f_2d); // mjesec
		w_dan = new JFormattedTextField(f_2d); // dan


		// f_kol shows two decimals with locale grouping, e.g. 1234.5 displays as 1,234.50 under an
		// English-style locale.
		w_k1001 = new JFormattedTextField(f_kol); // kolicina po vrsti proizvoda
		w_k1002 = new JFormattedTextField(f_kol); // kolicina po vrsti proizvoda
		w_k1003 = new JFormattedTextField(f_kol); // kolicina po vrsti proizvoda
		w_k1004 = new JFormattedTextField(f_kol); // kolicina po vrsti proizvoda
		w_k1005 = new JFormattedTextField(f_kol); // kolicina po vrsti proizvoda
		w_k1006 = new JFormattedTextField(f_kol); // kolicina po vrsti proizvoda
		w_k1007 = new JFormattedTextField(f_kol); // kolicina po vrsti proizvoda
		w_k1008 = new JFormattedTextField(f_kol); // kolicina po vrsti proizvoda
		w_k1009 = new JFormattedTextField(f_kol); // kolicina po vrsti proizvoda
		w_k1010 = new JFormattedTextField(f_kol); // kolicina po vrsti proizvoda
		w_k1011 = new JFormattedTextField(f_kol); // kolicina po vrsti proizvoda
		// The flour-usage fields share the same two-decimal formatter as the product fields.
		w_k1051 = new JFormattedTextField(f_kol); // utrosak po vrsti brasna
		w_k1052 = new JFormattedTextField(f_kol); // utrosak po vrsti brasna
		w_k1053 = new JFormattedTextField(f_kol); // utrosak po vrsti brasna
		w_k1054 = new JFormattedTextField(f_kol); // utrosak po vrsti brasna
		w_k1055 = new JFormattedTextField(f_kol); // utrosak po vrsti brasna
		w_k1056 = new JFormattedTextField(f_kol); // utrosak po vrsti brasna
		w_k1057 = new JFormattedTextField(f_kol); // utrosak po vrsti brasna
		

		// iskljucivanje inputa
		w_sifskla.setEnabled(false);
		// Key fields are display only; the update's WHERE clause takes its key from the p_*
		// parameters, never from these fields.
		w_nazskla.setEnabled(false);
		w_godina.setEnabled(false);
		w_mjesec.setEnabled(false);
		w_dan.setEnabled(false);

		
		
		// labele koje sluze kao opisi polja za upis/prikaz
		JLabel  l_sifskla = new JLabel(Fun.Convert("Skladi{te"));
		// Some captions go through Fun.Convert while the quantity captions use Unicode escapes
		// directly.
		JLabel  l_godina = new JLabel(Fun.Convert("Godina"));
		JLabel  l_mjesec = new JLabel(Fun.Convert("Mjesec"));
		JLabel  l_dan = new JLabel(Fun.Convert("Dan"));
		JLabel  l_k1001 = new JLabel("Bijeli kruh");
		JLabel  l_k1002 = new JLabel("Polubijeli kruh");
		JLabel  l_k1003 = new JLabel("Crni kruh");
		JLabel  l_k1004 = new JLabel("Ra\u017eeni kruh");
		JLabel  l_k1005 = new JLabel("Kukuruzni kruh");
		JLabel  l_k1006 = new JLabel("Mije\u0161ani kruh");
		JLabel  l_k1007 = new JLabel("Posebne vrste kruha");
		JLabel  l_k1008 = new JLabel("Pecivo");
		JLabel  l_k1009 = new JLabel("Ostali proizvodi");
		JLabel  l_k1010 = new JLabel("Iz gotove smjese");
		JLabel  l_k1011 = new JLabel("Iz koncentrata  ");
		JLabel  l_k1051 = new JLabel("Bijelo bra\u0161no");
		JLabel  l_k1052 = new JLabel("Polubijelo bra\u0161no");
		JLabel  l_k1053 = new JLabel("Crno bra\u0161no");
		JLabel  l_k1054 = new JLabel("Ra\u017eeno bra\u0161no");
		JLabel  l_k1055 = new JLabel("Kukuruzno bra\u0161no");
		JLabel  l_k1056 = new JLabel("Gotove smjese");
		JLabel  l_k1057 = new JLabel("Koncentrati");

		// setLabelFor ties each caption to its field for accessibility and label mnemonics.
		l_sifskla.setLabelFor(w_sifskla);
		l_godina.setLabelFor(w_godina);
		l_mjesec.setLabelFor(w_mjesec);
		l_dan.setLabelFor(w_dan);
		l_k1001.setLabelFor(w_k1001);
		l_k1002.setLabelFor(w_k1002);
		l_k1003.setLabelFor(w_k1003);
		l_k1004.setLabelFor(w_k1004);
		l_k1005.setLabelFor(w_k1005);
		l_k1006.setLabelFor(w_k1006);
		l_k1007.setLabelFor(w_k1007);
		l_k1008.setLabelFor(w_k1008);
		l_k1009.setLabelFor(w_k1009);
		l_k1010.setLabelFor(w_k1010);
		l_k1011.setLabelFor(w_k1011);
		l_k1051.setLabelFor(w_k1051);
		l_k1052.setLabelFor(w_k1052);
		l_k1053.setLabelFor(w_k1053);
		l_k1054.setLabelFor(w_k1054);
		l_k1055.setLabelFor(w_k1055);
		l_k1056.setLabelFor(w_k1056);
		l_k1057.setLabelFor(w_k1057);

		
		// Tooltips repeat each caption so the field can be identified when the label is off-screen
		// or truncated.
		w_k1001.setToolTipText("Bijeli kruh");
		w_k1002.setToolTipText("Polubijeli kruh");
		w_k1003.setToolTipText("Crni kruh");
		w_k1004.setToolTipText("Ra\u017eeni kruh");
		w_k1005.setToolTipText("Kukuruzni kruh");
		w_k1006.setToolTipText("Mije\u0161ani kruh");
		w_k1007.setToolTipText("Posebne vrste kruha");
		w_k1008.setToolTipText("Pecivo");
		w_k1009.setToolTipText("Ostali proizvodi");
		w_k1010.setToolTipText("Iz gotove smjese");
		w_k1011.setToolTipText("Iz koncentrata  ");
		w_k1051.setToolTipText("Bijelo bra\u0161no");
		w_k1052.setToolTipText("Polubijelo bra\u0161no");
		w_k1053.setToolTipText("Crno bra\u0161no");
		w_k1054.setToolTipText("Ra\u017eeno bra\u0161no");
		w_k1055.setToolTipText("Kukuruzno bra\u0161no");
		w_k1056.setToolTipText("Gotove smjese");
		w_k1057.setToolTipText("Koncentrati");

		
		
		// widths of controls in characters
		w_sifskla.setColumns(4);
		// Column counts set preferred widths: 30 for the name, 10 for every quantity field.
		w_nazskla.setColumns(30);
		w_godina.setColumns(4);
		w_mjesec.setColumns(2);
		w_dan.setColumns(2);
		w_k1001.setColumns(10);
		w_k1002.setColumns(10);
		w_k1003.setColumns(10);
		w_k1004.setColumns(10);
		w_k1005.setColumns(10);
		w_k1006.setColumns(10);
		w_k1007.setColumns(10);
		w_k1008.setColumns(10);
		w_k1009.setColumns(10);
		w_k1010.setColumns(10);
		w_k1011.setColumns(10);
		w_k1051.setColumns(10);
		w_k1052.setColumns(10);
		w_k1053.setColumns(10);
		w_k1054.setColumns(10);
		w_k1055.setColumns(10);
		w_k1056.setColumns(10);
		w_k1057.setColumns(10);
		
		
		
		// tekst je poravnat udesno 
		w_sifskla.setHorizontalAlignment(JTextField.RIGHT);
		// All numeric fields are right aligned so decimals line up down each column; the name
		// field keeps the default alignment.
		w_godina.setHorizontalAlignment(JTextField.RIGHT);
		w_mjesec.setHorizontalAlignment(JTextField.RIGHT);
		w_dan.setHorizontalAlignment(JTextField.RIGHT);
		w_k1001.setHorizontalAlignment(JTextField.RIGHT);
		w_k1002.setHorizontalAlignment(JTextField.RIGHT);
		w_k1003.setHorizontalAlignment(JTextField.RIGHT);
		w_k1004.setHorizontalAlignment(JTextField.RIGHT);
		w_k1005.setHorizontalAlignment(JTextField.RIGHT);
		w_k1006.setHorizontalAlignment(JTextField.RIGHT);
		w_k1007.setHorizontalAlignment(JTextField.RIGHT);
		w_k1008.setHorizontalAlignment(JTextField.RIGHT);
		w_k1009.setHorizontalAlignment(JTextField.RIGHT);
		w_k1010.setHorizontalAlignment(JTextField.RIGHT);
		w_k1011.setHorizontalAlignment(JTextField.RIGHT);
		w_k1051.setHorizontalAlignment(JTextField.RIGHT);
		w_k1052.setHorizontalAlignment(JTextField.RIGHT);
		w_k1053.setHorizontalAlignment(JTextField.RIGHT);
		w_k1054.setHorizontalAlignment(JTextField.RIGHT);
		w_k1055.setHorizontalAlignment(JTextField.RIGHT);
		w_k1056.setHorizontalAlignment(JTextField.RIGHT);
		w_k1057.setHorizontalAlignment(JTextField.RIGHT);
		
		// procitaj i prikazi zapis
		popuni_polja();
		
		// set first focus
		w_k1001.requestFocusInWindow(); 
		
		// definicija labele za poruke
		poruka = new JLabel(" "); poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		
		// forma ove aplikacije
		JPanel textControlsPane = new JPanel();
		
		// Four buttons: save, zero the quantities, close and help; their captions go through
		// Fun.Convert.
		JButton wok = new JButton(Fun.Convert("A`uriraj"));
		JButton wcancel = new JButton(Fun.Convert("Nuliraj"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		// definiranje mnemonica
		wok.setMnemonic(KeyEvent.VK_A);         
		wcancel.setMnemonic(KeyEvent.VK_N);
		wizlaz.setMnemonic(KeyEvent.VK_I); 
		whelp.setMnemonic(KeyEvent.VK_P);
		
		// dodavanje akcija
		wok.addActionListener( // azuriranje podataka
				new ActionListener() { 
				    // Blanks the status first so a success message from an earlier save doesn't
				    // linger if this attempt fails.
				    public void actionPerformed(ActionEvent e) {
				    	 // uzmi vrijednosti sa ekrana i azuriraj tkeub
				    	poruka.setText(" ");
			    		 // With auto-commit off, the update and the commit form one transaction; a
			    		 // false result from upd_data is turned into an exception carrying werrmsg
			    		 // so it reaches the same rollback path as a commit failure.
			    		 try {
					    	con.setAutoCommit(false); // zabrana auto commit -> pocetak transakcije
					    	// update data
					    	if (!upd_data()) throw new Exception(werrmsg); // -> update data
		                    // tek ovdje commit -> zavrsetak transakcije
					    	con.commit();
			    		 } catch (Exception sqle) {
					    	// javi gresku i ponisti transakciju 
				    		try {con.rollback(); con.setAutoCommit(true); // vrati u stare vode
				    		     // Rollback, restoring auto-commit and the dialog share one try,
				    		     // so if rollback itself throws (for example with a null con) no
				    		     // dialog is shown.
				    		     System.out.println ("rollback");
				    		     Fun.ErrDialog(null, sqle.getLocalizedMessage()); // prikazi error message
				    		    } catch (Exception sqle1) {}				    		
						 } // catch
			    		 // vrati u stare vode
				    	 try { con.setAutoCommit(true); 
				    		}catch (Exception sqle) {}
			    		 					    	
					     } // public void actionPerformed
					} // ActionListener() {
		      ); // wok.addActionListener
		
		// Nuliraj only zeroes the on-screen quantities; nothing is written until Ažuriraj is
		// pressed.
		wcancel.addActionListener( // clear form
				new ActionListener() { 
				    public void actionPerformed(ActionEvent e) {
				    	 // nuliranje vrijednosti polja
				    	 clear_data();
					     } // public void actionPerformed
					} // ActionListener() {
		      ); // wcancel.addActionListener
		
		wizlaz.addActionListener( // zatvara formu
				new ActionListener() { 
				    // Hides the frame, then posts WINDOW_CLOSING so the windowClosing listener
				    // above closes the connection and refreshes the parent, exactly as when the
				    // user closes the window.
				    public void actionPerformed(ActionEvent e) {
    			    	// zatvaranje forme
				        SwingUtilities.invokeLater(
				                new Runnable() 
				                {
				                public void run() 
				                	{
				    		    	// Run later on the event thread so the button's own action
				    		    	// finishes before the frame is hidden and the close event
				    		    	// fires.
				    		    	frame.setVisible(false);
				    		    	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				                	}
				            });
					     } // public void actionPerformed
					} // ActionListener() {
		      ); // wizlaz.addActionListener
		
		whelp.addActionListener(new ActionListener() { 
		    public void actionPerformed(ActionEvent event) {
				// Builds the help path from the configured directory; with the "N/A" default this
				// becomes N/A/Pr04p02_1.pdf, which Fun.run receives as a one-element array.
				String s0 = helpDirectory + '/' + w_prghelp + ".pdf";
	            String [] ppp = {s0};
	            try {Fun.run(ppp);} catch (Exception ex) {ex.printStackTrace();}
		    }
		}
		);		
		
		
		// definicija panela za poruke
		JPanel por = new JPanel();
		// A single-cell GridLayout lets the centered message label stretch across the 740-pixel
		// message strip.
		por.setLayout(new GridLayout());
		por.add(poruka); // poruke
		por.setPreferredSize(new Dimension(740,20));  

		// raspored komponenata na formi
		String [] constraints = 
		{ 
		 "l_sifskla.top=form.top+20",  		 
		 "l_sifskla.left=form.left+20", 

		 "w_sifskla.vcenter=l_sifskla.vcenter",
		 "w_sifskla.left=l_sifskla.right+8",		 
		 
		 "w_nazskla.vcenter=l_sifskla.vcenter",
		 "w_nazskla.left=w_sifskla.right+8",		 		 
		 "w_nazskla.right=form.right-20",

		 "l_godina.top=l_sifskla.bottom+12",
		 "l_godina.left=l_sifskla.left",
		 
		 "w_godina.vcenter=l_godina.vcenter",
		 "w_godina.left=w_sifskla.left",
		 
		 "l_mjesec.vcenter=l_godina.vcenter",
		 "l_mjesec.left=w_nazskla.left",		 

		 "w_mjesec.vcenter=l_mjesec.vcenter",
		 "w_mjesec.left=l_mjesec.right+8",		 
		 		 

		 "l_dan.vcenter=l_godina.vcenter",
		 "l_dan.left=w_mjesec.right+8",		 

		 "w_dan.vcenter=l_dan.vcenter",
		 "w_dan.left=l_dan.right+8",		 		 

		 "l_k1001.top=l_godina.bottom+24",  		 
		 "l_k1001.left=l_sifskla.left", 
		 
		 "w_k1001.vcenter=l_k1001.vcenter",
		 "w_k1001.left=w_k1007.left",

		 "l_k1002.top=l_k1001.bottom+10",  		 
		 "l_k1002.left=l_sifskla.left", 
		 
		 "w_k1002.vcenter=l_k1002.vcenter",
		 "w_k1002.left=w_k1007.left",

		 "l_k1003.top=l_k1002.bottom+10",  		 
		 "l_k1003.left=l_sifskla.left", 
		 
		 "w_k1003.vcenter=l_k1003.vcenter",
		 "w_k1003.left=w_k1007.left",


		 "l_k1004.top=l_k1003.bottom+10",  		 
		 "l_k1004.left=l_sifskla.left", 
		 
		 "w_k1004.vcenter=l_k1004.vcenter",
		 "w_k1004.left=w_k1007.left",

		 "l_k1005.top=l_k1004.bottom+10",  		 
		 "l_k1005.left=l_sifskla.left", 
		 
		 "w_k1005.vcenter=l_k1005.vcenter",
		 "w_k1005.left=w_k1007.left",

		 "l_k1006.top=l_k1005.bottom+10",  		 
		 "l_k1006.left=l_sifskla.left", 
		 
		 "w_k1006.vcenter=l_k1006.vcenter",
		 "w_k1006.left=w_k1007.left",

		 "l_k1007.top=l_k1006.bottom+10",  		 
		 "l_k1007.left=l_sifskla.left", 
		 
		 "w_k1007.vcenter=l_k1007.vcenter",
		 "w_k1007.left=l_k1007.right+8",

		 "l_k1008.top=l_k1007.bottom+10",  		 
		 "l_k1008.left=l_sifskla.left", 
		 
		 "w_k1008.vcenter=l_k1008.vcenter",
		 "w_k1008.left=w_k1007.left",

		 "l_k1009.top=l_k1008.bottom+10",  		 
		 "l_k1009.left=l_sifskla.left", 
		 
		 "w_k1009.vcenter=l_k1009.vcenter",
		 "w_k1009.left=w_k1007.left",

		 "l_k1010.top=l_k1009.bottom+10",  		 
		 "l_k1010.left=l_sifskla.left", 
		 
		 "w_k1010.vcenter=l_k1010.vcenter",
		 "w_k1010.left=w_k1007.left",

		 "l_k1011.top=l_k1010.bottom+10",  		 
		 "l_k1011.left=l_sifskla.left", 
		 
		 "w_k1011.vcenter=l_k1011.vcenter",
		 "w_k1011.left=w_k1007.left",
		 
		 // -------------------------------------------
		 "l_k1051.top=l_k1001.top",  		 
		 "l_k1051.left=form.hcenter+20", 
		 
		 "w_k1051.vcenter=l_k1051.vcenter",
		 "w_k1051.left=w_k1052.left",
		 
		 "l_k1052.top=l_k1051.bottom+10",  		 
		 "l_k1052.left=l_k1051.left", 
		 
		 "w_k1052.vcenter=l_k1052.vcenter",
		 "w_k1052.left=l_k1052.right+8",
		 
		 "l_k1053.top=l_k1052.bottom+10",  		 
		 "l_k1053.left=l_k1051.left", 
		 
		 "w_k1053.vcenter=l_k1053.vcenter",
		 "w_k1053.left=w_k1052.left",
		 
		 "l_k1054.top=l_k1053.bottom+10",  		 
		 "l_k1054.left=l_k1051.left", 
		 
		 "w_k1054.vcenter=l_k1054.vcenter",
		 "w_k1054.left=w_k1052.left",

		 "l_k1055.top=l_k1054.bottom+10",  		 
		 "l_k1055.left=l_k1051.left", 
		 
		 "w_k1055.vcenter=l_k1055.vcenter",
		 "w_k1055.left=w_k1052.left",

		 "l_k1056.top=l_k1055.bottom+10",  		 
		 "l_k1056.left=l_k1051.left", 
		 
		 "w_k1056.vcenter=l_k1056.vcenter",
		 "w_k1056.left=w_k1052.left",

		 "l_k1057.top=l_k1056.bottom+10",  		 
		 "l_k1057.left=l_k1051.left", 
		 
		 "w_k1057.vcenter=l_k1057.vcenter",
		 "w_k1057.left=w_k1052.left",
		  

		 
		 
		 
		 
		 
		 
		 // -------------------------------------------
		 "por.bottom=wcancel.top-4", 
		 "por.hcenter=form.hcenter", 
		
		 "wok.bottom=form.bottom-8",
		 "wok.right=wcancel.left-4",
		 		
		 "wcancel.bottom=wok.bottom",
		 "wcancel.top=wok.top",
		 "wcancel.right=form.hcenter-2",

		 "wizlaz.bottom=wok.bottom",
		 "wizlaz.top=wok.top",
		 "wizlaz.left=wcancel.right+4",
		 
		 "whelp.bottom=wok.bottom",
		 "whelp.top=wok.top",
		 "whelp.left=wizlaz.right+4"
		 
		}; // bottom form definition
		
	
		// definiranje forme
		XmFormLayout mfm = new XmFormLayout(constraints);
		// The constraints anchor labels and fields by name: every left-column quantity field
		// aligns to w_k1007's left edge, which follows its own label. The right column starts at
		// form.hcenter+20, level with l_k1001, and aligns to w_k1052. Buttons sit on the bottom
		// edge with wcancel ending 2 pixels left of center and the message strip 4 pixels above
		// them. Renaming a component means changing both its add name and every constraint that
		// mentions it.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(740,480)); 

		// dodavanja komponenata
		textControlsPane.add("l_sifskla",l_sifskla);
		// The string given to add must equal the name used in the constraints, or XmFormLayout
		// cannot position that component.
		textControlsPane.add("l_godina",l_godina);
		textControlsPane.add("l_mjesec",l_mjesec);
		textControlsPane.add("l_dan",l_dan);
		textControlsPane.add("l_k1001",l_k1001);
		textControlsPane.add("l_k1002",l_k1002);
		textControlsPane.add("l_k1003",l_k1003);
		textControlsPane.add("l_k1004",l_k1004);
		textControlsPane.add("l_k1005",l_k1005);
		textControlsPane.add("l_k1006",l_k1006);
		textControlsPane.add("l_k1007",l_k1007);
		textControlsPane.add("l_k1008",l_k1008);
		textControlsPane.add("l_k1009",l_k1009);
		textControlsPane.add("l_k1010",l_k1010);
		textControlsPane.add("l_k1011",l_k1011);
		textControlsPane.add("l_k1051",l_k1051);
		textControlsPane.add("l_k1052",l_k1052);
		textControlsPane.add("l_k1053",l_k1053);
		textControlsPane.add("l_k1054",l_k1054);
		textControlsPane.add("l_k1055",l_k1055);
		textControlsPane.add("l_k1056",l_k1056);
		textControlsPane.add("l_k1057",l_k1057);

		// Fields are added under their w_ names, matching the left-hand sides in the constraints
		// array.
		textControlsPane.add("w_sifskla",w_sifskla);
		textControlsPane.add("w_nazskla",w_nazskla);
		textControlsPane.add("w_godina",w_godina);
		textControlsPane.add("w_mjesec",w_mjesec);
		textControlsPane.add("w_dan",w_dan);
		textControlsPane.add("w_k1001",w_k1001);
		textControlsPane.add("w_k1002",w_k1002);
		textControlsPane.add("w_k1003",w_k1003);
		textControlsPane.add("w_k1004",w_k1004);
		textControlsPane.add("w_k1005",w_k1005);
		textControlsPane.add("w_k1006",w_k1006);
		textControlsPane.add("w_k1007",w_k1007);
		textControlsPane.add("w_k1008",w_k1008);
		textControlsPane.add("w_k1009",w_k1009);
		textControlsPane.add("w_k1010",w_k1010);
		textControlsPane.add("w_k1011",w_k1011);
		textControlsPane.add("w_k1051",w_k1051);
		textControlsPane.add("w_k1052",w_k1052);
		textControlsPane.add("w_k1053",w_k1053);
		textControlsPane.add("w_k1054",w_k1054);
		textControlsPane.add("w_k1055",w_k1055);
		textControlsPane.add("w_k1056",w_k1056);
		textControlsPane.add("w_k1057",w_k1057);


		// por and the buttons are positioned relative to wcancel and the form's bottom edge.
		textControlsPane.add("por",por);

		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		// The laid-out panel replaces the frame's content pane.
		setContentPane(textControlsPane);
		
		
	} // konstruktor
	
	// clear form data
	private boolean clear_data() {
		// Sets all eighteen quantity fields to 0.0; the key fields and the warehouse name are left
		// as they are. The boolean result is always true and the caller ignores it.
		w_k1001.setValue(new Double(0.));     
		w_k1002.setValue(new Double(0.));     
		w_k1003.setValue(new Double(0.));     
		w_k1004.setValue(new Double(0.));     
		w_k1005.setValue(new Double(0.));     
		w_k1006.setValue(new Double(0.));     
		w_k1007.setValue(new Double(0.));     
		w_k1008.setValue(new Double(0.));     
		w_k1009.setValue(new Double(0.));     
		w_k1010.setValue(new Double(0.));     
		w_k1011.setValue(new Double(0.));     
		w_k1051.setValue(new Double(0.));     
		w_k1052.setValue(new Double(0.));     
		w_k1053.setValue(new Double(0.));     
		w_k1054.setValue(new Double(0.));     
		w_k1055.setValue(new Double(0.));     
		w_k1056.setValue(new Double(0.));     
		w_k1057.setValue(new Double(0.));     
		// Focus is sent to the name field after clearing.
		w_nazskla.requestFocus();
		return true;
	} // clear

	
	// -------------------------------------------------------------------------
	private void popuni_polja() {
		// Reads one tkeub row by the five caller keys and left joins tskladis on company and
		// warehouse, so the row still comes back when no warehouse name matches.
		try {
			String sql = "select    "
					+ "t1.sifskla  ,    "
					+ "t2.nazskla  ,    "
					+ "t1.godina   ,    "
					+ "t1.mjesec   ,    "
					+ "t1.dan      ,    "
					+ "t1.k1001    ,    "
					+ "t1.k1002    ,    "
					+ "t1.k1003    ,    "
					+ "t1.k1004    ,    "
					+ "t1.k1005    ,    "
					+ "t1.k1006    ,    "
					+ "t1.k1007    ,    "
					+ "t1.k1008    ,    "
					+ "t1.k1009    ,    "
					+ "t1.k1010    ,    "
					+ "t1.k1011    ,    "
					+ "t1.k1051    ,    "
					+ "t1.k1052    ,    "
					+ "t1.k1053    ,    "
					+ "t1.k1054    ,    "
					+ "t1.k1055    ,    "
					+ "t1.k1056    ,    "
					+ "t1.k1057       "
					+ "from tkeub t1 "
					+ "left join tskladis t2 on "
					+ "     t2.poduzece = t1.poduzece and "
					+ " t2.sifskla  = t1.sifskla "
					+ "where       "
					+ "t1.poduzece = ?"
					+ " and  t1.sifskla  = ?"
					+ " and  t1.godina   = ?"
					+ " and  t1.mjesec   = ?"
					+ " and  t1.dan      = ?";
			// All five key values are bound with setString straight from the caller's strings.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, p_godina);
			stmt_read.setString(4, p_mjesec);
			stmt_read.setString(5, p_dan);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first row is read; when none matches, the fields keep their empty initial
			// state and the user sees no message.
			if (rs.next()) {
				 // Integer and Double values are boxed to suit the formatters set on each field.
				 w_sifskla.setValue(new Integer(Fun.myGetInt(rs,"sifskla")));
				 w_nazskla.setValue((Fun.myGetString(rs,"nazskla")));
				 w_godina.setValue(new Integer(Fun.myGetInt(rs,"godina")));
				 w_mjesec.setValue(new Integer(Fun.myGetInt(rs,"mjesec")));
				 w_dan.setValue(new Integer(Fun.myGetInt(rs,"dan")));
				 w_k1001.setValue(new Double(Fun.myGetDouble(rs,"k1001")));
				 w_k1002.setValue(new Double(Fun.myGetDouble(rs,"k1002")));
				 w_k1003.setValue(new Double(Fun.myGetDouble(rs,"k1003")));
				 w_k1004.setValue(new Double(Fun.myGetDouble(rs,"k1004")));
				 w_k1005.setValue(new Double(Fun.myGetDouble(rs,"k1005")));
				 w_k1006.setValue(new Double(Fun.myGetDouble(rs,"k1006")));
				 w_k1007.setValue(new Double(Fun.myGetDouble(rs,"k1007")));
				 w_k1008.setValue(new Double(Fun.myGetDouble(rs,"k1008")));
				 w_k1009.setValue(new Double(Fun.myGetDouble(rs,"k1009")));
				 w_k1010.setValue(new Double(Fun.myGetDouble(rs,"k1010")));
				 w_k1011.setValue(new Double(Fun.myGetDouble(rs,"k1011")));
				 w_k1051.setValue(new Double(Fun.myGetDouble(rs,"k1051")));
				 w_k1052.setValue(new Double(Fun.myGetDouble(rs,"k1052")));
				 w_k1053.setValue(new Double(Fun.myGetDouble(rs,"k1053")));
				 w_k1054.setValue(new Double(Fun.myGetDouble(rs,"k1054")));
				 w_k1055.setValue(new Double(Fun.myGetDouble(rs,"k1055")));
				 w_k1056.setValue(new Double(Fun.myGetDouble(rs,"k1056")));
				 w_k1057.setValue(new Double(Fun.myGetDouble(rs,"k1057")));
			} // if 
			// The result set and statement are closed only on the success path.
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// Any failure, including a null connection, is printed and shown in a dialog; the form
			// still opens.
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage()); // prikazi error message
		} // try
	} // popuni_polja
	// -------------------------------------------------------------------------
	
	// azuriranje kolicina u tkeub za odabrani dan
	private boolean upd_data()  {

		// Writes all eighteen quantities back to the row chosen by the same five caller keys that
		// popuni_polja used, and returns true when the statement runs without an exception.
		try {
			    PreparedStatement stmt = con.prepareStatement(
		                "update tkeub set  "
		                + "k1001 = ?,  "
		                + "k1002 = ?,  "
		                + "k1003 = ?,  "
		                + "k1004 = ?,  "
		                + "k1005 = ?,  "
		                + "k1006 = ?,  "
		                + "k1007 = ?,  "
		                + "k1008 = ?,  "
		                + "k1009 = ?,  "
		                + "k1010 = ?,  "
		                + "k1011 = ?,  "
		                + "k1051 = ?,  "
		                + "k1052 = ?,  "
		                + "k1053 = ?,  "
		                + "k1054 = ?,  "
		                + "k1055 = ?,  "
		                + "k1056 = ?,  "
		                + "k1057 = ?   "
						+ "where       "
						+ "poduzece = ?"
						+ " and  sifskla  = ?"
						+ " and  godina   = ?"
						+ " and  mjesec   = ?"
						+ " and  dan      = ?"
		                ); 
		        // Values come from getText, so the displayed text, including any grouping
		        // separators from f_kol, is what MyDouble.parseDouble receives; the fields'
		        // committed values are not used.
		        stmt.setDouble(1,MyDouble.parseDouble(w_k1001.getText()));
		        stmt.setDouble(2,MyDouble.parseDouble(w_k1002.getText()));
		        stmt.setDouble(3,MyDouble.parseDouble(w_k1003.getText()));
		        stmt.setDouble(4, MyDouble.parseDouble(w_k1004.getText()));
		        stmt.setDouble(5, MyDouble.parseDouble(w_k1005.getText()));
		        stmt.setDouble(6, MyDouble.parseDouble(w_k1006.getText()));
		        stmt.setDouble(7, MyDouble.parseDouble(w_k1007.getText()));
		        stmt.setDouble(8, MyDouble.parseDouble(w_k1008.getText()));
		        stmt.setDouble(9, MyDouble.parseDouble(w_k1009.getText()));
		        stmt.setDouble(10, MyDouble.parseDouble(w_k1010.getText()));
		        stmt.setDouble(11, MyDouble.parseDouble(w_k1011.getText()));
		        stmt.setDouble(12, MyDouble.parseDouble(w_k1051.getText()));
		        stmt.setDouble(13, MyDouble.parseDouble(w_k1052.getText()));
		        stmt.setDouble(14, MyDouble.parseDouble(w_k1053.getText()));
		        stmt.setDouble(15, MyDouble.parseDouble(w_k1054.getText()));
		        stmt.setDouble(16, MyDouble.parseDouble(w_k1055.getText()));
		        stmt.setDouble(17, MyDouble.parseDouble(w_k1056.getText()));
		        stmt.setDouble(18, MyDouble.parseDouble(w_k1057.getText()));
		        // Key parameters 19 to 23 follow the same company, warehouse, year, month, day
		        // order as the WHERE clause.
		        stmt.setString(19, p_poduzece);
		        stmt.setString(20, p_skladiste);
		        stmt.setString(21, p_godina);
		        stmt.setString(22, p_mjesec);
		        stmt.setString(23, p_dan);
		        // The affected-row count is not read, so the success text below appears whenever
		        // no exception occurs, even if no row matched.
		        stmt.executeUpdate();
		        stmt.close();
				// The status text is set before the caller commits; a commit failure afterwards is
				// reported in the dialog while this text is still shown.
				poruka.setText("Podaci a\u017eurirani");
			    return true;
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    // The message is stored for the Ažuriraj handler, which rethrows it so the
			    // transaction is rolled back and the dialog shows it.
			    werrmsg = sqle.getLocalizedMessage();
			    return false;
		} // catch
	} // upd_data
	
	// main
	public static void main(String [] args, Pr04p02 prnt){
		// The extra Pr04p02 parameter means this is not the standard JVM entry signature; it
		// builds the frame for the given parent and shows it.
		Pr04p02_1 frm = new Pr04p02_1(args, prnt);
		frm.setVisible(true);
	}

}
