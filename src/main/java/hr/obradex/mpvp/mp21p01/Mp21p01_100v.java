/*
 * Swing window that creates and changes item records in tartikli together with their rows in
 * tartikli_dodacii, tartikli_dodaciii, tbarcod and tzalihe_mp. main stores the positional
 * arguments in static context fields, opens the shared static connection con and builds the frame,
 * so the constructor and every method depend on that state. Leaving or entering the code fields
 * runs citaj_podatke, which fills the form and sets add or change mode through w_dali_je_mjenjanje
 * and wok1. Both buttons run the ctrl_ validators in a fixed order. Adding then writes all tables,
 * moves the tbroj counter and clears the form, while changing updates the existing rows.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tbrand_Combo;
import hr.obradex.util.Tjmjere_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tpetgru_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * Its own actionPerformed is empty. Each button and the barcode combo carry anonymous listeners,
 * and state is shared through fields, many of them static so that the static ins_slijedeci and
 * main can reach them.
 */
public class Mp21p01_100v extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help file. The help button opens helpDirectory + "/" + this value + ".pdf"
	 * through Fun.run, so a renamed value needs a matching PDF.
	 */
	public static String w_prghelp = "Mp21p01_100v";
	/**
	 * Filled by main from IniXml.opcije. Each lookup falls back to the literal text N/A when the
	 * key is absent, so a missing setting shows up as that text rather than as null.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * Driver class, URL and credentials that main hands to Class.forName and DriverManager before
	 * the frame is created.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection shared by every query and, being static, by every instance. main opens it
	 * and the window-closing handler closes it. citaj_podatke replaces it with
	 * IniXml.getConnection() after reading the main row, so every later statement in any method
	 * runs on that replacement.
	 */
	public static Connection con;
	/**
	 * Context values copied from args[0] to args[6] by main. All but p_operater go through
	 * Integer.parseInt before binding, so a non-numeric value makes the statement that uses it
	 * fail into its catch block. Level "0" shows all four store panels and writes all four store
	 * rows; any other level limits both to the store in p_trgovina.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Code to open directly, taken from the optional args[7]. It stays 0 when that argument is
	 * missing or not a number, and 0 makes the constructor start in add mode with a proposed code.
	 */
	public static int p_sifart = 0;

	// VARIJABLE
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Key field of the form. It is static because the static ins_slijedeci reads it to store the
	 * last used code. ins_art, ins_barcode and the companion writers read it too, so it must still
	 * hold the new code until clear_data runs.
	 */
	public static JFormattedTextField w_sifart;
	public JFormattedTextField w_sifartc;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_nazart1;
	public JFormattedTextField w_jmjere;
	public JFormattedTextField w_ambalaza;
	public JFormattedTextField w_sadrjm;
	public JFormattedTextField w_pakoart;
	public JFormattedTextField w_sifrogr;
	public JFormattedTextField w_sifpor;
	public JFormattedTextField w_minzal;
	public JFormattedTextField w_maxzal;
	public JFormattedTextField w_pet;
	public JFormattedTextField w_lokacija;
	public JFormattedTextField w_barcod;
	public JFormattedTextField w_petgru;
	public JFormattedTextField w_sifrogr1;
	public JFormattedTextField w_sifrogr2;
	public JFormattedTextField w_sifrogr3;
	public JFormattedTextField w_neaktivan;

	/**
	 * Up to three partner codes. ctrl_kat checks each value above 0 against tpartner, and
	 * ins_art_II and upd_art_II store them as sifpart, sifpart1 and sifpart2.
	 */
	public JFormattedTextField w_sifpartd;
	public JFormattedTextField w_sifpartd1;
	public JFormattedTextField w_sifpartd2;
	public Tpartner_Combo Csifpartd;
	public Tpartner_Combo Csifpartd1;
	public Tpartner_Combo Csifpartd2;
	/**
	 * Stored in novikat, novikat1 and novikat2. ctrl_kat refuses a save when w_novikat or
	 * w_novikat1 matches another code's entry, and ctrl_sifartc compares w_sifartc against all
	 * three columns.
	 */
	public JFormattedTextField w_novikat;
	public JFormattedTextField w_novikat1;
	public JFormattedTextField w_novikat2;
	public JFormattedTextField w_rabat_ulje;
	public JFormattedTextField w_rabat;
	public JFormattedTextField w_proizvodjac;
	public Tbrand_Combo Cbrand;
	public JFormattedTextField w_tipvoz;
	public JFormattedTextField w_tipvoz1;
	public JFormattedTextField w_tipvoz2;
	public JFormattedTextField w_model;
	public JFormattedTextField w_model1;
	public JFormattedTextField w_model2;
	public JFormattedTextField w_mod_godina;
	public JFormattedTextField w_mod_godina1;
	public JFormattedTextField w_mod_godina2;
	public JFormattedTextField w_otrov;

	/**
	 * Headings of the four store panels. The constraint strings refer to them by the names l_t503
	 * to l_t507 used in the add calls.
	 */
	JLabel l_t503 = new JLabel(Fun.Convert("Trgovina 503 "));
	JLabel l_t505 = new JLabel(Fun.Convert("Trgovina 505 "));
	JLabel l_t506 = new JLabel(Fun.Convert("Trgovina 506 "));
	JLabel l_t507 = new JLabel(Fun.Convert("Trgovina 507 "));
	/**
	 * Per-store fields for store 503. ins_data_III passes the min, max and group fields to
	 * in_data_III and mje_data_III with siftrg 503, and citaj_podatke fills them from the matching
	 * tartikli_dodaciii row. The 505, 506 and 507 groups below follow the same pattern.
	 */
	public JFormattedTextField w_minzal503;
	public JFormattedTextField w_maxzal503;
	public JFormattedTextField w_rabulje503;
	public JFormattedTextField w_robod503;
	public Trobgrup_Combo Crobod503;
	public JFormattedTextField w_minzal505;
	public JFormattedTextField w_maxzal505;
	public JFormattedTextField w_rabulje505;
	public JFormattedTextField w_robod505;
	public Trobgrup_Combo Crobod505;
	public JFormattedTextField w_minzal506;
	public JFormattedTextField w_maxzal506;
	public JFormattedTextField w_rabulje506;
	public JFormattedTextField w_robod506;
	public Trobgrup_Combo Crobod506;
	public JFormattedTextField w_minzal507;
	public JFormattedTextField w_maxzal507;
	public JFormattedTextField w_rabulje507;
	public JFormattedTextField w_robod507;
	public Trobgrup_Combo Crobod507;

	/**
	 * Empty starting list for Cbarcod. Entries are added only by its listener and by clear_data.
	 */
	public static String[] naziv = {};
	/**
	 * Barcodes accepted by the Cbarcod listener and waiting for ins_barcode to insert them under
	 * the current code. clear_data replaces it with a new empty vector.
	 */
	static Vector vbarcod;

	public static String[] sifra = {};

	/**
	 * Field switches filled by read_chk from the tchk rows in order, so the n-th row sets t_chk_n.
	 * Values 1 to 8 and 11 to 14 decide whether a field or the barcode combo is editable, and
	 * t_chk_10 turns ctrl_sifartc on or off. A switch whose row is missing keeps the default
	 * written here.
	 */
	public static int t_chk_1 = 1;
	public static int t_chk_2 = 1;
	public static int t_chk_3 = 1;
	public static int t_chk_4 = 1;
	public static int t_chk_5 = 1;
	public static int t_chk_6 = 1;
	public static int t_chk_7 = 1;
	public static int t_chk_8 = 1;
	public static int t_chk_9 = 0;
	public static int t_chk_10 = 0;
	public static int t_chk_11 = 0;
	public static int t_chk_12 = 0;
	public static int t_chk_13 = 0;
	public static int t_chk_14 = 0;

	/**
	 * Copy of the ninth tchk value. When it is 1, the barcode listener keeps only the first 13
	 * characters of a typed barcode.
	 */
	public static int w_lindi = 0;
	/**
	 * Read from tvrdokum.oj for sifdok 100 before each counter access. When it is 1, the tbroj
	 * counter is kept per store by adding an oj = p_trgovina condition; otherwise one counter
	 * serves the company and year.
	 */
	public static int w_dali_100 = 0;
	/**
	 * Set to 1 after citaj_podatke finds an existing row and to 0 after a miss or clear_data.
	 * ins_data uses it to choose between refusing an insert and moving on to the next free code.
	 */
	public static int w_dali_je_mjenjanje = 0;
	/**
	 * Setting 16, read through Fun.GetChk. When it is 1, an insert that finds its code already
	 * taken moves w_sifart to the next free code instead of showing an error dialog.
	 */
	public static int w_dali_autom_slijedeci = 0;
	/**
	 * Group value that donesi_slijedeci captures from w_sifrogr and clear_data resets to 0.
	 * donesi_slijedeci1 uses it to choose between the counter and the group search.
	 */
	public static int w_autom_robgrup = 0;
	/**
	 * Setting 17. When it is 1, w_sifartc is trimmed and upper-cased when it loses focus and again
	 * inside ctrl_sifartc, so lookups compare the upper-case form.
	 */
	public static int w_dali_char_to_upper = 0;
	public JComboBox Cbarcod;
	/**
	 * wok1 is the change button. It is enabled only after citaj_podatke has found the row, so an
	 * update cannot start from add mode.
	 */
	public buttonBlue wok;
	public buttonBlue wok1;
	/**
	 * Tax code read from the SIFPOR setting, used as the starting and reset value of w_sifpor.
	 */
	public static int w_default_sifpor = 0;

	/**
	 * Lookup combo for w_sifart. After a successful load, citaj_podatke makes its first child
	 * non-focusable together with the code fields.
	 */
	TartikliN_Combo Tartiklin;

	/**
	 * Builds the window in a fixed order. Settings come first because field defaults depend on
	 * them, then fields and formats, then read_chk before the editable switches that use its
	 * values. After that come the focus and button listeners, the three layouts and the
	 * store-level visibility, and finally either loading p_sifart or proposing a new code. It
	 * relies on main having set con and the context fields first.
	 */
	public Mp21p01_100v(String[] args) throws ParseException {
		// inicijalizacija glavnog prozora
		super.setTitle("Dodavanje novog artikla - Istravetura");
		setSize(1170, 1000);
		Fun.center(this);
		try {
			// args[7] is optional. An absent or non-numeric value is ignored here and leaves
			// p_sifart unchanged.
			p_sifart = Integer.parseInt(args[7]);
		} catch (Exception e) {
		}
		w_dali_autom_slijedeci = Fun.GetChk(con, p_poduzece, "Mp21p01", 16);
		w_dali_char_to_upper = Fun.GetChk(con, p_poduzece, "Mp21p01", 17);
		// The SIFPOR setting must be a number after trimming. Otherwise Integer.parseInt throws
		// and the constructor stops with a NumberFormatException, which it does not catch.
		w_default_sifpor = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp21p01", "SIFPOR").trim());

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// inicijalizacija formata za rad sa podacima za unos u bazu
		DecimalFormat f_sifart = new DecimalFormat("#######0");
		// In each MaskFormatter the * placeholder accepts any character and the mask length caps
		// the input, so f_jmjere takes at most three characters and f_ambalaza one. The
		// DecimalFormat patterns without a comma show integers with no grouping, so their getText
		// stays parseable by Integer.parseInt.
		MaskFormatter f_sifartc = new MaskFormatter("***************");
		MaskFormatter f_nazart = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");
		MaskFormatter f_nazart1 = new MaskFormatter("***************");
		MaskFormatter f_jmjere = new MaskFormatter("***");
		MaskFormatter f_ambalaza = new MaskFormatter("*");
		// Quantity format with thousands grouping and three decimals, shared by several fields.
		// Texts from these fields are read back through MyDouble.parseDouble.
		DecimalFormat f_kolicina = new DecimalFormat("###,##0.000");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		DecimalFormat f_sifpor = new DecimalFormat("###0");
		DecimalFormat f_lokacija = new DecimalFormat("#######0");
		MaskFormatter f_barcod = new MaskFormatter("******************************");
		DecimalFormat f_petgru = new DecimalFormat("#0");

		// inicjalizacija komponenti
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifartc = new JFormattedTextField(f_sifartc);
		w_nazart = new JFormattedTextField(f_nazart);
		w_nazart1 = new JFormattedTextField(f_nazart1);
		w_jmjere = new JFormattedTextField(f_jmjere);
		w_ambalaza = new JFormattedTextField(f_ambalaza);
		w_sadrjm = new JFormattedTextField(f_kolicina);
		w_pakoart = new JFormattedTextField(f_kolicina);
		w_sifrogr = new JFormattedTextField(f_sifrogr);
		w_sifpor = new JFormattedTextField(f_sifpor);
		w_minzal = new JFormattedTextField(f_kolicina);
		w_maxzal = new JFormattedTextField(f_kolicina);
		w_pet = new JFormattedTextField(f_kolicina);
		w_lokacija = new JFormattedTextField(f_lokacija);
		w_petgru = new JFormattedTextField(f_petgru);
		w_sifrogr1 = new JFormattedTextField(f_sifrogr);
		w_sifrogr2 = new JFormattedTextField(f_sifrogr);
		w_sifrogr3 = new JFormattedTextField(f_sifrogr);
		w_barcod = new JFormattedTextField(f_barcod);

		// incijalizacija  predefiniranih vrijednosti

		w_sifart.setValue(new Integer(0));
		w_sifartc.setValue(new String(""));
		w_nazart.setValue(new String(""));
		w_nazart1.setValue(new String(""));
		w_jmjere.setValue(new String(""));
		// R is one of the five letters ctrl_ambalaza accepts, so a new record passes that check
		// without any input.
		w_ambalaza.setValue(new String("R"));
		w_sadrjm.setValue(new Double(0));
		w_pakoart.setValue(new Double(0));
		w_sifrogr.setValue(new Integer(0));
		w_sifpor.setValue(new Integer(w_default_sifpor));
		w_minzal.setValue(new Double(0));
		w_maxzal.setValue(new Double(0));
		w_pet.setValue(new Double(0));
		w_lokacija.setValue(new Integer(0));
		w_petgru.setValue(new Integer(0));
		w_sifrogr1.setValue(new Integer(0));
		w_sifrogr2.setValue(new Integer(0));
		w_sifrogr3.setValue(new Integer(0));
		w_barcod.setValue(new String(""));
		vbarcod = new Vector();

		// Each lookup combo is built with the text field it belongs to and the company, and sits
		// next to that field in the grid below.
		Trobgrup_Combo Csifrogr = new Trobgrup_Combo(w_sifrogr, 25, Integer.parseInt(p_poduzece));
		Tporez_Combo Csifpor = new Tporez_Combo(w_sifpor, 25, p_poduzece);
		Tartiklin = new TartikliN_Combo(w_sifart, 25, p_poduzece);
		RobAmb_Combo Crobamb = new RobAmb_Combo(w_ambalaza, 25, Integer.parseInt(p_poduzece));
		Tjmjere_Combo Cjmjere = new Tjmjere_Combo(w_jmjere, p_poduzece);
		Tpetgru_Combo Cpetgru = new Tpetgru_Combo(w_petgru, 25, Integer.parseInt(p_poduzece));
		Trobgrup_Combo Csifrogr1 = new Trobgrup_Combo(w_sifrogr1, 25, Integer.parseInt(p_poduzece));
		Trobgrup_Combo Csifrogr2 = new Trobgrup_Combo(w_sifrogr2, 25, Integer.parseInt(p_poduzece));
		Trobgrup_Combo Csifrogr3 = new Trobgrup_Combo(w_sifrogr3, 25, Integer.parseInt(p_poduzece));

		// Editable barcode combo. A newly typed barcode fires the listener below, which queues it
		// in vbarcod rather than writing it at once.
		Cbarcod = new JComboBox(naziv);
		Cbarcod.setEditable(true);
		Cbarcod.setMaximumRowCount(25);
		Cbarcod.addActionListener(new ActionListener() {
			// dodaje napravljeni barkod na listu koja je spremna za snimanje u bazu
			public void actionPerformed(ActionEvent e) {
				// Index -1 means the text is not one of the items, so it was newly typed. A
				// barcode is queued only when all four hold: it is new, the code field holds a
				// number above 0, the text is non-empty, and ctrl_barcode finds no stored tbarcod
				// row with it. Entries already queued in vbarcod are not compared.
				// Integer.parseInt here needs w_sifart to hold digits only.
				int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
				int pp2 = Integer.parseInt(w_sifart.getText());
				String pp3 = new String("");
				try {
					pp3 = ((JComboBox) e.getSource()).getSelectedItem().toString();
				} catch (Exception e1) {
				}
				if ((pp1 < 0) // noviunos
						&& (pp2 > 0) // sifra postoji
						&& (pp3.compareTo("") > 0) // nesto je unjeto
						&& ctrl_barcode(pp3)) {

					try {
						String pom = ((JComboBox) e.getSource()).getSelectedItem().toString();
						if (w_lindi == 1) {
							/* barkod samo 13 mjesta kod preuzimanja */
							if (pom.length() > 13) {
								pom = pom.substring(0, 13);
							}
						}
						Cbarcod.addItem(pom);
						vbarcod.add(pom);
					} catch (Exception e1) {
					}
				}
				// The selection is cleared after every event, accepted or not. This leaves the
				// editor ready for the next barcode and keeps the index at -1 for the next check.
				Cbarcod.setSelectedIndex(-1);
			}
		});
		Cbarcod.setActionCommand("Izaberi bar cod");

		JLabel l_sifart = new JLabel(Fun.Convert("[ifra artikla          "));
		JLabel l_sifartc = new JLabel(Fun.Convert("Alfanumeri~ka {ifra    "));
		JLabel l_nazart = new JLabel(Fun.Convert("Naziv artikla          "));
		JLabel l_nazart1 = new JLabel(Fun.Convert("Naziv za kasu          "));
		JLabel l_jmjere = new JLabel(Fun.Convert("Jedinica mijere        "));
		JLabel l_ambalaza = new JLabel(Fun.Convert("Roba/Ambala`a          "));
		JLabel l_sadrjm = new JLabel(Fun.Convert("Sadr`aj jedinice mjere "));
		JLabel l_pakoart = new JLabel(Fun.Convert("Pakovanje artikla      "));
		JLabel l_sifrogr = new JLabel(Fun.Convert("Robna grupa            "));
		JLabel l_sifpor = new JLabel(Fun.Convert("Porez                  "));
		JLabel l_minzal = new JLabel(Fun.Convert("Minimalna zaliha       "));
		JLabel l_maxzal = new JLabel(Fun.Convert("Maximalna zaliha       "));
		JLabel l_pet = new JLabel(Fun.Convert("Povratna naknada amb.  "));
		JLabel l_lokacija = new JLabel(Fun.Convert("Lokacija artikla       "));
		JLabel l_barcode = new JLabel(Fun.Convert("Barcodovi              "));
		JLabel l_petgru = new JLabel(Fun.Convert("PET grupa              "));
		JLabel l_sifrogr1 = new JLabel(Fun.Convert("Grupa 1                "));
		JLabel l_sifrogr2 = new JLabel(Fun.Convert("Grupa 2                "));
		JLabel l_sifrogr3 = new JLabel(Fun.Convert("Grupa 3                "));
		l_sifart.setLabelFor(w_sifart);
		l_sifartc.setLabelFor(w_sifartc);
		l_nazart.setLabelFor(w_nazart);
		l_nazart1.setLabelFor(w_nazart1);
		l_jmjere.setLabelFor(w_jmjere);
		l_ambalaza.setLabelFor(w_ambalaza);
		l_sadrjm.setLabelFor(w_sadrjm);
		l_pakoart.setLabelFor(w_pakoart);
		l_sifrogr.setLabelFor(w_sifrogr);
		l_sifpor.setLabelFor(w_sifpor);
		l_minzal.setLabelFor(w_minzal);
		l_maxzal.setLabelFor(w_maxzal);
		l_pet.setLabelFor(w_pet);
		l_lokacija.setLabelFor(w_lokacija);
		l_petgru.setLabelFor(w_petgru);
		l_sifrogr1.setLabelFor(w_sifrogr1);
		l_sifrogr2.setLabelFor(w_sifrogr2);
		l_sifrogr3.setLabelFor(w_sifrogr3);

		// namjestavanje pomoćnog teksta (Tool Tipova)
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla "));
		w_sifartc.setToolTipText(Fun.Convert("Alfanumeri`ka {ifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_nazart1.setToolTipText(Fun.Convert("Naziv artikla koji se prenosi na kase"));
		w_jmjere.setToolTipText(Fun.Convert("jedinica mjere (L,KOM,KG,....)"));
		w_ambalaza.setToolTipText(Fun.Convert("Oznaka da li je artikal roba ili abalaza \n A-ambala`a ili R-roba"));
		w_sadrjm.setToolTipText(
				Fun.Convert("Sadrzaj jedinice mjere (npr. pivo od pola litre ima jm L-litar a sadr`aj je 0,5 )"));
		w_pakoart.setToolTipText(
				Fun.Convert("Pakovanje artikla, za gornji primjer to bi bilo 20 "));
		w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
		w_minzal.setToolTipText(Fun.Convert("Minimalne zalihe"));
		w_maxzal.setToolTipText(Fun.Convert("Maximalne zalihe"));
		w_pet.setToolTipText(Fun.Convert("Povratna naknada za ambalažu"));
		w_lokacija.setToolTipText(Fun.Convert("Lokacija artikla"));
		w_petgru.setToolTipText(Fun.Convert("Grupa za PET"));
		w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
		w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
		w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));
		// ============
		DecimalFormat f_neaktivan = new DecimalFormat("#0");
		w_neaktivan = new JFormattedTextField(f_neaktivan);
		w_neaktivan.setValue(new Integer(0));
		JLabel l_neaktivan = new JLabel(Fun.Convert("Neaktivan"));
		w_neaktivan.setToolTipText(
				Fun.Convert("9-svi inače po unešenom statusu 0-aktivan 1-neaktivan"));
		w_neaktivan.setColumns(2);

		// OGRANI^ENJE DUŽINE POLJA
		w_sifart.setColumns(5);
		w_sifartc.setColumns(10);
		w_nazart.setColumns(30);
		w_nazart1.setColumns(10);
		w_jmjere.setColumns(3);
		w_ambalaza.setColumns(1);
		w_sadrjm.setColumns(10);
		w_pakoart.setColumns(10);
		w_sifrogr.setColumns(5);
		w_sifpor.setColumns(5);
		w_minzal.setColumns(10);
		w_maxzal.setColumns(10);
		w_pet.setColumns(10);
		w_lokacija.setColumns(5);
		w_petgru.setColumns(2);
		w_sifrogr1.setColumns(5);
		w_sifrogr2.setColumns(5);
		w_sifrogr3.setColumns(5);
		// read_chk must run here, because the switch fields it fills decide the editable and
		// focusable state set just below.
		read_chk();

		// A switch of 0 makes the matching field read-only and removes it from focus traversal.
		// t_chk_8 governs the barcode combo, and t_chk_9 and t_chk_10 have no field here.
		if (t_chk_1 == 0) {
			w_nazart1.setEditable(false);
			w_nazart1.setFocusable(false);
		}
		if (t_chk_2 == 0) {
			w_sifartc.setEditable(false);
			w_sifartc.setFocusable(false);
		}
		if (t_chk_3 == 0) {
			w_sadrjm.setEditable(false);
			w_sadrjm.setFocusable(false);
		}
		if (t_chk_4 == 0) {
			w_pakoart.setEditable(false);
			w_pakoart.setFocusable(false);
		}
		if (t_chk_5 == 0) {
			w_minzal.setEditable(false);
			w_minzal.setFocusable(false);
		}
		if (t_chk_6 == 0) {
			w_maxzal.setEditable(false);
			w_maxzal.setFocusable(false);
		}
		if (t_chk_7 == 0) {
			w_lokacija.setEditable(false);
			w_lokacija.setFocusable(false);
		}
		if (t_chk_8 == 0) {
			Cbarcod.setEditable(false);
			Cbarcod.setFocusable(false);
		}
		if (t_chk_11 == 0) {
			w_petgru.setEditable(false);
			w_petgru.setFocusable(false);
		}
		if (t_chk_12 == 0) {
			w_sifrogr1.setEditable(false);
			w_sifrogr1.setFocusable(false);
		}
		if (t_chk_13 == 0) {
			w_sifrogr2.setEditable(false);
			w_sifrogr2.setFocusable(false);
		}
		if (t_chk_14 == 0) {
			w_sifrogr3.setEditable(false);
			w_sifrogr3.setFocusable(false);
		}
		// inicijalno postavljanje fokusa

		w_sifart.requestFocus();
		// Panel za sve poruke
		poruka = new JLabel(" aaaaaaaaaaaaaaa ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();

		por.add(poruka, BorderLayout.CENTER);

		// Leaving the code field loads the record for the typed code. When t_chk_8 is 1, barcode
		// entry is reopened afterwards, overriding the closed state that citaj_podatke sets for a
		// found record.
		w_sifart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				citaj_podatke();
				if (t_chk_8 == 1) {
					Cbarcod.setEditable(true);
					Cbarcod.setFocusable(true);
				}
			}
		});

		// Entering w_sifartc also loads the record, which covers start-up, where focus is put
		// there directly. This and the focus-lost handler below are two separate listeners on the
		// same field.
		w_sifartc.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				citaj_podatke();
				if (t_chk_8 == 1) {
					Cbarcod.setEditable(true);
					Cbarcod.setFocusable(true);
				}
			}
		});

		w_sifartc.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Upper-cases the value when setting 17 is on, then runs ctrl_sifartc for its
				// message. The boolean result is ignored here, so a refusal only shows in poruka
				// until a button runs the check again.
				if (w_dali_char_to_upper == 1)
					w_sifartc.setValue(w_sifartc.getText().trim().toUpperCase());
				ctrl_sifartc();

			}
		});

		w_nazart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Reloads only while w_sifartc is empty, so a typed w_sifartc is not overwritten
				// from the database when focus moves to the name.
				if (w_sifartc.getText().trim().compareTo("") == 0)
					citaj_podatke();
			}
		});

		w_nazart1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Whenever the trimmed names differ, the field takes the first 15 characters of
				// w_nazart, padded with spaces. A name of 13 characters gains two trailing spaces,
				// and a name of 20 keeps only its first 15. A different text typed here is
				// therefore replaced again the next time the field gains focus.
				if (w_nazart.getText().trim().compareTo(w_nazart1.getText().trim()) != 0) {
					String ppp1 = w_nazart.getText().trim() + "               ";
					ppp1 = ppp1.substring(0, 15);
					w_nazart1.setValue(new String(ppp1));
				}
			}
		});
		// The manufacturer field is created here, before the grid layout, but it is placed in the
		// lower panel; its value is stored as brandid.
		DecimalFormat f_proizvodjac = new DecimalFormat("###0");
		w_proizvodjac = new JFormattedTextField(f_proizvodjac);
		w_proizvodjac.setValue(new Double(0));
		JLabel l_proizvodjac = new JLabel(Fun.Convert("Proizvođač"));
		w_proizvodjac.setToolTipText(Fun.Convert("Proizvođač"));
		w_proizvodjac.setColumns(5);
		Tbrand_Combo Cbrand = new Tbrand_Combo(w_proizvodjac, 15, p_poduzece);
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// Grid layout of the upper panel: column 0 holds the labels, column 1 the text fields and
		// column 2 the lookup combos, which span two columns and are anchored EAST. One
		// constraints object is reused for every component, so each block sets gridx, gridy,
		// gridwidth and the anchor again before setConstraints.
		GridBagConstraints c = new GridBagConstraints();
		// 1. labela text
		// 2. text polje
		// 3. combo kojim se bira text
		// 4. text uz cobmo - opis

		textControlsPane.setLayout(gridbag);

		// labele

		c.anchor = GridBagConstraints.WEST;
		// NONE keeps every component at the preferred width set by the setColumns calls above.
		// Zero weights keep the grid at its preferred size.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.insets.top = 5;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifart, c);
		textControlsPane.add(l_sifart);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifartc, c);
		textControlsPane.add(l_sifartc);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazart, c);
		textControlsPane.add(l_nazart);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazart1, c);
		textControlsPane.add(l_nazart1);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_jmjere, c);
		textControlsPane.add(l_jmjere);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ambalaza, c);
		textControlsPane.add(l_ambalaza);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sadrjm, c);
		textControlsPane.add(l_sadrjm);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pakoart, c);
		textControlsPane.add(l_pakoart);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrogr, c);
		textControlsPane.add(l_sifrogr);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpor, c);
		textControlsPane.add(l_sifpor);

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_minzal, c);
		textControlsPane.add(l_minzal);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_maxzal, c);
		textControlsPane.add(l_maxzal);

		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pet, c);
		textControlsPane.add(l_pet);

		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_lokacija, c);
		textControlsPane.add(l_lokacija);

		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_petgru, c);
		textControlsPane.add(l_petgru);

		c.gridx = 0;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_barcode, c);
		textControlsPane.add(l_barcode);

		c.gridx = 0;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrogr1, c);
		textControlsPane.add(l_sifrogr1);

		c.gridx = 0;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrogr2, c);
		textControlsPane.add(l_sifrogr2);

		c.gridx = 0;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrogr3, c);
		textControlsPane.add(l_sifrogr3);

		c.gridx = 0;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_neaktivan, c);
		textControlsPane.add(l_neaktivan);

		// text polja
		c.anchor = GridBagConstraints.WEST;

		// Text fields start at column 1 on the same rows as their labels. w_nazart spans two
		// columns on row 2, which has no combo.
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Tartiklin, c);
		textControlsPane.add(Tartiklin);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartc, c);
		textControlsPane.add(w_sifartc);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazart, c);
		textControlsPane.add(w_nazart);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazart1, c);
		textControlsPane.add(w_nazart1);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_jmjere, c);
		textControlsPane.add(w_jmjere);

		// The anchor switches to EAST for each combo and back to WEST for the next field. Leaving
		// it at EAST would right-align the following field.
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Cjmjere, c);
		textControlsPane.add(Cjmjere);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ambalaza, c);
		textControlsPane.add(w_ambalaza);

		c.anchor = GridBagConstraints.EAST;

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Crobamb, c);
		textControlsPane.add(Crobamb);

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sadrjm, c);
		textControlsPane.add(w_sadrjm);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pakoart, c);
		textControlsPane.add(w_pakoart);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogr, c);
		textControlsPane.add(w_sifrogr);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifrogr, c);
		textControlsPane.add(Csifrogr);

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpor, c);
		textControlsPane.add(w_sifpor);

		c.anchor = GridBagConstraints.EAST;

		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpor, c);
		textControlsPane.add(Csifpor);

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_minzal, c);
		textControlsPane.add(w_minzal);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_maxzal, c);
		textControlsPane.add(w_maxzal);

		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pet, c);
		textControlsPane.add(w_pet);

		c.gridx = 1;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_lokacija, c);
		textControlsPane.add(w_lokacija);

		c.gridx = 1;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_petgru, c);
		textControlsPane.add(w_petgru);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 14;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Cpetgru, c);
		textControlsPane.add(Cpetgru);

		c.anchor = GridBagConstraints.WEST;
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 15;
		c.gridwidth = 2;
		c.gridheight = 1;
		// The barcode combo takes the text-field slot on row 15, so typed barcodes reach the
		// database only through the combo and vbarcod.
		gridbag.setConstraints(Cbarcod, c);
		textControlsPane.add(Cbarcod);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogr1, c);
		textControlsPane.add(w_sifrogr1);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 16;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifrogr1, c);
		textControlsPane.add(Csifrogr1);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogr2, c);
		textControlsPane.add(w_sifrogr2);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 17;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifrogr2, c);
		textControlsPane.add(Csifrogr2);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogr3, c);
		textControlsPane.add(w_sifrogr3);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 18;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifrogr3, c);
		textControlsPane.add(Csifrogr3);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_neaktivan, c);
		textControlsPane.add(w_neaktivan);

		// ----------------------------------------------------------------------------------------------
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), /* Podatci za dodavanje */
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// Vertical box holding the grid panel, so the outer XmFormLayout can place it as one unit
		// named leftPane.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// ============
		buttonBlue wok = new buttonBlue("dodaj", "Dodavanje", "", "", "", 1, 100, 100, -10, 3,
				FunColor.C_desk_b_2.getRed(), FunColor.C_desk_b_2.getGreen(), FunColor.C_desk_b_2.getBlue(),
				12, new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/add.gif")),
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/add_over.gif")),
				20, 10);
		wok.setMnemonic(KeyEvent.VK_D);
		wok1 = new buttonBlue("ispravak", "Ispravak", "", "", "", 1, 100, 100, -10, 3,
				FunColor.C_desk_b_4.getRed(), FunColor.C_desk_b_4.getGreen(), FunColor.C_desk_b_4.getBlue(),
				12, new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/changeOrg.gif")),
				new ImageIcon(
						this.getClass().getResource("/hr/obradex/resources/ikoneOver/changeOrg_over.gif")),
				20, 10);
		wok1.setMnemonic(KeyEvent.VK_I);

		JButton whelp = new buttonBlue("whelp", "Pomoć", "", "", "", 1, 100, 100, -10, 3,
				FunColor.C_desk_b_3.getRed(), FunColor.C_desk_b_3.getGreen(), FunColor.C_desk_b_3.getBlue(),
				12, new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),
				20, 10);
		whelp.setMnemonic(KeyEvent.VK_H);

		buttonBlue wslijedeci = new buttonBlue("clijedeci", "Slijedeći", "", "", "", 1, 100, 100, -10, 3,
				FunColor.C_desk_d_1.getRed(), FunColor.C_desk_d_1.getGreen(), FunColor.C_desk_d_1.getBlue(),
				12, new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/right.gif")),
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/right_over.gif")),
				20, 10);
		wslijedeci.setMnemonic(KeyEvent.VK_S);

		// listeneri na tipkama koji rade kontrolu i dodavanje artikla
		wok.addActionListener(new ActionListener() {
			// Validators run left to right and stop at the first refusal, each setting its own
			// message and focus. ctrl_sifartc is last, so its confirmation dialog appears only
			// after the other checks pass. donesi_slijedeci then runs whether or not ins_data
			// wrote anything. After a successful insert, clear_data has reset w_sifrogr to 0, so
			// the next code comes from the tbroj counter; after a refusal, the group search runs
			// with the group still in the field.
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_sifart() && ctrl_ambalaza() && ctrl_sifrogr() && ctrl_sifpor() && ctrl_petgru()
						&& ctrl_sifartc()) {
					ins_data();
					donesi_slijedeci();
					w_sifartc.requestFocus();
				}

			}
		});
		wok1.addActionListener(new ActionListener() {
			// Runs the same validator chain as adding, followed by the update path. Unlike adding,
			// it neither proposes a new code nor clears the form, so the saved values stay on
			// screen.
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_sifart() && ctrl_ambalaza() && ctrl_sifrogr() && ctrl_sifpor() && ctrl_petgru() && ctrl_sifartc())
					ins_data1();

			}
		});

		wslijedeci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A non-zero code starts an upward search from that code for the first free one.
				// Example with codes 120, 121 and 125 taken and 120 in the field: the search moves
				// to 121, then 122, finds 125 as the smallest code from 122 up, and proposes 122.
				// A field of 0 falls back to the counter or group proposal.
				if (w_sifart.getText().trim().compareTo("0") != 0) {
					donesi_slijedeci_veciod(Integer.parseInt(w_sifart.getText().trim()));
				} else {
					donesi_slijedeci();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The help path is built at click time from helpDirectory. A failure in Fun.run is
				// only printed.
				String[] ppp = new String[1];
				ppp[0] = (helpDirectory + "/" + w_prghelp + ".pdf");
				try {
					Fun.run(ppp);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		JPanel p = new JPanel();
		// p keeps JPanel's default flow layout, so the four buttons line up left to right in the
		// order they are added.
		p.add(wok, BorderLayout.CENTER);
		p.add(wok1, BorderLayout.CENTER);
		p.add(whelp, BorderLayout.CENTER);
		p.add(wslijedeci, BorderLayout.CENTER);

		// ------------------------------------------------------------------------------------------
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		// Lower-panel fields: partner codes, novikat entries, two discounts, the single-digit
		// w_otrov and three columns of vehicle data. ins_art_II or upd_art_II write all of them to
		// tartikli_dodacii, and citaj_podatke reads them back.
		w_sifpartd = new JFormattedTextField(f_sifpart);
		w_sifpartd.setValue(new Integer(0));
		w_sifpartd.setColumns(6);
		w_sifpartd.setToolTipText(Fun.Convert("Prvi  dobavlja\u010D)"));
		JLabel l_sifpartLabeld = new JLabel(Fun.Convert("\u0160ifra partnera "));

		w_sifpartd1 = new JFormattedTextField(f_sifpart);
		w_sifpartd1.setValue(new Integer(0));
		w_sifpartd1.setColumns(6);
		w_sifpartd1.setToolTipText(Fun.Convert("Drugi dobavlja\u010D )"));
		JLabel l_sifpartLabeld1 = new JLabel(Fun.Convert("\u0160ifra partnera 1"));

		w_sifpartd2 = new JFormattedTextField(f_sifpart);
		w_sifpartd2.setValue(new Integer(0));
		w_sifpartd2.setColumns(6);
		JLabel l_sifpartLabeld2 = new JLabel(Fun.Convert("\u0160ifra partnera 2"));
		w_sifpartd2.setToolTipText(Fun.Convert("Tre\u0107i dobavlja\u010D)"));

		Csifpartd = new Tpartner_Combo(w_sifpartd, 15, p_poduzece);
		Csifpartd1 = new Tpartner_Combo(w_sifpartd1, 15, p_poduzece);
		Csifpartd2 = new Tpartner_Combo(w_sifpartd2, 15, p_poduzece);

		MaskFormatter f_katbroj = new MaskFormatter("***************");
		w_novikat = new JFormattedTextField(f_katbroj);
		// One MaskFormatter instance is shared by the three novikat fields, and f_model by all
		// nine vehicle fields. A single space is the empty value, which the writers trim away
		// before storing.
		w_novikat.setValue(" ");
		w_novikat.setColumns(15);
		JLabel w_novikatLabel = new JLabel(Fun.Convert("Katalo\u0161ki broj 1"));

		w_novikat1 = new JFormattedTextField(f_katbroj);
		w_novikat1.setValue(" ");
		w_novikat1.setColumns(15);
		JLabel w_novikatLabel1 = new JLabel(Fun.Convert("Katalo\u0161ki broj 2"));

		w_novikat2 = new JFormattedTextField(f_katbroj);
		w_novikat2.setValue(" ");
		w_novikat2.setColumns(15);
		JLabel w_novikatLabel2 = new JLabel(Fun.Convert("Katalo\u0161ki broj 3"));

		DecimalFormat stopa = new DecimalFormat("##0.00");
		w_rabat = new JFormattedTextField(stopa);
		w_rabat.setValue(new Double(0));
		JLabel l_rabat = new JLabel(Fun.Convert("Rabat"));
		w_rabat.setToolTipText(Fun.Convert("Rabat na robu "));
		w_rabat.setColumns(5);

		DecimalFormat rabat_ulje = new DecimalFormat("##0.00");
		w_rabat_ulje = new JFormattedTextField(rabat_ulje);
		w_rabat_ulje.setValue(new Double(0));
		JLabel l_rabat_ulje = new JLabel(Fun.Convert("Rabat ulje"));
		w_rabat_ulje.setToolTipText(Fun.Convert("Rabat na ulje"));
		w_rabat_ulje.setColumns(5);

		JLabel l_tipvoz = new JLabel(Fun.Convert("Tip vozila "));
		JLabel l_model = new JLabel(Fun.Convert("Model "));
		JLabel l_god_model = new JLabel(Fun.Convert("Godna modela "));

		MaskFormatter f_model = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");

		w_tipvoz = new JFormattedTextField(f_model);
		w_tipvoz.setValue(new String(" "));
		w_tipvoz.setColumns(15);

		w_tipvoz1 = new JFormattedTextField(f_model);
		w_tipvoz1.setValue(new String(" "));
		w_tipvoz1.setColumns(15);

		w_tipvoz2 = new JFormattedTextField(f_model);
		w_tipvoz2.setValue(new String(" "));
		w_tipvoz2.setColumns(15);

		w_model = new JFormattedTextField(f_model);
		w_model.setValue(new String(" "));
		w_model.setColumns(15);

		w_model1 = new JFormattedTextField(f_model);
		w_model1.setValue(new String(" "));
		w_model1.setColumns(15);

		w_model2 = new JFormattedTextField(f_model);
		w_model2.setValue(new String(" "));
		w_model2.setColumns(15);

		w_mod_godina = new JFormattedTextField(f_model);
		w_mod_godina.setValue(new String(" "));
		w_mod_godina.setColumns(15);

		w_mod_godina1 = new JFormattedTextField(f_model);
		w_mod_godina1.setValue(new String(" "));
		w_mod_godina1.setColumns(15);

		w_mod_godina2 = new JFormattedTextField(f_model);
		w_mod_godina2.setValue(new String(" "));
		w_mod_godina2.setColumns(15);

		DecimalFormat f_otrov = new DecimalFormat("0");
		w_otrov = new JFormattedTextField(f_otrov);
		w_otrov.setValue(new Integer(0));
		JLabel l_otrov = new JLabel(Fun.Convert("Otrov"));
		w_otrov.setToolTipText(Fun.Convert("Otrov 1-da 0-ne"));
		w_otrov.setColumns(1);

		JPanel textPaned = new JPanel();
		// XmFormLayout constraints name each component by the string used in its add call and
		// place its edges relative to form or to other components. For example,
		// w_sifpartd.left=l_sifpartLabeld.right+20 puts the field 20 units right of its label, and
		// the following rows align their fields to w_sifpartd.left.
		String[] constraintsd = { "l_sifpartLabeld.top=form.top+10", "l_sifpartLabeld.left=form.left+50",

				"w_sifpartd.top=l_sifpartLabeld.top", "w_sifpartd.left=l_sifpartLabeld.right+20",

				"Csifpartd.vcenter=l_sifpartLabeld.vcenter", "Csifpartd.left=w_sifpartd.right+20",

				"l_sifpartLabeld1.top=l_sifpartLabeld.bottom+5", "l_sifpartLabeld1.left=form.left+50",

				"w_sifpartd1.top=l_sifpartLabeld1.top", "w_sifpartd1.left=w_sifpartd.left",

				"Csifpartd1.vcenter=l_sifpartLabeld1.vcenter", "Csifpartd1.left=w_sifpartd.right+20",

				"l_sifpartLabeld2.top=l_sifpartLabeld1.bottom+5", "l_sifpartLabeld2.left=form.left+50",

				"w_sifpartd2.top=l_sifpartLabeld2.top", "w_sifpartd2.left=w_sifpartd.left",

				"Csifpartd2.vcenter=l_sifpartLabeld2.vcenter", "Csifpartd2.left=w_sifpartd.right+20",

				"l_proizvodjac.top=l_sifpartLabeld2.bottom+5", "l_proizvodjac.left=form.left+50",

				"w_proizvodjac.top=l_proizvodjac.top", "w_proizvodjac.left=w_sifpartd.left",

				"Cbrand.vcenter=l_proizvodjac.vcenter", "Cbrand.left=w_sifpartd.right+20",

				"w_novikatLabel.top=l_sifpartLabeld1.top", "w_novikatLabel.left=Csifpartd.right+20",

				"w_novikat.top=w_novikatLabel.top", "w_novikat.left=w_novikatLabel.right+20",

				"w_novikatLabel1.top=l_sifpartLabeld2.top", "w_novikatLabel1.left=Csifpartd1.right+20",

				"w_novikat1.top=w_novikatLabel1.top", "w_novikat1.left=w_novikatLabel1.right+20",

				"l_rabat.top=l_proizvodjac.bottom+15", "l_rabat.left=form.left+50",

				"w_rabat.top=l_rabat.top", "w_rabat.left=w_sifpartd.left",

				"l_rabat_ulje.top=l_proizvodjac.bottom+15", "l_rabat_ulje.left=w_rabat.right+50",

				"w_rabat_ulje.top=l_rabat_ulje.top", "w_rabat_ulje.left=l_rabat_ulje.right+50",

				"l_otrov.top=l_rabat_ulje.top", "l_otrov.left=w_rabat_ulje.right+30",

				"w_otrov.top=l_otrov.top", "w_otrov.left=l_otrov.right+50",

				"l_tipvoz.top=l_rabat_ulje.bottom+15", "l_tipvoz.left=form.left+50",

				"w_tipvoz.top=l_tipvoz.top", "w_tipvoz.left=w_rabat.left", "w_tipvoz.right=w_tipvoz.left+300",

				"w_tipvoz1.top=l_tipvoz.top", "w_tipvoz1.left=w_tipvoz.right+5",
				"w_tipvoz1.right=w_tipvoz1.left+300",

				"w_tipvoz2.top=l_tipvoz.top", "w_tipvoz2.left=w_tipvoz1.right+15",
				"w_tipvoz2.right=w_tipvoz2.left+300",

				"l_model.top=l_tipvoz.bottom+5", "l_model.left=form.left+50",

				"w_model.top=l_model.top", "w_model.left=w_rabat.left", "w_model.right=w_model.left+300",

				"w_model1.top=l_model.top", "w_model1.left=w_tipvoz1.left",
				"w_model1.right=w_model1.left+300",

				"w_model2.top=l_model.top", "w_model2.left=w_tipvoz2.left",
				"w_model2.right=w_model2.left+300",

				"l_god_model.top=l_model.bottom+5", "l_god_model.left=form.left+50",

				"w_mod_godina.top=l_god_model.top", "w_mod_godina.left=w_model.left",
				"w_mod_godina.right=w_mod_godina.left+300",

				"w_mod_godina1.top=l_god_model.top", "w_mod_godina1.left=w_model1.left",
				"w_mod_godina1.right=w_mod_godina1.left+300",

				"w_mod_godina2.top=l_god_model.top", "w_mod_godina2.left=w_model2.left",
				"w_mod_godina2.right=w_mod_godina2.left+300" };

		XmFormLayout mfmd = new XmFormLayout(constraintsd);
		mfmd.setDebug(false);
		textPaned.setLayout(mfmd);

		textPaned.add("l_sifpartLabeld", l_sifpartLabeld);
		textPaned.add("w_sifpartd", w_sifpartd);
		textPaned.add("Csifpartd", Csifpartd);

		textPaned.add("l_sifpartLabeld1", l_sifpartLabeld1);
		textPaned.add("w_sifpartd1", w_sifpartd1);
		textPaned.add("Csifpartd1", Csifpartd1);

		textPaned.add("l_sifpartLabeld2", l_sifpartLabeld2);
		textPaned.add("w_sifpartd2", w_sifpartd2);
		textPaned.add("Csifpartd2", Csifpartd2);

		textPaned.add("l_proizvodjac", l_proizvodjac);
		textPaned.add("w_proizvodjac", w_proizvodjac);
		textPaned.add("Cbrand", Cbrand);

		textPaned.add("w_novikatLabel", w_novikatLabel);
		textPaned.add("w_novikat", w_novikat);
		textPaned.add("w_novikatLabel1", w_novikatLabel1);
		textPaned.add("w_novikat1", w_novikat1);

		textPaned.add("l_rabat", l_rabat);
		textPaned.add("w_rabat", w_rabat);
		textPaned.add("l_rabat_ulje", l_rabat_ulje);
		textPaned.add("w_rabat_ulje", w_rabat_ulje);

		textPaned.add("l_tipvoz", l_tipvoz);
		textPaned.add("w_tipvoz", w_tipvoz);
		textPaned.add("w_tipvoz1", w_tipvoz1);
		textPaned.add("w_tipvoz2", w_tipvoz2);

		textPaned.add("l_model", l_model);
		textPaned.add("w_model", w_model);
		textPaned.add("w_model1", w_model1);
		textPaned.add("w_model2", w_model2);

		textPaned.add("l_god_model", l_god_model);
		textPaned.add("w_mod_godina", w_mod_godina);
		textPaned.add("w_mod_godina1", w_mod_godina1);
		textPaned.add("w_mod_godina2", w_mod_godina2);
		textPaned.add("l_otrov", l_otrov);
		textPaned.add("w_otrov", w_otrov);

		// ------------------------------------------------------------

		w_minzal503 = new JFormattedTextField(stopa);
		w_maxzal503 = new JFormattedTextField(stopa);
		w_rabulje503 = new JFormattedTextField(stopa);
		// Integer 0 is set into fields that use the two-decimal stopa format. The formatter shows
		// it with two decimals, and the writers read the text back with MyDouble.parseDouble.
		w_minzal503.setValue(new Integer(0));
		w_maxzal503.setValue(new Integer(0));

		JLabel l_minzal503 = new JLabel(Fun.Convert("Minimalne zalihe  "));
		JLabel l_maxzal503 = new JLabel(Fun.Convert("Maksimalne zalihe "));
		JLabel l_rabulje503 = new JLabel(Fun.Convert("Rabat na ulje     "));

		w_minzal503.setToolTipText(Fun.Convert("Minimalne zalihe"));
		w_maxzal503.setToolTipText(Fun.Convert("Maksimalne zalihe"));
		w_rabulje503.setToolTipText(Fun.Convert("Rabat na ulje"));

		w_minzal503.setColumns(5);
		w_maxzal503.setColumns(5);
		w_rabulje503.setColumns(5);

		new DecimalFormat("###0");
		// The group field reuses the integer format f_sifrogr. mje_data_III stores its value in
		// sifgrup, and citaj_podatke fills it from that column.
		w_robod503 = new JFormattedTextField(f_sifrogr);
		w_robod503.setValue(new Integer(0));
		JLabel l_robod503 = new JLabel(Fun.Convert("R.Grupa"));
		Crobod503 = new Trobgrup_Combo(w_robod503, 30, Integer.parseInt(p_poduzece));
		w_robod503.setColumns(3);
		w_robod503.setHorizontalAlignment(JTextField.RIGHT);

		JPanel textPane503 = new JPanel();
		textPane503.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// Store panel layout: heading at the top, min and max on one row, and the group field with
		// its combo on the next. The 505, 506 and 507 panels repeat it under their own names.
		String[] constraints503 = { "l_t503.top=form.top+10", "l_t503.left=form.left+10",
				"l_minzal503.top=l_t503.bottom+15", "l_minzal503.left=form.left+10",
				"w_minzal503.top=l_minzal503.top", "w_minzal503.left=l_minzal503.right+20",
				"l_maxzal503.top=l_minzal503.top", "l_maxzal503.left=w_minzal503.right+20",
				"w_maxzal503.top=l_maxzal503.top", "w_maxzal503.left=l_maxzal503.right+20",

				"l_robod503.top=l_minzal503.bottom+15", "l_robod503.left=form.left+10",
				"w_robod503.top=l_robod503.top", "w_robod503.left=l_robod503.right+20",
				"Crobod503.top=l_robod503.top", "Crobod503.left=w_robod503.right+20" };

		XmFormLayout mfm503 = new XmFormLayout(constraints503);
		mfm503.setDebug(false);
		textPane503.setLayout(mfm503);
		textPane503.add("l_t503", l_t503);

		textPane503.add("l_minzal503", l_minzal503);
		textPane503.add("w_minzal503", w_minzal503);

		textPane503.add("l_maxzal503", l_maxzal503);
		textPane503.add("w_maxzal503", w_maxzal503);
		textPane503.add("l_robod503", l_robod503);
		textPane503.add("w_robod503", w_robod503);
		textPane503.add("Crobod503", Crobod503);

		// ------------------------------------------------------------

		w_minzal505 = new JFormattedTextField(stopa);
		w_maxzal505 = new JFormattedTextField(stopa);
		w_rabulje505 = new JFormattedTextField(stopa);
		w_minzal505.setValue(new Integer(0));
		w_maxzal505.setValue(new Integer(0));

		JLabel l_minzal505 = new JLabel(Fun.Convert("Minimalne zalihe  "));
		JLabel l_maxzal505 = new JLabel(Fun.Convert("Maksimalne zalihe "));
		JLabel l_rabulje505 = new JLabel(Fun.Convert("Rabat na ulje     "));

		w_minzal505.setToolTipText(Fun.Convert("Minimalne zalihe"));
		w_maxzal505.setToolTipText(Fun.Convert("Maksimalne zalihe"));
		w_rabulje505.setToolTipText(Fun.Convert("Rabat na ulje"));

		w_minzal505.setColumns(5);
		w_maxzal505.setColumns(5);
		w_rabulje505.setColumns(5);

		new DecimalFormat("###0");
		w_robod505 = new JFormattedTextField(f_sifrogr);
		w_robod505.setValue(new Integer(0));
		JLabel l_robod505 = new JLabel(Fun.Convert("R.Grupa"));
		Crobod505 = new Trobgrup_Combo(w_robod505, 30, Integer.parseInt(p_poduzece));
		w_robod505.setColumns(3);
		w_robod505.setHorizontalAlignment(JTextField.RIGHT);

		JPanel textPane505 = new JPanel();
		textPane505.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		String[] constraints505 = { "l_t505.top=form.top+10", "l_t505.left=form.left+10",
				"l_minzal505.top=l_t505.bottom+15", "l_minzal505.left=form.left+10",
				"w_minzal505.top=l_minzal505.top", "w_minzal505.left=l_minzal505.right+20",
				"l_maxzal505.top=l_minzal505.top", "l_maxzal505.left=w_minzal505.right+20",
				"w_maxzal505.top=l_maxzal505.top", "w_maxzal505.left=l_maxzal505.right+20",
				"l_robod505.top=l_minzal505.bottom+15", "l_robod505.left=form.left+10",
				"w_robod505.top=l_robod505.top", "w_robod505.left=l_robod505.right+20",
				"Crobod505.top=l_robod505.top", "Crobod505.left=w_robod505.right+20" };

		XmFormLayout mfm505 = new XmFormLayout(constraints505);
		mfm505.setDebug(false);
		textPane505.setLayout(mfm505);
		textPane505.add("l_t505", l_t505);

		textPane505.add("l_minzal505", l_minzal505);
		textPane505.add("w_minzal505", w_minzal505);
		textPane505.add("l_maxzal505", l_maxzal505);
		textPane505.add("w_maxzal505", w_maxzal505);
		textPane505.add("l_robod505", l_robod505);
		textPane505.add("w_robod505", w_robod505);
		textPane505.add("Crobod505", Crobod505);

		// ------------------------------------------------------------

		w_minzal506 = new JFormattedTextField(stopa);
		w_maxzal506 = new JFormattedTextField(stopa);
		w_rabulje506 = new JFormattedTextField(stopa);
		w_minzal506.setValue(new Integer(0));
		w_maxzal506.setValue(new Integer(0));

		JLabel l_minzal506 = new JLabel(Fun.Convert("Minimalne zalihe  "));
		JLabel l_maxzal506 = new JLabel(Fun.Convert("Maksimalne zalihe "));
		JLabel l_rabulje506 = new JLabel(Fun.Convert("Rabat na ulje     "));

		w_minzal506.setToolTipText(Fun.Convert("Minimalne zalihe"));
		w_maxzal506.setToolTipText(Fun.Convert("Maksimalne zalihe"));
		w_rabulje506.setToolTipText(Fun.Convert("Rabat na ulje"));

		w_minzal506.setColumns(5);
		w_maxzal506.setColumns(5);
		w_rabulje506.setColumns(5);

		new DecimalFormat("###0");
		w_robod506 = new JFormattedTextField(f_sifrogr);
		w_robod506.setValue(new Integer(0));
		JLabel l_robod506 = new JLabel(Fun.Convert("R.Grupa"));
		Crobod506 = new Trobgrup_Combo(w_robod506, 30, Integer.parseInt(p_poduzece));
		w_robod506.setColumns(3);
		w_robod506.setHorizontalAlignment(JTextField.RIGHT);

		JPanel textPane506 = new JPanel();
		textPane506.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		String[] constraints506 = { "l_t506.top=form.top+10", "l_t506.left=form.left+10",
				"l_minzal506.top=l_t506.bottom+15", "l_minzal506.left=form.left+10",
				"w_minzal506.top=l_minzal506.top", "w_minzal506.left=l_minzal506.right+20",
				"l_maxzal506.top=l_minzal506.top", "l_maxzal506.left=w_minzal506.right+20",
				"w_maxzal506.top=l_maxzal506.top", "w_maxzal506.left=l_maxzal506.right+20",
				"l_robod506.top=l_minzal506.bottom+15", "l_robod506.left=form.left+10",
				"w_robod506.top=l_robod506.top", "w_robod506.left=l_robod506.right+20",
				"Crobod506.top=l_robod506.top", "Crobod506.left=w_robod506.right+20" };

		XmFormLayout mfm506 = new XmFormLayout(constraints506);
		mfm506.setDebug(false);
		textPane506.setLayout(mfm506);
		textPane506.add("l_t506", l_t506);

		textPane506.add("l_minzal506", l_minzal506);
		textPane506.add("w_minzal506", w_minzal506);
		textPane506.add("l_maxzal506", l_maxzal506);
		textPane506.add("w_maxzal506", w_maxzal506);
		textPane506.add("l_robod506", l_robod506);
		textPane506.add("w_robod506", w_robod506);
		textPane506.add("Crobod506", Crobod506);

		// ------------------------------------------------------------

		w_minzal507 = new JFormattedTextField(stopa);
		w_maxzal507 = new JFormattedTextField(stopa);
		w_rabulje507 = new JFormattedTextField(stopa);
		w_minzal507.setValue(new Integer(0));
		w_maxzal507.setValue(new Integer(0));

		JLabel l_minzal507 = new JLabel(Fun.Convert("Minimalne zalihe  "));
		JLabel l_maxzal507 = new JLabel(Fun.Convert("Maksimalne zalihe "));
		JLabel l_rabulje507 = new JLabel(Fun.Convert("Rabat na ulje     "));

		w_minzal507.setToolTipText(Fun.Convert("Minimalne zalihe"));
		w_maxzal507.setToolTipText(Fun.Convert("Maksimalne zalihe"));
		w_rabulje507.setToolTipText(Fun.Convert("Rabat na ulje"));

		w_minzal507.setColumns(5);
		w_maxzal507.setColumns(5);
		w_rabulje507.setColumns(5);

		new DecimalFormat("###0");
		w_robod507 = new JFormattedTextField(f_sifrogr);
		w_robod507.setValue(new Integer(0));
		JLabel l_robod507 = new JLabel(Fun.Convert("R.Grupa"));
		Crobod507 = new Trobgrup_Combo(w_robod507, 30, Integer.parseInt(p_poduzece));
		w_robod507.setColumns(3);
		w_robod507.setHorizontalAlignment(JTextField.RIGHT);

		JPanel textPane507 = new JPanel();
		textPane507.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		String[] constraints507 = { "l_t507.top=form.top+10", "l_t507.left=form.left+10",
				"l_minzal507.top=l_t507.bottom+15", "l_minzal507.left=form.left+10",
				"w_minzal507.top=l_minzal507.top", "w_minzal507.left=l_minzal507.right+20",
				"l_maxzal507.top=l_minzal507.top", "l_maxzal507.left=w_minzal507.right+20",
				"w_maxzal507.top=l_maxzal507.top", "w_maxzal507.left=l_maxzal507.right+20",
				"l_robod507.top=l_minzal507.bottom+15", "l_robod507.left=form.left+10",
				"w_robod507.top=l_robod507.top", "w_robod507.left=l_robod507.right+20",
				"Crobod507.top=l_robod507.top", "Crobod507.left=w_robod507.right+20" };

		XmFormLayout mfm507 = new XmFormLayout(constraints507);
		mfm507.setDebug(false);
		textPane507.setLayout(mfm507);
		textPane507.add("l_t507", l_t507);

		textPane507.add("l_minzal507", l_minzal507);
		textPane507.add("w_minzal507", w_minzal507);
		textPane507.add("l_maxzal507", l_maxzal507);
		textPane507.add("w_maxzal507", w_maxzal507);
		textPane507.add("l_robod507", l_robod507);
		textPane507.add("w_robod507", w_robod507);
		textPane507.add("Crobod507", Crobod507);

		JPanel textPane = new JPanel();

		// Outer layout of the window. The grid pane takes the left 700 by 600 area, and the lower
		// pane fills the space from below it down to the message line. The four store panels stack
		// on the right, each 500 wide and 110 high, 30 apart, starting 20 from the top. The
		// message line sits directly above the button row at the bottom.
		String[] constraints = { "leftPane.left=form.left", "leftPane.right=form.left+700", "leftPane.top=form.top",
				"leftPane.bottom=form.top+600",

				"textPaned.left=form.left", "textPaned.right=form.right", "textPaned.top=leftPane.bottom+1",
				"textPaned.bottom=por.top",

				"textPane503.left=leftPane.right+20", "textPane503.right=textPane503.left+500",
				"textPane503.top=form.top+20", "textPane503.bottom=textPane503.top+110",

				"textPane505.left=leftPane.right+20", "textPane505.right=textPane505.left+500",
				"textPane505.top=textPane503.bottom+30", "textPane505.bottom=textPane505.top+110",

				"textPane506.left=leftPane.right+20", "textPane506.right=textPane506.left+500",
				"textPane506.top=textPane505.bottom+30", "textPane506.bottom=textPane506.top+110",

				"textPane507.left=leftPane.right+20", "textPane507.right=textPane507.left+500",
				"textPane507.top=textPane506.bottom+30", "textPane507.bottom=textPane507.top+110",

				"por.left=form.left", "por.right=form.right", "por.bottom=p.top-3",

				"p.left=form.left+150", "p.right=form.right", "p.bottom=form.bottom-3" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textPane.setLayout(mfm);

		textPane.add("leftPane", leftPane);
		textPane.add("textPaned", textPaned);

		textPane.add("textPane503", textPane503);
		textPane.add("textPane505", textPane505);
		textPane.add("textPane506", textPane506);
		textPane.add("textPane507", textPane507);

		textPane.add("por", por);
		textPane.add("p", p);

		setContentPane(textPane);
		// na nivou trgovine vidi se samo panel te trgovine
		if (p_nivo.trim().compareTo("0") != 0) {
			// At store level, all four panels are hidden and only the one whose number equals
			// p_trgovina is shown again; both discount fields and their labels are hidden.
			// Example: level 1 and store 505 show only the 505 panel, matching ins_data_III, which
			// then writes only store 505. A store outside 503 to 507 leaves no panel visible, and
			// a non-numeric p_trgovina makes parseInt throw out of the constructor.
			textPane503.setVisible(false);
			textPane505.setVisible(false);
			textPane506.setVisible(false);
			textPane507.setVisible(false);
			int pom_trg = Integer.parseInt(p_trgovina.trim());
			if (pom_trg == 503)
				textPane503.setVisible(true);
			if (pom_trg == 505)
				textPane505.setVisible(true);
			if (pom_trg == 506)
				textPane506.setVisible(true);
			if (pom_trg == 507)
				textPane507.setVisible(true);
			w_rabat.setVisible(false);
			w_rabat_ulje.setVisible(false);
			l_rabat.setVisible(false);
			l_rabat_ulje.setVisible(false);
		}
		// ==========================================
		if (p_sifart != 0) {
			// With a code from args[7], the record is loaded at once. Otherwise the change button
			// stays disabled until a load finds a row, and a code is proposed from the counter
			// because w_sifrogr still holds 0.
			w_sifart.setValue(p_sifart);
			citaj_podatke();
		} else {
			wok1.setEnabled(false);
			donesi_slijedeci();
			w_sifartc.requestFocus();
		}
	}

	/**
	 * Required by ActionListener. The frame is not registered as a listener on any component here,
	 * so it receives no events.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Loads the record for the code in w_sifart and switches the form between add and change mode.
	 * It returns false only when the field is not a number; database errors are printed and it
	 * still returns true. A found record fills the main fields first, then the optional
	 * tartikli_dodacii row, then the four store rows, each store in its own try so that one
	 * failure does not stop the others.
	 */
	private boolean citaj_podatke() {
		try {
			// Parse check only; the number is parsed again for each statement.
			Integer.parseInt(w_sifart.getText().trim());
		} catch (Exception sqle) {
			return false;
		}
		try {
			String sql = "select   poduzece "
					+ "  ,   sifart   "
					+ "  ,   sifartc  "
					+ "  ,   nazart   "
					+ "  ,   nazart1  "
					+ "  ,   jmjere   "
					+ "  ,   ambalaza "
					+ "  ,   sadrjm   "
					+ "  ,   pakoart  "
					+ "  ,   sifrogr  "
					+ "  ,   sifpor   "
					+ "  ,   minzal   "
					+ "  ,   maxzal   "
					+ "  ,   lokacija "
					+ "  ,   pet      "
					+ "  ,   petgru   "
					+ "  ,   sifrogr1 "
					+ "  ,   sifrogr2 "
					+ "  ,   sifrogr3 "
					+ "  ,   neaktivan  "

					+ "  from tartikli" + " where        poduzece = ?"
					+

					"   and sifart   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// No row means add mode. The code is kept as typed unless it is 0, in which case a new
			// code is proposed. The change button is disabled, and the method returns before the
			// steps at its end, so this path does not make the code fields non-focusable.
			if (!rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Novi artikal"));
				Cbarcod.setEditable(true);
				w_dali_je_mjenjanje = 0;
				int w_pom = 0;
				try {
					w_pom = Integer.parseInt(w_sifart.getText().trim());
				} catch (Exception sqle) {
					w_pom = 0;
				}
				if (w_pom == 0) {
					donesi_slijedeci();
				}
				w_sifartc.requestFocus();

				rs.close();
				stmt_read.close();
				wok1.setEnabled(false);
				return true;
			}

			// Found: every main field is overwritten from the row, including w_sifart itself.
			// Change mode is set, so ins_data will refuse an insert of this code.
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
			w_sifartc.setValue(Fun.myGetString(rs, "sifartc"));
			w_nazart.setValue(Fun.myGetString(rs, "nazart"));
			w_nazart1.setValue(Fun.myGetString(rs, "nazart1"));
			w_jmjere.setValue(Fun.myGetString(rs, "jmjere"));
			w_ambalaza.setValue(Fun.myGetString(rs, "ambalaza"));
			w_sadrjm.setValue(new Double(Fun.myGetDouble(rs, "sadrjm")));
			w_pakoart.setValue(new Double(Fun.myGetDouble(rs, "pakoart")));
			w_sifrogr.setValue(new Integer(Fun.myGetInt(rs, "sifrogr")));
			w_sifpor.setValue(new Integer(Fun.myGetInt(rs, "sifpor")));
			w_minzal.setValue(new Double(Fun.myGetDouble(rs, "minzal")));
			w_maxzal.setValue(new Double(Fun.myGetDouble(rs, "maxzal")));
			w_lokacija.setValue(new Integer(Fun.myGetInt(rs, "lokacija")));
			w_pet.setValue(new Double(Fun.myGetDouble(rs, "pet")));
			w_petgru.setValue(new Integer(Fun.myGetInt(rs, "petgru")));
			w_sifrogr1.setValue(new Integer(Fun.myGetInt(rs, "sifrogr1")));
			w_sifrogr2.setValue(new Integer(Fun.myGetInt(rs, "sifrogr2")));
			w_sifrogr3.setValue(new Integer(Fun.myGetInt(rs, "sifrogr3")));
			w_neaktivan.setValue(new Integer(Fun.myGetInt(rs, "neaktivan")));
			poruka.setText(Fun.Convert("Mijenjanje"));
			Cbarcod.setEditable(false);
			w_dali_je_mjenjanje = 1;
			wok1.setEnabled(true);

			rs.close();
			stmt_read.close();

			// con is replaced here by the connection IniXml.getConnection() returns. Since con is
			// static, every later statement in any method uses that connection, and the
			// window-closing handler closes it.
			con = IniXml.getConnection();
			sql = "select  *   from tartikli_dodacii " + " where        poduzece = ?"
					+

					"   and sifart   = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			rs = stmt_read.executeQuery();

			// The companion row is optional. When it is absent, the lower-panel fields keep the
			// values they already held.
			if (rs.next()) {
				w_sifpartd.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
				w_sifpartd1.setValue(new Integer(Fun.myGetInt(rs, "sifpart1")));
				w_sifpartd2.setValue(new Integer(Fun.myGetInt(rs, "sifpart2")));
				w_novikat.setValue(new String(Fun.myGetString(rs, "novikat")));
				w_novikat1.setValue(new String(Fun.myGetString(rs, "novikat1")));
				w_novikat2.setValue(new String(Fun.myGetString(rs, "novikat2")));
				w_tipvoz.setValue(new String(Fun.myGetString(rs, "tipvoz")));
				w_tipvoz1.setValue(new String(Fun.myGetString(rs, "tipvoz1")));
				w_tipvoz2.setValue(new String(Fun.myGetString(rs, "tipvoz2")));
				w_model.setValue(new String(Fun.myGetString(rs, "model")));
				w_model1.setValue(new String(Fun.myGetString(rs, "model1")));
				w_model2.setValue(new String(Fun.myGetString(rs, "model2")));
				w_mod_godina.setValue(new String(Fun.myGetString(rs, "godina")));
				w_mod_godina1.setValue(new String(Fun.myGetString(rs, "godina1")));
				w_mod_godina2.setValue(new String(Fun.myGetString(rs, "godina2")));
				w_otrov.setValue(new Integer(Fun.myGetInt(rs, "otrov")));
				w_rabat.setValue(Fun.myGetDouble(rs, "rabat"));
				w_rabat_ulje.setValue(Fun.myGetDouble(rs, "rabulje"));
				w_proizvodjac.setValue(new Integer(Fun.myGetInt(rs, "brandid")));
			}
			rs.close();
			stmt_read.close();
			// ------------------------------------------------------------------
			try {
				// The left join returns the tartikli row for an existing code even when
				// tartikli_dodaciii has no row for that store; the store columns are then empty,
				// and the fields receive whatever Fun.myGetDouble and Fun.myGetInt give for empty
				// columns.
				sql = "select t1.sifart, t1.sifartc, t1.nazart, t2.*  "
						+ "from tartikli t1 left join  tartikli_dodaciii t2  "
						+ "on  t1.poduzece = t2.poduzece   "
						+ "   and t1.sifart = t2.sifart      "
						+ "   and t2.siftrg   = 503   "
						+ "   and t1.sifart   = t2.sifart "
						+ "where t1.poduzece = ?"
						+

						"   and t1.sifart   = ?";

				stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
				rs = stmt_read.executeQuery();

				if (rs.next()) {
					w_minzal503.setValue(new Double(Fun.myGetDouble(rs, "minzal")));
					w_maxzal503.setValue(new Double(Fun.myGetDouble(rs, "maxzal")));
					w_robod503.setValue(Fun.myGetInt(rs, "sifgrup"));
				}
				rs.close();
				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// ----------------------------------------------------------
			try {
				sql = "select t1.sifart, t1.sifartc, t1.nazart, t2.*  "
						+ "from tartikli t1 left join  tartikli_dodaciii t2  "
						+ "on  t1.poduzece = t2.poduzece   "
						+ "   and t1.sifart = t2.sifart      "
						+ "   and t2.siftrg   = 505   "
						+ "   and t1.sifart   = t2.sifart "
						+ "where t1.poduzece = ?"
						+

						"   and t1.sifart   = ?";

				stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
				rs = stmt_read.executeQuery();

				if (rs.next()) {
					w_minzal505.setValue(new Double(Fun.myGetDouble(rs, "minzal")));
					w_maxzal505.setValue(new Double(Fun.myGetDouble(rs, "maxzal")));
					w_robod505.setValue(Fun.myGetInt(rs, "sifgrup"));
				}
				rs.close();
				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ----------------------------------------------------------

			try {
				sql = "select t1.sifart, t1.sifartc, t1.nazart, t2.*  "
						+ "from tartikli t1 left join  tartikli_dodaciii t2  "
						+ "on  t1.poduzece = t2.poduzece   "
						+ "   and t1.sifart = t2.sifart      "
						+ "   and t2.siftrg   = 506   "
						+ "   and t1.sifart   = t2.sifart "
						+ "where t1.poduzece = ?"
						+

						"   and t1.sifart   = ?";

				stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
				rs = stmt_read.executeQuery();

				if (rs.next()) {
					w_minzal506.setValue(new Double(Fun.myGetDouble(rs, "minzal")));
					w_maxzal506.setValue(new Double(Fun.myGetDouble(rs, "maxzal")));
					w_robod506.setValue(Fun.myGetInt(rs, "sifgrup"));
				}
				rs.close();
				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// ------------------------------------------------------------------
			try {
				sql = "select t1.sifart, t1.sifartc, t1.nazart, t2.*  "
						+ "from tartikli t1 left join  tartikli_dodaciii t2  "
						+ "on  t1.poduzece = t2.poduzece   "
						+ "   and t1.sifart = t2.sifart      "
						+ "   and t2.siftrg   = 507   "
						+ "   and t1.sifart   = t2.sifart "
						+ "where t1.poduzece = ?"
						+

						"   and t1.sifart   = ?";

				stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
				rs = stmt_read.executeQuery();

				if (rs.next()) {
					w_minzal507.setValue(new Double(Fun.myGetDouble(rs, "minzal")));
					w_maxzal507.setValue(new Double(Fun.myGetDouble(rs, "maxzal")));
					w_robod507.setValue(Fun.myGetInt(rs, "sifgrup"));
				}
				rs.close();
				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// After a load, the code fields leave focus traversal so the key cannot be changed while
		// editing, and focus moves to the name field.
		w_sifart.setFocusable(false);
		w_sifartc.setFocusable(false);
		Tartiklin.getComponent(0).setFocusable(false);
		w_nazart.requestFocus();

		return true;
	}

	/**
	 * Resets the form to the add-mode defaults the constructor uses and reapplies the read-only
	 * switches for t_chk_1 to 8 and 11. It also empties the barcode queue and list and clears both
	 * mode flags. The store panel fields and w_proizvodjac are not reset here. It always returns
	 * true.
	 */
	private boolean clear_data() {
		// predefinirane vrijednosti podataka u programu
		w_sifart.setValue(new Integer(0));
		w_sifartc.setValue(new String(""));
		w_nazart.setValue(new String(""));
		w_nazart1.setValue(new String(""));
		w_jmjere.setValue(new String(""));
		w_ambalaza.setValue(new String("R"));
		w_sadrjm.setValue(new Double(0));
		w_pakoart.setValue(new Double(0));
		w_sifrogr.setValue(new Integer(0));
		w_sifpor.setValue(new Integer(w_default_sifpor));
		w_minzal.setValue(new Double(0));
		w_maxzal.setValue(new Double(0));
		w_lokacija.setValue(new Integer(0));
		w_pet.setValue(new Double(0));
		w_petgru.setValue(new Integer(0));
		w_sifrogr1.setValue(new Integer(0));
		w_sifrogr2.setValue(new Integer(0));
		w_sifrogr3.setValue(new Integer(0));
		w_neaktivan.setValue(new Integer(0));

		w_barcod.setValue(new String(""));

		vbarcod = new Vector();
		w_sifart.requestFocus();
		if (t_chk_1 == 0)
			w_nazart1.setEditable(false);
		if (t_chk_2 == 0)
			w_sifartc.setEditable(false);
		if (t_chk_3 == 0)
			w_sadrjm.setEditable(false);
		if (t_chk_4 == 0)
			w_pakoart.setEditable(false);
		if (t_chk_5 == 0)
			w_minzal.setEditable(false);
		if (t_chk_6 == 0)
			w_maxzal.setEditable(false);
		if (t_chk_7 == 0)
			w_lokacija.setEditable(false);
		if (t_chk_8 == 0)
			Cbarcod.setEditable(false);
		if (t_chk_11 == 0)
			w_petgru.setEditable(false);
		// The list is reset to a single blank entry and closed for typing. The focus handlers on
		// w_sifart and w_sifartc reopen it when t_chk_8 is 1.
		Cbarcod.removeAllItems();
		Cbarcod.addItem("                              ");
		Cbarcod.setEditable(false);
		w_dali_je_mjenjanje = 0;
		w_autom_robgrup = 0;

		w_sifpartd.setValue(new Integer(0));
		w_sifpartd1.setValue(new Integer(0));
		w_sifpartd2.setValue(new Integer(0));
		w_novikat.setValue(new String(" "));
		w_novikat1.setValue(new String(" "));
		w_novikat2.setValue(new String(" "));
		w_tipvoz.setValue(new String(" "));
		w_tipvoz1.setValue(new String(" "));
		w_tipvoz2.setValue(new String(" "));
		w_model.setValue(new String(" "));
		w_model1.setValue(new String(" "));
		w_model2.setValue(new String(" "));
		w_mod_godina.setValue(new String(" "));
		w_mod_godina1.setValue(new String(" "));
		w_mod_godina2.setValue(new String(" "));
		w_otrov.setValue(new Integer(0));
		w_rabat.setValue(new Double(0));
		w_rabat_ulje.setValue(new Double(0));
		return true;
	}

	/**
	 * Accepts only a non-empty, non-zero code of at most nine characters. Nine digits, such as
	 * 999999999, always fit in an int, whereas a ten-digit entry such as 9999999999 would overflow
	 * Integer.parseInt in the writers. On refusal it sets the message and focuses the field.
	 */
	private boolean ctrl_sifart() {
		if (w_sifart.getText().trim().length() == 0) {
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre artikla je obavezan"));
			return false;

		} else {
			if (w_sifart.getText().trim().compareTo("0") == 0) {
				w_sifart.requestFocus();
				poruka.setText(Fun.Convert("[ifra artikla ne mo`e biti 0 !"));
				return false;

			}
		}

		if (w_sifart.getText().trim().length() > 9) {
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("[ifra artikla smije imati najvi{e 9 znamenki"));
			return false;
		}

		return true;
	}

	/**
	 * Group check: the value must be non-empty, not 0, at most four characters, and present in
	 * trobgrup for this company. A database error also refuses the save.
	 */
	private boolean ctrl_sifrogr() {
		if (w_sifrogr.getText().trim().length() == 0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos robne grupe je obavezan"));
			return false;

		} else {
			if (w_sifrogr.getText().trim().compareTo("0") == 0) {
				w_sifrogr.requestFocus();
				poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
				return false;
			}

		}
		if (w_sifrogr.getText().trim().length() > 4) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));
			return false;
		}
		String sql;
		try {
			sql = "select * from trobgrup where      poduzece  = ?"

					+ " and sifrogr   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifrogr.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));

				stmt_read.close();
				return false;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * PET group check: the value must be non-empty, at most two characters, and present in tpetgru
	 * unless it is 0. rs.next() is evaluated first, so 0 passes whether or not a row exists, while
	 * any other value such as 7 passes only with a row.
	 */
	private boolean ctrl_petgru() {
		if (w_petgru.getText().trim().length() == 0) {

			w_petgru.requestFocus();
			poruka.setText(Fun.Convert("Unos pet grupe je obavezan"));
			return false;

		}
		if (w_petgru.getText().trim().length() > 2) {

			w_petgru.requestFocus();
			poruka.setText(Fun.Convert("[ifra pet grupe smije imati najvi{e 4 znamenke"));
			return false;
		}
		String sql;
		try {
			sql = "select * from tpetgru where      poduzece  = ?"

					+ " and petgru   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_petgru.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// PET grupa 0 je dozvoljena i kad ne postoji
			if (!rs.next() && Integer.parseInt(w_petgru.getText()) != 0) {
				w_petgru.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra PET grupe ne postoji !! "));

				stmt_read.close();
				return false;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Normalises the field to trimmed upper case before checking, so p becomes P. The accepted
	 * values are R, U, N, P and A, and P additionally requires ctrl_char_art to pass.
	 */
	private boolean ctrl_ambalaza() {
		w_ambalaza.setValue(w_ambalaza.getText().trim().toUpperCase());

		if ((w_ambalaza.getText().trim().compareTo("R") != 0)
				&& (w_ambalaza.getText().trim().compareTo("U") != 0)
				&& (w_ambalaza.getText().trim().compareTo("N") != 0)
				&& (w_ambalaza.getText().trim().compareTo("P") != 0)
				&& (w_ambalaza.getText().trim().compareTo("A") != 0)) {

			w_ambalaza.requestFocus();
			poruka.setText(Fun.Convert("Mo`e biti samo R-roba, U-usluge , A-ambala`a, N-naknada !"));
			return false;
		} else {
			if (w_ambalaza.getText().trim().compareTo("P") == 0) {
				return ctrl_char_art();
			}
		}
		return true;
	}

	/**
	 * For P records, the w_sifartc text must be the numeric code of an existing item in the same
	 * company, and the pack quantity must be non-zero. Example: sifartc 1500 with pakoart 20
	 * passes when code 1500 exists. A non-numeric sifartc throws in parseInt and lands in the
	 * catch, which shows the same message.
	 */
	private boolean ctrl_char_art() {
		String sql;
		try {
			sql = "select * from tartikli where      poduzece  = ?"
					+ " and sifart = ?";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifartc.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				w_sifartc.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Kod pakovanje  u alfanumeričkoj šifri mora biti artikal čije je ovo pakovanje "));
				stmt_read.close();
				return false;
			}

			double pom_pak = MyDouble.parseDouble(w_pakoart.getText().trim());
			if (pom_pak == 0) {
				w_pakoart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Kod pakovanje  se unosi pakovanje !! "));
				stmt_read.close();
				return false;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			w_sifartc.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Kod pakovanje  u alfanumeričkoj šifri mora biti artikal čije je ovo pakovanje "));
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Tax check: the value must be non-empty, not 0 and at most four characters. The code must
	 * also exist in tporez with at least one tporstop row whose status is 0.
	 */
	private boolean ctrl_sifpor() {
		if (w_sifpor.getText().trim().length() == 0) {
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("Unos poreza je obavezan"));
			return false;

		} else {
			if (w_sifpor.getText().trim().compareTo("0") == 0) {
				w_sifpor.requestFocus();

				poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
				return false;
			}

		}
		if (w_sifpor.getText().trim().length() > 4) {
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenke"));
			return false;
		}
		String sql;
		try {
			sql = "select "
					+ " *  "
					+ "from tporez t1,tporstop t2 "
					+ " where t1.poduzece = ?"
					+

					" and   t1.poduzece = t2.poduzece "
					+ " and   t1.sifpor   = t2.sifpor "
					+ " and   t2.status   = 0 "
					+ " and  t1.sifpor    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifpor.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra poreza ne postoji !! "));
				w_sifpor.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Returns true only when no stored tbarcod row of this company has the barcode. On a match,
	 * the message names column 2 of that row, which ins_barcode fills with the item code. Success
	 * clears the message, and a database error refuses the barcode.
	 */
	private boolean ctrl_barcode(String w_code) {
		// Kontrola barcoda u bazi
		String sql;
		try {
			sql = "select * from tbarcod where      poduzece  = ?"
					+ " and barcode   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setString(2, w_code);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Bar kod ve} postoji na artiklu ") + rs.getString(2).trim());

				stmt_read.close();
				return false;
			}
			poruka.setText(Fun.Convert(" "));
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Checks the alphanumeric code when switch t_chk_10 is on. An empty value passes unless the
	 * Kljuc_001 CHAR_SIFRA setting is a non-zero number; a non-numeric setting counts as 0. A
	 * filled value must not be the sifartc of another code. If it equals any novikat column in
	 * tartikli_dodacii, the user must confirm through FunDialog.DaNe_Kontrola_Dialog, and that
	 * answer becomes the result.
	 */
	private boolean ctrl_sifartc() {
		if (t_chk_10 == 0)
			return true;
		/* provjava za kljuc001 ..... */
		int w_kljuc001_char_sifra = 0;
		try {
			w_kljuc001_char_sifra = Integer
					.parseInt(Fun.GetCheck(con, p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
		} catch (Exception ep) {
			w_kljuc001_char_sifra = 0;
		}
		if (w_sifartc.getText().trim().length() == 0) {
			if (w_kljuc001_char_sifra == 0)
				return true;
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos [ifre je obavezan !!! "));
				w_sifartc.requestFocus();
				return false;
			}
		}
		// The upper-casing is repeated so that the lookups below compare the same form that will
		// be stored.
		if (w_dali_char_to_upper == 1)
			w_sifartc.setValue(w_sifartc.getText().trim().toUpperCase());
		// ------------------------------ ctrl katalog5 -----------------------
		String sql;
		try {
			sql = "select * from tartikli where      poduzece  = ?"
					+ " and trim(sifartc)  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setString(2, w_sifartc.getText().trim());
			ResultSet rs = stmt_read.executeQuery();

			// A match on the same code is the record being edited and passes; only a match on
			// another code refuses.
			if (rs.next()) {
				if (rs.getInt("sifart") != Integer.parseInt(w_sifart.getText())) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra artikla dobavlja\u0105a ve} postoji na artiklu" + rs.getString("sifart")  + "  !! "));
					stmt_read.close();
					return false;
				}
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// ------------------------------ ctrl katalog6 -----------------------
		try {
			// This query does not exclude the current code, so a record whose own novikat equals
			// its sifartc also opens the confirmation dialog.
			sql = " SELECT sifart  from tartikli_dodacii  t1 "
					+ "where "
					+ "    (    trim(t1.novikat1)  = ?"
					+ "  or    trim(t1.novikat2)  = ?"
					+ "  or    trim(t1.novikat )  = ? ) "
					+ "           and t1.poduzece = ?";
			String sql_unused = ""
					+ "           and t1.poduzece = "	+ p_poduzece.trim();

			Fun.MyDebug("veturad=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifartc.getText().trim());
			stmt_read.setString(2, w_sifartc.getText().trim());
			stmt_read.setString(3, w_sifartc.getText().trim());
			stmt_read.setInt(4, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla  ve} postoji na KATALOŠKI1 ili  KATALOŠKI2 na artiklu " + rs.getString("sifart")  + "  !! "));
				// Context passed to the dialog: company, level, warehouse, store, year, status and
				// a panel name in slots 0 to 6, with slots 7 and 8 left empty.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "PorukaPanel";

				String porukas = "Šifra artikla  već postoji na KATALOŠKI1 ili  KATALOŠKI2 na artiklu    \n "
						+ get_sifartc(rs.getInt("sifart"))
						+ " " + "(" + rs.getString("sifart") + ") "
						+ "  \n "
						+ " U svakom slučaju za nastavak moraš unesti lozinku (1) "
						+ " ) ";

				if (!FunDialog.DaNe_Kontrola_Dialog(null, porukas, con, par)) {
					rs.close();
					stmt_read.close();
					return false;
				}else{
					rs.close();
					stmt_read.close();
					return true;
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Insert path. ctrl_kat runs first, then the code is looked up again, so a code stored since
	 * it was proposed is caught here. For a free code it writes the main row and the stock rows
	 * for 500, 503, 505, 506 and 507. Errors are printed and give false.
	 */
	private boolean ins_data() {
		String sql;
		try {
			if (!ctrl_kat())
				return false;

			sql = "select sifart from tartikli where      poduzece  = ?"
					+ " and   sifart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// Taken code: in change mode the user is sent to the change button. In add mode
				// with setting 16 on, the next free code from this one is proposed and the user
				// presses add again; otherwise an error dialog appears.
				if (w_dali_je_mjenjanje == 1) {
					Fun.ErrDialog(null, "Artikal ve} postoji !!! idi na mijenjanje ");

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Postoji tipka za mijenjanje "));

					return false;
				} else {
					if (w_dali_autom_slijedeci == 1) {
						donesi_slijedeci_veciod(Integer.parseInt(w_sifart.getText().trim()));
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Netko je bio brži i unesao artikal - pritisni ponovo DODAJ !! "));
						return false;
					} else {
						Fun.ErrDialog(null, "Artikal ve} postoji !!! idi na mijenjanje ");

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Artikal ve} postoji !!! idi na mijenjanje "));
						return false;
					}
				}
			}
			// The code is captured before ins_art because ins_art ends with clear_data, which sets
			// w_sifart back to 0. The stock rows must use the captured value.
			int pomart = Integer.parseInt(w_sifart.getText().trim());
			ins_art();

			ins_zalihe(500, pomart);
			ins_zalihe(503, pomart);
			ins_zalihe(505, pomart);
			ins_zalihe(506, pomart);
			ins_zalihe(507, pomart);
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Update path. After ctrl_kat, the row must exist; the method then updates it and its
	 * companion rows and attempts the five stock rows again. ins_zalihe reports true even when its
	 * insert fails, so existing stock rows do not stop the update. A missing row tells the user to
	 * use add instead.
	 */
	private boolean ins_data1() {
		String sql;
		try {
			if (!ctrl_kat())
				return false;

			sql = "select sifart from tartikli where      poduzece  = ?"
					+ " and   sifart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// Upisuju zalihe
				int pomart = Integer.parseInt(w_sifart.getText().trim());
				upd_art();

				ins_zalihe(500, pomart);
				ins_zalihe(503, pomart);
				ins_zalihe(505, pomart);
				ins_zalihe(506, pomart);
				ins_zalihe(507, pomart);
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikal ne postoji !!! idi na dodavanje "));
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Checks the three partner codes above 0 and the entries in w_novikat and w_novikat1. It
	 * returns true at once when both entries are empty. Otherwise it refuses when another code's
	 * tartikli_dodacii row holds either value in novikat or novikat1, compared trimmed and
	 * upper-cased.
	 */
	private boolean ctrl_kat() {
		String sql;
		try {
			String where = "";
			Vector<String> params = new Vector<String>();
			try {
				// A non-numeric partner field throws here and refuses with its own message, while
				// 0 skips the tpartner lookup.
				int i_sifpartd = Integer.parseInt(w_sifpartd.getText().trim());
				int i_sifpartd1 = Integer.parseInt(w_sifpartd1.getText().trim());
				int i_sifpartd2 = Integer.parseInt(w_sifpartd2.getText().trim());
				if (i_sifpartd > 0) {
					boolean pok = citaj_sifpart(i_sifpartd);
					if (!pok)
						return false;
				}

				if (i_sifpartd1 > 0) {
					boolean pok = citaj_sifpart(i_sifpartd1);
					if (!pok)
						return false;
				}
				if (i_sifpartd2 > 0) {
					boolean pok = citaj_sifpart(i_sifpartd2);
					if (!pok)
						return false;
				}
			} catch (Exception sqle) {
				poruka.setText(Fun.Convert("Nešto se čundo desilo kod  kontrole dobavljača 1-2-3"));
				return false;
			}

			if ((w_novikat.getText().trim().length() == 0) && (w_novikat1.getText().trim().length() == 0))
				return true;

			// The first filled value opens the bracket with and ( and the second appends with or,
			// each adding two placeholders bound to the same value. Example with AB1 and CD2: the
			// condition becomes and ( trim(upper(novikat)) = ? or trim(upper(novikat1)) = ? or
			// trim(upper(novikat)) = ? or trim(upper(novikat1)) = ? ), with AB1, AB1, CD2 and CD2
			// bound at indexes 3 to 6.
			if (w_novikat.getText().trim().length() > 0) {

				if (where.trim().length() > 0) {
					where = where + " or "
							+ "    trim(upper(novikat))  =  ? "
							+

							" or    trim(upper(novikat1))  =  ? ";
				} else {
					where = where + " and ( "
							+ " trim(upper(novikat))  =  ? "
							+

							" or    trim(upper(novikat1))  =  ? ";
				}
				params.add(w_novikat.getText().trim().toUpperCase());
				params.add(w_novikat.getText().trim().toUpperCase());
			}

			if (w_novikat1.getText().trim().length() > 0) {

				if (where.trim().length() > 0) {
					where = where + " or "
							+ "    trim(upper(novikat))  =  ? "
							+

							" or    trim(upper(novikat1))  =  ? ";
				} else {
					where = where + " and ( "
							+ " trim(upper(novikat))  =  ? "
							+

							" or    trim(upper(novikat1))  =  ? ";
				}
				params.add(w_novikat1.getText().trim().toUpperCase());
				params.add(w_novikat1.getText().trim().toUpperCase());
			}

			if (where.trim().length() > 0)
				where = where + "  ) ";

			sql = "select sifart from tartikli_dodacii where      poduzece  = "
					+ "?" + " and sifart  != ?"
					+ where;

			Fun.MyDebug("sql -----> " + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			// Indexes 1 and 2 hold the company and the excluded code, so the collected values
			// start at index 3.
			for (int i = 0; i < params.size(); i++) {
				stmt_read.setString(i + 3, params.get(i));
			}
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikal već postoji na šifri artikla " + Fun.myGetInt(rs, "sifart")));

				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nešto se čundo desilo kod  ctrl_kat "));
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Inserts the main row from the field texts, then in order stores the code in tbroj, inserts
	 * queued barcodes, writes the companion and store rows, and clears the form. The order matters
	 * because every step before clear_data reads w_sifart. Only a failure of the main insert
	 * reaches this catch; the later steps handle their own errors.
	 */
	private boolean ins_art() {
		PreparedStatement stmt;
		try {
			stmt = con
					.prepareStatement("insert into tartikli "
							+ " (       poduzece      "
							+ "   ,   sifart        "
							+ "   ,   sifartc       "
							+ "   ,   nazart        "
							+ "   ,   nazart1       "
							+ "   ,   jmjere        "
							+ "   ,   ambalaza      "
							+ "   ,   sadrjm        "
							+ "   ,   pakoart       "
							+ "   ,   sifrogr       "
							+ "   ,   sifpor        "
							+ "   ,   minzal        "
							+ "   ,   maxzal        "
							+ "   ,   lokacija      "
							+ "   ,   pet           "
							+ "   ,   petgru        "
							+ "   ,   sifrogr1      "
							+ "   ,   sifrogr2      "
							+ "   ,   sifrogr3      )     "
							+ "      values    "
							+ "   ( ?,?,?,?,?,    "
							+ "     ?,?,?,?,?,    "
							+ "     ?,?,?,?,?,    "
							+ "     ?,?,?,?  )    ");
			// Integer texts are parsed without trim because the integer formats produce digits
			// only. Quantity texts, formatted with grouping and three decimals, go through
			// MyDouble.parseDouble.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifart.getText()));
			stmt.setString(3, w_sifartc.getText());
			stmt.setString(4, w_nazart.getText());
			stmt.setString(5, w_nazart1.getText());
			stmt.setString(6, w_jmjere.getText());
			stmt.setString(7, w_ambalaza.getText());
			stmt.setDouble(8, MyDouble.parseDouble(w_sadrjm.getText()));
			stmt.setDouble(9, MyDouble.parseDouble(w_pakoart.getText()));
			stmt.setInt(10, Integer.parseInt(w_sifrogr.getText()));
			stmt.setInt(11, Integer.parseInt(w_sifpor.getText()));
			stmt.setDouble(12, MyDouble.parseDouble(w_minzal.getText()));
			stmt.setDouble(13, MyDouble.parseDouble(w_maxzal.getText()));
			stmt.setInt(14, Integer.parseInt(w_lokacija.getText()));
			stmt.setDouble(15, MyDouble.parseDouble(w_pet.getText()));
			stmt.setInt(16, Integer.parseInt(w_petgru.getText()));
			stmt.setInt(17, Integer.parseInt(w_sifrogr1.getText()));
			stmt.setInt(18, Integer.parseInt(w_sifrogr2.getText()));
			stmt.setInt(19, Integer.parseInt(w_sifrogr3.getText()));

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			ins_slijedeci();
			// Upisuju barcodove
			ins_barcode();
			// upisuju dopunske podatke
			ins_data_II();
			ins_data_III();

			// Brišem svaku šifru i barcodove
			clear_data();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Rewrites every main column, including neaktivan, for the company and code, then refreshes
	 * the companion and store rows. Barcodes and the tbroj counter are not touched.
	 */
	private boolean upd_art() {
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("update tartikli set       "
					+ "               sifartc  = ? "
					+ " , nazart   = ? "
					+ " , nazart1  = ? "
					+ " , jmjere   = ? "
					+ " , ambalaza = ? "
					+ " , sadrjm   = ? "
					+ " , pakoart  = ? "
					+ " , sifrogr  = ? "
					+ " , sifpor   = ? "
					+ " , minzal   = ? "
					+ " , maxzal   = ? "
					+ " , lokacija = ? "
					+ " , pet      = ? "
					+ " , petgru   = ? "
					+ " , sifrogr1 = ? "
					+ " , sifrogr2 = ? "
					+ " , sifrogr3 = ? "
					+ " , neaktivan = ? "
					+ " where                  poduzece = ?"
					+ "    and  sifart   = ?");
			stmt.setString(1, w_sifartc.getText());
			stmt.setString(2, w_nazart.getText());
			stmt.setString(3, w_nazart1.getText());
			stmt.setString(4, w_jmjere.getText());
			stmt.setString(5, w_ambalaza.getText());

			stmt.setDouble(6, MyDouble.parseDouble(w_sadrjm.getText()));
			stmt.setDouble(7, MyDouble.parseDouble(w_pakoart.getText()));
			stmt.setInt(8, Integer.parseInt(w_sifrogr.getText()));
			stmt.setInt(9, Integer.parseInt(w_sifpor.getText()));
			stmt.setDouble(10, MyDouble.parseDouble(w_minzal.getText()));
			stmt.setDouble(11, MyDouble.parseDouble(w_maxzal.getText()));
			stmt.setInt(12, Integer.parseInt(w_lokacija.getText()));
			stmt.setDouble(13, MyDouble.parseDouble(w_pet.getText()));
			stmt.setInt(14, Integer.parseInt(w_petgru.getText()));

			stmt.setInt(15, Integer.parseInt(w_sifrogr1.getText()));
			stmt.setInt(16, Integer.parseInt(w_sifrogr2.getText()));
			stmt.setInt(17, Integer.parseInt(w_sifrogr3.getText()));
			stmt.setInt(18, Integer.parseInt(w_neaktivan.getText()));
			stmt.setInt(19, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(20, Integer.parseInt(w_sifart.getText().trim()));

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			ins_data_II();
			ins_data_III();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Inserts one tbarcod row per queued barcode, with company, current code and barcode in
	 * positional column order, preparing a statement for each row. A failure stops at that barcode
	 * and is printed. clear_data, which ins_art runs afterwards, replaces the queue in any case.
	 */
	private boolean ins_barcode() {
		PreparedStatement stmt;
		int i = 0;

		try {
			for (i = 0; i < vbarcod.size(); i++) {
				stmt = con.prepareStatement("insert into tbarcod"
						+ " values "
						+ "  (?,?,?)");
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(w_sifart.getText()));
				stmt.setString(3, vbarcod.get(i).toString());
				stmt.executeUpdate();

			}

			for (i = 0; i < vbarcod.size(); i++)
				vbarcod.remove(i);

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Reads this program's switches for the company, ordered by the first three columns. The fifth
	 * column of the n-th row goes into t_chk_n for n up to 14, and the ninth also goes into
	 * w_lindi. With fewer rows, later switches keep their defaults; a non-numeric value stops
	 * reading at that row, and rows beyond the fourteenth are ignored. It always returns true.
	 */
	private boolean read_chk() {

		try {
			String sql = "select * from tchk where  poduzece     = ?"
					+

					" and program  = 'Mp21p01' "
					+ " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				t_chk_1 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_2 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_3 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_4 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_5 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_6 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_7 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_8 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_9 = Integer.parseInt(rs.getString(5));
				w_lindi = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_10 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_11 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				t_chk_12 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_13 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				t_chk_14 = Integer.parseInt(rs.getString(5));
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
	 * Proposes a code for a new record. When w_sifrogr is 0, it takes the fifth column of the
	 * tbroj row for the company, year and sifdok 100 (and store when w_dali_100 is 1), adds 1 and
	 * skips codes already taken: with 250 stored, 251 taken and 252 free, it proposes 252. When a
	 * group is set, it walks that group's codes in ascending order instead.
	 */
	private void donesi_slijedeci() {
		try {
			String sql = " select oj from tvrdokum where       poduzece = ?"
					+

					" and    sifdok =  100 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_dali_100 = Integer.parseInt(rs.getString("oj"));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		int i = 0;
		// w_sifrogr must hold digits. Its value is also kept in w_autom_robgrup for
		// donesi_slijedeci1.
		i = Integer.parseInt(w_sifrogr.getText());
		w_autom_robgrup = i;
		if (i == 0) {
			Fun.MyDebug("------jedan----");
			try {
				String sql = "select * from tbroj where      poduzece  = ?"

						+ " and   godina  = ?" + " and   sifdok  = 100";

				if (w_dali_100 == 1)
					sql = sql + "   and oj        = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
				if (w_dali_100 == 1)
					stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
				ResultSet rs = stmt_read.executeQuery();

				int ppp = 0;
				// Without a tbroj row, the field keeps its current value.
				if (rs.next()) {
					ppp = Integer.parseInt(rs.getString(5));
					ppp = ppp + 1;
					while (!ctrl_dali_slobodne(ppp)) {
						ppp=ppp+1;
					}	
					w_sifart.setValue(new Integer(ppp));
				}

				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} else {
			// postoji za tu robnu grupu
			try {
				String sql = "select sifart from tartikli where      poduzece  = ?"
						+

						" and sifrogr   = ?" + " order by sifart asc ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, i);
				ResultSet rs = stmt_read.executeQuery();
				Fun.MyDebug("------dva----" + sql);
				int pom = 0;

				// Example with group codes 100, 101 and 104: pom starts at 100 and moves to 101;
				// then 102 is below 104 and free, so the loop stops and 102 is proposed. If 102
				// were taken by another group, the walk would continue to 104 and end with 105. An
				// empty group leaves pom at 0 and proposes 1.
				while (rs.next()) {
					if (pom == 0) {
						pom = rs.getInt("sifart");
					} else {
						if (pom + 1 < rs.getInt("sifart")) {
							if(ctrl_dali_slobodne(pom+1)){
								break;
							}else{
								pom = rs.getInt("sifart");
							}	
						} else {
							pom = rs.getInt("sifart");
						}	
					}
				}

				w_sifart.setValue(new Integer(pom + 1));

				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		}

	}

	/**
	 * Returns true only when the company has no row with that code. A found row and a database
	 * error both count as taken.
	 */
	private boolean ctrl_dali_slobodne(int sifart) {
		try {
			String sql = "select * from tartikli where      poduzece  = ?"

					+ " and sifart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, sifart);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()){
				return true;	
			}
			
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Variant of donesi_slijedeci that first stores the current code in tbroj through
	 * ins_slijedeci and chooses its path from w_autom_robgrup instead of the field. On the counter
	 * path it proposes the stored number plus 1 without checking whether that code is free.
	 */
	private void donesi_slijedeci1() {
		ins_slijedeci();
		try {
			String sql = " select oj from tvrdokum where       poduzece = ?"
					+

					" and    sifdok =  100 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_dali_100 = Integer.parseInt(rs.getString("oj"));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		int i = 0;
		i = w_autom_robgrup;
		if (i == 0) {
			// sljedeći broj se uzima iz tbroj
			try {
				String sql = "select * from tbroj where      poduzece  = ?"

						+ " and   godina  = ?" + " and   sifdok  = 100";

				if (w_dali_100 == 1)
					sql = sql + "   and oj        = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
				if (w_dali_100 == 1)
					stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
				ResultSet rs = stmt_read.executeQuery();

				int ppp = 0;
				if (rs.next()) {
					ppp = Integer.parseInt(rs.getString(5));
					ppp = ppp + 1;

					w_sifart.setValue(new Integer(ppp));
				}

				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} else {
			// postoji za tu robnu grupu
			try {
				String sql = "select sifart from tartikli where      poduzece  = ?"

						+ " and sifrogr   = ?"
						+ " order by sifart asc ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_sifrogr.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();

				int pom = 0;

				while (rs.next()) {
					if (pom == 0) {
						pom = rs.getInt("sifart");
					} else {
						if (pom + 1 < rs.getInt("sifart")) {
							if(ctrl_dali_slobodne(pom+1)){
								break;
							}else{
								pom = rs.getInt("sifart");
							}	
						} else {
							pom = rs.getInt("sifart");
						}
					}
				}

				w_sifart.setValue(new Integer(pom + 1));

				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		}

	}

	/**
	 * Static, so it can run without an instance. It refreshes w_dali_100 and sets the tbroj number
	 * for the company, year and sifdok 100 (plus store when w_dali_100 is 1) to the current
	 * w_sifart. After code 252 is inserted, the counter holds 252, so the next counter proposal
	 * starts at 253.
	 */
	private static void ins_slijedeci() {
		// Update na tbroj

		String sql;
		try {
			sql = " select oj from tvrdokum where       poduzece = ?"
					+

					" and    sifdok =  100 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_dali_100 = Integer.parseInt(rs.getString("oj"));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		PreparedStatement stmt;
		try {
			// Here sql holds only the optional store condition appended to the update, and the
			// fourth parameter is bound only when that condition is present.
			sql = "";
			if (w_dali_100 == 1)
				sql = sql + "   and oj        = ?";

			stmt = con.prepareStatement("update tbroj set "
					+ "           broj  = ? "
					+ "  where poduzece  = ?"
					+ " "
					+

					" and  godina    = ?" + " "
					+

					" and  sifdok    = 100 "

					+ sql

			);
			stmt.setInt(1, Integer.parseInt(w_sifart.getText()));
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));
			if (w_dali_100 == 1)
				stmt.setInt(4, Integer.parseInt(p_trgovina.trim()));
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * Finds the first free code from wsifart upward by asking for the smallest existing code
	 * between wsifart and 999999. When that is 0 or greater than wsifart, wsifart is free and is
	 * shown with a message; when it equals wsifart, the method recurses with wsifart + 1. The
	 * field is set by the deepest call, and each outer call returns its own wsifart. It uses
	 * IniXml.getConnection() rather than con.
	 */
	private int donesi_slijedeci_veciod(int wsifart) {
		try {
			PreparedStatement stmt = IniXml
					.getConnection()
					.prepareStatement(
							" select min(sifart)     " + "   from tartikli        where poduzece =    "
									+ "?" + "  " + "   and sifart   between  ? and 999999 ");
			ResultSet rs = null;
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, wsifart);
			rs = stmt.executeQuery();
			if (rs.next()) {
				int pom_sifart = Fun.myGetInt(rs, 1);
				if (pom_sifart == 0 || pom_sifart > wsifart) {
					w_sifart.setValue(new Integer(wsifart));
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Slijedeći redni broj artikla je "	+ wsifart));
					return wsifart;
				} else {
					donesi_slijedeci_veciod(wsifart + 1);
				}
				rs.close();
				stmt.close();

			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wsifart;
	}

	/**
	 * Chooses update or insert for tartikli_dodacii depending on whether the company and code
	 * already have a row. Callers ignore the result.
	 */
	private boolean ins_data_II() {
		String sql;
		try {
			sql = "select sifart from tartikli_dodacii where      poduzece  = ?"
					+

					" and   sifart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				Fun.MyDebug("-----update");
				upd_art_II();
			} else {
				Fun.MyDebug("-----insert");
				ins_art_II();
			}

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Inserts the companion row with all lower-panel values. Text fields are trimmed, so a
	 * single-space empty value is stored as an empty string, and a failure prints only its
	 * message.
	 */
	private boolean ins_art_II() {
		PreparedStatement stmt;
		try {
			stmt = con
					.prepareStatement("insert into tartikli_dodacii "
							+ " (       poduzece      "
							+ "   ,   sifart        "
							+ "   ,   sifpart       "
							+ "   ,   sifpart1      "
							+ "   ,   sifpart2      "
							+ "   ,   novikat       "
							+ "   ,   novikat1      "
							+ "   ,   novikat2      "
							+ "   ,   tipvoz        "
							+ "   ,   tipvoz1       "
							+ "   ,   tipvoz2       "
							+ "   ,   model         "
							+ "   ,   model1        "
							+ "   ,   model2        "
							+ "   ,   godina        "
							+ "   ,   godina1       "
							+ "   ,   godina2       "
							+ "   ,   otrov         "
							+ "   ,    rabat         "
							+ "   ,    rabulje       "
							+ "   ,  brandid         )   "
							+ "      values   "
							+ "   ( ?,?,?,?,?, "
							+ "    ?,?,?,?,?, "
							+ "    ?,?,?,?,?, "
							+ "    ?,?,?,?,?, "
							+ "    ?            )  ");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifart.getText()));
			stmt.setInt(3, Integer.parseInt(w_sifpartd.getText()));
			stmt.setInt(4, Integer.parseInt(w_sifpartd1.getText()));
			stmt.setInt(5, Integer.parseInt(w_sifpartd2.getText()));
			stmt.setString(6, w_novikat.getText().trim());
			stmt.setString(7, w_novikat1.getText().trim());
			stmt.setString(8, w_novikat2.getText().trim());
			stmt.setString(9, w_tipvoz.getText().trim());
			stmt.setString(10, w_tipvoz1.getText().trim());
			stmt.setString(11, w_tipvoz2.getText().trim());
			stmt.setString(12, w_model.getText().trim());
			stmt.setString(13, w_model1.getText().trim());
			stmt.setString(14, w_model2.getText().trim());
			stmt.setString(15, w_mod_godina.getText().trim());
			stmt.setString(16, w_mod_godina1.getText().trim());
			stmt.setString(17, w_mod_godina2.getText().trim());
			stmt.setInt(18, Integer.parseInt(w_otrov.getText()));
			stmt.setDouble(19, MyDouble.parseDouble(w_rabat.getText()));
			stmt.setDouble(20, MyDouble.parseDouble(w_rabat_ulje.getText()));
			stmt.setInt(21, Integer.parseInt(w_proizvodjac.getText()));

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			return true;

		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Overwrites every companion column for the company and code with the current field values;
	 * parameters 20 and 21 form the key.
	 */
	private boolean upd_art_II() {
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("update tartikli_dodacii  set  "
					+ "               sifpart     = ? , "
					+ "  sifpart1    = ? , "
					+ "  sifpart2    = ? , "
					+ "  novikat     = ? , "
					+ "  novikat1    = ? , "
					+ "  novikat2    = ? , "
					+ "  tipvoz     = ? , "
					+ "  tipvoz1    = ? , "
					+ "  tipvoz2    = ? , "
					+ "  model      = ? , "
					+ "  model1     = ? , "
					+ "  model2     = ? , "
					+ "  godina     = ? , "
					+ "  godina1    = ? , "
					+ "  godina2    = ? , "
					+ "  otrov      = ? , "
					+ "  rabat      = ? , "
					+ "   rabulje    = ? , "
					+ "   brandid    = ?    "
					+ "   where poduzece = ?"
					+ "  and sifart = ?");
			stmt.setInt(1, Integer.parseInt(w_sifpartd.getText()));
			stmt.setInt(2, Integer.parseInt(w_sifpartd1.getText()));
			stmt.setInt(3, Integer.parseInt(w_sifpartd2.getText()));
			stmt.setString(4, w_novikat.getText().trim());
			stmt.setString(5, w_novikat1.getText().trim());
			stmt.setString(6, w_novikat2.getText().trim());
			stmt.setString(7, w_tipvoz.getText().trim());
			stmt.setString(8, w_tipvoz1.getText().trim());
			stmt.setString(9, w_tipvoz2.getText().trim());
			stmt.setString(10, w_model.getText().trim());
			stmt.setString(11, w_model1.getText().trim());
			stmt.setString(12, w_model2.getText().trim());
			stmt.setString(13, w_mod_godina.getText().trim());
			stmt.setString(14, w_mod_godina1.getText().trim());
			stmt.setString(15, w_mod_godina2.getText().trim());
			stmt.setInt(16, Integer.parseInt(w_otrov.getText()));
			stmt.setDouble(17, MyDouble.parseDouble(w_rabat.getText()));
			stmt.setDouble(18, MyDouble.parseDouble(w_rabat_ulje.getText()));
			stmt.setInt(19, Integer.parseInt(w_proizvodjac.getText()));
			stmt.setInt(20, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(21, Integer.parseInt(w_sifart.getText().trim()));

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Writes the per-store rows: all four stores at level 0, otherwise only the store in
	 * p_trgovina. For each store, a bare row is inserted first with any failure ignored, and then
	 * min, max and group are set by an update. Example: level 2 with store 506 writes only store
	 * 506.
	 */
	private boolean ins_data_III() {
		try {
			int pom_trg = Integer.parseInt(p_trgovina.trim());
			int pom_nivo = Integer.parseInt(p_nivo.trim());
			if ((pom_nivo == 0) || (pom_trg == 503)) {
				try {
					in_data_III(503, w_minzal503, w_maxzal503, w_robod503);
				} catch (Exception e) {
				}
				mje_data_III(503, w_minzal503, w_maxzal503, w_robod503);
			}
			if ((pom_nivo == 0) || (pom_trg == 505)) {
				try {
					in_data_III(505, w_minzal505, w_maxzal505, w_robod505);
				} catch (Exception e) {
				}
				mje_data_III(505, w_minzal505, w_maxzal505, w_robod505);
			}
			if ((pom_nivo == 0) || (pom_trg == 506)) {
				try {
					in_data_III(506, w_minzal506, w_maxzal506, w_robod506);
				} catch (Exception e) {
				}
				mje_data_III(506, w_minzal506, w_maxzal506, w_robod506);
			}
			if ((pom_nivo == 0) || (pom_trg == 507)) {
				try {
					in_data_III(507, w_minzal507, w_maxzal507, w_robod507);
				} catch (Exception e) {
				}
				mje_data_III(507, w_minzal507, w_maxzal507, w_robod507);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Sets min, max and group on the store row identified by company, siftrg and the current code.
	 * The parameters shadow the fields of the same names, so the values come from the store panel
	 * passed in, not from the main fields. sifgrup is bound with setDouble from the group field
	 * text.
	 */
	private boolean mje_data_III(int siftrg, JFormattedTextField w_minzal, JFormattedTextField w_maxzal,
			JFormattedTextField w_robod) {
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("update tartikli_dodaciii  set  "
					+ "  minzal  = ? , "
					+ "  maxzal  = ? , "
					+ "  sifgrup = ?   "
					+ "   where poduzece    = ?"
					+ "   and siftrg      = ?"
					+ "   and sifart      = ?");
			Statement stmt_read = con.createStatement();
			stmt.setDouble(1, MyDouble.parseDouble(w_minzal.getText()));
			stmt.setDouble(2, MyDouble.parseDouble(w_maxzal.getText()));
			stmt.setDouble(3, MyDouble.parseDouble(w_robod.getText()));
			stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(5, siftrg);
			stmt.setInt(6, Integer.parseInt(w_sifart.getText().trim()));
			stmt.executeUpdate();
			Fun.MyDebug(stmt.toString());
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Inserts the store row with company, store, code and a fixed lokac value; the other columns
	 * get whatever the table defines. Any failure returns false without a message, and callers
	 * ignore the result.
	 */
	private boolean in_data_III(int siftrg, JFormattedTextField w_minzal, JFormattedTextField w_maxzal,
			JFormattedTextField w_robod) {
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("insert into tartikli_dodaciii (poduzece, siftrg, sifart, lokac) "
					+ " values (?,?,?, 'blue' ) ");
			Statement stmt_read = con.createStatement();
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, siftrg);
			stmt.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			return false;
		}
	}

	/**
	 * Inserts one tzalihe_mp row of 16 positional values: company, code, store and year, null in
	 * positions 5, 15 and 16, and 0 everywhere else. Each setDate(null) is wrapped on its own, so
	 * a rejection only prints. Any failure of the insert is swallowed and true is returned, so
	 * callers never stop on it.
	 */
	private boolean ins_zalihe(int siftrg, int sifart) {
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("insert into tzalihe_mp values "
					+ " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, sifart);
			stmt.setInt(3, siftrg);
			stmt.setInt(4, Integer.parseInt(p_godina));
			try {
				stmt.setDate(5, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			stmt.setDouble(8, 0);
			stmt.setDouble(9, 0);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, 0);
			stmt.setDouble(13, 0);
			stmt.setInt(14, 0);
			try {
				stmt.setDate(15, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				stmt.setDate(16, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate();
			stmt.close();
			return true;

		} catch (Exception sqle) {
			return true;
		}
	}

	/**
	 * Returns true when the partner exists for the company. Otherwise the message names the
	 * missing code; a database error also gives false.
	 */
	private boolean citaj_sifpart(int partner) {
		String sql;
		try {
			sql = " select sifpart from tpartner  where sifpart  = ?"
					+

					"   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, partner);
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Partner ne postoji ! -- " + partner));
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Returns the trimmed sifartc of a code for the confirmation text in ctrl_sifartc. It returns
	 * the fixed not-found text when no row exists or the query fails.
	 */
	private String get_sifartc(int sifart) {
		String result = "NE POSTOJI ŠIFRA !!";
		String sql;
		try {
			sql = "select sifartc from tartikli where      poduzece  = ?"

					+ " and   sifart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, sifart);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				result = Fun.myGetString(rs, "sifartc").trim();
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/**
	 * MAIN ***************************************************************
	 */

	public static void main(String[] args) throws ParseException {

		// dohvat argumenata
		p_poduzece = args[0];
		// Requires at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any
		// window exists. The eighth argument, read in the constructor, is optional.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// inicijalizacija imena putanja kroz IniXml klasu
		try {
			// Settings are loaded before any lookup. A failure is only printed, and startup
			// continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// konektiranje na bazu
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager. A connection failure is
			// only printed, so the window is still built with con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Instanciranje i prikaz prozora

		JFrame frame = new Mp21p01_100v(args);
		// Closing the window closes the shared connection, which is whatever citaj_podatke last
		// put into con.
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
		frame.setVisible(true);
	}
}
