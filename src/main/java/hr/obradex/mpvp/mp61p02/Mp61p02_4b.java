/*
 * Copies the pending rows (status 0) of one action from the central t_akcije_sta table into the
 * k_akcija table of every master till of one store, then marks that action as sent (status 2) in
 * t_akcije_sta and t_takcija_gla. The constructor reads the arguments and the IniXml settings.
 * start runs prenossakase, which sizes the task with duzina_taska and then calls prepis once per
 * master till. prepis opens that till's own database and hands each row to dodaj_sifart. The
 * methods share the listener, the cancel flag, the current till code and the two till statements
 * through fields, and report progress and errors as property change events.
 */
package hr.obradex.mpvp.mp61p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Program koji prenosi stavke akcije (status = 0) na sve master kase trgovine
 * 
 */
public class Mp61p02_4b implements ProgressBean 
{
	/**
	 * Only one receiver is kept, and a later addPropertyChangeListener call replaces it; where it
	 * is null, most events are skipped.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and read between tills and between rows, so a row already being written still
	 * finishes.
	 */
	private boolean cancelled;
	private double status;
	String w_prghelp    = "Mp61p02_4b"; // ne mjenjati
	String helpDirectory ="";            // default = ""
	String databaseDirectory ="";        // default = ""
	String sNameOfPdf ="";               // default = ""
	String acrobatpath="";               // default = ""
	String pdfDirectory="";              // default = ""
	String dbDriver ="";                 // default = ""
	String dbUrl ="";                    // default = ""
	String dbUser ="";                   // default = ""
	String dbPassword ="";               // default = ""
	String dateFormat ="";
	String tprepPath = "";
	/**
	 * Code of the till now being written; error events parse it to a long for both event values
	 * and send 0 when it is not numeric.
	 */
	String tekuca_kasa="";
	Connection con;
	Connection dbfcon;

	//Parametri dobijeni sa ulaza
	String p_poduzece= "0";
	String p_nivo    = "0";
	String p_skladiste= "0";
	String p_trgovina= "0";
	String p_godina  = "0";
	String p_status= "0";
	String p_operater= "";
	/**
	 * Action number, read only in the constructor from args[8], so the params passed to start
	 * never change it.
	 */
	int p_akcija= 0;
	String infilename = null;
	
	JLabel poruka    ;
	
	//kursori
	PreparedStatement stmti = null;   //Insert
	/**
	 * Together with stmti it is prepared by prepis on each till's connection and used by
	 * dodaj_sifart; parameters 3 and 4 are bound once per till, and parameters 1, 2 and 5 are
	 * bound once per row.
	 */
	PreparedStatement stmt = null;    //Update
	PreparedStatement stmt_nazart = null;    //Dohvat naziva artikla
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp61p02_4b");
	
	/**
	 * args[0] to args[6] must exist; args[7] is not read, and a missing or non-numeric args[8]
	 * leaves the action number at 0. Settings missing from IniXml become "N/A", and a failed
	 * connection is only printed, leaving con null.
	 */
	public Mp61p02_4b(String[] args) 
	{
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		try
		{
			p_akcija = Integer.parseInt(args[8].trim());
		}
		catch (Exception ep)
		{
			p_akcija = 0;
		}
		
	
		//----------------------
		try
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			logger.throwing("Mp61p02_4b", "IniXml()", ep);
		  	ep.printStackTrace();
		} 
		helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
		dateFormat        = IniXml.opcije.get("dateFormat"       ,"dd/MM/yyyy");
		//----------------------
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	@Override
	public void start(String[] params) {
		// The whole transfer runs on the calling thread, and start returns only when it ends.
		// Resetting cancelled lets the same instance be started again after a cancel.
		Assert.isNotEDT();
		cancelled = false;
		status = 0.0;
		prenossakase(params);
	}

	@Override
	public void cancel() {

		Assert.isNotEDT();
		cancelled = true;
	}

	@Override
	public double getStatus() {

		Assert.isNotEDT();
		return status;
	}
	
	/**
	 * The local p_poduzece and p_trgovina hide the fields, so args[0] and args[3] reach only the
	 * till query here and prepis. duzina_taska and dodaj_sifart still use the values the
	 * constructor stored. The method returns false only when the central connection cannot be
	 * opened.
	 */
	private boolean prenossakase(String args []) 
	{
		String pdfDirectory ="";            
		String dbDriver ="";     
		String dbUrl ="";        
		String dbUser ="";       
		String dbPassword ="";   
		String naziv_cjenika = "prenos_akcija";
		PreparedStatement stmt_read=null;
		
		String p_poduzece= "0";
		String p_trgovina= "0";
		
		int current = 0;

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
		try
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
		  	ep.printStackTrace();
		} 
		
		helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory	  = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
		sNameOfPdf        = pdfDirectory+naziv_cjenika+".pdf";
		
		// A separate central connection from the field con, used for the till list, the row reads
		// in prepis and the final status updates.
		Connection con;
		try 
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		long recnum = 0; 
		// Example: 2 master tills and 5 pending rows give 10, the total the progress events
		// measure against.
		recnum = duzina_taska();
	    // With nothing to send, or when counting failed and left 0, no till is contacted and no
	    // status is changed.
	    if (recnum==0) 
	    {
	    	if (listener != null) {
	    		listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
	        }
	    	return true;
	      
	    }
		
		try 
		{
			ResultSet rs = null;
			String sql; 
			sql ="select t1.poduzece   ,"+
			     "        t1.siftrg     ,"+
			     "        t1.sifkasa    ,"+
			     "        t1.naziv_kase ,"+
			     "        t1.path       ,"+
			     "        t1.username   ,"+
			     "        t1.pass          "+
			     "from tkase t1 "+
			     " where t1.poduzece = ?"+
			     "   and t1.siftrg   = ?"+
			     "   and t1.master   = 1 "+
			     " order by 1,2,3"; 
			// Auto-commit is off so that both status updates commit together, and only after every
			// till has succeeded. Till writes go through their own connections, so a rollback here
			// does not undo them.
			con.setAutoCommit(false);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			rs= stmt_read.executeQuery();
			
			while(!this.cancelled && rs.next()) 
			{
				System.out.println("saljem akcije za kasu "+rs.getString("sifkasa"));
				tekuca_kasa = rs.getString("sifkasa");
				// current carries across tills: with 5 rows each, the first till returns 5 and the
				// second returns 10. A BMException from any till leaves the loop and reaches the
				// catch below.
				current = prepis(args,rs.getString("path"),con,current,recnum,rs.getString("username"),rs.getString("pass"),tekuca_kasa);
			}

		    // The cancel exception is caught below, which rolls back and reports it as "greska".
		    if (cancelled) {
		    	listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(0)));
		    	throw new BMException("Operacija poništena");
		    }
		    if (listener != null) {
		    	// recnum counts pending rows for every action and year of the store, while prepis
		    	// sends only one action and year, so this final value can be larger than the last
		    	// progress value.
		    	listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(recnum)));
		    }	
		    rs.close();
		    stmt_read.close();
		    PreparedStatement stmt;
			// t_akcije_sta is matched by year as well, while the t_takcija_gla update below has no
			// year condition.
			stmt = con.prepareStatement(
				    "update t_akcije_sta           set  status  = 2 "+
					" where poduzece = ?"+
					"   and siftrg   = ?"+
					"   and broj_akcije = ?"               
					+ "   and godina   = ?"
				);
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_trgovina);
			stmt.setInt(3, p_akcija);
			stmt.setString(4, p_godina);
			stmt.executeUpdate();
			stmt = con.prepareStatement(
				    "update t_takcija_gla           set  status  = 2 "+
					"where poduzece = ?"+
					"   and siftrg   = ?"+
					"   and broj_akcije = ?"               
				);
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_trgovina);
			stmt.setInt(3, p_akcija);
			stmt.executeUpdate();
			con.commit();
			con.setAutoCommit(true);
			con.close();
		} //try


		catch (Exception sqle) 
		{   
			try 
			{
				// Rolls back the status updates. Any failure while rolling back or closing is
				// ignored, so the original error is still reported.
				con.rollback();
				con.setAutoCommit(true);
				con.close();
			} catch (Exception e) {}
			sqle.printStackTrace();
			if (listener != null) {
	    		listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0), new String(sqle.getMessage())));
	        }

		}
		// Also reached after a reported error, so true does not mean the action was marked as
		// sent.
		return true;
	}

	/**
	 * Writes the action's pending rows into the k_akcija table of the till at w_path and returns
	 * current increased by the number of rows written. Any failure throws BMException, so the
	 * caller stops at the first till that fails.
	 */
	private int prepis(String args[] , String w_path , Connection con, int current,long recnum,String w_username,String w_pass,String tekuca_kasa) throws BMException
	{
		String p_poduzece= args[0];
		String p_trgovina  = args[3];	
		
		ResultSet rs1 = null;
		
		String pdfDirectory=""; 
		String naziv_cjenika ="prepis akcija";
		PreparedStatement stmt_read = null;
		
		
		try
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
		  	ep.printStackTrace();
		} 
		helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		// veza prema bazi kase
		dbUrl = w_path.trim();
		dbUser = w_username.trim();
		dbPassword = w_pass.trim();
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		
		Connection con1;
		try 
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con1 = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		Fun.MyDebug("greska prije lisnerea");
			if (listener != null) {
				Fun.MyDebug("greska u lisneru-"+tekuca_kasa);
				long pom = 0;
				try {pom = Long.parseLong(tekuca_kasa.trim());} catch (Exception ex) {pom = 0;}
				listener.propertyChange(new PropertyChangeEvent(this, "ERROR001",new Long(pom), new Long(pom)));
	        }
			// A till that cannot be reached is reported as ERROR001 with the till number as
			// both values. The transfer then stops and the action is not marked as sent.
			throw new BMException("Greska kod prenosa !! ponovi");
		}
		// Sent at the start of every till with the overall total, so a listener can reset its
		// range.
		if (listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

		try 
		{ 	
			stmt = con1.prepareStatement(
					"update k_akcija       set  cijena = ? ,"+
	                "       kolicina  = kolicina + ? "+
					" where poduzece   = ?"+
					"  and  siftrg     = ?"+
					"  and  sifart     = ? "               
			);
			// Company and store are the same for every row, so they are bound only once.
			stmt.setString(3, p_poduzece);
			stmt.setString(4, p_trgovina);
			stmti = con1.prepareStatement(
					"insert into k_akcija ("+
	                "       poduzece ,"+
	                "       siftrg   ,"+
	                "       sifart   ,"+
	                "       cijena   ,"+
	                "       kolicina   ) "+
					" values ( ?,?,?,?,? )");
			String sql;
			sql =
			      "select                      t1.poduzece   ,"+
			      "       t1.siftrg     ,"+
			      "       t1.godina     ,       t1.broj_akcije,"+
			      "       t1.redbr      ,       t1.sifart     ,"+
			      "       t1.kolicina   ,"+
			      "       t1.cijena     ,"+
			      "       t1.status     ,"+
			      "       t1.operater      "+
			      "from t_akcije_sta t1  " +
			      " where   t1.poduzece = ?"+
			      "   and   t1.siftrg   = ?"+
			      "   and   t1.godina   = ?"+
			      "   and   t1.broj_akcije = ?"+
			      "   and   t1.status   = 0 ";
			Fun.MyDebug("===="+sql);
			// Rows are read through the central connection passed in, while writes go to con1.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			stmt_read.setString(3, p_godina);
			stmt_read.setInt(4, p_akcija);
			rs1= stmt_read.executeQuery();
			
			// Each row written raises current by one and sends "value" as old and new, for example
			// 6 to 7.
			while(!this.cancelled && rs1.next()) 
			{
				if (!dodaj_sifart(con1,rs1)) 
				{
			    	throw new BMException("Gredka kod dodavanja sifart u akcije ");
				}
				else
				{
					current++;
					if (listener != null) 
				    listener.propertyChange(new PropertyChangeEvent(this, "value",
				    		new Long(current-1), new Long(current)));
				}
			}
			
			rs1.close();
			stmt_read.close();
			con1.close();
		    // This cancel exception is thrown inside the try, so the catch below rethrows it with
		    // the generic transfer-error message.
		    if (cancelled) {
		    	throw new BMException("Operacija poništena");
		    }    

		    if (listener != null) {
		    	listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
		    }
		} //try


		catch (Exception sqle) 
		{   
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    	throw new BMException("Greska kod prenosa !! ponovi");
		}
    		// Sent once all of this till's rows have been written, with the till number as both
    		// values.
    		if (listener != null) {
			    Fun.MyDebug("prenos za kasu gotov lisneru-"+tekuca_kasa);
				long pom = 0;
				try {pom = Long.parseLong(tekuca_kasa.trim());} catch (Exception ex) {pom = 0;}
				listener.propertyChange(new PropertyChangeEvent(this, "ERROR002", new Long(pom), new Long(pom)));
	        }    
		return current;
	}
	
	/**
	 * Adds one source row to the till. If the article already has a row there, it replaces the
	 * price and adds the quantity; otherwise it inserts a new row. It relies on stmt and stmti
	 * having been prepared by prepis for the same till. A failure is reported as ERROR004 for the
	 * update, ERROR005 for the insert or ERROR006 for the lookup, and the method then returns
	 * false.
	 */
	private boolean dodaj_sifart(Connection con1,ResultSet rs1)
	{   
		ResultSet rs2 = null;
		PreparedStatement stmt_read_plu = null;
		
		try
		{
			String sql_plu;
			sql_plu = "select     sifart     "+
    			      "from k_akcija    "+
					  "where        poduzece   = ?" 
					+ "  and  siftrg     = ?"
				    + "  and  sifart     = ?"; 
			stmt_read_plu = con1.prepareStatement(sql_plu);
			stmt_read_plu.setString(1, p_poduzece);
			stmt_read_plu.setString(2, p_trgovina);
			stmt_read_plu.setString(3, rs1.getString("sifart"));
			rs2= stmt_read_plu.executeQuery();
				
			// Example: a till row with quantity 3 receiving quantity 2 at price 9.5 ends with
			// quantity 5 and price 9.5. Sending the same rows again to a till adds their
			// quantities again.
			if (rs2.next()) 
			{
				// artikl vec postoji u akciji kase - azuriranje
				try
				{
					stmt.setDouble(1,rs1.getDouble("cijena"));
					stmt.setDouble(2,rs1.getDouble("kolicina"));
					stmt.setInt(5,Fun.myGetInt(rs1, "sifart"));
					stmt.executeUpdate();
				}
    			catch (Exception sqle) 
    			{
    				sqle.printStackTrace();
    				Fun.MyDebug(sql_plu);
    				if (listener != null) {
    					long pom = 0;
    					try {pom = Long.parseLong(tekuca_kasa.trim());} catch (Exception ex) {pom = 0;}
    					listener.propertyChange(new PropertyChangeEvent(this, "ERROR004",new Long(pom), new Long(pom)));
    		        }
    				Fun.MyDebug(stmt.toString());
    				System.out.println(sqle.getMessage());
    				return false;
    			}
			}
			else 
			{
				// artikl ne postoji u akciji kase - unos
				try
				{   
					// Company and store are bound as integers here, so a non-numeric value fails
					// the insert and is reported as ERROR005.
					stmti.setInt(1,Integer.parseInt(p_poduzece));
					stmti.setInt(2,Integer.parseInt(p_trgovina));
					stmti.setInt(3, Fun.myGetInt(rs1, "sifart"));
					stmti.setDouble(4, rs1.getDouble("cijena"));
					stmti.setDouble(5, rs1.getDouble("kolicina"));
					stmti.executeUpdate();
				} //try
    			catch (Exception sqle) 
    			{
    				sqle.printStackTrace();
    				Fun.MyDebug(sql_plu);
    				Fun.MyDebug(stmti.toString());
    				if (listener != null) {
    					long pom = 0;
    					try {pom = Long.parseLong(tekuca_kasa.trim());} catch (Exception ex) {pom = 0;}
    					listener.propertyChange(new PropertyChangeEvent(this, "ERROR005",new Long(pom), new Long(pom)));
    		        }
    				System.out.println(sqle.getMessage());
    				return false;
    			}
			}
		} //try


		catch (Exception sqle) 
		{   
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			if (listener != null) {
				long pom = 0;
				try {pom = Long.parseLong(tekuca_kasa.trim());} catch (Exception ex) {pom = 0;}
    			listener.propertyChange(new PropertyChangeEvent(this, "ERROR006",new Long(pom), new Long(pom)));
	        }
			return false;

		}
		return true;
	}


	/**
	 * Returns the number of master tills times the number of pending rows of the store, for any
	 * action and year.
	 */
	private int duzina_taska() 
	{
		int br_kasa  = 0;
		int br_cijena= 0;
		
		try
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
		  	ep.printStackTrace();
		} 
		helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		//----------------------
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Replaces the field con, including the one opened by the constructor.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			String sql;
		    sql ="select count(*) "                                 +    
			     "from tkase t1 "                                   +
			     " where t1.poduzece = ?"                           +    
			     "   and t1.siftrg   = ?"                           +   
			     "   and t1.master   = 1 ";
		    
		    PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			ResultSet rs= stmt_read.executeQuery();
			if(rs.next()) br_kasa =  rs.getInt(1);

			rs.close();
			stmt_read.close();
			
			sql ="select count(*) "                                 +    
			     " from t_akcije_sta t1  "                          +
			     " where   t1.poduzece = ?"                     +
			     "   and   t1.siftrg   = ?"                     +
			     "   and   t1.status   = 0 ";
		    
		    stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			rs= stmt_read.executeQuery();
			if(rs.next()) br_cijena =  rs.getInt(1);
			
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
		}
		System.out.println("ukupno slogova :"+(br_kasa*br_cijena));
		// Example: 3 master tills and 40 pending rows give 120. If a query fails, its count stays
		// 0, so the product is 0 and the transfer ends at once.
		return br_kasa*br_cijena;
	}
}
