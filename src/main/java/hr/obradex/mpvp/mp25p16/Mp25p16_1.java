/*
 * Changes retail prices by a given percentage: for one shop it reads the latest receipt line of
 * each article in the partner, article and goods-group ranges, and writes it again as a new
 * receipt line at the changed price, with one new receipt header per partner. The constructor and
 * start open a JDBC connection from IniXml options, and start reads two control values before
 * PrihvatiPodatke runs the whole job in one transaction. A single PropertyChangeListener receives
 * row counts, progress and log text. For each row, ctrl_art_1 checks the article; when the partner
 * changes, citaj_broj, dodaj_glavu_primke and update_broj reserve and write a header; dodaj_stavku
 * adds the line through the Mp25p16_Kalk calculation; and dodaj_cijenu inserts or updates the shop
 * price. These steps pass data through instance and static fields such as insert_bropri, w_sifart,
 * w_sifpart and the s_kalkulacija_* values, so they must run in that order.
 */
package hr.obradex.mpvp.mp25p16;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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

public class Mp25p16_1 implements ProgressBean{
	/**
	 * Only one listener is kept, because addPropertyChangeListener replaces it. Every event is
	 * sent behind a null check, so the job also runs with no listener.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and reset in start. It is checked before each row is read. Once it is set, the
	 * loop stops and the run ends with a BMException, so all writes are rolled back.
	 */
	private boolean cancelled;
	private double status;

	String w_prghelp = "Mp25p16";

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

	JLabel poruka;

	String w_nazpart = "";

	/**
	 * The i_* fields are filled from the params array by PrihvatiPodatke. i_datpri must have the
	 * day at positions 0-1, the month at 3-4 and the year from 6 on, because every date conversion
	 * below slices it by position.
	 */
	String i_datpri 	= 	" ";
	String i_sifprom 	= 	" ";
	int i_sifpartod 	= 	0;
	int i_sifpartdo 	= 	0;
	int i_sifartod 	= 	0;
	int i_sifartdo 	= 	0;
	int i_robod 		= 	0;
	int i_robdo 		= 	0;
	double i_posto 		= 	0;
	int w_sifpart 		= 	0;
	/**
	 * Collects the messages from ctrl_art_1 for the current row. If it holds more than one
	 * character after trimming, the loop logs the row as an error and skips it.
	 */
	String i_error 	= 	"";
	Date wd_datum;


	/**
	 * Values of the current row. dodaj_stavku_primke passes them as text to the calculation in
	 * par[12] to par[15] and par[14].
	 */
	String w_formula = " ";
	double w_fakcije = 0;
	double w_rabat = 0;
	double w_mpcje = 0;
	String w_nazart = " ";

	HashMap sume;

	String formula[] = { "", "", "", "", "", "", "", "", "", "", "" };

	int w_sifart = 0;

	String sep = "----------------------------------------------------------------------\n";

	/**
	 * Number of the receipt currently being filled. citaj_broj sets it, and the header, line,
	 * duplicate-check and price writes all use it, so it must be read before any of them.
	 */
	public static int insert_bropri = 0;

	/**
	 * Only used to render today's date through dateFormat. dodaj_glavu_primke slices its text as
	 * the header's sysdat.
	 */
	public JFormattedTextField w_sysdat;

	/**
	 * Results of Mp25p16_Kalk for the current line, read positionally by the insert in
	 * dodaj_stavku_primke and by the price writes. The trailing comments give the column each one
	 * feeds.
	 */
	public static Double s_kalkulacija_0 							= new Double(0);   // jfakvrije
	public static Double s_kalkulacija_1 							= new Double(0);   // jnabvrije
	public static Double s_kalkulacija_2 							= new Double(0);   // jnettouf
	public static Double s_kalkulacija_3 							= new Double(0);   // jpdvuf
	public static Double s_kalkulacija_4 							= new Double(0);   // rabat
	public static Double s_kalkulacija_5 							= new Double(0);   // troskovi1
	public static Double s_kalkulacija_6 							= new Double(0);   // marza
	public static Double s_kalkulacija_7 							= new Double(0);   // stopa
	public static Double s_kalkulacija_8 							= new Double(0);   // i j m p v r i j e
	public static Double s_kalkulacija_9 							= new Double(0);   // jnettoiz
	public static Double s_kalkulacija_10 							= new Double(0);   // pdviz
	public static Double s_kalkulacija_11 							= new Double(0);   // brutoiz
	public static Double s_kalkulacija_12 							= new Double(0);   // pocetna
	public static Double s_kalkulacija_13 							= new Double(0);   // fak.cij. s pdv
	public static Double s_kalkulacija_14 							= new Double(0);   // rabat s pdv
	public static Double s_kalkulacija_15 							= new Double(0);   // fak.cij. bez pdv
	public static String s_kalkulacija_16 							= new String("");
	public static String s_kalkulacija_17 							= new String("");
	public static String s_kalkulacija_18 							= new String("");
	public static String s_kalkulacija_19 							= new String("");
	public static String s_kalkulacija_20 							= new String("");
	public static int s_kalkulacija_21 									= 0;                // pet
	public static Double s_kalkulacija_22 							= new Double(0);    // iznos poreza
	public static Double s_kalkulacija_23 							= new Double(0);    // iznos troskova2
	public static double s_kolicina 										= 0;    // kolicina

	public static Double s_jfakvrije 				= new Double(0);
	public static Double s_jnabvrije 				= new Double(0);
	public static Double s_jrabat   				= new Double(0);
	public static Double s_jtros1   				= new Double(0);
	public static Double s_jtros2   				= new Double(0);
	public static Double s_jtros3   				= new Double(0);
	public static Double s_jmpmarza 				= new Double(0);
	public static Double s_stopapor 				= new Double(0);
	public static Double s_jmpvrije 				= new Double(0);


	/**
	 * Set by ctrl_art_1 from the tartikli row of the current article. Of these, only
	 * tartikli_sifpor is written to the receipt line.
	 */
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	/**
	 * Read from the existing c_tcijene row in dodaj_cijenu. upd_cije writes constant values
	 * instead of these.
	 */
	public static double tcijene_cijena1 = 0;
	public static int tcijene_flag = 0;

	public static int w_dali_kontrola_robgrup = 0;
	/**
	 * Value of sifrogr1 that marks an article as not to be processed. start reads it from the
	 * NE_PRIHVATITI check and falls back to 0 when it cannot be read or parsed.
	 */
	public static int w_ne_prihvatiti = 0;

	final static Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	/**
	 * Expects at least seven arguments in the same layout as start's params. It loads the options
	 * and opens the first connection, and wraps any driver or connection failure in a BMException.
	 */
	public Mp25p16_1(String args []) throws BMException {

		p_poduzece 		= args[0];
		p_nivo 			= args[1];
		p_skladiste		= args[2];
		p_trgovina 		= args[3];
		p_godina 		= args[4];
		p_status 		= args[5];
		p_operater 		= args[6];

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


		// A failure to load the options is only logged. The lookups below still run, so a missing
		// key falls back to its default, such as "N/A" or dd/MM/yyyy.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01","IniXml()",ep);
			ep.printStackTrace();
		}

		helpDirectory 		= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory 			= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath 			= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver 					= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 						= IniXml.opcije.get("dbUrl","N/A");
		dbUser 						= IniXml.opcije.get("dbUser", "N/A");
		dbPassword 				= IniXml.opcije.get("dbPassword","N/A");
		dateFormat 				= IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		tprepPath 				= IniXml.opcije.get("tprepPath",null);

		try {

			String databaseDriverName 		= dbDriver;

			// Loads the driver class named in the options before DriverManager is asked for a
			// connection.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}
		catch (Exception sqle)
		{
			logger.throwing("Mp25p01","getConnection()",sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	/**
	 * Replaces any earlier listener instead of adding a second one.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;		
	}


	/**
	 * Runs the whole job on the calling thread. params[0..6] repeat the constructor arguments,
	 * params[7] and params[9..16] are read by PrihvatiPodatke, and params[8] is not read. Failures
	 * are not thrown but reported as a "greska" event.
	 */
	@Override
	public void start(String[] params) {

		Assert.isNotEDT();

		p_poduzece 		= params[0];
		p_nivo 			= params[1];
		p_skladiste 	= params[2];
		p_trgovina 		= params[3];
		p_godina 		= params[4];
		p_status 		= params[5];
		p_operater 		= params[6];

		cancelled = false;
		status = 0;

		try {

			try {

				String databaseDriverName 		= dbDriver;

				Class.forName(databaseDriverName).newInstance();

				// The constructor has already opened a connection, so it is closed first and
				// errors from closing are ignored. The job then always runs on a fresh connection.
				if (con != null) { try { con.close(); } catch (SQLException e) { } }
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			}
			catch (Exception sqle)
			{
				logger.throwing("Mp25p01","getConnection()",sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			w_dali_kontrola_robgrup = Fun.GetChk(con,p_poduzece,"Mp25p01",17);

			try {
				// A missing, empty or non-numeric NE_PRIHVATITI value throws here, and the catch
				// turns it into 0.
				w_ne_prihvatiti = 	Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp25p13","NE_PRIHVATITI").trim());
			}
			catch (Exception e1) {
				w_ne_prihvatiti = 	0;
			}

			PrihvatiPodatke(params);

			// Closed after both success and handled failure paths of PrihvatiPodatke, because
			// PrihvatiPodatke has already committed or rolled back.
			try {
				con.close();
			} catch (SQLException e) {

			}
		} catch (BMException e) {
			// The BMException message becomes the new value of the "greska" event.
			if (listener!=null)
				listener.propertyChange(new PropertyChangeEvent(this,  "greska", "",  e.getMessage()));

		}        

	}


	/**
	 * Only sets the flag. The running loop notices it before its next row.
	 */
	@Override
	public void cancel() {

		Assert.isNotEDT();

		cancelled = true;
	}

	/**
	 * status is reset to 0 by start.
	 */
	@Override
	public double getStatus() {

		Assert.isNotEDT();

		return status;
	}

	/**
	 * Validates the inputs, selects the rows to copy, and writes headers, lines and prices in one
	 * transaction. It reports progress with "records", "list", "inserted", "kraj" and "cancelled"
	 * events. On any failure it rolls back and rethrows as a BMException.
	 */
	private void PrihvatiPodatke(String [] args) throws BMException {

		long recnum = 0;
		String w_polje = "";
		String area = "";
		String username = "";
		int greska = 0;

		i_datpri 	= args[7];
		i_sifprom 	= args[9];
		i_sifpartod	= Integer.parseInt(args[10].trim());
		i_sifpartdo	= Integer.parseInt(args[11].trim());
		i_robod 	= Integer.parseInt(args[12].trim());
		i_robdo 	= Integer.parseInt(args[13].trim());
		// The percentage may be fractional and may be negative, since it only scales the price
		// below.
		i_posto 	= MyDouble.parseDouble(args[14].trim());
		i_sifartod	= Integer.parseInt(args[15].trim());
		i_sifartdo	= Integer.parseInt(args[16].trim());

		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		// An unparseable date stops the job before the transaction starts. wd_datum itself is not
		// used further in the loop.
		try {
			wd_datum = df.parse(i_datpri);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		try {

			// With auto-commit off, the counter updates, headers, lines and prices of the whole
			// run commit or roll back together.
			con.setAutoCommit(false);

			long pocetak = 0;
			long kraj = 0;

			GregorianCalendar gc = new GregorianCalendar();

			pocetak = gc.getTimeInMillis();

			// latest receipt line per article, within the partner / article / goods group ranges
			String sql = " select " +
					"               distinct on ( t1.sifart )  " +
					"               t1.datpri    , " +
					"               t1.bropri    , " +
					"               t1.brstapri  , " +
					"               t1.sifart    , " +
					"               t1.sifpart   , " +
					"               t1.formula   , " +
					"               t1.jfakvrije , " +
					"               t1.fakcije   , " +
					"               t1.fakrab    , " +
					"               t1.jrabat    , " +
					"               t1.jnabvrije , " +
					"               t1.jtros1    , " +
					"               t1.jtros2    , " +
					"               t1.jtros3    , " +
					"               t1.mpmarza   , " +
					"               t1.jmpmarza  , " +
					"               t1.jmpvrije  , " +
					"               t1.mpcije    , " +
					"               t2.nazpart1  , " +
					"               t3.nazart    , " +
					"               t3.jmjere      " +
					"from v_tprista_mp t1,     " +
					"      tpartner   t2,      " +
					"      tartikli   t3,      " +
					"      c_tprigla_mp t4     " +
					" where t1.poduzece   = " + Integer.parseInt(p_poduzece.trim())  +
					"   and   t1.sifpart  = t2.sifpart   " +
					"   and   t1.siftrg   = " + Integer.parseInt(p_trgovina.trim()) + " " +
					"   and   t1.sifpart  > 99  " +
					"   and   t1.poduzece = t2.poduzece " +
					"   and   t1.poduzece = t3.poduzece " +
					"   and   t1.sifart   = t3.sifart   " +
					"   and   t1.poduzece = t4.poduzece  " +
					"   and   t1.siftrg   = t4.siftrg   " +
					"   and   t1.godpri   = t4.godpri   " +
					"   and   t1.bropri   = t4.bropri   " +
					" and t1.sifpart between " + i_sifpartod + " and " + i_sifpartdo + " "   +
					" and t1.sifart between " + i_sifartod   + " and " + i_sifartdo  + " "   +
					" and t3.sifrogr between " + i_robod      + " and " + i_robdo     + " "   +
					" order by t1.sifart , t1.datpri desc,  t1.bropri desc" +
					"       ";

			// The inner query can only order by sifart because of distinct on. The outer query
			// regroups the rows by sifpart so each partner's rows are contiguous, and the
			// header-per-partner check in the loop depends on that.
			sql = " select * from ( " + sql + " ) t9  order by   sifpart , sifart , datpri desc ";

			Fun.MyDebug ( "----->" + sql);

			Statement stmt = con.createStatement();

			ResultSet rs = stmt.executeQuery(sql);

			// Runs the same query again wrapped in count(*). A failed count returns 0 and is
			// therefore reported as having no data.
			recnum = duzina_taska(sql);
			if (listener!=null)
				listener.propertyChange(new PropertyChangeEvent(this,  "records", new Long(0), new Long(recnum)));

			// This is thrown inside the try, so the catch below rolls back and rethrows it with
			// the w_polje prefix.
			if (recnum == 0)  throw new BMException(Fun.Convert("Nema podataka za obradu !!!"));

			area = "=================================================================== \n";
			area += "Trgovina u obradi : " + args[3] + "\n";

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "",area));

			area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum;
			area += "\n";

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "",area));

			long inserted = 0;
			int redni = 0;
			boolean prvi_prolaz = true;

			w_sifpart = 0;

			int w_pocetna_primka = 0;

			// Working fields are reset at the start of every row so that values from the previous
			// article cannot leak into this one.
			while (!cancelled && rs.next()) {

				w_formula 	= " ";
				w_fakcije 	= 0;
				w_rabat 		= 0;
				w_mpcje 		= 0;

				i_error 		= "";

				s_kolicina = 0;

				w_sifart = Fun.myGetInt(rs,"sifart");

				w_formula 		= 	"" + Fun.myGetInt(rs,"formula");
				w_fakcije 		= 	Fun.myGetDouble(rs,"fakcije");
				w_rabat 		= 	Fun.myGetDouble(rs,"fakrab");

				double ipcje = Fun.myGetDouble(rs,"mpcije");
				// retail price raised by the given percentage
				double ppppp = Fun.round ( Fun.myGetDouble(rs,"mpcije") * (1+(i_posto/100))  , 2 );
				// For example, mpcije 10.00 with i_posto 5 gives 10.00 * 1.05 = 10.50, and with
				// i_posto -10 it gives 9.00. Rounding is to two places.
				w_mpcje 		= 	ppppp;

				// The row is skipped based on i_error text, not on the boolean that ctrl_all
				// returns.
				ctrl_all();

				if ( i_error.trim().length() > 1)
				{
					area = i_error.trim() +  "\n";
					if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "",area));

					greska +=1;

					// Reports the count before it is incremented, so the value sent is inserted-1
					// before this row.
					if (listener!=null)
						listener.propertyChange(new PropertyChangeEvent(this,  "inserted", new Long(0), new Long(inserted-1)));

					inserted += 1;
					continue;
				}

				// new receipt header for each partner
				if ( prvi_prolaz || w_sifpart != Fun.myGetInt(rs,"sifpart"))
				{

					// Reads the next free receipt number into insert_bropri. A missing tbroj row
					// for document 502 aborts and rolls back the run.
					if (!citaj_broj()) {
						throw new Exception(" Greska citaj_broj !!") ;
					}

					// Must be set before dodaj_glavu_primke, which writes w_sifpart into the
					// header, and before the next comparison.
					w_sifpart = Fun.myGetInt(rs,"sifpart");

					if (!dodaj_glavu_primke()) {

						throw new Exception(" Greska dodaj_glavu_primke !!") ;

					}

					// Stores insert_bropri + 1 in the counter. The increment sits in the same
					// transaction, so a rollback also releases the reserved number.
					if (!update_broj()) {
						throw new Exception(" Greska update_broj !!") ;
					}

					// Only the first header number is kept, for the range shown in the summary.
					if ( prvi_prolaz ) w_pocetna_primka = insert_bropri;

					prvi_prolaz = false;

				}

				inserted += 1;
				// redni is not reset when the partner changes, so line numbers continue across all
				// headers of the run.
				redni += 1;

				// dodaj_stavku returns false if a line with this number already exists or any
				// write fails. Throwing here rolls back the entire run, not just this row.
				if (!dodaj_stavku(redni)) {
					throw new Exception(" Greska kod dodavanja stavke primke !!") ;
				}

				if (!dodaj_cijenu(redni)) {
					throw new Exception(" Greska  kod ažuriranja cijena !!") ;
				}

				if (listener!=null)
					listener.propertyChange(new PropertyChangeEvent(this,  "inserted", new Long(0), new Long(inserted-1)));
			}

			// kraj rs.next()

			gc = new GregorianCalendar();

			kraj = gc.getTimeInMillis();

			area = sep;

			area  += "Cjenik dobavljača  = " + w_pocetna_primka + " do " + insert_bropri + "\n";

			area += "Pogrešnih          = " + greska + "\n";
			area += "Dodano stavaka     = " + redni + "\n";

			area += "Trajanje (ms)       = " + ( kraj - pocetak ) / 1000 + "\n";

			area += "\n\n";

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "",area));


			// A cancel is reported and then thrown as a BMException, so the catch below rolls back
			// everything written so far.
			if (cancelled) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted-1)));
				throw new BMException("Operacija poništena");
			}
			else {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted-1)));
			}

			stmt.close();
			rs.close();

			// Under JDBC, switching auto-commit back on during a transaction commits it, so this
			// line commits the run.
			con.setAutoCommit(true);

			try	{
				// Writes the summary text to the program log. A failure here is only printed and
				// no longer affects the committed data.
				Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,System.getProperty("user.name") + "\n" + area);
			} catch (Exception sqle ) {
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {

			// Rollback errors are swallowed, so the original exception is the one rethrown.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}

			logger.throwing("Gk13p01","Prihvati " + w_polje + "\n" + "recno: ["+recnum+"]\n",e);

			throw new BMException(w_polje + " " + e.getMessage());
		}

	}

	/**
	 * Counts the rows that sql_upit would return by wrapping it as a subquery. It returns 0 on any
	 * error.
	 */
	public int duzina_taska(String sql_upit) {

		int recnum = 0;

		try {

			String sql = 	"select count(*) as ukupno from ( " + sql_upit +  " ) t6 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				recnum = Fun.myGetInt(rs,"ukupno");
			}

			stmt_read.close();
			rs.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return recnum;

	}

	/**
	 * Returns false when the article check fails. On success it clears i_error.
	 */
	private  boolean ctrl_all(   ) {

		if ( !ctrl_art_1("" + w_sifart) ) return false;

		i_error = "";
		return true;

	}

	/**
	 * Parses s as a number, then loads the tartikli row for the article and company. It appends a
	 * message to i_error when the article is missing, is marked by w_ne_prihvatiti, or cannot be
	 * read.
	 */
	private boolean ctrl_art_1(String s)
	{

		long n_uneseno = 0;

		try	{
			// A non-numeric code returns false without adding text to i_error.
			n_uneseno = Long.parseLong(s);
		} catch (Exception e){
			return false;
		}

		try	{

			String sql =
					"select       sifart ,  " +
							"   nazart ,  " +
							"   ambalaza," +
							"   jmjere  ,  " +
							"   pet     ,  " +
							"   sifpor  ,  " +
							"   sifrogr1,  " +
							"   sifrogr   " +
							"from tartikli  " +
							"where sifart   = " + s.trim()  +
							"   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// With the fallback value 0, any article whose sifrogr1 is 0 is rejected here.
				if ( Fun.myGetInt(rs,"sifrogr1") == w_ne_prihvatiti )
				{

					i_error += " Artikal " + s.trim() + " TRAJNO NISKE CIJENE ! \n";
					return false;
				}            

				// ambalaza, sifrogr and sifpor must be non-null, and the last two numeric, or the
				// catch below marks the article as unreadable.
				tartikli_ambalaza	= rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor  = Integer.parseInt(rs.getString("sifpor"));

			} else {

				i_error += " Artikal " + s.trim() + " ne postoji u artiklima ! \n";
				return false;

			}

			stmt_read.close();

			return true;
		}	catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			i_error += " Artikal " + s.trim() + " greska kod citanja artikla ! \n";
			return false;
		}


	}

	/**
	 * Loads the current counter for document 502 of this company, year and shop into
	 * insert_bropri. It returns false if there is no such row or the read fails.
	 */
	private boolean citaj_broj() {

		try {

			String sql = "select broj          " +
					"from tbroj        " +
					"where poduzece  = ?" +
					"   and godina    = ?" +
					"   and oj        = ?" +
					"   and sifdok    =  502 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));

			ResultSet rs = stmt_read.executeQuery();

			Fun.MyDebug(sql);

			if (rs.next()) {
				insert_bropri = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			rs.close();
			stmt_read.close();

			return false;

		}	catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}

	}

	/**
	 * Advances the counter to insert_bropri + 1. An update that matches no row still returns true.
	 */
	private boolean update_broj() {

		try {
			PreparedStatement stmt = con.prepareStatement("update tbroj         " +
					"set broj = ?      " +
					"where poduzece  = ?" +
					"   and godina    = ?" +
					"   and oj        = ?" +
					"   and sifdok    =  502 ");

			stmt.setInt(1,(insert_bropri + 1));
			stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3,Integer.parseInt(p_godina.trim()));
			stmt.setInt(4,Integer.parseInt(p_trgovina.trim()));

			stmt.executeUpdate();

		} catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * Inserts one c_tprigla_mp header for insert_bropri and w_sifpart with 24 positional values.
	 * It returns false on any failure.
	 */
	private boolean dodaj_glavu_primke()   {

		try {

			PreparedStatement stmt = con.prepareStatement("insert into c_tprigla_mp ( " +
					" poduzece   , " +
					" siftrg     , " +
					" godpri     , " +
					" bropri     , " +
					" brstapri   , " +
					" brtrgok    , " +
					" datpri     , " +
					" sifpart    , " +
					" komentar   , " +
					" sifprom    , " +
					" brdost     , " +
					" datdost    , " +
					" brrac      , " +
					" datrac     , " +
					" transdoc   , " +
					" dattrans   , " +
					" doprsa     , " +
					" sysdat     , " +
					" status     , " +
					" kor_ime    , " +
					" ctrl_nabavna , " +
					" ctrl_rabat   , " +
					" ctrl_status  , " +
					" ctrl_pet        " +
					") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,Integer.parseInt(p_trgovina));
			stmt.setInt(3,Integer.parseInt(p_godina));
			stmt.setInt(4,insert_bropri);
			stmt.setInt(5,0);
			stmt.setInt(6,0);

			// Rebuilds a value shaped dd/MM/yyyy as yyyy-MM-dd for java.sql.Date.valueOf. If
			// slicing or parsing fails, only a message is printed and this parameter stays unset.
			try {
				String ddd = i_datpri;
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum =  dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(8,w_sifpart);

			// The header's komentar records the percentage applied, as in "... za 5.0% ".
			stmt.setString(9, "Automatsko povećanje cijena za " + i_posto + "% " );

			stmt.setInt(10,Integer.parseInt(i_sifprom.trim()));

			stmt.setString(11, "6666" );

			try {
				String ddd = i_datpri;
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum =  dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(13, "0" );

			try {
				String ddd = i_datpri;
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum =  dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(15, " ");

			try {
				String ddd = i_datpri;
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum =  dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(17, " ");

			// Same slicing applied to today's date as rendered by w_sysdat, so dateFormat must
			// also keep day, month and year at those positions.
			try {
				String ddd = w_sysdat.getText();
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum =  dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}


			stmt.setInt(19,0);
			stmt.setString(20,p_operater);
			stmt.setDouble(21,0);    // ctrl_nabavna
			stmt.setDouble(22,0);    // ctrl_rabat
			stmt.setInt(23,0);    // ctrl_status
			stmt.setDouble(24,0);    // ctrl_pet



			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}


	/**
	 * Refuses a line number that already exists on the current receipt, then delegates to
	 * dodaj_stavku_primke. It returns false on a duplicate or on any failure.
	 */
	private  boolean dodaj_stavku(long brstapri)   {

		try {
			String ddd = i_datpri;
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}


		try {

			// Looks up the current line number on the current receipt of this shop and year.
			String sql = "select kolicina,mpcije    " +
					"from v_tprista_mp   " +
					"where poduzece  = ?" +
					"   and siftrg    = ?" +
					"   and godpri    = ?" +
					"   and bropri    = " + insert_bropri +
					"   and brstapri  = " + brstapri ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));

			ResultSet rs = stmt_read.executeQuery();

			// the receipt line already exists
			if (rs.next()) {
				// A duplicate is reported as failure, which makes the caller abort the run.
				return false;
			}

			boolean upisano = dodaj_stavku_primke(brstapri);

			rs.close();
			stmt_read.close();

			return upisano;

		}	catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Runs the Mp25p16_Kalk calculation for the current article and then inserts the receipt line.
	 * It returns false if either step fails.
	 */
	private boolean dodaj_stavku_primke(long brstapri ) {

		// There are 22 slots, but only par[0] to par[15] are filled. The rest stay empty strings.
		String[] par = {"","","","","","","","","","", "","","","","","","","","","","",""};

		try
		{

			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp25p01_2";
			par[7] = "" + w_sifart;
			par[8] = "" + insert_bropri;
			par[9] = "" + brstapri;
			par[10] = i_datpri ;
			par[11] = "" + w_sifpart;
			par[12] = "" + w_fakcije;
			par[13] = "" + w_rabat;
			par[14] = w_formula;
			par[15] = "" + w_mpcje;

			// The calculation stores its results in the static s_kalkulacija_* and s_j* fields
			// that the insert below reads. A failure is printed and the line is not inserted.
			// Because the fields are static, concurrent runs share them.
			Mp25p16_Kalk.main(par,con);

		} catch (Exception ex)  {
			ex.printStackTrace();
			return false;
		}

		//  upiši stavku

		try  {

			// The values are matched to the columns of v_tprista_mp by position, so the 37
			// parameters must follow the table's column order.
			PreparedStatement stmt = con.prepareStatement("insert into v_tprista_mp   values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,Integer.parseInt(p_trgovina));
			stmt.setInt(3,Integer.parseInt(p_godina));

			try {
				String ddd = i_datpri;
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum =  dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(5,insert_bropri);
			stmt.setInt(6,(int) brstapri);
			stmt.setInt(7,w_sifart);
			stmt.setInt(8,w_sifpart);
			stmt.setDouble(9,s_kolicina);  // s_kolicina
			stmt.setInt(10,s_kalkulacija_21);  // pet

			//  aritmetika
			stmt.setDouble(11,s_kalkulacija_0);	// jfakvrije
			stmt.setDouble(12,s_kalkulacija_1);	// jnabvrije
			stmt.setString(13,s_kalkulacija_16);	// jtros1
			stmt.setDouble(14,s_kalkulacija_4);	// jrabat
			stmt.setString(15,s_kalkulacija_17);	// jtros2
			stmt.setDouble(16,s_kalkulacija_5);
			stmt.setString(17,s_kalkulacija_18);	// jtros3
			stmt.setDouble(18,s_kalkulacija_6);	// jmarza

			stmt.setString(19,s_kalkulacija_19);	// jpdv

			// An infinite rate is written as 0, and a null rate also ends up as 0 through the
			// catch.
			try {
				if (Double.isInfinite( s_kalkulacija_7.doubleValue() ))  s_kalkulacija_7 = new Double(0);
			} catch  ( Exception sqlf )  {
				s_kalkulacija_7 = new Double(0);
			}

			stmt.setDouble(20,s_kalkulacija_7);		// stopa

			stmt.setString(21,s_kalkulacija_20);	// jpom

			stmt.setInt(22,tartikli_sifpor);        // sifpor

			stmt.setDouble(23,s_kalkulacija_14);	// jrabatuf
			stmt.setDouble(24,s_kalkulacija_15);	// mpcijebp


			stmt.setDouble(25,s_kalkulacija_8);      // mpcijesp
			stmt.setString(26,p_operater);
			stmt.setDouble(27,s_jfakvrije);        // j_fakvrijeuf
			stmt.setDouble(28,s_jnabvrije);        // j_nab % uf
			stmt.setDouble(29,s_jrabat);           // j_rabat  % uf
			stmt.setDouble(30,s_jtros1);           // j_tros1 % uf
			stmt.setDouble(31,s_jtros2);           // j_tros2 vpc
			stmt.setDouble(32,s_jtros3);           // jtros3 % uf
			stmt.setDouble(33,s_jmpmarza);         // jmpmarza
			stmt.setDouble(34,s_stopapor);         // s_stopapor
			stmt.setDouble(35,s_jmpvrije);         // s_jmpvrije

			// Parameters 36 and 37 both receive s_kalkulacija_22.
			stmt.setDouble(36,s_kalkulacija_22);	// poraz
			stmt.setDouble(37,s_kalkulacija_22);	// poraz

			Fun.MyDebug ( "insert stavke=" + stmt.toString() );

			stmt.executeUpdate();

			stmt.close();

		}	catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}


		return true;
	}


	/**
	 * Inserts the shop price for w_sifart when none exists. Otherwise it updates the price only
	 * when the stored date is not later than i_datpri. It returns false on any failure.
	 */
	private  boolean dodaj_cijenu(long brstapri) {

		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";

		try {

			String sql = "select datpri,cijena1 ,flag, bropri, brstapri,prenos   " +
					"from c_tcijene       " +
					"where poduzece  = ?" +
					"   and siftrg    = ?" +
					"   and sifart    = " + w_sifart ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));

			ResultSet rs = stmt_read.executeQuery();

			try  {
				ddd = i_datpri;
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf)  {
				System.out.println(sqlf);
			}

			int i1=0;
			int i2=0;
			// dates compared as yyyymmdd numbers
			i1 = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday  ) ;

			if (rs.next()) {

				// The stored datpri is sliced as yyyy-MM-dd. If it cannot be read, i2 stays 0, so
				// i2 <= i1 and the price is overwritten.
				try {
					novi_datum = rs.getString("datpri");
					dyear = novi_datum.substring(0,4);
					dmonth = novi_datum.substring(5,7);
					dday = novi_datum.substring(8);

					i2 = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday  ) ;
				} catch (Exception ignored) {
				}

				tcijene_cijena1 = rs.getDouble("cijena1");
				tcijene_flag    = rs.getInt("flag");

				String c_novi_datum = " ";
				String c_dyear = "0";
				String c_dmonth = "0";
				String c_dday = "0";

				try {
					c_novi_datum 	= rs.getString("prenos");
					c_dyear 				= novi_datum.substring(0,4);
					c_dmonth 				= novi_datum.substring(5,7);
					c_dday 					= novi_datum.substring(8);
				} catch (Exception ignored) {
				}

				// tcijene_flag is cleared when the year sliced above is before p_godina. That year
				// comes from novi_datum.
				if (  Integer.parseInt(c_dyear) < Integer.parseInt(p_godina) ) tcijene_flag = 0;

				// only overwrite the price when the receipt is not older than the stored one
				if ( i2 <= i1 ) {
					// When the stored date is later, the row is left unchanged and the method
					// still returns true.
					if (!upd_cije(brstapri)) return false;
				}

			} else {


				// No price row exists for the article in this shop yet, so one is inserted.
				if (!ins_cije(brstapri)) {
					return false;
				}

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
	 * Inserts a c_tcijene row with 12 positional values. It links the row to the current receipt
	 * and line and stores the receipt date twice.
	 */
	private boolean ins_cije(long brstapri)  {

		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";

		try {
			PreparedStatement stmt = con.prepareStatement("insert into c_tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,Integer.parseInt(p_trgovina));
			stmt.setInt(3,w_sifart);
			stmt.setInt(4,insert_bropri);
			stmt.setInt(5,(int) brstapri);

			try  {
				ddd = i_datpri;
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum =  dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// cijena2 is s_kalkulacija_8 minus s_kalkulacija_15 minus s_kalkulacija_22, rounded to
			// two places. For example, 12.50 - 8.00 - 2.50 = 2.00.
			double pom = s_kalkulacija_8 - s_kalkulacija_15 - s_kalkulacija_22;

			stmt.setDouble(7,s_kalkulacija_8);
			stmt.setDouble(8,Fun.round(pom,2));
			stmt.setDouble(9,0);
			stmt.setInt(10,0);

			try  {
				ddd = i_datpri;
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum =  dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(12,0);

			stmt.executeUpdate();

			stmt.close();
		}	catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Overwrites the existing price row of w_sifart in this shop with the current receipt, line,
	 * date and the same price values as ins_cije, and sets flag to 0.
	 */
	private boolean upd_cije(long brstapri)  {

		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";

		try {

			PreparedStatement stmt = con.prepareStatement("update c_tcijene         " +
					"set bropri   = ?  ,      " +
					"brstapri = ?  ,      " +
					"datpri   = ?  ,      " +
					"cijena1  = ?  ,      " +
					"cijena2  = ?  ,      " +
					"cijena3  = ?  ,      " +
					"flag     = ?    " +
					"where poduzece  = ?" +
					"   and siftrg    = ?" +
					"   and sifart    = " + w_sifart ) ;

			// Parameters are bound by index, so setting the WHERE values 8 and 9 before the SET
			// values does not matter.
			stmt.setInt(8,Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(9,Integer.parseInt(p_trgovina.trim()));




			stmt.setInt(1,insert_bropri);
			stmt.setInt(2,(int) brstapri);
			try  {
				ddd = i_datpri;
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum =  dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			double pom = s_kalkulacija_8 - s_kalkulacija_15 - s_kalkulacija_22;

			stmt.setDouble(4,s_kalkulacija_8);
			stmt.setDouble(5,Fun.round(pom,2));
			stmt.setDouble(6,0);
			stmt.setInt(7,0);

			stmt.executeUpdate();

		} catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}


}
