/*
 * Applies payroll settings: three tcheck values for program Od10p01, a rebuilt two-row tpnetp
 * table, and per-municipality rates in topcine. The constructor loads database settings through
 * IniXml, connects over JDBC and calls doWork directly. There is no autorun status check and no
 * tautorun mark, so every start applies the same values again. The steps in doWork are independent
 * of one another.
 */
package hr.obradex.update.autorun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

/**
 * Automatika za plaće od 1.1.2025. <br><br>
 * 
 * Ar01p11: <br><br>
 * - postavi nove vrijednosti u tcheck (MINPLA, DOPDIREKTOR, MINDOP) <br>
 * - ponovno napuni tpnetp <br>
 * - postavi topcine.raz1netp i topcine.raz2netp prema sifrs <br>
 */
public class Ar01p11 {
	/**
	 * Filled in the constructor; doWork receives the connection as a parameter and opens its own
	 * statement for each step.
	 */
	Connection con;
	Statement  st;
	DatabaseMetaData dbmd;   
	String w_prghelp             = "Ar01p11";
	String helpDirectory      = "";
	String databaseDirectory  = "";   
	String sNameOfPdf         = "";
	String acrobatpath        = "";
	String pdfDirectory       = "";

	String dbDriver          = "";
	String dbUrl             = "";
	String dbUser            = "";
	String dbPassword        = "";
  
	final static Logger logger = Logger.getLogger("hr.obradex.util.db");
    
	public Ar01p11() {
	  try {
			  try {
				  IniXml.IniXml();
			   } catch (Exception ep) {
				  logger.throwing("Ar01p11", "Ar01p11", ep);
			   }
			   helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
			   databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
			   pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
			   acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");

			   dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
			   dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
			   dbUser              = IniXml.opcije.get("dbUser", "N/A");
			   dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

			   Class.forName(dbDriver);
			   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			
			   // Runs unconditionally; sifra and naziv are passed, but doWork does not read them.
			   doWork(con,"Ar01p11", "Automatika za plaće od 1.1.2025.");   
  
		} catch (Exception ex) {
			logger.throwing("Ar01p11", "Ar01p11", ex);
		}
	} // constructor

	/**
	 * Each step has its own try block; the tpnetp delete and insert commit together, the other
	 * steps use auto-commit. A failing step is printed and skipped,
	 * and the later steps still run and commit.
	 */
	void doWork(Connection con, String sifra, String naziv) {
		Fun.MyDebug("Automatika start programa");
		
		/**
		 * U tcheck stavljam nove vrijednosti
		 */
		String sqlstr = "update tcheck set sifra='600,00' where program = 'Od10p01' and id ='MINPLA' ";
		
	    // Each value is written as quoted text with a decimal comma, such as '600,00', and each
	    // row is selected by the pair program and id.
	    try
	    {
	        Statement st = con.createStatement();
	        st.executeUpdate( sqlstr );
	        st.close();
	        
	    }
	    catch (SQLException e)
	    {
	        e.printStackTrace();
	        System.out.println(sqlstr);
	    }
	    
		// DOPDIREKTOR and MINDOP get the same value, each in its own statement, so a failure on
		// one does not block the other.
		String sqlstr2 = "update tcheck set sifra='1168,70' where program = 'Od10p01' and id ='DOPDIREKTOR' ";
	    try
	    {
	        Statement st = con.createStatement();
	        st.executeUpdate( sqlstr2 );
	        st.close();
	        
	    }
	    catch (SQLException e)
	    {
	        e.printStackTrace();
	        System.out.println(sqlstr2);
	    }
	    
		String sqlstr3 = "update tcheck set sifra='1168,70' where program = 'Od10p01' and id ='MINDOP' ";
	    try
	    {
	        Statement st = con.createStatement();
	        st.executeUpdate( sqlstr3 );
	        st.close();
	        
	    }
	    catch (SQLException e)
	    {
	        e.printStackTrace();
	        System.out.println(sqlstr3);
	    }
	    
	    
		/**
		 * Brisem tpnetp i punim je s dva nova razreda
		 */
		
		String sqlstr5 = " delete from tpnetp ";		
		// Both INSERTs travel in one string, so the driver must accept several statements in one
		// executeUpdate call. The ranges meet at 5000.00 and 5000.01, so an amount of 5000.00
		// falls in class 1 and 5000.01 falls in class 2.
		String sqlstr6 = " INSERT INTO tpnetp (sifpnetp,odcifre,docifre,fixpnetp,pospnetp)  VALUES  "+
			   " (1,0.00,5000.00,1000.00,20.00); "+
			   " INSERT INTO tpnetp (sifpnetp,odcifre,docifre,fixpnetp,pospnetp)  VALUES "+
			   "(2,5000.01,999999999.00,0.00,30.00); ";

			try
			{
				// Manual commit makes the delete and both inserts take effect together; without
				// it, a failed insert would leave tpnetp empty or half filled.
				con.setAutoCommit(false);
				Statement st = con.createStatement();
				st.executeUpdate( sqlstr5 );
				st.executeUpdate( sqlstr6 );
				st.close();
				con.commit();
			}
			catch (SQLException e)
			{
				e.printStackTrace();
				// Rollback keeps the previous tpnetp rows when the delete or either insert fails.
				try { con.rollback(); } catch (SQLException e2) { e2.printStackTrace(); }
			}
			finally
			{
				// Auto-commit is restored so that the topcine update below commits on its own.
				try { con.setAutoCommit(true); } catch (SQLException e3) { e3.printStackTrace(); }
			}
			
			/**
			 * raz1netp i raz2netp prema sifrs opcine
			 */
			
			String sqlstr7 = "update topcine set raz1netp = (  "+
					 "  case   "+
					 "  when nullif(sifrs,'')::integer in (86,1767,2704,4146,3603,6220,4600) then 15   "+
					 "  when nullif(sifrs,'')::integer in (94,5746,6041) then 17   "+
					 "  when nullif(sifrs,'')::integer = 4839 then 17.5   "+
					 "  when nullif(sifrs,'')::integer in (4626,2496,3808,248,5622,4367,3891,5126,3492,3395) then 18   "+ 
					 "  when nullif(sifrs,'')::integer in (558,1791) then 19   "+ 
					 "  when nullif(sifrs,'')::integer = 4278 then 20.50   "+
					 "  when nullif(sifrs,'')::integer in (5118,5096,4715,4634,3522,3000,2844,2291,3590,1961,4723,4731,5347,434,990,795) then 21   "+ 
					 "  when nullif(sifrs,'')::integer = 4090 then 21.50   "+
					 "  when nullif(sifrs,'')::integer in (3913) then 21.60   "+
					 "  when nullif(sifrs,'')::integer in (1309,1996,3212,  1562,  3735) then 22   "+
					 "  when nullif(sifrs,'')::integer in (3735) then 22.40   "+
					 "  when nullif(sifrs,'')::integer = 1333 then 23   "+
					 "  else 20 " +
					 "  end),  "+
					 "  raz2netp = ( "+
					 " 	 case " +
					 "   when nullif(sifrs,'')::integer in (86,248,1767,2704,4146,132,574,647,957,1554,5797,5118,6220,5282) then 25   "+ 
					 "   when nullif(sifrs,'')::integer in (3263,2682,94,3808,6041) then 27   "+
					 "   when nullif(sifrs,'')::integer = 4839 then 27.50   "+
					 "   when nullif(sifrs,'')::integer in (5622,4367) then 28   "+
					 "   when nullif(sifrs,'')::integer in (1791) then 29   "+
					 "   when nullif(sifrs,'')::integer in (5096,4715,4634,4278,4138,3522,3000,2844,2496,990,2291,3590,5347,434,1805,795,2445,2917) then 31   "+
					 "   when nullif(sifrs,'')::integer = 3913 then 31.60  "  +
					 "   when nullif(sifrs,'')::integer in (1309,3735,4723,4090) then 32   "+
					 "   when nullif(sifrs,'')::integer in (  1562,  5061,1333) then 33  "+ 
					 "   else 30 "  +
					 "   end) ";
			
			// The topcine update has no WHERE, so every row is updated. nullif turns an empty
			// sifrs into NULL; that matches no WHEN, so the row gets the else rates 20 and 30. A
			// code such as 4839 gets 17.5 and 27.50. CASE takes the first WHEN that matches. A
			// sifrs that is not a whole number makes the PostgreSQL ::integer cast fail, and the
			// whole update is then printed and skipped.
			try
			{
				Statement st = con.createStatement();
				st.executeUpdate( sqlstr7 );
				st.close();
			}
			catch (SQLException e)
			{
			    e.printStackTrace();
			    System.out.println(sqlstr7);
			}
			
	}
          
	/**
	 * Constructing the object runs the whole job.
	 */
	public static void main(String[] args) {
		try {
			Ar01p11 Ar01p11 = new Ar01p11();
		} catch (Exception ex) {
			logger.throwing("Ar01p11", "main", ex);
		}
	}
}
