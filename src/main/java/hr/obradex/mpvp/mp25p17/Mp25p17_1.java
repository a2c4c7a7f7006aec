/*
 * Imports a supplier price list from a semicolon-separated text file as a goods-receipt document:
 * one header row in cc_tprigla_mp and, outside test mode, one item row in cc_tprista_mp for each
 * accepted line. start reopens the JDBC connection, loads two settings that filter articles, and
 * hands off to PrihvatiPodatke. PrihvatiPodatke reads the column layout once, then for each file
 * line maps tokens to fields through napuni_var and resolves the article through ctrl_all.
 * Instance fields such as w_dobart, w_barcod, w_sifart and i_error carry one line's state between
 * these calls, so the calls must run in that order for each line. All writes share one transaction
 * that is committed at the end or rolled back on any error or cancel, and progress and messages go
 * to a single PropertyChangeListener as named events.
 */
package hr.obradex.mpvp.mp25p17;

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
 * A caller registers the listener and then calls start with at least fifteen parameters; cancel
 * may be called while start runs, and it stops the read loop after the current line.
 */
public class Mp25p17_1 implements ProgressBean {

    /**
     * Only one listener is kept, so a second registration replaces the first; every event is
     * skipped while it is null.
     */
    private PropertyChangeListener listener = null;
    /**
     * Set by cancel. The read loop checks it before each line, and after the loop it turns the run
     * into a rollback.
     */
    private boolean cancelled;
    private double status;
    String w_prghelp = "Mp25p17_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
	String tprepPath = "";
    Connection con;     
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;
	String w_nazpart = "";
	String i_datpri = " " ;
	String i_sifpart = " " ;
	String i_sifprom = " " ;
	String i_formula = " " ;		
	String i_file    = " " ;		
	/**
	 * When 1, the checks run without writing anything; when 0, rows are written and failed lines
	 * plus a summary are listed.
	 */
	int i_test  = 0 ;		
	/**
	 * When 1, the RABAT column has its last character removed, such as a trailing percent sign.
	 */
	int i_posto = 0 ;		
	/**
	 * When 1, the mapped fields and errors of every line are listed.
	 */
	int i_debug = 0 ;		
	/**
	 * Collects messages for the current line; ctrl_all clears it when the line is accepted, and
	 * any text longer than one character after trimming marks the line as rejected.
	 */
	String i_error    = "" ;		
	java.util.Date wd_datum;	
	String w_formula  = " " ;		
	String w_dobart   = " " ;		
	String w_barcod   = " " ;		
	String w_fakcije  = " " ;		
	String w_rabat    = " " ;		
	String w_nabcije  = " " ;		
	String w_nazart   = " " ;		
	HashMap sume ;
	/**
	 * Column names of the import layout, indexed by 1-based column position; slot 0 is not used,
	 * so at most ten columns can be mapped.
	 */
	String[] formula = { "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" };		
	/**
	 * Article number resolved for the current line; 0 means it has not been found yet.
	 */
	int w_sifart = 0 ;		
    String sep = "----------------------------------------------------------------------\n";

	/**
	 * Document number of the header being built, read from tbroj by citaj_broj; because it is
	 * static, every instance of this class shares it.
	 */
	public static  int    insert_bropri = 0;
	public JFormattedTextField w_sysdat;


	public static Double s_kalkulacija_0 = new Double(0.);
	public static Double s_kalkulacija_1 = new Double(0.);
	public static Double s_kalkulacija_2 = new Double(0.);
	public static Double s_kalkulacija_3 = new Double(0.);
	public static Double s_kalkulacija_4 = new Double(0.); 
	public static Double s_kalkulacija_5 = new Double(0.); 
	public static Double s_kalkulacija_6 = new Double(0.); 
	public static Double s_kalkulacija_7 = new Double(0.); 
	public static Double s_kalkulacija_8 = new Double(0.);
	public static Double s_kalkulacija_9 = new Double(0.); 
	public static Double s_kalkulacija_10 = new Double(0.); 
	public static Double s_kalkulacija_11 = new Double(0.); 
	public static Double s_kalkulacija_12 = new Double(0.); 
	public static Double s_kalkulacija_13 = new Double(0.); 
	public static Double s_kalkulacija_14 = new Double(0.); 
	public static Double s_kalkulacija_15 = new Double(0.); 
	public static String s_kalkulacija_16 = new String(""); 
	public static String s_kalkulacija_17 = new String(""); 
	public static String s_kalkulacija_18 = new String(""); 
	public static String s_kalkulacija_19 = new String(""); 
	public static String s_kalkulacija_20 = new String(""); 
	public static int    s_kalkulacija_21 = 0;  
	public static Double s_kalkulacija_22 = new Double(0.); 
	public static Double s_kalkulacija_23 = new Double(0.); 
	public static   double s_kolicina = 0.0;
	public static Double s_jfakvrije=new Double(0.);
	public static Double s_jnabvrije=new Double(0.);
	public static Double s_jrabat	=new Double(0.);	 
	public static Double s_jtros1	=new Double(0.);	 
	public static Double s_jtros2	=new Double(0.);	 
	public static Double s_jtros3	=new Double(0.);	 
	public static Double s_jmpmarza	=new Double(0.);	 
	public static Double s_stopapor	=new Double(0.);	 
	public static Double s_jmpvrije	=new Double(0.);
	/**
	 * Set by ctrl_art_1 from the tartikli row of the most recently checked article.
	 */
	public String tartikli_ambalaza;
	public int    tartikli_sifrogr;
	public int    tartikli_sifpor;
	public double tartikli_kolicina;
    public static double tcijene_cijena1 = 0.0;
    public static int tcijene_flag = 0;
	/**
	 * Static settings read in start; w_filter_robgrup is SQL text that ctrl_art_1 appends to its
	 * article query.
	 */
	public static int w_ne_prihvatiti = 0;
	public static String w_ignorirati_robgrup	= "";
	public static String w_filter_robgrup	= "";
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
	public boolean w_error_500=false;
	
    /**
     * Needs at least seven arguments, which fill the seven p_ fields in declaration order; start
     * overwrites them again. Reads the connection settings from IniXml.opcije and opens a first
     * connection, turning any failure into a BMException.
     */
    public Mp25p17_1(String[] args) throws BMException {

		p_poduzece  = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

			formula[1] = "" 		;
			formula[2] = "" 		;
			formula[3] = "" 		;
			formula[4] = "" 		;
			formula[5] = "" 		;
			formula[6] = "" 		;
			formula[7] = "" 		;
			formula[8] = "" 		;
			formula[9] = "" 		;
			formula[10] = "" 		;
		try {
		    IniXml.IniXml();
		} catch(Exception ep) {logger.throwing("Gk13p01", "IniXml()", ep); 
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
		tprepPath = IniXml.opcije.get("tprepPath", null);
		try 
		{ 
		    String databaseDriverName = dbDriver; 
		    // Loading the driver class by name lets DriverManager find it for the configured URL.
		    Class.forName(databaseDriverName).newInstance(); 
		    con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		}
		catch (Exception sqle)
		{
		       logger.throwing("Mp25p01", "getConnection()", sqle);
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());   
				throw new BMException(sqle.getMessage());
		}

    }

    @Override public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
		this.listener = listener;
    }

    @Override public void start(String[] params) {
        Assert.isNotEDT();

		p_poduzece  = params[0];
		p_nivo     = params[1];
		p_skladiste= params[2];
		p_trgovina = params[3];
		p_godina   = params[4];
		p_status   = params[5];
		p_operater = params[6];
		cancelled = false;
		status = 0.0;
		try 
		{ 
			try
			{
			    String databaseDriverName = dbDriver; 
			    Class.forName(databaseDriverName).newInstance(); 
			    // A connection left from the constructor or an earlier run is closed first, with
			    // close errors ignored, so each start works on a new connection.
			    if (con != null) { try { con.close(); } catch (SQLException e) { } }
			    con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
			}
			catch (Exception sqle)
			{
			       logger.throwing("Mp25p17", "getConnection()", sqle);
			       sqle.printStackTrace();
			       System.out.println(sqle.getMessage());   
					throw new BMException(sqle.getMessage());
			}
			try {
				// A missing or non-numeric NE_PRIHVATITI setting leaves w_ne_prihvatiti at 0;
				// ctrl_art_1 rejects articles whose sifrogr1 equals this value.
				w_ne_prihvatiti = Integer.parseInt(Fun.GetCheck(con,p_poduzece, "Mp25p13", "NE_PRIHVATITI").trim());
			} catch(Exception e1) { w_ne_prihvatiti=0;}
			try {
				w_ignorirati_robgrup = Fun.GetCheck(con,p_poduzece, "Mp25p13", "ROBGRUP_NE").trim();
			} catch(Exception e1) { w_ignorirati_robgrup="";}
			// A non-empty ROBGRUP_NE list is wrapped into an SQL fragment. For a setting of 12,15
			// the fragment is " and sifrogr not in ( 12,15 ) ", so articles in those groups count
			// as not found.
			if (w_ignorirati_robgrup.trim().compareTo("")!=0) {
				w_filter_robgrup = new StringBuilder(" and sifrogr not in ( ").append(w_ignorirati_robgrup).append(" ) ").toString();
			}
			
			// PrihvatiPodatke ends its own transaction with a commit or a rollback; the connection
			// is closed here only when it returns normally.
			PrihvatiPodatke(params);
			
			try
			{ 
				con.close();
			}
			catch (SQLException ex)
			{ 
			}
		} catch (BMException e) {
			// Errors reach the caller only as a "greska" event carrying the message; start does
			// not rethrow them, and with no listener they are dropped.
			if (listener != null) {
				            listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage())); 
			}
		}
    }

    @Override public void cancel() {
        Assert.isNotEDT();
		cancelled = true;
    }

    @Override public double getStatus() {
        Assert.isNotEDT();
		return status;
    }


	//-----------------------------------------------------
	private void PrihvatiPodatke(String[] args) throws BMException {
	    // Runs one import: it checks the date, counts the lines, loads the layout, then accepts or
	    // rejects each line inside a single transaction.
	    long recnum = 0;
	 
	    String w_polje = "";
	    String area = "";
	    String username = "";
		int greska  = 0 ;

		// args[7] to args[14] fill i_datpri, i_sifpart, i_sifprom, i_formula, i_file, i_test,
		// i_posto and i_debug in that order.
		i_datpri = args[7];
		i_sifpart = args[8];
		i_sifprom = args[9];
		i_formula = args[10];
		i_file    = args[11];
		// The three flags must be integer text. A non-numeric value throws NumberFormatException
		// before the transaction starts, and since that is not a BMException, start does not turn
		// it into a "greska" event.
		i_test    = Integer.parseInt(args[12].trim());
		i_posto   = Integer.parseInt(args[13].trim());
		i_debug   = Integer.parseInt(args[14].trim());
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
		// The date is parsed with the configured dateFormat only as a check, and a parse failure
		// stops the import before any database work; later steps cut the raw i_datpri text by
		// position instead.
		wd_datum = df.parse(i_datpri);
		} catch(Exception ep) {throw new BMException(Fun.Convert("Unesi po~etni datum"));}
		// Holds the current date as formatted text; its text is later cut into day, month and year
		// for the header's sysdat column.
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		
		try {
		// The value stored under the i_formula key is the column layout of the file, for example
		// DOBART;BARCOD;FAKCIJE;RABAT. If the read fails, w_formula keeps its previous value.
		w_formula = Fun.GetCheck(con,p_poduzece, "Mp25p13", i_formula);
		} catch(Exception e) {}



	    try
		{
			// From here on, all inserts and the tbroj update form one transaction, which ends with
			// setAutoCommit(true) on success or with rollback in the catch.
			con.setAutoCommit(false);
//---------------------------------------------------------------------------------
		    recnum =duzina_taska(args);

	    	if (listener != null) {
	            listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));	
            }
			


			
			
			// An empty or unreadable file gives zero here and aborts the import through the catch
			// below.
			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka u csv-u, možda je ime predugo, naša slova ili razmaci !!!")); 
			}
    	    
	    	area = "=================================================================== \n";
	    	area = area+"Trgovina u obradi : "+args[3]+"\n";
			if (listener != null) {	
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); 
			}

	    	area = "UKUPNO SLOGOVA ZA OBRADITI : "+recnum; 
	    	area = area + "\n";
			if (listener != null) {	
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); 
			}

	    	// The formula slots must be filled before the loop, because napuni_var looks up each
	    	// column's name by its position.
	    	napuni_formulu(args);
			long inserted = 0;
			int redni     = 0;
			//=================================================================
			    BufferedReader in = new BufferedReader(new FileReader(i_file));
			    String slog = "";
			    boolean prvi_prolaz=true;
				long pocetak = 0;
				long kraj = 0;
				GregorianCalendar gc = new GregorianCalendar();
				pocetak = gc.getTimeInMillis();
			    // cancelled is checked before each line is read, so a cancel takes effect after
			    // the current line; end of file ends the loop normally.
			    while (!cancelled	&&	(slog = in.readLine())!= null) {
				     System.out.println(slog);
					// A space is added before each separator before tokenizing, so an empty field
					// between two separators still yields a token and later values keep their
					// columns.
					String pom = slog.replaceAll(";"," ;");
					slog=pom;
					StringTokenizer tk=new StringTokenizer(slog, ";");
					// w_do is one past the column count, so i runs from 1 to the count, matching
					// the 1-based formula slots.
					int   w_do = tk.countTokens() + 1 ;
					int i = 1;
					String w_temp = "";

					// The per-line fields are reset so that a column missing from this line cannot
					// carry over the previous line's value; w_sifart is reset inside ctrl_all.
					w_dobart   = " " ;		
					w_barcod   = " " ;		
					w_fakcije  = " " ;		
					w_rabat    =  " " ;		
					w_nabcije  = " " ;		
					w_nazart   = " " ;
					i_error = "";					
					s_kolicina = 0.0;

					for (i = 1 ; i < w_do ; i++  ) {
					   try {
					       w_temp = tk.nextToken().trim();
					   }	catch(Exception e)	{
				     	         w_temp="";
								 
					     }
					   napuni_var(w_temp,i);
					}
					// ctrl_all sets w_sifart and leaves i_error empty on success or filled with
					// messages on failure. Its return value is ignored; only i_error decides the
					// branches below.
					ctrl_all();

					// Debug mode lists the mapped fields and errors of every line, whatever the
					// test flag.
					if (i_debug == 1 ) {
  					    area = "w_dobart="+w_dobart+"\n"+
						     "w_barcod="+w_barcod+"\n"+
						   "w_fakcije="+w_fakcije+"\n"+
			    	          "w_rabat="+w_rabat+"\n"+
							"w_nabcije="+w_nabcije+"\n"+
							"w_nazart="+w_nazart+"\n"+
								i_error+"\n"+
								 sep+"\n";
						if (listener != null) {
                            listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); 
 						}
					}	
					if (i_debug == 0) {
			    		// In test mode without debug, only the lines that failed are echoed, and
			    		// nothing is written to the database.
			    		if (i_test == 1 && i_error.trim().length() > 1 ) {
  							area	= slog+"\n";
							if (listener != null) {
                            listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); 
 							}
						}
					}


			    	// Any i_test other than 1 writes rows; only the value 0 also echoes failed
			    	// lines and lists the summary.
			    	if (i_test != 1  ) {
						if (i_error.trim().length() > 1 ){
							if (i_debug == 0) {
								if (i_test == 0) {
  									area	= slog+"\n";
									if (listener != null) {
      		                      listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); 
 									}
								}
							}
							// A rejected line is counted in greska and in inserted and then
							// skipped; it neither stops the import nor undoes earlier rows.
							greska ++;
					    	    if (listener != null) {
      	      		                  listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1)));	
                    		    }

							inserted++;
							continue;
						} else {

							// The header and the number update happen only on the first accepted
							// line, so a file whose lines are all rejected leaves tbroj and the
							// header table untouched. citaj_broj must run first, because
							// dodaj_glavu_primke and update_broj both use insert_bropri.
							if (prvi_prolaz) {
						 	    if (!citaj_broj()) throw new Exception(" Greska citaj_broj !!");	
								if (!dodaj_glavu_primke()) throw new Exception(" Greska dodaj_glavu_primke !!");	 	
								if (!update_broj()) throw new Exception(" Greska update_broj !!");	
								prvi_prolaz=false;
								
							}

       					// redni counts accepted lines from 1 and becomes the item number. Rejected
       					// lines do not use up a number, so item numbers stay consecutive.
       					inserted++;
						redni++;
						// A failed item insert throws, which rolls back the header, the number
						// update and all earlier items.
						if(!dodaj_stavku( redni)) throw new Exception(" Greska kod dodavanja stavke primke !!");
                    	    if (listener != null) {
      		                  listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted-1)));	
                    		}
						}
					} 					
				} 
				in.close();
			//=================================================================
			if (i_test == 0 ) {
				gc = new GregorianCalendar();
				kraj = gc.getTimeInMillis();
				area =	sep              +
						"Cjenik dobavljača  = "+insert_bropri +"\n"+
						"Pogrešnih          = "+greska        +"\n"+
						"Dodano stavaka     = "+redni         +"\n"+
						"Trajanje (ms)       = "+((kraj-pocetak)/1000)  +"\n"+
						"\n\n";
				if (listener != null) {
      		                  listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); 
				}
			}
			
			        // A cancel is turned into a BMException after a "cancelled" event, so the
			        // catch below rolls back every insert made so far.
			        if (cancelled) {
 			            if (listener != null) {
 			                listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted-1)));	
 			            }
                        throw new BMException("Operacija poništena");}				    
				
			            if (listener != null) {
			                listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted-1)));	
			            }

				// Under JDBC, switching auto-commit back on during an open transaction commits it,
				// so this call makes the import permanent.
				con.setAutoCommit(true);
//---------------------------------------------------------------------------------
		} catch (Exception e) 
	    {
			// Any failure, including a cancel, undoes the whole document. Errors from the rollback
			// itself are ignored, so the original message is what gets rethrown.
			try{
	    		con.rollback();
	    		con.setAutoCommit(true);
			} catch (Exception e1 ) {			}
			logger.throwing("Gk13p01", "Prihvati "+w_polje+ "\n"+
				"recno: ["+recnum+"]"+"\n", e); 
			throw new BMException(w_polje+" "+e.getMessage());
	    }
	}
	//------------------------------------------------------------------------------
	public int duzina_taska(String[] args)
	{
	    // Counts every line of i_file, blank ones included. If the file cannot be opened, the
	    // exception is printed and 0 is returned; a failure partway through returns the lines
	    // counted so far.
	    int    recnum = 0;
	    String slog   = "";
	    try
		{
		    BufferedReader in = new BufferedReader(new FileReader(i_file));
		    while ((slog = in.readLine()) != null)
			{
			    System.out.println(slog);
				StringTokenizer tk=new StringTokenizer(slog, ";");
				
				recnum++;
		    }
		    in.close();
	    } 
		catch (Exception e)
	    {
			e.printStackTrace();
	    }
	    return recnum;
	}

	//------------------------------------------------------------------------------
	public boolean napuni_formulu(String[] args)
	{
	    String slog   = "";
			// Clears slots 1 to 10 so that a shorter layout leaves no names from an earlier run.
			formula[1] = "" 		;
			formula[2] = "" 		;
			formula[3] = "" 		;
			formula[4] = "" 		;
			formula[5] = "" 		;
			formula[6] = "" 		;
			formula[7] = "" 		;
			formula[8] = "" 		;
			formula[9] = "" 		;
			formula[10] = "" 		;
	    try
		{
			slog = w_formula;
			// Uses the same space-before-separator step as the line parser, so an empty name keeps
			// later names in their positions: "DOBART;;FAKCIJE" puts FAKCIJE in slot 3. Names past
			// the tenth are ignored, and when there are fewer names, nextToken throws and the
			// remaining slots stay empty.
			String pom = slog.replaceAll(";"," ;");
			slog=pom;
			   Fun.MyDebug("------>"+slog );
			StringTokenizer tk=new StringTokenizer(slog, ";");
			   try { formula[1]=tk.nextToken().trim();} catch(Exception e1) {}
			   try { formula[2]=tk.nextToken().trim();} catch(Exception e1) {}
			   try { formula[3]=tk.nextToken().trim();} catch(Exception e1) {}
			   try { formula[4]=tk.nextToken().trim();} catch(Exception e1) {}
			   try { formula[5]=tk.nextToken().trim();} catch(Exception e1) {}
			   try { formula[6]=tk.nextToken().trim();} catch(Exception e1) {}
			   try { formula[7]=tk.nextToken().trim();} catch(Exception e1) {}
			   try { formula[8]=tk.nextToken().trim();} catch(Exception e1) {}
			   try { formula[9]=tk.nextToken().trim();} catch(Exception e1) {}
			   try { formula[10]=tk.nextToken().trim();} catch(Exception e1) {}

			   Fun.MyDebug(formula[1]);
			   Fun.MyDebug(formula[2]);
			   Fun.MyDebug(formula[3]);
			   Fun.MyDebug(formula[4]);
			   Fun.MyDebug(formula[5]);
			   Fun.MyDebug(formula[6]);
			   Fun.MyDebug(formula[7]);
			   Fun.MyDebug(formula[8]);
			   Fun.MyDebug(formula[9]);
			   Fun.MyDebug(formula[10]);

			    System.out.println(slog);
		 
		} 
		catch (Exception e)
	    {
			e.printStackTrace();
	    }
	    return true;
	}

	//------------------------------------------------------------------------------
	public boolean napuni_var(String w_temp,int i)
	{
	    // Stores a column value in the field named by formula[i]; a column whose slot is empty or
	    // holds an unknown name is dropped. For a column past the tenth, formula[i] throws inside
	    // this try and the value is dropped as well. The method returns true in every case.
	    try
		{
			if (formula[i].trim().compareTo("DOBART")==0   ) { 	w_dobart  = w_temp;	 }
			if (formula[i].trim().compareTo("BARCOD")==0   ) { 	w_barcod  = w_temp;	 }
			if (formula[i].trim().compareTo("FAKCIJE")==0 ) { 	w_fakcije = w_temp;	 }
			if (formula[i].trim().compareTo("RABAT")==0   ) { 	w_rabat   = w_temp.trim();	 
				// With i_posto set, the last character is cut off, so "5%" becomes "5". An empty
				// value makes substring throw, and the catch then leaves w_rabat empty.
				if (i_posto == 1) {
					w_rabat = w_rabat.substring(0,w_rabat.length()-1);
				}
			}
			if (formula[i].trim().compareTo("NABCIJE")==0 ) { 	w_nabcije = w_temp;	 }
			if (formula[i].trim().compareTo("NAZART")==0  ) { 	w_nazart  = w_temp;	 }
		} 
		catch (Exception e)
	    {
			e.printStackTrace();

	    }
	    return true;
	}
	/**
	 * Resolves the line's article in up to three steps: the supplier code in tdobart_mp
	 * (ctrl_art_3), then the barcode in tbarcod (ctrl_art_2), then the barcode text itself as an
	 * article number. Whatever is found is checked against tartikli by ctrl_art_1, which also
	 * loads the fields used by the item insert. Returns false with i_error filled when the article
	 * cannot be accepted.
	 */
	private boolean ctrl_all() {
	    	w_sifart = 0;
            int dali_dodati_dobart = 0;

			// dali_dodati_dobart records that the supplier code did not resolve; this later
			// decides whether a new mapping is stored.
			if(!ctrl_art_3(w_dobart)) {
			   dali_dodati_dobart = 1;
				if(!ctrl_art_2(w_barcod)) {
					// Both messages are provisional. If the barcode field turns out to be a valid
					// article number below, i_error is cleared at the end.
					i_error = i_error +" Artikal dobavljača "+w_dobart+ " ne postoji u artiklima dobavljača ! \n";
		   			i_error = i_error +" Barcod dobavljača "+w_barcod+ " ne postoji u  barcodovima ! \n";
				} 
			}
		    // w_sifart is still 0 only when neither lookup found a row. For example, a barcode
		    // "1020" that is absent from tbarcod but is an article number in tartikli is accepted
		    // as article 1020.
		    if (w_sifart == 0) {
		       if(!ctrl_art_1(w_barcod)) {
					i_error = i_error +" Artikal  "+w_barcod+ " ne postoji u  šiframa artikla ! \n";
		   			return false;
				} 
				// ctrl_art_1 parses the text as a long, so a number that fits a long but not an
				// int passes that check and then throws here, which aborts and rolls back the
				// import.
				w_sifart = Integer.parseInt(w_barcod.trim());
		     } else {
		       if(!ctrl_art_1(w_sifart+"")) {
					i_error = i_error +" Artikal  "+w_sifart+ " ne postoji u  šiframa artikla ! \n";
		   			return false;
				}
			}
			// Outside test mode, when the article was found without the supplier code, the pair of
			// supplier code and barcode is stored. Later imports from the same partner then find it
			// in the first step. The insert is part of the open transaction, so it is rolled back together with
			// the document on failure.
			if(i_test != 1 && dali_dodati_dobart == 1 && w_dobart.trim().compareTo("")!=0 && w_barcod.trim().compareTo("")!=0) {
			    try 
				{ 
				    PreparedStatement stmt = con.prepareStatement("insert into tdobart_mp (poduzece, sifpart, sifart, dobart, barcod ) values (?,?,?,?,?)");
				    stmt.setInt(1,Integer.parseInt(p_poduzece));
				    stmt.setInt(2,Integer.parseInt(i_sifpart));
				    stmt.setInt(3,w_sifart);
					stmt.setString(4, w_dobart);
					stmt.setString(5, w_barcod);
   				    Fun.MyDebug(stmt.toString());
				    stmt.executeUpdate();
				}
				catch (Exception sqle)
				{
			       sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
				}
			}
			// Clearing i_error marks the line as accepted for the caller's length check and drops
			// the provisional messages from the lookup steps.
			i_error="";

			return true;
	}
	
	/**
	 * Checks that s is an article number of this company in tartikli, outside any excluded group
	 * and outside the sifrogr1 group named by w_ne_prihvatiti. On success it sets the tartikli_
	 * fields that dodaj_stavku_primke reads for the same line. A non-numeric s returns false
	 * without a message.
	 */
	private boolean ctrl_art_1(String  s) {
        long n_uneseno = 0;
        
        try {
            n_uneseno = Long.parseLong(s);
        } catch (Exception e) {
        	return false;
        }

        try 
        {   
      		String sql="select       sifart ,    nazart ,    ambalaza,    jmjere  ,    pet     ,    sifpor  ,    sifrogr1,      sifrogr   from tartikli " +
		      " where sifart   = ?" + 
		      "   and poduzece = ?" +w_filter_robgrup;
 				PreparedStatement stmt_read = con.prepareStatement(sql);  
				stmt_read.setLong(1, n_uneseno);
				stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();
            if(rs.next() == false) {

                    i_error = i_error +" Artikal "+s.trim()+" ne postoji u artiklima ! \n";
                    return false;
			}
			// Articles whose sifrogr1 equals the NE_PRIHVATITI setting are rejected even though
			// they exist.
			if(Fun.myGetInt(rs,"sifrogr1") == w_ne_prihvatiti) {

                    i_error = i_error +" Artikal "+s.trim()+" TRAJNO NISKE CIJENE ! \n";
                    return false;
			}

            // A null ambalaza, or a null or non-numeric sifrogr or sifpor, throws here; the catch
            // turns that into false without adding to i_error.
            tartikli_ambalaza 	= rs.getString	( "ambalaza"    ).trim();
            tartikli_sifrogr 	= Integer.parseInt(rs.getString	( "sifrogr"     ));
            tartikli_sifpor 	= Integer.parseInt(rs.getString	( "sifpor"      ));

            stmt_read.close();    
	    }          
        catch (Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
	    	return false;
        }
		return true;

	}
	
	/**
	 * Looks up the barcode in tbarcod for this company and, when a row exists, puts its sifart
	 * into w_sifart; a false result leaves w_sifart unchanged.
	 */
	private boolean ctrl_art_2(String  s) {
        try 
        {   
      		String sql=" select sifart from tbarcod "+
		      " where barcode = ?"+
		      " and poduzece = ?";
 				PreparedStatement stmt_read = con.prepareStatement(sql);  
				stmt_read.setString(1, s.trim());
				stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();
            if(rs.next() == false) {
            stmt_read.close();
				return false;
			}
			w_sifart =  Fun.myGetInt(rs, "sifart"    );
            stmt_read.close();    
	    }          
        catch (Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
	    	return false;
        }
		return true;

	}

	/**
	 * Looks up the supplier's own article code for partner i_sifpart in tdobart_mp. The comparison
	 * uses the trimmed stored code, so padding in the table does not prevent a match. When several
	 * rows match, the first one returned sets w_sifart.
	 */
	private boolean ctrl_art_3(String  s) {
        try 
        {   
			// An empty supplier code skips the query, and ctrl_all falls through to the barcode
			// lookup.
			if (s.trim().compareTo("")==0) return false;
      		String sql=" select sifart from tdobart_mp where              trim(dobart) = ?"+
		      "           and sifpart = ?"+
		      "           and poduzece = ?";
 				PreparedStatement stmt_read = con.prepareStatement(sql);  
				stmt_read.setString(1, s.trim());
				stmt_read.setInt(2, Integer.parseInt(i_sifpart.trim()));
				stmt_read.setInt(3, Integer.parseInt(p_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();
        if(rs.next() == false) {
            stmt_read.close();
				return false;
			}
			w_sifart =  Fun.myGetInt(rs, "sifart"    );
            stmt_read.close();    
	    }          
        catch (Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
	    	return false;
        }
		return true;

	}

	/**
	 * Reads the current tbroj counter for document type 503, oj 0, this company and this year into
	 * insert_bropri. Returns false when no such row exists, so the caller throws and the import is
	 * rolled back.
	 */
	private boolean citaj_broj()
			{
         try {
               String sql ="select broj          from tbroj "+
						                       "        where poduzece  = ?"+
						                       "   and godina    = ?"+
						                       "   and oj        =  0"+
						                       "   and sifdok    =  503 ";
				  
               PreparedStatement stmt_read = con.prepareStatement(sql);   
               stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
               stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
   			   ResultSet rs =stmt_read.executeQuery();
			       Fun.MyDebug(sql);
         	 if(rs.next() == true) {
         	    insert_bropri = Integer.parseInt(rs.getString(1));
                }  else {
                   rs.close();
                   stmt_read.close();
   	               Fun.MyDebug("NE POSTOJI BROJ 503");
                   return false;
   	          }

               rs.close();
               stmt_read.close();

         } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
   	          Fun.MyDebug("EXEPTION  BROJ 503");
	         return false;
         }
		   return true;
 
       }
	//-------------------------------------------------------------------
	private boolean update_broj()
	{

		// Advances the counter to insert_bropri + 1 inside the same transaction; a stored 41 gives
		// this document number 41 and leaves 42 for the next one.
		try 
		{

		    PreparedStatement stmt = con.prepareStatement("update tbroj "+
						                       "         set broj = ?      where poduzece  = ?"+
						                       "   and godina    = ?"+
											   "   and oj        =  0 "+
						                       "   and sifdok    =  503 ");
			stmt.setInt	(1, insert_bropri+1	);
			stmt.setInt	(2, Integer.parseInt(p_poduzece.trim())	);
			stmt.setInt	(3, Integer.parseInt(p_godina.trim())	);

		    stmt.executeUpdate();
		} 
		catch (Exception sqle)
		{
		    sqle.printStackTrace();
		     System.out.println(sqle.getMessage()); 

		   return false;

		}
		return true;
	}

	/**
	 * Inserts the document header with bropri from citaj_broj, siftrg 0, the partner and sifprom
	 * from the arguments, the layout key as brdost, and zero or blank defaults elsewhere. An SQL
	 * failure returns false, which the caller turns into an exception and a rollback.
	 */
	private boolean dodaj_glavu_primke()
	{


       
	    try
		{
		    
			PreparedStatement
			stmt = con.prepareStatement("insert into cc_tprigla_mp (  poduzece   ,  siftrg     ,  godpri     ,  bropri     ,  brstapri   ,  brtrgok    ,  datpri     ,  sifpart    ,  komentar   ,  sifprom    ,  brdost     ,  datdost    ,  brrac      ,  datrac     ,  transdoc   ,  dattrans   ,  doprsa     ,  sysdat     ,  status     ,  kor_ime    ,  ctrl_nabavna ,  ctrl_rabat   ,  ctrl_status  ,  ctrl_pet        ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt			( 1,Integer.parseInt(p_poduzece));
			stmt.setInt			( 2,0	);
			stmt.setInt			( 3,Integer.parseInt(p_godina)	);
			stmt.setInt			( 4,insert_bropri	);
			stmt.setInt			( 5,0	);
			stmt.setInt			( 6,0	);
			// i_datpri is cut by position, so it must be two-digit day, two-digit month and
			// four-digit year with one-character separators, whatever dateFormat says;
			// "dd/MM/yyyy" text becomes "yyyy-MM-dd" for java.sql.Date.valueOf. If the text does
			// not fit, the exception is only printed and this parameter is left unset.
			try {
				           String ddd = i_datpri;
				           String dday = ddd.substring(0,2);
				           String dmonth = ddd.substring(3,5);
				           String dyear = ddd.substring(6);
				           String novi_datum = dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(7, java.sql.Date.valueOf(novi_datum) );
			} catch(Exception sqlf) { System.out.println (sqlf );}
			stmt.setInt			( 8,Integer.parseInt(i_sifpart.trim())	);
			stmt.setString		( 9,"Automatski prihvat"+i_file	);
			stmt.setInt			( 10,Integer.parseInt(i_sifprom.trim())	);
			stmt.setString		( 11,i_formula.trim()	);
			// The same conversion fills datdost, datrac and dattrans, so all four header dates
			// equal the entered date.
			try {
				           String ddd = i_datpri;
				           String dday = ddd.substring(0,2);
				           String dmonth = ddd.substring(3,5);
				           String dyear = ddd.substring(6);
				           String novi_datum = dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(12, java.sql.Date.valueOf(novi_datum) );
			} catch(Exception sqlf) { System.out.println (sqlf );}
			stmt.setString		( 13,"0" );
			try {
				           String ddd = i_datpri;
				           String dday = ddd.substring(0,2);
				           String dmonth = ddd.substring(3,5);
				           String dyear = ddd.substring(6);
				           String novi_datum = dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(14, java.sql.Date.valueOf(novi_datum) );
			} catch(Exception sqlf) { System.out.println (sqlf );}
			stmt.setString		( 15," "	);
			try {
				           String ddd = i_datpri;
				           String dday = ddd.substring(0,2);
				           String dmonth = ddd.substring(3,5);
				           String dyear = ddd.substring(6);
				           String novi_datum = dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(16, java.sql.Date.valueOf(novi_datum) );
			} catch(Exception sqlf) { System.out.println (sqlf );}
			stmt.setString		( 17," "	);
			try {
				           // sysdat takes today's date from the text of w_sysdat, which goes
				           // through the same positional cut.
				           String ddd = w_sysdat.getText();
				           String dday = ddd.substring(0,2);
				           String dmonth = ddd.substring(3,5);
				           String dyear = ddd.substring(6);
				           String novi_datum = dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(18, java.sql.Date.valueOf(novi_datum) );
			} catch(Exception sqlf) { System.out.println (sqlf );}
			stmt.setInt 		( 19,0	);
			stmt.setString		( 20,p_operater	);
			stmt.setDouble 		( 21,0.	);
			stmt.setDouble 		( 22,0.	);
			stmt.setInt 		( 23,0	);
			stmt.setDouble 		( 24,0.	);
		    stmt.executeUpdate();
            stmt.close();
	    } 
		catch (Exception sqle)
	    {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());


		   return false;
	    }
		return true;
		

	}
	
	/**
	 * Refuses to insert when cc_tprista_mp already has a row with this company, p_trgovina, year,
	 * document number and item number; otherwise it delegates to dodaj_stavku_primke and returns
	 * its result.
	 */
	private boolean dodaj_stavku(long brstapri) {

		try {
		      		       		       String ddd = i_datpri;
		      		       		       String dday = ddd.substring(0,2);
		      		       		       String dmonth = ddd.substring(3,5);
		      		       		       String dyear = ddd.substring(6);
		      		       		       String novi_datum = dyear+"-"+dmonth+"-"+dday;
		} catch(Exception sqlf) { System.out.println (sqlf );} 
         try {
               String sql ="select kolicina,mpcije "+ 
                                     "   from cc_tprista_mp "+
				                       "   where poduzece  = ?"+
				                       "   and siftrg    = ?"+
				                       "   and godpri    = ?"+
				                       "   and bropri    = ?"+
				                       "   and brstapri  = ?";

               PreparedStatement stmt_read = con.prepareStatement(sql);   
               stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
               stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
               stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
               stmt_read.setInt(4, insert_bropri);
               stmt_read.setLong(5, brstapri);
   			   ResultSet rs =stmt_read.executeQuery();
         	 if(rs.next() == true) {
			     return false;
                } 
               rs.close();
               stmt_read.close();
		      return  dodaj_stavku_primke(brstapri);
         } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
         }
		 
	}

	/**
	 * Inserts one item row for the current line, using w_sifart, w_fakcije and w_rabat from
	 * parsing and tartikli_sifpor from ctrl_art_1.
	 */
	private boolean dodaj_stavku_primke(long brstapri)
	{
	
		    w_error_500=false;
		String[] par={ "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" ,
				"" , "" , "" ,  "" , "" , "" , "" , "" , "" , "" , };

		try {
			par[0]=p_poduzece;
			par[1]=p_nivo;
			par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			par[6]="Mp25p01_2";

			
		              par[7] = w_sifart+"";
		              par[8] = insert_bropri+"";
		              par[9] = brstapri+"";
		              par[10]= i_datpri;
		              par[11]= i_sifpart;
		              par[12]= w_fakcije;
		              par[13]= w_rabat;
		         
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		try 
		{ 
		

						    // The insert lists no columns, so the 37 values must follow the
						    // table's column order exactly; adding or reordering table columns
						    // breaks it.
						    PreparedStatement stmt = con.prepareStatement("insert into cc_tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
 
						    stmt.setInt(1,Integer.parseInt(p_poduzece)); //poduzece
							stmt.setInt(2,0); //siftrg
							stmt.setInt(3,Integer.parseInt(p_godina));

		                       try { 
		                       		       		       String ddd = i_datpri;
		                       		       		       String dday = ddd.substring(0,2);
		                       		       		       String dmonth = ddd.substring(3,5);
		                       		       		       String dyear = ddd.substring(6);
		                       		       		       String novi_datum = dyear+"-"+dmonth+"-"+dday;
		                       stmt.setDate(4, java.sql.Date.valueOf(novi_datum) ); 
		                       } catch(Exception sqlf) { System.out.println (sqlf );}
			               stmt.setInt(5,insert_bropri); // bropri
			               stmt.setInt(6,(int)brstapri); // brstapri
						    stmt.setInt(7,w_sifart); //sifart
							stmt.setInt(8,Integer.parseInt(i_sifpart)); //sifpart
							// The purchase value is the invoice price less the percentage
							// discount: if w_fakcije and w_rabat parse to 10.0 and 5.0, it is 10 -
							// 10*5/100 = 9.5.
							double c_fakcije = MyDouble.parseDouble(w_fakcije);
							double c_rabat   = MyDouble.parseDouble(w_rabat);
							double c_nabvrije= c_fakcije-((c_fakcije*c_rabat)/100.);
							stmt.setDouble(9,0.);
							stmt.setInt(10,1);
							stmt.setDouble(11,c_fakcije);
							stmt.setDouble(12,c_rabat); //rabat
							stmt.setString(13,"P");
							stmt.setDouble(14,0.);
							stmt.setString(15,"P");
							stmt.setDouble(16,0.);
							stmt.setString(17,"P");
							stmt.setDouble(18,0.);
							stmt.setString(19,"P");
							stmt.setDouble(20,0.);
							stmt.setString(21,"P");
							// tartikli_sifpor belongs to this same line's article, because
							// ctrl_all calls ctrl_art_1 for every accepted line.
							stmt.setInt(22,tartikli_sifpor);
							stmt.setDouble(23,0.);
							stmt.setDouble(24,0.);
							stmt.setDouble(25,0.);
							stmt.setString(26,p_operater); // kor_ime
							stmt.setDouble(27,0.);
							stmt.setDouble(28,c_nabvrije);
							stmt.setDouble(29,0.);
							stmt.setDouble(30,0.);
							stmt.setDouble(31,0.);
							stmt.setDouble(32,0.);
							stmt.setDouble(33,0.);
							stmt.setDouble(34,0.);
							stmt.setDouble(35,0.);
							stmt.setDouble(36,0.);
							stmt.setDouble(37,0.);

							Fun.MyDebug("insert stavke="+stmt.toString());
							stmt.executeUpdate();
                            stmt.close();
		} 
		catch (Exception sqle)
		{
		   sqle.printStackTrace();
	       System.out.println(sqle.getMessage());


		   return false;
		}
		return true;
	}

 }
