/*
 * Checks the retail stock table for one company, year and store: each article row with a nonzero
 * inventory, outgoing or incoming quantity has its stored quantity compared against a balance
 * recomputed by Mp99p03_2.Report0, and each mismatch is reported. Settings come from IniXml. A
 * JDBC connection is opened in the constructor and reopened on each start call, which counts the
 * rows, walks them and then closes the connection. Progress and results go to a single
 * PropertyChangeListener as "records", "list", "inserted", "cancelled", "kraj" or "greska" events,
 * and cancel() stops the loop between rows. The helpers for document numbers, margin updates and
 * file line counts use the same connection field.
 */
package hr.obradex.mpvp.mp99p03;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * start overwrites the p_ fields, the connection and the flags, so runs on one instance must not
 * overlap.
 */
public class Mp99p03_1 implements ProgressBean {

	/**
	 * Holds a single listener; addPropertyChangeListener replaces it rather than adding another.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel() and read in the row loop condition of PrihvatiPodatke; start resets it to
	 * false.
	 */
	private boolean cancelled;
	/**
	 * Value returned by getStatus; start sets it to 0.
	 */
	private double status;

	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
	String w_prghelp = "Di05p01_1";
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

	/**
	 * Run parameters are copied from args[0..6] in the constructor and again from params in start;
	 * the queries bind p_poduzece, p_godina and p_trgovina as strings.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String fiksna_godina = "2021";
	String fiksna_trgovina = "5001";
	long grupa_artikala = 8000000;

	JLabel poruka;
	String w_nazpart = "";
	String i_datpri = " ";
	String i_sifpart = " ";
	String i_sifprom = " ";
	String i_formula = " ";
	String i_file = " ";
	int i_test = 0;
	int i_posto = 0;
	int i_debug = 0;
	int i_vrkalk = 3;
	String i_error = "";
	Date wd_datum;
	String w_formula = " ";
	HashMap sume;
	String[] formula = new String[] { "", "", "", "", "", "", "", "", "", "", "" };
	int w_sifart = 0;
	int w_sifpart = 0;
	int w_sifpart1 = 0;
	String sep = "----------------------------------------------------------------------\n";

	// broj primke
	public static int insert_bropri = 0;
	// za kreiranje objekta formatiranja datuma
	public JFormattedTextField w_sysdat;
	/**
	 * These are static, so their values are shared by every instance in the JVM rather than kept
	 * per run.
	 */
	public static Double s_kalkulacija_0 = new Double(0);
	public static Double s_kalkulacija_1 = new Double(0);
	public static Double s_kalkulacija_2 = new Double(0);
	public static Double s_kalkulacija_3 = new Double(0);
	public static Double s_kalkulacija_4 = new Double(0);
	public static Double s_kalkulacija_5 = new Double(0);
	public static Double s_kalkulacija_6 = new Double(0);
	public static Double s_kalkulacija_7 = new Double(0);
	public static Double s_kalkulacija_8 = new Double(0);
	public static Double s_kalkulacija_9 = new Double(0);
	public static Double s_kalkulacija_10 = new Double(0);
	public static Double s_kalkulacija_11 = new Double(0);
	public static Double s_kalkulacija_12 = new Double(0);
	public static Double s_kalkulacija_13 = new Double(0);
	public static Double s_kalkulacija_14 = new Double(0);
	public static Double s_kalkulacija_15 = new Double(0);
	public static String s_kalkulacija_16 = new String("");
	public static String s_kalkulacija_17 = new String("");
	public static String s_kalkulacija_18 = new String("");
	public static String s_kalkulacija_19 = new String("");
	public static String s_kalkulacija_20 = new String("");
	public static int s_kalkulacija_21 = 0;
	public static Double s_kalkulacija_22 = new Double(0);
	public static Double s_kalkulacija_23 = new Double(0);

	public static double s_kolicina = 0;
	public static Double s_jfakvrije = new Double(0);
	public static Double s_jnabvrije = new Double(0);
	public static Double s_jrabat = new Double(0);
	public static Double s_jtros1 = new Double(0);
	public static Double s_jtros2 = new Double(0);
	public static Double s_jtros3 = new Double(0);
	public static Double s_jmpmarza = new Double(0);
	public static Double s_stopapor = new Double(0);
	public static Double s_jmpvrije = new Double(0);

	// polja iz tabele tartikli
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	// polja iz tabele cijene
	public static double tcijene_cijena1 = 0;
	public static int tcijene_flag = 0;

	/**
	 * Static flags that start() resets to 0 at the beginning of each run.
	 */
	public static int w_dali_kontrola_robgrup = 0;
	public static int w_ne_prihvatiti = 0;

	String CRLF = System.getProperty("line.separator");

	// ispis u file
	boolean boutfile = true;
	String w_outFile = "";
	DataOutputStream outstream;

	long di_sifart = 0;
	String di_nazart = "";
	String di_jm = "";
	String di_barcod = "";
	long di_sifpart = 0;
	String di_nazpart = "";

	double di_di_nabavna = 0;
	double di_rabat = 0;
	double di_prabat = 0;
	double di_netofakturna = 0;
	double di_zaliha = 0;
	double di_mpcbez = 0;
	double di_ppdv = 0;
	double di_di_pdv = 0;
	double di_naknada = 0;
	double di_mpcije = 0;
	double di_zadnji = 0;
	double di_ukupno = 0;
	int di_robgrup = 0;

	/**
	 * Needs at least seven arguments, copied in order into the p_ fields. A failure while loading
	 * settings through IniXml is only logged. A failure to load the driver or connect is logged
	 * and rethrown as BMException carrying its message.
	 */
	public Mp99p03_1(String[] args) throws BMException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		formula[1] = "";
		formula[2] = "";
		formula[3] = "";
		formula[4] = "";
		formula[5] = "";
		formula[6] = "";
		formula[7] = "";
		formula[8] = "";
		formula[9] = "";
		formula[10] = "";

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing(w_prghelp, "IniXml()", ep);
			ep.printStackTrace();
		}

		// Missing keys fall back to "N/A", the date format to dd/MM/yyyy and tprepPath to null.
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
			// Loading the driver class lets DriverManager find it for getConnection.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			logger.throwing(w_prghelp, "getConnection()", sqle);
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
	 * params must hold at least eight entries: the seven run parameters plus the date at index 7
	 * that PrihvatiPodatke parses. Any BMException, including a connection failure, is not
	 * rethrown; it is sent to the listener as a "greska" event with its message as the new value.
	 */
	public void start(String[] params) {
		Assert.isNotEDT();

		p_poduzece = params[0];
		p_nivo = params[1];
		p_skladiste = params[2];
		p_trgovina = params[3];
		p_godina = params[4];
		p_status = params[5];
		p_operater = params[6];

		cancelled = false;

		status = 0f;
		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// Any connection left from the constructor or an earlier run is closed before a
				// new one is opened.
				if (con != null)
					con.close();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				logger.throwing("Di05p01_1", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			w_dali_kontrola_robgrup = 0;
			w_ne_prihvatiti = 0;

			PrihvatiPodatke(params);

			// The connection is closed only after a successful run, and close errors are ignored;
			// on a BMException control jumps past this close.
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

	/**
	 * Only raises the flag. The row loop checks it before fetching the next row, and
	 * PrihvatiPodatke then reports the cancellation.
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
	 * Validates the date, counts the matching rows, then compares the stock of each article. args
	 * is the caller's params array: index 7 is first read as the date and then overwritten with
	 * each article code for Report0, so after the run it holds the last code processed.
	 */
	private void PrihvatiPodatke(String[] args) throws BMException {

		// brojač slogova
		long recnum = 0;
		String w_polje = "";

		String area = "";
		String username = "";

		int greska = 0;
		// datum unesen na formi
		i_datpri = args[7];
		// za formatiranje datuma
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			// A date that does not match dateFormat aborts the run before any query.
			wd_datum = df.parse(i_datpri);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));

		}

		// dohvati objekt formata
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// uzmi tekući datum
		w_sysdat.setValue(new java.util.Date());

		try {

			// utvrdjivanje koliko slogova se obradjuje
			recnum = duzina_taska(args);
			// notificiranje dužine taska

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			// An empty selection ends the run with an error. This BMException, like the cancel one
			// below, passes through the catch at the end and is rethrown with a leading space from
			// the empty w_polje.
			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka u tabeli cijena dione !!!"));
			}
			area = "=================================================================== \n";
			area += "Trgovina u obradi : " + args[3] + "\n";
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum;
			area += "\n";
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			// inserted counts rows read, redni rows that matched and greska rows that differed, so
			// inserted equals redni plus greska after each row.
			long inserted = 0;
			int redni = 0;
			boolean prvi_prolaz = true;
			// vremenski interval
			long pocetak = 0;
			long kraj = 0;
			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();

			// select sa tzalihe_mp, gdje ima kolicine u inventurnom, izlaznom ili ulaznom stupcu
			String sql = " select "
					+ "  sifart, kolzal   from tzalihe_mp t3 where  t3.poduzece = ? and  "
					+ " t3.godzal   = ? and  " + " t3.siftrg   = ? and  "
					+ " ( t3.kolinv <> 0 or t3.kolizl <> 0  or t3.kolula <> 0  ) ";
			Fun.MyDebug("primke=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, p_trgovina);
			ResultSet rs = stmt_read.executeQuery();
			// One Mp99p03_2 worker serves every row; Report0 receives args with index 7 set to the
			// article code and returns the computed balance.
			Mp99p03_2 work = new Mp99p03_2();
			while (!cancelled && rs.next()) {
				inserted++;
				double stanje = 0;
				args[7] = Fun.myGetString(rs, "sifart");
				stanje = work.Report0(args);
				double zaliha = Fun.myGetDouble(rs, "kolzal");
				// The doubles are compared exactly, so any difference, however small, counts as an
				// error. Example: kolzal 10 against a computed 12 reports Razlika=2.0, because the
				// difference is taken as stanje minus zaliha.
				if (zaliha != stanje) {
					greska++;
					String Poruka = "Sifart=" + args[7] + " - Zaliha=" + zaliha + " - Stanje=" + stanje + " Razlika="
							+ (stanje - zaliha) + "\n";
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", Poruka));
				} else {
					redni++;
				}
				// The event carries the zero-based index of the row just handled, so the first row
				// sends 0.
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted - 1)));

			}
			gc = new GregorianCalendar();
			kraj = gc.getTimeInMillis();
			// Obrađeno shows the pre-count recnum rather than the rows actually read, so after a
			// cancel it can exceed Pogrešnih plus Točnih. Duration uses integer division, so 1999
			// ms shows as 1.
			area = sep + "Obrađeno           = " + recnum + "\n" + "Pogrešnih          = " + greska + "\n"
					+ "Točnih             = " + redni + "\n" + "Trajanje (s)       = " + ((kraj - pocetak) / 1000)
					+ "\n" + "\n\n";
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			// The summary is sent before this check, so a cancelled run still shows its partial
			// totals.
			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted - 1)));
				throw new BMException("Operacija poništena");
			}
			listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted - 1)));

			if (outstream != null)
				outstream.close();

		} catch (Exception e) {
			// On any failure the code rolls back and restores auto-commit. Errors there are
			// swallowed, so the original exception is the one logged and rethrown.
			try {
				// roll back
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			logger.throwing("Gk13p01",
					"Prihvati " + w_polje + "\n" + "recno: [" + (recnum) + "]\n",
					e);
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/**
	 * Counts rows with the same filter as the row query in PrihvatiPodatke; the two must stay in
	 * step for the progress total to match. Returns 0 when no row comes back. On an exception it
	 * prints the error and returns the value reached so far, which is 0 if the query itself
	 * failed.
	 */
	public int duzina_taska(String[] args) {
		int recnum = 0;
		try {
			// utvrdjivanje duzine taska
			String sql = " select "
					+ " count(*) as ukupno " + "from tzalihe_mp t3 where  t3.poduzece = ? and  "
					+ " t3.godzal   = ? and  " + " t3.siftrg   = ? and  "
					+ " ( t3.kolinv <> 0 or t3.kolizl <> 0  or t3.kolula <> 0  ) ";

			Fun.MyDebug("duzina taska=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, p_trgovina);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				recnum = Fun.myGetInt(rs, "ukupno");
			} else {
				i_error = i_error + " neka greška kod duzine taska ! \n";
				return 0;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recnum;
	}

// učitaj zadnji broj dokumenta iz tbroj
	private boolean citaj_broj() {
		// Reads the last document number for document code 500 of this company, year and store
		// into the static insert_bropri; with no row it takes w_sifpart1 instead. Returns false on
		// any error before the assignment, leaving insert_bropri unchanged.
		try {
			String sql = "select broj          from tbroj        where poduzece  = ?   and godina    = "
					+ "?   and oj        = ?   and sifdok    =  500 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, p_trgovina);
			ResultSet rs = stmt_read.executeQuery();
			Fun.MyDebug(sql);
			if (rs.next()) {
				insert_bropri = Integer.parseInt(rs.getString(1));
			} else
				insert_bropri = w_sifpart1;
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

// update brojeva u bazi podataka raščlanjen po poduzeću, godini i trgovini
	private boolean update_broj() {
		// Stores insert_bropri + 1 as the new number for the same key, so citaj_broj must run
		// first; for example, if 41 is read, 42 is stored. When no tbroj row exists, the update
		// changes nothing and still returns true.
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
							+ "   and godina    = ?   and oj        = ?"
							+ "   and sifdok    =  500 ");
			stmt.setInt(1, insert_bropri + 1);
			stmt.setString(2, p_poduzece);
			stmt.setString(3, p_godina);
			stmt.setString(4, p_trgovina);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Recomputes the retail margin of one receipt line from the row and writes it back together
	 * with the invoice and purchase values; returns false if anything fails. The row's key columns
	 * are concatenated into the SQL as integers.
	 */
	private boolean dodaj_stavku_primke(ResultSet rs) {
		boolean w_error_500 = false;
		String[] par = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "" };
		try {
			double w_fakcije, w_jfakrab, w_jnabvrije, w_jzavtro1, w_jzavtro2, w_jzavtro3, w_mpcije, w_pdv, w_pstp;
			w_fakcije = Fun.myGetDouble(rs, "fakcije");
			w_jfakrab = Fun.myGetDouble(rs, "jrabat");
			w_jnabvrije = Fun.myGetDouble(rs, "jnabvrije");
			w_jzavtro1 = Fun.myGetDouble(rs, "jtros1");
			w_jzavtro2 = Fun.myGetDouble(rs, "jtros2");
			w_jzavtro3 = Fun.myGetDouble(rs, "jtros3");
			w_mpcije = Fun.myGetDouble(rs, "mpcije");
			w_pdv = Fun.myGetDouble(rs, "jporez");
			// Tax share of a tax-inclusive price: with jporez 25, w_pstp = 2500 / 125 = 20.
			w_pstp = 100 * w_pdv / (100 + w_pdv);

			// izračun marže iz maloprodajne cijene bez poreza i nabavne vrijednosti
			double c_pom = w_mpcije * w_pstp / 100;
			double c_pom1 = w_mpcije - c_pom;
			double c_pom2 = w_fakcije - w_jfakrab + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
			double c_pom3 = c_pom1 - c_pom2;
			double c_pom4 = 0;
			// Margin as a percentage of net cost. Example: mpcije 125 and jporez 25 give c_pom 25
			// and c_pom1 100; fakcije 80 with no rabat or costs gives c_pom2 80, c_pom3 20 and a
			// margin of 25.
			c_pom4 = c_pom3 / c_pom2 * 100;

			double w_mpmarza = c_pom4;

			// Replaces the shared con field with a connection from IniXml, so later calls on this
			// object use it too.
			con = IniXml.getConnection();

			PreparedStatement stmt = con
					.prepareStatement("update tprista_mp         set          jfakvrije   = fakcije ,         jnabvrije   = fakcije - jrabat ,         mpmarza   = ?      where poduzece  = "
							+ Fun.myGetInt(rs, "poduzece") + "   and siftrg    = " + Fun.myGetInt(rs, "siftrg")
							+ "   and godpri    = " + Fun.myGetInt(rs, "godpri") + "   and bropri    = "
							+ Fun.myGetInt(rs, "bropri") + "   and brstapri  = " + Fun.myGetInt(rs, "brstapri"));

			// The margin is rounded to two decimals before it is stored.
			stmt.setDouble(1, Fun.round(w_mpmarza, 2));
			Fun.MyDebug("insert stavke=" + stmt.toString());
			Fun.MyDebug("Marža = =" + Fun.round(w_mpmarza, 2));
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Counts the lines of the given file and echoes each one to standard output; on a read error
	 * it returns the number of lines counted so far.
	 */
	public int duzina_taska(String[] args, String i_file) {
		int recnum = 0;
		try {
			// utvrdjivanje duzine taska
			BufferedReader in = new BufferedReader(new FileReader(i_file));

			String slog = "";
			while ((slog = in.readLine()) != null) {
				System.out.println(slog);
				StringTokenizer st = new StringTokenizer(slog, ";");
				recnum++;
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recnum;
	}

}
