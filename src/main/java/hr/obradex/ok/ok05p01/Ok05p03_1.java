/*
 * Copies payment and VAT amounts from the tirup/tira, tufup/tufa and tizdgla_mp/tizdsta_mp table
 * pairs into the staging table tprepok, folds them into tprepko, and can undo earlier transfers. A
 * caller registers one listener and then calls start with a job code in params[0]. For a transfer,
 * start runs a prepis_ method, then kumuliranje_po_partneru, then builds Ok05p03_2 from the reused
 * params; the undo codes call the ponistenje_ methods. All methods share the single connection
 * opened in the constructor and the p_* company and year fields. Progress goes out as
 * PropertyChangeEvents named "poruka", "greska", "records", "inserted", "list" and "kraj", and run
 * numbers come from the tbroj counter through GetUpdAutoOK.
 */
package hr.obradex.ok.ok05p01;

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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * 
 * @funkcija prijenos whole sale prometa iz u FIN (ira, ulisk - likv up)
 */
public class Ok05p03_1 implements ProgressBean {
	/**
	 * Only one listener is kept, and a later addPropertyChangeListener call replaces it. Every
	 * event is sent only when this is non-null, so the processing also runs with no listener at
	 * all.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and cleared at the start of each start call. The kumuliranje loop and the undo
	 * methods check it after each statement and throw BMException "Operacija poništena", which
	 * their catch blocks turn into a rollback.
	 */
	private boolean cancelled;
	/**
	 * Reset to 0 by start and returned by getStatus; progress is reported through the "records"
	 * and "inserted" events instead.
	 */
	private double status;
	String w_prghelp = "Ok05p03_1";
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
	 * The one connection every query here uses. It is opened in the constructor, and each method
	 * switches it between auto-commit and manual transactions. It is closed only at the end of job
	 * types 8 and 9 of start.
	 */
	Connection con;

	Connection dbfcon;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String infilename = null;
	JLabel poruka;
	String w_nazpart = "";
	String w_datumod = "";
	String w_datumdo = "";
	String w_odobr = "";
	long i_odobr = 0;
	String w_doobr = "";
	long i_doobr = 0;
	int w_rj = 0;
	Date wd_datumod;
	Date wd_datumdo;
	String username = "";
	double suma[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	double wtotal = 0;
	double wporezp = 0;
	double wporezu = 0;
	/** koliko ukupno ima zapisa u bazi */
	long recnum = 0;
	/** za progressbar */
	long inserted = 0;
	/**
	 * Money format for the "list" messages of the retail transfer. Grouping and decimal symbols
	 * follow the default locale, so 1234.5 prints as 1,234.50 under an English locale.
	 */
	DecimalFormat f_iznos = null;
	/**
	 * Result of Fun.read_chk for key "OK.ALL", read once in the constructor. When it is 1, payment
	 * types are looked up in tvrplac or tnap instead of being chosen by the Fun.GetChk switches.
	 */
	int ima_li_OK = 0;
	/**
	 * Records exceptions from the constructor and GetUpdAutoOK, and notes each tbroj counter row
	 * that GetUpdAutoOK has to create.
	 */
	static final Logger logger = Logger.getLogger("hr.obradex.ok.Ok05p03_1");

	/**
	 * Konstruktor klase
	 * 
	 * @param args komandna linija
	 */
	public Ok05p03_1(String[] args) throws BMException {
		// args are read by position into p_poduzece through p_operater, so fewer than seven
		// entries throw ArrayIndexOutOfBoundsException. Company and year must be integer text,
		// because later methods parse them with Integer.parseInt.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		/* procitaj INI datoteku xml */
		try {
			// A failure to read the settings is only logged and printed, and construction goes on
			// to the lookups below.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ok05p03", "IniXml()", ep);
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

		/* -------------------- spoji se na bazu -------------------- */
		try {
			String databaseDriverName = dbDriver;
			String databaseUrl = dbUrl;
			String username = dbUser;
			String password = dbPassword;
			// Instantiating the driver class registers it with DriverManager before getConnection.
			// Any failure while loading the driver or connecting is rethrown as BMException, so no
			// object is built without a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(databaseUrl, username, password);
			f_iznos = new DecimalFormat("##,###,##0.00");
		} catch (Exception sqle) {
			logger.throwing("Ok05p03", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		/* ima li specijalizacija OK za PDV */
		ima_li_OK = Fun.read_chk(Integer.parseInt(p_poduzece), "OK.ALL", 1, con);
	}

	/**
	 * addPropertyChangeListener Metoda za dodavanje prisluskivaca.
	 * 
	 * @param listener PropertyChangeListener Prisluskivac.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * start Metoda za pokretanje obrade prema tipu zadanom u params[0].
	 */
	public void start(String[] params) {
		Assert.isNotEDT();
		// Clearing the flag here keeps a cancel from an earlier run from stopping this one.
		cancelled = false;
		username = System.getProperty("user.name").trim();
		status = 0;
		// params[0] selects the job. Types 1 and 10 run prepis_iz_likvidature_u_tprepok, and 7 and
		// 11 run its _prop variant. Type 2 runs prepis_iz_ira_u_tprepok, 8 runs its _prop variant
		// and 9 runs the retail transfer. Types 3 to 6 are undo jobs. Transfer types also read
		// params[1] and params[2] as dates and params[3] as the unit. Any other type does nothing.
		int tip = Integer.parseInt(params[0]);

		switch (tip) {
		// Each transfer case runs the same steps: store dates and unit, fill tprepok, fold it into
		// tprepko, then reuse params for Ok05p03_2. A false result from the transfer only sends a
		// "greska" event, and kumuliranje_po_partneru still runs.
		case 1:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);
				/* prije ucitavanja izvadi brojeve obrade */
				/* obrada prometa iz likvidatura dobavljaca u tok KLJUCEVA */
				if (prepis_iz_likvidature_u_tprepok()) {
					if (listener != null)
						listener.propertyChange(
								new PropertyChangeEvent(this, "poruka", "", "Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(
								new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
				}
				/* prijenos iz tablice sa kljucevima u OKekscel */
				kumuliranje_po_partneru();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));

				// The caller's own array is overwritten. After this, params[0] to params[3] hold
				// company, year, the side flag and the unit instead of the job code and dates. The
				// flag is "2" after the tufup transfers and "1" after the tirup and retail ones.
				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "2";
				params[3] = String.valueOf(w_rj);
				Ok05p03_2 tf1 = new Ok05p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception e) {
				}
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "kraj", "", "Knjiženje završeno"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Same steps as type 1, but the source is tirup/tira with grouped VAT rows, and "1" is
		// passed in params[2].
		case 2:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);
				/* obrada prometa iz izlaznih racuna u tok KLJUCEVA */
			if (prepis_iz_ira_u_tprepok()) {
					if (listener != null)
					listener.propertyChange(
								new PropertyChangeEvent(this, "poruka", "", "Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(
								new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
				}
				/* prijenos iz tablice sa kljucevima u OKekscel */
				kumuliranje_po_partneru();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));

				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "1";
				params[3] = String.valueOf(w_rj);
				Ok05p03_2 tf1 = new Ok05p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception e) {
				}
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Full undo: ponistenje_obrade with kind 0 clears the derived tables of the whole company
		// and year. Only params[0] is read.
		case 3:
			try {
				con.setAutoCommit(false);
				/* ponistavanje obrade u IRA-u i USISK-u i tabelama KLJUCEVA */
				ponistenje_obrade();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Types 4 to 6 read only params[3], the unit whose last run number is looked up. Type 4
		// undoes the tufup side.
		case 4:
			try {
				con.setAutoCommit(false);
				w_rj = Integer.parseInt(params[3]);
				/* ponistavanje obrade u USISK-u i tabelama KLJUCEVA */
				ponistenje_obrade_UR_a();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Undo of the tirup side for the unit in params[3].
		case 5:
			try {
				con.setAutoCommit(false);
				w_rj = Integer.parseInt(params[3]);
				/* ponistavanje obrade u IRA-u i tabelama KLJUCEVA */
				ponistenje_obrade_IR_a();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Both sides are undone in turn, tufup first. Each call runs ponistenje_obrade, so the
		// company-wide deletes and resets are executed twice.
		case 6:
			try {
				con.setAutoCommit(false);
				w_rj = Integer.parseInt(params[3]);
				/*
				 * ponistavanje obrade u USISK-u i IRA-u i tabelama KLJUCEVA
				 */
				ponistenje_obrade_UR_a();
				ponistenje_obrade_IR_a();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Like type 1 but with the proportional variant, which writes a VAT row with each payment
		// row instead of one per fully paid group.
		case 7:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);
				/* prije ucitavanja izvadi brojeve obrade */
				/* obrada prometa iz likvidatura dobavljaca u tok KLJUCEVA */
				if (prepis_iz_likvidature_u_tprepok_prop()) {
					if (listener != null)
						listener.propertyChange(
								new PropertyChangeEvent(this, "poruka", "", "Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(
								new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
				}
				/* prijenos iz tablice sa kljucevima u OKekscel */
				kumuliranje_po_partneru();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));

				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "2";
				params[3] = String.valueOf(w_rj);
				Ok05p03_2 tf1 = new Ok05p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception e) {
				}
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Proportional tirup transfer. Unlike most types it closes the connection at the end, so
		// this object cannot run start again afterwards.
		case 8:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);
				/* obrada prometa iz izlaznih racuna u tok KLJUCEVA */
			if (prepis_iz_ira_u_tprepok_prop()) {
					if (listener != null)
					listener.propertyChange(
								new PropertyChangeEvent(this, "poruka", "", "Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(
								new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
				}
				/* prijenos iz tablice sa kljucevima u OKekscel */
				kumuliranje_po_partneru();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));

				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "1";
				params[3] = String.valueOf(w_rj);
				Ok05p03_2 tf1 = new Ok05p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception e) {
				}
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
			}
			break;
		// Retail transfer from tizdgla_mp. It also closes the connection after the run.
		case 9:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);
			/* obrada prometa iz MPfis u tok KLJUCEVA */
				if (prepis_iz_MPfis_u_tprepok()) {
					if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "",
								"Prijenos iz maloprodajnih fiskalinih računa uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(
								new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
				}
				/* prijenos iz tablice sa kljucevima u OKekscel */
				kumuliranje_po_partneru();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));

				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "1";
				params[3] = String.valueOf(w_rj);
				Ok05p03_2 tf1 = new Ok05p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception e) {
				}
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
			}
			break;
		// Same as type 1, except that params[4] is set to "10" before Ok05p03_2 is built, so
		// params needs at least five entries.
		case 10:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);
				/* prije ucitavanja izvadi brojeve obrade */
				/* obrada prometa iz likvidatura dobavljaca u tok KLJUCEVA */
				if (prepis_iz_likvidature_u_tprepok()) {
					if (listener != null)
						listener.propertyChange(
								new PropertyChangeEvent(this, "poruka", "", "Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(
								new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
				}
				/* prijenos iz tablice sa kljucevima u OKekscel */
				kumuliranje_po_partneru();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));

				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "2";
				params[3] = String.valueOf(w_rj);
				params[4] = "10";
				Ok05p03_2 tf1 = new Ok05p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception e) {
				}
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "kraj", "", "Knjiženje završeno"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Like type 7, with params[4] set to "11"; params needs at least five entries.
		case 11:
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);
				/* prije ucitavanja izvadi brojeve obrade */
				/* obrada prometa iz likvidatura dobavljaca u tok KLJUCEVA */
				if (prepis_iz_likvidature_u_tprepok_prop()) {
					if (listener != null)
						listener.propertyChange(
								new PropertyChangeEvent(this, "poruka", "", "Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(
								new PropertyChangeEvent(this, "greska", "", "Greška prilikom prijenosa iz knige UR-a"));
				}
				/* prijenos iz tablice sa kljucevima u OKekscel */
				kumuliranje_po_partneru();
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izrada rekapitulacije prijenosa"));

				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "2";
				params[3] = String.valueOf(w_rj);
				params[4] = "11";
				Ok05p03_2 tf1 = new Ok05p03_2(params);
				try {
					tf1.wait(100);
				} catch (Exception e) {
				}
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Knjiženje završeno"));
				con.commit();
				con.setAutoCommit(true);
			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * cancel Metoda za prekid operacije obrade po zahtjevu korisnika.
	 */
	public void cancel() {
		Assert.isNotEDT();
		// Only raises the flag, and the running loop sees it at its next check. The prepis_
		// transfer methods never read it, so a transfer runs to its end.
		cancelled = true;
	}

	/**
	 * getStatus Metoda za dohvat statusa izvodjenja.
	 * 
	 * @return status double Trenutni status izvodjenja.
	 */
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * kumuliranje_po_partneru
	 */
	private void kumuliranje_po_partneru() throws BMException {
		// Folds the staging rows of tprepok into tprepko for p_poduzece and p_godina. Each row is
		// added to the tprepko row with the same sifpart, brdok and datum, or inserted as a new
		// one. tprepok is then emptied for that company and year. w_polje stays empty, so error
		// messages start with a space.
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		String w_brdok = "";
		int w_sifpart = 0;
		String w_opis = "";
		double w_iznos = 0.0;
		double w_pdv = 0.0;
		int w_oznaka = 0;
		int w_tipplac = 0;
		long w_autom_ira = 0;
		long w_autom_ura = 0;
		int w_konto_ok = 0;
		java.sql.Date w_datum = null;

		try {
			/* connection veza prema KLJUCEVIMA */
			String sqlsel = " select t1.poduzece " + "   from tprepko t1 " + "   where t1.poduzece =   " + w_poduzece
					+ "   and t1.godina   =   " + w_godina + "   and t1.sifpart  = ? " + "   and t1.brdok    = ? "
					+ "   and t1.datum    = ? ";
			// The lookup key for an existing target row leaves out tipplac and oznaka, so rows
			// that differ only in those merge into one.
			PreparedStatement stmt = con.prepareStatement(sqlsel, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			ResultSet rssel = null;
			// Adds to the stored amounts rather than replacing them, so totals already in tprepko
			// for the same key keep growing. For example, a stored iznos of 100 and a new staging
			// row of 50 give 150.
			String sqlupd = "update tprepko    " + "   set iznos = iznos + ?,        pdv   = pdv   + ? "
					+ "   where poduzece =   " + w_poduzece + "   and godina   =   " + w_godina
					+ "   and sifpart  = ? " + "   and brdok    = ? " + "   and datum    = ? ";
			PreparedStatement stmtupd = con.prepareStatement(sqlupd);
			// Deletes only the staging rows of this company and year.
			String sqldel1 = " delete from tprepok " + " where poduzece = " + w_poduzece + "   and godina   = " + w_godina;
			PreparedStatement stmtdel1 = con.prepareStatement(sqldel1);
			// After folding, rows whose iznos and pdv both total exactly zero are dropped. For
			// example, a payment of 40 and a reversal of -40 with no VAT leave no row.
			String sqldel2 = "delete from tprepko  " + "where poduzece =   " + w_poduzece + "   and godina   =   "
					+ w_godina + "   and iznos    = 0 " + "   and pdv      = 0 ";
			PreparedStatement stmtdel2 = con.prepareStatement(sqldel2);
			// A new row copies every column of the first staging row seen for its key, including
			// opis, oznaka, tipplac, both run numbers and konto_ok.
			String sqlins = "insert into tprepko (  poduzece,  godina  ,  brdok   ,  datum   ,"
					+ "  sifpart ,  opis    ,  iznos   ,  pdv     ,  oznaka  ,"
					+ "  tipplac ,  autom_ira, autom_ura, konto_ok   )  values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement stmtins = con.prepareStatement(sqlins);

			/* select prema KLJUCEVIMA */
			String sql = "select t1.poduzece  ,        t1.godina    ,        t1.brdok     ,        "
					+ "t1.datum     ,        t1.sifpart   ,        t1.opis      ,        "
					+ "t1.iznos     ,        t1.oznaka    ,        t1.tipplac   ,        "
					+ "t1.pdv       ,        t1.autom_ira ,        t1.autom_ura ,        "
					+ "t1.konto_ok      from tprepok t1    " + "where t1.poduzece = " + w_poduzece
					+ "   and t1.godina   = " + w_godina + " order by tipplac";
			/* connection veza prema KLJUCEVIMA */
			Statement dbfstmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Rows arrive sorted by tipplac, so among rows sharing a key the one with the lowest
			// tipplac is inserted first and its opis, oznaka and tipplac are kept. For example, a
			// payment row with tipplac 1 and a VAT row with tipplac 9 for the same document,
			// partner and date become one row with tipplac 1 that carries both iznos and pdv.
			ResultSet rs = dbfstmt.executeQuery(sql);

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Kreiranje temeljnica"));

			// The manual transaction lets the catch block roll back a partly folded batch.
			con.setAutoCommit(false);
			while (!cancelled && rs.next()) {
				// inserted is the object field, not a local, and start never resets it. The counts
				// sent here therefore continue from where the transfer step left them.
				inserted++;
				/* citaj zapis iz tabele tprepok */
				w_brdok = Fun.myGetString(rs, "brdok");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis");
				w_datum = rs.getDate("datum");
				w_iznos = Fun.myGetDouble(rs, "iznos");
				w_pdv = Fun.myGetDouble(rs, "pdv");
				w_oznaka = Fun.myGetInt(rs, "oznaka");
				w_tipplac = Fun.myGetInt(rs, "tipplac");
				w_autom_ira = Fun.myGetInt(rs, "autom_ira");
				w_autom_ura = Fun.myGetInt(rs, "autom_ura");
				w_konto_ok = Fun.myGetInt(rs, "konto_ok");

				/* zbroji u postojeci zapis ili upisi novi u tablicu KLJUCEVA */
				stmt.setInt(1, w_sifpart);
				stmt.setString(2, w_brdok);
				stmt.setDate(3, w_datum);
				rssel = stmt.executeQuery();
				// A found row receives only the two amounts; its opis and other columns keep their
				// first values.
				if (rssel.next()) {
					stmtupd.setDouble(1, w_iznos);
					stmtupd.setDouble(2, w_pdv);
					stmtupd.setInt(3, w_sifpart);
					stmtupd.setString(4, w_brdok);
					stmtupd.setDate(5, w_datum);
					stmtupd.executeUpdate();
				} // if
				else {
					stmtins.setInt(1, w_poduzece);
					stmtins.setInt(2, w_godina);
					stmtins.setString(3, w_brdok);
					stmtins.setDate(4, w_datum);
					stmtins.setInt(5, w_sifpart);
					stmtins.setString(6, w_opis);
					stmtins.setDouble(7, w_iznos);
					stmtins.setDouble(8, w_pdv);
					stmtins.setInt(9, w_oznaka);
					stmtins.setInt(10, w_tipplac);
					stmtins.setLong(11, w_autom_ira);
					stmtins.setLong(12, w_autom_ura);
					stmtins.setLong(13, w_konto_ok);
					stmtins.executeUpdate();
				}
				rssel.close();

				// A cancel after some rows throws into the catch below, which rolls back every
				// accumulation made in this call.
				if (cancelled)
					throw new BMException("Operacija poništena");
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
			}
			// tprepok is emptied only after the loop, inside the same transaction, so a failure
			// earlier leaves the staging rows in place.
			stmtdel1.executeUpdate();
			stmtdel2.executeUpdate();
			/* zavrsi s obradom */
			rs.close();
			stmt.close();
			stmtins.close();
			stmtupd.close();
			stmtdel1.close();
			stmtdel2.close();

			// Switching auto-commit back on commits the folded amounts and both deletes, since
			// JDBC commits a pending transaction when the mode changes.
			con.setAutoCommit(true);

		} catch (Exception e) {
			e.printStackTrace();
			try {
				// The exception is wrapped as a new BMException carrying only its message, and
				// start turns it into a "greska" event.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/**
	 * ponistenje_obrade
	 */
	private void ponistenje_obrade() throws BMException {
		// Kind 0 with run number 0: the tdnev_OK delete then ignores run numbers and removes only
		// rows whose tip is null.
		ponistenje_obrade(0, 0);
	}

	/**
	 * ponistenje_obrade
	 * 
	 * @param vrsta_brisanja <code>int</code> 0-sve, 1 - samo IRA-a, 2 - samo UISKa
	 */
	private void ponistenje_obrade(int vrsta_brisanja, long broj_obrade) throws BMException {
		// Runs fourteen fixed statements in order. sql[1] removes tdnev_OK rows chosen by
		// vrsta_brisanja. sql[2] to sql[14] clear or reset tgod_ok, tdnev_ok, tprimka, tizda_ok,
		// tizdap_ok, tkpi, tkp, tprira, tprom, tknup, tzalihe_ok, tppmi and tizdgla_mp for the
		// whole company and year, whatever the kind. The local recnum hides the field of the same
		// name.
		long recnum = 0;
		String w_polje = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);

		// Index 0 stays null and the loop starts at 1, so each "inserted" count equals the index
		// of the statement just run.
		String[] sql = new String[15];
		try {
			// Only kinds 0, 1 and 2 fill sql[1]; the callers here pass only those.
			if (vrsta_brisanja == 0)
				sql[1] = "delete FROM tdnev_OK  WHERE poduzece =   " + w_poduzece + "   and godina   =   " + w_godina
						+ "   and tip is null";
			// Kind 1 removes rows tied to run broj_obrade through autom_ira when veza is above
			// 100000 or tip is null. It also removes rows with no run number at all when veza is
			// at least 200000 or tip is null. With broj_obrade 5, a row with veza 150000 and
			// autom_ira 5 is removed, while one with veza 150000, no run numbers and a non-null
			// tip stays.
			if (vrsta_brisanja == 1)
				sql[1] = "delete FROM tdnev_OK  WHERE poduzece =   " + w_poduzece + "   and godina   =   " + w_godina
						+ "   and (((veza > 100000 or tip is null) and autom_ira =" + broj_obrade + ")"
						+ "          or                                                             "
						+ "        ((veza >= 200000 or tip is null) and autom_ira is null and autom_ura is null))";
			// Kind 2 applies the same test to autom_ura.
			if (vrsta_brisanja == 2)
				sql[1] = "delete FROM tdnev_OK  WHERE poduzece =   " + w_poduzece + "   and godina   =   " + w_godina
						+ "   and (((veza > 100000 or tip is null) and autom_ura =" + broj_obrade + ")"
						+ "          or                                                             "
						+ "        ((veza >= 200000 or tip is null) and autom_ira is null and autom_ura is null))";
			sql[2] = "delete FROM tgod_ok   WHERE poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			// Runs after sql[1] and sets inobr to 8 on every remaining tdnev_ok row of the company
			// and year.
			sql[3] = "update tdnev_ok set inobr = 8  WHERE poduzece =   " + w_poduzece + "   and godina   =   "
					+ w_godina;
			sql[4] = "update tprimka set prenos = 0  WHERE poduzece =   " + w_poduzece + "   and godina   =   "
					+ w_godina;
			sql[5] = "update tizda_ok set prenos = 0 WHERE poduzece =   " + w_poduzece + "   and godina   =   "
					+ w_godina;
			sql[6] = "update tizdap_ok set prenos = 0  WHERE poduzece =   " + w_poduzece + "   and godina   =   "
					+ w_godina;
			sql[7] = "delete FROM tkpi  WHERE poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[8] = "delete FROM tkp   WHERE poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[9] = "delete FROM tprira   WHERE poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[10] = "delete FROM tprom  WHERE poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[11] = "delete FROM tknup  WHERE poduzece =   " + w_poduzece + "   and godina   =   " + w_godina;
			sql[12] = "delete FROM tzalihe_ok  WHERE poduzece =   " + w_poduzece + "   and godina   =   "
					+ w_godina;
			sql[13] = "delete FROM tppmi  WHERE poduzece = " + w_poduzece + "   and godina   = " + w_godina;
			// This table is filtered on godizd rather than godina. Resetting automok1 to 0 makes
			// its headers eligible again for the retail transfer, which selects only rows with
			// coalesce(automok1,0) = 0.
			sql[14] = "update tizdgla_mp set automok1 = 0  WHERE poduzece =   " + w_poduzece + "   and godizd   =   "
					+ w_godina;
			Statement stmt = con.createStatement();

			// The total of 14 steps is announced before the loop, so a progress bar can scale to
			// it.
			recnum = 14;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			long inserted = 0;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces u toku"));
			for (int i = 1; i < 15; i++) {
				inserted++;
				stmt.executeUpdate(sql[i]);
				// The check follows each statement, so a cancel never interrupts one halfway. The
				// catch below then rolls back all statements already run in the caller's
				// transaction.
				if (cancelled)
					throw new BMException("Operacija poništena");
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// After the rollback auto-commit is switched back on, and the rethrown BMException
				// sends start into its "greska" branch instead of its commit.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/**
	 * ponistenje_obrade_UR_a
	 */
	private void ponistenje_obrade_UR_a() throws BMException {
		// Undoes the latest tufup transfer of unit w_rj. It finds the highest autook stamped in
		// tufup for the company, year and unit, and runs ponistenje_obrade kind 2 for that run
		// number. It then sets autook back to 0 on the matching tufup rows.
		long recnum = 0;
		long maxok = 0;
		String w_polje = "";
		String sql = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);

		try {
			/* uzmi koj je zadnji broj obrade za odredjenu poslovnu jedinicu */
			String strsql = "select coalesce(max(autook),0) from tufup " + " where poduzece = " + w_poduzece
					+ "   and godina   = " + w_godina + "   and oj       = " + w_rj;
			// coalesce makes the query return 0 instead of null when the unit has no stamped rows,
			// so the single result row is always present.
			Statement stmtr = con.createStatement();
			ResultSet rsr = stmtr.executeQuery(strsql);
			rsr.next();
			maxok = Fun.myGetLong(rsr, 1);
			rsr.close();
			stmtr.close();
			// With a run number, rows carrying it are reset in every unit and every year up to
			// w_godina; for example, maxok 7 clears autook 7 wherever it appears. With 0, the
			// reset instead covers all rows of unit w_rj whose datupl falls in w_godina.
			if (maxok != 0) {
				/* ponisti poslane zapise u tabeli tkp prema KLJUCEVIMA */
				/* ponisti poslane zapise u tabeli tkpi prema KLJUCEVIMA */
				/* ponisti indikaciju obrade u tabeli tdnev */
				/* ponisti poslane dokumente */
				/* ponisti obradu u tabeli tizda */
				ponistenje_obrade(2, maxok);
				/* ponisti indkaciju obrade u USUSISK-u */
				sql = "update tufup set autook = 0 " + " WHERE poduzece  =   " + w_poduzece
						+ "   and godina   <=   " + w_godina + "   and autook    =   " + maxok;
			} else {
				/* ponisti poslane zapise u tabeli tkp prema KLJUCEVIMA */
				/* ponisti poslane zapise u tabeli tkpi prema KLJUCEVIMA */
				/* ponisti indikaciju obrade u tabeli tdnev */
				/* ponisti poslane dokumente */
				/* ponisti obradu u tabeli tizda */
				ponistenje_obrade(2, maxok);
				/* ponisti indkaciju obrade u USUSISK-u */
				sql = "update tufup set autook = 0 " + " WHERE poduzece  =   " + w_poduzece
						+ "   and godina   <=   " + w_godina + "   and oj       =   " + w_rj
						+ "   and extract(year from datupl) = " + w_godina;
			}

			Statement stmt = con.createStatement();

			// A single step is announced, so progress goes from 0 to 1.
			recnum = 1;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			long inserted = 0;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces u toku"));
			inserted++;
			// stavaka is the number of tufup rows whose autook was reset. It is shown in the
			// closing "list" message together with the run number.
			int stavaka = stmt.executeUpdate(sql);
			if (cancelled)
				throw new BMException("Operacija poništena");
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "",
						"Poništen zadnji prijenos iz knjige UR-a pod brojem " + maxok + " (" + stavaka + " stavaka)."));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/**
	 * ponistenje_obrade_IR_a
	 */
	private void ponistenje_obrade_IR_a() throws BMException {
		// Mirror of ponistenje_obrade_UR_a for tirup. The last run number of the unit is read from
		// tirup, and ponistenje_obrade runs with kind 1 so tdnev_OK rows are matched on autom_ira.
		// tirup.autook is then reset under the same two rules.
		long recnum = 0;
		long maxok = 0;
		String w_polje = "";
		String sql = "";
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);

		try {
			/* uzmi koj je zadnji broj obrade za odredjenu poslovnu jedinicu */
			String strsql = "select coalesce(max(autook),0) from tirup " + " where poduzece = " + w_poduzece
					+ "   and godina   = " + w_godina + "   and oj       = " + w_rj;
			Statement stmtr = con.createStatement();
			ResultSet rsr = stmtr.executeQuery(strsql);
			rsr.next();
			maxok = Fun.myGetLong(rsr, 1);
			rsr.close();
			stmtr.close();
			if (maxok != 0) {
				/* ponisti poslane zapise u tabeli tkp prema KLJUCEVIMA */
				/* ponisti poslane zapise u tabeli tkpi prema KLJUCEVIMA */
				/* ponisti indikaciju obrade u tabeli tdnev */
				/* ponisti poslane dokumente */
				/* ponisti obradu u tabeli tizda */
				ponistenje_obrade(1, maxok);
				/* ponisti indkaciju obrade u USUSISK-u */
				sql = "update tirup set autook = 0 " + " WHERE poduzece  =   " + w_poduzece
						+ "   and godina   <=   " + w_godina + "   and autook    =   " + maxok;
			} else {
				/* ponisti poslane zapise u tabeli tkp prema KLJUCEVIMA */
				/* ponisti poslane zapise u tabeli tkpi prema KLJUCEVIMA */
				/* ponisti indikaciju obrade u tabeli tdnev */
				/* ponisti poslane dokumente */
				/* ponisti obradu u tabeli tizda */
				ponistenje_obrade(1, maxok);
				/* ponisti indkaciju obrade u USUSISK-u */
				sql = "update tirup set autook = 0 " + " WHERE poduzece  =   " + w_poduzece
						+ "   and godina   <=   " + w_godina + "   and oj       =   " + w_rj
						+ "   and extract(year from datupl) = " + w_godina;
			}

			Statement stmt = con.createStatement();

			recnum = 1;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			long inserted = 0;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces u toku"));
			inserted++;
			int stavaka = stmt.executeUpdate(sql);
			if (cancelled)
				throw new BMException("Operacija poništena");
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "",
						"Poništen zadnji prijenos iz knjige IR-a pod brojem " + maxok + " (" + stavaka + " stavaka)."));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	}

	/**
	 * prepis_iz_ira_u_tprepok
	 */
	private boolean prepis_iz_ira_u_tprepok() throws Exception {
		// Writes tprepok rows for unstamped tirup/tira rows of unit w_rj whose datupl year is
		// p_godina. Each source row dated in the range gives a payment row. Each group sharing
		// redbri, sifpart and godina can add a closing VAT row. The in-range tirup rows are
		// stamped with the run number in the same commit. Any error rolls back and returns false.
		try {
			int i_godina = Integer.parseInt(p_godina);

			/* connection veza prema KLJUCEVIMA */
			String strsql = "insert into tprepok (  poduzece,  godina  ,  brdok   ,  datum   ,"
					+ "  sifpart ,  opis    ,  iznos   ,  pdv     ,  oznaka  ,"
					+ "  tipplac ,  autom_ira, autom_ura  )  values (?,?,?,?,?,?,?,?,?,?,?,0)";
			// autom_ura is fixed at 0 in the SQL, so eleven parameters are bound, and parameter 11
			// carries the run number for autom_ira.
			PreparedStatement stmtins = con.prepareStatement(strsql);

			/* update u USISK ili OJ */
			String strsql_upd = "update tirup         set autook = ? " + "  where poduzece  = " + p_poduzece
					+ "   and godina   <= " + i_godina + "   and oj        = " + w_rj
					+ "   and coalesce(autook,0)  = 0 " + "   and datupl between ? and ?  ";
			// Stamps only rows still at autook 0 whose datupl lies between the two dates.
			// Unstamped rows of the same year outside the range are left for a later run.
			PreparedStatement stmtupd = con.prepareStatement(strsql_upd);

			// pdvodbi adds the seven tax columns of tira. The ordering by redbri then datupl keeps
			// the rows of one document together, which the group-change test in the loop relies
			// on.
			String sql = "select t1.poduzece," + "         t1.oj      ," + "         t2.redbri  ,"
					+ "         t1.datupl  ," + "         t1.placeno ," + "         t1.sifplac ,"
					+ "         coalesce(t1.autook,0) as autook,"
					+ "       t2.sifpart ," + "         t2.iznos as iznospl ,"
					+ "         (t2.cl15porez + t2.kpporez + t2.t10porez + t2.t23porez + coalesce(t2.t25porez,0) + coalesce(t2.t5porez,0) + coalesce(t2.t13porez,0)) as pdvodbi ,"
					+ "         t2.cl15porez," + "        t2.kpporez ," + "         t2.t10porez,"
					+ "         t2.t23porez," + "         t2.t25porez," + "         t2.t5porez ,"
					+ "          t2.t13porez,"
					+ "         t1.broizv  ," + "         t2.rjeseno ,"
					+ "         t2.opisfak as opis," + "         t1.godina    " + "        from tirup      t1,       "
					+ "        tira       t2   " + "where t1.poduzece = " + p_poduzece + "   and t1.godina  <= "
					+ i_godina + "   and t1.oj       = " + w_rj
					+ "   and coalesce(t1.autook,0) = 0  " + "   and extract(year from datupl) = " + i_godina
					+ "   and t1.poduzece = t2.poduzece  " + "   and t1.godina   = t2.godina    "
					+ "   and t1.oj       = t2.oj        " + "   and t1.redbri   = t2.redbri    "
					+ " order by t1.poduzece, t1.oj, t2.redbri, t1.datupl ";

			// A scroll-insensitive cursor lets the code jump to the last row to count results and
			// then rewind.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			// Dates are cut by position: day from characters 0–1, month from 3–4 and year from 6
			// onward, so any one-character separator works. Strings shorter than six characters
			// throw StringIndexOutOfBoundsException here, which ends in the outer catch and a
			// false result.
			String ddd = w_datumod.trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = w_datumdo.trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;
			try {
				// A new GregorianCalendar holds the current moment, and set(year, month, day)
				// replaces only those fields, so both dates keep the time of day at which the run
				// started. Months are zero-based, so a month field of "03" becomes 2.
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());
				w_datdo = new Date();
				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			/* uzmi broj obrade */
			long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602,
					false);

			// wbrojobr was read with azuriraj_broj false, so tbroj has not advanced yet. The later
			// call with true returns the same number and only then stores the next one, so the
			// staging rows and the tirup stamp share it. For example, a counter of 41 gives 41 to
			// both and leaves 42.
			ResultSet rs = stmt.executeQuery();

			/* postavi progress bar */
			rs.last();
			// Twice the row count is announced as the total; for example, 30 source rows give 60.
			recnum = rs.getRow() * 2;
			rs.beforeFirst();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_statsd = 0;
			int w_tipplac = 0;
			String w_opis = "";
			double w_pdv = 0;
			double w_placeno = 0;
			double w_iznospl = 0;
			double w_cl15porez = 0;
			double w_kpporez = 0;
			double w_t10porez = 0;
			double w_t23porez = 0;
			double w_t25porez = 0;
			double w_t5porez = 0;
			double w_t13porez = 0;
			java.sql.Date w_datum = null;
			con.setAutoCommit(false);
			// old_veza, old_part, old_godina and old_rjeseno hold the group being read.
			// prvi_prolaz makes the first row open a group without closing one.
			int w_veza = 0;
			int old_veza = 0;
			int old_part = 0;
			int w_godina = 0;
			int old_godina = 0;
			boolean prvi_prolaz = true;
			int w_rjeseno = 0;
			int old_rjeseno = 0;
			int w_tipira = 1;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis izlaznih računa"));
			while (rs.next()) {
				w_veza = Fun.myGetInt(rs, "redbri");
				int pom_sifpart = Fun.myGetInt(rs, "sifpart");
				w_rjeseno = Fun.myGetInt(rs, "rjeseno");
				w_godina = Fun.myGetInt(rs, "godina");
				if (prvi_prolaz) {
					prvi_prolaz = false;
					old_rjeseno = w_rjeseno;
					old_veza = w_veza;
					old_part = pom_sifpart;
					old_godina = w_godina;
				} else if (w_veza != old_veza || pom_sifpart != old_part || w_godina != old_godina) {
					/* ako je promjenjena veza inseriraj poslani zapis */
					if (old_rjeseno == 8 && ((w_iznospl + w_placeno) != 0.0) && Fun.dateCompare(w_datum, w_datod) >= 0
							&& Fun.dateCompare(w_datum, w_datdo) <= 0) {
						// This runs on a key change before the w_ fields are overwritten, so every
						// value here comes from the last row of the previous group. The row is
						// written only if the group's first rjeseno was 8, iznospl plus the summed
						// placeno is non-zero, and the last datupl is in range. It carries iznos
						// 0, the tax columns as pdv unless w_tipira is 3, oznaka 1 and tipplac 8.
						stmtins.setInt(1, w_poduzece);
						stmtins.setInt(2, Integer.parseInt(p_godina));
						stmtins.setString(3, new StringBuilder().append(w_brdok).toString());
						stmtins.setDate(4, w_datum);
						stmtins.setInt(5, w_sifpart);
						stmtins.setString(6, w_opis);
						stmtins.setDouble(7, 0.0);
						if (w_tipira != 3) {
							stmtins.setDouble(8, w_cl15porez + w_kpporez + w_t10porez + w_t23porez + w_t25porez
									+ w_t5porez + w_t13porez);
						} else {
							stmtins.setDouble(8, 0.0d);
						}
						stmtins.setInt(9, 1); // oznaka
						stmtins.setInt(10, 8); // tipplac
						stmtins.setLong(11, wbrojobr);
						stmtins.executeUpdate();
						w_sifpart = 0;
						w_opis = "";
						w_pdv = 0.0;
						w_placeno = 0.0;
						w_iznospl = 0.0;
						w_datum = null;
						w_tipplac = 0;
					}
					// The new key is taken and w_placeno restarts at 0 whether or not a closing
					// row was written, so each group's paid sum covers only its own rows.
					old_veza = w_veza;
					old_part = pom_sifpart;
					old_rjeseno = w_rjeseno;
					old_godina = w_godina;
					w_placeno = 0;
				}
				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "redbri");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				// opis gets " AUT-IRA " and the document number appended; for example, opis "ABC"
				// on redbri 12 becomes "ABC AUT-IRA 12".
				w_opis = Fun.myGetString(rs, "opis").trim() + " AUT-IRA " + w_brdok;
				w_datum = rs.getDate("datupl");
				w_iznospl = Fun.myGetDouble(rs, "iznospl");
				w_pdv = Fun.myGetDouble(rs, "pdvodbi");
				w_cl15porez = Fun.myGetDouble(rs, "cl15porez");
				w_kpporez = Fun.myGetDouble(rs, "kpporez");
				w_t10porez = Fun.myGetDouble(rs, "t10porez");
				w_t23porez = Fun.myGetDouble(rs, "t23porez");
				w_t25porez = Fun.myGetDouble(rs, "t25porez");
				w_t5porez = Fun.myGetDouble(rs, "t5porez");
				w_t13porez = Fun.myGetDouble(rs, "t13porez");
				w_statsd = Fun.myGetInt(rs, "autook");
				w_tipira = Fun.myGetInt(rs, "tipira");
				w_tipplac = Fun.myGetInt(rs, "sifplac");
				// inserted counts every source row read, whether or not a staging row is written
				// for it.
				inserted++;
				/* da li postoji specijalizacija OK za PDV */
				if (ima_li_OK == 1) {
					// With OK.ALL at 1, the tvrplac lookup decides the type, and 0 comes back when
					// sifplac has no row there.
					w_tipplac = citaj_tip_placanja_I(w_tipplac);
				} else {
					// Without OK.ALL, sifplac 3 is kept and other values become 1 or 2. With the
					// Ok05p03 check 1 at 0, sifplac 1 gives 2, and any other sifplac gives 2 only
					// when broizv is 998, else 1. With the check at 1 the mapping is reversed; for
					// example, sifplac 2 with broizv 999 gives 2.
					if (w_tipplac != 3) {
						if (Fun.GetChk(con, Integer.toString(w_poduzece), "Ok05p03", 1) == 0) {
							if (w_tipplac == 1) {
								w_tipplac = 2;
							} else {
								if (Fun.myGetInt(rs, "broizv") == 998) {
									w_tipplac = 2;
								} else if (Fun.myGetInt(rs, "broizv") == 999) {
									w_tipplac = 1;
								} else {
									w_tipplac = 1;
								}
							}
						} else {
							/* primjeniti 3 vrste placanja */
							if (w_tipplac == 1) {
								w_tipplac = 1;
							} else {
								if (Fun.myGetInt(rs, "broizv") == 998) {
									w_tipplac = 1;
								} else if (Fun.myGetInt(rs, "broizv") == 999) {
									w_tipplac = 2;
								} else {
									w_tipplac = 2;
								}
							}
						}

					}
				}
				/* U tipplac za create na PDV se upise 8 */
				if (w_statsd != 0) {
					/* ako je kroz PDV prijavljen ne raditi u OK temeljnice */
					w_placeno += Fun.myGetDouble(rs, "placeno");
					continue;
				}
				// Only rows dated inside the range add to w_placeno and produce a payment row.
				// Rows outside it still take part in grouping and can end a group.
				if (Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
					w_placeno += Fun.myGetDouble(rs, "placeno");
					stmtins.setInt(1, w_poduzece);
					stmtins.setInt(2, Integer.parseInt(p_godina));
					stmtins.setString(3, new StringBuilder().append(w_brdok).toString());
					stmtins.setDate(4, rs.getDate("datupl"));
					stmtins.setInt(5, w_sifpart);
					stmtins.setString(6, w_opis);
					// The payment row carries this row's placeno as iznos, 0 as pdv, oznaka 1 and
					// the mapped tipplac.
					stmtins.setDouble(7, Fun.myGetDouble(rs, "placeno"));
					stmtins.setDouble(8, 0.0);
					stmtins.setInt(9, 1); // oznaka
					stmtins.setInt(10, w_tipplac); // tipplac
					stmtins.setLong(11, wbrojobr);
					stmtins.executeUpdate();
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
						listener.propertyChange(
								new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
					}
				}
			}
			/* insert u temeljnice za PDV zadnjeg partnera */
			if (w_pdv != 0.0 && Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
				// The last group is closed after the loop with a different rule. A row is written
				// when the last row's pdvodbi is non-zero and its date is in range, with that
				// value as pdv, oznaka 2 and tipplac 9, and without the rjeseno test. With no
				// rows, w_pdv stays 0 and nothing is written.
				stmtins.setInt(1, w_poduzece);
				stmtins.setInt(2, Integer.parseInt(p_godina));
				stmtins.setString(3, new StringBuilder().append(w_brdok).toString());
				stmtins.setDate(4, w_datum);
				stmtins.setInt(5, w_sifpart);
				stmtins.setString(6, w_opis);
				stmtins.setDouble(7, 0.0);
				stmtins.setDouble(8, w_pdv);
				stmtins.setInt(9, 2); // oznaka
				stmtins.setInt(10, 9); // tipplac
				stmtins.setLong(11, wbrojobr);
				stmtins.executeUpdate();
			}
			// This call advances counter 602 and returns the number held in wbrojobr. That number
			// is stamped into tirup.autook on the unit's unstamped rows in the date range.
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
			stmtupd.setDate(2, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			// The transaction is committed before auto-commit is switched back on.
			con.commit();
			con.setAutoCommit(true);

			return true;

		} // try
		catch (Exception sqle) {
			// Any failure, including one in the stamping update or the counter, rolls back every
			// tprepok row written here and returns false. start then reports "greska" and carries
			// on.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			;
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			;
			return false;
		}

	}

	/**
	 * prepis_iz_MPfis_u_tprepok
	 */
	private boolean prepis_iz_MPfis_u_tprepok() throws Exception {
		// Writes two tprepok rows for each unstamped tizdgla_mp header with sifskla equal to w_rj
		// and godizd up to p_godina. One is a payment row with the header's net amount and one is
		// a VAT row with its tax, both under brojizd followed by "/2/1". All headers read are then
		// stamped in automok1 from counter 602, which the tirup transfer also uses.
		try {
			int i_godina = Integer.parseInt(p_godina);

			/* connection veza prema KLJUCEVIMA */
			String strsql = "insert into tprepok (  poduzece,  godina  ,  brdok   ,  datum   ,"
					+ "  sifpart ,  opis    ,  iznos   ,  pdv     ,  oznaka  ,"
					+ "  tipplac ,  autom_ira, autom_ura  )  values (?,?,?,?,?,?,?,?,?,?,?,0)";
			PreparedStatement stmtins = con.prepareStatement(strsql);

			// Stamps every unposted header of the warehouse up to the year. There is no date
			// restriction, matching the select below.
			String strsql_upd = "update tizdgla_mp     set automok1 = ? " + "  where poduzece  = " + p_poduzece
					+ "   and godizd   <= " + i_godina + "   and sifskla   = " + w_rj
					+ "   and coalesce(automok1,0)  = 0 ";

			PreparedStatement stmtupd = con.prepareStatement(strsql_upd);

			// Per header, placeno is the sum of kolizl times vpcije less the sum of vrabat, and
			// porez is the sum of vporez1. For example, items 2 × 10.00 with rabat 1.00 and 1 ×
			// 5.00 with no rabat give 25.00 − 1.00 = 24.00.
			String sql = "select t1.poduzece," + "         t1.sifskla ," + "         t1.brojizd ,"
					+ "         t1.datizd  ," + "         t1.sifpart ,"
					+ "         (sum(t2.kolizl*t2.vpcije) - sum(t2.vrabat)) as placeno ,"
					+ "       sum(t2.vporez1) as porez"
					+ "               from tizdgla_mp  t1,     "
					+ "       tizdsta_mp  t2  " + "where t1.poduzece = " + p_poduzece + "   and t1.godizd  <= "
					+ i_godina + "   and t1.sifskla  = " + w_rj + "   and coalesce(t1.automok1,0) = 0   "
					+ "   and t1.poduzece = t2.poduzece  " + "   and t1.godizd   = t2.godizd    "
					+ "   and t1.sifskla  = t2.sifskla   " + "   and t1.brojizd  = t2.brojizd   "
					+ " group by t1.poduzece, t1.sifskla, t1.brojizd, t1.datizd, t1.sifpart "
					+ " order by t1.poduzece, t1.sifskla, t1.brojizd, t1.datizd, t1.sifpart ";

			// A scrollable cursor lets the row count be taken with last() before reading.
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = w_datumdo.trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;
			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());
				w_datdo = new Date();
				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			/* uzmi broj obrade */
			long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602,
					false);

			// As in the tirup transfer, wbrojobr was peeked without advancing tbroj; the stamp
			// call at the end advances it.
			ResultSet rs = stmt.executeQuery(sql);

			/* postavi progress bar */
			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_tipplac = 0;
			String w_opis = "Prijenos fiskalnih računa u OK";
			double w_pdv = 0;
			double w_placeno = 0;
			java.sql.Date w_datum = null;
			con.setAutoCommit(false);
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis izlaznih računa"));
			while (rs.next()) {
				// Each header is written on its own, and the working values are cleared first, so
				// nothing carries over from the previous header.
				w_sifpart = 0;
				w_pdv = 0.0;
				w_datum = null;
				w_tipplac = 0;
				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "brojizd");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_datum = rs.getDate("datizd");
				w_pdv = Fun.myGetDouble(rs, "porez");
				w_placeno = Fun.myGetDouble(rs, "placeno");
				// w_tipplac, always 1 here, is bound as oznaka, while tipplac is the literal 1.
				w_tipplac = 1;
				stmtins.setInt(1, w_poduzece);
				stmtins.setInt(2, Integer.parseInt(p_godina));
				// Both rows use the same brdok, sifpart and datizd, so kumuliranje_po_partneru
				// merges them into one tprepko row holding both placeno and porez. tipplac 1 sorts
				// before 9 and is the one kept.
				stmtins.setString(3, new StringBuilder(String.valueOf(w_brdok)).append("/2/1").toString());
				stmtins.setDate(4, rs.getDate("datizd"));
				stmtins.setInt(5, w_sifpart);
				stmtins.setString(6, w_opis);
				stmtins.setDouble(7, w_placeno);
				stmtins.setDouble(8, 0.0);
				stmtins.setInt(9, w_tipplac);
				stmtins.setInt(10, 1);
				stmtins.setLong(11, wbrojobr);
				stmtins.executeUpdate();

				stmtins.setInt(1, w_poduzece);
				stmtins.setInt(2, Integer.parseInt(p_godina));
				stmtins.setString(3, new StringBuilder(String.valueOf(w_brdok)).append("/2/1").toString());
				stmtins.setDate(4, w_datum);
				stmtins.setInt(5, w_sifpart);
				stmtins.setString(6, w_opis);
				stmtins.setDouble(7, 0.0);
				stmtins.setDouble(8, w_pdv);
				stmtins.setInt(9, 2); // oznaka
				stmtins.setInt(10, 9); // tipplac
				stmtins.setLong(11, wbrojobr);
				stmtins.executeUpdate();

				// The "list" line shows the document and its formatted amount, for example "17/2/1
				// - plaćeno - 24.00".
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", new StringBuilder()
							.append(w_brdok).append("/2/1").append(" - plaćeno - ").append(f_iznos.format(w_placeno))
							.toString()));
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
				}
			}

			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
			stmtupd.executeUpdate();
			con.commit();
			con.setAutoCommit(true);
			return true;

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			;
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			;
			return false;
		}

	}

	/**
	 * prepis_iz_ira_u_tprepok_prop
	 */
	private boolean prepis_iz_ira_u_tprepok_prop() throws Exception {
		// Row-by-row variant of prepis_iz_ira_u_tprepok without grouping. Each unstamped tirup row
		// in the date range gives a payment row and then a VAT row whose pdv is pdvodbi scaled by
		// the paid share. Selection, date parsing, counter 602, tipplac mapping, stamping and
		// commit work as in that method.
		try {
			int i_godina = Integer.parseInt(p_godina);

			/* connection veza prema KLJUCEVIMA */
			String strsql = "insert into tprepok (  poduzece,  godina  ,  brdok   ,  datum   ,"
					+ "  sifpart ,  opis    ,  iznos   ,  pdv     ,  oznaka  ,"
					+ "  tipplac ,  autom_ira, autom_ura  )  values (?,?,?,?,?,?,?,?,?,?,?,0)";
			PreparedStatement stmtins = con.prepareStatement(strsql);

			/* update u USISK ili OJ */
			String strsql_upd = "update tirup         set autook = ? " + "  where poduzece  = " + p_poduzece
					+ "   and godina   <= " + i_godina + "   and oj        = " + w_rj
					+ "   and coalesce(autook,0)  = 0 " + "   and datupl between ? and ?  ";
			PreparedStatement stmtupd = con.prepareStatement(strsql_upd);

			String sql = "select t1.poduzece," + "         t1.oj      ," + "         t2.redbri  ,"
					+ "         t1.datupl  ," + "         t1.placeno ," + "         t1.sifplac ,"
					+ "         coalesce(t1.autook,0) as autook,"
					+ "       t2.sifpart ," + "         t2.iznos as iznospl ,"
					+ "         (t2.cl15porez + t2.kpporez + t2.t10porez + t2.t23porez + coalesce(t2.t25porez,0) + coalesce(t2.t5porez,0) + coalesce(t2.t13porez,0)) as pdvodbi ,"
					+ "         t2.cl15porez," + "        t2.kpporez ," + "         t2.t10porez,"
					+ "         t2.t23porez," + "         t2.t25porez," + "         t2.t5porez ,"
					+ "          t2.t13porez,"
					+ "         t1.broizv  ," + "         t2.opisfak as opis    " + "        from tirup      t1,"
					+ "        tira       t2   " + "where t1.poduzece = " + p_poduzece + "   and t1.godina  <= "
					+ i_godina + "   and t1.oj       = " + w_rj
					+ "   and coalesce(t1.autook,0) = 0  " + "   and extract(year from datupl) = " + i_godina
					+ "   and t1.poduzece = t2.poduzece  " + "   and t1.godina   = t2.godina    "
					+ "   and t1.oj       = t2.oj        " + "   and t1.redbri   = t2.redbri    "
					+ " order by t1.poduzece, t1.oj, t2.redbri, t1.datupl ";

			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = w_datumdo.trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;
			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());
				w_datdo = new Date();
				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			/* uzmi broj obrade */
			long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602,
					false);

			ResultSet rs = stmt.executeQuery();

			/* postavi progress bar */
			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_sifpart = 0;
			int w_statsd = 0;
			int w_tipplac = 0;
			String w_opis = "";
			double w_pdv = 0;
			double w_placeno = 0;
			double w_iznospl = 0;
			java.sql.Date w_datum = null;
			double w_pdvodbi = 0;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis izlaznih računa"));

			con.setAutoCommit(false);
			// Each row overwrites every working value, so nothing carries from one row to the
			// next.
			while (rs.next()) {
				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "redbri");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis").trim() + " AUT-IRA " + w_brdok;
				w_datum = rs.getDate("datupl");
				w_iznospl = Fun.myGetDouble(rs, "iznospl");
				w_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
				w_statsd = Fun.myGetInt(rs, "autook");
				w_tipplac = Fun.myGetInt(rs, "sifplac");
				inserted++;

				/* da li postoji specijalizacija OK za PDV */
				if (ima_li_OK == 1) {
					w_tipplac = citaj_tip_placanja_I(w_tipplac);
				} else {
					if (w_tipplac != 3) {
						if (Fun.GetChk(con, Integer.toString(w_poduzece), "Ok05p03", 1) == 0) {
							if (w_tipplac == 1) {
								w_tipplac = 2;
							} else {
								if (Fun.myGetInt(rs, "broizv") == 998) {
									w_tipplac = 2;
								} else if (Fun.myGetInt(rs, "broizv") == 999) {
									w_tipplac = 1;
								} else {
									w_tipplac = 1;
								}
							}
						} else {
							/* primjeniti 3 vrste placanja */
							if (w_tipplac == 1) {
								w_tipplac = 1;
							} else {
								if (Fun.myGetInt(rs, "broizv") == 998) {
									w_tipplac = 1;
								} else if (Fun.myGetInt(rs, "broizv") == 999) {
									w_tipplac = 2;
								} else {
									w_tipplac = 2;
								}
							}
						}

					}
				}
				if (w_statsd == 0 && Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
					/* insert u temeljnice za prvog partnera */
					w_placeno = Fun.myGetDouble(rs, "placeno");
					/* ne provjeravam uvjet indik<7 zato sto to znaci da kad se */
					/* stornira dokument za to nije potrebna suprotna temeljnica */
					/* suprotne temeljnice idu kod placanja */
					stmtins.setInt(1, w_poduzece);
					// The payment row takes this row's placeno as iznos, 0 as pdv, oznaka 1 and
					// the mapped tipplac.
					stmtins.setInt(2, Integer.parseInt(p_godina));
					stmtins.setString(3, new StringBuilder().append(w_brdok).toString());
					stmtins.setDate(4, rs.getDate("datupl"));
					stmtins.setInt(5, w_sifpart);
					stmtins.setString(6, w_opis);
					stmtins.setDouble(7, w_placeno);
					stmtins.setDouble(8, 0.0);
					stmtins.setInt(9, 1); // oznaka
					stmtins.setInt(10, w_tipplac); // tipplac
					stmtins.setLong(11, wbrojobr);
					stmtins.executeUpdate();

					try {
						/* dijeljenje s nulom ne baca iznimku za double */
						if (w_iznospl == 0) {
							w_pdv = 0;
						} else {
							// pdv is the paid share of pdvodbi rounded to two decimals. For
							// example, placeno 500 of iznospl 1250 with pdvodbi 250 gives 0.4 ×
							// 250 = 100.00.
							w_pdv = Fun.round((w_placeno / w_iznospl) * w_pdvodbi, 2);
						}
					} catch (Exception e) {
						w_pdv = 0;
						e.printStackTrace();
					}
					// The VAT row reuses document, partner and date, so kumuliranje_po_partneru
					// folds it into the same tprepko row as the payment row.
					stmtins.setInt(1, w_poduzece);
					stmtins.setInt(2, Integer.parseInt(p_godina));
					stmtins.setString(3, new StringBuilder().append(w_brdok).toString());
					stmtins.setDate(4, w_datum);
					stmtins.setInt(5, w_sifpart);
					stmtins.setString(6, w_opis);
					stmtins.setDouble(7, 0.0);
					stmtins.setDouble(8, w_pdv);
					stmtins.setInt(9, 2); // oznaka
					stmtins.setInt(10, 9); // tipplac
					stmtins.setLong(11, wbrojobr);
					stmtins.executeUpdate();
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
						listener.propertyChange(
								new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
					}
				}
			}
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
			stmtupd.setDate(2, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			con.commit();
			con.setAutoCommit(true);
			return true;

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			;
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			;
			return false;
		}

	}

	/**
	 * prepis_iz_likvidature_u_tprepok
	 */
	private boolean prepis_iz_likvidature_u_tprepok() throws Exception {
		// Writes tprepok rows for unstamped tufup/tufa rows of unit w_rj with tufa.indik below 7
		// and datupl in p_godina. Each source row dated in the range gives a payment row with
		// oznaka 2. Each group sharing veza and opis gives one VAT row with tipplac 9 once its
		// summed placeno is within 0.5 of iznospl. Run numbers come from counter 452 and go into
		// autom_ura and tufup.autook.
		try {
			int i_godina = Integer.parseInt(p_godina);

			/* connection veza prema KLJUCEVIMA */
			String strsql = "insert into tprepok (  poduzece,  godina  ,  brdok   ,  datum   ,"
					+ "  sifpart ,  opis    ,  iznos   ,  pdv     ,  oznaka  ,"
					+ "  tipplac ,  autom_ira, autom_ura, konto_ok   )  values (?,?,?,?,?,?,?,?,?,?,0,?,?)";
			// autom_ira is fixed at 0 in the SQL. Parameter 11 carries the run number for
			// autom_ura and parameter 12 carries konto_ok.
			PreparedStatement stmtins = con.prepareStatement(strsql);

			/* update u USISK ili OJ */
			String strsql_upd = "update tufup         set autook = ? " + "  where poduzece  = " + p_poduzece
					+ "   and godina   <= " + i_godina + "   and oj        = " + w_rj
					+ "   and coalesce(autook,0)  = 0 " + "   and datupl between ? and ?  ";
			PreparedStatement stmtupd = con.prepareStatement(strsql_upd);

			// Rows are ordered by poduzece, oj, redbru and datupl, while the loop starts a new
			// group whenever veza or opis differs from the previous row.
			String sql = "select t1.poduzece," + "         t1.oj      ," + "         t2.redbru  ,"
					+ "         t1.datupl  ," + "         t1.placeno ,"
					+ "         coalesce(t1.autook,0) as statsd,"
					+ "       t2.sifpart ," + "         t2.veza    ,"
					+ "         t2.indik   ," + "         t2.vrprom  ,"
					+ "         t1.tipnap  ," + "         t2.iznospl ,"
					+ "         (t2.pdvodbi + t2.pdv10 + t2.pdv23 + coalesce(t2.pdv25,0) + + coalesce(t2.pdv5,0)) as pdvodbi,"
					+ "         t2.konto_ok ," + "        t2.opis          " + "        from tufup      t1,      "
					+ "        tufa       t2   " + "where t1.poduzece = " + p_poduzece + "   and t1.godina  <= "
					+ i_godina + "   and t1.oj       = " + w_rj
					+ "   and coalesce(t1.autook,0) = 0  " + "   and extract(year from datupl) = " + i_godina
					+ "   and t2.indik < 7               " + "   and t1.poduzece = t2.poduzece  "
					+ "   and t1.godina   = t2.godina    " + "   and t1.oj       = t2.oj        "
					+ "   and t1.veza     = t2.veza      "
					+ " order by t1.poduzece, t1.oj, t2.redbru, t1.datupl ";

			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = w_datumdo.trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;
			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());
				w_datdo = new Date();
				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The run number is peeked from counter 452 without advancing it; the stamp at the end
			// advances it.
			long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452,
					false);

			ResultSet rs = stmt.executeQuery();

			/* postavi progress bar */
			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_konto_ok = 0;
			int w_sifpart = 0;
			int w_indik = 0;
			int w_statsd = 0;
			int w_tipnap = 0;
			String w_opis = "";
			double w_pdv = 0;
			double w_placeno = 0;
			double w_iznospl = 0;
			java.sql.Date w_datum = null;
			con.setAutoCommit(false);
			int w_veza = 0;
			int old_veza = 0;
			String old_opis = "";
			boolean prvi_prolaz = true;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis ulaznih računa"));

			while (rs.next()) {
				// veza and opis form the group key here, instead of the redbri, sifpart and godina
				// key of the tirup transfer.
				w_veza = Fun.myGetInt(rs, "veza");
				if (prvi_prolaz) {
					prvi_prolaz = false;
					old_veza = w_veza;
					old_opis = Fun.myGetString(rs, "opis");
				} // if
				else if (w_veza != old_veza || !Fun.myGetString(rs, "opis").equals(old_opis)) {
					/* ako je promjenjena veza inseriraj poslani zapis */
					if (Math.abs(w_iznospl - w_placeno) < .5 && ((w_iznospl + w_placeno) != 0.0)
							&& Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
						// On a key change the w_ fields still describe the last row of the
						// previous group. A VAT row is written when the group's summed placeno is
						// within 0.5 of that row's iznospl and their sum is non-zero. For example,
						// iznospl 1000 paid as 600 and 399.70 differs by 0.30 and writes a row
						// with that pdvodbi, while 600 alone writes nothing.
						stmtins.setInt(1, w_poduzece);
						stmtins.setInt(2, Integer.parseInt(p_godina));
						stmtins.setString(3, new StringBuilder().append(w_brdok).toString());
						stmtins.setDate(4, w_datum);
						stmtins.setInt(5, w_sifpart);
						stmtins.setString(6, w_opis);
						stmtins.setDouble(7, 0.0);
						stmtins.setDouble(8, w_pdv);
						stmtins.setInt(9, 2); // oznaka
						stmtins.setInt(10, 9); // tipplac
						stmtins.setLong(11, wbrojobr);
						stmtins.setLong(12, w_konto_ok);
						stmtins.executeUpdate();
						// inserted grows here only when a VAT row is written, not for payment
						// rows.
						inserted++;
						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
							listener.propertyChange(
									new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
						}
						w_sifpart = 0;
						w_opis = "";
						w_pdv = 0.0;
						w_placeno = 0.0;
						w_iznospl = 0.0;
						w_datum = null;
					} // if
					// The paid sum restarts for the new group whether or not a VAT row was
					// written.
					w_placeno = 0;
					// The previous veza and description move to this row's on every group change.
					old_veza = w_veza;
					old_opis = Fun.myGetString(rs, "opis");
				} // else if
				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "redbru");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis");
				w_indik = Fun.myGetInt(rs, "indik");
				w_datum = rs.getDate("datupl");
				w_iznospl = Fun.myGetDouble(rs, "iznospl");
				w_pdv = Fun.myGetDouble(rs, "pdvodbi");
				w_statsd = Fun.myGetInt(rs, "statsd");
				w_tipnap = Fun.myGetInt(rs, "tipnap");
				w_konto_ok = Fun.myGetInt(rs, "konto_ok");
				if (true) {
					if (w_statsd != 0) {
						/* ako je kroz PDV prijavljen ne raditi u OK temeljnice */
						w_placeno += Fun.myGetDouble(rs, "placeno");
					} else {
						if (Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
							// Only rows inside the date range add to the group's paid sum, so
							// payments outside it count as unpaid in the 0.5 test.
							w_placeno += Fun.myGetDouble(rs, "placeno");
							if (w_indik <= 7) {
								// The payment row carries this row's placeno, pdv 0 and oznaka 2,
								// and its tipplac is chosen below from tipnap.
								stmtins.setInt(1, w_poduzece);
								stmtins.setInt(2, Integer.parseInt(p_godina));
								stmtins.setString(3, new StringBuilder().append(w_brdok).toString());
								stmtins.setDate(4, rs.getDate("datupl"));
								stmtins.setInt(5, w_sifpart);
								stmtins.setString(6, w_opis);
								stmtins.setDouble(7, Fun.myGetDouble(rs, "placeno"));
								stmtins.setDouble(8, 0.0);
								stmtins.setInt(9, 2); // oznaka
								/* da li postoji specijalizacija OK za PDV */
								if (ima_li_OK == 1) {
									stmtins.setInt(10, citaj_tip_placanja_U(w_tipnap));
								} else {
									// Without OK.ALL, when the Ok05p03 check 2 is 1, check 1
									// decides the mapping. Check 1 at 1 gives tipnap 1→4, 2→5,
									// 3→6, and otherwise 1→5, 2→4, 3→6. When check 2 is not 1,
									// every payment row gets tipplac 5.
									if (Fun.GetChk(con, Integer.toString(w_poduzece), "Ok05p03", 2) == 1) {
										if (Fun.GetChk(con, Integer.toString(w_poduzece), "Ok05p03", 1) == 1) {
											switch (w_tipnap) {
											case 1:
												stmtins.setInt(10, 4);
												break;
											case 2:
												stmtins.setInt(10, 5);
												break;
											case 3:
												stmtins.setInt(10, 6);
												break;
											}
										} else {
											switch (w_tipnap) {
											case 1:
												stmtins.setInt(10, 5);
												break;
											case 2:
												stmtins.setInt(10, 4);
												break;
											case 3:
												stmtins.setInt(10, 6);
												break;
											}
										}
									} else {
										// standardni prijepis placanja
										stmtins.setInt(10, 5);
									}
								}
								stmtins.setLong(11, wbrojobr);
								stmtins.setLong(12, w_konto_ok);
								stmtins.executeUpdate();
							} // if
						}
					} // else
				} // if
			} // while
			/* insert u temeljnice za PDV zadnjeg partnera */
			if (w_pdv != 0.0 && Math.abs(w_iznospl - w_placeno) < .5 && ((w_iznospl + w_placeno) != 0.0)
					&& Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
				// The final group is closed after the loop with the same 0.5 test plus a non-zero
				// w_pdv. With no rows, w_pdv is 0 and nothing is written.
				stmtins.setInt(1, w_poduzece);
				stmtins.setInt(2, Integer.parseInt(p_godina));
				stmtins.setString(3, new StringBuilder().append(w_brdok).toString());
				stmtins.setDate(4, w_datum);
				stmtins.setInt(5, w_sifpart);
				stmtins.setString(6, w_opis);
				stmtins.setDouble(7, 0.0);
				stmtins.setDouble(8, w_pdv);
				stmtins.setInt(9, 2); // oznaka
				stmtins.setInt(10, 9); // tipplac
				stmtins.setLong(11, wbrojobr);
				stmtins.executeUpdate();
			} // if

			// Advances counter 452 and stamps the unit's unstamped tufup rows in the date range
			// with the number peeked into wbrojobr.
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452));
			stmtupd.setDate(2, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			// No explicit commit is issued here. Switching auto-commit on commits the inserts and
			// the stamp, because JDBC commits a pending transaction when the mode changes.
			con.setAutoCommit(true);

			return true;

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			;
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			;
			return false;
		}

	}

	/**
	 * prepis_iz_likvidature_u_tprepok_prop
	 */
	private boolean prepis_iz_likvidature_u_tprepok_prop() throws Exception {
		// Row-by-row variant of prepis_iz_likvidature_u_tprepok. Each unstamped tufup row in the
		// date range gives a payment row and right after it a VAT row scaled to the paid share,
		// with no grouping and no 0.5 test. Selection, counter 452 and stamping follow that
		// method, but this one calls commit explicitly.
		try {
			int i_godina = Integer.parseInt(p_godina);

			/* connection veza prema KLJUCEVIMA */
			String strsql = "insert into tprepok (  poduzece,  godina  ,  brdok   ,  datum   ,"
					+ "  sifpart ,  opis    ,  iznos   ,  pdv     ,  oznaka  ,"
					+ "  tipplac ,  autom_ira, autom_ura, konto_ok   )  values (?,?,?,?,?,?,?,?,?,?,0,?,?)";
			PreparedStatement stmtins = con.prepareStatement(strsql);

			/* update u USISK ili OJ */
			String strsql_upd = "update tufup         set autook = ? " + " where poduzece  = " + p_poduzece
					+ "   and godina   <= " + i_godina + "   and oj        = " + w_rj
					+ "   and coalesce(autook,0)  = 0 " + "   and datupl between ? and ?  ";
			PreparedStatement stmtupd = con.prepareStatement(strsql_upd);

			String sql = "select t1.poduzece," + " t1.oj      ," + " t2.redbru  ," + " t1.datupl  ,"
					+ " t1.placeno ," + " coalesce(t1.autook,0) as statsd," + " t2.sifpart ," + " t2.veza    ,"
					+ " t2.indik   ," + " t2.vrprom  ," + " t1.tipnap  ," + " t2.iznospl ,"
					+ " (t2.pdvodbi + t2.pdv10 + t2.pdv23 + coalesce(t2.pdv25,0) + coalesce(t2.pdv5,0)) as pdvodbi,"
					+ " t2.konto_ok ," + " t2.opis " + "from tufup t1," + " tufa t2 " + "where t1.poduzece = "
					+ p_poduzece + " and t1.godina  <= " + i_godina + " and t1.oj = " + w_rj + " "
					+ " and coalesce(t1.autook,0) = 0 " + " and extract(year from datupl) = " + i_godina + " "
					+ " and t2.indik < 7 " + " and t1.poduzece = t2.poduzece " + " and t1.godina = t2.godina "
					+ " and t1.oj = t2.oj " + " and t1.veza = t2.veza "
					+ " order by t1.poduzece, t1.oj, t2.redbru, t1.datupl ";

			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			String ddd = w_datumod.trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = w_datumdo.trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;
			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());
				w_datdo = new Date();
				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis());
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			/* uzmi broj obrade */
			long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452,
					false);

			ResultSet rs = stmt.executeQuery();

			/* postavi progress bar */
			rs.last();
			recnum = rs.getRow() * 2;
			rs.beforeFirst();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			int w_poduzece = 0;
			int w_brdok = 0;
			int w_konto_ok = 0;
			int w_sifpart = 0;
			int w_indik = 0;
			int w_statsd = 0;
			int w_tipnap = 0;
			String w_opis = "";
			double w_pdv = 0;
			double w_placeno = 0;
			double w_iznospl = 0;
			java.sql.Date w_datum = null;
			double w_pdvodbi = 0;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Prijepis ulaznih računa"));
			con.setAutoCommit(false);
			while (rs.next()) {
				// Working values are cleared before each row, so a row never inherits values from
				// the previous one.
				w_sifpart = 0;
				w_opis = "";
				w_pdv = 0.0;
				w_placeno = 0.0;
				w_iznospl = 0.0;
				w_datum = null;
				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "redbru");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis");
				w_indik = Fun.myGetInt(rs, "indik");
				w_datum = rs.getDate("datupl");
				w_iznospl = Fun.myGetDouble(rs, "iznospl");
				w_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
				w_statsd = Fun.myGetInt(rs, "statsd");
				w_tipnap = Fun.myGetInt(rs, "tipnap");
				w_konto_ok = Fun.myGetInt(rs, "konto_ok");
				if (w_statsd == 0 && Fun.dateCompare(w_datum, w_datod) >= 0 && Fun.dateCompare(w_datum, w_datdo) <= 0) {
					/* insert u temeljnice za prvog partnera */
					w_placeno = Fun.myGetDouble(rs, "placeno");
					if (w_indik <= 7) {
						stmtins.setInt(1, w_poduzece);
						stmtins.setInt(2, Integer.parseInt(p_godina));
						stmtins.setString(3, new StringBuilder().append(w_brdok).toString());
						stmtins.setDate(4, rs.getDate("datupl"));
						stmtins.setInt(5, w_sifpart);
						stmtins.setString(6, w_opis);
						stmtins.setDouble(7, w_placeno);
						stmtins.setDouble(8, 0.0);
						stmtins.setInt(9, 2); // oznaka
						/* da li postoji specijalizacija OK za PDV */
						if (ima_li_OK == 1) {
							stmtins.setInt(10, citaj_tip_placanja_U(w_tipnap));
						} else if (Fun.GetChk(con, Integer.toString(w_poduzece), "Ok05p03", 2) == 1) {
							// With OK.ALL off, check 2 at 1 and the final fallback both map tipnap
							// 1→5, 2→4, 3→6. Only check 1 at 1, reached when check 2 is not 1,
							// gives 1→4 and 2→5.
							switch (w_tipnap) {
							case 1:
								stmtins.setInt(10, 5);
								break; // gotovina
							case 2:
								stmtins.setInt(10, 4);
								break; // kartica
							case 3:
								stmtins.setInt(10, 6);
								break; // obrt. predujam
							}
						} else if (Fun.GetChk(con, Integer.toString(w_poduzece), "Ok05p03", 1) == 1) {
							switch (w_tipnap) {
							case 1:
								stmtins.setInt(10, 4);
								break; // kartica
							case 2:
								stmtins.setInt(10, 5);
								break; // gotovina
							case 3:
								stmtins.setInt(10, 6);
								break; // obrt. predujam
							}
						} else {
							// standardni prijepis placanja
							switch (w_tipnap) {
							case 1:
								stmtins.setInt(10, 5);
								break; // gotovina
							case 2:
								stmtins.setInt(10, 4);
								break; // kartica
							case 3:
								stmtins.setInt(10, 6);
								break; // obrt. predujam
							}
						}
						stmtins.setLong(11, wbrojobr);
						stmtins.setLong(12, w_konto_ok);
						stmtins.executeUpdate();
						// inserted grows once for each payment and VAT pair written here.
						inserted++;
						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
							listener.propertyChange(
									new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
						}
						/* insert u temeljnice za PDV prvog partnera */
						if (w_iznospl * w_pdvodbi == 0) {
							w_pdv = 0;
						} else {
							// pdv is round(placeno / iznospl × pdvodbi, 2); for example, placeno
							// 300 of iznospl 1200 with pdvodbi 240 gives 60.00. Testing the
							// product for zero also gives 0 when pdvodbi is 0, and it skips the
							// division when iznospl is 0.
							w_pdv = Fun.round((w_placeno / w_iznospl) * w_pdvodbi, 2);
						}
						stmtins.setInt(1, w_poduzece);
						stmtins.setInt(2, Integer.parseInt(p_godina));
						stmtins.setString(3, new StringBuilder().append(w_brdok).toString());
						stmtins.setDate(4, w_datum);
						stmtins.setInt(5, w_sifpart);
						stmtins.setString(6, w_opis);
						stmtins.setDouble(7, 0.0);
						stmtins.setDouble(8, w_pdv);
						stmtins.setInt(9, 2); // oznaka
						stmtins.setInt(10, 9); // tipplac
						stmtins.setLong(11, wbrojobr);
						stmtins.setLong(12, w_konto_ok);
						stmtins.executeUpdate();
					}
				}

			}
			stmtupd.setLong(1, GetUpdAutoOK(Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452));
			stmtupd.setDate(2, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			con.commit();
			con.setAutoCommit(true);

			return true;

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			;
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			;
			return false;
		}

	}

	/**
	 * GetUpdAutoOK
	 * 
	 * @return <code>long</code> brojcanik koji treba postaviti u autook
	 */
	private long GetUpdAutoOK(int poduzece, int godina, int oj, int sifdok) throws BMException {
		// Reads the counter and advances it in the same call.
		return GetUpdAutoOK(poduzece, godina, oj, sifdok, true);
	}

	/**
	 * GetUpdAutoOK
	 * 
	 * @return <code>long</code> brojcanik koji treba postaviti u autook
	 */
	private long GetUpdAutoOK(int poduzece, int godina, int oj, int sifdok, boolean azuriraj_broj)
			throws BMException {
		// Reads the tbroj counter for poduzece, godina and sifdok and returns its current value.
		// oj does not take part in the lookup, and a created row gets oj 0. With azuriraj_broj
		// true, value + 1 is stored; with false nothing is written. A missing row counts as 1:
		// false inserts nothing, and true inserts a row holding 2, so both calls of one transfer
		// return 1.
		long autook = 1;
		try {
			String sql = "select broj from tbroj where       poduzece = " + poduzece + " and  godina   = " + godina
					+ " and  sifdok   = " + sifdok;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			PreparedStatement stmt1 = null;
			if (rs.next()) {
				autook = Fun.myGetLong(rs, "broj");
				// The update and the insert take broj, poduzece, godina and sifdok as parameters 1
				// to 4 in the same order, so the bindings below serve either statement.
				stmt1 = con.prepareStatement(
						"update tbroj set broj = ? " + "where poduzece = ?   and godina   = ?   and sifdok   = ? ");
			} else {
				// broja nema
				stmt1 = con.prepareStatement("insert into tbroj (broj,  poduzece,godina,sifdok,oj)" + "    values (?,?,?,?,0)");
				logger.info(Fun.Convert("Ok05p03_1:GetUpdAutoOK\nAutomatski dodan broja~:\n" + "poduzece= " + poduzece
						+ "\n" + "godina  = " + godina + "\n" + "sifdok  = " + sifdok + "\n"));
			}
			if (azuriraj_broj) {
				stmt1.setLong(1, autook + 1);
				stmt1.setInt(2, poduzece);
				stmt1.setInt(3, godina);
				stmt1.setInt(4, sifdok);
				stmt1.executeUpdate();
			}
			stmt1.close();
			stmt_read.close();
			return (autook);
		} catch (Exception sqle) {
			logger.throwing("Ok05p03_1", "GetUpdAutoOK", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any failure is logged and rethrown as BMException. The transfer methods catch it in
			// their own catch block, which rolls back and returns false.
			throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n" + sqle.getMessage()));
		}

	}

	/**
	 * citaj_tip_placanja_U
	 * 
	 * @return <code>int</code> tip placanja u OK za zadani tip naplate
	 */
	private int citaj_tip_placanja_U(int tip_placanja) {
		// Maps a tipnap code to tnap.tip_u_ok for the company. It returns 0 when no row matches or
		// the query fails, and the caller binds that 0 as tipplac.
		String sqlstr = "";
		int result = 0;
		try {
			Statement st = con.createStatement();
			sqlstr = " SELECT tip_u_ok       " + "   FROM tnap          " + "  WHERE poduzece =  " + p_poduzece
					+ "    AND tipnap   =  " + tip_placanja;
			ResultSet rs = st.executeQuery(sqlstr);
			if (rs.next()) {
				result = Fun.myGetInt(rs, "tip_u_ok");
			}
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		return (result);
	}

	/**
	 * citaj_tip_placanja_I
	 * 
	 * @return <code>int</code> tip placanja u OK za zadanu sifru placanja
	 */
	private int citaj_tip_placanja_I(int tip_placanja) {
		// Same lookup against tvrplac by sifplac, used by the tirup transfers. It returns 0 when
		// no row matches or the query fails.
		String sqlstr = "";
		int result = 0;
		try {
			Statement st = con.createStatement();
			sqlstr = " SELECT tip_u_ok       " + "   FROM tvrplac          " + "  WHERE poduzece =  " + p_poduzece
					+ "    AND sifplac  =  " + tip_placanja;
			ResultSet rs = st.executeQuery(sqlstr);
			if (rs.next()) {
				result = Fun.myGetInt(rs, "tip_u_ok");
			}
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		return (result);
	}
}
