/*
 * Posts stock and sales documents into accounting tables in one JDBC transaction run by start.
 * Each step reads source rows (tprimka, tizda_ok, tizdap_ok, tizdsta_mp) whose prenos or automok2
 * holds the value the previous step left. It then writes tzalihe_ok, tknup, tdnev_ok or tppmi and
 * advances that column, so start must keep its call order. The last step books tdnev_ok entries
 * into tgod_ok and into the tables named by tsystab_ok. All steps share one connection, the
 * cancelled flag, the listener and the scratch fields filled by m503_porezi; a failing step rolls
 * back and throws BMException.
 */
package hr.obradex.ok.ok04p01;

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
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * The constructor opens the connection, addPropertyChangeListener is optional, and start runs
 * once. cancel takes effect only at the next loop check of the running step. start closes the
 * connection on every path, so an instance serves a single run.
 */
public class Ok04p01_1 implements ProgressBean {

	/**
	 * Only one listener is kept: a later addPropertyChangeListener call replaces the earlier one,
	 * and every event send checks it for null first.
	 */
	private PropertyChangeListener listener;
	/**
	 * start resets it to false and cancel sets it. The row loops test it before each row, and once
	 * it is seen the step throws "Operacija poništena" inside its try, so its catch rolls back the
	 * whole uncommitted run.
	 */
	private boolean cancelled;
	/**
	 * Holds the running row count of the step in progress, not a fraction. Each step overwrites it
	 * with its own count, so a value from getStatus only makes sense next to the latest "records"
	 * event.
	 */
	private double status;
	String w_prghelp = "Ok04p01_1";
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
	 * The single connection used by every step. start turns auto-commit off so that all steps
	 * commit together, and start closes it at the end whatever happened.
	 */
	Connection con;
	Connection dbfcon;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String infilename = null;
	JLabel poruka;
	String w_nazpart = "";
	String w_datumod = "";
	String w_datumdo = "";
	String w_odobr = "";
	long i_odobr = 0;
	String w_doobr = "";
	long i_doobr = 0;
	java.util.Date wd_datumod;
	java.util.Date wd_datumdo;
	String username = "";
	/**
	 * Indexed by the tip column of tizdap_ok lines. m503_porezi adds kolicina * cijena into
	 * suma[tip], and callers zero entries 1 to 8 before each document; index 0 is never cleared. A
	 * tip above 8 would index past the nine slots and throw ArrayIndexOutOfBoundsException, which
	 * the caller's catch turns into a rollback.
	 */
	double suma[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * wtotal, wporezp and wporezu are shared accumulators that m503_porezi writes and its caller
	 * reads right after. Every caller zeroes them first, because m503_porezi only adds to them.
	 */
	double wtotal = 0;
	double wporezp = 0;
	double wporezu = 0;
	final static Logger logger = Logger.getLogger("hr.obradex.sk.Ok04p01_1");
	/**
	 * Twenty-column insert into tgod_ok. The parameter order here is the order in which
	 * knjizenje_iz_tdnev_u_tgod binds values to stmtgod, indices 1 to 20.
	 */
	String strsqlgod = "insert into tgod_ok ("
		+ "  poduzece"
		+ ",  godina  "
		+ ",  veza    "
		+ ",  redbr   "
		+ ",  brdok   "
		+ ",  datknj  "
		+ ",  datdok  "
		+ ",  sifpart "
		+ ",  opis    "
		+ ",  nazvp   "
		+ ",  konsum  "
		+ ",  sifpir  "
		+ ",  inpr    "
		+ ",  sifun1  "
		+ ",  sifun2  "
		+ ",  sifun3  "
		+ ",  sifun4  "
		+ ",  inobr   "
		+ ",  sifkis  "
		+ ",  iznos      )"
		+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * start prepares this from strsqlgod before any step runs. Only knjizenje_iz_tdnev_u_tgod uses
	 * it, for the one-to-one copy of each tdnev_ok row into tgod_ok.
	 */
	PreparedStatement stmtgod = null;

	/**
	 * Expects at least seven arguments in this order: poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater; fewer throw ArrayIndexOutOfBoundsException. Every step later parses
	 * poduzece and godina with Integer.parseInt, so these two must be numeric text.
	 */
	public Ok04p01_1(String[] args) throws BMException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failure to load the configuration is only logged and printed. The option reads
			// below then run against whatever IniXml.opcije holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Sk10p02", "IniXml()", ep);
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
			// Loads and instantiates the JDBC driver class by name, then asks DriverManager for
			// the connection. Any failure, such as a missing class or a refused login, becomes a
			// BMException, so no instance is built without an open connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Sk10p02", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();

		// Stores the target of the progress events: "records" (row total of a step), "poruka"
		// (step caption), "value" (per row), "inserted" (step total), "kraj" (success) and
		// "greska" (failure message).
		this.listener = listener;
	}

	/**
	 * Runs the whole posting only when params[0] parses to 1; any other number just closes the
	 * connection, and non-numeric text throws NumberFormatException before the close. Step
	 * failures reach the listener as a "greska" event carrying the BMException message.
	 * SQLExceptions from the transaction calls in this method are only printed.
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();

		cancelled = false;
		username = System.getProperty("user.name").trim();
		status = 0;

		int tip = Integer.parseInt(params[0]);
		if (tip == 1) {
			try {

				// With auto-commit off, every insert and prenos update of all steps forms one
				// transaction. The steps' catch blocks roll it back, and only the commit below
				// makes it permanent.
				con.setAutoCommit(false);

				// stmtgod must exist before knjizenje_iz_tdnev_u_tgod runs, because that step
				// binds values to it without preparing its own.
				stmtgod = con.prepareStatement(strsqlgod);

				// The two checks run before any copying. kontrola_datuma aborts the run on
				// out-of-range dates, and kontrola_temeljnica sets inobr 7 on balanced tdnev_ok
				// groups that already exist, before this run adds new entries.
				kontrola_datuma();
				// casanje po veznim brojevima
				kontrola_temeljnica();

				// Stage 1 copies raw lines into tzalihe_ok and moves prenos from 0 to 1 in
				// tprimka, tizda_ok and tizdap_ok, and automok2 from 0 to 1 in tizdsta_mp. Each
				// later stage picks up exactly the prenos value the stage before it set, so
				// reordering these calls leaves rows unpicked.
				prijenos_u_tzalihe_primke();

				prijenos_u_tzalihe_izdatnice_normal();

				prijenos_u_tzalihe_izdatnice_proizv();

				prijenos_u_tzalihe_izdatnice_MPfis();

				// tknup stage: primke move from prenos 1 to 2 here, and both izdatnica tables move
				// from 1 to 2 in the next call.
				prijenos_u_tknup_ulaz();

				prijenos_u_tknup_izlaz();

				// tdnev_ok stage: primke go from 2 to 3, and tizda_ok and tizdap_ok from 2 to 3.
				// These entries carry inobr 8, so the last call of this same run books them.
				prijenos_u_tdnev_ulaz();

				prijenos_u_tdnev_izlaz_normal();

				prijenos_u_tdnev_izlaz_proizv();

				// tppmi stage: both izdatnica tables move from prenos 3 to 4, the state the
				// payment stage reads.
				prijenos_u_tppmi_normal();

				prijenos_u_tppmi_proizv();

				// Payment stage: only lines with datupl set move on, primke from 3 to 4 and
				// izdatnice from 4 to 5. Lines without a payment date stay for a later run.
				prijenos_uplata_u_tdnev_ulaz();

				prijenos_uplata_u_tdnev_izlaz_normal();

				prijenos_uplata_u_tdnev_izlaz_proizv();

				// Books every tdnev_ok entry with inobr 6 to 8, including those just inserted, and
				// then sets them to 9.
				knjizenje_iz_tdnev_u_tgod();

				// "kraj" is sent before commit, so if the commit fails, the failure is only
				// printed after the listener has already been told the run finished.
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "kraj", "", "Knjiženje završeno"));
				}

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException e) {
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		try {
			// Closing here on every path makes the instance unusable for a second start. A failure
			// to close is ignored.
			con.close();
		} catch (SQLException ignore) {
		}

	}

	/**
	 * Only sets the flag. The running step notices it at its next row, rolls back and throws
	 * "Operacija poništena", which start reports as "greska".
	 */
	@Override
	public void cancel() {
		Assert.isNotEDT();

		cancelled = true;
	}

	/**
	 * Returns the raw row count of the step currently running, as each loop last set it.
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT();

		return status;
	}

	/* --------------------------------------------------------------------------------
	 *  Primke
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_u_tzalihe_primke() throws BMException {
		// Stage 1 for primke: copies every tprimka line of this poduzece and godina with prenos 0
		// into tzalihe_ok one to one, with tip 1 and the article's robgru. It then flags those
		// lines with prenos 1.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select poduzece, "
				+ "       godina  , "
				+ "       dokument, "
				+ "		  brodok  , "
				+ "		  datdok  , "
				+ "		  veza    , "
				+ "		  sifpart , "
				+ "		  sifkis  , "
				+ "		  redbr   , "
				+ "		  sifart  , "
				+ "		  kolicina, "
				+ "		  cijena      "
				+ " from tprimka    "
				+ " where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 0";
			// A scroll-insensitive result set lets last() and beforeFirst() count the rows before
			// the loop. getRow() after last() gives the total, and gives 0 for an empty result
			// because last() then leaves no current row.
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);

			String strsql = "insert into tzalihe_ok ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  dokument"
				+ ",  brodok  "
				+ ",  datdok  "
				+ ",  veza    "
				+ ",  sifpart "
				+ ",  sifkis  "
				+ ",  redbr   "
				+ ",  sifart  "
				+ ",  kolicina"
				+ ",  cijena  "
				+ ",  tip     "
				+ ",  robgru     )"
				+ "  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis u Tzalihe - ulaz"));
			}

			// Each pass binds all fourteen parameters afresh, so nothing carries over from the
			// previous row.
			while (!cancelled && rs.next()) {
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setString(3, Fun.myGetString(rs, "dokument"));
				stmt.setInt(4, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(5, rs.getDate("datdok"));
				stmt.setInt(6, Fun.myGetInt(rs, "veza"));
				stmt.setInt(7, Fun.myGetInt(rs, "sifpart"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifkis"));
				stmt.setInt(9, Fun.myGetInt(rs, "redbr"));
				stmt.setInt(10, Fun.myGetInt(rs, "sifart"));
				stmt.setDouble(11, Fun.myGetDouble(rs, "kolicina"));
				stmt.setDouble(12, Fun.myGetDouble(rs, "cijena"));
				// tip 1 marks an incoming line in tzalihe_ok; the izdatnica stages write tip 2.
				stmt.setInt(13, 1);
				// citaj_rgp runs one query per line and returns 0 if its lookup throws
				// SQLException, so the line is still inserted rather than stopping the step.
				stmt.setInt(14, citaj_rgp(Fun.myGetInt(rs, "sifart")));
				stmt.executeUpdate();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while

			rs.close();

			// The cancel exception is thrown inside the try, so the catch below rolls back the
			// whole transaction, not just this step.
			if (cancelled)
				throw new BMException("Operacija poništena");
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			// Marks lines with the same poduzece, godina and prenos 0 filter the select used,
			// moving them to the state that prijenos_u_tknup_ulaz reads.
			sql = "update tprimka       set prenos = 1"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 0";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);

		} catch (Exception e) {
			// Rollback failures are swallowed so that the original exception reaches the caller.
			// Auto-commit is turned back on so that later use of con does not continue the failed
			// transaction.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			e.printStackTrace();
			// w_polje only ever holds "", so the message is the cause's message with a leading
			// space, e.g. " Operacija poništena".
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Primke u tknup (2. korak)
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_u_tknup_ulaz() throws BMException {
		// Stage 2 for primke: for each prenos 1 line whose article is vrsta 1 in tartikli_ok,
		// ensures a tknup header exists for the line's veza and adds the purchase value and
		// quantity to it. Afterwards all prenos 1 primke, joined or not, move to prenos 2.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "	  t1.brodok  , "
				+ "	  t1.datdok  , "
				+ "	  t1.veza    , "
				+ "	  t1.sifpart , "
				+ "	  t1.sifkis  , "
				+ "	  t1.redbr   , "
				+ "	  t1.kolicina, "
				+ "	  t1.cijena  , "
				+ "	  t2.tippica , "
				+ "	  t3.nazkis     "
				+ " from tprimka     t1, "
				+ "      tartikli_ok t2, "
				+ "      tkis        t3  "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos   = 1 "
				+ "   and t1.poduzece = t2.poduzece  "
				+ "   and t1.godina   = t2.godina    "
				+ "   and t1.sifart   = t2.sifart    "
				+ "   and t2.vrsta    = 1 "
				+ "   and t1.poduzece = t3.poduzece  "
				+ "   and t1.sifkis   = t3.sifkis    "
			;
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// A second plain statement serves both the per-row existence check and the per-row
			// update while rs stays open on dbfstmt.
			Statement stmtsel = con.createStatement();
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);
			String strsql = "insert into tknup ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  brodok  "
				+ ",  datknj  "
				+ ",  datdok  "
				+ ",  opis    "
				+ ",  oznaka     )"
				+ "  values (?,?,?,?,?,?,?,?)";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis u Tknup - ulaz"));
			}

			while (!cancelled && rs.next()) {
				String sqlsel = "select poduzece"
					+ "   from tknup    "
					+ "  where poduzece = " + w_poduzece
					+ "   and godina   = " + w_godina
					+ "   and veza     = " + Fun.myGetInt(rs, "veza");
				ResultSet rssel = stmtsel.executeQuery(sqlsel);
				// The header is inserted only when no tknup row exists yet for this poduzece,
				// godina and veza. Several lines of one primka therefore share one header, and the
				// update below always finds a row.
				if (!rssel.next()) {
					stmt.setInt(1, w_poduzece);
					stmt.setInt(2, w_godina);
					stmt.setInt(3, Fun.myGetInt(rs, "veza"));
					stmt.setInt(4, Fun.myGetInt(rs, "brodok"));
					stmt.setDate(5, rs.getDate("datdok"));
					stmt.setDate(6, rs.getDate("datdok"));
					stmt.setString(7, Fun.myGetString(rs, "nazkis"));
					// oznaka 1 marks headers created from primke; prijenos_u_tknup_izlaz writes 2.
					stmt.setInt(8, 1);
					stmt.executeUpdate();
				}
				String sqlupd = "";
				String sqlupd1 = "";
				// tippica picks the quantity column that receives kolicina. Values 9 and 11 both
				// go to brazno, and 0 means only ukunab changes.
				int tippica = Fun.myGetInt(rs, "tippica");
				double w_kolicina = Fun.myGetDouble(rs, "kolicina");
				// azuriranje tknup
				switch (tippica) {
					case 1:
						sqlupd1 = " avinobi = coalesce(avinobi,0) + ";
						break;
					case 2:
						sqlupd1 = " avinpje = coalesce(avinpje,0) + ";
						break;
					case 3:
						sqlupd1 = " avinspe = coalesce(avinspe,0) + ";
						break;
					case 4:
						sqlupd1 = " arakija = coalesce(arakija,0) + ";
						break;
					case 5:
						sqlupd1 = " avinjak = coalesce(avinjak,0) + ";
						break;
					case 6:
						sqlupd1 = " alikdom = coalesce(alikdom,0) + ";
						break;
					case 7:
						sqlupd1 = " alikstr = coalesce(alikstr,0) + ";
						break;
					case 8:
						sqlupd1 = " apivo   = coalesce(apivo,0) + ";
						break;
					case 9:
						sqlupd1 = " brazno  = coalesce(brazno,0) + ";
						break;
					case 10:
						sqlupd1 = " bmin    = coalesce(bmin,0) + ";
						break;
					case 11:
						sqlupd1 = " brazno  = coalesce(brazno,0) + ";
						break;
				}
				// The amounts are concatenated as double text and the database multiplies them.
				// For kolicina 3 and cijena 2.5 the text is "coalesce(ukunab,0) + 3.0 * 2.5",
				// which adds 7.5; coalesce turns a null total into 0 first.
				sqlupd = "update tknup    set ukunab = coalesce(ukunab,0) + " + w_kolicina + " * " + Fun.myGetDouble(rs, "cijena");
				if (tippica != 0) {
					sqlupd += "," + sqlupd1 + w_kolicina;
				}
				sqlupd += " where poduzece = " + w_poduzece
					+ "   and godina   = " + w_godina
					+ "   and veza     = " + Fun.myGetInt(rs, "veza");
				// The update runs for every line, so a primka with several lines adds each line's
				// value and quantity to the same header.
				stmtsel.executeUpdate(sqlupd);
				rssel.close();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while

			stmtsel.close();
			rs.close();

			if (cancelled)
				throw new BMException("Operacija poništena");
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			// Advances every prenos 1 primka line, including those the vrsta 1 join left out, so
			// they still reach the tdnev_ok stage.
			sql = "update tprimka     set prenos = 2"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 1";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);

		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			e.printStackTrace();
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Primke u tdnev
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_u_tdnev_ulaz() throws BMException {
		// Stage 3 for primke: groups prenos 2 lines by dokument, brodok, datdok, veza, sifpart and
		// sifkis. It writes one tdnev_ok entry per group, with konsum and iznos both equal to the
		// group's sum of kolicina * cijena, then moves the lines to prenos 3.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "	  t1.brodok  , "
				+ "	  t1.datdok  , "
				+ "	  t1.veza    , "
				+ "	  t1.sifpart , "
				+ "	  t1.sifkis  , "
				+ "	  SUM(t1.kolicina * t1.cijena) as iznos  "
				+ " from tprimka     t1 "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos   = 2 "
				+ " group by t1.poduzece, "
				+ "          t1.godina  , "
				+ "          t1.dokument, "
				+ " 	  t1.brodok  , "
				+ " 	  t1.datdok  , "
				+ " 	  t1.veza    , "
				+ " 	  t1.sifpart , "
				+ " 	  t1.sifkis   "
			;
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);
			String strsql = "insert into tdnev_ok ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  redbr   "
				+ ",  brdok   "
				+ ",  datknj  "
				+ ",  datdok  "
				+ ",  sifpart "
				+ ",  opis    "
				+ ",  nazvp   "
				+ ",  konsum  "
				+ ",  sifpir  "
				+ ",  inpr    "
				+ ",  sifun1  "
				+ ",  sifun2  "
				+ ",  sifun3  "
				+ ",  sifun4  "
				+ ",  inobr   "
				+ ",  sifkis  "
				+ ",  iznos      )"
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			;
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis u Tdnev - ulaz"));
			}
			int brojac = 0;
			while (!cancelled && rs.next()) {
				brojac++;
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setInt(3, Fun.myGetInt(rs, "veza"));
				// redbr is always 1, because each group yields exactly one entry here.
				stmt.setInt(4, 1);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datdok"));
				stmt.setDate(7, rs.getDate("datdok"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				// opis is dokument plus "AUTOM", cut to its first 15 characters. For example, the
				// 12-character dokument "ABCDEFGHIJKL" gives "ABCDEFGHIJKLAUT".
				String wpom = Fun
					.myGetString(rs, "dokument") + "AUTOM";
				if (wpom.length() > 15)
					wpom = wpom.substring(0, 15);
				stmt.setString(9, wpom);
				stmt.setString(10, "PRIMKA");
				stmt.setDouble(11, Fun.myGetDouble(rs, "iznos"));
				// sifpir 4000 fixes the account key, and m503_p1(4000) fetches its four sifun
				// codes from tpir for this poduzece and godina. Only indices 1 to 4 of the
				// returned array are used.
				stmt.setInt(12, 4000);
				stmt.setInt(13, 2);
				int sifun[] = m503_p1(4000);
				stmt.setInt(14, sifun[1]);
				stmt.setInt(15, sifun[2]);
				stmt.setInt(16, sifun[3]);
				stmt.setInt(17, sifun[4]);
				// inobr 8 makes the entry eligible for knjizenje_iz_tdnev_u_tgod, which books
				// inobr 6 to 8.
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				// iznos equals konsum, so the entry's amounts match on their own.
				stmt.setDouble(20, Fun.myGetDouble(rs, "iznos"));
				stmt.executeUpdate();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while

			rs.close();

			if (cancelled) {
				throw new BMException("Operacija poništena");
			}
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			sql = "update tprimka     set prenos = 3"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 2";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Prijenos uplata
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_uplata_u_tdnev_ulaz() throws BMException {
		// Stage 4 for primke: for each document at prenos 3 with a payment date, writes two
		// tdnev_ok entries dated datupl. The first puts the paid sum on the account chosen by
		// tipupl, the second puts iznospdv on sifpir 9009. Only those lines then move to prenos 4.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "	  t1.brodok  , "
				+ "	  t1.datupl  , "
				+ "	  t1.veza    , "
				+ "	  t1.sifpart , "
				+ "	  t1.sifkis  , "
				+ "	  t1.tipupl  , "
				+ "	  t1.iznospdv, "
				+ "	  SUM(t1.kolicina * t1.cijena) as iznos  "
				+ " from tprimka     t1 "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos   = 3 "
				+ "   and t1.datupl is not null "
				+ " group by t1.poduzece, "
				+ "          t1.godina  , "
				+ "          t1.dokument, "
				+ " 	  t1.brodok  , "
				+ " 	  t1.datupl  , "
				+ " 	  t1.veza    , "
				+ " 	  t1.sifpart , "
				+ " 	  t1.sifkis  , "
				+ " 	  t1.tipupl  , "
				+ "       t1.iznospdv "
			;
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);
			String strsql = "insert into tdnev_ok ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  redbr   "
				+ ",  brdok   "
				+ ",  datknj  "
				+ ",  datdok  "
				+ ",  sifpart "
				+ ",  opis    "
				+ ",  nazvp   "
				+ ",  konsum  "
				+ ",  sifpir  "
				+ ",  inpr    "
				+ ",  sifun1  "
				+ ",  sifun2  "
				+ ",  sifun3  "
				+ ",  sifun4  "
				+ ",  inobr   "
				+ ",  sifkis  "
				+ ",  iznos      )"
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			;
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis uplata u Tdnev - ulaz"));
			}
			int brojac = 0;
			while (!cancelled && rs.next()) {
				brojac++;
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				// Payment entries use veza + 100000; veza 42, for example, becomes 100042. This
				// keeps them in a group apart from the document's own entry under veza 42, both in
				// kontrola_temeljnica and in the booking step.
				stmt.setInt(3, Fun.myGetInt(rs, "veza") + 100000);
				stmt.setInt(4, 1);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datupl"));
				stmt.setDate(7, rs.getDate("datupl"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				String opis = Fun.myGetString(rs, "dokument");
				// Here dokument is cut to 10 characters before "AUTOM" is appended, which gives at
				// most 15 characters, the same length the document entry keeps after its own cut.
				if (opis.length() > 10) {
					opis = opis.substring(0, 10);
				}
				stmt.setString(9, opis + "AUTOM");
				stmt.setString(10, "PRIMKA");
				stmt.setDouble(11, Fun.myGetDouble(rs, "iznos"));
				int sifun[] = null;
				// tipupl 1, 2 and 3 select sifpir 9004, 9005 and 9006 together with their tpir
				// codes. For any other value, parameters 12 to 17 are not bound in this pass.
				switch (Fun.myGetInt(rs, "tipupl")) {
					case 1:
						stmt.setInt(12, 9004);
						stmt.setInt(13, 2);
						sifun = m503_p1(9004);
						stmt.setInt(14, sifun[1]);
						stmt.setInt(15, sifun[2]);
						stmt.setInt(16, sifun[3]);
						stmt.setInt(17, sifun[4]);
						break;
					case 2:
						stmt.setInt(12, 9005);
						stmt.setInt(13, 2);
						sifun = m503_p1(9005);
						stmt.setInt(14, sifun[1]);
						stmt.setInt(15, sifun[2]);
						stmt.setInt(16, sifun[3]);
						stmt.setInt(17, sifun[4]);
						break;
					case 3:
						stmt.setInt(12, 9006);
						stmt.setInt(13, 2);
						sifun = m503_p1(9006);
						stmt.setInt(14, sifun[1]);
						stmt.setInt(15, sifun[2]);
						stmt.setInt(16, sifun[3]);
						stmt.setInt(17, sifun[4]);
						break;
				}
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				stmt.setDouble(20, Fun.myGetDouble(rs, "iznos"));
				stmt.executeUpdate();
				// porez
				stmt.setInt(1, w_poduzece);
				// The tax entry reuses the same prepared insert with the same veza, redbr 1 and
				// dates. Only sifpir, its sifun codes and iznos differ from the payment entry.
				stmt.setInt(2, w_godina);
				stmt.setInt(3, Fun.myGetInt(rs, "veza") + 100000);
				stmt.setInt(4, 1);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datupl"));
				stmt.setDate(7, rs.getDate("datupl"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				opis = Fun.myGetString(rs, "dokument");
				if (opis.length() > 10) {
					opis = opis.substring(0, 10);
				}
				stmt.setString(9, opis + "AUTOM");
				stmt.setString(10, "PRIMKA");
				stmt.setDouble(11, Fun.myGetDouble(rs, "iznos"));
				stmt.setInt(12, 9009);
				stmt.setInt(13, 2);
				sifun = m503_p1(9009);
				stmt.setInt(14, sifun[1]);
				stmt.setInt(15, sifun[2]);
				stmt.setInt(16, sifun[3]);
				stmt.setInt(17, sifun[4]);
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				// iznospdv is a group-by column, so lines of one document that carry different
				// iznospdv values form separate groups, each with its own pair of entries.
				stmt.setDouble(20, Fun.myGetDouble(rs, "iznospdv"));
				stmt.executeUpdate();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while

			rs.close();

			if (cancelled) {
				throw new BMException("Operacija poništena");
			}
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			// The datupl is not null filter matches the select, so unpaid prenos 3 primke stay for
			// a later run.
			sql = "update tprimka     set prenos = 4"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 3 "
				+ "   and datupl is not null "
			;
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Izdatnice - proizvodnja
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_u_tdnev_izlaz_proizv() throws BMException {
		// Stage 3 for tizdap_ok documents not marked izvoz: per document at prenos 2, m503_porezi
		// recomputes the net value per tip and the taxes from the document's lines, and ten
		// tdnev_ok entries are written under its veza. Afterwards all prenos 2 lines move to 3,
		// including izvoz lines, which get no entries.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "		  t1.brodok  , "
				+ "		  t1.datdok  , "
				+ "		  t1.veza    , "
				+ "		  t1.sifpart , "
				+ "		  t1.sifkis  , "
				+ "		  SUM(t1.kolicina * t1.cijena) as iznos  "
				+ " from tizdap_ok   t1 "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos   = 2 "
				+ "   and t1.izvoz    = 0 "
				+ " group by t1.poduzece, "
				+ "          t1.godina  , "
				+ "          t1.dokument, "
				+ " 		 t1.brodok  , "
				+ " 		 t1.datdok  , "
				+ " 		 t1.veza    , "
				+ " 		 t1.sifpart , "
				+ " 		 t1.sifkis   "
			;
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);
			String strsql = "insert into tdnev_ok ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  redbr   "
				+ ",  brdok   "
				+ ",  datknj  "
				+ ",  datdok  "
				+ ",  sifpart "
				+ ",  opis    "
				+ ",  nazvp   "
				+ ",  konsum  "
				+ ",  sifpir  "
				+ ",  inpr    "
				+ ",  sifun1  "
				+ ",  sifun2  "
				+ ",  sifun3  "
				+ ",  sifun4  "
				+ ",  inobr   "
				+ ",  sifkis  "
				+ ",  iznos      )"
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			;
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis u Tdnev - izlaz - proizvodnja"));
			}
			int brojac = 0;
			while (!cancelled && rs.next()) {
				brojac++;
				// matrica i prategeći podaci
				for (int i = 1; i <= 8; i++) {
					// suma and the three accumulators are zeroed for each document, because
					// m503_porezi only adds to them.
					suma[i] = 0;
				}
				// porez na izdatnicu
				wtotal = 0;
				wporezp = 0;
				wporezu = 0;
				// m503_porezi reads every tizdap_ok line with this veza, whatever its prenos, and
				// fills suma[tip], wtotal, wporezp and wporezu.
				m503_porezi(Fun.myGetInt(rs, "veza"));
				// redbr 1 to 8 go to sifpir 7521 to 7528 with iznos suma[1] to suma[8]. An entry
				// is written for every i, even when its suma is 0.
				for (int i = 1; i <= 8; i++) {
					stmt.setInt(1, w_poduzece);
					stmt.setInt(2, w_godina);
					stmt.setInt(3, Fun.myGetInt(rs, "veza"));
					stmt.setInt(4, i);
					stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
					stmt.setDate(6, rs.getDate("datdok"));
					stmt.setDate(7, rs.getDate("datdok"));
					stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
					stmt.setString(9, Fun
						.myGetString(rs, "dokument") + "AUTOM");
					stmt.setString(10, "PRIHOD");
					// konsum is wtotal, the document's net value plus tax, and is the same on all
					// ten entries of the document.
					stmt.setDouble(11, wtotal);
					stmt.setInt(12, 7520 + i);
					stmt.setInt(13, 1);
					int sifun[] = m503_p1(7520 + i);
					stmt.setInt(14, sifun[1]);
					stmt.setInt(15, sifun[2]);
					stmt.setInt(16, sifun[3]);
					stmt.setInt(17, sifun[4]);
					stmt.setInt(18, 8);
					stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
					stmt.setDouble(20, suma[i]);
					stmt.executeUpdate();
				}
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setInt(3, Fun.myGetInt(rs, "veza"));
				stmt.setInt(4, 9);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datdok"));
				stmt.setDate(7, rs.getDate("datdok"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				stmt.setString(9, Fun
					.myGetString(rs, "dokument") + "AUTOM");
				stmt.setString(10, "PRIHOD");
				stmt.setDouble(11, wtotal);
				// redbr 9 on sifpir 8000 carries wporezp, the tax on lines with tip 4 or lower.
				stmt.setInt(12, 8000);
				stmt.setInt(13, 1);
				int sifun[] = m503_p1(8000);
				stmt.setInt(14, sifun[1]);
				stmt.setInt(15, sifun[2]);
				stmt.setInt(16, sifun[3]);
				stmt.setInt(17, sifun[4]);
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				// Take lines tip 1 (net 100, tax 25) and tip 5 (net 40, tax 10). The entries then
				// hold 100 on redbr 1, 40 on redbr 5, 25 here and 10 on redbr 10, which sum to
				// wtotal 175 when every tip lies in 1 to 8.
				stmt.setDouble(20, wporezp);
				stmt.executeUpdate();
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setInt(3, Fun.myGetInt(rs, "veza"));
				stmt.setInt(4, 10);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datdok"));
				stmt.setDate(7, rs.getDate("datdok"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				stmt.setString(9, Fun
					.myGetString(rs, "dokument") + "AUTOM");
				stmt.setString(10, "PRIHOD");
				stmt.setDouble(11, wtotal);
				// redbr 10 on sifpir 8001 carries wporezu, the tax on lines with tip above 4.
				stmt.setInt(12, 8001);
				stmt.setInt(13, 1);
				sifun = m503_p1(8001);
				stmt.setInt(14, sifun[1]);
				stmt.setInt(15, sifun[2]);
				stmt.setInt(16, sifun[3]);
				stmt.setInt(17, sifun[4]);
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				stmt.setDouble(20, wporezu);
				stmt.executeUpdate();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}
			} // End while

			rs.close();

			if (cancelled) {
				throw new BMException("Operacija poništena");
			}
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			sql = "update tizdap_ok     set prenos = 3"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 2";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Izdatnice - normal
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_u_tdnev_izlaz_normal() throws BMException {
		// Stage 3 for tizda_ok documents: takes the per-document totals from tizdas_ok instead of
		// recomputing them, writes five tdnev_ok entries per document, then moves prenos 2 lines
		// to 3.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select distinct t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "		  t1.brodok  , "
				+ "		  t1.datdok  , "
				+ "		  t1.veza    , "
				+ "		  t1.sifpart , "
				+ "		  t1.sifkis  , "
				+ "		  t2.ukugot  , "
				+ "		  t2.ukuziro , "
				+ "		  t2.hragot  , "
				+ "		  t2.hraziro , "
				+ "		  t2.picegot , "
				+ "		  t2.piceziro, "
				+ "		  t2.pdv        "
				+ " from tizda_ok    t1, "
				+ "      tizdas_ok   t2 "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos   = 2 "
				+ "   and t1.poduzece = t2.poduzece "
				+ "   and t1.godina   = t2.godina   "
				+ "   and t1.veza     = t2.veza     ";
			// DISTINCT over header-level columns collapses a document's item lines into one row,
			// as long as those columns agree across its lines. Documents without a tizdas_ok row
			// are not selected, but the final update still advances them.
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);
			String strsql = "insert into tdnev_ok ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  redbr   "
				+ ",  brdok   "
				+ ",  datknj  "
				+ ",  datdok  "
				+ ",  sifpart "
				+ ",  opis    "
				+ ",  nazvp   "
				+ ",  konsum  "
				+ ",  sifpir  "
				+ ",  inpr    "
				+ ",  sifun1  "
				+ ",  sifun2  "
				+ ",  sifun3  "
				+ ",  sifun4  "
				+ ",  inobr   "
				+ ",  sifkis  "
				+ ",  iznos      )"
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			;
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis u Tdnev - izlaz"));
			}
			int brojac = 0;
			while (!cancelled && rs.next()) {
				brojac++;
				// matrica i prategeći podaci
				for (int i = 1; i <= 8; i++) {
					suma[i] = 0;
				}
				// porez na izdatnicu
				wtotal = Fun.myGetDouble(rs, "ukugot") + Fun.myGetDouble(rs, "ukuziro");
				wporezp = 0;
				wporezu = 0;
				// konsum on all five entries is ukugot + ukuziro; for example, 150 and 50 give
				// 200.
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setInt(3, Fun.myGetInt(rs, "veza"));
				stmt.setInt(4, 1);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datdok"));
				stmt.setDate(7, rs.getDate("datdok"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				stmt.setString(9, Fun
					.myGetString(rs, "dokument") + "AUTOM");
				stmt.setString(10, "PRIHOD");
				stmt.setDouble(11, wtotal);
				// redbr 1 to 4 map to sifpir 7501 to 7504 and carry hragot, hraziro, picegot and
				// piceziro in that order.
				stmt.setInt(12, 7501);
				stmt.setInt(13, 1);
				int sifun[] = m503_p1(7501);
				stmt.setInt(14, sifun[1]);
				stmt.setInt(15, sifun[2]);
				stmt.setInt(16, sifun[3]);
				stmt.setInt(17, sifun[4]);
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				stmt.setDouble(20, Fun.myGetDouble(rs, "hragot"));
				stmt.executeUpdate();
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setInt(3, Fun.myGetInt(rs, "veza"));
				stmt.setInt(4, 2);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datdok"));
				stmt.setDate(7, rs.getDate("datdok"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				stmt.setString(9, Fun
					.myGetString(rs, "dokument") + "AUTOM");
				stmt.setString(10, "PRIHOD");
				stmt.setDouble(11, wtotal);
				stmt.setInt(12, 7502);
				stmt.setInt(13, 1);
				sifun = m503_p1(7502);
				stmt.setInt(14, sifun[1]);
				stmt.setInt(15, sifun[2]);
				stmt.setInt(16, sifun[3]);
				stmt.setInt(17, sifun[4]);
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				stmt.setDouble(20, Fun.myGetDouble(rs, "hraziro"));
				stmt.executeUpdate();
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setInt(3, Fun.myGetInt(rs, "veza"));
				stmt.setInt(4, 3);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datdok"));
				stmt.setDate(7, rs.getDate("datdok"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				stmt.setString(9, Fun
					.myGetString(rs, "dokument") + "AUTOM");
				stmt.setString(10, "PRIHOD");
				stmt.setDouble(11, wtotal);
				stmt.setInt(12, 7503);
				stmt.setInt(13, 1);
				sifun = m503_p1(7503);
				stmt.setInt(14, sifun[1]);
				stmt.setInt(15, sifun[2]);
				stmt.setInt(16, sifun[3]);
				stmt.setInt(17, sifun[4]);
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				stmt.setDouble(20, Fun.myGetDouble(rs, "picegot"));
				stmt.executeUpdate();
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setInt(3, Fun.myGetInt(rs, "veza"));
				stmt.setInt(4, 4);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datdok"));
				stmt.setDate(7, rs.getDate("datdok"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				stmt.setString(9, Fun
					.myGetString(rs, "dokument") + "AUTOM");
				stmt.setString(10, "PRIHOD");
				stmt.setDouble(11, wtotal);
				stmt.setInt(12, 7504);
				stmt.setInt(13, 1);
				sifun = m503_p1(7504);
				stmt.setInt(14, sifun[1]);
				stmt.setInt(15, sifun[2]);
				stmt.setInt(16, sifun[3]);
				stmt.setInt(17, sifun[4]);
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				stmt.setDouble(20, Fun.myGetDouble(rs, "piceziro"));
				stmt.executeUpdate();
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setInt(3, Fun.myGetInt(rs, "veza"));
				// The tax entry uses redbr 9 and sifpir 8000, the same pair the proizvodnja stage
				// uses for wporezp, and its iznos is the tizdas_ok pdv.
				stmt.setInt(4, 9);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datdok"));
				stmt.setDate(7, rs.getDate("datdok"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				stmt.setString(9, Fun
					.myGetString(rs, "dokument") + "AUTOM");
				stmt.setString(10, "PRIHOD");
				stmt.setDouble(11, wtotal);
				stmt.setInt(12, 8000);
				stmt.setInt(13, 1);
				sifun = m503_p1(8000);
				stmt.setInt(14, sifun[1]);
				stmt.setInt(15, sifun[2]);
				stmt.setInt(16, sifun[3]);
				stmt.setInt(17, sifun[4]);
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				stmt.setDouble(20, Fun.myGetDouble(rs, "pdv"));
				stmt.executeUpdate();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while

			rs.close();

			if (cancelled) {
				throw new BMException("Operacija poništena");
			}
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			sql = "update tizda_ok      set prenos = 3"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 2";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Izdatnice - proizvodnja - uplata
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_uplata_u_tdnev_izlaz_proizv() throws BMException {
		// Stage 5 for tizdap_ok: for each paid document at prenos 4, splits the paid parts got,
		// zir and nar into net entries by removing each part's share of the document tax. It
		// writes these plus one tax entry under veza + 100000, then moves those lines to prenos 5.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "	  t1.brodok  , "
				+ "	  t1.datupl  , "
				+ "	  t1.veza    , "
				+ "	  t1.sifpart , "
				+ "	  t1.sifkis  , "
				+ "	  t1.got     , "
				+ "	  t1.zir     , "
				+ "	  t1.nar     , "
				+ "	  SUM(t1.kolicina * t1.cijena) as iznos  "
				+ " from tizdap_ok   t1 "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos   = 4 "
				+ "   and datupl is not null "
				+ " group by t1.poduzece, "
				+ "          t1.godina  , "
				+ "          t1.dokument, "
				+ " 	  t1.brodok  , "
				+ " 	  t1.datupl  , "
				+ " 	  t1.veza    , "
				+ " 	  t1.sifpart , "
				+ " 	  t1.sifkis  , "
				+ " 	  t1.got    , "
				+ " 	  t1.zir    , "
				+ " 	  t1.nar     "
			;
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);
			String strsql = "insert into tdnev_ok ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  redbr   "
				+ ",  brdok   "
				+ ",  datknj  "
				+ ",  datdok  "
				+ ",  sifpart "
				+ ",  opis    "
				+ ",  nazvp   "
				+ ",  konsum  "
				+ ",  sifpir  "
				+ ",  inpr    "
				+ ",  sifun1  "
				+ ",  sifun2  "
				+ ",  sifun3  "
				+ ",  sifun4  "
				+ ",  inobr   "
				+ ",  sifkis  "
				+ ",  iznos      )"
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			;
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis uplata u Tdnev - izlaz - proizvodnja"));
			}
			int brojac = 0;
			while (!cancelled && rs.next()) {
				brojac++;
				// matrica i prategeći podaci
				for (int i = 1; i <= 8; i++) {
					suma[i] = 0;
				}
				// porez na izdatnicu
				wtotal = 0;
				wporezp = 0;
				wporezu = 0;
				m503_porezi(Fun.myGetInt(rs, "veza"));
				// wpdv is the whole document tax that m503_porezi computed, both the wporezp and
				// the wporezu parts.
				double wpdv = wporezp + wporezu;
				// redbr 1 to 3 use sifpir 9001 to 9003 for got, zir and nar.
				for (int i = 1; i <= 3; i++) {
					stmt.setInt(1, w_poduzece);
					stmt.setInt(2, w_godina);
					stmt.setInt(3, Fun.myGetInt(rs, "veza") + 100000);
					stmt.setInt(4, i);
					stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
					stmt.setDate(6, rs.getDate("datupl"));
					stmt.setDate(7, rs.getDate("datupl"));
					stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
					stmt.setString(9, Fun
						.myGetString(rs, "dokument") + "AUTOM");
					stmt.setString(10, "PRIHOD");
					stmt.setDouble(11, wtotal);
					stmt.setInt(12, 9000 + i);
					stmt.setInt(13, 1);
					int sifun[] = m503_p1(9000 + i);
					stmt.setInt(14, sifun[1]);
					stmt.setInt(15, sifun[2]);
					stmt.setInt(16, sifun[3]);
					stmt.setInt(17, sifun[4]);
					stmt.setInt(18, 8);
					double wgot = Fun.myGetDouble(rs, "got");
					double wzir = Fun.myGetDouble(rs, "zir");
					double wnar = Fun.myGetDouble(rs, "nar");
					// Each part keeps its own share of the tax: part - round(wpdv * part / total,
					// 2). With got 60, zir 40, nar 0 and wpdv 20 this gives 48, 32 and 0, and with
					// the 20 on redbr 996 the four entries add back to 100. A zero total skips the
					// division and keeps the parts unchanged.
					double womjer = wgot + wzir + wnar;
					switch (i) {
						case 1:
							if (womjer != 0) {
								stmt.setDouble(20, wgot - Fun.round(wpdv * (wgot / womjer), 2));
							}
							else {
								stmt.setDouble(20, wgot);
							}
							break;
						case 2:
							if (womjer != 0) {
								stmt.setDouble(20, wzir - Fun.round(wpdv * (wzir / womjer), 2));
							}
							else {
								stmt.setDouble(20, wzir);
							}
							break;
						case 3:
							if (womjer != 0) {
								stmt.setDouble(20, wnar - Fun.round(wpdv * (wnar / womjer), 2));
							}
							else {
								stmt.setDouble(20, wnar);
							}
							break;
					}
					stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
					stmt.executeUpdate();
				}
				// porez
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setInt(3, Fun.myGetInt(rs, "veza") + 100000);
				// The tax entry takes redbr 996 and sifpir 9008 and carries the whole wpdv.
				stmt.setInt(4, 996);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datupl"));
				stmt.setDate(7, rs.getDate("datupl"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				stmt.setString(9, Fun
					.myGetString(rs, "dokument") + "AUTOM");
				stmt.setString(10, "PRIHOD");
				stmt.setDouble(11, wtotal);
				stmt.setInt(12, 9008);
				stmt.setInt(13, 1);
				int sifun[] = m503_p1(9008);
				stmt.setInt(14, sifun[1]);
				stmt.setInt(15, sifun[2]);
				stmt.setInt(16, sifun[3]);
				stmt.setInt(17, sifun[4]);
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				stmt.setDouble(20, wpdv);
				stmt.executeUpdate();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while

			rs.close();

			if (cancelled) {
				throw new BMException("Operacija poništena");
			}
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			sql = "update tizdap_ok     set prenos = 5"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 4 "
				+ "   and datupl is not null ";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Uplate - normal
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_uplata_u_tdnev_izlaz_normal() throws BMException {
		// Stage 5 for tizda_ok documents: the same split as the proizvodnja variant, but wpdv
		// comes from tizdas_ok.pdv instead of being recomputed. It writes three net entries and
		// one tax entry per paid document at prenos 4, then moves those lines to prenos 5.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select distinct t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "		  t1.brodok  , "
				+ "		  t1.datupl  , "
				+ "		  t1.veza    , "
				+ "		  t1.sifpart , "
				+ "		  t1.sifkis  , "
				+ "		  t1.got     , "
				+ "		  t1.zir     , "
				+ "		  t1.nar     , "
				+ "		  t2.pdv        "
				+ " from tizda_ok   t1, "
				+ "      tizdas_ok  t2 "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos   = 4    "
				+ "   and datupl is not null "
				+ "   and t1.poduzece = t2.poduzece "
				+ "   and t1.godina   = t2.godina   "
				+ "   and t1.veza     = t2.veza     "
			;
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);
			String strsql = "insert into tdnev_ok ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  redbr   "
				+ ",  brdok   "
				+ ",  datknj  "
				+ ",  datdok  "
				+ ",  sifpart "
				+ ",  opis    "
				+ ",  nazvp   "
				+ ",  konsum  "
				+ ",  sifpir  "
				+ ",  inpr    "
				+ ",  sifun1  "
				+ ",  sifun2  "
				+ ",  sifun3  "
				+ ",  sifun4  "
				+ ",  inobr   "
				+ ",  sifkis  "
				+ ",  iznos      )"
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis uplata u Tdnev - izlaz"));
			}
			int brojac = 0;
			while (!cancelled && rs.next()) {
				brojac++;
				// matrica i prategeći podaci
				for (int i = 1; i <= 8; i++) {
					suma[i] = 0;
				}
				// porez na izdatnicu
				wtotal = 0;
				wporezp = 0;
				wporezu = 0;
				// The tax to spread over got, zir and nar is read directly from the joined
				// tizdas_ok row.
				double wpdv = Fun.myGetDouble(rs, "pdv");
				for (int i = 1; i <= 3; i++) {
					stmt.setInt(1, w_poduzece);
					stmt.setInt(2, w_godina);
					stmt.setInt(3, Fun.myGetInt(rs, "veza") + 100000);
					stmt.setInt(4, i);
					stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
					stmt.setDate(6, rs.getDate("datupl"));
					stmt.setDate(7, rs.getDate("datupl"));
					stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
					stmt.setString(9, Fun
						.myGetString(rs, "dokument") + "AUTOM");
					stmt.setString(10, "PRIHOD");
					stmt.setDouble(11, wtotal);
					stmt.setInt(12, 9000 + i);
					stmt.setInt(13, 1);
					int[] sifun = m503_p1(9000 + i);
					stmt.setInt(14, sifun[1]);
					stmt.setInt(15, sifun[2]);
					stmt.setInt(16, sifun[3]);
					stmt.setInt(17, sifun[4]);
					stmt.setInt(18, 8);
					double wgot = Fun.myGetDouble(rs, "got");
					double wzir = Fun.myGetDouble(rs, "zir");
					double wnar = Fun.myGetDouble(rs, "nar");
					double womjer = wgot + wzir + wnar;
					switch (i) {
						case 1:
							if (womjer != 0) {
								stmt.setDouble(20, wgot - Fun.round(wpdv * (wgot / womjer), 2));
							}
							else {
								stmt.setDouble(20, wgot);
							}
							break;
						case 2:
							if (womjer != 0) {
								stmt.setDouble(20, wzir - Fun.round(wpdv * (wzir / womjer), 2));
							}
							else {
								stmt.setDouble(20, wzir);
							}
							break;
						case 3:
							if (womjer != 0) {
								stmt.setDouble(20, wnar - Fun.round(wpdv * (wnar / womjer), 2));
							}
							else {
								stmt.setDouble(20, wnar);
							}
							break;
					}
					stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
					stmt.executeUpdate();
				}
				// porez
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setInt(3, Fun.myGetInt(rs, "veza") + 100000);
				stmt.setInt(4, 996);
				stmt.setInt(5, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(6, rs.getDate("datupl"));
				stmt.setDate(7, rs.getDate("datupl"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
				stmt.setString(9, Fun
					.myGetString(rs, "dokument") + "AUTOM");
				stmt.setString(10, "PRIHOD");
				stmt.setDouble(11, wtotal);
				stmt.setInt(12, 9008);
				stmt.setInt(13, 1);
				int sifun[] = m503_p1(9008);
				stmt.setInt(14, sifun[1]);
				stmt.setInt(15, sifun[2]);
				stmt.setInt(16, sifun[3]);
				stmt.setInt(17, sifun[4]);
				stmt.setInt(18, 8);
				stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
				stmt.setDouble(20, wpdv);
				stmt.executeUpdate();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while

			rs.close();

			if (cancelled) {
				throw new BMException("Operacija poništena");
			}
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			// Like the select, only lines with a payment date advance; unpaid prenos 4 lines wait
			// for a later run.
			sql = "update tizda_ok      set prenos = 5"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 4 "
				+ "   and datupl is not null ";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Knjiženje iz tdnev u tgod
	 * --------------------------------------------------------------------------------
	 */
	private void knjizenje_iz_tdnev_u_tgod() throws BMException {
		// Final stage: walks all tdnev_ok entries with inobr 6 to 8 in veza order and copies each
		// into tgod_ok. For each group of equal veza and brdok it sums the amounts per tsystab_ok
		// sifun code and routes every nonzero sum into a table chosen by the code's first digit.
		// It also writes the group's tax split entries to tgod_ok. Afterwards every selected entry
		// gets inobr 9.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select t1.veza   , "
				+ "       t1.brdok  , "
				+ "       t1.sifkis , "
				+ "       t1.datdok , "
				+ "       t1.datknj , "
				+ "       t1.sifpart, "
				+ "       t1.opis   , "
				+ "       t1.nazvp  , "
				+ "       t1.konsum , "
				+ "       t1.sifpir , "
				+ "       t1.iznos  , "
				+ "       t1.inpr   , "
				+ "       t1.sifun1 , "
				+ "       t1.sifun2 , "
				+ "       t1.sifun3 , "
				+ "       t1.sifun4 , "
				+ "       t1.inobr  , "
				+ "       t1.redbr  , "
				+ "       current_date as sysdate "
				+ " from tdnev_ok  t1"
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.inobr between 6 and 8   "
				+ " order by veza"
			;
			// The main cursor must be scrollable, because the group logic steps back with
			// previous() to read the finished group's last row and then moves forward again.
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// stmtcnt reads tsystab_ok only and is closed before the main loop starts.
			Statement stmtcnt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// stmtupd runs the existence checks, the additive updates and the text-built tkpr
			// insert inside the loop.
			Statement stmtupd = con.createStatement();
			String strsql = "insert into tgod_ok ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  redbr   "
				+ ",  brdok   "
				+ ",  datknj  "
				+ ",  datdok  "
				+ ",  sifpart "
				+ ",  opis    "
				+ ",  nazvp   "
				+ ",  konsum  "
				+ ",  sifpir  "
				+ ",  inpr    "
				+ ",  sifun1  "
				+ ",  sifun2  "
				+ ",  sifun3  "
				+ ",  sifun4  "
				+ ",  inobr   "
				+ ",  sifkis  "
				+ ",  iznos      )"
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// The '?' inside the column list is a slot for a column name, not a parameter.
			// pripremiUnos replaces that first '?' with the field taken from tsystab_ok and leaves
			// the thirteen value placeholders.
			String strsql_tkp = "insert into tkp ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  brdok   "
				+ ",  sifkis  "
				+ ",  datdok  "
				+ ",  datknj  "
				+ ",  sifpart "
				+ ",  sifpir  "
				+ ",  nazpir  "
				+ ",  opis    "
				+ ",  veza1   "
				+ ", ? ) "
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?)"
			;

			String strsql_tprom = "insert into tprom ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  brdok   "
				+ ",  sifkis  "
				+ ",  datdok  "
				+ ",  datknj  "
				+ ",  sifpart "
				+ ",  sifpir  "
				+ ",  nazpir  "
				+ ",  opis    "
				+ ",  veza1   "
				+ ", ? ) "
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?)"
			;

			String strsql_tkpu = "insert into tkpu ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  brdok   "
				+ ",  sifkis  "
				+ ",  datdok  "
				+ ",  datknj  "
				+ ",  sifpart "
				+ ",  sifpir  "
				+ ",  nazpir  "
				+ ",  opis    "
				+ ",  veza1   "
				+ ", ? ) "
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?)"
			;

			// tprira and tkpi also take inpr, oper and sysdat. oper is bound to "" and sysdat to
			// the query's current_date column.
			String strsql_tprira = "insert into tprira ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  brdok   "
				+ ",  sifkis  "
				+ ",  datdok  "
				+ ",  datknj  "
				+ ",  sifpart "
				+ ",  sifpir  "
				+ ",  nazpir  "
				+ ",  inpr    "
				+ ",  opis    "
				+ ",  oper    "
				+ ",  sysdat  "
				+ ", ? )       "
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			;

			String strsql_tkpr = "insert into tkpr ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  brdok   "
				+ ",  sifkis  "
				+ ",  datdok  "
				+ ",  datknj  "
				+ ",  sifpart "
				+ ",  sifpir  "
				+ ",  nazpir  "
				+ ", ? )       "
				+ "  values (?,?,?,?,?,?,?,?,?,?,?)"
			;
			// tkpr alone is prepared with its name slot still a parameter, so it has twelve
			// parameters: index 1 takes the column name and index 12 the amount.
			PreparedStatement stmt_tkpr = con.prepareStatement(strsql_tkpr);
			String strsql_tkpi = "insert into tkpi ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  brdok   "
				+ ",  sifkis  "
				+ ",  datdok  "
				+ ",  datknj  "
				+ ",  sifpart "
				+ ",  sifpir  "
				+ ",  nazpir  "
				+ ",  inpr    "
				+ ",  opis    "
				+ ",  oper    "
				+ ",  sysdat  "
				+ ", ? )       "
				+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			;

			ResultSet rs = dbfstmt.executeQuery(sql);
			// The first row is read only to seed old_veza and old_brdok below. The two messages go
			// to standard output.
			if (rs.next()) {
				System.out.println("ima cursor");
			}
			else {
				System.out.println("nema cursor");
			}
			int old_veza = Fun.myGetInt(rs, "veza");
			String old_brdok = Fun.myGetString(rs, "brdok");
			// Calculate the total number of records
			rs.last();
			// maxrec keeps the total row count for the check before the final flush after the
			// loop.
			recnum = rs.getRow();
			long maxrec = recnum;
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Knjiženje iz Tdnev u Tgod"));
			}
			// tsystab_ok is read twice: first for its row count j, which sizes the arrays, then
			// for the codes and field names. The arrays use indices 1 to j, and slot 0 is touched
			// only by the reset loop.
			String sqlstr = "select count(*) from tsystab_ok";
			ResultSet rs1 = stmtcnt.executeQuery(sqlstr);
			rs1.next();
			int j = Fun.myGetInt(rs1, 1);
			int[] nizsif = new int[j + 1];
			double[] nizizn = new double[j + 1];
			String[] nizpolje = new String[j + 1];
			rs1.close();
			sqlstr = "select sifun, nazpol from tsystab_ok";
			rs1 = stmtcnt.executeQuery(sqlstr);
			for (int i = 1; i <= j; i++) {
				rs1.next();
				nizsif[i] = Fun.myGetInt(rs1, "sifun");
				nizizn[i] = 0;
				// nizpolje keeps the text after the first '>' of nazpol, trimmed, so "abc > FIELD"
				// gives "FIELD". A nazpol without '>' is kept whole, because indexOf returns -1
				// and the substring starts at 0.
				nizpolje[i] = Fun.myGetString(rs1, "nazpol")
					.substring(Fun.myGetString(rs1, "nazpol").indexOf(">") + 1).trim();
			}
			rs1.close();
			stmtcnt.close();
			int wveza = 0;
			String wbrdok = "";
			int wsifun1 = 0;
			int wsifun2 = 0;
			int wsifun3 = 0;
			int wsifun4 = 0;
			double wiznos = 0.0;
			while (!cancelled && rs.next()) {
				wveza = Fun.myGetInt(rs, "veza");
				wbrdok = Fun.myGetString(rs, "brdok");
				wsifun1 = Fun.myGetInt(rs, "sifun1");
				wsifun2 = Fun.myGetInt(rs, "sifun2");
				wsifun3 = Fun.myGetInt(rs, "sifun3");
				wsifun4 = Fun.myGetInt(rs, "sifun4");
				wiznos = Fun.myGetDouble(rs, "iznos");
				// A group ends when veza or brdok changes, or at the last row. The flush then
				// books the sums accumulated so far, before the current row's amount is added.
				if ((wveza != old_veza) || (wbrdok.compareTo(old_brdok) != 0) || rs.isLast()) {
					// Stepping back one row puts the cursor on the previous group's last row, so
					// the flush reads that group's veza, dates and codes. On row 1 there is no
					// previous row, so the current amount is added first and the flush uses row 1
					// itself.
					if (rs.getRow() > 1) {
						rs.previous();
					}
					else {
						for (int i = 1; i <= j; i++) {
							if (nizsif[i] == wsifun1) {
								nizizn[i] += wiznos;
							}
							if (nizsif[i] == wsifun2) {
								nizizn[i] += wiznos;
							}
							if (nizsif[i] == wsifun3) {
								nizizn[i] += wiznos;
							}
							if (nizsif[i] == wsifun4) {
								nizizn[i] += wiznos;
							}
						}
					}
					// Each code with a nonzero sum is routed by the first digit of its decimal
					// text: 1 to tprira, 2 to tprom, 3 to tkp, 4 to tkpu, 5 to tkpi, 6 to tkpr.
					// Code 605, for example, gives "6".
					for (int i = 1; i <= j; i++) {
						wveza = Fun.myGetInt(rs, "veza");
						if (nizizn[i] != 0) {
							switch (Integer.parseInt((nizsif[i] + "").substring(0, 1))) {
								case 1: {
									// If a row already exists for this veza, the sum is added to
									// the field named by nizpolje[i] through coalesce. Otherwise a
									// new row is inserted with that field bound to the sum. tprom,
									// tkp, tkpu and tkpi below follow the same pattern.
									String sqlprira = "SELECT PODUZECE FROM TPRIRA  where poduzece = " + w_poduzece
										+ "   and godina   = " + w_godina
										+ "   and veza     = " + wveza;
									ResultSet rsprira = stmtupd.executeQuery(sqlprira);
									if (rsprira.next()) {
										rsprira.close();
										sqlprira = "UPDATE TPRIRA    SET " + nizpolje[i] + " = coalesce(" + nizpolje[i] + ",0) + " + nizizn[i]
											+ " where poduzece = " + w_poduzece
											+ "   and godina   = " + w_godina
											+ "   and veza     = " + wveza;
										stmtupd.executeUpdate(sqlprira);
									}
									else {
										// pripremiUnos builds and prepares a fresh statement for
										// each insert, because the column name depends on the
										// code; the statement is closed right after use.
										PreparedStatement stmt_tprira = pripremiUnos(strsql_tprira, nizpolje[i]);
										stmt_tprira.setInt(1, w_poduzece);
										stmt_tprira.setInt(2, w_godina);
										stmt_tprira.setInt(3, Fun.myGetInt(rs, "veza"));
										stmt_tprira.setInt(4, Fun.myGetInt(rs, "brdok"));
										stmt_tprira.setInt(5, Fun.myGetInt(rs, "sifkis"));
										stmt_tprira.setDate(6, rs.getDate("datdok"));
										stmt_tprira.setDate(7, rs.getDate("datdok"));
										stmt_tprira.setInt(8, Fun.myGetInt(rs, "sifpart"));
										stmt_tprira.setInt(9, Fun.myGetInt(rs, "sifpir"));
										stmt_tprira.setString(10, Fun.myGetString(rs, "nazvp"));
										stmt_tprira.setInt(11, Fun.myGetInt(rs, "inpr"));
										stmt_tprira.setString(12, Fun.myGetString(rs, "opis"));
										stmt_tprira.setString(13, "");
										stmt_tprira.setDate(14, rs.getDate("sysdate"));
										stmt_tprira.setDouble(15, nizizn[i]);
										stmt_tprira.executeUpdate();
										stmt_tprira.close();
									}
									break;
								}
								case 2: {
									String sqlprom = "SELECT PODUZECE FROM TPROM  where poduzece = " + w_poduzece
										+ "   and godina   = " + w_godina
										+ "   and veza     = " + wveza;
									ResultSet rsprom = stmtupd.executeQuery(sqlprom);
									if (rsprom.next()) {
										rsprom.close();
										String sqlkp = "UPDATE TPROM    SET " + nizpolje[i] + " = coalesce(" + nizpolje[i] + ",0) + " + nizizn[i]
											+ " where poduzece = " + w_poduzece
											+ "   and godina   = " + w_godina
											+ "   and veza     = " + wveza;
										stmtupd.executeUpdate(sqlkp);
									}
									else {
										PreparedStatement stmt_tprom = pripremiUnos(strsql_tprom, nizpolje[i]);
										stmt_tprom.setInt(1, w_poduzece);
										stmt_tprom.setInt(2, w_godina);
										stmt_tprom.setInt(3, Fun.myGetInt(rs, "veza"));
										stmt_tprom.setInt(4, Fun.myGetInt(rs, "brdok"));
										stmt_tprom.setInt(5, Fun.myGetInt(rs, "sifkis"));
										stmt_tprom.setDate(6, rs.getDate("datdok"));
										stmt_tprom.setDate(7, rs.getDate("datdok"));
										stmt_tprom.setInt(8, Fun.myGetInt(rs, "sifpart"));
										stmt_tprom.setInt(9, Fun.myGetInt(rs, "sifpir"));
										stmt_tprom.setString(10, Fun.myGetString(rs, "nazvp"));
										stmt_tprom.setString(11, Fun.myGetString(rs, "opis"));
										stmt_tprom.setInt(12, Fun.myGetInt(rs, "veza"));
										stmt_tprom.setDouble(13, nizizn[i]);
										stmt_tprom.executeUpdate();
										stmt_tprom.close();
									}
									break;
								}
								case 3: {
									String sqlkp = "SELECT PODUZECE FROM TKP  where poduzece = " + w_poduzece
										+ "   and godina   = " + w_godina
										+ "   and veza     = " + wveza;
									ResultSet rskp = stmtupd.executeQuery(sqlkp);
									if (rskp.next()) {
										rskp.close();
										sqlkp = "UPDATE TKP    SET " + nizpolje[i] + " = coalesce(" + nizpolje[i] + ",0) + " + nizizn[i]
											+ " where poduzece = " + w_poduzece
											+ "   and godina   = " + w_godina
											+ "   and veza     = " + wveza;
										stmtupd.executeUpdate(sqlkp);
									}
									else {
										PreparedStatement stmt_tkp = pripremiUnos(strsql_tkp, nizpolje[i]);
										stmt_tkp.setInt(1, w_poduzece);
										stmt_tkp.setInt(2, w_godina);
										stmt_tkp.setInt(3, Fun.myGetInt(rs, "veza"));
										stmt_tkp.setInt(4, Fun.myGetInt(rs, "brdok"));
										stmt_tkp.setInt(5, Fun.myGetInt(rs, "sifkis"));
										stmt_tkp.setDate(6, rs.getDate("datdok"));
										stmt_tkp.setDate(7, rs.getDate("datdok"));
										stmt_tkp.setInt(8, Fun.myGetInt(rs, "sifpart"));
										stmt_tkp.setInt(9, Fun.myGetInt(rs, "sifpir"));
										stmt_tkp.setString(10, Fun.myGetString(rs, "nazvp"));
										stmt_tkp.setString(11, Fun.myGetString(rs, "opis"));
										stmt_tkp.setInt(12, Fun.myGetInt(rs, "veza"));
										stmt_tkp.setDouble(13, nizizn[i]);
										stmt_tkp.executeUpdate();
										stmt_tkp.close();
									}
									break;
								}
								case 4: {
									String sqlkpu = "SELECT PODUZECE FROM TKPU         where poduzece = " + w_poduzece
										+ "   and godina   = " + w_godina
										+ "   and veza     = " + wveza;
									ResultSet rskpu = stmtupd.executeQuery(sqlkpu);
									if (rskpu.next()) {
										rskpu.close();
										sqlkpu = "UPDATE TKPU    SET " + nizpolje[i] + " = coalesce(" + nizpolje[i] + ",0) + " + nizizn[i]
											+ " where poduzece = " + w_poduzece
											+ "   and godina   = " + w_godina
											+ "   and veza     = " + wveza;
										stmtupd.executeUpdate(sqlkpu);
									}
									else {
										PreparedStatement stmt_tkpu = pripremiUnos(strsql_tkpu, nizpolje[i]);
										stmt_tkpu.setInt(1, w_poduzece);
										stmt_tkpu.setInt(2, w_godina);
										stmt_tkpu.setInt(3, Fun.myGetInt(rs, "veza"));
										stmt_tkpu.setInt(4, Fun.myGetInt(rs, "brdok"));
										stmt_tkpu.setInt(5, Fun.myGetInt(rs, "sifkis"));
										stmt_tkpu.setDate(6, rs.getDate("datdok"));
										stmt_tkpu.setDate(7, rs.getDate("datdok"));
										stmt_tkpu.setInt(8, Fun.myGetInt(rs, "sifpart"));
										stmt_tkpu.setInt(9, Fun.myGetInt(rs, "sifpir"));
										stmt_tkpu.setString(10, Fun.myGetString(rs, "nazvp"));
										stmt_tkpu.setString(11, Fun.myGetString(rs, "opis"));
										stmt_tkpu.setInt(12, Fun.myGetInt(rs, "veza"));
										stmt_tkpu.setDouble(13, nizizn[i]);
										stmt_tkpu.executeUpdate();
										stmt_tkpu.close();
									}
									break;
								}
								case 5: {
									String sqlkpi = "SELECT PODUZECE FROM TKPI  where poduzece = " + w_poduzece
										+ "   and godina   = " + w_godina
										+ "   and veza     = " + wveza;
									ResultSet rskpi = stmtupd.executeQuery(sqlkpi);
									if (rskpi.next()) {
										rskpi.close();
										sqlkpi = "UPDATE TKPI    SET " + nizpolje[i] + " = coalesce(" + nizpolje[i] + ",0) + " + nizizn[i]
											+ " where poduzece = " + w_poduzece
											+ "   and godina   = " + w_godina
											+ "   and veza     = " + wveza;
										stmtupd.executeUpdate(sqlkpi);

									}
									else {
										PreparedStatement stmt_tkpi = pripremiUnos(strsql_tkpi, nizpolje[i]);
										stmt_tkpi.setInt(1, w_poduzece);
										stmt_tkpi.setInt(2, w_godina);
										stmt_tkpi.setInt(3, Fun.myGetInt(rs, "veza"));
										stmt_tkpi.setInt(4, Fun.myGetInt(rs, "brdok"));
										stmt_tkpi.setInt(5, Fun.myGetInt(rs, "sifkis"));
										stmt_tkpi.setDate(6, rs.getDate("datdok"));
										stmt_tkpi.setDate(7, rs.getDate("datdok"));
										stmt_tkpi.setInt(8, Fun.myGetInt(rs, "sifpart"));
										stmt_tkpi.setInt(9, Fun.myGetInt(rs, "sifpir"));
										stmt_tkpi.setString(10, Fun.myGetString(rs, "opis"));
										stmt_tkpi.setInt(11, Fun.myGetInt(rs, "inpr"));
										stmt_tkpi.setString(12, Fun.myGetString(rs, "opis"));
										stmt_tkpi.setString(13, "");
										stmt_tkpi.setDate(14, rs.getDate("sysdate"));
										stmt_tkpi.setDouble(15, nizizn[i]);
										stmt_tkpi.executeUpdate();
										stmt_tkpi.close();
									}
									break;
								}
								// tkpr receives codes 605 and 606 through the IZNGOT or IZNCEK
								// column. For other codes starting with 6, index 1 is not set in
								// this pass. The amount bound is the current row's iznos, not
								// nizizn[i].
								case 6: {
									switch (nizsif[i]) {
										case 605:
											stmt_tkpr.setString(1, "IZNGOT");
											break;
										case 606:
											stmt_tkpr.setString(1, "IZNCEK");
											break;
									}
									stmt_tkpr.setDouble(12, Fun.myGetDouble(rs, "iznos"));
									stmt_tkpr.setInt(2, w_poduzece);
									stmt_tkpr.setInt(3, w_godina);
									stmt_tkpr.setInt(4, Fun.myGetInt(rs, "veza"));
									stmt_tkpr.setInt(5, Fun.myGetInt(rs, "brdok"));
									stmt_tkpr.setInt(6, Fun.myGetInt(rs, "sifkis"));
									// The dates are bound as strings wrapped in their own quotes.
									// The replaceAll("'''", "'") below reduces any triple quotes
									// in the statement's text to single ones.
									stmt_tkpr.setString(7, "'" + rs.getDate("datdok") + "'");
									stmt_tkpr.setString(8, "'" + rs.getDate("datdok") + "'");
									stmt_tkpr.setInt(9, Fun.myGetInt(rs, "sifpart"));
									stmt_tkpr.setInt(10, Fun.myGetInt(rs, "sifpir"));
									stmt_tkpr.setString(11, Fun.myGetString(rs, "nazvp"));
									// The prepared statement is not executed as prepared. Its
									// toString text goes through the quote cleanup and myreplace,
									// which strips the quotes before "values" so that the column
									// name bound at index 1 stands bare; stmtupd then runs the
									// result as plain SQL.
									stmtupd.executeUpdate(myreplace(stmt_tkpr.toString().replaceAll("'''", "'")));
								}
							}
						}
					}
					// After the code postings, the group gets tax split entries in tgod_ok through
					// stmt under its own veza. m503_porezi runs for that veza, then three net
					// entries go to sifpir 9001 to 9003 and one tax entry with redbr 996 to sifpir
					// 9008, split as in the payment stages.
					for (int i = 1; i <= 8; i++) {
						suma[i] = 0;
					}
					// porez na izdatnicu
					wtotal = 0;
					wporezp = 0;
					wporezu = 0;
					m503_porezi(Fun.myGetInt(rs, "veza"));
					double wpdv = wporezp + wporezu;
					for (int i = 1; i <= 3; i++) {
						stmt.setInt(1, w_poduzece);
						stmt.setInt(2, w_godina);
						stmt.setInt(3, Fun.myGetInt(rs, "veza"));
						stmt.setInt(4, i);
						stmt.setInt(5, Fun.myGetInt(rs, "brdok"));
						stmt.setDate(6, rs.getDate("datdok"));
						stmt.setDate(7, rs.getDate("datdok"));
						stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
						// opis here is only "AUTOM", without the dokument prefix used in the
						// tdnev_ok stages.
						stmt.setString(9, "AUTOM");
						stmt.setString(10, "PRIHOD");
						stmt.setDouble(11, wtotal);
						stmt.setInt(12, 9000 + i);
						stmt.setInt(13, 1);
						int sifun[] = m503_p1(9000 + i);
						stmt.setInt(14, sifun[1]);
						stmt.setInt(15, sifun[2]);
						stmt.setInt(16, sifun[3]);
						stmt.setInt(17, sifun[4]);
						stmt.setInt(18, 8);
						double wgot = Fun.myGetDouble(rs, "got");
						double wzir = Fun.myGetDouble(rs, "zir");
						double wnar = Fun.myGetDouble(rs, "nar");
						double womjer = wgot + wzir + wnar;
						switch (i) {
							case 1:
								if (womjer != 0) {
									stmt.setDouble(20, wgot - Fun.round(wpdv * (wgot / womjer), 2));
								}
								else {
									stmt.setDouble(20, wgot);
								}
								break;
							case 2:
								if (womjer != 0) {
									stmt.setDouble(20, wzir - Fun.round(wpdv * (wzir / womjer), 2));
								}
								else {
									stmt.setDouble(20, wzir);
								}
								break;
							case 3:
								if (womjer != 0) {
									stmt.setDouble(20, wnar - Fun.round(wpdv * (wnar / womjer), 2));
								}
								else {
									stmt.setDouble(20, wnar);
								}
								break;
						}
						stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
						stmt.executeUpdate();

					}
					// porez
					stmt.setInt(1, w_poduzece);
					stmt.setInt(2, w_godina);
					stmt.setInt(3, Fun.myGetInt(rs, "veza"));
					stmt.setInt(4, 996);
					stmt.setInt(5, Fun.myGetInt(rs, "brdok"));
					stmt.setDate(6, rs.getDate("datdok"));
					stmt.setDate(7, rs.getDate("datdok"));
					stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
					stmt.setString(9, "AUTOM");
					stmt.setString(10, "PRIHOD");
					stmt.setDouble(11, wtotal);
					stmt.setInt(12, 9008);
					stmt.setInt(13, 1);
					int sifun[] = m503_p1(9008);
					stmt.setInt(14, sifun[1]);
					stmt.setInt(15, sifun[2]);
					stmt.setInt(16, sifun[3]);
					stmt.setInt(17, sifun[4]);
					stmt.setInt(18, 8);
					stmt.setInt(19, Fun.myGetInt(rs, "sifkis"));
					stmt.setDouble(20, wpdv);
					stmt.executeUpdate();
					// Clearing indices 0 to j empties the sums so the next group starts from zero.
					for (int i = 0; i <= j; i++) {
						nizizn[i] = 0;
					}
					// Moves forward again to the row that started the new group and takes its veza
					// and brdok as the new group key.
					rs.next();
					old_veza = Fun.myGetInt(rs, "veza");
					old_brdok = Fun.myGetString(rs, "brdok");
				}
				// Adds the current row's iznos to every code that matches one of sifun1 to sifun4.
				// A row that lists the same code twice adds the amount twice.
				for (int i = 1; i <= j; i++) {
					if (nizsif[i] == wsifun1) {
						nizizn[i] += wiznos;
					}
					if (nizsif[i] == wsifun2) {
						nizizn[i] += wiznos;
					}
					if (nizsif[i] == wsifun3) {
						nizizn[i] += wiznos;
					}
					if (nizsif[i] == wsifun4) {
						nizizn[i] += wiznos;
					}
				}
				// getRow() is 0 when the cursor is past the last row. Stepping back restores a
				// readable row before the tgod_ok copy.
				if (rs.getRow() == 0) {
					rs.previous();
				}
				// Every tdnev_ok row is copied one to one into tgod_ok with the same twenty
				// fields, independent of the grouping.
				stmtgod.setInt(1, w_poduzece);
				stmtgod.setInt(2, w_godina);
				stmtgod.setInt(3, Fun.myGetInt(rs, "veza"));
				stmtgod.setInt(4, Fun.myGetInt(rs, "redbr"));
				stmtgod.setInt(5, Fun.myGetInt(rs, "brdok"));
				// A failure to read a date binds null for it instead of aborting the copy.
				try {
					stmtgod.setDate(6, rs.getDate("datknj"));
				} catch (Exception e1) {
					stmtgod.setDate(6, null);
				}
				try {
					stmtgod.setDate(7, rs.getDate("datdok"));
				} catch (Exception e1) {
					stmtgod.setDate(7, null);
				}
				stmtgod.setInt(8, Fun.myGetInt(rs, "sifpart"));
				stmtgod.setString(9, Fun.myGetString(rs, "opis"));
				stmtgod.setString(10, Fun.myGetString(rs, "nazvp"));
				stmtgod.setDouble(11, Fun.myGetDouble(rs, "konsum"));
				stmtgod.setInt(12, Fun.myGetInt(rs, "sifpir"));
				stmtgod.setInt(13, Fun.myGetInt(rs, "inpr"));
				stmtgod.setInt(14, Fun.myGetInt(rs, "sifun1"));
				stmtgod.setInt(15, Fun.myGetInt(rs, "sifun2"));
				stmtgod.setInt(16, Fun.myGetInt(rs, "sifun3"));
				stmtgod.setInt(17, Fun.myGetInt(rs, "sifun4"));
				stmtgod.setInt(18, Fun.myGetInt(rs, "inobr"));
				stmtgod.setInt(19, Fun.myGetInt(rs, "sifkis"));
				stmtgod.setDouble(20, Fun.myGetDouble(rs, "iznos"));

				stmtgod.executeUpdate();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while
			// The sums of the last group remain after the loop. previous() moves from past the end
			// onto the last row, and the sums are routed exactly as in the loop. With a single row
			// (maxrec 1) this is skipped, because the last-row branch already flushed on row 1.
			if (maxrec != 1) {
				rs.previous();
				for (int i = 1; i <= j; i++) {
					wveza = Fun.myGetInt(rs, "veza");
					if (nizizn[i] != 0) {
						switch (Integer.parseInt((nizsif[i] + "").substring(0, 1))) {
							case 1: {
								String sqlprira = "SELECT PODUZECE FROM TPRIRA  where poduzece = " + w_poduzece
									+ "   and godina   = " + w_godina
									+ "   and veza     = " + wveza;
								ResultSet rsprira = stmtupd.executeQuery(sqlprira);
								if (rsprira.next()) {
									rsprira.close();
									sqlprira = "UPDATE TPRIRA    SET " + nizpolje[i] + " = coalesce(" + nizpolje[i] + ",0) + " + nizizn[i]
										+ " where poduzece = " + w_poduzece
										+ "   and godina   = " + w_godina
										+ "   and veza     = " + wveza;
									stmtupd.executeUpdate(sqlprira);
								}
								else {
									PreparedStatement stmt_tprira = pripremiUnos(strsql_tprira, nizpolje[i]);
									stmt_tprira.setInt(1, w_poduzece);
									stmt_tprira.setInt(2, w_godina);
									stmt_tprira.setInt(3, Fun.myGetInt(rs, "veza"));
									stmt_tprira.setInt(4, Fun.myGetInt(rs, "brdok"));
									stmt_tprira.setInt(5, Fun.myGetInt(rs, "sifkis"));
									stmt_tprira.setDate(6, rs.getDate("datdok"));
									stmt_tprira.setDate(7, rs.getDate("datdok"));
									stmt_tprira.setInt(8, Fun.myGetInt(rs, "sifpart"));
									stmt_tprira.setInt(9, Fun.myGetInt(rs, "sifpir"));
									stmt_tprira.setString(10, Fun.myGetString(rs, "nazvp"));
									stmt_tprira.setInt(11, Fun.myGetInt(rs, "inpr"));
									stmt_tprira.setString(12, Fun.myGetString(rs, "opis"));
									stmt_tprira.setString(13, "");
									stmt_tprira.setDate(14, rs.getDate("sysdate"));
									stmt_tprira.setDouble(15, nizizn[i]);
									stmt_tprira.executeUpdate();
									stmt_tprira.close();
								}
								break;
							}
							case 2: {
								String sqlprom = "SELECT PODUZECE FROM TPROM  where poduzece = " + w_poduzece
									+ "   and godina   = " + w_godina
									+ "   and veza     = " + wveza;
								ResultSet rsprom = stmtupd.executeQuery(sqlprom);
								if (rsprom.next()) {
									rsprom.close();
									sqlprom = "UPDATE TPROM    SET " + nizpolje[i] + " = coalesce(" + nizpolje[i] + ",0) + " + nizizn[i]
										+ " where poduzece = " + w_poduzece
										+ "   and godina   = " + w_godina
										+ "   and veza     = " + wveza;
									stmtupd.executeUpdate(sqlprom);
								}
								else {
									PreparedStatement stmt_tprom = pripremiUnos(strsql_tprom, nizpolje[i]);
									stmt_tprom.setInt(1, w_poduzece);
									stmt_tprom.setInt(2, w_godina);
									stmt_tprom.setInt(3, Fun.myGetInt(rs, "veza"));
									stmt_tprom.setInt(4, Fun.myGetInt(rs, "brdok"));
									stmt_tprom.setInt(5, Fun.myGetInt(rs, "sifkis"));
									stmt_tprom.setDate(6, rs.getDate("datdok"));
									stmt_tprom.setDate(7, rs.getDate("datdok"));
									stmt_tprom.setInt(8, Fun.myGetInt(rs, "sifpart"));
									stmt_tprom.setInt(9, Fun.myGetInt(rs, "sifpir"));
									stmt_tprom.setString(10, Fun.myGetString(rs, "nazvp"));
									stmt_tprom.setString(11, Fun.myGetString(rs, "opis"));
									stmt_tprom.setInt(12, Fun.myGetInt(rs, "veza"));
									stmt_tprom.setDouble(13, nizizn[i]);
									stmt_tprom.executeUpdate();
									stmt_tprom.close();

								}
								break;
							}
							case 3: {
								String sqlkp = "SELECT PODUZECE FROM TKP  where poduzece = " + w_poduzece
									+ "   and godina   = " + w_godina
									+ "   and veza     = " + wveza;
								ResultSet rskp = stmtupd.executeQuery(sqlkp);
								if (rskp.next()) {
									rskp.close();
									sqlkp = "UPDATE TKP    SET " + nizpolje[i] + " = coalesce(" + nizpolje[i] + ",0) + " + nizizn[i]
										+ " where poduzece = " + w_poduzece
										+ "   and godina   = " + w_godina
										+ "   and veza     = " + wveza;
									stmtupd.executeUpdate(sqlkp);
								}
								else {
									PreparedStatement stmt_tkp = pripremiUnos(strsql_tkp, nizpolje[i]);
									stmt_tkp.setInt(1, w_poduzece);
									stmt_tkp.setInt(2, w_godina);
									stmt_tkp.setInt(3, Fun.myGetInt(rs, "veza"));
									stmt_tkp.setInt(4, Fun.myGetInt(rs, "brdok"));
									stmt_tkp.setInt(5, Fun.myGetInt(rs, "sifkis"));
									stmt_tkp.setDate(6, rs.getDate("datdok"));
									stmt_tkp.setDate(7, rs.getDate("datdok"));
									stmt_tkp.setInt(8, Fun.myGetInt(rs, "sifpart"));
									stmt_tkp.setInt(9, Fun.myGetInt(rs, "sifpir"));
									stmt_tkp.setString(10, Fun.myGetString(rs, "nazvp"));
									stmt_tkp.setString(11, Fun.myGetString(rs, "opis"));
									stmt_tkp.setInt(12, Fun.myGetInt(rs, "veza"));
									stmt_tkp.setDouble(13, nizizn[i]);
									stmt_tkp.executeUpdate();
									stmt_tkp.close();
								}
								break;
							}
							case 4: {
								String sqlkpu = "SELECT PODUZECE FROM TKPU         where poduzece = " + w_poduzece
									+ "   and godina   = " + w_godina
									+ "   and veza     = " + wveza;
								ResultSet rskpu = stmtupd.executeQuery(sqlkpu);
								if (rskpu.next()) {
									rskpu.close();
									sqlkpu = "UPDATE TKPU    SET " + nizpolje[i] + " = coalesce(" + nizpolje[i] + ",0) + " + nizizn[i]
										+ " where poduzece = " + w_poduzece
										+ "   and godina   = " + w_godina
										+ "   and veza     = " + wveza;
									stmtupd.executeUpdate(sqlkpu);
								}
								else {
									PreparedStatement stmt_tkpu = pripremiUnos(strsql_tkpu, nizpolje[i]);
									stmt_tkpu.setInt(1, w_poduzece);
									stmt_tkpu.setInt(2, w_godina);
									stmt_tkpu.setInt(3, Fun.myGetInt(rs, "veza"));
									stmt_tkpu.setInt(4, Fun.myGetInt(rs, "brdok"));
									stmt_tkpu.setInt(5, Fun.myGetInt(rs, "sifkis"));
									stmt_tkpu.setDate(6, rs.getDate("datdok"));
									stmt_tkpu.setDate(7, rs.getDate("datdok"));
									stmt_tkpu.setInt(8, Fun.myGetInt(rs, "sifpart"));
									stmt_tkpu.setInt(9, Fun.myGetInt(rs, "sifpir"));
									stmt_tkpu.setString(10, Fun.myGetString(rs, "nazvp"));
									stmt_tkpu.setString(11, Fun.myGetString(rs, "opis"));
									stmt_tkpu.setInt(12, Fun.myGetInt(rs, "veza"));
									stmt_tkpu.setDouble(13, nizizn[i]);
									stmt_tkpu.executeUpdate();
									stmt_tkpu.close();
								}
								break;
							}
							case 5: {
								String sqlkpi = "SELECT PODUZECE FROM TKPI  where poduzece = " + w_poduzece
									+ "   and godina   = " + w_godina
									+ "   and veza     = " + wveza;
								ResultSet rskpi = stmtupd.executeQuery(sqlkpi);
								if (rskpi.next()) {
									rskpi.close();
									sqlkpi = "UPDATE TKPI    SET " + nizpolje[i] + " = coalesce(" + nizpolje[i] + ",0) + " + nizizn[i]
										+ " where poduzece = " + w_poduzece
										+ "   and godina   = " + w_godina
										+ "   and veza     = " + wveza;
									stmtupd.executeUpdate(sqlkpi);
								}
								else {
									PreparedStatement stmt_tkpi = pripremiUnos(strsql_tkpi, nizpolje[i]);
									stmt_tkpi.setInt(1, w_poduzece);
									stmt_tkpi.setInt(2, w_godina);
									stmt_tkpi.setInt(3, Fun.myGetInt(rs, "veza"));
									stmt_tkpi.setInt(4, Fun.myGetInt(rs, "brdok"));
									stmt_tkpi.setInt(5, Fun.myGetInt(rs, "sifkis"));
									stmt_tkpi.setDate(6, rs.getDate("datdok"));
									stmt_tkpi.setDate(7, rs.getDate("datdok"));
									stmt_tkpi.setInt(8, Fun.myGetInt(rs, "sifpart"));
									stmt_tkpi.setInt(9, Fun.myGetInt(rs, "sifpir"));
									stmt_tkpi.setString(10, Fun.myGetString(rs, "opis"));

									stmt_tkpi.setInt(11, Fun.myGetInt(rs, "inpr"));
									stmt_tkpi.setString(12, Fun.myGetString(rs, "opis"));
									stmt_tkpi.setString(13, "");
									stmt_tkpi.setDate(14, rs.getDate("sysdate"));
									stmt_tkpi.setDouble(15, nizizn[i]);
									stmt_tkpi.executeUpdate();
									stmt_tkpi.close();
								}
								break;
							}
							case 6: {
								switch (nizsif[i]) {
									case 605:
										stmt_tkpr.setString(1, "IZNGOT");
										break;
									case 606:
										stmt_tkpr.setString(1, "IZNCEK");
										break;
								}
								stmt_tkpr.setDouble(12, Fun.myGetDouble(rs, "iznos"));
								stmt_tkpr.setInt(2, w_poduzece);
								stmt_tkpr.setInt(3, w_godina);
								stmt_tkpr.setInt(4, Fun.myGetInt(rs, "veza"));
								stmt_tkpr.setInt(5, Fun.myGetInt(rs, "brdok"));
								stmt_tkpr.setInt(6, Fun.myGetInt(rs, "sifkis"));
								stmt_tkpr.setString(7, "'" + rs.getDate("datdok") + "'");
								stmt_tkpr.setString(8, "'" + rs.getDate("datdok") + "'");
								stmt_tkpr.setInt(9, Fun.myGetInt(rs, "sifpart"));
								stmt_tkpr.setInt(10, Fun.myGetInt(rs, "sifpir"));
								stmt_tkpr.setString(11, Fun.myGetString(rs, "nazvp"));
								stmtupd.executeUpdate(myreplace(stmt_tkpr.toString().replaceAll("'''", "'")));
							}
						}
					}
				}
			}
			// Marks every entry the main query selected, inobr 6 to 8, with 9 so that later runs
			// skip it.
			sql = "update tdnev_ok     set inobr = 9"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and inobr between 6 and 8";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (SQLException ex) {
			System.out.println(ex.getErrorCode());
			System.out.println(ex.getMessage());
			System.out.println(ex.getSQLState());
			ex.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + ex.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Provjera datuma
	 * --------------------------------------------------------------------------------
	 */
	private void kontrola_datuma() throws BMException {
		// Aborts the run when any unbooked tdnev_ok entry (inobr below 9), or any tprimka line of
		// this poduzece and godina, has a datdok year outside 1990 to 2100. The message names the
		// first such veza.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// group by plus order by makes the first row the lowest offending veza.
			String sqldate = "select veza"
				+ "            from tdnev_ok t1    "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and inobr < 9    "
				+ "   and extract(year from datdok) not between 1990 and 2100 "
				+ " group by t1.veza, t1.konsum "
				+ " order by t1.veza";
			Statement dbfstmt = con.createStatement();
			ResultSet rs = dbfstmt.executeQuery(sqldate);
			// The BMException thrown here is caught below, which rolls back and rethrows with a
			// leading space added to the message.
			if (rs.next()) {
				int veza = Fun.myGetInt(rs, 1);
				throw new BMException("Veza " + veza + " ima datum "
					+ "van intervala 1900 - 2100 godine. "
					+ "Ispravite datum i nastavite");
			}
			// This check covers tprimka lines in every prenos state, not only those still waiting
			// to be copied.
			sqldate = "select veza"
				+ "            from tprimka t1     "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and extract(year from datdok) not between 1990 and 2100 "
				+ " group by t1.veza    "
				+ " order by t1.veza    ";
			rs = dbfstmt.executeQuery(sqldate);
			if (rs.next()) {
				int veza = Fun.myGetInt(rs, 1);
				throw new BMException("Veza " + veza
					+ " u primci ima datum van intervala 1900 - "
					+ "2100 godine. "
					+ "Ispravite datum i nastavite");
			}
			rs.close();
			dbfstmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Kontrola temeljnica
	 * --------------------------------------------------------------------------------
	 */
	private void kontrola_temeljnica() throws BMException {
		// Marks balanced tdnev_ok groups: for each veza and konsum pair among entries with inobr
		// below 9, if the summed iznos lies within 0.01 of konsum, every entry with that veza gets
		// inobr 7.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select t1.veza  , "
				+ "       t1.konsum, "
				+ "       sum(t1.iznos) as iznos  "
				+ " from tdnev_ok t1    "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and inobr < 9    "
				+ " group by t1.veza, t1.konsum "
				+ " order by t1.veza";
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);
			// Calculate the total number of records
			rs.next();
			rs.last();
			// recnum counts veza and konsum groups, not entries.
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Kontrola temeljnica"));
			}
			// temeljnice kod kojih je konsum jednak zbroju iznosa dobivaju inobr 7
			String sqlupd = "UPDATE TDNEV_OK     SET INOBR = 7  where poduzece =   "
				+ w_poduzece
				+ "   and godina   =   " + w_godina
				+ "   and veza     = ? ";
			// The update filters only on poduzece, godina and veza, so it reaches every entry of
			// that veza whatever its current inobr or konsum.
			PreparedStatement stmtu = con.prepareStatement(sqlupd);
			while (!cancelled && rs.next()) {
				int wveza = Fun.myGetInt(rs, "veza");
				double wkonsum = Fun.myGetDouble(rs, "konsum");
				double wiznos = Fun.myGetDouble(rs, "iznos");
				// Example: konsum 100.00 against a sum of 99.995 differs by 0.005 and passes,
				// while 99.98 differs by 0.02 and the group keeps its inobr. Entries of one veza
				// with different konsum values form separate groups, each checked on its own.
				if (Math.abs(wkonsum - wiznos) < 0.01) {
					stmtu.setInt(1, wveza);
					stmtu.executeUpdate();
				}
				if (cancelled)
					throw new BMException("Operacija poništena");
				// inserted is never incremented in this method, so every "inserted" event here
				// carries 0.
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "inserted", new Long(0),
							new Long(inserted)));
				}
			}
			rs.close();
			stmtu.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Prijenos ppmi - proizvodnja
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_u_tppmi_proizv() throws BMException {
		// Stage 4 for tizdap_ok: takes each prenos 3 line whose product in tjelo has a tporgru tax
		// group. It resolves the three tax codes to the rates valid on the line's date and adds
		// base and tax to tppmi per date and code. Afterwards all prenos 3 lines move to 4.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = " select t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "	  t1.brodok  , "
				+ "	  t1.datdok  , "
				+ "	  t1.veza    , "
				+ "	  t1.sifpart , "
				+ "	  t1.sifkis  , "
				+ "	  t1.redbr   , "
				+ "	  t1.kolicina, "
				+ "	  t1.cijena  , "
				+ "	  t3.porez1  , "
				+ "	  t3.porez2  , "
				+ "	  t3.porez3     "
				+ " from tizdap_ok  t1, "
				+ "      tjelo      t2, "
				+ "      tporgru    t3  "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos   = 3 "
				+ "   and t1.poduzece = t2.poduzece "
				+ "   and t1.godina   = t2.godina   "
				+ "   and t1.sifart   = t2.sifjel   "
				+ "   and t2.poduzece = t3.poduzece "
				+ "   and t2.sifpor   = t3.sifpor   ";
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis u Tppmi - proizvodnja"));
			}
			while (!cancelled && rs.next()) {
				// porez na izdatnicu
				wtotal = 0;
				wporezp = 0;
				wporezu = 0;
				// m503_porstop turns each tporgru code into the stopa1 percentage valid on datdok.
				// It returns 0 when the code is 0 or has no valid rate.
				double wpor1 = m503_porstop(Fun.myGetInt(rs, "porez1"), rs.getDate("datdok"));
				double wpor2 = m503_porstop(Fun.myGetInt(rs, "porez2"), rs.getDate("datdok"));
				double wpor3 = m503_porstop(Fun.myGetInt(rs, "porez3"), rs.getDate("datdok"));
				double wosnovica = 0.0;
				double wiznos = 0.0;
				double wpor23 = 0.0;
				double wporez1 = 0.0;
				double wporez2 = 0.0;
				double wporez3 = 0.0;
				// Progress here counts every row, including rows skipped below for having no rate;
				// the tizda_ok variant counts only taxed rows.
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

				// A line with no rate at all writes nothing to tppmi.
				if ((wpor1 + wpor2 + wpor3) == 0) {
					continue;
				}
				// izračun porezi
				wpor1 = wpor1 / 100;
				wpor2 = wpor2 / 100;
				wpor3 = wpor3 / 100;
				// Rates 2 and 3 are treated as contained in the amount: their joint share is st23
				// / (1 + st23), split between them in proportion to the rates. Rate 1 is instead
				// applied on top of the amount.
				double st23 = wpor2 + wpor3;
				double pst23 = st23 / (1 + st23);
				double o2 = wpor2 / st23;
				double o3 = wpor3 / st23;

				// Example: kolicina 5, cijena 25, rate 2 = 25 % and rate 3 = 0 give wiznos 125,
				// st23 0.25, pst23 0.2, wpor23 25, wporez2 25, wporez3 0. With only rate 1 = 3 %,
				// wporez1 is 3.75, and st23 = 0 makes o2 and o3 NaN; they are not used, because
				// those rates are 0.
				wiznos = Fun.myGetDouble(rs, "kolicina") * Fun.myGetDouble(rs, "cijena");
				wpor23 = wiznos * pst23;
				wporez2 = o2 * wpor23;
				wporez3 = o3 * wpor23;
				wporez1 = wiznos * wpor1;
				// The base recorded is the full line amount, including any contained rate 2 and 3
				// tax.
				wosnovica = wiznos;
				java.sql.Date wdatdok = rs.getDate("datdok");
				// ppmi
				if (wpor1 != 0) {
					// Each nonzero rate is posted separately under its own tax code, and all three
					// share the same base wosnovica.
					m425_ppmi(wdatdok, Fun.myGetInt(rs, "porez1"), wosnovica, wporez1);
				}
				if (wpor2 != 0) {
					m425_ppmi(wdatdok, Fun.myGetInt(rs, "porez2"), wosnovica, wporez2);
				}
				if (wpor3 != 0) {
					m425_ppmi(wdatdok, Fun.myGetInt(rs, "porez3"), wosnovica, wporez3);
				}
			} // End while

			rs.close();

			if (cancelled)
				throw new BMException("Operacija poništena");
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			sql = "update tizdap_ok     set prenos = 4"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 3";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			e.printStackTrace();
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Prijenos ppmi
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_u_tppmi_normal() throws BMException {
		// Stage 4 for tizda_ok lines. The computation matches prijenos_u_tppmi_proizv; afterwards
		// prenos 3 lines move to 4.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = " select t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "	  t1.brodok  , "
				+ "	  t1.datdok  , "
				+ "	  t1.veza    , "
				+ "	  t1.sifpart , "
				+ "	  t1.sifkis  , "
				+ "	  t1.redbr   , "
				+ "	  t1.kolicina, "
				+ "	  t1.cijena  , "
				+ "	  t3.porez1  , "
				+ "	  t3.porez2  , "
				+ "	  t3.porez3     "
				+ " from tizda_ok   t1, "
				+ "      tjelo      t2, "
				+ "      tporgru    t3  "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos   = 3 "
				+ "   and t1.poduzece = t2.poduzece "
				+ "   and t1.godina   = t2.godina   "
				+ "   and t1.sifart   = t2.sifjel   "
				+ "   and t2.poduzece = t3.poduzece "
				+ "   and t2.sifpor   = t3.sifpor   ";
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis u Tppmi"));
			}
			while (!cancelled && rs.next()) {
				// porez na izdatnicu
				wtotal = 0;
				wporezp = 0;
				wporezu = 0;
				double wpor1 = m503_porstop(Fun.myGetInt(rs, "porez1"), rs.getDate("datdok"));
				double wpor2 = m503_porstop(Fun.myGetInt(rs, "porez2"), rs.getDate("datdok"));
				double wpor3 = m503_porstop(Fun.myGetInt(rs, "porez3"), rs.getDate("datdok"));
				double wosnovica = 0.0;
				double wiznos = 0.0;
				double wpor23 = 0.0;
				double wporez1 = 0.0;
				double wporez2 = 0.0;
				double wporez3 = 0.0;
				if ((wpor1 + wpor2 + wpor3) == 0) {
					continue;
				}
				// izračun porezi
				wpor1 = wpor1 / 100;
				wpor2 = wpor2 / 100;
				wpor3 = wpor3 / 100;
				double st23 = wpor2 + wpor3;
				double pst23 = st23 / (1 + st23);
				double o2 = wpor2 / st23;
				double o3 = wpor3 / st23;

				wiznos = Fun.myGetDouble(rs, "kolicina") * Fun.myGetDouble(rs, "cijena");
				wpor23 = wiznos * pst23;
				wporez2 = o2 * wpor23;
				wporez3 = o3 * wpor23;
				wporez1 = wiznos * wpor1;
				wosnovica = wiznos;
				java.sql.Date wdatdok = rs.getDate("datdok");
				// ppmi
				if (wpor1 != 0) {
					m425_ppmi(wdatdok, Fun.myGetInt(rs, "porez1"), wosnovica, wporez1);
				}
				if (wpor2 != 0) {
					m425_ppmi(wdatdok, Fun.myGetInt(rs, "porez2"), wosnovica, wporez2);
				}
				if (wpor3 != 0) {
					m425_ppmi(wdatdok, Fun.myGetInt(rs, "porez3"), wosnovica, wporez3);
				}
				// Counted only after the zero-rate skip, so untaxed rows do not advance progress
				// here.
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while

			rs.close();

			if (cancelled)
				throw new BMException("Operacija poništena");
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			sql = "update tizda_ok      set prenos = 4"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 3";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			e.printStackTrace();
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Izdatnice u tknup (2. korak)
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_u_tknup_izlaz() throws BMException {
		// Stage 2 for izdatnice: expands each prenos 1 tizda_ok line of a tjelo item with tip 1
		// into its tnormati_ok components of vrsta 1 with nonzero quantity. It ensures a tknup
		// header per veza, adds the sale value once per line and adds each component quantity to
		// its tippica column. Afterwards prenos moves from 1 to 2 in tizda_ok and also in
		// tizdap_ok.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "	  t1.brodok  , "
				+ "	  t1.datdok  , "
				+ "	  t1.veza    , "
				+ "	  t1.sifpart , "
				+ "	  t1.sifkis  , "
				+ "	  t1.redbr   , "
				+ "	  t1.cijena  , "
				+ "	  t3.tippica , "
				+ "	  t1.redbr   , "
				+ "	  t1.kolicina as kolizl,"
				+ "	  t5.kolicina as kolnor,"
				+ "	  t4.nazkis     "
				+ " from tizda_ok    t1, "
				+ "      tjelo       t2, "
				+ "      tartikli_ok t3, "
				+ "      tkis        t4, "
				+ "      tnormati_ok t5  "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos   = 1 "
				+ "   and t1.poduzece = t2.poduzece  "
				+ "   and t1.godina   = t2.godina    "
				+ "   and t1.sifart   = t2.sifjel    "
				+ "   and t2.tip      = 1            "
				+ "   and t2.poduzece = t5.poduzece  "
				+ "   and t2.godina   = t5.godina    "
				+ "   and t2.sifjel   = t5.sifjel    "
				+ "   and t5.poduzece = t3.poduzece  "
				+ "   and t5.godina   = t3.godina    "
				+ "   and t5.sifart   = t3.sifart    "
				+ "   and t3.vrsta    = 1            "
				+ "   and t5.kolicina <> 0           "
				+ "   and t1.poduzece = t4.poduzece  "
				+ "   and t1.sifkis   = t4.sifkis    "
				+ " order by t1.veza, t1.redbr";
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			Statement stmtsel = con.createStatement();
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);
			String strsql = "insert into tknup ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  veza    "
				+ ",  brodok  "
				+ ",  datknj  "
				+ ",  datdok  "
				+ ",  opis    "
				+ ",  oznaka     )"
				+ "  values (?,?,?,?,?,?,?,?)";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis u Tknup - izlaz"));
			}
			// iznos prodaje se zbraja samo jednom po stavci izdatnice
			int old_veza = 0;
			// old_veza and old_rb remember the last line seen. Ordering by veza and redbr keeps a
			// line's component rows adjacent, so only the first of them adds the sale value.
			int old_rb = 0;
			while (!cancelled && rs.next()) {
				String sqlsel = "select poduzece"
					+ "   from tknup     where poduzece = " + w_poduzece
					+ "   and godina   = " + w_godina
					+ "   and veza     = " + Fun.myGetInt(rs, "veza");
				ResultSet rssel = stmtsel.executeQuery(sqlsel);
				if (!rssel.next()) {
					stmt.setInt(1, w_poduzece);
					stmt.setInt(2, w_godina);
					stmt.setInt(3, Fun.myGetInt(rs, "veza"));
					stmt.setInt(4, Fun.myGetInt(rs, "brodok"));
					stmt.setDate(5, rs.getDate("datdok"));
					stmt.setDate(6, rs.getDate("datdok"));
					stmt.setString(7, Fun.myGetString(rs, "nazkis"));
					// oznaka 2 marks headers created from izdatnice.
					stmt.setInt(8, 2);
					stmt.executeUpdate();
				}
				String sqlupd = "";
				String sqlupd1 = "";
				int tippica = Fun.myGetInt(rs, "tippica");
				double w_kol_izl = Fun.myGetDouble(rs, "kolizl");
				double w_kol_nor = Fun.myGetDouble(rs, "kolnor");
				double wcijena = Fun.myGetDouble(rs, "cijena");
				int wveza = Fun.myGetInt(rs, "veza");
				int wredbr = Fun.myGetInt(rs, "redbr");
				// azuriranje tknup
				switch (tippica) {
					case 1:
						sqlupd1 = " avinobi = coalesce(avinobi,0) + ";
						break;
					case 2:
						sqlupd1 = " avinpje = coalesce(avinpje,0) + ";
						break;
					case 3:
						sqlupd1 = " avinspe = coalesce(avinspe,0) + ";
						break;
					case 4:
						sqlupd1 = " arakija = coalesce(arakija,0) + ";
						break;
					case 5:
						sqlupd1 = " avinjak = coalesce(avinjak,0) + ";
						break;
					case 6:
						sqlupd1 = " alikdom = coalesce(alikdom,0) + ";
						break;
					case 7:
						sqlupd1 = " alikstr = coalesce(alikstr,0) + ";
						break;
					case 8:
						sqlupd1 = " apivo   = coalesce(apivo,0) + ";
						break;
					case 9:
						sqlupd1 = " brazno  = coalesce(brazno,0) + ";
						break;
					case 10:
						sqlupd1 = " bmin    = coalesce(bmin,0) + ";
						break;
					case 11:
						sqlupd1 = " brazno  = coalesce(brazno,0) + ";
						break;
				}
				double wiznos = 0.0d;
				// Example: a line with veza 7, redbr 1, kolizl 2 and cijena 10 has components with
				// kolnor 0.5 and 0.2. The first row adds 20 to ukuprod and 1.0 to its column; the
				// second adds 0 and 0.4.
				if ((old_veza != wveza) || (old_rb != wredbr)) {
					wiznos = w_kol_izl * wcijena;
				}
				sqlupd = "update tknup    set ukuprod = coalesce(ukuprod,0) + " + wiznos;
				if (tippica != 0) {
					sqlupd += "," + sqlupd1 + (w_kol_izl * w_kol_nor);
				}
				sqlupd += " where poduzece = " + w_poduzece
					+ "   and godina   = " + w_godina
					+ "   and veza     = " + Fun.myGetInt(rs, "veza");
				stmtsel.executeUpdate(sqlupd);
				rssel.close();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}
				old_veza = wveza;
				old_rb = wredbr;

			} // End while

			rs.close();
			stmtsel.close();

			if (cancelled)
				throw new BMException("Operacija poništena");
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			sql = "update tizda_ok      set prenos = 2"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 1";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
			// tizdap_ok lines are advanced here although this method reads none of them, so they
			// reach the tdnev_ok stage with prenos 2.
			sql = "update tizdap_ok    set prenos = 2"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 1";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			e.printStackTrace();
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Izdatnice - proizvodnja (1. korak)
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_u_tzalihe_izdatnice_proizv() throws BMException {
		// Stage 1 for tizdap_ok: explodes each prenos 0 line into one tzalihe_ok row per
		// tnormati_ok component whose sifjel matches the line's sifart. The quantity is kolicina
		// times the component quantity, with price 0 and tip 2. Afterwards the lines move to
		// prenos 1.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "	  t1.brodok  , "
				+ "	  t1.datdok  , "
				+ "	  t1.veza    , "
				+ "	  t1.sifpart , "
				+ "	  t1.sifkis  , "
				+ "	  t1.redbr   , "
				+ "	  t1.kolicina, "
				+ "	  t2.kolicina as normativ_kolicina, "
				+ "	  t1.cijena  , "
				+ "	  t2.sifart     "
				+ " from tizdap_ok   t1, "
				+ "      tnormati_ok t2  "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos = 0 "
				+ "   and t1.poduzece = t2.poduzece  "
				+ "   and t1.godina   = t2.godina    "
				+ "   and t1.sifart   = t2.sifjel    ";
			// Lines without any tnormati_ok entry produce no rows, but the final update still
			// advances them.
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);

			String strsql = "insert into tzalihe_ok ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  dokument"
				+ ",  brodok  "
				+ ",  datdok  "
				+ ",  veza    "
				+ ",  sifpart "
				+ ",  sifkis  "
				+ ",  redbr   "
				+ ",  sifart  "
				+ ",  kolicina"
				+ ",  cijena  "
				+ ",  tip     "
				+ ",  robgru     )"
				+ "  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis u Tzalihe - izlaz - proizvodnja"));
			}

			while (!cancelled && rs.next()) {
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setString(3, Fun.myGetString(rs, "dokument"));
				stmt.setInt(4, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(5, rs.getDate("datdok"));
				stmt.setInt(6, Fun.myGetInt(rs, "veza"));
				stmt.setInt(7, Fun.myGetInt(rs, "sifpart"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifkis"));
				stmt.setInt(9, Fun.myGetInt(rs, "redbr"));
				stmt.setInt(10, Fun.myGetInt(rs, "sifart"));
				// Example: 4 units of an item whose component quantity is 0.25 book 1.0 of that
				// component.
				stmt.setDouble(11, Fun.myGetDouble(rs, "kolicina") * Fun.myGetDouble(rs, "normativ_kolicina"));
				stmt.setDouble(12, 0);
				stmt.setInt(13, 2);
				stmt.setInt(14, citaj_rgp(Fun.myGetInt(rs, "sifart")));
				stmt.executeUpdate();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while

			rs.close();

			if (cancelled)
				throw new BMException("Operacija poništena");
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			sql = "update tizdap_ok     set prenos = 1"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 0";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Izdatnice - MPfis (1. korak)
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_u_tzalihe_izdatnice_MPfis() throws BMException {
		// Stage 1 for tizdsta_mp rows with automok2 0. The query renames columns to the tzalihe_ok
		// shape: dokument is brojizd followed by "/2/1", veza and brodok are brojizd, and sifkis
		// is the constant 998. Each row is exploded through tnormati_ok like the tizdap_ok stage,
		// and automok2 is then set to 1. No later stage in this class reads these rows.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select t1.poduzece, "
				+ "       t1.godizd  , "
				+ "       t1.brojizd || '/2/1' as dokument, "
				+ "	  t1.brojizd  as brodok  , "
				+ "	  t1.datizl   as datdok  , "
				+ "	  t1.brojizd  as veza    , "
				+ "	  t1.sifpart             , "
				+ "	  998 as sifkis          , "
				+ "	  t1.brstaiz  as redbr   , "
				+ "	  t1.kolizl   as kolicina, "
				+ "	  t2.kolicina as normativ_kolicina, "
				+ "	  t1.vpcije   as cijena  , "
				+ "	  t2.sifart     "
				+ " from tizdsta_mp  t1, "
				+ "      tnormati_ok t2  "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godizd   = " + w_godina
				+ "   and t1.automok2 = 0 "
				+ "   and t1.poduzece = t2.poduzece  "
				+ "   and t1.godizd   = t2.godina    "
				+ "   and t1.sifart   = t2.sifjel    ";
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);

			String strsql = "insert into tzalihe_ok ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  dokument"
				+ ",  brodok  "
				+ ",  datdok  "
				+ ",  veza    "
				+ ",  sifpart "
				+ ",  sifkis  "
				+ ",  redbr   "
				+ ",  sifart  "
				+ ",  kolicina"
				+ ",  cijena  "
				+ ",  tip     "
				+ ",  robgru     )"
				+ "  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis u Tzalihe - izlaz - proizvodnja"));
			}

			while (!cancelled && rs.next()) {
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setString(3, Fun.myGetString(rs, "dokument"));
				stmt.setInt(4, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(5, rs.getDate("datdok"));
				stmt.setInt(6, Fun.myGetInt(rs, "veza"));
				stmt.setInt(7, Fun.myGetInt(rs, "sifpart"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifkis"));
				stmt.setInt(9, Fun.myGetInt(rs, "redbr"));
				stmt.setInt(10, Fun.myGetInt(rs, "sifart"));
				stmt.setDouble(11, Fun.myGetDouble(rs, "kolicina") * Fun.myGetDouble(rs, "normativ_kolicina"));
				stmt.setDouble(12, 0);
				stmt.setInt(13, 2);
				stmt.setInt(14, citaj_rgp(Fun.myGetInt(rs, "sifart")));
				stmt.executeUpdate();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while

			rs.close();

			if (cancelled)
				throw new BMException("Operacija poništena");
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			// As in the select, the year filter uses godizd, the table's own year column.
			sql = "update tizdsta_mp     set automok2 = 1"
				+ "  where poduzece = " + w_poduzece
				+ "   and godizd   = " + w_godina
				+ "   and automok2 = 0";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Izdatnice (1. korak)
	 * --------------------------------------------------------------------------------
	 */
	private void prijenos_u_tzalihe_izdatnice_normal() throws BMException {
		// Stage 1 for tizda_ok: the same component explosion as the tizdap_ok variant, moving
		// prenos 0 lines to 1.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			// Retrieve any records
			String sql = "select t1.poduzece, "
				+ "       t1.godina  , "
				+ "       t1.dokument, "
				+ "	  t1.brodok  , "
				+ "	  t1.datdok  , "
				+ "	  t1.veza    , "
				+ "	  t1.sifpart , "
				+ "	  t1.sifkis  , "
				+ "	  t1.redbr   , "
				+ "	  t1.kolicina, "
				+ "	  t2.kolicina as normativ_kolicina, "
				+ "	  t1.cijena  , "
				+ "	  t2.sifart     "
				+ " from tizda_ok    t1, "
				+ "      tnormati_ok t2  "
				+ " where t1.poduzece = " + w_poduzece
				+ "   and t1.godina   = " + w_godina
				+ "   and t1.prenos = 0 "
				+ "   and t1.poduzece = t2.poduzece  "
				+ "   and t1.godina   = t2.godina    "
				+ "   and t1.sifart   = t2.sifjel    ";
			Statement dbfstmt = con.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			rs = dbfstmt.executeQuery(sql);

			String strsql = "insert into tzalihe_ok ("
				+ "  poduzece"
				+ ",  godina  "
				+ ",  dokument"
				+ ",  brodok  "
				+ ",  datdok  "
				+ ",  veza    "
				+ ",  sifpart "
				+ ",  sifkis  "
				+ ",  redbr   "
				+ ",  sifart  "
				+ ",  kolicina"
				+ ",  cijena  "
				+ ",  tip     "
				+ ",  robgru     )"
				+ "  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Calculate the total number of records
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst(); // First record is row #1
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "records", new Long(0),
						new Long(recnum)));
			}
			long inserted = 0;
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "poruka", "",
						"Prijepis u Tzalihe - izlaz "));
			}

			while (!cancelled && rs.next()) {
				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				stmt.setString(3, Fun.myGetString(rs, "dokument"));
				stmt.setInt(4, Fun.myGetInt(rs, "brodok"));
				stmt.setDate(5, rs.getDate("datdok"));
				stmt.setInt(6, Fun.myGetInt(rs, "veza"));
				stmt.setInt(7, Fun.myGetInt(rs, "sifpart"));
				stmt.setInt(8, Fun.myGetInt(rs, "sifkis"));
				stmt.setInt(9, Fun.myGetInt(rs, "redbr"));
				stmt.setInt(10, Fun.myGetInt(rs, "sifart"));
				stmt.setDouble(11, Fun.myGetDouble(rs, "kolicina") * Fun.myGetDouble(rs, "normativ_kolicina"));
				stmt.setDouble(12, 0);
				stmt.setInt(13, 2);
				stmt.setInt(14, citaj_rgp(Fun.myGetInt(rs, "sifart")));
				stmt.executeUpdate();
				inserted++;
				status = inserted;
				if (listener != null) {
					listener.propertyChange(
						new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));
				}

			} // End while

			rs.close();

			if (cancelled)
				throw new BMException("Operacija poništena");
			if (listener != null) {
				listener.propertyChange(
					new PropertyChangeEvent(this, "inserted", new Long(0),
						new Long(inserted)));
			}
			sql = "update tizda_ok      set prenos = 1"
				+ "  where poduzece = " + w_poduzece
				+ "   and godina   = " + w_godina
				+ "   and prenos = 0";
			dbfstmt = con.createStatement();
			dbfstmt.executeUpdate(sql);
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ecb) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/* --------------------------------------------------------------------------------
	 *  Reference
	 * --------------------------------------------------------------------------------
	 */
	private int citaj_rgp(int sifart) {
		// Returns the robgru of article sifart in tartikli_ok for this poduzece and godina, with
		// p_poduzece and p_godina concatenated into the SQL as text. An SQLException is printed
		// together with the query and yields 0.
		int result = 0;

		String sqlstr = " SELECT ROBGRU "
			+ "         FROM TARTIKLI_OK    "
			+ "   WHERE  PODUZECE  = " + p_poduzece
			+ "    AND  GODINA    = " + p_godina
			+ "    AND  SIFART    = " + sifart;
		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			rs.next();
			result = Fun.myGetInt(rs, "robgru");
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
	 * Fetches the four sifun codes of a tpir entry into slots 1 to 4 of a five-slot array, so
	 * callers index it like sifun1 to sifun4; slot 0 stays 0. On SQLException the slots not yet
	 * filled stay 0, and the error is printed, not thrown.
	 */
	private int[] m503_p1(int sifpir) {
		int[] result = new int[5];
		String sqlstr = " SELECT sifun1, sifun2, sifun3, sifun4"
			+ "     FROM TPIR    WHERE PODUZECE  = " + p_poduzece
			+ "    AND GODINA    = " + p_godina
			+ "    AND SIFpir    = " + sifpir;
		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			// Only the first matching tpir row is read.
			rs.next();
			result[1] = Fun.myGetInt(rs, 1);
			result[2] = Fun.myGetInt(rs, 2);
			result[3] = Fun.myGetInt(rs, 3);
			result[4] = Fun.myGetInt(rs, 4);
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
	 * Adds the net value and tax of every tizdap_ok line with the given veza into suma[tip],
	 * wtotal, wporezp and wporezu. It only adds, so the caller must zero them first. An
	 * SQLException is printed and leaves the partial sums in place.
	 */
	private void m503_porezi(int veza) {

		String sqlstr = " SELECT sifart, kolicina, cijena, tip, datdok    "
			+ "   FROM TIZDAP_OK T1   "
			+ "  WHERE T1.PODUZECE  = " + p_poduzece
			+ "    AND T1.GODINA    = " + p_godina
			+ "    AND T1.VEZA      = " + veza;
		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			while (rs.next()) {
				int wsifart = Fun.myGetInt(rs, "sifart");
				Date wdatdok = Fun.myGetDate(rs, "datdok");
				double kolicina = Fun.myGetDouble(rs, "kolicina");
				double cijena = Fun.myGetDouble(rs, "cijena");
				int wtip = Fun.myGetInt(rs, "tip");
				double wporez = m503_porez(wsifart, wdatdok, kolicina, cijena);
				// Example: a line with kolicina 2, cijena 10, tip 3 and tax 5 adds 20 to suma[3],
				// 25 to wtotal and 5 to wporezp.
				suma[wtip] += kolicina * cijena;
				wtotal += (kolicina * cijena) + wporez;
				// tip 4 or lower counts toward wporezp; anything above counts toward wporezu.
				if (wtip <= 4) {
					wporezp += wporez;
				}
				else {
					wporezu += wporez;
				}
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
	}

	/**
	 * Rewrites an insert statement's text so that the part before the word "values" loses all
	 * single quotes, while the value list keeps them. For example, "insert into t (a, 'X' ) values
	 * ('d')" becomes "insert into t (a, X )  values  ('d')". Returns "" on any exception.
	 */
	private String myreplace(String sql) {
		String result = "";
		String delimiter = "values";

		try {
			// split takes a regular expression here and matches lowercase "values" only. Only
			// prvi[1] is kept, so text after a second occurrence is dropped, and input without the
			// word fails on prvi[1] and returns "".
			String[] prvi = sql.split(delimiter);
			result = prvi[0].replaceAll("'", "") + " values " + prvi[1];
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Prepares predlozak with its first '?' replaced by polje stripped of single quotes. For
	 * example, "insert into t (a, ? ) values (?,?)" with "IZNOS" prepares "insert into t (a, IZNOS
	 * ) values (?,?)". A template without '?' makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	private PreparedStatement pripremiUnos(String predlozak, String polje) throws SQLException {
		int poz = predlozak.indexOf('?');
		return con.prepareStatement(predlozak.substring(0, poz) + polje.replaceAll("'", "") + predlozak.substring(poz + 1));
	}

	/**
	 * Returns the tax on kolicina * cijena for one item. It reads porez1 to porez4 of the item's
	 * tporgru group through tjelo, converts each code to its percentage on wdatdok with
	 * m503_porstop, and sums rate / 100 times the value. Rates 25 and 3 on 2 x 10 give 5.0 + 0.6 =
	 * 5.6. No tjelo match gives 0; an SQLException returns what was summed so far.
	 */
	private double m503_porez(int sifart, Date wdatdok, double kolicina, double cijena) {
		double ukupno = 0;
		double wporez1 = 0;
		double wporez2 = 0;
		double wporez3 = 0;
		double wporez4 = 0;
		String sqlstr = " SELECT porez1, porez2, porez3, porez4    "
			+ "   FROM TJELO    T1,        TPORGRU  T2   "
			+ "  WHERE T1.PODUZECE  = " + p_poduzece
			+ "    AND T1.GODINA    = " + p_godina
			+ "    AND T1.SIFJEL    = " + sifart
			+ "    AND T1.PODUZECE  = T2.PODUZECE "
			+ "    AND T1.SIFPOR    = T2.SIFPOR ";
		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			if (rs.next()) {
				wporez1 = Fun.myGetDouble(rs, 1);
				ukupno += (m503_porstop(wporez1, wdatdok) / 100) * kolicina * cijena;
				wporez2 = Fun.myGetDouble(rs, 2);
				ukupno += (m503_porstop(wporez2, wdatdok) / 100) * kolicina * cijena;
				wporez3 = Fun.myGetDouble(rs, 3);
				ukupno += (m503_porstop(wporez3, wdatdok) / 100) * kolicina * cijena;
				wporez4 = Fun.myGetDouble(rs, 4);
				ukupno += (m503_porstop(wporez4, wdatdok) / 100) * kolicina * cijena;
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
		return ukupno;
	}

	/**
	 * Adds one base and tax amount to the tppmi row keyed by poduzece, godina, date and tax code,
	 * inserting the row with the code's rate when it is missing. The date enters the SQL as
	 * java.sql.Date text, yyyy-mm-dd. If the insert or update does not affect exactly one row, an
	 * error dialog appears and processing continues; SQLExceptions are printed, not thrown.
	 */
	private void m425_ppmi(java.sql.Date wdatdok, int wsifpor, double wosnovica, double wporez1) {

		int ustat = 0;
		String sqlstr = " SELECT PODUZECE "
			+ "      FROM TPPMI    T1   "
			+ "  WHERE T1.PODUZECE  = " + p_poduzece
			+ "    AND T1.GODINA    = " + p_godina
			+ "    AND T1.DATUM     = '" + wdatdok + "'"
			+ "    AND T1.SIFPOR    = " + wsifpor;
		String strsql_ins = "insert into tppmi ("
			+ "  poduzece"
			+ ",  godina  "
			+ ",  datum   "
			+ ",  sifpor  "
			+ ",  stopa   "
			+ ",  osnovica"
			+ ",  iznos   )"
			+ "  values (?,?,?,?,?,?,?) ";
		String strsql_upd = " update tppmi      set osnovica = osnovica + ?, iznos = iznos + ?"
			+ "  WHERE PODUZECE  = " + p_poduzece
			+ "    AND GODINA    = " + p_godina
			+ "    AND DATUM     = '" + wdatdok + "'"
			+ "    AND SIFPOR    = " + wsifpor;
		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			PreparedStatement stmt = con.prepareStatement(strsql_ins);
			PreparedStatement stmtu = con.prepareStatement(strsql_upd);
			if (!rs.next()) {
				stmt.setInt(1, Fun.Str2Int(p_poduzece));
				stmt.setInt(2, Fun.Str2Int(p_godina));
				stmt.setDate(3, wdatdok);
				stmt.setInt(4, wsifpor);
				// stopa is looked up again from the code and date, so it is the same percentage
				// the caller used before dividing by 100.
				stmt.setDouble(5, m503_porstop(wsifpor, wdatdok));
				stmt.setDouble(6, wosnovica);
				stmt.setDouble(7, wporez1);
				ustat = stmt.executeUpdate();
			}
			else {
				stmtu.setDouble(1, wosnovica);
				stmtu.setDouble(2, wporez1);
				ustat = stmtu.executeUpdate();
			}
			if (ustat != 1) {
				Fun.ErrDialog(null, "TPPMI: insert/update nije uspio!!!");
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
	}

	/**
	 * Returns the stopa1 percentage of tax code wporez that is valid on wdatdok: its DATUM_VAZENJA
	 * is on or before the date, and its DATUM_VAZENJA_KRAJ is null or on or after it. Code 0
	 * returns 0 without a query, and a missing valid row or an SQLException also returns 0.
	 */
	private double m503_porstop(double wporez, Date wdatdok) {
		double wstopa = 0;
		if (wporez == 0)
			return 0;
		// The code is a double concatenated as text, so 5 becomes "5.0" in the SQL; the date goes
		// in through its toString, inside quotes.
		String sqlstr = " SELECT stopa1    "
			+ "   FROM TPORSTOP T1   "
			+ "  WHERE PODUZECE  = " + p_poduzece
			+ "    AND SIFPOR    = " + wporez
			+ "    AND DATUM_VAZENJA <= '" + wdatdok + "'"
			+ "    AND (DATUM_VAZENJA_KRAJ IS NULL OR DATUM_VAZENJA_KRAJ >= '" + wdatdok + "')";
		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			// If several periods cover the date, the first row returned wins.
			if (rs.next()) {
				wstopa = Fun.myGetDouble(rs, 1);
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
		return wstopa;
	}

}
