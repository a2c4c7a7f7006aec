/*
 * Runs as a background ProgressBean job that recomputes the stored margin percentage of receipt
 * items in tprista_mp whose mpmarza differs from vpmarz in tartikli_dodaciii. The constructor
 * loads settings through IniXml and opens a JDBC connection. start reopens the connection and
 * calls PrihvatiPodatke. PrihvatiPodatke first counts the matching rows with duzina_taska, then
 * walks the same rows and passes each one to dodaj_stavku_primke, which derives the margin and
 * updates that row. Progress, text output and the end state go to a single PropertyChangeListener,
 * and cancel sets a flag that the row loop checks.
 */
package hr.obradex.mpvp.mp25p99;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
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

public class Mp25p99_1 implements ProgressBean
{
    // ucitavanje common varijabli i polja

	private PropertyChangeListener listener;
	/**
	 * Set by cancel and cleared by start. The row loop tests it before fetching each next row, so
	 * a cancel takes effect only after the current row's update has finished.
	 */
	private boolean cancelled;
	/**
	 * Reset to zero by start and returned by getStatus; nothing else in this class changes it.
	 */
	private double status;
	
	
	
	String w_prghelp = "Di05p01_1";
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

	// ************** komponente ****************************
	
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	
	String fiksna_godina = "2021";
	String fiksna_trgovina = "5001"; 
	long   grupa_artikala =  8000000;
	
	JLabel poruka;
	
	String  w_nazpart = "";
	String  i_datpri = " ";
	String  i_sifpart = " ";
	String  i_sifprom = " ";
	String  i_formula = " ";
	String  i_file = " ";
	int     i_test = 0;
	int     i_posto = 0;
	int     i_debug = 0;
	int     i_vrkalk = 3;
	String  i_error = "";
	Date     wd_datum;
	String   w_formula = " ";
	HashMap sume;
  String[]  formula = {"","","","","","","","","","",""};
	int w_sifart = 0;
	int w_sifpart = 0;
	int w_sifpart1 = 0;
  String sep = "----------------------------------------------------------------------\n"; 
	
	/**
	 * Static, so every instance shares it. citaj_broj sets it and update_broj writes it back
	 * incremented by one.
	 */
	public static int insert_bropri = 0;
  
	
	public JFormattedTextField w_sysdat;   
	public static Double s_kalkulacija_0  = new Double(0);
	public static Double s_kalkulacija_1  = new Double(0);
	public static Double s_kalkulacija_2  = new Double(0);
	public static Double s_kalkulacija_3  = new Double(0);
	public static Double s_kalkulacija_4  = new Double(0);
	public static Double s_kalkulacija_5  = new Double(0);
	public static Double s_kalkulacija_6  = new Double(0);
	public static Double s_kalkulacija_7  = new Double(0);
	public static Double s_kalkulacija_8  = new Double(0);
	public static Double s_kalkulacija_9  = new Double(0);
	public static Double s_kalkulacija_10 = new Double(0);
	public static Double s_kalkulacija_11 = new Double(0);
	public static Double s_kalkulacija_12 = new Double(0);
	public static Double s_kalkulacija_13 = new Double(0);
	public static Double s_kalkulacija_14 = new Double(0);
	public static Double s_kalkulacija_15 = new Double(0);
	public static String s_kalkulacija_16 = new String("");
	public static String s_kalkulacija_17 = new String("");
	public static String s_kalkulacija_18 = new String("");
	public static String s_kalkulacija_19 = new String("");
	public static String s_kalkulacija_20 = new String("");
	public static int s_kalkulacija_21 = 0;
	public static Double s_kalkulacija_22  = new Double(0);
	public static Double s_kalkulacija_23  = new Double(0);
  
	
	public static double s_kolicina = 0.0;
	public static Double s_jfakvrije = new Double(0);
	public static Double s_jnabvrije = new Double(0);
	public static Double s_jrabat    = new Double(0);
	public static Double s_jtros1    = new Double(0);
	public static Double s_jtros2    = new Double(0);
	public static Double s_jtros3    = new Double(0);
	public static Double s_jmpmarza  = new Double(0);
	public static Double s_stopapor  = new Double(0);		
	public static Double s_jmpvrije  = new Double(0);		
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	public static double tcijene_cijena1 = 0.0;
	public static int    tcijene_flag = 0;
	
	// **************** kontrola robnih grupa *******
	
    public static int  w_dali_kontrola_robgrup = 0;
    public static int  w_ne_prihvatiti = 0;

	 // ******** za logger **********

	 static final Logger logger=Logger.getLogger("hr.obradex.gk.gk13p01_1");

     String CRLF = System.getProperty("line.separator");
     boolean boutfile = true;
     String w_outFile = "";
     DataOutputStream outstream;
     

   	long   di_sifart = 0;
   	String di_nazart = "";
   	String di_jm     = "";
   	String di_barcod = "";
   	long   di_sifpart= 0;
   	String di_nazpart = "";
   	double di_di_nabavna = 0.0;
  	double di_rabat  = 0.0;
  	double di_prabat = 0.0;
  	double di_netofakturna = 0.0;;
  	double di_zaliha = 0.0;
  	double di_mpcbez = 0.0;
  	double di_ppdv = 0.0;
  	double di_di_pdv = 0.0;
  	double di_naknada = 0.0;
  	double di_mpcije = 0.0;
  	double di_zadnji = 0.0;
  	double di_ukupno = 0.0;
  	int    di_robgrup = 0;
	/**
	 * args must have at least seven entries, in this order: company, level, warehouse, store,
	 * year, status and operator. A shorter array throws ArrayIndexOutOfBoundsException before any
	 * settings are read.
	 */
	public Mp25p99_1(String[] args) throws BMException
	{
		
		// ucitaj komponente
		p_poduzece= args[0];
		p_nivo=args[1];
		p_skladiste= args[2];
		p_trgovina= args[3];
		p_godina=args[4];
		p_status = args[5];
		p_operater=args[6];
		
        // djelovi formule
		            
               formula[1] = "";
               formula[2] = "";
               formula[3] = "";
               formula[4] = "";
               formula[5] = "";
               formula[6] = "";
               formula[7] = "";
               formula[8] = "";
               formula[9] = "";
               formula[10] = "";
       
		//ucitavanje postavki iz ini file-a
			
		try {	IniXml.IniXml(); }
		catch (Exception ep)
		{
	        // A failure to load the ini file is only logged here. Construction goes on with
	        // whatever IniXml.opcije then holds.
	        logger.throwing("Di05p01_1","IniXml()",ep);
			ep.printStackTrace();
		}

		// Any key missing from the settings falls back to "N/A". The date pattern falls back to
		// dd/MM/yyyy and tprepPath to null.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword =IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);
		
	    try
	    {
	      String databaseDriverName = dbDriver;
	      // Loads the configured driver class by name so that DriverManager can resolve dbUrl. Any
	      // failure in loading or connecting becomes a BMException, so the object cannot be built
	      // without a reachable database.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    } catch( Exception sqle )
	    {
			logger.throwing("Di05p01_1","getConnection()",sqle);
	    	sqle.printStackTrace();
	    	System.out.println( sqle.getMessage() );
			throw new BMException(sqle.getMessage());
	    }

	}
	/**
	 * Dodaj listener.
	 *
	 * @param listener the listener
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
        this.listener = listener;
    }

	/**
	 * Pokreni izvođenje u pozadini.
	 *
	 * @param params the params
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		// Same layout as the constructor's args. PrihvatiPodatke also needs params[7], the date
		// string.
		p_poduzece= params[0];
		p_nivo    = params[1];
		p_skladiste= params[2];
		p_trgovina= params[3];
		p_godina=params[4];
		p_status = params[5];
		p_operater=params[6];

        // Clears any earlier cancel and progress so that the same instance can be started again.
        cancelled = false;
        status = 0d;

        try {
	    try
	    {
	        String databaseDriverName = dbDriver;
		    Class.forName(databaseDriverName).newInstance();
		    // The connection opened by the constructor or by a previous run is closed before a new
		    // one replaces it, and any close error is ignored.
		    if (con != null) { try { con.close(); } catch (SQLException e) { } }
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch( Exception sqle )
		{
		    logger.throwing("Di05p01_1","getConnection()",sqle);
		    sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			throw new BMException(sqle.getMessage());
		}

	   // These flags are static, so resetting them here also affects every other instance.
	   w_dali_kontrola_robgrup = 0;
	   w_ne_prihvatiti = 0;

	   
	   PrihvatiPodatke(params);

		// Reached only after a normal return from PrihvatiPodatke.
		try {con.close();}	catch (SQLException ignorable){}
        }
        catch (BMException e) {
            // A BMException is not rethrown. Its message is delivered as the new value of a
            // "greska" event, and with no listener the error is silently dropped.
            if (listener != null) {
                listener.propertyChange(
                        new PropertyChangeEvent(this, "greska", "", e.getMessage()));
            }
        }
	}

	/**
	 * Prekini izvođenje.
	 */
	@Override
	public void cancel() {
		Assert.isNotEDT();
        // Does not interrupt anything on its own. It only sets the flag that PrihvatiPodatke
        // checks between rows.
        cancelled = true;
	}
	/**
	 * Getter za napredak izvođenja.
	 *
	 * @return status status
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT();
        return status;
    }


	/*
	 * Metoda PrihvatiPodatke: preracun marze za stavke primke.
	 */

	private void PrihvatiPodatke(String[] args) throws BMException {
	    ResultSet rs = null;
	    long recnum = 0;
	    String w_polje = "";

		String area = "";
		String username="";
		int greska = 0;

		// provjera parametara

		i_datpri = args[7];

		// Uses the same pattern as the settings. For example, with dd/MM/yyyy the input
		// "31/12/2022" parses, while "2022-12-31" fails and stops the run before any query. The
		// parsed value is kept only in wd_datum.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try { wd_datum = df.parse(i_datpri);
		}
		catch (Exception ep)
		{
			 throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_sysdat.setValue(new java.util.Date()); 

		
		try {
		 
	     // Returns zero both when no rows match and when the count query fails, so either case
	     // leads to the "no data" exception below.
	     recnum = duzina_taska(args); 

		    if (listener != null) {
		        // The total is sent first so the listener can size its progress display before any
		        // "inserted" events arrive.
		        listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(
		                0), new Long(recnum)));
		    }
		    if (recnum == 0)
		    {
		       throw new BMException(Fun.Convert("Nema podataka u tabeli cijena dione !!!"));        
            }

	    area = "=================================================================== "+"\n";
	    area += "Trgovina u obradi : "+args[3]+"\n";
        if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
        }

        
	    area = "UKUPNO SLOGOVA ZA OBRADITI : "+ recnum;
	    area += "\n"; 
        if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
        }
               
	    long inserted = 0;
	    int redni = 0;
	       
	    boolean prvi_prolaz = true;

	    long pocetak = 0;
	    long kraj = 0;
		
	    // pocetak obrade
		    
	    GregorianCalendar gc = new GregorianCalendar();
	    // Wall-clock start time in milliseconds, used for the duration line of the summary.
	    pocetak=gc.getTimeInMillis();

// 	   ### glavna petlja

		// ### izdvoji sve primke
		
		String sql = " select t3.* , t2.vpmarz, t3.mpmarza , (t2.vpmarz-t3.mpmarza) as razlika " + 
				"  from tprista_mp t3" + 
				" left join tartikli_dodaciii t2" + 
				" on t2.poduzece = t3.poduzece" + 
				" and t2.sifart = t3.sifart" + 
				" and t2.siftrg = t3.siftrg " + 
				" where  t3.poduzece = 1" + 
				" and   t3.godpri = 2022" + 
				" and   t3.bropri < 200" + 
				" and   t3.siftrg = 500  " + 
				" and t3.datpri='2022-12-31' " + 
				" and vpmarz <>  mpmarza ";
	
		// Joins each receipt line to the per-store article data and keeps only lines whose stored
		// mpmarza differs from vpmarz. The filters are literals, not the p_ parameters, and this
		// select must stay identical to the inner select in duzina_taska so that the announced
		// total matches the rows processed.
		Fun.MyDebug("primke="+sql);
	    
		Statement stmt_read = con.createStatement();
	    rs   = stmt_read.executeQuery ( sql );

		 // cancelled is tested before rs.next(), so once a cancel is seen no further row is
		 // fetched.
		 while (   ( ! cancelled)
		       &&  (rs.next()) ) 
	     {
		     
		  dodaj_stavku_primke(rs);
		     
		  // Counted for every row, whatever dodaj_stavku_primke returns.
		  inserted += 1;
		       
          if (listener != null) {
                  // Sends a zero-based index. After the third row, for example, the new value is
                  // 2.
                  listener.propertyChange(new PropertyChangeEvent(this,
                          "inserted", new Long(0), new Long(inserted - 1)));
          }
          
	     }

		  gc = new GregorianCalendar();
		  kraj=gc.getTimeInMillis();

		//  statistika

	     area = sep+
		           "Obrađeno           = "+recnum+"\n"+
		           "Pogrešnih          = "+greska+"\n"+
		           "Točnih             = "+redni+"\n"+
		           "Trajanje (s)       = "+(kraj-pocetak)/1000 +"\n"+
			         "\n"+
			         "\n";
        
		   if (listener != null) 
		         {
                 listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
		         } 
			
	     // The "cancelled" event is sent and then a BMException is thrown, so start also reports
	     // the cancellation as a "greska" event.
	     if (cancelled) {
	
	       if (listener != null) {
	         listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(
	                0), new Long(inserted -1)));
	       }
	       
	       throw new BMException("Operacija poništena");
	      }
	        
	      // Sent only when the loop ended because the rows ran out, never after a cancel.
	      if (listener != null) {
	        listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(
		                          0), new Long(inserted -1)));
	      }

	       if (outstream != null) {
	         outstream.close();
	       }
	       
			}
			catch (Exception e) {
			   try
			   {
			     // Any error from the rollback or from restoring auto-commit is swallowed, so the
			     // original exception is the one reported.
			     con.rollback();
			     con.setAutoCommit(true);
			   }
			   catch (Exception ign){}
		
				logger.throwing("Gk13p01","Prihvati "+w_polje+"\n"
				                +"recno: ["+ recnum+"]\n",e);
				// Every failure, including the BMExceptions thrown above, leaves here wrapped as a
				// new BMException that carries only the message text.
				throw new BMException(w_polje+" "+e.getMessage());
			}
	}

	/**
	 * Runs the main selection wrapped in count(*) so that PrihvatiPodatke can announce the total
	 * up front. args is not read.
	 */
	public int duzina_taska(String[] args)
	{
	    int recnum = 0;
	    
	    try
	    {
		
		//  kontrola za poruku
			    
				String sql = 
					" select  count(*) as ukupno from ( " + 
					" select t3.* , t2.vpmarz, t3.mpmarza , (t2.vpmarz-t3.mpmarza) as razlika " + 
					"  from tprista_mp t3" + 
					" left join tartikli_dodaciii t2" + 
					" on t2.poduzece = t3.poduzece" + 
					" and t2.sifart = t3.sifart" + 
					" and t2.siftrg = t3.siftrg " + 
					" where  t3.poduzece = 1" + 
					" and   t3.godpri = 2022" + 
					" and   t3.bropri < 200" + 
					" and   t3.siftrg = 500  " + 
					" and t3.datpri='2022-12-31' " + 
					" and vpmarz <>  mpmarza " +
				    " ) t9 ";

		    Statement stmt_read = con.createStatement();
		    ResultSet rs   = stmt_read.executeQuery ( sql );

		    
			  // count(*) always yields one row, so this branch only guards against an empty
			  // result. It appends a note to i_error and returns 0.
			  if (!rs.next())
			  {
	    	    i_error += " neka greška kod duzine taska ! \n";
				return(0);
		      }
			  
			  recnum = Fun.myGetInt(rs,"ukupno");
			  
			  rs.close();
			  stmt_read.close();
			  
		}
		catch( Exception e )
		{
	    	    // After an exception the method still returns recnum, which stays 0 if the failure
	    	    // came before the count was read.
	    	    e.printStackTrace();
		}
		return recnum;
		
	}

		/**
		 * Reads the running number from tbroj for the current company, year and store under a
		 * fixed document code. It returns true on success and false after any error.
		 */
		private boolean citaj_broj ()
	    {
	      try
	      {
	        String sql =     "select broj ";
	          sql +=         "         from tbroj ";
	          sql +=         "       where poduzece  = ?";
	          sql +=         "   and godina    = ?";
	          sql +=         "   and oj        = ?";
	          sql +=         "   and sifdok    =  500 "; 
	        PreparedStatement stmt_read = con.prepareStatement( sql );
	        stmt_read.setString(1, p_poduzece);
	        stmt_read.setString(2, p_godina);
	        stmt_read.setString(3, p_trgovina);
	        ResultSet rs   = stmt_read.executeQuery ();
	        Fun.MyDebug(sql);
	        
	       if (rs.next())
	       {
               // The column is read as text and parsed, so a non-numeric value throws and makes
               // the method return false.
               insert_bropri = Integer.parseInt(rs.getString(1));
	       }
	       else
	       {
	        // With no tbroj row, the number comes from w_sifpart1 instead.
	        insert_bropri = w_sifpart1;
	       }
	       rs.close();
	       stmt_read.close();
	       return true;
	      } catch( Exception sqle )
	        {
	          sqle.printStackTrace();
	          System.out.println( sqle.getMessage() );
	          return false;
	        }
		}

	    /**
	     * Writes back insert_bropri + 1, so citaj_broj must run first. Otherwise the value stored
	     * is one more than whatever insert_bropri last held.
	     */
	    private boolean update_broj ()
	    {
	      try
	      {
	        PreparedStatement stmt = con.prepareStatement(    
	               "update tbroj "+
	          "        set broj = ?  "+
	          "    where poduzece  = ? "+
	          "   and godina    = ? "+
	          "   and oj        = ? "+
	          "   and sifdok    =  500 " 
	       		 );
	             stmt.setInt(1,insert_bropri + 1);
	             stmt.setString(2, p_poduzece);
	             stmt.setString(3, p_godina);
	             stmt.setString(4, p_trgovina);
	             stmt.executeUpdate();
	        return true;
	      } catch( Exception sqle )
	        {
	          sqle.printStackTrace();
	          System.out.println( sqle.getMessage() );
	          return false;
	        }
		}

// ##############    dodaj_stavku_primke  ##############
	    
private boolean dodaj_stavku_primke(ResultSet rs)
	    {
	        // Computes the margin for the current row of rs and writes it back. It returns false
	        // after any error, but the rest of the result set is still processed.
	        boolean w_error_500 = false;
	      try
	      {

	       String[] par = {"","","","","","","","","","",
     				"","","","","","","","","","","","",
     				"","","","","","",""};
	        
	      // All inputs come from the current row of the caller's ResultSet, so rs must already be
	      // positioned by rs.next().
	      double w_fakcije = Fun.myGetDouble(rs,"fakcije");
	      double w_jfakrab =  Fun.myGetDouble(rs,"jrabat");
	      double w_jnabvije =  Fun.myGetDouble(rs,"jnabvrije");
	      double w_jzavtro1 =  Fun.myGetDouble(rs,"jtros1");
	      double w_jzavtro2 =  Fun.myGetDouble(rs,"jtros2");
	      double w_jzavtro3 =  Fun.myGetDouble(rs,"jtros3");
	      
	      double w_mpcije = Fun.myGetDouble(rs,"mpcije");
	      double w_pdv = Fun.myGetDouble(rs,"jporez");
	      
	      double  w_pstp;
	      double  c_pom;
	      double  c_pom1;
	      double  c_pom2;
	      double  c_pom3;
	      double  c_pom4;
	      c_pom = 0.0;
	 
	      // formula za marzu
	      
	      w_pstp = 100 * w_pdv / ( 100 + w_pdv);
	      // w_pstp is the share of the tax-inclusive price that is tax. For example, with w_pdv =
	      // 25, w_pstp = 2500 / 125 = 20, so a retail price of 125 holds 25 of tax and 100 without
	      // tax.
	      c_pom = (w_mpcije * w_pstp) / 100;                //  porez sadrzan u mpcije
	      c_pom1 = w_mpcije - c_pom;                        //  mpcije bez poreza
	      // Net cost is the invoice price minus the discount plus the three cost items. For
	      // example, 80 - 0 + 0 + 0 + 0 = 80.
	      c_pom2 = w_fakcije - w_jfakrab + w_jzavtro1 + w_jzavtro2 + w_jzavtro3; // nabavna + troskovi
	      c_pom3 = c_pom1 - c_pom2;                         // marza u iznosu
	      c_pom4 = 0.0;
	      // The margin is a percentage of net cost, not of the price. Continuing the example, (100
	      // - 80) / 80 * 100 = 25.
	      c_pom4 = (c_pom3)/c_pom2 * 100;                   // postotak marze
	      double w_mpmarza = c_pom4;
	      
	     	        
	        // The row is identified by its five key columns, copied as integers into the SQL text.
	        // In the same statement jfakvrije and jnabvrije are recomputed by the database from
	        // the row's own stored columns.
	        PreparedStatement stmt = con.prepareStatement(
	  		         "update tprista_mp "+
	  	          "        set          "+
	  	          "jfakvrije   = fakcije ,"+
	  	          "         jnabvrije   = fakcije - jrabat ,"+
	  	          "         mpmarza   = ?  "+
	  	   	          "    where poduzece  = "+Fun.myGetInt(rs, "poduzece")+
	  	   	          "   and siftrg    = "+Fun.myGetInt(rs,"siftrg")+
	  	          "   and godpri    = "+Fun.myGetInt(rs,"godpri")+
	  	          "   and bropri    = "+Fun.myGetInt(rs, "bropri")+
	  	          "   and brstapri  = "+Fun.myGetInt(rs,"brstapri") 
	  	       		 );


	  	             // The margin is rounded to two decimals before it is stored, so 25.456 is
	  	             // written as 25.46, assuming round-half-up.
	  	             stmt.setDouble(1,Fun.round(w_mpmarza,2));
	  	             Fun.MyDebug("insert stavke="+stmt.toString());
	  	             Fun.MyDebug("Marža = ="+ Fun.round(w_mpmarza,2));
	  	             stmt.executeUpdate();
	  	       
	  	             stmt.close();

	  	    return true;

	      } catch( Exception sqle )
	        {
	          sqle.printStackTrace();
	          System.out.println( sqle.getMessage() );
	          return false;
	        }
			}
	
	    /**
	     * Counts the lines of the named text file and echoes each one to standard output. args is
	     * not read, and on an error the count reached so far is returned.
	     */
	    public int duzina_taska(String[] args, String i_file)
			{
			    int recnum = 0;
				BufferedReader in;
			    try
			    {
				  in = new BufferedReader(new FileReader(i_file));
				  String slog = "";
				  while((slog = in.readLine()) != null)
				  {              //  getting file lines
					  System.out.println(slog);
					  StringTokenizer line = new StringTokenizer(slog, ";");
					  recnum += 1;
				  } // while kraj
				  
				    in.close();
				    return recnum;
			   }
				catch( Exception e )
				 {
			    	    e.printStackTrace();
				 }
				return recnum;
				
			}
	    
	    
/**
 * Looks up tartikli rows of a fixed company whose minzal equals the given key and returns the
 * sifart of the first row. A return of 0 means no match or an error, and the two cannot be told
 * apart.
 */
public int citaj_di_tartikli(long di_sifart)
	    {
	      try
	      {
              String sql = 
	            	  " select * "
		              + " from tartikli "
		              + "  where poduzece = "+20
		              + "  and  minzal =  "+di_sifart;

	          Fun.MyDebug("upit="+sql);
                 Statement stmt_read = con.createStatement();
		         ResultSet rs   = stmt_read.executeQuery ( sql );

		         if (rs.next())
		         {
                   int result = Fun.myGetInt(rs,"sifart");
	               return result;
		          }
		        
		         rs.close();
			     stmt_read.close();
			     return 0;
			     
			        }
	       catch( Exception e )
				{
			    	    e.printStackTrace();
			    	    return 0;
				}

		     
	    }
}
