/*
 * Fills the tjoppd_pm table for one payroll run from its hours, contributions, net totals and
 * allowances, in one transaction that is committed only if every employee succeeds. main loads
 * settings, reads a check flag and hands off to obrada_jopd, which opens its own non-autocommit
 * connection, loads the run parameters and deletes earlier rows for the same form. For each
 * employee, Obradi_radnika inserts rows for hour groups, spreads three net-pay amounts over them,
 * and then adds allowance rows. The helpers pass data only through static fields, so they must run
 * in this order.
 */
package hr.obradex.od.od13p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.math.BigDecimal;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;


/**
 * Every method is static and works only on the static fields; nothing here creates an instance.
 */
public class Od13p03  {

	private double  status;
	String w_prghelp = "Od13p03";

 	/**
 	 * Filled by main and obrada_jopd from IniXml.opcije; a missing key becomes "N/A", except
 	 * dateFormat, which falls back to dd/MM/yyyy.
 	 */
 	static String helpDirectory = "";
	static String databaseDirectory = "";
	static String sNameOfPdf = "";
    static String acrobatpath = "";
    static String pdfDirectory = "";
    static String dbDriver = "";
    static String dbUrl = "";
    static String dbUser = "";
    static String dbPassword = "";
    static String dateFormat = "";
    String tprepPath = "";

	/**
	 * Connection used by every helper method; main sets it first, then obrada_jopd replaces it
	 * with its own non-autocommit connection and closes it after the commit.
	 */
	static java.sql.Connection  con;
	java.sql.Connection  dbfcon;
	
 	/**
 	 * Run arguments copied from args by position, 0 to 6; p_paramobr comes from args[7] and is the
 	 * run number matched against brobrad in every query.
 	 */
 	static String p_poduzece = "0";
 	static String p_nivo = "0";
 	static String p_skladiste = "0";
 	static String p_trgovina = "0";
 	static String p_godina = "0";
 	static String p_status = "0";
 	static String p_operater = "";
 	static String p_paramobr = "0";
 	String  infilename = null;

 	
	JLabel poruka;

	
 	
 	/*------- Definicije varijabli tparmobr ----------------*/
	
	static int tparmobr_poduzece =  0;
	/**
	 * Copy of the tparmobr row for this run, filled by citaj_parametre_obrade; brjoppd and vrizv
	 * pick the rows that are deleted and read back, and bezdop, mjeobr, godobr and fondsat feed
	 * row values.
	 */
	static int tparmobr_brobrad =   0;
	static int tparmobr_godobr =    0;
	static int tparmobr_mjeobr =    0;
	static String tparmobr_datobr =  "";
	static String tparmobr_nazobr =  "";
	static double tparmobr_vrebod =  0;
	static int tparmobr_statobr =    0;
	static int tparmobr_fondsat =    0;
	static int tparmobr_vrstobr =    0;
	static double tparmobr_minpla =  0;
	static double tparmobr_akontapo=  0;
	static int tparmobr_obusta = 0;
	static int  tparmobr_idoid = 0;
	/**
	 * When nonzero, the upper limit put on j_12 of each hours row; zero means no limit.
	 */
	static double tparmobr_bezdop = 0;
	static int tparmobr_brjoppd = 0;
	static int tparmobr_vrizv = 0;



	/**
	 * Used only when IniXml fails in main.
	 */
	final static Logger logger = Logger.getLogger("hr.obradex.mpvp.Od13p01_2");

   	   
 	   
 	/*------- Definicije varijabli tJOPPD ----------------*/
	
	static int joppd_poduzece =  0;
	/**
	 * Buffer for the row being built: Obradi_radnika and its helpers fill it, insert_joppd binds
	 * it in column order, and the next row overwrites it; poduzece, brobrad, brojoppd and vrizv
	 * are set once per run.
	 */
	static int joppd_brobrad  =  0;
	static int joppd_brojoppd =  0;
	static int joppd_sifrad   =  0;
	static int joppd_j_6_1    =  0;
	static int joppd_j_6_2    =  0;
	static int joppd_j_2      =  0;
	
	static double joppd_j_7_1 =  0;
	static int joppd_j_7_2 =     0;
	static int joppd_j_8 =       0;
	/**
	 * Holds tradniko.radvrem; provjeri_direktora switches on it, and kontrola_joppd may bind 0 or
	 * 1 in its place.
	 */
	static int joppd_j_9 =       0;   /* RADVRem  */
	static double joppd_j_10 =   0;
	
	static String joppd_j_10_1 =  "";
	static String joppd_j_10_2 =  "";
	
	static double joppd_j_11 =   0;
	static double joppd_j_12 =   0;
	static double joppd_j_12_1 =   0;
	static double joppd_j_12_2 =   0;
	static double joppd_j_12_3 =   0;
	static double joppd_j_12_4 =   0;
	static double joppd_j_12_5 =   0;
	static double joppd_j_12_6 =   0;
	static double joppd_j_12_7 =   0;
    static double joppd_j_12_8 =   0;
    static double joppd_j_12_9 =   0;
    
    static double joppd_j_13_1 =   0;
    static double joppd_j_13_4 =   0;
    static double joppd_j_14_1 =   0;
    static double joppd_j_14_2 =   0;
    
    static int joppd_j_15_1 =   0;
    static double joppd_j_15_2 =   0;
    static int joppd_j_16_1 =   0;
    static double joppd_j_17 =   0;
    /**
     * Row number across the whole run, reset once in obrada_jopd, so numbering continues from one
     * employee to the next; it also advances for allowance rows that are skipped.
     */
    static int  joppd_rbstavke = 0;
    static int  joppd_vrizv = 0;
    static double  joppd_j_10_0 = 0;


    /*  pomocne varijable za kontrolu  */
    static double sum_joppd_j_13_3 =  0; 
    /**
     * Per-employee totals: sum_joppd_j_13_3 is reset in obrada_jopd before each employee, and the
     * other three are reset in Obradi_radnika before the share pass.
     */
    static double sum_joppd_j_13_4 =  0; 
    static double sum_joppd_j_14_1 =  0; 
    static double sum_joppd_j_14_2 =  0; 

	/**
	 * The employee's tneto row, loaded by citaj_tneto; placa is the divisor of the share ratio,
	 * and iznosol, poreizno and pririzno are the amounts spread into 13.4, 14.1 and 14.2.
	 */
	static double tneto_placa = 0;
	static double tneto_naknada = 0;
	static double tneto_naknadap = 0;
	static double tneto_poreosno = 0;
	static double tneto_poreizno = 0;
	static double tneto_iznosol = 0;
	static double tneto_pririzno = 0;
	static double tneto_dosada = 0;
	static double tneto_obustave = 0;
	static double tneto_olak = 0;
	static double tneto_sporeosno = 0;
	static double tneto_sporeizno = 0;
	static double tneto_sdosada = 0;
	static double tneto_sporeosnok = 0;
	static double tneto_molak = 0;

   	/*----------------------------------------------------------------------------*/
	static int dali_kontrola_sat_naknada = 1;
  	/*----------------------------------------------------------------------------*/
	static int w_direktor = 0;
	
	/*----------------------------------------------------------------------------*/

    public static boolean main(String[] args)
    {
    	// args needs at least eight entries: main reads seven, and obrada_jopd also reads args[7]
    	// as the run number.
    	p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	p_operater = args[6];

    	
        try {
		// Loads the settings read from IniXml.opcije below; a failure is only logged, and
		// processing goes on.
		IniXml.IniXml();
        } 
        catch (Exception ep) {
	    	logger.throwing("Od13p01_2", "IniXml()", ep);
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
    	

		try {		
	
			String databaseDriverName = new  String(dbDriver);
		 	
			// Loads the JDBC driver class by name before asking DriverManager for a connection; on
			// failure con keeps its previous value and the error is printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
							dbPassword);
		} 
	 	catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Uses main's connection before obrada_jopd replaces con; a result of 1 sets
		// dali_kontrola_sat_naknada to 0, which lets citaj_naknade_za_12 accept 52xx hour groups
		// with no allowance, and otherwise the static value 1 stays.
		int pom = Fun.GetChk( con, p_poduzece, "Od13p01_1", 1);
		if ( pom == 1){
			dali_kontrola_sat_naknada = 0;
		}
		
		
		 try {

		 				// obrada_jopd catches its own exceptions. Apart from the argument parsing
		 				// before its try block, this call returns normally, and main returns
		 				// its result.
		 				return obrada_jopd( args);

		 	}
		    catch( Exception sqle ){
		    			sqle.printStackTrace();
		    			System.out.println(sqle.getMessage());
		    			return false;
		    	}

       	/* kraj main() */
    }




		
    /**
     * Opens its own connection for autocommit control and points the static con at it, so the
     * helper methods run in the same transaction.
     */
    public static boolean obrada_jopd( String[] args)
    {

        
     	// These locals hide the static fields of the same names, so of the settings read below
     	// only helpDirectory, databaseDirectory and acrobatpath reach the statics.
     	String pdfDirectory = "";
    	String dbDriver = "";
    	String dbUrl = "";
    	String dbUser = "";
    	String dbPassword = "";

    	String naziv_cjenika ="Obrada_placa";
    	int current = 0;
    	
    	

    	p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	p_operater = args[6];
    	// Run number; every query below compares it with brobrad.
    	p_paramobr = args[7];
    	

    	
        try {
        	IniXml.IniXml();
        } 
        catch (Exception ep) {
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
 	

		java.sql.Connection  con ;
		try {		

			String databaseDriverName = new  String(dbDriver);
		 	
			Class.forName(databaseDriverName).newInstance();
			// A failure here returns false before anything is deleted or written.
			con = DriverManager.getConnection(dbUrl, dbUser,
							dbPassword);
		} 
	 	catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

    	try {
     		// With autocommit off, the delete and every insert and update for all employees form
     		// one transaction, which the catch below rolls back as a whole.
     		con.setAutoCommit(false);
     		Od13p03.con = con;
	    
    		/*  citaj parametre obrade  */
    		
    		if ( !citaj_parametre_obrade() ) {
    			
    			throw new Exception(" Greska jopd_001 - greška kod čitanja parametara obrade  !!");
    		}
    		
    		/* popuni staticke */
        	joppd_rbstavke = 0;
        	// Fields that stay fixed for the whole run are set once here, and rbstavke starts at
        	// 0, so the first inserted row gets number 1.
        	joppd_poduzece = Integer.parseInt(p_poduzece); 
 
        	joppd_brobrad      = tparmobr_brobrad;  
        	joppd_brojoppd = tparmobr_brjoppd; 
        	joppd_vrizv        = tparmobr_vrizv;
    	
    		/* brisi stare joppd  */
    		if ( !brisi_stari_jopd() ){
    			throw new Exception(" Greska jopd_002 - greška kod brisanja starog JOPD obrazca  !!");
    		}
    	
        	// Each employee with at least one hours row in this run, in ascending code order.
        	String sql_rad = new String(
   			 	    "select  distinct(sifrad) as sifrad " +
   			 	    "    from tradsat " +
   			        "     where poduzece  = ? " + 
   			        " and brobrad     = ? " + 
   			        " order by sifrad "  );

   			PreparedStatement stmt_read_rad = con.prepareStatement(sql_rad);
   			stmt_read_rad.setInt(1, toInt(p_poduzece));
   			stmt_read_rad.setInt(2, toInt(p_paramobr));
    		java.sql.ResultSet rs_rad = stmt_read_rad.executeQuery();

   		
			while (rs_rad.next()) {

				Fun.MyDebug(" ");
				Fun.MyDebug("-----> Radnik =  "+  Fun.myGetString(rs_rad,"sifrad")      );

				// Per-row fields are cleared so that nothing from the previous employee carries
				// into the first row of this one.
				joppd_sifrad    =  0;
				joppd_j_6_1     =  0;
				joppd_j_6_2     =  0;
				joppd_j_2       =  0;
	
				joppd_j_7_1     =  0;
				joppd_j_7_2     =  0;
				joppd_j_8       =  0;
				joppd_j_9       =  0;		/* RADVRem  */
				joppd_j_10      =  0;
				joppd_j_10_0    =  0;
				joppd_j_10_1  =  "";
				joppd_j_10_2  =  ""; 
				joppd_j_11      =  0;
				joppd_j_12      =  0;
				joppd_j_12_1      =  0;
				joppd_j_12_2      =  0;
				joppd_j_12_3      =  0;
				joppd_j_12_4      =  0;
				joppd_j_12_5      =  0;
				joppd_j_12_6      =  0;
				joppd_j_12_7      =  0;
			    joppd_j_12_8      =  0;
			    joppd_j_12_9      =  0;
			    
			    joppd_j_13_1    =  0;
			    joppd_j_13_4    =  0;
			    joppd_j_14_1    =  0;
			    joppd_j_14_2    =  0;
			    
			    joppd_j_15_1   =  0;
			    joppd_j_15_2   =  0;
			    joppd_j_16_1   =  0;
			    joppd_j_17   =  0;
				
			    // Reset per employee; Obradi_radnika adds the 13.3 of each hours row to it.
			    sum_joppd_j_13_3 = 0.0; 
		 
			    // A failing employee throws here, ending the loop, and the catch rolls back the
			    // whole run.
			    if ( !Obradi_radnika(Fun.myGetString(rs_rad,"sifrad")) ){
			    	throw new Exception(" Greska jopd_003 - greška kod obrade za radnika  !!");
			    }

			}

			rs_rad.close();
        	stmt_read_rad.close();
        	// Commit happens only after every employee has succeeded; closing con afterwards also
        	// closes the static con, which refers to it.
        	con.commit();
        	con.setAutoCommit(true);
        	con.close();
		    

	    }
	    catch( Exception sqle ){
				try {
					// Rollback undoes the delete and all rows written so far; errors during
					// rollback are ignored, and the original exception is printed.
					con.rollback();
	          		con.setAutoCommit(true);
				}
				catch ( Exception e){}
			sqle.printStackTrace();
			return false;
    	}
       	/* try-catch */

    	Fun.MyDebug("JOBD NAPUNJEN OBRADOM BR. "+ args[7].trim());
    	
		return true;
    }




    /**
     * Trims before parsing, so " 12 " gives 12; a non-number throws NumberFormatException into the
     * caller's catch.
     */
    private static int toInt ( String value )
    {
    	return Integer.parseInt(value.trim());
    }


    /**
     * Removes every row with this company, form number and vrizv, across all employees, so
     * re-running a form replaces its rows instead of adding to them; the count from executeUpdate
     * is not looked at, and the delete is rolled back if a later step fails.
     */
    private static boolean brisi_stari_jopd ()
    {
    	
        try {
	       	java.sql.PreparedStatement  stmt;
	   		String sql;

		    sql = " delete " +
	        "   from tjoppd_pm " +
	        "   where poduzece  = ? " +
	        " and brojoppd =   ? " +
	        " and vrizv    = ? ";
		    
	 		stmt = con.prepareStatement(sql);
	 		stmt.setInt(1, toInt(p_poduzece));
	 		stmt.setInt(2, tparmobr_brjoppd);
	 		stmt.setInt(3, tparmobr_vrizv);
	 		
	    	stmt.executeUpdate();
	    	
	    	stmt.close();

 		
        }
	    catch( Exception sqle )
		{
			sqle.printStackTrace();	        	
			System.out.println(sqle.getMessage()); 
			System.out.println(Fun.Convert(  "Greška kod brisanja starog JOPPD)) ")); 
			return false;
		}
        
	    Fun.MyDebug("-----> Obrisan stari JOPPD "+ tparmobr_brjoppd);

		return true;

	    
    }


   

    /**
     * Loads the tparmobr row for the company and run number into the tparmobr_ statics; with no
     * row it returns false, and obrada_jopd then aborts with jopd_001.
     */
    private static boolean citaj_parametre_obrade ()
    {
    	
        try {
        	String sql;
        	java.sql.Statement stmt_read = null;
   	 		java.sql.ResultSet rs = null;	       	

        	sql = new String(
	   			 	    "select  * " +
	   			 	    "   from tparmobr " +
	   			        "       where poduzece  = ? " + 
	   			        " and brobrad =   ? " );

	   			PreparedStatement ps_read = con.prepareStatement(sql);
	   			ps_read.setInt(1, toInt(p_poduzece));
	   			ps_read.setInt(2, toInt(p_paramobr));
	   			stmt_read = ps_read;
	   		    rs = ps_read.executeQuery();

	   		// Only the first row is used if several match.
	   		if ( rs.next() ){
	   			tparmobr_poduzece =  rs.getInt("poduzece");
	   			tparmobr_brobrad =   rs.getInt("brobrad");
	   			tparmobr_godobr =    rs.getInt("godobr");
	   			tparmobr_mjeobr =    rs.getInt("mjeobr");
	   			tparmobr_datobr =    rs.getString("datobr");
	   			tparmobr_nazobr =    rs.getString("nazobr");
	   			tparmobr_vrebod =    rs.getDouble("vrebod");
	   			tparmobr_statobr =   rs.getInt("statobr");
	   			tparmobr_fondsat =   rs.getInt("fondsat");
	   			tparmobr_vrstobr =   rs.getInt("vrstobr");
	   			tparmobr_minpla =    rs.getDouble("minpla");
	   			tparmobr_akontapo=   rs.getDouble("akontapo");
	   			tparmobr_obusta =    rs.getInt("obusta");
	   			tparmobr_idoid =     rs.getInt("idoid");
	   			tparmobr_bezdop =    rs.getDouble("bezdop");
	   			tparmobr_brjoppd =   rs.getInt("brjoppd");
	   			tparmobr_vrizv =   rs.getInt("vrizv");

				rs.close();
	        	stmt_read.close();
	
	   		}
	   		else {
	   		
	   			Fun.MyDebug("parametri obrade="+sql);
	   			Fun.MyDebug("Error parametri obrade ne postoje");
	   			rs.close();
	        	stmt_read.close();
          		return false; 

	   		}
        }
	    catch( Exception sqle )
		{
			sqle.printStackTrace();	        	
			System.out.println(sqle.getMessage()); 
			System.out.println(Fun.Convert(  "Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) ")); 
			return false;
		}

    	
		Fun.MyDebug("-----> Pročitani parametri obrade "+ p_paramobr);

		return true;

	    
    }

    
    
    /**
     * Reads the working-time code, director flag and umanjdop for joppd_sifrad, so that field must
     * be set before the call; Obradi_radnika calls it once per employee, on the first hours group.
     */
    private static boolean citaj_radniko ()
    {
    	
        try {
        	String sql;
        	java.sql.Statement stmt_read = null;
   	 		java.sql.ResultSet rs = null;	       	

        	sql = new String(
   			    "select  " +
   	      "     radvrem, " +
   	      "    direktor, " +
   	      "    umanjdop  " +
   	      "    from tradniko " +
   	      "     where poduzece  = ? " + 
   	      " and sifrad      = ? " );
      
   			PreparedStatement ps_read = con.prepareStatement(sql);
   			ps_read.setInt(1, toInt(p_poduzece));
   			ps_read.setInt(2, joppd_sifrad);
   			stmt_read = ps_read;
   		    rs = ps_read.executeQuery();

   		    if ( rs.next()  ){

   		    	joppd_j_9    =    Fun.myGetInt(rs,"radvrem");  /* RADVRem */
   		    	w_direktor =    Fun.myGetInt(rs,"direktor");  
   		    	// j_7_2 reaches the table only when 12.9 is nonzero; see insert_joppd.
   		    	joppd_j_7_2 = Fun.myGetInt(rs,"umanjdop");  
  
   		    	
   		    	rs.close();
   		    	stmt_read.close();
   
   		    }
	   		else {
		   		
		   		Fun.MyDebug("tradniko="+sql);
		   		Fun.MyDebug("Error pradnik ne postoji !!! ");
		   		rs.close();
		    	stmt_read.close();
	      		return false; 
	
		   	}

        }
	    catch( Exception sqle )
			{
			sqle.printStackTrace();	        	
			System.out.println(sqle.getMessage()); 
			System.out.println(Fun.Convert(  "Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) ")); 
			return false;
		}

    	
		Fun.MyDebug("-----> Pročitani podaci o radniku "+ p_paramobr);

		return true;

	    
    }

    
    
    /**
     * Builds all rows for one employee in three passes: hour groups from tradsat are inserted,
     * their 13.4, 14.1 and 14.2 are then set as shares of the tneto totals, and allowance groups
     * from tobrnak are appended. It returns false on the first failure and leaves rollback to
     * obrada_jopd.
     */
    private static boolean Obradi_radnika (  String p_sifrad )
    {

		java.sql.Statement stmt_read = null;
		java.sql.ResultSet rs = null;
		String sql;
	
		try {
				 	    
	        	// One group per hour type with its JOPPD attributes and period; brsat counts hours
	        	// only for types with satnica 1, and brsat_za_10 only for those that also have
	        	// odrasat 1, while the money columns sum all rows of the group.
	        	sql = new String(
	   			 	    " select " +
	   			 	    "          t1.poduzece ," +
	   			 	    "    t1.brobrad  ," +
	   			 	    "    t1.sifrad   ," +
	   			 	    "    t1.sifvrsat ," +
	   			 	    "    t2.sifst    ," +
	   			 	    "    t2.sifpri   ," +
	   			 	    "    t1.ozpzm    ," +
	   			 	    "    t1.nacinisp ," +  
	   			 	    "    t1.datumod  ," +  
	   			 	    "    t1.datumdo  ," +  
	   			 	    "    t2.benefs   ," +
	   			 	    "    sum( case when (t2.satnica=1)then t1.brsat else 0 end  ) as brsat ," + 
	   			 	    "  sum( case when (t2.satnica=1 and t2.odrasat=1 ) then t1.brsat else 0 end  ) as brsat_za_10 ," + 
	   			 	    "  sum(t1.vrnetsat) as vrnetsat," +
	   			 	    "    sum(t1.vrbrutsat)as vrbrutsat," +
	   			 	    "    sum(t1.netizn  ) as netizn," + 
	   			 	    "    sum(t1.brutizn ) as brutizn ," + 
	   			 	    "    sum(t1.iznetpl ) as iznetpl," + 
	   			 	    "    sum(t1.minrad  ) as minrad" +
	   			        "      from tradsat t1" + 
	   			 	    "    left join tvrsat t2 on t1.poduzece = t2.poduzece" + 
	   			 	    " and t1.sifvrsat = t2.sifvrsat" + 
	   			        "  where t1.poduzece  = ? " + 
	   			        " and t1.brobrad     = ? " +
	   			        " and t1.sifrad      = ? " +
	   			        " group by t1.poduzece , t1.brobrad , t1.sifrad ," +
	   			 	    "t1.sifvrsat, t2.sifst , t2.sifpri , t1.ozpzm , t1.nacinisp " +
	   			 	    " , t1.datumod , t1.datumdo, t2.benefs" + 
	   			 	    " order by t1.poduzece , t1.brobrad ,t1.sifrad, t1.sifvrsat ," +
	   			 	    "t2.sifst,t2.sifpri,t1.ozpzm,t1.nacinisp " +  	   			 
	   			 	    ", t1.datumod , t1.datumdo, t2.benefs  " );

	        	// Logs the query text only for employee 180.
	        	if ( p_sifrad.compareTo("180") == 0 ){
		        	Fun.MyDebug("radsat="+sql); 
	        	}

		        PreparedStatement ps_sat = con.prepareStatement(sql);
		        ps_sat.setInt(1, toInt(p_poduzece));
		        ps_sat.setInt(2, toInt(p_paramobr));
		        ps_sat.setInt(3, toInt(p_sifrad));
		        stmt_read = ps_sat;
  	   		    rs = ps_sat.executeQuery();

  	   		    /* ciklus po sati  */
  	   		boolean prvi_prolaz = true;
  	   		
  	   		int dupli_poduzece =  0;
  	   		int dupli_brobrad =   0;
  	   	    int dupli_sifrad =   0;
  	   		int dupli_sifst =   0;
  	   		int dupli_sifpri =  0;
  	   		int dupli_ozpzm =   0;
  	   		int dupli_nacinisp =   0;
  	   		String dupli_datumod =  "";
  	   		String dupli_datumdo =  "";
  	   		int dupli_benefs = 0;
  	   		 		// Cleared before the loop; citaj_radniko sets it again on the first group.
  	   		 		w_direktor =  0;
  	   		 		
	   		   	
	   		    while (rs.next()) {
				    
	   		    	joppd_sifrad = Fun.myGetInt(rs,"sifrad");
	   		    	// 6.1, 6.2, 7.1 and 8, together with 16.1 below, are also the filters that
	   		    	// citaj_doprinose puts into its query, so they must be set before that call.
	   		    	joppd_j_6_1  = Fun.myGetInt(rs,"sifst");
	   		    	joppd_j_6_2  = Fun.myGetInt(rs,"sifpri");
	   		    	joppd_j_2    = 0;
	   		    	joppd_j_7_1  = Fun.myGetInt(rs,"benefs");
	   		    	joppd_j_8    = Fun.myGetInt(rs,"ozpzm");
	   		    	
	   		    			
	   		    	// tradniko is read once per employee, on the first group; if it has no row,
	   		    	// the employee fails.
	   		    	if ( prvi_prolaz ){
	   		    		if ( !citaj_radniko()){
	   		    			Fun.MyDebug("Greška kod čitanja tradniko");
	   		    			return false;
	   		    		}
	   		    		prvi_prolaz =  false;
	   		    	}
	   		    	
	   		    	
	   		    	joppd_j_10     =  Fun.myGetDouble(rs,"brsat");
	   		    	joppd_j_10_0   =  Fun.myGetDouble(rs,"brsat_za_10");
	   		    			
	   		    	joppd_j_10_1  =  Fun.myGetString(rs,"datumod");
	   		    	joppd_j_10_2  =  Fun.myGetString(rs,"datumdo"); 
	   		    	joppd_j_11        =  Fun.myGetDouble(rs,"brutizn");
	   		    	// 11 and 12 both start from gross, and 12 is then capped by bezdop: gross 8000
	   		    	// with bezdop 6000 gives 12 = 6000, while bezdop 0 leaves 8000.
	   		    	joppd_j_12        =  Fun.myGetDouble(rs,"brutizn");
	   		    	
	   		    	if ( tparmobr_bezdop != 0 ){
	   		    		if ( tparmobr_bezdop < joppd_j_12 ){
	   		    			joppd_j_12 = tparmobr_bezdop	;
	   		    		}
	   		    	}
	   		    	
	   		    	
	   		    	// Set before citaj_doprinose because that query filters on nacinisp.
	   		    	joppd_j_16_1 = Fun.myGetInt(rs,"nacinisp");
	   		    	
	   		    	
	   		    	/************************************************************** 
	   		    	 doprinosi
	   		    	 *********************************************************/
	   		    	if ( !citaj_doprinose ( p_sifrad,   Fun.myGetInt(rs,"sifvrsat") ) ){
	   		    		Fun.MyDebug("Greška kod čitanja doprinosa");
	   		    		return false;
	   		    	}
	   		    	
	   		    	/********************************************************/ 
	   		    	
	   		    	joppd_j_13_1 = 0;
	   		    	// Adds this group's 13.3 = 11 − 12.1 − 12.2 − 13.1, where 13.1 is always 0
	   		    	// here: gross 1000 with 12.1 = 150 and 12.2 = 50 adds 800.
	   		    	sum_joppd_j_13_3 = sum_joppd_j_13_3 + (joppd_j_11 
	 		    	        - joppd_j_12_1 
	 		    	        - joppd_j_12_2 - joppd_j_13_1);

		   		    
		   		    // 13.4, 14.1 and 14.2 are inserted as 0 and filled by update_joppd once tneto
		   		    // is known.
		   		    joppd_j_13_4 = 0;
				    joppd_j_14_1 = 0;
				    joppd_j_14_2 = 0;
				    
				    joppd_j_15_1 = 0;
				    joppd_j_15_2 = 0;

				    
				    joppd_j_16_1 = Fun.myGetInt(rs,"nacinisp");
				    
				    
				    // 17 repeats 11.
				    joppd_j_17   =  joppd_j_11;
				    
				    
				    
/*
 ---------------------------------------------------------
*/
					if ( joppd_j_6_1 == 5201 ||
						 joppd_j_6_1 == 5202 ||
						 joppd_j_6_1 == 5209
					){
						// For 6.1 codes 5201, 5202 and 5209, the matching allowance from tobrnak
						// supplies 15.1 and 15.2 in place of the zeros set above; a missing
						// allowance fails the employee unless dali_kontrola_sat_naknada is 0.
						if ( !citaj_naknade_za_12(Fun.myGetInt(rs,"sifrad") , Fun.myGetInt(rs,"sifvrsat") ) ){
							Fun.MyDebug("Greška kod čitanja citaj_naknade_za_12");
				    		return false;
				    	}
						
					}

					
					
					// w_direktor comes from tradniko.direktor on the first group; for a director,
					// every group also goes through provjeri_direktora.
					if ( w_direktor == 1 ){
						
						// For a director with nacinisp 0, 6.2 becomes 6 before provjeri_direktora,
						// which may still change it to 5.
						if ( joppd_j_16_1 == 0 ){
							joppd_j_6_2 = 6;
						}
						
						provjeri_direktora();

					}

					// The group is inserted only if this total is nonzero, so a group whose hours,
					// amounts and 15.2 are all zero gives no row and uses up no rbstavke number.
					double pom = joppd_j_10 +
					joppd_j_11 +
					joppd_j_12 +
					joppd_j_12_1 +
					joppd_j_12_2 +
					joppd_j_12_3 +
					joppd_j_12_4 +
					joppd_j_12_5 +
					joppd_j_12_6 +
					joppd_j_12_7 +
					joppd_j_12_8 +
					joppd_j_12_9 +
					joppd_j_15_2 +
					joppd_j_11 
					;

					Fun.MyDebug(">>>>>>>"+Fun.myGetInt(rs,"sifvrsat") +"="+pom);
					
					if (  pom != 0 ){
					
						/******************************************************************** 
						*  insert
					********************************************************************/
						joppd_rbstavke++;
					    
					    if (!insert_joppd() ){
							return false;
						}
	   		    	}
	   		    		   		    	
				}  /* rs.next()  */
	   		    
			
  	   		stmt_read.close();
  	   		rs.close();
	   		    

  	   		/* kraj ciklusa po satima  */

  	   		/************************************************************
			 citaj tneto 
  	   		 **********************************************************/
			if ( !citaj_tneto(p_sifrad ) ){
				Fun.MyDebug("Greška kod čitanja tradniko");
				return false;
			}
  	   		 
 	   		double razlika = 0;

 	   		 // tneto is read only after the hours pass; a difference between placa and the summed
 	   		 // 13.3 is logged, and processing continues anyway.
 	   		 razlika = tneto_placa - sum_joppd_j_13_3 ;
 	   		if ( razlika != 0  ){
 	   			Fun.MyDebug("===RAZLIKA--> tneto plaća="+tneto_placa+" sum_joppd_j_13_3="+sum_joppd_j_13_3); 	   			
 	   		}
  	   		
			
				// Reset before the share pass for this employee.
				sum_joppd_j_13_4 = 0; // 13.4
			    sum_joppd_j_14_1 = 0; // 14.1
			    sum_joppd_j_14_2 = 0; // 14.2

			    
			    /*  update za 13.4, 14.1 i 14.2 po stavkama  */			    
  	   		 
		   	sql = new String(
  			    " select " +
   			    "          poduzece  ," +   
   			   	"    brobrad   ," +	   		    	    			     
   			   	"    brojoppd  ," +	   		    	    			     
   			   	"    sifrad    ," +	   		    	    			     
   			   	"    j_6_1     ," +	   		    	    			   				   				   		
   			   	"    j_6_2     ," +	   		    	    			   				   				   				   			        
   			   	"    j_2       ," +	   		    	    			   				   				   				   			    
   			   	"    j_7_1     ," +	   		    	    			   				   				   				   			    
   			   	"    j_7_2     ," +	   				   			   				   				   		        
   			   	"    j_8       ," +	   		    	    			   				   				   			        
   			   	"    j_9       ," +	   		    	    			   				   				   			        
   			   	"    j_10      ," +	   		    	    			   				   				   		        
   			   	"    j_10_0    ," +	   		    	    			     
   			   	"    j_10_1    ," +	   		    	    			   			   	
   			   	"    j_10_2    ," +	   		    	    			   				   				   		
   			   	"    j_11      ," +	   		    	    			    
   			   	"    j_12      ," +	   		    	    			    
   			   	"    j_12_1    ," +	   		    	    			   			  	
   			   	"    j_12_2    ," +	   		    	    			   				   			
   			   	"    j_12_3    ," +	   		    	    			   				   			
   			   	"    j_12_4    ," +	   		    	    			   				   			
   			   	"    j_12_5    ," +	   		    	    			   				   			
   			   	"    j_12_6    ," +	   				   				   		        
   			   	"    j_12_7    ," +	   		    	    			   				   			
   			   	"    j_12_8    ," +	   		    	    			   				   				   			   				   		        
   			   	"    j_12_9    ," +	   		    	    			   					   		
   			   	"    j_13_1    ," +	   		    	    			   				   				   			
   			   	"    j_13_4    ," +	   		    	    			   				   				   		
   			   	"    j_14_1    ," +	   		    	    			   				   				   		
   			   	"    j_14_2    ," +	   		    	    			   				   				   		
   			   	"    j_15_1    ," +	   		    	    			   				   				   		
   			   	"    j_15_2    ," +	   		    	    			   				   				   					   	
   			   	"    j_16_1    ," +	   		    	    			   				   				   				   		
   			   	"    j_17      ," +	   		    	    			   				   				   		
   			   	"    rbstavke" +	   		    	    			 	     				   		    	    	
			        "      from tjoppd_pm t1" + 
			        "    where t1.poduzece  = ? " + 
			        " and t1.brobrad     = ? " +
			        " and t1.vrizv       = " + tparmobr_vrizv +			        
			        " and t1.sifrad      = ? " +
			        " order by t1.sifrad , t1.rbstavke   "       );

		   	// Reads back this employee's rows for the run and vrizv in rbstavke order, so the last
		   	// row read has the highest number.
		   	Fun.MyDebug("tjoppd_pm="+sql);

	   			PreparedStatement ps_joppd = con.prepareStatement(sql);
	   			ps_joppd.setInt(1, toInt(p_poduzece));
	   			ps_joppd.setInt(2, toInt(p_paramobr));
	   			ps_joppd.setInt(3, toInt(p_sifrad));
	   			stmt_read = ps_joppd;
  	   		    rs = ps_joppd.executeQuery();
  			   		    
  	   		    // Ends up holding the rbstavke of the last row read, which receives the rounding
  	   		    // remainder; with no rows it stays 0, which matches no row because numbering
  	   		    // starts at 1.
  	   		    int redni_za_lipe = 0;
  	   		    
	   		    while (rs.next()) {
	    
	   		    	if ( Integer.parseInt(p_sifrad.trim()) == 120 ){
	   		    		Fun.MyDebug("---debug-");
	   		    	}

	   		    /*
 	   		    13.3 = 11 - 12.1 - 12.2 - 13.1
	   		    */
	   		    	
	   		    	double pom_joppd_j_13_3 = (Fun.myGetDouble(rs,"j_11")  
 	   		    	        - Fun.myGetDouble(rs,"j_12_1")  
 		    	            - Fun.myGetDouble(rs,"j_12_2")  
 		    	            - Fun.myGetDouble(rs,"j_13_1"));
 	   		    	
	   		    	double postotak = 0;	   		    	
 	   		    	
 	   		      try {		
 	   		    	
 	   		    	// Share of the employee's net pay: a row with 13.3 of 600 against a placa of
 	   		    	// 1000 gets 0.6, so with iznosol 333.33 its 13.4 is 200.00 (from 199.998), and
 	   		    	// a row with 400 gets 133.33.
 	   		    	postotak =pom_joppd_j_13_3 / tneto_placa ;

 		    		joppd_j_13_4 = Fun.round(tneto_iznosol * postotak,2); 
 	   		    	joppd_j_14_1 = Fun.round(tneto_poreizno * postotak,2); 
 	   		    	joppd_j_14_2 = Fun.round(tneto_pririzno * postotak,2); 

 	   		    	// Totals of the rounded shares, compared with the tneto amounts after the
 	   		    	// loop.
 	   		    	sum_joppd_j_13_4 += joppd_j_13_4;
 	   		    	sum_joppd_j_14_1 += joppd_j_14_1;
 	   		    	sum_joppd_j_14_2 += joppd_j_14_2;
 	   		      } 
 	   		      catch (Exception sqle){
 	   		    	  
 	   		    	postotak = 0;
		    		joppd_j_13_4 =  0; 
	   		    	joppd_j_14_1 =  0; 
	   		    	joppd_j_14_2 =  0; 
 	   		    	  
 	   		      }
 	   		    	
 	   		    	
 	   		    	 Fun.MyDebug("===%%%%--> tneto plaća="+tneto_placa+" / " + pom_joppd_j_13_3 +
 	   		    		 " = "+ postotak); 	   			

 		    		// Stored before the update, so that after the loop it names the last row.
 		    		redni_za_lipe = Fun.myGetInt(rs,"rbstavke");

 		    		// Writes the three shares into this row, found by its rbstavke.
 		    		if ( !update_joppd(Fun.myGetInt(rs,"rbstavke") ) )
 					{
 						return false;
 					}
 		    		
		   		 }   /* while */

 	   		    	
 	   		    	
	   		    
   		    stmt_read.close();
   		    rs.close();
 	   		    			    

 	   		    /* 13.4  */

 	   		    razlika = Fun.round ( sum_joppd_j_13_4 - tneto_iznosol, 2);
 	   		    // Each remainder is the sum of the shares minus the total: three equal shares of
 	   		    // 100 rounded to 33.33 add up to 99.99, which gives −0.01, and update_joppd_round
 	   		    // subtracts that from the last row, making it 33.34.
 	   		    double razlika_14_1 = Fun.round( sum_joppd_j_14_1 - tneto_poreizno,2);
 	   		    double razlika_14_2 = Fun.round( sum_joppd_j_14_2 - tneto_pririzno,2);
 	   		 	   		    
 	   		   Fun.MyDebug("----razlika="+sum_joppd_j_13_4 +"-" +tneto_iznosol + "="+razlika);
 	   		    
 	   		  Fun.MyDebug("----razlika="+sum_joppd_j_14_1 +"-" +tneto_poreizno + "="+razlika_14_1);

 	   		Fun.MyDebug("----razlika="+sum_joppd_j_14_2 +"-" +tneto_pririzno + "="+razlika_14_2);
 	   		    

 	   		    
 	   		 // Applied to redni_za_lipe only, so that the rows add up to the tneto totals.
 	   		 if ( !update_joppd_round(redni_za_lipe, razlika,razlika_14_1,razlika_14_2))
			   {
						return false;
			   }

						/* razdoblje obrade: od prvog do zadnjeg dana mjeseca obrade */
			            GregorianCalendar dod = new GregorianCalendar();
			            // Day, month and year are all set before the time is computed, so today's
			            // day of month cannot roll the date into the next month; mjeobr 2 in a
			            // leap year gives day 1 here and day 29 below.
			            dod.setTime(new java.util.Date());

						dod.set(Calendar.DAY_OF_MONTH, 1);
						dod.set(Calendar.MONTH, tparmobr_mjeobr-1);
						dod.set(Calendar.YEAR, tparmobr_godobr);
				        java.util.Date odset = new java.util.Date();
				        odset.setTime(dod.getTimeInMillis());
				        // Each allowance row below overwrites these period fields with its own
				        // datumod and datumdo before it is inserted.
				        joppd_j_10_1  =  Fun.FormatDate(odset,"yyyy-MM-dd");


			   		 	
						dod.set(Calendar.MONTH, tparmobr_mjeobr-1);
						dod.set(Calendar.YEAR, tparmobr_godobr);
						// The day is still 1 of the target month at this point, so
						// getActualMaximum returns that month's length, for example 30 for mjeobr
						// 4.
						dod.set(Calendar.DAY_OF_MONTH, dod.getActualMaximum(Calendar.DAY_OF_MONTH) );

				        odset = new java.util.Date();
				        odset.setTime(dod.getTimeInMillis());
				        joppd_j_10_2  =  Fun.FormatDate(odset,"yyyy-MM-dd");
 
 	   		    
 	   		    
    	// Allowance groups for the employee, summed per sifprine, nacinisp, hour type and period.
    	sql = new String(
			    " select " +
		        "          t1.sifrad , t2.sifprine , t1.nacinisp , t1.datumod , t1.datumdo , t1.sifvrsat , sum(t1.nakizn) as iznos " +
			    " from tobrnak t1 " + 
			 	"   left join tnaknad t2 on t1.poduzece = t2.poduzece" + 
			 	" and t1.sifnak = t2.sifnak " + 
			    " where t1.poduzece  = ? " + 
			    " and t1.brobrad     = ? " +
			    " and t1.sifrad      = ? " +
			    " group by t1.sifrad , t2.sifprine , t1.nacinisp ," +
			 	"t1.sifvrsat ,t1.datumod, t1.datumdo  " +
			 	" order by t1.sifrad , t2.sifprine , t1.nacinisp ," +
			 	"t1.sifvrsat  " );

    Fun.MyDebug("tobrnak="+sql);

			PreparedStatement ps_nak = con.prepareStatement(sql);
			ps_nak.setInt(1, toInt(p_poduzece));
			ps_nak.setInt(2, toInt(p_paramobr));
			ps_nak.setInt(3, toInt(p_sifrad));
			stmt_read = ps_nak;
			rs = ps_nak.executeQuery();

			while (rs.next()) {
				
				Fun.myGetInt(rs,"sifvrsat");
				
				// Allowance rows carry only 15.1, 15.2, 16.1 and the period; every other per-row
				// field is cleared, and sifrad keeps its value from the hours pass.
				joppd_j_6_1  =	 0;
				joppd_j_6_2  =	 0;
	    		joppd_j_2    =  0;
	    		
	    		joppd_j_7_1   = 0;
	    		joppd_j_7_2   = 0;
	    		joppd_j_8     = 0;
	    		
	    		joppd_j_9     = 0; 		/* RADVRem  */
	    		joppd_j_10    = 0;
	    		joppd_j_10_0  = 0;
	    		
	    		joppd_j_10_1  =  Fun.myGetString(rs,"datumod");
	    		joppd_j_10_2  =  Fun.myGetString(rs,"datumdo");
	    		
	    		joppd_j_11     =  0;
	    		joppd_j_12     =  0;
	    		joppd_j_12_1   =  0;
	    		joppd_j_12_2   =  0;
	    		joppd_j_12_3   =  0;
	    		joppd_j_12_4   =  0;
	    		joppd_j_12_5   =  0;
	    		joppd_j_12_6   =  0;
	    		joppd_j_12_7   =  0;
                joppd_j_12_8   =  0;
                joppd_j_12_9   =  0;
	    		
	    		
	    		joppd_j_13_1   = 0;
                joppd_j_13_4   = 0;
                joppd_j_14_1   = 0;
                joppd_j_14_2   = 0;
                
                joppd_j_15_1   =  Fun.myGetInt(rs,"sifprine");
                joppd_j_15_2   =  Fun.myGetDouble(rs,"iznos");
                joppd_j_16_1   = Fun.myGetInt(rs,"nacinisp");
                joppd_j_17     =  0;		    		
	    		
                // The number is taken before the sifprine test, so a skipped sifprine 12 row
                // leaves a gap in rbstavke.
                joppd_rbstavke++;
   	    		
	    		
	    		
	            if ( joppd_j_15_1 == 12 ){
	            	 // sifprine 12 se ne insertira
	            }
	            else {	 				
				if ( !insert_joppd() ){
					return false;
				}
	            }

				
			}
			stmt_read.close();
			rs.close();
	   		 		    
	   		    
		} catch (Exception sqle) {
			sqle.printStackTrace();	        	
			System.out.println(sqle.getMessage()); 
	    	System.out.println(Fun.Convert(  "Greška kod obrade Obradi_radnika(String p_sifrad) )) ")); 
			return false;	        	
		}

	    Fun.MyDebug("-----> Obrađen radnik "+ p_sifrad);

	    return true;
	    
    }



    /**
     * Looks up the allowances for the same employee and hour type; only the first group, in
     * sifprine order, sets 15.1 and 15.2.
     */
    private static boolean citaj_naknade_za_12 (  int p_sifrad, int p_sifvrsat )
    {

		java.sql.Statement stmt_read = null;
		java.sql.ResultSet rs = null;
		String sql;
	
		try {
	        	
	        	sql = new String(
				    " select " +
			        "          t1.sifrad , t2.sifprine , t1.nacinisp , t1.datumod , t1.datumdo , t1.sifvrsat, sum(t1.nakizn) as iznos " +
				    " from tobrnak t1 " + 
				 	"   left join tnaknad t2 on t1.poduzece = t2.poduzece" + 
				 	" and t1.sifnak = t2.sifnak " + 
				    " where t1.poduzece  = ? " + 
				    " and t1.brobrad     = ? " +
				    " and t1.sifrad      = ? " +
				    " and t1.sifvrsat    = ? " +
				    " group by t1.sifrad , t2.sifprine , t1.nacinisp ," +
				 	"t1.sifvrsat ,t1.datumod, t1.datumdo  " +
				 	" order by t1.sifrad , t2.sifprine , t1.nacinisp ," +
				 	"t1.sifvrsat  " );
	        	
    			PreparedStatement ps_read = con.prepareStatement(sql);
    			ps_read.setInt(1, toInt(p_poduzece));
    			ps_read.setInt(2, toInt(p_paramobr));
    			ps_read.setInt(3, p_sifrad);
    			ps_read.setInt(4, p_sifvrsat);
    			stmt_read = ps_read;
    			rs = ps_read.executeQuery();


    			// Only the first group is read; any others for the same hour type are ignored.
    			if ( rs.next() ) {
    			
    				joppd_j_15_1   =  Fun.myGetInt(rs,"sifprine");
                    joppd_j_15_2   =  Fun.myGetDouble(rs,"iznos");
    				
    				rs.close();
    	        	stmt_read.close();
    				return true;
    			}
    			else {
    				Fun.MyDebug("tdoprino="+sql);
    				Fun.MyDebug("Error doprinosi ne postoje za radnika = "+ p_sifrad );
					
					// With the check turned off, a missing allowance is accepted, and 15.1 and
					// 15.2 stay at the 0 set by Obradi_radnika.
					if ( dali_kontrola_sat_naknada == 0 ){
	   					return true;
	   				}
    			
	   				// Otherwise the user sees a dialog and the employee fails, which rolls back
	   				// the whole run.
	   				Fun.ErrDialog( null,  "Error citaj_naknade_za_12 za radnika = "  + 
	   						 p_sifrad + " vrsta sati = " + p_sifvrsat + "\n" +
	   				   	    " Nije unesena naknada s vrstom sati " + p_sifvrsat );
    				rs.close();
    	        	stmt_read.close();
    				return false;
    			}
   				

		} catch (Exception sqle) {
			sqle.printStackTrace();	        	
			System.out.println(sqle.getMessage()); 
	    	System.out.println(Fun.Convert(  "Greška kod čitanja citaj_naknade_za_12 - exeption !!!)) ")); 
			return false;	        	
		}


	    
    }
    
    
    
    
    
    /**
     * Loads the employee's tneto row for this run into the tneto_ statics; with no row it shows a
     * dialog and returns false, which ends the run.
     */
    private static boolean citaj_tneto ( String p_sifrad )
    {

		java.sql.Statement stmt_read = null;
		java.sql.ResultSet rs = null;
		String sql;
	
		try {
	        	
	        	sql = new String(
	  			    " select " +
	   			    "          t1.poduzece  ," +
	   			    "    t1.brobrad   ," +
	   			    "    t1.sifrad    ," +
	   			    "    t1.placa     ," +
	   			    "    t1.naknada   ," +
	   			    "    t1.naknadap  ," +
	   			    "    t1.poreosno  ," +
	   			    "    t1.poreizno  ," +
	   			    "    t1.iznosol   ," +
	   			    "    t1.pririzno  ," +
	   			    "    t1.dosada    ," +
	   			    "    t1.obustave  ," +
	   			    "    t1.olak      ," +
	   			    "    t1.sporeosno ," +
	   			    "    t1.sporeizno ," +
	   			    "    t1.sdosada   ," +
	   			    "    t1.sporeosnok," +
	   			    "    t1.molak" +
	   			        "          from tneto t1" + 
	   			        "    where t1.poduzece  = ? " + 
	   			        " and t1.brobrad     = ? " +
	   			        " and t1.sifrad      = ? " +
	   			        " order by t1.sifrad  "       );

	        
	        
	        Fun.MyDebug("tneto="+sql);
	        
	 PreparedStatement ps_read = con.prepareStatement(sql);
	 ps_read.setInt(1, toInt(p_poduzece));
	 ps_read.setInt(2, toInt(p_paramobr));
	 ps_read.setInt(3, toInt(p_sifrad));
	 stmt_read = ps_read;
     rs = ps_read.executeQuery();


     if ( rs.next() ) {


     	    tneto_placa = Fun.myGetDouble(rs, "placa");
    	    tneto_naknada = Fun.myGetDouble(rs, "naknada");
    	    tneto_naknadap = Fun.myGetDouble(rs, "naknadap");
    	    tneto_poreosno = Fun.myGetDouble(rs, "poreosno");
    	    tneto_poreizno = Fun.myGetDouble(rs, "poreizno");
    	    tneto_iznosol = Fun.myGetDouble(rs, "iznosol");
    	    tneto_pririzno = Fun.myGetDouble(rs, "pririzno");
    	    tneto_dosada = Fun.myGetDouble(rs, "dosada");
    	    tneto_obustave = Fun.myGetDouble(rs, "obustave");
    	    tneto_olak = Fun.myGetDouble(rs, "olak");
    	    tneto_sporeosno = Fun.myGetDouble(rs, "sporeosn");
    	    tneto_sporeizno = Fun.myGetDouble(rs, "sporeizno");
    	    tneto_sdosada = Fun.myGetDouble(rs, "sdosada");
    	    tneto_sporeosnok = Fun.myGetDouble(rs, "sporeosnok");
    	    tneto_molak = Fun.myGetDouble(rs, "molak");
    	     	    
     		rs.close();
        	stmt_read.close();
        	
	    	return true;
     	    
     	    
		}
		else {
				Fun.MyDebug("tdoprino="+sql);
				Fun.MyDebug("Error doprinosi ne postoje za radnika = "+ p_sifrad );
				Fun.ErrDialog( null,  "Error doprinosi ne postoje za radnika = "  + p_sifrad );
		    	rs.close();
		    	stmt_read.close();
		    	return false;	
		}

		} catch (Exception sqle) {
			sqle.printStackTrace();	        	
			System.out.println(sqle.getMessage()); 
	    	System.out.println(Fun.Convert(  "Greška kod čitanja tneto - exeption !!!)) ")); 
			return false;	        	
		}


	    
    }

    
    
    
    /**
     * Sums the contributions of the current hour group by JOPPD code into 12.1 to 12.8, and
     * umanjdop into 12.9. The group filters come from the joppd_ fields set by Obradi_radnika and
     * are written into the SQL text, while p_sifvrsat fixes the hour type.
     */
    private static boolean citaj_doprinose ( String p_sifrad, int p_sifvrsat )
    {

		java.sql.Statement stmt_read = null;
		java.sql.ResultSet rs = null;
		String sql;
	
		try {
	        	
        		// tobrplac rows are matched to tradsat rows by company, run, employee and hour
        		// type; a contribution whose code has no tdoprino match counts toward none of d121
        		// to d128.
        		sql = new String(
	  			    " select " +
	  			    "          t1.poduzece ," +
	          		"    t1.brobrad  ," +
	  			    "    t1.sifrad   ," +
	  			 	"    t2.sifst    ," +
	  			 	"    t2.sifpri   ," +
	  			 	"    t1.ozpzm    ," +
	  			 	"    t1.nacinisp ," +  
	  			 	"    t1.datumod  ," +  
	  			 	"    t1.datumdo  ," +  
	  			 	"    t2.benefs   ," +
    			 	"    sum( case when (t5.sifjoppd=121)then t4.iznosdop else 0 end  ) as d121," + 
    			 	"   sum( case when (t5.sifjoppd=122)then t4.iznosdop else 0 end  ) as d122," + 
    			 	"   sum( case when (t5.sifjoppd=123)then t4.iznosdop else 0 end  ) as d123," +
    			 	"   sum( case when (t5.sifjoppd=124)then t4.iznosdop else 0 end  ) as d124," +
    			 	"   sum( case when (t5.sifjoppd=125)then t4.iznosdop else 0 end  ) as d125," +
    			 	"   sum( case when (t5.sifjoppd=126)then t4.iznosdop else 0 end  ) as d126," +
    			 	"   sum( case when (t5.sifjoppd=127)then t4.iznosdop else 0 end  ) as d127," +
    			 	"   sum( case when (t5.sifjoppd=128)then t4.iznosdop else 0 end  ) as d128," +
    			 	"   sum( t4.umanjdop ) as umanjdop " +              // umanjenje doprinosa
    			    
    			    "    from tradsat t1 " + 
    			 	"   left join tvrsat t2 on t1.poduzece = t2.poduzece" + 
    			 	" and t1.sifvrsat = t2.sifvrsat " + 
    			 	",  tobrplac t4 " +
		 	    	"    left join tdoprino t5 on t4.poduzece = t5.poduzece" + 
		 	    	" and t4.sifdop = t5.sifdop " +
    			    " where t1.poduzece  = ? " + 
    			    " and t1.brobrad     = ? " +
    			    " and t1.sifrad      = ? " +
    			    " and t2.sifst       = " + joppd_j_6_1 +
    			    " and t2.sifpri      = " + joppd_j_6_2 +
    			    " and t1.ozpzm       = " + joppd_j_8 +
    			    " and t1.nacinisp    = " + joppd_j_16_1 +
    			    " and t2.benefs      = " + joppd_j_7_1 +
		 	    	" and t1.poduzece   = t4.poduzece  " + 
		    		" and t1.brobrad    = t4.brobrad  " + 
		    		" and t1.sifrad     = t4.sifrad   " + 
		    		" and t1.sifvrsat   = t4.sifvrsat  " + 
		 	    	" and t1.sifvrsat   = " + p_sifvrsat +
    			    " group by t1.poduzece , t1.brobrad , t1.sifrad , t2.sifst , t2.sifpri , t1.ozpzm , t1.nacinisp " + 
		 	    	" , t1.datumod , t1.datumdo, t2.benefs" + 
    			    " order by t1.sifrad ,t2.sifst,t2.sifpri,t1.ozpzm,t1.nacinisp   "       );

    
	        
	        
	        Fun.MyDebug("tdop="+sql);
	        
		PreparedStatement ps_read = con.prepareStatement(sql);
		ps_read.setInt(1, toInt(p_poduzece));
		ps_read.setInt(2, toInt(p_paramobr));
		ps_read.setInt(3, toInt(p_sifrad));
		stmt_read = ps_read;
	    rs = ps_read.executeQuery();


		// Only the first result group is read.
		if ( rs.next() ) {


    			joppd_j_12_1 = Fun.myGetDouble(rs,"d121") ; 
    			joppd_j_12_2 = Fun.myGetDouble(rs,"d122") ;
    			joppd_j_12_3 = Fun.myGetDouble(rs,"d123") ;
    			joppd_j_12_4 = Fun.myGetDouble(rs,"d124") ;
    			joppd_j_12_5 = Fun.myGetDouble(rs,"d125") ;
    			joppd_j_12_6 = Fun.myGetDouble(rs,"d126") ;
    			joppd_j_12_7 = Fun.myGetDouble(rs,"d127") ;
    			joppd_j_12_8 = Fun.myGetDouble(rs,"d128") ;
    			joppd_j_12_9 = Fun.myGetDouble(rs,"umanjdop") ;

    			rs.close();
    	        stmt_read.close();

    			 return true;
    			
    		}
    		else {
    			Fun.MyDebug("tdoprino="+sql);
    			Fun.MyDebug("Error doprinosi ne postoje !!! ");
    			rs.close();
    	        stmt_read.close();

    		    // Having no contribution rows is not an error: 12.1 to 12.9 become 0, and the
    		    // group is still processed.
    		    joppd_j_12_1 = 0;
    			joppd_j_12_2 = 0;
    			joppd_j_12_3 = 0;
    			joppd_j_12_4 = 0;
    			joppd_j_12_5 = 0;
    			joppd_j_12_6 = 0;
    			joppd_j_12_7 = 0;
                joppd_j_12_8 = 0;
                joppd_j_12_9 = 0;

    			return true;
    		}
		

		} catch (Exception sqle) {
			sqle.printStackTrace();	        	
			System.out.println(sqle.getMessage()); 
	    	System.out.println(Fun.Convert(  "Error kod čitanja tradsat - exeption !!!)) ")); 
			return false;	        	
		}


	    
    }

    
    
    
    /**
     * Inserts the current buffer as one tjoppd_pm row, binding 36 parameters in the order of the
     * column list; adding a column means renumbering every parameter after it.
     */
    private static boolean insert_joppd ()
    {
    	   
    	java.sql.PreparedStatement stmt;

        try {

        	String sql = "insert into tjoppd_pm ( "+
            "poduzece  ,  "+
    			"brobrad   ,  "+
    			"brojoppd  ,  "+
    			"sifrad    ,  "+
    			"j_6_1     ,  "+
    			"j_6_2     ,  "+
    			"j_2       ,  "+
    			"j_7_1     ,  "+
    			"j_7_2     ,  "+
    			"j_8       ,  "+
    			"j_9       ,  "+
    			"j_10      ,  "+
    			"j_10_1    ,  "+
    			"j_10_2    ,  "+
    			"j_11      ,  "+
    			"j_12      ,  "+
    			"j_12_1    ,  "+
    			"j_12_2    ,  "+
    			"j_12_3    ,  "+
    			"j_12_4    ,  "+
    			"j_12_5    ,  "+	   				   				   				   				   			        
    			"j_12_6    ,  "+
    			"j_12_7    ,  "+
    			"j_12_8    ,  "+
    			"j_12_9    ,  "+
    			"j_13_1    ,  "+
    			"j_13_4    ,  "+
    			"j_14_1    ,  "+
    			"j_14_2    ,  "+
    			"j_15_1    ,  "+
    			"j_15_2    ,  "+
    			"j_16_1    ,  "+
    			"j_17      ,  "+
    			"rbstavke  ,  "+
    			"vrizv     ,  "+
    			"j_10_0      "+

    			") values ( ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, "+
    			"?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, "+
    			"? "+
    			")" ;
        			   				   				   

        	stmt = con.prepareStatement(sql);
        	
        	stmt.setInt(1,   joppd_poduzece);	
        	stmt.setInt(2,    joppd_brobrad);	
        	stmt.setInt(3,   joppd_brojoppd);	
        	stmt.setInt(4,   joppd_sifrad);	
        	stmt.setInt(5,   joppd_j_6_1); 	
        	stmt.setInt(6,   joppd_j_6_2);		
        	stmt.setInt(7,   joppd_j_2);		
			
        	stmt.setDouble(8,  joppd_j_7_1);	

			/* 
			  7.2 - oznaka se upisuje samo ako postoji podatak u koloni 12.9
			 */
        	
        	if ( joppd_j_12_9 == 0 ){
        		stmt.setInt(9,   0);
        	}
        	else {
        		stmt.setInt(9,   joppd_j_7_2);		
        	}
        	
        	stmt.setInt(10,   joppd_j_8);	
        	stmt.setInt(11,   joppd_j_9);	
        	stmt.setDouble(12,  joppd_j_10);	
        	
        	
        	try{
        	  // Date.valueOf accepts only text of the form yyyy-[m]m-[d]d; anything else throws,
        	  // and the method returns false without inserting.
        	  stmt.setDate(13,  java.sql.Date.valueOf(joppd_j_10_1) );	
        	}
        	catch ( Exception sqlf ){
        		System.out.println(sqlf);
        		Fun.MyDebug("----> greška datum joppd_j_10_1");
        		return false;
        	}
        	
        	try {
        	  stmt.setDate(14,  java.sql.Date.valueOf(joppd_j_10_2) );	
        	}
        	catch ( Exception sqlf ){
        		System.out.println(sqlf);
        		Fun.MyDebug("----> greška datum joppd_j_10_2");
        		return false;
        	}

        	
        	stmt.setDouble(15,  joppd_j_11);
        	stmt.setDouble(16,  joppd_j_12);	
        	stmt.setDouble(17,  joppd_j_12_1);	
        	stmt.setDouble(18,  joppd_j_12_2);	
        	stmt.setDouble(19,  joppd_j_12_3);	
        	stmt.setDouble(20,  joppd_j_12_4);	
        	stmt.setDouble(21,  joppd_j_12_5);	
			
        	stmt.setDouble(22,  joppd_j_12_6);	
        	stmt.setDouble(23,  joppd_j_12_7);	
        	stmt.setDouble(24,  joppd_j_12_8);	
        	stmt.setDouble(25,  joppd_j_12_9);	
        	stmt.setDouble(26,  joppd_j_13_1);	
        	stmt.setDouble(27,  joppd_j_13_4);	
        	stmt.setDouble(28,  joppd_j_14_1);	
        	stmt.setDouble(29,  joppd_j_14_2);	
        	stmt.setInt(30,  joppd_j_15_1);	
        	stmt.setDouble(31,  joppd_j_15_2);	
        	stmt.setInt(32,     joppd_j_16_1);	
        	stmt.setDouble(33,  joppd_j_17);	
        	stmt.setInt(34,  joppd_rbstavke);	
        	stmt.setInt(35,  joppd_vrizv);	
        	stmt.setDouble(36,  joppd_j_10_0);	
        	
        	
        	// Runs after all binds because it may overwrite parameters 11 and 12; the insert goes
        	// ahead whatever it returns.
        	kontrola_joppd (stmt);
        		
        		
	    	stmt.executeUpdate();	     
	        stmt.close();

			
            }
	    	catch( Exception sqle ){
				sqle.printStackTrace();	        	
	            System.out.println(sqle.getMessage()); 
				System.out.println(Fun.Convert(  "Greška kod dodavanja sloga joppd !!!)) ")); 
				return false;
		 
			}
				
	    	Fun.MyDebug("-----> insertiran tjoppd za radnika "+ joppd_sifrad);

		return true;
    }

    
		/**************************************************************************************
		 *     provjeri_direktora	
		 *******************************************************************************************/
	
		private static void  provjeri_direktora ()
	 {
			
			// Compares the employee's gross for the whole run with a minimum read from the
			// DOPDIREKTOR check; when the minimum is at least the gross, it sets 6.2 to 5 and
			// raises 12 to this row's share of the minimum.
			double w_chk_minpla = 0;
			double sum_brutoizn = 0;
			double sum_brsat = 0;
			
			
			try {
				
				// A missing or unparsable value leaves the minimum at 0.
				w_chk_minpla    =    MyDouble.parseDouble(Fun.GetCheck(con,p_poduzece,"Od10p01","DOPDIREKTOR"));
				
			}
			catch(Exception e){
				
			}
			
			
			
				
    	    try {

     		    // Totals over all of the employee's hours rows in the run, leaving out hours of
     		    // types 998 and 999; the company is bound, while employee and run number go into
     		    // the SQL text.
     		    String sql2 = new String(
    	   				    "select sum(brutizn) as bruto,sum(case when sifvrsat not in(998,999) then brsat else 0 end) as sati " +
    	   					" from tradsat  " + 
    	   					" where                    poduzece  = ? " + 
    	   					"     and sifrad = " + joppd_sifrad + 
    	   					" and brobrad = " + tparmobr_brobrad );

    	   			PreparedStatement stmt2 = con.prepareStatement(sql2);
    	   			stmt2.setInt(1, toInt(p_poduzece));
	     			java.sql.ResultSet rs2_read = stmt2.executeQuery();
    	   			   		
	     			if (rs2_read.next())
    		    	{
	     				sum_brutoizn = Fun.myGetDouble(rs2_read, "bruto");
	     				sum_brsat = Fun.myGetDouble(rs2_read, "sati");
	     			   	 
	     			}

    	   			rs2_read.close();
    			   	stmt2.close();

    	    }
    	    catch ( Exception sqle ) {
    			
    			    sqle.printStackTrace();
    		       	System.out.println(sqle.getMessage()); 
    		}
    		  
    	    /* joppd_j_9 - oznaka radnog vremena radnika */
    	    switch ( joppd_j_9 ) {
	   		 case 1: 
	   			 
	   		 		// radvrem 1: a minimum of 5000 with a run gross of 4000 gives a row with 11 =
	   		 		// 1000 a 12 of 1250, replacing the value capped by bezdop.
	   		 		if (w_chk_minpla >= sum_brutoizn) {
	   		 			 joppd_j_6_2 = 5;
	   		 			 joppd_j_12  = joppd_j_11*(w_chk_minpla /sum_brutoizn);
	   		 		}

	   			 
	   			 break;

	   		 case 2: 
	   			 
	   			    // radvrem 2 prorates the minimum by hours: 5000 / fondsat 160 × 80 hours is
	   			    // 2500, so with a gross of 2000 a row with 11 = 1000 gets 12 = 1250.
	   			    if ( w_chk_minpla / tparmobr_fondsat  * sum_brsat >= sum_brutoizn ) {
	   	   			
	   			 	  joppd_j_6_2 = 5;
	   			 	  joppd_j_12       = joppd_j_11*(w_chk_minpla / tparmobr_fondsat    * sum_brsat / sum_brutoizn);
	   	              			  
	   	            }
	   			
	   			 break;

	   		 case 3: 
	   			 
	   				
	   	            // radvrem 3 halves the minimum and rounds it to two places with ties going
	   	            // down, so 2500.005 becomes 2500.00; any other radvrem leaves the row
	   	            // unchanged.
	   	            BigDecimal bigDecimal = new BigDecimal( w_chk_minpla / 2 + "");
	   	            if ( bigDecimal.setScale(2,BigDecimal.ROUND_HALF_DOWN).doubleValue() >= sum_brutoizn ) {
	   			
	   			 	  joppd_j_6_2 = 5;
	   			 	  joppd_j_12       = joppd_j_11*(bigDecimal.setScale(2,BigDecimal.ROUND_HALF_DOWN).doubleValue() / sum_brutoizn);
	   	              			  
	   	            }

	   			 	   			 
	   			 break;

    	    } 
	    return ;
	 }	    
	 


    
    /**
     * Writes the current 13.4, 14.1 and 14.2 into the one row chosen by run, form number,
     * employee, vrizv and rbstavke redbr.
     */
    private static boolean update_joppd ( int redbr )
    {
    	   
    	java.sql.PreparedStatement stmt;

        try {

        	String sql = 
        		"update tjoppd_pm set " + 
        		" j_13_4 = ?   ,  " +                  
        		"j_14_1 = ?   ,  " +   				   								    
        		"j_14_2 = ?      " +
	   	        "where     poduzece  = ? " + 
	   			" and brobrad   = ? " + 
	   			" and brojoppd  = " + joppd_brojoppd + 
	   			" and sifrad    = " + joppd_sifrad +
	   			" and vrizv     = " + tparmobr_vrizv +
	   			" and rbstavke  = " + redbr ;

        			   				   				   
        	
        				
        	stmt = con.prepareStatement(sql);
        	
        	
        	stmt.setDouble(1,  joppd_j_13_4);	
        	stmt.setDouble(2,  joppd_j_14_1);	
        	stmt.setDouble(3,  joppd_j_14_2);	
        	stmt.setInt(4,  toInt(p_poduzece));
        	stmt.setInt(5,  toInt(p_paramobr));

        		
        	stmt.executeUpdate();	     
	        stmt.close();
	        
            }
	    	catch( Exception sqle ){
				sqle.printStackTrace();	        	
	            System.out.println(sqle.getMessage()); 
				System.out.println(Fun.Convert(  "Greška kod update tjoppd !!!)) ")); 
				return false;
		 
			}
				
	    	Fun.MyDebug("-----> insertiran tjoppd za radnika "+ joppd_sifrad);

		return true;
    }
    
    
    /**
     * Subtracts the remainders r1, r2 and r3 from 13.4, 14.1 and 14.2 of row redbr; a negative
     * remainder raises the value.
     */
    private static boolean update_joppd_round( int redbr, double r1, double r2, double r3 )
    {
    	   
    	java.sql.PreparedStatement stmt;

        try {

        	String sql = 
        		"update tjoppd_pm set " + 
        		" j_13_4 = j_13_4 - ( ? )   ,  " +                  
        		"j_14_1 = j_14_1 - ( ? )   ,  " +   				   								    
        		"j_14_2 = j_14_2 - ( ? )      " +
	   	        "where     poduzece  = ? " + 
	   			" and brobrad   = ? " + 
	   			" and brojoppd  = " + joppd_brojoppd + 
	   			" and sifrad    = " + joppd_sifrad +
	   			" and vrizv     = " + tparmobr_vrizv +
	   			" and rbstavke  = " + redbr ;

        			   				   				   
        	
        				
        	stmt = con.prepareStatement(sql);
        	
        	
        	stmt.setDouble(1,  r1);	
        	stmt.setDouble(2,  r2);	
        	stmt.setDouble(3,  r3);	
        	stmt.setInt(4,  toInt(p_poduzece));
        	stmt.setInt(5,  toInt(p_paramobr));

        		
        	stmt.executeUpdate();	     
	        stmt.close();
	        
            }
	    	catch( Exception sqle ){
				sqle.printStackTrace();	        	
	            System.out.println(sqle.getMessage()); 
				System.out.println(Fun.Convert(  "Greška kod update tjoppd !!!)) ")); 
				return false;
		 
			}
				
	    	Fun.MyDebug("-----> insertiran tjoppd za radnika "+ joppd_sifrad);

		return true;
    }
    
    
    
    /**
     * Checks the buffer before insert: a rule error shows a dialog and returns false at once,
     * skipping the later overrides. Otherwise it binds 0 for parameter 11 (j_9) when 6.1 fails
     * kontrola_1_19_a, binds 1 when 6.1 passes it but j_9 is 0, and binds 0 for parameter 12
     * (hours) when 6.1 fails kontrola_1_19.
     */
    private static boolean kontrola_joppd ( PreparedStatement stmt )
    {
    	   
        try {
        	
        	// A nonzero 12.9 with 7.2 equal to 0 is rejected.
        	if ( joppd_j_7_2 == 0 && joppd_j_12_9 != 0 ){
        		Fun.MyDebug("kontrola 1");
        		Fun.ErrDialog( null, "JOPPD - KONTROLA 001   Podatak u koloni 12.9 ne upisuje se ako je u koloni 7.2. upisana oznaka 0  \n ( radnik=" + joppd_sifrad + ")"    );
        		return false;

        	}
        	
        	// With 7.1 equal to 0, neither 12.6 nor 12.7 may be nonzero.
        	if ( joppd_j_7_1 == 0  ) {
        		if ( joppd_j_12_6 != 0 ){
		        	Fun.MyDebug("kontrola 2-1");
		        	Fun.ErrDialog( null, "JOPPD - KONTROLA 002-1  Podatak u koloni 12.6  upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");
		        	return false;
        		}

        		if ( joppd_j_12_7 != 0 ){
		        	Fun.MyDebug("kontrola 2-1");
		        	Fun.ErrDialog( null, "JOPPD - KONTROLA 002-2  Podatak u koloni 12.7 upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");
		        	return false;
        		}
        	}
        	
        	
        	 // 5201 fails this test, so its working-time code is bound as 0, but it passes
        	 // kontrola_1_19 below and keeps its hours.
        	 if ( !kontrola_1_19_a(joppd_j_6_1) ){
        	     stmt.setInt(11, 0);
        	 }

	      	 if ( kontrola_1_19_a(joppd_j_6_1) && joppd_j_9 == 0 ){
	    		 Fun.ErrDialog( null, "JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");
	    		 Fun.MyDebug( "JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");
	    		 stmt.setInt(11, 1);
	      	 }
	      	
        	
        	 // 45 passes kontrola_1_19_a but fails this test, so its hours are bound as 0.
        	 if ( !kontrola_1_19(joppd_j_6_1) ) {	
        		 
    	    	 stmt.setDouble(12,  0.0);
        	 }

            }
	    	catch( Exception sqle ){
				sqle.printStackTrace();	        	
	            System.out.println(sqle.getMessage()); 
				System.out.println(Fun.Convert(  " kontrola_joppd !!!)) ")); 
				return false;
		 
			}
			
	    	Fun.MyDebug("-----> insertiran tjoppd za radnika "+ joppd_sifrad);

		return true;
    }
    

    /**
     * True for 1–19, 21–29, 31–39, 5201–5299, 5701–5799 and 201; false otherwise, for example 20,
     * 40 or 5300.
     */
    private static boolean kontrola_1_19( int i )
    {
    	
        try {

                if ( i > 0 && i < 20 )  {
            	
                	return true;
                }

                if ( i > 20 && i < 30 )  {
            	
                	return true;
                }

                if ( i > 30 && i < 40 )  {
            	
                	return true;
                }
                if ( i > 5700 && i < 5800 )  {
            	
                	return true;
                }
                
                if ( i > 5200 && i < 5300 )  {
                	return true;
                    }

                // Of the values still left here, only 201 returns true.
                if ( i != 201 )  {
                	
                	return false;
                
                     }

                
                return true;
                
            }
	    	catch( Exception sqle ){
				sqle.printStackTrace();	        	
	            System.out.println(sqle.getMessage()); 
				System.out.println(Fun.Convert(  " kontrola_joppd !!!)) ")); 
				return false;
		 
			}
				
	    	
        
        
    }
    
    /**
     * The ranges of kontrola_1_19 plus 41–46, but without 5201–5299: 45 gives true and 5201 false.
     */
    private static boolean kontrola_1_19_a( int i )
    {
    	
        try {

                if ( i > 0 && i < 20 )  {
            	
                	return true;
                }

                if ( i > 20 && i < 30 )  {
            	
                	return true;
                }

                if ( i > 30 && i < 40 )  {
            	
                	return true;
                }
                
                if ( i > 40 && i < 47 )  {
                	
                	return true;
                }

                
                
                if ( i > 5700 && i < 5800 )  {
            	
                	return true;
                }

                // As in kontrola_1_19, 201 is the only remaining value that returns true.
                if ( i != 201 )  {
                	
                	return false;
                
                     }

                
                return true;
                
            }
	    	catch( Exception sqle ){
				sqle.printStackTrace();	        	
	            System.out.println(sqle.getMessage()); 
				System.out.println(Fun.Convert(  " kontrola_joppd !!!)) ")); 
				return false;
		 
			}
				
	    	
        
        
    }
    
    
}
