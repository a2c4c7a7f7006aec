/*
 * Prepares one kasa for a trgovina. It reads the poduzece, trgovina and tkase records from the
 * main database, then rewrites IniXml.properties and PosXml.xml under C:/install/kasatrg from
 * backup copies. It writes the kasa.bat and kasa.sh launch scripts and resets operator, numbering,
 * master and fiscal rows in a separate local kasa database. A caller constructs the object with
 * seven parameters, registers a listener, and calls start with the same parameters plus the kasa
 * code at index 7; progress comes back as "records", "list", "kraj", "cancelled" and "greska"
 * property-change events. PrihvatiPodatke runs every step in a fixed order, and the three lookups
 * must come first because they fill the tkase_, poduzece_ and trgovina_ fields that the file
 * writers and database updates read. Most later steps report their result as a list line instead
 * of stopping the run.
 */
package hr.obradex.mpvp.diona.di01p04;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Di01p04a_1 implements ProgressBean {

	/**
	 * Only one listener is kept, so a second addPropertyChangeListener call replaces the first;
	 * every event of the run goes through it.
	 */
	private PropertyChangeListener listener;

	/**
	 * Set by cancel and cleared by start; PrihvatiPodatke reads it only once, after all steps have
	 * run, so cancelling never interrupts a step in progress.
	 */
	private boolean cancelled;

	/**
	 * Reset to 0 by start and returned by getStatus; no method here assigns any other value, so
	 * progress travels through the records and list events instead.
	 */
	private double status;
	//
	String w_prghelp = "Di01p04a_1";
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

	/**
	 * Connection to the main database named by dbUrl; the constructor opens it, start opens a
	 * fresh one, and start closes it after the steps finish.
	 */
	Connection con;
	/**
	 * Connection to the local kasa database, opened in PrihvatiPodatke and used by
	 * dodaj_operatere, update_broj, update_master, update_tprostor and mje_slog.
	 */
	Connection con_kasa;
	/**
	 * The parameter fields are kept as strings and parsed with Integer.parseInt where a column
	 * needs a number, so a non-numeric poduzece, trgovina or godina makes those database steps
	 * throw NumberFormatException.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	//

	JLabel poruka;
	String w_nazpart = "";

	String i_error = "";

	Date wd_datum;
	String w_formula = " ";
	/**
	 * Kasa code taken from args[7]; it goes into both scripts, the operator rows, the tbroj oj
	 * column and the FISBROJBLAGAJNE entry.
	 */
	public int i_sifkasa = 0;
	/**
	 * Falls back to a backslash when the file.separator property is absent.
	 */
	public String filesep = System.getProperty("file.separator", "\\");
	String sep = "----------------------------------------------------------------------\n";
	public JFormattedTextField w_sysdat;
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");
	public boolean w_error_500 = false;

	/**
	 * Filled by citaj_kasu from tkase; username, pass and path go into IniXml.properties, and
	 * master goes into tchk.
	 */
	public String tkase_nazkasa = "";
	public String tkase_path = "";
	public String tkase_username = "";
	public String tkase_pass = "";
	public int tkase_master = 0;
	public String tkase_path_local = "";
	/**
	 * Filled by citaj_partnera and written into the z_glava1 to z_glava3 entries of PosXml.xml.
	 */
	public String poduzece_naziv = "";
	public String poduzece_ulica = "";
	public String poduzece_mjesto = "";
	public String poduzece_nazmje = "";
	public String poduzece_oib = "";
	/**
	 * Filled by citaj_trgovinu and used for the z_glava4 and z_glava5 entries and for the
	 * tkomentar rows in update_tprostor.
	 */
	public String trgovina_naziv = "";
	public String trgovina_ulica = "";
	public String trgovina_mjesto = "";
	public String trgovina_nazmje = "";

	/**
	 * Needs at least seven arguments, in the same order start uses. A failure inside IniXml.IniXml
	 * is only logged, and the option reads below still run with their defaults. A driver or
	 * connection failure is rethrown as BMException, so the object is never built without con.
	 */
	public Di01p04a_1(String args[]) throws BMException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		//

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();

		}

		helpDirectory = IniXml.opcije
				.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije
				.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get(
				"pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get(
				"acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver",
				"N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije
				.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get(
				"dbPassword", "N/A");

		dateFormat = IniXml.opcije.get(
				"dateFormat", "dd/MM/yyyy");

		// tprepPath defaults to null rather than "N/A" like the other paths.
		tprepPath = IniXml.opcije.get("tprepPath",
				null);

		// uzmi master podatke
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager, so getConnection can find
			// a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,
					dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Mp25p01", "getConnection()",
					sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	@Override
	public void addPropertyChangeListener(
			PropertyChangeListener listener) {
		// Assert.isNotEDT runs first in every ProgressBean method of this class.
		Assert.isNotEDT();

		this.listener = listener;
	}

	@Override
	public void start(String[] params) {
		Assert.isNotEDT();

		p_poduzece = params[0];
		p_nivo = params[1];
		p_skladiste = params[2];
		p_trgovina = params[3];
		p_godina = params[4];
		p_status = params[5];
		p_operater = params[6];

		cancelled = false;
		status = 0;

		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName)
						.newInstance();
				con = DriverManager.getConnection(dbUrl,
						dbUser, dbPassword);
			} catch (Exception sqle) {
				logger.throwing("Di01p01", "getConnection()",
						sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

		 	// con is closed below only when PrihvatiPodatke returns normally; on a BMException
		 	// control jumps straight to the outer catch.
		 	PrihvatiPodatke(params);
	 
			// ***********************************************************************
			// zatvori konekciju
			// ***********************************************************************
			try {
				con.close();
			} catch (SQLException ex13) {
			}

		} catch (BMException e) {

			// Without a listener the error is dropped silently.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(
						this, "greska", "", e.getMessage()));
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

		return status;
	}

	/**
	 * Any exception from the steps, including the cancel BMException, is caught at the end and
	 * rethrown as a BMException whose message is w_polje followed by the cause's message; w_polje
	 * stays empty throughout this method.
	 */
	private void PrihvatiPodatke(String[] args)
			throws BMException {
		long recnum = 0;

		String w_polje = "", area = "";
		int greska = 0;

		// pokreni kreiranje inixml, posxml, bat, sh , dodaj operatere
		i_sifkasa = Integer.parseInt(args[7]);

		// uzmi slave podatke
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Loads the same dbDriver class as the main connection, but connects to a local
			// PostgreSQL database named in the code. User and password come from the kasaDbUser
			// and kasaDbPassword options, with built-in fallbacks when those are missing.
			con_kasa = DriverManager.getConnection(
					"jdbc:postgresql://localhost/kasatrg_ins",
					IniXml.opcije.get("kasaDbUser", "postgres"), IniXml.opcije.get("kasaDbPassword", "postgres"));

		} catch (Exception sqle) {
			logger.throwing("Mp25p01", "getConnection()",
					sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		try {
			// duzina_taska always returns 100, so the records event announces a range from 0 to
			// 100.
			recnum = duzina_taska(args);

			// postavi duzinu za progressbar
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(
						this, "records", new Long(0),
						new Long(recnum)));

			if (listener != null) {
				area = "=================================================================== \n";
				area = area
						+ "Trgovina u obradi : "
						+ p_trgovina
						+ " - KASA : " + args[7]
						+ " \n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			}

			// inserted is never changed below, so every kraj and cancelled event carries 0 as the
			// old value and -1 as the new value.
			long inserted = 0;

			// The partner lookup is keyed by the poduzece code itself, so the company's name,
			// street and OIB come from the tpartner row whose sifpart equals that code.
			citaj_partnera(p_poduzece);
			citaj_trgovinu();
			citaj_kasu(i_sifkasa);

			GregorianCalendar gc = new GregorianCalendar();
			long w_milis = gc.getTimeInMillis();

			// KREIRAJ iniXml

			// PROVJERI POSTOJI LI IniXML
			String w_inixml = "C:/install/kasatrg/IniXml.properties";
			String w_inixml_old = "C:/install/kasatrg/IniXml.old";
			File fromFile = new File(w_inixml);

			// When the live file is missing, the listener gets an error line and a kraj event; the
			// copy and rewrite that follow still run and report their own outcome.
			if (fromFile.exists()) {
			} else {
				area = " Greška - Ne postoji  - "
						+ w_inixml + "\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
				listener.propertyChange(new PropertyChangeEvent(
						this, "kraj", new Long(0),
						new Long(inserted - 1)));
			}

			try {
				// The live file is copied to IniXml.old first, so the backup becomes the template
				// that napuni_inixml_iz_old reads while it overwrites the live file. Copy errors
				// are swallowed, and the Kopiran line is sent either way.
				FunFile.copy(w_inixml, w_inixml_old);
			} catch (Exception serror) {
			}

			area = "Kopiran  - " + w_inixml + " u "
					+ w_inixml_old + "\n";
			listener.propertyChange(new PropertyChangeEvent(
					this, "list", "", area));

			if (napuni_inixml_iz_old(w_inixml_old,
					w_inixml)) {
				area = "Kreiran  - " + w_inixml + "\n\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));

			} else {
				area = "GREŠKA KOD KREIRANJA " + w_inixml
						+ "\n\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			}

			// kreiraj kasa.bat
			String w_bat_file = "C:/install/kasatrg/kasa.bat";

			try {
				// A failed delete is ignored, and FileOutputStream in kreiraj_bat would truncate
				// an existing file in any case.
				FunFile.delete(w_bat_file);
			} catch (Exception serror) {
			}

			area = "Obrisan bat file  - " + w_bat_file
					+ "\n";
			listener.propertyChange(new PropertyChangeEvent(
					this, "list", "", area));

			if (kreiraj_bat(w_bat_file)) {
				area = "Kreiran  - " + w_bat_file + "\n\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));

			} else {
				area = "GREŠKA KOD KREIRANJA " + w_bat_file
						+ "\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			}

			// kreiraj kasa.sh
			String w_sh_file = "C:/install/kasatrg/kasa.sh";

			try {
				FunFile.delete(w_sh_file);
			} catch (Exception serror) {
			}

			area = "Obrisan sh file  - " + w_sh_file
					+ "\n";
			listener.propertyChange(new PropertyChangeEvent(
					this, "list", "", area));

			if (kreiraj_sh(w_sh_file)) {
				area = "Kreiran  - " + w_sh_file + "\n\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));

			} else {
				area = "GREŠKA KOD KREIRANJA " + w_sh_file
						+ "\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			}

			String w_Posxml = "C:/install/kasatrg/PosXml.xml";
			String w_Posxml_old = "C:/install/kasatrg/PosXml.old";

			File fromFile1 = new File(w_Posxml);

			if (fromFile1.exists()) {
			} else {
				area = " Greška - Ne postoji  - "
						+ w_Posxml + "\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
				listener.propertyChange(new PropertyChangeEvent(
						this, "kraj", new Long(0),
						new Long(inserted - 1)));
			}

			try {
				// Same backup-then-rewrite pattern as for IniXml.properties: PosXml.old becomes
				// the template for napuni_Posxml_iz_old.
				FunFile.copy(w_Posxml, w_Posxml_old);
			} catch (Exception serror) {
			}

			area = "Kopiran  - " + w_Posxml + " u "
					+ w_Posxml_old + "\n";
			listener.propertyChange(new PropertyChangeEvent(
					this, "list", "", area));

			if (napuni_Posxml_iz_old(w_Posxml_old,
					w_Posxml)) {
				area = "Kreiran  - " + w_Posxml + "\n\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));

			} else {
				area = "GREŠKA KOD KREIRANJA " + w_Posxml
						+ "\n\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			}

			// operateri
			if (dodaj_operatere()) {
				// The database steps from here on all run on con_kasa; a false result from any of
				// them only produces an error line, and the later steps still run.
				area = "Dodajem operatere  - ok\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			} else {
				area = "GREŠKA KOD DODAVANJA OPERATERA \n\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			}

			// tbroj
			if (update_broj()) {
				area = "Sređujem brojeve dokumenta  -  ok\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			} else {
				area = "GREŠKA KOD DODAVANJA OPERATERA \n\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			}

			if (update_master()) {
				area = "update kasa master = "
						+ tkase_master + " -  ok" + "\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			} else {
				area = "GREŠKA KOD UPDATE KASA MASTER \n\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			}

			if (update_tprostor()) {
				area = "update tprostor =  -  ok\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			} else {
				area = "GREŠKA KOD UPDATE TPROSTOR \n\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			}

			if (update_fiskal_data()) {
				area = "update fiskalizacija =  -  ok\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			} else {
				area = "GREŠKA KOD UPDATE FISKAL DATA \n\n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			}

			if (listener != null) {
				area = "=================================================================== \n================ P R O C E S    Z A V R Š E N ===================== \n=================================================================== \n";
				listener.propertyChange(new PropertyChangeEvent(
						this, "list", "", area));
			}

			// The only point where cancellation is observed, after every file and database step
			// has already been done.
			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(
						this, "cancelled", new Long(0),
						new Long(inserted - 1)));
				// This exception is caught just below and rewrapped, and start then turns it into
				// a greska event, so a cancelled run emits both a cancelled and a greska event.
				throw new BMException("Operacija poništena");
			} else
				listener.propertyChange(new PropertyChangeEvent(
						this, "kraj", new Long(0),
						new Long(inserted - 1)));

		} catch (Exception e) {
			logger.throwing("Gk13p01",
					"Prihvati " + w_polje + "\n"
							+ "recno: [" + recnum + "]\n",
					e);

			throw new BMException(w_polje + " "
					+ e.getMessage());
		}
	}

	/**
	 * Returns the fixed value 100 whatever args holds; it is used only to size the progress range.
	 */
	public int duzina_taska(String[] args) {
		int recnum = 100;

		return recnum;

	}

	/**
	 * Looks up the tkase row for poduzece, trgovina and the given kasa code, and copies its
	 * columns into the tkase_ fields; only the first row is read, and string columns are trimmed.
	 * When no row exists, it writes a red message to poruka and returns false.
	 */
	public boolean citaj_kasu(int i_sifkasa) {

		try {
			String sql = "";

			sql = "select "
					+ "         naziv_kase       "
					+ ",        path             "
					+ ",        username         "
					+ ",        pass             "
					+ ",        master           "
					+ ",        path_local          "
					+ "from tkase "
					+ "where  poduzece    = ?"
					+ " and siftrg  = ?"
					+ " and sifkasa = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(3, i_sifkasa);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				tkase_nazkasa = rs.getString("naziv_kase")
						.trim();

				tkase_path = rs.getString("path").trim();

				tkase_username = rs
						.getString("username").trim();

				tkase_pass = rs.getString("pass").trim();

				tkase_master = Fun.myGetInt(rs,
						"master");

				tkase_path_local = rs.getString(
						"path_local").trim();

				rs.close();
				stmt_read.close();

			} else {
				rs.close();
				stmt_read.close();
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Kasa misteriozno nestala :)) "));

				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
		return true;
	}

	/**
	 * Copies the old properties file line by line into the new one and replaces the values of six
	 * keys: dbUrl gets a fixed local kasa URL, dbUser and M_dbUser get tkase_username, dbPassword
	 * and M_dbPassword get tkase_pass, and M_dbUrl gets tkase_path. Returns false when the files
	 * cannot be opened or reading fails.
	 */
	public boolean napuni_inixml_iz_old(
			String w_inixml_old, String w_inixml) {
		try {
			PrintWriter out = null;

			BufferedReader br = new BufferedReader(
					new FileReader(w_inixml_old));

			// The second constructor argument turns on autoflush, so each println is written out
			// at once.
			out = new PrintWriter(new FileOutputStream(
					w_inixml), true);
			String line;

			try {
				line = "";

				while (true) {
					line = br.readLine();
					Fun.MyDebug("----->" + line);

					if (line == null)
						break;

					// A comment line is copied verbatim even when it contains '='.
					if (line.startsWith("#")) {
						out.println(line);
						continue;
					}

					String key = "";
					String value = "";

					int pozicija = line.indexOf("=");

					String w_right = "";
					String w_left = "";

					// Requires '=' after the first character; a line starting with '=' or holding
					// no '=' is copied unchanged. Every other line is rewritten as trimmed key,
					// '=', trimmed value. For example, "  dbUser = x " becomes "dbUser=" followed
					// by tkase_username, and a non-matching key keeps its value but loses the
					// spaces around '='.
					if (pozicija > 0) {

						// dohvati lijevu stranu
						key = line
								.substring(0, pozicija)
								.trim();
						value = line.substring(
								pozicija + 1).trim();

						// DORADI PO POTREBI
						// za dbUrl

						if (key.trim().compareTo("dbUrl") == 0)
							value = "jdbc:postgresql://localhost/kasa";

						// compareTo == 0 is an exact, case-sensitive match, so a key spelled
						// "dbuser" keeps its old value.
						if (key.trim().compareTo("dbUser") == 0)
							value = tkase_username;

						if (key.trim().compareTo(
								"dbPassword") == 0)
							value = tkase_pass;

						if (key.trim().compareTo(
								"M_dbUrl") == 0)
							value = tkase_path;

						if (key.trim().compareTo(
								"M_dbUser") == 0)
							value = tkase_username;

						if (key.trim().compareTo(
								"M_dbPassword") == 0)
							value = tkase_pass;

						Fun.MyDebug(key + "=" + value);

						// ispuni novi
						out.println(key + "=" + value);

					} else {
						out.println(line);
					}
				}
			} // kraj try 1
			catch (Exception eb) {
				System.out
						.println("properties export exception\n"
								+ eb.getMessage());

				out.close();
				br.close();
				return false;

			}

			out.close();
			br.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out
					.println("properties export exception 222  \n"
							+ sqle.getMessage());
			return false;
		}

	}

	/**
	 * Writes a three-command Windows batch file that sets BLUE to the install folder and starts
	 * kasafi.jar with the bundled Java runtime; returns false if the file cannot be created.
	 */
	public boolean kreiraj_bat(String w_bat_file) {
		try {
			String line = "";
			PrintWriter out = null;

			out = new PrintWriter(new FileOutputStream(
					w_bat_file), true);

			line = "@echo off";
			out.println(line);
			out.println(" ");

			line = "SET BLUE=c:\\install\\kasatrg";
			out.println(line);
			out.println(" ");

			// Arguments are poduzece, 0, the kasa code, trgovina and five zeros, inserted
			// untrimmed. For example, poduzece "1", kasa 3 and trgovina "12" give "kasafi.jar 1 0
			// 3 12 0 0 0 0 0".
			line = "\"C:/install/jre6/bin/java.exe\"  -jar %BLUE%\\kasafi.jar "
					+ p_poduzece
					+ " "
					+ "0 "
					+ i_sifkasa
					+ " "
					+ p_trgovina + " " + "0 0 0 0 0";

			out.println(line);

			out.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out
					.println("properties export exception 222  \n"
							+ sqle.getMessage());
			return false;
		}

	}

	/**
	 * Builds the shell counterpart of kreiraj_bat with the same argument list; the parameter named
	 * w_bat_file receives the kasa.sh path.
	 */
	public boolean kreiraj_sh(String w_bat_file) {
		try {
			String line = "";
			PrintWriter out = null;

			out = new PrintWriter(new FileOutputStream(
					w_bat_file), true);

			line = "#!/bin/bash ";
			out.write(line);
			// write(10) emits a single '\n' instead of the platform separator that println would
			// use, so the script has LF line endings even when generated on Windows.
			out.write(10);

			line = "sudo /home/kasa/bin/wand";
			out.write(line);
			out.write(10);

			// This lone space follows a newline, so it becomes the first character of the next
			// line; the export, cd and java lines therefore start with a space.
			out.write(" ");

			line = "export BLUE=\"/home/kasa/Blue/kasa\" ";
			out.write(line);
			out.write(10);

			out.write(" ");

			line = "cd \"$BLUE\"";
			out.write(line);
			out.write(10);

			out.write(" ");

			// The trailing '&' starts java in the background, so the script returns without
			// waiting for it.
			line = "java -Dsun.java2d.pmoffscreen=false -Xmx256M -jar \"$BLUE/kasafi.jar\" "
					+ p_poduzece
					+ " "
					+ "0 "
					+ i_sifkasa
					+ " "
					+ p_trgovina
					+ " " + "0 0 0 0 0 &";

			out.write(line);
			out.write(10);
			out.write(" ");

			out.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out
					.println("properties export exception 222  \n"
							+ sqle.getMessage());
			return false;
		}

	}

	/**
	 * Copies the old PosXml line by line and replaces any line mentioning z_glava1 to z_glava10
	 * with a freshly built entry element of fixed indentation; all other lines pass through
	 * unchanged. Returns false when the files cannot be opened or reading fails.
	 */
	public boolean napuni_Posxml_iz_old(
			String w_Posxml_old, String w_Posxml) {
		try {
			PrintWriter out = null;

			out = new PrintWriter(new FileOutputStream(
					w_Posxml), true);

			BufferedReader br = new BufferedReader(
					new FileReader(w_Posxml_old));
			String line;

			try {
				line = "";

				while (true) {
					line = br.readLine();
					Fun.MyDebug("----->" + line);

					if (line == null)
						break;

					// z_glava10 is tested first and ends with continue, because
					// indexOf("z_glava1") also matches inside "z_glava10" and would otherwise
					// overwrite that line with the z_glava1 entry.
					int pozicija = line.indexOf("z_glava10");

					// A match at index 0 does not count, so only lines where the key sits after
					// some leading text, such as an indented entry element, are replaced.
					if (pozicija > 0) {
						line = "            <entry key=\"z_glava10\" value=\"\" />";
						out.println(line);
						continue;
					}

					pozicija = line.indexOf("z_glava1");

					if (pozicija > 0) {
						// The following checks run on the rewritten line, which names only its own
						// key, so no second rule fires on it.
						line = "            <entry key=\"z_glava1\" value=\"" + poduzece_naziv.trim() + "\" />";
					}

					pozicija = line.indexOf("z_glava2");

					if (pozicija > 0) {
						// Street and place code are trimmed, but nazmje is not. For example, "Main
						// St 5", "21" and "Town" give value="Main St 5 21 Town".
						line = "            <entry key=\"z_glava2\" value=\"" + poduzece_ulica.trim() + " "
								+ poduzece_mjesto.trim() + " " + poduzece_nazmje + "\" />";
					}

					pozicija = line.indexOf("z_glava3");

					if (pozicija > 0) {
						line = "            <entry key=\"z_glava3\" value=\"OIB: " + poduzece_oib.trim() + " "
								+ "\"  />";
					}

					pozicija = line.indexOf("z_glava4");

					if (pozicija > 0) {
						line = "            <entry key=\"z_glava4\" value=\"" + trgovina_naziv.trim() + "\" />";
					}

					pozicija = line.indexOf("z_glava5");

					if (pozicija > 0) {
						line = "            <entry key=\"z_glava5\" value=\"" + trgovina_ulica.trim() + " "
								+ trgovina_mjesto.trim() + " " + trgovina_nazmje + "\" />";

					}

					pozicija = line.indexOf("z_glava6");

					if (pozicija > 0) {
						// z_glava6 to z_glava9 get fixed values whatever the database holds.
						line = "            <entry key=\"z_glava6\" value=\"HVALA NA POSJETI ! \" />";
					}

					pozicija = line.indexOf("z_glava7");

					if (pozicija > 0) {
						line = "            <entry key=\"z_glava7\" value=\"\" />";
					}

					pozicija = line.indexOf("z_glava8");

					if (pozicija > 0) {
						line = "            <entry key=\"z_glava8\" value=\"\" />";
					}

					pozicija = line.indexOf("z_glava9");

					if (pozicija > 0) {
						line = "            <entry key=\"z_glava9\" value=\"\" />";
					}

					out.println(line);

				}
			} // kraj try 1
			catch (Exception eb) {
				System.out
						.println("properties export exception\n"
								+ eb.getMessage());

				out.close();
				br.close();
				return false;

			}

			out.close();
			br.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out
					.println("properties export exception 222  \n"
							+ sqle.getMessage());
			return false;
		}

	}

	/**
	 * Joins ttrgovin with tpartner on sifpart to get the trgovina's name and street, then reads
	 * the place name from tmjesto using the partner's sifmje. Always returns true: errors are only
	 * printed, and fields set before the failure keep their values.
	 */
	private boolean citaj_trgovinu() {

		try {
			String sql = "", w_opcina = "";

			sql = "select "
					+ "t1.poduzece,             "
					+ "t1.siftrg  ,             "
					+ "t1.sifpart ,             "
					+ "t2.nazpart1,             "
					+ "t2.ulpart  ,             "
					+ "t2.sifmje     "
					+ "from ttrgovin t1 ,"
					+ "tpartner t2 "
					+ "where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				try {
					// The name is built as trgovina, '-', nazpart1 and cut to 35 characters. When
					// the text is shorter, substring throws and the catch keeps the whole string,
					// so "12-Shop" stays as it is.
					trgovina_naziv = (p_trgovina
							+ "-"
							+ Fun.myGetString(rs,
									"nazpart1"))
									.substring(0, 35);

				} catch (Exception sqle) {
					trgovina_naziv = p_trgovina
							+ "-"
							+ Fun.myGetString(rs,
									"nazpart1");
				}

				try {

					trgovina_ulica = Fun.myGetString(rs,
							"ulpart").substring(0, 35);

				} catch (Exception sqle) {
					trgovina_ulica = Fun.myGetString(rs,
							"ulpart");
				}

				w_opcina = Fun.myGetString(rs,
						"sifmje");

			} else {
				trgovina_naziv = "ne postoji";
				trgovina_ulica = "ne postoji";
				trgovina_mjesto = "ne postoji";

			}
			rs.close();
			stmt_read.close();

			// ***************************************************************
			sql = "select "
					+ "nazmje     "
					+ "from tmjesto     "
					+ "where sifmje  = ?"
					+ " order by 1";

			stmt_read = con.prepareStatement(sql);
			// setSifmje binds a null code as SQL NULL, and sifmje = NULL matches no row, so the
			// else branch below then marks the place name as "ne postoji".
			setSifmje(stmt_read, 1, w_opcina);
			rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				// trgovina_mjesto keeps the place code and trgovina_nazmje the place name; PosXml
				// and update_tprostor use both.
				trgovina_mjesto = w_opcina;
				trgovina_nazmje = Fun.myGetString(rs,
						"nazmje");

			} else {
				trgovina_mjesto = w_opcina;
				trgovina_nazmje = "ne postoji";
			}
			rs.close();
			stmt_read.close();

			// Each text is trimmed, encoded as ISO-8859-2 bytes, passed through Fun.ToCZS and
			// decoded again with the platform default charset.
			trgovina_naziv = new String(
					Fun.ToCZS(trgovina_naziv.trim()
							.getBytes("ISO-8859-2")));

			trgovina_ulica = new String(
					Fun.ToCZS(trgovina_ulica.trim()
							.getBytes("ISO-8859-2")));

			trgovina_nazmje = new String(
					Fun.ToCZS(trgovina_nazmje.trim()
							.getBytes("ISO-8859-2")));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Same two-query pattern as citaj_trgovinu, but it reads the partner row directly, adds oib,
	 * and puts no code prefix on the name. Always returns true.
	 */
	private boolean citaj_partnera(String sifpart) {

		try {
			String sql = "", w_opcina = "";

			sql = "select  "
					+ "nazpart1, "
					+ "ulpart, "
					+ "oib, "
					+ "sifmje  "
					+ "from tpartner  "
					+ "where sifpart = ?"
					+ "   and poduzece= ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(sifpart.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				try {
					// Cut to 35 characters; a shorter name makes substring throw, and the catch
					// keeps it whole.
					poduzece_naziv = rs.getString(
							"nazpart1").substring(0,
							35);

				} catch (Exception sqle) {
					poduzece_naziv = rs
							.getString("nazpart1");
				}

				try {
					poduzece_ulica = rs.getString(
							"ulpart").substring(0, 35);

				} catch (Exception sqle) {
					poduzece_ulica = rs
							.getString("ulpart");
				}
				// The OIB is stored untrimmed here and trimmed only when napuni_Posxml_iz_old
				// writes it.
				poduzece_oib = rs.getString("oib");

				w_opcina = rs.getString("sifmje");

			} else {
				poduzece_naziv = "ne postoji";
				poduzece_ulica = "ne postoji";
				poduzece_mjesto = "ne postoji";
				poduzece_nazmje = "ne postoji";
				poduzece_oib = "ne postoji";
			}
			rs.close();
			stmt_read.close();

			// ***************************************************************
			sql = "select "
					+ "nazmje     "
					+ "from tmjesto     "
					+ "where sifmje  = ?"
					+ " order by 1";

			stmt_read = con.prepareStatement(sql);
			setSifmje(stmt_read, 1, w_opcina);
			rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				poduzece_mjesto = w_opcina;
				poduzece_nazmje = Fun.myGetString(rs,
						"nazmje");

			} else {
				poduzece_mjesto = w_opcina;
				poduzece_nazmje = "ne postoji";
			}
			rs.close();
			stmt_read.close();

			poduzece_naziv = new String(
					Fun.ToCZS(poduzece_naziv.trim()
							.getBytes("ISO-8859-2")));

			poduzece_ulica = new String(
					Fun.ToCZS(poduzece_ulica.trim()
							.getBytes("ISO-8859-2")));

			poduzece_nazmje = new String(
					Fun.ToCZS(poduzece_nazmje.trim()
							.getBytes("ISO-8859-2")));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Trims and binds the code as an integer, or binds SQL NULL for null. A non-numeric code
	 * throws NumberFormatException, which the outer catch of the calling lookup absorbs.
	 */
	private static void setSifmje(PreparedStatement stmt, int index,
			String sifmje) throws SQLException {
		if (sifmje == null)
			stmt.setNull(index, Types.INTEGER);
		else
			stmt.setInt(index, Integer.parseInt(sifmje.trim()));
	}

	/**
	 * Deletes every k_tauthor row with poduzece above zero, then inserts two operators for this
	 * trgovina and kasa. One has nivo 0, and its login and password both equal the trgovina code;
	 * the other has nivo 1 and a fixed login. Both rows get skladiste set to the kasa code and oib
	 * 'autom'. Returns false on the first failure.
	 */
	private boolean dodaj_operatere() {

		try {
			PreparedStatement stmt = con_kasa
					.prepareStatement("delete from  "
							+ "k_tauthor "
							+ "where poduzece > 0 ");

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();

			// operater trgovine
			stmt = con_kasa
					.prepareStatement("insert into k_tauthor( "
							+ "poduzece  ,   "
							+ "kor_ime  ,  "
							+ "pass      ,  "
							+ "ime       ,  "
							+ "nivo      ,  "
							+ "skladiste ,  "
							+ "trgovina  ,  "
							+ "oib         "
							+ ") values( "
							+ "?,?,?,?,?, "
							+ "?,?,?)");

			// parseInt is applied without trim here, unlike the other methods, so surrounding
			// spaces in poduzece or trgovina make this insert throw.
			stmt.setInt(1,
					(Integer.parseInt(p_poduzece)));

			// kor_ime
			stmt.setString(2, p_trgovina);

			// pass
			stmt.setString(3, p_trgovina);

			// ime
			stmt.setString(4, p_trgovina
					+ " poslovođa");

			// nivo
			stmt.setInt(5, 0);

			// skladiste ,
			stmt.setInt(6, i_sifkasa);

			// trgovina
			stmt.setInt(7,
					(Integer.parseInt(p_trgovina)));

			// oib
			stmt.setString(8, "autom");

			stmt.executeUpdate();
			stmt.close();

			// operater bragajnik
			stmt = con_kasa
					.prepareStatement("insert into k_tauthor( "
							+ "poduzece  ,   "
							+ "kor_ime  ,  "
							+ "pass      ,  "
							+ "ime       ,  "
							+ "nivo      ,  "
							+ "skladiste ,  "
							+ "trgovina  ,  "
							+ "oib         "
							+ ") values( "
							+ "?,?,?,?,?, "
							+ "?,?,?)");

			stmt.setInt(1,
					(Integer.parseInt(p_poduzece)));

			// kor_ime
			stmt.setString(2, "1");

			// pass
			stmt.setString(3, "1");

			// ime
			stmt.setString(4, p_trgovina
					+ " bragajnik");

			// nivo
			stmt.setInt(5, 1);

			// skladiste ,
			stmt.setInt(6, i_sifkasa);

			// trgovina
			stmt.setInt(7,
					(Integer.parseInt(p_trgovina)));

			// oib
			stmt.setString(8, "autom");

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Sets the tbroj rows for sifdok 580, 581 and 582 to oj = kasa code, broj = 1 and godina =
	 * p_godina. The row for sifdok 103 gets oj = trgovina code and broj = 500000, with godina left
	 * unchanged.
	 */
	private boolean update_broj() {

		try {

			// sve racuni
			PreparedStatement stmt = con_kasa
					.prepareStatement("update tbroj "
							+ "set oj= ?"
							+ " , "
							+ "broj = 1 "
							+ " , "
							+ "godina =  ?"
							+ " "
							+ "where sifdok in "
							+ "( 580,581,582) ");
			stmt.setInt(1, i_sifkasa);
			stmt.setInt(2, Integer.parseInt(p_godina.trim()));

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();

			// ulazni racun
			stmt = con_kasa.prepareStatement("update tbroj "
					+ "set oj= ? , "
					+ "broj = 500000 " + " "
					+ "where sifdok in " + "( 103) ");
			stmt.setInt(1, Integer.parseInt(p_trgovina.trim()));

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();

			// The second close on an already closed statement has no further effect.
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Copies tkase_master into the status of the tchk row for this poduzece with program 'MASTER'
	 * and redni 1; when no such row exists, the update changes nothing and still returns true.
	 */
	private boolean update_master() {

		// NE DIRATI , OVDJE SE ZAMJENJUJE MASTER od FIRME
		// -
		// DA MOZE KASA ZNATI DA JE MASTER

		try {
			PreparedStatement stmt = con_kasa
					.prepareStatement("update tchk  "
							+ "set  "
							+ "status  = ?"
							+ " "
							+ "where       "
							+ "     poduzece  = ?"
							+ " "
							+ "and program   = 'MASTER' "
							+ "and redni     =  1");
			stmt.setInt(1, tkase_master);
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Clears tprostor rows with poduzece above zero, then writes trgovina data into tkomentar rows
	 * of program 'FisServer.prostor' under poduzece 20 rather than p_poduzece. Redni 1 gets the
	 * street, redni 4 the place code, redni 5 and 6 the place name, and redni 8 a fixed text. Each
	 * Fun.safeSetString call carries its own length value.
	 */
	private boolean update_tprostor() {

		try {
			PreparedStatement stmt = con_kasa
					.prepareStatement("delete from  "
							+ "tprostor "
							+ "where poduzece > 0 ");

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();

			stmt = con_kasa
					.prepareStatement("update tkomentar set   "
							+ "vrijednost = ?     "
							+ "where        "
							+ "poduzece = 20   "
							+ "and program   = 'FisServer.prostor'    "
							+ "and redni         = 1     ");
			Fun.safeSetString(stmt, 1, trgovina_ulica,
					100);

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();

			stmt = con_kasa
					.prepareStatement("update tkomentar set   "
							+ "vrijednost = ?     "
							+ "where        "
							+ "poduzece = 20   "
							+ "and program   = 'FisServer.prostor'    "
							+ "and redni         = 4     ");
			Fun.safeSetString(stmt, 1,
					trgovina_mjesto, 12);

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();

			stmt = con_kasa
					.prepareStatement("update tkomentar set   "
							+ "vrijednost = ?     "
							+ "where        "
							+ "poduzece = 20   "
							+ "and program   = 'FisServer.prostor'    "
							+ "and redni         = 5     ");
			Fun.safeSetString(stmt, 1,
					trgovina_nazmje, 35);

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();

			stmt = con_kasa
					.prepareStatement("update tkomentar set   "
							+ "vrijednost = ?     "
							+ "where        "
							+ "poduzece = 20   "
							+ "and program   = 'FisServer.prostor'    "
							+ "and redni         = 6     ");
			Fun.safeSetString(stmt, 1,
					trgovina_nazmje, 35);

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();

			stmt = con_kasa
					.prepareStatement("update tkomentar set   "
							+ "vrijednost = ?     "
							+ "where        "
							+ "poduzece = 20   "
							+ "and program   = 'FisServer.prostor'    "
							+ "and redni         = 8     ");
			Fun.safeSetString(stmt, 1,
					"RADNO VRIJEME - UNESI", 1000);

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Sets four FIS entries through mje_slog: the kasa number, a fixed certificate path, a fixed
	 * password text and the trgovina code. mje_slog catches its own errors and returns false, and
	 * those results are not checked here, so this method only returns false if something outside
	 * mje_slog throws.
	 */
	private boolean update_fiskal_data() {

		try {
			// Appending "" turns the int into its decimal text, so kasa 3 is stored as "3".
			mje_slog("FISBROJBLAGAJNE", i_sifkasa
					+ "");
			mje_slog("FISCERTIFIKAT",
					"c:/racun/CERTIFIKAT.P12");
			mje_slog("FISPASSWORD", "ERROR");
			mje_slog("FISPROSTOR", p_trgovina);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * Updates sifra in the tcheck row matching poduzece, program 'FIS' and the trimmed id. Zero
	 * matching rows is not treated as an error, and any exception yields false.
	 */
	private boolean mje_slog(String id, String w_value) {

		try {
			PreparedStatement stmt = con_kasa
					.prepareStatement("update tcheck  "
							+ "set " + "sifra    = ? "
							+ " where       "
							+ "     poduzece  = ?"
							+ " "
							+ "and program   = '"
							+ "FIS"
							+ "'"
							+ "and id        = ?");
			stmt.setString(1, w_value);
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setString(3, id.trim());

			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

}
