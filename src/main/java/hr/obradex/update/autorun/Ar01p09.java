/*
 * Copies tira.broobr into tirup rows whose broobr is still 0, as a one-time autorun job. The
 * constructor reads database settings through IniXml, opens a JDBC connection, and calls doWork
 * only when Fun.GetAutorunStatus returns true for code Ar01p09. doWork runs the copy and then sets
 * tautorun.obavljeno to 2 for that code in one transaction, so both changes are kept or both are
 * rolled back. main only constructs the object, because all the work happens in the constructor.
 */
package hr.obradex.update.autorun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.logging.Logger;

/**
 * Skripta koja puni u tirup polje broobr iz tira
 */
public class Ar01p09 {
	
	Connection con;
    Statement  st;
    DatabaseMetaData dbmd;

    String w_prghelp         = "Ar01p09";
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
    
    /**
     * Shared logger; throwing() records at FINER level, so the failures logged below appear only
     * if that level is enabled.
     */
    final static Logger logger = Logger.getLogger("hr.obradex.util.db");
    
    public Ar01p09() {
    	
        try {
        	
        	// A failure while loading settings is only logged here; the option reads below still
        	// run.
        	try {
				IniXml.IniXml();
			} catch (Exception ep) {
				 logger.throwing("Ar01p09", "Ar01p09", ep);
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

            // Loads the JDBC driver class named in the settings; a missing class ends the
            // constructor through the outer catch.
            Class.forName       (dbDriver);
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            // The job runs only when the autorun check returns true; the same code string is later
            // used to mark the tautorun row done.
            if (Fun.GetAutorunStatus(con,"Ar01p09", "Punjenje tirup.broobr")) {
                doWork(con,"Ar01p09", "Punjenje tirup.broobr");
            }

        } catch (Exception ex) {
            logger.throwing("Ar01p09", "Ar01p09", ex);
        }
        
    } // constructor

    void doWork(Connection con, String sifra, String naziv)
    {
        Statement st;
        String sql;
        try {
        	// With auto-commit off, the copy and the tautorun mark form one transaction.
        	con.setAutoCommit( false );
        	Fun.MyDebug("----> punim tirup.broobr za sva poduzeca <<<<<<-------");
        	st = con.createStatement();
            // PostgreSQL-style UPDATE ... FROM, matching rows on poduzece, oj, godina and redbri.
            // Only zero targets take a nonzero source: tirup.broobr 0 with tira.broobr 5 becomes
            // 5, while tirup.broobr 3 stays 3. Running it again changes nothing that is already
            // filled.
            sql = " update tirup set 	 broobr = ti.broobr "+
            	  " from    tira ti " +
            	  " where    tirup.poduzece = ti.poduzece "+
            	  "       and     tirup.oj = ti.oj "+
            	  "       and    tirup.godina = ti.godina "+
            	  "       and    tirup.redbri = ti.redbri "+
            	  "       and    tirup.broobr = 0 "+
                  "       and     ti.broobr <> 0 ";

              st.executeUpdate(sql);
              st.close();

              st = con.createStatement();
              // Value 2 in obavljeno marks this autorun code as done; sifra is joined into the SQL
              // text as given.
              sql  = " update tautorun  set obavljeno = 2 where sifra = '" +
                           sifra + "'"; 
              st.executeUpdate(sql);
              st.close();
              // Switching auto-commit back on commits the pending transaction, so both updates
              // take effect together.
              con.setAutoCommit( true );
            }
            catch (Exception sqle)
            {
            		sqle.printStackTrace();
                    System.out.println( sqle.getMessage() );
                    try {
                        // Rollback undoes whichever update already ran, so the job can be retried
                        // as a whole.
                        con.rollback();
                    } catch (Exception ex){}
            }
            finally
            {
                try {
                    // Restores auto-commit on every path, so no later use of the connection is
                    // left inside a manual transaction.
                    con.setAutoCommit( true );
                } catch (Exception e){}
            }
    }

    public static void main(String[] args) {
        try {
            Ar01p09 Ar01p09 = new Ar01p09();
        } catch (Exception ex) {
            logger.throwing("Ar01p09", "main", ex);
        }
    }
}
