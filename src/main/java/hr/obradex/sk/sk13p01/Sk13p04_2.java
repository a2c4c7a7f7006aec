/*
 * Builds a Swing form that collects a run range from w_obradaod to w_obradado plus lists of
 * partners and accounts, then passes them to Sk13p04_20.main as a string array. main creates an
 * instance and calls main_1, which loads settings through IniXml into static fields, opens the
 * shared JDBC connection con, and then builds and shows a second instance. The + and - buttons, or
 * typing + or - in the code fields, add or remove list entries. Each added entry is first looked
 * up in tpartner or tkonto through con. On Ok, GetParams and GetParams1 turn the field value and
 * the list entries into comma-separated code strings.
 */
package hr.obradex.sk.sk13p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkam_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Sk13p04_2 extends MyJFrame implements ActionListener {
	// Vars for NumberFormat
	private NumberFormat cijeli_brojevi;

	// Vars definitions
	 public static String w_prghelp = "Sk13p04_2";
        public static String helpDirectory = "";
        public static String databaseDirectory="";
        public static String sNameOfPdf="";
        public static String acrobatpath="";
        public static String pdfDirectory = "";
        public static String dbDriver = "";
        public static String dbUrl = "";
        public static String dbUser = "";
        public static String dbPassword = "";
        /**
         * Opened in main_1 and closed when the shown frame closes. GetNazpart and GetNazkon read
         * through it, so while it is null every lookup fails into its catch block and returns "".
         */
        public static Connection con;
        /**
         * Used here only to build sNameOfPdf.
         */
        public static String naziv_cjenika = "Rekapitulacija "; 

	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_datum = "";
	public String p_broobr = "";
	public String w_filter = "";
	protected static JLabel poruka;
	public String werrmsg = " ";

	// Text controls
	public JFormattedTextField w_opis;
	public JFormattedTextField w_minimum;
	public JFormattedTextField w_tippart;
	public JFormattedTextField w_obradaod;
	public JFormattedTextField w_obradado;

	// Vrkam
	public Tvrkam_Combo Cvrkam;

	// Partner
	DefaultListModel      plistModel;
	/**
	 * These partner components are static, so each new Sk13p04_2 replaces them. The handlers act
	 * on whichever components were built most recently.
	 */
	static JList          plist;
	static JScrollPane    ppane;
	static JButton        wpplus, wpminus;
	static Tpartner_Combo Cpartner; 
	static JFormattedTextField w_partner;

	// Konto
	DefaultListModel      klistModel;
	static JList          klist;
	static JScrollPane    kpane;
	static JButton        wkplus, wkminus;
	static Tkonto_ComboSk Ckonto; 
	static JFormattedTextField w_konto;

	// Prepared statement
	PreparedStatement stmt1;

	// Constructor
	public Sk13p04_2(String[] args) throws ParseException {
		// args must hold at least seven entries. Indexes 0 to 6 are read, and fewer entries throw
		// ArrayIndexOutOfBoundsException.
		super.setTitle( "Rekapitulacija zateznih kamata po partneru i obradama" );

		// Assign parameters
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Set masks for text fields
		MaskFormatter f_tippart = new MaskFormatter("*");
		MaskFormatter f_opis = new MaskFormatter("*************************");
		// "#####0" formats a whole number with no grouping and at least one digit. An untouched
		// code field therefore reads "0", and the + handlers and GetParams treat that text as
		// empty.
		DecimalFormat f_konto = new DecimalFormat("#####0");
		DecimalFormat f_glavnica = new DecimalFormat("###,###,##0.00");
		DecimalFormat partner = new DecimalFormat("#####0");

		// Create fields
		w_opis = new JFormattedTextField(f_opis);
		w_konto = new JFormattedTextField(f_konto);
		w_minimum = new JFormattedTextField(f_glavnica);
		w_tippart = new JFormattedTextField(f_tippart);
		w_obradaod = new JFormattedTextField(partner);
		w_obradado = new JFormattedTextField(partner);
		w_partner = new JFormattedTextField(partner);

		// Set initial values
		w_opis.setValue (new String(" "));
		w_konto.setValue (new Integer(0));
		w_minimum.setValue (new Double(0));
		w_tippart.setValue (new String(" "));
		w_partner.setValue (new Integer(0));
		w_obradaod.setValue (new Integer(0));
		// The default range 0 to 999999 is sent as text on Ok unless the user narrows it.
		w_obradado.setValue (new Integer(999999));

		// Buttons for Partner
		wpplus      = new JButton("+"); 
		wpminus     = new JButton("-"); 
		plistModel  = new DefaultListModel<String>();
		plist       = new JList<String>(plistModel);
		ppane       = new JScrollPane(plist);
		
		// Buttons for Konto
		wkplus      = new JButton("+"); 
		wkminus     = new JButton("-"); 
		klistModel  = new DefaultListModel<String>();
		klist       = new JList<String>(klistModel);
		kpane       = new JScrollPane(klist);

		// Combos 
		Ckonto    = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
		Cpartner  = new Tpartner_Combo(w_partner, 15, p_poduzece);

		// Create labels
		JLabel w_opisLabel = new JLabel(Fun.Convert("Obrada "));
		JLabel w_kontoLabel = new JLabel(Fun.Convert("Konto "));
		JLabel w_minimumLabel = new JLabel(Fun.Convert("Minimalan iznos"));
		JLabel w_tippartLabel = new JLabel(Fun.Convert("Tip partnera"));
		JLabel l_partner = new JLabel(Fun.Convert("Partner"));
		JLabel w_obradaodLabel = new JLabel(Fun.Convert("Od obrade "));
		JLabel w_obradadoLabel = new JLabel(Fun.Convert(" do obrade "));

		// Connect labels to fields
		w_opisLabel.setLabelFor(w_opis);
		w_kontoLabel.setLabelFor(w_konto);
		w_minimumLabel.setLabelFor(w_minimum);
		w_tippartLabel.setLabelFor(w_tippart);
		l_partner.setLabelFor(w_partner);
		w_obradaodLabel.setLabelFor(w_obradaod);
		w_obradadoLabel.setLabelFor(w_obradado);

		// Add tool tip text
		w_opis.setToolTipText(Fun.Convert("Datum i broj obrade kamata"));
		w_konto.setToolTipText(Fun.Convert("Konto za koji računamo kamate"));
		w_minimum.setToolTipText(Fun.Convert("Minimalni iznos ispod kojega se ne racunaju kamate"));
		w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
		w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
		wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
		wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
		w_obradaod.setToolTipText(Fun.Convert("Od obrade"));
		w_obradado.setToolTipText(Fun.Convert("Do obrade"));

		// Set length of columns
		w_opis.setColumns(10);
		w_konto.setColumns(6);
		w_minimum.setColumns(6);
		w_tippart.setColumns(1);
		w_partner.setColumns(6);
		w_obradaod.setColumns(6);
		w_obradado.setColumns(6);

		w_opis.setEditable(false);
		// p_broobr and p_datum are still empty at this point, so the read-only field shows " od ".
		w_opis.setValue (new String(p_broobr + " od " + p_datum));

		w_opis.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Add listeners
		w_opis.addFocusListener(new FocusAdapter() {
			// The read-only field hands focus straight on to the account code field.
			public void focusGained(FocusEvent e) {
				w_konto.requestFocus();
			}
		});

		// Create panels
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// Create buttons
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Set mnemonics
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);

		// Set layout for main panel          
		JPanel textControlsPane = new JPanel();
		// Each component name in these rules is the same string passed to textControlsPane.add
		// below. Renaming a component means changing both places.
		String[] constraints = { "w_obradaodLabel.top=form.top+20", 
				"w_obradaodLabel.left=form.left+20",
				"w_obradaod.top=w_obradaodLabel.top", 
				"w_obradaod.left=w_obradaodLabel.right+8",
				"w_obradadoLabel.top=form.top+20", 
				"w_obradadoLabel.left=w_obradaod.right+20",
				"w_obradado.top=w_obradadoLabel.top", 
				"w_obradado.left=w_obradadoLabel.right+8",
				"w_kontoLabel.top=w_obradaodLabel.bottom+10", 
				"w_kontoLabel.left=form.left+20",
				"w_konto.top=w_kontoLabel.top", 
				"w_konto.left=w_kontoLabel.right+8",
				"Ckonto.top=w_konto.top", 
				"Ckonto.left=w_konto.right+8",
				"wkplus.top=w_konto.top", 
				"wkplus.left=Ckonto.right+8",
				"wkminus.top=w_konto.top", 
				"wkminus.left=wkplus.right+8",
				"kpane.top=w_kontoLabel.bottom+10", 
				"kpane.left=form.left+20", 
				"kpane.right=Ckonto.right",
				"l_partner.top=kpane.bottom+10", 
				"l_partner.left=form.left+20",
				"w_partner.top=l_partner.top", 
				"w_partner.left=l_partner.right+8",
				"Cpartner.top=w_partner.top", 
				"Cpartner.left=w_partner.right+8",
				"Cpartner.right=Ckonto.right", 
				"wpplus.top=w_partner.top", 
				"wpplus.left=Cpartner.right+8",
				"wpminus.top=w_partner.top", 
				"wpminus.left=wpplus.right+8",
				"ppane.top=l_partner.bottom+15", 
				"ppane.left=form.left+20",
				"ppane.right=Cpartner.right",
				"por.bottom=wcancel.top-4", 
				"por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8", 
				"wcancel.hcenter=form.hcenter",
				"wok.bottom=wcancel.bottom", 
				"wok.top=wcancel.top",
				"wok.right=wcancel.left-4",
				"whelp.bottom=wcancel.bottom", 
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("w_obradaodLabel", w_obradaodLabel);
		textControlsPane.add("w_obradaod", w_obradaod);
		textControlsPane.add("w_obradadoLabel", w_obradadoLabel);
		textControlsPane.add("w_obradado", w_obradado);
		textControlsPane.add("w_kontoLabel", w_kontoLabel);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("wkplus", wkplus);
		textControlsPane.add("wkminus", wkminus);
		textControlsPane.add("kpane", kpane);
		textControlsPane.add("l_partner", l_partner);
		textControlsPane.add("w_partner", w_partner);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("wpplus", wpplus);
		textControlsPane.add("wpminus", wpminus);
		textControlsPane.add("ppane", ppane);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);

		/*********************************/
		/* Key listener for partner field */
		/*********************************/
		w_partner.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				// For KEY_TYPED events getKeyCode is always VK_UNDEFINED, so the real test is on
				// the character. VK_MINUS has the same value as '-'. Consuming the event keeps the
				// sign out of the numeric field, and the caret is put back at the end of the text.
				if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == KeyEvent.VK_MINUS) {
					wpminus.doClick();
					w_partner.requestFocus();
					w_partner.setCaretPosition(w_partner.getText().length());                  
					e.consume();
				} else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '+') {
					wpplus.doClick();
					w_partner.requestFocus();
					w_partner.setCaretPosition(w_partner.getText().length());                  
					e.consume();
				}
			}

			public void keyPressed(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
		});

		/*********************************/
		/* Key listener for konto field   */
		/*********************************/
		w_konto.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				// Same shortcut as the partner field, applied to the account list. '-' removes the
				// selected account and '+' adds the typed one.
				if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == KeyEvent.VK_MINUS) {
					wkminus.doClick();
					w_konto.requestFocus();
					w_konto.setCaretPosition(w_konto.getText().length());                  
					e.consume();
				} else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '+') {
					wkplus.doClick();
					w_konto.requestFocus();
					w_konto.setCaretPosition(w_konto.getText().length());                  
					e.consume();
				}
			}

			public void keyPressed(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
		});

		/************************************/
		/* Action listener for OK button    */
		/************************************/
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					/************************************/ 
					/* Poziva se obrada Sk13p04_20      */
					/************************************/ 
					String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""
					};
					
					// par has 14 slots. Slots 0 to 5 carry the context passed in at startup.
					par[0] = p_poduzece;                          
					par[1] = p_nivo;                              
					par[2] = p_skladiste;                         
					par[3] = p_trgovina;                          
					par[4] = p_godina;                            
					par[5] = p_status;                          
					par[6] = "Sk13p04_20";                  
					
					try {
						// par[6] ends up holding the operator code. Slots 7 and 8 take the run
						// range as typed, and slots 9 and 10 the partner and account lists. Slots
						// 11 to 13 stay empty strings.
						par[6] = p_operater;           
						par[7] = w_obradaod.getText().trim();   
						par[8] = w_obradado.getText().trim();  
						par[9] = GetParams();         
						par[10] = GetParams1();         
						// If building either list or Sk13p04_20.main throws, the exception is only
						// printed and the message label keeps its old text.
						Sk13p04_20.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		/**************************************/
		/* Action listener for Cancel button  */
		/**************************************/
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}
		});

		/**************************************/
		/* Action listener for Help button    */
		/**************************************/
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				                        // Builds the path from helpDirectory, which main_1 fills
				                        // from the INI file. A missing key makes the path
				                        // "N/A/Sk13p04_2.pdf".
				                        String[]  ppp = {helpDirectory +"/" + w_prghelp + ".pdf" };
                                        try {
                                                Fun.run(ppp);
                                        } catch (Exception e) {
                                              e.printStackTrace();
                                        }
			}
		});
		
		/*******************************************/
		/* Action listeners for partner buttons    */
		/*******************************************/
		wpplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The typed code is replaced by its formatted lookup result. An unknown code,
				// non-numeric text or a null connection yields "", which is rejected along with
				// duplicates and answered with a beep.
				String partner = w_partner.getText();
				partner = GetNazpart(p_poduzece, partner);
				if (! (partner.equals("") || partner.equals("0")) && !alreadyInList(plistModel,partner)) {
					// The new entry goes right after the selected one, or at the top when nothing
					// is selected. With entries A,B and B selected (index 1), the entry is
					// inserted at index 2 and becomes the new selection.
					int index = plist.getSelectedIndex();
					if (index == -1) { // no selection, so insert at beginning
						index = 0;      
					} else {           
						index++;   
					}
					plistModel.insertElementAt(partner, index);
					wpminus.setEnabled(true);
					Cpartner.requestFocusInWindow();
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				} else {
					Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();
				}   
			}
		});

		wpminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Without a selection nothing is removed, which also covers an empty list while
				// the button is still enabled.
				int index = plist.getSelectedIndex(); 
				if (index == -1) { // no selection, nothing to remove
					return;
				}
				plistModel.remove(index);

				int size = plistModel.getSize();

				if (size == 0) { //Nema više nijednog elementa u listi 
					wpminus.setEnabled(false);
				} else { //Izabiremo  
					// Removing the last of three entries (index 2) leaves size 2. The index equals
					// the size, so it drops to 1 and the new last entry is selected; otherwise the
					// entry that slid into the removed slot is selected.
					if (index == plistModel.getSize()){
						//Uklonili smo zadnji item u listi
						index--;
					} 

					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
		});

		/*******************************************/
		/* Action listeners for konto buttons      */
		/*******************************************/
		wkplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				/* Dohvati konto koje se nalazi u polju za unos konta */
				String konto = w_konto.getText();
				// Only accounts whose tkonto row has kupdob = 'K' resolve, so other accounts beep
				// and are not added.
				konto = GetNazkon(p_poduzece, konto);

				/* Provjeri je li prazna vrijednost ili 0 */    
				if (! (konto.equals("") || konto.equals("0")) 
						&& !alreadyInList(klistModel,konto)) {

					/* Provjeri je li nista izabrano u boxlista */
					int index = klist.getSelectedIndex();
					if (index == -1) { // no selection, so insert at beginning
						index = 0;      
					} else {           
						index++;   
					}

					// Same placement rule as the partner list: after the selection, or at the top
					// without one.
					klistModel.insertElementAt(konto, index);
					wkminus.setEnabled(true);

					Ckonto.requestFocusInWindow();

					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				} else {
					Toolkit.getDefaultToolkit().beep();
					Ckonto.requestFocusInWindow();
				}   
			}
		});

		wkminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = klist.getSelectedIndex(); 
				if (index == -1) { // no selection, nothing to remove
					return;
				}

				klistModel.remove(index);

				int size = klistModel.getSize();

				if (size == 0) {// Nista nema u listi 
					wkminus.setEnabled(false);
				} else {//Izaberi neki item
					// As with partners, removing the last entry moves the selection back by one so
					// it stays in range.
					if (index == klistModel.getSize()){
						//Pobrisali smo zadnji item u listi
						index--;
					} 

					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
		});

		// And show it.
		setContentPane(textControlsPane);
		Fun.center(this);
	}

	public void actionPerformed(ActionEvent e) {}

	/**
	 * Refills the p_ fields from args, then loads settings before the connection is opened. If
	 * IniXml throws, the error is printed and the opcije lookups still run, falling back to "N/A".
	 */
	public void main_1(String[] args) throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		/************************************************************************/
		/* Read INI file     													*/
		/************************************************************************/
    	try {
            	IniXml.IniXml();
        	} catch (Exception ep) {
            		ep.printStackTrace();
        	}

		helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver              = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
		dbUser                = IniXml.opcije.get("dbUser", "N/A");
		dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
		// With pdfDirectory "out/" this gives "out/Rekapitulacija .pdf", including the trailing
		// space from naziv_cjenika.
		sNameOfPdf            = pdfDirectory + naziv_cjenika + ".pdf";
			
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register with DriverManager before
			// getConnection. Any failure is printed and leaves con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
            		sqle.printStackTrace();
            		System.out.println (sqle.getMessage());
		}

		// A new instance is built and shown. The object main_1 was called on is not made visible
		// here.
		frame = new Sk13p04_2(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e){
				try {
					// Closes the shared connection when the window closes. If con was never
					// opened, the resulting exception is caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
				}
			}
		});

		frame.setLocation (110, 130);
		frame.setSize (550, 490);
		Fun.center (frame);
		frame.setVisible(true);

	}	

	// Is the entry already in the list
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		// Compares whole entry strings with equals, so a duplicate is caught because the same code
		// always formats to the same "code - name" text.
		return listModel.contains(name);
	}

	//*************************************************************************
	// Get Nazpart 
	String GetNazpart(String poduzece, String sifpart) {
		// Returns "code - nazpart1 nazpart2" for the first matching row, with the code formatted
		// by RFormat. It returns "" when no row matches, when either argument does not parse as a
		// long (for example empty text), or when the query fails.
		String res = "";
		try {
			String sql = "select sifpart, nazpart1, nazpart2 " + 
					"  from tpartner " + 
					" where poduzece = ?" + 
					"   and sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);  
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "sifpart");
				String naz1 = Fun.myGetString(rs, "nazpart1").trim();
				String naz2 = Fun.myGetString(rs, "nazpart2").trim();
				res = RFormat.RFormat(sifra,0,6)+ " - " + naz1+ " " + naz2;
			}
			rs.close(); 
			stmt_read.close(); 
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}
		return res;
	}

	//  Naziv konta
	String GetNazkon(String poduzece, String konto) {
		// Like GetNazpart, but reads tkonto, adds only nazivk after the code, and limits rows to
		// kupdob = 'K'. It also returns "" on no match or on any error.
		String res = "";
		try {
			String sql = "select konto, nazivk " + 
					"   from tkonto " + 
					" where poduzece = ?" + 
					"   and konto    = ?" +
					"   and kupdob   = 'K'";
			PreparedStatement stmt_read = con.prepareStatement(sql);  
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(konto.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "konto");
				String naz1 = Fun.myGetString(rs, "nazivk").trim();
				res = RFormat.RFormat(sifra,0,6)+ " - " + naz1;
			}
			rs.close(); 
			stmt_read.close(); 
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}

		return res;
	}

	// Get params for partners; General
	private String GetParams() throws Exception 
	{
		// Starts with the partner field text unless it is empty or "0", then appends the list
		// codes. With field "12" and entries "000034 - A B" and "000056 - C", the result is
		// "12,000034, 000056". An empty field gives just "000034, 000056".
		String par = "";

		// Get Partner from the field
		String partner;

		try {
			partner= w_partner.getText().trim();
			if (! (partner.equals("") || partner.equals("0"))) {
				par = partner;
			}																		
		} catch (Exception e) {

		}

		// Porcitaj i sve iz liste i dodaj na parametar za program

		String pars = "";
		for (int i =0; i < plistModel.getSize(); i++)
		{ 
			if  (i > 0) 
			{pars = pars + ", ";}            	
			// Keeps the first six characters of each entry, which is where GetNazpart puts the
			// code. An entry shorter than six characters throws, and the Ok handler catches and
			// prints it.
			pars = pars + plistModel.get(i).toString().substring(0, 6); 
		}

		if ((par.compareTo("") == 0)) 
		{par = pars;} 
		else 
		{if (pars.compareTo("") != 0) 
		{par = par + "," + pars;} } 
		return  par;



	}	
	// Get params for konto
	private String GetParams1() throws Exception 
	{
		// Mirrors GetParams for accounts: the w_konto text unless it is empty or "0", joined with
		// "," to the first six characters of each klistModel entry, separated by ", ".
		String kon = "";

		// Get Konto from the field
		String konto;

		try {
			konto= w_konto.getText().trim();
			if (! (konto.equals("") || konto.equals("0"))) {
				kon = konto;
			}																		
		} catch (Exception e) {

		}

		// Porcitaj i sve iz liste i dodaj na parametar za program

		String kons = "";
		for (int i =0; i < klistModel.getSize(); i++)
		{ 
			if  (i > 0) 
			{kons = kons + ", ";}            	
			kons = kons + klistModel.get(i).toString().substring(0, 6); 
		}

		if ((kon.compareTo("") == 0)) 
		{kon = kons;} 
		else 
		{if (kons.compareTo("") != 0) 
		{kon = kon + "," + kons;} } 
		return  kon;



	}	

	/**
	 * The instance built here only supplies main_1, which constructs the frame that is actually
	 * shown.
	 */
	public static void main(String[] args) throws ParseException {
		Sk13p04_2 m = new Sk13p04_2(args);
		m.main_1(args);
	}
}
