/*
 * Builds a Swing dialog that collects article, tax-code and goods-group ranges plus sort-order
 * checkboxes, then hands them to Ok23p01_5 when the print button is pressed. main first runs the
 * constructor, which copies the session arguments into the p_ fields and lays out the controls. It
 * then runs main_1, which reads settings through IniXml, opens the JDBC connection in con, closes
 * that connection when the window closes, and shows the window. The print handler reads the p_
 * fields and field texts at click time and rebuilds w_filter as an ORDER BY clause on each click.
 */
package hr.obradex.ok.ok23p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporgru_Combo;
import hr.obradex.util.TrobgrupOk_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame's own actionPerformed does nothing; each button gets its own anonymous listener in the
 * constructor instead.
 */
public class Ok23p01_4 extends MyJFrame implements ActionListener {

	// parametri
	public String w_prghelp = "Ok23p01_4";
	/**
	 * Empty until main_1 fills it from the IniXml options, falling back to "N/A". If the help
	 * button is pressed before that, the path becomes "/Ok23p01_4.pdf".
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Built in main_1 as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so a
	 * directory of "out/" gives "out/Artikli.pdf", while "out" gives "outArtikli.pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";

	public String pdfDirectory = "";

	/**
	 * Read from the IniXml options in main_1 and used once there to load the driver and open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	// konekcija se otvara prije
	public Connection con;

	/**
	 * Only used as the file-name part of sNameOfPdf.
	 */
	public String naziv_cjenika = "Artikli";
	public JFrame frame;

	/**
	 * These defaults are overwritten from args[0] to args[6] in both the constructor and main_1,
	 * so args needs at least seven entries. p_poduzece must also parse as an int, because the
	 * combos are built with Integer.parseInt of it.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Rebuilt from scratch on every print click, starting with " order by ", and passed on as
	 * par[13].
	 */
	public String w_filter = "";

	/**
	 * Status label in red, created wide with spaces so it reserves room; the print handler resets
	 * it to a single converted space after a successful call.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	// pomocni elementi
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_sifpart;

	// combo boxovi
	public Tporgru_Combo Csifporod;
	public Tporgru_Combo Csifpordo;
	public TrobgrupOk_Combo Crobod;
	public TrobgrupOk_Combo Crobdo;
	public Tpartner_Combo Csifpart;

	// sort po
	public JCheckBox b_sifart;
	public JCheckBox b_nazart;
	public JCheckBox b_robgrup;
	public JCheckBox b_porez;
	public JCheckBox b_vrsta;
	public JCheckBox b_tippica;
	/**
	 * Static, so it is shared by every instance. It holds whichever of the two article-code fields
	 * most recently lost focus, and is null until one of them does.
	 */
	public static JComponent p_artikal;

	/**
	 * Reads the same seven positional arguments as main_1. A non-numeric args[0] throws
	 * NumberFormatException while the combos are built, so the window is never created.
	 */
	public Ok23p01_4(String[] args) {
		super.setTitle(Fun.Convert("[tampa artikala OK"));

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A pattern with no grouping comma and a single forced digit shows 0 as "0" and 1234567 as
		// "1234567" with no separators. That matters because the print handler sends the raw field
		// text on.
		DecimalFormat f_sifart = new DecimalFormat("########0");

		DecimalFormat f_sifpart = new DecimalFormat("#######0");

		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		this.w_sifartod = new JFormattedTextField(f_sifart);
		this.w_sifartdo = new JFormattedTextField(f_sifart);

		this.w_sifporod = new JFormattedTextField(f_sifrogr);
		this.w_sifpordo = new JFormattedTextField(f_sifrogr);

		this.w_robod = new JFormattedTextField(f_sifrogr);
		this.w_robdo = new JFormattedTextField(f_sifrogr);

		this.w_sifpart = new JFormattedTextField(f_sifpart);

		this.b_sifart = new JCheckBox();
		this.b_nazart = new JCheckBox();
		this.b_robgrup = new JCheckBox();
		this.b_porez = new JCheckBox();
		this.b_vrsta = new JCheckBox();
		this.b_tippica = new JCheckBox();

		// The defaults span the widest range, 0 to 999999 for articles and 0 to 9999 for tax codes
		// and goods groups, so an untouched form selects everything.
		this.w_sifartod.setValue(new Integer(0));
		this.w_sifartdo.setValue(new Integer(999999));

		this.w_sifporod.setValue(new Integer(0));
		this.w_sifpordo.setValue(new Integer(9999));

		this.w_robod.setValue(new Integer(0));
		this.w_robdo.setValue(new Integer(9999));

		this.w_sifpart.setValue(new Integer(0));

		// Each combo is given its text field together with the company number parsed from
		// p_poduzece, so a choice in the combo and the field's value belong to the same company.
		this.Csifporod = new Tporgru_Combo(w_sifporod, 15, Integer.parseInt(p_poduzece));
		this.Csifpordo = new Tporgru_Combo(w_sifpordo, 15, Integer.parseInt(p_poduzece));

		this.Crobod = new TrobgrupOk_Combo(w_robod, 15, Integer.parseInt(p_poduzece), Integer.parseInt(p_poduzece));
		this.Crobdo = new TrobgrupOk_Combo(w_robdo, 15, Integer.parseInt(p_poduzece), Integer.parseInt(p_poduzece));

		this.Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));

		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));

		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));

		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavlja~a  "));

		JLabel b_sifartLabel = new JLabel(Fun.Convert("Sort po {ifri artikla "));
		JLabel b_nazartLabel = new JLabel(Fun.Convert("Sort po nazivu artikla"));
		JLabel b_robgrupLabel = new JLabel(Fun.Convert("Sort po robnoj grupi  "));
		JLabel b_porezLabel = new JLabel(Fun.Convert("Sort po {ifri poreza  "));
		JLabel b_vrstaLabel = new JLabel(Fun.Convert("Sort po vrsti artikla"));
		JLabel b_tippicaLabel = new JLabel(Fun.Convert("Sort po tipu pi\u0107a"));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);

		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);

		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);

		w_sifpartLabel.setLabelFor(w_sifpart);

		b_sifartLabel.setLabelFor(b_sifart);
		b_nazartLabel.setLabelFor(b_nazart);
		b_robgrupLabel.setLabelFor(b_robgrup);
		b_porezLabel.setLabelFor(b_porez);
		b_vrstaLabel.setLabelFor(b_vrsta);
		b_tippicaLabel.setLabelFor(b_tippica);

		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));

		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));

		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

		w_sifpart.setToolTipText(Fun
				.Convert("[ifra partnera za koje se prikazuju podaci (samo za artikle dobavlja~a)"));

		b_sifart.setToolTipText(Fun.Convert("Da li da sortira po {ifri artikla"));
		b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
		b_robgrup.setToolTipText(Fun.Convert("Da li da sortira po robnoj grupi"));
		b_porez.setToolTipText(Fun.Convert("Da li da sortira po {ifri poreza"));
		b_vrsta.setToolTipText(Fun.Convert("Da li da sortira po vrsti artikla (pi}e,hrana...)"));
		b_tippica.setToolTipText(Fun.Convert("Da li da sortira po vrsti pi\u0107a"));

		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);

		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);

		w_robod.setColumns(3);
		w_robdo.setColumns(3);

		w_sifpart.setColumns(5);

		// By default only the article-code box is ticked, so an untouched form yields " order by
		// sifart".
		b_sifart.setSelected(true);
		b_nazart.setSelected(false);
		b_robgrup.setSelected(false);
		b_porez.setSelected(false);
		b_vrsta.setSelected(false);
		b_tippica.setSelected(false);

		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Records this field in the static p_artikal when it loses focus. Nothing in this class
		// reads p_artikal back.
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

		// One GridBagConstraints object is reused for every cell, so each cell sets gridx, gridy,
		// gridwidth and gridheight again to avoid inheriting the previous cell's values. Rows 0 to
		// 5 hold the ranges and rows 9 to 14 the checkboxes; GridBagLayout gives the empty rows 6
		// to 8 no height, so no gap appears.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// prvi red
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

		// drugi red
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

		// treci red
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

		// The third column holds the combo tied to the same field as the text box in column 1 of
		// this row.
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifporod, c);
		textControlsPane.add(Csifporod);

		// cetvrti red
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

		// peti red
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

		// sesti red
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

		// sedmi red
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

		// osmi red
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

		// deveti red
		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_robgrupLabel, c);
		textControlsPane.add(b_robgrupLabel);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_robgrup, c);
		textControlsPane.add(b_robgrup);

		// deseti red
		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_porezLabel, c);
		textControlsPane.add(b_porezLabel);

		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_porez, c);
		textControlsPane.add(b_porez);

		// 11 red
		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_vrstaLabel, c);
		textControlsPane.add(b_vrstaLabel);

		c.gridx = 1;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_vrsta, c);
		textControlsPane.add(b_vrsta);

		// 12 red
		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_tippicaLabel, c);
		textControlsPane.add(b_tippicaLabel);

		c.gridx = 1;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_tippica, c);
		textControlsPane.add(b_tippica);

		// poruka
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// The titled border is given an empty title, so it draws only a frame, and the inner empty
		// border adds 5 pixels of padding on each side.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		// dugmad
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("[tampa artikala"));

		wok.setMnemonic(KeyEvent.VK_O);

		whelp.setMnemonic(KeyEvent.VK_H);

		// Each click builds the ORDER BY columns in a fixed order (sifart, nazart, robgru, sifpor,
		// vrsta, tippica), whatever order the boxes were ticked in. The count variable decides
		// whether a leading space or a comma goes before each column. For example, ticking name
		// and tax code gives " order by  nazart,sifpor".
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Ispis
				w_filter = " order by ";
				int count = 0;

				if (b_sifart.isSelected()) {
					if (count == 0)
						w_filter += " sifart";
					else
						w_filter += ",sifart";
					count++;
				}
				if (b_nazart.isSelected()) {
					if (count == 0)
						w_filter += " nazart";
					else
						w_filter += ",nazart";
					count++;
				}
				if (b_robgrup.isSelected()) {
					if (count == 0)
						w_filter += " robgru";
					else
						w_filter += ",robgru";
					count++;
				}
				if (b_porez.isSelected()) {
					if (count == 0)
						w_filter += " sifpor";
					else
						w_filter += ",sifpor";
					count++;
				}
				if (b_vrsta.isSelected()) {
					if (count == 0)
						w_filter += " vrsta";
					else
						w_filter += ",vrsta";
					count++;
				}
				if (b_tippica.isSelected()) {
					if (count == 0)
						w_filter += " tippica";
					else
						w_filter += ",tippica";
					count++;
				}
				// With no box ticked, the clause would end at " order by ", so the article code is
				// added as the fallback sort.
				if (count == 0)
					w_filter += " sifart";

				// There are eighteen slots, of which only 0 to 13 are filled, so slots 14 to 17
				// reach Ok23p01_5 as empty strings. Slots 0 to 5 carry the session parameters in
				// the same order they arrived in args.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ok23p01_4";

				try {
					par[6] = p_operater;

					// getText returns the text as displayed, for example "0" or "9999", rather
					// than the parsed value, so the receiver gets strings formatted by the
					// DecimalFormat patterns.
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_sifporod.getText();
					par[10] = w_sifpordo.getText();
					par[11] = w_robod.getText();
					par[12] = w_robdo.getText();

					par[13] = w_filter;

					// The report program runs inside this handler on the event thread. The status
					// label is reset only if it returns without throwing; any exception is printed
					// and the label is left unchanged.
					Ok23p01_5 myprg = new Ok23p01_5(); // Instanciranje autonomne
														// aplikacije
					myprg.main(par);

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

		// Builds helpDirectory + "/" + w_prghelp + ".pdf" and passes it to Fun.run in a
		// one-element array. Any failure is printed and the dialog stays open.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// otvori pdf help
				final String[] ppp = { "" + helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only the help and print buttons are placed in the button row.
		p.add(whelp);
		p.add(wstampa1);

		// The layout is set after the buttons are added; BoxLayout arranges children when the
		// panel is validated, so they still end up side by side.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Stacks the form panel above the button row.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Must run after the constructor, because it shows this same object as the window. It reloads
	 * the p_ fields from args, then loads settings and opens the connection before showing the
	 * window.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failure to load the settings is only printed; the lookups below still run.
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

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class by name before
			// DriverManager.getConnection lets a pre-JDBC-4 driver register itself. If either step
			// fails, the error is printed and con keeps its previous value, which is null on a
			// fresh instance.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This object, already built from the same arguments, is the window shown. The connection
		// and settings above belong to it.
		frame = this;

		// Closes the shared connection when the user closes the window. If con was never opened,
		// the resulting exception is caught and printed like any other close failure.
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

		// The size is fixed at 700 by 370 before Fun.center positions the window, so centering
		// uses the final size.
		frame.setSize(700, 370);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Builds the form from args, then lets main_1 connect and show it. Both steps read the same
	 * seven arguments.
	 */
	public static void main(String[] args) {
		Ok23p01_4 m = new Ok23p01_4(args);
		m.main_1(args);
	}

}
