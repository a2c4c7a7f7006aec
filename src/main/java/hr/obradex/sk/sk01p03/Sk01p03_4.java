/*
 * Builds a Swing form that collects the parameters for listing enforcement proposals handled
 * through a public notary, then hands them as a string array to Sk01p03_5.main. The constructor
 * reads seven positional arguments, loads settings through IniXml, opens a JDBC connection,
 * prefills the reason and notary texts with Fun.GetCheck and lays the fields out in a
 * GridBagLayout. When the partner code field loses focus, citaj_naziv_partnera looks the partner
 * up in tpartner/tmjesto and writes a one-line name, address and ID into w_nazpart_e. The Ok
 * button first checks the note type, then fills a 25-slot array in a fixed index order; the help
 * button opens a PDF through Fun.run, and closing the window closes the connection held in con.
 */
package hr.obradex.sk.sk01p03;

import com.toedter.calendar.JDateChooser;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TPosebni_komentar_Combo;
import hr.obradex.util.Tvrovrhe_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Frame whose p_* fields hold the session parameters and whose w_* widgets are read only when Ok
 * is pressed.
 */
public class Sk01p03_4 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Sk01p03_4";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";

	private String pdfDirectory = "";
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";
	/**
	 * Used by Fun.GetCheck during construction; citaj_naziv_partnera assigns a fresh connection
	 * here before each lookup and closes it afterwards, and the window listener closes whatever
	 * this field holds at that time.
	 */
	private Connection con;

	private String naziv_liste = "";
	/**
	 * Each of these is overwritten in the constructor from args[0] to args[6] in declaration
	 * order, and they are forwarded unchanged as par[0] to par[6].
	 */
	private String p_poduzece = "0";
	private String p_nivo = "0";
	private String p_skladiste = "0";
	private String p_trgovina = "0";
	private String p_godina = "0";
	private String p_status = "0";
	private String p_operater = "";

	/**
	 * Red status line under the form; it shows the validation message and is cleared after
	 * Sk01p03_5 returns.
	 */
	protected JLabel poruka;
	private JFormattedTextField w_broj_obrade;
	private JDateChooser w_datumOdabir;
	private JFormattedTextField w_sifpart;
	/**
	 * Numeric type code that Tvrovrhe_Combo is built with; its text goes out as par[9].
	 */
	private JFormattedTextField w_tipovr;
	/**
	 * Note type; Ok proceeds only when its text parses to 1 or 2, and it is also passed to
	 * TPosebni_komentar_Combo.
	 */
	private JFormattedTextField w_napomena;

	private JTextArea w_razlog;
	/**
	 * Filled by citaj_naziv_partnera but still editable; its trimmed text goes out as par[11].
	 */
	private JTextArea w_nazpart_e; // slaze ime, adresu i mjesto

	private JTextArea w_biljeznica;
	private JFormattedTextField w_pristojbe;
	private JFormattedTextField w_urbroj;
	private JFormattedTextField w_klasa;
	private JFormattedTextField w_trosak;

	private JFormattedTextField w_poslodavac;
	private JFormattedTextField w_racun;
	private JFormattedTextField w_banka;
	private JFormattedTextField w_mirovinski;

	/**
	 * Two-decimal amounts sent as par[15], par[17], par[18] and par[19] in this order.
	 */
	private JFormattedTextField w_pristojbe1;
	private JFormattedTextField w_pristojbe2;
	private JFormattedTextField w_pristojbe3;
	private JFormattedTextField w_pristojbe4;

	private Tvrovrhe_Combo Cvrovrhe;
	private TPosebni_komentar_Combo Cpkomentar;

	/**
	 * Both buttons share one ButtonGroup, so exactly one is selected and par[16] becomes "8" or
	 * "5".
	 */
	private JRadioButton button1;
	private JRadioButton button2;
	/**
	 * Selected by default; when selected par[23] is "1", otherwise that slot stays "".
	 */
	private JCheckBox w_fizicka;

	/**
	 * Display pattern of the date chooser only; the date sent in par[24] uses dd.MM.yyyy instead.
	 */
	String dateFormat = "dd/MM/yyyy";

	// construct the frame
	public Sk01p03_4(String[] args) {

		super.setTitle("Listanje prijedloga za ovrhu - putem javnog bilježnika");
		try {
			// Loads settings into IniXml.opcije; a failure is only printed and construction
			// continues with whatever opcije then holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// ucitaj parametre
		p_poduzece = args[0];
		// args must have at least seven entries; fewer throws ArrayIndexOutOfBoundsException and
		// no frame is built.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Ini parametri
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// Each lookup returns "N/A" when the key is absent, so a missing setting surfaces later as
		// a failing path, driver or URL.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// pripremi naziv pdf-a
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			// Loads the driver class named in the settings and connects; on failure con stays null
			// and the Fun.GetCheck calls below receive null.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// dodaj listener za zatvaranje prozora
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Any exception here, including one caused by a null con, is only printed, and the
				// window still closes.
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		setSize(750, 500);

		// obrati na poslovnim pravilima
		DecimalFormat f_sifpart          = new DecimalFormat("#####0");
		DecimalFormat f_broj_obrade      = new DecimalFormat("###0");
		// Amounts always show two decimals, so 12.5 appears as 12.50; the other two formats show
		// whole numbers only.
		DecimalFormat f_iznos            = new DecimalFormat("####0.00");
		
	    w_broj_obrade   = new JFormattedTextField(f_broj_obrade);
	    // Displays dd/MM/yyyy, takes input through the mask with '_' as placeholder, and starts at
	    // today's date.
	    w_datumOdabir   = new JDateChooser(dateFormat,"####/##/##",'_');
	    w_datumOdabir.setDate(new Date());
	    w_sifpart       = new JFormattedTextField(f_sifpart);
	    w_tipovr        = new JFormattedTextField(f_broj_obrade);
	    // Starts at 0, which the Ok check rejects, so the user must choose a note type before
	    // anything is sent.
	    w_napomena      = new JFormattedTextField(f_broj_obrade);
	    // The reason text comes from Fun.GetCheck keyed by company, "Sk01p03_5" and "RAZLOG", and
	    // depends on con opened above; word wrap keeps long reasons inside the 40-column area.
	    w_razlog        = new JTextArea(Fun.GetCheck(con, p_poduzece, "Sk01p03_5","RAZLOG").trim(), 3, 40);
		w_razlog.setLineWrap(true);
		w_razlog.setWrapStyleWord(true);
		JScrollPane f_1_pane = new JScrollPane(w_razlog);
	    w_nazpart_e     = new JTextArea("", 2, 40);
		w_nazpart_e.setLineWrap(true);
		w_nazpart_e.setWrapStyleWord(true);
		JScrollPane f_2_pane = new JScrollPane(w_nazpart_e);
	    
		w_biljeznica    = new JTextArea("",2, 40);
		w_biljeznica.setLineWrap(true);
		w_biljeznica.setWrapStyleWord(true);
		JScrollPane f_3_pane = new JScrollPane(w_biljeznica);
	    
	    w_pristojbe     = new JFormattedTextField(f_iznos);
	    w_pristojbe1    = new JFormattedTextField(f_iznos);
	    w_pristojbe2    = new JFormattedTextField(f_iznos);
	    w_pristojbe3    = new JFormattedTextField(f_iznos);
	    w_pristojbe4    = new JFormattedTextField(f_iznos);
	    w_trosak        = new JFormattedTextField();
	    w_urbroj        = new JFormattedTextField();
	    w_klasa         = new JFormattedTextField();
	    w_poslodavac    = new JFormattedTextField();
	    w_racun         = new JFormattedTextField();
	    w_banka         = new JFormattedTextField();
	    w_mirovinski    = new JFormattedTextField("Hrvatski zavod za mirovinsko osiguranje, Podru\u010dna slu\u17eba u Puli");
	    // Notary text is read the same way under "Sk01p03_4" and "BILJEZNIK", replacing the empty
	    // initial text.
	    w_biljeznica.setText(Fun.GetCheck(con, p_poduzece, "Sk01p03_4","BILJEZNIK").trim());

		// Giving the integer fields an Integer value makes their formatters display 0 rather than
		// an empty field.
		w_broj_obrade.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_tipovr.setValue(new Integer(0));
		w_napomena.setValue(new Integer(0));
		
		// Each combo is built with the code field it pairs with and the company code.
		Cvrovrhe = new Tvrovrhe_Combo(w_tipovr, p_poduzece);
		Cpkomentar = new TPosebni_komentar_Combo(w_napomena, p_poduzece,"Sk01p03_4");
		w_fizicka = new JCheckBox();
		w_fizicka.setSelected(true);

		//Create labels to describe fields.
		JLabel w_broj_obradeLabel  = new JLabel("Broj obrade");
		JLabel w_datumOdabirLabel  = new JLabel("Datum listanja");
		JLabel w_sifpartLabel      = new JLabel("Šifra partnera");
		JLabel w_biljeznicaLabel   = new JLabel("Javni bilježnik");
		JLabel w_tipovrLabel       = new JLabel("Tip ovrhe");
		JLabel w_razlogLabel       = new JLabel("Razlog ovrhe");
		JLabel w_pristojbeLabel    = new JLabel("Javnobilježnička nagrada");
		JLabel w_urbrojLabel       = new JLabel("Urudžbeni broj");
		JLabel w_trosakLabel       = new JLabel("Trošak ovrhovoditelja");
		JLabel w_klasaLabel        = new JLabel("Klasa");
		JLabel w_poslodavacLabel   = new JLabel("Zaposlen kod poslodavca");
		JLabel w_racunLabel        = new JLabel("Račun");
		JLabel w_bankaLabel        = new JLabel("Banka");
		JLabel w_mirovinskiLabel   = new JLabel("Mirovinski fond");
		JLabel w_pristojbe1Label   = new JLabel("Javnobilježnička nagrada");
		JLabel w_pristojbe2Label   = new JLabel("JB trošak");
		JLabel w_pristojbe3Label   = new JLabel("Klauzula pravomoćnosti");
		JLabel w_pristojbe4Label   = new JLabel("PDV");
		JLabel w_napomenaLabel     = new JLabel("Vrsta napomene");
		JLabel w_fizickaLabel      = new JLabel("Fizička osoba"); 
		//Associate the labels with the fields.
		w_broj_obradeLabel.setLabelFor(w_broj_obrade);
		w_datumOdabirLabel.setLabelFor(w_datumOdabir);
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_biljeznicaLabel.setLabelFor(w_biljeznica);
		w_tipovrLabel.setLabelFor(w_tipovr);
		w_napomenaLabel.setLabelFor(w_napomena);
		w_pristojbeLabel.setLabelFor(w_pristojbe);
		w_pristojbe1Label.setLabelFor(w_pristojbe1);
		w_pristojbe2Label.setLabelFor(w_pristojbe2);
		w_pristojbe3Label.setLabelFor(w_pristojbe3);
		w_pristojbe4Label.setLabelFor(w_pristojbe4);
		w_trosakLabel.setLabelFor(w_trosak);
		w_urbrojLabel.setLabelFor(w_urbroj);
		w_klasaLabel.setLabelFor(w_klasa);
		w_poslodavacLabel.setLabelFor(w_poslodavac);
		w_racunLabel.setLabelFor(w_racun);
		w_bankaLabel.setLabelFor(w_banka);
		w_mirovinskiLabel.setLabelFor(w_mirovinski);
		w_fizickaLabel.setLabelFor(w_fizicka);
		
		//Add tool tips to the fields.
		w_broj_obrade.setToolTipText("Broj obrade");
		w_datumOdabir.setToolTipText("Datum listanja");
		w_sifpart.setToolTipText("Šifra partnera");
		w_biljeznica.setToolTipText("Puni naziv javno bilježničkog ureda");
		w_tipovr.setToolTipText("Tip ovrhe");
		w_napomena.setToolTipText("Vrsta napomene");
		w_razlog.setToolTipText("Upisati razlog ovrhe");
		w_pristojbe.setToolTipText("Upisati iznos javnobiljžničke naknade");
		w_pristojbe.setToolTipText("Upisati iznos ostalih troškova");
		w_poslodavac.setToolTipText("Upisati gdje je zaposlen ovršenik");
		w_racun.setToolTipText("Upisati ovršenikov bankovni račun");
		w_banka.setToolTipText("Upisati banku ovršenika");
		w_mirovinski.setToolTipText("Upisati mirovinski fond ovršenika");

		// Preferred widths in character columns; wider text fields suit free-form names and
		// account data.
		w_broj_obrade.setColumns(3);
		w_sifpart.setColumns(5);
		w_tipovr.setColumns(2);
		w_napomena.setColumns(2);
		w_pristojbe.setColumns(7);
		w_pristojbe1.setColumns(7);
		w_pristojbe2.setColumns(7);
		w_pristojbe3.setColumns(7);
		w_pristojbe4.setColumns(7);
		w_trosak.setColumns(20);
		w_urbroj.setColumns(20);
		w_klasa.setColumns(20);
		w_poslodavac.setColumns(48);
		w_racun.setColumns(48);
		w_banka.setColumns(48);
		w_mirovinski.setColumns(48);
		
		// Default interest choice is 8%.
		button1 = new JRadioButton("8% kamate", true);
		button2 = new JRadioButton("5% kamate", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		// izlaz po polju + dohvat naziva partnera
		w_sifpart.addFocusListener(new FocusAdapter() {
			// Runs the lookup on every focus loss, even if the code is unchanged, and then moves
			// focus into the name area.
			public void focusLost(FocusEvent e) {
				// cita naziv partnera
				citaj_naziv_partnera();
				w_nazpart_e.requestFocus();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// Since c is reused for every cell, this left inset of 5 applies to all components.
		c.insets.left = 5;

		// GridBagLayout.setConstraints stores a copy, so changing c for the next cell leaves cells
		// already placed unchanged.
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default

		c.gridx = 0; // 1. kolona
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broj_obradeLabel, c);
		textControlsPane.add(w_broj_obradeLabel);

		c.gridx = 1; // 2. kolona
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broj_obrade, c);
		textControlsPane.add(w_broj_obrade);

		c.gridx = 0; // 1. kolona
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumOdabirLabel, c);
		textControlsPane.add(w_datumOdabirLabel);

		// The date sits in column 2 while its label is in column 0, so column 1 stays empty on
		// this row.
		c.gridx = 2; // 3. kolona
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumOdabir, c);
		textControlsPane.add(w_datumOdabir);

		c.gridx = 0; // 1. kolona
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_biljeznicaLabel, c);
		textControlsPane.add(w_biljeznicaLabel);

		c.gridx = 2; // 3. kolona
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(f_3_pane, c);
		textControlsPane.add(f_3_pane);

		c.gridx = 0; // 1. kolona
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1; // 2. kolona
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2; // 3. kolona
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(f_2_pane, c);
		textControlsPane.add(f_2_pane);

		c.gridx = 0; // 1. kolona
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipovrLabel, c);
		textControlsPane.add(w_tipovrLabel);

		c.gridx = 1; // 2. kolona
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipovr, c);
		textControlsPane.add(w_tipovr);

		c.gridx = 2; // 3. kolona
		c.gridy = 4;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrovrhe, c);
		textControlsPane.add(Cvrovrhe);

		c.gridx = 0; // 1. kolona
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_razlogLabel, c);
		textControlsPane.add(w_razlogLabel);

		// Only the reason pane spans one column here; the other wide fields span two.
		c.gridx = 2; // staviti panel
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(f_1_pane, c);
		textControlsPane.add(f_1_pane);

		c.gridx = 0; // 1. kolona
		// Row numbers jump from 5 to 10; empty GridBagLayout rows take no height, so the gap adds
		// no space.
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_klasaLabel, c);
		textControlsPane.add(w_klasaLabel);

		c.gridx = 1; // 2. kolona
		c.gridy = 10;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_klasa, c);
		textControlsPane.add(w_klasa);

		c.gridx = 0; // 1. kolona
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_urbrojLabel, c);
		textControlsPane.add(w_urbrojLabel);

		c.gridx = 1; // 2. kolona
		c.gridy = 11;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_urbroj, c);
		textControlsPane.add(w_urbroj);

		c.gridx = 0; // 1. kolona
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_trosakLabel, c);
		textControlsPane.add(w_trosakLabel);

		c.gridx = 1; // 2. kolona
		c.gridy = 12;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_trosak, c);
		textControlsPane.add(w_trosak);

		c.gridx = 0; // 1. kolona
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_napomenaLabel, c);
		textControlsPane.add(w_napomenaLabel);

		c.gridx = 1; // 2. kolona
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_napomena, c);
		textControlsPane.add(w_napomena);

		c.gridx = 2; // 3. kolona
		c.gridy = 14;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Cpkomentar, c);
		textControlsPane.add(Cpkomentar);
		
		c.gridx = 0; //1. kolona
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fizickaLabel, c);
		textControlsPane.add(w_fizickaLabel);
 
		c.gridx = 1; //2. kolona
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fizicka, c);
		textControlsPane.add(w_fizicka);
		
		// REMAINDER lets the message fill the rest of its row, and CENTER centres it.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		// ------------------------------------------
		c.gridx = 0;
		c.gridy = 20;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// ------------------------------------------

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		// Vertical box holding the form panel, stacked above the button row in the content pane.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// OK i Help buttoni
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			// Validates the note type, packs every field into par by fixed index and runs
			// Sk01p03_5 with it.
			public void actionPerformed(ActionEvent e) {

				try {
					// Empty or non-numeric text raises NumberFormatException and shows the same
					// message as a number other than 1 or 2; for example the initial 0 is
					// rejected.
					if (Integer.parseInt(w_napomena.getText()) == 1 || Integer.parseInt(w_napomena.getText()) == 2) {

					} else {
						poruka.setForeground(Color.red);
						poruka.setText("Unos vrste napomene je obavezan");
						return;
					}

				} catch (java.lang.NumberFormatException exc) {
					poruka.setForeground(Color.red);
					poruka.setText("Unos vrste napomene je obavezan");
					return;
				}

				// napuni parametre
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };

				// Slots 0 to 5 are the session parameters; all 25 slots start as "", so any slot
				// not set below reaches Sk01p03_5 as an empty string.
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk01p03_5";

				try {

					par[6] = p_operater;
					// par[7] to par[9] take the formatted text as shown, untrimmed, while the
					// later text fields are trimmed.
					par[7] = w_broj_obrade.getText();
					par[8] = w_sifpart.getText(); 
					par[9] = w_tipovr.getText();
					
				    par[10] = w_razlog.getText().trim();
				    par[11] = w_nazpart_e.getText().trim();
				    par[12] = w_pristojbe.getText().trim();
				    par[13] = w_urbroj.getText().trim();
				    par[14] = w_biljeznica.getText().trim();
				    par[15] = w_pristojbe1.getText().trim();
				     
				    // par[16] carries the interest rate chosen by the radio pair.
				    par[16] = button1.isSelected() ? "8" : "5";	
				    par[17] = w_pristojbe2.getText().trim();
				    par[18] = w_pristojbe3.getText().trim();
				    par[19] = w_pristojbe4.getText().trim();
				    par[20] = w_napomena.getText().trim();
				    par[21] = w_klasa.getText().trim();
				    par[22] = w_trosak.getText().trim();	
				    // par[24] is the listing date formatted with dots by Fun.FormatDate; par[23]
				    // is set only for a physical person.
				    par[24] = Fun.FormatDate(w_datumOdabir.getDate(),"dd.MM.yyyy");	    
				    if ( w_fizicka.isSelected() ) {
				    	par[23] = "1";
				    }
				    
					// Runs Sk01p03_5 synchronously with par; the status line is cleared only after
					// it returns without an exception.
					Sk01p03_5 myprg = new Sk01p03_5();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");

				} catch (Exception ep) {
					// On an exception the trace is printed and the status line keeps its previous
					// text.
					ep.printStackTrace();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Single-element argument array for Fun.run, pointing at this program's help PDF.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		// Lays the two buttons side by side.
		p.setLayout(leftBox1);

		// Put everything together.
		JPanel contentPane = new JPanel();
		// Form above, buttons below, in one vertical box that becomes the frame's content pane.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);


		//Center the window.
		Fun.center(this);

	}

	// ==================================================================================
	// Metoda uzme šifru partnera (w_sifpart) i sastavi naziv + adresu +
	// mjesto koji ide u javni bilježnički ured
    private void citaj_naziv_partnera() {
    	
		// Any failure, such as a non-numeric partner code, a driver error or no connection, is
		// printed and w_nazpart_e is left unchanged.
		try {

	 		String ime 		= "";
			String nazpart1	= "";
			String nazpart2	= "";
			String ulica   	= "";
			String mjesto  	= "";
			String jmbg    	= "";
			String oib     	= "";
			
			// The left join keeps partners that have no tmjesto row, so such a partner is still
			// found without a place name.
			String strsql	= ( 
				"select t1.nazpart1, " +
				"        t1.nazpart2, " + 
				"        t1.ulpart  , "   +
				"        t2.nazmje  , " +
				"        t1.pdvbroj , " +
				"        t1.oib " +
				"         from tpartner t1 left join " +
				"       tmjesto  t2 on " +
				"       t2.sifmje   =  t1.sifmje " +
				" where t1.poduzece = ? and "+"       t1.sifpart  = ?");
			
			try {
				// Reloads the settings and opens a fresh connection into con for each lookup,
				// replacing the one held before.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
            // Ini parametri
 			helpDirectory     	= IniXml.opcije.get("helpDirectory", "N/A");
 			databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
 			pdfDirectory      	= IniXml.opcije.get("pdfDirectory", "N/A");
 			acrobatpath 		= IniXml.opcije.get("acrobatpath", "N/A");
 			dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
 			dbUrl 				= IniXml.opcije.get("dbUrl", "N/A"); 
 			dbUser 				= IniXml.opcije.get("dbUser", "N/A");
 			dbPassword 			= IniXml.opcije.get("dbPassword", "N/A"); 
 					
 			try {	
	            String databaseDriverName = dbDriver;
	            Class.forName(databaseDriverName).newInstance();	            
	            con               = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	            
 			} 
 			catch(Exception sqle) { 
 					sqle.printStackTrace();
 					System.out.println(sqle.getMessage());
 			} 
 			
			PreparedStatement stmt 	= con.prepareStatement(strsql);
			// Both keys are bound as longs, so the trimmed texts must be plain integers or
			// Long.parseLong throws before the query runs.
			stmt.setLong(1, Long.parseLong(p_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_sifpart.getText().trim()));
			ResultSet rs	= stmt.executeQuery();

			// Only the first matching row is used; with no row ime stays "" and the name area is
			// cleared.
			if ( rs.next() ) {
				nazpart1	= Fun.myGetString(rs, "nazpart1");
				nazpart2	= Fun.myGetString(rs, "nazpart2");
				ulica   	= Fun.myGetString(rs, "ulpart");
				mjesto  	= Fun.myGetString(rs, "nazmje");
				jmbg    	= Fun.myGetString(rs, "pdvbroj").trim();
				oib    	    = Fun.myGetString(rs, "oib").trim();
				
				// Names are joined and trimmed, so nazpart1 "X" with empty nazpart2 gives "X";
				// with street "S 1" and place "P" the result is "X, S 1, P".
				ime = ( nazpart1.trim() + " " + nazpart2.trim() ).trim();
				if ( ulica.trim().compareTo("") != 0 ) {
					ime = ime + ", " + ulica.trim();
				}
				// A blank place or the literal "nepoznato" adds nothing.
				if ( mjesto.trim().compareTo("") != 0 && mjesto.trim().compareTo("nepoznato") != 0) {
					ime = ime + ", " + mjesto.trim();
				}
				// do 2011. JMBG, od 2011. OIB
				if ( jmbg.length() == 13 && Fun.Str2Int(p_godina) < 2011) {
					ime = ime + ", JMBG " + jmbg;
				}
				if ( oib.length() == 11 && Fun.Str2Int(p_godina) >= 2011) {
					ime = ime + ", OIB " + oib;
				}
				
			}
			// Closes the result set, the statement and the connection opened for this lookup.
			rs.close();
			stmt.close();
			con.close();
 
			// Overwrites anything the user had typed into the name area.
			w_nazpart_e.setText(ime);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Entry point; args must follow the seven-value order the constructor reads.
	 */
	public static void main(String[] args) {
		Sk01p03_4 m = new Sk01p03_4(args);
		m.setVisible(true);
	}

}
