/*
 * Builds a Swing form that gathers filters for a ledger turnover listing and hands them as a
 * string array to one of two report classes. The constructor reads the command-line arguments and
 * settings, opens the JDBC connection `con`, reads the account-length flag `w_konto8` through
 * `read_chk`, and then builds the fields, pickers, lists and buttons. The plus buttons look up
 * names through `con` and insert "code - name" strings into the five list models. The `*_where`
 * methods turn either those lists or the from/to fields into SQL fragments in `par[14]` to
 * `par[18]`. Export only sets `bcsv` and `outFile` and then clicks the print button, whose handler
 * consumes `bcsv` and sets `bok` when the run succeeds.
 */
package hr.obradex.gk.gk07p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

public class Gk07p01_200 extends MyJFrame implements ActionListener 
{
    /**
     * Used twice: as the base name of the help PDF opened from `helpDirectory`, and as the program
     * key under which the operator's last export directory ("savedir") is saved and read back.
     */
    public String w_prghelp = "Gk07p01_200";
	public String helpDirectory = ""; 
	public String databaseDirectory = ""; 
	public String sNameOfPdf = ""; 
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
    public String dateFormat = "";
	
	/**
	 * The one connection shared by every lookup, by `read_chk` and by the export's user-property
	 * calls. If the driver or the connection fails, it stays null. It is closed either by the
	 * window-closing listener or by the exit button.
	 */
	public Connection con;
	
	/**
	 * Joined directly between `pdfDirectory` and ".pdf" to form `sNameOfPdf`. No separator is
	 * added, so `pdfDirectory` must already end with one.
	 */
	public String naziv_liste = "Promet_analitickih_konta_";
    public JFrame frame;


 // Sifra poduzeca
	public String p_poduzece = "0";
 //	Nivo organizacije
	public String p_nivo = "0";
 //	Sifra skladista
	public String p_skladiste = "0";
 //	Sifra trgovine
	public String p_trgovina = "0";
 //	Sifra godine
	public String p_godina = "0";
 //	Status2
	public String p_status = "0";
 //	Operater
	public String p_operater = "";
 // Poruka iz programa
	protected JLabel poruka;
	
// input controls
// Datumi
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
// rj
	public JFormattedTextField w_rjod;
	public JFormattedTextField w_rjdo;
// konto
	public JFormattedTextField w_kontood;
	public JFormattedTextField w_kontodo;
// sint
	public JFormattedTextField w_sintod;
	public JFormattedTextField w_sintdo;
// grupa
	public JFormattedTextField w_grupaod;
	public JFormattedTextField w_grupado;
// klasa
	public JFormattedTextField w_klasaod;
	public JFormattedTextField w_klasado;
// checkbox
	private JCheckBox button0;
	private JCheckBox button1;
	private JCheckBox button2;
	private JCheckBox button3;
	private JCheckBox button4;
// rj
	public Torgjed_Combo Corgjedod;
	public Torgjed_Combo Corgjeddo;
// konto
	public Tkontpl_Combo Ckontood;
	public Tkontpl_Combo Ckontodo;
// sint
	public Tkontpl_Combo Csintod;
	public Tkontpl_Combo Csintdo;
// rj list
	DefaultListModel   rjlistModel;
	JList              rjlist;
    JScrollPane        rjpane;
    JButton            wrjplus;
    JButton            wrjminus;
// konto list
	DefaultListModel   kontolistModel;
	JList              kontolist;
    JScrollPane        kontopane;
    JButton            wkontoplus;
    JButton            wkontominus;
// sint list
	DefaultListModel   sintlistModel;
	JList              sintlist;
    JScrollPane        sintpane;
    JButton            wsintplus;
    JButton            wsintminus;
// grupa list
	DefaultListModel   grupalistModel;
	JList              grupalist;
    JScrollPane        grupapane;
    JButton            wgrupaplus;
    JButton            wgrupaminus;
// klasa list
	DefaultListModel   klasalistModel;
	JList              klasalist;
    JScrollPane        klasapane;
    JButton            wklasaplus;
    JButton            wklasaminus;
	/**
	 * Holds `args[8]`. The value "1" picks `Gk07p01_201` and the title with carried-over balances;
	 * any other value picks `Gk07p01_202` and the other title.
	 */
	String w_tip = "";
	/**
	 * Zero means account codes are typed as 6 characters and padded with "00" to the stored 8
	 * characters in every account query. Any other value means all 8 characters are typed. It is
	 * set only by `read_chk`, which must run before the masks are built.
	 */
	public int w_konto8 = 0;
    /**
     * Handshake with the print handler. Export sets it true just before clicking print, and the
     * print handler reads it into `par[19]` and at once resets it to false. A later plain print
     * therefore gets an empty output path.
     */
    boolean bcsv=false;
    /**
     * Reset to false by export before the simulated click. The print handler sets it true only
     * when the report object was built without an exception, so export shows its success text only
     * after a completed run.
     */
    boolean bok=false;
    /**
     * Full path chosen in the save dialog (directory plus file name). It is passed to the report
     * as `par[19]` only while `bcsv` is true.
     */
    String outFile = "";

/**
  * Gk07p01_200
  */
public Gk07p01_200(String[] args) throws java.text.ParseException  
	{

	// sets the title of the frame
	super.setTitle(args[8].compareTo("1") == 0 ? "Listanje prometa po rj, kontu" : "Listanje prometa po rj, kontu bez donosa");
	
	// Kept so the anonymous listeners below can use this window as the parent of the file dialog
	// and the error dialogs.
	frame = this;
	
	// parameters from the command line
	p_poduzece = args[0];	
	p_nivo = args[1];	
	p_skladiste = args[2];	
	p_trgovina = args[3];	
	p_godina = args[4];	
	p_status = args[5];	
	p_operater = args[6];
    // `args` must hold at least nine entries. Index 8 is read both for the title and here, while
    // index 7 is not read by this class.
    w_tip = args[8];
    
	// A failure to load the settings is only printed, and construction goes on to read the option
	// values regardless.
	try{
		IniXml.IniXml();
    }
    catch(Exception ep)
    {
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
    
    // Example: a `pdfDirectory` ending in a separator gives that directory followed by
    // "Promet_analitickih_konta_.pdf".
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	try {
		// loading of the database driver
		String databaseDriverName = dbDriver;
		// The driver class named in the settings is loaded by reflection before `DriverManager` is
		// asked for a connection. Any failure here is printed, and construction continues with
		// `con` unset.
		Class.forName(databaseDriverName).newInstance();
		// create a connection to the database
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
	}
	
    // Closing the window with the title-bar control releases the shared connection. The exit
    // button closes it too, on its own path.
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        	try {
        		//close of the connection to the database
        		con.close();
        	} catch (Exception sqle) {
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
        	}
        }
    });
	// read control settings
	read_chk();

    // formatter for text fields
    MaskFormatter f_konto = new MaskFormatter("********");
    // Every mask character is "*", which accepts any character. With `w_konto8` at 0 the account
    // field allows 6 characters instead of 8, matching the "00" padding added in the queries.
    if(w_konto8 == 0) f_konto = new MaskFormatter("******");
    MaskFormatter f_sint = new MaskFormatter("***");
    MaskFormatter f_grupa = new MaskFormatter("**");
    MaskFormatter f_klasa = new MaskFormatter("*");
    // The "###0" pattern has no grouping separator, so `rj_where` can parse the field text with
    // `Integer.parseInt`.
    DecimalFormat f_rj = new DecimalFormat("###0");


	// Initialization of data and ranges
	w_datumod	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datumdo	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_rjod		= new JFormattedTextField(f_rj);
	w_rjdo		= new JFormattedTextField(f_rj);
	w_kontood	= new JFormattedTextField(f_konto);
	w_kontodo	= new JFormattedTextField(f_konto);
	w_sintod	= new JFormattedTextField(f_sint);
	w_sintdo	= new JFormattedTextField(f_sint);
	w_grupaod	= new JFormattedTextField(f_grupa);
	w_grupado	= new JFormattedTextField(f_grupa);
	w_klasaod	= new JFormattedTextField(f_klasa);
	w_klasado	= new JFormattedTextField(f_klasa);
	
	// Defaults give a unit range of 1 to 9999. With the unit list empty, `rj_where` turns this
	// into the condition `t1.rj >= 1 and t1.rj <= 9999`.
	w_rjod.setValue(new Integer(1));
	w_rjdo.setValue(new Integer(9999));
	w_kontood.setValue(new String(""));
	w_kontodo.setValue(new String(""));
	w_sintod.setValue(new String(""));
	w_sintdo.setValue(new String(""));
	w_grupaod.setValue(new String(""));
	w_grupado.setValue(new String(""));
	w_klasaod.setValue(new String(""));
	w_klasado.setValue(new String(""));
    
	
	// year
	java.util.GregorianCalendar danas = new java.util.GregorianCalendar();
	java.util.GregorianCalendar ddo = new java.util.GregorianCalendar();
	// When the working year `p_godina` equals the current calendar year, the end date is today;
	// otherwise it is the last day of that year. `p_godina` must be numeric, or `Integer.parseInt`
	// throws out of the constructor.
	if(danas.get(java.util.Calendar.YEAR) == Integer.parseInt(p_godina))
	{
		w_datumdo.setValue(new Date());
	}
	else
	{
		// Only the date fields are changed, so the calendar keeps the current time of day. The
		// fields are resolved together when `getTimeInMillis` is called.
		ddo.set(java.util.Calendar.DATE, 31);
		ddo.set(java.util.Calendar.MONTH, 11);
		ddo.set(java.util.Calendar.YEAR, Integer.parseInt(p_godina));
		Date doset = new Date(); 
		doset.setTime(ddo.getTimeInMillis());
		w_datumdo.setValue(doset);
	}
	// The start date is always the first day of January of `p_godina`, again with the current time
	// of day.
	java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
	dod.set(java.util.Calendar.DATE, 1);
	dod.set(java.util.Calendar.MONTH, 0);
	dod.set(java.util.Calendar.YEAR, Integer.parseInt(p_godina));
	Date odset = new Date(); 
	odset.setTime(dod.getTimeInMillis());
	w_datumod.setValue(odset);

	// controls
	button0 = new JCheckBox(Fun.Convert("Rj"), true);
	button1 = new JCheckBox(Fun.Convert("Analitika"), true);
	button2 = new JCheckBox(Fun.Convert("Sintetika"), true);
	button3 = new JCheckBox(Fun.Convert("Grupa"), true);
	button4 = new JCheckBox(Fun.Convert("Klasa"), true);
	
	// rj
	Corgjedod = new Torgjed_Combo(w_rjod, 15, p_poduzece, 50);
	Corgjeddo = new Torgjed_Combo(w_rjdo, 15, p_poduzece, 50);
	// konto
	Ckontood = new Tkontpl_Combo(w_kontood, p_poduzece, p_godina, "2");
	Ckontodo = new Tkontpl_Combo(w_kontodo, p_poduzece, p_godina, "2");
	// sint
	Csintod = new Tkontpl_Combo(w_sintod, p_poduzece, p_godina, "1");
	Csintdo = new Tkontpl_Combo(w_sintdo, p_poduzece, p_godina, "1");


	// rj
	wrjplus  = new JButton("+");
	wrjminus = new JButton("-");
	rjlistModel = new DefaultListModel();
	rjlist = new JList(rjlistModel);
    rjpane = new JScrollPane(rjlist);

	// konto
	wkontoplus  = new JButton("+");
	wkontominus = new JButton("-");
	kontolistModel = new DefaultListModel();
	kontolist = new JList(kontolistModel);
    kontopane = new JScrollPane(kontolist);

	// sint
	wsintplus  = new JButton("+");
	wsintminus = new JButton("-");
	sintlistModel = new DefaultListModel();
	sintlist = new JList(sintlistModel);
    sintpane = new JScrollPane(sintlist);

	// grupa
	wgrupaplus  = new JButton("+");
	wgrupaminus = new JButton("-");
	grupalistModel = new DefaultListModel();
	grupalist = new JList(grupalistModel);
    grupapane = new JScrollPane(grupalist);

	// klasa
	wklasaplus  = new JButton("+");
	wklasaminus = new JButton("-");
	klasalistModel = new DefaultListModel();
	klasalist = new JList(klasalistModel);
    klasapane = new JScrollPane(klasalist);

	// Labels to identify the fields
	JLabel l_datumod = new JLabel(Fun.Convert("Datum od"));
	JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
	JLabel l_rjod = new JLabel(Fun.Convert("Od Rj"));
	JLabel l_rjdo = new JLabel(Fun.Convert("Do Rj"));
	JLabel l_kontood = new JLabel(Fun.Convert("Od konta"));
	JLabel l_kontodo = new JLabel(Fun.Convert("Do konta"));
	JLabel l_sintod = new JLabel(Fun.Convert("Od sint."));
	JLabel l_sintdo = new JLabel(Fun.Convert("Do sint."));
	JLabel l_grupaod = new JLabel(Fun.Convert("Od grupe"));
	JLabel l_grupado = new JLabel(Fun.Convert("Do grupe"));
	JLabel l_klasaod = new JLabel(Fun.Convert("Od klase"));
	JLabel l_klasado = new JLabel(Fun.Convert("Do klase"));
	l_datumod.setLabelFor(w_datumod);
	l_datumdo.setLabelFor(w_datumdo);
	l_rjod.setLabelFor(w_rjod);
	l_rjdo.setLabelFor(w_rjdo);
	l_kontood.setLabelFor(w_kontood);
	l_kontodo.setLabelFor(w_kontodo);
	l_sintod.setLabelFor(w_sintod);
	l_sintdo.setLabelFor(w_sintdo);
	l_grupaod.setLabelFor(w_grupaod);
	l_grupado.setLabelFor(w_grupado);
	l_klasaod.setLabelFor(w_klasaod);
	l_klasado.setLabelFor(w_klasado);
	
	// Tooltip: information shown with mouse pause over object
    w_datumod.setToolTipText(Fun.Convert("Početni datum"));
    w_datumdo.setToolTipText(Fun.Convert("Završni datum"));
    w_rjod.setToolTipText(Fun.Convert("Od radne jedinice"));
    w_rjdo.setToolTipText(Fun.Convert("Do radne jedinice"));
    w_kontood.setToolTipText(Fun.Convert("Od konta"));
    w_kontodo.setToolTipText(Fun.Convert("Do konta"));
    w_sintod.setToolTipText(Fun.Convert("Od sintetike"));
    w_sintdo.setToolTipText(Fun.Convert("Do sintetike"));
    w_grupaod.setToolTipText(Fun.Convert("Od grupe"));
    w_grupado.setToolTipText(Fun.Convert("Do grupe"));
    w_klasaod.setToolTipText(Fun.Convert("Od klasa"));
    w_klasado.setToolTipText(Fun.Convert("Do klasa"));
    wrjplus.setToolTipText(Fun.Convert("Dodaj RJ"));
    wrjminus.setToolTipText(Fun.Convert("Obri{i rj"));
    wkontoplus.setToolTipText(Fun.Convert("Dodaj konto"));
    wkontominus.setToolTipText(Fun.Convert("Obri{i konto"));
    wsintplus.setToolTipText(Fun.Convert("Dodaj konto"));
    wsintminus.setToolTipText(Fun.Convert("Obri{i konto"));
    wgrupaplus.setToolTipText(Fun.Convert("Dodaj grupu"));
    wgrupaminus.setToolTipText(Fun.Convert("Obri{i grupu"));
    wklasaplus.setToolTipText(Fun.Convert("Dodaj klasu"));
    wklasaminus.setToolTipText(Fun.Convert("Obri{i klasu"));

    // shape the input fields
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_rjod.setColumns(3);
    w_rjdo.setColumns(3);
    w_kontood.setColumns(6);
    w_kontodo.setColumns(6);
    w_sintod.setColumns(3);
    w_sintdo.setColumns(3);
    w_grupaod.setColumns(2);
    w_grupado.setColumns(2);
    w_klasaod.setColumns(1);
    w_klasado.setColumns(1);


    // message label
	poruka = new JLabel("                                       ");
    // The label starts as a run of spaces to reserve width. Later it holds either the green export
    // confirmation or a single space after a print.
    poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.green.darker());
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(490,20));


    // buttons
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
	JButton wexport= new JButton(Fun.Convert("Export u CSV"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	JButton whelp= new JButton(Fun.Convert("Pomoć"));
	JButton wclear= new JButton(Fun.Convert("Obriši"));
    whelp.setMnemonic(KeyEvent.VK_P);
	wexport.setMnemonic(KeyEvent.VK_E);
    wizlaz.setMnemonic(KeyEvent.VK_I);
	wstampa.setMnemonic(KeyEvent.VK_T);
	wclear.setMnemonic(KeyEvent.VK_O);
	//Layout manager

	JPanel textControlsPane = new JPanel();
	// Each rule names a component by the string it is given in `add` below and ties one of its
	// edges to another named component or to the form. Renaming a component in one place and not
	// the other breaks the placement. The group and class rows have no picker, so their buttons
	// are aligned under the synthetic buttons instead.
	String[] constraints = {"button0.top=form.top+20",
			"button0.left=form.left+150",
			"button1.top=button0.top",
			"button1.left=button0.right+30",
			"button2.top=button1.top",
			"button2.left=button1.right+30",
			"button3.top=button2.top",
			"button3.left=button2.right+30",
			"button4.top=button3.top",
			"button4.left=button3.right+30",
			
			"l_datumod.top=button4.bottom+10",
			"l_datumod.left=form.left+240",
			"w_datumod.top=l_datumod.top",
			"w_datumod.left=l_datumod.right+20",
			"l_datumdo.top=button4.bottom+10",
			"l_datumdo.left=w_datumod.right+20",
			"w_datumdo.top=l_datumdo.top",
			"w_datumdo.left=l_datumdo.right+20",

			"l_rjod.top=l_datumod.bottom+40",
			"l_rjod.left=form.left+20",
			"w_rjod.top=l_rjod.top",
			"w_rjod.left=w_kontood.left",
			"Corgjedod.top=l_rjod.top",
			"Corgjedod.left=Ckontood.left",
			"Corgjedod.right=Corgjedod.left+230",
			
			"wrjplus.top=l_rjod.top",
			"wrjplus.left=Corgjedod.right+20",
			"wrjminus.top=l_rjod.top",
			"wrjminus.left=wrjplus.right+20",
			
			"l_rjdo.top=l_rjod.bottom+10",
			"l_rjdo.left=form.left+20",
			"w_rjdo.top=l_rjdo.top",
			"w_rjdo.left=w_kontood.left",
			"Corgjeddo.top=l_rjdo.top",
			"Corgjeddo.left=Ckontood.left",
			"Corgjeddo.right=Corgjeddo.left+230",

			"rjpane.top=l_rjod.top",
			"rjpane.left=wrjminus.right+20",
			"rjpane.right=rjpane.left+230",
			"rjpane.bottom=w_rjdo.bottom+25",

			"l_kontood.top=l_rjdo.bottom+40",
			"l_kontood.left=form.left+20",
			"w_kontood.top=l_kontood.top",
			"w_kontood.left=l_kontood.right+20",
			"Ckontood.top=l_kontood.top",
			"Ckontood.left=w_kontood.right+20",
			"Ckontood.right=Ckontood.left+230",

			"wkontoplus.top=l_kontood.top",
			"wkontoplus.left=Ckontood.right+20",
			"wkontominus.top=l_kontood.top",
			"wkontominus.left=wkontoplus.right+20",
			
			"l_kontodo.top=l_kontood.bottom+10",
			"l_kontodo.left=form.left+20",
			"w_kontodo.top=l_kontodo.top",
			"w_kontodo.left=l_kontodo.right+20",
			"Ckontodo.top=l_kontodo.top",
			"Ckontodo.left=w_kontodo.right+20",
			"Ckontodo.right=Ckontodo.left+230",

			"kontopane.top=l_kontood.top",
			"kontopane.left=wkontominus.right+20",
			"kontopane.right=kontopane.left+230",
			"kontopane.bottom=l_kontodo.bottom+25",

			"l_sintod.top=l_kontodo.bottom+40",
			"l_sintod.left=form.left+20",
			"w_sintod.top=l_sintod.top",
			"w_sintod.left=w_kontood.left",
			"Csintod.top=l_sintod.top",
			"Csintod.left=w_kontood.right+20",
			"Csintod.right=Csintod.left+230",
			
			"wsintplus.top=l_sintod.top",
			"wsintplus.left=Csintod.right+20",
			"wsintminus.top=l_sintod.top",
			"wsintminus.left=wsintplus.right+20",

			"l_sintdo.top=l_sintod.bottom+10",
			"l_sintdo.left=form.left+20",
			"w_sintdo.top=l_sintdo.top",
			"w_sintdo.left=w_kontood.left",
			"Csintdo.top=l_sintdo.top",
			"Csintdo.left=w_kontodo.right+20",
			"Csintdo.right=Csintdo.left+230",

			"sintpane.top=l_sintod.top",
			"sintpane.left=wsintminus.right+20",
			"sintpane.right=sintpane.left+230",
			"sintpane.bottom=l_sintdo.bottom+25",

			"l_grupaod.top=l_sintdo.bottom+40",
			"l_grupaod.left=form.left+20",
			"w_grupaod.top=l_grupaod.top",
			"w_grupaod.left=w_kontood.left",
			
			"wgrupaplus.top=l_grupaod.top",
			"wgrupaplus.left=wsintplus.left",
			"wgrupaminus.top=l_grupaod.top",
			"wgrupaminus.left=wsintplus.right+20",

			"l_grupado.top=l_grupaod.bottom+10",
			"l_grupado.left=form.left+20",
			"w_grupado.top=l_grupado.top",
			"w_grupado.left=w_grupaod.left",

			"grupapane.top=l_grupaod.top",
			"grupapane.left=wgrupaminus.right+20",
			"grupapane.right=grupapane.left+230",
			"grupapane.bottom=l_grupado.bottom+25",

			"l_klasaod.top=l_grupado.bottom+40",
			"l_klasaod.left=form.left+20",
			"w_klasaod.top=l_klasaod.top",
			"w_klasaod.left=w_grupaod.left",

			"wklasaplus.top=l_klasaod.top",
			"wklasaplus.left=wgrupaplus.left",
			"wklasaminus.top=l_klasaod.top",
			"wklasaminus.left=wklasaplus.right+20",

			"l_klasado.top=l_klasaod.bottom+10",
			"l_klasado.left=form.left+20",
			"w_klasado.top=l_klasado.top",
			"w_klasado.left=w_klasaod.left",

			"klasapane.top=l_klasaod.top",
			"klasapane.left=wklasaminus.right+20",
			"klasapane.right=klasapane.left+230",
			"klasapane.bottom=l_klasado.bottom+25",

			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",

			"wizlaz.bottom=form.bottom-8",
			"wizlaz.left=form.hcenter+2",
			"wexport.bottom=wizlaz.bottom",
			"wexport.top=wizlaz.top",
			"wexport.right=wizlaz.left-4",
			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wexport.left-4",
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4",
			"wclear.bottom=wizlaz.bottom",
			"wclear.top=wizlaz.top",
			"wclear.left=whelp.right+4",
	};
	XmFormLayout mfm = new XmFormLayout(constraints);
	textControlsPane.setLayout(mfm);
 
	// Put the controls in the contentPane:
	textControlsPane.add("button0",button0);
	textControlsPane.add("button1",button1);
	textControlsPane.add("button2",button2);
	textControlsPane.add("button3",button3);
	textControlsPane.add("button4",button4);

	textControlsPane.add("l_datumod",l_datumod);
	textControlsPane.add("w_datumod",w_datumod);
	textControlsPane.add("l_datumdo",l_datumdo);
	textControlsPane.add("w_datumdo",w_datumdo);

	textControlsPane.add("l_rjod",l_rjod);
	textControlsPane.add("w_rjod",w_rjod);
	textControlsPane.add("Corgjedod",Corgjedod);
	textControlsPane.add("l_rjdo",l_rjdo);
	textControlsPane.add("w_rjdo",w_rjdo);
	textControlsPane.add("Corgjeddo",Corgjeddo);

	textControlsPane.add("wrjplus",wrjplus);
	textControlsPane.add("wrjminus",wrjminus);
	textControlsPane.add("rjpane",rjpane);

	
	textControlsPane.add("l_kontood",l_kontood);
	textControlsPane.add("w_kontood",w_kontood);
	textControlsPane.add("Ckontood",Ckontood);
	textControlsPane.add("l_kontodo",l_kontodo);
	textControlsPane.add("w_kontodo",w_kontodo);
	textControlsPane.add("Ckontodo",Ckontodo);
	
	textControlsPane.add("wkontoplus",wkontoplus);
	textControlsPane.add("wkontominus",wkontominus);
	textControlsPane.add("kontopane",kontopane);


	
	textControlsPane.add("l_sintod",l_sintod);
	textControlsPane.add("w_sintod",w_sintod);
	textControlsPane.add("Csintod",Csintod);
	textControlsPane.add("l_sintdo",l_sintdo);
	textControlsPane.add("w_sintdo",w_sintdo);
	textControlsPane.add("Csintdo",Csintdo);

	textControlsPane.add("wsintplus",wsintplus);
	textControlsPane.add("wsintminus",wsintminus);
	textControlsPane.add("sintpane",sintpane);

	textControlsPane.add("l_grupaod",l_grupaod);
	textControlsPane.add("w_grupaod",w_grupaod);
	textControlsPane.add("wgrupaplus",wgrupaplus);
	textControlsPane.add("wgrupaminus",wgrupaminus);

	textControlsPane.add("l_grupado",l_grupado);
	textControlsPane.add("w_grupado",w_grupado);
	textControlsPane.add("grupapane",grupapane);


	textControlsPane.add("l_klasaod",l_klasaod);
	textControlsPane.add("w_klasaod",w_klasaod);
	textControlsPane.add("wklasaplus",wklasaplus);
	textControlsPane.add("wklasaminus",wklasaminus);
	textControlsPane.add("l_klasado",l_klasado);
	textControlsPane.add("w_klasado",w_klasado);
	textControlsPane.add("klasapane",klasapane);

	textControlsPane.add("por",por);

	textControlsPane.add("wstampa",wstampa);
	textControlsPane.add("wexport",wexport);
	textControlsPane.add("wizlaz", wizlaz);
	textControlsPane.add("whelp", whelp);
	textControlsPane.add("wclear", wclear);

	wrjplus.addActionListener(
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
      			String konto = w_rjod.getText();
				// `GetNazrj` returns "" when the typed unit is not numeric or no unit at level 50
				// matches. In that case, as with "0" or a unit already listed, the press only
				// beeps and refocuses the picker.
				konto = GetNazrj(p_poduzece, konto);
      			//User didn't type in a unique name...
      			if (konto.equals("") || konto.equals("0")  || alreadyInList(rjlistModel, konto)) 
				{
          			Toolkit.getDefaultToolkit().beep();
          			Corgjedod.requestFocusInWindow();
          			return;
      			}

			// The new item goes right after the selected one, or first when nothing is selected.
			// Example: with item 2 selected, the insert lands at index 3 and becomes the new
			// selection.
			int index = rjlist.getSelectedIndex(); //get selected index
			if (index == -1) { //no selection, so insert at beginning
			    index = 0;
			} else {           //add after the selected item
			    index++;
			}

			rjlistModel.insertElementAt(konto, index);

			wrjminus.setEnabled(true);
			Corgjedod.requestFocusInWindow();

			//Select the new item and make it visible.
			rjlist.setSelectedIndex(index);
			rjlist.ensureIndexIsVisible(index);
      		}
    	});

	// Removes the selected item and then keeps a selection for repeated presses. The same index
	// stays selected, or the previous one when the last item was removed; an emptied list disables
	// the button. Example: size 3, remove index 2, new size 2, so index 1 is selected.
	wrjminus.addActionListener(
    	new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
				// remove the selected item, if any
				int index = rjlist.getSelectedIndex();
				if(index == -1) return;
				rjlistModel.remove(index);
				
				int size = rjlistModel.getSize();

				if (size == 0) { //Nobody's left, disable firing.
		    		wrjminus.setEnabled(false);
				} else { //Select an index.
		    		if (index == rjlistModel.getSize()) {
						index--;
		    		}
		    		rjlist.setSelectedIndex(index);
		    		rjlist.ensureIndexIsVisible(index);
				}
      		}
    	});

	wkontoplus.addActionListener(
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
      			String konto = w_kontood.getText();
      			String kontodo = w_kontodo.getText().trim();
				// When both ends are filled, `NapuniInterval` first inserts every analytic account
				// in the range. The single lookup of the from-account below still runs. If the
				// range already inserted that account, the duplicate check makes this step beep
				// and return.
				if(!konto.equals("") && !kontodo.equals(""))
				{
          			NapuniInterval(p_poduzece, p_godina, konto,	kontodo);
				}

				// The lookup appends the "00" padding when `w_konto8` is 0 and returns "" when no
				// analytic account has that exact code.
				konto = GetNazkonto(konto);
    			//User didn't type in a unique name...
      			if (konto.equals("") || konto.equals("0") || alreadyInList(kontolistModel, konto)) 
				{
          			Toolkit.getDefaultToolkit().beep();
          			Ckontood.requestFocusInWindow();
          			return;
      			}

			int index = kontolist.getSelectedIndex(); //get selected index
			if (index == -1) { //no selection, so insert at beginning
			    index = 0;
			} else {           //add after the selected item
			    index++;
			}

			kontolistModel.insertElementAt(konto, index);

			wkontominus.setEnabled(true);
			Ckontood.requestFocusInWindow();

			//Select the new item and make it visible.
			kontolist.setSelectedIndex(index);
			kontolist.ensureIndexIsVisible(index);
      		}
    	});

	wkontominus.addActionListener(
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
				// remove the selected item, if any
				int index = kontolist.getSelectedIndex();
				if(index == -1) return;
				kontolistModel.remove(index);
				
				int size = kontolistModel.getSize();

				if (size == 0) { //Nobody's left, disable firing.
		    		wkontominus.setEnabled(false);
				} else { //Select an index.
		    		if (index == kontolistModel.getSize()) {
						index--;
		    		}
		    		kontolist.setSelectedIndex(index);
		    		kontolist.ensureIndexIsVisible(index);
				}
      		}
    	});

	wsintplus.addActionListener(
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {

      			String konto = w_sintod.getText();
      			String kontodo = w_sintdo.getText().trim();
				if(!konto.equals("") && !kontodo.equals(""))
				{
          			// Same two-step flow as the account list, but with 3-character synthetic
          			// codes: first the range fill, then the single lookup of the from-code.
          			NapuniIntervalSint(p_poduzece, p_godina, konto,	kontodo);
				}
				konto = GetNazkontos(konto);

      			if (konto.equals("") || konto.equals("0") || alreadyInList(sintlistModel, konto)) 
				{
          			Toolkit.getDefaultToolkit().beep();
          			Csintod.requestFocusInWindow();
          			return;
      			}

			int index = sintlist.getSelectedIndex(); //get selected index
			if (index == -1) { //no selection, so insert at beginning
			    index = 0;
			} else {           //add after the selected item
			    index++;
			}

			sintlistModel.insertElementAt(konto, index);

			wsintminus.setEnabled(true);
			Csintod.requestFocusInWindow();

			//Select the new item and make it visible.
			sintlist.setSelectedIndex(index);
			sintlist.ensureIndexIsVisible(index);
      		}
    	});

	wsintminus.addActionListener(
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
				// remove the selected item, if any
				int index = sintlist.getSelectedIndex();
				if(index == -1) return;
				sintlistModel.remove(index);
				
				int size = sintlistModel.getSize();

				if (size == 0) { //Nobody's left, disable firing.
		    		wsintminus.setEnabled(false);
				} else { //Select an index.
		    		if (index == sintlistModel.getSize()) {
						index--;
		    		}
		    		sintlist.setSelectedIndex(index);
		    		sintlist.ensureIndexIsVisible(index);
				}
      		}
    	});

	wgrupaplus.addActionListener(
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
      			String konto = w_grupaod.getText().trim();
				// Group entries are not checked against the database. Any text of at least two
				// characters becomes "text - GRUPA", and shorter text comes back empty and only
				// beeps.
				konto = GetNazgrupe(konto);
      			//User didn't type in a unique name...
      			if (konto.equals("") || konto.equals("0") || alreadyInList(grupalistModel, konto)) 
				{
          			Toolkit.getDefaultToolkit().beep();
          			return;
      			}

			int index = grupalist.getSelectedIndex(); //get selected index
			if (index == -1) { //no selection, so insert at beginning
			    index = 0;
			} else {           //add after the selected item
			    index++;
			}

			grupalistModel.insertElementAt(konto, index);

			wgrupaminus.setEnabled(true);
			w_grupaod.requestFocusInWindow();

			//Select the new item and make it visible.
			grupalist.setSelectedIndex(index);
			grupalist.ensureIndexIsVisible(index);
      		}
    	});

	wgrupaminus.addActionListener(
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
				// remove the selected item, if any
				int index = grupalist.getSelectedIndex();
				if(index == -1) return;
				grupalistModel.remove(index);
				
				int size = grupalistModel.getSize();

				if (size == 0) { //Nobody's left, disable firing.
		    		wgrupaminus.setEnabled(false);
				} else { //Select an index.
		    		if (index == grupalistModel.getSize()) {
						index--;
		    		}
		    		grupalist.setSelectedIndex(index);
		    		grupalist.ensureIndexIsVisible(index);
				}
      		}
    	});

	wklasaplus.addActionListener(	
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
      			String konto = w_klasaod.getText().trim();
				// A non-blank class becomes "c - KLASA" without any database lookup. Because the
				// suffix is added before the checks, only a blank field is turned away as empty,
				// and a value already listed is turned away as a duplicate.
				if(konto.trim().compareTo("") != 0) konto += " - KLASA";
      			//User didn't type in a unique name...
      			if (konto.equals("") || konto.equals("0") || alreadyInList(klasalistModel, konto)) 
				{
          			Toolkit.getDefaultToolkit().beep();
          			return;
      			}

			int index = klasalist.getSelectedIndex(); //get selected index
			if (index == -1) { //no selection, so insert at beginning
			    index = 0;
			} else {           //add after the selected item
			    index++;
			}

			klasalistModel.insertElementAt(konto, index);

			wklasaminus.setEnabled(true);
			w_klasaod.requestFocusInWindow();

			//Select the new item and make it visible.
			klasalist.setSelectedIndex(index);
			klasalist.ensureIndexIsVisible(index);
      		}
    	});

	wklasaminus.addActionListener(	
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
				// remove the selected item, if any
				int index = klasalist.getSelectedIndex();
				if(index == -1) return;
				klasalistModel.remove(index);
				
				int size = klasalistModel.getSize();

				if (size == 0) { //Nobody's left, disable firing.
		    		wklasaminus.setEnabled(false);
				} else { //Select an index.
		    		if (index == klasalistModel.getSize()) {
						index--;
		    		}
		    		klasalist.setSelectedIndex(index);
		    		klasalist.ensureIndexIsVisible(index);
				}
      		}
    	});

   	wexport.addActionListener(
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {

		        FileDialog saveFile = new FileDialog(frame,
        	        Fun.Convert("Lista prometa na disketu"), FileDialog.SAVE );

				// The starting directory is the operator's saved "savedir" value for this program.
				// When none is saved, "c:\\" is used instead.
				String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
				if(defdir.compareTo("") == 0) defdir = "c:\\";
        	    saveFile.setDirectory(defdir);
        	    saveFile.setFile( "lprj" + Fun.FormatDate(new Date(), "yyMMdd") + ".csv" );
        	    // The save dialog is modal, so this call blocks until the user confirms or
        	    // cancels. The following call only hides the dialog again.
        	    saveFile.setVisible( true );
        	    saveFile.setVisible( false );
        	    // A null file name means the dialog was cancelled. Nothing is saved and no report
        	    // runs.
        	    if( saveFile.getFile() == null ) return;
        	    outFile = saveFile.getDirectory() + saveFile.getFile();
        	    
        	    
        	    
        		// The chosen directory is stored for the operator before the run, so the next
        		// export starts there even if the report later fails.
        		Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
        		bcsv = true;
        		bok = false;
           		// `doClick` runs the print handler synchronously on this thread. That is why
           		// `bcsv` and `bok` can be set just before the click and read just after it.
           		wstampa.doClick();
           		// The success text is shown only when the report run completed.
           		if (!bok) return;
          		poruka.setForeground(Color.green.darker());
          		poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
      		}
    	});

   	wstampa.addActionListener(
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {

			// A fixed 31-slot array of empty strings. The `*_where` methods append to slots 14 to
			// 18 with `+=`, so each slot must start as "". Slot 19 holds the CSV path, and slots
			// 20 to 30 stay empty.
			String par[] = {"","","","","","","","","","","","","","","","","","","",""
					,"","","","","","","","","","",""};
       		par[0] = p_poduzece;
        	par[1] = p_nivo;
        	par[2] = p_skladiste;
        	par[3] = p_trgovina;
        	par[4] = p_godina;
        	par[5] = p_status;
        	par[6] = p_operater;
        	
        	try{
	       		// The order of these slots is fixed: unit, analytic, synthetic, group and class
	       		// checkbox states in `par[7]` to `par[11]`.
	       		if(button0.isSelected()) par[7] = "1";
	       		else par[7] = "0";

	       		if(button1.isSelected()) par[8] = "1";
	       		else par[8] = "0";
	       		if(button2.isSelected()) par[9] = "1";
	       		else par[9] = "0";
	       		if(button3.isSelected()) par[10] = "1";
	       		else par[10] = "0";
	       		if(button4.isSelected()) par[11] = "1";
	       		else par[11] = "0";

				par[12] = w_datumod.getText();
				par[13] = w_datumdo.getText();
				
				// Each call fills its own slot: units in 14, analytic accounts in 15, synthetic in
				// 16, groups in 17 and classes in 18. A list with entries wins over that kind's
				// from/to fields.
				rj_where(par);
				konto_where(par);
				sint_where(par);
				grupa_where(par);
				klasa_where(par);
				// `bcsv` is consumed and cleared here, whether the run then succeeds or not.
				if(bcsv)par[19] = outFile;
	       		else par[19] = "";
	       		bcsv = false;
	       		
        		// The same `par` layout is passed to both report classes. Only `w_tip` decides
        		// which one is built.
        		if(w_tip.compareTo("1") == 0)
        		{
        			Gk07p01_201 myprg = new Gk07p01_201(par);
        			try{ myprg.wait(100); }catch(Exception e1){}
        		}
        		else
        		{
        			Gk07p01_202 myprg = new Gk07p01_202(par);
        			try{ myprg.wait(100); }catch(Exception e1){}
        		}
        		// Reached only when building the report object threw nothing. So `bok` being true
        		// tells the export handler the run completed.
        		poruka.setText(Fun.Convert(" "));
        		bok = true;
        	}
        	catch(BMException ep)
        	{
        		// `BMException` messages are shown as they are. Any other failure, including the
        		// `NumberFormatException` from `numericCode` in the group and class filters, is
        		// printed and shown as its `toString`, and `bok` stays false.
        		Fun.ErrDialog(frame, ep.getMessage());
        	}
        	catch (Exception ex) {
        		ex.printStackTrace();
        		Fun.ErrDialog(frame, ex.toString());
        	}
			}
    		}
    	);

	// Hides the frame, closes the shared connection with any error only printed, and then disposes
	// the frame.
	wizlaz.addActionListener(
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {

        		setVisible(false);
        		try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
        		dispose(); //Destroy the JFrame object
			}
    		}
    	);

	whelp.addActionListener(   
    		new ActionListener() {
      		public void actionPerformed(ActionEvent event) {
			// The help file path is the help directory, a slash, and `w_prghelp` with ".pdf",
			// passed as the only argument to `Fun.run`.
			String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

			try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
    		}
    	);

	wclear.addActionListener(   
    		new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
			// Resets all inputs and lists without touching the checkboxes or the connection.
			clear_all();
			}
    		}
    	);

	setContentPane(textControlsPane);
	setSize(800,600);
	Fun.center(this);
	setVisible(true);
	}

     /**
      * `contains` compares with `equals`, so a duplicate is detected only on the full "code -
      * name" text, not on the code alone.
      */
     protected boolean alreadyInList(DefaultListModel McListModel, String name) {
    return McListModel.contains(name);
}
     /**
      * Unlike the constructor, the end date is always reset to today and the start date to January
      * 1 of today's year, whatever `p_godina` is. Each list is then emptied by the same
      * remove-and-reselect steps the minus buttons use.
      */
     public void clear_all()
     {
    	 
    	 w_datumdo.setValue(new Date());
 		w_rjod.setValue(new Integer(1));
 		w_rjdo.setValue(new Integer(9999));
 		w_kontood.setValue(new String(""));
 		w_kontodo.setValue(new String(""));
 		w_sintod.setValue(new String(""));
 		w_sintdo.setValue(new String(""));
 		w_grupaod.setValue(new String(""));
 		w_grupado.setValue(new String(""));
 		w_klasaod.setValue(new String(""));
 		w_klasado.setValue(new String(""));
        w_datumdo.setValue(new Date());

        java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
		// The cast holds because `w_datumdo` was just given a `Date` value two lines above.
		dod.setTime((Date)w_datumdo.getValue()); 
	    dod.set(java.util.Calendar.DATE, 1);
	    dod.set(java.util.Calendar.MONTH, 0);
	    Date odset = new Date(); 
	    odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// Removal starts at the selected item. After each removal the selection moves to the same
		// index, or to the previous one at the end, so the loop runs until the list is empty. When
		// no item is selected, `getSelectedIndex` returns -1 and the loop does not run.
		int index = rjlist.getSelectedIndex();
		while(index > -1)
		{
			// remove the selected item
			rjlistModel.remove(index);
				
			int size = rjlistModel.getSize();

			if (size == 0){ //Nobody's left, disable firing.
				wrjminus.setEnabled(false);
				index = -1;
			} else { //Select an index.
				if (index == rjlistModel.getSize()) {
					index--;
				}
				rjlist.setSelectedIndex(index);
				rjlist.ensureIndexIsVisible(index);
			}
			index = rjlist.getSelectedIndex();
		}
		index = kontolist.getSelectedIndex();
		while(index > -1)
		{
			// remove the selected item
			kontolistModel.remove(index);
				
			int size = kontolistModel.getSize();

			if (size == 0){ //Nobody's left, disable firing.
				wkontominus.setEnabled(false);
				index = -1;
			} else { //Select an index.
				if (index == kontolistModel.getSize()) {
					index--;
				}
				kontolist.setSelectedIndex(index);
				kontolist.ensureIndexIsVisible(index);
			}
			index = kontolist.getSelectedIndex();
		}
		index = sintlist.getSelectedIndex();
		while(index > -1)
		{
			// remove the selected item
			sintlistModel.remove(index);
				
			int size = sintlistModel.getSize();

			if (size == 0){ //Nobody's left, disable firing.
				wsintminus.setEnabled(false);
				index = -1;
			} else { //Select an index.
				if (index == sintlistModel.getSize()) {
					index--;
				}
				sintlist.setSelectedIndex(index);
				sintlist.ensureIndexIsVisible(index);
			}
			index = sintlist.getSelectedIndex();
		}
		index = grupalist.getSelectedIndex();
		while(index > -1)
		{
			// remove the selected item
			grupalistModel.remove(index);
				
			int size = grupalistModel.getSize();

			if (size == 0){ //Nobody's left, disable firing.
				wgrupaminus.setEnabled(false);
				index = -1;
			} else { //Select an index.
				if (index == grupalistModel.getSize()) {
					index--;
				}
				grupalist.setSelectedIndex(index);
				grupalist.ensureIndexIsVisible(index);
			}
			index = grupalist.getSelectedIndex();
		}
		index = klasalist.getSelectedIndex();
		while(index > -1)
		{
			// remove the selected item
			klasalistModel.remove(index);
				
			int size = klasalistModel.getSize();

			if (size == 0){ //Nobody's left, disable firing.
				wklasaminus.setEnabled(false);
				index = -1;
			} else { //Select an index.
				if (index == klasalistModel.getSize()) {
					index--;
				}
				klasalist.setSelectedIndex(index);
				klasalist.ensureIndexIsVisible(index);
			}
			index = klasalist.getSelectedIndex();
		}
     }
		/**
		 * Appends the unit condition to `par[14]`. Listed units give an IN list; otherwise two
		 * positive numbers give an ordered range; otherwise a single non-zero from-unit gives an
		 * equality.
		 */
		public void rj_where(String[] par)
{

	String krjs = "";

	for(int i=0;i<rjlistModel.getSize();i++)
	{
		if(i>0) krjs += ", ";
		// The first four characters are the code, the width `GetNazrj` passes to `RFormat`. The
		// codes are joined with ", " and left unquoted, as numbers.
		krjs += rjlistModel.get(i).toString().substring(0, 4);
	}              	               
	if(krjs.trim().compareTo("") != 0)
	{
		par[14] += " and t1.rj in (" + krjs + " ) ";
	}
	else
	{
		try
		{
			int rjod = Integer.parseInt(w_rjod.getText().trim());
			int rjdo = Integer.parseInt(w_rjdo.getText().trim());
			if(rjod > 0 && rjdo > 0)
			{
				if(rjod < rjdo)
				{
					// The ends are swapped when entered backwards. Example: from 20 and to 5 gives
					// `t1.rj >= 5 and t1.rj <= 20`. A parse failure or a non-positive end falls
					// through to the single-unit branch below.
					par[14] += " and t1.rj >= " + rjod + " and t1.rj <= " + rjdo + " ";
				}
				else
				{
					par[14] += " and t1.rj >= " + rjdo + " and t1.rj <= " + rjod + " ";
				}
				return;
			}
		}
		catch(Exception e)
		{
		}
		try
		{
			String rjod = w_rjod.getText().trim();
			if(!rjod.equals("") && !rjod.equals("0"))
				par[14] += " and t1.rj = " + Long.parseLong(rjod) + "  ";
		}
		catch(Exception e)
		{
		}
	}
}
public void konto_where(String[] par)
{

	String w_prefix = "";
	String kkontos = "";
	
	if(w_konto8 == 0) w_prefix = "00";
	
	for(int i=0;i<kontolistModel.getSize();i++)
	{
		if(i>0) kkontos += "', '";
		// Each entry is cut to the typed length (6 or 8) and padded again with `w_prefix`. The
		// `"', '"` separator, together with the quotes added below, gives a quoted list. Example
		// with `w_konto8` at 0: entries "12000000 - A" and "12100000 - B" give `t1.konto in
		// ('12000000', '12100000')`.
		kkontos += sqlText(kontolistModel.get(i).toString().trim().substring(0, w_konto8 == 0 ? 6 : 8)) + w_prefix;
	}              	               
	if(kkontos.trim().compareTo("") != 0)
	{
		par[15] += " and t1.konto in ('" + kkontos + "') ";
	}
	else
	{
		try
		{
			String kontood = w_kontood.getText().trim();
			String kontodo = w_kontodo.getText().trim();
			// Both ends must parse as longs before the range branch is used. Otherwise the
			// exception skips to the single-account branch. The numbers only decide the order,
			// while SQL compares the quoted texts.
			long w_od = Long.parseLong(w_kontood.getText().trim());
			long w_do = Long.parseLong(w_kontodo.getText().trim());
			if(!kontood.equals("") && !kontood.equals("0") 
					&& !kontodo.equals("") && !kontodo.equals("0") 
			)
			{
				if(w_od < w_do)
				{
					// Padding both ends makes the bounds full stored codes. Example: "120000" and
					// "129999" with `w_konto8` at 0 give the bounds '12000000' and '12999900'.
					par[15] += " and t1.konto >= '" + kontood + w_prefix +"' and t1.konto <= '" + kontodo + w_prefix + "' ";
				}
				else
				{
					par[15] += " and t1.konto >= '" + kontodo + w_prefix +"' and t1.konto <= '" + kontood + w_prefix + "' ";
				}
	
				return;
			}
		}
		catch(Exception e)
		{
		}
		try
		{
			String kontood = w_kontood.getText().trim();
			// Single-account case: a non-blank, non-"0" from-field becomes an equality with quotes
			// doubled by `sqlText` and the same padding.
			if(!kontood.equals("") && !kontood.equals("0"))
				par[15] += " and t1.konto = '" + sqlText(kontood) + w_prefix + "'  ";
		}
		catch(Exception e)
		{
		}
	
	}
}
public void sint_where(String[] par)
{

	String ksints = "";

	for(int i=0;i<sintlistModel.getSize();i++)
	{
		if(i>0) ksints += ", ";
		// Synthetic entries are written by `NapuniIntervalSint` and `GetNazkontos` with a
		// 3-character code first. Those codes go unquoted into the IN list against the first three
		// characters of `t1.konto`.
		ksints += sintlistModel.get(i).toString().substring(0, 3);
	}              	               
	if(ksints.trim().compareTo("") != 0)
	{
		par[16] += " and substring(t1.konto from 1 for 3) in (" + ksints + " ) ";
	}
	else
	{
		try
		{
			String sintod = w_sintod.getText().trim();
			String sintdo = w_sintdo.getText().trim();
			long w_od = Long.parseLong(w_sintod.getText().trim());
			long w_do = Long.parseLong(w_sintdo.getText().trim());
			if(!sintod.equals("") && !sintod.equals("0") 
					&& !sintdo.equals("") && !sintdo.equals("0") 
			)
			{
				if(w_od < w_do)
				{
					// Ordered range on the first three characters, with the ends swapped when
					// entered backwards. It is used only when both fields parse as non-zero longs.
					par[16] += " and substring(t1.konto from 1 for 3) >= '" + sintod + "' and substring(t1.konto from 1 for 3) <= '" + sintdo + "' ";
				}
				else
				{
					par[16] += " and substring(t1.konto from 1 for 3) >= '" + sintdo + "' and substring(t1.konto from 1 for 3) <= '" + sintod + "' ";
				}
	
				return;
			}
		}
		catch(Exception e)
		{
		}
		try
		{
			String sintod = w_sintod.getText().trim();
			// The single synthetic code is compared as a quoted text, with quotes doubled by
			// `sqlText`.
			if(!sintod.equals("") && !sintod.equals("0"))
				par[16] += " and substring(t1.konto from 1 for 3) = '" + sqlText(sintod) + "'  ";
		}
		catch(Exception e)
		{
		}
	}
}
public void grupa_where(String[] par)
{

	String kgrupas = "";

	for(int i=0;i<grupalistModel.getSize();i++)
	{
		if(i>0) kgrupas += ", ";
		// The leading two characters of each group entry must be digits. Otherwise `numericCode`
		// throws, nothing here catches it, and the whole print run is aborted into the print
		// handler's error dialog.
		kgrupas += numericCode(grupalistModel.get(i).toString().substring(0, 2));
	}              	               
	if(kgrupas.trim().compareTo("") != 0)
	{
		par[17] += " and substring(t1.konto from 1 for 2) in (" + kgrupas + " ) ";
	}
	else
	{
		try
		{
			String grupaod = w_grupaod.getText().trim();
			String grupado = w_grupado.getText().trim();
			// The range and single-value branches mirror `sint_where`, applied to the first two
			// characters of the account.
			long w_od = Long.parseLong(w_grupaod.getText().trim());
			long w_do = Long.parseLong(w_grupado.getText().trim());
			if(!grupaod.equals("") && !grupaod.equals("0") 
					&& !grupado.equals("") && !grupado.equals("0") 
			)
			{
				if(w_od < w_do)
				{
					par[17] += " and substring(t1.konto from 1 for 2) >= '" + grupaod + "' and substring(t1.konto from 1 for 2) <= '" + grupado + "' ";
				}
				else
				{
					par[17] += " and substring(t1.konto from 1 for 2) >= '" + grupado + "' and substring(t1.konto from 1 for 2) <= '" + grupaod + "' ";
				}
	
				return;
			}
		}
		catch(Exception e)
		{
		}
		try
		{
			String grupaod = w_grupaod.getText().trim();
			if(!grupaod.equals("") && !grupaod.equals("0"))
				par[17] += " and substring(t1.konto from 1 for 2) = '" + sqlText(grupaod) + "'  ";
		}
		catch(Exception e)
		{
		}
	}
}
public void klasa_where(String[] par)
{

	String kklasas = "";

	for(int i=0;i<klasalistModel.getSize();i++)
	{
		if(i>0) kklasas += ", ";
		// Same digit check as for groups, on the single leading character of each class entry.
		kklasas += numericCode(klasalistModel.get(i).toString().substring(0, 1));
	}              	               
	if(kklasas.trim().compareTo("") != 0)
	{
		// Example: entries "4 - KLASA" and "7 - KLASA" give `substring(t1.konto from 1 for 1) in
		// (4, 7 )`.
		par[18] += " and substring(t1.konto from 1 for 1) in (" + kklasas + " ) ";
	}
	else
	{
		try
		{
			String klasaod = w_klasaod.getText().trim();
			String klasado = w_klasado.getText().trim();
			long w_od = Long.parseLong(w_klasaod.getText().trim());
			long w_do = Long.parseLong(w_klasado.getText().trim());
			if(!klasaod.equals("") && !klasaod.equals("0") 
					&& !klasado.equals("") && !klasado.equals("0") 
			)
			{
				if(w_od < w_do)
				{
					par[18] += " and substring(t1.konto from 1 for 1) >= '" + klasaod + "' and substring(t1.konto from 1 for 1) <= '" + klasado + "' ";
				}
				else
				{
					par[18] += " and substring(t1.konto from 1 for 1) >= '" + klasado + "' and substring(t1.konto from 1 for 1) <= '" + klasaod + "' ";
				}
	
				return;
			}
		}
		catch(Exception e)
		{
		}
		try
		{
			String klasaod = w_klasaod.getText().trim();
			if(!klasaod.equals("") && !klasaod.equals("0"))
				par[18] += " and substring(t1.konto from 1 for 1) = '" + sqlText(klasaod) + "'  ";
		}
		catch(Exception e)
		{
		}
	}
}
/**
 * Returns "code - name" for one unit of company `poduzece` at organisation level 50, the same
 * level the unit pickers are built with. It returns "" when no row matches, when `oj` is not
 * numeric, or when the query fails.
 */
public String GetNazrj(String poduzece, String oj)
{
   String res = "";

   try
   {

		// reads data from the database
      	String sql = 
	"select siforgj,       nazorgj "
	+"  from torgjed "
	+" where        poduzece = " + poduzece
	+"   and nivoorg  = 50"
	+"   and siforgj  = ?"

	;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		// Non-numeric text throws here and is caught below, so the caller sees "" and beeps.
		stmt_read.setLong(1, Long.parseLong(oj.trim()));
		ResultSet rs = stmt_read.executeQuery();
		if(rs.next())
		{
			long sifra = Fun.myGetLong(rs, "siforgj");
			String naz1 = Fun.myGetString(rs, "nazorgj").trim();
			// The code is written four characters wide. This is exactly the width `rj_where` later
			// cuts back off with `substring(0, 4)`.
			res = RFormat.RFormat(sifra, 0, 4) + " - " + naz1; 
		}
		rs.close();  
		stmt_read.close();

   }
   catch(Exception sqle)
   {
   	sqle.printStackTrace();
   	System.out.println(sqle.getMessage());
   }
    return res;
 }

/**
 * Inserts every analytic account (`oznaka` 2) from `kontpl` to `kontpldo` inclusive, in code
 * order, as one block after the selected list item. It does nothing unless both texts have the
 * exact typed length: 6 with `w_konto8` at 0, otherwise 8.
 */
public void NapuniInterval(String poduzece, String godina, String kontpl, String kontpldo)
{
   String res = "";

   try
   {

	   int lenght_konto = 8;
	   String w_sufiks ="";
	   if(w_konto8 ==0)
		   {
		   		lenght_konto = 6;
		   		w_sufiks = "00";
		   }
		// Example: with `w_konto8` at 0, "1200" is too short and nothing is queried. "120000" and
		// "129999" are queried as "12000000" to "12999900".
		if(kontpl.trim().length() != lenght_konto || kontpldo.trim().length() != lenght_konto)
		{
			return;
		}
		// reads data from the database
      	String sql = 
	"select konto, nazkon "
+" from tkontpl "
+" where poduzece = " + poduzece
+"   and godina   = " + godina
+"   and konto    >= ? "
+"   and konto    <= ? "
+"   and oznaka   = 2"
+" order by 1"
;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, kontpl + w_sufiks);
		stmt_read.setString(2, kontpldo + w_sufiks);
		ResultSet rs = stmt_read.executeQuery();
			String sifra = "";
			String naz1 = "";
			// The insertion point follows the plus-button rule: after the selection, or at index
			// 0. It is then advanced once per row, so the rows keep their query order.
			int index = kontolist.getSelectedIndex();
	
			if (index == -1) { //no selection, so insert at beginning
			    index = 0;
			} 
			else
			{
			    index++;
			}
			while(rs.next())
			{
				sifra = Fun.myGetString(rs, "konto").trim();
				naz1 = Fun.myGetString(rs, "nazkon").trim();
				res = sifra + " - " + naz1; 
				// Rows are not checked against the model, so an account already listed can appear
				// twice. The list selection is left unchanged.
				kontolistModel.insertElementAt(res, index);
				index++;
			}

			// `index` is greater than 0 when rows were inserted, or when an item was already
			// selected. Then the minus button is enabled and the to-field cleared.
			if(index > 0)
			{
				wkontominus.setEnabled(true);
				w_kontodo.setText("");
			}
			rs.close();  
			stmt_read.close();

   }
   catch(Exception sqle)
   {
   	sqle.printStackTrace();
   	System.out.println(sqle.getMessage());
   }
 }

 String GetNazkonto(String konto)
 {

	String res = "";
	String w_sufiks ="";
	// Callers pass the typed text, so 6-character codes get "00" appended here to match the stored
	// 8-character code.
	if(w_konto8 ==0) w_sufiks = "00";

	 
	try
	{
		// reads data from the database
		String sql = 
		"select * from tkontpl "
		+ "where       poduzece = " + p_poduzece
		+ " and  godina   = " + p_godina
		+ " and  konto    = ? "
		+ " and  oznaka   =  2 "

	;
	
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, konto + w_sufiks);
		ResultSet rs = stmt_read.executeQuery();
	
		// Only the first matching row is used. It gives "konto - nazkon" with both values trimmed,
		// or "" when no row matches.
		if(rs.next())
		{
			String sifra = Fun.myGetString(rs, "konto").trim();
			String naz1 = Fun.myGetString(rs, "nazkon").trim();
			res = sifra + " - " + naz1; 
		}
		rs.close();  
		stmt_read.close();
	
	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	 return res;
 }

public void NapuniIntervalSint(String poduzece, String godina, String kontpl, String kontpldo)
{
   String res = "";

   try
   {

	   int lenght_konto = 3;
	   // Synthetic codes are typed as 3 characters and stored padded with five zeros. Example:
	   // "120" and "129" are queried as "12000000" to "12900000".
	   String w_sufiks ="00000";
	   
		if(kontpl.trim().length() != lenght_konto || kontpldo.trim().length() != lenght_konto)
		{
			return;
		}
		// reads data from the database
      	String sql = 
	"select konto, nazkon "
+" from tkontpl "
+" where poduzece = " + poduzece
+"   and godina   = " + godina
+"   and konto    >= ? "
+"   and konto    <= ? "
+"   and oznaka   = 1"
+" order by 1"
;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, kontpl + w_sufiks);
		stmt_read.setString(2, kontpldo + w_sufiks);
		ResultSet rs = stmt_read.executeQuery();
			String sifra = "";
			String naz1 = "";
			int index = sintlist.getSelectedIndex();
	
			if (index == -1) { //no selection, so insert at beginning
			    index = 0;
			} 
			else
			{
			    index++;
			}
			while(rs.next())
			{
				// Only the first three characters of each stored code are kept. This gives the
				// 3-character code `sint_where` reads back.
				sifra = Fun.myGetString(rs, "konto").trim().substring(0, 3);
				naz1 = Fun.myGetString(rs, "nazkon").trim();
				res = sifra + " - " + naz1; 
				sintlistModel.insertElementAt(res, index);
				index++;
			}
	
			// Same rule as `NapuniInterval`: a positive `index` enables the minus button and
			// clears the to-field.
			if(index > 0)
			{
				wsintminus.setEnabled(true);
				w_sintdo.setText("");
			}
			rs.close();  
			stmt_read.close();

   }
   catch(Exception sqle)
   {
   	sqle.printStackTrace();
   	System.out.println(sqle.getMessage());
   }
 }
public String GetNazkontos(String konto)
 {

	String res = "";
	// The five-zero padding turns a 3-character synthetic code into the stored code. The returned
	// text is cut back to three characters before " - ".
	String w_sufiks ="00000";
	try
	{
		// reads data from the database
		String sql = 
		"select * from tkontpl "
		+ "where       poduzece = " + p_poduzece
		+ " and  godina   = " + p_godina
		+ " and  konto    = ? "
		+ " and  oznaka   =  1 "

	;
	
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, konto + w_sufiks);
		ResultSet rs = stmt_read.executeQuery();
	
		if(rs.next())
		{
			String sifra = Fun.myGetString(rs, "konto").trim().substring(0, 3);
			String naz1 = Fun.myGetString(rs, "nazkon").trim();
			res = sifra + " - " + naz1; 
		}
		rs.close();  
		stmt_read.close();
	
	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	 return res;
 }

private static String sqlText(String s)
 {
	// Doubles every single quote so the value stays inside the single-quoted literal it is pasted
	// into.
	return s.replace("'", "''");
 }

private static String numericCode(String s)
 {
	// Returns its input unchanged when it is non-empty and made only of digits. Example: "42"
	// passes, while "4A" or "" throws `NumberFormatException`.
	if(s.length() == 0) throw new NumberFormatException(s);
	for(int i = 0; i < s.length(); i++)
	{
		if(!Character.isDigit(s.charAt(i))) throw new NumberFormatException(s);
	}
	return s;
 }

public String GetNazgrupe(String konto)
 {

	String res = "";
	// Anything shorter than two characters after trimming gives "". The plus handler treats that
	// as empty and only beeps.
	if(konto.trim().length()<2) return res;
	res = konto + " - GRUPA";
	return res;
 }

	/**
	 * Required by the `ActionListener` interface on the frame. Every button has its own anonymous
	 * listener instead, so this method does nothing.
	 */
	public void actionPerformed (ActionEvent e) {

	}

/**
 * Reads the settings from table tchk
 */
 private boolean read_chk() {
	// Reads the first `tchk` row for this company and the program key 'Gk01p01', ordered by the
	// first three columns. Column 5 of that row becomes `w_konto8`. With no row or any failure,
	// `w_konto8` keeps its initial 0, which means 6-character account entry. The method always
	// returns true.
	try
	{
		// reads data from the database
		String sql = 
		"select * from tchk where  poduzece     = "  + p_poduzece              +
		" and program  = 'Gk01p01' " +
		" order by 1,2,3 "

	;
	
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		if(rs.next())
		{
			w_konto8        		= Integer.parseInt(rs.getString(5));
 		}
		rs.close();  
		stmt_read.close();

	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	return true;
 }

	public static void main(String args[])throws java.text.ParseException  {
/* create form */
    	Gk07p01_200 m = new Gk07p01_200(args);

    	// The constructor already ends with `setVisible(true)`, so this call changes nothing
    	// visible.
    	m.setVisible(true); //Make the form visible
		}
	}
