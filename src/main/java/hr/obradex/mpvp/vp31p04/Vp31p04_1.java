/*
 * Revalues each stock row of tzalihe_mp at its tcijene price and, where the result differs from
 * the booked value, writes a change row into tpromc_prep. The constructor reads options through
 * IniXml and opens the JDBC connection. start then runs Obrada, which sizes the progress bar with
 * Zbroji_slogove and walks the joined stock, article and price query. For each row,
 * ins_stavku_zapisnika compares the booked value with quantity times price. On a difference it
 * reserves a number with citaj_broj_zap and then update_broj_zap before inserting. Progress,
 * per-article lines and errors go to the single registered listener, and cancel is polled between
 * rows.
 */
package hr.obradex.mpvp.vp31p04;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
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

public class Vp31p04_1 implements ProgressBean {

	/**
	 * Only one listener is kept: a later addPropertyChangeListener call replaces the earlier one,
	 * and every event emission first checks it for null.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and read at the top of each loop pass in Obrada, so cancelling stops before
	 * the next row but lets the current row finish.
	 */
	private boolean cancelled;
	/**
	 * Holds the count of rows processed so far, not a fraction; getStatus returns it unchanged.
	 */
	private double  status;

	String   w_prghelp            = "Vp31p04_1";
    String   helpDirectory        = "";  // helpDirectory properties
    String   databaseDirectory    = "";  // databaseDirectory
    String   sNameOfPdf           = "";  // imePDF
    String   acrobatpath          = "";  // Acrobat
    String   pdfDirectory         = "";  // pdf  Directory
    String   dbDriver             = "";  // dbDriver
    String   dbUrl                = "";  // dbUrl
    String   dbUser               = "";  // dbUser
    String   dbPassword           = "";  // dbPassword
    String   dateFormat           = "";  // dateFormat
    String   tprepPath            = "";  // tprepPath

	Connection con;

    String   p_poduzece = "0";
    String   p_nivo     = "0";
	String   p_skladiste = "0";
	String   p_trgovina = "0";
	String   p_godina   = "0";
	String   p_status   = "0";
	String   p_operater = "";
	String   p_test = "";
	JLabel   poruka;

	String   w_datumod  = "";
	String   w_datumdo  = "";
	String   w_dknjiz  = "";
	Date     wd_datumod;
	Date     wd_datumdo;
	Date     wd_dknjiz;

    String   w_error_log = "";

    double w_kol_izl   = 0;
    double w_kol_ula   = 0;
    double  donos_kol_izl   = 0;
    double  donos_kol_ula   = 0;
    double tzalihe_kolinv = 0;
    double zadnja_cijena = 0;
    int tartikli_sifpor = 0;
    /**
     * Document number loaded from tbroj by citaj_broj_zap. update_broj_zap stores it plus one and
     * the insert uses it as redni, so each written row takes the next number of the sequence.
     */
    int insert_zapisnik = 0;
    
  
	String   area  = "";
    
    String   w_error_log_art = "";
    
    HashMap  sume;
    
    String   zadnjac_ddd;
	String   zadnjac_ddddday;
	String   zadnjac_ddddmonth;
	String   zadnjac_ddddyear;

	final static Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	/**
	 * Only args[0] to args[6] are read here; Obrada reads the same indexes again from the array
	 * given to start, so those values win. A driver or connection failure becomes a BMException,
	 * so a constructed object always holds an opened connection.
	 */
	public Vp31p04_1(String[] args) throws BMException {

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

        try {
            // A failure here is only logged and printed, and construction still goes on to the
            // option lookups below.
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Vp31p04_1", "IniXml()", ep);
            ep.printStackTrace();
        }

        helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
        dbUser             = IniXml.opcije.get("dbUser", "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
        // The pattern must agree with the fixed positions Obrada slices (two-digit day, separator,
        // two-digit month, separator, year), as the dd/MM/yyyy default does.
        dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        tprepPath          = IniXml.opcije.get("tprepPath", null);

		try {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets older JDBC drivers register with DriverManager before
            // getConnection looks them up.
            Class.forName(databaseDriverName).newInstance();
			con   =  DriverManager.getConnection( dbUrl, dbUser,dbPassword);

		}
		catch( Exception sqle ) {
			logger.throwing("Vp31p04_1", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
    }
    
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		try {
			Obrada(params);
			// Close errors are ignored.
			try {con.close(); } catch (SQLException e) {}
		} catch (BMException e) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}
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
	 * args needs at least ten entries: the seven parameters also read by the constructor, then
	 * start and end dates in dateFormat, then a test flag. Every exception inside the processing
	 * block, including the BMExceptions thrown there, reaches the final catch, which rolls back
	 * and rethrows.
	 */
	private void Obrada(String[] args) throws BMException {

		long    recnum    =  0;
		String  w_polje   = "";
		area  = "";
		
		String username = "";

		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		w_datumod   = args[7];
		w_datumdo   = args[8];
		p_test      = args[9];

		String w_od  = args[7];
        String dday   = w_od.substring(0,2);
        String dmonth = w_od.substring(3,5);
        String dyear  = w_od.substring(6);

		String w_do  = args[8];
        String ddd_day   = w_do.substring(0,2);
        String ddd_month = w_do.substring(3,5);
        String ddd_year  = w_do.substring(6);

		// Parsing both dates first rejects bad input with a specific message before any database
		// work starts.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
		  wd_datumod  = df.parse(w_datumod); }
		catch (Exception ep) {
			  throw new BMException(Fun.Convert("Unesi po~etni datum"));
	    }

		try {
			  wd_datumdo  = df.parse(w_datumdo); }
		catch (Exception ep) {
			  throw new BMException(Fun.Convert("Unesi krajnji datum"));
	    }


		   try {
			    // Auto-commit is turned off on con so the catch block can roll back. The inserts
			    // and number updates in ins_stavku_zapisnika use a connection from
			    // IniXml.getConnection() instead.
			    con.setAutoCommit(false);
			    username = (System.getProperty("user.name").trim());

			    //  Provjeri artikle koji su na stanju
			    String sql        ="";
			    
				// Picks rows for the company, year and p_skladiste as siftrg. Only articles whose
				// tartikli row has ambalaza 'R' are kept, and cijena1 comes from tcijene. Rows
				// with all four quantity and difference columns at zero are dropped, and ordering
				// by sifart keeps the progress list sorted.
				sql =  "select  *, t3.cijena1 "
					 + "  from tzalihe_mp  t1 "
					 + "    left join tartikli t2 on "
					 + "        t1.poduzece = t2.poduzece "
					 + "    and  t1.sifart   = t2.sifart "
					 + "    left join  tcijene t3 on "
					 + "         t1.poduzece = t3.poduzece "
					 + "    and   t1.siftrg   = t3.siftrg "
					 + "    and   t1.sifart   = t3.sifart "
					 + "  where t1.poduzece = ? "
					 + "   and t1.godzal   = ? "
					 + "   and t1.siftrg  = ? "
					 + "   and t2.ambalaza  = 'R' "
					 + "   and ( t1.kolinv <> 0 or t1.kolula <> 0 or t1.kolizl <> 0 or t1.razlcije <> 0 ) "
					 + " order by t1.sifart asc  ";

				PreparedStatement stmtzal = con.prepareStatement(sql ,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
				stmtzal.setInt(1, Integer.parseInt(p_poduzece));
				stmtzal.setInt(2, Integer.parseInt(p_godina));
				stmtzal.setInt(3, Integer.parseInt(p_skladiste));

				// The count comes from a simpler query without the tartikli join and the ambalaza
				// filter, so recnum can exceed the rows the loop visits and the bar may end short
				// of its maximum.
				recnum = Zbroji_slogove(args);

				// status traka
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
				}
				// Zbroji_slogove also returns 0 on any SQL error, so both cases end here. The
				// BMException is caught below and reaches the user prefixed by a space from the
				// empty w_polje.
				if (recnum == 0) { throw new BMException(Fun.Convert("Nema podataka za zadane uvjete")); }

                long recn         = 0;

                int  redni        = 1;

                int work_art = 0;

				Fun.MyDebug("--working=" + stmtzal.toString());

				ResultSet rs = stmtzal.executeQuery();

                while(!cancelled) {
                	
					if (!rs.next()) { break; }  

					work_art = Fun.myGetInt(rs,"sifart");
					
                    if( work_art == 104909 ) {
                    	Fun.MyDebug("debug");
                    }
                    
                    // With p_test other than 0 the loop only walks rows and reports progress, as a
                    // dry run. A non-numeric p_test throws and ends the run through the catch.
                    if ( Integer.parseInt(p_test) == 0) {
                        // A false result means a database error on the insert path; it aborts the
                        // whole run and triggers the rollback.
                        if (!ins_stavku_zapisnika(rs,args)) {
                            throw new BMException("Greska kod upisa artikla " + work_art);
                        }
                    }
                    recn++;
                    
                    status = recn ;
                    
                    area = "ARTIKAL :-"+ Fun.myGetString(rs, "sifart");
					area =area + "\n";
				    // "value" carries the old and new counts for the progress bar, and "list"
				    // appends one line per article.
				    if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recn-1), new Long(recn))); }
				    if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); }
					
			    } // while

   			    rs.close();
			    stmtzal.close();

            	// The summary is also sent after a cancel, with the count reached so far.
            	area = "Obrađeno:-" + recn + " artikala ";
    			area =area + "\n";
    			if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recn-1), new Long(recn))); }
    			if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); }

                // A non-empty error log is turned into a PDF by FunPDF.string_to_pdf, and the
                // returned value is passed to Fun.run.
                if (w_error_log.trim().length() > 0) {
                	String ppp[] = new String[1];
                	ppp[0] = FunPDF.string_to_pdf(w_error_log);
                	Fun.run(ppp);
                }  
      return;
   }
   catch( Exception e ) { 
      // Rollback and restoring auto-commit are best effort. Their failures are swallowed so that
      // the original error is the one rethrown.
      try { con.rollback(); con.setAutoCommit(true);
      } catch( Exception e1 ) { };
      logger.throwing("Gk21p01", "Prihvati " + w_polje + "\n"
                                 + "recno: [" + recnum + "]\n", e);
      throw new BMException(w_polje + " " + e.getMessage());
   }
   
 }
                 

 /**
  * Any failure returns 0 rather than propagating, including a bad date. The BMException thrown
  * inside the try is caught by the same handler. Only the first row of the count(*) result is
  * read.
  */
 private int Zbroji_slogove(String[] args) {
		try {
            //  Ukupni broj slogova

                String w_od = args[7];
                String dday   = w_od.substring(0,2);
                String dmonth = w_od.substring(3,5);
                String dyear  = w_od.substring(6);

				String w_do  = args[8];
                String ddd_day   = w_do.substring(0,2);
                String ddd_month = w_do.substring(3,5);
                String ddd_year  = w_do.substring(6);

				SimpleDateFormat df = new SimpleDateFormat(dateFormat);
				try {
				  wd_datumod  = df.parse(w_datumod); }
				catch (Exception ep) {
					  throw new BMException(Fun.Convert("Unesi po~etni datum"));
			    }

				try {
					  wd_datumdo  = df.parse(w_datumdo); }
				catch (Exception ep) {
					  throw new BMException(Fun.Convert("Unesi krajnji datum"));
			    }

			   	String sql =  "select  count(*) "
					 + "  from tzalihe_mp  t1 "
					 + "   where t1.poduzece = ? "
					 + "   and t1.godzal   = ? "
					 + "   and t1.siftrg  = ? "
					 + "   and ( t1.kolinv <> 0 or t1.kolula <> 0 or t1.kolizl <> 0 or t1.razlcije <> 0 ) ";
					
			   	
				PreparedStatement stmtread =  con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
				stmtread.setInt(1, Integer.parseInt(p_poduzece));
				stmtread.setInt(2, Integer.parseInt(p_godina));
				stmtread.setInt(3, Integer.parseInt(p_skladiste));
				Fun.MyDebug(stmtread.toString());

                ResultSet rs = stmtread.executeQuery(); int res = 0;
                if( rs.next() ) { res = res + Fun.myGetInt(rs,1); }
                stmtread.close();
                return(res);
          }
          catch( Exception sqle ) {
            logger.throwing("Gk21p01", "Zbroji_slogove" , sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return(0);
         }
	}

 /**
  * Returns true when the row needs no change or was written, and false on a database error. datpri
  * is read as yyyy-MM-dd: year from chars 0-3, month from 5-6, day from 8 on. It is rebuilt as
  * dd-MM-yyyy for Fun.myTo_Date; if datpri is missing or too short, the catch leaves d_dat empty.
  */
 private boolean ins_stavku_zapisnika(ResultSet rs , String[] args) {

		String Eror_message="";
		String d_dat = "";
        
        double vrizal = Fun.myGetDouble(rs,"vrizal");
        double kolzal = Fun.myGetDouble(rs,"kolzal");
        
		try {
		    String addd = Fun.myGetString(rs,"datpri");
            String adday =  addd.substring(8);
            String admonth = addd.substring(5,7);
            String adyear  = addd.substring(0,4);
            Eror_message    = adday + "-" + admonth + "-" + adyear;
            d_dat    = adday + "-" + admonth + "-" + adyear;
        }
        catch (Exception e) { /* ignore */ }
        
         // Provjeri zadnju cijenu
          double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
          double cijena =  x_euro;
          
          // Example: kolzal 4 at price 2.345 gives 9.38 after rounding to two decimals. With
          // vrizal 9.38 the difference is 0 and the row is skipped; with vrizal 9.50 a change row
          // follows.
          double kalkulacija = Fun.round(kolzal * cijena , 2);
          
          double rezultat = vrizal - kalkulacija;
          // Only an exact match skips. Any nonzero difference, however small, goes on to reserve a
          // number and insert.
          if (rezultat == 0.00 ) {
              return(true);
          }
         
          
        String w_od = args[7];

		String w_do  = args[8];
        String ddd   = w_do;
        String dday   = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear  = ddd.substring(6);

        // The number is read and advanced before the insert is prepared. citaj_broj_zap ends the
        // process instead of returning false when the tbroj row is missing or the query fails.
        if (!citaj_broj_zap() ) {return(false);}
        if (!update_broj_zap() ) {return(false);}

        try {
	      	java.sql.PreparedStatement stmt;
		  
	      	// This local con shadows the field, so the insert runs on the IniXml connection, not
	      	// on the one Obrada rolls back.
	      	Connection con = IniXml.getConnection();

		   	stmt =
				con.prepareStatement(
	    		   "insert into tpromc_prep "
             + "(      poduzece  ,   " 
             + "       siftrg    ,   " 
             + "       godina    ,   "
             + "       redni     ,   " 
             + "       status    ,   " 
             + "       sifart    ,   " 
             + "       datum     ,   " 
             + "       sifpor    ,   " 
             + "       bropri1   ,   " 
             + "       brstapri1 ,   " 
             + "       bropri2   ,   " 
             + "       brstapri2 ,   " 
             + "       kolinv    ,   " 
             + "       stcije    ,   " 
             + "       novcije   ,   "
             + "       komentar   ) "  
             + " values " 
             + "     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )" );
                
             stmt.setInt( 1, Integer.parseInt(p_poduzece));                  
             stmt.setInt( 2, Integer.parseInt(p_trgovina));                  
             stmt.setInt( 3, Integer.parseInt(p_godina));                  
             // redni takes the number just reserved; status is always 0 for new rows.
             stmt.setInt( 4, insert_zapisnik);                  
             stmt.setInt( 5, 0);                  
             stmt.setInt( 6, Fun.myGetInt(rs,"sifart"));                  
  
             try {
            	 // args[8] is read as day, month and year by position and rebuilt as yyyy-MM-dd,
            	 // which java.sql.Date.valueOf needs. If it does not parse, the exception is only
            	 // printed and parameter 7 stays unbound for executeUpdate.
            	 String novi_datum = dyear + '-' + dmonth  + '-' + dday;
                 stmt.setDate( 7, java.sql.Date.valueOf(novi_datum) );                  
            } catch (Exception sqlf) {
            	System.out.println(sqlf);
            }   
              
             
             if ( vrizal == 0.00 && kalkulacija == 0.00 ) {
                 Fun.MyDebug("vrizal == 0  kalkulacija=00000 ");
                 return(true);
             }
             if ( vrizal == kalkulacija ) {
                 Fun.MyDebug("vrizal ==  kalkulacija ");
                 return(true);
             }
               
             // nulta kalkulacija: obje vrijednosti pomakni za 0.01
             if(kalkulacija == 0.00) {
            	 kalkulacija=kalkulacija+0.01;
            	 vrizal     =vrizal + 0.01;
             }
             
             stmt.setInt( 8, Fun.myGetInt(rs, "sifpor"));                  
             stmt.setInt( 9, 0);                  
             stmt.setInt( 10, 0);                  
             stmt.setInt( 11, 0);                  
             stmt.setInt( 12, 1);                  
             // With kolinv fixed at 1, stcije and novcije receive whole values (vrizal and kolzal
             // times price) rather than unit prices. Their difference is therefore the value gap
             // for the article.
             stmt.setDouble( 13,1.00);            // kolinv je uvijek 1
             stmt.setDouble( 14, vrizal);             
             stmt.setDouble( 15, kalkulacija); 
             // komentar starts with the article code, so a row can be traced back to its article
             // from the text alone.
             stmt.setString(16, Fun.myGetInt(rs,"sifart") + "/" + "Zalihe na zadnju cijenu");             
          
            stmt.executeUpdate();
            stmt.close();
			return(true);
        }

          catch( Exception sqle ) {
		        sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return(false);
          }
	 }

 /**
  * Reads the current number for document type 505 of the company, year and p_trgovina as oj. FOR
  * UPDATE locks the row for the rest of that connection's transaction. If the row is missing, the
  * dialog is shown and the process exits whichever answer is given; an SQL error also exits. So it
  * returns true or does not return at all.
  */
 private boolean citaj_broj_zap() {
		try {
               
                Connection con = IniXml.getConnection();
                  
         		String sql     =
		     	   "select broj "
	     		 + "         from tbroj "
	     		 + "       where poduzece  = ? "
	     		 + "   and godina    = ? "
	     		 + "   and oj        = ? "
	     		 + "   and sifdok    =  505 "
	     		 + "for update ";
                  
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(p_poduzece));
                stmt_read.setInt(2, Integer.parseInt(p_godina));
                stmt_read.setInt(3, Integer.parseInt(p_trgovina));
                ResultSet rs = stmt_read.executeQuery();
                
                if(rs.next())
                {   
                   // broj is read as text and parsed; a non-numeric value throws into the catch,
                   // which exits the process.
                   insert_zapisnik  = Integer.parseInt(rs.getString(1));
                   rs.close();
                   stmt_read.close();
                   return(true);
                }
                else
                {
                   Fun.MyDebug("---->" + sql);
                   if (FunDialog.DaNe_Poruka_Dialog(null,"Broj 210 - zapisnik u pripremi misteriozno nestao :)) - izlazim !! ",con,null) ) {
                        System.exit(0); } else { System.exit(0); }
                   rs.close();
                   stmt_read.close();
                   return(false);
                }
          }
          catch( Exception sqle ) { 
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                System.exit(0);
                return(false);
          }
	 } 

 /**
  * Writes insert_zapisnik plus one back to the same tbroj row, so it must run after citaj_broj_zap
  * has loaded insert_zapisnik. The update's row count is not checked.
  */
 private boolean update_broj_zap() {

          try {

	      	java.sql.PreparedStatement stmt;

	      	String sql   =
		  	   "update tbroj "
			 + "        set broj = ? "
			 + "      where poduzece  = ? "
			 + "   and godina    = ? "
			 + "   and oj        = ? "
			 + "   and sifdok    =  505 ";
	      	Connection con = IniXml.getConnection();
	      	stmt = con.prepareStatement(sql);
	      	
		  	stmt.setInt( 1, insert_zapisnik+1);
		  	stmt.setInt( 2, Integer.parseInt(p_poduzece));
		  	stmt.setInt( 3, Integer.parseInt(p_godina));
		  	stmt.setInt( 4, Integer.parseInt(p_trgovina));
		  	stmt.executeUpdate();

             return(true);
          }
          catch( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return(false);
          }
	}

 /**
  * Stamps the current insert_zapisnik into the tizdsta_mp rows keyed by company, year, p_trgovina
  * as sifskla, and the brojizd and brstaiz of the given row. rs must expose those two columns, and
  * any error returns false.
  */
 private boolean upddate_zap_izdatnica(ResultSet rs) {

          try {

	      	java.sql.PreparedStatement stmt;

	      	String sql = "";
	      	
	      	sql   =
				"update tizdsta_mp "
			  + "   set zapisnik = ? "
			  + " where poduzece  = ? "
			  + "   and godizd    = ? "
			  + "   and sifskla   = ? "
			  + "   and brojizd   =   ? "
			  + "   and brstaiz   =   ? ";

	      	Connection con = IniXml.getConnection();
	      	
		   	stmt =
			   		con.prepareStatement(sql);
		   	stmt.setInt( 1, insert_zapisnik);
		   	stmt.setInt( 2, Integer.parseInt(p_poduzece));
		   	stmt.setInt( 3, Integer.parseInt(p_godina));
		   	stmt.setInt( 4, Integer.parseInt(p_trgovina));
		   	stmt.setInt( 5, Fun.myGetInt(rs, "brojizd" ));
		   	stmt.setInt( 6, Fun.myGetInt(rs, "brstaiz" ));
		   	Fun.MyDebug("----" + stmt.toString());

          stmt.executeUpdate();
             return(true);
          }
          catch( Exception sqle ) {
		        sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return(false);
          }
	}

}
