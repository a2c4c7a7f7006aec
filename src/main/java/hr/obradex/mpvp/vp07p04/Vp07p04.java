/*
 * Undoes the latest numbered processing run for one company, organisational unit and year, after
 * the operator confirms it. main builds the frame, which reads the ini options and opens a JDBC
 * connection with auto-commit off. GetObrada then finds the newest run and stores its number and
 * date range in fields. PonistiObradu and AzurirajPdvObrazac read those fields to clear run
 * references, delete the run's rows, step the counter back and zero the VAT form row, all in one
 * transaction. The finally block in main always fires the window-closing event, which closes the
 * connection.
 */
package hr.obradex.mpvp.vp07p04;

import hr.obradex.mpvp.maticni.Maticni;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * All methods share the connection in con and the run data in the w_ fields, so GetObrada must run
 * before PonistiObradu.
 */
public class Vp07p04 extends MyJFrame implements ActionListener {

	// klasne varijable
	public String w_prghelp = "Vp07p02";

	/**
	 * Read in the constructor with "N/A" passed as the default value.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Used only to load the driver class and open con in the constructor.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Auto-commit is off from the constructor until PonistiObradu commits, so its separate
	 * statements succeed or fail together; the window-closing handler closes it.
	 */
	public Connection con;

	public JFrame frame;

	// promjenjive za parametre
	public String p_poduzece = "0";
	/**
	 * Filled from positional arguments 0 to 6, so main needs at least seven arguments; main passes
	 * p_trgovina as the oj value to the database methods.
	 */
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	
	/**
	 * Set by GetObrada from the newest run row; main passes them to PonistiObradu, and
	 * AzurirajPdvObrazac reads the two dates directly from these fields.
	 */
	public int w_broobr;
	public Date w_datumod;
	public Date w_datumdo;
	
	/**
	 * Created in main and dispatched in its finally block, so the closing handler runs on both
	 * success and error.
	 */
	public WindowEvent windowClosingEvent;

	/**
	 * If reading the ini or connecting fails, the error is only printed; con then stays null and
	 * the first query fails, reaching the caller as a BMException.
	 */
	public Vp07p04(String[] args) {
		super.setTitle(Fun.Convert("Poni{tavanje zadnje obrade"));

		this.frame = this;

		// javni parametri
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// citaj ini file
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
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

		// spajanje na bazu
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// Without this, each update in PonistiObradu would commit on its own, and a later
			// failure could not roll back earlier steps.
			con.setAutoCommit(false);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// postavljanje atributa programa
		this.addWindowListener(
			new WindowAdapter() {
				// Closes the connection before disposing the frame; uncommitted work is not
				// committed here.
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					frame.dispose();
				}
			});

		// The content pane is an empty horizontal box; all interaction goes through the dialogs
		// opened from main.
		this.setSize(600, 250);
		Fun.center(this);

		// razmjestaj elemente
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
		contentPane.setLayout(box);
		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Returns the confirmation question for the highest broobr in tobrada for the given company,
	 * unit and year. The row counts only if tbroj has a matching row with godina 0 and sifdok 610.
	 * Example: runs 3, 4 and 5 give 5, and that run's number and dates are stored in the w_
	 * fields.
	 */
	public String GetObrada(
		String poduzece,
		String oj,
		String godina)
		throws BMException {

		String sta = "";

		try {
			// procitaj obradu
			String sql = "select broobr, datumod, datumdo "
				+ " from tobrada t1, tbroj t2 where t1.poduzece = ?"
				+ " and   t1.oj       = ?"
				+ " and   t1.godina   = ?"
				+ " and   t2.poduzece = t1.poduzece"
				+ " and   t2.oj       = t1.oj"
				+ " and   t2.godina   = 0   "
				+ " and   t2.sifdok   = 610 "
				+ " order by broobr desc";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(oj));
			stmt_read.setInt(3, Fun.Str2Int(godina));
			ResultSet rs = stmt_read.executeQuery();

			// No qualifying run ends the flow here; main shows this message and nothing is
			// changed.
			if (rs.next() == false) {
				throw new BMException(Fun.Convert("Ne postoji obrada koja bi\nse mogla poni{titi!"));
			}

			w_broobr = Fun.myGetInt(rs, "broobr");
			w_datumod = Fun.myGetDate(rs, "datumod");
			w_datumdo = Fun.myGetDate(rs, "datumdo");

			// formiraj poruku
			sta = Fun.Convert(
				"@elite li stvarno poni{titi\nobradu broj "
					+ w_broobr
					+ " za interval "
					+ Fun.FormatDate(w_datumod)
					+ " do "
					+ Fun.FormatDate(w_datumdo)
					+ "?");

			// zatvaranje baze
			rs.close();
			stmt_read.close();

			// vrati poruku dijalogu
			return sta;
		} catch (BMException e) {
			// Caught separately so the "no run" message reaches main without the stack-trace
			// printing of the generic branch.
			throw new BMException(e.getMessage());
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Steps must run in this order inside one transaction: clear run numbers in tira and tirup,
	 * delete the tobrada row, delete tstrana rows, step back tbroj, then zero the VAT form. Any
	 * exception rolls back every step.
	 */
	public void PonistiObradu(
		String poduzece,
		String oj,
		String godina,
		int broobr,
		Date d_od)
		throws BMException {

		try {
			// poni{ti obradu u dokumentima
			// 1. stavi TIRA.broobr=0
			String sql =
				"update tira "
					+ " set broobr = 0 "
					+ " where tira.poduzece = ?"
					+ " and   tira.oj       = ?"
					+ " and   tira.broobr   = "
					+ broobr;
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(oj));
			stmt.executeUpdate();
			stmt.close();

			// 2. stavi TIRUP.broobr=0
			sql =
				"update tirup "
					+ "    set broobr = 0 "
					+ " where poduzece = ?"
					+ "   and oj       = ?"
					+ "   and broobr   = "
					+ broobr;
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(oj));
			stmt.executeUpdate();
			stmt.close();

			// 3. iz TOBRADA obrisati red
			sql =
				"delete from tobrada "
					+ " where poduzece = ?"
					+ " and   oj       = ?"
					+ " and   godina   = ?"
					+ " and   broobr   = "
					+ broobr;
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(oj));
			stmt.setInt(3, Fun.Str2Int(godina));
			int uc = stmt.executeUpdate();
			stmt.close();
			// A missing tobrada row aborts the method, so the cleared tira and tirup references
			// are rolled back.
			if (uc == 0) {
				throw new BMException(Fun.Convert("Ne postoji stavka u TOBRADA!?"));
			}

			// 4. iz TSTRANA obradu za poduze}e
			sql =
				"delete from tstrana "
					+ " where poduzece = ?"
					+ " and   oj       = ?"
					+ " and   godina   = ?"
					+ " and   oznaka   = 0"
					+ " and   datumod   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(oj));
			stmt.setInt(3, Fun.Str2Int(godina));
			// d_od is the run's start date from GetObrada, converted to a JDBC date to match
			// datumod.
			stmt.setDate(4, new java.sql.Date(d_od.getTime()));

			uc = stmt.executeUpdate();
			stmt.close();
			if (uc == 0) {
				throw new BMException(Fun.Convert("Ne postoji stavka u TSTRANA!?"));
			}

			// 5. iz TSTRANA obradu za sve trgovine
			sql =
				"delete from tstrana "
					+ " where poduzece = ?"
					+ " and   oj       = 0 "
					+ " and   godina   = ?"
					+ " and   oznaka   = 0"
					+ " and   datumod   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(godina));
			stmt.setDate(3, new java.sql.Date(d_od.getTime()));
			// Unlike steps 3, 4 and 6, the unit 0 rows may be absent: the row count is not
			// checked.
			uc = stmt.executeUpdate();
			stmt.close();

			// 6. u TBROJ za zadnju obradu broj smanji za jedan
			sql =
				"update tbroj "
					+ " set broj = broj-1 "
					+ " where poduzece = ?"
					+ " and   oj       = ?"
					+ " and   broj     = "
					+ broobr
					+ " and   sifdok   = 610";
			// Matches only while the counter still equals this run's number. Example: broj 5 and
			// broobr 5 become 4, so the counter again holds the previous run's number. If another
			// run was numbered since, no row matches and everything rolls back.
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(oj));
			uc = stmt.executeUpdate();
			stmt.close();
			if (uc == 0) {
				throw new BMException(
					Fun.Convert(
						"Ne postoji stavka u TBROJ!?\nBroobr=" + (broobr + 1)));
			}

			// obrada u raznim neskladisnim tabelama
			// 1. Azuriraj PDV obrazac
			AzurirajPdvObrazac(poduzece, broobr);

			// okini transakciju
			con.commit();
			// From here on, any later statement on con commits at once.
			con.setAutoCommit(true);
			return;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A rollback failure is swallowed so that the caller receives the original error
			// message.
			try {
				con.rollback();
			} catch (Exception e) {
			}
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Writes a dated note and sets 45 amount columns to 0.0 in the tpdvsta_2014 row for the
	 * company, the stored date range, broobrira equal to broobr, and the unit from p_trgovina. It
	 * does not commit, and it does not check the row count, so a missing form row is not an error.
	 */
	public void AzurirajPdvObrazac(
		String poduzece,
		int broobr)
		throws BMException {
		try {
			// definicije
			PreparedStatement stmt = null;
			String komentar =
				"Dana "
					+ Fun.FormatDate(new Date(), "dd.MM.yyyy")
					+ " u "
					+ Fun.FormatDate(new Date(), "HH:mm:ss")
					+ " poni\u0161tena obrada broj "
					+ broobr;

			String sql =
				// 0 kolona
				"update tpdvsta_2014 "
					+ " set  komentar = ?,"
					+ " "
					+ " p_00_00_l= ?,"
					+ " "
					+ " p_01_00_l= ?,"
					+ " p_01_01_l= ?,"
					+ " p_01_02_l= ?,"
					+ " p_01_03_l= ?,"
					+ " p_01_04_l= ?,"
					+ " p_01_05_l= ?,"
					+ " p_01_06_l= ?,"
					+ " p_01_07_l= ?,"
					+ " p_01_08_l= ?,"
					+ " p_01_09_l= ?,"
					+ " p_01_10_l= ?,"
					+ " "
					+ // 2 kolona
					" p_02_00_l= ?,"
					+ " p_02_01_l= ?,"
					+ " p_02_02_l= ?,"
					+ " p_02_03_l= ?,"
					+ " p_02_04_l= ?,"
					+ " p_02_05_l= ?,"
					+ " p_02_06_l= ?,"
					+ " p_02_07_l= ?,"
					+ " p_02_08_l= ?,"
					+ " p_02_09_l= ?,"
					+ " p_02_10_l= ?,"
					+ " p_02_11_l= ?,"
					+ " p_02_12_l= ?,"
					+ " p_02_13_l= ?,"
					+ " p_02_14_l= ?,"
					+ " p_02_15_l= ?,"
					+ " p_02_00_r= ?,"
					+ " p_02_01_r= ?,"
					+ " p_02_02_r= ?,"
					+ " p_02_03_r= ?,"
					+ " p_02_04_r= ?,"
					+ " p_02_05_r= ?,"
					+ " p_02_06_r= ?,"
					+ " p_02_07_r= ?,"
					+ " p_02_08_r= ?,"
					+ " p_02_09_r= ?,"
					+ " p_02_10_r= ?,"
					+ " p_02_11_r= ?,"
					+ " p_02_12_r= ?,"
					+ " p_02_13_r= ?,"
					+ " p_02_14_r= ?,"
					+ " p_02_15_r= ?,"
					+ " "
					+ // 4 kolona
					" p_04_00_r= ? "
					+ "  where        poduzece = ? "
					+ "   and datumod  = ? "
					+ "   and datumdo  = ? "
					+ "   and broobrira= ? "
					+ "   and oj       = ?";

			stmt = con.prepareStatement(sql);

			Fun.safeSetString(stmt, 1, komentar, 250);

			// 0 kolona
			stmt.setDouble(2, 0.0);

			// 1 kolona
			stmt.setDouble(3, 0.0);
			stmt.setDouble(4, 0.0);
			stmt.setDouble(5, 0.0);
			stmt.setDouble(6, 0.0);
			stmt.setDouble(7, 0.0);
			stmt.setDouble(8, 0.0);
			stmt.setDouble(9, 0.0);
			stmt.setDouble(10, 0.0);
			stmt.setDouble(11, 0.0);
			stmt.setDouble(12, 0.0);
			stmt.setDouble(13, 0.0);

			// 2 kolona
			stmt.setDouble(14, 0.0);
			stmt.setDouble(15, 0.0);
			stmt.setDouble(16, 0.0);
			stmt.setDouble(17, 0.0);
			stmt.setDouble(18, 0.0);
			stmt.setDouble(19, 0.0);
			stmt.setDouble(20, 0.0);
			stmt.setDouble(21, 0.0);
			stmt.setDouble(22, 0.0);
			stmt.setDouble(23, 0.0);
			stmt.setDouble(24, 0.0);
			stmt.setDouble(25, 0.0);
			stmt.setDouble(26, 0.0);
			stmt.setDouble(27, 0.0);
			stmt.setDouble(28, 0.0);
			stmt.setDouble(29, 0.0);
			stmt.setDouble(30, 0.0);
			stmt.setDouble(31, 0.0);
			stmt.setDouble(32, 0.0);
			stmt.setDouble(33, 0.0);
			stmt.setDouble(34, 0.0);
			stmt.setDouble(35, 0.0);
			stmt.setDouble(36, 0.0);
			stmt.setDouble(37, 0.0);
			stmt.setDouble(38, 0.0);
			stmt.setDouble(39, 0.0);
			stmt.setDouble(40, 0.0);
			stmt.setDouble(41, 0.0);
			stmt.setDouble(42, 0.0);
			stmt.setDouble(43, 0.0);
			stmt.setDouble(44, 0.0);
			stmt.setDouble(45, 0.0);

			// 4 kolona
			stmt.setDouble(46, 0.0);

			// uvjeti
			stmt.setInt(47, Fun.Str2Int(poduzece));
			// Uses the dates that GetObrada stored, not arguments, so it must follow GetObrada.
			stmt.setDate(48, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(49, new java.sql.Date(w_datumdo.getTime()));
			stmt.setInt(50, broobr);
			stmt.setInt(51, Fun.Str2Int(p_trgovina));

			stmt.executeUpdate();
			stmt.close();
			return;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	/**
	 * Shows the frame, asks for confirmation with GetObrada's text, and runs PonistiObradu only on
	 * a yes answer; errors from either are shown in an error dialog.
	 */
	public static void main(String[] args) {
		Vp07p04 tf = null;

		try {
			// pokretanje glavnog prozora
			tf = new Vp07p04(args);

			tf.windowClosingEvent =
				new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);

			// procitaj obradu i pitaj operatera za potvrdu
			String upit = tf.GetObrada(tf.p_poduzece, tf.p_trgovina, tf.p_godina);

			// obavi glavnu funkciju
			if (Fun.DaNeDialog(tf.frame, upit)) {
				// The progress indicator is also switched off in both catch branches, so a failure
				// does not leave it running.
				Maticni.statusBar.progOn();
				tf.PonistiObradu(tf.p_poduzece, tf.p_trgovina, tf.p_godina, tf.w_broobr, tf.w_datumod);
				Maticni.statusBar.progOff();
				Fun.MsgDialog(tf.frame, Fun.Convert("Obrada uspje{no poni{tena."));
			}
		} catch (BMException ep) {
			Maticni.statusBar.progOff();
			Fun.ErrDialog(tf.frame, ep.getMessage());
		} catch (Exception e) {
			Maticni.statusBar.progOff();
			e.printStackTrace();
			Fun.ErrDialog(tf.frame, e.getMessage());
		} finally {
			tf.frame.dispatchEvent(tf.windowClosingEvent);
		}
	}

}
