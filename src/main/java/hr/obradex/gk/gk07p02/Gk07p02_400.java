/*
 * Swing form that collects the filters for an account turnover listing and hands them, packed into
 * a string array, to Gk07p02_402. The constructor reads settings through IniXml, opens one JDBC
 * connection in con, and calls read_chk before building the fields, because w_konto8 decides the
 * account mask length and the "00" suffix used later by GetNazkonto and konto_where. The lookup
 * methods share con, which is closed when the window closes or Izlaz is pressed. On Štampa the
 * flags, dates and code range go into par, konto_where adds an SQL filter fragment in par[14], and
 * the array is passed on.
 */
package hr.obradex.gk.gk07p02;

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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

//
// Dialog za stetisku
//
public class Gk07p02_400 extends MyJFrame implements ActionListener {

    // Ime upot. programa
    public String w_prghelp = "Gk07p02_400";

    /**
     * Directory of the help PDFs; the Pomoć button joins it with w_prghelp and ".pdf".
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * The four connection settings come from IniXml options; each falls back to "N/A" when the
     * option is missing.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";

    /**
     * Shared by every query method and closed by both close paths; it stays null if the connection
     * fails, and the later calls then fail inside their own catch blocks.
     */
    public java.sql.Connection con;

    /**
     * Only used to build sNameOfPdf in the constructor.
     */
    public String naziv_liste = "Promet_analit._konta_sa_Sifrom";

    public JFrame frame;

    /**
     * The context values copied from args[0] to args[6]; the Štampa action forwards them unchanged
     * as par[0] to par[6].
     */
    public String p_poduzece = "0";
    public String p_nivo    = "0";
    public String p_skladiste = "0";
    public String p_trgovina   = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater   = "";

    protected JLabel poruka;
    /**
     * Date fields use dateFormat, the RJ fields a "###0" DecimalFormat, the code fields
     * "#######0", and the account fields a six or eight character mask.
     */
    JFormattedTextField w_datumod, w_datumdo, w_rjod, w_rjdo;
    JFormattedTextField w_kontood, w_kontodo, w_sifraod, w_sifrado;

    /**
     * The checkbox adds the Rj flag; the radio buttons choose how many leading account digits (4,
     * 5 or 6) konto_where compares.
     */
    private JCheckBox button0;
    private JRadioButton button1,button2,button3;

    /**
     * The lookup combos are built around the matching text fields, so a choice made in a combo
     * appears in that field.
     */
    public Torgjed_Combo Corgjedod, Corgjeddo;
    public Tkontpl_Combo Ckontood, Ckontodo;

    DefaultListModel rjlistModel;
    JList rjlist;
    JScrollPane rjpane;
    JButton wrjplus, wrjminus;

    DefaultListModel kontolistModel;
    JList kontolist;
    JScrollPane kontopane;
    JButton wkontoplus, wkontominus;

    DefaultListModel sintlistModel;
    JList sintlist;
    JScrollPane sintpane;
    JButton wsintplus, wsintminus;

    DefaultListModel grupalistModel;
    JList grupalist;
    JScrollPane grupapane;
    JButton wgrupaplus, wgrupaminus;

    DefaultListModel klasalistModel;
    JList klasalist;
    JScrollPane klasapane;
    JButton wklasaplus, wklasaminus;

	/**
	 * Copied from args[8]; when it equals "1", Štampa fills par but does not open Gk07p02_402.
	 */
	String w_tip="";
	/**
	 * Prefix length set by konto_where from the radio buttons; it is a field only so that method
	 * can reuse it while building the filter.
	 */
	int duzina = 0;
	/**
	 * Set by read_chk from tchk; 0 means six character accounts padded with "00", any other value
	 * means full eight character accounts.
	 */
	public int w_konto8 = 0;

	/**
	 * Builds and shows the whole form; args must hold at least nine entries, since indexes 0 to 6
	 * and 8 are read and index 7 is skipped.
	 */
	public Gk07p02_400(String[] args) throws ParseException {
		super.setTitle("Spisak prometa po prvih x znamenki konta sa sifrom");
		frame = this;

		// Get parameters
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		w_tip      = args[8];

		// Prepare main window
		try {
			// A failure to load the settings is only printed, so the options below then fall back
			// to their defaults.
			IniXml.IniXml();
		}  catch (Exception ep) { 
			ep.printStackTrace(); 
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// PDF path built by joining the directory and list name with no separator.
		sNameOfPdf = pdfDirectory+naziv_liste+ ".pdf";

  		// Prepare external database
		try {
		    String databaseDriverName = dbDriver;
		    // Loads the JDBC driver by the class name from the settings, then connects with the
		    // configured URL, user and password.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

		// handle windwow closing
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
		    	// Closing the window releases the connection; a null con or a close error is only
		    	// printed.
		    	try { con.close(); } catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Read file check
		read_chk();

		// The mask needs w_konto8, so read_chk must run first; "*" accepts any character, giving
		// eight positions, or six when w_konto8 is 0.
		MaskFormatter f_konto = new MaskFormatter("********");
		if(w_konto8==0)
			f_konto = new MaskFormatter("******");
		DecimalFormat  sifra = new DecimalFormat("#######0");
		DecimalFormat  f_rj  = new DecimalFormat("###0");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_rjod    = new JFormattedTextField(f_rj);
		w_rjdo    = new JFormattedTextField(f_rj);
		w_kontood = new JFormattedTextField(f_konto);
		w_kontodo = new JFormattedTextField(f_konto);
		w_sifraod = new JFormattedTextField(sifra);
		w_sifrado = new JFormattedTextField(sifra);

		// Defaults give the widest ranges: RJ 1 to 9999, code 0 to 999999, and empty accounts,
		// which konto_where treats as no account filter.
		w_rjod.setValue(new Integer(1));
		w_rjdo.setValue(new Integer(9999));
		w_kontood.setValue(new String(""));
		w_kontodo.setValue(new String(""));
		w_sifraod.setValue(new Integer(0));
		w_sifrado.setValue(new Integer(999999));
		
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo= new GregorianCalendar();
		
		// The end date is today when the year in p_godina is the current one, otherwise the last
		// day of that year; a non-numeric p_godina throws NumberFormatException out of the
		// constructor.
		if(danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina)){
			w_datumdo.setValue(new java.util.Date());
		}else{
			// Only day, month and year are set, so the time of day stays the current one.
			ddo.set(GregorianCalendar.DAY_OF_MONTH, 31);
			ddo.set(GregorianCalendar.MONTH, 11);
			ddo.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		
		// The start date is always the first day of the p_godina year.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// The Rj checkbox starts unchecked and four digits is the default prefix length.
		button0 = new JCheckBox(Fun.Convert("Rj"), false);
		button1 = new JRadioButton(" Prve 4 znamenke",  true);
		button2 = new JRadioButton(Fun.Convert(" Prvih 5 znamenki"), false);
		button3 = new JRadioButton(Fun.Convert("Prvih 6 znamenki"), false);

		// Both RJ combos get the same company and the same numeric arguments, so they offer the
		// same entries and differ only in the field they fill.
		Corgjedod = new Torgjed_Combo(w_rjod,  15, p_poduzece,50);
		Corgjeddo = new Torgjed_Combo(w_rjdo,  15, p_poduzece,50);
		// Both account combos are built for the company and year with the same "2" argument,
		// matching the oznaka = 2 filter GetNazkonto uses.
		Ckontood  = new Tkontpl_Combo(w_kontood,   p_poduzece,p_godina,"2");
		Ckontodo  = new Tkontpl_Combo(w_kontodo,   p_poduzece,p_godina,"2");

		// ListBox RJ
		wrjplus  = new JButton("+");
		wrjminus = new JButton("-");
		rjlistModel = new DefaultListModel();
		rjlist = new JList(rjlistModel);
		rjpane = new JScrollPane(rjlist);

		// ListBox konta
		wkontoplus  = new JButton("+");
		wkontominus = new JButton("-");
		kontolistModel = new DefaultListModel();
		kontolist = new JList(kontolistModel);
		kontopane = new JScrollPane(kontolist);

		// ListBox sintetike
		wsintplus  = new JButton("+");
		wsintminus = new JButton("-");
		sintlistModel = new DefaultListModel();
		sintlist = new JList(sintlistModel);
		sintpane = new JScrollPane(sintlist);

		// ListBox grupe
		wgrupaplus = new JButton("+");
		wgrupaminus= new JButton("-");
		grupalistModel = new DefaultListModel();
		grupalist = new JList(grupalistModel);
		grupapane = new JScrollPane(grupalist);

		// ListBox klase
		wklasaplus  = new JButton("+");
		wklasaminus = new JButton("-");
		klasalistModel = new DefaultListModel();
		klasalist = new JList(klasalistModel);
		klasapane = new JScrollPane(klasalist);

		// RadioButton za broj znamenki konta
		ButtonGroup group1 = new ButtonGroup();
		// The group keeps exactly one of the three prefix-length buttons selected, so konto_where
		// always finds one of them set.
		group1.add(button1);
		group1.add(button2);
		group1.add(button3);

		JLabel l_datumod = new JLabel(Fun.Convert("Datum od"));
		JLabel l_datumdo = new JLabel(Fun.Convert( " do "));
		JLabel l_rjod    = new JLabel(Fun.Convert("Od Rj"));
		JLabel l_rjdo    = new JLabel(Fun.Convert("Do Rj"));
		JLabel l_kontood = new JLabel(Fun.Convert("Od konta"));
		JLabel l_kontodo = new JLabel(Fun.Convert("Do konta"));
		JLabel l_sifraod = new JLabel(Fun.Convert("Od šifre"));
		JLabel l_sifrado = new JLabel(Fun.Convert("Do šifre"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_rjod.setLabelFor(w_rjod);
		l_rjdo.setLabelFor(w_rjdo);
		l_kontood.setLabelFor(w_kontood);
		l_kontodo.setLabelFor(w_kontodo);
		l_sifraod.setLabelFor(w_sifraod);
		l_sifrado.setLabelFor(w_sifrado);

		w_datumod.setToolTipText(Fun.Convert("Početni datum"));
		w_datumdo.setToolTipText(Fun.Convert("Završni datum"));
		w_rjod.setToolTipText(Fun.Convert("Od radne jedinice"));
		w_rjdo.setToolTipText(Fun.Convert("Do radne jedinice"));
		w_kontood.setToolTipText(Fun.Convert("Od konta"));
		w_kontodo.setToolTipText(Fun.Convert("Do konta"));
		w_sifraod.setToolTipText(Fun.Convert("Od še za koju se lista"));
		w_sifrado.setToolTipText(Fun.Convert("Do še za koju se lista"));
		wrjplus.setToolTipText(Fun.Convert("Dodaj RJ"));
		wrjminus.setToolTipText(Fun.Convert("Obri{i rj"));
		wkontoplus.setToolTipText(Fun.Convert("Dodaj konto"));
		wkontominus.setToolTipText(Fun.Convert("Obri{i konto"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_rjod.setColumns(3);
		w_rjdo.setColumns(3);
		w_kontood.setColumns(6);
		w_kontodo.setColumns(6);
		w_sifraod.setColumns(6);
		w_sifrado.setColumns(6);

		// The blank text reserves the label's width for status messages; Štampa resets it after a
		// run.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		(por).setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));

		JButton wstampa  = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
		JButton whelp    = new JButton(Fun.Convert("Pomoć"));
		JButton wclear   = new JButton(Fun.Convert("Obriši"));

		// Alt key shortcuts for the four buttons at the bottom of the form.
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		wclear.setMnemonic(KeyEvent.VK_O);

		JPanel textControlsPane = new JPanel();
		// Each rule places one named component relative to the form or another named component;
		// the names must match those passed to add below for the rule to apply.
		String constraints[] = {

			"l_datumod.top=form.top+20",
			"l_datumod.left=form.left+240",
			"w_datumod.top=l_datumod.top",
			"w_datumod.left=l_datumod.right+20",

			"l_datumdo.top=form.top+20",
			"l_datumdo.left=w_datumod.right+20",
			"w_datumdo.top=l_datumdo.top",
			"w_datumdo.left=l_datumdo.right+40",

			"l_sifraod.top=l_datumod.bottom+12",
			"l_sifraod.left=l_datumod.left",
			"w_sifraod.vcenter=l_sifraod.vcenter",
			"w_sifraod.left=w_datumod.left",

			"l_sifrado.vcenter=l_sifraod.vcenter",
			"l_sifrado.left=form.hcenter+20",
			"w_sifrado.vcenter=l_sifrado.vcenter",
			"w_sifrado.left=l_sifrado.right+ 10",

			"l_kontood.top=l_sifraod.bottom+40",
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
			"button0.top=l_kontodo.bottom+35",
			"button0.hcenter=form.hcenter",   

			"button1.top=l_kontodo.bottom+60",
			"button1.left=w_kontodo.left+30",

			"button2.top=button1.top",
			"button2.left=button1.right+80",

			"button3.top=button1.top",
			"button3.left=button2.right+80",

			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			"wizlaz.bottom=form.bottom-8",
			"wizlaz.right=form.hcenter",

			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
			
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4",

			"wclear.bottom=wizlaz.bottom",
			"wclear.top=wizlaz.top",
			"wclear.left=whelp.right+4",
		};

		// The layout is built from the rules before any component is added.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// Components are added under the same names the rules use; the RJ list and its buttons are
		// not added to this panel.
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_sifraod", l_sifraod);
		textControlsPane.add("w_sifraod", w_sifraod);
		textControlsPane.add("l_sifrado", l_sifrado);
		textControlsPane.add("w_sifrado", w_sifrado);

		textControlsPane.add("l_kontood", l_kontood);
		textControlsPane.add("w_kontood", w_kontood);
		textControlsPane.add("Ckontood", Ckontood);

		textControlsPane.add("l_kontodo", l_kontodo);
		textControlsPane.add("w_kontodo", w_kontodo);
		textControlsPane.add("Ckontodo", Ckontodo);

		textControlsPane.add("wkontoplus", wkontoplus);
		textControlsPane.add("wkontominus",wkontominus);
		textControlsPane.add("kontopane", kontopane);

		textControlsPane.add("button0",button0);
		textControlsPane.add("button1",button1);
		textControlsPane.add("button2",button2);
		textControlsPane.add("button3",button3);
		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wclear", wclear);


		// RJ dodavanje
		wrjplus.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            //User did not type in a unique name...
				String konto = w_rjod.getText();
				// The typed RJ code is replaced by "code - name" from GetNazrj, so an unknown or
				// non-numeric code gives "" and is rejected.
				konto = GetNazrj(p_poduzece,konto);
	            // Empty text, "0" and an entry already in the list are refused with a beep, so the
	            // list holds no duplicates.
	            if (konto.equals("") || konto.equals("0") || alreadyInList(rjlistModel,konto)) {
					Toolkit.getDefaultToolkit().beep();
					Corgjedod.requestFocusInWindow();
					return;
	            }
		        // With no selection the item goes to the top, otherwise right after the selected
		        // item, and the new item becomes selected.
		        int index = rjlist.getSelectedIndex(); //get selected index
				if (index == -1) { //no selection, so insert at beginning
					index = 0;
				} else { //add after the selected item
					index++;
				}
				rjlistModel.insertElementAt(konto, index);
				wrjminus.setEnabled(true);
				Corgjedod.requestFocusInWindow();
				rjlist.setSelectedIndex(index);
				rjlist.ensureIndexIsVisible(index);
			}
		});

		// RJ brisanje
		wrjminus.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
		        // Removes the selected item and then selects its neighbour, so repeated presses
		        // keep deleting.
		        int index = rjlist.getSelectedIndex();
				if (index == -1) {  //nothing is selected, so you can't delete
					return;
		        }
		        rjlistModel.remove(index);
		        int size = rjlistModel.getSize();
				if (size == 0) { //nobody's left, disable firing
					wrjminus.setEnabled(false);
		        } else { //select an item
					// If the last item was removed the index now equals the size, so it steps back
					// one to stay inside the list.
					if (index == rjlistModel.getSize()) {
						//removed item in last position
						index--;
					}
					rjlist.setSelectedIndex(index);
					rjlist.ensureIndexIsVisible(index);
		        }
	        }
		});

		// KONTO dodavanje
		wkontoplus.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            //User did not type in a unique name...
				String konto = w_kontood.getText();
				// The typed account becomes "konto - name" from GetNazkonto; konto_where later
				// takes the account back from the front of this string.
				konto = GetNazkonto(konto);
	            if (konto.equals("") || konto.equals("0") || alreadyInList(kontolistModel,konto)) {
					Toolkit.getDefaultToolkit().beep();
					Ckontood.requestFocusInWindow();
					return;
	            }
		        // Same insertion rule as the RJ list: top when nothing is selected, otherwise
		        // after the selection.
		        int index = kontolist.getSelectedIndex(); //get selected index
				if (index == -1) { //no selection, so insert at beginning
					index = 0;
				} else { //add after the selected item
					index++;
				}
				kontolistModel.insertElementAt(konto, index);
				wkontominus.setEnabled(true);
				Ckontood.requestFocusInWindow();
				kontolist.setSelectedIndex(index);
				kontolist.ensureIndexIsVisible(index);
			}
		});

		// KONTO brisanje
		wkontominus.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
		        // When the list empties the minus button is disabled until the next successful
		        // add.
		        int index = kontolist.getSelectedIndex();
				if (index == -1) {  //nothing is selected, so you can't delete
		            return;
		        }
		        kontolistModel.remove(index);
		        int size = kontolistModel.getSize();
				if (size == 0) { //nobody's left, disable firing
					wkontominus.setEnabled(false);
		        } else { //select an item
					if (index == kontolistModel.getSize()) {
						//removed item in last position
						index--;
					}
					kontolist.setSelectedIndex(index);
					kontolist.ensureIndexIsVisible(index);
		        }
	        }
		});

		// Button Stampa
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Thirty empty slots; par[14] to par[16] must start as "" because konto_where
				// appends to them.
				String[] par={"","","","","","","","","","","","","","",
						"","","","","","","","","","","",
						"","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				
				// Layout filled here: par[7] and par[13] both carry the Rj flag, par[8] to par[10]
				// the prefix-length buttons, and par[11] and par[12] the date texts as shown in
				// the fields.
				try {
					// Po Rj
					if (button0.isSelected())
						par[7] = "1";
					else
						par[7] = "0";

					if (button1.isSelected())
						par[8] = "1";
					else
						par[8] = "0";

					if (button2.isSelected())
						par[9] = "1";
					else
						par[9] = "0";

					if (button3.isSelected())
						par[10] = "1";
					else
						par[10] = "0";

					// Par[11] is datum od
					par[11] = w_datumod.getText();
					// Par[12] is datum do
					par[12] = w_datumdo.getText();
					
					if (button0.isSelected())
						par[13] = "1";
					else
						par[13] = "0";
					
					// Must run before par[15] and par[16] are set below, since those two lines
					// replace whatever konto_where appended there.
					konto_where(par);
					
					// Code range passed as the formatted text of the two fields.
					par[15] = w_sifraod.getText();
					par[16] = w_sifrado.getText();
					// A BMException raised while building the report is shown in an error dialog
					// over this frame; any other exception is only printed.
					if (w_tip.compareTo("1") != 0) 
						new Gk07p02_402(par);
					poruka.setText(Fun.Convert(" "));
			    } catch (BMException ep) {
					Fun.ErrDialog(frame,ep.getMessage());
			    } catch (Exception ex) {
					ex.printStackTrace();
			    }
			}
		});


	// Button Izlaz
	wizlaz.addActionListener(new ActionListener() {
		// Hides the form, closes the shared connection and disposes the frame, so no lookup can
		// run afterwards.
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
			dispose();
		}
	});


	// Button Pomoć
	whelp.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
			String[] ppp = new String[1];
			// Opens the help file named after w_prghelp in helpDirectory; a failure to start it is
			// only printed.
			ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
			try {
				hr.obradex.util.Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
	});

	// Button Clear fields
	wclear.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			clear_all();
		}
	});
		
		// The panel built above becomes the whole window content, 800 by 300 pixels and centred.
		setContentPane(textControlsPane);

		setSize(800, 300);
		Fun.center(this);
		// Display the window.
		setVisible(true);
	}

	// Provjeri je li vec u listi
	protected boolean alreadyInList(DefaultListModel listModel,String name) {
		// Matches by equals on the stored strings, so "code - name" entries are compared as whole
		// text.
		return listModel.contains(name);
	}

	/**
	 * Resets the dates and the RJ and account fields to their start values and empties the lists;
	 * the code range fields are left as they are.
	 */
	public void clear_all() {
		// Clear all input fields
		w_datumdo.setValue(new Date());

		w_rjod.setValue(new Integer(1));
		w_rjdo.setValue(new Integer(9999));
		w_kontood.setValue(new String(""));
		w_kontodo.setValue(new String(""));
		
		w_datumdo.setValue(new Date());
		
		// The start date is rebuilt as the first day of the year of the end date just set.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each list is emptied by deleting from the selected index and reselecting a neighbour;
		// the loop runs only while an item is selected, so a list with no selection keeps its
		// items.
		int index = rjlist.getSelectedIndex();
		// Example: three items with the second selected remove index 1, then index 1 again, then
		// index 0, and the list is empty.
		while (index > -1) {
			rjlistModel.remove(index);
			int size = rjlistModel.getSize();
			if (size == 0) { //nobody's left, disable firing
				wrjminus.setEnabled(false);
				index = -1;
			} else { //select an item
				if (index ==rjlistModel.getSize()) {
					//removed item in last position
					index--;
				}
				rjlist.setSelectedIndex(index);
				rjlist.ensureIndexIsVisible(index);
				index = rjlist.getSelectedIndex();
			}
		}

		index = kontolist.getSelectedIndex();
		while (index > -1) {
			kontolistModel.remove(index);
			int size = kontolistModel.getSize();
			if (size == 0) { //nobody's left, disable firing
				wkontominus.setEnabled(false);
				index = -1;
			} else { //select an item
				if (index == kontolistModel.getSize()) {
					//removed item in last position
					index--;
				}
				kontolist.setSelectedIndex(index);
				kontolist.ensureIndexIsVisible(index);
				index = kontolist.getSelectedIndex();
			}
		}

		// The same deletion loop is repeated for the sint, grupa and klasa lists.
		index = sintlist.getSelectedIndex();
		while (index > -1) {
			sintlistModel.remove(index);
			int size = sintlistModel.getSize();
			if (size == 0) { //nobody's left, disable firing
				wsintminus.setEnabled(false);
				index = -1;
			} else { //select an item
				if (index == sintlistModel.getSize()) {
					//removed item in last position
					index--;
				}
				sintlist.setSelectedIndex(index);
				sintlist.ensureIndexIsVisible(index);
				index = sintlist.getSelectedIndex();
			}
		}

		index = grupalist.getSelectedIndex();
		while (index > -1) {
			grupalistModel.remove(index);
			int size = grupalistModel.getSize();
			if (size == 0) { //nobody's left, disable firing
				wgrupaminus.setEnabled(false);
				index = -1;
			} else { //select an item
				if (index == grupalistModel.getSize()) {
					//removed item in last position
					index--;
				}
				grupalist.setSelectedIndex(index);
				grupalist.ensureIndexIsVisible(index);
				index = grupalist.getSelectedIndex();
			}
		}


		index = klasalist.getSelectedIndex();
		while (index > -1) {
			klasalistModel.remove(index);
			int size = klasalistModel.getSize();
			if (size == 0) { //nobody's left, disable firing
				wklasaminus.setEnabled(false);
				index = -1;
			} else { //select an item
				if (index == klasalistModel.getSize()) {
					//removed item in last position
					index--;
				}
				klasalist.setSelectedIndex(index);
				klasalist.ensureIndexIsVisible(index);
				index = klasalist.getSelectedIndex();
			}
		}
	}

	/**
	 * Appends an SQL fragment on t1.konto to par[14], choosing one of three filters in order: the
	 * account list, then the from-to range, then the start account alone.
	 */
	public void konto_where(String[] par) {
		String w_prefix = "";
		String kkontos = "";
		// With six character accounts the stored account gets "00" appended so it matches the
		// eight characters in the data.
		if (w_konto8 ==0) {
			w_prefix = "00";
		}

		// duzina is the prefix length compared in the range and single-account filters; the list
		// filter always compares whole accounts.
		duzina = 0;
		if (button1.isSelected()) {
			duzina = 4;
		}
		if (button2.isSelected()) {
			duzina = 5;
		}
		if (button3.isSelected()) {
			duzina = 6;
		}
		
		// Konta odabrana u listi
		for(int i = 0;  i < kontolistModel.getSize(); i++) {
			if (i > 0)
				kkontos += "', '";
			// Takes the account from the front of the "konto - name" entry; example with w_konto8
			// 0: "12345600 - Name" gives "123456" plus "00", "12345600".
			kkontos += kontolistModel.get(i).toString().trim().substring(0, w_konto8 == 0 ? 6 : 8)+w_prefix;
		}
		
		// A non-empty list wins and returns at once, so the from-to fields are then ignored.
		if (kkontos.trim().compareTo("") != 0) {
			par[14] += " and t1.konto in ('"+kkontos+"') ";
			return;
		}

		try {
			// Raspon konta od - do
			String kontood = w_kontood.getText().trim();
			String kontodo = w_kontodo.getText().trim();
			// A non-numeric or empty account makes parseLong throw; the catch below swallows it
			// and control moves on to the start-account check.
			long w_od = Long.parseLong(w_kontood.getText().trim());
			long w_do = Long.parseLong(w_kontodo.getText().trim());
			// These appends to par[15] and par[16] are replaced later by the Štampa action.
			par[15] += kontood;
			par[16] += kontodo;
			
			// An empty or "0" bound skips the range and falls through to the start-account filter.
			if (kontood.equals("") || kontood.equals("0") || kontodo.equals("") || kontodo.equals("0")) {
			} else {
			    // The prefixes are compared as strings; example with duzina 4, from "123456" and
			    // to "130000": the filter keeps accounts whose first four characters lie from
			    // '1234' to '1300'.
			    if (w_od < w_do) {
					par[14] += "  and substring(t1.konto,1," + duzina  + ") >= '" +
			            kontood.substring(0,duzina) +"' " +
			            "  and substring(t1.konto,1,"+duzina+") <= '" +
			            kontodo.substring(0,duzina) +
			            "' ";

			    } else {
					// When from is not smaller than to, the bounds are swapped, so the range still
					// runs from the lower to the higher account.
					par[14] += "  and substring(t1.konto,1," + duzina  + ") >= '" +
			            kontodo.substring(0,duzina) +"' " +
			            "  and substring(t1.konto,1,"+duzina+") <= '" +
			            kontood.substring(0,duzina) +
			            "' ";
			    }
			    // Returning here keeps the start-account filter from being added on top of the
			    // range.
			    return;
			}
		} catch (Exception e) { 
		}
		
		// Reached when there is no list and no valid range; a non-empty start account then selects
		// accounts with exactly its prefix.
		try {
			// Samo pocetni konto
			String kontood = w_kontood.getText().trim();
			if (kontood.equals("") || kontood.equals("0")) {
			} else {
				// Single quotes are doubled before the prefix goes into the SQL text; an account
				// shorter than duzina makes substring throw, and then no filter is added.
				par[14] += " and substring(t1.konto from 1 for " + duzina + ") = '"+  kontood.substring(0,duzina).replace("'", "''") + "'  ";
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns "code - name" for a unit of the given company, or "" when no row matches or any step
	 * fails.
	 */
	public String GetNazrj(String poduzece, String oj) {
		String res = "";			
		try {
			// The company value is joined into the SQL text, while the unit code is bound as a
			// parameter.
			String sql = "select siforgj," +
				"       nazorgj " +
				"  from torgjed " +
				" where        poduzece = " +poduzece +
				"   and nivoorg  = 50" +
				"   and siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric code throws NumberFormatException here, which the catch below turns
			// into the "" result.
			stmt_read.setLong(1, Long.parseLong(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = hr.obradex.util.Fun.myGetLong(rs, "siforgj");
				String naz1 = hr.obradex.util.Fun.myGetString(rs, "nazorgj").trim();
				// Only the first matching row is used.
				res = hr.obradex.util.RFormat.RFormat(sifra,0,4)+ " - "+ naz1;
			}
			rs.close();
			stmt_read.close();
        } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Callers test for "" to reject the entry.
		return res;
	}

	/**
	 * Returns "konto - name" of the chart-of-accounts row with oznaka 2 for the current company
	 * and year, or "" when none matches.
	 */
	String GetNazkonto(String konto) {
		String res = "";			
		String w_sufiks = "";
		// Six character input is padded to eight: with w_konto8 0, "123456" is searched as
		// "12345600".
		if (w_konto8 ==0) {
			w_sufiks = "00";
		}
		try {
			String sql = "select *" +
				" from tkontpl"+
				" where       poduzece = " +p_poduzece+
				" and  godina   = "+p_godina+
				" and  konto    = ? "+
				" and  oznaka   =  2 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The padded account is bound as a string parameter; company and year are joined into
			// the SQL text.
			stmt_read.setString(1, konto+w_sufiks);
			ResultSet rs = stmt_read.executeQuery();
			// The returned account is the stored one, so list entries always start with the full
			// account.
			if (rs.next()) {
				String sifra  = hr.obradex.util.Fun.myGetString(rs, "konto").trim();
				String naz1 = hr.obradex.util.Fun.myGetString(rs, "nazkon").trim();
				res = sifra+ " - "+ naz1;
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
	 * Same lookup with oznaka 1 and five zeros appended to the input; the result starts with only
	 * the first three characters of the stored account.
	 */
	public String GetNazkontos(String konto) {
		String res = "";			
		String w_sufiks = "00000";
		try {
			String sql = "select *" +
				" from tkontpl"+
				" where       poduzece = " +p_poduzece+
				" and  godina   = "+p_godina+
				" and  konto    = ? "+
				" and  oznaka   =  1 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, konto+w_sufiks);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Example: input "123" is searched as "12300000" and shown as "123 - name".
				String sifra  = hr.obradex.util.Fun.myGetString(rs, "konto").trim().substring(0,3);
				String naz1 = hr.obradex.util.Fun.myGetString(rs, "nazkon").trim();
				res = sifra+ " - "+ naz1;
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
	 * Left empty; every button registers its own listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Reads the first tchk row for the company and program 'Gk01p01', ordered by its first three
	 * columns, and sets w_konto8 from column 5.
	 */
	private boolean read_chk() {
		try{
		    // The company value is joined directly into the SQL text.
		    String sql = "select * from tchk"+
		        " where  poduzece     = "+p_poduzece+
		        " and program  = 'Gk01p01' "+
		        " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// With no row, a null column or a non-numeric value, w_konto8 stays 0 and six
				// character accounts are used.
				w_konto8 = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Always returns true, even when the query fails.
		return true;
	}

    /**
     * Passes the command line arguments straight to the constructor, which already builds and
     * shows the form.
     */
    public static void main(String[] args) throws ParseException {
		Gk07p02_400 m = new Gk07p02_400(args);
		m.setVisible(true);
	}
}
