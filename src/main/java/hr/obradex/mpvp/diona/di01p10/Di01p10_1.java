/*
 * Loads a semicolon-separated inventory CSV into the di_tinv table for one shop, running as a
 * ProgressBean that reports progress and messages to a single PropertyChangeListener. The
 * constructor reads settings from IniXml and opens a JDBC connection; start reopens that
 * connection, runs PrihvatiPodatke and closes it afterwards. PrihvatiPodatke deletes the shop's
 * old rows, counts the file's lines, then parses each data line into the di_* fields. ins_cije
 * reads those fields, resolves an article code into w_sifart and inserts one row, calling upd_cije
 * to create the article when none is found. Because every row passes through shared instance
 * fields, these methods must run one row at a time on one thread.
 */
package hr.obradex.mpvp.diona.di01p10;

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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Di01p10_1 implements ProgressBean {

	/**
	 * Receives the events "records", "list", "inserted", "cancelled", "kraj" and "greska"; only
	 * one listener is kept.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and checked once per CSV line, so cancelling stops the loop before the next
	 * line is read.
	 */
	private boolean cancelled;
	/**
	 * Reset to 0 in start and returned by getStatus; nothing else in this class changes it.
	 */
	private double status;

	String w_prghelp = "Di01p10_1";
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
	String i_datpri=" ";
	String i_sifpart=" ";
	String i_sifprom=" ";
	String i_formula=" ";
	String i_file=" ";
	int i_test=0;
	int i_posto=0;
	int i_debug=0;
	/**
	 * Source of the redbr column; it is only incremented, so it keeps counting across repeated
	 * start calls on the same instance.
	 */
	int w_redbr=0;

	/**
	 * Per-row values parsed from CSV columns 3, 4, 5, 8, 13 and 14; reset before each line and
	 * read by ins_cije and upd_cije.
	 */
	long    di_sifart=0 ;
	String  di_nazart="";
	String  di_barcod="";
	double  di_mpcije=0 ;
	double  di_kolinv=0 ;
	double  di_pet=0 ;
	double  di_mysifart =0;
	
	String  i_error="";
	Date wd_datum;
	String w_formula=" ";
	/**
	 * Article code resolved by ins_cije and written as mysifart; upd_cije zeroes it, so ins_cije
	 * sets it again afterwards.
	 */
	int w_sifart=0;
	String w_sifartc="";
	String w_nazart1="";
	String w_nazart="";
	String w_jmjere="";
	double w_sadrjm=0 ;
	int  w_sifpor1=0;
	int  w_sifpor=0;
	HashMap sume;
	String sep="----------------------------------------------------------------------\n";
	public static int insert_bropri = 0;
	public JFormattedTextField w_sysdat;
	public static double s_kolicina= 0;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public static double tcijene_cijena1= 0;
	public static int tcijene_flag= 0;
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	public boolean w_error_500 = false;

	/**
	 * mainline must hold at least 7 entries. A failure to load settings is only logged, while a
	 * failure to connect becomes a BMException.
	 */
	public Di01p10_1(String[] mainline) throws BMException {


		p_poduzece = mainline[0];
		p_nivo = mainline[1];
		p_skladiste = mainline[2];
		p_trgovina = mainline[3];
		p_godina = mainline[4];
		p_status = mainline[5];
		p_operater = mainline[6];

		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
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

		try {

			String databaseDriverName = dbDriver;
			// Loading the driver class lets DriverManager find it for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			logger.throwing("Mp25p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// All ProgressBean methods assert that they are called off the Swing event thread.
		Assert.isNotEDT();
		this.listener = listener;
	}

	@Override
	public void start(String[] mainline) {
		Assert.isNotEDT();
		p_poduzece = mainline[0];
		p_nivo = mainline[1];
		p_skladiste = mainline[2];
		p_trgovina = mainline[3];
		p_godina = mainline[4];
		p_status = mainline[5];
		p_operater = mainline[6];

		cancelled = false;
		status = 0.0;
		try {
			try {

				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				try {
					// Closes the constructor's or the previous run's connection before a fresh one
					// is opened; a close error is ignored.
					if (con != null)
						con.close();
				} catch (SQLException e) {
				}
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				logger.throwing("Di01p01", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			try {
				PrihvatiPodatke(mainline);
			} finally {
				try {
					// A close failure is ignored.
					con.close();
				} catch (SQLException e) {
					// NE RADITI NISTA
				}
			}

		} catch (BMException e) {
			// Only a BMException becomes a "greska" event; a runtime exception, such as a bad
			// number in mainline[12] to mainline[14], leaves start without an event.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
		}

	}

	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return this.status;
	}

	/**
	 * Reads mainline[7] to mainline[14] into i_datpri, i_sifpart, i_sifprom, i_formula, i_file,
	 * i_test, i_posto and i_debug, then streams the file row by row through ins_cije.
	 */
	private void PrihvatiPodatke(String[] mainline) throws BMException {
		long recnum = 0;
		String w_polje = "";
		String area = "";
		int greska = 0;
		 

		i_datpri = mainline[7];
		i_sifpart = mainline[8];
		i_sifprom = mainline[9];
		i_formula = mainline[10];
		i_file = mainline[11].trim();
		i_test = Integer.parseInt(mainline[12].trim());
		i_posto = Integer.parseInt(mainline[13].trim());
		i_debug = Integer.parseInt(mainline[14].trim());
		// Runs before the date is checked, so the shop's existing rows are deleted even when the
		// date is rejected; a delete failure is only printed.
		obrisi_podatke();

		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			 
			 // The date must match the configured dateFormat, which defaults to dd/MM/yyyy;
			 // otherwise the import stops with a BMException.
			 wd_datum = df.parse(i_datpri);				 
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		try {

			// Any failure here is ignored and w_formula keeps its earlier value.
			w_formula = Fun.GetCheck(con, p_poduzece, "Di01p01", i_formula);

		} catch (Exception e) {
			;
		}

		try {

			// The count includes the header line, so a file holding only a header gives 1; 0 means
			// the file is empty or could not be read.
			recnum = duzina_taska(mainline);

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}

			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka u csv-u, mo\u017eda je ime predugo, na\u0161a slova ili razmaci !!!"));
			}

			area = "=================================================================== \n";
			area += "Trgovina u obradi : " + mainline[3] + "\n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}
			area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum;
			area += "\n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}

			long inserted = 0;
			int redni = 0;

			BufferedReader in = new BufferedReader(new FileReader(i_file));

			String slog = "";

			long pocetak = 0;
			long kraj = 0;

			GregorianCalendar gc = new GregorianCalendar();
			pocetak = gc.getTimeInMillis();
			
			// prvi redak je zaglavlje
			in.readLine();
			
			while (!cancelled && ((slog = in.readLine()) != null)) {

				di_sifart=0 ;
				di_nazart="";
				di_barcod="";
				di_mpcije=0 ;
				di_kolinv=0 ;
				di_pet=0 ;
			    di_mysifart =0;
			    // StringTokenizer drops empty fields, so a space is put before each separator to
			    // keep column positions: "a;;b" becomes "a ; ;b" and yields the tokens "a ", " "
			    // and "b". Apostrophes become spaces.
			    String pom =slog.replaceAll(";",  " ;") ;
			    pom =pom.replaceAll("'",  " ") ;
				slog =pom;				
				StringTokenizer tk = new StringTokenizer(slog,";");
				
				// i counts 1-based columns from 1 up to the token count.
				int w_do = tk.countTokens()+1;
				int i = 1;
				String w_temp = "";

				i_error="";

				s_kolicina = 0;				
				System.out.println(slog);
				
				for (i = 1; i < w_do; i++) {

					try{
					   w_temp =  tk.nextToken().trim();				   
					} catch ( Exception e ){
						   w_temp = " ";
					}


					// A value that fails to parse reports the whole line as wrong but does not
					// skip it; that field keeps its reset value of 0 or "".
					try{			            					
						if ( i==3 ) {
				             di_sifart = Long.parseLong(w_temp.trim());
			            }
						
						if ( i==4 ) {
				             di_nazart = w_temp.trim();
			            }
						
						if ( i==5 ) {
						     di_barcod = w_temp.trim();
				        }						
					
						if ( i==13 ) {
						     di_mpcije = MyDouble.parseDouble(w_temp.trim());
				        }						
						
						if ( i==8 ) {
						     di_kolinv = MyDouble.parseDouble(w_temp.trim());
				        }						
						
						if ( i==14 ) {
						     di_pet = MyDouble.parseDouble(w_temp.trim());
				        }						
						
					}	
					catch(Exception e){
						area = "KRIVO UNESENI PODACI ZA SLOG: "+slog;
						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
						}
					}						
					
				}
				
				// Debug mode prints the w_* article fields, which are not set from the current
				// line.
				if (i_debug==1) {
					area = "w_sifartc=" + w_sifartc + "\n" + "w_sifpor="
							+ w_sifpor + "\n" + "w_nazivshort=" + w_nazart1
							+ "\n" + "w_nazivlong=" + w_nazart + "\n"
							+ "w_jmjere=" + w_jmjere + "\n" + "w_sadrjm="
							+ w_sadrjm + "\n" 
							+ i_error + "\n" + sep + "\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(
								this, "list", "", area));
					}
				}
				
				// In test mode without debug, the raw line is echoed only when i_error has more
				// than one non-blank character.
				if (i_debug==0 && i_test==1 && i_error.trim().length()>1){
					area = slog+"\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}					
				}

				// Every data line is counted, including lines whose insert fails.
				inserted++;		
				
				redni = redni+1;
				
				    // ins_cije returns false on any exception, and that is reported here as a
				    // duplicate.
				    if (ins_cije( redni) == false) {
					area = "DUPLI PODATAK::  artikl: "+w_sifartc+"\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}
				}
					

				// The new value is the running count and the old value is one less.
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", 
							new Long(inserted), new Long(inserted - 1)));
				
			}
			
			in.close();

            // The summary is shown only when not in test mode; the duration is elapsed
            // milliseconds divided by 1000.
            if ( i_test == 0 ) {				
				gc = new GregorianCalendar();
				kraj = gc.getTimeInMillis();
				area = sep + "Primka dobavlja\u010da  = "
						+ insert_bropri + "\n" + "Pogre\u0161nih          = " + greska
						+ "\n" + "Dodano stavaka     = " + redni + "\n"
						+ "Trajanje (ms)       = " + (kraj - pocetak) / 1000 + "\n" + "\n" + "\n";
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "list",
							"", area));
				}
            }

			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted - 1)));
				throw new BMException("Operacija poni\u0161tena");
			}

			listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted - 1)));

		} catch (Exception e) {
			// Any failure triggers a rollback attempt whose own errors are ignored; the original
			// error is rethrown as a BMException with its message.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			logger.throwing("Gk13p01", "Prihvati " + w_polje + "\nrecno: [" + recnum + "]\n", e);
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}
	
	/**
	 * Counts every line of i_file, header included, and returns the count reached so far if
	 * reading fails.
	 */
	public int duzina_taska(String[] mainline) {
		int recnum;
		String slog = "";
		  
		recnum = 0;
		try {
			BufferedReader in = new BufferedReader(new FileReader(i_file));
			
			while ((slog = in.readLine()) != null) {
				
				System.out.println(slog);
				StringTokenizer tk = new StringTokenizer(slog,";");
				recnum += 1;
			}
			
			in.close();
			
			return recnum;
			
		} catch (Exception e) {
			e.printStackTrace();
			return recnum;
		}
	}



	/**
	 * Resolves w_sifart in three steps: a tbarcod match on the trimmed barcode, then a tartikli
	 * row whose sifart is 2000000 plus di_sifart, then creation through upd_cije. For example,
	 * di_sifart 123 gives the code 2000123. It then inserts the di_tinv row.
	 */
	private boolean ins_cije(long brstapri) {

		w_sifart = 0;
		try {
            
            String sql = "select  sifart         from  tbarcod        where  poduzece = 20    and  trim(barcode)  = ?" +
            		     "   and  sifart > 0";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, di_barcod.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
            	w_sifart = Fun.myGetInt(rs, "sifart");  
            }
            rs.close();
            stmt_read.close();			

            if ( w_sifart == 0 ) {
            	
                sql = "select  sifart         from  tartikli      where  poduzece = 20    and  sifart = "+(2000000+di_sifart);
                stmt_read = con.prepareStatement(sql);
                rs = stmt_read.executeQuery();
                if (rs.next()) {
                	w_sifart = Fun.myGetInt(rs, "sifart");  
                }
                rs.close();
                stmt_read.close();			
        	}

        	// An article is created only for a non-empty barcode; with an empty barcode and no
        	// match, the row is still inserted, with mysifart 0.
        	if ( w_sifart == 0 && di_barcod.trim().compareTo("") != 0 ) {
        		upd_cije( 0 );
        		// upd_cije zeroes w_sifart, so the derived code is set again here, whether or not
        		// the creation succeeded. A value beyond int range makes parseInt throw, and
        		// ins_cije then returns false.
        		w_sifart = Integer.parseInt(new StringBuilder().append(2000000+di_sifart).toString());
        	}
        	
            
            // The counter rises before the insert, so a failed insert leaves a gap in redbr.
            w_redbr++ ;
            
			PreparedStatement stmt = con.prepareStatement("insert into di_tinv ( "
					+ " poduzece , siftrg, redbr, sifart, barcod, nazart, mpcije , kolinv , pet    , mysifart  ) values ( " + "?,?,?,?,?,?,?,?,?,? )");

				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(p_trgovina));
				stmt.setLong(3, w_redbr); 
				stmt.setLong(4, di_sifart);
				stmt.setString(5, di_barcod);
				stmt.setString(6, di_nazart);
				stmt.setDouble(7, di_mpcije);
				stmt.setDouble(8, di_kolinv);
				stmt.setDouble(9, di_pet);
				stmt.setDouble(10, w_sifart);
				


				stmt.executeUpdate();
				stmt.close();
				
				return true;
			

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}					
	
	/**
	 * Clears every di_tinv row for the shop in p_trgovina before the file is loaded. It returns
	 * false on failure, which PrihvatiPodatke does not check.
	 */
	private boolean obrisi_podatke() {

		try {

			PreparedStatement stmt;

			stmt = con.prepareStatement("delete from di_tinv where poduzece=20 and siftrg=?");
			stmt.setInt(1, Integer.parseInt(p_trgovina));

			stmt.executeUpdate();
			stmt.close();
			

			return true;
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}		

	}

	/**
	 * Creates the tartikli article 2000000+di_sifart and, for a non-empty barcode, its tbarcod
	 * row. It returns false on any exception, and its caller does not check this.
	 */
	private boolean upd_cije(long brstapri) {

		w_sifart = 0;
		try {
            
            String sql = "select  sifart         from  tbarcod        where  poduzece = 20    and  trim(barcode)  = ?" +
            		     "   and  sifart > 0";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, di_barcod.trim());
            ResultSet rs = stmt_read.executeQuery();
            // An existing barcode only produces a debug message; the inserts below still run.
            if (rs.next()) {
            	Fun.MyDebug("fatal error - barcod "+di_barcod.trim()+" postoji");
            }
            rs.close();
            stmt_read.close();			

			PreparedStatement stmt = con.prepareStatement("insert into tartikli ( "
					+ " poduzece , sifart , sifartc, nazart , nazart1 , jmjere , ambalaza , sadrjm , pakoart , sifrogr, sifpor , minzal , maxzal , lokacija , pet , petgru , sifrogr1 , sifrogr2 , sifrogr3 , neaktivan  ) values ( " + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setLong(2, 2000000+di_sifart);
				stmt.setString(3, " ");
				stmt.setString(4, di_nazart);
				// The name is padded with 15 spaces and then cut to 15 characters, so "MLIJEKO"
				// gets 8 trailing spaces and longer names are truncated.
				stmt.setString(5, (di_nazart+"               ").substring( 0,15)); 
				stmt.setString(6, "NO");
				stmt.setString(7, "R");
				stmt.setDouble(8, 1);
				stmt.setDouble(9, 1);
				stmt.setInt(10, 9998);
				stmt.setInt(11, w_sifpor);
				stmt.setDouble(12, 0);
				stmt.setDouble(13, 0);
				stmt.setDouble(14, 0);
				stmt.setDouble(15, di_pet);

	            // The sixteenth value is 1 whenever pet is non-zero and 0 otherwise.
	            if ( di_pet == 0 ) {
	                 stmt.setInt(16, 0);
				} else {
		             stmt.setInt(16, 1);
				}
			
				stmt.setInt(17, 0);
				stmt.setInt(18, 0);
				stmt.setInt(19, 0);
				stmt.setInt(20, 0);


				stmt.executeUpdate();
				stmt.close();
				
				// With an empty barcode, only the article row is written.
				if (di_barcod.trim().compareTo("") == 0) {
					return true;
				}

				
				stmt = con.prepareStatement("insert into tbarcod ( "
						+ " poduzece , sifart , barcode  ) values ( " + "?,?,?)");

					stmt.setInt(1, Integer.parseInt(p_poduzece));
					stmt.setLong(2, 2000000+di_sifart);
					stmt.setString(3, di_barcod.trim());
					
					stmt.executeUpdate();
					stmt.close();

				return true;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}	

}
