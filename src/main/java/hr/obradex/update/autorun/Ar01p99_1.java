/*
 * Performs the two conversions behind the Ar01p99 window over its own JDBC connection, which the
 * constructor opens from the dbDriver, dbUrl, dbUser and dbPassword options. Each public method
 * copies its parameters into fields and divides iznos on the matching rows by 7.53450, rounded to
 * two decimals. It then sets the tchk row for program Ar01p99_1 with its own redni to status 1 and
 * commits both updates together. A failure rolls back, is printed and is rethrown as BMException,
 * and auto-commit is switched back on in every case.
 */
package hr.obradex.update.autorun;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.logging.Logger;

public class Ar01p99_1 {

	Connection con;
	Statement st;
	DatabaseMetaData dbmd;
	
	String w_prghelp = "Ar01p99_1"; 
	String helpDirectory = "";
	String databaseDirectory = "";
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    	
	String p_poduzece="0", p_nivo="0", p_skladiste="0",	p_trgovina="0",
	p_godina="0", p_status="0", p_operater="";

	static final Logger logger = Logger.getLogger("hr.obradex.util.db");

	/**
	 * Failing to load the driver or to connect is rethrown as BMException, so a constructed
	 * instance always holds the connection that DriverManager returned.
	 */
	public Ar01p99_1()throws BMException{

		try {
        // Popunjavanje parametara iz fajla
	        try{IniXml.IniXml();}
	        catch(Exception ep){logger.throwing("Ar01p99_1", "Ar01p99_1", ep);}
	
		    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		    dbUser = IniXml.opcije.get("dbUser", "N/A");
		    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		    Class.forName(dbDriver);
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch (Exception ex) {
    		logger.throwing("Ar01p07", "Ar01p99_1", ex);
    		throw new BMException(ex);
	    }
	}
	
	public void obustave_eur(String args[])throws BMException{
		
		p_poduzece = args[0];
		p_nivo = args[1]; 
		p_skladiste = args[2]; 
		p_trgovina = args[3]; 
		p_godina = args[4]; 
		p_status = args[5]; 
		p_operater = args[6]; 
		try{
			//tobusta
				con.setAutoCommit(false);
				Fun.MyDebug("---->Preracunavam otvorene obustave u EUR<----");
				
				// Only rows of the company in args[0] with brobrad 0 are converted. For example,
				// an iznos of 100.00 becomes round(13.2722..., 2) = 13.27, and a second run would
				// divide again.
				PreparedStatement stmt = con.prepareStatement(" update tobusta "
						+ "   set iznos = round(iznos/ 7.53450, 2) "
						+ "   where poduzece  = ?"
						+ " and brobrad =  0 ");
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.executeUpdate();
				stmt.close();
				Fun.MyDebug("---->Obustave preračunate<----"+p_poduzece);				
				
				
				//write CHK
				PreparedStatement stmt2 = con.prepareStatement("update tchk  set  status  = 1"
						+ " where            poduzece  = ?"
						+ " and program   = 'Ar01p99_1'"
						+ " and redni     =  2");
				stmt2.setInt(1, Integer.parseInt(p_poduzece));
				System.out.println(stmt2);
				stmt2.executeUpdate();
				stmt2.close();
				con.commit();

		}catch(Exception sqle) {try{con.rollback();}catch(Exception re){logger.throwing("Ar01p99_1", "obustave_eur", re);}sqle.printStackTrace();System.out.println(sqle.getMessage());throw new BMException(sqle);}
		finally {try{con.setAutoCommit(true);}catch(Exception ae){logger.throwing("Ar01p99_1", "obustave_eur", ae);}}
	}

	public void virmani_ponovljeni_eur(String args[])throws BMException{
		
		p_poduzece = args[0];
		p_nivo = args[1]; 
		p_skladiste = args[2]; 
		p_trgovina = args[3]; 
		p_godina = args[4]; 
		p_status = args[5]; 
		p_operater = args[6]; 
		try{
			// Years after 2022 are rejected before any update. The BMException thrown here is
			// caught by the handler below and wrapped in a new BMException.
			if (Integer.parseInt(p_godina)>2022) 
				throw new BMException("U 2023. godini nije dopuštena izmjena");
			con.setAutoCommit(false);
			Fun.MyDebug("---->Preracunavam virmane iz ponovljene stampe u EUR<----");
			
			// Every row of the company and year with statprt above 0 is converted whatever its
			// current value, so only the tchk row with redni 1 prevents a repeat.
			PreparedStatement stmt = con.prepareStatement(" update tvirman "
					+ "   set iznos = round(iznos/ 7.53450, 2) "
					+ "   where poduzece  = ?"
					+ " and statprt > 0 "
					+ " and godina = ?"
			);
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.executeUpdate();
			stmt.close();
			Fun.MyDebug("---->Obustave preračunate<----"+p_poduzece);				
			
			
			//write CHK
			PreparedStatement stmt2 = con.prepareStatement("update tchk  set  status  = 1"
					+ " where            poduzece  = ?"
					+ " and program   = 'Ar01p99_1'"
					+ " and redni     =  1 ");
			stmt2.setInt(1, Integer.parseInt(p_poduzece));
			System.out.println(stmt2);
			stmt2.executeUpdate();
			stmt2.close();
			con.commit();

	}catch(Exception sqle) {try{con.rollback();}catch(Exception re){logger.throwing("Ar01p99_1", "virmani_ponovljeni_eur", re);}sqle.printStackTrace();System.out.println(sqle.getMessage());throw new BMException(sqle);}
	finally {try{con.setAutoCommit(true);}catch(Exception ae){logger.throwing("Ar01p99_1", "virmani_ponovljeni_eur", ae);}}
	}

	
	
}
