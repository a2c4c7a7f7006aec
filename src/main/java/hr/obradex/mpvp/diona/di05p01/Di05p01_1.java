/*
 * Reads a semicolon-separated file of article lines and turns each line whose supplier code maps
 * to an internal article into a receipt line in tprista_mp, under receipt headers in tprigla_mp.
 * The constructor loads settings and opens a connection; start() reopens it, resets the static
 * control flags, runs PrihvatiPodatke and closes the connection. PrihvatiPodatke parses each line,
 * maps the code through citaj_di_tartikli, and opens a header when the first accepted line arrives
 * and again each time the item counter passes 900. Each header takes three steps in order:
 * citaj_broj, dodaj_glavu_primke, update_broj. dodaj_stavku_primke then runs the price calculation
 * and inserts the line, and the listener receives "records", "list", "inserted", "kraj",
 * "cancelled" and "greska" events. The current line lives in instance fields, while the receipt
 * number and calculation results are static and shared by every instance in the JVM.
 */
package hr.obradex.mpvp.diona.di05p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
 * Batch import of a semicolon-separated stock file into retail receipt headers (tprigla_mp) and
 * lines (tprista_mp), run off the EDT as a ProgressBean; progress and messages go to the single
 * registered listener.
 */
public class Di05p01_1 implements ProgressBean {

	/**
	 * Only one listener is kept, and a second call to addPropertyChangeListener replaces the
	 * first. All progress and text output reaches the caller through this listener.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel() and read by the read loop before each new line. start() clears it, so a
	 * cancelled instance can run again.
	 */
	private boolean cancelled;
	/**
	 * Returned by getStatus. start() resets it to 0.
	 */
	private double status;

	// INICIJALIZIRATI ---------------------------------------

	String w_prghelp = "Di05p01_1";
	/**
	 * The settings below are filled from IniXml.opcije in the constructor. The database values are
	 * also reused by start() to open a fresh connection for every run.
	 */
	String helpDirectory = ""; // PUTANJA HELPOVA
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Pattern used both to parse the date text in args[7] and to format w_sysdat. It defaults to
	 * dd/MM/yyyy when the setting is absent.
	 */
	String dateFormat = "";
	String tprepPath = "";
	/**
	 * Opened in the constructor and opened again in start(). dodaj_stavku_primke replaces it with
	 * IniXml.getConnection() for each line, so whichever connection was set last is the one closed
	 * or rolled back.
	 */
	Connection con;
	// ------------------- PARAMETRI -------------------------
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	/**
	 * Every date written to the database is 28 December of this year. It must be a four-digit
	 * year, because java.sql.Date.valueOf needs the yyyy-MM-dd form.
	 */
	String fiksna_godina = "2021";
	/**
	 * Parsed to int as the partner code of every header and line, and also used as the fallback
	 * receipt number when tbroj has no row.
	 */
	String fiksna_trgovina = "5001";
	long grupa_artikala = 8000000L;

	// ------------------ KONTROLA KOLICINA z ------------
	JLabel poruka;
	// ------------------ KONTROLA KOLICINA k ------------

	String w_nazpart = "";
	/**
	 * Date text taken from args[7]. PrihvatiPodatke parses it only to check that it matches
	 * dateFormat.
	 */
	String i_datpri = " ";
	String i_sifpart = " ";
	String i_sifprom = " ";
	String i_formula = " ";
	/**
	 * Input file path from args[11], trimmed. It is also written into the header comment column
	 * and into the unknown-article messages.
	 */
	String i_file = " ";
	int i_test = 0;
	int i_posto = 0;
	int i_debug = 0;
	/**
	 * Passed to the price calculation as par[14].
	 */
	int i_vrkalk = 3; // PRIJAVNICA = 3
	/**
	 * Cleared for every file line. duzina_taska appends to it when its count query returns no row.
	 */
	String i_error = "";
	Date wd_datum;
	String w_formula = " ";

	HashMap sume;
	String[] formula = { "", "", "", "", "", "", "", "", "", "", "" };

	// ------------------ KONTROLA KOLICINA z ------------

	int w_sifart = 0;
	int w_sifpart = 0;
	int w_sifpart1 = 0;

	/**
	 * Printed as the first line of the closing summary sent to the listener.
	 */
	String sep = "----------------------------------------------------------------------\n";

	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	String CRLF = System.getProperty("line.separator"); // LINERADD
	boolean boutfile = true;
	String w_outFile = "";
	DataOutputStream outstream; // FIlESYSTEM

	// VARIJABLE ULAZNOG SLOGA ++++++++++++++++++++++++++++++++++++++++++++++++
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

	// KALKULACIJA z ------------------
	public static int insert_bropri = 0;

	/**
	 * Built in PrihvatiPodatke holding today's date. dodaj_glavu_primke reads its text for the
	 * sysdat block.
	 */
	public JFormattedTextField w_sysdat;

	/**
	 * Calculation results read by dodaj_stavku_primke as tprista_mp columns. Values 0, 1, 4 to 8,
	 * 14, 15 and 22 are numbers, 16 to 20 are texts and 21 is the VAT code. Value 14 also selects
	 * the value of parameter 22.
	 */
	public static Double s_kalkulacija_0 = new Double(0.00);
	public static Double s_kalkulacija_1 = new Double(0.00);
	public static Double s_kalkulacija_2 = new Double(0.00);
	public static Double s_kalkulacija_3 = new Double(0.00);
	public static Double s_kalkulacija_4 = new Double(0.00);
	public static Double s_kalkulacija_5 = new Double(0.00);
	public static Double s_kalkulacija_6 = new Double(0.00);
	public static Double s_kalkulacija_7 = new Double(0.00);
	public static Double s_kalkulacija_8 = new Double(0.00);
	public static Double s_kalkulacija_9 = new Double(0.00);
	public static Double s_kalkulacija_10 = new Double(0.00);
	public static Double s_kalkulacija_11 = new Double(0.00);
	public static Double s_kalkulacija_12 = new Double(0.00);
	public static Double s_kalkulacija_13 = new Double(0.00);
	public static Double s_kalkulacija_14 = new Double(0.00);
	public static Double s_kalkulacija_15 = new Double(0.00);
	public static String s_kalkulacija_16 = new String("");
	public static String s_kalkulacija_17 = new String("");
	public static String s_kalkulacija_18 = new String("");
	public static String s_kalkulacija_19 = new String("");
	public static String s_kalkulacija_20 = new String("");
	public static int s_kalkulacija_21 = 0;
	public static Double s_kalkulacija_22 = new Double(0.00);
	public static Double s_kalkulacija_23 = new Double(0.00);
	public static double s_kolicina = 0.00;
	public static Double s_jfakvrije = new Double(0.00);
	public static Double s_jnabvrije = new Double(0.00);
	public static Double s_jrabat = new Double(0.00);
	public static Double s_jtros1 = new Double(0.00);
	public static Double s_jtros2 = new Double(0.00);
	public static Double s_jtros3 = new Double(0.00);
	public static Double s_jmpmarza = new Double(0.00);
	public static Double s_stopapor = new Double(0.00);
	public static Double s_jmpvrije = new Double(0.00);
	// KALKULACIJA k ------------------

	// VARIJABLE TARTIKLI
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	// VARIJABLE TARTIKLI
	/// CIJENE __z
	public static double tcijene_cijena1 = 0;
	public static int tcijene_flag = 0; // ZA PROVJERU POREZA NA ARTIKL----
	/**
	 * Static, so it is shared by all instances in the JVM. start() resets it to 0 before each run.
	 */
	public static int w_dali_kontrola_robgrup = 0; // 0-NE 1-DA
	public static int w_ne_prihvatiti = 0; // 0 PRIHVATI +++ 1 NE PRIHVATI
	// --
	/// CIJENE__k

	public Di05p01_1(String[] args) throws BMException {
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
		// - ucitavanje vrijednosti iz inicijalizacijske dat.
		try {
			// Must run before the opcije lookups below, which read the settings it loads.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Di05p01_1", "IniXml()", ep);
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
		// The second argument is the fallback given to the lookup. For the date pattern it is
		// dd/MM/yyyy, which the date text in args[7] must then follow.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);

		// - otvaranja veze s bazom
		try {

			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class lets DriverManager find a driver for
			// dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			logger.throwing("Di05p01_1", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// The message of the original exception is carried into the BMException thrown to
			// whoever constructs the object.
			throw new BMException(sqle.getMessage());
		}

	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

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
		cancelled = false;
		status = 0;
		try {
			// otvaranja veze s bazom
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				logger.throwing("Di05p01_1", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			// Both flags are static, so they are reset here for each run instead of in the
			// constructor.
			w_dali_kontrola_robgrup = 0;
			w_ne_prihvatiti = 0;
			PrihvatiPodatke(params);
			// Reached only when PrihvatiPodatke returns normally. Close errors are ignored.
			try {
				con.close();
			} catch (SQLException sql_ignorable) {
			}
		} catch (BMException e) {
			// The error text travels as the new value of the "greska" event, with an empty old
			// value.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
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

	@SuppressWarnings("deprecation")
	private void PrihvatiPodatke(String[] args) throws BMException {

		long recnum = 0;
		String w_polje = "";
		String area = "";
		String username = "";
		int greska = 0;
		i_datpri = args[7];

		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		// Text the pattern cannot parse stops the run before any database work. SimpleDateFormat
		// is lenient by default, so an out-of-range day such as 32/01 rolls into February instead
		// of failing.
		try {
			wd_datum = df.parse(i_datpri);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new java.util.Date());

		try {

			// ----------------------- KONTROLA 1 -----------------------

			recnum = duzina_taska(args);
			// This event carries the di_tartikli group count. The file line count assigned to
			// recnum later is never sent as "records".
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}
			// Zero groups means nothing can be mapped, so the run stops before the file is opened.
			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka u tabeli cijena dione !!!"));
			}
			area = "=================================================================== \n";
			area += "Trgovina u obradi : " + args[3] + "\n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}
			area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum;
			area += "\n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}
			// ----------------------------------------------------------
			long inserted = 0;

			// ------------------ INICIJALIZACIJA ------------------------

			int i;

			// Item number within the current header. It is reset to 0 whenever a new header opens.
			int redni = 0;
			// The first header is opened lazily on the first accepted line, so a file in which no
			// article matches writes no header at all.
			boolean prvi_prolaz = true;
			long pocetak = 0;
			long kraj = 0;
			// Start time in milliseconds, used for the duration shown in the summary.
			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();

			// args must have at least twelve entries, or this throws and the run is rolled back
			// and reported.
			i_file = args[11].trim();

			// ------------------ PRIJAVNICA 1 ------------------------

			recnum = duzina_taska(args, i_file);
			// A missing file makes duzina_taska return 0 without failing. The exception thrown
			// here is caught by the outer catch and becomes a BMException.
			BufferedReader in = new BufferedReader(new FileReader(i_file));
			String slog = "";
			// These fields are cleared once per file, not once per line.
			di_sifart = 0;
			di_nazart = "";
			di_jm = "";
			di_barcod = "";
			di_sifpart = 0;
			di_nazpart = "";
			di_di_nabavna = 0;
			di_rabat = 0;
			di_prabat = 0;
			di_netofakturna = 0;
			di_zaliha = 0;
			di_mpcbez = 0;
			di_ppdv = 0;
			di_di_pdv = 0;
			di_naknada = 0;
			di_mpcije = 0;
			di_zadnji = 0;
			di_ukupno = 0;
			di_robgrup = 0;
			// prvi redak datoteke je zaglavlje
			slog = in.readLine();
			// The loop stops as soon as cancel() sets the flag; lines already written stay in the
			// database because no commit or rollback is issued on the cancel path before the
			// exception.
			while ((cancelled != true) && ((slog = in.readLine()) != null)) {
				// A space is put before each separator so an empty field becomes one blank token;
				// without it StringTokenizer would merge adjacent separators and shift every later
				// column. Example: "12;;5" becomes "12 ; ;5", giving three tokens.
				String pom = slog.replaceAll(";", " ;");
				slog = pom;
				StringTokenizer tk = new StringTokenizer(slog, ";");
				// The loop runs once per token, so a line with fewer than eight fields leaves the
				// later fields holding the previous line's values, since they are only reset once
				// before the loop.
				int w_do = tk.countTokens() + 1;
				i = 1;
				String w_temp = "";
				i_error = "";
				long pom_di_sifart = 0;
				// Tokens are numbered from 1, so i equals the column number. Columns 3, 5 and 6
				// are read but ignored.
				for (i = 1; i < w_do; i++) {
					try {
						try {
							// The loop bound equals countTokens, so nextToken cannot run out. The
							// blank fallback is never reached in normal reading.
							w_temp = tk.nextToken().trim();
						} catch (Exception ee) {
							w_temp = " ";
						}
						if (i == 1) {
							// Column 1 is the supplier article code; it is looked up through
							// tartikli.minzal and replaced by the internal sifart, or 0 when no
							// article matches.
							di_sifart = 0;
							// A blank or non-numeric first column throws here. The catch reports
							// the line, di_sifart stays 0, and the line is later skipped as
							// unknown article 0, while the remaining columns are still read.
							di_sifart = Long.parseLong(w_temp.trim());
							if (di_sifart == 4693) {
								Fun.MyDebug("debugerrrr");
							}
							pom_di_sifart = di_sifart;
							// The supplier code is saved in pom_di_sifart first, so the
							// unknown-article message can show it after di_sifart is overwritten
							// with the lookup result.
							int pom_sifart = citaj_di_tartikli(di_sifart);
							di_sifart = pom_sifart;
						}
						if (i == 2) {
							di_nazart = w_temp.trim();
						}
						if (i == 4) {
							di_zaliha = MyDouble.parseDouble(w_temp.trim());
						}
						if (i == 7) {
							di_netofakturna = MyDouble.parseDouble(w_temp.trim());
						}
						// The tax rate is fixed at 25 for every line; it does not come from the
						// file.
						di_ppdv = 25.00;
						if (i == 8) {
							di_mpcije = MyDouble.parseDouble(w_temp.trim());
						}
					} catch (Exception e) {
						area = "KRIVO UNESENI PODACI ZA SLOG: " + slog;
						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
						}
					}
				}
				// A line whose article code is not found is reported and skipped; it does not
				// count towards the item number.
				if (di_sifart == 0) {
					// The message reuses slog, so the original line text is gone once this branch
					// runs.
					slog = "Ne postoji artikla = " + pom_di_sifart + " za " + i_file.trim() + "\n";
					area = slog;
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}
				} else {

					// ------------------- PRIJAVNICA glava 1/1 -------------------

					if (prvi_prolaz == true) {
						// Both partner fields take the fixed shop code. w_sifpart1 must be set
						// before citaj_broj, which uses it as its fallback number.
						w_sifpart = Integer.parseInt(fiksna_trgovina);
						w_sifpart1 = Integer.parseInt(fiksna_trgovina);
						redni = 0;
						// The order matters: citaj_broj reserves the number, dodaj_glavu_primke
						// writes the header under it, and update_broj stores the next number. Any
						// step returning false aborts the run.
						if (!citaj_broj())
							throw new Exception(" Greska citaj_broj !!");
						if (!dodaj_glavu_primke())
							throw new Exception(" Greska dodaj_glavu_primke !!");
						if (!update_broj())
							throw new Exception(" Greska update_broj !!");
						prvi_prolaz = false;
						area = "Partner = " + w_sifpart + "\n" + "\n";
						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
						}
					}
					// ------------------- PRIJAVNICA glava k/1 -------------------

					// nakon 900 stavki otvara se nova glava primke
					if (redni > 900) {
						// redni is tested before it is incremented, so each header holds items 1
						// to 901. After the 901st item redni is 901, the test passes, and the next
						// line becomes item 1 of a new header.
						if (!citaj_broj())
							throw new Exception(" Greska citaj_broj !!");
						if (!dodaj_glavu_primke())
							throw new Exception(" Greska dodaj_glavu_primke !!");
						if (!update_broj())
							throw new Exception(" Greska update_broj !!");
						redni = 0;
					}

					// The internal code comes from Fun.myGetInt, so narrowing it to int keeps its
					// value.
					w_sifart = (int) di_sifart;

					if (w_sifart == 4000544) {
						Fun.MyDebug("aaaaaaaaaaaaaaaaa");
					}

					// Incrementing before the insert makes item numbers start at 1.
					redni++;
					// A failed line insert stops the run.
					if (!dodaj_stavku_primke(redni))
						throw new Exception(" Greska dodaj_stavku_primke !!");
					// Counts only successful inserts. Unknown articles are not included.
					inserted++;
					// ------------------ PROGRESS BAR 1 ------------------------

					if (listener != null) {
						// Listeners receive a zero-based count, one less than the lines inserted
						// so far.
						listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted - 1)));
					}

				} // fi 1
			} // while 1

			// Integer division gives whole seconds, so a run of 2500 ms shows as 2.
			gc = new GregorianCalendar();
			kraj = gc.getTimeInMillis();
			// The count of wrong lines is never raised, so it always reports 0; "processed" is the
			// line count of the file, header line included.
			area = sep + "Obrađeno           = " + recnum + "\n" + "Pogrešnih          = " + greska + "\n"
					+ "Točnih             = " + redni + "\n" + "Trajanje (s)       = " + ((kraj - pocetak) / 1000) + "\n"
					+ "\n\n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}
			// Cancellation is reported as a BMException, so start() also sends a "greska" event
			// after the "cancelled" event.
			if (cancelled == true) {
				// Unlike the other events, this one and the "kraj" event call the listener without
				// a null check.
				listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted - 1)));
				throw new BMException("Operacija poništena");
			}

			// Sent only on a normal finish. It carries the same zero-based count as the "inserted"
			// events.
			listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted - 1)));
			if (outstream != null) {
				outstream.close();
			}
		} catch (Exception e) {
			// Errors from the rollback itself are swallowed, so the original exception is the one
			// reported.
			try {
				// Rollback only undoes work if auto-commit was switched off; the code shown never
				// turns it off.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			logger.throwing("Gk13p01", "Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n", e);
			// The message of the original exception is carried into the BMException that reaches
			// start().
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	// --------------------------------------------------------------
	// --- DULJINA TASKA -------- z ----------------------------
	// --------------------------------------------------------------

	public int duzina_taska(String[] args) {
		// Returns the number of distinct sifpart groups in di_tartikli with mysifart > 0. The
		// caller uses it only to abort when it is zero and then replaces it with the file line
		// count.
		int recnum = 0;
		try {
			String sql = "";

			sql = "select count(*) as ukupno  from ";
			sql += "(select   distinct sifpart , count(*) from di_tartikli ";
			sql += "where mysifart > 0  ";
			sql += "group by  sifpart ) t5 ";
			// Counts groups rather than rows: three rows with sifpart 10 and two with sifpart 20
			// give 2.
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				recnum = Fun.myGetInt(rs, "ukupno");
			} else {
				// When the query returns no row, the method returns 0, which PrihvatiPodatke
				// treats as no data.
				i_error += " neka greška kod duzine taska ! \n";
				return recnum;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recnum;
	} // duzina_taska

	/**
	 * Reads the next receipt number for company, year and shop under document type 500. When no
	 * row exists it falls back to the fixed shop code, so the first receipt gets number 5001.
	 */
	private boolean citaj_broj() {
		try {
			String sql = "select broj          from tbroj        " + "where poduzece  = ?" + "   and "
					+ "godina    = ?" + "   and " + "oj        = ?" + "   and " + "sifdok    =  "
					+ "500" + " ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric parameter throws NumberFormatException. The catch turns it into false,
			// and the caller aborts the run.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			Fun.MyDebug(sql);
			if (rs.next()) {
				// The value is kept in a static field, so every instance in the same JVM shares
				// it.
				insert_bropri = Integer.parseInt(rs.getString(1));
			} else {
				// Depends on w_sifpart1 being set before the call, which the first-pass block
				// does.
				insert_bropri = w_sifpart1;
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Stores the reserved number plus one. If no tbroj row exists the update changes nothing, and
	 * the next header reads the same fallback number again.
	 */
	private boolean update_broj() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tbroj " + "set broj = ? " + "where poduzece  = ?"
					+ "   and " + "godina    = ?" + "   and " + "oj        = ?"
					+ "   and " + "sifdok    =  " + "500" + " ");
			// Example: a reserved number of 5001 is stored as 5002, so the next header reads 5002.
			stmt.setInt(1, insert_bropri + 1);
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_trgovina));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Inserts one receipt header under the number from citaj_broj. Every date column is set to 28
	 * December of the fixed year, whatever the entered date. A failure in any date block is only
	 * printed, which leaves that parameter unset, and then the insert fails.
	 */
	private boolean dodaj_glavu_primke() {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp ( "
					+ " poduzece   ,  siftrg     ,  godpri     ,  bropri     ," + "  brstapri   ,  brtrgok    ,  datpri     ,  sifpart    ,"
					+ "  komentar   ,  sifprom    ,  brdost     ,  datdost    ," + "  brrac      ,  datrac     ,  transdoc   ,  dattrans   ,"
					+ "  doprsa     ,  sysdat     ,  status     ,  kor_ime    ," + "  ctrl_nabavna ,  ctrl_rabat   ,  ctrl_status  ,  ctrl_pet        ) " + "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			// Parameter positions follow the column list above: company, shop, year, receipt
			// number, then two zero counters.
			stmt.setInt(1, Integer.parseInt(p_poduzece)); // poduzece
			stmt.setInt(2, Integer.parseInt(p_trgovina)); // siftrg
			stmt.setInt(3, Integer.parseInt(p_godina)); // godpri
			stmt.setInt(4, insert_bropri); // bropri
			stmt.setInt(5, 0); // brstapri
			stmt.setInt(6, 0); // brtrgok
			try {
				String ddd = i_datpri;
				// The day, month and year pieces are cut out but not used; only the fixed year
				// goes into the date. Example: with 2021 the stored date is 2021-12-28.
				String dan = ddd.substring(0, 2);
				String mjesec = ddd.substring(3, 5);
				String godina = ddd.substring(6);
				String novi_datum = fiksna_godina + "-" + "12" + "-" + "28";
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// The partner of every header is the fixed shop code.
			stmt.setInt(8, w_sifpart1); // sifpart
			// The header comment records which file produced the receipt.
			stmt.setString(9, "Automatski prihvat " + i_file.trim()); // Komentar
			stmt.setInt(10, 10); // sifprom
			// The delivery number column receives the receipt number as text.
			stmt.setString(11, insert_bropri + ""); // brdost
			try {
				String ddd = i_datpri;
				String dan = ddd.substring(0, 2);
				String mjesec = ddd.substring(3, 5);
				String godina = ddd.substring(6);
				String novi_datum = fiksna_godina + "-" + "12" + "-" + "28";
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}; // Datdost
			stmt.setString(13, "0"); // brrac
			try {
				String ddd = i_datpri;
				String dan = ddd.substring(0, 2);
				String mjesec = ddd.substring(3, 5);
				String godina = ddd.substring(6);
				String novi_datum = fiksna_godina + "-" + "12" + "-" + "28";
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}; // Datrac
			stmt.setString(15, " "); // transdoc
			try {
				String ddd = i_datpri;
				String dan = ddd.substring(0, 2);
				String mjesec = ddd.substring(3, 5);
				String godina = ddd.substring(6);
				String novi_datum = fiksna_godina + "-" + "12" + "-" + "28";
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}; // dattrans
			stmt.setString(17, " "); // doprsa
			try {
				// Reads the text of w_sysdat, which is today's date in dateFormat. As in the other
				// date blocks, only the fixed year reaches the statement.
				String ddd = w_sysdat.getText();
				String dan = ddd.substring(0, 2);
				String mjesec = ddd.substring(3, 5);
				String godina = ddd.substring(6);
				String novi_datum = fiksna_godina + "-" + "12" + "-" + "28";

				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}; // sysdat
			// New headers start with status 0 and zero control totals.
			stmt.setInt(19, 0); // status
			stmt.setString(20, p_operater); // korisnik
			stmt.setDouble(21, 0); // ctrl_nabavna
			stmt.setDouble(22, 0); // ctrl_rabat
			stmt.setInt(23, 0); // ctrl_status
			stmt.setDouble(24, 0); // ctrl_pet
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
	 * Builds the parameter array for the price calculation and then inserts one receipt line with
	 * its results. The calculation writes its output into the static s_kalkulacija_* and s_j*
	 * fields, so it must finish before the insert reads them, and one call must not overlap
	 * another.
	 */
	private boolean dodaj_stavku_primke(long brstapri) {
		boolean w_error_500 = false;
		// 29 slots. Indices 17 to 28 stay empty strings.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "" };

		try {
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp25p01_2";
			par[7] = w_sifart + "";
			// The receipt number and item number tie the calculation to the header and line being
			// written.
			par[8] = insert_bropri + "";
			par[9] = brstapri + "";
			// The date handed to the calculation is fixed at 28/12 of the fixed year, in
			// dd/MM/yyyy form.
			par[10] = "28/12/" + fiksna_godina + "";
			par[11] = w_sifpart1 + "";
			// Concatenation uses Double.toString, so a value of 12345678.0 is passed as
			// 1.2345678E7.
			par[12] = di_netofakturna + "";
			par[13] = "0";
			par[14] = i_vrkalk + "";
			// Starts as the retail price from the file; it is replaced below by tcijene.cijena1
			// when the shop already has a price for the article.
			par[15] = di_mpcije + "";
			par[16] = "0";

			try {
				// This replaces the connection opened in start(), so the rest of the run,
				// including the close in start(), works on the connection returned here.
				con = IniXml.getConnection();
				String sql_c = "";
				PreparedStatement stmt_read;
				ResultSet rs_c;
				// Only the first matching tcijene row for company, shop and article is used.
				sql_c = "select datpri,cijena1 ,flag, bropri, brstapri,prenos   from tcijene " + "where poduzece  = ?"
						+ "   and " + "siftrg    = ?" + "   and " + "sifart    = ?";
				stmt_read = con.prepareStatement(sql_c);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece));
				stmt_read.setInt(2, Integer.parseInt(p_trgovina));
				stmt_read.setInt(3, w_sifart);
				rs_c = stmt_read.executeQuery();
				if (rs_c.next()) {
					tcijene_cijena1 = rs_c.getDouble("cijena1");
					par[15] = tcijene_cijena1 + "";
				} else {
					// With no price row, par[15] keeps the retail price from the file.
					Fun.MyDebug("NEMA CIJENE ZA ART------->" + w_sifart);
					rs_c.close();
					stmt_read.close();
				}
				rs_c.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			// Runs to completion before the insert below. Any exception it throws makes this
			// method return false, which aborts the import.
			Di05p01_Kalk.main(par);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

		try {
			// The insert has no column list, so the 37 values must follow the table's own column
			// order exactly.
			PreparedStatement stmt = con.prepareStatement(
					"insert into tprista_mp " + "values ( ?,?,?,?,?," + "?,?,?,?,?," + "?,?,?,?,?," + "?,?,?,?,?,"
							+ "?,?,?,?,?," + "?,?,?,?,?," + "?,?,?,?,?," + "?,? )");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			// The year column is the fixed year, not the year parameter used in the header.
			stmt.setInt(3, Integer.parseInt(fiksna_godina));
			try {
				String ddd = i_datpri;
				String dan = ddd.substring(0, 2);
				String mjesec = ddd.substring(3, 5);
				String godina = ddd.substring(6);
				String novi_datum = fiksna_godina + "-" + "12" + "-" + "28";
				// Same fixed date as the header, so every line matches its header's date.
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}; // datpri
			stmt.setInt(5, insert_bropri);
			// The item number is narrowed to int. It never exceeds 901 under the header rollover
			// rule.
			stmt.setInt(6, (int) brstapri);
			stmt.setInt(7, w_sifart);
			stmt.setInt(8, w_sifpart1); // sifpart
			// The quantity is file column 4.
			stmt.setDouble(9, di_zaliha); // kol
			// The VAT code from the calculation goes in column 10; column 22 is derived separately
			// from the tax rate below.
			stmt.setInt(10, s_kalkulacija_21); // sifra pdv_a
			stmt.setDouble(11, s_kalkulacija_0); // NABVPC
			stmt.setDouble(12, s_kalkulacija_1); // NABENA
			stmt.setString(13, s_kalkulacija_16); // T1
			stmt.setDouble(14, s_kalkulacija_4); // MPVPC
			stmt.setString(15, s_kalkulacija_17); // T2
			stmt.setDouble(16, s_kalkulacija_5); // MPCENA
			stmt.setString(17, s_kalkulacija_18); // T3
			stmt.setDouble(18, s_kalkulacija_6); // RATEMPMARZE
			stmt.setString(19, s_kalkulacija_19); // T4
			try {
				// An infinite margin amount, for example from dividing by zero, is stored as 0 so
				// the insert does not fail.
				if (Double.isInfinite(s_kalkulacija_7)) {
					s_kalkulacija_7 = 0.0;
				}
			} catch (Exception sqlf) {
				s_kalkulacija_7 = 0.0;
			}
			// Bound after the infinity check, so the stored margin amount is finite or 0.
			stmt.setDouble(20, s_kalkulacija_7); // IZNOSMPMARZE
			stmt.setString(21, s_kalkulacija_20); // T5
			// Tax rates 25, 5 and 13 map to VAT codes 1, 100 and 2. Any other rate leaves
			// parameter 22 unset and the insert fails. The comparison is exact on the boxed Double
			// value.
			if (s_kalkulacija_14 == 25.00) {
				stmt.setInt(22, 1); // SIFPDV1=VP_25 5_100 13_2
			}
			if (s_kalkulacija_14 == 5.00) {
				stmt.setInt(22, 100);
			}
			if (s_kalkulacija_14 == 13.00) {
				stmt.setInt(22, 2);
			}
			// The rate itself is stored as well as the code chosen from it.
			stmt.setDouble(23, s_kalkulacija_14); // RATEPDV
			stmt.setDouble(24, s_kalkulacija_15); // VPC_99
			stmt.setDouble(25, s_kalkulacija_8); // MPC_99
			stmt.setString(26, p_operater); // kor_ime
			stmt.setDouble(27, s_jfakvrije); // fakvpcbezp
			stmt.setDouble(28, s_jnabvrije); // stopa
			stmt.setDouble(29, s_jrabat); // stoparab1
			stmt.setDouble(30, s_jtros1); // stopatr1
			stmt.setDouble(31, s_jtros2); // stopatr2
			stmt.setDouble(32, s_jtros3); // stopatr3
			stmt.setDouble(33, s_jmpmarza); // ratempmarze
			stmt.setDouble(34, s_stopapor); // stopaport
			stmt.setDouble(35, s_jmpvrije); // pz1
			stmt.setDouble(36, s_kalkulacija_22); // ratempmarze2
			stmt.setDouble(37, s_kalkulacija_22); // ratempmarze
			// Logs the statement through Fun.MyDebug before it executes.
			Fun.MyDebug("insert stavke=" + stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// ------------------- PRIJAVNICA -------------------
	//
	// ---------------------------------------
	// --- DULJINA TASKA i_file --------------
	// ---------------------------------------

	public int duzina_taska(String[] args, String i_file) {
		// Counts every line, including the header and blank lines. A file of one header and 10
		// data lines gives 11. A read failure returns the count reached so far, or 0 when the file
		// cannot be opened.
		int recnum = 0;
		try {
			BufferedReader in = new BufferedReader(new FileReader(i_file));
			String slog = "";

			while ((slog = in.readLine()) != null) {
				// Every line of the file is echoed to standard output while counting.
				System.out.println(slog);
				StringTokenizer tk = new StringTokenizer(slog, ";");
				recnum++;
			}
			in.close();
			return recnum;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recnum;
	} // duzina_taska_i_file

	/**
	 * Maps a supplier article code to the internal sifart through tartikli.minzal for company 20.
	 * Returns 0 when there is no match or the query fails. The code is a long, so concatenating it
	 * into the SQL text cannot add SQL syntax.
	 */
	public int citaj_di_tartikli(long di_sifart) {

		try {

			// Searches company 20 only, whatever p_poduzece holds.
			String sql = " select *  from tartikli  " + " where poduzece = 20  " + " and  minzal =  " + di_sifart;

			Fun.MyDebug("upit=" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// If several articles share the same minzal, the first row returned is used.
			if (rs.next()) {
				// Returning early here skips closing the result set and the statement.
				int result = Fun.myGetInt(rs, "sifart");
				return result;
			}

			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return (0);
	} // citaj_di_tartikli

}
