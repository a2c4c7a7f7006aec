/*
 * Checks each row of a semicolon-separated price file against the article, barcode, supplier-code,
 * promotion and receipt tables, then rewrites the file so it keeps only the rows that pass. start
 * reconnects to the database, reads two settings and calls PrihvatiPodatke. PrihvatiPodatke copies
 * the input aside, empties the original, reads the copy line by line and writes the passing rows
 * back to the original path. Each row is split by column position using the names loaded by
 * napuni_formulu, stored into the w_ fields by napuni_var, and checked by ctrl_all, which chains
 * the lookup methods and collects problems in i_error. Progress, per-row text, the summary and
 * failures go to the one registered PropertyChangeListener as records, list, inserted, kraj,
 * cancelled and greska events.
 */
package hr.obradex.mpvp.mp25p15;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/*
 * Provjerava slogove iz csv datoteke i ispravne zapisuje natrag u datoteku.
 */
public class Mp25p15_1 implements ProgressBean {
	
	/**
	 * Only one listener is kept, so a later addPropertyChangeListener call replaces the earlier
	 * one; every event in this class goes to it.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and tested before each row is read.
	 */
	private boolean cancelled;
	private double status;
	
	/**
	 * Program key passed to Fun.progLog when the run summary is logged.
	 */
	String w_prghelp            = "Mp25p15";
  String helpDirectory        = "";
  String databaseDirectory    = "";
  String sNameOfPdf           = "";
  String acrobatpath          = "";
  String pdfDirectory         = "";
  String dbDriver             = "";
  String dbUrl                = "";
  String dbUser               = "";
  String dbPassword           = "";
  String dateFormat           = "";
  String tprepPath            = "";
  Connection con;
  /**
   * Run parameters from positions 0 to 6 of the constructor and start arguments; p_poduzece is
   * parsed as a long wherever it enters SQL text.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  JLabel poruka;
  String w_nazpart      = ""; 
  
	/**
	 * Values from positions 7 to 11 of the start arguments, filled by PrihvatiPodatke.
	 */
	String i_datpri      = " ";
	String i_sifpart     = " ";
	String i_sifprom     = " ";
	String i_formula     = " ";
	String i_file        = " ";
	/**
	 * Integer flags from positions 12 to 15: i_test and i_debug choose which rows are echoed to
	 * the listener, and i_posto controls trimming of the RABAT value.
	 */
	int    i_test        = 0;
	int    i_posto       = 0;
	int    i_debug       = 0;
	int    i_vrkalk      = 0 ;
	/**
	 * Collects the check messages for the current row; it is cleared before each row, and the row
	 * is rejected when its trimmed text is longer than one character.
	 */
	String i_error       = "";
	Date   wd_datum;
	
	//polja iz datoteke
 	String w_formula       = " ";
  /**
   * Values of the current row; each is reset to a single space before every row and overwritten by
   * napuni_var for each column whose name matches.
   */
  String w_dobart        = " "; 
  String w_barcod        = " ";
  String w_fakcije       = " ";
  String w_rabat         = " ";
  String w_nabcije       = " ";
	String w_nazart        = " ";
	
	HashMap sume;
  
	/**
	 * Column names by position, where formula[i] names column i of each row for i from 1 to 10;
	 * index 0 is never filled.
	 */
	String[] formula = {"","","","","","","","","","",""};
	
	//polja iz artikla
	int    w_sifart = 0;

	String sep = "----------------------------------------------------------------------"+"\n";  
	
  public static int insert_bropri=0;
  public JFormattedTextField w_sysdat;
  
  // kalkulacija
  public static Double s_kalkulacija_0 = new Double(0.00);
	public static Double s_kalkulacija_1 = new Double(0.00);
	public static Double s_kalkulacija_2 = new Double(0.00);
	public static Double s_kalkulacija_3 = new Double(0.00);
	public static Double s_kalkulacija_4 = new Double(0.00);
	public static Double s_kalkulacija_5 = new Double(0.00);
	public static Double s_kalkulacija_6 = new Double(0.00);
	public static Double s_kalkulacija_7 = new Double(0.00);
	public static Double s_kalkulacija_8 = new Double(0.00);
	public static Double s_kalkulacija_9 = new Double(0.00);
	public static Double s_kalkulacija_10 = new Double(0.00);
	public static Double s_kalkulacija_11 = new Double(0.00);
	public static Double s_kalkulacija_12 = new Double(0.00);
	public static Double s_kalkulacija_13 = new Double(0.00);
	public static Double s_kalkulacija_14 = new Double(0.00);
	public static Double s_kalkulacija_15 = new Double(0.00);
	public static String s_kalkulacija_16 = new String("");
	public static String s_kalkulacija_17 = new String("");
	public static String s_kalkulacija_18 = new String("");
	public static String s_kalkulacija_19 = new String("");
	public static String s_kalkulacija_20 = new String("");
	public static int s_kalkulacija_21 = 0;
	public static Double s_kalkulacija_22 = new Double(0.00);
	public static Double s_kalkulacija_23 = new Double(0.00);
	
	/**
	 * Static, so shared by every instance; reset to 0 for each row.
	 */
	public static double s_kolicina = 0.00;
  
	//pomocne varijable
	public static Double s_jfakvrije              = new Double(0.00);
	public static Double s_jnabvrije              = new Double(0.00);
	public static Double s_jrabat                 = new Double(0.00);
  public static Double s_jtros1                 = new Double(0.00);
  public static Double s_jtros2                 = new Double(0.00);
  public static Double s_jtros3                 = new Double(0.00);
  public static Double s_jmpmarza               = new Double(0.00);
  public static Double s_stopapor               = new Double(0.00);
  public static Double s_jmpvrije               = new Double(0.00);
	   
	//------- artikli
  public String     tartikli_ambalaza;    //  tartikli.ambalaza
  /**
   * Filled from the article row by ctrl_art_1 when that article passes its checks.
   */
  public int        tartikli_sifrogr;   //  tartikli.sifrogr
  public int        tartikli_sifpor;    //  tartikli.sifpor
  public double     tartikli_kolicina;  
	
  public static double tcijene_cijena1 = 0.00;
  public static int    tcijene_flag = 0;
  		
  /**
   * Settings read in start; w_ne_prihvatiti is the sifrogr1 value that ctrl_art_1 rejects.
   */
  public static int w_dali_kontrola_robgrup         = 0;		
	public static int    w_ne_prihvatiti = 0;
	
	/**
	 * <code>logger</code> local logger variable
	 */
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
	/**
	 * Separator appended to each accepted row before it is written.
	 */
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = true;
	
	String w_outFile = "";
	/**
	 * Writes accepted rows to the original file path; PrihvatiPodatke opens it only after the
	 * input has been copied aside.
	 */
	DataOutputStream outstream;

	/**
	 * Summary counters: greska counts rejected rows, neaktivni counts inactive articles and
	 * negativni counts rows whose FAKCIJE value is not above zero.
	 */
	int greska = 0;
	
	int neaktivni = 0;
	int negativni = 0;
	
	/**
	 * <code>Mp25p15_1(String[] args)</code> constructor
	 * @param args - parametri programa
	 * @exception BMException ako se ne moze spojiti na bazu
	 */
	public Mp25p15_1(String[] args) throws BMException {
		// Positions 0 to 6 of args are required; a shorter array throws
		// ArrayIndexOutOfBoundsException before any connection is made.
		p_poduzece 		= args[0];
		p_nivo 				= args[1];
		p_skladiste 	= args[2];
		p_trgovina 		= args[3];
		p_godina 			= args[4];
		p_status 			= args[5];
		p_operater 		= args[6];

		formula[1]  = "";
		formula[2]  = "";
		formula[3]  = "";
		formula[4]  = "";
		formula[5]  = "";
		formula[6]  = "";
		formula[7]  = "";
		formula[8]  = "";
		formula[9]  = "";
		formula[10] = "";
		
    /* Get xml database configuration */
    try {
      // Loads the configuration read through IniXml.opcije below; a failure is only logged and
      // printed, and the lookups still run.
      IniXml.IniXml();
    } catch (Exception ep) {
    	logger.throwing("Gk13p01", "IniXml()", ep);
    	ep.printStackTrace();
    }				

    // Each lookup falls back to "N/A" when its key is absent, except dateFormat, which defaults to
    // dd/MM/yyyy, and tprepPath, which defaults to null.
    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
    dbUser             = IniXml.opcije.get("dbUser", "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    tprepPath          = IniXml.opcije.get("tprepPath", null);
    
    /* Konekcija . */
    try {
      String databaseDriverName = dbDriver;
      // Loads the configured JDBC driver class by name before the connection is requested; any
      // failure, such as a wrong driver name or a refused login, becomes a BMException carrying
      // the original message.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Mp25p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
  }
  
	/**
	 * <code>addPropertyChangeListener(PropertyChangeListener listener)</code> beans property change listener
	 * @param listener - slusatelj promjena
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Must be called off the Swing event thread, as Assert.isNotEDT checks in each public
		// ProgressBean method here.
		Assert.isNotEDT();
		
		this.listener = listener;
	}	
	
	
	/**
	 * <code>start()</code> glavna metoda za obradu csv datoteke
	 * @param params
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		
		// Repeats the constructor's parameter assignment so one instance can be rerun with new
		// arguments; PrihvatiPodatke reads positions 7 to 15 later.
		p_poduzece 		= params[0];
		p_nivo 				= params[1];
		p_skladiste 	= params[2];
		p_trgovina 		= params[3];
		p_godina 			= params[4];
		p_status 			= params[5];
		p_operater 		= params[6];

		// Clears a cancel and a status left over from an earlier run.
		cancelled = false;
		status = 0.0;
		
		try {
			/* Konekcija . */
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance(); 
				// A connection left from the constructor or an earlier run is closed before a new
				// one opens, and errors from that close are ignored.
				if (con != null) { try { con.close(); } catch (SQLException e) { } }
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				logger.throwing("Mp25p01", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// Both settings are read once per run on the fresh connection; if NE_PRIHVATITI is
			// missing or not an integer, w_ne_prihvatiti becomes 0.
			w_dali_kontrola_robgrup = Fun.GetChk(con, p_poduzece, "Mp25p01", 17);
		  
      try { 
        w_ne_prihvatiti = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp25p13", "NE_PRIHVATITI").trim());
      } catch (Exception e1) {
         w_ne_prihvatiti = 0;          
      }					
      
			//provjeri slogove i zapisi ispravne
			PrihvatiPodatke(params);
			
			
			/* Close connection to database. */
			try {
				// Reached only when PrihvatiPodatke returns normally; a BMException skips it and
				// goes to the catch below.
				con.close();
			} catch(SQLException e) {
				// Intentionally left blank.
			}

		} catch (BMException e) {
			/* Send info about error. */
			if (listener != null) {
				// A BMException from the connection step or from PrihvatiPodatke reaches the
				// listener as a greska event whose new value is the message.
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}
	}

	
	/**
	 * <code>cancel()</code> cancels the ProgressBean operation
	 */
	@Override
	public void cancel() {
		Assert.isNotEDT();
		// Only sets the flag; PrihvatiPodatke notices it before reading the next row, sends a
		// cancelled event and ends with a BMException.
		cancelled = true;
	}

	
	/**
	 * <code>getStatus()</code> returns the current status of the progress in the range of 0 and 1
	 * @return double status
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		// Returns the value that start resets to 0.0.
		return status;
	}
	
	
	
	/**
	 * <code>PrihvatiPodatke()</code> provjerava slogove csv datoteke i ispravne zapisuje u izlaznu datoteku
	 * @throws BMException 
	 */
	private void PrihvatiPodatke(String[] args) throws BMException {
		
		// recnum is declared outside the try so the catch block can log it.
		long recnum=0;
		String w_polje="";
		String area = "";
		String username="";
		// postavi brojace na nulu
		
		greska=0;
	  // greska and neaktivni restart at 0 for each run.
	  neaktivni = 0;
		
		
		// Positions 7 to 15 of the start parameters are the date, the partner code, sifprom, the
		// setting key of the column order, the file path and four integer flags; a non-numeric
		// flag throws NumberFormatException out of this method before any file is touched.
		i_datpri      = args[7];        
		i_sifpart     = args[8];       
		i_sifprom     = args[9];       
		i_formula     = args[10];       
		i_file      	= args[11]; 
		i_test       	= Integer.parseInt(args[12].trim());     
		i_posto       = Integer.parseInt(args[13].trim()); 
		i_debug       = Integer.parseInt(args[14].trim()); 
		i_vrkalk      = Integer.parseInt(args[15].trim());  
		
		
		// The start date must parse with the configured dateFormat, or the run stops with a
		// BMException before the file is copied.
		SimpleDateFormat df = new SimpleDateFormat( dateFormat );
    try {
      wd_datum = df.parse(i_datpri);
    } catch( Exception ep ) {
      throw new BMException( Fun.Convert( "Unesi po~etni datum" ) );
    }		
		
        
    // w_sysdat holds the current date in a field formatted with dateFormat.
    w_sysdat = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
    w_sysdat.setValue(new java.util.Date());
    
    // Looks up the column order under the key i_formula; if the lookup fails, w_formula keeps its
    // previous value, which is a single space on the first run and yields no column names.
    try {
			w_formula = Fun.GetCheck(con, p_poduzece,  "Mp25p13", i_formula );
    } catch( Exception e ) {
    }
    
    try {
     // The input is copied to path plus "Tmp", and opening the original path for writing then
     // empties it; from here on i_file points at the copy. For input "a.csv", rows are read from
     // "a.csvTmp" and the accepted ones are written to "a.csv".
     FunFile.copy(i_file.trim(), i_file.trim() + "Tmp");  // za brisanje ne prihvacenih
     w_outFile = i_file.trim();
     i_file    = i_file.trim() + "Tmp";
     this.outstream = new DataOutputStream(new FileOutputStream(w_outFile));
    } catch (Exception sqle) {
    	 throw new BMException( Fun.Convert( "GREŠKA KOD KOPIRANJA U TEMP DOKUMENT   !!!" ) );
    } 
    try {
			// duzina_taska counts the lines of the copy, blank ones included; the count is sent as
			// the records event and reported as the processed total.
			recnum = duzina_taska(args);
			if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum))); }
			
			// Zero lines, from an empty file or from a read failure in duzina_taska, ends the run;
			// the handler at the end of this method catches this BMException and wraps it again.
			if( recnum == 0L  ) {
				throw new BMException( Fun.Convert( "Nema podataka u csv-u, možda je ime predugo, naša slova ili razmaci !!!" ) );
			}
			
			
			area="=================================================================== "+"\n";

 		  area+="Trgovina u obradi : "+args[3]+"\n";
			
			if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); }
			
	    area ="UKUPNO SLOGOVA ZA OBRADITI : "+recnum;
	    area+="\n";
      if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); }	      
		
			// Must run before the loop, because napuni_var maps columns through the formula array
			// that this call fills.
			napuni_formulu(args);
			
			long inserted=0;
			int redni=0; 
			
			BufferedReader in = new BufferedReader(new FileReader(i_file));
		  String slog = "";
		  boolean prvi_prolaz=true;

		  long pocetak=0;
		  long kraj=0;

		  GregorianCalendar gc = new GregorianCalendar();
	  	pocetak = gc.getTimeInMillis();
		  
		  
		  // The cancel flag is tested before each read, so a cancel stops between rows and the
		  // rows already written stay in the output.
		  while (!cancelled && (slog = in.readLine()) != null) {
			  
			  System.out.println(slog);
		    // A space is put before each semicolon so empty fields survive: StringTokenizer skips
		    // empty tokens, so "a;;b" would give two tokens, while "a ; ;b" gives three and the
		    // middle one trims to an empty string.
		    StringTokenizer tk = new StringTokenizer(slog.replaceAll(";"," ;"),";");
		    
				// The row is replaced by its spaced form, so an accepted row is written back with
				// a space before each semicolon rather than as it was read.
				String pom = slog.replaceAll(";"," ;");  // eliminacija dvostrukih ;; tako sta ; premjestis iza razmaka...
		   	slog = pom;				
			  
		    // Column i is handed to napuni_var for i from 1 to the token count, matching
		    // formula[i]; columns past the tenth fall outside formula and are dropped inside
		    // napuni_var.
		    int w_do=tk.countTokens()+1;
		   	int i=1;
		   	String w_temp = "";
		   	
		   	// Resetting the fields keeps a row that lacks a column from inheriting that value from
		   	// the previous row.
		   	w_dobart   = " ";
		   	w_barcod   = " ";
		   	w_fakcije  = " ";
		   	w_rabat    = " ";
		   	w_nabcije  = " ";
		   	w_nazart   = " ";
		   	
		   	i_error = "";
		   	s_kolicina = 0.00;
		   	
				for (i=1;i<w_do;i++){
									
					try {
						w_temp = tk.nextToken().trim();
					} catch (Exception e) {
						w_temp = "";
					}	
					
					napuni_var( w_temp, i );			
				}
				
				// Prints a debug marker for one supplier code; it does not affect the checks.
				if (  w_dobart.compareTo("817374")==0 ) {
					Fun.MyDebug("AAAAAAAAA----->");
				}
				
				
				// The return value is not used; acceptance depends only on what ctrl_all leaves in
				// i_error.
				ctrl_all();
				
 		 	  // With i_debug 1 the parsed fields and messages of every row go to the list; with
 		 	  // i_debug 0 only rejected rows are echoed, as raw text, once when i_test is 0 or 1.
 		 	  if (i_debug == 1) {
	        area = "w_dobart="+w_dobart+"\n"+ 
	               "w_barcod="+w_barcod+"\n"+
	               "w_fakcije="+w_fakcije+"\n"+
	               "w_rabat="+w_rabat+"\n"+
	               "w_nabcije="+w_nabcije+"\n"+
	               "w_nazart="+w_nazart+"\n"+
	               i_error+"\n"+
                 sep+"\n";	         
	         if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); }
		      }
				
 		 	  if (i_debug == 0 && i_test == 1 && i_error.trim().length()>1 ) {
	        area = slog+"\n";	         
	        if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); }
		      }
 		 	
 		 	  // An empty or one-character i_error lets the row through to be written.
 		 	  if (i_error.trim().length()>1){
 		 		  
					if (i_debug == 0 && i_test == 0 ) {
		        area = slog+"\n";	         
		        if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); }
			    }
		      
 		 	      // A rejected row is counted in greska and in inserted but is not written, so it
 		 	      // drops out of the rewritten file.
 		 	      greska    ++;

 		 	      if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1))); }	      
		    	  
		    	  inserted++;
			      
				} else {
					
				  //zapis u novu datoteku
					String rec = slog+CRLF;
					// The row is written with getBytes in the platform default encoding and ended
					// with the system line separator; redni counts only the rows written.
					outstream.write(rec.getBytes());
					inserted++;
					redni++;

				  if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1))); }
				}
				
			  												    
		     
		  }
		    
	    // Both files are closed before the summary is built; the Tmp copy is not deleted here.
	    in.close();
	    outstream.close();
	    
      gc = new GregorianCalendar();

      kraj = gc.getTimeInMillis();
	    
	    // Duration is in whole seconds by integer division, so 2500 ms shows as 2.
	    area  =	sep+
              "Obrađeno           = " + recnum + "\n" +
              "Pogrešnih          = " + greska + "\n" +
              "     cijena <= 0   = " + negativni + "\n" + 
              "     Neaktivni     = " + neaktivni + "\n" +
              "Točnih             = " + redni   + "\n" +
              "Trajanje (s)       = " + ((kraj-pocetak)/1000) + "\n";

		  area=  area+"\n"+"\n";
	    
      if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); }
	    						
      // A cancel is reported after the summary; the handler below catches the BMException thrown
      // here and passes it on with a leading space.
      if (cancelled) {
				 listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted-1)));
				throw new BMException("Operacija poništena");
			
			}

			// kraj marks normal completion, with the inserted count minus one as its new value.
			listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted-1)));
      
			outstream.close();
			
      // Writes the operating-system user name and the summary to the program log; a failure there
      // is printed and does not fail the run.
      try { 
        Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, 
										p_godina, p_status, p_operater, w_prghelp, 
										System.getProperty("user.name") +"\n" + area);				
      } catch (Exception sqle) {
				System.out.println(sqle.getMessage());
			}

    } catch ( Exception e ) {
			
			// Any failure in the block ends here, including the BMExceptions thrown above. The
			// connection is rolled back with errors ignored, the exception is logged, and a new
			// BMException is thrown with its message prefixed by w_polje and a space.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch( Exception e1 ) {  
			}
			logger.throwing("Gk13p01", new StringBuilder("Prihvati ").append(w_polje).append("\n")
				.append("recno: [").append(recnum).append("]\n").toString(), e);

			throw new BMException( new StringBuilder(w_polje).append(" ").append(e.getMessage()).toString());
    }
		
  }
	
	
	/**
	 * <code>duzina_taska()</code> number of rows
	 * @return recnum number of records
	 */
	public int duzina_taska(String[] args) {
		
	  // Counts every line of i_file, which by this point is the Tmp copy.
	  int recnum=0;
 	  
	  try {
	    BufferedReader in = new BufferedReader(new FileReader(i_file));
	    String slog = "";
	    while ((slog = in.readLine()) != null) {
		  	System.out.println(slog);
		    StringTokenizer tk = new StringTokenizer(slog,";");
		    recnum++;
		  }
	    in.close();
  	  return recnum;
  	  
	  } catch (Exception e) {
	     // On a read error the stack trace is printed and the count reached so far is returned,
	     // which is 0 when the file cannot be opened.
	     e.printStackTrace();
	  }
	  
  	return recnum;
	  
	}

	
	/**
	 * <code>napuni_formulu()</code> 
	 * @return true
	 */
	public boolean napuni_formulu(String[] args) {
		
	  // Clearing first stops a shorter setting from keeping names left over from an earlier run.
	  formula[1]  = "";
	  formula[2]  = "";
	  formula[3]  = "";
	  formula[4]  = "";
	  formula[5]  = "";
	  formula[6]  = "";
	  formula[7]  = "";
	  formula[8]  = "";
	  formula[9]  = "";
	  formula[10] = "";		
		
	  try {
	  	
	 	  String slog = w_formula;
			// Uses the same space-before-semicolon step as data rows to keep empty positions, so
			// "DOBART;;NABCIJE" sets formula[1] to DOBART, formula[2] to an empty string and
			// formula[3] to NABCIJE.
			String pom = slog.replaceAll(";"," ;");
		  slog = pom;				   
		  
		  Fun.MyDebug("------>"+slog);
		  
	    StringTokenizer tk = new StringTokenizer(slog,";");
			// Each of the ten reads is guarded separately: once the tokens run out,
			// NoSuchElementException is swallowed and the remaining entries stay empty, and tokens
			// after the tenth are ignored.
			try {
			  formula[1] = tk.nextToken().trim();
			} catch( Exception e ) {}

			try {
			  formula[2] = tk.nextToken().trim();
			} catch( Exception e ) {}
			
			try {
			  formula[3] = tk.nextToken().trim();
			} catch( Exception e ) {}
			
			try {
			  formula[4] = tk.nextToken().trim();
			} catch( Exception e ) {}
			
			try {
			  formula[5] = tk.nextToken().trim();
			} catch( Exception e ) {}
			
			try {
			  formula[6] = tk.nextToken().trim();
			} catch( Exception e ) {}
			
			try {
			  formula[7] = tk.nextToken().trim();
			} catch( Exception e ) {}
			
			try {
			  formula[8] = tk.nextToken().trim();
			} catch( Exception e ) {}

			try {
			  formula[9] = tk.nextToken().trim();
			} catch( Exception e ) {}
			
			try {
			  formula[10] = tk.nextToken().trim();
			} catch( Exception e ) {}
	  	
			   Fun.MyDebug(formula[1])	;
			   Fun.MyDebug(formula[2])	;
			   Fun.MyDebug(formula[3])	;
			   Fun.MyDebug(formula[4])	;
			   Fun.MyDebug(formula[5])	;
			   Fun.MyDebug(formula[6])	;  
			   Fun.MyDebug(formula[7])	;
			   Fun.MyDebug(formula[8])	;
			   Fun.MyDebug(formula[9])	;
			   Fun.MyDebug(formula[10]);  
			   
			   System.out.println(slog);
		    
	  } catch ( Exception e ) {
	  	 e.printStackTrace();
	  }
	  
	  // Always returns true; failures only print a stack trace.
	  return true;
	}

	
	/**
	 * <code>napuni_var()</code> 
	 * @return true
	 */
	public boolean napuni_var(String w_temp, int i) {
		// Column i is stored under the name in formula[i]. The recognised names are DOBART,
		// BARCOD, FAKCIJE, RABAT, NABCIJE and NAZART, and any other or empty name drops the value.
		// An index above 10 throws ArrayIndexOutOfBoundsException, which is caught and printed.
		try {
			
			if ( formula[i].trim().compareTo("DOBART")==0 ) {
				
				 w_dobart = w_temp;

			}  	

			if ( formula[i].trim().compareTo("BARCOD")==0 ) {
				
				 w_barcod = w_temp;

			}
			
			if ( formula[i].trim().compareTo("FAKCIJE")==0 ) {
				
				 w_fakcije = w_temp;

			}
			
			if ( formula[i].trim().compareTo("RABAT")==0 ) {
				
				 // The caller has already trimmed every value; RABAT is trimmed again before its
				 // last character may be cut.
				 w_rabat = w_temp.trim();

				 // With i_posto 1 the last character is removed, so "12%" becomes "12"; an empty
				 // value makes substring throw, which is caught below and leaves w_rabat empty.
				 if (i_posto == 1) {
				    w_rabat = w_rabat.substring(0,w_rabat.length()-1);
				 }
			}
			
			if ( formula[i].trim().compareTo("NABCIJE")==0 ) {
				
				 w_nabcije = w_temp;

			}

			if ( formula[i].trim().compareTo("NAZART")==0 ) {
				
				 w_nazart = w_temp;

			}		
			
			
		} catch ( Exception e ) {
  	  e.printStackTrace();
		}
	  
	  return true;
		
	}

	
	/**
	 * <code>ctrl_all()</code> 
	 */
	private boolean ctrl_all() {
		

		// Reset because ctrl_art_3 and ctrl_art_2 set w_sifart only when they find a row.
		w_sifart = 0;
		int dali_dodati_dobart=0;
			
  	// dohvati artikl po sifri dobavljaca + sifpart
		if (!ctrl_art_3(w_dobart)) {
			
			// donesi artikl po barkodu
			
			 dali_dodati_dobart = 1;
			 
			 // The supplier code for this partner is tried first, then the barcode table. If both
			 // fail, two messages are added but the checks go on, using the barcode as an article
			 // code.
			 if (!ctrl_art_2(w_barcod)) {

				 i_error+=" Artikal dobavljača "+ w_dobart  +" ne postoji u artiklima dobavljača ! "+"\n";
			   i_error+=" Barcod dobavljača " + w_barcod  +" ne postoji u  barcodovima ! "+"\n";
			}
		}
			
			
		// When no code was found, the barcode value itself must be an existing article code and is
		// parsed into w_sifart, so barcode "1234" gives article 1234; otherwise the found code is
		// confirmed the same way. ctrl_art_1 also rejects blocked and inactive articles.
		if (w_sifart==0) {
			if (!ctrl_art_1(w_barcod)) {
				i_error+=" Artikal  " + w_barcod  +" ne postoji u  šiframa artikla ! "+"\n";
				   return false;
			}
			w_sifart = Integer.parseInt(w_barcod.trim());
		} else {
	   	if (!ctrl_art_1(w_sifart+"")) {
	   		i_error+=" Artikal  " + w_sifart  +" ne postoji u  šiframa artikla ! "+"\n";
			   return false;
			}
		}	


	  
   	// Only a FAKCIJE value above zero goes on to the promotion and price checks; zero or a
   	// negative value such as "-1.5" is counted in negativni and rejected.
   	if ( !(MyDouble.parseDouble(w_fakcije)< 0.00) && !(MyDouble.parseDouble(w_fakcije)==0.00) ) {
   	    // ctrl_akcija returns false when the article is on an active promotion, and then the row
   	    // is rejected.
   	    if (!ctrl_akcija(w_sifart) ) {
   	    	
			 	    i_error+=" Artikal "+w_sifart  +" je na akciji ! "+"\n";
			 	    Fun.MyDebug("----------->>>>>>>>>>>>>>>>>>>>>--"  +w_sifart+ " je na akciji ! ");
			 	    
			 	    return false;			 	    

   	    } else {
   	    	  
	 	          // Needs the latest non-advance receipt line for the article to come from partner
	 	          // i_sifpart, or the row is rejected. When it passes, i_error is cleared, which
	 	          // also drops any messages added earlier by the supplier-code and barcode
	 	          // lookups.
	 	          if (!donesi_rs_cije(w_sifart,Integer.parseInt(i_sifpart.trim()))) {
	 	     	    i_error+=" Artikal "+w_sifart  +" već ima  cijenu dobavljača ! "+ "\n";
	 	     	    return false;
	 	          }
	 	          else
	 	        	  i_error = "";
   	}
   				 
	  }	else {
	  	
  	  negativni++;
	  	
 	     i_error+=" Artikal  " + w_sifart  +" ima cijenu <= 0 ! "+"\n";
 	     return false;
 	     
     
 	}

	  return true;	
	}

	
	/**
	 * <code>ctrl_art_1()</code> 
	 * @param s - sifart trim
	 * @return 
	 */
	private boolean ctrl_art_1(String s) {

		// s must parse as a long, so a value with spaces or letters returns false without a
		// message of its own and the caller adds one; passing this parse is also what lets s go
		// directly into the SQL text.
		long n_uneseno=0;
		   
		try {
			n_uneseno = Long.parseLong(s);
	  } catch(Exception e) {
	  	return false;
	  }
		
		try {
			
			String sql =      "select       sifart "+
			                  ",    nazart "+
			                  ",    ambalaza, "+
			                  "   jmjere  , "+
			                  "   pet     , "+
			                  "   sifpor  , "+
			                  "   sifrogr , "+
			                  "   sifrogr1 , "+
			                  "   neaktivan "+
			                  " from tartikli "+
			                  " where sifart   = "+
			                  s.trim()+
			                  "   and poduzece = ";
  
			// The company code is parsed as a long before it is appended, so only a number reaches
			// the statement.
			sql+=Long.parseLong(p_poduzece.trim());
					
		
			
			Statement stmt_read;
			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
		
		  if (rs.next()) {
  				
    	  // This reads the column "sifrogr1" from the select list. The getInt helper
    	  // decides what it returns, and that value is compared with the NE_PRIHVATITI setting.
    	  if (Fun.myGetInt(rs,"sifrogr1")==(w_ne_prihvatiti))
  	  	{
  	  		i_error+=" Artikal " + s.trim()  +" TRAJNO NISKE CIJENE ! "+ "\n";			 	    
  	   		return false;	
  	  	}
  	   		
  	   		// The blocked-group check runs before the inactive check, so an article matching both
  	   		// is counted as blocked and not in neaktivni.
  	   		if ( Fun.myGetInt(rs,"neaktivan")==1)
    	   	{
    	   		i_error+=" Artikal  " + w_sifart  +" je neaktivan !! ! "+"\n";
    	   		neaktivni++;
    	   		return false; 	   	}
    	   	
         // dohvati neka polja
    	   
     	  tartikli_ambalaza = rs.getString("ambalaza").trim();
     	  // A null ambalaza or a non-numeric sifrogr or sifpor throws into the catch, which
     	  // returns false without adding to i_error.
     	  tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
     	  tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));
     	  
       } else {
     	  
 			  // A missing article gets this message here, and the caller adds its own as well.
 			  i_error+=" Artikal "+s.trim()  +" ne postoji u artiklima ! "+ "\n";			 	    
 	   		return false;
       }

		  stmt_read.close();
		  return true;
		  
		} catch ( Exception sqle ) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    return false;
			
		}	
		
	}
	
	
	/**
	 * <code>ctrl_art_2()</code> 
	 * @param s - barcode
	 * @return 
	 */
	private boolean ctrl_art_2(String s) {

		try {
		  // The barcode is bound as a parameter, while the company code is appended as a parsed
		  // number.
		  String sql= " select sifart from tbarcod "+
             	    " where barcode = ?" +
                    " and poduzece = ";
		  sql+=Long.parseLong(p_poduzece.trim());
	      
			PreparedStatement stmt_read;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			
			ResultSet rs = stmt_read.executeQuery();

	    // Only the first matching row is used; w_sifart is set from it and the statement is
	    // closed.
	    if (rs.next()) {
	    	w_sifart = Fun.myGetInt(rs,"sifart");

        stmt_read.close();

    		return true;
	    } 
    
	    stmt_read.close();
	    return false;
			
	  } catch ( Exception sqle ) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    return false;
		
	  }		
		
	}
	
	
	/**
	 * <code>ctrl_art_3()</code> 
	 * @param s - w_dobart
	 * @return  boolean
	 */
	private boolean ctrl_art_3(String s) {

		try {

			// An empty supplier code skips the query and returns false, so ctrl_all goes on to the
			// barcode lookup.
			if (s.trim().compareTo("")==0) {
				return false;
			}
			
			// Compares the trimmed stored supplier code with the trimmed input for partner
			// i_sifpart; a non-numeric i_sifpart throws inside the try and returns false like any
			// other failure.
			String sql =           " select sifart from tdobart_mp where "+
			                       "             trim(dobart) = ?" +
                             "           and sifpart = "+ Long.parseLong(i_sifpart.trim()) +
                             "           and poduzece = ";
		  sql+=Long.parseLong(p_poduzece.trim());
	      
			PreparedStatement stmt_read;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			
			ResultSet rs = stmt_read.executeQuery();

	    // If several rows match, the first one returned decides w_sifart.
	    if (rs.next()) {
	    	w_sifart = Fun.myGetInt(rs,"sifart");
			  stmt_read.close();
    		return true;
	    } 
    
	    stmt_read.close();
	    return false;
			
	  } catch ( Exception sqle ) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    return false;
	    
		}		
		
	}
	
	
	/**
	 * <code>donesi_rs_cije()</code> 
	 * @param sifart - sifra artikla
	 * @param sifpart - sifra partnera
	 * @return boolean
	 */
	private boolean donesi_rs_cije(int sifart, int sifpart) {
	
		int result=0;
		// The receipt header and item sources named in these strings are spliced into the SQL
		// below.
		String w_primka_glava = " c_tprigla_mp ";
		String w_primka_stavke = " v_tprista_mp ";
		try {
			
		  // The lookup runs on the import connection con.
			
			String sql = " select             "+
			             " t1.poduzece ,  "+
			             " t1.siftrg   ,  "+
			             " t1.godpri   ,  "+
			             " t1.datpri   ,  "+
			             " t1.bropri   ,  "+
			             " t1.brstapri ,  "+
			             " t1.sifart   ,  "+
			             " t1.sifpart  ,  "+
			             " t1.kolicina ,  "+
			             " t1.formula  ,  "+
			             " t1.fakcije  ,  "+
			             " t1.fakrab   ,  "+
			             " t1.ozrab    ,  "+
			             " t1.zavtro1  ,  "+
			             " t1.oztros1  ,  "+
			             " t1.zavtro2  ,  "+
			             " t1.oztros2  ,  "+
			             " t1.zavtro3  ,  "+
			             " t1.oztros3  ,  "+
			             " t1.mpmarza  ,  "+
			             " t1.ozmpmar  ,  "+
			             " t1.sifpor  ,   "+
			             " t1.jporez   ,  "+
			             " t1.vporez   ,  "+
			             " t1.mpcije   ,  "+
			             " t1.sifoper  ,  "+
			             " t1.jfakvrije ,  "+
			             " t1.jnabvrije ,  "+
			             " t1.jrabat    ,  "+
			             " t1.jtros1    ,  "+
			             " t1.jtros2    ,  "+
			             " t1.jtros3    ,  "+
			             " t1.jmpmarza  ,  "+
			             " t1.stopapor  ,  "+
			             " t1.jmpvrije  ,  "+
			             " t1.pet       ,  "+
			             " t1.vpet      ,  "+
			             " t1.zapisnik  ,  "+
			             " t4.sifprom       "+
			             " from "+w_primka_stavke+" t1,"+
			             "       "+w_primka_glava+" t4 ,"+
			             "        tvrprom t2 "+
			             " where t1.poduzece   = " +Long.parseLong(p_poduzece.trim())+
			             "   and   t1.poduzece = t4.poduzece "+
			             "   and   t1.siftrg   = t4.siftrg     "+
			             "   and   t1.godpri   = t4.godpri     "+
			             "   and   t1.bropri   = t4.bropri     "+
			             "   and   t1.sifart   = "+sifart+
			             "   and   t4.poduzece  = t2.poduzece  "+
			             "   and   t4.sifprom   = t2.sifprom   "+
			             "   and   t2.avans     = 0            "+
			             " order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc "; 
			
			Fun.MyDebug("--cijena=="+sql);
			
			// The query joins receipt items to their headers and to tvrprom, keeping only kinds
			// with avans 0. It sorts newest first by year, date, receipt number and line, so the
			// first row is the latest receipt line for the article.
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
 	    if (rs.next()) {
 	    	
 	    	
		    	// Only that latest line is compared, and a different sifpart or no line at all
		    	// returns false. If the latest line came from partner 12 and i_sifpart is 15, the
		    	// row is rejected.
		    	if ( Fun.myGetInt(rs,"sifpart")!=sifpart)
		    	{
		    	  rs.close();
            stmt_read.close();
		    		return false;
		    	}
		    	
		    	rs.close();
          stmt_read.close();
	 	    	return true;
	 	    	
	 	    } else {
	 	    	
          rs.close();
          stmt_read.close();
	 	    	return false;
	 	    	
	 	    }
 	 	    
		} catch ( Exception sqle ) {

			// A query failure also returns false, so the row is rejected with the existing-price
			// message.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    return false;
	    
		}		
		
  }
	
	
	/**
	 * <code>ctrl_akcija()</code> 
	 * @param w_sifart
	 * @return boolean
	 */
	private boolean ctrl_akcija(int w_sifart) {
		
		int result=0;
		String w_primka_glava = " c_tprigla_mp ";
		String w_primka_stavke = " v_tprista_mp ";
		try {
			
			// An article counts as on promotion when a promotion item has status_poc 1 and
			// status_kraj 0 and its header links, by year, shop and br_cije, to a receipt line for
			// this article.
			String sql = " select  t3.sifart "+
    		             " from t_akcije2_sta  t1 , "+
		    		         "      t_takcije2_gla  t2 , " +
		    		         "      v_tprista_mp    t3  "+
		    		         " where         t1.poduzece    = "+ Long.parseLong(p_poduzece.trim())+
				                 " and   t2.poduzece    = t1.poduzece "+
				                 " and   t2.siftrg = t1.siftrg "+
				                 " and   t2.godina = t1.godina "+
				                 " and   t2.broj_akcije= t1.broj_akcije "+
				                 " and   t1.status_poc  = 1 and t1.status_kraj = 0 "+
				                 " and   t3.poduzece = t2.poduzece "+
				                 " and   t3.godpri   = t2.godina "+
				                 " and   t3.siftrg   = t2.siftrg "+
				                 " and   t3.bropri   = t2.br_cije "+
				                 " and   t3.sifart   = "+w_sifart;

			Fun.MyDebug("--ctrl_akcija=="+sql);
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
 	    // The result is inverted: finding a row returns false, meaning the article is on
 	    // promotion, and no row returns true.
 	    if (rs.next()) {
 	    	
		    	rs.close();
          stmt_read.close();
	 	    	return false;			 	    
	 	    } else {
	 	    	rs.close();
          stmt_read.close();
	 	    	return true;
	 	    	
	 	    }

		} catch ( Exception sqle ) {

			// A query failure returns true, so the row is treated as not on promotion and goes on
			// to the price check.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    return true;
		}				

	}
}
