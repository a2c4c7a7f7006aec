/*
 * Builds a Swing form that collects filters for a turnover listing and hands them to Gk07p01_101
 * as a 31-slot string array. The constructor copies seven launch arguments and loads settings from
 * IniXml. It then opens the JDBC connection and reads the konto width flag with read_chk, and only
 * after that builds the masked fields, the five code lists and their buttons. Add buttons look
 * codes up through con and insert display strings of the form code - name. The *_where methods
 * later cut the leading code back out of those strings to build SQL conditions. Export reuses the
 * print handler by setting bcsv and outFile and then clicking it.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame is its own ActionListener only in type. Every button in the constructor gets its own
 * anonymous listener, and those listeners share the fields below.
 */
public class Gk07p01_100 extends MyJFrame implements ActionListener {

	/**
	 * Serves two purposes: it is the base name of the help PDF opened by the help button, and it
	 * is the program key under which the export handler stores and reads the last save directory.
	 */
	public String  w_prghelp="Gk07p01_100";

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
	 * When the setting is absent it falls back to dd/MM/yyyy. The same pattern formats both date
	 * fields, and their text goes into par[12] and par[13] unparsed.
	 */
	public String dateFormat = "";

	/**
	 * Opened once in the constructor and shared by every lookup, the range fills, read_chk and the
	 * user property calls. When opening throws, the exception is only printed and the field stays
	 * null. It is closed on window closing and by the exit button.
	 */
	public Connection con;
	/**
	 * Used only to derive sNameOfPdf in the constructor, as pdfDirectory + this prefix + ".pdf".
	 */
	public String naziv_liste="Temeljnica_";
	public JFrame frame;

	/**
	 * Filled from args[0] to args[5] and passed unchanged into par[0] to par[5]. p_poduzece and
	 * p_godina are also concatenated into the lookup SQL, and p_godina must parse as an int for
	 * the default dates.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0";
	public String p_operater="";
	protected JLabel poruka;
	private JFormattedTextField w_datumod, w_datumdo;
	/**
	 * Each pair is an inclusive from/to bound. When the matching list is empty, the *_where
	 * methods use these pairs in place of the list.
	 */
	public JFormattedTextField w_rjod, w_rjdo, w_kontood, w_kontodo,w_sintod,w_sintdo,w_grupaod,w_grupado,w_klasaod,w_klasado;
	private JCheckBox button0, button1, button2, button3,button4;
	/**
	 * Bound to w_rjod and w_rjdo, which are the fields the add button and rj_where read. The last
	 * argument 50 matches the nivoorg = 50 filter in GetNazrj.
	 */
	public Torgjed_Combo Corgjedod, Corgjeddo;
	/**
	 * The konto combos get "2" and the sintetika combos get "1". These are the same values that
	 * the lookups here test in the oznaka column of tkontpl.
	 */
	public Tkontpl_Combo Ckontood, Ckontodo,Csintod,Csintdo;

	/**
	 * Holds "code - name" strings. rj_where takes the first four characters of each entry as the
	 * RJ code, so entries must keep that layout.
	 */
	DefaultListModel rjlistModel;
	JList rjlist;
	JScrollPane rjpane;
	JButton wrjplus, wrjminus;

	/**
	 * Entries start with the stored konto. konto_where cuts the first 6 or 8 characters, depending
	 * on w_konto8.
	 */
	DefaultListModel kontolistModel;
	JList kontolist;
	JScrollPane kontopane;
	JButton wkontoplus, wkontominus;

	/**
	 * Entries start with the three-character sintetika code, which sint_where reads back with
	 * substring(0, 3).
	 */
	DefaultListModel sintlistModel;
	JList sintlist;
	JScrollPane sintpane;
	JButton wsintplus, wsintminus;

	/**
	 * Entries look like "12 - GRUPA". grupa_where needs the first two characters to parse as a
	 * number.
	 */
	DefaultListModel grupalistModel;
	JList grupalist;
	JScrollPane grupapane;
	JButton wgrupaplus, wgrupaminus;

	/**
	 * Entries look like "4 - KLASA". klasa_where needs the first character to parse as a number.
	 */
	DefaultListModel klasalistModel;
	JList klasalist;
	JScrollPane klasapane;
	JButton wklasaplus, wklasaminus;
	
	/**
	 * Read from column 5 of tchk in read_chk and left at 0 when no row is found. With 0, konto is
	 * entered as six characters and "00" is appended to reach the stored eight-character form.
	 * Example: 100123 becomes 10012300.
	 */
	public int w_konto8=0;
	/**
	 * Set only by the export handler just before it clicks print. The print handler copies outFile
	 * into par[19] when this is set and clears it again, so a later plain print gets an empty
	 * path.
	 */
	boolean bcsv=false;
	/**
	 * Export clears this before clicking print. The print handler sets it only after Gk07p01_101
	 * was created without an exception, and export shows its success text only in that case.
	 */
	boolean bok=false;
	String outFile="";
	
	/**
	 * Needs at least seven arguments, or the copies below throw ArrayIndexOutOfBoundsException.
	 * The ParseException comes from the MaskFormatter constructors.
	 */
	public Gk07p01_100(String[] args) throws ParseException {
		super.setTitle("Listanje prometa");
		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failure here is only printed. The IniXml.opcije lookups below still run.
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
		// Example: pdfDirectory "/out/" gives "/out/Temeljnica_.pdf". There is no separator
		// between the prefix and the extension.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	    
		// konektiranje na bazu podataka
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings by reflection, before DriverManager is
			// asked for a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the user closes the window. Exceptions, including the
		// one thrown when con is null, are printed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Disconnect from the database
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Must run after the connection is opened, because it queries tchk. It must also run
		// before the masks are built, because the konto mask width depends on w_konto8.
		read_chk();
		// A '*' in a MaskFormatter accepts any character. The konto mask is eight wide by default
		// and is replaced by a six-wide one when w_konto8 is 0.
		MaskFormatter f_konto = new MaskFormatter("********");
		if (w_konto8 == 0) {
			f_konto = new MaskFormatter("******");
		}
		MaskFormatter f_sint = new MaskFormatter("***");
		MaskFormatter f_grupa = new MaskFormatter("**");
		MaskFormatter f_klasa = new MaskFormatter("*");
		// A pattern without a grouping separator keeps RJ codes such as 1234 free of separators,
		// so rj_where can parse them as integers.
		DecimalFormat f_rj = new DecimalFormat("###0"); 

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_rjod = new JFormattedTextField(f_rj);
		w_rjdo = new JFormattedTextField(f_rj);
		w_kontood = new JFormattedTextField(f_konto);
		w_kontodo = new JFormattedTextField(f_konto);
		w_sintod = new JFormattedTextField(f_sint);
		w_sintdo = new JFormattedTextField(f_sint);
		w_grupaod = new JFormattedTextField(f_grupa);
		w_grupado = new JFormattedTextField(f_grupa);
		w_klasaod = new JFormattedTextField(f_klasa);
		w_klasado = new JFormattedTextField(f_klasa);

		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// When p_godina is the current year, the end date is today. Otherwise it is December 31 of
		// p_godina.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		} else {
			// Only day, month and year are set, so the current time of day stays in the value.
			// Month 12 - 1 is the zero-based index for December.
			ddo.set(Calendar.DATE, 31);
			ddo.set(Calendar.MONTH, 12 - 1);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		// The start date is always January 1 of p_godina, whatever the end date is.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 1 - 1);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// The defaults 1 and 9999 make rj_where add a range condition covering every RJ up to 9999
		// when the RJ list is empty.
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

		// All five start selected. The print handler turns them into "1" or "0" in par[7] to
		// par[11], in the order Rj, Analitika, Sintetika, Grupa, Klasa.
		button0 = new JCheckBox(Fun.Convert("Rj"), true);
		button1 = new JCheckBox(Fun.Convert("Analitika"), true);
		button2 = new JCheckBox(Fun.Convert("Sintetika"), true);
		button3 = new JCheckBox(Fun.Convert("Grupa"), true);
		button4 = new JCheckBox(Fun.Convert("Klasa"), true);

		Corgjedod = new Torgjed_Combo(w_rjod, 15, p_poduzece, 50);
		Corgjeddo = new Torgjed_Combo(w_rjdo, 15, p_poduzece, 50);

		Ckontood = new Tkontpl_Combo(w_kontood, p_poduzece, p_godina, "2");
		Ckontodo = new Tkontpl_Combo(w_kontodo, p_poduzece, p_godina, "2");

		Csintod = new Tkontpl_Combo(w_sintod, p_poduzece, p_godina, "1");
		Csintdo = new Tkontpl_Combo(w_sintdo, p_poduzece, p_godina, "1");
		
		wrjplus = new JButton("+");
		wrjminus = new JButton("-");

		// A typed model is stored in a raw field, so get(i) returns Object and the *_where methods
		// call toString on it.
		rjlistModel = new DefaultListModel<String>();
		rjlist = new JList(rjlistModel);
		rjpane = new JScrollPane(rjlist);
		
		wkontoplus = new JButton("+");
		wkontominus = new JButton("-");

		kontolistModel = new DefaultListModel<String>();
		kontolist = new JList(kontolistModel);
		kontopane = new JScrollPane(kontolist);

		wsintplus = new JButton("+");
		wsintminus = new JButton("-");

		sintlistModel = new DefaultListModel<String>();
		sintlist = new JList(sintlistModel);
		sintpane = new JScrollPane(sintlist);

		wgrupaplus = new JButton("+");
		wgrupaminus = new JButton("-");

		grupalistModel = new DefaultListModel<String>();
		grupalist = new JList(grupalistModel);
		grupapane = new JScrollPane(grupalist);

		wklasaplus = new JButton("+");
		wklasaminus = new JButton("-");

		klasalistModel = new DefaultListModel<String>();
		klasalist = new JList(klasalistModel);
		klasapane = new JScrollPane(klasalist);
		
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
		
		// Add Tool Tip text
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
		
		// Set cursor column length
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

		/* poruka korisniku */

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// A GridLayout with one component stretches the message label across the fixed 490 by 20
		// panel.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// Create the buttons
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wclear = new JButton(Fun.Convert("Obriši"));

		// Set the mnemonics for the buttons
		whelp.setMnemonic(KeyEvent.VK_P);
		wexport.setMnemonic(KeyEvent.VK_E);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		wclear.setMnemonic(KeyEvent.VK_O);

		// Create a JPanel to contain the text controls
		JPanel textControlsPane = new JPanel();
		// UI Layout constraints
		String[] constraints = {
				"button0.top=form.top+20",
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
				"wclear.left=whelp.right+4"
				};
		// Create a form layout manager
		XmFormLayout mfm = new XmFormLayout(constraints);
		// Apply the layout manager
		textControlsPane.setLayout(mfm);
		// Each string key must match a name used in the constraint strings, because XmFormLayout
		// places components by those names.
		textControlsPane.add("button0", button0);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("button3", button3);
		textControlsPane.add("button4", button4);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_rjod", l_rjod);
		textControlsPane.add("w_rjod", w_rjod);
		textControlsPane.add("Corgjedod", Corgjedod);
		textControlsPane.add("l_rjdo", l_rjdo);
		textControlsPane.add("w_rjdo", w_rjdo);
		textControlsPane.add("Corgjeddo", Corgjeddo);
		textControlsPane.add("wrjplus", wrjplus);
		textControlsPane.add("wrjminus", wrjminus);
		textControlsPane.add("rjpane", rjpane);

		textControlsPane.add("l_kontood", l_kontood);
		textControlsPane.add("w_kontood", w_kontood);
		textControlsPane.add("Ckontood", Ckontood);
		textControlsPane.add("l_kontodo", l_kontodo);
		textControlsPane.add("w_kontodo", w_kontodo);
		textControlsPane.add("Ckontodo", Ckontodo);
		textControlsPane.add("wkontoplus",wkontoplus);
		textControlsPane.add("wkontominus",wkontominus);
		textControlsPane.add("kontopane", kontopane);

		textControlsPane.add("l_sintod", l_sintod);
		textControlsPane.add("w_sintod", w_sintod);
		textControlsPane.add("Csintod", Csintod);
		textControlsPane.add("l_sintdo", l_sintdo);
		textControlsPane.add("w_sintdo", w_sintdo);
		textControlsPane.add("Csintdo", Csintdo);
		textControlsPane.add("wsintplus",wsintplus);
		textControlsPane.add("wsintminus",wsintminus);
		textControlsPane.add("sintpane", sintpane);

		textControlsPane.add("l_grupaod", l_grupaod);
		textControlsPane.add("w_grupaod", w_grupaod);
		textControlsPane.add("wgrupaplus",wgrupaplus);
		textControlsPane.add("wgrupaminus",wgrupaminus);
		textControlsPane.add("l_grupado", l_grupado);
		textControlsPane.add("w_grupado", w_grupado);
		textControlsPane.add("grupapane", grupapane);

		textControlsPane.add("l_klasaod", l_klasaod);
		textControlsPane.add("w_klasaod", w_klasaod);
		textControlsPane.add("wklasaplus",wklasaplus);
		textControlsPane.add("wklasaminus",wklasaminus);
		textControlsPane.add("l_klasado", l_klasado);
		textControlsPane.add("w_klasado", w_klasado);
		textControlsPane.add("klasapane", klasapane);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wexport", wexport);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wclear", wclear);

		// Looks up the RJ typed in w_rjod. GetNazrj returns "" for a blank, non-numeric or unknown
		// code, and the add is refused with a beep for that result, for "0", or for a string
		// already in the list.
		wrjplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String konto = w_rjod.getText();
				konto = GetNazrj(p_poduzece,konto);
				if ((konto.equals("")) || (konto.equals("0")) || (alreadyInList(rjlistModel, konto))) {
					Toolkit.getDefaultToolkit().beep();
					Corgjedod.requestFocusInWindow();
					return;
				}
				// New entries go right after the selected row, or at the top when nothing is
				// selected. The new row is then selected, so repeated adds keep their order.
				int index = rjlist.getSelectedIndex();
				if (index == -1) {
					index = 0;
				} else {
					index++;
				}
				rjlistModel.insertElementAt(konto, index);
				wrjminus.setEnabled(true);
				Corgjedod.requestFocusInWindow();
				rjlist.setSelectedIndex(index);
				rjlist.ensureIndexIsVisible(index);

			}
		});

		// Removes the selected row and selects the row now at the same index, or the previous one
		// when the last row was removed. Example: with three rows and index 2 removed, two rows
		// remain and selection moves to 1. An empty list disables the button.
		wrjminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = rjlist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				rjlistModel.remove(index);

				int size = rjlistModel.getSize();
				if (size == 0) {
					wrjminus.setEnabled(false);
				} else {
					if (index == rjlistModel.getSize()) {
						index--;
					}
					rjlist.setSelectedIndex(index);
					rjlist.ensureIndexIsVisible(index);
				}
			}
		});

		// When both bounds are filled, NapuniInterval first inserts every analytic konto in the
		// range. The from value is still looked up on its own afterwards and goes through the same
		// duplicate check, which beeps when the range already added it.
		wkontoplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String konto = w_kontood.getText().trim();
				String kontodo = w_kontodo.getText().trim();
				if (!(konto.equals("")) && !(kontodo.equals(""))) {
					NapuniInterval(p_poduzece, p_godina, konto, kontodo);
				}
				konto = GetNazkonto(konto);

				if ((konto.equals("")) || (konto.equals("0")) || (alreadyInList(kontolistModel, konto))) {
					Toolkit.getDefaultToolkit().beep();
					Ckontood.requestFocusInWindow();
					return;
				}
				int index = kontolist.getSelectedIndex();
				if (index == -1) {
					index = 0;
				} else {
					index++;
				}
				kontolistModel.insertElementAt(konto, index);
				wkontominus.setEnabled(true);
				Ckontood.requestFocusInWindow();
				kontolist.setSelectedIndex(index);
				kontolist.ensureIndexIsVisible(index);

			}
		});

		wkontominus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = kontolist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				kontolistModel.remove(index);

				int size = kontolistModel.getSize();
				if (size == 0) {
					wkontominus.setEnabled(false);
				} else {
					if (index == kontolistModel.getSize()) {
						index--;
					}

					kontolist.setSelectedIndex(index);
					kontolist.ensureIndexIsVisible(index);
				}
			}
		});

		// Same flow as the konto button, but for three-character sintetika codes, filled by
		// NapuniIntervalSint and named by GetNazkontos.
		wsintplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String konto = w_sintod.getText().trim();
				String kontodo = w_sintdo.getText().trim();
				if (!(konto.equals("")) && !(kontodo.equals(""))) {
					NapuniIntervalSint(p_poduzece, p_godina, konto, kontodo);
				}
				konto = GetNazkontos(konto);

				if ((konto.equals("")) || (konto.equals("0")) || (alreadyInList(sintlistModel, konto))) {
					Toolkit.getDefaultToolkit().beep();
					Csintod.requestFocusInWindow();
					return;
				}
				int index = sintlist.getSelectedIndex();
				if (index == -1) {
					index = 0;
				} else {
					index++;
				}
				sintlistModel.insertElementAt(konto, index);
				wsintminus.setEnabled(true);
				Csintod.requestFocusInWindow();
				sintlist.setSelectedIndex(index);
				sintlist.ensureIndexIsVisible(index);

			}
		});

		wsintminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = sintlist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				sintlistModel.remove(index);

				int size = sintlistModel.getSize();
				if (size == 0) {
					wsintminus.setEnabled(false);
				} else {
					if (index == sintlistModel.getSize()) {
						index--;
					}

					sintlist.setSelectedIndex(index);
					sintlist.ensureIndexIsVisible(index);
				}
			}
		});


		// No database lookup is made here. GetNazgrupe only formats the text, so any two
		// characters the mask accepts become an entry, and grupa_where validates them later.
		wgrupaplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String konto = w_grupaod.getText().trim();
				konto = GetNazgrupe(konto);

				if ((konto.equals("")) || (konto.equals("0")) || (alreadyInList(grupalistModel, konto))) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				int index = grupalist.getSelectedIndex();
				if (index == -1) {
					index = 0;
				} else {
					index++;
				}
				grupalistModel.insertElementAt(konto, index);
				wgrupaminus.setEnabled(true);
				w_grupaod.requestFocusInWindow();
				grupalist.setSelectedIndex(index);
				grupalist.ensureIndexIsVisible(index);

			}
		});

		wgrupaminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = grupalist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				grupalistModel.remove(index);

				int size = grupalistModel.getSize();
				if (size == 0) {
					wgrupaminus.setEnabled(false);
				} else {
					if (index == grupalistModel.getSize()) {
						index--;
					}

					grupalist.setSelectedIndex(index);
					grupalist.ensureIndexIsVisible(index);
				}
			}
		});

		// The suffix is appended only to non-empty text, so a blank field stays "" and is refused
		// with a beep.
		wklasaplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String konto = w_klasaod.getText().trim();
				if (konto.trim().compareTo("")!=0) {
					konto = konto + " - KLASA";
				}
				if ((konto.equals("")) || (konto.equals("0")) || (alreadyInList(klasalistModel, konto))) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				int index = klasalist.getSelectedIndex();
				if (index == -1) {
					index = 0;
				} else {
					index++;
				}
				klasalistModel.insertElementAt(konto, index);
				wklasaminus.setEnabled(true);
				w_klasaod.requestFocusInWindow();
				klasalist.setSelectedIndex(index);
				klasalist.ensureIndexIsVisible(index);

			}
		});

		wklasaminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = klasalist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				klasalistModel.remove(index);

				int size = klasalistModel.getSize();
				if (size == 0) {
					wklasaminus.setEnabled(false);
				} else {
					if (index == klasalistModel.getSize()) {
						index--;
					}

					klasalist.setSelectedIndex(index);
					klasalist.ensureIndexIsVisible(index);
				}
			}
		});

		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// FileDialog.setVisible(true) blocks until the user closes the dialog. getFile()
				// then returns null on cancel, and the handler returns before any state changes.
				FileDialog saveFile=new FileDialog(frame,Fun.Convert("Lista prometa na disketu"),FileDialog.SAVE);
				// The last used directory is stored per operator and program. With no stored
				// value, the dialog opens in the fixed default directory.
				String defdir=Fun.getUserProp(con,p_operater,w_prghelp,"savedir"); defdir=defdir.trim();
				if (defdir.compareTo("")==0) defdir="c:\\";
				saveFile.setDirectory(defdir);
				// The proposed name is "lp" followed by today's date as yyMMdd and ".csv".
				saveFile.setFile("lp"+Fun.FormatDate(new Date(),"yyMMdd")+".csv");
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				if (saveFile.getFile()==null) return;
				outFile=saveFile.getDirectory()+saveFile.getFile();
				Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());
				// doClick runs the print listener on this thread before returning. That is why bok
				// can be checked right after it and tells whether the run got past creating
				// Gk07p01_101.
				bcsv=true; bok=false; wstampa.doClick();
				// The success text is shown only when the report run completed.
				if (!bok) return;
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
				
			}
		});


		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// All 31 slots start as "". This lets the *_where methods append their conditions
				// to par[14] to par[18] with +. Slots after 19 are passed on empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try {
					if (button0.isSelected() == true) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}
					if (button1.isSelected() == true) {
						par[8] = "1";
					} else {
						par[8] = "0";
					}
					if (button2.isSelected() == true) {
						par[9] = "1";
					} else {
						par[9] = "0";
					}
					if (button3.isSelected() == true) {
						par[10] = "1";
					} else {
						par[10] = "0";
					}
					if (button4.isSelected() == true) {
						par[11] = "1";
					} else {
						par[11] = "0";
					}
					// The date text is passed exactly as displayed in the dateFormat pattern. No
					// range check or parsing is done here.
					par[12] = w_datumod.getText();
					par[13] = w_datumdo.getText();
					// Each method writes only its own slot: 14 for RJ, 15 for konto, 16 for
					// sintetika, 17 for grupa and 18 for klasa. grupa_where and klasa_where can
					// throw NumberFormatException for a non-numeric list entry; it is caught below
					// and shown in the error dialog, bok stays false, and the report is not
					// created.
					rj_where(par);
					konto_where(par);
					sint_where(par);
					grupa_where(par);
					klasa_where(par);
					// par[19] carries the CSV target path only for runs started by export. bcsv is
					// cleared before the report object is built, so it cannot leak into the next
					// plain print.
					if (bcsv) {
						par[19]=outFile;
					} else {
						par[19]="";
					}
					bcsv=false;
					Gk07p01_101 myprg = new Gk07p01_101(par);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					poruka.setText(Fun.Convert(" "));
					bok=true;

				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.toString());
				}

			}
		});

		// Hides the window, then closes the shared connection and disposes the frame. Every
		// database action in this form needs con, so the frame cannot be reused after this.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The path is helpDirectory, a slash, then w_prghelp with ".pdf". It is passed as
				// a one-element array to Fun.run.
				String[] ppp={helpDirectory+"/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		wclear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_all();
			}
		});

		// Add the text controls panel onto the display
		setContentPane(textControlsPane);
		// The size is fixed at 800 by 600 before centring, because Fun.center receives the frame
		// after its size is known.
		setSize(800, 600);
		Fun.center(this);

		// Display the window.
		setVisible(true);
	}

	/**
	 * DefaultListModel.contains compares with equals, so duplicates are detected on the whole
	 * display string, not on the code alone.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}

	/**
	 * Unlike the constructor, resets the end date to today whatever p_godina is, and derives the
	 * start date as January 1 of that date's year. The code fields return to their constructor
	 * defaults.
	 */
	public void clear_all() {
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

		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 1 - 1);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each list is emptied by removing the selected row until none is left. Every removal
		// selects a neighbour, so the loop continues to the last row. If no row was selected at
		// entry, getSelectedIndex is -1 and that list is left as it is.
		int index = rjlist.getSelectedIndex();
		while (index > -1) {
			rjlistModel.remove(index);
			int size = rjlistModel.getSize();
			if (size == 0) { // Nobody's left, disable firing.
				wrjminus.setEnabled(false);
				index = -1;
			} else { // Select an index.
				if (index == rjlistModel.getSize()) {
					// removed item in last position
					index--;
				}

				rjlist.setSelectedIndex(index);
				rjlist.ensureIndexIsVisible(index);
			}
			index = rjlist.getSelectedIndex();
		}

		index = kontolist.getSelectedIndex();
		while (index > -1) {
			kontolistModel.remove(index);
			int size = kontolistModel.getSize();
			if (size == 0) { // Nobody's left, disable firing.
				wkontominus.setEnabled(false);
				index = -1;
			} else { // Select an index.
				if (index == kontolistModel.getSize()) {
					// removed item in last position
					index--;
				}

				kontolist.setSelectedIndex(index);
				kontolist.ensureIndexIsVisible(index);
			}
			index = kontolist.getSelectedIndex();
		}

		index = sintlist.getSelectedIndex();
		while (index > -1) {
			sintlistModel.remove(index);
			int size = sintlistModel.getSize();
			if (size == 0) { // Nobody's left, disable firing.
				wsintminus.setEnabled(false);
				index = -1;
			} else { // Select an index.
				if (index == sintlistModel.getSize()) {
					// removed item in last position
					index--;
				}

				sintlist.setSelectedIndex(index);
				sintlist.ensureIndexIsVisible(index);
			}
			index = sintlist.getSelectedIndex();
		}

		index = grupalist.getSelectedIndex();
		while (index > -1) {
			grupalistModel.remove(index);
			int size = grupalistModel.getSize();
			if (size == 0) { // Nobody's left, disable firing.
				wgrupaminus.setEnabled(false);
				index = -1;
			} else { // Select an index.
				if (index == grupalistModel.getSize()) {
					// removed item in last position
					index--;
				}

				grupalist.setSelectedIndex(index);
				grupalist.ensureIndexIsVisible(index);
			}
			index = grupalist.getSelectedIndex();
		}
		
		index = klasalist.getSelectedIndex();
		while (index > -1) {
			klasalistModel.remove(index);
			int size = klasalistModel.getSize();
			if (size == 0) { // Nobody's left, disable firing.
				wklasaminus.setEnabled(false);
				index = -1;
			} else { // Select an index.
				if (index == klasalistModel.getSize()) {
					// removed item in last position
					index--;
				}

				klasalist.setSelectedIndex(index);
				klasalist.ensureIndexIsVisible(index);
			}
			index = klasalist.getSelectedIndex();
		}

	}

	/**
	 * Builds the RJ condition in par[14]. A non-empty list wins and gives an IN list of the first
	 * four characters of each entry. Example: two entries give " and t1.rj in (c1, c2 ) ".
	 * Otherwise the from/to fields are used, as described below.
	 */
	public void rj_where(String[] par) {
		String krjs = "";
		for (int i = 0; i < rjlistModel.getSize(); i++) {
			if (i > 0) {
				krjs = krjs + ", ";
			}
			krjs = krjs + rjlistModel.get(i).toString().substring(0, 4);
		}
		if (krjs.trim().compareTo("") != 0) {
			par[14] = par[14] + " and t1.rj in (" + krjs + " ) ";
		} else {

			try {
				int rjod = Integer.parseInt(w_rjod.getText().trim());
				int rjdo = Integer.parseInt(w_rjdo.getText().trim());
				// Both bounds must be positive, and they are swapped when given in reverse.
				// Example: 9999 and 1 give " and t1.rj >= 1 and t1.rj <= 9999 ". A blank or
				// non-numeric bound makes parseInt throw, and control falls to the single-value
				// case.
				if (rjod > 0 && rjdo > 0) {
					if (rjod < rjdo) {
						par[14] = par[14] + " and t1.rj >= " + rjod + " and t1.rj <= " + rjdo + " ";
					} else {
						par[14] = par[14] + " and t1.rj >= " + rjdo + " and t1.rj <= " + rjod + " ";
					}
					return;
				}
			} catch (Exception e) {
			}

			// Reached when the range could not be used. Example: rjod 5 with a blank rjdo gives "
			// and t1.rj = 5 ". A blank or "0" rjod adds nothing, so all RJs are listed.
			try {
				String rjod = w_rjod.getText().trim();
				if (!rjod.equals("") && !rjod.equals("0")) {
					par[14] = par[14] + " and t1.rj = " + Long.parseLong(rjod) + "  ";
					return;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds the konto condition in par[15]. Each list entry is cut to the entry width of 6 or 8
	 * characters and padded with w_prefix back to the stored form. Example: with w_konto8 0 the
	 * entry "10012300 - Name" gives "100123" + "00".
	 */
	public void konto_where(String[] par) {
		String w_prefix = "";
		String kkontos = "";
		if (w_konto8 == 0) {
			w_prefix = "00";
		}
		for (int i = 0; i < kontolistModel.getSize(); i++) {
			if (i > 0) {
				kkontos = kkontos + "', '";
			}
			kkontos = kkontos + sqlText(kontolistModel.get(i).toString().trim().substring(0, w_konto8 == 0 ? 6 : 8) + w_prefix);
		}
		if (kkontos.trim().compareTo("") != 0) {
			// The joiner "', '" sits between codes and the outer quotes are added here. Example:
			// two codes give " and t1.konto in ('10012300', '20000100') ".
			par[15] = par[15] + " and t1.konto in ('" + kkontos + "') ";
		} else {

			try {
				String kontood = w_kontood.getText().trim();
				String kontodo = w_kontodo.getText().trim();
				// Both bounds must parse as long. A blank or non-numeric bound throws and skips to
				// the single-konto case. Bounds are compared as numbers but written as padded
				// strings. Example: 200000 and 100000 with w_konto8 0 give >= '10000000' and <=
				// '20000000'.
				long w_od = Long.parseLong(w_kontood.getText().trim());
				long w_do = Long.parseLong(w_kontodo.getText().trim());
				if (!kontood.equals("") && !kontood.equals("0") && !kontodo.equals("") && !kontodo.equals("0")) {
					if (w_od < w_do) {
						par[15] = par[15] + " and t1.konto >= '" + kontood + w_prefix + "' and t1.konto <= '" + kontodo
								+ w_prefix + "' ";
					} else {
						par[15] = par[15] + " and t1.konto >= '" + kontodo + w_prefix + "' and t1.konto <= '" + kontood
								+ w_prefix + "' ";
					}
					return;
				}
			} catch (Exception e) {
			}

			// Matches one konto exactly when only the from bound is usable. sqlText doubles any
			// single quote, because the mask lets the field hold any character.
			try {
				String kontood = w_kontood.getText().trim();
				if (!kontood.equals("") && !kontood.equals("0")) {
					par[15] = par[15] + " and t1.konto = '" + sqlText(kontood + w_prefix) + "'  ";
					return;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds the sintetika condition in par[16] by comparing the first three characters of
	 * t1.konto. A non-empty list wins and gives an IN list of the three-character codes without
	 * quotes. Otherwise the from/to range or the single from value is used.
	 */
	public void sint_where(String[] par) {
		String ksints = "";
		for (int i = 0; i < sintlistModel.getSize(); i++) {
			if (i > 0) {
				ksints = ksints + ", ";
			}
			ksints = ksints + sintlistModel.get(i).toString().substring(0, 3);
		}
		if (ksints.trim().compareTo("") != 0) {
			par[16] = par[16] + " and substring(t1.konto from 1 for 3) in (" + ksints + " ) ";
		} else {

			try {
				String sintod = w_sintod.getText().trim();
				String sintdo = w_sintdo.getText().trim();
				// Without a list, the sintetika bounds are compared with the first 3 characters of
				// t1.konto. Example: konto 10012300 gives '100', which lies within '100'..'200'.
				long w_od = Long.parseLong(w_sintod.getText().trim());
				long w_do = Long.parseLong(w_sintdo.getText().trim());
				if (!sintod.equals("") && !sintod.equals("0") && !sintdo.equals("") && !sintdo.equals("0")) {
					if (w_od < w_do) {
						par[16] = par[16] + " and substring(t1.konto from 1 for 3) >= '" + sintod + "' and substring(t1.konto from 1 for 3) <= '" + sintdo + "' ";
					} else {
						par[16] = par[16] + " and substring(t1.konto from 1 for 3) >= '" + sintdo + "' and substring(t1.konto from 1 for 3) <= '" + sintod + "' ";
					}
					return;
				}
			} catch (Exception e) {
			}

			// Reached when a bound is blank or non-numeric. A from value alone gives an equality
			// on the first three characters, with quotes doubled by sqlText.
			try {
				String sintod = w_sintod.getText().trim();
				if (!sintod.equals("") && !sintod.equals("0")) {
					par[16] = par[16] + " and substring(t1.konto from 1 for 3) = '" + sqlText(sintod) + "'  ";
					return;
				}
			} catch (Exception e) {
			}
		}
	}

	
	/**
	 * Builds the grupa condition in par[17] from the first two characters of t1.konto, following
	 * the same list, range and single-value order as sint_where.
	 */
	public void grupa_where(String[] par) {
		String kgrupas = "";
		for (int i = 0; i < grupalistModel.getSize(); i++) {
			if (i > 0) {
				kgrupas = kgrupas + ", ";
			}
			String kgrupa = grupalistModel.get(i).toString().substring(0, 2);
			// The result is discarded. The call is there to make a non-numeric group code throw
			// NumberFormatException, which happens outside any try here and so reaches the print
			// handler's catch.
			Long.parseLong(kgrupa.trim());
			kgrupas = kgrupas + kgrupa;
		}
		if (kgrupas.trim().compareTo("") != 0) {
			par[17] = par[17] + " and substring(t1.konto from 1 for 2) in (" + kgrupas + " ) ";
		} else {

			try {
				String grupaod = w_grupaod.getText().trim();
				String grupado = w_grupado.getText().trim();
				long w_od = Long.parseLong(w_grupaod.getText().trim());
				long w_do = Long.parseLong(w_grupado.getText().trim());
				if (!grupaod.equals("") && !grupaod.equals("0") && !grupado.equals("") && !grupado.equals("0")) {
					if (w_od < w_do) {
						par[17] = par[17] + " and substring(t1.konto from 1 for 2) >= '" + grupaod + "' and substring(t1.konto from 1 for 2) <= '" + grupado + "' ";
					} else {
						par[17] = par[17] + " and substring(t1.konto from 1 for 2) >= '" + grupado + "' and substring(t1.konto from 1 for 2) <= '" + grupaod + "' ";
					}
					return;
				}
			} catch (Exception e) {
			}

			try {
				String grupaod = w_grupaod.getText().trim();
				if (!grupaod.equals("") && !grupaod.equals("0")) {
					par[17] = par[17] + " and substring(t1.konto from 1 for 2) = '" + sqlText(grupaod) + "'  ";
					return;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds the klasa condition in par[18] from the first character of t1.konto, with the same
	 * list, range and single-value order. The parseLong call below is the same check as in
	 * grupa_where.
	 */
	public void klasa_where(String[] par) {
		String kklasas = "";
		for (int i = 0; i < klasalistModel.getSize(); i++) {
			if (i > 0) {
				kklasas = kklasas + ", ";
			}
			String kklasa = klasalistModel.get(i).toString().substring(0, 1);
			Long.parseLong(kklasa.trim());
			kklasas = kklasas + kklasa;
		}
		if (kklasas.trim().compareTo("") != 0) {
			par[18] = par[18] + " and substring(t1.konto from 1 for 1) in (" + kklasas + " ) ";
		} else {

			try {
				String klasaod = w_klasaod.getText().trim();
				String klasado = w_klasado.getText().trim();
				long w_od = Long.parseLong(w_klasaod.getText().trim());
				long w_do = Long.parseLong(w_klasado.getText().trim());
				if (!klasaod.equals("") && !klasaod.equals("0") && !klasado.equals("") && !klasado.equals("0")) {
					if (w_od < w_do) {
						par[18] = par[18] + " and substring(t1.konto from 1 for 1) >= '" + klasaod + "' and substring(t1.konto from 1 for 1) <= '" + klasado + "' ";
					} else {
						par[18] = par[18] + " and substring(t1.konto from 1 for 1) >= '" + klasado + "' and substring(t1.konto from 1 for 1) <= '" + klasaod + "' ";
					}
					return;
				}
			} catch (Exception e) {
			}

			try {
				String klasaod = w_klasaod.getText().trim();
				if (!klasaod.equals("") && !klasaod.equals("0")) {
					par[18] = par[18] + " and substring(t1.konto from 1 for 1) = '" + sqlText(klasaod) + "'  ";
					return;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Doubles each single quote so the text can sit inside a quoted SQL literal. Example: "10'1"
	 * becomes "10''1".
	 */
	private static String sqlText(String s) {
		return s.replace("'", "''");
	}
	
	
	
	/**
	 * Returns the four-wide code from RFormat, then " - " and the trimmed name, for an RJ at
	 * nivoorg 50. It returns "" when the code is blank or non-numeric (parseLong throws and the
	 * exception is printed), or when no row matches.
	 */
	public String GetNazrj(String poduzece,String oj) {
		String res = "";
		try {
			String sql = "select siforgj, " + "       nazorgj " + "  from torgjed " + " where        poduzece = "
					+ poduzece
					+ "   and nivoorg  = 50"
					+ "   and siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "siforgj");
				String naz1 = Fun.myGetString(rs, "nazorgj").trim();
		        res=RFormat.RFormat(sifra, 0, 4)+" - "+naz1;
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
	 * Inserts every analytic konto (oznaka 2) between the two bounds, but only when both trimmed
	 * bounds have exactly the entry width of 6 or 8 characters. Any other length does nothing.
	 * Example: with w_konto8 0, bounds 100000 and 100999 query '10000000' to '10099900'.
	 */
	public void NapuniInterval(String poduzece, String godina, String kontpl, String kontpldo) {
		String res = "";
		try {
			int lenght_konto = 8;
			String w_sufiks = "";
			if (w_konto8 == 0) {
				lenght_konto = 6;
				w_sufiks = "00";
			}
			if (kontpl.trim().length() == lenght_konto && kontpldo.trim().length() == lenght_konto) {
				String sql = "select konto, nazkon " + "  from tkontpl " + " where poduzece = " + poduzece
						+ "   and godina   = " + godina + "   and konto    >= ? "
						+ "   and konto    <= ? " + "   and oznaka   = 2" + " order by 1";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, kontpl + w_sufiks);
				stmt_read.setString(2, kontpldo + w_sufiks);
				ResultSet rs = stmt_read.executeQuery();
				String sifra = "", naz1 = "";

				// Rows go in right after the selected row, or at the top with no selection. The
				// index increases after each insert, so the ascending order from "order by 1" is
				// kept inside the list.
				int index = kontolist.getSelectedIndex();
				if (index == -1) {
					index = 0;
				} else {
					index++;
				}

				while (rs.next()) {
					sifra = Fun.myGetString(rs, "konto").trim();
					naz1 = Fun.myGetString(rs, "nazkon").trim();
					res = sifra + " - " + naz1;
					kontolistModel.insertElementAt(res, index);
					index++;
				}
				// The condition holds whenever at least one row was inserted. Clearing the to
				// field then means the next add on the konto button fills no range again.
				if (index > 0) {
					wkontominus.setEnabled(true);
					w_kontodo.setText("");
				}
				rs.close();
				stmt_read.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return;
	}

	/**
	 * Looks up one analytic konto (oznaka 2) by exact match on the entered code plus the "00"
	 * suffix when w_konto8 is 0. It returns "konto - name" from the stored row, or "" when there
	 * is no match or on any exception.
	 */
	private String GetNazkonto(String konto) {
		String res = "";
		String w_sufiks = "";
		if (w_konto8 == 0) {
			w_sufiks = "00";
		}

		try {
			String sql = "select * from tkontpl where       poduzece = " + p_poduzece + " and  godina   = " + p_godina
					+ " and  konto    = ? " + " and  oznaka   =  2 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, konto + w_sufiks);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				String sifra = Fun.myGetString(rs, "konto").trim();
				String naz1 = Fun.myGetString(rs, "nazkon").trim();
				res = sifra + " - " + naz1;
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
	 * Works like NapuniInterval for synthetic accounts (oznaka 1). Both bounds must be exactly
	 * three characters, and each is padded with "00000" to eight. Example: 100 and 200 query
	 * '10000000' to '20000000'. Each entry shows only the first three characters of the stored
	 * konto.
	 */
	public void NapuniIntervalSint(String poduzece, String godina, String kontpl, String kontpldo) {
		String res = "";
		try {
			int lenght_konto = 3;
			String w_sufiks = "00000";
			if (kontpl.trim().length() == lenght_konto && kontpldo.trim().length() == lenght_konto) {
				String sql = "select konto, nazkon " + "  from tkontpl " + " where poduzece = " + poduzece
						+ "   and godina   = " + godina + "   and konto    >= ? "
						+ "   and konto    <= ? " + "   and oznaka   = 1" + " order by 1";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, kontpl + w_sufiks);
				stmt_read.setString(2, kontpldo + w_sufiks);
				ResultSet rs = stmt_read.executeQuery();
				String sifra = "", naz1 = "";

				int index = sintlist.getSelectedIndex();
				if (index == -1) {
					index = 0;
				} else {
					index++;
				}

				while (rs.next()) {
					sifra = Fun.myGetString(rs, "konto").trim().substring(0, 3);
					naz1 = Fun.myGetString(rs, "nazkon").trim();
					res = sifra + " - " + naz1;
					sintlistModel.insertElementAt(res, index);
					index++;
				}
				if (index > 0) {
					wsintminus.setEnabled(true);
					w_sintdo.setText("");
				}
				rs.close();
				stmt_read.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return;
	}

	/**
	 * Exact lookup of a synthetic account: the three-character code padded with "00000", and
	 * oznaka 1. It returns the first three stored characters, " - " and the name, or "" when there
	 * is no row or on any exception.
	 */
	public String GetNazkontos(String konto) {
		String res = "";
		String w_sufiks = "00000";

		try {
			String sql = "select * from tkontpl where       poduzece = " + p_poduzece + " and  godina   = " + p_godina
					+ " and  konto    = ? " + " and  oznaka   =  1 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, konto + w_sufiks);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				String sifra = Fun.myGetString(rs, "konto").trim().substring(0, 3);
				String naz1 = Fun.myGetString(rs, "nazkon").trim();
				res = sifra + " - " + naz1;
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
	 * Makes no database lookup. Text shorter than two characters after trimming gives "", which
	 * the grupa add button refuses. Example: "12" gives "12 - GRUPA".
	 */
	public String GetNazgrupe(String konto) {
		String res = "";
		if (konto.trim().length()<2) return res;
		res = konto + " - GRUPA";
		return res;
	}

	/**
	 * Left empty. None of the buttons shown registers the frame itself as a listener.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
	}

	/**
	 * Reads the first tchk row for this company under program 'Gk01p01', ordered by the first
	 * three columns, and parses column 5 into w_konto8. With no row, or a value that does not
	 * parse, w_konto8 keeps 0 and the exception is printed. The return value is always true.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where "+ " poduzece     = " + p_poduzece + " and program  = 'Gk01p01' " + " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_konto8 = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
	
	/**
	 * Passes the raw launch arguments to the constructor, which needs at least seven and already
	 * makes the frame visible.
	 */
	public static void main(String[] args) throws ParseException {
		Gk07p01_100 m = new Gk07p01_100(args);
		m.setVisible(true);
	}

}
