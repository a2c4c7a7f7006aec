/*
 * Recomputes a value for each line of the 2023 wholesale issues and writes it into the line's
 * vpmarz column. Only lines whose issue header has tipizda 1 or 2 are included. For articles whose
 * ambalaza is "R", the value comes from the newest qualifying receipt line's jmpmarza and mpcije;
 * for all other articles it is the wholesale price times quantity. The constructor loads
 * configuration and opens a JDBC connection, and main reopens that connection, runs the pass and
 * closes it. The helpers read instance fields (v_poduzece, v_skladiste, tartikli_*) that the loop
 * sets before each call, so they depend on that call order. duzina_taska separately counts the
 * lines of one issue and resolves related receipt numbers into i_primka_vp and i_primka_mp.
 */
package hr.obradex.mpvp.mp25p993;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.awt.Color;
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

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp25p993 {
	private boolean cancelled;

	private double status;

	String w_prghelp  = "Mp25p993";

	// Parametri iz konfiguracije
	String helpDirectory     = "";
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";
	String dbDriver          = "";
	String dbUrl             = "";
	String dbUser            = "";
	String dbPassword        = "";
	String dateFormat        = "";
	String tprepPath         = "";

	// ostali globalni parametri

	Connection con;

	/**
	 * Positional arguments 0 to 6 are kept as strings and bound as strings into the prepared
	 * statements of duzina_taska and dodaj_stavku_izdatnice.
	 */
	String p_poduzece         = "0";
	String p_nivo             = "0";
	String p_skladiste        = "0";
	String p_trgovina         = "0";
	String p_godina           = "0";
	String p_status           = "0";
	String p_operater         = "0";

	/**
	 * Overwritten from each issue line in PrihvatiPodatke; read_art_1 and citaj_kalk read them, so
	 * they must be set before those helpers run.
	 */
	int    v_poduzece          = 0;
	int    v_skladiste         = 0;
	String v_godina            = "2023";
	String fiksna_godina       = "2021";
	String fiksna_trgovina     = "5001";
	long   grupa_artikala      = 8000000;

	//
	// Grafika and komponente od tih grafika

	JLabel         poruka;                    // generalna poruka
	String w_nazpart = "";

	String i_datpri = " ";
	String i_sifpart = " ";
	String i_sifprom = " ";
	String i_formula = " ";
	String i_file    = " ";
	int    i_test    = 0;
	int    i_posto   = 0;
	int    i_debug   = 0;
	int    i_vrkalk  = 3;

	String i_error = "";

	Date wd_datum;
    String w_formula = " ";
	
	HashMap sume;
	String formula[] = { "", "", "", "", "", "", "", "", "", "", "" } ;

	int w_sifart   = 0;
	int w_sifpart  = 0;
	int w_sifpart1 = 0;

	String sep  = "----------------------------------------------------------------------\n";

	
	public  JFormattedTextField   w_sysdat;
	
	/**
	 * Static, so these values are shared by every instance in the JVM rather than held per run.
	 */
	public static Double  s_kalkulacija_0  = new Double("0.0");
	public static Double  s_kalkulacija_1  = new Double("0.0");
	public static Double  s_kalkulacija_2  = new Double("0.0");
	public static Double  s_kalkulacija_3  = new Double("0.0");
	public static Double  s_kalkulacija_4  = new Double("0.0");
	public static Double  s_kalkulacija_5  = new Double("0.0");
	public static Double  s_kalkulacija_6  = new Double("0.0");
	public static Double  s_kalkulacija_7  = new Double("0.0");
	public static Double  s_kalkulacija_8  = new Double("0.0");
	public static Double  s_kalkulacija_9  = new Double("0.0");
	public static Double  s_kalkulacija_10 = new Double("0.0");
	public static Double  s_kalkulacija_11 = new Double("0.0");
	public static Double  s_kalkulacija_12 = new Double("0.0");
	public static Double  s_kalkulacija_13 = new Double("0.0");
	public static Double  s_kalkulacija_14 = new Double("0.0");
	public static Double  s_kalkulacija_15 = new Double("0.0");
	public static String  s_kalkulacija_16 = new String("");
	public static String  s_kalkulacija_17 = new String("");
	public static String  s_kalkulacija_18 = new String("");
	public static String  s_kalkulacija_19 = new String("");
	public static String  s_kalkulacija_20 = new String("");
	public static int     s_kalkulacija_21 = 0;
	public static Double  s_kalkulacija_22 = new Double("0.0");
	public static Double  s_kalkulacija_23 = new Double("0.0");
	public static double  s_kolicina       = 0.0;

	public static Double  s_jfakvrije  = new Double("0.0");
	public static Double  s_jnabvrije  = new Double("0.0");
	public static Double  s_jrabat     = new Double("0.0");
	public static Double  s_jtros1     = new Double("0.0");
	public static Double  s_jtros2     = new Double("0.0");
	public static Double  s_jtros3     = new Double("0.0");

	public static Double  s_jmpmarza   = new Double("0.0");
	public static Double  s_stopapor   = new Double("0.0");
	public static Double  s_jmpvrije   = new Double("0.0");

	String CRLF = System.getProperty("line.separator");
	boolean boutfile = true;
	String w_outFile   = "";
	DataOutputStream outstream;
	
	long   di_sifart       = 0;
	String di_nazart       = "";
	String di_jm           = "";
	String di_barcod       = "";
	long   di_sifpart      = 0;
	String di_nazpart      = "";
	double di_di_nabavna      = 0;
	double di_rabat        = 0;
	double di_prabat       = 0;
	double di_netofakturna    = 0;
	double di_zaliha       = 0;
	double di_mpcbez       = 0;
	double di_ppdv         = 0;
	double di_di_pdv          = 0;
	double di_naknada      = 0;
	double di_mpcije       = 0;
	double di_zadnji       = 0;
	double di_ukupno       = 0;
	int    di_robgrup      = 0;

	/**
	 * Filled by duzina_taska: the VP receipt number from the issue header, then the MP receipt
	 * number taken from that receipt's trimmed comment.
	 */
	String i_primka_vp = " ";
	String i_primka_mp = " ";
	
	/**
	 * insert_brojizd holds the issue number of the line being processed; insert_mp_bropri selects
	 * the tprigla_mp header that dodaj_stavku_izdatnice updates.
	 */
	public int    insert_brojizd   = 0;
	public int    insert_mp_bropri = 0;

	int v_brstapri    = 0;
	int v_sifart      = 0;
	String v_datum    = "";
	
	public int      kk_formula      = 1 ;
	public double   kk_fakcije      = 0.0;
	public double   kk_fakrab       = 0.0;
	public String   kk_ozrab        = "";
	public double   kk_zavtro1      = 0.0;
	public String   kk_oztros1      = "";
	public double   kk_zavtro2      = 0.0;
	public String   kk_oztros2      = "";
	public double   kk_zavtro3      = 0.0;
	public String   kk_oztros3      = "";
	public double   kk_mpmarza      = 0.0;
	public String   kk_ozmpmar      = "";
	public int      kk_sifpor       = 0;
	public double   kk_jporez       = 0.0;
	public double   kk_vporez       = 0.0;
	public double   kk_jfakvrije   = 0.0;
	public double   kk_jnabvrije   = 0.0;
	public double   kk_jrabat       = 0.0;
	public double   kk_jtros1       = 0.0;
	public double   kk_jtros2       = 0.0;
	public double   kk_jtros3       = 0.0;
	public double   kk_jmpmarza     = 0.0;
	public double   kk_mpcije       = 0.0;
	public double   kk_pet          = 0.0;
	public double   kk_vpet         = 0.0;
	public double   w_pocetna_vpcije;
	
	/**
	 * Filled by read_art_1 for the current article; when a lookup returns false, these keep the
	 * previous article's values.
	 */
	public String  tartikli_ambalaza = "";
	public int     tartikli_sifrogr = 0;
	public int     tartikli_sifpor = 0;
	public double  tartikli_kolicina = 0.0;
	public double  tartikli_pet= 0.0;
	public String  tartikli_sifartc = "";


//--------------------------------------------------------------------------

	public Mp25p993(String[] args) throws BMException {

		// args needs at least seven elements, which are copied in order into the p_ fields.
		p_poduzece      = args[0];
		p_nivo          = args[1];
		p_skladiste     = args[2];
		p_trgovina      = args[3];
		p_godina        = args[4];
		p_status        = args[5];
		p_operater      = args[6];

		try {
			// A failed configuration load is only printed, and construction continues with the
			// lookups below.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath         = IniXml.opcije.get("tprepPath", null);

		//Osposobljavanje i kreiranje konekcije na bazu podataka
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find drivers that register
			// themselves on load; any failure here or in getConnection becomes a BMException, so
			// construction fails without a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

//--------------------------------------------------------------------------

	public void main(String[] params) {

		// Overwrites the values set by the constructor, so params also needs seven elements.
		p_poduzece      = params[0];
		p_nivo          = params[1];
		p_skladiste     = params[2];
		p_trgovina      = params[3];
		p_godina        = params[4];
		p_status        = params[5];
		p_operater      = params[6];

		cancelled = false;

		status = 0.0;

		try	{

			//Osposobljavanje i kreiranje konekcije na bazu podataka
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// The connection from the constructor or an earlier run is closed first, so
				// repeated runs don't keep several connections open.
				if (con != null) { try { con.close(); } catch (SQLException e) { } }
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			PrihvatiPodatke(params);
			// When PrihvatiPodatke throws, control skips this close and lands in the empty catch,
			// so main returns normally with con still open.
			try {con.close(); }catch(SQLException e) {;}
		}
		catch(BMException e) {

		}
	}

	//-------------------Dohvat podataka od interesa u background-mode-u-------------------

	private void PrihvatiPodatke(String[] args) throws BMException {

		long recnum = 0;
		String w_polje = "";
		String area = "";
		String username = "";
		int greska = 0;

		//----------------------------------------
		//Inicijalizacija osnovnih komponenti
		//----------------------------------------

		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Holds the current date formatted with the configured dateFormat, which defaults to
		// dd/MM/yyyy.
		w_sysdat.setValue(new Date());

		//----------------------------------------
		//Inicijalizacija baze podataka
		//----------------------------------------

		try {
			long inserted              = 0;
			int  redni                 = 0;
			boolean prvi_prolaz        = true;
			long pocetak               = 0; 
			long kraj                  = 0;

			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();

			// The year 2023 is written as a literal here and again in the update below, so both
			// places must change together.
			String sql  = "select t1.*    from tizdsta_vp t1, tizdgla_vp t2 where         t1.poduzece  = t2.poduzece and ";
			sql += "       t1.sifskla   = t2.sifskla  and ";
			sql += "       t1.godizd    = t2.godizd   and ";
			sql += "       t1.brojizd   = t2.brojizd  and ";
			//------------------------------------------------------
			sql += "       t1.godizd    = "  + 2023 + "   and ";
			//------------------------------------------------------
			sql += "      ( t2.tipizda   = 1 or t2.tipizda   = 2  ) ";
			// Lines are walked per warehouse, then issue, then line number, which is also the key
			// order of the update.
			sql += " order by t1.sifskla, t1.brojizd, t1.brstaiz ";

			Fun.MyDebug("stavke=" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			while (rs.next()) {

				Fun.MyDebug(Fun.myGetString(rs, "brojizd")) ;
				
				insert_brojizd = Fun.myGetInt(rs, "brojizd");
				// Issue 203 only produces a debug marker and is computed like any other issue.
				if ( insert_brojizd == 203) {
					Fun.MyDebug("203") ;
				}
				v_poduzece = Fun.myGetInt(rs, "poduzece");
				v_skladiste = Fun.myGetInt(rs, "sifskla");
				v_sifart    = Fun.myGetInt(rs, "sifart");
				// Loads ambalaza for the branch below; the boolean result is not checked, so a
				// missing article leaves the previous line's tartikli fields in effect.
				read_art_1("" + v_sifart );
				v_datum    = Fun.myGetString(rs, "datizl");
				String novi_datum = "";
				try {
					// datum iz baze (yyyy-mm-dd) u oblik yyyy-mm-dd za java.sql.Date
					String ddd = Fun.myGetString(rs, "datizl");
					// datizl is read as yyyy-mm-dd text, for example 2023-03-07 gives year 2023,
					// month 03 and day 07, rebuilt as 2023-03-07, the form java.sql.Date.valueOf
					// accepts in citaj_kalk. If the string is too short, the exception is ignored
					// and novi_datum stays empty.
					String dday  = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear  = ddd.substring(0, 4);
					novi_datum = dyear + "-"+dmonth + "-" + dday;
				}catch (Exception e) {
				}
				double pom = 0;
				// Articles with ambalaza R take their value from the newest receipt line; all
				// other articles use plain wholesale value.
				if (tartikli_ambalaza.compareTo("R") == 0) {
					// rs_cijena is already positioned on the newest qualifying receipt row, so its
					// fields are read without calling next.
					ResultSet rs_cijena = citaj_kalk(Fun.myGetString(rs, "sifart"), novi_datum);
					try {
						// datum kalkulacije u oblik dd-mm-yyyy
						String ddd = Fun.myGetString(rs_cijena, "datpri");
						// The receipt date yyyy-mm-dd becomes dd-mm-yyyy for Fun.myTo_Date, for
						// example 2023-02-15 becomes 15-02-2023.
						String dday  = ddd.substring(8);
						String dmonth = ddd.substring(5, 7);
						String dyear  = ddd.substring(0, 4);
						novi_datum = dday + "-"+dmonth + "-" + dyear;
					}catch (Exception e) {
					}
					double x_euro = 0.0;
					// Both jmpmarza and mpcije pass through Iznosi_old with the receipt date and
					// the year 2023 before they enter the formula.
					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cijena, "jmpmarza"), Fun.myTo_Date(novi_datum) , 2023) ;
					double w_marza = x_euro;
					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_cijena, "mpcije"), Fun.myTo_Date(novi_datum) , 2023) ;
					double w_mpcije = x_euro ;
					// Example: w_marza 1.50, vpcije 10.00, w_mpcije 11.00 and kolizl 4 give (1.50
					// + (10.00 - 11.00)) * 4 = 2.00.
					if (w_marza != 0) {
						   // ((jmpmarza + (ukupna_vpc-mpcije)) * količina)
						pom = (w_marza + (Fun.myGetDouble(rs, "vpcije") -  w_mpcije)) * Fun.myGetDouble(rs, "kolizl");
					}
					else{
						// (ukupnavpc -mpcije) * količina
						pom = (w_marza + (Fun.myGetDouble(rs, "vpcije") -  w_mpcije)) * Fun.myGetDouble(rs, "kolizl");
					}
					pom = Fun.round(pom, 2);
				}
				else{
					// Example: vpcije 12.50 and kolizl 3 give 37.50, which is then passed to
					// Fun.round with two places.
					pom = Fun.myGetDouble(rs, "vpcije") * Fun.myGetDouble(rs, "kolizl");
					pom = Fun.round(pom, 2);
				}
				//
				// apdejtam tizdsta_vp
				//
				try {
					// The WHERE clause uses the full line key (company, year 2023, warehouse,
					// issue, brstaiz), so only the row just read is updated; pom is concatenated
					// into the SQL text as a double.
					PreparedStatement stmt = con.prepareStatement(
							"update tizdsta_vp     set vpmarz = "+ pom     +" where " +
									"poduzece  = " + v_poduzece  + " and "   +
									"    godizd    = " + 2023 + " and "   +
									"    sifskla   = " + v_skladiste  + " and "   +
									"    brojizd   =  " + insert_brojizd + " and "   +
									"    brstaiz   = " + Fun.myGetInt(rs, "brstaiz"));
					Fun.MyDebug(stmt.toString());
					stmt.executeUpdate();
					stmt.close();
				}
				catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
				inserted++;
			}
		}
		catch(Exception e) {
			// Any other failure, such as the main query or a receipt read, attempts a rollback and
			// restores auto-commit, ignoring errors from both, then rethrows as BMException
			// prefixed with w_polje, which is empty here.
			try {
				con.rollback();
				con.setAutoCommit(true);
			}catch(Exception e1) {;}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

//--------------------------------------------------------------------------

	public int duzina_taska(String[] args) {
		// Runs three dependent lookups for the issue numbered args[8]: its line count, the VP
		// receipt number from the issue header, and the MP receipt number stored as that receipt's
		// comment. A missing row at any step appends a message to i_error and returns 0 even if
		// the count was already read; an exception is printed and the count read so far is
		// returned.
		int recnum = 0 ;
		String sql;
		try {
			sql = " select  count(*) as ukupno from  tizdsta_vp ";
			sql += " where ";
			sql += " poduzece  = ?" ;
			sql += " and godizd =  ?" ;
			sql += " and sifskla =  ?" ;
			sql += " and brojizd =  ?" ;
			Fun.MyDebug(  "duzina taska-->" + sql );
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Values are bound as strings from the p_ fields and args[8], so args needs at least
			// nine elements.
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, p_skladiste);
			stmt_read.setString(4, args[8]);
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {
			}
			else{
				this.i_error = this.i_error + " neka gre\u0161ka kod duzine taska ! \n";
				return 0;
			}
			recnum = Fun.myGetInt(rs, "ukupno");
			rs.close() ;
			stmt_read.close();

			//
			// sad mi treba primka VP da bi procitao primku MP iz svojstva
			//

			sql = " select  bropri from tizdgla_vp  ";
			sql += " where ";
			sql += " poduzece  = ?" ;
			sql += " and godizd =  ?" ;
			sql += " and sifskla =  ?" ;
			sql += " and brojizd =  ?" ;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, p_skladiste);
			stmt_read.setString(4, args[8]);
			rs = stmt_read.executeQuery();
			if ( rs.next() ) {
			}
			else{
				this.i_error = this.i_error + " neka gre\u0161ka kod duzine taska - citaj primku vp ! \n";
				return 0;
			}
			this.i_primka_vp =  Fun.myGetString(rs, "bropri") ;
			rs.close() ;
			stmt_read.close();

			//
			// sad trebam komentar iz primke VP
			//
			sql = " select  komentar from tprigla_vp  ";
			sql += " where ";
			sql += " poduzece  = ?" ;
			sql += " and godpri =  ?" ;
			sql += " and sifskla =  ?" ;
			sql += " and bropri =  ?" ;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, p_skladiste);
			stmt_read.setString(4, this.i_primka_vp);
			rs = stmt_read.executeQuery();
			if ( rs.next() ) {
			}
			else{
				this.i_error = this.i_error + " neka gre\u0161ka kod duzine taska - citaj primku vp ! \n";
				return 0;
			}
			// The comment is trimmed before it is kept as i_primka_mp; a null comment would throw
			// and be printed by the catch below.
			this.i_primka_mp =  Fun.myGetString(rs, "komentar").trim() ;
			rs.close() ;
			stmt_read.close();



		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return recnum;
	}
	
	
	public ResultSet citaj_kalk( String sifart,
			                     String datum) {
		// Finds receipt lines for sifart in the current v_poduzece and v_skladiste dated on or
		// before datum. It excludes formula 8, lines whose mpcije or jnabvrije is not positive,
		// and headers whose tvrprom row has dalicije other than 0. Sorting by datpri then bropri
		// descending puts the newest receipt first, and on the same day the higher bropri wins.
		String sql;
		try {
			sql= " select t1.*          from tprista_vp t1, tprigla_vp t2, tvrprom t3   where ";
			sql+= "    t1.poduzece   =    " + v_poduzece ;
			sql+= "    and  t1.sifskla    =    " + v_skladiste ;
			sql+= "    and  t1.formula   <> 8 ";
			sql+= "    and  t1.mpcije    > 0  ";
			sql+= "    and  t1.jnabvrije > 0  ";
			sql+= "    and  t1.poduzece  = t2.poduzece   ";
			sql+= "    and  t1.sifart    =    ?" ;
			// datum must be yyyy-mm-dd; any other text, including an empty string, makes valueOf
			// throw, and the catch then yields null.
			sql+= "    and  t1.datpri    <=  '" + java.sql.Date.valueOf(datum)  + "'";
			sql+= "    and  t1.sifskla    = t2.sifskla   ";
			sql+= "    and  t1.godpri    = t2.godpri   ";
			sql+= "    and  t1.bropri    = t2.bropri   ";
			sql+= "    and  t3.poduzece  = t2.poduzece ";
			sql+= "    and  t2.sifprom   = t3.sifprom  ";
			sql+= "    and  t3.dalicije  = 0           ";
			sql+= "  order by sifart asc, datpri desc, bropri desc" ;

			Fun.MyDebug(  "----kalk--->" + sql );
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart);
			ResultSet rs = stmt_read.executeQuery();
			// The ResultSet is returned open and already on its first row, with its statement left
			// open, so the caller reads fields directly without calling next.
			if ( rs.next() ) {
			   return rs;
			}
			// No matching receipt closes the cursor and returns null, as does any exception.
			rs.close() ;
			stmt_read.close();
			return null;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private boolean dodaj_stavku_izdatnice(ResultSet rs) {

		// Sets status to 0 on the tprigla_mp header matching p_poduzece, store p_trgovina, receipt
		// insert_mp_bropri and date v_datum; returns false if preparing or executing the update
		// throws.
		String ddd    = "";
		String dday   = "";
		String dmonth = "";
		String dyear  = "";
		String novi_datum = "";
		try {
			try {
				// v_datum is split as dd.mm.yyyy, so 07.03.2023 gives 2023-03-07 in novi_datum; a
				// string that is too short is printed and parsing stops there.
				ddd    = v_datum;    // u formatu dd.mm.yyyy
				dday   = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear  = ddd.substring(6);
				novi_datum = dyear + "-"+dmonth + "-" + dday;
			}catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			PreparedStatement stmt = con.prepareStatement(
					"update tprigla_mp    set status = 0  where " +
							"poduzece  = ? and "   +
							"    siftrg    = ? and "   +
							"    bropri    = ? and "   +
							"    datpri    = ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_trgovina);
			stmt.setInt(3, insert_mp_bropri);
			// datpri is matched against v_datum as text, exactly as it is stored in the field.
			stmt.setString(4, v_datum);
			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean read_art_1(String s) {
		String sql;
		// Loads article s for company v_poduzece joined to its product group and copies pet,
		// ambalaza, sifrogr and sifartc into the tartikli_ fields. Returns false and leaves those
		// fields unchanged when no row matches or the query throws.
		long   n_uneseno   = 0;
		try {
			// The numeric parse only fills n_uneseno; a parse failure is ignored and the query
			// still runs with the string.
			n_uneseno = Long.parseLong(s);
		}
		catch(Exception e) {
		}
		System.out.println("Artikal artikal");
		try {
			sql = "select t1.sifart ,    t1.sifartc ,    t1.nazart ,    t1.ambalaza ,    t1.sifrogr ,    t1.jmjere ,    t2.rabat1 ,    t1.pet ";
			sql += "     from tartikli t1 , trobgrup t2   where ";
			sql += "          t1.sifart    = ?" ;
			sql += "     and  t1.poduzece  = ?" ;
			sql += "     and  t1.poduzece  = t2.poduzece  ";
			sql += "     and  t1.sifrogr  = t2.sifrogr  " ;

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// s is trimmed and bound as a string, so surrounding spaces in the code don't affect
			// the match.
			stmt_read.setString(1, s.trim());
			stmt_read.setInt(2, v_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {
			}
			else {
				// When no row matches, a red message is shown on poruka and false is returned.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			System.out.println( "Artikallllllllll");

			// Of the selected columns, only these four are copied into fields; rabat1, nazart and
			// jmjere are read by the query but not kept.
			tartikli_pet = rs.getDouble("pet");
			tartikli_ambalaza = rs.getString("ambalaza");
			tartikli_sifrogr = Fun.myGetInt(rs, "sifrogr") ;
			tartikli_sifartc = Fun.myGetString(rs, "sifartc") ;
			stmt_read.close();

		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		String d_dat = "";

		return true;
	}
}
