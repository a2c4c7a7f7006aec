/*
 * Copies accounting records from DBF files into a relational target database for one company,
 * warehouse and year taken from the command-line arguments. The constructor stores the arguments
 * in static fields and connects to the target with driver settings from IniXml.opcije. It then
 * reads the source folder paths from Fun.GetCheck and runs the issued-invoice copy. Each copy
 * method opens its own DBF connection on a given path, selects every row of one source table and
 * inserts rows into a target table with a single-row INSERT. The partner and invoice copies first
 * check whether the row already exists, while the supplier and customer copies clear their target
 * rows for the company and year and reload them. Success counts live in static fields, and the
 * constructor turns them into the message returned by getPrebaceno.
 */
package hr.obradex.mpvp.vp07p08;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

public class Vp07p08_1  {
	  public static String w_prghelp = "Vp07p08_1";
	  
		/**
		 * Connection settings read from IniXml.opcije. Every copy method re-reads them with "nema"
		 * as the default, overwriting the "N/A" defaults the constructor stored.
		 */
		public static String helpDirectory = "";
		public static String databaseDirectory = "";
	  public static String dbDriver = "";
	  public static String dbUrl = "";
	  public static String dbUser = "";
	  public static String dbPassword = "";
	  /**
	   * Shared target connection set by the constructor. The copy methods take a Connection
	   * parameter with the same name, which hides this field inside them.
	   */
	  public static Connection con;
	  /**
	   * Run parameters filled from args[0] to args[6]. They stay as text and are parsed with
	   * Integer.parseInt(...trim()) each time a statement needs them, so a value that is not
	   * numeric fails at the point of use, not here.
	   */
	  public static String w_poduzece = "0";
	  public static String w_nivo = "0";
	  public static String w_skladiste = "0";
	  public static String w_trgovina = "0";
	  public static String w_godina = "0";
	  public static String w_status = "0";
	  public static String w_operater = "0";
	  /**
	   * Success counters shared by all instances because they are static. The constructor resets
	   * both to zero before copying, so each run reports only its own rows.
	   */
	  static int obradjenoPart = 0;
	  static int obradjenoIra = 0;
	  /**
	   * Result text for getPrebaceno. It stays " " until the constructor reaches its last
	   * statement.
	   */
	  String w_obradjeno = " ";
  final static Logger logger = Logger.getLogger("hr.obradex.mpvp.vp07p07");

  /**
   * Needs at least seven arguments. With fewer, the array read throws before any connection is
   * opened, and the exception is not caught here.
   */
  public Vp07p08_1(String[] args) throws BMException  {
	  
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
    try {
	    // Must run before IniXml.opcije is read. A failure is only printed, so the reads below
	    // still run, with "N/A" passed as the default for each key.
	    IniXml.IniXml() ;
	   }
     catch( java.lang.Exception ep )	{
       ep.printStackTrace() ;
     }
    
    databaseDirectory =(String)IniXml.opcije.get("databaseDirectory","N/A");
	  dbDriver =(String)IniXml.opcije.get("dbDriver","N/A");
	  dbUrl =(String)IniXml.opcije.get("dbUrl","N/A");
	  dbUser =(String)IniXml.opcije.get("dbUser","N/A");
	  dbPassword =(String)IniXml.opcije.get("dbPassword","N/A");
	  con = IniXml.getConnection();

     try {
	      String databaseDriverName = dbDriver;
	      // Loading the class by name makes the configured JDBC driver available to DriverManager
	      // before getConnection is called.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl
	                                       ,dbUser
	                                       ,dbPassword);
    }  catch(Exception sqle) {
 	     sqle.printStackTrace();
 	     System.out.println(sqle.getMessage());
    }
    obradjenoPart = 0;
    obradjenoIra = 0;
    
    String w_path = "";
    String w_path1 = "";
    
   try  {
      try  {
		    // Both source paths are looked up for this company under "Vp07p08". If either lookup
		    // throws, the path still missing stays "", and the copy then opens the DBF driver on a
		    // bare "jdbc:DBF:/" URL.
		    w_path = Fun.GetCheck( con, w_poduzece,"Vp07p08","PATH_TPARTNER").trim() ;
		    w_path1 = Fun.GetCheck( con, w_poduzece,"Vp07p08","PATH_TIRA").trim() ;
      } catch( java.lang.Exception e)  {
      	  e.printStackTrace() ;
 	       System.out.println(e.getMessage());
      }
        System.out.println("start programa");

		  // Only the invoice copy runs here, on the PATH_TIRA folder. Its boolean result is not
		  // checked. Failures inside it are printed and only show up as a lower obradjenoIra.
		  prepis_IRA(args, w_path1, con);

     } catch( java.lang.Exception e)	{
     	e.printStackTrace();

     	System.out.println("Error in main");
     }
     // The report uses both static counters. obradjenoPart stays at the 0 set above unless
     // prepis_partneri runs during this run. For example, 0 partners and 12 invoices give a
     // message quoting 0 and 12, passed through Fun.Convert.
     w_obradjeno =Fun.Convert("Uspje{no preba~eno " + obradjenoPart + " novih partnera i "
    		 + obradjenoIra + " novih IRA.");
  }

	  /**
	   * Copies partners from the DBF table tpartner into the target tpartner for w_poduzece, and
	   * skips any partner code that is already present. Every return statement returns true, so
	   * the result does not show whether the source could be opened or the loop finished.
	   */
	  private static boolean prepis_partneri(String args[], String w_path, Connection con)  {
	    String databaseDriverName_dbf = "";
	    String url_dbf = "";

	    Connection con1;
	    ResultSet rs1 = null;
	    Statement stmt_read = null;
	    String sql = "";
	    
	    ResultSet rs3 = null;
	    PreparedStatement stmt_read3 = null;
	    String sql3 = "";

	   try {
	    IniXml.IniXml() ;
	   }
       catch( java.lang.Exception ep )
       {
          ep.printStackTrace() ;
       }
	   // Re-reading the settings only refreshes the static fields. The target connection used
	   // below is the con argument, not one built from these values.
	   helpDirectory =(String)IniXml.opcije.get("helpDirectory","nema");
	   databaseDirectory =(String)IniXml.opcije.get("databaseDirectory","nema");
	   dbDriver =(String)IniXml.opcije.get("dbDriver","nema");
	   dbUrl =(String)IniXml.opcije.get("dbUrl","nema");
	   dbUser =(String)IniXml.opcije.get("dbUser","nema");
	   dbPassword =(String)IniXml.opcije.get("dbPassword","nema");
	    try {
	       //Load driver and create connection
	     databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
		 Class.forName(databaseDriverName_dbf).newInstance();
          // The DBF driver is pointed at the trimmed w_path. Table names in the select below refer
          // to that source.
          url_dbf = "jdbc:DBF:/" + w_path.trim();
		  con1 = DriverManager.getConnection(url_dbf.trim(), "", "");
	    }  catch(Exception sqle) {
	 	     sqle.printStackTrace();
	 	     System.out.println(sqle.getMessage());
		 // An unopenable source ends the method before any target work, and it still returns true.
		 return true;
	    }

        //obrada preuzete datoteke
     try {
           sql =
          "select " +
          "  sifpart	, " +
          "  matbroj	, " +
          "  nazpart1	, " +
          "  nazpart2	, " +
          "  ulpart	, " +
          "  mjepart	, " +
          "  tippart	, " +
          "  vlapart	, " +
          "  siftipk	, " +
          "  kupdob	, " +
          "  fakture	, " +
          "  zirorac	, " +
          "  kontakt1	, " +
          "  kontakt2	, " +
          "  kontakt3	, " +
          "  tel1		, " +
          "  tel2		, " +
          "  fax		, " +
          "  napomena1	, " +
          "  napomena2	, " +
          "  tajnost	, " +
          "  oib		, " +
          "  email		, " +
          "  kontakt4	, " +
          "  tel3		, " +
          "  napomena3	, " +
          "  iban		, " +
          "  r1r2		, " +
          "  ppo		, " +
          "  eracun	  " +
          "from " +
          "  tpartner  ";
        // Every source row is read through a plain Statement on con1, while lookups and inserts go
        // to con. The loop therefore keeps two connections open at once.
        stmt_read = con1.createStatement() ;
  		rs1 = stmt_read.executeQuery(sql);

  		while (rs1.next())  {
 			//provjera da li je unesen u bazu
  			sql3 =
  		   		"select " +
  		   		" * from tpartner  " +
  		   		" where " +
  		   		"   poduzece = ? " +
  		   		"   and   sifpart = " + Fun.myGetInt (rs1,"sifpart");
	        // The previous lookup result and statement are closed before a new one is prepared, so
	        // at most one of each stays open. The last pair is closed after the loop.
	        if (rs3 != null) rs3.close();
	        if (stmt_read3 != null) stmt_read3.close();
	        stmt_read3 = con.prepareStatement(sql3) ;
	        stmt_read3.setInt(1, Integer.parseInt(w_poduzece.trim()));
	  		rs3 = stmt_read3.executeQuery();
	  		if (!rs3.next())  {
     			PreparedStatement stmt = con.prepareStatement(
     			"INSERT INTO tpartner ( " +
     			" poduzece	, " +
     			" sifpart	, " +
     			" nazpart1	, " +
     			" nazpart2	, " +
     			" ulpart	, " +
     			" sifmje	, " +
     			" zirorac	, " +
     			" kontakt	, " +
     			" telefon	, " +
     			" fax		, " +
     			" napomena	, " +
     			" email		, " +
     			" url		, " +
     			" pdvbroj	, " +
     			" tipira	, " +
     			" vlapart	, " +
     			" tippart	, " +
     			" sifdrz	, " +
     			" oib		, " +
     			" iban		, " +
     			" bic		, " +
     			" e_racun	, " +
     			" kbroj	 	" +
     			"	 ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)  ");

     			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()) );
     			int w_sifpart = Fun.myGetInt(rs1, "sifpart");
     			stmt.setInt(2, w_sifpart);
     			Fun.safeSetString(stmt, 3, Fun.myGetString(rs1, "nazpart1"), 50);
     			Fun.safeSetString(stmt, 4, Fun.myGetString(rs1, "nazpart2"), 50);
     			Fun.safeSetString(stmt, 5, Fun.myGetString(rs1, "ulpart"), 50);
     			String w_mjepart = Fun.myGetString(rs1, "mjepart");
     			int w_sifmje = 0;
     			try {
	     			// Only the digits of mjepart are kept. For "21000 Split" that gives "21000",
	     			// which has length 5, is not cut, and parses to 21000. For "2100010" the
	     			// length is 7, so it is cut to "2100". Any exception, such as parsing an empty
	     			// string when there are no digits, makes the code 0.
	     			w_mjepart = w_mjepart.replaceAll("\\D+", "").trim() ; //  ostavlja samo brojke
	     			if (w_mjepart.length() > 5) w_mjepart = w_mjepart.substring(0, 4) ;
     				w_sifmje = Integer.parseInt(w_mjepart) ;
     			} catch( java.lang.Exception e)	{
     				w_sifmje = 0;
     			}
     			stmt.setInt(6, w_sifmje );
     			Fun.safeSetString(stmt, 7, Fun.myGetString(rs1, "zirorac"), 50);
     			// The four contact fields are joined with ", " even when some are empty. Contacts
     			// "A", "B", "", "" become "A, B, , ", and the joined text is handed to
     			// safeSetString with 50 as the limit.
     			Fun.safeSetString(stmt, 8,
     					Fun.myGetString(rs1, "kontakt1").trim() + ", "
     					+ Fun.myGetString(rs1, "kontakt2").trim() + ", "
     					+ Fun.myGetString(rs1, "kontakt3").trim() + ", "
     					+ Fun.myGetString(rs1, "kontakt4").trim() , 50);
     			Fun.safeSetString(stmt, 9, Fun.myGetString(rs1, "tel1").trim() + ", "
 					+ Fun.myGetString(rs1, "tel2").trim() + ", "
 					+ Fun.myGetString(rs1, "tel3").trim() , 50);
     			Fun.safeSetString(stmt, 10, Fun.myGetString(rs1, "fax"), 50);
     			Fun.safeSetString(stmt, 11, Fun.myGetString(rs1, "napomena1").trim() + ", "
 					+ Fun.myGetString(rs1, "napomena2").trim() + ", "
 					+ Fun.myGetString(rs1, "napomena3").trim() , 50);
     			Fun.safeSetString(stmt, 12, Fun.myGetString(rs1, "email"), 50);
             // url, bic and kbroj are written as empty strings. tipira, sifdrz and e_racun get the
             // fixed values shown, not values from the source row.
             stmt.setString(13, "");
     			Fun.safeSetString(stmt, 14, Fun.myGetString(rs1, "matbroj"), 50);
    			stmt.setInt(15, 1); //tipira
    	        stmt.setInt(16, Fun.myGetInt(rs1,"vlapart") );
    			Fun.safeSetString(stmt, 17, Fun.myGetString(rs1, "tippart"), 50);
    	        stmt.setInt(18, 191); //sifdrz
     			Fun.safeSetString(stmt, 19, Fun.myGetString(rs1, "oib"), 50);
     			Fun.safeSetString(stmt, 20, Fun.myGetString(rs1, "iban"), 50);
    	        stmt.setString(21, ""); //bic
    			stmt.setInt(22, 0); //e_racun
    	        stmt.setString(23, ""); //kbroj

     			// A failed insert is only printed with the partner code, and the loop continues.
     			// obradjenoPart counts successful rows only.
     			try {
     				stmt.executeUpdate();
     				obradjenoPart ++;
     			} catch( java.lang.Exception e)	{
     				System.out.println("partner " + w_sifpart);
     			}
			 	stmt.close();

	  		}  //rs3-exist

			 }   //rs1
  		// Cleanup runs only when the whole loop finishes. An exception outside the per-insert try
  		// jumps to the catch below, and the remaining source rows are not copied.
  		rs1.close();
  		stmt_read.close();
  		con1.close();
  		if (rs3 != null) rs3.close();
  		if (stmt_read3 != null) stmt_read3.close();
  		Fun.MyDebug(" prebaceni Partneri");
  		return true;

  	}	catch( java.lang.Exception sqle )	{
  		sqle.printStackTrace() ;
  		System.out.println(sqle.getMessage());
  	}  //end rs1

  	return true;
  }   //end prepis_partneri
 
	/**
	 * Copies issued invoices from the DBF table t_ira into the target tira, skipping invoices that
	 * already exist. New rows take the next redbri number. Every return statement returns true.
	 */
	private static boolean prepis_IRA(String args[], String w_path, Connection con)  {
	    String databaseDriverName_dbf = "";
	    String url_dbf = "";

	    Connection con1;
	    ResultSet rs1 = null;
	    Statement stmt_read = null;
	    String sql = "";
	    
	    ResultSet rs2 = null;
	    PreparedStatement stmt_read2 = null;
	    String sql2 = "";

	    ResultSet rs3 = null;
	    PreparedStatement stmt_read3 = null;
	    String sql3 = "";

	   try {
	    IniXml.IniXml() ;
	   }
       catch( java.lang.Exception ep )
       {
          ep.printStackTrace() ;
       }
	       helpDirectory =(String)IniXml.opcije.get("helpDirectory","nema");
	       databaseDirectory =(String)IniXml.opcije.get("databaseDirectory","nema");
	       dbDriver =(String)IniXml.opcije.get("dbDriver","nema");
	       dbUrl =(String)IniXml.opcije.get("dbUrl","nema");
	       dbUser =(String)IniXml.opcije.get("dbUser","nema");
	       dbPassword =(String)IniXml.opcije.get("dbPassword","nema");
	    try {
	       //Load driver and create connection
	       databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
		   Class.forName(databaseDriverName_dbf).newInstance();
          url_dbf = "jdbc:DBF:/" + w_path.trim();

		   con1 = DriverManager.getConnection(url_dbf.trim(), "", "");
	    }  catch(Exception sqle) {
	 	     sqle.printStackTrace();
	 	     System.out.println(sqle.getMessage());
		 return true;
	    }

	  //obrada preuzete datoteke
   	 try {
           sql =
          "select " +
          "  oj		, " +
          "  godina	, " +
          "  datfak	, " +
          "  datdvo	, " +
          "  sifpart	, " +
          "  iznos		, " +
          "  neoporez	, " +
          "  kposnov	, " +
          "  kpporez	, " +
          "  opisfak	, " +
          "  t13osnov	, " +
          "  t13porez	, " +
          "  dev		, " +  
          "  iznosd	, " +
          "  t25osnov	, " +
          "  t25porez	, " +
          "  t5osnov	, " +
          "  t5porez	, " +
          "  sifosl	, " +
          "  siftran	, " +
          "  brrac		, " +
          "  prostor	, " +
          "  napl_ur	  " +
          "from  t_ira   ";

        stmt_read = con1.createStatement() ;
  		rs1 = stmt_read.executeQuery(sql);

  		// Within one pass, each source row gets its own existence check and, when missing, its own
  		// redbri lookup and insert.
  		while (rs1.next())  {
			//provjera da li je unesen u bazu
  			sql3 =
		   		"select " +
		   		" * from tira  " +
		   		" where " +
		   		"   poduzece = ? " +
		   		"   and   godina = " + Fun.myGetInt (rs1,"godina") +
		   		"   and   brrac = " + Fun.myGetInt (rs1,"brrac") +
		   		"   and   prostor = ? " +
		   		"   and   napl_ur = " + Fun.myGetInt (rs1,"napl_ur") +
		   		"   and   oj = ? ";
	        if (rs3 != null) rs3.close();
	        if (stmt_read3 != null) stmt_read3.close();
	        stmt_read3 = con.prepareStatement(sql3) ;
	        stmt_read3.setInt(1, Integer.parseInt(w_poduzece.trim()));
	        stmt_read3.setString(2, Fun.myGetString (rs1,"prostor").trim());
	        stmt_read3.setInt(3, Integer.parseInt(w_skladiste.trim()));
	  		rs3 = stmt_read3.executeQuery();
	  		if (!rs3.next())  {
 			PreparedStatement stmt = con.prepareStatement(
 			"INSERT INTO tira ( " +
 			" poduzece	, " +
 			" oj		, " +
 			" godina	, " +
 			" redbri	, " +
 			" brofak	, " +
 			" datfak 	, " +
 			" datdvo 	, " +
 			" sifpart	, " +
 			" maticni	, " +
 			" sifpor	, " +
 			" iznos 	, " +
 			" neoporez	, " +
 			" neizvoz	, " +
 			" neostalo	, " +
 			" cl15osnov	, " +
 			" cl15porez	, " +
 			" kposnov	, " +
 			" kpporez	, " +
 			" rjeseno	, " +
 			" autom		, " +
 			" broobr	, " +
 			" opisfak 	, " +
 			" automsk	, " +
 			" nulaosn 	, " +
 			" autosk	, " +
 			" autook	, " +
 			" t10osnov	, " +
 			" t10porez	, " +
 			" dev		, " +
 			" iznosd	, " +
 			" netuzem	, " +
 			" t23osnov	, " +
 			" t23porez	, " +
 			" t25osnov	, " +
 			" t25porez	, " +
 			" sifras	, " +
 			" autogk	, " +
 			" rj		, " +
 			" t5osnov	, " +
 			" t5porez	, " +
 			" ne11b		, " +
 			" sifosl	, " +
 			" siftran	, " +
 			" redbru	, " +
 			" test		, " +
 			" t13osnov	, " +
 			" t13porez	, " +
 			" brrac		, " +
 			" prostor	, " +
 			" napl_ur	, " +
 			" siftranost " +
 			"	 ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
 			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()) );
 			stmt.setInt(2, Integer.parseInt(w_skladiste.trim()) );
 			stmt.setInt(3, Fun.myGetInt(rs1, "godina"));
 			// redbri - pronađi zadnji 
 			
 			sql2 =
 	 		   		"select " +
 	 		   		" max(redbri) as zadnji_redbri from tira  " +
 	 		   		" where " +
 	 		   		"   poduzece = ? " +
 	 		   		"   and   godina = " + Fun.myGetInt (rs1,"godina") +
 	 		   		"   and   oj = ? ";
 	 		     stmt_read2 = con.prepareStatement(sql2) ;
 	 		     stmt_read2.setInt(1, Integer.parseInt(w_poduzece.trim()));
 	 		     stmt_read2.setInt(2, Integer.parseInt(w_skladiste.trim()));
 	 	  		rs2 = stmt_read2.executeQuery();
 	 	  		rs2.next();
 	 	  	stmt.setInt(4, Fun.myGetInt(rs2, "zadnji_redbri") +1);
 	 	  	rs2.close();
 	 	  	stmt_read2.close();
 			stmt.setInt(5, Fun.myGetInt(rs1, "brrac"));
 			// The value from Fun.myGetDate is cast to java.sql.Date. An exception while binding,
 			// unlike one from executeUpdate, reaches the outer catch and ends the loop.
 			stmt.setDate(6, (Date) Fun.myGetDate(rs1, "datfak"));
 			stmt.setDate(7, (Date) Fun.myGetDate(rs1, "datdvo"));
 			stmt.setInt(8, Fun.myGetInt(rs1, "sifpart"));
 			stmt.setString(9, "");
 			// sifra poreza prema iznosima na racunu
 			int w_sifpor = 1;
 			if (Fun.myGetDouble(rs1, "neoporez") != 0) {
 				w_sifpor = 4;
 			} else
 			if (Fun.myGetDouble(rs1, "t5osnov") != 0) {
 				w_sifpor = 3;
 			} else
			if (Fun.myGetDouble(rs1, "t13porez") != 0) {
				w_sifpor = 2;
			} else
			if (Fun.myGetDouble(rs1, "t25porez") != 0) {
				w_sifpor = 1;
			} else
			 w_sifpor = 1;
			stmt.setInt(10, w_sifpor);
 			stmt.setDouble(11, Fun.myGetDouble(rs1, "iznos"));
 			stmt.setDouble(12, Fun.myGetDouble(rs1, "neoporez"));
 			// Target columns with no source field are filled with 0. The fixed zeros here and
 			// below keep the 51 placeholders in the same order as the column list above.
 			stmt.setDouble(13, 0);
 			stmt.setDouble(14, 0);
 			stmt.setDouble(15, 0);
 			stmt.setDouble(16, 0);
 			stmt.setDouble(17, Fun.myGetDouble(rs1, "kposnov"));
 			stmt.setDouble(18, Fun.myGetDouble(rs1, "kpporez"));
 			stmt.setInt(19, 0);
 			stmt.setInt(20, 0);
 			stmt.setInt(21, 0);
 			Fun.safeSetString(stmt, 22, Fun.myGetString(rs1, "opisfak"), 50);
 			stmt.setInt(23, 0);
 			stmt.setDouble(24, 0);
 			stmt.setInt(25, 0);
 			stmt.setInt(26, 0);
 			stmt.setDouble(27, Fun.myGetDouble(rs1, "t13osnov"));
 			stmt.setDouble(28, Fun.myGetDouble(rs1, "t13porez"));
 			// dev is read from the source as an integer.
 			stmt.setInt(29, Fun.myGetInt(rs1, "dev"));
 			stmt.setDouble(30, Fun.myGetDouble(rs1, "iznosd"));
 			stmt.setDouble(31, 0);
 			stmt.setDouble(32, 0);
 			stmt.setDouble(33, 0);
 			stmt.setDouble(34, Fun.myGetDouble(rs1, "t25osnov"));
 			stmt.setDouble(35, Fun.myGetDouble(rs1, "t25porez"));
 			stmt.setInt(36, 0);
 			stmt.setInt(37, 0);
 			stmt.setInt(38, 0);
 			stmt.setDouble(39, Fun.myGetDouble(rs1, "t5osnov"));
 			stmt.setDouble(40, Fun.myGetDouble(rs1, "t5porez"));
 			stmt.setDouble(41, 0);
 			stmt.setInt(42, Fun.myGetInt(rs1, "sifosl"));
 			stmt.setInt(43, Fun.myGetInt(rs1, "siftran"));
 			stmt.setInt(44, 0);
 			stmt.setInt(45, 0);
 			stmt.setDouble(46, 0);
 			stmt.setDouble(47, 0);
 			stmt.setInt(48, Fun.myGetInt(rs1, "brrac"));
 			Fun.safeSetString(stmt, 49, Fun.myGetString(rs1, "prostor").trim(), 50);
 			stmt.setInt(50, Fun.myGetInt(rs1, "napl_ur"));
 			stmt.setInt(51, 0);
 			// A failed insert is printed and skipped, and obradjenoIra is not increased.
 			try {
 				stmt.executeUpdate();
 				obradjenoIra ++;
 			} catch( java.lang.Exception e)	{
 				e.printStackTrace() ;
 			}
			 	stmt.close();
			
 			}  // exist
 
		  }   //rs1
	  		rs1.close();
	  		stmt_read.close();
	  		con1.close();
	  		// These closes only release the statements left from the last loop pass. Earlier ones
	  		// were closed inside the loop before being replaced.
	  		if (rs3 != null) rs3.close();
	  		if (stmt_read3 != null) stmt_read3.close();
	  		// rs2 and stmt_read2 are non-null only if at least one invoice was inserted. Each is
	  		// closed after use; closing the last one again here has no effect.
	  		if (rs2 != null) rs2.close();
	  		if (stmt_read2 != null) stmt_read2.close();
	  		Fun.MyDebug(" prebacene IRA-e");
	  		return true;

	 	} catch( java.lang.Exception sqle )   {
	         sqle.printStackTrace() ;
	         System.out.println(sqle.getMessage());
	 	}  //end rs1

	   return true;
  }   //end prepis_IRA


	/**
	 * Rebuilds the target tunosd from the DBF table tdobav for this company and year. Every
	 * matching target row is deleted first, then each source row is inserted with no existence
	 * check. It returns false only when that delete fails; every other return gives true.
	 */
	private static boolean prepis_dobavljaci(String args[], String w_path, Connection con)  {
      String databaseDriverName_dbf = "";
      String url_dbf = "";

      Connection con1;
      ResultSet rs1 = null;
      Statement stmt_read = null;
      String sql = "";

      try {
       IniXml.IniXml() ;
      }
          catch( java.lang.Exception ep )
          {
             ep.printStackTrace() ;
          }
          helpDirectory =(String)IniXml.opcije.get("helpDirectory","nema");
          databaseDirectory =(String)IniXml.opcije.get("databaseDirectory","nema");
          dbDriver =(String)IniXml.opcije.get("dbDriver","nema");
          dbUrl =(String)IniXml.opcije.get("dbUrl","nema");
          dbUser =(String)IniXml.opcije.get("dbUser","nema");
          dbPassword =(String)IniXml.opcije.get("dbPassword","nema");
      try {
          //Load driver and create connection
          databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
		 Class.forName(databaseDriverName_dbf).newInstance();
          url_dbf = "jdbc:DBF:/" + w_path.trim();

		 con1 = DriverManager.getConnection(url_dbf.trim(), "", "");
     }  catch(Exception sqle) {
  	     sqle.printStackTrace();
  	     System.out.println(sqle.getMessage());
 		 return true;
     }
	    //eliminiraj iz tablice temporarne datoteke
	    try {
	       PreparedStatement stmt = con.prepareStatement(
		     "delete from tunosd  where   poduzece = ?   and   godina = ? "
		     );
	       stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	       stmt.setInt(2, Integer.parseInt(w_godina.trim()));
	       stmt.executeUpdate();
	       stmt.close();
	    }	catch( java.lang.Exception sqle )	{
	      sqle.printStackTrace() ;
	      System.out.println(sqle.getMessage());
	      return false;
	    }

      //obrada preuzete datoteke
   	 try {
           sql =
          "select " +
          "  oj		, " +
          "  konto	, " +
          "  sifpart	, " +
          "  veza		, " +
          "  si		, " +
          "  temelj	, " +
          "  bst		, " +
          "  dev		, " +
          "  datumk	, " +
          "  datumd	, " +
          "  oznaka	, " +
          "  iznos		, " +
          "  iznosd	, " +
          "  os		, " +
          "  opis		, " +
          "  kam		, " +
          "  ozk		, " +
          "  ozp		, " +
          "  ozv		, " +
          "  vrsta		, " +
          "  indikator, " +
          "  izvod		, " +
          "  os1		, " +
          "  os2		, " +
          "  nadnevak	  " +
          "from  tdobav   ";

        stmt_read = con1.createStatement() ;

  		rs1 = stmt_read.executeQuery(sql);

  		while (rs1.next())  {
			// Logs the first column of each source row through Fun.MyDebug before inserting it.
			Fun.MyDebug(  ""		+   Fun.myGetString(rs1,1));
			PreparedStatement stmt = con.prepareStatement(
			"INSERT INTO tunosd ( " +
			" poduzece	, " +
			" godina 	, " +
			" oj 		, " +
			" ozp 		, " +
			" si 		, " +
			" temelj 	, " +
			" bst 		, " +
			" konto 	, " +
			" sifpart 	, " +
			" veza 		, " +
			" datumk 	, " +
			" datumd 	, " +
			" oznaka 	, " +
			" iznos 	, " +
			" iznosd 	, " +
			" opis		, " +
			" sto 		, " +
			" ozk		, " +
			" ozv		, " +
			" vrsta		, " +
			" dev 		, " +
			" kam		, " +
			" prijava 	" +
			"	 ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)  ");
			// godina and oj come from the w_godina and w_skladiste arguments, not from the source
			// row, so every inserted row falls inside the set the delete above cleared.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()) );
			stmt.setInt(2, Integer.parseInt(w_godina.trim()) );
			stmt.setInt(3, Integer.parseInt(w_skladiste.trim()) );
			stmt.setInt(4, Fun.myGetInt(rs1, "ozp"));
			stmt.setInt(5, Fun.myGetInt(rs1, "si"));
			stmt.setInt(6, Fun.myGetInt(rs1, "temelj"));
			stmt.setInt(7, Fun.myGetInt(rs1, "bst"));
			stmt.setInt(8, Fun.myGetInt(rs1, "konto"));
			stmt.setInt(9, Fun.myGetInt(rs1, "sifpart"));
			stmt.setInt(10, Fun.myGetInt(rs1, "veza"));
			stmt.setDate(11, (Date) Fun.myGetDate(rs1, "datumk"));
			stmt.setDate(12, (Date) Fun.myGetDate(rs1, "datumd"));
			stmt.setInt(13, Fun.myGetInt(rs1, "oznaka"));
			stmt.setDouble(14, Fun.myGetDouble(rs1, "iznos"));
			stmt.setDouble(15, Fun.myGetDouble(rs1, "iznosd"));
			Fun.safeSetString(stmt, 16, Fun.myGetString(rs1, "opis"), 50);
			stmt.setInt(17, 0);
			stmt.setInt(18, Fun.myGetInt(rs1, "ozk"));
			stmt.setInt(19, Fun.myGetInt(rs1, "ozv"));
			Fun.safeSetString(stmt, 20, Fun.myGetString(rs1, "vrsta"), 50);
			stmt.setInt(21, Fun.myGetInt(rs1, "dev"));
			stmt.setInt(22, Fun.myGetInt(rs1, "kam"));
			// Every row inserted here has prijava set to "autom".
			stmt.setString(23, "autom");

			 // Any insert failure, whatever its cause, is reported only as "duplo ". The row is
			 // skipped and the loop moves to the next source row.
			 try {
			 		stmt.executeUpdate();
			 } catch( java.lang.Exception e)	{
			 	System.out.println("duplo ");
			 }
			 	stmt.close();

			}   //rs1
		  		rs1.close();
		  		stmt_read.close();
		  		con1.close();
		  		Fun.MyDebug(" prebaceni dobavljaci");
		  		return true;

		  	}	catch( java.lang.Exception sqle )	{
		 		sqle.printStackTrace() ;
		 		System.out.println(sqle.getMessage());
		 	}  //end rs1
		 	return true;
		  }   //end prepis_dobavljaci

  /**
   * Rebuilds the target tunosk from the DBF table tkupci for this company and year, in the same
   * way as prepis_dobavljaci: a delete, then one insert per source row. It fills five extra target
   * columns. It returns false only when the delete fails.
   */
  private static boolean prepis_kupci(String args[], String w_path, Connection con)  {
    String databaseDriverName_dbf = "";
    String url_dbf = "";

    Connection con1;
    ResultSet rs1 = null;
    Statement stmt_read = null;
    String sql = "";

   try {
    IniXml.IniXml() ;
   }
       catch( java.lang.Exception ep )
       {
          ep.printStackTrace() ;
       }
       helpDirectory =(String)IniXml.opcije.get("helpDirectory","nema");
       databaseDirectory =(String)IniXml.opcije.get("databaseDirectory","nema");
       dbDriver =(String)IniXml.opcije.get("dbDriver","nema");
       dbUrl =(String)IniXml.opcije.get("dbUrl","nema");
       dbUser =(String)IniXml.opcije.get("dbUser","nema");
       dbPassword =(String)IniXml.opcije.get("dbPassword","nema");
    try {
       //Load driver and create connection
       databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
	   Class.forName(databaseDriverName_dbf).newInstance();
       url_dbf = "jdbc:DBF:/" + w_path.trim();

	   con1 = DriverManager.getConnection(url_dbf.trim(), "", "");
      }  catch(Exception sqle) {
 	     sqle.printStackTrace();
 	     System.out.println(sqle.getMessage());
	 return true;
    }
   //eliminiraj iz tablice temporarne datoteke
    try {
       // The delete is scoped by the same company and year that are bound into every insert below,
       // so only this run's slice of tunosk is replaced.
       PreparedStatement stmt = con.prepareStatement(
	     "delete from tunosk  where   poduzece = ?   and   godina = ? "
	     );
       stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
       stmt.setInt(2, Integer.parseInt(w_godina.trim()));
       stmt.executeUpdate();
       stmt.close();
      }	catch( java.lang.Exception sqle )	{
      sqle.printStackTrace() ;
      System.out.println(sqle.getMessage());
      return false;
      }

      //obrada preuzete datoteke
   	 try {
           sql =
          "select " +
          "  oj		, " +
          "  konto	, " +
          "  sifpart	, " +
          "  veza		, " +
          "  si		, " +
          "  temelj	, " +
          "  bst		, " +
          "  dev		, " +
          "  datumk	, " +
          "  datumd	, " +
          "  oznaka	, " +
          "  iznos		, " +
          "  iznosd	, " +
          "  os		, " +
          "  opis		, " +
          "  kam		, " +
          "  ozk		, " +
          "  ozp		, " +
          "  ozv		, " +
          "  vrsta		, " +
          "  indikator, " +
          "  izvod		, " +
          "  os1		, " +
          "  os2		, " +
          "  nadnevak	  " +
          "from  tkupci   ";

        stmt_read = con1.createStatement() ;

  		rs1 = stmt_read.executeQuery(sql);

  		while (rs1.next())  {
			Fun.MyDebug(  ""		+   Fun.myGetString(rs1,1));
			PreparedStatement stmt = con.prepareStatement(
	 			"INSERT INTO tunosk ( " +
	 			" poduzece	, " +
	 			" godina 	, " +
	 			" oj 		, " +
	 			" ozp 		, " +
	 			" si 		, " +
	 			" temelj 	, " +
	 			" bst 		, " +
	 			" konto 	, " +
	 			" sifpart 	, " +
	 			" veza 		, " +
	 			" datumk 	, " +
	 			" datumd 	, " +
	 			" oznaka 	, " +
	 			" iznos 	, " +
	 			" iznosd 	, " +
	 			" opis		, " +
	 			" sto 		, " +
	 			" ozk		, " +
	 			" ozv		, " +
	 			" vrsta		, " +
	 			" dev 		, " +
	 			" kam		, " +
	 			" prijava 	, " +
	 			" sifopc 	, " +
	 			" datfak	, " +
	 			" brrac		, " +
	 			" prostor	, " +
	 			" napl_ur	   " +
	 			"	 ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)  ");
			 stmt.setInt(1, Integer.parseInt(w_poduzece.trim()) );
	 		 stmt.setInt(2, Integer.parseInt(w_godina.trim()) );
	 		 stmt.setInt(3, Integer.parseInt(w_skladiste.trim()) );
	 		 stmt.setInt(4, Fun.myGetInt(rs1, "ozp"));
	 		 stmt.setInt(5, Fun.myGetInt(rs1, "si"));
	 		 stmt.setInt(6, Fun.myGetInt(rs1, "temelj"));
	 		 stmt.setInt(7, Fun.myGetInt(rs1, "bst"));
	 		 stmt.setInt(8, Fun.myGetInt(rs1, "konto"));
	 		 stmt.setInt(9, Fun.myGetInt(rs1, "sifpart"));
	 		 stmt.setInt(10, Fun.myGetInt(rs1, "veza"));
	 		 stmt.setDate(11, (Date) Fun.myGetDate(rs1, "datumk"));
	 		 stmt.setDate(12, (Date) Fun.myGetDate(rs1, "datumd"));
	 		 stmt.setInt(13, Fun.myGetInt(rs1, "oznaka"));
	 		 stmt.setDouble(14, Fun.myGetDouble(rs1, "iznos"));
	 		 stmt.setDouble(15, Fun.myGetDouble(rs1, "iznosd"));
	 		 Fun.safeSetString(stmt, 16, Fun.myGetString(rs1, "opis"), 50);
	 		 stmt.setInt(17, 0);
	 		 stmt.setInt(18, Fun.myGetInt(rs1, "ozk"));
	 		 stmt.setInt(19, Fun.myGetInt(rs1, "ozv"));
	 		 Fun.safeSetString(stmt, 20, Fun.myGetString(rs1, "vrsta"), 50);
	 		 stmt.setInt(21, Fun.myGetInt(rs1, "dev"));
	 		 stmt.setInt(22, Fun.myGetInt(rs1, "kam"));
	 		 stmt.setString(23, "autom");
	 		 // Beyond the supplier layout, sifopc, brrac and napl_ur get 0 and prostor gets "".
	 		 // datfak is taken from the source nadnevak.
	 		 stmt.setInt(24, 0);
	 		 stmt.setDate(25, (Date) Fun.myGetDate(rs1, "nadnevak"));
	 		 stmt.setInt(26, 0);
	 		 stmt.setString(27, "");
	 		 stmt.setInt(28, 0);	

			 // As in the supplier copy, every insert failure prints "duplo " and the loop moves on
			 // to the next row.
			 try {
		 		stmt.executeUpdate();
			 } catch( java.lang.Exception e)	{
			 	System.out.println("duplo ");
			 }
			 	stmt.close();

			}   //rs1
		  		rs1.close();
		  		stmt_read.close();
		  		con1.close();
		  		Fun.MyDebug(" prebaceni dobavljaci");
		  		return true;

		  	}	catch( java.lang.Exception sqle )	{
		 		sqle.printStackTrace() ;
		 		System.out.println(sqle.getMessage());
		 	}  //end rs1

		 	return true;
		  }   //end prepis_kupci

   /**
    * Returns the summary built at the end of the constructor. The counts in it come from the
    * static counters at that moment.
    */
   public String getPrebaceno()  {
    return w_obradjeno;
  }
}
