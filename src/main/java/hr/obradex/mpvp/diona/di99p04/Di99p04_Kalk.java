/*
 * Computes one retail price calculation for one article and hands the figures back through static
 * fields of Di99p04_1. main reads connection settings, and the constructor needs at least sixteen
 * command-line arguments. The constructor loads the article, its margin bounds and its tax row,
 * and builds formatted Swing fields that hold every amount; read_calc then seeds those fields with
 * the invoice and retail prices from the arguments. The refresh methods read the fields into w_
 * doubles (citaj_isnose_1), recompute rabat, costs, margin, tax and retail price by the formula of
 * the current calculation code, and write the results back (vrati_iznose_1). tvrkalk_sifkalk and
 * the tvrkalk_ flags loaded from tkalkset choose the formula and which fields are editable, while
 * focus listeners chain the fields into an entry order that recomputes as each field is left.
 * vrati_kalkulaciju has to run after the last refresh, because it copies the field texts and not
 * the w_ doubles.
 */
package hr.obradex.mpvp.diona.di99p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Di99p04_Kalk implements ActionListener {

	/**
	 * Base name, without extension, of the help PDF that the help button opens from helpDirectory.
	 */
	public static String w_prghelp = "Di05p01_Kalk";
	/**
	 * Both main and the constructor fill these settings from IniXml.opcije, and each key falls
	 * back to the text N/A when it is absent; only main uses the four db values, to open con.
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
	 * Shared JDBC connection. main opens it through DriverManager and the constructor replaces it
	 * with IniXml.getConnection(), so every query made by the instance uses the latter.
	 */
	public static Connection con;
	/**
	 * Command-line parameters kept as text. p_poduzece and p_trgovina filter the queries by
	 * company and store, p_sifart selects the article, and p_fakcije and p_mpcije seed the invoice
	 * and retail prices in read_calc.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifpart = "0";
	public static String p_sifart = "0";
	public static String p_bropri = "0";
	public static String p_brstapri = "0";
	public static String p_datpri = "";
	public static String p_fakcije = "0";
	public static String p_rabat = "0";
	/**
	 * Parsed from args[14] in the constructor; read_calc looks up calculation code 3 in tkalkset
	 * instead of this value.
	 */
	public static int    p_vrkalk = 0;
	public static String p_mpcije = "0";

	/**
	 * Status line for validation messages. Each handler sets the colour to red before writing an
	 * error, and writes blanks to clear it.
	 */
	protected JLabel poruka;

	public String werrmsg = "";
	/**
	 * The k_ fields are both the input and the only place results live between refresh passes,
	 * because citaj_isnose_1 rereads them into the w_ doubles on every pass.
	 */
	public JFormattedTextField k_vrkalk;
	public JFormattedTextField k_fakcije;
	public JFormattedTextField k_fakrab;
	/**
	 * Marker fields hold one letter. The refresh methods read P as a percentage for the amount
	 * beside the marker, and read any other text, including empty, as a fixed amount.
	 */
	public JFormattedTextField k_ozrab;
	/**
	 * The k_j fields show per-piece amounts derived from the rate fields, and no code path makes
	 * them editable.
	 */
	public JFormattedTextField k_jfakrab;
	public JFormattedTextField k_nabcije;
	public JFormattedTextField k_zavtro1;
	public JFormattedTextField k_oztros1;
	public JFormattedTextField k_zavtro2;
	public JFormattedTextField k_oztros2;
	public JFormattedTextField k_zavtro3;
	public JFormattedTextField k_oztros3;
	public JFormattedTextField k_mpmarza;
	public JFormattedTextField k_ozmpmar;
	public JFormattedTextField k_mpcije;
	public JFormattedTextField k_mpcijepet;
	public JFormattedTextField k_jzavtro1;
	public JFormattedTextField k_jzavtro2;
	public JFormattedTextField k_jzavtro3;
	public JFormattedTextField k_jsumtro;
	public JFormattedTextField k_jmpmarza;
	public JFormattedTextField k_vpcije;
	public JFormattedTextField k_pdv;
	public JFormattedTextField k_jpdv;
	public JFormattedTextField k_jmpcije;

	/**
	 * Article header fields. l_art_pet holds the pet value from tartikli, which the refresh
	 * methods add on top of the retail price to form k_mpcijepet.
	 */
	public JFormattedTextField l_art_sifra1;
	public JFormattedTextField l_art_naziv1;
	public JFormattedTextField l_art_porez1;
	public JFormattedTextField l_art_zcije1;
	public JFormattedTextField l_art_pet;

	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	/**
	 * Instance created by main; the focus listeners use the enclosing instance, not this field.
	 */
	public static Di99p04_Kalk tf;

	private NumberFormat cijeli_brojevi;
	public final JButton wok;
	public final JButton wcancel;

	/**
	 * Set to 1 when a field check fails. The retail price focus handler then skips its own
	 * mandatory check once and resets the flag to 0.
	 */
	public int kontrola_polja = 0;

	/**
	 * Code of the loaded calculation type, taken from column 2 of tkalkset. refresh_kalk,
	 * set_fields_active, ctrl_mpcije and the rabat marker handler branch on it. It is static,
	 * while the flags below belong to the instance.
	 */
	public static int tvrkalk_sifkalk = 0;

	/**
	 * Flags from tkalkset columns 3 to 9. A value of 1 makes the matching field editable in
	 * set_fields_active, and a value of 0 makes that field's focusGained handler pass focus on, so
	 * the field drops out of the entry order. tvrkalk_decimale is the number of decimals the
	 * retail price is rounded to.
	 */
	public int tvrkalk_fakcije = 0;
	public int tvrkalk_rabat = 0;
	public int tvrkalk_tropri = 0;
	public int tvrkalk_troamb = 0;
	public int tvrkalk_troost = 0;
	public int tvrkalk_marza = 0;
	public int tvrkalk_mpcije = 0;
	public int tvrkalk_decimale = 0;

	/**
	 * Working copies of the field values, refilled by citaj_isnose_1 and written back by
	 * vrati_iznose_1. Names without j are rates or entered amounts; names with j are per-piece
	 * results.
	 */
	public double w_fakcije = 0.0;
	public double w_fakrab = 0.0;
	public double w_jfakrab = 0.0;
	public double w_nabcije = 0.0;
	public double w_zavtro1 = 0.0;
	public double w_zavtro2 = 0.0;
	public double w_zavtro3 = 0.0;
	public double w_mpmarza = 0.0;
	public double w_mpcije = 0.0;
	public double w_vpcije = 0.0;
	public double w_mpcijepet = 0.0;
	public double w_jzavtro1 = 0.0;
	public double w_jzavtro2 = 0.0;
	public double w_jzavtro3 = 0.0;
	public double w_jsumtro = 0.0;
	public double w_jmpmarza = 0.0;
	public double w_pdv = 0.0;
	public double w_jpdv = 0.0;
	public double d_fakcije = 0.0;
	public double d_fakrab = 0.0;
	public double d_jfakrab = 0.0;
	public double d_nabcije = 0.0;
	public double d_zavtro1 = 0.0;
	public double d_zavtro2 = 0.0;
	public double d_zavtro3 = 0.0;
	public double d_mpmarza = 0.0;
	public double d_mpcije = 0.0;
	public double d_vpcije = 0.0;
	public double d_mpcijepet = 0.0;
	public double d_jzavtro1 = 0.0;
	public double d_jzavtro2 = 0.0;
	public double d_jzavtro3 = 0.0;
	public double d_jsumtro = 0.0;
	public double d_jmpmarza = 0.0;
	public double d_pdv = 0.0;
	public double d_jpdv = 0.0;
	/**
	 * Rate read from the stopa1 column of tporstop; read_calc uses it to split tax out of the
	 * retail price argument.
	 */
	public double w_tporstop_stopa1 = 0.0;
	public double tporstop_stopa1 = 0.0;
	/**
	 * Marker of the first tax rate. When it is P, the refresh methods apply w_pdv as a percentage
	 * of the pre-tax sum; otherwise they add w_pdv as a fixed amount.
	 */
	public String tporstop_oznaka1;
	public double tporstop_stopa2 = 0.0;
	public String tporstop_oznaka2;
	public double tporstop_stopa3 = 0.0;
	public String tporstop_oznaka3;
	public double tporstop_stopa4 = 0.0;
	public String tporstop_oznaka4;

	public String tartikli_nazart1;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr = 0;
	/**
	 * Tax code of the article. read_por_1 uses it to find the tax row, and vrati_kalkulaciju
	 * passes it on to Di99p04_1.
	 */
	public int tartikli_sifpor = 0;
	public double old_kalk_pdv = 0.0;
	/**
	 * Scratch value that each focus handler fills with the amount it tests for zero.
	 */
	public double ppp1 = 0.0;

	public static String tcijene_godina = "0";
	public int dali_zuta = 0;
	public int prvi_ulaz = 0;

	/**
	 * Margin bounds for the article's goods group from trobgrup_ctrl. read_art_1 resets them to 0,
	 * 0 and 9999 before each lookup, so an article whose group has no row keeps these defaults.
	 */
	public double w_ctrl_marza_od = 0;
	public double w_ctrl_marza_pr = 0;
	public double w_ctrl_marza_do = 9999;
	public double w_marza_var = 0;
	public double stara_mpmarza = 0.0;
	public double stara_mpmarza_izn = 0.0;
	public int dali_zelena = 0;
	public int w_dali_cijene_dob = 1;
	public int w_dali_kontrola_plava = 0;
	public String w_robgrup_voce = "";
	public boolean w_dali_je_voce = false;

	/**
	 * Command-line entry point. It assigns only the first eleven arguments itself, but the
	 * constructor reads arguments 0 to 15 again, so at least sixteen are needed. Settings and the
	 * connection are prepared first because the constructor queries the database while it is being
	 * built. A failed settings load or connection is only printed, and construction goes on.
	 */
	public static void main(String[] args) throws java.text.ParseException {

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina  = args[3];
		p_godina  = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];
		p_bropri = args[8];
		p_brstapri = args[9];
		p_datpri = args[10];

		///////////////////////////////
		// Load settings
		////////////////////////////////
		try {
			// Loads the settings that are read from IniXml.opcije below; on failure the trace is
			// printed and each key falls back to N/A.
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
			// Loading the driver class by name lets DriverManager find it for the getConnection
			// call that follows.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The constructor already runs a full calculation through read_calc; this extra
		// refresh_kalk recomputes from the field contents once more before vrati_kalkulaciju
		// copies them out.
		tf = new Di99p04_Kalk(args);
		tf.refresh_kalk();

		tf.vrati_kalkulaciju();

	}

	/**
	 * Builds the calculation for the arguments, which it stores in the static p_ fields, and ends
	 * with a first complete calculation through read_calc. The article row and the tax row must be
	 * read before read_calc, because the tax lookup needs the article's tax code and read_calc
	 * needs the tax rate.
	 */
	public Di99p04_Kalk(String[] args) throws java.text.ParseException {
		p_poduzece = args[0];

		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];
		p_bropri = args[8];
		p_brstapri = args[9];
		p_datpri = args[10];

		// Arguments 11 to 15 are read only here: partner, invoice price, rabat, calculation type
		// and retail price. args[14] must be an integer after trimming, or parseInt throws before
		// any field is built.
		p_sifpart = args[11];
		p_fakcije = args[12];
		p_rabat = args[13];
		p_vrkalk = Integer.parseInt(args[14].trim());
		p_mpcije = args[15].trim();

		tcijene_godina = p_godina;

		///////////////////////////////
		// Load settings
		////////////////////////////////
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

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// This connection replaces the one main opened, and every query below runs on it.
		try {
			con = IniXml.getConnection();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		w_dali_kontrola_plava = 0;
		w_robgrup_voce = "0";

		// The output slots in Di99p04_1 are reset before anything can fail, so a caller sees zeros
		// and empty markers if the calculation never reaches vrati_kalkulaciju.
		Di99p04_1.s_kalkulacija_0 = new Double(0);
		Di99p04_1.s_kalkulacija_1 = new Double(0);
		Di99p04_1.s_kalkulacija_2 = new Double(0);
		Di99p04_1.s_kalkulacija_3 = new Double(0);
		Di99p04_1.s_kalkulacija_4 = new Double(0);
		Di99p04_1.s_kalkulacija_5 = new Double(0);
		Di99p04_1.s_kalkulacija_6 = new Double(0);
		Di99p04_1.s_kalkulacija_7 = new Double(0);
		Di99p04_1.s_kalkulacija_8 = new Double(0);
		Di99p04_1.s_kalkulacija_9 = new Double(0);
		Di99p04_1.s_kalkulacija_10 = new Double(0);
		Di99p04_1.s_kalkulacija_11 = new Double(0);
		Di99p04_1.s_kalkulacija_12 = new Double(0);
		Di99p04_1.s_kalkulacija_13 = new Double(0);
		Di99p04_1.s_kalkulacija_14 = new Double(0);
		Di99p04_1.s_kalkulacija_15 = new Double(0);
		Di99p04_1.s_kalkulacija_16 = new String("");
		Di99p04_1.s_kalkulacija_17 = new String("");
		Di99p04_1.s_kalkulacija_18 = new String("");
		Di99p04_1.s_kalkulacija_19 = new String("");
		Di99p04_1.s_kalkulacija_20 = new String("");
		Di99p04_1.s_kalkulacija_21 = 0;
		Di99p04_1.s_kalkulacija_22 = new Double(0);
		Di99p04_1.s_kalkulacija_23 = new Double(0);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// A MaskFormatter with a single * accepts exactly one character of any kind; the marker
		// fields use it, and ctrl_oznaka checks the letter afterwards.
		MaskFormatter oznaka = null;
		oznaka = new MaskFormatter("*");
		// Money and rate fields show four decimals. Each refresh round-trips values through this
		// text, so amounts carry at most four decimals from one pass to the next.
		DecimalFormat kune = new DecimalFormat("######0.0000");
		DecimalFormat rabat = new DecimalFormat("####0.0000");
		DecimalFormat posto = new DecimalFormat("###0.0000");
		DecimalFormat vrkalk = new DecimalFormat("0");
		DecimalFormat porez = new DecimalFormat("###0");
		MaskFormatter naziv = null;
		// A thirty-character mask used for the article code and name.
		naziv = new MaskFormatter("******************************");

		k_vrkalk = new JFormattedTextField(vrkalk);
		k_fakcije = new JFormattedTextField(kune);
		k_fakrab = new JFormattedTextField(kune);
		k_ozrab = new JFormattedTextField(oznaka);
		k_jfakrab = new JFormattedTextField(rabat);
		k_nabcije = new JFormattedTextField(kune);
		k_zavtro1 = new JFormattedTextField(kune);
		k_oztros1 = new JFormattedTextField(oznaka);
		k_zavtro2 = new JFormattedTextField(kune);
		k_oztros2 = new JFormattedTextField(oznaka);
		k_zavtro3 = new JFormattedTextField(kune);
		k_oztros3 = new JFormattedTextField(oznaka);
		k_mpmarza = new JFormattedTextField(kune);
		k_ozmpmar = new JFormattedTextField(oznaka);
		k_vpcije = new JFormattedTextField(kune);
		k_mpcije = new JFormattedTextField(kune);
		k_mpcijepet = new JFormattedTextField(kune);
		k_jzavtro1 = new JFormattedTextField(kune);
		k_jzavtro2 = new JFormattedTextField(kune);
		k_jzavtro3 = new JFormattedTextField(kune);
		k_jsumtro = new JFormattedTextField(kune);
		k_jmpmarza = new JFormattedTextField(kune);
		k_pdv = new JFormattedTextField(posto);
		k_jpdv = new JFormattedTextField(kune);

		l_art_sifra1 = new JFormattedTextField(naziv);
		l_art_naziv1 = new JFormattedTextField(naziv);
		l_art_porez1 = new JFormattedTextField(porez);
		l_art_zcije1 = new JFormattedTextField(kune);
		l_art_pet = new JFormattedTextField(kune);

		// Only the rabat marker starts as P. Until the other markers are set, the refresh methods
		// treat costs and margin as fixed amounts.
		k_vrkalk.setValue(new Integer(0));
		k_fakcije.setValue(new Double(0.0));
		k_fakrab.setValue(new Double(0.0));
		k_ozrab.setValue(new String("P"));
		k_jfakrab.setValue(new Double(0.0));
		k_nabcije.setValue(new Double(0.0));
		k_zavtro1.setValue(new Double(0.0));
		k_oztros1.setValue(new String(""));
		k_zavtro2.setValue(new Double(0.0));
		k_oztros2.setValue(new String(""));
		k_zavtro3.setValue(new Double(0.0));
		k_oztros3.setValue(new String(""));
		k_mpmarza.setValue(new Double(0.0));
		k_ozmpmar.setValue(new String(""));
		k_mpcije.setValue(new Double(0.0));
		k_mpcijepet.setValue(new Double(0.0));
		k_vpcije.setValue(new Double(0.0));
		k_jzavtro1.setValue(new Double(0.0));
		k_jzavtro2.setValue(new Double(0.0));
		k_jzavtro3.setValue(new Double(0.0));
		k_jsumtro.setValue(new Double(0.0));
		k_jmpmarza.setValue(new Double(0.0));
		k_pdv.setValue(new Double(0.0));
		k_jpdv.setValue(new Double(0.0));

		JLabel label27 = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
		JLabel label28 = new JLabel(Fun.Convert("Fakturna cijena      "));
		JLabel label29 = new JLabel(Fun.Convert("Rabat                "));
		JLabel label30 = new JLabel(Fun.Convert("Neto fakturna cijena "));
		JLabel label31 = new JLabel(Fun.Convert("Tro{kovi             "));
		JLabel label321 = new JLabel(Fun.Convert("               - prijevoz"));
		JLabel label33 = new JLabel(Fun.Convert("               - ambala`a"));
		JLabel label34 = new JLabel(Fun.Convert("               - ostalo  "));
		JLabel label35 = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
		JLabel label36 = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
		JLabel label37 = new JLabel(Fun.Convert("Veleprodajna cijena  "));
		JLabel label38 = new JLabel(Fun.Convert("PDV                  "));
		JLabel label39 = new JLabel(Fun.Convert("Maloprodajna cijena  "));
		JLabel label40 = new JLabel(Fun.Convert("Mp. cijena + naknada "));
		JLabel label41 = new JLabel(Fun.Convert("            -   ----------------------------"));
		JLabel label42 = new JLabel(Fun.Convert("            +   ----------------------------"));

		JLabel label50 = new JLabel(Fun.Convert("[ifra artikal     "));
		JLabel label51 = new JLabel(Fun.Convert("Naziv artikla     "));
		JLabel label52 = new JLabel(Fun.Convert("PDV               "));
		JLabel label53 = new JLabel(Fun.Convert("Zadnja cijena     "));
		JLabel label54 = new JLabel(Fun.Convert("PET"));

		k_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
		k_fakcije.setToolTipText(Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
		k_fakrab.setToolTipText(Fun.Convert("Rabat po komadu "));
		k_ozrab.setToolTipText(Fun.Convert("Oznaka rabata P-postotak F-fiksno "));
		k_jfakrab.setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu "));
		k_nabcije.setToolTipText(Fun.Convert("Nabavna cijena = fakturna cijena - rbat "));
		k_zavtro1.setToolTipText(Fun.Convert("Tro[kovi prijevoza po jednom artiklu"));
		k_oztros1.setToolTipText(Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
		k_zavtro2.setToolTipText(Fun.Convert("Tro[kovi ambala`e po jednom artiklu"));
		k_oztros2.setToolTipText(Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
		k_zavtro3.setToolTipText(Fun.Convert("Ostali tro[kovi po jednom artiklu"));
		k_oztros3.setToolTipText(Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
		k_mpmarza.setToolTipText(Fun.Convert("Maloprodajna mar`a po jednom artikli "));
		k_ozmpmar.setToolTipText(Fun.Convert("Oznaka mar`e P-postotak F-fiksno "));
		k_mpcije.setToolTipText(Fun.Convert("Maloprojdajna cijena po jednom artiklu"));
		k_jzavtro1.setToolTipText(Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
		k_jzavtro2.setToolTipText(Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
		k_jzavtro3.setToolTipText(Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
		k_jsumtro.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
		k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
		k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
		k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));
		k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));

		// read_por_1 depends on tartikli_sifpor, which this call fills. Both return values are
		// ignored, so a missing article or tax row only shows a message in poruka.
		read_art_1(args[7]);
		read_por_1();

		// p_sifart must parse as an integer here.
		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
		l_art_naziv1.setValue(new String(tartikli_nazart1));
		l_art_porez1.setValue(new Integer(tartikli_sifpor));
		l_art_zcije1.setValue(new Double(0.0));

		// Every field starts read-only; set_fields_active later opens the ones the loaded
		// calculation type enables.
		k_fakcije.setEditable(false);
		k_fakrab.setEditable(false);
		k_ozrab.setEditable(false);
		k_zavtro1.setEditable(false);
		k_oztros1.setEditable(false);
		k_zavtro2.setEditable(false);
		k_oztros2.setEditable(false);
		k_zavtro3.setEditable(false);
		k_oztros3.setEditable(false);
		k_mpmarza.setEditable(false);
		k_ozmpmar.setEditable(false);
		k_mpcije.setEditable(false);
		k_mpcijepet.setEditable(false);

		k_jfakrab.setEditable(false);
		k_nabcije.setEditable(false);
		k_jzavtro1.setEditable(false);
		k_jzavtro2.setEditable(false);
		k_jzavtro3.setEditable(false);
		k_jsumtro.setEditable(false);
		k_jmpmarza.setEditable(false);
		k_pdv.setEditable(false);
		k_jpdv.setEditable(false);
		k_vpcije.setEditable(false);

		l_art_sifra1.setEditable(false);
		l_art_naziv1.setEditable(false);
		l_art_porez1.setEditable(false);
		l_art_zcije1.setEditable(false);
		l_art_pet.setEditable(false);

		k_vrkalk.setColumns(1);
		k_fakcije.setColumns(10);
		k_fakrab.setColumns(10);
		k_ozrab.setColumns(1);
		k_jfakrab.setColumns(10);
		k_nabcije.setColumns(10);
		k_zavtro1.setColumns(10);
		k_oztros1.setColumns(1);
		k_zavtro2.setColumns(10);
		k_oztros2.setColumns(1);
		k_zavtro3.setColumns(10);
		k_oztros3.setColumns(1);
		k_mpmarza.setColumns(10);
		k_ozmpmar.setColumns(1);
		k_mpcije.setColumns(10);
		k_mpcijepet.setColumns(10);
		k_vpcije.setColumns(10);
		k_jzavtro1.setColumns(10);
		k_jzavtro2.setColumns(10);
		k_jzavtro3.setColumns(10);
		k_jsumtro.setColumns(10);
		k_jmpmarza.setColumns(10);
		k_pdv.setColumns(10);
		k_jpdv.setColumns(10);

		l_art_sifra1.setColumns(10);
		l_art_naziv1.setColumns(20);
		l_art_porez1.setColumns(10);
		l_art_zcije1.setColumns(10);
		l_art_pet.setColumns(10);

		// Leaving the type field loads its tkalkset row, opens the fields it allows and moves to
		// the invoice price, but only when a row was found.
		k_vrkalk.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				if (ctrl_tvrkalk()) {
					set_fields_active();
					k_fakcije.requestFocus();
				}
			}
		});

		// Entering the invoice price reloads the type from k_vrkalk and recomputes. Focus stays
		// here when the type enables the invoice price, and otherwise passes to the rabat.
		k_fakcije.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (ctrl_tvrkalk()) {
					set_fields_active();
					k_fakcije.requestFocus();
				}

				refresh_kalk();
				if (tvrkalk_fakcije == 1) {
					set_fields_active();
					k_fakcije.requestFocus();
				} else {
					k_fakrab.requestFocus();
				}
			}
		});

		// Leaving the invoice price recomputes. When the type's invoice flag is nonzero, a zero
		// price is refused: focus returns here and kontrola_polja is raised.
		k_fakcije.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				refresh_kalk();

				if (MyDouble.parseDouble(k_fakcije.getText()) == 0 && tvrkalk_fakcije != 0) {
					poruka.setForeground(Color.red);

					poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
					k_fakcije.requestFocus();
					kontrola_polja = 1;
				} else {
					poruka.setText("   ");
				}
			}
		});

		// focusGained handlers of this form skip a field whose tvrkalk_ flag is 0 by sending focus
		// to the next field in the order.
		k_fakrab.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (tvrkalk_rabat == 0)
					k_zavtro1.requestFocus();
			}
		});

		// A nonzero rabat opens its marker, defaulting it to P if empty, and moves there.
		// Otherwise focus goes to the net price when type 7 made it editable, or else to the
		// transport cost.
		k_fakrab.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ppp1 = MyDouble.parseDouble(k_fakrab.getText());
				if (ppp1 != 0) {
					k_ozrab.setEditable(true);
					if (k_ozrab.getText().trim().compareTo("") == 0)
						k_ozrab.setValue(new String("P"));

					k_ozrab.requestFocus();
				} else {
					if (k_nabcije.isEditable()) {
						k_nabcije.requestFocus();
					} else {

						k_zavtro1.requestFocus();
					}
				}
			}
		});

		// Leaving the rabat marker prepares types 4 and 5, recomputes, and checks the marker
		// letter only when a rabat was entered.
		k_ozrab.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ppp1 = MyDouble.parseDouble(k_fakrab.getText());

				// For type 4 the margin is set to the rabat as a percentage of the net price, so
				// the margin restores the invoice price. Invoice 100 with rabat 10 P gives a rabat
				// of 10, a net of 90 and a margin of 10 / 90 * 100 = 11.1111; refresh_kalk_4 then
				// adds 90 * 11.1111 / 100 = 10 back before tax.
				if (tvrkalk_sifkalk == 4) {
					citaj_isnose_1();
					if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
						w_jfakrab = w_fakcije * w_fakrab / 100.0;
					} else {
						w_jfakrab = w_fakrab;
					}

					w_nabcije = w_fakcije - w_jfakrab;
					w_mpmarza = w_jfakrab / w_nabcije * 100.0;
					k_ozmpmar.setValue(new String("P"));
					k_mpmarza.setValue(new Double(w_mpmarza));
				}

				// For type 5 the typed invoice price is read as a gross retail price. With tax 25
				// the tax share is 100 * 25 / 125 = 20 percent, so 125 gives a pre-tax price of
				// 100, which replaces the invoice price. A 10 P rabat is taken from the gross 125
				// (12.5), the net becomes 87.5, and the margin 12.5 / 87.5 * 100 = 14.2857 lifts
				// the net back to 100 in refresh_kalk_5.
				if (tvrkalk_sifkalk == 5) {
					citaj_isnose_1();
					w_mpcije = MyDouble.parseDouble(k_fakcije.getText());
					w_fakrab = MyDouble.parseDouble(k_fakrab.getText());

					double w_pstp = 100 * w_pdv / (100 + w_pdv);
					double c_pom = w_mpcije * w_pstp / 100;
					double c_pom1 = w_mpcije - c_pom;
					k_mpcije.setValue(new Double(w_mpcije));

					if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
						w_jfakrab = w_mpcije * w_fakrab / 100.0;
					} else {
						w_jfakrab = w_fakrab;
					}

					k_jfakrab.setValue(new Double(w_jfakrab));

					w_fakcije = c_pom1;
					k_fakcije.setValue(new Double(w_fakcije));
					w_nabcije = w_fakcije - w_jfakrab;
					k_nabcije.setValue(new Double(w_nabcije));
					w_mpmarza = w_jfakrab / w_nabcije * 100.0;
					k_ozmpmar.setValue(new String("P"));
					k_mpmarza.setValue(new Double(w_mpmarza));
				}

				// refresh_kalk has to come after the type 4 and 5 blocks, because it rereads the
				// margin and price fields those blocks just wrote.
				refresh_kalk();

				if (ppp1 != 0) {
					// ctrl_oznaka accepts only P or F, in either case. A failure keeps focus here
					// and sets kontrola_polja.
					if (!ctrl_oznaka(k_ozrab.getText().trim())) {
						k_ozrab.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
						kontrola_polja = 1;
					} else {
						if (k_nabcije.isEditable()) {
							k_nabcije.requestFocus();
						} else {

							k_zavtro1.requestFocus();
						}
					}
				} else {
					if (k_nabcije.isEditable()) {
						k_nabcije.requestFocus();
					} else {

						k_zavtro1.requestFocus();
					}
				}

			}
		});

		// The rabat amount is always derived, never typed, so entering it passes focus straight
		// on.
		k_jfakrab.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				if (k_nabcije.isEditable()) {
					k_nabcije.requestFocus();
				} else {
					k_zavtro1.requestFocus();
				}
			}
		});

		// For type 7 the net price is typed and the rabat rate is derived from it: invoice 100 and
		// net 85 give (1 - 85 / 100) * 100 = 15, stored after Fun.round with 2 decimals and with
		// marker P. Any exception is ignored and leaves the rabat as it was.
		k_nabcije.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (k_nabcije.isEditable()) {
					try {

						double d_fak = MyDouble.parseDouble(k_fakcije.getText());
						double d_nab = MyDouble.parseDouble(k_nabcije.getText());
						double d_stopa = (1 - d_nab / d_fak) * 100.0;
						d_stopa = Fun.round(d_stopa, 2);
						k_fakrab.setValue(new Double(d_stopa));
						k_ozrab.setValue(new String("P"));
					} catch (Exception ex) {
					}

				}
			}
		});

		k_zavtro1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (tvrkalk_tropri == 0)
					k_zavtro2.requestFocus();
			}
		});

		// The three cost fields repeat the rabat pattern. A nonzero amount opens its marker,
		// defaulting to P, and moves to it; zero moves on to the next cost or to the margin.
		k_zavtro1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ppp1 = MyDouble.parseDouble(k_zavtro1.getText());

				if (ppp1 != 0) {
					k_oztros1.setEditable(true);
					if (k_oztros1.getText().trim().compareTo("") == 0)
						k_oztros1.setValue(new String("P"));

					k_oztros1.requestFocus();
				} else {
					k_zavtro2.requestFocus();
				}

			}
		});

		// Cost markers recompute before reading their amount. An invalid marker keeps focus here
		// but, unlike the rabat marker, does not set kontrola_polja.
		k_oztros1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_zavtro1.getText());

				if (ppp1 != 0) {

					if (!ctrl_oznaka(k_oztros1.getText().trim())) {
						k_oztros1.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
					} else {
						k_zavtro2.requestFocus();
					}
				} else {
					k_zavtro2.requestFocus();
				}
			}
		});

		k_zavtro2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (tvrkalk_troamb == 0)
					k_zavtro3.requestFocus();
			}
		});

		k_zavtro2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ppp1 = MyDouble.parseDouble(k_zavtro2.getText());

				if (ppp1 != 0) {
					k_oztros2.setEditable(true);
					if (k_oztros2.getText().trim().compareTo("") == 0)
						k_oztros2.setValue(new String("P"));

					k_oztros2.requestFocus();
				} else {
					k_zavtro3.requestFocus();
				}

			}
		});

		k_oztros2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_zavtro2.getText());

				if (ppp1 != 0) {

					if (!ctrl_oznaka(k_oztros2.getText().trim())) {
						k_oztros2.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
					} else {
						k_zavtro3.requestFocus();
					}
				} else {
					k_zavtro3.requestFocus();
				}
			}
		});

		k_zavtro3.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (tvrkalk_troost == 0)
					k_mpmarza.requestFocus();
			}
		});

		k_zavtro3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ppp1 = MyDouble.parseDouble(k_zavtro3.getText());

				if (ppp1 != 0) {
					k_oztros3.setEditable(true);
					if (k_oztros3.getText().trim().compareTo("") == 0)
						k_oztros3.setValue(new String("P"));

					k_oztros3.requestFocus();
				} else {
					k_mpmarza.requestFocus();
				}

			}
		});

		k_oztros3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_zavtro3.getText());

				if (ppp1 != 0) {

					if (!ctrl_oznaka(k_oztros3.getText().trim())) {
						k_oztros3.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
					} else {
						k_mpmarza.requestFocus();
					}
				} else {
					k_mpmarza.requestFocus();
				}
			}
		});

		k_mpmarza.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (tvrkalk_marza == 0)
					k_mpcije.requestFocus();
			}
		});

		// A nonzero margin opens its marker, defaulting to P. ctrl_marza_robgrup is called
		// whichever way focus goes.
		k_mpmarza.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				ppp1 = MyDouble.parseDouble(k_mpmarza.getText());

				if (ppp1 != 0) {
					k_ozmpmar.setEditable(true);

					if (k_ozmpmar.getText().trim().compareTo("") == 0)
						k_ozmpmar.setValue(new String("P"));

					k_ozmpmar.requestFocus();
				} else {
					k_mpcije.requestFocus();
				}
				ctrl_marza_robgrup();
			}
		});

		// An invalid margin marker still sends focus on to the retail price and only shows the
		// message; the refresh methods then treat the marker as a fixed amount.
		k_ozmpmar.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_mpmarza.getText());

				if (ppp1 != 0) {

					if (!ctrl_oznaka(k_ozmpmar.getText().trim())) {
						k_mpcije.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
					} else {

						k_mpcije.requestFocus();
					}
				} else {
					k_mpcije.requestFocus();
				}
				ctrl_marza_robgrup();
			}
		});

		// With the retail price disabled, the entry order wraps back to the invoice price.
		k_mpcije.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (tvrkalk_mpcije == 0)
					k_fakcije.requestFocus();
			}
		});

		// Leaving the retail price first derives the margin from it through ctrl_mpcije, then
		// recomputes forward. For every type except 2 and 9, a zero retail price is refused,
		// unless kontrola_polja shows an earlier failed check, in which case the flag is only
		// cleared.
		k_mpcije.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_mpcije();
				refresh_kalk();
				ctrl_marza_robgrup();
				if (kontrola_polja == 0 && tvrkalk_sifkalk != 2 && tvrkalk_sifkalk != 9) {
					ppp1 = MyDouble.parseDouble(k_mpcije.getText());

					if (ppp1 == 0) {
						k_mpcije.requestFocus();

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
					} else {
						k_fakcije.requestFocus();
					}
				} else {
					kontrola_polja = 0;
				}
			}
		});

		// Seeds the fields from the arguments and runs the first calculation; it relies on the
		// article and tax data read above.
		read_calc();
		MyDouble.parseDouble(k_pdv.getText().trim());

		wok = new JButton("OK");
		wcancel = new JButton(Fun.Convert("Exit"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_X);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is helpDirectory, a slash, and w_prghelp with .pdf; Fun.run
				// receives it as a one-element array, and any failure is only printed.
				String ppp[] = { helpDirectory + "/" + Di99p04_Kalk.w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Accepts exactly P, p, F or f. Callers trim first, and an empty string is rejected.
	 */
	private boolean ctrl_oznaka(String oznaka) {
		if ((oznaka.compareTo("P") == 0) || (oznaka.compareTo("p") == 0) || (oznaka.compareTo("F") == 0)
				|| (oznaka.compareTo("f") == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Loads the calculation type typed in k_vrkalk for the current company from tkalkset. Columns
	 * are read by position because the query uses select *. Column 2 must be the type code,
	 * columns 3 to 9 the flags for invoice price, rabat, transport, packaging, other costs, margin
	 * and retail price, and column 10 the decimals. With no row, the flags keep their previous
	 * values, a message is shown and false is returned.
	 */
	private boolean ctrl_tvrkalk() {
		try {
			String sql = "select * from tkalkset  where  sifkalk  = ?"
					+ "   and  poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, k_vrkalk.getText().trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tvrkalk_sifkalk = Integer.parseInt(rs.getString(2));
				tvrkalk_fakcije = Integer.parseInt(rs.getString(3));
				tvrkalk_rabat = Integer.parseInt(rs.getString(4));
				tvrkalk_tropri = Integer.parseInt(rs.getString(5));
				tvrkalk_troamb = Integer.parseInt(rs.getString(6));
				tvrkalk_troost = Integer.parseInt(rs.getString(7));
				tvrkalk_marza = Integer.parseInt(rs.getString(8));
				tvrkalk_mpcije = Integer.parseInt(rs.getString(9));
				tvrkalk_decimale = Integer.parseInt(rs.getString(10));
			} else {
				poruka.setForeground(Color.red);

				poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	/**
	 * Applies the loaded flags: a flag of exactly 1 makes its field editable, and any other value
	 * makes it read-only. The net price opens only for type 7, where it is typed instead of
	 * derived. Markers, k_vrkalk and the derived fields are set read-only, so the type field
	 * cannot be edited afterwards and markers open only through the amount handlers.
	 */
	private boolean set_fields_active() {

		if (tvrkalk_fakcije == 1)
			k_fakcije.setEditable(true);
		else
			k_fakcije.setEditable(false);

		if (tvrkalk_rabat == 1)
			k_fakrab.setEditable(true);
		else
			k_fakrab.setEditable(false);

		if (tvrkalk_sifkalk == 7)
			k_nabcije.setEditable(true);
		else
			k_nabcije.setEditable(false);

		if (tvrkalk_tropri == 1)
			k_zavtro1.setEditable(true);
		else
			k_zavtro1.setEditable(false);

		if (tvrkalk_troamb == 1)
			k_zavtro2.setEditable(true);
		else
			k_zavtro2.setEditable(false);

		if (tvrkalk_troost == 1)
			k_zavtro3.setEditable(true);
		else
			k_zavtro3.setEditable(false);

		if (tvrkalk_marza == 1)
			k_mpmarza.setEditable(true);
		else
			k_mpmarza.setEditable(false);

		if (tvrkalk_mpcije == 1)
			k_mpcije.setEditable(true);
		else
			k_mpcije.setEditable(false);

		k_ozrab.setEditable(false);
		k_oztros1.setEditable(false);
		k_oztros2.setEditable(false);
		k_oztros3.setEditable(false);
		k_ozmpmar.setEditable(false);
		k_vrkalk.setEditable(false);
		k_jfakrab.setEditable(false);
		k_jzavtro1.setEditable(false);
		k_jzavtro2.setEditable(false);
		k_jzavtro3.setEditable(false);
		k_jsumtro.setEditable(false);
		k_jmpmarza.setEditable(false);
		k_pdv.setEditable(false);
		k_jpdv.setEditable(false);

		return true;
	}

	/**
	 * Reads the article, then the margin bounds of its goods group for the current store, then the
	 * store's margin variance. It returns true only when all three steps ran. It returns false for
	 * a missing article, a database error, or a group whose mar_pro is 0; in that last case
	 * w_marza_var keeps its previous value.
	 */
	private boolean read_art_1(String sifart) {
		try {
			String sql = "select * from tartikli where         sifart    = ?" + "   and  poduzece  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tartikli_nazart1 = rs.getString("nazart").trim();
				tartikli_ambalaza = rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				try {
					// A pet value that is missing or not a number becomes 0, so the refresh
					// methods add nothing on top of the retail price.
					l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
				} catch (Exception ex) {
					l_art_pet.setValue(new Double(0.0));
				}
			} else {
				poruka.setForeground(Color.red);

				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}

			stmt_read.close();

			// The bounds are reset before the lookup so that a group without a row gets 0 to 9999
			// instead of the last article's bounds.
			w_ctrl_marza_od = 0;
			w_ctrl_marza_pr = 0;
			w_ctrl_marza_do = 9999;

			sql = "select * from trobgrup_ctrl   where   sifrogr    = ?" + "   and  poduzece   = ?"
					+ "   and  siftrg     = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifrogr);
			stmt_read.setString(2, p_poduzece);
			stmt_read.setString(3, p_trgovina);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_ctrl_marza_od = Fun.myGetDouble(rs, "mar_min");
				w_ctrl_marza_do = Fun.myGetDouble(rs, "mar_max");
				w_ctrl_marza_pr = Fun.myGetDouble(rs, "mar_pro");
				Fun.MyDebug("---kontrola robne grupe-" + tartikli_sifrogr + " - " + w_ctrl_marza_od + " - "
						+ w_ctrl_marza_do);
			}

			rs.close();
			stmt_read.close();

			if (w_ctrl_marza_pr == 0)
				return false;

			sql = "select * from ttrgovin   where         poduzece   = ?" + "   and  siftrg     = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_marza_var = Fun.myGetDouble(rs, "mar_var");
				Fun.MyDebug("---marza_var-" + w_marza_var);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Finds the tax row for the article's tax code and company that was in force on the reference
	 * date. From the row it keeps the rate, in w_tporstop_stopa1, and the four marker letters. A
	 * missing row shows the tax code in poruka and returns false.
	 */
	private boolean read_por_1() {
		try {
			// These locals hide the static fields of the same names, which this method leaves
			// untouched.
			String ddd = " ";
			String dday = " ";
			String dmonth = " ";
			String dyear = " ";
			String novi_datum = " ";

			// tax rates are taken as valid on a fixed reference date
			try {
				ddd = "01/01/2025";

				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// The dd/mm/yyyy reference is reordered to yyyy-mm-dd for the datum_vazenja
			// comparison.
			novi_datum = dyear + "-" + dmonth + "-" + dday;

			String sql = "select * from tporstop where        sifpor   = ?" + "  and  status   =  0 "
					+ "  and  poduzece =    ?";

			// Selects rows valid on or before the reference date, newest first, so the single
			// rs.next() reads the rate in force on that date.
			String sql1 = "select * from tporstop where        sifpor   = ?" + "  and  poduzece =    ?"
					+ "  and  datum_vazenja <=  ?" + " order by datum_vazenja desc";

			sql = sql1;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setString(2, p_poduzece);
			stmt_read.setString(3, novi_datum);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_tporstop_stopa1 = Fun.myGetDouble(rs, "stopa1");
				tporstop_stopa1 = 0;
				tporstop_oznaka1 = rs.getString("oznaka1").trim();

				tporstop_stopa2 = 0;
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = 0;
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = 0;
				tporstop_oznaka4 = rs.getString("oznaka4").trim();

				k_pdv.setValue(new Double(tporstop_stopa1));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Chooses the formula by calculation code. Code 1 builds on the invoice price, code 2 only
	 * splits tax out of a typed retail price, codes 3 and 7 use refresh_kalk_3, codes 4 and 5 have
	 * their own methods, and code 9 changes nothing. Any other code leaves the fields as they are.
	 */
	private boolean refresh_kalk() {
		if (tvrkalk_sifkalk == 1)
			this.refresh_kalk_1();
		if (tvrkalk_sifkalk == 2)
			this.refresh_kalk_2();
		if (tvrkalk_sifkalk == 3)
			this.refresh_kalk_3();
		if (tvrkalk_sifkalk == 3)
			this.refresh_kalk_3();
		if (tvrkalk_sifkalk == 4)
			this.refresh_kalk_4();
		if (tvrkalk_sifkalk == 5)
			this.refresh_kalk_5();
		if (tvrkalk_sifkalk == 7)
			this.refresh_kalk_3();
		if (tvrkalk_sifkalk == 9)
			this.refresh_kalk_9();
		return true;
	}

	/**
	 * Forward calculation in which costs, margin and tax all rest on the invoice price; the rabat
	 * amount and net price are shown but do not enter the retail price. With P markers, invoice
	 * 100, rabat 10, transport 5, margin 20 and tax 25 give costs of 5, a margin of (100 + 5) * 20
	 * / 100 = 21, tax of (100 + 5 + 21) * 25 / 100 = 31.5, and a retail price of 157.5.
	 */
	private boolean refresh_kalk_1() {
		citaj_isnose_1();

		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100.0;
		} else {
			w_jfakrab = w_fakrab;
		}
		w_nabcije = w_fakcije - w_jfakrab;

		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = w_fakcije * w_zavtro1 / 100.0;
		} else {
			w_jzavtro1 = w_zavtro1;
		}

		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = w_fakcije * w_zavtro2 / 100.0;
		} else {
			w_jzavtro2 = w_zavtro2;
		}

		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = w_fakcije * w_zavtro3 / 100.0;
		} else {
			w_jzavtro3 = w_zavtro3;
		}

		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = (w_fakcije + w_jsumtro) * w_mpmarza / 100.0;
		} else {
			w_jmpmarza = w_mpmarza;
		}

		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv / 100.0;
		} else {
			w_jpdv = w_pdv;
		}

		w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;

		double pom = 0;
		BigDecimal rounded = new BigDecimal(0);
		BigDecimal exact = new BigDecimal(0);

		pom = w_mpcije;
		exact = new BigDecimal(pom);
		// new BigDecimal(double) keeps the exact binary value, and rounding mode 4 is
		// ROUND_HALF_UP, so 157.5 at 0 decimals becomes 158. A value such as 2.675 is stored
		// slightly low and rounds to 2.67 at 2 decimals.
		rounded = exact.setScale(tvrkalk_decimale, 4);
		w_mpcije = rounded.doubleValue();

		// The pet amount is added after rounding, so k_mpcijepet is not itself rounded to
		// tvrkalk_decimale.
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

		vrati_iznose_1();
		return true;
	}

	/**
	 * Takes the retail price as typed and only derives the tax inside it. With rate 25, a price of
	 * 125 holds 125 * 20 / 100 = 25 of tax, so vrati_iznose_1 shows a wholesale price of 100. The
	 * other amounts are written back as they were read, so they stay unchanged.
	 */
	private boolean refresh_kalk_2() {
		citaj_isnose_1();

		w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

		double w_pstp = 100 * w_pdv / (100 + w_pdv);
		double c_pom = w_mpcije * w_pstp / 100;
		w_jpdv = c_pom;

		Fun.MyDebug("porez=" + w_jpdv + "-" + w_pdv);

		vrati_iznose_1();
		return true;
	}

	/**
	 * Forward calculation on the net price: the rabat comes off the invoice price, percentage
	 * costs and margin are taken on the net price, and tax is taken on net plus costs plus margin.
	 * With P markers, invoice 100, rabat 10, transport 5, margin 20 and tax 25 give a net of 90,
	 * costs of 4.5, a margin of 94.5 * 20 / 100 = 18.9, tax of 113.4 * 25 / 100 = 28.35, and a
	 * retail price of 141.75 before rounding.
	 */
	private boolean refresh_kalk_3() {
		citaj_isnose_1();

		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100.0;
		} else {
			w_jfakrab = w_fakrab;
		}

		w_nabcije = w_fakcije - w_jfakrab;

		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = w_nabcije * w_zavtro1 / 100.0;
		} else {
			w_jzavtro1 = w_zavtro1;
		}

		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = w_nabcije * w_zavtro2 / 100.0;
		} else {
			w_jzavtro2 = w_zavtro2;
		}

		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = w_nabcije * w_zavtro3 / 100.0;
		} else {
			w_jzavtro3 = w_zavtro3;
		}

		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100.0;
		} else {
			w_jmpmarza = w_mpmarza;
		}
		if (Integer.parseInt(p_sifart.trim()) == 3590007) Fun.MyDebug("aaaaaa 3590007");
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100.0;
		} else {
			w_jpdv = w_pdv;

		}

		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

		double pom = 0;
		BigDecimal rounded = new BigDecimal(0);
		BigDecimal exact = new BigDecimal(0);

		pom = w_mpcije;
		exact = new BigDecimal(pom);
		rounded = exact.setScale(tvrkalk_decimale, 4);
		w_mpcije = rounded.doubleValue();

		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

		vrati_iznose_1();
		return true;
	}

	/**
	 * Same formula as refresh_kalk_3. For type 4, the rabat marker handler has already set the
	 * margin so that it cancels the rabat.
	 */
	private boolean refresh_kalk_4() {
		citaj_isnose_1();

		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100.0;
		} else {
			w_jfakrab = w_fakrab;
		}
		w_nabcije = w_fakcije - w_jfakrab;

		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = w_nabcije * w_zavtro1 / 100.0;
		} else {
			w_jzavtro1 = w_zavtro1;
		}

		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = w_nabcije * w_zavtro2 / 100.0;
		} else {
			w_jzavtro2 = w_zavtro2;
		}

		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = w_nabcije * w_zavtro3 / 100.0;
		} else {
			w_jzavtro3 = w_zavtro3;
		}

		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100.0;
		} else {
			w_jmpmarza = w_mpmarza;
		}

		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100.0;
		} else {
			w_jpdv = w_pdv;
		}

		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

		double pom = 0;
		BigDecimal rounded = new BigDecimal(0);
		BigDecimal exact = new BigDecimal(0);

		pom = w_mpcije;
		exact = new BigDecimal(pom);
		rounded = exact.setScale(tvrkalk_decimale, 4);
		w_mpcije = rounded.doubleValue();

		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

		vrati_iznose_1();
		return true;
	}

	/**
	 * Works in two passes, keyed on the shown rabat amount. While k_jfakrab reads 0, it only
	 * computes the rabat amount and net price and writes those two fields. Once the amount is
	 * nonzero, it runs the full net-price chain, taking the rabat and net price as read from the
	 * fields instead of recomputing them. With a zero rabat the amount stays 0, so each call
	 * repeats the first pass and the retail price is not recomputed.
	 */
	private boolean refresh_kalk_5() {
		citaj_isnose_1();

		double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());

		if (pom_jfakrab == 0) {
			if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
				w_jfakrab = w_fakcije * w_fakrab / 100.0;
			} else {
				w_jfakrab = w_fakrab;
			}
			k_jfakrab.setValue(new Double(w_jfakrab));

			w_nabcije = w_fakcije - w_jfakrab;
			k_nabcije.setValue(new Double(w_nabcije));
		} else {
			if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
				w_jzavtro1 = w_nabcije * w_zavtro1 / 100.0;
			} else {
				w_jzavtro1 = w_zavtro1;
			}

			if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
				w_jzavtro2 = w_nabcije * w_zavtro2 / 100.0;
			} else {
				w_jzavtro2 = w_zavtro2;
			}

			if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
				w_jzavtro3 = w_nabcije * w_zavtro3 / 100.0;
			} else {
				w_jzavtro3 = w_zavtro3;
			}

			w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

			if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
				w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100.0;
			} else {
				w_jmpmarza = w_mpmarza;
			}

			if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
				w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100.0;
			} else {
				w_jpdv = w_pdv;
			}

			w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

			double pom = 0;
			BigDecimal rounded = new BigDecimal(0);
			BigDecimal exact = new BigDecimal(0);

			pom = w_mpcije;
			exact = new BigDecimal(pom);
			rounded = exact.setScale(tvrkalk_decimale, 4);
			w_mpcije = rounded.doubleValue();

			w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

			vrati_iznose_1();
		}

		return true;
	}

	private boolean refresh_kalk_9() {

		return true;
	}

	/**
	 * Rereads every input and derived field into its w_ double. Each parse is guarded on its own,
	 * so a field that throws keeps its previous w_ value while the remaining fields are still
	 * read.
	 */
	private boolean citaj_isnose_1() {
		try {
			w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_pdv = MyDouble.parseDouble(k_pdv.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		try {
			w_jpdv = MyDouble.parseDouble(k_jpdv.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		return true;
	}

	/**
	 * Writes the derived amounts back into their fields; the rates, markers, invoice price and
	 * margin rate are left alone. The wholesale price is shown as retail price minus tax amount,
	 * for example 141.75 - 28.35 = 113.4. A failure prints one message, and fields set before it
	 * keep their new values.
	 */
	private boolean vrati_iznose_1() {
		try {
			k_jfakrab.setValue(new Double(w_jfakrab));
			k_nabcije.setValue(new Double(w_nabcije));
			k_mpcije.setValue(new Double(w_mpcije));
			k_jzavtro1.setValue(new Double(w_jzavtro1));
			k_jzavtro2.setValue(new Double(w_jzavtro2));
			k_jzavtro3.setValue(new Double(w_jzavtro3));
			k_jsumtro.setValue(new Double(w_jsumtro));
			k_jmpmarza.setValue(new Double(w_jmpmarza));
			k_jpdv.setValue(new Double(w_jpdv));
			k_mpcijepet.setValue(new Double(w_mpcijepet));
			k_vpcije.setValue(new Double(w_mpcije - w_jpdv));
		} catch (Exception ex) {
			System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
		}

		return true;
	}

	/**
	 * Copies the field texts into the static slots of Di99p04_1 that the constructor zeroed. Slots
	 * 0 to 15 mirror the money and rate fields, with slot 8 holding the retail price including pet
	 * instead of k_mpcije; slots 16 to 20 hold the markers, 21 the calculation code and 22 the pet
	 * amount. A parse failure stops the copy, so earlier slots hold new values and later ones keep
	 * their zeros.
	 */
	private boolean vrati_kalkulaciju() {

		try {
			Di99p04_1.s_kalkulacija_0 = new Double(MyDouble.parseDouble(k_fakcije.getText()));
			Di99p04_1.s_kalkulacija_1 = new Double(MyDouble.parseDouble(k_fakrab.getText()));
			Di99p04_1.s_kalkulacija_2 = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
			Di99p04_1.s_kalkulacija_3 = new Double(MyDouble.parseDouble(k_nabcije.getText()));
			Di99p04_1.s_kalkulacija_4 = new Double(MyDouble.parseDouble(k_zavtro1.getText()));
			Di99p04_1.s_kalkulacija_5 = new Double(MyDouble.parseDouble(k_zavtro2.getText()));
			Di99p04_1.s_kalkulacija_6 = new Double(MyDouble.parseDouble(k_zavtro3.getText()));
			Di99p04_1.s_kalkulacija_7 = new Double(MyDouble.parseDouble(k_mpmarza.getText()));
			Di99p04_1.s_kalkulacija_8 = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
			Di99p04_1.s_kalkulacija_9 = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
			Di99p04_1.s_kalkulacija_10 = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
			Di99p04_1.s_kalkulacija_11 = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
			Di99p04_1.s_kalkulacija_12 = new Double(MyDouble.parseDouble(k_jsumtro.getText()));
			Di99p04_1.s_kalkulacija_13 = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
			Di99p04_1.s_kalkulacija_14 = new Double(MyDouble.parseDouble(k_pdv.getText()));
			Di99p04_1.s_kalkulacija_15 = new Double(MyDouble.parseDouble(k_jpdv.getText()));
			Di99p04_1.s_kalkulacija_16 = new String(k_ozrab.getText());
			Di99p04_1.s_kalkulacija_17 = new String(k_oztros1.getText());
			Di99p04_1.s_kalkulacija_18 = new String(k_oztros2.getText());
			Di99p04_1.s_kalkulacija_19 = new String(k_oztros3.getText());
			Di99p04_1.s_kalkulacija_20 = new String(k_ozmpmar.getText());
			Di99p04_1.s_kalkulacija_21 = tvrkalk_sifkalk;
			Di99p04_1.s_kalkulacija_22 = new Double(MyDouble.parseDouble(l_art_pet.getText()));
			Di99p04_1.s_kalkulacija_23 = new Double(0);
			Di99p04_1.s_jfakvrije = new Double(MyDouble.parseDouble(k_fakcije.getText()));
			Di99p04_1.s_jnabvrije = new Double(MyDouble.parseDouble(k_nabcije.getText()));
			Di99p04_1.s_jrabat = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
			Di99p04_1.s_jtros1 = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
			Di99p04_1.s_jtros2 = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
			Di99p04_1.s_jtros3 = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
			Di99p04_1.s_jmpmarza = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
			Di99p04_1.s_stopapor = new Double(MyDouble.parseDouble(k_pdv.getText()));
			Di99p04_1.s_jmpvrije = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
			Di99p04_1.tartikli_sifpor = tartikli_sifpor;

		} catch (Exception ex) {
			System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");
		}

		return true;
	}

	/**
	 * Back-calculates the margin from a typed retail price; types 2, 5 and 9 return at once. The
	 * tax share of a gross price is 100 * rate / (100 + rate), so with rate 25 a retail price of
	 * 125 holds 25 of tax and 100 net. On a cost base of 80 the margin amount is 20. It is stored
	 * as the fixed amount 20 with marker F when the margin marker is neither P nor empty, and
	 * otherwise as 20 / 80 * 100 = 25 percent with marker P.
	 */
	private boolean ctrl_mpcije() {
		if (tvrkalk_sifkalk == 9)
			return true;

		if (tvrkalk_sifkalk == 2)
			return true;

		if (tvrkalk_sifkalk == 5)
			return true;

		w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
		w_pdv = MyDouble.parseDouble(k_pdv.getText());
		w_nabcije = MyDouble.parseDouble(k_nabcije.getText());

		double w_pstp = 100 * w_pdv / (100 + w_pdv);
		double c_pom = w_mpcije * w_pstp / 100;
		double c_pom1 = w_mpcije - c_pom;

		// w_fakcije and the cost amounts are not reread here. They hold whatever the last
		// citaj_isnose_1 or refresh pass left, unlike the three fields parsed just above.
		double c_pom2 = w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		if (tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 7 || tvrkalk_sifkalk == 4)
			c_pom2 = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		double c_pom3 = c_pom1 - c_pom2;
		double c_pom4 = 0.0;

		// An empty marker counts as percent here, whereas the refresh methods treat an empty
		// margin marker as a fixed amount.
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") != 0
				&& k_ozmpmar.getText().trim().toUpperCase().compareTo("") != 0) {
			w_mpmarza = c_pom3;
			k_ozmpmar.setValue(new String("F"));
		} else {
			c_pom4 = c_pom3 / c_pom2 * 100.0;
			w_mpmarza = c_pom4;
			k_ozmpmar.setValue(new String("P"));
		}

		k_mpmarza.setValue(new Double(w_mpmarza));
		refresh_kalk();
		return true;
	}

	/**
	 * Seeds the calculation from the arguments and runs it once. It loads tkalkset code 3, puts
	 * the invoice price argument into both the invoice and net price, and clears costs and margin.
	 * It then puts the retail price argument, less the tax computed with Fun.Preracunata_stopa
	 * from the tax rate, into k_mpcije. ctrl_mpcije derives the margin from that price, and
	 * refresh_kalk recomputes forward from it.
	 */
	private boolean read_calc() {
		try {
			prvi_ulaz = 1;
			if (Integer.parseInt(p_sifart) == 3590007) Fun.MyDebug("evo art");


			// The type field is set to 3 only for the ctrl_tvrkalk lookup and cleared back to 0
			// below; the loaded flags and tvrkalk_sifkalk stay in effect.
			k_vrkalk.setValue(new Integer(3));
			ctrl_tvrkalk();

			// Double.parseDouble throws on a non-numeric price argument; the catch below then
			// returns false with the fields only partly seeded.
			k_fakcije.setValue(Double.parseDouble(p_fakcije.trim()));
			k_nabcije.setValue(Double.parseDouble(p_fakcije.trim()));
			k_zavtro1.setValue(new Double(0.0));
			k_zavtro2.setValue(new Double(0.0));
			k_zavtro3.setValue(new Double(0.0));
			k_mpmarza.setValue(new Double(0.0));

			double porez_pr = Fun.Preracunata_stopa(w_tporstop_stopa1);
			double porez_iz = porez_pr * Double.parseDouble(p_mpcije.trim()) / 100.0;
			double vp_cije = Double.parseDouble(p_mpcije.trim()) - porez_iz;
			k_mpcije.setValue(new Double(vp_cije));
			k_jpdv.setValue(new Double(tporstop_stopa1));

			// The rabat and margin markers are set to P before ctrl_mpcije runs, so the derived
			// margin comes out as a percentage.
			k_ozrab.setValue(new String("P"));
			k_oztros1.setValue(new String(""));
			k_oztros2.setValue(new String(""));
			k_oztros3.setValue(new String(""));
			k_ozmpmar.setValue(new String("P"));
			k_vrkalk.setValue(new Integer(0));

			Di99p04_1.s_kolicina = 0.0;
			ctrl_mpcije();
			refresh_kalk();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.MyDebug("------>" + l_art_sifra1.getText().trim());
			return false;
		}
		return true;
	}

	
	private boolean ctrl_marza_robgrup() {


		return true;
	}
	
	

}
