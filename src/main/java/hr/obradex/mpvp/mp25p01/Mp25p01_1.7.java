package hr.obradex.mpvp.mp25p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Mp25p01_1 extends MyJFrame implements ActionListener {

	public static Connection con;

	// broj redaka tablice stavki
	public static int wbrojac = 0;

	protected static JLabel poruka;

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// GLAVA ZAPISA
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String w_poduzece = "0";

	public static String w_trgovina = "0";

	public static String w_godina = "0";

	private static JTable jt; // table stavke

	public static int w_dali_smo_promjene = 0; // zelimo odrediti da li su
												// promjene napravljene ili je
												// rijec o promjenatornom
												// pregledu

	// FLAGOVI -
	public static int w_dali_ctrl_sume = 0;

	public static int w_dali_ctrl_pet = 0;

	public static int w_y = 0;

	// //////////////////////////////////
	// -----POSTAVI
	// /////////////////

	public JFormattedTextField w_siftrg;

	public JFormattedTextField w_naztrg;

	public static JFormattedTextField w_bropri;

	public JFormattedTextField w_bropri1;

	public static JFormattedTextField w_datpri;

	public static JFormattedTextField w_sifpart;

	public JFormattedTextField w_nazpart1;

	public JFormattedTextField w_sifprom;

	public JFormattedTextField w_nazprom;

	public JFormattedTextField w_komentar;

	public JFormattedTextField w_brdost;

	public JFormattedTextField w_datdost;

	public JFormattedTextField w_brrac;

	public JFormattedTextField w_datrac;

	public JFormattedTextField w_transdoc;

	public JFormattedTextField w_dattrans;

	public JFormattedTextField w_doprsa;

	public JFormattedTextField w_sysdat;

	public JFormattedTextField w_c_nabvrije;

	public JFormattedTextField w_c_rabat;

	public JFormattedTextField w_c_pet;

	public JFormattedTextField w_u_nabvrije;

	public JFormattedTextField w_u_rabat;

	public JFormattedTextField w_u_pet;

	public JFormattedTextField w_s_nabvrije;

	public JFormattedTextField w_s_rabat;

	public JFormattedTextField w_s_pet;

	// //////////////////////////////////
	// -----COMBO BOX
	// /////////////////
	// COMBO BOXOVI
	public Tpartner_Combo Csifpart;

	public Tvrprom_Combo Csifprom;

	// //////////////////////////////////
	// -----FLAGOVI ZA SIF PROMOCIJE
	// //////////

	public int tvrprom_oznaka;

	public int tvrprom_dalicije;

	public int tvrprom_zalumin;

	public int tvrprom_vpcije;

	// -----------------------------------------------------------------
	// ------ VARIJABLE KALKULACIJE I MPC-a ZA ZAPIS U TABELI -----
	// ///////////////////////////////////////////////////////////////////

	public static Double s_kalkulacija_0 = new Double(0.000);

	public static Double s_kalkulacija_1 = new Double(0.0);

	public static Double s_kalkulacija_2 = new Double(0.0);

	public static Double s_kalkulacija_3 = new Double(0.0);

	public static Double s_kalkulacija_4 = new Double(0.0);

	public static Double s_kalkulacija_5 = new Double(0.0);

	public static Double s_kalkulacija_6 = new Double(0.0);

	public static Double s_kalkulacija_7 = new Double(0.0);

	public static Double s_kalkulacija_8 = new Double(0.0);

	public static Double s_kalkulacija_9 = new Double(0.0);

	public static Double s_kalkulacija_10 = new Double(0.0);

	public static Double s_kalkulacija_11 = new Double(0.0);

	public static Double s_kalkulacija_12 = new Double(0.0);

	public static Double s_kalkulacija_13 = new Double(0.0);

	public static Double s_kalkulacija_14 = new Double(0.0);

	public static Double s_kalkulacija_15 = new Double(0.0);

	public static Double s_kalkulacija_22 = new Double(0.0);

	// ------------------------------------------

	// ///////////////////////////////
	// ---/ VARIJABLE ZALIHA /---
	// ///////////////////////////////

	public static double old_kolicina = 0;

	public static double old_mpcije = 0;

	public static double tzalihe_kolzal = 0;

	public static double tzalihe_vrizal = 0;

	public static double tzalihe_kolula = 0;

	public static double tzalihe_vriula = 0;

	// ------------------------------------------

	// ///////////////////////////////
	// ---/ VARIJABLE CIJENA /---
	// ///////////////////////////////

	public static double tcijene_cijena1 = 0;

	public static int tcijene_flag = 0;

	// ------------------------------------------

	// postojeca kolicina zalihe artikla
	public static double zap_kolicina = 0;

	// ------------------------------------------------------------------
	// ---/ BROJACI ZA INSERT
	// ------------------------------------------------------------------

	public static int insert_bropri = 0;

	public static int insert_brojtk = 0;

	public static int insert_zapisnik = 0;

	public static int insert_ljek = 0;

	// --------------------------------------------------
	public double tartikli_kolicina;

	// //////////////////////////////////////////////////////////////////////////-
	// DATUM/
	// /////////////////////////////////////////////////////////////////////////

	public static String ddd, dday, dmonth, dyear, novi_datum;

	public static String temp_art = "";

//   ///////////////////
	// ---- CALC/REFRESH FLAG
	//   ///////////////////

	public int temp_calc = 0;

	// ///////////////////////////////////////////////////////////////////////////
	// ---/ INSERT U TABLICU TCIJENE - ULAZNE CIJENE /---
	// ///////////////////////////////////////////////////////////////////////////
	private boolean ins_cije() {
		try {
			// Inserts one tcijene row for the article in temp_art, taking the line number from
			// table row w_y. Any parse or SQL failure is printed and reported as false, and
			// nothing is thrown.
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tcijene ("
							+ "  poduzece , "
							+ "  siftrg   , "
							+ "  sifart   , "
							+ "  bropri   , "
							+ "  brstapri , "
							+ "  datpri   , "
							+ "  cijena1  , "
							+ "  cijena2  , "
							+ "  cijena3  , "
							+ "  flag     , "
							+ "  prenos   , "
							+ "  fc       , "
							+ "  sifpart    " + ") values "
							+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// poduzece
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// trogovina
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			// sifart
			stmt.setInt(3, Integer.parseInt(temp_art));
			// bropri
			stmt.setInt(4, insert_bropri);
			// brstapri
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			// datpri
			try {
				// The receipt date must be typed as dd.mm.yyyy (any separator at positions 2 and
				// 5). For example, "05.03.2024" becomes "2024-03-05" for java.sql.Date.valueOf. A
				// shorter or malformed text is only printed here, so parameter 6 stays unset and
				// executeUpdate then fails.
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); // set MySQL
																	// format
																	// date to
																	// DB
																	// format
																	// date
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// cijena1 ( KALKULACIJA 8 - MPC)
			stmt.setDouble(7, s_kalkulacija_8.doubleValue());

			// cijena2
			double pom = (s_kalkulacija_8.doubleValue()
					- s_kalkulacija_15.doubleValue() - s_kalkulacija_22
					.doubleValue());
			stmt.setDouble(8, Fun.round(pom, 2));

			// cijena3
			stmt.setDouble(9, 0);
			// flag
			stmt.setInt(10, 0);
			// prenos
			try {
				// datpri
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(11, java.sql.Date.valueOf(novi_datum)); // set
																		// MySQL
																		// format
																		// date
																		// to DB
																		// format
																		// date
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// fc
			stmt.setInt(12, 0);
			// sifpart
			stmt.setInt(13, Integer.parseInt(w_sifpart.getText().trim()));
			// The statement is closed only on success; on an exception it is left to the
			// connection.
			stmt.executeUpdate(); // povezivanje podataka u bazu
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	// //////////////////////////////////////////////////////////////////////////
	// ---/ UPDATE U TABLICU TCIJENE - ULAZNE CIJENE /---
	// //////////////////////////////////////////////////////////////////////////

	private boolean upd_cije() {

		// vrsta promjene ne mijenja cijene
		if (tvrprom_dalicije == 1) {
			return true;
		}

		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("update tcijene           "
							+ "     set bropri   = ?  ,         "
							+ "         brstapri = ?  ,         "
							+ "         datpri   = ?  ,         "
							+ "         cijena1  = ?  ,         "
							+ "         cijena2  = ?  ,         "
							+ "         cijena3  = ?  ,         "
							+ "         flag     = ?  ,         "
							+ "         sifpart  = ?        where "
							+ " poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and sifart    = ?");
			// bropri
			stmt.setInt(1, insert_bropri);
			// brstapri
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			// datpri
			try {
				// datpri
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum)); // set MySQL
																	// format
																	// date to DB
																	// format
																	// date
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// cijena1 ( KALKULACIJA 8 - MPC)
			stmt.setDouble(4, s_kalkulacija_8.doubleValue());

			// cijena2
			double pom = (s_kalkulacija_8.doubleValue()
					- s_kalkulacija_15.doubleValue() - s_kalkulacija_22
					.doubleValue());
			stmt.setDouble(5, Fun.round(pom, 2));

			// cijena3
			stmt.setDouble(6, 0);
			// FLAG
			if (w_dali_smo_promjene == 0) {
				// flag
				stmt.setInt(7, 0);
			} else {
				// This compares doubles exactly, so a value that differs only after rounding
				// counts as a change.
				if (tcijene_cijena1 != s_kalkulacija_8.doubleValue()) {
					// flag
					stmt.setInt(7, 0);
				} else { // UPISI STARI FLAG
					stmt.setInt(7, tcijene_flag);
				}

			}

			// sifpart
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
			// where
			stmt.setInt(9, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(10, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(11, Integer.parseInt(temp_art.trim()));

			// Zero matched rows is still reported as true. This statement is not closed here.
			stmt.executeUpdate(); // povezivanje podataka u bazu
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	// //////////////////////////////////////////////////////////////////////////
	// DODAJ ZALIHE u TABELU TZALIHE - UPD ILI INS //
	// //////////////////////////////////////////////////////////////////////////
	private boolean dodaj_zalihe() {

		// Reads this year's stock row for the article and then either updates it or inserts it.
		// The tzalihe_* fields and zap_kolicina are reset first, so values from a previous article
		// never leak into ins_zalihe or upd_zalihe.
		try {
			con = IniXml.getConnection();
			String sql = "select kolzal , "
					+ "            vrizal , "
					+ "            kolula , "
					+ "            vriula   "
					+ "       from tzalihe_mp "
					+ "    where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?"
					+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(temp_art.trim()));
			ResultSet rs = stmt_read.executeQuery();

			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolula = 0;
			tzalihe_vriula = 0;
			zap_kolicina = 0;
			if (rs.next()) {
				// Values are read as strings and parsed, so a NULL column raises an exception, and
				// the method returns false before anything is written.
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolula = Double.parseDouble(rs.getString(3));
				tzalihe_vriula = Double.parseDouble(rs.getString(4));
				zap_kolicina = tzalihe_kolzal;

				// upd_zalihe relies on the tzalihe_* values loaded just above, so this order must
				// stay.
				if (!upd_zalihe()) {
					return false;
				}
			} else {
				if (!ins_zalihe()) {
					return false;
				}

			}
			// On the early false returns, rs and stmt_read are not closed.
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// ---/ INSERT U TABLICU TZALIHE - ZALIHE /---
	// //////////////////////////////////////////////////////////////////////////
	private boolean ins_zalihe() {

		try {
			con = IniXml.getConnection();
			// This positional insert depends on the exact column order of tzalihe_mp: 15 bound
			// values plus a trailing null. Adding or reordering a table column breaks it.
			PreparedStatement stmt = con
					.prepareStatement("insert into tzalihe_mp values "
							+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null )");
			// poduzece
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// sifart
			stmt.setInt(2, Integer.parseInt(temp_art));
			// siftrg
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			// godzal
			stmt.setInt(4, Integer.parseInt(w_godina));
			// ////////////////////////////////////////////////////////////
			// datpri=null
			try {
				// datpri
				ddd = w_datpri.getText();
				// The date is parsed but not used; column 5 (datpri) is always bound to null. A
				// parse failure only prints a message, and the null is then never set.
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// ////////////////////////////////////////////////////
			// stanju
			stmt.setInt(6, 0);
			// tekzal
			stmt.setInt(7, 0);
			// kolzal
			stmt.setDouble(8, tartikli_kolicina);
			// vrizal kolicina * mpc
			stmt.setDouble(9, tartikli_kolicina * s_kalkulacija_8.doubleValue());
			// kolula
			stmt.setDouble(10, tartikli_kolicina);
			// vriula kolicina * mpc
			stmt.setDouble(11, tartikli_kolicina
					* s_kalkulacija_8.doubleValue());
			// inventura
			stmt.setInt(12, 0);
			// nivel
			stmt.setInt(13, 0);
			// sifpom
			stmt.setInt(14, 0);
			// ////////////////////////////////////////////////////////////
			// datum primke
			try {
				// Column 15 gets the receipt date; if parsing fails, this parameter is unset and
				// the insert fails.
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum)); // set
																		// MySQL
																		// format
																		// date
																		// to DB
																		// format
																		// date
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// ////////////////////////////////////////////////////
			stmt.executeUpdate(); // povezivanje podataka u bazu
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// --/ UPDATE ZALIHA U TZALIHE_MP /---
	// //////////////////////////////////////////////////////////////////////////
	private boolean upd_zalihe() {

		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("update tzalihe_mp    "
							+ "  set kolzal = ?,      "
							+ "      vrizal = ?,      "
							+ "      kolula = ?,      "
							+ "      vriula = ?,      "
							+ "      zadulaz = ?   where "
							+ " poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godzal    = ?"
							+ "   and sifart    = ?");

			// kolzal

			stmt.setDouble(
					1,
					tzalihe_kolzal - old_kolicina + tartikli_kolicina);
			// vrizal
			stmt.setDouble(
					2,
					tzalihe_vrizal - old_kolicina * old_mpcije
							+ tartikli_kolicina
							* s_kalkulacija_8.doubleValue());
			// kolula
			stmt.setDouble(
					3,
					tzalihe_kolula - old_kolicina + tartikli_kolicina);
			// vriula
			stmt.setDouble(
					4,
					tzalihe_vriula - old_kolicina * old_mpcije
							+ tartikli_kolicina
							* s_kalkulacija_8.doubleValue());

			// ////////////////////////////////////////////////////
			// zadulaz
			// ///////////////////////////////////
			try {
				// datum
				ddd = w_datpri.getText();
				// zadulaz is set to the receipt date of the entry being saved.
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum)); // set MySQL
																	// format
																	// date to DB
																	// format
																	// date
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// where
			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(8, Integer.parseInt(w_godina.trim()));
			stmt.setInt(9, Integer.parseInt(temp_art.trim()));
			stmt.executeUpdate(); // povezivanje podataka u bazu
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// PROTECT GLAVA
	// //////////////////////////////////////////////////////////////////////////
	private boolean protect_glava() {

		// Locks every header field and the control-sum inputs once the header is fixed. w_bropri
		// is not touched here.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);

		w_bropri1.setEditable(false);
		w_datpri.setEditable(false);

		w_sifpart.setEditable(false);
		w_nazpart1.setEditable(false);

		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);

		w_komentar.setEditable(false);

		w_brdost.setEditable(false);
		w_datdost.setEditable(false);

		w_brrac.setEditable(false);
		w_datrac.setEditable(false);

		w_transdoc.setEditable(false);
		w_dattrans.setEditable(false);

		w_doprsa.setEditable(false);

		Csifpart.setEnabled(false);
		Csifprom.setEnabled(false);

		w_c_rabat.setEnabled(false);
		w_c_nabvrije.setEnabled(false);
		w_c_pet.setEnabled(false);

		w_u_rabat.setEnabled(false);
		w_u_nabvrije.setEnabled(false);
		w_u_pet.setEnabled(false);

		w_s_rabat.setEnabled(false);
		w_s_nabvrije.setEnabled(false);
		w_s_pet.setEnabled(false);

		return true;
	}

	// //////////////////////////////////////////////////////////////////////////
	// CLEAR ALL DATA | clear_all
	// //////////////////////////////////////////////////////////////////////////
	private boolean clear_all() {

		// Resets the form for a new entry: shop fields stay read-only, the rest of the header
		// becomes editable, and every working value is zeroed.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);

		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);

		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);

		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);

		w_komentar.setEditable(true);

		w_brdost.setEditable(true);
		w_datdost.setEditable(true);

		w_brrac.setEditable(true);
		w_datrac.setEditable(true);

		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);

		w_doprsa.setEditable(true);

		// w_trgovina must hold an integer string, or this throws before anything else is reset.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

		// /////////////////////////////////////////////////////////////////

		try { // nadji naziv trgovine

			// Looks up the shop name through the partner linked to the shop. A failure here is
			// only printed and the reset continues.
			con = IniXml.getConnection();
			String sql = "select t1.poduzece,        "
					+ "       t1.siftrg  ,        "
					+ "       t1.sifpart ,        "
					+ "       t2.nazpart1    " + "from ttrgovin t1 ,"
					+ "tpartner t2 where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart " + " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4));

			} else { // NAZIV_TRGOVINE NOT FOUND !!!!!
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ///////////////////////////////////////////////////////////////////

		read_chk();

		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		// The date fields default to today's date.
		w_datpri.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart1.setValue(new String(""));
		w_sifprom.setValue(new Integer(0));
		w_nazprom.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new Date());
		w_transdoc.setValue(new String(""));
		w_dattrans.setValue(new Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new Date());

		w_datpri.requestFocus();

		// /////////////////////////////////////////////////////

		// ****************************************************************
		w_c_nabvrije.setValue(new Double(0.00));
		w_c_nabvrije.setEnabled(true);
		w_c_rabat.setValue(new Double(0.00));
		w_c_rabat.setEnabled(true);
		w_c_pet.setValue(new Double(0.00));
		w_c_pet.setEnabled(true);
		w_u_nabvrije.setValue(new Double(0.00));
		w_u_nabvrije.setEnabled(false);
		w_u_rabat.setValue(new Double(0.00));
		w_u_rabat.setEnabled(false);
		w_u_pet.setValue(new Double(0.00));
		w_u_pet.setEnabled(false);
		w_s_nabvrije.setValue(new Double(0.00));
		w_s_nabvrije.setEnabled(false);
		w_s_rabat.setValue(new Double(0.00));
		w_s_rabat.setEnabled(false);
		w_s_pet.setValue(new Double(0.00));
		w_s_pet.setEnabled(false);

		// FLAG - kontrolne sume
		// ****************************************************************
		if (w_dali_ctrl_sume == 0) {
			w_c_rabat.setVisible(false);
			w_c_nabvrije.setVisible(false);
			w_c_pet.setVisible(false);
			w_u_rabat.setVisible(false);
			w_u_nabvrije.setVisible(false);
			w_u_pet.setVisible(false);
			w_s_rabat.setVisible(false);
			w_s_nabvrije.setVisible(false);
			w_s_pet.setVisible(false);
		} else {
			if (w_dali_ctrl_pet == 0) {
				w_c_pet.setVisible(false);
				w_u_pet.setVisible(false);
				w_s_pet.setVisible(false);
			}
		}
		// ****************************************************************

		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;

		// ///////////////////////////////////////////////////////////////////
		// nuliranje kalkulacije i zaliha
		// ///////////////////////////////////////////////////////////////////

		s_kalkulacija_0 = new Double(0.000);
		s_kalkulacija_1 = new Double(0.0);
		s_kalkulacija_2 = new Double(0.0);
		s_kalkulacija_3 = new Double(0.0);
		s_kalkulacija_4 = new Double(0.0);
		s_kalkulacija_5 = new Double(0.0);
		s_kalkulacija_6 = new Double(0.0);
		s_kalkulacija_7 = new Double(0.0);
		s_kalkulacija_8 = new Double(0.0);
		s_kalkulacija_9 = new Double(0.0);
		s_kalkulacija_10 = new Double(0.0);
		s_kalkulacija_11 = new Double(0.0);
		s_kalkulacija_12 = new Double(0.0);
		s_kalkulacija_13 = new Double(0.0);
		s_kalkulacija_14 = new Double(0.0);
		s_kalkulacija_15 = new Double(0.0);

		// ////////////////////////////////////////////////////////////////////

		old_kolicina = 0;
		old_mpcije = 0;

		tzalihe_kolzal = 0;
		tzalihe_vrizal = 0;
		tzalihe_kolula = 0;
		tzalihe_vriula = 0;

		insert_bropri = 0;
		insert_brojtk = 0;
		insert_zapisnik = 0;
		insert_ljek = 0;

		temp_art = "";

		temp_calc = 0;

		// //////////////////////////////////////////////////////////////
		// --- Napuni tablicu stavki
		// //////////////////////////////////////////////////////////////
		wbrojac = 999;

		int i = 0;
		double zero = 0.0;

		String pom = "";

		for (i = 0; i < wbrojac; i++) {

			jt.setValueAt(new Integer(i + 1).toString(), i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer(0), i, 2);

			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);

			jt.setValueAt(new Double(zero), i, 5);

		}
		// //////////////////////////////////////////////////////////////
		return true;

	}

	// /////////////////////////////
	// --/ PUNI TABELU MPC-a /---
	// /////////////////////////////
	// 999 redaka, 6 stupaca
	public Object[][] getFileStats() {

		// Builds 999 empty rows of 6 columns: a 1-based line number as a String, empty texts,
		// Integer 0 in column 2 and Double 0.0 in column 5. clear_all writes the same defaults
		// back.
		wbrojac = 999;
		// TABLE
		Object[][] results = new Object[wbrojac][6];

		int i = 0;
		double zero = 0.0;

		String pom = "";

		for (i = 0; i < wbrojac; i++) {
			results[i][0] = new Integer(i + 1).toString();
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(zero);

		}

		return results;
	}

}
