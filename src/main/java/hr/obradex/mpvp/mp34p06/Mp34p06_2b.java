/*
 * Imports the k_tz2 lines of one register and one Z number into the central database as a progress
 * bean that a caller starts with parameters and can cancel. start hands the parameters to
 * prenossakase, which first sizes the progress through duzina_taska. It then calls prepis for each
 * matching tkase row, and prepis reads that register's database over a second connection. Each
 * line prepis reads goes into tpluret, updates stock in tzalihe_mp and, when repriced or
 * discounted, adds a tpromc_prep entry numbered from tbroj. All writes pass through the field con,
 * which prenossakase points at its own connection with auto-commit off, so the import commits once
 * or rolls back as a whole. Progress and errors reach one PropertyChangeListener as named events:
 * total, records, value, inserted and greska.
 */
package hr.obradex.mpvp.mp34p06;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * The helpers pass results to each other through the fields below rather than through return
 * values, so they must be called in the order prenossakase and prepis use.
 */
public class Mp34p06_2b implements ProgressBean{
     
	  /**
	   * Only one listener is held; a later addPropertyChangeListener call replaces the earlier
	   * one.
	   */
	  private PropertyChangeListener listener;
	  /**
	   * Set by cancel and polled by the row loops in prenossakase and prepis; start clears it
	   * before each run.
	   */
	  private boolean cancelled;
	  private double status;
	  /**
	   * Passed as the program name to every Fun.progLog call.
	   */
	  String w_prghelp   = "Mp34p06_2b";
      /**
       * Configuration values from IniXml.opcije. The constructor, duzina_taska and prepis each
       * reload them, and prepis and duzina_taska overwrite dbUrl, dbUser and dbPassword with a
       * register's path, username and pass.
       */
      String helpDirectory="";
      String databaseDirectory="";
      String sNameOfPdf="";
      String acrobatpath="";
      String pdfDirectory="";
      String dbDriver="";
      String dbUrl = "";
      String dbUser = "";
      String dbPassword = "";
      String dateFormat = "";
      String tprepPath = "";
      /**
       * The connection every helper writes through. The constructor and duzina_taska each open one
       * from configuration, and prenossakase then replaces it with the connection whose
       * transaction it commits or rolls back.
       */
      Connection con;
      Connection dbfcon;
      
      /**
       * Run keys from the argument array: index 0 poduzece, 1 nivo, 2 skladiste, 3 trgovina, 4
       * godina, 5 status, 6 operater. They are kept as text and parsed with Integer.parseInt at
       * each use, so a non-numeric value fails the statement that uses it.
       */
      String p_poduzece = "0";
      String p_nivo = "0";
      String p_skladiste = "0";
      String p_trgovina = "0";
      String p_godina = "0";
      String p_status = "0";
      String p_operater = "";
      String infilename = null;
      JLabel poruka;
      /**
       * read_art fills ambalaza, pet and sifpor of the last article it found; ins_stavku_zapisnika
       * uses tartikli_sifpor and prepis tests tartikli_ambalaza.
       */
      public String tartikli_ambalaza="";
      public int tartikli_sifrogr=0;
      public int tartikli_sifpor=0;
      public double tartikli_kolicina=0;
      public double tartikli_pet=0;

      /**
       * Number read from tbroj by citaj_broj_zap. It is used as redni in ins_stavku_zapisnika and
       * written back plus one by update_broj_zap.
       */
      public int insert_zapisnik=0;
      /**
       * Current stock totals of one article, loaded by dodaj_zalihe (zero when it has no row) and
       * used by ins_zalihe and upd_zalihe to compute the new totals.
       */
      public double tzalihe_kolzal=0;
      public double tzalihe_vrizal=0;
      public double tzalihe_kolizl=0;
      public double tzalihe_vriizl=0;
      
      /**
       * Outputs of citaj_marzu and citaj_marzu_dob. prepis resets them to 0 before each call and
       * stores them in tpluret as pdv and marza.
       */
      double w_pdv=0.;
      double w_marza=0.;
      double w_pet=0.;
      
      /**
       * Register code and Z number, set from args[7] and args[8] in prenossakase; they select the
       * tkase row and the k_tz2 lines in every query of a run.
       */
      String w_sifkasa="0";
      String w_brojz="0";
      
      /**
       * Set by Fun.GetChk in prenossakase; when it is 1, citaj_marzu lets citaj_marzu_dob replace
       * its values for documents whose brtrgok is 0.
       */
      public int w_dali_cijene_dob=0;
      
      static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p06_2b");

      
       
      /*************************************************************************
       *  P R O G R E S S    B E A N
       ************************************************************************/
	public void addPropertyChangeListener(PropertyChangeListener listener) {
   	// Events are delivered by direct calls, so the listener runs on the thread that called start.
   	Assert.isNotEDT(); 
    this.listener = listener;
  }
  
	public void start(String[] params) {
   // Needs at least nine parameters, because prenossakase reads indices 0 to 8. The call returns
   // only after the whole import, and it drops the boolean result, so the caller learns the
   // outcome only from listener events.
   Assert.isNotEDT();
   
   // Clearing the flag here lets an instance that was cancelled be started again.
   cancelled = false;
    status = 0;
    prenossakase(params);
	}
	public void cancel() {
   Assert.isNotEDT();
   // Only sets the flag. The running loop stops before its next row, and the exception that
   // follows makes prenossakase roll back everything written in the run.
   cancelled = true;
	}
	public double getStatus() {
   Assert.isNotEDT();
   return status;
	}
	   
	   
	   
      /*************************************************************************
       *  C O N S T R U C T O R
       ************************************************************************/
	   public Mp34p06_2b(String[] args) { 
      	   // Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException
      	   // here. p_poduzece and p_trgovina keep these values for the helper methods, because
      	   // prenossakase assigns those two only to locals.
      	   p_poduzece = args[0];
           p_nivo = args[1];
           p_skladiste = args[2];
           p_trgovina = args[3];
           p_godina = args[4];
           p_status = args[5];
           p_operater = args[6];	       
       	       
           // A failure to load the configuration is only logged and printed, so construction
           // continues with whatever the lookups below return.
           try{
              IniXml.IniXml();
           } catch (Exception ep){
              logger.throwing("Mp34p06_2b", "IniXml()", ep);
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

          
           // A failed driver load or connection is only printed and leaves con null; duzina_taska
           // opens con again before it is used.
           try{
               String databaseDriverName=dbDriver;
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
             }
           catch(Exception sqle)
           {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                
           } 

      }
     
      /*************************************************************************
       *   R U N 
       ************************************************************************/


     private boolean prenossakase(String[] args){
    	   // These locals shadow the fields of the same name, so the connection below is built
    	   // from freshly read values without changing the fields.
    	   String pdfDirectory   = "";
    	   String dbDriver       = "";
    	   String dbUrl          = "";
    	   String dbUser         = "";
    	   String dbPassword     = "";
           String naziv_cjenika  = "Rekapitulacija primki";
    	   String sql = null;
		   Statement stmt_read = null;
           
    	   // These two locals shadow the fields. The queries in this method use args[0] and
    	   // args[3], while the helper methods keep using the p_poduzece and p_trgovina fields set
    	   // in the constructor.
    	   String p_poduzece = "0", p_trgovina = "0";
    	   // Running count of lines written to tpluret; it is passed into each prepis call and
    	   // returned updated.
    	   int current = 0;
    	   // Progress total from duzina_taska, where -1 means the count failed.
    	   long recnum = 0l; 

    	   p_poduzece = args[0];
    	   p_nivo = args[1];
    	   p_skladiste = args[2];
    	   p_trgovina = args[3];
    	   p_godina = args[4];
    	   p_status = args[5];
    	   p_operater = args[6];	
    	   // Indices 7 and 8 hold the register code and the Z number, which is why params needs at
    	   // least nine entries.
    	   w_sifkasa = args[7];
    	   w_brojz = args[8];
    	   
           /****
            *  U Č I T A V A M   P A R A M E T R E...
            ****/
           try{
              // Reloads the configuration so the connection below uses the current settings.
              IniXml.IniXml();
           } catch (Exception ep){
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
  
           
           
          sNameOfPdf = new StringBuilder(String.valueOf(pdfDirectory)).append(naziv_cjenika).append(".pdf").toString();
         
           // This local connection carries the transaction that is committed or rolled back below.
           // After counting, the field con is set to it, so the helper methods share the transaction.
           Connection con;
           // If the connection cannot be opened, the method returns false before sending any
           // event, so the listener hears nothing.
           try{
           	   String databaseDriverName=dbDriver;
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
             }
           catch(Exception sqle)
           {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
           }
         
           // The setting read through Fun.GetChk on this connection decides, when it is 1, whether
           // citaj_marzu calls citaj_marzu_dob.
           w_dali_cijene_dob = Fun.GetChk(con,p_poduzece,"Mp25p01",18);
         
           /*
            *  dohvat broja svih cijena - zbog progressbar-a
            */
           recnum = duzina_taska();
           // Closes the field connection that duzina_taska opened before replacing it. A null
           // field or a failed close is swallowed by the empty catch.
           try { this.con.close(); } catch (Exception e) {}
           this.con = con;
           // A negative count ends the run with a greska event and a false result before anything
           // is written.
           if(recnum < 0){
        	   if(listener != null) 
     		      listener.propertyChange(new PropertyChangeEvent(this, "greska",0L,"Greska kod brojanja prometa kase "+w_sifkasa));
        	   try { con.close(); } catch (Exception e) {}
        	   return false;
           }
           // Zero lines for this register and Z leaves nothing to import: inserted is sent with 0,
           // and the run ends with true without querying tkase.
           if(recnum == 0){
        	   if(listener != null) 
     		      listener.propertyChange(new PropertyChangeEvent(this, "inserted", 0L,new Long(current)));
        	   
        	   try { con.close(); } catch (Exception e) {}
        	   return true;
           }
           

      	   // total gives the listener the progress maximum before any value events arrive.
      	   if(listener != null) 
    		      listener.propertyChange(new PropertyChangeEvent(this, "total", 0L,new Long(recnum)));
           
           
           /**
            *  preuzimam promet sa kasa
            */
           try{
        	   // citaj kase koje šalju za svoju trgovinu
	    	   sql = "select t1.poduzece   " +  
	    	         ",        t1.siftrg     " +
	    	         ",        t1.sifkasa    " +
	    	         ",        t1.naziv_kase " +
	    	         ",        t1.path       " +
	    	         ",        t1.username   " +
	    	         ",        t1.pass       " +
	    	         "   from tkase t1 " +
	    	         " where t1.poduzece = ?" +
	    	         "   and t1.siftrg   = ?" +
	    	         "   and t1.sifkasa  = ?" +
	    	         " order by 1,2,3";
	    		
	    	   Fun.MyDebug("kase="+sql);
           
	           // Auto-commit goes off before the first write. The deletes and inserts of every
	           // prepis call, the tbroj counter updates and the stock changes therefore commit
	           // together at the end.
	           con.setAutoCommit(false);
	           PreparedStatement ps_kase = con.prepareStatement(sql);
	           // The keys are trimmed text. A non-numeric value throws NumberFormatException,
	           // which the catch below turns into a rollback and a greska event.
	           ps_kase.setInt(1, Integer.parseInt(p_poduzece.trim()));
	           ps_kase.setInt(2, Integer.parseInt(p_trgovina.trim()));
	           ps_kase.setInt(3, Integer.parseInt(w_sifkasa.trim()));
	           stmt_read = ps_kase;
	           ResultSet rs = ps_kase.executeQuery();
	           // Each matching tkase row is imported in turn, and prepis returns the updated
	           // running count. The loop stops early when cancelled is set.
	           while(!cancelled && rs.next()){
	        	   System.out.println("prihvacam promet za kasu "+ rs.getString("sifkasa"));
	        	   Fun.progLog(con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
					       		w_prghelp,System.getProperty("user.name")+"  Prihvat prometa zakasu "+ rs.getString("sifkasa"));       		    
	        	   
	        	   current = prepis(args,rs.getString("path") ,con,current,recnum
	        			   			    ,rs.getString("username"),rs.getString("pass"));
	           }
	           
	           /*************************************************************************
	            *   K R A J   P R O G R A M A 
	            ************************************************************************/
	           if(cancelled){
	      		   // After a cancel, inserted is sent with 0 and then the throw jumps to the
	      		   // catch, which rolls back and reports greska with the cancel message.
	      		   listener.propertyChange(new PropertyChangeEvent(this, "inserted",0L,0L));
	      		   throw new BMException("Operacija poni\u0161tena");
	      	   }
      	   	   
	           // On success inserted carries recnum, the counted total, and not current, the
	           // number of lines actually written.
	           if(listener != null) 
	  		      listener.propertyChange(new PropertyChangeEvent(this, "inserted",0L,recnum));
	    	   
	        	 
	           rs.close();
	           stmt_read.close();
	           
	           // This is the single commit point of the import. Auto-commit is turned back on
	           // afterwards, before the final log entry.
	           con.commit();
	           con.setAutoCommit(true);   			       		
	           Fun.progLog(con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
	       		    w_prghelp,System.getProperty("user.name")+
	       		              "  Komitirao prihvat za sve kase - OK END OF PROGRAM "); 

         }
         catch(Exception sqle){
           // The rollback discards every tpluret, tpromc_prep, tbroj and tzalihe_mp change of the
           // run. Errors during rollback are ignored so that the original error still reaches the
           // listener.
           try{
              con.rollback();
              con.setAutoCommit(true);
           }
           catch(Exception exc){
           }
           sqle.printStackTrace();
           if(listener != null) 
     		      listener.propertyChange(new PropertyChangeEvent(this, "greska",0L,new String(sqle.getMessage())));
		   }
        // Returns true even after an error, because the failure was already reported through
        // greska; only a failed connection or a failed count returns false.
        try { con.close(); } catch (Exception e) {}
        return true;

    }     
	   
      /*************************************************************************
       *  P R E P I S
       ************************************************************************/

   private int prepis(String[] args, String w_path, Connection con, int current, long recnum
		              ,String w_username, String w_pass) throws BMException {
			   
	       //  kljucevi..
		   String p_poduzece    = args[0];
		   // Only indices 0, 3 and 4 are read here. The other keys used in the log calls come from
		   // the fields prenossakase set earlier.
		   String p_trgovina    = args[3];
		   String p_godina      = args[4];

		   // ostalo
		   String sql, sql_plu;

		   ResultSet rs1 = null;
		   ResultSet rs2 = null;
		   PreparedStatement stmt_read = null;
		   Statement stmt_read_plu = null;
	 	   
	       String pdfDirectory   = "";
	       String naziv_cjenika  = "AAA";
	       

           //  O T V A R A NJ E     K O N E K C I J E 
	        /*  
	         *   U Č I T A V A M   P A R A M E T R E...
	         */
	        try{
	           // Reloads configuration, but only dbDriver from it is used for the register
	           // connection. URL, user and password come from the tkase row and overwrite the
	           // fields.
	           IniXml.IniXml();
	        } catch (Exception ep){
	           ep.printStackTrace();
	        }
	        
	       	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	        // These values are read before the try, so a null path, username or pass throws here
	        // and reaches prenossakase as an unwrapped exception, which still leads to a rollback.
	        dbUrl=w_path.trim();
	        dbUser=w_username.trim();
	        dbPassword=w_pass.trim();
	        
	       sNameOfPdf = new StringBuilder(String.valueOf(pdfDirectory)).append(naziv_cjenika).append(".pdf").toString();
	        
	        Connection con1;
	        // con1 is the register's own database and is only read from. If it cannot be opened, a
	        // BMException naming the path fails the whole run.
	        try{
	           String databaseDriverName=dbDriver;
	           Class.forName(databaseDriverName).newInstance();
	           con1 = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	         }
	        catch(Exception sqle)
	        {
	             sqle.printStackTrace();
	             System.out.println(sqle.getMessage());
	             throw new BMException("Greska kod otvaranja kase "+w_path.trim());
	        }
	       
	      
	       
	       
	       
	       	
	       	// records repeats the total for each register processed.
	       	if(listener != null) 
		        listener.propertyChange(new PropertyChangeEvent(this, "records", 0L,new Long(recnum)));

	       /**
	        *  P R E P I S   P R O M E T A
	        */
	       try{
	    	   Fun.progLog(con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
					       		w_prghelp,System.getProperty("user.name")+"  krenuo prepis za kasu "+w_path); 
	    	   // Deleting the existing tpluret lines for this company, year, store, register and Z
	    	   // first makes a rerun replace those lines rather than add them twice. The delete
	    	   // runs on con, so a rollback restores them.
	    	   PreparedStatement stmt1 = con.prepareStatement("delete from  tpluret "+
                                                              " where poduzece = ?" +
                                                              "   and godina   = ?" +
                                                              "   and siftrg   = ?" +
                                                              "   and sifkasa  = ?" +
                                                              "   and z        = ?");
           	   stmt1.setInt(1, Integer.parseInt(p_poduzece.trim()));
           	   stmt1.setInt(2, Integer.parseInt(p_godina.trim()));
           	   stmt1.setInt(3, Integer.parseInt(p_trgovina.trim()));
           	   stmt1.setInt(4, Integer.parseInt(w_sifkasa.trim()));
           	   stmt1.setInt(5, Integer.parseInt(w_brojz.trim()));
           	   stmt1.executeUpdate();
			   stmt1.close();

				
			   // Reads the funkcija 0 lines of the given register and Z. Each line t1 is joined to
			   // the funkcija 28 line t2 of the same receipt, which supplies sifpart and, through
			   // tvrplac t3, sifplac2 returned as sifplac. A line whose receipt lacks a funkcija
			   // 28 line or a tvrplac match is not returned.
			   String sql_plu1 = " select   t1.poduzece   " +
					           ",  t1.siftrg     " +
					           ",  t1.godina     " +
					           ",  t1.sifkasa    " +
					           ",  t1.brrac      " +
					           ",  t1.redbr      " +
					           ",  t1.funkcija   " +
					           ",  t1.plu        " +
					           ",  t1.sifart     " +
					           ",  t1.kolicina   " +
					           ",  t1.cijena1    " +
					           ",  t1.cijena2    " +
					           ",  t1.popust     " +
					           ",  t1.vrijednost " +
					           ",  t1.datz       " +
					           ",  t1.z          " +
					           ",  t1.oper       " +
					           ",  t3.sifplac2 as sifplac   " +
					           ",  t1.sysdat     " +
					           ",  t1.status     " +
					           ",  t1.trgok      " +
					           ",  t2.sifpart    " +
					           ",  t1.pet        " +
					           ",  t1.vrijeme       from k_tz2 t1 " +
					           ", k_tz2 t2"+
					           ", tvrplac t3 "+
					           " where         t1.funkcija = 0 "+
					           "    and t1.sifkasa  = ?" +
					           "   and t1.z  = ?" +
					           "   and t1.poduzece=t2.poduzece  " +
					           "   and t1.siftrg=t2.siftrg " +
					           "   and t1.sifkasa=t2.sifkasa " +
					           "   and t1.godina=t2.godina  " +
					           "   and t1.z = t2.z " +
					           "   and t1.brrac = t2.brrac " +
					           "   and t2.funkcija=28" +
					           "   and t3.poduzece=t2.poduzece  " +
					           "   and t3.sifplac=t2.sifplac  " ; 
			   
				sql_plu = sql_plu1;
			
				PreparedStatement ps_plu = con1.prepareStatement(sql_plu);
				ps_plu.setInt(1, Integer.parseInt(w_sifkasa.trim()));
				ps_plu.setInt(2, Integer.parseInt(w_brojz.trim()));
				stmt_read_plu = ps_plu;
				rs2 = ps_plu.executeQuery();
				Fun.MyDebug(sql_plu); 
				// Each returned line is resolved to an article, written to tpluret and applied to
				// stock. The loop stops before the next line once cancelled is set.
				while(!cancelled && rs2.next()){
					// citaj zapis
					sql = " select  sifart    " +
						  "from tbarcod      " +
	                      "where          trim(barcode) = ?" +
	                      "   and  poduzece = ?";
	
	                // A new statement is prepared for every line; rs1 and stmt_read are closed at
	                // the end of the iteration.
	                stmt_read = con.prepareStatement(sql);
	                // barcode is trimmed in SQL and plu in Java, so padding on either side does
	                // not block a match.
	                stmt_read.setString(1, Fun.myGetString(rs2, "plu").trim());
	                stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
	                rs1 = stmt_read.executeQuery();
	                // The article is resolved in this order: barcode in tbarcod, then sifartc in
	                // tartikli, then plu read as a number. On a table match funkcija is taken from
	                // the line, and the query limits that to 0.
	                long w_sifart=0;
	                int w_funkcija=0;
	                if(rs1.next()){
	                   w_sifart = rs1.getLong("sifart");
	                   w_funkcija = Fun.myGetInt(rs2, "funkcija");
	                 }
                    else{
                    	// PLU nije barkod - trazim artikl po sifri (sifartc)
                    	String sql2 = " select  sifart    " +
      						"from tartikli      " +
                            "where          trim(sifartc) = ?" +
                            "   and  poduzece = ?";
      					
      					// Second lookup, for a plu that matches no barcode; it is tried as a
      					// tartikli sifartc.
      					PreparedStatement stmt_read2 = con.prepareStatement(sql2);
      					stmt_read2.setString(1, Fun.myGetString(rs2, "plu").trim());
      					stmt_read2.setInt(2, Integer.parseInt(p_poduzece.trim()));
      		            ResultSet rs22 = stmt_read2.executeQuery();

      		            
      		            
                    	if(rs22.next()){
                    	   w_sifart = rs22.getLong("sifart");
                    	   rs22.close();
                    	   stmt_read2.close();
    	                   w_funkcija = Fun.myGetInt(rs2, "funkcija");
    	                }
    	                else 
    	                {
                          rs22.close();
                          stmt_read2.close();
                          try{
    	                	// A plu that matches neither table but is numeric becomes the article
    	                	// number directly with funkcija 0; for example plu 1234 gives sifart
    	                	// 1234.
    	                	w_sifart = Long.parseLong(Fun.myGetString(rs2, "plu").trim());
    	                	w_funkcija = 0;
    	                  }
                          catch(Exception sqle){
   	                        // SIFRA ARTKLA NEPOZNATA - IDE NA 9999999
                      	    w_sifart = 9999999;
                      	    w_funkcija = 29;	
                          }
                          

    	                	
    	                }
                 }                    
                 // Numbers above 99999999 go to the same placeholder. For example, a numeric plu
                 // 4012345678901 with no table match parses to 4012345678901, is over the limit
                 // and becomes 9999999 with funkcija 29.
                 if(w_sifart > 99999999){
                    	w_sifart = 9999999;
                    	w_funkcija = 29;
                 }
        
                 
                 // An article number of 0 skips the insert and the stock update. It comes from a
                 // plu of 0, or from a table row whose sifart is 0 or null, which getLong reads as
                 // 0. The line still produces a value event but is not counted.
                 if(w_sifart != 0){
    			 PreparedStatement stmt = con.prepareStatement(" insert into tpluret ("+
    											"  poduzece  " +
    											",  siftrg    " +
    											",  godina    " +
    											",  plu       " +
    											",  sifart    " +
    											",  kolicina  " +
    											",  vrijednost" +
    											",  datz      " +
    											",  z         " +
    											",  oper      " +
    									        ",  sifkasa   " +
    											",  sifplac   " +
    											",  brrac     " +
    											",  sysdat    "+
    									        ",  status    " +
    											",  trgok     " +
    											",  sifpart   " +
    											",  oper1     " +
    											",  redbr     " +
    											",  funkcija  " +
    											",  cijena1   " +			
    											",  cijena2   " +
    											",  popust    " +
    											",  pet       " +
                                                ",  pdv       " +
                                                ",  marza     " +
                                                ",  satrac       ) "+
                                                "values  ( ?,?,?,?,?," +
                                                "   ?,?,?,?,?," +
                                                "   ?,?,?,?,?," +
                                                "   ?,?,?,?,?," +
                                                "   ?,?,?,?,?," +
                                                "   ?,? )");
                         
                         stmt.setInt(1, Integer.parseInt(p_poduzece));
                         stmt.setInt(2, Integer.parseInt(p_trgovina));
                         stmt.setInt(3, Integer.parseInt(p_godina));
                         stmt.setString(4, Fun.myGetString(rs2, "plu").trim());
                         stmt.setLong(5, w_sifart);
                         stmt.setDouble(6, Fun.myGetDouble(rs2, "kolicina"));
                         stmt.setDouble(7, Fun.myGetDouble(rs2, "vrijednost"));
                         try{
                           // Date.valueOf accepts only yyyy-[m]m-[d]d text. Any other datz, or a
                           // null, stores a null date instead of failing the line.
                           stmt.setDate(8, Date.valueOf(rs2.getString("datz")));
                         }catch (Exception sqle) {
                           stmt.setDate(8,null);
                         }
                         stmt.setInt(9, Fun.myGetInt(rs2, "z"));
                         // oper is always stored as 0; the register's operator text goes to oper1
                         // as parameter 18.
                         stmt.setInt(10,0);
                         stmt.setInt(11,Fun.myGetInt(rs2, "sifkasa"));
                         stmt.setInt(12,Fun.myGetInt(rs2, "sifplac"));
                         stmt.setInt(13,Fun.myGetInt(rs2, "brrac"));
                         SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");
                         Calendar calendar = Calendar.getInstance();
                         f_datum.format(calendar.getTime());
                         try{
                           // sysdat also takes the line's datz, with the same null fallback.
                           stmt.setDate(14,Date.valueOf(rs2.getString("datz")));
                         }catch (Exception sqle) {
                           stmt.setDate(14,null);
                         }
                         // Every imported line gets status 100 and trgok 0.
                         stmt.setInt(15,100);
                         stmt.setInt(16,0);
                         stmt.setInt(17,Fun.myGetInt(rs2, "sifpart"));
                         stmt.setString(18, Fun.myGetString(rs2, "oper").trim());
                         stmt.setInt(19,Fun.myGetInt(rs2, "redbr"));
                         stmt.setInt(20,w_funkcija);
                         
                         stmt.setDouble(21, Fun.myGetDouble(rs2, "cijena1"));			
                         stmt.setDouble(22, Fun.myGetDouble(rs2, "cijena2"));
                         // Kept for the reprice test after the insert.
                         double w_cijena1=Fun.myGetDouble(rs2, "cijena1");
                         double w_cijena2=Fun.myGetDouble(rs2, "cijena2");
                        
                         stmt.setDouble(23, Fun.myGetDouble(rs2, "popust"));
                         
           				 stmt.setDouble(24, Fun.myGetDouble(rs2, "pet"));
          				 // The reset means an article with no row found by citaj_marzu is stored
          				 // with pdv and marza 0, not with the previous line's values.
          				 w_pdv=0.;
           				 w_marza=0.;
           				 
      					 citaj_marzu(w_sifart, rs2.getString("datz"));
           				 stmt.setDouble(25, w_pdv);
           				 stmt.setDouble(26, w_marza);
           			     try{
           				   // satrac is vrijeme read as an integer; a null or non-numeric vrijeme
           				   // stores 0.
           				   stmt.setInt(27, Integer.parseInt((Fun.myGetString(rs2, "vrijeme").trim())));
           				 }catch(Exception sqle) {
           					stmt.setInt(27,0); 
           				 }
     			  						    
                         stmt.executeUpdate();
                	
                         stmt.close();
                         // current counts only the lines actually inserted.
                         current++;
                         tartikli_ambalaza = "";
                         // The return value is ignored; the fields this call sets drive the
                         // ambalaza checks below.
                         read_art(w_sifart);
                         
                         /***
                          *  AMBALA ZA - dodaj stavku u zapisnik i odnos zaliha..
                          * 
                          */
                         if(w_funkcija==0){
                           // A tpromc_prep entry is added when cijena2 differs from cijena1 or
                           // popust is non-zero. For example, cijena1 10.00 and cijena2 9.50
                           // differ by 0.50, so the line gets an entry. The boolean result is
                           // ignored, so a failed entry does not stop the import.
                           if((w_cijena1-w_cijena2) != 0 || Fun.myGetDouble(rs2, "popust")!=0){
                              dodaj_stavku_zapisnika(rs2,w_sifart);
                           	
                           }
                           
                         }
                         // tartikli_ambalaza is cleared and read for this row's article above. An
                         // article that read_art cannot find keeps "", and "" is not "U", so stock
                         // is updated.
                         if(tartikli_ambalaza.compareTo("U") != 0){
                            // A false result from dodaj_zalihe becomes an exception, so a stock
                            // error rolls back the whole run.
                            if(!dodaj_zalihe(rs2, w_sifart))
                               throw new Exception(" Greska kod zaliha!!");
                         
                         }
                 }
				         
                         // value is sent for every line read, inserted or not, carrying the old
                         // and new count.
                         if(listener != null) 
           		         	listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), 
   				   					                                        new Long(current)));
                         // rs1 is always the tbarcod result. The sifartc result rs22 is closed where
                         // it is read.
                         rs1.close();
                         stmt_read.close();
			
				}
		        rs2.close();
		        stmt_read_plu.close();
		        con1.close();
		        
		   	    // Cancellation is checked after the register connection is closed. The exception
		   	    // goes to this method's catch and comes back out wrapped in another BMException.
		   	    if(cancelled){
		   		   throw new BMException("Operacija poni\u0161tena");
		   	     }
			
		   	    
		   	    
		   	    
		   	    if(cancelled){
			   		throw new BMException("Operacija poni\u0161tena");
			   	}
		   	    
  	    	    // Reports the running count after this register; prenossakase later sends inserted
  	    	    // again with recnum.
  	    	    if(listener != null) 
               	   listener.propertyChange(new PropertyChangeEvent(this, "inserted",0L,new Long(current)));
  	    	    
  	    	    
  	    	  Fun.progLog(con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
		       		      w_prghelp,System.getProperty("user.name")+" Prihvat uredno zavrsio za "+
		       		      w_path+" prihvaceno "+current+" slogova."); 

  	    	
			    
           }
           catch(Exception sqle){
        	  // Any failure, including a cancel, is printed and logged, the register connection is
        	  // closed again (a second close is ignored), and the error is rethrown as a
        	  // BMException so that prenossakase rolls back.
        	  sqle.printStackTrace();
        	  System.out.println(sqle.getMessage());
				try{
				  Fun.progLog(con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
			       		      w_prghelp,System.getProperty("user.name")+" Greska kod prihvata za kasu "+
			       		      w_path); 
				}
				catch(Exception exc){
					
				}
				try{
				  con1.close();
				}
				catch(Exception exc){
				}
	        throw new BMException("Greska kod prihvata podataka "+sqle.getMessage());
	       
           }
           
           // Returns the incoming current plus the lines inserted for this register.
           return current;
    }	 
		   
      /*************************************************************************
       *   D U Z I N A    T A S K A 
       *************************************************************************/ 
   private int duzina_taska(){
	   // Sum of the funkcija 0 line counts for the chosen register and Z, used as the progress
	   // total; any exception makes the result -1.
	   int  br_cijena=0;
	   

	   
       try{
   	     // Reloading restores dbUrl, dbUser and dbPassword from configuration, because prepis and
   	     // the loop below overwrite them with register values.
   	     IniXml.IniXml();
       } catch (Exception ep){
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
       
       Connection con1 = null;
       
       Statement stmt_read_plu = null;
       ResultSet rs2 = null;
       
       /****** K O N E K C I J A   ************/
       try{
           String databaseDriverName=dbDriver;
           Class.forName(databaseDriverName).newInstance();
           // This reassigns the field con, which prenossakase then replaces with its own connection.
           if (con != null) con.close();
           con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
         }
       catch(Exception sqle)
       {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            
       } 

       
       
       /**
        *  C I T A M   K A S E
        */
    
      
       try{
    	   // citaj kase koje šalju za svoju trgovinu
	       String sql = "select count(*) from tkase t1 " +
	                    " where t1.poduzece = ?" +
	                    "   and t1.siftrg   = ?";

		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		   stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
		   ResultSet rs = stmt_read.executeQuery();
		   
		   rs.next(); 
		   
		   rs.close();
		   stmt_read.close();
		   
		   
		   sql = "select t1.poduzece   " +
    	         ",        t1.siftrg     " +
    	         ",        t1.sifkasa    " +
    	         ",        t1.naziv_kase " +
    	         ",        t1.path       " +
                 ",        t1.username   " +
                 ",        t1.pass       " + 
    	         "         from tkase t1 " +
    	         "      where t1.poduzece = ?" +
    	         "        and t1.siftrg   = ?" +
    	         "        and t1.sifkasa  = ?";
    	
    	   // Reads the register's path, username and pass from tkase by company, store and
    	   // register code.
    	   stmt_read = con.prepareStatement(sql);
    	   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    	   stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
    	   stmt_read.setInt(3, Integer.parseInt(w_sifkasa.trim()));
    	   rs = stmt_read.executeQuery();
           
           while(rs.next()){
        	   
               // These overwrite the field connection settings, which is why the next call reloads
               // the configuration first.
               dbUrl = Fun.myGetString(rs, "path").trim();
               dbUser = Fun.myGetString(rs, "username").trim();
               dbPassword = Fun.myGetString(rs, "pass").trim();
   
               
        	   try{
             	  String databaseDriverName=dbDriver;
            	  Class.forName(databaseDriverName).newInstance();
            	  con1 = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
               }
        	   catch(Exception sqle1)
        	   {
        		  sqle1.printStackTrace();
        	      System.out.println(sqle1.getMessage());
        	      // This exception is caught below, so a register that cannot be reached makes the
        	      // count -1, which fails the run.
        	      throw new BMException("Greska kod otvaranja kase "+dbUrl);
                   
        	   } 

	           
           
               // Counts only by funkcija, sifkasa and z, without the receipt and payment joins
               // that prepis uses, so the total can differ from the number of lines prepis reads.
               String sql_plu = "select count(*) "+
                                "   from k_tz2 " +
                                " where funkcija = 0" +
                                "    and sifkasa  = ?" +
                                "   and z  = ?";
               		 
                   PreparedStatement ps_plu = con1.prepareStatement(sql_plu);
                   ps_plu.setInt(1, Integer.parseInt(w_sifkasa.trim()));
                   ps_plu.setInt(2, Integer.parseInt(w_brojz.trim()));
                   stmt_read_plu = ps_plu;
                   rs2 = ps_plu.executeQuery();
                   // A missing count row adds nothing.
                   if(rs2.next())
                	   br_cijena+=rs2.getInt(1);
                   rs2.close();
                   stmt_read_plu.close();
                   // Each register connection is closed right after counting; prepis opens its own
                   // connection later.
                   con1.close();
                
          }
          rs.close();
          stmt_read.close(); 
          return br_cijena;
        }
        catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           // Any exception, including a non-numeric key, makes the result -1, which prenossakase
           // treats as a failed count.
           br_cijena = -1;
        }
        return br_cijena;
	   
}
  
          
   
   /***********************************************************************
    *     D O D A J    S T A V K U   Z A P I S N I K A
    ***********************************************************************/
   private boolean dodaj_stavku_zapisnika(ResultSet rs_par, long w_sifart){
	   
	   /***
	    *    Č I T A M   A R T I K L
	    */
	   if(!read_art(w_sifart))
		   return false;
	   // The read_art call above refreshes tartikli_sifpor for ins_stavku_zapisnika, and an
	   // unknown article returns false. An ambalaza of U, A or N (after trim) gets no entry and
	   // still counts as success; only other values go on to number and insert an entry.
	   if(tartikli_ambalaza.trim().compareTo("U")==0){
		   return true;
	   }
	   if(tartikli_ambalaza.trim().compareTo("A")==0){
		   
		    return true; 
	   }
	   if(tartikli_ambalaza.trim().compareTo("N")==0){
		   
		    return true; 
	   }
	   

	   
	   // The order matters: citaj_broj_zap loads insert_zapisnik, update_broj_zap stores it plus
	   // one, and ins_stavku_zapisnika uses the loaded value. For example, broj 41 gives an entry
	   // with redni 41 and leaves tbroj at 42. All three use con, so a rollback also undoes the
	   // counter change.
	   try{
		   
		   /*
		    *   Č I T A nr. zapisnika.
		    */
		   if(!citaj_broj_zap())
			   return false;
		   if(!update_broj_zap())
			   return false;
		   if(!ins_stavku_zapisnika(rs_par,w_sifart))
			   return false;
		   return true;
	     }  
	     catch(Exception sqle){
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
	   }
   }
   
   /***********************************************************************
    *                     R E A D _ A R T
    ***********************************************************************/
  private boolean read_art(long s){
	  // citaj artikl
	  String sql = "";
	  // On a match, tartikli_pet, tartikli_ambalaza and tartikli_sifpor are set. With no match or
	  // on an error the method returns false and those fields keep their previous values.
	  try{
	    // s is a long, so concatenating it places a plain numeric literal in the SQL.
	    sql = "select t1.sifart " + 
                             ",    t1.nazart " +
                             ",    t1.ambalaza" +
                             ",    t1.jmjere  " +
                             ",    t1.pet    " +
                             ",    t1.sifpor " +
                     "   from tartikli t1 " +
    	           "   where          t1.sifart    = " + s +
    	           " and     t1.poduzece  = ?";
	  	    
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		   ResultSet rs = stmt_read.executeQuery();
		  
		   if(rs.next()){
		   
		     // citaj artikl
			 tartikli_pet       = Fun.myGetDouble(rs, "pet");
			 tartikli_ambalaza  = Fun.myGetString(rs, "ambalaza");
			 tartikli_sifpor   = Fun.myGetInt(rs, "sifpor");
		     stmt_read.close();
		   }
		   else{
			  poruka.setForeground(Color.red);
		   	  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		   	  stmt_read.close();
		   	  return false;
		   }
 	  }
	  catch(Exception sqle){
	         System.out.println(sql);
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
	  }
	  return true;
  }
  
  
  /***********************************************************************
  *                   C I T A J    B R     Z A P I S N I K A 
  **********************************************************************/
  private boolean citaj_broj_zap(){
	  // citaj broj zapisnika - ako ne postoji tbroj sif 505 javi grešku
	  
	  try{
		  // Reads the tbroj row with sifdok 505 for the company, the year and the store (bound as
		  // oj). A match sets insert_zapisnik and returns true; no row returns false, so
		  // dodaj_stavku_zapisnika writes no entry.
		  String sql = "select broj " +
		               "         from tbroj " +
		             "       where poduzece  = ?" +
		             "   and godina    = ?" +
		             "   and oj        = ?" +
		             "   and sifdok    =  505 ";
		  
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
		  stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
		  ResultSet rs = stmt_read.executeQuery();
		  if(rs.next()){
			  // broj is read as text and parsed, so a non-numeric value throws and the method
			  // returns false.
			  insert_zapisnik = Integer.parseInt(rs.getString(1));
			  rs.close();
			  stmt_read.close();
			  return true;
		  }
		  else{
			  poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
		      rs.close();
			  stmt_read.close();
		      return false;
		      
		  }
		  
	  }
	  catch(Exception sqle){
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
      }
}
  
  /***********************************************************************
   *                 U P D A T E     B R       Z A P I S N I K A
   **********************************************************************/
  private boolean update_broj_zap(){
	  try{
		  
		// Writes insert_zapisnik + 1 back to the same tbroj row. Parameter 1 is bound after the
		// keys, which JDBC allows in any order. The updated row count is not checked, so zero
		// matched rows still return true.
		PreparedStatement stmt = con.prepareStatement("update tbroj " +
		                                              "        set broj = ? " +
		                                              "     where poduzece  = ?" +
		                                              "   and godina    = ?" +
		                                              "   and oj        = ?" +
		                                              "   and sifdok    =  505 ");
		stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
		stmt.setInt(3, Integer.parseInt(p_godina.trim()));
		stmt.setInt(4, Integer.parseInt(p_trgovina.trim()));

		stmt.setInt(1,(insert_zapisnik + 1));				
		stmt.executeUpdate();

		return true;
		  
	  }
	  catch(Exception sqle){
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
       }
}
   
   /***********************************************************************
    *                I N S    S T A V K A    Z A P I S N I K A 
    ***********************************************************************/
  private boolean ins_stavku_zapisnika(ResultSet rs_par, long w_sifart){
	  try{
		  // One tpromc_prep row per repriced line: redni is the number from tbroj, status and the
		  // four bropri/brstapri columns are 0, and kolinv is the line quantity. stcije is the
		  // register's cijena2, and novcije is cijena1 after any popust.
		  PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep (  " +
		                                         "    poduzece  " +
		                                         ",       siftrg    " + 
		                                         ",       godina    " + 
		                                         ",       redni     " +
		                                         ",       status    " +
		                                         ",       sifart    " +
		                                         ",       datum     " +
		                                         ",       sifpor    " +
		                                         ",       bropri1   " +
		                                         ",       brstapri1 " +
		                                         ",       bropri2   " +
		                                         ",       brstapri2 " +
		                                         ",       kolinv    " +
		                                         ",       stcije    " +
		                                         ",       novcije   " +
		                                         ",      komentar    ) " +
		                                         
		                                         " values  " +
		                                         "   ( ?,?,?,?,?," +
		                                         "?,?,?,?,?," +
		                                         "?,?,?,?,?," +
		                                         "? )");
				          
		        stmt.setInt(1,Integer.parseInt(p_poduzece));
		        stmt.setInt(2,Integer.parseInt(p_trgovina));
		        stmt.setInt(3,Integer.parseInt(p_godina));
		        stmt.setInt(4,insert_zapisnik);
		        stmt.setInt(5,0);
		        stmt.setLong(6,w_sifart);
		        
		 	    // datum is today: formatting to yyyy-MM-dd and parsing back drops the time of day.
		 	    SimpleDateFormat f_datum = new SimpleDateFormat("yyyy-MM-dd");
		 	    Calendar calendar = Calendar.getInstance();
		 	    String today =  f_datum.format(calendar.getTime());		        
		 	    java.sql.Date newdate = java.sql.Date.valueOf(today); 
		 	    stmt.setDate(7, newdate);
		 	    
		 	    
		        stmt.setInt(8,tartikli_sifpor);
		        stmt.setInt(9,0);
		        stmt.setInt(10,0);
		        stmt.setInt(11,0);
		        stmt.setInt(12,0);
		        stmt.setDouble(13,Fun.myGetDouble(rs_par, "kolicina"));
		        stmt.setDouble(14,Fun.myGetDouble(rs_par, "cijena2"));
		        double pom_popust=Fun.myGetDouble(rs_par, "popust");
		        String popust=" ";
		        // With a popust, novcije is cijena1 less popust percent, rounded to 2 places by
		        // Fun.round. For example, cijena1 12.50 and popust 10 give 12.50 - 1.25 = 11.25,
		        // and the komentar text ends with 10.0%.
		        if(pom_popust !=0.){
		        	double pom_cije= Fun.myGetDouble(rs_par, "cijena1");
		        	pom_cije=pom_cije - pom_cije * pom_popust/100.; 
		        	pom_cije=Fun.round(pom_cije,2);
		            stmt.setDouble(15,pom_cije);
		            popust=" "+pom_popust+"%";
		        }
		          else 
		             stmt.setDouble(15,Fun.myGetDouble(rs_par, "cijena1"));
		        
		        // komentar joins the Z number, register, receipt and line number. For example, z
		        // 15, sifkasa 2, brrac 340 and redbr 3 with no popust give 15 -Z MP sa kase2 Rac=
		        // 340/3 followed by a single space.
		        stmt.setString(16,Fun.myGetInt(rs_par, "z")+" -Z MP sa kase"+Fun.myGetInt(rs_par, "sifkasa")+
		        		                " Rac= "+Fun.myGetInt(rs_par, "brrac")+"/"+Fun.myGetInt(rs_par, "redbr")+popust);

		        stmt.executeUpdate();

				stmt.close();		
				return true;
	  }
	  catch(Exception sqle){
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
          return false;
	  }
  }

  
  
	   
 
   /*
    *  D O D A J     Z A L I H E
    */
   
   private boolean dodaj_zalihe(ResultSet rs_par, long w_sifart){
	// citaj zaliha...
	  try{
		  // Looks up the article's tzalihe_mp row for the company, store and year; w_sifart is
		  // concatenated as a numeric literal.
		  String sql = "select kolzal " +
		  ",             vrizal " +
		  ",             kolizl " +
		  ",             vriizl " +
		  "         from tzalihe_mp " +
		  "    where poduzece  = ?" +
		  "   and siftrg    = ?" +
		  "   and godzal    = ?" +
		  "   and sifart    = " + w_sifart;
   
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
		  stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
		  ResultSet rs = stmt_read.executeQuery();
	      // These are reset before the lookup so that an article with no row starts from zero in
	      // ins_zalihe.
	      tzalihe_kolzal = 0;
	      tzalihe_vrizal = 0;
	      tzalihe_kolizl = 0;
	      tzalihe_vriizl = 0;
	   
		  // An existing row is updated from its loaded totals and a missing one is inserted. A
		  // false result from either is passed back, and prepis turns it into an exception.
		  if(rs.next()){
			  tzalihe_kolzal = Fun.myGetDouble(rs, "kolzal");
	          tzalihe_vrizal = Fun.myGetDouble(rs, "vrizal");
	          tzalihe_kolizl = Fun.myGetDouble(rs, "kolizl");
	          tzalihe_vriizl = Fun.myGetDouble(rs, "vriizl");
	        
	         if(!upd_zalihe(rs_par, w_sifart))
	        	 return false;
	       } 
	      else if(!ins_zalihe(rs_par, w_sifart))
	          return false;
	      rs.close();
	      stmt_read.close(); 
	      return true;
	   }
	  catch(Exception sqle){
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
  }
}
   
   /*********************************************************************
    *                   I N S E R T    Z A L I H E 
    ********************************************************************/
   private boolean ins_zalihe(ResultSet rs_par, long w_sifart){
	   
       try{
   	      // Creates the row from the zeroed totals, so kolzal and vrizal start negative and kolizl
   	      // and vriizl equal the sale. For example, kolicina 2 and vrijednost 19 give kolzal -2,
   	      // vrizal -19, kolizl 2 and vriizl 19.
   	      PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp ("+
   	                                         "  \tpoduzece  "+
   	                                         ",  \tsifart \t  "+
   	                                         ",  \tsiftrg \t  "+
   	                                         ",  \tgodzal \t  "+
   	                                         ",  \tdatinv \t  "+
   	                                         ",  \tkolinv \t  "+
   	                                         ",  \tvriinv \t  "+
   	                                         ",  \tkolzal \t  "+
   	                                         ",  \tvrizal \t  "+
   	                                         ",  \tkolula \t  "+
   	                                         ",  \tvriula \t  "+
   	                                         ",  \tkolizl \t  "+
   	                                         ",  \tvriizl \t  "+
   	                                         ",  \trazlcije  "+
   	                                         ",  \tzadulaz   "+
   	                                         ",  \tzadizlaz     )"+
   	                                         "values (  " +
   	                                         "?,?,?,?,?, " +
   											 "?,?,?,?,?, " +
   											 "?,?,?,?,?," +
   											 "?)");
   	         
   	         
   	       stmt.setInt(1,Integer.parseInt(p_poduzece));				
   	       stmt.setLong(2,w_sifart);				
   	       stmt.setInt(3,Integer.parseInt(p_trgovina));				
   	       stmt.setInt(4,Integer.parseInt(p_godina));
   	       // An error from binding a null date is printed rather than thrown.
   	       try{
   	         stmt.setDate(5, null);
   	       }
   	       catch( Exception sqlf){
   	         System.out.println(sqlf);
   	       }
   		   // kolinv, vriinv, kolula, vriula and razlcije start at 0.
   		   stmt.setInt(6, 0);
   	       stmt.setInt(7, 0);
   	       stmt.setDouble(8,tzalihe_kolzal - Fun.myGetDouble(rs_par, "kolicina"));
   	       stmt.setDouble(9,tzalihe_vrizal - Fun.myGetDouble(rs_par, "vrijednost"));
   	       stmt.setDouble(10,0.0);
   			  
   	       stmt.setDouble(11,0.0);
   	       stmt.setDouble(12,tzalihe_kolizl + Fun.myGetDouble(rs_par, "kolicina"));
   	       stmt.setDouble(13,tzalihe_vriizl + Fun.myGetDouble(rs_par, "vrijednost"));
   	       stmt.setInt(14,0);	
   	       try{
   	         stmt.setDate(15, null);
   	       }
   	       catch( Exception sqlf){
   	         System.out.println(sqlf);
   	       }
   	       try{
             // zadizlaz takes the line's datz, or null when datz is not yyyy-MM-dd text.
             stmt.setDate(16,Date.valueOf(rs_par.getString("datz")));
           }catch (Exception sqle) {
              stmt.setDate(16,null);
           }
           
           
   	       stmt.executeUpdate();			
   			   
   	       stmt.close();
   	       return true;
      }
      catch(Exception sqle){
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }
   
   
   /* ####################################################################################
    *          U P D A T E   Z A L I H A
    ####################################################################################*/

   private boolean upd_zalihe(ResultSet rs_par, long w_sifart){
	   try{
		   // Applies one line to the totals loaded by dodaj_zalihe: kolzal and vrizal go down, and
		   // kolizl and vriizl go up, by the line's kolicina and vrijednost. For example, kolzal
		   // 20, vrizal 200, kolizl 5 and vriizl 50 with a line of 2 and 20 become 18, 180, 7 and
		   // 70.
		   PreparedStatement stmt = con.prepareStatement("update tzalihe_mp " +
		                                         "   set kolzal = ?, " +
		                                         "     vrizal = ?, " +
		                                         "     kolizl = ?, " +
		                                         "     vriizl = ?, " +
		                                         "     zadizlaz = ? " +
		                                         "  where poduzece  = ?" +
		                                         "   and siftrg    = ?" +
		                                         "   and godzal    = ?" +
		                                         "   and sifart    = " + w_sifart);
		   stmt.setInt(6, Integer.parseInt(p_poduzece.trim()));
		   stmt.setInt(7, Integer.parseInt(p_trgovina.trim()));
		   stmt.setInt(8, Integer.parseInt(p_godina.trim()));

		   stmt.setDouble(1,tzalihe_kolzal - Fun.myGetDouble(rs_par, "kolicina"));
		   stmt.setDouble(2,tzalihe_vrizal - Fun.myGetDouble(rs_par, "vrijednost"));
		   stmt.setDouble(3,tzalihe_kolizl + Fun.myGetDouble(rs_par, "kolicina"));
		   stmt.setDouble(4,tzalihe_vriizl + Fun.myGetDouble(rs_par, "vrijednost"));
		   try{
             // zadizlaz is set to this line's datz, so it ends at the date of the last line
             // processed for the article, which need not be the latest date.
             stmt.setDate(5,Date.valueOf(rs_par.getString("datz")));
           }catch (Exception sqle) {
              stmt.setDate(5,null);
           }

		   
		   // The read in dodaj_zalihe and this write use the same connection, so the next line for
		   // the same article sees this change before the commit.
		   stmt.executeUpdate();			
		   
		   stmt.close();
		   return true;
	  }
	  catch(Exception sqle){
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
     }

}
  
   /*************************************************************************
    *               C I T A J    M A R Z U
    *************************************************************************/
   

	private boolean citaj_marzu(long sifart, String datum)
	   {
	       // Finds pdv and marza for the article from its tcijene row, matched to the tprista_mp
	       // line with the same document keys and to that document's tprigla_mp header. Only the
	       // first row is used, and with no ORDER BY the database decides which row that is when
	       // several match.
	       try
	       {
	           /* Select*/
	           String sql = "select   t3.sifart     "+                     
                            ",   (case when (t4.formula=1) then ((t4.jmpmarza"+
                                 " + t4.jrabat )  )"+
                                 "       else (t4.jmpmarza ) end)  as jmpmarza "+
                            ",  t4.vporez     "+
                            ",  t5.brtrgok    "+
                            ",  t5.datpri        "+
                      "from tprigla_mp t5, tcijene t3  " +
                      "      left join tprista_mp t4  on  " +
                      "           t4.poduzece  = t3.poduzece  " +
                      "     and  t4.siftrg    = t3.siftrg  " +
                      "     and  t4.bropri    = t3.bropri     " +
                      "     and  t4.brstapri  = t3.brstapri   " +
                      "     and  t4.datpri    = t3.datpri    " +
                      "where  "+
                      "      t3.poduzece  = ?" +
                      " and  t3.siftrg    = ?" +
                      " and  t3.sifart    = " + sifart +
                      " and  t5.poduzece  = " + "t4.poduzece"+
                      " and  t5.siftrg    = " + "t4.siftrg"+
                      " and  t5.bropri    = " + "t4.bropri   "+    
                      " and  t5.datpri    = " + "t4.datpri   ";
                   
	           PreparedStatement stmt_read = con.prepareStatement(sql);
	           stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	           stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
	           ResultSet rs = stmt_read.executeQuery();
	           if(rs.next())
	           {
	              w_pdv = Fun.myGetDouble(rs, "vporez");
	              w_marza = Fun.myGetDouble(rs, "jmpmarza");
	              // When the flag from prenossakase is 1 and the document's brtrgok is 0,
	              // citaj_marzu_dob may replace both values, searching before the document's
	              // datpri.
	              if(w_dali_cijene_dob==1 && Fun.myGetInt(rs, "brtrgok") == 0)
          	    {
	                Fun.MyDebug("Zapisnikkkkkkkk");
          		  // citaj cijenu zadnjeg dobavljaca
          		  citaj_marzu_dob(sifart,Fun.myGetString(rs, "datpri"));
          	    }
	           }
	           rs.close();
	           stmt_read.close();
	       }
	       catch(Exception sqle)
	       {
	           // Errors are printed and ignored and true is returned regardless, so the caller
	           // keeps the zeros it set or whatever was read before the failure.
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	       }
	       return true;
	   }
	
	/**     V A R I J A N T A               */
	
	private boolean citaj_marzu_dob(long sifart, String datum){
		try{
			// datum must be yyyy-MM-dd text: the slices take characters 0-4 as year, 5-7 as month
			// and the rest as day. Longer text leaves extra characters in the day, so Date.valueOf
			// throws and the catch keeps the values citaj_marzu set.
			String ddd=datum;
		    String dday=ddd.substring(8);
		    String dmonth=ddd.substring(5,7);
		    String dyear=ddd.substring(0,4);
		    // Takes the newest v_tprista_mp line for the article dated strictly before that date,
		    // ordered by datpri and then bropri descending; its vporez and margin replace w_pdv
		    // and w_marza.
		    String sql = " select  t1.sifart    " +
			",  (case when (t1.formula=1) then ((t1.jmpmarza"+
            " + t1.jrabat )  )"+
            "       else (t1.jmpmarza ) end)  as jmpmarza "+
      	    ",  t1.vporez          " +
		    "from v_tprista_mp t1 "+
		    " where t1.poduzece  = ?" +
		    "   and t1.siftrg    = ?" +
		    "   and t1.sifart    = " + sifart +
    	    " and t1.datpri  < " + "'" + Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' "+
	        " order by datpri desc, bropri desc ";
		     Fun.MyDebug("cijena-dob= "+sql);
		     PreparedStatement stmt_read = con.prepareStatement(sql);
		     stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		     stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
		    ResultSet rs = stmt_read.executeQuery();
		   // If no earlier line exists, the values from citaj_marzu stay unchanged.
		   if(rs.next()){
			   w_pdv=Fun.myGetDouble(rs, "vporez");
               w_marza=Fun.myGetDouble(rs, "jmpmarza");
               Fun.MyDebug("----cijena dobavlja\u010da za-"+sifart+"na dan "+datum+" = "+w_marza+w_pdv);
		   }
		    rs.close();
		    stmt_read.close();	
		}
		catch(Exception sqle){
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		return true;
	}	
	
	
}
