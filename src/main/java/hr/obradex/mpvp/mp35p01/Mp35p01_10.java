/*
 * Builds and shows a Swing form of from/to range fields and sends the entered text as a string
 * array to Mp35p01_20.main when Štampa is pressed. The ranges cover article, tax, goods group,
 * date, register (kasa), Z and payment type, plus a free article-mark condition. The static main
 * creates an instance and calls main_1 on it. main_1 loads settings through IniXml, opens a JDBC
 * connection and builds a second instance as the visible window, with the configured date pattern
 * and a listener that closes the connection when the window closes. The static p_artikal links the
 * two article fields' focus listeners to the Artikli button, which opens Mp25p01_art aimed at
 * whichever field last lost focus.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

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
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

/**
 * Each instance keeps its own copies of the seven launch parameters, the loaded settings and the
 * connection. Only p_artikal is static, so it is shared by every instance.
 */
public class Mp35p01_10 extends MyJFrame implements ActionListener {

	/**
	 * Names the help file: with helpDirectory "help", pressing Pomoć passes "help/Mp35p01_10.pdf"
	 * to Fun.run.
	 */
	public String w_prghelp = "Mp35p01_10";
	/**
	 * Stays empty until main_1 fills it. The help listener reads this field when clicked rather
	 * than capturing it, so a value set after construction still applies.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Filled from settings in main_1 and used only there to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in main_1 and closed by the window-closing listener of the frame main_1 shows. It
	 * stays null if loading the driver or connecting throws.
	 */
	public Connection con;
	/**
	 * Used only to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * The constructor uses this default; main_1 overwrites it from settings on its own instance
	 * only.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;

	/**
	 * Replaced by args[0] to args[6] in that order, both in the constructor and again in main_1.
	 * p_poduzece must be integer text because the constructor parses it for the Trobgrup_Combo
	 * instances.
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
	 * Red status line under the fields; the print and picker actions reset it after a successful
	 * call.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";

	/**
	 * Each pair is a from/to range. The print action forwards their displayed text, not their
	 * parsed values.
	 */
	public JFormattedTextField w_sifartod, w_sifartdo;
	public JFormattedTextField w_sifporod, w_sifpordo;
	public JFormattedTextField w_robod, w_robdo;
	public JFormattedTextField w_datumod, w_datumdo;
	public JFormattedTextField w_sifplacdo, w_sifplacod;
	public JFormattedTextField w_odkase, w_dokase;
	public JFormattedTextField w_odz, w_doz;
	public JFormattedTextField w_uvjet;
	public final JButton wartikli;

	/**
	 * Each combo is built around one of the range text fields, so each field and its combo work as
	 * a pair.
	 */
	public Tporez_Combo Csifporod, Csifpordo;
	public Trobgrup_Combo Crobod, Crobdo;
	public Tvrplac_Combo Cvrplacod, Cvrplacdo;

	public JCheckBox b_sifart, b_nazart;
	// article field that last lost focus, target of the article picker
	public static JComponent p_artikal; 

	/**
	 * Requires at least seven arguments, or the args reads throw ArrayIndexOutOfBoundsException. A
	 * non-numeric args[0] makes Integer.parseInt throw NumberFormatException before the window is
	 * finished.
	 */
	public Mp35p01_10(String[] args) {

		// GUI
		super.setTitle("Rekapitulacija prometa po danima");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// These patterns have no grouping separator, so 999999999 is shown and sent as
		// "999999999", not split into digit groups.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		DecimalFormat f_sifplac = new DecimalFormat("###0");
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		// Built with the default pattern; main_1 applies the configured dateFormat to the shown frame.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifplacdo = new JFormattedTextField(f_sifplac);
		w_sifplacod = new JFormattedTextField(f_sifplac);
		// The defaults span the widest range, so an untouched form selects everything: articles 0
		// to 999999999, tax, goods group and payment 0 to 9999, and both dates set to the current
		// day.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_sifplacod.setValue(new Integer(0));
		w_sifplacdo.setValue(new Integer(9999));

		// Every combo receives its text field, a width of 15 and the company from args[0]. The
		// goods-group pair needs it as an int, the others as the string.
		Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
		Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));
		Cvrplacod = new Tvrplac_Combo(w_sifplacod, 15, p_poduzece);
		Cvrplacdo = new Tvrplac_Combo(w_sifplacdo, 15, p_poduzece);

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_sifplacdoLabel = new JLabel(Fun.Convert("Od vrste pla}anja "));
		JLabel w_sifplacodLabel = new JLabel(Fun.Convert("Do vrste pla}anja  "));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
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
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		w_sifplacdo.setToolTipText(Fun
				.Convert("[ifra vrste pla}anja od koje se prikazuju podaci"));
		w_sifplacod.setToolTipText(Fun
				.Convert("[ifra vrste pla}anja do koje se prikazuju podaci"));

		// setColumns only sets preferred width; it does not limit how many characters can be
		// typed.
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifplacdo.setColumns(3);
		w_sifplacod.setColumns(3);
		// Six-digit pattern for the Z range, matching its default upper bound of 999999.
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
		w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
		w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
		w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
		w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));
		w_odkase.setColumns(3);
		w_dokase.setColumns(3);
		w_odz.setColumns(6);
		w_doz.setColumns(6);
		// Each of the 30 '*' positions accepts any character, so the condition is capped at 30
		// characters. MaskFormatter declares ParseException; it is swallowed here, which would
		// leave f_naziv null.
		MaskFormatter f_naziv = null;
		try {
			f_naziv = new MaskFormatter("******************************");
		} catch (Exception e1) {
		}
		w_uvjet = new JFormattedTextField(f_naziv);
		w_uvjet.setValue(new String(""));
		JLabel l_uvjet = new JLabel(
				Fun.Convert("Oznaka artikla in ( "));
		w_uvjet.setToolTipText(Fun
				.Convert("Može in( 'R' ,'A' , 'U') "));
		w_uvjet.setColumns(20);
		// The run of spaces gives the label a starting preferred width before any message is
		// shown.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		
		// A zero-size empty border adds no line and no padding around the message.
		Border redline = BorderFactory.createEmptyBorder(0, 0, 0, 0);
		poruka.setBorder(redline);
		
		
		// Remembers which article field the picker should fill. Clicking Artikli normally takes
		// focus from the field first, so focusLost runs before the button's action. p_artikal
		// stays null until one of the two fields has lost focus.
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

		// "Creating the Frame"
		// "The LayoutManager"

		JPanel textControlsPane = new JPanel();
		// One constraints object is reused for every component. setConstraints stores a copy, so
		// changing c afterwards does not move components already added. Fields not reassigned
		// (anchor WEST, fill NONE, left inset 5, top inset 3) carry over to every later row.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // da se ne povecava ostala komponenta
		// da ostane kako je
		c.weightx = 0.0;

		// Row 1 w_sifartod
		c.weighty = 0.0;
		c.insets.top = 3;
		// Column 0 holds labels, column 1 the text fields and column 2 the combos; gridy is the
		// row number minus one.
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

		// Row 2 w_sifartdo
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

		// Row 3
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

		// Row 4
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

		// Row 5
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

		// Row 6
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

		// Row 7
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

		// Row 8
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

		// Row 9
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

		// Row 10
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

		// Row 11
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

		// Row 12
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
		// Row 13
		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacodLabel, c);
		textControlsPane.add(w_sifplacodLabel);

		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacod, c);
		textControlsPane.add(w_sifplacod);

		c.gridx = 2;
		c.gridy = 12;
		// The payment combos span columns 2 and 3. This value is set again for every later
		// component, so it does not leak into other rows.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrplacod, c);
		textControlsPane.add(Cvrplacod);
		// Row 14
		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacdoLabel, c);
		textControlsPane.add(w_sifplacdoLabel);

		c.gridx = 1;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacdo, c);
		textControlsPane.add(w_sifplacdo);

		c.gridx = 2;
		c.gridy = 13;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrplacdo, c);
		textControlsPane.add(Cvrplacdo);
		// Row 15
		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_uvjet, c);
		textControlsPane.add(l_uvjet);

		c.gridx = 1;
		c.gridy = 14;
		// The 20-column condition field spans columns 1 to 3 so it does not widen column 1 for the
		// other fields.
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);

		// Set only after every field row, because c carries values forward. The message label
		// takes the rest of row 16 and is centred instead of left-aligned.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 15;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// A titled border with an empty title plus 5 pixels of inner padding.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		// Alt+H, Alt+A and Alt+P trigger help, the article picker and printing without the mouse.
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic('H');
		wartikli.setMnemonic('A');
		wstampa1.setMnemonic('P');

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// 27 slots; indices 0 to 21 are filled below and 22 to 26 stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp35p01_20";
				try {
					// par[6] ends up as the operator from args[6].
					par[6] = p_operater;
					// getText reads the field's document, so text typed but not yet committed is
					// sent as well. Dates go out in the dateFormat pattern set on the frame, and
					// untouched numeric fields send strings such as "0" and "999999999".
					par[7] = (w_sifartod.getText());
					par[8] = (w_sifartdo.getText());
					par[9] = (w_sifporod.getText());
					par[10] = (w_sifpordo.getText());
					par[11] = (w_robod.getText());
					par[12] = (w_robdo.getText());
					par[13] = (w_datumod.getText());
					par[14] = (w_datumdo.getText());
					par[15] = (w_odkase.getText());
					par[16] = (w_dokase.getText());
					par[17] = (w_odz.getText());
					par[18] = (w_doz.getText());
					par[19] = (w_sifplacod.getText());
					par[20] = (w_sifplacdo.getText());
					par[21] = (w_uvjet.getText());
					// Any exception from Mp35p01_20 is printed, and poruka is left unchanged
					// because the reset follows the call inside the try block.
					Mp35p01_20 myprg = new Mp35p01_20();

					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Article picker
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Nine slots: the seven launch parameters, with par[6] ending as the operator,
				// followed by "0" at 7 and 8.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
					par[7] = ("0");
					par[8] = ("0");
					new Mp25p01_art(par, p_artikal);

					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Clear

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Opens the help PDF named after w_prghelp from helpDirectory.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					// Fun.run gets a one-element array holding the PDF path; failures are only
					// printed.
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
		// The layout is set after the buttons are added; BoxLayout arranges them in a row when the
		// panel is laid out.
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		// Stacks the field panel above the button row.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	/**
	 * Runs on the instance built by main, but the window it shows is a new instance created from
	 * the same args. That is why settings read here must be copied into that frame.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Citaj iz ini file-a parametre za rad

		try {
			// Loads the settings; a failure is printed and the reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each key is read with a default: "N/A" for directories and connection settings, and
		// dd/MM/yyyy for dateFormat.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Plain concatenation with no separator, so pdfDirectory must end with one; "out/" gives
		// "out/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Konektiranje
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before DriverManager connects. Any failure is printed
			// and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create and set up the window.
		frame = new Mp35p01_10(args);
		((Mp35p01_10) frame).helpDirectory = helpDirectory;
		((Mp35p01_10) frame).w_datumod.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new SimpleDateFormat(dateFormat))));
		((Mp35p01_10) frame).w_datumdo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new SimpleDateFormat(dateFormat))));

		// The frame built just above receives only helpDirectory and the two date formatters from
		// this instance; the formatters redisplay its current dates in the configured pattern.
		// Closing it closes this instance's con. If con is null, the resulting exception is caught
		// and printed.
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

		// Sizing comes before Fun.center, and showing the window comes last.
		frame.setSize(700, 550);
		Fun.center(frame);
		// Display the window
		frame.setVisible(true);
	}

	/**
	 * m holds the parameters, settings and connection; main_1 builds and shows the window itself.
	 */
	public static void main(String[] args) {
		Mp35p01_10 m = new Mp35p01_10(args);
		m.main_1(args);
	}

	/**
	 * Required by the ActionListener interface and does nothing; each button has its own anonymous
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

}
