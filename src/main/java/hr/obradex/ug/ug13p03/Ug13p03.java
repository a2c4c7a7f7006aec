/*
 * Rebuilds the stored JOPPD report rows (table tjoppd_pm_ug) for one company and one payroll run,
 * taking the data from the run's hours, contribution, net-pay and compensation tables. main loads
 * the settings and calls obrada_jopd, which reads the run parameters, deletes the old rows for the
 * report number and kind, and then hands each employee code found in the hours table to
 * Obradi_radnika. For each employee, Obradi_radnika first inserts one row per grouped hours item.
 * It then spreads the employee's net-pay amounts over those rows by each row's share and puts the
 * rounding difference on the last row. Finally it inserts one row per compensation group. The
 * helpers pass no data through parameters; they share the static connection and the static joppd_,
 * tparmobr_ and tneto_ fields, so the order of their calls decides which values each one sees. All
 * changes go through one transaction, which is committed only when every employee succeeds.
 */
package hr.obradex.ug.ug13p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * All state is held in static fields shared by the static methods, so only one run can work at a
 * time in a JVM.
 */
public class Ug13p03  {

	private double status;
	String w_prghelp="Ug13p03";
	
	static String helpDirectory="";
	/**
	 * Filled from the settings by main and again by obrada_jopd.
	 */
	static String databaseDirectory="";
	static String sNameOfPdf="";
	static String acrobatpath = "";
	static String pdfDirectory="";
	static String dbDriver="";
	static String dbUrl="";
	static String dbUser="";
	static String dbPassword="";
	static String dateFormat="";
	String tprepPath="";
	/**
	 * Connection used by every helper. main sets it first, and obrada_jopd then replaces it with
	 * its own non-auto-commit connection before any helper runs.
	 */
	static Connection con;			
	Connection dbfcon;

	/**
	 * Run arguments, kept as strings and bound with setString even where the column is numeric.
	 */
	static String p_poduzece="0";
	static String p_nivo="0";
	static String p_skladiste="0";
    static String p_trgovina="0";   
    static String p_godina="0";   
    static String p_status="0";
	static String p_operater="";
	/**
	 * The payroll run number. Every query binds it to brobrad; it comes only from args[7], which
	 * obrada_jopd reads.
	 */
	static String p_paramobr="0";
	
	String infilename=null;
	JLabel poruka;
	/**
	 * One row of tparmobr_ug, loaded by citaj_parametre_obrade; tparmobr_brjoppd and
	 * tparmobr_vrizv select the rows that are deleted and later updated.
	 */
	static int tparmobr_poduzece=0;     
	static int tparmobr_brobrad=0;      
	static int tparmobr_godobr=0;       
	static int tparmobr_mjeobr=0;       
	static String tparmobr_datobr="";      
	static String tparmobr_nazobr="";      
	static double tparmobr_vrebod=0;      
	static int tparmobr_statobr=0;      
	static int tparmobr_fondsat=0;      
	static int tparmobr_vrstobr=0;      
	static double tparmobr_minpla=0;      
	static double tparmobr_akontapo=0;      
	static int tparmobr_obusta=0;       
	static int tparmobr_idoid=0;       
	/**
	 * Set to 0 by citaj_parametre_obrade rather than read from the row.
	 */
	static double tparmobr_bezdop=0;    
	static int tparmobr_brjoppd=0;      
	static int tparmobr_vrizv=0;        
	
	
	/**
	 * The logger name uses the package hr.obradex.mpvp, not this class's package. Logging
	 * configuration must target that name.
	 */
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Ug13p03");
	
	
	/**
	 * Key columns of the row being written; the first three stay fixed for the run, and
	 * joppd_sifrad changes per hours group.
	 */
	static int joppd_poduzece=0;
	static int joppd_brobrad=0;
	static int joppd_brojoppd=0;
	static int joppd_sifrad=0;    

	/**
	 * Column values of the row that insert_joppd writes next. They are reused from row to row, so
	 * each phase must reset or overwrite them before inserting.
	 */
	static int joppd_j_6_1=0;
	static int joppd_j_6_2=0;     
	static int joppd_j_2=0;       
	static double joppd_j_7_1=0;    
	/**
	 * Filled from the company's invalidi column. The compensation phase zeroes it, so
	 * Obradi_radnika reloads it for each employee.
	 */
	static int joppd_j_7_2=0;     
	static int joppd_j_8=0;       
	/**
	 * Working-time mark read by citaj_radniko once per employee.
	 */
	static int joppd_j_9=0;        
	static double joppd_j_10=0;      
	
	static String joppd_j_10_1="";     
	static String joppd_j_10_2="";     
	static double joppd_j_11=0;      
	static double joppd_j_12=0;      
	static double joppd_j_12_1=0;    
	static double joppd_j_12_2=0;    
	static double joppd_j_12_3=0;                                                                                                                              
	static double joppd_j_12_4=0;    
	static double joppd_j_12_5=0;    
	static double joppd_j_12_6=0;    
	static double joppd_j_12_7=0;    
	static double joppd_j_12_8=0;    
	static double joppd_j_12_9=0;   
	static double joppd_j_13_1=0;
	static double joppd_j_13_4=0;    
	static double joppd_j_14_1=0;    
	static double joppd_j_14_2=0;    
	                                    
	static int joppd_j_15_1=0;     
	static double joppd_j_15_2=0;    
	static int joppd_j_16_1=0;     
	static double joppd_j_17=0;      
	                              
	/**
	 * Item number written as rbstavke. It is reset at the start of each run, so numbering runs on
	 * across all employees of one run.
	 */
	static int joppd_rbstavke=0;
	static int joppd_vrizv=0;

	                                     
	/**
	 * Per-employee total of the net base of the hours rows, j_11 - j_12_1 - j_12_2 - j_13_1; reset
	 * before each employee.
	 */
	static double sum_joppd_j_13_3=0;
	/**
	 * Sum of the hours that have both satnica=1 and odrasat=1 for the current group, written to
	 * column j_10_0.
	 */
	static double joppd_j_10_0=0;                                     
	/**
	 * Per-employee totals of the amounts spread over the rows, compared with the tneto values to
	 * find the rounding difference; reset before each employee's spread.
	 */
	static double sum_joppd_j_13_4=0;                                     
	static double sum_joppd_j_14_1=0;                                    
	static double sum_joppd_j_14_2=0;   
	
	/**
	 * One tneto_ug row for the current employee, loaded by citaj_tneto; placa, iznosol, poreizno
	 * and pririzno drive the spread.
	 */
	static double tneto_placa=0;    
	static double tneto_naknada=0;  
	static double tneto_naknadap=0; 
	static double tneto_poreosno=0; 
	static double tneto_poreizno=0; 
	static double tneto_iznosol=0;  
	static double tneto_pririzno=0;
	static double tneto_dosada=0;  
	static double tneto_obustave=0;
	static double tneto_olak=0;    
	static double tneto_sporeosno=0; 
	static double tneto_sporeizno=0; 
	static double tneto_sdosada=0;   
	static double tneto_sporeosnok=0;
	static double tneto_molak=0;     


	/**
	 * Expects at least seven arguments, and obrada_jopd also reads an eighth. Because it returns
	 * boolean it is not a JVM launch entry point, so it is called as an ordinary method.
	 */
	public static boolean main (String[] args) {
		p_poduzece=args[0];
		p_nivo=args[1];   
	    p_skladiste=args[2];
	    p_trgovina=args[3]; 
	    p_godina=args[4]; 
	    p_status=args[5]; 
		p_operater=args[6];

		try {
			// A failure here is only logged, and the option reads below still run.
			IniXml.IniXml();
		} catch ( Exception ep )  {
			logger.throwing("Ug13p03", "IniXml()", ep);
			ep.printStackTrace();   
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");		
		dbUrl = IniXml.opcije.get("dbUrl","N/A");		
		dbUser = IniXml.opcije.get("dbUser","N/A");		
		dbPassword = IniXml.opcije.get("dbPassword","N/A");		
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");		
		
		
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name. A connection error is only printed, because
			// obrada_jopd opens its own connection anyway.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		
		try {
			// False from obrada_jopd, or an exception it throws, becomes false here.
			if (!obrada_jopd(args))
				return false;
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		
		
		
		return true;
	}
	
	


	/**
	 * Runs the whole rebuild inside one transaction on a local connection, which is also handed to
	 * the helper methods through the static con. Its commit and rollback therefore cover the
	 * deletes, inserts and updates they make.
	 */
	public static boolean obrada_jopd(String[] args) {
		// These locals hide the static fields of the same names, so the values read below and used
		// to connect stay local. The static copies keep what main stored.
		String pdfDirectory="";
		String dbDriver="";
		String dbUrl="";
		String dbUser="";
		String dbPassword="";

		String naziv_cjenika = "Obrada_placa";

		int current=0;
		
		p_poduzece=args[0];
		p_nivo=args[1];   
	    p_skladiste=args[2];
	    p_trgovina=args[3]; 
	    p_godina=args[4]; 
	    p_status=args[5]; 
		p_operater=args[6];
		// args[7] is read only here, so a call with fewer than eight arguments fails with an index
		// exception before anything is touched.
		p_paramobr=args[7];
		
		try {
			IniXml.IniXml();
		} catch ( Exception ep )  {
			ep.printStackTrace();   
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");		
		dbUrl = IniXml.opcije.get("dbUrl","N/A");		
		dbUser = IniXml.opcije.get("dbUser","N/A");		
		dbPassword = IniXml.opcije.get("dbPassword","N/A");		

		Connection con;
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
				// The helpers share this connection, so auto-commit is switched off for all of them.
				con.setAutoCommit(false);
				// Handing this connection to the static field must come before the first helper
				// call; otherwise the helpers would work outside this transaction.
				Ug13p03.con = con;
				// Must run first, because the delete and all later queries use the tparmobr_
				// values it loads.
				if (!citaj_parametre_obrade())
					throw new Exception(" Greska jopd_001 - greška kod čitanja parametara obrade  !!"); 
				// A non-numeric company code throws here and ends up in the rollback below.
				joppd_poduzece=Integer.parseInt(p_poduzece); 
				joppd_brobrad=tparmobr_brobrad;     
				joppd_brojoppd=tparmobr_brjoppd;    
				joppd_vrizv=tparmobr_vrizv;       
				// Numbering starts again at each run, and the insert increments before writing, so
				// the first row gets 1.
				joppd_rbstavke=0;
				// Its result is ignored; if the company row is missing, joppd_j_7_2 keeps whatever
				// value it already held.
				tpoduzece_op_invalidi();
				// Deletes by company, report number and report kind only, so rows from any run
				// that share that report number and kind are removed too.
				if (!brisi_stari_jopd())
					throw new Exception(" Greska jopd_002 - greška kod brisanja starog JOPD obrazca  !!");
				
				String sql_rad="";

				
				// One row per distinct employee code of this run, in code order, so rbstavke
				// numbers rise with the employee code.
				sql_rad  = "select  distinct(sifrad) as sifrad    " +
						   "   from tradsat_ug     " +
						   " where poduzece  = ? and brobrad     = ? " +
				           " order by sifrad ";

				PreparedStatement stmt_read_rad = con.prepareStatement(sql_rad);
				stmt_read_rad.setString(1, p_poduzece);
				stmt_read_rad.setString(2, p_paramobr);
				ResultSet rs_rad = (ResultSet)stmt_read_rad.executeQuery();
				while (rs_rad.next()) {
							
					Fun.MyDebug(" ");
					Fun.MyDebug("-----> Radnik =  "+ Fun.myGetString(rs_rad,"sifrad"));
					// Clears the row fields left by the previous employee. joppd_j_7_2 is not
					// cleared because Obradi_radnika reloads it.
					joppd_sifrad=0;   
					joppd_j_6_1=0;
					joppd_j_6_2=0;     
					joppd_j_2=0;       
					joppd_j_7_1=0;    
					joppd_j_8=0;       
					joppd_j_9=0;        
					joppd_j_10=0;      
					joppd_j_10_0=0;      
					
					joppd_j_10_1="";     
					joppd_j_10_2="";     
					joppd_j_11=0;      
					joppd_j_12=0;      
					joppd_j_12_1=0;    
					joppd_j_12_2=0;    
					joppd_j_12_3=0;                                                                                                                              
					joppd_j_12_4=0;    
					joppd_j_12_5=0;    
					joppd_j_12_6=0;    
					joppd_j_12_7=0;    
					joppd_j_12_8=0;    
					joppd_j_12_9=0;   
					joppd_j_13_1=0;
					joppd_j_13_4=0;    
					joppd_j_14_1=0;    
					joppd_j_14_2=0;    
					                                    
					joppd_j_15_1=0;     
					joppd_j_15_2=0;    
					joppd_j_16_1=0;     
					joppd_j_17=0;      
					sum_joppd_j_13_3=0;
					
					
					// The first employee that fails aborts the whole loop. The rollback then runs
					// over all changes made in this run.
					if (!Obradi_radnika(Fun.myGetString(rs_rad,"sifrad")))
						throw new Exception(" Greska jopd_003 - greška kod obrade za radnika  !!");
					
					
				}
				rs_rad.close();
				stmt_read_rad.close();
				// Commit comes before re-enabling auto-commit and closing. If any of these throws,
				// the catch below tries a rollback.
				con.commit();
				con.setAutoCommit(true);
				con.close();
		} catch (Exception sqle){
			// Rollback errors are swallowed. The method returns false, so callers
			// can see this failure.
			try { con.rollback(); con.setAutoCommit(true);} catch(Exception ep){};
			sqle.printStackTrace();
			return false;
		}
		
		
		
		// Reached only after a successful commit.
		Fun.MyDebug("JOBD NAPUNJEN OBRADOM BR. "+args[7].trim());
		
		return true;
	}

	


	/**
	 * Depends on tparmobr_brjoppd and tparmobr_vrizv, so it must run after citaj_parametre_obrade.
	 */
	private static boolean brisi_stari_jopd() {
		try {
			PreparedStatement stmt = con.prepareStatement(" delete    from tjoppd_pm_ug "+
                    									  " where poduzece  = ? " + 
                    									  " and brojoppd =   ? " +
                    									  " and vrizv    = ? " );
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, tparmobr_brjoppd);
			stmt.setInt(3, tparmobr_vrizv);
			stmt.executeUpdate();
			stmt.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Greška kod brisanja starog JOPPD)) "));
			return false;
		}		
 		Fun.MyDebug("-----> Obrisan stari JOPPD "+tparmobr_brjoppd);
		return true;
	}

	
	/**
	 * Loads the first tparmobr_ug row for the company and run. If no row is found it returns
	 * false, which makes obrada_jopd abort.
	 */
	private static boolean citaj_parametre_obrade() {

		try {
			String sql="";
			sql  = "select  *    from tparmobr_ug  "+
                   " where poduzece  = ? " + 
                   " and brobrad =   ? ";
			

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_paramobr);
			ResultSet rs = (ResultSet)stmt_read.executeQuery();
			if (rs.next()) {
				tparmobr_poduzece=rs.getInt("poduzece");
				tparmobr_brobrad=rs.getInt("brobrad");
				tparmobr_godobr=rs.getInt("godobr");
				tparmobr_mjeobr=rs.getInt("mjeobr");
				tparmobr_datobr=rs.getString("datobr");
				tparmobr_nazobr=rs.getString("nazobr");
				tparmobr_vrebod=rs.getDouble("vrebod");   
				tparmobr_statobr=rs.getInt("statobr");   
				tparmobr_fondsat=rs.getInt("fondsat");   
				tparmobr_vrstobr=rs.getInt("vrstobr");   
				tparmobr_minpla=rs.getDouble("minpla");   
				tparmobr_akontapo=rs.getDouble("akontapo");    
				tparmobr_obusta=rs.getInt("obusta");   
				tparmobr_idoid=rs.getInt("idoid");   
				tparmobr_bezdop =0;   
				tparmobr_brjoppd=rs.getInt("brjoppd");   
				tparmobr_vrizv=rs.getInt("vrizv");   

				rs.close(); 
				stmt_read.close(); 
			} 
			else
			{
				Fun.MyDebug("parametri obrade="+sql);
				Fun.MyDebug("Error parametri obrade ne postoje");
				rs.close(); 
				stmt_read.close(); 
				return false;
			}
		} 
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));
			return false;
		}
		Fun.MyDebug("-----> Pročitani parametri obrade "+p_paramobr);
		return true;
 	}


	/**
	 * Stores the company's invalidi value in joppd_j_7_2. insert_joppd writes that value only for
	 * rows whose j_6_2 is nonzero.
	 */
	private static boolean tpoduzece_op_invalidi() {

		ResultSet rs;
		PreparedStatement stmt_read;
		try {
			String sql="";
			sql  = "select  *    from tpoduzec_ug        "+
                   " where poduzece  = ? ";
			
			
			Fun.MyDebug(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			rs = (ResultSet)stmt_read.executeQuery();
			if (rs.next()) {
				joppd_j_7_2=rs.getInt("invalidi");
				rs.close(); 
				stmt_read.close(); 
			} 
			else
			{
				Fun.MyDebug("toduzec_od="+sql);
				Fun.MyDebug("Error  toduzec_od ne postoji");
				rs.close(); 
				stmt_read.close(); 
				return false;
			}
		} 
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Error  toduzec_od - exeption "));
			return false;
		}
		
		Fun.MyDebug("-----> toduzec_od ");
		return true;
 	}
	
	
	
	/**
	 * Looks the employee up by joppd_sifrad, so that field must be set before the call. It stores
	 * radvrem in joppd_j_9 and returns false when the employee is missing.
	 */
	private static boolean citaj_radniko() {

		try {

			String sql = "select       radvrem      from tradniko_ug     "+
                     	 " where poduzece  = ? " + 
                     	 " and sifrad      = ? ";				


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, joppd_sifrad);
			ResultSet rs = (ResultSet)stmt_read.executeQuery();
			if (rs.next()) {
				joppd_j_9=Fun.myGetInt(rs,"radvrem");
				rs.close(); 
				stmt_read.close(); 
			} 
			else
			{
				Fun.MyDebug("tradniko="+sql);
				Fun.MyDebug("Error pradnik ne postoji !!! ");
				rs.close(); 
				stmt_read.close(); 
				return false;
			}
		} 
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));
			return false;
		}
		Fun.MyDebug("-----> Pročitani podaci o radniku "+p_paramobr);
		return true;
 	}
	

	/**
	 * Builds all rows for one employee in three phases: hours groups, spread of the net-pay
	 * amounts, and compensation groups. Any false return makes obrada_jopd roll back the run.
	 */
	private static boolean Obradi_radnika(String p_sifrad) {
		try {

			ResultSet rs;
			PreparedStatement stmt_read;
			String sql="";
			// One row per hour type and reporting key combination. brsat counts only hours whose
			// type has satnica=1, and brsat_za_10 additionally requires odrasat=1. The left join
			// keeps hours whose type is missing from tvrsat_ug.
			sql  =  " select           t1.poduzece ,  "+
				    "   t1.brobrad  ,    "+
				    "   t1.sifrad   ,    "+
				    "   t1.sifvrsat ,    "+
				    "   t2.sifst    ,    "+
				    "   t2.sifpri   ,    "+
				    "   t1.ozpzm    ,    "+
				    "   t1.nacinisp ,    "+
				    "   t1.datumod  ,    "+
				    "   t1.datumdo  ,    "+
					"   t2.benefs   ,    "+
				    "   sum( case when (t2.satnica=1)then t1.brsat else 0 end  ) as brsat , "+
				    " sum( case when (t2.satnica=1 and t2.odrasat=1 ) then t1.brsat else 0 end  ) as brsat_za_10 , "+
				    " sum(t1.vrnetsat) as vrnetsat,   "+
				    "   sum(t1.vrbrutsat)as vrbrutsat,   "+
				    "   sum(t1.netizn  ) as netizn,   "+
				    "   sum(t1.brutizn ) as brutizn ,   "+
				    "   sum(t1.iznetpl ) as iznetpl,   "+
				    "   sum(t1.minrad  ) as minrad     "+
				    " from tradsat_ug t1   "+
				    "   left join tvrsat_ug t2 on "+
				    "   t1.poduzece = t2.poduzece and t1.sifvrsat = t2.sifvrsat "+
				    " where t1.poduzece  = ? " + 
					" and t1.brobrad     = ? " + 
				    " and t1.sifrad      = ? " + 
				    " group by t1.poduzece , t1.brobrad , t1.sifrad ,"+
				    "t1.sifvrsat, t2.sifst , t2.sifpri , t1.ozpzm , t1.nacinisp "+
					" , t1.datumod , t1.datumdo, t2.benefs"+
				    " order by t1.poduzece , t1.brobrad ,"+
				    "t1.sifrad, "+
				    "t1.sifvrsat ,t2.sifst,t2.sifpri,t1.ozpzm,t1.nacinisp "+
				    ", t1.datumod , t1.datumdo, t2.benefs  ";
			Fun.MyDebug("radsat="+sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_paramobr);
			stmt_read.setString(3, p_sifrad);
			rs = (ResultSet)stmt_read.executeQuery();
			// Ensures citaj_radniko runs only on the first group, since the working-time mark
			// belongs to the employee, not to the group.
			boolean prvi_prolaz=true;
			int dupli_poduzece=0;
			int dupli_brobrad=0;
			int dupli_sifrad=0;
			int dupli_sifst=0;
			int dupli_sifpri=0;
			int dupli_ozpzm=0;
			int dupli_nacinisp=0;
			String dupli_datumod="";
			String dupli_datumdo="";
			int dupli_benefs=0;
 

			
			// Restores joppd_j_7_2, which the previous employee's compensation rows set to 0.
			tpoduzece_op_invalidi();
			while (rs.next()) {
				
				
				joppd_sifrad=Fun.myGetInt(rs,"sifrad");    
				joppd_j_6_1=Fun.myGetInt(rs,"sifst");
				joppd_j_6_2=Fun.myGetInt(rs,"sifpri");     
				joppd_j_2=0;       
				joppd_j_7_1=Fun.myGetInt(rs,"benefs");    
				joppd_j_8=Fun.myGetInt(rs,"ozpzm");       
					if (prvi_prolaz) {
						// joppd_sifrad was set just above, which this lookup needs.
						if (!citaj_radniko()) {
							Fun.MyDebug("Greška kod čitanja tradniko");
							return false;
						}
						prvi_prolaz  = false;
					}
				joppd_j_10=Fun.myGetInt(rs,"brsat");     
				joppd_j_10_0=Fun.myGetDouble(rs,"brsat_za_10");     
				joppd_j_10_1=Fun.myGetString(rs,"datumod");      
				joppd_j_10_2=Fun.myGetString(rs,"datumdo");     
				joppd_j_11=Fun.myGetDouble(rs,"brutizn");     
				// j_11 and j_12 take the same brutizn value. For example, with brutizn 1000 both
				// are 1000, so j_13_1 below comes out 0.
				joppd_j_12=Fun.myGetDouble(rs,"brutizn");     
				joppd_j_16_1=Fun.myGetInt(rs,"nacinisp");
				// Filters on j_6_1, j_6_2, j_8, j_16_1 and j_7_1, so those must be set from this
				// group first. It fills j_12_1 to j_12_9.
				if (!citaj_doprinose(p_sifrad,Fun.myGetInt(rs,"sifvrsat"))) {
					Fun.MyDebug("Greška kod čitanja doprinosa");
					return false;
				}
				
				joppd_j_13_1=joppd_j_11-joppd_j_12;
				// Example: brutizn 1000, d121 150 and d122 50 add 800 to the employee's net base.
				sum_joppd_j_13_3=sum_joppd_j_13_3+joppd_j_11-joppd_j_12_1-
				                     joppd_j_12_2-joppd_j_13_1;
				
				joppd_j_13_4=0;
				 
				                                   
				joppd_j_14_1=0;                                    
				joppd_j_14_2=0;   
				joppd_j_15_1=0;                                       
				joppd_j_15_2=0;                                       
				joppd_j_16_1=Fun.myGetInt(rs,"nacinisp");                               
				joppd_j_17=0;

				
				

		    	double pom1 = joppd_j_12_1 + joppd_j_12_2 + joppd_j_12_3 +
		    	              joppd_j_12_4 + joppd_j_12_5 + joppd_j_12_6 +
		    	              joppd_j_12_7 + joppd_j_12_8 + joppd_j_12_9 ;
		    	
		    	// When the group has no contribution at all, j_12 is written as 0 instead of the
		    	// gross amount.
		    	if (pom1 == 0)
		    		joppd_j_12= 0;
		    	
		    	
				
				
		    	// Serves only as a zero test. A group with no hours and no amounts is skipped and
		    	// does not use up an item number.
		    	double pom = joppd_j_10 + joppd_j_11 + joppd_j_12 + 
		                    joppd_j_12_1 + joppd_j_12_2 + joppd_j_12_3 +
		                    joppd_j_12_4 + joppd_j_12_5 + joppd_j_12_6 +
		                    joppd_j_12_7 + joppd_j_12_8 + joppd_j_12_9 +
		                    joppd_j_15_2 + joppd_j_11 ;
		    		

		    	Fun.MyDebug(">>>>>>>"+Fun.myGetInt(rs,"sifvrsat")+"="+pom);
		    	
		    	
				
		    	if (pom!=0) {
		    		// The item number is increased before the insert, so every inserted row gets a
		    		// fresh, rising number within the run.
		    		joppd_rbstavke++;
		    		if (!insert_joppd())
		    			return false;
		    	}
			
			}
			stmt_read.close(); 
			rs.close();
			
			
			// False here ends the employee and, through obrada_jopd, the whole run.
			if (!citaj_tneto(p_sifrad)) {
				Fun.MyDebug("Greška kod čitanja tradniko");
				return false;
			}	
			// A mismatch between stored net pay and the summed net base is only logged; the spread
			// below still divides by tneto_placa.
			if (tneto_placa - sum_joppd_j_13_3!=0)
		    	Fun.MyDebug("===RAZLIKA--> tneto plaća="+tneto_placa+ " sum_joppd_j_13_3="+sum_joppd_j_13_3);

		    	sum_joppd_j_13_4=0;
		    	sum_joppd_j_14_1=0;
		    	sum_joppd_j_14_2=0;
		    	

			// Reads back this employee's rows of the run inside the same transaction. At this
			// point only the hours rows exist, because the compensation rows are inserted later.
			sql=" select           poduzece  ,    "+
			    "   brobrad   ,    "+
			    "   brojoppd  ,    "+
			    "   sifrad    ,    "+
			    "   j_6_1     ,    "+
			    "   j_6_2     ,    "+
			    "   j_2       ,    "+
			    "   j_7_1     ,    "+
			    "   j_7_2     ,    "+
			    "   j_8       ,    "+
			    "   j_9       ,    "+
			    "   j_10      ,    "+
			    "   j_10_0    ,    "+
			    "   j_10_1    ,    "+
			    "   j_10_2    ,    "+
			    "   j_11      ,    "+
			    "   j_12      ,    "+
			    "   j_12_1    ,    "+
			    "   j_12_2    ,    "+
			    "   j_12_3    ,    "+
			    "   j_12_4    ,    "+
			    "   j_12_5    ,    "+
			    "   j_12_6    ,    "+
			    "   j_12_7    ,    "+
			    "   j_12_8    ,    "+
			    "   j_12_9    ,    "+
			    "   j_13_1    ,    "+
			    "   j_13_4    ,    "+
			    "   j_14_1    ,    "+
			    "   j_14_2    ,    "+
			    "   j_15_1    ,    "+
			    "   j_15_2    ,    "+
			    "   j_16_1    ,    "+
			    "   j_17      ,    "+
			    "   rbstavke      "+
			    
			    
			    " from tjoppd_pm_ug t1   "+
			    " where t1.poduzece  = ? " + 
				" and t1.brobrad     = ? " + 
				" and t1.vrizv       = ? " +
			    " and t1.sifrad      = ? " + 
			    " order by t1.sifrad , t1.rbstavke   ";
			    
			Fun.MyDebug("tjoppd_pm="+sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_paramobr);
			stmt_read.setInt(3, tparmobr_vrizv);
			stmt_read.setString(4, p_sifrad);
			rs = (ResultSet)stmt_read.executeQuery();
			int redni_za_lipe=0;
			// spread the net amounts over the items in proportion to each item's share of the net pay
			while (rs.next()) {
				if (Integer.parseInt(p_sifrad.trim())==120)
			    	Fun.MyDebug("---debug-");
				// Same net base formula as the running total above, worked out again per stored
				// row.
				double pom_joppd_j_13_3=Fun.myGetDouble(rs,"j_11")-Fun.myGetDouble(rs,"j_12_1")-
								Fun.myGetDouble(rs,"j_12_2")-Fun.myGetDouble(rs,"j_13_1");

				double postotak=0;
				try {
					// Example: a row base of 800 and tneto_placa of 1600 give 0.5, so an iznosol
					// of 300 puts 150 into j_13_4.
					postotak=pom_joppd_j_13_3 / tneto_placa;
					joppd_j_13_4=Fun.round(tneto_iznosol * postotak,2);
					joppd_j_14_1=Fun.round(tneto_poreizno * postotak,2);
					joppd_j_14_2=Fun.round(tneto_pririzno * postotak,2);
					sum_joppd_j_13_4 = sum_joppd_j_13_4 + joppd_j_13_4; 
					sum_joppd_j_14_1 = sum_joppd_j_14_1 + joppd_j_14_1; 
					sum_joppd_j_14_2 = sum_joppd_j_14_2 + joppd_j_14_2; 
							
				} 
				catch(Exception sqle) {
					postotak=0;
					joppd_j_13_4=0;
					joppd_j_14_1=0;
					joppd_j_14_2=0;
				}
			    	Fun.MyDebug("===%%%%--> tneto plaća="+tneto_placa+ " / "
			    			            +pom_joppd_j_13_3 +" = "+ postotak);
				// Ends as the rbstavke of the last row read, which is the highest because of the
				// ordering; the rounding difference goes there.
				redni_za_lipe=Fun.myGetInt(rs,"rbstavke");
				
				if (!update_joppd(Fun.myGetInt(rs,"rbstavke")))
					return false;
			}
			stmt_read.close(); 
			rs.close();
			
			
		    // Example: 100 spread over three equal rows gives 33.33 each, summing to 99.99, so the
		    // difference is -0.01.
		    double razlika_13_4 = Fun.round(sum_joppd_j_13_4 - tneto_iznosol,2);
		    double razlika_14_1 = Fun.round(sum_joppd_j_14_1 - tneto_poreizno,2);
		    double razlika_14_2 = Fun.round(sum_joppd_j_14_2 - tneto_pririzno,2);

		    Fun.MyDebug("----razlika="+sum_joppd_j_13_4+"-"+tneto_iznosol+"="+     razlika_13_4);
		    Fun.MyDebug("----razlika="+sum_joppd_j_14_1+"-"+tneto_poreizno+"="+    razlika_14_1);
		    Fun.MyDebug("----razlika="+sum_joppd_j_14_2+"-"+tneto_pririzno+"="+    razlika_14_2);

		    		
		    		
			// the rounding difference is charged to the last item
			if (!update_joppd_round(
					redni_za_lipe,
					razlika_13_4,
					razlika_14_1,
					razlika_14_2
				))
				return false;
			
			if (Integer.parseInt(p_sifrad.trim())==120)
		    	Fun.MyDebug("---debug-");

			
			// Compensation rows cover the whole payroll month. The day is set to 1 before the
			// month because a current day such as 31 would otherwise roll into the next month.
			// Calendar months are 0-based, hence mjeobr-1.
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime(new Date());
			dod.set(Calendar.DATE,1);  
			dod.set(Calendar.MONTH,tparmobr_mjeobr-1);  
			dod.set(Calendar.YEAR,tparmobr_godobr);  
			Date odset = new Date();  
			odset.setTime(dod.getTimeInMillis());
			joppd_j_10_1= Fun.FormatDate(odset,"yyyy-MM-dd"); 	

			
			dod.set(Calendar.MONTH,tparmobr_mjeobr-1);  
			dod.set(Calendar.YEAR,tparmobr_godobr);  
		    // The last day depends on the month and year already set, for example 29 for February
		    // in a leap year.
		    dod.set(Calendar.DAY_OF_MONTH, dod.getActualMaximum( Calendar.DAY_OF_MONTH ));
			odset = new Date();  
			odset.setTime(dod.getTimeInMillis());
			joppd_j_10_2= Fun.FormatDate(odset,"yyyy-MM-dd"); 	

			
			// One row per compensation code and payment method, summing nakizn. The left join
			// keeps compensations that have no tnaknad_ug entry.
			sql=" select           t1.sifrad , "+
			    "   t2.sifprine , "+
			    "   t1.nacinisp , "+
			    "   sum(t1.nakizn) as iznos "+

			    " from tobrnak_ug t1   "+
			    "   left join tnaknad_ug t2 on "+
			    "   t1.poduzece = t2.poduzece and t1.sifnak = t2.sifnak "+
			    " where t1.poduzece  = ? " + 
				" and t1.brobrad     = ? " + 
			    " and t1.sifrad      = ? " + 

			    " group by t1.sifrad , "+
			    "   t2.sifprine , "+
			    "   t1.nacinisp   "+
			    " order by t1.sifrad , "+
			    "   t2.sifprine , "+
			    "   t1.nacinisp   " ;
				    
				
			Fun.MyDebug("tobrnak="+sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_paramobr);
			stmt_read.setString(3, p_sifrad);
			rs = (ResultSet)stmt_read.executeQuery();
			while (rs.next()) {
					
				// Zeroes every hours and contribution field, including j_7_2, so the compensation
				// row carries only j_15_1, j_15_2, j_16_1 and the month dates.
				joppd_j_6_1=0;		
				joppd_j_6_2=0;     
				joppd_j_2=0;       
				joppd_j_7_1=0;    
				joppd_j_7_2=0;   
				joppd_j_8=0;       
				joppd_j_9=0;        
				joppd_j_10=0;      
				joppd_j_10_0=0;      
				joppd_j_11=0;      
				joppd_j_12=0;      
				joppd_j_12_1=0;    
				joppd_j_12_2=0;    
				joppd_j_12_3=0;                                                                                                                              
				joppd_j_12_4=0;    
				joppd_j_12_5=0;    
				joppd_j_12_6=0;    
				joppd_j_12_7=0;    
				joppd_j_12_8=0;    
				joppd_j_12_9=0;   
				joppd_j_13_1=0;
				joppd_j_13_4=0;    
				joppd_j_14_1=0;    
				joppd_j_14_2=0;    
				joppd_j_15_1=Fun.myGetInt(rs,"sifprine");                                    
				joppd_j_15_2=Fun.myGetDouble(rs,"iznos");                                 
				joppd_j_16_1=Fun.myGetInt(rs,"nacinisp");         
				joppd_j_17=0;

				joppd_rbstavke++;

				// Unlike the hours rows, these are inserted even when the amount is 0.
				if (!insert_joppd())
					return false;

			}

			
			stmt_read.close(); 
			rs.close();
			
			
			
		} 
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Greška kod obrade Obradi_radnika(String p_sifrad) )) "));
			return false;
		}

		
		Fun.MyDebug("-----> Obrađen radnik "+p_sifrad);
		return true;
	}

	

	/**
	 * Loads the first tneto_ug row for the employee into the tneto_ fields. If there is none it
	 * shows an error dialog and returns false.
	 */
	private static boolean citaj_tneto(String p_sifrad) {
		try {

			String sql="";

			sql  = " select           t1.poduzece  ,    "+
				   "   t1.brobrad   ,    "+
				   "   t1.sifrad    ,    "+
				   "   t1.placa     ,    "+
				   "   t1.naknada   ,    "+
				   "   t1.naknadap  ,    "+
				   "   t1.poreosno  ,    "+
				   "   t1.poreizno  ,    "+
				   "   t1.iznosol   ,    "+
				   "   t1.pririzno  ,    "+
				   "   t1.dosada    ,    "+
				   "   t1.obustave  ,    "+
				   "   t1.olak      ,    "+
				   "   t1.sporeosno ,    "+
				   "   t1.sporeizno ,    "+
				   "   t1.sdosada   ,    "+
				   "   t1.sporeosnok      "+
				   " from tneto_ug t1   "+
				   " where t1.poduzece  = ? " + 
				   " and t1.brobrad     = ? " + 
				   " and t1.sifrad      = ? " + 
				   " order by t1.sifrad  ";

			Fun.MyDebug("tneto="+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_paramobr);
			stmt_read.setString(3, p_sifrad);
			ResultSet rs = (ResultSet)stmt_read.executeQuery();
			if (rs.next()) {
			
				tneto_placa        = Fun.myGetDouble(rs,"placa");		  
				tneto_naknada      = Fun.myGetDouble(rs,"naknada");	  
				tneto_naknadap     = Fun.myGetDouble(rs,"naknadap");	  
				tneto_poreosno     = Fun.myGetDouble(rs,"poreosno");	  
				tneto_poreizno     = Fun.myGetDouble(rs,"poreizno");	  
				tneto_iznosol      = Fun.myGetDouble(rs,"iznosol");	  
				tneto_pririzno     = Fun.myGetDouble(rs,"pririzno");	
				tneto_dosada       = Fun.myGetDouble(rs,"dosada");	  
				tneto_obustave     = Fun.myGetDouble(rs,"obustave");	
				tneto_olak         = Fun.myGetDouble(rs,"olak"); 	  
				tneto_sporeosno    = Fun.myGetDouble(rs,"sporeosno");	
				tneto_sporeizno    = Fun.myGetDouble(rs,"sporeizno");	
				tneto_sdosada      = Fun.myGetDouble(rs,"sdosada");	  
				tneto_sporeosnok	= Fun.myGetDouble(rs,"sporeosnok");
				tneto_molak        = 0;

				rs.close();
				stmt_read.close();
			} 
			else
			{ 
				Fun.MyDebug("tdoprino="+sql);
				Fun.MyDebug("Error doprinosi ne postoje za radnika = "+p_sifrad);
				Fun.ErrDialog(null,"Error doprinosi ne postoje za radnika = "+p_sifrad);
				rs.close(); 
				stmt_read.close(); 
				return false; 
			}
		} 
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Greška kod čitanja tneto - exeption !!!)) "));
			return false;
		}
		return true;
 
	}

	/**
	 * Sums the employee's contribution amounts for one hour type into nine totals, keyed by the
	 * tdoprino sifjoppd codes 121 to 129. The other filters repeat the current group's keys from
	 * the static joppd_ fields. tobrplac_ug is joined through the WHERE conditions.
	 */
	private static boolean citaj_doprinose(String p_sifrad, int p_sifvrsat) {
		try {

			String sql;
			sql=" select           t1.poduzece ,    "+
				    "   t1.brobrad  ,    "+
				    "   t1.sifrad   ,    "+
				    "   t2.sifst    ,    "+
				    "   t2.sifpri   ,    "+
				    "   t1.ozpzm    ,    "+
				    "   t1.nacinisp ,    "+
				    "   t1.datumod  ,    "+
				    "   t1.datumdo  ,    "+
					"   t2.benefs   ,    "+
					" sum( case when (t5.sifjoppd=121)then t4.iznosdop else 0 end  ) as d121, "+
					"         sum( case when (t5.sifjoppd=122)then t4.iznosdop else 0 end  ) as d122, "+
					"         sum( case when (t5.sifjoppd=123)then t4.iznosdop else 0 end  ) as d123, "+
					"         sum( case when (t5.sifjoppd=124)then t4.iznosdop else 0 end  ) as d124, "+
					"         sum( case when (t5.sifjoppd=125)then t4.iznosdop else 0 end  ) as d125, "+
					"         sum( case when (t5.sifjoppd=126)then t4.iznosdop else 0 end  ) as d126, "+
					"         sum( case when (t5.sifjoppd=127)then t4.iznosdop else 0 end  ) as d127, "+
					"         sum( case when (t5.sifjoppd=128)then t4.iznosdop else 0 end  ) as d128, "+
					"         sum( case when (t5.sifjoppd=129)then t4.iznosdop else 0 end  ) as d129   "+
					"   from tradsat_ug t1    "+
					" left join tvrsat_ug t2 on "+
                    " t1.poduzece = t2.poduzece and t1.sifvrsat = t2.sifvrsat ,  tobrplac_ug t4   "+
					"      left join tdoprino t5 on t4.poduzece = t5.poduzece and t4.sifdop = t5.sifdop  "+
				    " where t1.poduzece  = ? " + 
					" and t1.brobrad     = ? " + 
				    " and t1.sifrad      = ? " + 
				    " and t2.sifst       = ? " +
				    " and t2.sifpri      = ? " +
					" and t1.ozpzm       = ? " +
					" and t1.nacinisp    = ? " +
					" and t2.benefs      = ? " +
					"      and t1.poduzece   = t4.poduzece  "+
					"      and t1.brobrad    = t4.brobrad  "+
					"      and t1.sifrad     = t4.sifrad   "+
					"      and t1.sifvrsat   = t4.sifvrsat  "+
					"      and t1.sifvrsat   = ? " +
					
					" group by t1.poduzece , t1.brobrad , t1.sifrad ,"+
				    "t2.sifst , t2.sifpri , t1.ozpzm , t1.nacinisp "+
					" , t1.datumod , t1.datumdo, t2.benefs"+
				    " order by t1.sifrad ,"+
					"t2.sifst,t2.sifpri,t1.ozpzm,t1.nacinisp   ";

				Fun.MyDebug("tdop="+sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, p_paramobr);
				stmt_read.setString(3, p_sifrad);
				stmt_read.setInt(4, joppd_j_6_1);
				stmt_read.setInt(5, joppd_j_6_2);
				stmt_read.setInt(6, joppd_j_8);
				stmt_read.setInt(7, joppd_j_16_1);
				stmt_read.setDouble(8, joppd_j_7_1);
				stmt_read.setInt(9, p_sifvrsat);
				ResultSet rs = (ResultSet)stmt_read.executeQuery();
				// Only the first result row is used.
				if (rs.next()) {
				
					joppd_j_12_1 =Fun.myGetDouble(rs,"d121");
					joppd_j_12_2 =Fun.myGetDouble(rs,"d122");
					joppd_j_12_3 =Fun.myGetDouble(rs,"d123");
					joppd_j_12_4 =Fun.myGetDouble(rs,"d124");
					joppd_j_12_5 =Fun.myGetDouble(rs,"d125");
					joppd_j_12_6 =Fun.myGetDouble(rs,"d126");
					joppd_j_12_7 =Fun.myGetDouble(rs,"d127");
					joppd_j_12_8 =Fun.myGetDouble(rs,"d128");
					joppd_j_12_9 =Fun.myGetDouble(rs,"d129");
					
					rs.close(); 
					stmt_read.close(); 
				} 
				else
				{
					Fun.MyDebug("tdoprino="+sql);
					Fun.MyDebug("Error doprinosi ne postoje !!! ");
					rs.close();
					stmt_read.close();
					
					// A group with no contribution rows is not an error: the nine totals are
					// zeroed and the method returns true.
					joppd_j_12_1=0;
					joppd_j_12_2=0;
					joppd_j_12_3=0;
					joppd_j_12_4=0;
					joppd_j_12_5=0;
					joppd_j_12_6=0;
					joppd_j_12_7=0;
					joppd_j_12_8=0;
					joppd_j_12_9=0;
					return true;
				}
		} 
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Error kod čitanja tradsat - exeption !!!)) "));
			return false;
		}
		return true;
 
	}
	
	


	/**
	 * Writes one row from the current static fields; the 36 markers match the 36 columns in the
	 * same order.
	 */
	private static boolean insert_joppd() {
		try {

			
			PreparedStatement stmt = con.prepareStatement(
				    "insert into tjoppd_pm_ug ( "+
				    " poduzece  ,  "+
				    " brobrad   ,  "+
				    " brojoppd  ,  "+
				    " sifrad    ,  "+
				    " j_6_1     ,  "+
				    " j_6_2     ,  "+
				    " j_2       ,  "+
				    " j_7_1     ,  "+
				    " j_7_2     ,  "+
				    " j_8       ,  "+
				    " j_9       ,  "+
				    " j_10      ,  "+
				    " j_10_1    ,  "+
				    " j_10_2    ,  "+
				    " j_11      ,  "+
				    " j_12      ,  "+
				    " j_12_1    ,  "+
				    " j_12_2    ,  "+
				    " j_12_3    ,  "+
				    " j_12_4    ,  "+
				    " j_12_5    ,  "+
				    " j_12_6    ,  "+
				    " j_12_7    ,  "+
				    " j_12_8    ,  "+
				    " j_12_9    ,  "+
				    " j_13_1    ,  "+
				    " j_13_4    ,  "+
				    " j_14_1    ,  "+
				    " j_14_2    ,  "+
				    " j_15_1    ,  "+
				    " j_15_2    ,  "+
				    " j_16_1    ,  "+
				    " j_17      ,  "+
				    " rbstavke  ,  "+
				    " vrizv     ,  "+
				    " j_10_0      "+ 
			    ") " +
			    "values ( "+
			    " ?,?,?,?,?, "+ 
			    " ?,?,?,?,?, "+ 
			    " ?,?,?,?,?, "+ 
			    " ?,?,?,?,?, "+ 
			    " ?,?,?,?,?, "+ 
			    " ?,?,?,?,?, "+ 
			    " ?,?,?,?,?, "+ 
			    " ? )");


			stmt.setInt(1, joppd_poduzece);
			stmt.setInt(2, joppd_brobrad);
			stmt.setInt(3, joppd_brojoppd);
			stmt.setInt(4, joppd_sifrad);
			stmt.setInt(5, joppd_j_6_1);
			stmt.setInt(6, joppd_j_6_2);
			stmt.setInt(7, joppd_j_2);
			stmt.setDouble(8, joppd_j_7_1);

			// The j_7_2 column is written only for rows whose j_6_2 is nonzero, so compensation
			// rows and those with j_6_2 of 0 always get 0.
			if (joppd_j_6_2==0)
				stmt.setInt(9, 0);
			else
				stmt.setInt(9, joppd_j_7_2);
			stmt.setInt(10, joppd_j_8);
			stmt.setInt(11, joppd_j_9);
			stmt.setDouble(12, joppd_j_10);   


			try {
				// java.sql.Date.valueOf needs the yyyy-mm-dd form. Any other text throws here, and
				// the row is not inserted.
				stmt.setDate(13, java.sql.Date.valueOf(joppd_j_10_1));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
				Fun.MyDebug("----> greška datum joppd_j_10_1");
				return false;
			}   
			try {
				stmt.setDate(14, java.sql.Date.valueOf(joppd_j_10_2));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
				Fun.MyDebug("----> greška datum joppd_j_10_2");
				return false;
			}   
			
			stmt.setDouble(15, joppd_j_11);   
			stmt.setDouble(16, joppd_j_12);   
			stmt.setDouble(17, joppd_j_12_1);   
			stmt.setDouble(18, joppd_j_12_2);   
			stmt.setDouble(19, joppd_j_12_3);   
			stmt.setDouble(20, joppd_j_12_4);   
			stmt.setDouble(21, joppd_j_12_5);   
			stmt.setDouble(22, joppd_j_12_6);   
			stmt.setDouble(23, joppd_j_12_7);   
			stmt.setDouble(24, joppd_j_12_8);   
			stmt.setDouble(25, joppd_j_12_9);      
			stmt.setDouble(26, joppd_j_13_1);      
			stmt.setDouble(27, joppd_j_13_4);      
			stmt.setDouble(28, joppd_j_14_1);      
			stmt.setDouble(29, joppd_j_14_2);      
			stmt.setInt(30, joppd_j_15_1);         
			stmt.setDouble(31, joppd_j_15_2);      
			stmt.setInt(32, joppd_j_16_1);         
			stmt.setDouble(33, joppd_j_17);        
			stmt.setInt(34, joppd_rbstavke);       
			stmt.setInt(35, joppd_vrizv);        
			stmt.setDouble(36, joppd_j_10_0);   

			
			
			// May overwrite parameters 11 and 12 before execution. Its result is not checked, so
			// the insert runs even after a check has shown its dialog.
			kontrola_joppd(stmt);

			stmt.executeUpdate();  
			stmt.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Greška kod dodavanja sloga joppd !!!)) "));
			return false;
		}		
 		Fun.MyDebug("-----> insertiran tjoppd za radnika "+joppd_sifrad);
		return true;
	}
	


	/**
	 * Sets only the three spread columns of one row, found by company, run, report number,
	 * employee, report kind and item number.
	 */
	private static boolean update_joppd(int redbr) {
		try {


			PreparedStatement stmt = con.prepareStatement(
				    "update tjoppd_pm_ug set "+      
				    " j_13_4 = ?   ,  "+
				    " j_14_1 = ?   ,  "+
				    " j_14_2 = ?     "+     

				    " where     "+
				    " poduzece  = ? " + 
				    " and brobrad   = ? " + 
				    " and brojoppd  = ? " + 
				    " and sifrad    = ? " +
				    " and vrizv     = ? " +
				    " and rbstavke  = ? " );
			

			stmt.setDouble(1, joppd_j_13_4);       
			stmt.setDouble(2, joppd_j_14_1);     
			stmt.setDouble(3, joppd_j_14_2);     
			stmt.setString(4, p_poduzece);
			stmt.setString(5, p_paramobr);
			stmt.setInt(6, joppd_brojoppd);
			stmt.setInt(7, joppd_sifrad);
			stmt.setInt(8, tparmobr_vrizv);
			stmt.setInt(9, redbr);

			stmt.executeUpdate();  
			stmt.close();

		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Greška kod update tjoppd !!!)) "));
			return false;
		}		
 		Fun.MyDebug("-----> insertiran tjoppd za radnika "+joppd_sifrad);
		return true;
	}

	/**
	 * Subtracts the given differences from the stored values instead of replacing them. Example:
	 * j_13_4 of 33.33 minus -0.01 becomes 33.34.
	 */
	private static boolean update_joppd_round(int redbr, double r1, double r2, double r3) {
		try {


			PreparedStatement stmt = con.prepareStatement(
				    "update tjoppd_pm_ug set "+      
				    " j_13_4 = j_13_4 - ( ? )   ,  "+
				    " j_14_1 = j_14_1 - ( ? )   ,  "+
				    " j_14_2 = j_14_2 - ( ? )     "+     

				    " where     "+
				    " poduzece  = ? " + 
				    " and brobrad   = ? " + 
				    " and brojoppd  = ? " + 
				    " and sifrad    = ? " +
				    " and vrizv     = ? " +
				    " and rbstavke  = ? " );
			

			stmt.setDouble(1, r1);       
			stmt.setDouble(2, r2);     
			stmt.setDouble(3, r3);     
			stmt.setString(4, p_poduzece);
			stmt.setString(5, p_paramobr);
			stmt.setInt(6, joppd_brojoppd);
			stmt.setInt(7, joppd_sifrad);
			stmt.setInt(8, tparmobr_vrizv);
			stmt.setInt(9, redbr);

			stmt.executeUpdate();  
			stmt.close();

		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Greška kod update tjoppd !!!)) "));
			return false;
		}		
 		Fun.MyDebug("-----> insertiran tjoppd za radnika "+joppd_sifrad);
		return true;
	}
	


	
	/**
	 * Shows an error dialog and returns false when j_12_9 is set without j_7_2, or when j_12_6 or
	 * j_12_7 is set without j_7_1. Otherwise it adjusts the bound hour fields according to j_6_1.
	 */
	private static boolean kontrola_joppd(PreparedStatement stmt) {
		try {

			if (joppd_j_7_2==0)
				if (joppd_j_12_9!=0) {
					Fun.MyDebug("kontrola 1");
					Fun.ErrDialog(null,
							"JOPPD - KONTROLA 001   Podatak u koloni 12.9 upisuje se "+
							"samo ako je u koloni 7.2. upisana oznaka 1 ili 2 ( radnik="+joppd_sifrad+")" );
					return false;
				}
			if (joppd_j_7_1==0)
				if (joppd_j_12_6!=0) {
					Fun.MyDebug("kontrola 2-1");
					Fun.ErrDialog(null,
							"JOPPD - KONTROLA 002-1  Podatak u koloni 12.6  "+
							"upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4 "+
							" ( radnik="+joppd_sifrad );
					return false;
				}
			if (joppd_j_7_1==0)
				if (joppd_j_12_7!=0) {
					Fun.MyDebug("kontrola 2-1");
					Fun.ErrDialog(null,
							"JOPPD - KONTROLA 002-2  Podatak u koloni 12.7 "+
							"upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4 "+
							" ( radnik="+joppd_sifrad );
					return false;
				}
			// When j_6_1 is outside the accepted ranges, the working-time mark (parameter 11) is
			// written as 0.
			if (!kontrola_1_19(joppd_j_6_1)) { 
				stmt.setInt(11, 0);
			}
			
			
			if (kontrola_1_19(joppd_j_6_1)) {
				// For a code in range with no working-time mark, a dialog is shown and 1 is
				// written in its place.
				if (joppd_j_9==0) {
					Fun.ErrDialog(null,"JOPPD - KONTROLA " +
							"U tabeli radnika staviti oznaku radnog vremena "+
							"za radnika !  ( radnik="+joppd_sifrad );
					Fun.MyDebug("JOPPD - KONTROLA " +
							"U tabeli radnika staviti oznaku radnog vremena "+
							"za radnika !  ( radnik="+joppd_sifrad );
					stmt.setInt(11, 1);
				}
			}
			
			
			// For a code out of range, the hours (parameter 12) are also written as 0.
			if (!kontrola_1_19(joppd_j_6_1)) { 
				stmt.setDouble(12, 0.0);
			}
			
		
			
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert(" kontrola_joppd !!!)) "));
			return false;
		}		
 		Fun.MyDebug("-----> insertiran tjoppd za radnika "+joppd_sifrad);
		return true;
	}


	/**
	 * True for 1 to 19, 21 to 29, 31 to 39, 5701 to 5799 and exactly 5201. For example 25 gives
	 * true, while 20, 30 and 0 give false.
	 */
	private static boolean kontrola_1_19(int i) {
		try {
			if (i>0 && i<20)
				return true;
			if (i>20 && i<30)
				return true;
			if (i>30 && i<40)
				return true;
			if (i>5700 && i<5800)
				return true;
			if (i==5201)
				return true;
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert(" kontrola_joppd !!!)) "));
			return false;
		}
		return false;
	}
}
