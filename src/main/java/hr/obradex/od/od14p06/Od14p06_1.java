/*
 * Does the database work for the transfer. It reads the latest open processing run and the
 * company's payment settings, totals the tobusta amounts per partner for that run, and inserts one
 * tvirman_od row per non-zero total inside a single transaction. The constructor reads settings
 * and opens the connection. start then runs PrebaciNaVirman, whose four readers must run first and
 * in order, since later queries use w_brobrad set by CitajParametre. Progress, the final count and
 * total, and any failure go to the single registered listener as records, value, inserted and
 * greska events, while cancel only sets a flag the row loop checks.
 */
package hr.obradex.od.od14p06;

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
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Od14p06_1 implements ProgressBean {
	/**
	 * Only one listener is kept; each addPropertyChangeListener call overwrites it.
	 */
	private PropertyChangeListener listener;
	private boolean cancelled;
	/**
	 * Holds the number of the last row the loop reached, as returned by getStatus.
	 */
	private double status;

	String w_prghelp = "Od14p06_1"; // staviti ime programa za help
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
	Connection con = null;

	// Parametri...
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	int w_poduzece = 0;
	int w_trgovina = 0;
	int w_godina = 0;
	String w_nazpart = "";

	int w_brobrad = 0;
	int w_mjeobr = 0;
	int w_godobr = 0;
	int w_vrstobr = 0;
	String w_nazobr = "";
	int w_podplac = 0;
	/**
	 * Replaced by the value CitajParametre reads before any row is written.
	 */
	int w_sifvrpri = 399;
	String w_matbroj = "";
	int w_poziv2 = 0;
	String w_oziro = "";
	int w_regos = 0;
	int w_joppd = 0;

	static final Logger logger = Logger
			.getLogger("hr.obradex.od.od14p06_1");

	/**
	 * Any driver-loading or connection failure is turned into a BMException, so main's catch shows
	 * the message instead of opening the window.
	 */
	public Od14p06_1(String[] args) throws BMException {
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
			logger.throwing("Od14p06", "IniXml()", ep);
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
			logger.throwing("Od14p06", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Like every public method here this must run off the event thread, which the Spin.off
		// proxy arranges.
		Assert.isNotEDT();
		this.listener = listener;
	}

	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		try {

			// Any failure inside the transfer, including cancellation and the no-data case,
			// arrives here as a BMException and is reported as a greska event.
			PrebaciNaVirman();

		} catch (BMException e) {

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska",
						"", e.getMessage()));
			}
		}

		try {
			// The connection is closed after this run whether it succeeded or failed, and a close
			// error is ignored.
			con.close();
		} catch (SQLException e) {
		}

	}

	public void cancel() {
		Assert.isNotEDT();
		// The flag is read only at the top of each loop pass in PrebaciNaVirman, so the row in
		// progress still finishes.
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	private void PrebaciNaVirman() throws BMException {

		long recnum = 0;
		long redni = 0;
		double iznos = 0;
		double w_iznosd = 0;
		String polje = "";

		String zad67 = "";

		// These parse the string arguments, so a non-numeric argument throws
		// NumberFormatException, which the caller does not catch as BMException.
		w_poduzece = Integer.parseInt(p_poduzece);
		w_trgovina = Integer.parseInt(p_trgovina);
		w_godina = Integer.parseInt(p_godina);

		try {

			// polje records which step was running, so the log entry in the catch below names the
			// failing reader or column.
			polje = "CitajParametre()";
			CitajParametre();
			polje = "CitajPoduzece()";
			CitajPoduzece();
			polje = "CitajMatvir()";
			CitajMatvir();
			polje = "CitajJOPPD()";
			CitajJOPPD();

			// Sums the tobusta amounts per partner for the company and the run found by
			// CitajParametre; the left join keeps partners that have no tpartner row, whose name,
			// account and IBAN columns come back null, and opis takes the highest brdok of the
			// group.
			String sql = "select "
					+ "\t   t1.sifpart , "
					+ "\t   t2.nazpart1, "
					+ "\t   t2.zirorac , "
					+ "\t   t2.iban    , "
					+ "\t   sum(t1.iznos) as iznos, "
					+ "\t   max(t1.brdok ) as opis    "
					+ "from tobusta t1  "
					+ "\t    left join tpartner t2 on "
					+ "\t      t2.poduzece=t1.poduzece and "
					+ "\t      t2.sifpart =t1.sifpart "
					+ "where "
					+ "\t   t1.poduzece="
					+ w_poduzece
					+ " and  "
					+ "t1.brobrad ="
					+ w_brobrad
					+ " "
					+ "group by "
					+ " \t    t1.sifpart ,"
					+ " \t    t2.nazpart1,"
					+ " \t    t2.zirorac," + "       t2.iban";

			// A scroll-insensitive cursor is needed so the code can jump to the last row for a
			// count and then rewind.
			PreparedStatement stmtn = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rsn = stmtn.executeQuery();

			String strsql = "insert into tvirman_od ("
					+ "  poduzece,"
					+ "  godina  ,"
					+ "  redbru  ,"
					+ "  sifpart ,"
					+ "  zad1    ,"
					+ "  sifzad  ,"
					+ "  invsif  ,"
					+ "  svrdoz1 ,"
					+ "  svrdoz2 ,"
					+ "  ukorist1,"
					+ "  ukorist2,"
					+ "  pozivbr1,"
					+ "  pozivbr2,"
					+ "  iznos   ,"
					+ "  veza    ,"
					+ "  statprt ,"
					+ "  daliprt ,"
					+ "  sysdat  ,"
					+ "  ziro    ,"
					+ "  iban    ,"
					+ "  sifnam  ,"
					+ "  sifvrpri "
					+ "  )"
					+ "  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";

			// With autocommit off every insert belongs to one transaction that is committed only
			// after the loop finishes.
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement(strsql);

			rsn.last();
			// getRow on the last row gives the row count, and beforeFirst rewinds so the loop's
			// first next lands on row one.
			recnum = rsn.getRow();
			rsn.beforeFirst();

			// poslati gore broj zapisa
			if (listener != null) {

				listener.propertyChange(new PropertyChangeEvent(this, "records",
						new Long(0), new Long(recnum)));
			}

			// The records event has already gone out with 0. This exception is caught by the outer
			// catch, which rolls back and rethrows its message.
			if (recnum == 0) {
				rsn.close();
				stmtn.close();
				stmt.close();
				throw new BMException(Fun
						.Convert("Ne postoje podaci za tu obradu"));
			}

			// ok, ima sloga, zakačes
			long progcount = 0;
			while (!cancelled && rsn.next()) {
				progcount++;
				status = progcount;

				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
							"value", new Long(progcount - 1), new Long(
									progcount)));
				}

				// slog po slog...
				iznos = Fun.myGetDouble(rsn, "iznos");
				// Totals under one cent are skipped but still counted in progress. For totals 10,
				// 0.004 and 5 the bar reaches 3, redbru gets 1 and 2, and the total is 15.
				if (Math.abs(iznos) < 0.01)
					continue;
				redni++;

				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				polje = "redbru";
				stmt.setLong(3, redni);
				polje = "sifpart";
				stmt.setLong(4, Fun.myGetLong(rsn, "sifpart"));
				polje = "zad1";

				// Settings value 1 builds run-month-year, such as 7-0-0 when the run kind is 0,
				// because CitajParametre then zeroes month and year.
				if (w_poziv2 == 1)
				{
					Fun.safeSetString(stmt, 5, w_brobrad + "-" + w_mjeobr
							+ "-" + w_godobr, 22);
				} else if (w_poziv2 == 67) {
					zad67 = w_matbroj
							+ "-"
							+ (w_joppd != 0 ? RFormat.FormatInteger(new Integer(
									w_joppd), "00000")
									: RFormat.FormatInteger(
											new Integer(w_mjeobr), "00")
											+ RFormat.FormatInteger(
													new Integer(w_godobr % 100),
													"00"))
							+ "-" + w_podplac;
					Fun.safeSetString(stmt, 5, zad67, 22);
				} else {
					Fun.safeSetString(stmt, 5, w_oziro, 22);
				}

				polje = "";
				// Only values above 9 are stored as the model code, so 67 is written as 67 while 1
				// becomes 0.
				if (w_poziv2 > 9) {
					stmt.setInt(6, w_poziv2);
				} else {
					stmt.setInt(6, 0);
				}
				stmt.setInt(7, 12);
				polje = "";
				Fun.safeSetString(stmt, 8, "", 30);
				polje = "";
				Fun.safeSetString(stmt, 9, "UPLATA OBUSTAVA", 30);
				polje = "";
				Fun.safeSetString(stmt, 10, Fun.myGetString(rsn, "nazpart1")
						.trim(), 30);
				polje = "";
				Fun.safeSetString(stmt, 11, "", 30);
				polje = "pozivbr1";
				stmt.setInt(12, 0);
				polje = "pozivbr2";

				Fun.safeSetString(stmt, 13, Fun.myGetString(rsn, "opis").trim(),
						22);

				polje = "iznos";
				// The running total includes only inserted rows, since the small amounts skip past
				// this line.
				w_iznosd += iznos;
				stmt.setDouble(14, iznos);
				polje = "";
				stmt.setLong(15, w_vrstobr); // veza
				stmt.setInt(16, 0);
				stmt.setInt(17, 0);
				polje = "datum";
				stmt.setDate(18, new java.sql.Date(new java.util.Date()
						.getTime()));
				polje = "zirorac";
				Fun.safeSetString(stmt, 19, Fun.myGetString(rsn, "zirorac"), 22);
				polje = "iban";
				Fun.safeSetString(stmt, 20, Fun.myGetString(rsn, "iban"), 50);
				polje = "sifnam";
				Fun.safeSetString(stmt, 21, "OTHR", 4);
				polje = "sifvrpri";
				stmt.setInt(22, 0);

				stmt.executeUpdate();
			}
			rsn.close();
			stmtn.close();
			// Cancelling throws after the loop, so the outer catch rolls back every row inserted
			// so far.
			if (cancelled) {
				throw new BMException("Operacija poništena");
			}

			// tu treba javiti da je gotovo
			if (listener != null) {
				// This summary goes to the listener before commit runs.
				Vector<Object> dva = new Vector<Object>();
				dva.add(new Long(progcount));
				dva.add(new Double(w_iznosd));
				listener.propertyChange(new PropertyChangeEvent(this,
						"inserted", dva, dva));
			}

			con.commit();
			con.setAutoCommit(true);
		} catch (Exception e) {

			try {
				// The rollback result is ignored so that the original exception's message is the
				// one passed on.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			logger.throwing("Od14p06", "Prijepis obustava polje=" + polje + "\n"
					+ "recno: [" + recnum + "]\n", e);
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Takes the open run (statobr 0) with the highest brobrad; with none, the whole transfer stops
	 * with a BMException.
	 */
	private void CitajParametre() throws BMException {
		try {
			String sql = "select "
					+ "mjeobr  ,"
					+ "       godobr  ,"
					+ "       brobrad ,"
					+ "       nazobr  ,"
					+ "       vrstobr ,"
					+ "       sifvrpri, "
					+ "       podplac     "
					+ "from tparmobr "
					+

					" where  " + "       poduzece = " + w_poduzece + "  "
					+ " and statobr  = 0 " + " order by brobrad desc limit 1";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				throw new BMException("Ne postoji nezaključena obrada!");
			}

			w_brobrad = Fun.myGetInt(rs, "brobrad");
			w_mjeobr = Fun.myGetInt(rs, "mjeobr");
			w_godobr = Fun.myGetInt(rs, "godobr");
			w_vrstobr = Fun.myGetInt(rs, "vrstobr");
			w_nazobr = Fun.myGetString(rs, "nazobr").trim();
			w_podplac = Fun.myGetInt(rs, "podplac");
			w_sifvrpri = Fun.myGetInt(rs, "sifvrpri");

			// A run kind of 0 zeroes month and year, which changes the reference built under
			// settings value 1 and the JOPPD-less form under 67.
			if (w_vrstobr == 0) {
				w_mjeobr = 0;
				w_godobr = 0;
			}

			rs.close();
			stmt_read.close();

		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * A missing company row leaves the company number empty rather than failing.
	 */
	private void CitajPoduzece() throws BMException {
		try {
			String sql = "select " + "matbroj  " + "from tpoduzec_od "
					+ " where  " +

					"       poduzece = " + w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_matbroj = Fun.myGetString(rs, "matbroj").trim();
			} else {
				w_matbroj = "";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Only the first tmatvir row by sifzir is used; having none stops the transfer.
	 */
	private void CitajMatvir() throws BMException {
		try {
			String sql = "select " + "oziro ," + "       poziv2    "
					+ "from tmatvir " + " where  "
					+ "       poduzece = "
					+ w_poduzece + " order by sifzir";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				throw new BMException("Matični podaci za virman ne postoje!");
			}

			w_oziro = Fun.myGetString(rs, "oziro").trim();
			w_poziv2 = Fun.myGetInt(rs, "poziv2");

			rs.close();
			stmt_read.close();

		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	@SuppressWarnings("unused")
	private void CitajRegos() throws BMException {
		try {

			String sql = "select " + "idob  " + "from tregos " + " where  "
					+ "       poduzece = " + w_poduzece + "   "
					+ "and brobrad  = " + w_brobrad + " limit 1";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_regos = Fun.myGetInt(rs, "idob");
			} else {
				w_regos = 0;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * With no row for this run the mark is 0, which makes the value-67 reference use month and
	 * year instead.
	 */
	private void CitajJOPPD() throws BMException {
		try {

			String sql = "select " + "oznakajoppd  " + "from tjoppd_gla "
					+ " where  " + "       poduzece = " + w_poduzece + "   "
					+ "and brobrad  = " + w_brobrad + " limit 1";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_joppd = Fun.myGetInt(rs, "oznakajoppd");
			} else {
				w_joppd = 0;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

}
