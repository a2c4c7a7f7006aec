/*
 * Loads a semicolon-separated article file into the di_tartikli staging table, creates missing
 * articles in tartikli along the way, and reports progress to one PropertyChangeListener. The
 * constructor reads settings through IniXml and opens a JDBC connection. start must run off the
 * Swing event thread; it reopens that connection, runs PrihvatiPodatke and closes the connection
 * after it returns or throws. PrihvatiPodatke empties the staging table, counts lines with
 * duzina_taska, then parses each data line into the shared di_ fields, which ins_cije and upd_cije
 * read to resolve the article code and write rows. cancel sets a flag that the line loop checks
 * before each read, and failures reach the listener as a "greska" event.
 */
package hr.obradex.mpvp.diona.di01p02;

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
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Di01p02_1 implements ProgressBean
{
	/**
	 * Set by cancel, cleared by start, and read by the line loop in PrihvatiPodatke before each
	 * line, so a cancel stops the import between lines, never inside one.
	 */
	private boolean cancelled;
	private double status;
	/**
	 * The only listener: addPropertyChangeListener replaces any earlier one. The events sent are
	 * records, list, inserted, cancelled, kraj and greska.
	 */
	private PropertyChangeListener listener;
	String w_prghelp = "Mp25p01_1";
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
	String	i_datpri = " ";		
	String	i_sifpart = " ";	
	String	i_sifprom = " ";	
	String	i_formula = " ";
	String	i_file = " ";
	int	i_test = 0;
	int	i_posto = 0;
	int	i_debug = 0;
	
	long	di_sifart = 0;
	String	di_nazart = "";		
	String	di_jm = "";			
	String	di_barcod = "";		
	long	di_sifpart = 0;		
	String	di_nazpart = "";	
	double	di_di_nabavna = 0;
	double	di_rabat = 0;
	double	di_prabat = 0;		
	double	di_netofakturna = 0;
	double	di_zaliha = 0;		
	double	di_mpcbez = 0;		
	double	di_ppdv = 0;
	double	di_di_pdv = 0;
	double	di_naknada = 0;
	double	di_mpcije = 0;
	double	di_zadnji = 0;
	double	di_ukupno = 0;			
	int	di_robgrup = 0;			

	String	i_error = "";	   
	String	error_insert = "";
	java.util.Date wd_datum;
	String	w_formula = " ";
	int	w_sifart = 0;
	String	w_sifartc = "";

	String	w_nazart1 = "";
	String	w_nazart = "";		
	String	w_jmjere = "";		
	double	w_sadrjm = 0;			
	int	w_sifpor1 = 0;
	int	w_sifpor = 0;
	HashMap sume; 
	String sep = "----------------------------------------------------------------------\n";

//----------------------------------------------------------------------------
	public static int insert_bropri = 0;
	
	public JFormattedTextField w_sysdat;
	public static double s_kolicina    = 0;
    
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public static double tcijene_cijena1 = 0;
	public static int tcijene_flag = 0;
	
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
	 
	   public boolean w_error_500   = false;

	// pomak koji se dodaje sifri artikla iz datoteke (kratke i duge sifre)
	long grupa_artikala = 8500000L;
	/**
	 * Code below 8000000 gets grupa_artikala added, any other code gets grupa_artikala2, so 1234
	 * becomes 8501234 and 9000000 becomes 94000000.
	 */
	long grupa_artikala2 = 85000000L;
		
	/**
	 * Copies args[0] to args[6] into the p_ fields, so fewer than seven elements throws
	 * ArrayIndexOutOfBoundsException. A failure in IniXml.IniXml() is only logged, and the option
	 * lookups still run after it.
	 */
	public Di01p02_1(String[] args) throws BMException
	{
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = hr.obradex.util.IniXml.opcije.get("tprepPath", null);
		
		try
		{
    		String databaseDriverName = dbDriver;
    		// Loading the driver class registers it with DriverManager before the connection is
    		// requested. Any failure is rethrown as BMException, so no object is built without a
    		// connection.
    		Class.forName(databaseDriverName).newInstance();
    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	}
    	catch (Exception sqle)
        {
        	logger.throwing("Mp25p01", "getConnection()", sqle);
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new hr.obradex.util.BMException(sqle.getMessage());
        }

	}

	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		Assert.isNotEDT();

		this.listener = listener;
	}

	/**
	 * Needs at least fifteen parameters. The first seven are copied again here and indexes 7 to 14
	 * are read by PrihvatiPodatke. A fresh connection is opened on every call, so one instance can
	 * run the import more than once.
	 */
	public void start( String[] params )
	{
		Assert.isNotEDT();

		p_poduzece = params[0];
		p_nivo = params[1];
		p_skladiste = params[2];
		p_trgovina = params[3];
		p_godina = params[4];
		p_status = params[5];
		p_operater = params[6];
		
		cancelled = false;
		status = 0.0;

	try
		{
			try
	    	{
	    		String databaseDriverName = dbDriver;
	    		Class.forName(databaseDriverName).newInstance();
	    		// The connection left open by the constructor or an earlier run is closed first,
	    		// and close errors are ignored.
	    		try {if (con != null) con.close();} catch (SQLException s){}
	    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    	}
	    	catch (Exception sqle)
	        {
	        	logger.throwing("Di01p01", "getConnection()", sqle);
	        	sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            throw new hr.obradex.util.BMException(sqle.getMessage());
	        }
			try {
				PrihvatiPodatke(params);
			} finally {
  	        	try {con.close();} catch (SQLException s){}
			}
		}
		catch (BMException e)
		{
			// PrihvatiPodatke wraps its errors as BMException, and they reach the listener here as
			// a "greska" event instead of being thrown to the caller. With no listener the error
			// is dropped.
			if ( listener != null )
			{
				listener.propertyChange( new PropertyChangeEvent( this, "greska", "", e.getMessage() ));
			}
		}
	}

	public void cancel()
	{
		Assert.isNotEDT();

		cancelled = true;
	}

	/**
	 * status is only reset by start and not advanced in this class, so progress is reported
	 * through the listener events instead.
	 */
	public double getStatus()
	{
		Assert.isNotEDT();

		return status;
	}

    /**
     * args[7] is the date text parsed with dateFormat, args[11] is the CSV path, and args[12] to
     * args[14] become i_test, i_posto and i_debug. Non-numeric text there throws
     * NumberFormatException, which is unchecked and escapes start, because start only catches
     * BMException.
     */
    private void PrihvatiPodatke(String[] args) throws BMException
    {   	
	    long	recnum = 0;
	    String w_polje="";
    	String area = "";
	    int greska=0;
    	    	
			i_datpri = args[7];
			i_sifpart = args[8];
			i_sifprom = args[9];
			i_formula = args[10];
			i_file = args[11];	
			i_test = Integer.parseInt(args[12].trim());	
			i_posto = Integer.parseInt(args[13].trim());	
			i_debug = Integer.parseInt(args[14].trim());	
		// The staging table is emptied before the date is checked, so even a run that fails on a
		// bad date leaves di_tartikli empty. The boolean result is ignored.
		obrisi_podatke();
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);		
		
		try
		{
			wd_datum = df.parse(i_datpri);
		}
		catch (Exception ep)
		{
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new java.util.Date());			
		try
		{
			// A failing lookup is swallowed and w_formula keeps its previous value.
			w_formula = Fun.GetCheck(con,p_poduzece,"Di01p01",i_formula);
		}
		catch (Exception e)
		{
		}
 		try
		{
		    recnum = duzina_taska(args);

		    if ( listener != null )
			{
				listener.propertyChange( new PropertyChangeEvent( this, "records", new Long(0), new Long(recnum)));
			}

		    // duzina_taska counts the header too, so this fires only for an empty or unreadable
		    // file. A header-only file gives 1 and reaches the loop with no data lines.
		    if (recnum == 0)
			{
				throw new BMException(Fun.Convert("Nema podataka u csv-u, mo\u0139\u013eda je ime predugo, na\u0139\u02c7a slova ili razmaci !!!"));
			}

			area =  "=================================================================== \n";			
			area += "Trgovina u obradi : " + args[3] + "\n";	

			if ( listener != null )
			{
				listener.propertyChange( new PropertyChangeEvent( this, "list", "", area  ));
			}
			area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum;	
			area += "\n";	
			if ( listener != null )
			{
				listener.propertyChange( new PropertyChangeEvent( this, "list", "", area  ));
			}
			long inserted = 0;
  			int redni = 0;
			BufferedReader in = new BufferedReader(new FileReader(i_file));	
			String slog = "";
			long	pocetak=0;
			long	kraj=0;
			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();	
			in.readLine (); //preskoci header
			while (!cancelled && (slog = in.readLine()) != null )
			{			  
				// StringTokenizer skips empty tokens, so padding each separator turns an empty
				// field into a one-space token. For example, "1;;3" becomes "1 ; ;3" and yields
				// three tokens, which keeps the column numbers aligned.
				String pom = slog.replaceAll(";"," ;");
				slog = pom;
				StringTokenizer tk = new StringTokenizer(slog,";");
				// i runs from 1 up to countTokens, so w_do is one past the last column.
				int w_do = tk.countTokens()+1;	
				int i=1;
				String w_temp="";
				i_error = "";
				s_kolicina = 0;
				System.out.println(slog);
				// The di_ fields are not reset per line, so a line with an unparsable column is
				// marked in i_error and not inserted. Only i_error and s_kolicina are cleared above.
				for (i=1;i<w_do;i++)
				{	

				 	try
				 	{	
						w_temp = tk.nextToken().trim();
					}
				 	catch (Exception e)
				 	{
						w_temp = " ";
					}
				 	try
				 	{	
						// Columns are numbered from 1: 1 goes to di_robgrup, 3 to di_sifart, 4 to
						// di_nazart, 5 to di_barcod, 7 to di_netofakturna, 9 to di_zaliha and
						// di_ppdv, and 10 to di_mpcije. Other columns are read and ignored.
						if (i==3)
						{
	 					 	di_sifart = Long.parseLong(w_temp.trim());
						}
						if (i==4)
						{
	 					 	di_nazart = w_temp.trim();
						}	
						if (i==1)
						{
	 					 	di_robgrup = Integer.parseInt(w_temp.trim());
						}
						if (i==7)
						{
	 					 	di_netofakturna = MyDouble.parseDouble(w_temp.trim());
						}
						if (i==5)
						{
	 					 	di_barcod = w_temp.trim();
						}
						if (i==9)
						{
	 					 	di_zaliha = MyDouble.parseDouble(w_temp.trim());
						}	
						if (i==9)
						{
	 					 	di_ppdv = MyDouble.parseDouble(w_temp.trim());
						}	
						if (i==10)
						{
	 					 	di_mpcije = MyDouble.parseDouble(w_temp.trim());
						}	
					}
					catch (Exception e)
					{
						// A parse error does not stop the column loop, so one line can send
						// several messages. The non-empty i_error makes the line count as an error
						// below.
						area = "KRIVO UNESENI PODACI ZA SLOG: " + slog ;	
						i_error = area;
						if ( listener != null )
						{
							listener.propertyChange( new PropertyChangeEvent( this, "list", "", area  ));
						}
					}
				}
				// Only rates 25, 5 and 13 map to a tax code. Any other rate leaves w_sifpor at 0.
				w_sifpor = 0;
				if (di_ppdv == 25) w_sifpor = 1;
				if (di_ppdv == 5) w_sifpor = 100;
				if (di_ppdv == 13) w_sifpor = 2;

				if (i_debug==1 && di_sifart==2574)
				{
					area  = "w_sifart=" + di_sifart + "\n";		
					area += "w_sifpor=" + di_ppdv + "\n";	
					area += "w_nazivlong=" + di_nazart + "\n";	
					area += "w_kolicina=" + di_zaliha + "\n";	
					area += "w_nabavna=" + di_netofakturna + "\n";			
					area += i_error + "\n";		
					area +=  sep +"\n";
					if ( listener != null )
					{
						listener.propertyChange( new PropertyChangeEvent( this, "list", "", area  ));
					}	
				}	
				// In test mode without debug, a line with an error message is echoed raw to the
				// listener.
				if (i_debug==0 && i_test==1 && i_error.trim().length()>1)
				{
						area = slog +"\n";		
					
						if ( listener != null )
						{
							listener.propertyChange( new PropertyChangeEvent( this, "list", "", area  ));
						}
				}
				
				// inserted counts every data line, failed ones included, and drives the progress
				// event. redni counts only lines passed on for insertion.
				inserted++;
				if (i_error.trim().length() > 0)
				{
					greska++;
					continue;
				}
				redni++;
				if (di_zadnji > 1) continue;	
				if (di_sifart == 2360741) Fun.MyDebug("aaaaaaaaaaaaaaaaa");
				// ins_cije returns false on any exception, not only a duplicate key. error_insert
				// then holds the text of the statement that failed.
				if (!ins_cije(redni))
				{
  					area = "DUPLI PODATAK::  artikl: "+ w_sifartc +"\n" + error_insert + "\n";
					if ( listener != null )
					{
						listener.propertyChange( new PropertyChangeEvent( this, "list", "", area  ));
					}
  				}
				if ( listener != null )
				{
					listener.propertyChange( new PropertyChangeEvent( this, "inserted", new Long(inserted), new Long(inserted-1)));
				}
			}//eo while	    
			in.close();
			// The summary is sent only outside test mode.
			if (i_test == 0)
			{
  				gc = new GregorianCalendar();
				kraj = gc.getTimeInMillis();		
	  			area =  sep+"Primka dobavlja\u00c4\u0164a  = "	+ insert_bropri +"\n";
	  			area += "Pogre\u0139\u02c7nih          = " + greska +"\n";
  				area += "Dodano stavaka     = " + redni +"\n";
  				area += "Trajanje (ms)       = " + ((kraj-pocetak)/1000)+"\n\n\n";
					if ( listener != null )
					{
						listener.propertyChange( new PropertyChangeEvent( this, "list", "", area  ));
					}
  			}	

			// The cancellation BMException is caught by the handler below and wrapped again, so
			// the greska message carries the text prefixed by w_polje.
			if ( cancelled )
			{
				listener.propertyChange( new PropertyChangeEvent( this, "cancelled", new Long(0), new Long(inserted-1)));
				throw new BMException("Operacija poni\u0161tena");
			}
			listener.propertyChange( new PropertyChangeEvent( this, "kraj", new Long(0), new Long(inserted-1)));
		}
		catch (Exception e)
		{
			// A rollback and re-enabling autocommit are tried on any failure. Their own errors are
			// ignored, and the original exception is rethrown as BMException.
			try {con.rollback();con.setAutoCommit(true);}catch (Exception e1){}
			logger.throwing("Gk13p01", "Prihvati "+w_polje+"\n" +"recno: [" + recnum + "]\n", e);
			throw new BMException(w_polje+" "+e.getMessage());
		}
    }//eo PrihvatiPodatke(String[] args) throws BMException

    /**
     * Counts every line of i_file, header included, by reading the whole file once. If the file
     * cannot be opened or read, the count reached so far is returned, which is 0 for a missing
     * file.
     */
    public int duzina_taska(String[] args)
    {
		int recnum = 0;
    	try
		{
			BufferedReader in = new BufferedReader(new FileReader(i_file));
			String  slog = "";
			while( (slog = in.readLine()) != null )
			{
				System.out.println(slog);
				StringTokenizer tk = new StringTokenizer(slog,";");
				recnum++;
			}
			in.close();
			return  recnum;
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
 		return  recnum;
    }//eo duzina taska
    
    /**
     * Resolves the target article code into w_sifart and inserts one row into di_tartikli from the
     * current di_ fields. A code is first looked up in tartikli of company 20 as di_sifart plus
     * grupa_artikala, so 1234 becomes 8501234. A code of more than six digits is also looked up as
     * it stands, and a hit there wins. With no hit, upd_cije creates the article and the offset
     * code is used.
     */
    private boolean ins_cije(long brstapri)
    {
    	w_sifart = 0;
    	error_insert = "";
    	try
    	{
			String sql = "select  sifart         from  tbarcod        where  poduzece = 20    and  trim(barcode)  = ?"
				+"   and  sifart > 0";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,di_barcod.trim());
			ResultSet rs = stmt_read.executeQuery();
			rs.next();
			rs.close();
			stmt_read.close();
			if (w_sifart==0)
			{
				sql = "select  sifart         from  tartikli      where  poduzece = 20    and  sifart = "+(grupa_artikala+di_sifart);
				stmt_read = con.prepareStatement(sql); 
				rs = stmt_read.executeQuery(); 
				while (rs.next())
				{
					w_sifart = (int)Fun.myGetInt(rs,"sifart");
					break;
				}
				rs.close();
				stmt_read.close();
			}			
			// 1234567 has length 7, so it is also tried without the offset.
			if ((""+di_sifart).trim().length()>6)
			{
				sql = "select  sifart         from  tartikli      where  poduzece = 20    and  sifart = "+(di_sifart);
				stmt_read = con.prepareStatement(sql); 
				rs = stmt_read.executeQuery(); 
				while (rs.next())
				{
					w_sifart = (int)Fun.myGetInt(rs,"sifart");
					break;
				}
				rs.close();
				stmt_read.close();
			}		
			// Integer.parseInt throws when the offset sum exceeds Integer.MAX_VALUE. The method
			// then returns false after upd_cije has already inserted the article.
			if (w_sifart==0) 
			{
				upd_cije(0);
				if (di_sifart < 8000000)
				{
					w_sifart = Integer.parseInt((grupa_artikala+di_sifart)+"");
				}	
				else
				{
					w_sifart = Integer.parseInt((grupa_artikala2+di_sifart)+"");
				}
			}
 			PreparedStatement stmt = con.prepareStatement(
				"insert into di_tartikli (  poduzece , sifart, nazart, barcod, sifpart, nazpart, nabavna, rabat, prabat, netofakturna, mpcbez, ppdv, pdv, naknada, mpcije, mysifart, jm, sadrzaj, robgr, kolicina  ) "
			    + "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1,(int)Integer.parseInt(p_poduzece));
			if (w_sifart == 0)
			{
				if (di_sifart < 8000000)
				{
					stmt.setLong(2,(long)grupa_artikala+di_sifart);
				}	
				else
				{
					stmt.setLong(2,(long)grupa_artikala2+di_sifart);
				}	
			}
			else 	stmt.setLong(2,(long)w_sifart);									
			stmt.setString(3,di_nazart);   
			stmt.setString(4,di_barcod);
        	stmt.setLong(5,(long)di_sifpart);
			stmt.setString(6,di_nazpart);		
			stmt.setDouble(7,(double)di_di_nabavna);   
			stmt.setDouble(8,(double)di_rabat);
        	stmt.setDouble(9,(double)di_prabat);
        	stmt.setDouble(10,(double)di_netofakturna);          
			stmt.setDouble(11,(double)di_mpcbez); 
			stmt.setDouble(12,(double)di_ppdv); 
			stmt.setDouble(13,(double)di_di_pdv);   
			stmt.setDouble(14,(double)di_naknada);
        	stmt.setDouble(15,(double)di_mpcije);
			if (w_sifart == 0)
			{
				if (di_sifart < 8000000)
				{
					stmt.setLong(16,(long)grupa_artikala+di_sifart);
				}	
				else
				{
					stmt.setLong(16,(long)grupa_artikala2+di_sifart);
				}	
			}
			else 	stmt.setLong(16,(long)w_sifart);				
			// Pads with spaces and then cuts to three characters, so an empty unit becomes three
			// spaces and a longer unit is truncated.
			stmt.setString(17,(di_jm+"    ").substring(0,3));
			stmt.setDouble(18,(double)di_ukupno);
			stmt.setLong(19,(long)di_robgrup);					
			stmt.setDouble(20,(double)di_zaliha);		

			// Kept before execution so the caller can print the failed statement. The text is
			// whatever the driver's toString returns, and it is cleared only on success.
			error_insert = stmt.toString();

            stmt.executeUpdate();
 			stmt.close();
			error_insert ="";
 			return true;
		}
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
			return false;
		}
	}			

	/**
	 * Deletes every row of di_tartikli, whatever the company. Errors are printed and reported as
	 * false.
	 */
	private boolean obrisi_podatke()
   	{
     	try
     	{
    		PreparedStatement stmt = con.prepareStatement("delete from di_tartikli");
     		stmt.executeUpdate();
     		stmt.close();
			return true;
    	}
     	catch (Exception sqle)
     	{
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return false; 
		}
   	}	
//----------------------------------------------------------------------------
    private boolean upd_cije(long brstapri)
    {
    	// Creates the article in tartikli under the offset code, using the same rule as ins_cije,
    	// from the current di_ fields and w_sifpor. A barcode already present in tbarcod is only
    	// logged, and the insert still runs. w_sifart is cleared here and set by ins_cije right
    	// after the call.
    	w_sifart = 0;
    	try
    	{
			String sql = "select  sifart         from  tbarcod        where  poduzece = 20    and  trim(barcode)  = ?"
				+"   and  sifart > 0";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,di_barcod.trim());
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next())
			{
				Fun.MyDebug("fatal error - barcod "+di_barcod.trim()+ " postoji");
				break;
			}
			rs.close();
			stmt_read.close();
 			PreparedStatement stmt = con.prepareStatement(
				"insert into tartikli (  poduzece , sifart , sifartc, nazart , nazart1 , jmjere , ambalaza , sadrjm , pakoart , sifrogr, sifpor , minzal , maxzal , lokacija , pet , petgru , sifrogr1 , sifrogr2 , sifrogr3 , neaktivan  ) "
			    + "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1,(int)Integer.parseInt(p_poduzece));

			if (di_sifart < 8000000)
			{
				stmt.setLong(2,(long)grupa_artikala+di_sifart);
			}	
			else
			{
				stmt.setLong(2,(long)grupa_artikala2+di_sifart);
			}
			// substring throws when the barcode is shorter than 14 characters, so the full barcode
			// is stored instead. Longer barcodes are cut to 14.
			try {stmt.setString(3,di_barcod.substring(0,14));}
			catch(Exception sqle)
			{
				stmt.setString(3,di_barcod);
			}
			
			stmt.setString(4,di_nazart);   
			// Pads the name and keeps the first 15 characters, so a short name is stored with
			// trailing spaces.
			stmt.setString(5,(di_nazart+"               ").substring(0,15));
			stmt.setString(6,(di_jm+"    ").substring(0,3));
			stmt.setString(7,"R");          
			stmt.setDouble(8,(double)1); 
			stmt.setDouble(9,(double)1); 
			stmt.setInt(10,(int)di_robgrup);   
			stmt.setInt(11,w_sifpor);
        	stmt.setDouble(12,(double)di_zaliha);
        	stmt.setDouble(13,(double)0);
			stmt.setDouble(14,(double)0); 
			stmt.setDouble(15,(double)di_naknada); 
			// petgru is 1 only when di_naknada is nonzero.
			if (di_naknada == 0) stmt.setInt(16,(int)0);
			else  stmt.setInt(16,(int)1);
			stmt.setInt(17,(int)0);   
			stmt.setInt(18,(int)0);
        	stmt.setInt(19,(int)0);
        	stmt.setInt(20,(int)0);

            stmt.executeUpdate();
 			stmt.close();
 			
 			return true;
		}
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
			return false;
		}
    }   
	
}
