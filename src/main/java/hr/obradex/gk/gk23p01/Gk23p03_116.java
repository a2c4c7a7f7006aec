/*
 * Builds a Swing parameter form for a plan listing, then hands every choice to Gk23p03_117 as one
 * string array. The constructor loads settings through IniXml, opens one JDBC connection and reads
 * the account-code length with read_chk before it builds the input fields. The account buttons
 * look up codes in tkontpl (GetNazkonto, NapuniInterval) and fill the account list. At print time,
 * rj_where and konto_where turn the lists or the from/to fields into SQL condition text. CSV
 * export reuses the print handler, with bcsv set only while that handler runs.
 */
package hr.obradex.gk.gk23p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Gk23p03_116 extends MyJFrame implements ActionListener {

	/**
	 * Names the help PDF opened from helpDirectory, and is also the key under which the export
	 * directory is stored per operator.
	 */
	String w_prghelp = "Gk23p03_116";

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String dateFormat = "";

	/**
	 * Opened once in the constructor and used by every query; closed when the window closes or
	 * when the exit button is pressed. If the driver or the connection fails it stays null, and
	 * later queries then fail into their catch blocks.
	 */
	Connection con;
	/**
	 * Combined with pdfDirectory in the constructor to form sNameOfPdf.
	 */
	String naziv_liste = "Ostvarenje_procjena_plana_";

	JFrame frame;

	/**
	 * Filled from args[0] to args[6] in this order and copied unchanged into par[0] to par[6].
	 * p_poduzece and p_godina are also concatenated into the SQL text of every account query.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0"; 
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	/**
	 * Status line shown above the buttons; it is static, so all instances of this frame share it.
	 */
	protected static JLabel poruka;

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;

	JFormattedTextField w_rjod;
	JFormattedTextField w_rjdo;

	JFormattedTextField w_kontood;
	JFormattedTextField w_kontodo;
	

	Torgjed_Combo Corgjedod;
	Torgjed_Combo Corgjeddo;
	Tkontpl_Combo Ckontood;
	Tkontpl_Combo Ckontodo;
	Tkontpl_Combo Csintod;
	Tkontpl_Combo Csintdo;

	/**
	 * Each list has a model of entry strings, a JList view, a scroll pane and plus/minus buttons.
	 * rj_where and konto_where read the models directly, and clear_all empties all five.
	 */
	DefaultListModel rjlistModel;
	JList rjlist;
	JScrollPane rjpane;
	JButton wrjplus;
	JButton wrjminus;

	DefaultListModel kontolistModel;
	JList kontolist;
	JScrollPane kontopane;
	JButton wkontoplus;
	JButton wkontominus;

	DefaultListModel sintlistModel;
	JList sintlist;
	JScrollPane sintpane;
	JButton wsintplus;
	JButton wsintminus;

	DefaultListModel grupalistModel;
	JList grupalist;
	JScrollPane grupapane;
	JButton wgrupaplus;
	JButton wgrupaminus;

	DefaultListModel klasalistModel;
	JList klasalist;
	JScrollPane klasapane;
	JButton wklasaplus;
	JButton wklasaminus;
	
	// 0 = 6-character account codes (padded with "00"), otherwise 8 characters
	public int 		w_konto8 = 0;					
	/**
	 * bcsv is true only while the export handler's doClick runs, so the print handler then puts
	 * outFile into par[18]; at all other times par[18] is empty.
	 */
	boolean bcsv = false;
	String outFile = "";
	
	JComboBox nivoCombo;
	JCheckBox skupna_lista;
	JCheckBox potpis_NO;

	/**
	 * Needs at least seven arguments, and args[4] must parse as an integer year because the
	 * default dates are built from it. The order is fixed: settings are loaded, then the
	 * connection is opened, then read_chk sets w_konto8 before the account masks are created.
	 */
	public Gk23p03_116(String[] args) throws ParseException {
		super.setTitle("Listanje ostvarenja/procjene plana");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// If loading the settings fails, the error is printed and the lookups below fall back
			// to their default values.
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
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			// Instantiates the driver class named in the settings so DriverManager can find it;
			// any failure is only printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// This listener only closes the connection; it does not dispose of the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Must run before the masks below, because the length of the account mask depends on
		// w_konto8.
		read_chk();
		
		// Create a formatted text field
		MaskFormatter f_konto = new MaskFormatter("********");
		// Each * in a MaskFormatter accepts any character, so the account fields take 8
		// characters, or 6 when w_konto8 is 0.
		if (w_konto8 == 0) {
			f_konto = new MaskFormatter("******");
		}

		// The pattern has no grouping separator, so values such as 9999 appear without separators
		// and rj_where can parse the field text directly.
		DecimalFormat f_rj = new DecimalFormat("###0");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_rjod = new JFormattedTextField(f_rj);
		w_rjdo = new JFormattedTextField(f_rj);
		w_kontood = new JFormattedTextField(f_konto);
		w_kontodo = new JFormattedTextField(f_konto);

		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// If the chosen year is the current year, the end date is today. Otherwise it is day 30 of
		// Calendar month 8, which is September because Calendar counts months from 0; the time of
		// day is kept from now.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		} else {
			ddo.set(Calendar.DAY_OF_MONTH, 30);
			ddo.set(Calendar.MONTH, 8);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		// The start date is always 1 January of the chosen year.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		// The defaults 1 and 9999 give rj_where a full unit range when the user changes nothing.
		w_rjod.setValue(new Integer(1));
		w_rjdo.setValue(new Integer(9999));

		w_kontood.setValue(new String(""));
		w_kontodo.setValue(new String(""));

		Corgjedod = new Torgjed_Combo(w_rjod, 15, p_poduzece, 50);
		Corgjeddo = new Torgjed_Combo(w_rjdo, 15, p_poduzece, 50);
		
		Ckontood = new Tkontpl_Combo(w_kontood, p_poduzece, p_godina, "2");
		Ckontodo = new Tkontpl_Combo(w_kontodo, p_poduzece, p_godina, "2");
		
		wrjplus = new JButton("+");
		wrjminus = new JButton("-");
		rjlistModel = new DefaultListModel();
		rjlist = new JList(rjlistModel);
		rjpane = new JScrollPane(rjlist);
		
		wkontoplus = new JButton("+");
		wkontominus = new JButton("-");
		kontolistModel = new DefaultListModel();
		kontolist = new JList(kontolistModel);
		kontopane = new JScrollPane(kontolist);
		
		wsintplus = new JButton("+");
		wsintminus = new JButton("-");
		sintlistModel = new DefaultListModel();
		sintlist = new JList(sintlistModel);
		sintpane = new JScrollPane(sintlist);
		
		wgrupaplus = new JButton("+");
		wgrupaminus = new JButton("-");
		grupalistModel = new DefaultListModel();
		grupalist = new JList(grupalistModel);
		grupapane = new JScrollPane(grupalist);

		wklasaplus = new JButton("+");
		wklasaminus = new JButton("-");
		klasalistModel = new DefaultListModel();
		klasalist = new JList(klasalistModel);
		klasapane = new JScrollPane(klasalist);
		
		// The combo shows levels 3 to 6, but the print handler sends the selected index rather
		// than the label. The default "4" is therefore passed as "1".
		nivoCombo = new JComboBox();
		nivoCombo.addItem("3");
		nivoCombo.addItem("4");
		nivoCombo.addItem("5");
		nivoCombo.addItem("6");
		nivoCombo.setSelectedIndex(1);

		skupna_lista = new JCheckBox();
		skupna_lista.setSelected(false);
		
		potpis_NO = new JCheckBox();
		potpis_NO.setSelected(false);
		
		JLabel l_nivo = new JLabel(Fun.Convert("Kontrola na nivou"));
		l_nivo.setLabelFor(nivoCombo);
				
		JLabel l_datumod = new JLabel(Fun.Convert("Datum od"));
		JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
		JLabel l_rjod = new JLabel(Fun.Convert("Od Rj"));
		JLabel l_rjdo = new JLabel(Fun.Convert("Do Rj"));
		JLabel l_kontood = new JLabel(Fun.Convert("Od konta"));
		JLabel l_kontodo = new JLabel(Fun.Convert("Do konta"));
		JLabel l_skupna = new JLabel(Fun.Convert("Skupna lista"));
		JLabel l_potpis = new JLabel(Fun.Convert("Potpis NO"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_rjod.setLabelFor(w_rjod);
		l_rjdo.setLabelFor(w_rjdo);
		l_kontood.setLabelFor(w_kontood);
		l_kontodo.setLabelFor(w_kontodo);
		
		w_datumod.setToolTipText(Fun.Convert("Početni datum"));
		w_datumdo.setToolTipText(Fun.Convert("Završni datum"));
		w_rjod.setToolTipText(Fun.Convert("Od radne jedinice"));
		w_rjdo.setToolTipText(Fun.Convert("Do radne jedinice"));
		w_kontood.setToolTipText(Fun.Convert("Od konta"));
		w_kontodo.setToolTipText(Fun.Convert("Do konta"));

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

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_rjod.setColumns(3);
		w_rjdo.setColumns(3);
		w_kontood.setColumns(6);
		w_kontodo.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wclear = new JButton(Fun.Convert("Obriši"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		wclear.setMnemonic(KeyEvent.VK_O);

		JPanel textControlsPane = new JPanel();

		// These rules refer to components by the same strings passed to textControlsPane.add
		// below, so a renamed component must be renamed in both places.
		String[] constraints = { "l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",
				"w_datumod.top=l_datumod.top",
				"w_datumod.left=l_datumod.right+20",
				"l_datumdo.top=l_datumod.top",
				"l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumdo.top",
				"w_datumdo.left=l_datumdo.right+20",
				"l_nivo.top=l_datumod.top", 
				"l_nivo.left=wkontoplus.left", 
				"nivoCombo.vcenter=l_nivo.vcenter",
				"nivoCombo.left=l_nivo.right+20",
				"l_skupna.top=l_datumod.top", 
				"l_skupna.left=nivoCombo.right+20", 
				"skupna_lista.vcenter=l_nivo.vcenter",
				"skupna_lista.left=l_skupna.right+10",
				"l_potpis.top=l_datumod.top",
				"l_potpis.left=skupna_lista.right+20",
				"potpis_NO.vcenter=l_nivo.vcenter",
				"potpis_NO.left=l_potpis.right+10",
				"l_rjod.top=l_datumod.bottom+40",
				"l_rjod.left=form.left+20",
				"w_rjod.top=l_rjod.top",
				"w_rjod.left=w_kontood.left",
				"Corgjedod.top=l_rjod.top",
				"Corgjedod.left=Ckontood.left",
				"Corgjedod.right=Corgjedod.left+230",
				"l_rjdo.top=l_rjod.bottom+10",
				"l_rjdo.left=form.left+20",
				"w_rjdo.top=l_rjdo.top",
				"w_rjdo.left=w_kontood.left",
				"Corgjeddo.top=l_rjdo.top",
				"Corgjeddo.left=Ckontood.left",
				"Corgjeddo.right=Corgjeddo.left+230",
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
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.left=form.hcenter-152",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",
				"wclear.bottom=wizlaz.bottom",
				"wclear.top=wizlaz.top",
				"wclear.left=whelp.right+4", };

		XmFormLayout mfm = new XmFormLayout(constraints);

		// Use the XmFormLayout to create the layout manager.
		textControlsPane.setLayout(mfm);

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

		textControlsPane.add("l_kontood", l_kontood);
		textControlsPane.add("w_kontood", w_kontood);
		textControlsPane.add("Ckontood", Ckontood);
		textControlsPane.add("l_kontodo", l_kontodo);
		textControlsPane.add("w_kontodo", w_kontodo);
		textControlsPane.add("Ckontodo", Ckontodo);

		textControlsPane.add("wkontoplus", wkontoplus);
		textControlsPane.add("wkontominus", wkontominus);
		textControlsPane.add("kontopane", kontopane);
		
		textControlsPane.add("l_nivo", l_nivo);
		textControlsPane.add("nivoCombo", nivoCombo);

		textControlsPane.add("l_skupna", l_skupna);
		textControlsPane.add("skupna_lista", skupna_lista);

		textControlsPane.add("l_potpis", l_potpis);
		textControlsPane.add("potpis_NO", potpis_NO);
		
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wclear", wclear);
		
		// With both account fields filled, this first inserts every matching account of the
		// interval and then tries to add the from-account on its own. After an interval insert the
		// from-account is usually already in the list, so the duplicate check beeps and stops
		// instead of adding it twice.
		wkontoplus.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String konto = w_kontood.getText().trim();
				String kontodo = w_kontodo.getText().trim();
				if (!konto.equals("") && !kontodo.equals("")) {
					NapuniInterval(p_poduzece, p_godina, konto, kontodo);
				}
				// GetNazkonto returns "" when the code is not found or the query fails, so an
				// unknown code beeps instead of being added.
				konto = GetNazkonto(konto);
				if (konto.equals("") || konto.equals("0")
						|| alreadyInList(kontolistModel, konto)) {
					Toolkit.getDefaultToolkit().beep();
					Ckontood.requestFocusInWindow();
					return;
				}
				// A new entry goes after the current selection, or at the top if nothing is
				// selected. It is then selected, so the next add lands right after it.
				int index = kontolist.getSelectedIndex();
				if (index == -1) { // no selection, so insert at beginning
					index = 0;
				} else { // add after the selected item
					index++;
				}
				kontolistModel.insertElementAt(konto, index);
				wkontominus.setEnabled(true);
				Ckontood.requestFocusInWindow();
				kontolist.setSelectedIndex(index);
				kontolist.ensureIndexIsVisible(index);
			}
		});
	

		// Removes the selected entry and keeps the selection at the same position, or one higher
		// if the last entry was removed. Example: with three entries and index 2 selected, index 2
		// equals the new size 2, so index 1 is selected.
		wkontominus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = kontolist.getSelectedIndex();
				if (index == -1) { // no selection
					return;
				}
				kontolistModel.remove(index);
				int size = kontolistModel.getSize();
				if (size == 0) { // Nobody's left, disable firing.
					wkontominus.setEnabled(false);
				} else { // Select an index.
					if (index == kontolistModel.getSize()) {
						index--;
					}
					kontolist.setSelectedIndex(index);
					kontolist.ensureIndexIsVisible(index);
				}
			}
		});

		// The positions in this 32-slot array are what Gk23p03_117 receives. Slots 0 to 6 hold the
		// launch arguments, 12 and 13 the date texts, 14 and 15 SQL conditions, and 16 and 17 the
		// unit bounds. Slot 18 holds the CSV path, 19 the level index, and 20 and 21 the two check
		// boxes as "1" or "0".
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				
				try {
					par[12] = w_datumod.getText();
					par[13] = w_datumdo.getText();
					
					if (bcsv) {
						par[18] = outFile;
					} else {
						par[18] = "";
					}
					
					// par[14] and par[15] start as empty strings, so they end up holding only the
					// conditions these helpers append, each beginning with " and ".
					rj_where(par);
					konto_where(par);
					
					par[19] = nivoCombo.getSelectedIndex() + "";
					if (skupna_lista.isSelected())
						par[20] = "1";
					else
						par[20] = "0";
					
					if (potpis_NO.isSelected())
						par[21] = "1";
					else
						par[21] = "0";
					
					Gk23p03_117 myprg = new Gk23p03_117(par);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				// Closes the shared connection before the frame is disposed; a null connection is
				// skipped.
				try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens helpDirectory/Gk23p03_116.pdf through Fun.run; a failure is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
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

		// Asks for a target file, then reuses the print handler with bcsv set so that the report
		// receives that path.
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame, Fun
						.Convert("Listanje ostvarenja plana"), FileDialog.SAVE);
				// The last-used directory is stored per operator under this program's name. When
				// nothing is stored, the dialog starts in c:\.
				String defdir = Fun.getUserProp(con, p_operater, w_prghelp,
						"savedir").trim();
				if ((defdir.compareTo("")) == 0) {
					defdir = "c:\\";
				}
				saveFile.setDirectory(defdir);
				// The default file name is "ostv" followed by a two-digit year, month and day,
				// with a .csv extension.
				saveFile.setFile("ostv" + Fun.FormatDate(new Date(), "yyMMdd")
						+ ".csv");
				// For a save dialog, setVisible(true) blocks until the user closes it. getFile is
				// null when the user cancels, which ends the export before anything is stored.
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				if (saveFile.getFile() == null)
					return;
				outFile = saveFile.getDirectory() + saveFile.getFile();
				Fun.setUserProp(con, p_operater, w_prghelp, "savedir",
						saveFile.getDirectory());
				// doClick runs the print listener synchronously on this thread, so bcsv is true
				// exactly while par[18] is filled and is reset right after.
				bcsv = true;
				wstampa.doClick();
				bcsv = false;
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});

		setContentPane(textControlsPane);

		setSize(850, 350);
		Fun.center(this);
		setVisible(true);

	}

	/**
	 * Matches the whole entry text exactly, for example "12345600 - name", so the same code with
	 * different name text would not count as present.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}

	/**
	 * End date becomes today regardless of the launch year, and start date becomes 1 January of
	 * that date's year. Units are reset to 1 to 9999, the account fields are emptied and all five
	 * lists are cleared.
	 */
	private void clear_all() {

		w_datumdo.setValue(new Date());
		w_rjod.setValue(new Integer(1));
		w_rjdo.setValue(new Integer(9999));
		w_kontood.setValue(new String(""));
		w_kontodo.setValue(new String(""));
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		
		// Each loop removes entries one at a time, starting from the selection or from index 0 if
		// nothing is selected. Example with three entries and index 2 selected: remove 2 and
		// select 1; remove 1 and select 0; remove 0, so the size is 0, the minus button is
		// disabled and the loop ends.
		int index = rjlist.getSelectedIndex();
		if (index == -1 && rjlistModel.getSize() > 0) index = 0;
		while (index > -1) {
			rjlistModel.remove(index);
			int size = rjlistModel.getSize();
			if (size == 0) { // Nobody's left, fire is disable.
				wrjminus.setEnabled(false);
				index = -1;
			} else { // Select an index.
				if (index == rjlistModel.getSize()) {
					index--;
				}
				rjlist.setSelectedIndex(index);
				rjlist.ensureIndexIsVisible(index);
				index = rjlist.getSelectedIndex();
			}
		}
		
		index = kontolist.getSelectedIndex();
		if (index == -1 && kontolistModel.getSize() > 0) index = 0;
		while (index > -1) {
			kontolistModel.remove(index);
			int size = kontolistModel.getSize();
			if (size == 0) { // Nobody's left, fire is disable.
				wkontominus.setEnabled(false);
				index = -1;
			} else { // Select an index.
				if (index == kontolistModel.getSize()) {
					index--;
				}
				kontolist.setSelectedIndex(index);
				kontolist.ensureIndexIsVisible(index);
				index = kontolist.getSelectedIndex();
			}
		}

		// The same removal loop is repeated for the remaining three lists.
		index = sintlist.getSelectedIndex();
		if (index == -1 && sintlistModel.getSize() > 0) index = 0;
		while (index > -1) {
			sintlistModel.remove(index);
			int size = sintlistModel.getSize();
			if (size == 0) { // Nobody's left, fire is disable.
				wsintminus.setEnabled(false);
				index = -1;
			} else { // Select an index.
				if (index == sintlistModel.getSize()) {
					index--;
				}
				sintlist.setSelectedIndex(index);
				sintlist.ensureIndexIsVisible(index);
				index = sintlist.getSelectedIndex();
			}
		}
		
		index = grupalist.getSelectedIndex();
		if (index == -1 && grupalistModel.getSize() > 0) index = 0;
		while (index > -1) {
			grupalistModel.remove(index);
			int size = grupalistModel.getSize();
			if (size == 0) { // Nobody's left, fire is disable.
				wgrupaminus.setEnabled(false);
				index = -1;
			} else { // Select an index.
				if (index == grupalistModel.getSize()) {
					index--;
				}
				grupalist.setSelectedIndex(index);
				grupalist.ensureIndexIsVisible(index);
				index = grupalist.getSelectedIndex();
			}
		}

		index = klasalist.getSelectedIndex();
		if (index == -1 && klasalistModel.getSize() > 0) index = 0;
		while (index > -1) {
			klasalistModel.remove(index);
			int size = klasalistModel.getSize();
			if (size == 0) { // Nobody's left, fire is disable.
				wklasaminus.setEnabled(false);
				index = -1;
			} else { // Select an index.
				if (index == klasalistModel.getSize()) {
					index--;
				}
				klasalist.setSelectedIndex(index);
				klasalist.ensureIndexIsVisible(index);
				index = klasalist.getSelectedIndex();
			}
		}

	}

	/**
	 * Writes the unit filter into par[14] using the first case that applies: the codes in the list
	 * model, then a range from the two fields, then a single unit from the from-field.
	 */
	private void rj_where(String[] par) {
		int rjod, rjdo;
		String krjs = "";
		for (int i = 0; i < rjlistModel.getSize(); i++) {
			if (i > 0)
				krjs += ", ";
			// Takes the first four characters of each entry as the unit code. Example: entries
			// "0012 - a" and "0030 - b" give " and t2.rj in (0012, 0030 ) ". An entry shorter than
			// four characters throws, and the print handler's generic catch prints the error.
			krjs += rjlistModel.get(i).toString().substring(0, 4);
		}
		if ((krjs.trim()).compareTo("") != 0) {
			par[14] += (" and t2.rj in (" + krjs + " ) ");
			return;
		}

		// The range case needs both fields to parse and to be positive. Bounds are put in order,
		// so 9999 and 1 give " and t2.rj >= 1 and t2.rj <= 9999 ", and par[16] and par[17] receive
		// the lower and upper bound. Equal values take the else branch and produce the same bound
		// twice.
		try {
			rjod = Integer.parseInt(w_rjod.getText().trim());
			rjdo = Integer.parseInt(w_rjdo.getText().trim());

			if (rjod > 0 && rjdo > 0) {
				if (rjod < rjdo) {
					par[14] += (" and t2.rj >= " + rjod + " and t2.rj <= "
							+ rjdo + " ");
					par[16] = rjod + "";
					par[17] = rjdo + "";
				} else {
					par[14] += (" and t2.rj >= " + rjdo + " and t2.rj <= "
							+ rjod + " ");
					par[16] = rjdo + "";
					par[17] = rjod + "";
				}
				return;
			}
		} catch (Exception e) {
		}

		// Reached when either field is empty, non-numeric or not positive. A non-zero from-unit
		// then filters t1.rj by equality; for example 5 with a to-value of 0 gives " and t1.rj = 5
		// ". Otherwise no unit condition is added.
		try {
			String rjod1 = w_rjod.getText().trim();

			if (rjod1.equals("") || rjod1.equals("0"))
				rjod1 = "";

			if (!rjod1.equals(""))
				par[14] += (" and t1.rj = " + Integer.parseInt(rjod1) + "  ");
		} catch (Exception e) {
		}

	}

	/**
	 * Writes the account filter into par[15] using the first case that applies: the codes in the
	 * list model, then a range from the two fields, then a single from-account.
	 */
	private void konto_where(String[] par) {

		String w_prefix = "";
		String kkontos = "";
		
		// In 6-character mode "00" is appended to every code, the same form that GetNazkonto and
		// NapuniInterval use when they query tkontpl.
		if (w_konto8 == 0) {
			w_prefix = "00";
		}
		
		for (int i = 0; i < kontolistModel.getSize(); i++) {
			if (i > 0)
				kkontos += "', '";
			// List entries look like "12345600 - name", as built from the tkontpl rows. In
			// 6-character mode the first 6 characters plus "00" give 12345600 again. With two
			// entries the separators produce " and t1.konto in ('12345600', '22000000') ".
			kkontos += quoteLiteral(kontolistModel.get(i).toString().trim().substring(0, w_konto8 == 0 ? 6 : 8));
			kkontos += w_prefix;
		}
		if ((kkontos.trim()).compareTo("") != 0) {
			par[15] += (" and t1.konto in ('" + kkontos + "') ");
			return;
		}

		String kontood;
		String kontodo;
		long w_od, w_do;

		// Both texts must parse as numbers, but the numbers only decide the order; the original
		// strings go into the condition, so leading zeros are kept. Example in 6-character mode:
		// 200000 and 100000 give " and t1.konto >= '10000000' and t1.konto <= '20000000' ".
		try {
			kontood = w_kontood.getText().trim();
			kontodo = w_kontodo.getText().trim();

			w_od = Long.parseLong(w_kontood.getText().trim());
			w_do = Long.parseLong(w_kontodo.getText().trim());

			if (!kontood.equals("") && !kontood.equals("0")
					&& !kontodo.equals("") && !kontodo.equals("0")) {
				if (w_od < w_do) {
					par[15] += (" and t1.konto >= '" + kontood + w_prefix
							+ "' and t1.konto <= '" + kontodo + w_prefix
							+ "' ");
				} else {
					par[15] += (" and t1.konto >= '" + kontodo + w_prefix
							+ "' and t1.konto <= '" + kontood + w_prefix
							+ "' ");
				}
				return;
			}
		} catch (Exception e) {
		}

		// Reached when either field is empty or non-numeric. A non-empty, non-zero from-account
		// gives an equality condition, so 123456 becomes " and t1.konto = '12345600' "; an empty
		// from-field adds nothing.
		try {
			String kontood1 = w_kontood.getText().trim();

			if (kontood1.equals("") || kontood1.equals("0"))
				kontood1 = "";

			if (!kontood1.equals(""))
				par[15] += (" and t1.konto = '" + quoteLiteral(kontood1) + w_prefix + "'  ");
		} catch (Exception e) {
		}

	}

	/**
	 * Doubles every single quote so the value stays inside one SQL string literal; for example O'B
	 * becomes O''B.
	 */
	private String quoteLiteral(String value) {
		return value.replace("'", "''");
	}

	/**
	 * Runs only when both trimmed codes have the full length for the current mode, 6 or 8
	 * characters; shorter input is silently ignored. Accounts with oznaka 2 inside the range are
	 * inserted in code order right after the current selection, each as "code - name".
	 */
	private void NapuniInterval(String poduzece, String godina, String kontpl,
			String kontpldo) {
		PreparedStatement stmt_read;
		String sql;
		String res = "";

		try {
			
			int lenght_konto = 8;
			String w_sufiks = "";
			
			if (w_konto8 == 0) {
				lenght_konto = 6;
				w_sufiks = "00";
			}
			
			if (kontpl.trim().length() == lenght_konto
					&& kontpldo.trim().length() == lenght_konto) {
				sql = "select konto, nazkon "
						+ " from tkontpl "
						+ " where poduzece = "
						+ poduzece
						+ "   "
						+ "and godina   = "
						+ godina
						+ "   "
						+ "and konto    >= ? "
						+ "   and konto    <= ? "
						+ "   and oznaka   = 2"
						+ " order by 1";

				stmt_read = con.prepareStatement(sql);
				// In 6-character mode the suffix turns, for example, 100000 and 199999 into the
				// bounds 10000000 and 19999900.
				stmt_read.setString(1, kontpl + w_sufiks);
				stmt_read.setString(2, kontpldo + w_sufiks);
				ResultSet rs = stmt_read.executeQuery();
				String sifra = "";
				String naz1 = "";

				// index advances after every insert, so the rows keep query order instead of being
				// reversed.
				int index = kontolist.getSelectedIndex();
				if (index == -1) { // no selection, so insert at beginning
					index = 0;
				} else { // add after the selected item
					index++;
				}
				while (rs.next()) {
					sifra = Fun.myGetString(rs, "konto").trim();
					naz1 = Fun.myGetString(rs, "nazkon").trim();
					res = sifra + " - " + naz1;

					kontolistModel.insertElementAt(res, index);
					index++;
				}

				// index is above zero when rows were inserted or when a selection already existed.
				// In that case the to-field is cleared, so the next plus click skips the interval
				// and adds only the from-account.
				if (index > 0) {
					wkontominus.setEnabled(true);
					w_kontodo.setText("");
				}
				rs.close();
				stmt_read.close();
			}

		} catch (Exception sqle) {
			// On any failure the error is printed, and entries inserted before the failure stay in
			// the list.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return;
	}
	
	/**
	 * Returns "code - name" for one account with oznaka 2, or "" when there is no match or the
	 * query fails. In 6-character mode "00" is appended to the code before the lookup.
	 */
	private String GetNazkonto(String konto) {

		String res = "";
		PreparedStatement stmt_read;
		String sql;
		
		String w_sufiks = "";
		if (w_konto8 == 0) {
			w_sufiks = "00";
		}
		
		try {

			// Only poduzece and godina are concatenated into the SQL text; the account code is
			// bound as a parameter.
			sql = "select * from tkontpl where       poduzece = " + p_poduzece
					+ " and  godina   = " + p_godina + " and  konto    = ? "
					+ " and  oznaka   =  2 ";

			stmt_read = con.prepareStatement(sql);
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
	 * Required by the ActionListener interface. Every button has its own anonymous listener, so
	 * this method does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Reads the account-code mode for this company from tchk and always returns true.
	 */
	private boolean read_chk() {

		Statement stmt_read;
		String sql;

		try {

			sql = "select * from tchk where  poduzece     = " + p_poduzece
					+ " and program  = 'Gk01p01' " + " order by 1,2,3 ";

			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				// Uses the fifth column of the first row, with rows ordered by the first three
				// columns. If there is no row, w_konto8 stays 0, which is 6-character mode. A
				// non-numeric value throws, is printed, and also leaves w_konto8 unchanged.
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
	 * Passes the launch arguments straight to the constructor, which already builds and shows the
	 * frame.
	 */
	public static void main(String[] args) throws ParseException {
		Gk23p03_116 m = new Gk23p03_116(args);
		m.setVisible(true);
	}
}
