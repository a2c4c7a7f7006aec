/*
 * Runs a depreciation calculation for the fixed assets of one company and unit over a month range
 * of one year, writing one tstavka_os item per asset and streaming progress and a text listing to
 * a PropertyChangeListener. The constructor stores the global settings, reads options through
 * IniXml and opens the JDBC connection that every other method shares. start calls Amortiziraj,
 * which groups the ordered query rows per asset, folds in earlier run items with AkuPreklapanje
 * and ChkRupa, inserts the new item and marks fully depreciated assets through OsaSet2. A single
 * transaction holds all writes and is committed only when items were inserted and no gaps were
 * found; then Os20p04_1 is constructed with the run number.
 */
package hr.obradex.os.os10p01;

import hr.obradex.os.os20p01.Os20p04_1;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

/**
 * Obrada obračuna amortizacije
 * 
 */

public class Os10p01_1 implements ProgressBean {
	/**
	 * The single listener receives the events "records", "value", "list", "inserted" and "greska";
	 * a later registration replaces the earlier one.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and tested once per loop iteration in Amortiziraj; start resets it.
	 */
	private boolean cancelled;
	/**
	 * Count of items inserted so far, returned by getStatus.
	 */
	private double inscount; // broj upisanih stavki
	/////////////////////////////////////////

	String w_prghelp = "Os10p01_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = ""; // Direktorij pdf datoteka
	String dbDriver = ""; // JDBC database driver
	String dbUrl = ""; // JDBC database URL
	String dbUser = ""; // JDBC database user
	String dbPassword = ""; // JDBC database password
	String dateFormat = ""; // format datuma
	String tprepPath = ""; // Direktorij za prijenos datoteka
	/**
	 * Opened in the constructor and shared by all methods; close releases it.
	 */
	Connection con;
	
	// formatirani kljuc
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	/**
	 * Raw run parameters copied from the start arguments in order: type, year, from month, to
	 * month, group, asset, simulation flag.
	 */
	String w_tipam = "";
	String w_godina = "";
	String w_odmm = "";
	String w_domm = "";
	String w_sifgrup = "";
	String w_sifosa = "";
	String w_fiktivno = "";

	/**
	 * Numeric forms of the constructor settings, concatenated into the SQL filters.
	 */
	int pi_poduzece = 0;
	int pi_godina = 0;
	int pi_trgovina = 0;

	// poljima 
	int i_tipam = 0;
	/**
	 * Parsed run parameters; i_tipam 2 limits the query to group i_sifgrup, 3 to asset i_sifosa,
	 * any other value takes all assets.
	 */
	int i_godina = 0;
	int i_odmm = 0;
	int i_domm = 0;
	int i_sifgrup = 0;
	long i_sifosa = 0;
	boolean bfiktivno = false;

	// used in cicle
	long o_sifosa = 0;
	/**
	 * Fields of the asset being accumulated; o_sifosa is its code, while sifosa holds the code of
	 * the row just read, so a difference marks the control break.
	 */
	long sifosa = 0;
	String nazosa = "";
	int sifgrup = 0;
	int brkom = 0;
	Date datnab = null;
	Date datpro = null;
	int vrpro = 0;
	double iznosna = 0;
	int indik = 0;
	int status = 0;
	
	/**
	 * Earlier-run columns of the last row read; at a break they still hold the previous asset's
	 * last row, the latest interval by the query order.
	 */
	long brobrad = 0;
	double iznosam = 0;
	Date sysdatum = null;
	int ggamo = 0;
	int mmamood = 0;
	int mmamodo = 0;
	int vrsta = 0;
	double gstopa = 0;
	
	/**
	 * Values bound to the tstavka_os insert, in parameter order.
	 */
	long in_brobrad = 0;
	long in_sifosa = 0;
	int in_sifgrup = 0;
	double in_stopa = 0;
	int in_ggamo = 0;
	int in_mmamood = 0;
	int in_mmamo = 0;
	double in_iznosam = 0;
	int in_inamo = 0;
	
	// preostali interval mjeseci nakon preklapanja s postojecim obradama
	int ovl_mmod = 0;
	int ovl_mmdo = 0;
	
	// dates
	String w_datumod = "";
	String w_datumdo = "";
	/**
	 * Built in Amortiziraj as the first day of the start month and the last day of the end month.
	 */
	Date wa_datumod; // za racunanje
	Date wa_datumdo; // za racunanje

	// logirane akcije
	static final Logger logger = Logger.getLogger("hr.obradex.sk.os10p01_B");

	/**
	 * Konstruktor
	 * 
	 * @param	args	Polje vrijednosti (filter)
	 * @throws	BMException
	 */
	public Os10p01_1(String[] args) throws BMException {
		// globalne tekuce postavke
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failing IniXml load is only logged, so the option lookups below fall back to their
		// defaults.
		try {
			IniXml.IniXml();
			
		}catch (Exception ep) {
			logger.throwing("Os10p01", "IniXml()", ep);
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
		// The constructor arguments need at least seven entries, read by index above.
		pi_poduzece = Fun.Str2Int(p_poduzece);
		pi_trgovina = Fun.Str2Int(p_trgovina);
		pi_godina = Fun.Str2Int(p_godina);

		// spajanje na bazu
		try {
			// class name
			String databaseDriverName = dbDriver;

			// create inst
			Class.forName(databaseDriverName).newInstance();

			// connect
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		// error
		catch (Exception sqle) {
			// Any failure, from loading the driver class or connecting, aborts construction with a
			// BMException.
			logger.throwing("Os10p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	} // konstruktor os10p01_1

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		// Only this one reference is kept; events go nowhere while it is null.
		this.listener = listener;
	}

	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		// Resetting the flag and counter lets the same bean run again after a cancel.
		cancelled = false;
		inscount = 0;
		try {
			// A BMException from the run becomes a "greska" event carrying its message; without a
			// listener it is dropped.
			Amortiziraj(params);
		} catch (BMException e) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}
	}

	@Override
	public void cancel() {
		Assert.isNotEDT();
		// The loop finishes the current row first; Amortiziraj then throws, and its catch rolls
		// the transaction back.
		cancelled = true;
	}

	/**
	 * Closes the DB connection
	 */
	public void close() {
		try {
			// An SQLException on close is ignored.
			con.close();
		} catch (SQLException e) {
		}
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		// Returns the absolute count of inserted items, not a fraction.
		return inscount;
	}

	/**
	 * Obrada obračuna amortizacije
	 * 
	 * @param	args	Polje vrijednosti (filter)
	 * @throws	BMException
	 */
	private void Amortiziraj(String[] args) throws BMException {
		// progress
		long recnum = 0;
		//
		String area = "";
		//
		boolean iseof = false;
		// Per-asset flags, reset at each break: bimastavku marks any row with an earlier run
		// header, bpreskoci skips the asset, brupa marks a gap between runs.
		boolean bimastavku = false;
		boolean bpreskoci = false;
		boolean brupa = false;

		// counters
		int errors = 0;

		// amounts
		double w_iznosam = 0;
		// w_iznosam sums the earlier amounts of the current asset; w_rata is this run's computed
		// amount.
		double w_rata = 0;

		w_tipam = args[0];
		w_godina = args[1];
		w_odmm = args[2];
		w_domm = args[3];
		w_sifgrup = args[4];
		w_sifosa = args[5];
		w_fiktivno = args[6];

		// format
		i_tipam = Fun.Str2Int(w_tipam);
		i_godina = Fun.Str2Int(w_godina);
		i_odmm = Fun.Str2Int(w_odmm);
		i_domm = Fun.Str2Int(w_domm);
		i_sifgrup = Fun.Str2Int(w_sifgrup);
		i_sifosa = Fun.Str2Long(w_sifosa);

		// simulacija
		if (w_fiktivno.compareTo("1") == 0) {
			// Only the exact string "1" selects simulation, which uses the reserved run number and
			// leaves asset status unchanged.
			bfiktivno = true;
		}

		// for_date_compare
		wa_datumod = new Date();
		wa_datumdo = new Date();
		// prvi dan pocetnog mjeseca
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, (i_odmm - 1));
		dod.set(Calendar.YEAR, i_godina);
		wa_datumod.setTime(dod.getTimeInMillis());

		// zadnji dan zavrsnog mjeseca
		GregorianCalendar ddo = new GregorianCalendar();
		ddo.set(Calendar.DATE, 1);
		// For end month 12 the next first day is January of the following year; otherwise MONTH is
		// set to i_domm, which as a zero-based index is the following month. Month 2 gives the
		// first of March, and one day back is the last day of February, so leap years need no
		// case.
		if (i_domm == 12) {
			ddo.set(Calendar.MONTH, 0);
			ddo.set(Calendar.YEAR, i_godina + 1);
		} else {
			ddo.set(Calendar.MONTH, i_domm);
			ddo.set(Calendar.YEAR, i_godina);
		}
		ddo.add(Calendar.DATE, -1);
		wa_datumdo.setTime(ddo.getTimeInMillis());

		// try scopes
		try {
			// Open logical ordering
			String sql;
			// Each asset of the company and unit with brkom not 0 and status not 2 is joined to
			// its saved items (statsav 0, reserved run excluded), their run headers and the group
			// rate for the year; an asset without items gives one row with null item columns.
			// Amounts pass through the database function iznosi_old, and ordering by asset keeps
			// each asset's rows together.
			sql = "select " +
						"    t1.sifosa, " +
						"    t1.nazosa, " +
						"    t1.sifgrup," +
						"    t1.brkom,  " +
						"    t1.datnab, " +
						"    t1.datpro, " +
						"    t1.vrpro,  " +
						"    iznosi_old(t1.iznosna, extract(year from t1.datnab)::numeric, "
						+ i_godina+"::numeric ) as iznosna, "
						+ "    t1.indik,  " +
						"    t1.status, " +
						"    t2.brobrad," +
						"    iznosi_old(t2.iznosam, coalesce(t3.ggamo,0)::numeric, "
						+ i_godina+"::numeric )  as iznosam, "
					  + "    t3.sysdatum," +
						"    t3.ggamo,  " +
						"    t3.mmamood," +
						"    t3.mmamodo," +
						"    t3.vrsta,  " +
						"    t4.gstopa  " +
						" from tosa t1" +
						" left join tstavka_os t2 on" +
						"          t2.poduzece=t1.poduzece and" +
						"          t2.oj=t1.oj and" +
						"          t2.sifosa=t1.sifosa and" +
						"          t2.statsav=0 and" +
						"          t2.brobrad<>99999999" +
						"       left join tobrada_os t3 on" +
						"          t3.poduzece=t1.poduzece and" +
						"          t3.brobrad=t2.brobrad" +
						"       left join tamog t4 on" +
						"          t4.poduzece=t1.poduzece and" +
						"          t4.godina = " + pi_godina + " and " +
						"          t4.oj=t1.oj and" +
						"          t4.sifgrup=t1.sifgrup" +
						" where" +
						"       t1.poduzece= " + pi_poduzece + " and t1.oj      = " + pi_trgovina +
						" and t1.brkom  <> 0" +
						" and   t1.status <>2";
			//
			if (i_tipam == 2) { sql += " and t1.sifgrup = " + i_sifgrup; }
			if (i_tipam == 3) { sql += " and t1.sifosa  = " + i_sifosa; }
			//
			sql += " order by" +
						"     t1.sifosa," +
						"    t3.ggamo," +
						"    t3.mmamood," +
						"    t3.mmamodo";

			// A scrollable result lets the code jump to the last row to count rows and then return
			// to the start.
			PreparedStatement stmta = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			
			// insert tstavka_os
			String strsql = "insert into tstavka_os (" +
					"  poduzece," +
					"  godina  ," +
					"  oj      ," +
					"  brobrad ," +
					"  sifosa  ," +
					"  sifgrup ," +
					"  stopa   ," +
					"  ggamo   ," +
					"  mmamo   ," +
					"  iznosam ," +
					"  statsav ," +
					"  inamo      " +
					") " +
					" values (" +
					" ?,?,?,?,?,?,?,?,?,?,0,?" +
					")";

			// With autocommit off, the delete, the run header, the items and the status updates
			// form one transaction ended below.
			con.setAutoCommit(false);

			// brisi sve privremene
			PreparedStatement stmt = con.prepareStatement("delete from tstavka_os " +
					" where        poduzece= " + pi_poduzece +
					" and   oj      = " + pi_trgovina +
					" and   brobrad = 99999999");
			// Reserved-run items of this company and unit are deleted before every run, real or
			// simulated, so earlier simulations do not accumulate.
			stmt.executeUpdate();
			stmt.close();

			stmt = con.prepareStatement(strsql);
			//
			ResultSet rsa = stmta.executeQuery();
			//
			// prvi osa
			if (!rsa.next()) {
				// No rows aborts the run; the catch rolls back the delete above.
				throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
			}
			//
			o_sifosa = Fun.myGetLong(rsa, "sifosa");
			nazosa = Fun.myGetString(rsa, "nazosa").trim();
			sifgrup = Fun.myGetInt(rsa, "sifgrup");
			brkom = Fun.myGetInt(rsa, "brkom");
			datnab = Fun.myGetDate(rsa, "datnab");
			datpro = Fun.myGetDate(rsa, "datpro");
			vrpro = Fun.myGetInt(rsa, "vrpro");
			iznosna = Fun.myGetDouble(rsa, "iznosna");
			indik = Fun.myGetInt(rsa, "indik");
			status = Fun.myGetInt(rsa, "status");
			gstopa = Fun.myGetDouble(rsa, "gstopa");
			//
			// progress - broj zapisa
			rsa.last();
			// The total row count is sent as "records", and recnum is then reused as the
			// processed-row counter.
			recnum = rsa.getRow();
			rsa.beforeFirst(); // prvi!
			// progress
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}
			recnum = 0;
			long inserted = 0;
			//

			// broj obrade
			if (bfiktivno) {
				// A simulation uses the reserved header 99999999; a real run inserts a new header
				// numbered max plus one.
				in_brobrad = GetUpdBrobrad();
			} else {
				in_brobrad = GetInsBrobrad();
			}
			//
			ovl_mmod = i_odmm;
			ovl_mmdo = i_domm;

			// Control-break loop: each pass reads a row, evaluates and reports the previous asset
			// when the code changes or the rows end, loads the new asset, then folds the row's
			// earlier-run columns into it.
			while (!cancelled) {
				// change
				iseof = !rsa.next();
				if (!iseof) {
					sifosa = Fun.myGetLong(rsa, "sifosa");
				}
				// promjena osa ili kraj
				if (iseof || (o_sifosa != sifosa)) {
					// obrada prethodnog
					in_mmamood = i_odmm;
					in_mmamo = i_domm;
					// A disposal date before the range skips the asset; one inside the range cuts
					// the end month, e.g. range 1-12 with disposal in month 7 gives in_mmamo 7.
					if (vrpro != 0 && datpro != null) {
						if (Fun.dateCompare(datpro, wa_datumod) < 0) {
							bpreskoci = true;
						}
						if (Fun.dateCompare(wa_datumod, datpro) <= 0
								&& Fun.dateCompare(datpro, wa_datumdo) <= 0) {
							in_mmamo = Fun.Str2Int(Fun.FormatDate(datpro, "MM") );
						}
					}
					// nabavljeno nakon kraja intervala
					if (Fun.dateCompare(wa_datumdo, datnab) < 0) {
						bpreskoci = true;
					}
					// provjera rupe
					if (ggamo != 0) {
						brupa |= ChkRupa(i_godina, i_odmm, i_domm, ggamo, mmamood, mmamodo);
					}
					//
					if (Fun.dateCompare(wa_datumod, datnab) <= 0
							&& Fun.dateCompare(datnab, wa_datumdo) <= 0) {
						in_mmamood = Fun.Str2Int(Fun.FormatDate(datnab, "MM") ) + 1;
						// 
						if (in_mmamood > in_mmamo) {
							bpreskoci = true;
						}
					}
					// preklapanje s postojecim obradama
					if (ovl_mmod == 0) { // interval je vec obraden
						bpreskoci = true;
					} else {
						if (ovl_mmod > in_mmamood) // suzi pocetak na preostali interval
						{
							in_mmamood = ovl_mmod;
						}
						if (ovl_mmdo < in_mmamo) // suzi kraj na preostali interval
						{
							in_mmamo = ovl_mmdo;
						}
					}
					//  os dospijece
					if (brupa && ((Math.abs(iznosna - w_iznosam)) < 0.01)) {
						// osa set
						OsaSet2();
						//
						bpreskoci = true;
					}

					// valid
					if (!bpreskoci && !brupa) {
						in_sifosa = o_sifosa;
						in_sifgrup = sifgrup;
						in_stopa = gstopa;
						in_ggamo = i_godina;
						// Monthly share of an annual percentage: value 12000, months 4-12 (9) and
						// rate 20 give 12000*9*20/1200 = 1800.00.
						w_rata = Fun.round(iznosna * (in_mmamo - in_mmamood + 1) * gstopa / 1200, 2);
						// ostatak
						if ((w_iznosam + w_rata) > iznosna || (Math.abs(iznosna - (w_iznosam + w_rata)) < 0.01)) {
							in_inamo = 1;
							// osa set
							OsaSet2();
							in_iznosam = iznosna - w_iznosam;
						} else {
							in_inamo = 0;
							in_iznosam = w_rata;
						}
						// A 100 percent group rate always books the full remainder and closes the
						// asset.
						if (in_inamo == 0 && Math.abs(100 - gstopa) < 0.01) {
							in_inamo = 1;
							// osa set
							OsaSet2();
							in_iznosam = iznosna - w_iznosam;
						}
						//
						//insert
						stmt.setInt(1, pi_poduzece);
						stmt.setInt(2, pi_godina);
						stmt.setInt(3, pi_trgovina);
						stmt.setLong(4, in_brobrad);
						stmt.setLong(5, in_sifosa);
						stmt.setInt(6, in_sifgrup);
						stmt.setDouble(7, in_stopa);
						stmt.setInt(8, in_ggamo);
						stmt.setInt(9, in_mmamo);
						stmt.setDouble(10, in_iznosam);
						stmt.setInt(11, in_inamo);
						//
						stmt.executeUpdate();
						//
						inserted++;

						// Updated after each insert so getStatus reflects progress during the run.
						inscount = inserted;
					}


					// Only assets that were not skipped get a listing line; gap lines are prefixed
					// [R] and counted as errors, fully depreciated ones [G].
					if (!bpreskoci) {
						area = "";
						// rupa - oznaci i broji gresku
						if (brupa) {
							area = "[R]";
							//
							errors++;
						}
						// potpuno amortizirano
						if (!brupa) {
							if (in_inamo == 1) {
								area = "[G]";
							}
						}

						area += RFormat.RFormat(o_sifosa, 0, 9) + " ";
						// The name is padded with 30 spaces and cut, giving a fixed 30-column
						// field.
						area += (nazosa + RFormat.Repeat(" ", 30)).substring(0, 30) + "  ";
						//rupa
						if (brupa) {
							area += "Rupa u intervalima "+
							RFormat.RFormat(mmamood,0,2)+"-"+RFormat.RFormat(mmamodo,0,2)+"/" +
							RFormat.RFormat(ggamo,0,2)+
							" i "+RFormat.RFormat(i_odmm,0,2)+"-"+RFormat.RFormat(i_domm,0,2)+
							"/"+	RFormat.RFormat(i_godina,0,2);
						// no rupa
						} else {
							area += RFormat.RFormat(iznosna, 0, 16);
							area += RFormat.RFormat(in_iznosam + w_iznosam, 0, 16);
							// Percentage of the value depreciated after this run, earlier amounts
							// included.
							area += RFormat.RFormat(100 * (in_iznosam + w_iznosam) / iznosna, 0, 10) + "%";
						}
						// ukljuci u ispis!
						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
						}
						
					}// ..printa na ekran
					//				
					//
					if (iseof) {
						break;
					}

					// gotovi

					o_sifosa = sifosa;

					// The current row is the first row of the new asset, so its fields load from
					// it.
					nazosa = Fun.myGetString(rsa, "nazosa").trim();
					sifgrup = Fun.myGetInt(rsa, "sifgrup");
					brkom = Fun.myGetInt(rsa, "brkom");
					datnab = Fun.myGetDate(rsa, "datnab");
					datpro = Fun.myGetDate(rsa, "datpro");
					vrpro = Fun.myGetInt(rsa, "vrpro");
					iznosna = Fun.myGetDouble(rsa, "iznosna");
					indik = Fun.myGetInt(rsa, "indik");
					status = Fun.myGetInt(rsa, "status");
					gstopa = Fun.myGetDouble(rsa, "gstopa");
					//
					bimastavku = false;
					bpreskoci = false;
					brupa = false;
					w_iznosam = 0;
					ovl_mmod = i_odmm;
					ovl_mmdo = i_domm;

				}

				// get rec
				brobrad = Fun.myGetLong(rsa, "brobrad");
				ggamo = Fun.myGetInt(rsa, "ggamo");
				iznosam = Fun.myGetDouble(rsa, "iznosam");
				sysdatum = Fun.myGetDate(rsa, "sysdatum");
				// ima li stavku obrade
				bimastavku |= !rsa.wasNull();
				mmamood = Fun.myGetInt(rsa, "mmamood");
				mmamodo = Fun.myGetInt(rsa, "mmamodo");
				// rjesi preklapanje
				if (bimastavku) {
					// Rows with a run header narrow the remaining interval; a split interval
					// throws and aborts the run.
					AkuPreklapanje(ggamo, mmamood, mmamodo);
				}
				w_iznosam += iznosam;

				// progress
				recnum++;
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recnum - 1), new Long(recnum)));
				}

			}
			// cleanup
			rsa.close();
			stmta.close();

			// Cancelling turns into an exception whose catch rolls back all writes.
			if (cancelled) {
				throw (new BMException("Operacija poništena"));
			}

			// progress
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
			}
			//
			if (errors > 0) {
				// Any gap aborts and rolls back the whole run, after the listing with the [R]
				// lines has already been sent.
				throw (new BMException("Greška, provjeri os-a koji su ispisani crveno!"));
			}
			// Without inserted items the rollback also removes the run header and the deletions.
			if (inserted > 0) {
				con.commit();
			} else {
				con.rollback();
			}
			//
			con.setAutoCommit(true);
			// After a committed run, Os20p04_1 is constructed with the global settings, the
			// operator and the new run number; its failures are only printed.
			if (inserted>0){
				String[] par = new String[17];
				par[0] = "0";
				par[1] = "0";
				par[2] = "0";
				par[3] = "0";
				par[4] = "0";
				par[5] = "0";
				par[6] = "0";
				par[7] = "";
				par[8] = "";
				par[9] = "";
				par[10] = "";
				par[11] = "";
				par[12] = "";
				par[13] = "";
				par[14] = "";
				par[15] = "";
				par[16] = "";

				// globalne postavke
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// ostalo
				try {
					par[6] = p_operater;
					par[7] = "" + in_brobrad;
					par[8] = "0";
					Os20p04_1 myprg = new Os20p04_1(par);
					try {
						myprg.wait(1);
					} catch (Exception e) {
					}
				} // log
				catch (Exception ex) {
					ex.printStackTrace();
				}

			}// ja inserted

			
		} // ...try scopes
		// on errors
		catch (Exception e) {
			// ponisti transakciju
			try {
				// Any failure, including BMExceptions raised above, undoes the transaction and
				// restores autocommit before rethrowing with the same message.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e2) {
			}
			logger.throwing("Os10p01", "Amortiziraj osa=" + o_sifosa + "\n", e);
			throw (new BMException(e.getMessage()));
		}
	} // Amortiziraj

	/**
	 * Suzava preostali interval obrade za dio koji je vec obraden
	 * 
	 * @param	iogg	godina
	 * @param	iomod	mod
	 * @param	iomdo	mdo
	 * @throws	BMException
	 */
	private void AkuPreklapanje(int iogg, int iomod, int iomdo) throws BMException 	{
		//read only
		if (i_godina != iogg) { // ovo ne bi trebalo!
			return;
		}
		//preskoci ako je interval vec potpuno obraden
		if (ovl_mmod == 0) {
			return;
		}
		//nema preklapanja
		if (iomdo < ovl_mmod || ovl_mmdo < iomod) {
			return;
		} else {
			//cijeli interval pokriven
			if (iomod <= ovl_mmod && iomdo >= ovl_mmdo) {
				// The earlier item covers all remaining months; 0 tells Amortiziraj to skip the
				// asset.
				ovl_mmod = 0;
				ovl_mmdo = 0;
				return;
			}
			if (iomod > ovl_mmod && iomdo < ovl_mmdo) {
				// An earlier item strictly inside, e.g. 3-5 within 1-12, would leave two parts,
				// which one from-to pair cannot hold.
				throw (new BMException("Obrada br. " + brobrad + "/" + ggamo +
						" razbija interval na 2 dijela " +
						i_odmm + "-" + (iomod - 1) + " i " + (iomdo + 1) + "-" + i_domm + "!"));
			}
			if (iomod <= ovl_mmod && iomdo >= ovl_mmod && iomdo < ovl_mmdo) {
				// pocni poslije
				ovl_mmod = iomdo + 1;
				return;
			}
			if (iomod <= ovl_mmdo && iomdo >= ovl_mmdo && iomod > ovl_mmod) {
				// zavrsi ranije
				ovl_mmdo = iomod - 1;
				return;
			}
		}
	} // AkuPreklapanje

	/**
	 * Rup test
	 * 
	 * @param	igg		ulazna godina
	 * @param	imod	ulazni mjesec od
	 * @param	imdo	ulazni mjesec do
	 * @param	iogg	izlazna godina
	 * @param	iomod	izlazni mjesec od
	 * @param	iomdo	izlazni mjesec do
	 * @return	Da li je rupa
	 */
	private boolean ChkRupa(int igg, int imod, int imdo,
			int iogg, int iomod, int iomdo) 	{
		// test rupu
		// prethodna godina
		if (iogg == (igg - 1)) {
			// rupa !?
			if (iomdo != 12 || imod != 1) {
				// An earlier interval in the previous year must end in December and this run must
				// start in January; earlier 1-11 before a run from 1 is a gap.
				return true;
			}
		// sljedeca godina
		} else if ((iogg - 1) == igg) {
			// An earlier interval in the next year must start in January and this run must end in
			// December.
			if (iomod != 1 || imdo != 12) {
				return true;
			}
		} else {
			if (iogg != igg) {
				// Years two or more apart are always a gap.
				return true;
			}
			// provjeri
			if (iomdo < (imod - 1) || imdo < (iomod - 1)) {
				// In the same year the intervals must overlap or touch: run 5-12 after earlier 1-3
				// is a gap (3 < 4), after 1-4 it is not.
				return true;
			}
		}
		// No gap found.
		return false;
	}

	/**
	 * Rutina za ažuriranje stanja osnovnog sredstva
	 * 
	 * @throws	BMException
	 */
	private void OsaSet2() throws BMException {
		//privremeno
		if (bfiktivno) {
			// A simulation leaves asset status unchanged.
			return;
		}
		try {
			// Status 2 excludes the asset from later runs' query; the update matches company and
			// asset code only and belongs to the open transaction.
			PreparedStatement stmt1 = con.prepareStatement("update tosa " +
					"set status=2 " +
					"where  poduzece = ? " +
					"and  sifosa   = ? "
			);
			stmt1.setInt(1, pi_poduzece);
			stmt1.setLong(2, o_sifosa);		
			stmt1.executeUpdate();
			stmt1.close();
		} catch (Exception sqle) {
			logger.throwing("Os10p01_1", "OsaSet2", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any failure is rethrown as a BMException so Amortiziraj rolls back.
			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju statusa!\n" + sqle.getMessage()));
		}
	}

	/**
	 * Dohvaca novi broj obrade
	 * 
	 * @return	Broj obrade
	 * @throws	BMException
	 */
	private long GetInsBrobrad() throws BMException	{
		// The new number is one above the highest existing number below the reserved 99999999.
		long brobrad = 1;
		try {
			String sql = "select max(brobrad) from tobrada_os where       poduzece = " + pi_poduzece + "  and brobrad<99999999";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				brobrad = 1 + Fun.myGetInt(rs, 1);
			}
			// The header stores the run parameters with CURRENT_DATE and statobr 0 inside the open
			// transaction.
			PreparedStatement stmt1 = con.prepareStatement("insert into tobrada_os " +
					"( poduzece,  brobrad ,  sysdatum,  ggamo   ,  mmamood ,  mmamodo ,  vrsta   ,  sifosa  ,  sifgrup ,  statobr    ) " +
					"values " +
					"(?," +
					"?," +
					"CURRENT_DATE," +
					"?," +
					"?," +
					"?," +
					"?," +
					"?," +
					"?," +
					"0)");
			stmt1.setInt(1, pi_poduzece);
			stmt1.setLong(2, brobrad);
			stmt1.setInt(3, i_godina);
			stmt1.setInt(4, i_odmm);
			stmt1.setInt(5, i_domm);
			stmt1.setInt(6, i_tipam);
			stmt1.setLong(7, i_sifosa);
			stmt1.setInt(8, i_sifgrup);
			stmt1.executeUpdate();
			rs.close();
			stmt_read.close();
			stmt1.close();

		} // log
		catch (Exception sqle) {
			logger.throwing("Os10p01_1", "GetInsBrobrad", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja obrade!\n" + sqle.getMessage()));
		}
		return brobrad;
	} // GetInsBrobrad

	/**
	 * Dohvaca postojeci broj obrade
	 * 
	 * @return	Broj obrade
	 * @throws	BMException
	 */
	private long GetUpdBrobrad() throws BMException	{
		// Simulations always reuse the reserved number 99999999.
		long brobrad = 99999999;
		try {
			// process brobrad
			String sql = "select * from tobrada_os where       poduzece = " + pi_poduzece +
			" and  brobrad=99999999";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// ako postoji - azuriraj, inace dodaj
			PreparedStatement stmt1 = null;
			// An existing reserved header is updated with the new parameters, otherwise one is
			// inserted; statobr is 9 either way.
			if (rs.next()) {
				stmt1 = con.prepareStatement("update tobrada_os " +
						"set sysdatum=CURRENT_DATE, " +
						"ggamo   =?,  " +
						"mmamood =?,  " +
						"mmamodo =?,  " +
						"vrsta   =?,  " +
						"sifosa  =?,  " +
						"sifgrup =?,  " +
						"statobr = 9 " +
						"where       poduzece= " + pi_poduzece +
						"   and brobrad = " + brobrad);

				stmt1.setInt(1, i_godina);
				stmt1.setInt(2, i_odmm);
				stmt1.setInt(3, i_domm);
				stmt1.setInt(4, i_tipam);
				stmt1.setLong(5, i_sifosa);
				stmt1.setInt(6, i_sifgrup);
				stmt1.executeUpdate();
			} else {
				stmt1 = con.prepareStatement("insert into tobrada_os " +
						"( poduzece,  brobrad ,  sysdatum,  ggamo   ,  mmamood ,  mmamodo ,  vrsta   ,  sifosa  ,  sifgrup ,  statobr    ) " +
						"values " +
						"(?," +
						"?," +
						"CURRENT_DATE," +
						"?," +
						"?," +
						"?," +
						"?," +
						"?," +
						"?," +
						"9)");
				stmt1.setInt(1, pi_poduzece);
				stmt1.setLong(2, brobrad);
				stmt1.setInt(3, i_godina);
				stmt1.setInt(4, i_odmm);
				stmt1.setInt(5, i_domm);
				stmt1.setInt(6, i_tipam);
				stmt1.setLong(7, i_sifosa);
				stmt1.setInt(8, i_sifgrup);
				stmt1.executeUpdate();
			}

			rs.close();
			stmt_read.close();
			stmt1.close();

		} // log - on ERROR
		catch (Exception sqle) {
			logger.throwing("Os10p01_1", "GetUpdBrobrad", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja obrade!\n" + sqle.getMessage()));
		}
		return brobrad;
	} // GetUpdBrobrad
}
