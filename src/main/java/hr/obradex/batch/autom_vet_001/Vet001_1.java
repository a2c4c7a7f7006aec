/*
 * Processes issue-slip lines from tizdsta_mp for one company, year, store and inclusive date
 * range. It picks lines with a nonzero vrabat and zapisnik 0 whose article in tartikli has
 * ambalaza 'R'. For each line it takes a number from tbroj (sifdok 210), writes a row into
 * tpromc_prep with a reduced price, and stamps that number on the line. The constructor reads INI
 * settings and opens con. start then runs Obrada, which counts rows with Zbroji_slogove, walks the
 * lines and, unless in test mode, calls ins_stavku_zapisnika. That method chains citaj_broj_zap,
 * update_broj_zap, the insert and upddate_zap_izdatnica, all sharing con, the p_ parameters and
 * insert_zapisnik.
 */
package hr.obradex.batch.autom_vet_001;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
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
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Reports to one listener through the property names "records", "value", "list" and "greska".
 */
public class Vet001_1 implements ProgressBean{

	// --------------------
	// property change and error fields
	private PropertyChangeListener listener;

	/**
	 * Set by cancel() and checked only before each row is fetched, so the row in progress always
	 * finishes.
	 */
	private boolean cancelled;
	/**
	 * Holds the number of rows handled so far, which getStatus returns while the job runs.
	 */
	private double status;

	// -------------------- sistemske varijable

	String w_prghelp = "vet001_1";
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
	Connection con;

	// -------------------- programske varijable
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_test = "";

	// ---------------------- GUI varijable ---------------------------------
	JLabel poruka;

	// -------------------- programske varijable
	String w_datumod = "";
	String w_datumdo = "";
	String w_dknjiz = "";
	Date wd_datumod;
	Date wd_datumdo;
	Date wd_dknjiz;

	String w_error_log = "";

	// ----------------  std varijable
	double w_kol_izl = 0.00;
	double w_kol_ula = 0.00;
	double donos_kol_izl = 0.00;
	double donos_kol_ula = 0.00;
	double tzalihe_kolinv = 0.00;
	double zadnja_cijena = 0.00;
	int tartikli_sifpor = 0;
	/**
	 * Filled by citaj_broj_zap from tbroj and reused as the redni value of the inserted row and as
	 * the zapisnik mark on the issue line.
	 */
	int insert_zapisnik = 0;

	// -------------------  logger varijable
	String area = "";
	String w_error_log_art = "";

	HashMap sume;
	String zadnjac_ddd;
	String zadnjac_ddddday;
	String zadnjac_ddddmonth;
	String zadnjac_ddddyear;

	// ----------  LOGGER stuff ---------------------
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	/**
	 * argm must have at least seven entries (indexes 0 to 6). An IniXml failure is only logged, so
	 * the settings below fall back to their defaults. A driver or connection failure becomes a
	 * BMException carrying its message.
	 */
	public Vet001_1(String argm[]) throws BMException {

		p_poduzece = argm[0];
		p_nivo = argm[1];
		p_skladiste = argm[2];
		p_trgovina = argm[3];
		p_godina = argm[4];
		p_status = argm[5];
		p_operater = argm[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp31p03_1", "IniXml()", ep);
			ep.printStackTrace();
		}

		// --------------- preuzmi parametre iz INI-ja -----------

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Both Obrada and Zbroji_slogove parse the entered dates with this pattern, which defaults
		// to dd/MM/yyyy.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);

		try {
			String databaseDriverName = dbDriver;
			// The JDBC driver class is loaded by the name read from the INI file before the
			// connection is requested.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Mp31p03_1", "getConnection()", sqle);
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
	 * Resets cancelled and status so the bean can be started again. con is closed only when Obrada
	 * returns normally. A BMException reaches the caller only as a "greska" event, so without a
	 * listener the error is dropped.
	 */
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		try {
			Obrada(params);
			try {
				con.close();
			} catch (SQLException e) {
			}
		} catch (BMException e) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}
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
	 * args needs ten entries: 0 to 6 are the same parameters as the constructor's, 7 and 8 are the
	 * from and to dates, and 9 is the test flag.
	 */
	private void Obrada(String[] args) throws BMException {

		long recnum = 0;
		String w_polje = "";

		this.area = "";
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

		String w_od = args[7];  // datum od
		String w_do = args[8]; // datum do


		// parse datuma ---------------------
		String ddd = w_od;
		String dday = ddd.substring(0, 2);
		String dmonth = ddd.substring(3, 5);
		String dyear = ddd.substring(6);

		String ddd_1 = w_do;
		String dday_1 = ddd_1.substring(0, 2);
		String dmonth_1 = ddd_1.substring(3, 5);
		String dyear_1 = ddd_1.substring(6);

		// transformacija datuma string -> date
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		// hvatanje istih
		try {
			// The parse only checks that each date matches dateFormat; a failure stops the run
			// with a BMException before any query is made.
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
			// With auto-commit off, the catch below can roll back whatever the row loop wrote
			// through this connection.
			con.setAutoCommit(false);
			username = System.getProperty("user.name").trim();

			// ------------------- za zalihe : dohvat dokumenata
			String sql = "select "
					                + " *   "
					                + " from tizdsta_mp  t1    "
					                + "   left join tartikli t2 on         "
					                + "       t1.poduzece = t2.poduzece    "
					                + " and  t1.sifart   = t2.sifart "
					                + " where t1.poduzece = ?   "
					                + " and t1.godizd   = ?   "
					                + " and t1.sifskla  = ?   "
					                + " and t1.vrabat   <>  0   "
					                + "   and t1.zapisnik  =  0   "
					                + "   and t2.ambalaza  = 'R' "
					                + " and t1.datizl between '"+java.sql.Date.valueOf(dyear + "-"
			                + dmonth + "-" + dday)+ "' "
					                + "                   and '"+java.sql.Date.valueOf(dyear_1 + "-"
							                + dmonth_1 + "-" + dday_1)+ "' "
					                + " order by brojizd asc , brstaiz asc  ";

			PreparedStatement stmtzal = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmtzal.setInt(1, Integer.parseInt(p_poduzece));
			stmtzal.setInt(2, Integer.parseInt(p_godina));
			stmtzal.setInt(3, Integer.parseInt(p_trgovina));
			// -------------------------------- ispiši veličinu
			recnum = Zbroji_slogove(args); // broj slogova
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long((long) recnum)));
			}

			if (recnum == 0) {
				throw new BMException( Fun.Convert("Nema podataka za zadane uvjete"));
			}

			long inserted = 0;
			int redni=1;
            int work_art=0;

			Fun.MyDebug("--working=" + stmtzal.toString());
			ResultSet rs = stmtzal.executeQuery();
			// petlijca
			while (!cancelled && rs.next()) {

				// -----------------for testing----------
				work_art = Fun.myGetInt(rs, "sifart");
				// A p_test of 0 writes and marks each row. Any other integer only runs the
				// progress reporting. A non-numeric value throws, and the catch below turns that
				// into a BMException.
				if (Integer.parseInt(p_test) == 0){
					// A failed row stops the run before it is counted or reported to the listener.
					if (!ins_stavku_zapisnika(rs)) {
						throw new BMException("Greska kod upisa stavke zapisnika, artikal " + work_art);
					}
				}
				// --------------------------------------
				inserted++;
				// status always equals the number of rows handled, matching the "value" events.
				status = inserted; // za SWING
				// area is rebuilt on every row, so each "list" event carries only the current
				// article line plus a newline, not a running list.
				this.area = "ARTIKAL :-" + Fun.myGetString(rs, "sifart");
				String area = this.area;
				this.area = area + "\n";

				if (listener != null) {
					// Old and new values step by one; for example the third row sends 2 then 3.
					listener.propertyChange(new PropertyChangeEvent(this, "value", ((inserted - 1)), inserted));
				}
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", this.area));
				}
			}

			rs.close();
			stmtzal.close();

			// ---------  za pushiti ispis
			if (w_error_log.trim().length() > 0) {
				String[] ppp = new String[1];
				ppp[0] = FunPDF.string_to_pdf(w_error_log);
                Fun.run(ppp);
			}
			return;
		// ---------------------------  exception dio ------------------
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ee) {
			}
			;

			logger.throwing("Gk21p01", "Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n", e);

			throw new BMException(w_polje + " " + e.getMessage());


		}

	}

	/* ********************************** Zbraja slogove */
	private int Zbroji_slogove(String args[]) {

		try {
			String w_od = args[7];  // datum od
			String w_do = args[8]; // datum do


			// parse datuma ---------------------
			String ddd = w_od;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = w_do;
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			// transformacija datuma string -> date
			SimpleDateFormat df = new SimpleDateFormat(dateFormat);
			// hvatanje istih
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

			String sql = "select "
					+ " count(*) "
					+ "  "
					+ " from tizdsta_mp  t1    "
					+ "   left join tartikli t2 on         "
					+ "       t1.poduzece = t2.poduzece    "
					+ "   and "
					+ "       t1.sifart   = t2.sifart "
					+ " where t1.poduzece = ?   "
					+ "   and t1.godizd   = ?   "
					+ "   and t1.sifskla  = ?   "
					+ "   and t1.vrabat   <>  0 "
					+ "   and t1.zapisnik  = 0 "
					+ "   and t2.ambalaza  = 'R' "
					+ "   and t1.datizl between '"+java.sql.Date.valueOf(dyear + "-"
					+ dmonth + "-" + dday)+ "' "
					+ "                   and '"+java.sql.Date.valueOf(dyear_1 + "-"
					+ dmonth_1 + "-" + dday_1)+ "' ";

			PreparedStatement stmtread = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmtread.setInt(1, Integer.parseInt(p_poduzece));
			stmtread.setInt(2, Integer.parseInt(p_godina));
			stmtread.setInt(3, Integer.parseInt(p_trgovina));
			Fun.MyDebug(stmtread.toString());
			ResultSet rs = stmtread.executeQuery();

			int res = 0;
            // The count is read from the first column; if no row comes back the result stays 0.
            if (rs.next()) {
            	res += Fun.myGetInt(rs, 1);
            }
            stmtread.close();
            return res;

		} catch (Exception sqle) {
			logger.throwing("Gk21p01", "Zbroji_slogove", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return 0;

	}

	/**
	 * Steps run in a fixed order: read the number (locking the tbroj row), store number plus one,
	 * insert the tpromc_prep row, then mark the issue line. The method returns false if any step
	 * fails.
	 */
	private boolean ins_stavku_zapisnika(ResultSet rs) {

		String Eror_message = "";
		// ----------------------------------------------------- dohvati broj zapisnika iz tbroj
		if (!citaj_broj_zap()) return false;

		if (!update_broj_zap()) return false;

		// ------------------------------------------------------ u svakom slucaju insert retka u zapisnik
		try {
			// The con field is replaced with the connection from IniXml, so later queries and the
			// close in start use that connection.
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep  "
					+ "( "
					+ "     poduzece  "
					+ "  ,  siftrg    "
					+ "  ,  godina    "
					+ "  ,  redni     "
					+ "  ,  status    "
					+ "  ,  sifart    "
					+ "  ,  datum     "
					+ "  ,  sifpor    "
					+ "  ,  bropri1   "
					+ "  ,  brstapri1 "
					+ "  ,  bropri2   "
					+ "  ,  brstapri2 "
					+ "  ,  kolinv    "
					+ "  ,  stcije    "
					+ "  ,  novcije   "
					+ "  ,  komentar   "
					+ " )  "
					+ "  values  "
					+ "  ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			// redni takes the tbroj number and status is always 0.
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, Fun.myGetInt(rs, "sifart"));
			// datizl is read as text and cut by position (year 0–4, month 5–7, day from 8). Any
			// failure here is only printed.
			try {
				String ddd = rs.getString("datizl"); // datum izdavanja
				String dyear = ddd.substring(0, 4);
				String dmonth = ddd.substring(5, 7);
				String dday = ddd.substring(8);
				String novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf) {System.out.println(sqlf);}
			// Holds the issue number and line number so the catch can print which source line
			// failed.
			Eror_message = "----->"+Fun.myGetInt(rs, "brojizd")+" / "+  Fun.myGetInt(rs, "brstaiz");
			stmt.setInt(8,Fun.myGetInt(rs, "sifpor"));
			// Columns 9 to 11 are always 0, while brstapri2 carries the issue line number.
			stmt.setInt(9,0);
			stmt.setInt(10,0);
			stmt.setInt(11,0);
			stmt.setInt(12,Fun.myGetInt(rs, "brstaiz"));
			stmt.setDouble(13,Fun.myGetDouble(rs,"kolizl"));
			stmt.setDouble(14,Fun.myGetDouble(rs,"vpcije"));
			// nova cijena = vpcije - rabat po komadu (zaokruzen na 2 decimale)
			double w_novacije = (Fun.myGetDouble(rs,"vrabat")
					/ Fun.myGetDouble(rs,"kolizl"));
			w_novacije = Fun.round(w_novacije,2);
			w_novacije = (Fun.myGetDouble(rs,"vpcije") - w_novacije);
			stmt.setDouble(15,w_novacije);

			// komentar is the issue number followed by "/racun automatika".
			stmt.setString(16,Fun.myGetInt(rs, "brojizd")+"/"+"racun automatika");

			stmt.executeUpdate();
			stmt.close();

			// ---------------------------------------------- update da je ovo zapisnik ..
			upddate_zap_izdatnica(rs);

			return true;
		} catch (Exception sqle) {
			// The item reference and the exception are printed. The tbroj number was already
			// bumped even though the insert failed.
			System.out.println( Eror_message );
			sqle.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads the current 210 number for the company, year and oj = p_skladiste. FOR UPDATE holds
	 * that tbroj row until the transaction ends. The value is read as text and parsed into
	 * insert_zapisnik.
	 */
	private boolean citaj_broj_zap() {
		String sql;
		ResultSet rs;
		try {
			con = IniXml.getConnection();
			sql =
					"select broj "
							+ "         from tbroj "
							+ "       where poduzece  = ?   "
							+ "   and godina    = ?   "
							+ "   and oj        = ?   "
							+ "   and sifdok    =  210 "
							+ "for update "
			;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			stmt_read.setInt(3, Integer.parseInt(p_skladiste));
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			else {
				// With no matching tbroj row, a yes/no dialog is shown and the process exits with
				// status 0 whichever answer is given.
				if (FunDialog.DaNe_Poruka_Dialog(null, "Broj 210 - zapisnik u pripremi misteriozno nestao :)) - izlazim !! ", con , null)) {
					System.exit(0);
				}
				else {
					System.exit(0);
				}
				rs.close();
				stmt_read.close();
				return false;
			}
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.exit(0);

			return false;
		}
	}

	/**
	 * Stores the number just read plus one; for example 41 read gives 42 written, which is what
	 * the next row reads.
	 */
	private boolean update_broj_zap() {

		try {

			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj "
							+ "         set broj = ? "
							+ "     where poduzece  = ?   "
							+ " and godina    = ?   "
							+ " and oj        = ?   "
							+ " and sifdok    =  210 "
			);
			stmt.setInt(1, insert_zapisnik + 1);
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_skladiste));
			stmt.executeUpdate();

			return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// oznacava stavku izdatnice brojem zapisnika u koji je upisana
	private boolean upddate_zap_izdatnica(ResultSet rs) {

		try {

			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tizdsta_mp "
							+ "   set zapisnik = "+insert_zapisnik+ " "
							+ " where poduzece  = ?   "
							+ "   and godizd    = ?   "
							+ "   and sifskla   = ?   "
							+ "   and brojizd   =   " + Fun.myGetInt(rs, "brojizd")+ "   "
							+ "   and brstaiz   =   " + Fun.myGetInt(rs, "brstaiz")
			);
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, Integer.parseInt(p_trgovina));
			Fun.MyDebug("----"+stmt.toString());

			stmt.executeUpdate();
			return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

}
