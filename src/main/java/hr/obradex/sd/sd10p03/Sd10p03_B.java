/*
 * Copies a range of tufa rows, selected by redbru, into tfinau in a single transaction, then
 * stamps those tufa rows with an autosd number taken from the tbroj counter. The constructor
 * stores the target company, year and unit and reads connection settings from IniXml. start opens
 * the JDBC connection, runs PrihvatiUfa and closes it again. Progress reaches one listener as
 * property change events: "records" with the row count, then "value" and "list" per row, then
 * "inserted" or "greska". cancel only raises a flag that the row loop checks, and a cancelled run
 * is rolled back.
 */
package hr.obradex.sd.sd10p03;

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
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Sd10p03_B implements ProgressBean {

	/**
	 * Single listener for all progress events; a later addPropertyChangeListener call replaces the
	 * earlier one.
	 */
	private PropertyChangeListener listener;
	private boolean cancelled;
	/**
	 * Holds the count of rows inserted so far, not a fraction, and is what getStatus returns.
	 */
	private double status;
	String    w_prghelp             = "Sd10p03_B";
	String    helpDirectory         = "";
	String    databaseDirectory     = "";
	String    sNameOfPdf            = "";

	String acrobatpath          = "";        // Acrobat program;
	String pdfDirectory         = "";
	String dbDriver             = "";        // driver za izbor baze podataka
	String dbUrl                = "";        // odabranom paketu priblizno odgovara
	String dbUser               = "";        // formatu: jdbc:postgresql://
	String dbPassword           = "";
	String dateFormat           = "";        // format zapisa datuma
	Connection con;

	/**
	 * Target context taken from the constructor arguments; ip_ copies of company, unit and year
	 * are written into tfinau.
	 */
	String	p_poduzece    = "0",
	p_nivo        = "0",
	p_skladiste   = "0",
	p_trgovina    = "0",
	p_godina      = "0",
	p_status      = "0",
	p_operater    = ""
	;
	JLabel poruka;
	/**
	 * w_nazpart holds the partner name last found by CheckPart; the other w_ fields are the raw
	 * start parameters that select the source tufa rows.
	 */
	String w_nazpart= "",
	w_ufaod    = "",
	w_ufado    = "",
	w_poduzece = "0",
	w_godina   = "0",
	w_trgovina = "0"
	;
	int i_poduzece = 0;
	int i_godina   = 0;
	int i_trgovina = 0;
	int i_ufaod    = 0;
	int i_ufado    = 0;
	Date wd_datumod, wd_datumdo;
	static final Logger logger =
		Logger.getLogger("hr.obradex.sd.sd10p03_B");

	private static double tecaj_eu_kn = 7.5345;

	/**
	 * args needs at least seven elements, in the order company, level, warehouse, unit, year,
	 * status and operator. Settings missing from IniXml fall back to "N/A", or to dd/MM/yyyy for
	 * dateFormat.
	 */
	public Sd10p03_B(String[] args){
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		try {IniXml.IniXml(); }
		catch (Exception ep) {
			logger.throwing("Sd10p03", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
		dbUser            = IniXml.opcije.get("dbUser",            "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();

		this.listener = listener;
	}

	@Override
	public void start(String[] params) {
		Assert.isNotEDT();

		cancelled = false;
		try{

			String databaseDriverName = dbDriver;
			// Loads and instantiates the configured driver class so DriverManager can find it for
			// dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle){
			logger.throwing("Sd10p03", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}

		status = 0;
		// With no connection, the first con call inside PrihvatiUfa throws, and the failure
		// reaches the listener as a "greska" event.
		try { PrihvatiUfa(params); }
		catch (BMException e) {
			if (listener != null){
				listener.propertyChange(new PropertyChangeEvent(this, "greska", 
						"", e.getMessage()));
			}
		}
		// Runs even after a failed connect, in which case con is null and close is skipped.
		try { if (con != null) con.close();} catch (SQLException ex) {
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

	/**
	 * args must hold, in order: redbru from, redbru to, source company, source year and source
	 * unit. Rows are read with these source values and written under the constructor's target
	 * values.
	 */
	private void PrihvatiUfa(String[] args) throws BMException{
		long recnum = 0;
		String w_polje="";

		String area  = "";
		int autosd = 1;

		String username = "";
		double w_iznosp=0;

		w_ufaod    = args[0];
		w_ufado    = args[1];
		w_poduzece = args[2];
		w_godina   = args[3];
		w_trgovina = args[4];

		i_poduzece = Fun.Str2Int (w_poduzece);
		i_godina   = Fun.Str2Int (w_godina);
		i_trgovina = Fun.Str2Int (w_trgovina);
		i_ufaod    = Fun.Str2Int (w_ufaod);
		i_ufado    = Fun.Str2Int (w_ufado);


		int ip_poduzece = Integer.parseInt(p_poduzece);
		int ip_trgovina = Integer.parseInt(p_trgovina);
		int ip_godina   = Integer.parseInt(p_godina);

		try {
			username = (System.getProperty("user.name")).trim();

			// ufa
			String sql = 
					"select * from tufa "
							+ "where poduzece = "+i_poduzece
							+ "   and godina   = "+i_godina
							+ "   and oj       = "+i_trgovina
							+ "   and coalesce(autosd,0) = 0"
							+ "   and redbru between ? and ? ";
			// The result set is scrollable so last() and getRow() can count the rows before they
			// are processed.
			PreparedStatement stmtuf = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			stmtuf.setInt(1,i_ufaod);
			stmtuf.setInt(2,i_ufado);
			ResultSet rsuf = stmtuf.executeQuery();
			// insert  finau
			String strsql= 
					 "insert into tfinau (  poduzece,  godina  ,  oj      ,  veza    ,  broizv  ,"
							+"  brprenos,  brsloga ,  zirop   ,  datizv  ,  oznakadp,"
							+"  sifpart ,  nazivp  ,  partziro,  iznos   ,  sysdat  ,"
							+"  banka   ,  nazivb  ,  fime    ,  daliprt ,  usernm  ,"
							+"  opis    ,  dev     ,  iznosd     ) "
							+" values ( ?,?,?,?,?,"
							+"         ?,?,?,?,?,"
							+"         ?,?,?,?,?,"
							+"         ?,?,?,0,?,"
							+"         ?,?,?         )";
			con.setAutoCommit(false);

			PreparedStatement stmt = con.prepareStatement(strsql);

			// Example: with 3 matching rows, last() moves to row 3, getRow returns 3, and
			// beforeFirst rewinds so the loop's next() starts at row 1.
			rsuf.last();

			recnum = rsuf.getRow();
			rsuf.beforeFirst();
			if (listener != null){
				listener.propertyChange(new PropertyChangeEvent(this, "records", 
						new Long(0), new Long(recnum)));
			}
			long inserted = 0;


			// Called after auto-commit is turned off, so the counter change in tbroj is committed
			// or rolled back together with the inserts. It runs even when no rows match.
			autosd = GetUpdAutoSD( ip_poduzece, ip_godina, ip_trgovina);
			while(!cancelled && rsuf.next()) {
				// w_polje names the field currently being bound, so an error message can say where
				// the failure happened.
				w_polje="poduzeće:"; stmt.setInt(1, ip_poduzece);
				w_polje="godina:";   stmt.setInt(2, ip_godina);
				w_polje="oj:";       stmt.setInt(3, ip_trgovina);

				w_polje="sifpart:";  long sifpart = Fun.myGetInt(rsuf, "sifpart");
				stmt.setLong(11, sifpart);
				// The return value is ignored. An unknown partner is still inserted, with the
				// placeholder name that CheckPart set.
				CheckPart(p_poduzece, sifpart);

				w_polje="veza:"; long veza = Fun.myGetInt(rsuf, "redbru");
				// recnum here is the total row count, not the current row's position.
				if (veza > 999999) { logger.severe("line: "+recnum
						+                      ", veza > 999999! ["+veza+"]");
					stmt.setLong(4, 0);
				} else {
					stmt.setLong(4, veza);
				}
				w_polje="broizv:"; stmt.setInt(5, 9999);
				stmt.setInt(6, 0);
				// Parameter 7 (brsloga) gets "URA:", the trimmed opis, then sifpart and veza
				// separated by slashes, for example URA:text/123/45.
				Fun.safeSetString(stmt, 7, "URA:"+Fun.myGetString(rsuf, "opis").trim()
						+"/"+sifpart+"/"+veza, 32);
				Fun.safeSetString(stmt, 8, "", 18);
				w_polje="datizv:";  stmt.setDate(9, 
						new java.sql.Date(Fun.myGetDate(rsuf, "datdvo").getTime()));
				w_polje="oznakadp:"; stmt.setInt(10, 15);
				Fun.safeSetString(stmt, 12, w_nazpart.trim(), 35);
				Fun.safeSetString(stmt, 13, "", 18);
				w_polje="iznos:";   double iznos = Fun.myGetDouble(rsuf, "iznospl");
				// Converts amounts only when the source year is before 2023 and the target year is
				// 2023. Example: 753.45 / 7.5345 = 100.00 after rounding to two decimals.
				if (i_godina < 2023 && ip_godina == 2023) {
					iznos = Fun.round((iznos/tecaj_eu_kn), 2);
				}
				w_iznosp += iznos;
				stmt.setDouble(14, iznos);
				// Parameter 15 binds the sysdat column, filled from the source datfak. The daliprt
				// column is the literal 0 in the SQL, so parameter 19 is usernm.
				w_polje="datumk:";  stmt.setDate(15, 
						new java.sql.Date(Fun.myGetDate(rsuf, "datfak").getTime()));
				w_polje="banka:";   stmt.setLong(16, 0);
				w_polje=""; Fun.safeSetString(stmt, 17, "", 35);
				Fun.safeSetString(stmt, 18, "TUFA / "+p_operater, 30);
				Fun.safeSetString(stmt, 19, username, 20);
				Fun.safeSetString(stmt, 20, Fun.myGetString(rsuf, "opis").trim(), 250);
				w_polje="dev:";   stmt.setInt(21, Fun.myGetInt(rsuf, "dev"));
				w_polje="iznosd:";   stmt.setDouble(22, Fun.myGetDouble(rsuf, "iznosd"));

				stmt.executeUpdate();

				inserted++;
				status=inserted;
				area =  RFormat.RFormat(veza    ,0,6)+" ";
				area += RFormat.RFormat(sifpart ,0,6)+" ";
				// The name is padded with 41 spaces and then cut, so it always fills exactly 41
				// characters in the list line.
				area += (w_nazpart+RFormat.Repeat(" ",41)).substring(0,41)+"  ";
				area += RFormat.RFormat(iznos ,0,18);
				area+="\n";

				if (listener != null){
					listener.propertyChange(new PropertyChangeEvent(this, "value", 
							new Long(inserted-1), new Long(inserted)));
				}
				if (listener != null){
					listener.propertyChange(new PropertyChangeEvent(this, "list", 
							"", area));
				}
			}
			rsuf.close();
			stmtuf.close();
			// Throwing inside the try sends a cancelled run to the catch below, which rolls back
			// every insert and the tbroj change.
			if (cancelled) {
				throw new BMException("Operacija poništena");
			} else {
				if (listener != null){
					listener.propertyChange(new PropertyChangeEvent(this, 
							"inserted", new Long(0), new Long(inserted)));
				}
				// update tufa
				sql = 
						"update tufa set autosd = "+autosd
						+" where poduzece = "+i_poduzece
						+ "   and godina   = "+i_godina
						+ "   and oj       = "+i_trgovina
						+ "   and coalesce(autosd,0) = 0"
						+ "   and redbru between ? and ? ";

				stmtuf = con.prepareStatement(sql);
				stmtuf.setInt(1,i_ufaod);
				stmtuf.setInt(2,i_ufado);
				stmtuf.executeUpdate();
			}
			con.commit();
			con.setAutoCommit(true);

		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			logger.throwing
			("Sd10p03",
					"Prihvati "+w_polje+"\n"
					+"recno: ["+recnum+"]\n", e);

			throw new BMException(w_polje+" "+e.getMessage());
		}
	}


	/**
	 * Looks up the partner by sifpart and company and sets w_nazpart to nazpart1 and nazpart2
	 * joined by a space. It returns true only when a row is found. On an exception, w_nazpart
	 * keeps its previous value.
	 */
	private boolean CheckPart(String poduzece,long sifpart) {

		try {

			String sql = "select sifpart, nazpart1, nazpart2 from tpartner " +
					"where " +
					"     sifpart  = ?" + 
					" and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, sifpart);
			stmt_read.setInt(2, Integer.parseInt(poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()){
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim()+" "+
				Fun.myGetString(rs, "nazpart2").trim();
				stmt_read.close();
				return true;
			} else {
				w_nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***");
				stmt_read.close();
			}

		}
		catch (Exception sqle){
			logger.throwing("Sk10p02", "CheckPart", sqle);
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}
		return false;
	}

	/**
	 * Reads the tbroj counter for sifdok 451 and the given key, and writes the counter plus one
	 * back. Example: if broj is 7, it returns 7 and stores 8. If no row exists, it inserts broj 2
	 * and returns 1. Any failure becomes a BMException.
	 */
	private int  GetUpdAutoSD(int poduzece, int godina, int oj) 
			throws BMException {
		int          autosd=1;
		try {
			String sql = "select broj from tbroj "
					+ "where       poduzece = "+poduzece
					+ " and  godina   = "+godina 
					+ " and  sifdok   = 451 "
					+ " and  oj       = "+oj;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			PreparedStatement stmt1 = null;
			if (rs.next()) {
				autosd = Fun.myGetInt(rs, 1);
				stmt1 = con.prepareStatement("update tbroj set broj = ?"
						+" where poduzece = ?"
						+"   and godina   = ?"
						+"   and sifdok   = ?"
						+"   and oj       = ?");
			}
			else {
				stmt1 = con.prepareStatement("insert into tbroj "
						+"(broj,  poduzece,"
						+"godina,sifdok,oj) "
						+"   values (?,?,?,?,?)");
				logger.info(Fun.Convert
						("Sd10p01_B:GetUpdAutosd\n"
								+"Automatski dodan broja~:\n"
								+"poduzece= "+poduzece+"\n"
								+"godina  = "+godina+"\n"
								+"sifdok  = 451\n"
								+"oj      = "+oj+"\n"
								));
			}
			// The parameter order fits both statements: for the update, broj comes first and then
			// the four key columns in the where clause.
			stmt1.setInt(1,autosd+1);
			stmt1.setInt(2, poduzece);
			stmt1.setInt(3, godina);
			stmt1.setInt(4, 451);
			stmt1.setInt(5, oj);
			stmt1.executeUpdate();

			stmt1.close();
			stmt_read.close();
			return autosd; //ako je sve OK
		}
		catch (Exception sqle){
			logger.throwing("Sd10p03_B", "GetUpdAutoSD", sqle);
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());

			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n"+sqle.getMessage()));
		}
	}
}
