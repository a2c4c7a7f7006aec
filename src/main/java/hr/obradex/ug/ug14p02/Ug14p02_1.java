/*
 * Turns the newest unclosed contract-work run of one company into payment orders, inserting one
 * tvirman_ug row per worker whose summed net pay is at least 0.01 in absolute value. The
 * constructor loads settings and opens the connection. start() then runs PrebaciNaVirman and
 * closes the connection. PrebaciNaVirman first calls the four Citaj* readers in a fixed order to
 * fill the shared w_ fields, then reads tneto_ug and inserts the rows in one transaction.
 * Progress, the final totals and errors reach the single PropertyChangeListener as named events,
 * and cancel() stops the loop and rolls back everything inserted.
 */
package hr.obradex.ug.ug14p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Transfers the net payouts of the open contract-work run (tneto_ug) into payment orders
 * (tvirman_ug), one per worker.
 *
 */
public   class Ug14p02_1 implements ProgressBean {
   /**
    * Only one listener is kept, and a later call replaces it. It receives the "records", "value",
    * "inserted" and "greska" events.
    */
   private PropertyChangeListener listener;

   /**
    * Set by cancel() and checked before each row of the insert loop. Once true, the loop stops and
    * the whole transaction is rolled back.
    */
   private boolean cancelled;
   /**
    * Holds the number of rows processed so far, not a fraction, and is what getStatus() returns.
    */
   private double status;
    
    String w_prghelp = "Ug14p02_1"; //program
	String helpDirectory = ""; //path to directory with help
	String databaseDirectory = ""; //path to directory with database
	String sNameOfPdf = "";
	String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    String tprepPath = "";
    
    //connection to database
    java.sql.Connection con;

	/**
	 * Raw string arguments taken from args[0] to args[6] in the order assigned in the constructor.
	 * Only poduzece, trgovina and godina are parsed to int here.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;

    //global variables
    int w_poduzece = 0;
    /**
     * Filled from the parameters or by the Citaj* readers before the insert loop reads them.
     * w_brobrad must be set before CitajJOPPD and the main query use it.
     */
    int w_trgovina = 0;
    int w_godina = 0;
    String w_nazpart = "";
	int w_brobrad = 0;
	int w_mjeobr = 0;
	int w_godobr = 0;
	int w_vrstobr = 0;
	String w_nazobr = "";
	int w_podplac = 0;
    String w_matbroj = "";
    /**
     * Chooses the format of zad1: 1, 67 or any other value. Values above 9 are also written to
     * sifzad.
     */
    int w_poziv2 = 0;
    String w_oziro = "";
    String w_zirot = "";
    int w_regos = 0;
    int w_joppd = 0;

   static final Logger logger =
                   Logger.getLogger("hr.obradex.ug.ug14p02_1");

   /**
    * Constructor. Get parameters.
    */
   public Ug14p02_1(String[] args) throws BMException {
	   
		//get parameters
     this.p_poduzece = args[0];
     // args must hold at least seven elements, or the constructor fails with an index exception.
     this.p_nivo = args[1];
     this.p_skladiste = args[2];
     this.p_trgovina = args[3];
     this.p_godina = args[4];
     this.p_status = args[5];
     this.p_operater = args[6];

      try {
          // A failure here is only logged, and the opcije lookups below still run.
          IniXml.IniXml();
      } catch (Exception ep) {
         logger.throwing("Ug14p02", "IniXml()", ep);
         ep.printStackTrace();
      }
      // Keys missing from the settings fall back to "N/A". The exceptions are dateFormat, which
      // defaults to dd/MM/yyyy, and tprepPath, which defaults to null.
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      tprepPath = IniXml.opcije.get("tprepPath", null);

	  //creating connection to database
      try{
          String databaseDriverName = dbDriver;

          // load database driver
          (Class.forName(databaseDriverName)).newInstance();

          // --------- Database connection string ---------
          con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }catch(Exception sqle){
          logger.throwing("Ug14p02", "getConnection()", sqle);
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new BMException(sqle.getMessage());
      }
    }

    @Override
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      // Every ProgressBean method here calls this Assert guard first.
      Assert.isNotEDT();

      this.listener = listener;
   }

    @Override
   public void start(String[] params) {
      Assert.isNotEDT();

      // The flag and counter are reset before work begins, so an earlier cancel() does not carry
      // over.
      cancelled = false;
      status = 0.0;
      try {
           //do work here
           PrebaciNaVirman();
      } catch (BMException e) {
         // Only a BMException is reported, as a "greska" event whose new value is the message.
         // With no listener set, the error is dropped.
         if(listener != null){
        	 listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
         }
      }

	  //close connection to database
      try{con.close();}catch(java.sql.SQLException sqle){}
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
    * Copies every worker's net pay for the newest open payroll run into tvirman_ug as one payment
    * order per worker, all inside a single transaction.
    */
   private void PrebaciNaVirman() throws BMException{
	   
	   
	   String strsql;
	 String sql;
	   ResultSet rsn;
	   java.sql.PreparedStatement stmtn;
	   java.sql.PreparedStatement stmt;
	   
	  // Total row count of the query, used for the "records" event and the failure log.
	  long recnum = 0; 
	  double iznos = 0;
	  // Running sum of the amounts actually inserted, sent in the "inserted" event.
	  double w_iznosd = 0;
	  // Names the current step or field, so the failure log shows where the error happened.
	  String polje = "";
	  String zad67 = "";
	  String ibanr = "";
	  String pozbrplat = "";

       w_poduzece = Integer.parseInt(p_poduzece);
	   w_trgovina = Integer.parseInt(p_trgovina);
	   w_godina = Integer.parseInt(p_godina);

	   try {

	       //read global parameters
		    polje = "CitajParametre()";
		    CitajParametre();
	       //read poduzece
		    polje = "CitajPoduzece()";
		    CitajPoduzece();
		    //read parametri virman
		    polje = "CitajMatvir()";
		    CitajMatvir();
		    //read joppd glava
		    polje = "CitajJOPPD()";
		    CitajJOPPD();
		    
		    	//select net pay per worker from tneto_ug
			    sql = "select "
					 + " 	  t1.sifrad , "
					 + " 	  t2.sifpart, "
					 + " 	  t2.prezime, "
					 + " 	  t2.ime    , "
					 + " 	  t2.brstedk, "
					 + " 	  t3.nazpart1, "
					 + " 	  t3.zirorac, "
					 + " 	  t3.iban as t3_iban    , "
					 + "     t2.pozivz1,    "
					 + "     t2.zirot,    "
					 + " 	  t2.iban as t2_iban,"
					 + " 	  sum(t1.placa + t1.naknada + t1.naknadap - "
					 + "           t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave) as iznos"
					 + " from tneto_ug t1 left join tradniko_ug t2 on "
					 + " 	  t2.poduzece=t1.poduzece and"
					 + " 	  t2.sifrad=t1.sifrad left join tpartner t3 on"
					 + " 	  t3.poduzece=t1.poduzece and"
					 + " 	  t3.sifpart=t2.sifpart"
					 + " where "
					 + " 	  t1.poduzece= ?"
					 + "  and t1.brobrad = ?"
					 + " group by "
					 + " 	t1.sifrad ,"
					 + " 	t2.sifpart,"
					 + " 	t2.prezime,"
					 + " 	t2.ime    ,"
					 + " 	t2.brstedk,"
					 + " 	t3.nazpart1,"
					 + " 	t3.zirorac, "	
					 + " 	t3.iban,"
					 + "   t2.pozivz1,"
					 + "   t2.zirot,"
					 + "   t2.iban";
			    // The result set is scrollable so that last() and beforeFirst() can count the rows
			    // before the loop starts.
			    stmtn = con.prepareStatement(sql, 
                        ResultSet.TYPE_SCROLL_INSENSITIVE, 
                        ResultSet.CONCUR_READ_ONLY);

			    //execute sql
			    stmtn.setInt(1, w_poduzece);
			    stmtn.setInt(2, w_brobrad);
			    rsn = stmtn.executeQuery();

			// The 22 placeholders follow the column order above, and the setters in the loop use
			// the same positions.
			strsql="insert into tvirman_ug ("
			+ "  poduzece,"
			+ "  godina  ,"
            + "  redbru  ,"
            + "  sifpart ,"
            + "  zad1    ,"
            + "  sifzad  ,"
            + "  invsif  ,"
            + "  svrdoz1 ,"
            + "  svrdoz2 ,"
            + "  ukorist1,"
            + "  ukorist2,"
            + "  pozivbr1,"
            + "  pozivbr2,"
            + "  iznos   ,"
            + "  veza    ,"
            + "  statprt ,"
            + "  daliprt ,"
            + "  sysdat  ,"
            + "  ziro    ,"
            + "  iban    ,"
            + "  sifnam  ,"
            + "  grupa   "	
			+ " )"
			+ "  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";					
			

			// Autocommit is turned off so that all inserts either commit together at the end or
			// are rolled back by the catch.
			con.setAutoCommit(false);
			
			stmt = con.prepareStatement(strsql);
			
			// Counts the rows by jumping to the last one, then rewinds so the loop starts at the
			// first row.
			rsn.last();
			recnum = rsn.getRow();
			rsn.beforeFirst();
			
	        if(listener != null){
	        	 listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
	         }
	        
	        // An empty run throws here. The catch then rolls back, although nothing has been
	        // inserted yet.
	        if(recnum == 0){
    			rsn.close();
    			stmtn.close();
    			stmt.close();
	        	throw new BMException(hr.obradex.util.Fun.Convert("Ne postoje podaci za tu obradu"));
	        }	        
	        
			long progcount = 0;
            while (!cancelled && rsn.next())
            {
				
				progcount += 1;
				status = progcount;
				
		        if(listener != null){
		        	 // old = count − 1 and new = count, so the listener sees a step of one per
		        	 // row.
		        	 listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(progcount - 1), new Long(progcount)));
		         }
	
	            iznos = Fun.myGetDouble(rsn, "iznos");
						
	            //skip zero amounts
	            if(Math.abs(iznos) < 0.01){	
	            	continue;
	            }	
				
				//insert the virman
	           
	            stmt.setInt(1, w_poduzece);
	            stmt.setInt(2, w_godina);
	            polje = "opcina";
	            stmt.setLong(3, Fun.myGetLong(rsn, "sifrad"));
	            polje = "tipvir";
	            stmt.setLong(4, Fun.myGetLong(rsn, "sifpart"));
	            polje = "zad1";
	            if (this.w_poziv2 == 1 ) {
	                // When w_joppd is nonzero, "-" and the label formatted with pattern 00000 are
	                // appended. When it is 0, brobrad 12 gives just "12".
	                Fun.safeSetString(stmt, 5, w_brobrad + (w_joppd != 0 ? ("-" + RFormat.FormatInteger(new Integer(w_joppd), "00000")) : ""),  22);
	            } else {
	                if (this.w_poziv2 == 67 ) {
	                	    // For example, with joppd 0, matbroj "1234567" and podplac 2, this
	                	    // gives "1234567-2".
	                	    zad67 = w_matbroj + (w_joppd != 0 ? ("-" + RFormat.FormatInteger(new Integer(w_joppd), "00000")) : "") + "-" + w_podplac;
	                		Fun.safeSetString(stmt, 5, (zad67), 22);
	                 } else {	
	            		Fun.safeSetString(stmt, 5, (w_oziro), 22);
	                }	
	            }	
	            polje = "";
	            // sifzad receives poziv2 only when it is above 9, so 67 is stored while 1 becomes
	            // 0.
	            if (this.w_poziv2 > 9 ) {
	                    stmt.setInt(6, this.w_poziv2);
		        } else {
	                    stmt.setInt(6, 0);
		        }
	            stmt.setInt(7, 16);
	            polje = "";
	            Fun.safeSetString(stmt, 8, w_nazobr, 30);
	            polje = "";
	            Fun.safeSetString(stmt, 9, Fun.myGetString(rsn, "prezime").trim() + " " + Fun.myGetString(rsn, "ime").trim() , 30);
	            polje = "";
	            Fun.safeSetString(stmt, 10, Fun.myGetString(rsn, "nazpart1").trim() , 30);
	            polje = "";
	            Fun.safeSetString(stmt, 11, Fun.myGetString(rsn, "prezime").trim() + " " + Fun.myGetString(rsn, "ime").trim() , 30);
	            polje = "pozivbr1";
	            stmt.setInt(12, 69);
	            polje = "pozivbr2";
	            // Fixed parts surround the company matbroj. For example, "1234567" gives
	            // "40002-1234567-100", and an empty matbroj gives "40002--100".
	            pozbrplat = "40002" + "-" + w_matbroj + "-" + "100";
				Fun.safeSetString(stmt, 13, pozbrplat, 22);
	            polje = "iznos";
	            // Only amounts that are inserted reach the total, because skipped rows leave the
	            // loop before this point.
	            w_iznosd = w_iznosd + iznos;
	            stmt.setDouble(14, iznos);	
	            polje = "";
	            stmt.setLong(15, w_vrstobr);
	            stmt.setInt(16, 0);
	            stmt.setInt(17, 0);
	            polje = "datum";
	            // sysdat is the date of this run, not a date taken from the payroll data.
	            stmt.setDate(18, new java.sql.Date(new java.util.Date().getTime())); 
	            
	            //provjeri dali tzirot postoji - ako ne onda uzmi zirorac
	            w_zirot = Fun.myGetString(rsn, "zirot");
	            // Spaces are removed first. Only a value that is still longer than 17 characters
	            // is used, otherwise the partner's zirorac is written.
	            w_zirot = w_zirot.replaceAll(" ", "");
	            polje = "";
	            if (w_zirot.length() > 17 ) {
		            Fun.safeSetString(stmt, 19, w_zirot, 22);
	            } else {	
		            Fun.safeSetString(stmt, 19, Fun.myGetString(rsn, "zirorac"), 22);
	            }	
	            ibanr = Fun.myGetString(rsn, "t2_iban").trim();
	            // The worker's IBAN comes first and the partner's IBAN is the fallback. If both
	            // are blank, an empty string is stored.
	            if (ibanr.length() == 0) {
	            	ibanr = Fun.myGetString(rsn, "t3_iban").trim();
	            }	
	            Fun.safeSetString(stmt, 20, (ibanr), 50);
	            Fun.safeSetString(stmt, 21, "SALA", 4);
	            stmt.setInt(22, 2);
	            stmt.executeUpdate();

            }	
            
	        rsn.close();
            stmtn.close();
            
			// A cancel throws here, after the loop, so the catch rolls back every row inserted so
			// far.
			if(cancelled){
	        	 throw new BMException("Operacija poni\u0161tena");
	         }
			if(listener != null){
	        	 // The Vector carries [processed row count, inserted total, JOPPD label] as both
	        	 // old and new value. It is sent before the commit.
	        	 Vector dva = new  Vector();
	        	 dva.add(new Long(progcount));
	        	 dva.add(new Double(w_iznosd));
	        	 dva.add(new Integer(w_joppd));
	        	 listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
	         }	
            
            con.commit();
            con.setAutoCommit(true);	
			
	   } catch (Exception e) {
	      // Any failure rolls back, restores autocommit, and rethrows with the original message
	      // after logging polje and recnum. A failing rollback is ignored.
	      try {
	    	  con.rollback();
	    	  con.setAutoCommit(true);
	   	} catch (Exception e1) {
   		}
       logger.throwing("Ug14p02", "Prijepis plaća "
                               + "polje=" + polje + "\n"
                               + "recno: [" + recnum + "]" + "\n", e);
	      throw new BMException(e.getMessage());
	   }
   }
   
   /**
    * Picks the open run (statobr 0) with the highest brobrad. When vrstobr is 0, month and year
    * are set to 0. When no open run exists, it throws with the message shown.
    */
   private void CitajParametre() throws BMException{
	   try{
		    java.sql.PreparedStatement stmt_read;

		    String sql = "select mjeobr  ,"
		               + "        godobr  ,"
				       + "        brobrad ,"
				       + "        nazobr  ,"
				       + "        vrstobr ,"
				       + "        podplac    " 
		               + " from tparmobr_ug "
		               + " where "
		               + "        poduzece = ?"
		               + "   and statobr  = 0" 
		               + "  order by brobrad desc limit 1";   		             

		               
		     stmt_read = con.prepareStatement(sql);
		     stmt_read.setInt(1, w_poduzece);
		     ResultSet rs = stmt_read.executeQuery();
		     if(rs.next()){	
		    	 w_brobrad = Fun.myGetInt(rs, "brobrad");
		    	 w_mjeobr = Fun.myGetInt(rs, "mjeobr");
		    	 w_godobr = Fun.myGetInt(rs, "godobr");
		    	 w_vrstobr = Fun.myGetInt(rs, "vrstobr");
		    	 w_nazobr = Fun.myGetString(rs, "nazobr").trim();
		    	 w_podplac = Fun.myGetInt(rs, "podplac");
		    	 if (w_vrstobr == 0) {
		    		 w_mjeobr = 0;
		    		 w_godobr = 0;
		    	 }	 
		     } else {
		    	rs.close();
		    	stmt_read.close();      	 
		        throw new BMException("Ne postoji nezaklju\u010dena obrada!");
		     }	 
		     rs.close();
		     stmt_read.close();      	 
	   }catch(BMException e){
       // A BMException passes on its message unchanged, while any other exception is printed and
       // then wrapped.
       throw new BMException(e.getMessage());
    } 
    catch (Exception e) { 
      e.printStackTrace();
      System.out.println(e.getMessage());
      throw new BMException(e.getMessage());
    }   
   }
   
   /**
    * Reads the company matbroj, or uses "" when the company row is missing. That empty value then
    * shows up as empty segments in zad1 and pozivbr2.
    */
   private void CitajPoduzece() throws BMException  {
       try {
		    java.sql.PreparedStatement stmt_read;

		    String sql = "select matbroj   " 
		               + " from tpoduzec_ug "
		               + " where "
		               + "        poduzece = ?"; 

		               
		     stmt_read = con.prepareStatement(sql);
		     stmt_read.setInt(1, w_poduzece);
		     ResultSet rs = stmt_read.executeQuery();
		     if(rs.next()){	
		    	 w_matbroj = Fun.myGetString(rs, "matbroj").trim();
		     } else {
		    	 w_matbroj = "";	 
		     }
		     rs.close();
		     stmt_read.close();      	 
      } catch (Exception e) { 
           e.printStackTrace();
           System.out.println(e.getMessage());
           throw new BMException(e.getMessage());
      } 
   }
   
   /**
    * Takes the first tmatvir row by sifzir for oziro and poziv2. It throws when the company has no
    * such row.
    */
   private void CitajMatvir() throws BMException{
	   try{
		    java.sql.PreparedStatement stmt_read;

		    String sql = "select oziro ,"
		    		   + "        poziv2    from tmatvir "
		               + " where "
		               + "        poduzece = ?"
		               + " order by sifzir"; 

		               
		     stmt_read = con.prepareStatement(sql);
		     stmt_read.setInt(1, w_poduzece);
		     ResultSet rs = stmt_read.executeQuery();
		     if(rs.next()){	
		    	 w_oziro = Fun.myGetString(rs, "oziro").trim();
		    	 w_poziv2 = Fun.myGetInt(rs, "poziv2");
		     } else {
		    	rs.close();
		    	stmt_read.close();      	 
		        throw new BMException("Mati\u010dni podaci za virman ne postoje!");
		     }	 
		     rs.close();
		     stmt_read.close();      	 
	   }catch(BMException e){
       throw new BMException(e.getMessage());
    } 
    catch (Exception e) { 
      e.printStackTrace();
      System.out.println(e.getMessage());
      throw new BMException(e.getMessage());
    }   
   }
   

   
   /**
    * Reads the JOPPD label for the run, or 0 when none exists, and 0 drops the label suffix from
    * zad1.
    */
   private void CitajJOPPD() throws BMException {
       try {
		    java.sql.PreparedStatement stmt_read;

		    String sql = "select oznakajoppd   "
		               + " from tjoppd_gla_ug "
		               + " where "
		               + "        poduzece = ?"
		               + "   and brobrad  = ?"
		               + " limit 1"; 

		               
		     stmt_read = con.prepareStatement(sql);
		     stmt_read.setInt(1, w_poduzece);
		     stmt_read.setInt(2, w_brobrad);
		     ResultSet rs = stmt_read.executeQuery();
		     if(rs.next()){	
		    	 w_joppd = Fun.myGetInt(rs, "oznakajoppd");
		     } else {
		    	 w_joppd = 0;
		     }
		     rs.close();
		     stmt_read.close();      	 
      } catch (Exception e) { 
           e.printStackTrace();
           System.out.println(e.getMessage());
           throw new BMException(e.getMessage());
      } 
   }
 
}
