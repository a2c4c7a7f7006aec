/*
 * Runs a batch job through the ProgressBean interface. It reads retail issue lines (tizdsta_mp
 * joined to tartikli) for one company, year and shop in a date range, keeping only lines with a
 * nonzero vrabat, a zapisnik of 0 and ambalaza 'R'. Unless the test flag is set, each line becomes
 * one tpromc_prep row whose new price is vpcije minus the rounded rabat per unit. Its number is
 * taken from the tbroj counter (sifdok 505), the counter is advanced, and the number is written
 * back onto the source line. Progress and errors reach the registered listener as property events,
 * and the status field ends at a fixed sentinel.
 */
package hr.obradex.mpvp.mp31p03;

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

public class Mp31p03_1 implements ProgressBean {

	/**
	 * May be null; every event is sent only after a null check, so the job also runs with no
	 * listener.
	 */
	private PropertyChangeListener listener;
	private boolean cancelled;
	/**
	 * Holds the count of processed lines during the loop and is set to 9.999999e6 once start
	 * finishes, whether it succeeded or failed.
	 */
	private double status;

	String w_prghelp = "Mp31p03_1";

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
	Date wd_datumod;
	Date wd_datumdo;
	Date wd_dknjiz;

	String w_error_log = "";

	double w_kol_izl = 0;
	double w_kol_ula = 0;

	double donos_kol_izl = 0;
	double donos_kol_ula = 0;
	double tzalihe_kolinv = 0;
	double zadnja_cijena = 0;

	int tartikli_sifpor = 0;

	/**
	 * Shared by the helper methods: citaj_broj_zap fills it from tbroj, update_broj_zap stores it
	 * plus one, and the insert and the source-line update both use it.
	 */
	int insert_zapisnik = 0;

	String area = "";
	String w_error_log_art = "";
	
	HashMap sume;
	String zadnjac_ddd;
	String zadnjac_ddddday;
	String zadnjac_ddddmonth;
	String zadnjac_ddddyear;
	
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	/**
	 * Takes only args[0..6]; Obrada reads them again along with the dates and the test flag.
	 * Failure to load the options is logged and ignored, while a failed connection is raised as
	 * BMException.
	 */
	public Mp31p03_1(String[] args) throws BMException {

		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp31p03_1", "IniXml()", ep);
			ep.printStackTrace();
		}

		// Missing options fall back to "N/A", except dateFormat, which defaults to dd/MM/yyyy, and
		// tprepPath, which defaults to null.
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
			// Loads the configured JDBC driver class so that DriverManager can resolve dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Mp31p03_1", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	/**
	 * Ovo poziva batch processor.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Ovo poziva batch processor.
	 */
	@Override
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
			// The sentinel status tells the polling batch processor that the job has ended.
			status = 9.999999e6;

		} catch (BMException e) {
			// Obrada wraps its own failures in BMException, so its message reaches the listener as
			// a "greska" event.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}

			status = 9.999999e6;
		}
	}

	/**
	 * Ovo poziva batch processor.
	 */
	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	/**
	 * Ovo poziva batch processor.
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Expects args[7] and args[8] as the date range and args[9] as the test flag. It counts the
	 * matching lines first and then walks them in brojizd and brstaiz order.
	 */
	private void Obrada(String[] args) throws BMException {

		long recnum = 0;
		String w_polje = "";

		area = "";
		String username = "";

		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		w_datumod = args[7];
		w_datumdo = args[8];

		p_test = args[9];

		String w_od = args[7];
		String w_do = args[8];

		String ddd = w_od;

		// Slices the date by fixed positions: characters 0-1 are the day, 3-4 the month, and 6
		// onward the year. These are rebuilt as yyyy-MM-dd for java.sql.Date.valueOf, so the input
		// must have this layout even when dateFormat differs.
		String dday = ddd.substring(0, 2); 
		String dmonth = ddd.substring(3, 5);
		String dyear = ddd.substring(6);

		ddd = w_do;
		String dday_1 = ddd.substring(0, 2); 
		String dmonth_1 = ddd.substring(3, 5);
		String dyear_1 = ddd.substring(6);

		// Parsing with dateFormat only checks the two dates; a failure throws outside the try, so
		// no rollback is attempted.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw (new BMException(Fun.Convert("Unesi po~etni datum")));
		}

		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw (new BMException(Fun.Convert("Unesi krajnji datum")));
		}

		try {

			con.setAutoCommit(false);

			username = System.getProperty("user.name");
			username = username.trim();

			// The WHERE clause must stay identical to the one in Zbroji_slogove, or the "records"
			// total will not match the number of loop steps. Note that sifskla is bound to
			// p_trgovina.
			String sql = "select  *   from tizdsta_mp  t1     left join tartikli t2 on         t1.poduzece = t2.poduzece    and  t1.sifart   = t2.sifart  where t1.poduzece = ?"
					+ "   and t1.godizd   = ?"
					+ "   and t1.sifskla  = ?"
					+ "   and t1.vrabat   <>  0   "
			
					+ "   and t1.zapisnik  =  0   "
					+ "   and t2.ambalaza  = 'R' "
					+ "   and t1.datizl between '" + java.sql.Date.valueOf(dyear + "-" 
					+ dmonth + "-" + dday) + "' "
					+ "                   and '"  + java.sql.Date.valueOf(dyear_1 + "-" 
					+ dmonth_1 + "-" + dday_1) + "' "				
					+ " order by brojizd asc , brstaiz asc  ";

			Fun.MyDebug(sql);

			PreparedStatement stmtzal = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmtzal.setInt(1, Integer.parseInt(p_poduzece));
			stmtzal.setInt(2, Integer.parseInt(p_godina));
			stmtzal.setInt(3, Integer.parseInt(p_trgovina));

			// A count of 0 also results when Zbroji_slogove fails, so a query error surfaces here
			// as "no data".
			recnum = Zbroji_slogove(args);

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}
			
			if (recnum == 0) {
				throw (new BMException(Fun.Convert("Nema podataka za zadane uvjete")));
			}
			
			long inserted = 0;
			
			int redni = 1;
			int work_art = 0;

			Fun.MyDebug("--working=" + stmtzal.toString());

			ResultSet rs = stmtzal.executeQuery();  // prolazim po stavkama izdatnica
					
			// cancel() from another thread stops the loop before the next row; rows already
			// written are left in place.
			while (cancelled == false && rs.next()) {

				work_art = Fun.myGetInt(rs,"sifart");
				
				if (Fun.myGetInt(rs,"brojizd") == 157) {
					Fun.MyDebug("debug");
				}

				// Only a test value of 0 writes anything. Any other number is a dry run that still
				// counts and reports the rows, and a non-numeric value fails into the catch below.
				if (Integer.parseInt(p_test) == 0) {
					ins_stavku_zapisnika(rs);
				}

				inserted++;
				status = inserted;
				
				area = "ARTIKAL :-" + Fun.myGetString(rs,"sifart");

				area = area + "\n";

				// The "value" event carries the previous and new counts, so a listener can advance
				// its progress bar by one per line.
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
				}
				
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,"list", "",area));
				}

			}

			rs.close();

			stmtzal.close();

			// A non-empty error log is turned into a PDF through FunPDF and handed to Fun.run.
			if (w_error_log.trim().length() > 0) {
				String[] ppp = { FunPDF.string_to_pdf(w_error_log) };
				Fun.run(ppp);
			}

		} catch (Exception e) {
			// Rollback errors are swallowed so that the original exception is the one rethrown as
			// BMException.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			logger.throwing("Gk21p01", "Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n",e);
			throw new BMException(w_polje + " " + e.getMessage());
		}

	}

	/**
	 * Returns the number of lines the main query will visit, or 0 on any exception, which the
	 * caller treats as no data.
	 */
	private int Zbroji_slogove(String[] args) {

		try {

			String w_od = args[7];
			String w_do = args[8];

			String ddd = w_od;

			String dday = ddd.substring(0, 2); 
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			ddd = w_do;
			String dday_1 = ddd.substring(0, 2); 
			String dmonth_1 = ddd.substring(3, 5);
			String dyear_1 = ddd.substring(6);

			SimpleDateFormat df = new SimpleDateFormat(dateFormat);

			try {
				wd_datumod = df.parse(w_datumod);
			} catch (Exception ep) {
				throw (new BMException(Fun.Convert("Unesi po~etni datum")));
			}

			try {
				wd_datumdo = df.parse(w_datumdo);
			} catch (Exception ep) {
				throw (new BMException(Fun.Convert("Unesi krajnji datum")));
			}

	
			String sql = "select  count(*)   from tizdsta_mp  t1     left join tartikli t2 on         t1.poduzece = t2.poduzece    and  t1.sifart   = t2.sifart  where t1.poduzece = ?"
					+ "   and t1.godizd   = ?"
					+ "   and t1.sifskla  = ?"
					+ "   and t1.vrabat   <>  0 "
					+ "   and t1.zapisnik  = 0 "
					+ "   and t2.ambalaza  = 'R' "
					+ "   and t1.datizl between '" + java.sql.Date.valueOf(dyear + "-" 
					+ dmonth + "-" + dday) + "' "
					+ "                   and '"  + java.sql.Date.valueOf(dyear_1 + "-" 
					+ dmonth_1 + "-" + dday_1) + "' "		;

			PreparedStatement stmtread = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmtread.setInt(1, Integer.parseInt(p_poduzece));
			stmtread.setInt(2, Integer.parseInt(p_godina));
			stmtread.setInt(3, Integer.parseInt(p_trgovina));

			Fun.MyDebug(stmtread.toString());

			ResultSet rs = stmtread.executeQuery();

			int res = 0;

			// count(*) yields exactly one row, so a single next() is enough.
			if (rs.next()) {
				res += Fun.myGetInt(rs,1);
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
	 * Gets a fresh number, advances the counter, inserts the tpromc_prep row, then marks the
	 * source line. It returns false at the first failing step, and later steps are skipped.
	 */
	private boolean ins_stavku_zapisnika(ResultSet rs) {

		String Eror_message = "";

		// The number must be read before update_broj_zap, because that method writes
		// insert_zapisnik + 1.
		if (!citaj_broj_zap()) {
			return false;
		}

		if (!update_broj_zap()) {
			return false;
		}
		
   
		try {

			con = IniXml.getConnection();

			PreparedStatement stmt = con
					.prepareStatement(
					
				"insert into tpromc_prep ("
				+"      poduzece  "
				+",       siftrg    "  
				+",       godina    "
				+",       redni     "
				+",       status    "
				+",       sifart    "
				+",       datum     "
				+",       sifpor    "
				+",       bropri1   "
				+",       brstapri1 "
				+",       bropri2   "
				+",       brstapri2 "
				+",       kolinv    "
				+",       stcije    "
				+",       novcije   "
				+",       komentar   "
				+") "

				+" values  ( "
				+"  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
				+" ) "

					);

			// parametri !!

			stmt.setInt(1, (Integer.parseInt(p_poduzece)));
			stmt.setInt(2, (Integer.parseInt(p_trgovina)));

			stmt.setInt(3, (Integer.parseInt(p_godina)));

			// Each inserted row gets its own number, because the counter advances once per call.
			stmt.setInt(4, insert_zapisnik);  // broj zapisnika
			stmt.setInt(5, 0); //  u pripremi je

			stmt.setInt(6, Fun.myGetInt(rs,"sifart"));

			try {

				// Expects datizl as text with the year in characters 0-3, the month in 5-6 and the
				// day from 8 onward.
				String ddd = rs.getString("datizl");

				String dyear = ddd.substring(0, 4); // od 0 do 3
				String dmonth = ddd.substring(5, 7); // od 5 do 6
				String dday = ddd.substring(8); // od 8 do kraja

				String novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				// A malformed date is only printed, and parameter 7 stays unbound.
				System.out.println(sqlf);
			}

			Eror_message = "----->" + Fun.myGetInt(rs,"brojizd") + " / " + Fun.myGetInt(rs,"brstaiz");
	
			stmt.setInt(8, Fun.myGetInt(rs,"sifpor")); // sifra poreza
			
			stmt.setInt(9, 0);
			stmt.setInt(10, 0);
			stmt.setInt(11, 0);
			stmt.setInt(12, Fun.myGetInt(rs,"brstaiz"));
			
			stmt.setDouble(13, Fun.myGetDouble(rs,"kolizl"));
			stmt.setDouble(14, Fun.myGetDouble(rs,"vpcije"));
			
			// nova cijena je stara cijena umanjena za rabat po komadu
	
			double w_novacije = Fun.myGetDouble(rs,"vrabat") / Fun.myGetDouble(rs,"kolizl"); // rabat po kom
			w_novacije = Fun.round(w_novacije, 2); //  rabat pozaokr.											
			w_novacije = Fun.myGetDouble(rs,"vpcije") - w_novacije;   // nova cijena
			
			// For example, vrabat 6 and kolizl 4 give 1.5 per unit, so a vpcije of 10 yields a
			// novcije of 8.5.
			stmt.setDouble(15, w_novacije);
		
			stmt.setString(16,Fun.myGetInt(rs,"brojizd")+"/racun automatika");  //  komentar
					
			stmt.executeUpdate();

			stmt.close();

			// Setting zapisnik to the new number excludes this line from later runs, since both
			// queries require zapisnik = 0.
			upddate_zap_izdatnica(rs);

			return true;

		} catch (Exception sqle) {
			
			// Identifies the failing line as brojizd / brstaiz in the output.
			System.out.println(Eror_message);

			return false;

		}

	}

	/**
	 * Returns true only when the tbroj row exists; every other path ends the process with
	 * System.exit(0).
	 */
	private boolean citaj_broj_zap() {

		try {

			con = IniXml.getConnection();

			// FOR UPDATE locks the counter row for the current transaction, so concurrent runs
			// cannot read the same number before it is advanced.
			String sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and oj        = ?"
					+ "   and sifdok    =  505 "
					+"for update ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				insert_zapisnik = Integer.parseInt(rs.getString(1));

				rs.close();
				stmt_read.close();

				return true;

			} else {

				// The dialog answer is ignored; the process exits either way.
				if (FunDialog.DaNe_Poruka_Dialog(null,
						"Broj 210 - zapisnik u pripremi misteriozno nestao :)) - izlazim !! ", con, null)) {
				} else {
				}

				System.exit(0);
			}

			rs.close();

			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.exit(0);

		}

		return false;

	}

	private boolean update_broj_zap() {

		try {

			con = IniXml.getConnection();

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and oj        = ?"
							+ "   and sifdok    =  505 ");

			// For example, if tbroj held 40, this row gets 40 and the counter becomes 41 for the
			// next line.
			stmt.setInt(1, insert_zapisnik + 1);
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_trgovina));
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return false;

	}

	private boolean upddate_zap_izdatnica(ResultSet rs) {

		try {

			con = IniXml.getConnection();

			// The brojizd and brstaiz values are concatenated into the SQL, while company, year
			// and shop are bound as parameters, matching how the read query identifies the line.
			PreparedStatement stmt = con
					.prepareStatement("update tizdsta_mp    set zapisnik = "
							+ insert_zapisnik
							+ " where poduzece  = ?"
							+ "   and godizd    = ?"
							+ "   and sifskla   = ?"
							+ "   and brojizd   =   "
							+ Fun.myGetInt(rs,"brojizd")
							+ "   and brstaiz   =   "
							+ Fun.myGetInt(rs,"brstaiz"));

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, Integer.parseInt(p_trgovina));
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return false;

	}

}
