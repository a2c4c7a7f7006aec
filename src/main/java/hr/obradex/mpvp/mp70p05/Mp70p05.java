/*
 * Builds a Swing parameter window for a report of articles that have not been sold within a range
 * of days. The constructor reads seven positional arguments, loads settings through IniXml and
 * opens a JDBC connection. It then lays out the filters (stores, articles, goods groups, date,
 * item range, day range, supplier and sort choice) beside a two-column option table filled from
 * tchk rows for program Mp70p05. The print button copies the filter texts into a parameter array
 * and starts Mp70p05_1 and/or Mp70p05_2 according to the check boxes in table rows 0 and 1. The
 * connection con and the company field must be set before any table model is built, because every
 * query method reads them.
 */
package hr.obradex.mpvp.mp70p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Window class; the constructor and main_1 take args[0]..args[6] in the order listed below, and
 * each of the seven is required.
 */
public class Mp70p05 extends MyJFrame {
	/**
	 *  Artikli koji nisu prodavani vi\u0161e od...
	 *
		parametri se prenose na nacin :
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
	*/

	public String w_prghelp = "Mp70p05";
	/**
	 * Settings filled from IniXml in the constructor and again in main_1; a key that is not
	 * configured is left as "N/A".
	 */
	public String helpDirectory = "";	
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern for the date fields and DateRenderer; the constructor replaces it from
	 * configuration, and main_1 does not reread it.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;
	/**
	 * Store count set by getTrgovine; if its count query fails, the array is sized from whatever
	 * value this field already held, starting at 999.
	 */
	public int wbrojac = 999;
	/**
	 * Message label; it is created near the end of the constructor, after the listeners that use
	 * it, and those listeners read the field only when they run.
	 */
	protected JLabel poruka;

	public  String sql_where = " ";
	/**
	 * Context values; the defaults are replaced by args before any query binds them as integers.
	 */
	public  String w_poduzece   = "0";
	public  String w_nivo       = "0";
	public  String w_skladiste  = "0";
	public  String w_trgovina   = "0";
	public  String w_godina     = "0";
	public  String w_status  = "0";
	public  String w_operater  = "";
	public int w_z=0;

	public JFrame tf;
	/**
	 * Self-reference used for sizing and centering the frame.
	 */
	Mp70p05 f1;
	/**
	 * Hidden search field; on focus loss its text is compared with the TRAY_ID check value.
	 */
	public JFormattedTextField w_trazi;
	public JLabel l_trazi;

	/**
	 * Filter fields; the print button sends their displayed text, not their parsed values.
	 */
	public JFormattedTextField  w_trgod ;
	public JFormattedTextField  w_trgdo ;
	public JFormattedTextField  w_sifartod ; // za artikle
	public JFormattedTextField  w_sifartdo ; // za artikle
	public JFormattedTextField  w_robod ;
	public JFormattedTextField  w_robdo ;
	public JFormattedTextField  w_datumod ;
	public JFormattedTextField  w_datumdo ;
	public JFormattedTextField  w_brojst ;
	public JFormattedTextField  w_brojstdo ;
	public JFormattedTextField  w_neod ;
	public JFormattedTextField  w_nedo ;
	public JFormattedTextField  w_sifpart ;

	/**
	 * Combos bound to the matching code fields.
	 */
	public Trobgrup_Combo Crobod ;
	public Trobgrup_Combo Crobdo ;
	public Tpartner_Combo Csifpart ;

	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();;
	/**
	 * Assigned a MyTableModel in the constructor; the JTable receives a separate local instance,
	 * so tchk is queried twice at start-up.
	 */
	DefaultTableModel _Rmodel ; 
	Vector columnNames;
	Vector Rtitles ;

	/**
	 * Option table: column 0 holds a description String and column 1 a Boolean; the print button
	 * reads column 1 of rows 0 and 1.
	 */
	public JTable jracun ;
	/**
	 * Program name bound by mje_slog in its update; it starts empty and is handed to pomrefreshR
	 * by the refresh button.
	 */
	public String w_prikazan_prg = "";
	public int w_y = 0;

	// Fontovi za ispis tabele
	private Font numericFont;
	private Font labelFont;
	private Font tableFont;
	private Font totalFont;

	String s_table = "";
	/**
	 * Subquery condition requiring at least one tchk row with the same company and program as t1.
	 */
	String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0" ;
	JButton B_brisi = null;

	JButton B_ispravi_sta = null;

	/**
	 * When true, setValueAt prints the old and new cell values.
	 */
	private boolean DEBUG = false; // ukljucuje debug ispis u modelu tabele

	// podaci o trgovinama
	public Object[][] t_trgovine;

	// podaci o opcijama
	public JCheckBox b_robna_grupa ;
	public JCheckBox b_dani ;
	/**
	 * Read from check Kljuc_001 / PRIMKA_VETURA; any failure, such as a missing or non-numeric
	 * value, leaves 0.
	 */
	public int w_primka_vetura = 0; // postavka PRIMKA_VETURA
	// by default 0

	public Mp70p05(String[] args) throws ParseException {

		// Sets the title before sizing, so the centered frame already has its final caption.
		super.setTitle("Artikli koji nisu prodavani vi\u0161e od...");

		f1 = this;
		f1.setSize(1024, 768);

		/** Centriranje Frame-a */
		Fun.center(f1);
		// Fewer than seven arguments throws ArrayIndexOutOfBoundsException here, before any window
		// is built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];

		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// A failed configuration load is only printed; the get calls below then fall back to their
		// defaults.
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

		// If loading the driver or connecting fails, con stays null; getRFileStats then returns
		// null and MyTableModel reports zero rows through its catch.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			// Prints the driver, URL and user to help diagnose a failed connection; the password
			// is not printed.
			System.out.println("1=" + dbDriver);
			System.out.println("2=" + dbUrl);
			System.out.println("3=" + dbUser);

			System.out.println(sqle.getMessage());
		}

		// Builds a model that queries tchk, so it must follow the connection step above.
		this._Rmodel = new MyTableModel();

		// Empty closing handler; what closing does comes from the frame's default close operation.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// trim() runs before parseInt; a null check value raises an exception that the catch turns
		// into 0.
		try {
			w_primka_vetura = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Kljuc_001", "PRIMKA_VETURA").trim());
		} catch (Exception ep) {
			w_primka_vetura = 0;
		}

		// Definicija fontova

		numericFont = new Font("Helvetica", Font.BOLD, 20);
		labelFont = new Font("Helvetica", Font.BOLD, 20);
		tableFont = new Font("Helvetica", Font.PLAIN, 20);
		totalFont = new Font("Helvetica", Font.BOLD, 50);

		DecimalFormat f = new DecimalFormat("####,##0.00");
		// Twenty '*' mask characters accept any twenty characters.
		final MaskFormatter f_trazi = new MaskFormatter("********************");
		// None of these patterns has a grouping separator, so 12345 shows as "12345" rather than
		// "12,345".
		final DecimalFormat f_siftrg = new DecimalFormat("###0");
		final DecimalFormat f_sifart = new DecimalFormat("########0");
		final DecimalFormat f_sifrogr = new DecimalFormat("###0");
		final DecimalFormat f_brojst = new DecimalFormat("#####0");

		w_trazi = new JFormattedTextField(f_trazi);
		w_trazi.setValue(new String(""));

		l_trazi = new JLabel(Fun.Convert("Tra\u017ei"));

		w_trazi.setColumns(15);

		w_trgod = new JFormattedTextField(f_siftrg);
		// Both store fields start at the caller's store from args[3], so the default range covers
		// one store; a non-numeric args[3] throws NumberFormatException out of the constructor.
		w_trgod.setValue(new Integer(Integer.parseInt(w_trgovina)));
		JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
		w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgod.setColumns(3);
		// Store picker tied to w_trgod; it is given width 15 and the company parsed from args[0].
		Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer
				.parseInt(w_poduzece));
		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Integer(Integer.parseInt(w_trgovina)));
		JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
		w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgdo.setColumns(3);
		Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer
				.parseInt(w_poduzece));

		// ARTIKLI
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));
		w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartod.setColumns(5);
		TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod, 25,
				w_poduzece);

		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifartdo.setValue(new Integer(999999999));
		w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifartdo.setColumns(5);
		TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo, 25,
				w_poduzece);

		// Goods group range defaults to 0..9999, that is, all four-digit codes.
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robod.setValue(new Integer(0));
		w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));

		Crobod = new Trobgrup_Combo(w_robod, 15, Integer
				.parseInt(w_poduzece));
		w_robod.setColumns(3);
		w_robdo = new JFormattedTextField(f_sifrogr);
		w_robdo.setValue(new Integer(9999));
		w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer
				.parseInt(w_poduzece));
		w_robdo.setColumns(3);

		// Default vrijednost za datum u polja
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new Date());
		JLabel l_datumod = new JLabel(Fun.Convert("Za datuma"));

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumod.setColumns(6);

		// The upper date stays hidden; the print button sends w_datumod's text as both par[13] and
		// par[14].
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));

		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_datumdo.setColumns(6);
		w_datumdo.setVisible(false);
		l_datumdo.setVisible(false);

		// Item range defaults to 1..9999.
		w_brojst = new JFormattedTextField(f_brojst);
		w_brojst.setValue(new Integer(1));
		w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
		w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
		w_brojst.setColumns(5);

		w_brojstdo = new JFormattedTextField(f_brojst);
		w_brojstdo.setValue(new Integer(9999));
		w_brojstdo.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
		w_brojstdo.setToolTipText(Fun
				.Convert("Od koje do koje  stavaka da prikazemo ?"));
		w_brojstdo.setColumns(5);

		// Unsold-days range; both bounds start at 0 and are sent as par[20] and par[21].
		w_neod = new JFormattedTextField(f_brojst);
		w_neod.setValue(new Integer(0));
		w_neod.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_neod = new JLabel(Fun.Convert("Neprodavani od"));
		w_neod.setToolTipText(Fun.Convert("Minimalno koliko dana nisu prodavani ?"));
		w_neod.setColumns(5);

		w_nedo = new JFormattedTextField(f_brojst);
		w_nedo.setValue(new Integer(0));
		w_nedo.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_nedo = new JLabel(Fun.Convert("Do"));
		w_nedo.setToolTipText(Fun.Convert("Maksimalno koliko dana nisu prodavani ?"));
		w_nedo.setColumns(5);

		// Supplier code starts at 0 and is sent as par[19].
		final DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		JLabel l_sifpart = new JLabel(Fun.Convert("Za dobavlja\u010da "));
		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
		w_sifpart.setColumns(4);

		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

		// Definicija parametara sortiranja

		b_robna_grupa = new JCheckBox();
		JLabel l_robna_grupa = new JLabel(Fun
				.Convert("Sort po robnoj grupi "));
		b_robna_grupa.setSelected(false);

		b_dani = new JCheckBox();
		JLabel l_dani = new JLabel(Fun.Convert("Sort po broju dana na zalihi "));
		b_dani.setSelected(false);

		// Both boxes start unselected; once one is chosen, the group keeps exactly one selected,
		// so par[22] and par[23] cannot both be "1".
		ButtonGroup g_sort = new ButtonGroup();
		g_sort.add(b_dani);
		g_sort.add(b_robna_grupa);

		//tabela

		DefaultTableModel _Rmodel = new MyTableModel();

		jracun = new JTable(_Rmodel);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		// Auto-resize is off, so the preferred widths 435 and 80 are kept and the pane scrolls
		// sideways if needed.
		jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jracun.setColumnSelectionAllowed(false);

		JScrollPane jspr = new JScrollPane(jracun);
		jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		Font labelfont = new Font("Dialog", Font.BOLD, 15);

		jracun.getTableHeader().setFont(pomfont);
		// getColumn(0) and getColumn(1) rely on getRFileStats_names always returning two names.
		jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
		jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
		jracun.setFont(pomfont);

		// Row heights can only be set after the model has loaded its rows; pomrefreshR repeats
		// this step because a data-changed event resets the heights.
		int i = 0;
		int wbr = jracun.getRowCount();
		for (i = 0; i < wbr; i++) {
			jracun.setRowHeight(i, 30);
		}

		// botuni

		JButton JB_ok = new JButton("\u0160tampa");
		JB_ok.setMnemonic(KeyEvent.VK_P);

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// Akcije za botune

		JB_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// 37 slots; only 0..23 are filled below.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// The operator value replaces this placeholder in par[6] before anything reads it.
				par[6] = "Mp70p05_1";
				try {
					par[6] = w_operater;
					
					// Slots 7/8 articles, 9/10 the constant range 0..9999, 11/12 groups, 13/14
					// date, 15/16 stores, 17/18 items, 19 supplier, 20/21 unsold days.
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = "0";
					par[10] = "9999";
					par[11] = w_robod.getText();
					par[12] = w_robdo.getText();
					par[13] = w_datumod.getText();
					par[14] = w_datumod.getText();
					par[15] = w_trgod.getText();
					par[16] = w_trgdo.getText();
					par[17] = w_brojst.getText();
					par[18] = w_brojstdo.getText();
					par[19] = w_sifpart.getText();
					par[20] = w_neod.getText();
					par[21] = w_nedo.getText();
					
					// Sort flags: par[22] "1" for goods group, par[23] "1" for days in stock,
					// otherwise "0".
					par[22] = "0";
					par[23] = "0";

					if (b_robna_grupa.isSelected()) {
						par[22] = "1";
					}
					if (b_dani.isSelected()) {
						par[23] = "1";
					}

					// Needs at least two option rows; with only one row, report 1 may already have
					// started before getValueAt(1,1) throws, and the exception is only printed.
					try {
						if (((Boolean)jracun.getValueAt(0,1)).booleanValue()){
							// Each selected report gets the same par array; when both boxes are
							// checked, both run one after the other.
							Mp70p05_1 myprg = new Mp70p05_1();
							myprg.main(par);
						}

						if (((Boolean)jracun.getValueAt(1,1)).booleanValue()){
							Mp70p05_2 myprg = new Mp70p05_2();
							myprg.main(par);
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Search action; it only resets the message label to red converted empty text.
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp70p05_6";
				try {

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Reloads the option table for the program held in w_prikazan_prg.
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefreshR(w_prikazan_prg);
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Help path example: with helpDirectory "/help" this gives "/help/Mp70p05.pdf"; an
				// unset key gives "N/A/Mp70p05.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// On leaving the search field, the trimmed entry is compared with check Bl04p01_101 /
		// TRAY_ID; a failed lookup counts as "".
		w_trazi.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String pom = w_trazi.getText().trim();
				String pom1 = "";
				try {
					pom1 = Fun.GetCheck(con, w_poduzece, "Bl04p01_101",
							"TRAY_ID").trim();
				} catch (Exception sqle) {
					pom1 = "";
				}
				if (pom.compareTo(pom1) == 0) {

					// A match shows the two extra action buttons.
					B_brisi.setVisible(true);

					B_ispravi_sta.setVisible(true);

					w_trazi.setVisible(false);
					l_trazi.setVisible(false);
					w_trazi.setValue(new String());

				} else {
					// With or without a match, the search field and its label are hidden and the
					// entry is cleared.
					w_trazi.setVisible(false);
					l_trazi.setVisible(false);
					w_trazi.setValue(new String());

				}

			}
		});

		// Message line, centered inside the por panel.
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();

		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// definicija pozicije za containere

		JPanel textControlsPane = new JPanel();
		// Names on the left of each rule must match the keys passed to add() below; form fields
		// sit at left+10, +120 and +200, the table starts at left+470, and combos stop 30 px left
		// of it.
		String[] constraints = {

				"l_datumod.top=form.top+30",
				"l_datumod.left=form.left+10",
				"w_datumod.top=l_datumod.top",
				"w_datumod.left=l_datumod.right+20",

				"l_datumdo.top=l_datumod.top",
				"l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumod.top",
				"w_datumdo.left=l_datumdo.right+20",
				
				"l_trgod.top=l_datumod.bottom+35", "l_trgod.left=form.left+10",
				"w_trgod.top=l_trgod.top", "w_trgod.left=form.left+120",
				"Ctrgod.top=l_trgod.top", "Ctrgod.left=form.left+200",
				"Ctrgod.right=jspr.left-30",

				"l_trgdo.top=l_trgod.bottom+15", "l_trgdo.left=form.left+10",
				"w_trgdo.top=l_trgdo.top", "w_trgdo.left=form.left+120",
				"Ctrgdo.top=l_trgdo.top", "Ctrgdo.left=form.left+200",
				"Ctrgdo.right=jspr.left-30",

				"l_sifartod.top=l_trgdo.bottom+35",
				"l_sifartod.left=form.left+10", "w_sifartod.top=l_sifartod.top",
				"w_sifartod.left=form.left+120",
				"Csifartod.top=l_sifartod.top", "Csifartod.left=form.left+200",
				"Csifartod.right=jspr.left-30",

				"l_sifartdo.top=l_sifartod.bottom+15",
				"l_sifartdo.left=form.left+10", "w_sifartdo.top=l_sifartdo.top",
				"w_sifartdo.left=form.left+120",
				"Csifartdo.top=l_sifartdo.top", "Csifartdo.left=form.left+200",
				"Csifartdo.right=jspr.left-30",

				"l_robod.top=l_sifartdo.bottom+35", "l_robod.left=form.left+10",
				"w_robod.top=l_robod.top", "w_robod.left=form.left+120",
				"Crobod.top=l_robod.top", "Crobod.left=form.left+200",
				"Crobod.right=jspr.left-30",

				"l_robdo.top=l_robod.bottom+15", "l_robdo.left=form.left+10",
				"w_robdo.top=l_robdo.top", "w_robdo.left=form.left+120",
				"Crobdo.top=l_robdo.top", "Crobdo.left=form.left+200",
				"Crobdo.right=jspr.left-30",

				"l_brojst.top=l_robdo.bottom+35", "l_brojst.left=form.left+10",
				"w_brojst.top=l_brojst.top", "w_brojst.left=form.left+120",

				"l_brojstdo.top=l_robdo.bottom+35",
				"l_brojstdo.left=w_brojst.right+20",
				"w_brojstdo.top=l_brojst.top",
				"w_brojstdo.left=l_brojstdo.right+20",

				"l_neod.top=l_brojst.bottom+35", "l_neod.left=form.left+10",
				"w_neod.top=l_neod.top", "w_neod.left=form.left+120",

				"l_nedo.top=l_brojst.bottom+35", "l_nedo.left=w_neod.right+20",
				"w_nedo.top=l_neod.top", "w_nedo.left=l_nedo.right+20",

				"l_robna_grupa.top=l_neod.bottom+35",
				"l_robna_grupa.left=form.left+10",
				"b_robna_grupa.top=l_robna_grupa.top",
				"b_robna_grupa.left=form.left+200",

				"l_dani.top=l_robna_grupa.bottom+10",
				"l_dani.left=form.left+10", "b_dani.top=l_dani.top",
				"b_dani.left=form.left+200",

				"jspr.top=form.top+30", "jspr.left=form.left+470",
				"jspr.right=form.right-10", "jspr.bottom=form.bottom-150",

				"JB_ok.top=jspr.bottom+20", "JB_ok.left=jspr.left",

				"por.bottom=form.bottom-50", "por.hcenter=form.hcenter",
				"JB_trazi.bottom=form.bottom-8", "JB_trazi.left=form.left+140",
				"JB_help.bottom=JB_trazi.bottom", "JB_help.top=JB_trazi.top",
				"JB_help.left=JB_trazi.right+4",
				"JB_refres.bottom=JB_help.bottom", "JB_refres.top=JB_help.top",
				"JB_refres.left=JB_help.right+4" };

		// Layout driven by the constraint strings; debug output is off.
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

		textControlsPane.add("l_brojst", l_brojst);
		textControlsPane.add("w_brojst", w_brojst);
		textControlsPane.add("l_brojstdo", l_brojstdo);
		textControlsPane.add("w_brojstdo", w_brojstdo);
	
		textControlsPane.add("l_neod", l_neod);
		textControlsPane.add("w_neod", w_neod);
		textControlsPane.add("l_nedo", l_nedo);
		textControlsPane.add("w_nedo", w_nedo);

		textControlsPane.add("l_robna_grupa", l_robna_grupa);
		textControlsPane.add("b_robna_grupa", b_robna_grupa);
		
		textControlsPane.add("l_dani", l_dani);
		textControlsPane.add("b_dani", b_dani);
		
		textControlsPane.add("jspr", jspr);

		textControlsPane.add("JB_ok", JB_ok);
		textControlsPane.add("por", por);
		textControlsPane.add("JB_trazi", JB_trazi);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_refres", JB_refres);

		// The form panel becomes the whole content pane.
		setContentPane(textControlsPane);

	}

	/**
	 * Returns a new empty text pane.
	 */
	private JTextPane createTextPane() {

		JTextPane textPane = new JTextPane();


		return textPane;
	}

	
	/**
	 * Shows dates with the configured pattern, right-aligned; a null cell shows as "".
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			formatter = new SimpleDateFormat(dateFormat);

		}

		public void setValue(Object value) {

			// The constructor always sets formatter, so this fallback runs only if formatter is
			// later set to null.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));

			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Right-aligned number renderer; a null cell shows as "".
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			// The value must be a Double; any other non-null type throws ClassCastException.
			setText((value == null) ? "" : formatter.format(((Double) value)
					.doubleValue()));

		}
	}

	/*
	 * Metode za listanje podataka koje sluze za dohvaćanje podatka iz baze i
	 * formatiranje vektor vektora za prikaz u jTable
	 */

	public Vector getRFileStats() {

		// Reads this company's option rows for program Mp70p05 ordered by company, program and
		// redni, so list row i lines up with redni i+1 only when redni runs 1, 2, 3… without gaps.
		try {
			String sql = "select t1.poduzece   , "
					+ "       t1.program    , "
					+ "       t1.redni      , "
					+ "       t1.opis       , "
					+ "       t1.status        "
					+ "from tchk t1  where               poduzece =  ? "
					+ " and   program  = 'Mp70p05' "
					+ " order by 1,2,3";
			Fun.MyDebug("---Rgetfilestats=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric company code throws here, and the method returns null.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			Vector red = null;
			int i = 0;

			while (rs.next()) {
				red = new Vector();

				red.add(rs.getString("opis"));
				// A status that trims to "0" becomes false and anything else true, so "1" or "2"
				// both give a checked box; a null status throws, and the whole result is null.
				if (rs.getString(5).trim().compareTo("0") == 0) {
					red.add(new Boolean(false));
				} else {
					red.add(new Boolean(true));
				}
				results.add(red);
			}

			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A null result makes MyTableModel report zero rows.
			return null;
		}

	}

	/**
	 * Returns one 14-column row per store in the chosen range: index, store code, partner code and
	 * eleven Double zeros.
	 */
	public Object[][] getTrgovine() {

		try {
			String sql_count = " select count(*)  from ttrgovin t1  where                t1.poduzece  = ? "
					+ " and  t1.siftrg  between ? and ? ";
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
			stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));

			ResultSet rs1 = stmt_count.executeQuery();

			if (rs1.next()) {

				// The count sizes the array; a failed or non-numeric range keeps the previous
				// wbrojac.
				wbrojac = (rs1.getInt(1));

			} else {
				wbrojac = 0;

			}

			rs1.close();
			stmt_count.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		Object[][] t_trgovine = new Object[wbrojac][14];

		int i = 0;

		// Every row starts filled so callers never meet null cells, even when the second query
		// returns fewer stores than the count.
		for (i = 0; i < wbrojac; i++) {

			t_trgovine[i][0] = new Integer(i); // rbr
			t_trgovine[i][1] = new Integer(0); // trgovina
			t_trgovine[i][2] = new Integer(0); // sifpart
			
			t_trgovine[i][3] = new Double(0);
			t_trgovine[i][4] = new Double(0);
			t_trgovine[i][5] = new Double(0);

			t_trgovine[i][6] = new Double(0);
			t_trgovine[i][7] = new Double(0);
			t_trgovine[i][8] = new Double(0);

			t_trgovine[i][9] = new Double(0);
			t_trgovine[i][10] = new Double(0);
			t_trgovine[i][11] = new Double(0);

			t_trgovine[i][12] = new Double(0);
			t_trgovine[i][13] = new Double(0);

		}

		try {

			String sql_count = " select      siftrg ,    sifpart   from ttrgovin t1  where                t1.poduzece  = ? "
					+ " and  t1.siftrg  between ? and ? "
					+ " order by siftrg asc       ";
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
			stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));

			ResultSet rs1 = stmt_count.executeQuery();

			i = 0;
			// Rows follow siftrg order; with stores 5..7, rows become [0,5,p5], [1,6,p6],
			// [2,7,p7]. More rows than counted overflow the array, and the catch returns what was
			// filled.
			while (rs1.next()) {
				t_trgovine[i][1] = new Integer(Fun.myGetInt(rs1, "siftrg"));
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

		return t_trgovine;
	}

	/**
	 * Two fixed headers, which also fix the column count at 2.
	 */
	public Vector getRFileStats_names() {

		Vector results = new Vector();
		results.add(Fun.Convert("Opis"));
		results.add(Fun.Convert("Da/Ne"));

		return results;
	}

	// Pomoćna metoda za refresh tabele
	public void pomrefreshR(String p_prg) {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		((MyTableModel) (jracun.getModel())).pomrefresh();

		int i = 0;
		int wbr = jracun.getRowCount();
		Fun.MyDebug("=??=======" + wbr);
		for (i = 0; i < wbr; i++) {

			Fun.MyDebug("=??=======" + i);
			// New rows start at the default height, so each one is set to 30 again.
			jracun.setRowHeight(i, 30);

		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

	}

	/**
	 * Validation hook; it always returns true.
	 */
	private boolean ctrl_all() {
		return true;

	}

	/*
	 * Definicija MyTableModela koji nam treba da bi editirali tabelu
	 * pregledavanjem tchk
	 */
	class MyTableModel extends DefaultTableModel {
		private Vector columnNames;
		private Vector data;

		MyTableModel() {

			columnNames = getRFileStats_names();
			data = getRFileStats();
		}

		public int getColumnCount() {
			return columnNames.size();
		}

		public int getRowCount() {
			try {
				// The catch covers a null data vector from a failed query, which then shows as an
				// empty table.
				return (data.size());
			} catch (Exception e) {
				return (0);
			}
		}

		public String getColumnName(int col) {

			return (String) columnNames.get(col);
		}

		public Object getValueAt(int row, int col) {

			Vector pom = (Vector) data.get(row);
			Object pom1 = pom.get(col);
			// Logs each read with its row and column; a null cell would throw in toString().
			Fun.MyDebug("---getvalue--" + pom1.toString().trim() + "-" + row
					+ "-" + col);
			return (Object) pom1;

		}

		public Class getColumnClass(int c) {
			// Takes the class from row 0 (String, then Boolean), which makes JTable draw column 1
			// as a check box; with no rows, data.get(0) throws.
			Vector pom = (Vector) data.get(0);
			Object pom1 = pom.get(c);
			return (Class) pom1.getClass();

		}

		/*
		 * Prva kolona (opis) nije editabilna, ostale jesu
		 */

		public boolean isCellEditable(int row, int col) {

			// Only the description column is read-only.
			if (col < 1) {
				return false;
			} else {
				return true;
			}

		}

		/*
		 * Nova vrijednost se upisuje u vektor retka, a redak se vraca na
		 * svoje mjesto u podacima
		 */
		public void setValueAt(Object value, int row, int col) {
			if (DEBUG) {
				System.out.println("Setting value at " + row + "," + col
						+ " to " + value + " (an instance of "
						+ value.getClass() + ")");
			}

			Vector pom = (Vector) data.get(row);
			Object pom1 = pom.get(col);
			Fun.MyDebug("---getvalue--" + pom1.toString().trim() + "-" + row
					+ "-" + col);
			// The change stays in memory until ins_data writes it to tchk.
			pom.setElementAt(value, col);
			data.setElementAt(pom, row);

			// Tells listeners that this one cell changed, so the table repaints it.
			fireTableCellUpdated(row, col);

			if (DEBUG) {
				System.out.println("New value of data:");
				printDebugData();
			}
		}

		/**
		 * Reloads names and rows; fireTableDataChanged drops the custom row heights, which
		 * pomrefreshR then restores.
		 */
		public void pomrefresh() {

			columnNames = getRFileStats_names();

			data = getRFileStats();

			fireTableDataChanged();

		}

		/**
		 * Placeholder debug output; it prints only a fixed line.
		 */
		private void printDebugData() {
			System.out.println("-----debug data jos ne radi nistaaa--------");
		}
	}

	/* Snimanje podataka u bazu */
	public boolean ins_data(JTable jt) {

		int i = 0;

		int wbrojac = jt.getRowCount();
		for (i = 0; i < wbrojac; i++) {

			String pstatus = "";
				
			boolean strue = ((Boolean)jt.getValueAt(i,1)).booleanValue();
			if (strue){
				pstatus = "1";
			} else{
				pstatus = "0";
			}

			mje_slog(i+1, pstatus);

		}

		return true;
	}

	/**
	 * Updates one tchk row for this company and for program w_prikazan_prg; status "1" is bound as
	 * 1.
	 */
	private boolean mje_slog(int redni, String status) {

		try {

			PreparedStatement stmt = con
					.prepareStatement("update tchk  set  status  = ?   where             poduzece  =  ? "
							+ " and program   = ? "
							+ " and redni     =  ? ");

			stmt.setInt(1, Integer.parseInt(status));
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setString(3, w_prikazan_prg);
			stmt.setInt(4, redni);

			// The label turns green before the update runs, so it also turns green when the update
			// then fails.
			poruka.setForeground(Color.green.darker());

			stmt.executeUpdate();

			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Repeats the argument and connection setup on this instance, then builds and shows a new
	 * frame from the same args.
	 */
	public void main_1(String[] args) {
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

			try {
				String databaseDriverName = dbDriver;

				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The new frame repeats its own configuration, connection and table loading in its
			// constructor.
			tf = new Mp70p05(args);
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();

			System.out.println("Error in main");

		}

	}

	/**
	 * Entry point: builds one frame with args, and main_1 then builds and shows a second frame
	 * with the same args; main does not make the first one visible.
	 */
	public static void main(String[] args) {

		try {
			Mp70p05 m = new Mp70p05(args);
			m.main_1(args);
		} catch (Exception e) {
			e.printStackTrace();

			System.out.println("Error in main");

		}
	}

}
