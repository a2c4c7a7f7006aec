/*
 * Builds a Swing form that collects the parameters for an open-items statement report and starts
 * Sd06p07_1 with them. The constructor reads settings through IniXml and opens one JDBC
 * connection, which the account and partner lookups share and which is closed on exit. Account and
 * partner codes can be added to two lists with the +/- buttons, or by typing + or - in the code
 * fields. Each added code is looked up in tkonto or tpartner and stored as "code - name" text. The
 * print button calls GetParams, which packs the session arguments, dates, ranges, list codes and
 * filters into one positional string array.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSd;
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
import javax.swing.text.MaskFormatter;

public class Sd06p07 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	String w_prghelp = "Sd06p07";
	
	/**
	 * Settings read from the IniXml options in the constructor. Each falls back to "N/A" when
	 * missing, except dateFormat, which falls back to dd/MM/yyyy and drives both the date fields
	 * and the dates GetParams sends.
	 */
	String helpDirectory       = "";
	String databaseDirectory   = "";
	String sNameOfPdf          = "";
	String acrobatpath         = "";
	String pdfDirectory        = "";
	String dbDriver            = "";
	String dbUrl               = "";
	String dbUser              = "";
	String dbPassword          = "";
	String dateFormat          = "";

	/**
	 * Single JDBC connection opened in the constructor and shared by GetNazkon and GetNazpart. It
	 * is closed when the window is closing or when the exit button is pressed.
	 */
	Connection con;
	JFrame frame;
	/**
	 * Session values copied from args[0..6]. GetParams passes them on unchanged as slots 0 to 6,
	 * and p_poduzece also scopes both lookups and the four combos.
	 */
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste = "0";
	String p_trgovina  = "0";
	String p_godina    = "0";
	String p_status    = "0";
	String p_operater  = "";
	JLabel  poruka;
	Tkonto_ComboSd Ckonto;
	Tkonto_ComboSd Ckontodo;
	Tpartner_Combo Cpartner;
	Tpartner_Combo Cpartnerdo;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_konto;
	JFormattedTextField w_kontodo;
	JFormattedTextField w_partner;
	JFormattedTextField w_partnerdo;
	JCheckBox           b_redpovezi;
	JFormattedTextField w_iznosod;
	JFormattedTextField w_iznosdo;
	JFormattedTextField w_tippart;
	
	/**
	 * Entries are "code - name" strings built by GetNazkon or GetNazpart. GetParams reads only the
	 * first six characters of each entry back as the code.
	 */
	DefaultListModel 			klistModel;
	DefaultListModel 			plistModel;
	JList                        	    klist;
	JList                         	    plist;
	JScrollPane                      kpane;
	JScrollPane                      ppane;
	
	JButton wkplus;
	JButton wkminus;
	JButton wpplus;
	JButton wpminus;


//-------------------------------------------------------------------------------
// Konstruktor
//-------------------------------------------------------------------------------
	public Sd06p07(String[] args) {

		// Postavke prozora
		 super.setTitle("Listanje izvoda otvorenih stavaka na dan");
		 frame = this;
		 // The constructor needs at least seven arguments; fewer raise
		 // ArrayIndexOutOfBoundsException before any of the window is built.
		 p_poduzece = args[0];
		 p_nivo     = args[1];
		 p_skladiste = args[2];
		 p_trgovina = args[3];
		 p_godina   = args[4];
		 p_status   = args[5];
		 p_operater = args[6];
		 
	        // Loads the options that the next lines read. A failure is only printed, so the
	        // defaults given to get are then used.
	        try {
		   IniXml.IniXml();
	        } catch (Exception ep) {
	  	   ep.printStackTrace();
	        }

		 helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");
		 databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
		 dbDriver            = IniXml.opcije.get("dbDriver","N/A");
		 dbUrl               = IniXml.opcije.get("dbUrl","N/A");
		 dbUser              = IniXml.opcije.get("dbUser","N/A");
		 dbPassword          = IniXml.opcije.get("dbPassword","N/A");
		 dateFormat          = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		 // otvaram bazu
		 try {
		   String databaseDriverName = dbDriver;
		   // Loads the configured driver class so DriverManager can find it. Any failure here or
		   // while connecting is printed, and construction goes on.
		   Class.forName(databaseDriverName).newInstance(); 
		   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		 } catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		 }

		 addWindowListener(new WindowAdapter() {
		 public void windowClosing(WindowEvent e) {
			 try {
				 // Closing the window closes the shared connection, the same way the exit button
				 // does.
				 con.close();
			 } catch (Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
			 }
		 }
		 });

		 // Konstrukcija
		 DecimalFormat  konto         = new DecimalFormat("#####0");
		 DecimalFormat  partner       = new DecimalFormat("#####0");
		 DecimalFormat  iznos         = new DecimalFormat("###,###,##0.00");
		 MaskFormatter tippart = null;
		 try {
			// A one-position mask that accepts any character, for the single-character partner
			// type.
			tippart = new MaskFormatter("*");
		 } catch (ParseException e2) {
			e2.printStackTrace();
		 }

		 
		 w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		 w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		 w_partner     = new JFormattedTextField(partner);
		 w_partnerdo   = new JFormattedTextField(partner);
		 w_konto       = new JFormattedTextField(konto);
		 w_kontodo     = new JFormattedTextField(konto);
		 b_redpovezi   = new JCheckBox();

		 w_iznosod     = new JFormattedTextField(iznos);
	     w_iznosdo     = new JFormattedTextField(iznos);
	     w_tippart     = new JFormattedTextField(tippart);
		 
		 // Each combo is built over its own code field, with width 15 and the company from
		 // p_poduzece.
		 Cpartner 	  = new Tpartner_Combo(w_partner  ,15, p_poduzece);
		 Cpartnerdo   = new Tpartner_Combo(w_partnerdo,15, p_poduzece);
		 Ckonto       = new Tkonto_ComboSd(w_konto    ,15, p_poduzece);
		 Ckontodo     = new Tkonto_ComboSd(w_kontodo  ,15, p_poduzece);
		 
	     // Defaults: both dates are today and all codes are 0, meaning unset. Amounts run from 0
	     // to 9.9999999999999E11, which the amount pattern shows as 999,999,999,999.99 with the
	     // default locale's separators. The partner type is a single space.
	     w_datumod.setValue(new java.util.Date());
	     w_datumdo.setValue(new java.util.Date());
	     w_partner.setValue(Integer.valueOf(0));
	     w_partnerdo.setValue(Integer.valueOf(0));
	     w_konto.setValue(Integer.valueOf(0));
	     w_kontodo.setValue(Integer.valueOf(0));
		 b_redpovezi.setSelected(false);
	     w_iznosod.setValue(Double.valueOf(0.0));
	     w_iznosdo.setValue(Double.valueOf(9.9999999999999E11));
	     w_tippart.setValue(new String(" "));
	 	 // The k buttons add to and remove from the account list shown in kpane; the p buttons do
	 	 // the same for the partner list in ppane.
	 	 wkplus    = new JButton("+");
	 	 wkminus   = new JButton("-");
	 	 wpplus    = new JButton("+");
	 	 wpminus   = new JButton("-");
		 klistModel = new DefaultListModel<String>();
		 plistModel = new DefaultListModel<String>();
		 klist      = new JList<String>(klistModel);
		 plist      = new JList<String>(plistModel);
	     kpane       = new JScrollPane(klist);
	     ppane       = new JScrollPane(plist);

		JLabel          l_datumod     = new JLabel(Fun.Convert("Datum za listanje izvoda"));
		JLabel          l_datumdo     = new JLabel(Fun.Convert("Do datuma"));
		JLabel          l_konto       = new JLabel(Fun.Convert("Od Konta"));
		JLabel          l_kontodo     = new JLabel(Fun.Convert("Do Konta"));
		JLabel          l_partner     = new JLabel(Fun.Convert("Od Partnera"));
		JLabel          l_partnerdo   = new JLabel(Fun.Convert("Do Partnera"));
		JLabel          l_redpovezi   = new JLabel(Fun.Convert("Red po vezi"));
		JLabel          l_iznosod     = new JLabel(Fun.Convert("Iznos od"));
		JLabel          l_iznosdo     = new JLabel(Fun.Convert("do"));
		JLabel          l_tippart     = new JLabel(Fun.Convert("Tip partnera"));
		 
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

		 // Status line whose spaces give it an initial width. It is cleared after a report has
		 // been started.
		 poruka = new JLabel("                                       ");
		 poruka.setHorizontalAlignment(JLabel.CENTER);
		 poruka.setForeground(Color.green.darker());			
		 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		 
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));


		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp  = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic('P');
		wizlaz.setMnemonic('I');
		wstampa.setMnemonic('T');

		 JPanel textControlsPane = new JPanel();
		 // Each rule ties an edge or centre of a named component to another component's, or to
		 // form (the panel itself), plus a pixel offset. The names must match the keys passed to
		 // add below. The partner block is anchored at form.vcenter-40, and the lower rows are
		 // stacked upward from the buttons at the bottom, so both lists stretch with the window
		 // height.
		 String[] constraints = {
		    "l_datumod.top=form.top+20",
		    "l_datumod.left=form.left+20",
		    "w_datumod.vcenter=l_datumod.vcenter",
		    "w_datumod.left=l_datumod.right+8",

		    "l_konto.top=l_datumod.bottom+12",
		    "l_konto.left=l_datumod.left",
		    "w_konto.vcenter=l_konto.vcenter",
		    "w_konto.right=Ckonto.left-4",
		    "Ckonto.vcenter=l_konto.vcenter",
		    "Ckonto.left=w_datumod.left",
		    "Ckonto.right=wkplus.left-16",
		    
		    "l_kontodo.top=l_konto.bottom+12",
		    "l_kontodo.left=l_konto.left",
		    "w_kontodo.vcenter=l_kontodo.vcenter",
		    "w_kontodo.left=w_konto.left",
		    "Ckontodo.vcenter=l_kontodo.vcenter",
		    "Ckontodo.left=w_kontodo.right+4",
		    "Ckontodo.right=Ckonto.right",

		    "wkminus.right=form.right-20",
		    "wkminus.vcenter=Ckonto.vcenter",
		    "wkplus.right=wkminus.left-4",
		    "wkplus.vcenter=Ckonto.vcenter",

		    "l_partner.top=form.vcenter-40",
		    "l_partner.left=l_konto.left",
		    "w_partner.vcenter=l_partner.vcenter",
		    "w_partner.left=w_konto.left",
		    "Cpartner.vcenter=l_partner.vcenter",
		    "Cpartner.left=w_partner.right+4",
		    "Cpartner.right=wpplus.left-16",
		    
		    "l_partnerdo.top=l_partner.bottom+12",
		    "l_partnerdo.left=l_partner.left",
		    "w_partnerdo.vcenter=l_partnerdo.vcenter",
		    "w_partnerdo.left=w_konto.left",
		    "Cpartnerdo.vcenter=l_partnerdo.vcenter",
		    "Cpartnerdo.left=w_partnerdo.right+4",
		    "Cpartnerdo.right=Cpartner.right",

		    "wpminus.right=form.right-20",
		    "wpminus.vcenter=Cpartner.vcenter",
		    "wpplus.right=wpminus.left-4",
		    "wpplus.vcenter=Cpartner.vcenter",

		    "kpane.top=l_kontodo.bottom+12",
		    "kpane.left=l_kontodo.left",
		    "kpane.right=Ckonto.right",
		    "kpane.bottom=l_partner.top-12",

		    "ppane.top=l_partnerdo.bottom+12",
		    "ppane.left=l_partner.left",
		    "ppane.right=Cpartner.right",
		    "ppane.bottom=l_redpovezi.top-8",

		    "l_redpovezi.bottom=l_iznosod.top-8",
		    "l_redpovezi.left=l_partner.left",
		    "b_redpovezi.vcenter=l_redpovezi.vcenter",
		    "b_redpovezi.left=l_redpovezi.right+10",

		    "l_iznosod.bottom=l_tippart.top-12",
		    "l_iznosod.left=l_redpovezi.left",
		    "w_iznosod.vcenter=l_iznosod.vcenter",
		    "w_iznosod.left=b_redpovezi.left",
		    "l_iznosdo.vcenter=l_iznosod.vcenter",
		    "l_iznosdo.left=w_iznosod.right+16",
		    "w_iznosdo.vcenter=l_iznosdo.vcenter",
		    "w_iznosdo.left=l_iznosdo.right+8",

		    "l_tippart.bottom=por.top-12",
		    "l_tippart.left=l_partner.left",
		    "w_tippart.vcenter=l_tippart.vcenter",
		    "w_tippart.left=w_iznosod.left",

		    "por.bottom=wizlaz.top-4",
		    "por.hcenter=form.hcenter",
		    "wizlaz.bottom=form.bottom-8",
		    "wizlaz.hcenter=form.hcenter",

		    "wstampa.bottom=wizlaz.bottom",
		    "wstampa.top=wizlaz.top",
		    "wstampa.right=wizlaz.left-4",

		    "whelp.bottom=wizlaz.bottom",
		    "whelp.top=wizlaz.top",
		    "whelp.left=wizlaz.right+4"  };



		 	// Components are added under the same names the constraint strings use, which is how
		 	// the layout finds them.
		 	XmFormLayout mfm = new XmFormLayout(constraints);
		 	textControlsPane.setLayout(mfm);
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
		    textControlsPane.add("l_redpovezi",          l_redpovezi);
		    textControlsPane.add("b_redpovezi",          b_redpovezi);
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

			 // KEY_TYPED events always carry key code 0, so the test selects on the typed
			 // character. A typed '+' or '-' clicks the add or remove button and returns focus to
			 // the field with the caret at the end. Consuming the event keeps the character out of
			 // the field.
			 w_konto.addKeyListener(new KeyListener() {
				    public void keyTyped(KeyEvent e) {
						if (e.getKeyCode() == 0 && e.getKeyChar()=='-')	  {
							wkminus.doClick();
						    w_konto.requestFocus();
						    w_konto.setCaretPosition(w_konto.getText().length());
							e.consume();
						} else if (e.getKeyCode() == 0 && e.getKeyChar()=='+')	  {
							wkplus.doClick();
						    w_konto.requestFocus();
						    w_konto.setCaretPosition(w_konto.getText().length());
							e.consume();
						}
		    	    }
			        public void keyPressed(KeyEvent e) { }
			        public void keyReleased(KeyEvent e) { }
			 });

			 w_partner.addKeyListener(new KeyListener() {
				    public void keyTyped(KeyEvent e) {
						if (e.getKeyCode() == 0 && e.getKeyChar()=='-')	  {
							wpminus.doClick();
						    w_partner.requestFocus();
						    w_partner.setCaretPosition(w_partner.getText().length());
							e.consume();
						} else if (e.getKeyCode() == 0 && e.getKeyChar()=='+')	  {
							wpplus.doClick();
						    w_partner.requestFocus();
						    w_partner.setCaretPosition(w_partner.getText().length());
							e.consume();
						}
		    	    }
			        public void keyPressed(KeyEvent e) { }
			        public void keyReleased(KeyEvent e) { }
			 });

			 // Looks up the typed text, not the committed value. GetNazkon returns "" when no
			 // matching account row exists or the text is not a number, and such results, like
			 // duplicates, are rejected with a beep. The new entry goes below the current
			 // selection, or at the top when nothing is selected. For example, with index 2
			 // selected the entry is inserted at 3 and then selected.
			 wkplus.addActionListener(new ActionListener() {
				    public void actionPerformed(ActionEvent e) {
				    	String konto = w_konto.getText();
				    	konto = GetNazkon(p_poduzece, konto);
						if( !konto.equals("") && 
							!konto.equals("0") &&
							!alreadyInList(klistModel,konto)) {
							int index = klist.getSelectedIndex();	
							if (index == -1) {	
							    index = 0;
							} else {
							    index++;
							}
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

			// Removes the selected entry and does nothing when there is no selection. When the
			// last entry is removed, the selection moves to the new last entry: in a three-entry
			// list, removing index 2 selects index 1. An emptied list disables this button until
			// the next add.
			wkminus.addActionListener(new ActionListener() {
				    public void actionPerformed(ActionEvent e) {
						int index = klist.getSelectedIndex();	
						if (index == -1) {
							return;
						}
						klistModel.remove(index);
						int size = klistModel.getSize();
						if (size == 0) {
						    wkminus.setEnabled(false);
						} else { //Select an index.
						    if (index == klistModel.getSize()) {
						        index--;
						    }
						    klist.setSelectedIndex(index);
						    klist.ensureIndexIsVisible(index);
						}
				    }
			});

			// Same insertion rules as the account add, but looked up through GetNazpart against
			// tpartner.
			wpplus.addActionListener(new ActionListener() {
				    public void actionPerformed(ActionEvent e) {
				    	String partner = w_partner.getText();
				    	partner = GetNazpart(p_poduzece, partner);
						if( !partner.equals("") &&
						    !partner.equals("0") &&
						    !alreadyInList(plistModel,partner)) {
							int index = plist.getSelectedIndex();	
							if (index == -1) {	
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

			// Mirrors the account removal for the partner list, including disabling the button
			// when the list becomes empty.
			wpminus.addActionListener(new ActionListener() {
				    public void actionPerformed(ActionEvent e) {
						int index = plist.getSelectedIndex();	
						if (index == -1) {
							return;
						}
						plistModel.remove(index);
						int size = plistModel.getSize();
						if (size == 0) {
						    wpminus.setEnabled(false);
						} else { //Select an index.
						    if (index == plistModel.getSize()) {
						        index--;
						    }
						    plist.setSelectedIndex(index);
						    plist.ensureIndexIsVisible(index);
						}
				    }
			});

				
			 // Collects the current form values with GetParams and hands them to Sd06p07_1. A
			 // BMException from either step is shown in an error dialog over this frame; other
			 // exceptions are only printed.
			 wstampa.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					 try {
						 Sd06p07_1 myprg = new Sd06p07_1(GetParams());
						 try {
							myprg.wait(100);
						 } catch (Exception e1){	}
						 poruka.setText(Fun.Convert(" "));
					 } catch (BMException ep) {
						 Fun.ErrDialog(frame, ep.getMessage());
					 } catch (Exception ex) {
						 ex.printStackTrace();
					 }
				 }
			});

			// Hides the window, closes the shared connection and then disposes the frame. Close
			// errors are only printed, so dispose still runs.
			wizlaz.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					 setVisible(false);
					 try {
						 con.close();
					 } catch (Exception sqle) {
						 sqle.printStackTrace();
						 System.out.println(sqle.getMessage());
					 }
					 dispose();
				 }
			});

			// Opens the PDF at helpDirectory/Sd06p07.pdf through Fun.run; failures are printed.
			whelp.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent A) {
					String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
			    }
			});
			
			// Shows the form at 600x540, centred by Fun.center.
			setContentPane(textControlsPane);
			setSize(600, 540);
			Fun.center(this);
			setVisible(true);

			
	} // Sd06p07


	/**
	 * Builds the positional array that Sd06p07_1 receives. Slots 0-6 hold the session arguments
	 * and 7-8 the dates. Slots 9-10 hold the account range, 11 the account list, 12-13 the partner
	 * range and 14 the partner list. Slot 15 is the checkbox flag, 16-17 the amount texts and 18
	 * the partner type. Any slot not set below keeps its initial empty string.
	 */
	public String[] GetParams () throws Exception {
	        String[] par = { "0","0", "0", "0", "0", "0", "0","","","","","","","","","","","","","","","" };
			par[0] = p_poduzece;
	        par[1] = p_nivo;
	        par[2] = p_skladiste;
	        par[3] = p_trgovina;
	        par[4] = p_godina;
	        par[5] = p_status;
	        par[6] = p_operater;
		    // The date formatters set in the constructor hold Date values, and these are written
		    // back with the same dateFormat pattern.
		    par[7]  = Fun.FormatDate((java.util.Date)w_datumod.getValue(), dateFormat);
		    par[8]  = Fun.FormatDate((java.util.Date)w_datumdo.getValue(), dateFormat);
	        // A blank or "0" code leaves the slot empty, meaning no bound. For example, an account
	        // field left at its default 0 sends "". Any exception is swallowed, so the slot also
	        // stays empty then.
	        try {
		    	String konto = w_konto.getText().trim();
				if (!konto.equals("") &&
						!konto.equals("0") ) {
					par[9] = konto;
				}
	        } catch (Exception e) {}
	        try {
		    	String konto  = w_kontodo.getText().trim();
				if (!konto.equals("") &&
						!konto.equals("0") ) {
					par[10] = konto;
				}
	        } catch (Exception e) {}
	        
	        // Joins the codes with ", ". For two entries this gives "c1, c2", where each ci is the
	        // first six characters of an entry; an empty list gives "". substring(0,6) needs every
	        // entry to be at least six characters long.
	        String kontos = "";
	        for (int i = 0; i < klistModel.getSize(); i++) {
	        	if (i > 0) kontos = kontos + ", "; 
	        	kontos = kontos + klistModel.get(i).toString().substring(0,6); 
	        }
	        par[11] = kontos;
	        try {
		    	String partner = w_partner.getText().trim();
				if (!partner.equals("") &&
						!partner.equals("0") ) {
					par[12] = partner;
				}
	        } catch (Exception e) {}
	        try {
		    	String partner  = w_partnerdo.getText().trim();
				if (!partner.equals("") &&
						!partner.equals("0") ) {
					par[13] = partner;
				}
	        } catch (Exception e) {}
	        
	        String pars = "";
	        for (int i = 0; i < plistModel.getSize(); i++) {
	        	if (i > 0) pars = pars + ", "; 
	        	pars = pars + plistModel.get(i).toString().substring(0,6); 
	        }
	        par[14] = pars;
	        // The checkbox is sent as "1" when selected and "0" otherwise.
	        if (b_redpovezi.isSelected()) {
		        par[15] = "1";
	        } else {
		        par[15] = "0";
	        }
	        // Sends the displayed text of the amount fields, so grouping separators and two
	        // decimals pass through as shown. The default upper bound, for example, is sent as
	        // 999,999,999,999.99 in the default locale's notation.
	        try {
		    	par[16] = w_iznosod.getText();
	        } catch (Exception e) {}
	        try {
		    	par[17] = w_iznosdo.getText();
	        } catch (Exception e) {}
	        try {
		    	par[18] = w_tippart.getText();
	        } catch (Exception e) {}
			return par;
		}

	/**
	 * contains compares with equals against the stored entries, so only an identical "code - name"
	 * text counts as a duplicate.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
    }


	/**
	 * Reads one partner by company and code, both parsed with Long.parseLong after trim. Blank or
	 * non-numeric text throws, is printed, and yields "". A found row gives the RFormat rendering
	 * of sifpart (arguments 0, 6), then " - ", nazpart1, a space and nazpart2, each trimmed. When
	 * no row is found the result is "".
	 */
	public String GetNazpart(String poduzece, String sifpart)  {
	        String res = "";
	        PreparedStatement stmt_read;
	        try {
	            String sql =  
	            "select sifpart, nazpart1, nazpart2 "
	            +"  from tpartner "
	            +" where poduzece = ?"
	            +"   and sifpart  = ?";
	            
	            stmt_read = con.prepareStatement(sql);
	            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
	            stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
	            ResultSet rs = stmt_read.executeQuery();

	            if (rs.next()) {
		 			long sifra = Fun.myGetLong(rs, "sifpart");
		 			String naz1  = Fun.myGetString(rs, "nazpart1").trim();
		 			String naz2  = Fun.myGetString(rs, "nazpart2").trim();
		 			res = RFormat.RFormat(sifra, 0, 6)+" - "+naz1+" "+naz2;
	            }
	            rs.close();
	            stmt_read.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	        return res;
	   }


	/**
	 * Same lookup for accounts, limited to rows with kupdob = 'K'. The result is the RFormat
	 * rendering of konto, then " - " and the trimmed nazivk, or "" when there is no row or an
	 * error occurs.
	 */
	public String GetNazkon(String poduzece, String konto)  {
	        String res = "";
	        PreparedStatement stmt_read;
	        try {
	            String sql =  
	            "select konto, nazivk "
	            +"  from tkonto "
	            +" where poduzece = ?"
	            +"   and konto    = ?"
	            +"   and kupdob   = 'K'";
	            
	            stmt_read = con.prepareStatement(sql);
	            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
	            stmt_read.setLong(2, Long.parseLong(konto.trim()));
	            ResultSet rs = stmt_read.executeQuery();

	            if (rs.next()) {
		 			long sifra = Fun.myGetLong(rs, "konto");
		 			String naz1  = Fun.myGetString(rs, "nazivk").trim();
		 			res = RFormat.RFormat(sifra, 0, 6)+" - "+naz1;
	            }
	            rs.close();
	            stmt_read.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	        return res;
	   }


	/**
	 * Left empty: every button in this form has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}


//-------------------------------------------------------------------------------
//Glavni program
//-------------------------------------------------------------------------------

	public static void main(String[] args) {
     		// The command-line arguments become the session values; the constructor already makes
     		// the window visible.
     		Sd06p07 m = new Sd06p07(args);
     		m.show();
	}
	
}
