/*
 * Raises each company's 2025 counters in tbroj for document codes 700, 710, 750, 775, 776, 780 and
 * 790 to at least the matching 2024 value. The constructor loads settings through IniXml, connects
 * over JDBC and calls doWork only when Fun.GetAutorunStatus returns true for code Ar01p12. doWork
 * reads the 2025 rows and looks up each 2024 row, updating where needed. It then sets
 * tautorun.obavljeno to 2, sends a notice mail and commits everything as one transaction.
 */
package hr.obradex.update.autorun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

/**
 * Skripta koja podešava tbroj za brojače plaća
 */
public class Ar01p12 {

	Connection con;
	Statement  st;
	DatabaseMetaData dbmd;

	String w_prghelp         = "Ar01p12";
	String helpDirectory     = "";
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";

	String dbDriver          = "";
	String dbUrl             = "";
	String dbUser            = "";
	String dbPassword        = "";

	String fontpath          = "";
	String potpisfontpath    = "";
	/**
	 * logoFile is read from the settings and passed as the last argument to Fun.sendMail.
	 */
	String logoFile          = "";
	String logoX             = "";
	String logoY             = "";
	String logoposX          = "";
	String logoposY          = "";
	String logoOfset         = "";

	String w_poduzece   = "0";
	String w_nivo       = "0";
	String w_skladiste  = "0";
	String w_trgovina   = "0";
	String w_godina     = "0";
	String w_status     = "0";
	String w_operater   = "";

	final static Logger logger = Logger.getLogger("hr.obradex.util.db");

	public Ar01p12() {

		try {

			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				logger.throwing("Ar01p12", "Ar01p12", ep);
			}
			helpDirectory       = IniXml.opcije.get( "helpDirectory", "N/A");
			databaseDirectory   = IniXml.opcije.get( "databaseDirectory", "N/A");
			pdfDirectory        = IniXml.opcije.get( "pdfDirectory", "N/A");
			acrobatpath         = IniXml.opcije.get( "acrobatpath", "N/A");

			dbDriver            = IniXml.opcije.get( "dbDriver", "N/A");
			dbUrl               = IniXml.opcije.get( "dbUrl", "N/A");
			dbUser              = IniXml.opcije.get( "dbUser", "N/A");
			dbPassword          = IniXml.opcije.get( "dbPassword", "N/A");

			logoFile            = IniXml.opcije.get( "logoFile", "N/A");

			Class.forName       (dbDriver);
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			// The check and doWork get the same code, and that code is the one doWork marks done.
			if (Fun.GetAutorunStatus(con,"Ar01p12", "Podešavanje brojača plaća za tekuću/prošlu godinu")) {
				doWork(con,"Ar01p12", "Podešavanje brojača plaća za tekuću/prošlu godinu");
			}

		} catch (Exception ex) {
			logger.throwing("Ar01p12", "Ar01p12", ex);
		}

	} // constructor

	void doWork(Connection con, String sifra, String naziv)
	{
		Statement st = null;
		ResultSet rs = null;

		Statement st1 = null;
		ResultSet rs1 = null;

		Statement stu = null;

		String sql = "";
		String sql_minus_1 = "";
		String sql_update = "";
		
		int wpoduzece = 0;
		int wsifdok = 0;
		int wbroj = 0;
		int wbroj_lani = 0;

		try {
			// A single transaction covers every counter update and the tautorun mark, up to the
			// commit.
			con.setAutoCommit( false );
			
			// The ORDER BY only fixes the processing order; each row is handled on its own.
			sql = "select poduzece, sifdok, broj from tbroj where godina = 2025 and sifdok in (700,710,750,775,776,780,790) order by poduzece, sifdok";
			
			st = con.createStatement();
			rs = st.executeQuery(sql);
			// brojac za 2025 dize na brojac iz 2024 ako je manji
			while(rs.next()) {
				wpoduzece = Fun.myGetInt(rs, "poduzece");
				wsifdok = Fun.myGetInt(rs, "sifdok");
				wbroj = Fun.myGetInt(rs, "broj");
				// A separate statement runs the inner query, so the outer result set stays open
				// while the loop runs.
				sql_minus_1 = "select broj from tbroj where godina = 2024 and sifdok = " + wsifdok + " and poduzece = " + wpoduzece;
				st1 = con.createStatement();
				rs1 = st1.executeQuery(sql_minus_1);
				// When no 2024 row exists, the 2025 counter is left as it is.
				if(rs1.next()) {
					wbroj_lani = Fun.myGetInt(rs1, "broj");
					// Counters are only raised, never lowered: 2025 at 3 with 2024 at 120 becomes
					// 120, while 2025 at 150 stays 150. Equal values are left untouched.
					if(wbroj < wbroj_lani) {
						stu = con.createStatement();
						
						sql_update = "update tbroj set broj = " + wbroj_lani + " where poduzece = " + wpoduzece + " and sifdok = " + wsifdok + " and godina = 2025";
						
						stu.executeUpdate(sql_update);
						stu.close();
					}
				}
				// Closing the inner statement on each pass also closes its result set.
				st1.close();
			}
			
			sql  = " update tautorun  set obavljeno = 2 where sifra = '" +
					sifra + "'"; 
			
			// The outer statement is used again only after the loop has read all of its rows.
			st.executeUpdate(sql);
			// The mail is sent before the commit, so if sendMail throws, the catch rolls back the
			// counter updates and the mark as well.
			Fun.sendMail("obavijesti@tvrtka.example", "OK - Ar01p12 - Brojači serije 700", "OK - uspješno izvrseno", System.getProperty("user.name"), logoFile);
			// Switching auto-commit back on commits the transaction.
			con.setAutoCommit( true );
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			try {
				con.rollback();
			} catch (Exception ex){}
		}
		finally	{

			// Closes the outer statement on every path; any error here is ignored, including the
			// case where the statement was never created.
			try {st.close();} catch (Exception e) {}
			
			
			try {
				con.setAutoCommit( true );
			} catch (Exception e){}
		}

	}

	public static void main(String[] args) {
		try {
			Ar01p12 Ar01p12 = new Ar01p12();
		} catch (Exception ex) {
			logger.throwing("Ar01p12", "main", ex);
		}
	}
}
