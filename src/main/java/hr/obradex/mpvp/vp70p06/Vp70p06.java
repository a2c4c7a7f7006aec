/*
 * Builds a Swing filter window for a yearly turnover recap and hands the chosen filters to the
 * report class Vp70p06_1 or the CSV exporter Vp70p06_CSV. The constructor reads settings through
 * IniXml, opens a JDBC connection into con, builds the input fields with their lookup combos, and
 * places everything with XmFormLayout from a list of named edge constraints. The print and CSV
 * buttons each copy the session values and field texts into a positional String array, so the
 * receiving classes depend on each index keeping its meaning. A table on the right lists tchk rows
 * for this program through MyTableModel, which queries con and reloads when Refresh is pressed.
 * main builds an instance and calls main_1 on it, which reloads the arguments and settings and
 * then constructs and shows a new frame.
 */
package hr.obradex.mpvp.vp70p06;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Vp70p06 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button joins it with helpDirectory and adds ".pdf".
	 */
	public String w_prghelp = "Vp70p06";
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
	 * Default pattern, replaced in the constructor by the "dateFormat" setting; it drives both
	 * date fields and DateRenderer, so the dates sent to the report as text use this pattern.
	 */
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Opened in the constructor and in main_1; it stays null if loading the driver or connecting
	 * throws, and every query method below uses it directly.
	 */
	public Connection con;
	/**
	 * Row count for the array built in getTrgovine; it starts at 999 and keeps its previous value
	 * if the count query fails, and the array is still sized from it.
	 */
	public int wbrojac = 999;
	/**
	 * Status line shown under the table; the listeners that write to it are registered before it
	 * is created, which works because they run only after the constructor has finished.
	 */
	protected JLabel poruka;
	public String sql_where = " ";
	/**
	 * These seven session values come from command-line positions 0 to 6; w_poduzece must be
	 * numeric because it is parsed as an int for the combos and for every query.
	 */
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
	 * Points to this frame and serves as the owner of the save dialog in select_CSV.
	 */
	Vp70p06 f1;
	public JFormattedTextField w_trazi;
	public JLabel l_trazi;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_brojst;
	public JFormattedTextField w_brojstdo;
	public JFormattedTextField w_neod;
	public JFormattedTextField w_nedo;
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_sifpart;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public Tpartner_Combo Csifpart;
	public JCheckBox b_kunski;
	public JCheckBox b_devizni;
	public JCheckBox b_iznos;
	public JCheckBox b_pet;
	public JCheckBox b_pdv;
	public JCheckBox b_marza;
	public JCheckBox b_rabat;
	public JCheckBox bp_iznos;
	public JCheckBox bp_pet;
	public JCheckBox bp_pdv;
	public JCheckBox bp_marza;
	public JCheckBox bp_rabat;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * The constructor stores a MyTableModel here; the table itself is given a separate, locally
	 * created MyTableModel, and pomrefreshR works through the table's model.
	 */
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
	/**
	 * Correlated SQL fragment that keeps an outer row only if tchk has at least one row for the
	 * same company and program; it needs the outer table to use the alias t1.
	 */
	String s_where = " and (  select count(*) from tchk t2 where "
			+ " t2.poduzece = t1.poduzece and " + " t2.program  = t1.program"
			+ " ) > 0";
	JButton B_brisi = null;
	JButton B_ispravi_sta = null;
	private boolean DEBUG = false;
	public Object[][] t_trgovine;

	/**
	 * Entry point; args must hold at least seven entries, because the constructor and main_1 read
	 * positions 0 to 6, and any failure is printed here.
	 */
	public static void main(String[] args) {
		try {
			Vp70p06 m = new Vp70p06(args);
			m.main_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	// init
	public Vp70p06(String[] args) throws ParseException {
		super.setTitle("Rekapitulacija prometa po godinama");

		f1 = this;
		f1.setSize(1024, 768);
		Fun.center(f1);

		// Positional contract with the caller: company, level, warehouse, shop, year, status,
		// operator. With fewer than seven entries this throws ArrayIndexOutOfBoundsException, and
		// the frame is not built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// A failed load is only printed; each lookup below passes its own fallback value as the
		// second argument.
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

		try {

			String databaseDriverName = dbDriver;
			// Loads the JDBC driver named in the settings before connecting. On failure the
			// driver, URL and user are printed and con stays unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println("1=" + dbDriver);
			System.out.println("2=" + dbUrl);
			System.out.println("3=" + dbUser);
			System.out.println(sqle.getMessage());

		}

		// MyTableModel queries tchk in its constructor, so this must come after the connection is
		// opened; if that query fails the model ends up with no rows.
		_Rmodel = new MyTableModel();

		// Bock za utvrdjivanje pritiska x
		addWindowListener(new WindowAdapter() {
			// The handler is empty, so closing the window relies on the frame's own default close
			// operation.
			public void windowClosing(WindowEvent e) {
			}
		});

		// definicija fontova sa osnovnim fontom
		// U ovoj definiciji cemo se bazirati na velicini,
		numericFont = new Font("Helvetica", Font.BOLD, 20);
		labelFont = new Font("Helvetica", Font.BOLD, 20);
		tableFont = new Font("Helvetica", Font.PLAIN, 20);
		totalFont = new Font("Helvetica", Font.BOLD, 50);

		new DecimalFormat("####,##0.00");

		// Maske
		MaskFormatter f_trazi = new MaskFormatter("********************");
		// These integer patterns have no grouping separator, so getText on these fields returns
		// plain digits that Integer.parseInt accepts, for example in getTrgovine.
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		DecimalFormat f_brojst = new DecimalFormat("#####0");

		// Definicija Organizacijskog dijela
		// Formatted text fields...

		w_trazi = new JFormattedTextField(f_trazi);
		w_trazi.setValue(new String(""));
		l_trazi = new JLabel(Fun.Convert("Traži"));
		w_trazi.setColumns(15);

		w_trgod = new JFormattedTextField(f_siftrg);
		w_trgod.setValue(new Integer(0));
		JLabel l_trgod = new JLabel(Fun.Convert("Od skladišta"));
		w_trgod.setHorizontalAlignment(JTextField.RIGHT);
		w_trgod.setColumns(3);
		// The combo is bound to the text field next to it and is given the company number;
		// Integer.parseInt throws NumberFormatException here if the first argument is not numeric.
		Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer
				.parseInt(w_poduzece));

		w_trgdo = new JFormattedTextField(f_siftrg);
		// The defaults 0 and 9999 leave the warehouse range wide open until the user narrows it;
		// getTrgovine reads both fields as the bounds of a BETWEEN.
		w_trgdo.setValue(new Integer(9999));
		JLabel l_trgdo = new JLabel(Fun.Convert("Do skladišta"));
		w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
		w_trgdo.setColumns(3);
		Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer
				.parseInt(w_poduzece));

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));
		w_sifartod.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
		// The tooltip text passes through Fun.Convert as written, like every other label string in
		// this window.
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartod.setColumns(5);
		TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod, 25,
				w_poduzece);

		w_sifartdo = new JFormattedTextField(f_sifart);
		// The default upper bound 999999999 fits the nine-digit pattern and, together with 0,
		// spans every article code unless narrowed.
		w_sifartdo.setValue(new Integer(999999999));
		w_sifartdo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifartdo.setColumns(5);
		TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo, 25,
				w_poduzece);

		w_robod = new JFormattedTextField(f_sifrogr);
		w_robod.setValue(new Integer(0));
		w_robod.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		// The goods-group combos are stored in fields, unlike the warehouse and article combos,
		// which are only local variables added to the panel.
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(w_poduzece));
		w_robod.setColumns(3);

		w_robdo = new JFormattedTextField(f_sifrogr);
		w_robdo.setValue(new Integer(9999));
		w_robdo.setHorizontalAlignment(JTextField.RIGHT);
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(w_poduzece));
		w_robdo.setColumns(3);

		w_datumod = new JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		w_datumod.setValue(new Date());
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumod.setColumns(6);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_datumdo.setColumns(6);
		// Derives the start date from today's date and the session year: the day is set to 1, the
		// month to 0 (January) and the year to w_godina. For year Y, the start field shows the
		// first of January of Y with today's time of day, while the end field keeps today's date.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(w_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		w_brojst = new JFormattedTextField(f_brojst);
		// Default item range 1 to 100; the two texts go to the report as positions 17 and 18.
		w_brojst.setValue(new Integer(1));
		w_brojst.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
		w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));

		w_brojst.setColumns(5);
		w_brojstdo = new JFormattedTextField(f_brojst);
		w_brojstdo.setValue(new Integer(100));
		w_brojst.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
		w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
		w_brojstdo.setColumns(5);

		w_neod = new JFormattedTextField(f_brojst);
		w_neod.setValue(new Integer(60));
		w_neod.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_neod = new JLabel(Fun.Convert("Neprodavani od"));
		w_neod.setToolTipText(Fun.Convert("Minimalno koliko dana nisu prodavani ?"));
		w_neod.setColumns(5);
		w_nedo = new JFormattedTextField(f_brojst);
		w_nedo.setValue(new Integer(999));
		w_nedo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_nedo = new JLabel(Fun.Convert("Do"));
		w_nedo.setToolTipText(Fun.Convert("Maksimalno koliko dana nisu prodavani ?"));
		w_nedo.setColumns(5);

		MaskFormatter f_naziv = new MaskFormatter("******************************");
		w_uvjet = new JFormattedTextField(f_naziv);
		// This text is passed unchanged as position 20. The label and tooltip present it as the
		// contents of an SQL in ( ) list of quoted codes, such as 'R' or 'R','A'.
		w_uvjet.setValue(new String("'R'"));
		JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( "));
		w_uvjet.setToolTipText(Fun.Convert("Može in( 'R' ,'A' , 'U') "));
		w_uvjet.setColumns(20);

		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		JLabel l_sifpart = new JLabel(Fun.Convert("Za kupca"));
		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca  "));
		w_sifpart.setColumns(4);
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

		b_kunski = new JCheckBox();
		b_kunski.setToolTipText(Fun.Convert("Kunske izdatnice"));
		// Domestic invoices are selected by default and foreign-currency ones are not; they map to
		// positions 21 and 22 as "1" or "0".
		b_kunski.setSelected(true);
		JLabel l_kunski = new JLabel(Fun.Convert("Fakture "));

		b_devizni = new JCheckBox();
		b_devizni.setToolTipText(Fun.Convert("Devizne fakture preračunate u kune po tečaju iz dokumenta"));
		b_devizni.setSelected(false);
		JLabel l_devizni = new JLabel(Fun.Convert("Devizne Fakture "));

		// The five content flags (amount, Pet, VAT, margin, discount) map to positions 30 to 34.
		// The five sign flags labelled " X -1 " below map to positions 35 to 39.
		b_iznos = new JCheckBox();
		b_iznos.setToolTipText(Fun.Convert("Iznos"));
		b_iznos.setSelected(true);
		JLabel l_iznos = new JLabel(Fun.Convert("Iznos"));

		b_pet = new JCheckBox();
		b_pet.setToolTipText(Fun.Convert("Pet"));
		b_pet.setSelected(false);
		JLabel l_pet = new JLabel(Fun.Convert("Pet"));

		b_pdv = new JCheckBox();
		b_pdv.setToolTipText(Fun.Convert("Pdv"));
		b_pdv.setSelected(false);
		JLabel l_pdv = new JLabel(Fun.Convert("Pdv"));

		b_marza = new JCheckBox();
		b_marza.setToolTipText(Fun.Convert("Marža"));
		b_marza.setSelected(false);
		JLabel l_marza = new JLabel(Fun.Convert("Marža"));

		b_rabat = new JCheckBox();
		b_rabat.setToolTipText(Fun.Convert("Rabat"));
		b_rabat.setSelected(false);
		JLabel l_rabat = new JLabel(Fun.Convert("Rabat"));

		bp_iznos = new JCheckBox();
		bp_iznos.setSelected(false);
		bp_iznos.setToolTipText(Fun.Convert("Negativan predznak"));
		JLabel lp_iznos = new JLabel(Fun.Convert(" X -1 "));

		bp_pet = new JCheckBox();
		bp_pet.setSelected(false);
		bp_pet.setToolTipText(Fun.Convert("Negativan predznak"));
		JLabel lp_pet = new JLabel(Fun.Convert(" X -1 "));

		bp_pdv = new JCheckBox();
		bp_pdv.setSelected(false);
		bp_pdv.setToolTipText(Fun.Convert("Negativan predznak"));
		JLabel lp_pdv = new JLabel(Fun.Convert(" X -1 "));

		bp_marza = new JCheckBox();
		bp_marza.setSelected(false);
		bp_marza.setToolTipText(Fun.Convert("Negativan predznak"));
		JLabel lp_marza = new JLabel(Fun.Convert(" X -1 "));

		bp_rabat = new JCheckBox();
		bp_rabat.setSelected(false);
		bp_rabat.setToolTipText(Fun.Convert("Negativan predznak"));
		JLabel lp_rabat = new JLabel(Fun.Convert(" X -1 "));

		// Definicija liste i ispisa liste
		// Editores
		DefaultTableModel _Rmodel = new MyTableModel();
		jracun = new JTable(_Rmodel);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jracun.setColumnSelectionAllowed(false);
		JScrollPane jspr = new JScrollPane(jracun);
		jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		Font tahoma = new Font("Dialog", Font.BOLD, 15);

		jracun.getTableHeader().setFont(pomfont);

		// Columns 0 and 1 exist because getRFileStats_names always supplies exactly two headers.
		jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
		jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
		jracun.setFont(pomfont);
		int i = 0;
		int wbr = jracun.getRowCount();
		// Row heights are set per row, and only for rows that exist now; a full model reload
		// clears them, which is why pomrefreshR sets them again.
		for (i = 0; i < wbr; i++) {
			jracun.setRowHeight(i, 30);
		}

		// Buttoni potvrda
		JButton JB_ok = new JButton("Štampa");
		JB_ok.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton wexport = new JButton(Fun.Convert("CSV"));
		wexport.setMnemonic(KeyEvent.VK_C);

		// action Listeneri

		JB_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// ispis izvjestaja

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp70p06_1";
				try {
					// Position 6 is first set to the program name and then overwritten here, so
					// the report receives the operator at that position.
					par[6] = w_operater;
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = "0";
					par[10] = "9999";
					par[11] = w_robod.getText();
					par[12] = w_robdo.getText();
					par[13] = w_datumod.getText();
					par[14] = w_datumdo.getText();
					par[15] = w_trgod.getText();
					par[16] = w_trgdo.getText();
					par[17] = w_brojst.getText();
					par[18] = w_brojstdo.getText();
					par[19] = w_sifpart.getText();
					par[20] = w_uvjet.getText();

					par[21] = "0";
					par[22] = "0";
					if (b_kunski.isSelected()) {
						par[21] = "1";
					}
					if (b_devizni.isSelected()) {
						par[22] = "1";
					}
					// Flag positions start at "0" and not at the array's empty string, so the
					// receiver always gets either "0" or "1"; position 40 is set but has no
					// checkbox.
					par[30] = "0";
					par[31] = "0";
					par[32] = "0";
					par[33] = "0";
					par[34] = "0";
					par[35] = "0";
					par[36] = "0";
					par[37] = "0";
					par[38] = "0";
					par[39] = "0";
					par[40] = "0";
					if (b_iznos.isSelected()) {
						par[30] = "1";
					}
					if (b_pet.isSelected()) {
						par[31] = "1";
					}
					if (b_pdv.isSelected()) {
						par[32] = "1";
					}
					if (b_marza.isSelected()) {
						par[33] = "1";
					}
					if (b_rabat.isSelected()) {
						par[34] = "1";
					}
					if (bp_iznos.isSelected()) {
						par[35] = "1";
					}
					if (bp_pet.isSelected()) {
						par[36] = "1";
					}
					if (bp_pdv.isSelected()) {
						par[37] = "1";
					}
					if (bp_marza.isSelected()) {
						par[38] = "1";
					}
					if (bp_rabat.isSelected()) {
						par[39] = "1";
					}
					try {
						Vp70p06_1 myprg = new Vp70p06_1();
						myprg.main(par);
					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// CSV: builds the same array as Print, then adds the chosen output path at position 25 and
		// runs Vp70p06_CSV instead of the report.
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp70p06_1";
				try {
					par[6] = w_operater;
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = "0";
					par[10] = "9999";
					par[11] = w_robod.getText();
					par[12] = w_robdo.getText();
					par[13] = w_datumod.getText();
					par[14] = w_datumdo.getText();
					par[15] = w_trgod.getText();
					par[16] = w_trgdo.getText();
					par[17] = w_brojst.getText();
					par[18] = w_brojstdo.getText();
					par[19] = w_sifpart.getText();
					par[20] = w_uvjet.getText();

					par[21] = "0";
					par[22] = "0";
					if (b_kunski.isSelected()) {
						par[21] = "1";
					}
					if (b_devizni.isSelected()) {
						par[22] = "1";
					}
					par[30] = "0";
					par[31] = "0";
					par[32] = "0";
					par[33] = "0";
					par[34] = "0";
					par[35] = "0";
					par[36] = "0";
					par[37] = "0";
					par[38] = "0";
					par[39] = "0";
					par[40] = "0";
					if (b_iznos.isSelected()) {
						par[30] = "1";
					}
					if (b_pet.isSelected()) {
						par[31] = "1";
					}
					if (b_pdv.isSelected()) {
						par[32] = "1";
					}
					if (b_marza.isSelected()) {
						par[33] = "1";
					}
					if (b_rabat.isSelected()) {
						par[34] = "1";
					}
					if (bp_iznos.isSelected()) {
						par[35] = "1";
					}
					if (bp_pet.isSelected()) {
						par[36] = "1";
					}
					if (bp_pdv.isSelected()) {
						par[37] = "1";
					}
					if (bp_marza.isSelected()) {
						par[38] = "1";
					}
					if (bp_rabat.isSelected()) {
						par[39] = "1";
					}

					String ppp = "Promet_po_godinama_VP_.csv";
					// select_CSV sets bcsv to true only when the user picks a file, so a cancelled
					// dialog skips the export. bcsv is reset afterwards so the next click starts
					// from false.
					if (select_CSV(ppp)) {
						if (bcsv) {
							par[25] = outFile;
							Fun.MyDebug("-csv file =" + outFile);
							new Vp70p06_CSV(par);
						}
						bcsv = false;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp70p06_6";

				try {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Reloads the tchk rows into the table; w_prikazan_prg is passed through as the program
		// argument.
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Osvježi: ponovno napuni jracun
				pomrefreshR(w_prikazan_prg);
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Opens helpDirectory/Vp70p06.pdf through Fun.run, which takes a one-element
				// array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// foucus listeneri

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

		// labela za poruke
		poruka = new JLabel("  ");
		// Messages are centred and red by default; mje_slog switches the colour to dark green.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// panel za namjestiti
		JPanel textControlsPane = new JPanel();
		// Each string sets one edge of a named component as "name.edge=other.edge+offset"; form
		// refers to the panel. Labels sit at left+10, fields at left+120 and combos at left+200,
		// stretching to 30 pixels short of the table. Groups are 35 pixels apart and from/to pairs
		// 15 pixels apart. The table starts at left+470, ends 10 pixels from the right edge and
		// 150 from the bottom, and the button rows sit under it.
		String mstr3[] = { "l_datumod.top=form.top+30",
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

								"l_uvjet.top=l_robdo.bottom+35",
								"l_uvjet.left=form.left+10",
								"w_uvjet.top=l_uvjet.top",
								"w_uvjet.left=form.left+120",

								"l_sifpart.top=l_uvjet.bottom+35",
								"l_sifpart.left=form.left+10",
								"w_sifpart.top=l_sifpart.top",
								"w_sifpart.left=form.left+120",
								"Csifpart.top=l_sifpart.top",
								"Csifpart.left=form.left+200",
								"Csifpart.right=jspr.left-30",

								"l_iznos.top=l_sifpart.bottom+35",
								"l_iznos.left=form.left+10",
								"b_iznos.top=l_iznos.top",
								"b_iznos.left=form.left+120",
								"lp_iznos.top=l_iznos.top",
								"lp_iznos.left=form.left+150",
								"bp_iznos.top=lp_iznos.top",
								"bp_iznos.left=lp_iznos.right+10",

								"l_marza.top=l_iznos.bottom+10",
								"l_marza.left=form.left+10",
								"b_marza.top=l_marza.top",
								"b_marza.left=form.left+120",
								"lp_marza.top=l_marza.top",
								"lp_marza.left=form.left+150",
								"bp_marza.top=l_marza.top",
								"bp_marza.left=lp_marza.right+10",

								"l_rabat.top=l_marza.bottom+10",
								"l_rabat.left=form.left+10",
								"b_rabat.top=l_rabat.top",
								"b_rabat.left=form.left+120",
								"lp_rabat.top=l_rabat.top",
								"lp_rabat.left=form.left+150",
								"bp_rabat.top=l_rabat.top",
								"bp_rabat.left=lp_rabat.right+10",

								"l_pdv.top=l_rabat.bottom+10",
								"l_pdv.left=form.left+10",
								"b_pdv.top=l_pdv.top",
								"b_pdv.left=form.left+120",
								"lp_pdv.top=l_pdv.top",
								"lp_pdv.left=form.left+150",
								"bp_pdv.top=l_pdv.top",
								"bp_pdv.left=lp_pdv.right+10",

								"l_pet.top=l_pdv.bottom+10",
								"l_pet.left=form.left+10",
								"b_pet.top=l_pet.top",
								"b_pet.left=form.left+120",
								"lp_pet.top=l_pet.top",
								"lp_pet.left=form.left+150",
								"bp_pet.top=l_pet.top",
								"bp_pet.left=lp_pet.right+10",

								"jspr.top=form.top+30",
								"jspr.left=form.left+470",
								"jspr.right=form.right-10",
								"jspr.bottom=form.bottom-150",

								"JB_ok.top=jspr.bottom+20",
								"JB_ok.left=jspr.left",
								"wexport.top=JB_ok.top",
								"wexport.left=JB_ok.right+20",

								"por.bottom=form.bottom-50",
								"por.hcenter=form.hcenter",

								"JB_trazi.bottom=form.bottom-8",
								"JB_trazi.left=form.left+140",
								"JB_help.bottom=JB_trazi.bottom",
								"JB_help.top=JB_trazi.top",
								"JB_help.left=JB_trazi.right+4",
								"JB_refres.bottom=JB_help.bottom",
								"JB_refres.top=JB_help.top",
								"JB_refres.left=JB_help.right+4"
		};

		// The layout resolves the names in mstr3 against the names given to add below, so renaming
		// a component means changing both places.
		XmFormLayout mfm = new XmFormLayout(mstr3);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Panel NW
		textControlsPane.add("l_datumod",	l_datumod);
		textControlsPane.add("w_datumod",  w_datumod);
		textControlsPane.add("l_datumdo",	 l_datumdo);
		textControlsPane.add("w_datumdo",	 w_datumdo);
		textControlsPane.add("l_trgod"	, 	 l_trgod);
		textControlsPane.add("w_trgod"	, 	 w_trgod);
		textControlsPane.add("Ctrgod"	, 	 Ctrgod);
		textControlsPane.add("l_trgdo"	, 	 l_trgdo);
		textControlsPane.add("w_trgdo"	, 	 w_trgdo);
		textControlsPane.add("Ctrgdo"	, 	 Ctrgdo);
		textControlsPane.add("l_sifartod",	 l_sifartod);
	    textControlsPane.add("w_sifartod",	 w_sifartod);
		textControlsPane.add("Csifartod", 	 Csifartod);
		textControlsPane.add("l_sifartdo",  l_sifartdo);
		textControlsPane.add("w_sifartdo", 	 w_sifartdo);
		textControlsPane.add("Csifartdo", 	 Csifartdo);
	    textControlsPane.add("l_robod",	 	 l_robod);
	    textControlsPane.add("w_robod",	 	 w_robod);
	    textControlsPane.add("Crobod",		 Crobod);
	    textControlsPane.add("l_robdo",		 l_robdo);
	    textControlsPane.add("w_robdo",		 w_robdo);
	    textControlsPane.add("Crobdo",		 Crobdo);
		textControlsPane.add("l_uvjet",		 l_uvjet);
		textControlsPane.add("w_uvjet",		 w_uvjet);
		textControlsPane.add("l_sifpart", 	 l_sifpart);
		textControlsPane.add("w_sifpart", 	 w_sifpart);
		textControlsPane.add("Csifpart", 	 Csifpart);
		textControlsPane.add("l_iznos", 	 l_iznos);
		textControlsPane.add("b_iznos", 	 b_iznos);
		textControlsPane.add("lp_iznos", 	 lp_iznos);
		textControlsPane.add("bp_iznos", 	 bp_iznos);
		textControlsPane.add("l_pet" 	, 	 l_pet);
		textControlsPane.add("b_pet" 	, 	 b_pet);
		textControlsPane.add("lp_pet" 	, 	 lp_pet);
		textControlsPane.add("bp_pet" 	, 	 bp_pet);
		textControlsPane.add("l_pdv" 	, 	 l_pdv);
		textControlsPane.add("b_pdv" 	, 	 b_pdv);
		textControlsPane.add("lp_pdv" 	, 	 lp_pdv);
		textControlsPane.add("bp_pdv" 	, 	 bp_pdv);
		textControlsPane.add("l_marza"	, 	 l_marza);
		textControlsPane.add("b_marza" 	, 	 b_marza);
		textControlsPane.add("lp_marza" ,	 lp_marza);
		textControlsPane.add("bp_marza" , 	 bp_marza);
		textControlsPane.add("l_rabat" 	, 	 l_rabat);
		textControlsPane.add("b_rabat" 	, 	 b_rabat);
		textControlsPane.add("lp_rabat" , 	 lp_rabat);
		textControlsPane.add("bp_rabat" , 	 bp_rabat);

		textControlsPane.add("jspr", jspr);
		textControlsPane.add("JB_ok", JB_ok);
		textControlsPane.add("wexport", wexport);
		
		textControlsPane.add("por", por);
		
		textControlsPane.add("JB_trazi", JB_trazi);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_refres", JB_refres);
	
		setContentPane(textControlsPane);
	}

	// Klase ostale
	private JTextPane createTextPane() {
		JTextPane textPane = new JTextPane();
		return textPane;
	}

	/**
	 * Formats cell values with the dateFormat in effect when the renderer is created; a null value
	 * shows as empty text, right-aligned.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			formatter = new SimpleDateFormat(dateFormat);
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}

			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * setValue casts every non-null value to Double, so a column drawn with this renderer must
	 * hold Double values or it throws ClassCastException.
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
			setText((value == null) ? "" : formatter
					.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Reads this company's tchk rows for program 'Vp70p06', ordered by company, program and item
	 * number. Each row becomes a two-element vector: the description, and a Boolean that is false
	 * only when the trimmed status is "0". Any exception, including a null status, makes the
	 * method return null instead of partial rows.
	 */
	public Vector getRFileStats() {

		try {
			// Read table tchk
			String sql = "select "
					+ "t1.poduzece   ,        t1.program    ,        t1.redni      ,        t1.opis       ,        t1.status "
					+ "       from tchk t1  where               poduzece =  ?"
					+ " and   program  = 'Vp70p06' "
					+ " order by 1,2,3";
			Fun.MyDebug("---Rgetfilestats=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Extract data from result set into a vector of vectors
			Vector results = new Vector();
			Vector red = null;
			int i = 0;

			while (rs.next()) {
				red = new Vector();
				red.add(rs.getString("opis"));

				// The status is compared as text after trimming, so "0" and " 0" both give false,
				// while any other value, such as "1" or "2", gives true.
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
			return null;
		}

	}

	/**
	 * Builds one row per warehouse in the chosen from/to range, skipping codes listed in the
	 * "FILTER" check value read for "Vp70p01". A first query counts the rows to size the array,
	 * and a second fills in the codes in ascending order.
	 */
	public Object[][] getTrgovine() {
		String pom;
		String filter;

		pom = Fun.GetCheck(con, w_poduzece, "Vp70p01", "FILTER");
		filter = "";
		// The filter value is inserted into the SQL text as a not in ( ) list, so it must be a
		// comma-separated list of codes; a blank value adds no condition.
		if (pom.trim().compareTo("") != 0) {
			filter = " and  t1.siftrg  not in ( " + pom + ") ";

		}

		try {
			String sql_count = " select count(*)  from tskladis t1  where "
					+ "               t1.poduzece  = ?"
					+ " and  t1.sifskla  between ?"
					+ " and ?" + filter;

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
			stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
			ResultSet rs1 = stmt_count.executeQuery();

			if (rs1.next()) {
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
		// Each row has 14 cells: cell 0 holds the row index, cells 1 and 2 hold the warehouse
		// code, and cells 3 to 13 are Double totals starting at zero. For example, a count of 3
		// gives rows with index 0, 1 and 2.
		Object[][] t_trgovine = new Object[wbrojac][14];

		int i = 0;

		for (i = 0; i < wbrojac; i++) {
			t_trgovine[i][0] = new Integer(i);
			t_trgovine[i][1] = new Integer(0);
			t_trgovine[i][2] = new Integer(0);
			t_trgovine[i][3] = new Double(0.00);
			t_trgovine[i][4] = new Double(0.00);
			t_trgovine[i][5] = new Double(0.00);
			t_trgovine[i][6] = new Double(0.00);
			t_trgovine[i][7] = new Double(0.00);
			t_trgovine[i][8] = new Double(0.00);
			t_trgovine[i][9] = new Double(0.00);
			t_trgovine[i][10] = new Double(0.00);
			t_trgovine[i][11] = new Double(0.00);
			t_trgovine[i][12] = new Double(0.00);
			t_trgovine[i][13] = new Double(0.00);
		}

		// Read tskladis
		try {

			String sql_count = " select  "
					+ "    sifskla   from tskladis t1  where "
					+ "               t1.poduzece  = ?"
					+ " and  t1.sifskla  between ?"
					+ " and ?" + filter
					+ " order by sifskla asc       ";

			// run the query
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
			stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
			ResultSet rs1 = stmt_count.executeQuery();

			i = 0;
			// Rows that the second query does not reach keep warehouse code 0 from the
			// initialisation above.
			while (rs1.next()) {
				t_trgovine[i][1] = new Integer(Fun.myGetInt(rs1, "sifskla"));
				t_trgovine[i][2] = new Integer(Fun.myGetInt(rs1, "sifskla"));
				i = i + 1;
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
	 * Exactly two headers, description and yes/no, so MyTableModel always reports two columns.
	 */
	public Vector getRFileStats_names() {
		Vector results = new Vector();
		results.add(Fun.Convert("Opis"));
		results.add(Fun.Convert("Da/Ne"));
		return results;
	}

	/**
	 * Reloads the model from tchk, then reapplies the 30-pixel row heights that the reload
	 * cleared, and clears the status line.
	 */
	public void pomrefreshR(String p_prg) {
		// metoda za osvjeziti tabelu
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		((MyTableModel) jracun.getModel()).pomrefresh();

		int i = 0;
		int wbr = jracun.getRowCount();
		Fun.MyDebug("=??=======" + wbr);
		for (i = 0; i < wbr; i++) {
			Fun.MyDebug("=??=======" + i);
			jracun.setRowHeight(i, 30);
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Model tablice s opisima i oznakama Da/Ne iz tchk; osvjezava se na
	 * zahtjev.
	 */
	class MyTableModel extends DefaultTableModel {
		/**
		 * Row data is kept here and not in DefaultTableModel's own vectors, so every accessor
		 * below is overridden to read these. data holds one vector per row, [String, Boolean], or
		 * is null after a failed load.
		 */
		private Vector columnNames, data;

		MyTableModel() {
			super();
			columnNames = getRFileStats_names();
			data = getRFileStats();
		}

		public int getColumnCount() {
			return columnNames.size();
		}

		/**
		 * When data is null after a failed load, size() throws and the table shows no rows.
		 */
		public int getRowCount() {
			try {
				return data.size();
			} catch (Exception e) {
				return 0;
			}
		}

		public String getColumnName(int col) {
			return (String) columnNames.get(col);
		}

		public Object getValueAt(int row, int col) {
			Vector pom;
			Object pom1;

			pom = (Vector) data.get(row);
			pom1 = pom.get(col);
			Fun.MyDebug("---getvalue--" + pom1.toString().trim() + "-" + row
					+ "-" + col);
			return pom1;
		}

		/**
		 * The column class is taken from the first row, which lets JTable draw column 1 as a
		 * checkbox; this needs at least one row to be loaded.
		 */
		public Class getColumnClass(int c) {
			Vector pom;
			Object pom1;

			pom = (Vector) data.get(0);
			pom1 = pom.get(c);

			return pom1.getClass();
		}

		/**
		 * Only the yes/no column can be edited; the description column is read-only.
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
		 * Changes only the in-memory row and repaints that cell; tchk is not touched until
		 * ins_data writes the rows back.
		 */
		public void setValueAt(Object value, int row, int col) {
			Vector pom;
			Object pom1;

			if (DEBUG) {
				System.out
						.println("Setting value at " + row + "," + col + " to "
								+ value + " (an instance of "
								+ value.getClass() + ")");
			}

			pom = (Vector) data.get(row);
			pom1 = pom.get(col);
			Fun.MyDebug("---getvalue--" + pom1.toString().trim() + "-" + row
					+ "-" + col);

			pom.setElementAt(value, col);
			data.setElementAt(pom, row);
			fireTableCellUpdated(row, col);

			if (DEBUG) {
				System.out.println("New value of data:");
				printDebugData();
			}
		}

		/**
		 * Re-reads the headers and rows. fireTableDataChanged makes the JTable ask for the row
		 * count again and drop its per-row heights.
		 */
		public void pomrefresh() {
			columnNames = getRFileStats_names();
			data = getRFileStats();
			fireTableDataChanged();
		}

		private void printDebugData() {
			System.out.println("-----debug data jos ne radi nistaaa--------");
		}
	}

	/**
	 * Writes each table row's checkbox back to tchk, using item number i+1 for row i; this relies
	 * on the item numbers running 1, 2, 3 in the order getRFileStats reads them. It returns true
	 * once the loop completes, whatever mje_slog reports, and column 1 must hold Boolean values
	 * for the cast to work.
	 */
	public boolean ins_data(JTable jt) {
		int i = 0;
		int wbrojac = jt.getRowCount();

		for (i = 0; i < wbrojac; i++) {
			String pstatus = "";
			boolean strue = ((Boolean) jt.getValueAt(i, 1)).booleanValue();
			if (strue) {
				pstatus = "1";
			} else {
				pstatus = "0";
			}
			mje_slog(i + 1, pstatus);
		}

		return true;
	}

	/**
	 * Sets status for the row that matches company, w_prikazan_prg and the item number. The status
	 * string is parsed as an int, so only numeric text such as "0" or "1" reaches the database;
	 * failures are printed and return false.
	 */
	private boolean mje_slog(int redni, String status) {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tchk  set  status  = ?   where  "
							+ "           "
							+ " poduzece  =  ?"
							+ " and program   = ?"
							+ " and redni     =  ?");
			stmt.setInt(1, (Integer.parseInt(status)));
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setString(3, w_prikazan_prg);
			stmt.setInt(4, redni);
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
	 * Snimanje podataka u file Csv
	 */
	String outFile = "";
	/**
	 * Set by select_CSV and read by the CSV listener, which resets bcsv after each export attempt.
	 */
	boolean bcsv = false;

	/**
	 * Shows a modal save dialog that starts in c:\ with the name "CSV-" + par + ".csv"; for the
	 * CSV button this gives "CSV-Promet_po_godinama_VP_.csv.csv". Cancelling leaves getFile null,
	 * so the method returns false with bcsv false. Otherwise outFile becomes the directory joined
	 * with the file name.
	 */
	private boolean select_CSV(String par) {
		try {

			bcsv = false;
			FileDialog saveFile = new FileDialog(f1, Fun
					.Convert("Export u CSV"), FileDialog.SAVE);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("CSV-" + par.trim() + ".csv");
			saveFile.setVisible(true);
			if (saveFile.getFile() == null) {
				return false;
			}

			outFile = saveFile.getDirectory() + saveFile.getFile();
			bcsv = true;
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Re-reads the seven arguments and the settings into this instance and opens its connection.
	 * It then constructs a new frame, which repeats all of that for itself, keeps it in tf and
	 * shows it; any failure is printed as "Error in main".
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

			tf = new Vp70p06(args);
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");

		}

	}
}
