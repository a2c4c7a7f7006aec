/*
 * Builds a Swing form for choosing filters (a date range, warehouse, article and goods-group
 * ranges, and a from/to item window) and launches the programs Vp70p03_1 and Vp70p03_2 with them.
 * The constructor loads settings through IniXml, opens the JDBC connection, then creates the
 * fields, a two-column checkbox table and the buttons, and places them with XmFormLayout by
 * component name. The checkbox table is backed by MyTableModel, which loads its rows from tchk for
 * the current company; row 0 selects Vp70p03_1 and row 1 selects Vp70p03_2. Print and CSV export
 * first pass an authorization check, then fill a shared positional String array that the called
 * program reads by index.
 */
package hr.obradex.mpvp.vp70p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * The w_ fields hold the session arguments taken from args positions 0 to 6, and the single JDBC
 * connection con is shared by every query method below.
 */
public class Vp70p03 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Vp70p03";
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
	 * Default pattern only; the constructor replaces it with the dateFormat setting before it
	 * builds the date fields.
	 */
	public String dateFormat = "dd/MM/yyyy";

	/**
	 * Opened by the constructor and stays null if loading the driver or connecting fails; each
	 * query method below then ends in its catch block.
	 */
	public Connection con;
	/**
	 * Sizes the array built in getTrgovine; it starts at 999, and if the count query there fails
	 * it keeps whatever value it last held.
	 */
	public int wbrojac = 999;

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
	Vp70p03 f1;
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
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;

	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
	DefaultTableModel _Rmodel;
	Vector columnNames;
	Vector Rtitles;

	public JTable jracun;

	/**
	 * Program name that mje_slog uses to pick tchk rows; it starts empty, and the refresh button
	 * passes it to pomrefreshR.
	 */
	public String w_prikazan_prg = "";
	public int w_y = 0;

	private Font numericFont;
	private Font labelFont;
	private Font tableFont;
	private Font totalFont;
	String s_table = "";
	/**
	 * SQL fragment that keeps a t1 row only when tchk holds at least one row with the same
	 * poduzece and program.
	 */
	String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";
	JButton B_brisi = null;
	JButton B_ispravi_sta = null;

	// Turn on to print change logs and data.
	private boolean DEBUG = false;
	/**
	 * Same shape as the array getTrgovine returns: one row per warehouse, 14 cells each.
	 */
	public Object[][] t_trgovine;

	/**
	 * select_CSV sets bcsv and outFile together, and the CSV button handler reads both and then
	 * resets bcsv to false.
	 */
	boolean bcsv = false;

	String outFile = "";

	/**
	 * args must hold at least seven entries, stored in w_poduzece, w_nivo, w_skladiste,
	 * w_trgovina, w_godina, w_status and w_operater in that order; args[0] and args[4] must parse
	 * as integers because they feed the combo boxes, the default start date and the queries.
	 */
	public Vp70p03(String[] args) throws ParseException {

		super.setTitle("Statistika po dobavlja\u010dima VP - top 100...");

		f1 = this;
		f1.setSize(1024, 768);
		Fun.center(f1);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {

			// Settings must be loaded before the IniXml.opcije lookups below; a failure here is
			// only printed, and construction continues.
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

		// The driver class is loaded by name before connecting. The connection has to exist before
		// MyTableModel is built below, because that model's constructor queries tchk through con.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println("1=" + dbDriver);
			System.out.println("2=" + dbUrl);
			System.out.println("3=" + dbUser);
			System.out.println(sqle.getMessage());
		}

		// This model is kept in the _Rmodel field, but the table gets a separate instance that is
		// created further down.
		this._Rmodel = new MyTableModel();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		numericFont = new Font("Helvetica", Font.BOLD, 20);
		labelFont = new Font("Helvetica", Font.BOLD, 20);
		tableFont = new Font("Helvetica", Font.PLAIN, 20);
		totalFont = new Font("Helvetica", Font.BOLD, 50);

		DecimalFormat f_iznos = new DecimalFormat("####,##0.00");

		// Each * in the mask accepts any character, so the search field takes up to 20 characters.
		MaskFormatter f_trazi = new MaskFormatter("********************");
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		DecimalFormat f_brojst = new DecimalFormat("#####0");

		w_trazi = new JFormattedTextField(f_trazi);
		w_trazi.setValue(new String(""));
		l_trazi = new JLabel(Fun.Convert("Tra\u017ei"));
		w_trazi.setColumns(15);

		w_trgod = new JFormattedTextField(f_siftrg);
		w_trgod.setValue(new Double(0));
		JLabel l_trgod = new JLabel(Fun.Convert("Od skladi\u0161ta"));
		w_trgod.setHorizontalAlignment(JTextField.RIGHT);

		w_trgod.setColumns(3);
		// The combo gets the field it works with, a width and the company number parsed from
		// w_poduzece, so a non-numeric company code throws here and construction stops.
		Tskladis_Combo Ctrgod = new Tskladis_Combo(w_trgod, 15,
				Integer.parseInt(w_poduzece));

		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Double(9999));
		JLabel l_trgdo = new JLabel(Fun.Convert("Do skladi\u0161ta"));
		w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
		w_trgdo.setColumns(3);
		Tskladis_Combo Ctrgdo = new Tskladis_Combo(w_trgdo, 15,
				Integer.parseInt(w_poduzece));

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));
		w_sifartod.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
		w_sifartod.setToolTipText(Fun
				.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartod.setColumns(5);
		TartikliN_Combo Csifartod = new TartikliN_Combo(
				w_sifartod, 25, w_poduzece);

		w_sifartdo = new JFormattedTextField(f_sifart);
		// The upper default of 999999999 is the largest nine-digit number, which matches the nine
		// places of f_sifart.
		w_sifartdo.setValue(new Integer(999999999));
		w_sifartdo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
		w_sifartdo.setToolTipText(Fun
				.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifartdo.setColumns(5);
		TartikliN_Combo Csifartdo = new TartikliN_Combo(
				w_sifartdo, 25, w_poduzece);

		w_robod = new JFormattedTextField(f_sifrogr);
		w_robod.setValue(new Integer(0));
		w_robod.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer
				.parseInt(w_poduzece));
		w_robod.setColumns(3);

		w_robdo = new JFormattedTextField(f_sifrogr);
		w_robdo.setValue(new Integer(9999));
		w_robdo.setHorizontalAlignment(JTextField.RIGHT);
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer
				.parseInt(w_poduzece));
		w_robdo.setColumns(3);

		// Both date fields parse and display with the configured dateFormat, and their text goes
		// unchanged into par[13] and par[14], so the called programs receive dates in that same
		// pattern.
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

		// postavi datum od tako da bude od pocetka godine
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());

		dod.set(dod.DAY_OF_MONTH, 1);
		dod.set(dod.MONTH, 0);
		// Month index 0 is January, and the year comes from w_godina. With w_godina holding year
		// Y, w_datumod becomes 01/01/Y under the default pattern, keeps the current time of day,
		// and w_datumdo stays at today.
		dod.set(dod.YEAR, Integer.parseInt(w_godina));

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// broj stavki koje bi se pokazale

		w_brojst = new JFormattedTextField(f_brojst);
		// The default item window runs from 1 to 100; the two values go out as par[17] and
		// par[18].
		w_brojst.setValue(new Integer(1));
		w_brojst.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
		w_brojst.setToolTipText(Fun
				.Convert("Od koje do koje stavaka da prikazemo ?"));
		w_brojst.setColumns(5);

		w_brojstdo = new JFormattedTextField(f_brojst);
		w_brojstdo.setValue(new Integer(100));
		w_brojstdo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
		w_brojstdo.setToolTipText(Fun
				.Convert("Od koje do koje  stavaka da prikazemo ?"));
		w_brojstdo.setColumns(5);

		// This local model shadows the _Rmodel field. The new instance runs getRFileStats again,
		// and it is the one that jracun displays and the print button reads.
		DefaultTableModel _Rmodel = new MyTableModel();
		jracun = new JTable(_Rmodel);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jracun.setColumnSelectionAllowed(false);

		JScrollPane jspr = new JScrollPane(jracun);
		jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		Font tablefont = new Font("Dialog", Font.BOLD, 15);

		jracun.getTableHeader().setFont(pomfont);
		// These widths assume the model's two columns, Opis and Da/Ne, from getRFileStats_names.
		jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
		jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
		jracun.setFont(pomfont);
		int i = 0, wbr = 0;

		// Heights are set row by row, so they apply only to rows loaded now; pomrefreshR repeats
		// this after each reload.
		wbr = jracun.getRowCount();
		for (i = 0; i < wbr; i++) {
			jracun.setRowHeight(i, 30);
		}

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

		JB_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The array has 37 empty slots. The called programs read parameters by fixed
				// index, so no position may shift.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp70p03";
				par[10] = w_operater;

				// The authorization check reads the program code from par[6] and the operator from
				// par[10]; both slots are reused for filter values once the check passes.
				if (Autorizacija.K_Autorizacija(par)) {
					try {
						// From here par[6] holds the operator and par[9]/par[10] a fixed 0..9999
						// range. The rest of the layout is: 7–8 article range, 11–12 goods-group
						// range, 13–14 dates, 15–16 warehouse range, 17–18 item window, all taken
						// as the displayed text.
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

						try {

							// Vp70p03_1
							if ((Boolean) jracun.getValueAt(0, 1)) {
								Vp70p03_1 myprg = new Vp70p03_1();
								myprg.main(par);
							}

							if ((Boolean) jracun.getValueAt(1, 1)) {
								Vp70p03_2 myprg = new Vp70p03_2();
								myprg.main(par);
							}

						} catch (Exception ep) {
							ep.printStackTrace();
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

		// Checks authorization under code Vp70p03_6 with the shorter seven-slot array and clears
		// the message label; no query runs from this button.
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp70p03_6";

				if (Autorizacija.Autorizacija(par)) {
					try {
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

		// Reloads the checkbox rows from tchk and resets their heights.
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefreshR(w_prikazan_prg);
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// The path joins helpDirectory, a slash and w_prghelp; with helpDirectory "/help"
				// it gives "/help/Vp70p03.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		w_trazi.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String pom = "";
				pom = w_trazi.getText().trim();
				String pom1 = "";
			}
		});

		// Export authorizes under code Vp70p01_1 and fills the same par layout as the print
		// button. It then runs only Vp70p03_1, whatever the checkboxes show, and adds the chosen
		// file path in par[27].
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp70p01_1";

				if (Autorizacija.Autorizacija(par)) {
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
						String ppp = "";

						ppp = "St_VP_DOBAV-";
						// select_CSV shows the save dialog and returns false on cancel or error,
						// in which case no program runs.
						if (Vp70p03.this.select_CSV(ppp)) {
							if (bcsv) {
								// the CSV target file is passed in par[27]
								par[27] = outFile;
								Fun.MyDebug("-csv file =" + outFile);
								Vp70p03_1 myprg = new Vp70p03_1();
								myprg.main(par);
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
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");

				}
			}
		});

		// poruka

		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JPanel textControlsPane = new JPanel();

		// Each constraint ties one edge of a named component to the form or to another component,
		// plus an offset; the names must match the keys passed to textControlsPane.add below. The
		// filter column starts at form.left+10, its combos begin at +200 and stretch to 30 px
		// short of the table, and the table starts at form.left+470 and ends 150 px above the form
		// bottom.
		String[] constraints = { "l_datumod.top=form.top+30",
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
				"Ctrgod.right=jspr.left-30", "l_trgdo.top=l_trgod.bottom+15",
				"l_trgdo.left=form.left+10", "w_trgdo.top=l_trgdo.top",
				"w_trgdo.left=form.left+120", "Ctrgdo.top=l_trgdo.top",
				"Ctrgdo.left=form.left+200", "Ctrgdo.right=jspr.left-30",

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

				"l_robdo.top=l_robod.bottom+15", "l_robdo.left=form.left+10",
				"w_robdo.top=l_robdo.top", "w_robdo.left=form.left+120",
				"Crobdo.top=l_robdo.top", "Crobdo.left=form.left+200",
				"Crobdo.right=jspr.left-30", "l_brojst.top=l_robdo.bottom+35",
				"l_brojst.left=form.left+10", "w_brojst.top=l_brojst.top",
				"w_brojst.left=form.left+120",

				"l_brojstdo.top=l_robdo.bottom+35",
				"l_brojstdo.left=w_brojst.right+20",
				"w_brojstdo.top=l_brojst.top",
				"w_brojstdo.left=l_brojstdo.right+20",

				"jspr.top=form.top+30", "jspr.left=form.left+470",
				"jspr.right=form.right-10", "jspr.bottom=form.bottom-150",

				"JB_ok.top=jspr.bottom+20", "JB_ok.left=jspr.left",

				"wexport.top=JB_ok.top", "wexport.left=JB_ok.right+20",

				"por.bottom=form.bottom-50", "por.hcenter=form.hcenter",

				"JB_trazi.bottom=form.bottom-8", "JB_trazi.left=form.left+140",
				"JB_help.bottom=JB_trazi.bottom", "JB_help.top=JB_trazi.top",
				"JB_help.left=JB_trazi.right+4",
				"JB_refres.bottom=JB_help.bottom", "JB_refres.top=JB_help.top",
				"JB_refres.left=JB_help.right+4",

		};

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

		textControlsPane.add("jspr", jspr);

		textControlsPane.add("JB_ok", JB_ok);
		textControlsPane.add("wexport", wexport);

		textControlsPane.add("por", por);
		textControlsPane.add("JB_trazi", JB_trazi);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_refres", JB_refres);

		// The form panel replaces the frame's content pane, so the frame shows exactly the
		// components added above.
		setContentPane(textControlsPane);

	}

	private JTextPane createTextPane() {
		JTextPane textPane = new JTextPane();
		return textPane;
	}

	/**
	 * Renders date cells with the configured dateFormat, aligned right, and shows null as an empty
	 * string.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			formatter = new SimpleDateFormat(dateFormat);
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(JLabel.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
		}
	}

	/**
	 * Right-aligned number renderer. Values must be Double because setValue casts them before
	 * formatting, and null shows as empty.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter
					.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Loads the checkbox rows for the company. Each tchk row for program Vp70p03, ordered by
	 * company, program and redni, becomes a two-element Vector: opis, and a Boolean that is false
	 * only when status trims to "0". For example, "0 " gives false and "1" gives true. Any error
	 * returns null, which MyTableModel.getRowCount turns into zero rows.
	 */
	public Vector getRFileStats() {
		try {
			String sql = "select t1.poduzece   "
					+ ",        t1.program    "
					+ ",        t1.redni      "
					+ ",        t1.opis       "
					+ ",        t1.status        "
					+ "from tchk t1  where               "
					+ "poduzece =  ? "
					+ " and   program  = 'Vp70p03' " + " order by 1,2,3";

			Fun.MyDebug("---Rgetfilestats=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			Vector red = null;
			int i = 0;

			while (rs.next()) {
				red = new Vector();
				red.add(rs.getString("opis"));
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
	 * Builds one 14-cell row for each warehouse of the company whose sifskla lies between the
	 * w_trgod and w_trgdo values. A count query sizes the array, every cell is zeroed with cell 0
	 * holding the row index, and a second query fills cells 1 and 2 with the code in ascending
	 * order. Example: codes 1, 3 and 5 in the range 1..5 give three rows; their cells 0 are 0, 1,
	 * 2 and their cells 1 and 2 are 1, 3, 5.
	 */
	public Object[][] getTrgovine() {
		String sql_count = "";
		int i = 0;

		try {
			sql_count = " select count(*)  from tskladis t1  where                t1.poduzece  = ?"
					+ " and  t1.sifskla  between ? and ?";

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			// The range fields use the ###0 pattern, which shows no grouping separators, so their
			// text parses directly as an int.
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

		// Cells 3 to 13 start at 0.0, and nothing in this method changes them.
		Object[][] t_trgovine = new Object[wbrojac][14];
		i = 0;

		// inicijaliziraj vektor ( rucno )
		for (i = 0; i < wbrojac; i++) {
			t_trgovine[i][0] = new Integer(i); // rbr

			t_trgovine[i][1] = new Integer(0); // sifra
			t_trgovine[i][2] = new Integer(0); // sifra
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
			sql_count = " select      sifskla   from tskladis t1  where                t1.poduzece  = ?"
					+ " and  t1.sifskla  between ? and ?"
					+ " order by sifskla asc       ";

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
			stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
			ResultSet rs1 = stmt_count.executeQuery();
			i = 0;

			// The second query must return no more rows than the count did; both queries use the
			// same company and range, so they see the same set.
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
	 * Column headers for MyTableModel; their count, two, is what getColumnCount reports.
	 */
	public Vector getRFileStats_names() {

		Vector results = new Vector();

		results.add(Fun.Convert("Opis"));
		results.add(Fun.Convert("Da/Ne"));

		return results;

	}

	/**
	 * Reloads the model rows through pomrefresh, then sets each row back to 30 px, because a full
	 * data change resets per-row heights.
	 */
	public void pomrefreshR(String p_prg) {

		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		// osvjezi
		((MyTableModel) jracun.getModel()).pomrefresh();
		int i = 0, wbr = 0;
		wbr = jracun.getRowCount();
		Fun.MyDebug("=??======="+ wbr);
		for (i = 0; i < wbr; i++) {
			Fun.MyDebug("=??======="+ i);
			jracun.setRowHeight(i, 30);
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

	}

	/**
	 * Always returns true; it checks no fields.
	 */
	private boolean ctrl_all() {

		boolean ok = true;

		return ok;

	}

	/**
	 * Table model over the Vectors that getRFileStats loads. Column 0 is read-only text. Column 1
	 * is an editable Boolean, which JTable shows as a checkbox because getColumnClass reports the
	 * class of the first row's cell.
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

		/**
		 * data is null when getRFileStats failed; the resulting exception is caught, and the table
		 * shows as empty.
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
			Vector pom = new Vector();
			pom = (Vector) data.get(row);
			Object pom1 = pom.get(col);
			Fun.MyDebug("---getvalue--" + pom1.toString().trim()+"-"+row+ "-"+ col );
			return pom1;
		}

		/**
		 * The class is taken from row 0, so every row must hold the same type in each column.
		 */
		public Class getColumnClass(int c) {
			Vector pom = new Vector();
			pom = (Vector) data.get(0);
			Object pom1 = pom.get(c);

			return pom1.getClass();
		}

		public boolean isCellEditable(int row, int col) {

			if (col < 1) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * Replaces the cell inside the row Vector and notifies listeners, so an edit changes only
		 * the in-memory rows; tchk is written only through ins_data.
		 */
		public void setValueAt(Object value, int row, int col) {

			if (DEBUG) {
				System.out.println("Setting value at " + row + "," + col
						+ " to " + value + " (an instance of "
						+ value.getClass() + ")");
			}

			Vector pom = new Vector();
			pom = (Vector) data.get(row);
			Object pom1 = pom.get(col);
			Fun.MyDebug("---getvalue--" + pom1.toString().trim()+"-"+row+ "-"+ col );
			pom.setElementAt(value, col);
			data.setElementAt(pom, row);
			fireTableCellUpdated(row, col);

			if (DEBUG) {
				System.out.println("New value of data:");
				printDebugData();
			}
		}

		/**
		 * Rebuilds the names and rows from the database and fires a full data change, which
		 * discards checkbox edits that were not saved.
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
	 * Writes each row's checkbox back to tchk as status 1 or 0, using the row position plus one as
	 * redni; table row 0 updates redni 1. This relies on redni running 1, 2, 3… in the order
	 * getRFileStats sorts them. The method returns true whatever the individual updates return.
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
	 * Updates the single tchk row matched by company, the program name in w_prikazan_prg, and
	 * redni. It prints the error and returns false on any failure, including a status that is not
	 * numeric.
	 */
	private boolean mje_slog(int redni, String status) {

		try {
			PreparedStatement stmt = con
					.prepareStatement("update tchk  set  status  = ?   where             poduzece  =  ?"
							+ " and program   = ?"
							+ " and redni     =  ?");
			stmt.setInt(1, Integer.parseInt(status));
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
	 * Shows a save dialog that starts in c:\ with a default name built from par; "St_VP_DOBAV-"
	 * gives "CSV-St_VP_DOBAV-.csv". On confirm it stores the directory plus file name in outFile
	 * and sets bcsv. On cancel, when getFile returns null, bcsv stays false and the method returns
	 * false.
	 */
	private boolean select_CSV(String par) {

		try {
			bcsv = false;
			final FileDialog saveFile = new FileDialog(f1,
					Fun.Convert("Export u CSV"), FileDialog.SAVE);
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
	 * Sets the session fields from args again, reloads the settings and opens a connection. It
	 * then builds another Vp70p03 from the same args, stores it in tf and makes that new frame
	 * visible.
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

			tf = new Vp70p03(args);
			tf.setVisible(true);
		} catch (Exception e) {

			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	/**
	 * Entry point. It constructs a frame from args, which connects and loads the table, then calls
	 * main_1 on it, and main_1 shows the frame it creates itself.
	 */
	public static void main(String[] args) {

		try {
			Vp70p03 m = new Vp70p03(args);
			m.main_1(args);
		} catch (Exception e) {

			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
