/*
 * Posts unposted rows of tira within a date range into tnalog, then flags those tira rows with
 * autogk = 1, all inside one transaction. The constructor reads settings through IniXml and opens
 * the connection, and start runs PrihvatiUplate once and then closes it, so each instance serves a
 * single run. The first pass joins tira to tshema_gk and computes each amount with a JEP formula
 * over the Ir_ fields. The second pass joins rows with sifras 9999 to tshema_9999 and takes the
 * stored amount. Both passes share the redni counter, the ws_ totals and the s_ group balance, and
 * they report progress, listing lines and errors to one PropertyChangeListener.
 */
package hr.obradex.gk.gk20p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.nfunk.jep.JEP;

/**
 * Each public method starts with Assert.isNotEDT. Results reach the caller only as
 * PropertyChangeEvents named records, value, list, inserted and greska.
 */
public class Gk20p01_1 implements ProgressBean {

	/**
	 * Only one listener is kept, and a later addPropertyChangeListener call replaces it. Every
	 * event is delivered by calling it directly.
	 */
	private PropertyChangeListener listener;
	/**
	 * Both row loops read this flag before each row, so cancel takes effect between rows.
	 */
	private boolean cancelled;
	/**
	 * Holds the count of tnalog rows inserted so far, not a fraction of the total.
	 */
	private double status;

	String w_prghelp = "Gk20p01_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * These connection settings are used once, by the constructor.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	/**
	 * Opened by the constructor, and closed by start once PrihvatiUplate returns without throwing.
	 */
	Connection con;
	// parametri tpregled
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;

	// varijable
	String w_nazpart = "";
	/**
	 * Filled by PrihvatiUplate from start's parms. The second pass takes company and year from
	 * w_poduzece and w_godina.
	 */
	String w_poduzece = "0";
	String w_godina = "0";
	String w_trgovina = "0";
	String w_simbol = "0";
	String w_nalog = "0";
	String w_filter = "1";
	int i_poduzece = 0;
	int i_godina = 0;
	int i_trgovina = 0;
	int i_simbol = 0;
	int i_nalog = 0;
	String w_datumod = "";
	String w_datumdo = "";
	String w_dknjiz = "";

	Date wd_datumod;
	Date wd_datumdo;
	Date wd_dknjiz;

	/**
	 * Reloaded from each first-pass row before racunaj_formulu runs, which reads them as JEP
	 * variables. Two are sums: Ir_Osnovica_22_23 is cl15osnov + t23osnov, and Ir_neporostalo is
	 * neostalo + netuzem.
	 */
	public double Ir_ukupno = 0;
	public double Ir_Osnovica_25 = 0;
	public double Ir_Osnovica_22_23 = 0;
	public double Ir_Osnovica_10 = 0;
	public double Ir_Osnovica_0 = 0;
	public double Ir_Pdv_25 = 0;
	public double Ir_Pdv_23 = 0;
	public double Ir_Pdv_22 = 0;
	public double Ir_Pdv_10 = 0;
	public double Ir_neporizvoz = 0;
	public double Ir_neporostalo = 0;
	public double Ir_neoporez = 0;
	public int w_konto8 = 0;
	HashMap sume;

	/**
	 * Run totals over both passes. A line adds to ws_dug when its oznaka is 1 and to ws_pot
	 * otherwise.
	 */
	public double ws_dug = 0;
	public double ws_pot = 0;
	public double ws_saldo = 0;

	// saldo po vezama
	public int s_veza = 0;
	public int s_oznaka = 0;
	public double s_dug = 0;
	public double s_pot = 0;
	public double s_saldo = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	/**
	 * parms must hold at least seven entries. Any failure while loading the driver or connecting
	 * becomes a BMException carrying the cause's message.
	 */
	public Gk20p01_1(String[] parms) throws BMException {
		// retrieve parameters
		p_poduzece = parms[0];
		p_nivo = parms[1];
		p_skladiste = parms[2];
		p_trgovina = parms[3];
		p_godina = parms[4];
		p_status = parms[5];
		p_operater = parms[6];
		// retrieve ini params
		try {
			// A failure here is only logged and printed, and construction goes on to read the
			// settings.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk20p01", "IniXml()", ep);

			ep.printStackTrace();
		}
		// retrieve ini params
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);

		try {
			// Load the driver and open a connection to the database

			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			logger.throwing("Gk20p01", "getConnection()", sqle);

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Resets cancelled and status so an earlier cancel does not stop this run. A BMException is
	 * passed to the listener as a greska event with the message as new value, and it is dropped
	 * when no listener is set.
	 */
	public void start(String[] parms) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0.0;
		try {

			PrihvatiUplate(parms);
			try {
				con.close();
			} catch (SQLException e) {
			}
		} catch (BMException e) {
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska",
						"", e.getMessage()));
		}
	}

	/**
	 * After the loops a set flag makes PrihvatiUplate throw before the autogk updates. Its catch
	 * block then rolls back every insert of the run.
	 */
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * parms order: 0 start date, 1 end date, 2 poduzece, 3 godina, 4 trgovina, 5 simbol, 6 nalog,
	 * 7 posting date, 8 filter. All three dates are parsed with the configured dateFormat.
	 */
	private void PrihvatiUplate(String[] parms) throws BMException {
		long recnum = 0;
		String w_polje = "";
		String area = "";
		String username = "";
		w_datumod = parms[0];
		w_datumdo = parms[1];
		w_poduzece = parms[2];
		w_godina = parms[3];
		w_trgovina = parms[4];
		w_simbol = parms[5];
		w_nalog = parms[6];
		w_dknjiz = parms[7];		
		w_filter = parms[8];

		i_poduzece = Fun.Str2Int(w_poduzece);
		i_godina = Fun.Str2Int(w_godina);
		i_trgovina = Fun.Str2Int(w_trgovina);
		i_simbol = Fun.Str2Int(w_simbol);
		i_nalog = Fun.Str2Int(w_nalog);

		// Totals are cleared here so a run does not carry over sums from an earlier run on the
		// same instance.
		ws_dug = 0;
		ws_pot = 0;
		ws_saldo = 0;

		// SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
		// instead of failing.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates pass this check, and the SQL BETWEEN includes both ends.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		// provjera datuma knjizenja
		try {
			// The posting date is re-rendered as dd/MM/yyyy whatever dateFormat is. The loops then
			// cut it at positions 0-2, 3-5 and 6 onward into yyyy-MM-dd for java.sql.Date.valueOf.
			wd_dknjiz = df.parse(w_dknjiz);
			w_dknjiz = new SimpleDateFormat("dd/MM/yyyy").format(wd_dknjiz);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi datum knjizenjadatum"));
		}


		int ip_poduzece = Integer.parseInt(p_poduzece);
		int ip_godina = Integer.parseInt(p_godina);
		// procitati tchk
		read_chk_konto();

		try {
			// Turns off auto-commit so the inserts and both autogk updates are kept or discarded
			// together at the end.
			con.setAutoCommit(false);

			username = System.getProperty("user.name").trim();

			// query za tira
			String sql = "select "
					+ "       t1.redbri,   t1.opisfak ,   t1.datfak,   t1.iznos,  t1.t10osnov , "
					+ " t1.cl15osnov ,  t1.t23osnov , t1.t25osnov , t1.t10porez,   "
					+ " t1.cl15porez ,  t1.t23porez ,  t1.t25porez ,  t1.neoporez,  "
					+ " t1.neizvoz,   t1.netuzem,  t1.neostalo,  t1.nulaosn,  t1.kposnov,  t1.kpporez, "
					+ " t2.sifras,         t2.redbr,         t2.konto,         t2.dali_rj, "
					+ "        t2.dali_izvor,         t2.oznaka,         t2.rj,         t2.sifizvor, "
					+ "        t2.formula       "
					+ " from tira t1 "
					+ ",tshema_gk t2  "
					+ " where "
					+ "       t1.poduzece = "
					+ i_poduzece
					+ " and t1.oj       = "
					+ i_trgovina
					+ " and t1.godina   = "
					+ i_godina
					+ " and t1.datfak between ? and ? "
					+ " and t1.autogk   = 0 "
					+ " and t1.sifras   > 0  and t1.sifras < 9999 "
					+ " and t2.ozkni = 2 "
					+ " and t1.poduzece = t2.poduzece "
					+ " and t1.godina   = t2.godina   "					
					+ " and t1.sifras   = t2.sifras   "
					+ " order by t1.redbri,t1.sifras,t2.redbr  ";

			// A scrollable result set is requested so the cursor can be moved and rewound before
			// the loop.
			PreparedStatement stmtiru = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			stmtiru.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtiru.setDate(2, new java.sql.Date(wd_datumdo.getTime()));

			ResultSet rsiru = stmtiru.executeQuery();

			// One insert statement serves both passes. Every one of the 15 parameters is set again
			// for each row.
			String strsql = " INSERT INTO tnalog    (poduzece  ,     godina    ,     si        ,     nalog     ,     redni     ,     dknjiz    ,     konto     ,     rj        ,     oznaka    ,     iznos     ,     opis      ,     oper      ,     kontrol   ,     sto       ,     sifizvor  ) VALUES "
					+ "            ( ?,?,?,?,?,      ?,?,?,?,?,      ?,?,?,?,?  ) ";

			PreparedStatement stmt = con.prepareStatement(strsql);

			// ocitati broj odabranih slogova
			rsiru.last();
			// Zbroji_slogove counts rows of both joins so the listener gets a total before any
			// insert is made. beforeFirst then rewinds the cursor for the loop.
			recnum = Zbroji_slogove();
			rsiru.beforeFirst();

			// javiti broj odabranih slogova
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records",
						new Long(0), new Long(recnum)));

			// Throwing here lands in the outer catch, which rolls back and rethrows the message
			// prefixed with w_polje, still empty at this point.
			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
			}

			// inserted counts executed inserts across both passes. redni numbers the tnalog lines
			// from 1 and continues from pass one into pass two.
			long inserted = 0;
			int redni = 1;
			while (!cancelled && rsiru.next()) {
				// These fields must be filled before racunaj_formulu is called below.
				Ir_ukupno = rsiru.getDouble("iznos");
				Ir_Osnovica_25 = Fun.myGetDouble(rsiru, "t25osnov");
				Ir_Osnovica_22_23 = rsiru.getDouble("cl15osnov")
						+ rsiru.getDouble("t23osnov");
				Ir_Osnovica_10 = rsiru.getDouble("t10osnov");
				Ir_Osnovica_0 = rsiru.getDouble("nulaosn");
				Ir_Pdv_25 = Fun.myGetDouble(rsiru, "t25porez");
				Ir_Pdv_23 = rsiru.getDouble("t23porez");
				Ir_Pdv_22 = rsiru.getDouble("cl15porez");
				Ir_Pdv_10 = rsiru.getDouble("t10porez");
				Ir_neporizvoz = rsiru.getDouble("neizvoz");
				Ir_neporostalo = rsiru.getDouble("neostalo")
						+ rsiru.getDouble("netuzem");
				Ir_neoporez = rsiru.getDouble("neoporez");

				// w_polje names the column being filled. If any step throws, the catch puts this
				// label in front of the error message, for example "konto: <message>".
				w_polje = "poduzeće:";

				stmt.setInt(1, ip_poduzece); // poduzece

				w_polje = "godina:";

				stmt.setInt(2, ip_godina);// godina

				w_polje = "simbol:";

				// Parsed on every row. A non-numeric simbol fails on the first row and the error
				// is reported under "simbol:".
				stmt.setInt(3, Integer.parseInt(w_simbol));// simbol

				w_polje = "nalog:";

				stmt.setInt(4, Integer.parseInt(w_nalog));// nalog

				w_polje = "redni:";

				stmt.setInt(5, redni); // redni

				w_polje = "dknjiz:";

				// dknjiz
				try {
					// w_dknjiz is dd/MM/yyyy, so the three substrings become yyyy-MM-dd. If this
					// step fails, the column is set to null instead of stopping the run.
					String ddd = w_dknjiz;
					String dday = ddd.substring(0, 2);
					String dmonth = ddd.substring(3, 5);
					String dyear = ddd.substring(6);
					String novi_datum = dyear + "-" + dmonth + "-" + dday;
					stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					System.out.println(sqlf);
					stmt.setDate(6, null);
				}
				// konto
				w_polje = "konto:";

				stmt.setString(7, Fun.myGetString(rsiru, "konto"));// konto

				w_polje = "rj:";

				// rj
				int dali_rj = Fun.myGetInt(rsiru, "dali_rj");
				if (dali_rj != 0) {
					stmt.setInt(8, Fun.myGetInt(rsiru, "rj")); // rj
				} else {
					stmt.setInt(8, 0); // rj
				}

				w_polje = "oznaka:";

				stmt.setInt(9, Fun.myGetInt(rsiru, "oznaka")); // dug/pot

				w_polje = "iznos:";

				// iznos
				double pom = racunaj_formulu(rsiru);
				stmt.setDouble(10, pom); // iznos

				// s_veza 0 means no group has started yet, so the first row opens one.
				if (s_veza == 0) {
					s_veza = Fun.myGetInt(rsiru, "redbri");
				}

				// When redbri changes, the finished group's rounded debit and credit are compared.
				// For example, dug 100.00 against pot 99.99 leaves 0.01, which is listed as a
				// Saldo Veza line before the sums restart.
				if (s_veza != Fun.myGetInt(rsiru, "redbri")) {
					// saldo
					s_dug = Fun.round(s_dug, 2);
					s_pot = Fun.round(s_pot, 2);
					if (Fun.round(s_dug - s_pot, 2) != 0) {
						area = RFormat.RFormat("Saldo Veza = " + s_veza
								+ " dug=" + s_dug + " pot=" + s_pot + " saldo="
								+ Fun.round(s_dug - s_pot, 2), 1, 80)
								+ " ";
						area += "\n";
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(
									this, "list", "", area));
					}
					s_veza = Fun.myGetInt(rsiru, "redbri");
					s_oznaka = 0;
					s_dug = 0;
					s_pot = 0;
					s_saldo = 0;
				}

				// oznaka 1 counts as the debit side and any other value as the credit side, as in
				// the ws_ totals.
				s_oznaka = Fun.myGetInt(rsiru, "oznaka");
				if (s_oznaka == 1) {
					s_dug += pom;
				} else {
					s_pot += pom;
				}

				w_polje = "opis:";

				stmt.setString(11, rsiru.getString("redbri") + "-"
						+ rsiru.getString("opisfak").trim()); // opis

				w_polje = "oper:";

				Fun.safeSetString(stmt, 12, username, 20);

				w_polje = "kontrol:";

				stmt.setInt(13, 0); // kontrol

				w_polje = "sto:";

				stmt.setInt(14, 0); // sto

				w_polje = "sifizvor:";

				// sifizvor
				int dali_izvor = Fun.myGetInt(rsiru, "dali_izvor");
				// A non-zero dali_izvor takes sifizvor from the scheme line, and otherwise the
				// fixed 99999 is written.
				if (dali_izvor != 0) {
					stmt.setInt(15, Fun.myGetInt(rsiru, "sifizvor")); // sifizvor
				} else {
					stmt.setInt(15, 99999); // sifizvor
				}

				// A zero amount is not inserted and does not use up a redni number, but it is
				// still shown in the listing.
				if (pom != 0) {
					stmt.executeUpdate();
					inserted++;
				}

				status = inserted;
				// Builds one fixed-width listing line per row with RFormat, and sends it as a list
				// event.
				area = RFormat.RFormat(
						"IRA-" + Fun.myGetString(rsiru, "redbri"), 0, 10)
						+ " ";

				// w_konto8 comes from tchk. When it is 0 at most the first 6 characters of the
				// account are shown.
				if (w_konto8 == 0) {
					area = area
							+ RFormat.RFormat(
									" KONTO-"
											+ Fun.truncate(Fun.myGetString(rsiru, "konto"),
													6), 0, 15)
							+ " ";
				} else {
					area = area
							+ RFormat.RFormat(
									" KONTO-"
											+ Fun.myGetString(rsiru, "konto"),
									0, 15) + " ";
				}

				area = area
						+ RFormat.RFormat(
								"Dug/Pot-" + Fun.myGetString(rsiru, "oznaka"),
								0, 15) + " ";

				area = area + RFormat.RFormat("Iznos :", 0, 7) + " ";

				area = area + RFormat.RFormat(" " + pom, 0, 10) + "   ";

				area = area
						+ RFormat.RFormat(
								"Formula-" + Fun.myGetString(rsiru, "formula"),
								1, 35) + " ";
				area += "\n";
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,
							"value", new Long(inserted - 1), new Long(inserted)));

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,
							"list", "", area));

				// redni advances only after an actual insert, so the line numbers in tnalog have
				// no gaps in this pass.
				if (pom != 0) {
					redni++;
				}

			} // kraj scanera

			rsiru.close();
			stmtiru.close();

			// locirat drugi query
			sql = "select "
					+ "       t1.redbri,   t1.opisfak ,    t1.datfak,   t1.iznos,  t1.t10osnov , "
					+ " t1.cl15osnov ,  t1.t23osnov , t1.t25osnov , t1.t10porez,   "
					+ " t1.cl15porez ,  t1.t23porez ,  t1.t25porez ,  t1.neoporez,  "
					+ " t1.neizvoz,   t1.netuzem,  t1.neostalo,  t1.nulaosn,  t1.kposnov,  t1.kpporez, "
					+ " t1.rj,       t2.konto,         t2.dali_rj, "
					+ "        t2.oznaka,         t2.sifizvor, "
					+ "        t2.iznos as iznosgk          "
					+ " from tira t1 "
					+ ",tshema_9999 t2  "
					+ " where "
					+ "       t1.poduzece = "
					+ i_poduzece
					+ " and t1.oj       = "
					+ i_trgovina
					+ " and t1.godina   = "
					+ i_godina
					+ " and t1.datfak between ? and ? "
					+ " and t1.autogk   = 0 "
					+ " and t1.sifras   = 9999 "
					+ " and t2.ozkni = 2 "
					+ " and t1.poduzece = t2.poduzece "
					+ " and t1.godina   = t2.godina   "
					+ " and t1.oj = t2.oj " + " and t1.redbri   = t2.redbru   "
					+ " order by t1.redbri,t2.redbr  ";

			stmtiru = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmtiru.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtiru.setDate(2, new java.sql.Date(wd_datumdo.getTime()));

			rsiru = stmtiru.executeQuery();

			// Clears the group balance so the last invoice of pass one is not mixed with the first
			// invoice of pass two.
			s_veza = 0;
			s_oznaka = 0;
			s_dug = 0;
			s_pot = 0;
			s_saldo = 0;
			while (!cancelled && rsiru.next()) {

				w_polje = "poduzeće:";

				stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece

				w_polje = "godina:";

				stmt.setInt(2, Integer.parseInt(w_godina));// godina

				w_polje = "simbol:";

				stmt.setInt(3, Integer.parseInt(w_simbol));// simbol

				w_polje = "nalog:";

				stmt.setInt(4, Integer.parseInt(w_nalog));// nalog

				w_polje = "redni:";

				stmt.setInt(5, redni); // redni

				w_polje = "dknjiz:";

				// dknjiz
				try {
					String ddd = w_dknjiz;
					String dday = ddd.substring(0, 2);
					String dmonth = ddd.substring(3, 5);
					String dyear = ddd.substring(6);
					String novi_datum = dyear + "-" + dmonth + "-" + dday;
					stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					System.out.println(sqlf);
					stmt.setDate(6, null);
				}
				// konto
				w_polje = "konto:";

				stmt.setString(7, Fun.myGetString(rsiru, "konto"));// konto

				w_polje = "rj:";

				// rj
				stmt.setInt(8, Fun.myGetInt(rsiru, "dali_rj")); // rj

				w_polje = "oznaka:";

				stmt.setInt(9, Fun.myGetInt(rsiru, "oznaka")); // dug/pot

				w_polje = "iznos:";

				// iznos
				double pom = Fun.myGetDouble(rsiru, "iznosgk");
				stmt.setDouble(10, pom); // iznos

				if (s_veza == 0) {
					s_veza = Fun.myGetInt(rsiru, "redbri");
				}

				// Same group balance check as in pass one, listed with a Saldo 9999 VEZA label.
				if (s_veza != Fun.myGetInt(rsiru, "redbri")) {
					// saldo
					s_dug = Fun.round(s_dug, 2);
					s_pot = Fun.round(s_pot, 2);
					if (Fun.round(s_dug - s_pot, 2) != 0) {
						area = RFormat.RFormat("Saldo 9999 VEZA = " + s_veza
								+ " dug=" + s_dug + " pot=" + s_pot + " saldo="
								+ Fun.round(s_dug - s_pot, 2), 1, 80)
								+ " ";
						area += "\n";
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(
									this, "list", "", area));
					}
					s_veza = Fun.myGetInt(rsiru, "redbri");
					s_oznaka = 0;
					s_dug = 0;
					s_pot = 0;
					s_saldo = 0;
				}

				s_oznaka = Fun.myGetInt(rsiru, "oznaka");
				if (s_oznaka == 1) {
					s_dug += pom;
				} else {
					s_pot += pom;
				}

				w_polje = "opis:";

				stmt.setString(11, rsiru.getString("redbri") + "-"
						+ rsiru.getString("opisfak").trim()); // opis

				w_polje = "oper:";

				Fun.safeSetString(stmt, 12, username, 20);

				w_polje = "kontrol:";

				stmt.setInt(13, 0); // kontrol

				w_polje = "sto:";

				stmt.setInt(14, 0); // sto

				w_polje = "sifizvor:";

				stmt.setInt(15, Fun.myGetInt(rsiru, "sifizvor")); // sifizvor

				// As in pass one, zero amounts are not inserted.
				if (pom != 0) {
					stmt.executeUpdate();
					inserted++;
				}

				status = inserted;
				area = RFormat.RFormat(
						"IRA-" + Fun.myGetString(rsiru, "redbri"), 0, 10)
						+ " ";

				if (w_konto8 == 0) {

					area = area
							+ RFormat.RFormat(
									" KONTO-"
											+ Fun.truncate(Fun.myGetString(rsiru, "konto"),
													6), 0, 15)
							+ " ";
				} else {
					area = area
							+ RFormat.RFormat(
									" KONTO-"
											+ Fun.myGetString(rsiru, "konto"),
									0, 15) + " ";
				}

				area = area
						+ RFormat.RFormat(
								"Dug/Pot-" + Fun.myGetString(rsiru, "oznaka"),
								0, 15) + " ";

				area = area + RFormat.RFormat("Iznos :", 0, 7) + " ";

				area = area + RFormat.RFormat(" " + pom, 0, 10) + "   ";

				area = area
						+ RFormat.RFormat(
								"Formula-" + Fun.myGetString(rsiru, "formula"),
								1, 35) + " ";
				area += "\n";
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,
							"value", new Long(inserted - 1), new Long(inserted)));

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,
							"list", "", area));

				if (Fun.myGetInt(rsiru, "oznaka") == 1) {
					ws_dug += pom;
				} else {
					ws_pot += pom;
				}
				// Unlike pass one, redni advances on every row here, including rows with a zero
				// amount that were not inserted.
				redni++;

			}// kraj 9999 scanera

			rsiru.close();
			stmtiru.close();

			// Summary text. For example, after three numbered lines redni is 4, so the listing
			// shows 3.
			area = "\n";
			area += RFormat.RFormat(
					Fun.Convert("Obrađeno faktura = " + (redni - 1)), 0, 30)
					+ " ";
			area += "\n";
			area += "\n";
			area += RFormat.RFormat("Dugovno  = " + Fun.round(ws_dug, 2), 0, 30)
					+ " ";
			area += "\n";
			area += RFormat.RFormat("Potrazno = " + Fun.round(ws_pot, 2), 0, 30)
					+ " ";
			area += "\n";
			area += RFormat.RFormat(
					"Saldo    = " + Fun.round(ws_dug - ws_pot, 2), 0, 30) + " ";
			area += "\n";

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list",
						"", area));
			
			// Checked after the summary is sent. The exception is caught below, which rolls back
			// everything, so a cancelled run keeps nothing and sends no inserted event.
			if (cancelled) {
				throw new BMException("Operacija poništena");
			}

			if (listener != null) {
				// The Vector holds inserted, ws_dug, ws_pot and their difference. It is passed as
				// both old and new value; since the listener is called directly, the equal values
				// do not suppress the event.
				Vector dva = new Vector();

				dva.add(new Long(inserted));
				dva.add(new Double(ws_dug));
				dva.add(new Double(ws_pot));
				dva.add(new Double(ws_dug - ws_pot));
				listener.propertyChange(new PropertyChangeEvent(this,
						"inserted", dva, dva));
			}

			// This update has no join to tshema_gk. It flags every unposted tira row in the range
			// with sifras 1..9998, including rows that matched no scheme line.
			sql = "update tira set autogk = 1  where       poduzece = "
					+ i_poduzece + " and oj       = " + i_trgovina
					+ " and godina   = " + i_godina
					+ " and datfak between ? and ? " + " and autogk   = 0 "
					+ " and sifras   > 0  and sifras < 9999 ";

			stmtiru = con.prepareStatement(sql);
			stmtiru.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtiru.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
			stmtiru.executeUpdate();

			// Flags the sifras 9999 rows of the same range the same way.
			sql = "update tira set autogk = 1  where       poduzece = "
					+ i_poduzece + " and oj       = " + i_trgovina
					+ " and godina   = " + i_godina
					+ " and datfak between ? and ? " + " and autogk   = 0 "
					+ " and sifras   = 9999 ";

			stmtiru = con.prepareStatement(sql);
			stmtiru.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtiru.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
			stmtiru.executeUpdate();
			// Only a filter of "0" keeps the work. Any other value rolls it back, so the listing
			// and totals come out while the data stays unchanged.
			if (w_filter.compareTo("0") == 0) {
				con.commit();
			} else {
				con.rollback();
			}

			con.setAutoCommit(true);

		} catch (Exception e) {
			// Handles every exception from the run, including the RuntimeException thrown by
			// racunaj_formulu. Errors during rollback are ignored, so the original failure is the
			// one reported.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			logger.throwing("Gk20p01",
					"Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n",
					e);
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/**
	 * Runs the scheme row's formula through JEP over the current invoice amounts held in the Ir_
	 * fields. These fields must be filled before each call. An empty formula gives 0. A parse or
	 * evaluation error is printed and rethrown unchecked, so the caller rolls back the whole run.
	 */
	private double racunaj_formulu(ResultSet rs_formule) {
		double result = 0;
		try {

			sume = new HashMap();

			String formula = "";
			Object res = null;

			// create a parser
			JEP parser = new JEP();
			parser.addStandardFunctions();
			parser.addStandardConstants();

			// Define the variables
			parser.addVariable("Ir_ukupno", Ir_ukupno);
			parser.addVariable("Ir_Osnovica_25", Ir_Osnovica_25);
			parser.addVariable("Ir_Osnovica_22_23", Ir_Osnovica_22_23);
			parser.addVariable("Ir_Osnovica_10", Ir_Osnovica_10);
			parser.addVariable("Ir_Osnovica_0", Ir_Osnovica_0);
			parser.addVariable("Ir_Pdv_25", Ir_Pdv_25);
			parser.addVariable("Ir_Pdv_23", Ir_Pdv_23);
			parser.addVariable("Ir_Pdv_22", Ir_Pdv_22);
			parser.addVariable("Ir_Pdv_10", Ir_Pdv_10);
			parser.addVariable("Ir_neporizvoz", Ir_neporizvoz);
			parser.addVariable("Ir_neporostalo", Ir_neporostalo);
			parser.addVariable("Ir_neoporez", Ir_neoporez);

			// These settings let a formula assign values and use names beyond the twelve Ir_
			// variables defined above.
			parser.setAllowAssignment(true);
			parser.setAllowUndeclared(true);

			// izlusti formulu
			formula = Fun.myGetString(rs_formule, "formula");
			// A blank formula leaves result at 0 and changes no totals. The caller then skips the
			// insert for that line.
			if (formula.trim().length() > 0) {
				parser.parseExpression(formula);
				if (parser.hasError()) {
					throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\n"
							+ "formula       = "+formula+"\n"
							+ "opis gre{ke = "+parser.getErrorInfo()));
				}
				// get formula result
				res = parser.getValueAsObject();
				// The value is parsed from its text form, so a non-numeric result fails here. For
				// example, "Ir_Osnovica_25 * 0.25" with Ir_Osnovica_25 = 200 gives 50.0, which is
				// added to ws_dug when oznaka is 1.
				result = Double.parseDouble(res.toString());
				if (rs_formule.getInt("oznaka") == 1) {
					ws_dug += Double.parseDouble(res.toString());
				} else {
					ws_pot += Double.parseDouble(res.toString());
				}
			
			}

			return result;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Greška kod izra?una formula!!!)) "));
			// The cause is wrapped unchecked so it reaches PrihvatiUplate's catch, which reports
			// it under the "iznos:" label.
			throw new RuntimeException(sqle.getMessage(), sqle);
		}

	}

	
	/**
	 * Returns the sum of two counts, one from each join used by the loops. Any error is printed
	 * and gives 0, which makes PrihvatiUplate stop with its no-data message.
	 */
	private int Zbroji_slogove() {
		try {

			String sql = "select count(*) "

					+ " from tira t1 "
					+ ",tshema_gk t2  "
					+ " where "
					+ "       t1.poduzece = "
					+ i_poduzece
					+ " and t1.oj       = "
					+ i_trgovina
					+ " and t1.godina   = "
					+ i_godina
					+ " and t1.datfak between ? and ? "
					+ " and t1.autogk   = 0 "
					+ " and t1.sifras   > 0  and t1.sifras < 9999 "
					+ " and t2.ozkni = 2 "
					+ " and t1.poduzece = t2.poduzece "
					+ " and t1.godina   = t2.godina   "
					+ " and t1.sifras   = t2.sifras   ";

			PreparedStatement stmt_read = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			stmt_read.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmt_read.setDate(2, new java.sql.Date(wd_datumdo.getTime()));

			ResultSet rs = stmt_read.executeQuery();
			
			int res = 0;
			if (rs.next()) {
				res += Fun.myGetInt(rs, 1);
			}
			
			stmt_read.close();
			
			// The 9999 count repeats the second pass's filters and join keys.
			sql  = "select count(*) " 
				+ " from tira t1 "
				+ ",tshema_9999 t2  "
				+ " where "
				+ "       t1.poduzece = "+i_poduzece
				+ " and t1.oj       = " + i_trgovina
				+ " and t1.godina   = "+  i_godina					
				+ " and t1.datfak between ? and ? "
				+ " and t1.autogk   = 0 "
				+ " and t1.sifras   = 9999 "
				+ " and t1.poduzece = t2.poduzece "
				+ " and t1.godina   = t2.godina   " 
				+ " and t1.oj = t2.oj " 
				+ " and t1.redbri   = t2.redbru   ";

			stmt_read = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			stmt_read.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmt_read.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
			
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				res += Fun.myGetInt(rs, 1);
			}

			return res;
		

		} catch (Exception sqle) {
			logger.throwing("Gk20p01", "Zbroji_slogove", sqle);

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;
		}
	}

	/**
	 * Reads column 5 of the first tchk row for this company and program 'Gk01p01', ordered by the
	 * first three columns, into w_konto8. With no row, w_konto8 stays unchanged. Errors are only
	 * printed, and the method returns true on every path.
	 */
	private boolean read_chk_konto() {
		try {

			String sql = "select * from tchk where  "
					+ " poduzece     = " + i_poduzece
					+ " and program  = 'Gk01p01' " 
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_konto8 = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;

	}

}
