/*
 * Builds and shows a Swing form that collects filter bounds for a stock-level report (article
 * codes, tax classes, goods groups, value and quantity ranges, and two flags) and launches either
 * the report or an article chooser from them. The static main constructs an instance and calls
 * main_1, which loads the IniXml settings, opens a JDBC connection into that instance's con field,
 * then builds a second instance as the visible window and closes con when that window closes. The
 * constructor copies five context arguments into fields, lays out the inputs and wires the
 * buttons. The print button packs field texts into a 26-slot string array for Vp05p01_29.main, and
 * the articles button passes a 9-slot array plus the last article field that lost focus to
 * Mp25p01_art.main; slot positions are the contract with those programs, so they must not be
 * reordered.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Serves both as the visible form and, through main_1, as the holder of the settings read from
 * IniXml and the database connection.
 */
public class Vp05p01_11 extends MyJFrame implements ActionListener {

	// <--ini

	public String w_prghelp = "Vp05p01_11";

	/**
	 * Filled from IniXml settings; only helpDirectory is set in the constructor, the rest only in
	 * main_1, so on the displayed frame they keep their empty defaults.
	 */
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
	 * Opened in main_1 and stays null if the driver load or connection fails.
	 */
	public Connection con;

	// ini-->

	public String naziv_cjenika = "Stanje zaliha";

	/**
	 * Points at the second instance created in main_1, the one that is actually sized, centred and
	 * shown.
	 */
	public JFrame frame;

	/**
	 * Context values taken from the first five command-line arguments; p_status and p_operater are
	 * never read from args, so they are passed on as "0" and "".
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	/**
	 * Red status line under the inputs; each successful button action overwrites it with blank
	 * text.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";

	/**
	 * Paired lower/upper bounds; the print action sends their raw display text, so the initial
	 * values set below define the default "everything" ranges.
	 */
	public JFormattedTextField w_sifartod; // artikli
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;// porezni razredi
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;// robne
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_iznosod;// iznos
	public JFormattedTextField w_iznosdo;
	public JFormattedTextField w_kolod;// kolicina
	public JFormattedTextField w_koldo;

	/**
	 * Final because it is assigned exactly once, in the constructor, after the listeners it
	 * depends on are defined.
	 */
	public final JButton wartikli;

	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;

	/**
	 * b_sifart controls whether zero-quantity articles are included and b_nazart whether the
	 * report sorts by article name, per their tooltips.
	 */
	public JCheckBox b_sifart;
	public JCheckBox b_nazart;
	/**
	 * Static, so it is shared by every instance of this class; it stays null until one of the
	 * article-code fields has lost focus at least once, and that null is what the articles button
	 * would pass on.
	 */
	public static JComponent p_artikal; // combo na koji se pozicionirat vraca

	/**
	 * Requires args to hold at least five elements, otherwise the copies below throw
	 * ArrayIndexOutOfBoundsException before any component exists.
	 */
	public Vp05p01_11(String[] args) {
		super.setTitle(Fun.Convert("[tampa stanja zaliha VP"));

		// <----- input
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		// ----------------------------------

		try {
			// A failure to load the settings is only printed; the lookup below then falls back to
			// its default string.
			IniXml.IniXml();
		}

		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "NEMAAAAA");

		// Integer-only formats: "########0" shows article codes without grouping or decimals,
		// "###0" does the same for tax and group codes.
		DecimalFormat f_sifart = new DecimalFormat("########0");// artikli
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		b_sifart = new JCheckBox();
		b_nazart = new JCheckBox();

		// Defaults span the whole code range (articles 0..999999999, tax and group 0..9999), so an
		// untouched form selects everything.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));

		// Each combo is constructed with the text field it belongs to, a width argument of 15 and
		// the company code; the tax combos take it as a String.
		Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
		Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);
		// Goods-group combos need the company code as an int, so a non-numeric first argument
		// makes Integer.parseInt throw NumberFormatException and aborts construction.
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

		//
		// Labeli
		//
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
		JLabel b_sifartLabel = new JLabel(Fun
				.Convert("Artikli sa koli\u010dinom 0 "));
		JLabel b_nazartLabel = new JLabel(Fun.Convert("Ukupno komadno"));

		//
		// Label setLabelFor
		//
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);

		b_sifartLabel.setLabelFor(b_sifart);
		b_nazartLabel.setLabelFor(b_nazart);

		//
		// Items setTooltipText
		//
		w_sifartod.setToolTipText(Fun
				.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun
				.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifporod.setToolTipText(Fun
				.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun
				.Convert("[ifra poreza do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun
				.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun
				.Convert("[ifra robne grupe do koje se prikazuju podaci"));

		b_sifart.setToolTipText(Fun
				.Convert("Da li da {tampa i artikle s koli\u010dinom 0"));

		b_nazart.setToolTipText(Fun
				.Convert("Da li da sortira po nazivu artikla"));

		// Column counts only set preferred widths; they do not limit how many digits can be typed.
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		b_sifart.setSelected(false);
		b_nazart.setSelected(false);

		// Two-decimal format shared by the value and quantity bounds; the defaults of plus and
		// minus 9999999 again mean "no restriction".
		DecimalFormat f_iznos = new DecimalFormat("#######0.00");
		w_iznosod = new JFormattedTextField(f_iznos);
		w_iznosdo = new JFormattedTextField(f_iznos);
		w_iznosod.setValue(new Double(-9999999.));
		w_iznosdo.setValue(new Double(9999999.));

		w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
		w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);

		JLabel l_iznosod = new JLabel(Fun.Convert("Od "));
		JLabel l_iznosdo = new JLabel(Fun.Convert("Do "));
		w_iznosod.setColumns(8);
		w_iznosdo.setColumns(8);

		w_kolod = new JFormattedTextField(f_iznos);
		w_koldo = new JFormattedTextField(f_iznos);
		w_kolod.setValue(new Double(-9999999.));
		w_koldo.setValue(new Double(9999999.));
		w_kolod.setHorizontalAlignment(JTextField.RIGHT);
		w_koldo.setHorizontalAlignment(JTextField.RIGHT);

		JLabel l_kolod = new JLabel(Fun.Convert("Koli\u010dina Od "));
		JLabel l_koldo = new JLabel(Fun.Convert("Do "));
		w_kolod.setColumns(8);
		w_koldo.setColumns(8);

		// Padded with spaces so the label reserves width in the layout before any message is
		// shown.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//
		// zapamti potrebne combo
		w_sifartod.addFocusListener(new FocusAdapter() {
			// Records this field as the target for the article chooser, so the field the user last
			// left decides where the articles button points.
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});

		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		//
		// Panel za text komponente
		//
		JPanel textControlsPane = new JPanel();

		// One GridBagConstraints object is reused for every cell; settings not reassigned (insets,
		// anchor, fill, weights) carry over from the previous component.
		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints constraints = new GridBagConstraints();

		// margine lijevo
		constraints.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		// poravnavanje

		constraints.anchor = GridBagConstraints.WEST;

		constraints.fill = GridBagConstraints.NONE;

		constraints.weightx = 0.0;
		constraints.weighty = 0.0;

		// margini gore

		constraints.insets.top = 5;

		//
		constraints.gridx = 0;
		// Grid layout: column 0 holds labels, column 1 the input fields, column 2 the lookup
		// combos on the tax and goods-group rows (rows 2 to 5); rows run from 0 to 11.
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, constraints);
		textControlsPane.add(w_sifartodLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifartod, constraints);
		textControlsPane.add(w_sifartod);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, constraints);
		textControlsPane.add(w_sifartdoLabel);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, constraints);
		textControlsPane.add(w_sifartdo);

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifporodLabel, constraints);
		textControlsPane.add(w_sifporodLabel);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifporod, constraints);
		textControlsPane.add(w_sifporod);

		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(Csifporod, constraints);
		textControlsPane.add(Csifporod);

		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifpordoLabel, constraints);
		textControlsPane.add(w_sifpordoLabel);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifpordo, constraints);
		textControlsPane.add(w_sifpordo);

		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(Csifpordo, constraints);
		textControlsPane.add(Csifpordo);

		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_robodLabel, constraints);
		textControlsPane.add(w_robodLabel);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_robod, constraints);
		textControlsPane.add(w_robod);

		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(Crobod, constraints);
		textControlsPane.add(Crobod);

		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_robdoLabel, constraints);
		textControlsPane.add(w_robdoLabel);

		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_robdo, constraints);
		textControlsPane.add(w_robdo);

		constraints.gridx = 2;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(Crobdo, constraints);
		textControlsPane.add(Crobdo);

		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(l_iznosod, constraints);
		textControlsPane.add(l_iznosod);
		constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_iznosod, constraints);
		textControlsPane.add(w_iznosod);

		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(l_iznosdo, constraints);
		textControlsPane.add(l_iznosdo);
		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_iznosdo, constraints);
		textControlsPane.add(w_iznosdo);

		constraints.gridx = 0;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(l_kolod, constraints);
		textControlsPane.add(l_kolod);
		constraints.gridx = 1;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_kolod, constraints);
		textControlsPane.add(w_kolod);

		constraints.gridx = 0;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(l_koldo, constraints);
		textControlsPane.add(l_koldo);
		constraints.gridx = 1;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_koldo, constraints);
		textControlsPane.add(w_koldo);

		constraints.gridx = 0;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_sifartLabel, constraints);
		textControlsPane.add(b_sifartLabel);

		constraints.gridx = 1;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_sifart, constraints);
		textControlsPane.add(b_sifart);

		constraints.gridx = 0;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_nazartLabel, constraints);
		textControlsPane.add(b_nazartLabel);

		constraints.gridx = 1;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_nazart, constraints);
		textControlsPane.add(b_nazart);

		// From here on, components span the rest of the row and are centred; only poruka uses
		// these settings, placed on row 13 below the checkboxes.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridx = 0;
		constraints.gridy = 13;

		gridbag.setConstraints(poruka, constraints);
		textControlsPane.add(poruka);

		// Compound border: the empty titled border draws the frame line and the inner 5-pixel
		// empty border pads the grid inside it.
		EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
		TitledBorder tb = BorderFactory.createTitledBorder("");

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(tb, eb));

		//
		// Panel koji slaze ostale panele
		//
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		//
		// Panel sa buttonima
		//
		JPanel buttonPane = new JPanel();

		// Button order in the panel is articles, help, print; the mnemonics make them reachable
		// with Alt+A, Alt+H and Alt+P.
		wartikli = new JButton("Artikli");

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		final JButton wstampa1 = new JButton(Fun.Convert("[tampa"));

		// Mnemonics (shortcutovi s ALT)

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		//
		// Listeneri ...
		//

		// tampa
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				w_filter = "";

				// Because i is 0, the " order by sifart" clause is always appended, so slot 14
				// carries that sort clause on every print.
				int i = 0;
				if (i == 0) {
					w_filter = w_filter + " order by sifart";
				}

				// Twenty-six slots; indices 20 to 25 stay empty strings because nothing below
				// assigns them.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "" };

				par[0] = p_poduzece; // p_poduzece
				par[1] = p_nivo; // nivo
				par[2] = p_skladiste; // p_skladiste
				// Slot 3 receives the warehouse value, not p_trgovina, so the report sees the same
				// code in slots 2 and 3.
				par[3] = p_skladiste; // p_trgovina
				par[4] = p_godina; // godina
				par[5] = p_status; // status
				par[6] = "Vp05p01_20";
				try {
					// Overwrites the program name stored in slot 6 just above, so the callee
					// receives the operator value, which is "" here.
					par[6] = p_operater; // operater
					par[7] = w_sifartod.getText();// atributi

					// getText returns the formatted display text, so the default upper article
					// bound travels as "999999999" rather than as a number.
					par[8] = w_sifartdo.getText();
					par[9] = w_sifporod.getText();
					par[10] = w_sifpordo.getText();
					par[11] = w_robod.getText();
					par[12] = w_robdo.getText();

					// nije nula
					if (b_sifart.isSelected())
						par[13] = "0";
					else
						par[13] = "1";

					// w_filter
					par[14] = w_filter;

					// The two flags use opposite encodings: slot 13 is "0" when zero-quantity
					// articles are wanted and "1" otherwise, while slot 15 is "1" when name
					// sorting is wanted; for example, both boxes ticked gives slot 13 "0" and slot
					// 15 "1".
					if (b_nazart.isSelected())
						par[15] = "1";
					else
						par[15] = "0";

					// Each bound is parsed and re-printed by Double.toString, so "-9999999.00"
					// becomes "-9999999.0", and a value of 10 000 000 or more becomes scientific,
					// e.g. 12345678.9 goes out as "1.23456789E7"; a parse failure jumps to the
					// catch and the report is not started.
					par[16] = (new Double(MyDouble.parseDouble(w_iznosod
							.getText().trim()))).toString();
					par[17] = (new Double(MyDouble.parseDouble(w_iznosdo
							.getText().trim()))).toString();
					par[18] = (new Double(MyDouble.parseDouble(w_kolod
							.getText().trim()))).toString();
					par[19] = (new Double(MyDouble.parseDouble(w_koldo
							.getText().trim()))).toString();

					// The report program is started through its main with the positional array.
					Vp05p01_29 myprg = new Vp05p01_29();

					// *poziv programa
					myprg.main(par);

					// Reached only if the report call returns without throwing; on any exception
					// only the stack trace is printed and the message line is left as it was.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// artikli
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Nine slots laid out like the first eight of the print array; slot 3 here gets
				// the real p_trgovina and slots 7 and 8 are fixed "0".
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece; // p_poduzece
				par[1] = p_nivo; // nivo
				par[2] = p_skladiste; // p_skladiste
				par[3] = p_trgovina; // p_trgovina
				par[4] = p_godina; // godina
				par[5] = p_status; // status
				par[6] = "Mp30p01_1";

				try {
					par[6] = p_operater; // operater

					par[7] = "0";
					par[8] = "0";

					// Hands over the static p_artikal together with the array, so the chooser is
					// tied to whichever article field last lost focus.
					Mp25p01_art.main(par, p_artikal);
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
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { "" };
				// Builds the help document path by joining the directory, a slash and the program
				// name with ".pdf"; if the helpDirectory setting is missing, the path starts with
				// the lookup's default string.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		// dodavanje buttona na panel
		buttonPane.add(wartikli);
		buttonPane.add(whelp);
		buttonPane.add(wstampa1);

		// The BoxLayout replaces the panel's default layout after the buttons were added; they are
		// then laid out left to right in the order added.
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		//
		// Glavni panel za sve drugo
		//
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Does the setup the constructor leaves out: reads the remaining settings, connects to the
	 * database and shows a new frame built from the same args.
	 */
	public void main_1(String[] args) {

		// <----- input
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		// ----------------------------------

		try {
			IniXml.IniXml();
		}

		catch (Exception ep) {
			ep.printStackTrace();
		}

		// Unlike the constructor, missing keys here fall back to "N/A", which would also reach the
		// JDBC calls below.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Plain concatenation with no separator added, so pdfDirectory must end with a path
		// separator; with "out/" the name becomes "out/Stanje zaliha.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Baza
		try {
			String databaseDriverName = dbDriver;

			// Loading and instantiating the class named by dbDriver lets a JDBC driver register
			// itself with DriverManager before getConnection is called.
			Class.forName(databaseDriverName).newInstance();

			// On any failure the error is only printed and con stays null, while the window is
			// still created and shown.
			con = DriverManager
					.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//
		// Create and set up the window.
		frame = new Vp05p01_11(args);

		//
		// Close connection on exit
		//
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closes the connection owned by the instance that ran main_1; if con is null
					// or closing fails, the exception is caught and printed and the window still
					// closes.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Fixed 700x440 size instead of pack(), then centred with Fun.center before being made
		// visible.
		frame.setSize(700, 440);

		Fun.center(frame);

		frame.setVisible(true);
	}

	/**
	 * Entry point: the same args feed both the constructor and main_1, so they must carry at least
	 * the five context values.
	 */
	public static void main(String[] args) {

		Vp05p01_11 app;
		// Create and set up the window.
		app = new Vp05p01_11(args);
		// main_1 runs on this first instance, which keeps the connection and settings, while the
		// window it shows is a separate instance.
		app.main_1(args);

	}

}
