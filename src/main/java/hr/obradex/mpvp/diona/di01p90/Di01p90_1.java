/*
 * Loads a semicolon-separated article file into the product tables, reporting progress through a
 * single PropertyChangeListener as a ProgressBean. The constructor reads configuration and opens a
 * connection. start() replaces that connection with a fresh one, runs PrihvatiPodatke and closes
 * the connection afterwards. PrihvatiPodatke counts the file's lines with duzina_taska, then
 * parses each data line into the di_* fields and calls upd_cije. upd_cije inserts the article into
 * tartikli and, when a barcode is present, into tbarcod. The di_* fields are shared state between
 * the parser and the insert methods, so each line must be fully parsed before upd_cije runs.
 */
package hr.obradex.mpvp.diona.di01p90;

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

public class Di01p90_1 implements ProgressBean {
	/**
	 * Only one listener is held; each call to addPropertyChangeListener replaces the previous one,
	 * and every event send checks it for null.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel() from another thread and checked at the head of each loop pass in
	 * PrihvatiPodatke, so a cancel takes effect after the current line finishes.
	 */
	private boolean cancelled;
	private double status;

	String w_prghelp = "Mp25p01_1";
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
	 * Opened in the constructor, replaced and closed in start(), and used by upd_cije, ins_cije
	 * and obrisi_podatke, which all assume it is open.
	 */
	Connection con;

	//argumenti za ovaj modul
	String p_poduzece = "0";
	String p_nivo =  "0";
	String p_skladiste =  "0";
	String p_trgovina =  "0";
	String p_godina =  "0";
	String p_status =  "0";
	String p_operater = "";

	JLabel poruka;

	String w_nazpart = "";

	/** Ulazni argumenti za dokument koji se prihvaca */
	String i_datpri = " ";
	String i_sifpart = " ";
	String i_sifprom = " ";
	String i_formula = " ";
	String i_file = " ";
	int i_test = 0;
	int i_posto = 0;
	int i_debug=0;

	/** varijable u koje se sprema procitani slog */
	long di_sifart = 0;
	String di_nazart = "";
	String di_barcod = "";
	long di_sifpart = 0;
	String di_nazpart = "";
	double di_di_nabavna = 0;
	double di_rabat = 0;
	double di_prabat = 0;
	double di_netofakturna = 0;
	double di_mpcbez = 0;
	double di_ppdv = 0;
	double di_di_pdv = 0;
	double di_naknada = 0;
	double di_mpcije = 0;
	String di_jm = "";
	double di_sadrzaj = 0;
	int di_robgr = 0;

	String i_error = "";

	Date wd_datum;

	String w_formula = " ";
	int w_sifart = 0;
	String w_sifartc = "";
	String w_nazart1 = "";
	String w_nazart = "";
	String w_jmjere = "";
	double w_sadrjm = 0.0;
	int w_sifpor1 = 0;
	int w_sifpor = 0;
	HashMap sume;

	String sep = "----------------------------------------------------------------------\n";
	/**
	 * Static, so its value is shared by all instances; it is only printed in the end-of-run
	 * summary.
	 */
	public static int insert_bropri = 0;
	public JFormattedTextField w_sysdat;  
	public static double s_kolicina= 0.0;



	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;

	public double tartikli_kolicina;
	public static double tcijene_cijena1= 0.0;

	public static int tcijene_flag = 0 ;




	static final Logger logger = Logger
	.getLogger("hr.obradex.gk.gk13p01_1");
	// **************************************************************************
	// Constructor *
	// **************************************************************************
	public boolean w_error_500 = false;

	/**
	 * Expects at least seven arguments (indexes 0 to 6); a shorter array throws
	 * ArrayIndexOutOfBoundsException before any configuration is read.
	 */
	public Di01p90_1(String[] args) throws BMException {
		p_poduzece = args[0];
		p_nivo  = args[1];
		p_skladiste  = args[2];
		p_trgovina  = args[3];
		p_godina  = args[4];
		p_status  = args[5];
		p_operater = args[6];

		// Ucitavanje Parametara iz IniX.ml
		// ******************************************************
		try {

			// A failure here is only logged. The option lookups below still run, so the "N/A"
			// defaults may be used as driver and URL.
			IniXml.IniXml();

		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);

			ep.printStackTrace();

		}

		// Kod za spajanje na bazu podataka
		// ******************************************************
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
			// Loading the driver class by name registers it with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Mp25p01", "getConnection()", sqle);

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any driver or connection failure stops construction, so a constructed instance
			// always holds an open connection.
			throw new BMException(sqle.getMessage());
		}

		// ***************************************************************
		return;

	} // end Constructor

	// **************************************************************************
	// Property Change Listener Methods *
	// **************************************************************************

	/*
	 * @see
	 * hr.obradex.util.ProgressBean#addPropertyChangeListener(java.beans.PropertyChangeListener
	 * ) / remarks: ne smije se pozivati unutar GUI - "Event Dispatch Thread"!
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();

		this.listener = listener;
	}

	// **************************************************************************
	// ProgressBean methods *
	// **************************************************************************

	/*
	 * @see hr.obradex.util.ProgressBean#start() / remarks: ne smije se pozivati
	 * unutar GUI - "Event Dispatch Thread"!
	 */
	@Override
	public void start(String[] params) {
		// params must carry at least fifteen entries: indexes 0 to 6 are read here and 7 to 14 in
		// PrihvatiPodatke.
		Assert.isNotEDT();
		// ucitaj dobivene parametre

		p_poduzece = params[0] ;
		p_nivo = params[1]  ;
		p_skladiste  = params[2]  ;
		p_trgovina  = params[3]  ;
		p_godina   = params[4] ;
		p_status  = params[5]  ;
		p_operater    = params[6];


		cancelled = false;
		status = 0.0;

		// Kod za spajanje na bazu podataka
		// ******************************************************

		try {
			// Opens a fresh connection for each run, closing the one made in the constructor first;
			// each run's own connection is closed at the end of start().
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// Closes the connection opened by the constructor before opening the one used for
				// this run.
				con.close();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				logger.throwing("Di01p01", "getConnection()", sqle);

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			try {
				PrihvatiPodatke(params);
			} finally {
				// ****** Close database connection *******

				try {
					// Runs even when PrihvatiPodatke throws, so the run's connection is released;
					// a close failure is ignored.
					con.close();
				} catch (SQLException se) {
				}
			}
		} catch (BMException e) {
			// Errors reach the caller only as a "greska" event carrying the message; start()
			// itself returns normally.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska",
						"", e.getMessage()));
		}

		// **************************************************************************
	} // end start()

	/*
	 * @see hr.obradex.util.ProgressBean#cancel() / remarks: ne smije se pozivati
	 * unutar GUI - "Event Dispatch Thread"!
	 */
	@Override
	public void cancel() {
		Assert.isNotEDT();

		cancelled = true;
	}

	/*
	 * @see hr.obradex.util.ProgressBean#getStatus() /
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	// **************************************************************************
	// Private methods
	// **************************************************************************

	@SuppressWarnings("deprecation")
	private void PrihvatiPodatke(String args[]) throws BMException {


		long recnum = 0;
		String w_polje = "";
		String area = "";
		int greska = 0;
		// Indexes 7 to 14 hold the run's date, partner, formula, file path, test flag, percent and
		// debug flag; the three numeric flags must parse as integers.
		i_datpri = args[7];
		i_sifpart = args[8];
		i_sifprom = args[9];
		i_formula = args[10];
		i_file = args[11].trim();
		i_test = Integer.parseInt(args[12].trim());
		i_posto = Integer.parseInt(args[13].trim());
		i_debug = Integer.parseInt(args[14].trim());




		// ************ formatiranje datuma **************************************************
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			// The date must match the configured dateFormat (default dd/MM/yyyy); otherwise the
			// run stops before the file is opened.
			wd_datum = df.parse(i_datpri);
		}

		catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}



		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		try {
			// A failed lookup is ignored, and w_formula keeps its previous value.
			w_formula = Fun.GetCheck(con, p_poduzece, "Di01p01",i_formula);
		} catch (Exception e) {

		}
		try {



			//Provjera formule se radi na samom pocetku !!!


			recnum = duzina_taska(args);

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records",
						new Long(0), new Long(recnum)));

			// A zero count also covers a file that could not be opened, because duzina_taska
			// returns 0 when its reader fails on the first access.
			if (recnum == 0 ) {
				throw new BMException(Fun
						.Convert("Nema podataka u csv-u, mo\u017eda je ime predugo, na\u0161a slova ili razmaci !!!"));
			}

			area = "=================================================================== \n";
			area += "Trgovina u obradi : " + args[3] + "\n";

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "",
						area));

			area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum;
			area += "\n";

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "",
						area));


				long inserted = 0;

				int redni = 0;


				BufferedReader in = new BufferedReader(new FileReader(i_file));
				String slog = "";
				long pocetak = 0;
				long kraj = 0;
			
				GregorianCalendar gc = new GregorianCalendar();
				pocetak = gc.getTimeInMillis(); // ajmo uzeti vrijeme za statistiku utroška

				// The first line is read and discarded, so data lines start from the second line.
				in.readLine();	//	preskoči prvi slog koji je naslov


				while ((!cancelled) && ((slog = in.readLine()) != null)) {

					// ****** Ucitao novi slog ******

					String pom = slog.replaceAll(";", " ;");

					slog = pom;
					StringTokenizer tk = new StringTokenizer(slog, ";");

					// Adding one lets the loop index run from 1 to the token count, matching the
					// column numbers used below. Column 4 and columns past 18 are read but not
					// stored.
					int w_do = tk.countTokens()+1;
					String w_temp = "";
					i_error = "";
					s_kolicina = 0.0;
					di_sifart = 0; di_nazart = ""; di_barcod = ""; di_jm = ""; di_sadrzaj = 0; di_robgr = 0;
					di_sifpart = 0; di_nazpart = ""; di_di_nabavna = 0; di_rabat = 0; di_prabat = 0;
					di_netofakturna = 0; di_mpcbez = 0; di_ppdv = 0; di_di_pdv = 0; di_naknada = 0; di_mpcije = 0;

					System.out.println(slog);
					for (int i = 1; i < w_do; i++) {
						try {
							w_temp = tk.nextToken().trim();
						} catch (Exception e) {
							w_temp=" ";
						}
						// The try covers one column. A bad value, such as text in the numeric
						// article code, reports the whole line and leaves that field at its
						// default while the remaining columns are still read.
						try {
							if (i == 1) { //	X sifra
								di_sifart = Long.parseLong(w_temp.trim());
							}

							if (i == 2) { //	Naziv
								di_nazart = w_temp.trim();
							}
							if (i == 3) { // Barcod
								di_barcod = w_temp.trim();
							}
							if (i == 5) { // Jedinica mjere
								di_jm = w_temp.trim();
							}
							if (i == 6) { // Sadrzaj
								di_sadrzaj = MyDouble.parseDouble(w_temp.trim());
							}

							if (i == 7) { // Grupa robe
								di_robgr = Integer.parseInt(w_temp.trim());
							}
							if (i == 8) { //	X sifra dobavljaca
								di_sifpart = Long.parseLong(w_temp.trim());
							}
							if (i == 9) { // X naziv Dobavljaca
								di_nazpart = w_temp.trim();
							}
							if (i == 10) { //  Nabavna cijena - cijena od dobavljaca
								di_di_nabavna = MyDouble.parseDouble( w_temp.trim());
							}
							if (i == 11) { // Rabat 1 %
								di_rabat = MyDouble.parseDouble( w_temp.trim());
							}
							if (i == 12) { // Rabat 2 %
								di_prabat  = MyDouble.parseDouble( w_temp.trim());
							}
							if (i == 13) { // netofakturna cijena
								di_netofakturna  = MyDouble.parseDouble(w_temp.trim());
							}
							if (i == 14) { // MPC bez PDV-a
								di_mpcbez  = MyDouble.parseDouble(w_temp.trim());
							}

							if (i == 15) { //Postotak PDV-a
								// This column uses Double.parseDouble, not MyDouble, so "25,00"
								// throws and is reported, while "25" or "25.00" parses to 25.0.
								di_ppdv  = Double.parseDouble(w_temp.trim());
							}
							if (i == 16) { //Iznos PDV-a
								di_di_pdv=MyDouble.parseDouble(w_temp.trim());
							}

							if (i == 17) { //Iznos  naknade
								di_naknada    =  MyDouble.parseDouble(w_temp.trim());
							}

							if (i == 18) { //MPC sa PDV-a
								di_mpcije   = MyDouble.parseDouble(w_temp.trim());
							}

						}catch (Exception e) {
							area = "KRIVO UNESENI PODACI ZA SLOG: " + slog;
							if (listener != null)
								listener.propertyChange(new PropertyChangeEvent(this, "list", "",
										area));

						}
					}




					// Maps the VAT rate to a tax code by exact comparison: 25 gives 1, 5 gives 2,
					// 13 gives 3, and any other rate, including 0 from a failed parse, gives 99.
					w_sifpor = 99;
					
					if(di_ppdv  == 25.00)
						w_sifpor = 1;
					if(di_ppdv  == 5.00)
						w_sifpor = 2;
					if(di_ppdv  == 13.00)
						w_sifpor = 3;

					// With the debug flag set to 1, the w_* working fields and the separator are
					// sent to the listener for each line.
					if (i_debug == 1) 		{
						area  = "w_sifartc=" + w_sifartc + "\n";
						area += "w_sifpor=" + w_sifpor + "\n";
						area += "w_nazivshort=" + w_nazart1 + "\n";
						area += "w_nazivlong=" + w_nazart + "\n";
						area += "w_jmjere=" + w_jmjere + "\n";
						area += "w_sadrjm=" + w_sadrjm + "\n";
						area += i_error + "\n";
						area += sep + "\n";
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this, "list", "",
									area));
					}

					if (i_debug == 0 && i_test == 1 && i_error.trim().length() > 1)
					{
						area = slog + "\n";
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this, "list", "",
									area));
					}

					// Counted before the insert is tried, so the progress count includes lines
					// that upd_cije rejected.
					inserted++;

					redni++;


					// Any failure inside upd_cije, not only an existing key, returns false and is
					// reported as a duplicate; processing then continues with the next line.
					if(!upd_cije(redni))
					{

						area = "DUPLI PODATAK::  artikl: " + di_sifart + "\n";

						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this, "list", "",
									area));
					}
				
				
					if (listener != null) {
						// The event's new value is the processed count minus one.
						listener.propertyChange(new PropertyChangeEvent(this, "inserted",
								new Long(inserted), new Long(inserted - 1)));
					}

					if (i_test==1);
				}


				// ****** Gotova obrada primke ******

				in.close();

				// The summary is sent only outside test mode. The duration is computed from the
				// millisecond timestamps taken before and after the loop.
				if (i_test == 0) {
					gc = new GregorianCalendar();
					kraj = gc.getTimeInMillis();  

					area = sep + "Primka dobavlja\u010da  = " + insert_bropri + "\n";

					area += "Pogrešnih          = " + greska + "\n";
					area += "Dodano stavaka     = " + redni + "\n";



					area += "Trajanje (ms)       = " + (kraj - pocetak)/1000 + "\n";

					area += "\n\n";
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list", "",area));


				}

				// Reached after the loop ends early. The cancel is reported as a "cancelled" event
				// and then as an exception, which the catch below wraps again.
				if (cancelled) {
					listener.propertyChange(new PropertyChangeEvent(this, "cancelled",
							new Long(0), new Long(inserted - 1)));

					throw new BMException("Operacija poništena");
				}


				// Reported only when the whole file was read without cancellation.
				listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(
						0), new Long(inserted - 1)));




		} catch (Exception e) {
			// Attempts a rollback and restores auto-commit, ignoring any error, then rethrows with
			// the message so start() can send it as "greska".
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			logger.throwing("Gk13p01", "Prihvati " + w_polje + "\n" + "recno: ["
					+ recnum + "]\n", e);
			String msgstr = w_polje + " " + e.getMessage();
			throw new BMException(msgstr);

		}


		// ******************************************************

	}// PrihvatiPodatke()


	/**
	 * Reads the file at i_file, not the args parameter, so i_file must be set first. If reading
	 * fails partway, the lines counted so far are returned.
	 */
	public int duzina_taska(String[] args) {



		int recnum = 0;

		try {
			BufferedReader in = new BufferedReader(new FileReader(i_file));
			String slog = "";
			while ((slog = in.readLine()) != null) {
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
	}


	/**
	 * Looks up the internal article code for the line's barcode among company-20 barcodes; if none
	 * is found, mysifart is stored as 0. It then copies the parsed fields into di_tartikli.
	 */
	private boolean ins_cije(long brstapri) {

		w_sifart = 0;
		try {
			String sql = "select  sifart ";
			sql += "        from  tbarcod ";
			sql += "       where  poduzece = 20 ";
			sql += "   and  trim(barcode)  = ?";
			sql += "   and  sifart > 0";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, di_barcod.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// If several rows match, only the first one returned is used.
				w_sifart = Fun.myGetInt(rs, "sifart");
			}
			rs.close();
			stmt_read.close();




			PreparedStatement stmt = con
			.prepareStatement("insert into di_tartikli (  poduzece , sifart, nazart, barcod, sifpart, nazpart, nabavna, rabat, prabat, netofakturna, mpcbez, ppdv, pdv, naknada, mpcije, mysifart ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setLong(2, di_sifart);
			stmt.setString(3, di_nazart);
			stmt.setString(4, di_barcod);
			stmt.setLong(5, di_sifpart);
			stmt.setString(6, di_nazpart);
			stmt.setDouble(7, di_di_nabavna);
			stmt.setDouble(8, di_rabat);
			stmt.setDouble(9, di_prabat);
			stmt.setDouble(10, di_netofakturna);
			stmt.setDouble(11, di_mpcbez);
			stmt.setDouble(12, di_ppdv);
			stmt.setDouble(13, di_di_pdv);
			stmt.setDouble(14, di_naknada);
			stmt.setDouble(15, di_mpcije);
			stmt.setInt(16, w_sifart);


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
	 * Inserts the parsed line as a new article. The select only logs an existing barcode through
	 * Fun.MyDebug and does not stop the insert; a key clash on insert raises an exception, and the
	 * method returns false.
	 */
	private boolean upd_cije(long brstapri) {

		w_sifart = 0;
		try {
			String sql = "select  sifart ";
			sql += "        from  tbarcod ";
			sql += "       where  poduzece = 20 ";
			sql += "   and  trim(barcode)  = ?";
			sql += "   and  sifart > 0";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, di_barcod.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				Fun.MyDebug("fatal error - barcod " + di_barcod.trim() + " postoji");
			}
			rs.close();
			stmt_read.close();


			PreparedStatement stmt = con
			.prepareStatement("insert into tartikli (  poduzece , sifart , sifartc, nazart , nazart1 , jmjere , ambalaza , sadrjm , pakoart , sifrogr, sifpor , minzal , maxzal , lokacija , pet , petgru , sifrogr1 , sifrogr2 , sifrogr3 , neaktivan  ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			// Article codes are shifted by one million, so file code 4521 is stored as 1004521.
			// The same value is used for the barcode row below.
			stmt.setLong(2, 1000000+di_sifart);
			stmt.setString(3, " ");
			stmt.setString(4, di_nazart);
			// Pads the name with 15 spaces and cuts it to 15 characters: "Mlijeko" becomes
			// "Mlijeko" followed by eight spaces, and a longer name is truncated.
			stmt.setString(5, (di_nazart + "               ").substring(0,15));
			stmt.setString(6, di_jm.trim());
			stmt.setString(7, "R");
			stmt.setDouble(8, di_sadrzaj);
			stmt.setDouble(9,1.0);
			stmt.setInt(10, di_robgr);
			stmt.setInt(11, w_sifpor);
			stmt.setDouble(12, 0.0);
			stmt.setDouble(13, 0.0);
			stmt.setDouble(14, 0.0);
			stmt.setDouble(15, di_naknada);
			// The fee amount goes into pet, and petgru records whether a fee exists: 1 when it is
			// non-zero, 0 otherwise.
			if (di_naknada ==0.0 ) {
				stmt.setInt(16, 0);
			} else {
				stmt.setInt(16, 1);
			}
			stmt.setInt(17, 0);
			stmt.setInt(18, 0);
			stmt.setInt(19, 0);
			stmt.setInt(20, 0);

			stmt.executeUpdate();
			stmt.close();

			// A blank barcode ends the method after the article insert, so no empty tbarcod row is
			// created.
			if (di_barcod.trim().compareTo("")==0)
				return true;

			stmt = con
			.prepareStatement("insert into tbarcod (  poduzece , sifart , barcode  ) values ( ?,?,?)");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setLong(2, 1000000+di_sifart);
			stmt.setString(3, di_barcod.trim());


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
	 * Removes every row from di_tartikli. It returns false instead of throwing when the delete
	 * fails.
	 */
	private boolean obrisi_podatke() {

		try {
			PreparedStatement stmt = con
			.prepareStatement("delete from di_tartikli");
			stmt.executeUpdate();
			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

	}

}
