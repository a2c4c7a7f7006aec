/*
 * Marks autorun code Ar01p10 as done in tautorun. The constructor loads settings via IniXml,
 * connects over JDBC and calls doWork only when Fun.GetAutorunStatus returns true for that code.
 * doWork fills a local parameter array from the w_ fields and fixed values. It then runs a single
 * update that sets obavljeno to 2 for the code.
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
 * Skripta koja samo oznacava autorun zapis kao obavljen.
 */
public class Ar01p10 {
	
    Connection con;
    Statement st;
    DatabaseMetaData dbmd;

    String w_prghelp         = "Ar01p10";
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

    /**
     * Context defaults that doWork copies into its parameter array; nothing in this class changes
     * them, so they stay "0" or empty.
     */
    String w_poduzece   = "0";
    String w_nivo       = "0";
    String w_skladiste  = "0";
    String w_trgovina   = "0";
    String w_godina     = "0";
    String w_status     = "0";
    String w_operater   = "";
    
    final static Logger logger = Logger.getLogger("hr.obradex.util.db");
    
    public Ar01p10() {
    	
        try {
        	
        	try {
				// If loading settings fails, the error is only logged and the option reads below
				// still run.
				IniXml.IniXml();
			} catch (Exception ep) {
				 logger.throwing("Ar01p10", "Ar01p10", ep);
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

            // The driver class name comes from the dbDriver setting; a missing class is caught by
            // the outer catch and logged.
            Class.forName(dbDriver);
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           
            
            // The status check and doWork use the same code, so the row that is checked is also
            // the row that gets marked.
            if (Fun.GetAutorunStatus(con,"Ar01p10", "Ažuriranje 1,2")) {
                
                doWork(con,"Ar01p10", "Ažuriranje =1,2");
            }

        } catch (Exception ex) {
            logger.throwing("Ar01p10", "Ar01p10", ex);
        }
    } // constructor   

    void doWork(Connection con, String sifra, String naziv)
	{
        Statement st = null;
        try {
            
            // Fifteen slots, each starting empty; only indexes 0 to 6 and index 10 are filled
            // below.
            String [] par = {"","","","","","","","","","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = "2023";
            par[5] = "0";
            
            par[6] = "Mp25p01_4";
            
            par[10] = "0";

            
            // The code is joined into the SQL text; here it is always the constant Ar01p10 passed
            // by the constructor.
            String sql  = " update tautorun  set obavljeno = 2 where sifra = '" +
                           sifra + "'";   

            
            // The connection is still in auto-commit mode, the JDBC default for a new connection,
            // so the mark is committed as soon as this update returns.
            st = con.createStatement();
            st.executeUpdate(sql);
        }
        catch (Exception sqle)
        {
            // Errors are only printed and the caller gets no signal; a failed update leaves
            // obavljeno unchanged.
            sqle.printStackTrace();
        }
    }


    /**
     * All the work happens in the constructor; main only creates the instance.
     */
    public static void main(String[] args) {
        try {
            Ar01p10 Ar01p10 = new Ar01p10();
        } catch (Exception ex) {
            logger.throwing("Ar01p10", "main", ex);
        }
    }
}
