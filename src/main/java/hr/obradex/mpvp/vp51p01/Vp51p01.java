/*
 * Builds a Swing form that collects report filters and passes them to separate report classes. The
 * filters are a date range, a warehouse range, an article range, four goods-group ranges, an item
 * range, an article-marker list and one sort choice. The constructor does its work in order: it
 * takes seven context values from args, loads settings through IniXml, opens a JDBC connection and
 * builds the widgets. It then wires the button listeners and places every component by name with
 * XmFormLayout constraint strings. Each print or export button first checks authorization, then
 * packs the field texts into a positional String array for Vp51p01_1, Vp51p01_2 or Vp51p01_1CSV.
 * MyTableModel fills a two-column table from tchk rows through getRFileStats and reloads it on
 * refresh.
 */
package hr.obradex.mpvp.vp51p01;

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

/**
 * Frame holding the filter form, the shared database connection and the context values that every
 * action passes on to the report classes.
 */
public class Vp51p01 extends MyJFrame {

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Vp51p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * The four connection settings below are filled from IniXml options in the constructor and in
	 * main_1, then used once to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Default pattern, replaced by the "dateFormat" option; the two date fields and DateRenderer
	 * all format with it.
	 */
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Single connection shared by getRFileStats and getTrgovine; it stays null when opening fails,
	 * and their queries then throw inside their own catch blocks.
	 */
	public Connection con;
	/**
	 * Row count for the array built by getTrgovine; if its count query fails, the previous value,
	 * 999 at start, is used as the array size.
	 */
	public int wbrojac = 999;
	protected JLabel poruka;
	public String sql_where = " ";
	/**
	 * The seven fields from here to w_operater hold args[0] to args[6] and are copied into slots 0
	 * to 6 of every parameter array.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = ""; // sifra operatera
	public int w_z = 0;
	public JFrame tf;

	/**
	 * Reference to this frame, used as the parent of the CSV save dialog and handed to the CSV
	 * exporter.
	 */
	Vp51p01 f1;

//	varijable
	public JFormattedTextField w_trazi; /* Pretraga */
	public JLabel l_trazi; /* Label za Pretraga */
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_robod1;
	public JFormattedTextField w_robdo1;
	public JFormattedTextField w_robod2;
	public JFormattedTextField w_robdo2;
	public JFormattedTextField w_robod3;
	public JFormattedTextField w_robdo3;
	public JFormattedTextField w_brojst;
	public JFormattedTextField w_brojstdo;
	public JFormattedTextField w_uvjet; 

	public Trobgrup_Combo Crobod; /* od rg */
	public Trobgrup_Combo Crobdo; /* do rg */
	public Trobgrup_Combo Crobod1; /* od rg1 */
	public Trobgrup_Combo Crobdo1; /* do rg1 */
	public Trobgrup_Combo Crobod2; /* od rg2 */
	public Trobgrup_Combo Crobdo2; /* do rg2 */
	public Trobgrup_Combo Crobod3; /* od rg3 */
	public Trobgrup_Combo Crobdo3; /* do rg3 */

	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
	DefaultTableModel _Rmodel;
	Vector columnNames;
	Vector Rtitles;
	public javax.swing.JTable jracun;

	public String w_prikazan_prg = "";
	public int w_y = 0;
	private Font numericFont;
	private Font labelFont;
	private Font tableFont;
	private Font totalFont;
	String s_table = "";
	/**
	 * SQL fragment that keeps a t1 row only when tchk has at least one row with the same poduzece
	 * and program.
	 */
	String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";

/* Button-i koji nekada negdje trebaju */
	JButton B_brisi = null;
	JButton B_ispravi_sta = null;

	private boolean DEBUG = false;
	public Object[][] t_trgovine;

	public JCheckBox b_kol;
	public JCheckBox b_iznos;
	public JCheckBox b_marza ;
	public JCheckBox b_pmarza ;
	public JCheckBox b_nazart ;
	public ButtonGroup g_sort ;
	/**
	 * bcsv and outFile are set together by select_CSV and read right after it by the CSV button
	 * handler.
	 */
	boolean bcsv = false;
	String			outFile = "";

	/**
	 * Needs at least seven args, and args[0] must parse as an int because every lookup combo is
	 * built with Integer.parseInt(w_poduzece); args[4] must parse too, for the start date.
	 */
	public Vp51p01(String[] args) throws ParseException 
	{
		super.setTitle("INTRASTAT- PODACI ZA OBRAZAC");
		f1 = this;
		f1.setSize(800, 850);
		Fun.center(f1);

		//
		//dobivanje parametara
		//
		this.w_poduzece = args[0];
		this.w_nivo = args[1];
		this.w_skladiste = args[2];
		this.w_trgovina = args[3];
		this.w_godina = args[4];
		this.w_status = args[5];
		this.w_operater = args[6];

		//
		// inicializacija
		//		

		try
		{
			// A failed settings load is only printed; the reads below still run, and each option
			// comes with its own default.
			IniXml.IniXml();
		}
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// inicijalizacija konekcije na bazu
		try 
		{
			String databaseDriverName = this.dbDriver;
			// Loads the driver class by name before DriverManager is asked for a connection. A
			// failure is printed with driver, URL and user, and leaves con unset.
			Class.forName (databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl,this.dbUser,this.dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println("1="+this.dbDriver);
			System.out.println("2="+this.dbUrl);
			System.out.println("3="+this.dbUser);
			System.out.println(sqle.getMessage());
		}

// za tabelu i model 
		this._Rmodel = new MyTableModel();

		// The closing handler is empty, so what happens on close is decided by the frame's default
		// close operation.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		this.numericFont = new Font("Helvetica", Font.BOLD, 20);
		this.labelFont = new Font("Helvetica", Font.BOLD, 20);
		this.tableFont = new Font("Helvetica", Font.PLAIN, 20);
		this.totalFont = new Font("Helvetica", Font.BOLD, 50);

// DA LI TREBA

		DecimalFormat f_iznos = new DecimalFormat("####,##0.00");

		// Twenty '*' placeholders accept any twenty characters in the search field.
		MaskFormatter f_trazi = new MaskFormatter("********************"); // 20 slova
		// Patterns with no grouping separator, so codes such as 1234 show without a thousands mark
		// and parse back as plain numbers.
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		DecimalFormat f_brojst = new DecimalFormat("#####0");

//////////////////////////
		w_trazi = new JFormattedTextField(f_trazi);
		w_trazi.setValue(new String(""));

		l_trazi = new JLabel(Fun.Convert("Traži"));
		w_trazi.setColumns(15);
//////////////////////////

		w_trgod = new JFormattedTextField(f_siftrg);
		w_trgod.setValue(new Double(0));

		JLabel l_trgod = new JLabel(Fun.Convert("Od skladišta"));

		w_trgod.setHorizontalAlignment(JTextField.RIGHT);
		w_trgod.setColumns(3);
//todo cita se i edituje
		Tskladis_Combo Ctrgod = new Tskladis_Combo(w_trgod, 15 ,Integer.parseInt(w_poduzece));
////////////////////////
		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Double(9999));

		JLabel l_trgdo = new JLabel(Fun.Convert("Do skladišta"));

		w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
		w_trgdo.setColumns(3);


		Tskladis_Combo Ctrgdo = new Tskladis_Combo(w_trgdo, 15,Integer.parseInt(w_poduzece));

		////////////////////////
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));
		w_sifartod.setHorizontalAlignment(JTextField.RIGHT);

		JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));

		w_sifartod.setColumns(5);
//todo cita se i edituje
		TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod, 25, w_poduzece);
		////////////////////////
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifartdo.setValue(new Integer(999999999));
		w_sifartdo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));

		w_sifartdo.setColumns(5);
//todo cita se i edituje
		TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo, 25, w_poduzece);
		////////////////////////
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robod.setValue(new Integer(0));
		w_robod.setHorizontalAlignment(JTextField.RIGHT);

		JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));

		// Goods-group lookups are kept in fields (Crobod to Crobdo3), while the warehouse and
		// article combos stay local to the constructor.
		this.Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(this.w_poduzece));

		w_robod.setColumns(3);
		////////////////////////
		w_robdo = new JFormattedTextField(f_sifrogr);
		w_robdo.setValue(new Integer(9999));
		w_robdo.setHorizontalAlignment(JTextField.RIGHT);
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));

		this.Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(this.w_poduzece));

		w_robdo.setColumns(3);

		w_robod1 = new JFormattedTextField(f_sifrogr);
		w_robod1.setValue(new Integer(0));
		w_robod1.setHorizontalAlignment(JTextField.RIGHT);

		JLabel l_robod1 = new JLabel(Fun.Convert("Od robne grupe1 "));
		w_robod1.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));

		this.Crobod1 = new Trobgrup_Combo(w_robod1, 15, Integer.parseInt(this.w_poduzece));

		w_robod1.setColumns(3);
		////////////////////////
		w_robdo1 = new JFormattedTextField(f_sifrogr);
		w_robdo1.setValue(new Integer(9999));
		w_robdo1.setHorizontalAlignment(JTextField.RIGHT);
		w_robdo1.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		JLabel l_robdo1 = new JLabel(Fun.Convert("Do robne grupe1 "));

		this.Crobdo1 = new Trobgrup_Combo(w_robdo1, 15, Integer.parseInt(this.w_poduzece));

		w_robdo1.setColumns(3);
		///////////////////////
		w_robod2 = new JFormattedTextField(f_sifrogr);
		w_robod2.setValue(new Integer(0));
		w_robod2.setHorizontalAlignment(JTextField.RIGHT);

		JLabel l_robod2 = new JLabel(Fun.Convert("Od robne grupe2 "));
		w_robod2.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));

		this.Crobod2 = new Trobgrup_Combo(w_robod2, 15, Integer.parseInt(this.w_poduzece));

		w_robod2.setColumns(3);
		////////////////////////
		w_robdo2 = new JFormattedTextField(f_sifrogr);
		w_robdo2.setValue(new Integer(9999));
		w_robdo2.setHorizontalAlignment(JTextField.RIGHT);
		w_robdo2.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		JLabel l_robdo2 = new JLabel(Fun.Convert("Do robne grupe2 "));

		this.Crobdo2 = new Trobgrup_Combo(w_robdo2, 15, Integer.parseInt(this.w_poduzece));

		w_robdo2.setColumns(3);

		w_robod3 = new JFormattedTextField(f_sifrogr);
		w_robod3.setValue(new Integer(0));
		w_robod3.setHorizontalAlignment(JTextField.RIGHT);

		JLabel l_robod3 = new JLabel(Fun.Convert("Od robne grupa3 "));
		w_robod3.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));

		this.Crobod3 = new Trobgrup_Combo(w_robod3, 15, Integer.parseInt(this.w_poduzece));

		w_robod3.setColumns(3);
		////////////////////////
		w_robdo3 = new JFormattedTextField(f_sifrogr);
		w_robdo3.setValue(new Integer(9999));
		w_robdo3.setHorizontalAlignment(JTextField.RIGHT);
		w_robdo3.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		JLabel l_robdo3= new JLabel(Fun.Convert("Do robne grupe3 "));

		this.Crobdo3 = new Trobgrup_Combo(w_robdo3, 15, Integer.parseInt(this.w_poduzece));

		w_robdo3.setColumns(3);

		// Each date field gets its own SimpleDateFormat instance built from the configured
		// pattern, and both start with the current moment.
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

		// datum od je 1.1. zadane godine
		GregorianCalendar dod = new GregorianCalendar();

		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(this.w_godina));

		Date odset = new Date();

		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		// Item range defaults to items 1 through 100; both bounds are sent as text in slots 17 and
		// 18.
		w_brojst = new JFormattedTextField(f_brojst);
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
		
		// Thirty '*' placeholders give the marker field room for a quoted, comma-separated list
		// such as the default 'R','A','U'.
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		w_uvjet = new JFormattedTextField(f_naziv);
		
		// The text is passed unchanged in slot 19; the label shows it is meant to fill the
		// brackets of an "in ( ... )" condition.
		w_uvjet.setValue(new String(" 'R' ,'A' , 'U'"));
		JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( "));

		w_uvjet.setToolTipText(Fun.Convert("Može in( 'R' ,'A' , 'U') "));
		w_uvjet.setColumns(20);

// Sort			
		b_kol = new JCheckBox();
		b_iznos = new JCheckBox();
		b_marza = new JCheckBox();
		b_pmarza = new JCheckBox();
		b_iznos.setSelected(true);
		JLabel bl_kol = new JLabel(Fun.Convert("Sort po količini  "));
		JLabel bl_iznos = new JLabel(Fun.Convert("Sort po iznosu  "));
		JLabel bl_marza = new JLabel(Fun.Convert("Sort po marži "));
		JLabel bl_pmarza = new JLabel(Fun.Convert("Sort po postotku marže "));

		bl_kol.setLabelFor(b_kol);
		bl_iznos.setLabelFor(b_iznos);
		bl_marza.setLabelFor(b_marza);
		bl_pmarza.setLabelFor(b_pmarza);

		b_nazart = new JCheckBox();
		JLabel bl_nazart = new JLabel(Fun.Convert("Sort po nazivu artikla "));
		bl_nazart.setLabelFor(bl_nazart);
		
		// Putting the check boxes in one ButtonGroup makes them act like radio buttons: selecting
		// one clears the rest.
		g_sort = new ButtonGroup();
		g_sort.add(b_nazart);
		g_sort.add(b_kol);
		g_sort.add(b_iznos);
		g_sort.add(b_marza);
		g_sort.add(b_pmarza);
		// The percent-margin option stays in the group but is hidden, so the user can no longer
		// choose it.
		b_pmarza.setVisible(false);		
		bl_pmarza.setVisible(false);		
				
		// Building MyTableModel runs getRFileStats, so the table's rows come from the database
		// while the frame is being built.
		DefaultTableModel _Rmodel = new MyTableModel();
		jracun = new javax.swing.JTable(_Rmodel);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jracun.setColumnSelectionAllowed(false);
		JScrollPane jspr = new JScrollPane(jracun);

		jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		pomfont = new Font("Dialog", Font.BOLD, 15);

		jracun.getTableHeader().setFont(pomfont);

		// Sets widths for exactly the two columns that getRFileStats_names provides.
		jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
		jracun.getColumnModel().getColumn(1).setPreferredWidth(80);

		jracun.setFont(pomfont);

		int i = 0;
		int wbr = jracun.getRowCount();

		// Row heights are per row, so each existing row is set to 30 pixels to fit the 15-point
		// font.
		for (i = 0; i < wbr; i++) 
		{
			jracun.setRowHeight(i, 30);
		}

		JButton JB_ok = new JButton("Štampa art.");
		JB_ok.setMnemonic((KeyEvent.VK_P));

		JButton JB_ok1 = new JButton("Štampa grupa1");
		JB_ok1.setMnemonic((KeyEvent.VK_P));
		
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic((KeyEvent.VK_T));
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic((KeyEvent.VK_O));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic((KeyEvent.VK_H));
		JButton JB_export = new JButton(Fun.Convert("CSV"));
		JB_export.setMnemonic((KeyEvent.VK_C));

		// Prints by goods group through Vp51p01_2 after an authorization check.
		JB_ok1.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent A) 
			{
				// Thirty-seven empty slots; the report reads parameters by position, so unused
				// slots must still exist.
				String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				// For the check, slot 6 holds the program code and slot 10 the operator. Both are
				// overwritten only after the check passes, so this order must be kept.
				par[6]="Vp70p02";
				par[10]= w_operater;
				boolean bx;
				bx = Autorizacija.K_Autorizacija(par);

				if (bx)
				{
				try
				{
					// The report layout starts here: slot 6 becomes the operator, and slots 9 and
					// 10 carry the fixed range 0 to 9999.
					par[6]= w_operater;
					par[7]= w_sifartod.getText();
					par[8]= w_sifartdo.getText();
					par[9]= "0";
					par[10]= "9999";
					par[11]= w_robod.getText();
					par[12]= w_robdo.getText();
					par[13]= w_datumod.getText();
					par[14]= w_datumdo.getText();
					par[15]= w_trgod.getText();
					par[16]= w_trgdo.getText();
					par[17]= w_brojst.getText();
					par[18]= w_brojstdo.getText();
					par[19]= w_uvjet.getText();
					// Sort code: quantity 1, amount 2, margin 3, percent margin 4, article name 5.
					// At most one box can be selected, and with none selected the default of 1
					// stays.
					par[20]= "1";
					if(b_kol.isSelected())
					{
						par[20]= "1";
					}
					if(b_iznos.isSelected())
					{	par[20]= "2";
					}
					if(b_marza.isSelected())
					{	par[20]= "3";
					}
					if(b_pmarza.isSelected())
					{	par[20]= "4";
					}
					if(b_nazart.isSelected())
					{	par[20]= "5";
					}				
					par[21]= w_robod1.getText();
					par[22]= w_robdo1.getText();
					par[23]= w_robod2.getText();
					par[24]= w_robdo2.getText();
					par[25]= w_robod3.getText();
					par[26]= w_robdo3.getText();

					Vp51p01_2 myprg;

					try
					{
						myprg = new Vp51p01_2();
						// Runs the group report with the complete parameter array; any exception
						// it throws is printed, and the status line is cleared anyway.
						myprg.main(par);
					}
					catch (Exception ep) 
					{
						ep.printStackTrace();
					}

					poruka.setForeground(Color.red);

					poruka.setText(Fun.Convert(""));
				}
				catch (Exception ep) 
				{
					ep.printStackTrace(); 
				}
			}
			else
			{
				Fun.ErrDialog(null, "Niste autorizirani!");
			}
				
			}

		});

		// Prints per article through Vp51p01_1. It builds the same parameter array as the
		// group-print handler.
		JB_ok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent A) 
			{
				String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				par[6]="Vp70p02";
				par[10]= w_operater;
				boolean bx;
				bx = Autorizacija.K_Autorizacija(par);

				if (bx)
				{
				try
				{
					par[6]= w_operater;
					par[7]= w_sifartod.getText();
					par[8]= w_sifartdo.getText();
					par[9]= "0";
					par[10]= "9999";
					par[11]= w_robod.getText();
					par[12]= w_robdo.getText();
					par[13]= w_datumod.getText();
					par[14]= w_datumdo.getText();
					par[15]= w_trgod.getText();
					par[16]= w_trgdo.getText();
					par[17]= w_brojst.getText();
					par[18]= w_brojstdo.getText();
					par[19]= w_uvjet.getText();
					par[20]= "1";
					if(b_kol.isSelected())
					{
						par[20]= "1";
					}
					if(b_iznos.isSelected())
					{	par[20]= "2";
					}
					if(b_marza.isSelected())
					{	par[20]= "3";
					}
					if(b_pmarza.isSelected())
					{	par[20]= "4";
					}
					if(b_nazart.isSelected())
					{	par[20]= "5";
					}				
					par[21]= w_robod1.getText();
					par[22]= w_robdo1.getText();
					par[23]= w_robod2.getText();
					par[24]= w_robdo2.getText();
					par[25]= w_robod3.getText();
					par[26]= w_robdo3.getText();

					Vp51p01_1 myprg;

					try
					{
						myprg = new Vp51p01_1();
						myprg.main(par);
					}
					catch (Exception ep) 
					{
						ep.printStackTrace();
					}

					poruka.setForeground(Color.red);

					poruka.setText(Fun.Convert(""));
				}
				catch (Exception ep) 
				{
					ep.printStackTrace();
				}
			}
			else
			{
				Fun.ErrDialog(null, "Niste autorizirani!");
			}
			}
		});
//=======================================
		JB_export.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent A) 
			{
				String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				par[6]="Vp70p02";
				par[10]= w_operater;
				boolean bx;
				bx = Autorizacija.K_Autorizacija(par);

				if (bx)
				{
				try
				{
					par[6]= w_operater;
					par[7]= w_sifartod.getText();
					par[8]= w_sifartdo.getText();
					par[9]= "0";
					par[10]= "9999";
					par[11]= w_robod.getText();
					par[12]= w_robdo.getText();
					par[13]= w_datumod.getText();
					par[14]= w_datumdo.getText();
					par[15]= w_trgod.getText();
					par[16]= w_trgdo.getText();
					par[17]= w_brojst.getText();
					par[18]= w_brojstdo.getText();
					par[19]= w_uvjet.getText();
					par[20]= "1";
					if(b_kol.isSelected())
					{
						par[20]= "1";
					}
					if(b_iznos.isSelected())
					{	par[20]= "2";
					}
					if(b_marza.isSelected())
					{	par[20]= "3";
					}
					if(b_pmarza.isSelected())
					{	par[20]= "4";
					}
					if(b_nazart.isSelected())
					{	par[20]= "5";
					}				
					par[21]= w_robod1.getText();
					par[22]= w_robdo1.getText();
					par[23]= w_robod2.getText();
					par[24]= w_robdo2.getText();
					par[25]= w_robod3.getText();
					par[26]= w_robdo3.getText();
//upisivanje u datoteku
//select file za export
		String ppp="intrastat-";
		// With this prefix, the dialog suggests the file name CSV-intrastat-.csv.
		if(select_CSV(ppp))
		{

		    if(bcsv)
			{
	        	// Slot 21 is overwritten with the chosen file path, so the lower bound of goods
	        	// group 1 is not part of the export parameters.
	        	par[21] = outFile;
			    Fun.MyDebug("-csv file =" + outFile);
			    Vp51p01_1CSV myprg =new Vp51p01_1CSV();
				// The exporter also receives this frame.
				myprg.main(par,f1);
			}

			// Clears the flag after each attempt, so a later export must ask for a file again.
			bcsv= false;
			poruka.setForeground(Color.red);

		}


					poruka.setForeground(Color.red);

					poruka.setText(Fun.Convert(""));
				}
				catch (Exception ep) 
				{
					ep.printStackTrace();
				}
			}
			else
			{
				Fun.ErrDialog(null, "Niste autorizirani!");
			}
				
			}

		});
////==================================		

		JB_trazi.addActionListener(new ActionListener() 
		{
			// Checks authorization with the shorter 7-slot array and the program code Vp70p02_6;
			// on success it only clears the status line.
			public void actionPerformed(ActionEvent A) 
			{
				String par[] = {"","","","","","",""};

				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				par[6]="Vp70p02_6";
				boolean bx;
				bx = Autorizacija.Autorizacija(par);

				if (bx)
				{
					try
					{
						poruka.setForeground(Color.red);

						poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep) 
					{
						ep.printStackTrace(); 
					}
				}
					else
				{
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
				
			}
		});
		JB_refres.addActionListener(new ActionListener() 
		{
			// Reloads the table from tchk; the program argument is whatever w_prikazan_prg holds,
			// and it starts empty.
			public void actionPerformed(ActionEvent A) 
			{
				pomrefreshR(w_prikazan_prg);
			}
		});

		JB_help.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent A) 
			{
				// Builds the help path from settings; Fun.run receives it as a one-element array,
				// and failures are only printed.
				String ppp[] =
				{
					helpDirectory + "/" + w_prghelp + ".pdf" };

				try 
				{
					Fun.run(ppp);
				} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
		});

		w_trazi.addFocusListener(new FocusAdapter() 
		{
			public void focusLost(FocusEvent e) {
				String h2 = w_trazi.getText().trim();
				String pom1 = "";

			}
		});

		// One-line status label in red; every action ends by clearing its text.
		this.poruka = new JLabel("  ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(this.poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// textControlsPane
		JPanel textControlsPane = new JPanel();
		// Each constraint has the form component.edge=anchor.edge plus or minus pixels, where
		// "form" is the panel itself. The names must match the keys given to textControlsPane.add,
		// or the component is not placed.
		String constraints[] = 
		{			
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
		"Ctrgod.right=form.right-50",

		"l_trgdo.top=l_trgod.bottom+15",			
		"l_trgdo.left=form.left+10",
		"w_trgdo.top=l_trgdo.top",
		"w_trgdo.left=form.left+120",
		"Ctrgdo.top=l_trgdo.top",
		"Ctrgdo.left=form.left+200",
		"Ctrgdo.right=form.right-50",
		
		"l_sifartod.top=l_trgdo.bottom+35",			
		"l_sifartod.left=form.left+10",
		"w_sifartod.top=l_sifartod.top",
		"w_sifartod.left=form.left+120",
		"Csifartod.top=l_sifartod.top",
		"Csifartod.left=form.left+200",
		"Csifartod.right=form.right-50",

		"l_sifartdo.top=l_sifartod.bottom+15",			
		"l_sifartdo.left=form.left+10",
		"w_sifartdo.top=l_sifartdo.top",
		"w_sifartdo.left=form.left+120",
		"Csifartdo.top=l_sifartdo.top",
		"Csifartdo.left=form.left+200",
		"Csifartdo.right=form.right-50",

		"l_robod.top=l_sifartdo.bottom+35",			
		"l_robod.left=form.left+10",
		"w_robod.top=l_robod.top",
		"w_robod.left=form.left+120",
		"Crobod.top=l_robod.top",
		"Crobod.left=form.left+200",
		"Crobod.right=form.right-50",
		"l_robdo.top=l_robod.bottom+15",			
		"l_robdo.left=form.left+10",
		"w_robdo.top=l_robdo.top",
		"w_robdo.left=form.left+120",
		"Crobdo.top=l_robdo.top",
		"Crobdo.left=form.left+200",
		"Crobdo.right=form.right-50",		

		"l_robod1.top=l_robdo.bottom+35",			
		"l_robod1.left=form.left+10",
		"w_robod1.top=l_robod1.top",
		"w_robod1.left=form.left+120",
		"Crobod1.top=l_robod1.top",
		"Crobod1.left=form.left+200",
		"Crobod1.right=form.right-50",
		
		"l_robdo1.top=l_robod1.bottom+15",			
		"l_robdo1.left=form.left+10",
		"w_robdo1.top=l_robdo1.top",
		"w_robdo1.left=form.left+120",
		"Crobdo1.top=l_robdo1.top",
		"Crobdo1.left=form.left+200",
		"Crobdo1.right=form.right-50",		

		"l_robod2.top=l_robdo1.bottom+15",			
		"l_robod2.left=form.left+10",
		"w_robod2.top=l_robod2.top",
		"w_robod2.left=form.left+120",
		"Crobod2.top=l_robod2.top",
		"Crobod2.left=form.left+200",
		"Crobod2.right=form.right-50",
		
		"l_robdo2.top=l_robod2.bottom+15",			
		"l_robdo2.left=form.left+10",
		"w_robdo2.top=l_robdo2.top",
		"w_robdo2.left=form.left+120",
		"Crobdo2.top=l_robdo2.top",
		"Crobdo2.left=form.left+200",
		"Crobdo2.right=form.right-50",		

		"l_robod3.top=l_robdo2.bottom+15",			
		"l_robod3.left=form.left+10",
		"w_robod3.top=l_robod3.top",
		"w_robod3.left=form.left+120",
		"Crobod3.top=l_robod3.top",
		"Crobod3.left=form.left+200",
		"Crobod3.right=form.right-50",
		
		"l_robdo3.top=l_robod3.bottom+15",			
		"l_robdo3.left=form.left+10",
		"w_robdo3.top=l_robdo3.top",
		"w_robdo3.left=form.left+120",
		"Crobdo3.top=l_robdo3.top",
		"Crobdo3.left=form.left+200",
		"Crobdo3.right=form.right-50",		


		"l_brojst.top=l_robdo3.bottom+35",			
		"l_brojst.left=form.left+10",
		"w_brojst.top=l_brojst.top",
		"w_brojst.left=form.left+120",

		"l_brojstdo.top=l_robdo3.bottom+35",			
		"l_brojstdo.left=w_brojst.right+20",
		"w_brojstdo.top=l_brojst.top",
		"w_brojstdo.left=l_brojstdo.right+20",
		
		"l_uvjet.top=l_brojstdo.bottom+10",			
		"l_uvjet.left=form.left+10",
		"w_uvjet.top=l_uvjet.top",
		"w_uvjet.left=form.left+120",
	
		"bl_kol.top=l_brojstdo.bottom+35",
		"bl_kol.left=form.left+10",
		"b_kol.top=bl_kol.top",
		"b_kol.left=form.left+200",
		"bl_iznos.top=bl_kol.bottom+10",
		"bl_iznos.left=form.left+10",
		"b_iznos.top=bl_iznos.top",
		"b_iznos.left=form.left+200",
		"bl_marza.top=bl_iznos.bottom+10",
		"bl_marza.left=form.left+10",
		"b_marza.top=bl_marza.top",
		"b_marza.left=form.left+200",
		"bl_pmarza.top=bl_marza.bottom+10",
		"bl_pmarza.left=form.left+10",
		"b_pmarza.top=bl_pmarza.top",
		"b_pmarza.left=form.left+200",
		"bl_nazart.top=bl_pmarza.bottom-12",
		"bl_nazart.left=form.left+10",
		"b_nazart.top=bl_nazart.top",
		"b_nazart.left=form.left+200",			
		
		"por.bottom=form.bottom-50",
		"por.hcenter=form.hcenter",

		"JB_trazi.bottom=form.bottom-8",
		"JB_trazi.left=form.left+100",			
		"JB_help.bottom=JB_trazi.bottom",
		"JB_help.top=JB_trazi.top",
		"JB_help.left=JB_trazi.right+4",			
		"JB_refres.bottom=JB_help.bottom",
		"JB_refres.top=JB_help.top",
		"JB_refres.left=JB_help.right+4",			
		"JB_ok.top=JB_refres.top",
		"JB_ok.left=JB_refres.right+4",			
		"JB_ok1.top=JB_ok.top",
		"JB_ok1.left=JB_ok.right+4",			
		"JB_export.top=JB_ok1.top",			
		"JB_export.left=JB_ok1.right+40",						
		};
		
		// The layout is given the whole constraint list at once and then resolves each component
		// by the name it is added under.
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
		textControlsPane.add("l_robod1", l_robod1);
		textControlsPane.add("w_robod1", w_robod1);
		textControlsPane.add("Crobod1", Crobod1);
		textControlsPane.add("l_robdo1", l_robdo1);
		textControlsPane.add("w_robdo1", w_robdo1);
		textControlsPane.add("Crobdo1", Crobdo1);
		textControlsPane.add("l_robod2", l_robod2);
		textControlsPane.add("w_robod2", w_robod2);
		textControlsPane.add("Crobod2", Crobod2);
		textControlsPane.add("l_robdo2", l_robdo2);
		textControlsPane.add("w_robdo2", w_robdo2);
		textControlsPane.add("Crobdo2", Crobdo2);
		textControlsPane.add("l_robod3", l_robod3);
		textControlsPane.add("w_robod3", w_robod3);
		textControlsPane.add("Crobod3", Crobod3);
		textControlsPane.add("l_robdo3", l_robdo3);
		textControlsPane.add("w_robdo3", w_robdo3);
		textControlsPane.add("Crobdo3", Crobdo3);
		textControlsPane.add("l_brojst", l_brojst);
		textControlsPane.add("w_brojst", w_brojst);
		textControlsPane.add("l_brojstdo", l_brojstdo);
		textControlsPane.add("w_brojstdo", w_brojstdo);
		textControlsPane.add("l_uvjet", l_uvjet);
		textControlsPane.add("w_uvjet", w_uvjet);
		textControlsPane.add("bl_kol", bl_kol);
		textControlsPane.add("b_kol", b_kol);
		textControlsPane.add("bl_iznos", bl_iznos);
		textControlsPane.add("b_iznos", b_iznos);
		textControlsPane.add("bl_marza", bl_marza);
		textControlsPane.add("b_marza", b_marza);
		textControlsPane.add("bl_pmarza", bl_pmarza);
		textControlsPane.add("b_pmarza", b_pmarza);
		textControlsPane.add("bl_nazart", bl_nazart);
		textControlsPane.add("b_nazart", b_nazart);
				
		textControlsPane.add("JB_ok", JB_ok);
		textControlsPane.add("JB_ok1", JB_ok1);

		textControlsPane.add("por", por);
		textControlsPane.add("JB_trazi", JB_trazi);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_refres", JB_refres);
		textControlsPane.add("JB_export", JB_export);

		// The constraint panel becomes the whole window content.
		this.setContentPane(textControlsPane);
	}

	/**
	 * Returns a new, empty JTextPane with no content or styling.
	 */
	private JTextPane createTextPane() {
		JTextPane textPane = new JTextPane();
		return textPane;
	}


	/**
	 * Table renderer for dates, right-aligned, that formats with the frame's configured pattern.
	 */
	class DateRenderer extends DefaultTableCellRenderer 
	{
		DateFormat formatter;

		public DateRenderer() {
			super();
			this.formatter = new SimpleDateFormat(Vp51p01.this.dateFormat);

		}

		public void setValue(Object value) 
		{
			// Falls back to the platform's default date format only if no formatter was set; the
			// constructor normally sets one.
			if (this.formatter == null) 
			{
				this.formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			// A null cell shows as empty text instead of causing a formatting error.
			setText((value == null) ? "" : (this.formatter.format(value)));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Right-aligned number renderer. Non-null values must be Double, because setValue casts before
	 * formatting.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer 
	{
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) 
		{
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) 
		{
			setText((value == null) ? "" : (this.formatter.format(((Double) value).doubleValue())));
		}
	}
//============================

	public Vector getRFileStats() {
		try {
			String sql = "select t1.poduzece   ,        t1.program    ,        t1.redni      ,        t1.opis       ,        t1.status        from tchk t1  where               poduzece =  ?"
					+ " and   program  = 'Vp70p02' "
					+ " order by 1,2,3";
			Fun.MyDebug("---Rgetfilestats=" + sql + "");
			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			// The company id is trimmed and parsed; text that is not a number ends in the catch
			// block and a null result.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Create a new Vector for containing the results.

			Vector results = new Vector();
			Vector red = null;

			int i = 0;

			while (rs.next()) {
				red = new Vector();

				red.add(rs.getString("opis"));

				// Status is trimmed and compared with "0": " 0 " gives false, and any other value,
				// such as "1" or "2", gives true.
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
			// Returns null on any failure; MyTableModel.getRowCount then reports 0 rows instead of
			// failing.
			return null;
		}
	}
/////======================================

	public Object[][] getTrgovine() {
		try {
			String sql_count = " select count(*)  from tskladis t1  where                t1.poduzece  = ?"
					+ " and  t1.sifskla  between ? and ?";

			PreparedStatement stmt_count = this.con.prepareStatement(sql_count);
			// Both queries take the company id and the warehouse range from the w_trgod and
			// w_trgdo fields, so the fields must hold numbers.
			stmt_count.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
			stmt_count.setInt(2, Integer.parseInt(this.w_trgod.getText().trim()));
			stmt_count.setInt(3, Integer.parseInt(this.w_trgdo.getText().trim()));
			ResultSet rs1 = stmt_count.executeQuery();

			if (rs1.next()) {
				this.wbrojac = rs1.getInt(1);
			} else {
				this.wbrojac = 0;
			}

			rs1.close();

			stmt_count.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// The array is sized from the count query; rows start as [index, 0, 0, then eleven Double
		// zeros].
		Object[][] t_trgovine = new Object[this.wbrojac][14];
		int i = 0;

		for (i = 0; i < this.wbrojac; i++) {
			t_trgovine[i][0] = new Integer(i);  //redni br u tabeli
			t_trgovine[i][1] = new Integer(0); //ovo je sifra trg
				t_trgovine[i][2] = new Integer(0);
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
			String sql_count = " select      sifskla   from tskladis t1  where                t1.poduzece  = ?"
					+ " and  t1.sifskla  between ? and ?"
					+ " order by sifskla asc       ";

			PreparedStatement stmt_count = this.con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
			stmt_count.setInt(2, Integer.parseInt(this.w_trgod.getText().trim()));
			stmt_count.setInt(3, Integer.parseInt(this.w_trgdo.getText().trim()));
			ResultSet rs1 = stmt_count.executeQuery();
			i = 0;

			// Stores the warehouse code in columns 1 and 2 of each row. For codes 1, 5 and 9 in
			// range, the count is 3 and the rows become [0,1,1,...], [1,5,5,...] and [2,9,9,...].
			while (rs1.next()) {
					t_trgovine[i][1] = new Integer(Fun.myGetInt(rs1, "sifskla"));
					t_trgovine[i][2] = new Integer(Fun.myGetInt(rs1, "sifskla"));
				i++;

			}

			rs1.close();

			stmt_count.close();

			return t_trgovine;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}


		// Reached only after a failure in the second pass; rows filled before the failure keep
		// their codes, and the rest stay zero.
		return t_trgovine;
	}


	/**
	 * Two headers, matching the two elements of each row that getRFileStats builds.
	 */
	public Vector getRFileStats_names() 
	{
		Vector results = new Vector();

		results.add(Fun.Convert("Opis"));
		results.add(Fun.Convert("Da/Ne"));
		return results;
	}

	/**
	 * Reloads the table model and then restores the row heights and the status line.
	 */
	public void pomrefreshR(String p_prg) 
	{
		String par[] =
		{
			"", "", "", "", "", "", "" };

		par[0] = this.w_poduzece;
		par[1] = this.w_nivo;
		par[2] = this.w_skladiste;
		par[3] = this.w_trgovina;
		par[4] = this.w_godina;
		par[5] = this.w_status;
		par[6] = this.w_operater;

		((MyTableModel) this.jracun.getModel()).pomrefresh();

		int i = 0;
		int wbr = this.jracun.getRowCount();
		Fun.MyDebug("=??=======" + wbr);

		for (i = 0; i < wbr; i++) {
			Fun.MyDebug("=??=======" + i);
			this.jracun.setRowHeight(i, 30);
		}

		this.poruka.setForeground(Color.red);
		this.poruka.setText(Fun.Convert(""));

	}

	private boolean ctrl_all() {

		return true;
	}

//--------------------------------
	class MyTableModel extends DefaultTableModel 
	{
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
		 * data is null when getRFileStats failed; the resulting exception is caught here and
		 * treated as an empty table.
		 */
		public int getRowCount() 
		{
			try 
			{
				return data.size();
			} 
			catch (Exception e) 
			{
				return 0;
			}
		}

		public String getColumnName(int col) {
			return (String) columnNames.get(col);
		}

		public Object getValueAt(int row, int col) 
		{
			Vector pom = (Vector) data.get(row);
			Object pom1 = pom.get(col);
			return pom1;
		}

		/**
		 * Column classes come from row 0: a String description and a Boolean, which JTable shows
		 * as a check box.
		 */
		public Class getColumnClass(int c) {
			Vector pom = (Vector) data.get(0);
			Object pom1 = pom.get(c);
			return pom1.getClass();
		}

		public boolean isCellEditable(int row, int col) // prvi stupac ne moze se editirati
		{
			// todo zavisi da li je autorizirano
			if (col < 1) { return false; }

			return true;
		}

		public void setValueAt(Object value, int row, int col) 
		{

			if (Vp51p01.this.DEBUG ) 
			{
				System.out.println("Setting value at " + row + "," + col + " to " + value
						+ " (an instance of " + value.getClass() + ")");
			}

			// Replaces the value inside the row Vector and notifies the table; nothing here writes
			// the change back to tchk.
			Vector pom = (Vector) data.get(row);
			Object pom2 = pom.get(col);
			pom.setElementAt(value, col);
			data.setElementAt(pom, row);
			fireTableCellUpdated(row, col);

			if (Vp51p01.this.DEBUG ) 
			{
				System.out.println("New value of data:");
				printDebugData();
			}
		}

		/**
		 * Reloads headers and rows from the database and signals that all data changed.
		 */
		public void pomrefresh() {
			this.columnNames = Vp51p01.this.getRFileStats_names();
			this.data = Vp51p01.this.getRFileStats();
			fireTableDataChanged();
		}

		private void printDebugData() 
		{
		    System.out.println("-----debug data jos ne radi nistaaa--------");
		}
	}

	/**
	 * Shows a modal save dialog opening in c:\ and suggesting the name "CSV-" + trimmed prefix +
	 * ".csv". It returns true only when a file was chosen.
	 */
	private boolean select_CSV(String par) 
	{
		try 
		{
			bcsv= false;

			java.awt.FileDialog saveFile = new java.awt.FileDialog(f1,
					Fun.Convert("Export u CSV"), java.awt.FileDialog.SAVE);

			saveFile.setDirectory("c:\\");
			saveFile.setFile("CSV-"+par.trim()+".csv");
			saveFile.setVisible(true);
			// A cancelled dialog returns a null file name, which leaves bcsv false and outFile
			// unchanged.
			if (saveFile.getFile()== null)
			{
				return false;
			}
			// The full path is directory plus file name, as the dialog returns them.
			outFile = saveFile.getDirectory() + saveFile.getFile();
			
			bcsv = true;
		    
		    return true;
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Loads the context and settings again, opens a connection, then builds and shows a new
	 * Vp51p01 frame, which tf keeps.
	 */
	public void main_1(String[] args)  
	{
		try 
		{
			this.w_poduzece = args[0];
			this.w_nivo = args[1];
			this.w_skladiste = args[2];
			this.w_trgovina = args[3];
			this.w_godina = args[4];
			this.w_status = args[5];
			this.w_operater = args[6];

			try
			{
				IniXml.IniXml();
			}
			catch (Exception ep) 
			{
				ep.printStackTrace();
			}
			this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			this.databaseDirectory = IniXml.opcije.get("databaseDirectory",	"N/A");
			this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			this.dbUser = IniXml.opcije.get("dbUser", "N/A");
			this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			// inicijalizacija konekcije na bazu
			try 
			{
				String databaseDriverName = this.dbDriver;
				Class.forName (databaseDriverName).newInstance();
				this.con = DriverManager.getConnection(this.dbUrl,this.dbUser,this.dbPassword);
			} 
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The frame shown to the user is this new one; it opens its own connection in its
			// constructor.
			this.tf = new Vp51p01(args);
			this.tf.setVisible(true);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	/**
	 * Entry point: args need the seven context values, and all exceptions are printed along with a
	 * short error message.
	 */
	public static void main(String[] args) 
	{
		try 
		{
			// This instance runs the full constructor and is then used only to call main_1.
			Vp51p01 m = new Vp51p01(args);
			m.main_1(args);

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
