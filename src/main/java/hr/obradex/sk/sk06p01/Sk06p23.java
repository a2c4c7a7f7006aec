/*
 * Builds a Swing form that gathers filter criteria (a cut-off date, account and partner ranges,
 * hand-picked account and partner lists, an amount range, a partner type and a sort order) and
 * passes them as a string array to a new Sk06p23_1. The constructor takes session values from the
 * command-line arguments, reads options from the ini file, opens one JDBC connection and lays out
 * the form. The connection is shared by the two lookup methods that turn a typed code into a "code
 * - name" list entry. GetParams later takes back the first six characters of each entry. The
 * export button stores a file path and sets a flag, then clicks the print button so that GetParams
 * sees both. Exiting closes the connection, and so does closing the window.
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
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

public class Sk06p23 extends MyJFrame implements ActionListener {

	/**
	 * Builds the help file path helpDirectory + "/Sk06p23.pdf" that the help button opens.
	 */
	String w_prghelp = "Sk06p23";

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
	 * Opened once in the constructor and used by GetNazkon and GetNazpart; it stays null if
	 * loading the driver or connecting fails, and every lookup then ends in its catch and returns
	 * "".
	 */
	Connection con;

	JFrame frame;

	/**
	 * Session values that default to "0" and are overwritten from args[0..6]; GetParams copies
	 * them unchanged into par[0..6].
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	Tkonto_ComboSk Ckonto;
	Tkonto_ComboSk Ckontodo;

	Tpartner_Combo Cpartner;
	Tpartner_Combo Cpartnerdo;

	JFormattedTextField w_datumd;
	JFormattedTextField w_konto;
	JFormattedTextField w_kontodo;
	JFormattedTextField w_partner;
	JFormattedTextField w_partnerdo;
	JFormattedTextField w_iznosod;
	JFormattedTextField w_iznosdo;
	JFormattedTextField w_tippart;

	/**
	 * Entries are the "code - name" strings from GetNazkon and GetNazpart; GetParams keeps only
	 * the first six characters of each, so entries must keep that shape.
	 */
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

	JComboBox sortCombo;

	/**
	 * Set only by the export button just before it clicks print; GetParams reads it to fill
	 * par[18] and then resets it, so a later plain print sends an empty path.
	 */
	boolean bcsv = false;
	/**
	 * Becomes true only when the print handler gets through constructing Sk06p23_1 without an
	 * exception; export resets it first and shows its success message only if it is true
	 * afterwards.
	 */
	boolean bok = false;
	String outFile = "";

	/**
	 * Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before the
	 * window is built.
	 */
	public Sk06p23(String[] args) {

		super.setTitle(Fun.Convert("Rekapitulacija potra`ivanja od kupaca"));

		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// read configuration from ini file
		try {
			// A failure here is only logged, and the option reads below still run.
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
		// The same pattern parses the date field and formats par[7] in GetParams, so the form and
		// the parameters agree on the date format.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Loads the configured driver class by name before DriverManager is asked for a
			// connection; any failure leaves con null and is only logged.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closes the connection, as the exit button does. A null con throws here and
					// is caught.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Item order matters: GetParams sends the 0-based selected index as par[17], so "Šifri
		// partnera" is "0" and "Ukupnom iznosu" is "7"; inserting or reordering items shifts those
		// codes.
		sortCombo = new JComboBox<>();
		sortCombo.addItem("Šifri partnera");
		sortCombo.addItem("Nazivu partnera");
		sortCombo.addItem("Unutar datuma valute");
		sortCombo.addItem("Do 30 dana");
		sortCombo.addItem("Od 30 - 60 dana");
		sortCombo.addItem("Od 60 - 90 dana");
		sortCombo.addItem("Preko 90 dana");
		sortCombo.addItem("Ukupnom iznosu");

		// Codes use no grouping, so the text read back by GetParams is plain digits; amounts show
		// grouping and two decimals in the default locale's symbols.
		DecimalFormat konto = new DecimalFormat("#####0");
		DecimalFormat partner = new DecimalFormat("#####0");
		DecimalFormat iznos = new DecimalFormat("###,###,##0.00");

		MaskFormatter tippart = null;
		try {
			// Mask "*" accepts exactly one character of any kind, and the field starts with a
			// single space.
			tippart = new MaskFormatter("*");
		} catch (ParseException e2) {
			e2.printStackTrace();
		}

		w_datumd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_partner = new JFormattedTextField(partner);
		w_partnerdo = new JFormattedTextField(partner);
		w_konto = new JFormattedTextField(konto);
		w_kontodo = new JFormattedTextField(konto);
		w_iznosod = new JFormattedTextField(iznos);
		w_iznosdo = new JFormattedTextField(iznos);
		w_tippart = new JFormattedTextField(tippart);

		Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);
		Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece);
		Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
		Ckontodo = new Tkonto_ComboSk(w_kontodo, 15, p_poduzece);

		// Defaults: today as the date, 0 for every code bound (GetParams treats "0" as no bound),
		// and .01 to 999999999999.99 as the amount range.
		w_datumd.setValue(new java.util.Date());
		w_partner.setValue(new Integer(0));
		w_partnerdo.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_kontodo.setValue(new Integer(0));
		w_iznosod.setValue(new Double(.01));
		w_iznosdo.setValue(new Double(999999999999.99));
		w_tippart.setValue(new String(" "));

		wkplus = new JButton("+");
		wkminus = new JButton("-");
		wpplus = new JButton("+");
		wpminus = new JButton("-");

		klistModel = new DefaultListModel<>();
		plistModel = new DefaultListModel<>();

		klist = new JList<>(klistModel);
		plist = new JList<>(plistModel);

		kpane = new JScrollPane(klist);
		ppane = new JScrollPane(plist);

		// *** kreiranje labela, umetanje teksta i njihovo pridruzivanje text
		// field compamenetima
		JLabel l_datumd = new JLabel(Fun.Convert("Ka{njenje na dan"));
		JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
		JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
		JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
		JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));
		JLabel l_iznosod = new JLabel(Fun.Convert("Iznos od"));
		JLabel l_iznosdo = new JLabel(Fun.Convert("do"));
		JLabel l_tippart = new JLabel(Fun.Convert("Tip partnera"));
		JLabel l_sort = new JLabel(Fun.Convert("Sortirati po"));

		l_datumd.setLabelFor(w_datumd);
		l_konto.setLabelFor(w_konto);
		l_kontodo.setLabelFor(w_kontodo);
		l_partner.setLabelFor(w_partner);
		l_partnerdo.setLabelFor(w_partnerdo);
		l_iznosod.setLabelFor(w_iznosod);
		l_iznosdo.setLabelFor(w_iznosdo);
		l_tippart.setLabelFor(w_tippart);
		l_sort.setLabelFor(sortCombo);

		w_datumd.setToolTipText(Fun.Convert("Ka{njenje na dan"));
		w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
		w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
		w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
		w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
		wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
		wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
		wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
		wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
		w_iznosod.setToolTipText(Fun.Convert("Uklju~i ukupno dugovanje ve}e od iznosa"));
		w_iznosdo.setToolTipText(Fun.Convert("Uklju~i ukupno dugovanje manje od iznosa"));
		w_tippart.setToolTipText(Fun.Convert("Za tip partnera (prazno za sve tipove)"));
		sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));

		// podesavanje sirine text fieldova
		w_datumd.setColumns(6);
		w_konto.setColumns(6);
		w_kontodo.setColumns(6);
		w_partner.setColumns(6);
		w_partnerdo.setColumns(6);
		w_iznosod.setColumns(10);
		w_iznosdo.setColumns(10);
		w_tippart.setColumns(1);
		w_iznosod.setHorizontalAlignment(JFormattedTextField.RIGHT);
		w_iznosdo.setHorizontalAlignment(JFormattedTextField.RIGHT);

		// ----------------------------------- poruka

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// ------------------------------------- buttons

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// put the controls in the content pane
		JPanel textControlsPane = new JPanel();

		// Each name on the left or right of a rule is the key under which a component is added to
		// textControlsPane below, so renaming a component means changing both places.
		String[] constraints = { "l_datumd.top=form.top+20", "l_datumd.left=form.left+20",
				"w_datumd.vcenter=l_datumd.vcenter", "w_datumd.left=l_datumd.right+8",

				"l_konto.top=l_datumd.bottom+12", "l_konto.left=l_datumd.left", "w_konto.vcenter=l_konto.vcenter",
				"w_konto.left=w_partner.left",

				"Ckonto.vcenter=l_konto.vcenter", "Ckonto.left=w_konto.right+4", "Ckonto.right=wkplus.left-16",

				"l_kontodo.top=l_konto.bottom+12", "l_kontodo.left=l_konto.left",
				"w_kontodo.vcenter=l_kontodo.vcenter", "w_kontodo.left=w_konto.left",
				"Ckontodo.vcenter=l_kontodo.vcenter", "Ckontodo.left=w_kontodo.right+4",
				"Ckontodo.right=Ckonto.right",

				"wkminus.right=form.right-20", "wkminus.vcenter=Ckonto.vcenter", "wkplus.right=wkminus.left-4",
				"wkplus.vcenter=Ckonto.vcenter",

				"l_partner.top=form.vcenter-40", "l_partner.left=l_konto.left",
				"w_partner.vcenter=l_partner.vcenter", "w_partner.left=l_partner.right+8",
				"Cpartner.vcenter=l_partner.vcenter", "Cpartner.left=w_partner.right+4",
				"Cpartner.right=wpplus.left-16",

				"l_partnerdo.top=l_partner.bottom+12", "l_partnerdo.left=l_partner.left",
				"w_partnerdo.vcenter=l_partnerdo.vcenter", "w_partnerdo.left=w_konto.left",
				"Cpartnerdo.vcenter=l_partnerdo.vcenter", "Cpartnerdo.left=w_partnerdo.right+4",
				"Cpartnerdo.right=Cpartner.right",

				"wpminus.right=form.right-20", "wpminus.vcenter=Cpartner.vcenter", "wpplus.right=wpminus.left-4",
				"wpplus.vcenter=Cpartner.vcenter",

				"kpane.top=l_kontodo.bottom+12", "kpane.left=l_kontodo.left", "kpane.right=Ckonto.right",
				"kpane.bottom=l_partner.top-12", "ppane.top=l_partnerdo.bottom+12", "ppane.left=l_partner.left",
				"ppane.right=Cpartner.right", "ppane.bottom=l_iznosod.top-8",

				"l_iznosod.bottom=l_tippart.top-12", "l_iznosod.left=l_konto.left",
				"w_iznosod.vcenter=l_iznosod.vcenter", "w_iznosod.left=w_konto.left",
				"l_iznosdo.vcenter=l_iznosod.vcenter", "l_iznosdo.left=w_iznosod.right+16",
				"w_iznosdo.vcenter=l_iznosdo.vcenter", "w_iznosdo.left=l_iznosdo.right+8",

				"l_tippart.bottom=por.top-12", "l_tippart.left=l_konto.left", "w_tippart.vcenter=l_tippart.vcenter",
				"w_tippart.left=w_iznosod.left",

				"l_sort.vcenter=l_tippart.vcenter", "l_sort.right=l_iznosdo.right",
				"sortCombo.vcenter=l_sort.vcenter", "sortCombo.left=w_iznosdo.left", "sortCombo.right=ppane.right",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8", "wizlaz.left=form.hcenter+2",

				"wexport.bottom=wizlaz.bottom", "wexport.top=wizlaz.top", "wexport.right=form.hcenter-2",

				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wexport.left-4",

				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		// set up layout manager
		textControlsPane.setLayout(mfm);

		// add components to container
		textControlsPane.add("l_datumd", l_datumd);
		textControlsPane.add("w_datumd", w_datumd);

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

		textControlsPane.add("l_iznosod", l_iznosod);
		textControlsPane.add("w_iznosod", w_iznosod);
		textControlsPane.add("l_iznosdo", l_iznosdo);
		textControlsPane.add("w_iznosdo", w_iznosdo);

		textControlsPane.add("l_tippart", l_tippart);
		textControlsPane.add("w_tippart", w_tippart);

		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("sortCombo", sortCombo);

		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wexport", wexport);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Action listeners
		w_konto.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				// For key-typed events getKeyCode is VK_UNDEFINED, so the test rests on the
				// character. Typing '-' or '+' in the account field clicks the remove or add
				// button, and consuming the event keeps the sign out of the numeric field.
				if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '-') {
					wkminus.doClick();
					w_konto.requestFocus();
					// Puts the caret back at the end of the text after the click has moved focus.
					w_konto.setCaretPosition(w_konto.getText().length());
					e.consume();
				} else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '+') {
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

		// Same shortcuts as the account field, but for the partner list buttons.
		w_partner.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '-') {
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

			public void keyPressed(KeyEvent e) {

			}

			public void keyReleased(KeyEvent e) {
			}

		});

		wkplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				String konto = w_konto.getText();

				// GetNazkon returns "" when the code is not numeric, has no matching account row,
				// or the query fails, so all of these cases end in the beep below.
				konto = GetNazkon(p_poduzece, konto);

				// Duplicates are caught by comparing whole "code - name" strings, which works
				// because the same code always yields the same text.
				if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
					Toolkit.getDefaultToolkit().beep();
					Ckonto.requestFocusInWindow();
					return;
				}

				// With no selection the entry goes first; otherwise it goes right after the
				// selected row. For example, with [A, B] and B selected (index 1), the new entry
				// lands at index 2 and becomes the selection.
				int index = klist.getSelectedIndex();
				if (index == -1) { // no selection, so insert at beginning
					index = 0;
				} else { // add after the selected item
					index++;
				}

				klistModel.insertElementAt(konto, index);
				wkminus.setEnabled(true);

				Ckonto.requestFocusInWindow();
				klist.setSelectedIndex(index);
				klist.ensureIndexIsVisible(index);
			}
		});

		wkminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nothing is selected, so there is nothing to remove.
				int index = klist.getSelectedIndex();
				if (index == -1) {
					return;
				}

				klistModel.remove(index);

				int size = klistModel.getSize();

				if (size == 0) { // list is empty, disable removing
					wkminus.setEnabled(false);

				} else { // Select an index.
					// Removing the last row leaves index equal to the new size. For example, with
					// 3 rows and index 2 removed, the size becomes 2, so index 1 is selected
					// instead.
					if (index == klistModel.getSize()) {// removed item in last
														// position
						index--;
					}

					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
		});

		wpplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// Same flow as adding an account, with GetNazpart as the lookup.
				String partner = w_partner.getText();

				partner = GetNazpart(p_poduzece, partner);

				if (partner.equals("") || partner.equals("0") || alreadyInList(plistModel, partner)) {
					Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();
					return;
				}

				int index = plist.getSelectedIndex();
				if (index == -1) { // no selection, so insert at beginning
					index = 0;
				} else { // add after the selected item
					index++;
				}

				plistModel.insertElementAt(partner, index);
				wpminus.setEnabled(true);

				Cpartner.requestFocusInWindow();
				plist.setSelectedIndex(index);
				plist.ensureIndexIsVisible(index);
			}
		});

		wpminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = plist.getSelectedIndex();
				if (index == -1) {
					return;
				}

				// Same reselection rule as the account list: the following row if there is one,
				// else the new last row, and the button is disabled when the list is empty.
				plistModel.remove(index);

				int size = plistModel.getSize();

				if (size == 0) { // list is empty, disable removing
					wpminus.setEnabled(false);
				} else { // Select an index.
					if (index == plistModel.getSize()) {// removed item in last
														// position
						index--;
					}
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
		});

		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// FileDialog is modal, so setVisible(true) blocks until the user closes it, and
				// getFile() is null after a cancel.
				FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija potra\u017eivanja na disketu"),
						FileDialog.SAVE);
				saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
				// Suggests a name such as rp + today's date in ddMMyy + ".csv" in the user's home
				// directory.
				saveFile.setFile("rp" + Fun.FormatDate(new Date(), "ddMMyy") + ".csv");
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				if (saveFile.getFile() == null)
					return;
				outFile = saveFile.getDirectory() + saveFile.getFile();
				// doClick runs the print listener on this same thread before returning, so bok
				// checked below reflects that run.
				bcsv = true;
				bok = false;
				wstampa.doClick();
				if (!bok)
					return;
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// GetParams runs here and consumes the CSV flag. A BMException from this block
					// is shown in an error dialog, and any other exception is only printed.
					Sk06p23_1 myprg = new Sk06p23_1(GetParams());
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					poruka.setText(Fun.Convert(" "));
					// Reached only when the code above raised nothing caught by the outer
					// handlers.
					bok = true;
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				try {
					// Close failures, including a null connection, are ignored so that dispose
					// still runs.
					con.close();
				} catch (Exception e1) {}
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					// Hands the PDF path to Fun.run as a one-element array; failures are only
					// printed.
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);

		// The form is shown as soon as construction ends.
		this.setSize(600, 530);
		Fun.center(this);
		this.setVisible(true);
	}

	/**
	 * Returns 24 slots: 0-6 session values, 7 date, 8-9 account bounds, 10 account list, 11-12
	 * partner bounds, 13 partner list, 14-15 amount texts, 16 partner type, 17 sort index, 18 CSV
	 * path. Slots 19-23 stay "".
	 */
	public String[] GetParams() throws Exception {
		String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "" };

		par[0] = this.p_poduzece;
		par[1] = this.p_nivo;
		par[2] = this.p_skladiste;
		par[3] = this.p_trgovina;
		par[4] = this.p_godina;
		par[5] = this.p_status;
		par[6] = this.p_operater;

		// Uses the field's committed Date value, formatted with the same dateFormat that the field
		// parses with.
		par[7] = Fun.FormatDate((Date) w_datumd.getValue(), dateFormat);

		try {
			String konto = w_konto.getText().trim();
			// Blank or "0" leaves the slot as "", so that bound is not sent.
			if (!(konto.equals("") || konto.equals("0"))) {
				par[8] = konto;
			}
		} catch (Exception e) {

		}
		try {
			String konto = w_kontodo.getText().trim();
			if (!(konto.equals("") || konto.equals("0"))) {
				par[9] = konto;
			}
		} catch (Exception e) {

		}
		String kontos = "";
		// Joins codes with ", ". For example, entries "120000 - X" and "121000 - Y" give "120000,
		// 121000".
		for (int i = 0; i < klistModel.getSize(); i++) {
			if (i > 0)
				kontos = kontos + ", ";
			// Takes the six-character code prefix produced by RFormat(sifra, 0, 6) in GetNazkon;
			// an entry shorter than six characters would throw here.
			kontos = kontos + klistModel.get(i).toString().substring(0, 6);
		}
		par[10] = kontos;

		try {
			String partner = w_partner.getText().trim();
			if (!(partner.equals("") || partner.equals("0"))) {
				par[11] = partner;
			}
		} catch (Exception e) {

		}
		try {
			String partner = w_partnerdo.getText().trim();
			if (!(partner.equals("") || partner.equals("0"))) {
				par[12] = partner;
			}
		} catch (Exception e) {

		}
		String pars = "";
		for (int i = 0; i < plistModel.getSize(); i++) {
			if (i > 0)
				pars = pars + ", ";
			pars = pars + plistModel.get(i).toString().substring(0, 6);
		}
		par[13] = pars;

		try {
			// Amounts go out as displayed text, grouping separators included, not as parsed
			// numbers.
			par[14] = w_iznosod.getText();
		} catch (Exception e) {

		}
		try {
			par[15] = w_iznosdo.getText();
		} catch (Exception e) {

		}
		try {
			par[16] = w_tippart.getText();
		} catch (Exception e) {

		}
		try {
			// 0-based index of sortCombo, matching its item order; "1" is the fallback if reading
			// fails.
			par[17] = sortCombo.getSelectedIndex() + "";
		} catch (Exception e) {
			par[17] = "1";
		}
		if (bcsv) {
			par[18] = outFile;
		} else {
			par[18] = "";
		}
		// Cleared on every call, so only the call triggered by export carries the file path.
		bcsv = false;

		return par;
	}

	/**
	 * DefaultListModel.contains compares with equals, so only an identical whole string counts as
	 * present.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return (listModel.contains(name));
	}

	// dohvat naziva partnera
	public String GetNazpart(String poduzece, String sifpart) {
		// kreiranje sql upita
		String res = "";
		try {
			String sql = "select sifpart, nazpart1, nazpart2  " + " from tpartner " + " where poduzece = ?"
					+ "  " + " and sifpart  = ?";

			// Pripremi Statement
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "sifpart");
				String naz1 = Fun.myGetString(rs, "nazpart1").trim();
				String naz2 = Fun.myGetString(rs, "nazpart2").trim();
				// nazpart2 may be empty after trim, leaving a trailing space in the entry;
				// alreadyInList still matches, because the same row always gives the same string.
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + " " + naz2;
			}
			// zatvaranje statementa
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}

	// dohvat naziva konta
	public String GetNazkon(String poduzece, String konto) {
		// kreiranje sql upita
		String res = "";
		try {
			String sql = "select konto, nazivk  " + " from tkonto " + " where poduzece = ?" + "  "
					+ " and konto    = ?" + "  " + " and kupdob   = 'K'";

			// Pripremi Statement
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(konto.trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "konto");
				String naz1 = Fun.myGetString(rs, "nazivk").trim();
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
			}
			// zatvaranje statementa
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}

	/**
	 * Required by the ActionListener interface; every button in this form has its own anonymous
	 * listener instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	public static void main(String[] args) {

		// Command-line arguments go straight to the constructor, which needs at least seven of
		// them.
		Sk06p23 m = new Sk06p23(args);
		m.setVisible(true);
	}

}
