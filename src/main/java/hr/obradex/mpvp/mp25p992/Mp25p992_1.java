/*
 * Rewrites the lines of an MP receipt, and of the VP receipt linked to it, pricing each article
 * from its latest earlier calculation, as a cancellable ProgressBean job. start reopens the JDBC
 * connection and calls PrihvatiPodatke, which uses duzina_taska to follow the izdatnica number in
 * args[8] to its VP receipt and, through that receipt's komentar, to the MP receipt. For each MP
 * receipt line it runs citaj_kalk, puni_kalkulaciju, ctrl_stavku_izdatnice and
 * dodaj_stavku_izdatnice in that order. The order matters because these pass the line key,
 * calculation values and article data through instance fields rather than arguments. Progress and
 * results go to a single PropertyChangeListener as named events.
 */
package hr.obradex.mpvp.mp25p992;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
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
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp25p992_1 implements ProgressBean {

	/**
	 * Single receiver of the job's events ("records", "list", "inserted", "kraj", "cancelled",
	 * "greska").
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel() and tested before each receipt line is read, so a cancel takes effect
	 * between lines, never in the middle of one.
	 */
	private boolean cancelled;
	private double status;

	String w_prghelp = "Di05p01_1"; // help id
	String helpDirectory = ""; // help path
	String databaseDirectory = ""; // Access Databases path
	String sNameOfPdf = ""; // Name of current .pdf
	String acrobatpath = ""; // Acrobat.exe path
	String pdfDirectory = ""; // Directory with .pdf's
	String dbDriver = ""; // User's database driver
	String dbUrl = ""; // User's database url
	String dbUser = ""; // User's database username
	String dbPassword = ""; // User's database password
	String dateFormat = ""; // Date display format
	String tprepPath = ""; // tprep application path

	/**
	 * Opened by the constructor and opened again by start; every query, delete and insert of a run
	 * goes through it.
	 */
	Connection con;

	/**
	 * Positional parameters 0 to 6, kept as strings and parsed with Integer.parseInt at each use,
	 * so a non-numeric value fails the statement that needs it.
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
	long grupa_artikala = 8000000L;

	JLabel poruka;
	String w_nazpart = "";

	// pomocne varijable za MY
	String i_datpri = " ";
	String i_sifpart = " ";
	String i_sifprom = " ";
	// proizvod koj se obraduje
	String i_formula = " ";
	String i_file = " ";
	//
	int i_test = 0;
	int i_posto = 0;
	int i_debug = 0;
	int i_vrkalk = 3;
	String i_error = "";
	Date wd_datum; // webfield datuma
	String w_formula = " ";

	HashMap sume;
	// varijable za izbor formule
	String formula[] = { "", "", "", "", "", "", "", "", "", "", "" };

	int w_sifart = 0;
	int w_sifpart = 0;
	int w_sifpart1 = 0;
	String sep = "----------------------------------------------------------------------\n";

	public JFormattedTextField w_sysdat;
	// postojecja trgovina
	public static Double s_kalkulacija_0 = new Double(0); // faktura
																					// cijena
	public static Double s_kalkulacija_1 = new Double(0); // fakturni rabat
	public static Double s_kalkulacija_2 = new Double(0); // fakturni rabat i
																					// %
	public static Double s_kalkulacija_3 = new Double(0); // transportni troskovi
	public static Double s_kalkulacija_4 = new Double(0); // carina
	public static Double s_kalkulacija_5 = new Double(0); // pausalno
	public static Double s_kalkulacija_6 = new Double(0); // fakturna cijena bez
																					// pdv
	public static Double s_kalkulacija_7 = new Double(0); // rabat na fakturnu
																					// cijenu
	public static Double s_kalkulacija_8 = new Double(0); // pozicioni rabat na
																					// fakturnu cijenu
	public static Double s_kalkulacija_9 = new Double(0); // bez pdv s rabatom
	public static Double s_kalkulacija_10 = new Double(0); // prosjecna nabava
	public static Double s_kalkulacija_11 = new Double(0); // prosjecni trosak
	public static Double s_kalkulacija_12 = new Double(0); // bez pdv s rabatom
	public static Double s_kalkulacija_13 = new Double(0); // porez prodaja
	public static Double s_kalkulacija_14 = new Double(0); // prodajna cijena s
																					// pdv
	public static Double s_kalkulacija_15 = new Double(0); // mp cijena s pdv
	public static String s_kalkulacija_16 = new String(""); // valuta
	public static String s_kalkulacija_17 = new String(""); // fakturni rabat
																					// ozn. rabata
	public static String s_kalkulacija_18 = new String(""); // transportni troskovi
	public static String s_kalkulacija_19 = new String(""); // transportni troskovi
																					// ozn.
	public static String s_kalkulacija_20 = new String(""); // transportni troskovi
																					// datum
	public static int s_kalkulacija_21 = 0; // sifra poreza
	public static Double s_kalkulacija_22 = new Double(0); // fakturni rabat i%
	public static Double s_kalkulacija_23 = new Double(0); // porez na nabavnu
																					// cijenu
	public static double s_kolicina = 0; // kolicina
	//
	public static Double s_jfakvrije = new Double(0);
	public static Double s_jnabvrije = new Double(0);
	public static Double s_jrabat = new Double(0);
	public static Double s_jtros1 = new Double(0);
	public static Double s_jtros2 = new Double(0);
	public static Double s_jtros3 = new Double(0);
	public static Double s_jmpmarza = new Double(0);
	public static Double s_stopapor = new Double(0);
	public static Double s_jmpvrije = new Double(0);
	//
	// kontrola primke za nabavne cijene
	public static double tcijene_cijena1 = 0;
	public static int tcijene_flag = 0;
	// ima li u izdatnici uguljsnih proizvoda
	public static int w_dali_kontrola_robgrup = 0;
	// nepotrebni page programi...
	public static int w_ne_prihvatiti = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	String CRLF = System.getProperty("line.separator");
	boolean boutfile = true;

	String w_outFile = "";

	DataOutputStream outstream;

	long di_sifart = 0;
	String di_nazart = "";
	String di_jm = "";
	String di_barcod = ""; // barkod artikla
	long di_sifpart = 0;
	String di_nazpart = "";
	double di_di_nabavna = 0;
	double di_rabat = 0;
	double di_prabat = 0;
	double di_netofakturna = 0;
	double di_zaliha = 0;
	double di_mpcbez = 0; // bez pdv
	double di_ppdv = 0; // posto pdv
	double di_di_pdv = 0;
	double di_naknada = 0;
	double di_mpcije = 0; // prodajna cijena sa pdv
	double di_zadnji = 0;
	double di_ukupno = 0;
	int di_robgrup = 0; // grupa artikala za kontrolu

	/**
	 * Receipt numbers found by duzina_taska; PrihvatiPodatke parses them into insert_bropri and
	 * insert_mp_bropri, and a value still holding its initial space fails that parse.
	 */
	String i_primka_vp = " ";
	String i_primka_mp = " ";

	/**
	 * Target receipts of the rewrite: insert_bropri keys the tprista_vp delete and insert,
	 * insert_mp_bropri the tprista_mp delete and insert and the tprigla_mp status update.
	 */
	public int insert_bropri = 0;
	public int insert_mp_bropri = 0;
	// primka stavka
	int v_brstapri = 0;
	int v_sifart = 0;
	String v_datum = "";
	//
	//
	public int kk_formula = 1;
	public double kk_fakcije = 0;
	public double kk_fakrab = 0;
	public String kk_ozrab = "";
	public double kk_zavtro1 = 0;
	public String kk_oztros1 = "";
	public double kk_zavtro2 = 0;
	public String kk_oztros2 = "";
	public double kk_zavtro3 = 0;
	public String kk_oztros3 = "";
	public double kk_mpmarza = 0;
	public String kk_ozmpmar = "";
	public int kk_sifpor = 0;
	public double kk_jporez = 0;
	public double kk_vporez = 0;
	public double kk_jfakvrije = 0;
	public double kk_jnabvrije = 0;
	public double kk_jrabat = 0;
	public double kk_jtros1 = 0;
	public double kk_jtros2 = 0;
	public double kk_jtros3 = 0;
	public double kk_jmpmarza = 0;
	public double kk_mpcije = 0;
	public double kk_pet = 0;
	public double kk_vpet = 0;
	//
	public double w_pocetna_vpcije;
	/**
	 * Set per article by read_art_1; when it equals "U" neither the VP nor the MP line is
	 * inserted.
	 */
	public String tartikli_ambalaza = "";
	public int tartikli_sifrogr = 0;
	public int tartikli_sifpor = 0;
	public double tartikli_kolicina = 0;

	public double tartikli_pet = 0;
	public String tartikli_sifartc = "";

	// Konstruktor
	public Mp25p992_1(String[] args) throws BMException {
		// preuzeti parametri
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
		// A failed configuration load is only logged, so construction goes on and the connection
		// attempt below decides whether it succeeds.
		try {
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);

		// A missing driver class or failed connection is rethrown as BMException, so construction
		// never completes without an open connection.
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
	}

	// Implementacija ProgressBean sucelja
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {

		Assert.isNotEDT();
		// Only one listener is kept; a later call replaces the earlier one.
		this.listener = listener;

	}

	/**
	 * Runs one job off the EDT: takes parameters 0 to 6 again, clears the cancel flag, reopens the
	 * connection and calls PrihvatiPodatke. A BMException from any step is not rethrown but sent
	 * to the listener as a greska event, so callers learn of failures only through the listener.
	 */
	@Override
	public void start(String[] params) {

		Assert.isNotEDT();
		// preuzeti parametri
		p_poduzece = params[0];
		p_nivo = params[1];
		p_skladiste = params[2];
		p_trgovina = params[3];
		p_godina = params[4];
		p_status = params[5];
		p_operater = params[6];
		// inicijalizacija
		cancelled = false;
		status = 0.0;

		try {

			// Get a connection
			try {
				// An earlier connection, such as the one the constructor opened, is closed first
				// so repeated runs of one instance do not pile up open connections.
				if (con != null) {
					try {
						con.close();
					} catch (SQLException e) {
						// ignore
					}
				}
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				logger.throwing("Di05p01_1", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			//
			w_dali_kontrola_robgrup = 0;
			w_ne_prihvatiti = 0;
			//
			PrihvatiPodatke(params);

			// Reached only when PrihvatiPodatke succeeds; after a failure the connection stays
			// open until the next start closes it.
			try {
				con.close();
			} catch (SQLException e) {
				// ignore
			}
		} catch (BMException e) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}

	}

	@Override
	public void cancel() {

		Assert.isNotEDT();
		// Only raises the flag; PrihvatiPodatke notices it at its next loop test.
		cancelled = true;

	}

	@Override
	public double getStatus() {

		Assert.isNotEDT();
		return status;

	}

	// Privatne metode

	//
	// Stavke MP primke (komentar VP primke izdatnice args[8]) ponovno upisuje
	// kao stavke VP i MP primke, s cijenama iz zadnje kalkulacije artikla.
	//
	// Input: args[7] pocetni datum, args[8] broj izdatnice.
	//
	private void PrihvatiPodatke(String[] args) throws BMException {

		long recnum = 0; // broj slogova za obradu

		String w_polje = ""; // potrebno za ispis u slucaju pucanja programa...
		String area = "";

		String username = "";

		int greska = 0;

		// The izdatnica number in args[8] is mandatory; a missing or non-numeric value ends the
		// run before any database work.
		int w_bropri = 0;
		try {
			w_bropri = Integer.parseInt(args[8].trim());
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("nema izdatnice"));
		}
		i_datpri = args[7];

		// args[7] must match the configured dateFormat (dd/MM/yyyy by default) or the run stops
		// here; the dates written to the lines come from the receipt rows, not from this value.
		SimpleDateFormat df = new SimpleDateFormat(Mp25p992_1.this.dateFormat);
		try {
			this.wd_datum = df.parse(i_datpri);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		// SYS DATUMA
		this.w_sysdat = new JFormattedTextField(new SimpleDateFormat(Mp25p992_1.this.dateFormat));
		this.w_sysdat.setValue(new Date());
		try {

			// duzina_taska both counts the izdatnica lines and fills i_primka_vp and i_primka_mp;
			// it returns 0 when any of its lookups finds no row, which ends the run here.
			recnum = duzina_taska(args);
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}
			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka u tabeli cijena dione !!!"));
			}

			area = "=================================================================== \n";
			area += "Trgovina u obradi : " + args[3] + "\n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}

			area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum + "\n";
			area += "Primka_vp=" + i_primka_vp + "\n";
			area += "Primka_mp=" + i_primka_mp + "\n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}

			long inserted = 0;

			//
			int redni = 0;

			//
			boolean prvi_prolaz = true;
			long pocetak = 0;
			long kraj = 0;
			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();
			// dobiti primke
			insert_bropri = Integer.parseInt(this.i_primka_vp);
			insert_mp_bropri = Integer.parseInt(this.i_primka_mp);
			if (insert_bropri == 0) {
				throw new BMException("nema prrimke vp");
			}
			if (insert_mp_bropri == 0) {
				throw new BMException("nema prrimke mp");
			}
			// stavke preknjizene izdatnice
			String sql = " select  * from tprista_mp  where   poduzece  = ?"
					+ " and godpri =  ?"
					+ " and siftrg =  ? and bropri =  ?"
					+ " order by brstapri ";
			Fun.MyDebug("primke=" + sql);
			PreparedStatement stmt_read1 = con.prepareStatement(sql);
			stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read1.setInt(2, Integer.parseInt(p_godina));
			stmt_read1.setInt(3, Integer.parseInt(p_trgovina));
			stmt_read1.setInt(4, insert_mp_bropri);
			ResultSet rs1 = stmt_read1.executeQuery();
			while (!cancelled && rs1.next()) {
				this.v_brstapri = Fun.myGetInt(rs1, "brstapri");
				this.v_sifart = Fun.myGetInt(rs1, "sifart");
				this.v_datum = Fun.myGetString(rs1, "datpri");
				//
				String novi_datum="";
				try {
					String ddd = Fun.myGetString(rs1, "datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					novi_datum = dyear +"-"+dmonth+"-"+dday;
				}
				catch(Exception e)
				{
					
				}
				
				ResultSet rs_cijena = citaj_kalk(Fun.myGetString(rs1, "sifart"),novi_datum);
				// An article with no usable earlier calculation is listed with "null" and skipped;
				// its existing lines are left untouched and it is not counted in inserted.
				if (rs_cijena == null) {
					area = Fun.myGetString(rs1, "brstapri") + " - " + Fun.myGetString(rs1, "sifart") + " - " + " null " + "\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}
					continue;
				} else {
					area = Fun.myGetString(rs1, "brstapri") + " - " + Fun.myGetString(rs1, "sifart") + " - "
							+ Fun.myGetDouble(rs_cijena, "mpcije") + "\n";
				}
				// nadi cijenu
				if (puni_kalkulaciju(rs_cijena) == false) {
					throw new Exception(" Greska puni_kalkulaciju !!");
				}
				rs_cijena.close();
				if (ctrl_stavku_izdatnice(this.v_brstapri) == false) {
					throw new Exception(" Greska !!");
				}
				if (dodaj_stavku_izdatnice( rs1) == false) {
					throw new Exception(" Greska dodaj_stavku_izdatnice !! -");
				}
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				}
				inserted++;
				if (listener != null) {
					// inserted - 1 is sent, so the event after the first rewritten line carries 0.
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted - 1)));
				}
			}
			// PRINT LOGA !!!!!!!!!!!
			gc = new GregorianCalendar();
			kraj = gc.getTimeInMillis();

			// Duration is in whole seconds by integer division: 2500 ms gives 2.
			area = sep + "Obra\u0111eno           = " + recnum + "\n" + "Pogre\u0161nih          = "
					+ greska + "\n" + "To\u010dnih             = " + redni + "\n"
					+ "Trajanje (s)       = " + (kraj - pocetak) / 1000 + "\n" + "\n\n";

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

			// A cancel sends the cancelled event and then throws, so start also reports the cancel
			// to the listener as greska.
			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted - 1)));
				throw new BMException("Operacija poni\u0161tena");
			} else {
				listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted - 1)));
			}

			if (outstream != null) {
				outstream.close();
			}

		} catch (Exception e) {
			// Any failure attempts a rollback and restores auto-commit, ignoring errors from both,
			// then rethrows as BMException for start to report.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
				// ignore
			}
			logger.throwing(
					"Gk13p01",
					"Prihvati " + w_polje + "\nrecno: [" + recnum + "]\n",
					e);
			throw new BMException(w_polje + " " + e.getMessage());
		}

	}

	/**
	 * Runs three lookups keyed by company, year, warehouse and the izdatnica number from args[8]:
	 * the count of its lines, the VP receipt number from its header, and the MP receipt number
	 * stored in that VP receipt's komentar. A missing row appends a note to i_error and returns 0.
	 * An exception is printed and the count already read is returned, with any receipt field not
	 * yet reached left unchanged.
	 */
	public int duzina_taska(String[] args)

	{
		int recnum = 0;
		try {
			// duzina taska
			int w_brojizd = Integer.parseInt(args[8].trim());
			String sql = " select  count(*) as ukupno from  tizdsta_vp  where   poduzece  = ? and godizd =  "
					+ "? and sifskla =  ? and brojizd =  ?";
			Fun.MyDebug("duzina taska-->" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			stmt_read.setInt(3, Integer.parseInt(p_skladiste));
			stmt_read.setInt(4, w_brojizd);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				recnum = Fun.myGetInt(rs, "ukupno");
			} else {
				this.i_error += " neka gre\u0161ka kod duzine taska ! \n";
				return 0;
			}
			rs.close();
			stmt_read.close();

			// nadi referencu primke VP(tizdgla)
			sql = " select  bropri from tizdgla_vp  where   poduzece  = ?"
					+ " and godizd =  ? and sifskla =  ?"
					+ " and brojizd =  ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			stmt_read.setInt(3, Integer.parseInt(p_skladiste));
			stmt_read.setInt(4, w_brojizd);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				this.i_primka_vp = Fun.myGetString(rs, "bropri");
			} else {
				this.i_error += " neka gre\u0161ka kod duzine taska - citaj primku vp ! \n";
				return 0;
			}

			rs.close();
			stmt_read.close();
			// komentar VP primke je broj MP primke
			sql = " select  komentar from tprigla_vp  where   poduzece  = "
					+ "? and godpri =  ? and sifskla =  ?"
					+ " and bropri =  ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			stmt_read.setInt(3, Integer.parseInt(p_skladiste));
			stmt_read.setInt(4, Integer.parseInt(this.i_primka_vp.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				this.i_primka_mp = Fun.myGetString(rs, "komentar").trim();
			} else {
				this.i_error += " neka gre\u0161ka kod duzine taska - citaj primku vp ! \n";
				return 0;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return recnum;
	}

	
	/**
	 * Finds this store's calculation lines for the article dated on or before datum, excluding
	 * formula 8 and lines without positive mpcije and jnabvrije, and only from receipts whose
	 * movement type has dalicije = 0. Sorting by date, then receipt number, descending puts the
	 * latest calculation first, and the ResultSet is returned positioned on it for the caller to
	 * read and close. No match, an empty or malformed date, or any SQL error returns null.
	 */
	public ResultSet citaj_kalk(String sifart,String datum) {
		
		try {
			String sql = " select t1.*"
					+ "          from tprista_mp t1, tprigla_mp t2, tvrprom t3  " + " where t1.poduzece   =    "
					+ "?    and  t1.siftrg    =    ?    and  t1.formula   <> 8 "
					+ "    and  t1.mpcije    > 0  " + "    and  t1.jnabvrije > 0  "
					+ "    and  t1.poduzece  = t2.poduzece   " + "    and  t1.sifart    =    ?"
					+ "    and  t1.datpri    <= ?"
					+ "    and  t1.siftrg    = t2.siftrg   " + "    and  t1.godpri    = t2.godpri   "
					+ "    and  t1.bropri    = t2.bropri   " + "    and  t3.poduzece  = t2.poduzece "
					+ "    and  t2.sifprom   = t3.sifprom  " + "    and  t3.dalicije  = 0           "
					+ "  order by sifart asc, datpri desc, bropri desc";

			Fun.MyDebug("----kalk--->" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina));
			stmt_read.setInt(3, Integer.parseInt(sifart.trim()));
			stmt_read.setDate(4, java.sql.Date.valueOf(datum));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				return rs;
			} else {
				rs.close();
				stmt_read.close();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Deletes the VP line (warehouse, insert_bropri) and the MP line (store, insert_mp_bropri)
	 * that share line number brsta, so the inserts that follow replace them instead of adding
	 * second copies. It returns false at the first failing delete; deleting no rows is not an
	 * error.
	 */
	private boolean ctrl_stavku_izdatnice(int brsta) {
		System.out.println("-delete stavku primke-tprista_vp---");
		try {
			PreparedStatement stmt = this.con.prepareStatement("delete from  tprista_vp   where          poduzece  = "
					+ "? and     sifskla   = ? and     godpri    = ?"
					+ " and     bropri   = ? and     brstapri   = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_skladiste));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, this.insert_bropri);
			stmt.setInt(5, brsta);
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {

			System.out.println("-delete stavku primke-tprista_mp---");
			PreparedStatement stmt = this.con.prepareStatement("delete from  tprista_mp   where          poduzece  = "
					+ "? and     siftrg    = ? and     godpri    = ?"
					+ " and     bropri    = ? and     brstapri  = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, this.insert_mp_bropri);
			stmt.setInt(5, brsta);
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// dodaj stavku
	private boolean dodaj_stavku_izdatnice(ResultSet rs)    {
		
		// Reads the article, inserts the VP line, inserts the MP line and resets the MP receipt
		// header status, returning false at the first failing step; steps already executed are not
		// undone here. rs is the current MP receipt row, the source of sifpart, kolicina, sifpor,
		// sifoper, sifart and jporez.
		String ddd="";
		String dday="";
		String dmonth="";
		String dyear="";
		String novi_datum="";
		if ( read_art_1(""+this.v_sifart) == false  )
		{
			return false;
		}

		
		 int w_bropri = 0;
		 int w_brstapri = 0;
		String w_datpri = "";
		try {
			PreparedStatement stmt=null;
		    // The VP line gets the same line number, the quantity negated (4 becomes -4), formula
		    // 3 and w_pocetna_vpcije in each value column; discount, cost and margin amounts are
		    // zero and only their markers are copied.
		    stmt = this.con.prepareStatement("insert into tprista_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? " + " )");
			stmt.setInt(1, Integer.parseInt(this.p_poduzece));
			stmt.setInt(2, Integer.parseInt(this.p_skladiste));
			stmt.setInt(3, Integer.parseInt(this.p_godina));
			try {
				ddd = this.v_datum;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear +"-"+dmonth+"-"+dday;
				// java.sql.Date.valueOf needs v_datum in yyyy-[m]m-[d]d form; if it throws, the
				// error is only printed and column 4 is left unbound.
				stmt.setDate(4, java.sql.Date.valueOf(this.v_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(5, this.insert_bropri);
			stmt.setInt(6, this.v_brstapri);
			stmt.setInt(7, this.v_sifart);
			stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
			stmt.setDouble(9, Fun.myGetDouble(rs, "kolicina")*-1);
			stmt.setInt(10, 3);
			//
			stmt.setDouble(11, this.w_pocetna_vpcije); // vfakvrije
			stmt.setDouble(12, 0);
			stmt.setString(13, this.kk_ozrab);
			stmt.setDouble(14, 0);
			stmt.setString(15, this.kk_oztros1);
			stmt.setDouble(16, 0);
			stmt.setString(17, this.kk_oztros2);
			stmt.setDouble(18, 0);
			stmt.setString(19, this.kk_oztros3);
			stmt.setDouble(20, 0);
			stmt.setString(21, this.kk_ozmpmar);
			stmt.setInt(22, Fun.myGetInt(rs, "sifpor"));
			stmt.setDouble(23, 0);
			stmt.setDouble(24, 0);
			stmt.setDouble(25, this.w_pocetna_vpcije);
			stmt.setString(26, Fun.myGetString(rs,"sifoper"));
			stmt.setDouble(27, this.w_pocetna_vpcije);
			stmt.setDouble(28, this.w_pocetna_vpcije);
			stmt.setDouble(29, 0);
			stmt.setDouble(30, 0);
			stmt.setDouble(31, 0);
			stmt.setDouble(32, 0);
			stmt.setDouble(33, 0);
			stmt.setDouble(34, 0);
			stmt.setDouble(35, this.w_pocetna_vpcije);
			stmt.setDouble(36, 0);
			stmt.setString(37, "");
			stmt.setDouble(38, 0);
			stmt.setDouble(39, this.w_pocetna_vpcije);
			stmt.setDouble(40, 0);
			stmt.setDouble(41, 0);
			//

			if ( this.tartikli_ambalaza.compareTo("U") != 0 )
			{
			stmt.executeUpdate();
			}
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
		
		//
		try {
			PreparedStatement stmt=null;
		    // The MP line keeps the original positive quantity and takes kk_formula, the
		    // calculation's tax values and kk_mpcije as its price, with jporez copied from the
		    // receipt row.
		    stmt = this.con.prepareStatement("insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1, Integer.parseInt(this.p_poduzece));
			stmt.setInt(2, Integer.parseInt(this.p_trgovina));
			stmt.setInt(3, Integer.parseInt(this.p_godina));
			try {
				ddd = this.v_datum;
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear +"-"+dmonth+"-"+dday;
				stmt.setDate(4, java.sql.Date.valueOf(this.v_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(5, this.insert_mp_bropri);
			stmt.setInt(6, this.v_brstapri);
			stmt.setInt(7, Fun.myGetInt(rs, "sifart"));
			stmt.setInt(8, Fun.myGetInt(rs, "sifpart"));
			stmt.setDouble(9, Fun.myGetDouble(rs, "kolicina"));
			stmt.setInt(10, this.kk_formula);
			//
			stmt.setDouble(11, this.w_pocetna_vpcije); // vfakvrije
			stmt.setDouble(12, 0);
			
			stmt.setString(13, this.kk_ozrab);
			
			stmt.setDouble(14, 0);
			stmt.setString(15, this.kk_oztros1);
			stmt.setDouble(16, 0);
			stmt.setString(17, this.kk_oztros2);
			stmt.setDouble(18, 0);
			stmt.setString(19, this.kk_oztros3);
			stmt.setDouble(20, 0);
			stmt.setString(21, this.kk_ozmpmar);
			stmt.setInt(22, Fun.myGetInt(rs, "sifpor"));
			stmt.setDouble(23, this.kk_jporez);
			stmt.setDouble(24, this.kk_vporez);
			stmt.setDouble(25, this.kk_mpcije);
			stmt.setString(26, Fun.myGetString(rs,"sifoper"));
			stmt.setDouble(27, this.w_pocetna_vpcije);
			stmt.setDouble(28, this.w_pocetna_vpcije);
			stmt.setDouble(29, 0);
			stmt.setDouble(30, 0);
			stmt.setDouble(31, 0);
			stmt.setDouble(32, 0);
			stmt.setDouble(33, 0);
			stmt.setDouble(34, Fun.myGetDouble(rs,"jporez"));
			stmt.setDouble(35, this.kk_mpcije);
			stmt.setDouble(36, 0);
			stmt.setDouble(37, 0);
			//
			System.out.println(stmt.toString());
			if ( this.tartikli_ambalaza.compareTo("U") != 0 )
			{
			stmt.executeUpdate();
			}
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
		try {


				
				try {
					ddd = this.v_datum;
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = dyear +"-"+dmonth+"-"+dday;
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}

				// Sets status 0 on the MP receipt header with this receipt number and line date;
				// it runs for every processed line, including ones whose inserts were skipped for
				// ambalaza "U".
				PreparedStatement	stmt = this.con.prepareStatement("update tprigla_mp    set status = 0 " + " where poduzece  = ?"
						+ " and     siftrg    = ? and     bropri    = "
						+ "? and     datpri    = ?");
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(p_trgovina));
				stmt.setInt(3, this.insert_mp_bropri);
				stmt.setDate(4, java.sql.Date.valueOf(this.v_datum));
				stmt.executeUpdate();
				stmt.close();
				
			
			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
		return true;
	}
	//
	private boolean puni_kalkulaciju(ResultSet rs  ) {
		
		// Copies the calculation row into the kk_ fields. fakcije, mpcije, pet, mpmarza, jmpmarza
		// and vporez are passed through Iznosi_old.Iznosi_old with the row date and the processing
		// year, while fakrab, the three zavtro costs and jporez are copied unchanged. The row date
		// is rebuilt as dd-mm-yyyy for Fun.myTo_Date; if that fails, d_dat stays empty. Any
		// exception returns false.
		try {
			Fun.MyDebug("---------------pUNIM PODATKE---------");
			String d_dat="";

			try {
				 String ddd = Fun.myGetString(rs, "datpri");
				 String dday = ddd.substring(8);
				 String dmonth = ddd.substring(5,7);
				 String dyear = ddd.substring(0, 4);
				 String novi_datum = dday +"-"+dmonth+"-"+dyear;
				 d_dat  = novi_datum;
			} catch (Exception e)
			{
				
			}
			double x_euro=Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "fakcije"),Fun.myTo_Date(d_dat),Integer.parseInt(this.p_godina));
			this.kk_fakcije = x_euro;
			this.kk_fakrab = Fun.myGetDouble(rs, "fakrab");
			this.kk_zavtro1 = Fun.myGetDouble(rs, "zavtro1");
			this.kk_zavtro2 = Fun.myGetDouble(rs, "zavtro2");
			this.kk_zavtro3 = Fun.myGetDouble(rs, "zavtro3");
			double p_1 = Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(this.p_godina));
			double p_2 = Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "pet"),Fun.myTo_Date(d_dat),Integer.parseInt(this.p_godina));
			double p_3=p_1-p_2;
			//
			x_euro=Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "mpmarza"),Fun.myTo_Date(d_dat),Integer.parseInt(this.p_godina));
			this.kk_mpmarza = x_euro;
			// Price net of pet: converted mpcije 12.50 and pet 0.50 give kk_mpcije 12.00.
			this.kk_mpcije = new Double( p_3 );
			x_euro=Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "jmpmarza"),Fun.myTo_Date(d_dat),Integer.parseInt(this.p_godina));
			this.kk_jmpmarza = x_euro;
			x_euro=Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(this.p_godina));
			this.kk_vporez = x_euro;
			this.kk_jporez =  Fun.myGetDouble(rs, "jporez");
			// pocetna vp cijena = mp cijena bez povratne naknade i pdv-a
			double old_kalk_pdv=Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(this.p_godina));
			// Continuing the example, a converted vporez of 2.40 gives w_pocetna_vpcije =
			// round(12.00 - 2.40, 2) = 9.60.
			this.w_pocetna_vpcije = Fun.round(this.kk_mpcije - old_kalk_pdv,2);
			// oznake rabata, troskova i mp marze
			this.kk_ozrab = Fun.myGetString(rs, "ozrab");
			this.kk_oztros1 = Fun.myGetString(rs, "oztros1");
			this.kk_oztros2 = Fun.myGetString(rs, "oztros2");
			this.kk_oztros3 = Fun.myGetString(rs, "oztros3");
			this.kk_ozmpmar = Fun.myGetString(rs, "ozmpmar");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

		/**
		 * Looks up the article by code and company together with its group row in trobgrup, and
		 * stores pet, ambalaza, sifrogr and sifartc for dodaj_stavku_izdatnice. An article without
		 * a matching group row counts as missing: that branch sets a red message on poruka and
		 * returns false. A non-numeric code or any SQL error also returns false.
		 */
		private boolean read_art_1(String sifart)   
		 {
			 
			long n_uneseno=0;
			try {
				n_uneseno = Long.parseLong(sifart);
			}
			catch(Exception e)
			{
				//
			}
			// sql that reads article
			 System.out.println("Artikal artikal");
			 
			 try {
			 String sql = "select t1.sifart ," + 
			 		"    t1.sifartc ," + 
			 		"    t1.nazart ," + 
			 		"    t1.ambalaza ," + 
			 		"    t1.sifrogr ," + 
			 		"    t1.jmjere ," + 
			 		"    t2.rabat1 ," + 
			 		"    t1.pet     " +
					 " from tartikli t1 , trobgrup t2  " + " where"
					+ "          t1.sifart    = ? and"  
					+ "     t1.poduzece  = ? and"
					+ "     t1.poduzece  = t2.poduzece  " + " and"
					+      "     t1.sifrogr  = t2.sifrogr  ";
			 System.out.println(sql);
			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setLong(1, Long.parseLong(sifart.trim()));
			 stmt_read.setInt(2, Integer.parseInt(p_poduzece));
			 ResultSet rs = stmt_read.executeQuery();
			 if ( rs.next() == false )
			 {
			 this.poruka.setForeground(Color.red);     
			 this.poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			 stmt_read.close();
			 return false;
			 }
			 System.out.println("Artikallllllllll");
			 //
			 this.tartikli_pet = rs.getDouble("pet");
			 this.tartikli_ambalaza = rs.getString("ambalaza");
			 this.tartikli_sifrogr = Fun.myGetInt(rs,"sifrogr");
			 this.tartikli_sifartc = Fun.myGetString(rs,"sifartc");
			 stmt_read.close();
			 }
			 catch(Exception sqle)
			 {
			 sqle.printStackTrace();
			 System.out.println( sqle.getMessage() );
			 return false;
			 }
			 String d_dat="";
			 
			 return true;
		 }
}
