/*
 * Reconciles one shop's register takings with its open daily-closing records in the trgok table
 * for a date range and, when the two agree, books a single tira record covering them. start opens
 * a connection and calls PrihvatiPodatke, which reads the run parameters. puni_kase_filter picks
 * the trgok groups and builds SQL filters from them. A grouped query over tpluret then splits each
 * tax code's takings into base and tax per rate, and the result is compared with the trgok total.
 * On a match, citaj_broj, update_broj, insert_ira and update_trgok run inside one transaction. The
 * steps share their data through instance fields, so they must run in this order, and progress and
 * outcomes reach the caller as PropertyChangeEvents.
 */
package hr.obradex.mpvp.mp29p04;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Parameters, configuration, the connection and the running totals all live in fields.
 * PrihvatiPodatke resets most totals, and puni_kase_filter resets the trgok ones, so one instance
 * can serve several runs.
 */
public class Mp29p04_1 implements ProgressBean
{


	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and reset by start. The read loop checks it before each row, and the run
	 * checks it again after the writes.
	 */
	private boolean cancelled;
	/**
	 * start resets this to 0 and getStatus returns it; no other code in this class changes it.
	 */
	private double status;

	String w_prghelp = "Mp29p04_1";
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

	// podaci koje dobijem kroz parametre
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
  /**
   * Used as the oj key of the tbroj counter row and of the inserted tira row.
   */
  String p_ira  = "0";

	// komponente prozora

	JLabel poruka;

	// ------------------------------------------
	String w_nazpart = "";

	// filteri
	String i_datpri = " ";
	String i_sifpart = " ";
	String i_sifprom = " ";
	String i_formula = " ";
	String i_file = " ";

	String w_datumod = " ";
	String w_datumdo = " ";
	String w_trgod = " ";
	String w_trgdo = " ";
	/**
	 * Parsed from args[11]. Only 0 lets a matching run write to tbroj, tira and trgok; any other
	 * value only reports the totals.
	 */
	public int w_test = 0;
	
	/**
	 * puni_kase_filter fills this with OR-joined (sifkasa, z) pairs. PrihvatiPodatke then wraps it
	 * into an " and ( ... ) " clause for the tpluret query.
	 */
	String kase_filter = "";
	/**
	 * Holds the same pairs as (dobavljac, kasaz) for trgok. After wrapping it is reused unchanged
	 * by update_trgok.
	 */
	String trgok_filter = "";
	String trgovine_filter = "";
	/**
	 * Dates as YYYY-MM-DD text plus the payment-type clause, kept so that update_trgok marks
	 * exactly the trgok rows that puni_kase_filter summed.
	 */
	String trgok_datod = "";
	String trgok_datdo = "";
	String trgok_vrplac = "";
	/**
	 * Sum of zobrac over the selected trgok groups, compared against the register total.
	 */
	public double trgok_ukupno = 0;
	/**
	 * Register total and its service part ('U' articles), summed from the grouped tpluret rows.
	 */
	public double kase_ukupno = 0;
	public double kase_usluge = 0;
	//---------------------------------------------------------
	public double w_vrijednost         = 0.0;
	public int    w_sifpor             = 0;
	public int    i_sifpor             = 0;
	public double w_pet                =0.0;
	public double w_sum_pet                =0.0;
	/**
	 * Rates of the last tporstop row read. They are not reset per row, so a tax code without an
	 * active tporstop row reuses the previous row's rates (0.0 on the first row of a new
	 * instance).
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	/**
	 * Tax share of a gross amount, in percent, derived from tporstop_stopa1.
	 */
	public double w_pstp = 0.0;
	
	public int wbrojac                = 0;
	public int  ppppp                 = 0;
	public int  i =0;
  
	public double pom_calc            = 0.0;

	/**
	 * k1_ values hold one result row; k2_ values accumulate them over all rows.
	 */
	public double k1_porvrije         = 0.0; 
	public double k1_mpvrijebez       = 0.0;
	public double k2_porvrije         = 0.0;
	public double k2_mpvrijebez       = 0.0;
	public double k2_mpvrije          = 0.0;  

	/**
	 * Per-rate buckets for insert_ira: osnov is the base, iznos the tax, ukupno the gross. The
	 * _pet bucket carries pet sums with no tax, and s_osnov_0 collects the zero-rate values.
	 */
	public double s_osnov_25          = 0.0;
	public double s_iznos_25          = 0.0;
	public double s_ukupno_25         = 0.0;
	public double s_osnov_13          = 0.0;
	public double s_iznos_13          = 0.0;
	public double s_ukupno_13         = 0.0;
	public double s_osnov_5           = 0.0;
	public double s_iznos_5           = 0.0;
	public double s_ukupno_5          = 0.0;
  public double s_osnov_pet         = 0.0;
	public double s_iznos_pet         = 0.0;
	public double s_ukupno_pet        = 0.0;
 	public double s_osnov_0           = 0.0;

	String i_error                    = "";


	//---------------------------------------------------------
	
	Date wd_datum;
	String w_formula = " ";
	HashMap sume;

	int w_sifart = 0;

	String sep = "----------------------------------------------------------------------\n";

	public static int insert_bropri = 0;

	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_datdo;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	/**
	 * Document number read from tbroj. It becomes redbri and brofak of the tira row and the ira
	 * value written to trgok.
	 */
	int insert_redbri = 0;

	// declare Logger  
	static final Logger logger = Logger.getLogger( "hr.obradex.gk.gk13p01_1");

	public boolean   w_error_500   = false;


	/**
	 * Reads the fixed parameters and configuration, then opens a connection. A failure to connect
	 * is rethrown as BMException. start opens its own connection and stores it in con in place of
	 * this one.
	 */
	public Mp29p04_1( String [] args ) throws BMException
	{  
		// definiranje parametara koje dobivam kao polje stringova
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Index 13 carries the oj used for the tbroj and tira keys; the start arguments of main
		// have no such slot, each run's parameters give it. Indexes 7 to 12 are read later, in
		// PrihvatiPodatke.
		if (args.length > 13) p_ira = args[13];

		//		 odredjivanje parametara
		try {
			// A failure here is only logged and printed; the option reads below run regardless.
			IniXml.IniXml();
		} catch( Exception ep) {
			logger.throwing( "Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		// Missing options fall back to "N/A". dateFormat falls back to dd/MM/yyyy, the layout that
		// the substring slicing of dates in this class expects: day at 0-2, month at 3-5, year
		// from 6.
		helpDirectory 		= IniXml.opcije.get("helpDirectory",  "N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory",  "N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory",  "N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath",  "N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver",  "N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl",  "N/A");
		dbUser 				= IniXml.opcije.get("dbUser",  "N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword",  "N/A");
		dateFormat 			= IniXml.opcije.get("dateFormat",  "dd/MM/yyyy");
		tprepPath           = IniXml.opcije.get("tprepPath",  null);

		// spajam se na bazu
		try {
			String databaseDriverName = dbDriver;;
			// Loads the configured driver class so that DriverManager can serve the URL below.
			Class.forName(databaseDriverName).newInstance();
			// Get a connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			logger.throwing( "Mp25p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException( sqle.getMessage());
		}
	}
	/**
	 * Stores the receiver of every progress and result event sent by this class.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Runs one reconciliation. params needs at least 14 entries, since index 13 is read without a
	 * length check. The connection opened here is closed on success and on BMException. A
	 * BMException is reported to the listener as a "greska" event carrying its message.
	 */
	public void start(String [] params) {
		Assert.isNotEDT();

		// definiranje parametara koje dobivam kao polje stringova
		p_poduzece  = params[0];
		p_nivo      = params[1];
		p_skladiste = params[2];
		p_trgovina  = params[3];
		p_godina    = params[4];
		p_status    = params[5];
		p_operater  = params[6];
		p_ira      = params[13];

		// Clears the previous run's cancel flag, so an earlier cancel does not stop this run.
		cancelled = false;
		status = 0.0;
		try {
			try {
				String databaseDriverName = dbDriver;;
				Class.forName(databaseDriverName).newInstance();
				// Get a connection
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				logger.throwing( "Mp25p01", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException( sqle.getMessage());
			}

			// On failure PrihvatiPodatke has already rolled back, and the catch closes the
			// connection.
			PrihvatiPodatke(params);
			// Errors on close are ignored; the work has already committed or rolled back.
			try {	con.close();}catch ( SQLException sqle ){ }
		} catch( BMException e ) {
			try {	con.close();}catch ( Exception sqle ){ }
			e.printStackTrace();
			System.out.println(e.getMessage());
			if( listener != null) listener.propertyChange(
					new PropertyChangeEvent( this, "greska", "", e.getMessage()));
		}
	}

	/**
	 * Only raises the flag. The read loop stops at its next row, and the run then throws and rolls
	 * back.
	 */
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
	/**
	 * Does the whole run inside one transaction. Any exception inside the try, including the "no
	 * data" one, rolls back and leaves as BMException.
	 */
	private void PrihvatiPodatke( String [] args) throws BMException
	{
		// definiranje parametara koje dobivam kao polje stringova
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		long recnum = 0L;
		String w_polje = "";
		String area = "";
		String username = "";
		int greska = 0;

		// Argument layout: 7 is the from-date and 8 the to-date, both DD/MM/YYYY. 9 and 10 are the
		// shop range, used only in the invoice description, and 11 is the test flag.
		w_datumod           = args[7];
		w_datumdo           = args[8];
		w_trgod             = args[9];
		w_trgdo          	= args[10];
		w_test          	= Integer.parseInt(args[11]);
		
		
		
		// Inicijaliziraj varijable
		
		k1_porvrije         = 0.0; 
		k1_mpvrijebez       = 0.0;
		k2_porvrije         = 0.0;
		k2_mpvrijebez       = 0.0;
		k2_mpvrije          = 0.0;  

		s_osnov_25          = 0.0;
		s_iznos_25          = 0.0;
		s_ukupno_25         = 0.0;
		s_osnov_13          = 0.0;
		s_iznos_13          = 0.0;
		s_ukupno_13         = 0.0;
		s_osnov_5           = 0.0;
		s_iznos_5           = 0.0;
		s_ukupno_5          = 0.0;
		s_osnov_0           = 0.0;
  	s_osnov_pet         = 0.0;
		s_iznos_pet         = 0.0;
		s_ukupno_pet        = 0.0;
 
		w_vrijednost         = 0.0;
		w_sifpor             = 0;
		i_sifpor             = 0;
		w_pet                =0.0;
		w_sum_pet            =0.0;
    
	  kase_ukupno = 0;
	  kase_usluge = 0;

		//---------------------------------------------------------

		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		w_datdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_datdo.setValue( new java.util.Date() );

		// Day and month of the invoice date come from w_datumdo, but the year comes from p_godina.
		// With w_datumdo 31/12/2023 and p_godina 2024, w_datdo becomes 31/12/2024.
		String ddd_1 = w_datumdo;
		String dday_1 = ddd_1.substring( 0, 2);                  // 012345679
		String dmonth_1 =ddd_1.substring( 3, 5);                  // DD/MM/YYYY
		String dyear_1 =ddd_1.substring( 6);

		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date)w_datdo.getValue());
		dod.set( Calendar.DAY_OF_MONTH, Integer.parseInt(dday_1));
		dod.set( Calendar.MONTH, Integer.parseInt(dmonth_1)-1);               // !!! imaginarni mjeseci u javi !!!
		dod.set( Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime( dod.getTimeInMillis());
		w_datdo.setValue(odset);


		// Holds today's date.
		w_sysdat  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue( new java.util.Date() );

		// Loads the tax codes and sets wbrojac to their count; needs con to be open.
		getPorezi();
		
		try
		{
			// inicijalizacija

			con.setAutoCommit( false);

			// pripremi progress bar
			recnum = duzina_taska( args);
			if( listener != null) listener.propertyChange(
					new PropertyChangeEvent( this, "records", new Long(0), new Long(recnum)));
			if( recnum == 0){
				throw new BMException( Fun.Convert("Nema podataka za obradu !!!"));
			}

			DecimalFormat f_trgovina = new DecimalFormat( "###0");;
			area += "Trgovina "+f_trgovina.format( Integer.parseInt(args[3]))+"  ";

			DecimalFormat f_iznos = new DecimalFormat( "###,###,##0.00");;
			long inserted = 0;
			int redni = 0;
			boolean prvi_prolaz = true;
			long pocetak = 0;
			long kraj = 0;
			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();

			// puni campovi kase filter
			puni_kase_filter( args);
			
			area += " TK = "+f_iznos.format( trgok_ukupno);
			
			// priprema kase i trgovine kase filtera
			//----------------------------------------

			if( kase_filter.trim().compareTo( "") == 0)
				kase_filter = " and sifkasa > 999999 ";
			else
				kase_filter = " and  ( "+kase_filter+" ) ";
			
			if( trgok_filter.trim().compareTo( "") == 0)
				trgok_filter = " and  kasaz  > 999999  ";
			else
				trgok_filter = " and  ( "+trgok_filter+" ) ";
			
		  // select za kase
			
			String vrplac_filter = "";
			// When args[12] is "1", payment types whose trimmed oznfis is 'T' are excluded. This
			// adds one placeholder, bound as parameter 4.
			if ( args[12].trim().compareTo("1")==0 )
			{
				vrplac_filter = "and t1.sifplac not in "+
				"( select sifplac from tvrplac where poduzece= ? " +
				" and trim(oznfis) = 'T' )";
			}
			
			// Sums the shop's yearly tpluret rows per tax code of the article, limited to articles
			// of type R, A and U and to the selected register closings. usluge sums only the value
			// of 'U' articles.
			String sql = "select "+
			" t2.sifpor , "+                           // 1
			"  sum(t1.vrijednost)as vrijednost , "+     // 2
			" sum(t1.pet) as pet , "+          // 2a
			" sum(case when (t2.ambalaza in ('U') ) then t1.vrijednost                              else ( 0 ) end"+  //3a
			") as usluge "+  
			"  from tpluret t1, tartikli t2 "+
			" where t1.poduzece = ?" +
			" and  t1.siftrg    = ?" +
			" and  t1.godina    = ?" +
			" and  t1.poduzece  = t2.poduzece "+
			" and  t1.sifart    = t2.sifart " +
			" and  t2.ambalaza  in ('R','A','U' )"+    // Samo R, A i U
			kase_filter+vrplac_filter+
			" group by t2.sifpor"+
			" order by t2.sifpor ";

			Fun.MyDebug( "--work select-->"+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt( 1, Integer.parseInt( p_poduzece.trim()));
			stmt_read.setInt( 2, Integer.parseInt( p_trgovina.trim()));
			stmt_read.setInt( 3, Integer.parseInt( p_godina.trim()));
			// Bound only when the subquery is present; otherwise the statement has just three
			// placeholders.
			if ( vrplac_filter.length() > 0 )
				stmt_read.setInt( 4, Integer.parseInt( p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			
			kase_ukupno = 0;
			kase_usluge = 0;

			while( !cancelled && rs.next() )
			{
				System.out.println("aaaaaa");
				
				// Counts the rows read.
				greska  += 1;
				// An "inserted" event fires both before and after each row, and inserted rises by
				// 2 per row.
				if( listener != null) listener.propertyChange(
						new PropertyChangeEvent( this, "inserted", new Long(0), new Long(inserted-1)));
				inserted += 1;

				
				 kase_ukupno = kase_ukupno + Fun.myGetDouble(rs, "vrijednost");		
				 kase_usluge = kase_usluge + Fun.myGetDouble(rs, "usluge");
				 
				//-------------------------------------------------------------------
				w_vrijednost         = rs.getDouble("vrijednost") - rs.getDouble("pet");
				
				w_sifpor             = rs.getInt("sifpor");
				w_pet                = rs.getDouble("pet");				    
				w_sum_pet            = w_sum_pet+rs.getDouble("pet");
     
				// select za tporstop 
				
				try{
					// Reads the active (status 0) rates for the row's tax code. Only stopa1 is
					// used in the split below.
					String sql1 = "select "+
					"  stopa1 "+
					" ,  oznaka1 "+
					",  stopa2 "+
					" ,  oznaka2 "+
					",  stopa3 "+
					" ,  oznaka3 "+
					",  stopa4 "+
					" ,  oznaka4 "+
					"   from tporstop"+
					"  where poduzece = ?" +
					" and sifpor = ?" +
					" and status =  0 ";

					stmt_read = con.prepareStatement(sql1);
					stmt_read.setInt( 1, Integer.parseInt( p_poduzece.trim()));
					stmt_read.setInt( 2, w_sifpor);
					ResultSet rs1 = stmt_read.executeQuery();
					if( ! rs1.next() ){
						stmt_read.close();
					}
					else{
						tporstop_stopa1         = Fun.myGetDouble(rs1,"stopa1");           
					  tporstop_oznaka1        = Fun.myGetString(rs1,"oznaka1");         
					  tporstop_stopa2         = Fun.myGetDouble(rs1,"stopa2");           
				  	tporstop_oznaka2        = Fun.myGetString(rs1,"oznaka2");         
					  tporstop_stopa3         = Fun.myGetDouble(rs1,"stopa3");           
					  tporstop_oznaka3        = Fun.myGetString(rs1,"oznaka3");         
					  tporstop_stopa4         = Fun.myGetDouble(rs1,"stopa4");           
				  	tporstop_oznaka4        = Fun.myGetString(rs1,"oznaka4");         

						
					}
					stmt_read.close();					
				}		  
				catch(Exception sqle){	sqle.printStackTrace();	System.out.println(sqle.getMessage());	}
				//-------------------------------------------------------------------
     
			  //-----------------------
				//  redefinirati porez  -  po stopama koje sam definirao
				// 
				//-----------------------
				w_pstp =   100.00 * tporstop_stopa1 / (tporstop_stopa1 +100.00);	    
				// For stopa1 = 25, w_pstp = 100*25/125 = 20, so a w_vrijednost of 125 gives a tax
				// of 25 and a base of 100. For 13 the share is 100*13/113, about 11.5.
				k1_porvrije = w_vrijednost * w_pstp / 100;                    // iznos poreza
		    k1_mpvrijebez = w_vrijednost - k1_porvrije;
			  
			  k2_porvrije = k2_porvrije + k1_porvrije;
			  k2_mpvrijebez = k2_mpvrijebez + k1_mpvrijebez;
			  k2_mpvrije = k2_mpvrije + w_vrijednost;
			  			  
			  ppppp = w_sifpor;
			  			  	
			   // These are exact double comparisons against the stored rate. The 25% bucket also
			   // sets i_sifpor, so the last 25% code in sifpor order is written to tira.
			   if ( tporstop_stopa1 == 25.0 )
				  {
					  i_sifpor = w_sifpor;
					  s_osnov_25    +=  w_vrijednost - k1_porvrije;
					  s_iznos_25    +=  k1_porvrije;
					  s_ukupno_25   +=  w_vrijednost;
						}
				  if ( tporstop_stopa1  == 13.0 )
				  {
				  	 s_osnov_13    +=  w_vrijednost - k1_porvrije;
					   s_iznos_13    +=  k1_porvrije;
				  	 s_ukupno_13   +=  w_vrijednost;						
				    }
				  if ( tporstop_stopa1 == 5.0 )
				  {
				  	 s_osnov_5    +=  w_vrijednost - k1_porvrije;
				  	 s_iznos_5    +=  k1_porvrije;
				  	 s_ukupno_5   +=  w_vrijednost;						
				    }
          // At rate 0, w_pstp is 0 and the whole value goes to the zero-rate base.
          if ( tporstop_stopa1 == 0.0 )
          {
             s_osnov_0   += w_vrijednost ;
          }
				  // The debug message also fires for rate 0. Rows at any other rate still enter
				  // the k2 totals, but no bucket, so they are left out of the tira amounts.
				  if ( tporstop_stopa1 != 5.0 && tporstop_stopa1 != 13.0 && tporstop_stopa1 != 25.0 )
					  Fun.MyDebug( "fali porezzzzz!! ");
         
          // pet sums are gathered into their own bucket with zero tax, whatever the row's rate.
          s_osnov_pet    +=  w_pet;
          s_iznos_pet    +=  0.0;
          s_ukupno_pet   +=  w_pet;
					
				inserted += 1;redni += 1;
				if( listener != null) listener.propertyChange(
						new PropertyChangeEvent( this, "inserted", new Long(0), new Long(inserted-1)));
			}
				// Appends the register totals to the summary that is sent as the "tocni",
				// "pogresni" and "list" events.
				area += " Kase = "+f_iznos.format( kase_ukupno)+
				        " - USLUGE = "+f_iznos.format( kase_usluge)+
				        " Kasa-usluge = "+f_iznos.format( kase_ukupno-kase_usluge);

				
				gc = new GregorianCalendar();
				kraj = gc.getTimeInMillis();
				
				// DA LI JE KASE SUMA JEDNAKA TRGOK SUMI (razlika manja od 1)
				//----------------------------------------	
				double result = Fun.round(kase_ukupno-kase_usluge,2) - Fun.round(trgok_ukupno,2);		
				// Matches when the rounded totals differ by less than 1. Kase 1000.00 minus usluge
				// 100.00 gives 900.00; trgok 900.40 passes with 0.40, while 901.00 fails with
				// 1.00.
				if (result < 0){   result = result * -1;	}
				//----------------------------------------
				if ( result < 1 )
				{
					area = "----OK-----"+area+"\n";
					if( listener != null) listener.propertyChange(
							new PropertyChangeEvent( this, "tocni", "", area));
					// The order is required: citaj_broj sets insert_redbri, which update_broj,
					// insert_ira and update_trgok all use.
					if (w_test==0)
					{          
			      //IRA parametri  
	  		  	citaj_broj();
					  update_broj();			
					  insert_ira();
					  update_trgok();
					}
				}
				// ----------------------------
				else     // kase i trgok sume se razlikuju
				{
					// No writes happen; the mismatch is only reported.
					area = "---ERROR---"+area+"\n";
				  if( listener != null) listener.propertyChange(
							 new PropertyChangeEvent( this, "pogresni", "", area));
				}      

		if( listener != null) listener.propertyChange(
				new PropertyChangeEvent( this, "list", "", area));

		// zatvaranje transakcije
		if( cancelled)
		{

			// On cancel, any writes done above are still uncommitted. The throw leads to the
			// rollback in the catch below.
			listener.propertyChange(
					new PropertyChangeEvent( this, "cancelled", new Long(0), new Long(inserted-1)));
			throw new BMException( "Operacija poni\u0161tena");
		}
		else
			listener.propertyChange(
					new PropertyChangeEvent( this, "kraj", new Long(0), new Long(inserted-1)));

		// Turning auto-commit back on while a transaction is open commits it under JDBC, so this
		// line is the commit.
		con.setAutoCommit( true);

	} catch( Exception e) {
		// Errors from rollback or from resetting auto-commit are ignored so that the original
		// error is rethrown.
		try{ con.rollback();con.setAutoCommit( true); }catch ( Exception e1 ){}
		logger.throwing( "Gk13p01", "Prihvati "+w_polje+"\n"+"recno: ["+recnum+"]\n", e);
		// w_polje is never set in this method, so the message is the cause's message after a
		// single space.
		throw new BMException( 
				w_polje+" "+e.getMessage()
				);        
	}
}

/**
 * Returns 4 whatever args holds; the value is used only as the progress total.
 */
public int duzina_taska( String [] args)
{
	int recnum = 4;

return recnum;
}

/**
 * Builds one (register, z) condition per trgok group that is still unassigned (ira = 0, zo = 2)
 * and dated from w_datumod to w_datdo. Errors are printed and rethrown as unchecked exceptions.
 * Always returns 0.
 */
public int puni_kase_filter( String [] args)
{
	int recnum = 0;
	// The three results are cleared first, because the rows below are appended to them.
	trgok_ukupno = 0;       // pobrisati sve iz rezultata
	kase_filter = "";       // pobrisati sve iz rezultata
	trgok_filter = "";      // pobrisati sve iz rezultata
	
	try
	{
		
		// The text comes from the dateFormat formatter, and the slicing assumes dd/MM/yyyy:
		// "05/03/2024" becomes "2024-03-05".
		String ddd_1 = w_datdo.getText();
		String dday_1 = ddd_1.substring( 0, 2);                   // 012345679
		String dmonth_1 =ddd_1.substring( 3, 5);                  // DD/MM/YYYY
		String dyear_1 =ddd_1.substring( 6);
		String novi_datum = dyear_1+"-"+dmonth_1+"-"+dday_1;      // YYYY-MM-DD
		
		String ddd = w_datumod;
		String dday = ddd.substring( 0, 2);                       // 012345679
		String dmonth =ddd.substring( 3, 5);                      // DD/MM/YYYY
		String dyear =ddd.substring( 6);
		// w_datumod        od tog dana uzimam dokumente 		
		
		String novi_datum1 = dyear+"-"+dmonth+"-"+dday;           // YYYY-MM-DD
		
		// SELECT za trgok filter i UKUPNO  
		//----------------------------------------
		
		String vrplac_filter = "";
		// For trgok, bropri is what gets compared with the excluded payment codes.
		if ( args[12].trim().compareTo("1")==0 )
		{
		vrplac_filter = " and bropri not in "+
				"( select sifplac from tvrplac where poduzece= ? " +
				" and trim(oznfis) = 'T' )";
		}
		// Kept so that update_trgok repeats the same date range and payment exclusion.
		trgok_datod = novi_datum1;
		trgok_datdo = novi_datum;
		trgok_vrplac = vrplac_filter;
		
		
		// Groups the shop's trgok rows that have ira = 0 and zo = 2 in the date range by
		// (dobavljac, kasaz) and sums zobrac per group.
		String sql = "select"+

		    " dobavljac "+
	 			",  kasaz     "+
				",  sum(zobrac) as iznos "+
				"  from trgok   " +
				" where      poduzece = ?" +
				" and godina  = ?" +
				" and siftrg  = ?" +
				" and ira = 0  "+
				" and zo = 2  "+
				" and datknjiz >= ?" +
				" and datknjiz <= ?" +
				vrplac_filter+
				" group by dobavljac, kasaz "+
				" order by dobavljac, kasaz "; 
				
		Fun.MyDebug( "--filter-->"+sql);

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt( 1, Integer.parseInt( p_poduzece.trim()));
		stmt_read.setInt( 2, Integer.parseInt( p_godina.trim()));
		stmt_read.setInt( 3, Integer.parseInt( p_trgovina.trim()));
		// The dates are bound as YYYY-MM-DD text for datknjiz.
		stmt_read.setString( 4, novi_datum1);
		stmt_read.setString( 5, novi_datum);
		if ( vrplac_filter.length() > 0 )
			stmt_read.setInt( 6, Integer.parseInt( p_poduzece.trim()));
		ResultSet rs = stmt_read.executeQuery();
		boolean prvi_prolaz = true;
		while( rs.next() )
		{
			// The first pair is written without a leading "or". Two groups (3,17) and (4,9) give "
			// ( sifkasa = 3 and z =17) or ( sifkasa = 4 and z =9)".
			if (prvi_prolaz) {
					// puhunji novi filter kase 
				kase_filter   = kase_filter      + " ( sifkasa = "+Fun.myGetInt( rs, "dobavljac")+" and z =" +Fun.myGetInt( rs, "kasaz")+")";
				// puhunji novi filter trgok
				trgok_filter   = trgok_filter    + 
				" ( dobavljac = "+Fun.myGetInt( rs, "dobavljac")+" and kasaz =" +Fun.myGetInt( rs, "kasaz")+ ")";   			

				prvi_prolaz = false;
			}else{
				// puhunji novi filter kase 
				kase_filter   = kase_filter  + " or ( sifkasa = "+Fun.myGetInt( rs, "dobavljac")+" and z =" +Fun.myGetInt( rs, "kasaz")+")";
				// puhunji novi filter trgok
				trgok_filter   = trgok_filter      + " or ( dobavljac = "+Fun.myGetInt( rs, "dobavljac")+" and kasaz =" +Fun.myGetInt( rs, "kasaz")+ ")";
			}
				trgok_ukupno     += Fun.myGetDouble( rs, "iznos");
		}
		rs.close();
		stmt_read.close();
		
		Fun.MyDebug( "kasa_filter="+kase_filter);
	}
	catch ( Exception e  )
	{
		e.printStackTrace();
		// In PrihvatiPodatke this unchecked exception is caught by the general catch, which rolls
		// back and rethrows it as BMException.
		throw new RuntimeException( e.getMessage(), e);
	}
	return recnum;
}
// GETTER ZA TABELU     -------------! ! ! ! ! ! ! ! 
//----------------------------------------------------
public Object [][] getPorezi()
{


	// Sized with the current wbrojac until the count query below supplies the real size.
	Object [][] results = new Object[wbrojac][5];
	try{
		
		String sql = "select "+
		"sifpor, nazpor "+
		"  from tporez"+
		" where  poduzece = ?" +
		" order by sifpor  ";


		String sql_count = "select count(*) from tporez"+ 
		" where  poduzece = ?" ;


		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt( 1, Integer.parseInt( p_poduzece.trim()));
		ResultSet rs = stmt_read.executeQuery();


		PreparedStatement stmt_count = con.prepareStatement(sql_count);
		stmt_count.setInt( 1, Integer.parseInt( p_poduzece.trim()));
		ResultSet rs1 = stmt_count.executeQuery();
		rs1.next();
		// The row count sizes the table; the while below also stops if fewer rows are returned
		// than counted.
		wbrojac = rs1.getInt( 1);
		rs1.close();
		stmt_count.close();


		results = new Object[wbrojac][5];

		double a = 0.0;

		int i = 0;
		while( i < wbrojac && rs.next() ){

			// Column layout is code, name (at most 30 characters) and three zero amounts.
			results[i][0] = new Integer( Integer.parseInt(rs.getString( 1)));            // šifra
			// substring throws for names shorter than 30 characters, in which case the full name
			// is used.
			try{	results[i][1] = rs.getString( 2).substring( 0, 30);				}                 //naziv
			catch ( Exception sqle ){		results[i][1] = rs.getString( 2);				}
			results[i][2] = new Double( a);
			results[i][3] = new Double( a);
			results[i][4] = new Double( a);

			i++;
		}
		rs.close();
		stmt_read.close();	
			
	}		  
	catch(Exception sqle){	sqle.printStackTrace();	System.out.println(sqle.getMessage());	}

	return results;
}


/**
 * Loads the current document number for sifdok 600. When no tbroj row exists, it creates one with
 * broj 1 and uses that number.
 */
private boolean citaj_broj() throws Exception {

	try {
		String sql = "select broj "+
		"         from tbroj"+
		"        where poduzece  = ?" +
		"   and oj        = ?" +
		"   and godina    = ?" +
		"   and sifdok    =  600 ";

		Fun.MyDebug( sql);
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt( 1, Integer.parseInt( p_poduzece.trim()));
		// The counter row is keyed by company, oj = p_ira, year and document type 600.
		stmt_read.setInt( 2, Integer.parseInt( p_ira.trim()));
		stmt_read.setInt( 3, Integer.parseInt( p_godina.trim()));
		ResultSet rs = stmt_read.executeQuery();
		if( rs.next() ){ 
			insert_redbri = rs.getInt( 1);
		} else {
			PreparedStatement stmt = con.prepareStatement(
			"insert into tbroj"+
			"(   poduzece "+
			", godina "+
			", sifdok "+
			", oj "+
			", broj "+
			" ) values( ?,?,600,?,1 )" );
			stmt.setInt( 1, Integer.parseInt( p_poduzece.trim()));
			stmt.setInt( 2, Integer.parseInt( p_godina.trim()));
			stmt.setInt( 3, Integer.parseInt( p_ira.trim()));

			Fun.MyDebug( stmt.toString());
			stmt.executeUpdate();
			// A new counter starts at 1, and update_broj then stores 2.
			insert_redbri = 1;
		}
		rs.close();
		stmt_read.close();
	}
	catch ( Exception sqle ){ 
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		// The cause is printed, and a fixed message is thrown in its place.
		throw new Exception( Fun.Convert( "Gre{ka kod ~itanja tbroj (600) !"));
	}

	//----------------
	return true;
}

/**
 * Moves the counter one past the number just used: a broj of 57 gives the invoice number 57 and
 * leaves 58 in tbroj. It must follow citaj_broj.
 */
private boolean update_broj() throws Exception {

	try {
		PreparedStatement stmt = con.prepareStatement(
		"update tbroj"+
		"         set broj = ?"+
		"      where poduzece  = ?" +
		"   and oj        = ?" +
		"   and godina    = ?" +
		"   and sifdok    =  600 ");

		stmt.setInt( 1, insert_redbri+1);
		stmt.setInt( 2, Integer.parseInt( p_poduzece.trim()));
		stmt.setInt( 3, Integer.parseInt( p_ira.trim()));
		stmt.setInt( 4, Integer.parseInt( p_godina.trim()));
		stmt.executeUpdate();
	} catch ( Exception sqle ){ 
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		throw new Exception( Fun.Convert( "Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
	}
	return true;
}

/**
 * Writes one tira row from the rate buckets filled by the read loop. The column order in the SQL
 * sets the parameter indexes below.
 */
private boolean insert_ira() throws Exception {
	try
	{
  	// prvo insert u tira               // 50 parametara
		
		PreparedStatement stmt = con.prepareStatement( "insert into tira "+
		"(  poduzece  "+                 //  1
		",  oj "+                         //  2
		",  godina "+                     //  3
		",  redbri "+                     //  4
		",  brofak "+                     //  5
		",  datfak "+                     //  6
		",  datdvo "+                     //  7
		",  sifpart "+                    //  8
		",  maticni "+                    //  9
		",  sifpor "+                     // 10
		",  iznos "+                      // 11
		",  neoporez "+                   // 12
		",  neizvoz "+                    // 13
		",  neostalo "+                   // 14
		",  cl15osnov "+                  // 15
		",  cl15porez "+                  // 16
		",  kposnov "+                    // 17
		",  kpporez "+                    // 18
		",  rjeseno "+                    // 19
		",  autom "+                      // 20
		",  broobr "+                     // 21
		",  opisfak "+                    // 22
		",  automsk "+                    // 23
		",  nulaosn "+                    // 24
		",  autosk "+                     // 25
		",  autook "+                     // 26
		",  t10osnov "+                   // 27
		",  t10porez "+                   // 28
		",  dev "+                        // 29
		",  iznosd "+                     // 30
		",  netuzem "+                    // 31
		",  t23osnov "+                   // 32
		",  t23porez "+                   // 33
		",  t25osnov "+                   // 34
		",  t25porez "+                   // 35
		",  sifras "+                     // 36
		",  autogk "+                     // 37
		",  rj "+                         // 38
		",  t5osnov "+                    // 39
		",  t5porez "+                    // 40
		",  ne11b "+                      // 41
		",  sifosl "+                     // 42
		",  siftran "+                    // 43
		",  redbru "+                     // 44
		",  test "+                       // 45
		",  t13osnov "+                   // 46
		",  t13porez "+                   // 47
		",  brrac "+                      // 48
   	",  prostor "+                   // 49
   	",  napl_ur "+                   // 50
   	"    )  values ( "+
		"?,?,?,?,?,?,?,?,?,?," +        // 10
		"?,?,?,?,?,?,?,?,?,?," +        // 20
		"?,?,?,?,?,?,?,?,?,?," +        // 30
		"?,?,?,?,?,?,?,?,?,?," +        // 40
		"?,?,?,?,?,?,?,?,?,? )"  );        // 50
		
		// These three values are parsed without trim, unlike the other queries in this class.
		stmt.setInt( 1,  Integer.parseInt( p_poduzece));
		stmt.setInt( 2, Integer.parseInt( p_ira));
		stmt.setInt( 3, Integer.parseInt( p_godina));
		// The invoice number from tbroj serves as both redbri and brofak.
		stmt.setInt( 4, insert_redbri); 
		stmt.setInt( 5, insert_redbri); 
		// If the date text cannot be converted, the error is only printed and parameter 6 is left
		// unbound.
		try{
  		String ddd_1 = w_datdo.getText();
			String dday_1 = ddd_1.substring( 0, 2);                   // 012345679
			String dmonth_1 =ddd_1.substring( 3, 5);                  // DD/MM/YYYY
			String dyear_1 =ddd_1.substring( 6);
			String novi_datum = dyear_1+"-"+dmonth_1+"-"+dday_1;      // YYYY-MM-DD
			stmt.setDate( 6, java.sql.Date.valueOf( novi_datum ));    // DATFAK 
		}catch ( Exception sqlf) {
			System.out.println(sqlf);}
			
			try{
		  	String ddd_1 = w_datdo.getText();
				String dday_1 = ddd_1.substring( 0, 2);                   // 012345679
				String dmonth_1 =ddd_1.substring( 3, 5);                  // DD/MM/YYYY
				String dyear_1 =ddd_1.substring( 6);
				String novi_datum = dyear_1+"-"+dmonth_1+"-"+dday_1;      // YYYY-MM-DD
				stmt.setDate( 7, java.sql.Date.valueOf( novi_datum ));    // DATDVO 
			}catch ( Exception sqlf) {
				System.out.println(sqlf);}
			
		// The partner code is the shop code.
		stmt.setInt( 8, Integer.parseInt( p_trgovina));   // SIFPART
		stmt.setString( 9, " ");                          // MATICNI
		stmt.setInt( 10, i_sifpor);                          // SIFPOR
		// Example: a 25% group with vrijednost 1250 and pet 50 gives ukupno_25 1200 and ukupno_pet
		// 50. A zero-rate group with 300 and no pet gives osnov_0 300. IZNOS is 1550, equal to the
		// sum of vrijednost over both groups.
		stmt.setDouble( 11,   s_ukupno_25+s_ukupno_13+s_ukupno_5 +s_ukupno_pet+s_osnov_0);  // IZNOS
		// The untaxed part is the pet sums plus the zero-rate base, 350 in the example above.
		stmt.setDouble( 12,   s_ukupno_pet+s_osnov_0);      // NEOPOREZ    PRILAGODI
		stmt.setDouble( 13,   0.0);                       // NEIZVOZ
		stmt.setDouble( 14,   0.0);                       // NEOSTALO
		stmt.setDouble( 15,    0.0 );                     // cl15osnov
		stmt.setDouble( 16,   0.0);                       // cl15porez
		// The 25% base and tax go into kposnov and kpporez; t25osnov and t25porez below are
		// written as 0.
		stmt.setDouble( 17,   s_osnov_25);                // kposnov
		stmt.setDouble( 18,   s_iznos_25);                // kpporez
		stmt.setDouble( 19,   0.0);                       // rjeseno
		stmt.setDouble( 20,    0.0);                      // autom
		stmt.setDouble( 21,   0.0 );                      // broobr
		// The description is built from the raw date and shop range arguments.
		stmt.setString( 22, "automatika  od "+w_datumod.trim()+" do "+w_datumdo.trim()+" od trgovine "+w_trgod.trim()+" do "+w_trgdo.trim() );                         // opisfak
		stmt.setInt( 23, 0);                              // automsk
		stmt.setDouble( 24,   0.0);                       // nulaosn
		stmt.setInt( 25, 0);                              // autosk
		stmt.setInt( 26, 0);                              // autook
		stmt.setDouble( 27,   0.0);                       // t10osnov
		stmt.setDouble( 28,   0.0 );                     // t10porez
		stmt.setInt( 29,   0);                            // dev      PRILAGODITI
		stmt.setDouble( 30,   0.0);                       // iznosd
		stmt.setDouble( 31,   0.0);                       // netuzem
		stmt.setDouble( 32,   0.0);                       // t23osnov
		stmt.setDouble( 33,   0.0);                       // t23porez
		stmt.setDouble( 34,   0.0);                       // t25osnov
		stmt.setDouble( 35,   0.0);                       // t25porez
		stmt.setInt( 36,   0);                            // sifras
		stmt.setInt( 37,   0);                            // autogk
		stmt.setInt( 38,   0);                            // rj
		stmt.setDouble( 39,   s_osnov_5);                 // t5osnov
		stmt.setDouble( 40,   s_iznos_5);                 ; // t5porez
		stmt.setInt( 41,   0);                            // ne11b
		stmt.setInt( 42,   8);                            // sifosl
		stmt.setInt( 43,   1);                            // siftran
		stmt.setInt( 44,   0);                            // redbru
		stmt.setInt( 45,   0);                            // test
		stmt.setDouble( 46,   s_osnov_13);                // t13osnov
		stmt.setDouble( 47,   s_iznos_13);                // t13porez
		stmt.setInt( 48,  0);                            // brrac
		stmt.setString( 49,    " ");                       // prostor     PRILAGODITI
		stmt.setInt( 50,    0);                           // napl_ur     PRILAGODITI

		 stmt.executeUpdate();
		 stmt.close();
	}
	catch ( Exception sqle ){
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		
		throw new Exception( Fun.Convert( "Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
	}
	//----------------
	return true;
}

/**
 * Marks the trgok rows that were reconciled by setting their ira to the invoice number. Because
 * ira is then no longer 0, later runs no longer select these rows.
 */
private boolean update_trgok() throws Exception {

	try {
		PreparedStatement stmt = con.prepareStatement(
		"update trgok"+
		"     set ira =  ?"+
		" where poduzece  = ?" +
		"   and godina    = ?" +
		"   and siftrg    = ?" +
		"   and ira       =  0 "+
		"   and zo        =  2 "+
		"   and datknjiz >= ?" +
		"   and datknjiz <= ?" +
		trgok_vrplac+
		trgok_filter);
		// Reuses the dates, payment clause and wrapped filter that were kept from puni_kase_filter
		// and PrihvatiPodatke.
		stmt.setInt( 1, insert_redbri);
		stmt.setInt( 2, Integer.parseInt( p_poduzece.trim()));
		stmt.setInt( 3, Integer.parseInt( p_godina.trim()));
		stmt.setInt( 4, Integer.parseInt( p_trgovina.trim()));
		stmt.setString( 5, trgok_datod);
		stmt.setString( 6, trgok_datdo);
		// The payment subquery holds the only extra placeholder, so parameter 7 exists only when
		// that clause is present.
		if ( trgok_vrplac.length() > 0 )
			stmt.setInt( 7, Integer.parseInt( p_poduzece.trim()));
		
		Fun.MyDebug( ""+stmt.toString());
		 stmt.executeUpdate();
		
	} catch ( Exception sqle ){ 
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		throw new Exception( Fun.Convert( "Gre{ka kod a`uriranja trgok !\n"+sqle.getMessage()));
	}
	return true;
}

}
