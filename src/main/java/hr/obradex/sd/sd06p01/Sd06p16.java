/*
 * Builds a Swing form that collects the parameters for a report of open items as of a date and
 * passes them to Sd06p16_1 when Štampa is pressed. The constructor first loads settings through
 * IniXml, then opens one JDBC connection kept in con, then builds and lays out the fields. That
 * connection is shared by GetNazkon and GetNazpart, which turn a typed account or partner code
 * into a "code - name" entry for the two pick lists. GetParams packs the launch arguments, field
 * texts and list contents into a fixed positional string array for the report. The connection is
 * closed either when the window is closed or by the Izlaz button.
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
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * <p>Title: Otvorene stavke na dan</p>
 * <p>Description: Listanje izvoda otvorenih stavaka na dan</p>
 */
 
	public class Sd06p16 extends MyJFrame implements ActionListener
	{
		
		/**
		 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp +
		 * ".pdf".
		 */
		String w_prghelp = "Sd06p16";
		String helpDirectory = "";
		String databaseDirectory = "";
		String sNameOfPdf = "";
		String acrobatpath = "";
		String pdfDirectory = "";
		String dbDriver = "";
		String dbUrl = "";
		String dbUser = "";
		String dbPassword = "";
		String dateFormat = "";
	    /**
	     * Opened once in the constructor and used by both lookup methods. If opening fails it
	     * stays null, and every lookup then fails inside its own catch and returns "".
	     */
	    Connection con;
		JFrame frame;
	    
	    /**
	     * The seven launch arguments, copied unchanged into par[0] to par[6] by GetParams.
	     */
	    String p_poduzece   = "0";
		String p_nivo   	= "0";
	    String p_skladiste  = "0";
	    String p_trgovina   = "0";
	    String p_godina      = "0";
	    String p_status      = "0";
	    String p_operater    = "";    
	    
	
		JLabel poruka;
		Tkonto_ComboSd        Ckonto;
		Tkonto_ComboSd        Ckontodo;
		Tpartner_Combo     Cpartner;
		Tpartner_Combo     Cpartnerdo;
		
		JFormattedTextField    w_datumod;
		JFormattedTextField    w_datumdo;
		JFormattedTextField    w_konto;
		JFormattedTextField    w_kontodo;
		JFormattedTextField    w_partner;
		JFormattedTextField    w_partnerdo;
		JCheckBox              b_redpovezi;
		JFormattedTextField    w_iznosod;   
		JFormattedTextField    w_iznosdo;   
		JFormattedTextField    w_tippart;  
		
		DefaultListModel   klistModel;
		DefaultListModel   plistModel;
		JList              klist;
		JList              plist;
		JScrollPane        kpane;
		JScrollPane        ppane;

		JButton       wkplus;
		JButton       wkminus;
		JButton       wpplus;
		JButton       wpminus;
		
		public Sd06p16(String[] args) {
		
			super.setTitle("Listanje izvoda otvorenih stavaka na dan");
			frame = this; 
	
			// args must hold at least seven elements, otherwise an ArrayIndexOutOfBoundsException
			// is thrown before any window is built.
			p_poduzece   = args[0];
			p_nivo   	 = args[1];
			p_skladiste  = args[2];
			p_trgovina   = args[3];
			p_godina      = args[4];
			p_status      = args[5];
			p_operater    = args[6];
	
			// Settings must be loaded before the opcije reads below. A failure only prints a
			// trace, and the reads still run against whatever opcije holds.
			try {     
						IniXml.IniXml();
			}
			catch (Exception ep)
					   {
					    ep.printStackTrace();
					   }
					   
			helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
			databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
			pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
			acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
			dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
			dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
			dbUser = IniXml.opcije.get( "dbUser", "N/A" );
			dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );
			// The same pattern drives parsing and display in both date fields and the formatting
			// of par[7] and par[8], so the report gets dates in the pattern the user sees.
			dateFormat = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );
			
			//** Load the configured JDBC driver and open the connection
			try
			{	String databaseDriverName = dbDriver;
				// The driver class is loaded by the name taken from configuration. Any failure
				// here or in getConnection is printed and leaves con null.
				Class.forName(databaseDriverName).newInstance();
				//** Create Connection object (factory for SQL statement objects)
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} //** end(try)
			//** catch-clause
			catch (Exception sqle)
			{	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Closing the window through its frame control releases the shared connection; Izlaz
			// closes it separately before dispose.
			this.addWindowListener( new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
					//** Release the database connection
					try
					{
						// Closing the window releases the connection; the Izlaz button
						// releases it itself.
						con.close();
					} //** end (try)
					//** catch-clause
					catch (Exception sqle)
					{	sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
                }
            });
			
	
			//** Create formats for input fields
			DecimalFormat konto = new DecimalFormat("#####0");
			// Code formats have no grouping, so 1234 displays as "1234". The amount format groups
			// thousands and keeps two decimals, so 1234567.5 displays as "1,234,567.50" in the
			// default locale's symbols.
			DecimalFormat partner = new DecimalFormat("#####0");
			DecimalFormat iznos = new DecimalFormat("###,###,##0.00");
			MaskFormatter tippart = null;
			try {
				// The single-character mask "*" accepts exactly one character of any kind. If
				// construction throws, tippart stays null and the field is built with that null
				// formatter.
				tippart = new MaskFormatter("*");
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
			
			// Create the text fields and set them up.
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


			Cpartner = new Tpartner_Combo(w_partner,15,p_poduzece);
			Cpartnerdo = new Tpartner_Combo(w_partnerdo,15,p_poduzece);
			Ckonto = new Tkonto_ComboSd(w_konto,15,p_poduzece);
			Ckontodo = new Tkonto_ComboSd(w_kontodo,15,p_poduzece);
			
                        //** Set default values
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

			//** Create buttons
			wkplus    = new JButton("+");
			wkminus   = new JButton("-");
			wpplus    = new JButton("+");
			wpminus   = new JButton("-");
			
			//** Create Lists
			klistModel = new DefaultListModel();
			plistModel = new DefaultListModel();
			klist = new JList(klistModel);
			plist = new JList(plistModel);
			kpane = new JScrollPane(klist);
			ppane = new JScrollPane(plist);
			//** Create Labels
			JLabel l_datumod = new JLabel(Fun.Convert("Datum za listanje IOS-a"));
			JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
			JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
			JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
			JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
			JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));
			JLabel l_redpovezi = new JLabel(Fun.Convert("Red po vezi"));
			JLabel l_iznosod = new JLabel(Fun.Convert("Iznos od"));
			JLabel l_iznosdo = new JLabel(Fun.Convert("do"));
			JLabel l_tippart = new JLabel(Fun.Convert("Tip partnera"));
                        
			//** Associate the  labels with controls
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
                        
	                //** Add Tool Tips
			w_datumod.setToolTipText(Fun.Convert("Od datuma knjizenja"));
			w_datumdo.setToolTipText(Fun.Convert("Do datuma knjizenja"));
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
			
			//** Set widths of text fields
			w_datumod.setColumns(6);
			w_datumdo.setColumns(6);
			w_konto.setColumns(6);
			w_kontodo.setColumns(6);
			w_partner.setColumns(6);
			w_partnerdo.setColumns(6);
			w_iznosod.setColumns(10);
			w_iznosdo.setColumns(10);
			w_tippart.setColumns(1);
			
			w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
			w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);	
			
			// Status line, cleared by the print handler after the report object is created.
			poruka = new JLabel("                                       ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.green.darker());
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			//** Create message panel
			JPanel por = new JPanel();
			por.setLayout(new GridLayout());
			por.add(poruka);
			por.setPreferredSize(new Dimension(490,20));
		
	                //** Create command buttons
			JButton wstampa = new JButton(Fun.Convert("Štampa"));
			JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
			JButton whelp = new JButton(Fun.Convert("Pomoć"));
			
			whelp.setMnemonic(KeyEvent.VK_P);		
			wizlaz.setMnemonic(KeyEvent.VK_I);
			wstampa.setMnemonic(KeyEvent.VK_T);
		
			//** create textControlsPane
			JPanel textControlsPane = new JPanel();
	
			//** XmForm  layout manager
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
				//** voditelj liste kupaca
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
				//** Lista konta i partnera
				"kpane.top=l_kontodo.bottom+12",
				"kpane.left=l_kontodo.left",
				"kpane.right=Ckonto.right",
				"kpane.bottom=l_partner.top-12",
				"ppane.top=l_partnerdo.bottom+12",
				"ppane.left=l_partner.left",
				"ppane.right=Cpartner.right",
				"ppane.bottom=l_redpovezi.top-8",
				//** Grupa redova ispod liste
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
				//** poruka
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				//** Komande
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"
			};
	
			// The layout resolves the constraint strings against the names given to
			// textControlsPane.add.
			XmFormLayout mfm = new XmFormLayout(constraints);
			textControlsPane.setLayout(mfm);
	
			//** Add controls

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
			textControlsPane.add("l_partner",l_partner);
			textControlsPane.add("w_partner",w_partner);			
			textControlsPane.add("Cpartner", Cpartner);			
			textControlsPane.add("wpplus", wpplus);			
			textControlsPane.add("wpminus", wpminus);	
			textControlsPane.add("l_partnerdo",	l_partnerdo);
			textControlsPane.add("w_partnerdo",	w_partnerdo);
			textControlsPane.add("Cpartnerdo", Cpartnerdo);
			textControlsPane.add("kpane",kpane);
			textControlsPane.add("ppane",ppane);
			textControlsPane.add("l_redpovezi",l_redpovezi);
			textControlsPane.add("b_redpovezi",b_redpovezi);
			textControlsPane.add("l_iznosod",l_iznosod);
			textControlsPane.add("w_iznosod",w_iznosod);
			textControlsPane.add("l_iznosdo",l_iznosdo);
			textControlsPane.add("w_iznosdo",w_iznosdo);
			textControlsPane.add("l_tippart",l_tippart);
			textControlsPane.add("w_tippart",w_tippart);
			textControlsPane.add("por",por);
			textControlsPane.add("wstampa", wstampa);
			textControlsPane.add("wizlaz", wizlaz);
			textControlsPane.add("whelp", whelp);
			
			//** KeyStrokovi: '+' i '-' u polju dodaju ili brisu stavku liste
			w_konto.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
					if (e.getKeyCode()==0 && e.getKeyChar()=='-') {
						wkminus.doClick();
						w_konto.requestFocus();
						w_konto.setCaretPosition(w_konto.getText().length());
						e.consume();
					}
					else if (e.getKeyCode()==0 && e.getKeyChar()=='+') {
						wkplus.doClick();
						w_konto.requestFocus();
						w_konto.setCaretPosition(w_konto.getText().length());
						e.consume();				
					}
	         	}			
    	     	public void keyPressed(KeyEvent e) {
        	 	}                  
         		public void keyReleased(KeyEvent e) {
         		}
		    });
	
			// Same '+' and '-' handling as the account field, driving the partner list buttons.
			w_partner.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
					if (e.getKeyCode()==0 && e.getKeyChar()=='-') {
						wpminus.doClick();
						w_partner.requestFocus();
						w_partner.setCaretPosition(w_partner.getText().length());
						e.consume();
					}
					else if (e.getKeyCode()==0 && e.getKeyChar()=='+') {
						wpplus.doClick();
						w_partner.requestFocus();
						w_partner.setCaretPosition(w_partner.getText().length());
						e.consume();				
					}
		      	}			
    	     	public void keyPressed(KeyEvent e) {
       	 	}                  
        		public void keyReleased(KeyEvent e) {
        		}
		    });
			
		        //** Add Event-handling code for the buttons
			wkplus.addActionListener(new ActionListener() {
			// Looks up the typed code through GetNazkon, which returns "" for no match, a
			// non-numeric code or a database error. Those cases, a "0" result and an entry already
			// in the list all beep and add nothing.
			public void actionPerformed(ActionEvent e) {
				String konto = w_konto.getText();
				konto = GetNazkon(p_poduzece, konto);
				if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel,konto)) {
					Toolkit.getDefaultToolkit().beep();
					Ckonto.requestFocusInWindow();
				}
				else {
					// Dodaj konto.
					int index = klist.getSelectedIndex();
					if (index == -1) { 	//No selection, so insert at beginning.
						index = 0;
					} else {          	//Add after the selected item
						index++;
					}
					klistModel.insertElementAt(konto, index);
					//Enable the Remove button.
					wkminus.setEnabled(true);
					Ckonto.requestFocusInWindow();
					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
			});
	
			wkminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no selection nothing happens. After a removal the same index stays selected
				// unless the removed entry was last. For example, with three entries, removing
				// index 2 leaves size 2, so index equals size and the selection steps back to 1.
				int index = klist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				klistModel.remove(index);
				
				int size = klistModel.getSize();
				
				if (size == 0) { //Nothing left, disable the Remove button.
					wkminus.setEnabled(false);
					
				} else { //Select an index.
					if (index == klistModel.getSize()) {
						//removed item in last position
						index--;
					}
					
					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
			});
	
			wpplus.addActionListener(new ActionListener() {
			// Partner counterpart of wkplus, using GetNazpart with the same rejection and
			// insertion rules.
			public void actionPerformed(ActionEvent e) {
				String partner = w_partner.getText();
				partner = GetNazpart(p_poduzece, partner);
				if (partner.equals("") || partner.equals("0") || alreadyInList(plistModel,partner)) {
					Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();
				}
				else {
					// Add kupcu.
					int index = plist.getSelectedIndex();
					if (index == -1) { 	//No selection, so insert at beginning.
						index = 0;
					} else {          	//Add after the selected item
						index++;
					}
					plistModel.insertElementAt(partner, index);
					//Enable the Remove button.
					wpminus.setEnabled(true);
					Cpartner.requestFocusInWindow();
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
			});
	
			wpminus.addActionListener(new ActionListener() {
			// Partner counterpart of wkminus, with the same selection rules.
			public void actionPerformed(ActionEvent e) {
				int index = plist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				plistModel.remove(index);
				
				int size = plistModel.getSize();
				
				if (size == 0) { //Nothing left, disable the Remove button.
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
		
			//** Action Listeners
			wstampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try
					{
						// GetParams is evaluated before Sd06p16_1 is constructed, so the report
						// sees the field values as they are at click time.
						Sd06p16_1 myprg = new Sd06p16_1(GetParams());
						long tm = 100;
						// Any exception from the wait call is swallowed by the empty catch, so the
						// status line is cleared either way.
						try { myprg.wait(tm);}
						catch  (Exception e1)
						{}	
						poruka.setText(Fun.Convert(" ")); 			
					} catch (BMException ep) {
						// BMException messages are shown in an error dialog over this frame; other
						// exceptions are only printed.
						Fun.ErrDialog(frame, ep.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			wizlaz.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The window is hidden first, then the connection is closed, then the window
					// is disposed. dispose does not fire windowClosing, so the connection is
					// closed once on this path.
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
			// Listeneri za Help tipku
			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					// Cita PDF 
					String[] ppp = {(helpDirectory+"/"+w_prghelp+".pdf")};
					try { Fun.run(ppp); }
					catch (Exception e) {e.printStackTrace();}
				}
			  });
					
			//** Add text controls pane to the content pane.
			this.setContentPane((textControlsPane));
	
			//** Set up the window.
			this.setSize(600, 540);
			Fun.center(this);
			this.setVisible(true);
		}

    
		/**
		 * Returns 22 positional strings. Positions 0 to 6 are the launch arguments, 7 and 8 the
		 * dates, 9 and 10 the account range, 11 the account list, and 12 and 13 the partner range.
		 * Position 14 is the partner list, 15 the "Red po vezi" flag, and 16 to 18 the raw amount
		 * and type texts. Positions 19 to 21 stay "". A blank or "0" range bound leaves its slot
		 * at "".
		 */
		public String[] GetParams() throws Exception
		{
			String[] par = { 	"0","0","0","0","0","0","0",
            							"","","","","","","","",
            							"","","","","","",""
             };

			par[0] = p_poduzece;	
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = p_operater;
			
			// The cast relies on the field value being a Date, as set by the default and by the
			// date formatter on commit.
			par[7] = Fun.FormatDate((java.util.Date ) w_datumod.getValue(),dateFormat);
			par[8] = Fun.FormatDate((java.util.Date ) w_datumdo.getValue(),dateFormat);
			try {
				// Reads the displayed text, not the committed value, and trims it. A field left at
				// 0 passes "" to the report.
				String konto = w_konto.getText().trim();
				if (!konto.equals("") && !konto.equals("0"))
					par[9] = konto;
			}
			catch (Exception e) {}
			try {
				String konto = w_kontodo.getText().trim();
				if (!konto.equals("") && !konto.equals("0"))
				par[10] = konto;
			}
			catch (Exception e) {}
		  	// Each entry begins with the RFormat(sifra,0,6) code written by the lookup method, and
		  	// substring(0,6) takes those six characters. Two entries therefore give "code1,
		  	// code2", and an empty list gives "".
		  	String kontos = "";
			for (int i=0; i< klistModel.getSize(); i++) {
				if ( i > 0) kontos += ", ";
				kontos += (klistModel.get(i)).toString().substring(0,6);
			}
			par[11] = kontos;
			try {
				String partner = w_partner.getText().trim();
				if (!partner.equals("") && !partner.equals("0"))
					par[12] = partner;

			}
			catch (Exception e) {}
			try {
				String partner = w_partnerdo.getText().trim();
				if (!partner.equals("") && !partner.equals("0"))
					par[13] = partner;
			}
			catch (Exception e) {}
		  	// Same joining as the account list, using the codes written by GetNazpart.
		  	String pars = "";
			for (int i=0; i< plistModel.getSize(); i++) {
				if ( i > 0) pars += ", ";
				pars += (plistModel.get(i)).toString().substring(0,6);
			}
			par[14] = pars;
			// "1" when the checkbox is ticked, otherwise "0".
			if (b_redpovezi.isSelected())
				par[15] = "1";
			else
				par[15] = "0";
			
			// Amounts are passed as displayed, grouping separators included; the default upper
			// bound gives "999,999,999,999.99".
			try
				 { par[16] = w_iznosod.getText(); } 
			catch (Exception e) {}
			try
				 { par[17] = w_iznosdo.getText(); } 
			catch (Exception e) {}
			try
				 { par[18] = w_tippart.getText(); } 
			catch (Exception e) {}
			
			return (par);
		}
    
		//** This method checks for the existence of name
		//** in the list.
		protected boolean alreadyInList(DefaultListModel listModel, String name) {
			// contains compares with equals, so duplicates are detected on the whole "code - name"
			// string. A repeated lookup of the same code yields the same string and is caught.
			return (listModel.contains(name));
		}
		
		/**
		 * Builds the query with the company and the parsed code. A non-numeric code throws
		 * NumberFormatException inside the try, so the result stays "". Only the first row is
		 * used, formatted as "code - nazpart1 nazpart2" with both names trimmed; no row also gives
		 * "".
		 */
		public String GetNazpart( String poduzece, String sifpart){
			String res = "";
			try 
			{
				//** Request data from database; the typed code must be a number
				String sql = 
				"select sifpart, nazpart1, nazpart2 "
                                  +"  from tpartner "
                                  +" where poduzece = " + poduzece
                                  +"   and sifpart  = " + Long.parseLong(sifpart.trim());
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				if ( rs.next()) {
					long sifra = Fun.myGetLong(rs,"sifpart");
					String naz1 = Fun.myGetString(rs,"nazpart1").trim();
					String naz2 = Fun.myGetString(rs,"nazpart2").trim();
					res = RFormat.RFormat(sifra,0,6) + " - " + naz1 + " " + naz2;
				}
				rs.close();
				stmt_read.close();
			}//** end (try)
			//** catch-clause
			catch (Exception sqle)
                	{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return (res);
		}
		/**
		 * Same lookup pattern on tkonto, but only rows with kupdob = 'K' match, so accounts with
		 * any other kupdob value give "". The result has the form "code - nazivk".
		 */
		public String GetNazkon( String poduzece, String konto){
			String res = "";
			try {
				//** The typed account must be a number
				String sql = "select konto, nazivk "
                                                  +"  from tkonto "
                                                  +" where poduzece = " + poduzece
                                                  +"   and konto    = " + Long.parseLong(konto.trim())
                                                  +"   and kupdob   = 'K'";
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				if ( rs.next()) {
					long sifra = Fun.myGetLong(rs,"konto");
					String naz1 = Fun.myGetString(rs,"nazivk").trim();
					res = RFormat.RFormat(sifra,0,6) + " - " + naz1;
				}
				rs.close();
				stmt_read.close();
			}//** end (try)
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return (res);
		}
	
		/**
		 * Required by the ActionListener interface; each button in this form has its own listener,
		 * and the frame is not registered on any shown component.
		 */
		public void actionPerformed(ActionEvent e)
		{
		}
	
		/**
		 * The constructor already makes the window visible, so show() here acts on a visible
		 * frame.
		 */
		public static void main(String[] args) {
				Sd06p16 m = new Sd06p16(args);
				m.show();
		}
	}
