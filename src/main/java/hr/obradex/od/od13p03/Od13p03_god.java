/*
 * Writes JOPPD lines into tjoppd_pm for one processing run. main reads configuration and calls
 * obrada_jopd, which opens its own connection, turns off auto-commit, loads the tparmobr row and
 * then walks each distinct sifrad that has tradsat rows with sifvrsat 666. For each worker,
 * Obradi_radnika groups those rows, fills the shared static joppd_* fields from tradsat, tradniko
 * and tgodobrpor_od, and calls insert_joppd once per group. Every helper reads the static con and
 * static fields, so the helpers must run one after another and only after con is set. A false
 * result from citaj_parametre_obrade or Obradi_radnika, or any exception in the loop, rolls back
 * the whole run.
 */
package hr.obradex.od.od13p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Od13p03_god {

	private double status;
	String w_prghelp = "Od13p03_god";

	/**
	 * Filled from IniXml.opcije by main, and again by obrada_jopd. In obrada_jopd, pdfDirectory
	 * and the four database settings go into locals of the same names instead.
	 */
	static String helpDirectory = "";
	static String databaseDirectory = "";
	static String sNameOfPdf = "";
	static String acrobatpath = "";
	static String pdfDirectory = "";
	static String dbDriver = "";
	static String dbUrl = "";
	static String dbUser = "";
	static String dbPassword = "";
	static String dateFormat = "";

	String tprepPath = "";

	/**
	 * Shared connection that every helper prepares its statements on. obrada_jopd replaces it with
	 * its own connection before any helper runs, so main's connection is not the one the helpers
	 * use.
	 */
	static Connection con;
	Connection dbfcon;

	/**
	 * Run arguments kept as text. p_poduzece, p_paramobr and p_godina are bound as string query
	 * parameters. p_poduzece is also parsed to an int for joppd_poduzece, so it must hold a
	 * number.
	 */
	static String p_poduzece = "0";
	static String p_nivo = "0";
	static String p_skladiste = "0";
	static String p_trgovina = "0";
	static String p_godina = "0";
	static String p_status = "0";
	static String p_operater = "";
	static String p_paramobr = "0";
	static String p_sifrad = "0";

	String infilename = null;

	JLabel poruka;

	// podaci za obradu parametri obrade
	static int tparmobr_poduzece = 0;
	/**
	 * Filled by citaj_parametre_obrade from the tparmobr row. brobrad, brjoppd and vrizv seed the
	 * joppd keys, bezdop caps column 12 in Obradi_radnika, and vrizv is also used in the update
	 * where clauses.
	 */
	static int tparmobr_brobrad = 0;
	static int tparmobr_godobr = 0;
	static int tparmobr_mjeobr = 0;
	static String tparmobr_datobr = "";
	static String tparmobr_nazobr = "";
	static double tparmobr_vrebod = 0;
	static int tparmobr_statobr = 0;
	static int tparmobr_fondsat = 0;
	static int tparmobr_vrstobr = 0;
	static double tparmobr_minpla = 0;
	static double tparmobr_akontapo = 0;
	static int tparmobr_obusta = 0;
	static int tparmobr_idoid = 0;
	static double tparmobr_bezdop = 0;
	static int tparmobr_brjoppd = 0;
	static int tparmobr_vrizv = 0;

	final static Logger logger = Logger.getLogger("hr.obradex.mpvp.Od13p03_god");

	// podaci joppd
	static int joppd_poduzece = 0;
	/**
	 * One JOPPD line under construction. Obradi_radnika and its helpers set these fields,
	 * insert_joppd binds them by position, and insert_joppd then zeroes the amount fields again.
	 */
	static int joppd_brobrad = 0;
	static int joppd_brojoppd = 0;
	static int joppd_sifrad = 0;
	static int joppd_j_6_1 = 0;
	static int joppd_j_6_2 = 0;
	static int joppd_j_2 = 0;
	static double joppd_j_7_1 = 0;
	static int joppd_j_7_2 = 0;
	static int joppd_j_8 = 0;
	static int joppd_j_9 = 0;
	static double joppd_j_10 = 0;
	static double joppd_j_10_0 = 0;
	static String joppd_j_10_1 = "";
	static String joppd_j_10_2 = "";
	static double joppd_j_11 = 0;
	static double joppd_j_12 = 0;
	static double joppd_j_12_1 = 0;
	static double joppd_j_12_2 = 0;
	static double joppd_j_12_3 = 0;
	static double joppd_j_12_4 = 0;
	static double joppd_j_12_5 = 0;
	static double joppd_j_12_6 = 0;
	static double joppd_j_12_7 = 0;
	static double joppd_j_12_8 = 0;
	static double joppd_j_12_9 = 0;
	static double joppd_j_13_1 = 0;
	static double joppd_j_13_4 = 0;
	static double joppd_j_14_1 = 0;
	static double joppd_j_14_2 = 0;
	static int joppd_j_15_1 = 0;
	static double joppd_j_15_2 = 0;
	static int joppd_j_16_1 = 0;
	static double joppd_j_17 = 0;
	static int joppd_rbstavke = 0;
	static int joppd_vrizv = 0;

	/**
	 * Reset per worker in obrada_jopd and increased once for each grouped row in Obradi_radnika.
	 */
	static double sum_joppd_j_13_3 = 0;
	static double sum_joppd_j_13_4 = 0;
	static double sum_joppd_j_14_1 = 0; // razlika posebni porez prema
										// tgodobrpor_od
	static double sum_joppd_j_14_2 = 0; // razlika prirez prema tgodobrpor_od

	// pomocne varijable
	static double tneto_placa = 0;
	/**
	 * Target of citaj_tneto, which copies one tneto row into these fields.
	 */
	static double tneto_naknada = 0;
	static double tneto_naknadap = 0;
	static double tneto_poreosno = 0;
	static double tneto_poreizno = 0;
	static double tneto_iznosol = 0;
	static double tneto_pririzno = 0;
	static double tneto_dosada = 0;
	static double tneto_obustave = 0;
	static double tneto_olak = 0;
	static double tneto_sporeosno = 0;
	static double tneto_sporeizno = 0;
	static double tneto_sdosada = 0;
	static double tneto_sporeosnok = 0;
	static double tneto_molak = 0;

	/*
	 * MAIN METODA
	 */
	public static boolean main(String[] args) {

		// Outside any try, so fewer than seven arguments throws out of main. obrada_jopd also
		// reads args[7] and args[8]; if those are missing, the exception is caught below and main
		// returns false.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A configuration failure is only logged and printed, and the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Od13p01_2", "IniXml()", ep);
			ep.printStackTrace();
		}
		// The second argument of each get is its fallback, so a missing key yields "N/A", and
		// dateFormat falls back to dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Spajanje sa bazom podataka
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before asking DriverManager for a connection. A
			// failure here is only printed, and main still goes on to call obrada_jopd.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// This returns the result of obrada_jopd, which is false after a rollback. An
			// exception that escapes it also gives false.
			return obrada_jopd(args);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}// main

	/**
	 * Needs nine arguments. args[7] becomes p_paramobr, which is bound wherever brobrad is
	 * matched, and args[8] becomes p_sifrad.
	 */
	public static boolean obrada_jopd(String[] args) {

		String pdfDirectory = "";
		String dbDriver = "";
		String dbUrl = "";
		String dbUser = "";
		String dbPassword = "";
		String naziv_cjenika = "Obrada_placa";
		int current = 0;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_paramobr = args[7];
		p_sifrad = args[8];

		// This local con shadows the static field. Once opened it is also stored in the static
		// field, so the helpers run their statements inside the same transaction.
		Connection con;

		// Reads the configuration again with the same fallbacks, so this method also works when it
		// is called without main.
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

		// Spajanje sa bazom podataka
		try {
			// Copying the new connection into the static field lets every helper use it. If
			// opening it fails, the method returns false before any transaction starts.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			Od13p03_god.con = con;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// From here on, all reads and inserts run in one transaction, so a failure for any worker
		// undoes the inserts already made for earlier workers.
		try {
			// start transaction block
			con.setAutoCommit(false);

			// 1 - citaj parametre obrade
			if (!citaj_parametre_obrade())
				throw new Exception(
						" Greska jopd_001 - greška kod čitanja parametara obrade  !!");

			// 2 - punimo vrijednosti za tjoppd
			joppd_poduzece = Integer.parseInt(p_poduzece);
			// These values come from tparmobr, which is why citaj_parametre_obrade must succeed
			// first.
			joppd_brobrad = tparmobr_brobrad;
			joppd_brojoppd = tparmobr_brjoppd;
			joppd_vrizv = tparmobr_vrizv;

			// 3 - generiraj jopd po radnicima
			String sql_rad = "select  distinct(sifrad) as sifrad "
					+ "    from tradsat "
					+ "     where poduzece  = ? "
					+ " and brobrad     = ? "
					+ " and sifvrsat    = 666 "
					+ " order by sifrad ";
			PreparedStatement stmt_read_rad = con.prepareStatement(sql_rad);
			stmt_read_rad.setString(1, p_poduzece);
			stmt_read_rad.setString(2, p_paramobr);
			ResultSet rs_rad = stmt_read_rad.executeQuery();
			while (rs_rad.next()) {
				Fun.MyDebug(" ");
				Fun.MyDebug("-----> Radnik joppd god.obr.por.=  "
						+ Fun.myGetString(rs_rad, "sifrad"));

				// Clears the line fields before each worker so amounts from the previous worker do
				// not carry over. joppd_rbstavke is not reset, so it keeps counting across
				// workers.
				joppd_sifrad = 0;
				joppd_j_6_1 = 0;
				joppd_j_6_2 = 0;
				joppd_j_2 = 0;
				joppd_j_7_1 = 0;
				joppd_j_8 = 0;
				joppd_j_9 = 0;
				joppd_j_10 = 0;
				joppd_j_10_0 = 0;
				joppd_j_10_1 = "";
				joppd_j_10_2 = "";
				joppd_j_11 = 0;
				joppd_j_12 = 0;
				joppd_j_12_1 = 0;
				joppd_j_12_2 = 0;
				joppd_j_12_3 = 0;
				joppd_j_12_4 = 0;
				joppd_j_12_5 = 0;
				joppd_j_12_6 = 0;
				joppd_j_12_7 = 0;
				joppd_j_12_8 = 0;
				joppd_j_12_9 = 0;
				joppd_j_13_1 = 0;
				joppd_j_13_4 = 0;
				joppd_j_14_1 = 0;
				joppd_j_14_2 = 0;
				joppd_j_15_1 = 0;
				joppd_j_15_2 = 0;
				joppd_j_16_1 = 0;
				joppd_j_17 = 0;

				sum_joppd_j_13_3 = 0;

				// A false result throws into the catch below, which rolls back every row inserted
				// so far.
				if (!Obradi_radnika(Fun.myGetString(rs_rad, "sifrad")))
					throw new Exception(
							" Greska jopd_003 - greška kod obrade za radnika  !!");

			} // while po radnicima

			rs_rad.close();
			stmt_read_rad.close();
			// Commits only after every worker has been processed. Closing con here also leaves the
			// static field holding a closed connection.
			con.commit();
			con.setAutoCommit(true);
			con.close();

		} catch (Exception sqle) {
			try {
				// Errors during rollback are swallowed, so the original exception is still printed
				// and false returned.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			sqle.printStackTrace();
			return false;
		}
		// end transaction block

		Fun.MyDebug("JOBD NAPUNJEN OBRADOM BR. " + args[7].trim());

		// Reached only on the success path. The rollback path returns false above.
		return true;
	}

	// -----------------------------------------------------------------------------------
	private static boolean citaj_parametre_obrade() {

		try {

			// Takes the first row matching company and processing number. It returns false when
			// there is no row or when any exception occurs, and obrada_jopd turns that into a
			// rollback.
			String sql = "select  * "
					+ "  from tparmobr   "
					+ "     where poduzece  = ? "
					+ " and brobrad =   ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_paramobr);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tparmobr_poduzece = rs.getInt("poduzece");
				tparmobr_brobrad = rs.getInt("brobrad");
				tparmobr_godobr = rs.getInt("godobr");
				tparmobr_mjeobr = rs.getInt("mjeobr");
				tparmobr_datobr = rs.getString("datobr");
				tparmobr_nazobr = rs.getString("nazobr");
				tparmobr_vrebod = rs.getDouble("vrebod");
				tparmobr_statobr = rs.getInt("statobr");
				tparmobr_fondsat = rs.getInt("fondsat");
				tparmobr_vrstobr = rs.getInt("vrstobr");
				tparmobr_minpla = rs.getDouble("minpla");
				tparmobr_akontapo = rs.getDouble("akontapo");
				tparmobr_obusta = rs.getInt("obusta");
				tparmobr_idoid = rs.getInt("idoid");
				tparmobr_bezdop = rs.getDouble("bezdop");
				tparmobr_brjoppd = rs.getInt("brjoppd");
				tparmobr_vrizv = rs.getInt("vrizv");

				rs.close();
				stmt_read.close();

			} else {
				Fun.MyDebug("parametri obrade=" + sql);
				Fun.MyDebug("Error parametri obrade ne postoje");
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out
					.println(Fun
							.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));
			return false;
		}
		Fun.MyDebug("-----> Pročitani parametri obrade " + p_paramobr);
		return true;
	}

	// ---------------------------------------------------
	private static boolean citaj_radniko() {

		try {

			// Filters on joppd_sifrad, so Obradi_radnika must set that field before calling this
			// method.
			String sql = "select       radvrem   " + "  from tradniko      "
					+ " where poduzece  = ? "
					+ " and sifrad      = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, joppd_sifrad);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// radvrem becomes column 9. kontrola_joppd later checks that it is non-zero for
				// the j_6_1 codes accepted by kontrola_1_19.
				joppd_j_9 = Fun.myGetInt(rs, "radvrem");
				joppd_j_7_2 = Fun.myGetInt(rs, "umanjdop");
				rs.close();
				stmt_read.close();

			} else {
				Fun.MyDebug("tradniko=" + sql);
				Fun.MyDebug("Error pradnik ne postoji !!! ");
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out
					.println(Fun
							.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));
			return false;
		}
		Fun.MyDebug("-----> Pročitani podaci o radniku " + p_paramobr);
		return true;
	}

	// -----------------------------------------------------------------------------------
	private static boolean Obradi_radnika(String p_sifrad) {

		try {

			// One output line per group of sifst, sifpri, ozpzm, nacinisp, date range and benefs.
			// Hours are summed only where tvrsat.satnica is 1, and brsat_za_10 also needs odrasat
			// 1. With the left join, a tradsat row that has no tvrsat match adds 0 hours.
			String sql = " select           "
					+ "t1.poduzece , "
					+ "   t1.brobrad  , "
					+ "   t1.sifrad   , "
					+ "   t1.sifvrsat , "
					+ "   t2.sifst    , "
					+ "   t2.sifpri   , "
					+ "   t1.ozpzm    , "
					+ "   t1.nacinisp , "
					+ "   t1.datumod  , "
					+ "   t1.datumdo  , "
					+ "   t2.benefs   , "
					+ "   sum( case when (t2.satnica=1)then t1.brsat else 0 end  ) as brsat , "
					+ " sum( case when (t2.satnica=1 and t2.odrasat=1 ) then t1.brsat else 0 end  ) as brsat_za_10 , "
					+ " sum(t1.vrnetsat) as vrnetsat,  " + " sum("
					+ "t1.vrbrutsat)as vrbrutsat,  " + " sum(" + "t1.netizn  ) as netizn, "
					+ "   sum(t1.brutizn ) as brutizn , " + "   sum(t1.iznetpl ) as iznetpl,  "
					+ "   sum(t1.minrad  ) as minrad    " + "   from tradsat t1  "
					+ " left join tvrsat t2 on t1.poduzece = t2.poduzece and t1.sifvrsat = t2.sifvrsat "
					+ " where t1.poduzece  = ? "
					+ " and t1.brobrad     = ? "
					+ " and t1.sifrad      = ? "
					+ " and t1.sifvrsat    = 666 "
					+ " group by t1.poduzece , t1.brobrad , t1.sifrad ,t1.sifvrsat, t2.sifst , t2.sifpri , t1.ozpzm , t1.nacinisp "
					+ " , t1.datumod , t1.datumdo, t2.benefs"
					+ " order by t1.poduzece , t1.brobrad ,t1.sifrad, t1.sifvrsat ,t2.sifst,t2.sifpri,t1.ozpzm,t1.nacinisp "
					+ ", t1.datumod , t1.datumdo, t2.benefs  ";

			Fun.MyDebug("radsat=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_paramobr);
			stmt_read.setString(3, p_sifrad);
			ResultSet rs = stmt_read.executeQuery();

			// citaj_radniko runs only for the first group, because its values belong to the worker
			// and do not change between groups.
			boolean prvi_prolaz = true;

			int dupli_poduzece = 0;
			int dupli_brobrad = 0;
			int dupli_sifrad = 0;
			int dupli_sifst = 0;
			int dupli_sifpri = 0;
			int dupli_ozpzm = 0;
			int dupli_nacinisp = 0;
			String dupli_datumod = "";
			String dupli_datumdo = "";
			int dupli_benefs = 0;

			double pom = 0;

			while (rs.next()) {

				// benefs is read as an int and stored into the double j_7_1.
				joppd_sifrad = Fun.myGetInt(rs, "sifrad");
				joppd_j_6_1 = Fun.myGetInt(rs, "sifst");
				joppd_j_6_2 = Fun.myGetInt(rs, "sifpri");
				joppd_j_2 = 0;
				joppd_j_7_1 = Fun.myGetInt(rs, "benefs");
				joppd_j_8 = Fun.myGetInt(rs, "ozpzm");

				// pročitaj radnika
				if (prvi_prolaz) {
					if (!citaj_radniko()) {
						Fun.MyDebug("Greška kod čitanja tradniko");
						return false;
					}
				}
				prvi_prolaz = false;

				joppd_j_10 = Fun.myGetDouble(rs, "brsat");
				joppd_j_10_0 = Fun.myGetDouble(rs, "brsat_za_10");

				joppd_j_10_1 = Fun.myGetString(rs, "datumod");
				joppd_j_10_2 = Fun.myGetString(rs, "datumdo");

				// Both fields start from the summed brutizn, and column 12 is capped at
				// tparmobr_bezdop when bezdop is non-zero. Example: brutizn 8000 with bezdop 6000
				// gives j_11 8000 and j_12 6000, while bezdop 0 leaves j_12 at 8000. insert_joppd
				// zeroes both fields before binding, so this value reaches the table only through
				// j_17.
				joppd_j_11 = Fun.myGetDouble(rs, "brutizn");
				joppd_j_12 = Fun.myGetDouble(rs, "brutizn");

				if ((tparmobr_bezdop != 0) && (tparmobr_bezdop < joppd_j_12))
					joppd_j_12 = tparmobr_bezdop;

				joppd_j_16_1 = Fun.myGetInt(rs, "nacinisp");

				joppd_j_13_1 = 0;
				// j_12_1, j_12_2 and j_13_1 are zero at this point, so each group adds its
				// brutizn. Example: groups with 8000 and 2000 leave the sum at 10000.
				sum_joppd_j_13_3 = sum_joppd_j_13_3 + joppd_j_11
						- joppd_j_12_1 - joppd_j_12_2 - joppd_j_13_1;

				// Runs the tgodobrpor_od lookup again for every group of the same worker. It
				// returns sumporeosno minus racosnovica, or 0 when there is no row.
				joppd_j_13_4 = Citaj_godisnju_obradu_za_radnika(p_sifrad);

				// 14.1 i 14.2 - pune se iz tgodobrpor_od kod upisa
				joppd_j_14_1 = 0;
				joppd_j_14_2 = 0;

				// 15.1 i 15.2
				joppd_j_15_1 = 0;
				joppd_j_15_2 = 0;

				// 16.1 nacin isplate
				joppd_j_16_1 = Fun.myGetInt(rs, "nacinisp");

				// 17 jednako 11
				joppd_j_17 = joppd_j_11;

				// Only written to the debug log. The formula adds j_11 twice.
				pom = joppd_j_10 + joppd_j_11 + joppd_j_12 + joppd_j_12_1
						+ joppd_j_12_2 + joppd_j_12_3 + joppd_j_12_4
						+ joppd_j_12_5 + joppd_j_12_6 + joppd_j_12_7
						+ joppd_j_12_8 + joppd_j_12_9 + joppd_j_15_2
						+ joppd_j_11;
				Fun.MyDebug(">>>>>>>" + Fun.myGetInt(rs, "sifvrsat") + "="
						+ pom);

				// insert_joppd takes rbstavke from citaj_redbr, not from this counter.
				joppd_rbstavke++;

				// A false result goes up to obrada_jopd, which rolls back the run.
				if (!insert_joppd())
					return false;

			} // while obrada za radnik;

			stmt_read.close();
			rs.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun
					.Convert("Greška kod obrade Obradi_radnika(String p_sifrad) )) "));
			return false;
		}

		Fun.MyDebug("-----> Obrađen radnik " + p_sifrad);

		return true;
	}

	// -----------------------------------------------------------------------------------
	private static boolean citaj_tneto(String p_sifrad) {

		try {

			// Reads the first tneto row for the worker into the tneto_* fields. If there is no
			// row, it shows an error dialog and returns false.
			String sql = " select           "
					+ "t1.poduzece  , "
					+ "   t1.brobrad   , "
					+ "   t1.sifrad    , "
					+ "   t1.placa     , "
					+ "   t1.naknada   , "
					+ "   t1.naknadap  , "
					+ "   t1.poreosno  , "
					+ "   t1.poreizno  , "
					+ "   t1.iznosol   , "
					+ "   t1.pririzno  , "
					+ "   t1.dosada    , "
					+ "   t1.obustave  , "
					+ "   t1.olak      , "
					+ "   t1.sporeosno , "
					+ "   t1.sporeizno , "
					+ "   t1.sdosada   , "
					+ "   t1.sporeosnok, "
					+ "   t1.molak         "
					+ "   from tneto t1   "
					+ " where t1.poduzece  = ? "
					+ " and t1.brobrad     = ? "
					+ " and t1.sifrad      = ? "
					+ " order by t1.sifrad  ";

			Fun.MyDebug("tneto=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_paramobr);
			stmt_read.setString(3, p_sifrad);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				tneto_placa = Fun.myGetDouble(rs, "placa");
				tneto_naknada = Fun.myGetDouble(rs, "naknada");
				tneto_naknadap = Fun.myGetDouble(rs, "naknadap");
				tneto_poreosno = Fun.myGetDouble(rs, "poreosno");
				tneto_poreizno = Fun.myGetDouble(rs, "poreizno");
				tneto_iznosol = Fun.myGetDouble(rs, "iznosol");
				tneto_pririzno = Fun.myGetDouble(rs, "pririzno");
				tneto_dosada = Fun.myGetDouble(rs, "dosada");
				tneto_obustave = Fun.myGetDouble(rs, "obustave");
				tneto_olak = Fun.myGetDouble(rs, "olak");
				tneto_sporeosno = Fun.myGetDouble(rs, "sporeosno");
				tneto_sporeizno = Fun.myGetDouble(rs, "sporeizno");
				tneto_sdosada = Fun.myGetDouble(rs, "sdosada");
				tneto_sporeosnok = Fun.myGetDouble(rs, "sporeosnok");
				tneto_molak = Fun.myGetDouble(rs, "molak");

				rs.close();
				stmt_read.close();

				return true;
			} else {
				Fun.MyDebug("tdoprino=" + sql);
				Fun.MyDebug("Error doprinosi ne postoje za radnika = "
						+ p_sifrad);

				Fun.ErrDialog(null,
						"Error doprinosi ne postoje za radnika = " + p_sifrad);
				rs.close();
				stmt_read.close();
				return false;

			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun
					.Convert("Greška kod čitanja tneto - exeption !!!)) "));
			return false;
		}

	}

	// -----------------------------------------------------------------------------------
	private static boolean citaj_doprinose(String p_sifrad, int p_sifvrsat) {

		try {

			// Sums tobrplac.iznosdop by tdoprino.sifjoppd code 121 to 128 into d121 to d128, which
			// become j_12_1 to j_12_8, and sums umanjdop into j_12_9. The filters bind the current
			// j_6_1, j_6_2, j_8, j_16_1 and j_7_1, so those fields must already hold the current
			// group's values.
			String sql = " select           "
					+ "t1.poduzece , "
					+ "   t1.brobrad  , "
					+ "   t1.sifrad   , "
					+ "   t2.sifst    , "
					+ "   t2.sifpri   , "
					+ "   t1.ozpzm    , "
					+ "   t1.nacinisp , "
					+ "   t1.datumod  , "
					+ "   t1.datumdo  , "
					+ "   t2.benefs   , "
					+ "   sum( case when (t5.sifjoppd=121)then t4.iznosdop else 0 end  ) as d121,  "
					+ " sum( case when (t5.sifjoppd=122)then t4.iznosdop else 0 end  ) as d122,  "
					+ " sum( case when (t5.sifjoppd=123)then t4.iznosdop else 0 end  ) as d123,  "
					+ " sum( case when (t5.sifjoppd=124)then t4.iznosdop else 0 end  ) as d124,  "
					+ " sum( case when (t5.sifjoppd=125)then t4.iznosdop else 0 end  ) as d125,  "
					+ " sum( case when (t5.sifjoppd=126)then t4.iznosdop else 0 end  ) as d126,  "
					+ " sum( case when (t5.sifjoppd=127)then t4.iznosdop else 0 end  ) as d127,  "
					+ " sum( case when (t5.sifjoppd=128)then t4.iznosdop else 0 end  ) as d128,  "
					+ " sum( t4.umanjdop ) as umanjdop    " 
					+ "   from tradsat t1  "
					+ " left join tvrsat t2 on t1.poduzece = t2.poduzece and t1.sifvrsat = t2.sifvrsat "
					+ " ,  tobrplac t4 "
					+ " left join tdoprino t5 on t4.poduzece = t5.poduzece and t4.sifdop = t5.sifdop "
					+ " where t1.poduzece  = ? "
					+ " and t1.brobrad     = ? "
					+ " and t1.sifrad      = ? "
					+ " and t2.sifst       = ? "
					+ " and t2.sifpri      = ? "
					+ " and t1.ozpzm       = ? "
					+ " and t1.nacinisp    = ? "
					+ " and t2.benefs      = ? "
					// povezivanje s tobrplac
					+ " and t1.poduzece   = t4.poduzece  "
					+ " and t1.brobrad    = t4.brobrad  "
					+ " and t1.sifrad     = t4.sifrad   "
					+ " and t1.sifvrsat   = t4.sifvrsat  "
					+ " and t1.sifvrsat   = ? "
					+ " group by t1.poduzece , t1.brobrad , t1.sifrad , t2.sifst , t2.sifpri , t1.ozpzm , t1.nacinisp "
					+ " , t1.datumod , t1.datumdo, t2.benefs"
					+ " order by t1.sifrad ,t2.sifst,t2.sifpri,t1.ozpzm,t1.nacinisp   ";

			Fun.MyDebug("tdop=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_paramobr);
			stmt_read.setString(3, p_sifrad);
			stmt_read.setInt(4, joppd_j_6_1);
			stmt_read.setInt(5, joppd_j_6_2);
			stmt_read.setInt(6, joppd_j_8);
			stmt_read.setInt(7, joppd_j_16_1);
			stmt_read.setDouble(8, joppd_j_7_1);
			stmt_read.setInt(9, p_sifvrsat);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				joppd_j_12_1 = Fun.myGetDouble(rs, "d121");
				joppd_j_12_2 = Fun.myGetDouble(rs, "d122");
				joppd_j_12_3 = Fun.myGetDouble(rs, "d123");
				joppd_j_12_4 = Fun.myGetDouble(rs, "d124");
				joppd_j_12_5 = Fun.myGetDouble(rs, "d125");
				joppd_j_12_6 = Fun.myGetDouble(rs, "d126");
				joppd_j_12_7 = Fun.myGetDouble(rs, "d127");
				joppd_j_12_8 = Fun.myGetDouble(rs, "d128");
				joppd_j_12_9 = Fun.myGetDouble(rs, "umanjdop");

				rs.close();
				stmt_read.close();

				return true;
			} else {
				Fun.MyDebug("tdoprino=" + sql);
				Fun.MyDebug("Error doprinosi ne postoje !!! ");
				rs.close();
				stmt_read.close();
				joppd_j_12_1 = 0;
				joppd_j_12_2 = 0;
				joppd_j_12_3 = 0;
				joppd_j_12_4 = 0;
				joppd_j_12_5 = 0;
				joppd_j_12_6 = 0;
				joppd_j_12_7 = 0;
				joppd_j_12_8 = 0;
				joppd_j_12_9 = 0;
				return true;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun
					.Convert("Error kod čitanja tradsat - exeption !!!)) "));

			return false;
		}

	}

	// -----------------------------------------------------------------------------------
	private static boolean insert_joppd() {

		try {

			// insert u tjoppd
			PreparedStatement stmt = con
					.prepareStatement("insert into tjoppd_pm "
							+ "( poduzece  ,  "
							+ "brobrad   ,  "
							+ "brojoppd  ,  "
							+ "sifrad    ,  "
							+ "j_6_1     ,  "
							+ "j_6_2     ,  "
							+ "j_2       ,  "
							+ "j_7_1     ,  "
							+ "j_7_2     ,  "
							+ "j_8       ,  "
							+ "j_9       ,  "
							+ "j_10      ,  "
							+ "j_10_1    , "
							+ "j_10_2    , "
							+ "j_11      ,  "
							+ "j_12      ,  "
							+ "j_12_1    ,  "
							+ "j_12_2    ,  "
							+ "j_12_3    ,  "
							+ "j_12_4    ,  "
							+ "j_12_5    ,  "
							+ "j_12_6    ,  "
							+ "j_12_7    ,  "
							+ "j_12_8    ,  "
							+ "j_12_9    ,  "
							+ "j_13_1    ,  "
							+ "j_13_4    ,  "
							+ "j_14_1    ,  "
							+ "j_14_2    ,  "
							+ "j_15_1    ,  "
							+ "j_15_2    ,  "
							+ "j_16_1    ,  "
							+ "j_17      ,  "
							+ "rbstavke  ,  "
							+ "vrizv     ,  "
							+ "j_10_0      "
							+ ") values ( "
							+ "?,?,?,?,?, "
							+ "?,?,?,?,?, "
							+ "?,?,?,?,?, "
							+ "?,?,?,?,?, "
							+ "?,?,?,?,?, "
							+ "?,?,?,?,?, "
							+ "?,?,?,?,?, "
							+ "? "
							+ ")");

			stmt.setInt(1, joppd_poduzece);
			stmt.setInt(2, joppd_brobrad);
			stmt.setInt(3, joppd_brojoppd);
			stmt.setInt(4, joppd_sifrad);
			stmt.setInt(5, joppd_j_6_1);
			stmt.setInt(6, joppd_j_6_2);
			stmt.setInt(7, joppd_j_2);
			stmt.setDouble(8, joppd_j_7_1);
			stmt.setInt(9, joppd_j_7_2);
			stmt.setInt(10, joppd_j_8);
			stmt.setInt(11, joppd_j_9);
			stmt.setDouble(12, joppd_j_10);

			// Date.valueOf accepts only yyyy-mm-dd text. Any other value throws, and the row is
			// rejected with false without being inserted.
			try {
				stmt.setDate(13, Date.valueOf(joppd_j_10_1));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				Fun.MyDebug("----> greška datum joppd_j_10_1");
				return false;
			}
			try {
				stmt.setDate(14, Date.valueOf(joppd_j_10_2));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				Fun.MyDebug("----> greška datum joppd_j_10_2");
				return false;
			}

			// iznosi se postavljaju na nulu prije citanja tgodobrpor_od
			joppd_j_11 = 0;
			joppd_j_12 = 0;
			joppd_j_12_1 = 0;
			joppd_j_12_2 = 0;
			joppd_j_12_3 = 0;
			joppd_j_12_4 = 0;
			joppd_j_12_5 = 0;
			joppd_j_12_6 = 0;
			joppd_j_12_7 = 0;
			joppd_j_12_8 = 0;
			joppd_j_12_9 = 0;

			joppd_j_13_1 = 0;

			// Only 14.1 and 14.2 can become non-zero again, through citaj_tgodobrpor_od, which
			// trims the trailing space added to sifrad. All other amounts cleared above are bound
			// as zero.
			joppd_j_14_1 = 0;
			joppd_j_14_2 = 0;

			joppd_j_15_1 = 0;
			joppd_j_15_2 = 0;

			// traži da li postoje razlike u tgodobrpor_od
			citaj_tgodobrpor_od(joppd_sifrad + " ");

			stmt.setDouble(15, joppd_j_11);
			stmt.setDouble(16, joppd_j_12);
			stmt.setDouble(17, joppd_j_12_1);
			stmt.setDouble(18, joppd_j_12_2);
			stmt.setDouble(19, joppd_j_12_3);
			stmt.setDouble(20, joppd_j_12_4);
			stmt.setDouble(21, joppd_j_12_5);
			stmt.setDouble(22, joppd_j_12_6);
			stmt.setDouble(23, joppd_j_12_7);
			stmt.setDouble(24, joppd_j_12_8);
			stmt.setDouble(25, joppd_j_12_9);

			stmt.setDouble(26, joppd_j_13_1);

			stmt.setDouble(27, joppd_j_13_4);

			stmt.setDouble(28, joppd_j_14_1);
			stmt.setDouble(29, joppd_j_14_2);

			stmt.setInt(30, joppd_j_15_1);
			stmt.setDouble(31, joppd_j_15_2);

			stmt.setInt(32, joppd_j_16_1);
			stmt.setDouble(33, joppd_j_17);
			// Numbers each line one higher than the current maximum for this run and JOPPD number.
			// Example: an existing maximum of 4 gives 5.
			stmt.setInt(34, citaj_redbr());
			stmt.setInt(35, joppd_vrizv);
			stmt.setDouble(36, joppd_j_10_0);

			// May overwrite parameter 11 (j_9) and parameter 12 (j_10) before the statement runs.
			kontrola_joppd(stmt);

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun
					.Convert("Greška kod dodavanja sloga joppd !!!)) "));
			return false;
		}

		Fun.MyDebug("-----> insertiran tjoppd za radnika " + joppd_sifrad);
		return true;

	}

	// -----------------------------------------------------------------------------------
	private static boolean update_joppd(int redbr) {

		try {

			// Overwrites 13.4, 14.1 and 14.2 on the one row identified by the run keys, the worker
			// and rbstavke redbr.
			PreparedStatement stmt = con.prepareStatement("update tjoppd_pm "
					+ "set  j_13_4 = ?   ,  j_14_1 = ?   ,  j_14_2 = ?   "
					+ "   where " + "    poduzece  = ? "
					+ " and brobrad   = ? " + " and brojoppd  = ? "
					+ " and sifrad    = ? "
					+ " and vrizv     = ? "
					+ " and rbstavke  = ? "

			);

			stmt.setDouble(1, joppd_j_13_4);
			stmt.setDouble(2, joppd_j_14_1);
			stmt.setDouble(3, joppd_j_14_2);
			stmt.setString(4, p_poduzece);
			stmt.setString(5, p_paramobr);
			stmt.setInt(6, joppd_brojoppd);
			stmt.setInt(7, joppd_sifrad);
			stmt.setInt(8, tparmobr_vrizv);
			stmt.setInt(9, redbr);

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Greška kod update tjoppd !!!)) "));
			return false;
		}

		Fun.MyDebug("-----> insertiran tjoppd za radnika " + joppd_sifrad);
		return true;

	}

	// -----------------------------------------------------------------------------------
	private static boolean update_joppd_round(int redbr, double r1, double r2,
			double r3) {

		try {

			// Does the subtraction in SQL on the stored values. Example: a stored j_14_1 of 100.00
			// with r2 of 0.01 leaves 99.99.
			PreparedStatement stmt = con.prepareStatement("update tjoppd_pm "
					+ " set "
					+ "j_13_4 = j_13_4 - ( ? )   , j_14_1 = j_14_1 - ( ? )   "
					+ ", j_14_2 = j_14_2 - ( ? )   " + "   where "
					+ "    poduzece  = ? " + " and brobrad   = ? "
					+ " and brojoppd  = ? "
					+ " and sifrad    = ? " + " and vrizv     = ? "
					+ " and rbstavke  = ? "

			);

			stmt.setDouble(1, r1);
			stmt.setDouble(2, r2);
			stmt.setDouble(3, r3);
			stmt.setString(4, p_poduzece);
			stmt.setString(5, p_paramobr);
			stmt.setInt(6, joppd_brojoppd);
			stmt.setInt(7, joppd_sifrad);
			stmt.setInt(8, tparmobr_vrizv);
			stmt.setInt(9, redbr);

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Greška kod update tjoppd !!!)) "));
			return false;
		}

		Fun.MyDebug("-----> insertiran tjoppd za radnika " + joppd_sifrad);
		return true;

	}

	// -----------------------------------------------------------------------------------
	private static boolean kontrola_joppd(PreparedStatement stmt) {

		try {

			// KONTROLA 001
			if (joppd_j_7_2 == 0 && joppd_j_12_9 != 0) {
				Fun.MyDebug("kontrola 1");
				Fun.ErrDialog(
						null,
						"JOPPD - KONTROLA 001   Podatak u koloni 12.9 ne upisuje se ako je u koloni 7.2. upisana oznaka 0 \n ( radnik="
								+ joppd_sifrad + ")");
				return false;
			}

			// KONTROLA 002
			if (joppd_j_7_1 == 0) {
				if (joppd_j_12_6 != 0) {
					Fun.MyDebug("kontrola 2-1");

					Fun.ErrDialog(
							null,
							"JOPPD - KONTROLA 002-1  Podatak u koloni 12.6  upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");

					return false;
				} else if (joppd_j_12_7 != 0) {
					Fun.MyDebug("kontrola 2-1");
					Fun.ErrDialog(
							null,
							"JOPPD - KONTROLA 002-2  Podatak u koloni 12.7 upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");

					return false;
				}
			}

			// KONTROLA 003
			if (!kontrola_1_19(joppd_j_6_1))
				stmt.setInt(11, 0);

			if (kontrola_1_19(joppd_j_6_1)) {
				if (joppd_j_9 == 0) {
					Fun.ErrDialog(null,
							"JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");
					Fun.MyDebug("JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");
					stmt.setInt(11, 1);
				}
			}

			// KONTROLA 004
			if (!kontrola_1_19(joppd_j_6_1))
				stmt.setDouble(12, 0);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun
					.Convert(" kontrola_joppd !!!)) "));
			return false;
		}

		Fun.MyDebug("-----> insertiran tjoppd za radnika " + joppd_sifrad);
		return true;

	}

	// -----------------------------------------------------------------------------------
	private static boolean kontrola_1_19(int i) {

		try {
			// The loop body always returns on its first pass. It accepts 1 to 19, 21 to 29, 31 to
			// 39, 5701 to 5799, 5201 and 201. Example: 25 gives true, while 20, 40 and 0 give
			// false.
			for (;;) {
				if (i > 0 && i < 20)
					return true;
				if (i > 20 && i < 30)
					return true;
				if (i > 30 && i < 40)
					return true;
				if (i > 5700 && i < 5800)
					return true;
				if (i == 5201)
					return true;
				if (i == 201)
					return true;
				else
					return false;

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun
					.Convert(" kontrola_joppd !!!)) "));
			return false;
		}
	}

	// -----------------------------------------------------------------------------------
	private static int citaj_redbr() {
		int result = 1;

		try {

			// Takes the maximum over all workers of this run and JOPPD number, so numbering
			// continues across workers and not per worker.
			String sql = "select  max(rbstavke) as redbr "
					+ " from tjoppd_pm  " + " where     poduzece  = ? "
					+ " and brobrad   = ? "
					+ " and brojoppd  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_paramobr);
			stmt_read.setInt(3, joppd_brojoppd);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetInt(rs, "redbr") + 1;
				rs.close();
				stmt_read.close();

			} else {
				Fun.MyDebug("max redbr=" + sql);
				Fun.MyDebug("nema max redbr !!! ");
				rs.close();
				stmt_read.close();
				return result;

			}
		} catch (Exception sqle) {
			// On an exception the default of 1 is returned.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return result;
	}

	// -----------------------------------------------------------------------------
	private static void citaj_tgodobrpor_od(String sifrad) {

		try {

			// Matches on year p_godina, not on processing number. A missing row sets 14.1 and 14.2
			// to zero. Exceptions are printed and swallowed, which leaves the zeros that
			// insert_joppd set before the call.
			String sql = " select   razlika   ,  razlprirez "
					+ " from tgodobrpor_od "
					+ " where     poduzece  = ? "
					+ " and godina   = ? "
					+ " and sifrad  = ? ";
			Fun.MyDebug("----donosim---" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, sifrad.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				joppd_j_14_1 = Fun.myGetDouble(rs, "razlika");
				joppd_j_14_2 = Fun.myGetDouble(rs, "razlprirez");

				rs.close();
				stmt_read.close();
			} else {
				joppd_j_14_1 = 0;
				joppd_j_14_2 = 0;
				rs.close();
				stmt_read.close();
				return;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;

		}
	}

	// ------------------------------------------------------------------------------
	public static double Citaj_godisnju_obradu_za_radnika(String radnik) {

		double result = 0;

		try {
			String strsql = "";

			// Reads the worker's tgodobrpor_od row for the year, joined to tradniko for names. Of
			// the columns read, only sumporeosno and racosnovica feed the result, and only the
			// first row is used.
			strsql = "select  t1.sifrad    , "
					+ " t2.prezime     , "
					+ " t2.ime         , "
					// porezna osnovica sa novog obračuna
					+ " t1.sumporeosno , "
					+ "t1.ssumporeizno , "
					+ "t1.sumiznosol   , "
					+ "t1.sumprirez    , "
					// porezna osnovica sa racuna
					+ "t1.racosnovica  , "
					+ "t1.racporeizno  , "
					+ "t1.racprirez    , "
					+ "t1.racodbitak   , "
					// razlike
					+ "t1.razlika      , "
					+ "t1.razlprirez   , "
					// stari porezi
					+ "t1.old_porez    , "
					+ "t1.old_prirez   , "
					// isplati sve
					+ "t1.isplati_sve     "
					+ " from tgodobrpor_od t1 "
					+ " left join tradniko t2 on "
					+ "                                                                  t1.poduzece  = t2.poduzece and "
					+ "                                     t1.sifrad    = t2.sifrad       "
					+ " where t1.poduzece  = ? "
					+ " and "
					+ "       t1.sifrad = ? " + " and t1.godina  = ? "
					+ " order by t2.prezime ";

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, p_poduzece);
			stmt.setString(2, radnik);
			stmt.setString(3, p_godina);
			ResultSet rs = stmt.executeQuery();
			boolean prvi_prolaz = true;

			if (rs.next()) {
				double w_sumporeosno = Fun.myGetDouble(rs, "sumporeosno");
				double w_ssumporeizno = Fun.myGetDouble(rs, "ssumporeizno");
				double w_sumiznosol = Fun.myGetDouble(rs, "sumiznosol");
				double w_sumprirez = Fun.myGetDouble(rs, "sumprirez");
				double w_racosnovica = Fun.myGetDouble(rs, "racosnovica");
				double w_racporeizno = Fun.myGetDouble(rs, "racporeizno");
				double w_racprirez = Fun.myGetDouble(rs, "racprirez");
				double w_racodbitak = Fun.myGetDouble(rs, "racodbitak");
				double w_razlika = Fun.myGetDouble(rs, "razlika");
				double w_razlprirez = Fun.myGetDouble(rs, "razlprirez");
				double w_old_porez = Fun.myGetDouble(rs, "old_porez");
				double w_old_prirez = Fun.myGetDouble(rs, "old_prirez");
				int w_isplati_sve = Fun.myGetInt(rs, "isplati_sve");

				// Example: sumporeosno 120000 and racosnovica 115000 give 5000. When there is no
				// row or an exception occurs, the result stays 0.
				result = w_sumporeosno - w_racosnovica;
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

}
