/*
 * Imports a supplier's price-list file, one semicolon-separated line per article, as a single
 * retail goods receipt. The import writes a head row, an item row for each accepted line, and a
 * price row that is inserted or updated. The constructor loads settings through IniXml and
 * connects. start, called off the Swing thread, reconnects, builds the product-group filter and
 * calls PrihvatiPodatke. PrihvatiPodatke maps columns through a stored formula, checks each line
 * with ctrl_all and the ctrl_art_* lookups, then writes through dodaj_glavu_primke, dodaj_stavku
 * and dodaj_cijenu. The import's writes share one transaction on con, and progress and messages go
 * to one PropertyChangeListener.
 */
package hr.obradex.mpvp.mp25p19;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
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

/**
 * Every ProgressBean method here begins with Assert.isNotEDT, so the host has to call them from a
 * worker thread and never from the Swing event thread.
 */
public class Mp25p19_1 implements  ProgressBean  { 
  /**
   * Only one listener is kept, and a later registration replaces the earlier one. Events sent to
   * it are named records, list, inserted, greska, cancelled and kraj.
   */
  private PropertyChangeListener listener;
	/**
	 * Set by cancel and polled before each input line is read; start clears it for the next run.
	 */
	private boolean           cancelled;
	private double            status;

	/**
	 * Passed as the program name to Fun.progLog when a run finishes.
	 */
	String w_prghelp    = "Mp25p19";
  String helpDirectory   = "";
	String databaseDirectory =  "";
	String sNameOfPdf =  "";
	String acrobatpath=  "";
	String pdfDirectory=  "";
	String dbDriver =  "";
	String dbUrl    =  "";
	String dbUser   =  "";
	String dbPassword=  "";
	String dateFormat=  "";
	String tprepPath =  "";


  Connection con;                 // The DB connection handle

	/**
	 * Parameters 0-6 of the argument array are kept as text and parsed to int at each SQL bind, so
	 * a non-numeric value fails at the first statement that binds it.
	 */
	String p_poduzece  = "0" ;
	String p_nivo      = "0" ;
	String p_skladiste = "0" ;
	String p_trgovina  = "0" ;
	String p_godina    = "0" ;
	String p_status    = "0" ;
	String p_operater  = ""  ;

  JLabel                poruka      ;



  String w_nazpart        = "";  
  
  // inicijalizacija parametara
  String i_datpri       = " "    ;
  String i_sifpart      = " "    ;
  String i_sifprom      = " "    ;
  String i_formula      = " "    ;
  String i_file         = " "    ;
  /**
   * These are 0/1 flags. With i_test=1 lines are checked and errors listed but nothing is written,
   * i_posto=1 cuts a trailing character from discounts, and i_debug=1 lists every line's mapped
   * fields.
   */
  int    i_test         = 0      ;
  int    i_posto        = 0      ;
  int    i_debug        = 0      ;	

  // cijene koje zelimo zadrzati	
	String i_drzi_cijenu  = "0" ;  
	/**
	 * Set from parameters 16 and 17 in start. A value of "1" changes the head's doprsa text, and
	 * both flags are also handed to the calculation as par[16] and par[17].
	 */
	String i_drzi_marzu   = "0" ; 
  
  /**
   * Error text of the current line: PrihvatiPodatke empties it per line, the checks append to it,
   * and ctrl_all empties it again when the line passes. A trimmed length above 1 therefore marks a
   * rejected line.
   */
  String i_error        = ""     ;
  /**
   * Holds the parsed run date, which serves only to validate i_datpri; the writes slice i_datpri
   * itself.
   */
  Date   wd_datum                ;
  
  // var za b.csv
  String w_formula      = " "     ;
  /**
   * Raw column values of the current line, filled by napuni_var from the position that the formula
   * gives each name.
   */
  String w_dobart       = " "     ;
  String w_barcod       = " "     ;
  String w_fakcije      = " "     ;
  String w_rabat        = " "     ;
  String w_nabcije      = " "     ;
  String w_nazart       = " "     ;         // naz. artikla iz ulaza
  HashMap sume                            ;

  
  /**
   * formula[i] names what the i-th field of a line holds. Index 0 is never read because positions
   * start at 1, so at most ten columns can be mapped.
   */
  String [] formula = {"" , "" , "" , "" ,"" ,"" ,"" ,"" ,"" ,"" ,""} ;
  
  /**
   * Article code resolved by ctrl_all for the current line; every write for that line binds it.
   */
  int     w_sifart             = 0      ;
  String  sep = "----------------------------------------------------------------------\n" ;  
  
	/**
	 * Receipt number read from tbroj on the first accepted line. It is static, so a run that
	 * accepts no line keeps and reports the value from an earlier run.
	 */
	public static int insert_bropri = 0 ;
	/**
	 * Used only to render today's date in dateFormat; its text is sliced by position for the
	 * head's sysdat column.
	 */
	public JFormattedTextField w_sysdat;

  /**
   *  vrijednosti kalkulacije stavke
   */  
  public static Double s_kalkulacija_0         = new Double(0.0)     ; 
  /**
   * Result slots are read by dodaj_stavku_primke, ins_cije and upd_cije after Mp25p19_Kalk.main
   * runs. Being static, they are shared by all instances of this class.
   */
  public static Double s_kalkulacija_1         = new Double(0.0)     ; 
  public static Double s_kalkulacija_2         = new Double(0.0)     ; 
  public static Double s_kalkulacija_3         = new Double(0.0)     ; 
  public static Double s_kalkulacija_4         = new Double(0.0)     ; 
  public static Double s_kalkulacija_5         = new Double(0.0)     ; 
  public static Double s_kalkulacija_6         = new Double(0.0)     ; 
  public static Double s_kalkulacija_7         = new Double(0.0)     ; 
  public static Double s_kalkulacija_8         = new Double(0.0)     ; 
  public static Double s_kalkulacija_9         = new Double(0.0)     ; 
  public static Double s_kalkulacija_10        = new Double(0.0)     ; 
  public static Double s_kalkulacija_11        = new Double(0.0)     ; 
  public static Double s_kalkulacija_12        = new Double(0.0)     ; 
  public static Double s_kalkulacija_13        = new Double(0.0)     ; 
  public static Double s_kalkulacija_14        = new Double(0.0)     ; 
  public static Double s_kalkulacija_15        = new Double(0.0)     ; 
  public static String s_kalkulacija_16        = new String("")      ; 
  public static String s_kalkulacija_17        = new String("")      ; 
  public static String s_kalkulacija_18        = new String("")      ; 
  public static String s_kalkulacija_19        = new String("")      ; 
  public static String s_kalkulacija_20        = new String("")      ; 
  public static int    s_kalkulacija_21        = 0                   ; 
  public static Double s_kalkulacija_22        = new Double(0.0)     ; 
  public static Double s_kalkulacija_23        = new Double(0.0)     ; 

	// KOLICINA
	public static double s_kolicina     	 = 0                   ;
  
  // POSTAVLJANJE POREZA		
	public static Double s_jfakvrije      = new Double(0.0)           ;
	/**
	 * These per-unit values are bound as item columns 27 to 35, starting with s_jfakvrije.
	 */
	public static Double s_jnabvrije      = new Double(0.0)           ;
	public static Double s_jrabat         = new Double(0.0)           ;
	public static Double s_jtros1         = new Double(0.0)           ;
	public static Double s_jtros2         = new Double(0.0)           ;
	public static Double s_jtros3         = new Double(0.0)           ;
	public static Double s_jmpmarza       = new Double(0.0)           ;	
	public static Double s_stopapor       = new Double(0.0)     		  ;
	public static Double s_jmpvrije       = new Double(0.0)           ;
  
  /**
   * Filled by ctrl_art_1 from the article row; of these, this class writes only tartikli_sifpor,
   * as item column 22.
   */
  public String         tartikli_ambalaza                           ;
  public int            tartikli_sifrogr                            ;
  public int            tartikli_sifpor                             ;
	public double         tartikli_kolicina                           ;	
	/**
	 * Copied from the existing price row in dodaj_cijenu. The flag is forced to 0 when the row's
	 * prenos year is before the run year or prenos is missing.
	 */
	public static double  tcijene_cijena1 = 0                         ;
	public static int     tcijene_flag    = 0                         ;
	public static int     w_dali_kontrola_robgrup=0                   ;
	public static int     w_ne_prihvatiti = 0                         ;
  /**
   * The comma-separated group list is read in start from the check ROBGRUP_NE and pasted into
   * w_filter_robgrup, which ctrl_art_1 appends to its article query.
   */
  public static String  w_ignorirati_robgrup = "" ; 		
  public static String  w_filter_robgrup = "" ;
  /**
   * Parameter 15. With "0", donesi_rs_cije requires that the article's newest receipt came from
   * the run's supplier, and any other number skips that test. A non-numeric value makes the lookup
   * fail, so every line is rejected.
   */
  public static String  w_ignorirati_dobavljaca = "" ; 		
  
	/**
   * dohvat Logger-a s odgovarajucim imenom
   */
  final static Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
  

  public boolean w_error_500=false;
  /**
   * Summary counters: rejected lines, lines whose article is inactive, and lines with a price of
   * zero or less.
   */
  int greska=0,neaktivni=0,negativni=0;
 

  /**
   * Konstruktor klase
   */
  public Mp25p19_1(String[] args) throws BMException {

    // dohvat parametara iz argumenata
    p_poduzece  = args[0 ];    
    p_nivo      = args[1 ];
    p_skladiste = args[2 ];
    p_trgovina  = args[3 ]; 
    p_godina    = args[4 ];
    p_status    = args[5 ];
    p_operater  = args[6 ];
    // The constructor needs at least 16 arguments because index 15 is read; start reads the same
    // layout plus two more.
    w_ignorirati_dobavljaca  = args[15];
    
		// Formula slots are also cleared in napuni_formulu before each run, so no mapping carries
		// over between runs.
		formula[1]="";
		formula[2]="";
		formula[3]="";
		formula[4]="";
		formula[5]="";
		formula[6]="";
		formula[7]="";
		formula[8]="";
		formula[9]="";
		formula[10]="";

    try {
      // IniXml.IniXml has to run before the opcije reads below. A failure is only logged and
      // printed, and the reads still run.
      IniXml.IniXml();
    } catch (Exception ep ) {
      logger.throwing("Gk13p01", "IniXml()", ep);
      ep.printStackTrace();
    }

    /**
     * dohvat podataka iz INI, XML i parametarske dohvacene iz baze dohvat varijabli iz INI i XML datoteke: IniXml.opcije
     */
    helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
    dbUser           = IniXml.opcije.get("dbUser", "N/A");
    dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
    // dateFormat drives both the parse of the run date and the text of w_sysdat. The positional
    // date slicing elsewhere assumes a day-first layout with two-digit day and month, as in this
    // default.
    dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    tprepPath        = IniXml.opcije.get("tprepPath", null);

    /**
     * otvara se konekcija na bazu
     */

    try {
      String databaseDriverName = dbDriver ;
      // Class.forName loads the JDBC driver class named in the settings so DriverManager can find
      // it. Any failure here, including a wrong URL or wrong credentials, becomes a BMException
      // thrown from the constructor.
      Class.forName( databaseDriverName ).newInstance() ;
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
    } 
    catch (Exception sqle) {
      logger.throwing("Mp25p01", "getConnection()", sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }
  

  /**
   * Registracija PropertyChangeListener-a. Pokreće se Sa EDT-a
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();
    // Nothing is sent to the listener until start runs.
    this.listener = listener; 
  }
  
  /**
   * Pokretanje operacija.
   */
  @Override
  public void start(String[] params) {
    
    Assert.isNotEDT();    
    p_poduzece  = params[0 ];                // Poduzece  
    p_nivo      = params[1 ];                // Nivo      
    p_skladiste = params[2 ];                // Skladiste 
    p_trgovina  = params[3 ];                // Trgovina  
    p_godina    = params[4 ];                // Godina    
    p_status    = params[5 ];                // Status    
    p_operater  = params[6 ];                // Operater
    w_ignorirati_dobavljaca  = params[15];   // Ignorirati dobavljaca u primkama (0-ne, 1-da)	
    i_drzi_cijenu= params[16];                // Drzati cijenu
    i_drzi_marzu = params[17];                // Drzati maržu
        
    // Clearing the flag here lets the same instance run again after a cancelled run.
    cancelled    = false;
    status       = 0;
 
    try {
      try {
        String databaseDriverName = dbDriver ;
        Class.forName( databaseDriverName ).newInstance() ;
        // The connection from the constructor, or one left open by an earlier failed run, is
        // closed and replaced, so each run starts on a new connection; close errors are ignored.
        if (con != null) { try { con.close(); } catch (SQLException e) { } }
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
      } 
      catch (Exception sqle) {
        logger.throwing("Mp25p01", "getConnection()", sqle);
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }
      
      // kontrola robnih grupa se ne vrsi
  		w_dali_kontrola_robgrup = 0;
  		
  		try { 
  			w_ne_prihvatiti = 0; 
  		} catch( Exception ex ) {
  			w_ne_prihvatiti = 0;
  		}
  		
  		// robne grupe koje se ne ucitavaju
  		try {
  			// The excluded groups come from the stored check Mp25p13/ROBGRUP_NE for this company.
  			// Any failure leaves the list empty, so no group is excluded.
  			w_ignorirati_robgrup = Fun.GetCheck(con, p_poduzece, "Mp25p13", "ROBGRUP_NE").trim();
  		} catch( Exception ex ) {
  			w_ignorirati_robgrup = "";
  		}
    	
    	// kreiraj where dio za ne ucitavanje robnih grupa
  		if (  w_ignorirati_robgrup.trim().compareTo("") != 0 ) {
    	  // The list goes into the SQL text unchanged, so it must be a comma-separated list the
    	  // database accepts. For "3,7", ctrl_art_1 appends " and sifrogr not in ( 3,7 ) ".
    	  w_filter_robgrup = " and sifrogr not in ( " + w_ignorirati_robgrup + " ) ";
    	}
    	
    	// poziv main
      PrihvatiPodatke( params )  ;
       
      // Closes this connection only on success.
      try {con.close(); } catch (SQLException e) {}  
    }
    catch (BMException e) {
      // Only a BMException becomes a greska event, and then the connection stays open. Unchecked
      // exceptions, such as a NumberFormatException from the numeric flags, leave start to its
      // caller.
      if (listener != null) 
        listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
    }
  }

  /**
   * Zaustavljanje operacija.
   */
  @Override
  public void cancel() {
    Assert.isNotEDT();
    // Only raises the flag. The read loop sees it before the next line, PrihvatiPodatke then rolls
    // back everything written in this run, and start reports the cancellation as a greska event.
    cancelled = true;
  }
  
  /**
   * Dohvat statusa pri nekim dugotrajnijim operacijama.
   */
  @Override
  public double getStatus() {
    Assert.isNotEDT();
    return status;
  }
  
// -------------------------------------------------------------------------------------------------  
// -------------------------------------------------------------------------------------------------  
// -------------------------------------------------------------------------------------------------  
    
  private void PrihvatiPodatke( String[] args  ) throws BMException {
  
  // pomocne varijable  
   long recnum = 0 ;
   String w_polje= "";
   String area   = "";
   String username = "";

   greska=0 ;
   neaktivni=0 ;              
   
  // inicijalizacija parametara
  i_datpri     = args[7 ] ;
  // Positions 7-14 hold the run inputs: the receipt date text, the supplier code, the movement
  // type for the head, the formula key, the input file path, and then the test, percent and debug
  // flags.
  i_sifpart    = args[8 ] ;
  i_sifprom    = args[9 ] ;
  i_formula    = args[10] ;
  i_file       = args[11] ;
  // These parses run before the transaction's try, so a non-numeric flag throws
  // NumberFormatException straight out to start, which does not catch it.
  i_test       = Integer.parseInt( (String) args[12].trim() ) ;
  i_posto      = Integer.parseInt( (String) args[13].trim() ) ;
  i_debug      = Integer.parseInt( (String) args[14].trim() ) ;	    
  
  SimpleDateFormat df = new SimpleDateFormat( this.dateFormat );
  
  try {
    // A date that does not match dateFormat stops the run with a BMException before anything is
    // written.
    wd_datum = df.parse( i_datpri );
  } 
  catch (Exception ep) {
    throw new BMException(Fun.Convert("Unesi po~etni datum"));
  }
  // The field formats today's date with dateFormat, and dodaj_glavu_primke reads its text back for
  // the head's system date.
  w_sysdat = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
  w_sysdat.setValue(new java.util.Date());

  
	 // citaj formulu b.csv
	 try {
	   // The formula is a stored check value keyed by i_formula. If the lookup fails, w_formula
	   // keeps its previous content; starting from the initial single space, that maps no column
	   // at all.
	   w_formula= Fun.GetCheck(con,p_poduzece,"Mp25p13", i_formula);
	 } catch ( Exception ep ) {
   }


  try {

    // With auto-commit off, the receipt number, head, items, prices and new supplier-article rows
    // form one transaction, which the rollback in the catch below undoes as a whole.
    con.setAutoCommit(false);

    // duzina taska prihvat
    recnum = duzina_taska( args )  ;
    if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
    }
    
    if ( recnum == 0 ) {
      throw new BMException(Fun.Convert("Nema podataka u csv-u, možda je ime predugo, naša slova ili razmaci !!!"));
    }
    
    
    // ispis APPLET dijela  
    area  = "=================================================================== \n";
    area = area + "Trgovina u obradi : " + args[3 ] + "\n" ;
    if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
    } 
    area  = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum ;
    area= area + "\n" ;
    if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
    }
		    
    // punjenje formule
    napuni_formulu( args );
    

  // POCETAK PRIHVATA
  String slog          = "" ;
  // inserted counts every handled line, accepted or rejected, for the inserted events. redni
  // counts accepted lines only and becomes each item's line number brstapri.
  long inserted        = 0  ;
  int  redni           = 0  ;
  BufferedReader in    = new BufferedReader(new FileReader( i_file ) );
  slog                 = "" ;
  int i ;
  // The receipt number and head are created at the first accepted line, so a file in which every
  // line fails creates no receipt and uses no number.
  boolean prvi_prolaz=true;
  
  long pocetak = 0;
  long kraj    = 0;
  
  GregorianCalendar gc = new GregorianCalendar();           
  // Start time for the duration line of the summary.
  pocetak = gc.getTimeInMillis();
  
  
  // cancelled is tested before each read, so a cancel takes effect between lines and never in the
  // middle of one.
  while ( cancelled == false && (slog = in.readLine()) != null  ) {
      
      System.out.println( slog) ;
      
      // StringTokenizer drops empty fields, so each separator first gets a space before it. For
      // example, "12;;5" becomes "12 ; ;5", whose tokens trim to "12", "" and "5".
      String pom=slog.replaceAll(";", " ;");
	  
      slog=pom;
      // The tokenizer reads the padded line, so empty fields keep their position.
      StringTokenizer tk = new StringTokenizer(slog,";") ;
      
      
      // w_do is one past the token count because positions run from 1, matching formula[1..10]. A
      // line with more than ten fields sends an out-of-range index to napuni_var, which catches
      // and prints it.
      int w_do = tk.countTokens() +1;
      
      i=1;
      
      // var za b.csv
      String w_temp      = ""  ;
        // Reset to a single space for each line, so a column the formula does not name reads as
        // blank rather than as the previous line's value.
        w_dobart       = " " ;
        w_barcod       = " " ;
        w_fakcije      = " " ;
        w_rabat        = " " ;
        w_nabcije      = " " ;
        w_nazart       = " " ;         // naz. artikla iz ulaza

      i_error     = ""  ;
      
      // The quantity starts each line at 0 and is bound as the item quantity in
      // dodaj_stavku_primke.
      s_kolicina  = 0   ;
                
      // petlja za dohvat podataka artikla
      for (i=1; i<w_do; i++){
      	
        try {
          w_temp= tk.nextToken().trim();
        } catch (Exception e) {
          w_temp="";
        }

        // napuni var.
        napuni_var(w_temp,i);
        
      }
      

      // kontrole
      ctrl_all( );
       

//******************************************************
// ispis debug i sl.
//******************************************************
      
      // debug testiranja
			if ( i_debug==1 ) {
			  // In debug mode every line's mapped fields and error text are listed, whether or not
			  // the line passed.
			  area = "w_dobart=" + w_dobart   +"\n" +
				  	 "w_barcod=" + w_barcod   +"\n" +
				  	 "w_fakcije="+ w_fakcije  +"\n" +
				  	 "w_rabat="  + w_rabat    +"\n" +
				  	 "w_nabcije="+ w_nabcije  +"\n" +
				  	 "w_nazart=" + w_nazart   +"\n" + // ispis naziva artikla
				  	 i_error                  +"\n" +
						 sep                      +"\n" ;  
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
        } 				
			}
			
      // ispis pogresnih recorda
      if ( i_debug==0 && i_test==1 && (i_error.trim()).length() > 1 ) {
  			// In test mode without debug only failing lines are listed, the raw line followed by
  			// its error text.
  			area = slog + "\n" ;
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
        } 				
        area = i_error.trim() + "\n" + sep + "\n" ;
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
        } 				
      }
      
      // za i_test=1 nista ne radi nego samo debug/test ispis
      if ( i_test==1 )
        continue ;
		    
      // nema grešaka
      if ( (i_error.trim()).length() <= 1 ) {
      	
        // These three calls run once, in this order: the head needs the number read by citaj_broj,
        // and update_broj stores that number plus one.
        if ( prvi_prolaz ) {
          if ( citaj_broj ( ) == false ) {   //%.... br.primke
        	  // A false return is turned into an exception so that the outer catch rolls back the
        	  // whole import.
        	  throw new Exception(" Greska citaj_broj !!");
          }
        
          if ( dodaj_glavu_primke(  ) == false ) {
            throw new Exception(" Greska dodaj_glavu_primke !!");
          }
          if ( update_broj( ) == false ) {
            throw new Exception(" Greska update_broj !!");
          }
          
          prvi_prolaz=false;
         
        }
          
          
        // petlja kroz stavke    
        inserted++    ;
        redni++       ;
        
        // The item and the price are written with the same line number, redni. A false return from
        // either stops the import and rolls back every earlier line as well.
        if ( dodaj_stavku( redni ) == false ) {
          throw new Exception(" Greska kod dodavanja stavke primke !!");
        }
          
        if ( dodaj_cijenu( redni ) == false ) {
          throw new Exception(" Greska  kod ažuriranja cijena !!");
        }
          
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1)));
        }
      }
      // slog s greskom se preskace
      else {
        // Outside test and debug modes a rejected line is echoed raw, without its error text, and
        // counted in greska; the import goes on with the next line.
        if ( i_debug==0 && i_test==0 ) {
          area = slog + "\n" ;
          if (listener != null) {
            listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
          }
        }
        greska++;
        if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1)));
        }
        inserted++;
      }
	}        // while loop po recordima
    
    in.close();
    
    // ispis uspjeha ili neuspjeha
    // dokumentirati nove primke
    if ( i_test==0 ) {

      gc = new GregorianCalendar();           
      kraj = gc.getTimeInMillis();

    	// The duration line divides the millisecond difference by 1000, so 4500 ms elapsed prints
    	// 4.
    	area = sep +
		       	 "Cjenik dobavljača  = " + insert_bropri   +"\n" +
			  		 "Pogrešnih          = " + greska          +"\n" +
    			   "     cijena <= 0   = " + negativni       +"\n" +
    			   "     Neaktivni     = " + neaktivni       +"\n" +    			   
		    		 "Dodano stavaka     = " + redni           +"\n" +
		    		 "Trajanje (ms)      = " + ((kraj-pocetak )/1000) +"\n" +
		    		 "\n\n" ;
     if (listener != null) {
       listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
     }
    }      
    
    // A cancel arrives here once the loop stops. The thrown BMException lands in the outer catch,
    // so nothing from this run is committed.
    if (cancelled == true) {
      listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted-1)));
      throw new BMException("Operacija poništena");
    } 
    
    listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted-1)));

    // Switching auto-commit back on commits the open transaction under the JDBC rules, so this is
    // where the import's writes become permanent.
    con.setAutoCommit(true);

    try {
      // The run is logged with the OS user name and the last listed text. A logging failure is
      // only printed, and the import is already committed by then.
      Fun.progLog( con , p_poduzece, p_nivo,  p_skladiste,  p_trgovina, p_godina, p_status, p_operater, w_prghelp, System.getProperty("user.name") + "\n" + area);
    }
    catch (Exception sqle){
      System.out.println(sqle.getMessage());
    }

  } // kraj try 1
  catch (Exception e ) {

    try {
     // Rollback undoes every write since auto-commit was turned off, including the tbroj counter
     // increment, so the receipt number is not used up.
     con.rollback();				// cisti insert stavki
     con.setAutoCommit(true);
    } catch (Exception e1) {}
    
    logger.throwing("Gk13p01","Prihvati " + w_polje+ "\n" +"recno: [" + recnum+  "]\n", e);
    
    // Any failure inside the transaction, checked or unchecked, leaves this method as a
    // BMException that carries the original message.
    throw new BMException(w_polje + " " + e.getMessage());
  }

} // Kraj PrihvatiPodatke()
    

  /**
   * Counts the lines in i_file, blank lines included. On a read error it returns the count reached
   * so far, which is 0 when the file cannot be opened.
   */
  public int duzina_taska( String[] args ) {
    
  	int recnum = 0 ;
   	String slog  = "" ;

    try {
      BufferedReader in = new BufferedReader(new FileReader(  i_file ) ) ;
      slog = "";
      
      while ( (slog = in.readLine()) != null ) {
          
          System.out.println( slog) ;
          
		  StringTokenizer tk = new StringTokenizer(slog,";") ;                    
          recnum++  ;
      }

      in.close() ;
      return( recnum ) ;
    }
    
    catch ( Exception e ) {
      e.printStackTrace( );
    }
    
    return( recnum ) ;

  }  // Kraj duzina_taska


  /**
   * Splits w_formula the same padded way as the input lines and stores up to ten trimmed names in
   * formula[1..10]. Missing names stay empty and names after the tenth are ignored. For
   * "DOBART;BARCOD;;FAKCIJE", formula[3] is empty, so the third input column is skipped. Always
   * returns true.
   */
  public boolean napuni_formulu ( String[] args ) {

  	// pomocne varijable za kalkulaciju
  	formula[1]="";
		formula[2]="";
		formula[3]="";
		formula[4]="";
		formula[5]="";
		formula[6]="";
		formula[7]="";
		formula[8]="";
		formula[9]="";
		formula[10]="";
		
  	try {
      
      String slog = w_formula ;
      
      String pom=slog.replaceAll(";", " ;");
      slog =pom;
      
      Fun.MyDebug("------>"+slog);
      
      StringTokenizer tk = new StringTokenizer(slog,";") ;
      
      try {
      	formula[1]= tk.nextToken().trim();
      } catch (Exception e) {}
      
      try {				  	
      	formula[2]= tk.nextToken().trim();
      } catch (Exception e) {}
      
      try {
      	formula[3]= tk.nextToken().trim();
      } catch (Exception e) {}      
      
      try {
        formula[4]= tk.nextToken().trim();
      } catch (Exception e) {}
              
      try {
        formula[5]= tk.nextToken().trim();
      } catch (Exception e) {}    
      
      try {
        formula[6]= tk.nextToken().trim();
      } catch (Exception e) {}
      
      try {
        formula[7]= tk.nextToken().trim();
      } catch (Exception e) {}
              
      try {
        formula[8]= tk.nextToken().trim();
      } catch (Exception e) {}    
      
      try {
        formula[9]= tk.nextToken().trim();
      } catch (Exception e) {}

      try {
      	formula[10]= tk.nextToken().trim();
      } catch (Exception e) {}
      
			Fun.MyDebug(formula[1] );
			Fun.MyDebug(formula[2] );
			Fun.MyDebug(formula[3] );
			Fun.MyDebug(formula[4] );
			Fun.MyDebug(formula[5] );
			Fun.MyDebug(formula[6] );
			Fun.MyDebug(formula[7] );
			Fun.MyDebug(formula[8] );
			Fun.MyDebug(formula[9] );
			Fun.MyDebug(formula[10] );
			
			System.out.println( slog) ;

    }
    
    catch ( Exception e ) {
      e.printStackTrace();
    }
    
    return true ;

  } // kraj napuni_formulu
  
  
  /**
   * Stores field i of the line in the variable that formula[i] names. Names must match exactly
   * after trimming, so an unknown name or an empty slot drops the field. Exceptions are printed
   * and the method returns true regardless.
   */
  public boolean napuni_var ( String w_temp , int i ) {
  
  	try {
  	  if ( formula[i].trim().compareTo("DOBART")==0 ) {
  	    w_dobart= w_temp ;
  	  }
  	  if ( formula[i].trim().compareTo("BARCOD")==0 ) {
  	  	w_barcod= w_temp ;
  	  }
  	  if ( formula[i].trim().compareTo("FAKCIJE")==0 ) {
  	    w_fakcije= w_temp ;
  	  }
  	  if ( formula[i].trim().compareTo("RABAT")==0 ) {
  	    w_rabat= w_temp.trim() ;
    	  // With i_posto=1 the last character of the discount is cut off, so "15%" becomes "15".
    	  // An empty discount makes substring throw, which leaves w_rabat empty.
    	  if ( i_posto==1 ) {
   	       w_rabat = w_rabat.substring(0,w_rabat.length()-1);
    	  }
  	  }
  	  if ( formula[i].trim().compareTo("NABCIJE")==0 ) {
        w_nabcije= w_temp ;
  	  }
  	  if ( formula[i].trim().compareTo("NAZART")==0 ) {
      		w_nazart= w_temp ; 
  	  }
    }
    catch (Exception e ) {
      e.printStackTrace();
    }
  	
  	return true ;
  }
  
  /**
   * Resolves the line's article code into w_sifart and checks it, adding to i_error and returning
   * false at the first blocking problem. It tries the supplier article code in tdobart_mp first,
   * then the barcode in tbarcod, and if both fail the barcode itself as an article code. The
   * article must then be usable, the invoice price positive, and a prior receipt item must exist.
   * On success i_error is emptied, which also drops the two not-found messages from the failed
   * lookups.
   */
  private boolean ctrl_all ( ) {
  	
  	w_sifart=0;
  	int dali_dodati_dobart=0;  	
  	
  	/**
  	 * ako ne postoji artikal za dobavljaca
  	 *       postoji barkod za artikal dobavljaca
  	 *              
  	 *         javi dobart 
  	 *         javi barc
  	 *         
  	 *       nevalja barkod
  	 * javi dobart
  	 * 
  	 * barkod artikla
  	 * 
  	 */
  	  	
		// postoji artikl dobavljaca u tabeli
		if ( ctrl_art_3 ( w_dobart ) == false ) {
			
			// Marks a supplier code that is not yet mapped, so that once the article is resolved
			// the code-barcode pair can be stored for later imports.
			dali_dodati_dobart=1;
			
  		// postoji barcod u tbarcod ??
  		if ( ctrl_art_2 ( w_barcod ) == false ) {
    		i_error     = i_error+  " Artikal dobavljača " + w_dobart +" ne postoji u artiklima dobavljača ! \n" ;
    		i_error     = i_error+  " Barcod dobavljača " + w_barcod +" ne postoji u  barcodovima ! \n" ;
 			} 			
		} 		

		// artikl ne postoji
  	if ( w_sifart==0 ) {
	    // barcod se koristi kao sifra artikla
			if ( ctrl_art_1 ( w_barcod ) == false ) {
          	i_error     = i_error+  " Artikal  " + w_barcod +" ne postoji u  šiframa artikla ! \n" ;
          	return false ;
      	}  
			// parseInt throws for a value beyond int range. ctrl_all has no catch, so that
			// exception ends the whole import and rolls it back.
			w_sifart = Integer.parseInt(w_barcod.trim());
		} else {	    
	    // postoji sifra artikla ??
	    if ( ctrl_art_1 ( w_sifart+"" ) == false ) {
          	i_error     = i_error+  " Artikal  " + w_sifart +" ne postoji u  šiframa artikla ! \n" ;
          	return false ;
      	}
    }
    
    // postoji li zadnja ulazna cijena artikla ??
    if ( (MyDouble.parseDouble(w_fakcije))  < 0 || (MyDouble.parseDouble(w_fakcije))  == 0 ) {
    	// Zero and negative invoice prices are rejected and counted in negativni for the summary.
    	negativni++;
			i_error     = i_error+  " Artikal  " + w_sifart +" ima cijenu <= 0 ! \n" ;
      return false ;
    } 
    
    // i_sifpart is parsed here without a catch, so a non-numeric supplier code throws out of
    // ctrl_all and stops the import, in test mode too.
    if ( donesi_rs_cije( w_sifart , Integer.parseInt( i_sifpart.trim() ) ) == false ) {
    	i_error     = i_error+  " Artikal " + w_sifart +" nema cijene dobavljača ! \n" ;
    	return false ;    	
    }
    
    // tabela TDOBART_MP    
    // dodaje se artikl dobavljaca ako dobart i barcod nisu prazni
    if ( i_test!=1 && dali_dodati_dobart==1 && w_dobart.trim().compareTo("") != 0 && w_barcod.trim().compareTo("") != 0 ) { 
      // The mapping row is written only outside test mode and only when both codes are non-blank;
      // an insert error is printed and the line still passes. Example: unknown supplier code A12
      // whose barcode 5001 resolves to article 123 stores (company, supplier, 123, A12, 5001).
      try
      {
        PreparedStatement stmt = con.prepareStatement(
        "insert into tdobart_mp (poduzece, sifpart, sifart, dobart, barcod ) values (?,?,?,?,?)"  );
    		stmt.setInt( 1, Integer.parseInt(p_poduzece));				 
    		stmt.setInt( 2, Integer.parseInt(i_sifpart));
    		stmt.setInt( 3, w_sifart);
    		stmt.setString( 4 , w_dobart);
    		stmt.setString( 5 , w_barcod);    		
        Fun.MyDebug(stmt.toString()) ;
    		stmt.executeUpdate();
      }  
      catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }    	
    }
    
    
    // na kraju
    i_error       = "" ;
    return true ;
  
  } // Kraj ctrl_all


  /**
   * Checks that s is a numeric article code present in tartikli for this company, outside the
   * excluded groups and active, and on success keeps the packaging, group and tax codes. A
   * non-numeric s returns false without adding to i_error. Other failures add their own message,
   * and the caller adds another.
   */
  private boolean ctrl_art_1( String s ) {
  	
  	long n_uneseno=0;
  	try { 
  		n_uneseno=Long.parseLong(s);
  	} catch (Exception e ) {
  		return false;
  	}
  	  	
  	try {
  		
      String sql = "select       sifart ,    nazart ,    ambalaza,    jmjere  ,    pet     ,    sifpor  ,    sifrogr1,  " +
      		      "    neaktivan,     sifrogr   from tartikli  where sifart   = ?   and poduzece = ?" + w_filter_robgrup ;

      // Because w_filter_robgrup is part of the query, an article in an excluded group is reported
      // as not existing.
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setLong( 1, n_uneseno );
      stmt_read.setInt( 2, Integer.parseInt( p_poduzece.trim() ) );
      ResultSet rs   = stmt_read.executeQuery();
      
      if (! rs.next() ) {
        i_error     = i_error+  " Artikal " + s.trim() +" ne postoji u artiklima ! \n" ;
        return ( false );
      }
      
			// provjeri ne prihvatiti artikle sa definiranom grupom
	  	if ( Fun.myGetInt( rs, "sifrogr1")  == w_ne_prihvatiti && Fun.myGetInt( rs, "sifrogr1") != 0 ) {
        i_error     = i_error+  " Artikal " + s.trim() +" TRAJNO NISKE CIJENE ! \n" ;
        return ( false );
	  	}
      
      // provjeri neaktivni
      if ( Fun.myGetInt( rs, "neaktivan")  == 1 ) {
        // Inactive articles are also counted in neaktivni for the summary.
        i_error     = i_error+  " Artikal  " + w_sifart +" je neaktivan !! ! \n" ;
        neaktivni++;
        return ( false );
      }
          	      
      // A null ambalaza, sifrogr or sifpor throws here and the catch returns false, so such an
      // article fails with only the caller's message.
      tartikli_ambalaza = rs.getString("ambalaza" ).trim() ;
      tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
      tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));          
      
      stmt_read.close();
      return ( true ) ;
     }
     
     catch (Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return ( false ) ;
     }
    
  } // kraj ctrl_art_1


  /**
   * Looks up barcode s for this company and, if a row exists, sets w_sifart from the first row.
   * When there is no row or the query fails it returns false and leaves w_sifart unchanged.
   */
  private boolean ctrl_art_2( String s ) {
  	
  	try {
      String sql = " select sifart from tbarcod  where barcode = ?" +
      " and poduzece = ?" ;
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setString( 1, s.trim() );
      stmt_read.setInt( 2, Integer.parseInt( p_poduzece.trim() ) );
      ResultSet rs   = stmt_read.executeQuery();
      
      if (! rs.next() ) {
        stmt_read.close() ;      
        return ( false ) ;  
      }

  		w_sifart = Fun.myGetInt( rs , "sifart") ;
      
      stmt_read.close() ;      
      return ( true ) ;          
    }
     
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return ( false ) ;
    }
    
  } // kraj ctrl_art_2

  
  /**
   * Looks up supplier article code s for the run's supplier and company, comparing against the
   * trimmed stored code, and sets w_sifart from the first match. A blank code returns false
   * without a query, which sends ctrl_all on to the barcode lookup.
   */
  private boolean ctrl_art_3( String s ) {
  	
  	try {
  		if ( s.trim().compareTo( "" ) == 0 )
  		  return ( false ) ;
  		
  		String sql = " select sifart from tdobart_mp where " +
  		             "           trim(dobart) = ?"    +
  		             "           and sifpart = ?"  +
  		             "           and poduzece = ?" ;
      PreparedStatement stmt_read = con.prepareStatement( sql ) ;
      stmt_read.setString( 1, s.trim() ) ;
      stmt_read.setInt( 2, Integer.parseInt( i_sifpart.trim() ) ) ;
      stmt_read.setInt( 3, Integer.parseInt( p_poduzece.trim() ) ) ;
      ResultSet rs   = stmt_read.executeQuery() ;
      
      if (! rs.next() ) {
        stmt_read.close() ;      
        return ( false ) ;  
      }

      w_sifart = Fun.myGetInt( rs , "sifart") ;
      
      stmt_read.close() ;      
      return ( true ) ;          
    }
     
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return ( false ) ;
    }
    
  } // kraj ctrl_art_3


	/**
	 * Reads the current counter for company, year and shop from tbroj, document type 502, into
	 * insert_bropri. No row, or a non-numeric broj, returns false, which stops the import.
	 */
	private boolean citaj_broj (  ) {

  try {

    String sql = "select broj          from tbroj        where poduzece  = ?" +
      	         "   and godina    = ?" +
                 "   and oj        = ?" +
                 "   and sifdok    =  502 " ;
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
    stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
    ResultSet rs = stmt_read.executeQuery();
    Fun.MyDebug( sql ) ;
    if ( rs.next() ) {
    	insert_bropri= Integer.parseInt(rs.getString(1));
      rs.close();
      stmt_read.close();
      return( true );
    } 
    else {
      rs.close();
      stmt_read.close();
      return( false );
    }
  }
  catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return( false );
    }
  }

	/**
	 * Stores insert_bropri plus one as the next counter value, so a counter of 57 gives this run's
	 * receipt number 57 and leaves 58. It runs inside the import transaction and is undone with
	 * it.
	 */
	private boolean update_broj (  ) {

    try {
    	// povecanje za 1
      PreparedStatement stmt = con.prepareStatement( "update tbroj         set broj = ?      where poduzece  = ?" +
      	         "   and godina    = ?" +
                 "   and oj        = ?" +
                 "   and sifdok    =  502 " ) ;
      stmt.setInt(1, insert_bropri + 1);
      stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(p_godina.trim()));
      stmt.setInt(4, Integer.parseInt(p_trgovina.trim()));
      stmt.executeUpdate();
      return ( true ) ;
    } 
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return( false ) ;
    }
  }

  /**
   * Inserts the receipt head for insert_bropri. The run date goes into the receipt, delivery,
   * invoice and transport date columns, the formula key is stored as brdost, and totals and
   * controls are zero. Values bind by position to the 24 listed columns.
   */
  private boolean dodaj_glavu_primke ( ) {
  	
 	try
  	{

  		PreparedStatement stmt = con.prepareStatement(
  		"insert into c_tprigla_mp (  poduzece   , "   + 
        "                        siftrg     , "   +
  		"                        godpri     , "   +
  		"                        bropri     , "   + 
  		"                        brstapri   , "   +
  		"                        brtrgok    , "   +
  		"                        datpri     , "   +
  		"                        sifpart    , "   +
  		"                        komentar   , "   +
  		"                        sifprom    , "   +
  		"                        brdost     , "   +
  		"                        datdost    , "   +
  		"                        brrac      , "   +
  		"                        datrac     , "   +
  		"                        transdoc   , "   +
  		"                        dattrans   , "   +
  		"                        doprsa     , "   +
  		"                        sysdat     , "   +
  		"                        status     , "   +
  		"                        kor_ime    , "   +
  		"                        ctrl_nabavna , "   +  
  		"                        ctrl_rabat   , "   +
      	"                        ctrl_status  , "   +  
      	"                        ctrl_pet        "  +
  		
  		          ") values ( "  +
  		        " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )" ) ;
 		
        stmt.setInt(    1,   Integer.parseInt(p_poduzece));
        stmt.setInt(    2,   Integer.parseInt(p_trgovina));
        stmt.setInt(    3,   Integer.parseInt(p_godina));
        stmt.setInt(    4,   insert_bropri);
        stmt.setInt(    5,   0);
        stmt.setInt(    6,   0);		
  			  	
        // 101.i_datpri
    		try {
    			// Dates are sliced by position: characters 0-1 are the day, 3-4 the month, and
    			// from 6 on the year, joined as year-month-day for java.sql.Date.valueOf. A text
    			// in another layout throws, the error is printed, and that parameter stays unset.
    			String ddd      = i_datpri ;
    			String dday     = ddd.substring(0,2);
    			String dmonth   = ddd.substring(3,5);
    			String dyear    = ddd.substring(6)  ;
    			String novi_datum = dyear + "-" + dmonth + "-" + dday ;

          stmt.setDate( 7,java.sql.Date.valueOf(novi_datum) );      
    		} catch (Exception sqlf) {
    			System.out.println( sqlf );
    		}        
    		
        stmt.setInt(    8,   Integer.parseInt(i_sifpart.trim()));
        stmt.setString( 9,   "Automatski prihvat"+i_file  )    ;
        stmt.setInt(   10,   Integer.parseInt(i_sifprom.trim()));
        stmt.setString(11,   i_formula.trim()  )               ; 

        // 121. i_datpri
    		try {
    			String ddd      = i_datpri ;
    			String dday     = ddd.substring(0,2);
    			String dmonth   = ddd.substring(3,5);
    			String dyear    = ddd.substring(6)  ;
    			String novi_datum = dyear + "-" + dmonth + "-" + dday ;

          stmt.setDate( 12,java.sql.Date.valueOf(novi_datum) );      
    		} catch (Exception sqlf) {
    			System.out.println( sqlf );
    		}        
        
        
        stmt.setString(  13, "0" );          // brrac     = "0"
        
        // 131. i_datpri
        try {
    			String ddd      = i_datpri ;
    			String dday     = ddd.substring(0,2);
    			String dmonth   = ddd.substring(3,5);
    			String dyear    = ddd.substring(6)  ;
    			String novi_datum = dyear + "-" + dmonth + "-" + dday ;

          stmt.setDate( 14,java.sql.Date.valueOf(novi_datum) );      
    		} catch (Exception sqlf) {
    			System.out.println( sqlf );
    		}        
        
        stmt.setString( 15, " " );
        
	    	// 141. i_datpri
  			try {
    			String ddd      = i_datpri ;
    			String dday     = ddd.substring(0,2);
    			String dmonth   = ddd.substring(3,5);
    			String dyear    = ddd.substring(6)  ;
    			String novi_datum = dyear + "-" + dmonth + "-" + dday ;

          stmt.setDate( 16,java.sql.Date.valueOf(novi_datum) );      
    		} catch (Exception sqlf) {
    			System.out.println( sqlf );
    		}        
    		
        stmt.setString( 17, " " );
        // When both keep flags are 1 the margin text wins, because it is set last.
        if ( i_drzi_cijenu.trim().compareTo("1")==0 ) {
          stmt.setString( 17, "DRŽI CIJENU !" );
        }  		

        if ( i_drzi_marzu.trim().compareTo("1")==0 ) {        
          stmt.setString( 17, "DRŽI MARŽU !" );
        }

        
        // 151. sysdate
  		  try {
    			// The system date comes from w_sysdat's text, so it is sliced the same way and
    			// needs the same day-first layout.
    			String ddd      = w_sysdat.getText() ;
    			String dday     = ddd.substring(0,2);
    			String dmonth   = ddd.substring(3,5);
    			String dyear    = ddd.substring(6)  ;
    			String novi_datum = dyear + "-" + dmonth + "-" + dday ;

          stmt.setDate( 18,java.sql.Date.valueOf(novi_datum) );      
    		} catch (Exception sqlf) {
    			System.out.println( sqlf );
    		}
    		
    		//  kraj insertiranja
        stmt.setInt(     19, 0 );  
        stmt.setString(  20, p_operater );  
        stmt.setDouble(  21, 0 )      ;  
        stmt.setDouble(  22, 0 )      ;  
        stmt.setInt(     23, 0 )      ;  
        stmt.setDouble(  24, 0 )      ;  
        

        stmt.executeUpdate();
        stmt.close();
  		
        return ( true ) ;
  	}
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return( false ) ;

    }
  }


  /**
   * Returns false when this item number already exists on the receipt, so the import stops and
   * rolls back. Otherwise it passes the line on to dodaj_stavku_primke.
   */
  private boolean dodaj_stavku ( long brstapri ) {

  	String ddd = "" ;
  	String dday = "" ;
  	String dmonth = "" ;
  	String dyear = "" ;
  	
  	try {
 			ddd      = i_datpri ;
 			dday     = ddd.substring(0,2);
 			dmonth   = ddd.substring(3,5);
 			dyear    = ddd.substring(6)  ;
		} catch (Exception sqlf) {
			System.out.println( sqlf );
		}		
		
		// kljuc postoji ??
		try {
      String sql = "select kolicina,mpcije    from v_tprista_mp   where poduzece  = ?" +
                   "   and siftrg    = ?" +
    	             "   and godpri    = ?" +
                   "   and bropri    = ?" +
                   "   and brstapri  = ?"    ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
      stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
      stmt_read.setInt(4, insert_bropri);
      stmt_read.setLong(5, brstapri);
      ResultSet rs = stmt_read.executeQuery();
      
      if ( rs.next() ) {
      	return( false );
      }
            
      rs.close();
      stmt_read.close();

      // poziv programa za dodavanje stavke u tpristavke
      return ( dodaj_stavku_primke( brstapri ) ) ;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return( false ) ;

    }    


  }
 
 // dodavanje u tabelu-UVODNI DIO
  
 private boolean dodaj_stavku_primke ( long brstapri ) {
 	
 	w_error_500=false;	
 	
 	// par carries the run and line values to Mp25p19_Kalk.main by fixed index. par[6] names the
 	// caller, and slots 14 and 18 to 21 stay empty.
 	String  [] par    = { "","","","","","","","","","","","","","","","","","","","","","" } ;
  try {
    par[0]             = p_poduzece ; 
    par[1]             = p_nivo ;        
    par[2]             = p_skladiste ;  
    par[3]             = p_trgovina ;   
    par[4]             = p_godina ;     
    par[5]             = p_status ;     
    par[6]             = "Mp25p01_2" ;  
    par[7]             = w_sifart + "" ; 
    par[8]             = insert_bropri + "" ;
    par[9]             = brstapri + "" ;
    par[10]            = i_datpri      ;
    par[11]            = i_sifpart     ;
    par[12]            = w_fakcije     ;
    par[13]            = w_rabat       ;
    par[15]            = w_ignorirati_dobavljaca ; 
    par[16]            = i_drzi_cijenu;
    par[17]            = i_drzi_marzu ;
    
    // kalkulacija stavke puni s_* varijable
    Mp25p19_Kalk.main( par ) ;  
    
    
  } catch( Exception ex ) {
  	ex.printStackTrace();
  	// If the calculation fails, the error is printed and the item is not written; the false return
  	// then stops the import.
  	return false;
  }  
  
  try
    {
      
      // The insert names no columns, so its 37 values must follow the column order of v_tprista_mp
      // exactly.
      PreparedStatement stmt = con.prepareStatement(
      "insert into v_tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )" ) ;
      
      stmt.setInt(     1,  Integer.parseInt(p_poduzece) ) ; 
      stmt.setInt(     2,  Integer.parseInt(p_trgovina) ) ; 
      stmt.setInt(     3,  Integer.parseInt(p_godina)   ) ;

      // 101.i_datpri
      try {
    			String ddd      = i_datpri ;
    			String dday     = ddd.substring(0,2);
    			String dmonth   = ddd.substring(3,5);
    			String dyear    = ddd.substring(6)  ;
    			String novi_datum = dyear + "-" + dmonth + "-" + dday ;

          stmt.setDate( 4,java.sql.Date.valueOf(novi_datum) );      
    		} catch (Exception sqlf) {
    			System.out.println( sqlf );
    		}        

			stmt.setInt(   5,   insert_bropri);
      stmt.setInt(   6,   (int)brstapri) ;
      stmt.setInt(   7,   w_sifart)      ;  
      stmt.setInt(   8,   Integer.parseInt(i_sifpart))      ;  
      stmt.setDouble(9,   s_kolicina)    ;      
      stmt.setInt   (10,  s_kalkulacija_21)  ;
      stmt.setDouble(11,  s_kalkulacija_0 )  ;      
      stmt.setDouble(12,  s_kalkulacija_1 )  ;     
      stmt.setString(13,  s_kalkulacija_16)  ;     
      stmt.setDouble(14,  s_kalkulacija_4 )  ;     
      stmt.setString(15,  s_kalkulacija_17)  ;     
      stmt.setDouble(16,  s_kalkulacija_5 )  ;     
      stmt.setString(17,  s_kalkulacija_18)  ;     
      stmt.setDouble(18,  s_kalkulacija_6 )  ;     
      stmt.setString(19,  s_kalkulacija_19)  ;            	      
      
      try {
        // An infinite or null slot 7 is stored as 0; the null case lands in the catch because
        // doubleValue throws.
        if ( Double.isInfinite( s_kalkulacija_7.doubleValue() ) ) {  
          s_kalkulacija_7 = new Double(0);
        }
      } catch (Exception sqlf) {
        s_kalkulacija_7 = new Double(0);
      }
    
      stmt.setDouble(20,  s_kalkulacija_7 )  ;     
      stmt.setString(21,  s_kalkulacija_20)  ;     
      // tartikli_sifpor was set by ctrl_art_1 while checking this same line.
      stmt.setInt(   22,  tartikli_sifpor )               ;     
      stmt.setDouble(23,  s_kalkulacija_14)  ;     
      stmt.setDouble(24,  s_kalkulacija_15)  ;     
      stmt.setDouble(25,  s_kalkulacija_8 )  ;  
      stmt.setString(26,  p_operater) ;  
      stmt.setDouble(27,  s_jfakvrije)   ;  
      stmt.setDouble(28,  s_jnabvrije)   ;  
      stmt.setDouble(29,  s_jrabat)      ;  
      stmt.setDouble(30,  s_jtros1)      ;  
      stmt.setDouble(31,  s_jtros2)      ;  
      stmt.setDouble(32,  s_jtros3)      ;  
      stmt.setDouble(33,  s_jmpmarza)    ;  
      stmt.setDouble(34,  s_stopapor)    ;  
      stmt.setDouble(35,  s_jmpvrije)    ;  
      // Slot 22 fills both of the last two columns.
      stmt.setDouble(36,  s_kalkulacija_22) ;  
      stmt.setDouble(37,  s_kalkulacija_22) ;  
            
      Fun.MyDebug("insert stavke="+stmt.toString()) ;
      stmt.executeUpdate();
      stmt.close();          
      return ( true ) ;
         
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return( false ) ;
    }  }

 /**
  * Writes the shop price for w_sifart from the values just calculated. With no price row it
  * inserts one; an existing row is updated only when its date is not later than the run date. Only
  * the first row returned is examined.
  */
 private boolean dodaj_cijenu ( long brstapri ) {

  // zbog ddmmyy
  String ddd      = "";
  String dday     = "";
  String dmonth   = "";
  String dyear    = "";
  String novi_datum = "";
  
  try {
  	  
      String sql = "select datpri,cijena1 ,flag, bropri, brstapri,prenos   from c_tcijene       where poduzece  = ?" +
      		         "   and siftrg    = ?" +
      		         "   and sifart    = ?"   ;
 
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
      stmt_read.setInt(3, w_sifart);
      ResultSet rs = stmt_read.executeQuery();
      
      // 101. i_datpri
  		try {
     		  ddd      = i_datpri ;
  			  dday     = ddd.substring(0,2);
  			  dmonth   = ddd.substring(3,5);
  			  dyear    = ddd.substring(6)  ;
  		} catch (Exception sqlf) {
  			System.out.println( sqlf );
  		}  		
  		
  		int i1=0;
  		int i2=0;
  		// Dates become yyyymmdd integers, year*10000 + month*100 + day. Month and day take two
  		// digits each, so comparing the integers compares the dates.
  		i1= Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
      
  		 	
      if ( rs.next() ) {
      	
      	try {
              
          novi_datum = rs.getString( "datpri" ) ;
        
          dyear   = novi_datum.substring(0,4) ;
          dmonth  = novi_datum.substring(5,7) ;
          dday    = novi_datum.substring(8)   ;

          // The stored datpri is read as year-month-day text. If it cannot be read, i2 stays 0,
          // which counts as older and leads to an update.
          i2= Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
          
      	}
      	catch (Exception ee) {
        }
      	
        tcijene_cijena1 = rs.getDouble( "cijena1" );
        tcijene_flag    = rs.getInt(    "flag" )          ;  

        String c_novi_datum = " " ;
        String c_dyear   = "0" ;
        String c_dmonth  = "0" ;
        String c_dday    = "0" ;
      
        try {
        	c_novi_datum  = rs.getString( "prenos" ) ;
          c_dyear   = c_novi_datum.substring(0,4) ;
          c_dmonth  = c_novi_datum.substring(5,7) ;
          c_dday    = c_novi_datum.substring(8)   ;
      	} catch ( Exception e ) {}
      
      	// ako je PRETHODNA godina u odnosu na tekucu godinu- nuliraj prekidac
      	if ( ( Integer.parseInt(c_dyear) < Integer.parseInt(p_godina) ) ) { 
      	  // A prenos year before the run year clears the copied flag. So does a missing prenos,
      	  // because the year then stays "0".
      	  tcijene_flag = 0;
      	}        
      	
        // ako je i2 > i1 = postoji veci datum u bazi cijena
        // inace update cijene
        if ( i2 <= i1 ) {
          // When the stored row is newer than the run date it is left untouched, and the line
          // still succeeds.
          if ( upd_cije( brstapri ) == false ) {
            return( false ) ;
          }
        }
        
        // nema cijene insertiraj
      } else {
        if ( ins_cije( brstapri ) == false ) {
          return( false ) ;
        }
      }
      
      rs.close();
      stmt_read.close();
      return( true ) ;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return( false ) ;

    }    

  }   // kraj dodaj_cijenu
 
 /**
  * Inserts a new price row by position into all 12 columns. cijena1 is slot 8, cijena2 is slot 8
  * minus slots 15 and 22, the run date goes in twice, and the rest are zeros.
  */
 private boolean ins_cije ( long brstapri ) {

  // zbog ddmmyy
  String ddd      = "";
  String dday     = "";
  String dmonth   = "";
  String dyear    = "";
  String novi_datum = "";
  
  try
  {

      PreparedStatement stmt = con.prepareStatement(
      	"insert into c_tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,? )" ) ;

      stmt.setInt( 1, Integer.parseInt(p_poduzece) );        
      stmt.setInt( 2, Integer.parseInt(p_trgovina) ) ;       
      stmt.setInt( 3, w_sifart )                    ;        
      stmt.setInt( 4,  insert_bropri )              ;
      stmt.setInt( 5,  (int) brstapri )             ;

	    // 101.i_datpri
			try {


     		 ddd      = i_datpri ;
  			 dday     = ddd.substring(0,2);
  			 dmonth   = ddd.substring(3,5);
  			 dyear    = ddd.substring(6)  ;
  			 novi_datum = dyear + "-" + dmonth + "-" + dday ;

         stmt.setDate( 6, java.sql.Date.valueOf(novi_datum) );      
   		
   		
   		} catch (Exception sqlf) {
   			System.out.println( sqlf );
   		}        

     
			// Example: 12.50 - 2.25 - 0.10 gives 10.15 before Fun.round with 2.
			double pom = s_kalkulacija_8 - s_kalkulacija_15 - s_kalkulacija_22  ;
			
      stmt.setDouble( 7, s_kalkulacija_8 )       ;
      stmt.setDouble( 8, Fun.round(pom,2)   ) ;
      stmt.setDouble( 9, 0.00 )          ;
      
      stmt.setInt( 10,   0)              ;
      
   		// 101 i_datpri
			try {
     		 ddd      = i_datpri ;
  			 dday     = ddd.substring(0,2);
  			 dmonth   = ddd.substring(3,5);
  			 dyear    = ddd.substring(6)  ;
  			 novi_datum = dyear + "-" + dmonth + "-" + dday ;

         stmt.setDate( 11, java.sql.Date.valueOf(novi_datum) );      
    		} catch (Exception sqlf) {
    			System.out.println( sqlf );
    		}        
      
      
      stmt.setInt( 12,   0)              ;
        
      stmt.executeUpdate() ;
      stmt.close() ;    

      return( true ) ;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return( false ) ;

    }
      
  }  // kraj ins_cije
  
 /**
  * Overwrites the receipt number, line, date and three prices of every price row for this company,
  * shop and article, computing cijena2 as ins_cije does. It also resets flag to 0.
  */
 private boolean upd_cije ( long brstapri ) {


  // zbog ddmmyy
  String ddd = "";
  String dday = "";
  String dmonth = "";
  String dyear = "";
  String novi_datum = "";

  
  try
    {

      PreparedStatement stmt = con.prepareStatement(
      "update c_tcijene         set bropri   = ?  ,      " +
      "                         brstapri = ?  ,      " +
      "                         datpri   = ?  ,      " +
      "                         cijena1  = ?  ,      " +
      "                         cijena2  = ?  ,      " +
      "                         cijena3  = ?  ,      " +
      "                         flag     = ?    " 

      + " where poduzece  = ?" +
            " and siftrg    = ?" +
            " and sifart    = ?"   );
      
      stmt.setInt( 1,   insert_bropri )     ;
      stmt.setInt( 2,   ( int )brstapri )   ;
      

    	//101.
			try {
     		 ddd      = i_datpri ;
  			 dday     = ddd.substring(0,2);
  			 dmonth   = ddd.substring(3,5);
  			 dyear    = ddd.substring(6)  ;
  			 novi_datum = dyear + "-" + dmonth + "-" + dday ;
         stmt.setDate( 3, java.sql.Date.valueOf(novi_datum) );      
    		} catch (Exception sqlf) {
    			System.out.println( sqlf );
    		}        
      
    		
 			double pom = s_kalkulacija_8 - s_kalkulacija_15 - s_kalkulacija_22  ;
 			
      stmt.setDouble( 4, s_kalkulacija_8 )            ;    //cijena1
      stmt.setDouble( 5, Fun.round(pom,2)  )       ; //cijena2
      stmt.setDouble( 6, 0.00 )                    ; //cijena3
      
      stmt.setInt( 7,   0)                  ;    //stavi flag na NULA
      
      stmt.setInt( 8,   Integer.parseInt(p_poduzece.trim()) ) ;
      stmt.setInt( 9,   Integer.parseInt(p_trgovina.trim()) ) ;
      stmt.setInt( 10,  w_sifart )          ;
      
      
      stmt.executeUpdate();
      
      return( true ) ;

    }
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return( false ) ;

    }
     
  }  // upd_cije  
  
  /**
   * metoda donosi i provjerava RS cijene
   */
  private boolean donesi_rs_cije (int sifart, int sifpart) {
  
    int result=0;
  
    String  w_primka_glava      = " c_tprigla_mp "   ; 
    String  w_primka_stavke     = " v_tprista_mp "   ; 
    
  	
  	/**
  	 * trazimo zadnju stavku primke za artikl (bez avansnih promjena)
  	 */ 
    try {
      
      // The lookup runs on the import connection con.

      String sql =    
      " select             t1.poduzece ,  t1.siftrg   ,  t1.godpri   ,  t1.datpri   ,  t1.bropri   ,  t1.brstapri ,  t1.sifart   , " +
      "                    t1.sifpart  ,  t1.kolicina ,  t1.formula  ,  t1.fakcije  ,  t1.fakrab   ,  t1.ozrab    ,  t1.zavtro1  , " +
      "                    t1.oztros1  ,  t1.zavtro2  ,  t1.oztros2  ,  t1.zavtro3  ,  t1.oztros3  ,  t1.mpmarza  ,  t1.ozmpmar  , " +
      "                    t1.sifpor   ,  t1.jporez   ," + 
      "                    t1.vporez   ,  t1.mpcije   ,  t1.sifoper  , " +
      "                    t1.jfakvrije , " +
      "                    t1.jnabvrije , " +
      "                    t1.jrabat    , " +
      "                    t1.jtros1    , " +
      "                    t1.jtros2    , " +
      "                    t1.jtros3    , " +
      "                    t1.jmpmarza  , " +
      "                    t1.stopapor  , " +
      "                    t1.jmpvrije  , " +
      "                    t1.pet       , " +
      "                    t1.vpet      , " +
      "                    t1.zapisnik  , t4.sifprom  " + 
      "      from " + w_primka_stavke + " t1," +
      "           " + w_primka_glava  + " t4 ," +
      "            tvrprom t2 " +
      " where t1.poduzece   = ?" +
      "   and   t1.siftrg   = ?" +
      "   and t1.poduzece = t4.poduzece " +      
      "   and t1.siftrg   = t4.siftrg     " + 
      "   and t1.godpri   = t4.godpri     " + 
      "   and t1.bropri   = t4.bropri     " + 
	  "   and t1.sifart   = ?" +
      "   and t4.poduzece  = t2.poduzece  " +
      "   and t4.sifprom   = t2.sifprom   " +
      "   and t2.avans     = 0            " +
      " order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc ";
      
      Fun.MyDebug("--cijena=="+sql);
      
      // Lists this article's receipt items in this shop, joined to their heads and to movement
      // types with avans = 0, newest first by year, date, receipt and line. Only sifpart of the
      // first row is read.
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setInt( 1, Integer.parseInt( p_poduzece.trim() ) );
      stmt_read.setInt( 2, Integer.parseInt( p_trgovina.trim() ) );
      stmt_read.setInt( 3, sifart );
      ResultSet rs   = stmt_read.executeQuery();
      
      // With w_ignorirati_dobavljaca 0 the newest item must come from the run's supplier: if it
      // came from supplier 105 and the run is for 220, the article is rejected. An article with no
      // such item at all is always rejected.
      if (  rs.next() ) {

      	// ako se dobavljac ne ignorira, zadnja stavka mora biti od istog dobavljaca
        if ( Integer.parseInt(this.w_ignorirati_dobavljaca.trim()) == 0 && Fun.myGetInt( rs , "sifpart") != sifpart ) {
       	  rs.close();
      	  stmt_read.close();
      	  return( false ); 
      	}
      	
      	rs.close();
      	stmt_read.close();
        
        return( true );
      } else {
      	rs.close();
      	stmt_read.close();
      	return( false );
      }

    }
    
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return( false ) ;
    }  	
  	
  }  

 


}  // Kraj -> public class Mp25p19_1 implements  ProgressBean
