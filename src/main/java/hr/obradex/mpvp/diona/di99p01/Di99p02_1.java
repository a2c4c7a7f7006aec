/*
 * Imports article codes and names from a semicolon-separated text file into the tartikli table,
 * running as a ProgressBean whose results and messages reach one PropertyChangeListener as events
 * named "records", "list", "inserted", "cancelled", "kraj" and "greska". The constructor reads
 * connection and path options from IniXml and opens a JDBC connection; start reopens that
 * connection, runs PrihvatiPodatke and closes it again. PrihvatiPodatke first counts the file's
 * lines with duzina_taska, then reads every data line, keeps its first two fields and calls
 * ins_cije for each row inside one transaction. ins_cije guards each insert with its own
 * savepoint, so a failed row is dropped while earlier rows stay pending until the final commit or
 * a full rollback.
 */
package hr.obradex.mpvp.diona.di99p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

//===============================
public class Di99p02_1  implements ProgressBean {


	/**
	 * Only one listener is kept; a second addPropertyChangeListener call replaces the first, and
	 * events are sent only while it is non-null.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel() and read before each file line is taken, so a running import stops between
	 * rows, never in the middle of an insert.
	 */
	private boolean cancelled;
	private double status;

	String w_prghelp           = "Mp25p01_1";   
	String helpDirectory       = "";
	String databaseDirectory   = "";                  
	String sNameOfPdf          = "";
	String acrobatpath         = "";				 
	String pdfDirectory        = "";                 
	String dbDriver            = "";   
	String dbUrl               = "";   
	String dbUser              = "";   
	String dbPassword          = "";   
	String dateFormat          = "";
	String tprepPath           = "";
	Connection con;


	String p_poduzece   = "0";
	String p_nivo   = "0";
	String p_skladiste  = "0";
	String p_trgovina   = "0";
	String p_godina     = "0";
	String p_status     = "0";
	String p_operater   = "";

	JLabel poruka;



	String w_nazpart = "";

	String i_datpri=" ";
	String i_sifpart=" ";
	String i_sifprom=" ";
	String i_formula=" ";
	String i_file=" ";
	int i_test = 0;
	int i_posto = 0;
	int i_debug = 0;

	long   di_sifart=0 ;
	String di_nazart="";
	String di_charart="";
	String di_jm="";
	String di_barcod="";
	long   di_sifpart=0 ;
	String di_nazpart="";
	double di_di_nabavna=0.00;
	double di_rabat=0.00;
	double di_prabat=0.00;
	double di_netofakturna=0.00;
	double di_zaliha=0.00;
	double di_mpcbez=0.00;
	double di_ppdv=0.00;
	double di_di_pdv=0.00;
	double di_naknada=0.00;
	double di_mpcije=0.00;
	double di_zadnji=0.00;
	int    di_robgrup=0;
	String i_error="";

	Date wd_datum;
	String w_formula=" ";
	int   w_sifart=0;
	String w_sifartc="";
	String w_nazart1="";
	String w_nazart="";
	String w_jmjere="";
	double w_sadrjm=0.00;
	int   w_sifpor1=0;
	int   w_sifpor=0;




	HashMap sume;
	String sep ="----------------------------------------------------------------------\n";	

	public static int insert_bropri=0;
	public  JFormattedTextField w_sysdat;
	public static double s_kolicina=0.00;	
	public  String tartikli_ambalaza;
	public  int tartikli_sifrogr;
	public  int tartikli_sifpor;
	public  double tartikli_kolicina;
	public static double tcijene_cijena1=0.00;
	public static int tcijene_flag=0;
	final    static Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
	public   boolean w_error_500=false;


	/**
	 * args[0] to args[6] fill the company, level, warehouse, shop, year, status and operator
	 * fields. If IniXml fails the error is only logged and the option lookups still run, falling
	 * back to "N/A" or to dd/MM/yyyy for the date format; a driver or connection failure becomes a
	 * BMException.
	 */
	public Di99p02_1(String [] args) throws BMException {  

		p_poduzece   = args[0];
		p_nivo  = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];


		try { 
			IniXml.IniXml();
		}
		catch(Exception ep) {
			logger.throwing("Gk13p01","IniXml()",ep);
			ep.printStackTrace();
		}

		helpDirectory       = (String)IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory   = (String)IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory        = (String)IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath         = (String)IniXml.opcije.get("acrobatpath","N/A");
		dbDriver            = (String)IniXml.opcije.get("dbDriver","N/A");
		dbUrl               = (String)IniXml.opcije.get("dbUrl","N/A");
		dbUser              = (String)IniXml.opcije.get("dbUser","N/A");
		dbPassword          = (String)IniXml.opcije.get("dbPassword","N/A");
		dateFormat          = (String)IniXml.opcije.get("dateFormat","dd/MM/yyyy");      
		tprepPath           = (String)IniXml.opcije.get("tprepPath",null);


		try {
			String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		}
		catch (Exception sqle) {
			logger.throwing("Mp25p01","getConnection()",sqle);
			sqle.printStackTrace();
			System.out.println (sqle.getMessage() );
			throw new BMException(sqle.getMessage());
		}		
	}


	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}



	@Override
	public void start(String [] params) {
		Assert.isNotEDT();

		p_poduzece   = params[0];
		p_nivo  = params[1];
		p_skladiste = params[2];
		p_trgovina  = params[3];
		p_godina    = params[4];
		p_status    = params[5];
		p_operater  = params[6];


		cancelled = false;
		status = 0.0;

		try {
			try {
				String databaseDriverName = dbDriver;

				Class.forName(databaseDriverName).newInstance();

				if (con != null) { try {con.close();} catch (SQLException e) {} }
				con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			}
			catch (Exception sqle) {
				logger.throwing("Di01p01","getConnection()",sqle);
				sqle.printStackTrace();
				System.out.println (sqle.getMessage() );
				throw new BMException(sqle.getMessage());
			}		
			// The connection is closed whether or not processing returns normally; a BMException
			// is passed to the listener as a "greska" event.
			try {
				PrihvatiPodatke(params);
			} finally {
				try {con.close();} catch (SQLException e) {} 
			}

		} catch (BMException e) {

			if (listener != null) {
				listener.propertyChange(
						new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}

		}
	}

	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled=true;
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}	

	//================================================================================================
	private void PrihvatiPodatke(String [] args)throws BMException {

		long recnum=0;
		String w_polje="";
		String area="";
		int greska=0;


		i_datpri=args[7];
		i_sifpart=args[8];
		i_sifprom=args[9];
		i_formula=args[10];
		i_file=args[11];
		// Entries 12 to 14 must be integer strings; a non-numeric value throws
		// NumberFormatException here, before the try block below.
		i_test = Integer.parseInt(args[12].trim());
		i_posto = Integer.parseInt(args[13].trim());
		i_debug = Integer.parseInt(args[14].trim());

		// setam datum primaja
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try   {
			// With the default format dd/MM/yyyy, "05/03/2024" parses to 5 March 2024; text that
			// does not parse stops the import with a BMException before the file is opened.
			wd_datum=df.parse(i_datpri); 
		} 
		catch(Exception ep) { 
			throw new BMException(Fun.Convert("Unesi po~etni datum")); 
		}

		w_sysdat=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());          

		// A failed lookup is ignored and w_formula keeps its previous value, initially " ".
		try {   w_formula = Fun.GetCheck(con,p_poduzece,"Di01p01",i_formula); } catch ( Exception e) { }



		try {

			// The count includes the header line, so a file with one header and 10 data rows
			// reports 11 records.
			recnum = duzina_taska(args);
			if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "records",new Long(0), new Long(recnum))); }


			// duzina_taska swallows read errors and returns the lines counted so far, so zero
			// means an empty file or one that could not be opened at all.
			if ( recnum==0 ) {throw new BMException(Fun.Convert("Nema podataka u csv-u, mo\u0139\u013eda je ime predugo, na\u0139\u02c7a slova ili razmaci !!!")); }


			area="=================================================================== \n" ;
			area=area+"Trgovina u obradi : "+args[3]+"\n";
			if (listener != null) {  listener.propertyChange(new PropertyChangeEvent(this,"list","",area)); }

			area="UKUPNO SLOGOVA ZA OBRADITI : "+recnum ;
			area=area+("\n");
			if (listener != null) { 	listener.propertyChange(new PropertyChangeEvent(this,"list","",area));}

			long inserted = 0;
			int  redni = 0;   


			BufferedReader in = new BufferedReader(new FileReader(i_file));
			String slog = "";
			long pocetak=0;
			long kraj=0;
			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis(); 


			// With autocommit off, every insert of this run belongs to one transaction that is
			// committed only after the loop ends without cancellation.
			con.setAutoCommit(false);
			String pom;
			// skip the header line
			in.readLine();
			while(!cancelled &&  (slog = in.readLine()) != null ) {
				// pad separators so empty fields still yield a token
				pom = slog.replaceAll(";", " ;");
				slog = pom;

				StringTokenizer tk = new StringTokenizer(slog,";");
				int w_do = tk.countTokens()+1;
				int i=1;
				String w_temp="";
				i_error = "";
				s_kolicina = 0.00;
				System.out.println(slog);





				// Only the first two tokens are kept, as article code and name; a line with fewer
				// tokens leaves the remaining positions as " " through the catch.
				for(i=1; i < w_do; i++) {
					try {	w_temp = tk.nextToken().trim(); } catch (Exception e) {w_temp = " "; } 
					try {

						if ( i== 1) di_charart = w_temp.trim();		
						if ( i== 2) di_nazart = w_temp.trim();	

					} catch (Exception e) 
					{ 
						area="KRIVO UNESENI PODACI ZA SLOG: "+slog;	
						if (listener != null) {   listener.propertyChange(new PropertyChangeEvent(this,"list","",area)); }	 
					} 
				}	


				if ( i_debug==1 ) {	 
					area= "w_sifartc="+w_sifartc+"\n"
							+"w_sifpor="+w_sifpor+"\n"
							+"w_nazivshort="+w_nazart1+"\n"
							+"w_nazivlong="+w_nazart+"\n" 
							+"w_jmjere="+w_jmjere+"\n" 
							+"w_sadrjm="+w_sadrjm+"\n" 
		      	          	           +i_error+"\n"
		      	          	           +sep+"\n"  ;

					if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this,"list","",area)); }
				}    


				if ( i_debug==0 && i_test==1  ) {
					if (   i_error.trim().length()>1) {	 
						area=slog+"\n";
						if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this,"list","",area));}
					}
				}    


				// redni counts data rows from 1 and becomes the row number that ins_cije turns
				// into the article number.
				inserted++ ;	redni++;	    	


				// In test mode (i_test 1) nothing is inserted; otherwise a false result from
				// ins_cije is reported and the loop goes on to the next line.
				if (i_test==0 && !ins_cije(redni)) { 
					area="DUPLI PODATAK::  artikl: "+w_sifartc+"\n"; 
					if (listener != null) {	listener.propertyChange(new PropertyChangeEvent(this,"list","",area));} 
				}				
				if (listener != null) {   listener.propertyChange(new PropertyChangeEvent(this, "inserted",new Long(inserted), new Long(inserted-1))); }

			}

			in.close();


			if ( i_test==0) {

				gc = new GregorianCalendar();
				kraj = gc.getTimeInMillis();	      	


				area=sep+ "Primka dobavlja\u00c4\u0164a  = "+insert_bropri+"\n"
						+ "Pogre\u0139\u02c7nih          = "+greska+"\n"
		     	          				+ "Dodano stavaka     = "+redni+"\n"
		     	          				+ "Trajanje (ms)       = "+((kraj-pocetak)/1000)+"\n"
		     	          				+"\n" 
		     	          				+"\n" ;	          	

				if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this,"list","",area)); }  	  
			}		
			// Cancellation sends "cancelled" and then throws, so the catch below rolls back every
			// row inserted in this run instead of committing them.
			if (cancelled) {    
				listener.propertyChange(new PropertyChangeEvent(this, "cancelled",new Long(0), new Long(inserted-1)));
				throw new BMException("Operacija poni\u0161tena");
			}

			con.commit();
			con.setAutoCommit(true);
			listener.propertyChange(new PropertyChangeEvent(this, "kraj",new Long(0), new Long(inserted-1)));

		}
		catch(Exception e){

			// Rolls back the whole transaction, discarding all rows of the run, then restores
			// autocommit; errors here are ignored so the original exception is the one rethrown.
			try {     	 
				con.rollback();
				con.setAutoCommit(true);
			} catch ( Exception e1){}

			logger.throwing("Gk13p01","Prihvati "+w_polje+"\n" 
					+"recno: ["+ recnum +"]\n" ,e);
			throw new BMException( w_polje+" "+e.getMessage());
		}
	}

	/**
	 * Counts every line of i_file, header included, without parsing any field; an error is printed
	 * and the count reached so far is returned.
	 */
	public int duzina_taska(String [] args)
	{
		int recnum=0;
		String slog;
		try {
			BufferedReader in = new BufferedReader(new FileReader(i_file));
			while ((slog = in.readLine()) != null) { 
				System.out.println(slog);
				StringTokenizer tk = new StringTokenizer(slog,";");
				recnum++;
			}
			in.close();
			return recnum ;
		}
		catch (Exception e) {  e.printStackTrace();}
		return recnum ;
	} 

	//=========================  TARTIKLI INSERT ===========================================
	private boolean ins_cije(long brstapri) {

		w_sifart = 0;	
		Savepoint sp = null;
		try {
			// The savepoint lets a failed insert be undone on its own without losing the rows
			// already inserted in the open transaction.
			sp = con.setSavepoint();
			String za_upis ="insert into tartikli (   poduzece   ,   sifart     ,   sifartc    ,   nazart     ,   nazart1    ,   jmjere     ,   ambalaza   ,   sadrjm     ,   pakoart    ,   sifrogr    ,   sifpor     ,   minzal     ,   maxzal     ,   lokacija   ,   pet        ,   petgru     ,   sifrogr1   ,   sifrogr2   ,   sifrogr3       )" +
					" values " +
					"  ( "    +
					"?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?  )"; 

			PreparedStatement stmt = con.prepareStatement(za_upis);

			stmt.setInt( 1, Integer.parseInt(p_poduzece.trim()) );
			// The article number is 1000000 plus the row number, e.g. the third data row gets
			// 1000003.
			stmt.setLong( 2, 1000000+brstapri );
			stmt.setString( 3, di_charart ); 
			stmt.setString( 4, di_nazart );  
			// The short name is the trimmed name cut to at most 15 characters; "Ulje suncokretovo
			// 1L" becomes "Ulje suncokret", and a name shorter than 15 is kept whole.
			stmt.setString( 5, di_nazart.trim().substring(0, Math.min(15, di_nazart.trim().length())));  
			// Unit, packaging, quantities, group 100 and tax code 1 are fixed for every imported
			// article; only columns 1 to 5 vary per row.
			stmt.setString( 6, "KOM" ); 

			stmt.setString( 7, "R" );  
			stmt.setDouble( 8, 1 );  
			stmt.setDouble( 9, 1 );  
			stmt.setInt( 10, 100); 
			stmt.setInt( 11, 1); 

			stmt.setDouble( 12, 0); 
			stmt.setDouble( 13, 0);  
			stmt.setInt( 14, 0); 
			stmt.setDouble( 15, 0.00);  
			stmt.setInt( 16, 0); 

			stmt.setInt( 17, 0); 
			stmt.setInt( 18, 0); 
			stmt.setInt( 19, 0); 


			stmt.executeUpdate();
			stmt.close();

		}
		catch (Exception sqle) {
			// Undoes only this row's insert, keeping earlier rows; sp stays null when setSavepoint
			// itself failed, so no rollback is tried then.
			try { if (sp != null) con.rollback(sp); } catch (SQLException e) {}
			sqle.printStackTrace();
			System.out.println (sqle.getMessage() );

			return false;          	
		}   
		return true;
	}    


}
