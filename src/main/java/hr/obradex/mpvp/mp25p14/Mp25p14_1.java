/*
 * Imports a supplier price list from a semicolon-separated text file into a retail receiving
 * document: one header row in c_tprigla_mp, one item per accepted line in v_tprista_mp, and a
 * matching row in c_tcijene. The constructor loads options through IniXml and opens a JDBC
 * connection. start reopens that connection, reads the group-filter settings and hands over to
 * PrihvatiPodatke. PrihvatiPodatke reads a column layout ("formula"), maps each line's fields onto
 * the w_* fields with napuni_var, and validates them with ctrl_all. It then runs Mp25p14_Kalk,
 * whose results arrive in the static s_* fields, and writes the item and its price. All writes
 * share one transaction on con, and progress reaches the single registered listener as named
 * property-change events.
 */
package hr.obradex.mpvp.mp25p14;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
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

public class Mp25p14_1 implements ProgressBean {

	/**
	 * The only listener kept; a later call to addPropertyChangeListener replaces it. Most reports
	 * check it for null first.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel() and cleared by start(); the import loop checks it before reading each line,
	 * so cancelling stops after the current line.
	 */
	private boolean	cancelled;
	/**
	 * Reset to 0 by start() and returned by getStatus().
	 */
	private double status;

	/**
	 * Program tag passed to Fun.progLog when a run finishes.
	 */
	String w_prghelp = "Mp25p14";

	String helpDirectory = "";
	String databaseDirectory ="";
	String sNameOfPdf="";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver ="";
	String dbUrl ="";
	String dbUser ="";
	String dbPassword ="";
	String dateFormat = "";
	String tprepPath = "";
	/**
	 * Opened in the constructor, replaced by a fresh connection in start(), and closed after a
	 * successful import.
	 */
	Connection con;

	/**
	 * Run context taken from arg[0..6]. Most of these are parsed with Integer.parseInt when bound
	 * as SQL parameters, so they must hold whole numbers.
	 */
	String p_poduzece   =  "0";
	String p_nivo       =  "0";
	String p_skladiste  =  "0";
	String p_trgovina   =  "0";
	String p_godina     =  "0";
	String p_status     =  "0";
	String p_operater  =  "";
	
	JLabel poruka;
	String  w_nazpart = "";

	//
	// Parametri iz dijaloga
	String i_datpri = " ";
	/**
	 * Dialog parameters read from arg[7..15] in PrihvatiPodatke; i_sifpart and i_sifprom are
	 * parsed as integers when used.
	 */
	String i_sifpart = " ";
	String i_sifprom = " ";
	String i_formula = " ";
	String i_file = " ";
	int i_test = 0;
	int i_posto = 0;
	int i_debug = 0;
	int i_vrkalk= 0;
	/**
	 * Error text built up for the current line. A line counts as rejected when its trimmed length
	 * is above 1. It is cleared before each line and again when ctrl_all accepts the line.
	 */
	String i_error = "";

	/**
	 * Parsed only to check that i_datpri matches dateFormat; the SQL dates are rebuilt from the
	 * raw i_datpri text.
	 */
	Date wd_datum;
	//
	// Vrijednosti iz formule
	String w_formula = " ";
	/**
	 * Field values of the line being processed. They are reset to " " before each line, so a
	 * column missing from a line never keeps the previous line's value.
	 */
	String w_dobart  = " ";
	String w_barcod  = " ";
	String w_fakcije = " ";
	String w_rabat   = " ";
	String w_nabcije = " ";
	String w_nazart  = " ";
	HashMap sume;
	/**
	 * Column names by field position. Slot 0 is never used, so token 1 maps to formula[1]. Only
	 * positions 1..10 can be named; for an 11th token the index error is caught inside napuni_var
	 * and the token is ignored.
	 */
	String [] formula = {"","","","","","","","","","",""};
	/**
	 * Article code resolved by ctrl_all from the supplier code, the barcode, or the barcode read
	 * as an article code; 0 means not yet resolved.
	 */
	int  w_sifart    = 0;

	String sep = "----------------------------------------------------------------------\n";

	/**
	 * Document number read by citaj_broj and used for the header, the items and the prices. It is
	 * static, so every instance shares it.
	 */
	public static int  insert_bropri = 0;
	public JFormattedTextField w_sysdat;

	// JAVA POJMOVNIK
	public static Double s_kalkulacija_0 = new Double(0);  // NABCIJE-fakcije
	public static Double s_kalkulacija_1 = new Double(0);  // ROZRAB
	public static Double s_kalkulacija_2 = new Double(0);
	public static Double s_kalkulacija_3 = new Double(0);
	public static Double s_kalkulacija_4 = new Double(0);  // ZAVTRO1
	public static Double s_kalkulacija_5 = new Double(0);  // ZAVTRO2
	public static Double s_kalkulacija_6 = new Double(0);  // ZAVTRO3
	public static Double s_kalkulacija_7 = new Double(0);  // MPMARZA
	public static Double s_kalkulacija_8 = new Double(0);  // MPCIJE
	public static Double s_kalkulacija_9 = new Double(0);
	public static Double s_kalkulacija_10 = new Double(0);
	public static Double s_kalkulacija_11 = new Double(0);
	public static Double s_kalkulacija_12 = new Double(0);
	public static Double s_kalkulacija_13 = new Double(0);
	public static Double s_kalkulacija_14 = new Double(0); // jporez MPC
	public static Double s_kalkulacija_15 = new Double(0);
	public static String s_kalkulacija_16 = new String(""); // ozrab
	public static String s_kalkulacija_17 = new String(""); // ozt1
	public static String s_kalkulacija_18 = new String(""); // ozt2
	public static String s_kalkulacija_19 = new String(""); // ozt3
	public static String s_kalkulacija_20 = new String(""); // ozmpm
	/**
	 * Written as the integer column 10 of the item insert.
	 */
	public static int s_kalkulacija_21 = 0;
	
	/**
	 * Bound to both item columns 36 and 37, and subtracted when the second price is computed.
	 */
	public static Double s_kalkulacija_22 = new Double(0);
	public static Double s_kalkulacija_23 = new Double(0);

	

	/**
	 * Reset to 0.0 for each line and written as item column 9. The s_j* fields that follow go to
	 * item columns 27..35.
	 */
	public static double s_kolicina=0.0;
	public static Double s_jfakvrije = new Double(0);
	public static Double s_jnabvrije = new Double(0);
	public static Double s_jrabat    = new Double(0);
	public static Double s_jtros1    = new Double(0);
	public static Double s_jtros2    = new Double(0);
	public static Double s_jtros3    = new Double(0);
	public static Double s_jmpmarza  = new Double(0);
	public static Double s_stopapor  = new Double(0);
	public static Double s_jmpvrije  = new Double(0);


	/**
	 * Filled by ctrl_art_1 from the matched tartikli row. sifrogr selects the trobgrup_ctrl margin
	 * row and sifpor becomes item column 22.
	 */
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	/**
	 * Read from an existing c_tcijene row in dodaj_cijenu. The flag is reset to 0 when the year
	 * taken from that row is earlier than p_godina.
	 */
	public static double tcijene_cijena1=0.0;
	public static int    tcijene_flag=0;

//    ROBNE GRUPE za kontrolu prihvata
	public static int w_dali_kontrola_robgrup = 0;
	/**
	 * Articles whose sifrogr1 equals this value are rejected in ctrl_art_1. If the NE_PRIHVATITI
	 * setting is missing or not a number, the value is 0, so articles with sifrogr1 0 are
	 * rejected.
	 */
	public static int w_ne_prihvatiti = 0;
	/**
	 * The ROBGRUP_NE setting is placed unchanged inside "not in ( ... )" and appended to the
	 * ctrl_art_1 query, so it must be a comma-separated list the database accepts. The filter is
	 * assigned only when the setting is non-empty; otherwise an earlier value stays in place.
	 */
	public static String w_ignorirati_robgrup = "";
	public static String w_filter_robgrup = "";
	
	// za logger
  	final static Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	/**
	 * Set when the calculated discount or margin falls outside the accepted range in
	 * dodaj_stavku_primke.
	 */
	public boolean w_error_500 = false;

	/**
	 * Per-run counters shown in the summary: rejected lines, inactive articles and prices <= 0.
	 */
	int greska =0;
	int neaktivni =0;
	int negativni =0;

	/**
	 * Needs at least seven arguments. A failure in IniXml.IniXml() is only logged and printed, but
	 * a failed connection is rethrown as BMException, so a constructed object always holds an open
	 * connection.
	 */
	public Mp25p14_1(String[] arg) throws BMException {


		p_poduzece  = arg[0];
		p_nivo      = arg[1];
		p_skladiste = arg[2];
		p_trgovina  = arg[3];
		p_godina    = arg[4];
		p_status    = arg[5];
        p_operater = arg[6];

		// Clears the ten column slots; slot 0 stays "" from the initializer.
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

		try{IniXml.IniXml();} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		// Missing options default to "N/A", and dateFormat to dd/MM/yyyy. Later code cuts dates at
		// fixed positions 0-2, 3-5 and 6 onward, which fits day/month/year with two-digit day and
		// month.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		tprepPath = IniXml.opcije.get("tprepPath", null);


 		try {
		    String databaseDriverName = dbDriver;
		    // Loading the driver class by name registers it with DriverManager before
		    // getConnection is called.
		    Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Mp25p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());

		}

	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}
	
	@Override
	public void start(String[] arg) {
		Assert.isNotEDT();

		p_poduzece  = arg[0];
		p_nivo      = arg[1];
		p_skladiste = arg[2];
		p_trgovina  = arg[3];
		p_godina    = arg[4];
		p_status    = arg[5];
        p_operater = arg[6];

		cancelled=false;
		status = 0;
		
		try {
	 		try {
			    String databaseDriverName = dbDriver;
			    Class.forName(databaseDriverName).newInstance();
				// The connection opened by the constructor, or by an earlier run, is closed first,
				// so each run starts on its own fresh connection.
				if (con != null) { try { con.close(); } catch (SQLException e) { } }
				con = DriverManager.getConnection(dbUrl , dbUser, dbPassword);
			} catch (Exception sqle) {
				logger.throwing("Mp25p01", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			//   KONTROLA ROBNE GRUPE ZA ARTIKLE

			w_dali_kontrola_robgrup = Fun.GetChk(con,p_poduzece,"Mp25p01",17);

	    	try {
		        // A missing or non-numeric setting falls back to 0 through the catch.
		        w_ne_prihvatiti   = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp25p13","NE_PRIHVATITI").trim());
		    } catch (Exception e1) { w_ne_prihvatiti  = 0; }
		    
		    try {
		        w_ignorirati_robgrup    = Fun.GetCheck(con, p_poduzece, "Mp25p13","ROBGRUP_NE").trim();
		    } catch (Exception e1) { w_ignorirati_robgrup  = ""; }
		    // Only a non-empty setting builds the filter.
		    if ( w_ignorirati_robgrup.trim().compareTo("") != 0 ) {
		    	w_filter_robgrup = " and sifrogr not in ( "+w_ignorirati_robgrup+" ) ";
		    }

			// The connection is closed here only when the import returns normally.
			PrihvatiPodatke(arg);
			
			try {con.close();} catch (SQLException sqle1) {}
			
		} catch (BMException bmex) {
			if (listener!=null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", bmex.getMessage()));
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
	//
	//  Prihvat ulaznih podataka
    //============================================================
	private void PrihvatiPodatke (String[] arg) throws BMException {

		long recnum     = 0;
		String w_polje  = "";
		String area     = "";
		String username = "";

		greska = 0;
		neaktivni = 0;

		i_datpri          =   arg[7];
        i_sifpart         =   arg[8];
		i_sifprom	      =   arg[9];
		i_formula	      =   arg[10];
		i_file            =   arg[11];
        i_test            =   Integer.parseInt(arg[12].trim());
        i_posto           =   Integer.parseInt(arg[13].trim());
        i_debug           =   Integer.parseInt(arg[14].trim());
        i_vrkalk          =   Integer.parseInt(arg[15].trim());

		// The date must parse with the configured format, or the run stops with a BMException
		// before the database is touched.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		try {
		  wd_datum = (Date) df.parse(i_datpri);
		} catch (Exception ep)
		{
		     throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		// Holds today's date formatted with dateFormat; its text is later cut into day, month and
		// year for the header's sysdat column.
		w_sysdat = new JFormattedTextField( new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date() );

		// pokupi podatke iz definicije formule
		try {
			// If the setting cannot be read, w_formula keeps its previous value, initially " ".
			w_formula = Fun.GetCheck(con,p_poduzece,"Mp25p13",i_formula);
		} catch (Exception e){}

		try {

			// Opens the single transaction. The setAutoCommit(true) call after the loop commits
			// it, and the catch below rolls it back.
			con.setAutoCommit(false);

			// duzina_taska returns 0 both for an empty file and for a file it cannot open, so both
			// cases end in the BMException below.
			recnum = duzina_taska(arg);

			// The "records" event gives the listener the total line count, which is used to size
			// the progress display.
			if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			if (recnum==0) {
				throw new BMException(Fun.Convert("Nema podataka u csv-u, možda je ime predugo, naša slova ili razmaci !!!"));
			}

			area = "=================================================================== \n";
			area = area+ "Trgovina u obradi : " + arg[3] +"\n";
			if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum ;
			area = area + "\n";
			if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));


			// The layout has to be split before any line is mapped, because napuni_var looks each
			// field position up in formula[].
			napuni_formulu(arg);


		long inserted = 0;
		int redni = 0;

			// Second pass over the same file, this time importing the lines.
			BufferedReader in = new BufferedReader(new FileReader(i_file));
			String slog = "";
			boolean prvi_prolaz = true;
			long pocetak = 0;
			long kraj = 0;
			
		    GregorianCalendar gc=new GregorianCalendar();
		    pocetak = gc.getTimeInMillis();

			while ( ( !cancelled ) && ( ( ( slog = in.readLine() ) != null ) ) ) {

				System.out.println(slog);
				// For "123;;4,50" the padded text "123 ; ;4,50" splits into "123 ", " " and
				// "4,50", and trimming gives "123", "" and "4,50" at positions 1..3. A trailing
				// empty field produces no token.
				String pom = slog.replaceAll(";"," ;");
				slog = pom;
				// The tokenizer reads the padded line, so empty fields keep their position. The
				// padded line is also used when echoing the line.
				StringTokenizer tk = new StringTokenizer(slog,";");

				// Token positions run from 1 to countTokens(), matching formula[1..].
				int w_do = tk.countTokens() + 1;
				int i = 1;
				String w_temp="";
						  w_dobart    = " ";
						  w_barcod    = " ";
						  w_fakcije   = " ";
						  w_rabat     = " ";
						  w_nabcije   = " ";
						  w_nazart    = " ";
						  i_error     = "";

						s_kolicina=0.0;

				for (i = 1 ; i < w_do; i++) {

					try { w_temp = tk.nextToken().trim(); } catch (Exception ep)  { w_temp = ""; }

					napuni_var (w_temp,i);
				}   // for - slog razmješten u varijable

				// Validation fills i_error for a rejected line and, for an accepted line, sets
				// w_sifart and the tartikli_* fields used by the inserts below.
				ctrl_all();

				if ( i_debug == 1)
				{
				area     = "w_dobart="+w_dobart+"\n" +
				           "w_barcod="+w_barcod+"\n" +
						   "w_fakcije="+w_fakcije+"\n" +
						   "w_rabat="+w_rabat+"\n" +
						   "w_nabcije="+w_nabcije+"\n" +
						   "w_nazart="+w_nazart+"\n"+i_error+"\n" + sep+"\n";
				if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				}

				// In test mode without debug, only rejected lines are echoed. The continue below
				// then skips the header, items and prices for every line.
				if ( i_debug == 0 && i_test == 1 && i_error.trim().length() > 1 )
				{
					area     = slog+"\n";
					if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				}

				if ( i_test == 1 )
				{
					continue;
				}

				// A rejected line is counted and reported but does not stop the run, and it still
				// advances the progress counter.
				if ( i_error.trim().length() > 1)
				{
					if ( i_debug == 0 && i_test == 0 )
					{
						area     = slog+"\n";
						if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}
					greska++;
					if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1)));
					inserted++;
					continue;
				}

				// The header and the number update happen only once, at the first accepted line. A
				// file with no accepted line creates no header and leaves tbroj unchanged.
				if ( prvi_prolaz )
				{
					// Reads the current number for this company, year and store. It becomes this
					// document's number, and update_broj then stores number + 1.
					if ( !citaj_broj() )
					{
						throw new Exception(" Greska citaj_broj !!");
					}
					if ( !dodaj_glavu_primke() )
					{
						throw new Exception(" Greska dodaj_glavu_primke !!");
					}
					if ( !update_broj() )
					{
						throw new Exception(" Greska update_broj !!");
					}
					prvi_prolaz = false;
				}

	            // redni is the 1-based item number and counts accepted lines only; inserted counts
	            // every line for progress.
	            inserted++;
	            redni++;
	            // A false result here, including a calculated discount or margin out of range,
	            // throws and rolls back the whole import, not just this line.
	            if ( ! dodaj_stavku(redni))
	            {
					throw new Exception(" Greska kod dodavanja stavke cjenika !!");
	            }

	            // Price maintenance for the article runs after its item is inserted, inside the
	            // same transaction.
	            if ( ! dodaj_cijenu(redni))
	            {
					throw new Exception(" Greska  kod ažuriranja cijena !!");
	            }

	            if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1)));

			}

			in.close();
			// The summary is built only outside test mode. Duration is whole seconds by integer
			// division, so 2500 ms shows as 2.
			if ( i_test == 0)
			{

				gc=new GregorianCalendar();

			    kraj = gc.getTimeInMillis();
			    area  = sep;
				area    += "Cjenik dobavljača  = "+insert_bropri+"\n"+
				           "Pogrešnih          = "+greska+"\n"+
				           "     cijena <= 0   = "+negativni+"\n"+
				           "     Neaktivni     = "+neaktivni+"\n"+
				           "Dodano stavaka     = "+redni+"\n"+
				           "Trajanje (s)       = "+((kraj-pocetak)/1000)+"\n\n\n";

				if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}

			// The "cancelled" event is sent and a BMException ends the run.
			if (cancelled) {

				listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted-1)));
				throw new BMException("Operacija poništena");

			}

			listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted-1)));
			// Switching auto-commit back on commits everything written since it was turned off.
			con.setAutoCommit(true);

			try {
				// area holds the summary in normal mode; in test mode it holds the last text
				// reported to the listener.
				Fun.progLog (con,p_poduzece,p_nivo,p_skladiste,p_trgovina,
						p_godina,p_status,p_operater,w_prghelp,System.getProperty("user.name")+"\n"+area);
			} catch (Exception  sqle)
			{
				System.out.println(sqle.getMessage());
			}

	 	} catch (Exception e) {
			// Any exception in the block, including the explicit ones for failed header, number,
			// item or price steps, undoes all writes. It is rethrown as a BMException carrying the
			// original message.
			try {
				con.rollback(); con.setAutoCommit(true);
			} catch (Exception ep){}
			logger.throwing("Gk13p01", "Prihvati " + w_polje+"\n"+"recno: ["+recnum+"]\n", e);
 			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/**
	 * Counts every line, including empty ones. Any exception is printed and the count so far is
	 * returned, which is 0 when the file cannot be opened.
	 */
	public int duzina_taska (String[] arg ) {

		int recnum=0;

		try {

			BufferedReader in = new BufferedReader(new FileReader(i_file));
			String slog = "";

			while (((slog = in.readLine()) != null))
			{

				System.out.println(slog);
				StringTokenizer tk = new StringTokenizer(slog,";");
				recnum++;

			} // while - redak

			in.close();


		} catch (Exception e) {e.printStackTrace();}

		return recnum;
	}


	/**
	 * Splits w_formula into at most ten trimmed column names. It pads ";" the same way as data
	 * lines so that empty names keep their place: "DOBART;;FAKCIJE" gives formula[1]="DOBART",
	 * formula[2]="" and formula[3]="FAKCIJE". Slots with no token stay "" because each
	 * NoSuchElementException is swallowed. Always returns true.
	 */
	public boolean napuni_formulu (String[] arg ) {

	   formula[1]="";
	   formula[2]="";
	   formula[3]="";
	   formula[4]="";
	   formula[5]="";
	   formula[6]="";
	   formula[7]="";
	   formula[8]="";
	   formula[9]="";
	   formula[10]="";

		try {

				String slog = w_formula ;
				String pom = slog.replaceAll(";"," ;");
				slog = pom;


				Fun.MyDebug("------>"+slog);

			StringTokenizer tk = new StringTokenizer(slog,";");

			try { formula[1] = tk.nextToken().trim();  } catch (Exception ep) {}

			try { formula[2] = tk.nextToken().trim();  } catch (Exception ep) {}

			try { formula[3] = tk.nextToken().trim();  } catch (Exception ep) {}

			try { formula[4] = tk.nextToken().trim();  } catch (Exception ep) {}

			try { formula[5] = tk.nextToken().trim();  } catch (Exception ep) {}

			try { formula[6] = tk.nextToken().trim();  } catch (Exception ep) {}

			try { formula[7] = tk.nextToken().trim();  } catch (Exception ep) {}

				try { formula[8] = tk.nextToken().trim();  } catch (Exception ep) {}

				try { formula[9] = tk.nextToken().trim();  } catch (Exception ep) {}

				try { formula[10] = tk.nextToken().trim();  } catch (Exception ep) {}


				Fun.MyDebug(formula[1]);
				Fun.MyDebug(formula[2]);
				Fun.MyDebug(formula[3]);
				Fun.MyDebug(formula[4]);
				Fun.MyDebug(formula[5]);
				Fun.MyDebug(formula[6]);
				Fun.MyDebug(formula[7]);
				Fun.MyDebug(formula[8]);
				Fun.MyDebug(formula[9]);
				Fun.MyDebug(formula[10]);
				System.out.println(slog);

		} catch (Exception e) {e.printStackTrace();}

		return true;
	}


	/**
	 * Stores one field into the w_* field whose name sits at formula[i]. The match is exact and
	 * case-sensitive after trimming; a field whose position has no recognised name is dropped. Any
	 * exception is printed and true is still returned.
	 */
	public boolean napuni_var (String w_temp, int i ) {


		try {


				if (formula[i].trim().compareTo("DOBART") == 0 )
				{
					w_dobart = w_temp;
				} // if
			    if (formula[i].trim().compareTo("BARCOD") == 0 )
				{
					w_barcod = w_temp;
				} // if

			    if (formula[i].trim().compareTo("FAKCIJE") == 0 )
				{
					w_fakcije = w_temp;
				} // if

			    if (formula[i].trim().compareTo("RABAT") == 0 )
				{

			    	// With i_posto == 1 the last character is cut off, so "15%" becomes "15". An
			    	// empty value makes substring(0,-1) throw; the exception is caught, leaving
			    	// w_rabat as "".
			    	w_rabat = w_temp.trim();
			    	if (i_posto == 1)
			    	{
			    	  w_rabat = w_rabat.substring(0,w_rabat.length()-1);
			    	}
				} // if

			    if (formula[i].trim().compareTo("NABCIJE") == 0 )
				{
					w_nabcije = w_temp;
				} // if

			    if (formula[i].trim().compareTo("NAZART") == 0 )
				{
					w_nazart = w_temp;
				} // if

	} catch (Exception e) {e.printStackTrace();}

	return true;
	}

	/**
	 * Resolves the article in this order: the supplier code in tdobart_mp, then the barcode in
	 * tbarcod, then the barcode itself as a tartikli code. After that come the price, action,
	 * existing-price and group-margin checks. The first failing check appends to i_error and
	 * returns false. On success i_error is cleared, which also drops the lookup messages of the
	 * earlier fallbacks.
	 */
	private boolean ctrl_all()
	{
		w_sifart = 0;
		int  dali_dodati_dobart = 0;

		if ( !ctrl_art_3(w_dobart))
		{
			// Remembers that the article was not found by supplier code, so the supplier
			// code/barcode link is saved further down.
			dali_dodati_dobart = 1;

			if ( !ctrl_art_2(w_barcod))
			{
				i_error+=" Artikal dobavljača "+w_dobart+" ne postoji u artiklima dobavljača ! \n";
				i_error+=" Barcod dobavljača "+w_barcod+" ne postoji u  barcodovima ! \n";
			}
		}

		// Neither lookup set w_sifart, so the barcode is treated as the article code. ctrl_art_1
		// requires it to parse as a long. Integer.parseInt then needs it to fit in an int; a value
		// that fits a long but not an int throws, and that aborts the whole import.
		if ( w_sifart == 0 )
		{
			if ( !ctrl_art_1(w_barcod))
			{
				i_error+=" Artikal  "+w_barcod+" ne postoji u  šiframa artikla ! \n";
				return false;
			}
			w_sifart = Integer.parseInt( w_barcod.trim() );
		}
		else
		{
			if ( !ctrl_art_1(w_sifart+""))
			{
				i_error+=" Artikal  "+w_sifart+" ne postoji u  šiframa artikla ! \n";
				return false;
			}
		}

		// A zero or negative invoice price rejects the line and is counted separately in
		// negativni.
		if ( MyDouble.parseDouble(w_fakcije) < 0 || MyDouble.parseDouble(w_fakcije) == 0)
		{
			negativni++;
			i_error+=" Artikal  "+w_sifart+" ima cijenu <= 0 ! \n";
			return false;
		}


		if ( !ctrl_akcija(w_sifart ) )
		{
			i_error+=" Artikal "+w_sifart+" je na akciji ! \n";
			Fun.MyDebug( "----------->>>>>>>>>>>>>>>>>>>>>--"+ w_sifart+" je na akciji ! ");
			return false;
		}

		// Only an article with no earlier receipt item from this partner passes, so the import
		// never overwrites a supplier price already on record.
		if ( !donesi_rs_cije ( w_sifart,Integer.parseInt(i_sifpart.trim()) ) )
		{
			i_error+=" Artikal "+w_sifart+" već ima  cijenu dobavljača ! \n";
			return false;
		}


		// KONTROLA  PROSJEČNA MARŽA ROBNE GRUPE != 0

		double w_ctrl_marza_pr = 0.0;
		// The margin row is looked up by the article group that ctrl_art_1 stored. A missing row
		// or a query error leaves the margin at 0.0, which rejects the line.
		try
		{
		  String sql =  "select * from trobgrup_ctrl   where   sifrogr    = "+tartikli_sifrogr+
		  "   and  poduzece   = ?"+
		  "   and  siftrg     = ?";
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
		  ResultSet rs = stmt_read.executeQuery();
		  if (rs.next())
		  {
			  w_ctrl_marza_pr = Fun.myGetDouble(rs,"mar_pro");
		  }
		  rs.close();
		  stmt_read.close();
		  }
		   catch (Exception sqle)
		   {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_ctrl_marza_pr = 0;
		   }


		if ( w_ctrl_marza_pr == 0.0)
		{
			i_error+=" Prosječna marža za robnu grupu "+tartikli_sifrogr+" je 0 ! \n";
			return false;
		}
		
		
		
		// Outside test mode, the supplier code/barcode link is saved only for rows matched by
		// barcode and having both values, before the row is inserted. An insert error is only
		// printed and does not reject the row.
		if ( i_test != 1 && dali_dodati_dobart == 1 && w_dobart.trim().compareTo("") != 0 && w_barcod.trim().compareTo("") != 0)
		{
			try {
				 PreparedStatement stmt = con.prepareStatement
				 		( "insert into tdobart_mp (poduzece, sifpart, sifart, dobart, barcod " +
				 		" ) values (?,?,?,?,?)"
				 		);

					stmt.setInt (1,   Integer.parseInt(p_poduzece) );
					stmt.setInt (2,   Integer.parseInt(i_sifpart) );
					stmt.setInt (3,   w_sifart);
					stmt.setString (4,  w_dobart);
					stmt.setString (5,  w_barcod);
					Fun.MyDebug(stmt.toString());
				    stmt.executeUpdate();

			}	catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		}

		i_error = "";
		return true;
	}

	/**
	 * The code must parse as a long, or false is returned without a message; the caller adds one.
	 * The article must also pass the group filter, differ from the NE_PRIHVATITI group and not be
	 * inactive. A null or non-numeric sifrogr or sifpor throws, and the catch then returns false.
	 */
	private boolean ctrl_art_1 ( String s)
	{
		long n_uneseno = 0;
		try
		{
			n_uneseno = Long.parseLong(s);
		} catch (Exception e) { return false;}
		try
		{
		  String sql =  "select       sifart ,    nazart ,    ambalaza,    jmjere  ,    pet     ,    sifpor  ,    sifrogr1,    neaktivan,    sifrogr   from tartikli  where sifart   = "+s.trim() +
		  "   and poduzece = ?"+w_filter_robgrup;
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));

		  ResultSet rs = stmt_read.executeQuery();
		  if (rs.next())
		  {

		     if (Fun.myGetInt(rs,"sifrogr1") == w_ne_prihvatiti)
		     {
		   	    i_error+=" Artikal "+s.trim() +" TRAJNO NISKE CIJENE ! \n";
		   	    return false;
		     }

			  if (Fun.myGetInt(rs,"neaktivan") == 1)
			  {
				  // The message shows w_sifart, which is 0 when the lookup was made by barcode.
				  i_error+=" Artikal  " +w_sifart+" je neaktivan !! ! \n";
				  neaktivni++;
				  return false;
			  }
			   tartikli_ambalaza = rs.getString("ambalaza").trim() ;
			   tartikli_sifrogr  = Integer.parseInt( rs.getString("sifrogr")  );
			   tartikli_sifpor   = Integer.parseInt( rs.getString("sifpor")   );
			   stmt_read.close();
			   return true;
		  }

		  i_error+=" Artikal "+s.trim() +" ne postoji u artiklima ! \n";
		  return false;
		   }
		   catch (Exception sqle)
		   {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	  			return false;
		   }

	}

	/**
	 * Barcode lookup: it sets w_sifart from the first matching row, and returns false when no row
	 * matches or the query fails.
	 */
	private boolean ctrl_art_2 ( String s )
	{

		try
		{
		  String sql =  " select sifart from tbarcod  where barcode = ?"+
		  " and poduzece = ?";

		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, s.trim());
		  stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));

		  ResultSet rs = stmt_read.executeQuery();
		  if (!rs.next())
		  {
			   stmt_read.close();
			   return false;
		  }

		  w_sifart = Fun.myGetInt(rs,"sifart");

		  stmt_read.close();
		  return true;

		   }
		   catch (Exception sqle)
		   {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		  		return false;
		   }

	}

	/**
	 * Supplier-code lookup for the partner i_sifpart. It compares against the trimmed stored code,
	 * returns false at once for an empty code, and sets w_sifart from the first match.
	 */
	private boolean ctrl_art_3 ( String s )
	{

		try
		{

			if ( s.trim().compareTo("") == 0 )
			{return false;}


		  String sql =  " select sifart from tdobart_mp where              trim(dobart) = ?"+
		  "           and sifpart = ?"+
		  "           and poduzece = ?";

		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, s.trim());
		  stmt_read.setInt(2, Integer.parseInt(i_sifpart.trim()));
		  stmt_read.setInt(3, Integer.parseInt(p_poduzece.trim()));

		  ResultSet rs = stmt_read.executeQuery();
		  if (!rs.next())
		  {
			   stmt_read.close();
			   return false;
		  }

		  w_sifart = Fun.myGetInt(rs,"sifart");

		  stmt_read.close();
		  return true;

		   }
		   catch (Exception sqle)
		   {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		  		return false;
		   }

	}


	/**
	 * Returns false when no tbroj row exists for company, year, store and sifdok 502, or when the
	 * query fails; the caller then aborts the import.
	 */
	private boolean citaj_broj ()
	{

		String sql;
		try
		{
		  sql =  "select broj          from tbroj        where poduzece  = ?"+
		  "   and godina    = ?"+
		  "   and oj        = ?"+
		  "   and sifdok    =  502 ";

		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
		  stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
		  ResultSet rs = stmt_read.executeQuery();
		  Fun.MyDebug(sql);
		  if (rs.next() )
		  {
			   insert_bropri = Integer.parseInt (rs.getString(1));
			   rs.close();
			   stmt_read.close();
			   return true;
		  }

 	      rs.close();
		  stmt_read.close();
	  }
	  catch (Exception sqle)
	  {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
	  }
	  return false;
	}

	/**
	 * Stores insert_bropri + 1 as the next number. It returns true even when no row matched,
	 * because the update count is not checked.
	 */
	private boolean update_broj ()
	{

	    try {

	      PreparedStatement stmt = con.prepareStatement
		     (
		     	 "update tbroj         set broj = ?      where poduzece  = ?"+
				 "   and godina    = ?"+
				 "   and oj        = ?"+
				 "   and sifdok    =  502 "

		      );


		     stmt.setInt          (1,  insert_bropri + 1);
		     stmt.setInt          (2,  Integer.parseInt(p_poduzece.trim()));
		     stmt.setInt          (3,  Integer.parseInt(p_godina.trim()));
		     stmt.setInt          (4,  Integer.parseInt(p_trgovina.trim()));

	 		 stmt.executeUpdate();

	 	  return true;

	    }
	    catch (Exception sqle)
	    {
	  	  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
	    }
	    return false;
	}

	/**
	 * Inserts the header under insert_bropri. Dates are rebuilt from the dialog text by cutting
	 * DD/MM/YYYY at positions 0-2, 3-5 and 6 onward and rejoining them as YYYY-MM-DD for
	 * java.sql.Date.valueOf. When a conversion fails it is only printed, and that parameter is
	 * left unset.
	 */
	private boolean dodaj_glavu_primke()
	{

		try {

		 PreparedStatement stmt = con.prepareStatement
			     (
			     "insert into c_tprigla_mp (  poduzece   ,  siftrg     ,  godpri     ,  bropri     ,  brstapri   ,  brtrgok    ,  datpri     ,  sifpart    ,  komentar   ,  sifprom    ,  brdost     ,  datdost    ,  brrac      ,  datrac     ,  transdoc   ,  dattrans   ,  doprsa     ,  sysdat     ,  status     ,  kor_ime    ,  ctrl_nabavna ,  ctrl_rabat   ,  ctrl_status  ,  ctrl_pet        ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			      );


			     stmt.setInt(1, Integer.parseInt(p_poduzece)   );
			     stmt.setInt(2, Integer.parseInt(p_trgovina)   );
			     stmt.setInt(3, Integer.parseInt(p_godina)  );
			     stmt.setInt(4, insert_bropri);
 			     stmt.setInt(5, 0);
			     stmt.setInt(6, 0);
		    try	 { String ddd = i_datpri;

		    String dday = ddd.substring(0,2);
		    String dmonth = ddd.substring(3,5);
		    String dyear = ddd.substring(6);

		    String novi_datum = dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(7,  java.sql.Date.valueOf(novi_datum));
		   }
		   catch (Exception sqlf)
		   {
			 System.out.println(sqlf);
		   }

			 stmt.setInt(8,  Integer.parseInt( i_sifpart.trim() ) );
			 // The comment column records the source file path after a fixed prefix; parameter 11
			 // stores the formula key.
			 stmt.setString(9,"Automatski prihvat"+i_file);
			 stmt.setInt(10,  Integer.parseInt( i_sifprom.trim() ) );
			 stmt.setString(11, i_formula.trim() );
			 try	 { String ddd = i_datpri;

			    String dday = ddd.substring(0,2);
			    String dmonth = ddd.substring(3,5);
			    String dyear = ddd.substring(6);

			    String novi_datum = dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(12,  java.sql.Date.valueOf(novi_datum));
			   }
			   catch (Exception sqlf)
			   {
				 System.out.println(sqlf);
			   }
				 stmt.setString(13,"0");
   			     try	 { String ddd = i_datpri;

			    String dday = ddd.substring(0,2);
			    String dmonth = ddd.substring(3,5);
			    String dyear = ddd.substring(6);

			    String novi_datum = dyear+"-"+dmonth+"-"+dday;
			    stmt.setDate(14,  java.sql.Date.valueOf(novi_datum));
			   }
			   catch (Exception sqlf)
			   {
				 System.out.println(sqlf);
			   }
				 stmt.setString(15," ");

				 try	 { String ddd = i_datpri;

					    String dday = ddd.substring(0,2);
					    String dmonth = ddd.substring(3,5);
					    String dyear = ddd.substring(6);

					    String novi_datum = dyear+"-"+dmonth+"-"+dday;
					    stmt.setDate(16,  java.sql.Date.valueOf(novi_datum));
					   }
					   catch (Exception sqlf)
					   {
						 System.out.println(sqlf);
					   }
						 stmt.setString(17," ");


						 // The system date goes through the same day/month/year cut, applied to
						 // the text of w_sysdat.
						 try	 { String ddd = w_sysdat.getText();

						    String dday = ddd.substring(0,2);
						    String dmonth = ddd.substring(3,5);
						    String dyear = ddd.substring(6);

						    String novi_datum = dyear+"-"+dmonth+"-"+dday;
						    stmt.setDate(18,  java.sql.Date.valueOf(novi_datum));
						   }
						   catch (Exception sqlf)
						   {
							 System.out.println(sqlf);
						   }

						   stmt.setInt(19,0);
						   stmt.setString(20, p_operater );
						   stmt.setDouble(21, 0.0);
						   stmt.setDouble(22, 0.0);
						   stmt.setInt(23,0);
						   stmt.setDouble(24, 0.0);




	       stmt.executeUpdate();
	       stmt.close();

	   return true;
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
	}

	/**
	 * Refuses to insert when an item with this document number and position already exists; false
	 * then aborts the import. Otherwise it delegates to dodaj_stavku_primke.
	 */
	private boolean dodaj_stavku ( long brstapri )
	{

	    try	 {

	    	   String ddd = i_datpri;

		       String   dday = ddd.substring(0,2);
		       String   dmonth = ddd.substring(3,5);
		       String   dyear = ddd.substring(6);

		    }

		   catch (Exception sqlf)
		   {
			 System.out.println(sqlf);
		   }

	try {
	  String sql =  "select kolicina,mpcije    from v_tprista_mp   where poduzece  = ?"+
	  "   and siftrg    = ?"+
	  "   and godpri    = ?"+
	  "   and bropri    = "+insert_bropri+
	  "   and brstapri  = "+brstapri;
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	  stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
	  stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
	  ResultSet rs = stmt_read.executeQuery();
	  if (rs.next() )
	  {
		  return false;
	  }

	      rs.close();
		  stmt_read.close();
		  return dodaj_stavku_primke( brstapri );
	  }
	  catch (Exception sqle)
	  {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
	  }

   }

	/**
	 * Runs the price calculation for the current article and line. It rejects results with
	 * discount above 100 or margin below 0 or above 500 by sending a "greska-500" event and
	 * returning false. Otherwise it inserts one 37-column item row from the run context and the
	 * calculated fields.
	 */
	private boolean dodaj_stavku_primke ( long brstapri )
	{
		w_error_500 = false;

		// Only positions 0..14 are filled; the remaining entries are passed to the calculation as
		// "".
		String[] par = { "","","","","","","","","","","","","","","","","","","","","","" };
		
		try
	    {
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp25p01_2";
			par[7] = ""+w_sifart;
			par[8] = ""+insert_bropri;
			par[9] = ""+brstapri;
			par[10] = i_datpri ;
			par[11] = i_sifpart;
			par[12] = w_fakcije;
		    par[13] = w_rabat;
			par[14] =""+i_vrkalk;

			// The calculation for this item fills the static s_kalkulacija_* and s_j* fields, and
			// everything below reads them. An exception here is printed and the item is not
			// inserted.
			Mp25p14_Kalk.main(par);

			if ( s_kalkulacija_1 > 100.0 )
			{
				String area     = sep+"ARTIKAL="+w_sifart+" rabat > 100% "+"\n";
				if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "greska-500", "", area));
				w_error_500 = true;
				return false;
			}

			if ( s_kalkulacija_7 < 0.0 )
			{
				String area     = sep+"ARTIKAL="+w_sifart+" marža < 0% "+"\n";
				if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "greska-500", "", area));
				w_error_500 = true;
				return false;
			}
			
			if ( s_kalkulacija_7 < 0.0 )
			{
				String area     = sep+"ARTIKAL="+w_sifart+" marža = 0% "+"\n";
				if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "greska-500", "", area));
				w_error_500 = true;
				return false;
			}
			
			// The bounds are exclusive, so a margin of exactly 500 is accepted.
			if ( s_kalkulacija_7 > 500.0 )
			{
				String area     = sep+"ARTIKAL="+w_sifart+" marža > 500% "+"\n";
				if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this, "greska-500", "", area));
				w_error_500 = true;
				return false;
			}

		}
		catch (Exception ex){ ex.printStackTrace(); return false; }
		
		try {
			 PreparedStatement  stmt = con.prepareStatement
		      ( "insert into v_tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"
		      );
		     stmt.setInt         (1,   Integer.parseInt( p_poduzece ));
		     stmt.setInt         (2,   Integer.parseInt( p_trgovina ));
		     stmt.setInt         (3,   Integer.parseInt( p_godina ));

		    try	 { String ddd = i_datpri;

		    String dday = ddd.substring(0,2);
		    String dmonth = ddd.substring(3,5);
		    String dyear = ddd.substring(6);

		    String novi_datum = dyear+"-"+dmonth+"-"+dday;
	 	    stmt.setDate(4,  java.sql.Date.valueOf(novi_datum));
		   }
		   catch (Exception sqlf)
		   {
			 System.out.println(sqlf);
		   }

		     stmt.setInt         (5,   insert_bropri                    );
		     stmt.setInt         (6,   (int) brstapri                    );
		     stmt.setInt         (7, w_sifart);
		     stmt.setInt         (8,   Integer.parseInt( i_sifpart) );
		     stmt.setDouble      (9,   s_kolicina   );
		     stmt.setInt         (10,  s_kalkulacija_21       );
		     stmt.setDouble      (11,  s_kalkulacija_0    );
		     stmt.setDouble      (12,  s_kalkulacija_1    );
		     stmt.setString      (13,  s_kalkulacija_16   );
		     stmt.setDouble      (14,  s_kalkulacija_4    );
		     stmt.setString      (15,  s_kalkulacija_17   );
		     stmt.setDouble      (16,  s_kalkulacija_5    );
		     stmt.setString      (17,  s_kalkulacija_18   );
		     stmt.setDouble      (18,  s_kalkulacija_6    );
		     stmt.setString      (19,  s_kalkulacija_19   );
		     // An infinite margin is stored as 0.0. A NaN margin is not caught by this check.
		     try {
		     if ( Double.isInfinite(s_kalkulacija_7) ) { s_kalkulacija_7 = new Double(0.0);}}
		     catch (Exception sqlf) { s_kalkulacija_7 = new Double(0.0);}
		     stmt.setDouble      (20,  s_kalkulacija_7    );
		     stmt.setString      (21,  s_kalkulacija_20   );
		     stmt.setInt         (22,  tartikli_sifpor    );
		     stmt.setDouble    (23,  s_kalkulacija_14    );
		     stmt.setDouble    (24,  s_kalkulacija_15    );
		     stmt.setDouble    (25,  s_kalkulacija_8    );
		     stmt.setString    (26,  p_operater);

		     stmt.setDouble      (27,  s_jfakvrije     );
		     stmt.setDouble      (28,  s_jnabvrije     );
		     stmt.setDouble      (29,  s_jrabat        );
		     stmt.setDouble      (30,  s_jtros1        );
		     stmt.setDouble      (31,  s_jtros2        );
		     stmt.setDouble      (32,  s_jtros3        );
		     stmt.setDouble      (33,  s_jmpmarza      );
		     stmt.setDouble      (34,  s_stopapor      );
		     stmt.setDouble      (35,  s_jmpvrije      );
             stmt.setDouble(36,s_kalkulacija_22);
             stmt.setDouble(37,s_kalkulacija_22);

             
		     Fun.MyDebug ("insert stavke="+stmt.toString());

		     stmt.executeUpdate();
		     stmt.close();



		   return true;

	} catch ( Exception sqle ) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		      return false;
	   }
	}

	/**
	 * Compares the receipt date with the date of the first existing c_tcijene row for this article
	 * and store, both as yyyymmdd integers: day 5 of month 3 in year Y becomes Y*10000 + 305. An
	 * existing row dated later than the receipt is left alone. An equal or earlier one is updated,
	 * and with no row a new one is inserted.
	 */
	private boolean dodaj_cijenu ( long brstapri )
	{

		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";

		int  i1 = 0;
		int i2 = 0;

	try {

	  String sql =  "select datpri,cijena1 ,flag, bropri, brstapri,prenos   from c_tcijene       where poduzece  = ?" +
	  "   and siftrg    = ?" +
	  "   and sifart    = "+w_sifart;
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	  stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
	  ResultSet rs = stmt_read.executeQuery();

	  try	 { ddd = i_datpri;

	    dday = ddd.substring(0,2);
	    dmonth = ddd.substring(3,5);
	    dyear = ddd.substring(6);

	   }
	   catch (Exception sqlf)
	   {
		 System.out.println(sqlf);
	   }

      // If i_datpri could not be cut, dyear is still "", so the parse throws and the method
      // returns false.
      i1 = Integer.parseInt(dyear) * 10000 +
                         Integer.parseInt(dmonth) * 100 +
                         Integer.parseInt(dday);

	  if (rs.next() )
	  {

         try
         {
		   // If the stored date cannot be cut, i2 stays 0 and the existing row is treated as
		   // older, so it is updated.
		   novi_datum = rs.getString("datpri");
		   dyear = novi_datum.substring(0, 4);
		   dmonth = novi_datum.substring(5, 7);
		   dday  = novi_datum.substring(8);
            i2 = Integer.parseInt(dyear) * 10000 +
                    Integer.parseInt(dmonth) * 100 +
                    Integer.parseInt(dday);
         } catch (Exception ex) { }

 		  tcijene_cijena1=rs.getDouble("cijena1");
 		  tcijene_flag=rs.getInt("flag");

 		  String c_novi_datum=" ";
		  String c_dyear = "0";
		  String c_dmonth = "0";
		  String c_dday = "0";


		  try
		  {
 		      c_novi_datum = rs.getString("prenos");
 		      c_dyear=novi_datum.substring(0, 4);
 		      c_dmonth=novi_datum.substring(5, 7);
 		      c_dday=novi_datum.substring(8);
		  }
		  catch (Exception ex) { }




 		 if ( Integer.parseInt(c_dyear) < Integer.parseInt(p_godina) )
 		 {
 			tcijene_flag=0;
 		 }

 		 if ( i2 > i1 )
         {
 		 // preskociti update   NIJE  NAJNOVIJA CIJENA
         } else{
	        if ( !upd_cije(brstapri) )
	        {
	    	   return false;
	        }
         }

	  }
	  else
	 {

		 if ( !ins_cije(brstapri) )
		 {
			 return false;
		 }

	  }

	  rs.close();
	  stmt_read.close();
	  return true;
	  }
	   catch (Exception sqle)
	   {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	   }

	}

	/**
	 * Inserts a new price row dated on the receipt date. cijena1 is s_kalkulacija_8, and cijena2
	 * is s_kalkulacija_8 - s_kalkulacija_15 - s_kalkulacija_22 rounded to two decimals: 12.50 -
	 * 2.50 - 0.00 gives 10.00.
	 */
	private boolean ins_cije(long brstapri)
	{

		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";


		try {



		  PreparedStatement  stmt = con.prepareStatement
		     (
		     "insert into c_tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)"
		      );

		     stmt.setInt         (1,   Integer.parseInt( p_poduzece ));
		     stmt.setInt         (2,   Integer.parseInt( p_trgovina ));
		     stmt.setInt         (3,   w_sifart                    );
		     stmt.setInt         (4,  insert_bropri                 );
		     stmt.setInt         (5,  (int) brstapri                 );

		try { ddd = i_datpri;

		  dday = ddd.substring(0,2);
		  dmonth = ddd.substring(3,5);
		  dyear = ddd.substring(6);

		  novi_datum = dyear+"-"+dmonth+"-"+dday;
		     stmt.setDate        (6,       java.sql.Date.valueOf(novi_datum));
		 }
		 catch (Exception sqlf)
		 {
		  System.out.println(sqlf);
		  }

		     double pom = s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22;
		     stmt.setDouble      (7,   s_kalkulacija_8 );
		     stmt.setDouble      (8,   Fun.round(pom,2) );
		     stmt.setDouble      (9,   0.0  );
		     stmt.setInt         (10,   0                    );

		    try	 { ddd = i_datpri;

			    dday = ddd.substring(0,2);
			    dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);

		        novi_datum = dyear+"-"+dmonth+"-"+dday;
		     stmt.setDate        (11,       java.sql.Date.valueOf(novi_datum));}
		     catch (Exception sqlf)
			   {
				 System.out.println(sqlf);
			   }
		     stmt.setInt         (12,   0                    );

	 		 stmt.executeUpdate();
	 		 stmt.close();

	 		 return true;

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Points the existing price row at this document and item, with the same price formula as
	 * ins_cije. It returns true whatever the update count is.
	 */
	private boolean upd_cije(long brstapri)
	{

		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";
		double pom;


		try {

		    PreparedStatement  stmt = con.prepareStatement
		      (

		     "update c_tcijene         set bropri   = ?  ,      brstapri = ?  ,      datpri   = ?  ,      cijena1  = ?  ,      cijena2  = ?  ,      cijena3  = ?  ,      flag     = ?    where poduzece  = ?"+
			  "   and siftrg    = ?"+
			  "   and sifart    = "+w_sifart

		      );

			     stmt.setInt        (1,    insert_bropri                 );
			     stmt.setInt        (2,    (int) brstapri                 );

			try	 { ddd = i_datpri;

					    dday = ddd.substring(0,2);
					    dmonth = ddd.substring(3,5);
					    dyear = ddd.substring(6);

					    novi_datum = dyear+"-"+dmonth+"-"+dday;
					    stmt.setDate(3,       java.sql.Date.valueOf(novi_datum));}
				     catch (Exception sqlf)
					   {
						 System.out.println(sqlf);
					   }
			   pom = s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22;
			     stmt.setDouble      (4,   s_kalkulacija_8 );
			     stmt.setDouble      (5,   Fun.round(pom,2)   );
			     stmt.setDouble      (6,   0.0  );
			     stmt.setInt         (7,   0                    );
			     stmt.setInt         (8,   Integer.parseInt(p_poduzece.trim()) );
			     stmt.setInt         (9,   Integer.parseInt(p_trgovina.trim()) );

			     stmt.executeUpdate();

	 		  return true;

	}
    catch (Exception sqle)
    {
  	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	}
    return false;
	}

	/**
	 * Returns true only when no earlier receipt item exists for this article and partner, limited
	 * to headers whose sifprom has avans = 0 in tvrprom. A query error also returns false, which
	 * rejects the line with the existing-price message.
	 */
	private boolean donesi_rs_cije( int sifart,int sifpart )
	{
		int result = 0;

		String w_primka_glava  = " c_tprigla_mp ";
		String w_primka_stavke = " v_tprista_mp ";

		try
		{

			// The lookup runs on the import connection con.


			String sql = " select             "+
			" t1.poduzece ,  t1.siftrg   ,  t1.godpri   ,  t1.datpri   ,  t1.bropri   ,  t1.brstapri ,  t1.sifart   ,  t1.sifpart  ,  t1.kolicina ,  t1.formula  ,  t1.fakcije  ,  t1.fakrab   ,  t1.ozrab    ,  t1.zavtro1  ,  t1.oztros1  ,  t1.zavtro2  ,  t1.oztros2  ,  t1.zavtro3  ,  t1.oztros3  ,  t1.mpmarza  ,  t1.ozmpmar  ,  t1.sifpor  ,  t1.jporez   ,  t1.vporez   ,  t1.mpcije   ,  t1.sifoper  ,  t1.jfakvrije ,  t1.jnabvrije ,  t1.jrabat    ,  t1.jtros1    ,  t1.jtros2    ,  t1.jtros3    ,  t1.jmpmarza  ,  t1.stopapor  ,  t1.jmpvrije  ,  t1.pet       ,  t1.vpet      ,  t1.zapisnik  , "+
			" t4.sifprom       "+
			" from "+w_primka_stavke+" t1"+
			"," +
			"       "+w_primka_glava+" t4 " +
			"," +
			"        tvrprom t2 "+
			" where t1.poduzece   = ?"+
			"   and   t1.siftrg   = ?"+
			"   and   t1.poduzece = t4.poduzece "+
			"   and   t1.siftrg   = t4.siftrg     "+
			"   and   t1.godpri   = t4.godpri     "+
			"   and   t1.bropri   = t4.bropri     "+
			"   and   t1.sifart   = "+sifart +
			"   and   t4.poduzece  = t2.poduzece  "+
			"   and   t4.sifprom   = t2.sifprom   "+
			"   and   t4.sifpart   =  "+sifpart +
			"   and   t2.avans     = 0            "+
			" order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc "
			;

			Fun.MyDebug ("--cijena=="+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();
			return true;

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Returns false when the article appears on the price document (br_cije) of an action header
	 * for the same store and year that has a row with status_poc = 1 and status_kraj = 0. A query
	 * error returns true, so it never rejects a line.
	 */
	private boolean ctrl_akcija( int w_sifart )
	{
		int result = 0;

		String w_primka_glava  = " c_tprigla_mp ";
		String w_primka_stavke = " v_tprista_mp ";

		try
		{

			String sql = " select  t3.sifart  "+
			" from t_akcije2_sta  t1 , t_takcije2_gla  t2 , v_tprista_mp  t3  where "+
					"         t1.poduzece    = ?"+
					" and   t2.poduzece    = t1.poduzece "+
					" and   t2.siftrg = t1.siftrg "+
					" and   t2.godina = t1.godina "+
					" and   t2.broj_akcije= t1.broj_akcije "+
					" and   t1.status_poc  = 1 and t1.status_kraj = 0 "+
					" and   t3.poduzece = t2.poduzece "+
					" and   t3.godpri   = t2.godina "+
					" and   t3.siftrg   = t2.siftrg "+
					" and   t3.bropri   = t2.br_cije "+
					" and   t3.sifart   = "+w_sifart ;

			Fun.MyDebug ("--ctrl_akcija=="+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();


			if (rs.next())
			{
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();
			return true;

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}

	}

}
