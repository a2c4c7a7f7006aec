/*
 * Turns the payroll results of one company's newest open processing run into rows of tvirman_ug,
 * one per worker's net pay and one per worker and allowance code, all inside one transaction. The
 * constructor reads options through IniXml and opens the JDBC connection. start runs
 * PrebaciNaVirman, which first fills the w_ fields from the Citaj* lookups and then builds every
 * inserted row from those fields and the query result. Progress and outcome reach the single
 * listener as "records", "value", "inserted" and "greska" events. start closes the connection at
 * its end, so one instance serves one run.
 */
package hr.obradex.ug.ug14p03;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Ug14p03_1 implements ProgressBean {
	/**
	 * Only one listener is kept; each addPropertyChangeListener call replaces it, and every event
	 * is sent only when it is non-null.
	 */
	private PropertyChangeListener listener;
	/**
	 * Reset by start, set by cancel and checked by the row loop before it fetches each next row.
	 */
	private boolean cancelled;
	/**
	 * Holds the count of rows processed so far, not a fraction.
	 */
	private double status;

	String w_prghelp = "Ug14p03_1";
	String helpDirectory = ""; // help
	String databaseDirectory = ""; // database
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
	 * Opened in the constructor and closed at the end of start.
	 */
	Connection con;
	/**
	 * Raw arguments in constructor order; only p_poduzece, p_trgovina and p_godina are parsed
	 * later.
	 */
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	JLabel poruka;
	/**
	 * Filled by the Citaj* methods and read by the row loop; w_grupa is rewritten per row, 2 for
	 * net pay and 3 for an allowance.
	 */
	int w_poduzece = 0, w_trgovina = 0, w_godina = 0, w_brobrad = 0, w_mjeobr = 0, w_godobr = 0, w_vrstobr = 0,
			w_podplac = 0, w_poziv2 = 0, w_joppd = 0, w_regos = 0, w_grupa = 0;
	String w_nazpart = "", w_nazobr = "", w_matbroj = "", w_oziro = "", w_zirot = "";

	static final Logger logger = Logger.getLogger("hr.obradex.od.od14p03_1");

	/**
	 * Needs at least seven arguments. An IniXml failure is only logged, and the options are still
	 * read. A driver or connection failure becomes a BMException, so no instance exists without a
	 * connection.
	 */
	public Ug14p03_1(String[] args) throws BMException {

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
			logger.throwing("Ug14p03", "IniXml()", ep);
			ep.printStackTrace();
		}

		// common options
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
			logger.throwing("Ug14p03", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// verify the current thread is not the Event Dispatch Thread
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * A BMException is reported as a "greska" event carrying the message rather than rethrown. The
	 * connection is then closed in every such case, and close errors are ignored.
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		try {
			PrebaciNaVirman();
		} catch (BMException e) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}
		try {
			con.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * Only sets the flag; the loop stops before the next row, then throws, and the inserted rows
	 * are rolled back.
	 */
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

	private void PrebaciNaVirman() throws BMException {

		PreparedStatement stmtn;
		ResultSet rsn;
		String strsql;
		PreparedStatement stmt;
		String sql;
		long recnum = 0;
		double iznos = 0, naknada = 0, w_iznosd = 0.00, w_iznosn = 0.00;
		int w_sifnak = 0;
		String polje = "", ibanr = "", zad67 = "";

		// A NumberFormatException here is thrown outside the try and is not a BMException, so it
		// passes out of start uncaught.
		w_poduzece = Integer.parseInt(p_poduzece);
		w_trgovina = Integer.parseInt(p_trgovina);
		w_godina = Integer.parseInt(p_godina);

		try {

			// polje names the current step or column and is logged on failure. CitajParametre must
			// run first because it sets w_brobrad, which the later lookups and the main query
			// filter on.
			polje = "CitajParametre()";
			CitajParametre();

			polje = "CitajPoduzece()";
			CitajPoduzece();

			polje = "CitajMatvir()";
			CitajMatvir();

			polje = "CitajRegos()";
			CitajRegos();

			polje = "CitajJOPPD()";
			CitajJOPPD();

			// net pay per worker (sifnak = 0) together with allowances per worker and allowance code
			sql = "select " + " 	t1.sifrad   , " + " 	0  as sifnak, " + " 	'' as naznak, "
					+ " 	t2.sifpart  , " + " 	t2.prezime  , " + " 	t2.ime      , " + " 	t2.brstedk  , "
					+ " 	t3.nazpart1 , " + " 	t3.zirorac  ,   t3.iban as t3_iban  ,   t2.pozivz1  ,  "
					+ " 	t2.zirot,   t2.iban as t2_iban, " + " 	sum(t1.placa - t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave) as iznos, "
					+ " 	0 as naknada " + "from tneto_ug t1 "
					+ "    left join tradniko_ug t2 on " + " 	      t2.poduzece=t1.poduzece and "
					+ " 	      t2.sifrad=t1.sifrad " + "	   left join tpartner t3 on "
					+ " 	      t3.poduzece=t1.poduzece and " + " 	      t3.sifpart=t2.sifpart "
					+ "where  " + " 	   t1.poduzece=" + w_poduzece + " and" + "	t1.brobrad =" + w_brobrad
					+ " group by" + " 	   t1.sifrad," + " 	   sifnak," + " 	   naznak," + " 	   t2.sifpart,"
					+ " 	   t2.prezime," + " 	   t2.ime," + " 	   t2.brstedk," + " 	   t3.nazpart1,"
					+ " 	   t3.zirorac," + " 	   t3.iban," + "    t2.pozivz1, " + "    t2.zirot,"
					+ "    t2.iban " + " union all" + " select" + " 	t1.sifrad ," + " 	t1.sifnak ,"
					+ " 	t4.naznak ," + " 	t2.sifpart," + " 	t2.prezime," + " 	t2.ime    ,"
					+ " 	t2.brstedk," + " 	t3.nazpart1," + " 	t3.zirorac," + "   t3.iban as t3_iban,"
					+ "   t2.pozivz1  ," + "   t2.zirot," + "   t2.iban as t2_iban," + " 	0 as iznos,"
					+ " 	sum(t1.nakizn) as naknada" + " from tobrnak_ug t1"
					+ "    left join tradniko_ug t2 on" + " 	      t2.poduzece=t1.poduzece and"
					+ " 	      t2.sifrad=t1.sifrad" + " 	   left join tpartner t3 on"
					+ " 	      t3.poduzece=t1.poduzece and" + " 	      t3.sifpart=t2.sifpart"
					+ " 	   left join tnaknad_ug t4 on" + " 	      t4.poduzece=t1.poduzece and"
					+ " 	      t4.sifnak=t1.sifnak" + " where "
					+ " 	   t1.poduzece=" + w_poduzece + " and" + "	t1.brobrad =" + w_brobrad + " group by "
					+ " 	   t1.sifrad ," + " 	   t1.sifnak ," + " 	   t4.naznak ," + " 	   t2.sifpart,"
					+ " 	   t2.prezime," + " 	   t2.ime    ," + " 	   t2.brstedk," + " 	   t3.nazpart1,"
					+ " 	   t3.zirorac ," + " 	   t3.iban," + "    t2.pozivz1 ," + "    t2.zirot,"
					+ "    t2.iban";

			// A scroll-insensitive cursor lets the code jump to the last row to count the rows and
			// then return before the first.
			stmtn = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			rsn = stmtn.executeQuery();

			// The 22 placeholders are bound by position in the loop, in the column order listed
			// here.
			strsql = "insert into tvirman_ug (  "
					+ "poduzece,  godina  ,  redbru  ,  sifpart ,  zad1    ,  sifzad  ,  invsif  , "
					+ "svrdoz1 ,  svrdoz2 ,  ukorist1,  ukorist2,  pozivbr1,  pozivbr2,  iznos   , "
					+ "veza    ,  statprt ,  daliprt ,  sysdat  ,  ziro    ,  iban    ,  sifnam  ,"
					+ "  grupa      " + ")  values ( " + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? " + ")";

			// Auto-commit is off, so all inserts commit together at the end or are rolled back in
			// the catch.
			con.setAutoCommit(false);

			stmt = con.prepareStatement(strsql);

			// The row count comes from the position of the last row. For example, 3 net rows plus
			// 5 allowance rows give 8, which is sent as the "records" total.
			rsn.last();
			recnum = rsn.getRow();
			rsn.beforeFirst();

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}

			// No rows throws. The catch below rolls back, which touches nothing here, and rethrows
			// the message.
			if (recnum == 0) {
				rsn.close();
				stmtn.close();
				stmt.close();
				throw new BMException(Fun.Convert("Ne postoje podaci za tu obradu"));
			}

			long progcount = 0;
			// progcount and the "value" event advance before the zero-amount skip, so skipped rows
			// still count toward progress and toward the total sent in "inserted".
			while (!cancelled && rsn.next()) {
				progcount++;
				status = progcount;
				if (listener != null) {
					listener.propertyChange(
							new PropertyChangeEvent(this, "value", new Long(progcount - 1), new Long(progcount)));
				}
				w_sifnak = Fun.myGetInt(rsn, "sifnak");
				iznos = Fun.myGetDouble(rsn, "iznos");
				naknada = Fun.myGetDouble(rsn, "naknada");
				// skip rows whose relevant amount is zero
				if (w_sifnak == 0) {
					// The threshold is an absolute value under 0.01, so 0.004 is skipped and -0.50
					// is inserted.
					if (Math.abs(iznos) < 0.01)
						continue;
				} else {
					if (Math.abs(naknada) < 0.01)
						continue;
				}
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				polje = "opcina";
				stmt.setLong(3, Fun.myGetLong(rsn, "sifrad"));
				polje = "tipvir";
				stmt.setLong(4, Fun.myGetLong(rsn, "sifpart"));
				polje = "zad1";
				// zad1 depends on w_poziv2. With 1 it is w_brobrad, followed by "-" and w_joppd
				// formatted with the pattern "00000" when w_joppd is non-zero. With 67 it is
				// matbroj, the same optional JOPPD part, "-" and podplac. With any other value it
				// is w_oziro.
				if (w_poziv2 == 1)
					Fun.safeSetString(stmt, 5, w_brobrad + (w_joppd != 0
							? "-" + RFormat.FormatInteger(new Integer(w_joppd), "00000")
							: ""), 22);
				else {
					if (w_poziv2 == 67) {
						zad67 = w_matbroj
								+ (w_joppd != 0 ? "-" + RFormat.FormatInteger(new Integer(w_joppd), "00000") : "")
								+ "-" + w_podplac;
						Fun.safeSetString(stmt, 5, zad67, 22);
					} else
						Fun.safeSetString(stmt, 5, w_oziro, 22);
				}
				polje = "";
				// sifzad gets w_poziv2 only on net-pay rows and only when it exceeds 9. For
				// example, 67 stores 67, while 1 stores 0; allowance rows always store 0.
				if (w_poziv2 > 9 && w_sifnak == 0)
					stmt.setInt(6, w_poziv2);
				else
					stmt.setInt(6, 0);
				stmt.setInt(7, 16);
				polje = "";
				Fun.safeSetString(stmt, 8, w_nazobr, 30);
				polje = "";
				// svrdoz2 holds the worker's name on net-pay rows and the allowance name on
				// allowance rows; ukorist2 always holds the worker's name.
				if (w_sifnak == 0)
					Fun.safeSetString(stmt, 9,
							Fun.myGetString(rsn, "prezime").trim() + " " + Fun.myGetString(rsn, "ime").trim(), 30);
				else
					Fun.safeSetString(stmt, 9, Fun.myGetString(rsn, "naznak").trim(), 30);
				polje = "";
				Fun.safeSetString(stmt, 10, Fun.myGetString(rsn, "nazpart1").trim(), 30);
				polje = "";
				Fun.safeSetString(stmt, 11,
						Fun.myGetString(rsn, "prezime").trim() + " " + Fun.myGetString(rsn, "ime").trim(), 30);
				polje = "pozivbr1";
				stmt.setInt(12, 69);
				polje = "pozivbr2";
				Fun.safeSetString(stmt, 13,
						"" + "40002-" + w_matbroj + "-" + "130" + "", 22);
				polje = "iznos";
				// Totals grow only for rows actually inserted; the grouping code is chosen on the
				// same branch.
				if (w_sifnak == 0) {
					w_iznosd = w_iznosd + iznos;
					stmt.setDouble(14, iznos);
					w_grupa = 2;
				} else {
					w_iznosn = w_iznosn + naknada;
					stmt.setDouble(14, naknada);
					w_grupa = 3;
				}
				polje = "";
				stmt.setLong(15, w_vrstobr);
				stmt.setInt(16, 0);
				stmt.setInt(17, 0);
				polje = "datum";
				// The current time is stored through java.sql.Date.
				stmt.setDate(18, new Date((new java.util.Date()).getTime()));
				// Spaces are stripped from the worker's zirot. If more than 17 characters remain,
				// it is used; otherwise the partner's zirorac is used.
				w_zirot = Fun.myGetString(rsn, "zirot");
				w_zirot = w_zirot.replaceAll(" ", "");
				polje = "";
				if (w_zirot.length() > 17)
					Fun.safeSetString(stmt, 19, w_zirot, 22);
				else
					Fun.safeSetString(stmt, 19, Fun.myGetString(rsn, "zirorac"), 22);
				// The worker's IBAN wins, and the partner's is used only when the worker's is
				// blank after trimming.
				ibanr = Fun.myGetString(rsn, "t2_iban").trim();
				if (ibanr.length() == 0)
					ibanr = Fun.myGetString(rsn, "t3_iban").trim();
				Fun.safeSetString(stmt, 20, ibanr, 50);
				Fun.safeSetString(stmt, 21, "OTHR", 4);
				stmt.setInt(22, w_grupa);
				stmt.executeUpdate();
			}

			// The cancellation check comes after the loop. Throwing here sends control to the
			// catch, which rolls back every row already inserted.
			rsn.close();
			stmtn.close();
			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}
			if (listener != null) {
				// Holds the processed-row count, the net-pay total and the allowance total, passed
				// as both the old and the new value.
				Vector tri = new Vector();
				tri.add(new Long(progcount));
				tri.add(new Double(w_iznosd));
				tri.add(new Double(w_iznosn));
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", tri, tri));
			}
			// The "inserted" event is sent before the commit. If the commit fails, the catch still
			// rolls back.
			con.commit();
			con.setAutoCommit(true);

		} catch (Exception e) {
			try {
				// Every failure, including the BMExceptions thrown above, is rolled back here with
				// auto-commit restored. Errors while doing so are ignored, and the failure is
				// logged with polje and recnum.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			logger.throwing("Ug14p03",
					"Prijepis pla\u0107a/naknada polje=" + polje + "\n" + "recno: [" + recnum + "]\n", e);
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Takes oznakajoppd from the first matching row for the run, or 0 when there is none. A value
	 * of 0 leaves the JOPPD part out of zad1.
	 */
	private void CitajJOPPD() throws BMException {
		String sql;
		Statement stmt_read;
		ResultSet rs;
		try {

			sql = "select oznakajoppd " + "  from tjoppd_gla_ug " + " where        poduzece = " + w_poduzece
					+ "   and brobrad  = " + w_brobrad + " limit 1";

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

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

	/**
	 * Picks the open run (statobr 0) with the highest brobrad; having none throws. When vrstobr is
	 * 0, the month and year are zeroed.
	 */
	private void CitajParametre() throws BMException {
		String sql;
		Statement stmt_read;
		ResultSet rs;
		try {

			sql = "select mjeobr  ," + "        godobr  ," + "        brobrad ," + "        nazobr  ,"
					+ "        vrstobr ," + "        podplac " + "   from tparmobr_ug " + " where        poduzece = "
					+ w_poduzece + "   and statobr  = 0" + "  order by brobrad desc limit 1";

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_brobrad = Fun.myGetInt(rs, "brobrad");
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_vrstobr = Fun.myGetInt(rs, "vrstobr");
				w_nazobr = Fun.myGetString(rs, "nazobr").trim();
				w_podplac = Fun.myGetInt(rs, "podplac");
			} else {
				rs.close();
				stmt_read.close();
				throw new BMException("Ne postoji nezaklju\u010dena obrada!");
			}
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
	 * A missing company yields an empty matbroj, which then appears in zad1 (for poziv2 67) and in
	 * pozivbr2.
	 */
	private void CitajPoduzece() throws BMException {
		String sql;
		Statement stmt_read;
		ResultSet rs;
		try {

			sql = "select matbroj " + "  from tpoduzec_ug " + " where        poduzece = " + w_poduzece;

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_matbroj = Fun.myGetString(rs, "matbroj").trim();
			} else
				w_matbroj = "";
			rs.close();
			stmt_read.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Only the first row by sifzir is used; having no row throws.
	 */
	private void CitajMatvir() throws BMException {
		String sql;
		Statement stmt_read;
		ResultSet rs;
		try {

			sql = "select oziro ," + "        poziv2    " + "  from tmatvir " + " where        poduzece = "
					+ w_poduzece + " order by sifzir";

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_oziro = Fun.myGetString(rs, "oziro").trim();
				w_poziv2 = Fun.myGetInt(rs, "poziv2");
			} else {
				rs.close();
				stmt_read.close();
				throw new BMException("Mati\u010dni podaci za virman ne postoje!");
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
	 * Takes idob from the first row for the run, or 0 when there is none.
	 */
	private void CitajRegos() throws BMException {
		String sql;
		Statement stmt_read;
		ResultSet rs;
		try {

			sql = "select idob " + "  from tregos_ug " + " where        poduzece = " + w_poduzece
					+ "   and brobrad  = " + w_brobrad + " limit 1";

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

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

}
