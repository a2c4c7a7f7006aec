/*
 * Sends pending item prices from the central database to the DBF tables of each cash register of
 * one company and store, and reports progress through a ProgressBean listener. start calls
 * prenossakase, which sizes the job with duzina_taska and then walks the tkase rows, calling
 * prepis for each register path. For every pending tcijene row, prepis opens a DBF connection and
 * calls dodaj_sifart and dodaj_barcod to upsert tplu; after the loop it calls dodaj_odjel to add
 * missing departments. The tcijene rows are set to flag = 1 and committed only after every
 * register has succeeded, so a failure or a cancel leaves them pending for the next run. The args
 * array is positional and at least seven elements are read; index 0 (company) and index 3 (store)
 * drive every query.
 */
package hr.obradex.mpvp.mp34p01;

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

public class Mp34p01_4b implements ProgressBean {
	/**
	 * There is a single listener, and a later addPropertyChangeListener call replaces the earlier
	 * one. Events are named records, value and inserted and carry Long old and new values.
	 */
	private PropertyChangeListener 	listener;
	/**
	 * Set by cancel and checked by the row loops in prenossakase and prepis. A cancel therefore
	 * takes effect only after the current row or register finishes, and it ends in a BMException
	 * that rolls back the central transaction.
	 */
	private boolean cancelled;
	/**
	 * start resets this to 0 and getStatus returns it; the running counts themselves travel
	 * through the listener events.
	 */
	private double 	status;
	String          w_prghelp  = "Mp34p01_4b";
	String          helpDirectory  = "";
    String          databaseDirectory  = "";
    String          sNameOfPdf  = "";

	String          acrobatpath  = "";
    String          pdfDirectory  = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath  = "";	
	Connection           con;
	Connection   		 dbfcon;
    /**
     * Positional job parameters from the constructor. duzina_taska reads p_poduzece and p_trgovina
     * from these fields, while prenossakase and prepis read them from the params passed to start.
     */
    String p_poduzece    = "0";
	String p_nivo        = "0";
	String p_skladiste   = "0";
	String p_trgovina    = "0";
	String p_godina      = "0";
	String p_status      = "0";
	String p_operater    = "";
    String infilename = null;
    JLabel poruka;
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p01_4b");
    
    /**
     * An args array with fewer than seven elements throws ArrayIndexOutOfBoundsException before
     * any option is read.
     */
    public Mp34p01_4b(String[] args){
	    p_poduzece    = args[0];
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];
        try {
            // A failure to load the options is only logged and printed, so construction continues
            // and the reads below still run.
            IniXml.IniXml();
        } catch (Exception ep) {
          logger.throwing("Mp34p01_4b", "IniXml()", ep);	

        	ep.printStackTrace();
        }
		// Missing keys fall back to N/A, except dateFormat, which defaults to dd/MM/yyyy. An N/A
		// driver name makes Class.forName fail, so con stays null; duzina_taska allows for that by
		// checking for null before it closes con.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");		
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();  
   		  	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		  }
		  catch (Exception sqle) {  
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
        Assert.isNotEDT();
        cancelled = false;
        status = 0;
        // zapocni
        prenossakase(params);
    }

    @Override
    public void cancel() {
        // Only raises the flag; nothing is interrupted, and the loops notice the flag at their
        // next row check.
        Assert.isNotEDT();
        this.cancelled = true;
    }

    @Override
    public double getStatus() {
        Assert.isNotEDT();
        return status;
    }

	//-----------------------------------------------POCETAK PROCEDURE-PRENOS SA KASE------------------------------------------------------------
    private boolean prenossakase(String[] args){
    //-------------------------------------------------DEFINICIJE VARIJABLI---------------------------------------------------------------------
		ResultSet    rs;
		// This local con shadows the field, so the transaction here uses its own connection,
		// separate from the one duzina_taska opens and closes.
		Connection   con;
		PreparedStatement     stmt; 
		String       pdfDirectory = "" ;
		String       dbDriver = "";
		String       dbUrl = "";
		String       dbUser = "";
		String       dbPassword = "";
		String       naziv_cjenika = "Rekapitulacija primki";
		Statement 	 stmt_read = null;
		long recnum = 0;
		String       p_poduzece    = "0";
		String       p_trgovina    = "0";
        // Running count of price rows sent. It is passed into and returned from each prepis call,
        // so value events keep rising from one register to the next.
        int current=0;
	    // p_poduzece and p_trgovina are locals here, so the fields keep their constructor values;
	    // the other five assignments overwrite fields.
	    p_poduzece    = args[0];
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];
	   
	    try {
	        IniXml.IniXml();
	    } catch (Exception ep) {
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
		sNameOfPdf =  pdfDirectory + naziv_cjenika +".pdf";
		//-----------------------------POCETAK ODABIRA BAZE IZ INI XML STRINGA------------------------------------------------------------------
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();  
   			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     	} catch (Exception sqle) { 
   			sqle.printStackTrace();
   			System.out.println(sqle.getMessage());
   			// Returns false only when the central connection cannot be opened. Every later failure
   			// is caught below, and the method still returns true.
   			return false;
		}
	    //-----------------------------KRAJ ODABIRA BAZE IZ INI XML STRINGA----------------------------------------------------------------
		//--------------------------------------------------POCETAK LOGIKE PROGRAMA--------------------------------------------------------------
		// dobijem ukupan broj slogova za prenos
		recnum = duzina_taska();
		System.out.println(" evo me u prenosu");
		try {
	        String sql = "select t1.poduzece   ,        t1.siftrg     ,        t1.sifkasa    ,        t1.naziv_kase ,        t1.path           " +
						 " from tkase t1 "+
						 " where t1.poduzece = ? " + 
						 "   and t1.siftrg   = ? " +				   	   
						 " order by 1,2,3";     
				  
				         // With auto-commit off, the flag update and all reads on con commit or
				         // roll back together. The writes to the register DBF files go through
				         // their own connections, so this rollback does not undo them.
				         con.setAutoCommit(false);
			             PreparedStatement stmt_kase = con.prepareStatement(sql);
			             stmt_kase.setString(1, p_poduzece);
			             stmt_kase.setString(2, p_trgovina);
			             stmt_read = stmt_kase;
					     rs        = stmt_kase.executeQuery();
	        			 // Registers are taken in company, store, register order, and a cancel
	        			 // stops the loop before the next register starts.
	        			 while ( ! cancelled && rs.next()){
	        			        System.out.println("saljem promet za kasu "+rs.getString("sifkasa") );					  
		                     try {
		                        current = prepis(args,rs.getString("path"),con,current, recnum);		                       			
	                         } catch (Exception en) {
								// A failure at any register shows a dialog and aborts the whole
								// run. The BMException reaches the outer catch, which rolls back,
								// so no flags are set even for registers that already received
								// data.
								Fun.ErrDialog(null,en.getMessage());
								throw new BMException("Greska kod prenosa !!");
	                         }	                       	                        
	        			 } 
	        			 if (cancelled){
	        				 // On a cancel, the listener gets inserted 0 to 0, and the thrown
	        				 // BMException ends in the same rollback as a failure.
	        				 listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(0)));
	        			     throw new BMException("Operacija poništena");
	 	        		 	}	        		 		
 						if (listener!=null)
 							listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(recnum)));
				  		rs.close();
						stmt_read.close();
// zavrsilo je citanje kasa - sad u tcijene update-am flag=1
						stmt =  con.prepareStatement("update tcijene "+
						                             "           set  flag    = 1 "+
						                             " where poduzece = ? " +
						                             "   and siftrg   = ? " +
		                      "   and flag   = 0" +   
				  			  "         " );
						stmt.setString(1, p_poduzece);
						stmt.setString(2, p_trgovina);
						stmt.executeUpdate();	
						con.commit();	
						con.setAutoCommit(true);	
		                con.close();	
                        System.out.println(" prenos zavrsen");
		}				                       				  
		catch (Exception sqle) { 
			// Rollback and close are each wrapped in their own try, so an error in either does not
			// replace the original exception, which is printed next.
			try{ con.rollback();con.setAutoCommit(true); } catch (Exception e){};			
			sqle.printStackTrace();  
			try { con.close(); } catch (Exception e) {}
		}
		//---------------------------------------------------KRAJ LOGIKE PROGRAMA---------------------------------------------------------------
   	  return true;
    }	
    //------------------------------------------------POCETAK PRENOSA - PISIM U DBF BAZU - SVAKU KASU ZASEBNO------------------------------------
    private int prepis(String[] args, String  w_path,Connection con, int current,long recnum) throws BMException{
	   
		// Sends every pending price row to one register and returns current plus the number of
		// rows sent. Any failure closes the DBF connection and is rethrown as the BMException
		// "Greska kod prenosa - ponovi !!".
		ResultSet    rs   ;
		Connection   con1 = null ; // konekcija na dbf bazu
		String       p_poduzece    = args[0];
		String       p_trgovina    = args[3];
		String       databaseDriverName_dbf = ""         ;
		String       url_dbf                = ""         ;	  
	    Statement 	 stmt_read = null;	  
	    String       pdfDirectory = ""  ;
	    String       naziv_cjenika = "Rekapitulacija primki";
		// The options are reloaded only to refresh the shared fields. The DBF connection below
		// uses a fixed driver name and w_path, not these values.
		try {
				IniXml.IniXml();
		} catch (Exception ep) {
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
		sNameOfPdf =  pdfDirectory + naziv_cjenika +".pdf";	
	    //--------------------------POCETAK PRETVARANJA DBF BAZE U SQL CONNECTION-----------------------------------------------------------------
		try {
				// konektiram se na kasu
				databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";  
				Class.forName(databaseDriverName_dbf).newInstance();
				url_dbf = "jdbc:DBF:/"+w_path.trim();
				con1 = DriverManager.getConnection(url_dbf.trim(),"","");
		
		  }
		  catch (Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException("Greska kod otvaranja kase "+w_path.trim());
		  }
     //------------------------------------------------POCETAK PRENOSA - PISIM U DBF BAZU---------------------------------------------------------
		if (listener!=null)
        	listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

		// The records event just above carries the whole job total recnum, not this register's
		// count. The query re-reads the same flag = 0 rows for every register, because flags
		// change only after all registers finish.
		try {
	         // The join adds nazart1, sifpor, sifrogr, ambalaza and pet from tartikli for the same
	         // company. Price rows whose sifart has no tartikli entry are left out.
	         String sql = "select                      t1.poduzece ,       t1.siftrg   ,       t1.sifart   ,       t1.bropri   ,       t1.brstapri ,"+
				           "       t1.datpri   ,       t1.cijena1  ,       t1.cijena2  ,       t1.cijena3  ,       t1.flag     ,"+
				           "       t1.prenos   ,       t2.nazart1  ,       t2.sifpor   ,       t2.sifrogr  ,       t2.ambalaza ,"+
				           "       t2.pet         "+
		                   " from tcijene t1, tartikli t2 "+
		                   "     where   t1.poduzece = ? " + 		
		                   "   and   t2.poduzece = ? " + 	// posebno uzimam naziv,pod i rdgrupu iz tartikli			   
   	                       "   and   t1.siftrg   = ? " + 			   
					       "   and   t2.sifart   = t1.sifart " +		           
					       "   and   t1.flag     = 0         "+
					       " order by 1,2,3,4 ";


						PreparedStatement stmt_cijene = con.prepareStatement(sql);
						stmt_cijene.setString(1, p_poduzece);
						stmt_cijene.setString(2, p_poduzece);
						stmt_cijene.setString(3, p_trgovina);
						stmt_read = stmt_cijene;
						rs        = stmt_cijene.executeQuery();
						// U ovom whileu rijesavam plu/barcod (upisujem/azuriram)
						while (!cancelled && rs.next()){	
								Fun.MyDebug("insertiram->"+rs.getString("sifart"));	
								// Prvo ubacujem/azuriram plu tabelu u kasi
								if ( ! dodaj_sifart(con1,rs) ) 
	 								throw new BMException("Greska kod dodavanja artikla");
 								// The item-code row is written first, then its barcodes. If either
 								// call returns false, the loop stops with a BMException, which the
 								// catch below wraps again.
 								if (! dodaj_barcod(args,con1,rs,con))
	 								throw new BMException("Greska kod dodavanja barcoda");
 							    // current counts price rows, not tplu writes, so an item with two
 							    // barcodes still adds only 1.
 							    current+=1;
								if (listener!=null)
						        		listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
 						}
						// poslije svih artikala - odjel
						dodaj_odjel(args,con1,con);
						// The result of the dodaj_odjel call just above is not checked, so a
						// failed department insert does not stop the transfer.
						rs.close();
						stmt_read.close();
						con1.close(); // zatvaram odmah konekciju na dbf bazu

						// A cancel seen here is wrapped by the catch below as the generic transfer
						// error. prenossakase then shows an error dialog for it before it rolls
						// back.
						if (cancelled){
							throw new BMException("Operacija poništena");
	 		        		 	}	        		 		
 					    // inserted reports the running total: with three registers of 50 rows
 					    // each, it sends 100 after the second register.
 					    if (listener!=null)
 						     listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
                        return current;

		}
		catch (Exception sqle) { 
			sqle.printStackTrace();  
			System.out.println(sqle.getMessage());
			// con1 is closed here as well, because the failure may have happened before the close
			// inside the try.
			try { con1.close(); } catch (Exception e) { }
			throw new BMException("Greska kod prenosa - ponovi !!");
		}
	}	

   
	//---------------------------------------------POCETAK RUTINE ZA AZURIRANJE PLU TABELE -----------------------------------------------------------
	private boolean dodaj_sifart(Connection con1,ResultSet rs1){
		    // Upserts one tplu row keyed by the item code sifart, reading from the current row of
		    // rs1 without moving that cursor. Returns false if any statement fails, and true
		    // otherwise.
		    ResultSet    rs2;
		    PreparedStatement     stmt;
	        Statement 	 stmt_read_plu  = null;
	        String       sql_plu        = "";
		 try {
	                     sql_plu = "select *        from tplu "+
	                                    "    where plu  = ?";
						PreparedStatement stmt_plu = con1.prepareStatement(sql_plu);
						// The lookup binds sifart as a string, while the insert below reads it
						// with getInt, so a new item's code has to be readable as an int.
						stmt_plu.setString(1, rs1.getString("sifart"));
						stmt_read_plu = stmt_plu;
						rs2        = stmt_plu.executeQuery();
			  if ( rs2.next() ) {
				 // azuriram zapis
				 try {
                     // An existing row gets cijena1 in CIJENA, cijena2 in CIJENA2 and the group
                     // sifrogr in SIFODJ.
                     stmt = con1.prepareStatement("update tplu "+
                 	                    "           set  OPIS    = ? ,"+
                 	                    "       CIJENA  = ? ,"+
	                                    "       CIJENA2 = ? ,"+
                 	                    "       SIFODJ  = ? ,"+
                 	                    "       SIFPOR  = ? ,"+
                 	                    "       AMBALAZA= ? ,"+
                 	                    "       PET     = ? "+			                       
										 "  where plu = ?"	);
				 stmt.setString(1, rs1.getString("nazart1"));
				 stmt.setDouble(2, rs1.getDouble("cijena1"));
				 stmt.setDouble(3, rs1.getDouble("cijena2"));
				 stmt.setInt   (4, rs1.getInt   ("sifrogr"));
				 stmt.setInt   (5, rs1.getInt   ("sifpor"));
				 stmt.setString(6, rs1.getString("ambalaza"));
				 stmt.setDouble(7, rs1.getDouble("pet"));
				 stmt.setString(8, rs1.getString("sifart"));
				 stmt.executeUpdate();												
				} 
				catch (Exception sqle) { 
					sqle.printStackTrace();  
					System.out.println(sqle.getMessage());  
					return false;
				}
	    		  }
				 else {
				 // dodajem
				 try {
                     // The insert is positional, binding in order: plu, name, cijena1, 0, sifrogr,
                     // sifpor, ambalaza, pet. It therefore depends on the column order of tplu,
                     // and a new row gets 0 where an update would write cijena2.
                     stmt = con1.prepareStatement("insert into tplu values ( ?,?,?,?,?,?,?,? ) ");
				 stmt.setInt   (1, rs1.getInt   ("sifart"));
				 stmt.setString(2, rs1.getString("nazart1"));
				 stmt.setDouble(3, rs1.getDouble("cijena1"));
				 stmt.setDouble(4, 0);
				 stmt.setInt   (5, rs1.getInt   ("sifrogr"));
				 stmt.setInt   (6, rs1.getInt   ("sifpor"));
				 stmt.setString(7, rs1.getString("ambalaza"));
				 stmt.setDouble(8, rs1.getDouble("pet"));										
				 stmt.executeUpdate();												
				} 
				catch (Exception sqle) { 
					sqle.printStackTrace();  
					System.out.println(sqle.getMessage()); 
					return false;
				}
         	}
		  rs2.close();
		  stmt_read_plu.close();
		  } 
		catch (Exception sqle) { 
					sqle.printStackTrace();  
					System.out.println(sqle.getMessage());
					return false;  
			   }  
		return true;
   	 }	
	
	/**
	 * Writes a tplu row for each usable barcode of the item in rs1, copying the item's name,
	 * cijena1, group, sifpor, ambalaza and pet, so the register can find the item by barcode as
	 * well as by code. Barcodes are read from tbarcod on the central con, and writes go to con1.
	 * The first failure returns false.
	 */
	private boolean dodaj_barcod (String[] args,Connection con1,ResultSet rs1,Connection con) {
        String       p_poduzece    = args[0];
		PreparedStatement     stmt;
		ResultSet    rs3;
		ResultSet    rs4 = null;
	    Statement 	 stmt_read_barcode = null;
        Statement 	 stmt_read_plu = null;
        String       sql_barcode    = "";
        String       sql_plu        = "";
    	long         bc = 0;
	    try {
	                    // Blank barcodes are filtered out in SQL, and the loop also skips any
	                    // barcode for which Fun.myGetLong gives 0.
	                    sql_barcode = "select *   from tbarcod "+
                                                    "   where sifart = ?"+
                                                    "   and poduzece = ?"+
	                                                "   and trim(barcode) <> '' "; 


						PreparedStatement stmt_barcode = con.prepareStatement(sql_barcode);
						stmt_barcode.setString(1, rs1.getString("sifart"));
						stmt_barcode.setString(2, p_poduzece);
						stmt_read_barcode = stmt_barcode;
					    rs3        = stmt_barcode.executeQuery();
			  			while (  rs3.next() ) {
                             bc =  Fun.myGetLong(rs3,"barcode");
                             if (bc==0)
	                             continue;
	                             try {	//ako je barcod brojcano ispravan - dodajem ga
	                                  // trebam barcod dodati u plu tabelu
					                 sql_plu = "select *   from tplu "+
							                   "   where plu = ?";
                                 PreparedStatement stmt_plu = con1.prepareStatement(sql_plu);
                                 // The barcode is trimmed before it is used as the plu key, so
                                 // "3850001 " is looked up as 3850001.
                                 stmt_plu.setString(1, rs3.getString("barcode").trim());
                                 stmt_read_plu = stmt_plu;
                                 rs4        = stmt_plu.executeQuery();
                                 if ( rs4.next() ) {
								 // azuriram zapis
								 try {
				                                // A barcode row always gets CIJENA2 = 0, in both the
				                                // update and the insert; the item-code row from
				                                // dodaj_sifart keeps cijena2 when it is updated.
				                                stmt = con1.prepareStatement("update tplu "+
				                                                    "           set  OPIS    = ? ,"+
				                                                    "       CIJENA  = ? ,"+
				                                                    "       CIJENA2 = 0 ,"+
				                                                    "       SIFODJ  = ? ,"+
				                                                    "       SIFPOR  = ? ,"+
				                                                    "       AMBALAZA= ? ,"+
				                                                    "       PET     = ? "+			                       
								                                     " where plu = ?");
								 stmt.setString(1, rs1.getString("nazart1"));
								 stmt.setDouble(2, rs1.getDouble("cijena1"));
								 stmt.setInt   (3, rs1.getInt   ("sifrogr"));
								 stmt.setInt   (4, rs1.getInt   ("sifpor"));
								 stmt.setString(5, rs1.getString("ambalaza"));
								 stmt.setDouble(6, rs1.getDouble("pet"));
								 stmt.setString(7, rs3.getString("barcode").trim());
								 stmt.executeUpdate();												
								} 
								catch (Exception sqle) { 
									sqle.printStackTrace();  
									System.out.println(sqle.getMessage()); 
									return false;
								}
					    		  }
								 else {
								 // dodajem
								 try {
                                   stmt = con1.prepareStatement("insert into tplu values ( ?,?,?,?,?,?,?,? ) ");
								   // A trimmed barcode that is not a plain integer makes
								   // Long.parseLong throw. The catch returns false, and prepis
								   // turns that into a BMException that stops the register.
								   stmt.setLong  (1, Long.parseLong(rs3.getString("barcode").trim()));
								   stmt.setString(2, rs1.getString("nazart1"));
								   stmt.setDouble(3, rs1.getDouble("cijena1"));
								   stmt.setDouble(4, 0);
								   stmt.setInt   (5, rs1.getInt   ("sifrogr"));
								   stmt.setInt   (6, rs1.getInt   ("sifpor"));
								   stmt.setString(7, rs1.getString("ambalaza"));
								   stmt.setDouble(8, rs1.getDouble("pet"));										
								   stmt.executeUpdate();
								   stmt.close();												
								} 
								catch (Exception sqle) { 
									return false;
								}
					           rs4.close();
					           stmt_read_plu.close();
					    		} 
							}
							catch (Exception sqle) { 
						           System.out.println(" GRSKA KOD CITANJA PLU-A"); 
						           return false;  

			              }
 	        	  
				  } 
				rs3.close();
		        stmt_read_barcode.close();			   
				
		  } 
		catch (Exception sqle) { 
		   return false;
		}
		return true; 
   }
		//--------------------------------------------KRAJ RUTINE AZURIRANJE TABELE-BARCOD-----------------------------------------------------------------------	
		//----------------------------------------------POCETAK RUTINE - ODJEL ---------------------------------------------------------------------------------
	private boolean dodaj_odjel (String[] args,Connection con1,Connection con) {
		    // Adds to the register's todjel table each trobgrup group of the company that is
		    // missing there, using sifrogr as sifodj. Departments that already exist are left
		    // unchanged.
		    String       p_poduzece = args[0];
		    ResultSet    rs2;
		    PreparedStatement     stmt;
		    ResultSet    rs3 = null;
	        Statement 	 stmt_read_odjel = null;
	        String 	 	 sql_odjel       = "" ;			
	        String       sql_odjeldbf    = "";
	        try {
	                    sql_odjel = "select *        from trobgrup "+
	                                    "       where poduzece =   ?";
						PreparedStatement stmt_robgrup = con.prepareStatement(sql_odjel);
						stmt_robgrup.setString(1, p_poduzece);
						stmt_read_odjel = stmt_robgrup;
						rs2        = stmt_robgrup.executeQuery();
				// Runs over all of the company's groups once per register, not only the groups of
				// the items sent.
				while ( rs2.next() ) {	
		                    sql_odjeldbf = "select *           from todjel "+
		                                    "    where sifodj  = ?";
                            PreparedStatement stmt_odjel = con1.prepareStatement(sql_odjeldbf);
                            stmt_odjel.setString(1, rs2.getString("sifrogr"));
                            stmt_read_odjel = stmt_odjel;
                            rs3        = stmt_odjel.executeQuery();
		                if ( rs3.next() ) {
								// postojeci zapis ne azuriram

				    		  }
						else {
							// ubacujem
						        try {
		                           stmt = con1.prepareStatement("insert into todjel ("+
		                                    " sifodj,"+
		                                    "nazodj,"+
		                                    "cijena,"+
		                                    "limit,"+
		                                    "singolo,"+
		                                    "sifgr,"+
		                                    "sifpor) "+
	                			 " values ( ?,?,?,?,?,?,? ) ");
						         // sifrogr becomes sifodj, the same value dodaj_sifart writes to
						         // SIFODJ, so a sent item's department exists on the register
						         // whenever its group is in trobgrup.
						         stmt.setInt   (1, rs2.getInt   ("sifrogr"));
						         stmt.setString(2, rs2.getString("nazrogr"));
						         stmt.setDouble(3, 0);
						         // A new department gets fixed values: price 0, limit 9999,
						         // singolo 0, sifgr 1 and sifpor 1.
						         stmt.setDouble(4, 9999);
						         stmt.setInt   (5, 0);
						         stmt.setInt   (6, 1);
						         stmt.setInt   (7, 1);										
						         stmt.executeUpdate();												
						       } 
						       catch (Exception sqle) { 
							        sqle.printStackTrace();  
							        System.out.println(sqle.getMessage()); 
							        return false;
					           }
					       }
				  }
				rs2.close();
			    stmt_read_odjel.close();
			   
			  } 
			catch (Exception sqle) { 
				sqle.printStackTrace();  
				System.out.println(sqle.getMessage());  
			}
			// If a lookup query fails, the error is only printed and true is still returned; false
			// comes only from a failed insert.
			return true;
			}			   				   
	//-------------------------------------------KRAJ RUTINE - UPISIVANJA ODJELA-----------------------------------------------------
	//----------------------------------------------POCETAK RUTINE - ZA IZRACUN DUZINE RESULT SETA---------------------------------------
	private int duzina_taska () {
		    // Computes the job size as the company and store's registers times its pending prices,
		    // so 2 registers and 40 flag = 0 prices give 80. If a count query fails, that count
		    // stays 0 and the product is 0.
		    int          br_kasa    = 0;
		    int          br_cijena  = 0;
		    ResultSet    rs;

	        Statement 	 stmt_read = null;
	        String 	 	 sql       = "" ;			

	        try {
		        IniXml.IniXml();
		        } catch (Exception ep) {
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
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();   
	       		 // Any earlier field connection, including the constructor's, is closed and
	       		 // replaced here. The new one is closed again at the end, so the field con is
	       		 // closed after this call.
	       		 if (con != null) con.close();
	       		 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			  }
			  catch (Exception sqle) {  
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
			  }

	        try { 
		        sql = "select count(*) from tkase t1 "+
		                             " where t1.poduzece = ? " + 
		                             "   and t1.siftrg   = ?";                     
					PreparedStatement stmt_kase = con.prepareStatement(sql);
					stmt_kase.setString(1, p_poduzece);
					stmt_kase.setString(2, p_trgovina);
					stmt_read = stmt_kase;
					rs        = stmt_kase.executeQuery();
					if (rs.next()){
					    br_kasa = rs.getInt(1);
				}
				rs.close();
				stmt_read.close();
				// sad idem i za cijene od p_trgovine
			    sql =  "select count(*)  from tcijene      "+
			                        " where   poduzece = ? " +
			                        "   and   siftrg   = ? " +
			                        "   and   flag     = 0  ";
				PreparedStatement stmt_cijene = con.prepareStatement(sql);
				stmt_cijene.setString(1, p_poduzece);
				stmt_cijene.setString(2, p_trgovina);
				stmt_read = stmt_cijene;
				rs        = stmt_cijene.executeQuery();
				if (rs.next()){
				    br_cijena = rs.getInt(1);
				}
				rs.close();
				stmt_read.close();
		   
		  } 
		catch (Exception sqle) { 
			sqle.printStackTrace();  
			System.out.println(sqle.getMessage());
		}
	    try { if (con != null) con.close(); } catch (Exception e) {}
	    System.out.println("ukupno slogova :"+ (br_kasa*br_cijena));
	    return (br_kasa*br_cijena);
	}
   //-----------------------------------------------------KRAJ RUTINE---------------------------------------------------------------------
}
