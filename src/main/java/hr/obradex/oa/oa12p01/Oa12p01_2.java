/*
 * Copies the previous year's o_tstavka sums per sifosa into the current year as two opening rows
 * each, a debit and a credit, working as a ProgressBean off the event dispatch thread. The
 * constructor stores seven positional arguments in the p_ fields, loads settings and opens a JDBC
 * connection. start runs kreiraj_temelj, which counts and sums the prior-year rows and, for each
 * sifosa, calls ProcitajOSA to fill the shared tosa_ fields before inserting. Progress and errors
 * reach the single listener as property change events. cancel stops the loop, and the whole run is
 * then rolled back instead of committed.
 */
package hr.obradex.oa.oa12p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Oa12p01_2 implements ProgressBean{

	/**
	 * Holds one listener only, so a later addPropertyChangeListener replaces the earlier one;
	 * every event call checks it for null first.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and tested before each result row in kreiraj_temelj; a cancelled run ends in
	 * rollback.
	 */
	private boolean cancelled;
	/**
	 * Reset to 0 by start and returned by getStatus; no other code in this class writes it.
	 */
	private double status;
    
	
	String w_prghelp                = "Oa12p01_2";
	String helpDirectory            = "";
	String databaseDirectory        = "";
	String sNameOfPdf               = "";
	String pdfDirectory             = "";
	String acrobatpath        	    = "";
    String dbDriver                 = "";
    String dbUrl                    = "";
    String dbUser                   = "";
    String dbPassword               = "";
    String dateFormat               = ""; 
	String tprepPath				= "";
	Connection con;
	
	String p_poduzece				= "0";
	String p_nivo    				= "0";
	String p_skladiste      		= "0";
	String p_trgovina      			= "0";
	String p_godina  				= "0";
	String p_status 				= "0";
	String p_operater      			= "";
	
	JLabel poruka;
	public int w_konto8     = 0;
	
	/**
	 * Written unchanged into the sifprom and vrtem columns of every inserted row.
	 */
	int w_sifprom = 130;
	int w_vrtem   = 999;
	
	/**
	 * ProcitajOSA fills these for one sifosa and kreiraj_temelj reads them straight after for the
	 * konto, orgj and sifgrup columns, so they hold only the asset last looked up.
	 */
	public String tosa_konto   = "";
	public String tosa_kontop  = "";
	public int    tosa_siforgj = 0;
	public int    tosa_sifgrup = 0;
	
    static final Logger logger = Logger.getLogger("hr.obradex.oa.oa12p01");
    	
	/**
	 * args needs at least seven entries, indexes 0 to 6, in the order assigned below; a shorter
	 * array throws ArrayIndexOutOfBoundsException before any setup.
	 */
	public Oa12p01_2(String[] args) throws BMException{
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];


		/*
		 *  INI DATOTEKA
		 */
		try {
			// A failed settings load is only logged, and construction carries on to the lookups
			// below.
			IniXml.IniXml();
		}
        catch (Exception ep){
 	      	logger.throwing("Oa12p01_2","IniXml()",ep);
 	      	ep.printStackTrace();      	
		}
		
        helpDirectory            = IniXml.opcije.get("helpDirectory"       , "N/A");
		databaseDirectory        = IniXml.opcije.get("databaseDirectory"   , "N/A");    
        pdfDirectory             = IniXml.opcije.get("pdfDirectory"        , "N/A");
		acrobatpath        	     = IniXml.opcije.get("acrobatpath"         , "N/A");
    
        dbDriver                 = IniXml.opcije.get("dbDriver"            , "N/A");
 		dbUrl                    = IniXml.opcije.get("dbUrl"               , "N/A");
 		dbUser                   = IniXml.opcije.get("dbUser"              , "N/A");
 		dbPassword               = IniXml.opcije.get("dbPassword"          , "N/A");

        dateFormat               = IniXml.opcije.get("dateFormat"          , "dd/MM/yyyy");
        tprepPath                = IniXml.opcije.get("tprepPath"           , null);

        
        
        try {
    	    String databaseDriverName = dbDriver;
            // Loading the driver class registers it with DriverManager before the connection is
            // requested. Any failure here or in getConnection becomes a BMException, so a
            // constructed object holds an open connection.
            Class.forName(databaseDriverName).newInstance();
     	   
     	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);  
     	   
     	}
     	catch (Exception sqle) {
          	logger.throwing("Oa12p01_2","getConnection()",sqle);
          	sqle.printStackTrace();
           	System.out.println(sqle.getMessage());
           	throw new BMException(sqle.getMessage());
     	}	   

	   	
  		
	}
	
	/**
	 * addPropertyChangeListener() MUST NOT BE CALLED ON EDT, Assert should have been provided.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		
		Assert.isNotEDT();
		
		this.listener = listener;
		
	}
	

	/**
	 * start() MUST NOT BE CALLED ON EDT, Assert should have been provided.
	 */
	@Override
	public void start(String[] params) {
		
		Assert.isNotEDT();
		
		// Clearing the flag lets the same object run again after an earlier cancel.
		cancelled = false;
	    status = 0;
	             		

	    try{          
            // params is passed on whole, and kreiraj_temelj reads the start date from index 7.
            // Only the connection left by a normal run is closed here, and close errors are
            // ignored.
            kreiraj_temelj(params);
            try
            {con.close();}
            catch (SQLException e)
            {}
	    }
	    // ovdje javi grešku
	    catch (BMException e) {
	    	// Every BMException, a cancel included, reaches the listener as a "greska" event whose
	    	// new value is the message.
	    	if(listener != null) {
	    		listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
	    	}
	    }

	    
		
	}
	
	/**
	 * cancel() MUST NOT BE CALLED ON EDT, Assert should have been provided.
	 */
	@Override
	public void cancel() {
		
		Assert.isNotEDT();
		
		// Only sets the flag; the worker sees it at its next loop test.
		cancelled = true;

	}
	
	
	/**
	 * getStatus() MUST NOT BE CALLED ON EDT, Assert should have been provided.
	 */
	@Override
	public double getStatus() {
		
		Assert.isNotEDT();
		
		return status;
		
	}
	

 	private void kreiraj_temelj(String[] args) throws BMException {

 		
  		long recnum 		= 0;
  		String w_polje		= "";
  		String area			= "";
        String username     = "";

  		// prikupi
		String w_datumod = args[7];
  		
  		// read_chk_konto runs on the connection opened by the constructor, before con is replaced
  		// below.
  		read_chk_konto();
  		
  		
  		try{
  			// From here con is the connection from IniXml, with autocommit off, so all inserts of
  			// one run commit or roll back together.
  			con = IniXml.getConnection();    	 
  			con.setAutoCommit(false);

            username = System.getProperty("user.name").trim();
  				    		  				  			
  			// recnum is the number of distinct sifosa in the previous year, the same as the number
  			// of groups the main query returns. It is sent as "inserted1" and as the new value of
  			// "records".
  			recnum = Zbroji_slogove();
	  		
  		    if(this.listener != null) {
  		        Vector dva = new Vector();
 	            dva.add(new Long(recnum));
 		        listener.propertyChange(new PropertyChangeEvent(this, "inserted1", dva, dva));
 	  		}

  		    if(this.listener != null) {
  		    	listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
 	  		}

	   		   		
 	  		// Sums the previous year's rows (p_godina - 1) per sifosa. The left join keeps a
 	  		// sifosa that has no o_tosa row, and nazosa is then null.
 	  		String sql  = " select "+
 	  		"   t1.sifosa    "+
 	  		" , sum(t1.nabvri) as nabvri "+
 	  		" , sum(t1.revvri) as revvri "+
 	  		" , sum(t1.amovri) as amovri "+
 	  		" , sum(t1.kolicina) as kolicina "+
 	  		"  , t2.nazosa  "+ 	  		 	  		
 	  		"   from  o_tstavka t1 "+ 	  		
 	  		"   left join o_tosa t2 on "+
 	  		"         t2.poduzece  = t1.poduzece and "+
 	  		"         t2.sifosa    = t1.sifosa "+
 	   		"  where "+
 	   		"         t1.poduzece  = "+Integer.parseInt(p_poduzece)+" and "+
 	  		"   t1.godina    = "+(Integer.parseInt(p_godina) - 1 )+
 	   		" group by t1.sifosa, t2.nazosa "+
 	   		" order by t1.sifosa ";


 	  		
           	Fun.MyDebug(sql);

 		    Statement stmt_read = con.createStatement();
           	ResultSet rs = stmt_read.executeQuery(sql);

			int redbr = 0;
 		    long inserted = 0;
	  		
	  		// cancelled is tested before each fetch, so a cancel takes effect between assets.
	  		while (!cancelled && rs.next()) {

 	  		   // redbr is the row number within the run and grows by two per asset, one for the
 	  		   // debit row and one for the credit row. With the break on redbr > 10, the sixth
 	  		   // asset arrives with redbr 11, so a run writes at most five assets, rows 1 to 10.
 	  		   redbr  = redbr + 1;

	  		   		// A new statement is prepared for each asset and closed after its two inserts.
	  		   		PreparedStatement stmt = con.prepareStatement("insert into o_tstavka (" +
					 "	poduzece " +
					 ",  godina  " +  
					 ",  sifosa  " +  
					 ",  brtem   " +  
					 ",  vrtem   " +  
					 ",  sifprom " +
					 ",  redbrsta" +
					 ",  datprom " +
					 ",  nabvri  " +
					 ",  revvri  " +
					 ",  amovri  " +
					 ",  kolicina" +
					 ",  konto   " +
					 ",  orgj    " +
					 ",  sifgrup " +
					 ",  gstopa  " +
					 ",  brobram " +
					 ",  brobrar " +
					 ",  sifpart " +
					 ",  napomena" +
					 ",  statstav "+
					 ")"+
					 "values (?,?,?,?,?,?,?,?,?,?" +
					 ",?,?,?,?,?,?,?,?,?,?,?)");	  	
						


		    // procitaj konta, orgj i grupu za sifosa
						ProcitajOSA(Fun.myGetInt(rs,"sifosa"));

                        // najviše 10 osnovnih sredstava po pokretanju
	  		   if(redbr>10)break;
	  		   
	  		   
         		   stmt.setInt(1,Integer.parseInt(p_poduzece));
         		   // The rows go into the current year p_godina, while the sums come from the year
         		   // before.
         		   stmt.setInt(2,Integer.parseInt(p_godina));           		  	
         		   stmt.setInt(3,Fun.myGetInt(rs,"sifosa"));
         		   stmt.setInt(4,1);
         		   stmt.setInt(5,w_vrtem);
         		   stmt.setInt(6,w_sifprom);
	

         		   
       		   stmt.setInt(7,redbr);
         		   
 	  		   // args[7] is read as the day in characters 0-1, the month in 3-4 and the year from
 	  		   // 6, so dd/MM/yyyy text becomes yyyy-MM-dd for Date.valueOf; the separators are not
 	  		   // checked. If this fails, the error is only printed and parameter 8 stays unset.
 	  		   try{
	  				String ddd = w_datumod;

	  				String dday   = ddd.substring(0 ,2);
	  				String dmonth = ddd.substring(3 ,5);
	  				String dyear  = ddd.substring(6);

	  				String novi_datum = dyear+"-"+dmonth+"-"+dday;
	  				stmt.setDate(8,Date.valueOf(novi_datum));
 	  		   } catch (Exception sqlf ){

 	  			   System.out.println(sqlf);
 	  		   }	

	  		   // debit
         		   stmt.setDouble(9 ,Fun.myGetDouble(rs,"nabvri"));
         		   stmt.setDouble(10,Fun.myGetDouble(rs,"revvri"));
         		   stmt.setDouble(11,0); 
         		   stmt.setDouble(12,Fun.myGetDouble(rs,"kolicina"));
  		   		   stmt.setString(13,tosa_konto);
         		   stmt.setInt(14,tosa_siforgj);
         		   stmt.setInt(15,tosa_sifgrup);
         		   stmt.setDouble(16,0);

         		   stmt.setInt(17,0);
         		   stmt.setInt(18,0);
         		   stmt.setInt(19,0);
         		   Fun.safeSetString(stmt,20,"Početno stanje automatika dugovno", 200);
		  		   stmt.setInt(21,0);
		  		   
		  		   stmt.executeUpdate();
		  		   
		  		   
		  		   //kredit
		  		   redbr  = redbr + 1;
       		   // The credit row reuses the same statement. JDBC keeps parameters between
       		   // executions until they are reset, so only the changed columns are set here; orgj,
       		   // sifgrup, the date and the zero columns carry over from the debit row.
       		   stmt.setInt(7,redbr);         		   
         		   stmt.setDouble(9 ,0);
         		   stmt.setDouble(10,0);
         		   // The summed amovri goes on tosa_kontop, with the other amounts zeroed.
         		   stmt.setDouble(11,Fun.myGetDouble(rs,"amovri")); 
         		   stmt.setDouble(12,0);
  		   		   stmt.setString(13,tosa_kontop);

         		   Fun.safeSetString(stmt,20,"Početno stanje automatika potrazno", 200);
		  		   stmt.executeUpdate();

		  		   stmt.close();

        		   // inserted holds the number of the last row written, so each "value" event
        		   // moves from the previous row number to this one, for example 3 to 4 after the
        		   // second asset.
        		   inserted = redbr;

  		   
        		   if(this.listener != null) {     		        
     	               listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));	      
        		   }  	  

           
	        }

		    // The no-data check runs after the loop but still inside the try, so it too ends in
		    // the rollback below.
		    if(recnum == 0){        
		        throw new BMException(Fun.Convert("Nema podataka za zadane uvjete")); 
		    }
 
		    Fun.MyDebug("broj stavaka="+redbr);
		    
	        if(this.listener != null) {
		        Vector dva = new Vector();
			    dva.add(new Long(inserted));
		        listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
		    }

	        // A cancel becomes an exception here so that the catch discards everything this run
	        // wrote.
	        if(cancelled) {
	            throw new BMException("Operacija poništena");
	        }

	        // COMMIT za INSERT
	         con.commit();
             con.setAutoCommit(true);
	  			
	  		} 
 	 		catch (Exception e) {
  	 			// Any failure, including the two BMExceptions above, rolls back, restores
  	 			// autocommit and rethrows as a BMException whose message is prefixed with w_polje,
  	 			// which stays empty in this method.
  	 			try {
                    Fun.MyDebug("Rollback work1");
                    con.rollback();
                    con.setAutoCommit(true);
  	 			} catch (Exception e1){
  	 			}
  	 			logger.throwing("Oa12p01_2","poc.st.osa recno: ["+recnum+"]\n", e);
 	 			throw new BMException(w_polje + " = "+e.getMessage());
  			}
          
 	}


 	
	/**
	 * Finds the latest prior-year o_tstavka row for iosa by datprom, then that row's sifgrup in
	 * o_tamog. tosa_konto and tosa_kontop come from o_tamog, not from the coalesced konto column.
	 * When no row matches, the fields are reset to empty and 0. On an exception they keep the
	 * previous asset's values.
	 */
	private void ProcitajOSA(int iosa) {

		try {
		
			
		  String sql = 
			    "select "+
		"     t1.status, "+
		"     t1.statamo, "+		
   		"     t2.statstav, "+
   		"     t2.sifgrup, "+
   		"     t2.gstopa, "+
   		"     coalesce(t2.konto, t1.konto) as konto, "+
   		"     coalesce(t2.orgj, t1.orgj) as orgj, "+
   		"     coalesce(t2.sifpart, t1.sifpart) as sifpart, "+
		"     t3.konto as kontod , "+
		"     t3.kontop as kontop "+ 	 
		"   from o_tosa t1 "+
		" left join o_tstavka t2 on "+
		"    t2.poduzece = t1.poduzece and "+		
		" 	  t2.godina   = "+(Integer.parseInt(p_godina) - 1 )+" and"+
		"    t2.sifosa   = t1.sifosa "+
		" left join o_tamog t3  on"+
		"    t3.poduzece = t1.poduzece and "+
		"    t3.sifgrup  = t2.sifgrup  "+
		
		" where "+
		"    t1.poduzece = "+Integer.parseInt(p_poduzece)+" and t1.sifosa   = "+iosa+	
		" order by t2.datprom desc limit 1";	
			        			    
		  Fun.MyDebug(sql);
		  Statement stmt_read = con.createStatement();
		  ResultSet rs = stmt_read.executeQuery(sql);
		  
		  if(rs.next()){
			  tosa_konto    =Fun.myGetString(rs,"kontod");
			  tosa_kontop   =Fun.myGetString(rs,"kontop");
		  	  tosa_siforgj  =Fun.myGetInt(rs,"orgj");
			  tosa_sifgrup  =Fun.myGetInt(rs,"sifgrup");
		  	  
		  	  Fun.MyDebug("--ima->"+tosa_konto+"/"+tosa_kontop);		  	  
		  	 
		  }
		  else{
			  Fun.MyDebug("-nema-->"+tosa_konto+"/"+tosa_kontop);
			  tosa_konto    ="";
			  tosa_kontop   ="";
			  tosa_siforgj  =0;
		  	  tosa_sifgrup  =0;

		  }			  

		  rs.close();
		  stmt_read.close();
		  
		} catch (Exception sqle){
			   System.out.println(sqle.getMessage());
			   sqle.printStackTrace();
		}
		
		
	}


	/**
	 * Counts the distinct sifosa with rows in the previous year for p_poduzece. Any error is
	 * logged and 0 is returned, which kreiraj_temelj then reports as no data after its loop.
	 */
	private int Zbroji_slogove() {
		
		try {
			
		  String sql = 
			  " select count(*) as ukupno "+
			  " from ( "+
			  " select distinct sifosa from o_tstavka "+			  
			  " where poduzece  = "+Integer.parseInt(p_poduzece)+" "+
			  "   and godina    = "+(Integer.parseInt(p_godina) - 1 ) +
			  ") t2";

			
		  Fun.MyDebug(sql);
		  Statement stmt_read = con.createStatement();
		  ResultSet rs = stmt_read.executeQuery(sql);
		  int res = 0;
		  if(rs.next()){
		  	  res = res + Fun.myGetInt(rs,"ukupno");		  	  
		  }

		  stmt_read.close();
		  
		  return res;
		} catch (Exception sqle){
			logger.throwing("Oa12p01_2","Zbroji_slogove",sqle);	        			      	
			  sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			   return 0;
		}
		
	
	}


	/**
	 * Reads the tchk rows of program 'Gk01p01' for p_poduzece, sorted by the first three columns,
	 * and parses the fifth column of the first row into w_konto8. When there are no rows, w_konto8
	 * keeps its value. Errors are printed, true is returned in every case, and the caller ignores
	 * the result.
	 */
	private boolean read_chk_konto() {
		
		try {
			
		  String sql = 
			  " select * from tchk where  poduzece     = "+Integer.parseInt(p_poduzece)+" "+
			  " and program  = 'Gk01p01' "+			  
			  " order by 1,2,3 ";

		  Statement stmt_read = con.createStatement();
		  ResultSet rs = stmt_read.executeQuery(sql);

		  if(rs.next()){
			   w_konto8 = Integer.parseInt(rs.getString(5));
		  }

		  rs.close();
		  stmt_read.close();
		  
		} catch (Exception sqle){
			  sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
		}
		
		
		return true;
	}


}
