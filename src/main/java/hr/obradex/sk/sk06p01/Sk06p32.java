/*
 * Builds a Swing form that collects report options and passes them to Sk06p32_1 as one 19-element
 * string array. The options are a posting-date range, a sort order, two flags, account and partner
 * bounds, and hand-picked lists of accounts and partners. The constructor reads seven positional
 * arguments, loads settings through IniXml and opens one JDBC connection. GetNazkon and GetNazpart
 * use that connection to resolve typed codes into list entries, and it is closed on exit or window
 * closing. Export asks for a CSV path, stores it in outFile and fires the print button, so the
 * same print path carries the file name in par[18].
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
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.SwingConstants;

/**
 * State shared between handlers lives in fields: con is used by both lookup methods, and outFile
 * and bstampaOk pass data between the export and print handlers.
 */
public class Sk06p32 extends MyJFrame implements ActionListener{

	// va`ni Set - stringovi
	String w_prghelp        = "Sk06p32";
	String helpDirectory    = "";
	String databaseDirectory = "";
	String sNameOfPdf       = "";   //naziv pdf-a koji se poziva
	String acrobatpath		= "";
	String pdfDirectory		= "";
	String dbDriver         = "";
	String dbUrl            = "";
	String dbUser           = "";
	String dbPassword       = "";
	String dateFormat       = "";

	//Programski pokreta~
	Connection con;
	/**
	 * Kept as the parent window for the error dialog and the file dialog, since inside the
	 * anonymous listeners "this" is the listener, not the frame.
	 */
	JFrame frame;

	// parametri 
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
	String p_operater="";


	// va`ni JComponenti
	JLabel poruka;
	JComboBox sortCombo;
	Tkonto_ComboSk Ckonto;
	Tkonto_ComboSk Ckontodo;
	Tpartner_Combo Cpartner;
	Tpartner_Combo Cpartnerdo;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JCheckBox b_novastr;
	JCheckBox b_wide;
	JFormattedTextField w_konto;
	JFormattedTextField w_kontodo;
	JFormattedTextField w_partner;
	JFormattedTextField w_partnerdo;
	DefaultListModel klistModel;
	DefaultListModel plistModel;
	JList klist;
	JList plist;
	JScrollPane kpane;
	JScrollPane ppane;

	JButton wkplus;
	JButton wkminus;
	JButton wpplus;
	JButton wpminus;

	/**
	 * Non-empty only while the export handler runs; it is copied into par[18] and reset to ""
	 * right after the print action returns.
	 */
	String outFile = "";
	boolean bcsv = false;
	/**
	 * Written false by the print handler when it fails; the export handler sets it true just
	 * before firing print and reads it afterwards to choose its message.
	 */
	boolean bstampaOk = true;

	/**
	 * Reads args[0]..args[6] in order into the p_ fields, so fewer than seven arguments throws
	 * ArrayIndexOutOfBoundsException before any window is built, and a non-numeric p_godina fails
	 * later at Integer.parseInt.
	 */
	public Sk06p32 (String[] args) {
		super.setTitle("Spisak prometa po partnerima");
		frame = this;

		// Parametri

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		try {
			// A failure to load the settings is only printed; the constructor still goes on to
			// read IniXml.opcije below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory    = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory    = IniXml.opcije.get("databaseDirectory",     "N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath		 = IniXml.opcije.get("acrobatpath",       "N/A");
		dbDriver         = IniXml.opcije.get("dbDriver",		  "N/A");
		dbUrl            = IniXml.opcije.get("dbUrl",             "N/A");
		dbUser           = IniXml.opcije.get("dbUser",            "N/A");
		dbPassword       = IniXml.opcije.get("dbPassword",        "N/A");
		// The same pattern formats the two date fields and par[7]/par[8], so what the user types
		// and what Sk06p32_1 receives share one date layout.
		dateFormat       = IniXml.opcije.get("dateFormat",       "dd/MM/yyyy");
		try {   
			String databaseDriverName = dbDriver;
			// If the driver or connection fails, con stays null. Later lookups then throw inside
			// their own try blocks and return "", so the plus buttons only beep.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// Closing the window this way does not go through the exit button, so the connection has
		// to be closed here as well.
		addWindowListener(
				new WindowAdapter() {
					// Closing the window closes the connection, as the exit button does.
					public void windowClosing(WindowEvent e) {
						try {
							con.close();
						}catch(Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
					}
				}
				);

		// JFORMATTEDTEXTFIELD_PRIMJERI
		DecimalFormat  konto = new DecimalFormat("#####0");
		DecimalFormat  partner = new DecimalFormat("#####0");
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_novastr = new JCheckBox();
		b_wide = new JCheckBox();
		w_partner = new JFormattedTextField(partner);
		w_partnerdo = new JFormattedTextField(partner);
		w_konto = new JFormattedTextField(konto);
		w_kontodo = new JFormattedTextField(konto);
		sortCombo = new JComboBox();
		sortCombo.addItem(Fun.Convert("Datum dospije}a, Veza"));
		sortCombo.addItem(Fun.Convert("Datum knji`enja, Veza"));
		sortCombo.addItem(Fun.Convert("Veza, Simbol, Broj temeljnice"));
		Cpartner  = new Tpartner_Combo(w_partner,15,p_poduzece);     
		Cpartnerdo  = new Tpartner_Combo(w_partnerdo,15,p_poduzece);     

		// Punjenje inputova default vrijednostima ...
		Ckonto= new Tkonto_ComboSk(w_konto, 15, p_poduzece);     
		Ckontodo= new Tkonto_ComboSk(w_kontodo, 15, p_poduzece);     
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		Date d;
		// The default end date is today when p_godina is the current year; otherwise it is 31
		// December of p_godina. Only day, month and year are set, so the current time of day
		// carries over into the stored Date.
		if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina))
			w_datumdo.setValue(new Date() );
		else {
			ddo.set(Calendar.DATE, 31);
			ddo.set(Calendar.MONTH, 11 );
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			d = new Date();
			d.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(d);
		}
		// The start date is always 1 January of p_godina, again keeping the current time of day.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0 );
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		d = new Date();
		d.setTime(dod.getTimeInMillis());
		w_datumod.setValue(d );
		b_novastr.setSelected(false);
		b_wide.setSelected(false);
		// A zero here means no bound: the print handler leaves par[13] to par[16] empty when the
		// text is "" or "0".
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


		// Labelice za komponente
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_sort = new JLabel(Fun.Convert("Sort"));
		JLabel l_novastr = new JLabel(Fun.Convert("Partner na novu stranu"));
		JLabel l_wide = new JLabel(Fun.Convert("[iroki opis"));
		JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
		JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
		JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
		JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sort.setLabelFor(sortCombo);
		l_novastr.setLabelFor(b_novastr);
		l_wide.setLabelFor(b_wide);
		l_konto.setLabelFor(w_konto);
		l_kontodo.setLabelFor(w_kontodo);
		l_partner.setLabelFor(w_partner);
		l_partnerdo.setLabelFor(w_partnerdo);

		// tooltipovi
		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
		sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
		b_novastr.setToolTipText(Fun.Convert(""));
		b_wide.setToolTipText(Fun.Convert("[iroki opis/polegnuti format"));
		w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
		w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
		w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
		w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
		wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
		wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
		wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
		wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));

		// Podesavanje širine textovnih polja
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_konto.setColumns(6);
		w_kontodo.setColumns(6);
		w_partner.setColumns(6);
		w_partnerdo.setColumns(6);



		// dodatak, label "poruka" služi za poruke
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));


		// Botuni
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wexport = new JButton(Fun.Convert("Export u CVS"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		//presuuuper panel cijeli prozor
		JPanel textControlsPane = new JPanel();

		// constraintovi za XmFormLayout vidi jako su cudno pobrojani lijevo i desno, iznad ispod, ali to je to
		String[] constraints = {

				// linije formulara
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
				"b_novastr.left=Ckonto.left",
				"l_wide.vcenter=l_novastr.vcenter",
				"l_wide.right=l_datumdo.right",
				"b_wide.vcenter=l_wide.vcenter",
				"b_wide.left=w_datumdo.left",
				"l_konto.top=l_novastr.bottom+12",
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
				"wizlaz.hcenter=form.hcenter-50",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",
				"wexport.bottom=whelp.bottom",
				"wexport.top=whelp.top",
				"wexport.left=whelp.right+4"
		};

		// Each constraint refers to a component by the same string key used in the
		// textControlsPane.add calls below, and "form" refers to the panel itself.
		XmFormLayout mfm = new XmFormLayout (constraints);
		textControlsPane.setLayout (mfm);

		// i komponente se commituju  u panel i u formular
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("sortCombo", sortCombo);
		textControlsPane.add("l_novastr", l_novastr);
		textControlsPane.add("b_novastr", b_novastr);
		textControlsPane.add("l_wide", l_wide);
		textControlsPane.add("b_wide", b_wide);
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
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wexport", wexport);


		// sada akcije
		// plus i minus za konta
		wkplus.addActionListener(new ActionListener() {
			// Rejects the code, with a beep, when GetNazkon returns "" or "0" or when the
			// resulting "code - name" entry is already in the list. GetNazkon returns "" for an
			// unknown or non-numeric code, for an account whose kupdob is not 'K', or on any query
			// error.
			public void actionPerformed(ActionEvent e) {
				String konto = w_konto.getText();
				konto = GetNazkon(p_poduzece, konto);
				if (konto.equals("")||konto.equals("0")||alreadyInList(klistModel,konto)) {
					Toolkit.getDefaultToolkit().beep();
					Ckonto.requestFocusInWindow();
					return;
				}

				// The new entry goes right after the selection, or at the top when nothing is
				// selected. Example: with index 2 selected, it is inserted at 3 and then selected,
				// so repeated adds keep appending after the newest one.
				int index = klist.getSelectedIndex();
				if (index==-1)   //no selection, so insert entry at the beginning
					index = 0;
				else           //add entry after this one
					index++;
				klistModel.insertElementAt(konto, index);
				wkminus.setEnabled(true);
				Ckonto.requestFocusInWindow();


				//Make sure the new item is visible.
				klist.setSelectedIndex(index);
				klist.ensureIndexIsVisible(index);

			}
		});

		wkminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Does nothing without a selection. After a removal, the same index is selected
				// again, or the previous one if the last row went. Example: three rows, remove
				// index 2; the size becomes 2, index equals size, so index 1 is selected.
				int index = klist.getSelectedIndex();
				if (index==-1) {
					return;
				}
				klistModel.remove(index);

				int size = klistModel.getSize();


				// With the list empty there is nothing left to remove, so the button is disabled
				// until the next add re-enables it.
				if (size == 0) { //Nobody's left, disable firing.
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


		// plus i minus za partnere
		wpplus.addActionListener(new ActionListener() {
			// Same flow as the account plus button, but resolved through GetNazpart, with no
			// account-type filter.
			public void actionPerformed(ActionEvent e) {
				String partner = w_partner.getText();
				partner = GetNazpart(p_poduzece, partner);
				if (partner.equals("")||partner.equals("0")||alreadyInList(plistModel,partner)) {
					Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();
					return;
				}

				int index = plist.getSelectedIndex();
				if (index==-1)   //no selection, so insert entry at the beginning
					index = 0;
				else           //add entry after this one
					index++;
				plistModel.insertElementAt(partner, index);
				wpminus.setEnabled(true);
				Cpartner.requestFocusInWindow();


				//Make sure the new item is visible.
				plist.setSelectedIndex(index);
				plist.ensureIndexIsVisible(index);

			}
		});

		// Mirrors the account minus button for the partner list, including the step back when the
		// last row is removed.
		wpminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = plist.getSelectedIndex();
				if (index==-1) {
					return;
				}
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


		// stampa ispisa
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				//Parametri koji idu u program par[0:18]
				String[] par = {"0","0","0","0","0","0","0", "", "", "", "","", "", "", "", "", "", "", ""};

				//Punjenje parametara ....
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try { 	
					par[6] = p_operater;
					// Takes the field's committed Date value, so text typed but not yet committed
					// is not what gets passed.
					par[7] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
					par[8] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
									// This default ordering stays when the selected item matches
									// none of the three combo texts below.
									par[9] = "si, temelj, bst";

									String ssort="";
									try {
										// A null selection makes toString throw; the empty catch
										// leaves ssort as "", so the default ordering is kept.
										ssort=sortCombo.getModel().getSelectedItem().toString();
									} catch (Exception e1) {
									}
									if (ssort.compareTo(Fun.Convert("Datum dospije}a, Veza"))==0)
										par[9] = "datumd, veza, si, temelj,bst";
									if (ssort.compareTo(Fun.Convert("Datum knji`enja, Veza"))==0)
										par[9] = "datumk, veza, si, temelj, bst";
									if (ssort.compareTo(Fun.Convert("Veza, Simbol, Broj temeljnice"))==0)
										par[9] = "veza, si, temelj, bst";


									// liste konta i partnera

									// konta
									String kontos="";
									// Takes the first six characters of each entry, which is the
									// code GetNazkon formatted with RFormat to width 6. Example:
									// two entries give "c1, c2", each ci being those six
									// characters.
									for (int i=0; i<klistModel.getSize();i++) {
										if (i>0) kontos = kontos +", ";
										kontos = kontos + klistModel.get(i).toString().substring(0,6);
									}
									par[10] = kontos;
									String pars ="";
									for (int i=0; i<plistModel.getSize();i++) {
										if (i>0) pars = pars +", ";
										pars = pars + plistModel.get(i).toString().substring(0, 6);

									}
									par[11] = pars;

									// The two checkboxes travel as "1" or "0" in slots 12 and 17.
									if(b_novastr.isSelected())par[12] = "1";
									else par[12] = "0";


									try { 	
										// Each bound is copied only when its field holds something
										// other than "" or "0"; otherwise its slot keeps the
										// initial "".
										String konto = w_konto.getText().trim();
										if (!(konto.equals(""))&&!(konto.equals("0")))
											par[13] = konto;
									}
									catch (Exception e1) {
									}
									try { 	
										String konto = w_kontodo.getText().trim();
										if (!(konto.equals(""))&&!(konto.equals("0")))
											par[14] = konto;
									}
									catch (Exception e1) {
									}
									try { 	
										String partner = w_partner.getText().trim();
										if (!(partner.equals(""))&&!(partner.equals("0")))
											par[15] = partner;
									}
									catch (Exception e1) {
									}
									try { 	
										String partner = w_partnerdo.getText().trim();
										if (!(partner.equals(""))&&!(partner.equals("0")))
											par[16] = partner;
									}
									catch (Exception e1) {
									}
									if(b_wide.isSelected())par[17] = "1";
									else par[17] = "0";

									// datoteka za CSV export
									par[18] = outFile;

									// Everything gathered above is handed over here; what
									// Sk06p32_1 does with par is decided by that class.
									Sk06p32_1 myprg = new Sk06p32_1(par);
									try {
										myprg.wait(100);
									} catch (Exception e1) {
									};

									// nakon svega...
									poruka.setText(Fun.Convert(" "));

				}
				catch (BMException ep) {
					// A BMException message is shown to the user, and the flag tells a running
					// export not to report success.
					bstampaOk = false;
					Fun.ErrDialog(frame,ep.getMessage());
				} catch (Exception ex) {
					// Any other failure is only printed, but it still clears the flag so the
					// export handler stays silent.
					bstampaOk = false;
					ex.printStackTrace();
				}
			}
		}); 

		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The save dialog is modal, so setVisible(true) returns only after the user
				// confirms or cancels. getFile is null on cancel, and the handler then stops
				// before touching outFile.
				FileDialog saveFile = new FileDialog(frame,
						Fun.Convert("Spisak prometa - nakon pritiska tipke \"Snimi\" sačekajte malo"), FileDialog.SAVE);

				saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
				// The suggested name is "SP_" followed by today's date as yyyyMMdd and ".csv".
				saveFile.setFile("SP_"+Fun.FormatDate(new Date(),"yyyyMMdd")+".csv");
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				if (saveFile.getFile()==null)
					return;
				outFile = saveFile.getDirectory()+saveFile.getFile();

				poruka.setText(Fun.Convert("Proces u toku"));
				bcsv = true;
				// Reset before each run so that only a failure during this particular print
				// suppresses the success message.
				bstampaOk = true;
				// doClick runs the print action straight away on this thread, so the success
				// message below is shown after it returns, only when that action reported no
				// error.
				wstampa.doClick();
				// Cleared at once so a later press of the print button passes an empty par[18].
				outFile = "";
				if (!bstampaOk) {
					poruka.setText(Fun.Convert(" "));
					return;
				}
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		}); 



		// nakraju svega, izlaz iz programa
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the window before closing the connection; a close error is ignored so
				// dispose still runs.
				setVisible(false);
				try {
					con.close();
				} catch (Exception e1) {}
				dispose();
			}
		});


		// Pomoc - otvaranje PDF datoteke
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The help file is helpDirectory joined by "/" to the w_prghelp value plus ".pdf",
				// passed to Fun.run as a one-element array.
				String[] ppp = {helpDirectory +"/"+ w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});


		setContentPane(textControlsPane);
		setSize(563,485);

		Fun.center(this);
		setVisible(true);

	}


	/**
	 * Exact match against the whole "code - name" string, so the same code with a different name
	 * text would count as new.
	 */
	protected boolean alreadyInList(DefaultListModel listModel,
			String name) {
		return listModel.contains(name);
	}


	/**
	 * Long.parseLong on the trimmed code both rejects non-numeric text, whose
	 * NumberFormatException is caught so "" comes back, and turns the value into a number before
	 * it goes into the query. A match returns the code at width 6, " - ", then nazpart1 and
	 * nazpart2 trimmed and joined with no separator; no match returns "".
	 */
	private String GetNazpart(String poduzece, String sifpart){
		String res="";
		try {
			// sifra partnera se provjerava kao broj prije ugradnje u upit
			String sql = "select sifpart, nazpart1, nazpart2 " +
			"  from tpartner " +
			" where poduzece = "+poduzece+
			"   and sifpart  = "+Long.parseLong(sifpart.trim());

			// Cijeli izbor izvlacim...
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs,"sifpart");
				String naz1 = Fun.myGetString(rs,"nazpart1").trim();
				String naz2 = Fun.myGetString(rs,"nazpart2").trim();
				res = RFormat.RFormat(sifra,0,6)+" - "+naz1+naz2;
			}
			rs.close();
			stmt_read.close();
		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;

	}

	/**
	 * Same scheme as GetNazpart, but limited to rows with kupdob = 'K'. A found account gives the
	 * width-6 code, " - " and the trimmed nazivk.
	 */
	private String GetNazkon(String poduzece, String konto){
		String res="";
		try {
			// konto se provjerava kao broj prije ugradnje u upit
			String sql = "select konto, nazivk " +
			"  from tkonto " +
			" where poduzece = "+poduzece+
			"   and konto    = "+Long.parseLong(konto.trim()) +
			"   and kupdob   = 'K'";

			// Cijeli izbor izvlacim...
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs,"konto");
				String naz1 = Fun.myGetString(rs,"nazivk").trim();
				res = RFormat.RFormat(sifra,0,6)+" - "+naz1;
			}
			rs.close();
			stmt_read.close();
		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;

	}

	public void actionPerformed(ActionEvent e) {
	}




	/**
	 * Forwards the command-line arguments unchanged, so they must hold the seven values the
	 * constructor reads.
	 */
	public static void main (String[] args) {
		Sk06p32 m = new Sk06p32(args);
		m.show();
	}

}
