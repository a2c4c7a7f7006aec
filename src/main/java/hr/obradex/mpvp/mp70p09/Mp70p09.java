/*
 * Builds a Swing form for a supplier-based "top selling articles" report. It collects filter
 * ranges (dates, stores, articles, goods groups, item positions, amounts, quantities), a supplier
 * and a sort choice, and puts them into a string array. After an authorization check and a
 * supplier check (ctrl_all), the Print and CSV buttons pass that array to report classes. Which
 * reports run is set by the checkbox rows of a side table, loaded from tchk for this company and
 * program 'Mp70p09'. The constructor must run first: it reads the seven session arguments, loads
 * IniXml settings and opens the connection `con` that the table model, ctrl_all and mje_slog use.
 */
package hr.obradex.mpvp.mp70p09;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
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
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Mp70p09 extends MyJFrame {

	/**
	 * Help file base name; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp70p09";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf  = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Connection settings, filled in the constructor and in main_1 from IniXml options, with "N/A"
	 * passed as the fallback for each lookup.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern shared by both date fields and DateRenderer; the constructor overwrites it from the
	 * dateFormat option before the date fields are built.
	 */
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Shared connection used by the table model queries and mje_slog; ctrl_all replaces it with
	 * IniXml.getConnection() whenever it checks a supplier.
	 */
	public Connection con;

	/**
	 * Store count set by getTrgovine and used as the row count of its array; if the count query
	 * fails, the previous value (999 at first) sizes the array.
	 */
	public int wbrojac = 999;

	/**
	 * Status line for validation messages; it is created near the end of the constructor, but the
	 * listeners only read it on user events, after construction has finished.
	 */
	protected JLabel poruka;
	public String sql_where = " ";
	/**
	 * Session context copied from args[0]..args[6]; every button copies these into par[0]..par[5],
	 * with the operator in par[6] or par[10] depending on the call.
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
	Mp70p09 f1;
	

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
	public JFormattedTextField w_iznosod;
	public JFormattedTextField w_iznosdo;
	public JFormattedTextField w_kolod;
	public JFormattedTextField w_koldo;

	public JFormattedTextField w_sifpart;

	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public Tpartner_Combo Csifpart;

	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();

	DefaultTableModel _Rmodel;
	Vector columnNames;
	Vector Rtitles;
	public JTable jracun;

	public String w_prikazan_prg = ""; // ovo mi govori koji se prg. trenutno
										// prikazuje u right panelu

	public int w_y = 0;

	private Font numericFont;
	private Font labelFont;
	private Font tableFont;
	private Font totalFont;
	
	
	String s_table = "";
	String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";

	JButton B_brisi = null;
	JButton B_ispravi_sta = null;
	private boolean DEBUG = false;
	public Object[][] t_trgovine;
	
	/**
	 * Sort choices; being in one ButtonGroup, at most one is selected at a time, and each maps to
	 * a code in par[20].
	 */
	public JCheckBox b_kol;
	public JCheckBox b_iznos;
	public JCheckBox b_marza;
	public JCheckBox b_pmarza;

	
	public ButtonGroup g_sort;

	/**
	 * Set by select_CSV when a target file was chosen; the CSV handler resets it after each
	 * export.
	 */
	boolean bcsv = false;
  
	/**
	 * Full path of the chosen CSV file, built as directory plus file name in select_CSV.
	 */
	String outFile = "";
	/**
	 * The args array needs at least seven entries, and args[0] and args[4] must parse as integers,
	 * since they feed the combos, the default start date and the SQL parameters.
	 */
	public Mp70p09(String[] args) throws ParseException {
		super();
		super.setTitle("Statistika po dobavlja\u010dima - top lista najprodavanijih artikla");
		f1 = this;
		f1.setSize(1024, 768);
		Fun.center(f1);

		w_poduzece = args[0].toString();
		w_nivo = args[1].toString();
		w_skladiste = args[2].toString();
		w_trgovina = args[3].toString();
		w_godina = args[4].toString();
		w_status = args[5].toString();
		w_operater = args[6].toString();
		//
		// citaj ini fajl
		//
		try {
			// Loads the settings that the IniXml.opcije lookups below read; a load failure is only
			// printed, and the lookups then go on with whatever options are present.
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

		//
		// konektiraj sa bazom
		//
		try {
			String databaseDriverName = dbDriver;
			// Driver is loaded by reflection from the configured class name. On failure con stays
			// null, getRFileStats returns null, and the side table shows no rows instead of the
			// frame failing to open.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println("1=" + dbDriver);
			System.out.println("2=" + dbUrl);
			System.out.println("3=" + dbUser);
			System.out.println(sqle.getMessage());
		}
		// MyTableModel queries tchk in its constructor, so this line must come after the
		// connection attempt above.
		_Rmodel = new MyTableModel();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		
		numericFont = new Font("Helvetica", Font.BOLD, 20);
		labelFont = new Font("Helvetica", Font.BOLD, 20);
		tableFont = new Font("Helvetica", Font.PLAIN, 20);
		totalFont = new Font("Helvetica", Font.BOLD, 50);

		NumberFormat nf = new DecimalFormat("####,##0.00");
		// Twenty '*' mask characters accept any character, up to twenty of them.
		MaskFormatter f_trazi = new MaskFormatter("********************");
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		DecimalFormat f_brojst  = new DecimalFormat("#####0");

		w_trazi = new JFormattedTextField(f_trazi);
		w_trazi.setValue(new String(""));
		l_trazi = new JLabel(Fun.Convert("Traži"));
		w_trazi.setColumns(15);

		// Store range defaults to 0..9999, so every store is included until the user narrows it;
		// each combo is bound to its text field and the company code.
		w_trgod = new JFormattedTextField(f_siftrg);
		w_trgod.setValue(new Double(0.0));
		JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
		w_trgod.setHorizontalAlignment(JTextField.RIGHT);
		w_trgod.setColumns(3);
		Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer
				.parseInt(w_poduzece));

		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Double(9999.0));
		JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
		w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
		w_trgdo.setColumns(3);
		Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer
				.parseInt(w_poduzece));

		
		w_sifartod = new JFormattedTextField(f_sifart);
		// Article range defaults to 0..999999999, the widest value the nine-digit pattern shows.
		w_sifartod.setValue(new Integer(0));
		w_sifartod.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartod.setColumns(5);
		TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod, 25,
				w_poduzece);

		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifartdo.setValue(new Integer(999999999));
		w_sifartdo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifartdo.setColumns(5);
		TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo, 25,
				w_poduzece);

		
		
		
		// Goods-group range defaults to 0..9999, matching the four-digit pattern.
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robod.setValue(new Integer(0));
		w_robod.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(w_poduzece));
		w_robod.setColumns(3);

		w_robdo = new JFormattedTextField(f_sifrogr);
		w_robdo.setValue(new Integer(9999));
		w_robdo.setHorizontalAlignment(JTextField.RIGHT);
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(w_poduzece));
		w_robdo.setColumns(3);

		// Date text is later passed as is (getText) to the reports, so they receive it in the
		// configured dateFormat.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_datumod.setValue(new Date());
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumod.setColumns(6);

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_datumdo.setValue(new Date());
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_datumdo.setColumns(6);

		//popuni defaulte za datume
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from the to-date (today) and moves it to 1 January of the session year in
		// args[4], keeping the current time of day; the result becomes the default from-date.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(w_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset); 

		
		
		// Position range of the ranked list, default 1..100, passed as par[17] and par[18].
		w_brojst= new JFormattedTextField(f_brojst);
		w_brojst.setValue(new Integer(1));
		w_brojst.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
		w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
		w_brojst.setColumns(5);
		
		
		w_brojstdo= new JFormattedTextField(f_brojst);
		w_brojstdo.setValue(new Integer(100));
		w_brojst.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
		w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
		w_brojstdo.setColumns(5);
		
		// Supplier code 0 means none chosen; ctrl_all rejects 0 with a message, so both Print and
		// CSV need a real supplier.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		JLabel l_sifpart = new JLabel(Fun.Convert("Za dobavlja\u010da "));
		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
		w_sifpart.setColumns(4);
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

		
		
		// Amount and quantity bounds default to -9999999..+9999999, effectively open ranges,
		// formatted with two decimals.
		DecimalFormat f_iznos = new DecimalFormat("#######0.00");
		w_iznosod = new JFormattedTextField(f_iznos);
		w_iznosdo = new JFormattedTextField(f_iznos);
		w_iznosod.setValue(new Double(-9999999.0));
		w_iznosdo.setValue(new Double(+9999999.0));
		w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
		w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_iznosod = new JLabel(Fun.Convert("Od "));
		JLabel l_iznosdo = new JLabel(Fun.Convert("Do "));
		w_iznosod.setColumns(8);
		w_iznosdo.setColumns(8);

		
		w_kolod = new JFormattedTextField(f_iznos);
		w_koldo = new JFormattedTextField(f_iznos);
		w_kolod.setValue(new Double(-9999999.0));
		w_koldo.setValue(new Double(+9999999.0));
		w_kolod.setHorizontalAlignment(JTextField.RIGHT);
		w_koldo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_kolod = new JLabel(Fun.Convert("Koli\u010dina Od "));
		JLabel l_koldo = new JLabel(Fun.Convert("Do "));
		w_kolod.setColumns(8);
		w_koldo.setColumns(8);

		b_kol = new JCheckBox();
		b_iznos = new JCheckBox();
		b_marza = new JCheckBox();
		b_pmarza = new JCheckBox();
		// Sort by amount is the default. The percentage-margin choice is added to the group but
		// hidden below, so code 4 is set only if it is selected in code.
		b_iznos.setSelected(true);
		JLabel bl_kol = new JLabel(Fun.Convert("Sort po koli\u010dini  "));
		JLabel bl_iznos = new JLabel(Fun.Convert("Sort po iznosu  "));
		JLabel bl_marza = new JLabel(Fun.Convert("Sort po marži "));
		JLabel bl_pmarza = new JLabel(Fun.Convert("Sort po postotku marže "));
		bl_kol.setLabelFor(b_kol);
		bl_iznos.setLabelFor(b_iznos);
		bl_marza.setLabelFor(b_marza);
		bl_pmarza.setLabelFor(b_pmarza);
		g_sort = new ButtonGroup();
		g_sort.add(b_kol );
		g_sort.add(b_iznos );
		g_sort.add(b_marza );
		g_sort.add(b_pmarza );
		b_pmarza.setVisible(false);
		bl_pmarza.setVisible(false);
		
		
		
		
		/* desna strana */

		DefaultTableModel _Rmodel = new MyTableModel();
		// Side table of reports: column 0 is the tchk description, column 1 a Boolean that enables
		// that report's run.
		jracun = new JTable(_Rmodel);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jracun.setColumnSelectionAllowed(false);
	
		JScrollPane jspr = new JScrollPane(jracun);
		jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	
		Font font = new Font("Dialog", Font.BOLD, 15);
		jracun.getTableHeader().setFont(font);
		// Column 0 gets the wide description; column 1 holds the checkbox.
		jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
		jracun.getColumnModel().getColumn(1).setPreferredWidth(80);

		jracun.setFont(pomfont);
		// Row heights are set per row, so they cover only the rows loaded at this moment;
		// pomrefreshR sets them again after a reload.
		int i = 0;
		int wbr = jracun.getRowCount();
		for (i = 0; i < wbr; i++) {
			jracun.setRowHeight(i, 30);
		}
		//
		// Definicija gumbova
		//
		JButton JB_ok = new JButton("Štampa");
		JB_ok.setMnemonic(KeyEvent.VK_P);
		
		JButton JB_trazi = new JButton(Fun
				.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		//
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		
		JButton wexport = new JButton(Fun.Convert("CSV"));
		wexport.setMnemonic(KeyEvent.VK_C);
		//
		// akcije
		//
		JB_ok.addActionListener(new ActionListener() {
			// Print handler. par holds 37 slots. par[6] first carries a program code and par[10]
			// the operator for K_Autorizacija; both are overwritten only after authorization has
			// read them.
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
				par[6] = "Mp70p04";
				par[10] = w_operater;
				if (Autorizacija.K_Autorizacija(par)) {
					try {
						par[6] = w_operater;
						par[7] = w_sifartod.getText();
						par[8] = w_sifartdo.getText();
						// Fixed bounds 0 and 9999 go to par[9] and par[10] on every run; no field
						// on the form sets them.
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
						par[20] = "1";
						
						// Sort code in par[20]: 1 quantity, 2 amount, 3 margin, 4 percentage
						// margin; because the group allows one selection, only one branch applies.
						if (b_kol.isSelected()) { par[20] = "1"; }
						if (b_iznos.isSelected()) { par[20] = "2"; }
						if (b_marza.isSelected()) { par[20] = "3"; }
						if (b_pmarza.isSelected()) { par[20] = "4"; }
						
						// Each bound is parsed and re-serialised through Double.toString, so the
						// default text "-9999999.00" reaches the report as "-9999999.0".
						par[21] = new Double(MyDouble.parseDouble(w_iznosod.getText().trim())).toString();
						par[22] = new Double(MyDouble.parseDouble(w_iznosdo.getText())).toString();
						par[23] = new Double(MyDouble.parseDouble(w_kolod.getText())).toString();
						par[24] = new Double(MyDouble.parseDouble(w_koldo.getText())).toString();
						
						//
						try {   
							// Reports run only when a nonzero supplier exists in tpartner;
							// otherwise ctrl_all has already put the reason in poruka.
							if (ctrl_all()) {
								//
								// 1. Obrada
								//
								if (((Boolean) jracun.getValueAt(0, 1))
										.booleanValue()) {
									Mp70p09_1 myprg = new Mp70p09_1();
									myprg.main(par);
								}

								//
								// 2. Obrada
								//
								if (((Boolean) jracun.getValueAt(1, 1))
										.booleanValue()) {
									Mp70p09_2 myprg = new Mp70p09_2();
									myprg.main(par);
								}
								//
								// 3. obrada
								//
								if (((Boolean) jracun.getValueAt(2, 1))
										.booleanValue()) {
									// za jednog partnera je
									// dopustena obrada
									// Mp70p09_3
									if (Integer.parseInt
										(w_sifpart.getText())
										== 0) {
										poruka.setForeground(Color.red);
										poruka
												.setText(Fun.Convert("Može samo za jednog partnera - odaberi !! "));
										w_sifpart.requestFocus();
									} else {
										Mp70p09_3 myprg = new Mp70p09_3();
										myprg.main(par);
									}
						
								}
								
								//
								// 4. obrada
								//
								if (((Boolean) jracun.getValueAt(3, 1))
										.booleanValue()) {
											Mp70p09_21 myprg = new Mp70p09_21();
											myprg.main(par);
								}
						
							}

						}
						catch (Exception ep) {
							ep.printStackTrace();
						}
						

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}

			}
		});

		//
		// CSV export
		//
		wexport.addActionListener(new ActionListener() {
			// CSV handler. It authorizes through Autorizacija.Autorizacija with the program code
			// in par[6]. Here par[21] is reserved for the output path, so the amount and quantity
			// bounds move to par[22]..par[25].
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
				par[6] = "Mp70p04";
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
						par[19] = w_sifpart.getText();
						par[20] = "1";
						
						if (b_kol.isSelected()) { par[20] = "1"; }
						if (b_iznos.isSelected()) { par[20] = "2"; }
						if (b_marza.isSelected()) { par[20] = "3"; }
						if (b_pmarza.isSelected()) { par[20] = "4"; }
						
						par[22] = new Double(MyDouble.parseDouble(w_iznosod.getText().trim())).toString();
						par[23] = new Double(MyDouble.parseDouble(w_iznosdo.getText())).toString();
						par[24] = new Double(MyDouble.parseDouble(w_kolod.getText())).toString();
						par[25] = new Double(MyDouble.parseDouble(w_koldo.getText())).toString();
						
						
						//
						if (ctrl_all()) {
							// Prefix for the suggested file name; select_CSV turns it into
							// "CSV-TopArtPro-.csv".
							String ppp = "TopArtPro-";
							if (select_CSV(ppp)) {
								// bcsv is true only when select_CSV has just stored a path in
								// outFile, so the reports below always get a chosen file in
								// par[21].
								if (bcsv) {
									// ako je potvrdjena CSV
									// obrada radimo
									// export u CSV
									par[21] = outFile;
									Fun.MyDebug("-csv file =" + outFile);
								
									//
									// 1. Obrada
									//
									if (((Boolean) jracun.getValueAt(0, 1))
											.booleanValue()) {
										Mp70p09_2CSV myprg = new Mp70p09_2CSV();
										myprg.main(par, f1);
									}

									//
									// 2. Obrada
									//
									if (((Boolean) jracun.getValueAt(1, 1))
											.booleanValue()) {
										Mp70p09_2CSV myprg = new Mp70p09_2CSV();
										myprg.main(par, f1);
									}

									//
									// 3. obrada
									//
									if (((Boolean) jracun.getValueAt(2, 1))
											.booleanValue()) {
										Mp70p09_3CSV myprg = new Mp70p09_3CSV();
										myprg.main(par, f1);
									}
								}
								// Reset so the next export has to go through the file dialog
								// again.
								bcsv = false;
								poruka.setForeground(Color.red);
							}

						}

						poruka.setForeground(Color.red);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});

		//----pretrazi

		JB_trazi.addActionListener(new ActionListener() {
			// Search handler: after authorization it only clears the status message.
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp70p04_6";
				par[10] = w_operater;
				if (Autorizacija.K_Autorizacija(par)) {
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

		//----osvjezi

		JB_refres.addActionListener(new ActionListener() {
			// Reloads the tchk rows, discarding unsaved checkbox edits, and restores row heights.
			public void actionPerformed(ActionEvent event) {
				pomrefreshR(w_prikazan_prg);
			}
		});
		//------------

		JB_help.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// Fun.run receives the help PDF path as its only argument.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//------------------------------------------------------------------------------------------
		//
		w_trazi.addFocusListener(new FocusAdapter() {
			// When the search field loses focus, its text is compared with a value read by
			// Fun.GetCheck for this company and key. A read failure compares against an empty
			// string. In both branches the field and its label are hidden and the text cleared.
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
		//
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, (int) 20.0));

		//
		//
		// Definicija layouta
		//
		//
		JPanel textControlsPane = new JPanel();
		// XmFormLayout rules of the form "name.edge=other.edge+offset". The names must match the
		// keys given to textControlsPane.add below. Labels sit at left+10, fields at +120, combos
		// at +200 stretching to 30 pixels left of the table, which starts at left+470.
		String[] constraints = {

		"l_datumod.top=form.top+30", "l_datumod.left=form.left+10",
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
				
				"l_sifartod.top=l_trgdo.bottom+35", "l_sifartod.left=form.left+10",
				"w_sifartod.top=l_sifartod.top", "w_sifartod.left=form.left+120",
				"Csifartod.top=l_sifartod.top", "Csifartod.left=form.left+200",
				"Csifartod.right=jspr.left-30",
				"l_sifartdo.top=l_sifartod.bottom+15", "l_sifartdo.left=form.left+10",
				"w_sifartdo.top=l_sifartdo.top", "w_sifartdo.left=form.left+120",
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
				
				"l_brojstdo.top=l_robdo.bottom+35", "l_brojstdo.left=w_brojst.right+20",
				"w_brojstdo.top=l_brojst.top", "w_brojstdo.left=l_brojstdo.right+20",
				
				
				"l_sifpart.top=l_brojst.bottom+35", "l_sifpart.left=form.left+10",
				"w_sifpart.top=l_sifpart.top", "w_sifpart.left=form.left+120",
				"Csifpart.top=l_sifpart.top", "Csifpart.left=form.left+200",
				"Csifpart.right=jspr.left-30",

				"bl_kol.top=l_sifpart.bottom+35", "bl_kol.left=form.left+10",
				"b_kol.top=bl_kol.top", "b_kol.left=form.left+200",
				
				"bl_iznos.top=bl_kol.bottom+10", "bl_iznos.left=form.left+10",
				"b_iznos.top=bl_iznos.top", "b_iznos.left=form.left+200",
				
				"bl_marza.top=bl_iznos.bottom+10", "bl_marza.left=form.left+10",
				"b_marza.top=bl_marza.top", "b_marza.left=form.left+200",
				
				"bl_pmarza.top=bl_marza.bottom+10", "bl_pmarza.left=form.left+10",
				"b_pmarza.top=bl_pmarza.top", "b_pmarza.left=form.left+200",
				
				"l_iznosod.top=bl_pmarza.bottom+10", "l_iznosod.left=form.left+10",
				"w_iznosod.top=l_iznosod.top", "w_iznosod.left=form.left+120",
				"l_iznosdo.top=l_iznosod.top", "l_iznosdo.left=form.left+250",
				"w_iznosdo.top=l_iznosdo.top", "w_iznosdo.left=form.left+300",
				"l_kolod.top=l_iznosod.bottom+10", "l_kolod.left=form.left+10",
				"w_kolod.top=l_kolod.top", "w_kolod.left=form.left+120",
				"l_koldo.top=l_kolod.top", "l_koldo.left=form.left+250",
				"w_koldo.top=l_koldo.top", "w_koldo.left=form.left+300",
				
				"jspr.top=form.top+30", "jspr.left=form.left+470",
				"jspr.right=form.right-10", "jspr.bottom=form.bottom-150",
				"JB_ok.top=jspr.bottom+20", "JB_ok.left=jspr.left",
				"wexport.top=JB_ok.top",
				"wexport.left=JB_ok.right+20", 
				
				"por.bottom=form.bottom-50", "por.hcenter=form.hcenter"
				,"JB_trazi.bottom=form.bottom-8",
				"JB_trazi.left=form.left+140",

				"JB_help.bottom=JB_trazi.bottom", "JB_help.top=JB_trazi.top",
				"JB_help.left=JB_trazi.right+4",

				"JB_refres.bottom=JB_help.bottom", "JB_refres.top=JB_help.top",
				"JB_refres.left=JB_help.right+4" };
		// Debug output of the layout is turned off.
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
		
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);

		textControlsPane.add("bl_kol", bl_kol);
		textControlsPane.add("b_kol", b_kol);
		textControlsPane.add("bl_iznos", bl_iznos);
		textControlsPane.add("b_iznos", b_iznos);
		textControlsPane.add("bl_marza", bl_marza);
		textControlsPane.add("b_marza", b_marza);
		textControlsPane.add("bl_pmarza", bl_pmarza);
		textControlsPane.add("b_pmarza", b_pmarza);
		
		
		textControlsPane.add("l_iznosod", l_iznosod);
		textControlsPane.add("w_iznosod", w_iznosod);
		textControlsPane.add("l_iznosdo", l_iznosdo);
		textControlsPane.add("w_iznosdo", w_iznosdo);
		textControlsPane.add("l_kolod", l_kolod);
		textControlsPane.add("w_kolod", w_kolod);
		textControlsPane.add("l_koldo", l_koldo);
		textControlsPane.add("w_koldo", w_koldo);


		textControlsPane.add("jspr", jspr);
		textControlsPane.add("JB_ok", JB_ok);
		

		textControlsPane.add("wexport", wexport);
		textControlsPane.add("por", por);
		
		textControlsPane.add("JB_trazi", JB_trazi);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_refres", JB_refres);
		
		//
		//
		//
		setContentPane(textControlsPane);
	}

	private JTextPane createTextPane() {

		JTextPane textPane = new JTextPane();

		return textPane;

	}

	//
	// class extension DateRenderer.
	//
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			this.formatter = new SimpleDateFormat(dateFormat);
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

	//
	// class extension DecimalRenderer.
	//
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
	 * Loads the report switches: one row per tchk record of this company and program 'Mp70p09',
	 * ordered by poduzece, program, redni. Each row becomes [opis, Boolean]. Any error, including
	 * a null status, is printed and null is returned, which MyTableModel treats as zero rows.
	 */
	public Vector getRFileStats() {

		try {

			String sql = "select t1.poduzece   ,"
					+  "        t1.program    ,"
					+  "        t1.redni      ,"
					+  "        t1.opis       ,"
					+  "        t1.status        from tchk t1 "
					+  " where               poduzece =  ? "
					+  " and   program  = 'Mp70p09' "
					+  " order by 1,2,3";
			Fun.MyDebug("---Rgetfilestats="+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();

			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			while (rs.next()) {
				red = new Vector();
				red.add(rs.getString("opis"));
				
				// Status "0" (after trim) means unchecked; any other value, for example "1" or
				// "2", means checked.
				if (rs.getString(5).trim().compareTo( "0"  ) ==0){  
					red.add(new Boolean(false));
				} else {
					red.add(new Boolean(true));
				}
					//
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
	 * Builds one row per store in the selected store range. First a count query sizes the array;
	 * then the stores, ordered by siftrg, fill columns 1 and 2. Example: stores 1..3 give a 3x14
	 * array with rows [0,1,sifpart,0.0...], [1,2,...], [2,3,...].
	 */
	public Object[][] getTrgovine() {

		try {

			String sql_count = " select count(*)  from ttrgovin t1  "
					+ "where                t1.poduzece  = ? "
					+ " and  t1.siftrg  between ? and ?";

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
			stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
			ResultSet rs1 = stmt_count.executeQuery();
			if (rs1.next()) {
				// The count fixes the array size. If the second query returned more rows, the
				// index would overflow, and the catch would return the array filled so far.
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
		//-----------------------
		Object[][] t_trgovine = new Object[wbrojac][14];
		int i = 0;
		// Pre-filling every cell means rows that the second query does not reach still hold zeros
		// rather than nulls.
		for (i = 0; i < wbrojac; i++) {
			t_trgovine[i][0] = new Integer(i);
			t_trgovine[i][1] = new Integer(0);
			t_trgovine[i][2] = new Integer(0);
			t_trgovine[i][3] = new Double(0.0);
			t_trgovine[i][4] = new Double(0.0);
			t_trgovine[i][5] = new Double(0.0);
			t_trgovine[i][6] = new Double(0.0);
			t_trgovine[i][7] = new Double(0.0);
			t_trgovine[i][8] = new Double(0.0);
			t_trgovine[i][9] = new Double(0.0);
			t_trgovine[i][10] = new Double(0.0);
			t_trgovine[i][11] = new Double(0.0);
			t_trgovine[i][12] = new Double(0.0);
			t_trgovine[i][13] = new Double(0.0);
			
		}

		try {

			String sql_count = " select      siftrg ,    sifpart   from ttrgovin t1  "
					+ "where                t1.poduzece  = ? "
					+ " and  t1.siftrg  between ? and ?"
					+ " order by siftrg asc       ";

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
			stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
			ResultSet rs1 = stmt_count.executeQuery();
			i = 0;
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
	 * Headers of the side table; their count (two) sets the model's column count.
	 */
	public Vector getRFileStats_names() {
		Vector results = new Vector();
		results.add(Fun.Convert("Opis"));
		results.add(Fun.Convert("Da/Ne"));
		return results;
	}

	/**
	 * Reloads the side table from tchk, reapplies the 30-pixel row heights that the reload resets,
	 * and clears the status message.
	 */
	public void pomrefreshR(String p_prg) {
		/* desna strana */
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
	 * Returns true only for a nonzero supplier code that exists in tpartner for this company. A
	 * database error is printed and the check then returns true. Non-numeric text makes parseInt
	 * throw out of this method into the caller's catch.
	 */
	private boolean ctrl_all() {
		int pom = 0;
		pom = Integer.parseInt(w_sifpart.getText());
		if (pom != 0) {
			try {

				// Takes a connection from IniXml and stores it in the shared con, so later queries
				// in this frame use it too.
				con = IniXml.getConnection();

				//
				// da li partner postoji !!
				//
				String sql = " select * from tpartner  where sifpart  = ? "
						+ "   and poduzece = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, pom);
				stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));

				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
				} else { // kraj if-a tj nema partnera

					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Partner ne postoji !!! "));
					rs.close();
					stmt_read.close();
					return false;
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			return true;
		} else { // vidi za unos brojeva partnera

			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Unos partnera je obavezan !!! "));
			return false;

		}
	}

	//
	// model tablice obrada
	//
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
		 * With data null, because the load failed, size() throws and the table reports zero rows.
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
			Vector pom = (Vector) data.get(row);
			Object pom1 = pom.get(col);
			return pom1;
		}

		/**
		 * The column class is taken from row 0, so column 1 reports Boolean and JTable shows it as
		 * a checkbox; it needs at least one row.
		 */
		public Class getColumnClass(int c) {
			Vector pom = (Vector) data.get(0);
			Object pom1 = pom.get(c);
			return pom1.getClass();
		}

		/**
		 * Only column 1, the on/off switch, is editable; descriptions stay read-only.
		 */
		public boolean isCellEditable(int row, int col) {
			if (col < 1) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * Edits change only the in-memory row vector and notify the table; the tchk status is
		 * written only when ins_data runs.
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
			pom.setElementAt(value, col);
			data.setElementAt(pom, row);
			fireTableCellUpdated(row, col);

			if (DEBUG) {
				System.out.println("New value of data:");
				printDebugData();
			}
		}

		//
		public void pomrefresh() {
			// fire eventy

			columnNames = getRFileStats_names();
			data = getRFileStats();
			fireTableDataChanged();

		}

		private void printDebugData() {
			System.out.println("-----debug data jos ne radi nistaaa--------");
		}
	}
	
	/**
	 * Opens a modal save dialog starting at c:\ with the name "CSV-" + par + ".csv". Cancelling
	 * leaves getFile() null and returns false. Otherwise it stores directory + file in outFile,
	 * sets bcsv and returns true.
	 */
	private boolean select_CSV(String par) {
		try {

		bcsv= false;
		FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
		saveFile.setDirectory("c:\\");
		saveFile.setFile("CSV-" + par.trim() + ".csv");
		
		//
		saveFile.setVisible(true);
		if (saveFile.getFile() == null) {
			return false;
		} else {
			outFile = saveFile.getDirectory() + saveFile.getFile();
			bcsv = true;
			return true;
		}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Writes each side-table checkbox back to tchk: row i goes to redni i+1 with status "1" or
	 * "0". This matches getRFileStats only when redni runs 1, 2, 3... without gaps. It returns
	 * true whatever mje_slog reports.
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
	 * Updates one tchk status for program Mp70p09, the name the rows are loaded with.
	 */
	private boolean mje_slog(int redni, String status) {

		try {

			PreparedStatement stmt = con
					.prepareStatement("update tchk  set  status  = ?   where "
							+ "             poduzece  =  ? "
							+ " and program   = ? "
							+ " and redni     =  ? ");
			
			// Status must be a numeric string, as ins_data always passes "1" or "0".
			stmt.setInt(1, Integer.parseInt(status));
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setString(3, "Mp70p09");
			stmt.setInt(4, redni);
			//
			poruka.setForeground(Color.green.darker());
			//
			stmt.executeUpdate();
			stmt.close();
			// Returns true even if no row matched, because the update count is not checked.
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}
	
	/**
	 * Reloads settings and a connection on this instance, then builds a second frame (whose
	 * constructor repeats that loading), keeps it in tf and shows it. Any failure is printed along
	 * with "Error in main".
	 */
	public void main_1(String[] args) {

		try {
		
			w_poduzece = args[0].toString();
			w_nivo = args[1].toString();
			w_skladiste = args[2].toString();
			w_trgovina = args[3].toString();
			w_godina = args[4].toString();
			w_status = args[5].toString();
			w_operater = args[6].toString();
			//
			// citaj ini fajl
			//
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
			
			//
			// konektiraj sa bazom
			//
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
			tf = new Mp70p09(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}


	/**
	 * Entry point: builds a frame from the command-line session arguments and calls main_1 on it,
	 * which builds and shows the visible frame.
	 */
	public static void main(String[] args) {
		try {
			Mp70p09 m = new Mp70p09(args);
			m.main_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
		
		
	}

}
