/*
 * Copies payroll and catalogue data for one company from a directory of DBF tables into the main
 * database. `main` stores seven positional arguments in static fields, loads settings through
 * `IniXml`, and opens the target connection `con`. It then runs the worker copy and the work-place
 * copy against one fixed DBF directory. Each `prepis_*` method opens its own DBF connection with
 * the HXTT driver and deletes the company's existing rows in its target table. It then reads the
 * source table in key order and inserts one row per source row. Every method reads the static
 * `w_poduzece`, so it must hold a numeric company code before any copy runs.
 */
package hr.obradex.od.od90p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Keeps run parameters and configuration in static fields so that the static copy methods can read
 * them without an instance; the constructor and `main` fill the same fields in the same way.
 */
public class Od90p10_import extends MyJFrame  {

	/**
	 * Settings read from `IniXml.opcije`; every lookup falls back to the string "nema" when its
	 * key is absent, so an unset key shows up as that literal rather than as null.
	 */
	public static String w_prghelp = "Od90p10_import";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory =   "";
	/**
	 * Driver class name, URL and credentials that `main` uses to open the target connection
	 * through `DriverManager`.
	 */
	public static String dbDriver = "";
	public static String dbUrl= "";
	public static String dbUser= "";
	public static String dbPassword = "";
	/**
	 * Target database connection shared by the copy methods through their `con` parameter; `main`
	 * assigns it twice, and the second assignment replaces the first whenever the driver
	 * connection succeeds.
	 */
	public static Connection con = null;
	public int    wbrojac = 0;

	protected JLabel    poruka;

	/**
	 * Company code as text; every copy method trims it and parses it with `Integer.parseInt` for
	 * each use, so a non-numeric value fails on the first delete.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	static String w_datupl = "";
	public static String w_operater="";
	Od90p10_import f1;
	public JTable jt;
	public DefaultTableModel _model = new DefaultTableModel();	
	public Vector  vnames;
	
	/**
	 * Needs at least seven arguments: fewer throw `ArrayIndexOutOfBoundsException` before the try
	 * block, with no field after the missing index assigned.
	 */
	public Od90p10_import( String[] args ) { 
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5]; 
		w_operater = args[6];
		try {
				try {
					// A failure while loading the settings is only printed; the lookups below then
					// run against whatever `IniXml.opcije` holds, and any exception there is
					// caught by the outer handler.
					IniXml.IniXml();
				}
				catch( Exception ep ) { ep.printStackTrace(); }
			
				helpDirectory =   IniXml.opcije.get("helpDirectory",   "nema" );
				databaseDirectory =   IniXml.opcije.get("databaseDirectory",   "nema" );
				pdfDirectory =   IniXml.opcije.get("pdfDirectory",   "nema" );
				acrobatpath =   IniXml.opcije.get("acrobatpath",   "nema" );
				dbDriver =    IniXml.opcije.get("dbDriver",        "nema" );
				dbUrl =    IniXml.opcije.get("dbUrl",        "nema" );
				dbUser =    IniXml.opcije.get("dbUser",        "nema" );
				dbPassword =    IniXml.opcije.get("dbPassword",        "nema" );
				// The instance constructor takes its connection only from `IniXml.getConnection`,
				// unlike `main`, which also opens one through `DriverManager`.
				con = IniXml.getConnection ();
			
			}
			catch( Exception e ) { e.printStackTrace(); }
	 }

////////////////////////////////////////////////////////////////////////////////////////	  
	private static	 boolean prepis_radnika( String[] args, String w_path , Connection con ) {    
		    	
		// Copies workers from DBF table `tradnici` into `tradniko` as one transaction. It returns
		// false after a rollback when the delete or any insert fails, and true after the commit.
		// It also returns true when the DBF connection cannot be opened, in which case nothing in
		// the target is touched.
		String databaseDriverName_dbf = "";
		String url_dbf = "";
		ResultSet rs1 = null;
		
		Statement stmt_read = null;
		
		// This local shadows the static `pdfDirectory`, so the value read at the `pdfDirectory`
		// lookup below goes only into the local and the static field keeps its earlier value.
		String pdfDirectory = "";
		
		try {
			// Reloads the settings and refreshes the static fields; the DBF connection below is
			// built only from `w_path` and does not use them.
			IniXml.IniXml();
		}
		catch( Exception ep ) { ep.printStackTrace(); }
	
		helpDirectory =   IniXml.opcije.get("helpDirectory",   "nema" );
		databaseDirectory =   IniXml.opcije.get("databaseDirectory",   "nema" );
		pdfDirectory =   IniXml.opcije.get("pdfDirectory",   "nema" );
		acrobatpath =   IniXml.opcije.get("acrobatpath",   "nema" );
		dbDriver =    IniXml.opcije.get("dbDriver",        "nema" );
		dbUrl =    IniXml.opcije.get("dbUrl",        "nema" );
		dbUser =    IniXml.opcije.get("dbUser",        "nema" );
		dbPassword =    IniXml.opcije.get("dbPassword",        "nema" );
		
		Connection con1;
		
		/*otvori konekciju na bazu iz koje se ucitava*/
		try {    // connect database driver	
			 // `Class.forName` loads the HXTT DBF JDBC driver so that it registers with
			 // `DriverManager` before the connection below is requested.
			 databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
			 Class.forName(databaseDriverName_dbf).newInstance();
			
			 // The URL points the driver at the directory `w_path`; the select below names table
			 // `tradnici` inside it, and the connection uses empty user and password.
			 url_dbf = "jdbc:DBF:/" +  w_path.trim() ;
			 con1 = DriverManager.getConnection(url_dbf.trim(),"","");
				
		}
		catch(Exception sqle) {
				sqle.printStackTrace(); System.out.println(sqle.getMessage() );
				// Returning here happens before the delete, so the existing `tradniko` rows for
				// the company stay as they were.
				return true;
		}
		
		/*obrisi sve unose za poduzece*/
		boolean wauto = true;
		try {
			  // Saves the caller's auto-commit mode so that both the commit path and `ponisti` can
			  // restore it after the transaction.
			  wauto = con.getAutoCommit();
			  // With auto-commit off, the delete and all inserts commit together at the end; a
			  // failure in any row rolls back the delete as well, leaving the old rows in place.
			  con.setAutoCommit(false);
			  // Removes every worker row of the company first, so a repeated run replaces the data
			  // rather than adding duplicates.
			  PreparedStatement stmt = con.prepareStatement("delete from tradniko  where   poduzece = ?" ) ;
			  stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );
			  stmt.executeUpdate();
			  stmt.close();
		}
		catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() ); ponisti(con, wauto); return false;	 }	
		

		/*ucitaj RADNIKE*/
		
		try {
			// Reads many more source columns than the insert uses; rows come in `radnik` order,
			// which is also the order of insertion.
			String sql = "select "
            + "               RADNIK ,    SIFGRUPM , "
            + " MATBROJ , PREZIME ,  IME  ,  IMEOCA , "
            + " SPOL , SAMOHRAN , DATROD , "
            + " BROJZMIO , "
            + " OPCINAP , POSTAP , ULIBROJP , "
            + " OPCINAR  , POSTAR , ULIBROJR , "
            + " INVALID , KATEGORIJA , DATINVAL , "
            + " SIFRMJ , STATRAD , DATZAP , "
            + " VSTAZGO , VSTAZMJ , VSTAZD  , "
            + " BENSTAZGO , BENSTAZMJ , BENSTAZD , "
            + " RSTAZGO , RSTAZMJ , RSTAZD  , "
            + " DATPRES , RAZLPRES ,"
            + " BANKA , NACSTED , BROJSTED , "
            + " POSTMIN , SATI3 , IZNOS3 , SATI12 , IZNOS12 , "
            + " DANIGO , ISKORGO , SATIPRE , CLANSIN , POSSTIM ,"
            + " IZNSTIM , KOEFPR , CLANSTR , TVISAK , SATNICA , "
            + " UZDRZAVA , BRDJECE , UZDRINV , IISTUP , DODMIO , "
            + " DODZDR , ZIVOSIG , VDOPZDR , OSODB , DJODB , "
            + " UZODB , POSODB , OIB , SIFDRZ , RDOZVOLA , "
            + " SIFSPR , SIFSKOLE , SIFZVANJA , DATSKLUG , "
            + " TIPUG , DATIST , TRAJPRRAD , TRAJPRIST , TRAJRADIN , RADSPOVTR , "
            + " RADNOSPOS , TJEDNORV , VRIJMIRRO , "
            + " ZABRNATJ , UVJSTSEZ , OSTALO "
            + "     from  tradnici   order by radnik ";  
		     stmt_read = con1.createStatement();    
		     rs1   = stmt_read.executeQuery( sql ); 
		     // Builds, fills, executes and closes a new prepared statement for each source row;
		     // all 54 placeholders must be set, or `executeUpdate` fails and the whole import
		     // rolls back.
		     while(rs1.next()) {   // jedan po jedan redak
		    	  // Logs the first selected column, `RADNIK`, of the current row.
		    	  Fun.MyDebug(    "" +  Fun.myGetString(rs1, 1 )   );
		          PreparedStatement stmt = con.prepareStatement("insert into tradniko (" +    
		            " mjezad,   prezime,  ime,      imeoca,   djevpre,  spol,     datrodj,  mjerod,   opcirod,  drzavlja," +
		            " ulica,    mjestan,  opcinas,  telefon,  jmbg,     bracsta,  skola,    strucsp,  zanima,   jezik," +
		            " vojoba,   samohra,  invalid,  opcinar,  sifram,   sifpart,  brstedk,  statusr,  datpr,    stgg," +
		            " stmm,     stdd,     minulir,  kodbi,    datkraj,  danago,   osobnib,  mbk,      zbo,      olak," +
		            " stup,     oj,       sezonac,  poslodavac,  oib,      pozivz1,  zirot,    email,    komentar1,  komentar2," +  
		            " komentar3,  iban,     poduzece, sifrad   ) values (" +
		             "?,?,?,?,?,?,?,?,?,?," +
		            "         ?,?,?,?,?,?,?,?,?,?," +
		            "         ?,?,?,?,?,?,?,?,?,?," +
		            "         ?,?,?,?,?,?,?,?,?,?," +
		            "         ?,?,?,?,?,?,?,?,?,?," +
		            "         ?,?,?,?)"     );     
		           	// The company code goes into several columns of each row: this one, `oj`,
		           	// `poslodavac` and `poduzece`.
		           	stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );   // mjezad 
		           	// Text fields pass through `Fun.Convert` and are then set through
		           	// `Fun.safeSetString` with a limit argument of 64.
		           	Fun.safeSetString(stmt,2, Fun.Convert(  Fun.myGetString(rs1,"prezime") ),64);
		           	Fun.safeSetString(stmt,3, Fun.Convert(  Fun.myGetString(rs1,"ime") ),64); 
		        	Fun.safeSetString(stmt,4, Fun.Convert(  Fun.myGetString(rs1,"imeoca") ),64); 
		            // Columns with no source value get a single space or a fixed number instead of
		            // being left unset.
		            stmt.setString(5, " "); 
		          	stmt.setString (6,  Fun.myGetString(rs1,"spol") ); 
		          	
		          	String wpomdatrod =  Fun.myGetString(rs1,"datrod") ;
		          	// Expects the year in characters 0–3, the month in 5–6 and the day from 8 to
		          	// the end; for example "1975-03-09" gives the deprecated constructor year 75
		          	// (1975−1900), zero-based month 2 and day 9. A shorter or non-numeric string
		          	// throws an exception, and the whole import rolls back.
		          	java.sql.Date datum = new java.sql.Date(Integer.parseInt(wpomdatrod.substring(0, 4))-1900,
		        						  Integer.parseInt(wpomdatrod.substring(5, 7))-1,	 Integer.parseInt(wpomdatrod.substring(8))      );
		          	stmt.setDate(7,  datum);
		          	
		            stmt.setString(8, " ");
		            stmt.setInt( 9,  Fun.myGetInt(rs1,"opcirod")  );
		            // Fixed value 191, also written to `jezik` below.
		            stmt.setInt( 10, 191);                                                   
		         	Fun.safeSetString(stmt,11, Fun.Convert(  Fun.myGetString(rs1,"ulibrojp") ),64); 
		            stmt.setString(12, " "); 
		            // Integer division drops the last digit of the source code, for example 1234
		            // becomes 123; the same is done for `opcinar` below.
		            stmt.setInt( 13,  (Fun.myGetInt(rs1,"opcinap")/10  ));
		            stmt.setString(14, " "); 
		            // The source `matbroj` is trimmed and parsed as a long; a blank or non-numeric
		            // value throws `NumberFormatException` and rolls back the whole run.
		            stmt.setLong( 15,  Long.parseLong(Fun.myGetString(rs1,"matbroj").trim()));   // JMBG
		            
		            stmt.setInt( 16, 1  );                                                   // bracsta 
		            stmt.setString(17, " "); 
		            stmt.setInt( 18,  Fun.myGetInt(rs1,"sifspr"));
		            stmt.setInt( 19, 1  );                                                   // zanima 
		            stmt.setInt( 20, 191  );                                                 // jezik 
		            stmt.setInt( 21, 0  );                                                   // vojoba 
		            stmt.setInt( 22, 0  );                                                   // samohra
		            stmt.setInt( 23,  Fun.myGetInt(rs1,"invalid"));
		         	stmt.setInt(24,  ( Fun.myGetInt(rs1,"opcinar") / 10)  ); 
		         	stmt.setInt(25,   Fun.myGetInt(rs1,"sifrmj")  ); 
		         	stmt.setInt(26, 10       ); 
		         	Fun.safeSetString(stmt,27, Fun.Convert(  Fun.myGetString(rs1,"brojsted") ),64); 
		         	
		         	stmt.setInt(28,  Fun.myGetInt(rs1,"statrad ")   );  
		          	// The employment date is parsed like the birth date, with no empty check, so a
		          	// missing `datzap` aborts the import.
		          	String wpomdatzap =  Fun.myGetString(rs1,"datzap") ;
		          	java.sql.Date datumz = new java.sql.Date(Integer.parseInt(wpomdatzap.substring(0, 4))-1900,
		        						  Integer.parseInt(wpomdatzap.substring(5, 7))-1,	 Integer.parseInt(wpomdatzap.substring(8))      );
		          	stmt.setDate(29,  datumz);
		          	
		          	stmt.setInt(30,  Fun.myGetInt(rs1,"vstazgo")   );   
		          	stmt.setInt(31,  Fun.myGetInt(rs1,"vstazmj")   );   
		          	stmt.setInt(32,  Fun.myGetInt(rs1,"vstazd")   );   
		          	stmt.setDouble(33, Fun.myGetDouble(rs1,"postmin")   );  // minulir 
		          	// Sums three source factors into one; for example 1.0 + 0.5 + 0.3 stores 1.8.
		          	stmt.setDouble(34, ( Fun.myGetDouble(rs1,"osodb")+
		          			          Fun.myGetDouble(rs1,"djodb")+
		          			          Fun.myGetDouble(rs1,"uzodb") )            );   // kodbi 
		          	
		          	String wpomdatpre =  Fun.myGetString(rs1,"datpres") ;
		          	// Only an exactly empty string becomes SQL NULL; any other value, including
		          	// one of spaces, goes through the same substring parsing as the other dates.
		          	if(wpomdatpre.compareTo("") == 0) { 
		          		     stmt.setDate(35, null);                              //datkraj
		          	}
		          	else {
		          		      java.sql.Date datump = new java.sql.Date(Integer.parseInt(wpomdatpre.substring(0, 4))-1900,
		        						  Integer.parseInt(wpomdatpre.substring(5, 7))-1,	 Integer.parseInt(wpomdatpre.substring(8))      );
		                      stmt.setDate(35,  datump);
		          	}
		          	
		         	       
		          	stmt.setInt(36, Fun.myGetInt(rs1,"danigo")        );      //danago
		          	// `brojzmio` is parsed as a long in the same way as `matbroj`, so a blank
		          	// value also aborts the run.
		          	stmt.setLong( 37,  Long.parseLong(Fun.myGetString(rs1,"brojzmio").trim())      );   //osobnib
		          	stmt.setInt(38,   0       );                                  //mbk
		          	stmt.setInt(39,   0       );                                  //zbo
		          	stmt.setInt(40,   0       );                                  //olak
		            
		          	stmt.setInt(41,  1       );                                  //stup 
		          	stmt.setInt(42,  Integer.parseInt(w_poduzece.trim())     );                                  //oj 
		          	stmt.setInt(43, 0       );                                  //sezonac 
		            
		          	stmt.setInt(44, Integer.parseInt(w_poduzece.trim())        );   //   poslodavac (poduzece)
		          	stmt.setString(45,  Fun.myGetString(rs1,"oib")        );  //   oib
		          	stmt.setInt(46, 0        );   //   pozivz1  
		          	stmt.setString(47, " "        );   //   zirot 
		           
		         
		          	stmt.setString(48, " "        );   //   email 
		          	stmt.setString(49, " "        );   //   komentar 1
		          	stmt.setString(50, " "        );   //   komentar 2
		          	stmt.setString(51, " "        );   //   komentar 3
		                 
		          	stmt.setString(52, " "        );   //   iban  
		          	stmt.setInt(53, Integer.parseInt(w_poduzece.trim())        );   //   poduzece 
		          	
		          	// The source worker key becomes `sifrad`, which keeps the source numbering in
		          	// the target.
		          	stmt.setInt(54, Fun.myGetInt(rs1,"radnik")        ); 
		              stmt.executeUpdate();
		          	stmt.close();
		         	
		     }
		        // The reader and the DBF connection are closed before the commit; these closes are
		        // inside the try, so a failure here also rolls back.
		        rs1.close();
		        stmt_read.close();
		     
		        con1.close();
		        
		        // The single commit makes the delete and all inserts visible at once; auto-commit
		        // is restored only after it succeeds.
		        con.commit();
		        con.setAutoCommit(wauto);
		    Fun.MyDebug(  " prebaceni artikli"    );    	
		
		} catch(  Exception sqle ) {
		        sqle.printStackTrace(); System.out.println(sqle.getMessage() );
		        // Undoes the delete and any rows inserted so far, then restores auto-commit, so
		        // the target keeps the company's previous workers.
		        ponisti(con, wauto);
		        return false;
		}	

		
	   return true;	   
} 	/*kraj iscitavanja radnika iz BAze*/

	/**
	 * Rolls back the open transaction and restores the saved auto-commit mode; an exception from
	 * either call is only printed, and `con` must not be null.
	 */
	private static void ponisti( Connection con, boolean wauto ) {
		try { con.rollback(); con.setAutoCommit(wauto); }
		catch( Exception e ) { e.printStackTrace(); }
	}
	
////////////////////////////////////////////////////////////////////////////////////////	  
	private static	 boolean prepis_grupe_artikli( String[] args, String w_path , Connection con ) {    
		    	
		// Copies departments from DBF table `todjel` into `k_grupa` under group 210. Unlike the
		// worker copy, it leaves auto-commit as it is. A delete failure returns false; a failure
		// in the read or insert loop is printed and the method still returns true, keeping the
		// rows inserted before it.
		String databaseDriverName_dbf = "";
		String url_dbf = "";
		ResultSet rs1 = null;
		
		Statement stmt_read = null;
		
		String pdfDirectory = "";
		
		try {
			IniXml.IniXml();
		}
		catch( Exception ep ) { ep.printStackTrace(); }
	
		helpDirectory =   IniXml.opcije.get("helpDirectory",   "nema" );
		databaseDirectory =   IniXml.opcije.get("databaseDirectory",   "nema" );
		pdfDirectory =   IniXml.opcije.get("pdfDirectory",   "nema" );
		acrobatpath =   IniXml.opcije.get("acrobatpath",   "nema" );
		dbDriver =    IniXml.opcije.get("dbDriver",        "nema" );
		dbUrl =    IniXml.opcije.get("dbUrl",        "nema" );
		dbUser =    IniXml.opcije.get("dbUser",        "nema" );
		dbPassword =    IniXml.opcije.get("dbPassword",        "nema" );
		
		Connection con1;
		
		/*otvori konekciju na bazu iz koje se ucitava*/
		try {    // connect database driver	
			 databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
			 Class.forName(databaseDriverName_dbf).newInstance();
			
			 url_dbf = "jdbc:DBF:/" +  w_path.trim() ;
			 con1 = DriverManager.getConnection(url_dbf.trim(),"","");
				
		}
		catch(Exception sqle) {
				sqle.printStackTrace(); System.out.println(sqle.getMessage() );
				// As in the worker copy, a DBF connection failure returns true before any delete.
				return true;
		}
		
		/*obrisi sve grupe 210 za poduzece*/
		try {
			  // The delete is limited to group 210, so rows of other groups for the same company,
			  // such as 110, stay.
			  PreparedStatement stmt = con.prepareStatement("delete from k_grupa  " + 
			                                        "  where   poduzece = ?" +
			                                            " and grupa = 210 "  ) ;
			  stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );
			  stmt.executeUpdate();
			  stmt.close();
		}
		catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() );return false;	 }	
		

		/*ucitaj GRUPE ARTIKLA */
		
		try {
			// Only `SIFODJ` and `NAZODJ` of the selected columns reach the insert.
			String sql = "select " +
		"                 SIFODJ , " +
		"                 NAZODJ , " +
		"                 CIJENA , " +
		"                 LIMIT , " +
		"                 SINGOLO , " +
		"                 SIFGR , " +
		"                 SIFPOR " +
		"    from  todjel  "+  "  order by sifodj ";
		     stmt_read = con1.createStatement();    
		     rs1   = stmt_read.executeQuery( sql ); 
		     while(rs1.next()) {   // jedan po jedan redak
		    	  Fun.MyDebug(    "" +  Fun.myGetString(rs1, 1 )   );
		          PreparedStatement stmt = con.prepareStatement("insert into k_grupa (" +    
		            " poduzece ," +
		            " grupa    ," +
		            " sifgr    ," + 
		            " nazgr       "  +
		            ") values (" +
		             "?,?,?,?)"     );     
		           	stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );   // PODUZECE  
		        	// Fixed group code that ties these rows to the delete above.
		        	stmt.setInt(2,   210  );   // GRUPA 
		        	stmt.setInt(3,   Fun.myGetInt(rs1,"sifodj")  );   // Sifra odjela
		           	// The department name is set with a limit argument of 50 and without
		           	// `Fun.Convert`, unlike the worker names.
		           	Fun.safeSetString(stmt,4, Fun.myGetString(rs1,"nazodj"),50);
		 
		            stmt.executeUpdate();
		          	stmt.close();
		         	
		     }
		        rs1.close();
		        stmt_read.close();
		     
		        con1.close();
		        
		    Fun.MyDebug(  " prebaceni odjeli 210"    );    	
		
		} catch(  Exception sqle ) {
		        sqle.printStackTrace(); System.out.println(sqle.getMessage() );
		}	

		
	   return true;	   
} 	// END GRUPE ARTIKLA 210
	
////////////////////////////////////////////////////////////////////////////////////////	  
private static	 boolean prepis_radnom( String[] args, String w_path , Connection con ) {    
	    	
	// Copies work places from DBF table `trmjesto` into `tradmje`, using the same
	// delete-then-insert pattern and the same return values as the group copy; no transaction is
	// opened, so with auto-commit on each statement commits by itself.
	String databaseDriverName_dbf = "";
	String url_dbf = "";
	ResultSet rs1 = null;
	
	Statement stmt_read = null;
	
	String pdfDirectory = "";
	
	try {
		IniXml.IniXml();
	}
	catch( Exception ep ) { ep.printStackTrace(); }

	helpDirectory =   IniXml.opcije.get("helpDirectory",   "nema" );
	databaseDirectory =   IniXml.opcije.get("databaseDirectory",   "nema" );
	pdfDirectory =   IniXml.opcije.get("pdfDirectory",   "nema" );
	acrobatpath =   IniXml.opcije.get("acrobatpath",   "nema" );
	dbDriver =    IniXml.opcije.get("dbDriver",        "nema" );
	dbUrl =    IniXml.opcije.get("dbUrl",        "nema" );
	dbUser =    IniXml.opcije.get("dbUser",        "nema" );
	dbPassword =    IniXml.opcije.get("dbPassword",        "nema" );
	
	Connection con1;
	
	/*otvori konekciju na bazu iz koje se ucitava*/
	try {    // connect database driver	
		 databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
		 Class.forName(databaseDriverName_dbf).newInstance();
		
		 url_dbf = "jdbc:DBF:/" +  w_path.trim() ;
		 con1 = DriverManager.getConnection(url_dbf.trim(),"","");
			
	}
	catch(Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage() );
			return true;
	}
	
	/*obrisi sva radna mjesta za poduzece*/
	try {
		  // Deletes every work place of the company before reloading them.
		  PreparedStatement stmt = con.prepareStatement("delete from tradmje  " + 
		                                        "  where   poduzece = ?" ) ;
		  stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );
		  stmt.executeUpdate();
		  stmt.close();
	}
	catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() );return false;	 }	
	

	/*ucitaj RADNA MJESTA */
	
	try {
		String sql = "select " +
	"                 ROM ,   " +
	"                 SIFRMJ , " +
	"                 NAZRMJ , " +
	"                 GRUPAP , " +
	"                 KOEFS , " +
	"                 ZAHSPR , " +
	"                 BODOVI , " +
	"                 OZNAKAGO " +
	"    from  trmjesto  "+  "  order by sifrmj ";
	     stmt_read = con1.createStatement();    
	     rs1   = stmt_read.executeQuery( sql ); 
	     while(rs1.next()) {   // jedan po jedan redak
	    	  Fun.MyDebug(    "" +  Fun.myGetString(rs1, 1 )   );
	          PreparedStatement stmt = con.prepareStatement("insert into tradmje (" +    
	            " poduzece ," +
	            " sifram    ," + 
	            " nazram    ," + 
	            " brbod  "  +
	            ") values (" +
	             "?,?,?,?)"     );     
	           	stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );   // PODUZECE  
	        	stmt.setInt(2,   Fun.myGetInt(rs1,"sifrmj")  );   // Sifra radnog mjesta
	           	// The work-place name passes through `Fun.Convert` and is set with a limit
	           	// argument of 240.
	           	Fun.safeSetString(stmt,3, Fun.Convert( Fun.myGetString(rs1,"nazrmj")),240);
	        	// The source coefficient `koefs` is stored as the point count `brbod`.
	        	stmt.setDouble(4,   Fun.myGetDouble(rs1,"koefs")  );   // broj bodova
	            stmt.executeUpdate();
	          	stmt.close();
	         	
	     }
	        rs1.close();
	        stmt_read.close();
	     
	        con1.close();
	        
	    Fun.MyDebug(  " Prebacena radna mjesta"    );    	
	
	} catch(  Exception sqle ) {
	        sqle.printStackTrace(); System.out.println(sqle.getMessage() );
	}	

	
   return true;	   
} 	// END  radno mjesto

////////////////////////////////////////////////////////////////////////////////////////	  
	private static	 boolean prepis_grupe_110( String[] args, String w_path , Connection con ) {    
		    	
		// Same copy as the group 210 method and from the same `todjel` table, but it writes the
		// rows under group 110; running both stores each department once per group.
		String databaseDriverName_dbf = "";
		String url_dbf = "";
		ResultSet rs1 = null;
		
		Statement stmt_read = null;
		
		String pdfDirectory = "";
		
		try {
			IniXml.IniXml();
		}
		catch( Exception ep ) { ep.printStackTrace(); }
	
		helpDirectory =   IniXml.opcije.get("helpDirectory",   "nema" );
		databaseDirectory =   IniXml.opcije.get("databaseDirectory",   "nema" );
		pdfDirectory =   IniXml.opcije.get("pdfDirectory",   "nema" );
		acrobatpath =   IniXml.opcije.get("acrobatpath",   "nema" );
		dbDriver =    IniXml.opcije.get("dbDriver",        "nema" );
		dbUrl =    IniXml.opcije.get("dbUrl",        "nema" );
		dbUser =    IniXml.opcije.get("dbUser",        "nema" );
		dbPassword =    IniXml.opcije.get("dbPassword",        "nema" );
		
		Connection con1;
		
		/*otvori konekciju na bazu iz koje se ucitava*/
		try {    // connect database driver	
			 databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
			 Class.forName(databaseDriverName_dbf).newInstance();
			
			 url_dbf = "jdbc:DBF:/" +  w_path.trim() ;
			 con1 = DriverManager.getConnection(url_dbf.trim(),"","");
				
		}
		catch(Exception sqle) {
				sqle.printStackTrace(); System.out.println(sqle.getMessage() );
				return true;
		}
		
		/*obrisi sve grupe 110 za poduzece*/
		try {
			  // Only group 110 rows for the company are removed, so group 210 rows stay.
			  PreparedStatement stmt = con.prepareStatement("delete from k_grupa  " + 
			                                        "  where   poduzece = ?" +
			                                            " and grupa = 110 "  ) ;
			  stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );
			  stmt.executeUpdate();
			  stmt.close();
		}
		catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() );return false;	 }	
		

		/*ucitaj GRUPE ARTIKLA */
		
		try {
			String sql = "select " +
		"                 SIFODJ , " +
		"                 NAZODJ , " +
		"                 CIJENA , " +
		"                 LIMIT , " +
		"                 SINGOLO , " +
		"                 SIFGR , " +
		"                 SIFPOR " +
		"    from  todjel  "+  "  order by sifodj ";
		     stmt_read = con1.createStatement();    
		     rs1   = stmt_read.executeQuery( sql ); 
		     while(rs1.next()) {   // jedan po jedan redak
		    	  Fun.MyDebug(    "" +  Fun.myGetString(rs1, 1 )   );
		          PreparedStatement stmt = con.prepareStatement("insert into k_grupa (" +    
		            " poduzece ," +
		            " grupa    ," +
		            " sifgr    ," + 
		            " nazgr      "  +
		            ") values (" +
		             "?,?,?,?)"     );     
		           	stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );   // PODUZECE  
		        	// Fixed group code that matches the delete above.
		        	stmt.setInt(2,   110  );   // GRUPA 
		        	stmt.setInt(3,   Fun.myGetInt(rs1,"sifodj")  );   // Sifra odjela
		           	Fun.safeSetString(stmt,4, Fun.myGetString(rs1,"nazodj"),50);
		 
		            stmt.executeUpdate();
		          	stmt.close();
		         	
		     }
		        rs1.close();
		        stmt_read.close();
		     
		        con1.close();
		        
		    Fun.MyDebug(  " prebaceni odjeli 110"    );    	
		
		} catch(  Exception sqle ) {
		        sqle.printStackTrace(); System.out.println(sqle.getMessage() );
		}	

		
	   return true;	   
} 	// END GRUPE ARTIKLA 110
	

////////////////////////////////////////////////////////////////////////////////////////	  
	private static	 boolean prepis_PLU( String[] args, String w_path , Connection con ) {    
		    	
		// Copies PLU rows from a DBF table that is also named `tplu` into the target `tplu`. The
		// two tables are reached through different connections: `con1` for the source and `con`
		// for the target. Errors are handled and reported as in the group copies.
		String databaseDriverName_dbf = "";
		String url_dbf = "";
		ResultSet rs1 = null;
		
		Statement stmt_read = null;
		
		String pdfDirectory = "";
		
		try {
			IniXml.IniXml();
		}
		catch( Exception ep ) { ep.printStackTrace(); }
	
		helpDirectory =   IniXml.opcije.get("helpDirectory",   "nema" );
		databaseDirectory =   IniXml.opcije.get("databaseDirectory",   "nema" );
		pdfDirectory =   IniXml.opcije.get("pdfDirectory",   "nema" );
		acrobatpath =   IniXml.opcije.get("acrobatpath",   "nema" );
		dbDriver =    IniXml.opcije.get("dbDriver",        "nema" );
		dbUrl =    IniXml.opcije.get("dbUrl",        "nema" );
		dbUser =    IniXml.opcije.get("dbUser",        "nema" );
		dbPassword =    IniXml.opcije.get("dbPassword",        "nema" );
		
		Connection con1;
		
		/*otvori konekciju na bazu iz koje se ucitava*/
		try {    // connect database driver	
			 databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
			 Class.forName(databaseDriverName_dbf).newInstance();
			
			 url_dbf = "jdbc:DBF:/" +  w_path.trim() ;
			 con1 = DriverManager.getConnection(url_dbf.trim(),"","");
				
		}
		catch(Exception sqle) {
				sqle.printStackTrace(); System.out.println(sqle.getMessage() );
				return true;
		}
		
		/*obrisi sve PLU za poduzece*/
		try {
			  // Deletes every PLU of the company; `prepis_PLU_2` deletes the same rows, so after
			  // running both only the rows of the later run remain.
			  PreparedStatement stmt = con.prepareStatement("delete from tplu  " + 
			                                        "  where   poduzece = ?" ) ;
			  stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );
			  stmt.executeUpdate();
			  stmt.close();
		}
		catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() );return false;	 }	
		

		/*ucitaj PLU */
		
		try {
			String sql = "select " +
		"                 PLU   , " +
		"                 OPIS  , " +
		"                 CIJENA , " +
		"                 CIJENA2 , " +
		"                 SIFODJ  " +
		"    from  tplu  "+  "  order by plu ";
		     stmt_read = con1.createStatement();    
		     rs1   = stmt_read.executeQuery( sql ); 
		     while(rs1.next()) {   // jedan po jedan redak
		    	  Fun.MyDebug(    "" +  Fun.myGetString(rs1, 1 )   );
		          PreparedStatement stmt = con.prepareStatement("insert into tplu (" +    
		            " poduzece    ," +
		            " plu         ," + 
		            " naziv       ," + 
		            " naziv1      ," + 
		            " opis        ," + 
		            " cijena1     ," + 
		            " cijena2     ," + 
		            " odjel_k     ," + 
		            " odjel_o     ," + 
		            " odjel_cije  ," + 
		            " odjel_art   ," + 
		            " printer     ," + 
		            " sifpor      , " + 
		            " odjel_potrosnja , " + 
		            " kolicina      " +
		            ") values (" +
		             "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"     );     
		           	stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );   
		        	stmt.setInt(2,   Fun.myGetInt(rs1,"plu")  );   // plu    
		           	// The same `opis` text is written three times: with limit 15, with limit 50
		           	// and without a limit.
		           	Fun.safeSetString(stmt,3, Fun.myGetString(rs1,"opis")  ,15);
		           	Fun.safeSetString(stmt,4, Fun.myGetString(rs1,"opis")  ,50);
		           	stmt.setString(5, Fun.myGetString(rs1,"opis") );
		    
		           	stmt.setDouble(6, Fun.myGetDouble(rs1,"cijena") );   // cijena1
		        	stmt.setDouble(7, Fun.myGetDouble(rs1,"cijena2") );   // cijena2
		           	// Parameters 8, 9 and 12 to 15 get fixed values, while both department
		           	// columns, 10 and 11, take the source `sifodj`.
		           	stmt.setInt(8, 10);                                   // odjel_k
		        	stmt.setInt(9, 10  );
		        	stmt.setInt(10, Fun.myGetInt(rs1,"sifodj")  );
		        	stmt.setInt(11, Fun.myGetInt(rs1,"sifodj")  );
		        	stmt.setInt(12, 1  );
		        	stmt.setInt(13, 1  );
		        	stmt.setInt(14, 1  );
		        	stmt.setInt(15, 0  );
		        	
		        	// Logs the statement text before it runs, for tracing a row that fails.
		        	Fun.MyDebug(      "---" + stmt.toString()   );
		            stmt.executeUpdate();
		          	stmt.close();
		         	
		     }
		        rs1.close();
		        stmt_read.close();
		     
		        con1.close();
		        
		    Fun.MyDebug(  " prebaceni plu"    );    	
		
		} catch(  Exception sqle ) {
		        sqle.printStackTrace(); System.out.println(sqle.getMessage() );
		}	

		
	   return true;	   
} 	// END PLU
	
////////////////////////////////////////////////////////////////////////////////////////	  
	private static	 boolean prepis_PLU_2( String[] args, String w_path , Connection con ) {    
		    	
		// Fills `tplu` from the DBF price list `cjenik` instead of a PLU table, with the same
		// delete, insert and return behaviour as `prepis_PLU`.
		String databaseDriverName_dbf = "";
		String url_dbf = "";
		ResultSet rs1 = null;
		
		Statement stmt_read = null;
		
		String pdfDirectory = "";
		
		try {
			IniXml.IniXml();
		}
		catch( Exception ep ) { ep.printStackTrace(); }
	
		helpDirectory =   IniXml.opcije.get("helpDirectory",   "nema" );
		databaseDirectory =   IniXml.opcije.get("databaseDirectory",   "nema" );
		pdfDirectory =   IniXml.opcije.get("pdfDirectory",   "nema" );
		acrobatpath =   IniXml.opcije.get("acrobatpath",   "nema" );
		dbDriver =    IniXml.opcije.get("dbDriver",        "nema" );
		dbUrl =    IniXml.opcije.get("dbUrl",        "nema" );
		dbUser =    IniXml.opcije.get("dbUser",        "nema" );
		dbPassword =    IniXml.opcije.get("dbPassword",        "nema" );
		
		Connection con1;
		
		/*otvori konekciju na bazu iz koje se ucitava*/
		try {    // connect database driver	
			 databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
			 Class.forName(databaseDriverName_dbf).newInstance();
			
			 url_dbf = "jdbc:DBF:/" +  w_path.trim() ;
			 con1 = DriverManager.getConnection(url_dbf.trim(),"","");
				
		}
		catch(Exception sqle) {
				sqle.printStackTrace(); System.out.println(sqle.getMessage() );
				return true;
		}
		
		/*obrisi sve PLU za poduzece*/
		try {
			  PreparedStatement stmt = con.prepareStatement("delete from tplu  " + 
			                                        "  where   poduzece = ?" ) ;
			  stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );
			  stmt.executeUpdate();
			  stmt.close();
		}
		catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() );return false;	 }	
		

		/*ucitaj PLU */
		
		try {
			// The article code is read as text and parsed to the PLU number below; a non-numeric
			// code throws and ends the loop, keeping the rows inserted before it.
			String sql = "select " +
		"                 sif_art   , " +
		"                 dugi_naziv  , " +
		"                 naziv , " +
		"                 bar_naz , " +
		"                 cijena  " +
		"    from  cjenik  "+  "  order by sif_art ";
		     stmt_read = con1.createStatement();    
		     rs1   = stmt_read.executeQuery( sql ); 
		     while(rs1.next()) {   // jedan po jedan redak
		    	  Fun.MyDebug(    "" +  Fun.myGetString(rs1, 1 )   );
		          PreparedStatement stmt = con.prepareStatement("insert into tplu (" +    
		            " poduzece    ," +
		            " plu         ," + 
		            " naziv       ," + 
		            " naziv1      ," + 
		            " opis        ," + 
		            " cijena1     ," + 
		            " cijena2     ," + 
		            " odjel_k     ," + 
		            " odjel_o     ," + 
		            " odjel_cije  ," + 
		            " odjel_art   ," + 
		            " printer     ," + 
		            " sifpor      , " + 
		            " odjel_potrosnja , " + 
		            " kolicina      " + 
		            ") values (" +
		             "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"     );     
		           	stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );   
		        	stmt.setInt(2,   Integer.parseInt(Fun.myGetString(rs1,"sif_art"))  );   // plu    
		           	// The names are upper-cased before `Fun.Convert`; the short name comes from
		           	// `bar_naz` with limit 15 and the long name from `dugi_naziv` with limit 50.
		           	Fun.safeSetString(stmt,3, Fun.Convert( Fun.myGetString(rs1,"bar_naz").toUpperCase()) ,15);
		           	Fun.safeSetString(stmt,4, Fun.Convert( Fun.myGetString(rs1,"dugi_naziv").toUpperCase()) ,50);
		           	stmt.setString(5, Fun.Convert( Fun.myGetString(rs1,"naziv").toUpperCase()) );
		           	stmt.setDouble(6, Fun.myGetDouble(rs1,"cijena") );   // cijena1
		        	// The price list has no second price, so `cijena2` is set to 0, and the
		        	// department columns get a fixed 1 instead of a source value.
		        	stmt.setDouble(7, 0.00  );   // cijena2
		           	stmt.setInt(8, 10);                                   // odjel_k
		        	stmt.setInt(9, 10  );
		        	stmt.setInt(10, 1  );
		        	stmt.setInt(11, 1  );
		          	stmt.setInt(12, 1  );
		        	stmt.setInt(13, 1  );
		        	stmt.setInt(14, 1  );
		        	stmt.setInt(15, 0  );
		        	
		        	Fun.MyDebug(      "---" + stmt.toString()   );
		            stmt.executeUpdate();
		          	stmt.close();
		         	
		     }
		        rs1.close();
		        stmt_read.close();
		     
		        con1.close();
		        
		    Fun.MyDebug(  " prebaceni plu"    );    	
		
		} catch(  Exception sqle ) {
		        sqle.printStackTrace(); System.out.println(sqle.getMessage() );
		}	

		
	   return true;	   
} 	// END PLU iz cjenika


////////////////////////////////////////////////////////////////////////////////////////	  
	private static	 boolean prepis_normativi( String[] args, String w_path , Connection con ) {    
		    	
		// Copies recipe lines from DBF table `tnormati` into the target `tnormati`, numbering the
		// lines within each dish. The source `PODUZECE` column is selected, but every target row
		// gets the run's company code and the fixed year 9999.
		String databaseDriverName_dbf = "";
		String url_dbf = "";
		ResultSet rs1 = null;
		
		Statement stmt_read = null;
		
		String pdfDirectory = "";
		
		try {
			IniXml.IniXml();
		}
		catch( Exception ep ) { ep.printStackTrace(); }
	
		helpDirectory =   IniXml.opcije.get("helpDirectory",   "nema" );
		databaseDirectory =   IniXml.opcije.get("databaseDirectory",   "nema" );
		pdfDirectory =   IniXml.opcije.get("pdfDirectory",   "nema" );
		acrobatpath =   IniXml.opcije.get("acrobatpath",   "nema" );
		dbDriver =    IniXml.opcije.get("dbDriver",        "nema" );
		dbUrl =    IniXml.opcije.get("dbUrl",        "nema" );
		dbUser =    IniXml.opcije.get("dbUser",        "nema" );
		dbPassword =    IniXml.opcije.get("dbPassword",        "nema" );
		
		Connection con1;
		
		/*otvori konekciju na bazu iz koje se ucitava*/
		try {    // connect database driver	
			 databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
			 Class.forName(databaseDriverName_dbf).newInstance();
			
			 url_dbf = "jdbc:DBF:/" +  w_path.trim() ;
			 con1 = DriverManager.getConnection(url_dbf.trim(),"","");
				
		}
		catch(Exception sqle) {
				sqle.printStackTrace(); System.out.println(sqle.getMessage() );
				return true;
		}
		
		/*obrisi sve normative za poduzece*/
		try {
			  PreparedStatement stmt = con.prepareStatement("delete from tnormati  " + 
			                                        "  where   poduzece = ?" ) ;
			  stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );
			  stmt.executeUpdate();
			  stmt.close();
		}
		catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() );return false;	 }	
		

		/*ucitaj normative */
		
		try {
			String sql = "select " +
		"                 PODUZECE   , " +
		"                 SIFJEL  , " +
		"                 SIFART , " +
		"                 KOLICINA  " +
		"    from  tnormati "+  "  order by poduzece,sifjel,sifart ";
		     stmt_read = con1.createStatement();    
		     rs1   = stmt_read.executeQuery( sql ); 
		     // `i` is the next line number and `plu` is the dish code of the previous row. Because
		     // rows arrive sorted by `sifjel`, one comparison per row is enough to restart the
		     // numbering.
		     int i = 0;
		     int plu = 0;
		     
		     while(rs1.next()) {   // jedan po jedan redak
		    	  Fun.MyDebug(    "" +  Fun.myGetString(rs1, 1 )   );
		          PreparedStatement stmt = con.prepareStatement("insert into tnormati (" +    
		            " poduzece ," +
		            " godina   ," +
		            " sifjel   ," + 
		            " redbr    ," + 
		            " sifart   ," + 
		            " kolicina   " +
		            ") values (" +
		             "?,?,?,?,?,? )"     );     
		       
		         	// novi jel: redni broj normativa krece od 1
		         	if( plu != Fun.myGetInt(rs1,"sifjel")     ) { i = 1; plu = Fun.myGetInt(rs1,"sifjel")  ;}
		         	
		           	stmt.setInt(1,   Integer.parseInt(w_poduzece.trim())   );   // PODUZECE  
		        	stmt.setInt(2,   9999  );   // GODINA 
		        	stmt.setInt(3,    Fun.myGetInt(rs1,"sifjel") );   // SIFRA JELA
		        	stmt.setInt(4, i   );   // redni broj normativa
		           	stmt.setInt(5,    Fun.myGetInt(rs1,"sifart") );    // sifra artikla u normativu
		        	stmt.setDouble(6,   Fun.myGetDouble(rs1,"kolicina")  );   // kolicina artikla u normativu 
		        	// The increment happens after `redbr` is bound, so the next row of the same
		        	// dish gets the following number.
		        	i++;
		        	Fun.MyDebug(      "---" + stmt.toString()   );
		            stmt.executeUpdate();
		          	stmt.close();
		         	
		     }
		        rs1.close();
		        stmt_read.close();
		     
		        con1.close();
		        
		    Fun.MyDebug(  " prebaceni normativi"    );    	
		
		} catch(  Exception sqle ) {
		        sqle.printStackTrace(); System.out.println(sqle.getMessage() );
		}	

		
	   return true;	   
} 	// END NORMATIVI
	
	/**
	 * Entry point for the import. It needs seven arguments in the same order as the constructor,
	 * loads the settings, opens the target connection and then runs the worker copy followed by
	 * the work-place copy.
	 */
	public static void main(String[] args) {

		w_poduzece = args[0];   // poduzece
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			IniXml.IniXml();
		}
		catch( Exception ep ) { ep.printStackTrace(); }

		helpDirectory =   IniXml.opcije.get("helpDirectory",   "nema" );
		databaseDirectory =   IniXml.opcije.get("databaseDirectory",   "nema" );
		pdfDirectory =   IniXml.opcije.get("pdfDirectory",   "nema" );
		acrobatpath =   IniXml.opcije.get("acrobatpath",   "nema" );
		dbDriver =    IniXml.opcije.get("dbDriver",        "nema" );
		dbUrl =    IniXml.opcije.get("dbUrl",        "nema" );
		dbUser =    IniXml.opcije.get("dbUser",        "nema" );
		dbPassword =    IniXml.opcije.get("dbPassword",        "nema" );
		// This connection is replaced below when the configured driver connects; if that attempt
		// fails, the one from `IniXml.getConnection` stays in use.
		con = IniXml.getConnection ();
		
		try {	 
			String databaseDriverName;
		    databaseDriverName = dbDriver;
	        // Loads the driver class named in the settings and opens the target connection with
	        // the configured URL, user and password.
	        Class.forName  (databaseDriverName).newInstance();    
            con = DriverManager.getConnection(dbUrl,  dbUser, dbPassword);
            
		}
		catch(Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage() );
		}
		
		try
		{
			
			// The fixed DBF source directory passed to both copy methods.
			String w_path = "d:\\vanda";
			System.out.println("working so hard!!");
	
			// The return values are ignored, so the work-place copy runs even when the worker copy
			// rolled back or could not open the DBF source.
			prepis_radnika( args,  w_path , con );
			    prepis_radnom(  args,  w_path , con );
			}
			catch(Exception e)
			{
				// Catches only exceptions that escape the copy methods; those methods already
				// catch and print their own errors.
				e.printStackTrace();
				System.out.println("Error in main");
			}
			} // KRAJ  main
	 	
////////////////////////////////////////////////////////////////////////////////////////
}   // MyJFRAME
