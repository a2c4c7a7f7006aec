/*
 * Runs a fixed series of steps by constructing Ar01p01, Ar01p02, Ar01p03, Ar01p07, Ar01p09,
 * Ar01p11 and Ar01p12 in that order, discarding each instance once its constructor returns.
 */
package hr.obradex.update.autorun;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Statement;
import java.util.logging.Logger;

public class Autorun {
	
	// DECLARATION
	Connection con;
	Statement st;
	DatabaseMetaData dbmd;
	
	String w_prghelp = "Autorun"; 
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory= "";
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    String fontpath="";
    String potpisfontpath="";
    String logoFile="";
    String logoX="";
    String logoY="";
    String logoposX="";
    String logoposY="";
    String logoOfset="";
    
	String w_poduzece="0", w_nivo="0", w_skladiste="0",	w_trgovina="0",
	w_godina="0", w_status="0", w_operater="";
	
	static final Logger logger = Logger.getLogger("hr.obradex.util.db");
	static final int koristi_default_referentnu_bazu = 0;

	// each step runs independently; a failure is logged and the next one still runs
	public Autorun(){

		// logger.throwing records at FINER level in java.util.logging, so these failures stay
		// hidden under the default logging configuration.
		try{new Ar01p01();}
		catch(Exception ex){logger.throwing("Autorun", "Autorun", ex);}

		try{new Ar01p02();}
		catch(Exception ex){logger.throwing("Autorun", "Autorun", ex);}

		try{new Ar01p03();}
		catch(Exception ex){logger.throwing("Autorun", "Autorun", ex);}

		try{new Ar01p07();}
		catch(Exception ex){logger.throwing("Autorun", "Autorun", ex);}

		try{new Ar01p09();}
		catch(Exception ex){logger.throwing("Autorun", "Autorun", ex);}

		try{new Ar01p11();}
		catch(Exception ex){logger.throwing("Autorun", "Autorun", ex);}

		try{new Ar01p12();}
		catch(Exception ex){logger.throwing("Autorun", "Autorun", ex);}
	}

	/**
	 * No arguments are read. The outer catch sees an exception only if one escapes the
	 * constructor's own per-step handlers.
	 */
	public static void main(String args[]){
		
        try{new Autorun();}
        catch(Exception ex){logger.throwing("Autorun", "main", ex);}

	}
	
}
