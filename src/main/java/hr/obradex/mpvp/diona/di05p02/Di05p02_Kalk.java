/*
 * Computes a per-unit retail price calculation for one article: from invoice price, discount,
 * three cost items, retail margin and VAT it derives net price, cost, margin and VAT amounts,
 * retail price and retail price plus the PET fee, or works back from a given retail price to the
 * margin. main and the constructor take company, store, article, date and prices from the argument
 * array, open a JDBC connection from IniXml settings, and read the calculation-type configuration,
 * article, margin limits and VAT rate. Values move from formatted fields into w_ working doubles
 * (citaj_isnose_1), through the refresh_kalk_N formula chosen by tvrkalk_sifkalk, and back into
 * the fields (vrati_iznose_1). vrati_kalkulaciju then copies field values into static slots of
 * Di05p02_1, and focus listeners chain the fields in entry order, recomputing as markers change.
 */
package hr.obradex.mpvp.diona.di05p02;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.MaskFormatter;

/**
 * Holds its state in public fields, many of them static, so one instance per run is assumed; a
 * second instance overwrites the static parameters, connection and calculation type of the first.
 */
public class Di05p02_Kalk implements ActionListener {

	private NumberFormat cijeli_brojevi;

	public void actionPerformed(ActionEvent e) {
	};

	// FUNKCIJA KONTROLE OZNAKE RABATA
	private boolean ctrl_oznaka(String oznaka) {

		if (oznaka.compareTo("P") == 0 || oznaka.compareTo("p") == 0
				|| oznaka.compareTo("F") == 0 || oznaka.compareTo("f") == 0) {
			return true;
		} else {
			return false;
		}
	}

	// GLOBALNE VARIJABLE
	public static String w_prghelp = "Di05p01_Kalk";
	/**
	 * Directory of the help PDFs; the help button joins it with w_prghelp and ".pdf" to build the
	 * path it passes to Fun.run.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public String werrmsg = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * Driver class, URL, user and password are read from IniXml options with "N/A" as default, in
	 * both main and the constructor, before con is opened.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Single static connection used by every query in the class; if opening it fails the error is
	 * only printed, and each reader then fails inside its own catch.
	 */
	public static Connection con;

	/**
	 * Run parameters copied from the argument array; they are bound as strings into the WHERE
	 * clauses of the configuration, article, margin-control and tax queries.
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
	/**
	 * Receipt date text; read_por_1 expects two-digit day and month at positions 0-1 and 3-4 and
	 * the year from position 6 on.
	 */
	public static String p_datpri = "";
	/**
	 * Invoice price text from args[12]; read_calc parses it with Double.parseDouble, so it must
	 * use a dot separator or read_calc stops at its catch.
	 */
	public static String p_fakcije = "0";
	public static String p_rabat = "0";
	public static int p_vrkalk = 0;
	/**
	 * Retail price text from args[15], trimmed; read_calc puts it into k_mpcije so ctrl_mpcije can
	 * derive the margin from it.
	 */
	public static String p_mpcije = "0";

	/**
	 * Status line for validation messages; handlers set it red with a message or blank it once
	 * input is accepted.
	 */
	protected JLabel poruka;

	/**
	 * Editable and computed amount fields: amounts use the four-decimal format, the oz fields hold
	 * a one-character P/F marker, and the j fields hold computed amounts per unit.
	 */
	public JFormattedTextField k_vrkalk;
	public JFormattedTextField k_fakcije;
	public JFormattedTextField k_fakrab;
	public JFormattedTextField k_ozrab;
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
	 * Read-only article information; l_art_pet holds the PET fee that is added to the rounded
	 * retail price to give k_mpcijepet.
	 */
	public JFormattedTextField l_art_sifra1;
	public JFormattedTextField l_art_naziv1;
	public JFormattedTextField l_art_porez1;
	public JFormattedTextField l_art_zcije1;
	public JFormattedTextField l_art_pet;

	/**
	 * Set to 1 when a handler sends focus back because of a missing or invalid value; the k_mpcije
	 * focus-lost handler then skips its own mandatory check once and resets it to 0.
	 */
	public int kontrola_polja = 0;
	/**
	 * Calculation type read from column 2 of tkalkset; refresh_kalk, ctrl_mpcije and several
	 * handlers branch on it (1, 2, 3, 4, 5, 7 and 9 are handled).
	 */
	public static int tvrkalk_sifkalk;
	/**
	 * Configuration flags from tkalkset columns 3 to 9: a value of 1 makes the matching field
	 * editable in set_fields_active, and 0 makes its focus-gained handler skip ahead.
	 */
	public int tvrkalk_fakcije;
	public int tvrkalk_rabat;
	public int tvrkalk_tropri;
	public int tvrkalk_troamb;
	public int tvrkalk_troost;
	public int tvrkalk_marza;
	public int tvrkalk_mpcije;
	/**
	 * Number of decimals the computed retail price is rounded to (half up) in the refresh
	 * formulas.
	 */
	public int tvrkalk_decimale;

	/**
	 * Working values: citaj_isnose_1 fills them from the fields, the refresh formulas overwrite
	 * the derived ones, and vrati_iznose_1 writes them back.
	 */
	public double w_fakcije;
	public double w_fakrab;
	public double w_jfakrab;
	public double w_nabcije;
	public double w_zavtro1;
	public double w_zavtro2;
	public double w_zavtro3;
	public double w_mpmarza;
	public double w_mpcije;
	public double w_vpcije;
	public double w_mpcijepet;
	public double w_jzavtro1;
	public double w_jzavtro2;
	public double w_jzavtro3;
	public double w_jsumtro;
	public double w_jmpmarza;
	public double w_pdv;
	public double w_jpdv;
	public double d_fakcije;
	public double d_fakrab;
	public double d_jfakrab;
	public double d_nabcije;
	public double d_zavtro1;
	public double d_zavtro2;
	public double d_zavtro3;
	public double d_mpmarza;
	public double d_mpcije;
	public double d_vpcije;
	public double d_mpcijepet;
	public double d_jzavtro1;
	public double d_jzavtro2;
	public double d_jzavtro3;
	public double d_jsumtro;
	public double d_jmpmarza;
	public double d_pdv;
	public double d_jpdv;

	/**
	 * Tax rates and their P/F marks from the tporstop row valid on the receipt date; the
	 * calculations use stopa1 and oznaka1.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	/**
	 * Article data from tartikli; sifrogr selects the margin-control row and sifpor selects the
	 * tax row, so read_art_1 must run before read_por_1.
	 */
	public String tartikli_nazart1;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	/**
	 * ppp1 is scratch space for the amount a focus handler has just parsed, deciding whether the
	 * matching P/F marker must be entered.
	 */
	public double old_kalk_pdv = 0;
	public double ppp1 = 0;
	/**
	 * Copy of p_godina set in the constructor.
	 */
	public static String tcijene_godina = "0";

	public int dali_zuta = 0;
	public int prvi_ulaz = 0;

	/**
	 * Margin limits per article group and store: minimum, average and maximum, reset to 0, 0 and
	 * 9999 before each article so a missing control row leaves wide-open limits.
	 */
	public double w_ctrl_marza_od = 0;
	public double w_ctrl_marza_pr = 0;
	public double w_ctrl_marza_do = 9999;
	public double w_marza_var = 0;

	public double stara_mpmarza = 0;
	public double stara_mpmarza_izn = 0;

	public int dali_zelena = 0;


	/**
	 * Gate for ctrl_voće; the constructor sets it to 0, which makes ctrl_voće return false at
	 * once.
	 */
	public int w_dali_cijene_dob = 1;
	public int w_dali_kontrola_plava = 0;
	/**
	 * List of article-group codes, each followed by ";", searched by ctrl_voće; the constructor
	 * sets it to "0".
	 */
	public String w_robgrup_voce = "";
	public boolean w_dali_je_voce = false;


	/**
	 * Reads the tkalkset row whose code equals the text of k_vrkalk for the current company and
	 * stores its columns in the tvrkalk fields; on a miss it shows a message and returns false,
	 * leaving the previous tvrkalk values in place.
	 */
	private boolean ctrl_tvrkalk() {
		try {
			String sql = "select * from tkalkset "
					+ " where  sifkalk  = ?"
					+ "   and  "
					+ "poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, k_vrkalk.getText().trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Columns are taken by position (2 to 10) and parsed as integers, so the table's
				// column order must match these assignments.
				tvrkalk_sifkalk = Integer.parseInt(rs.getString(2));
				tvrkalk_fakcije = Integer.parseInt(rs.getString(3));
				tvrkalk_rabat = Integer.parseInt(rs.getString(4));
				tvrkalk_tropri = Integer.parseInt(rs.getString(5));
				tvrkalk_troamb = Integer.parseInt(rs.getString(6));
				tvrkalk_troost = Integer.parseInt(rs.getString(7));
				tvrkalk_marza = Integer.parseInt(rs.getString(8));
				tvrkalk_mpcije = Integer.parseInt(rs.getString(9));
				tvrkalk_decimale = Integer.parseInt(rs.getString(10));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch ( // Catch il eprobleme
		Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any exception is printed and true is returned, so callers continue with whatever
			// tvrkalk values were set before the failure.
			return true;
		}

	}

	/**
	 * Applies the configuration flags to the input fields; markers and computed amounts are left
	 * read-only here, and the marker fields are opened later by the amount fields' focus-lost
	 * handlers.
	 */
	private boolean set_fields_active() {

		if (tvrkalk_fakcije == 1) {
			k_fakcije.setEditable(true);
		} else {
			k_fakcije.setEditable(false);
		}

		if (tvrkalk_rabat == 1) {
			k_fakrab.setEditable(true);
		} else {
			k_fakrab.setEditable(false);
		}

		// The net price is editable only for type 7; typing it there lets the k_nabcije focus-lost
		// handler derive the discount percentage.
		if (tvrkalk_sifkalk == 7) {
			k_nabcije.setEditable(true);
		} else {
			k_nabcije.setEditable(false);
		}

		if (tvrkalk_tropri == 1) {
			k_zavtro1.setEditable(true);
		} else {
			k_zavtro1.setEditable(false);
		}

		if (tvrkalk_troamb == 1) {
			k_zavtro2.setEditable(true);
		} else {
			k_zavtro2.setEditable(false);
		}

		if (tvrkalk_troost == 1) {
			k_zavtro3.setEditable(true);
		} else {
			k_zavtro3.setEditable(false);
		}

		if (tvrkalk_marza == 1) {
			k_mpmarza.setEditable(true);
		} else {
			k_mpmarza.setEditable(false);
		}

		if (tvrkalk_mpcije == 1) {
			k_mpcije.setEditable(true);
		} else {
			k_mpcije.setEditable(false);
		}

		// Markers stay read-only until a nonzero amount is entered in the matching amount field.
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
	 * Loads the article, then its group's margin limits for the store, then the store's margin
	 * variance. It returns true only when all of that succeeds with a nonzero average margin;
	 * article fields stay filled even when it returns false.
	 */
	private boolean read_art_1(String sifart) {

		try {
			String sql = "select * from tartikli where "
					+ "         sifart    = ?"
					+ "   and  poduzece  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				tartikli_nazart1 = rs.getString("nazart").trim();
				tartikli_ambalaza = rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));

				// A missing or non-numeric PET value becomes 0 rather than failing the article
				// read.
				try {
					l_art_pet
							.setValue(new Double(Double.parseDouble(rs
									.getString("pet"))));
				} catch (Exception ef) {
					l_art_pet.setValue(new Double(0));

				}
				stmt_read.close();
				// Limits are reset before the lookup so a group without a control row does not
				// inherit the previous article's limits.
				w_ctrl_marza_od = 0;
				w_ctrl_marza_pr = 0;
				w_ctrl_marza_do = 9999;
				// citaj kontrolu marze za ovu grupu
				sql = "select * from trobgrup_ctrl "
						+ "  where   sifrogr    = ?"
						+ "   and  poduzece   = ?"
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
					Fun.MyDebug("---kontrola robne grupe-" + tartikli_sifrogr
							+ " - " + w_ctrl_marza_od + " - " + w_ctrl_marza_do);
				}
				rs.close();
				stmt_read.close();

				// With no control row, or an average margin of 0, the method returns before the
				// store query, leaving w_marza_var as it was.
				if (w_ctrl_marza_pr == 0) {
					return false;
				}

				sql = "select * from ttrgovin "
						+ "   where         poduzece   = ?"
						+ "   and  siftrg     = ?";
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, p_trgovina);
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_marza_var = Fun.myGetDouble(rs, "mar_var");
					Fun.MyDebug("---marza_var-" + w_marza_var);
				}

				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}

		} catch ( // Catch il eprobleme
		Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Finds the tax rates for the article's tax code that were valid on the receipt date, puts
	 * stopa1 into k_pdv, and returns false with a message when no row applies.
	 */
	private boolean read_por_1() {

		try {

			String ddd = " ";
			String dday = " ";
			String dmonth = " ";
			String dyear = " ";

			String novi_datum = " ";
			// Splits the date into day, month and year by fixed positions; if the text is too
			// short the parts keep their single-space defaults and the query gets a date it cannot
			// match.
			try {
				ddd = p_datpri.trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// Reorders to year-month-day so the string comparison with datum_vazenja in the query
			// works on the date order.
			novi_datum = dyear + "-" + dmonth + "-" + dday;

			String sql = "select * from tporstop " + "where        sifpor   = ?"
					+ "  and  status   =  0 "
					+ "  and  poduzece =    ?";

			String sql1 = "select * from tporstop "
					+ "where        sifpor   = ?"
					+ "  and  poduzece =    ?"
					+ "  and  datum_vazenja <=  ?"
					+ " order by datum_vazenja desc";
			// The date-based query replaces the status-based one: rows valid on or before the
			// receipt date, newest first, so the first row is the rate in force on that date.
			sql = sql1;

			Fun.MyDebug("-----" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setString(2, p_poduzece);
			stmt_read.setString(3, novi_datum);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first (newest) row is used.
			if (rs.next()) {

				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1")
						.trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2")
						.trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3")
						.trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1")
						.trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();

				k_pdv.setValue(new Double(tporstop_stopa1));
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza "
						+ tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}

		} catch ( // Catch il eprobleme
		Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Picks the formula by calculation type: 1 uses refresh_kalk_1, 2 uses refresh_kalk_2, 3 and 7
	 * use refresh_kalk_3, 4 and 5 their own methods, 9 changes nothing; any other type leaves the
	 * fields untouched.
	 */
	private boolean refresh_kalk() {

		if (tvrkalk_sifkalk == 1) {
			refresh_kalk_1();
		}
		if (tvrkalk_sifkalk == 2) {
			refresh_kalk_2();
		}
		if (tvrkalk_sifkalk == 3) {
			refresh_kalk_3();
		}
		if (tvrkalk_sifkalk == 3) {
			refresh_kalk_3();
		}
		if (tvrkalk_sifkalk == 4) {
			refresh_kalk_4();
		}
		if (tvrkalk_sifkalk == 5) {
			refresh_kalk_5();
		}
		if (tvrkalk_sifkalk == 7) {
			refresh_kalk_3();
		}
		if (tvrkalk_sifkalk == 9) {
			refresh_kalk_9();
		}

		return true;
	}

	/**
	 * Type 1: discount gives the net price, but costs, margin and VAT are built on the invoice
	 * price. Example: invoice 100, discount 10 P gives 10 and net 90; transport 5 P gives 5;
	 * margin 20 P on 105 gives 21; VAT 25 P on 126 gives 31.5; retail price 157.5.
	 */
	private boolean refresh_kalk_1() {

		citaj_isnose_1();

		// ovisno o oznaci rabata izracunaj sta je i...
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			// With marker P the discount is a percentage of the invoice price; any other marker
			// treats it as a fixed amount per unit.
			w_jfakrab = (w_fakcije * w_fakrab) / 100;
		} else {
			w_jfakrab = w_fakrab;
		}
		w_nabcije = w_fakcije - w_jfakrab;

		// fiksni ili postotni troskovi odnos se na fakturnu cijenu
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = (w_fakcije * w_zavtro1) / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = (w_fakcije * w_zavtro2) / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = (w_fakcije * w_zavtro3) / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		// fiksna ili postotna mp marza - odnosi se na fakturnu cijenu uvecanu za troskove
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = ((w_fakcije + w_jsumtro) * w_mpmarza) / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}

		// pdv
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = ((w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
		} else {
			w_jpdv = w_pdv;
		}

		// maloprodajna cijena je
		w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;

		// napravi zaokruzenje
		double pom = 0;
		BigDecimal b = new BigDecimal(0);
		BigDecimal a = new BigDecimal(0);
		pom = w_mpcije;
		a = new BigDecimal(pom);
		b = a.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
		w_mpcije = b.doubleValue();

		// The PET fee is added after rounding, so the fee itself is not rounded.
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

		vrati_iznose_1();
		return true;
	}

	/**
	 * Type 2 keeps the entered retail price and only extracts the VAT it contains. Example: rate
	 * 25 gives a share of 2500/125 = 20%, so a retail price of 125 holds 25 VAT.
	 */
	private boolean refresh_kalk_2() {

		citaj_isnose_1();

		w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

		double w_pstp = ((100 * w_pdv) / (100 + w_pdv));

		double c_pom = (w_mpcije * w_pstp) / 100;
		w_jpdv = c_pom;
		Fun.MyDebug("porez=" + w_jpdv + "-" + w_pdv);

		vrati_iznose_1();
		return true;
	}

	/**
	 * Types 3 and 7: the same chain as type 1 but every base is the net price. Example: invoice
	 * 100, discount 10 P gives net 90; transport 5 P gives 4.5; margin 20 P on 94.5 gives 18.9;
	 * VAT 25 P on 113.4 gives 28.35; retail price 141.75.
	 */
	private boolean refresh_kalk_3() {

		citaj_isnose_1();

		// ovisno o oznaci rabata izracunaj sta je i...
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = (w_fakcije * w_fakrab) / 100;
		} else {
			w_jfakrab = w_fakrab;
		}
		w_nabcije = w_fakcije - w_jfakrab;

		// fiksni ili postotni troskovi odnos se na nabavnu cijenu
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = (w_nabcije * w_zavtro1) / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = (w_nabcije * w_zavtro2) / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = (w_nabcije * w_zavtro3) / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		// fiksna ili postotna mp marza - odnosu se na nabavnu cijenu
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza) / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}

		// pdv
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
		} else {
			w_jpdv = w_pdv;
		}

		// maloprodajna cijena je
		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

		// napravi zaokruzenje
		double pom = 0;
		BigDecimal b = new BigDecimal(0);
		BigDecimal a = new BigDecimal(0);
		pom = w_mpcije;
		a = new BigDecimal(pom);
		b = a.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
		w_mpcije = b.doubleValue();

		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

		vrati_iznose_1();
		return true;
	}

	/**
	 * Type 4 uses the type 3 formulas; its margin is normally preset by the k_ozrab focus-lost
	 * handler as the discount expressed as a percentage of the net price.
	 */
	private boolean refresh_kalk_4() {

		citaj_isnose_1();

		// ovisno o oznaci rabata izracunaj sta je i...
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = (w_fakcije * w_fakrab) / 100;
		} else {
			w_jfakrab = w_fakrab;
		}
		w_nabcije = w_fakcije - w_jfakrab;

		// fiksni ili postotni troskovi odnos se na nabavnu cijenu
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = (w_nabcije * w_zavtro1) / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = (w_nabcije * w_zavtro2) / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = (w_nabcije * w_zavtro3) / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		// fiksna ili postotna mp marza - odnosu se na nabavnu cijenu
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza) / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}

		// pdv
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
		} else {
			w_jpdv = w_pdv;
		}

		// maloprodajna cijena je
		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

		// napravi zaokruzenje
		double pom = 0;
		BigDecimal b = new BigDecimal(0);
		BigDecimal a = new BigDecimal(0);
		pom = w_mpcije;
		a = new BigDecimal(pom);
		b = a.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
		w_mpcije = b.doubleValue();

		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

		vrati_iznose_1();
		return true;
	}

	/**
	 * Type 5 works in two passes depending on whether a discount amount is already shown in
	 * k_jfakrab.
	 */
	private boolean refresh_kalk_5() {

		citaj_isnose_1();

		double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());

		// ako je pom_jfakrab stvarno uneseno onda izmjeni cijenu
		// ako je pom_jfakrab ==0 onda javi novu nabavnu cijenu
		if (pom_jfakrab == 0) {
			if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
				w_jfakrab = (w_fakcije * w_fakrab) / 100;
			} else {
				w_jfakrab = w_fakrab;
			}
			k_jfakrab.setValue(new Double(w_jfakrab));
			w_nabcije = w_fakcije - w_jfakrab;
			k_nabcije.setValue(new Double(w_nabcije));

			return true;
		}

		// fiksni ili postotni troskovi odnos se na nabavnu cijenu
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = (w_nabcije * w_zavtro1) / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = (w_nabcije * w_zavtro2) / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = (w_nabcije * w_zavtro3) / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		// fiksna ili postotna mp marza - odnosu se na nabavnu cijenu
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza) / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}

		// pdv
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
		} else {
			w_jpdv = w_pdv;
		}

		// maloprodajna cijena je
		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

		// napravi zaokruzenje
		double pom = 0;
		BigDecimal b = new BigDecimal(0);
		BigDecimal a = new BigDecimal(0);
		pom = w_mpcije;
		a = new BigDecimal(pom);
		b = a.setScale(tvrkalk_decimale, BigDecimal.ROUND_HALF_UP);
		w_mpcije = b.doubleValue();

		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

		vrati_iznose_1();
		return true;
	}

	/**
	 * Type 9 recomputes nothing, so the fields keep whatever the user typed.
	 */
	private boolean refresh_kalk_9() {

		return true;
	}

	/**
	 * Reads every amount field into its working value; each parse has its own try, so one
	 * unreadable field keeps its previous working value while the others are still read.
	 */
	private boolean citaj_isnose_1() {

		try {

			w_fakcije = MyDouble.parseDouble(k_fakcije.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_fakrab = MyDouble.parseDouble(k_fakrab.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_nabcije = MyDouble.parseDouble(k_nabcije.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_mpcije = MyDouble.parseDouble(k_mpcije.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_pdv = MyDouble.parseDouble(k_pdv.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		try {

			w_jpdv = MyDouble.parseDouble(k_jpdv.getText());

		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());

		}

		return true;
	}

	/**
	 * Writes the computed values back; the wholesale price shown is the retail price minus the VAT
	 * amount. An exception stops the remaining writes and only prints a message.
	 */
	private boolean vrati_iznose_1() {
		// Vrati izracunane iznose u kalkulaciju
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

		} catch (Exception a) {
			System.out
					.println("Greska kod parse double - vrati_iznose_1 !! ");

		}

		return true;
	}

	/**
	 * Publishes the calculation to Di05p02_1: slots 0-15 are amounts and the VAT rate, 16-20 the
	 * five P/F markers, 21 the type, 22 the PET fee; the s_j fields repeat the main totals, with
	 * s_jmpvrije being retail price plus fee.
	 */
	private boolean vrati_kalkulaciju() {
		// Vrati izracunane iznose u kalkulaciju
		try {

			// All copies run in one try, so a parse failure leaves the earlier slots set and the
			// later ones at the zeros the constructor stored.
			Di05p02_1.s_kalkulacija_0 = new Double(
					MyDouble.parseDouble(k_fakcije.getText()));
			Di05p02_1.s_kalkulacija_1 = new Double(MyDouble.parseDouble(k_fakrab
					.getText()));
			Di05p02_1.s_kalkulacija_2 = new Double(
					MyDouble.parseDouble(k_jfakrab.getText()));
			Di05p02_1.s_kalkulacija_3 = new Double(
					MyDouble.parseDouble(k_nabcije.getText()));
			Di05p02_1.s_kalkulacija_4 = new Double(
					MyDouble.parseDouble(k_zavtro1.getText()));
			Di05p02_1.s_kalkulacija_5 = new Double(
					MyDouble.parseDouble(k_zavtro2.getText()));
			Di05p02_1.s_kalkulacija_6 = new Double(
					MyDouble.parseDouble(k_zavtro3.getText()));
			Di05p02_1.s_kalkulacija_7 = new Double(
					MyDouble.parseDouble(k_mpmarza.getText()));
			Di05p02_1.s_kalkulacija_8 = new Double(
					MyDouble.parseDouble(k_mpcijepet.getText()));
			Di05p02_1.s_kalkulacija_9 = new Double(
					MyDouble.parseDouble(k_jzavtro1.getText()));
			Di05p02_1.s_kalkulacija_10 = new Double(
					MyDouble.parseDouble(k_jzavtro2.getText()));
			Di05p02_1.s_kalkulacija_11 = new Double(
					MyDouble.parseDouble(k_jzavtro3.getText()));
			Di05p02_1.s_kalkulacija_12 = new Double(
					MyDouble.parseDouble(k_jsumtro.getText()));
			Di05p02_1.s_kalkulacija_13 = new Double(
					MyDouble.parseDouble(k_jmpmarza.getText()));
			Di05p02_1.s_kalkulacija_14 = new Double(
					MyDouble.parseDouble(k_pdv.getText()));
			Di05p02_1.s_kalkulacija_15 = new Double(
					MyDouble.parseDouble(k_jpdv.getText()));
			Di05p02_1.s_kalkulacija_16 = new String(k_ozrab.getText());
			Di05p02_1.s_kalkulacija_17 = new String(k_oztros1.getText());
			Di05p02_1.s_kalkulacija_18 = new String(k_oztros2.getText());
			Di05p02_1.s_kalkulacija_19 = new String(k_oztros3.getText());
			Di05p02_1.s_kalkulacija_20 = new String(k_ozmpmar.getText());
			Di05p02_1.s_kalkulacija_21 = tvrkalk_sifkalk;
			Di05p02_1.s_kalkulacija_22 = new Double(
					MyDouble.parseDouble(l_art_pet.getText()));
			Di05p02_1.s_kalkulacija_23 = new Double(0);

			Di05p02_1.s_jfakvrije = new Double(
					MyDouble.parseDouble(k_fakcije.getText()));
			Di05p02_1.s_jnabvrije = new Double(
					MyDouble.parseDouble(k_nabcije.getText()));
			Di05p02_1.s_jrabat = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
			Di05p02_1.s_jtros1 = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
			Di05p02_1.s_jtros2 = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
			Di05p02_1.s_jtros3 = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
			Di05p02_1.s_jmpmarza = new Double(
					MyDouble.parseDouble(k_jmpmarza.getText()));
			Di05p02_1.s_stopapor = new Double(MyDouble.parseDouble(k_pdv.getText()));
			Di05p02_1.s_jmpvrije = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));

		} catch (Exception a) {
			System.out
					.println("Greska kod parse double - vrati_kalkulaciju() !!");

		}

		return true;
	}

	/**
	 * Works backwards from the entered retail price to the margin that yields it, stores the
	 * margin in k_mpmarza and recomputes; types 2, 5 and 9 keep their margin.
	 */
	private boolean ctrl_mpcije() {
		// Kontrola vracene mpcije

		if (tvrkalk_sifkalk == 9) {
			return true;
		}

		if (tvrkalk_sifkalk == 2) {
			return true;
		}

		if (tvrkalk_sifkalk == 5) {
			return true;
		}

		// Only price, VAT rate and net price are re-read here; invoice price and cost amounts come
		// from the working values left by the last read or refresh.
		w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
		w_pdv = MyDouble.parseDouble(k_pdv.getText());
		w_nabcije = MyDouble.parseDouble(k_nabcije.getText());

		// izracunaj sta je pdv
		double w_pstp = ((100 * w_pdv) / (100 + w_pdv));

		double c_pom = (w_mpcije * w_pstp) / 100;

		// cijena bez poreza
		double c_pom1 = w_mpcije - c_pom;

		// osnovica za marzu
		double c_pom2 = w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		if (tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 7
				|| tvrkalk_sifkalk == 4) {
			c_pom2 = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
		}

		double c_pom3 = c_pom1 - c_pom2;
		double c_pom4 = 0;

		// A marker that is neither P nor empty gives a fixed margin and is forced to F; P or empty
		// gives a percentage and forces P.
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") != 0 &&
				k_ozmpmar.getText().trim().toUpperCase().compareTo("") != 0) {
			w_mpmarza = c_pom3;
			k_ozmpmar.setValue(new String("F"));
		} else {
			c_pom4 = (c_pom3 / c_pom2) * 100;
			w_mpmarza = c_pom4;
			k_ozmpmar.setValue(new String("P"));
		}
		k_mpmarza.setValue(new Double(w_mpmarza));

		refresh_kalk();
		return true;
	}

	/**
	 * Reads 16 arguments, configuration and connection, builds the fields, loads article and tax
	 * data, wires the focus chain, then runs read_calc to fill a first calculation. At least 16
	 * arguments are required, and args[14] and args[7] must be integers or construction fails.
	 */
	public Di05p02_Kalk(String[] args) throws ParseException {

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

		p_sifpart = args[11];
		p_fakcije = args[12];
		p_rabat = args[13];
		p_vrkalk = Integer.parseInt(args[14].trim());

		p_mpcije = args[15].trim();
		tcijene_godina = p_godina;

		// Loads the configuration options; a failure is only printed and the getters below then
		// fall back to "N/A".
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
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Povezi bazu
		try { // Ucitaj driver
			String databaseDriverName = Di05p02_Kalk.dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch ( // Catch il eprobleme
		Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		w_dali_kontrola_plava = 0;
		w_robgrup_voce = "0";

		// Clears the shared result slots so values from an earlier calculation are not returned if
		// vrati_kalkulaciju fails part way.
		Di05p02_1.s_kalkulacija_0 = new Double(0);
		Di05p02_1.s_kalkulacija_1 = new Double(0);
		Di05p02_1.s_kalkulacija_2 = new Double(0);
		Di05p02_1.s_kalkulacija_3 = new Double(0);
		Di05p02_1.s_kalkulacija_4 = new Double(0);
		Di05p02_1.s_kalkulacija_5 = new Double(0);
		Di05p02_1.s_kalkulacija_6 = new Double(0);
		Di05p02_1.s_kalkulacija_7 = new Double(0);
		Di05p02_1.s_kalkulacija_8 = new Double(0);
		Di05p02_1.s_kalkulacija_9 = new Double(0);
		Di05p02_1.s_kalkulacija_10 = new Double(0);
		Di05p02_1.s_kalkulacija_11 = new Double(0);
		Di05p02_1.s_kalkulacija_12 = new Double(0);
		Di05p02_1.s_kalkulacija_13 = new Double(0);
		Di05p02_1.s_kalkulacija_14 = new Double(0);
		Di05p02_1.s_kalkulacija_15 = new Double(0);
		Di05p02_1.s_kalkulacija_16 = new String("");
		Di05p02_1.s_kalkulacija_17 = new String("");
		Di05p02_1.s_kalkulacija_18 = new String("");
		Di05p02_1.s_kalkulacija_19 = new String("");
		Di05p02_1.s_kalkulacija_20 = new String("");
		Di05p02_1.s_kalkulacija_21 = 0;
		Di05p02_1.s_kalkulacija_22 = new Double(0);
		Di05p02_1.s_kalkulacija_23 = new Double(0);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Validators for input components
		MaskFormatter oznaka = new MaskFormatter("*");
		DecimalFormat kune = new DecimalFormat("######0.0000");
		DecimalFormat rabat = new DecimalFormat("####0.0000");
		DecimalFormat posto = new DecimalFormat("###0.0000");
		DecimalFormat vrkalk = new DecimalFormat("0");
		DecimalFormat porez = new DecimalFormat("###0");

		MaskFormatter naziv = new MaskFormatter("******************************");

		// JLabele in komponente formulara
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
		k_vrkalk.setValue(new Integer(0));
		k_fakcije.setValue(new Double(0));
		k_fakrab.setValue(new Double(0));
		// The discount marker starts as P while cost and margin markers start empty; empty markers
		// count as fixed in the refresh formulas.
		k_ozrab.setValue(new String("P"));
		k_jfakrab.setValue(new Double(0));
		k_nabcije.setValue(new Double(0));
		k_zavtro1.setValue(new Double(0));
		k_oztros1.setValue(new String(""));
		k_zavtro2.setValue(new Double(0));
		k_oztros2.setValue(new String(""));
		k_zavtro3.setValue(new Double(0));
		k_oztros3.setValue(new String(""));
		k_mpmarza.setValue(new Double(0));
		k_ozmpmar.setValue(new String(""));
		k_mpcije.setValue(new Double(0));
		k_mpcijepet.setValue(new Double(0));
		k_vpcije.setValue(new Double(0));
		k_jzavtro1.setValue(new Double(0));
		k_jzavtro2.setValue(new Double(0));
		k_jzavtro3.setValue(new Double(0));
		k_jsumtro.setValue(new Double(0));
		k_jmpmarza.setValue(new Double(0));
		k_pdv.setValue(new Double(0));
		k_jpdv.setValue(new Double(0));

		JLabel k_vrkal = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
		JLabel k_fakci = new JLabel(Fun.Convert("Fakturna cijena      "));
		JLabel k_fakra = new JLabel(Fun.Convert("Rabat                "));
		JLabel k_nabci = new JLabel(Fun.Convert("Neto fakturna cijena "));
		JLabel k_zatro = new JLabel(Fun.Convert("Tro{kovi             "));
		JLabel k_zatro1 = new JLabel(Fun.Convert("               - prijevoz"));
		JLabel k_zatro2 = new JLabel(Fun.Convert("               - ambala`a"));
		JLabel k_zatro3 = new JLabel(Fun.Convert("               - ostalo  "));
		JLabel k_zavukutro = new JLabel(Fun
				.Convert("Ukupno zav. tro{kovi "));
		JLabel k_mpmrz = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
		JLabel k_vecie = new JLabel(Fun.Convert("Veleprodajna cijena  "));
		JLabel k_pdv1 = new JLabel(Fun.Convert("PDV                  "));
		JLabel k_mpcije1 = new JLabel(Fun.Convert("Maloprodajna cijena  "));
		JLabel k_mpcije_pet = new JLabel(Fun.Convert("Mp. cijena + naknada "));
		JLabel k_linija1 = new JLabel(Fun
				.Convert("            -   ----------------------------"));
		JLabel k_linija2 = new JLabel(Fun
				.Convert("            +   ----------------------------"));

		JLabel l_art_sifra = new JLabel(Fun.Convert("[ifra artikal     "));
		JLabel l_art_nazi = new JLabel(Fun.Convert("Naziv artikla     "));
		JLabel l_art_por = new JLabel(Fun.Convert("PDV               "));
		JLabel l_art_zcije = new JLabel(Fun.Convert("Zadnja cijena     "));
		JLabel l_art_pet1 = new JLabel(Fun.Convert("PET"));

		// Informacije za pojedini entry - tooltipovi
		k_vrkalk.setToolTipText(Fun
				.Convert("Vrsta kalkulacije koja se primijenjuje"));
		k_fakcije.setToolTipText(Fun
				.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
		k_fakrab.setToolTipText(Fun.Convert("Rabat po komadu "));
		k_ozrab
				.setToolTipText(Fun
						.Convert("Oznaka rabata P-postotak F-fiksno "));
		k_jfakrab.setToolTipText(Fun
				.Convert("Iznos rabata po jednom artiklu "));
		k_nabcije.setToolTipText(Fun
				.Convert("Nabavna cijena = fakturna cijena - rbat "));
		k_zavtro1.setToolTipText(Fun
				.Convert("Tro[kovi prijevoza po jednom artiklu"));
		k_oztros1.setToolTipText(Fun
				.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
		k_zavtro2.setToolTipText(Fun
				.Convert("Tro[kovi ambala`e po jednom artiklu"));
		k_oztros2.setToolTipText(Fun
				.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
		k_zavtro3.setToolTipText(Fun
				.Convert("Ostali tro[kovi po jednom artiklu"));
		k_oztros3.setToolTipText(Fun
				.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
		k_mpmarza.setToolTipText(Fun
				.Convert("Maloprodajna mar`a po jednom artikli "));
		k_ozmpmar.setToolTipText(Fun
				.Convert("Oznaka mar`e P-postotak F-fiksno "));
		k_mpcije.setToolTipText(Fun
				.Convert("Maloprojdajna cijena po jednom artiklu"));
		k_jzavtro1.setToolTipText(Fun
				.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
		k_jzavtro2.setToolTipText(Fun
				.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
		k_jzavtro3.setToolTipText(Fun
				.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
		k_jsumtro.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
		k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
		k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
		k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));
		k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));

		// Citam podatke o artiklu za prikaz
		read_art_1(args[7]);
		// citam podatke o porezu
		read_por_1();

		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
		l_art_naziv1.setValue(new String(tartikli_nazart1));
		l_art_porez1.setValue(new Integer(tartikli_sifpor));
		l_art_zcije1.setValue(new Double(0));

		// ogranici uredjivanje jednog za drugim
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

		// Dogadjaji navedene komponente
		k_vrkalk.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				// Focus moves to the invoice price only when the type code exists in tkalkset.
				if (ctrl_tvrkalk() == true) { // kontrola ispravnosti unesene
					// vrste
					// kalkulacije
					set_fields_active();
					k_fakcije.requestFocus();

				}

			}
		});

		// On entry to the invoice price the type is re-read from k_vrkalk and the calculation
		// refreshed; when the invoice price is not enabled focus jumps to the discount.
		k_fakcije.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				if (ctrl_tvrkalk() == true) { // kontrola ispravnosti unesene
					// vrste
					// kalkulacije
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

		// After refreshing, a zero invoice price is refused whenever the configuration enables it,
		// keeping focus here and flagging kontrola_polja.
		k_fakcije.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				refresh_kalk();
				if (MyDouble.parseDouble(k_fakcije.getText()) == 0
						&& tvrkalk_fakcije != 0) {
					// imaju fakcija
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Unos fakturne cijene je obavezan!!"));
					k_fakcije.requestFocus();
					kontrola_polja = 1;
				} else {
					poruka.setText("   ");

				}

			}

		});

		k_fakrab.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				if (tvrkalk_rabat == 0) {
					k_zavtro1.requestFocus();
				}

			}

		});

		// A nonzero discount opens its marker, defaulting it to P; a zero discount skips the
		// marker and goes to the net price if editable, otherwise to transport costs.
		k_fakrab.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				ppp1 = MyDouble.parseDouble(k_fakrab.getText());
				if (ppp1 != 0) {
					k_ozrab.setEditable(true);
					// napuni default vrijednost
					if (k_ozrab.getText().trim().compareTo("") == 0) {
						k_ozrab.setValue(new String("P"));
					}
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

		// Before the general refresh, types 4 and 5 derive fields from the discount; then the
		// marker is validated only when a discount was entered.
		k_ozrab.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				ppp1 = MyDouble.parseDouble(k_fakrab.getText());

				// Type 4 sets the margin to the discount as a percentage of the net price.
				// Example: invoice 100, discount 20 P gives 20 and net 80, so the margin is 25 P.
				if (tvrkalk_sifkalk == 4) {
					citaj_isnose_1();
					if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
						w_jfakrab = (w_fakcije * w_fakrab) / 100;
					} else {
						w_jfakrab = w_fakrab;
					}
					w_nabcije = w_fakcije - w_jfakrab;

					w_mpmarza = (w_jfakrab / w_nabcije) * 100;
					k_ozmpmar.setValue(new String("P"));
					k_mpmarza.setValue(new Double(w_mpmarza));
				}

				// Type 5 treats the invoice field as a retail price: VAT is removed to get the new
				// invoice price and the discount applies to the retail price. Example: 125 at 25%
				// gives 100; discount 10 P gives 12.5; net 87.5; margin about 14.2857 P.
				if (tvrkalk_sifkalk == 5) { // mpcijena
					citaj_isnose_1();
					w_mpcije = MyDouble.parseDouble(k_fakcije.getText());
					w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
					// izracunaj sta je pdv
					double w_pstp = ((100 * w_pdv) / (100 + w_pdv));
					double c_pom = (w_mpcije * w_pstp) / 100;
					double c_pom1 = w_mpcije - c_pom;
					k_mpcije.setValue(new Double(w_mpcije));

					if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
						w_jfakrab = (w_mpcije * w_fakrab) / 100;
					} else {
						w_jfakrab = w_fakrab;
					}
					k_jfakrab.setValue(new Double(w_jfakrab));
					w_fakcije = c_pom1;
					k_fakcije.setValue(new Double(c_pom1));
					w_nabcije = w_fakcije - w_jfakrab;
					k_nabcije.setValue(new Double(w_nabcije));

					w_mpmarza = (w_jfakrab / w_nabcije) * 100;
					k_ozmpmar.setValue(new String("P"));
					k_mpmarza.setValue(new Double(w_mpmarza));

				}

				refresh_kalk();
				if (ppp1 != 0) {
					if (ctrl_oznaka(k_ozrab.getText().trim()) == false) {

						k_ozrab.requestFocus();
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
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

		// The discount amount is computed, so focus passes straight through it.
		k_jfakrab.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				if (k_nabcije.isEditable()) {
					k_nabcije.requestFocus();
				} else {
					k_zavtro1.requestFocus();
				}
			}

		});

		// With an editable net price the discount becomes a percentage rounded to two decimals
		// with marker P. Example: invoice 100, net 85 gives 15 P; any exception here is ignored
		// and the fields stay as they were.
		k_nabcije.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				/*
				 * Ukoliko je omogucen unos nab cijene tu je izracunaj rabat
				 */

				if (k_nabcije.isEditable()) {
					try {
						double d_fak = MyDouble.parseDouble(k_fakcije.getText());
						double d_nab = MyDouble.parseDouble(k_nabcije.getText());
						double d_stopa = ((1 - (d_nab / d_fak)) * 100);
						d_stopa = Fun.round(d_stopa, 2);
						k_fakrab.setValue(new Double(d_stopa));
						k_ozrab.setValue(new String("P"));
					} catch (Exception sqle) {
					}
				}

			}

		});

		k_zavtro1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				if (tvrkalk_tropri == 0) {
					k_zavtro2.requestFocus();
				}

			}

		});

		// Same pattern as the discount: a nonzero transport cost opens its marker with default P,
		// a zero cost skips to packaging costs.
		k_zavtro1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
				if (ppp1 != 0) {
					k_oztros1.setEditable(true);
					// napuni default vrijednost
					if (k_oztros1.getText().trim().compareTo("") == 0) {
						k_oztros1.setValue(new String("P"));
					}
					k_oztros1.requestFocus();
				} else {
					k_zavtro2.requestFocus();
				}

			}

		});

		// Refreshes first, then validates the marker only if a transport cost was entered; an
		// invalid marker keeps focus here with a message.
		k_oztros1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
				if (ppp1 != 0) {
					if (ctrl_oznaka(k_oztros1.getText().trim()) == false) {

						k_oztros1.requestFocus();
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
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

				if (tvrkalk_troamb == 0) {
					k_zavtro3.requestFocus();
				}
			}

		});

		// Packaging costs follow the transport pattern, moving on to other costs.
		k_zavtro2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
				if (ppp1 != 0) {
					k_oztros2.setEditable(true);
					// napuni default vrijednost
					if (k_oztros2.getText().trim().compareTo("") == 0) {
						k_oztros2.setValue(new String("P"));
					}
					k_oztros2.requestFocus();
				} else {
					k_zavtro3.requestFocus();
				}

			}

		});

		// Validates the packaging marker after refreshing, as for transport.
		k_oztros2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
				if (ppp1 != 0) {
					if (ctrl_oznaka(k_oztros2.getText().trim()) == false) {

						k_oztros2.requestFocus();
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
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

				if (tvrkalk_troost == 0) {
					k_mpmarza.requestFocus();
				}
			}

		});

		// Other costs follow the same pattern, moving on to the margin.
		k_zavtro3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
				if (ppp1 != 0) {
					k_oztros3.setEditable(true);
					// napuni default vrijednost
					if (k_oztros3.getText().trim().compareTo("") == 0) {
						k_oztros3.setValue(new String("P"));
					}
					k_oztros3.requestFocus();
				} else {
					k_mpmarza.requestFocus();
				}

			}

		});

		// Validates the other-costs marker after refreshing; on success focus goes to the margin.
		k_oztros3.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
				if (ppp1 != 0) {
					if (ctrl_oznaka(k_oztros3.getText().trim()) == false) {

						k_oztros3.requestFocus();
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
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

				if (tvrkalk_marza == 0) {
					k_mpcije.requestFocus();
				}
			}

		});

		// A nonzero margin opens its marker with default P; zero goes straight to the retail
		// price.
		k_mpmarza.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
				if (ppp1 != 0) {
					k_ozmpmar.setEditable(true);
					// napuni default vrijednost
					if (k_ozmpmar.getText().trim().compareTo("") == 0) {
						k_ozmpmar.setValue(new String("P"));
					}
					k_ozmpmar.requestFocus();
				} else {
					k_mpcije.requestFocus();
				}

				ctrl_marza_robgrup();
			}

		});

		// After refreshing, focus moves to the retail price whether or not the marker is valid; an
		// invalid marker only shows a message.
		k_ozmpmar.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				refresh_kalk();
				ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
				if (ppp1 != 0) {
					if (ctrl_oznaka(k_ozmpmar.getText().trim()) == false) {

						k_mpcije.requestFocus();
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
					} else {
						k_mpcije.requestFocus();
					}
				} else {
					k_mpcije.requestFocus();
				}

				ctrl_marza_robgrup();
			}

		});

		// When the retail price is not editable focus returns to the invoice price, closing the
		// loop.
		k_mpcije.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				if (tvrkalk_mpcije == 0) {
					k_fakcije.requestFocus();
				}
			}

		});

		// Derives the margin from the entered price, recomputes, then requires a nonzero retail
		// price except for types 2 and 9 or when a previous handler has already flagged
		// kontrola_polja.
		k_mpcije.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				ctrl_mpcije(); // ctrl mp cjene
				refresh_kalk(); // preracunaj kalkulaciju
				ctrl_marza_robgrup(); // kontrola granica marze
				if (kontrola_polja == 0 && tvrkalk_sifkalk != 2 &&
						tvrkalk_sifkalk != 9) {
					ppp1 = MyDouble.parseDouble(k_mpcije.getText());
					if (ppp1 == 0) {
						k_mpcije.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Unos maloprodajne cijene je obavezan "));
					} else {
						k_fakcije.requestFocus();
					}
				} else {
					kontrola_polja = 0;
				}
			}

		});

		// Builds the first calculation from the invoice and retail prices passed as arguments; it
		// needs the fields and tax data set up above.
		read_calc();

		double pom_kalk_pdv = MyDouble.parseDouble(k_pdv.getText().trim());
		Fun.MyDebug("-----------" + pom_kalk_pdv);
		Fun.MyDebug("--old pdv--" + old_kalk_pdv);

		// The OK and Exit buttons are final fields, so they must be assigned exactly once here in
		// the constructor.
		wok = new JButton("OK");
		wcancel = new JButton(Fun.Convert("Exit"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O); // Accelerator
		wcancel.setMnemonic(KeyEvent.VK_X); // Accelerator
		whelp.setMnemonic(KeyEvent.VK_H);

		// actionPerform kod klika na button
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			} // actionPerformed
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			} // actionPerformed
		});

		// funkcija HELP
		whelp.addActionListener(new ActionListener() {
			// Passes the path helpDirectory/w_prghelp.pdf to Fun.run; failures are only printed.
			public void actionPerformed(ActionEvent event) {

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf", };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} // actionPerformed
		});

	}

	/**
	 * Returns false whenever the gate flag is 0; otherwise it searches the group list for the
	 * article's group code followed by ";" and returns true only when it is found at an index
	 * greater than 0.
	 */
	private boolean ctrl_voće(int sifart) {
		try {
			if (w_dali_kontrola_plava == 0) {
				return false;
			}
			int pozicija = w_robgrup_voce.indexOf(tartikli_sifrogr + ";");
			if (pozicija <= 0) {
				return false;
			} else {
				return true;

			}

		} catch ( // Catch il eprobleme
		Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Seeds the fields from the arguments with type 3: the net price equals the invoice price,
	 * costs and margin are 0 and the retail price is the given one. ctrl_mpcije then finds the
	 * margin, and refresh_kalk recomputes the chain.
	 */
	private boolean read_calc() {

		try {

			prvi_ulaz = 1; // prvi ulaz

			if (Integer.parseInt(p_sifart) == 806427) {
				Fun.MyDebug("evo art");
			}
			// Type 3 is put into k_vrkalk only so ctrl_tvrkalk loads its configuration; the field
			// is set back to 0 afterwards while tvrkalk_sifkalk keeps the loaded type.
			k_vrkalk.setValue(new Integer(3));
			ctrl_tvrkalk(); // citaj tipologiju
			k_fakcije.setValue(Double.parseDouble(p_fakcije.trim()));

			// cijena nabave = fakturna cijena, sve ostalo po 0
			k_nabcije.setValue(Double.parseDouble(p_fakcije.trim()));
			k_zavtro1.setValue(new Double(0));
			k_zavtro2.setValue(new Double(0));
			k_zavtro3.setValue(new Double(0));
			k_mpmarza.setValue(new Double(0));
			k_mpcije.setValue(new Double(Double.parseDouble(p_mpcije.trim())));
			k_jpdv.setValue(new Double(tporstop_stopa1));

			k_ozrab.setValue(new String("P"));
			k_oztros1.setValue(new String(""));
			k_oztros2.setValue(new String(""));
			k_oztros3.setValue(new String(""));
			k_ozmpmar.setValue(new String("P"));
			k_vrkalk.setValue(new Integer(0));

			// Resets the shared quantity in Di05p02_1 for the new calculation.
			Di05p02_1.s_kolicina = 0.0;
			ctrl_mpcije(); // kontrola mp cijene i
			refresh_kalk(); // raspute cijenu...

		} catch ( // Catch il eprobleme
		Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return true;
	}

	/**
	 * Always returns true, so its calls in the focus handlers leave the calculation unchanged.
	 */
	private boolean ctrl_marza_robgrup() {
		return true;
	}

	/**
	 * Replaces the last two decimals of the retail price with a price ending in 9 and recomputes.
	 * It relies on the four-decimal display: for "19,5000" the left part is "19" and the right
	 * part "5000".
	 */
	private boolean zaokruzi_cijenu() {
		try {
			String cije = k_mpcije.getText().trim();
			// 19,50
			String cije_ljevo = cije.substring(0, cije.length() - 5);
			String cije_desno = cije.substring(cije.length() - 4);

			// uzmi stari PET
			double pom_pet = MyDouble.parseDouble(l_art_pet.getText());

			// For articles with a PET fee the first decimal 5 becomes 6 and the second is 9, so
			// 19,5000 gives 19,69; without a fee it gives 19,59, and a first decimal of 0 gives 19
			// instead of 09.
			if (pom_pet > 0) {
				// ima pet artikal
				// prva decimala 5 postaje 6, druga je uvijek 9
				String prva_znamenka = cije_desno.substring(0, 1);
				if (prva_znamenka.compareTo("5") == 0) {
					prva_znamenka = "6";
				}
				String i_cije_desno = prva_znamenka + "9";
				double d_cije = MyDouble.parseDouble(cije_ljevo + "," + i_cije_desno);
				// kalkulacija
				k_mpcije.setValue(new Double(d_cije));

			} else {
				// nema pet artikal,
				// daj cijenu sa 9 kao zadnjim decimalama
				String prva_znamenka = cije_desno.substring(0, 1);
				String i_cije_desno = prva_znamenka + "9";
				if (i_cije_desno.compareTo("09") == 0) {
					i_cije_desno = "19";
				}
				double d_cije = MyDouble.parseDouble(cije_ljevo + "," + i_cije_desno);
				// kalkulacija
				k_mpcije.setValue(new Double(d_cije));

			}

			// refresh
			ctrl_mpcije();
			refresh_kalk();

		} catch ( // Catch il eprobleme
		Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return true;
	}

	// main program
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	/**
	 * Instance built by main; its static parameters and connection are shared with the whole
	 * class.
	 */
	public static Di05p02_Kalk tf;
	public final JButton wok;
	public final JButton wcancel;

	/**
	 * Sets the first eleven parameters and opens the connection, then the constructor repeats that
	 * with all 16 arguments; the calculation is refreshed once more and published to Di05p02_1.
	 */
	public static void main(String[] args) throws ParseException {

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

		try { // Ucitaj driver
			String databaseDriverName = Di05p02_Kalk.dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch ( // Catch il eprobleme
		Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		tf = new Di05p02_Kalk(args);

		// Recomputes from the current fields so vrati_kalkulaciju copies the final values rather
		// than the ones shown before the last change.
		tf.refresh_kalk();
		tf.vrati_kalkulaciju();
	} // main
}
