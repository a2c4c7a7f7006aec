/*
 * Turns one store's inventory rows into a single new goods receipt: one header row in tprigla_vp
 * and one line per inventory row in tprista_vp. The constructor loads settings through IniXml and
 * opens a JDBC connection. start opens a fresh connection, runs PrihvatiPodatke and closes it, and
 * reports through the listener with named events: "records", "list", "inserted", "kraj",
 * "cancelled" and "greska". PrihvatiPodatke counts the rows, creates the header on the first
 * fetched row, then prices each row through Di99p04_Kalk before inserting it. The whole run is one
 * transaction, committed at the end or rolled back on any failure or cancel.
 */
package hr.obradex.mpvp.diona.di99p04;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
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
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Di99p04_1 implements ProgressBean {
  
  /**
   * Single receiver of progress events; every send is guarded by a null check, so with no listener
   * the job runs silently, and addPropertyChangeListener replaces any earlier one.
   */
  private PropertyChangeListener listener;
  /**
   * Set by cancel() and read by the row loop before each fetch; start resets it to false so a new
   * run is not stopped by an old cancel.
   */
  private boolean cancelled;
  /**
   * Returned by getStatus; start sets it to 0.0 at the beginning of each run.
   */
  private double status;
  
	String		w_prghelp			= "Di99p04_1";
  String    helpDirectory       = "";
  String    databaseDirectory   = "";
	String		sNameOfPdf			  = "";
	String		acrobatpath			  = "";
	String		pdfDirectory		  = "";
	/**
	 * Driver class, URL, user and password come from the IniXml settings in the constructor and
	 * are reused by both connection opens.
	 */
	String		dbDriver		        = "";
	String		dbUrl			          = "";
	String		dbUser			        = "";
	String		dbPassword		      = "";
	/**
	 * Defaults to dd/MM/yyyy; it parses the start date from args[7] and formats w_sysdat.
	 */
	String		dateFormat		      = "";
	String		tprepPath		       = "";
	
	/**
	 * Opened in the constructor and opened again by start, which replaces this reference for the
	 * run.
	 */
	Connection 	con;		  
	/**
	 * Set from args[0..6] in the constructor and overwritten from params in start. Company,
	 * warehouse and store are parsed with Integer.parseInt where they are bound to SQL, so they
	 * must hold numeric text.
	 */
	String		p_poduzece			= "0";
	String		p_nivo				    = "0";
	String		p_skladiste			  = "0";
	String		p_trgovina			  = "0";
	String		p_godina			    = "0";
	String		p_status			    = "0";
	String		p_operater			  = "";
	/**
	 * The integer year is passed to Iznosi_old; fiksna_trgovina is parsed into the partner code
	 * used on the header and on every line.
	 */
	String		fiksna_godina		  = "2024";
	int 		fiksna_godina_i		  = 2024;
	String		fiksna_trgovina		  = "1500";
	
	JLabel		poruka;
	
	//----------
	String		w_nazpart			= "";         
	/**
	 * Filled from args[7] in PrihvatiPodatke and must parse with dateFormat, otherwise the run
	 * stops with a BMException before any SQL.
	 */
	String		i_datpri			= " ";     
	String		i_sifpart			= " ";     
	String		i_sifprom			= " ";     
	String		i_formula			= " ";     
	String		i_file				= " ";     
	int    		i_test				= 0;                                                                                                                                       
	int    		i_posto				= 0;                                                                                                                                    
	int    		i_debug				= 0;                                                                                                                                    
	int    		i_vrkalk			= 3;
	String		i_error				= "";

	Date		wd_datum;
	String		w_formula			= " ";
	
	HashMap 	sume;
	
	/**
	 * The constructor resets entries 1 to 10 to empty text; entry 0 keeps its initializer.
	 */
	String[] 	formula = {"","","","","","","","","","","",};
	
	int			w_sifart	= 0;
	int			w_sifpart	= 0;
	/**
	 * Partner code written to the header and to every line. It is also the fallback receipt number
	 * when tbroj has no matching row.
	 */
	int			w_sifpart1	= 0;
	
	String	  	sep = "----------------------------------------------------------------------\n";
	
	/**
	 * Receipt number for the run, set by citaj_broj and written to the header and to every line.
	 * Being static, it is shared by all instances.
	 */
	public	static int	insert_bropri = 0;
	
	
	public JFormattedTextField	w_sysdat;
	/**
	 * Public static result slots that dodaj_stavku_primke reads right after calling
	 * Di99p04_Kalk.main. Being static, they are shared by every instance and thread, so two runs
	 * at once would see each other's values.
	 */
	public static Double	s_kalkulacija_0  = new Double(0);
	public static Double	s_kalkulacija_1  = new Double(0);
	public static Double	s_kalkulacija_2  = new Double(0);
	public static Double	s_kalkulacija_3  = new Double(0);
	public static Double	s_kalkulacija_4  = new Double(0);
	public static Double	s_kalkulacija_5  = new Double(0);
	public static Double	s_kalkulacija_6  = new Double(0);
	public static Double	s_kalkulacija_7  = new Double(0);
	public static Double	s_kalkulacija_8  = new Double(0);
	public static Double	s_kalkulacija_9  = new Double(0);
	public static Double	s_kalkulacija_10 = new Double(0);
	public static Double	s_kalkulacija_11 = new Double(0);
	public static Double	s_kalkulacija_12 = new Double(0);
	public static Double	s_kalkulacija_13 = new Double(0);
	public static Double	s_kalkulacija_14 = new Double(0);
	public static Double	s_kalkulacija_15 = new Double(0);
	public static String	s_kalkulacija_16 = new String("");
	public static String	s_kalkulacija_17 = new String("");
	public static String	s_kalkulacija_18 = new String("");
	public static String	s_kalkulacija_19 = new String("");
	public static String	s_kalkulacija_20 = new String("");
	public static int		s_kalkulacija_21 = 0;
	public static Double	s_kalkulacija_22 = new Double(0);
	public static Double	s_kalkulacija_23 = new Double(0);
	public static double	s_kolicina = 0;

	public static Double	s_jfakvrije    = new Double(0);
	public static Double	s_jnabvrije    = new Double(0);
	public static Double	s_jrabat       = new Double(0);
	public static Double	s_jtros1       = new Double(0);
	public static Double	s_jtros2       = new Double(0);
	public static Double	s_jtros3       = new Double(0);
	public static Double	s_jmpmarza     = new Double(0);
	public static Double	s_stopapor     = new Double(0);
	public static Double	s_jmpvrije     = new Double(0);

	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public static int tartikli_sifpor;
	/**
	 * The static tax code goes into column 22 (sifpor) of each line.
	 */
	public	double	tartikli_kolicina;

	/**
	 * Set to the row's retail price just before the calculation call.
	 */
	public	static double	tcijene_cijena1 = 0.;
	
	/**
	 * Both flags are reset to 0 by start before each run.
	 */
	public	static 		int		w_dali_kontrola_robgrup = 0;
	public 	static		int		w_ne_prihvatiti = 0;
	
	
	/** Initialize logger */
	final static Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
	
	String		CRLF = System.getProperty("line.separator");
	boolean 	boutfile = true;
	String		w_outFile = "";
	DataOutputStream outstream;

	// varijable za provjeru ispravnosti
	
	public double suma_mp;
	/**
	 * Running totals for the summary: suma_* sum the inventory side and insert_* sum the inserted
	 * lines. Nothing in this class resets them, so a second start on the same instance adds onto
	 * the earlier totals.
	 */
	public double suma_nab;
	public double insert_mp;
	public double insert_nab;
	
	
	
  
	/**
	 * Init 
	 * @param args, array of parameters
	 * @throws BMException
	 */
	public Di99p04_1(String[] args) throws BMException {

		// The constructor needs at least seven arguments and start needs eight, because
		// PrihvatiPodatke also reads args[7] as the start date.
		p_poduzece			= args[0];
		p_nivo				= args[1];
		p_skladiste			= args[2];
		p_trgovina			= args[3];
		p_godina			= args[4];
		p_status			= args[5];
		p_operater			= args[6];
		
		formula[1]	= "";
		formula[2]	= "";
		formula[3]	= "";
		formula[4]	= "";
		formula[5]	= "";
		formula[6]	= "";
		formula[7]	= "";
		formula[8]	= "";
		formula[9]	= "";
		formula[10]	= "";
		
	    try {
	    	// A failure while loading settings is only logged and printed; construction continues
	    	// and the lookups below supply their defaults.
	    	IniXml.IniXml();
			} catch (Exception ep) {
    		logger.throwing("Di05p01_1","IniXml()",ep);
    	  ep.printStackTrace();
			}
		
		helpDirectory       = IniXml.opcije.get("helpDirectory"    , "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword			= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Unlike the other settings, this one falls back to null rather than N/A.
		tprepPath			= IniXml.opcije.get("tprepPath", null);
		
		
		try {
			String databaseDriverName =  dbDriver;
			
			// Loading the driver class by name registers it with DriverManager. Any failure here
			// or in getConnection is rethrown as a BMException, so no object is built without a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
  		logger.throwing("Di05p01_1","getConnection()",sqle);
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
	      
  		throw new BMException(sqle.getMessage());
		}
	
	}    
	 
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
 		// Every public entry point first calls Assert.isNotEDT.
 		Assert.isNotEDT();
 		this.listener = listener;
 	}

	@Override
	public void start(String[] params) {
		
 		Assert.isNotEDT();
 		
 		// Values passed here override those given to the constructor, so a run always uses these
 		// parameters.
 		p_poduzece	= params[0];
 		p_nivo		= params[1];
 		p_skladiste	= params[2];
 		p_trgovina	= params[3];
 		p_godina	= params[4];
 		p_status	= params[5];
 		p_operater	= params[6];
 		
 		cancelled = false;
 		status = 0.0;
 		try {
	 		//==================================================================================
	 		//Spajanje u bazu
	 		//================================================================================== 
			try {
				String databaseDriverName =  dbDriver;
				
				Class.forName(databaseDriverName).newInstance();
				// Each run gets its own connection, which is closed after PrihvatiPodatke has
				// committed.
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
	    		logger.throwing("Di05p01_1","getConnection()",sqle);
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
		      
	    		throw new BMException(sqle.getMessage());
			}
			//==================================================================================
			//Prihvati uneseno
			//==================================================================================
			w_dali_kontrola_robgrup = 0;
			w_ne_prihvatiti = 0;
			// PrihvatiPodatke commits or rolls back by itself, so by the time the close below runs
			// the transaction is finished.
			PrihvatiPodatke(params);
	 		
	 		try {
	 			// Errors while closing are ignored on purpose; the data is already committed.
	 			con.close();
	 		}
	 		catch (SQLException e) {
	 		}
		} catch (BMException e) {
			// Connection or processing errors are sent as a "greska" event with the message as new
			// value and are not rethrown, so start returns normally even on failure.
			if(listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"greska", "" , e.getMessage()));
			
		}
 	}
	
	@Override
	public void cancel() {
		Assert.isNotEDT();
		// Only raises the flag. The loop stops before its next fetch, and the run then ends
		// through the rollback path.
		cancelled = true;
	}
	
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
	
	/**
	 * Prihvati podatke 
	 *
	 */
	private void PrihvatiPodatke(String[] args) throws BMException {

	    // privremene varijable za provjeru -------
		long		recnum		= 0;
		String		w_polje		= "";
		String		area		= "";
		String		username	= "";
		int			greska		= 0;
	
		//------------------------------------
		i_datpri		= args[7];

		// ---------------------
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into
			// the next month instead of failing.
			wd_datum = df.parse(i_datpri);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		
	    // Holds the current date formatted with dateFormat; dodaj_glavu_primke reads its text when
	    // filling the header.
	    w_sysdat = new JFormattedTextField (new SimpleDateFormat (dateFormat));
	    w_sysdat.setValue(new java.util.Date());  		
		
	    try {
			// Every insert and update from here up to the commit belongs to one transaction.
			con.setAutoCommit(false);
			// The count query and the main query both filter on p_trgovina.
			// The count is only used for progress reporting and for the empty-data check.
			recnum = duzina_taska(args);
			
			if(listener != null){
				// The "records" event carries the expected row count as new value, so the listener
				// can size its progress display.
				listener.propertyChange(new PropertyChangeEvent(this,"records", new Long(0L), new Long(recnum) ) );
			}
			// An empty count aborts before anything is written, and the catch below rolls back.
			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka u tabeli cijena dione !!!"));
			}
			
			
			//----------------------------
			
			area  = "=================================================================== \n";
			area += "Trgovina u obradi : "+args[3]+"\n";
			if(listener != null){
				listener.propertyChange(new PropertyChangeEvent(this,"list", "", area ) );
			}
			
			area  = "UKUPNO SLOGOVA ZA OBRADITI : "+recnum;
			area +="\n";
			if(listener != null){
				listener.propertyChange(new PropertyChangeEvent(this,"list", "", area) );
			}
			
			//=======================================================
			long inserted = 0;
			int  redni = 0;
			// The header is created only once, on the first fetched row, so a run that fetches
			// nothing inserts no header.
			boolean		prvi_prolaz = true;
			
			long	pocetak	= 0;
			long	kraj	= 0;
			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();
			
			// Selects the store's inventory rows for a fixed year and inventory date whose
			// quantity and value are both positive. The rows are joined to tartikli through the
			// WHERE clause and left-joined to tcijene and then tprista_mp, so t4 columns,
			// including nabvrije, are null when no price or earlier receipt row matches. The
			// ordering by strana and redbr fixes the line numbering.
			String sql = "select  t1.strana    ,         t1.redbr            ,         t1.sifart           "+
					",         t1.sifpor           ,         t1.kolinv           ,         t1.cijena           "+
					",         t1.vriinv           ,         t1.datinv           ,         t2.nazart           "+
					",         t2.jmjere           ,         t2.pet              ,                   "+
					"t4.bropri     ,         t4.brstapri   ,         t4.datpri     ,         t4.jnabvrije as nabvrije    "+
					"from  tinv_mp t1        left join tcijene t3  on             t3.poduzece  = t1.poduzece       "+
					"and  t3.siftrg    = t1.siftrg       and  t3.sifart    = t1.sifart         left join tprista_mp t4  on             "+
					"t4.poduzece  = t3.poduzece       and  t4.siftrg    = t3.siftrg       and  t4.bropri    = t3.bropri          "+
					"and  t4.brstapri  = t3.brstapri        and  t4.datpri    = t3.datpri    , tartikli t2  where t1.poduzece = ? "+
					"and  t2.poduzece  = ? "+
					"and  t1.siftrg   = ? "+
					"and  t1.godina = "+2024+" "+
					"and  t1.datinv  = '2024-12-31' "+
					"and  t1.sifart = t2.sifart "+
					"and  t1.kolinv >  0  and  t1.vriinv >  0 "+
					"order by  t1.strana, t1.redbr";
			Fun.MyDebug("FiKSNA INVENTURA PAZIII upit="+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Parameters in order: company for tinv_mp, company for tartikli, then store.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			while(!cancelled && rs.next()){
				
				if(prvi_prolaz){
					w_sifpart = Integer.parseInt(fiksna_trgovina);
					w_sifpart1 = Integer.parseInt(fiksna_trgovina);
					redni = 0;
					// The order is needed: citaj_broj sets insert_bropri, the header is inserted
					// with it, and update_broj then stores insert_bropri+1. A false from any step
					// throws, which triggers the rollback.
					if (!citaj_broj()) throw new Exception(" Greska citaj_broj !!");
					if (!dodaj_glavu_primke()) throw new Exception(" Greska dodaj_glavu_primke !!");
					if (!update_broj()) throw new Exception(" Greska update_broj !!");
					
					prvi_prolaz = false;

					area  = "Partner = "+Fun.myGetInt(rs, "sifpart")+"\n";
					area +="\n";
					
					if(listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"list", "", area) );
				}
				
				// punjenje stavki primke
				w_sifart = Fun.myGetInt(rs, "sifart");
				if (w_sifart==3590007) {
					Fun.MyDebug("aaaaaaaaaaaaaaaaa");
				}
				// redni starts at 0 and is incremented before use, so the first line gets number
				// 1; it becomes brstapri of the line.
				redni++;
				if (!dodaj_stavku_primke(redni,rs)) throw new Exception(" Greska dodaj_stavku_primke !!");
				inserted++;
				if(listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"inserted", new Long(0L), new Long(inserted-1)) );
			}
			rs.close();
			stmt_read.close();
			
			
			gc = new GregorianCalendar();
			// Duration is in whole seconds by integer division, so 2500 ms shows as 2.
			kraj = gc.getTimeInMillis();

			
			
	    	area  = this.sep;
	    	// The processed figure shows recnum from the count query, not the inserted counter.
	    	area += "Obra\u0111eno           = " + recnum + "\n";
	    	area += "suma mp            = " + suma_mp + "\n";
	    	area += "suma nab           = " + suma_nab + "\n";
	    	area += "insert mp            = " + insert_mp + "\n";
	    	area += "insert nab           = " + insert_nab + "\n";
	    	area += "Primka broj        = " + insert_bropri + "\n";
	    	area += "Trajanje (s)       = " +  ((kraj-pocetak)/1000) + "\n";
	    	area += "\n\n";
	    	
	    	if(listener != null)
	    		listener.propertyChange(new PropertyChangeEvent(this,"list", "", area) );
	    	
	    	//---------------------
			
			if(cancelled){
				// The summary has already been sent. After the "cancelled" event, the BMException
				// lands in the catch below and every insert of the run is rolled back.
				if(listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"cancelled", new Long(0L), new Long(inserted-1)) );
				
				throw new BMException("Operacija poni\u0161tena");
			}
			
			// Auto-commit is restored only after the commit succeeds; the failure path restores it
			// after rolling back.
			con.commit();
			con.setAutoCommit(true);
			
			if(listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"kraj", new Long(0L), new Long(inserted-1)) );
			
			if (outstream != null)
				outstream.close();
		}catch (Exception e) {

			// Rollback is attempted on any failure. Auto-commit is off for the run, so earlier
			// inserts are undone. Errors from the rollback itself are ignored.
			try {
				con.rollback();
				con.setAutoCommit(true);
				
			} catch (Exception e1) {
			}

			// The failure is logged, then rethrown as a BMException carrying its message, which
			// start reports as "greska".
			logger.throwing("Gk13p01", "Prihvati "+w_polje+"\n"+"recno: ["+recnum+"]\n", e);

			throw new BMException(w_polje+" "+e.getMessage());
		}
	}
	//==========================================================================
	// duzina taska
	//==========================================================================	
	public int duzina_taska(String[] args){
		int			recnum		= 0;
		
		// ----------------------------------------------------
		try {
			
			// The inner select repeats the main query's joins and filters, so the count equals the
			// number of rows the loop will read. Any change to one query must be made to the
			// other.
			String sql = "select count(*) as ukupno "+
			" from " +
			"( select  t1.strana    ,         t1.redbr            ,         t1.sifart           "+
			",         t1.sifpor           ,         t1.kolinv           ,         t1.cijena           "+
			",         t1.vriinv           ,         t2.nazart           ,         t2.jmjere           "+
			",         t2.pet              ,         t4.bropri     ,         t4.brstapri   ,         t4.datpri     "+
			",         t4.jnabvrije as jmpmarza    "+
			"from  tinv_mp t1        left join tcijene t3  on             t3.poduzece  = t1.poduzece       "+
			"and  t3.siftrg    = t1.siftrg       and  t3.sifart    = t1.sifart         left join tprista_mp t4  on             "+
			"t4.poduzece  = t3.poduzece       and  t4.siftrg    = t3.siftrg       and  t4.bropri    = t3.bropri          "+
			"and  t4.brstapri  = t3.brstapri        and  t4.datpri    = t3.datpri    , tartikli t2  where t1.poduzece = ? "+
			"and  t2.poduzece  = ? "+
			"and  t1.siftrg   = ? "+
			"and  t1.godina = "+2024+" "+
			"and  t1.datinv  = '2024-12-31' "+
			"and  t1.sifart = t2.sifart "+
			"and  t1.kolinv >  0  and  t1.vriinv >  0 "+
			"order by  t1.strana, t1.redbr"+
			" ) t5 ";

			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			
			// count(*) always returns one row. Any exception is only printed and recnum stays 0,
			// so the caller treats a failed count as an empty table.
			if(rs.next()){
				recnum = Fun.myGetInt(rs, "ukupno");
			}
			else{
				i_error += " neka gre\u0161ka kod duzine taska ! \n";
				return 0;
			}
			rs.close();
			stmt_read.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return recnum;
	}
	
	
	/**
	 * Cita broj primke iz tbroj; ako zapis ne postoji, uzima sifru partnera.
	 * 
	 * @return
	 */
	private boolean citaj_broj() {
		String	sql;
		ResultSet rs;
		PreparedStatement stmt_read;
		
		
		try {
			// The lookup is keyed on company, warehouse (p_skladiste as oj), document type 200 and
			// a fixed year. The same key is used by update_broj.
			sql ="select broj "+
			" from tbroj  "+
			" where poduzece  = ? "+
			" and godina    = 2025 "+
			" and oj        = ? "+
			" and sifdok    =  200 ";
			
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_skladiste.trim()));
			rs = stmt_read.executeQuery();
			Fun.MyDebug(sql);
			if(rs.next()){
				// broj is read as text and parsed. For example, "57" gives receipt 57, and
				// update_broj then stores 58. Non-numeric text throws, and the method returns
				// false.
				insert_bropri = Integer.parseInt(rs.getString(1));
			}else{
				// With no tbroj row, update_broj's UPDATE matches no row and changes nothing.
				insert_bropri = w_sifpart1;
			}
			 
			rs.close();
			stmt_read.close();
			return true;
		} catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
		  return false;
		}  
	}
	
	private boolean update_broj() {
		String	sql;
		PreparedStatement stmt;
		
		
		try {
			 
			sql =" update tbroj  "+ 
			"        set broj = ? "+                     
			"      where poduzece  = ?   "+
			"   and godina    = 2025 "+
			"   and oj        = ?   "+
			"   and sifdok    =  200 ";
			
			stmt = con.prepareStatement(sql);
			// Stores the next free number; being in the run's transaction, it is undone if the run
			// rolls back.
			stmt.setInt   (1,insert_bropri+1);
			stmt.setInt   (2,Integer.parseInt(p_poduzece.trim()));
			stmt.setInt   (3,Integer.parseInt(p_skladiste.trim()));
			stmt.executeUpdate();
			
			return true;
		} catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
		  return false;
		}  
	}
	
	private boolean dodaj_glavu_primke() {
		PreparedStatement stmt;
	
		
		try {
			// Inserts exactly one header row per run with 21 bound columns.
			stmt = con.prepareStatement("insert into tprigla_vp ( "+
			"  poduzece   ," +
			"  sifskla     ," +
			"  godpri     ," +
			"  bropri     ," +
			"  brstapri   ," +
			"  brtrgok    ," +
			"  datpri     ," +
			"  sifpart    ," +
			"  komentar   ," +
			"  sifprom    ," +
			"  brdost     ," +
			"  datdost    ," +
			"  brrac      ," +
			"  datrac     ," +
			"  transdoc   ," +
			"  dattrans   ," +
			"  doprsa     ," +
			"  sysdat     ," +
			"  status     ," +
			"  kor_ime    ," +
			"  ctrl_status" +
			"  ) values ( "+
			" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			
			stmt.setInt   (1,Integer.parseInt(p_poduzece));
			stmt.setInt   (2,Integer.parseInt(p_skladiste));
			stmt.setInt   (3,2025);
			stmt.setInt   (4,insert_bropri);
			// The header itself uses line number 0; real lines start at 1.
			stmt.setInt   (5,0);
			stmt.setInt   (6,0);
		  // The bound value is a fixed literal that java.sql.Date.valueOf parses in yyyy-MM-dd
		  // form. If a substring call throws first, the error is printed, parameter 7 stays
		  // unbound, and executeUpdate then fails so the method returns false. The same pattern
		  // fills parameters 12, 14, 16 and 18.
		  try {
			 	String ddd   = i_datpri;
				String dday  = ddd.substring(0,2);
				String dmonth= ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum2  = "2025-01-01";
				
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum2));
			}catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (8,w_sifpart1);
			stmt.setString(9,"Automatski prihvat diona");
			stmt.setInt   (10,10);
			// brdost repeats the receipt number as text.
			stmt.setString(11,""+insert_bropri);
			try {
			 	String ddd   = i_datpri;
				String dday  = ddd.substring(0,2);
				String dmonth= ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum2  = "2025-01-01";
				
				stmt.setDate(12,java.sql.Date.valueOf(novi_datum2));
			}catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13,"0");

			try {
			 	String ddd   = i_datpri;
				String dday  = ddd.substring(0,2);
				String dmonth= ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum2  = "2025-01-01";
				
				stmt.setDate(14,java.sql.Date.valueOf(novi_datum2));
			}catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15," ");
			try {
			 	String ddd   = i_datpri;
				String dday  = ddd.substring(0,2);
				String dmonth= ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum2  = "2025-01-01";
				
				stmt.setDate(16,java.sql.Date.valueOf(novi_datum2));
			}catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17," ");
			try {
			 	// This block reads w_sysdat's text rather than i_datpri.
			 	String ddd   = w_sysdat.getText();
				String dday  = ddd.substring(0,2);
				String dmonth= ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum2  = "2025-01-01";
				
				stmt.setDate(18,java.sql.Date.valueOf(novi_datum2));
			}catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (19,0);
			stmt.setString(20,p_operater);
			stmt.setDouble(21,0.0);

			stmt.executeUpdate();
			stmt.close();
			
			return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}  
	}
	
	
	
	/**
	 * Writes one receipt line: it runs the external calculation for the current row, then inserts
	 * into tprista_vp. It returns false when the calculation or the insert fails. The caller
	 * then aborts the run.
	 */
	private boolean dodaj_stavku_primke(long brstapri, ResultSet rs) {
		boolean	w_error_500	= false;
		// 29 slots; only 0 to 16 are filled below, and the rest stay empty strings.
		String[]	par			= {"","","","","","","","","","","","","","","","","","","","","","","","",
		                       "","","","",""};
	
		try{
			
			if (w_sifart==3590007) {
				Fun.MyDebug("evo art");
			}
					
			String d_dat = "";
			try{
				// Rearranges the joined receipt date from yyyy-MM-dd text to dd-MM-yyyy. If the
				// value is null or too short, the error is swallowed and d_dat stays empty.
				String ddd1   = Fun.myGetString(rs, "datpri");
				String dday1  = ddd1.substring(8);
				String dmonth1= ddd1.substring(5,7);
				String dyear1 = ddd1.substring(0,4);
				String novi_datum1  = dday1+"-"+dmonth1+"-"+dyear1;
				d_dat = novi_datum1;
			}catch(Exception sqlf2) {
			}
			
			//-------------- nabavna vrijednost ---------------------
			double d_nab = Fun.myGetDouble(rs, "nabvrije");
			
            
            // The converted amount from Iznosi_old, called with the fixed year and 4, is taken as
            // the purchase price.
            double x_euro = Iznosi_old.Iznosi_old(d_nab,Fun.myTo_Date(d_dat),fiksna_godina_i,4);
            
            double d_nabavna = x_euro;
			//-------------------------------------------------------
            double d_mpcije = Fun.myGetDouble(rs, "cijena");
            
            
            // nabavna veca od mp cijene: preracun iz kuna u eure
            if (d_nabavna > d_mpcije) {
            	// Example: a purchase of 75.345 against a retail price of 20 becomes 75.345 /
            	// 7.5345 = 10.0, rounded to 4 places.
            	d_nabavna = Fun.round(d_nabavna/7.5345,4);
            }
            
            // suma_mp adds retail price times quantity, so a price of 12.5 with quantity 4 adds
            // 50. suma_nab adds the stored inventory value as is.
            suma_mp += d_mpcije*rs.getDouble("kolinv");
            suma_nab += rs.getDouble("vriinv");
            
			// puni sifartikla za kasnije
			w_sifart = Fun.myGetInt(rs, "sifart");
			
			//parametri za modul
			par[0]=p_poduzece;
			par[1]=p_nivo;
			par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			// Slot 6 names the module, slot 10 is a fixed date text in dd/MM/yyyy form, slot 12 is
			// the adjusted purchase price and slot 15 is the retail price.
			par[6]="Mp25p01_2";
			par[7]=w_sifart+"";
			par[8]=insert_bropri+"";
			par[9]=brstapri+"";
			par[10]="01/01/2025";
			par[11]=w_sifpart1+"";
			par[12]=d_nabavna+"";    
			par[13]="0";    
			par[14]="3";    
			par[15]=d_mpcije+"";
			par[16]="0";
			// The static price is set before the call so the calculation can read it.
			tcijene_cijena1 = d_mpcije;
			// Kalk. stavke racuna
			Di99p04_Kalk.main(par);
		
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
		//------------------------------------------------
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tprista_vp ( "+
					"  poduzece   ,  "+
					"  sifskla    ,  "+
					"  godpri     ,  "+
					"  datpri     ,  "+
					"  bropri     ,  "+
					"  brstapri   ,  "+
					"  sifart     ,  "+
					"  sifpart    ,  "+
					"  kolicina   ,  "+
					"  formula    ,  "+
					"  fakcije    ,  "+
					"  fakrab     ,  "+
					"  ozrab      ,  "+
					"  zavtro1 ,  "+
					"  oztros1 ,  "+
					"  zavtro2 ,  "+
					"  oztros2 ,  "+
					"  zavtro3 ,  "+
					"  oztros3 ,  "+
					"  mpmarza ,  "+
					"  ozmpmar ,  "+
					"  sifpor  ,    "+
					"  jporez  ,    "+
					"  vporez  ,    "+
					"  mpcije  ,    "+
					"  sifoper ,    "+
					"  jfakvrije ,  "+
					"  jnabvrije ,  "+
					"  jrabat    ,  "+
					"  jtros1    ,  "+
					"  jtros2    ,  "+
					"  jtros3    ,  "+
					"  jmpmarza  ,  "+
					"  stopapor  ,  "+
					"  jmpvrije  ,  "+
					"  troizvo   ,  "+
					"  oztroizvo ,  "+
					"  jtroizvo  ,  "+
					"  vpcije    ,  "+
					"  pet       ,    "+
					"  vpet      ,    "+
					"  zapisnik    "+
					") values ( "+
					"?,?,?,?,?,?,?,?,?,?,"+
					"?,?,?,?,?,?,?,?,?,?,"+
					"?,?,?,?,?,?,?,?,?,?,"+
					"?,?,?,?,?,?,?,?,?,?,"+
					"?,? )");
			
			stmt.setInt   (1,Integer.parseInt(p_poduzece));
			stmt.setInt   (2,Integer.parseInt(p_skladiste));
			stmt.setInt   (3,Integer.parseInt(""+2025));
			try {
			 	String ddd   = i_datpri;
				String dday  = ddd.substring(0,2);
				String dmonth= ddd.substring(3,5);
				String dyear = ddd.substring(6);
				String novi_datum2  = "2025-01-01";
				
				stmt.setDate(4,java.sql.Date.valueOf(novi_datum2));
			}catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt   (5,insert_bropri);
			// brstapri arrives as a long and is narrowed to int for the column.
			stmt.setInt   (6,(int) brstapri);
			stmt.setInt   (7,w_sifart);
			stmt.setInt   (8,w_sifpart1);
			stmt.setDouble(9,rs.getDouble("kolinv"));
			// Columns 10 to 24 come from the statics just filled by Di99p04_Kalk. If that call
			// threw, the method has already returned false.
			stmt.setInt   (10,s_kalkulacija_21);
			stmt.setDouble(11,s_kalkulacija_0);
			stmt.setDouble(12,s_kalkulacija_1);
			stmt.setString(13,s_kalkulacija_16);
			stmt.setDouble(14,s_kalkulacija_4);
			stmt.setString(15,s_kalkulacija_17);
			stmt.setDouble(16,s_kalkulacija_5);
			stmt.setString(17,s_kalkulacija_18);
			stmt.setDouble(18,s_kalkulacija_6);
			stmt.setString(19,s_kalkulacija_19);
			
			try {
				// A null value throws inside doubleValue and is caught, and an infinite one fails
				// the check; both are replaced by 0 before binding.
				if (Double.isInfinite(s_kalkulacija_7.doubleValue())) { 
					s_kalkulacija_7  = new Double(0);
				}
			} catch (Exception sqlf) {
				s_kalkulacija_7  = new Double(0);
			}
			stmt.setDouble(20,s_kalkulacija_7);
			stmt.setString(21,s_kalkulacija_20);
			stmt.setInt(22,tartikli_sifpor);
			stmt.setDouble(23,s_kalkulacija_14);
			stmt.setDouble(24,s_kalkulacija_15);
			// The Double statics are auto-unboxed here, so a null one throws and the method
			// returns false. Example: 12.5 and 2.083 give 10.417, stored as 10.42.
			stmt.setDouble(25,Fun.round(s_kalkulacija_8 - s_kalkulacija_15,2));
			stmt.setString(26,p_operater);
			stmt.setDouble(27,s_jfakvrije);
			stmt.setDouble(28,s_jnabvrije);
			stmt.setDouble(29,s_jrabat);
			stmt.setDouble(30,s_jtros1);
			stmt.setDouble(31,s_jtros2);
			stmt.setDouble(32,s_jtros3);
			stmt.setDouble(33,s_jmpmarza);
			stmt.setDouble(34,s_stopapor);
			// jmpvrije and vpcije get the same rounded difference, and pet and vpet both get
			// s_kalkulacija_22.
			stmt.setDouble(35,Fun.round(s_jmpvrije - s_kalkulacija_15, 2));
			stmt.setDouble(36,0);
			stmt.setDouble(37,0);
			stmt.setDouble(38,0);
			stmt.setDouble(39,Fun.round(s_jmpvrije - s_kalkulacija_15,2));
			stmt.setDouble(40,s_kalkulacija_22);
			stmt.setDouble(41,s_kalkulacija_22);
			stmt.setDouble(42,0);

			
			// The insert totals use s_jmpvrije before the subtraction. They are added before
			// executeUpdate, but a failing insert aborts and rolls back the whole run anyway.
			insert_mp += rs.getDouble("kolinv")*s_jmpvrije;
			insert_nab += rs.getDouble("kolinv")*s_jnabvrije;

			stmt.executeUpdate();
			stmt.close();
			
		
		} catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	
	
	
	
}
