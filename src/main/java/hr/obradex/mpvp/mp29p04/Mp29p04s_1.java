/*
 * Turns summed line amounts into tira rows, one per result group, for one p_trgovina and p_godina.
 * start opens a connection and picks PrihvatiPodatke or PrihvatiPodatke_stavke from the
 * PO_STAVKAMA check. Both run methods first call puni_kase_filter, which reads trgok for the date
 * range and leaves SQL filter fragments in fields. They then loop over grouped rows from tpluret
 * or tizdsta_mp/tizdgla_mp and split each amount by its tporstop rate into s_* sums. Unless w_test
 * is set, each row is numbered from tbroj, inserted and its source marked, all in one transaction
 * that is committed at the end or rolled back on failure or cancel.
 */
package hr.obradex.mpvp.mp29p04;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp29p04s_1 implements ProgressBean {

	/**
	 * The single receiver of progress events; addPropertyChangeListener replaces it, and the run
	 * methods skip most events while it is null.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel(); the row loops stop before fetching the next row, and the run then throws,
	 * so the whole transaction is rolled back.
	 */
	private boolean cancelled;
	private double status;

	String w_prghelp = "Mp29p04s_1";

	String helpDirectory = "";
	String databaseDirectory = "";
	
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * Connection settings loaded once by the constructor; start reuses them to open a fresh
	 * connection for every run.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";

	/**
	 * Replaced by a new connection in start; every query and write of a run goes through it, and
	 * start closes it when the run ends.
	 */
	Connection con;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * The oj key used for both the tbroj counter and the tira rows, taken from args[13] /
	 * params[13].
	 */
	String p_ira = "0";

	JLabel poruka;

	String w_nazpart = "";
	String i_datpri = " ";
	String i_sifpart = " ";
	String i_sifprom = " ";
	String i_formula = " ";
	String i_file = " ";
	String w_datumod = " ";
	String w_datumdo = " ";
	String w_trgod = " ";
	String w_trgdo = " ";
	/**
	 * Nonzero means a dry run: sums and progress events are still produced, but tbroj, tira, trgok
	 * and tizdgla_mp are not written. Parsed from args[11].
	 */
	public int w_test = 0;
	/**
	 * SQL fragment that limits the tpluret or document query to the registers found in trgok;
	 * puni_kase_filter builds the OR list, and the run methods then wrap it as " and ( ... ) ".
	 */
	String kase_filter = "";
	/**
	 * An " and t3.broobr in ( ... ) " list of kasaz values from trgok, used only by the document
	 * queries that group per document.
	 */
	String kase_filter_ppo = "";
	/**
	 * OR list of dobavljac/kasaz pairs that update_trgok appends, so it marks only the trgok rows
	 * of the registers that puni_kase_filter read.
	 */
	String trgok_filter = "";
	/**
	 * Payment-type exclusion saved by puni_kase_filter so update_trgok applies the same rule; when
	 * non-empty it carries one extra placeholder.
	 */
	String trgok_vrplac = "";
	String trgovine_filter = "";
	/**
	 * Sum of zobrac over the trgok rows matched by puni_kase_filter; the run methods print it
	 * after " TK = " in the report text.
	 */
	public double trgok_ukupno = 0.00;
	/**
	 * Totals of vrijednost and usluge over the rows read by a pass; both restart at zero before
	 * each query loop.
	 */
	public double kase_ukupno = 0.00;
	public double kase_usluge = 0.00;

	public double w_vrijednost = 0.00;

	public int w_sifpor = 0;
	/**
	 * sifpor written to tira. It is set only from rows whose rate is 25 and is reset only at the
	 * start of a run, so it holds the last such sifpor seen, or 0 when none was.
	 */
	public int i_sifpor = 0;
	public double w_pet = 0.00;
	public double w_sum_pet = 0.00;
	/**
	 * Rates and marks from the last successful tporstop lookup. Only stopa1 drives the
	 * calculation, and the values persist when a later lookup finds no row.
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
	 * The share, in percent, that stopa1 makes up of a gross amount: 100 * s / (100 + s).
	 */
	public double w_pstp = 0.00;
	/**
	 * Row count of tporez for p_poduzece, set by getPorezi and used to size the table it returns.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0.00;

	/**
	 * The k1_* values belong to the current row; the k2_* values accumulate over a whole run and
	 * are cleared only at its start.
	 */
	public double k1_porvrije = 0.00;
	public double k1_mpvrijebez = 0.00;
	public double k2_porvrije = 0.00;
	public double k2_mpvrijebez = 0.00;
	public double k2_mpvrije = 0.00;
	/**
	 * Per-rate base (osnov), tax (iznos) and gross (ukupno) sums that feed one tira row. They are
	 * cleared after each write, but in a dry run they keep growing across rows.
	 */
	public double s_osnov_25 = 0.00;
	public double s_iznos_25 = 0.00;
	public double s_ukupno_25 = 0.00;
	public double s_osnov_13 = 0.00;
	public double s_iznos_13 = 0.00;
	public double s_ukupno_13 = 0.00;
	public double s_osnov_5 = 0.00;
	public double s_iznos_5 = 0.00;
	public double s_ukupno_5 = 0.00;
	public double s_osnov_pet = 0.00;
	public double s_iznos_pet = 0.00;
	public double s_ukupno_pet = 0.00;
	public double s_osnov_0 = 0.00;
	String i_error = "";

	Date wd_datum;

	String w_formula = " ";
	HashMap sume;

	int w_sifart = 0;

	String sep = "----------------------------------------------------------------------"
			+ "\n";

	public static int insert_bropri = 0;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_datdo;

	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	/**
	 * Number read from tbroj by citaj_broj. It is used as redbri and brofak of the next tira row
	 * and as the mark written into trgok.ira or tizdgla_mp.izdat.
	 */
	int insert_redbri = 0;

	final static Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	public boolean w_error_500 = false;
	/**
	 * OSLOBODJENO check value: 0 reads tpluret by register, and 1 reads tizdsta_mp/tizdgla_mp
	 * documents by t3.broobr. A missing or non-numeric value counts as 0.
	 */
	public int w_oslobodjeno = 0;

	/**
	 * PPO check value. It is pasted verbatim into an obracpp IN or NOT IN list, so it must already
	 * be valid SQL list text.
	 */
	public String w_ppo = "";
	
	/**
	 * PO_STAVKAMA check value read by start: 0 selects PrihvatiPodatke, and any other number
	 * selects PrihvatiPodatke_stavke.
	 */
	public int w_po_stavkama = 0;

	/**
	 * Copies the parameters, loads options through IniXml and opens a connection. args needs at
	 * least 14 entries because args[13] is read. A failed IniXml load is only logged and
	 * construction goes on; a failed connection is thrown as BMException.
	 */
	public Mp29p04s_1(String[] args) throws BMException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_ira = args[13];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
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
		// dates are later cut by fixed substrings, so this pattern must keep day, month and year
		// at positions 0-1, 3-4 and 6 onward, as the default does.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);

		try {
			String databaseDriverName = this.dbDriver;
			// Loading the driver class registers it with DriverManager before the connection is
			// requested.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser,
					this.dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Mp25p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Keeps one listener only; a second call replaces the first.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Runs one job on a fresh connection and closes it afterwards. A BMException from the
	 * connection or the run method is not thrown on: the connection is closed and the message goes
	 * to the listener as a "greska" event. Other exceptions, such as a params array shorter than
	 * 14 entries, leave this method.
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();

		p_poduzece = params[0];
		p_nivo = params[1];
		p_skladiste = params[2];
		p_trgovina = params[3];
		p_godina = params[4];
		p_status = params[5];
		p_operater = params[6];
		p_ira = params[13];

		// Reset here so a cancel from an earlier run does not stop this one.
		cancelled = false;
		status = 0.0;

		try {
			try {
				String databaseDriverName = this.dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(this.dbUrl, this.dbUser,
						this.dbPassword);
			} catch (Exception sqle) {
				logger.throwing("Mp25p01", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			try {
				// A missing or non-numeric PO_STAVKAMA value falls back to 0, which selects the
				// summary mode.
				w_po_stavkama = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
						"Mp29p04s", "PO_STAVKAMA").trim());
			} catch (Exception ep) {
				w_po_stavkama = 0;
			}


			if (w_po_stavkama == 0) {
				PrihvatiPodatke(params);
			} else {
				PrihvatiPodatke_stavke(params);
			}
			
			try {
				this.con.close();
			} catch (SQLException localSQLException4) {
			}
		} catch (BMException e) {
			try { this.con.close(); } catch (Exception e1) {}
			e.printStackTrace();
			System.out.println(e.getMessage());
			if (this.listener != null) {
				this.listener.propertyChange(new PropertyChangeEvent(this,
						"greska", "", e.getMessage()));
			}

		}
	}

	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Summary mode. It groups tpluret (OSLOBODJENO 0) or unissued tizdsta_mp documents
	 * (OSLOBODJENO 1) by day and sifpor and writes one tira row per group. With OSLOBODJENO 1 and
	 * a PPO list, a second pass writes one tira row per PPO document and rate. args 7 to 12 carry
	 * w_datumod, w_datumdo, w_trgod, w_trgdo, w_test and the payment-type flag. Failures inside
	 * the transaction are rolled back and rethrown as BMException.
	 */
	private void PrihvatiPodatke(String[] args) throws BMException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		long recnum = 0;
		String w_polje = "";
		String area = "";
		String username = "";
		int greska = 0;

		w_datumod = args[7];
		w_datumdo = args[8];
		w_trgod = args[9];
		w_trgdo = args[10];
		// A non-numeric args[11] throws here, before the transaction starts, and start does not
		// catch it.
		w_test = Integer.parseInt(args[11]);

		// starti na 0
		k1_porvrije = 0.00;
		// All accumulators are fields, so each run clears them here; otherwise sums from an
		// earlier start would carry into this one.
		k1_mpvrijebez = 0.00;
		k2_porvrije = 0.00;
		k2_mpvrijebez = 0.00;
		k2_mpvrije = 0.00;
		s_osnov_25 = 0.00;
		s_iznos_25 = 0.00;
		s_ukupno_25 = 0.00;
		s_osnov_13 = 0.00;
		s_iznos_13 = 0.00;
		s_ukupno_13 = 0.00;
		s_osnov_5 = 0.00;
		s_iznos_5 = 0.00;
		s_ukupno_5 = 0.00;
		s_osnov_0 = 0.00;
		s_osnov_pet = 0.00;
		s_iznos_pet = 0.00;
		s_ukupno_pet = 0.00;
		w_vrijednost = 0.00;
		w_sifpor = 0;
		i_sifpor = 0;
		w_pet = 0.00;
		w_sum_pet = 0.00;
		kase_ukupno = 0.00;
		kase_usluge = 0.00;

		try {
			// OSLOBODJENO selects the source table and the shape of every filter below; a failed
			// read counts as 0.
			w_oslobodjeno = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
					"Mp29p04s", "OSLOBODJENO").trim());
		} catch (Exception ep) {
			w_oslobodjeno = 0;
		}

		try {
			// Unlike PrihvatiPodatke_stavke, a value of "0" is kept here, so it ends up as a
			// one-element obracpp list.
			w_ppo = Fun.GetCheck(con, p_poduzece, "Mp29p04s", "PPO").trim();
		} catch (Exception ep) {
			w_ppo = "";
		}

		SimpleDateFormat sdf = new SimpleDateFormat(this.dateFormat);

		// Builds w_datdo as the day and month of w_datumdo in year p_godina, keeping the current
		// time of day; puni_kase_filter later reads it back as text. w_datumdo must be at least 6
		// characters long, with the day at 0-1 and the month at 3-4.
		this.w_datdo = new JFormattedTextField(new SimpleDateFormat(
				this.dateFormat));
		w_datdo.setValue(new java.util.Date());
		String ddd_1 = w_datumdo;
		String dday_1 = ddd_1.substring(0, 2);
		String dmonth_1 = ddd_1.substring(3, 5);
		String dyear_1 = ddd_1.substring(6);

		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) this.w_datdo.getValue());
		// Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR; MONTH is zero-based, hence
		// the - 1.
		dod.set(5, Integer.parseInt(dday_1));
		dod.set(2, Integer.parseInt(dmonth_1) - 1);
		dod.set(1, Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datdo.setValue(odset);

		this.w_sysdat = new JFormattedTextField(new SimpleDateFormat(
				this.dateFormat));
		w_sysdat.setValue(new java.util.Date());

		// Refreshes wbrojac from tporez.
		getPorezi();

		try {
			// Turning auto-commit off makes every tbroj, tira and trgok write of the run one
			// transaction. setAutoCommit(true) at the end commits it, and rollback in the catch
			// undoes it.
			con.setAutoCommit(false);

			// The count from duzina_taska is reported as the "records" event; a count of zero
			// aborts the run with a BMException.
			recnum = duzina_taska(args);
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records",
						new Long(0), new Long(recnum)));
			}
			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka za obradu !!!"));
			}

			DecimalFormat f_trgovina = new DecimalFormat("###0");
			area = area + "Trgovina "
					+ f_trgovina.format(Integer.parseInt(args[3])) + "" + "  ";

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

			long inserted = 0;
			int redni = 0;

			boolean prvi_prolaz = true;

			long pocetak = 0;
			long kraj = 0;

			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();

			// Must run before the query text is built, because it fills kase_filter,
			// kase_filter_ppo, trgok_filter and trgok_vrplac and sets trgok_ukupno.
			puni_kase_filter(args, w_oslobodjeno);

			area = area + " TK = " + f_iznos.format(trgok_ukupno);

			// With no matching trgok rows, the filter becomes a fixed threshold test instead of an
			// empty " and ( ) ", which would not parse. The tested column must match the query in
			// use: sifkasa for tpluret, t3.broobr for documents.
			if (kase_filter.trim().compareTo("") == 0) {
				if (w_oslobodjeno == 0) {
					kase_filter = " and sifkasa > 999999 ";
				} else {
					kase_filter = " and t3.broobr > 999999 ";
				}
			} else {
				kase_filter = " and  ( " + kase_filter + " ) ";
			}
			
			// The same fallback for the trgok update, so update_trgok never gets an empty
			// parenthesis either.
			if (trgok_filter.trim().compareTo("") == 0) {
				// inicijalizacija
				trgok_filter = " and  kasaz  > 999999  ";
			} else {
				trgok_filter = " and  ( " + trgok_filter + " ) ";
			}

			String vrplac_filter = "";

			// An args[12] of "1" adds a NOT IN exclusion on payment type. The tested column
			// follows the source table (t1.sifplac or t3.obracpp), and the fragment carries a
			// fourth placeholder that pripremiKase binds.
			if (w_oslobodjeno == 0) {
				if (args[12].trim().compareTo("1") == 0)
					vrplac_filter = "and t1.sifplac not in ( select sifplac from tvrplac where poduzece= ? and trim(oznfis) = 'T' )";
			} else {
				if (args[12].trim().compareTo("1") == 0)
					vrplac_filter = "and t3.obracpp not in ( select sifplac from tvrplac where poduzece= ? and trim(oznfis) = 'T' )";
			}

			// izabrati je potrebno sve nove kase koje su knjizene u tek zeljenom
			// periodu

			String sql = "select "
					+ " t1.datz , "
					+ " t2.sifpor , "
					+ "  sum(t1.vrijednost)as vrijednost , "
					+ " sum(t1.pet) as pet , "
					+ " sum(case when (t2.ambalaza in ('U') ) then t1.vrijednost"
					+ "                              else ( 0 ) end) as usluge  "
					+ " from tpluret t1, tartikli t2 "
					+ " where t1.poduzece = ? "
					+ " and "
					+ " t1.siftrg    = ? "
					+ " and "
					+ " t1.godina    = ? "
					+ " and "
					+ " t1.poduzece  = t2.poduzece "
					+ " and "
					+ " t1.sifart    = t2.sifart "
					+ " and "
					+ " t2.ambalaza  in ('R','A','U' )"
					+ kase_filter
					+ vrplac_filter
					+ " group by t1.datz , t2.sifpor"
					+ " order by t1.datz , t2.sifpor ";

			// ova druga varijanta se koristi kada je postavljen OSLOBODJENO

			String filter_ppo = "";
			// With a PPO list, documents whose obracpp is in it are left out of this pass; the
			// per-document pass below handles them.
			if (w_ppo.trim().length() > 0) {
				filter_ppo = " and t3.obracpp not in ( " + w_ppo + ") ";
			}
			// Document variant. The amount is vpcije*kolizl less vrabat, pet is scaled by kolizl,
			// and only documents with a blank izdat are read. Group and order columns 1 and 2 are
			// datz and sifpor, matching the tpluret query.
			String sql11 = "select "
					+ " t3.datizd as datz , "
					+ " t1.sifpor , "
					+ "  sum( (t1.vpcije * t1.kolizl ) - ( vrabat  )  )as vrijednost , "
					+ " sum( t1.pet * t1.kolizl) as pet , "
					+ " sum(case when (t2.ambalaza in ('U') ) then  t1.vpcije * t1.kolizl"
					+ "                               else ( 0 ) end) as usluge  "
					+ " from Tizdsta_mp t1, tartikli t2 , tizdgla_mp t3 where t1.poduzece = ? "
					+ " and "
					+ " t1.sifskla    = ? "
					+ " and " + " t1.godizd    = ? "
					+ " and "
					+ " t1.poduzece  = t2.poduzece " + " and "
					+ " t1.sifart    = t2.sifart " + " and "
					+ " t2.ambalaza  in ('R','A','U' )"
					+ " and t1.poduzece = t3.poduzece "
					+ " and t1.sifskla = t3.sifskla "
					+ " and t1.godizd = t3.godizd "
					+ " and t1.brojizd = t3.brojizd "
					+ " and trim(t3.izdat)='' " 
					+ filter_ppo 
					+ kase_filter
					+ vrplac_filter 
					+ " group by 1 , 2"							 
					+ " order by 1,2 ";

			// The document query replaces the tpluret one, but both expose the same columns (datz,
			// sifpor, vrijednost, pet, usluge) to the loop.
			if (w_oslobodjeno == 1) {
				sql = sql11;
			}

			Fun.MyDebug("--work select-->" + sql);

			// Its sifskla placeholder is bound to p_trgovina, because pripremiKase binds the
			// second placeholder from p_trgovina whatever column it tests.
			PreparedStatement stmt_kase = pripremiKase(sql, vrplac_filter);
			Statement stmt_read = stmt_kase;
			ResultSet rs = stmt_kase.executeQuery();

			kase_ukupno = 0;
			kase_usluge = 0;

			// One iteration per day-and-sifpor group, in date order; cancellation is checked
			// before each row is fetched.
			while ((!cancelled) && (rs.next())) {

				System.out.println("aaaaaa");
				greska++;

				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
							"inserted", new Long(0), new Long(inserted - 1)));
				}

				// inserted is bumped here and again after the tax sums, so it grows by two per
				// row; every "inserted" event reports inserted - 1.
				inserted++;

				kase_ukupno = kase_ukupno + Fun.myGetDouble(rs, "vrijednost");
				kase_usluge = kase_usluge + Fun.myGetDouble(rs, "usluge");

				// Gross amount without pet; pet is booked separately as untaxed. For example,
				// vrijednost 130.00 with pet 5.00 gives w_vrijednost 125.00 and w_pet 5.00.
				w_vrijednost = rs.getDouble("vrijednost") - rs.getDouble("pet");
						
				w_sifpor = rs.getInt("sifpor");
				w_pet = rs.getDouble("pet");
				w_sum_pet = w_sum_pet + rs.getDouble("pet");

				String sql1;
				ResultSet rs1;

				try {

					sql1 = "select "
							+ "  stopa1 "
							+ " ,  oznaka1"
							+ " ,  stopa2 "
							+ " ,  oznaka2"
							+ " ,  stopa3 "
							+ " ,  oznaka3"
							+ " ,  stopa4 "
							+ " ,  oznaka4   "
							+ " from tporstop "
							+ " where"
							+ " poduzece = ? "
							+ " and"
							+ " sifpor = ? "
							+ " and status =  0 ";

					// Looks up the rate for this sifpor. When no status-0 row exists, or the query
					// fails, the tporstop_* fields keep the previous lookup's values (0.0 before
					// the first one), and a failure is only printed.
					PreparedStatement stmt_porstop = this.con.prepareStatement(sql1);
					stmt_porstop.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_porstop.setInt(2, w_sifpor);
					stmt_read = stmt_porstop;
					rs1 = stmt_porstop.executeQuery();

					if (rs1.next()) {
						tporstop_stopa1 = Fun.myGetDouble(rs1, "stopa1");
						tporstop_oznaka1 = Fun.myGetString(rs1, "oznaka1");
						tporstop_stopa2 = Fun.myGetDouble(rs1, "stopa2");
						tporstop_oznaka2 = Fun.myGetString(rs1, "oznaka2");
						tporstop_stopa3 = Fun.myGetDouble(rs1, "stopa3");
						tporstop_oznaka3 = Fun.myGetString(rs1, "oznaka3");
						tporstop_stopa4 = Fun.myGetDouble(rs1, "stopa4");
						tporstop_oznaka4 = Fun.myGetString(rs1, "oznaka4");

					} else {
						stmt_read.close();
					}

					stmt_read.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// Worked example: stopa1 25 gives w_pstp = 2500 / 125 = 20. With w_vrijednost
				// 125.00 that yields k1_porvrije 25.00 and k1_mpvrijebez 100.00, and 100.00 raised
				// by 25 percent gives back 125.00.
				w_pstp = 100.00 * tporstop_stopa1 / (100.00 + tporstop_stopa1);

				k1_porvrije = w_vrijednost * w_pstp / 100;
				k1_mpvrijebez = w_vrijednost - k1_porvrije;
				k2_porvrije = k2_porvrije + k1_porvrije;
				k2_mpvrijebez = k2_mpvrijebez + k1_mpvrijebez;
				k2_mpvrije = k2_mpvrije + w_vrijednost;

				ppppp = w_sifpor;

				// Rates are matched exactly against 25, 13 and 5. A row with any other nonzero
				// rate is added to k2_* but to no s_* bucket, and only a debug message marks it.
				// i_sifpor changes only in this branch.
				if (tporstop_stopa1 == 25.00) {
					i_sifpor = w_sifpor;
					s_osnov_25 = s_osnov_25 + w_vrijednost - k1_porvrije;
					s_iznos_25 = s_iznos_25 + k1_porvrije;
					s_ukupno_25 = s_ukupno_25 + w_vrijednost;
				}

				if (tporstop_stopa1 == 13.00) {
					s_osnov_13 = s_osnov_13 + w_vrijednost - k1_porvrije;
					s_iznos_13 = s_iznos_13 + k1_porvrije;
					s_ukupno_13 = s_ukupno_13 + w_vrijednost;
				}

				if (tporstop_stopa1 == 5.00) {
					s_osnov_5 = s_osnov_5 + w_vrijednost - k1_porvrije;
					s_iznos_5 = s_iznos_5 + k1_porvrije;
					s_ukupno_5 = s_ukupno_5 + w_vrijednost;
				}

				// A zero rate puts the row's amount in s_osnov_0, which insert_ira adds to both
				// iznos and neoporez.
				if (tporstop_stopa1 == 0.00) {
					s_osnov_0 = w_vrijednost;
				}

				if ((tporstop_stopa1 == 5)
						|| (tporstop_stopa1 == 13)
						|| (tporstop_stopa1 == 25)
				) {
				} else {
					Fun.MyDebug("fali porezzzzz!! ");
				}

				// pet goes to its own sums with no tax; s_ukupno_pet is added to both iznos and
				// neoporez of the tira row.
				s_osnov_pet = s_osnov_pet + w_pet;
				s_iznos_pet = s_iznos_pet + 0;
				s_ukupno_pet = s_ukupno_pet + w_pet;

				inserted++;
				redni++;

				gc = new GregorianCalendar();
				kraj = gc.getTimeInMillis();

				double result = 0.00;

				if (result < 1.00) {
					area = "----OK-----" + area + "\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this,
								"tocni", "", area));
					}
					// Writes happen only outside a dry run; in a dry run the loop still reports
					// progress and builds the report text.
					if (w_test == 0) {

						// citaj_broj must run before update_broj, because update_broj writes
						// insert_redbri + 1 and insert_redbri is set only by the read. When no
						// tbroj row exists, the read inserts one with broj 1 and sets
						// insert_redbri to 1.
						citaj_broj();
						update_broj();

						// Both read the current rs row: insert_ira takes datz for the tira dates,
						// and update_trgok marks that day's trgok rows with the same
						// insert_redbri. Both must therefore run before rs advances.
						insert_ira(rs);
						update_trgok(rs);

						// Clearing the s_* sums makes each tira row carry only this group's
						// amounts.
						s_osnov_25 = 0.00;
						s_iznos_25 = 0.00;
						s_ukupno_25 = 0.00;
						s_osnov_13 = 0.00;
						s_iznos_13 = 0.00;
						s_ukupno_13 = 0.00;
						s_osnov_5 = 0.00;
						s_iznos_5 = 0.00;
						s_ukupno_5 = 0.00;
						s_osnov_pet = 0.00;
						s_iznos_pet = 0.00;
						s_ukupno_pet = 0.00;
						s_osnov_0 = 0.00;

					}

				} else {
					area = "---ERROR---" + area + "\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this,
								"pogresni", "", area));
					}
				}

				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
							"inserted", new Long(0), new Long(inserted - 1)));
				}

			}

			// ispisati ukupnu azahtjevanu kasu

			area = area + " Kase = " + f_iznos.format(kase_ukupno)
					+ " - USLUGE = " + f_iznos.format(kase_usluge)
					+ " Kasa-usluge = "
					+ f_iznos.format(kase_ukupno - kase_usluge);

			// Second pass, only for OSLOBODJENO 1 with a PPO list. It groups documents whose
			// obracpp is in w_ppo by datz, obracpp, brojizd, sifpart and sifpor, so each document
			// and rate gets its own tira row. It filters with kase_filter_ppo instead of
			// kase_filter and has no izdat test.
			if (w_ppo.trim().length() > 0  && w_oslobodjeno == 1) {
				filter_ppo = " and t3.obracpp  in ( " + w_ppo
						+ ") ";
				sql11 = "select "
						+ " t3.datizd as datz , "
						+ "t3.obracpp , "
						+ "t3.brojizd, t3.sifpart , "
						+ " t1.sifpor , "
						+ "  sum( (t1.vpcije * t1.kolizl ) - ( vrabat  )  )as vrijednost , "
						+ " sum( t1.pet * t1.kolizl) as pet , "
						+ " sum(case when (t2.ambalaza in ('U') ) then  t1.vpcije * t1.kolizl"
						+ "                               else ( 0 ) end) as usluge  "
						+ " from Tizdsta_mp t1, tartikli t2 , tizdgla_mp t3 where t1.poduzece = ? "
						+ " and "
						+ " t1.sifskla    = ? "
						+ " and "
						+ " t1.godizd    = ? "
						+ " and "
						+ " t1.poduzece  = t2.poduzece "
						+ " and "
						+ " t1.sifart    = t2.sifart "
						+ " and "
						+ " t2.ambalaza  in ('R','A','U' )"
						+ " and t1.poduzece = t3.poduzece "
						+ " and t1.sifskla = t3.sifskla "
						+ " and t1.godizd = t3.godizd "
						+ " and t1.brojizd = t3.brojizd "
						+ filter_ppo 
						+ kase_filter_ppo
						+ vrplac_filter 
						+ " group by 1 , 2, 3 ,4, 5 "
						+ " order by 1,2 ";

				sql = sql11;

				Fun.MyDebug("--work select bbbb -->" + sql);

				// The same binding applies: poduzece, sifskla from p_trgovina, godizd, then the
				// optional payment-type placeholder.
				stmt_kase = pripremiKase(sql, vrplac_filter);
				stmt_read = stmt_kase;
				rs = stmt_kase.executeQuery();

				kase_ukupno = 0;
				kase_usluge = 0;

				while ((!cancelled) && (rs.next())) {

					System.out.println("aaaaaa");
					greska++;

					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this,
								"inserted", new Long(0), new Long(inserted - 1)));
					}

					inserted++;

					kase_ukupno = kase_ukupno
							+ Fun.myGetDouble(rs, "vrijednost");
					kase_usluge = kase_usluge + Fun.myGetDouble(rs, "usluge");

					w_vrijednost = rs.getDouble("vrijednost")
							- rs.getDouble("pet");
					w_sifpor = rs.getInt("sifpor");
					w_pet = rs.getDouble("pet");
					w_sum_pet = w_sum_pet + rs.getDouble("pet");

					String sql1;
					ResultSet rs1;

					try {

						sql1 = "select "
								+ "  stopa1 "
								+ " ,  oznaka1"
								+ " ,  stopa2 "
								+ " ,  oznaka2"
								+ " ,  stopa3 "
								+ " ,  oznaka3"
								+ " ,  stopa4 "
								+ " ,  oznaka4   "
								+ " from tporstop "
								+ " where"
								+ " poduzece = ? "
								+ " and"
								+ " sifpor = ? "
								+ " and status =  0 ";

						PreparedStatement stmt_porstop = this.con.prepareStatement(sql1);
						stmt_porstop.setInt(1, Integer.parseInt(p_poduzece.trim()));
						stmt_porstop.setInt(2, w_sifpor);
						stmt_read = stmt_porstop;
						rs1 = stmt_porstop.executeQuery();

						if (rs1.next()) {
							tporstop_stopa1 = Fun.myGetDouble(rs1, "stopa1");
							tporstop_oznaka1 = Fun.myGetString(rs1, "oznaka1");
							tporstop_stopa2 = Fun.myGetDouble(rs1, "stopa2");
							tporstop_oznaka2 = Fun.myGetString(rs1, "oznaka2");
							tporstop_stopa3 = Fun.myGetDouble(rs1, "stopa3");
							tporstop_oznaka3 = Fun.myGetString(rs1, "oznaka3");
							tporstop_stopa4 = Fun.myGetDouble(rs1, "stopa4");
							tporstop_oznaka4 = Fun.myGetString(rs1, "oznaka4");

						} else {
							stmt_read.close();
						}

						stmt_read.close();

					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

					// Same rate split as in the first pass; e.g. stopa1 13 gives w_pstp = 1300 /
					// 113, about 11.504, so a gross 113.00 splits into 13.00 tax and 100.00 base.
					w_pstp = 100.00 * tporstop_stopa1 / (100.00 + tporstop_stopa1);

					k1_porvrije = w_vrijednost * w_pstp / 100;
					k1_mpvrijebez = w_vrijednost - k1_porvrije;
					k2_porvrije = k2_porvrije + k1_porvrije;
					k2_mpvrijebez = k2_mpvrijebez + k1_mpvrijebez;
					k2_mpvrije = k2_mpvrije + w_vrijednost;

					ppppp = w_sifpor;

					if (tporstop_stopa1 == 25.00) {
						i_sifpor = w_sifpor;
						s_osnov_25 = s_osnov_25 + w_vrijednost - k1_porvrije;
						s_iznos_25 = s_iznos_25 + k1_porvrije;
						s_ukupno_25 = s_ukupno_25 + w_vrijednost;
					}

					if (tporstop_stopa1 == 13.00) {
						s_osnov_13 = s_osnov_13 + w_vrijednost - k1_porvrije;
						s_iznos_13 = s_iznos_13 + k1_porvrije;
						s_ukupno_13 = s_ukupno_13 + w_vrijednost;
					}

					if (tporstop_stopa1 == 5.00) {
						s_osnov_5 = s_osnov_5 + w_vrijednost - k1_porvrije;
						s_iznos_5 = s_iznos_5 + k1_porvrije;
						s_ukupno_5 = s_ukupno_5 + w_vrijednost;
					}

					if (tporstop_stopa1 == 0.00) {
						s_osnov_0 = w_vrijednost;
					}
					

					if ((tporstop_stopa1 == 5)
							|| (tporstop_stopa1 == 13)
							|| (tporstop_stopa1 == 25)
					) {
					} else {
						Fun.MyDebug("fali porezzzzz!! ");
					}

					s_osnov_pet = s_osnov_pet + w_pet;
					s_iznos_pet = s_iznos_pet + 0;
					s_ukupno_pet = s_ukupno_pet + w_pet;

					inserted++;
					redni++;

					gc = new GregorianCalendar();
					kraj = gc.getTimeInMillis();

					double result = 0.00;

					if (result < 1.00) {
						area = "----OK-----" + area + "\n";
						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(
									this, "tocni", "", area));
						}
						if (w_test == 0) {

							citaj_broj();
							update_broj();

							// Writes the per-document row, taking sifpart from the document and
							// the sifpor, sifosl and siftran values chosen by w_ppo.
							insert_ira_ppo(rs);

							s_osnov_25 = 0.00;
							s_iznos_25 = 0.00;
							s_ukupno_25 = 0.00;
							s_osnov_13 = 0.00;
							s_iznos_13 = 0.00;
							s_ukupno_13 = 0.00;
							s_osnov_5 = 0.00;
							s_iznos_5 = 0.00;
							s_ukupno_5 = 0.00;
							s_osnov_pet = 0.00;
							s_iznos_pet = 0.00;
							s_ukupno_pet = 0.00;
							s_osnov_0 = 0.00;

						}

					} else {
						area = "---ERROR---" + area + "\n";
						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(
									this, "pogresni", "", area));
						}
					}

					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this,
								"inserted", new Long(0), new Long(inserted - 1)));
					}

				}

			}
			// Sends the accumulated report text, with one OK marker prepended per processed row.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "",
						area));
			}

			// Throwing here sends control to the catch below, which rolls back every write made
			// before the cancel.
			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"cancelled", new Long(0), new Long(inserted - 1)));
				throw new BMException("Operacija poni\u0161tena");
			}

			listener.propertyChange(new PropertyChangeEvent(this, "kraj",
					new Long(0), new Long(inserted - 1)));
			// Switching auto-commit back on commits the pending transaction, so the run's writes
			// become permanent only here.
			con.setAutoCommit(true);
		} catch (Exception e) {
			try {
				// Undoes every tbroj, tira, trgok and tizdgla_mp write of this run, including the
				// tbroj row citaj_broj may have inserted.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception localException1) {
			}
			logger.throwing("Gk13p01",
					"Prihvati " + w_polje + "\n" + "recno: ["
							+ recnum + "]\n", e);
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/**
	 * Binds the three leading placeholders every caller's query shares: company, store and year,
	 * in that order. A fourth placeholder exists only when vrplac_filter is non-empty, and it is
	 * bound to the company again for the tvrplac subquery's company test. Any new placeholder added
	 * before vrplac_filter in a caller's query shifts this numbering.
	 */
	private PreparedStatement pripremiKase(String sql, String vrplac_filter)
			throws SQLException {
		PreparedStatement stmt = this.con.prepareStatement(sql);
		stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
		stmt.setInt(3, Integer.parseInt(p_godina.trim()));
		if (vrplac_filter.length() > 0) {
			stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
		}
		return stmt;
	}

	public int duzina_taska(String[] args) {
		int recnum = 4;
		return recnum;
	}

	/**
	 * Reads trgok rows with ira 0 and zo 2 between w_datumod and w_datdo, grouped by dobavljac and
	 * kasaz, and turns each pair into SQL conditions. With oslobodjeno 0 a pair becomes (sifkasa =
	 * dobavljac and z = kasaz); with 1 it becomes (t3.broobr = kasaz) and also joins an IN list.
	 * trgok_filter always uses the dobavljac/kasaz pairs. Any failure leaves as RuntimeException.
	 */
	public int puni_kase_filter(String[] args, int oslobodjeno) {
		int recnum = 0;

		trgok_ukupno = 0.00;
		kase_filter = "";
		kase_filter_ppo = "";
		trgok_filter = "";

		try {

			// w_datdo's text is in dateFormat, so these fixed substrings give yyyy-MM-dd only when
			// the format keeps day, month and year at positions 0-1, 3-4 and 6; both dates are
			// bound as strings.
			String ddd_1 = w_datdo.getText();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			String novi_datum = dyear_1 + "-" + dmonth_1 + "-" + dday_1;

			String ddd = w_datumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String novi_datum1 = dyear + "-" + dmonth + "-" + dday;

			String vrplac_filter = "";

			// The same args[12] rule as in the run methods, tested here on bropri; it is saved in
			// trgok_vrplac so that update_trgok repeats it.
			if (args[12].trim().compareTo("1") == 0)
				vrplac_filter = "and bropri not in ( select sifplac from tvrplac where poduzece= ? and trim(oznfis) = 'T' )";
			trgok_vrplac = vrplac_filter;

			String sql = "select"
					+ " dobavljac , "
					+ " kasaz     , "
					+ " sum(zobrac) as iznos  "
					+ " from trgok   "
					+ " where "
					+ "     poduzece = ? "
					+ " and godina  = ? "
					+ " and siftrg  = ? "
					+ " and ira = 0  "
					+ " and zo = 2  "
					+ " and datknjiz >= ? "
					+ " and datknjiz <= ? "
					+ vrplac_filter 
					+ " group by dobavljac, kasaz " +
					" order by dobavljac, kasaz ";

			Fun.MyDebug("--filter-->" + sql);

			PreparedStatement stmt_filter = this.con.prepareStatement(sql);
			// Placeholder order differs from pripremiKase: godina comes before siftrg here, and
			// the optional payment-type placeholder is sixth.
			stmt_filter.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_filter.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_filter.setInt(3, Integer.parseInt(p_trgovina.trim()));
			stmt_filter.setString(4, novi_datum1);
			stmt_filter.setString(5, novi_datum);
			if (vrplac_filter.length() > 0) {
				stmt_filter.setInt(6, Integer.parseInt(p_poduzece.trim()));
			}
			Statement stmt_read = stmt_filter;
			ResultSet rs = stmt_filter.executeQuery();

			boolean prvi_prolaz = true;

			if (oslobodjeno == 0) {

				while (rs.next()) {

					if (prvi_prolaz) {
						// Worked example: rows (dobavljac 3, kasaz 17) then (4, 9) give
						// kase_filter " ( sifkasa = 3 and z =17) or ( sifkasa = 4 and z =9)", and
						// trgok_filter the same pairs on dobavljac and kasaz.
						kase_filter = kase_filter + " ( sifkasa = "
								+ Fun.myGetInt(rs, "dobavljac") + " and"
								+ " z ="
								+ Fun.myGetInt(rs, "kasaz") + ")";

						trgok_filter = trgok_filter + " ( dobavljac = "
								+ Fun.myGetInt(rs, "dobavljac") + " and"
								+ " kasaz ="
								+ Fun.myGetInt(rs, "kasaz") + ")";

						prvi_prolaz = false;
					} else {
						kase_filter = kase_filter + " or ( sifkasa = "
								+ Fun.myGetInt(rs, "dobavljac") + " and"
								+ " z ="
								+ Fun.myGetInt(rs, "kasaz") + ")";

						trgok_filter = trgok_filter + " or ( dobavljac = "
								+ Fun.myGetInt(rs, "dobavljac") + " and"
								+ " kasaz ="
								+ Fun.myGetInt(rs, "kasaz") + ")";

					}
					// Sums over all matched pairs in both branches, so trgok_ukupno does not
					// depend on oslobodjeno.
					trgok_ukupno = trgok_ukupno + Fun.myGetDouble(rs, "iznos");
				}
			} else {
				while (rs.next()) {

					if (prvi_prolaz) {
						kase_filter = kase_filter + " ( "
								+ "  t3.broobr ="
								+ Fun.myGetInt(rs, "kasaz") + ")";

						trgok_filter = trgok_filter + " ( dobavljac = "
								+ Fun.myGetInt(rs, "dobavljac") + " and"
								+ " kasaz ="
								+ Fun.myGetInt(rs, "kasaz") + ")";

						// Opens the IN list with the first kasaz; later rows append ", kasaz", and
						// the closing parenthesis is added after the loop. E.g. kasaz 17 then 9
						// ends as " and  t3.broobr in ( 17 ,  9 )  ".
						kase_filter_ppo = " and  t3.broobr in ( "
								+ Fun.myGetInt(rs, "kasaz")
								;
						
						prvi_prolaz = false;
					} else {
						kase_filter = kase_filter + " or ( "
								+ "  t3.broobr ="
								+ Fun.myGetInt(rs, "kasaz") + ")";

						trgok_filter = trgok_filter + " or ( dobavljac = "
								+ Fun.myGetInt(rs, "dobavljac") + " and"
								+ " kasaz ="
								+ Fun.myGetInt(rs, "kasaz") + ")";

						kase_filter_ppo = kase_filter_ppo + " ,  "
								+ Fun.myGetInt(rs, "kasaz") 
								;

					}
					trgok_ukupno = trgok_ukupno + Fun.myGetDouble(rs, "iznos");
				}
			}

			rs.close();
			stmt_read.close();

			// The IN list is closed only when at least one row started it; otherwise, with
			// OSLOBODJENO set, kase_filter_ppo becomes a condition that selects no document.
			if (kase_filter_ppo.trim().length() > 0) {
				kase_filter_ppo = kase_filter_ppo
						+ " )  ";
			} else if (oslobodjeno == 1) {
				kase_filter_ppo = " and t3.broobr > 999999 ";
			}
			Fun.MyDebug("kasa_filter=" + kase_filter);

		} catch (Exception e) {
			e.printStackTrace();
			// The run method's catch (Exception) catches this too, so it still rolls back and
			// turns it into BMException.
			throw new RuntimeException(e.getMessage(), e);
		}

		return recnum;
	}

	/**
	 * Returns one row per tporez entry of p_poduzece, in sifpor order: sifpor as Integer, nazpor
	 * cut to 30 characters, and three Double zeros. The count query sizes the array, and the loop
	 * stops when either the count or the row set runs out. On failure the error is printed and the
	 * array built so far is returned.
	 */
	public Object[][] getPorezi() {

		// This first array is sized by the previous wbrojac (0 on the first call) and is returned
		// only when the count query fails.
		Object[][] results = new Object[wbrojac][5];

		try {

			String sql = "select sifpor, nazpor "
					+ "  from tporez "
					+ " where  poduzece = ? "
					+ " order by sifpor " + " ";

			String sql_count = "select count(*) from tporez" 
					+ " where  poduzece = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs1 = stmt_count.executeQuery();

			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			results = new Object[wbrojac][5];

			int i = 0;
			double a = 0.00;

			for (i = 0; (i < wbrojac) && rs.next(); ++i) {
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					// substring(0, 30) throws for names shorter than 30 characters, and the catch
					// then stores the full name.
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return results;

	}

	/**
	 * Loads the current tbroj number for sifdok 600, p_ira and p_godina into insert_redbri. Any
	 * failure is replaced by a generic Exception, which the run method turns into a rollback.
	 */
	private boolean citaj_broj() throws Exception {

		try {
			String sql = "select broj  "
					+ "        from tbroj "
					+ "       where poduzece  = ? "
					+ "   and oj        = ? " + "   and godina    = ? "
					+ "   and sifdok    =  600 ";

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_ira.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				insert_redbri = rs.getInt(1);

			} else {

				PreparedStatement stmt = this.con
						.prepareStatement("insert into "
								+ "tbroj( "
								+ "  poduzece , godina , sifdok , oj , broj  ) "
								+ "values( ?, ?, 600, ?, 1 )");
				stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt.setInt(2, Integer.parseInt(p_godina.trim()));
				stmt.setInt(3, Integer.parseInt(p_ira.trim()));

				Fun.MyDebug(stmt.toString());

				stmt.executeUpdate();

				insert_redbri = 1;

			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));

		}

		return true;
	}

	/**
	 * Stores insert_redbri + 1 back, so each number read is used once: with broj 7, the tira row
	 * gets 7 and tbroj holds 8 afterwards. It must follow citaj_broj in the same transaction.
	 */
	private boolean update_broj() throws Exception {
		try {

			PreparedStatement stmt = this.con
					.prepareStatement("update tbroj "
							+ "        set broj = ?"
							+ "      where poduzece  = ? "
							+ "   and oj        = ? "
							+ "   and godina    = ? "
							+ "   and sifdok    =  600 ");

			stmt.setInt(1, insert_redbri + 1);
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(p_ira.trim()));
			stmt.setInt(4, Integer.parseInt(p_godina.trim()));
			stmt.executeUpdate();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun
					.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"
							+ sqle.getMessage()));
		}
	}

	/**
	 * Writes one tira row from the s_* sums and the current rs row. Columns with no source are set
	 * to fixed zeros or blanks, sifpart is p_trgovina, and sifosl and siftran are 8 and 1.
	 * Example: one group with vrijednost 130.00 and pet 5.00 at rate 25 gives iznos 130.00,
	 * neoporez 5.00, kposnov 100.00 and kpporez 25.00.
	 */
	private boolean insert_ira(ResultSet rs) throws Exception {

		try {

			PreparedStatement stmt = this.con
					.prepareStatement("insert into tira (  poduzece  ,  oj ,  godina , "
							+ " redbri ,  brofak ,  datfak ,  datdvo ,  sifpart , "
							+ " maticni ,  sifpor ,  iznos ,  neoporez ,  neizvoz , "
							+ " neostalo ,  cl15osnov ,  cl15porez ,  kposnov ,  kpporez , "
							+ " rjeseno ,  autom ,  broobr ,  opisfak ,  automsk ,  nulaosn , "
							+ " autosk ,  autook ,  t10osnov ,  t10porez ,  dev ,  iznosd , "
							+ " netuzem ,  t23osnov ,  t23porez ,  t25osnov ,  t25porez ,  sifras , "
							+ " autogk ,  rj ,  t5osnov ,  t5porez ,  ne11b ,  sifosl ,  siftran ,  redbru , "
							+ " test ,  t13osnov ,  t13porez ,  brrac ,  prostor ,  napl_ur     ) "
							+ " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(p_poduzece)); // poduzece
			stmt.setInt(2, Integer.parseInt(p_ira)); // oj
			stmt.setInt(3, Integer.parseInt(p_godina)); // godina

			stmt.setInt(4, insert_redbri); // redbri

			stmt.setInt(5, insert_redbri); // brofak

			try {
				// datz is read as text and cut at positions 0-3, 5-6 and 8 onward, so it must come
				// back as yyyy-MM-dd. If it does not, the error is printed and parameter 6 stays
				// unbound.
				String ddd_1 = Fun.myGetString(rs, "datz");
				String dday_1 = ddd_1.substring(8);
				String dmonth_1 = ddd_1.substring(5, 7);
				String dyear_1 = ddd_1.substring(0, 4);

				String novi_datum = dyear_1 + "-" + dmonth_1 + "-" + dday_1;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); // datfak
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			try {
				String ddd_1 = Fun.myGetString(rs, "datz");
				String dday_1 = ddd_1.substring(8);
				String dmonth_1 = ddd_1.substring(5, 7);
				String dyear_1 = ddd_1.substring(0, 4);

				String novi_datum = dyear_1 + "-" + dmonth_1 + "-" + dday_1;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum)); // datdvo
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(8, Integer.parseInt(p_trgovina)); // sifpart
			stmt.setString(9, " "); // maticni

			// i_sifpor comes from the run's rate-25 rows, not from this row's sifpor.
			stmt.setInt(10, i_sifpor); // sifpor

			// iznos is the gross of the three rate buckets plus pet plus the zero-rate amount; a
			// row whose rate matched no bucket adds only its pet here.
			stmt.setDouble(11,
					s_ukupno_25 + s_ukupno_13 + s_ukupno_5 + s_ukupno_pet + s_osnov_0); // iznos

			stmt.setDouble(12, s_ukupno_pet + s_osnov_0); // neoporez
			stmt.setDouble(13, 0.00); // neizvoz
			stmt.setDouble(14, 0.00); // neostalo
			stmt.setDouble(15, 0.00); // cl15osnov
			stmt.setDouble(16, 0.00); // cl15porez
			stmt.setDouble(17, s_osnov_25); // kposnov
			stmt.setDouble(18, s_iznos_25); // kpporez

			stmt.setDouble(19, 0.00); // rjeseno

			stmt.setDouble(20, 0.00); // autom

			stmt.setDouble(21, 0.00); // broobr

			// opisfak combines the row's datz with the w_trgod and w_trgdo parameters as given.
			stmt.setString(
					22,
					"automatika  od " + Fun.myGetString(rs, "datz")
							+ " od trgovine " + w_trgod.trim() + " do "
							+ w_trgdo.trim()); // opisfak

			stmt.setInt(23, 0); // automsk
			stmt.setDouble(24, 0.00); // nulaosn
			stmt.setInt(25, 0); // autosk
			stmt.setInt(26, 0); // autook

			stmt.setDouble(27, 0.00); // t10osnov

			stmt.setDouble(28, 0.00); // t10porez
			stmt.setInt(29, 0); // dev
			stmt.setDouble(30, 0.00); // iznosd
			stmt.setDouble(31, 0.00); // netuzem
			stmt.setDouble(32, 0.00); // t23osnov
			stmt.setDouble(33, 0.00); // t23porez
			stmt.setDouble(34, 0.00); // t25osnov
			stmt.setDouble(35, 0.00); // t25porez
			stmt.setInt(36, 0); // sifras
			stmt.setInt(37, 0); // autogk
			stmt.setInt(38, 0); // rj
			stmt.setDouble(39, s_osnov_5); // t5osnov
			stmt.setDouble(40, s_iznos_5); // t5porez
			stmt.setInt(41, 0); // ne11b
			stmt.setInt(42, 8); // sifosl
			stmt.setInt(43, 1); // siftran
			stmt.setInt(44, 0); // redbru

			stmt.setInt(45, 0); // test

			stmt.setDouble(46, s_osnov_13); // t13osnov
			stmt.setDouble(47, s_iznos_13); // t13porez
			stmt.setInt(48, 0); // brrac

			stmt.setString(49, " "); // prostor

			stmt.setInt(50, 0); // napl_ur

			stmt.executeUpdate();

			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"
					+ sqle.getLocalizedMessage()));
		}
	}

	/**
	 * Same tira layout as insert_ira, but sifpart comes from the row, brrac from brojfak and
	 * prostor from p_trgovina. sifpor, sifosl and siftran depend on whether w_ppo is set:
	 * i_sifpor, 1 and 2 versus 1, 10 and 1. napl_ur is the sifkasa of the store's tkase row with
	 * master 9, or -1 when there is none.
	 */
	private boolean insert_ira_ppo(ResultSet rs) throws Exception {

		try {

			PreparedStatement stmt = this.con
					.prepareStatement("insert into tira (  poduzece  ,  oj ,  godina , "
							+ " redbri ,  brofak ,  datfak ,  datdvo ,  sifpart , "
							+ " maticni ,  sifpor ,  iznos ,  neoporez ,  neizvoz , "
							+ " neostalo ,  cl15osnov ,  cl15porez ,  kposnov ,  kpporez , "
							+ " rjeseno ,  autom ,  broobr ,  opisfak ,  automsk ,  nulaosn , "
							+ " autosk ,  autook ,  t10osnov ,  t10porez ,  dev ,  iznosd , "
							+ " netuzem ,  t23osnov ,  t23porez ,  t25osnov ,  t25porez ,  sifras , "
							+ " autogk ,  rj ,  t5osnov ,  t5porez ,  ne11b ,  sifosl ,  siftran ,  redbru , "
							+ " test ,  t13osnov ,  t13porez ,  brrac ,  prostor ,  napl_ur     ) "
							+ " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(p_poduzece)); // poduzece
			stmt.setInt(2, Integer.parseInt(p_ira)); // oj
			stmt.setInt(3, Integer.parseInt(p_godina)); // godina

			stmt.setInt(4, insert_redbri); // redbri

			stmt.setInt(5, insert_redbri); // brofak

			try {
				String ddd_1 = Fun.myGetString(rs, "datz");
				String dday_1 = ddd_1.substring(8);
				String dmonth_1 = ddd_1.substring(5, 7);
				String dyear_1 = ddd_1.substring(0, 4);

				String novi_datum = dyear_1 + "-" + dmonth_1 + "-" + dday_1;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); // datfak
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			try {
				String ddd_1 = Fun.myGetString(rs, "datz");
				String dday_1 = ddd_1.substring(8);
				String dmonth_1 = ddd_1.substring(5, 7);
				String dyear_1 = ddd_1.substring(0, 4);

				String novi_datum = dyear_1 + "-" + dmonth_1 + "-" + dday_1;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum)); // datdvo
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// The row's own sifpart is used here, which is why both per-document queries select
			// t3.sifpart.
			stmt.setInt(8, Fun.myGetInt(rs, "sifpart")); // sifpart
			
			stmt.setString(9, " "); // maticni
			if (w_ppo.trim().length() > 0) { // sifpor
				stmt.setInt(10, i_sifpor);	
			} else {
				stmt.setInt(10, 1);
			};

			stmt.setDouble(11,
					s_ukupno_25 + s_ukupno_13 + s_ukupno_5 + s_ukupno_pet + s_osnov_0); // iznos

			stmt.setDouble(12, s_ukupno_pet + s_osnov_0); // neoporez
			stmt.setDouble(13, 0.00); // neizvoz
			stmt.setDouble(14, 0.00); // neostalo
			stmt.setDouble(15, 0.00); // cl15osnov
			stmt.setDouble(16, 0.00); // cl15porez
			stmt.setDouble(17, s_osnov_25); // kposnov
			stmt.setDouble(18, s_iznos_25); // kpporez

			stmt.setDouble(19, 0.00); // rjeseno

			stmt.setDouble(20, 0.00); // autom

			stmt.setDouble(21, 0.00); // broobr

			stmt.setString(
					22,
					"automatika  od " + Fun.myGetString(rs, "datz")
							+ " od trgovine " + w_trgod.trim() + " do "
							+ w_trgdo.trim()); // opisfak

			stmt.setInt(23, 0); // automsk
			stmt.setDouble(24, 0.00); // nulaosn
			stmt.setInt(25, 0); // autosk
			stmt.setInt(26, 0); // autook

			stmt.setDouble(27, 0.00); // t10osnov

			stmt.setDouble(28, 0.00); // t10porez
			stmt.setInt(29, 0); // dev
			stmt.setDouble(30, 0.00); // iznosd
			stmt.setDouble(31, 0.00); // netuzem
			stmt.setDouble(32, 0.00); // t23osnov
			stmt.setDouble(33, 0.00); // t23porez
			stmt.setDouble(34, 0.00); // t25osnov
			stmt.setDouble(35, 0.00); // t25porez
			stmt.setInt(36, 0); // sifras
			stmt.setInt(37, 0); // autogk
			stmt.setInt(38, 0); // rj
			stmt.setDouble(39, s_osnov_5); // t5osnov
			stmt.setDouble(40, s_iznos_5); // t5porez
			stmt.setInt(41, 0); // ne11b

			if (w_ppo.trim().length() > 0) {  // sifosl, siftran
				stmt.setInt(42, 1);
				stmt.setInt(43, 2);
			} else {
				stmt.setInt(42, 10);
				stmt.setInt(43, 1);
			}

			stmt.setInt(44, 0); // redbru

			stmt.setInt(45, 0); // test

			stmt.setDouble(46, s_osnov_13); // t13osnov
			stmt.setDouble(47, s_iznos_13); // t13porez

			// brrac is read from a brojfak column of rs; the PrihvatiPodatke_stavke query selects
			// and groups by t3.brojfak for this.
			stmt.setInt(48, Fun.myGetInt(rs, "brojfak")); // brrac

			stmt.setString(49,  p_trgovina + " " ); // prostor
			
			// kasa masterska !!!
			String sql_k = "select sifkasa "
					+ " from tkase "
					+ " where poduzece = ? "
					+ " and  "
					+ " siftrg   = ? "
					+ " and  " + " master   = 9";

			PreparedStatement stmt_read = this.con.prepareStatement(sql_k);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs_k = stmt_read.executeQuery();

			// Only the first matching tkase row is used.
			if (rs_k.next()) {

				stmt.setInt( 50, Fun.myGetInt(rs_k, "sifkasa")); // napl_ur
				
			} else {
				
				stmt.setInt( 50, -1); // napl_ur
			};

			stmt.executeUpdate();

			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"
					+ sqle.getLocalizedMessage()));
		}
	}

	
	/**
	 * Marks that day's trgok rows with insert_redbri in ira. datknjiz is bound as the yyyy-MM-dd
	 * text of the row's datz. Placeholder 6 exists only when trgok_vrplac is non-empty;
	 * trgok_filter adds no placeholder because its values are literals.
	 */
	private boolean update_trgok(ResultSet rs) throws Exception {
		try {

			// datumi
			String novi_datum = "";

			try {
				String ddd_1 = Fun.myGetString(rs, "datz");
				String dday_1 = ddd_1.substring(8);
				String dmonth_1 = ddd_1.substring(5, 7);
				String dyear_1 = ddd_1.substring(0, 4);

				novi_datum = dyear_1 + "-" + dmonth_1 + "-" + dday_1;

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// Marks the day's matching trgok rows with the new invoice number; trgok_filter limits
			// this to the registers that were processed, and trgok_vrplac leaves out the excluded
			// payment types as the filter did.
			PreparedStatement stmt = this.con
					.prepareStatement("update trgok "
							+ "    set ira =  ? "
							+ " where poduzece  = ? "
							+ "   and godina    = ? "
							+ "   and siftrg    = ? "
							+ "   and datknjiz = ? "
							+ "   and zo    =  2 "
							+ trgok_vrplac
							+ trgok_filter
					);

			stmt.setInt(1, insert_redbri);
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt.setInt(4, Integer.parseInt(p_trgovina.trim()));
			stmt.setString(5, novi_datum);
			if (trgok_vrplac.length() > 0)
				stmt.setInt(6, Integer.parseInt(p_poduzece.trim()));

			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun
					.Convert("Gre{ka kod a`uriranja trgok !\n"
							+ sqle.getMessage()));
		}
	}

	
	/**
	 * Writes insert_redbri into tizdgla_mp.izdat for the row's brojizd. This makes trim(izdat)
	 * non-empty, so the unissued-document queries skip that document in later runs. sifskla is
	 * bound from p_trgovina, as in the read queries, and rs must carry a brojizd column.
	 */
	private boolean update_tizdgla(ResultSet rs) throws Exception {
		try {

			// datumi
			String novi_datum = "";

			try {
				String ddd_1 = Fun.myGetString(rs, "datz");
				String dday_1 = ddd_1.substring(8);
				String dmonth_1 = ddd_1.substring(5, 7);
				String dyear_1 = ddd_1.substring(0, 4);

				novi_datum = dyear_1 + "-" + dmonth_1 + "-" + dday_1;

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			PreparedStatement stmt = this.con
					.prepareStatement("update tizdgla_mp "
							+ "          set   izdat = '"
							+ insert_redbri
							+ "' "
							+ "where poduzece   = ? "
							+ "   and sifskla   = ? "
							+ "   and godizd    = ? "
							+ "   and brojizd   = "
							+ Fun.myGetInt(rs, "brojizd")
							);

			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));

			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun
					.Convert("Gre{ka kod a`uriranja ttizdgla !\n"
							+ sqle.getMessage()));
		}
	}
	
	/**
	 * Per-document mode. It always reads tizdsta_mp/tizdgla_mp documents with a blank izdat,
	 * grouped by datz, obracpp, brojizd, sifpart, sifpor and brojfak. For each group it writes a
	 * tira row through insert_ira_ppo and stamps the document through update_tizdgla. Parameter
	 * handling, rate splitting, dry run, transaction and events work as in PrihvatiPodatke.
	 */
	private void PrihvatiPodatke_stavke(String[] args) throws BMException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		long recnum = 0;
		String w_polje = "";
		String area = "";
		String username = "";
		int greska = 0;

		w_datumod = args[7];
		w_datumdo = args[8];
		w_trgod = args[9];
		w_trgdo = args[10];
		w_test = Integer.parseInt(args[11]);

		// starti na 0
		k1_porvrije = 0.00;
		k1_mpvrijebez = 0.00;
		k2_porvrije = 0.00;
		k2_mpvrijebez = 0.00;
		k2_mpvrije = 0.00;
		s_osnov_25 = 0.00;
		s_iznos_25 = 0.00;
		s_ukupno_25 = 0.00;
		s_osnov_13 = 0.00;
		s_iznos_13 = 0.00;
		s_ukupno_13 = 0.00;
		s_osnov_5 = 0.00;
		s_iznos_5 = 0.00;
		s_ukupno_5 = 0.00;
		s_osnov_0 = 0.00;
		s_osnov_pet = 0.00;
		s_iznos_pet = 0.00;
		s_ukupno_pet = 0.00;
		w_vrijednost = 0.00;
		w_sifpor = 0;
		i_sifpor = 0;
		w_pet = 0.00;
		w_sum_pet = 0.00;
		kase_ukupno = 0.00;
		kase_usluge = 0.00;

		try {
			w_oslobodjeno = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
					"Mp29p04s", "OSLOBODJENO").trim());
		} catch (Exception ep) {
			w_oslobodjeno = 0;
		}

		try {
			w_ppo = Fun.GetCheck(con, p_poduzece, "Mp29p04s", "PPO").trim();
			
			// Here a PPO value of "0" counts as unset, so insert_ira_ppo takes its no-PPO branch
			// for sifpor, sifosl and siftran.
			if (w_ppo.trim().compareTo("0") == 0) {
				w_ppo = "";
			}
			
		} catch (Exception ep) {
			w_ppo = "";
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat(this.dateFormat);

		this.w_datdo = new JFormattedTextField(new SimpleDateFormat(
				this.dateFormat));
		w_datdo.setValue(new java.util.Date());
		String ddd_1 = w_datumdo;
		String dday_1 = ddd_1.substring(0, 2);
		String dmonth_1 = ddd_1.substring(3, 5);
		String dyear_1 = ddd_1.substring(6);

		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) this.w_datdo.getValue());
		dod.set(5, Integer.parseInt(dday_1));
		dod.set(2, Integer.parseInt(dmonth_1) - 1);
		dod.set(1, Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datdo.setValue(odset);

		this.w_sysdat = new JFormattedTextField(new SimpleDateFormat(
				this.dateFormat));
		w_sysdat.setValue(new java.util.Date());

		getPorezi();

		try {
			con.setAutoCommit(false);

			recnum = duzina_taska(args);
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records",
						new Long(0), new Long(recnum)));
			}
			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka za obradu !!!"));
			}

			DecimalFormat f_trgovina = new DecimalFormat("###0");
			area = area + "Trgovina "
					+ f_trgovina.format(Integer.parseInt(args[3])) + "" + "  ";

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

			long inserted = 0;
			int redni = 0;

			boolean prvi_prolaz = true;

			long pocetak = 0;
			long kraj = 0;

			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();

			// With OSLOBODJENO 0, kase_filter_ppo stays empty, so the document query below is not
			// limited to the trgok registers.
			puni_kase_filter(args, w_oslobodjeno);

			area = area + " TK = " + f_iznos.format(trgok_ukupno);

			if (kase_filter.trim().compareTo("") == 0) {
				if (w_oslobodjeno == 0) {
					kase_filter = " and sifkasa > 999999 ";
				} else {
					kase_filter = " and t3.broobr > 999999 ";
				}
			} else {
				kase_filter = " and  ( " + kase_filter + " ) ";
			}
			
			if (trgok_filter.trim().compareTo("") == 0) {
				// inicijalizacija
				trgok_filter = " and  kasaz  > 999999  ";
			} else {
				trgok_filter = " and  ( " + trgok_filter + " ) ";
			}

			String vrplac_filter = "";

			// This mode always reads documents, so the payment-type exclusion always tests
			// t3.obracpp.
			if (args[12].trim().compareTo("1") == 0) {
				vrplac_filter = "and t3.obracpp not in ( select sifplac from tvrplac where poduzece= ? and trim(oznfis) = 'T' )";
			}

			// Adds t3.brojfak to the select and the grouping so insert_ira_ppo can fill brrac, and
			// keeps the blank-izdat test so documents stamped by update_tizdgla are not read
			// twice.
			String sql11 = "select "
					+ " t3.datizd as datz , "
					+ "t3.obracpp , " 
					+ "t3.brojizd, t3.sifpart , "
					+ " t1.sifpor , "
					+ "  sum( (t1.vpcije * t1.kolizl ) - ( vrabat  )  )as vrijednost , "
					+ " sum( t1.pet * t1.kolizl) as pet , "
					+ " sum(case when (t2.ambalaza in ('U') ) then  t1.vpcije * t1.kolizl"
					+ "                               else ( 0 ) end) as usluge  , t3.brojfak "
					+ " from Tizdsta_mp t1, tartikli t2 , tizdgla_mp t3 where t1.poduzece = ? "
					
					+ " and "
					+ " t1.sifskla    = ? "
					+ " and " + " t1.godizd    = ? "
					+ " and "
					+ " t1.poduzece  = t2.poduzece " + " and "
					+ " t1.sifart    = t2.sifart " + " and "
					+ " t2.ambalaza  in ('R','A','U' )"

					+ " and t1.poduzece = t3.poduzece "
					+ " and t1.sifskla = t3.sifskla "
					+ " and t1.godizd = t3.godizd " 
					+ " and t1.brojizd = t3.brojizd "
					
					// ostalo neizdanim
					+ " and trim(t3.izdat)='' " 
					
					+ kase_filter_ppo 
					+  vrplac_filter
					+ " group by 1 , 2, 3 ,4, 5, brojfak " 
					+ " order by 1,2 " ;

			String sql = sql11 ;
			
			Fun.MyDebug("--work select bbbb -->" + sql);

			// Binding as in the other passes: poduzece, sifskla from p_trgovina, godizd, then the
			// optional payment-type placeholder.
			PreparedStatement stmt_kase = pripremiKase(sql, vrplac_filter);
			Statement stmt_read = stmt_kase;
			ResultSet rs = stmt_kase.executeQuery();

			kase_ukupno = 0;
			kase_usluge = 0;

			while ((!cancelled) && (rs.next())) {

				System.out.println("aaaaaa");
				greska++;

				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
							"inserted", new Long(0), new Long(inserted - 1)));
				}

				inserted++;

				kase_ukupno = kase_ukupno + Fun.myGetDouble(rs, "vrijednost");
				kase_usluge = kase_usluge + Fun.myGetDouble(rs, "usluge");

				w_vrijednost = rs.getDouble("vrijednost") - rs.getDouble("pet");
						
				w_sifpor = rs.getInt("sifpor");
				w_pet = rs.getDouble("pet");
				w_sum_pet = w_sum_pet + rs.getDouble("pet");

				String sql1;
				ResultSet rs1;

				try {

					sql1 = "select "
							+ "  stopa1 "
							+ " ,  oznaka1"
							+ " ,  stopa2 "
							+ " ,  oznaka2"
							+ " ,  stopa3 "
							+ " ,  oznaka3"
							+ " ,  stopa4 "
							+ " ,  oznaka4   "
							+ " from tporstop "
							+ " where"
							+ " poduzece = ? "
							+ " and"
							+ " sifpor = ? "
							+ " and status =  0 ";

					PreparedStatement stmt_porstop = this.con.prepareStatement(sql1);
					stmt_porstop.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_porstop.setInt(2, w_sifpor);
					stmt_read = stmt_porstop;
					rs1 = stmt_porstop.executeQuery();

					if (rs1.next()) {
						tporstop_stopa1 = Fun.myGetDouble(rs1, "stopa1");
						tporstop_oznaka1 = Fun.myGetString(rs1, "oznaka1");
						tporstop_stopa2 = Fun.myGetDouble(rs1, "stopa2");
						tporstop_oznaka2 = Fun.myGetString(rs1, "oznaka2");
						tporstop_stopa3 = Fun.myGetDouble(rs1, "stopa3");
						tporstop_oznaka3 = Fun.myGetString(rs1, "oznaka3");
						tporstop_stopa4 = Fun.myGetDouble(rs1, "stopa4");
						tporstop_oznaka4 = Fun.myGetString(rs1, "oznaka4");

					} else {
						stmt_read.close();
					}

					stmt_read.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// Same split as above: stopa1 5 gives w_pstp = 500 / 105, about 4.762, so a gross
				// 105.00 splits into 5.00 tax and 100.00 base.
				w_pstp = 100.00 * tporstop_stopa1 / (100.00 + tporstop_stopa1);

				k1_porvrije = w_vrijednost * w_pstp / 100;
				k1_mpvrijebez = w_vrijednost - k1_porvrije;
				k2_porvrije = k2_porvrije + k1_porvrije;
				k2_mpvrijebez = k2_mpvrijebez + k1_mpvrijebez;
				k2_mpvrije = k2_mpvrije + w_vrijednost;

				ppppp = w_sifpor;

				if (tporstop_stopa1 == 25.00) {
					i_sifpor = w_sifpor;
					s_osnov_25 = s_osnov_25 + w_vrijednost - k1_porvrije;
					s_iznos_25 = s_iznos_25 + k1_porvrije;
					s_ukupno_25 = s_ukupno_25 + w_vrijednost;
				}

				if (tporstop_stopa1 == 13.00) {
					s_osnov_13 = s_osnov_13 + w_vrijednost - k1_porvrije;
					s_iznos_13 = s_iznos_13 + k1_porvrije;
					s_ukupno_13 = s_ukupno_13 + w_vrijednost;
				}

				if (tporstop_stopa1 == 5.00) {
					s_osnov_5 = s_osnov_5 + w_vrijednost - k1_porvrije;
					s_iznos_5 = s_iznos_5 + k1_porvrije;
					s_ukupno_5 = s_ukupno_5 + w_vrijednost;
				}

				if (tporstop_stopa1 == 0.00) {
					s_osnov_0 = w_vrijednost;
				}

				if ((tporstop_stopa1 == 5)
						|| (tporstop_stopa1 == 13)
						|| (tporstop_stopa1 == 25)
				) {
				} else {
					Fun.MyDebug("fali porezzzzz!! ");
				}

				s_osnov_pet = s_osnov_pet + w_pet;
				s_iznos_pet = s_iznos_pet + 0;
				s_ukupno_pet = s_ukupno_pet + w_pet;

				inserted++;
				redni++;

				gc = new GregorianCalendar();
				kraj = gc.getTimeInMillis();

				double result = 0.00;

				if (result < 1.00) {
					area = "----OK-----" + area + "\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this,
								"tocni", "", area));
					}
					if (w_test == 0) {

						// The tbroj number must be read and advanced before both writes below,
						// which share insert_redbri.
						citaj_broj();
						update_broj();

						// Both calls read the current rs row and both use insert_redbri, so the
						// tira number and the izdat stamp on the document match.
						insert_ira_ppo(rs);
						update_tizdgla(rs);

						// Clearing the sums keeps each document's tira row to its own amounts; in
						// a dry run they keep growing across rows.
						s_osnov_25 = 0.00;
						s_iznos_25 = 0.00;
						s_ukupno_25 = 0.00;
						s_osnov_13 = 0.00;
						s_iznos_13 = 0.00;
						s_ukupno_13 = 0.00;
						s_osnov_5 = 0.00;
						s_iznos_5 = 0.00;
						s_ukupno_5 = 0.00;
						s_osnov_pet = 0.00;
						s_iznos_pet = 0.00;
						s_ukupno_pet = 0.00;
						s_osnov_0 = 0.00;

					}

				} else {
					area = "---ERROR---" + area + "\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this,
								"pogresni", "", area));
					}
				}

				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
							"inserted", new Long(0), new Long(inserted - 1)));
				}

			}

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "",
						area));
			}

			// Throwing here makes the catch below roll back every document stamped and every row
			// inserted so far.
			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"cancelled", new Long(0), new Long(inserted - 1)));
				throw new BMException("Operacija poni\u0161tena");
			}

			listener.propertyChange(new PropertyChangeEvent(this, "kraj",
					new Long(0), new Long(inserted - 1)));
			// Committing here also makes the izdat stamps permanent, and only from then on do
			// later runs skip these documents.
			con.setAutoCommit(true);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception localException1) {
			}
			logger.throwing("Gk13p01",
					"Prihvati " + w_polje + "\n" + "recno: ["
							+ recnum + "]\n", e);
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

}
