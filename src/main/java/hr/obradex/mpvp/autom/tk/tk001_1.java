/*
 * Runs a batch that, for each store code in the company's AUTOM/TRGOVINE setting, opens a hidden
 * Mp29p01_5 form for that store, sets the form's date field to the end date and presses its OK
 * button from code. The constructor reads options through IniXml and opens the connection kept in
 * con. start then calls Obrada, which parses the dates, reads the store list, counts matching
 * ttrgovin rows with Zbroji_slogove and loops over them until the rows run out or cancel is
 * called. Progress goes to the one registered listener as "records", "list", "value" and "greska"
 * events.
 */
package hr.obradex.mpvp.autom.tk;

import hr.obradex.mpvp.mp29p01.Mp29p01_5;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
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
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
* <p>Nacin rada:
*
* Za svaku trgovinu s popisa AUTOM/TRGOVINE pokrece obradu programa
* Mp29p01_5 bez interakcije operatera.
* parametri pokretanja: poduzece, nivo, skladiste, trgovina, godina, status,
* operater, datum od, datum do (u formatu dd/mm/yyyy), test</p>
*	 */

public class tk001_1 implements ProgressBean {

	// Progress handline
	private PropertyChangeListener listener;
	// Operation canceled. OPERATION CANCELED
	private boolean cancelled;

	// Progress status
	private double status;

	// Ime programa
	String w_prghelp = "tk001_1";

	String helpDirectory = "";

	// Direktoriji

	String databaseDirectory = "";

	String sNameOfPdf = "";

	String acrobatpath = "";

	String pdfDirectory = "";

	// Parametri baze podataka
	String dbDriver = "";

	String dbUrl = "";

	String dbUser = "";

	String dbPassword = "";

	String dateFormat = "";

	String tprepPath = "";

	/**
	 * Opened in the constructor and shared by Obrada and Zbroji_slogove; start closes it only when
	 * Obrada returns without throwing.
	 */
	Connection con;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_test = "";

	// Swing komponente formi
	JLabel poruka;

	// Datumi obrade
	String w_datumod = "";
	String w_datumdo = "";
	String w_dknjiz = "";

	Date wd_datumod;
	Date wd_datumdo;
	Date wd_dknjiz;

	// Error log
	String w_error_log = "";

	double w_kol_izl = 0.0;
	double w_kol_ula = 0.0;
	double donos_kol_izl = 0.0;
	double donos_kol_ula = 0.0;
	double tzalihe_kolinv = 0.0;
	double zadnja_cijena = 0.0;
	int tartikli_sifpor = 0;

	int insert_zapisnik = 0;

	String area = "";

	String w_error_log_art = "";

	HashMap sume;

	String zadnjac_ddd;

	String zadnjac_ddddday;

	String zadnjac_ddddmonth;

	String zadnjac_ddddyear;

	/**
	 * Comma-separated store codes filled in by Obrada; Zbroji_slogove reads this field, so Obrada
	 * must set it before the count is taken.
	 */
	String w_autom_trg = "";

	static final Logger logger = Logger
			.getLogger("hr.obradex.gk.gk13p01_1");

	// -------------------------------------------------------------------------

	/**
	 * Konstruktor
	 * 
	 * @param String
	 *            [] args -> poduzece,nivo,skladiste,trgovina,godina,status,operater
	 */

	public tk001_1(String[] args) throws BMException {

		// --ul 1

		p_poduzece = args[0];
		// args needs at least seven elements here; Obrada assigns the same fields again from its
		// own params.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// --ucitaj ini fajla za opcije

		try {
			// A failure loading the options is only logged, so construction goes on to the lookups
			// below.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("tk001_1", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// Direktoriji

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// Parametri baze podataka
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Used to parse the date arguments; Obrada also cuts those strings at fixed positions, so
		// the format must put day, month and year in the dd/MM/yyyy layout.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		tprepPath = IniXml.opcije.get("tprepPath", null);

		// --dobavi konekciju

		try {

			String databaseDriverName = dbDriver;

			// The driver class is loaded by name before connecting; any failure is rethrown as
			// BMException, so no object is built without con.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			logger.throwing("tk001_1", "getConnection()", sqle);
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

			throw new hr.obradex.util.BMException(sqle.getMessage());

		}

	}

	/**
	 * Method addPropertyChangeListener
	 * 
	 * Set listener, replacing any previous one
	 * 
	 * @param listener
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {

		Assert.isNotEDT();

		// Update listener
		this.listener = listener;
	}

	/**
	 * Method start
	 * 
	 * Kick off background task
	 * 
	 */
	@Override
	public void start(String[] params) {

		Assert.isNotEDT();

		// Initialize: OPERATION NOT CANCELED AND PROGRESS STATUS 0
		cancelled = false;
		// Resetting both flags lets the same bean be started again after a cancel.
		status = 0;

		// Poziv obrade
		try {

			Obrada(params);

			// zatvori konekciju

			try {

				// Reached when Obrada returns normally, including its early return on an empty
				// store list; on BMException this step is skipped and the message is sent as a
				// "greska" event.
				con.close();

			} catch (SQLException sqle) {
			}

		} catch (BMException e) {

			// With no listener registered, the error message is dropped.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
						e.getMessage()));

		}

	}

	/**
	 * Method cancel
	 * 
	 * Cancel background task
	 * 
	 */
	@Override
	public void cancel() {

		Assert.isNotEDT();

		cancelled = true;

	}

	/**
	 * Method getStatus
	 * 
	 * Provide progress information
	 * 
	 * @return double
	 */
	@Override
	public double getStatus() {

		Assert.isNotEDT();

		return status;

	}

	// -------------------------------------------------------------------------

	// -------------------------------------------------------------------------
	// ---- Obrada
	// -------------------------------------------------------------------------

	private void Obrada(String[] args) throws BMException {

		long recnum = 0;

		String w_polje = "";

		area = "";

		String username = "";

		// --ulazni parametri...

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// params must hold ten elements: 7 and 8 are the start and end dates, 9 is the test flag.
		w_datumod = args[7];

		w_datumdo = args[8];

		// parametar test
		p_test = args[9];

		// ------------------------

		String w_od = args[7];

		String w_do = args[8];

		String ddd = w_od;

		// Day, month and year come from fixed positions, characters 0-1, 3-4 and from 6 on; a
		// string shorter than six characters throws here, before the try below.
		String dday = ddd.substring(0, 2);
		String dmonth = ddd.substring(3, 5);
		String dyear = ddd.substring(6);

		String ddd_1 = w_do;

		String dday_1 = ddd_1.substring(0, 2);
		String dmonth_1 = ddd_1.substring(3, 5);
		String dyear_1 = ddd_1.substring(6);

		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		// --konv. datum dat.od

		try {

			// A parse failure becomes a BMException with a date prompt before the database is
			// touched.
			java.util.Date date_1 = df.parse(w_datumod);
			wd_datumod = date_1;

		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		// --konv. datum dat.do

		try {

			java.util.Date date_1 = df.parse(w_datumdo);
			wd_datumdo = date_1;

		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		try {

			// --obrada !!

			// --autocommit off

			con.setAutoCommit(false);

			// --dobavi popis trgovina za automatiku

			try {

				w_autom_trg = Fun.GetCheck(con, p_poduzece, "AUTOM", "TRGOVINE")
						.trim();

			} catch (Exception ep) {

				// Any failure reading the setting becomes a blank, so the check below ends the
				// run.
				w_autom_trg = " ";

			}

			// --ako je blank...

			if (w_autom_trg.trim().compareTo("") == 0) {

				// An empty list is reported as a "list" message and the method returns without
				// error.
				area = "Spisak trgovina za automatiku je prazan -  izlazim!! ";
				area = area + "\n";

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

				return;

			}

			// --dobavi user

			username = System.getProperty("user.name").trim();

			String sql =

			"select  *  " + " from ttrgovin  t1  " + " where t1.poduzece = "
					+ p_poduzece + " " + "  and t1.siftrg = any(?) "
					+ " order by siftrg asc  ";

			Fun.MyDebug(sql);

			PreparedStatement stmtzal = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The store list is bound as an int4 array for any(?), so each comma-separated item
			// must be integer text; for example "12,15" selects stores 12 and 15, in ascending
			// order.
			stmtzal.setArray(1, con.createArrayOf("int4", w_autom_trg.split(",")));

			// Runs the same filter as a count; it returns 0 on any error, and the check below
			// turns that into a "no data" BMException.
			recnum = Zbroji_slogove(args);

			// The "records" event gives the listener the total, so the "value" events that follow
			// can be shown against it.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records",
						new Long(0), new Long(recnum)));

			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
			}

			// --petlja po odabranim trgovinama...

			long inserted = 0;

			int redni = 1;

			int work_trg = 0;

			Fun.MyDebug("--working=" + stmtzal.toString());

			java.sql.ResultSet rs = stmtzal.executeQuery();

			// cancelled is checked before each row, so a cancel takes effect only after the
			// current store's form has finished.
			while (!cancelled && rs.next()) {

				// --za svaki s zapis...

				work_trg = hr.obradex.util.Fun.myGetInt(rs, "siftrg");

				area = "Obrađujem Trgovinu :-" + work_trg;
				area = area + "\n";

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

				if (work_trg == 507)
					Fun.MyDebug("debug");

				//
				// --forma
				//

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };

				// Only the first nine of the 22 slots are filled and the rest stay empty; the
				// store code goes into both slot 2 and slot 3.
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = "" + work_trg;
				par[3] = "" + work_trg;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				par[7] = args[7];
				par[8] = args[8];

				Mp29p01_5 frame = new Mp29p01_5(par);

				frame.setVisible(false);

				SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

				JFormattedTextField p_datumdo = new JFormattedTextField(f_datum);

				ddd_1 = w_do;
				dday_1 = ddd_1.substring(0, 2);
				dmonth_1 = ddd_1.substring(3, 5);
				dyear_1 = ddd_1.substring(6);

				// The calendar starts from the current moment and then takes its day, month and
				// year from the end date, so the time of day is the current time.
				// GregorianCalendar resolves the fields only when the time is read, so the order
				// of the three set calls does not matter.
				p_datumdo.setValue(new java.util.Date());
				GregorianCalendar dod = new GregorianCalendar();

				dod.setTime((java.util.Date) p_datumdo.getValue());

				dod.set(GregorianCalendar.DATE, Integer.parseInt(dday_1));
				dod.set(GregorianCalendar.MONTH, Integer.parseInt(dmonth_1) - 1);
				dod.set(GregorianCalendar.YEAR, Integer.parseInt(dyear_1));

				java.util.Date odset = new java.util.Date();

				odset.setTime(dod.getTimeInMillis());

				frame.w_datum.setValue(odset);

				// --pokreni obradu forme bez operatera
				frame.wok.doClick();

				// A non-numeric test flag throws here and ends the whole run through the catch
				// below.
				int w_test = Integer.parseInt(p_test);

				// --azuriraj listener

				inserted++;

				// status holds the count of stores done so far, not a fraction.
				status = inserted;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "value",
							new Long(inserted - 1), new Long(inserted)));

			}

			rs.close();

			stmtzal.close();

			// A non-empty error log is turned into a PDF and passed to Fun.run.
			if (w_error_log.trim().length() > 0) {

				String ppp[] = { FunPDF.string_to_pdf(w_error_log) };
				Fun.run(ppp);

			}

		} catch (Exception e) {

			// Any failure rolls back uncommitted work, restores autocommit, logs and rethrows as
			// BMException; w_polje is only ever set to an empty string, so the message starts with
			// a space.
			try {

				con.rollback();

				con.setAutoCommit(true);

			} catch (Exception ep) {
			}

			logger.throwing("Gk21p01", "Prihvati " + w_polje + "\n" + "recno: ["
					+ recnum + "]\n", e);

			throw new BMException(w_polje + " " + e.getMessage());

		}
	}

	// -------------------------------------------------------------------------
	// ---- Zbroji_slogove
	// -------------------------------------------------------------------------

	private int Zbroji_slogove(String[] args) {

		// Repeats Obrada's date parsing. A BMException thrown inside is caught by the outer catch,
		// so a bad date here only gives 0.
		try {

			//
			// Ulazni parametri
			//

			PreparedStatement stmtread;

			String w_od = args[7];

			String w_do = args[8];

			String ddd = w_od;

			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = w_do;

			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			SimpleDateFormat df = new SimpleDateFormat(dateFormat);

			// --konv. datum dat.od

			try {

				java.util.Date date_1 = df.parse(w_datumod);
				wd_datumod = date_1;

			} catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi po~etni datum"));
			}

			// --konv. datum dat.do

			try {

				java.util.Date date_1 = df.parse(w_datumdo);
				wd_datumdo = date_1;

			} catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi krajnji datum"));
			}

			//
			// Postavi za broj zapisa...
			//

			String sql =

			"select  count(*)  " + " from ttrgovin  t1  " + " where t1.poduzece = "
					+ p_poduzece + " " + "  and t1.siftrg = any(?) ";

			stmtread = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmtread.setArray(1, con.createArrayOf("int4", w_autom_trg.split(",")));

			Fun.MyDebug(stmtread.toString());

			java.sql.ResultSet rs = stmtread.executeQuery();

			int res = 0;

			// count(*) returns one row; res stays 0 only if no row comes back.
			if (rs.next()) {
				res += hr.obradex.util.Fun.myGetInt(rs, 1);
			}

			stmtread.close();

			return res;

		} catch (Exception sqle) {

			// Every failure is logged and printed and then reported as 0 rows, which Obrada treats
			// as no data.
			logger.throwing("tk001", "Zbroji_slogove", sqle);
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

			return (0);

		}
	}
}
