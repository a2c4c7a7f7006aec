/*
 * Loads a semicolon-separated CSV of article codes and barcodes into the di1_tbarcod table as a
 * cancellable job that reports progress through a PropertyChangeListener. The constructor reads
 * settings through IniXml and opens a JDBC connection. start reopens that connection, runs
 * PrihvatiPodatke and then closes it, turning a BMException into a "greska" event. PrihvatiPodatke
 * empties di1_tbarcod and counts the file's lines. It then parses each data line into the shared
 * w_ fields and calls ins_cije, which looks up the company's own article code by barcode in
 * tbarcod and inserts one row. A listener has to be registered before start, because the closing
 * events are sent to it without a null check.
 */
package hr.obradex.mpvp.diona.di01p01;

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

public class Di01p01_1 implements ProgressBean {
	/**
	 * Holds a single listener; each call to addPropertyChangeListener replaces the previous one.
	 */
	private PropertyChangeListener listener;
	private boolean cancelled;
	private double status;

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

	/**
	 * The i_ fields are job inputs, filled from params 7 to 14 in PrihvatiPodatke.
	 */
	String i_datpri = " ";
	String i_sifpart = " ";
	String i_sifprom = " ";
	String i_formula = " ";
	String i_file = " ";
	int i_test = 0;
	int i_posto = 0;
	int i_debug = 0;

	String i_error = "";

	/**
	 * Per-line values written by the read loop and read by ins_cije, so ins_cije must run right
	 * after its line is parsed.
	 */
	Date wd_datum;
	String w_formula = " ";
	int w_sifart = 0;
	String w_barcod = " ";
	double w_mpcije = 0;
	double w_pet = 0;

	HashMap sume;
	String sep = "----------------------------------------------------------------------\n";

	/**
	 * Static, so it is shared by every instance; here it is only read, for the summary.
	 */
	public static int insert_bropri = 0;

	public JFormattedTextField w_sysdat;

	/**
	 * Static and shared; it is reset to 0 for each CSV line.
	 */
	public static double s_kolicina = 0;
	
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	
	public static double tcijene_cijena1 = 0;
	
	public static int tcijene_flag = 0;

	static final Logger logger = Logger
			.getLogger("hr.obradex.gk.gk13p01_1");

	public boolean w_error_500 = false;

	/**
	 * args must hold at least 7 entries. If loading the ini file fails, the error is only logged,
	 * so the settings below fall back to their defaults, such as "N/A". A failure to connect
	 * becomes a BMException.
	 */
	public Di01p01_1(String[] args) throws BMException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Get properties from ini file
		try {
			IniXml.IniXml();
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

		// Connect to database
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name so that DriverManager can find it for the URL.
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
	public void addPropertyChangeListener(
			final PropertyChangeListener listener) {

		Assert.isNotEDT();

		this.listener = listener;
	}

	/**
	 * params needs at least 15 entries: 0 to 6 replace the constructor's values and 7 to 14 are
	 * read by PrihvatiPodatke.
	 */
	@Override
	public void start(final String[] params) {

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

		try {

			// Connect to database
			try {
				try {
					// Closes the connection from the constructor or from the previous run,
					// ignoring errors, so each run works on a fresh connection.
					if (con != null)
						con.close();
				} catch (SQLException e) {
				}
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				logger.throwing("Di01p01", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			try {
				PrihvatiPodatke(params);
			} finally {
				try {
					con.close();
				} catch (SQLException e) {
				}
			}

		} catch (BMException e) {
			// Only BMException is reported here. A NumberFormatException from parsing params 12 to
			// 14 happens before PrihvatiPodatke's wrapping try, so it leaves start unreported.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska",
						"", e.getMessage()));
			}
		}
	}

	@Override
	public void cancel() {
		Assert.isNotEDT();
		// The read loop checks this flag before each line. The current line finishes, then a
		// "cancelled" event is sent and a BMException is thrown.
		this.cancelled = true;
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;

	}

	private void PrihvatiPodatke(String[] args) throws BMException {

		long recnum = 0;
		String w_polje = "";
		String area = "";
		int greska = 0;

		i_datpri = args[7];
		i_sifpart = args[8];
		i_sifprom = args[9];
		i_formula = args[10];
		i_file = args[11];
		i_test = Integer.parseInt(args[12].trim());
		i_posto = Integer.parseInt(args[13].trim());
		i_debug = Integer.parseInt(args[14].trim());
		
		// Deletes every row, with no company filter, before the date is validated, so a bad date
		// still leaves the table empty. The boolean result is ignored.
		obrisi_podatke();

		// Datum primke

		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		try {
			// i_datpri must match dateFormat, which defaults to dd/MM/yyyy.
			wd_datum = df.parse(i_datpri);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		w_sysdat = new JFormattedTextField(
				new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new java.util.Date());
		// formula

		try {
			// A failure here is ignored and w_formula keeps its previous value.
			w_formula = Fun.GetCheck(con, p_poduzece, "Di01p01", i_formula);
		} catch (Exception sq) {
		}

		try {

			// The count includes the header line, so a file holding only a header gives 1 and
			// passes the empty check below.
			recnum = duzina_taska(args);

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records",
						new Long(0), new Long(recnum)));
			}

			if (recnum == 0) {
				throw new BMException(
						Fun.Convert("Nema podataka u csv-u, možda je ime predugo, naša slova ili razmaci !!!"));
			} else {

				area = "=================================================================== \n";
				area = area + "Trgovina u obradi : " + args[3] + "\n";
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
							"list", "", area));
				}

				area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum;

				area = area + "\n";
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
							"list", "", area));
				}
			}

			long inserted = 0;
			int redni = 0;

			BufferedReader in = new BufferedReader(new FileReader(i_file));

			String slog = "";
			long pocetak = 0; // milisekunde
			long kraj = 0; // milisekunde
			GregorianCalendar gc = new GregorianCalendar();

			pocetak = gc.getTimeInMillis();

			// The first line is read and discarded as the header.
			slog = in.readLine(); // zaglavlje

			while (!cancelled && (slog = in.readLine()) != null) {

				// StringTokenizer merges adjacent delimiters, so a space is put before each ';' to
				// keep empty fields. For example "7;;123" becomes "7 ; ;123", which gives three
				// tokens that trim to "7", "" and "123".
				String pom = slog.replaceAll(";", " ;");
				slog = pom;
				StringTokenizer tk = new StringTokenizer(slog, ";");

				int w_do = tk.countTokens();
				// Adding 1 lets the loop run i from 1 to countTokens, so field numbers are
				// 1-based.
				w_do = w_do + 1;

				int i = 1;
				String w_temp = "";

				w_barcod = " ";
				i_error = "";
				w_mpcije = 0;
				w_pet = 0;
				s_kolicina = 0;

				for (i = 1; i < w_do; i++) {

					try {
						w_temp = tk.nextToken().trim();
					} catch (Exception e) {
						w_temp = "";
					}

					if (i == 2) {
						// Field 2 must be an integer. A parse failure is not caught here; it
						// reaches the outer catch and aborts the whole import. Fields 5 and 6 fall
						// back to 0 instead.
						w_sifart = Integer.parseInt(w_temp.trim());
					}
					if (i == 3) {
						w_barcod = w_temp.trim();
					}
					if (i == 5) {
						try {
							w_mpcije = MyDouble.parseDouble(w_temp.trim());
						} catch (Exception e) {
							w_mpcije = 0;
						}
					}
					if (i == 6) {
						try {
							w_pet = MyDouble.parseDouble(w_temp.trim());
						} catch (Exception e) {
							w_pet = 0;
						}
					}
				}

				if (i_debug == 1) { // i_debug=1
					area = "w_sifart=" + w_sifart + "\n" + "w_barcod="
							+ w_barcod + "\n" + 
									 i_error + "\n"
							+ sep + "\n";

					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this,
								"list", "", area));
					}
				}
				
				if (i_debug == 0 && i_test==1 && i_error.trim().length() > 1 ) { // i_debug=0
					area = slog + "\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this,
								"list", "", area));
					}
				}

				inserted++;

				redni = redni + 1;

				{
					// ins_cije returns false on any exception, not only on a duplicate key. The
					// message is sent and the loop continues with the next line.
					if (!ins_cije(redni)) {
						area = "DUPLI PODATAK::  šifra: "+ w_sifart+ ", barcode: "+w_barcod+ "\n";

						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(
									this, "list", "", area));
						}
					}
				}

				if (listener != null) {
					// inserted counts processed lines, including those whose insert failed.
					listener.propertyChange(new PropertyChangeEvent(this,
							"inserted", new Long(inserted), new Long(inserted - 1)));
				}

				if (i_test == 1) {
				}

			}

			in.close();

			// The summary is sent only outside test mode. The duration is (kraj - pocetak) / 1000
			// in integer division, so 2500 elapsed milliseconds print as 2.
			if (i_test == 0) {

				gc = new GregorianCalendar();
				kraj = gc.getTimeInMillis();
				area = sep;
				area = area + "Primka dobavljača  = " + insert_bropri + "\n";
				area = area + "Pogrešnih          = " + greska + "\n";
				area = area + "Dodano stavaka     = " + redni + "\n";
				area = area + "Trajanje (ms)       = "
						+ ((kraj - pocetak) / 1000) + "\n";
				area = area + "\n\n";
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
							"list", "", area));
				}
			}

			if (cancelled) {

				listener.propertyChange(new PropertyChangeEvent(this,
						"cancelled", new Long(0), new Long(inserted - 1)));
				throw new BMException("Operacija poništena");
			} else {
				listener.propertyChange(new PropertyChangeEvent(this, "kraj",
						new Long(0), new Long(inserted - 1)));
			}

		} catch (Exception e) {
			// Errors from rollback are ignored. The new BMException message is w_polje, a space
			// and the original message, so a BMException thrown inside the try is wrapped again.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			logger.throwing("Gk13p01",
					"Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n",
					e);
			throw new BMException(w_polje + " " + e.getMessage());
		}

	}

	/**
	 * Counts every line, including the header, and echoes each one to standard output. On a read
	 * error the trace is printed and the count reached so far is returned.
	 */
	public int duzina_taska(String[] args) {
		int recnum = 0;

		try {
			BufferedReader in = new BufferedReader(new FileReader(i_file));
			String slog = "";

			while ((slog = in.readLine()) != null) {

				System.out.println(slog);
				new StringTokenizer(slog, ";");
				recnum++;

			}

			in.close();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return recnum;

	}

	/**
	 * Takes the sifart of the first tbarcod row matching the company and barcode, or 0 if there is
	 * none. It then inserts the company, the file's article code, the barcode and that looked-up
	 * code. Any exception, such as a constraint violation, returns false.
	 */
	private boolean ins_cije(long brstapri) {

		int w_mysifart = 0;
		
		try {

		  String sql = "select sifart from tbarcod "
			+ "where  poduzece = ? and barcode = ?"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setString(2, w_barcod);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { // pronađi po barkodu
				w_mysifart = Fun.myGetInt(rs, 1);
			}
			rs.close();
			stmt_read.close();
			
			// Let's do an insert
			
			PreparedStatement stmt = con.prepareStatement("insert into di1_tbarcod "
					+ " (  poduzece, sifart, barcode,  my_sifart  ) values ( ?,?,?,?)");
		
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, w_sifart);
			stmt.setString(3, w_barcod);
			stmt.setInt(4, w_mysifart);

			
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
	 * Returns false on error after printing it; the caller ignores the result.
	 */
	private boolean obrisi_podatke() {

		try {

			PreparedStatement stmt = con.prepareStatement("delete from di1_tbarcod"); 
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
