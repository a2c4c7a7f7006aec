/*
 * Applies VAT and margin values to unprocessed register sales rows in the tpluret table for one
 * company, filtered to a fixed year and date range. prenossakase first counts the candidate rows
 * through duzina_taska and reports that total to the listener. prepis then walks the rows, looks
 * up VAT and margin for each article through citaj_marzu (and optionally citaj_marzu_dob), writes
 * them back and marks each row with status 110. Progress, completion and errors reach the single
 * listener as property change events named total, records, value, inserted and greska. The price
 * lookups use the connection held in the con field, and the read/update loop uses a connection
 * opened locally in prenossakase.
 */
package hr.obradex.mpvp.mp34p08;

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
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Runs as a ProgressBean: a caller registers one listener, calls start off the event dispatch
 * thread, and may call cancel from another thread to stop the row loop between rows.
 */
public class Mp34p08_2b implements ProgressBean {

	/**
	 * Only one listener is kept; a later addPropertyChangeListener call replaces the earlier one.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and read by the prepis loop before each row, so cancellation takes effect
	 * after the current row's update finishes.
	 */
	private boolean cancelled;
	private double status;

	
   /**
    * Program identifier passed to every Fun.progLog call so log entries can be attributed to this
    * task.
    */
   String  w_prghelp="Mp34p08_2b"         ;
   String  helpDirectory=""             ;
   String  databaseDirectory=""         ;
   String  sNameOfPdf=""                ;
   String  acrobatpath=""               ;
   String  pdfDirectory=""              ;
   String  dbDriver=""                  ;
   String  dbUrl=""                     ;
   String  dbUser=""                    ;
   String  dbPassword=""                ;
   String  dateFormat=""                ;
   String  tprepPath =""                ;

   /**
    * Opened by the constructor, then closed and reopened by duzina_taska; citaj_marzu and
    * citaj_marzu_dob run their lookups on it.
    */
   Connection con;
   Connection dbfcon;
 
 
   String p_poduzece="0";
   String p_nivo="0";
   String p_skladiste="0";
   String p_trgovina="0";
   String p_godina="0";
   String p_status="0";
   String p_operater="";
   String infilename=null;
   JLabel poruka;

   
  
   
   public String  tartikli_ambalaza="";
   public int     tartikli_sifrogr=0;
   public int     tartikli_sifpor=0;
   public double  tartikli_kolicina=0;
   public double  tartikli_pet=0;
   
   public int insert_zapisnik=0;

  
   public double tzalihe_kolzal=0;
   public double tzalihe_vrizal=0;
   public double tzalihe_kolizl=0;
   public double tzalihe_vriizl=0;
   
   /**
    * Output of citaj_marzu and citaj_marzu_dob; prepis resets both to 0 before each lookup and
    * then binds them into the update.
    */
   double w_pdv=0;
   double w_marza=0;
   double w_pet=0;
   /**
    * Switch read once per run in prenossakase; when it equals 1, citaj_marzu may replace its
    * result with the one from citaj_marzu_dob.
    */
   public int          w_dali_cijene_dob=0;
    
   
    final static Logger logger = Logger
			.getLogger("hr.obradex.mpvp.Mp34p08_2b");
   
   
   /**
    * Expects at least seven arguments in the order company, level, warehouse, store, year, status,
    * operator; fewer throw ArrayIndexOutOfBoundsException.
    */
   public Mp34p08_2b(String[] args){

	   	  p_poduzece=args[0];
	   	  p_nivo=args[1];
	   	  p_skladiste=args[2];
	   	  p_trgovina=args[3];
	   	  p_godina= args[4];
	   	  p_status=args[5];
	   	  p_operater=args[6];
	   	  
		  // A failure to load the settings is only logged, so the lookups below then return their
		  // defaults, for example "N/A" for the database URL.
		  try {
				IniXml.IniXml();
				} catch (Exception ep) {
					logger.throwing("Mp34p08_2b", "IniXml()", ep);
				    ep.printStackTrace();
				}
				
		  helpDirectory    =IniXml.opcije.get("helpDirectory"   ,"N/A");
		  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		  pdfDirectory     =IniXml.opcije.get("pdfDirectory"    ,"N/A");
		  acrobatpath      =IniXml.opcije.get("acrobatpath"     ,"N/A");
		  dbDriver         =IniXml.opcije.get("dbDriver"        ,"N/A");
		  dbUrl            =IniXml.opcije.get("dbUrl"           ,"N/A");
		  dbUser           =IniXml.opcije.get("dbUser"          ,"N/A");
		  dbPassword       =IniXml.opcije.get("dbPassword"      ,"N/A");
		  dateFormat       =IniXml.opcije.get("dateFormat"      ,"dd/MM/yyyy");

	       String databaseDriverName=dbDriver;  
			// Connection errors are printed but not rethrown, leaving con null; duzina_taska opens
			// a fresh connection regardless.
			try {
			   Class.forName(databaseDriverName).newInstance();
			   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			   } catch (Exception sqle) {  
			                sqle.printStackTrace();  
			                System.out.println(sqle.getMessage());  
			 }
}
   	
   
   
   
 
   
	/**
	 * Adds a property change listener.
	 * 
	 * @param listener
	 *            the listener.
	 * @throws IllegalStateException
	 *             when called from event dispatch thread.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Starts method.
	 * 
	 * @throws IllegalStateException
	 *             when called from event dispatch thread.
	 * @see hr.obradex.util.ProgressBean#start(java.lang.String[])
	 */
	@Override
	public void start(String args[]) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		// Runs the whole job synchronously on the calling thread and discards the boolean result;
		// outcome reaches the caller only through listener events.
		Mp34p08_2b.this.prenossakase(args);

	}

	/**
	 * Cancels the task.
	 * 
	 * @throws IllegalStateException
	 *             when called from event dispatch thread.
	 */
	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	/**
	 * Returns status.
	 * 
	 * @return status.
	 * @throws IllegalStateException
	 *             when called from event dispatch thread.
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Counts the records to process, runs the update and reports progress
	 * to the listener.
	 * 
	 * @param args
	 *            parameters.
	 */
	private boolean prenossakase(String args[]) {
	   
		   // These locals shadow the fields of the same name, so the database settings read below
		   // stay local, while helpDirectory, databaseDirectory and acrobatpath update the fields.
		   String  pdfDirectory=""             ;
		   String  dbDriver=""                 ;
		   String  dbUrl=""                    ;
		   String  dbUser=""                   ;
		   String  dbPassword=""               ;

		   /*globalni parametri - pocatka*/
		   String p_poduzece="0";
		   String p_trgovina="0";
		   String naziv_cjenika = "Rekapitulacija primki";
		   String sql;
		   Statement 	stmt_read=null;
		   String w_path;
		   String w_username;
		   String w_pass;
	       int     current=0; 
		   
		   
		   // Reassigns the shared parameter fields from the arguments of this run, because progLog
		   // and prepis read them from the fields.
		   p_poduzece=args[0];
	   	   p_nivo=args[1];
	   	   p_skladiste=args[2];
	   	   p_trgovina=args[3];
	   	   p_godina= args[4];
	   	   p_status=args[5];
	   	   p_operater=args[6];		   
	   		  
		   try {
			   			IniXml.IniXml();
						} catch (Exception ep) {
				    		ep.printStackTrace();
						}
						

			
			  helpDirectory    =IniXml.opcije.get("helpDirectory"   ,"N/A");
			  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			  pdfDirectory     =IniXml.opcije.get("pdfDirectory"    ,"N/A");
			  acrobatpath      =IniXml.opcije.get("acrobatpath"     ,"N/A");
			  dbDriver         =IniXml.opcije.get("dbDriver"        ,"N/A");
			  dbUrl            =IniXml.opcije.get("dbUrl"           ,"N/A");
			  dbUser           =IniXml.opcije.get("dbUser"          ,"N/A");
			  dbPassword       =IniXml.opcije.get("dbPassword"      ,"N/A");	
 											
			sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
			
			// This local connection carries the tpluret reads, the updates and the progress log;
			// the finally block closes it.
			Connection con;
		    try {
	   			String databaseDriverName=dbDriver;  
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				} 
		    catch (Exception sqle) {  
		                sqle.printStackTrace();  
		                System.out.println(sqle.getMessage());  
		                return false; 
		 }
		    
			long recnum=0;
			
			// Looks up the switch that decides whether citaj_marzu consults the second price
			// source.
			w_dali_cijene_dob=Fun.GetChk(con, p_poduzece, "Mp25p01", 18);
			
	
			// A count of 0 also comes back when the counting query fails, so a database error
			// there ends the run as if nothing were pending.
			recnum =duzina_taska();
			// With nothing to process, listeners get an inserted event with new value 0 and the
			// method returns true without querying tkase.
			if(recnum==0) {
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
						"inserted", new Long(0), new Long(current)));
				     }	    

                	try { con.close(); } catch (Exception e) { e.printStackTrace(); }
                	return true;
					}
			// Announces the expected row count so the listener can size its progress display
			// before any value events arrive.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "total",
						new Long(0), new Long(recnum)));
			}
			try {

				// Reads the cash register rows for the company and store; the company and store
				// codes are bound as integers.
				sql="select t1.poduzece "+
				 "	  ,        t1.siftrg     "+
				 "	  ,        t1.sifkasa    "+
				 "	  ,        t1.naziv_kase "+
				 "	  ,        t1.path       "+
				 "	  ,        t1.username   "+
				 "	  ,        t1.pass          "+
				 "	 from tkase t1 "+
				    
				 " where t1.poduzece = ?"+
				 "   and t1.siftrg   = ?"+
				 " order by 1,2,3";
				 	
				 PreparedStatement stmt_sel = con.prepareStatement(sql);
				 // Company and store codes must be numeric after trimming, or parseInt throws and
				 // the exception is reported as "greska".
				 stmt_sel.setInt(1, Integer.parseInt(p_poduzece.trim()));
				 stmt_sel.setInt(2, Integer.parseInt(p_trgovina.trim()));
				 stmt_read = stmt_sel;
			     ResultSet rs = stmt_sel.executeQuery();
			     

					// prepis is called once with these literal strings; it only trims them and
					// stores them in fields or log text.
					w_path="path";  w_username="username"; w_pass="pass" ;
					current=prepis(args, w_path, con, current, recnum, w_username, w_pass);
					
					// Reached only if cancel was set after prepis returned, since a cancel during
					// the loop already made prepis throw.
					if(cancelled) {
						listener.propertyChange(new PropertyChangeEvent(this,"inserted", new Long(0), new Long(0)));
	                    throw new BMException("Operacija poni\u0161tena");
                   }
			     
			     // Reports completion with the expected total, not with the count prepis returned.
			     if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0), new Long(recnum)));
			     }
			     rs.close();
			     stmt_read.close();
			     	
					// A successful run ends with one log entry; a failure skips it and is reported
					// through the catch below.
					Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,  p_status,  p_operater,  w_prghelp,
						    System.getProperty("user.name")+
							"  Komitirao prihvat za sve kase "+
	                       "- OK END OF PROGRAM ");
					
			     
		         } 
			
			catch (Exception sqle) {  

		                // Any failure, including a cancellation raised as BMException, is sent to
		                // the listener as a greska event carrying the exception message, and the
		                // method returns false.
		                sqle.printStackTrace();  
		                
		                if (listener != null) {
		                	listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0), new String(sqle.getMessage())));
		                }
		                return false;
			 }
			finally {
				// Closes only the local connection; the con field opened by duzina_taska is not
				// closed here.
				try { con.close(); } catch (Exception e) { e.printStackTrace(); }
			}

		return true;
	}

	/**
	 * Updates VAT and margin on the unprocessed tpluret records.
	 * 
	 * @param args
	 *            parameters
	 * @param con
	 *            connection
	 */
	private int prepis(String args[] ,  String w_path,Connection con,int current, long recnum, String w_username, String w_pass) throws BMException{					
		
		// Reads company, store and year straight from the argument array by position, independent
		// of the fields.
		String p_poduzece=args[0];
		String p_trgovina=args[3];
		String p_godina=args[4];

		
		 
		ResultSet rs1=null;
		ResultSet rs2=null;
		Statement 	stmt_read=null;
		Statement 	stmt_read_plu=null;
		
	
	    

		   String  pdfDirectory=""             ;
		   String naziv_cjenika = "AAA";
		   try {
				IniXml.IniXml();
				} catch (Exception ep) {
			    ep.printStackTrace();
			} 	
		
		  helpDirectory    =IniXml.opcije.get("helpDirectory"   ,"N/A");
		  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		  pdfDirectory     =IniXml.opcije.get("pdfDirectory"    ,"N/A");
		  acrobatpath      =IniXml.opcije.get("acrobatpath"     ,"N/A");
		  dbDriver         =IniXml.opcije.get("dbDriver"        ,"N/A");
		  
		// These assignments only update the connection fields; no connection is opened from them
		// in this method.
		dbUrl            =w_path.trim();
		dbUser           =w_username.trim();
		dbPassword       =w_pass.trim();
		sNameOfPdf       =pdfDirectory+naziv_cjenika+".pdf";
	  
		  String table_name="tpluret";
		
	    // Repeats the expected total under the records event name before the loop starts.
	    if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, "records",
					                          new Long(0), new Long(recnum)));
		}
		try {
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,  p_status,  p_operater,  w_prghelp,
			    System.getProperty("user.name")+
				"  krenuo prepis za kasu "+w_path);
				
			// The count in duzina_taska omits the funkcija and sifart conditions used here, so it
			// can be larger than the number of rows this query returns.
			String sql_plu=" select "+
				   " poduzece, "+
				   " siftrg  , "+
				   " godina  , "+
				   " sifkasa , "+
				   " z       , "+
				   " datz    , "+
				   " brrac   , "+
				   " redbr   , "+
				   " sifart  , "+
				   " oid   "+
				" from  tpluret "+
				" where  "+
				"        poduzece = ?"+
				"  and  "+ "godina   = 2014"+
				"  and  "+ "datz > '2014-08-02' "+
				"  and  "+ "datz < '2014-08-14' "+
				"  and  "+ "siftrg not in(11,15,29,28) "+
				"  and  "+ "status < 110 "+
				"  and  "+ "funkcija = 0 "+
				"  and  "+ "sifart < 9999999 ";

			Fun.MyDebug(sql_plu);
			PreparedStatement stmt_plu = con.prepareStatement(sql_plu);
			stmt_plu.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read_plu = stmt_plu;
		    rs2 = stmt_plu.executeQuery();
		    PreparedStatement stmt;
		    
		   		int   obrada_i=0;
		   		int   obrada_k=0;
		   		
		   		
		   		// Rows are processed one by one; checking cancelled before next() stops the loop
		   		// without reading further rows.
		   		while (!cancelled && rs2.next()){
			   			               /* article codes longer than 8 digits are mapped to the generic code */
			   			
			                              long w_sifart=rs2.getLong("sifart");
			                              int w_funkcija=Fun.myGetInt(rs2, "funkcija");
			                              // Any article code above 99999999 is replaced by
			                              // 9999999; for example 123456789 becomes 9999999 before
			                              // the price lookup.
			                              if (w_sifart>99999999L) {
			                            	  w_sifart=9999999L;
			                            	  w_funkcija=29;
			                              }
	
	            		 		 		// Setting status to 110 takes the row out of the status <
	            		 		 		// 110 filter, so a rerun does not process it again.
	            		 		 		String s = " update "+
	            		 		 				table_name+
	            		 		 				" set  pdv   = ?,  status= 110   ,  marza = ?  "+ 
	            		 		 				"    where oid =  "+Fun.myGetLong(rs2, "oid");
	
	            		 		 			 stmt = con.prepareStatement(s);
	            		 		 			 // Resetting first means a row with no matching price
	            		 		 			 // record, or a failed lookup, is written with VAT and
	            		 		 			 // margin of 0.
	            		 		 			 w_pdv=0;
	            		 		 			 w_marza=0;
	            		 		 				citaj_marzu(w_sifart,rs2.getString("datz"), rs2);
	            		 		 			stmt.setDouble( 1, w_pdv   );
	            		 		 			stmt.setDouble( 2, w_marza );
	            		 		 			
	
	    
	            		 		 			stmt.executeUpdate();
		    						 		stmt.close();
		                           		
		    						 		// current counts updated rows across the run and is
		    						 		// returned to the caller.
		    						 		current++;
		    						 		Fun.MyDebug("--->"+current);
		    						 		obrada_k++;
			    						 	// Progress is published every 1000 rows; for example
			    						 	// after the 3000th row the value event carries old
			    						 	// value 2999 and new value 3000, and a final partial
			    						 	// batch is reported only by the inserted event below.
			    						 	if(obrada_k==1000) {
			    						 		obrada_i+=obrada_k;
			    						 		obrada_k=0;
			    						 		Fun.MyDebug("obradjeno= "+obrada_i);
			    						 		if (listener != null) {
			    									listener.propertyChange(new PropertyChangeEvent(this,
			    									"value", new Long(current-1), new Long(current)));
			    								  }
			    						 		
			    						 		
			    						 	}
	            		 		 		
		   		            }
		   		rs2.close();
		   		stmt_read_plu.close();
            // A cancelled loop ends here with BMException instead of reporting success.
            if(cancelled) {
                throw new BMException("Operacija poni\u0161tena");
                }		   		
            if(cancelled) {
                throw new BMException("Operacija poni\u0161tena");
                }		   		
            // Reports the number of rows actually updated in this call.
            if (listener != null) {
    			listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long (current)));
                 }	


	    	 Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,  p_status,  p_operater,  w_prghelp,
					    System.getProperty("user.name")+
						" Prihvat uredno zavrsio za "+w_path+
                       " prihvaceno "+current+" slogova.");
				
	   		
		   		} 
			
			catch (Exception sqle) {  

	                   sqle.printStackTrace();  
	                  
	                   System.out.println(sqle.getMessage());
					
					
	                   try {
	                	   
	                	   		Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,  p_status,  p_operater,  w_prghelp,
	                			   System.getProperty("user.name")+
								   " Greska kod prihvata za kasu "+w_path);
	               	} catch (Exception e) {
	               	   
	                	}
	                   
	                   throw new BMException("Greska kod prihvata podataka "+sqle.getMessage());
			        }
		return current;
	}

	
	/**
	 * Opens a fresh connection into the con field, closing any earlier one, and returns how many
	 * tpluret rows match the company, store exclusion, year, status and date conditions.
	 */
	private int duzina_taska(){
		int        br_cijena=0;


		try {
			IniXml.IniXml();
			} catch (Exception ep) {
		    ep.printStackTrace();
		}
		
		  helpDirectory    =IniXml.opcije.get("helpDirectory"   ,"N/A");
		  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		  pdfDirectory     =IniXml.opcije.get("pdfDirectory"    ,"N/A");
		  acrobatpath      =IniXml.opcije.get("acrobatpath"     ,"N/A");
		  dbDriver         =IniXml.opcije.get("dbDriver"        ,"N/A");
		  dbUrl            =IniXml.opcije.get("dbUrl"           ,"N/A");
		  dbUser           =IniXml.opcije.get("dbUser"          ,"N/A");
		  dbPassword       =IniXml.opcije.get("dbPassword"      ,"N/A");
		  Connection con1 = null;
		    
   Statement stmt_read_plu=null;
   ResultSet rs2=null;
 
// Reassigning the field here makes this connection the one used by citaj_marzu and citaj_marzu_dob
// for the rest of the run.
try {
	String databaseDriverName=dbDriver;  
	Class.forName(databaseDriverName).newInstance();
	if (con != null) con.close();
	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	} catch (Exception sqle) {  
	                sqle.printStackTrace();  
	                System.out.println(sqle.getMessage());  
	 }
	
	try {
			   
			      	    
			String    sql="select count(*) as ukupno " +
				    		" from "+
				    		" tpluret " +
				    		" where " +
				    		"       poduzece = ? " +
				    		" and siftrg not in(11,15,29,28)" +
				    		" and godina   = 2014" +
				    		" and  status < 110" +
				    		" and datz > '2014-08-02' " +
				    		" and datz < '2014-08-14' "+
				    		" ";
			
			
		
			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				 ResultSet rs = stmt_read.executeQuery();
				
				
				// count(*) always yields one row; any exception leaves br_cijena at 0.
				if(rs.next()){
							    br_cijena=Fun.myGetInt(rs, "ukupno");
							  Fun.MyDebug("za obraditi="+br_cijena);
						 }
				    
					    
					    
			     
			             rs.close();
			    
	                    
			} 
		
		catch (Exception sqle) {  

       sqle.printStackTrace();  
      
       System.out.println(sqle.getMessage());  
}

	
  
		// vrati rezultat
		return br_cijena;
	}

	/**
	 * Finds the most recent price record for the article in the row's store on or before the sale
	 * date and copies its VAT and margin into w_pdv and w_marza; errors are printed and the method
	 * still returns true, so values stay at 0.
	 */
	private boolean citaj_marzu( long w_sifart,String datum,ResultSet rs2 ){

	   
	    try{
	    	String ddd=datum;
    		// Expects the date text as year-month-day: year from characters 0 to 3, month from 5
    		// to 6, day from 8 to the end; if the day part carries anything extra, Date.valueOf
    		// throws and the catch leaves the values at 0.
    		String dday = ddd.substring(8);
    		String dmonth = ddd.substring(5,7);
    		String dyear = ddd.substring(0,4);
	       

			String sql;
			
			// With formula 1 the margin is jmpmarza plus jrabat, otherwise jmpmarza alone; for
			// example jmpmarza 20 and jrabat 5 with formula 1 give 25. Ordering by date then
			// receipt number descending puts the latest receipt first.
			sql="select "+
			"   t4.sifart     "+
			",   (case when (t4.formula=1) then ((t4.jmpmarza + t4.jrabat )  )       else (t4.jmpmarza ) end)  as jmpmarza "+
			",  t4.vporez     "+
			",  t5.brtrgok    "+		
			",  t5.datpri        "+
			" from tprista_mp t4 "+
			"   left join tprigla_mp t5  on "+ 
			"            t4.poduzece  = t5.poduzece "+
			"     and  t4.godpri    = t5.godpri   "+        
			"     and  t4.siftrg    = t5.siftrg   "+
			"     and  t4.bropri    = t5.bropri    " +
			" where       "+ 
			"  t4.poduzece  = "+Fun.myGetInt(rs2, "poduzece")+
			" and  t4.siftrg    = "+Fun.myGetInt(rs2, "siftrg")+
			" and  t4.sifart    = "+w_sifart+
			" and  t4.formula <> 8" +
			" and  t4.datpri  <= '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
			" order by t4.datpri desc, t4.bropri desc";

		   Statement stmt_read = con.createStatement();
		   ResultSet rs = stmt_read.executeQuery(sql);
		   // Only the first, most recent row is used.
		   if(rs.next()){
		 	   w_pdv=  Fun.myGetDouble(rs, "vporez");
		 	   w_marza=  Fun.myGetDouble(rs, "jmpmarza");
		       // When the switch is 1 and the receipt header's brtrgok is 0, the values just read
		       // are replaced by the second lookup, dated by this receipt's datpri.
		       if (w_dali_cijene_dob==1)  
		        if(Fun.myGetInt(rs, "brtrgok")==0)
		        	citaj_marzu_dob( w_sifart,Fun.myGetString(rs, "datpri"), rs2); /*je li trgovacka knjiska*/
		   }
		   
		 
  	       rs.close();
  	       stmt_read.close();
    	   } 
	   	
	   	catch (Exception sqle) {  
		       sqle.printStackTrace();  
		      
		       System.out.println(sqle.getMessage());  
		}
	   	
		// vrati rezultat
		return true;
	}

	/**
	 * Looks up the latest earlier price record in v_tprista_mp strictly before the given receipt
	 * date and overwrites w_pdv and w_marza; when nothing matches, the values from citaj_marzu
	 * remain.
	 */
	private boolean citaj_marzu_dob(long sifart,String datpri, ResultSet rs2  )
	 {
	    try {
	    	
	    	String ddd=datpri;
    		String dday = ddd.substring(8);
    		String dmonth = ddd.substring(5,7);
    		String dyear = ddd.substring(0,4);
	       

			String sql;
			
			
			// The strict less-than comparison excludes receipts dated on the same day as datpri,
			// unlike the on-or-before test in citaj_marzu.
			sql=" select "+
				" t1.sifart    "+
				",  (case when (t1.formula=1) then ((t1.jmpmarza + t1.jrabat )  )       else (t1.jmpmarza ) end)  as jmpmarza "+
				",  t1.vporez          "+
				" from v_tprista_mp t1 "+
				" where t1.poduzece  = "+Fun.myGetInt(rs2, "poduzece")+
				" and t1.siftrg    = "+Fun.myGetInt(rs2, "siftrg")+
				" and t1.sifart    = "+sifart+
				" and t1.datpri  < '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' "+
				" order by datpri desc, bropri desc ";

		   Statement stmt_read = con.createStatement();
		   ResultSet rs = stmt_read.executeQuery(sql);
		   if(rs.next()){
			    			    	
			    
		 	   w_pdv=  Fun.myGetDouble(rs, "vporez");
		 	   w_marza=  Fun.myGetDouble(rs, "jmpmarza");
            
		   }
		         
	  	       rs.close();
	  	       stmt_read.close();
	    	   }
	    catch (Exception sqle) {  

			       sqle.printStackTrace();  
			      
			       System.out.println(sqle.getMessage());  
		    }
		   	
			// vrati rezultat
			return true;
	}
}
