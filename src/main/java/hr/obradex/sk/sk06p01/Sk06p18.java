/*
 * Builds and runs a Swing form that collects a posting date range, a sort order and two lists of
 * account and partner codes, then hands them to Sk06p18_1 as a twelve-element string array when
 * Štampa is pressed. The constructor reads seven positional arguments and loads settings through
 * IniXml. It opens one JDBC connection that GetNazkon and GetNazpart use to check each typed code
 * and turn it into a "code - name" list entry. The plus buttons add such entries after the current
 * selection and the minus buttons remove the selected one. Printing maps the chosen sort label to
 * a column list and joins the first six characters of every list entry.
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
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * The frame registers itself as an ActionListener type, but every button gets its own anonymous
 * listener below.
 */
public class Sk06p18 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, joined with helpDirectory when Pomoć is pressed.
	 */
	String w_prghelp = "Sk06p18";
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
	 * Opened once in the constructor and shared by both lookup methods. If the driver or
	 * connection fails it stays null, the lookups catch the resulting exception and return "", and
	 * the plus buttons then only beep.
	 */
	java.sql.Connection con;
	JFrame frame;

	/**
	 * Hold args[0] to args[6] and are passed unchanged as par[0] to par[6] on print.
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
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_konto;
	JFormattedTextField w_partner;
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
	 * args must hold at least seven entries. With fewer, an ArrayIndexOutOfBoundsException is
	 * thrown before any window is built.
	 */
	public Sk06p18(String[] args) {

		super.setTitle("Listanje otvorenih stavaka po dospije\u0107u");
		frame = this;

		// Pokupi sve parametre
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// An IniXml failure is only printed. Each setting then takes its supplied default: "N/A"
		// for paths and database values, and "dd/MM/yyyy" for dateFormat.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		// Direktorij pdf dokumenata
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		// Program za pregled i ispis pdf dokumenata
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {

			// JDBC driver class
			String databaseDriverName = dbDriver;

			// Database user name and password
			String databaseUser = dbUser;
			String databasePassword = dbPassword;

			// Loads the driver class by name before DriverManager is asked for a connection with
			// the configured URL, user and password.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, databaseUser,
					databasePassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// The connection is closed when the window closes. Izlaz closes it as well,
					// since dispose does not trigger windowClosing.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Integer-only pattern without grouping, so the fields show values such as 0 or 1234 and
		// their text can be fed straight to Long.parseLong in the lookups.
		DecimalFormat konto = new DecimalFormat("#####0");
		DecimalFormat partner = new DecimalFormat("#####0");

		w_datumod = new JFormattedTextField(new java.text.SimpleDateFormat(
				dateFormat));
		w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(
				dateFormat));
		w_partner = new JFormattedTextField(partner);
		w_konto = new JFormattedTextField(konto);
		sortCombo = new JComboBox();

		sortCombo.addItem(Fun.Convert("Datum dospije}a, Veza"));
		sortCombo.addItem(Fun.Convert("Datum knji`enja, Veza"));
		sortCombo.addItem(Fun.Convert("Veza, Simbol, Broj temeljnice"));

		Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);
		Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);

		// The end date starts at the current moment. The start date copies it, then sets the day
		// to 1 and the month to January, keeping the year and the time of day.
		w_datumdo.setValue(new java.util.Date());
		// Stavi na prvi dan tekuće godine
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// With the initial 0 left in a field, a lookup returns an entry only if code 0 exists in
		// the table.
		w_konto.setValue(new Integer(0));
		w_partner.setValue(new Integer(0));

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

		// Define labels.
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

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each constraint names components by the keys used in the add calls below, so a component
		// renamed in one place must be renamed in the other. The partner block is anchored at
		// form.vcenter, which splits the form into an account half and a partner half.
		String[] constraints = { // Direct constraints
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8", // Offset text field from
													// label

				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8", // Offset text field from
													// label

				"l_sort.top=l_datumod.bottom+12",
				"l_sort.left=l_datumod.left",
				"sortCombo.vcenter=l_sort.vcenter",
				"sortCombo.left=w_datumod.left",

				"l_konto.top=l_sort.bottom+12",
				"l_konto.left=l_sort.left",
				"w_konto.vcenter=l_konto.vcenter",
				"w_konto.left=w_datumod.left",
				"Ckonto.vcenter=l_konto.vcenter",
				"Ckonto.left=w_konto.right+8", "Ckonto.right=wkplus.left-16",
				"wkminus.right=form.right-20", "wkminus.vcenter=Ckonto.vcenter",
				"wkplus.right=wkminus.left-4", "wkplus.vcenter=Ckonto.vcenter",

				"l_partner.top=form.vcenter+10", "l_partner.left=l_konto.left",
				"w_partner.vcenter=l_partner.vcenter",
				"w_partner.left=w_konto.left",
				"Cpartner.vcenter=l_partner.vcenter",
				"Cpartner.left=w_partner.right+8",
				"Cpartner.right=wpplus.left-16",
				"wpminus.right=form.right-20", "wpminus.vcenter=Cpartner.vcenter",
				"wpplus.right=wpminus.left-4", "wpplus.vcenter=Cpartner.vcenter",

				"kpane.top=l_konto.bottom+12", "kpane.left=l_konto.left",
				"kpane.right=Ckonto.right", "kpane.bottom=l_partner.top-12",

				"ppane.top=l_partner.bottom+12", "ppane.left=l_partner.left",
				"ppane.right=Cpartner.right", "ppane.bottom=por.top-12",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",

				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",
		};

		// Build the XmForm.
		XmFormLayout mfm = new XmFormLayout(constraints);

		// Apply the XmForm layout.
		textControlsPane.setLayout(mfm);

		// Add components.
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
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// ACTIONLISTENERI
		wkplus.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Non-numeric text makes Long.parseLong throw inside GetNazkon, which catches it
				// and returns "", so this handler beeps.
				String konto = w_konto.getText();
				// Dohvati naziv {ifre i provjeri postojanje {ifre
				konto = GetNazkon(p_poduzece, konto);
				// konto now holds the formatted "code - name" entry rather than the typed code, so
				// the duplicate check compares whole entries.
				if (konto.equals("") || konto.equals("0")
						|| alreadyInList(klistModel, konto)) {
					Toolkit.getDefaultToolkit().beep();
					Ckonto.requestFocusInWindow();
					return;
				}

				// Example: with the entry at index 2 selected, the new one goes to index 3; with
				// no selection it goes to the top.
				int index = klist.getSelectedIndex(); // get selected index
				if (index == -1) { // no selection, so insert at beginning
					index = 0;
				} else { // add after the selected item
					index++;
				}

				klistModel.insertElementAt(konto, index);

				wkminus.setEnabled(true);
				// Set the selected item and ensure it is visible
				Ckonto.requestFocusInWindow();
				klist.setSelectedIndex(index);
				klist.ensureIndexIsVisible(index);
			}
		});

		wkminus.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Remove the selected item, if any.
				int index = klist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				// After removal the same index points at the following entry. Example: with three
				// entries and index 2 removed, the size becomes 2, index equals the size, and
				// selection steps back to index 1.
				klistModel.remove(index);

				int size = klistModel.getSize();

				if (size == 0) { // Nobody's left, disable removing.
					wkminus.setEnabled(false);

				} else { // Select an index.
					if (index == klistModel.getSize()) {
						// removed item in last position
						index--;

					}

					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
		});

		wpplus.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Same flow as the account plus button, but checked against tpartner and stored in
				// plistModel.
				String partner = w_partner.getText();
				// Dohvati naziv {ifre i provjeri postojanje {ifre
				partner = GetNazpart(p_poduzece, partner);
				if (partner.equals("") || partner.equals("0")
						|| alreadyInList(plistModel, partner)) {
					Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();
					return;
				}

				int index = plist.getSelectedIndex(); // get selected index
				if (index == -1) { // no selection, so insert at beginning
					index = 0;
				} else { // add after the selected item
					index++;
				}

				plistModel.insertElementAt(partner, index);

				wpminus.setEnabled(true);
				// Set the selected item and ensure it is visible
				Cpartner.requestFocusInWindow();
				plist.setSelectedIndex(index);
				plist.ensureIndexIsVisible(index);
			}
		});

		wpminus.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Remove the selected item, if any.
				int index = plist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				// Mirrors the account minus button: the remove button is disabled when the list is
				// empty, otherwise the next entry, or the new last one, is selected.
				plistModel.remove(index);

				int size = plistModel.getSize();

				if (size == 0) { // Nobody's left, disable removing.
					wpminus.setEnabled(false);

				} else { // Select an index.
					if (index == plistModel.getSize()) {
						// removed item in last position
						index--;

					}

					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
		});

		wstampa.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Pokupi sve parametre
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "",
						"", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {

					// Dohvati operatera
					par[6] = p_operater;
					// Formatiraj datum
					par[7] = Fun.FormatDate((Date) w_datumod.getValue(),
							dateFormat);
					par[8] = Fun.FormatDate((Date) w_datumdo.getValue(),
							dateFormat);
					// Default order, kept when the selected label matches none of the three
					// comparisons below.
					par[9] = "si, temelj, bst";
					String ssort = "";
					// If reading the selection throws, ssort stays empty and the default order is
					// kept.
					try {
						ssort = sortCombo.getModel().getSelectedItem()
								.toString();
					} catch (Exception e1) {
					}

					// Each label is compared against the same Fun.Convert text used when filling
					// sortCombo, so the texts here and there must stay identical.
					if (ssort.compareTo(Fun
							.Convert("Datum dospije}a, Veza")) == 0)
						par[9] = "datumd, veza, si, temelj,bst";

					if (ssort.compareTo(Fun
							.Convert("Datum knji`enja, Veza")) == 0)
						par[9] = "datumk, veza, si, temelj, bst";

					if (ssort.compareTo(Fun
							.Convert("Veza, Simbol, Broj temeljnice")) == 0)
						par[9] = "veza, si, temelj, bst";


					// Takes characters 0–5 of each entry, the part the lookups start with the code
					// formatted by RFormat, and joins them with ", ". An empty list yields "".
					String kontos = "";
					for (int i = 0; i < klistModel.getSize(); i++) {
						if (i > 0)
							kontos = kontos + ", ";

						kontos = kontos
								+ klistModel.get(i).toString().substring(0, 6);
					}
					par[10] = kontos;
					String pars = "";
					for (int i = 0; i < plistModel.getSize(); i++) {
						if (i > 0)
							pars = pars + ", ";

						pars = pars
								+ plistModel.get(i).toString().substring(0, 6);
					}
					par[11] = pars;

					// Pozovi program
					Sk06p18_1 myprg = new Sk06p18_1(par);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					// Resets the status label after the call.
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A failed close is only printed, and the window is still hidden and disposed.
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				String[] ppp = new String[1];
				// Example: with helpDirectory "/help" the path is "/help/Sk06p18.pdf", passed to
				// Fun.run as a one-element array.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		// Stavi ContentPane
		setContentPane(textControlsPane);

		// Postavi atribute forme i napuni ekran
		setSize(563, 455);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * DefaultListModel.contains compares with equals, so only an identical "code - name" string
	 * counts as already present.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}

	/**
	 * Looks up one partner of the given company. It returns the code formatted by RFormat, " - ",
	 * and the two trimmed name parts separated by a space. It returns "" when no row matches or
	 * when parsing or the query throws.
	 */
	public String GetNazpart(String poduzece, String sifpart) {
		String res = "";
		try {
			String sql = "select sifpart, nazpart1, nazpart2  "
					+ " from tpartner " + " where poduzece = ?"
					+ "   and sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "sifpart");
				String naz1 = Fun.myGetString(rs, "nazpart1").trim();
				String naz2 = Fun.myGetString(rs, "nazpart2").trim();

				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + " " + naz2;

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
	 * Same lookup pattern for accounts, but only rows with kupdob = 'K' are accepted. Other
	 * accounts return "" and are refused by the plus button.
	 */
	public String GetNazkon(String poduzece, String konto) {
		String res = "";
		try {
			String sql = "select konto, nazivk  " + " from tkonto "
					+ " where poduzece = ?" + "   and konto    = ?"
					+ "   and kupdob   = 'K'";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(konto.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "konto");
				String naz1 = Fun.myGetString(rs, "nazivk").trim();

				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;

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
	 * Does nothing; the button actions are handled by the anonymous listeners created in the
	 * constructor.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {
		// The constructor already makes the frame visible, so the show() call that follows only
		// repeats that.
		Sk06p18 m = new Sk06p18(args);
		m.show();
	}

}
