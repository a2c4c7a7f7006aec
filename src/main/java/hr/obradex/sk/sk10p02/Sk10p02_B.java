/*
 * Transfers invoice data into the tfinau table. Each routine reads source rows for a date range,
 * turns every row or document group into one tfinau insert, then flags the source rows so a later
 * run skips them; the inserts and the flag update commit together or roll back together. The
 * constructor loads connection and format settings. start opens the JDBC connection, dispatches on
 * params[0] to one of five routines and closes the connection, while getStatus and the registered
 * listener report progress. The routines share the connection, the parsed date and range fields,
 * the partner fields filled by CheckPart, and two lookup statements that must be prepared before
 * citaj_opcinu or citaj_opcinu_prema_lokaciji runs.
 */
package hr.obradex.sk.sk10p02;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Runs one transfer per start call as a ProgressBean. status holds the count of inserted rows
 * while the run works and 9999999.0 once start has returned, whether it succeeded or failed, so a
 * poller can tell a running transfer from a finished one.
 */
public class Sk10p02_B implements ProgressBean {

	/**
	 * Only one listener is kept, so a second registration replaces the first; with none
	 * registered, every event is skipped.
	 */
	private PropertyChangeListener listener;
	/**
	 * Reset to false at the start of every run and set by cancel. The row loops test it before
	 * fetching each row, and a routine that finds it set afterwards throws, so the whole
	 * transaction is rolled back rather than left half transferred.
	 */
	private boolean cancelled;
	private double status;
	String w_prghelp = "Sk10p02_B";

	/**
	 * Settings read from the IniXml options by the constructor; the database ones feed start, and
	 * dateFormat feeds every date parse in the routines.
	 */
	String helpDirectory   = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath  = "";
	String pdfDirectory =  "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	/**
	 * Opened anew by each start call and closed when start finishes; every routine and lookup
	 * helper runs its statements on it, so they all share its transaction state.
	 */
	Connection con;
	/**
	 * Filled from the constructor arguments. The routines splice these strings straight into SQL
	 * text and also parse them with Integer.parseInt, so each must hold plain integer text.
	 */
	String p_poduzece      = "0";
	String p_nivo          = "0";
	String p_skladiste     = "0";
	String p_trgovina      = "0";
	String p_godina        = "0";
	String p_status        = "0";
	String p_operater      = "";
	String infilename      = null;

	JLabel poruka;
	/**
	 * Partner name of the row being processed, taken from the query in the tracun routines and
	 * from CheckPart in PrihvatiIra; it feeds both the nazivp column and the 35-character name
	 * slot of the progress list line.
	 */
	String w_nazpart = "";
	/**
	 * Set by CheckPart from tpartner.sifdrz, with 191 turned into 0, and used by PrihvatiIra as
	 * the dev value when a tira row has dev 0.
	 */
	int w_sifdrz = 0;
	/**
	 * Source company, year and unit for PrihvatiIra, as text from args[5] to args[7] and as ints.
	 * They choose which tira rows are read and stamped, while p_poduzece, p_godina and p_trgovina
	 * give the values written into tfinau.
	 */
	String w_poduzece        = "0";
	String w_godina          = "0";
	String w_trgovina        = "0";
	int i_poduzece           = 0;
	int i_godina             = 0;
	int i_trgovina           = 0;

	/**
	 * Date range text and number bounds shared by the routines, each of which overwrites them from
	 * its own args. A bound that parses to 0 means that side of the range is not filtered at all.
	 */
	String w_datumod = "";
	String w_datumdo = "";
	String w_odobr = "";
	long i_odobr = 0;
	String w_doobr = "";
	long i_doobr = 0;
	String w_odfakt = "";
	long i_odfakt = 0;
	String w_dofakt = "";
	long i_dofakt = 0;
	/**
	 * Parsed from the date text; both ends are inclusive because every query uses BETWEEN.
	 */
	Date   wd_datumod;
	Date   wd_datumdo;
	/**
	 * Operating-system user of the process, set by start and written into the usernm column of
	 * every inserted row.
	 */
	String username = "";

	/**
	 * Lookup statements kept in fields so the two sifopc helpers can rebind and reuse them for
	 * each row. stmtopc is prepared only by PrihvatiFaktMjeseci_jednostavnija_metoda and
	 * stmtopclok only by PrihvatiFakt, each before its loop.
	 */
	PreparedStatement stmtopc = null;
	PreparedStatement stmtopclok = null;
	// tecaj eur/kn
	private static double tecaj_eu_kn = 7.5345;
	
    static final Logger logger = Logger.getLogger("hr.obradex.sk.sk10p02_B");
	
	/**
	 * Expects at least seven arguments, read by position: company, nivo, skladiste, trgovina,
	 * year, status and operator. Fewer makes the array access throw. If loading the configuration
	 * fails, the failure is only logged and the option lookups below still run.
	 */
	public Sk10p02_B(String[] args)
	{

		p_poduzece      = args[0];
		p_nivo          = args[1];
		p_skladiste     = args[2];
		p_trgovina      = args[3];
		p_godina        = args[4];
		p_status        = args[5];
		p_operater      = args[6];

		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			logger.throwing( "Sk10p02","IniXml()",ep);
			ep.printStackTrace(); 
		}

		// Each setting falls back to "N/A" when missing, except dateFormat, which defaults to
		// dd/MM/yyyy. That pattern is what every routine uses to parse the date arguments, so
		// callers must send dates in the same shape.
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	}


	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		// Assert.isNotEDT keeps the blocking database work of start off the Swing event thread;
		// the same check guards the other public methods.
		Assert.isNotEDT();

		this.listener = listener;
	}

	/**
	 * params[0] chooses the routine: 1 is tracun rows with amounts summed in SQL, 2 is tracun rows
	 * with configured VAT rates, 3 is tira rows, 4 is amounts multiplied by mjeseci, and 5 groups
	 * by veza. Any other number opens and closes the connection and transfers nothing. Every
	 * routine reads the dates from params[1] and params[2]. The tracun routines take broobr bounds
	 * from params[3] and params[4] and brodok bounds from params[8] and params[9]. PrihvatiIra
	 * takes the source company, year and unit from params[5] to params[7].
	 */
	@Override
	public void start(final String[] params)
	{
		Assert.isNotEDT();

		cancelled = false;
		try {
			String databaseDriverName = dbDriver;
			// Instantiating the configured driver class lets it register with DriverManager before
			// getConnection looks up a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {

			logger.throwing("Sk10p02", "getConnection()", sqle );
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A failed connection is reported as a "greska" event carrying the message, and status
			// jumps straight to the finished value so a poller stops waiting; no routine runs.
			if (listener != null) listener.propertyChange( new PropertyChangeEvent(this, "greska", "", sqle.getMessage()));
			status = 9999999.0D;
			return;
		}

		username  = System.getProperty("user.name").trim();
		status = 0.0;
		int tip = Integer.parseInt(params[0]);

		// Only BMException is caught here. The routines convert their own failures into it once
		// their work has begun, so validation errors, cancellation and database errors all reach
		// the listener as a "greska" event.
		try {
			if (tip==1)
				PrihvatiFaktNorm_jednostavnija_metoda(params);
			if (tip==2)
				PrihvatiFakt(params);
			if (tip==3)
				PrihvatiIra(params);
			if (tip==4)
				PrihvatiFaktMjeseci_jednostavnija_metoda(params);
			if (tip==5)
				PrihvatiFaktStorno(params);
		} catch (BMException e) {
			if (listener != null) listener.propertyChange( new PropertyChangeEvent(this, "greska", "", e.getMessage()));
		}
		// The connection is closed after success and failure alike, and a failure to close is
		// ignored because the run is over either way.
		try {
			con.close();
		} catch (SQLException ignored) {
		}
		// Set last, so a poller that sees the finished value knows the connection has already been
		// closed.
		status = 9999999.0D;
	}

	@Override
	public void cancel()
	{
		Assert.isNotEDT();

		// Only raises the flag; the running routine notices it before its next row, so the insert
		// in progress completes first.
		cancelled = true;
	}

	@Override
	public double getStatus()
	{
		Assert.isNotEDT();

		return status;
	}


	// jednostavnija metoda je ona s jednim sql kursorom
	private void PrihvatiFaktMjeseci_jednostavnija_metoda( String[] args ) throws BMException
	{

		// Monthly variant. A document's amount is the sum of kolicina * cijena * mjeseci * (1 +
		// porez2/100), rounded to cents line by line: 2 units at 10.00 for 3 months at 25 percent
		// give 2 * 10 * 3 * 1.25 = 75.00. Rows are grouped by document, partner, name and object,
		// with no unit or tippart filter, and sifopc comes from tobjekt through citaj_opcinu.
		long recnum = 0;
		String w_polje = "";
		String area = "";
		double w_iznosp = 0.0;

		w_datumod = args[1];
		w_datumdo = args[2];
		w_odobr = args[3];
		// Fun.Str2Long turns the bound text into a number; a result of 0 is treated below as no
		// bound.
		i_odobr = Fun.Str2Long(w_odobr);
		w_doobr = args[4];
		i_doobr = Fun.Str2Long(w_doobr);

		w_odfakt = args[8]; 
		i_odfakt = Fun.Str2Long(w_odfakt);
		w_dofakt = args[9];
		i_dofakt = Fun.Str2Long(w_dofakt);

		// SimpleDateFormat is lenient by default, so a day beyond the month's end rolls into the
		// next month instead of failing; only text the pattern cannot read at all ends in the
		// messages below.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat );

		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// Equal dates are allowed and select a single day, since both ends are inclusive.
		if (wd_datumod.after(wd_datumdo)) 
		{
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		// These locals shadow the string fields of the same names and are the values written into
		// every tfinau row.
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_trgovina = Integer.parseInt(p_trgovina);
		int w_godina = Integer.parseInt(p_godina);

		try {
			// coalesce(autom,0) in (0,1) picks rows not yet transferred, and the closing update
			// adds 2 to exactly these rows, which takes them out of that set. Columns outside the
			// grouping are taken with max, so a document whose lines differ in date, dvo or
			// comment gets the largest value.
			String sql = "select " + 
			"   t1.brodok, " +
			"   t1.sifpart, " +
			"   t2.nazpart1, " +
			"   t1.brojobj , " +
			"   max( t1.fisbrodok) as fisbrodok, " +
			"   max(t1.poslprostor) as poslprostor, " +
			"   max(t1.naplatniuredjaj) as naplatniuredjaj, " +
			"   max(t1.komentar) as komentar, " +
			"   max(t1.datum) as datum, " +
			"   max(t1.dvo) as dvo, " +
			"   sum(round(t1.kolicina * t1.cijena * t1.mjeseci * (1 + (t1.porez2/100)),2)) as iznos " +
			"   from tracun t1 left join tpartner t2 " +
			"                  on (t1.poduzece=t2.poduzece "  +
			"                      and t1.sifpart=t2.sifpart)   " +
			"       where        " +
			"        t1.poduzece = " + p_poduzece +
			"   and  t1.godina   = " + p_godina +
			"   and coalesce(t1.autom,0) in (0,1)" +
			"   and t1.datum between ? and ? ";
			// Each bound is appended only when it is non-zero, so with all four at 0 the whole
			// date range of the company and year is read. The closing update repeats the same
			// conditions, and the two must stay in step.
			if (i_odobr != 0)
				sql += " and t1.broobr >= " + i_odobr;
			if (i_doobr != 0)
				sql += " and t1.broobr <= " + i_doobr;
			if (i_odfakt != 0)
				sql += " and t1.brodok >= " + i_odfakt;
			if (i_dofakt != 0)
				sql += " and t1.brodok <= " + i_dofakt;

			sql += " group by 1,2,3,4";

			// Finds the sifopc of one object of one partner within the company; citaj_opcinu binds
			// the partner and object for each row.
			String sqlopc = "select sifopc   " +
			" from tobjekt  where poduzece =  " + p_poduzece + 
			"   and sifpart  = ?" +
			"   and brojobj  = ?";

			// A scroll-insensitive result lets the code jump to the last row to count the rows,
			// then return to the start for the loop.
			PreparedStatement stmtfu = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmtopc  = con.prepareStatement( sqlopc);

			stmtfu.setDate(1, new java.sql.Date(wd_datumod.getTime())); 
			stmtfu.setDate(2, new java.sql.Date(wd_datumdo.getTime()));

			System.out.println(stmtfu.toString());


			ResultSet rsfu = stmtfu.executeQuery();

			// The daliprt column gets a literal 0, so only 25 placeholders follow; from usernm on,
			// the parameter index is one less than the column position.
			String strsql = "insert into tfinau ( " +
			" poduzece, " +
			" godina  , " +
			" oj      , " +
			" veza    , " +
			" broizv  , " +
			" brprenos, " +
			" brsloga , " +
			" zirop   , " +
			" datizv  , " +
			" oznakadp, " +
			" sifpart , " +
			" nazivp  , " +
			" partziro, " +
			" iznos   , " +
			" sysdat  , " +
			" banka   , " +
			" nazivb  , " +
			" fime    , " +
			" daliprt , " +
			" usernm  , " +
			" opis    , " +
			" sifopc  , " +
			" datfak  , " +
			" brrac   , " +
			" prostor , " +
			" napl_ur   " +
			" ) " +
			" values ( " +
			" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,?,?,?,?,?,?,? " + 
			" )";

			// Auto-commit is switched off only after the select has run. From here on the inserts
			// and the closing update form one transaction, committed at the end or rolled back in
			// the catch.
			con.setAutoCommit(false);

			PreparedStatement stmt = con.prepareStatement(strsql);

			// getRow on the last row gives the row count, or 0 for an empty result; beforeFirst
			// rewinds so the loop sees every row.
			rsfu.last();
			recnum = rsfu.getRow();
			rsfu.beforeFirst();

			System.out.println(rsfu.getRow());

			// The "records" event gives the listener the total, so later "value" events can be
			// shown as progress against it.
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0L), new Long(recnum)));

			long inserted  = 0;


			while ( cancelled==false && rsfu.next()) {
				// w_polje names the step in progress, and the catch puts it in front of the error
				// message so the user sees which field failed.
				w_polje = "poduze\u0107e:";
				stmt.setInt(1, w_poduzece);

				w_polje = "godina:";
				stmt.setInt(2, w_godina);
				w_polje = "oj:";
				stmt.setInt(3, w_trgovina);

				w_polje = "sifpart:";
				int wsifpart =  Fun.myGetInt(rsfu, "sifpart");
				long sifpart =  wsifpart;
				stmt.setLong(11, sifpart);

				w_polje = "veza:";
				long veza = (long) Fun.myGetInt(rsfu, "brodok");
				stmt.setLong(4, veza);

				w_polje = "broizv:";
				// broizv is always 9999 and brprenos always 0 for the rows written here.
				stmt.setInt(5, 9999);

				stmt.setInt(6, 0);

				// brsloga is built as FU:partner/document/comment, for example FU:120/4501/rent,
				// and handed to Fun.safeSetString with the limit 32.
				Fun.safeSetString( stmt, 7, "FU:" + sifpart + "/" + veza + "/" + Fun.myGetString(rsfu, "komentar").trim(),32);

				Fun.safeSetString( stmt, 8, "", 18);

				w_polje = "datizv:";

				// datizv is the invoice date plus dvo days, counted with GregorianCalendar so
				// month ends roll over: day 25 of a 31-day month plus 15 days gives day 9 of the
				// next month.
				Date wdatum = Fun.myGetDate(rsfu, "datum");
				Date wdatumdvo = new Date();
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime( wdatum);
				dod.add(GregorianCalendar.DATE, Fun.myGetInt(rsfu, "dvo"));
				wdatumdvo.setTime( dod.getTimeInMillis());
				stmt.setDate(9, new java.sql.Date( wdatumdvo.getTime()));

				w_polje = "oznakadp:";
				stmt.setInt(10, 30);

				// The name comes from a left join, so it is tpartner's name only when the partner
				// exists; it is also kept in w_nazpart for the list line.
				w_nazpart = Fun.myGetString(rsfu, "nazpart1").trim();
				Fun.safeSetString( stmt, 12, w_nazpart, 35);

				Fun.safeSetString( stmt, 13, "", 18);

				w_polje = "iznos:";
				// The amount is already rounded per line and summed in SQL, so it is written
				// unchanged.
				double iznos = Fun.myGetDouble(rsfu, "iznos");
				w_iznosp = w_iznosp + iznos;
				stmt.setDouble(14, iznos);

				w_polje = "datumk:";
				// sysdat receives the invoice date, not the date of the run.
				stmt.setDate(15, new java.sql.Date( wdatum.getTime()));

				w_polje = "banka:";
				stmt.setLong(16, 0);

				w_polje = "";
				Fun.safeSetString( stmt, 17, "", 35);
				// fime records the source table together with the operator passed to the
				// constructor.
				Fun.safeSetString( stmt, 18, "TRACUN / " + p_operater,30);

				Fun.safeSetString( stmt, 19, username,20); // username sustava
				Fun.safeSetString( stmt, 20, Fun.myGetString(rsfu, "komentar").trim(),250);
				int wbrojobj =  Fun.myGetInt(rsfu, "brojobj");
				// citaj_opcinu reuses stmtopc, prepared before the loop, and gives 348 when
				// tobjekt has no row for this partner and object.
				stmt.setInt(21, citaj_opcinu( wsifpart, wbrojobj));
				stmt.setDate(22, new java.sql.Date( Fun.myGetDate(rsfu, "datum").getTime()));
				stmt.setLong(23, Fun.myGetLong(rsfu, "fisbrodok"));
				Fun.safeSetString( stmt, 24, Fun.myGetString(rsfu, "poslprostor").trim(),20);
				stmt.setInt(25, Fun.myGetInt(rsfu, "naplatniuredjaj"));

				stmt.executeUpdate();
				inserted++;

				// status follows the insert count so getStatus shows progress while the loop runs.
				status = inserted;

				// The list line has fixed columns: document in width 8, partner in width 6, the
				// name padded with 35 spaces and cut to exactly 35 so even an empty name keeps the
				// layout, then the amount in width 18.
				area = RFormat.RFormat (veza,0,8) + " ";
				area = area + RFormat.RFormat (sifpart,0,6) + " ";
				area = area + (w_nazpart + RFormat.Repeat(" ",35)).substring(0,35) + "  ";
				area = area + RFormat.RFormat (iznos,0,18);
				area = area + "\n";
				// "value" carries the previous and new insert counts, and "list" carries the
				// formatted line for display.
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list"  , "", area));
			}

			// The query is closed before the cancel check, so the cursor is released whether or
			// not the run continues.
			rsfu.close();
			stmtfu.close();

			// Throwing inside the try sends cancellation through the catch, which rolls back every
			// row inserted so far; the message arrives prefixed with the w_polje of the last step.
			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}

			// The count is announced before the marking update and the commit, so a later failure
			// still rolls the rows back after the listener has seen the number.
			if (listener != null) listener.propertyChange(new	PropertyChangeEvent(this, "inserted", new Long(0L), new Long(inserted)));

			// dodaj 2, ako je bilo 1 postaje 3 ako je bilo 0 postaje 2
			sql = "update tracun set autom = coalesce(autom,0)+2" +
			" where poduzece = " + p_poduzece + 
			"   and godina   = " + p_godina+
			"   and coalesce(autom,0) in (0,1)" +
			"   and datum between ? and ? ";

			if (i_odobr != 0)
				sql += " and broobr >= " + i_odobr;
			if (i_doobr != 0)
				sql += " and broobr <= " + i_doobr;
			if (i_odfakt != 0)
				sql += " and brodok >= " + i_odfakt;
			if (i_dofakt != 0)
				sql += " and brodok <= " + i_dofakt;

			// Built with the same conditions as the select, minus the aliases, so exactly the rows
			// that were read are flagged; all lines grouped under one document meet the conditions
			// together.
			stmtfu = con.prepareStatement( sql );

			stmtfu.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtfu.setDate(2, new java.sql.Date(wd_datumdo.getTime()));

			stmtfu.executeUpdate();

			// The commit makes the inserts and the flags permanent together, and auto-commit is
			// restored for any later use of the connection.
			con.commit();
			con.setAutoCommit(true);

		} catch (Exception e) {
			// Any failure, including the cancellation above, rolls back the inserts and flags.
			// Errors from the rollback itself are dropped, so the first error is the one reported.
			// recnum in the log is the total row count read before the loop.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {}
				logger.throwing( "Sk10p02", "Prihvati " + w_polje + "\n" +
				"recno: [" + recnum + "]\n", e);
			throw new BMException( w_polje + " " + e.getMessage());
		}
	}

	/**
	 * Copies tira rows one to one into tfinau. Rows are chosen by the source company, year and
	 * unit in args[5] to args[7], with autosk 0 and datfak in range, while the company, year and
	 * unit written come from the constructor arguments. Every copied row is then stamped with a
	 * number from the tbroj counter, which also keeps it from being read again.
	 */
	private void PrihvatiIra( String[] args ) throws BMException
	{



		long recnum = 0;
		String w_polje = "";
		String area = "";
		int autosk = 1;
		double w_iznosp = 0.0;

		w_datumod = args[1];
		w_datumdo = args[2];

        w_poduzece    = args[5];
        w_godina      = args[6];
        w_trgovina    = args[7];

		// These ints drive both the SQL filters and the kn-to-euro decision made for each row.
		i_poduzece       = Fun.Str2Int(w_poduzece);
		i_godina         = Fun.Str2Int(w_godina);
		i_trgovina       = Fun.Str2Int(w_trgovina);

		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}


		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		if (wd_datumod.after(wd_datumdo)) 
		{
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}


		// pohrani u varijable
		int ip_poduzece = Integer.parseInt(p_poduzece);
		int ip_trgovina = Integer.parseInt(p_trgovina);
		int ip_godina = Integer.parseInt(p_godina);

		try {
			// No grouping here: each selected tira row becomes exactly one tfinau row.
			String sql = "select * from tira" +
					" where poduzece = " + i_poduzece + 
					"   and godina   = " + i_godina+
					"   and oj       = " + i_trgovina+
					"   and coalesce(autosk,0) = 0" +
					"   and datfak between ? and ? ";
			PreparedStatement stmtir = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmtir.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtir.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
			ResultSet rsir = stmtir.executeQuery();
			String strsql = "insert into tfinau ( " +
					" poduzece, " +
					" godina  , " +
					" oj      , " +
					" veza    , " +
					" broizv  , " +
					" brprenos, " +
					" brsloga , " +
					" zirop   , " +
					" datizv  , " +
					" oznakadp, " +
					" sifpart , " +
					" nazivp  , " +
					" partziro, " +
					" iznos   , " +
					" sysdat  , " +
					" banka   , " +
					" nazivb  , " +
					" fime    , " +
					" daliprt , " +
					" usernm  , " +
					" opis    , " +
					" dev     , " +
					" iznosd  , " +
					" datfak  , " +
					" brrac   , " +
					" prostor , " +
					" napl_ur   " +
					" ) " +
					" values ( " +
					" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,?,?,?,?,?,?,?,? " + 
					" )";
			
			con.setAutoCommit(false);

			PreparedStatement stmt = con.prepareStatement(strsql);

			rsir.last();
			recnum = rsir.getRow();
			rsir.beforeFirst();

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0L), new Long(recnum)));

			long inserted  = 0;
			
			// The counter is read and advanced once per run, before the loop and even when no rows
			// were found, so every committed run uses up one number and all its rows share it.
			// Auto-commit is already off, so a rollback also undoes the counter change.
			autosk = GetUpdAutoSK( ip_poduzece, ip_godina, ip_trgovina);
			
			while ( cancelled==false && rsir.next()) {
				w_polje = "poduze\u0107e:";
				stmt.setInt(1, ip_poduzece);

				w_polje = "godina:";
				stmt.setInt(2, ip_godina);
				w_polje = "oj:";
				stmt.setInt(3, ip_trgovina);

				w_polje = "sifpart:";
				// CheckPart also loads w_nazpart and w_sifdrz for this row, so it must run before
				// the name and dev columns are set. An unknown partner is written as 0 with a
				// placeholder name.
				long sifpart =  Fun.myGetInt(rsir, "sifpart");
				if (CheckPart(p_poduzece, sifpart))
					stmt.setLong(11, sifpart);
				else {
					logger.severe("line: " + recnum + ", partner ne postoji! [" + sifpart + "]");
					stmt.setLong(11, 0);
				}

				w_polje = "veza:";
				long veza = (long) Fun.myGetInt(rsir, "brofak");
				// A document number above 999999 is logged and stored as veza 0: 1234567 becomes
				// 0, while 999999 is kept.
				if (veza > 999999) {
					logger.severe("line: " + recnum + ", veza > 999999! [" + veza + "]");
					stmt.setLong(4, 0);
				} else
					stmt.setLong(4, veza);

				w_polje = "broizv:";
				stmt.setInt(5, 9999);

				stmt.setInt(6, 0);

				// brsloga here is IRA:comment/partner/document, in a different order from the
				// tracun routines.
				Fun.safeSetString( stmt, 7, "IRA:" + Fun.myGetString(rsir, "opisfak").trim() + "/" + sifpart + "/" + veza,32);

				Fun.safeSetString( stmt, 8, "", 18);

				w_polje = "datizv:";
				// The Sd10p01 check is read again for every row: a positive value makes datizv the
				// invoice date, otherwise datdvo is used.
				int daLiPoDatFak = Fun.GetChk(con, p_poduzece, "Sd10p01", 1);
				if (daLiPoDatFak > 0)
					stmt.setDate(9, new java.sql.Date( Fun.myGetDate(rsir, "datfak").getTime()));
				else
					stmt.setDate(9, new java.sql.Date( Fun.myGetDate(rsir, "datdvo").getTime()));

				w_polje = "oznakadp:";
				stmt.setInt(10, 30);

				Fun.safeSetString( stmt, 12, w_nazpart.trim(), 35);

				Fun.safeSetString( stmt, 13, "", 18);

				w_polje = "iznos:";
				// i_godina is the source year and ip_godina the target year. Only a move from a
				// year before 2023 into 2023 divides by tecaj_eu_kn and rounds to cents, so 753.45
				// becomes 100.00. iznosd is passed through unconverted.
				double iznos = Fun.myGetDouble(rsir, "iznos");
				// iznosi iz ranijih godina prenose se u 2023. preracunati u eure
				if (i_godina < 2023 && ip_godina==2023)
					iznos = Fun.round((iznos/tecaj_eu_kn),2);
				
				w_iznosp = w_iznosp + iznos;
				stmt.setDouble(14, iznos);

				w_polje = "datumk:";
				stmt.setDate(15, new java.sql.Date( Fun.myGetDate(rsir, "datfak").getTime()));

				w_polje = "banka:";
				stmt.setLong(16, 0);

				w_polje = "";
				Fun.safeSetString( stmt, 17, "", 35);
				Fun.safeSetString( stmt, 18, "TIRA / " + p_operater,30);

				Fun.safeSetString( stmt, 19, username,20); // username sustava
				Fun.safeSetString( stmt, 20, Fun.myGetString(rsir, "opisfak").trim(),250);
			
				// A dev of 0 falls back to the partner's sifdrz from CheckPart, which is itself 0
				// when the partner is missing or has 191.
				int dev = Fun.myGetInt(rsir, "dev");
				if (dev == 0) dev = w_sifdrz;
				stmt.setInt(21, dev);
				
				stmt.setDouble(22, Fun.myGetDouble(rsir, "iznosd"));
				
				stmt.setDate(23, new java.sql.Date( Fun.myGetDate(rsir, "datfak").getTime()));
				stmt.setLong(24, Fun.myGetLong(rsir, "brrac"));
				Fun.safeSetString( stmt, 25, Fun.myGetString(rsir, "prostor").trim(),20);
				stmt.setInt(26, Fun.myGetInt(rsir, "napl_ur"));

				stmt.executeUpdate();
				inserted++;

				status = inserted;

				area = RFormat.RFormat (veza,0,8) + " ";
				area = area + RFormat.RFormat (sifpart,0,6) + " ";
				area = area + (w_nazpart + RFormat.Repeat(" ",35)).substring(0,35) + "  ";
				area = area + RFormat.RFormat (iznos,0,18);
				area = area + "\n";
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list"  , "", area));
				
			}

			rsir.close();
			stmtir.close();

			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}

			if (listener != null) listener.propertyChange(new	PropertyChangeEvent(this, "inserted", new Long(0L), new Long(inserted)));

			// autosk takes the counter value read before the loop. The filters repeat the select,
			// so only rows still at 0 within the range are stamped, and they drop out of what the
			// select picks next time.
			sql = "update tira set autosk = " + autosk +
					" where poduzece = " + i_poduzece + 
					"   and godina   = " + i_godina+
					"   and oj       = " + i_trgovina+
					"   and coalesce(autosk,0) = 0" +
					"   and datfak between ? and ? ";

			stmtir = con.prepareStatement( sql );

			stmtir.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtir.setDate(2, new java.sql.Date(wd_datumdo.getTime()));

			stmtir.executeUpdate();

			con.commit();
			con.setAutoCommit(true);

		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {}
				logger.throwing( "Sk10p02", "Prihvati " + w_polje + "\n" +
				"recno: [" + recnum + "]\n", e);
			throw new BMException( w_polje + " " + e.getMessage());
		}
	}


	/**
	 * Looks up the partner by number and company and reports whether it exists. If found,
	 * w_nazpart becomes nazpart1 and nazpart2 joined by a space, and w_sifdrz gets sifdrz with 191
	 * mapped to 0. If not found, w_nazpart gets a placeholder text. Database errors are rethrown
	 * as RuntimeException, which the caller's catch turns into a rollback.
	 */
	private boolean CheckPart(String poduzece, long sifpart)
	{
		// Cleared first, so a missing partner or an error never carries over the value from the
		// previous row.
		w_sifdrz = 0;
		try {
			String sql = "select sifpart, nazpart1, nazpart2, sifdrz from tpartner " +
					" where      sifpart  = " + sifpart +
					" and poduzece = "     + poduzece ;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim();
				w_sifdrz = Fun.myGetInt(rs, "sifdrz");
				if(w_sifdrz == 191) {
					w_sifdrz = 0;
				}
				stmt_read.close();
				return true;
			} else {
				w_nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***");
				stmt_read.close();
				return false;
			}

		} 
		catch (Exception sqle) {
			logger.throwing( "Sk10p02","CheckPart",sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle.getMessage(), sqle);
		}
	}


	/**
	 * Returns the sifopc of the first tlokacija row for the partner through stmtopclok, which
	 * PrihvatiFakt prepares before its loop; with no row it returns 348. An SQLException is logged
	 * and the method returns 0, its starting value, so the insert still goes ahead.
	 */
	private int citaj_opcinu_prema_lokaciji(int sifpart) throws Exception
	{
		int wresult = 0;
		try {
			stmtopclok.setInt(1, sifpart);

			ResultSet rs = stmtopclok.executeQuery();
			if (rs.next())
				wresult =  Fun.myGetInt(rs, "sifopc");
			else
				wresult = 348;
			rs.close();
		} catch (SQLException sqle) {
			logger.throwing( "Sk10p02","citaj_opcinu",sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return wresult;
	}
	
	/**
	 * Hands out the next number of the tbroj counter for sifdok 601 and the given company, year
	 * and unit. It returns the stored broj and writes broj + 1, so a stored 5 returns 5 and leaves
	 * 6. With no counter row it returns 1 and inserts a row holding 2. Any failure becomes a
	 * BMException.
	 */
	private int GetUpdAutoSK(int poduzece, int godina, int oj) throws BMException
	{
		int autosk = 1;
		try {
			String sql = "select broj from tbroj where " +
					"      poduzece = " + poduzece +
					" and  godina   = " + godina+
					" and  sifdok   = " + 601+
					" and  oj       = " + oj;
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			PreparedStatement  stmt1 = null;
			
			if (rs.next())
			{
				autosk = Fun.myGetInt(rs,1);
				// The update and the insert list their columns in the same order, so the single
				// set of bindings below serves both statements.
				stmt1 = con.prepareStatement( "update tbroj set broj = ? where poduzece = ?" +
						"  and godina   = ?" +
						"  and sifdok   = ?" +
						"  and oj       = ?" );
			}
			else
			{
				stmt1 = con.prepareStatement(
						"insert into tbroj (broj," +
						" poduzece,godina,sifdok,oj) " +
						"   values (?,?,?,?,?)" );
				logger.info(Fun.Convert
						("Sk10p02_B:GetUpdAutosk\n"+
								"Automatski dodan broja~:\n" +
								"poduzece= " + poduzece + "\n" +
								"godina  = " + godina    + "\n" +
								"sifdok  = "   + 601     + "\n" +
								"oj      = "   + oj       + "\n"));
			}

			stmt1.setInt(1, autosk+1);
			stmt1.setInt(2, poduzece);
			stmt1.setInt(3, godina);
			stmt1.setInt(4, 601);
			stmt1.setInt(5, oj);
			stmt1.executeUpdate();
			stmt1.close();
			stmt_read.close();

		} 
		catch (Exception sqle) {
			logger.throwing( "Sk10p02_B","GetUpdAutoSK",sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n" + sqle.getMessage()));
		}
		return autosk;
	}

	/**
	 * Same flow as PrihvatiFakt, but rows are grouped by document, partner, name and veza, and
	 * tfinau.veza takes the tracun veza value instead of the document number. Only the basic
	 * columns are written, no tippart filter applies, and the marking update runs even when
	 * nothing was read.
	 */
	private void PrihvatiFaktStorno( String[] args ) throws BMException
	{

		long recnum = 0;
		String w_polje = "";
		String area = "";
		double w_iznosp = 0.0;

		w_datumod = args[1];
		w_datumdo = args[2];

		w_odobr = args[3];
		i_odobr = Fun.Str2Long(w_odobr);
		w_doobr = args[4];
		i_doobr = Fun.Str2Long(w_doobr);

		w_odfakt = args[8];
		i_odfakt = Fun.Str2Long(w_odfakt);
		w_dofakt = args[9];
		i_dofakt = Fun.Str2Long(w_dofakt);

		SimpleDateFormat df = new SimpleDateFormat(dateFormat );

		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}


		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		if (wd_datumod.after(wd_datumdo)) 
		{
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_trgovina = Integer.parseInt(p_trgovina);
		int w_godina = Integer.parseInt(p_godina);

		try {
			String sql = "select " +
			"   t1.brodok, " +
			"   t1.sifpart, " +
			"   t2.nazpart1, " +
			"   t1.veza    , " +
			"   max(t1.komentar) as komentar, " +
			"   max(t1.datum) as datum, " +
			"   max(t1.dvo) as dvo, " +
			"   sum(case when t1.porez2 >= 0.01 " +
			"                 then round(t1.kolicina*t1.cijena,2) " +
			"            else 0 " +
			"          end) as osn22, " +
			"   sum(case when t1.porez2 < 0.01 " +
			"                 then round(t1.kolicina*t1.cijena,2) " +
			"            else 0 " +
			"        end) as osn0 " +
			"   from tracun t1 left join tpartner t2 " +
			"                  on (t1.poduzece=t2.poduzece "  +
			"                      and t1.sifpart=t2.sifpart)   " +
			"       where        " +
			"        t1.poduzece = " + p_poduzece +
			"   and  t1.godina   = " + p_godina +
			"   and coalesce(t1.autom,0) in (0,1)" +
			"   and t1.datum between ? and ? ";
			// Without either broobr bound, the rows are limited to the unit p_trgovina; once a
			// broobr bound is given, the unit is not filtered.
			if (i_odobr==0 && i_doobr==0)
				sql += " and t1.oj = " + p_trgovina;
			if (i_odobr != 0)
				sql += " and t1.broobr >= " + i_odobr;
			if (i_doobr != 0)
				sql += " and t1.broobr <= " + i_doobr;
			if (i_odfakt != 0)
				sql += " and t1.brodok >= " + i_odfakt;
			if (i_dofakt != 0)
				sql += " and t1.brodok <= " + i_dofakt;

			sql += " group by 1,2,3,4";

			PreparedStatement stmtfu = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmtfu.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtfu.setDate(2, new java.sql.Date(wd_datumdo.getTime()));

			ResultSet rsfu = stmtfu.executeQuery();

			String strsql = "insert into tfinau ( " +
			" poduzece, " +
			" godina  , " +
			" oj      , " +
			" veza    , " +
			" broizv  , " +
			" brprenos, " +
			" brsloga , " +
			" zirop   , " +
			" datizv  , " +
			" oznakadp, " +
			" sifpart , " +
			" nazivp  , " +
			" partziro, " +
			" iznos   , " +
			" sysdat  , " +
			" banka   , " +
			" nazivb  , " +
			" fime    , " +
			" daliprt , " +
			" usernm  , " +
			" opis      " +
			" ) " +
			" values ( " +
			" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,?,? " + 
			" )";

			con.setAutoCommit(false);

			PreparedStatement stmt = con.prepareStatement(strsql);

			rsfu.last();
			recnum = rsfu.getRow();
			rsfu.beforeFirst();

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0L), new Long(recnum)));

			long inserted  = 0;

			while ( cancelled==false && rsfu.next()) {
				w_polje = "poduze\u0107e:";
				stmt.setInt(1, w_poduzece);

				w_polje = "godina:";
				stmt.setInt(2, w_godina);
				w_polje = "oj:";
				stmt.setInt(3, w_trgovina);

				w_polje = "sifpart:";
				long sifpart =  Fun.myGetInt(rsfu, "sifpart");
				stmt.setLong(11, sifpart);

				w_polje = "veza:";
				// veza comes from the grouped tracun.veza column, so brsloga and the list line
				// show it rather than brodok.
				long veza = (long) Fun.myGetInt(rsfu, "veza");
				stmt.setLong(4, veza);

				w_polje = "broizv:";
				stmt.setInt(5, 9999);

				stmt.setInt(6, 0);

				Fun.safeSetString( stmt, 7, "FU:" + sifpart + "/" + veza + "/" + Fun.myGetString(rsfu, "komentar").trim(),32);

				Fun.safeSetString( stmt, 8, "", 18);

				w_polje = "datizv:";

				Date wdatum = Fun.myGetDate(rsfu, "datum");
				Date wdatumdvo = new Date();
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime( wdatum);
				dod.add(GregorianCalendar.DATE, Fun.myGetInt(rsfu, "dvo"));
				wdatumdvo.setTime( dod.getTimeInMillis());
				stmt.setDate(9, new java.sql.Date( wdatumdvo.getTime()));

				w_polje = "oznakadp:";
				stmt.setInt(10, 30);

				w_nazpart = Fun.myGetString(rsfu, "nazpart1").trim();
				Fun.safeSetString( stmt, 12, w_nazpart, 35);

				Fun.safeSetString( stmt, 13, "", 18);

				w_polje = "iznos:";
				double osn22 = Fun.myGetDouble(rsfu, "osn22");
				double osn0  = Fun.myGetDouble(rsfu, "osn0");
				// The rate is chosen by date: SHARACPRE by default, SHARAC from the DHARAC date
				// on, and RSHARAC from the RDHARAC date on, with the later check winning. Both
				// sides are compared as yyyy-MM-dd text, which orders like dates only when the
				// stored check dates have the same form. Str2Int makes the rate a whole percent.
				double pstopa = Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ALL", "SHARACPRE"));
				if (Fun.FormatDate( wdatum,"yyyy-MM-dd" ).compareTo(Fun.GetCheck(con, p_poduzece, "ALL", "DHARAC")) >= 0)
					pstopa = Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ALL", "SHARAC"));
				if (Fun.FormatDate( wdatum,"yyyy-MM-dd" ).compareTo(Fun.GetCheck(con, p_poduzece, "ALL", "RDHARAC")) >= 0)
					pstopa = Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ALL", "RSHARAC"));
				pstopa = pstopa / 100.0;
				// Only the taxable base is grossed up and rounded; the zero-rate base is added as
				// is. With osn22 100.00, a rate of 25 and osn0 20.00, the amount is 125.00 + 20.00
				// = 145.00.
				double iznos =  Fun.round(osn22 * (1.0 + pstopa),2) + osn0;
				w_iznosp = w_iznosp + iznos;
				stmt.setDouble(14, iznos);

				w_polje = "datumk:";
				stmt.setDate(15, new java.sql.Date( wdatum.getTime()));

				w_polje = "banka:";
				stmt.setLong(16, 0);

				w_polje = "";
				Fun.safeSetString( stmt, 17, "", 35);
				Fun.safeSetString( stmt, 18, "TRACUN / " + p_operater,30);

				Fun.safeSetString( stmt, 19, username,20); // username sustava
				Fun.safeSetString( stmt, 20, Fun.myGetString(rsfu, "komentar").trim(),250);

				stmt.executeUpdate();
				inserted++;

				status = inserted;

				area = RFormat.RFormat (veza,0,8) + " ";
				area = area + RFormat.RFormat (sifpart,0,6) + " ";
				area = area + (w_nazpart + RFormat.Repeat(" ",35)).substring(0,35) + "  ";
				area = area + RFormat.RFormat (iznos,0,18);
				area = area + "\n";
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list"  , "", area));
			}

			rsfu.close();
			stmtfu.close();

			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}

			if (listener != null) listener.propertyChange(new	PropertyChangeEvent(this, "inserted", new Long(0L), new Long(inserted)));

			// dodaj 2, ako je bilo 1 postaje 3 ako je bilo 0 postaje 2
			sql = "update tracun set autom = coalesce(autom,0)+2" +
			" where poduzece = " + p_poduzece + 
			"   and godina   = " + p_godina+
			"   and coalesce(autom,0) in (0,1)" +
			"   and datum between ? and ? ";

			if (i_odobr != 0)
				sql += " and broobr >= " + i_odobr;
			if (i_doobr != 0)
				sql += " and broobr <= " + i_doobr;
			if (i_odfakt != 0)
				sql += " and brodok >= " + i_odfakt;
			if (i_dofakt != 0)
				sql += " and brodok <= " + i_dofakt;
			// The unit becomes the third parameter here instead of literal text, and it is bound
			// below under the same condition; changing one condition without the other leaves a
			// parameter unbound or in excess.
			if (i_odobr==0 && i_doobr==0)
				sql += " and oj = ?";

			stmtfu = con.prepareStatement( sql );

			stmtfu.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtfu.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
			if (i_odobr==0 && i_doobr==0)
				stmtfu.setInt(3, w_trgovina);

			stmtfu.executeUpdate();

			con.commit();
			con.setAutoCommit(true);

		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {}
				logger.throwing( "Sk10p02", "Prihvati " + w_polje + "\n" +
				"recno: [" + recnum + "]\n", e);
			throw new BMException( w_polje + " " + e.getMessage());
		}
	}

	/**
	 * Groups tracun rows with a blank tippart into one tfinau row per document, partner, name and
	 * object. The amount comes from the untaxed bases and a VAT rate read from configuration, not
	 * from each line's porez2. sifopc comes from tlokacija through citaj_opcinu_prema_lokaciji.
	 * Without broobr bounds, only the unit p_trgovina is read and marked.
	 */
	private void PrihvatiFakt( String[] args ) throws BMException
	{

		long recnum = 0;
		String w_polje = "";
		String area = "";
		double w_iznosp = 0.0;

		w_datumod = args[1];
		w_datumdo = args[2];

		w_odobr = args[3];
		i_odobr = Fun.Str2Long(w_odobr);
		w_doobr = args[4];
		i_doobr = Fun.Str2Long(w_doobr);

		w_odfakt = args[8];
		i_odfakt = Fun.Str2Long(w_odfakt);
		w_dofakt = args[9];
		i_dofakt = Fun.Str2Long(w_dofakt);

		SimpleDateFormat df = new SimpleDateFormat(dateFormat );

		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}


		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		if (wd_datumod.after(wd_datumdo)) 
		{
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_trgovina = Integer.parseInt(p_trgovina);
		int w_godina = Integer.parseInt(p_godina);

		try {
			// Lines with porez2 of 0.01 or more fall into osn22 and the rest into osn0; each line
			// is rounded to cents before summing.
			String sql = "select " +
			"   t1.brodok, " +
			"   t1.sifpart, " +
			"   t2.nazpart1, " +
			"   t1.brojobj, " +
			"   max( t1.fisbrodok) as fisbrodok, " +
			"   max(t1.poslprostor) as poslprostor, " +
			"   max(t1.naplatniuredjaj) as naplatniuredjaj, " +
			"   max(t1.komentar) as komentar, " +
			"   max(t1.datum) as datum, " +
			"   max(t1.dvo) as dvo, " +
			"   sum(case when t1.porez2 >= 0.01 " +
			"                 then round(t1.kolicina*t1.cijena,2) " +
			"            else 0 " +
			"          end) as osn22, " +
			"   sum(case when t1.porez2 < 0.01 " +
			"                 then round(t1.kolicina*t1.cijena,2) " +
			"            else 0 " +
			"        end) as osn0 " +
			"   from tracun t1 left join tpartner t2 " +
			"                  on (t1.poduzece=t2.poduzece "  +
			"                      and t1.sifpart=t2.sifpart)   " +
			"       where        " +
			"        t1.poduzece = " + p_poduzece +
			"   and  t1.godina   = " + p_godina +
			"   and coalesce(t1.autom,0) in (0,1)" +
			"   and trim(t1.tippart) = '' " +
			"   and t1.datum between ? and ? ";
			if (i_odobr==0 && i_doobr==0)
				sql += " and t1.oj = " + p_trgovina;
			if (i_odobr != 0)
				sql += " and t1.broobr >= " + i_odobr;
			if (i_doobr != 0)
				sql += " and t1.broobr <= " + i_doobr;
			if (i_odfakt != 0)
				sql += " and t1.brodok >= " + i_odfakt;
			if (i_dofakt != 0)
				sql += " and t1.brodok <= " + i_dofakt;

			sql += " group by 1,2,3,4";

			// obrisi zapise s poduzece = -1 iz godine od prije dvije godine
	         String del_finau = "delete from tfinau where poduzece = -1 and godina = " + (Integer.parseInt(p_godina) - 2);
	         // This delete runs while auto-commit is still on, so it is committed at once and
	         // stays even if the transfer later rolls back. For a run on year N it removes the
	         // poduzece -1 rows of year N - 2.
	         Statement st_finau = con.createStatement();
	         st_finau.executeUpdate(del_finau);
	         st_finau.close();
	         
			PreparedStatement stmtfu = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);



			stmtfu.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtfu.setDate(2, new java.sql.Date(wd_datumdo.getTime()));

			String sqlopclok = "select sifopc   " +
			" from tlokacija where poduzece =  " + p_poduzece +
			"   and sifpart  = ?";

			// Prepared before the loop because citaj_opcinu_prema_lokaciji relies on this field
			// being ready.
			stmtopclok  = con.prepareStatement( sqlopclok);

			ResultSet rsfu = stmtfu.executeQuery();

			String strsql = "insert into tfinau ( " +
			" poduzece, " +
			" godina  , " +
			" oj      , " +
			" veza    , " +
			" broizv  , " +
			" brprenos, " +
			" brsloga , " +
			" zirop   , " +
			" datizv  , " +
			" oznakadp, " +
			" sifpart , " +
			" nazivp  , " +
			" partziro, " +
			" iznos   , " +
			" sysdat  , " +
			" banka   , " +
			" nazivb  , " +
			" fime    , " +
			" daliprt , " +
			" usernm  , " +
			" opis    , " +
			" sifopc  , " +
			" datfak  , " +
			" brrac   , " +
			" prostor , " +
			" napl_ur   " +
			" ) " +
			" values ( " +
			" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,?,?,?,?,?,?,? " + 
			" )";

			con.setAutoCommit(false);

			PreparedStatement stmt = con.prepareStatement(strsql);

			rsfu.last();
			recnum = rsfu.getRow();
			rsfu.beforeFirst();

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0L), new Long(recnum)));

			long inserted  = 0;
			// Set on the first row; the marking update is skipped when nothing was read, though
			// the commit still runs.
			boolean ima_faktura = false;

			while ( cancelled==false && rsfu.next()) {
				ima_faktura = true;
				w_polje = "poduze\u0107e:";
				stmt.setInt(1, w_poduzece);

				w_polje = "godina:";
				stmt.setInt(2, w_godina);
				w_polje = "oj:";
				stmt.setInt(3, w_trgovina);

				w_polje = "sifpart:";
				int wsifpart =  Fun.myGetInt(rsfu, "sifpart");
				long sifpart =  wsifpart;
				stmt.setLong(11, sifpart);

				w_polje = "veza:";
				long veza = (long) Fun.myGetInt(rsfu, "brodok");
				stmt.setLong(4, veza);

				w_polje = "broizv:";
				stmt.setInt(5, 9999);

				stmt.setInt(6, 0);

				Fun.safeSetString( stmt, 7, "FU:" + sifpart + "/" + veza + "/" + Fun.myGetString(rsfu, "komentar").trim(),32);

				Fun.safeSetString( stmt, 8, "", 18);

				w_polje = "datizv:";

				Date wdatum = Fun.myGetDate(rsfu, "datum");
				Date wdatumdvo = new Date();
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime( wdatum);
				dod.add(GregorianCalendar.DATE, Fun.myGetInt(rsfu, "dvo"));
				wdatumdvo.setTime( dod.getTimeInMillis());
				stmt.setDate(9, new java.sql.Date( wdatumdvo.getTime()));

				w_polje = "oznakadp:";
				stmt.setInt(10, 30);

				w_nazpart = Fun.myGetString(rsfu, "nazpart1").trim();
				Fun.safeSetString( stmt, 12, w_nazpart, 35);

				Fun.safeSetString( stmt, 13, "", 18);

				w_polje = "iznos:";
				double osn22 = Fun.myGetDouble(rsfu, "osn22");
				double osn0  = Fun.myGetDouble(rsfu, "osn0");
				double pstopa = Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ALL", "SHARACPRE"));
				// Same date-based rate choice as in PrihvatiFaktStorno, evaluated for every row
				// with up to five configuration reads.
				if (Fun.FormatDate( wdatum,"yyyy-MM-dd" ).compareTo(Fun.GetCheck(con, p_poduzece, "ALL", "DHARAC")) >= 0)
					pstopa = Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ALL", "SHARAC"));
				if (Fun.FormatDate( wdatum,"yyyy-MM-dd" ).compareTo(Fun.GetCheck(con, p_poduzece, "ALL", "RDHARAC")) >= 0)
					pstopa = Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ALL", "RSHARAC"));
				pstopa = pstopa / 100.0;
				double iznos =  Fun.round((osn22 * (1.0 + pstopa)),2) + osn0;
				w_iznosp = w_iznosp + iznos;
				stmt.setDouble(14, iznos);

				w_polje = "datumk:";
				stmt.setDate(15, new java.sql.Date( wdatum.getTime()));

				w_polje = "banka:";
				stmt.setLong(16, 0);

				w_polje = "";
				Fun.safeSetString( stmt, 17, "", 35);
				Fun.safeSetString( stmt, 18, "TRACUN / " + p_operater,30);

				Fun.safeSetString( stmt, 19, username,20); // username sustava
				Fun.safeSetString( stmt, 20, Fun.myGetString(rsfu, "komentar").trim(),250);
				// The municipality code here depends only on the partner's location, not on the
				// object.
				stmt.setInt(21, citaj_opcinu_prema_lokaciji( wsifpart));
				stmt.setDate(22, new java.sql.Date( Fun.myGetDate(rsfu, "datum").getTime()));
				stmt.setLong(23, Fun.myGetLong(rsfu, "fisbrodok"));
				Fun.safeSetString( stmt, 24, Fun.myGetString(rsfu, "poslprostor").trim(),20);
				stmt.setInt(25, Fun.myGetInt(rsfu, "naplatniuredjaj"));


				stmt.executeUpdate();
				inserted++;

				status = inserted;

				area = RFormat.RFormat (veza,0,8) + " ";
				area = area + RFormat.RFormat (sifpart,0,6) + " ";
				area = area + (w_nazpart + RFormat.Repeat(" ",35)).substring(0,35) + "  ";
				area = area + RFormat.RFormat (iznos,0,18);
				area = area + "\n";
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list"  , "", area));
			}

			rsfu.close();
			stmtfu.close();

			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}

			if (listener != null) listener.propertyChange(new	PropertyChangeEvent(this, "inserted", new Long(0L), new Long(inserted)));

			// dodaj 2, ako je bilo 1 postaje 3 ako je bilo 0 postaje 2
			sql = "update tracun set autom = coalesce(autom,0)+2" +
			" where poduzece = " + p_poduzece + 
			"   and godina   = " + p_godina+
			"   and coalesce(autom,0) in (0,1)" +
			"   and datum between ? and ? ";

			if (i_odobr != 0)
				sql += " and broobr >= " + i_odobr;
			if (i_doobr != 0)
				sql += " and broobr <= " + i_doobr;
			if (i_odfakt != 0)
				sql += " and brodok >= " + i_odfakt;
			if (i_dofakt != 0)
				sql += " and brodok <= " + i_dofakt;
			if (i_odobr==0 && i_doobr==0)
				sql += " and oj = ?";
			// The tippart condition repeats the one in the select, so rows of other partner types
			// in the range stay unmarked.
			sql += " and trim(tippart) = '' ";

			stmtfu = con.prepareStatement( sql );

			stmtfu.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtfu.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
			if (i_odobr==0 && i_doobr==0)
				stmtfu.setInt(3, w_trgovina);

			if (ima_faktura)
				stmtfu.executeUpdate();

			con.commit();
			con.setAutoCommit(true);

		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {}
				logger.throwing( "Sk10p02", "Prihvati " + w_polje + "\n" +
				"recno: [" + recnum + "]\n", e);
			throw new BMException( w_polje + " " + e.getMessage());
		}
	}

	/**
	 * Returns the sifopc of the first tobjekt row for the partner and object through stmtopc,
	 * which PrihvatiFaktMjeseci_jednostavnija_metoda prepares before its loop. With no row it
	 * returns 348; an SQLException is logged and the method returns 0.
	 */
	private int citaj_opcinu(int sifpart, int brojobj) throws Exception
	{
		int wresult = 0;
		try {
			stmtopc.setInt(1, sifpart);
			stmtopc.setInt(2, brojobj);

			ResultSet rs = stmtopc.executeQuery();
			if (rs.next())
				wresult =  Fun.myGetInt(rs, "sifopc");
			else
				wresult = 348;
			rs.close();
		} catch (SQLException sqle) {
			logger.throwing( "Sk10p02","citaj_opcinu",sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return wresult;
	}

	// jednostavnija metoda je ona s jednim sql kursorom
	private void PrihvatiFaktNorm_jednostavnija_metoda( String[] args ) throws BMException
	{

		// Same selection and marking as PrihvatiFakt, but the amount is summed in SQL from each
		// line's own porez2 without per-line rounding, and sifopc is always 999. Three lines of 1
		// x 0.333 at 25 percent sum to 1.24875 here, whereas the monthly routine with mjeseci 1
		// would round each line to 0.42 first and get 1.26.
		long recnum = 0;
		String w_polje = "";
		String area = "";
		double w_iznosp = 0.0;

		w_datumod = args[1];
		w_datumdo = args[2];

		w_odobr = args[3];
		i_odobr = Fun.Str2Long(w_odobr);
		w_doobr = args[4];
		i_doobr = Fun.Str2Long(w_doobr);

		w_odfakt = args[8];
		i_odfakt = Fun.Str2Long(w_odfakt);
		w_dofakt = args[9];
		i_dofakt = Fun.Str2Long(w_dofakt);

		SimpleDateFormat df = new SimpleDateFormat(dateFormat );

		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}


		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		if (wd_datumod.after(wd_datumdo)) 
		{
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_trgovina = Integer.parseInt(p_trgovina);
		int w_godina = Integer.parseInt(p_godina);

		try {
			String sql = "select " +
			"   t1.brodok, " +
			"   t1.sifpart, " +
			"   t2.nazpart1, " +
			"   t1.brojobj, " +
			"   max( t1.fisbrodok) as fisbrodok, " +
			"   max(t1.poslprostor) as poslprostor, " +
			"   max(t1.naplatniuredjaj) as naplatniuredjaj, " +
			"   max(t1.komentar) as komentar, " +
			"   max(t1.datum) as datum, " +
			"   max(t1.dvo) as dvo, " +
			"   sum(t1.kolicina * t1.cijena * (1 + (t1.porez2/100))) as iznos " +
			"   from tracun t1 left join tpartner t2 " +
			"                  on (t1.poduzece=t2.poduzece "  +
			"                      and t1.sifpart=t2.sifpart)   " +
			"       where        " +
			"        t1.poduzece = " + p_poduzece +
			"   and  t1.godina   = " + p_godina +
			"   and coalesce(t1.autom,0) in (0,1)" +
			"   and trim(t1.tippart) = '' " +
			"   and t1.datum between ? and ? ";
			// As in PrihvatiFakt, the unit filter applies only when neither broobr bound is given.
			if (i_odobr==0 && i_doobr==0)
				sql += " and t1.oj = " + p_trgovina;
			if (i_odobr != 0)
				sql += " and t1.broobr >= " + i_odobr;
			if (i_doobr != 0)
				sql += " and t1.broobr <= " + i_doobr;
			if (i_odfakt != 0)
				sql += " and t1.brodok >= " + i_odfakt;
			if (i_dofakt != 0)
				sql += " and t1.brodok <= " + i_dofakt;

			sql += " group by 1,2,3,4";

			// Committed at once, as in PrihvatiFakt, because auto-commit is still on at this
			// point.
			String del_finau = "delete from tfinau where poduzece = -1 and godina = " + (Integer.parseInt(p_godina) - 2);
			Statement st_finau = con.createStatement();
			st_finau.executeUpdate(del_finau);
			st_finau.close();
			
			PreparedStatement stmtfu = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);



			stmtfu.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtfu.setDate(2, new java.sql.Date(wd_datumdo.getTime()));

			ResultSet rsfu = stmtfu.executeQuery();

			String strsql = "insert into tfinau ( " +
			" poduzece, " +
			" godina  , " +
			" oj      , " +
			" veza    , " +
			" broizv  , " +
			" brprenos, " +
			" brsloga , " +
			" zirop   , " +
			" datizv  , " +
			" oznakadp, " +
			" sifpart , " +
			" nazivp  , " +
			" partziro, " +
			" iznos   , " +
			" sysdat  , " +
			" banka   , " +
			" nazivb  , " +
			" fime    , " +
			" daliprt , " +
			" usernm  , " +
			" opis    , " +
			" sifopc  , " +
			" datfak  , " +
			" brrac   , " +
			" prostor , " +
			" napl_ur   " +
			" ) " +
			" values ( " +
			" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,?,?,?,?,?,?,? " + 
			" )";

			con.setAutoCommit(false);

			PreparedStatement stmt = con.prepareStatement(strsql);

			rsfu.last();
			recnum = rsfu.getRow();
			rsfu.beforeFirst();

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0L), new Long(recnum)));

			long inserted  = 0;
			boolean ima_faktura = false;

			while ( cancelled==false && rsfu.next()) {
				ima_faktura = true;
				w_polje = "poduze\u0107e:";
				stmt.setInt(1, w_poduzece);

				w_polje = "godina:";
				stmt.setInt(2, w_godina);
				w_polje = "oj:";
				stmt.setInt(3, w_trgovina);

				w_polje = "sifpart:";
				int wsifpart =  Fun.myGetInt(rsfu, "sifpart");
				long sifpart =  wsifpart;
				stmt.setLong(11, sifpart);

				w_polje = "veza:";
				long veza = (long) Fun.myGetInt(rsfu, "brodok");
				stmt.setLong(4, veza);

				w_polje = "broizv:";
				stmt.setInt(5, 9999);

				stmt.setInt(6, 0);

				Fun.safeSetString( stmt, 7, "FU:" + sifpart + "/" + veza + "/" + Fun.myGetString(rsfu, "komentar").trim(),32);

				Fun.safeSetString( stmt, 8, "", 18);

				w_polje = "datizv:";

				Date wdatum = Fun.myGetDate(rsfu, "datum");
				Date wdatumdvo = new Date();
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime( wdatum);
				dod.add(GregorianCalendar.DATE, Fun.myGetInt(rsfu, "dvo"));
				wdatumdvo.setTime( dod.getTimeInMillis());
				stmt.setDate(9, new java.sql.Date( wdatumdvo.getTime()));

				w_polje = "oznakadp:";
				stmt.setInt(10, 30);

				w_nazpart = Fun.myGetString(rsfu, "nazpart1").trim();
				Fun.safeSetString( stmt, 12, w_nazpart, 35);

				Fun.safeSetString( stmt, 13, "", 18);

				w_polje = "iznos:";
				// The raw sum from SQL is written as it is; this routine does no rounding of its
				// own.
				double iznos = Fun.myGetDouble(rsfu, "iznos");
				w_iznosp = w_iznosp + iznos;
				stmt.setDouble(14, iznos);

				w_polje = "datumk:";
				stmt.setDate(15, new java.sql.Date( wdatum.getTime()));

				w_polje = "banka:";
				stmt.setLong(16, 0);

				w_polje = "";
				Fun.safeSetString( stmt, 17, "", 35);
				Fun.safeSetString( stmt, 18, "TRACUN / " + p_operater,30);

				Fun.safeSetString( stmt, 19, username,20); // username sustava
				Fun.safeSetString( stmt, 20, Fun.myGetString(rsfu, "komentar").trim(),250);
				// sifopc is the fixed 999 here, with no lookup and no need for stmtopc or
				// stmtopclok.
				stmt.setInt(21, 999);
				stmt.setDate(22, new java.sql.Date( Fun.myGetDate(rsfu, "datum").getTime()));
				stmt.setLong(23, Fun.myGetLong(rsfu, "fisbrodok"));
				Fun.safeSetString( stmt, 24, Fun.myGetString(rsfu, "poslprostor").trim(),20);
				stmt.setInt(25, Fun.myGetInt(rsfu, "naplatniuredjaj"));

				stmt.executeUpdate();
				inserted++;

				status = inserted;

				area = RFormat.RFormat (veza,0,8) + " ";
				area = area + RFormat.RFormat (sifpart,0,6) + " ";
				area = area + (w_nazpart + RFormat.Repeat(" ",35)).substring(0,35) + "  ";
				area = area + RFormat.RFormat (iznos,0,18);
				area = area + "\n";
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list"  , "", area));
			}

			rsfu.close();
			stmtfu.close();

			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}

			if (listener != null) listener.propertyChange(new	PropertyChangeEvent(this, "inserted", new Long(0L), new Long(inserted)));

			// dodaj 2, ako je bilo 1 postaje 3 ako je bilo 0 postaje 2
			sql = "update tracun set autom = coalesce(autom,0)+2" +
			" where poduzece = " + p_poduzece + 
			"   and godina   = " + p_godina+
			"   and coalesce(autom,0) in (0,1)" +
			"   and datum between ? and ? ";

			if (i_odobr != 0)
				sql += " and broobr >= " + i_odobr;
			if (i_doobr != 0)
				sql += " and broobr <= " + i_doobr;
			if (i_odfakt != 0)
				sql += " and brodok >= " + i_odfakt;
			if (i_dofakt != 0)
				sql += " and brodok <= " + i_dofakt;
			if (i_odobr==0 && i_doobr==0)
				sql += " and oj = ?";
			sql += " and trim(tippart) = '' ";

			stmtfu = con.prepareStatement( sql );

			stmtfu.setDate(1, new java.sql.Date(wd_datumod.getTime()));
			stmtfu.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
			if (i_odobr==0 && i_doobr==0)
				stmtfu.setInt(3, w_trgovina);

			// Skipped when the query returned no rows, so an empty run changes no tracun rows.
			if (ima_faktura)
				stmtfu.executeUpdate();

			con.commit();
			con.setAutoCommit(true);

		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {}
				logger.throwing( "Sk10p02", "Prihvati " + w_polje + "\n" +
				"recno: [" + recnum + "]\n", e);
			throw new BMException( w_polje + " " + e.getMessage());
		}
	}


}
