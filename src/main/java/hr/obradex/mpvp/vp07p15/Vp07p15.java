/*
 * Swing form that collects the settings for an OPZ-STAT-1 report, checks them, saves them for the
 * operator, asks for an XML file name and hands everything to a ProgressBean as a 28-slot string
 * array. The settings are the reporting date, where payments are entered, excluded accounts, and
 * submitter and compiler details. The constructor reads paths and the connection through IniXml,
 * prefills fields from stored user properties and wires the listeners; the Ok handler builds the
 * array and calls progressBean.start. The bean reports back through propertyChange, which drives
 * the progress bar, the message label and the working flag that Izlaz checks. CitajPartnera and
 * GetNazkon query the shared connection to fill the submitter fields and to turn account numbers
 * into list entries.
 */
package hr.obradex.mpvp.vp07p15;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FilenameFilter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Listens to the ProgressBean it is given; Ok starts that bean, and Izlaz or closing the window
 * cancels it.
 */
public class Vp07p15 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Program key used as the namespace of every getUserProp/setUserProp call and as the base name
	 * of the help PDF.
	 */
	String w_prghelp = "Vp07p15";
	String helpDirectory = "";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory = "";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	/**
	 * Obtained once in the constructor and shared by property reads and writes, GetNazkon and
	 * CitajPartnera.
	 */
	Connection con;
	
	/**
	 * Defaults only; the constructor overwrites all seven from args[0] to args[6].
	 */
	String p_poduzece="0"
	, p_nivo="0"
	, p_skladiste="0"
	, p_trgovina="0"
	, p_godina="0"
	, p_status="0"
	, p_operater="";

	/**
	 * Status line: red for validation and bean errors, darker green for the final count.
	 */
	protected JLabel poruka = new JLabel(" ");
	JComboBox intCombo;
	JFormattedTextField w_datumpr;
	JComboBox srcCombo;
	Tpartner_Combo Csifpartp;
	JFormattedTextField w_konto;
	Tkonto_ComboSk    Ckonto;
	/**
	 * Holds excluded accounts as the display strings GetNazkon builds; Ok keeps only the first six
	 * characters of each entry.
	 */
	DefaultListModel klistModel;   
	JList klist;      
	JScrollPane kpane;
	JButton wkplus;
	JButton wkminus;
	JFormattedTextField w_sifpartp; 
	JFormattedTextField w_nazivp; 
	JFormattedTextField w_mjestop; 
	JFormattedTextField w_ulicap; 
	JFormattedTextField w_kbrp; 
	JFormattedTextField w_emailp; 
	JFormattedTextField w_oibp; 
	JFormattedTextField w_ime; 
	JFormattedTextField w_prezime; 
	JFormattedTextField w_telefon; 
	JFormattedTextField w_fax; 
	JFormattedTextField w_email; 
	JLabel l_konta, l_sifpartp, l_nazivp, l_mjestop, l_ulicap, l_kbrp
	, l_emailp, l_oibp, l_ime, l_prezime, l_telefon, l_fax, l_email;
	Vp07p15 frame;
	/**
	 * OIB that goes into the default file name; at start it is the stored value for the stored
	 * partner, later the padded value from CitajPartnera, and typing in w_oibp does not change it.
	 */
	String mb="";
	int i_godina=0;
	/**
	 * Partner code whose data was last loaded; CitajPartnera skips its query when the code is
	 * unchanged, so hand edits to the loaded fields survive leaving the code field again.
	 */
	int i_sifpartp=0;
	
	private JProgressBar progressBar;
	private ProgressBean progressBean;

	/**
	 * Set true when the bean sends "records" and false on "inserted" or "greska"; while true,
	 * Izlaz cancels the bean instead of closing the form.
	 */
	boolean working=false;
	/**
	 * Kept as a field because propertyChange re-enables it after a run.
	 */
	final javax.swing.JButton wok = new javax.swing.JButton("Ok"); 
	
	public Vp07p15(final ProgressBean progress, String args[]) throws Exception  {
		super.setTitle("OPZ-STAT-1 obrazac");

		frame = this;
		progressBean = progress;
		// args must hold at least seven entries; otherwise this throws
		// ArrayIndexOutOfBoundsException before any control is built.
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		i_godina     = Fun.Str2Int(p_godina);

		// From here on, the bean's events reach propertyChange; the bean itself is started only
		// from the Ok handler.
		progressBean.addPropertyChangeListener(this);
		
	    // A failure here is only printed, and construction still goes on to the lookups below.
	    try {
	    	IniXml.IniXml();
		  } catch (Exception ep) {ep.printStackTrace();}
	    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser             = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
	    dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    con = IniXml.getConnection();

	    // Closing cancels any running bean before disposing; Izlaz closes by dispatching
	    // WINDOW_CLOSING, so it also ends up here.
	    this.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e)  {
	          progressBean.cancel(); 
	          dispose();
	      }
	    });
		// "#####0" prints whole numbers with no grouping and no fraction digits.
		DecimalFormat   konto = new DecimalFormat("#####0");
		DecimalFormat     f_n6 = new DecimalFormat("#####0");
		// These stay null if a mask fails to parse, and the fields below are then built with a
		// null formatter.
		MaskFormatter   f_ime = null;;
		MaskFormatter   f_prezime = null;;
		MaskFormatter   f_telefon = null;;
		MaskFormatter   f_fax = null;;
		MaskFormatter   f_email = null;;
		try {
			// '*' in a MaskFormatter mask accepts any character, so first and last name take up to
			// 20 characters; the space placeholder pads unfilled positions, which is why every
			// read of these fields calls trim().
			f_ime = new MaskFormatter("********************");
			f_ime.setPlaceholderCharacter(' '); 
			f_prezime = new MaskFormatter("********************");
			f_prezime.setPlaceholderCharacter(' '); 
			// The telephone mask accepts only digits and spaces. The fax field has its own
			// formatter with the same mask.
			f_telefon = new MaskFormatter("+***(**)********");
			f_telefon.setValidCharacters(" 0123456789");
			f_telefon.setPlaceholderCharacter(' '); 
			f_fax = new MaskFormatter("+***(**)********");
			f_fax.setValidCharacters(" 0123456789");
			f_fax.setPlaceholderCharacter(' '); 
			f_email = new MaskFormatter("****************************************");
			f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			f_email.setPlaceholderCharacter(' '); 
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		// Two reporting dates for year N: index 0 is 31.12. of N-1 and index 1 is 31.12. of N. For
		// p_godina "2016" they are "31.12.2015" and "31.12.2016". Ok sends the first ten
		// characters and uses index+1 in the file name.
		intCombo = new JComboBox();
		intCombo.addItem("31.12."+Integer.toString(i_godina-1));
		intCombo.addItem("31.12."+Integer.toString(i_godina));
		// Datumska masica 
		w_datumpr = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Defaults to today in the configured dateFormat; Ok sends the field's text as it stands.
		w_datumpr.setValue(new java.util.Date());

		srcCombo = new JComboBox();
		// Ok maps index 0 to "0" and any other index to "1".
		srcCombo.addItem("Saldakonti kupaca");
		srcCombo.addItem("Knjiga IRA");
		
		// Unos konta
        w_konto  = new JFormattedTextField(konto);
        // Starts at 0; the account combo below is given this field, and + reads its text.
        w_konto.setValue(new Integer(0));
        Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
		wkplus = new JButton("+");
		wkminus = new JButton("-");
        klistModel = new DefaultListModel();
        klist = new JList(klistModel);
        kpane = new JScrollPane(klist);
		JLabel l_konto      = new JLabel("Izuzeta konta"); l_konto.setLabelFor(w_konto);

		// Podnositelj
		w_sifpartp = new JFormattedTextField(f_n6);
		w_nazivp   = new JFormattedTextField();
		w_mjestop  = new JFormattedTextField();
		w_ulicap   = new JFormattedTextField();
		w_kbrp     = new JFormattedTextField();
		w_emailp   = new JFormattedTextField();
		w_oibp     = new JFormattedTextField();
		// Sastavio
		w_ime      = new JFormattedTextField(f_ime);
		w_prezime  = new JFormattedTextField(f_prezime);
		w_telefon  = new JFormattedTextField(f_telefon);
		w_fax      = new JFormattedTextField(f_fax);
		w_email    = new JFormattedTextField();
		// Combo za sifrarnike
		Csifpartp = new Tpartner_Combo(w_sifpartp, 15, p_poduzece);
		// Progress bar
	    progressBar = new JProgressBar();
	    progressBar.setValue(0);
	    progressBar.setStringPainted(true);
		// Ostalo
		intCombo.setSelectedIndex(0);
		srcCombo.setSelectedIndex(0);
		
		
		// The submitter code is stored under a plain key, while its name, address, e-mail and OIB
		// use keys prefixed with that code (for code 1234, "1234:NAZIVP"). Each partner therefore
		// keeps its own saved details. The compiler's SAS* values are shared across partners.
		int sifpart = Fun.Str2Int(Fun.getUserProp(this.con, p_operater, w_prghelp, "SIFPARTP").trim());
		i_sifpartp = sifpart;
		w_sifpartp.setValue(new Integer(sifpart));
		w_nazivp.setValue(new String(Fun.getUserProp(this.con, p_operater, w_prghelp, sifpart+":NAZIVP").trim()));
		w_mjestop.setValue(new String(Fun.getUserProp(this.con, p_operater, w_prghelp, sifpart+":MJESTOP").trim()));
		w_ulicap.setValue(new String(Fun.getUserProp(this.con, p_operater, w_prghelp, sifpart+":ULICAP").trim()));
		w_kbrp.setValue(new String(Fun.getUserProp(this.con, p_operater, w_prghelp, sifpart+":KBRP").trim()));
		w_emailp.setValue(new String(Fun.getUserProp(this.con, p_operater, w_prghelp, sifpart+":EMAILP").trim()));
		// Taken as stored, without the 11-character padding that CitajPartnera applies.
		mb = Fun.getUserProp(this.con, p_operater, w_prghelp, sifpart+":OIBP").trim();
		w_oibp.setValue(new String(mb));
		w_ime.setValue(new String(Fun.getUserProp(this.con, p_operater, w_prghelp, "SASIME").trim()));
		w_prezime.setValue(new String(Fun.getUserProp(this.con, p_operater, w_prghelp, "SASPREZIME").trim()));
		w_telefon.setValue(new String(Fun.getUserProp(this.con, p_operater, w_prghelp, "SASTELEFON").trim()));
		w_fax.setValue(new String(Fun.getUserProp(this.con, p_operater, w_prghelp, "SASFAX").trim()));
		w_email.setValue(new String(Fun.getUserProp(this.con, p_operater, w_prghelp, "SASEMAIL").trim()));
		
		// Konta se vracaju kao niz razdvojen zarezima
		String kontas = Fun.getUserProp(this.con, p_operater, w_prghelp, "KONTAS").trim();
		// Each token is trimmed and resolved through GetNazkon. The first token that resolves to
		// "" (not numeric, not found, or the query failed) or repeats an entry beeps and ends the
		// loop, so later tokens are dropped. Each insert lands after the current selection and
		// becomes selected, which keeps the stored order: "120000, 121000" goes to index 0 and
		// then 1. An empty KONTAS gives no tokens and an empty list.
		String res = "";
		StringTokenizer tk = new StringTokenizer(kontas, ",");
		while (tk.hasMoreTokens()) {
			res = tk.nextToken().trim();
			res = GetNazkon(p_poduzece, res);
			if (res.equals("") || res.equals("0") || alreadyInList(klistModel, res)) {
				Toolkit.getDefaultToolkit().beep();
				break;
			}
			int index = klist.getSelectedIndex();
			if (index == -1) {
				index = 0;
			} else {
				index++;
			}
			klistModel.insertElementAt(res, index);
			klist.setSelectedIndex(index);
			klist.ensureIndexIsVisible(index);
		}
		
		// Labels
		JLabel l_interval   = new JLabel("Dospjela, a nenaplaćena potraživanja na dan");
		JLabel l_datumpr    = new JLabel("Datum predaje obrasca");
		JLabel l_izvor      = new JLabel("Uplate se unose u");
		l_sifpartp  = new JLabel("Šifra podnositelja"); 
		l_nazivp    = new JLabel("Naziv/ime i prezime"); 
		l_mjestop   = new JLabel("Mjesto"); 
		l_ulicap    = new JLabel("Ulica"); 
		l_kbrp      = new JLabel("Kućni broj"); 
		l_emailp    = new JLabel("E-mail"); 
		l_oibp      = new JLabel("OIB"); 
		l_ime       = new JLabel("Ime"); 
		l_prezime   = new JLabel("Prezime"); 
		l_telefon   = new JLabel("Telefon"); 
		l_fax       = new JLabel("Fax"); 
		l_email     = new JLabel("E-mail"); 
		// Ties each label to its field, so the label's mnemonic or accessibility text refers to
		// that control.
		l_interval.setLabelFor(this.intCombo);
		l_izvor.setLabelFor(this.srcCombo);
		l_sifpartp.setLabelFor(this.w_sifpartp);
		l_nazivp.setLabelFor(this.w_nazivp);
		l_mjestop.setLabelFor(this.w_mjestop);
		l_ulicap.setLabelFor(this.w_ulicap);
		l_kbrp.setLabelFor(this.w_kbrp);
		l_emailp.setLabelFor(this.w_emailp);
		l_oibp.setLabelFor(this.w_oibp);
		l_ime.setLabelFor(this.w_ime);
		l_prezime.setLabelFor(this.w_prezime);
		l_telefon.setLabelFor(this.w_telefon);
		l_fax.setLabelFor(this.w_fax);
		l_email.setLabelFor(this.w_email);
		// Tips	
		intCombo.setToolTipText("Razdoblje za koje podnosimo izvješće");
		w_datumpr.setToolTipText("Datum do kojeg se nisu naplatili računi");
		srcCombo.setToolTipText("Modul u kojem zatvaramo stavke (unosimo uplate).");
		w_konto.setToolTipText("Izuzeta konta");
		wkplus.setToolTipText("Dodaj konto");
		wkminus.setToolTipText("Obriši konto");
		w_sifpartp.setToolTipText("Šifra podnositelja");
		w_nazivp.setToolTipText("Naziv/ime i prezime");
		w_mjestop.setToolTipText("Mjesto");
		w_ulicap.setToolTipText("Ulica");
		w_kbrp.setToolTipText("Kućni broj");
		w_emailp.setToolTipText("E-mail");
		w_oibp.setToolTipText("OIB poreznog obveznika");
		w_ime.setToolTipText(Fun.Convert("Ime kontakt osobe"));
		w_prezime.setToolTipText(Fun.Convert("Prezime kontakt osobe"));
		w_telefon.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_fax.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_email.setToolTipText(Fun.Convert("E-mail kontakt osobe"));
		// Velicine
		w_datumpr.setColumns(8);
		w_konto.setColumns(6);
		w_sifpartp.setColumns(6);
		w_nazivp.setColumns(30);
		w_mjestop.setColumns(30);
		w_ulicap.setColumns(30);
		w_kbrp.setColumns(10);
		w_emailp.setColumns(30);
		w_ime.setColumns(30);
		w_prezime.setColumns(30);
		w_telefon.setColumns(30);
		w_fax.setColumns(30);
		w_email.setColumns(30);
		
		javax.swing.JPanel textControlsPane = new javax.swing.JPanel();
		javax.swing.JButton wizlaz = new javax.swing.JButton("Izlaz");
		javax.swing.JButton whelp  = new javax.swing.JButton("Pomoć"); 

		wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
		wizlaz.setMnemonic(java.awt.event.KeyEvent.VK_I);
		whelp.setMnemonic(java.awt.event.KeyEvent.VK_P);
		
		JPanel por = new JPanel(); 
		por.setLayout(new GridLayout());
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		por.add(poruka);
		por.setPreferredSize(new java.awt.Dimension(440, 20));

		JPanel ppodnositelj = new JPanel();
		JPanel psastavio = new JPanel();
		
		ppodnositelj.setBorder(new TitledBorder(null,
				"Podnositelj izvješća",
				TitledBorder.LEFT,
				TitledBorder.TOP));
		psastavio.setBorder(new TitledBorder(null,
				"Izvješće sastavio",
				TitledBorder.LEFT,
				TitledBorder.TOP));
		
		// The names in these rules are the names passed to textControlsPane.add below, so renaming
		// a component means changing both. Each rule pins an edge or centre to another component
		// or to the form, with a pixel offset. The top block chains downward from l_interval to
		// kpane. The bottom block is anchored upward: wok sits 8 pixels above the form bottom, por
		// above the buttons, and progressBar above por. psastavio stretches between ppodnositelj
		// and progressBar.
		String constraints[] = {
			"l_interval.top=form.top+20",
			"l_interval.left=form.left+20",
			"intCombo.vcenter=l_interval.vcenter",
			"intCombo.left=l_interval.right+8",
			"intCombo.right=form.right-20",
			"l_datumpr.top=l_interval.bottom+12",
			"l_datumpr.left=l_interval.left",
			"w_datumpr.vcenter=l_datumpr.vcenter",
			"w_datumpr.left=intCombo.left",
			"l_izvor.top=l_datumpr.bottom+12",
			"l_izvor.left=l_interval.left",
			"srcCombo.vcenter=l_izvor.vcenter",
			"srcCombo.left=l_izvor.right+8",
			"srcCombo.right=form.right-20",
			"l_konto.top=l_izvor.bottom+12",
			"l_konto.left=l_izvor.left",
			"w_konto.vcenter=l_konto.vcenter",
			"w_konto.left=srcCombo.left",
			"Ckonto.vcenter=l_konto.vcenter",
			"Ckonto.left=w_konto.right+8",
			"Ckonto.right=wkplus.left-16",
			"wkminus.right=ppodnositelj.right",
			"wkminus.vcenter=Ckonto.vcenter",
			"wkplus.right=wkminus.left-4",
			"wkplus.vcenter=Ckonto.vcenter",
			"kpane.top=l_konto.bottom+12",
			"kpane.left=l_konto.left",
			"kpane.right=wkminus.right",
			"kpane.bottom=kpane.top+80",
			"ppodnositelj.top=kpane.bottom+12",
			"ppodnositelj.left=form.left+10",
			"ppodnositelj.right=form.right-10",
			"ppodnositelj.bottom=ppodnositelj.top+200",
			"psastavio.top=ppodnositelj.bottom+10",
			"psastavio.left=form.left+10",
			"psastavio.right=form.right-10",
			"psastavio.bottom=progressBar.top-10",
			"progressBar.left=psastavio.left",
			"progressBar.right=psastavio.right",
			"progressBar.bottom=por.top-10",
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-20",
			"wizlaz.bottom=wok.bottom",
			"wizlaz.top=wok.top",
			"wizlaz.left=wok.right+4",
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4"};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// Preferred size of 640x800, while setSize at the end gives the frame 640x720.
		textControlsPane.setPreferredSize(new java.awt.Dimension(640, 800));

		// w_sifpartp takes its left edge from w_nazivp, which sits 8 pixels right of the name
		// label; the other submitter fields take their left edge from w_sifpartp, so all of them
		// line up in one column.
		String conpod[] = {
			"l_sifpartp.top=form.top+8",
			"l_sifpartp.left=form.left+8",
			"w_sifpartp.vcenter=l_sifpartp.vcenter",
			"w_sifpartp.left=w_nazivp.left",
			"Csifpartp.vcenter=l_sifpartp.vcenter",
			"Csifpartp.left=w_sifpartp.right+8",
			"Csifpartp.right=form.right-8",
			"l_nazivp.top=l_sifpartp.bottom+8",
			"l_nazivp.left=l_sifpartp.left",
			"w_nazivp.vcenter=l_nazivp.vcenter",
			"w_nazivp.left=l_nazivp.right+8",
			"w_nazivp.right=form.right-8",
			"l_mjestop.top=l_nazivp.bottom+8",
			"l_mjestop.left=l_sifpartp.left",
			"w_mjestop.vcenter=l_mjestop.vcenter",
			"w_mjestop.left=w_sifpartp.left",
			"w_mjestop.right=form.right-8",
			"l_ulicap.top=l_mjestop.bottom+8",
			"l_ulicap.left=l_sifpartp.left",
			"w_ulicap.vcenter=l_ulicap.vcenter",
			"w_ulicap.left=w_sifpartp.left",
			"w_ulicap.right=form.right-8",
			"l_kbrp.top=l_ulicap.bottom+8",
			"l_kbrp.left=l_sifpartp.left",
			"w_kbrp.vcenter=l_kbrp.vcenter",
			"w_kbrp.left=w_sifpartp.left",
			"l_emailp.top=l_kbrp.bottom+8",
			"l_emailp.left=l_sifpartp.left",
			"w_emailp.vcenter=l_emailp.vcenter",
			"w_emailp.left=w_sifpartp.left",
			"w_emailp.right=form.right-8",
			"l_oibp.top=l_emailp.bottom+8",
			"l_oibp.left=l_sifpartp.left",
			"w_oibp.vcenter=l_oibp.vcenter",
			"w_oibp.left=w_sifpartp.left",
			"w_oibp.right=form.right-8"};
		
		XmFormLayout mfpodnositelj = new XmFormLayout(conpod);
		mfpodnositelj.setDebug(false);
		ppodnositelj.setLayout(mfpodnositelj);

		// w_ime takes its left edge from w_telefon, which follows the Telefon label; the other
		// fields copy w_ime's left and right edges.
		String consastavio[] = {
			"l_ime.top=form.top+8",
			"l_ime.left=form.left+8",
			"w_ime.vcenter=l_ime.vcenter",
			"w_ime.left=w_telefon.left",
			"w_ime.right=form.right-8",
			"l_prezime.top=l_ime.bottom+8",
			"l_prezime.left=l_ime.left",
			"w_prezime.vcenter=l_prezime.vcenter",
			"w_prezime.left=w_ime.left",
			"w_prezime.right=w_ime.right",
			"l_telefon.top=l_prezime.bottom+8",
			"l_telefon.left=l_ime.left",
			"w_telefon.vcenter=l_telefon.vcenter",
			"w_telefon.left=l_telefon.right+8",
			"w_telefon.right=w_ime.right",
			"l_fax.top=l_telefon.bottom+8",
			"l_fax.left=l_ime.left",
			"w_fax.vcenter=l_fax.vcenter",
			"w_fax.left=w_ime.left",
			"w_fax.right=w_ime.right",
			"l_email.top=l_fax.bottom+10",
			"l_email.left=l_ime.left",
			"w_email.vcenter=l_email.vcenter",
			"w_email.left=w_ime.left",
			"w_email.right=w_ime.right"};
		
		XmFormLayout mfsastavio = new XmFormLayout(consastavio);
		mfsastavio.setDebug(false);
		psastavio.setLayout(mfsastavio);

		textControlsPane.add("l_interval", l_interval);
		textControlsPane.add("intCombo", intCombo);
		textControlsPane.add("l_datumpr", l_datumpr);
		textControlsPane.add("w_datumpr", w_datumpr);
		textControlsPane.add("l_izvor", l_izvor);
		textControlsPane.add("srcCombo", srcCombo);
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("wkplus", wkplus);
		textControlsPane.add("wkminus", wkminus);
		textControlsPane.add("kpane", kpane);
		textControlsPane.add("ppodnositelj", ppodnositelj);
		textControlsPane.add("psastavio", psastavio);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		ppodnositelj.add("l_sifpartp", l_sifpartp);
		ppodnositelj.add("l_nazivp", l_nazivp);
		ppodnositelj.add("l_mjestop", l_mjestop);
		ppodnositelj.add("l_ulicap", l_ulicap);
		ppodnositelj.add("l_kbrp", l_kbrp);
		ppodnositelj.add("l_emailp", l_emailp);
		ppodnositelj.add("l_oibp", l_oibp);
		ppodnositelj.add("w_sifpartp", w_sifpartp);
		ppodnositelj.add("w_nazivp", w_nazivp);
		ppodnositelj.add("w_mjestop", w_mjestop);
		ppodnositelj.add("w_ulicap", w_ulicap);
		ppodnositelj.add("w_kbrp", w_kbrp);
		ppodnositelj.add("w_emailp", w_emailp);
		ppodnositelj.add("w_oibp", w_oibp);
		ppodnositelj.add("Csifpartp", Csifpartp);
		
		psastavio.add("l_ime", l_ime);
		psastavio.add("w_ime", w_ime);
		psastavio.add("l_prezime", l_prezime);
		psastavio.add("w_prezime", w_prezime);
		psastavio.add("l_telefon", l_telefon);
		psastavio.add("w_telefon", w_telefon);
		psastavio.add("l_fax", l_fax);
		psastavio.add("w_fax", w_fax);
		psastavio.add("l_email", l_email);
		psastavio.add("w_email", w_email);
		
		//Listeners
		// *********
		w_sifpartp.addFocusListener(new FocusListener () {
			public void focusGained(FocusEvent e) {
			}
			public void focusLost(FocusEvent e) {
			CitajPartnera();
			}
		});
		
		((JFormattedTextField) Csifpartp.getComponent(0)).addFocusListener(new FocusListener () {
			public void focusGained(FocusEvent e) {
			}
			public void focusLost(FocusEvent e) {
			CitajPartnera();
			}
		});

		// + resolves the typed number through GetNazkon. It rejects "", "0" or an entry already in
		// the list with a beep and returns focus to the account combo. As in the constructor's
		// loop, the new entry goes right after the current selection, or at index 0 when nothing
		// is selected, and then becomes the selection.
		wkplus.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
				String konto = w_konto.getText();
				konto = GetNazkon(p_poduzece, konto);
				if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
					Toolkit.getDefaultToolkit().beep();
				    Ckonto.requestFocusInWindow();
					return;
				}
				int index = klist.getSelectedIndex();
				if (index == -1) {
					index = 0;
				} else {
					index++;
				}

				klistModel.insertElementAt(konto, index);
				
				wkminus.setEnabled(true);
				//re-focus combo
		        Ckonto.requestFocusInWindow();

		        //Select the new item and make it visible.
		        klist.setSelectedIndex(index);
		        klist.ensureIndexIsVisible(index);
		    }
		});
		
		// - removes the selected entry and does nothing when nothing is selected. It then
		// reselects the same index, or the one before it when the last entry was removed: removing
		// index 2 of 3 entries selects index 1. An emptied list disables the button.
		wkminus.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        int index = klist.getSelectedIndex();
		        if (index == -1) {return;}
		        klistModel.remove(index);

		        int size = klistModel.getSize();

		        if (size == 0) { //Nobody's left, disable firing.
		        	wkminus.setEnabled(false);
		        } else { //Select an index.
		            if (index == klistModel.getSize()) {
		                //removed item in last position
		                index--;
		            }
		            klist.setSelectedIndex(index);
		            klist.ensureIndexIsVisible(index);
		        }
		    }
		});

        wok.addActionListener(new java.awt.event.ActionListener() { 
		   public void actionPerformed(java.awt.event.ActionEvent e) {
			// 28 slots for the bean: 0-5 context from args, 6 operator, 7 output path, 8 reporting
			// date, 9 source, 10-16 submitter, 17-21 compiler, 22 excluded accounts, 23 submission
			// date. Slots 24-27 stay empty.
			String par[]={"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};  
			par[0] = p_poduzece;                                                               
			par[1] = p_nivo;                                                                   
			par[2] = p_skladiste;                                                               
			par[3] = p_trgovina;                                                                   
			par[4] = p_godina;                                                                 
			par[5] = p_status;                                                                 
			par[6] = "Vp07p15_1";
	       
			try {
				poruka.setText("");
				par[6] = p_operater;
				// Razdoblje
				par[8] = intCombo.getSelectedItem().toString().substring(0,10);
				// Izvor
				if (srcCombo.getSelectedIndex() == 0) {
					par[9] = "0";
				} else {
					par[9] = "1";
				}
				// Podnositelj
				par[10] = w_sifpartp.getText().trim();
				par[11] = w_nazivp.getText().trim();
				par[12] = w_mjestop.getText().trim();
				par[13] = w_ulicap.getText().trim();
				par[14] = w_kbrp.getText().trim();
				par[15] = w_emailp.getText().trim();
				par[16] = w_oibp.getText().trim();
				// Ispunjavaoc
				par[17] = w_ime.getText().trim();
				par[18] = w_prezime.getText().trim();
				par[19] = w_telefon.getText().trim();
				par[20] = w_fax.getText().trim();
				par[21] = w_email.getText().trim();
				// Konta
				String kontas = "";
				// Entries whose first six characters are "120000" and "121000" give "120000,
				// 121000". The same string is stored as KONTAS and split on commas when the form
				// next opens. An entry shorter than six characters makes substring throw, which
				// lands in the catch below.
				for (int i = 0; i < klistModel.getSize(); i++) {
					if (i > 0 )  kontas = kontas + ", ";
					kontas = kontas + klistModel.get(i).toString().substring(0,6);
		        }
				par[22] = kontas;
				
				// Kontrole obaveznost polja
				poruka.setForeground(Color.red);
				// Podnositelj
				if (!Fun.ctrl_Unos_Ob(poruka, w_sifpartp, l_sifpartp, 6)) return;
				if (!Fun.ctrl_Unos_Ob(poruka, w_nazivp, l_nazivp)) return;
				if (!Fun.ctrl_Unos_Ob(poruka, w_mjestop, l_mjestop)) return;
				if (!Fun.ctrl_Unos_Ob(poruka, w_ulicap, l_ulicap)) return;
				if (!Fun.ctrl_Unos_Ob(poruka, w_kbrp, l_kbrp)) return;
				if (!Fun.ctrl_Unos_Ob(poruka, w_emailp, l_emailp)) return;
				if (!Fun.ctrl_Unos_Ob(poruka, w_oibp, l_oibp)) return;
				if (!Fun.ctrl_Unos_Ob(poruka, w_ime, l_ime)) return;
				if (!Fun.ctrl_Unos_Ob(poruka, w_prezime, l_prezime)) return;
				if (!Fun.ctrl_Unos_Ob(poruka, w_telefon, l_telefon)) return;
				if (!Fun.ctrl_Unos_Ob(poruka, w_email, l_email)) return;
				if (!(par[21].indexOf('@') >= 0 && par[21].indexOf('.', par[21].indexOf('@')) >= 0)) {
					w_email.requestFocus();
					poruka.setText("E-mail adresa ne izgleda ispravno");
					return;
				}
				
				// Spremanje unesenih vrijednosti za sljedeci put
				int sifpart = Fun.Str2Int(par[10]);
			    Fun.setUserProp(con, p_operater, w_prghelp, "SIFPARTP", sifpart+"");
			    Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":NAZIVP", w_nazivp.getText().trim());   
			    Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":MJESTOP", w_mjestop.getText().trim());   
			    Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":ULICAP", w_ulicap.getText().trim());   
			    Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":KBRP", w_kbrp.getText().trim());   
			    Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":EMAILP", w_emailp.getText().trim());   
			    Fun.setUserProp(con, p_operater, w_prghelp, sifpart+":OIBP", w_oibp.getText().trim());   
			    Fun.setUserProp(con, p_operater, w_prghelp, "SASIME", w_ime.getText().trim());   
			    Fun.setUserProp(con, p_operater, w_prghelp, "SASPREZIME", w_prezime.getText().trim());   
			    Fun.setUserProp(con, p_operater, w_prghelp, "SASTELEFON", w_telefon.getText().trim());   
			    Fun.setUserProp(con, p_operater, w_prghelp, "SASFAX", w_fax.getText().trim());   
			    Fun.setUserProp(con, p_operater, w_prghelp, "SASEMAIL", w_email.getText().trim());   
			    Fun.setUserProp(con, p_operater, w_prghelp, "KONTAS", par[22]);   
										
	            String outFile = "";                                                                                  
	            // With mb "00000000123" and the second date selected, this gives
	            // "OPZ_00000000123_2.xml".
	            String outtmpl = "OPZ_"+mb+"_"+(intCombo.getSelectedIndex()+1)+".xml";
	            // Climbs the parents of w_sifpartp to the first Frame, which becomes the owner of
	            // the dialog.
	            Object fr=w_sifpartp;
	            while (fr!=null && !(fr instanceof Frame))
	            fr=((Component)fr).getParent();
	            FileDialog saveFile = new FileDialog((Frame)fr,"Zapis OPZ-STAT-1 u XML datoteku",FileDialog.SAVE);  
	            // Starts in the last directory used, or in user.home when none is stored.
	            String defdir = Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
	            if (defdir.compareTo("")==0 ) defdir = System.getProperty("user.home");
	            saveFile.setDirectory(defdir);
	            saveFile.setFile(outtmpl);
	            saveFile.setFilenameFilter(new FilenameFilter() {                                                   
	            	public boolean accept(File dir,String name) { 
	            		return (name.toLowerCase().endsWith(".xml"));
	            	} 
	            }); 

	            // FileDialog is modal, so setVisible(true) returns once the user closes it.
	            // getFile is null on cancel, which leaves the form as it was with Ok still
	            // enabled.
	            saveFile.setVisible(true);
	            saveFile.setVisible(false);

	            if (saveFile.getFile()==null) return;
	            outFile = saveFile.getDirectory()+saveFile.getFile(); 
	            // The chosen directory becomes the default for the next run.
	            Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());
	            par[7] = outFile;
				par[23] = w_datumpr.getText().trim();

				// Ok stays disabled during the run; only the "inserted" or "greska" events
				// re-enable it.
				progressBar.setValue(0);
				wok.setEnabled(false);
				progressBean.start(par);
			} catch (Exception ep) {
				ep.printStackTrace();
				Fun.ErrDialog(null,ep.getMessage());
			} 
		  }
		});
        wizlaz.addActionListener(new java.awt.event.ActionListener() { 
		  public void actionPerformed(java.awt.event.ActionEvent e) {
			  // While the bean is working, the first press cancels it and clears the flag, so a
			  // second press closes the form. Closing hides the frame and later dispatches
			  // WINDOW_CLOSING on the event thread, which runs the window listener: cancel, then
			  // dispose.
			  if (working) {
				  progressBean.cancel(); 
				  working = false;
			  } else {
				  javax.swing.SwingUtilities.invokeLater(new Runnable() {
					  public void run() {
						  frame.setVisible(false); 
						  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));  
					  }
				  });
			  }
		  }
		});
        whelp.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) { 
	        	  try {
	        		  	// Passes the help PDF path, built from helpDirectory and the program key,
	        		  	// as a one-element array; failures are only printed.
	        		  	String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };          
	        		  	Fun.run(ppp);
	        	  } catch (Exception ex) {
		        	  ex.printStackTrace();
	        	  }				          
            } 
        });

		setContentPane(textControlsPane);
		setSize(new java.awt.Dimension(640, 720));
	    Fun.center(this);
	    
	    // For years before 2016, Ok stays disabled and a red message explains why; the other
	    // controls remain usable.
	    if (i_godina < 2016) {
	    	wok.setEnabled(false);
	    	poruka.setForeground(Color.red);
	    	poruka.setText("OPZ se predaje tek od 2016-e godine");
	    }
	}

	/**
	 * Handles the bean's events. "records" sets the bar maximum and marks the form working, and
	 * "value" moves the bar. "inserted" shows the final count as Padez text, clears working and
	 * re-enables Ok through invokeLater. "greska" shows its text in red and re-enables Ok at once,
	 * and "list" is ignored. Numeric events must carry a Long, or the cast throws
	 * ClassCastException; each long is narrowed to int for the bar.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
	    Assert.isEDT();
	    String evname = evt.getPropertyName();
	    if ("records".equals(evname)) {
		      long rec = (Long)evt.getNewValue();
		      progressBar.setMaximum((int)rec);
		      working=true;
	    }

	    if ("value".equals(evname)) {
		      long status = (Long)evt.getNewValue();
		      progressBar.setValue((int)status);
	    }
	    
	    if ("inserted".equals(evname)) {
		      long ins = (Long)evt.getNewValue();
		      progressBar.setValue((int)ins);
		      poruka.setForeground(Color.green.darker());
		      poruka.setText(Fun.Convert(Padez((int)ins)));
		      working=false;
		        javax.swing.SwingUtilities.invokeLater(new Runnable() {
		            public void run() {
		                wok.setEnabled(true);
		            }
		        });
	    }
	    if ("list".equals(evname)) {
	    }
		if ("greska".equals(evname)) {                                                            
		      String opis = ((String)evt.getNewValue()).toString();
		      poruka.setForeground(Color.red);
		      poruka.setText(opis);
		      working=false;
		      wok.setEnabled(true);
		}
	 }
	
	/**
	 * Chooses one of three message forms from the count. A count ending in 2, 3 or 4 takes the
	 * first form, unless it is 12 to 14. A count ending in 1 takes the second, unless it is 11.
	 * Every other count takes the third. Traced: 22 gives the first, 13 the third, 21 the second,
	 * 111 the second (only 11 itself is excluded), and 5 or 0 the third. The caller passes the
	 * result through Fun.Convert.
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta%10;
	    if ((mod==2||mod==3||mod==4) && ((sta<12)||(sta>14))) {
	       res = "Obra|ene "+sta+" fakture.";
	       } else {
	       if (mod==1 && sta!=11) {
	          res = "Obra|ena "+sta+" faktura.";
	          } else {
	          res = "Obra|eno "+sta+" faktura.";
	          }
	       }
	    return res;
	}
	
	/**
	 * Compares whole entry strings, so the same account number only counts as a duplicate when
	 * GetNazkon built an identical entry for it.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
        return listModel.contains(name);
    }
	
	/**
	 * Turns an account number into "number - name" for the given company, looking only at tkonto
	 * rows with kupdob 'K'. It returns "" for null or non-digit input (" 1200 " passes after trim,
	 * "12a" and "" do not), when no row matches, or when the query throws, in which case the trace
	 * and message are printed. Only the first row is used, and RFormat formats the number.
	 */
	private String GetNazkon(String poduzece, String konto) {
		String  res   = "";
		
		// Konto mora biti broj, inace se ne trazi
		if (konto == null || !konto.trim().matches("[0-9]+")) {
			return res;
		}
		try {
			String sql  = "select konto, nazivk "
			 + "  from tkonto "
			+ " where poduzece = "+poduzece
			+ "   and konto    = "+konto
			+ "   and kupdob   = 'K'";
			 
			Statement   stmt_read	  = con.createStatement();
			ResultSet   rs			  = stmt_read.executeQuery(sql);

			if (rs.next()){
				long sifra = Fun.myGetLong(rs, "konto"); 
				String naz1 = Fun.myGetString(rs, "nazivk").trim();
				res = RFormat.RFormat(sifra, 0, 6)+" - "+naz1;
			}
			rs.close();
			stmt_read.close();
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}
	
	/**
	 * Loads the submitter details for the code in w_sifpartp from tpartner, left-joined to tmjesto
	 * for the place name, so a partner without a place still matches. On a match it overwrites
	 * name, place, street, e-mail and OIB, sets the house number to "0", and updates i_sifpartp
	 * and mb. With no match, the fields and the cached code stay as they were. Errors are only
	 * printed.
	 */
	public void CitajPartnera() {
		try {
			int sifpart = Fun.Str2Int(w_sifpartp.getText().trim()); 
			if (i_sifpartp == sifpart) return;
			String sql  = "select "
			+ "       t1.nazpart1, "
			+ "       t1.ulpart, "
			+ "       t2.nazmje, "
			+ "       t1.email, "
			+ "       t1.oib "
			+ "  from tpartner t1 "
			+ " left join tmjesto t2 on "
			+ "           t2.sifmje=t1.sifmje " 
			+ " where "
			+ "       t1.poduzece = "+p_poduzece
			+ "   and t1.sifpart  = "+sifpart;
			 
			Statement   stmt_read	  = con.createStatement();
			ResultSet   rs			  = stmt_read.executeQuery(sql);

	    	if (rs.next()){
	    		w_nazivp.setValue(new String(Fun.myGetString(rs, "nazpart1").trim()));
				w_mjestop.setValue(new String(Fun.myGetString(rs, "nazmje").trim()));
				w_ulicap.setValue(new String(Fun.myGetString(rs, "ulpart").trim()));
				w_kbrp.setValue(new String("0"));
				w_emailp.setValue(new String(Fun.myGetString(rs, "email").trim()));
				w_oibp.setValue(new String(Fun.myGetString(rs, "oib").trim()));
				i_sifpartp = sifpart;
				mb = Fun.myGetString(rs, "oib").trim();
				// Left-pads the OIB with zeros to 11 characters: "123" becomes "00000000123", and
				// a longer value keeps only its last 11.
				mb = RFormat.StrRight("00000000000"+mb,11);
	    	}
	    	rs.close();
	    	stmt_read.close();
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * The Spin evaluator is set before the bean is wrapped; Spin.off returns a proxy so the bean's
	 * calls run off the event thread. Vp07p15_1 receives the same args as the form. Any startup
	 * error is printed and shown in a dialog.
	 */
	public static void main(String args[]) {
	    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Vp07p15 ppf=null;

	    try {
		    ProgressBean progressBean = new Vp07p15_1(args);
		    ppf = new Vp07p15((ProgressBean) Spin.off(progressBean) , args);
	    	ppf.setVisible(true);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    
	    	System.out.println("Error in main");
	    	Fun.ErrDialog(null,e.getMessage());
	    }
	  }
}
