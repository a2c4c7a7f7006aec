/*
 * Copies two legacy DBF tables into relational import tables for one company. main stores seven
 * positional arguments in static fields, loads settings through IniXml, opens the shared JDBC
 * connection con, and then runs prepis_tugovor followed by prepis_tizfin on the same DBF
 * directory. Each copy opens its own DBF connection, deletes the company's existing rows and
 * inserts one row per DBF record in a single transaction. It commits at the end, or undoes
 * everything through ponisti if the delete or the copy fails. ConvertSpec turns placeholder
 * characters in tizfin names into Croatian letters before they are stored.
 */
package hr.obradex.in.in99p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A frame subclass whose import work runs through static members; the constructor only fills the
 * same static state that main fills, so the copy methods read statics rather than anything held by
 * an instance.
 */
public class In99p01_import extends MyJFrame

{

	static public String w_prghelp = "Po01p01_import";

	/**
	 * Filled from IniXml.opcije after IniXml.IniXml() has loaded the settings; a missing key
	 * yields the string "N/A" rather than null.
	 */
	static public String helpDirectory = "";
	static public String databaseDirectory = "";
	static public String sNameOfPdf = "";
	static public String acrobatpath = "";
	static public String pdfDirectory = "";

	/**
	 * Driver class and connection settings for the target database, passed to Class.forName and
	 * DriverManager.getConnection by main and the constructor.
	 */
	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";
	
	/**
	 * Target connection shared by main and the constructor, and passed as a parameter to both copy
	 * methods; it stays null if the first connect attempt fails.
	 */
	static public Connection con; 
	public  int  wbrojac=0;
	protected JLabel poruka;

	
	/**
	 * Hold args[0] to args[6] as strings; w_poduzece selects the rows to delete and fills the
	 * poduzece column, and w_trgovina fills oj in i_tugovor, so both must parse as integers or the
	 * copy is rolled back.
	 */
	static public String w_poduzece="0";
	static public String w_nivo="0";
	static public String w_skladiste="0";
	static public String w_trgovina="0";
	static public String w_godina="0";
	static public String w_status="0";
	static public String w_operater="";
	
	In99p01_import f1;
    public JTable jt;
    public DefaultTableModel _model = new DefaultTableModel();
    public Vector vnames;     // names of columns

	/**
	 * Needs at least seven arguments, because args[0] to args[6] are read before any try block; a
	 * shorter array throws out of the constructor.
	 */
	public In99p01_import(String args[]) {

		
		w_poduzece   =   args[0];
		w_nivo       =   args[1];
		w_skladiste  =   args[2];
		w_trgovina   =   args[3];
		w_godina     =   args[4];
		w_status     =   args[5];
		w_operater   =   args[6];
		
		try {

		 
		try {
			// Must run before the opcije lookups below, which read the settings it loads; a
			// failure is only printed, and the lookups still run.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
			}

		helpDirectory = (String)IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = (String)IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = (String)IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = (String)IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = (String)IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = (String)IniXml.opcije.get("dbUrl", "N/A");
		dbUser = (String)IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");
		
		try {
            String databaseDriverName = dbDriver;
            // Loads the configured driver class by name so DriverManager can return a connection
            // for dbUrl; on any failure the error is printed and con keeps its previous value.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      	}
        catch (Exception sqle) 
          {
    		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
          } 
		
		
		}  catch (Exception e) {
		            e.printStackTrace();
		        } 
		

	}

	

	/**
	 * Replaces all i_tugovor rows of the current poduzece with rows read from the tugovor DBF
	 * table under w_path. Returns true if the DBF connection fails, before anything is deleted,
	 * and false when the delete or the copy fails; the delete and the copy are then rolled back
	 * together.
	 */
	private static boolean prepis_tugovor ( String  args[], String w_path, Connection con)
	   {
		   
        PreparedStatement     stmt;

		Connection con1;
		String databaseDriverName_dbf = "";
		String url_dbf = "";
		ResultSet rs1 = null;
        Statement      stmt_read = null;
 	        // Reloads the settings and refreshes the static fields; none of these refreshed values
 	        // is read later in this method.
 	        try {
				IniXml. IniXml();
			}
			catch (Exception ep) {
				ep.printStackTrace();
				}

			helpDirectory    =  (String)IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory     =  (String)IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory     =  (String)IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath      =  (String)IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = (String)IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = (String)IniXml.opcije.get("dbUrl", "N/A");
			dbUser = (String)IniXml.opcije.get("dbUser", "N/A");
			dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");
		
		try {
			databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
            Class.forName(databaseDriverName_dbf).newInstance();
            // The DBF URL is the driver prefix followed by the trimmed directory; the select below
            // reads table tugovor through this connection.
            url_dbf = "jdbc:DBF:/" + w_path.trim();
            con1 = DriverManager.getConnection(url_dbf.trim(),"","");
      	}
        catch (Exception sqle) 
          {
    		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
      		// Returning here leaves con untouched, because auto-commit has not yet been switched
      		// off and nothing has been deleted.
      		return true;
          } 
	   
 	     /**********************ISPRAZNI TABELU      **************************************/ 
 	
	    try 
	    {
	    	con.setAutoCommit(false);
	    	// The delete and the following inserts run in one transaction; if the copy stops
	    	// midway, all of it is rolled back.
	    	stmt = con.prepareStatement("delete from i_tugovor  where   poduzece = ?");
	    	// trim removes padding from the argument; a non-numeric value throws, and the catch
	    	// below rolls back and returns false.
	    	stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		    stmt.executeUpdate();
		    stmt.close();
	    }
	      catch (Exception sqle) 
	        {
	    		sqle.printStackTrace();
	      		System.out.println(sqle.getMessage());
	      		// Rolls back and restores auto-commit so con can still be used by the next copy.
	      		ponisti(con);
	      		return false;
	        } 		

		/**********************PUNI TABELU      **************************************/       
		try 
	     {
		// The loop reads columns by name, so column order here matters only for the index-based
		// debug read; the order by sifrai, sifugo, sifpart makes rows with the same contract
		// arrive next to each other for the item counter.
		String sql =         "select                "+
							 " OJ         , "+        	
							 " SIFRAI     , "+        	
							 " SIFPART    , "+        	
							 " SIFUGO     , "+        	
							 " DATUDO     , "+        	
							 " VRUGO      , "+        	
							 " RATAK      , "+        	
							 " RATAD      , "+        	
							 " SIFRAD     , "+        	
							 " OSNOV      , "+        	
							 " PDV           "+       	
							 " from  tugovor "+ 
							 "  order by sifrai, sifugo,sifpart ";
		
	    stmt_read = con1.createStatement();
        rs1 = stmt_read.executeQuery(sql);
  	    int redbr =0;
  	    String w_ugovor="";
  	  
  	    while (rs1.next()) 
  	    {
  	    	Fun.MyDebug(""+Fun.myGetString(rs1,2));
  	  	    // A new statement is prepared and closed for each source row; the 23 placeholders
  	  	    // match the 23 listed columns in order.
  	  	    stmt = con.prepareStatement("insert into i_tugovor ( "+
      				" poduzece , "+ 
   		            " oj       , "+
		            " sifrai   , "+ 
   		            " sifpart  , "+ 
		            " sifugo   , "+ 
   		            " vrugo    , "+ 
		            " datugo   , "+ 
   		            " datudo   , "+ 
		            " datzav   , "+
		            " brsta    , "+
		            " sifrad   , " +
		            " ratak    , "+		            
		            " sifval   , " +
		            " ratad    , " +
		            " osnov22  , " +
		            " pdv22    , " +		  
		            " osnov23  , " +
		            " pdv23    , " +		            
		            " osnov10  , " +
		            " pdv10    , " +		  
		            " osnov0   , " +
		            " datoteka , "+
		            " komentar ) "
  	        + " values (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,? )");
		  	stmt.setInt(1,   Integer.parseInt(w_poduzece));
	  		stmt.setInt(2,   Integer.parseInt(w_trgovina));
		  	stmt.setInt(3,     Fun.myGetInt(rs1,"sifrai"));
         	stmt.setInt(4,        Fun.myGetInt(rs1,"sifpart"));
        	Fun.safeSetString(stmt, 5,      Fun.myGetString(rs1,"sifugo"),10);
        	stmt.setInt(6,        Fun.myGetInt(rs1,"vrugo"));
        	// Date.valueOf needs text in yyyy-mm-dd form; any other text throws
        	// IllegalArgumentException, which ends the loop and rolls back the whole import. The
        	// same datudo value fills datugo, datudo and datzav.
        	stmt.setDate(7,      (Date.valueOf( Fun.myGetString(rs1,"datudo")) ));
        	stmt.setDate(8,      (Date.valueOf( Fun.myGetString(rs1,"datudo")) ));
        	stmt.setDate(9,      (Date.valueOf( Fun.myGetString(rs1,"datudo")) ));

        	// item number restarts at 1 for each new contract
        	if (Fun.myGetString(rs1,"sifugo").trim().compareTo(w_ugovor.trim())!=0) {
        		// Example: consecutive sifugo values A, A, B give brsta 1, 2, 1. The first row
        		// always gets 1, because redbr starts at 0 and w_ugovor starts empty, so even a
        		// blank sifugo increments to 1.
        		redbr =1;
        		w_ugovor = Fun.myGetString(rs1,"sifugo").trim();
        	} else {
        		redbr++;
        	}
        	stmt.setInt(10,  redbr);
        	
        	stmt.setInt(11,       Fun.myGetInt(rs1,"sifrad"));
        	stmt.setDouble(12,    Fun.myGetDouble(rs1,"ratak"));
		  	// sifval is the same constant for every row.
		  	stmt.setInt(13,   978);
        	stmt.setDouble(14,    Fun.myGetDouble(rs1,"ratad"));
        	
        	// Only the osnov23 and pdv23 pair receives source amounts; the other rate pairs and
        	// osnov0 are written as zero.
        	stmt.setDouble(15,    0);
        	stmt.setDouble(16,    0);
        	
        	stmt.setDouble(17,    Fun.myGetDouble(rs1,"osnov"));
        	stmt.setDouble(18,    Fun.myGetDouble(rs1,"pdv"));

        	stmt.setDouble(19,    0);
        	stmt.setDouble(20,    0);
        	
        	stmt.setDouble(21,    0);

        	// datoteka and komentar each get a single blank.
        	Fun.safeSetString(stmt, 22,    " ",10);
        	Fun.safeSetString(stmt, 23,    " ",10);
        	  	
		    stmt.executeUpdate();
		    
		    stmt.close();

  	  }			
	       // The DBF side is closed before the commit; if a close throws, the catch below still
	       // rolls back every inserted row.
	       rs1.close();
	       stmt_read.close();
	       con1.close();
	       Fun.MyDebug(" Prebaceni ugovori");
	       // The commit makes the delete and all inserts visible together; auto-commit is then
	       // restored for later users of con.
	       con.commit();
	       con.setAutoCommit(true);
	       return true;
	    
	   }  
        catch (Exception sqle) 
          {
    		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
          } 		     
	    // Reached only after an exception in the read or insert part; the result is a rollback and
	    // false.
	    ponisti(con);
	    return false;
  }

	/**
	 * Same delete-then-copy pattern as prepis_tugovor, for table tizfin: returns true on success
	 * or when the DBF connection fails, and false after a rollback. Each nazizf value is trimmed
	 * and passed through ConvertSpec before it is stored in nazfin.
	 */
	private static boolean prepis_tizfin ( String  args[], String w_path, Connection con)
	  {

	        PreparedStatement     stmt;

			Connection con1;
			String databaseDriverName_dbf = "";
			String url_dbf = "";
			ResultSet rs1 = null;
	        Statement      stmt_read = null;

			String w_nazizf = "";
	        
	 	        try {
					IniXml. IniXml();
				}
				catch (Exception ep) {
					ep.printStackTrace();
					}

				helpDirectory    =  (String)IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory     =  (String)IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory     =  (String)IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath      =  (String)IniXml.opcije.get("acrobatpath", "N/A");

				dbDriver = (String)IniXml.opcije.get("dbDriver", "N/A");
				dbUrl = (String)IniXml.opcije.get("dbUrl", "N/A");
				dbUser = (String)IniXml.opcije.get("dbUser", "N/A");
				dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");
			
			try {
				databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
	            Class.forName(databaseDriverName_dbf).newInstance();
	            url_dbf = "jdbc:DBF:/" + w_path.trim();
	            con1 = DriverManager.getConnection(url_dbf.trim(),"","");
	      	}
	        catch (Exception sqle) 
	          {
	    		sqle.printStackTrace();
	      		System.out.println(sqle.getMessage());
	      		return true;
	          } 
		   
	 	     /**********************ISPRAZNI TABELU      **************************************/ 
	 	
		    try 
		    {
		    	con.setAutoCommit(false);
		    	stmt = con.prepareStatement("delete from i_tizfin  where   poduzece = ?");
		    	stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			    stmt.executeUpdate();
			    stmt.close();
		    }
		      catch (Exception sqle) 
		        {
		    		sqle.printStackTrace();
		      		System.out.println(sqle.getMessage());
		      		ponisti(con);
		      		return false;
		        } 		

			/**********************PUNI TABELU      **************************************/       
			try 
		     {
			String sql =          "select                 "+
								  " oj   ,  "+        
			 					  " sifizf   , "+ 
								  " nazizf         "+ 
								  " from  tizfin   "+
								   " order by sifizf ";
			
		    stmt_read = con1.createStatement();
	        rs1 = stmt_read.executeQuery(sql);
	  	  
	  	    while (rs1.next()) 
	  	    {
	  	    	Fun.MyDebug(""+Fun.myGetString(rs1,1));

		        stmt= con.prepareStatement("insert into i_tizfin (poduzece, sifizf, nazfin )  values (?,?,?)");

				stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
			    
				stmt.setInt(2, Fun.myGetInt(rs1,"sifizf"));
				
				w_nazizf = Fun.myGetString(rs1,"nazizf".trim());
				
				// ConvertSpec returns an empty string instead of throwing, so a conversion problem
				// stores an empty name rather than stopping the copy.
				w_nazizf = new String( ConvertSpec(w_nazizf.trim()));
				stmt.setString(3, w_nazizf);
				
				stmt.executeUpdate();
				stmt.close();
	  	    }
		       rs1.close();
		       stmt_read.close();
		       con1.close();
		       
		       Fun.MyDebug(" prebaceni artikli");
		       con.commit();
		       con.setAutoCommit(true);
		       return true;
		    
		   }  
	        catch (Exception sqle) 
	          {
	    		sqle.printStackTrace();
	      		System.out.println(sqle.getMessage());
	          } 		     
		    ponisti(con);
		    return false;
  }

	
/**
 * Needs seven arguments, like the constructor. The two copies run in sequence on the shared con
 * and their return values are ignored, so prepis_tizfin runs even when prepis_tugovor has rolled
 * back.
 */
public static void main(String args[]) {

	w_poduzece   =   args[0];
	w_nivo       =   args[1];
	w_skladiste  =   args[2];
	w_trgovina   =   args[3];
    w_godina     =   args[4];
	w_status     =   args[5];
	w_operater   =   args[6];

 
try {
	IniXml.IniXml();
}
catch (Exception ep) {
	ep.printStackTrace();
	}

helpDirectory = (String)IniXml.opcije.get("helpDirectory", "N/A");
databaseDirectory = (String)IniXml.opcije.get("databaseDirectory", "N/A");
pdfDirectory = (String)IniXml.opcije.get("pdfDirectory", "N/A");
acrobatpath = (String)IniXml.opcije.get("acrobatpath", "N/A");

dbDriver = (String)IniXml.opcije.get("dbDriver", "N/A");
dbUrl = (String)IniXml.opcije.get("dbUrl", "N/A");
dbUser = (String)IniXml.opcije.get("dbUser", "N/A");
dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");

try {
    String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
}
catch (Exception sqle) 
  {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
  } 

try {
	
	// Both copies read their DBF tables from this one fixed directory.
	String w_path = "d:\\vodovod";

	 prepis_tugovor ( args, w_path, con);
	 prepis_tizfin( args, w_path, con);

	}  catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
	} 

}

// Undoes the open import transaction and restores auto-commit
private static void ponisti(Connection con)
{
	// Errors are only printed, so control always returns to the caller; a null connection also
	// ends up printed here.
	try {
		con.rollback();
		con.setAutoCommit(true);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

// Replaces legacy placeholder characters with Croatian letters
public static String  ConvertSpec(String wstr)
{
	try {	
	int pos; 
	String c;
	// Each check splits the string at the first match and converts both sides recursively, so
	// every occurrence is replaced, and the inserted letter lies outside the recursive calls so it
	// is never scanned again. Example: "a~b{" becomes ConvertSpec("a") + "č" + ConvertSpec("b{"),
	// and the right side becomes "b" + "š" + "", giving "ačbš".
	pos = wstr.indexOf('~');
	c="č";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf('^');
	c="Č";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf('{');
	c="š";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf('[');
	c="Š";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf('}');
	c="ć";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf(']');
	c="Ć";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf('`');
	c="ž";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf('@');
	c="Ž";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf('|');
	c="đ";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf('\\');
	c="Đ";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	// Besides the ASCII placeholders, several characters given by numeric code are mapped too, and
	// some letters are produced from two different codes.
	pos = wstr.indexOf((int)172);
	c="Č";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));
	
	pos = wstr.indexOf((int)378);
	c="Č";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));
		
	pos = wstr.indexOf((int)263);
	c="Š";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf((int)231);
	c="Š";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf((int)377);
	c="Ć";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf((int)8224);
	c="Ć";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	pos = wstr.indexOf((int)166);
	c="Ž";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));


	pos = wstr.indexOf((int)167);
	c="Ž";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	
	pos = wstr.indexOf((int)323);
	c="Đ";
	if (pos != -1) return ConvertSpec(wstr.substring(0,pos))  + c + ConvertSpec(wstr.substring(pos + 1));

	
	// No placeholder is left, so the string is returned unchanged and the recursion ends.
	return(wstr);
	}
	catch (Exception exc1)
	{
		// Any exception, such as the NullPointerException from a null argument, yields an empty
		// string.
		return("");
	}
}


}
