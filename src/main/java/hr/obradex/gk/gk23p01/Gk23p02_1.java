/*
 * Imports a semicolon-separated plan file of amounts per account and month into the tplangk table
 * for one company, year and organisational unit. start reopens the database connection and the
 * prepared insert, then PrihvatiPodatke counts the file's lines, deletes the unit's existing plan
 * and inserts twelve monthly rows per account line, all in one transaction. The row being
 * processed is held in instance fields that dodaj_stavku reads when it binds the shared statement.
 * Progress, echoed lines, the final result and errors go to the registered PropertyChangeListener
 * as named events.
 */
package hr.obradex.gk.gk23p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Ucitava plan po kontima i mjesecima iz CSV datoteke u tablicu tplangk.
 */
public class Gk23p02_1 implements ProgressBean {

	/**
	 * Receives the "records", "list", "inserted", "cancelled", "kraj" and "greska" events; with no
	 * listener registered, most of these are dropped.
	 */
	private PropertyChangeListener listener;
	/**
	 * Cleared by start and set by cancel; the read loop checks it before each line, so cancelling
	 * stops reading and rolls back the whole import.
	 */
	private boolean cancelled;
	private double status;
	String w_prghelp = "Gk23p02_1";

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
	String tprepPath = ""; // eventualno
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
	String i_datpri = " ";
	String i_sifpart = " ";
	String i_sifprom = " ";
	String i_formula = " ";
	String i_file = " ";
	int i_test = 0;
	int i_posto = 0;
	int i_debug = 0;
	String i_error = "";
	Date wd_datum;
	String w_formula = " ";
	String w_dobart = " ";
	String w_barcod = " ";
	String w_fakcije = " ";
	String w_rabat = " ";
	String w_nabcije = " ";
	String w_nazart = " ";

	/**
	 * Fields of the line being imported; they are filled in by the read loop and read by
	 * dodaj_stavku, so they must be set before each call.
	 */
	String w_konto = "";
	String w_naziv = "";
	String w_ostvarenje = "";
	int     w_oznaka    =  0;
	int     w_mjesec    =  0;
	double  w_pliznos   =  0.0;
	int     w_siforgj   =  0;


	HashMap sume;
	String[] formula = { "", "", "", "", "", "", "", "", "", "", "" };
	int w_sifart = 0;

	String sep = "----------------------------------------------------------------------\n";

	public static int insert_bropri = 0;
	public JFormattedTextField w_sysdat;
	/**
	 * Shared insert statement with seven parameters, used for every monthly row; it must belong to
	 * the current con, which is why start prepares it again after reconnecting.
	 */
	PreparedStatement stmt = null;

	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
	public boolean w_error_500 = false;

	public Gk23p02_1(String args[]) throws BMException {

		p_poduzece = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater = args[6];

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

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		} // catch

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

		// A missing driver or a failed connection aborts construction with an "er1" BMException;
		// an IniXml load failure above is only logged, and the option defaults are used.
		try {
					String databaseDriverName = dbDriver;
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} // fin try cadena conexion
				catch (Exception sqle) {
					logger.throwing("Mp25p01", "getConnection()", sqle);
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw new BMException("er1" + sqle.getMessage());
				} // end catch

		 try {
			  stmt = con.prepareStatement("insert into tplangk "
			  		                       + "values ( ?,?,?,?,?, ?,CURRENT_DATE,'Gk2302_autom',?,99999 )");
					} catch (SQLException e) {
						e.printStackTrace();
					}
		}

	// Registracija PropertyChangeListener-a kojem se javljaju
	// statusi poslovne operacije
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	// Pokretanje poslovne operacije
	@Override
	public void start(String args[]) {
		// The seven positional arguments override those given to the constructor; args[11], the
		// file path, is read later by PrihvatiPodatke and duzina_taska.
		Assert.isNotEDT();

		p_poduzece = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater = args[6];

		cancelled = false;
		status = 0.0;
		try {
			// otvorena konekcija prema bazi
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				try {
					// Closes the statement and connection left over from the constructor or an
					// earlier run before opening new ones; close errors are ignored.
					if (stmt != null) stmt.close();
					if (con != null) con.close();
				} catch (SQLException e) {
				}
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				stmt = con.prepareStatement("insert into tplangk "
						+ "values ( ?,?,?,?,?, ?,CURRENT_DATE,'Gk2302_autom',?,99999 )");
			} // fin try cadena conexion
			catch (Exception sqle) {
				logger.throwing("Gk23p02_1", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException("er2" + sqle.getMessage());
			} // end catch

			PrihvatiPodatke(args);
			// zatvorena konekcija prema bazi
			try {
				con.close();
			} catch (SQLException e) {
			}
		} catch (BMException e) {
			// Every failure, including connection errors and the wrapped "er3" errors from the
			// import, reaches the listener as a "greska" event rather than being thrown.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska",
						"", e.getMessage()));
		}
	}

	// postavlja zastavicu 'cancelled' koju petlja citanja provjerava
	@Override
	public void cancel() {
		Assert.isNotEDT();
		// Only sets the flag; the work stops at the next line read, not at once.
		cancelled = true;
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		// Holds the 0.0 set in start; progress is reported through the "inserted" events instead.
		return status;
	}

	/* Cita CSV datoteku plana (args[11]) i upisuje iznose po mjesecima u tplangk */
	private void PrihvatiPodatke(String args[]) throws BMException {

		long recnum = 0;
		String w_polje = "";
		String area    = "";

		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		try {

			// Years are compared as strings, so "2014" is rejected and "2015" or later passes, as
			// does the exact value "-2017".
			if( p_godina.compareTo("2015") < 0 && p_godina.compareTo("-2017") != 0 ) throw new BMException(Fun.Convert("Morate biti u godini 2015. ili novijoj."));

			// The unit code is the four characters after the last "PLAN" in the upper-cased name,
			// e.g. "...\PLAN0012.CSV" gives "0012", which is 12; a name without "PLAN" or with
			// non-digits there throws and rolls back.
			i_file    = args[11].toUpperCase(); // naziv taska


			//-------------------------------------------------
		  // sifra org. jedinice: 4 znaka iza zadnjeg "PLAN" u nazivu datoteke
		  w_siforgj = Integer.parseInt(i_file.substring(i_file.lastIndexOf("PLAN")+4,i_file.lastIndexOf("PLAN")+8));
			// Auto-commit is off before the delete, so the old plan is restored by the rollback if
			// any later insert or parse fails.
			con.setAutoCommit(false);
			if( !delete_plan() ) throw new Exception(" Greska kod brisanja plana !!");

		//-------------------------------------------------



			recnum = duzina_taska(args);
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records",
						new Long(0), new Long(recnum)));
			// An unreadable file also counts as zero lines, since duzina_taska swallows the read
			// error.
			if (recnum == 0) {
				throw new BMException(Fun
						.Convert("Nema podataka u csv-u, mo\u017eda je ime predugo, na\u0161a slova ili razmaci !!!"));
			}

			long inserted = 0;


			area = "=================================================================== \n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list","",area	));
			}


			area = "UKUPNO SLOGOVA ZA OBRADITI : " + String.valueOf(recnum);
			area = area + "\n";

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list","",area	));
			}

			BufferedReader in = new BufferedReader(new FileReader(i_file));


			{

				String slog = ""; // Ovdje ce biti slog u unicode-u
				while (!cancelled	&& (slog = in	.readLine()) != null) {

					System.out.println(slog);

					inserted = inserted + 1;

					//--------------------------------------------------
					// puni sve prazno sa "0" ...
					//--------------------------------------------------
          slog = slog.replaceAll(";;",";0;");
          // A regex replace does not overlap matches, so ";;;" becomes ";0;;" in the first pass
          // and ";0;0;" in the second; three passes fill runs of up to four separators.
          slog = slog.replaceAll(";;",";0;");
          slog = slog.replaceAll(";;",";0;");
          slog = slog.replaceAll("; ;",";0 ;");
					//--------------------------------------------------
          // razmak ispred svakog separatora, da nijedno polje ne bude prazno
					//--------------------------------------------------
          slog = slog.replaceAll(";"," ;");
          //--------------------------------------------------
          slog = slog.replaceAll("\\.","");
          // Converts the decimal-comma format: "1.234,50" loses the thousands dot and becomes
          // "1234.50" for Double.parseDouble.
          slog = slog.replaceAll("\\,",".");
          //--------------------------------------------------
          System.out.println(slog);


          StringTokenizer tk = new StringTokenizer(slog, ";");

					area = slog+"\n";
          if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "list","",area ));}

          // Every field ends in a space because of the " ;" replacement, so trim is needed, and an
          // empty first field yields "".
          w_konto    = tk.nextToken().trim();


					// Skips the header row, whose first field is "Konto", and rows with no
					// account.
					if (w_konto	.compareTo("") == 0 || w_konto.compareTo("Konto") == 0 ){ continue ; } // nema praznih redova i skok na pocetak :)

					w_naziv     = tk.nextToken().trim();

					// The third to fifth fields are read only to move past them; the twelve months
					// start at the sixth field.
					w_ostvarenje= tk.nextToken().trim();
					w_ostvarenje= tk.nextToken().trim();
					w_ostvarenje= tk.nextToken().trim();

          // The account is padded to six digits, e.g. "75" gives 750000 and marker 2, while "4000"
          // gives 400000 and marker 1; longer accounts use only their first six digits.
          int n_konto = Integer.parseInt((w_konto + "0000").substring(0, 6));

          if( n_konto >=750000 && n_konto <= 789999 ){
            w_oznaka = 2;
          }
          else{
             w_oznaka = 1 ;
          }

          // Inserts one row per month, taking fields six to seventeen in order; a short line
          // throws from nextToken and rolls back the import.
          for( int j= 1; j <= 12; j++ ){
            w_mjesec    = j;
            w_pliznos   = Double.parseDouble(tk.nextToken().trim());
           if( !dodaj_stavku() ){
     					throw new Exception(" Greska kod dodavanja stavke plana !!");
     				}
          }


					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,
								"inserted", new Long(0), new Long(inserted - 1)));

				} // fin while citanja slogova

			}

			inserted = inserted + 100;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,
						"inserted", new Long(0), new Long(inserted - 1)));
			in.close();
			// The cancelled exception is caught below, so the rollback also undoes the delete of
			// the old plan.
			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"cancelled", new Long(0), new Long(inserted - 1)));
				throw new BMException("Operacija poni\u0161tena");
			}
			// Commits the delete and all inserts together; "kraj" is sent only after the commit
			// succeeds.
			con.commit();
			con.setAutoCommit(true);
			listener.propertyChange(new PropertyChangeEvent(this, "kraj",
					new Long(0), new Long(inserted - 1)));

		} catch (Exception e) {
			// pokusaj rollbacka
			try {
				// Restores the state before the delete; errors during the rollback are ignored so
				// that the original error is still reported as "er3".
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			;
			logger.throwing("Gk23p02",
					"Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n",
					e);
			throw new BMException("er3" + w_polje + " " + e.getMessage());
		}

	}

	// broji retke u datoteci args[11]
	public int duzina_taska(String args[]) {
		// Counts every line of args[11], header included, to report the total in the "records"
		// event; a read error returns the count so far, usually 0.
		int recnum = 0;



			i_file    = args[11]; // naziv taska

			try{
						BufferedReader in = new BufferedReader(new FileReader(i_file));
						String slog = "";
							while (  (slog = in .readLine()) != null) {
								 recnum = recnum + 1;
								 }
						in.close();
					}catch (Exception e) { e.printStackTrace();}
		return recnum;
	}


	/**
	 * Errors are only printed and reported as false. The caller turns false into an exception so
	 * that the import stops.
	 */
	private boolean delete_plan() {

		// Deletes every row for the company, year and unit; runs inside the import's transaction
		// because PrihvatiPodatke turns off auto-commit first.
		try {
				PreparedStatement stmt = con
				.prepareStatement(
				               "delete from tplangk       where poduzece  = ?"
				       + "   and godina    = ?"
							 + "   and siforgj   = ?"
					 	 );
					stmt.setInt(1, Integer.parseInt(p_poduzece));
					stmt.setInt(2, Integer.parseInt(p_godina));
					stmt.setInt(3, w_siforgj);
					System.out.println(stmt.toString());
					stmt.executeUpdate();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} // end catch

	}


	/**
	 * Binds the current account, marker, month, amount and unit to the shared insert; the SQL
	 * itself adds the current date, a fixed label and 99999. Errors are printed and returned as
	 * false, which the loop turns into a rollback.
	 */
	private boolean dodaj_stavku() {
 					try {

						stmt.setInt   (1,Integer.parseInt(p_poduzece));
						stmt.setInt   (2,Integer.parseInt(p_godina));
						// The stored account is the CSV account with "00" appended, e.g. "4000"
						// becomes "400000".
						stmt.setString(3,w_konto +"00");
						stmt.setInt(4,w_oznaka);
						stmt.setInt(5,w_mjesec);
						stmt.setDouble(6,w_pliznos);
						stmt.setInt   (7,w_siforgj);
						stmt.executeUpdate();

            return true;
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						return false;
					} // end catch

  }

}
