/*
 * Shows a Swing form that collects range filters and passes them on as strings. The filters are
 * article codes, tax codes, goods groups, dates, tills, Z numbers and an article-mark condition.
 * They go, together with seven session values from the command line, either to Mp35p01_22 or to
 * Mp25p01_art. main creates an instance and calls main_1 on it. main_1 reads the configuration,
 * opens the database connection, then builds and shows a second instance with the configured date
 * pattern and help folder. The static p_artikal links the two article-code fields to the Artikli
 * button.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Each instance builds its whole form in its constructor. main_1 displays the instance it creates,
 * while the instance main_1 runs on keeps the configuration values and the connection.
 */
public class Mp35p01_12 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF opened by the help button.
	 */
	public String w_prghelp = "Mp35p01_12";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Database settings filled by main_1 from the configuration; each becomes "N/A" when its key
	 * is missing.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in main_1 on the instance main_1 runs on. If loading the driver or connecting fails,
	 * it keeps its previous value, normally null.
	 */
	public Connection con;

	/**
	 * Used as the PDF file name that main_1 builds into sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * The constructor's date fields use this initial value; main_1 later overwrites it from the
	 * configuration.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	/**
	 * Session values taken from args[0] to args[6], in the constructor and again in main_1. Both
	 * buttons forward them unchanged as the first seven parameters.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;

	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;

	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	public JFormattedTextField w_odkase;
	public JFormattedTextField w_dokase;

	public JFormattedTextField w_odz;
	public JFormattedTextField w_doz;

	public JFormattedTextField w_uvjet;

	public final JButton wartikli;

	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;

	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;

	public JCheckBox b_sifart;
	public JCheckBox b_nazart;

	/**
	 * Static, so shared by every instance. Set to whichever article-code field last lost focus and
	 * handed to Mp25p01_art by the Artikli button; null until one of those fields has lost focus.
	 */
	public static JComponent p_artikal;

	public Mp35p01_12(String[] args) {
		super.setTitle("Rekapitulacija prometa po intervalima za artikle");// naziv
																			// izbornika
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// The patterns have no commas, so grouping is off and a code such as 999999999 is shown,
		// and later read by getText, without separators. The trailing 0 shows a zero as "0" rather
		// than as empty text.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		// ----------------------------------------------------------------------------------------------------
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);

		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);

		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);

		// Built with the default pattern; main_1 applies the configured dateFormat to the shown frame.
		w_datumod = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));

		// Default bounds: articles 0 to 999999999, tax codes and goods groups 0 to 9999; both
		// dates start as the current day.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));

		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));

		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));

		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
		Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);

		// Integer.parseInt needs args[0] to be a decimal integer, otherwise NumberFormatException
		// escapes the constructor. Each from and to field gets its own combo, built from that
		// field, 15 and the company code.
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

		// ----------------------------------------------------------------------------------------------------
		// JLabel
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));

		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));

		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);

		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);

		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		// ----------------------------------------------------------------------------------------------------
		// tooltips
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));

		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));

		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

		// ----------------------------------------------------------------------------------------------------
		// Text Fields
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);

		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);

		w_robod.setColumns(3);
		w_robdo.setColumns(3);

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// FOR KASE

		DecimalFormat f_z = new DecimalFormat("#####0");
		w_odkase = new JFormattedTextField(f_sifrogr);
		w_dokase = new JFormattedTextField(f_sifrogr);
		w_odz = new JFormattedTextField(f_z);
		w_doz = new JFormattedTextField(f_z);
		w_odkase.setValue(new Integer(0));
		w_dokase.setValue(new Integer(9999));
		w_odz.setValue(new Integer(0));
		w_doz.setValue(new Integer(999999));
		JLabel l_odkase = new JLabel(Fun.Convert("Od kase "));
		JLabel l_dokase = new JLabel(Fun.Convert("Do kase"));
		JLabel l_odz = new JLabel(Fun.Convert("Od Z-a "));
		JLabel l_doz = new JLabel(Fun.Convert("Do Z-a"));
		// ----------------------------------------------------------------------------------------------------
		// tooltips
		w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
		w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
		w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
		w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));
		// ----------------------------------------------------------------------------------------------------
		// Text Fields
		w_odkase.setColumns(3);
		w_dokase.setColumns(3);
		w_odz.setColumns(6);
		w_doz.setColumns(6);

		// Each * in the mask accepts any character, so the condition field has 30 character
		// positions. If the constructor throws, the exception is ignored and f_naziv stays null.
		MaskFormatter f_naziv = null;
		try {
			f_naziv = new MaskFormatter("******************************");
		} catch (Exception e1) {
		}

		w_uvjet = new JFormattedTextField(f_naziv);
		// The condition goes on as typed, quotes and commas included, as parameter 19 of the
		// Štampa button.
		w_uvjet.setValue(new String("'R','A','U' "));
		JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( "));
		w_uvjet.setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U', 'N') "));
		w_uvjet.setColumns(20);

		// A run of spaces gives the message label an initial preferred width. Each button
		// overwrites it with spaces after a call that does not throw.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ----------------------------------------------------------------------------------------------------
		// Listeners:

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

		// ----------------------------------------------------------------------------------------------------
		// Panel za prvi dio ekrana (imena i sifre artikala ...)
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component. GridBagLayout.setConstraints
		// stores a copy, so changing c afterwards does not move components already placed.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 3;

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

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_odkase, c);
		textControlsPane.add(l_odkase);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odkase, c);
		textControlsPane.add(w_odkase);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_dokase, c);
		textControlsPane.add(l_dokase);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dokase, c);
		textControlsPane.add(w_dokase);

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_odz, c);
		textControlsPane.add(l_odz);

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odz, c);
		textControlsPane.add(w_odz);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_doz, c);
		textControlsPane.add(l_doz);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doz, c);
		textControlsPane.add(w_doz);

		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_uvjet, c);
		textControlsPane.add(l_uvjet);

		c.gridx = 1;
		c.gridy = 12;
		// Spanning three columns spreads the condition field's 20-column width over columns 1 to 3
		// instead of widening column 1 alone.
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);

		// With gridx 0 and REMAINDER the message takes the whole last row, and CENTER keeps it
		// centred there.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// ----------------------------------------------------------------------------------------------------
		// kreiranje panela
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// ----------------------------------------------------------------------------------------------------
		// definicija donjeg dijela ekrana
		JPanel p = new JPanel();
		// wartikli is final, so this single assignment in the constructor is the only one allowed.
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// par has 27 slots; indices 0 to 19 are filled below and 20 to 26 stay empty
				// strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
				par[0] = p_poduzece;// pod
				par[1] = p_nivo;// nivo cijena
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp35p01_12";

				try {
					par[6] = p_operater;

					// getText sends the displayed text, including edits not yet committed to the
					// value. Numbers go without grouping and dates in the field's current pattern,
					// such as dd/MM/yyyy by default.
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_sifporod.getText();
					par[10] = w_sifpordo.getText();
					par[11] = w_robod.getText();
					par[12] = w_robdo.getText();
					par[13] = w_datumod.getText();
					par[14] = w_datumdo.getText();
					par[15] = w_odkase.getText();
					par[16] = w_dokase.getText();
					par[17] = w_odz.getText();
					par[18] = w_doz.getText();
					par[19] = w_uvjet.getText();
					// A new Mp35p01_22 is created on each click and its main gets the array. The
					// message label is reset only if that call returns without throwing.
					Mp35p01_22 myprg = new Mp35p01_22();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nine slots: the seven session values, then "0" in slots 7 and 8.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;// pod
				par[1] = p_nivo;// nivo cijena
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// The constructor and the static main of Mp25p01_art both get the same array
					// and p_artikal. p_artikal may still be null if neither article-code field has
					// lost focus.
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is named after w_prghelp, in the helpDirectory that main_1 copies in.
				String[] ppp = { helpDirectory + '/' + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);
		// BoxLayout along X places the buttons left to right in the order they were added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		// ----------------------------------------------------------------------------------------------------
		// kreira content na strani
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	} // konstruktor

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Runs its steps in this order because the new frame's date fields need dateFormat and its
	 * help button needs helpDirectory, and both are known only after the configuration is read.
	 * Failures in loading the configuration or connecting are printed, and the form is still
	 * shown.
	 */
	public void main_1(String[] args) {
		// ----------------------------------------------------------------------------------------------------
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// ----------------------------------------------------------------------------------------------------
		try {
			// Must run before opcije is read. If it throws, the error is printed and the reads
			// below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting falls back to "N/A" when missing; only dateFormat falls back to a usable
		// pattern, dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// No separator is inserted, so pdfDirectory must end with one: "out/" gives
		// "out/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// ----------------------------------------------------------------------------------------------------
		// SPAJANJE S BAZOM .....
		try {
			String databaseDriverName = dbDriver;
			// Loading the JDBC driver class registers it with DriverManager, so getConnection can
			// then find a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ----------------------------------------------------------------------------------------------------
		frame = new Mp35p01_12(args);
		((Mp35p01_12) frame).helpDirectory = helpDirectory;
		((Mp35p01_12) frame).w_datumod.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new java.text.SimpleDateFormat(dateFormat))));
		((Mp35p01_12) frame).w_datumdo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new java.text.SimpleDateFormat(dateFormat))));

		// ----------------------------------------------------------------------------------------------------
		frame.addWindowListener(new WindowAdapter() {
			// Closes the connection held by the instance main_1 ran on. If connecting failed, con
			// is null and the resulting exception is caught and printed here.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setSize(700, 450);// sirina, visina
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * - ovo je glavna fukcija
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		// m only runs main_1, and the window that appears is the one main_1 creates. Both
		// instances get the same args, so they share the session values.
		Mp35p01_12 m = new Mp35p01_12(args);
		m.main_1(args);
	}

}
