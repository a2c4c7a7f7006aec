/*
 * Builds a Swing form that gathers filters for a report: a reference date, account and partner
 * code ranges, hand-picked account and partner lists, an amount range, a partner type and an
 * open-or-all items choice. The constructor reads settings through IniXml, opens one JDBC
 * connection, then lays out and wires the controls. Adding to either list goes through GetNazkon
 * or GetNazpart, which look the typed code up over that connection and return a display string, or
 * an empty one that blocks the add. The print button passes GetParams() to a new Sk06p24_1. The
 * export button first asks for a file and sets bcsv and outFile so that GetParams places the path
 * in the array, then clicks print and reads bok to learn whether it succeeded.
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
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame is an ActionListener, but its own actionPerformed is empty; each button gets an
 * anonymous listener in the constructor.
 */
public class Sk06p24 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Sk06p24";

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
	 * One connection opened in the constructor and shared by GetNazkon and GetNazpart. It stays
	 * null if the driver or login fails, and each lookup then fails inside its own catch and
	 * returns an empty string.
	 */
	Connection con;

	JFrame frame;

	/**
	 * Context values copied from the first seven constructor arguments. GetParams passes them on
	 * unchanged as entries 0 to 6, and p_poduzece is also passed to the four combos and to both
	 * lookup queries.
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
	 * Hold the "code - name" display strings of the accounts and partners picked one by one;
	 * GetParams sends only the first six characters of each.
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

	/**
	 * Handshake between the export and print handlers: export sets bcsv and outFile before
	 * clicking print, GetParams reads and then clears bcsv, and print sets bok only when the
	 * report object was built without an exception.
	 */
	boolean bcsv = false;
	boolean bok = false;
	String outFile = "";
	private JRadioButton button1;
	private JRadioButton button2;

	/**
	 * Expects at least seven arguments, in the order p_poduzece through p_operater; with fewer,
	 * the copies below throw ArrayIndexOutOfBoundsException.
	 */
	public Sk06p24(String[] args) {

		super.setTitle(Fun.Convert("Ka{njenje pla}anja po intervalima"));

		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed settings load is only printed, and construction carries on with whatever
		// IniXml.opcije then returns.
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

		// Loads the configured JDBC driver class by name, then opens the shared connection. Any
		// failure is printed and leaves con null; it does not stop the window from opening.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closes the single connection shared by all lookups when the window closes.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Whole-number formats without grouping for account and partner codes, and a two-decimal
		// format with grouping for amounts. The amount fields' getText later returns this
		// formatted text, separators included.
		DecimalFormat konto = new DecimalFormat("#####0");
		DecimalFormat partner = new DecimalFormat("#####0");
		DecimalFormat iznos = new DecimalFormat("###,###,##0.00");

		// A one-character mask, so the partner type field takes a single character of any kind;
		// its initial value is a space.
		MaskFormatter tippart = null;
		try {
			tippart = new MaskFormatter("*");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The date field parses and shows dates with the configured dateFormat, and GetParams
		// formats its value back with the same pattern.
		w_datumd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_partner = new JFormattedTextField(partner);
		w_partnerdo = new JFormattedTextField(partner);
		w_konto = new JFormattedTextField(konto);
		w_kontodo = new JFormattedTextField(konto);
		w_iznosod = new JFormattedTextField(iznos);
		w_iznosdo = new JFormattedTextField(iznos);
		w_tippart = new JFormattedTextField(tippart);

		// Each combo is built around its code field and the company code. The range entries and
		// the add buttons read the code fields, not the combos.
		Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);
		Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece);
		Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
		Ckontodo = new Tkonto_ComboSk(w_kontodo, 15, p_poduzece);

		// Defaults: today's date, code 0 for the four range ends (which GetParams sends as empty),
		// and an amount range from 0.01 to 999999999999.99.
		w_datumd.setValue(new Date());
		w_partner.setValue(new Integer(0));
		w_partnerdo.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_kontodo.setValue(new Integer(0));
		w_iznosod.setValue(new Double(0.01));
		w_iznosdo.setValue(new Double(999999999999.99));
		w_tippart.setValue(new String(" "));

		wkplus = new JButton("+");
		wkminus = new JButton("-");
		wpplus = new JButton("+");
		wpminus = new JButton("-");
		// Both lists start empty. The minus buttons still start enabled, and pressing one with no
		// selection simply returns.
		klistModel = new DefaultListModel<Object>();
		plistModel = new DefaultListModel<Object>();
		klist = new JList<Object>(klistModel);
		plist = new JList<Object>(plistModel);
		kpane = new JScrollPane(klist);
		ppane = new JScrollPane(plist);

		JLabel l_datumd = new JLabel(Fun.Convert("Ka{njenje na dan"));
		JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
		JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
		JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
		JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));
		JLabel l_iznosod = new JLabel(Fun.Convert("Iznos od"));
		JLabel l_iznosdo = new JLabel(Fun.Convert("do"));
		JLabel l_tippart = new JLabel(Fun.Convert("Tip partnera"));
		// The ButtonGroup keeps exactly one of the two choices selected, and GetParams turns that
		// choice into entry 18.
		button1 = new JRadioButton("Otvorene stavke/Open receivables", true);
		button2 = new JRadioButton("Sve stavke/All receivables", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		l_datumd.setLabelFor(w_datumd);
		l_konto.setLabelFor(w_konto);
		l_kontodo.setLabelFor(w_kontodo);
		l_partner.setLabelFor(w_partner);
		l_partnerdo.setLabelFor(w_partnerdo);
		l_iznosod.setLabelFor(w_iznosod);
		l_iznosdo.setLabelFor(w_iznosdo);
		l_tippart.setLabelFor(w_tippart);

		w_datumd.setToolTipText(Fun.Convert("Ka{njenje na dan"));
		w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
		w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
		w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
		w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
		wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
		wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
		wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
		wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
		w_iznosod.setToolTipText(Fun.Convert("Uklju~i dugovanja ve}a od iznosa"));
		w_iznosdo.setToolTipText(Fun.Convert("Uklju~i dugovanja manja od iznosa"));
		w_tippart.setToolTipText(Fun.Convert("Za tip partnera (prazno za sve tipove)"));

		w_datumd.setColumns(6);
		w_konto.setColumns(6);
		w_kontodo.setColumns(6);
		w_partner.setColumns(6);
		w_partnerdo.setColumns(6);
		w_iznosod.setColumns(10);
		w_iznosdo.setColumns(10);
		w_tippart.setColumns(1);

		w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);

		// Status line shared by two handlers: export writes its success text here and print clears
		// it.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		// mnemonics
		whelp.setMnemonic('P');
		wizlaz.setMnemonic('I');
		wstampa.setMnemonic('T');
		wexport.setMnemonic('E');

		JPanel textControlsPane = new JPanel();
		// x forms begins
		//@formatter:off
		String[] constraints = {
				"l_datumd.top=form.top+20",//daje pocetni razmak od gornjeg ruba ekrana
				"l_datumd.left=form.left+20",
				"w_datumd.vcenter=l_datumd.vcenter",
				"w_datumd.left=l_datumd.right+8",//lijevi rub w_datuma
				"l_konto.top=l_datumd.bottom+12",//opis konta
				"l_konto.left=l_datumd.left",
				"w_konto.vcenter=l_konto.vcenter",
				"w_konto.left=w_partner.left",//pozicija konta
				"Ckonto.vcenter=l_konto.vcenter",
				"Ckonto.left=w_konto.right+4",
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
				"l_partner.left=l_konto.left",//opis partnera
				"w_partner.vcenter=l_partner.vcenter",//sifra
				"w_partner.left=l_partner.right+8",
				"Cpartner.vcenter=l_partner.vcenter",//naziv
				"Cpartner.left=w_partner.right+4",
				"Cpartner.right=wpplus.left-16",
				"l_partnerdo.top=l_partner.bottom+12",
				"l_partnerdo.left=l_partner.left",
				"w_partnerdo.vcenter=l_partnerdo.vcenter",
				"w_partnerdo.left=w_konto.left",
				"Cpartnerdo.vcenter=l_partnerdo.vcenter",
				"Cpartnerdo.left=w_partnerdo.right+4",
				"Cpartnerdo.right=Cpartner.right",//do partnera
				"wpminus.right=form.right-20",
				"wpminus.vcenter=Cpartner.vcenter",
				"wpplus.right=wpminus.left-4",
				"wpplus.vcenter=Cpartner.vcenter",
				"kpane.top=l_kontodo.bottom+12",
				"kpane.left=l_kontodo.left",
				"kpane.right=Ckonto.right",
				"kpane.bottom=l_partner.top-12",//velicina liste konta
				"ppane.top=l_partnerdo.bottom+12",
				"ppane.left=l_partner.left",
				"ppane.right=Cpartner.right",
				"ppane.bottom=l_iznosod.top-8",//velicina liste kupaca
				"l_iznosod.bottom=l_tippart.top-12",
				"l_iznosod.left=l_konto.left",
				"w_iznosod.vcenter=l_iznosod.vcenter",
				"w_iznosod.left=w_konto.left",//od iznos koji se unosi
				"l_iznosdo.vcenter=l_iznosod.vcenter",
				"l_iznosdo.left=w_iznosod.right+16",
				"w_iznosdo.vcenter=l_iznosdo.vcenter",
				"w_iznosdo.left=l_iznosdo.right+8",
				"l_tippart.bottom=por.top-42",
				"l_tippart.left=l_konto.left",
				"w_tippart.vcenter=l_tippart.vcenter",
				"w_tippart.left=w_iznosod.left",//tip kupca
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",//donji razmak od ruba
				"wizlaz.left=form.hcenter+2",//donja linija
				"wexport.bottom=wizlaz.bottom",
				"wexport.top=wizlaz.top",
				"wexport.right=form.hcenter-2", 
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wexport.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",
				"button1.bottom=form.bottom-65",
				"button1.right=form.hcenter-10",
				"button2.bottom=form.bottom-65",
				"button2.left=form.hcenter+10"};
		//@formatter:on

		XmFormLayout mfm = new XmFormLayout(constraints);

		// The constraint strings refer to components by the same keys passed to add() below, so a
		// key renamed in one place must be renamed in the other.
		textControlsPane.setLayout(mfm);//master panel

		// Add the components to the panel.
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
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wexport", wexport);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);

		// Lets the user work the account list from the keyboard. Typing '-' or '+' in the code
		// field clicks the matching button, puts focus and the caret back at the end of the field,
		// and consumes the key so the sign is not typed into the code.
		w_konto.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {

				// For key-typed events the key code is VK_UNDEFINED, so the test rests on the
				// character; VK_MINUS has the same value as the '-' character.
				if (e.getKeyCode() == KeyEvent.VK_UNDEFINED
						&& e.getKeyChar() == KeyEvent.VK_MINUS) {

					wkminus.doClick();
					w_konto.requestFocus();
					w_konto.setCaretPosition(w_konto.getText().length());
					e.consume();
				} else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED
						&& e.getKeyChar() == '+') {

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

		// Same '-' and '+' shortcuts for the partner code field and its buttons.
		w_partner.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {

				if (e.getKeyCode() == KeyEvent.VK_UNDEFINED
						&& e.getKeyChar() == KeyEvent.VK_MINUS) {

					wpminus.doClick();
					w_partner.requestFocus();
					w_partner.setCaretPosition(w_partner.getText().length());
					e.consume();
				} else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED
						&& e.getKeyChar() == '+') {

					wpplus.doClick();
					w_partner.requestFocus();
					w_partner.setCaretPosition(w_partner.getText().length());
					e.consume();
				}
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}
		});

		// Looks the typed code up and inserts the resulting display string just after the selected
		// entry, or at the top when nothing is selected. For example, with entries A and B and A
		// selected, the new entry goes to index 1, between them, and becomes the selection.
		wkplus.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				String konto = w_konto.getText();
				konto = GetNazkon(p_poduzece, konto);
				// An empty result means no matching account row, non-numeric text or a failed
				// query; a duplicate is refused by comparing whole display strings. Each case only
				// beeps and returns focus to the combo.
				if (konto.equals("") || konto.equals("0")
						|| alreadyInList(klistModel, konto)) {
					Toolkit.getDefaultToolkit().beep();
					Ckonto.requestFocusInWindow();
					return;
				}//if
				int index = klist.getSelectedIndex();
				if (index == -1) { // No selection, insert at beginning.
					index = 0;
				} else {           // Add after the selected item.
					index++;
				}

				klistModel.insertElementAt(konto, index);

				//Enable the delete button, since there's now at least one item in the list.
				wkminus.setEnabled(true);

				Ckonto.requestFocusInWindow();//pozicionira kursor u polje

				klist.setSelectedIndex(index);

				klist.ensureIndexIsVisible(index);
			}//metoda actionPerformed

		});//klasa ActionListener

		// Removes the selected account and keeps a selection on the list. For example, with
		// entries at 0, 1 and 2 and index 2 removed, the size drops to 2, which equals the index,
		// so the selection moves back to 1.
		wkminus.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				int index = klist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				klistModel.remove(index);

				int size = klistModel.getSize();

				// An emptied list disables the button until the next successful add enables it
				// again.
				if (size == 0) { //Nobody's left, disable the delete button.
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

		// Partner counterpart of the account add handler, using GetNazpart and the partner list.
		wpplus.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				String partner = w_partner.getText();
				partner = GetNazpart(p_poduzece, partner);
				if (partner.equals("") || partner.equals("0")
						|| alreadyInList(plistModel, partner)) {
					Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();
					return;
				}//if
				int index = plist.getSelectedIndex();
				if (index == -1) { // No selection, insert at beginning.
					index = 0;
				} else {           // Add after the selected item.
					index++;
				}

				plistModel.insertElementAt(partner, index);

				//Enable the delete button, since there's now at least one item in the list.
				wpminus.setEnabled(true);

				Cpartner.requestFocusInWindow();//pozicionira kursor u polje

				plist.setSelectedIndex(index);

				plist.ensureIndexIsVisible(index);
			}//metoda actionPerformed

		});//klasa ActionListener

		// Partner counterpart of the account remove handler, with the same step back when the last
		// entry is removed.
		wpminus.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				int index = plist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				plistModel.remove(index);

				int size = plistModel.getSize();

				if (size == 0) { //Nobody's left, disable the delete button.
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

		// Export asks for a target file, then reuses the print path with that file name placed in
		// the parameters.
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				FileDialog saveFile = new FileDialog(frame, Fun
						.Convert("Kašnjenje plaćanja na disketu"),
						FileDialog.SAVE);
				// Starts in the user's home folder, or c:\ when that property is missing, with a
				// suggested name of kp_ followed by today's date as yyyyMMdd and .csv.
				saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
				saveFile.setFile("kp_" + Fun.FormatDate(new Date(), "yyyyMMdd")
						+ ".csv");
				saveFile.show();
				saveFile.hide();
				// A cancelled dialog returns a null file name, and nothing is printed or saved.
				if (saveFile.getFile() == null) {// cancel
					return;
				}
				// outFile must be set before bcsv and the click below, since GetParams reads both
				// while the print handler runs.
				outFile = saveFile.getDirectory() + saveFile.getFile();
				bcsv = true;
				// doClick runs the Štampa listener at once on this thread, so the success message
				// below is set after the report call returns, only if that call reported no error.
				bok = false;
				wstampa.doClick();
				if (!bok) {
					return;
				}
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}//metoda actionPerformed
		}//new ActionListener
		);//wexport.addActionListener

		// Builds the parameter array and hands it to a new Sk06p24_1. On success it clears the
		// status line and sets bok for the export handler.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				try {
					Sk06p24_1 myprg = new Sk06p24_1(GetParams());
					try {
						// Any exception from this wait is swallowed, so the status line is still
						// cleared and bok is still set after it.
						myprg.wait(100);
					} catch (Exception e) {
					}
					poruka.setText(Fun.Convert(" "));
					bok = true;
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
					return;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}//metoda actionPerformed

		});//klasa ActionListener

		// Hides the window, closes the shared connection with any error ignored, then releases the
		// frame.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				setVisible(false); //you can't see me!
				try {
					con.close();
				} catch (Exception e1) {}
				dispose();
			}//metoda actionPerformed

		});//klasa ActionListener

		// Opens the help document by passing its path, helpDirectory plus "/Sk06p24.pdf", to
		// Fun.run as a one-element array; a failure is only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// nalazimo poziciju help fajla 
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}//metoda actionPerformed

		});//klasa ActionListener

		setContentPane(textControlsPane);
		
		setSize(600, 600);
		Fun.center(this);
		setVisible(true);

	}//Sk06p24 - konstruktor

	
	/**
	 * Builds the 23-entry array that Sk06p24_1 receives. Entries 0 to 18 are filled here and 19 to
	 * 22 stay empty; range ends that show nothing or 0 stay empty, the lists become
	 * comma-separated codes, and entry 17 holds the export path only when export started this
	 * call.
	 */
	public String[] GetParams() throws Exception {
		
		String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "" ,""};

		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		// Entry 7 is the chosen date in the configured dateFormat, so with the default pattern it
		// is sent as dd/MM/yyyy text.
		par[7] = Fun.FormatDate((Date) w_datumd.getValue(), dateFormat);

		// A code field showing 0 or nothing leaves its entry empty. Entries 8 and 9 are the
		// account range, and 11 and 12 are the partner range.
		try {
			String konto = w_konto.getText().trim();
			if (!konto.equals("") && !konto.equals("0")) {
				par[8] = konto;
			}//if
		} catch (Exception e) {
		}

		try {
			String konto = w_kontodo.getText().trim();
			if (!konto.equals("") && !konto.equals("0")) {
				par[9] = konto;
			}//if
		} catch (Exception e) {
		}

		// Joins the first six characters of each account entry with ", ". Each entry starts with
		// the RFormat output of its code ahead of " - ", so two entries give "<code1>, <code2>",
		// and an empty list gives "".
		String kontos = "";
		for (int i = 0; i < klistModel.getSize(); i++) {
			if (i > 0)
				kontos += ", ";

			kontos += klistModel.get(i).toString().substring(0, 6);
		}

		par[10] = kontos;

		try {
			String partner = w_partner.getText().trim();
			if (!partner.equals("") && !partner.equals("0")) {
				par[11] = partner;
			}//if
		} catch (Exception e) {
		}

		try {
			String partner = w_partnerdo.getText().trim();
			if (!partner.equals("") && !partner.equals("0")) {
				par[12] = partner;
			}//if
		} catch (Exception e) {
		}

		String pars = "";
		for (int i = 0; i < plistModel.getSize(); i++) {
			if (i > 0) {
				pars += ", ";
			}
			pars += plistModel.get(i).toString().substring(0, 6);
		}

		par[13] = pars;

		// Entries 14 to 16 take the visible text, so amounts arrive with grouping separators and
		// decimals as shown, and the partner type may be the single space it starts with.
		try {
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

		// Entry 17 is the export file path only when the export handler set bcsv; a plain print
		// sends "".
		if (bcsv) {
			par[17] = outFile;
		} else {
			par[17] = "";
		}
		
		// Entry 18 carries the chosen option as the first half of that radio button's label.
		if (button1.isSelected()) {
			par[18] = "Otvorene stavke";
		} else if (button2.isSelected()) {
			par[18] = "Sve stavke";
		}
		
		// Clearing bcsv here means only the one call made during export carries the path; the next
		// plain print falls back to "".
		bcsv = false;

		return par;

	}//GetParams

	/**
	 * DefaultListModel.contains compares with equals, so two entries count as the same only when
	 * their full "code - name" strings match.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}//alreadyInList

	/**
	 * Returns the partner's code, " - " and both name parts joined by a space. It returns "" when
	 * the company and code match no row, or when either value is not a number, since
	 * Long.parseLong then throws into the catch.
	 */
	public String GetNazpart(String poduzece, String sifpart) {

		String res = "";

		try {

			String sql = "select sifpart, nazpart1, nazpart2 "//
					+ "  from tpartner "//
					+ " where poduzece = ?"
					+ "   and sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "sifpart");
				String naz1 = Fun.myGetString(rs, "nazpart1").trim();
				String naz2 = Fun.myGetString(rs, "nazpart2").trim();
				// The code is formatted by RFormat.RFormat with the arguments 0 and 6, and
				// GetParams later takes the first six characters of this string to recover it.
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + " " + naz2;
			}//if
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return res;

	}//GetNazpart
	
	/**
	 * Returns the account's code and name as "code - name", or "" when no row matches or the input
	 * is not numeric. Only rows with kupdob = 'K' count, so an account of another kind is also
	 * refused by the add button.
	 */
	public String GetNazkon(String poduzece, String konto) {

		String res = "";

		try {

			String sql = "select konto, nazivk "//
					+ "  from tkonto "//
					+ " where poduzece = ?"
					+ "   and konto    = ?"
					+ "   and kupdob   = 'K'";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(konto.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "konto");
				String naz1 = Fun.myGetString(rs, "nazivk").trim();
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
			}//if
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return res;

	}//GetNazkon

	/**
	 * Required by the ActionListener interface; nothing in this class registers the frame itself
	 * as a listener, so it does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}//metoda actionPerformed

	/**
	 * Passes the command-line arguments straight to the constructor, which needs the seven context
	 * values in order and makes the window visible itself.
	 */
	public static void main(String[] args) {

		//Create and set up the window.
		Sk06p24 m = new Sk06p24(args);

		m.show();

	}//Sk06p24 - main
}//Sk06p24 - public class
