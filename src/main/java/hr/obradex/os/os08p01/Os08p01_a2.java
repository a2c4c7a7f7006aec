/*
 * Loads a pipe-delimited text file of asset records into the tinosa_prep table as one numbered
 * transfer, running as a ProgressBean off the Swing event thread. The constructor reads settings
 * from IniXml, opens the JDBC connection and looks up the input file path. start() runs
 * PrihvatiUplate, which reads and advances the transfer counter in tbroj, counts the file's lines,
 * then parses each line with puni_polja and stores it with insert_polja, sending progress events
 * to the single listener. Everything shares one connection and one transaction. puni_polja writes
 * the parsed fields into instance fields that insert_polja reads, so they must run in that order
 * for each line.
 */
package hr.obradex.os.os08p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Os08p01_a2 implements ProgressBean{

	/* 
	 * input variables
	 */
	private PropertyChangeListener listener;	
	/**
	 * Set by cancel() and checked by the read loop before each line, so lines not yet read are
	 * skipped and the run ends with a rollback.
	 */
	private boolean cancelled;	
	/**
	 * Holds the number of processed lines, not a fraction, so listeners compare it with the
	 * "records" total.
	 */
	private double status;

	String w_prghelp            = "Os08p01_a1"; 

	/**
	 * Initial variables
	 */
	String helpDirectory        ="";
	String databaseDirectory    ="";

	String sNameOfPdf           = "";
	String acrobatpath          = "";
	String pdfDirectory         = "";
	String dbDriver             = "";
	String dbUrl                = "";
	String dbUser               = "";
	String dbPassword           = "";
	String dateFormat           ="";
	String tprepPath            = "";
	/**
	 * The one connection used by every query and insert; opened in the constructor and closed by
	 * start() only after a successful import.
	 */
	Connection con              = null;

	// argumenti main klase
	String p_poduzece  = "0";
	String p_nivo      = "0";
	String p_skladiste = "0";
	String p_trgovina  = "0";
	String p_godina    = "0";
	String p_status    = "0";		
	String p_operater  = "";

	JLabel poruka;
	/**
	 * Path read from the settings table; the file is read twice, once to count and once to load,
	 * and deleted after a complete run.
	 */
	public String Finput_file   = "";
	
	Date wd_datumod;
	Date wd_datumdo;
	Date wd_dknjiz;	
	
	HashMap sume;
	
	/**
	 * Per-line fields overwritten by puni_polja for each valid line; w_rj is not reset, so it
	 * keeps the last unit set by a 9999 line.
	 */
	public int w_sifosa         = 0;
	public double w_kolicina    = 0;
	public String w_datum       = ""; 	
	public String w_vrijeme     = ""; 	
	public int  w_rj    = 0;     	
	/**
	 * Sequence number stored as redbr; it starts at 1 and grows for every accepted line, 9999
	 * lines included.
	 */
	public int redni   = 1;
	/**
	 * Transfer number read from tbroj by citaj_broj and written into brprenosa of every row.
	 */
	public int insert_broj = 0;	
	
	/*
	 * UI variables and Init component
	 */
	public JFormattedTextField w_tekuci_datum;

	static final Logger logger = Logger.getLogger("hr.obradex.os.os08p01_a2");

	/**
	 * args needs at least seven elements in the order shown. An IniXml failure is only logged and
	 * the "N/A" defaults remain, while a connection failure is thrown as BMException.
	 */
	public Os08p01_a2(String[] args) throws BMException {
		p_poduzece   = args[0];	
		p_nivo       = args[1];				
		p_skladiste  = args[2];				
		p_trgovina   = args[3];				
		p_godina     = args[4];				
		p_status     = args[5];				
		p_operater   = args[6];		
		
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			logger.throwing("Os08p01_a1","IniXml()", ep);	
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

		dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		tprepPath         = IniXml.opcije.get("tprepPath",null);

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	
		}
		catch (Exception sqle) {
			logger.throwing("Os08p01_a1","getConnection()", sqle);	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()) ;
			throw new BMException(sqle.getMessage());
		}		
		
	     // Holds today's date in the configured dateFormat; insert_polja later cuts this text by
	     // fixed positions.
	     w_tekuci_datum        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	     w_tekuci_datum.setValue(new Date()); 	
		
		// Must come after getConnection because the path is read through the open connection.
		Finput_file     = Fun.GetCheck(con,p_poduzece,"Os08p01","FPATH").trim();
	};
	
	
	/*
	 * Implementacija ProgressBean interface
	 */

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {	Assert.isNotEDT(); //provjera da li je unutar EDT-a
	 this.listener = listener; }


	@Override
	public void start(String[] params) {Assert.isNotEDT(); //provjera da li je unutar EDT-a

	// Reset so that a cancel from an earlier run does not stop this one.
	cancelled = false;	
	status    = 0.0;
	
	try {

		PrihvatiUplate();
		
		// Reached only when the import returned normally. On failure the message goes to the
		// listener as a "greska" event and is not rethrown.
		try {con.close();} catch (SQLException se) {}

	} catch (BMException e) {if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage())); }
	
	}


	@Override
	public void cancel() { Assert.isNotEDT(); //provjera da li je unutar EDT-a  
	// Only raises the flag; the loop sees it before the next line.
	cancelled = true;
	} 	



	@Override
	public double getStatus() { Assert.isNotEDT(); //provjera da li je unutar EDT-a  
	return status;
	} 

	/****************************************************************/


	// Ucitavanje slogova iz ulazne datoteke u tinosa_prep
	private void PrihvatiUplate() throws BMException	{

		long recnum    = 0;
		String w_polje = "";
		String area    = "";		

		try {
			// Autocommit is off so that the counter update and all inserts commit together, and
			// the rollback in the catch also restores the counter.
			con.setAutoCommit(false);		

			// The counter is read and then advanced at once. For example, broj 41 gives rows with
			// brprenosa 41 and leaves 42 in tbroj.
			if (!citaj_broj()) { 
				throw new BMException("Greška kod citaj_broj();");
			}

			if (!update_broj()) { 
				throw new BMException("Greška kod update_broj();");
			}

			// Counts every line, blank and malformed ones too, so the "records" total can exceed
			// the number of "value" events. Zero lines, or a file that cannot be opened, aborts
			// here.
			recnum = Zbroji_slogove(Finput_file) ; 
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			if (recnum == 0) throw new BMException(Fun.Convert("Nema podataka za zadane uvjete")); 

			long inserted = 0;		

			String slog = "";
			BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(Finput_file)));
			while(!cancelled && slog != null) { 
				slog   = rdr.readLine();
				
				Fun.MyDebug("debuger="+slog);
				
				if(slog == null) break;
				
				// A malformed line is reported with the current count and skipped without
				// advancing inserted or redni.
				if(!puni_polja(slog)) {
					area   = RFormat.RFormat("Slog br -"+ inserted, 0,12)+ " ";					
					area   = area+slog+" nije u ispravnom formatu";
					area   = area+"\n";
					if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				    continue;
				
				}
				
				// sifra 9999 postavlja radnu jedinicu za slogove koji slijede
				if (w_sifosa == 9999) w_rj =(int) w_kolicina; 
				else {			
				// A failed insert aborts the whole import and rolls back all rows and the counter.
				if (!insert_polja(slog)) { 
					throw new BMException("Greška kod insert_polja(slog)");
				}
				}
				
				// Counts stored records and 9999 unit lines alike.
				inserted++;
				status = inserted;	
				
				area   = RFormat.RFormat("Slog br -"+ inserted, 0,12)+ " ";
				area   = area+slog+" ";
				area   = area+"\n";

				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted-1), new Long(inserted)));
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));


				redni++;
			} // while

			area   = "\n";						
			// redni started at 1, so redni-1 is the number of accepted lines; three good lines
			// leave redni at 4 and print 3.
			area   = area + RFormat.RFormat(Fun.Convert("Obrađeno osa = " + (redni-1)), 0,30) + " ";      			
      		area   = area+"\n";   
      		area   = area+"\n";   			

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

			// A cancel throws only after the summary is sent, so the catch rolls everything back
			// and the file is kept.
			if (cancelled) throw new BMException("Operacija poništena");
			if (listener != null) { 				
				// The count travels as both the old and new value of the "inserted" event, wrapped
				// in a Vector.
				Vector dva = new Vector();				
				dva.add(new Long(inserted));
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva)); 
			}	

			rdr.close();
			
			try {
			// Deletion runs before commit and its failure only shows a dialog. If commit then
			// fails, the rows are rolled back but the file is already gone.
			delete(Finput_file);				
			}
			catch(Exception e){
				e.printStackTrace();
				Fun.ErrDialog(null, "Greška kod brisanja datoteke  \n "+e+" \n Pokušajte ponovo" );
			}
			
			con.commit();                       
			con.setAutoCommit(true);

		} // try
		catch(Exception e) { 
			// Undoes the counter update and any inserted rows before the error is passed back to
			// start() as BMException.
			try {con.rollback(); con.setAutoCommit(true); }catch(Exception ee) {}
			logger.throwing("Os08p01_a1","Prihvati "+w_polje+"\n"+ "recno: ["+recnum + "]\n", e);
			throw (new BMException(w_polje + " " + e.getMessage())); } 			
		} 


	/*************************************************************/	
	public static void delete(String fileName) {
	       // Throws IllegalArgumentException for a missing path, a read-only path, a non-empty
	       // directory or a failed delete; otherwise the path is removed.
	       File f = new File(fileName);
	  
	       // Check if the file or directory exists
	       if (!f.exists())
	           throw new IllegalArgumentException(
	               "Delete: no such file or directory: " + fileName);
	  
	       // Check if it can be deleted
	       if (!f.canWrite())
	           throw new IllegalArgumentException("Delete: write protected: "
	               + fileName);
	  
	       // If it is a directory make sure it is empty
	       if (f.isDirectory()) {
	           String[] files = f.list();
	           if (files.length > 0)
	               throw new IllegalArgumentException(
	                   "Delete: directory not empty: " + fileName);
	       }
	  
	       // Attempt to delete it
	       boolean success = f.delete();
	  
	       if (!success)
	           throw new IllegalArgumentException("Delete: deletion failed");
	   }

	/*
	 * PUNJENJE PODATAKA
	 */

		private boolean insert_polja( String polje) {
			String   ddd                = "";
			String   dday               = "";
			String   dmonth             = "";
			String   dyear              = "";            
			String   novi_datum         = "";

			try {
	               // A new statement is prepared for each line; the status column is always set to
	               // 0.
	               PreparedStatement stmt = con.prepareStatement(
	                       "insert into tinosa_prep " +
	                       "( poduzece  ," +
	                       " godina    ," +
	                       " oj        ," +		
	                       " brprenosa ," +
	                       " redbr     ," +
	                       " datum_ter ," +
	                       " datum     ," +
	                       " sifosa    ," +
	                       " brkom     ," +
	                       " rj        ," +
	                       " slog      ," +
	                       " status      " +
	                       ")  values (" + "?,?,?,?,?,?,?,?,?,?,?,?" + ")");

	               // The text arguments are parsed again for every row; p_trgovina fills the oj
	               // column.
	               stmt.setInt(1  , Integer.parseInt(p_poduzece)); 
	               stmt.setInt(2  , Integer.parseInt(p_godina)); 
	               stmt.setInt(3  , Integer.parseInt(p_trgovina));
	               stmt.setInt(4  , insert_broj);
	               stmt.setInt(5  , redni);

	               try {
	            	   // datum_ter comes from the record's dd/MM/yy date with "20" placed before
	            	   // the year, so "05/03/24" becomes "2024-03-05". A bad date returns false,
	            	   // which the caller treats as fatal.
	            	   ddd= w_datum;
	            	   dday=ddd.substring(0,2);
	            	   dmonth=ddd.substring(3,5);
	            	   dyear=ddd.substring(6)  ; 
	            	   novi_datum="20"+dyear+"-"+dmonth+"-"+dday;  
	            	   Fun.MyDebug(novi_datum);

	            	   stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
	               }
	               catch (Exception sqlf) {System.out.println(sqlf) ;  return false;}    

	               try {
	            	   // datum is taken from today's field by fixed positions, assuming the
	            	   // dd?MM?yyyy layout; "05/03/2024" becomes "2024-03-05". Any other
	            	   // dateFormat layout makes valueOf fail and rejects the row.
	            	   ddd=w_tekuci_datum.getText(); 
	            	   dday=ddd.substring(0,2);
	            	   dmonth=ddd.substring(3,5);
	            	   dyear=ddd.substring(6)  ; 
	            	   novi_datum=dyear+"-"+dmonth+"-"+dday;   
	            	   stmt.setDate(7, java.sql.Date.valueOf(novi_datum));   	      
	               }
	               catch (Exception sqlf) {System.out.println(sqlf) ;  return false;}                    

	               stmt.setInt(8 , w_sifosa);
	               stmt.setDouble(9 , w_kolicina);
	               stmt.setInt(10, w_rj       );  
	               // The raw input line is stored, passed through Fun.safeSetString with 100 as
	               // its limit.
	               Fun.safeSetString(stmt, 11, polje , 100);                       
	               stmt.setInt(12, 0);

	               stmt.executeUpdate();
	               stmt.close();

	               return true;
	           }

	           catch (Exception sqle) {
	               sqle.printStackTrace();
	               System.out.println(sqle.getMessage()) ;
	               return false;
	           }
		}

	private boolean citaj_broj() {
		try {
			
			String sql;

			// Reads the counter row for document code 150 of this company and year. A missing row
			// returns false and aborts the import.
			sql = "select broj          "+
			" from tbroj        "+
			" where poduzece  = ?   " + 
			" and godina    = ?   " + 
			" and sifdok    =  150 "; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// The column is read as a string and parsed, so a non-numeric value lands in the
				// catch and returns false.
				insert_broj = Integer.parseInt(rs.getString(1));

				rs.close();
				stmt_read.close();

				return true;			
			}
			else {
				Fun.MyDebug(sql);
				rs.close();				
				stmt_read.close();

				return false;
			}
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()) ;
			return false;
		}
	}

	private boolean update_broj() {
		try {
			String sql;
			
			sql = "update tbroj         set broj = ?      where poduzece  = ?   " + 
			"and godina    = ?   " +
			"and sifdok    =  150 ";

			PreparedStatement stmt = con.prepareStatement(sql);
			// Writes the next number; the count of updated rows is not checked, so a missing row
			// still returns true.
			stmt.setInt(1, insert_broj+1);                                 
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.executeUpdate();
			stmt.close(); 

			return true;
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()) ;
			return false;
		}
	}

	/***********************************************************************/
     // Slog: datum|vrijeme|sifosa|kolicina|
     private boolean puni_polja(String slog)  {

       // Each field ends at the next '|'. A missing separator makes indexOf return -1, substring
       // throws, and the method returns false. "05/03/24|08:15|1234|2|" gives date "05/03/24",
       // time "08:15", code 1234 and quantity 2.0.
       int    pozicija = 0;
       String pom      = "";
       String s_komentar      = "";
       
       try {
    	   
       s_komentar = slog;
       
       pozicija = s_komentar.indexOf("|");
       w_datum = s_komentar.substring(0, pozicija);
       s_komentar   = s_komentar.substring(pozicija+1, s_komentar.length());

       pozicija = s_komentar.indexOf("|");
       w_vrijeme = s_komentar.substring(0, pozicija);
       s_komentar = s_komentar.substring(pozicija+1, s_komentar.length());

       pozicija = s_komentar.indexOf("|");
       pom =s_komentar.substring(0, pozicija).trim();
       s_komentar = s_komentar.substring(pozicija+1, s_komentar.length());
       
       try {
    	   w_sifosa = Integer.parseInt(pom);
       }
       catch (Exception sqle) {w_sifosa = 0 ;}
       
       // A code of 0 or a non-numeric code rejects the line.
       if (w_sifosa == 0 ) return false;
       
       // The date must parse as dd/MM/yy, so a four-digit-year date is not matched by
       // insert_polja's later slicing.
       if (Fun.Str2Date( w_datum , "dd/MM/yy") == null) return false;
       
      
         
    	   // A missing or unparsable quantity becomes 1. "05/03/24|08:15|1234|" has nothing after
    	   // the third '|', so it yields 1, and for a 9999 line that sets unit 1.
    	   try {
           pozicija = s_komentar.indexOf("|");
           pom =s_komentar.substring(0, pozicija).trim();
           s_komentar   = s_komentar.substring(pozicija+1, s_komentar.length());           
           w_kolicina = Double.parseDouble(pom)  ; 
    	   }
           catch (Exception sqle) { 	    	   
        	   w_kolicina =  1;
           }
    	   
    	   Fun.MyDebug(w_datum+"=="+w_vrijeme+"=="+w_sifosa+"=="+w_kolicina);

	       return true;
       }

       catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage()) ;
           return false;
       }
     }

/*************************************************************************************/	 
	private int Zbroji_slogove( String inf) {
		// Returns the line count, or 0 if the file cannot be opened or read, which PrihvatiUplate
		// reports as no data.
		String slog= "";
		
		try {
			BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(inf)));
			int inserted = 0;
			int linenum = 0;

			while(slog != null) { 
				slog   = rdr.readLine();
				Fun.MyDebug(slog);   
				if(slog == null) break;
				linenum++;
				inserted++;
			} // while
			

			try {
				rdr.close();			
				// A failed close still returns the count already made.
				return inserted;				
			}
			catch(Exception e)  {return inserted;}

		} // try
		catch(Exception e) {return 0; 
		}
	}
}
