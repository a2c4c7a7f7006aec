/*
 * Copies payment and VAT lines from tirup joined with tira, from tufup joined with tufa, or from
 * retail receipts in tizdgla_mp and tizdsta_mp into the staging table tprepok, folds tprepok into
 * tprepko per partner and document, and can undo earlier transfers. The constructor takes the
 * company, year and other arguments, loads settings through IniXml and opens the connection that
 * all methods share. A caller registers one PropertyChangeListener and calls start with a numeric
 * code. For a transfer code, start runs one copy routine, in most cases a fold routine, and then
 * passes the rewritten caller's array to Ok55p03_2 or Ok55p03_3 before committing. Each copy
 * routine stamps its source rows and its tprepok rows with a number taken from the tbroj counter,
 * and two of the undo routines look up the newest such stamp to clear it again. Progress and
 * results reach the listener only as poruka, greska, kraj, records, inserted and list events.
 */
package hr.obradex.ok.ok55p01;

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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Every operation works through the same instance fields, such as con, w_rj, the date strings and
 * the inserted counter. After codes 8, 9 and 12 con is closed, so a further start on the same
 * instance fails at its first database call.
 */
public class Ok55p03_1 implements ProgressBean {

	/**
	 * Only one listener is kept: a later addPropertyChangeListener call replaces the earlier one.
	 * Every event below is sent only after a null check, so with no listener the work runs
	 * silently.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and cleared at the beginning of start. Only the fold loops and the undo
	 * routines test it, and they then throw a BMException so that their catch blocks roll back.
	 */
	private boolean cancelled;

	/**
	 * Assigned only in start, where it is set to 0. getStatus returns it, while the progress
	 * itself goes to the listener as records and inserted events.
	 */
	private double status;

	String w_prghelp = "Ok55p03_1";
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
	 * con is the connection every method uses. start turns auto-commit off before each operation,
	 * the copy and fold routines switch it back on themselves, and codes 8, 9 and 12 close it at
	 * the end.
	 */
	Connection con, dbfcon;

	/**
	 * Filled from constructor args 0 to 6 as strings. p_poduzece and p_godina are parsed as
	 * integers in several methods and are also concatenated into SQL text, so a non-numeric value
	 * makes those steps fail. p_trgovina is passed to GetUpdAutoOK.
	 */
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0",
			p_godina = "0", p_status = "0", p_operater = "";

	String infilename = null;
	JLabel poruka;

	String w_nazpart = "";
	/**
	 * Date strings from params[1] and params[2]. The copy routines cut them at fixed positions, so
	 * they must look like dd.MM.yyyy, with any single character as the separator.
	 */
	String w_datumod = "", w_datumdo = "", w_odobr = "";
	long i_odobr = 0;
	String w_doobr = "";
	long i_doobr = 0;
	/**
	 * Value of params[3]. It is matched against oj in tirup and tufup and against sifskla in
	 * tizdgla_mp, both in the copy queries and in the undo queries.
	 */
	int w_rj = 0;
	java.util.Date wd_datumod, wd_datumdo;
	String username = "";

	double[] suma = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	double wtotal = 0, wporezp = 0, wporezu = 0;

	// global variables
	long recnum = 0;
	/**
	 * Never reset, so within one instance the count keeps growing across the copy routine, the
	 * fold and every later start. The undo routines declare their own local counter instead.
	 */
	long inserted = 0;

	/**
	 * Built in the constructor once the connection is open. The pattern always prints grouping and
	 * two decimals, e.g. 1234.5 becomes 1,234.50 with English symbols. It formats the amounts in
	 * the retail receipt list messages.
	 */
	DecimalFormat f_iznos = null;

	/**
	 * Result of Fun.read_chk for OK.ALL. When it is 1, the copy routines take payment types from
	 * the tvrplac and tnap lookup tables instead of from the Fun.GetChk rules.
	 */
	int ima_li_OK = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.ok.Ok55p03_1");

	/**
	 * args supplies p_poduzece through p_operater in positions 0 to 6, so fewer than seven entries
	 * throws ArrayIndexOutOfBoundsException. A failure to load IniXml is only logged. A failure to
	 * load the driver or to connect ends construction with a BMException that carries the cause's
	 * message, and a non-numeric company makes the final Integer.parseInt throw.
	 */
	public Ok55p03_1(String[] args) throws BMException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failure here is logged and printed only, and the option lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ok55p03", "IniXml()", ep);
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
			// The class named by dbDriver is loaded and instantiated reflectively before
			// DriverManager is asked for a connection. Any failure in this block, including a bad
			// class name, becomes the BMException below.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			f_iznos = new DecimalFormat("##,###,##0.00");
		} catch (Exception sqle) {
			logger.throwing("Ok55p03", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		// je li aktiviran ZAtvoreno_OK
		ima_li_OK = Fun.read_chk(Integer.parseInt(p_poduzece), "OK.ALL", 1, con);

	}

	/**
	 * Stores the single listener that receives every progress, message and error event from start
	 * and from the routines it calls.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Runs one operation chosen by params[0]. Codes 1, 7, 10 and 11 copy from tufup and tufa,
	 * codes 2, 8, 12 and 121 copy from tirup and tira, code 9 copies retail receipts, and codes 3
	 * to 6 undo earlier transfers. Transfer codes read params[1] to params[3] and then overwrite
	 * params[0] to params[3] in the caller's array. Any other code matches no case and does
	 * nothing.
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();

		// Cleared so that a cancel left over from an earlier run does not stop this one.
		cancelled = false;
		username = System.getProperty("user.name").trim();
		status = 0;

		// This line is outside every try block, so a non-numeric code throws NumberFormatException
		// out of start.
		int tip = Integer.parseInt(params[0]);

		switch (tip) {
		case 1:
			try {
				// Auto-commit is turned off so the work below forms one transaction. The copy and
				// fold routines also commit or switch auto-commit back on themselves, so the
				// commit at the end of the case covers only what is still open by then.
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				// The boolean result only decides which message the listener gets. The fold and
				// the recap below run in either case.
				if (prepis_iz_likvidature_u_tprepok()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "",
								"Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
								"Greška prilikom prijenosa iz knjige UR-a"));
				}

				// Folds the tprepok rows just written into tprepko. A BMException from the fold
				// skips the recap and the commit and reaches the listener as greska.
				kumuliranje_po_partneru();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
				// The caller's array is rewritten in place to company, year, "2" and the value of
				// w_rj before it is handed on. params[4] and any later entries keep what the
				// caller passed.
				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "2";
				params[3] = w_rj + "";
				// Only the constructor and the wait below touch the new object.
				Ok55p03_2 tf1 = new Ok55p03_2(params);
				try {
					// Any exception from this wait is discarded, so control always continues to
					// the final event and the commit.
					tf1.wait(100);
				} catch (Exception ep) {
				}
				;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "kraj", "", "Knjiženje završeno"));

				// Commits what is still open and restores auto-commit for the next operation on
				// this connection.
				con.commit();
				con.setAutoCommit(true);

			} catch (BMException sqle) {
				// Only a BMException is turned into a greska event. SQLException and the other
				// exceptions below are printed, and the listener is told nothing.
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			break; // 1-prepis UR-a kao obično

		// Same steps as code 1, but the tirup source is read through prepis_iz_ira_u_tprepok and
		// "1" is passed instead of "2" as the third entry. This case ends with a poruka event
		// rather than kraj.
		case 2:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				if (prepis_iz_ira_u_tprepok()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "",
								"Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
								"Greška prilikom prijenosa iz knjige UR-a"));
				}

				kumuliranje_po_partneru();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "1";
				params[3] = w_rj + "";
				Ok55p03_2 tf1 = new Ok55p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception ep) {
				}
				;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			break; // 2-prepis IR-a kao obično

		// Undoes every transfer of the company and year through ponistenje_obrade with kind 0. No
		// entry beyond params[0] is read.
		case 3:
			try {
				con.setAutoCommit(false);
				ponistenje_obrade();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			break; // 3-poništenje

		// Undoes the newest tufup transfer for the value in params[3]. params[1] and params[2] are
		// not read.
		case 4:
			try {
				con.setAutoCommit(false);
				w_rj = Integer.parseInt(params[3]);
				ponistenje_obrade_UR_a();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			break; // 4-poništenje obrade UR-a

		// Mirror of code 4 for the tirup side, stamped through autom_ira.
		case 5:
			try {
				con.setAutoCommit(false);
				w_rj = Integer.parseInt(params[3]);
				ponistenje_obrade_IR_a();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			break; // 5-poništenje obrade IR-a

		// Runs both undos in one transaction. Each of them calls ponistenje_obrade, so its
		// company-wide deletes and resets run twice, the second time over rows that are already
		// cleared.
		case 6:
			try {
				con.setAutoCommit(false);
				w_rj = Integer.parseInt(params[3]);
				ponistenje_obrade_UR_a();
				ponistenje_obrade_IR_a();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			break; // 6-poništenje obrade UR-a i IR-a

		// Uses the proportional tufup routine, where each payment carries its own share of VAT,
		// followed by the same fold and recap as code 1.
		case 7:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				if (prepis_iz_likvidature_u_tprepok_prop()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "",
								"Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
								"Greška prilikom prijenosa iz knjige UR-a"));
				}

				kumuliranje_po_partneru();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "2";
				params[3] = w_rj + "";
				Ok55p03_2 tf1 = new Ok55p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception ep) {
				}
				;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			break; // 7-prepis UR-a

		// Proportional tirup copy, followed by the fold and a recap with "1". Unlike codes 1 to 7,
		// this case closes the connection afterwards whether or not the work succeeded.
		case 8:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				if (prepis_iz_ira_u_tprepok_prop()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "",
								"Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
								"Greška prilikom prijenosa iz knjige UR-a"));
				}

				kumuliranje_po_partneru();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "1";
				params[3] = w_rj + "";
				Ok55p03_2 tf1 = new Ok55p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception ep) {
				}
				;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			// After this close, any later start on this instance fails on con.
			try {
				con.close();
			} catch (SQLException ee) {
			}
			break; // 8-prepis IR-a

		// Copies retail receipts, then folds and recaps with "1", and closes the connection as
		// code 8 does.
		case 9:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				if (prepis_iz_MPfis_u_tprepok()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "",
								"Prijenos iz maloprodajnih fiskalinih računa uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
								"Greška prilikom prijenosa iz knjige UR-a"));
				}

				kumuliranje_po_partneru();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "1";
				params[3] = w_rj + "";
				Ok55p03_2 tf1 = new Ok55p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception ep) {
				}
				;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException ee) {
			}
			break; // 9-prepis prometa iz MP

		// As code 1, but "10" is also written into params[4] before the recap, so the array must
		// have at least five entries.
		case 10:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				if (prepis_iz_likvidature_u_tprepok()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "",
								"Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
								"Greška prilikom prijenosa iz knjige UR-a"));
				}

				kumuliranje_po_partneru();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "2";
				params[3] = w_rj + "";
				params[4] = "10";
				Ok55p03_2 tf1 = new Ok55p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception ep) {
				}
				;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "kraj", "", "Knjiženje završeno"));

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			break; // 10-prepis UR-a kao obično

		// Proportional tufup copy as in code 7, with "11" written into params[4] for the recap.
		// The array therefore needs five entries here too.
		case 11:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				if (prepis_iz_likvidature_u_tprepok_prop()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "",
								"Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
								"Greška prilikom prijenosa iz knjige UR-a"));
				}

				kumuliranje_po_partneru();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "2";
				params[3] = w_rj + "";
				params[4] = "11";
				Ok55p03_2 tf1 = new Ok55p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception ep) {
				}
				;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			break; // 11-prepis UR-a prop

		// Proportional tirup copy without a fold: tprepok is not cleared and tprepko is not
		// touched before Ok55p03_3 is built.
		case 12:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				if (prepis_iz_ira_u_tprepok_prop()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "",
								"Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
								"Greška prilikom prijenosa iz knjige UR-a"));
				}

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "1";
				params[3] = w_rj + "";
				Ok55p03_3 tf1 = new Ok55p03_3(params);
				try {
					tf1.wait(100);
				} catch (Exception ep) {
				}
				;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));
				// A failing commit here is only printed, and the connection is closed below in any
				// case.
				try {
					con.commit();
					con.setAutoCommit(true);
				} catch (Exception d) {
					d.printStackTrace();
				}
			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException ee) {
			}
			break; // 12-prepis IR-a prop

		// Uses the export variants: prepis_iz_ira_u_tprepok_exp, then kumuliranje_po_partneru_exp,
		// which keeps rows with different tipplac apart in tprepko.
		case 121:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				if (prepis_iz_ira_u_tprepok_exp()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "poruka", "",
								"Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
								"Greška prilikom prijenosa iz knjige UR-a"));
				}

				kumuliranje_po_partneru_exp();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));
				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "1";
				params[3] = w_rj + "";
				Ok55p03_2 tf1 = new Ok55p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception ep) {
				}
				;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));
				try {
					con.commit();
					con.setAutoCommit(true);
				} catch (Exception d) {
					d.printStackTrace();
				}
			} catch (BMException sqle) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			break; // 121-prepis IR-a prop export
		}
	}

	/**
	 * Only sets the flag. The copy routines never read it, so a cancel during a copy takes effect
	 * from the fold or undo step onward.
	 */
	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	/**
	 * Returns the field that start resets to 0; no other code here changes it.
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Folds every tprepok row of the company and year into tprepko. Rows with the same partner,
	 * document number and date are summed. For example, amounts 100.00 and 50.00 for one document
	 * give a single tprepko row of 150.00. Afterwards the company's tprepok rows for the year are removed, and tprepko
	 * rows where both amount and VAT are 0 are removed.
	 */
	private void kumuliranje_po_partneru() throws BMException {

		PreparedStatement stmt;
		PreparedStatement stmtupd;
		ResultSet rssel;
		PreparedStatement stmtins;
		PreparedStatement stmtdel1;
		PreparedStatement stmtdel2;

		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		String w_brdok = "";
		int w_sifpart = 0;
		String w_opis = "";
		double w_iznos = 0;
		double w_pdv = 0;
		int w_oznaka = 0;
		int w_tipplac = 0;
		long w_autom_ira = 0, w_autom_ura = 0;
		int w_konto_ok = 0;
		java.sql.Date w_datum = null;

		try {
			// Looks for an existing tprepko row with the same partner, document and date for this
			// company and year. Rows left there by an earlier run are found too and then added to.
			String sqlsel = "select t1.poduzece "
					+ " from tprepko t1 " + " where t1.poduzece = " + " " + p_poduzece + " "
					+ " and t1.godina   = " + " " + p_godina + " " + " and t1.sifpart  = ? "
					+ " and t1.brdok    = ? "
					+ " and t1.datum    = ? ";
			stmt = con.prepareStatement(sqlsel, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			ResultSet rs = null;
			rssel = null;

			// Adds the amounts onto the matched row. The opis, oznaka, tipplac, stamps and
			// konto_ok of that row stay as they were first inserted.
			String sqlupd = "update tprepko " + "   set iznos = iznos + ?," + "       pdv   = pdv   + ? " + " where poduzece = "
					+ " " + p_poduzece + " " + " and godina   = " + " " + p_godina + " " + " and sifpart  = ? "
					+ " and brdok    = ? " + " and datum    = ? ";
			stmtupd = con.prepareStatement(sqlupd);

			// Clears tprepok only for the current company and year, the rows read below.
			String sqldel1 = " delete from tprepok " + " where poduzece = ? and godina = ?";
			stmtdel1 = con.prepareStatement(sqldel1);
			stmtdel1.setInt(1, w_poduzece);
			stmtdel1.setInt(2, w_godina);

			// Runs only after the loop, so zero rows are removed once every addition has been
			// applied.
			String sqldel2 = "delete from tprepko " + " where poduzece = " + " " + p_poduzece + " " + " and godina   = "
					+ " " + p_godina + " " + " and iznos    = 0 " + " and pdv      = 0 ";
			stmtdel2 = con.prepareStatement(sqldel2);

			String sqlins = "insert into tprepko " + " (  poduzece, " + "  godina  , " + "  brdok   , " + "  datum   , "
					+ "  sifpart , " + "  opis    , " + "  iznos   , " + "  pdv     , " + "  oznaka  , " + "  tipplac , "
					+ "  autom_ira, " + "  autom_ura, " + "  konto_ok " + "  )  values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			stmtins = con.prepareStatement(sqlins);

			// The order by tipplac decides which row of a group is inserted first and so supplies
			// its descriptive columns. For example, tipplac 2 with iznos 300 and tipplac 9 with
			// pdv 60, for partner 7 and document 15 on one date, give one tprepko row of 300 and
			// 60 whose tipplac is 2.
			String sql = "select t1.poduzece " + "            ,        t1.godina " + "            ,        t1.brdok "
					+ "            ,        t1.datum " + "            ,        t1.sifpart "
					+ "            ,        t1.opis " + "            ,        t1.iznos "
					+ "            ,        t1.oznaka " + "            ,        t1.tipplac "
					+ "            ,        t1.pdv " + "            ,        t1.autom_ira "
					+ "            ,        t1.autom_ura " + "            ,        t1.konto_ok "
					+ "   from tprepok t1 " + "   where t1.poduzece = " + w_poduzece + " " + "   and t1.godina   = "
					+ w_godina + " " + " order by tipplac";
			Statement dbfstmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			rs = dbfstmt.executeQuery(sql);

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Kreiranje temeljnica"));

			// Auto-commit is off, so the inserts, the updates and both deletes become permanent
			// together when auto-commit is switched on at the end.
			con.setAutoCommit(false);

			// The loop ends at the last tprepok row or once cancelled is set. A cancel noticed
			// after a row has been written throws, and the catch below rolls it back.
			while (!cancelled && rs.next()) {
				inserted++;

				w_brdok = Fun.myGetString(rs, "brdok");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis");
				w_datum = rs.getDate("datum");
				w_iznos = Fun.myGetDouble(rs, "iznos");
				w_pdv = Fun.myGetDouble(rs, "pdv");
				w_oznaka = Fun.myGetInt(rs, "oznaka");
				w_tipplac = Fun.myGetInt(rs, "tipplac");
				w_autom_ira = Fun.myGetInt(rs, "autom_ira");
				w_autom_ura = Fun.myGetInt(rs, "autom_ura");
				w_konto_ok = Fun.myGetInt(rs, "konto_ok");

				stmt.setInt(1, w_sifpart); // šifra partnera
				stmt.setString(2, w_brdok); // broj dokumenta
				stmt.setDate(3, w_datum); // datum dokumenta
				rssel = stmt.executeQuery();

				// A hit means the key already exists, so only iznos and pdv are added. Otherwise a
				// new tprepko row is created with every column of this tprepok row.
				if (rssel.next()) {
					stmtupd.setDouble(1, w_iznos); // iznos
					stmtupd.setDouble(2, w_pdv); // pdv
					stmtupd.setInt(3, w_sifpart); // šifra partnera
					stmtupd.setString(4, w_brdok); // broj dokumenta
					stmtupd.setDate(5, w_datum); // datum dokumenta
					stmtupd.executeUpdate();
				} else {
					stmtins.setInt(1, w_poduzece); // PODUZECE
					stmtins.setInt(2, w_godina); // godina
					stmtins.setString(3, w_brdok); // broj dokumenta
					stmtins.setDate(4, w_datum); // datum dokumenta
					stmtins.setInt(5, w_sifpart); // šifra partnera
					stmtins.setString(6, w_opis); // opis
					stmtins.setDouble(7, w_iznos); // iznos
					stmtins.setDouble(8, w_pdv); // pdv
					stmtins.setInt(9, w_oznaka); // oznaka
					stmtins.setInt(10, w_tipplac); // tip placanja
					stmtins.setLong(11, w_autom_ira); // autom_ira
					stmtins.setLong(12, w_autom_ura); // autom_ura
					stmtins.setLong(13, w_konto_ok); // konto_ok
					stmtins.executeUpdate();
				}

				rssel.close();

				if (cancelled)
					throw new BMException("Operacija poništena");

				// inserted is the instance counter, so the value sent continues from whatever
				// earlier work left in it rather than starting at 1.
				if (listener != null)
					listener.propertyChange(
							new PropertyChangeEvent(this, "inserted", Long.valueOf(0), Long.valueOf(inserted)));
			}

			// tprepok is emptied for the company and year only after all its rows are folded, so a
			// failure before this point leaves it intact after the rollback.
			stmtdel1.executeUpdate();
			stmtdel2.executeUpdate();

			rs.close();
			stmt.close();
			stmtins.close();
			stmtupd.close();
			stmtdel1.close();
			stmtdel2.close();

			// Under JDBC, switching auto-commit on commits the open transaction, which makes the
			// fold permanent here before start reaches its own commit.
			con.setAutoCommit(true);

		} catch (Exception sqle) {
			// Any failure, including a cancel, rolls back the fold's uncommitted changes and is
			// rethrown as a BMException. w_polje stays empty, so the message is a space followed
			// by the cause's message.
			sqle.printStackTrace();

			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ee) {
			}

			throw new BMException(w_polje + " " + sqle.getMessage());
		}

	}

	/**
	 * Undoes every transfer for the company and year. Kind 0 deletes the tdnev_OK rows whose tip
	 * is null, whatever their stamps.
	 */
	private void ponistenje_obrade() throws BMException {

		ponistenje_obrade(0, 0);

	}

	/**
	 * vrsta_brisanja selects which tdnev_OK rows go: 0 for all rows with a null tip, 1 for those
	 * tied to tirup transfer broj_obrade, 2 for those tied to tufup transfer broj_obrade.
	 * Statements 2 to 14 are the same for every kind and cover the whole company and year. Any
	 * other kind leaves sql[1] null, so only 0, 1 and 2 may be passed.
	 */
	private void ponistenje_obrade(int vrsta_brisanja, long broj_obrade) throws BMException {

		Statement stmt;
		long recnum = 0;
		String w_polje = "";

		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);

		String[] sql = new String[15];
		try {
			if (vrsta_brisanja == 0) // sva obrada
				sql[1] = "delete FROM tdnev_OK " + " where poduzece =   " + w_poduzece + " " + " and godina   =   "
						+ w_godina + " " + " and tip is null";
			// For kind 1, a row goes when autom_ira equals broj_obrade and veza is above 100000 or
			// tip is null. A row also goes when both stamps are null and veza is 200000 or more or
			// tip is null.
			if (vrsta_brisanja == 1) // IR
				sql[1] = "delete FROM tdnev_OK " + " where poduzece =   " + w_poduzece + " " + " and godina   =   "
						+ w_godina + " " + " and (((veza > 100000 or tip is null) and autom_ira =" + broj_obrade
						+ ")" + "          or                                                             "
						+ "        ((veza >= 200000 or tip is null) and autom_ira is null and autom_ura is null))";
			// Kind 2 applies the same two tests to autom_ura instead of autom_ira.
			if (vrsta_brisanja == 2) // UR
				sql[1] = "delete FROM tdnev_OK " + " where poduzece =   " + w_poduzece + " " + " and godina   =   "
						+ w_godina + " " + " and (((veza > 100000 or tip is null) and autom_ura =" + broj_obrade
						+ ")" + "          or                                                             "
						+ "        ((veza >= 200000 or tip is null) and autom_ira is null and autom_ura is null))";
			// The statements from here on are not narrowed by kind or number. These tables are
			// emptied or reset for the whole company and year.
			sql[2] = "delete FROM tgod_ok " + "  where poduzece =   " + w_poduzece + " " + " and godina   =   "
					+ w_godina;
			// Runs after sql[1], so only the tdnev_ok rows that survive that delete get inobr 8.
			sql[3] = "update tdnev_ok " + "set inobr = 8 " + " where poduzece =   " + w_poduzece + " "
					+ " and godina   =   " + w_godina;
			sql[4] = "update tprimka " + "set prenos = 0 " + " where poduzece =   " + w_poduzece + " "
					+ " and godina   =   " + w_godina;
			sql[5] = "update tizda_ok " + "set prenos = 0 " + " where poduzece =   " + w_poduzece + " "
					+ " and godina   =   " + w_godina;
			sql[6] = "update tizdap_ok " + "set prenos = 0 " + " where poduzece =   " + w_poduzece + " "
					+ " and godina   =   " + w_godina;
			sql[7] = "delete FROM tkpi " + " where poduzece =   " + w_poduzece + " " + " and godina   =   "
					+ w_godina;
			sql[8] = "delete FROM tkp " + "  where poduzece =   " + w_poduzece + " " + " and godina   =   "
					+ w_godina;
			sql[9] = "delete FROM tprira " + "  where poduzece =   " + w_poduzece + " " + " and godina   =   "
					+ w_godina;
			sql[10] = "delete FROM tprom " + " where poduzece =   " + w_poduzece + " " + " and godina   =   "
					+ w_godina;
			sql[11] = "delete FROM tknup " + " where poduzece =   " + w_poduzece + " " + " and godina   =   "
					+ w_godina;
			sql[12] = "delete FROM tzalihe_ok " + " where poduzece =   " + w_poduzece + " "
					+ " and godina   =   " + w_godina;
			sql[13] = "delete FROM tppmi " + " where poduzece = " + w_poduzece + " " + " and godina   = "
					+ w_godina;
			// tizdgla_mp is matched on godizd rather than godina. Clearing automok1 lets
			// prepis_iz_MPfis_u_tprepok select these receipts again, since it takes only rows
			// whose automok1 is 0 or null.
			sql[14] = "update tizdgla_mp " + "set automok1 = 0 " + " where poduzece =   " + w_poduzece + " "
					+ " and godizd   =   " + w_godina;

			stmt = con.createStatement();

			// The local recnum and inserted shadow the fields, so undo progress always runs from 1
			// to 14 regardless of earlier work.
			recnum = 14;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));

			long inserted = 0;

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces u toku"));
			}
			// Index 0 of sql is never filled, so the loop runs over entries 1 to 14 in order.
			for (int i = 1; i < 15; i++) {

				inserted += 1;

				stmt.executeUpdate(sql[i]);

				// Tested after each statement. Throwing here sends control to the catch, which
				// rolls back every statement run so far, because start turned auto-commit off.
				if (cancelled)
					throw new BMException("Operacija poništena");

				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", Long.valueOf(0), Long.valueOf(inserted)));
				}
			}

		} catch (Exception sqle) {
			// The rollback undoes everything done since start turned auto-commit off, including an
			// earlier undo when code 6 runs both.
			sqle.printStackTrace();

			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ee) {
			}

			throw new BMException(w_polje + " " + sqle.getMessage());
		}

	}

	/**
	 * Undoes the newest tufup transfer for w_rj. It finds the highest autook among this year's
	 * tufup rows, deletes the matching tdnev_OK rows together with the company-wide resets, and
	 * sets autook back to 0 on the tufup rows that carry that number. The tbroj counter is left as
	 * it is, so the next transfer still gets a fresh number.
	 */
	private void ponistenje_obrade_UR_a() throws BMException {

		Statement stmt;
		ResultSet rsr;
		Statement stmtr;

		long recnum = 0;
		long maxok = 0;
		String w_polje = "";

		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);

		try {
			// coalesce turns an empty set or all-null stamps into 0. The tufup stamps are written
			// by the tufup copy routines from the sifdok 452 counter, so the maximum is the newest
			// of those numbers.
			String strsql = "select coalesce(max(autook),0) " + " from tufup " + " where poduzece = " + p_poduzece
					+ " " + " and godina   = " + p_godina + " " + " and oj       = " + w_rj;
			stmtr = con.createStatement();
			rsr = stmtr.executeQuery(strsql);
			// An aggregate without GROUP BY always returns exactly one row, so the result of
			// next() is not checked.
			rsr.next();
			maxok = Fun.myGetLong(rsr, 1);
			rsr.close();
			stmtr.close();

			// Runs the tdnev_OK delete for this number and all the company-wide resets before
			// tufup is touched.
			ponistenje_obrade(2, maxok);

			String sql = "";
			// With a number found, every tufup row of the company up to this year that carries
			// that stamp is cleared, whatever its oj. For example, stamps 3 and 5 give maxok 5,
			// and only the rows stamped 5 are reset.
			if (maxok != 0) {
				sql = "update tufup " + "set autook = 0 " + " where poduzece  =   " + w_poduzece + " "
						+ " and godina   <=   " + w_godina + " " + " and autook    =   " + maxok;
			} else {
				// With no stamp found, every tufup row of the company whose datupl falls in this
				// year is reset.
				sql = "update tufup " + "set autook = 0 " + " where poduzece  =   " + w_poduzece + " "
						+ " and godina   <=   " + w_godina + " " + " and extract(year from datupl) = " + w_godina;
			}

			stmt = con.createStatement();

			recnum = 1;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));

			long inserted = 0;

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces u toku"));
			}

			inserted += 1;

			// stavaka is the number of tufup rows reset, and the list message below reports it.
			int stavaka = stmt.executeUpdate(sql);

			if (cancelled)
				throw new BMException("Operacija poništena");

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", Long.valueOf(0), Long.valueOf(inserted)));
			}

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "",
						"Poništen zadnji prijenos iz knjige UR-a pod brojem " + maxok + " (" + stavaka + " stavaka)."));
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();

			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ee) {
			}

			throw new BMException(w_polje + " " + sqle.getMessage());
		}

	}

	/**
	 * Counterpart of ponistenje_obrade_UR_a for tirup, where the tirup copy routines store numbers
	 * from the sifdok 602 counter. ponistenje_obrade is called with kind 1 here.
	 */
	private void ponistenje_obrade_IR_a() throws BMException {

		Statement stmt;
		ResultSet rsr;
		Statement stmtr;

		long recnum = 0;
		long maxok = 0;
		String w_polje = "";

		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);

		try {
			String strsql = "select coalesce(max(autook),0) " + " from tirup " + " where poduzece = " + p_poduzece
					+ " " + " and godina   = " + p_godina + " " + " and oj       = " + w_rj;
			stmtr = con.createStatement();
			rsr = stmtr.executeQuery(strsql);
			rsr.next();
			maxok = Fun.myGetLong(rsr, 1);
			rsr.close();
			stmtr.close();

			ponistenje_obrade(1, maxok);

			String sql = "";
			// As on the tufup side, a number found clears that stamp across all oj values, and 0
			// resets every row paid in this year.
			if (maxok != 0) {
				sql = "update tirup " + "set autook = 0 " + " where poduzece  =   " + w_poduzece + " "
						+ " and godina   <=   " + w_godina + " " + " and autook    =   " + maxok;
			} else {
				sql = "update tirup " + "set autook = 0 " + " where poduzece  =   " + w_poduzece + " "
						+ " and godina   <=   " + w_godina + " " + " and extract(year from datupl) = " + w_godina;
			}
			stmt = con.createStatement();

			recnum = 1;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));

			long inserted = 0;

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces u toku"));
			}

			inserted += 1;

			int stavaka = stmt.executeUpdate(sql);

			if (cancelled)
				throw new BMException("Operacija poništena");

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", Long.valueOf(0), Long.valueOf(inserted)));
			}

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "",
						"Poništen zadnji prijenos iz knjige IR-a pod brojem " + maxok + " (" + stavaka + " stavaka)."));
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();

			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ee) {
			}

			throw new BMException(w_polje + " " + sqle.getMessage());
		}

	}

	/**
	 * Copies this year's unstamped tirup payments for w_rj, joined to their tira invoice, into
	 * tprepok. Each payment dated inside the window becomes one row with its paid amount. A
	 * document with rjeseno 8 gets an extra VAT row when the next document begins, and the final
	 * document can get one after the loop. Returns true after committing and false after a
	 * rollback.
	 */
	private boolean prepis_iz_ira_u_tprepok() throws Exception {

		// local variables
		PreparedStatement stmt;
		PreparedStatement stmtins;
		PreparedStatement stmtupd;
		ResultSet rs;
		String strsql;
		String strsql_upd;
		long wbrojobr = 0;

		try {

			// autom_ura is the literal 0 in the SQL text, so parameter 11 is autom_ira and
			// parameter 12 is godina_racuna.
			strsql = "insert into tprepok " + " (  poduzece, " + "  godina  , " + "  brdok   , " + "  datum   , "
					+ "  sifpart , " + "  opis    , " + "  iznos   , " + "  pdv     , " + "  oznaka  , " + "  tipplac , "
					+ "  autom_ira, " + "  autom_ura,  " + "  godina_racuna " + "  )  values (?,?,?,?,?,?,?,?,?,?,?,0,?)";
			stmtins = con.prepareStatement(strsql);

			// Stamps the still unstamped tirup rows of w_rj whose datupl lies between the two
			// bound dates. It runs once, after all the inserts.
			strsql_upd = "update tirup " + "        set autook = ? " + "  where poduzece  = " + p_poduzece + " "
					+ "  and godina   <= " + p_godina + " " + "  and oj        = " + w_rj + " "
					+ "  and coalesce(autook,0)  = 0 " + "  and datupl between ? and ? ";
			stmtupd = con.prepareStatement(strsql_upd);

			// Rows come ordered by company, oj, redbri and datupl, so all payments of one invoice
			// arrive together. pdvodbi sums the seven tax columns, with coalesce treating the last
			// three as 0 when they are null.
			String sql = "select t1.poduzece, " + "         t1.oj      , " + "         t2.redbri  , "
					+ "         t1.datupl  , " + "         t1.placeno , " + "         t1.sifplac , "
					+ "         coalesce(t1.autook,0) as autook, " + "       t2.sifpart , "
					+ "         t2.iznos as iznospl , "
					+ "         (t2.cl15porez + t2.kpporez + t2.t10porez + t2.t23porez + coalesce(t2.t25porez,0) + coalesce(t2.t5porez,0) + coalesce(t2.t13porez,0)) as pdvodbi , "
					+ "         t2.cl15porez, " + "        t2.kpporez , " + "         t2.t10porez, "
					+ "         t2.t23porez, " + "         t2.t25porez, " + "         t2.t5porez, "
					+ "          t2.t13porez, " + "         t1.broizv  , " + "         t2.rjeseno , "
					+ "         t2.opisfak as opis, " + "        t1.godina " + "       from tirup      t1,       "
					+ " tira       t2 " + "  where t1.poduzece = " + p_poduzece + " " + "  and t1.godina  <= "
					+ p_godina + " " + "  and t1.oj       = " + w_rj + " "
					+ "  and coalesce(t1.autook,0) = 0  "
					+ "  and extract(year from datupl) = " + p_godina
					+ "  and t1.poduzece = t2.poduzece  " + "  and t1.godina   = t2.godina    "
					+ "  and t1.oj       = t2.oj        " + "  and t1.redbri   = t2.redbri    "
					+ " order by t1.poduzece, t1.oj, t2.redbri, t1.datupl ";

			stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// The dates are cut at fixed positions: characters 0 and 1 are the day, 3 and 4 the
			// month, and 6 onward the year. A string shorter than six characters throws here and
			// ends in the outer catch with false.
			String ddd = w_datumod.trim();

			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = w_datumdo.trim();

			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			// A parse failure is only printed. It leaves a date at the current instant or null,
			// and the run continues with it.
			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();

				// gc.set changes only the year, month and day, so both dates keep the time of day
				// at which the calendar was created. The month is shifted to the zero-based
				// calendar index, e.g. 03 becomes 2.
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();

				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));

				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// only reads the current number; it is incremented after the transfer
			wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602, false);

			rs = stmt.executeQuery();

			// last() followed by getRow() counts the rows of the scrollable result, and gives 0
			// when it is empty. The count is doubled for the records event, e.g. 40 rows announce
			// 80.
			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_statsd = 0;
			int w_tipplac = 0;
			String w_opis = "";
			double w_pdv = 0;
			double w_placeno = 0;
			double w_iznospl = 0;

			double w_cl15porez = 0;
			double w_kpporez = 0;
			double w_t10porez = 0;
			double w_t23porez = 0;
			double w_t25porez = 0;
			double w_t5porez = 0;
			double w_t13porez = 0;

			java.sql.Date w_datum = null;

			// Auto-commit is off here, so the inserts and the final stamping commit or roll back
			// together.
			con.setAutoCommit(false);

			int w_veza = 0;
			int old_veza = 0;
			int old_part = 0;

			int w_godina = 0;
			int old_godina = 0;
			boolean prvi_prolaz = true;

			int w_rjeseno = 0;
			int old_rjeseno = 0;

			int w_tipira = 1;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis izlaznih računa"));

			// A document is a run of rows sharing redbri, sifpart and godina. Its closing VAT row
			// is written from the values the previous row left in w_poduzece, w_brdok, w_sifpart,
			// w_opis, w_datum and the tax variables, before they are overwritten.
			while (rs.next()) {

				w_veza = Fun.myGetInt(rs, "redbri");
				int pom_sifpart = Fun.myGetInt(rs, "sifpart");
				w_rjeseno = Fun.myGetInt(rs, "rjeseno");
				w_godina = Fun.myGetInt(rs, "godina");

				// The first row only records the keys, because there is no earlier document to
				// close.
				if (prvi_prolaz) {
					prvi_prolaz = false;
					old_rjeseno = w_rjeseno;
					old_veza = w_veza;
					old_part = pom_sifpart;
					old_godina = w_godina;
				} else {
					if ((w_veza != old_veza) || (pom_sifpart != old_part) || (w_godina != old_godina)) // 1 dokumenat
					{
						// Only a finished document whose rjeseno was 8 gets the extra row. It is
						// written only when iznospl plus the summed payments is not 0 and the last
						// payment date lies in the window.
						if (old_rjeseno == 8) {
							if ((w_iznospl + w_placeno) != 0) {
								if (Fun.dateCompare(w_datum, w_datod) >= 0
										&& Fun.dateCompare(w_datum, w_datdo) <= 0) {

									stmtins.setInt(1, w_poduzece); // PODUZECE
									stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
									stmtins.setString(3, "" + w_brdok); // broj dokumenta
									stmtins.setDate(4, w_datum); // datum dokumenta;
									stmtins.setInt(5, w_sifpart); // šifra partnera
									stmtins.setString(6, w_opis); // opis
									stmtins.setDouble(7, 0.00); // iznos
									// With w_tipira 3 the row carries VAT 0. Otherwise it carries
									// the sum of the seven tax columns of the last row read, e.g.
									// 20 plus 5 with the rest 0 gives 25.
									if (w_tipira != 3) {
										stmtins.setDouble(8, w_cl15porez + w_kpporez + w_t10porez + w_t23porez
												+ w_t25porez + w_t5porez + w_t13porez); // pdv
									} else {
										stmtins.setDouble(8, 0.00); // pdv
									}

									// This extra row is written with oznaka 1 and tipplac 8 and is
									// stamped with wbrojobr, like the payment rows.
									stmtins.setInt(9, 1); // oznaka-zaduzenje
									stmtins.setInt(10, 8); // tip placanja
									stmtins.setLong(11, wbrojobr);
									stmtins.setInt(12, w_godina);

									stmtins.executeUpdate();
								}
							}
							w_sifpart = 0;
							w_opis = "";
							w_pdv = 0;
							w_placeno = 0;
							w_iznospl = 0;
							w_datum = null;
							w_tipplac = 0;
						}

						old_veza = w_veza;
						old_part = pom_sifpart;
						old_rjeseno = w_rjeseno;
						old_godina = w_godina;
						// w_placeno restarts at 0 for every new document, so it sums only the
						// current invoice's payments.
						w_placeno = 0;
					}
				}

				// These values are taken from every row, so after the loop they describe the last
				// row read.
				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "redbri");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis").trim() + " AUT-IRA " + w_brdok;
				w_datum = rs.getDate("datupl");

				// Every amount is read through Ok55p03.Kn_to_Eur with the row's godina.
				w_iznospl = Ok55p03.Kn_to_Eur(rs, "iznospl", w_godina);
				w_pdv = Ok55p03.Kn_to_Eur(rs, "pdvodbi", w_godina);

				w_cl15porez = Ok55p03.Kn_to_Eur(rs, "cl15porez", w_godina);
				w_kpporez = Ok55p03.Kn_to_Eur(rs, "kpporez", w_godina);
				w_t10porez = Ok55p03.Kn_to_Eur(rs, "t10porez", w_godina);
				w_t23porez = Ok55p03.Kn_to_Eur(rs, "t23porez", w_godina);
				w_t25porez = Ok55p03.Kn_to_Eur(rs, "t25porez", w_godina);
				w_t5porez = Ok55p03.Kn_to_Eur(rs, "t5porez", w_godina);
				w_t13porez = Ok55p03.Kn_to_Eur(rs, "t13porez", w_godina);

				w_statsd = Fun.myGetInt(rs, "autook");
				w_tipira = Fun.myGetInt(rs, "tipira");
				w_tipplac = Fun.myGetInt(rs, "sifplac");

				inserted++;

				// With ima_li_OK equal to 1, sifplac is replaced by tip_u_ok from tvrplac, or by 0
				// when there is no matching row or the query fails.
				if (ima_li_OK == 1) // ako je Zatvorenje okruženje
				{
					w_tipplac = citaj_tip_placanja_I(w_tipplac);
				} else {
					// Otherwise sifplac 3 is kept as it is, and every other value becomes 1 or 2
					// by the rules below.
					if (w_tipplac != 3) // ako nije kartica
					{
						// When the Fun.GetChk value is 0, sifplac 1 or broizv 998 gives 2 and
						// everything else gives 1. With any other value the same tests give 1 and
						// everything else gives 2. For example, sifplac 4 with broizv 998 becomes
						// 2 under 0 and 1 otherwise.
						switch (Fun.GetChk(con, w_poduzece + "", ("Ok05p03"), 1)) {
						case 0:
							if (w_tipplac == 1) {
								w_tipplac = 2;
							} // gotovina u temeljnicu ide kao blagajna
							else {
								if (Fun.myGetInt(rs, "broizv") == 998) // virmani
								{
									w_tipplac = 2;
								} else if (Fun.myGetInt(rs, "broizv") == 999) // gotovinski
								{
									w_tipplac = 1;
								} else {
									w_tipplac = 1;
								}
							}
							break;

						default:
							if (w_tipplac == 1) {
								w_tipplac = 1;
							} // gotovina u temeljnicu ide kao blagajna
							else {
								if (Fun.myGetInt(rs, "broizv") == 998) // virmani
								{
									w_tipplac = 1;
								} else if (Fun.myGetInt(rs, "broizv") == 999) // gotovinski
								{
									w_tipplac = 2;
								} else {
									w_tipplac = 2;
								}
							}
							break;
						}
					}
				}

				// Only payments dated within the window are written, each with its own placeno as
				// iznos, pdv 0 and oznaka 1. Each such payment is also added to w_placeno for the
				// test on the document's rjeseno 8 row.
				if (w_statsd == 0) {
					if (Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
						w_placeno = w_placeno + Ok55p03.Kn_to_Eur(rs, "placeno", w_godina);

						stmtins.setInt(1, w_poduzece); // PODUZECE
						stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
						stmtins.setString(3, "" + w_brdok); // broj dokumenta
						stmtins.setDate(4, rs.getDate("datupl")); // datum dokumenta;
						stmtins.setInt(5, w_sifpart); // šifra partnera
						stmtins.setString(6, w_opis); // opis
						stmtins.setDouble(7, Ok55p03.Kn_to_Eur(rs, "placeno", w_godina)); // iznos
						stmtins.setDouble(8, 0.00); // pdv
						stmtins.setInt(9, 1); // oznaka-zaduzenje
						stmtins.setInt(10, w_tipplac); // tip placanja
						stmtins.setLong(11, wbrojobr);
						stmtins.setLong(12, w_godina);
						stmtins.executeUpdate();

						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
							listener.propertyChange(new PropertyChangeEvent(this, "inserted", Long.valueOf(0), Long.valueOf(inserted)));
						}
					}
				} else {
					w_placeno = w_placeno + Ok55p03.Kn_to_Eur(rs, "placeno", w_godina);
				}
			} // end while

			// dokument ukupno

			if (w_pdv != 0) {
				// After the loop only the last document is considered. If its pdvodbi is not 0 and
				// its date is in the window, it becomes a VAT row with oznaka 2 and tipplac 9.
				if (Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {

					stmtins.setInt(1, w_poduzece); // PODUZECE
					stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
					stmtins.setString(3, "" + w_brdok); // broj dokumenta
					stmtins.setDate(4, w_datum); // datum dokumenta;
					stmtins.setInt(5, w_sifpart); // šifra partnera
					stmtins.setString(6, w_opis); // opis
					stmtins.setDouble(7, 0.00); // iznos
					stmtins.setDouble(8, w_pdv); // pdv
					stmtins.setInt(9, 2); // oznaka-razduzenje
					stmtins.setInt(10, 9); // tip placanja
					stmtins.setLong(11, wbrojobr);
					stmtins.setLong(12, w_godina);

					stmtins.executeUpdate();
				}
			}

			// The updating counter call returns the same number that wbrojobr read and stores the
			// next one. For example, tbroj broj 17 gives stamp 17 here and in tprepok, and leaves
			// 18 for the next transfer.
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
			stmtupd.setDate(2, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			// The pending work is committed first and auto-commit is then switched back on.
			con.commit();
			con.setAutoCommit(true);

			return true;
		} // end try
		catch (Exception sqle) {
			// Any failure rolls back the inserts and the stamping, restores auto-commit and
			// returns false. start then only changes its message and still runs the fold.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Copies the unstamped retail receipts with sifskla equal to w_rj and godizd up to this year
	 * into tprepok, two rows per receipt: the net amount and the VAT. Neither the query nor the
	 * loop filters by date, so every unstamped receipt of that sifskla is taken.
	 */
	private boolean prepis_iz_MPfis_u_tprepok() throws Exception {

		// local variables
		Statement stmt;
		PreparedStatement stmtins;
		PreparedStatement stmtupd;
		ResultSet rs;
		String strsql;
		String strsql_upd;
		long wbrojobr = 0;

		try {

			// Same column layout as the tirup copy: autom_ura is the literal 0, parameter 11 is
			// autom_ira and parameter 12 is godina_racuna.
			strsql = "insert into tprepok " + " (  poduzece, " + "  godina  , " + "  brdok   , " + "  datum   , "
					+ "  sifpart , " + "  opis    , " + "  iznos   , " + "  pdv     , " + "  oznaka  , " + "  tipplac , "
					+ "  autom_ira, " + "  autom_ura,  " + "  godina_racuna " + "  )  values (?,?,?,?,?,?,?,?,?,?,?,0,?)";
			stmtins = con.prepareStatement(strsql);

			// The stamp update has no date condition either, so it matches the receipts the query
			// selects, as long as nothing changes them in between.
			strsql_upd = "update tizdgla_mp " + "        set automok1 = ? " + "  where poduzece  = " + p_poduzece + " "
					+ "  and godizd   <= " + p_godina + " " + "  and sifskla   = " + w_rj + " "
					+ "  and coalesce(automok1,0)  = 0 ";
			stmtupd = con.prepareStatement(strsql_upd);

			// placeno is the receipt's sum of kolizl times vpcije less the sum of vrabat, e.g. 2 ×
			// 10.00 and 1 × 5.00 with 1.00 of vrabat give 24.00. porez is the sum of vporez1.
			String sql = "select t1.poduzece, " + "         t1.sifskla , " + "         t1.brojizd , "
					+ "         t1.datizd  , " + "         t1.sifpart , " + "         t1.godizd  , "
					+ "         (sum(t2.kolizl*t2.vpcije) - sum(t2.vrabat)) as placeno , "
					+ "        sum(t2.vporez1) as porez " + "                "
					+ "  from tizdgla_mp  t1, " + "       tizdsta_mp  t2 " + "  where t1.poduzece = " + p_poduzece + " "
					+ "  and t1.godizd  <= " + p_godina + " " + "  and t1.sifskla  = " + w_rj + " "
					+ "  and coalesce(t1.automok1,0) = 0   " + "  and t1.poduzece = t2.poduzece  "
					+ "  and t1.godizd   = t2.godizd    " + "  and t1.sifskla  = t2.sifskla   "
					+ "  and t1.brojizd  = t2.brojizd   "
					+ " group by t1.poduzece, t1.sifskla, t1.brojizd, t1.datizd, t1.sifpart, t1.godizd "
					+ " order by t1.poduzece, t1.sifskla, t1.brojizd, t1.datizd, t1.sifpart, t1.godizd ";

			stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();

			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = w_datumdo.trim();

			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();

				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();

				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));

				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Reads the same sifdok 602 counter that the tirup routines use, so receipts and tirup
			// payments draw their numbers from one sequence.
			wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602, false);

			rs = stmt.executeQuery(sql);

			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_tipplac = 0;
			String w_opis = "Prijenos fiskalnih računa u OK";
			double w_pdv = 0;
			java.sql.Date w_datum = null;
			int w_godina = 0;

			con.setAutoCommit(false);

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis izlaznih računa"));

			while (rs.next()) {

				w_sifpart = 0;
				w_pdv = 0;
				w_datum = null;
				w_tipplac = 0;

				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "brojizd");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_datum = rs.getDate("datizd");
				w_pdv = Fun.myGetDouble(rs, "porez");
				double w_placeno = Fun.myGetDouble(rs, "placeno");
				// w_tipplac is fixed at 1 and goes into the oznaka column, while tipplac itself is
				// written as the literal 1.
				w_tipplac = 1;
				w_godina = Fun.myGetInt(rs, "godizd");

				stmtins.setInt(1, w_poduzece); // PODUZECE
				stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
				// The document number is brojizd with /2/1 appended, e.g. receipt 345 becomes
				// 345/2/1, and both rows use it.
				stmtins.setString(3, w_brdok + "/2/1"); // broj dokumenta
				stmtins.setDate(4, rs.getDate("datizd")); // datum dokumenta;
				stmtins.setInt(5, w_sifpart); // šifra partnera
				stmtins.setString(6, w_opis); // opis
				stmtins.setDouble(7, w_placeno); // iznos
				stmtins.setDouble(8, 0.00); // pdv
				stmtins.setInt(9, w_tipplac); // oznaka-zaduzenje
				stmtins.setInt(10, 1); // tip placanja
				stmtins.setLong(11, wbrojobr);
				stmtins.setLong(12, w_godina);
				stmtins.executeUpdate();

				// The second row carries only the VAT, with oznaka 2 and tipplac 9, like the VAT
				// rows of the invoice routines.
				stmtins.setInt(1, w_poduzece); // PODUZECE
				stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
				stmtins.setString(3, w_brdok + "/2/1"); // broj dokumenta
				stmtins.setDate(4, w_datum); // datum dokumenta;
				stmtins.setInt(5, w_sifpart); // šifra partnera
				stmtins.setString(6, w_opis); // opis
				stmtins.setDouble(7, 0.00); // iznos
				stmtins.setDouble(8, w_pdv); // pdv
				stmtins.setInt(9, 2); // oznaka-razduzenje
				stmtins.setInt(10, 9); // tip placanja
				stmtins.setLong(11, wbrojobr);
				stmtins.setLong(12, w_godina);
				stmtins.executeUpdate();

				// The list text shows the receipt number and the net amount formatted by f_iznos.
				if (listener != null) {
					listener.propertyChange(
							new PropertyChangeEvent(this, "list", "", w_brdok + "/2/1" + " - plaćeno - " + f_iznos.format(w_placeno)));
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", Long.valueOf(0), Long.valueOf(inserted)));
				}

			} // end while

			// Stamps the receipts with the number and advances the counter. The commit below then
			// makes the inserts and the stamps permanent together.
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
			stmtupd.executeUpdate();

			con.commit();
			con.setAutoCommit(true);
			return true;
		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Proportional tirup copy. Each unstamped tirup payment of this year for w_rj dated in the
	 * window gives two tprepok rows: the payment itself and its share of the invoice's VAT, with
	 * no grouping by document. The routine ends by stamping tirup with the transfer number.
	 */
	private boolean prepis_iz_ira_u_tprepok_prop() throws Exception {

		// local variables
		PreparedStatement stmt;
		PreparedStatement stmtins;

		ResultSet rs;
		String strsql;
		String strsql_upd;
		long wbrojobr = 0;
		PreparedStatement stmtupd;

		try {

			// Same column layout as the other tirup routines: autom_ura is the literal 0,
			// parameter 11 is autom_ira and parameter 12 is godina_racuna.
			strsql = "insert into tprepok " + " (  poduzece, " + "  godina  , " + "  brdok   , " + "  datum   , "
					+ "  sifpart , " + "  opis    , " + "  iznos   , " + "  pdv     , " + "  oznaka  , " + "  tipplac , "
					+ "  autom_ira, " + "  autom_ura,  " + "  godina_racuna"
					+ "  )  values (?,?,?,?,?,?,?,?,?,?,?,0,?)";
			stmtins = con.prepareStatement(strsql);

			strsql_upd = "update tirup " + "        set autook = ? " + "  where poduzece  = " + p_poduzece + " "
					+ "  and godina   <= " + p_godina + " " + "  and oj        = " + w_rj + " "
					+ "  and coalesce(autook,0)  = 0 " + "  and datupl between ? and ? ";
			stmtupd = con.prepareStatement(strsql_upd);

			String sql = "select t1.poduzece, " + "         t1.oj      , " + "         t2.redbri  , "
					+ "         t1.datupl  , " + "         t1.placeno , " + "         t1.sifplac , "
					+ "         coalesce(t1.autook,0) as autook, " + "       t2.sifpart , "
					+ "         t2.iznos as iznospl , "
					+ "         (t2.cl15porez + t2.kpporez + t2.t10porez + t2.t23porez + coalesce(t2.t25porez,0) + coalesce(t2.t5porez,0) + coalesce(t2.t13porez,0)) as pdvodbi , "
					+ "         t2.cl15porez, " + "        t2.kpporez , " + "         t2.t10porez, "
					+ "         t2.t23porez, " + "         t2.t25porez, " + "         t2.t5porez, "
					+ "          t2.t13porez, " + "         t1.broizv  , "
					+ "         t2.opisfak as opis, " + "        t1.godina " + "       from tirup      t1,       "
					+ " tira       t2 " + "  where t1.poduzece = " + p_poduzece + " " + "  and t1.godina  <= "
					+ p_godina + " " + "  and t1.oj       = " + w_rj + " "
					+ "  and coalesce(t1.autook,0) = 0  "
					+ "  and extract(year from datupl) = " + p_godina
					+ "  and t1.poduzece = t2.poduzece  " + "  and t1.godina   = t2.godina    "
					+ "  and t1.oj       = t2.oj        " + "  and t1.redbri   = t2.redbri    "
					+ " order by t1.poduzece, t1.oj, t2.redbri, t1.datupl ";

			stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();

			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = w_datumdo.trim();

			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();

				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();

				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));

				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602, false);

			rs = stmt.executeQuery();

			rs.last();

			recnum = rs.getRow() * 2;
			rs.beforeFirst();

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_statsd = 0;
			int w_tipplac = 0;
			String w_opis = "";
			double w_pdv = 0;
			double w_placeno = 0;
			double w_iznospl = 0;
			java.sql.Date w_datum = null;
			double w_pdvodbi = 0;
			int w_godina = 0;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis izlaznih računa"));

			con.setAutoCommit(false);

			// Rows are handled one by one, so a payment's VAT depends only on its own invoice
			// totals and not on other payments.
			while (rs.next()) {

				w_godina = Fun.myGetInt(rs, "godina");
				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "redbri");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis").trim() + " AUT-IRA " + w_brdok;
				w_datum = rs.getDate("datupl");
				w_iznospl = Ok55p03.Kn_to_Eur(rs, "iznospl", w_godina);
				w_pdvodbi = Ok55p03.Kn_to_Eur(rs, "pdvodbi", w_godina);
				w_statsd = Fun.myGetInt(rs, "autook");
				w_tipplac = Fun.myGetInt(rs, "sifplac");

				inserted++;

				// The payment type rules are the same as in prepis_iz_ira_u_tprepok.
				if (ima_li_OK == 1) // ako je Zatvorenje okruženje
				{
					w_tipplac = citaj_tip_placanja_I(w_tipplac);
				} else {
					if (w_tipplac != 3) // ako nije kartica
					{
						switch (Fun.GetChk(con, w_poduzece + "", ("Ok05p03"), 1)) {
						case 0:
							if (w_tipplac == 1) {
								w_tipplac = 2;
							} // gotovina u temeljnicu ide kao blagajna
							else {
								if (Fun.myGetInt(rs, "broizv") == 998) // virmani
								{
									w_tipplac = 2;
								} else if (Fun.myGetInt(rs, "broizv") == 999) // gotovinski
								{
									w_tipplac = 1;
								} else {
									w_tipplac = 1;
								}
							}
							break;
						default:
							if (w_tipplac == 1) {
								w_tipplac = 1;
							} // gotovina u temeljnicu ide kao blagajna
							else {
								if (Fun.myGetInt(rs, "broizv") == 998) // virmani
								{
									w_tipplac = 1;
								} else if (Fun.myGetInt(rs, "broizv") == 999) // gotovinski
								{
									w_tipplac = 2;
								} else {
									w_tipplac = 2;
								}
							}
							break;
						}
					}
				}

				if (w_statsd == 0) {
					if (Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
						// w_placeno holds just this payment, not a running sum.
						w_placeno = Ok55p03.Kn_to_Eur(rs, "placeno", w_godina);

						stmtins.setInt(1, w_poduzece); // PODUZECE
						stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
						stmtins.setString(3, "" + w_brdok); // broj dokumenta
						stmtins.setDate(4, rs.getDate("datupl")); // datum dokumenta;
						stmtins.setInt(5, w_sifpart); // šifra partnera
						stmtins.setString(6, w_opis); // opis
						stmtins.setDouble(7, w_placeno); // iznos
						stmtins.setDouble(8, 0.00); // pdv
						stmtins.setInt(9, 1); // oznaka-zaduzenje
						stmtins.setInt(10, w_tipplac); // tip placanja
						stmtins.setLong(11, wbrojobr);
						stmtins.setLong(12, w_godina);
						stmtins.executeUpdate();

						// PDV proportional to the paid share of the invoice
						try {
							// Example: an invoice of 1250.00 with pdvodbi 250.00 and a payment of
							// 500.00 gives 500 / 1250 × 250 = 100.00.
							w_pdv = Fun.round((w_placeno / w_iznospl) * w_pdvodbi, 2);
						} catch (Exception e) {
							w_pdv = 0.00;
							e.printStackTrace();
						}

						stmtins.setInt(1, w_poduzece); // PODUZECE
						stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
						stmtins.setString(3, "" + w_brdok); // broj dokumenta
						stmtins.setDate(4, w_datum); // datum dokumenta;
						stmtins.setInt(5, w_sifpart); // šifra partnera
						stmtins.setString(6, w_opis); // opis
						stmtins.setDouble(7, 0.00); // iznos
						stmtins.setDouble(8, w_pdv); // pdv
						stmtins.setInt(9, 2); // oznaka-razduzenje
						stmtins.setInt(10, 9); // tip placanja
						stmtins.setLong(11, wbrojobr);
						stmtins.setLong(12, w_godina);
						stmtins.executeUpdate();

						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
							listener.propertyChange(new PropertyChangeEvent(this, "inserted", Long.valueOf(0), Long.valueOf(inserted)));
						}

					}
				}

			} // end while

			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));

			stmtupd.setDate(2, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			// Under JDBC, enabling auto-commit commits the open transaction, so the data is saved
			// before commit() is called. An exception from commit() is printed, and true is still
			// returned.
			try {
				con.setAutoCommit(true);
				con.commit();

				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Copies this year's unstamped tufup payments for w_rj, joined to their tufa documents with
	 * indik below 7, into tprepok. Each payment in the window becomes a row with oznaka 2 and a
	 * payment type. When a document ends and its paid total is within 0.5 of iznospl, a VAT row
	 * follows. The rows and the tufup stamps use the sifdok 452 counter.
	 */
	private boolean prepis_iz_likvidature_u_tprepok() throws Exception {

		// local variables
		PreparedStatement stmt;
		PreparedStatement stmtins;
		PreparedStatement stmtupd;

		ResultSet rs;
		String strsql;
		String strsql_upd;
		long wbrojobr = 0;

		try {

			// autom_ira is the literal 0 here, so parameter 11 is autom_ura, 12 is konto_ok and 13
			// is godina_racuna.
			strsql = "insert into tprepok " + " (  poduzece, " + "  godina  , " + "  brdok   , " + "  datum   , "
					+ "  sifpart , " + "  opis    , " + "  iznos   , " + "  pdv     , " + "  oznaka  , " + "  tipplac , "
					+ "  autom_ira, " + "  autom_ura, " + "  konto_ok ," + "  godina_racuna" + "  )  values (?,?,?,?,?,?,?,?,?,?,0,?,?,?)";
			stmtins = con.prepareStatement(strsql);

			strsql_upd = "update tufup " + "        set autook = ? " + "  where poduzece  = " + p_poduzece + " "
					+ "  and godina   <= " + p_godina + " " + "  and oj        = " + w_rj + " "
					+ "  and coalesce(autook,0)  = 0 " + "  and datupl between ? and ? ";
			stmtupd = con.prepareStatement(strsql_upd);

			// tufup and tufa are joined on veza, and rows come ordered by redbru and datupl.
			// pdvodbi adds pdvodbi, pdv10 and pdv23 to pdv25 and pdv5, the last two taken as 0
			// when null.
			String sql = "select t1.poduzece, " + "         t1.oj      , " + "         t2.redbru  , "
					+ "         t1.datupl  , " + "        t1.godina as godina_racuna , " + "       t1.placeno , "
					+ "         coalesce(t1.autook,0) as statsd, " + "       t2.sifpart , " + "         t2.veza    , "
					+ "         t2.indik   , " + "         t2.vrprom  , " + "         t1.tipnap  , "
					+ "         t2.iznospl , "
					+ "         (t2.pdvodbi + t2.pdv10 + t2.pdv23 + coalesce(t2.pdv25,0) + + coalesce(t2.pdv5,0)) as pdvodbi, "
					+ "         t2.konto_ok , " + "        t2.opis " + "         from tufup      t1,        tufa       t2 "
					+ "  where t1.poduzece = " + p_poduzece + " " + "  and t1.godina  <= " + p_godina + " "
					+ "  and t1.oj       = " + w_rj + " " + "  and coalesce(t1.autook,0) = 0  "
					+ "  and extract(year from datupl) = " + p_godina + " " + "  and t2.indik < 7               "
					+ "  and t1.poduzece = t2.poduzece  " + "  and t1.godina   = t2.godina    "
					+ "  and t1.oj       = t2.oj        " + "  and t1.veza     = t2.veza      "
					+ " order by t1.poduzece, t1.oj, t2.redbru, t1.datupl ";

			stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();

			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = w_datumdo.trim();

			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();

				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();

				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));

				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Read-only call on the 452 counter. The updating call at the end returns this same
			// number and advances the counter.
			wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452, false);

			rs = stmt.executeQuery();

			// The count is doubled for the records event, as in the tirup routines.
			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;

			int w_konto_ok = 0;
			int w_sifpart = 0;
			int w_indik = 0;
			int w_statsd = 0;
			int w_tipnap = 0;
			String w_opis = "";
			double w_pdv = 0;
			double w_placeno = 0;
			double w_iznospl = 0;

			java.sql.Date w_datum = null;

			int w_godina_racuna = 0;

			// Auto-commit is off, so the inserts and the tufup stamping are held together until it
			// is switched on at the end.
			con.setAutoCommit(false);
			int w_veza = 0;
			int old_veza = 0;
			String old_opis = "";
			boolean prvi_prolaz = true;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis ulaznih računa"));

			// A document ends when veza changes or when the previous row's opis differs from the
			// opis noted when the document began. Its totals are then judged before the new row
			// overwrites them.
			while (rs.next()) {

				w_veza = Fun.myGetInt(rs, "veza");

				if (prvi_prolaz) {
					prvi_prolaz = false;
					old_veza = w_veza;
					old_opis = Fun.myGetString(rs, "opis");
				} else {
					if ((w_veza != old_veza) || (!w_opis.equals(old_opis))) {
						// The VAT row is written only when the summed payments match iznospl
						// within 0.5. For example, iznospl 1000.00 with 999.70 paid qualifies,
						// while 990.00 paid does not.
						if (Math.abs(w_iznospl - w_placeno) < 0.5) {

							// The row is also written only when iznospl plus the payments is not 0
							// and the last payment date lies in the window.
							if ((w_iznospl + w_placeno) != 0) {
								if (Fun.dateCompare(w_datum, w_datod) >= 0
										&& Fun.dateCompare(w_datum, w_datdo) <= 0) {

									stmtins.setInt(1, w_poduzece); // PODUZECE
									stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
									stmtins.setString(3, "" + w_brdok); // broj dokumenta
									stmtins.setDate(4, w_datum); // datum dokumenta;
									stmtins.setInt(5, w_sifpart); // šifra partnera
									stmtins.setString(6, w_opis); // opis
									stmtins.setDouble(7, 0.00); // iznos
									stmtins.setDouble(8, w_pdv); // pdv
									stmtins.setInt(9, 2); // oznaka-razduzenje
									stmtins.setInt(10, 9); // tip placanja
									stmtins.setLong(11, wbrojobr);
									stmtins.setLong(12, w_konto_ok);
									stmtins.setLong(13, w_godina_racuna);

									stmtins.executeUpdate();

									// In this routine only these VAT rows advance inserted; the
									// payment rows below do not.
									inserted++;

									if (listener != null) {
										listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
										listener.propertyChange(new PropertyChangeEvent(this, "inserted", Long.valueOf(0), Long.valueOf(inserted)));
									}

									// The previous-document markers are set again for the new
									// document after this block.
									old_veza = w_veza;
									old_opis = w_opis;
									w_sifpart = 0;
									w_opis = "";
									w_pdv = 0;
									w_placeno = 0;
									w_iznospl = 0;
									w_datum = null;
								}
							}
						}
						// Cleared for every new document, whether or not a VAT row was written.
						w_placeno = 0;
						old_veza = w_veza;
						old_opis = Fun.myGetString(rs, "opis");
					}
				}

				// Amounts are read through Ok55p03.Kn_to_Eur with the invoice's godina_racuna
				// rather than with p_godina.
				w_godina_racuna = Fun.myGetInt(rs, "godina_racuna");

				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "redbru");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis");
				w_indik = Fun.myGetInt(rs, "indik");
				w_datum = rs.getDate("datupl");
				w_iznospl = Ok55p03.Kn_to_Eur(rs, "iznospl", w_godina_racuna);
				w_pdv = Ok55p03.Kn_to_Eur(rs, "pdvodbi", w_godina_racuna);
				w_statsd = Fun.myGetInt(rs, "statsd");
				w_tipnap = Fun.myGetInt(rs, "tipnap");
				w_konto_ok = Fun.myGetInt(rs, "konto_ok");

				// A payment in the window is added to w_placeno. When indik is 7 or less, it also
				// becomes a row with iznos placeno, pdv 0 and oznaka 2.
				if (w_statsd == 0) {
					if (Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
						w_placeno = w_placeno + Ok55p03.Kn_to_Eur(rs, "placeno", w_godina_racuna);

						if (w_indik <= 7) // ne prebacuje avansne račune
						{

							stmtins.setInt(1, w_poduzece); // PODUZECE
							stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
							stmtins.setString(3, "" + w_brdok); // broj dokumenta
							stmtins.setDate(4, rs.getDate("datupl")); // datum dokumenta;
							stmtins.setInt(5, w_sifpart); // šifra partnera
							stmtins.setString(6, w_opis); // opis
							stmtins.setDouble(7, Ok55p03.Kn_to_Eur(rs, "placeno", w_godina_racuna)); // iznos
							stmtins.setDouble(8, 0.00); // pdv
							stmtins.setInt(9, 2); // oznaka-razduzenje
							// With ima_li_OK equal to 1, the type is tip_u_ok from tnap for this
							// tipnap, or 0 if none is found.
							if (ima_li_OK == 1) // ako je Zatvorenje okruženje
							{
								stmtins.setInt(10, citaj_tip_placanja_U(w_tipnap)); // tip placanja
							} else // ako nije ZAtvoreno_okruženje
							{
								// Otherwise two Fun.GetChk values decide. When index 2 is not 1
								// the type is 5. When both are 1, tipnap 1, 2 and 3 give 4, 5 and
								// 6. When only index 2 is 1, they give 5, 4 and 6.
								if (Fun.GetChk(con, w_poduzece + "", ("Ok05p03"), 2) == 1) {
									if (Fun.GetChk(con, w_poduzece + "", ("Ok05p03"), 1) == 1) {
										switch (w_tipnap) {
										case 1:
											stmtins.setInt(10, 4);
											break;
										case 2:
											stmtins.setInt(10, 5);
											break;
										case 3:
											stmtins.setInt(10, 6);
											break;
										}
									}

									else {
										switch (w_tipnap) {
										case 1:
											stmtins.setInt(10, 5);
											break;
										case 2:
											stmtins.setInt(10, 4);
											break;
										case 3:
											stmtins.setInt(10, 6);
											break;
										}
									}
								} else {
									stmtins.setInt(10, 5);
								}
								;
							}
							stmtins.setLong(11, wbrojobr);
							stmtins.setLong(12, w_konto_ok);
							stmtins.setLong(13, w_godina_racuna);
							stmtins.executeUpdate();
						}

					}
				} else {
					w_placeno = w_placeno + Ok55p03.Kn_to_Eur(rs, "placeno", w_godina_racuna);
				}
			}
			// After the loop, the last document's pdvodbi becomes a VAT row if it is not 0 and its
			// date is in the window. Unlike the in-loop case, no payment match is required.
			if (w_pdv != 0) {
				if (Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {

					stmtins.setInt(1, w_poduzece); // PODUZECE
					stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
					stmtins.setString(3, "" + w_brdok); // broj dokumenta
					stmtins.setDate(4, w_datum); // datum dokumenta;
					stmtins.setInt(5, w_sifpart); // šifra partnera
					stmtins.setString(6, w_opis); // opis
					stmtins.setDouble(7, 0.00); // iznos
					stmtins.setDouble(8, w_pdv); // pdv
					stmtins.setInt(9, 2); // oznaka-razduzenje

					stmtins.setInt(10, 9); // tip placanja
					stmtins.setLong(11, wbrojobr);
					stmtins.setLong(12, w_konto_ok);
					stmtins.setLong(13, w_godina_racuna);

					stmtins.executeUpdate();

				}
			}
			// The counter call returns the number used for the rows and stores the next one. The
			// tufup rows in the window get that number as autook.
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452));
			stmtupd.setDate(2, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			// No explicit commit is made: under JDBC, switching auto-commit on commits the open
			// transaction.
			con.setAutoCommit(true);

			return true;
		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Proportional tufup copy. Each unstamped tufup payment of this year for w_rj in the window
	 * gives a payment row and a VAT row holding its share of the document's VAT, with no grouping.
	 */
	private boolean prepis_iz_likvidature_u_tprepok_prop() throws Exception {

		// local variables
		PreparedStatement stmt;
		PreparedStatement stmtins;
		PreparedStatement stmtupd;

		ResultSet rs;
		String strsql;
		String strsql_upd;
		long wbrojobr = 0;

		try {

			strsql = "insert into tprepok " + " (  poduzece, " + "  godina  , " + "  brdok   , " + "  datum   , "
					+ "  sifpart , " + "  opis    , " + "  iznos   , " + "  pdv     , " + "  oznaka  , " + "  tipplac , "
					+ "  autom_ira, " + "  autom_ura, " + "  konto_ok ," + "  godina_racuna" + "  )  values (?,?,?,?,?,?,?,?,?,?,0,?,?,?)";
			stmtins = con.prepareStatement(strsql);

			strsql_upd = "update tufup " + "        set autook = ?" + "  where poduzece  = " + p_poduzece + " "
					+ "  and godina   <= " + p_godina + " " + "  and oj        = " + w_rj + " "
					+ "  and coalesce(autook,0)  = 0 " + "  and datupl between ? and ? ";
			stmtupd = con.prepareStatement(strsql_upd);

			String sql = "select t1.poduzece, " + "         t1.oj      , " + "         t2.redbru  , "
					+ "         t1.datupl  , " + "        t1.godina as godina_racuna , " + "       t1.placeno , "
					+ "         coalesce(t1.autook,0) as statsd, " + "       t2.sifpart , " + "         t2.veza    , "
					+ "         t2.indik   , " + "         t2.vrprom  , " + "         t1.tipnap  , "
					+ "         t2.iznospl , "
					+ "         (t2.pdvodbi + t2.pdv10 + t2.pdv23 + coalesce(t2.pdv25,0) + coalesce(t2.pdv5,0)) as pdvodbi, "
					+ "         t2.konto_ok , " + "        t2.opis " + "         from tufup      t1,        tufa       t2 "
					+ "  where t1.poduzece = " + p_poduzece + " " + "  and t1.godina  <= " + p_godina + " "
					+ "  and t1.oj       = " + w_rj + " " + "  and coalesce(t1.autook,0) = 0  "
					+ "  and extract(year from datupl) = " + p_godina + " " + "  and t2.indik < 7               "
					+ "  and t1.poduzece = t2.poduzece  " + "  and t1.godina   = t2.godina    "
					+ "  and t1.oj       = t2.oj        " + "  and t1.veza     = t2.veza      "
					+ " order by t1.poduzece, t1.oj, t2.redbru, t1.datupl ";

			stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();

			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = w_datumdo.trim();

			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();

				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();

				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));

				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452, false);

			rs = stmt.executeQuery();

			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;

			int w_konto_ok = 0;
			int w_sifpart = 0;
			int w_indik = 0;
			int w_statsd = 0;
			int w_tipnap = 0;
			String w_opis = "";
			double w_pdv = 0;
			double w_placeno = 0;
			double w_iznospl = 0;

			java.sql.Date w_datum = null;
			double w_pdvodbi = 0;
			int w_godina_racuna = 0;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis ulaznih računa"));

			con.setAutoCommit(false);

			// All w_ values are cleared and reread for every row, since nothing is carried from
			// one row to the next.
			while (rs.next()) {
				w_sifpart = 0;
				w_opis = "";
				w_pdv = 0;
				w_placeno = 0;
				w_iznospl = 0;
				w_datum = null;

				w_godina_racuna = Fun.myGetInt(rs, "godina_racuna");

				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "redbru");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis");
				w_indik = Fun.myGetInt(rs, "indik");
				w_datum = rs.getDate("datupl");

				w_iznospl = Ok55p03.Kn_to_Eur(rs, "iznospl", w_godina_racuna);
				w_pdvodbi = Ok55p03.Kn_to_Eur(rs, "pdvodbi", w_godina_racuna);
				w_statsd = Fun.myGetInt(rs, "statsd");
				w_tipnap = Fun.myGetInt(rs, "tipnap");
				w_konto_ok = Fun.myGetInt(rs, "konto_ok");

				if (w_statsd == 0) {
					if (Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
						// This is only the current payment's amount, not a running sum.
						w_placeno = Ok55p03.Kn_to_Eur(rs, "placeno", w_godina_racuna);

						if (w_indik <= 7) // ne prebacuje avansne račune
						{

							stmtins.setInt(1, w_poduzece); // PODUZECE
							stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
							stmtins.setString(3, "" + w_brdok); // broj dokumenta
							stmtins.setDate(4, rs.getDate("datupl")); // datum dokumenta;
							stmtins.setInt(5, w_sifpart); // šifra partnera
							stmtins.setString(6, w_opis); // opis
							stmtins.setDouble(7, w_placeno); // iznos
							stmtins.setDouble(8, 0.00); // pdv
							stmtins.setInt(9, 2); // oznaka-razduzenje
							if (ima_li_OK == 1) // ako je Zatvorenje okruženje
							{
								stmtins.setInt(10, citaj_tip_placanja_U(w_tipnap)); // tip placanja
							} else // ako nije ZAtvoreno_okruženje
							{
								// The mapping differs from prepis_iz_likvidature_u_tprepok. When
								// index 2 is 1, tipnap 1, 2 and 3 give 5, 4 and 6. Otherwise, when
								// index 1 is 1, they give 4, 5 and 6. In every other case they
								// give 5, 4 and 6.
								if (Fun.GetChk(con, w_poduzece + "", ("Ok05p03"), 2) == 1) {
									switch (w_tipnap) {
									case 1:
										stmtins.setInt(10, 5);
										break;
									case 2:
										stmtins.setInt(10, 4);
										break;
									case 3:
										stmtins.setInt(10, 6);
										break;
									}
								} else if (Fun.GetChk(con, w_poduzece + "", ("Ok05p03"), 1) == 1) {
									switch (w_tipnap) {
									case 1:
										stmtins.setInt(10, 4);
										break;
									case 2:
										stmtins.setInt(10, 5);
										break;
									case 3:
										stmtins.setInt(10, 6);
										break;
									}
								} else {
									switch (w_tipnap) {
									case 1:
										stmtins.setInt(10, 5);
										break;
									case 2:
										stmtins.setInt(10, 4);
										break;
									case 3:
										stmtins.setInt(10, 6);
										break;
									}
								}
							}
							stmtins.setLong(11, wbrojobr);
							stmtins.setLong(12, w_konto_ok);
							stmtins.setLong(13, w_godina_racuna);
							stmtins.executeUpdate();

							// inserted advances once per payment, although each payment writes two
							// rows.
							inserted++;

							if (listener != null) {
								listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
								listener.propertyChange(new PropertyChangeEvent(this, "inserted", Long.valueOf(0), Long.valueOf(inserted)));
							}
							// PDV proportional to the paid share of the invoice
							if (w_iznospl * w_pdvodbi == 0) {
								// A zero iznospl or pdvodbi gives VAT 0 and skips the division.
								w_pdv = 0.00;
							} else {
								// Example: a document of 800.00 with pdvodbi 160.00 and a payment
								// of 200.00 gives 200 / 800 × 160 = 40.00.
								w_pdv = Fun.round((w_placeno / w_iznospl) * w_pdvodbi, 2);
							}

							stmtins.setInt(1, w_poduzece); // PODUZECE
							stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
							stmtins.setString(3, "" + w_brdok); // broj dokumenta
							stmtins.setDate(4, w_datum); // datum dokumenta;
							stmtins.setInt(5, w_sifpart); // šifra partnera
							stmtins.setString(6, w_opis); // opis
							stmtins.setDouble(7, 0.00); // iznos
							stmtins.setDouble(8, w_pdv); // pdv
							stmtins.setInt(9, 2); // oznaka-razduzenje
							// The VAT row always uses tipplac 9 and oznaka 2, whatever the
							// payment's type.
							stmtins.setInt(10, 9);
							stmtins.setLong(11, wbrojobr);
							stmtins.setLong(12, w_konto_ok);
							stmtins.setLong(13, w_godina_racuna);
							stmtins.executeUpdate();
						}

					}
				}
			}
			// Stamps the tufup rows in the window with the number and advances the sifdok 452
			// counter.
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452));
			stmtupd.setDate(2, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			// Commits the inserts and the stamps together, then restores auto-commit.
			con.commit();
			con.setAutoCommit(true);

			return true;

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Counter call that also advances: returns the current number and stores that number plus one.
	 */
	private long GetUpdAutoOK(int poduzece, int godina, int oj, int sifdok) throws BMException {
		return GetUpdAutoOK(poduzece, godina, oj, sifdok, true);
	}

	/**
	 * Reads broj from tbroj for the company, year and sifdok and returns it, or returns 1 when no
	 * row exists. With azuriraj_broj true it writes broj plus 1 back, or inserts a new row holding
	 * 2 with oj 0. With false it only reads. A read-only call followed by an updating call
	 * therefore returns the same number twice, e.g. broj 41 returns 41 both times and leaves 42.
	 */
	private long GetUpdAutoOK(int poduzece, int godina, int oj, int sifdok, boolean azuriraj_broj) throws BMException {

		long autook = 1;

		try {
			String sql = "select broj from tbroj where " + "       poduzece = " + poduzece + " and "
					+ "  godina   = " + godina + " and " + "  sifdok   = " + sifdok;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			PreparedStatement stmt1 = null;

			// The update and the insert take their parameters in the same order, so the four
			// setters below serve both statements.
			if (rs.next()) {
				autook = Fun.myGetLong(rs, "broj");
				stmt1 = con
						.prepareStatement("update tbroj set broj = ? where poduzece = ? " + " and godina   = ? " + " and sifdok   = ? ");
			} else {
				// A missing row is logged here, but it is inserted only when azuriraj_broj is
				// true.
				stmt1 = con.prepareStatement("insert into tbroj (broj,  poduzece,godina,sifdok,oj)    values (?,?,?,?,0)");
				logger.info(Fun.Convert("Ok55p03_1:GetUpdAutoOK\n" + "Automatski dodan broja~:\n" + "poduzece= " + poduzece + "\n"
						+ "godina  = " + godina + "\n" + "sifdok  = " + sifdok + "\n"));

			}

			if (azuriraj_broj) {

				stmt1.setLong(1, autook + 1);
				stmt1.setInt(2, poduzece);
				stmt1.setInt(3, godina);
				stmt1.setInt(4, sifdok);
				stmt1.executeUpdate();
			}

			stmt1.close();
			stmt_read.close();

			return autook;
		} catch (Exception sqle) {
			// Failures are logged and rethrown as a BMException whose text is built by
			// Fun.Convert.
			logger.throwing("Ok55p03_1", "GetUpdAutoOK", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n" + sqle.getMessage()));
		}

	}

	/**
	 * Maps a tipnap value to tip_u_ok from tnap for this company. It returns 0 when no row matches
	 * or the query fails, and the error is only printed.
	 */
	private int citaj_tip_placanja_U(int tip_placanja) {

		String sqlstr = "";
		int result = 0;

		try {
			Statement st = con.createStatement();
			sqlstr = " SELECT tip_u_ok " + "      FROM tnap " + "        WHERE poduzece =  " + p_poduzece + " "
					+ "   AND tipnap   =  " + tip_placanja;
			ResultSet rs = st.executeQuery(sqlstr);

			// If several rows match, only the first is used.
			if (rs.next()) {
				result = Fun.myGetInt(rs, "tip_u_ok");
			}

			rs.close();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}

		return result;

	}

	/**
	 * Same lookup as citaj_tip_placanja_U, but in tvrplac and keyed by sifplac. It returns 0 when
	 * no row is found or on an SQL error.
	 */
	private int citaj_tip_placanja_I(int tip_placanja) {

		String sqlstr = "";
		int result = 0;

		try {
			Statement st = con.createStatement();
			sqlstr = " SELECT tip_u_ok " + "      FROM tvrplac " + "        WHERE poduzece =  " + p_poduzece + " "
					+ "   AND sifplac  =  " + tip_placanja;
			ResultSet rs = st.executeQuery(sqlstr);

			if (rs.next()) {
				result = Fun.myGetInt(rs, "tip_u_ok");
			}

			rs.close();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}

		return result;

	}

	/**
	 * Export variant of prepis_iz_ira_u_tprepok, with the same query, grouping, payment type rules
	 * and rows. Only its ending differs: it enables auto-commit before calling commit() and
	 * returns true even if commit() throws. Code 121 uses it together with
	 * kumuliranje_po_partneru_exp.
	 */
	private boolean prepis_iz_ira_u_tprepok_exp() throws Exception {

		// local variables
		PreparedStatement stmt;
		PreparedStatement stmtins;
		PreparedStatement stmtupd;
		ResultSet rs;
		String strsql;
		String strsql_upd;
		long wbrojobr = 0;

		try {

			strsql = "insert into tprepok " + " (  poduzece, " + "  godina  , " + "  brdok   , " + "  datum   , "
					+ "  sifpart , " + "  opis    , " + "  iznos   , " + "  pdv     , " + "  oznaka  , " + "  tipplac , "
					+ "  autom_ira, " + "  autom_ura,  " + "  godina_racuna" + "  )  values (?,?,?,?,?,?,?,?,?,?,?,0,?)";
			stmtins = con.prepareStatement(strsql);

			strsql_upd = "update tirup " + "        set autook = ? " + "  where poduzece  = " + p_poduzece + " "
					+ "  and godina   <= " + p_godina + " " + "  and oj        = " + w_rj + " "
					+ "  and coalesce(autook,0)  = 0 " + "  and datupl between ? and ? ";
			stmtupd = con.prepareStatement(strsql_upd);

			String sql = "select t1.poduzece, " + "         t1.oj      , " + "         t2.redbri  , "
					+ "         t1.datupl  , " + "         t1.placeno , " + "         t1.sifplac , "
					+ "         coalesce(t1.autook,0) as autook, " + "       t2.sifpart , "
					+ "         t2.iznos as iznospl , "
					+ "         (t2.cl15porez + t2.kpporez + t2.t10porez + t2.t23porez + coalesce(t2.t25porez,0) + coalesce(t2.t5porez,0) + coalesce(t2.t13porez,0)) as pdvodbi , "
					+ "         t2.cl15porez, " + "        t2.kpporez , " + "         t2.t10porez, "
					+ "         t2.t23porez, " + "         t2.t25porez, " + "         t2.t5porez, "
					+ "          t2.t13porez, " + "         t1.broizv  , " + "         t2.rjeseno , "
					+ "         t2.opisfak as opis, " + "        t1.godina " + "       from tirup      t1,       "
					+ " tira       t2 " + "  where t1.poduzece = " + p_poduzece + " " + "  and t1.godina  <= "
					+ p_godina + " " + "  and t1.oj       = " + w_rj + " "
					+ "  and coalesce(t1.autook,0) = 0  "
					+ "  and extract(year from datupl) = " + p_godina
					+ "  and t1.poduzece = t2.poduzece  " + "  and t1.godina   = t2.godina    "
					+ "  and t1.oj       = t2.oj        " + "  and t1.redbri   = t2.redbri    "
					+ " order by t1.poduzece, t1.oj, t2.redbri, t1.datupl ";

			stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();

			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = w_datumdo.trim();

			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();

				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();

				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));

				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Reads the sifdok 602 counter without advancing it; the updating call at the end
			// advances it.
			wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602, false);

			rs = stmt.executeQuery();

			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_statsd = 0;
			int w_tipplac = 0;
			String w_opis = "";
			double w_pdv = 0;
			double w_placeno = 0;
			double w_iznospl = 0;

			double w_cl15porez = 0;
			double w_kpporez = 0;
			double w_t10porez = 0;
			double w_t23porez = 0;
			double w_t25porez = 0;
			double w_t5porez = 0;
			double w_t13porez = 0;

			java.sql.Date w_datum = null;

			con.setAutoCommit(false);

			int w_veza = 0;
			int old_veza = 0;
			int old_part = 0;

			int w_godina = 0;
			int old_godina = 0;
			boolean prvi_prolaz = true;

			int w_rjeseno = 0;
			int old_rjeseno = 0;

			int w_tipira = 1;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis izlaznih računa"));

			// The document break, the closing VAT row for rjeseno 8 and the per-payment rows
			// follow the same rules as in prepis_iz_ira_u_tprepok.
			while (rs.next()) {
				w_veza = Fun.myGetInt(rs, "redbri");
				int pom_sifpart = Fun.myGetInt(rs, "sifpart");
				w_rjeseno = Fun.myGetInt(rs, "rjeseno");
				w_godina = Fun.myGetInt(rs, "godina");

				if (prvi_prolaz) {
					prvi_prolaz = false;
					old_rjeseno = w_rjeseno;
					old_veza = w_veza;
					old_part = pom_sifpart;
					old_godina = w_godina;
				} else {
					if ((w_veza != old_veza) || (pom_sifpart != old_part) || (w_godina != old_godina)) // 1 dokumenat
					{
						// The extra row for a finished rjeseno 8 document is written from the
						// previous row's values, with oznaka 1 and tipplac 8.
						if (old_rjeseno == 8) {
							if ((w_iznospl + w_placeno) != 0) {
								if (Fun.dateCompare(w_datum, w_datod) >= 0
										&& Fun.dateCompare(w_datum, w_datdo) <= 0) {

									stmtins.setInt(1, w_poduzece); // PODUZECE
									stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
									stmtins.setString(3, "" + w_brdok); // broj dokumenta
									stmtins.setDate(4, w_datum); // datum dokumenta;
									stmtins.setInt(5, w_sifpart); // šifra partnera
									stmtins.setString(6, w_opis); // opis
									stmtins.setDouble(7, 0.00); // iznos
									if (w_tipira != 3) {
										stmtins.setDouble(8, w_cl15porez + w_kpporez + w_t10porez + w_t23porez
												+ w_t25porez + w_t5porez + w_t13porez); // pdv
									} else {
										stmtins.setDouble(8, 0.00); // pdv
									}

									stmtins.setInt(9, 1); // oznaka-zaduzenje
									stmtins.setInt(10, 8); // tip placanja
									stmtins.setLong(11, wbrojobr);
									stmtins.setInt(12, w_godina);

									stmtins.executeUpdate();
								}
							}
							w_sifpart = 0;
							w_opis = "";
							w_pdv = 0;
							w_placeno = 0;
							w_iznospl = 0;
							w_datum = null;
							w_tipplac = 0;
						}

						old_veza = w_veza;
						old_part = pom_sifpart;
						old_rjeseno = w_rjeseno;
						old_godina = w_godina;
						w_placeno = 0;
					}
				}

				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "redbri");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis").trim() + " AUT-IRA " + w_brdok;
				w_datum = rs.getDate("datupl");

				w_iznospl = Ok55p03.Kn_to_Eur(rs, "iznospl", w_godina);
				w_pdv = Ok55p03.Kn_to_Eur(rs, "pdvodbi", w_godina);

				w_cl15porez = Ok55p03.Kn_to_Eur(rs, "cl15porez", w_godina);
				w_kpporez = Ok55p03.Kn_to_Eur(rs, "kpporez", w_godina);
				w_t10porez = Ok55p03.Kn_to_Eur(rs, "t10porez", w_godina);
				w_t23porez = Ok55p03.Kn_to_Eur(rs, "t23porez", w_godina);
				w_t25porez = Ok55p03.Kn_to_Eur(rs, "t25porez", w_godina);
				w_t5porez = Ok55p03.Kn_to_Eur(rs, "t5porez", w_godina);
				w_t13porez = Ok55p03.Kn_to_Eur(rs, "t13porez", w_godina);

				w_statsd = Fun.myGetInt(rs, "autook");
				w_tipira = Fun.myGetInt(rs, "tipira");
				w_tipplac = Fun.myGetInt(rs, "sifplac");

				inserted++;

				// Payment type: the tvrplac lookup when ima_li_OK is 1. Otherwise sifplac 3 is
				// kept, and other values become 1 or 2 according to the Fun.GetChk value and
				// broizv.
				if (ima_li_OK == 1) // ako je Zatvorenje okruženje
				{
					w_tipplac = citaj_tip_placanja_I(w_tipplac);
				} else {
					if (w_tipplac != 3) // ako nije kartica
					{
						switch (Fun.GetChk(con, w_poduzece + "", ("Ok05p03"), 1)) {
						case 0:
							if (w_tipplac == 1) {
								w_tipplac = 2;
							} // gotovina u temeljnicu ide kao blagajna
							else {
								if (Fun.myGetInt(rs, "broizv") == 998) // virmani
								{
									w_tipplac = 2;
								} else if (Fun.myGetInt(rs, "broizv") == 999) // gotovinski
								{
									w_tipplac = 1;
								} else {
									w_tipplac = 1;
								}
							}
							break;

						default:
							if (w_tipplac == 1) {
								w_tipplac = 1;
							} // gotovina u temeljnicu ide kao blagajna
							else {
								if (Fun.myGetInt(rs, "broizv") == 998) // virmani
								{
									w_tipplac = 1;
								} else if (Fun.myGetInt(rs, "broizv") == 999) // gotovinski
								{
									w_tipplac = 2;
								} else {
									w_tipplac = 2;
								}
							}
							break;
						}
					}
				}

				// Payments in the window become rows with iznos placeno, pdv 0 and oznaka 1, and
				// are added to w_placeno.
				if (w_statsd == 0) {
					if (Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
						w_placeno = w_placeno + Ok55p03.Kn_to_Eur(rs, "placeno", w_godina);

						stmtins.setInt(1, w_poduzece); // PODUZECE
						stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
						stmtins.setString(3, "" + w_brdok); // broj dokumenta
						stmtins.setDate(4, rs.getDate("datupl")); // datum dokumenta;
						stmtins.setInt(5, w_sifpart); // šifra partnera
						stmtins.setString(6, w_opis); // opis
						stmtins.setDouble(7, Ok55p03.Kn_to_Eur(rs, "placeno", w_godina)); // iznos
						stmtins.setDouble(8, 0.00); // pdv
						stmtins.setInt(9, 1); // oznaka-zaduzenje
						stmtins.setInt(10, w_tipplac); // tip placanja
						stmtins.setLong(11, wbrojobr);
						stmtins.setLong(12, w_godina);
						stmtins.executeUpdate();
						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
							listener.propertyChange(new PropertyChangeEvent(this, "inserted", Long.valueOf(0), Long.valueOf(inserted)));
						}
					}
				} else {
					w_placeno = w_placeno + Ok55p03.Kn_to_Eur(rs, "placeno", w_godina);
				}
			} // end while

			// dokument ukupno

			if (w_pdv != 0) {
				// After the loop, only the last document's pdvodbi gets this closing row.
				if (Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {

					stmtins.setInt(1, w_poduzece); // PODUZECE
					stmtins.setInt(2, Integer.parseInt(p_godina)); // godina
					stmtins.setString(3, "" + w_brdok); // broj dokumenta
					stmtins.setDate(4, w_datum); // datum dokumenta;
					stmtins.setInt(5, w_sifpart); // šifra partnera
					stmtins.setString(6, w_opis); // opis
					stmtins.setDouble(7, 0.00); // iznos
					stmtins.setDouble(8, w_pdv); // pdv
					stmtins.setInt(9, 2); // oznaka-razduzenje
					stmtins.setInt(10, 9); // tip placanja
					stmtins.setLong(11, wbrojobr);
					stmtins.setLong(12, w_godina);

					stmtins.executeUpdate();
				}
			}

			// Stamps tirup with the number the rows carry and advances the counter.
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
			stmtupd.setDate(2, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			// Switching auto-commit on commits under JDBC. The commit() that follows may fail and
			// is then only printed, and true is returned either way.
			try {
				con.setAutoCommit(true);
				con.commit();

				return true;
			} // end try
			catch (Exception e) {
				e.printStackTrace();
				return true;
			}

		} // end try
		catch (Exception sqle) {
			// On failure, everything since auto-commit was turned off is rolled back and false is
			// returned.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Export fold. It works like kumuliranje_po_partneru, but tipplac is part of the key, so rows
	 * that differ only in payment type stay separate in tprepko. The earlier example, tipplac 2
	 * with 300 and tipplac 9 with pdv 60, gives two tprepko rows here.
	 */
	private void kumuliranje_po_partneru_exp() throws BMException {

		PreparedStatement stmt;
		PreparedStatement stmtupd;
		ResultSet rssel;
		PreparedStatement stmtins;
		PreparedStatement stmtdel1;
		PreparedStatement stmtdel2;

		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		String w_brdok = "";
		int w_sifpart = 0;
		String w_opis = "";
		double w_iznos = 0;
		double w_pdv = 0;
		int w_oznaka = 0;
		int w_tipplac = 0;
		long w_autom_ira = 0, w_autom_ura = 0;
		int w_konto_ok = 0;
		java.sql.Date w_datum = null;

		try {
			// The key lookup includes tipplac as the fourth parameter.
			String sqlsel = "select t1.poduzece "
					+ " from tprepko t1 " + " where t1.poduzece = " + " " + p_poduzece + " "
					+ " and t1.godina   = " + " " + p_godina + " " + " and t1.sifpart  = ? "
					+ " and t1.brdok    = ? " + " and t1.datum    = ? "
					+ " and t1.tipplac  = ? ";
			stmt = con.prepareStatement(sqlsel, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			ResultSet rs = null;
			rssel = null;

			// The update matches the same four-part key, so amounts are added only within one
			// payment type.
			String sqlupd = "update tprepko " + "   set iznos = iznos + ?," + "       pdv   = pdv   + ? " + " where poduzece = "
					+ " " + p_poduzece + " " + " and godina   = " + " " + p_godina + " " + " and sifpart  = ? "
					+ " and brdok    = ? " + " and datum    = ? " + " and tipplac  = ? ";
			stmtupd = con.prepareStatement(sqlupd);

			// Clears tprepok only for the current company and year, as in the non-export version.
			String sqldel1 = " delete from tprepok " + " where poduzece = ? and godina = ?";
			stmtdel1 = con.prepareStatement(sqldel1);
			stmtdel1.setInt(1, w_poduzece);
			stmtdel1.setInt(2, w_godina);

			// Rows where both iznos and pdv end at 0 are removed after the loop, as in the plain
			// fold.
			String sqldel2 = "delete from tprepko " + " where poduzece = " + " " + p_poduzece + " " + " and godina   = "
					+ " " + p_godina + " " + " and iznos    = 0 " + " and pdv      = 0 ";
			stmtdel2 = con.prepareStatement(sqldel2);

			String sqlins = "insert into tprepko " + " (  poduzece, " + "  godina  , " + "  brdok   , " + "  datum   , "
					+ "  sifpart , " + "  opis    , " + "  iznos   , " + "  pdv     , " + "  oznaka  , " + "  tipplac , "
					+ "  autom_ira, " + "  autom_ura, " + "  konto_ok " + "  )  values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			stmtins = con.prepareStatement(sqlins);

			// Same read of tprepok ordered by tipplac. Because tipplac is in the key, the order no
			// longer decides which row's tipplac a merged row keeps; it changes only the insert
			// order.
			String sql = "select t1.poduzece " + "            ,        t1.godina " + "            ,        t1.brdok "
					+ "            ,        t1.datum " + "            ,        t1.sifpart "
					+ "            ,        t1.opis " + "            ,        t1.iznos "
					+ "            ,        t1.oznaka " + "            ,        t1.tipplac "
					+ "            ,        t1.pdv " + "            ,        t1.autom_ira "
					+ "            ,        t1.autom_ura " + "            ,        t1.konto_ok "
					+ "   from tprepok t1 " + "   where t1.poduzece = " + w_poduzece + " " + "   and t1.godina   = "
					+ w_godina + " " + " order by tipplac";
			Statement dbfstmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			rs = dbfstmt.executeQuery(sql);

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Kreiranje temeljnica"));

			con.setAutoCommit(false);

			// The loop stops at the last row or on cancel. A cancel noticed after a row has been
			// written throws, and the change is rolled back.
			while (!cancelled && rs.next()) {
				inserted++;

				w_brdok = Fun.myGetString(rs, "brdok");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis");
				w_datum = rs.getDate("datum");
				w_iznos = Fun.myGetDouble(rs, "iznos");
				w_pdv = Fun.myGetDouble(rs, "pdv");
				w_oznaka = Fun.myGetInt(rs, "oznaka");
				w_tipplac = Fun.myGetInt(rs, "tipplac");
				w_autom_ira = Fun.myGetInt(rs, "autom_ira");
				w_autom_ura = Fun.myGetInt(rs, "autom_ura");
				w_konto_ok = Fun.myGetInt(rs, "konto_ok");

				stmt.setInt(1, w_sifpart); // šifra partnera
				stmt.setString(2, w_brdok); // broj dokumenta
				stmt.setDate(3, w_datum); // datum dokumenta
				stmt.setInt(4, w_tipplac);
				rssel = stmt.executeQuery();

				// A hit adds iznos and pdv to the existing row. Otherwise every column of this
				// tprepok row is inserted.
				if (rssel.next()) {
					stmtupd.setDouble(1, w_iznos); // iznos
					stmtupd.setDouble(2, w_pdv); // pdv
					stmtupd.setInt(3, w_sifpart); // šifra partnera
					stmtupd.setString(4, w_brdok); // broj dokumenta
					stmtupd.setDate(5, w_datum); // datum dokumenta
					stmtupd.setInt(6, w_tipplac);
					stmtupd.executeUpdate();
				} else {

					stmtins.setInt(1, w_poduzece); // PODUZECE
					stmtins.setInt(2, w_godina); // godina
					stmtins.setString(3, w_brdok); // broj dokumenta
					stmtins.setDate(4, w_datum); // datum dokumenta;
					stmtins.setInt(5, w_sifpart); // šifra partnera
					stmtins.setString(6, w_opis); // opis
					stmtins.setDouble(7, w_iznos); // iznos
					stmtins.setDouble(8, w_pdv); // pdv
					stmtins.setInt(9, w_oznaka); // oznaka
					stmtins.setInt(10, w_tipplac); // tip placanja
					stmtins.setLong(11, w_autom_ira);
					stmtins.setLong(12, w_autom_ura);
					stmtins.setLong(13, w_konto_ok);
					stmtins.executeUpdate();

				}

				rssel.close();

				if (cancelled)
					throw new BMException("Operacija poništena");

				if (listener != null)
					listener.propertyChange(
							new PropertyChangeEvent(this, "inserted", Long.valueOf(0), Long.valueOf(inserted)));
			}

			// tprepok is cleared and zero rows are dropped only after every row has been folded.
			stmtdel1.executeUpdate();
			stmtdel2.executeUpdate();

			rs.close();
			stmt.close();
			stmtins.close();
			stmtupd.close();
			stmtdel1.close();
			stmtdel2.close();

			// Under JDBC, enabling auto-commit commits the fold.
			con.setAutoCommit(true);

		} catch (Exception sqle) {
			// A failure or cancel rolls back, restores auto-commit and is rethrown as a
			// BMException. The message starts with a space, because w_polje stays empty.
			sqle.printStackTrace();

			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ee) {
			}

			throw new BMException(w_polje + " " + sqle.getMessage());
		}

	}

}
