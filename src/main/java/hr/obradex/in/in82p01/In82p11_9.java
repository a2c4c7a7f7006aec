/*
 * Swing form for splitting one incoming invoice, whose header is read from table tufa, into
 * funding-source items stored in tufaizv. The constructor reads company, year, org unit and
 * invoice number from args and connection settings from the ini options. It opens the one JDBC
 * connection held in con, loads the read-only invoice header and builds the layout. Items are
 * entered through three fields (item number, source code, amount): Spremi validates with ctrl_all
 * and upserts through ins_data, Ispravak loads a table row back into the fields, and Obrisi
 * deletes an item and renumbers the rest. After each change FetchIzvora reloads the fixed 15-row
 * table and puts the invoice total minus the item sum in the Kontrola field.
 */
package hr.obradex.in.in82p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The ActionListener method below is empty and this object is not registered on any component
 * shown; each button gets its own anonymous listener in the constructor.
 */
public class In82p11_9 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF opened by the help button, as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	String w_prghelp = "In82p11_9";
	// Sistemski parametri za ini file
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * Connection settings filled from the ini options in the constructor, with "N/A" as the value
	 * when a key is absent.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Display pattern for the invoice date field; replaced by the ini value, and this pattern is
	 * the default passed to that lookup.
	 */
	String dateFormat = "dd/MM/yyyy";

	/**
	 * The one connection used by every query in this form. Autocommit is switched off only around
	 * save and delete, and the connection is closed when the window closes.
	 */
	Connection con = null;

	/**
	 * Context from args, kept as strings and converted with Fun.Str2Int for each query; w_trgovina
	 * is the org unit (oj) key in every table.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	/**
	 * Number of table rows; set to 15 by getFileStats and used by FetchIzvora to blank every row
	 * after the last item.
	 */
	int wbrojac = 0;
	private NumberFormat cijeli_brojevi;
	protected JLabel poruka;

	In82p11_1 parent;
	In82p11_9 frame;
	JTable jt;
	JScrollPane jsp;
	Object stats[][];

	public JFormattedTextField w_oj;
	public JFormattedTextField w_nazoj;
	public JFormattedTextField w_redbru;
	public JFormattedTextField w_datfak;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart;
	public JBTextArea w_opis;
	public JFormattedTextField w_osnov;
	public JFormattedTextField w_osnov0;
	public JFormattedTextField w_neoporez;
	public JFormattedTextField w_osnov10;
	public JFormattedTextField w_iznospl;
	public JFormattedTextField w_razlika;
	JSeparator linija;
	JSeparator linija1;
	JLabel l_razlika = new JLabel("Kontrola");
	JLabel l_redbr = new JLabel("Red. br.");
	JLabel l_izvfin = new JLabel("Izvor finaciranja");
	JLabel l_iznos = new JLabel("Iznos");
	JFormattedTextField w_redbr;
	JFormattedTextField w_izvor;
	Tizvor_Combo Cizvor;
	JFormattedTextField w_iznos;
	int w_broobr;
	int w_rjeseno;

	/**
	 * Invoice number (redbru) from args[7]. It is the key of the header read from tufa and of all
	 * its items in tufaizv.
	 */
	int insert_ura = 0;
	long redniakon;
	/**
	 * Header amounts read by citaj_fakturu_glavu for display; d_iznospl, the invoice total, is
	 * also what the Kontrola difference is computed from.
	 */
	double d_osnov;
	double pom_osnov;
	double d_osnov0;
	double d_neoporez;
	double d_osnov10;
	double d_iznospl;
	public int dali_fakturne_cijene = 0;
	public int dali_stampa_primke = 0;

	/**
	 * Column order matches the indexes FetchIzvora writes: 0 item number, 1 source code, 2 source
	 * name, 3 amount.
	 */
	String titles[] = { "Redni\nbroj", /* 0 */
	"Šifra", /* 1 */
	"Naziv izvora", /* 2 */
	"Iznos" /* 3 */
	};

	// Constructor of main frame
	public In82p11_9(String[] args, In82p11_1 prnt) throws ParseException {
		// Set the frame characteristics
		super.setTitle("Unos izvora financiranja u knjigu ulaznih faktura");
		setLocation(110, 130);
		setSize(800, 500);

		this.parent = prnt;
		frame = this;

		// Watch for window events.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					javax.swing.SwingUtilities.invokeLater(new Runnable() {
						public void run() {

						}
					});
				} catch (Exception e1) {
				}
				try {
					// Closes the shared connection; both the title-bar close and the Izlaz button
					// end here. Any failure, including a null con, is ignored.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// preuzmi parametre rada u formi
		w_poduzece = args[0].trim();
		w_nivo = args[1].trim();
		w_skladiste = args[2].trim();
		w_trgovina = args[3].trim();
		w_godina = args[4].trim();
		w_status = args[5].trim();
		w_operater = args[6].trim();
		// A non-numeric args[7] throws here, out of the constructor, and main prints the trace.
		this.insert_ura = Integer.parseInt(args[7].trim());

		// procitaj ini file i pokupi opcije
		try {
			// Loads the ini options; if that fails the trace is printed and each lookup below
			// returns its default.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// connect to the database
		try {
			String databaseDriverName = dbDriver;
			// If the driver or the connection fails, con stays null; each later query then fails
			// inside its own catch, so the form still opens, but with empty data.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// formati polja za unos

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		MaskFormatter f_naziv30 = new MaskFormatter("******************************");
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		// Money pattern with two decimals and thousands grouping, using the grouping and decimal
		// symbols of the default locale.
		DecimalFormat kune = new DecimalFormat("###,###,##0.00");
		w_oj = new JFormattedTextField(f_sifra4);
		w_nazoj = new JFormattedTextField(f_naziv30);
		w_redbru = new JFormattedTextField(f_sifra6);
		// The date field shows and parses dates with the ini dateFormat, while citaj_fakturu_glavu
		// reads the stored date with its own yyyy-MM-dd pattern.
		w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_nazpart = new JFormattedTextField(f_naziv30);
		w_opis = new JBTextArea(1, 50);
		w_opis.setLineWrap(false);
		w_opis.setText(" ");
		JScrollPane opis_pane = new JScrollPane(w_opis);
		w_osnov = new JFormattedTextField(kune);
		w_osnov0 = new JFormattedTextField(kune);
		w_neoporez = new JFormattedTextField(kune);
		w_osnov10 = new JFormattedTextField(kune);
		w_iznospl = new JFormattedTextField(kune);
		w_razlika = new JFormattedTextField(kune);
		w_redbr = new JFormattedTextField(f_sifra4);
		w_izvor = new JFormattedTextField(f_sifra4);
		Cizvor = new Tizvor_Combo(w_izvor, 15, w_poduzece);
		w_iznos = new JFormattedTextField(kune);
		linija = new JSeparator();
		linija1 = new JSeparator();

		poruka = new JLabel(" ");
		// inicijaliziraj polja za unos
		w_nazoj.setValue(new String(""));
		w_redbru.setValue(new Integer(0));
		w_datfak.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		w_osnov.setValue(new Double(0));
		w_osnov0.setValue(new Double(0));
		w_neoporez.setValue(new Double(0));
		w_osnov10.setValue(new Double(0));
		w_iznospl.setValue(new Double(0));
		w_razlika.setValue(new Double(0));
		w_redbr.setValue(new Integer(0));
		w_izvor.setValue(new Integer(0));
		w_iznos.setValue(new Double(0));

		// poravnanja brojeva u desno
		w_osnov.setHorizontalAlignment(JTextField.RIGHT);
		w_osnov0.setHorizontalAlignment(JTextField.RIGHT);
		w_neoporez.setHorizontalAlignment(JTextField.RIGHT);
		w_osnov10.setHorizontalAlignment(JTextField.RIGHT);
		w_iznospl.setHorizontalAlignment(JTextField.RIGHT);
		w_razlika.setHorizontalAlignment(JTextField.RIGHT);
		w_iznos.setHorizontalAlignment(JTextField.RIGHT);

		// JLabels
		JLabel l_oj = new JLabel(Fun.Convert("Org. jedinica"));
		JLabel l_redbru = new JLabel(Fun.Convert("Redni broj"));
		JLabel l_datfak = new JLabel(Fun.Convert("Datum fakture "));
		JLabel l_sifpart = new JLabel(Fun.Convert("Šifra partnera"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		JLabel l_iznospl = new JLabel("Ukupno");

		l_oj.setLabelFor(w_oj);
		l_redbru.setLabelFor(w_redbru);
		l_datfak.setLabelFor(w_datfak);
		l_sifpart.setLabelFor(w_sifpart);
		l_opis.setLabelFor(w_opis);
		l_iznospl.setLabelFor(w_iznospl);
		l_razlika.setLabelFor(w_razlika);
		l_redbr.setLabelFor(w_redbr);
		l_izvfin.setLabelFor(w_izvor);
		l_iznos.setLabelFor(w_iznos);

		// tooltips
		w_oj.setToolTipText(Fun.Convert("Org. jedinica"));
		w_redbru.setToolTipText(Fun.Convert("Redni broj"));
		w_datfak.setToolTipText(Fun.Convert("Datum fakture "));
		w_sifpart.setToolTipText(Fun.Convert("Šifra partnera"));
		w_opis.setToolTipText(Fun.Convert("Opis"));
		w_osnov.setToolTipText(Fun.Convert("Osnovica"));
		w_osnov0.setToolTipText(Fun.Convert("Osnovica 0%"));
		w_neoporez.setToolTipText(Fun.Convert("Neoporezivi dio"));
		w_osnov10.setToolTipText(Fun.Convert("Osnovica(5+10+13)%"));
		w_iznospl.setToolTipText(Fun.Convert("Ukupno"));
		w_razlika.setToolTipText(Fun.Convert("Kontrola"));
		w_redbr.setToolTipText("Redni broj");
		w_izvor.setToolTipText("Izvor finaciranja");
		w_iznos.setToolTipText("Iznos");

		// inicijaliziraj polja za unos
		w_oj.setValue(new Integer(Integer.parseInt(w_trgovina)));
		w_redbru.setValue(new Integer(this.insert_ura));

		// Order matters: the header has to be loaded before ctrl_sifpart, which looks up the
		// partner by the sifpart that citaj_fakturu_glavu writes into w_sifpart. The boolean
		// results of these calls are not checked here.
		ctrl_oj();
		citaj_fakturu_glavu();
		ctrl_sifpart();

		// polja zaglavlja fakture su samo za prikaz
		w_oj.setEditable(false);
		w_nazoj.setEditable(false);
		w_redbru.setEditable(false);
		w_datfak.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart.setEditable(false);
		w_opis.setEditable(false);
		w_osnov.setEditable(false);
		w_osnov0.setEditable(false);
		w_neoporez.setEditable(false);
		w_osnov10.setEditable(false);
		w_iznospl.setEditable(false);
		w_razlika.setEditable(false);
		w_oj.setEnabled(false);
		w_nazoj.setEnabled(false);
		w_redbru.setEnabled(false);
		w_datfak.setEnabled(false);
		w_sifpart.setEnabled(false);
		w_nazpart.setEnabled(false);
		w_opis.setEnabled(false);
		w_osnov.setEnabled(false);
		w_osnov0.setEnabled(false);
		w_neoporez.setEnabled(false);
		w_osnov10.setEnabled(false);
		w_iznospl.setEnabled(false);
		w_razlika.setEnabled(false);

		// velicine edit poljima
		w_oj.setColumns(3);
		w_nazoj.setColumns(20);
		w_redbru.setColumns(5);
		w_datfak.setColumns(6);
		w_sifpart.setColumns(5);
		w_nazpart.setColumns(20);
		w_osnov.setColumns(10);
		w_osnov0.setColumns(10);
		w_neoporez.setColumns(10);
		w_osnov10.setColumns(10);
		w_iznospl.setColumns(10);
		w_razlika.setColumns(10);
		w_redbr.setColumns(3);
		w_izvor.setColumns(3);
		w_iznos.setColumns(10);
		poruka = new JLabel(" ");

		// set up the message label
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		// set up layout management for the content pane.
		// XmForm ograničenja
		String[] constraints = {
				// naredba : component.edge = relacija.edge+n
				//
				// component :
				// l_ dolazi uz labelu
				// w_ dolazi uz input polja
				//
				// edge : top , left , bottom , right , vcenter , hcenter
				//
				// n : pomak u pikselima

				// red 1
				"l_oj.top=form.top+10",
				"l_oj.left=form.left+10",
				"w_oj.vcenter=l_oj.vcenter",
				"w_oj.left=l_oj.right+8",
				"w_nazoj.vcenter=l_oj.vcenter",
				"w_nazoj.left=w_redbru.right+8",
				"w_nazoj.right=form.right-20",
				// red 2
				"l_redbru.top=l_oj.bottom+8",
				"l_redbru.right=l_oj.right",
				"w_redbru.vcenter=l_redbru.vcenter",
				"w_redbru.left=w_oj.left",
				"l_datfak.vcenter=l_redbru.vcenter",
				"l_datfak.left=w_nazoj.left",
				"w_datfak.vcenter=l_datfak.vcenter",
				"w_datfak.left=l_datfak.right+8",
				"l_sifpart.vcenter=l_datfak.vcenter",
				"l_sifpart.left=w_datfak.right+8",
				"w_sifpart.vcenter=l_sifpart.vcenter",
				"w_sifpart.left=l_sifpart.right+8",
				"w_nazpart.vcenter=l_sifpart.vcenter",
				"w_nazpart.left=w_sifpart.right+8",
				"w_nazpart.right=w_nazoj.right",
				// red 3
				"l_opis.top=l_redbru.bottom+8",
				"l_opis.right=l_oj.right",
				"opis_pane.top=l_opis.top",
				"opis_pane.left=w_oj.left",
				"opis_pane.right=w_nazoj.right",
				// red 4
				"l_iznospl.top=l_opis.bottom+8",
				"l_iznospl.right=l_opis.right",
				"w_iznospl.vcenter=l_iznospl.vcenter",
				"w_iznospl.left=l_iznospl.right+8",
				"l_razlika.vcenter=l_opis.vcenter",
				"l_razlika.right=w_razlika.left-8",
				"w_razlika.vcenter=l_iznospl.vcenter",
				"w_razlika.right=w_nazoj.right",
				// red 5
				"linija.top=l_iznospl.bottom+8",
				"linija.left=l_oj.left",
				"linija.right=w_nazoj.right",
				// red 6
				"l_redbr.top=linija.bottom+6",
				"l_redbr.left=w_redbr.left",
				"l_izvfin.vcenter=l_redbr.vcenter",
				"l_izvfin.left=w_izvor.left",
				"l_iznos.vcenter=l_redbr.vcenter",
				"l_iznos.left=w_iznos.left",
				// red 7
				"w_redbr.top=l_redbr.bottom+8",
				"w_redbr.left=l_oj.left",
				"w_izvor.vcenter=w_redbr.vcenter",
				"w_izvor.left=w_redbr.right+16",
				"Cizvor.vcenter=w_redbr.vcenter",
				"Cizvor.left=w_izvor.right+8",
				"w_iznos.vcenter=w_redbr.vcenter",
				"w_iznos.left=Cizvor.right+10",
				// red 8
				"linija1.top=w_redbr.bottom+8",
				"linija1.left=l_oj.left",
				"linija1.right=w_nazoj.right",
				// red 9
				"jsp.top=linija1.bottom+6",
				"jsp.left=form.left",
				"jsp.right=form.right",
				"jsp.bottom=poruka.top-5",
				"poruka.bottom=wispravak.top-5",
				"poruka.left=form.left",
				"poruka.right=form.right",

				"wispravak.bottom=form.bottom-2",
				"wispravak.right=form.hcenter-50",

				"wspremi.top=wispravak.top",
				"wspremi.right=wispravak.left-4",

				"wobrisi.top=wispravak.top",
				"wobrisi.left=wispravak.right+4",

				"wexit.top=wispravak.top",
				"wexit.left=wobrisi.right+4",

				"whelp.top=wispravak.top",
				"whelp.left=wexit.right+4",

		};

		// kontrole u formi

		// Button
		JButton wnovi = new JButton("Novi");
		JButton wspremi = new JButton("Spremi");
		JButton wispravak = new JButton(Fun.Convert("Ispravak"));
		JButton wobrisi = new JButton(Fun.Convert("Obri{i"));
		JButton wexit = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// wnovi is never added to the panel; its listener runs only through doClick after a
		// successful save.
		wnovi.setMnemonic(KeyEvent.VK_N);
		wspremi.setMnemonic(KeyEvent.VK_S);
		wispravak.setMnemonic(KeyEvent.VK_K);
		wobrisi.setMnemonic(KeyEvent.VK_B);
		wexit.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		// Panel with standard dimensions
		JPanel textControlsPane = new JPanel();

		// input fields are managed by XmFormLayout
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(790, 480));

		// Add everyone to the container
		textControlsPane.add("l_oj", l_oj);
		textControlsPane.add("w_oj", w_oj);
		textControlsPane.add("w_nazoj", w_nazoj);
		textControlsPane.add("l_redbru", l_redbru);
		textControlsPane.add("w_redbru", w_redbru);
		textControlsPane.add("l_datfak", l_datfak);
		textControlsPane.add("w_datfak", w_datfak);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("w_nazpart", w_nazpart);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("l_iznospl", l_iznospl);
		textControlsPane.add("l_razlika", l_razlika);
		textControlsPane.add("w_iznospl", w_iznospl);
		textControlsPane.add("w_razlika", w_razlika);
		textControlsPane.add("linija", linija);
		textControlsPane.add("l_redbr", l_redbr);
		textControlsPane.add("l_izvfin", l_izvfin);
		textControlsPane.add("l_iznos", l_iznos);
		textControlsPane.add("w_redbr", w_redbr);
		textControlsPane.add("w_izvor", w_izvor);
		textControlsPane.add("Cizvor", Cizvor);
		textControlsPane.add("w_iznos", w_iznos);
		textControlsPane.add("linija1", linija1);

		// Buttons
		textControlsPane.add("wspremi", wspremi);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wobrisi", wobrisi);
		textControlsPane.add("wexit", wexit);
		textControlsPane.add("whelp", whelp);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Container for the message line
		JPanel por = new JPanel();
		BoxLayout porBox1 = new BoxLayout(por, BoxLayout.X_AXIS);
		por.setLayout(porBox1);
		por.add(poruka);
		por.setPreferredSize(new Dimension(790, 20));

		JPanel p = new JPanel();
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		p.setPreferredSize(new Dimension(790, 24));

		// nadji sljedeci redni broj za unos stavke
		w_redbr.setEnabled(false);
		// Initial next item number is the highest existing redbrizv for this invoice plus one, so
		// items 1 to 3 give 4 and no items give 1.
		int sr = ((Integer) w_redbru.getValue()).intValue();
		w_redbr.setValue(new Integer(GetNRedbr(w_poduzece, w_godina, w_trgovina, sr)));

		// register the button listener
		wnovi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets the three item fields, then replaces the zero item number with the next
				// free one.
				clear_data();

				// nadji sljedeci redni broj za unos stavke
				int sr = ((Integer) w_redbru.getValue()).intValue();
				w_redbr.setValue(new Integer(GetNRedbr(w_poduzece, w_godina, w_trgovina, sr)));

				w_izvor.requestFocusInWindow();
			}
		});

		wspremi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean nemagreske = true;
				poruka.setText(" ");
				if (ctrl_all()) {
					try {
						// The insert or update runs in its own transaction. Autocommit is switched
						// back on along both the success and the failure path below.
						con.setAutoCommit(false);
						ins_data();
						con.commit();

						// Reloads the table and the Kontrola difference from the database after
						// the commit.
						FetchIzvora(w_redbru.getText().trim());

					} catch (Exception sqle) {
						nemagreske = false;
						poruka.setText(sqle.getLocalizedMessage());
						sqle.printStackTrace();
						// On failure the partial write is rolled back and the message is shown
						// both on the form and in a dialog. nemagreske then blocks the field
						// reset, so the user can correct the entry.
						try {
							con.rollback();
						} catch (Exception e1) {
						}
						try {
							con.setAutoCommit(true);
						} catch (Exception e1) {
						}
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());

					}
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
					// After a successful save, the Novi listener clears the fields and sets the
					// next item number.
					if (nemagreske)
						wnovi.doClick();
				}
			}
		});

		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// With cell selection enabled this is the row of the selected cell, or -1 when
					// nothing is selected.
					int yk = jt.getSelectedRow();
					if (yk > -1) {
						// Reads model column 0, the item number, wherever that column is currently
						// displayed.
						String redni = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
						// Zero marks a padding row written by FetchIzvora or getFileStats, so
						// there is no stored item to load.
						if (Fun.Str2Int(redni) == 0) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("E ne može :)"));
						} else {
							// Loads the item into the entry fields. Saving afterwards finds the
							// same key in ins_data and updates that row instead of inserting a new
							// one.
							FetchStavka(w_poduzece, w_godina, w_trgovina, w_redbru.getText().trim(), redni);
						}
						// The selection is cleared so the next edit or delete needs a fresh
						// choice.
						jt.clearSelection();
						w_izvor.requestFocusInWindow();
						poruka.setText("");
					} else {
						poruka.setForeground(Color.red);
						poruka.setText("Selektiraj stavku za ispravak");
					}

				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(frame, ep.getMessage());
				}
			}
		});

		wobrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					int yk = jt.getSelectedRow();
					if (yk > -1) {
						String redni = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
						if (Fun.Str2Int(redni) == 0) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("E ne može :)"));
						} else {
							// Delete and renumbering share one transaction: either both apply or,
							// through the catch below, both are rolled back.
							con.setAutoCommit(false);
							del_data(w_poduzece, w_godina, w_trgovina, w_redbru.getText().trim(), redni);
							con.commit();
							con.setAutoCommit(true);
							FetchIzvora(w_redbru.getText().trim());
							int sr = ((Integer) w_redbru.getValue()).intValue();
							// Recomputed after renumbering: deleting item 2 of items 1 to 4 leaves
							// items 1 to 3, so the next number is 4.
							w_redbr.setValue(new Integer(GetNRedbr(w_poduzece, w_godina, w_trgovina, sr)));
							jt.clearSelection();
						}
					} else {
						poruka.setForeground(Color.red);
						poruka.setText("Selektiraj stavku za brisanje");
					}
				} catch (Exception ep) {
					ep.printStackTrace();
					try {
						con.rollback();
					} catch (Exception e1) {
					}
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
					System.out.println("rollback on delete");
					Fun.ErrDialog(frame, ep.getMessage());
				}
			}
		});

		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false); // hide the Frame
				// Dispatching WINDOW_CLOSING runs the window listener, which closes the
				// connection.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Passes the help PDF path to Fun.run; any failure is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					hr.obradex.util.Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Now create a pane to display the table
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(textControlsPane);

		// Create the table
		stats = this.getFileStats();
		// No cell is editable; items change only through the entry fields and the buttons.
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// Table columns are not allowed to autoresize
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221, 255, 242));
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);

		// podebljani font zaglavlja tabele
		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);

		// Take care of multi-line headers
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// sirine kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(200);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);

		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		// Okaci specificne renderere na kolone
		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		TableColumn c2 = jt.getColumnModel().getColumn(2);
		c2.setCellRenderer(left);
		TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(right);

		// create a scrollpane for the table
		jsp = new JScrollPane(jt);

		// Add parts
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("poruka", poruka);

		setContentPane(contentPane);

		Fun.center(this);
		// First fill of the table and the Kontrola field for this invoice.
		FetchIzvora(w_redbru.getText().trim());
	}

	// interface functions
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets only the item entry fields; the header fields and the table keep their contents.
	 */
	private void clear_data() {
		w_redbr.setValue(new Integer(0));
		w_izvor.setValue(new Integer(0));
		w_iznos.setValue(new Double(0));
	}

	// kontrola podataka stavke prije upisa
	private boolean ctrl_all() {
		try {
			if (!Fun.ctrl_Unos_Ob(poruka, w_redbr, l_redbr))
				return false;
			if (!Fun.ctrl_Unos_Ob(poruka, w_izvor, l_izvfin, 4, true))
				return false;
			if (!ctrl_izvor())
				return false;
			if (!Fun.ctrl_Unos_Ob(poruka, w_iznos, l_iznos))
				return false;
			return true;
		} catch (Exception e) {
			e.printStackTrace();

			System.out.println(e.getMessage());
			poruka.setText(e.getMessage());
			return false;
		}
	}

	/**
	 * Removes one item and closes the gap: with items 1 to 5, deleting 3 turns 4 and 5 into 3 and
	 * 4. This keeps numbers dense, so max + 1 in GetNRedbr stays the next free number. The caller
	 * owns the transaction.
	 */
	private void del_data(String poduzece, String godina, String oj, String ufa, String redni) throws SQLException {
		PreparedStatement stmt = con.prepareStatement(" delete from tufaizv " + " where poduzece = ?"
				+ "   and godina   = ?" + "   and oj       = ?" + "   and redbru   = ?"
				+ "   and redbrizv = ?");
		stmt.setInt(1, Fun.Str2Int(poduzece.trim()));
		stmt.setInt(2, Fun.Str2Int(godina.trim()));
		stmt.setInt(3, Fun.Str2Int(oj.trim()));
		stmt.setInt(4, Fun.Str2Int(ufa.trim()));
		stmt.setInt(5, Fun.Str2Int(redni.trim()));

		stmt.executeUpdate();
		// stavke iza obrisane pomakni za jedno mjesto naprijed
		stmt = con.prepareStatement(" update tufaizv set redbrizv = redbrizv - 1 " + " where poduzece = ?"
				+ "   and godina   = ?" + "   and oj       = ?" + "   and redbru   = ?"
				+ "   and redbrizv > ?");
		stmt.setInt(1, Fun.Str2Int(poduzece.trim()));
		stmt.setInt(2, Fun.Str2Int(godina.trim()));
		stmt.setInt(3, Fun.Str2Int(oj.trim()));
		stmt.setInt(4, Fun.Str2Int(ufa.trim()));
		stmt.setInt(5, Fun.Str2Int(redni.trim()));

		stmt.executeUpdate();
		stmt.close();
		poruka.setText("Stavka br: " + redni + " obrisana.");
	}

	/**
	 * Upsert keyed by company, year, org unit, invoice number and item number. An existing row
	 * gets the new source and amount; otherwise a row is inserted. The caller owns the transaction
	 * and the commit.
	 */
	private void ins_data() throws SQLException {
		PreparedStatement stmt = con
				.prepareStatement("insert into tufaizv "
						+ "( poduzece "
						+ ", godina   "
						+ ", oj       "
						+ ", redbru   "
						+ ", redbrizv "
						+ ", sifizv "
						+ ", iznos      " + ")" + " values " + "(?" + ",?" + ",?" + ",?" + ",?" + ",?" + ",?" + ")");

		String sql = " select  poduzece "
				+ "  from  tufaizv "
				+ "  where  poduzece = ?"

				+ "   and  godina   = ?"

				+ "   and  oj       = ?"

				+ "   and  redbru   = ?"

				+ "   and  redbrizv = ?"

		;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
		stmt_read.setInt(2, Fun.Str2Int(w_godina));
		stmt_read.setInt(3, Fun.Str2Int(w_trgovina));
		stmt_read.setInt(4, Fun.Str2Int(w_redbru.getText().trim()));
		stmt_read.setInt(5, Fun.Str2Int(w_redbr.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();

		// postoji li stavka: ispravak, inace unos nove
		poruka.setForeground(Color.green.darker());
		// When the key already exists, the insert statement prepared above is closed and replaced
		// by an update.
		if (rs.next() == true) {
			stmt.close();
			stmt = con.prepareStatement("update "
					+ " tufaizv       "
					+ " set "
					+ " sifizv = ?, "
					+ "       iznos  = ? "
					+ " where "
					+ " poduzece = ? "
					+ "   and godina   = ? "
					+ "   and oj       = ? "
					+ "   and redbru   = ? "
					+ "   and redbrizv = ? "
					);
			stmt.setInt(1, Fun.Str2Int(w_izvor.getText().trim()));
			// The amount is parsed from the field's formatted text with MyDouble.parseDouble, not
			// taken from the field's value object.
			stmt.setDouble(2, hr.obradex.util.MyDouble.parseDouble(w_iznos.getText().trim()));
			stmt.setInt(3, Fun.Str2Int(w_poduzece));
			stmt.setInt(4, Fun.Str2Int(w_godina));
			stmt.setInt(5, Fun.Str2Int(w_trgovina));
			stmt.setInt(6, Fun.Str2Int(w_redbru.getText().trim()));
			stmt.setInt(7, Fun.Str2Int(w_redbr.getText().trim()));
			stmt.executeUpdate();
			poruka.setText("Podaci ažurirani");
		} else {
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_godina));
			stmt.setInt(3, Fun.Str2Int(w_trgovina));
			stmt.setInt(4, Fun.Str2Int(w_redbru.getText().trim()));
			stmt.setInt(5, Fun.Str2Int(w_redbr.getText().trim()));
			stmt.setInt(6, Fun.Str2Int(w_izvor.getText().trim()));
			stmt.setDouble(7, hr.obradex.util.MyDouble.parseDouble(w_iznos.getText().trim()));
			stmt.executeUpdate();
			poruka.setText("Podaci dodani");
		}

		stmt.close();
		stmt_read.close();
	}

	// nadji sljedeci redni broj za unos stavke
	private int GetNRedbr(String poduzece, String godina, String oj, int redbru) {
		int nr = 0;

		try {
			// coalesce turns the max of an invoice with no items, which is null, into 0, so the
			// first item gets number 1.
			String sql = "select coalesce(max(redbrizv),0)   from tufaizv" + " where poduzece = ?"
					+ "   and godina   = ?" + "   and oj       = ?" + "   and redbru   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece.trim()));
			stmt_read.setInt(2, Fun.Str2Int(godina.trim()));
			stmt_read.setInt(3, Fun.Str2Int(oj.trim()));
			stmt_read.setInt(4, redbru);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				nr = Fun.myGetInt(rs, 1);
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
		// On any error nr stays 0, so this returns 1.
		return nr + 1;
	}

	// tabela stavki
	private void FetchIzvora(String redbru) {
		// Writes the items into the table in item order and sums their amounts. It assumes at most
		// wbrojac items, since the table rows are fixed. Only the redbru key comes from the
		// argument; the other keys are read from fields.
		ResultSet rs;
		double u_iznos = 0;
		double iznos;
		int it = 0;
		try {
			// Inner join with tizvor: an item whose source code has no tizvor row for the company
			// is neither listed nor counted in the sum.
			String sql = "select   " + " t1.redbrizv,    "
					+ "     t1.sifizv   ,    " + "     t2.nazizvor,    "
					+ "     t1.iznos        " + "  from  tufaizv   t1, "
					+ "          tizvor t2    " + " where  t1.poduzece = ?"
					+ "   and  t1.godina   = ?" + "   and  t1.oj       = ?"
					+ "   and  t1.redbru   = ?"

					+ "   and  t1.poduzece = t2.poduzece  "

					+ "   and  t1.sifizv   = t2.sifizvor  "

					+ " order by redbrizv";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_godina));
			stmt_read.setInt(3, Fun.Str2Int(w_trgovina));
			stmt_read.setInt(4, Fun.Str2Int(redbru.trim()));
			rs = stmt_read.executeQuery();

			while (rs.next()) {

				iznos = Fun.myGetDouble(rs, "iznos");
				jt.setValueAt(new Integer(Fun.myGetInt(rs, "redbrizv")), it, 0);
				jt.setValueAt(new Integer(Fun.myGetInt(rs, "sifizv")), it, 1);
				jt.setValueAt(new String(Fun.myGetString(rs, "nazizvor")), it, 2);
				jt.setValueAt(new Double(iznos), it, 3);
				u_iznos = u_iznos + iznos;
				it++;
			}

			// upisi nule do kraja
			while (it < wbrojac) {
				jt.setValueAt(new Integer(0), it, 0);
				jt.setValueAt(new Integer(0), it, 1);
				jt.setValueAt(new String(""), it, 2);
				jt.setValueAt(new Double(0), it, 3);
				it++;
			}
			// Kontrola is the invoice total minus the items: a total of 1000.00 with items of
			// 600.00 and 300.00 shows 100.00, and zero means the total is fully allocated.
			w_razlika.setValue(new Double(d_iznospl - u_iznos));
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
	}

	// Dohvati stavku za ispravak
	private void FetchStavka(String poduzece, String godina, String oj, String redbru, String redbr) throws BMException {
		// Copies one item into the entry fields. A missing item raises BMException for the
		// caller's error dialog, while SQL errors are only printed.
		try {
			String sql = "select * from tufaizv" + " where poduzece = ?" + "   and godina   = ?"
					+ "   and oj       = ?" + "   and redbru   = ?"
					+ "   and redbrizv = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece.trim()));
			stmt_read.setInt(2, Fun.Str2Int(godina.trim()));
			stmt_read.setInt(3, Fun.Str2Int(oj.trim()));
			stmt_read.setInt(4, Fun.Str2Int(redbru.trim()));
			stmt_read.setInt(5, Fun.Str2Int(redbr.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_redbr.setValue(new Integer(Fun.myGetInt(rs, "redbrizv")));
				w_izvor.setValue(new Integer(Fun.myGetInt(rs, "sifizv")));
				w_iznos.setValue(new Double(Fun.myGetDouble(rs, "iznos")));
			} else {
				rs.close();
				stmt_read.close();
				throw new BMException("Stavka br. " + redbr + " ne postoji?!");
			}

			rs.close();
			stmt_read.close();
		} catch (SQLException sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
	}

	/**
	 * Loads the invoice header from tufa for display and keeps its amounts in the d_ fields. It
	 * always returns true. Any failure, such as a non-numeric sifpart, ends in an error dialog,
	 * and the fields after that point keep their initial values.
	 */
	private boolean citaj_fakturu_glavu() {
		try {
			String sql = " select  *      " + "        from  tufa  "
					+ "   where poduzece =    ?" + "   and oj       =    ?"
					+ "   and godina   =    ?"
					+ "   and redbru   =    ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(this.w_oj.getText().trim()));
			stmt_read.setInt(3, Fun.Str2Int(w_godina));
			stmt_read.setInt(4, insert_ura);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// formatiraj datum
				try {
					java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
					// The stored date is read as text in yyyy-MM-dd form, whatever the display
					// pattern is.
					w_datfak.setValue(datpom.parse(rs.getString("datfak")));
				} catch (Exception sqlf) {
					// On a parse failure the field is replaced by a fresh empty one. Because the
					// panel is filled later, the new field is the one shown and made read-only.
					w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_opis.setText(rs.getString("opis"));
				w_sifpart.setValue(new Integer(rs.getString("sifpart")));

				// nadji koja je osnovica
				pom_osnov = rs.getDouble("osnov");
				// When osnov is zero the base is osnov23 + osnov25, so 0, 100 and 50 give 150;
				// otherwise osnov itself is shown.
				if (pom_osnov == 0)
					d_osnov = rs.getDouble("osnov23") + Fun.myGetDouble(rs, "osnov25");
				else
					d_osnov = rs.getDouble("osnov");

				d_neoporez = rs.getDouble("neoporez");
				d_osnov0 = rs.getDouble("osnov0");
				// The reduced-rate base is shown as osnov10 plus osnov5.
				d_osnov10 = rs.getDouble("osnov10") + Fun.myGetDouble(rs, "osnov5");
				d_iznospl = rs.getDouble("iznospl");
				// pom_osnov is overwritten here with osnov23 + osnov25, after the base has been
				// chosen above.
				pom_osnov = rs.getDouble("osnov23") + Fun.myGetDouble(rs, "osnov25");
				w_osnov.setValue(new Double(d_osnov));
				w_neoporez.setValue(new Double(d_neoporez));
				w_osnov0.setValue(new Double(d_osnov0));
				w_osnov10.setValue(new Double(d_osnov10));
				w_iznospl.setValue(new Double(d_iznospl));
				// Read in guarded blocks, so a failure on these columns sets zero without stopping
				// the header load.
				try {
					w_broobr = rs.getInt("broobr");
				} catch (Exception sqlf) {
					w_broobr = 0;
				}
				try {
					w_rjeseno = rs.getInt("rjeseno");
				} catch (Exception sqlf) {
					w_rjeseno = 0;
				}

				stmt_read.close();
			}
			stmt_read.close();
		} catch (Exception sqle) {
			try {
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
		}
		return true;
	}

	// ctrl ojedinice
	private boolean ctrl_oj() {
		// Looks up the org unit name in torgjed at level 10. With no match, it writes a not-found
		// text into the name field and returns false; otherwise it shows the name and clears the
		// message. SQL failures are printed and the method still returns true.
		try {
			String sql = " select * " + " from torgjed " + " where poduzece = ?"
					+ "   and siforgj  = ?" + "   and nivoorg  = 10 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			// The org unit key is w_trgovina, the same value w_oj was given.
			stmt_read.setInt(2, Fun.Str2Int(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Sql select naredba ima bar jedan rezultat ?
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Org. jed ne postoji ! "));
				w_nazoj.setValue(Fun.Convert("Org. jed ne postoji !"));

				rs.close();
				stmt_read.close();
				return false;
			}

			// popuni polja
			w_nazoj.setValue(rs.getString("nazorgj"));

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	// ctrl partnera
	private boolean ctrl_sifpart() {
		// Shows the partner name for the header's sifpart. A missing partner puts a message on
		// poruka and returns false, as does an SQL failure.
		try {
			String sql = " select * from tpartner " + " where sifpart  = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Reads the code from the text of w_sifpart, so the header has to be loaded first.
			stmt_read.setInt(1, Fun.Str2Int(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Fun.Str2Int(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Sql select naredba ima bar jedan rezultat ?
			if (rs.next() == true) {
				// popuni polja
				w_nazpart.setValue(rs.getString("nazpart1"));

				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Partner ne postoji ! "));
			w_sifpart.requestFocus();

			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// ctrl izvora
	private boolean ctrl_izvor() {
		// Confirms the entered source code exists for the company. On a miss it sets the message
		// and moves focus to w_izvor, which makes ctrl_all stop there.
		try {
			String sql = " select poduzece      " + "from tizvor    "
					+ "   where sifizvor = ? " + "    and poduzece = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_izvor.getText().trim()));
			stmt_read.setInt(2, Fun.Str2Int(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Sql select naredba ima bar jedan rezultat ?
			if (rs.next() == true) {

				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Izvor ne postoji ! "));
			w_izvor.requestFocus();

			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	public Object[][] getFileStats() {
		// Fixes the table at 15 rows; FetchIzvora pads up to this count.
		wbrojac = 15;

		// Rows are ten wide, but the table shows only the four titled columns, because it takes
		// its column count from titles.
		Object[][] results = new Object[wbrojac][10];
		int i;

		for (i = 0; i < wbrojac; ++i) {
			// The zero in column 0 makes every initial row read as empty to the edit and delete
			// handlers.
			results[i][0] = new Integer(0);
			results[i][1] = new Integer(0);
			results[i][2] = new Long(0);
			results[i][3] = new Double(0);
			results[i][4] = new Double(0);
			results[i][5] = new Double(0);
		}
		return results;
	}

	/**
	 * Renders a Double with the given DecimalFormat pattern, right aligned, and null as empty
	 * text; a value of any other type fails the cast.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
			setHorizontalAlignment(JLabel.RIGHT);
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Not a JVM entry point because of the extra parameter. It builds and shows the form, printing
	 * any failure from the constructor, such as a bad args value.
	 */
	public static void main(String[] args, In82p11_1 prnt) {
		try {
			In82p11_9 tf = new In82p11_9(args, prnt);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
