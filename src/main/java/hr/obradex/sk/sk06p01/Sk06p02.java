/*
 * Builds a Swing form that gathers options for listing account cards and passes them, as a
 * 22-element string array, to the report class Sk06p02_1 or Sk06p02_1OLD. The constructor copies
 * seven launch arguments, loads settings through IniXml, opens one JDBC connection kept in con,
 * lays the form out with XmFormLayout and gives every button its own anonymous listener. The plus
 * buttons look up the typed account or partner code through GetNazkon or GetNazpart and add the
 * formatted result to a list. The print listener turns the lists, code ranges, dates, sort choice
 * and check boxes into the parameter array. The export listener stores a CSV path in outFile and
 * then clicks print, so both paths run the same listener.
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
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Sk06p02 extends MyJFrame implements ActionListener {

	/**
	 * w_prghelp names the PDF opened by the help button; the other strings are read from
	 * IniXml.opcije in the constructor, with "N/A" as the default passed to each lookup and
	 * dd/MM/yyyy as the default date pattern.
	 */
	String w_prghelp = "Sk06p02";
	String helpDirectory = "";
	String databaseDirectory = "";
	String      sNameOfPdf      = "";
	String      acrobatpath     = "";
	String      pdfDirectory    = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	
	/**
	 * con is opened once in the constructor and shared by both lookups, the WIDE check and the
	 * print listener; it stays null if loading the driver or connecting fails, and is closed by
	 * the exit button or by closing the window.
	 */
	Connection con;
	JFrame frame;

	/**
	 * The constructor always replaces these "0" defaults with args[0] to args[6]; p_poduzece is
	 * parsed as a long in both lookups, so it must hold a number for them to return anything.
	 */
	String p_poduzece  = "0";
	String p_nivo      = "0";
	String p_skladiste = "0";
	String p_trgovina  = "0";
	String p_godina    = "0";
	String p_status    = "0";
	String p_operater  = "";

	JLabel          poruka;
	JComboBox sortCombo;
	Tkonto_ComboSk Ckonto;
	Tkonto_ComboSk Ckontodo;
	Tpartner_Combo  Cpartner;
	Tpartner_Combo  Cpartnerdo;
	JFormattedTextField   w_datumod;
	JFormattedTextField   w_datumdo;
	JCheckBox         b_novastr;
	JCheckBox         b_wide;
	JCheckBox         b_oib;
	JCheckBox         b_kontop;

	/**
	 * The code fields feed the combo boxes built around them; klistModel and plistModel hold the
	 * formatted "code - name" entries added with the plus buttons, and their prefixes become
	 * par[10] and par[11].
	 */
	JFormattedTextField w_konto;
	JFormattedTextField w_kontodo;
	JFormattedTextField w_partner;
	JFormattedTextField w_partnerdo;
	DefaultListModel klistModel;
	DefaultListModel plistModel;
	JList            klist;
	JList            plist;
	JScrollPane      kpane;
	JScrollPane      ppane;
	JButton          wkplus;
	JButton          wkminus;
	JButton          wpplus;
	JButton          wpminus;
	/**
	 * outFile is the CSV path chosen in export and copied into par[21]; bok becomes true only
	 * after the print listener has built the report object without an exception, and export resets
	 * it before clicking print and reads it afterwards.
	 */
	String outFile = "";
	boolean bcsv = false;
	boolean bok = false;

	/**
	 * args must hold at least seven elements; with fewer, an ArrayIndexOutOfBoundsException is
	 * thrown before any component is built.
	 */
	public Sk06p02( String[] args) {
		super.setTitle("Listanje konto kartica");

		frame=this;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		try {  
			// A failure to load settings only prints a stack trace; construction continues and the
			// option lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
		dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
		dbUser =  IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try
		{

			String databaseDriverName = dbDriver;        
			// The driver class named in the settings is loaded before DriverManager is asked for a
			// connection; any failure is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();     
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);            

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage( ));
		}

		addWindowListener
		(
				new WindowAdapter( )
				{
					// Closing the window closes the shared connection; if con is null, the
					// resulting exception is caught and printed.
					public void windowClosing( WindowEvent e )
					{
						try
						{
							con.close( );
						}
						catch(Exception sqle)
						{
							sqle.printStackTrace();
							System.out.println(sqle.getMessage( ));
						}
					}
				}
		);

		//
		// Layout ....
		//
		DecimalFormat konto = new DecimalFormat("#####0");
		// The pattern has no grouping separator and no fraction digits, so the code fields show
		// plain whole numbers.
		DecimalFormat partner = new DecimalFormat("#####0");
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_novastr = new JCheckBox( );
		b_wide = new JCheckBox( );
		b_oib = new JCheckBox( );
		b_kontop = new JCheckBox( );
		w_partner = new JFormattedTextField(partner);
		w_partnerdo = new JFormattedTextField(partner);
		w_konto = new JFormattedTextField(konto);
		w_kontodo = new JFormattedTextField(konto);

		sortCombo = new JComboBox();

		sortCombo.addItem(Fun.Convert("Datum dospije}a, Veza"));
		sortCombo.addItem(Fun.Convert("Datum knji`enja, Veza"));
		sortCombo.addItem(Fun.Convert("Veza, Simbol, Broj temeljnice"));

		Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);
		Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece);

		Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
		Ckontodo = new Tkonto_ComboSk(w_kontodo, 15, p_poduzece);

		GregorianCalendar danas = new  GregorianCalendar();
		GregorianCalendar ddo = new  GregorianCalendar();

		// If the running year equals p_godina, the end date is today; otherwise it is 31 December
		// of p_godina, so a past year shows its whole span by default.
		if(danas.get(Calendar.YEAR) == Integer.parseInt(p_godina))
		{
			w_datumdo.setValue(new Date());
		}
		else
		{
			// Month 11 is December because Calendar months start at 0; the time of day is left at
			// the current time.
			ddo.set(Calendar.DATE, 31);
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			
			Date	doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			
			w_datumdo.setValue(doset);
		}

		
		// The start date is always 1 January of p_godina, whichever branch set the end date.
		GregorianCalendar dod = new  GregorianCalendar();
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		
		Date	odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		
		w_datumod.setValue(odset);

		int chkWide = 0;
		try {
			// A setting that does not parse as an integer counts as 0; only the exact value 1
			// ticks the wide-description box.
			chkWide =  Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Sk06p02", "WIDE").trim());
		} catch (NumberFormatException e1) {
			chkWide = 0;
		}

		b_novastr.setSelected( false );
		if(chkWide == 1)b_wide.setSelected( true );
		else b_wide.setSelected( false );
		b_oib.setSelected( false );
		b_kontop.setSelected( false );
		// Zero in the code fields means no limit: the print listener copies a range value only
		// when the text is neither empty nor "0".
		w_konto.setValue(new Integer(0));
		w_kontodo.setValue(new Integer(0));
		w_partner.setValue(new Integer(0));
		w_partnerdo.setValue(new Integer(0));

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

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));

		JLabel l_sort = new JLabel(Fun.Convert("Sort"));

		JLabel l_novastr = new JLabel(Fun.Convert("Partner na novu stranu"));
		JLabel l_wide = new JLabel(Fun.Convert("[iroki opis"));
		JLabel l_oib= new JLabel(Fun.Convert("Prika\u017ei OIB partnera"));
		JLabel l_kontop= new JLabel("Konto unutar partnera");

		JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
		JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
		JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
		JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sort.setLabelFor(sortCombo);
		l_novastr.setLabelFor(b_novastr);
		l_wide.setLabelFor(b_wide);
		l_oib.setLabelFor(b_oib);
		l_kontop.setLabelFor(b_kontop);

		l_konto.setLabelFor(w_konto);
		l_kontodo.setLabelFor(w_kontodo);
		l_partner.setLabelFor(w_partner);
		l_partnerdo.setLabelFor(w_partnerdo);

		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
		sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
		b_novastr.setToolTipText(Fun.Convert(""));

		b_wide.setToolTipText(Fun.Convert("[iroki opis/polegnuti format"));
		b_oib.setToolTipText(Fun.Convert("Prikaz OIB-a za partnera"));
		b_kontop.setToolTipText("Konta ispisuje unutar partnera");

		w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
		w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
		w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
		w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));

		wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
		wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
		wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
		wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_konto.setColumns(6);
		w_kontodo.setColumns(6);
		w_partner.setColumns(6);
		w_partnerdo.setColumns(6);

		poruka = new
				JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp  = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// Use the XmFormLayout manager
		JPanel textControlsPane = new JPanel();

		// Each constraint positions a component by the name it is added under below, relative to
		// other names or to form; the account list fills the space down to the partner block,
		// which starts just below the vertical centre.
		String constraints[] = {
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",

				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",

				"l_sort.top=l_datumod.bottom+12",
				"l_sort.left=l_datumod.left",
				"sortCombo.vcenter=l_sort.vcenter",
				"sortCombo.left=w_datumod.left",

				"l_novastr.top=l_sort.bottom+12",
				"l_novastr.left=l_sort.left",
				"b_novastr.vcenter=l_novastr.vcenter",
				"b_novastr.left=l_novastr.right+10",

				"l_wide.vcenter=l_novastr.vcenter",
				"l_wide.left=b_novastr.right+40",
				"b_wide.vcenter=l_wide.vcenter",
				"b_wide.left=l_wide.right+10",

				"l_oib.vcenter=l_novastr.vcenter",
				"l_oib.left=b_wide.right+40",
				"b_oib.vcenter=l_oib.vcenter",
				"b_oib.left=l_oib.right+10",

				"l_kontop.top=l_novastr.bottom+12",
				"l_kontop.left=l_sort.left",
				"b_kontop.vcenter=l_kontop.vcenter",
				"b_kontop.left=b_novastr.left",

				
				"l_konto.top=l_kontop.bottom+12",
				"l_konto.left=l_sort.left",
				"w_konto.vcenter=l_konto.vcenter",
				"w_konto.left=w_datumod.left",
				"Ckonto.vcenter=l_konto.vcenter",
				"Ckonto.left=w_konto.right+8",
				"Ckonto.right=wkplus.left-16",

				"l_kontodo.top=l_konto.bottom+12",
				"l_kontodo.left=l_konto.left",
				"w_kontodo.vcenter=l_kontodo.vcenter",
				"w_kontodo.left=w_datumod.left",
				"Ckontodo.vcenter=l_kontodo.vcenter",
				"Ckontodo.left=w_kontodo.right+8",
				"Ckontodo.right=Ckonto.right",

				"wkminus.right=form.right-20",
				"wkminus.vcenter=Ckonto.vcenter",
				"wkplus.right=wkminus.left-4",
				"wkplus.vcenter=Ckonto.vcenter",

				"l_partner.top=form.vcenter+20",
				"l_partner.left=l_konto.left",
				"w_partner.vcenter=l_partner.vcenter",
				"w_partner.left=w_konto.left",
				"Cpartner.vcenter=l_partner.vcenter",
				"Cpartner.left=w_partner.right+8",
				"Cpartner.right=wpplus.left-16",

				"l_partnerdo.top=l_partner.bottom+12",
				"l_partnerdo.left=l_partner.left",
				"w_partnerdo.vcenter=l_partnerdo.vcenter",
				"w_partnerdo.left=w_konto.left",
				"Cpartnerdo.vcenter=l_partnerdo.vcenter",
				"Cpartnerdo.left=w_partnerdo.right+8",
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
				"ppane.bottom=por.top-12",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter-70",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",
				"wexport.bottom=whelp.bottom",
				"wexport.top=whelp.top",
				"wexport.left=whelp.right+4",
		};
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		// These keys are the names the constraint strings use, so a renamed key must be renamed in
		// the constraints as well.
		textControlsPane.add("l_datumod" , l_datumod);
		textControlsPane.add("w_datumod",  w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_sort" , l_sort);
		textControlsPane.add("sortCombo" , sortCombo);

		textControlsPane.add("l_novastr",  l_novastr);
		textControlsPane.add("b_novastr", b_novastr);

		textControlsPane.add("l_wide" , l_wide);
		textControlsPane.add("b_wide", b_wide);

		textControlsPane.add("l_oib" , l_oib);
		textControlsPane.add("b_oib", b_oib);

		textControlsPane.add("l_kontop" , l_kontop);
		textControlsPane.add("b_kontop", b_kontop);

		textControlsPane.add("l_konto",  l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("wkplus" , wkplus);
		textControlsPane.add("wkminus" , wkminus);

		textControlsPane.add("l_kontodo",  l_kontodo);
		textControlsPane.add("w_kontodo", w_kontodo);
		textControlsPane.add("Ckontodo", Ckontodo);

		textControlsPane.add("l_partner",  l_partner);
		textControlsPane.add("w_partner", w_partner);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("wpplus" , wpplus);
		textControlsPane.add("wpminus" , wpminus);

		textControlsPane.add("l_partnerdo",  l_partnerdo);
		textControlsPane.add("w_partnerdo", w_partnerdo);
		textControlsPane.add("Cpartnerdo", Cpartnerdo);

		textControlsPane.add("kpane" , kpane);
		textControlsPane.add("ppane" , ppane);

		textControlsPane.add("por" , por);
		textControlsPane.add("wstampa" , wstampa);
		textControlsPane.add("wexport" , wexport);
		textControlsPane.add("wizlaz" , wizlaz);
		textControlsPane.add("whelp" , whelp);

		//
		// Add Listeners
		//
		wkplus.addActionListener(new ActionListener() {
			// The typed code is replaced by its "code - name" text from GetNazkon; an empty result
			// (no match or unparsable input), "0" or an entry already listed only beeps. Otherwise
			// the entry goes after the selected row, or at the top when nothing is selected: with
			// row 2 selected it lands at index 3 and becomes the selection.
			public void actionPerformed(ActionEvent e) {
				String konto = w_konto.getText();
				konto = GetNazkon(p_poduzece, konto);
				if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
					Toolkit.getDefaultToolkit().beep();
					Ckonto.requestFocusInWindow();
				}
				else {
					int index = klist.getSelectedIndex();
					if (index == -1) { //no selection, so insert at beginning
						index = 0;
					} else {           //add after the selected item
						index++;
					}
					klistModel.insertElementAt(konto , index);
					wkminus.setEnabled(true);
					Ckonto.requestFocusInWindow();

					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
		});

		wkminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no selection the button does nothing; after removal the same index is
				// reselected, stepping back one when the last row was removed: removing index 2 of
				// 3 leaves size 2, so index 1 is selected.
				int index = klist.getSelectedIndex( );
				if (index == -1) return;
				klistModel.remove(index);
				int size = klistModel.getSize( );
				if (size == 0) { //No selection.
					wkminus.setEnabled(false);
				} else {    //Select an item.
					if (index == klistModel.getSize( ))
						index--;
					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
		});

		// Same rules as the account plus button, using GetNazpart, plistModel and plist.
		wpplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String partner = w_partner.getText();
				partner = GetNazpart(p_poduzece, partner);
				if (partner.equals("") || partner.equals("0") || alreadyInList(plistModel, partner)) {
					Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();
				}
				else {
					int index = plist.getSelectedIndex();
					if (index == -1) { //no selection, so insert at beginning
						index = 0;
					} else {           //add after the selected item
						index++;
					}
					plistModel.insertElementAt(partner , index);
					wpminus.setEnabled(true);
					Cpartner.requestFocusInWindow();

					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
		});

		wpminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same removal rule as the account list: the minus button is disabled once the
				// list is empty.
				int index = plist.getSelectedIndex( );
				if (index == -1) return;
				plistModel.remove(index);
				int size = plistModel.getSize( );
				if (size == 0) { //No selection.
					wpminus.setEnabled(false);
				} else {    //Select an item.
					if (index == plistModel.getSize( ))
						index--;
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// par layout: 0 to 6 launch context, 7 and 8 dates, 9 sort clause, 10 and 11
				// listed account and partner codes, 12 new page per partner, 13 to 16 code ranges,
				// 17 wide, 18 OIB, 19 GetChk value, 20 account within partner, 21 CSV path; unset
				// slots keep "0" or "".
				String par[] = {"0","0","0","0","0","0","0","","","","","","","","","","","","","","",""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					// The date fields' values are cast to Date; both were set in the constructor,
					// so they hold a Date unless the field was cleared.
					par[7] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
					par[8] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
					// This ordering is kept when no combo text matches, including when reading the
					// selection fails and ssort stays empty.
					par[9] = "si, temelj, bst";

					String ssort = "";
					try {
						ssort  =  (String) sortCombo.getModel().getSelectedItem().toString();
					} catch (Exception e1) {};

					// Each combo entry is compared with the same converted text it was added with,
					// so a changed entry must be changed in both places.
					if(ssort.compareTo(Fun.Convert("Datum dospije}a, Veza")) == 0)    par[9] = "datumd, veza, si, temelj,bst";
					if(ssort.compareTo(Fun.Convert("Datum knji`enja, Veza")) == 0)    par[9] = "datumk, veza, si, temelj, bst";
					if(ssort.compareTo(Fun.Convert("Veza, Simbol, Broj temeljnice")) == 0)    par[9] = "veza, si, temelj, bst";

					String kontos = "";
					// Only the first six characters of each entry are kept, the part built by
					// RFormat(sifra, 0, 6) ahead of " - "; two entries give "X, Y" with X and Y
					// their prefixes, and an empty list gives "".
					for (int i = 0; i < klistModel.getSize(); i++) {
						if(i>0) kontos = kontos + ", ";
						kontos = kontos + (String) klistModel.get(i).toString().substring(0,6);
					}
					par[10] = kontos;

					String pars = "";
					for (int i = 0; i < plistModel.getSize(); i++) {
						if(i>0) pars = pars + ", ";
						pars = pars + (String) plistModel.get(i).toString().substring(0,6);
					}

					par[11] = pars;

					if(b_novastr.isSelected())par[12] = "1";
					else 		par[12] = "0";

					// Each range slot is filled only from non-empty text other than "0"; otherwise
					// it stays "", which leaves that end of the range open.
					try {
						String konto = w_konto.getText().trim();
						if(!konto.equals("") && !konto.equals("0"))par[13] = konto;
					} catch (Exception e1) {};

					try {
						String konto = w_kontodo.getText().trim();
						if(!konto.equals("") && !konto.equals("0"))par[14] = konto;
					} catch (Exception e1) {};

					try {
						String partner = w_partner.getText().trim();
						if(!partner.equals("") && !partner.equals("0"))par[15] = partner;
					} catch (Exception e1) {};

					try {
						String partner = w_partnerdo.getText().trim();
						if(!partner.equals("") && !partner.equals("0"))par[16] = partner;
					} catch (Exception e1) {};

					if(b_wide.isSelected())par[17] = "1";
					else 		par[17] = "0";

					if(b_oib.isSelected())par[18] = "1";
					else 		par[18] = "0";

					// The value from Fun.GetChk for this program with argument 1 is passed on as
					// text in par[19].
					int adrSlanja = Fun.GetChk(con, p_poduzece, "Sk06p02", 1);
					par[19] = String.valueOf(adrSlanja);

					if(b_kontop.isSelected())par[20] = "1";
					else 		par[20] = "0";

					par[21] = outFile;

					
					// prebacivanje starog programa
					int old_prg = 0;
					
						try {
							old_prg = Integer.parseInt(Fun.GetCheck(IniXml.getConnection(), p_poduzece+"", "ALL", "STARI_PRG"));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					if(old_prg == 1){		
					Sk06p02_1OLD myprg = new Sk06p02_1OLD(par);

				
					try{  myprg.wait(100); } catch (Exception e1) {};
					}
					else
					{

						Sk06p02_1 myprg = new Sk06p02_1(par);
						try{  myprg.wait(100); } catch (Exception e1) {};
						
					}
					
					// Reached only when building the report raised no exception; this clears the
					// message and sets bok, which the export listener checks.
					poruka.setText(Fun.Convert(" "));
					bok = true;
				}
				catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} 
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The FileDialog is modal, so setVisible(true) returns only after the user picks a
				// file or cancels; the suggested name carries today's date as yyyyMMdd.
				FileDialog saveFile = new FileDialog(frame,
						Fun.Convert("Konto kartice - nakon pritiska tipke \"Snimi\" sa\u010dekajte malo"), FileDialog.SAVE);

				saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
				saveFile.setFile("SK_KK_" + Fun.FormatDate(new Date(),"yyyyMMdd") + ".csv");
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				// getFile() is null on cancel, so the listener returns with outFile, the message
				// and bok untouched.
				if (saveFile.getFile() == null)
					return;
				outFile  =  saveFile.getDirectory() + saveFile.getFile();
				poruka.setText(Fun.Convert("Proces u toku"));
				bcsv = true;
				// The CSV export reuses the print path. doClick runs wstampa's listener
				// synchronously with outFile already set, so the success text is shown as soon as
				// that listener returns, and only if it set bok.
				bok = false;
				wstampa.doClick();
				if (!bok) {
					poruka.setText(Fun.Convert(" "));
					return;
				}
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});


		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The frame is hidden before the connection is closed and disposed afterwards; a
				// close failure is printed and disposal still happens.
				setVisible(false);
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is helpDirectory, a slash and w_prghelp with a .pdf suffix, passed
				// to Fun.run as a one-element array; failures are only printed.
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e)  {
					e.printStackTrace();
				}
			}
		});

		//
		// Add Top-level container and return
		//
		setContentPane(textControlsPane);
		// The size is fixed here, and the form layout places components relative to the form edges
		// and centres at this size.
		setSize(675, 580);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * See if we're already displaying an item.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		// contains compares whole "code - name" strings with equals, so a code counts as listed
		// only when its lookup returns exactly the text already stored.
		return listModel.contains(name);
	}
	/**
	 * Looks up one partner of the given company and returns its code formatted by RFormat, " - "
	 * and both name parts joined with no space; it returns "" when no row matches or on any
	 * exception, including a code that does not parse as a long.
	 */
	private String GetNazpart(String poduzece, String sifpart)
	{
		String res = "";	
		try
		{
			String sql = "select sifpart, nazpart1, nazpart2 " +
			" from tpartner " +
			" where poduzece = ?" +
			"   and sifpart  = ?"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if(rs.next())
			{
				long sifra = Fun.myGetLong(rs, "sifpart");
				String naz1 = Fun.myGetString(rs, "nazpart1").trim();
				String naz2 = Fun.myGetString(rs, "nazpart2").trim();
				
				// nazpart1 and nazpart2 are trimmed before joining, so any space between them in
				// the stored data is lost.
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1+naz2;
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage( ));
		}
		return res;
	}
	/**
	 * Same pattern as GetNazpart for accounts, but only rows with kupdob = 'K' match, so other
	 * accounts give "" and the plus button beeps.
	 */
	private String GetNazkon(String poduzece, String konto)
	{
		String res = "";	
		try
		{

			String sql = "select konto, nazivk " +
			" from tkonto " +
			" where poduzece = ?" +
			"   and konto    = ?" +
			"   and kupdob   = 'K'"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(konto.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if(rs.next())
			{
				long sifra = Fun.myGetLong(rs, "konto");
				String naz1 = Fun.myGetString(rs, "nazivk").trim();
				// Only the single name column is appended after the formatted code and " - ".
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage( ));
		}
		return res;
	}

	/**
	 * Required by ActionListener; every button in the constructor has its own anonymous listener
	 * and none of them is this frame.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args)
	{
		// The constructor already calls setVisible(true), so the second call leaves the visible
		// frame as it is.
		Sk06p02 m = new Sk06p02(args);
		m.setVisible(true);
	}
}
