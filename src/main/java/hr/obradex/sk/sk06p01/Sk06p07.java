/*
 * Builds a Swing form that gathers report criteria (a date range, account and partner ranges or
 * lists, an amount range, a check box and a one-character partner-type field) and passes them as a
 * string array to Sk06p07_1 when the print button is pressed. The constructor reads settings
 * through IniXml, opens one JDBC connection held in con, creates and lays out the fields with
 * XmFormLayout, and then attaches the listeners. The plus buttons check each typed account or
 * partner code against that connection through GetNazkon or GetNazpart before adding the formatted
 * entry to its list. GetParams places the session parameters and every screen value at fixed
 * positions of a 22-element array. Lookups need con open, and it is closed either when the window
 * is closing or by the exit button.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Sk06p07 extends MyJFrame implements ActionListener {

		/**
		 * Base name of the help PDF: the help button opens helpDirectory + "/" + this value +
		 * ".pdf".
		 */
		String w_prghelp = "Sk06p07";

	    // inicalizacija varijabli iz ini.xml fajla
	    String helpDirectory = ""; 
	    /**
	     * These settings are filled from IniXml in the constructor, and each falls back to "N/A"
	     * when its key is absent, except dateFormat.
	     */
	    String databaseDirectory = "";
	    String sNameOfPdf = "";			// ime fajla
	    String acrobatpath = "";
	    String pdfDirectory = "";
	    String dbDriver	= "";
	    String dbUrl = "";
	    String dbUser = "";
	    String dbPassword = "";
	    /**
	     * Date pattern used both to display the two date fields and to format them again in
	     * GetParams, so both sides always agree; the default is dd/MM/yyyy.
	     */
	    String dateFormat = "";
        
		/**
		 * Single connection opened in the constructor and shared by GetNazkon and GetNazpart; it
		 * stays null if the driver or the connection fails, and lookups then return empty.
		 */
		Connection con;
	    JFrame frame;

		// ulazni parametri
		String  p_poduzece = "0";	// poduzece
		/**
		 * These session values arrive through the constructor's args and are copied unchanged into
		 * positions 0 to 6 of the GetParams array.
		 */
		String  p_nivo = "0";		// nivo
		String  p_skladiste = "0";	// skladiste
		String  p_trgovina = "0";	// trgovina
		String  p_godina = "0";		// godina
		String  p_status = "0";		// status operatera 
		String  p_operater = "";	// operater 

		JLabel poruka;
		Tkonto_ComboSk Ckonto,Ckontodo;
		Tpartner_Combo Cpartner, Cpartnerdo;
		/**
		 * Each code field is bound to a combo of the same prefix, and each date field is parsed
		 * with the dateFormat pattern.
		 */
		JFormattedTextField w_datumod, w_datumdo, w_konto, w_kontodo, w_partner, w_partnerdo;
		JCheckBox b_redpovezi;
		JFormattedTextField w_iznosod, w_iznosdo, w_tippart;
		/**
		 * Hold the "code - name" strings built by GetNazkon and GetNazpart; GetParams later joins
		 * the first six characters of each entry.
		 */
		DefaultListModel klistModel, plistModel;
		JList klist, plist;
		JScrollPane kpane, ppane;
	    JButton wkplus,wkminus,wpplus,wpminus;
			
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public Sk06p07(String[] args) {
			// args must hold at least seven entries, or the assignments below throw
			// ArrayIndexOutOfBoundsException before the window is built.
			super.setTitle("Listanje izvoda otvorenih stavaka na dan");

			frame = this;
			
			// uzmi ulazne parametre
			p_poduzece  = args[0];
			p_nivo      = args[1];
			p_skladiste = args[2];
			p_trgovina  = args[3];
			p_godina    = args[4];
			p_status    = args[5];
			p_operater  = args[6];

  
	        // ucitaj parametre iz ini.xml fajla
	        try {
	            // Any failure here is only printed, so every later opcije lookup falls back to its
	            // default value.
	            IniXml.IniXml();
	        }
	        catch (Exception ep) {	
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
	        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	        

	        // otvori bazu
	        try {
	    		String databaseDriverName = dbDriver;
	    		// The driver class is loaded by name from the dbDriver setting, so DriverManager
	    		// can resolve dbUrl.
	    		Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    	} catch (Exception sqle) {
	    		sqle.printStackTrace(); System.out.println(sqle.getMessage()); 
	    	}  

	        // zatvori bazu
	        this.addWindowListener(new WindowAdapter() {				
		    	     // Closes the shared connection when the user closes the window; the exit
		    	     // button does the same before dispose.
		    	     public void windowClosing(WindowEvent e) {
		        try {
		    		con.close();
		    	} catch (Exception sqle) {
		    		sqle.printStackTrace(); System.out.println(sqle.getMessage()); 
		    	}   
		    }});

			// definiraj formate
			DecimalFormat konto    = new DecimalFormat("#####0");
			DecimalFormat partner  = new DecimalFormat("#####0");
		    DecimalFormat iznos  = new DecimalFormat("###,###,##0.00");
		    MaskFormatter tippart = null;

			try { 
				// The single "*" mask allows exactly one character of any kind in the partner-type
				// field.
				tippart = new javax.swing.text.MaskFormatter("*");
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
			
			// definiraj prozore
			w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_partner = new JFormattedTextField(partner);
			w_partnerdo = new JFormattedTextField(partner);
			w_konto = new JFormattedTextField(konto);
			w_kontodo = new JFormattedTextField(konto);
			b_redpovezi = new JCheckBox();
			w_iznosod = new JFormattedTextField(iznos);
			w_iznosdo = new JFormattedTextField(iznos);
			w_tippart = new JFormattedTextField(tippart);
			// Each combo receives its text field and the company code; the plus handlers read
			// codes from the text fields, not from the combos.
			Cpartner = new Tpartner_Combo(w_partner,15, p_poduzece);
			Cpartnerdo = new Tpartner_Combo(w_partnerdo,15, p_poduzece);
			Ckonto = new Tkonto_ComboSk(w_konto,15, p_poduzece);
			Ckontodo = new Tkonto_ComboSk(w_kontodo,15, p_poduzece);

			// postavi pocetne vrijednosti prozora
			w_datumod.setValue(new Date());
			w_datumdo.setValue(new Date());
			w_partner.setValue(new Integer(0));
			w_partnerdo.setValue(new Integer(0));
			w_konto.setValue(new Integer(0));
			w_kontodo.setValue(new Integer(0));
			b_redpovezi.setSelected(false);
			w_iznosod.setValue(new Double(0.00));
			w_iznosdo.setValue(new Double(999999999999.99));
			w_tippart.setValue(new String(" "));
		
			// definicija ostalih objekata 
			wkplus = new JButton("+");
			wkminus = new JButton("-");
			wpplus = new JButton("+");
			wpminus = new JButton("-");
			klistModel = new DefaultListModel();
		    plistModel = new DefaultListModel();
		    klist = new JList(klistModel);
		    plist = new JList(plistModel);
		    kpane = new JScrollPane(klist);
		    ppane = new JScrollPane(plist);  

			JLabel l_datumod     = new JLabel(Fun.Convert("Datum za listanje izvoda"));
			JLabel l_datumdo     = new JLabel(Fun.Convert("Do datuma"));
			JLabel l_konto	     = new JLabel(Fun.Convert("Od Konta"));
			JLabel l_kontodo     = new JLabel(Fun.Convert("Do Konta"));
			JLabel l_partner  	 = new JLabel(Fun.Convert("Od Partnera"));
			JLabel l_partnerdo   = new JLabel(Fun.Convert("Do Partnera"));
			JLabel l_redpovezi   = new JLabel(Fun.Convert("Red po vezi"));
			JLabel l_iznosod     = new JLabel(Fun.Convert("Iznos od"));
			JLabel l_iznosdo     = new JLabel(Fun.Convert("do"));
			JLabel l_tippart     = new JLabel(Fun.Convert("Tip partnera"));

			l_datumod.setLabelFor(w_datumod);
			l_datumdo.setLabelFor(w_datumdo);
			l_konto.setLabelFor(w_konto);
			l_kontodo.setLabelFor(w_kontodo);
			l_partner.setLabelFor(w_partner);
			l_partnerdo.setLabelFor(w_partnerdo);
			l_redpovezi.setLabelFor(b_redpovezi);
			l_iznosod.setLabelFor(w_iznosod);
			l_iznosdo.setLabelFor(w_iznosdo);
			l_tippart.setLabelFor(w_tippart);
			
			w_datumod.setToolTipText(Fun.Convert("Od datuma dugovanja"));
			w_datumdo.setToolTipText(Fun.Convert("Do datuma dugovanja"));
			w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
			w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
			w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
			w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
			wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
			wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
			wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
			wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
			b_redpovezi.setToolTipText(Fun.Convert("Da li sumirati stavke po jednoj vezi"));
			w_iznosod.setToolTipText(Fun.Convert("Uklju~i dugovanja ve}a od iznosa"));
			w_iznosdo.setToolTipText(Fun.Convert("Uklju~i dugovanja manja od iznosa"));
			w_tippart.setToolTipText(Fun.Convert("Za tip partnera (prazno za sve tipove)"));
			
			w_datumod.setColumns(6);
			w_datumdo.setColumns(6);
			w_konto.setColumns(6);
			w_kontodo.setColumns(6);
			w_partner.setColumns(6);
			w_partnerdo.setColumns(6);
			w_iznosod.setColumns(10);
			w_iznosdo.setColumns(10);
			w_tippart.setColumns(1);

		    w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
		    w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);
		    
		    // The blank text gives the message label its initial width; the print handler clears
		    // it after each run.
		    poruka = new JLabel("                                       ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.green.darker());
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			JPanel por = new JPanel();
			por.setLayout(new GridLayout());
			por.add(poruka);
			por.setPreferredSize(new Dimension(490,20));

			JButton wstampa = new JButton(Fun.Convert("Štampa"));
			JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
			JButton whelp = new JButton(Fun.Convert("Pomoć"));

			whelp.setMnemonic('P');
			wizlaz.setMnemonic('I');
			wstampa.setMnemonic('T');

			// definiraj panel za prozore
			JPanel textControlsPane = new JPanel();  

			// XmFormLayout rules refer to components by the names passed to add below, so renaming
			// a component means changing both places. The upper block hangs from form.top, the
			// partner block starts at form.vcenter-40, and the lower block stacks upward from the
			// buttons at form.bottom. The two list panes stretch to fill the gaps between them.
			String[] constraints =
	        {   "l_datumod.top=form.top+20",      "l_datumod.left=form.left+20",
	        	"w_datumod.vcenter=l_datumod.vcenter","w_datumod.left=l_datumod.right+8",
	        	"l_konto.top=l_datumod.bottom+12",    "l_konto.left=l_datumod.left",
	        	"w_konto.vcenter=l_konto.vcenter","w_konto.right=Ckonto.left-4",  
	        	"Ckonto.vcenter=l_konto.vcenter","Ckonto.left=w_datumod.left","Ckonto.right=wkplus.left-16", 
	        	
	        	"l_kontodo.top=l_konto.bottom+12",      "l_kontodo.left=l_konto.left",
	        	"w_kontodo.vcenter=l_kontodo.vcenter","w_kontodo.left=w_konto.left",  
	        	"Ckontodo.vcenter=l_kontodo.vcenter","Ckontodo.left=w_kontodo.right+4","Ckontodo.right=Ckonto.right", 
	        	"wkminus.right=form.right-20","wkminus.vcenter=Ckonto.vcenter", "wkplus.right=wkminus.left-4","wkplus.vcenter=Ckonto.vcenter", 

	        	"l_partner.top=form.vcenter-40",      "l_partner.left=l_konto.left",
	        	"w_partner.vcenter=l_partner.vcenter","w_partner.left=w_konto.left",  
	        	"Cpartner.vcenter=l_partner.vcenter","Cpartner.left=w_partner.right+4","Cpartner.right=wpplus.left-16", 

	        	"l_partnerdo.top=l_partner.bottom+12",      "l_partnerdo.left=l_partner.left", 
	        	"w_partnerdo.vcenter=l_partnerdo.vcenter","w_partnerdo.left=w_konto.left",
	        	"Cpartnerdo.vcenter=l_partnerdo.vcenter","Cpartnerdo.left=w_partnerdo.right+4","Cpartnerdo.right=Cpartner.right", 
	        	"wpminus.right=form.right-20","wpminus.vcenter=Cpartner.vcenter", "wpplus.right=wpminus.left-4","wpplus.vcenter=Cpartner.vcenter", 
	        
	        	"kpane.top=l_kontodo.bottom+12","kpane.left=l_kontodo.left","kpane.right=Ckonto.right","kpane.bottom=l_partner.top-12",
	        	"ppane.top=l_partnerdo.bottom+12","ppane.left=l_partner.left","ppane.right=Cpartner.right","ppane.bottom=l_redpovezi.top-8",
	        	
	        	"l_redpovezi.bottom=l_iznosod.top-8","l_redpovezi.left=l_partner.left",   
	        	"b_redpovezi.vcenter=l_redpovezi.vcenter","b_redpovezi.left=l_redpovezi.right+10",
	        	
	        	"l_iznosod.bottom=l_tippart.top-12",  "l_iznosod.left=l_redpovezi.left",
	        	"w_iznosod.vcenter=l_iznosod.vcenter","w_iznosod.left=b_redpovezi.left",  
	        	"l_iznosdo.vcenter=l_iznosod.vcenter","l_iznosdo.left=w_iznosod.right+16",
	        	"w_iznosdo.vcenter=l_iznosdo.vcenter","w_iznosdo.left=l_iznosdo.right+8",
	        	
	        	"l_tippart.bottom=por.top-12","l_tippart.left=l_partner.left",   
	        	"w_tippart.vcenter=l_tippart.vcenter","w_tippart.left=w_iznosod.left",

	        	"por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
	            "wizlaz.bottom=form.bottom-8",    "wizlaz.hcenter=form.hcenter",
	            "wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top","wstampa.right=wizlaz.left-4",
	            "whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top","whelp.left=wizlaz.right+4"
	        };

			XmFormLayout mfm = new XmFormLayout(constraints);
			textControlsPane.setLayout(mfm);

			// The name strings must match the names in the constraints array exactly, because the
			// layout links each rule to a component only through these names.
			textControlsPane.add("l_datumod", l_datumod);
			textControlsPane.add("w_datumod", w_datumod);
			textControlsPane.add("l_konto", l_konto);
			textControlsPane.add("w_konto", w_konto);
			textControlsPane.add("Ckonto", Ckonto);
			textControlsPane.add("wkplus", wkplus);
			textControlsPane.add("wkminus", wkminus);
			
			textControlsPane.add("l_kontodo", l_kontodo);
			textControlsPane.add("w_kontodo", w_kontodo);
			textControlsPane.add("Ckontodo", Ckontodo);
			
			textControlsPane.add("l_partner", l_partner);
			textControlsPane.add("w_partner", w_partner);
			textControlsPane.add("Cpartner", Cpartner);
			textControlsPane.add("wpplus", wpplus);
			textControlsPane.add("wpminus", wpminus);

			textControlsPane.add("l_partnerdo", l_partnerdo);
			textControlsPane.add("w_partnerdo", w_partnerdo);
			textControlsPane.add("Cpartnerdo", Cpartnerdo);

			textControlsPane.add("kpane", kpane);
			textControlsPane.add("ppane", ppane);

			textControlsPane.add("l_redpovezi", l_redpovezi);
			textControlsPane.add("b_redpovezi", b_redpovezi);
			textControlsPane.add("l_iznosod", l_iznosod);
			textControlsPane.add("w_iznosod", w_iznosod);
			textControlsPane.add("l_iznosdo", l_iznosdo);
			textControlsPane.add("w_iznosdo", w_iznosdo);
			textControlsPane.add("l_tippart", l_tippart);
			textControlsPane.add("w_tippart", w_tippart);

			textControlsPane.add("por", por);

			textControlsPane.add("wstampa", wstampa);
			textControlsPane.add("wizlaz", wizlaz);
			textControlsPane.add("whelp", whelp);

		    // tipke + i - dodaju odnosno brisu konto iz liste
			w_konto.addKeyListener(new KeyListener() {
			      // For keyTyped events AWT always reports VK_UNDEFINED as the key code, so the
			      // test depends on the typed character alone. Consuming the event keeps '+' or
			      // '-' out of the field, and the caret is moved to the end so typing can go on.
			      public void keyTyped(KeyEvent e) {
			          if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '-') {
			   	    	wkminus.doClick();
			            w_konto.requestFocus();
			            w_konto.setCaretPosition(w_konto.getText().length());
			            e.consume();
			          }
			          else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '+') {
			   	    	wkplus.doClick();
			            w_konto.requestFocus();
			            w_konto.setCaretPosition(w_konto.getText().length());
			            e.consume();
			          }
			      }
			      public void keyPressed(KeyEvent e) { }
			      public void keyReleased(KeyEvent e) { }
			    });
			
		    // tipke + i - dodaju odnosno brisu partnera iz liste
			w_partner.addKeyListener(new KeyListener() {
			      // Same keyboard shortcut as for accounts: '+' and '-' typed in the partner field
			      // click the partner list buttons instead of being entered as text.
			      public void keyTyped(KeyEvent e) {
			          if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '-') {
			   	    	wpminus.doClick();
			            w_partner.requestFocus();
			            w_partner.setCaretPosition(w_partner.getText().length());
			            e.consume();
			          }
			          else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '+') {
			   	    	wpplus.doClick();
			            w_partner.requestFocus();
			            w_partner.setCaretPosition(w_partner.getText().length());
			            e.consume();
			          }
			      }
			      public void keyPressed(KeyEvent e) { }
			      public void keyReleased(KeyEvent e) { }
			    });
			
	    	// dodaj konto u listu
			wkplus.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			    	  int index;
					    String konto = w_konto.getText();
					    // nademo sifru konta
					    konto = GetNazkon(p_poduzece, konto);
	                    // nismo nasli
				    	if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
				    		Toolkit.getDefaultToolkit().beep();
				    		Ckonto.requestFocusInWindow();
				    	} 
				    	else {
				    		index = klist.getSelectedIndex(); //get selected index
					        if (index == -1) { //no selection, so insert at beginning
					            index = 0;
					        } else {           //add after the selected item
					            // The new entry goes right after the selection: with [A, B] and B
					            // selected at index 1, it is inserted at index 2; with nothing
					            // selected it goes to the top.
					            index++;
					        }
					        klistModel.insertElementAt(konto, index);
					        // Adding an entry re-enables the minus button, which is disabled
					        // whenever the list becomes empty.
					        wkminus.setEnabled(true);
				    		Ckonto.requestFocusInWindow();
				    		klist.setSelectedIndex(index);
				    		klist.ensureIndexIsVisible(index);
				    	}
			      }
			 });
			
	    	// obrisi konto iz liste
			wkminus.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			    	  	// Without a selection the click does nothing, which also covers clicks
			    	  	// while the list is empty.
			    	  	int index = klist.getSelectedIndex();
			    	  	if (index == -1) return; // nista nije selektirano
					    klistModel.remove(index);
					    int size = klistModel.getSize();
			            if (size == 0) { //Nobody's left, disable firing.
			            	wkminus.setEnabled(false);
			            } else { //Select an index.
			                // After removing the last entry the selection moves back one: with 3
			                // entries and index 2 removed, the size becomes 2, which equals index,
			                // so index 1 is selected.
			                if (index == klistModel.getSize()) {
			                    //removed item in last position
			                    index--;
			                }
			                klist.setSelectedIndex(index);
			                klist.ensureIndexIsVisible(index);
			            }		        
			      }
			 });
			
	    	// dodaj partnera u listu
			wpplus.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			    	  int index;
					    String partner = w_partner.getText();
					    // nademo sifru partnera
					    partner = GetNazpart(p_poduzece, partner);
	                    // nismo nasli
				    	if (partner.equals("") || partner.equals("0") || alreadyInList(plistModel, partner)) {
				    		Toolkit.getDefaultToolkit().beep();
				    		Cpartner.requestFocusInWindow();
				    	} 
				    	else {
						    index = plist.getSelectedIndex(); //get selected index
					        if (index == -1) { //no selection, so insert at beginning
					            index = 0;
					        } else {           //add after the selected item
					            index++;
					        }
					        plistModel.insertElementAt(partner, index);
					        wpminus.setEnabled(true);
				    		Cpartner.requestFocusInWindow();
				    		plist.setSelectedIndex(index);
				    		plist.ensureIndexIsVisible(index);
				    	}
			      }
			 });

	    	// obrisi partnera iz liste
			wpminus.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			    	  	int index = plist.getSelectedIndex();
			    	  	if (index == -1) return; // nista nije selektirano
					    plistModel.remove(index);
					    int size = plistModel.getSize();
			            if (size == 0) { //Nobody's left, disable firing.
			            	wpminus.setEnabled(false);
			            } else { //Select an index.
			                if (index == plistModel.getSize()) {
			                    //removed item in last position
			                    index--;
			                }
			                plist.setSelectedIndex(index);
			                plist.ensureIndexIsVisible(index);
			            }		        
			      }
			 });

	    	//Listen for actions on wstampa.
			wstampa.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {
						try {
				    		// GetParams reads the current form state at the moment of the click,
				    		// so each press sends a fresh snapshot to Sk06p07_1.
				    		Sk06p07_1 myprg = new Sk06p07_1(GetParams());
				    		try { myprg.wait(100); } catch (Exception e1) {}	
				    		poruka.setText(Fun.Convert(" "));
				    	} catch (BMException ep) {
				    		// A BMException shows its message in a dialog over this frame; any
				    		// other exception is only printed.
				    		Fun.ErrDialog(frame, ep.getMessage());
				    	}
				    	catch (Exception ex) {
							ex.printStackTrace();
						}
					
			      }
			 });

	    	//Listen for actions on wizlaz.
			wizlaz.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			    	  setVisible(false); //you can't see me!
			    	  // The connection is closed before dispose; a close failure is printed and
			    	  // does not stop the frame from closing.
			    	  try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
			    	  dispose(); //Destroy the JFrame object
					
			      }
			 });
			
			// klik na help
			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {		
					// Fun.run receives a one-element array holding the path of the help PDF.
					String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// postavi panel kao content pane
			setContentPane(textControlsPane);  

			// pozicioniraj prozor
			setSize(600, 540);
			// The size is set before centring, so Fun.center works with the final 600×540 window.
			Fun.center(this);
		    setVisible(true);
		}

		// uzmi parametre sa ekrana
		public String[] GetParams() throws Exception {

			// Positions: 0–6 session values, 7–8 dates, 9–10 account range, 11 account list, 12–13
			// partner range, 14 partner list, 15 check box flag, 16–17 amounts, 18 partner type.
			// Positions 19–21 are never set here and stay "".
			String [] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "","", "", "", "", ""};

		// uzmi ulazne parametre
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = p_operater;
  
		// uzmi parametre iz podataka na formi
		par[7] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
		par[8] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);	

        try {
        	String konto = w_konto.getText().trim(); 
        	// A blank or "0" bound leaves the position as "", so the default 0 shown in a new form
        	// yields an empty range bound.
        	if (konto.equals("") || konto.equals("0")) {
            	// prazno ili nula: ostaje zadana vrijednost
        	}
        	else {
            	par[9] = konto;
        	}
        } catch (Exception e) {}

        try {
        	String konto = w_kontodo.getText().trim(); 
        	if (konto.equals("") || konto.equals("0")) {
            	// prazno ili nula: ostaje zadana vrijednost
        	}
        	else {
        		par[10] = konto;
        	}
        } catch (Exception e) {}

        String kontos = "";
        for(int i=0;i<klistModel.getSize();i++){
        	if( i > 0 ) kontos += ", ";
        	// Each entry is cut to its first six characters, the part of the string that RFormat
        	// built from the code in GetNazkon. Two entries give text such as "first6, second6",
        	// and an empty list gives "".
        	kontos += klistModel.get(i).toString().substring(0,6);
        }
        par[11] = kontos; 
        
        try {
        	String partner = w_partner.getText().trim(); 
        	if (partner.equals("") || partner.equals("0")) {
            	// prazno ili nula: ostaje zadana vrijednost
        	}
        	else {
        		par[12] = partner;
        	}
        } catch (Exception e) {}
        
        try {
        	String partner = w_partnerdo.getText().trim(); 
        	if (partner.equals("") || partner.equals("0")) {
            	// prazno ili nula: ostaje zadana vrijednost
        	}
        	else {
        		par[13] = partner;
        	}
        } catch (Exception e) {}

        String pars = "";
        for(int i=0; i<plistModel.getSize();i++){
        	if( i > 0 ) pars += ", ";
        	// Partner entries are joined the same way as accounts, with the first six characters
        	// of each entry separated by ", ".
        	pars += plistModel.get(i).toString().substring(0,6);
        }
        par[14] = pars;

        // The check box becomes "1" when selected and "0" otherwise.
        if (b_redpovezi.isSelected()) par[15] = "1";
		else par[15] = "0";
        
        try {
        	// getText returns the amount as it is displayed, with the grouping separators from the
        	// DecimalFormat pattern, not as a bare number.
        	par[16] = w_iznosod.getText();
        } catch (Exception e) {}
            
        try {
        	par[17] = w_iznosdo.getText();
        } catch (Exception e) {}

        try {
        	// The type is the single masked character; when left at its default it is a space, not
        	// "".
        	par[18] = w_tippart.getText();
        } catch (Exception e) {}
            
		return par;
        };

		// provjeri da li je stavka vec u listi
    	protected boolean alreadyInList(DefaultListModel listModel, String name) {
	        // Uses equals on the stored elements, so only an identical formatted string counts as
	        // a duplicate.
	        return listModel.contains(name);
	    }
    	
    	/**
    	 * Returns "code - name1 name2" for the partner with this company and code, or "" when
    	 * nothing matches. Both arguments are parsed with Long.parseLong, so non-numeric text
    	 * throws inside the try and also ends as "".
    	 */
    	public String GetNazpart(String poduzece, String sifpart) {
    		long sifra;
    		String naz1,naz2, res = "";

    		try {
    			// procitaj sifru i naziv partnera
    			String sql = "select sifpart, nazpart1, nazpart2 "+
    					"  from tpartner "+
						" where poduzece = ?"+
						"   and sifpart  = ?";
    			PreparedStatement stmt_read = con.prepareStatement(sql);
    			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
    			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
    			ResultSet rs = stmt_read.executeQuery(); 
    			
    			// Only the first row is used; the break stops after formatting it.
    			while(rs.next()) {
    				sifra = Fun.myGetLong(rs, "sifpart");
    				naz1 = Fun.myGetString(rs, "nazpart1").trim();
    				naz2 = Fun.myGetString(rs, "nazpart2").trim();
    				// RFormat formats the numeric code before the names, and the plus handler and
    				// GetParams both depend on the code coming first in this string.
    				res = RFormat.RFormat(sifra,0,6) + " - "+naz1+" "+naz2;
    				break;
    			}
	   			rs.close();
	   			stmt_read.close();	   			
    		}
    		catch (Exception sqle) {
    		    sqle.printStackTrace(); 

    		    System.out.println(sqle.getMessage()); 
    		}	
    		
    		return res;
    	}

    	/**
    	 * Works like GetNazpart but reads tkonto, accepts only rows whose kupdob column is 'K',
    	 * and returns "code - name" or "" when no row matches or the lookup fails.
    	 */
    	public String GetNazkon(String poduzece, String konto) {
    		long sifra;
    		String naz1, res = "";

    		try {
    			// procitaj sifru i naziv konta kupaca
    			String sql = "select konto, nazivk "+
    					"  from tkonto "+
						" where poduzece = ?"+
						"   and konto    = ?"+
						"   and kupdob   = 'K'";
    			PreparedStatement stmt_read = con.prepareStatement(sql);
    			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
    			stmt_read.setLong(2, Long.parseLong(konto.trim()));
    			ResultSet rs = stmt_read.executeQuery(); 
    			
    			while(rs.next()) {
    				sifra = Fun.myGetLong(rs, "konto");
    				naz1 = Fun.myGetString(rs, "nazivk").trim();
    				// Only the first matching row is formatted; the list entries and the
    				// six-character cut in GetParams both depend on this code-first format.
    				res = RFormat.RFormat(sifra,0,6) + " - "+naz1;
    				break;
    			}
	   			rs.close();
	   			stmt_read.close();	   			
    		}
    		catch (Exception sqle) {
    		    sqle.printStackTrace(); 
    		    System.out.println(sqle.getMessage()); 
    		}	
    		
    		return res;
    	}

	  
		public void actionPerformed(ActionEvent e) {
		}
		
		public static void main(String[] args) {	
			
			// The constructor already makes the frame visible, so the window appears before this
			// call to show().
			Sk06p07 m = new Sk06p07(args);
		    m.show();
		}

}
