/*
 * Shows a Swing form where the user picks a date range, a sort order, a list of accounts and a
 * list of partners for a listing of open items, then hands those choices to Sk06p01_1. The
 * constructor reads settings through IniXml, opens one JDBC connection kept in con, builds and
 * lays out the controls, and wires a listener to each button. GetNazkon and GetNazpart use con to
 * turn a typed code into a "code - name" entry for the two lists. The print button packs every
 * choice into a 17-element string array. The export button first records a CSV path in outFile,
 * then clicks print itself and reads the bok flag that print sets.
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

/**
 * The frame is also its own ActionListener, but that method is empty; each button gets its own
 * anonymous listener in the constructor.
 */
public class Sk06p01 extends MyJFrame implements java.awt.event.ActionListener {
	/**
	 * The help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	String w_prghelp = "Sk06p01";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Used both to parse the two date fields and to format par[7] and par[8]; defaults to
	 * "dd/MM/yyyy".
	 */
	String dateFormat = "";

	/**
	 * Opened once in the constructor, used by GetNazkon and GetNazpart, and closed by the exit
	 * button and on window closing. If opening fails it stays null, and the lookups then catch the
	 * error and return "".
	 */
	Connection con;
	
	JFrame frame;
	/**
	 * The p_ fields are copied from args[0] to args[6] and passed unchanged as par[0] to par[6].
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;
	JComboBox sortCombo;
	Tkonto_ComboSk Ckonto;
	Tpartner_Combo Cpartner;
	JFormattedTextField w_datumod, w_datumdo, w_konto, w_partner;
	/**
	 * Each entry is a "code - name" string from GetNazkon or GetNazpart; print keeps only the
	 * first six characters of each entry.
	 */
	DefaultListModel klistModel, plistModel;
	JList klist, plist;
	JScrollPane kpane, ppane;
	JButton wkplus, wkminus;
	JButton wpplus, wpminus;
	public JCheckBox b_datumd, box_komentar, b_sveoj, b_2Dbarkode;
	/**
	 * Becomes "tkupci_w" only when args[8] says so; it is passed to Sk06p01_1 and also locks the
	 * to-date field.
	 */
	String work_table = "tkupci";
	/**
	 * Set by export to the chosen directory plus file name and sent as par[16]; nothing in this
	 * class clears it again.
	 */
	String outFile = "";
	boolean bcsv = false;
	/**
	 * Export sets this to false before clicking print, and print sets it to true only after
	 * Sk06p01_1 is constructed without an exception.
	 */
	boolean bok = false;
/**
 * args needs at least seven entries, and args[4] must parse as an int year; args[8] is optional
 * and args[7] is not read.
 */
public Sk06p01(String[] args){
	super.setTitle("Listanje otvorenih stavaka");
	frame = this;

	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	
	// A failure to load the settings is only printed, and the option reads below still run.
	try {
		IniXml.IniXml();
	} catch (Exception ep) {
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

	// The driver class is loaded by name before the connection is requested; on any failure con
	// stays null.
	try {
		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} // windowClosing
	}); // WindowAdapter

	work_table = "tkupci";
	String trenutno_stanje = "";
	// A missing args[8] throws ArrayIndexOutOfBoundsException, which is caught, so for example an
	// eight-element args leaves work_table as "tkupci". A failing Fun.GetCheck has the same
	// result.
	try {
		if (args[8].trim().compareTo("tkupci_w") == 0) {
			work_table = "tkupci_w";
			trenutno_stanje = Fun.GetCheck(con
					, p_poduzece
					, "Sk14p01"
					, "DATUM_NA").trim();
			setTitle(Fun
					.Convert("Listanje otvorenih stavaka iz arhive na dan  " +
							trenutno_stanje
							+ " "));
		}
	} catch (Exception ep) {

		work_table = "tkupci";

	}
	// The pattern "#####0" gives whole numbers with no grouping and at least one digit, so the
	// fields hold plain integer codes.
	DecimalFormat konto = new DecimalFormat("#####0");
	DecimalFormat partner = new DecimalFormat("#####0");

	w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

	w_partner = new JFormattedTextField(partner);
	w_konto = new JFormattedTextField(konto);
	
	sortCombo = new JComboBox();
	sortCombo.addItem(Fun.Convert("Datum dospije}a, Veza"));
	sortCombo.addItem(Fun.Convert("Datum knji`enja, Veza"));
	sortCombo.addItem(Fun.Convert("Veza, Simbol, Broj temeljnice"));
	Cpartner = new Tpartner_Combo(w_partner,15,p_poduzece);
	Ckonto = new Tkonto_ComboSk(w_konto,15,p_poduzece);
	
	// The to-date is now when p_godina is the current year. For any other year it is the last day
	// of December of p_godina, keeping the current time of day.
	GregorianCalendar danas = new GregorianCalendar();
	GregorianCalendar ddo = new GregorianCalendar();
	if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina))
		w_datumdo.setValue(new Date());
	else {
		ddo.set(Calendar.DATE, 31);
		ddo.set(Calendar.MONTH, 11);
		ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date doset = new Date();
		doset.setTime(ddo.getTimeInMillis());
		w_datumdo.setValue(doset);
	}
	
	// In archive mode the to-date is replaced by the snapshot date. That date is read by position:
	// characters 0-2 are the day, 3-5 the month and 6-10 the year, whatever dateFormat says. The
	// month has 1 subtracted because Calendar months start at 0. A parse error is printed and the
	// to-date set above is kept.
	if (work_table.trim().compareTo("tkupci_w") == 0) {
		// datum_do = trenutno stanje u tkupci_w
		try {
			String ddd = trenutno_stanje;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6, 10);
			ddo.set(Calendar.DATE, Integer.parseInt(dday));
			ddo.set(Calendar.MONTH, Integer.parseInt(dmonth) - 1);
			ddo.set(Calendar.YEAR, Integer.parseInt(dyear));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);}
		catch(Exception sqlf) {System.out.println(sqlf);}
	}
	
	// The from-date is always the first of January of p_godina, at the current time of day.
	GregorianCalendar dod = new GregorianCalendar();
	dod.set(Calendar.DATE, 1);
	dod.set(Calendar.MONTH, 0);
	dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
	Date odset = new Date();
	odset.setTime(dod.getTimeInMillis());
	w_datumod.setValue(odset);

	// Both code fields start at 0, and the + buttons reject the entry "0".
	w_konto.setValue(new Integer(0));
	w_partner.setValue(new Integer(0));

	b_datumd = new JCheckBox();
	b_datumd.setSelected(false);
	JLabel l_datumd = new JLabel("Po datumu dospije\u0107a ");
	b_datumd.setToolTipText("Listati po datumu dospije\u0107a");

	b_sveoj = new JCheckBox();
	b_sveoj.setSelected(false);
	JLabel l_sveoj = new JLabel("Sve OJ");
	b_sveoj.setToolTipText("Listati za sve organizacijske jedinice");

	box_komentar = new JCheckBox();
	box_komentar.setSelected(true);
	JLabel l_box_komentar = new JLabel("Listati komentare");
	box_komentar.setToolTipText("Listati komentare");

	b_2Dbarkode = new JCheckBox();
	b_2Dbarkode.setSelected(false);
	JLabel l_2Dbarkode = new JLabel("2D barkode");
	l_2Dbarkode.setToolTipText("Od\u0161tampati 2D barkode za uplatnicu");
	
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

	//Create and set up the content pane.

	JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
	JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
	JLabel l_sort = new JLabel(Fun.Convert("Sort"));
	JLabel l_konto = new JLabel(Fun.Convert("Konta"));
	JLabel l_partner = new JLabel(Fun.Convert("Partneri"));
	
	l_datumod.setLabelFor(w_datumod);
	l_datumdo.setLabelFor(w_datumdo);
	l_sort.setLabelFor(sortCombo);
	l_konto.setLabelFor(w_konto);
	l_partner.setLabelFor(w_partner);

	w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
	w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
	sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
	w_konto.setToolTipText(Fun.Convert("[ifra konta"));
	w_partner.setToolTipText(Fun.Convert("[ifra partnera"));
	wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
	wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
	wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
	wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));

	w_datumod.setColumns(6);
	w_datumdo.setColumns(6);
	w_konto.setColumns(6);
	w_partner.setColumns(6);
	// In archive mode the to-date cannot take focus, so the listing ends at the snapshot date.
	if (work_table.trim().compareTo("tkupci_w") == 0)
		w_datumdo.setFocusable(false);

	poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.green.darker());

	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(490, 20));

	JButton wexport = new JButton(Fun.Convert("Export u CSV"));
	JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
	JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
	whelp.setMnemonic(KeyEvent.VK_P);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	wstampa.setMnemonic(KeyEvent.VK_T);

	// XmFormLayout finds each component by the name it is given in add() below, so every name in
	// these constraints must match an add() call exactly.
	JPanel textControlsPane = new JPanel();
	/*
	 * use FormLayout
	 */
	String constraints[] = {
			"l_datumod.top=form.top+20",
	"l_datumod.left=form.left+20", "w_datumod.vcenter=l_datumod.vcenter",
	"w_datumod.left=l_datumod.right+8",

	"l_datumdo.vcenter=l_datumod.vcenter",
	"l_datumdo.left=form.hcenter+20",
	"w_datumdo.vcenter=l_datumdo.vcenter",
	"w_datumdo.left=l_datumdo.right+8",

	"l_sort.top=l_datumod.bottom+12", "l_sort.left=l_datumod.left",
	"sortCombo.vcenter=l_sort.vcenter", "sortCombo.left=w_datumod.left",

	"l_konto.top=l_sort.bottom+12", "l_konto.left=l_sort.left",
	"w_konto.vcenter=l_konto.vcenter", "w_konto.left=w_datumod.left",
	"Ckonto.vcenter=l_konto.vcenter", "Ckonto.left=w_konto.right+8",
    "Ckonto.right=wkplus.left-16", "wkminus.right=form.right-20",
	"wkminus.vcenter=Ckonto.vcenter","wkplus.right=wkminus.left-4",
	"wkplus.vcenter=Ckonto.vcenter",

	"l_partner.top=form.vcenter+10", "l_partner.left=l_konto.left",
	"w_partner.vcenter=l_partner.vcenter", "w_partner.left=w_konto.left",
	"Cpartner.vcenter=l_partner.vcenter", "Cpartner.left=w_partner.right+8",
	"Cpartner.right=wpplus.left-16", "wpminus.right=form.right-20",
	"wpminus.vcenter=Cpartner.vcenter","wpplus.right=wpminus.left-4",
	"wpplus.vcenter=Cpartner.vcenter", 

	"kpane.top=l_konto.bottom+12", "kpane.left=l_konto.left",
	"kpane.right=Ckonto.right", "kpane.bottom=l_partner.top-12",

	"ppane.top=l_partner.bottom+12", "ppane.left=l_partner.left",
	"ppane.right=Cpartner.right", "ppane.bottom=l_datumd.top-12",

	"l_datumd.left=l_konto.left","l_datumd.bottom=por.top-12",
	"b_datumd.bottom=l_datumd.bottom","b_datumd.left=l_datumd.right+20",

	"l_box_komentar.left=b_datumd.left+60", "l_box_komentar.bottom=por.top-12",
	"box_komentar.bottom=l_box_komentar.bottom","box_komentar.left=l_box_komentar.right+20",

	"l_sveoj.left=box_komentar.right+20", "l_sveoj.bottom=por.top-12",
	"b_sveoj.bottom=l_sveoj.bottom","b_sveoj.left=l_sveoj.right+20",

	"l_2Dbarkode.left=box_komentar.right+140", "l_2Dbarkode.bottom=por.top-12",
	"b_2Dbarkode.bottom=l_2Dbarkode.bottom","b_2Dbarkode.left=l_2Dbarkode.right+20",

	"por.bottom=wizlaz.top-4",
	"por.hcenter=form.hcenter",

	"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter-50",
	"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
	"wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
	"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4",
	"wexport.bottom=whelp.bottom",
	"wexport.top=whelp.top", "wexport.left=whelp.right+4",

	};
	XmFormLayout mfm = new XmFormLayout(constraints);
	textControlsPane.setLayout(mfm);

	textControlsPane.add("l_datumd", l_datumd);
	textControlsPane.add("b_datumd", b_datumd);
	textControlsPane.add("l_box_komentar", l_box_komentar);
	textControlsPane.add("box_komentar", box_komentar);
	textControlsPane.add("l_sveoj", l_sveoj);
	textControlsPane.add("b_sveoj", b_sveoj);
	textControlsPane.add("l_2Dbarkode", l_2Dbarkode);
	textControlsPane.add("b_2Dbarkode", b_2Dbarkode);

	textControlsPane.add("l_datumod", l_datumod);
	textControlsPane.add("w_datumod", w_datumod);
	textControlsPane.add("l_datumdo", l_datumdo);
	textControlsPane.add("w_datumdo", w_datumdo);
	textControlsPane.add("l_sort", l_sort);
	textControlsPane.add("sortCombo", sortCombo);
	textControlsPane.add("l_konto", l_konto);
	textControlsPane.add("w_konto", w_konto);
	textControlsPane.add("Ckonto", Ckonto);
	textControlsPane.add("wkplus", wkplus);
	textControlsPane.add("wkminus", wkminus);
	textControlsPane.add("l_partner", l_partner);
	textControlsPane.add("w_partner", w_partner);
	textControlsPane.add("Cpartner", Cpartner);
	textControlsPane.add("wpplus", wpplus);
	textControlsPane.add("wpminus", wpminus);
	textControlsPane.add("kpane", kpane);
	textControlsPane.add("ppane", ppane);
	textControlsPane.add("por", por);

	textControlsPane.add("wstampa", wstampa);

	textControlsPane.add("wexport",wexport);

	textControlsPane.add("wizlaz", wizlaz);
	textControlsPane.add("whelp", whelp);

	// The typed code goes through GetNazkon. An empty result (code not found, non-numeric text or
	// an SQL error), "0", or an entry already in the list is rejected with a beep. Otherwise the
	// entry goes just after the selected row, or at index 0 when nothing is selected. With row 2
	// selected, the new entry lands at index 3 and becomes the selection.
	wkplus.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			String konto = w_konto.getText();
			konto = GetNazkon(p_poduzece,konto);
			if (konto.equals("") || konto.equals("0")
					|| alreadyInList(klistModel, konto) == true) {
				Toolkit.getDefaultToolkit().beep();
				Ckonto.requestFocusInWindow();
				return;
			}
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
		}
	});

	// Removes the selected row and selects the row that moved into its place. If the last row was
	// removed, the selection moves back one: with three rows, removing index 2 leaves a size of 2,
	// so index 1 is selected. The button is disabled once the list is empty and is re-enabled by
	// the + button.
	wkminus.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int index = klist.getSelectedIndex();
			if (index == -1) {
				return;
			}
			klistModel.remove(index);
			int size = klistModel.getSize();
			if (size == 0) {
				wkminus.setEnabled(false);
			} else {
				if (index == klistModel.getSize()) {
					index--;
				}
				klist.setSelectedIndex(index);
				klist.ensureIndexIsVisible(index);
			}
		}
	});

	// Works like the account + button, but uses GetNazpart, plistModel and Cpartner.
	wpplus.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			String partner = w_partner.getText();
			partner = GetNazpart(p_poduzece,partner);
			if (partner.equals("") || partner.equals("0")
					|| alreadyInList(plistModel, partner) == true) {
				Toolkit.getDefaultToolkit().beep();
				Cpartner.requestFocusInWindow();
				return;
			}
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
		}
	});

	// Works like the account - button, but for the partner list.
	wpminus.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int index = plist.getSelectedIndex();
			if (index == -1) {
				return;
			}
			plistModel.remove(index);
			int size = plistModel.getSize();
			if (size == 0) {
				wpminus.setEnabled(false);
			} else {
				if (index == plistModel.getSize()) {
					index--;
				}
				plist.setSelectedIndex(index);
				plist.ensureIndexIsVisible(index);
			}
		}
	});

	// The AWT save dialog is modal, so setVisible(true) returns only after the user closes it.
	// getFile() is null when the user cancels. The suggested file name is SK_OSK_ followed by
	// today's date as yyyyMMdd and ".csv".
	wexport.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {        	    
			FileDialog saveFile = new FileDialog(frame, 
					Fun.Convert("Otvorene stavke - nakon pritiska tipke \"Snimi\" sa\u010dekajte malo")
					, FileDialog.SAVE);
			saveFile.setDirectory(System.getProperty("user.home","c:\\"));

			saveFile.setFile("SK_OSK_"
					+ Fun.FormatDate(new Date(),"yyyyMMdd")
					+ ".csv");
			saveFile.setVisible(true);
			saveFile.setVisible(false);

			if (saveFile.getFile() == null)
				return;
			outFile = saveFile.getDirectory()+saveFile.getFile();
			poruka.setText(Fun.Convert("Proces u toku"));
			bcsv = true;
			bok = false;
			// doClick runs the print listener right away on this thread, so bok and poruka already
			// hold its outcome when the checks below run.
			wstampa.doClick();
			// This is the same check print makes before refusing 2D barcodes; print has already
			// shown its message, so export leaves that message in place.
			if ((plistModel.getSize()!=1) && (b_2Dbarkode.isSelected()))
				return;
			// bok is still false when print did not reach Sk06p01_1 successfully, so the status
			// line is cleared instead of reporting success.
			if (!bok) {
				poruka.setText(Fun.Convert(" "));
				return;
			}
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
		}
	});
	// Shared by the print button and export. It differs between them only by outFile, which is
	// empty unless an export has set it.
	wstampa.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// par holds: 0-6 the startup parameters, 7-8 the formatted from- and to-dates, 9 the
			// sort column list, 10-11 the account and partner codes, 12-15 the four checkbox
			// flags, and 16 the CSV path.
			String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "",  "" };

			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			try {
				par[6] = p_operater;
				par[7] = Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
				par[8] = Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);

				// This default is kept when the selected sort item matches none of the three
				// strings below, including when reading the selection failed.
				par[9] = "si, temelj, bst";
				String ssort = "";
				try {
					ssort = sortCombo.getModel().getSelectedItem().toString();
				} catch (Exception ex) {
				}
				if (ssort.compareTo(Fun.Convert("Datum dospije}a, Veza")) == 0)
					par[9] = "datumd, veza, si, temelj,bst";
				if (ssort.compareTo(Fun.Convert("Datum knji`enja, Veza")) == 0)
					par[9] = "datumk, veza, si, temelj, bst";
				if (ssort.compareTo(Fun.Convert("Veza, Simbol, Broj temeljnice")) == 0)
					par[9] = "veza, si, temelj, bst";

				// Joins the six-character prefix of each entry with ", ", so two accounts give
				// "p1, p2" and an empty list gives "".
				String kontos = "";
				for (int i = 0; i < klistModel.getSize(); i++) {
					if (i > 0)
						kontos = kontos + ", ";
					kontos = kontos +
							klistModel.get(i).toString().substring(0, 6);
				}
				par[10] = kontos;

				String pars = "";
				for (int i = 0; i < plistModel.getSize(); i++) {
					if (i > 0)
						pars = pars + ", ";
					pars = pars +
							plistModel.get(i).toString().substring(0, 6);
				}
				par[11] = pars;

				// Each checkbox becomes "1" when ticked and "0" otherwise.
				if (b_datumd.isSelected())
					par[12] = "1";
				else
					par[12] = "0";

				if (box_komentar.isSelected())
					par[13] = "1";
				else
					par[13] = "0";

				if (b_sveoj.isSelected())
					par[14] = "1";
				else
					par[14] = "0";
				// 2D barkode
				if (b_2Dbarkode.isSelected())
					par[15] = "1";
				else
					par[15] = "0";

				par[16] = outFile;
				// provjera preduvjeta za 2D barkode
				if ((plistModel.getSize()!=1) && (b_2Dbarkode.isSelected()))
				{	poruka.setText(Fun.Convert("\u0160tampa 2D barkoda mogu\u0107a je samo ako odaberete jednoga partnera"));
				
				}else{


				// bok becomes true only if this constructor returns without throwing. Any
				// exception from the wait that follows is ignored, so the status line is cleared
				// either way.
				Sk06p01_1 myprg = new Sk06p01_1(par,work_table);
				try {
					myprg.wait(100);
				} catch (Exception ep) {
				}
				poruka.setText(Fun.Convert(" "));
				bok = true;
				}

			} catch (BMException ep) {
				Fun.ErrDialog(frame, ep.getMessage());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	});

	// Hides the frame, closes the shared connection and disposes of the frame. An error while
	// closing is printed and does not stop the dispose.
	wizlaz.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
			dispose();
		}
	});
	
	// Passes Fun.run a one-element array holding the path of the help PDF.
	whelp.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent event) {
			String[] ppp = new String[1];
			ppp[0] = helpDirectory + "/"
					+ w_prghelp + ".pdf";

			try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});
	// The frame is sized to 663 by 455, centred and shown before the constructor returns.
	setContentPane(textControlsPane);
	setSize(663, 455);
	Fun.center(this);
	setVisible(true);
}

/**
 * contains compares with equals, so a duplicate is found only when the whole "code - name" string
 * matches. The same code always looks up the same name, so re-adding a code is caught.
 */
protected boolean alreadyInList(DefaultListModel listModel, String name) {
	return listModel.contains(name);
}

/**
 * Returns the code formatted by RFormat, then " - ", then both name fields, or "" when there is no
 * row. Empty or non-numeric text makes Long.parseLong throw, which the catch below turns into ""
 * as well.
 */
private String GetNazpart(String poduzece
		, String sifpart) {
	String res = "";
	try {
		String sql = "select sifpart, nazpart1, nazpart2 " +
		" from tpartner " +
		" where poduzece = ?" +
		"   and sifpart  = ?";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
		stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()){
			long sifra = Fun.myGetLong(rs, "sifpart");
			String naz1 = Fun.myGetString(rs, "nazpart1").trim();
			String naz2 = Fun.myGetString(rs, "nazpart2").trim();
			res = RFormat.RFormat(sifra, 0, 6) +
			" - " + naz1 + " " + naz2;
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
 * Works like GetNazpart against tkonto, but only accounts with kupdob = 'K' match, so any other
 * account code returns "".
 */
private String GetNazkon(String poduzece, String konto) {
	String res = "";
	try {
		String sql = "select konto, nazivk " +
		" from tkonto " +
		" where poduzece = ?" +
		"   and konto    = ?" +
		"   and kupdob   = 'K'";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
		stmt_read.setLong(2, Long.parseLong(konto.trim()));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()){
			long sifra = Fun.myGetLong(rs, "konto");
			String naz1 = Fun.myGetString(rs, "nazivk").trim();
			res = RFormat.RFormat(sifra, 0, 6) +
			" - " + naz1;
		}
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return res;
}
@Override
public void actionPerformed(ActionEvent e) {
}

/**
 * The constructor already makes the frame visible, so show() here only shows it again.
 */
public static void main(String[] args) {
	Sk06p01 m = new Sk06p01(args);
    m.show();
    
}
}
