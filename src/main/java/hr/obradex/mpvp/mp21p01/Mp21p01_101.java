/*
 * A Swing form for adding a new article row to tartikli or changing an existing one, together with
 * its bar codes, for the company in p_poduzece; each saved code is handed back to the caller
 * through par_sifart. main fills the static command-line parameters and opens the static
 * connection con before building the frame, and the constructor needs both because it reads
 * settings from the database. Leaving the article code field loads any existing row through
 * citaj_podatke, which sets w_dali_je_mjenjanje to mark the form as new or existing. Add and
 * Change run the same chain of ctrl_ checks, then write through ins_data/ins_art or
 * ins_data1/upd_art, and a successful save resets the form with clear_data. Next proposes a free
 * code, either from the tbroj counter or from a gap inside the chosen goods group, and each insert
 * writes the saved code back to that counter.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpetgru_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Parameters, settings, the connection and w_sifart are static and shared by all instances. The
 * buttons and the bar code combo each have their own anonymous listener.
 */
public class Mp21p01_101 extends MyJFrame implements ActionListener {

	// deklaracija samo za cijele brojeve
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf" through
	 * Fun.run.
	 */
	public static String w_prghelp = "Mp21p01_101";
	/**
	 * Set from the XML settings in main, which passes "N/A" as the default for each key.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared JDBC connection opened in main and used by every query in this class; the
	 * window-closing listener closes it. If opening fails, main only prints the error and con
	 * keeps its previous value.
	 */
	public static Connection con;
	// parametri koji se unose preko komandne linije
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Status line below the fields; validation messages and the new/change state appear here in
	 * red, successful saves in dark green.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Static, unlike the other input fields, so that the static ins_slijedeci can read the code
	 * that was just saved.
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
	 * Initial items of the bar code combo; it is empty, so the combo starts with no entries.
	 */
	public static String[] naziv = {};
	/**
	 * Bar codes typed for the current article that have not been saved yet. ins_barcode writes
	 * them after the article row is inserted, and clear_data replaces the vector with an empty
	 * one.
	 */
	static Vector<Object> vbarcod;
	public static String[] sifra = {};

	/**
	 * Per-field switches that read_chk overwrites from the tchk rows in row order; these defaults
	 * stay when there are fewer rows. Value 0 makes the field read-only and unfocusable: 1
	 * w_nazart1, 2 w_sifartc, 3 w_sadrjm, 4 w_pakoart, 5 w_minzal, 6 w_maxzal, 7 w_lokacija, 8
	 * Cbarcod, 11 w_petgru, 12 to 14 w_sifrogr1 to w_sifrogr3. Switch 9 also sets w_lindi, and
	 * switch 10 turns the ctrl_sifartc check on.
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
	 * When 1, a newly typed bar code longer than 13 characters is cut to its first 12 characters
	 * before it is listed.
	 */
	public static int w_lindi = 0;

	/**
	 * Value of tvrdokum.oj for document type 100. When it is 1, the tbroj counter is read and
	 * written per shop by adding oj = p_trgovina to the query.
	 */
	public static int w_dali_100 = 0;
	/**
	 * 1 after citaj_podatke found the code in tartikli, 0 for a new code; ins_data uses it to
	 * choose how to react when the code is already taken.
	 */
	public static int w_dali_je_mjenjanje = 0;
	/**
	 * Setting 16 of Mp21p01. When it is 1, ins_data reacts to a code that another user inserted
	 * first by proposing the next code instead of only reporting the clash.
	 */
	public static int w_dali_autom_slijedeci = 0;
	/**
	 * Goods group that the last Next press used, where 0 means the tbroj counter was used.
	 * donesi_slijedeci1 repeats that choice, and clear_data resets it to 0.
	 */
	public static int w_autom_robgrup = 0;
	/**
	 * Setting 17 of Mp21p01. When it is 1, the alphanumeric code is trimmed and upper-cased
	 * whenever it loses focus.
	 */
	public static int w_dali_char_to_upper = 0;

	public JComboBox Cbarcod;
	public JButton wok;
	/**
	 * Tax code put into w_sifpor at start and on every clear, read from the SIFPOR setting.
	 */
	public static int w_default_sifpor =0;

	/**
	 * Builds and lays out the form; par_sifart is the caller's field that receives the code of
	 * each saved article. It needs con and p_poduzece to be set first, as main does, because
	 * settings are read here. A SIFPOR value that is not an integer makes Integer.parseInt throw
	 * out of the constructor.
	 */
	public Mp21p01_101(JFormattedTextField par_sifart) throws ParseException {
		super.setTitle("Dodavanje novog artikla - s prijenosom parametra");

		w_dali_autom_slijedeci = Fun.GetChk(con, p_poduzece, "Mp21p01", 16);// automatski
																			// slijedeci
		
		w_default_sifpor = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp21p01", "SIFPOR").trim());
		
		w_dali_char_to_upper = Fun.GetChk(con, p_poduzece, "Mp21p01", 17);// sifartc
																			// toupper

		// podesavanje za cijele brojeve
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// postavka mog formata
		DecimalFormat f_sifart = new DecimalFormat("#######0");
		// 15
		MaskFormatter f_sifartc = new MaskFormatter("***************");
		MaskFormatter f_nazart = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");
		// 15
		MaskFormatter f_nazart1 = new MaskFormatter("***************");
		// 3
		MaskFormatter f_jmjere = new MaskFormatter("***");

		// 1
		MaskFormatter f_ambalaza = new MaskFormatter("*");
		// One quantity format shared by unit content, packing, both stock limits and the PET
		// amount: three decimals with thousands grouping.
		DecimalFormat f_kolicina = new DecimalFormat("###,##0.000");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		DecimalFormat f_sifpor = new DecimalFormat("###0");
		DecimalFormat f_lokacija = new DecimalFormat("#######0");

		// 30
		MaskFormatter f_barcod = new MaskFormatter("******************************");
		DecimalFormat f_petgru = new DecimalFormat("#0");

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

		// Starting values. clear_data sets the same values again, so the two must be changed
		// together; the packaging flag starts as R.
		w_sifart.setValue(new Integer(0));
		w_sifartc.setValue(new String(""));
		w_nazart.setValue(new String(""));
		w_nazart1.setValue(new String(""));
		w_jmjere.setValue(new String(""));
		w_ambalaza.setValue(new String("R"));
		w_sadrjm.setValue(new Double(0.00));
		w_pakoart.setValue(new Double(0.00));
		w_sifrogr.setValue(new Integer(0));
		w_sifpor.setValue(new Integer(w_default_sifpor));
		w_minzal.setValue(new Double(0.00));
		w_maxzal.setValue(new Double(0.00));
		w_pet.setValue(new Double(0.00));
		w_lokacija.setValue(new Integer(0));
		w_petgru.setValue(new Integer(0));
		w_sifrogr1.setValue(new Integer(0));
		w_sifrogr2.setValue(new Integer(0));
		w_sifrogr3.setValue(new Integer(0));
		w_barcod.setValue(new String(""));

		vbarcod = new Vector<Object>();
		// Lookup combos bound to the code fields they fill; TartikliN_Combo is attached to
		// w_sifart.
		Trobgrup_Combo Csifrogr = new Trobgrup_Combo(w_sifrogr, 25, Integer.parseInt(p_poduzece));
		Tporez_Combo Csifpor = new Tporez_Combo(w_sifpor, 25, p_poduzece);
		TartikliN_Combo Tartiklin = new TartikliN_Combo(w_sifart, 25, p_poduzece);
		RobAmb_Combo Crobamb = new RobAmb_Combo(w_ambalaza, 25, Integer.parseInt(p_poduzece));
		Tpetgru_Combo Cpetgru = new Tpetgru_Combo(w_petgru, 25, Integer.parseInt(p_poduzece));

		Trobgrup_Combo Csifrogr1 = new Trobgrup_Combo(w_sifrogr1, 25, Integer.parseInt(p_poduzece));
		Trobgrup_Combo Csifrogr2 = new Trobgrup_Combo(w_sifrogr2, 25, Integer.parseInt(p_poduzece));
		Trobgrup_Combo Csifrogr3 = new Trobgrup_Combo(w_sifrogr3, 25, Integer.parseInt(p_poduzece));
		// Editable bar code combo; its listener checks each typed code and appends it both to the
		// combo list and to vbarcod.
		Cbarcod = new JComboBox(naziv);
		Cbarcod.setEditable(true);
		Cbarcod.setMaximumRowCount(25);
		// upisani novi bar kod se nakon provjere dodaje u listu
		Cbarcod.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Index -1 means the text was typed rather than picked from the list. A code is
				// only considered in that case, and only with a non-zero article code and
				// non-empty text.
				int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
				int pp2 = Integer.parseInt(w_sifart.getText());
				String pp3 = new String("");
				try {
					// With nothing selected, getSelectedItem returns null; the caught exception
					// leaves pp3 empty, so nothing is added.
					pp3 = ((JComboBox) e.getSource()).getSelectedItem().toString();
				} catch (Exception ep) {
				}
				if ((pp1 < 0) && (pp2 > 0) && (pp3.compareTo("") > 0)) {
					if (ctrl_barcode(pp3) == true) {
						try {
							String pom = "";
							pom = ((JComboBox) e.getSource()).getSelectedItem().toString();

							// skracivanje predugog bar koda
							if ((w_lindi == 1) && (pom.length() > 13)) {
								pom = pom.substring(0, 12);
							}
							Cbarcod.addItem(pom);
							vbarcod.add(pom);
						} catch (Exception ep) {
						}
					}
				}
				// Clears the selection so that the next typed code again arrives with index -1.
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

		w_sifart.setToolTipText(Fun.Convert("[ifra artikla "));
		w_sifartc.setToolTipText(Fun.Convert("Alfanumeri`ka {ifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_nazart1.setToolTipText(Fun.Convert("Naziv artikla koji se prenosi na kase"));
		w_jmjere.setToolTipText(Fun.Convert("jedinica mjere (L,KOM,KG,....)"));
		w_ambalaza.setToolTipText(Fun.Convert("Oznaka da li je artikal roba ili abalaza \n" + " A-ambala`a ili R-roba"));
		w_sadrjm.setToolTipText(Fun.Convert("Sadrzaj jedinice mjere " + "(npr. pivo od pola litre ima jm L-litar a sadr`aj je 0,5 )"));
		w_pakoart.setToolTipText(Fun.Convert("Pakovanje artikla, za gornji primjer to bi bilo 20 "));
		w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
		w_minzal.setToolTipText(Fun.Convert("Minimalne zalihe"));
		w_maxzal.setToolTipText(Fun.Convert("Maximalne zalihe"));
		w_pet.setToolTipText(Fun.Convert("Povratna naknada za ambala\u017Eu"));
		w_lokacija.setToolTipText(Fun.Convert("Lokacija artikla"));
		w_petgru.setToolTipText(Fun.Convert("Grupa za PET"));
		w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
		w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
		w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));
		
		// Inactive flag field; citaj_podatke loads it and upd_art saves it.
		DecimalFormat f_neaktivan = new DecimalFormat("#0");
		w_neaktivan = new JFormattedTextField(f_neaktivan);
		w_neaktivan.setValue(new Integer(0));
		JLabel l_neaktivan = new JLabel(Fun.Convert("Neaktivan"));
		// Only the tooltip text documents the allowed values of this field.
		w_neaktivan.setToolTipText(Fun.Convert("9-svi ina\u010De po une\u0161enom statusu 0-aktivan 1-neaktivan"));
		w_neaktivan.setColumns(2);
		
		// citanje postavki iz tablice tchk
		read_chk();

		// provjera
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
			// The bar code combo can be unlocked again later by the article-code focus listeners
			// when t_chk_8 is 1.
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

		w_sifart.requestFocus();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		// Leaving the article code loads that article, if it exists. When t_chk_8 is 1 it then
		// makes the bar code combo editable again, overriding the read-only state that
		// citaj_podatke sets for an existing article.
		w_sifart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				citaj_podatke();
				if (t_chk_8 == 1) {
					Cbarcod.setEditable(true);
					Cbarcod.setFocusable(true);
				}
				return;
			}
		});

		// Entering the alphanumeric code field repeats the same load and unlock as leaving
		// w_sifart.
		w_sifartc.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				citaj_podatke();
				if (t_chk_8 == 1) {
					Cbarcod.setEditable(true);
					Cbarcod.setFocusable(true);
				}
				return;
			}
		});

		// da li forsirati upper
		w_sifartc.addFocusListener(new FocusAdapter() {
			// Upper-casing, when enabled, happens before ctrl_sifartc, so the duplicate check sees
			// the form that will be stored. Here the check's result only shows in poruka; the save
			// buttons run it again.
			public void focusLost(FocusEvent e) {
				if (w_dali_char_to_upper == 1) {
					w_sifartc.setValue(w_sifartc.getText().trim().toUpperCase());
				}
				ctrl_sifartc();
				return;
			}
		});

		// Loads the article when the name field is entered while the alphanumeric code is still
		// empty.
		w_nazart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (w_sifartc.getText().trim().compareTo("") == 0) {

					citaj_podatke();
				}
			}
		});

		// prepisivanje naziva artikla u naziv za kasu
		w_nazart1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				// If the trimmed name differs from the trimmed cash name, the cash name is
				// overwritten with the name padded with spaces and cut to 15 characters. For
				// example, a 10-character name gets 5 trailing spaces and a 20-character name
				// loses its last 5 characters. A cash name edited by hand is therefore replaced
				// whenever the field is entered again.
				if (w_nazart.getText().trim().compareTo(w_nazart1.getText().trim()) != 0) {
					String ppp1 = w_nazart.getText().trim() + "               ";
					ppp1 = ppp1.substring(0, 15);
					w_nazart1.setValue(new String(ppp1));
				}
			}
		});

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Create a panel that uses GridBagLayout.
		JPanel textControlsPane = new JPanel();
		// Grid with labels in column 0, rows 0 to 19, inputs in column 1 and lookup combos in
		// column 2, followed by poruka in row 20 across the full width. One constraints object is
		// reused for every cell, so each cell sets gridx, gridy, width and height explicitly.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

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
		c.anchor = GridBagConstraints.WEST;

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

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ambalaza, c);
		textControlsPane.add(w_ambalaza);

		// The anchor switches to EAST for each lookup combo and back to WEST before the next
		// input; the reused constraints would otherwise carry EAST onto the following field.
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
		
		// REMAINDER together with CENTER makes the message span every column of row 20.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		// poruka
		c.gridx = 0;
		c.gridy = 20;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Create a panel that uses BoxLayout.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		wok = new JButton("Dodaj");
		wok.setMnemonic(KeyEvent.VK_D);
		
		JButton wok1 = new JButton("Mijenjaj");
		wok1.setMnemonic(KeyEvent.VK_M);

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		wcancel.setMnemonic(KeyEvent.VK_C);

		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);

		JButton wslijedeci = new JButton(Fun.Convert("Sljede\u0107i"));
		wslijedeci.setMnemonic(KeyEvent.VK_S);

		// Add and Change run the same validation chain. && stops at the first failing check, which
		// has already written poruka and usually moved the focus.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				if (ctrl_sifart() && ctrl_ambalaza() && ctrl_sifrogr() && ctrl_sifpor() && ctrl_petgru() && ctrl_sifartc()) {

					// ins_data refuses a code that already exists; ins_data1 below only updates an
					// existing code.
					ins_data(par_sifart);
				}
			}
		});
		
		wok1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				if (ctrl_sifart() && ctrl_ambalaza() && ctrl_sifrogr() && ctrl_sifpor() && ctrl_petgru() && ctrl_sifartc()) {

					ins_data1(par_sifart);
				}
			}
		});
		
		// Next only fills w_sifart with a proposed code; nothing is written until Add is pressed.
		wslijedeci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				donesi_slijedeci();
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help PDF path is built from helpDirectory and w_prghelp, and errors are only
				// printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wok1); 
		p.add(wcancel);
		p.add(whelp);
		p.add(wslijedeci);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Create a panel that uses BoxLayout.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Does nothing; the buttons and combos react through their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
		return;
	}

	/**
	 * Loads the article whose code is in w_sifart into every field and sets the new/change state.
	 * It returns false only when the code text is not an integer. Database errors are printed and
	 * still return true. A missing row only switches to new-article mode and leaves the other
	 * fields as they were.
	 */
	private boolean citaj_podatke() {

		try {

			Integer.parseInt(w_sifart.getText().trim());
		} catch (Exception ex) {
			return false;
		}

		try {
			String sql = "select   poduzece   ,   sifart     ,   " + "sifartc    ,   nazart     ,   nazart1    ,   jmjere     ,   " + "ambalaza   ,   sadrjm     ,   pakoart    ,   sifrogr    ,   " + "sifpor     ,   minzal     ,   maxzal     ,   lokacija   ,   " + "pet        ,   petgru     ,   sifrogr1   ,   sifrogr2   ,   "
					+ "sifrogr3   ,   neaktivan    "
					+ "  from tartikli where " + "       poduzece = " + p_poduzece + "   and sifart   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Found: the form enters change mode and the bar code combo is set read-only; bar
			// codes already in tbarcod are not loaded into it.
			if (rs.next()) {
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
				
				w_neaktivan.setValue(new Integer(Fun.myGetInt(rs,"neaktivan")));

				poruka.setText(Fun.Convert("Mijenjanje"));
				Cbarcod.setEditable(false);
				w_dali_je_mjenjanje = 1;

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Novi artikal"));
				Cbarcod.setEditable(true);
				w_dali_je_mjenjanje = 0;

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
	 * Resets every field to the constructor's starting values, drops pending bar codes, and
	 * returns to new-article mode with no remembered goods group. It runs from the Clear button
	 * and after each successful save, so anything that needs w_sifart must run before it.
	 */
	private boolean clear_data() {
		w_sifart.setValue(new Integer(0));
		w_sifartc.setValue(new String(""));
		w_nazart.setValue(new String(""));
		w_nazart1.setValue(new String(""));
		w_jmjere.setValue(new String(""));
		w_ambalaza.setValue(new String("R"));
		w_sadrjm.setValue(new Double(0.00));
		w_pakoart.setValue(new Double(0.00));
		w_sifrogr.setValue(new Integer(0));
		w_sifpor.setValue(new Integer(w_default_sifpor));
		w_minzal.setValue(new Double(0.00));
		w_maxzal.setValue(new Double(0.00));

		w_lokacija.setValue(new Integer(0));

		w_pet.setValue(new Double(0.00));
		w_petgru.setValue(new Integer(0));
		w_sifrogr1.setValue(new Integer(0));
		w_sifrogr2.setValue(new Integer(0));
		w_sifrogr3.setValue(new Integer(0));
		w_neaktivan.setValue(new Integer(0));
		w_barcod.setValue(new String(""));

		// A fresh vector discards bar codes that were typed but not saved.
		vbarcod = new Vector<Object>();
		w_sifart.requestFocus();
		if (t_chk_1 == 0) {
			w_nazart1.setEditable(false);
		}

		if (t_chk_2 == 0) {
			w_sifartc.setEditable(false);
		}

		if (t_chk_3 == 0) {
			w_sadrjm.setEditable(false);
		}
		if (t_chk_4 == 0) {
			w_pakoart.setEditable(false);
		}
		if (t_chk_5 == 0) {
			w_minzal.setEditable(false);
		}
		if (t_chk_6 == 0) {
			w_maxzal.setEditable(false);
		}
		if (t_chk_7 == 0) {
			w_lokacija.setEditable(false);
		}
		if (t_chk_8 == 0) {
			Cbarcod.setEditable(false);
		}

		if (t_chk_11 == 0) {
			w_petgru.setEditable(false);
		}

		// The combo is left with one blank entry and stays locked until leaving w_sifart unlocks
		// it again.
		Cbarcod.removeAllItems();
		Cbarcod.addItem("                              ");
		Cbarcod.setEditable(false);

		w_dali_je_mjenjanje = 0;
		w_autom_robgrup = 0;

		return true;
	}

	// prefix ctrl_ ne radi insert
	private boolean ctrl_sifart() {
		if (w_sifart.getText().trim().length() == 0) {
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre artikla je obavezan"));
			return false;
		}

		if (w_sifart.getText().trim().compareTo("0") == 0) {
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("[ifra artikla ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifart.getText().trim().length() > 9) {
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("[ifra artikla smije imati najvi{e 9 znamenki"));
			return false;
		}

		return true;
	}

	/**
	 * Requires a non-zero goods group code of at most 4 characters that has a trobgrup row for
	 * this company. A database or parse error also counts as failure.
	 */
	private boolean ctrl_sifrogr() {
		if (w_sifrogr.getText().trim().length() == 0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos robne grupe je obavezan"));
			return false;
		}

		if (w_sifrogr.getText().trim().compareTo("0") == 0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifrogr.getText().trim().length() > 4) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));
			return false;
		}

		try {
			String sql = "select * " + "  from trobgrup where " + "      poduzece  = " + p_poduzece + " and sifrogr   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifrogr.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
			} else {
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
	 * Works like ctrl_sifrogr, except that 0 is allowed: code 0 passes even without a tpetgru row,
	 * while any other code must exist. It accepts at most 2 characters.
	 */
	private boolean ctrl_petgru() {
		if (w_petgru.getText().trim().length() == 0) {
			w_petgru.requestFocus();
			poruka.setText(Fun.Convert("Unos pet grupe je obavezan"));
			return false;
		}

		if (w_petgru.getText().trim().length() > 2) {
			w_petgru.requestFocus();
			poruka.setText(Fun.Convert("[ifra pet grupe smije imati najvi{e 2 znamenke"));
			return false;
		}

		try {
			String sql = "select * " + "  from tpetgru where " + "      poduzece  = " + p_poduzece + " and petgru   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_petgru.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// uneseno petgru je dobro
			} else {

				// ako je znak 0 onda je dozvoljeno
				if (Integer.parseInt(w_petgru.getText()) == 0) {

				} else {
					w_petgru.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra PET grupe ne postoji !! "));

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
		return true;

	}

	private boolean ctrl_ambalaza() {
		// Upper-cases the flag in place before testing it; for example "r" becomes "R" and passes.
		w_ambalaza.setValue(w_ambalaza.getText().trim().toUpperCase());

		if ((w_ambalaza.getText().trim().compareTo("R") != 0) && (w_ambalaza.getText().trim().compareTo("U") != 0) && (w_ambalaza.getText().trim().compareTo("N") != 0) && (w_ambalaza.getText().trim().compareTo("P") != 0) && (w_ambalaza.getText().trim().compareTo("A") != 0)) {

			w_ambalaza.requestFocus();
			poruka.setText(Fun.Convert("Mo`e biti samo R-roba, U-usluge , A-ambala`a, N-naknada !"));
			return false;
		}

		// P (packing) also needs ctrl_char_art: the alphanumeric code must name the article being
		// packed.
		if (w_ambalaza.getText().trim().compareTo("P") == 0) {

			return ctrl_char_art();
		}

		return true;
	}

	/**
	 * For flag P, the alphanumeric code must be the numeric code of an existing article of this
	 * company, and packing must be non-zero. A non-numeric alphanumeric code makes
	 * Integer.parseInt throw, which ends in the catch with the same message as a missing article.
	 */
	private boolean ctrl_char_art() {
		try {
			String sql = "select * " + "  from tartikli where " + "      poduzece  = " + p_poduzece + " and sifart = ?";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifartc.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// provjera da li se unosi pakovanje
				double pom_pak = MyDouble.parseDouble(w_pakoart.getText().trim());
				if (pom_pak == 0.00) {
					w_pakoart.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Kod pakovanje  se unosi pakovanje !! "));

					stmt_read.close();
					return false;
				}
			} else {
				w_sifartc.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Kod pakovanje  u alfanumeri\u010Dkoj \u0161ifri mora biti artikal \u010Dije je ovo pakovanje "));

				stmt_read.close();
				return false;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			w_sifartc.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Kod pakovanje  u alfanumeri\u010Dkoj \u0161ifri mora biti artikal \u010Dije je ovo pakovanje "));

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * The tax code must be non-zero and at most 4 characters long, and it needs a tporez row
	 * joined to a tporstop row with status 0 for this company.
	 */
	private boolean ctrl_sifpor() {
		if (w_sifpor.getText().trim().length() == 0) {
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("Unos poreza je obavezan"));
			return false;
		}

		if (w_sifpor.getText().trim().compareTo("0") == 0) {
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifpor.getText().trim().length() > 4) {
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenke"));
			return false;
		}

		try {
			String sql = "select *  from tporez t1,tporstop t2 " + " where t1.poduzece = " + p_poduzece + " and   t1.poduzece = t2.poduzece " + " and   t1.sifpor   = t2.sifpor " + " and   t2.status   = 0 " + " and  t1.sifpor    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
			} else {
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

	// bar kod se salje kao string
	private boolean ctrl_barcode(String w_code) {
		try {
			String sql = "select * " + "  from tbarcod where " + "      poduzece  = " + p_poduzece + " and barcode   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_code);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Bar kod ve} postoji na artiklu ") + rs.getString(2).trim());

				stmt_read.close();
				return false;
			} else {
				poruka.setText(Fun.Convert(" "));
			}
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// kljuc 001 - CHAR_SIFRA
	private boolean ctrl_sifartc() {
		if (t_chk_10 == 0)
			return true;
		int w_kljuc001_char_sifra = 0;
		try {
			w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
		} catch (Exception ep) {
			w_kljuc001_char_sifra = 0;
		}
		// ako nema sifartc
		if (w_sifartc.getText().trim().length() == 0) {
			if (w_kljuc001_char_sifra == 0) {
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos [ifre je obavezan !!! "));
				w_sifartc.requestFocus();
				return false;
			}
		}
		// da li je sifartc vec unesena na drugom artiklu
		try {
			String sql = "select * " + "  from tartikli where " + "      poduzece  = " + p_poduzece + " and trim(sifartc)  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifartc.getText().trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				if (rs.getInt("sifart") != Integer.parseInt(w_sifart.getText())) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra artikla dobavlja\u0105a ve} postoji na artiklu" + rs.getString("sifart") + "  !! "));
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

		return true;
	}

	/**
	 * Add path. It checks the code again just before inserting. If the code is taken and the form
	 * is in change mode, it points to Change. If the form was new and auto-next is on, it records
	 * the current code in tbroj, proposes the next code and asks for Add again; otherwise it
	 * reports the clash. A free code goes to ins_art. The result reflects only this lookup, not
	 * whether ins_art succeeded.
	 */
	private boolean ins_data(JFormattedTextField par_sifart) {
		try {
			String sql = "select sifart  from tartikli where " + "      poduzece  = " + p_poduzece + " and   sifart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				if (w_dali_je_mjenjanje == 1) {
					Fun.ErrDialog(null, "Artikal ve} postoji !!! idi na mijenjanje ");
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Postoji tipka za mijenjanje "));
					return false;
				} else {
					if (w_dali_autom_slijedeci == 1) {
						donesi_slijedeci1();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Netko je bio br\u017Ei i unesao artikal - pritisni ponovo DODAJ !! "));
						return false;
					} else {
						Fun.ErrDialog(null, "Artikal ve} postoji !!! idi na mijenjanje ");
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Artikal ve} postoji !!! idi na mijenjanje "));
						return false;
					}
				}
			} else {
				ins_art(par_sifart);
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
	 * Change path: it updates only when the code exists, and otherwise points the user to Add.
	 */
	private boolean ins_data1(JFormattedTextField par_sifart) {
		try {
			String sql = "select sifart  from tartikli where " + "      poduzece  = " + p_poduzece + " and   sifart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				upd_art(par_sifart);
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikal ne postoji !!! idi na dodavanje "));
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
	 * Inserts one row with 19 bound values in the order of the column list; neaktivan is not among
	 * them. Values are parsed from the field text, so a parse error aborts before executeUpdate.
	 */
	private boolean ins_art(JFormattedTextField par_sifart) {
		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into tartikli " + "(   poduzece   ,   sifart     ,   " + "sifartc    ,   nazart     ,   nazart1    ,   jmjere     ,   " + "ambalaza   ,   sadrjm     ,   pakoart    ,   sifrogr    ,   " + "sifpor     ,   minzal     ,   maxzal     ,   lokacija   ,   " + "pet        ,   petgru     ,   sifrogr1   ,   sifrogr2   ,   "
							+ "sifrogr3       ) " + "values   ( ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?  )");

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
			// The order matters here. par_sifart receives the code as a String, and ins_slijedeci
			// and ins_barcode both read w_sifart, which clear_data then resets to 0.
			par_sifart.setValue(new String(w_sifart.getText()));

			// update u tbroj - dohvati slijedeci
			ins_slijedeci();
			ins_barcode();
			clear_data();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Overwrites every editable column, including neaktivan, for the current code of this company.
	 * sifart appears only in the WHERE clause, so it never changes. Bar codes are not touched.
	 */
	private boolean upd_art(JFormattedTextField par_sifart) {
		try {

			PreparedStatement stmt = con.prepareStatement(
					"update tartikli set " + "             sifartc  = ? , " + "nazart   = ? , " + "nazart1  = ? , " + "jmjere   = ? , " + "ambalaza = ? , " + "sadrjm   = ? , " + "pakoart  = ? , " + "sifrogr  = ? , " + "sifpor   = ? , " + "minzal   = ? , " + "maxzal   = ? , " + "lokacija = ? , " + "pet      = ? , "
							+ "petgru   = ? , " + "sifrogr1 = ? , " + "sifrogr2 = ? , " + "sifrogr3 = ? , "
							+ " neaktivan = ? "
							+ " where " + "                 poduzece = " + p_poduzece + "    and  sifart   = ?");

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
			stmt.setInt(19, Integer.parseInt(w_sifart.getText().trim()));
			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			par_sifart.setValue(new String(w_sifart.getText()));
			clear_data();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Inserts one tbarcod row (company, article code, bar code) per pending code, relying on the
	 * table's positional column order. An error stops the loop at that code.
	 */
	private boolean ins_barcode() {
		try {
			int i = 0;
			for (i = 0; i < vbarcod.size(); i++) {
				PreparedStatement stmt = con.prepareStatement("insert into tbarcod  values (?,?,?)");

				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(w_sifart.getText()));
				stmt.setString(3, vbarcod.get(i).toString());
				stmt.executeUpdate();
			}
			for (i = 0; i < vbarcod.size(); i++) {
				vbarcod.remove(i);
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Reads the tchk rows of Mp21p01 for this company, sorted by their first three columns, and
	 * gives column 5 of the n-th row to t_chk_n for up to 14 rows. Meaning depends only on row
	 * position, so inserting or deleting a row shifts every later switch. On an error the values
	 * read so far stay, and the method always returns true.
	 */
	private boolean read_chk() {
		try {

			String sql = "select * from tchk " + "where  poduzece     = " + p_poduzece + " and program  = 'Mp21p01' " + " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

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
				// The ninth row also drives the bar code shortening flag w_lindi.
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
	 * Proposes the next free article code in w_sifart. It first refreshes w_dali_100. With goods
	 * group 0 it takes column 5 of the tbroj row for this year and document type 100 (per shop
	 * when w_dali_100 is 1) and adds 1. Otherwise it scans that group's codes for the first gap.
	 */
	private void donesi_slijedeci() {

		// provjera da li postoji odjel ili centrala

		try {
			String sql = " select oj from tvrdokum where " + " poduzece = " + p_poduzece + " and  sifdok =  100 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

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
		// A non-numeric group text throws here, outside any try block, and ends the handler before
		// anything changes.
		i = Integer.parseInt(w_sifrogr.getText());
		w_autom_robgrup = i;
		// ako je za sve grupe
		// ako je za specificnu grupu
		if (i == 0) { // za sve grupe
			Fun.MyDebug("------jedan----");
			try {
				String sql = "select * " + " from tbroj where" + "      poduzece  = " + p_poduzece + " and   godina  = " + p_godina + " and   sifdok  = 100";
				if (w_dali_100 == 1) {
					sql = sql + "   and oj        = " + p_trgovina;
				}
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);

				int ppp = 0;

				// If there is no tbroj row, w_sifart stays as it was.
				if (rs.next()) {
					ppp = Integer.parseInt(rs.getString(5));
					ppp++;
					w_sifart.setValue(new Integer(ppp));
				}
				else {

				}
				stmt_read.close();
			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
		}// za specificnu grupu
		else
		{
			try {
				String sql = "select sifart from tartikli where poduzece = " + p_poduzece + " and sifrogr = ? order by sifart asc ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_sifrogr.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				Fun.MyDebug("------dva----" + sql);

				int pom = 0;
				// The first row seeds pom; after that, the first step larger than 1 whose next
				// code is free ends the scan. Example: codes 100, 101 and 105 give pom 100, then
				// 101, then 102 < 105 with 102 free, so 102 is proposed. With no gap the result is
				// the last code plus 1, and with no codes in the group it is 1.
				while (rs.next()) {
					if (pom == 0)
						pom = rs.getInt("sifart");
					else {
						// nadi slobodnu za dodavanje
						if ((pom + 1 < rs.getInt("sifart")) && (ctrl_dali_slobodne(pom + 1) == true)) {
							break;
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
	 * Returns true when no article of this company has the given code; an existing row or a
	 * database error gives false.
	 */
	private boolean ctrl_dali_slobodne(int sifart) {
		try {
			String sql = "select * " + "  from tartikli where " + "      poduzece  = " + p_poduzece + " and sifart  = " + sifart;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
			} else {
				return true;
			}
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return false;
	}

	/**
	 * Used after ins_data found the code already taken. ins_slijedeci first stores the current
	 * code in tbroj, so the counter branch then proposes one above it: a taken 500 leads to 501.
	 * The branch is chosen by the remembered w_autom_robgrup, while the gap scan still reads the
	 * group field.
	 */
	private void donesi_slijedeci1() {
		ins_slijedeci();

		// provjera da li postoji odjel ili centrala
		try {
			String sql = " select oj from tvrdokum where " + " poduzece = " + p_poduzece + " and  sifdok =  100 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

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

		// ako je za sve grupe
		// ako je za specificnu grupu
		if (i == 0) { // za sve grupe

			try {
				String sql = "select * " + " from tbroj where" + "      poduzece  = " + p_poduzece + " and   godina  = " + p_godina + " and   sifdok  = 100";
				if (w_dali_100 == 1) {
					sql = sql + "   and oj        = " + p_trgovina;
				}
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);

				int ppp = 0;

				if (rs.next()) {
					ppp = Integer.parseInt(rs.getString(5));
					ppp++;
					w_sifart.setValue(new Integer(ppp));
				}

				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
		}// za specificnu grupu
		else
		{
			try {
				String sql = "select sifart from tartikli where poduzece = " + p_poduzece + " and sifrogr = ? order by sifart asc ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_sifrogr.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();

				int pom = 0;
				while (rs.next()) {

					if (pom == 0)
						pom = rs.getInt("sifart");
					else {
						// nadi slobodnu za dodavanje
						if ((pom + 1 < rs.getInt("sifart")) && (ctrl_dali_slobodne(pom + 1) == true)) {
							break;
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
	 * Stores the current w_sifart as broj in the tbroj row for company, year and document type
	 * 100, limited to the shop when w_dali_100 is 1. For example, after code 742 is saved the
	 * counter holds 742, so the next Next press with group 0 proposes 743.
	 */
	private static void ins_slijedeci() {
		// provjera da li postoji odjel ili centrala
		try {
			String sql = " select oj from tvrdokum where " + " poduzece = " + p_poduzece + " and  sifdok =  100 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_dali_100 = Integer.parseInt(rs.getString("oj"));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// update u tbroj - dohvati slijedeci
		try {

			// Extra WHERE condition, empty unless the counter is kept per shop.
			String sql = "";
			if (w_dali_100 == 1) {
				sql = sql + "   and oj        = " + p_trgovina;
			}
			PreparedStatement stmt = con.prepareStatement("update tbroj set " + "           broj  = ?  " + " where " + "poduzece  = " + p_poduzece + "  and  godina    = " + p_godina + "  and  sifdok    = 100 " + sql);
			stmt.setInt(1, Integer.parseInt(w_sifart.getText()));

			stmt.executeUpdate();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	// pokretanje glavnog prozora
	public static void main(String[] args, JFormattedTextField par_sifart) throws ParseException {

		// args must hold at least seven entries in this order: company, level, warehouse, shop,
		// year, status and operator.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// citanje postavki
		try {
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

		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded by reflection before DriverManager
			// opens the shared connection; a failure is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The frame is built only after con is open, because the constructor reads settings
		// through it; closing the window closes con.
		JFrame frame = new Mp21p01_101(par_sifart);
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
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
}
