/*
 * Copies unprocessed sale lines from every cash-register database listed in tkase for one company
 * and store into the central tables, then marks those lines as transferred on the register. start
 * runs prenossakase, which first has duzina_taska count pending k_tz2 rows across the registers
 * and then calls prepis once per register. prepis resolves each line's article and writes tpluret
 * and tpluret_nofis rows, adds price-change items through the tbroj counter and tpromc_prep, and
 * updates retail stock in tzalihe_mp. The helpers share the field con and scratch fields such as
 * tartikli_*, tzalihe_*, w_pdv and w_marza, so a read must run right before the write that uses
 * its values. Progress and errors go to one PropertyChangeListener as events named total, records,
 * value, inserted and greska.
 */
package hr.obradex.mpvp.mp34p05;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Mp34p05_2b implements ProgressBean {
	/**
	 * Only one listener is kept, so a second addPropertyChangeListener call replaces the first;
	 * every event is sent to this one.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and reset by start; the register loop in prenossakase and the row loop in
	 * prepis test it before each step.
	 */
	private boolean cancelled;
	private double status;

	String w_prghelp = "Mp34p05_2b"; 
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
	 * Connection used by every helper (read_art, dodaj_zalihe, dodaj_error_kasa and the rest). It
	 * is opened here, replaced by duzina_taska, and then pointed at the local connection of
	 * prenossakase, whose transaction it shares.
	 */
	Connection con;
	Connection dbfcon;

	/**
	 * The seven p_ values come from args in this order: poduzece, nivo, skladiste, trgovina,
	 * godina, status, operater. poduzece, trgovina and godina go through Integer.parseInt in the
	 * queries, so they must hold whole numbers.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String infilename = null;
	/**
	 * Receives the red error text that read_art and citaj_broj_zap set when their lookup finds no
	 * row.
	 */
	JLabel poruka;
	
	/**
	 * Filled by read_art for the article just looked up; callers reset tartikli_ambalaza before
	 * the read so that a failed read leaves it empty.
	 */
	public String tartikli_ambalaza = "";
    public int tartikli_sifrogr = 0;
    public int tartikli_sifpor = 0;
    public double tartikli_kolicina = 0;
    public double tartikli_pet = 0;
    // zapisnik tbroj

    public int insert_zapisnik = 0;
    // zalihe
    public double tzalihe_kolzal = 0;
    /**
     * Filled by dodaj_zalihe from the existing tzalihe_mp row, or set to 0 when there is none, and
     * then read by upd_zalihe or ins_zalihe.
     */
    public double tzalihe_vrizal = 0;
    public double tzalihe_kolizl = 0;
    public double tzalihe_vriizl = 0;

    /**
     * Written by citaj_marzu and citaj_marzu_dob; prepis zeroes w_pdv and w_marza before each
     * lookup, so they stay 0 when no price row is found.
     */
    double w_pdv = 0;
    double w_marza = 0;
    double w_pet = 0;
    
    /**
     * Loaded in prenossakase from Fun.GetChk; only the value 1 makes citaj_marzu go on to
     * citaj_marzu_dob.
     */
    public int w_dali_cijene_dob = 0;
    /**
     * Sent as statement_timeout on the central and register connections; 100000 is kept whenever
     * the PRIHVAT/PR_TIMEOUT check cannot be read or parsed.
     */
    public int w_timeout = 100000;

	final static Logger logger = Logger
			.getLogger("hr.obradex.mpvp.Mp34p05_2b");

	/**
	 * Needs at least seven args or it throws ArrayIndexOutOfBoundsException. Errors from loading
	 * the configuration or connecting are only printed, so construction still finishes, possibly
	 * with con null.
	 */
	public Mp34p05_2b(String [] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		/* ucitaj initdb.xml */
		try {
			// The configuration must be loaded before IniXml.opcije is read below; on failure each
			// lookup falls back to its default such as "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			 logger.throwing("Mp34p05_2b","IniXml()",ep);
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
	
		// Defaults to dd/MM/yyyy when the option is missing.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		/* spoji se na bazu */
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the configuration so that DriverManager can
			// find it for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

// timeout
        		try {
 		// Any failure, including con being null or a value that is not a number, lands in the
 		// catch and keeps the 100000 default.
 		w_timeout = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "PRIHVAT", "PR_TIMEOUT")
				.trim());
		} catch (Exception sqle) {
			w_timeout =  100000;
		}

	}

	/**
	 * A listener may be added at any time, but events fired before it is set are lost because
	 * every fire first checks for null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Runs the whole transfer on the calling thread and returns only after prenossakase ends;
	 * params must have the same seven entries as the constructor args.
	 */
	public void start(String [] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
         prenossakase(params);
	}

	/**
	 * Only raises the flag; the running loops see it at their next row or register and then throw,
	 * which rolls back the open transactions.
	 */
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	/**
	 * status is set to 0 by start and read here.
	 */
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
	/**
	 * Runs the whole transfer for one store. It opens its own local connection for the cash
	 * register list and its commits. After duzina_taska the field con is pointed at that same
	 * connection, so the helper methods (read_art, citaj_broj_zap, dodaj_zalihe and the rest) and
	 * the inserts in prepis write in its transaction. Returns false only when the local connection
	 * cannot be opened.
	 */
	private boolean prenossakase(String [] args){
			// These locals hide the fields of the same name, so the connection opened below uses
			// the configured central database and not the field values.
			String pdfDirectory = "";
			String dbDriver = "";
			String dbUrl = "";
			String dbUser = "";
			String dbPassword = "";
			String naziv_cjenika = "Rekapitulacija primki";
			Statement stmt_read = null;
			String p_poduzece = "0";
			String p_trgovina = "0";
			int current = 0;
			
			// p_poduzece and p_trgovina are locals here, so the helpers that read the fields keep
			// the values given to the constructor, while nivo, skladiste, godina, status and
			// operater fields are overwritten from args.
			p_poduzece = args[0];
			p_nivo = args [1]; 
			p_skladiste = args [2]; 
			p_trgovina = args [3]; 
			p_godina = args [4]; 
			p_status = args [5]; 
			p_operater = args [6];
			/* ucitaj initdb.xml */
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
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
	
			// sNameOfPdf is built from the configured directory and the fixed report name.
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
			/* spoji se na bazu */
			Connection con;
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// A failed connect is the only case where false is returned; nothing has been
				// written and no event has been sent yet.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
			long recnum = 0;
	// provjeri da li se prihvacaju cijene dobavljaca
			w_dali_cijene_dob = Fun.GetChk(con, p_poduzece, "Mp25p01",18);
			// duzina_taska opens its own connections and sums the pending rows with status 0 and
			// funkcija 0 on every reachable register; that sum is recnum, the total reported to
			// the listener.
			recnum = duzina_taska();
			try { this.con.close(); } catch (Exception e) {}
			this.con = con;
		// With nothing pending the run ends early: it reports inserted as 0, logs the message,
		// closes the connection and counts as success.
		if (recnum == 0) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"inserted", new Long(0), new Long(current)));
			}
			try {
				Fun
						.progLog(con, p_poduzece, p_nivo, p_skladiste,
								p_trgovina, p_godina, p_status, p_operater,
								w_prghelp, System.getProperty("user.name")
										+ "  nema podataka za obradu !! ");
			} catch (Exception sqle) {
				System.out.println (sqle.getMessage());
			}
			try { con.close(); } catch (Exception e) {}
			return true;
		}
		// nastavi
		if (listener != null) {
			// The total event carries recnum so the listener can size its progress display before
			// the per-row value events start.
			listener.propertyChange(new PropertyChangeEvent(this, "total",
					new Long(0), new Long(recnum)));
		}
		try {
           // Applies the configured statement_timeout to this central connection before the
           // long-running queries.
           PreparedStatement stmt = con.prepareStatement("set statement_timeout="+w_timeout);
		   stmt.executeUpdate();
			stmt.close();

			// ucitaj TKASE

			String sql = "select t1.poduzece   ,"
					+ "        t1.siftrg     ,"
					+ "        t1.sifkasa    ,"
					+ "        t1.naziv_kase ,"
					+ "        t1.path       ,"
					+ "        t1.username   ," + "        t1.pass          "
					+ "from tkase t1 " + " where t1.poduzece = ?"
					+ "   and t1.siftrg   = ?"
					+ "   and t1.master <> 9   "
					+ " order by 1,2,3";
			// Auto-commit is off on the local connection, which the field con also points at. Each
			// register is committed after its transfer, and the commit below covers the rest.
			con.setAutoCommit(false);
			// Lists every register of the store except those with master 9, ordered by company,
			// store and register code, so registers are processed in code order.
			Fun.MyDebug ("---kase--->"+sql);
		    // Parameters come from the local args values, not the fields.
		    PreparedStatement stmt_kase = con.prepareStatement(sql);
		    stmt_kase.setInt(1, Integer.parseInt(p_poduzece));
		    stmt_kase.setInt(2, Integer.parseInt(p_trgovina));
		    stmt_read = stmt_kase;
			ResultSet rs = stmt_kase.executeQuery();
			// The cancel flag is checked before each register; a register already in progress
			// finishes or fails inside prepis.
			while (!cancelled && rs.next()) {
				System.out.println ("prihvacam promet za kasu "+rs.getString("sifkasa")+" - "+rs.getString("path"));
				Fun
						.progLog(con, p_poduzece, p_nivo, p_skladiste,
								p_trgovina, p_godina, p_status, p_operater,
								w_prghelp, System.getProperty("user.name")
										+ "  Prihvat prometa za"+"kasu "
										+ rs.getString("sifkasa"));

				try {
					// current carries the running row count from register to register and prepis
					// returns the new value; the register path and credentials come from this
					// tkase row.
					current = prepis(args, Fun.myGetString(rs,
							"path"), con, current, recnum, Fun
							.myGetString(rs, "username"), Fun.myGetString(
							rs, "pass"), rs.getInt("sifkasa"));
					// Each register's central inserts are committed as soon as its prepis returns,
					// so registers that already succeeded stay committed even if a later one
					// fails.
					con.commit();
				} catch (Exception sqle) {
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this,
								"greska", new Long(0), new String(sqle
										.getMessage())));
					}
					// Any failure in prepis ends the whole run: after the greska event the
					// exception reaches the outer catch, which rolls back only the uncommitted
					// work.
					throw new BMException("prepis exeption !!"+rs.getString("sifkasa"));
				}
			} // end of while po kasama
			// A cancel between registers sends inserted 0 and throws, so the rollback below undoes
			// anything written after the last commit.
			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"inserted", new Long(0), new Long(0)));
				throw new BMException("Operacija poništena");
			}
			
			// On success inserted reports recnum, the count from duzina_taska, and not the number
			// of rows actually copied.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"inserted", new Long(0), new Long(recnum)));
			}
						
			rs.close();
			stmt_read.close();
			// This final commit covers the log rows written after the last register and returns
			// the connection to auto-commit.
			con.commit();
			con.setAutoCommit(true);
			
			  Fun
				.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina,
						p_godina, p_status, p_operater, w_prghelp,
						System.getProperty("user.name")
								+ "  Komitirao prihvat za sve"+" kase"+" - OK END OF PROGRAM ");

		} catch (Exception sqle) {
			try {
				sqle.printStackTrace();
				// Rollback undoes only what was written after the last per-register commit; errors
				// here are ignored so the greska event is still sent.
				con.rollback ();
				con.setAutoCommit(true);

			}
			catch (Exception e)
			{}
			sqle.printStackTrace();
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska",
						new Long(0), new String(sqle.getMessage())));
			}
		}
		// Closes the connection in both outcomes; the field con points to the same object, so the
		// helpers cannot be used again until another run reopens it.
		try { con.close(); } catch (Exception e) {}
		return true;
	}
	// prepis.
	private int prepis(String [] args, String w_path, Connection con,
			int current, long recnum, String w_username, String w_pass,int sifkasa )
	throws BMException {
		// Transfers one register: it opens its own connection con1 to the register, reads pending
		// sale lines, writes them through the central con and marks each copied line with status
		// 1. It commits central first and register second, returns the new running count, and
		// turns any error into a BMException after rolling back con1.
		String p_poduzece = args[0];
		String p_trgovina = args[3];
		String p_godina = args[4];
		
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		PreparedStatement stmt_read = null;
		Statement stmt_read_plu = null;
		String pdfDirectory = "";
		String naziv_cjenika = "AAA";

			/* ucitaj initdb.xml */
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			// The fields dbUrl, dbUser and dbPassword are overwritten with this register's path
			// and credentials, trimmed, so they no longer hold the central settings after this
			// call.
			dbUrl = w_path.trim();
			dbUser = w_username.trim();
			dbPassword = w_pass.trim();

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
			/* spoji se na bazu */
			
			
			GregorianCalendar  gc = new GregorianCalendar();
			// Start time in milliseconds, used for the duration written to the log at the end.
			long poc = gc.getTimeInMillis();
			
			Connection con1;
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// The register connection gets the same statement_timeout and runs with
				// auto-commit off, so the status updates below only take effect at con1.commit.
				con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
				// stmt_timeout
								
				PreparedStatement stmt_timeout = con1.prepareStatement("set statement_timeout="+w_timeout);
				stmt_timeout.executeUpdate();
				stmt_timeout.close();
				con1.setAutoCommit(false);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				Fun.MyDebug ("Greska kod otvaranja kase "+w_path.trim());
				System.out.println(sqle.getMessage());
				// A register that cannot be opened gets an error row in tpluret_nofis through the
				// central connection and returns 0; the caller then commits and continues with the
				// next register.
				dodaj_error_kasa(sifkasa);
				return 0;
			}
			
			PreparedStatement stmt=null;

			// Sends recnum again as records at the start of each register.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"records", new Long(0), new Long(recnum)));
			}

			try {
								Fun
								.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina,
										p_godina, p_status, p_operater, w_prghelp,
										System.getProperty("user.name")+  "  krenuo prepis za kasu "+w_path);
				
			   
					
					// Outer select: each pending line plus, from the same receipt's funkcija 28
					// row (t2), the jir and sifpart, and the sifplac2 that tvrplac maps from t2's
					// payment code.
					String sql_plu = 
			" select " + 
			"  t4.poduzece   "+
			", "+
			" t4.siftrg     "+
			", "+
			" t4.godina     "+
			", "+
			" t4.sifkasa    "+
			", "+
			" t4.brrac      "+
			", "+
			" t4.redbr      "+
			", "+
			" t4.funkcija   "+
			", "+
			" t4.plu        "+
			", "+
			" t4.sifart     "+
			", "+
			" t4.kolicina   "+
			", "+
			" t4.cijena1    "+
			", "+
			" t4.cijena2    "+
			", "+
			" t4.popust     "+
			", "+
			" t4.vrijednost "+
			", "+
			" t4.datz       "+
			", "+
			" t4.z          "+
			", "+
			" t4.oper       "+
			", "+
			" t3.sifplac2 as sifplac   "+ 
			", "+
			" t4.sysdat     "+
			", "+
			" t4.status     "+
			", "+
			" t4.trgok      "+
			", "+
			" t2.sifpart    "+
			", "+
			" t2.jir        "+
			", "+
			" t4.pet        "+
			", "+
			" t4.vrijeme      " ;
			
			// Inner select t4 keeps only lines with status 0 and funkcija 0 for this company and
			// store. A line is returned only when its receipt (godina, sifkasa, brrac, z) also has
			// a funkcija 28 row and that row's payment code exists in tvrplac.
			sql_plu += 
			" from "+ 
			" ( select "+
			" t1.poduzece , "+
			"t1.siftrg , "+
			"t1.godina , "+
			"t1.sifkasa , "+
			"t1.brrac , "+
			"t1.redbr , "+
			"t1.funkcija ,"+
			"t1.plu , "+
			"t1.sifart , "+
			"t1.kolicina , "+
			"t1.cijena1 , "+
			"t1.cijena2 , "+
			"t1.popust , "+
			"t1.vrijednost , "+
			"t1.datz , "+
			"t1.z , "+ 
			" t1.oper , "+
			"t1.sifplac , "+
			"t1.sysdat , "+
			"t1.status , "+
			"t1.trgok , "+
			"t1.sifpart , "+
			"t1.pet , "+
			"t1.vrijeme "+
			"  from k_tz2 t1 "+
			" where   t1.status   = 0  "+	
			"   and t1.funkcija = 0  "+
			"   and  t1.poduzece = ? "+
			" and "+ 
			" t1.siftrg   = ? "+
			" ) t4 , k_tz2 t2 , tvrplac t3 "+
			" where   "+
			" t4.poduzece=t2.poduzece     and "+
			" t4.siftrg=t2.siftrg    and "+
			" t4.godina=t2.godina    and "+
			" t4.sifkasa=t2.sifkasa  and "+
			" t4.brrac = t2.brrac    and "+
			" t4.z = t2.z    and "+
			" t2.funkcija=28   and "+
			" t3.poduzece=t2.poduzece     and "+
			" t3.sifplac=t2.sifplac  ";
			
			Fun.MyDebug (sql_plu);
            PreparedStatement stmt_plu = con1.prepareStatement(sql_plu);
            stmt_plu.setInt(1, Integer.parseInt(p_poduzece));
            stmt_plu.setInt(2, Integer.parseInt(p_trgovina));
            stmt_read_plu = stmt_plu;
			rs2 = stmt_plu.executeQuery();
			// Marks one line as transferred by its full key; the status 0 and funkcija 0
			// conditions make a second run over the same line change nothing.
			PreparedStatement stmt_oznaci = con1.prepareStatement(
			"update k_TZ2 set status = 1 where status = 0 and funkcija = 0 and poduzece = ? and siftrg = ? and godina = ? and sifkasa = ? and brrac = ? and z = ? and redbr = ?");
			// Column names read from rs2 in order, to fill the seven parameters of stmt_oznaci.
			String[] w_kljuc = {"poduzece", "siftrg", "godina", "sifkasa", "brrac", "z", "redbr"};
			// Receipt number of the last tpluret_nofis row written, so that consecutive lines of
			// one receipt produce only one row.
			int w_nefiskalizirani = 0;
			// Cancel is checked before each line; rows already copied stay only in the uncommitted
			// transactions and are rolled back by the thrown exception.
			while (!cancelled && rs2.next()) {
					// artikl po barkodu, zatim po sifartc, zatim plu kao sifra
					String sql =
					" select  sifart    from tbarcod      where          trim(barcode) = ?"+
					"   and  poduzece = ?";
				// Article lookup runs on the central connection and tries three sources in order:
				// tbarcod by trimmed barcode, then tartikli by sifartc, then the plu itself parsed
				// as a number.
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, Fun.myGetString(rs2, "plu").trim());
				stmt_read.setInt(2, Integer.parseInt(p_poduzece));
				rs1 = stmt_read.executeQuery();
				long w_sifart = 0;
				int w_funkcija = 0;
				// Since the query returns only funkcija 0 lines, w_funkcija is 0 whenever an
				// article code is found.
				if (rs1.next()) {
					w_sifart = rs1.getLong("sifart");
					w_funkcija = Fun.myGetInt(rs2, "funkcija");
				}else {
					// Second try: the plu is compared with the trimmed sifartc code of tartikli in
					// the same company.
					String sql2 =
					" select  sifart    from tartikli      where          trim(sifartc) = ?"+
					"   and  poduzece = ?";
				PreparedStatement stmt_read2 = con.prepareStatement(sql2);
				stmt_read2.setString(1, Fun.myGetString(rs2, "plu").trim());
				stmt_read2.setInt(2, Integer.parseInt(p_poduzece));
				ResultSet rs22 = stmt_read2.executeQuery();
				if (rs22.next()) {
					w_sifart = rs22.getLong("sifart");
					w_funkcija = Fun.myGetInt(rs2, "funkcija");
				} else {
					// stavi po 99999 artikla
					try {
						// Last try: a numeric plu becomes the article code, for example plu
						// "00123" gives 123 with funkcija 0.
						w_sifart =  Long.parseLong(Fun.myGetString(rs2, "plu").trim());
						w_funkcija = 0;
						} 
							catch (Exception sqle) {
							// A plu that is not a number, such as "ABC", gets code 9999999 and
							// funkcija 29.
							w_sifart = 9999999;
							w_funkcija = 29;
						}
					}
				stmt_read2.close();
				} // else

				// Codes above 99999999 are replaced the same way, for example a numeric plu
				// 123456789012 ends as 9999999 with funkcija 29.
				if (w_sifart > 99999999) {
					w_sifart = 9999999;
					w_funkcija = 29;
				}
			// ubaci u broj zapisnika ako nije fiskaliziran ovaj redak
				try {
				    // A line whose receipt has an empty jir is recorded once per receipt number;
				    // for lines with brrac 5, 5, 6 and no jir, two rows are written, for receipts
				    // 5 and 6.
				    if (Fun.myGetString(rs2,"jir").trim().compareTo("") == 0 && 
					w_nefiskalizirani != Fun.myGetInt(rs2,"brrac")){
                      stmt = con
						.prepareStatement(" insert into tpluret_nofis ( "
								+ " poduzece "
								+ " , siftrg "
								+ " , godina "
								+ " , datz "
								+ " , z "
								+ " , oper "
								+ " , sifkasa "								
								+ " , brrac "
								+ " , sysdat "
                                + " , status "
								+ " , satrac "
								+ " ) values "
								+ " ( ?,?,?,?,?, "
								+ "  ?,?,?,?,?, "
								+ "  ? )");
						stmt.setInt(1, Integer.parseInt(p_poduzece));
						stmt.setInt(2, Integer.parseInt(p_trgovina));
						stmt.setInt(3, Integer.parseInt(p_godina));
						try {
							// Date.valueOf accepts only yyyy-[m]m-[d]d text; any other value, or a
							// parse failure, stores a null date.
							stmt.setDate(4, Date.valueOf(rs2.getString("datz")));
						} catch (Exception sqle) {
							stmt.setDate(4, null);
						}
						stmt.setInt(5, Fun.myGetInt(rs2, "z"));
						stmt.setInt(6,0);
						stmt.setInt(7, Fun.myGetInt(rs2, "sifkasa"));						
						stmt.setInt(8, Fun.myGetInt(rs2, "brrac"));
						try {
							stmt.setDate(9, Date.valueOf(rs2.getString("sysdat")));
						} catch (Exception sqle) {
							stmt.setDate(9, null);
						}

						stmt.setInt(10, 0);
						// stavi entu vrijeme
					
						try {
							stmt.setInt(11, Integer
									.parseInt(Fun.myGetString(rs2, "vrijeme")
											.trim()));
						} catch (Exception sqle) {
							stmt.setInt(11, 0);
						}
						stmt.executeUpdate();
						stmt.close();
						
						w_nefiskalizirani=Fun.myGetInt(rs2,"brrac");
                      } // ako rac nije fiskalizirn
					} catch (Exception sqle) {
						// Errors while writing the tpluret_nofis row are printed and swallowed, so
						// the line is still copied and marked.
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					// Article code 0, reached for example by plu "0", skips the tpluret insert and
					// the stock update, yet the line is still marked as transferred below.
					if (w_sifart != 0) {
						stmt = con
								.prepareStatement(" insert into tpluret ( "
										+ " poduzece "
										+ " , siftrg "
										+ " , godina "
										+ " , plu "
										+ " , sifart "
										+ " , kolicina "
										+ " , vrijednost "
										+ " , datz "
										+ " , z "
										+ " , oper "
										+ " , sifkasa "
										+ " , sifplac "
										+ " , brrac "
										+ " , sysdat "
										+ " , status "
										+ " , trgok "
										+ " , sifpart "
										+ " , oper1 "
										+ " , redbr "
										+ " , funkcija "
										+ " , cijena1 "
										+ " , cijena2 "
										+ " , popust "
										+ " , pet "
										+ " , pdv "
										+ " , marza "
										+ " , satrac "
										+ " ) values "
										+ " ( ?,?,?,?,?, "
										+ "  ?,?,?,?,?, "
										+ "  ?,?,?,?,?, "
										+ "  ?,?,?,?,?, "
										+ "  ?,?,?,?,?, "
										+ "  ?,? )");
							stmt.setInt(1, Integer.parseInt(p_poduzece));
							stmt.setInt(2, Integer.parseInt(p_trgovina));
							stmt.setInt(3, Integer.parseInt(p_godina));
							// The 27 placeholders are filled in column order; plu is stored
							// trimmed and the article code is the resolved w_sifart.
							stmt.setString(4, Fun.myGetString(rs2, "plu").trim());
							stmt.setLong(5, w_sifart);
							stmt.setDouble(6, Fun.myGetDouble(rs2, "kolicina"));
							stmt.setDouble(7, Fun.myGetDouble(
									rs2, "vrijednost"));
							try {
								stmt
										.setDate(8, Date.valueOf(rs2
												.getString("datz")));
							} catch (Exception sqle) {
								stmt.setDate(8, null);
							}
							stmt.setInt(9, Fun.myGetInt(rs2, "z"));
							stmt.setInt(10,0);
							stmt.setInt(11, Fun.myGetInt(rs2, "sifkasa"));						
							
							// The payment code is the sifplac2 column, aliased as sifplac in the
							// query.
							stmt.setInt(12, Fun.myGetInt(rs2, "sifplac"));
												
							stmt.setInt(13, Fun.myGetInt(rs2, "brrac"));
			 
							SimpleDateFormat f_datum = new SimpleDateFormat(
							"yyyy-MM-dd");
							Calendar calendar = Calendar.getInstance();
							String today = f_datum.format(calendar.getTime());

							try {
								stmt
										.setDate(14, Date.valueOf(rs2
												.getString("sysdat")));
							} catch (Exception sqle) {
								stmt.setDate(14, null);
							}
							// Status is stored as the fixed value 100.
							stmt.setInt(15, 100);
							// oznacava da je ubaceno iz produkcije
							stmt.setInt(16, 0);
							// sifpart comes from the receipt's funkcija 28 row, not from the line
							// itself.
							stmt.setInt(17, Fun.myGetInt(rs2, "sifpart"));
							stmt.setString(18, Fun.myGetString(rs2, "oper")
									.trim());
							stmt.setInt(19, Fun.myGetInt(rs2, "redbr"));
							// Stores the resolved funkcija, 0 or 29, rather than the register's
							// own column.
							stmt.setInt(20, w_funkcija);
							stmt.setDouble(21, Fun.myGetDouble(
									rs2, "cijena1"));
							stmt.setDouble(22, Fun.myGetDouble(
									rs2, "cijena2"));
							double w_cijena1 = Fun.myGetDouble(
									rs2, "cijena1");
							double w_cijena2 = Fun.myGetDouble(
									rs2, "cijena2");
							stmt.setDouble(23, Fun.myGetDouble(
									rs2, "popust"));
							stmt.setDouble(24, Fun.myGetDouble(
									rs2, "pet"));

							// marza ,pdv

						w_pdv = 0.0;
						// Both are cleared first so a missing price row gives 0 and not the
						// previous line's values.
						w_marza = 0.0;
						
						// citaj_marzu fills w_pdv and w_marza for this article and may replace
						// them through citaj_marzu_dob.
						citaj_marzu(w_sifart, rs2
									.getString("datz"));
						
							stmt.setDouble(25,w_pdv);
							stmt.setDouble(26, w_marza);
							
							// stavi entu vrijeme
							try {
								// vrijeme must be text holding a whole number; anything else
								// stores 0 as satrac.
								stmt.setInt(27, Integer.parseInt(Fun
										.myGetString(rs2, "vrijeme").trim()));
							} catch (Exception sqle) {
								stmt.setInt(27, 0);
							}
							stmt.executeUpdate();
							stmt.close();
							// Counts only inserted tpluret rows; this counter feeds the value and
							// inserted events and the log.
							current++;
						
						// stavku zapisnika promjena cijena
							if (w_funkcija == 0){
							  // A price-change item is added when the sold price differs from
							  // cijena1 or a discount was given, for example cijena1 12 and
							  // cijena2 10. Its boolean result is not checked here.
							  if ((w_cijena1 - w_cijena2 != 0) ||
									(Fun.myGetDouble(
									rs2, "popust")!=0)){
								  dodaj_stavku_zapisnika (rs2,w_sifart);
							  }	
							}
						
							// zalihe
							tartikli_ambalaza = "";
							// read_art refreshes tartikli_ambalaza; after a failed read it stays
							// empty, so stock is still updated.
							read_art(w_sifart);
							// Stock is skipped for ambalaza U; a false result from dodaj_zalihe
							// throws and rolls back this register.
							if (tartikli_ambalaza.compareTo("U") != 0 &&
								!dodaj_zalihe (rs2, w_sifart))
							throw new Exception (" Greska kod zaliha!!");
				}

				// oznaci preneseni redak na kasi
				for (int i = 0; i < w_kljuc.length; i++)
					stmt_oznaci.setObject(i + 1, rs2.getObject(w_kljuc[i]));
				// The line is marked whether or not a central row was written, so it is not picked
				// up again.
				stmt_oznaci.executeUpdate();
				// A value event is sent for each line, even when current did not change.
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
							"value", new Long(current - 1), new Long(current)));
				}
				rs1.close();
				stmt_read.close();
			} // end of kolacic
			rs2.close();
			stmt_read_plu.close();
			stmt_oznaci.close();

			// Cancel after the loop throws before the bulk status update and before either commit.
			if (cancelled) {
				throw new BMException("Operacija poništena");
			}
			// Marks the remaining status 0 rows of other funkcija as transferred. Copied sale rows
			// were marked one by one above. Cancelling is checked before this update.
			PreparedStatement stmt1 = con1.prepareStatement(
			"update k_TZ2 set status = 1 where status = 0 and funkcija <> 0 " );
			stmt1.executeUpdate();
			stmt1.close() ;
			
			
			
			if (cancelled) {
				throw new BMException("Operacija poništena");
			}
					
			// inserted here reports the running count, which includes the earlier registers of
			// this run.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"inserted", new Long(0), new Long(current)));
			}
			
			// The central inserts are committed before the register's status changes, so a failed
			// central commit leaves the register rows at status 0.
			con.commit();
			con1.commit();
			con1.close();
			// Duration in milliseconds for the console; the log uses whole seconds, so 12345 ms
			// shows as 12 sec.
			gc = new GregorianCalendar();
			long kraj = gc.getTimeInMillis();
			
			System.out.println ("Trajanje = "+(kraj - poc));
			
			// loipaj sve ok
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina,
					p_godina, p_status, p_operater, w_prghelp, System.getProperty("user.name")+" Prihvat uredno zavrsio za "+w_path+" prihvaceno "+current+" slogova. - trajanje "+(kraj - poc)/1000+" sec.");
			
			// Returns the running count so the caller can pass it to the next register.
			return current;

		}  // try
		catch (Exception sqle) {
			// The failure is logged on the central connection but that connection is not rolled
			// back here; the caller does it after this exception.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
			Fun
			.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina,
					p_godina, p_status, p_operater,  w_prghelp, System.getProperty("user.name")+" Greska kod prihvata za kasu "+w_path);
			}
			catch (Exception sqle1){}
			// Rolling back con1 undoes the status 1 marks, so every line of this register stays
			// pending for the next run.
			try {
				con1.rollback();
			} catch (Exception sqle1) {}
			try {
				con1.close();
			} catch (Exception sqle1) {}
					// The message carries the original error text, which the caller passes on
					// through the greska event.
					throw new BMException("Greska kod prihvata podataka "+sqle.getMessage());
		}
	}
	
	/**
	 * Returns the number of register lines with status 0 and funkcija 0 over all registers of the
	 * store that can be reached, and leaves the field con open on a new central connection.
	 */
	private int duzina_taska() {
		// Running total; on an exception the sum reached so far is returned.
		int br_cijena = 0;
		 try {
			// Reloads the configuration so that dbUrl and the rest hold the central settings again
			// before connecting.
			IniXml.IniXml();
		    } catch (Exception ep) {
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
		/* spoji se na bazu */


		Connection con1 = null;
		Statement stmt_read_plu = null;
		ResultSet rs2 = null;
		try {
			// The driver is loaded again because this method can run without the constructor's
			// earlier load having succeeded.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// This assigns the field con, not a local variable. The caller then points the field
			// at its own connection before any helper runs.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// selektiraj svoja kase
		
		try {
			// Counts the store's registers other than master 9; the count is read and then
			// discarded.
			String sql = "select count(*) from tkase t1 " + " where t1.poduzece = ?"
			+ "   and t1.master <> 9   "
			+ "   and t1.siftrg   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			// rs.next moves onto the single count row.
			rs.next();
			rs.close();
			stmt_read.close();

		// Same register list as in prenossakase, ordered by sifkasa.
		sql = "select t1.poduzece   ,"
			+ "        t1.siftrg     ,"
			+ "        t1.sifkasa    ,"
			+ "        t1.naziv_kase ,"
			+ "        t1.path       ,"
			+ "        t1.username   ," + "        t1.pass          "
			+ "      from tkase t1  " + "    where t1.poduzece = ?"
			+ "        and t1.siftrg   = ?"
			+ "   and t1.master <> 9   "
			+ "order by sifkasa ";

		// petlja po kasama
		stmt_read = con.prepareStatement(sql);
		// Parameters come from the fields p_poduzece and p_trgovina.
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		stmt_read.setInt(2, Integer.parseInt(p_trgovina));
		rs = stmt_read.executeQuery();
		// The fields dbUrl, dbUser and dbPassword are overwritten with each register's trimmed
		// settings in turn.
		while (rs.next()) {
			dbUrl = Fun.myGetString(rs, "path").trim();
			dbUser = Fun.myGetString(rs, "username").trim();
			dbPassword = Fun.myGetString(rs, "pass").trim();
			Fun.MyDebug ("obrađujem kasu "+Fun.myGetInt(rs, "sifkasa") +" ("+p_trgovina+") "+dbUrl );
		
			/* spoji se na bazu */
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// Each register gets a short-lived connection that is closed after its count.
				con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				Fun.MyDebug ("Greska kod otvaranja kase "+dbUrl );
				System.out.println(sqle.getMessage());
				// An unreachable register gets an error row and a log entry on the central
				// connection and is skipped, so it adds nothing to the total.
				dodaj_error_kasa (Fun.myGetInt(rs, "sifkasa"));
				try {
				Fun
				.progLog(con, p_poduzece, p_nivo, p_skladiste,
						p_trgovina, p_godina, p_status, p_operater,
						w_prghelp, System.getProperty("user.name")
								+ "  GREŠKA KOD POKUŠAKA KONEKCIJE NA KASU "+dbUrl);
			    }
				catch (Exception sqle1){
				  System.out.println(sqle.getMessage());	
				}
				// Continues with the next register instead of failing the whole count.
				continue;
			}

			// sada uključi k_tz
			String sql_plu = "select count(*) "
							+ "   from k_tz2  where status = 0 and funkcija = 0 ";

			// Counts all lines with status 0 and funkcija 0 on the register, with no company,
			// store or receipt filter, unlike the join used in prepis.
			stmt_read_plu = con1.createStatement();
			rs2 = stmt_read_plu.executeQuery(sql_plu);
			// A count query returns one row, so its value is always added.
			if (rs2.next())
				br_cijena = br_cijena + rs2.getInt(1);
			rs2.close();
			stmt_read_plu.close();
			con1.close();

		} // end of kolacic po kasama

		rs.close();
		stmt_read.close();
		// Normal return; the later return only runs after an exception.
		return br_cijena;

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		
	}
	// Reached only after an exception, with the partial sum.
	return br_cijena;
	}
	
	/**
	 * Adds one price-change item for a sold line. It reads the article, skips packaging types U, A
	 * and N with a true result, then reads the tbroj counter, raises it and inserts the item;
	 * false means a step failed.
	 */
	private boolean dodaj_stavku_zapisnika (ResultSet rs_par, long w_sifart){
	// prvo procitaj parametare artikla
	         if (!read_art(w_sifart)) 	return false;
	// Ako je ambalaza 'U', 'A' ili 'N' samo se preskoci
	        if (tartikli_ambalaza.trim().compareTo ("U")==0)
	        	return true;
	        // Compared after trimming, so values padded with spaces also match.
	        if (tartikli_ambalaza.trim().compareTo ("A")==0)
	        	return true;
	        if (tartikli_ambalaza.trim().compareTo ("N")==0)
	        	return true;
	// procitaj broj zapisnika
            try {
	            // The order matters: citaj_broj_zap fills insert_zapisnik, which both
	            // update_broj_zap and ins_stavku_zapisnika use.
	            if (!citaj_broj_zap())	return false;
	  //updejtaj broj zapisnika
	          if (!update_broj_zap())	return false;
	  //empajaj stavku zapisnika
	          if (ins_stavku_zapisnika(rs_par,w_sifart ))	return true;
	            else                                        return false;
	
					} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
	  	
	}
	
	/**
	 * Reads pet, ambalaza and sifpor of article s into the tartikli_* fields. It returns false
	 * when the article is missing or the query fails, and then leaves the fields unchanged.
	 */
	private boolean read_art (long s){
		String sql="";		
		try {
			 // The article code is a long joined straight into the SQL; only the company is bound
			 // as a parameter.
			 sql =  "select t1.sifart "+
			   ",    t1.nazart " +
			   ",    t1.ambalaza" +
			   ",    t1.jmjere  " +
			   ",    t1.pet     " +
			   ",    t1.sifpor  " +
			   "  from tartikli t1 "+
			   "   where          t1.sifart    = "+s+
			   " and     t1.poduzece  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			// A missing article sets the red message on poruka and returns false.
			if (!rs.next()) {
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				  stmt_read.close();
				return false;
			}
			// pet, ambalaza and sifpor are stored for dodaj_stavku_zapisnika, ins_stavku_zapisnika
			// and the stock check in prepis.
			tartikli_pet = Fun.myGetDouble(rs, "pet");
			tartikli_ambalaza = Fun.myGetString(rs,"ambalaza");
			// sifpor is read from the select list above.
			tartikli_sifpor  = Fun.myGetInt(rs,"sifpor");
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			System.out.println (sql);
			sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}

	}
	
	/**
	 * Reads the current broj of the sifdok 505 counter for this company, year and store into
	 * insert_zapisnik; false when there is no counter row or it does not parse as a number.
	 */
	private boolean citaj_broj_zap()
	{
		 String zap = "";
			try {
				String sql =  "select broj          "+
			   		          "  from tbroj        "+
				              " where poduzece  = ?"+
			      		      "   and godina    = ?"+
			 		          "   and oj        = ?"+
			                  "   and sifdok    =  505 ";
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		        stmt_read.setInt(2, Integer.parseInt(p_godina));
		        stmt_read.setInt(3, Integer.parseInt(p_trgovina));
		        ResultSet rs = stmt_read.executeQuery();
		        // Only the first matching row is used.
		        if (rs.next() )	   zap =  rs.getString (1);
		        else {
				  poruka.setForeground(Color.red);
		   	      poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
				  rs.close();
				  stmt_read.close();
				  return false;
		        }
			// broj is read as text and must hold a whole number, or the parse error lands in the
			// catch and false is returned.
			insert_zapisnik = Integer.parseInt(zap);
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
	 * Stores insert_zapisnik + 1 as the next number. For example, if broj is 41, the item is
	 * written as 41 and tbroj becomes 42. It runs on the field connection, inside the transaction
	 * of the register being transferred.
	 */
	private boolean update_broj_zap()
	{
		try{
	PreparedStatement  stmt = con.prepareStatement
				("update tbroj         set broj = ?      "+
				 " where poduzece  = ?"+
		   		 "   and godina    = ?"+
			   	 "   and oj        = ?"+
		 		"   and sifdok    =  505 ");
		// The statement is not closed after executeUpdate.
		stmt.setInt(1,insert_zapisnik + 1); 
		stmt.setInt(2, Integer.parseInt(p_poduzece));
		stmt.setInt(3, Integer.parseInt(p_godina));
		stmt.setInt(4, Integer.parseInt(p_trgovina));
			stmt.executeUpdate();
		return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}
	 
	/**
	 * Inserts one tpromc_prep item numbered insert_zapisnik, with today's date, tartikli_sifpor,
	 * quantity, old price cijena2 and new price cijena1 less any discount. Returns false on any
	 * error.
	 */
	private boolean ins_stavku_zapisnika(ResultSet rs_par, long w_sifart)
	{
		try{
            PreparedStatement  stmt = con.prepareStatement 
			("insert into tpromc_prep ( "+
	  		     "    poduzece  "+
			     ",   siftrg    "+
			     ",   godina    "+
			     ",   redni     "+
			     ",   status    "+
			     ",   sifart    "+
			     ",   datum     "+
			     ",   sifpor    "+
			     ",   bropri1   "+
			     ",   brstapri1 "+
			     ",   bropri2   "+
			     ",   brstapri2 "+
			     ",   kolinv    "+
			     ",   stcije    "+
			     ",   novcije   "+
			     ",  komentar    "+
			     ")  values   ( ?,?,?,?,?,?,?,?,?,?"+
			     			",?,?,?,?,?,?)");

	    	stmt.setInt(1,Integer.parseInt(p_poduzece));      
			stmt.setInt(2,Integer.parseInt(p_trgovina));      
			stmt.setInt(3,Integer.parseInt(p_godina));      
			// The item takes the counter value read before the increment.
			stmt.setInt(4,insert_zapisnik);      
			stmt.setInt(5,0);      
			stmt.setLong(6,w_sifart);      
            
			
			SimpleDateFormat f_datum = new SimpleDateFormat(
					"yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			String today = f_datum.format(calendar.getTime());
			
			// Today's date is formatted as yyyy-MM-dd so Date.valueOf can parse it back.
			stmt.setDate(7,Date.valueOf(today));      
			
			// trenutni datum   sifpor sifra poreza ukoliko ga ima
			
			stmt.setInt(8,tartikli_sifpor);      
			stmt.setInt(9,0);      
			stmt.setInt(10,0);      
			stmt.setInt(11,0);      
			stmt.setInt(12,0);      
			             
			// kolinv gets the sold quantity, and stcije gets cijena2, the price actually charged.
			stmt.setDouble(13, Fun.myGetDouble(rs_par, "kolicina"));      
			stmt.setDouble(14, Fun.myGetDouble(rs_par, "cijena2"));      
		String popust = " ";
			// With a discount the new price is cijena1 reduced by that percent: cijena1 100 and
			// popust 15 give 100 - 1500/100 = 85, passed to Fun.round with 2, and the comment ends
			// with " 15.0%".
			double  pom_popust = Fun.myGetDouble(rs_par, "popust");
			if (pom_popust != 0){
				 double pom_cije = Fun.myGetDouble(rs_par, "cijena1");
				 // Computes the discounted price from cijena1 and the percent in popust.
				 pom_cije = pom_cije - (pom_cije * pom_popust) / 100;
				 pom_cije = Fun.round(pom_cije, 2);
	   			 stmt.setDouble(15, pom_cije);
	            popust = " "+pom_popust+"%";
			}   
			else stmt.setDouble(15, Fun.myGetDouble(rs_par, "cijena1"));      
             			
			// Comment text is z, " -Z MP sa kase", register, " Rac= ", receipt/line and the
			// discount part, for example "7 -Z MP sa kase2 Rac= 345/3 15.0%".
			stmt.setString(16,Fun.myGetInt(rs_par, "z")+
					" -Z MP sa kase"+
					Fun.myGetInt(rs_par, "sifkasa")+
					" Rac= "+
					Fun.myGetInt(rs_par, "brrac")+
					"/"+
					Fun.myGetInt(rs_par, "redbr")+
					popust);
  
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
	 * Books one sold line against retail stock for this company, store and year. It reads the
	 * existing tzalihe_mp row into the tzalihe_* fields and then updates that row, or inserts a
	 * new one when none exists; false on any failure, which makes prepis abort the register.
	 */
	private boolean dodaj_zalihe(ResultSet rs_par, long w_sifart)
	{
		
	// procitaj prethodno stanje u zalihama
		try{	
	String sql =  "select kolzal "+
	              ",             vrizal "+
	              ",             kolizl "+
	              ",             vriizl "+
	           "  from tzalihe_mp     where poduzece  = ?"+
		       "   and siftrg    = ?"+
	 		   "   and godzal    = ?"+
	           "   and sifart    = "+w_sifart;

	 		 PreparedStatement stmt_read = con.prepareStatement(sql);
	 		 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	 		 stmt_read.setInt(2, Integer.parseInt(p_trgovina));
	 		 stmt_read.setInt(3, Integer.parseInt(p_godina));
		     ResultSet rs = stmt_read.executeQuery();
		     // The fields are zeroed first, so an insert starts from zero stock and not from the
		     // previous article's values.
		     tzalihe_kolzal =  0;
		     tzalihe_vrizal =  0;
		     tzalihe_kolizl =  0;
		     tzalihe_vriizl =  0;
		     // Only the first matching row is read and updated.
		     if (rs.next() ){
		       tzalihe_kolzal =  Fun.myGetDouble(rs, "kolzal"); 
		       tzalihe_vrizal =  Fun.myGetDouble(rs, "vrizal");
		       tzalihe_kolizl =  Fun.myGetDouble(rs, "kolizl");
		       tzalihe_vriizl =  Fun.myGetDouble(rs, "vriizl");
		     if (!upd_zalihe (rs_par,w_sifart ))return false;   
		     }
		     else {
		    	 // No row yet: the insert starts from the zeroed fields.
		    	 if (!ins_zalihe (rs_par,w_sifart ))return false;
		     }		
		     rs.close() ;
		     stmt_read.close(); 
	 		return true; 
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		return false;
		
		}
	}
	
    /**
     * Creates the stock row for an article first sold this year, with inventory, inflow and
     * price-difference columns at 0 and datinv and zadulaz null.
     */
    private boolean ins_zalihe(ResultSet rs_par, long w_sifart)
    {
    	
    	try{	
    	PreparedStatement  stmt = con.prepareStatement
             ("insert into tzalihe_mp ("+     
    		  "	poduzece  ,"+ 
    		  "	sifart 	  ,"+ 
    		  "	siftrg 	  ,"+ 
    		  "	godzal 	  ,"+ 
    		  "	datinv 	  ,"+ 
    		  "	kolinv 	  ,"+ 
    		  "	vriinv 	  ,"+ 
    		  "	kolzal 	  ,"+ 
    		  "	vrizal 	  ,"+ 
    		  "	kolula 	  ,"+ 
    		  "	vriula 	  ,"+ 
    		  "	kolizl 	  ,"+ 
    		  "	vriizl 	  ,"+ 
    		  "	razlcije  ,"+ 
    		  "	zadulaz   ,"+ 
    		  "	zadizlaz  "+	    
	  " )values (  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?,?)");
    			stmt.setInt(1,Integer.parseInt(p_poduzece));    
    			stmt.setLong(2, w_sifart);    
    			stmt.setInt(3,Integer.parseInt(p_trgovina));    
    			stmt.setInt(4,Integer.parseInt(p_godina));    
    			
    			try {
    			stmt.setDate(5,null);
    			} catch (Exception sqlf) { 
    				System.out.println(sqlf);
    				}
   
    			stmt.setInt(6,0);    
    			stmt.setInt(7,0);    
    			// Starting from zero, a sale of 2 worth 30 gives kolzal -2 and vrizal -30, while
    			// kolizl and vriizl become 2 and 30.
    			stmt.setDouble(8,tzalihe_kolzal-Fun.myGetDouble(
						rs_par, "kolicina"));    
    			stmt.setDouble(9,tzalihe_vrizal-Fun.myGetDouble(
						rs_par, "vrijednost"));    
    			stmt.setDouble(10,0);    
    			stmt.setDouble(11,0);    
    			// Outflow columns grow by the sold quantity and value.
    			stmt.setDouble(12,tzalihe_kolizl+Fun.myGetDouble(
						rs_par, "kolicina"));    
    			stmt.setDouble(13,tzalihe_vriizl+Fun.myGetDouble(
						rs_par, "vrijednost"));    
    			stmt.setInt(14,0);    
    			
    			try {
                  stmt.setDate(15,null);
    			} catch (Exception sqlf) { 
    				System.out.println(sqlf);
    				}
    			
    	        try {
                // zadizlaz gets the sale date, or null when datz does not parse.
                stmt.setDate(16,Date.valueOf(rs_par.getString("datz")));
    	        } catch (Exception sqle) { stmt.setDate(16,null);}
    					
    			stmt.executeUpdate();
    			stmt.close();
               return true;  			
    		    }
    		catch (Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    		return false;
    		}

 
    }
    
    /**
     * Moves the sold quantity and value from on-hand stock to outflow in the existing row, using
     * the values dodaj_zalihe just read into the tzalihe_* fields.
     */
    private boolean upd_zalihe(ResultSet rs_par, long w_sifart)
    {
        try{	
			PreparedStatement  stmt = con.prepareStatement("update tzalihe_mp "+
					"   set kolzal = ?,"+
					"     vrizal = ?,"+
					"     kolizl = ?,"+
					"     vriizl = ?,"+
					"     zadizlaz = ?"+
					"   where poduzece  = ?"+
					"   and siftrg    = ?"+
					"   and godzal    = ?"+
					"   and sifart    = "+w_sifart );
			// Key parameters 6 to 8 are bound before the value parameters 1 to 5; JDBC binds by
			// index, so the order of the calls does not matter.
			stmt.setInt(6, Integer.parseInt(p_poduzece));
			stmt.setInt(7, Integer.parseInt(p_trgovina));
			stmt.setInt(8, Integer.parseInt(p_godina));
    		// With kolzal 10, kolizl 3 and a sale of 2, the row becomes kolzal 8 and kolizl 5;
    		// values change the same way.
    		stmt.setDouble(1,tzalihe_kolzal-Fun.myGetDouble(
					rs_par, "kolicina"));
    		stmt.setDouble(2,tzalihe_vrizal-Fun.myGetDouble(
					rs_par, "vrijednost"));
    		stmt.setDouble(3,tzalihe_kolizl+Fun.myGetDouble(
					rs_par, "kolicina") 	);
    		stmt.setDouble(4,tzalihe_vriizl+Fun.myGetDouble(
					rs_par, "vrijednost"));
    		try {
    	     // The last outflow date is set to the line's datz, or null when it does not parse.
    	     stmt.setDate(5,Date.valueOf(rs_par.getString("datz")));
    	    	} catch (Exception sqle) { 
    				  stmt.setDate(5,null);
    				  }
    		stmt.executeUpdate();
			stmt.close();
	        return true;
       	    }
		 catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    return false;}	
    	
    }
    
    /**
     * Sets w_pdv and w_marza for the article from its price record in tcijene, linked to
     * tprista_mp and tprigla_mp. It always returns true; errors are printed and leave the fields
     * as they were.
     */
    private boolean  citaj_marzu(long sifart, String datum)
	{	
	try
	{
	// procitaj podatke o artiklima
	String sql =  "select "+ 
				" t3.sifart     "+
			    ",   "+
			    " (case when (t4.formula=1) "+
			    "        then ((t4.jmpmarza + t4.jrabat )  ) "+
			    "      else (t4.jmpmarza )  "+
			    "  end) "+
			    " as jmpmarza "+
			    ",  t4.vporez     "+
			    ",  t5.brtrgok    "+
			    ",  t5.datpri    "+
			    "    from tprigla_mp t5, tcijene t3 "+
			    "    left join tprista_mp t4 "+
			    " on     t4.poduzece  = t3.poduzece   "+
			    "   and  t4.siftrg    = t3.siftrg  "+
			    "   and  t4.bropri    = t3.bropri     "+
			    "   and  t4.brstapri  = t3.brstapri   "+
			    "   and  t4.datpri    = t3.datpri "+
			    " where        "+
			    " t3.poduzece  = ?"+
			    "  and  t3.siftrg    = ?"+
			    "    and  t3.sifart    = "+sifart+ " and  t5.poduzece  = t4.poduzece"+
			    " and  t5.siftrg    = t4.siftrg" +
			    "        and  t5.bropri    = t4.bropri   "+
			    "        and  t5.datpri    = t4.datpri   " +
			    " ";

    // The company and store are trimmed before parsing, unlike in the other helpers.
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
    ResultSet rs = stmt_read.executeQuery();
   
	// Only the first row is used, and the query has no ORDER BY, so which row comes first is up to
	// the database.
	if (rs.next() )
	{
		w_pdv   =  Fun.myGetDouble(rs, "vporez");
		w_marza = Fun.myGetDouble(rs, "jmpmarza");
		// provjeri da li treba uzet cijenu dobavljaca iz zaliha
		if (w_dali_cijene_dob==1){
		  // citaj_marzu_dob may replace both values from an earlier receipt when the option is on
		  // and this receipt's brtrgok is 0.
		  if (Fun.myGetInt(rs, "brtrgok") == 0){
			 citaj_marzu_dob (sifart,Fun.myGetString(rs, "datpri"));
		  }
		}
	}

 	rs.close();
 	stmt_read.close(); 	   
	     }
	      catch (Exception sqle) {
	     	sqle.printStackTrace();
	     	System.out.println(sqle.getMessage());
		}
	// The result is always true, so a caller cannot tell whether values were found.
	return true;
	}

    /**
     * Replaces w_pdv and w_marza with those of the newest tprista_mp entry (view v_tprista_mp) for
     * this article that is dated strictly before datum. With no such entry, or on any error, the
     * values from citaj_marzu stay.
     */
    private boolean citaj_marzu_dob(long sifart, String datum)
	{	
	
	try
	{
		String ddd = datum;
		// datum must be yyyy-MM-dd text: year from positions 0-3, month 5-6, day from 8 on. Text
		// with a time after the day makes Date.valueOf throw, and the catch keeps the earlier
		// values.
		String dday  = ddd.substring(8);
		String dmonth = ddd.substring(5,7);
		String dyear = ddd.substring(0,4);
	
		// Rows are ordered by datpri and then bropri, newest first, so the first row is the most
		// recent earlier receipt.
		String sql =  " select  "+
		" t1.sifart     "+
	    ",  (case when (t1.formula=1) "+
	    "        then ((t1.jmpmarza + t1.jrabat )  ) "+
	    "      else (t1.jmpmarza )  "+
	    "  end) "+
	    " as jmpmarza "+
	    ",  t1.vporez   "+          
		" from v_tprista_mp t1 "+
		" where t1.poduzece  = ?"+
		"   and t1.siftrg    = ?"+
		"   and t1.sifart    = "+sifart+
        " and t1.datpri  < '"+
        Date.valueOf (dyear+"-"+
	     dmonth+"-"+dday)+ "' " +
        " order by datpri desc, bropri desc ";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    stmt_read.setInt(2, Integer.parseInt(p_trgovina));
    ResultSet rs = stmt_read.executeQuery();

	// Only the first, most recent row is used.
	if (rs.next() )
	{
		w_pdv   =  Fun.myGetDouble(rs, "vporez");
		w_marza = Fun.myGetDouble(rs, "jmpmarza");
	}

 	rs.close();
 	stmt_read.close(); 	
	}
	catch (Exception sqle) {
	     	sqle.printStackTrace();
	     	System.out.println(sqle.getMessage());
	}
	// Like citaj_marzu, the result is always true.
	return true;
	}
	
	// stavi error kasu
	private boolean dodaj_error_kasa (int sifkasa) {
	    // Writes one tpluret_nofis row marking a register that could not be opened, with today's
	    // date for datz and sysdat and 0 for z, oper, brrac, status and satrac. It uses the field
	    // con, so it joins whatever transaction that connection is in.
	    try {
		// The two CURRENT_DATE values take no placeholders, so nine parameters remain.
		PreparedStatement  stmt = con.prepareStatement 
		("insert into tpluret_nofis ( "+
    		" poduzece "+
    		" , siftrg "+
    		" , godina "+ 
    		" , datz "+
    		" , z "+
    		" , oper "+
    		" , sifkasa " +    		
    		" , brrac "+
    		" , sysdat "+
    		" , status "+
    		" , satrac "+
    		" ) values "+
    		" ( ?,?,?,CURRENT_DATE,?, "+
    		"  ?,?,?,CURRENT_DATE,?,  "+
    		"  ? )");
    	// Parameters follow the columns without the two date columns: 1-3 company, store and year,
    	// 4 z, 5 oper, 6 register, 7 brrac, 8 status, 9 satrac.
    	stmt.setInt(1, Integer.parseInt(p_poduzece));
    	stmt.setInt(2,  Integer.parseInt(p_trgovina));
    	stmt.setInt(3, Integer.parseInt(p_godina)); 
        // z and oper are written as 0.
        stmt.setInt(4,  0);
        stmt.setInt(5,  0);
    	stmt.setInt(6,  sifkasa);
        stmt.setInt(7,  0);
    	stmt.setInt(8,  0);
 		stmt.setInt(9,  0);
		stmt.executeUpdate();
		stmt.close();
		return true;
	    } // try
	    catch (Exception sqle) {
            sqle.printStackTrace();
			System.out.println(sqle.getMessage());  
			return false;
	    }
	}
}
