/*
 * Runs a per-article stock report for one company, store and year over a date range, and reports
 * progress through ProgressBean events. The constructor loads settings from IniXml and opens the
 * JDBC connection. start reopens that connection if a previous run closed it, calls Obrada, then
 * passes the rows gathered in TABLE_TOTAL to Vp05p02_23.main along with the run parameters. Obrada
 * walks the matching articles in code order and calls Proces_1_artikla for each one, which leaves
 * that article's figures from Vp05p02_13.Report0 in the shared rezult field. The connection is
 * closed when start ends normally or with a BMException.
 */
package hr.obradex.mpvp.vp05p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * The fields carry state between calls: the p_ parameters, the open connection, the current
 * article's rezult, and the rows collected during a run.
 */
public class Vp05p02_1 implements ProgressBean {

	private PropertyChangeListener listener;
	private boolean cancelled;
	/**
	 * Number of articles processed so far in the current run, not a fraction; getStatus returns it
	 * as is.
	 */
	private double status;

	String w_prghelp = "Vp31p02_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";

	/**
	 * Opened in the constructor, reopened by start when closed, and closed at the end of start.
	 */
	Connection con;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_test = "";
	JLabel poruka;
	String w_datumod = "";
	String w_datumdo = "";
	String w_dknjiz = "";
	Date wd_datumod, wd_datumdo, wd_dknjiz;
	String w_error_log = "";
	double w_kol_izl = 0.0;
	double w_kol_ula = 0;

	double donos_kol_izl = 0.0;
	double donos_kol_ula = 0;
	double tzalihe_kolinv = 0.0;
	double zadnja_cijena = 0.0;
	int tartikli_sifpor = 0;
	int insert_zapisnik = 0;
	String area = "";
	String w_error_log_art = "";

	HashMap sume;
	String zadnjac_ddd, zadnjac_ddddday, zadnjac_ddddmonth, zadnjac_ddddyear;

	/**
	 * recnum holds the count from Zbroji_slogove, and inserted counts the articles handed to
	 * Proces_1_artikla; Obrada resets both.
	 */
	public long recnum = 0;
	public long inserted = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	/**
	 * Result of the latest Report0 call; Obrada reads indices 1 to 12, so it must hold at least 13
	 * entries.
	 */
	String[] rezult = new String[0];
	/**
	 * Each row is a Vector of 14 values: rezult[1] to rezult[12], then the article code and the
	 * article name.
	 */
	Vector TABLE_TOTAL;
	Vector red;

	/**
	 * args needs at least seven entries. A failure while loading IniXml is only logged, and the
	 * option reads below then fall back to their defaults; a failure to load the driver or to
	 * connect is rethrown as BMException.
	 */
	public Vp05p02_1(String[] args) throws BMException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Vp31p02_1", "IniXml()", ep);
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Vp31p02_1", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * This method is defined in ProgressBean interface and is used to add property
	 * listeners.
	 **/
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/** This method is defined in ProgressBean interface and is used to start task. **/

	@Override
	public void start(String[] params) {
		// this method should be invoked on non-EDT thread.
		Assert.isNotEDT();
		// Reset so that a task cancelled earlier can run again.
		cancelled = false;
		status = 0;

		// A failed reopen is only printed; Obrada then fails on the closed connection, and that
		// failure is reported as a greska event.
		try {
			// a failed run closed the connection; Obrada may be pressed again
			if (con.isClosed()) {
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// params must carry the dates at positions 7 and 8 and the test flag at 9, because Obrada
		// reads them by position.
		try {
			Obrada(params);

			// Eighteen entries; positions 14 to 17 stay empty, position 7 is "0", and positions 9
			// and 10 repeat the date range.
			String[] par = { "", "", "", "", "", "", "", "", "", "", "","","", "", "", "", "", "" };
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Vp01p04_16";
			par[6] = p_operater;
			par[7] = "0";
			par[8] = p_skladiste;
			par[9] = params[7];
			par[10] = params[8];
			par[11] = "1";
			par[12] = "0";
			par[13]="0";
			// Reached only when Obrada returned without throwing, so TABLE_TOTAL holds this run's
			// rows, or the rows gathered before a cancel.
			Vp05p02_23 myprg = new Vp05p02_23();
			myprg.main(par, TABLE_TOTAL);

			// The connection is closed after a successful run; when Obrada throws, control
			// skips to the catch, which closes it there.
			try {
				con.close();
			} catch (SQLException e) {
			}

		} catch (BMException e) {
			// Errors reach the listener as a "greska" event whose new value is the message;
			// without a listener they go unreported.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
			try {
				con.close();
			} catch (SQLException e1) {
			}
			return;
		}
	}

	/** This method is defined in ProgressBean interface and is used to cancel task. **/
	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	/**
	 * This method is defined in ProgressBean interface and is used to query the
	 * task status.
	 **/
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Parses the date range, then reads the articles stocked for the company, store and year in
	 * ascending code order, processes each one and appends its row. Any failure after the date
	 * parse rolls back, restores auto-commit and is rethrown as a BMException.
	 */
	private void Obrada(String[] args) throws BMException {
		recnum = 0;
		inserted = 0;
		String w_polje = "";
		area = "";
		String username = "";

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		p_test = args[9];

		ResultSet rs = null;

		// A new Vector is made for each run, so rows from an earlier run do not carry over.
		TABLE_TOTAL = new Vector();
		red = null;
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		// Both dates must match the configured dateFormat (dd/MM/yyyy by default); otherwise the
		// user is asked for the start or end date.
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

		try {
			con.setAutoCommit(false);
			username = System.getProperty("user.name").trim();
			String sql = "select            t1.sifart ,      t2.nazart    from tzalihe_mp t1 "
					+ "left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart=t2.sifart  " + "where       t1.poduzece = ? " 
					+ " and t1.siftrg = ? and t1.godzal   = ? order by sifart asc ";
			final PreparedStatement stmtzal = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmtzal.setString(1, p_poduzece);
			stmtzal.setString(2, p_skladiste);
			stmtzal.setString(3, p_godina);

			// The count uses the same three filters as stmtzal. It is also 0 when the count query
			// fails, which ends the run with the no-data message.
			recnum = Zbroji_slogove();

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}
			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
			}

			inserted = 0;

			int redni = 1;
			int work_art = 0;
			Fun.MyDebug("--working=" + stmtzal.toString());
			rs = stmtzal.executeQuery();
			// The cancel flag is checked before each row, so a cancelled run stops after the
			// current article and still returns normally.
			while (!cancelled && rs.next()) {
				work_art = Fun.myGetInt(rs, "sifart");
				String w_nazart=Fun.myGetString(rs, "nazart");
				if (work_art==100345) {Fun.MyDebug("debug");}
				Proces_1_artikla(work_art,args);

				// A new Vector is made per article because each row object stays in TABLE_TOTAL.
				red  = new Vector();
				red.add(rezult[1]);
				red.add(rezult[2]);
				red.add(rezult[3]);
				red.add(rezult[4]);
				red.add(rezult[5]);
				red.add(rezult[6]);
				red.add(rezult[7]);
				red.add(rezult[8]);
				red.add(rezult[9]);
				red.add(rezult[10]);
				red.add(rezult[11]);
				red.add(rezult[12]);
				red.add(work_art);
				red.add(w_nazart);
				TABLE_TOTAL.add(red);
			}
			rs.close();
			stmtzal.close();

			// Checked after the loop, including after a cancel.
			if (w_error_log.trim().length() > 0) {
				String[] ppp = new String[1];
				ppp[0] = FunPDF.string_to_pdf(w_error_log);
				Fun.run(ppp);
			}

		} catch (Exception e) {
			String msg = e.getMessage();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {

			}
			logger.throwing("Gk21p01", "Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n", e);
			throw new BMException(w_polje + " " + msg);
		}
	}

	/**
	 * Counts tzalihe_mp rows for the company, the store (as siftrg) and the year. It returns 0
	 * when no row comes back or on any exception.
	 */
	private int Zbroji_slogove() {
		try {
			String sql = "select count(*)   " + "from tzalihe_mp t1  where       t1.poduzece "
					+ "= ? and t1.siftrg = ? and t1.godzal   = ?";

			PreparedStatement stmtread = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmtread.setString(1, p_poduzece);
			stmtread.setString(2, p_skladiste);
			stmtread.setString(3, p_godina);
			Fun.MyDebug(stmtread.toString());

			ResultSet rs = stmtread.executeQuery();
			int res = 0;
			if (rs.next()) {
				res = res + Fun.myGetInt(rs, 1);
			}
			stmtread.close();

			return res;
		} catch (Exception sqle) {
			logger.throwing("Gk21p01", "Zbroji_slogove", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;
		}
	}

	/**
	 * Fetches one article's figures into rezult, then advances the progress count and notifies the
	 * listener. It returns false only if something outside the Report0 call throws.
	 */
	private boolean Proces_1_artikla(int work_art,String[] args) {
		try {
			String w_od = args[7];
			String w_do = args[8];
			String ddd = w_od;
			String ddd_rrrr = ddd.substring(0, 2) ;
			String ddd_mm = ddd.substring(3, 5) ;
			String ddd_dd = ddd.substring(6);

			ddd = w_do;
			String ddd_rrrr_1 = ddd.substring(0, 2) ;
			String ddd_mm_1 = ddd.substring(3, 5) ;
			String ddd_dd_1 = ddd.substring(6);


			int w_vise_godina = 0;
			String filter1 = "";
			String filter2 = "";

							// Same layout as the array in start, except that position 7 carries
							// the article code instead of "0".
							String[] par = { "", "", "", "", "", "", "", "", "", "", "","","", "", "", "", "", "" };
							par[0] = p_poduzece;
							par[1] = p_nivo;
							par[2] = p_skladiste;
							par[3] = p_trgovina;
							par[4] = p_godina;
							par[5] = p_status;
							par[6] = "Vp01p04_16";
							try
							{
								par[6] = p_operater;
								par[7] = ""+work_art;
								par[8] = p_skladiste;
								par[9] = args[7];
								par[10] = args[8];
								par[11] = "1";
								par[12] = "0";
								par[13]="0";
								Vp05p02_13 ppp=new Vp05p02_13();
								// rezult is replaced when Report0 returns; if it throws, an array
								// of zero values is used for this article's row and label.
								rezult=ppp.Report0(par);
							}
							catch (Exception ep)
							{
								ep.printStackTrace();
								rezult = new String[13];
								Arrays.fill(rezult, "0");
							}

					// Counted even when Report0 failed, so each article read advances progress by
					// one; after the third article, status is 3.0.
					inserted++;
					status = inserted;
					// rezult[10] is read even when Report0 failed; it is then a zero value.
					area="ARTIKAL :"+"-" +work_art+" "+rezult[10];
					area = area + "\n";

			// The "value" event carries the previous and the new count, for example 2 and 3 for
			// the third article.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));

			// The "list" event carries area; for article 42 with rezult[10] set to "X", the text
			// is "ARTIKAL :-42 X" followed by a newline.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

			return true;
		} catch (Exception sqle) {
			logger.throwing("Gk21p01", "Zbroji_slogove", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

}
