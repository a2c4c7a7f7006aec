/*
 * Builds a Swing form that collects filter ranges for price lists and hands them to separate
 * report programs. The ranges cover article, tax and goods-group codes, a date range, a supplier
 * and a store range, plus sort and "changes only" choices. Each print button rebuilds the shared
 * w_filter text from the checkboxes, packs the session parameters and field texts into a String
 * array at fixed indexes, and calls the main method of Mp32p01_20, Mp32p01_21, Mp32p01_22 or
 * Mp32p01_26. The CSV button first asks for an output file through select_CSV. Startup goes
 * through main: it builds one instance, whose main_1 reads settings from IniXml, opens the JDBC
 * connection into that instance's con, and then builds and shows a second frame.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * One window that only gathers input and dispatches; the reports themselves run in the programs
 * called from the button handlers.
 */
public class Mp32p01_10 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; whelp opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp32p01_10";
	// Baza
	public String helpDirectory = "";
	/**
	 * databaseDirectory through dbPassword are filled only by main_1 from IniXml, each defaulting
	 * to "N/A"; the four db values are used to open con.
	 */
	public String databaseDirectory = "";
	/**
	 * Built in main_1 as pdfDirectory + naziv_cjenika + ".pdf", with no separator inserted between
	 * the directory and the name.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened only in main_1 and closed by the window listener registered there; it stays null if
	 * the connection attempt failed, and then the close call throws and is caught.
	 */
	public Connection con;
	// IniPostavke
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Static, so a value read in main_1 affects every frame built after it: the instance built in
	 * main uses this default, and the frame built inside main_1 uses the configured pattern.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	// Prosljedivanje parametara
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	/**
	 * Also seeds both store fields, so it must parse as an int.
	 */
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Shared by all four print handlers, each rebuilding it from empty and passing it as par[13].
	 * For example, with "changes only" and both sort boxes ticked, wstampa1 produces "and
	 * t1.flag=0 order by sifart,nazart".
	 */
	public String w_filter = "";
	/**
	 * Status line under the form; handlers blank it after a launch and show the authorization
	 * refusal in red.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";
	// Controls (JFormattedTextField, JComboBox and JLabel)
	// Polje u koje se unosi co se ispisuje
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpart;
	public Tpartner_Combo Csifpart; // Combo partnera
	public final JButton wartikli;
	public Tporez_Combo Csifporod; // Combo porezi od
	public Tporez_Combo Csifpordo; // Combo porezi do
	public Trobgrup_Combo Crobod; // Combo robne grupe od
	public Trobgrup_Combo Crobdo; // Combo robne grupe do
	public JCheckBox b_sifart; // Sort po sifri artikla
	public JCheckBox b_nazart; // Sort po nazivu artikla
	public JCheckBox b_prenesti; // Samo promjene cijena
	/**
	 * Static, so all instances share it: the article field that most recently lost focus, passed
	 * to Mp25p01_art by wartikli. It is null until either article field has lost focus once.
	 */
	public static JComponent p_artikal;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;

	/**
	 * Set by select_CSV when a file was chosen; wstampa4 reads it and then clears it.
	 */
	boolean bcsv = false;
	/**
	 * Directory plus file name from the save dialog, sent as par[16] by the CSV export.
	 */
	String outFile = "";

	/**
	 * Builds the whole form but opens no database connection; p_poduzece and p_trgovina must parse
	 * as integers, or Integer.parseInt throws before the window is complete.
	 */
	public Mp32p01_10(String[] args) {
		super.setTitle(Fun.Convert("[tampa raznih cijenika"));
		// Prosljedjuju se parametri
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// Any exception is only printed, and construction carries on.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// set the directories an DB related stuff
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// Formatiranje polja

		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_sifart = new JCheckBox();
		b_nazart = new JCheckBox();
		b_prenesti = new JCheckBox();
		// inicializacija polja

		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		w_datumdo.setValue(new Date());
		// Derives the start date from today by setting day 1 and month 0 (January). For example,
		// 15 March becomes 1 January of the same year, and today's time of day is kept.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// Inicijalizacija comboboxova
		Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
		Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

		// Labele
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		JLabel b_sifartLabel = new JLabel(Fun.Convert("Sort po {ifri artikla "));
		JLabel b_nazartLabel = new JLabel(Fun.Convert("Sort po nazivu artikla"));
		JLabel b_prenestiLabel = new JLabel(Fun.Convert("Samo promijene cijena"));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		b_sifartLabel.setLabelFor(b_sifart);
		b_nazartLabel.setLabelFor(b_nazart);
		b_prenestiLabel.setLabelFor(b_prenesti);

		// Tool tipovi
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		b_sifart.setToolTipText(Fun.Convert("Da li da sortira po {ifri artikla"));
		b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
		b_prenesti.setToolTipText(Fun.Convert("Da li samo promijene cijena tj artikli koji idu na kasu"));

		// Combo box
		Tartikli_Combo Tartikliod = new Tartikli_Combo(w_sifartod, 25, p_poduzece);
		Tartikli_Combo Tartiklido = new Tartikli_Combo(w_sifartdo, 25, p_poduzece);

		// Postavljanje max velicinu polja za unos
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// Sorting by article code is the default. Even with neither box ticked, the handlers still
		// append an order by on code, or on barcode in wstampa3.
		b_sifart.setSelected(true); // Sort po sifri artikla
		b_nazart.setSelected(false); // Sort po nazivu artikla
		b_prenesti.setSelected(false); // Da li da prenese samo promijene
										// cijena
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		JLabel l_sifpart = new JLabel(Fun.Convert("Za dobavlja\u010da "));

		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
		w_sifpart.setColumns(6);

		// Trgovina od
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		w_trgod = new JFormattedTextField(f_siftrg);
		// Both store fields start at the session store, so an untouched form sends wstampa1 down
		// the single-store path.
		w_trgod.setValue(new Integer(Integer.parseInt(p_trgovina)));
		JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
		w_trgod.setHorizontalAlignment(JTextField.RIGHT);
		w_trgod.setColumns(3);
		Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(p_poduzece));

		// Trgovina do
		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Integer(Integer.parseInt(p_trgovina)));
		JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
		w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
		w_trgdo.setColumns(3);
		Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(p_poduzece));

		// Poruke
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// action listener
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		// Kontrole
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// One constraints object is reused for every cell. gridx, gridy, gridwidth and gridheight
		// are reset before each add, while insets.left, anchor and fill stay as set here until the
		// message row.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Od artikla
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Tartikliod, c);
		textControlsPane.add(Tartikliod);

		// Do artikla
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Tartiklido, c);
		textControlsPane.add(Tartiklido);

		// od poreza
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporodLabel, c);
		textControlsPane.add(w_sifporodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporod, c);
		textControlsPane.add(w_sifporod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifporod, c);
		textControlsPane.add(Csifporod);

		// do poreza
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpordoLabel, c);
		textControlsPane.add(w_sifpordoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpordo, c);
		textControlsPane.add(w_sifpordo);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpordo, c);
		textControlsPane.add(Csifpordo);

		// od robne grupe
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robod, c);
		textControlsPane.add(w_robod);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobod, c);
		textControlsPane.add(Crobod);

		// do robne grupe
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdoLabel, c);
		textControlsPane.add(w_robdoLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdo, c);
		textControlsPane.add(w_robdo);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobdo, c);
		textControlsPane.add(Crobdo);

		// Sort po {ifri artikla
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifartLabel, c);
		textControlsPane.add(b_sifartLabel);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifart, c);
		textControlsPane.add(b_sifart);

		// Sort po nazivu artikla
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_nazartLabel, c);
		textControlsPane.add(b_nazartLabel);

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_nazart, c);
		textControlsPane.add(b_nazart);

		// Samo promijene cjene
		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_prenestiLabel, c);
		textControlsPane.add(b_prenestiLabel);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_prenesti, c);
		textControlsPane.add(b_prenesti);

		// OD datum
		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		// DO datum
		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// od partnera
		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// od trgovine

		c.gridx = 0;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_trgod, c);
		textControlsPane.add(l_trgod);

		c.gridx = 1;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_trgod, c);
		textControlsPane.add(w_trgod);

		c.gridx = 2;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Ctrgod, c);
		textControlsPane.add(Ctrgod);

		// do trgovine
		c.gridx = 0;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_trgdo, c);
		textControlsPane.add(l_trgdo);

		c.gridx = 1;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_trgdo, c);
		textControlsPane.add(w_trgdo);

		c.gridx = 2;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Ctrgdo, c);
		textControlsPane.add(Ctrgdo);

		// REMAINDER makes the message cell span the rest of row 17, centered. It is the last
		// component added, so the changed anchor affects nothing else.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 17;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// border around text controls
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Stvaranje Buttona
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		JButton wstampa1 = new JButton(Fun.Convert("Cijenik po {ifri"));
		JButton wstampa2 = new JButton(Fun.Convert("Cijenik po {ifri i zalihama"));
		JButton wstampa3 = new JButton(Fun.Convert("Cijenik po barcodu"));
		// Export4
		JButton wstampa4 = new JButton(Fun.Convert("Export u CSV cjenika sa \nNabavnom i Prodajnom cijenom"));

		// Actions
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);

		wstampa1.setMnemonic(KeyEvent.VK_P);
		wstampa2.setMnemonic(KeyEvent.VK_Z);
		wstampa3.setMnemonic(KeyEvent.VK_B);

		// Price list by article code. The handler builds the filter and fills a 33-slot array,
		// setting indexes 0 to 15 and 17 to 19 and leaving 16 empty. It then chooses the report by
		// store range: different store codes need Autorizacija with par[6] set to "Mp32p01_26",
		// while equal codes go straight to Mp32p01_20.
		wstampa1.addActionListener(new ActionListener() { // Action listener
			public void actionPerformed(ActionEvent e) {
				// Na osnovu check box-ova se mjenjaju podaci
				w_filter = "";

				// i counts the sort columns already written, so the first writes "order by" and
				// later ones a comma. Here "order by" has no leading space; it still reads
				// correctly after the flag because the flag text ends in a space.
				int i = 0;
				if (b_prenesti.isSelected()) {
					// samo promjene
					w_filter = w_filter + "and t1.flag=0 ";
				}

				if (b_sifart.isSelected()) {
					// Sort po {ifri artikla
					if (i == 0) {
						w_filter = w_filter + "order by sifart";
					} else {
						w_filter = w_filter + ",sifart";
					}
					i++;
				}
				if (b_nazart.isSelected()) {
					// Sort po nazivu artikla
					if (i == 0) {
						w_filter = w_filter + "order by nazart";
					} else {
						w_filter = w_filter + ",nazart";
					}
					i++;
				}
				// Fallback so the filter holds an order by clause even with no sort box ticked.
				if (i == 0) {
					w_filter = w_filter + " order by sifart";
				}

				String[] par = new String[33];

				// Every slot starts as "", so no slot that is left unset below is null.
				for (int i1 = 0; i1 < 33; i1++) {
					par[i1] = "";
				}
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp32p01_20";

				// Stvarni filter
				try {
					// Slot 6 now carries the operator code, replacing the program name written
					// just above.
					par[6] = p_operater;
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_sifporod.getText();
					par[10] = w_sifpordo.getText();
					par[11] = w_robod.getText();
					par[12] = w_robdo.getText();
					par[13] = w_filter;
					par[14] = w_datumod.getText();
					par[15] = w_datumdo.getText();
					par[17] = w_sifpart.getText();
					par[18] = w_trgod.getText();
					par[19] = w_trgdo.getText();

					// Nalazim u koliko se trgovina radi
					if (Integer.parseInt(w_trgod.getText()) != Integer.parseInt(w_trgdo.getText())) {
						// Ukoliko se radi kroz vise trgovina
						par[6] = "Mp32p01_26";

						// Mp32p01_26 starts only when Autorizacija returns true; otherwise only
						// the red refusal is shown.
						if (Autorizacija.Autorizacija(par)) {
							Mp32p01_26 myprg = new Mp32p01_26();
							myprg.main(par);
							// Sve je OK
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("   "));

						} else {
							// Nije autoriziran
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Niste autorizirani da \u0161tampate cjenik kroz vi\u0161e trgovina !!"));

						}

					} else {
						// Ukoliko se radi kroz jednu trgovinu
						Mp32p01_20 myprg = new Mp32p01_20();
						myprg.main(par);
						// Sve je OK
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("   "));

					}

				}

				catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

		// Price list by code with stock. It uses the same filter rules as wstampa1, but each
		// "order by" gets a leading space. It uses a 22-slot array with no store range, so par[18]
		// and par[19] stay "", and it calls Mp32p01_21 with no authorization check.
		wstampa2.addActionListener(new ActionListener() { // Action listener
			public void actionPerformed(ActionEvent e) {
				// Na osnovu check box-ova se mjenjaju podaci
				w_filter = "";

				int i = 0;
				if (b_prenesti.isSelected()) {
					// samo promjene
					w_filter = w_filter + "and t1.flag=0 ";
				}

				if (b_sifart.isSelected()) {
					// Sort po {ifri artikla
					if (i == 0) {
						w_filter = w_filter + " order by sifart";
					} else {
						w_filter = w_filter + ",sifart";
					}
					i++;
				}
				if (b_nazart.isSelected()) {
					// Sort po nazivu artikla
					if (i == 0) {
						w_filter = w_filter + " order by nazart";
					} else {
						w_filter = w_filter + ",nazart";
					}
					i++;
				}
				if (i == 0) {
					w_filter = w_filter + " order by sifart";
				}

				String[] par = new String[22];

				for (int i1 = 0; i1 < 22; i1++) {
					par[i1] = "";
				}
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp32p01_21";
				// Stvarni filter
				try {
					par[6] = p_operater;
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_sifporod.getText();
					par[10] = w_sifpordo.getText();
					par[11] = w_robod.getText();
					par[12] = w_robdo.getText();
					par[13] = w_filter;
					par[14] = w_datumod.getText();
					par[15] = w_datumdo.getText();
					par[17] = w_sifpart.getText();
					Mp32p01_21 myprg = new Mp32p01_21();
					myprg.main(par);
					// Sve je OK
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}

				catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

		// Price list by barcode. When the code box is ticked, or no sort box is, it sorts by
		// barcode instead of sifart; it fills the same slots as wstampa2 and runs Mp32p01_22.
		wstampa3.addActionListener(new ActionListener() { // Action listener
			public void actionPerformed(ActionEvent e) {
				// Na osnovu check box-ova se mjenjaju podaci
				w_filter = "";

				int i = 0;
				if (b_prenesti.isSelected()) {
					// samo promjene
					w_filter = w_filter + "and t1.flag=0 ";
				}

				if (b_sifart.isSelected()) {
					// Sort po {ifri artikla
					if (i == 0) {
						w_filter = w_filter + " order by barcode";
					} else {
						w_filter = w_filter + ",barcode";
					}
					i++;
				}
				if (b_nazart.isSelected()) {
					// Sort po nazivu artikla
					if (i == 0) {
						w_filter = w_filter + " order by nazart";
					} else {
						w_filter = w_filter + ",nazart";
					}
					i++;
				}
				if (i == 0) {
					w_filter = w_filter + " order by barcode";
				}

				String[] par = new String[22];

				for (int i1 = 0; i1 < 22; i1++) {
					par[i1] = "";
				}
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp32p01_21";
				// Stvarni filter
				try {
					par[6] = p_operater;
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_sifporod.getText();
					par[10] = w_sifpordo.getText();
					par[11] = w_robod.getText();
					par[12] = w_robdo.getText();
					par[13] = w_filter;
					par[14] = w_datumod.getText();
					par[15] = w_datumdo.getText();
					par[17] = w_sifpart.getText();
					Mp32p01_22 myprg = new Mp32p01_22();
					myprg.main(par);
					// Sve je OK
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}

				catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

		// CSV export. It builds the same filter as wstampa1 but asks for an output file first.
		// Only when a file was chosen does it fill par and run Mp32p01_20 with par[16] = outFile;
		// it is the only handler that sets slot 16.
		wstampa4.addActionListener(new ActionListener() { // Action listener
			public void actionPerformed(ActionEvent e) {
				// Na osnovu check box-ova se mjenjaju podaci
				w_filter = "";

				int i = 0;
				if (b_prenesti.isSelected()) {
					// samo promjene
					w_filter = w_filter + "and t1.flag=0 ";
				}

				if (b_sifart.isSelected()) {
					// Sort po {ifri artikla
					if (i == 0) {
						w_filter = w_filter + "order by sifart";
					} else {
						w_filter = w_filter + ",sifart";
					}
					i++;
				}
				if (b_nazart.isSelected()) {
					// Sort po nazivu artikla
					if (i == 0) {
						w_filter = w_filter + "order by nazart";
					} else {
						w_filter = w_filter + ",nazart";
					}
					i++;
				}
				if (i == 0) {
					w_filter = w_filter + " order by sifart";
				}

				String[] par = new String[22];

				for (int i1 = 0; i1 < 22; i1++) {
					par[i1] = "";
				}
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp32p01_20";

				// Stvarni filter
				try {

					String ppp = "Cjenik_po_nabavnim_i_prodajnim_cijenama_";
					// select_CSV returns false when the dialog is cancelled or throws. Then
					// nothing runs and the status line is left as it was.
					if (select_CSV(ppp)) {

						par[6] = p_operater;
						par[7] = w_sifartod.getText();
						par[8] = w_sifartdo.getText();
						par[9] = w_sifporod.getText();
						par[10] = w_sifpordo.getText();
						par[11] = w_robod.getText();
						par[12] = w_robdo.getText();
						par[13] = w_filter;
						par[14] = w_datumod.getText();
						par[15] = w_datumdo.getText();
						par[17] = w_sifpart.getText();
						// Always true after select_CSV returned true, since both are set together
						// there.
						if (bcsv) {
							par[16] = outFile;

							Mp32p01_20 myprg = new Mp32p01_20();
							myprg.main(par);

						}
						// Sve je OK

						bcsv = false;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("   "));

					}
				}

				catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});
		// Passes the session parameters, "0" in slots 7 and 8, and p_artikal (possibly null) to
		// Mp25p01_art, both through its constructor and through its static main.
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = new String[9];
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					Mp25p01_art prg = new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					// Sve je OK
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}

				catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			@ Override
			public void actionPerformed(ActionEvent event) {

				// With no helpDirectory key in the configuration, this becomes
				// "N/A/Mp32p01_10.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		});

		// JPanel's default FlowLayout lays the buttons out left to right in add order; the
		// BorderLayout.CENTER argument does not position them.
		JPanel p_a = new JPanel();
		p_a.add(wartikli, BorderLayout.CENTER);
		p_a.add(whelp, BorderLayout.CENTER);
		p_a.add(wstampa1, BorderLayout.CENTER);
		p_a.add(wstampa2, BorderLayout.CENTER);
		p_a.add(wstampa3, BorderLayout.CENTER);
		JPanel p_b = new JPanel();
		p_b.add(wstampa4, BorderLayout.CENTER);
		// Stacks the two button rows: the five buttons of p_a on top and the CSV export alone in
		// p_b below it.
		JPanel p = new JPanel();
		BorderLayout border = new BorderLayout();
		p.setLayout(border);
		p.add(p_a, BorderLayout.NORTH);
		p.add(p_b, BorderLayout.SOUTH);

		// Form panel above the buttons, stacked vertically by BoxLayout.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Required by the implemented ActionListener interface; every button here uses its own
	 * anonymous listener instead.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Reads the configuration, loads the JDBC driver with Class.forName, connects, and then builds
	 * and shows a new Mp32p01_10 with the same args. The connection is stored on this instance,
	 * not on the new frame.
	 */
	public void main_1(String[] args) {
		// Prosljedjuju se parametri
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// set the directories an DB related stuff
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Assigned before the new frame is built, so that frame's date fields use the configured
		// pattern.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// A failure here is only printed: the frame is still shown, and con stays null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		frame = new Mp32p01_10(args);
		// The anonymous listener refers to the enclosing object, so closing the shown frame closes
		// this instance's con, the one opened above.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();

					System.out.println(sqle.getMessage());

				}
			}
		});
		// Fixed 900 by 500 window, centered by Fun.center before it becomes visible.
		frame.setSize(900, 500);
		Fun.center(frame);
		frame.setVisible(true);

	}

	// Metoda za uzimanje naziva za csv
	private boolean select_CSV(String par) {
		// sa dijaloga se uzima naziv CSV-a
		try {
			// Returns true, and sets outFile and bcsv, only after a file was chosen; bcsv is
			// cleared first so a cancel leaves it false. FileDialog is modal, so show() blocks
			// until the user closes it.
			bcsv = false;
			final FileDialog saveFile = new FileDialog(this, Fun.Convert("Export u CSV"), FileDialog.SAVE);
			saveFile.setDirectory("c:\\");
			// With the export prefix used by wstampa4, the suggested name is
			// "CSV-Cjenik_po_nabavnim_i_prodajnim_cijenama_.csv".
			saveFile.setFile("CSV-" + par.trim() + ".csv");
			saveFile.show();
			saveFile.hide();

			// getFile returns null when the user cancels the dialog.
			if (saveFile.getFile() == null)
				return false;

			// Joined by plain concatenation of the dialog's directory and file name.
			outFile = saveFile.getDirectory() + saveFile.getFile();

			bcsv = true;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

		return true;

	}

	/**
	 * Constructs a frame that is never shown; its main_1 opens the connection and shows the frame
	 * the user works with.
	 */
	public static void main(String[] args) {
		Mp32p01_10 m = new Mp32p01_10(args);
		m.main_1(args);
	}

}
