/*
 * Builds a Swing frame for a summary statistic over a date period, with filters for store, article
 * and goods group ranges and a yes/no option table read from tchk. The command-line arguments give
 * the company, level, warehouse, store, year, status and operator, plus an optional automation
 * mode and day offset. The constructor reads the config, opens the JDBC connection kept in con,
 * builds the fields and option table, and wires the buttons. The print and CSV buttons first check
 * authorization. They then pack the filters into a par array at fixed positions, build the store
 * table with getTrgovine and hand both to Mp70p01_1 together with the option table. Automation
 * modes click a button at the end of the constructor and exit once the report is done.
 */
package hr.obradex.mpvp.mp70p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * The w_ context fields and the filter fields are read by the listeners only when they fire, so
 * the values current at click time go into each report.
 */
public class Mp70p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
	 * for example ".../Mp70p01.pdf".
	 */
	public String w_prghelp = "Mp70p01"; // Deklaracije_help
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Driver class name loaded by reflection before connecting; with the "N/A" default the load
	 * throws, the exception is only logged, and con stays null.
	 */
	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	/**
	 * Pattern for both date fields; the DANAS automation branch reads the field text at fixed
	 * character positions, so it needs the day and month as two digits followed by a one-character
	 * separator, as in "dd/MM/yyyy".
	 */
	public String dateFormat = "dd/MM/yyyy";

	// SQL & JDBC
	public Connection con;

	/**
	 * Number of stores counted by getTrgovine, which sizes its result array; if the count query
	 * fails, the previous value is kept (999 at first).
	 */
	public int wbrojac = 999;

	/**
	 * Message label assigned near the end of the constructor; the listeners use it only when they
	 * fire, and the automatic clicks come after the assignment.
	 */
	protected JLabel poruka;

	public String sql_where = " ";

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "";

	public int w_z = 0;

	public JFrame tf;

	/**
	 * Reference to this frame, used as the parent of the CSV save dialog.
	 */
	Mp70p01 f1;

	// JTextFields/JFormattedTextFields

	public JFormattedTextField w_trazi;

	public JLabel l_trazi;

	/**
	 * The text of this field and of w_trgdo is bound as the lower and upper siftrg bounds in both
	 * getTrgovine queries.
	 */
	public JFormattedTextField w_trgod;

	public JFormattedTextField w_trgdo;

	public JFormattedTextField w_sifartod;

	public JFormattedTextField w_sifartdo;

	public JFormattedTextField w_robod;

	public JFormattedTextField w_robdo;

	public JFormattedTextField w_datumod;

	public JFormattedTextField w_datumdo;

	public Trobgrup_Combo Crobod;

	public Trobgrup_Combo Crobdo;

	Vector vnames;

	DefaultTableModel _model = new DefaultTableModel();

	DefaultTableModel _Rmodel;

	Vector columnNames;

	Vector Rtitles;

	public JTable jracun;

	public String w_prikazan_prg = "";

	public int w_y = 0;

	private Font numericFont;

	private Font labelFont;

	private Font tableFont;

	private Font totalFont;

	String s_table = "";

	String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece"
		+ " and  t2.program  = t1.program ) > 0";

	JButton B_brisi = null;

	JButton B_ispravi_sta = null;

	/**
	 * When true, setValueAt in the option table logs each edit to standard output.
	 */
	private boolean DEBUG = false;

	/**
	 * Store table from the last getTrgovine call: one row per store with the index, store code,
	 * partner code and 22 Double slots that start at zero.
	 */
	public Object[][] t_trgovine;

	/**
	 * Automation mode from args[7]; the code tests AUTOM, DANAS-AUTOM, CTRL-DANAS-AUTOM, CSV-AUTOM
	 * and CSV-DANAS-AUTOM, and any other value leaves the frame interactive.
	 */
	public String p_autom = "";

	/**
	 * Day offset from args[8], added to today's date in the DANAS modes; negative values move the
	 * date back.
	 */
	public int p_broj_dana = 0;

	/**
	 * Set by select_CSV: bcsv is true only after the user picks a file, and outFile then holds the
	 * directory plus the file name.
	 */
	boolean bcsv = false;

	String outFile = "";

	/**
	 * Needs at least seven arguments; args[0] to args[6] are read without a guard, so fewer
	 * arguments throw before any UI is built.
	 */
	public Mp70p01(String[] args) throws ParseException {
		super.setTitle("Statistika za period od do sumarno");
		f1 = this;
		f1.setSize(1024, 768);
		Fun.center(f1);

		// PARAMETRI:
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// The automation mode is optional; a missing argument gives an empty string, which
			// means manual use.
			p_autom = args[7];
		} catch (Exception ep) {
			p_autom = "";
		}
		try {
			// A missing or non-numeric day offset becomes 0, so the DANAS modes then use today
			// unchanged.
			p_broj_dana = Integer.parseInt(args[8].trim());
		} catch (Exception ep) {
			p_broj_dana = 0;
		}
		System.out.println("autom INIT = " + p_autom.trim());

		try {
			// Set before any formatter is built, so the date formats created below use Croatian
			// locale data.
			Locale.setDefault(new Locale("hr"));
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		try {
			// The config has to load before the opcije lookups below; a failure is only printed.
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
		// Connection with Server
		try {
			String databaseDriverName = dbDriver;
			// The driver is loaded first and then the connection is opened; every query in this
			// class, including the one that builds the table model, depends on this step having
			// worked.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println("1=" + dbDriver);
			System.out.println("2=" + dbUrl);
			System.out.println("3=" + dbUser);

			System.out.println(sqle.getMessage());
		}

		// Building a MyTableModel runs getRFileStats through con, w_poduzece and p_autom, so it
		// has to come after the arguments are read and the connection is opened.
		this._Rmodel = new MyTableModel(); // treba osposobiti sort tabla

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// Formats

		numericFont = new Font("Helvetica", Font.BOLD, 20);
		labelFont = new Font("Helvetica", Font.BOLD, 20);
		tableFont = new Font("Helvetica", Font.PLAIN, 20);
		totalFont = new Font("Helvetica", Font.BOLD, 50);

		// Twenty '*' positions, so the search field takes any character, up to 20 of them.
		MaskFormatter f_trazi = new MaskFormatter("********************");
		// These patterns have no grouping, so a value such as 9999 shows as "9999"; that text goes
		// unchanged into the SQL range bounds.
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_trazi = new JFormattedTextField(f_trazi);
		w_trazi.setValue(new String(""));
		l_trazi = new JLabel(Fun.Convert("Tra\u017ei"));
		w_trazi.setColumns(15);

		w_trgod = new JFormattedTextField(f_siftrg);
		w_trgod.setValue(new Double(0));
		JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
		w_trgod.setHorizontalAlignment(JFormattedTextField.RIGHT);
		w_trgod.setColumns(3);
		// The company code is parsed as an int here and for the other combos, so a non-numeric
		// args[0] aborts the constructor with NumberFormatException.
		Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(w_poduzece));

		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Double(9999));
		JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
		w_trgdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
		w_trgdo.setColumns(3);
		Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(w_poduzece));

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));
		w_sifartod.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartod.setColumns(5);
		TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod, 25, w_poduzece);

		w_sifartdo = new JFormattedTextField(f_sifart);
		// The default upper article bound has nine digits, which fills the nine-place pattern, so
		// by default all article codes are covered.
		w_sifartdo.setValue(new Integer(999999999));
		w_sifartdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifartdo.setColumns(5);
		TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo, 25, w_poduzece);

		w_robod = new JFormattedTextField(f_sifrogr);
		w_robod.setValue(new Integer(0));
		w_robod.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(w_poduzece));
		w_robod.setColumns(3);

		w_robdo = new JFormattedTextField(f_sifrogr);
		w_robdo.setValue(new Integer(9999));
		w_robdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(w_poduzece));
		w_robdo.setColumns(3);

		// Both date fields start at today; the block below moves the start date to the beginning
		// of the working year.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new Date());
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumod.setColumns(6);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_datumdo.setColumns(6);

		{
			// Pocetni datum je 1. sijecnja radne godine (w_godina),
			// zavrsni je datum sustava.

			GregorianCalendar dod = new GregorianCalendar();
			// Takes today and keeps its time of day, then sets day 1, month 0 (January) and the
			// year from w_godina; for example, today 15/03/2024 with w_godina "2023" gives
			// 01/01/2023.
			dod.setTime((Date) w_datumdo.getValue());
			dod.set(dod.DATE, 1);
			dod.set(dod.MONTH, 1 - 1);
			dod.set(dod.YEAR, Integer.parseInt(w_godina));

			Date odset = new Date();
			odset.setTime(dod.getTimeInMillis());
			w_datumod.setValue(odset);
		}

		// In the DANAS modes both dates become today plus p_broj_dana, which replaces the start of
		// year set above.
		if ((p_autom.compareTo("DANAS-AUTOM") == 0) || (p_autom.compareTo("CSV-DANAS-AUTOM") == 0) || (p_autom.compareTo("CTRL-DANAS-AUTOM") == 0)) {
			String ddd = w_datumdo.getText();
			// Reads today's text by position: for "15/03/2024" this gives day "15", month "03" and
			// year "2024".
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			java.text.SimpleDateFormat f_datum = new java.text.SimpleDateFormat("dd.MM.yyyy");

			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			// Calendar.add moves across month and year ends; for example, 01/03/2024 with
			// p_broj_dana = -1 gives 29/02/2024.
			calendar.add(Calendar.DAY_OF_MONTH, p_broj_dana);
			ddd = f_datum.format(calendar.getTime());

			Date set = new Date();
			set.setTime(calendar.getTimeInMillis());
			// The from and to dates are the same day, so the automatic run covers a single day.
			w_datumod.setValue(set);
			w_datumdo.setValue(set);
		}

		// Table
		DefaultTableModel _Rmodel = new MyTableModel(); // treba osposobiti sort
														// tabla
		jracun = new JTable(_Rmodel);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jracun.setColumnSelectionAllowed(false);
		/* Add JTable to Scroll */
		JScrollPane jspr = new JScrollPane(jracun);
		jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		jracun.getTableHeader().setFont(pomfont);
		// Columns 0 and 1 exist because getRFileStats_names always returns two names.
		jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
		jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
		jracun.setFont(pomfont);
		// Setting the height in every row of table
		{
			// Row heights are set per row, so they cover only the rows loaded now; pomrefreshR has
			// to set them again after a reload.
			int i = 0;
			int wbr = jracun.getRowCount();
			for (i = 0; i < wbr; i++) {
				jracun.setRowHeight(i, 30);
			}
		}

		JButton JB_ok = new JButton("Štampa");
		JB_ok.setMnemonic(KeyEvent.VK_P);

		// Trazi
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// Export u csv
		JButton wexport = new JButton(Fun.Convert("CSV"));
		wexport.setMnemonic(KeyEvent.VK_C);

		JButton wexport1 = new JButton(Fun.Convert("CSV-po robnim grupama"));
		wexport1.setMnemonic(KeyEvent.VK_E);


		// =======LISTENERI-======

		// Listener
		JB_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The report receives 37 parameter slots; only indices 0 to 18 are filled by this
				// class and the rest stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// During the authorization check, slot 6 holds the program code and slot 10 the
				// operator; after a successful check both slots are overwritten with report
				// parameters.
				par[6] = "Mp70p01";
				par[10] = w_operater;
				// Printing is checked with K_Autorizacija, while the CSV and search buttons use
				// Autorizacija.
				if (Autorizacija.K_Autorizacija(par)) {
					try {
						// Slot layout for the report: 6 operator, 7 and 8 dates, 9 and 10 store
						// range, 11 and 12 article range, 13 and 14 goods group range, 15
						// automation mode, 16 day offset.
						par[6] = w_operater;
						par[7] = w_datumod.getText();
						par[8] = w_datumdo.getText();
						par[9] = w_trgod.getText();
						par[10] = w_trgdo.getText();
						par[11] = w_sifartod.getText();
						par[12] = w_sifartdo.getText();
						par[13] = w_robod.getText();
						par[14] = w_robdo.getText();
						par[15] = p_autom;
						par[16] = p_broj_dana + "";
						// Rebuilds the store table from the current store range on every click, so
						// a changed range takes effect.
						t_trgovine = getTrgovine();

						// Constructing Mp70p01_1 runs the report; the reference is not kept after
						// this.
						Mp70p01_1 App2 = new Mp70p01_1(par, t_trgovine, jracun);

						// In the three print automation modes the process ends right after the
						// report, which is reached through the doClick at the end of the
						// constructor.
						if (p_autom.trim().compareTo("AUTOM") == 0) {
							System.exit(0);
						}
						if (p_autom.trim().compareTo("DANAS-AUTOM") == 0) {
							System.exit(0);
						}
						if (p_autom.trim().compareTo("CTRL-DANAS-AUTOM") == 0) {
							System.exit(0);
						}
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		// Trazi
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// The search button checks authorization against its own program code and then
				// only clears the message line.
				par[6] = "Mp70p01_6";
				if (Autorizacija.Autorizacija(par)) {
					try {
						/* Klik na gumb <code>Trazi</code> */
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		// Osvjezi
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reloads the option table from tchk, which discards any check box changes the
				// user has not saved elsewhere.
				pomrefreshR(w_prikazan_prg);
			}
		});
		// Pomoc
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run gets a one-element array holding the help PDF path.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf", // PDF file
				};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Ako upisani tekst odgovara vrijednosti TRAY_ID iz tchk,
		// prikazuju se gumbi za brisanje i ispravak
		w_trazi.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// On leaving the search field, the typed text is compared with the TRAY_ID check
				// value of program Bl04p01_101 for this company.
				String pom = w_trazi.getText().trim();
				String pom1 = "";
				try {
					// If the check value cannot be read, an empty string is used, so the
					// comparison matches only an empty entry.
					pom1 = Fun.GetCheck(con, w_poduzece, "Bl04p01_101", "TRAY_ID").trim();
				} catch (Exception sqle) {
					pom1 = "";
				}
				// Both branches hide the search field and its label and clear its value; only a
				// match also makes the delete and correct buttons visible.
				if (pom.compareTo(pom1) == 0) {
					B_brisi.setVisible(true);
					B_ispravi_sta.setVisible(true);
					w_trazi.setVisible(false);
					l_trazi.setVisible(false);
					w_trazi.setValue(new String());
				} else {
					w_trazi.setVisible(false);
					l_trazi.setVisible(false);
					w_trazi.setValue(new String());
				}
			}
		});

		// Export u csv
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp70p01_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						par[7] = w_datumod.getText();
						par[8] = w_datumdo.getText();
						par[9] = w_trgod.getText();
						par[10] = w_trgdo.getText();
						par[11] = w_sifartod.getText();
						par[12] = w_sifartdo.getText();
						par[13] = w_robod.getText();
						par[14] = w_robdo.getText();
						par[15] = p_autom;
						par[16] = p_broj_dana + "";
						t_trgovine = getTrgovine();

						// In the CSV automation modes the file is named after the mode and written
						// to the root of drive C, for example "c:\CSV-AUTOM.csv", with no dialog;
						// slot 18 stays empty.
						String ppp = p_autom.trim() + ".csv";
						if ((p_autom.trim().compareTo("CSV-AUTOM") == 0) || (p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0)) {
							par[17] = "c:\\" + ppp.trim();
							Fun.MyDebug("-csv file =" + outFile); // izvjestaj
							Mp70p01_1 App2 = new Mp70p01_1(par, t_trgovine, jracun);
						} else { // select dialog
							ppp = "Statistika-";
							// Opens the save dialog with the suggested name "CSV-Statistika-.csv";
							// if the user cancels, no report is run.
							if (select_CSV(ppp)) {
								if (bcsv) {
									par[17] = outFile;
									// Slot 18 selects the CSV layout: "1" for this plain export,
									// "2" for the goods group export.
									par[18] = "1"; // CSV izvoz
									Fun.MyDebug("-csv file =" + outFile); // izvjestaj
									Mp70p01_1 App2 = new Mp70p01_1(par, t_trgovine, jracun);
								}
								// Reset after each dialog run, so a stale choice cannot start a
								// later export.
								bcsv = false;
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							}
						}

						// The CSV automation modes end the process after writing the file.
						if (p_autom.trim().compareTo("CSV-AUTOM") == 0) {
							System.exit(0);
						}
						if (p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0) {
							System.exit(0);
						}

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		// Export u csv
		wexport1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp70p01_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						par[7] = w_datumod.getText();
						par[8] = w_datumdo.getText();
						par[9] = w_trgod.getText();
						par[10] = w_trgdo.getText();
						par[11] = w_sifartod.getText();
						par[12] = w_sifartdo.getText();
						par[13] = w_robod.getText();
						par[14] = w_robdo.getText();
						par[15] = p_autom;
						par[16] = p_broj_dana + "";
						t_trgovine = getTrgovine();

						String ppp = p_autom.trim() + ".csv";
						// This button is never clicked by the automation modes, but in CSV-AUTOM
						// mode a manual click also writes the mode-named file and exits.
						if ((p_autom.trim().compareTo("CSV-AUTOM") == 0) || (p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0)) {
							par[17] = "c:\\" + ppp.trim();
							Fun.MyDebug("-csv file =" + outFile); // izvjestaj
							Mp70p01_1 App2 = new Mp70p01_1(par, t_trgovine, jracun);
						} else { // select dialog
							ppp = "Statistika-";
							if (select_CSV(ppp)) {
								if (bcsv) {
									par[17] = outFile;
									// "2" makes Mp70p01_1 write the export grouped by goods group.
									par[18] = "2"; // CSV po robnim grupama
									Fun.MyDebug("-csv file =" + outFile); // izvjestaj
									Mp70p01_1 App2 = new Mp70p01_1(par, t_trgovine, jracun);
								}
								bcsv = false;
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							}
						}

						if (p_autom.trim().compareTo("CSV-AUTOM") == 0) {
							System.exit(0);
						}
						if (p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0) {
							System.exit(0);
						}

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		// =======KRAJ=LISTENERI-======

		// Message
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JPanel textControlsPane = new JPanel();
		// Each constraint refers to components by the string names used in the add calls below, so
		// a renamed add key breaks its constraints; the option table sits at left+470 and the
		// filter combos stretch to 30 pixels before it.
		String[] constraints = new String[] {
			"l_datumod.top=form.top+30",
			"l_datumod.left=form.left+10",
			"w_datumod.top=l_datumod.top",
			"w_datumod.left=l_datumod.right+20",
			"l_datumdo.top=l_datumod.top",
			"l_datumdo.left=w_datumod.right+20",
			"w_datumdo.top=l_datumod.top",
			"w_datumdo.left=l_datumdo.right+20",
			"l_trgod.top=l_datumod.bottom+35",
			"l_trgod.left=form.left+10",
			"w_trgod.top=l_trgod.top",
			"w_trgod.left=form.left+120",
			"Ctrgod.top=l_trgod.top",
			"Ctrgod.left=form.left+200",
			"Ctrgod.right=jspr.left-30",
			"l_trgdo.top=l_trgod.bottom+15",
			"l_trgdo.left=form.left+10",
			"w_trgdo.top=l_trgdo.top",
			"w_trgdo.left=form.left+120",
			"Ctrgdo.top=l_trgdo.top",
			"Ctrgdo.left=form.left+200",
			"Ctrgdo.right=jspr.left-30",
			"l_sifartod.top=l_trgdo.bottom+35",
			"l_sifartod.left=form.left+10",
			"w_sifartod.top=l_sifartod.top",
			"w_sifartod.left=form.left+120",
			"Csifartod.top=l_sifartod.top",
			"Csifartod.left=form.left+200",
			"Csifartod.right=jspr.left-30",
			"l_sifartdo.top=l_sifartod.bottom+15",
			"l_sifartdo.left=form.left+10",
			"w_sifartdo.top=l_sifartdo.top",
			"w_sifartdo.left=form.left+120",
			"Csifartdo.top=l_sifartdo.top",
			"Csifartdo.left=form.left+200",
			"Csifartdo.right=jspr.left-30",
			"l_robod.top=l_sifartdo.bottom+35",
			"l_robod.left=form.left+10",
			"w_robod.top=l_robod.top",
			"w_robod.left=form.left+120",
			"Crobod.top=l_robod.top",
			"Crobod.left=form.left+200",
			"Crobod.right=jspr.left-30",
			"l_robdo.top=l_robod.bottom+15",
			"l_robdo.left=form.left+10",
			"w_robdo.top=l_robdo.top",
			"w_robdo.left=form.left+120",
			"Crobdo.top=l_robdo.top",
			"Crobdo.left=form.left+200",
			"Crobdo.right=jspr.left-30",
			"jspr.top=form.top+30",
			"jspr.left=form.left+470",
			"jspr.right=form.right-10",
			"jspr.bottom=form.bottom-150",
			"JB_ok.top=jspr.bottom+20",
			"JB_ok.left=jspr.left",
			"wexport.top=JB_ok.top",
			"wexport.left=JB_ok.right+20",
			"wexport1.top=JB_ok.top",
			"wexport1.left=wexport.right+20",

			"por.bottom=form.bottom-50",
			"por.hcenter=form.hcenter",
			"JB_trazi.bottom=form.bottom-8",
			"JB_trazi.left=form.left+140",
			"JB_help.bottom=JB_trazi.bottom",
			"JB_help.top=JB_trazi.top",
			"JB_help.left=JB_trazi.right+4",
			"JB_refres.bottom=JB_help.bottom",
			"JB_refres.top=JB_help.top",
			"JB_refres.left=JB_help.right+4", };

		// Layout debugging is turned off explicitly.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_trgod", l_trgod);
		textControlsPane.add("w_trgod", w_trgod);
		textControlsPane.add("Ctrgod", Ctrgod);
		textControlsPane.add("l_trgdo", l_trgdo);
		textControlsPane.add("w_trgdo", w_trgdo);
		textControlsPane.add("Ctrgdo", Ctrgdo);
		textControlsPane.add("l_sifartod", l_sifartod);
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("Csifartod", Csifartod);
		textControlsPane.add("l_sifartdo", l_sifartdo);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("Csifartdo", Csifartdo);
		textControlsPane.add("l_robod", l_robod);
		textControlsPane.add("w_robod", w_robod);
		textControlsPane.add("Crobod", Crobod);
		textControlsPane.add("l_robdo", l_robdo);
		textControlsPane.add("w_robdo", w_robdo);
		textControlsPane.add("Crobdo", Crobdo);
		textControlsPane.add("jspr", jspr);
		textControlsPane.add("JB_ok", JB_ok);
		textControlsPane.add("wexport", wexport);
		textControlsPane.add("wexport1", wexport1);
		textControlsPane.add("por", por);
		textControlsPane.add("JB_trazi", JB_trazi);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_refres", JB_refres);

		setContentPane(textControlsPane);
		// The automation modes press a button here, after the whole frame is built; with an
		// authorized operator, the listener then exits the process before the frame is ever shown.
		if (p_autom.trim().compareTo("AUTOM") == 0) {
			JB_ok.doClick();
		}
		if (p_autom.trim().compareTo("DANAS-AUTOM") == 0) {
			JB_ok.doClick();
		}
		if (p_autom.trim().compareTo("CTRL-DANAS-AUTOM") == 0) {
			JB_ok.doClick();
		}
		// Both CSV automation modes go through the plain CSV button, so they produce the slot 18 =
		// "" variant.
		if (p_autom.trim().compareTo("CSV-AUTOM") == 0) {
			wexport.doClick();
		}
		if (p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0) {
			wexport.doClick();
		}
	}

	/**
	 * Renders date cells with the same dateFormat pattern as the date fields, aligned right.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			// Reads the enclosing frame's dateFormat at the moment the renderer is created.
			formatter = new SimpleDateFormat(dateFormat);
		}

		/**
		 * Ovo se poziva za svaki font renderer i formatter
		 * 
		 * @param value
		 * 
		 *            Nastavak sa razrade <code>value</code> obavlja
		 *            <code>getTableCellRendererComponent</code> u
		 *            <code>DefaultTableCellRenderer</code> objektu. Potrebno
		 *            je samo da definira format teksta koji ce njegov metod
		 *            <code>setValue</code> postaviti na labelu koja se vraca iz
		 *            <code>getTableCellRendererComponent</code>.
		 */
		public void setValue(Object value) {
			// The default-locale formatter is used only if the formatter has become null, because
			// the constructor always sets one.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(RIGHT);
			}
			// A null cell shows as empty text instead of being passed to the formatter.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
		}
	}

	/**
	 * Renders numeric cells right-aligned with a DecimalFormat pattern.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			this.setHorizontalAlignment(JLabel.RIGHT);
		}

		/**
		 * Ovo se poziva za svaki font renderer i formatter
		 * 
		 * @param value
		 * 
		 *            Nastavak sa razrade <code>value</code> obavlja
		 *            <code>getTableCellRendererComponent</code> u
		 *            <code>DefaultTableCellRenderer</code> objektu. Potrebno
		 *            je samo da definira format teksta koji ce njegov metod
		 *            <code>setValue</code> postaviti na labelu koja se vraca iz
		 *            <code>getTableCellRendererComponent</code>.
		 */
		public void setValue(Object value) {
			// Cells must hold Double; any other non-null type throws ClassCastException here, and
			// null shows as empty text.
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Shows a modal save dialog that starts in c:\ with the suggested name "CSV-" + par + ".csv".
	 * It returns true and sets outFile and bcsv only when the user picks a file. Cancel returns
	 * false, and so does an exception, which is only printed.
	 */
	private boolean select_CSV(String par) {
		try {
			bcsv = false;
			FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("CSV-" + par.trim() + ".csv");
			saveFile.setVisible(true);
			// rezultat
			if (saveFile.getFile() == null) {
				return false;
			}
			// The directory returned by FileDialog ends with a separator, so plain concatenation
			// gives the full path, for example "c:\" + "CSV-Statistika-.csv".
			outFile = saveFile.getDirectory() + saveFile.getFile();
			bcsv = true;
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	// Vraca opcije programa iz tchk
	public Vector getRFileStats() {
		// Loads the option rows for this company and program Mp70p01, ordered by redni. Each row
		// becomes a two-element Vector holding the description text and a Boolean. Any exception,
		// including a null status, makes it return null, which MyTableModel.getRowCount turns into
		// zero rows.
		try {
			String sql = "select "
				+ "t1.poduzece   , "
				+ "       t1.program    , "
				+ "       t1.redni      , "
				+ "       t1.opis       , "
				+ "       t1.status       "
				+ " from tchk t1 "
				+ " where "
				+ "              poduzece =  ? and "
				+ "  program  = 'Mp70p01' "
				+ " order by 1,2,3";

			Fun.MyDebug("---Rgetfilestats=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();

			Vector red = null;

			int i = 0;
			while (rs.next()) {
				red = new Vector();

				// Element 0 is the option text shown in column 0 and element 1 is the Boolean
				// shown as the check box in column 1.
				red.add(rs.getString("opis")); // Opis

				// status 0 NE,!=0 DA, Autom
				if (p_autom.trim().compareTo("CTRL-DANAS-AUTOM") != 0) {
					// In normal modes, status "0" (after trimming) means unchecked and any other
					// value means checked.
					if (rs.getString(5).trim().compareTo("0") == 0) {
						red.add(new Boolean(false));
					} else {
						red.add(new Boolean(true));
					}
				} else { // CTRL-DANAS-AUTOM: odabran je samo prvi red
					// In CTRL-DANAS-AUTOM, only the first row in redni order is checked and every
					// other row is unchecked, whatever its stored status.
					if (i == 0) {
						red.add(new Boolean(true));
					} else {
						red.add(new Boolean(false));
					}
				}

				results.add(red);
				i++; // programsko brojanje
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

	// Vraca popis trgovina
	public Object[][] getTrgovine() {
		// The FILTER check value is a comma-separated list of store codes to leave out; it is put
		// into the SQL text as it stands, and an empty value adds no condition.
		String pom = Fun.GetCheck(con, w_poduzece, "Mp70p01", "FILTER"); // ( x, y1, y2, z )
		String filter = "";
		if (pom.trim().compareTo("") != 0) {
			// For example, FILTER "3, 7" adds " and t1.siftrg not in ( 3, 7) ", so stores 3 and 7
			// are left out of both the count and the list.
			filter = " and  t1.siftrg  not in ( " + pom + ") ";
		}

		// brojanje trgovina
		try {
			// A first query counts the matching stores so the array can be sized before the second
			// query fills it.
			String sql_count = " select count(*)  "
				+ " from ttrgovin t1  "
				+ " where  " +
				"               t1.poduzece  = ? and "
				+ " t1.siftrg  between ? and ? "
				+ filter;
			Fun.MyDebug(sql_count);
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			stmt_count.setString(2, w_trgod.getText());
			stmt_count.setString(3, w_trgdo.getText());
			ResultSet rs1 = stmt_count.executeQuery();
			if (rs1.next()) {
				// A count query with no result row gives 0, which makes an empty table.
				wbrojac = rs1.getInt(1);
			} else {
				wbrojac = 0;
			}
			rs1.close();
			stmt_count.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The array has wbrojac rows and 25 columns: 0 is the row index, 1 the store code, 2 the
		// partner code and 3 to 24 are Double accumulators that start at 0.
		Object[][] t_trgovine = new Object[wbrojac][25];

		// Popunjavanje sva polja u 0
		int i = 0;
		for (i = 0; i < wbrojac; i++) {
			t_trgovine[i][0] = new Integer(i); // red 0..n
			t_trgovine[i][1] = new Integer(0); // trgovina
			t_trgovine[i][2] = new Integer(0); // partner

			t_trgovine[i][3] = new Double(0.);
			t_trgovine[i][4] = new Double(0.);
			t_trgovine[i][5] = new Double(0.);
			t_trgovine[i][6] = new Double(0.);
			t_trgovine[i][7] = new Double(0.);

			t_trgovine[i][8] = new Double(0.);

			t_trgovine[i][9] = new Double(0.);
			t_trgovine[i][10] = new Double(0.);
			t_trgovine[i][11] = new Double(0.);
			t_trgovine[i][12] = new Double(0.);

			t_trgovine[i][13] = new Double(0.);
			t_trgovine[i][14] = new Double(0.);

			t_trgovine[i][15] = new Double(0.);
			t_trgovine[i][16] = new Double(0.);
			t_trgovine[i][17] = new Double(0.);

			t_trgovine[i][18] = new Double(0.);
			t_trgovine[i][19] = new Double(0.);
			t_trgovine[i][20] = new Double(0.);
			t_trgovine[i][21] = new Double(0.);
			t_trgovine[i][22] = new Double(0.);
			t_trgovine[i][23] = new Double(0.);
			t_trgovine[i][24] = new Double(0.);
		}

		i = 0;

		// Dohvat podataka
		try {
			// Same company, range and filter as the count, ordered by siftrg, so row i holds the
			// i-th store in ascending code order.
			String sql_count = " select "
				+ "     siftrg ,  "
				+ "  sifpart "
				+ "  from ttrgovin t1 "
				+ " where  "
				+ "              t1.poduzece  = ? and "
				+ " t1.siftrg  between ? and ? "
				+ filter
				+ " order by siftrg asc      ";
			Fun.MyDebug(sql_count);
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			stmt_count.setString(2, w_trgod.getText());
			stmt_count.setString(3, w_trgdo.getText());

			ResultSet rs1 = stmt_count.executeQuery();
			i = 0;

			// Only columns 1 and 2 are filled from the database; the index and the zero
			// accumulators set above stay as they are.
			while (rs1.next()) {
				// siftrg
				t_trgovine[i][1] = new Integer(Fun.myGetInt(rs1, "siftrg"));
				// sifpart
				t_trgovine[i][2] = new Integer(Fun.myGetInt(rs1, "sifpart"));
				i++;
			}
			rs1.close();
			stmt_count.close();

			return t_trgovine;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// On a query failure the array is still returned, with whatever rows were filled and zeros
		// in the rest.
		return t_trgovine;
	}

	// Vraca imena stupaca
	public Vector getRFileStats_names() {
		// Column headers for the option table; the two entries match the two elements of each
		// getRFileStats row.
		Vector results = new Vector();
		results.add(Fun.Convert("Opis"));
		results.add(Fun.Convert("Da/Ne"));

		return results;
	}

	/**
	 * Reloads the option table from tchk through its model and then restores the 30-pixel row
	 * height; the p_prg argument is not used.
	 */
	public void pomrefreshR(String p_prg)
	{
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		((MyTableModel) jracun.getModel()).pomrefresh();

		// Setting the height in every row of table
		int i = 0;
		// A full data change makes JTable drop per-row heights, so they are set again here for the
		// new row count.
		int wbr = jracun.getRowCount();
		Fun.MyDebug("=??=======" + wbr);
		for (i = 0; i < wbr; i++) {
			Fun.MyDebug("=??=======" + i);
			jracun.setRowHeight(i, 30);
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	// Table
	class MyTableModel extends DefaultTableModel {
		/**
		 * Both vectors are replaced as a whole by pomrefresh; data may be null when getRFileStats
		 * failed.
		 */
		private Vector columnNames;

		private Vector data;

		/**
		 * The columns and rows are loaded from the database when the model is created, through the
		 * enclosing frame's con.
		 */
		MyTableModel() {
			columnNames = getRFileStats_names(); // imena
			data = getRFileStats(); // sto treba ispisati
		}

		public int getColumnCount() {
			return columnNames.size();
		}

		public int getRowCount() {
			// A null data vector, left by a failed load, shows as an empty table instead of
			// throwing.
			try {
				return data.size();
			} catch (Exception e) {
				return 0;
			}
		}

		public String getColumnName(int col) {
			return (String) columnNames.get(col);
		}

		/**
		 * Each row is a Vector whose element index is the column index.
		 */
		public Object getValueAt(int row, int col) {
			Vector pom = (Vector) data.get(row);
			Object pom1 = pom.get(col);
			return pom1;
		}

		/**
		 * The column class is taken from the first row, so column 1 reports Boolean and is drawn
		 * and edited as a check box.
		 */
		public Class getColumnClass(int c) {
			Vector pom = (Vector) data.get(0);
			Object pom1 = pom.get(c);
			return pom1.getClass();
		}

		/**
		 * The description in column 0 is read-only; only the yes/no column can be toggled.
		 */
		public boolean isCellEditable(int row, int col) {
			// Note that the data/cell address is constant,
			// no matter where the cell appears onscreen.
			if (col < 1) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * Replaces the cell in the row's Vector and notifies the table, so the change lives only
		 * in memory until a report reads the table.
		 */
		public void setValueAt(Object value, int row, int col) {
			if (DEBUG) {
				System.out.println("Setting value at " + row + "," + col + " to " + value + " (an instance of " + value.getClass() + ")");
			}

			Vector pom = (Vector) data.get(row);
			Object pom_v = pom.get(col);

			// The row Vector is changed in place; writing it back into data afterwards keeps the
			// same object in the same slot.
			pom.setElementAt(value, col);

			data.setElementAt(pom, row);
			fireTableCellUpdated(row, col);

			if (DEBUG) {
				System.out.println("New value of data:");
				printDebugData();
			}
		}

		// refresh ove tabele (jRacun)
		public void pomrefresh() {
			// metadata
			columnNames = getRFileStats_names(); // imena
			// data
			data = getRFileStats(); // sto treba ispisati
			// A full data change is fired because both the row count and the column names may
			// differ after a reload.
			this.fireTableDataChanged(); // ovo je refresh
		}

		/**
		 * Called only when DEBUG is true, and it prints a fixed line.
		 */
		private void printDebugData() {
			System.out.println("-----debug data jos ne radi nistaaa--------");
		}
	}

	// ====Main dio ekrana

	public void main_1(String[] args) {

		// Reloads the arguments, config and connection into this instance, then builds a second
		// frame from the same arguments and shows it. The second frame opens its own connection in
		// its constructor.
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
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

			// Connection with Server
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Only this new frame is made visible; the instance that ran main_1 stays hidden.
			tf = new Mp70p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	/**
	 * Builds a first frame, whose constructor already runs any automation mode and may exit, and
	 * then calls main_1 on it to build and show the visible frame.
	 */
	public static void main(String[] args) {
		try {
			Mp70p01 m = new Mp70p01(args);
			m.main_1(args);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
