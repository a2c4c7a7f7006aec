/*
 * Collects stock-report filters from the user (store, article and goods-group ranges, a date
 * range, an item range, a supplier and two options) and hands them to separate report and
 * CSV-export classes as one positional String array. The constructor copies the seven startup
 * arguments into the w_* fields, loads settings through IniXml, opens the JDBC connection and
 * builds the form. It also loads a two-column option table from tchk rows for program 'Mp70p07'.
 * Every print or export button first passes slots 0–10 to Autorizacija.K_Autorizacija, then fills
 * the remaining slots from the fields and runs the classes picked in the table. Before a CSV
 * export, getTrgovine refreshes the shared store array, and select_CSV sets outFile and bcsv,
 * which the caller reads right after it returns.
 */
package hr.obradex.mpvp.mp70p071;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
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
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose w_* context fields always fill slots 0–5 of every parameter array it builds, so
 * downstream programs get the same company, level, warehouse, store, year and status the frame was
 * started with.
 */
public class Mp70p071 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp70p071";
    /**
     * These settings start empty and are filled from IniXml.opcije; a missing key yields "N/A",
     * which for the database entries makes the driver load or connection fail and leaves con null.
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
     * Pattern for both date fields and for DateRenderer; the configured value replaces this
     * default, and the fields' getText output in this pattern goes to slots 13 and 14.
     */
    public String dateFormat = "dd/MM/yyyy";

    /**
     * Single connection shared by every query and update in this frame; it stays null if the
     * driver load or connect in the constructor throws.
     */
    public Connection con;
    /**
     * Row count of stores in range, written by getTrgovine's count query and used to size its
     * array; if that query fails, the previous value (999 at first) sizes the array instead.
     */
    public int wbrojac = 999;
    /**
     * Status line under the form; the export buttons write success or error text here, and refresh
     * and search clear it.
     */
    protected JLabel poruka;
    
    public String sql_where = " ";
    
    /**
     * Startup context taken from args[0]..args[5]; w_poduzece and w_godina are passed to
     * Integer.parseInt, so they must hold plain integers or construction and queries throw
     * NumberFormatException.
     */
    public String w_poduzece  = "0";
    public String w_nivo      = "0";
    public String w_skladiste = "0";
    public String w_trgovina  = "0";
    public String w_godina    = "0";
    public String w_status    = "0";
    /**
     * Operator from args[6]; goes into slot 10 for the authorization check and then into slot 6
     * for the report.
     */
    public String w_operater  ="";
    public int w_z  = 0;
    
    /**
     * Frame built and shown by main_1.
     */
    public JFrame tf;
    /**
     * Set to this frame in the constructor and used as the owner of the save dialog in select_CSV.
     */
    Mp70p071 f1;
    /**
     * Search field that is never added to the panel; its focusLost handler compares its text with
     * a value from Fun.GetCheck.
     */
    public JFormattedTextField w_trazi;
    public JLabel     l_trazi;

    /**
     * Range bounds for store, article and goods-group codes; their getText output is parsed or
     * forwarded as the from/to pairs in the parameter array.
     */
    public JFormattedTextField  w_trgod;
    public JFormattedTextField  w_trgdo;
    public JFormattedTextField  w_sifartod;
    public JFormattedTextField  w_sifartdo;
    public JFormattedTextField  w_robod;
    public JFormattedTextField  w_robdo;

    /**
     * Date bounds; the start is reset to the first of January of the working year, the end keeps
     * today.
     */
    public JFormattedTextField  w_datumod;
    public JFormattedTextField  w_datumdo;
    /**
     * First and last item number, passed on as slots 17 and 18.
     */
    public JFormattedTextField  w_brojst;
    public JFormattedTextField  w_brojstdo;
    /**
     * Supplier code; 0 means none chosen, which the third statistics export treats as a case that
     * needs confirmation.
     */
    public JFormattedTextField  w_sifpart;
    public Trobgrup_Combo Crobod;
    public Trobgrup_Combo Crobdo;
    public Tpartner_Combo Csifpart;

    Vector vnames;
    DefaultTableModel _model = new DefaultTableModel();
    DefaultTableModel _Rmodel;
    Vector columnNames;
    Vector Rtitles;
    /**
     * Option table: column 0 is the description from tchk, column 1 a Boolean tick; the print
     * buttons read rows 0 and 1 of column 1 to decide which reports run.
     */
    public JTable jracun;
    /**
     * Program key that mje_slog binds when it updates tchk status rows.
     */
    public String w_prikazan_prg="";
    public int w_y=0;
    private Font numericFont;
    private Font labelFont;
    private Font tableFont;
    private Font totalFont;
    String s_table = "";
    String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";
    javax.swing.JButton B_brisi = null;
    javax.swing.JButton B_ispravi_sta  = null;
    private boolean DEBUG = false;

    /**
     * Per-store working array from getTrgovine, 14 columns per store; every CSV export refreshes
     * it before writing.
     */
    public Object [][] t_trgovine;
    /**
     * When trimmed to "CSV-AUTOM" or "CSV-DANAS-AUTOM", the first CSV button skips the save dialog
     * and ends the process with System.exit(0).
     */
    public String p_autom="";
    public int p_broj_dana = 0;
    /**
     * bcsv and outFile are written only by select_CSV; bcsv is true only after a file was chosen,
     * and each export resets it to false when done.
     */
    boolean bcsv =false;
    String outFile = "";
    /**
     * Both checkboxes are read at click time and passed on as "1" or "0".
     */
    public JCheckBox b_sort_nazpart;
    public JCheckBox b_zalihe_nula;

    /**
     * Expects at least seven arguments (company, level, warehouse, store, year, status, operator);
     * fewer throw ArrayIndexOutOfBoundsException before any window is built. ParseException can
     * come from the MaskFormatter.
     */
    public Mp70p071 (String[] args) throws ParseException {
        super.setTitle("Statistika - stanje zaliha po dobavljačima - po zadnjem ulazu");
        // Keeps a reference to this frame for select_CSV's dialog owner; the later local Font
        // named f1 inside this constructor does not touch the field.
        f1 = this;
    	f1.setSize(1024, 768);
        Fun.center(f1);
		int i;
        w_poduzece   = args[0];
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];
   	    try {
   	    	// Settings must load before the reads below; a failure is only printed, so every
   	    	// lookup then falls back to its default.
   	    	IniXml.IniXml();
   	    }
   	    catch (Exception ep) {
    	    ep.printStackTrace();
   	    }
   	    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
   	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   	    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
   	    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
   	    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
   	    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
   	    dbUser            = IniXml.opcije.get("dbUser","N/A");
   	    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
   	    // The date pattern must be known before the date fields and their SimpleDateFormat are
   	    // created further down.
   	    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		try {
            // Loading the driver class by name registers it with DriverManager before the
            // connection is opened from the configured URL, user and password.
            final String databaseDriverName = dbDriver;	

            // Podesi novi izvor
	        Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
		catch (Exception sqle) {
			sqle.printStackTrace();
	        // On failure the driver, URL and user are printed to the console to help find the bad
	        // setting; con stays null.
	        System.out.println("1="+dbDriver);
	        System.out.println("2="+dbUrl);
	        System.out.println("3="+dbUser);
	        System.out.println(sqle.getMessage());
	    }

	    // inicijliziramo modele
        _Rmodel = new MyTableModel();
        // The closing handler is empty, so closing depends on the frame's default close operation.
        addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                }});
	        
        // inicijliziramo inpute i labele koje ce stajati na ekranu
		numericFont = new Font("Helvetica", Font.BOLD, 20);
		labelFont = new Font("Helvetica", Font.BOLD, 20);
		tableFont = new Font("Helvetica", Font.PLAIN, 20);
		totalFont = new Font("Helvetica", Font.BOLD, 50);
		DecimalFormat fdk;
		fdk = new DecimalFormat("####,##0.00");

	    // polje za trazenje - nije stavljeno na ekran
		MaskFormatter f_trazi = new MaskFormatter("********************");
	    w_trazi   = new JFormattedTextField(f_trazi);
	    w_trazi.setValue(new String(""));
        l_trazi = new JLabel(Fun.Convert("Traži"));
       	w_trazi.setColumns(15);
      	
	    // Code formats use no grouping separator, so getText gives plain digits such as "9999"
	    // that Integer.parseInt in getTrgovine and the argument array can take as they are.
	    DecimalFormat f_siftrg = new DecimalFormat("###0");
        DecimalFormat f_sifart  = new DecimalFormat("########0");

	    DecimalFormat f_sifrogr = new DecimalFormat("###0");
	    DecimalFormat f_brojst = new DecimalFormat("#####0");

	    // trgovina
	    w_trgod    = new JFormattedTextField(f_siftrg);
	    // A Double 0 is displayed as "0" through the "###0" pattern, so the store range text
	    // starts as "0".
	    w_trgod.setValue(new Double(0));
        JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
	    w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
       	w_trgod.setColumns  (3);
       	// Each store combo is bound to its code field, with width 15 and the company number parsed
       	// from w_poduzece.
       	Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod,15,Integer.parseInt(w_poduzece));

	    w_trgdo    = new JFormattedTextField(f_siftrg);
	    // 9999 is the largest four-digit code, so the default store range 0..9999 covers every
	    // store code the field can show.
	    w_trgdo.setValue(new Double(9999));
        JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
	    w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
        w_trgdo.setColumns  (3);
    	Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo,15,Integer.parseInt(w_poduzece));

	    // artikli
	    w_sifartod    = new JFormattedTextField(f_sifart);
	    // The article range opens at 0 and ends at 999999999, the largest value the nine-digit
	    // pattern shows without a separator.
	    w_sifartod.setValue(new Integer(0));
	    w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
  	    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
        w_sifartod.setColumns(5);
    	// Article combos take the company as a String, unlike the store and goods-group combos,
    	// which take it parsed to int.
    	TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod,25,w_poduzece);

	    w_sifartdo    = new JFormattedTextField(f_sifart);
	    w_sifartdo.setValue(new Integer(999999999));
	    w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
  	    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
        w_sifartdo.setColumns(5);
    	TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo,25,w_poduzece);
        
	    // robna grupa
	    w_robod    = new JFormattedTextField(f_sifrogr);
	    // The goods-group range defaults to 0..9999, the full four-digit span of the "###0"
	    // pattern.
	    w_robod.setValue(new Integer(0));
	    w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
  	    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    	Crobod     = new Trobgrup_Combo(w_robod,15,Integer.parseInt(w_poduzece));
        w_robod.setColumns(3);

	    w_robdo    = new JFormattedTextField(f_sifrogr);
	    w_robdo.setValue(new Integer(9999));
	    w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
   	    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
        JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
    	Crobdo     = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(w_poduzece));
        w_robdo.setColumns(3);

	    // datum od
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumod.setValue(new Date());   
        JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
  	    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumod.setColumns(6);

        // datum do
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo.setValue(new Date());
        JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
  	    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_datumdo.setColumns(6);

        // datum od je prvi dan godine
        java.util.GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((Date) w_datumdo.getValue());
        dod.set(Calendar.DATE, 1);
    	dod.set(Calendar.MONTH, 0);  
        // A non-numeric working year throws NumberFormatException here and aborts construction.
        dod.set(Calendar.YEAR, Integer.parseInt(w_godina));
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        // Only the date part is shown, so the current time of day carried over from today has no
        // effect on the text passed on.
        w_datumod.setValue(odset);

	    // broj stavaka
	    w_brojst    = new JFormattedTextField(f_brojst);
	    // Items 1 to 100 are the default range handed on as slots 17 and 18.
	    w_brojst.setValue(new Integer(1));
	    w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
  	    w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
        w_brojst.setColumns(5);
      	
	    w_brojstdo    = new JFormattedTextField(f_brojst);
	    w_brojstdo.setValue(new Integer(100));
	    w_brojstdo.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
  	    w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
        w_brojstdo.setColumns(5);

      	// selekcija za dobavljaca
	    DecimalFormat f_sifpart = new DecimalFormat("#####0");
	    w_sifpart   = new JFormattedTextField(f_sifpart);
	    // 0 is the no-supplier value; the third statistics export asks for confirmation when it
	    // sees it.
	    w_sifpart.setValue(new Integer(0));
        JLabel l_sifpart = new JLabel(Fun.Convert("Za dobavljača "));
  	    w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));
        w_sifpart.setColumns(4);
    	Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);

        
      	// options za sortiranje
      	b_sort_nazpart = new JCheckBox();
      	b_sort_nazpart.setToolTipText(Fun.Convert("Sortirati po  nazivu partnera"));
      	// Selected by default, so slot 20 (print) or slot 21 (CSV) carries "1" unless the user
      	// clears it.
      	b_sort_nazpart.setSelected(true);
        JLabel l_sort_nazpart = new JLabel(Fun.Convert("Sortirati po nazivu partnera"));

      	// options za zalihe
      	b_zalihe_nula = new JCheckBox();
      	b_zalihe_nula.setToolTipText(Fun.Convert("Ako je selektirano zalihe koje su negativne računa s 0 (zamjena artiklala može raditi probleme)! "));
      	// Off by default; when ticked, slot 22 carries "1" for the report programs.
      	b_zalihe_nula.setSelected(false);
        JLabel l_zalihe_nula = new JLabel(Fun.Convert("Negativne zalihe na 0"));

        // tablica s opcijama ispisa
        DefaultTableModel _Rmodel = new MyTableModel();
	    jracun = new JTable(_Rmodel);
        Font pomfont; 
        pomfont = new Font("Dialog", Font.BOLD, 15);
	    // With auto-resize off the preferred widths 435 and 80 are kept as set, and the scroll
	    // pane scrolls sideways if needed.
	    jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF );
        jracun.setColumnSelectionAllowed(false);
	    JScrollPane jspr = new JScrollPane(jracun);
        jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        
        Font f1 = new Font("Dialog", Font.BOLD, 15);
	    jracun.getTableHeader().setFont(pomfont);
        // Column indexes 0 and 1 exist because getRFileStats_names always supplies two headers.
        jracun.getColumnModel().getColumn(0).setPreferredWidth(435);		
		jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
        jracun.setFont(pomfont);
		i=0;
		// Row heights apply only to rows loaded now; pomrefreshR sets them again after every
		// reload.
		int wbr = jracun.getRowCount();
        for (i=0;i<wbr;i++) {
            jracun.setRowHeight(i, 30);
        }

    
      	// glavni buttoni
	    JButton JB_ok = new JButton("Štampa");
	    JB_ok.setMnemonic(KeyEvent.VK_P);
	    JButton JB_ok1 = new JButton("Štampa+neoznečeni");
	    JB_ok1.setMnemonic(KeyEvent.VK_P);
	    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
	    JB_trazi.setMnemonic(KeyEvent.VK_T);
	    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	    JB_refres.setMnemonic(KeyEvent.VK_O);
	    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	    JB_help.setMnemonic(KeyEvent.VK_H);
	    JButton wexport = new JButton(Fun.Convert("CSV"));
	    wexport.setMnemonic(KeyEvent.VK_C);
	    JButton wexport1 = new JButton(Fun.Convert("CSV-stanje zaliha po trgovinama"));
	    wexport1.setMnemonic(KeyEvent.VK_R);
	    JButton wexport2 = new JButton(Fun.Convert("CSV-stanje zaliha po dobavljačima"));
	    wexport1.setMnemonic(KeyEvent.VK_R);
	    JButton wexport3 = new JButton(Fun.Convert("CSV-statistika dobavljač, trgovina, artikal"));
	    wexport1.setMnemonic(KeyEvent.VK_R);

      	// listeneri za gornje komande
	    JB_ok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
                // Slot layout: 0–5 context, 7/8 article range, 9/10 fixed "0"/"9999", 11/12 goods
                // group, 13/14 dates, 15/16 stores, 17/18 items, 19 supplier, 20 sort flag, 22
                // negative-stock flag.
                String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        // For the check, slot 6 holds the program key "Mp70p07" and slot 10 the operator;
		        // both are overwritten once the check passes.
		        par[6] = "Mp70p07";
		        par[10] = w_operater;
		        // Nothing is read from the form unless authorization succeeds; otherwise only an
		        // error dialog is shown.
		        if (Autorizacija.K_Autorizacija(par) ) {
		        	try {
		                // Slot 6 now carries the operator, and slot 10 is reused for the fixed
		                // upper bound "9999".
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
		                // Print buttons put the sort flag in slot 20; the CSV buttons put it in
		                // slot 21 because slot 20 holds the output file there.
		                if (b_sort_nazpart.isSelected()) {
			                par[20] = "1";
		                }
		                else {
			                par[20] = "0";
		                }
		                if (b_zalihe_nula.isSelected()) {
			                par[22] = "1";
		                }
		                else {
			                par[22] = "0";
		                }
		                try {
		                   	// The cell holds a Boolean, unboxed for the test; if tchk returned no
		                   	// rows, the get throws and the inner catch stops both reports.
		                   	if ((Boolean) jracun.getValueAt(0,1) == true) {
			                   Fun.MyDebug("Mp70p071_2");
				    	 	   // The report class receives the same array; row 0 of the table
				    	 	   // selects this report.
				    	 	   Mp70p071_2 myprg = new  Mp70p071_2();
				    	 	   myprg.main(par);
		                    }
                       	// Checked independently of row 0, so ticking both rows runs both reports
                       	// in turn; with only one row loaded, reading row 1 throws into the catch
                       	// after the first report ran.
                       	if ((Boolean) jracun.getValueAt(1,1) == true) {
			                Fun.MyDebug("Mp70p071_3");
				    	 	Mp70p071_3 myprg = new  Mp70p071_3();
				    	 	myprg.main(par);
                        }
		                }
		                catch (Exception ep) {
		                	ep.printStackTrace();
		                }				    
		            }
		            
		        	catch (Exception ep) {
		        		ep.printStackTrace();
		        	}
               	}
		        else {
                     Fun.ErrDialog(null, "Niste autorizirani!");
		        }
		    }
	    });
	    // Second print button: the same parameter array and checks as the first, but it runs the
	    // _21 and _31 report classes for rows 0 and 1.
	    JB_ok1.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
                String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        par[6] = "Mp70p07";
		        par[10] = w_operater;
		        if (Autorizacija.K_Autorizacija(par) ) {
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
		                if (b_sort_nazpart.isSelected()) {
			                par[20] = "1";
		                }
		                else {
			                par[20] = "0";
		                }
		                if (b_zalihe_nula.isSelected()) {
			                par[22] = "1";
		                }
		                else {
			                par[22] = "0";
		                }
			                try {
				                if ((Boolean) jracun.getValueAt(0,1) == true) {
					                Fun.MyDebug("Mp70p071_21");
						    	 	Mp70p071_21 myprg = new  Mp70p071_21();
						    	 	myprg.main(par);
				                }
	                           	if ((Boolean) jracun.getValueAt(1,1) == true) {
					                Fun.MyDebug("Mp70p071_31");
						    	 	Mp70p071_31 myprg = new  Mp70p071_31();
						    	 	myprg.main(par);
		                        }
			                }
			                catch (Exception ep) {
			                	ep.printStackTrace();
			                }
		            
		        	}
		        	catch (Exception ep) {
		        		ep.printStackTrace();
		        	}
               	}
		        else {
                     Fun.ErrDialog(null, "Niste autorizirani!");
		        }
		    }
	    });
	    // Search button: authorizes against key "Mp70p07_6" with a seven-slot array and then only
	    // clears the status line.
	    JB_trazi.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
                String[] par = {"","","","","","",""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        par[6] = "Mp70p07_6";
		        if (Autorizacija.K_Autorizacija(par) ) {
		        	try {
		        			poruka.setForeground(Color.red);
		        			poruka.setText(Fun.Convert(""));
		        	}
		        	catch (Exception ep) {
		        		ep.printStackTrace();
		        	}
		        }
		        else {
                 Fun.ErrDialog(null, "Niste autorizirani!");
		        }
		    }
	    });
	    // Reloads the option table from tchk, discarding unsaved ticks.
	    JB_refres.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
		    	pomrefreshR(w_prikazan_prg);
		    }
	    });
	    JB_help.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
  		        // Help file path is helpDirectory + "/" + "Mp70p071" + ".pdf" with the default
  		        // help name.
  		        String[] ppp = {helpDirectory + "/"+ w_prghelp+ ".pdf"};
		        try { 
		    		Fun.run(ppp);
		        }
		        catch (Exception e) {
		            e.printStackTrace();
                }		    		
		    }
	    });
      	// listener za polje trazenja
	    w_trazi.addFocusListener(new java.awt.event.FocusAdapter() {
	        // When the hidden search field loses focus, its trimmed text is compared with the
	        // trimmed value Fun.GetCheck returns for key "Bl04p01_101" and "TRAY_ID"; a match
	        // shows B_brisi and B_ispravi_sta.
	        public void focusLost(java.awt.event.FocusEvent e) {
        		String pom = w_trazi.getText().trim();
        		String pom1 = "";
        		try {
        			pom1 = Fun.GetCheck(con, w_poduzece, "Bl04p01_101", "TRAY_ID").trim();
         		}
        		catch (Exception sqle) {
        			pom1 = "";
        		}
        		// Both branches hide the field and label and clear the text, so each entry gets
        		// one comparison.
        		if (pom.compareTo(pom1) == 0) {
        			B_brisi.setVisible(true);
        			B_ispravi_sta.setVisible(true);
 	                w_trazi.setVisible(false);
                    l_trazi.setVisible(false);              				
        			w_trazi.setValue(new String());					
        		}
        		else {
	                w_trazi.setVisible(false);
                    l_trazi.setVisible(false);  
        			w_trazi.setValue(new String());					
        		}
                    
	        }
	    });
	    // First CSV button: same authorization and slots as printing, plus a store refresh, a file
	    // choice and the Mp70p071_CSV export, or the automatic path when p_autom asks for it.
	    wexport.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
                String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        par[6] = "Mp70p07";
		        par[10] = w_operater;
		        if (Autorizacija.K_Autorizacija(par) ) {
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
     	                // Sort flag goes in slot 21 here; slot 20 receives the chosen output file.
     	                if (b_sort_nazpart.isSelected()) {
     		                par[21] = "1";
     	                }
     	                else {
     		                par[21] = "0";
     	                }
                        if (b_zalihe_nula.isSelected()) {
			                par[22] = "1";
		                }
		                else {
			                par[22] = "0";
		                }
		                // all trgovines
                        t_trgovine = getTrgovine();
                        String ppp = p_autom.trim()+".csv";
                        // Manual mode: any p_autom other than the two automatic values opens the
                        // save dialog.
                        if (p_autom.trim().compareTo("CSV-AUTOM") != 0 && p_autom.trim().compareTo("CSV-DANAS-AUTOM") != 0) {
                            ppp = "Zalihe_po_dob-";
							// select_CSV builds the suggested name "CSV-" + "Zalihe_po_dob-" +
							// ".csv", giving "CSV-Zalihe_po_dob-.csv".
							if (select_CSV(ppp) ) {
								if (bcsv) {
				                    par[20] = outFile;
				                    Fun.MyDebug("-csvrucni rad file ="+outFile);
						    	 	Mp70p071_CSV myprg = new  Mp70p071_CSV();
						    		// The export class reports success as a boolean, which picks
						    		// the status message.
						    		if (myprg.main(par) == true) {
			                        	poruka.setForeground(Color.red);
			                            poruka.setText(Fun.Convert("Podaci exportirani !"));					    			
						    		}
						    		else {
			                        	poruka.setForeground(Color.red);
			                            poruka.setText(Fun.Convert("Greška kod exporta podataka !"));					    			
						    		}
									
								}
					        	// Reset so a later export cannot reuse this file choice without a
					        	// new dialog.
					        	bcsv = false;		        		
			        		}
                		}
						else {
                            // Automatic mode: no dialog; slot 17 is replaced by a path on c:\
                            // built from p_autom plus ".csv", e.g. "CSV-AUTOM" gives
                            // c:\CSV-AUTOM.csv.
                            par[17] = "c:\\"+ppp.trim();
		                    Fun.MyDebug("-csv file ="+outFile);
						}
                        // After the automatic branch either automatic value ends the whole process
                        // with status 0.
                        if (p_autom.trim().compareTo("CSV-AUTOM") == 0) {
    	                	System.exit(0);
    	                }
    	                if (p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0) {
    	                	System.exit(0);
    	                }
		        	}
		        	catch (Exception ep) {
		        		ep.printStackTrace();
		        	}
               	}
		        else {
                     Fun.ErrDialog(null, "Niste autorizirani!");
		        }
		    }
	    });
	    // Store-stock CSV button: same slots as the first CSV export, but it always asks for a
	    // file and runs Mp70p071_CSV1.
	    wexport1.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
                String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        par[6] = "Mp70p07";
		        par[10] = w_operater;
		        if (Autorizacija.K_Autorizacija(par) ) {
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
     	                if (b_sort_nazpart.isSelected()) {
     		                par[21] = "1";
     	                }
     	                else {
     		                par[21] = "0";
     	                }
                        if (b_zalihe_nula.isSelected()) {
                	        par[22] = "1";
              	        }
              	        else {
		                    par[22] = "0";
		                }
		                // all trgovines
                        t_trgovine = getTrgovine();
                        String ppp = "CSV-Zalihe_po_trg.csv";
						if (select_CSV(ppp) ) {
							if (bcsv) {
			                    par[20] = outFile;
			                    Fun.MyDebug("-csvrucni rad file ="+outFile);
							    Mp70p071_CSV1 myprg = new  Mp70p071_CSV1();
							    if (myprg.main(par) == true) {
						            poruka.setForeground(Color.red);
				                    poruka.setText(Fun.Convert("Podaci exportirani !"));					    			
							    }
						        else {
					                poruka.setForeground(Color.red);
			                        poruka.setText(Fun.Convert("Greška kod exporta podataka !"));					    			
							    }							
				        	}
					        bcsv = false;		        		
		        		}
		        	}
		        	catch (Exception ep) {
		        		ep.printStackTrace();
		        	}
               	}
		        else {
                 Fun.ErrDialog(null, "Niste autorizirani!");
		        }
		    }
	    });
	    // Supplier-stock CSV button: same flow, running Mp70p071_CSV2.
	    wexport2.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
                String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        par[6] = "Mp70p07";
		        par[10] = w_operater;
		        if (Autorizacija.K_Autorizacija(par) ) {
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
     	                if (b_sort_nazpart.isSelected()) {
     		                par[21] = "1";
     	                }
     	                else {
     		                par[21] = "0";
     	                }
                        if (b_zalihe_nula.isSelected()) {
			                par[22] = "1";
		                }
		                else {
			                par[22] = "0";
		                }
		                // all trgovines
                        t_trgovine = getTrgovine();
                        String ppp = "CSV-Zalihe_po_dobavljacu.csv";
						if (select_CSV(ppp) ) {
							if (bcsv) {
			                    par[20] = outFile;
			                    Fun.MyDebug("-csvrucni rad file ="+outFile);
							    Mp70p071_CSV2 myprg = new  Mp70p071_CSV2();
							    if (myprg.main(par) == true) {
						            poruka.setForeground(Color.red);
				                    poruka.setText(Fun.Convert("Podaci exportirani !"));					    			
							    }
						        else {
					                poruka.setForeground(Color.red);
			                        poruka.setText(Fun.Convert("Greška kod exporta podataka !"));					    			
							    }							
				        	}
					        bcsv = false;		        		
		        		}
		        	}
		        	catch (Exception ep) {
		        		ep.printStackTrace();
		        	}
               	}
		        else {
                     Fun.ErrDialog(null, "Niste autorizirani!");
		        }
		    }
	    });
	    // Supplier/store/article statistics CSV button: same flow through Mp70p071_CSV3, with a
	    // confirmation step when no supplier was entered.
	    wexport3.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent A) {
                String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        par[6] = "Mp70p07";
		        par[10] = w_operater;
                // The supplier text is parsed outside the try, so it must be a plain integer for
                // the handler to go on.
                int pom = Integer.parseInt(w_sifpart.getText().trim());
                // With supplier 0 the user is warned that the list may be huge; answering yes sets
                // pom to 999 only as a go-ahead marker, and slot 19 still carries the field text
                // "0".
                if (pom == 0) {
		        	poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert(" "));
	                // This local String hides the status label field inside this block; the label
	                // itself was already cleared just above.
	                String poruka = " NISTE UNESLI DOBAVLJAČA !!!\n Ovo bi moglo potrajati i rezultat bi mogla biti ogromna lista !!!\n"; 
                	if (FunDialog.DaNe_Kontrola_DialogS(null ,poruka,con,par)) {
                		pom = 999;
                	}		
                	
                }
		        // Authorization is checked first and runs even when pom is 0; with pom 0 (the user
		        // declined) the export is skipped.
		        if (Autorizacija.K_Autorizacija(par) && pom != 0 ) {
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
     	                if (b_sort_nazpart.isSelected()) {
     		                par[21] = "1";
     	                }
     	                else {
     		                par[21] = "0";
     	                }
                        if (b_zalihe_nula.isSelected()) {
			                par[22] = "1";
		                }
		                else {
			                par[22] = "0";
		                }
		                // all trgovines
                        t_trgovine = getTrgovine();
                        
                        String ppp = "CSV-statistika_dob_trg_art.csv";
						if (select_CSV(ppp) ) {
							if (bcsv) {
			                    par[20] = outFile;
			                    Fun.MyDebug("-csvrucni rad file ="+outFile);
							    Mp70p071_CSV3 myprg = new  Mp70p071_CSV3();
							    if (myprg.main(par) == true) {
						            poruka.setForeground(Color.red);
				                    poruka.setText(Fun.Convert("Podaci exportirani !"));					    			
							    }
						        else {
					                poruka.setForeground(Color.red);
			                        poruka.setText(Fun.Convert("Greška kod exporta podataka !"));					    			
							    }							
				        	}
					        bcsv = false;		        		
		        		}
		        	}
		        	catch (Exception ep) {
		        		ep.printStackTrace();
		        	}
               	}
				else {
					// Declining the confirmation also reaches this branch; the pom test keeps the
					// authorization error from showing in that case.
					if (pom != 0) {
                        Fun.ErrDialog(null, "Niste autorizirani!");
					}
		        }
		    }
	    });

	    // Status label is created after the listeners, but a button can fire only once the frame
	    // is visible, by which time it exists.
	    poruka  = new JLabel("  ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      	JPanel por = new JPanel();
      	por.setLayout(new GridLayout());
	    por.add(poruka);
	    // The message panel has a fixed preferred size and is centred near the bottom through the
	    // layout constraints.
	    por.setPreferredSize(new Dimension(590, 20));

        // osnovna forma sa svim komponentama
    	JPanel textControlsPane = new JPanel();
       	// DETALJI 
        String[] constraints = {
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
                        
        	"l_brojst.top=l_robdo.bottom+35",        
        	"l_brojst.left=form.left+10",                          
        	"w_brojst.top=l_brojst.top",
       		"w_brojst.left=form.left+120",                          

        	"l_brojstdo.top=l_robdo.bottom+35",        
        	"l_brojstdo.left=w_brojst.right+20",                          
        	"w_brojstdo.top=l_brojst.top",
       		"w_brojstdo.left=l_brojstdo.right+20",                          

        	"l_sifpart.top=l_brojst.bottom+35",        
        	"l_sifpart.left=form.left+10",                          
        	"w_sifpart.top=l_sifpart.top",
       		"w_sifpart.left=form.left+120",    
       		"Csifpart.top=l_sifpart.top",
       		"Csifpart.left=form.left+200",
            "Csifpart.right=jspr.left-30",

        	"l_sort_nazpart.top=l_sifpart.bottom+35",        
        	"l_sort_nazpart.left=form.left+10",                          
        	"b_sort_nazpart.top=l_sort_nazpart.top",
       		"b_sort_nazpart.left=l_sort_nazpart.right+10",        
        // doda i option za artikle sa zaliha manjom od nule
        	"l_zalihe_nula.top=l_sort_nazpart.bottom+35",        
            "l_zalihe_nula.left=form.left+10",                          
            "b_zalihe_nula.top=l_zalihe_nula.top",
       		"b_zalihe_nula.left=b_sort_nazpart.left",        
        // tablica - sa bocne strane
        	"jspr.top=form.top+30",
        	"jspr.left=form.left+470",
        	"jspr.right=form.right-10",
        	"jspr.bottom=form.bottom-200",
        	"JB_ok.top=jspr.bottom+20",
        	"JB_ok.left=jspr.left",
        	"wexport.top=JB_ok.top",
        	"wexport.left=JB_ok.right+20",
        	"JB_ok1.top=JB_ok.top",
        	"JB_ok1.left=wexport.right+20",   
        	"wexport1.top=JB_ok.bottom+15",
			"wexport1.left=JB_ok.left",   
        	"wexport2.top=wexport1.top",
        	"wexport2.left=wexport1.right+20",
        	"wexport3.top=wexport1.bottom+10",
        	"wexport3.left=wexport1.left",                             
       
        	"por.bottom=form.bottom-50",
        	"por.hcenter=form.hcenter",
         	"JB_trazi.bottom=form.bottom-8",        
        	"JB_trazi.left=form.left+140",        
        	"JB_help.bottom=JB_trazi.bottom",        
        	"JB_help.top=JB_trazi.top",        
        	"JB_help.left=JB_trazi.right+4",        
         	"JB_refres.bottom=JB_help.bottom",        
         	"JB_refres.top=JB_help.top",        
           	"JB_refres.left=JB_help.right+4",        

        };		

       
        // Each constraint has the form name.edge=other.edge+offset, and every name must equal a
        // key used in textControlsPane.add below. Combo right edges stop 30 pixels left of the
        // table, which starts at form.left+470 and ends 200 pixels above the form bottom, so the
        // buttons below it have room.
        XmFormLayout mfm = new XmFormLayout(constraints);

        mfm.setDebug(false);

        // give the layout to the Panel
        textControlsPane.setLayout(mfm);
        // Only a preferred size; the frame's own 1024x768 set at the start decides the visible
        // area.
        textControlsPane.setPreferredSize(new Dimension(300,300));

        // stavi u pripadni panel
       	textControlsPane.add("l_datumod",l_datumod);
       	textControlsPane.add("w_datumod",w_datumod);
       	textControlsPane.add("l_datumdo",l_datumdo);
       	textControlsPane.add("w_datumdo",w_datumdo);

       	textControlsPane.add("l_trgod",l_trgod);
       	textControlsPane.add("w_trgod",w_trgod);
        textControlsPane.add("Ctrgod",Ctrgod);

       	textControlsPane.add("l_trgdo",l_trgdo);
       	textControlsPane.add("w_trgdo",w_trgdo);
        textControlsPane.add("Ctrgdo",Ctrgdo);

       	textControlsPane.add("l_sifartod",l_sifartod);
       	textControlsPane.add("w_sifartod",w_sifartod);
       	textControlsPane.add("Csifartod",Csifartod);

       	textControlsPane.add("l_sifartdo",l_sifartdo);
       	textControlsPane.add("w_sifartdo",w_sifartdo);
 	    textControlsPane.add("Csifartdo",Csifartdo);

       	textControlsPane.add("l_robod",l_robod);
       	textControlsPane.add("w_robod",w_robod);
 	    textControlsPane.add("Crobod",Crobod);

       	textControlsPane.add("l_robdo",l_robdo);
       	textControlsPane.add("w_robdo",w_robdo);
        textControlsPane.add("Crobdo",Crobdo);

       	textControlsPane.add("l_brojst",l_brojst);
       	textControlsPane.add("w_brojst",w_brojst);
       	textControlsPane.add("l_brojstdo",l_brojstdo);
       	textControlsPane.add("w_brojstdo",w_brojstdo);
       		
       	textControlsPane.add("l_sifpart",l_sifpart);
       	textControlsPane.add("w_sifpart",w_sifpart);
       	textControlsPane.add("Csifpart",Csifpart);

       	textControlsPane.add("l_sort_nazpart",l_sort_nazpart);
       	textControlsPane.add("b_sort_nazpart",b_sort_nazpart);
       	textControlsPane.add("l_zalihe_nula",l_zalihe_nula);
       	textControlsPane.add("b_zalihe_nula",b_zalihe_nula);

       		
        // The option table goes in through its scroll pane, which is what the jspr constraints
        // position.
        textControlsPane.add("jspr",jspr);

        textControlsPane.add("JB_ok",JB_ok);
       	textControlsPane.add("wexport",wexport);

        textControlsPane.add("JB_ok1",JB_ok1);
       	textControlsPane.add("wexport1",wexport1);

      	textControlsPane.add("wexport2",wexport2);
      	textControlsPane.add("wexport3",wexport3);
	    // poruka
        textControlsPane.add("por",por);
        // buttons
        textControlsPane.add("JB_trazi",JB_trazi);
        
        
        textControlsPane.add("JB_help",JB_help);
        textControlsPane.add("JB_refres",JB_refres);
        
        // The panel becomes the whole content pane, so the form layout governs the entire window.
        setContentPane(textControlsPane);
        // end of frejm
   }

    // -------------------------------------------------------------------------------------------------
    // pomocni textPane
	private JTextPane createTextPane() {
		JTextPane textPane = new JTextPane();
        return textPane;
    }

    // -------------------------------------------------------------------------------------------------
    // rendereri za datume i brojeve u tablici
    class DateRenderer extends DefaultTableCellRenderer {
		/**
		 * Built in the constructor from the dateFormat in effect when the renderer is created.
		 */
		DateFormat formatter;
		
        public DateRenderer() { 
        	formatter = new SimpleDateFormat(dateFormat); 
        }

        /**
         * Null cells show empty text; the getDateInstance fallback applies only if no formatter
         * was set, and both paths right-align the text.
         */
        public void setValue(Object value) {
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
    		    setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setText((value == null) ? "" : formatter.format(value));
    		setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }
    
    /**
     * Right-aligned number renderer from a DecimalFormat pattern or instance.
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
            // Expects Double cell values; null shows as empty, and a non-null non-Double value
            // throws ClassCastException.
            setText(value == null ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }
    
    // -------------------------------------------------------------------------------------------------
    // table modeli
    public Vector getRFileStats() {
        try {
            String sql = " select "+
                         " t1.poduzece   ,"+      // 1
                         " t1.program    ,"+     //2
                         " t1.redni      ,"+     //3
                         " t1.opis       ,"+     //4
                         " t1.status    "+      //5
                         " from tchk t1 " +
                         " where "+
                         "              poduzece =  ? " +
                         " and   program  = 'Mp70p07' " +
                         " order by 1,2,3";
            Fun.MyDebug("---Rgetfilestats="+sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Company is bound as an int, so w_poduzece must be numeric or the catch returns null.
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	        ResultSet  rs = stmt_read.executeQuery();
            Vector results = new Vector();
            Vector red  = null;
            int i=0;
            while (rs.next()) {
                red  = new Vector();
                red.add(rs.getString("opis"));
                // Column 5 is read by position and trimmed, so " 0" also counts as unticked.
                if (rs.getString(5).trim().compareTo("0") == 0) {
                	red.add(new Boolean(false));
                }
                else {
                	red.add(new Boolean(true));
                }
                results.add(red);
            }
            rs.close();
            stmt_read.close();
            return results;

        }
	    catch (Exception sqle) {
		    sqle.printStackTrace();
   	        System.out.println(sqle.getMessage());
            // A null result is handled by MyTableModel.getRowCount, which then reports zero rows.
            return null;
        }
    }
    /**
     * Builds one row per store in the chosen store range: a count query sizes the array, and a
     * second query in siftrg order fills column 1 with the store code and column 2 with its
     * sifpart. Column 0 holds the row index and columns 3–13 start as 0.0. Example: range 0..9999
     * holding three stores gives a 3×14 array whose rows read [i, code, sifpart, 0.0, …].
     */
    public Object [][] getTrgovine() {
        try {
            String sql_count = " select count(*) " +
                               " from ttrgovin t1 " +
                               " where  "+
                               "               t1.poduzece  = ? "+
                               " and  t1.siftrg"+
                               "  between ? "+
                               " and ? ";
            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
            // Range bounds come from the field text, which the "###0" pattern keeps free of
            // separators so parseInt accepts it.
            stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
            stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
            ResultSet rs1 = stmt_count.executeQuery();
            if (rs1.next()) {
                wbrojac = rs1.getInt(1);
            }
            else {
                // No count row gives an empty array and leaves the fill loop idle.
                wbrojac  = 0;
            }
            rs1.close();
            stmt_count.close();
        }
 	    catch (Exception sqle) {
	        sqle.printStackTrace();
   	        System.out.println(sqle.getMessage());
 	    }

        // This local array is returned; callers store it in the t_trgovine field themselves.
        Object [][] t_trgovine = new Object [wbrojac][14];
        // prvo napuni sa defaultnim vrijednostima
		int i=0;
        // Defaults are set first so every row is fully populated even if the second query fails
        // part-way.
        for (i=0;i<wbrojac;i++) {
            t_trgovine[i][0]  = new Integer(i);
            t_trgovine[i][1]  = new Integer(0);
            t_trgovine[i][2]  = new Integer(0);
            t_trgovine[i][3]  = new Double(0);
            t_trgovine[i][4]  = new Double(0);
            t_trgovine[i][5]  = new Double(0);
            t_trgovine[i][6]  = new Double(0);
            t_trgovine[i][7]  = new Double(0); 
            t_trgovine[i][8]  = new Double(0); 
            t_trgovine[i][9]  = new Double(0); 
            t_trgovine[i][10]  = new Double(0);
            t_trgovine[i][11]  = new Double(0); 
            t_trgovine[i][12]  = new Double(0);
            t_trgovine[i][13]  = new Double(0);            
        }            
        // sad pokusaj napuniti sa podacima
	    try {
            String sql_count = " select      siftrg ," +
                               "    sifpart " +
                               "  from ttrgovin t1 " +
                               " where  "+
                               "               t1.poduzece  = ? "+
                               " and  t1.siftrg"+
                               "  between ? "+
                               " and ? "+
                               " order by siftrg asc " ;
           	PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
            stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
            ResultSet rs1 = stmt_count.executeQuery();
            i=0;
            while (rs1.next()) {
            	// Rows fill in order from index 0; Fun.myGetInt turns each column into the int
            	// stored here.
            	t_trgovine[i][1]= new Integer(Fun.myGetInt(rs1,"siftrg"));
            	t_trgovine[i][2]= new Integer(Fun.myGetInt(rs1,"sifpart"));
            	i++;
            }
            rs1.close();
            stmt_count.close();
            return t_trgovine;
        }
	    catch (Exception sqle) {
	        sqle.printStackTrace();
   	        System.out.println(sqle.getMessage());
       	}
        // Reached only after a failure in the fill query; the array is returned with whatever rows
        // were filled plus defaults.
        return t_trgovine;
    }

    /**
     * Two headers, description and yes/no, which fix the option table at two columns.
     */
    public Vector getRFileStats_names() {
        Vector results = new Vector();
        results.add(Fun.Convert("Opis"));
        results.add(Fun.Convert("Da/Ne"));
        return results;
    }
    
    
    /**
     * Reloads the option table from tchk, reapplies row heights and clears the status line.
     */
    public void pomrefreshR(String p_prg) {    
        String[] par = {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;

        ((MyTableModel) jracun.getModel()).pomrefresh();
        
		int i=0;
		int wbr = jracun.getRowCount();
        Fun.MyDebug("=??======="+wbr);
        for (i=0;i<wbr;i++) {
            Fun.MyDebug("=??======="+i);
            jracun.setRowHeight(i, 30);
        }
        
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }
	/**
	 * Returns true without checking anything.
	 */
	private boolean ctrl_all() {
		//vraca true kad je sve ok!
		return true;
	}
 
	/**
	 * Table model that keeps its own header and row vectors instead of DefaultTableModel's
	 * storage; each row is a Vector of [String description, Boolean tick].
	 */
	class MyTableModel extends DefaultTableModel {
	    private Vector columnNames;
	    private Vector data;

	    /**
	     * Runs the tchk query during construction, so the connection must be open first.
	     */
	    MyTableModel() {
		    columnNames = getRFileStats_names();
	        data = getRFileStats();
	    }

	    public int getColumnCount() {
		    return columnNames.size();
	    }
	    /**
	     * data is null when getRFileStats failed, and the catch then reports zero rows.
	     */
	    public int getRowCount() {
		    try {
			    return data.size();
		    }
	        catch (Exception e) {
	        	return 0;
		    }
	    } 
	    public String getColumnName(int col) {
		    return (String) columnNames.get(col);
	    }
	    /**
	     * Every cell read is logged through Fun.MyDebug with its value, row and column.
	     */
	    public Object getValueAt(int row, int col) {
		    Vector pom = (Vector) data.get(row);
		    Object pom1 = pom.get(col);
		    Fun.MyDebug("---getvalue--"+(pom1.toString().trim()+"-"+row+"-"+col));
	        return (Object) pom1;
	    }
	    /**
	     * Takes the class from the first row's value, so column 1 reports Boolean and JTable shows
	     * it as an editable checkbox.
	     */
	    public Class getColumnClass(int c) {
   	    Vector pom = (Vector) data.get(0);
        Object pom1 = pom.get(c);
        return ((Object) pom1).getClass();
	    }

	    /**
	     * Only the tick column can be edited; descriptions are fixed.
	     */
	    public boolean isCellEditable(int row, int col) {
            if (col < 1 ) {
               return false;
            }
            else {
               return true;
            }
	    }
	    
	    /**
	     * Writes the new value into the row vector and notifies the table; the change stays in
	     * memory until ins_data saves it through mje_slog.
	     */
	    public void setValueAt(Object value, int row, int col) {

	    	if (DEBUG) {
                System.out.println("Setting value at " + row + "," + col + " to " + value + " (an instance of " 
            	+ value.getClass() + ")");
            }

		    Vector pom = (Vector) data.get(row);
		    Object pom1 = pom.get(col);
		    Fun.MyDebug("---getvalue--"+(pom1.toString().trim()+"-"+row+"-"+col));
	        pom.setElementAt(value, col);
	        data.setElementAt(pom, row);
            fireTableCellUpdated(row, col);

            if (DEBUG) {
               	System.out.println("New value of data:");
               	printDebugData();
            }
	    }
	    
		/**
		 * Re-reads both headers and rows, then signals a full data change, which also resets
		 * custom row heights in the table.
		 */
		public void pomrefresh() {
		    columnNames = getRFileStats_names();
	        data = getRFileStats();
	        fireTableDataChanged();
		}
	    
	    /**
	     * Prints a fixed placeholder line; called only when DEBUG is true.
	     */
	    private void printDebugData() {
			// triba staviti all ako koristim printDebugData
			System.out.println("-----debug data jos ne radi nistaaa--------");
	    }
    }


  /**
   * Shows a modal save dialog opening in c:\ with the name "CSV-" + par + ".csv". Cancel leaves
   * getFile null and returns false with bcsv false. Otherwise outFile becomes directory plus file
   * name and bcsv true.
   */
  private boolean select_CSV(String par) {
        try {
			// Reset first so a cancelled or failed dialog never leaves an earlier choice marked as
			// valid.
			bcsv = false;
            FileDialog saveFile = new FileDialog(f1,Fun.Convert("Export u CSV"),FileDialog.SAVE);
            saveFile.setDirectory("c:\\");
            saveFile.setFile("CSV-"+par.trim()+".csv");
            saveFile.setVisible(true);
            if (saveFile.getFile() == null) {
                return false;
            }
            // getDirectory already ends with a separator, so plain concatenation forms the full
            // path.
            outFile = saveFile.getDirectory() + saveFile.getFile();     
            bcsv = true;
            return true;
        }        
		catch (Exception sqle) {
			sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	    }
    }

 	/**
 	 * Saves every tick back to tchk, one update per table row, with redni = row index + 1,
 	 * matching the redni order the rows were loaded in. Example: two rows with only the first
 	 * ticked update redni 1 to status 1 and redni 2 to 0.
 	 */
 	public boolean ins_data(JTable jt) {
 			
        int i = 0;
        // This local count hides the field of the same name and is the table's current row count.
        int wbrojac = jt.getRowCount();
        for (i=0;i<wbrojac;i++) {
            String pstatus = "";
            boolean strue = (Boolean) jt.getValueAt(i,1);
            if (strue == true) {
                pstatus = "1";
            }
            else {
                pstatus = "0";                
            }
            // updateaj svaki slog
            mje_slog(i+1,pstatus);
        }
	 	return true;
    }
    
    /**
     * Sets status for one tchk row keyed by company, the program in w_prikazan_prg and redni;
     * returns false if preparing or executing the update throws.
     */
    private boolean mje_slog(int redni, String status) {
	    try {
            PreparedStatement stmt = con.prepareStatement(
        	 " update tchk  set " +
             "  status  = ?   " +
        	 " where             "+
             " poduzece  =  ? "+
             " and program   = ? "+
             " and redni     =  ? ");
            stmt.setInt(1, Integer.parseInt(status));
            stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
            stmt.setString(3, w_prikazan_prg);
            stmt.setInt(4, redni);
            // Only the label colour changes here, before the update runs; its text is left as it
            // was.
            poruka.setForeground(Color.green.darker());
	        stmt.executeUpdate();
            stmt.close();
	        return true;
        }
        catch (Exception sqle) {
        	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
 	    }
    
    }
   
    
    /**
     * Re-reads the arguments and settings and opens a connection on this instance, then builds and
     * shows a new frame, whose constructor repeats the same loading and connecting for itself.
     */
    public void main_1(String[] args) {

	    try {
	        w_poduzece   = args[0];
	        w_nivo       = args[1];
	        w_skladiste  = args[2];
	        w_trgovina   = args[3];
	        w_godina     = args[4];
	        w_status     = args[5];
            w_operater   = args[6];
    	    try {
    	    	IniXml.IniXml();
    	    }
    	    catch (Exception ep) {
     	        ep.printStackTrace();
    	    }
    	    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    	    databaseDirectory = IniXml.opcije.    get("databaseDirectory","N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
    	    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    	    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    	    dbUser            = IniXml.opcije.get("dbUser","N/A");
    	    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
 	    
    		try {
                String databaseDriverName = dbDriver;	

                // Podesi novi izvor
    	        Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	    }
    		catch (Exception sqle) {
	    		sqle.printStackTrace();
    	        System.out.println(sqle.getMessage());
    	    }
		    // The new frame, not this instance, is the one made visible.
		    tf = new Mp70p071(args);
		    tf.setVisible(true);
	    }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
    
    /**
     * Builds a frame from the arguments without showing it, then calls main_1, which creates and
     * shows the visible frame; any failure is printed with "Error in main".
     */
    public static void main(String[] args) {
        try {
            Mp70p071 m = new Mp70p071(args);
            m.main_1(args);
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}
