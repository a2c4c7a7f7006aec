/*
 * Copies operator accounts flagged in the central k_tauthor table out to the databases of cash
 * registers listed in tkase, and deletes operators flagged for removal there. start runs
 * prenossakase, which asks duzina_taska for the expected record count and then calls prepis once
 * per register row, with a connection built from that row's path, username and pass. prepis reads
 * the flagged operators from the central connection and passes each one to be sent to dodaj_oper,
 * which updates or inserts it on the register and rebuilds its tauthor_stavka rows. Progress and
 * errors reach the single listener as named events, and both loops poll the shared cancelled flag.
 * The prepared statements stmt, stmt_del and stmti are fields prepared per register in prepis and
 * filled in dodaj_oper, so the two must run in that order on one thread.
 */
package hr.obradex.mpvp.mp34p11;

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
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * start runs the whole transfer synchronously, cancel sets a flag that the loops poll, and
 * getStatus returns the status field that start resets.
 */
public class Mp34p11_4b implements ProgressBean {
	/**
	 * Only one listener is held, and a later addPropertyChangeListener call replaces it. Every
	 * event path checks it for null, so the transfer also runs with no listener.
	 */
	private PropertyChangeListener listener;
	/**
	 * Checked before each register row and before each operator row; start clears it, so a
	 * cancelled instance can be started again.
	 */
	private boolean cancelled;
	private double status;

	String w_prghelp = "Mp34p02_4b";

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
	 * dodaj_oper reads this field, not the prepis parameter of the same name, when it builds its
	 * error events; a value that does not parse as a long is sent as 0.
	 */
	String tekuca_kasa = "";
	/**
	 * con is opened in the constructor for the flag lookups, then closed and reopened by
	 * duzina_taska, which closes it again when done; prenossakase works on its own local
	 * connection.
	 */
	Connection con, dbfcon;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_local = "0";
	String infilename = null;

	JLabel poruka;
	/**
	 * Re-prepared on each register connection in prepis, so at any moment they belong to the
	 * register currently being processed.
	 */
	PreparedStatement stmti = null;
	PreparedStatement stmt = null;
	PreparedStatement stmt_del = null;
	PreparedStatement stmt_nazart = null;

	public int dali_nazart = 0;
	public int dali_akcije = 0;
	public int dali_kartice = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p02_4b");

	/**
	 * args needs at least seven entries, read by position: company, level, warehouse, store, year,
	 * status and operator. A failed driver load or connection is only printed, which leaves con
	 * null when Fun.GetChk receives it.
	 */
	public Mp34p11_4b(String[] args) {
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
			logger.throwing("Mp34p02_4b", "IniXml()", ep);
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

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// zastavica 25 => nazart
		dali_nazart = Fun.GetChk(con, p_poduzece, "Ka01p01_1", 25);

		dali_akcije = 1;
		// zastavica 30 za trgovinu => saljem li kartice
		dali_kartice = Fun.GetChk(con, p_poduzece, "Ka01p01_1." + p_trgovina.trim(), 30);

	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Returns only when prenossakase finishes, and its boolean result is dropped, so callers learn
	 * the outcome from listener events. params needs eight entries; the eighth is the local flag.
	 */
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0.0;
		prenossakase(params);
	}

	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Returns false only when the central connection cannot be opened; any later failure is
	 * reported as a "greska" event, and the method still returns true. The company, store and
	 * connection locals shadow the fields, while p_nivo through p_local overwrite the fields.
	 */
	private boolean prenossakase(String[] args) {
		String pdfDirectory = "";
		String dbDriver = "";
		String dbUrl = "";
		String dbUser = "";
		String dbPassword = "";
		String naziv_cjenika = "Rekapitulacija primki";
		Statement stmt_read = null;
		String p_poduzece = "0";
		String p_trgovina = "0";
		int current = 0;
		boolean greska_kase = false;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_local = args[7];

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
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		Connection con;
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		long recnum = 0;
		// duzina_taska works from the fields p_poduzece and p_trgovina, not these locals. A count
		// of zero ends the run with an "inserted" event before any register is contacted; e.g. 3
		// registers and 4 flagged operators give 12.
		recnum = duzina_taska();

		if (recnum == 0) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
			}
			return true;
		}
		try {
			String pom_lokalno = "        ";
			// A p_local of 1 limits the register list to the given store, and any other number
			// lists every register of the company. A non-numeric value throws into the catch
			// below.
			boolean lokalno = Integer.parseInt(p_local.trim()) == 1;
			if (lokalno)
				pom_lokalno = "   and t1.siftrg   = ? ";

			String sql =
				"select t1.poduzece   " +
					"        ,        t1.siftrg     " +
					"        ,        t1.sifkasa    " +
					"        ,        t1.naziv_kase " +
					"        ,        t1.path       " +
					"        ,        t1.username   " +
					"        ,        t1.pass       " +
					"        ,        t1.master        " +
					"from tkase t1  " +
					"where t1.poduzece = ? " + pom_lokalno + " order by 1,2,3";

			// With auto-commit off, the flag reset below and the reads form one transaction that
			// the catch can roll back. The register connections opened in prepis keep the JDBC
			// default of auto-commit, so their changes are not undone.
			con.setAutoCommit(false);
			Fun.MyDebug("---kase===" + sql);
			PreparedStatement stmt_kase = con.prepareStatement(sql);
			stmt_kase.setInt(1, Integer.parseInt(p_poduzece.trim()));
			if (lokalno)
				stmt_kase.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_read = stmt_kase;
			ResultSet rs = stmt_kase.executeQuery();
			// Each register is handled on its own: an exception from prepis sets greska_kase and
			// the loop moves on. current carries across registers and changes only when prepis
			// returns normally.
			while (!cancelled && rs.next()) {
				System.out.println("Trgovina  " + rs.getString("siftrg") + " - saljem operatere za kasu " +
						rs.getString("sifkasa"));
				String tekuca_kasa = rs.getString("sifkasa");
				try {
					// sifkasa is passed both as tekuca_kasa and as s_skladiste, so dodaj_oper
					// stores the register code in the skladiste column of newly inserted rows.
					current = prepis(
							args, Fun.myGetString(rs, "path"), con, current, recnum, Fun.myGetString(rs, "username"), Fun.myGetString(rs, "pass"), tekuca_kasa, Fun.myGetString(rs, "siftrg"), Fun.myGetString(rs, "sifkasa"));
				} catch (Exception en) {
					greska_kase = true;
					Fun.MyDebug("exeption u obradi !!");
				}

			} // kraj petlje tkase

			// Cancellation reports zero inserted, then throws so that the catch rolls back and
			// sends a "greska" event. The flags stay set, so a later run sends again.
			if (cancelled) {
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(0)));
				}
				throw new BMException("Operacija poništena");
			}
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(recnum)));
			}

			rs.close();

			stmt_read.close();
			// ponisti zastavice slanja operatera
			if (!greska_kase) {
				PreparedStatement stmt = con.prepareStatement("update k_tauthor      set " +
						"  skladiste  = 0 " +
						",      trgovina   = 0   where poduzece = ? ");
				stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt.executeUpdate();
				stmt.close();
			}
			con.commit();
			con.setAutoCommit(true);
			con.close();
		}

		catch (Exception sqle) {
			// Rollback and the auto-commit reset are best effort; their own failures are swallowed
			// so that the original exception is still reported.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			sqle.printStackTrace();
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0), new String(sqle.getMessage())));
			}

		}
		return true;
	}

	/**
	 * Transfers to one register and returns the updated progress counter. It throws BMException
	 * when the register is unreachable, after an "ERROR001" event, or when any step fails;
	 * prenossakase counts either as a register failure. Only the driver name comes from
	 * configuration, and the fields dbUrl, dbUser and dbPassword are overwritten with the
	 * register's values.
	 */
	private int
			prepis(String[] args, String w_path, Connection con, int current, long recnum, String w_username, String w_pass, String tekuca_kasa, String s_trgovina, String s_skladiste)
					throws BMException {
		String p_poduzece = args[0];
		String p_trgovina = args[3];
		ResultSet rs1 = null;
		Statement stmt_read = null;
		PreparedStatement stmt_read_stavka = null;
		ResultSet rs1_stavka = null;

		String pdfDirectory = "";
		String naziv_cjenika = "Rekapitulacija primki";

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
		dbUrl = w_path.trim();
		dbUser = w_username.trim();
		dbPassword = w_pass.trim();
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		Connection con1;
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			Fun.MyDebug("greska prije lisnerea");
			if (listener != null) {
				Fun.MyDebug("greska u lisneru-" + tekuca_kasa);
				long pom = 0;
				try {
					pom = Long.parseLong(tekuca_kasa.trim());
				} catch (Exception ex) {
					pom = 0;
				}
				// The register code goes as both the old and the new value; a code that does not
				// parse is sent as 0.
				listener.propertyChange(new PropertyChangeEvent(this, "ERROR001", new Long(pom), new Long(pom)));

			}
			throw new BMException("Ne mogu pristupiti kasi");
		}

		if (listener != null) {
			// Sent at the start of every register, so a listener sees the same total once per
			// register.
			listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
		}

		try {
			// Parameter 4, the company, is bound once here, and dodaj_oper binds 1, 2, 3 and 5 for
			// each operator. stmt_del likewise binds the company now and the user name per row.
			stmt = con1.prepareStatement("update k_tauthor     set " +
					" ime       = ? " +
					",       nivo      = ? " +
					",        oib       = ?    where poduzece   = ? " +
					"  and  kor_ime    = ? ");
			stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
			stmt_del = con1.prepareStatement("delete from k_tauthor    where poduzece   = ? " + "  and  kor_ime    = ? ");
			stmt_del.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmti = con1.prepareStatement("insert into k_tauthor ( poduzece  " +
					",  kor_ime   " +
					",  pass      " +
					",  ime       " +
					",  nivo      " +
					",  skladiste " +
					",  trgovina  " +
					",  oib          ) " +
					" values ( ?,?,?,?,?,?,?,? )");

			String sql = "select " +
					"               poduzece " +
					", " +
					" kor_ime  " +
					", " +
					" pass     " +
					", " +
					" ime      " +
					", " +
					" nivo     " +
					", " +
					" skladiste " +
					", " +
					" trgovina  " +
					", " +
					" oib          " +
					" from k_tauthor where  " +
					" poduzece = ? " + "  " +
					" and   ( skladiste > 0   " +
					"  " +
					" or   trgovina  > 0  ) ";

			Fun.MyDebug("====" + sql);
			// Operators are read from the central con, not from con1. Rows with either flag above
			// zero are selected, but only the value 1 triggers a send or a delete, so e.g.
			// skladiste = 2 is read and skipped.
			PreparedStatement stmt_read_oper = con.prepareStatement(sql);
			stmt_read_oper.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read = stmt_read_oper;
			rs1 = stmt_read_oper.executeQuery();

			while (!cancelled && rs1.next()) {
				int dali_salji = Fun.myGetInt(rs1, "skladiste");
				int dali_brisi = Fun.myGetInt(rs1, "trgovina");

				Fun.MyDebug("--šaljem---" + Fun.myGetString(rs1, "kor_ime"));

				// operatere saljemo samo jednom-zbog statusa je li slao
				if (dali_salji == 1) {
					// The operator's central tauthor_stavka rows are passed still open to
					// dodaj_oper, which copies them to the register; kor_ime is trimmed on both
					// sides of the match.
					String sql_stavka = "select * from tauthor_stavka  where " +
							" trim(' ' from kor_ime)  = ? and " +
							"       poduzece =  ? ";
					stmt_read_stavka = con.prepareStatement(sql_stavka);
					stmt_read_stavka.setString(1, Fun.myGetString(rs1, "kor_ime").trim());
					stmt_read_stavka.setInt(2, Integer.parseInt(p_poduzece.trim()));
					rs1_stavka = stmt_read_stavka.executeQuery();

					// A false result ends the whole register through the catch below. current
					// counts only sent operators, and each "value" event raises it by one.
					if (!dodaj_oper(con1, rs1, s_trgovina, s_skladiste, rs1_stavka))
						throw new BMException("Gredka kod dodavanja operatera");
					current++;
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
					}
				}
				// A row with both flags at 1 is first sent and then deleted on the register.
				if (dali_brisi == 1) {
					stmt_del.setString(2, Fun.myGetString(rs1, "kor_ime").trim());
					stmt_del.executeUpdate();
				}
			}

			rs1.close();
			stmt_read.close();
			if (stmt_read_stavka != null)
				stmt_read_stavka.close();
			if (rs1_stavka != null)
				rs1_stavka.close();
			con1.close();
			// con1 is already closed when cancellation is checked, so register changes executed
			// before the cancel remain in place.
			if (cancelled) {
				throw new BMException("Operacija poništena");
			}
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
			}

		}

		catch (Exception sqle) {
			// Every failure, cancellation included, becomes one BMException with a generic
			// message; the original exception is only printed.
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			throw new BMException("Greska kod prenosa !! ponovi");

		}

		if (listener != null) {
			Fun.MyDebug("prenos za kasu gotov lisneru-" + tekuca_kasa);
			long pom = 0;
			try {
				pom = Long.parseLong(tekuca_kasa.trim());
			} catch (Exception ex) {
				pom = 0;
			}
			// Signals that this register finished: the old value is the store code and the new
			// value is the register code, e.g. store 5 and register 2 give old 5, new 2.
			listener.propertyChange(new PropertyChangeEvent(this, "ERROR002", new Long(Long.parseLong(s_trgovina.trim())), new Long(pom)));

		}
		return current;
	}

	/**
	 * Sends the current row of rs1 to the register on con1 and returns true on success. An
	 * operator already present there, matched by company and trimmed kor_ime, is updated through
	 * stmt; otherwise it is inserted through stmti. In both cases its register tauthor_stavka rows
	 * are deleted and rebuilt from rs1_stavka. Update, insert and lookup failures raise ERROR004,
	 * ERROR005 or ERROR006; a failed delete returns false without an event.
	 */
	private boolean dodaj_oper(Connection con1, ResultSet rs1, String s_trgovina, String s_skladiste, ResultSet rs1_stavka) {
		ResultSet rs2 = null;
		PreparedStatement stmt_read_plu = null;

		try {
			String sql_plu = "select        oib   " +
					"                from k_tauthor    " +
					"                where        poduzece   = ? " +
					"                  and  trim(kor_ime)  = ?";

			stmt_read_plu = con1.prepareStatement(sql_plu);
			stmt_read_plu.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read_plu.setString(2, Fun.myGetString(rs1, "kor_ime").trim());
			rs2 = stmt_read_plu.executeQuery();

			// je li u bazi ?

			if (rs2.next()) {
				try {
					this.stmt.setString(1, Fun.myGetString(rs1, "ime").trim());
					this.stmt.setInt(2, Fun.myGetInt(rs1, "nivo"));
					this.stmt.setString(3, Fun.myGetString(rs1, "oib").trim());
					this.stmt.setString(5, Fun.myGetString(rs1, "kor_ime").trim());
					this.stmt.executeUpdate();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					Fun.MyDebug(sql_plu);
					if (listener != null) {
						long pom = 0;
						try {
							pom = Long.parseLong(tekuca_kasa.trim());
						} catch (Exception ex) {
							pom = 0;
						}
						listener.propertyChange(new PropertyChangeEvent(this, "ERROR004", new Long(pom), new Long(pom)));
					}
					Fun.MyDebug(this.stmt.toString());
					System.out.println(sqle.getMessage());
					return false;
				}

				// brisi iz stavke
				try {
					// Deleting before inserting means that sending the same operator twice leaves
					// one copy of each central row, not duplicates.
					PreparedStatement stmt = con1.prepareStatement("delete from tauthor_stavka   where " +
							" trim(' ' from kor_ime)  = ? and " +
							"       poduzece =  ? ");
					stmt.setString(1, Fun.myGetString(rs1, "kor_ime").trim());
					stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));

					System.out.println(stmt.toString());
					stmt.executeUpdate();
					stmt.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;

				}

				// dodaj u stavke
				while (rs1_stavka.next()) {
					try {
						PreparedStatement stmt = con1.prepareStatement("insert into tauthor_stavka ( poduzece " +
								", kor_ime  " +
								", nivo      " +
								") values (?,?,?)");

						stmt.setInt(1, Integer.parseInt(p_poduzece));
						stmt.setString(2, Fun.myGetString(rs1_stavka, "kor_ime").trim());
						stmt.setInt(3, Fun.myGetInt(rs1_stavka, "nivo"));
						stmt.executeUpdate();
						stmt.close();
					} catch (Exception sqle) {
						System.out.println(sqle.getMessage());
					}

				}

				return true;

			}

			// nema ga u bazi
			try {
				// New rows take the central password, but skladiste and trgovina come from the
				// register's own codes rather than the central flags, e.g. store 5 and register 2
				// give skladiste 2 and trgovina 5.
				stmti.setInt(1, Integer.parseInt(p_poduzece));
				stmti.setString(2, Fun.myGetString(rs1, "kor_ime").trim());
				stmti.setString(3, Fun.myGetString(rs1, "pass").trim());
				stmti.setString(4, Fun.myGetString(rs1, "ime").trim());
				stmti.setInt(5, Fun.myGetInt(rs1, "nivo"));
				stmti.setInt(6, Integer.parseInt(s_skladiste));
				stmti.setInt(7, Integer.parseInt(s_trgovina));
				stmti.setString(8, Fun.myGetString(rs1, "oib").trim());
				stmti.executeUpdate();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				Fun.MyDebug(sql_plu);
				if (listener != null) {
					long pom = 0;
					try {
						pom = Long.parseLong(tekuca_kasa.trim());
					} catch (Exception ex) {
						pom = 0;
					}

					listener.propertyChange(new PropertyChangeEvent(this, "ERROR005", new Long(pom), new Long(pom)));
				}
				System.out.println(sqle.getMessage());
				return false;
			}
			// brisi iz stavke
			try {
				PreparedStatement stmt = con1.prepareStatement("delete from tauthor_stavka   where " +
						" trim(' ' from kor_ime)  = ? and " +
						"       poduzece =  ? ");
				stmt.setString(1, Fun.myGetString(rs1, "kor_ime").trim());
				stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));

				System.out.println(stmt.toString());
				stmt.executeUpdate();
				stmt.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			// dodaj u stavke
			while (rs1_stavka.next()) {
				try {
					PreparedStatement stmt = con1.prepareStatement("insert into tauthor_stavka ( poduzece " +
							", kor_ime  " +
							", nivo      " +
							") values (?,?,?)");

					stmt.setInt(1, Integer.parseInt(p_poduzece));
					stmt.setString(2, Fun.myGetString(rs1_stavka, "kor_ime").trim());
					stmt.setInt(3, Fun.myGetInt(rs1_stavka, "nivo"));
					stmt.executeUpdate();
					stmt.close();
				} catch (Exception sqle) {
					System.out.println(sqle.getMessage());
				}

			}
			return true;

		} catch (Exception sqle) {
			// Reached when the existence lookup itself fails: it reports ERROR006 and falls
			// through to return false.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			if (listener != null) {
				long pom = 0;
				try {
					pom = Long.parseLong(tekuca_kasa.trim());
				} catch (Exception ex) {
					pom = 0;
				}

				listener.propertyChange(new PropertyChangeEvent(this, "ERROR006", new Long(pom), new Long(pom)));
			}
		}
		return false;
	}

	/**
	 * Computes the progress total. Registers are always counted for p_trgovina alone, whatever
	 * p_local says, and operators only where a flag equals 1. It replaces con with a fresh central
	 * connection that finally closes. A failed query leaves its count at 0, so the product is 0
	 * and prenossakase ends early.
	 */
	private int
			duzina_taska() {
		/*
		 * ukupna duzina taska = broj kasa trgovine * broj operatera
		 * oznacenih za slanje ili brisanje
		 */
		int br_kasa = 0, br_cijena = 0;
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

		try {
			// Any connection still held in con, such as the one from the constructor, is closed
			// before a new one is opened.
			if (con != null)
				con.close();
		} catch (Exception e) {
		}
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		}
		try {
			ResultSet rs;
			String sql = "select count(*) from tkase t1  " +
					"where t1.poduzece = ? " +
					"   and t1.siftrg   = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next())
				br_kasa = rs.getInt(1);
			rs.close();
			stmt_read.close();

			sql = "select count(*)  from k_tauthor   where   poduzece = ? " +
					"  and  (    skladiste   =  1 " +
					"   or   trgovina    = 1 ) ";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next())
				br_cijena = rs.getInt(1);
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
		System.out.println("ukupno slogova :" + (br_kasa * br_cijena));
		return (br_kasa * br_cijena);
	}

}
