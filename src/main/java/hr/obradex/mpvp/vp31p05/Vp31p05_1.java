/*
 * Creates entries in tpromc_prep for issue lines in tizdsta_vp that fall in a date range, have a
 * non-zero vrabat and no zapisnik yet, and whose article in tartikli has ambalaza 'R'. Progress is
 * reported through ProgressBean. The constructor reads installation options and opens con. start
 * runs Obrada, which first sizes the job with Zbroji_slogove and then walks the matching rows.
 * Unless test mode is on, it calls ins_stavku_zapisnika for each row; that method takes a number
 * from tbroj through citaj_broj_zap and update_broj_zap, inserts, and stamps the source row
 * through upddate_zap_izdatnica, with insert_zapisnik carrying the number between these helpers.
 */
package hr.obradex.mpvp.vp31p05;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Vp31p05_1 implements ProgressBean
	{ 
	  
	/**
	 * Only one listener is held; a later call replaces the earlier one, and while it is null every
	 * event is skipped.
	 */
	private PropertyChangeListener listener;
 	  /**
 	   * Cleared by start and set by cancel; Obrada checks it before fetching each row, so rows
 	   * already handled stay written.
 	   */
 	  private boolean cancelled;
 	  /**
 	   * Rows handled so far, or 9999999 once start has finished, whether it succeeded or failed.
 	   */
 	  private double status;
  
	String      w_prghelp        = "Vp31p05_1";
	String      helpDirectory    = ""; 
	String      databaseDirectory= ""; 
	String      sNameOfPdf       = "";
	String      acrobatpath      = "";
	String      pdfDirectory     = "";
	String      dbDriver         = "";
	String      dbUrl            = "";
	String      dbUser           = "";
	String      dbPassword       = "";
	String      dateFormat       = "";	
	String      tprepPath        = "";
 	Connection con;
 	String      p_poduzece       = "0";
 	String      p_nivo           = "0";
 	String      p_skladiste      = "0";
 	String      p_trgovina       = "0";
 	String      p_godina         = "0";
 	String      p_status         = "0";
 	String      p_operater       = "";
 	String      p_test           = "";
 	JLabel      poruka;
 	String      w_datumod        = "";
 	String      w_datumdo        = "";
 	String      w_dknjiz         = "";	 
 	Date        wd_datumod;
 	Date        wd_datumdo;
 	Date        wd_dknjiz;
 	String      w_error_log      = "";
 	double      w_kol_izl        = 0.00;
 	double      w_kol_ula        = 0.00;
 	double      donos_kol_izl    = 0.00;
 	double      donos_kol_ula    = 0.00;
 	double      tzalihe_kolinv   = 0.00;
 	double      zadnja_cijena    = 0.00;
 	int         tartikli_sifpor  = 0;
 	/**
 	 * Number read from tbroj by citaj_broj_zap; the insert uses it as redni, update_broj_zap
 	 * writes it plus one, and upddate_zap_izdatnica stamps it on the source row.
 	 */
 	int         insert_zapisnik  = 0;
 	
 	String      area             = "";
    String      w_error_log_art  = "";
 	HashMap     sume; 	
    String      zadnjac_ddd;
    String      zadnjac_ddddday;
    String      zadnjac_ddddmonth;
    String      zadnjac_ddddyear;
 	static final Logger  logger= Logger.getLogger("hr.obradex.gk.gk13p01_1");	 			   
	
	/**
	 * args needs at least seven entries. A failure in IniXml.IniXml() is only logged, so the
	 * option lookups below then fall back to their defaults ("N/A", or "dd/MM/yyyy" for
	 * dateFormat). A driver or connection failure is rethrown as BMException, so an instance only
	 * exists with con opened.
	 */
	public Vp31p05_1(String [] args) throws BMException {
       // Kopiraj argumente
		p_poduzece      = args[0];
		p_nivo          = args[1];
		p_skladiste     = args[2];
		p_trgovina      = args[3];
		p_godina        = args[4];
		p_status        = args[5];
		p_operater      = args[6];
		
       // dohvati parametre instalacije
 		try {
 			IniXml.IniXml();
 		} catch(Exception ep) {
			logger.throwing("Vp31p05_1","IniXml()",ep);
 			ep.printStackTrace();
 		}
 		helpDirectory     =  IniXml.opcije.get ( "helpDirectory",      "N/A" );	
 		databaseDirectory =  IniXml.opcije.get ( "databaseDirectory",  "N/A" );  
 		pdfDirectory      =  IniXml.opcije.get ( "pdfDirectory",       "N/A" );  
 		acrobatpath       =  IniXml.opcije.get ( "acrobatpath",        "N/A" );  
 		dbDriver          =  IniXml.opcije.get ( "dbDriver",           "N/A" );  
 		dbUrl             =  IniXml.opcije.get ( "dbUrl",              "N/A" );  
 		dbUser            =  IniXml.opcije.get ( "dbUser",             "N/A" );
 		dbPassword        =  IniXml.opcije.get ( "dbPassword",         "N/A" );
 		dateFormat        =  IniXml.opcije.get ( "dateFormat", "dd/MM/yyyy" );
 		tprepPath         =  IniXml.opcije.get ( "tprepPath", null);

		try {
  			        String databaseDriverName = dbDriver;
  			        // Loads the driver class named in the options before DriverManager is asked
  			        // for a connection.
  			        Class.forName(databaseDriverName).newInstance(); 
 	                con =  DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			logger.throwing("vp31p05_1","getConnection()",sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());	  		
  		} 	
  		
  		
	}
	  public void addPropertyChangeListener(PropertyChangeListener listener) {
	    Assert.isNotEDT();    
	    this.listener = listener;
	  }
	  /**
	   * args must hold ten entries: 0 poduzece, 1 nivo, 2 skladiste, 3 trgovina, 4 godina, 5
	   * status, 6 operater, 7 start date, 8 end date, 9 test flag. con is closed only when Obrada
	   * returns normally; a BMException is passed to the listener as a "greska" event instead.
	   */
	  public void start (String [] args) {
	    Assert.isNotEDT();
	    cancelled = false;
	    status    = 0;
        try {
	         Obrada(args); 
   	         try{
	                con.close();
		     }
		     catch(SQLException e){}
	         status = 9999999;
        } catch (BMException e) {
 	         if(listener != null)listener.propertyChange(new PropertyChangeEvent(this,"greska", "", e.getMessage() ));
	         status = 9999999;
 	    }
	  }
	  public void cancel() {
	    Assert.isNotEDT();
	    cancelled = true;
	  }
	  public double getStatus() {
	    Assert.isNotEDT();
	    return status;
	  }
	
	private void Obrada(String args[]) throws BMException {
	                 long   recnum    = 0;
	                 String w_polje   = "";
	    PreparedStatement stmtzal;
        area                          = ""; 
	    String username = "";
	    

	    
	    p_poduzece      = args[0];
	    p_nivo          = args[1];
	    p_skladiste     = args[2];
	    p_trgovina      = args[3];
	    p_godina        = args[4];
	    p_status        = args[5];
	    p_operater      = args[6];
        w_datumod       = args[7];
        w_datumdo       = args[8];
        p_test          = args[9];

	     String w_od = args[7];
	     String w_do = args[8];

        // Requiring six characters keeps substring(3,5) and substring(6) inside the string. The
        // cuts assume two-digit day, a separator, two-digit month, a separator, then the year, as
        // in "dd/MM/yyyy".
        if(w_od.length() < 6) throw new BMException(Fun.Convert("Unesi po~etni datum"));
        if(w_do.length() < 6) throw new BMException(Fun.Convert("Unesi krajnji datum"));
        String ddd = w_od;
        String dday   = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear  = ddd.substring(6);
             ddd = w_do;
        String dday_1   = ddd.substring(0,2);
        String dmonth_1 = ddd.substring(3,5);
        String dyear_1  = ddd.substring(6);	     
	     	    
        // Parsing with the configured format serves as validation: any parse failure becomes the
        // matching BMException.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        
        try{
	          wd_datumod = df.parse(w_datumod);
	    }catch (Exception ep)  {
        	throw new BMException(Fun.Convert("Unesi po~etni datum"));
  	    }
        try{
	          wd_datumdo = df.parse(w_datumdo);
	     }catch (Exception ep)  {
        	throw new BMException(Fun.Convert("Unesi krajnji datum"));
  	     }	    
	    
	    
		try{
			
            // Autocommit is turned off so the rollback in the catch below can undo work on con.
            con.setAutoCommit(false);
            username = System.getProperty("user.name").trim();
            
            // The bounds are rebuilt as yyyy-MM-dd through java.sql.Date.valueOf, which throws
            // IllegalArgumentException on malformed parts; that lands in the catch below. Rows
            // come in issue number and line order.
            String sql = "select  *   from tizdsta_vp  t1     left join tartikli t2 on         t1.poduzece = t2.poduzece    and  t1.sifart   = t2.sifart "
            + " where t1.poduzece = ?"
            + "   and t1.godizd   = ?"
            + "   and t1.sifskla  = ?"
            + "   and t1.vrabat   <>  0   "
            + "   and t1.zapisnik  =  0   "
            + "   and t2.ambalaza  = 'R' "
            + "   and t1.datizl between '"+java.sql.Date.valueOf(dyear  + "-" + dmonth + "-"+dday  )+"' "
            + "                   and '"+java.sql.Date.valueOf(dyear_1+ "-" + dmonth_1+ "-"+dday_1)+"' "
            + " order by brojizd asc , brstaiz asc  ";

            stmtzal      = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmtzal.setInt(1,Integer.parseInt(p_poduzece));
            stmtzal.setInt(2,Integer.parseInt(p_godina));
            stmtzal.setInt(3,Integer.parseInt(p_skladiste));
	    
		// Uses the same filter, so recnum matches the rows the loop will see. Zbroji_slogove
		// returns 0 on any error, which is then reported as no data.
		recnum     = this.Zbroji_slogove(args);

		if(listener != null)listener.propertyChange(new PropertyChangeEvent(this,"records", new Long(0), new Long(recnum) ));	
		// The BMException is thrown inside the try, so the catch below wraps it again: the message
		// arrives prefixed with w_polje and a space.
		if(recnum == 0 ) {
              throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
		}
		          long    inserted = 0;
		          int     redni    = 1;
		          int     work_art = 0;
		          Fun.MyDebug("--working="+stmtzal.toString());
		          ResultSet rs = stmtzal.executeQuery();
                  while(!cancelled && rs.next()) {
 				  
				    work_art        = Fun.myGetInt(rs,"sifart");
				    // A non-zero p_test is a dry run: rows are counted and reported but nothing is
				    // written. A non-numeric value throws and ends in the catch below.
				    if ( Integer.parseInt(p_test) == 0) {
				    	   // A failed row is added to the error log and still counted for
				    	   // progress.
				    	   if(!this.ins_stavku_zapisnika(rs)) w_error_log = w_error_log+"ARTIKAL :-"+work_art+"\n";
				    }  
				    // The count rises for every row, whatever the insert's outcome, so status
				    // follows rows read.
				    inserted++;
				    status = inserted;
                    area  = "ARTIKAL :-"+Fun.myGetString(rs,"sifart");
                    area  = area+"\n";
                    // "value" carries the old and new counts; "list" carries the article line for
                    // display.
                    if(listener != null)listener.propertyChange(new PropertyChangeEvent(this,"value", new Long(inserted-1), new Long(inserted) ));	
                    if(listener != null)listener.propertyChange(new PropertyChangeEvent(this,"list", "", area) );	 
                  }                                  
		       
		          rs.close();    
		          stmtzal.close();
                  
                  // Collected error text is turned into a PDF and opened; failed inserts are
                  // appended to w_error_log above.
                  if(w_error_log.trim().length()>0) {
                	   String [] ppp  = {FunPDF.string_to_pdf(w_error_log)};
                	   Fun.run(ppp);
                  }
		  
	    }catch( Exception e ){
	    	try{
	                     // Rollback covers only work done on con;
	                     // the helper methods write through their own IniXml.getConnection().
	                     con.rollback();
	                     con.setAutoCommit(true);
	    	}catch(Exception e1 ){}
	         // w_polje stays empty in this method, so only the record count adds context here.
	         logger.throwing("Gk21p01","Prihvati " +w_polje+"\n"+"recno: ["+recnum+"]\n",e);
	    	 throw new BMException(w_polje+" "+e.getMessage());	
	      }
  } 
	
  /**
   * Repeats Obrada's date handling and filter with count(*), returning the number of matching
   * rows. Any exception, including the date BMExceptions thrown inside this try, is logged and
   * yields 0.
   */
  private   int   Zbroji_slogove(String [] args) {     
        PreparedStatement    stmtread;
        ResultSet            rs;
	    
  	     try{

   	         String w_od = args[7];
   	         String w_do = args[8];
   	         
	    
	           String ddd = w_od;
	           String dday   = ddd.substring(0,2);
	           String dmonth = ddd.substring(3,5);
	           String dyear  = ddd.substring(6);
	                ddd = w_do;
	           String dday_1   = ddd.substring(0,2);
	           String dmonth_1 = ddd.substring(3,5);
	           String dyear_1  = ddd.substring(6);	     
	    	    
	            SimpleDateFormat df = new SimpleDateFormat(dateFormat);
	            
	            try{
	   	          wd_datumod = df.parse(w_datumod);
	   	        }catch (Exception ep)  {
	            	throw new BMException(Fun.Convert("Unesi po~etni datum"));
	      	    }
	            try{
		          wd_datumdo = df.parse(w_datumdo);
		         }catch (Exception ep)  {
	            	throw new BMException(Fun.Convert("Unesi krajnji datum"));
	      	    }	    
   	    
   	    
    	    String sql = "select  count(*)   from tizdsta_vp  t1     left join tartikli t2 on         t1.poduzece = t2.poduzece    and  t1.sifart   = t2.sifart "
    	    + " where t1.poduzece = ?"
    	    + "   and t1.godizd   = ?"
    	    + "   and t1.sifskla  = ?"
    	    + "   and t1.vrabat   <>  0 "
    	    + "   and t1.zapisnik  = 0 "
    	    + "   and t2.ambalaza  = 'R' "
            + "   and t1.datizl between '"+java.sql.Date.valueOf(dyear  + "-" + dmonth + "-"+dday  )+"' "
            + "                   and '"+java.sql.Date.valueOf(dyear_1+ "-" + dmonth_1+ "-"+dday_1)+"' "
            ;

    	    
    		    
	                   stmtread =con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	                   stmtread.setInt(1,Integer.parseInt(p_poduzece));
	                   stmtread.setInt(2,Integer.parseInt(p_godina));
	                   stmtread.setInt(3,Integer.parseInt(p_skladiste));
	                   Fun.MyDebug(stmtread.toString());
		          	   rs = stmtread.executeQuery();
		               int res = 0;
		               // count(*) yields exactly one row; the if only guards an empty result.
		               if(rs.next()) {
			                      res = res+Fun.myGetInt(rs,1);
		               }         
	                   stmtread.close();
	                   return res;
  	         }catch(Exception sqle) {
  	            
		         logger.throwing("Gk21p01","Zbroji_slogove",sqle);
		         sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
	     }
		return 0;
	}	
	/**
	 * A number is taken and the counter advanced before the insert, so each row uses one number:
	 * with broj at 7, this row gets redni 7 and broj becomes 8. If the insert then fails, the
	 * counter stays advanced and the method returns false.
	 */
	private boolean ins_stavku_zapisnika(ResultSet rs) {
      	      PreparedStatement    stmt;
   	          String Eror_message = "";
     if(!citaj_broj_zap() ) return false;
     if(!update_broj_zap() ) return false;
         
	     try {
    	  // Here con is a local connection from IniXml, not the one opened in the
    	  // constructor.
    	  Connection con = IniXml.getConnection();
     	  stmt      = con.prepareStatement
	      (
	      "insert into tpromc_prep "
	      +" (        "
	     +"        poduzece  "
	     +"      ,       siftrg    "
	     +"      ,       godina    "
	     +"      ,       redni     "
	     +"      ,       status    "
	     +"      ,       sifart    "
	     +"      ,       datum     "
	     +"      ,       sifpor    "
	     +"      ,       bropri1   "
	     +"      ,       brstapri1 "
	   	 +"      ,       bropri2   "
	     +"      ,       brstapri2 "
	     +"      ,       kolinv    "
	     +"      ,       stcije    "
	     +"      ,       novcije   "
	     +"      ,       komentar   "
	     +"   "
	      +" ) "	 	    
			+"  values "
	    +"    ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
	     stmt.setInt(1 ,Integer.parseInt(p_poduzece));
	     // siftrg is filled from p_skladiste.
	     stmt.setInt(2,Integer.parseInt(p_skladiste));
	     stmt.setInt(3,Integer.parseInt(p_godina));
	     stmt.setInt(4 ,insert_zapisnik);
	     stmt.setInt(5,0);
	     stmt.setInt(6,Fun.myGetInt(rs,"sifart"));
	          try {
		          // datizl is read as text: the first four characters are the year, characters 5-6
		          // the month, and the rest the day. On failure the error is printed and parameter
		          // 7 stays unset.
		          String ddd = rs.getString("datizl");
	              String dyear = ddd.substring(0,4);
	              String dmonth = ddd.substring(5,7);
	              String dday = ddd.substring(8);
	              String novi_datum = dyear+"-"+dmonth+"-"+dday;
	              stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
	          }catch(Exception sqlf) {
	    		  System.out.println(sqlf);
	    	  }
             
	          // Identifies the issue number and line on the console if the insert fails.
	          Eror_message = "----->"+Fun.myGetInt(rs,"brojizd")+" / "+Fun.myGetInt(rs,"brstaiz");
		      
	      stmt.setInt(8,Fun.myGetInt(rs,"sifpor"));
	      stmt.setInt(9,0);
	      stmt.setInt(10,0);
	      stmt.setInt(11,0);
	      stmt.setInt(12,Fun.myGetInt(rs,"brstaiz"));
	  
	      stmt.setDouble(13,Fun.myGetDouble(rs,"kolizl"));
	      stmt.setDouble(14,Fun.myGetDouble(rs,"vpcije"));
	      
	      // novcije is vpcije minus the per-unit rebate rounded to two places: vrabat 30, kolizl 4
	      // and vpcije 20 give 7.5 and then 12.5. A kolizl of zero does not throw, since this is
	      // double division.
	      double w_novacije = Fun.myGetDouble(rs,"vrabat")/Fun.myGetDouble(rs,"kolizl");
	             w_novacije = Fun.round(w_novacije,2);
	             w_novacije = Fun.myGetDouble(rs,"vpcije")-w_novacije;
	      
	      stmt.setDouble(15,w_novacije);
	      stmt.setString(16,Fun.myGetInt(rs,"brojizd")+"/racun_VP automatika");
	      stmt.executeUpdate();
	          stmt.close();	    	  
	   	      // The boolean from the stamp is ignored, so the row counts as done even if the stamp
	   	      // fails.
	   	      upddate_zap_izdatnica(rs);
  	          return true;
  	} catch(Exception sqle) {
  		System.out.println(Eror_message);
  		return false;
  	} 	


	}


	/**
	 * The select uses for update on the tbroj row with sifdok 210 for this company, year and
	 * warehouse. broj is read as a string and parsed to int.
	 */
	private boolean citaj_broj_zap() {
  	    PreparedStatement  stmt_read;
	    String     sql;
  	    ResultSet  rs;		
        try{
     	  Connection con = IniXml.getConnection();
	          sql =  "select broj          "
         	      +"    from tbroj        "
	              +"  where poduzece  = ?"
			      +"   and godina    = ?"    
			      +"   and oj        = ?"
			      +"   and sifdok    =  210 "
		          +"for update ";
	          stmt_read = con.prepareStatement(sql); 
	          stmt_read.setInt(1,Integer.parseInt(p_poduzece));
	          stmt_read.setInt(2,Integer.parseInt(p_godina));
	          stmt_read.setInt(3,Integer.parseInt(p_skladiste));
	          rs = stmt_read.executeQuery();
		      if(rs.next()) {
		    	    insert_zapisnik  = Integer.parseInt(rs.getString(1));
		            rs.close();
		            stmt_read.close();
		            return true;
		      }
		      // Both answers end the process, and so does any exception below, so the false
		      // returns after System.exit are not reached.
		      if(FunDialog.DaNe_Poruka_Dialog(null,"Broj 210 - zapisnik u pripremi misteriozno nestao :)) - izlazim !! "+"",con,null)==true) {
		    	  System.exit(0);
		      }else{
		    	  System.exit(0);
		      }
		      
		      rs.close();
		      stmt_read.close();
		      return false;
  	      } catch(Exception sqle) {
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
		     System.exit(0);
		     return false;
  	      } 
	}
	
	/**
	 * Writes insert_zapisnik + 1 back to the same tbroj row. The updated-row count is not checked,
	 * so it returns true even when no row matched.
	 */
	private boolean update_broj_zap() {
  	    PreparedStatement  stmt;
  	    
  	    
        try{
     	  Connection con = IniXml.getConnection();
	          stmt =con.prepareStatement(
	         "update tbroj         "
	         +" set broj = ?      "
	         +" where poduzece  = ?"
	         +"   and godina    = ?"
	         +"   and oj        = ?"
	         +"   and sifdok    =  210 ");	
 	          stmt.setInt(1,insert_zapisnik+1);
 	          stmt.setInt(2,Integer.parseInt(p_poduzece));
 	          stmt.setInt(3,Integer.parseInt(p_godina));
 	          stmt.setInt(4,Integer.parseInt(p_skladiste));
	          stmt.executeUpdate();
	          return true;
  	}catch(Exception sqle)  {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
             }
	}	
	
	/**
	 * Stamps the current number on the single issue line given by brojizd and brstaiz. Obrada
	 * selects only rows with zapisnik = 0, so a non-zero stamp keeps the line out of later runs.
	 */
	private boolean upddate_zap_izdatnica(ResultSet rs) {
	      PreparedStatement    stmt;
	        try{
     	          Connection con = IniXml.getConnection();
	              stmt      = con.prepareStatement(
		        "update tizdsta_vp    "
		  
		        +" set zapisnik = "+insert_zapisnik
		        +" where poduzece  = ?"
		        +"   and godizd    = ?"
		        +"   and sifskla   = ?"
		        +"   and brojizd   =   "+Fun.myGetInt(rs,"brojizd")
		        +"   and brstaiz   =   "+Fun.myGetInt(rs,"brstaiz"));	
	              stmt.setInt(1,Integer.parseInt(p_poduzece));
	              stmt.setInt(2,Integer.parseInt(p_godina));
	              stmt.setInt(3,Integer.parseInt(p_skladiste));
                   Fun.MyDebug("----"+stmt.toString());
                   stmt.executeUpdate();
	               return true;
 	          }catch(Exception sqle) {
		           sqle.printStackTrace();
		           System.out.println(sqle.getMessage());
		           return false;
                  }
	}
    }

// End of File
