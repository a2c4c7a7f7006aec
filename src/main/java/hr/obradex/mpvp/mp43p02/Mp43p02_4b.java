/*
 * Exports the PLU list of one scale to a fixed-width text file at a path stored for that scale,
 * reporting progress as property-change events. The constructor and `start` both take eight
 * positional arguments: company, level, warehouse, store, year, status, operator, scale. `start`
 * runs `prenossakase`, which looks up the scale's file path in tvage, keeps the previous file as a
 * backup and removes it, then calls `prepis` to write one line per PLU row. Events named
 * "records", "value", "inserted" and "greska" go to the single registered listener, and `cancel`
 * sets a flag that `prepis` checks before each row.
 */
package hr.obradex.mpvp.mp43p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Mp43p02_4b implements  ProgressBean {
		private PropertyChangeListener listener;
		/**
		 * Set by `cancel` and read before every row in `prepis`; `start` clears it, so a cancel
		 * issued before `start` has no effect.
		 */
		private boolean cancelled;
		private double status;
		String w_prghelp		= "Mp43p02_4b";
		String helpDirectory="";
		String databaseDirectory="";
		String sNameOfPdf="";
		String acrobatpath="";
		String pdfDirectory        = "";
		String dbDriver            = "";
	    String dbUrl               = "";
	 	String dbUser              = "";
	    String dbPassword          = "";
	    String dateFormat          = "";
	    String tprepPath           = "";
	    /**
	     * Opened by the constructor; `prenossakase` opens and closes its own local connection
	     * instead of using this one.
	     */
	    Connection con;
	    Connection dbfcon;
	    String p_poduzece = "0";
	    String p_nivo="0";
	    String p_skladiste    = "0";
	    String p_trgovina = "0";
	    String p_godina = "0";
	    String p_status = "0";
	    String p_operater="";
	    String p_vaga          ="";
	    
	    String infilename = null;
	    JLabel poruka                          ;
	    PreparedStatement stmti         = null ;
	    PreparedStatement stmt          = null ;
	    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp43p02_4b");
	    

	  /**
	   * Needs at least eight arguments or an ArrayIndexOutOfBoundsException is thrown. Config and
	   * connection failures are only printed, so construction still completes, possibly with `con`
	   * left null.
	   */
	  public Mp43p02_4b (String[] args)   {
		    p_poduzece     = args[0];
		    p_nivo=args [1];
		    p_skladiste    = args[2];
		    p_trgovina     = args[3];
		    p_godina       = args[4];
		    p_status       = args[5];
		    p_operater     = args[6];
		    p_vaga         = args[7];
          
		    try{
		    	IniXml.IniXml();
		    	}

		     catch (Exception ep) {
		    	 logger.throwing("Mp43p02_4b", "IniXml()", ep);
		    	ep.printStackTrace();
		    }
		    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		    pdfDirectory    =IniXml.opcije.get("pdfDirectory","N/A");
		    acrobatpath     =IniXml.opcije.get("acrobatpath","N/A");
		    dbDriver          =IniXml.opcije.get("dbDriver", "N/A");
		    dbUrl             =IniXml.opcije.get("dbUrl","N/A");
		    dbUser            =IniXml.opcije.get("dbUser","N/A");
		    dbPassword        =IniXml.opcije.get("dbPassword","N/A");
		    dateFormat		= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		    
		    try {
		      String databaseDriverName = dbDriver;
		      Class.forName(databaseDriverName).newInstance();
		      con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage ());
		    }
		   	     
		  }
	    

	  public void         addPropertyChangeListener(PropertyChangeListener listener) {
		    Assert.isNotEDT();
		  
		    // Only one listener is held; a later call replaces the earlier one rather than adding
		    // to it.
		    this.listener = listener;
		  }

		  /**
		   * Runs the whole export on the calling thread and returns when it ends. The boolean from
		   * `prenossakase` is dropped, so the caller learns of failures only through "greska"
		   * events or printed traces.
		   */
		  public void         start(String[] params) {
		    Assert.isNotEDT();
		    cancelled = false;
		    status = 0;
		    prenossakase (params);
		  }

		  public void         cancel() {
		    Assert.isNotEDT();
		    cancelled = true;
		  }

		  /**
		   * `start` resets this to 0, and nothing in this class changes it afterwards.
		   */
		  public double       getStatus() {
		    Assert.isNotEDT();
		    return status;
		  }
		  
  
	    /**
	     * Order of work: read arguments and config, connect, look up the scale path, back up and
	     * delete the old file, write the new file, send the final event, close the connection.
	     * Returns false only when the connection cannot be opened, and that case sends no listener
	     * event.
	     */
	    private  boolean prenossakase (String[] args) {
		
		// These locals shadow the fields of the same names, so the config values and connection
		// set below leave the instance fields unchanged. `p_nivo`, `p_skladiste`, `p_godina`,
		// `p_status`, `p_operater` and `p_vaga` are not shadowed, so the field values are
		// overwritten.
		String pdfDirectory        = "";
		String dbDriver            = "";
	    String dbUrl               = "";
	 	String dbUser              = "";
	    String dbPassword          = "";
	    Connection con;
	    Statement stmt_read        = null   ;

	    String w_path = "";

	    
	    String p_poduzece = "0";
	    String p_trgovina = "0";

	    int     current = 0      ;




	    // set up some parameters
	    p_poduzece     = args[0];
	    p_nivo         = args[1];
	    p_skladiste    = args[2];
	    p_trgovina     = args[3];
	    p_godina       = args [4];
	    p_status	   = args[5];
	    p_operater     = args[6];
	    p_vaga         = args[7];

	    // The configuration is read again on every run, so option changes made after construction
	    // take effect here.
	    try{
	    	IniXml.IniXml();
	    	}

	     catch (Exception ep) {
	    	ep.printStackTrace();
	    }
	    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory    =IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath     =IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver          =IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl             =IniXml.opcije.get("dbUrl","N/A");
	    dbUser            =IniXml.opcije.get("dbUser","N/A");
	    dbPassword        =IniXml.opcije.get("dbPassword","N/A");

	    

	    // set up my DB Connection
	    
	    try {
	      String databaseDriverName = dbDriver;
	      Class.forName(databaseDriverName).newInstance();
	      con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage ());

	      return false;

	    }
	    long recnum = 0 ;

	    // `duzina_taska` returns a fixed 500, which becomes the total sent to the listener. It
	    // does not depend on how many rows `prepis` writes.
	    recnum = duzina_taska ();
        


		    if (recnum == 0 ) {

		    if (listener != null)  listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long (0), new Long (current)));
		    return true;
		    }
	    
	   
		    try{
			    	String sql = " select t1.poduzece   ," +
			    	        "        t1.siftrg     ," +
			    			"        t1.sifvaga    ," +
			    			"        t1.naziv_vage ," +
			    			"        t1.path          from tvage t1  where t1.poduzece = ?" +
			    			"  and  t1.siftrg   = ?" +
			    			"  and  t1.sifvaga  = ?";
			        Fun.MyDebug (sql);
			    	PreparedStatement ps_read = con.prepareStatement(sql);
			    	// The company comes from `args[0]`, the store from the local copy of `args[3]`
			    	// and the scale from the field set from `args[7]`. A non-numeric value throws
			    	// NumberFormatException, which is handled by the catch below.
			    	ps_read.setLong(1, Long.parseLong(args[0].trim()));
			    	ps_read.setLong(2, Long.parseLong(p_trgovina.trim()));
			    	ps_read.setLong(3, Long.parseLong(p_vaga.trim()));
			    	stmt_read = ps_read;
			        ResultSet rs =  ps_read.executeQuery();
			        if (rs.next()) {
			        	w_path = Fun.myGetString (rs,"path");
                        w_path = w_path.trim();

			        	// The backup is written before the delete, so the previous file survives
			        	// as w_path + "_old". An existing "_old" file is overwritten. A scale's
			        	// first file has nothing to back up.
			        	if (new File(w_path).exists()) {
			        		copy(w_path, w_path+"_old");
			        		delete(w_path);
			        	}
			      	
			          }
			        	else {
			        		 // With no tvage row, `w_path` stays empty, so `prepis` fails when it
			        		 // opens the output file and reports a transfer error.
			        		 listener.propertyChange(new PropertyChangeEvent(this,"greska",new Long(0), new String ("nema podataka o vagi")));

			        	}

			        rs.close();
			    	stmt_read.close();

		    }

			    catch (Exception sqle) {
			    	
			    	  listener.propertyChange(new PropertyChangeEvent(this,"greska",new Long(0), new String ("nema podataka o vagi")));
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage ());
			      
			     
			    }
			    

	  
        
        try {
	    	
	         

	     // `current` is 0 here, so the returned value is the number of lines written.
	     current = prepis (args,w_path,con,current,recnum);
    			if (cancelled) {
    		    listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long (0), new Long (0)));
        		throw new BMException("Operacija poni\u0161tena");
        		}

	      // This final "inserted" event carries `recnum` (500), not the written count; `prepis`
	      // has already sent one with the actual count.
	      if (listener != null)  listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long (0), new Long (recnum)));
	     con.close();
	    		    }
	    		    
	    		    catch (Exception sqle) {
    			        sqle.printStackTrace();
    			        // The connection is closed on this path as well, because the success
    			        // path's `close` was skipped.
    			        try { con.close(); } catch (Exception ec) { ec.printStackTrace(); }
    			     	if (listener != null)  listener.propertyChange(new PropertyChangeEvent(this,"greska",new Long (0), new String (sqle.getMessage())));

                    }


        
     return  true;

   }
   	   
	   
	   
	   /**
	    * Writes the PLU file for company `args[0]`, store `args[3]` and scale `args[7]` to
	    * `w_path`, and returns `current` plus the number of lines written. Every failure,
	    * including cancellation, leaves this method as a BMException.
	    */
	   private int prepis (String[] args,String w_path,Connection con ,int current,long recnum) throws   BMException  {
		   
		   
		    String p_poduzece = args[0];
		    String p_trgovina = args[3];
		    String CRLF = System.getProperty("line.separator");
		    boolean boutfile = false;
		    String w_outFile  =  w_path;
		    ResultSet rs1   = null;

		    Statement stmt_read = null ;
		    String pdfDirectory        = "";
		    DataOutputStream outstream = null;
		    // Announces the expected total before any row is read, so a listener can size its
		    // progress range.
		    if (listener != null)  listener.propertyChange(new PropertyChangeEvent(this,"records",new Long (0), new Long (recnum)));
				try{
					// FileOutputStream creates the file or truncates an existing one. The old
					// content was already copied to the "_old" file by the caller.
					outstream  = new DataOutputStream(new FileOutputStream(w_outFile));
					
					
					// The left joins keep PLU rows that lack an article, price or barcode. An
					// article with several tbarcod rows yields several rows for the same PLU.
					String sql = "select    t1.plu     , t1.opis    , t1.sifart  , t2.nazart  , t3.cijena1 , t4.barcode   from tvage_plu t1 " +
							     "     left join tartikli t2 on t1.poduzece   = t2.poduzece  and " +
		                         "                                 t1.sifart     = t2.sifart       " +
							     "     left join tcijene t3  on t1.poduzece   = t3.poduzece  and " +
		                         "                                 t1.siftrg     = t3.siftrg    and " +
		 					     "                                 t1.sifart     = t3.sifart       " +
							     "     left join tbarcod t4  on t1.poduzece   = t4.poduzece  and " +
			                     "                                 t1.sifart     = t4.sifart       " +
							     " where t1.poduzece    = ? and   t1.siftrg      = ?" +
							     " and   t1.sifvaga     = ? order by  t1.plu";
					Fun.MyDebug ("===="+sql);
				    PreparedStatement ps_read = con.prepareStatement(sql);
				    ps_read.setLong(1, Long.parseLong(p_poduzece.trim()));
				    ps_read.setLong(2, Long.parseLong(p_trgovina.trim()));
				    ps_read.setLong(3, Long.parseLong(args[7].trim()));
				    stmt_read = ps_read;
				    rs1 =  ps_read.executeQuery();
				    
				    while ( cancelled!=true && rs1.next() )
				    {				    	  	   									
						 String s_plu = Fun.myGetString(rs1,"plu");	
                         String s_opis = Fun.myGetString(rs1,"opis");
                         String s_artikl =Fun.myGetString(rs1,"opis");
                         double s_cijena = Fun.myGetDouble(rs1,"cijena1");
                           // cijena ne smije biti veca od 999
						 if (s_cijena > 999) {
							 Fun.MyDebug (" CIJENA ZA ARTIKAL "+s_opis+ " JE = " + s_cijena);
							 s_cijena = 999;
						 }
					    // The price is converted to whole cents, rounded to the nearest cent. For
					    // example, 12.5 becomes 1250.0, then "1250", then "01250". The cap above
					    // keeps the value at most 99900, so it fits the 5-digit field.
					    s_cijena = Math.round(s_cijena *100);
                        String ss_cijena = s_cijena+"";
                        int pozicija = ss_cijena.indexOf(".");
                        String w_right = "";
                        String w_left = "";

                        // For the capped whole-cent values, concatenating the double gives a form
                        // such as "1250.0", so the digits before the point are the cent amount.
                        if (pozicija >0) {
                        	w_left = (ss_cijena.substring(0,pozicija)).trim();
                        }
                        else {
                        	w_left = "0";
                        }
	                    String i_cijena = w_left;
                    String s_barcod = Fun.myGetString(rs1,"barcode").trim();
                    // The skip happens before the count is raised, so a skipped row sends no
                    // "value" event and is not part of the returned total.
                    if (s_barcod.length()> 7 ) continue;  // barkodovi dulji od 7 znakova se preskacu

                   
                    if (s_barcod.compareTo("") == 0 )  
                    	s_barcod = "             ";
                    else  s_barcod = (s_barcod + "0000000000000").substring(0,13);
                   
                    String rec = "";
					// Each record is 48 characters before the line separator. In order: 3-digit
					// PLU, 12-character description, "0", 5-digit price, the constants "5", "1",
					// "00000", "000" and "0000", then the 13-character barcode. `fill_vodece_0`
					// pads but never truncates, so a PLU longer than 3 digits widens the line.
					rec = rec + fill_vodece_0(s_plu,3);
        			// Appending 12 spaces and cutting at 12 both pads short descriptions and
        			// truncates long ones.
        			rec = rec + (s_opis.trim()+"            ").substring(0,12);
					rec = rec + "0";
					rec = rec + fill_vodece_0(i_cijena,5);
					rec = rec + "5" ;
					rec = rec + "1" ;
					rec = rec + "00000" ;
					rec = rec + "000" ;
					rec = rec + "0000" ;
					rec = rec + s_barcod ;
					rec = rec + CRLF ;
					// `getBytes` uses the platform default charset, so a description with
					// non-ASCII characters may occupy more than 12 bytes in the file.
					outstream.write(rec.getBytes());
					++current;
						    // Sends the progress step as an old/new pair, for example 4 to 5 after
						    // the fifth line.
						    if (listener != null)  listener.propertyChange(new PropertyChangeEvent(this,"value",new Long (current - 1), new Long (current)));

					}
				    
					rs1.close();
				    stmt_read.close();
					outstream.close();

	    			// A cancel seen by the loop ends with the file already closed and partly
	    			// written.
	    			if (cancelled!=true) {
	    				   if (listener != null)  listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long (0), new Long (current)));
	                return current;
	    			}
	    			else { 
								throw new BMException("Operacija poni\u0161tena");
	    			}
				}  	
	    		    catch (Exception sqle) {
			        sqle.printStackTrace();
			        System.out.println(sqle.getMessage ());
			        throw new BMException("Greska kod prenosa !! ponovi");
                  }
  	   
	   } //prepis
	   
		   
	   /**
	    * Supplies the record total for the progress events; it reads nothing and always returns
	    * 500.
	    */
	   private int duzina_taska () {
		
		   
		   return 500;
	   } 
	   
	   
	   
	   
	   /**
	    * Copies a file byte for byte and overwrites an existing destination. If the destination is
	    * a directory, the copy goes inside it under the source file's name.
	    */
	   public static void copy(String fromFileName, String toFileName)
				throws IOException {
				
				File fromFile = new File(fromFileName);
				File toFile   = new File(toFileName);
	    
				if (!fromFile.exists())
				   throw new IOException("FileCopy: "  + "no such source file: "  + fromFileName);
				if (!fromFile.isFile())
				   throw new IOException("FileCopy: "  + "can't copy directory: " + fromFileName);
				if (!fromFile.canRead())
				   throw new IOException("FileCopy: "  + "source file is unreadable: "+ fromFileName);
				if (toFile.isDirectory())
				   toFile = new File(toFile, fromFile.getName());
	    
				// The parent directory is checked only when the destination does not exist yet. A
				// bare file name is checked against the working directory.
				if (!toFile.exists()) {
				   String parent = toFile.getParent();
				   if (parent == null)
				  parent = System.getProperty("user.dir");
				   File dir = new File(parent);
				   if (!dir.exists())
				  throw new IOException("FileCopy: "  + "destination " + "directory doesn't exist: " + parent);
				   if (dir.isFile())
				  throw new IOException("FileCopy: "  + "destination is not a " + "directory: " + parent);
				   if (!dir.canWrite())
				  throw new IOException("FileCopy: "  + "destination " + "directory is unwriteable: " + parent);
				}

	    
				FileInputStream  from = null;
				FileOutputStream to   = null;
				try {
				   from = new FileInputStream(fromFile);
				   to   = new FileOutputStream(toFile);
				   byte[] buffer = new byte[4096];
				   int  bytesRead;

				   // Copies in 4096-byte chunks until `read` returns -1 at end of file.
				   while ((bytesRead = from.read(buffer)) != -1)
				   to.write(buffer, 0, bytesRead); // write
				} finally {
				   if (from != null)
				  try {
				 from.close();
				 } catch (IOException e) {
				; 
				  }
				   if (to != null)
				  try {
				 to.close();
				  } catch (IOException e) {
				 ;
				  }
				}
			 }
	   
	   
	   /**
	    * Throws IllegalArgumentException for a missing path, a path that is not writable, or a
	    * non-empty directory. Returns false, after a debug message, only when `File.delete` itself
	    * fails.
	    */
	   public static boolean delete(String fileName) {
		
		  
			File f = new File(fileName);


		    if (!f.exists())
		      throw new IllegalArgumentException("Delete: no such file or directory: " + fileName);

		    if (!f.canWrite())
		      throw new IllegalArgumentException("Delete: write protected: " + fileName);


		    if (f.isDirectory()) {
		      String[] files = f.list();
		      if (files.length > 0)
		        throw new IllegalArgumentException("Delete: directory not empty: " + fileName);

		
		    }


		    boolean success = f.delete();

		    if (!success)  {
		    	 Fun.MyDebug("Delete: deletion failed of " + fileName);
			      return false;
		    } 
		    else {
		    	return true;
		    }
		   
		                                           
		  }
	  
	
	    /**
	     * Trims the input and left-pads it with zeros up to `duzina`; longer input is returned
	     * unchanged. Example: " 7" with 3 gives "007", and "1234" with 3 stays "1234".
	     */
	    public String fill_vodece_0 (String pom1,int duzina) {
	
		     
		     int pp = pom1.trim().length();
		     int j=0;
             pom1 = pom1.trim();
		     for (j=pp; j< duzina; j++) {
		    	 pom1 = "0" + pom1;
			} 
		     return (pom1);
	    }
	    
	    
	    
	    /**
	     * Prefixes "0" characters, not spaces. The pad count uses the length before trimming, so "
	     * 5" with 3 counts 2 and yields "05".
	     */
	    public String fill_space (String pom1,int duzina) {
	    	
		     
		     int pp = pom1.length();
		     int j=0;
             pom1 = pom1.trim();
		     for (j=pp; j< duzina; j++) {
		    	 pom1 = "0" + pom1;
			} 
		     return (pom1);
	    }
	    
}
