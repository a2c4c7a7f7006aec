/*
 * Reads a semicolon-separated text file and, for each data row, finds the matching article in
 * table tartikli by trimmed name and barcode, then writes the row's article code into that
 * article's minzal column. The constructor and start both take the seven leading call parameters
 * and open a JDBC connection from the IniXml options. start replaces that connection, runs
 * PrihvatiPodatke and closes the connection afterwards. PrihvatiPodatke counts the file with
 * duzina_taska, skips the header line, splits each row into fields and calls ins_cije once per
 * row. Progress and report text go to the single registered listener as property change events,
 * and cancel sets a flag that stops the row loop before the next line is read.
 */
package hr.obradex.mpvp.diona.di01p021;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Di01p021_1 implements ProgressBean {

	// **********************************************************
	// Program cita csv datoteku i azurira minzal u tablici tartikli
	// *********************************************************

	private PropertyChangeListener listener;
	/**
	 * Set by cancel and checked before each CSV line is read; start clears it so a cancel from an
	 * earlier run does not stop a new one.
	 */
	private boolean cancelled;
	/**
	 * Returned by getStatus; start resets it to 0.
	 */
	private double status;

	String w_prghelp="Mp25p01_1";

	// ---------- variables from initialization file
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
	// ---------------------------------------------

	Connection con;

	// FRISTI PARAMETRI POZIVA 
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
	String p_operater="";

	JLabel poruka;

	String w_nazpart = "";

	// STRINGOVI PARAMETRI
	String i_datpri = " ";
	String i_sifpart = " ";
	String i_sifprom = " ";
	String i_formula = " ";
	String i_file = " ";

	int i_test = 0;
	int i_posto = 0;
	int i_debug = 0;

	// - - - - - - - - - - - - - - - - - 
	long di_sifart = 0 ;
	/**
	 * Per-row values parsed from the CSV columns; they are overwritten column by column for each
	 * row rather than cleared.
	 */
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
	double di_zadnji  = 0;
	double di_ukupno = 0;
	int di_robgrup = 0;
	// - - - - - - - - - - - - - - - - - 

	String i_error = "";
	/**
	 * Text reported with a failed row: the lookup failure message, or the update statement's text
	 * if executing it threw.
	 */
	String error_insert = "";

	Date wd_datum;
	String w_formula = " ";
	int w_sifart = 0;
	String w_sifartc = "";
	String w_nazart1 = "";
	String w_nazart = "";

	String w_jmjere = "";
	double w_sadrjm = 0;
	int w_sifpor1 = 0;
	/**
	 * Tax code chosen from the parsed VAT rate of the current row.
	 */
	int w_sifpor = 0;

	HashMap sume; 

	/**
	 * Separator line used in the debug and summary reports.
	 */
	String sep = "----------------------------------------------------------------------\n";

	public static int insert_bropri = 0;

	public JFormattedTextField w_sysdat;

	public static double s_kolicina = 0;

	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	public static double tcijene_cijena1 = 0;
	public static int tcijene_flag = 0;

	final static Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	public boolean w_error_500 = false;

	long grupa_artikala = 8500000;
	long grupa_artikala2 = 85000000;



	// -------------------------
	// contructor
	// ---------------------
	// INICIJALIZACIJA
	// ----------------------------------------
	public Di01p021_1(String[] args) throws BMException {



		// **************************************************
		// FRISTI PARAMETRI POZIVA 
		// **************************************************

		p_poduzece = args[0];
		// Positions 0 to 6 of args fill the call parameters in order; fewer than seven elements
		// throws ArrayIndexOutOfBoundsException.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// **************************************************
		// read parameters for initialization
		// **************************************************
		try
		{
			// A failure loading the options is only logged and printed; construction continues
			// with the lookups below.
			IniXml.IniXml();  
		}
		catch (Exception ep)
		{
			logger.throwing("Gk13p01", "IniXml()", ep);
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
		// Unlike the other options, a missing tprepPath yields null rather than a placeholder
		// text.
		tprepPath = IniXml.opcije.get("tprepPath", null); 
		
		try
		{
			String databaseDriverName = this.dbDriver;
			// The driver class is loaded by name from the dbDriver option before connecting; any
			// failure becomes a BMException, so no object is built without a connection attempt
			// succeeding.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(this.dbUrl,this.dbUser,this.dbPassword);
		}
		catch (Exception sqle) 
		{
			logger.throwing("Mp25p01", "getConnection()", sqle);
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
	 * Runs one complete import with params holding the seven call parameters at 0 to 6 and the
	 * import parameters at 7 to 14.
	 */
	public void start(String params[]) {
		Assert.isNotEDT();
		// =========================================
		p_poduzece = params[0];
		p_nivo = params[1];
		p_skladiste = params[2];
		p_trgovina = params[3];
		p_godina = params[4];
		p_status = params[5];
		p_operater = params[6];
		cancelled = false;
		status = 0;
		// =========================================

		try {
			// **************************************************
			// CONNECT TO DATABASE
			// **************************************************
			try
			{
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// The connection from the constructor or a previous run is closed first; a failure
				// to close it is ignored.
				if (con != null) {
					try {
						con.close();
					} catch (SQLException e) {
					}
				}
				con = DriverManager.getConnection(this.dbUrl,this.dbUser,this.dbPassword);
			}
			catch (Exception sqle) 
			{
				logger.throwing("Di01p01", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			try {
				// *********************************************
				PrihvatiPodatke(params);
				// *********************************************
			} finally {
				// Closing in finally releases the connection whether the import succeeded or
				// threw.
				try {
					con.close();
				} catch (SQLException e) {
				}
			}

		} catch (BMException e) {
			// A BMException is not rethrown: it is only reported as a "greska" event carrying its
			// message, and is dropped when no listener is registered.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska",
						"", e.getMessage()));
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

	// ================================================================================
	private void PrihvatiPodatke(String[] args) throws BMException
		// ================================================================================
	{
		// Line count of the whole file including the header, used for the "records" event and the
		// empty-file check.
		long recnum = 0;
		String w_polje = "";
		String area = "";
		int greska = 0;

		// Positions 7 to 11 are the receipt date, partner, movement code, formula and file path;
		// 12 to 14 are the numeric test, percent and debug flags.
		i_datpri = args[7];
		i_sifpart = args[8];
		i_sifprom = args[9];
		i_formula = args[10];
		i_file    = args[11].trim();

		// These parses sit outside the try below, so a non-numeric flag throws
		// NumberFormatException, which start does not catch.
		i_test = Integer.parseInt( args[12].trim()); 
		i_posto = Integer.parseInt( args[13].trim()); 
		i_debug = Integer.parseInt( args[14].trim()); 

		// Performs no work and returns true; it runs before the date is validated.
		obrisi_podatke();

		SimpleDateFormat df= new SimpleDateFormat(this.dateFormat);
		try
		{
			// The receipt date must match the configured dateFormat, default dd/MM/yyyy, or the
			// run stops with a BMException before the file is read.
			wd_datum = df.parse(i_datpri);
		}
		catch (Exception ep)
		{
			throw new BMException(Fun.Convert("Unesi po~etni datum"));        	
		}        

		// Holds today's date in the configured format.
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_sysdat.setValue(new java.util.Date());  

		// Any failure checking the formula is ignored, leaving w_formula unchanged.
		try {
			//provjeri definiranost iformule
			w_formula = Fun.GetCheck(con, p_poduzece, "Di01p01",i_formula);
		}
		catch (Exception e) {}

		try {   

			recnum = duzina_taska(args);        

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records",
						new Long(0), new Long(recnum)));

			// Also reached when duzina_taska could not open the file, since it then returns 0.
			if ( recnum == 0) {
				throw new BMException (Fun.Convert("Nema podataka u csv-u, mo\u0139\u013eda je ime predugo, na\u0139\u02c7a slova ili razmaci !!!"));        	
			}

			String pom = "";        
			area = "=================================================================== \n" ;
			area = area + "Trgovina u obradi : " + args[3] + "\n";
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list","", area));	        
			area = "UKUPNO SLOGOVA ZA OBRADITI : "+ recnum;
			area = area + "\n";
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list","", area));        	

			long inserted = 0;
			int redni = 0;
			// The file is opened a second time here, after duzina_taska has already read it
			// through once.
			BufferedReader in = new BufferedReader(new FileReader(i_file));
			String slog="";
			long pocetak = 0;
			long kraj = 0;

			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();
			// preskoci prvi red
			slog = in.readLine ();
			while (!cancelled &&	((slog = in.readLine ()) != null)) {
				// obogatiti slog sa razmacima 
				pom = slog.replaceAll(";"," ;");            		
				// Putting a space before each separator keeps empty fields, which StringTokenizer
				// would otherwise skip: "1;;7" becomes "1 ; ;7", three tokens "1 ", " " and "7";
				// an empty field at the very end of the line is still lost.
				slog = pom;
				StringTokenizer tk = new StringTokenizer(slog, ";");
				// Adding 1 makes i run from 1 to the token count, so i is the 1-based column
				// number.
				int w_do = tk.countTokens() + 1;
				int i = 1;
				String w_temp = "";
				i_error = "";

				s_kolicina = 0;
				System.out.println(slog);
				for (i = 1; i < w_do; i++)
				{
					// EXPRESSION EVALUATION
					// -----------------------------------------------------------------------------					            			
					try {
						w_temp = tk.nextToken().trim();
					}
					catch (Exception e) {
						w_temp = " ";
					}

					// **************************************************	      
					// stupci: 1 grupa, 3 sifra, 4 naziv, 5 barkod,
					//         7 neto fakturna, 9 zaliha / pdv, 10 mpc
					// **************************************************
					try {
						// Column 9 is parsed into both the stock quantity and the VAT rate; a
						// value that fails to parse is reported for the row, and the remaining
						// columns are still processed.
						if (i == 3)	di_sifart = Long.parseLong(w_temp.trim());
						if (i == 4)	di_nazart = w_temp.trim();
						if (i == 1)	di_robgrup = Integer.parseInt(w_temp.trim());
						if (i == 7)	di_netofakturna = MyDouble.parseDouble(w_temp.trim());
						if (i == 5)	di_barcod =  w_temp.trim();
						if (i == 9)	di_zaliha = MyDouble.parseDouble(w_temp.trim());
						if (i == 9)	di_ppdv = MyDouble.parseDouble(w_temp.trim());
						if (i == 10)	di_mpcije = MyDouble.parseDouble(w_temp.trim());
					}
					catch (Exception e) {
						area = "KRIVO UNESENI PODACI ZA SLOG: " + slog;
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this, "list","", area));                     	   
					}

				}

				// Maps the VAT rate to a tax code, e.g. 25 gives 1, 13 gives 2 and 5 gives 100;
				// any other rate leaves the code from the previous row.
				if (di_ppdv == 25) w_sifpor = 1;
				if (di_ppdv == 5) w_sifpor = 100;
				if (di_ppdv == 13) w_sifpor = 2;

				// Debug output is limited to one fixed article code.
				if ( i_debug == 1 && di_sifart == 2574){
					area =
							"w_sifart=" + di_sifart + "\n" +
									"w_sifpor=" + di_ppdv +"\n" +
									"w_nazivlong=" + di_nazart +"\n" +
									"w_kolicina=" + di_zaliha +"\n" +
									"w_nabavna=" + di_netofakturna +"\n" +
									i_error +"\n"+ sep + "\n";
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list","", area));				      
				}

				// Echoes the raw row in test mode, only when debugging is off and an error text
				// was collected for the row.
				if ( i_debug == 0 &&  i_test == 1 && i_error.trim().length() > 1 ) {
					area = slog + "\n";
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list","", area));				      
				}

				// Both counters count every data row read, whether or not the update succeeds.
				inserted++;	
				redni++;

				// A row is sent to ins_cije only while di_zadnji is not above 1.
				if (!(this.di_zadnji > 1)){
					// ispratiti debugiranje
					if (di_sifart == 2360741)
					{
						Fun.MyDebug("aaaaaaaaaaaaaaaaa");
					}
					    
					
					// A false result is reported under the "DUPLI PODATAK" heading with
					// error_insert as the detail, and the loop carries on with the next row.
					if (this.ins_cije(redni) == false)
					{
						area = "DUPLI PODATAK::  artikl: "+this.w_sifartc+"\n";
						area +=error_insert +"\n";
						if (listener != null)	listener.propertyChange(new PropertyChangeEvent(this, "list","", area));					    
					}	

					// The "inserted" event carries the running row count as its new value and the
					// previous count as its old value.
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(inserted), new Long(inserted-1)));
				}

			}
			in.close();

			// *************************************************************************************
			// ispis
			// *************************************************************************************
			if ( i_test == 0)
			{	
				// The summary is built only when not in test mode.
				gc = new GregorianCalendar();
				kraj = gc.getTimeInMillis();

				area  = sep + "Primka dobavlja\u00c4\u0164a  = " + insert_bropri + "\n";
				area += "Pogre\u0139\u02c7nih          = " + greska + "\n";
				area += "Dodano stavaka     = " + redni + "\n";
				// The millisecond difference is divided by 1000 with integer division, e.g. 4500
				// ms prints 4.
				area += "Trajanje (ms)       = " + (kraj - pocetak)/1000 + "\n";
				area += "\n\n";
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "list","", area));
			}

			// The cancellation BMException is caught by the handler below and rethrown with the
			// w_polje prefix.
			if(cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted-1)));
				throw new BMException ("Operacija poni\u0161tena");
			}
			else	    
			{
				// "kraj" signals normal completion, with the number of rows read minus one as its
				// new value.
				listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted-1)));
			}

		} catch (Exception e) { 
			// Every failure in the import, including the no-data and cancellation exceptions,
			// rolls back and restores auto-commit, ignoring errors from both calls.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {/*ignoriraj*/}
			logger.throwing("Gk13p01", "Prihvati " + w_polje + "\n"+
					"recno: [" + recnum + "]\n", e);
			// The original exception is wrapped in a BMException, so start reports it through the
			// "greska" event.
			throw new BMException (w_polje+" "+e.getMessage());    
		}

	} 

	// ---------------------------------------------------------------------------
	public int duzina_taska(String[] args) 
		// ---------------------------------------------------------------------------          
		// Vrati broj redaka text File-a
	{
		// Counts every line of i_file, including the header; if opening or reading fails, the
		// count reached so far is returned, 0 when the file cannot be opened.
		int recnum = 0;
		try{
			BufferedReader in = new BufferedReader(new FileReader(i_file));	
			String slog="";                      
			while ( (slog = in.readLine ()) != null) {
				System.out.println(slog);
				StringTokenizer tk = new StringTokenizer(slog, ";");
				recnum++;	    
			}		
			in.close();
			return recnum;
		}
		catch (Exception e) 
		{    
			e.printStackTrace();
		}
		return recnum;
	} 


	// ---------------------------------------------------------------------------
	private boolean ins_cije(long brstapri)
		// ---------------------------------------------------------------------------
	{
		// Resetting w_sifart makes the lookup below run for every row.
		w_sifart = 0;
		error_insert = "";
		String ppp = "";
		String w_barkod = "";

		try 
		{
			try
			{
				// Only the first 14 characters of the barcode are compared; shorter barcodes make
				// substring throw, and the whole trimmed barcode is used instead.
				w_barkod = di_barcod.substring(0, 14).trim();
			}
			catch (Exception sqle)
			{
				w_barkod = di_barcod.trim();
			}
			ppp = "   and  trim(sifartc) = ?";
			// pretraga po nazivu i barkodu artikla

			if ( w_sifart == 0)
			{
				// The article must belong to company 20, match the trimmed name and the trimmed
				// sifartc against the barcode, and have sifart above 9490000.
				String sql = "select  sifart         " +
						"from  tartikli      " +
						"where  poduzece = "+20+
						"    and  trim(nazart) = ? "+
						ppp + "   and  sifart > " + 9490000;

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, di_nazart.trim());
				stmt_read.setString(2, w_barkod);
				ResultSet rs = stmt_read.executeQuery();
				// Only the first matching row is used; if none matches, the method returns false
				// with error_insert describing the CSV row.
				if (rs.next()) 
				{
					w_sifart = Fun.myGetInt(rs,"sifart");
				}
				else
				{
					Fun.MyDebug("------artikal ne postoji="+di_sifart+"--->"+di_nazart.trim()+" / " + di_barcod.trim());   
					error_insert = "------artikal ne postoji="+di_sifart+"--->"+di_nazart.trim()+" / " + di_barcod.trim();
					stmt_read.close();
					return false;
				}
				rs.close();
				stmt_read.close();
			}

			Fun.MyDebug("Na\u0161ao artikal "+ di_nazart + "-----> "+w_sifart);

			// The minzal column of the found article receives the CSV article code from column 3,
			// not a quantity.
			String sns = "update tartikli   set minzal = ?   where poduzece = 20 and sifart = "+ w_sifart + " ";

			PreparedStatement stmt = con.prepareStatement(sns);	    		
			stmt.setLong(1, di_sifart );
			// The statement text is kept in error_insert until the update succeeds, so a failing
			// update is reported with it.
			error_insert = stmt.toString();
			stmt.executeUpdate();
			stmt.close(); 	
			error_insert = "";

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any exception during lookup or update makes the row count as failed, without
			// stopping the import.
			return false;
		}
	} 

	// --------------------------------------------------------------------
	private boolean obrisi_podatke() {
		// --------------------------------------------------------------------
		return true;	
	}
};
