/*
 * Undoes the most recent processing run for one company, organizational unit and year. main builds
 * the frame from seven positional arguments; the constructor reads settings through IniXml and
 * opens one JDBC connection with auto-commit off. GetObrada reads the newest run's number and date
 * range into shared fields and returns a confirmation question. If the user confirms,
 * PonistiObradu clears that run from tufup and tufa, deletes its tobrada_li row and calls
 * AzurirajPdvObrazac, which uses the dates GetObrada stored, so every change commits together or
 * rolls back. A dispatched WINDOW_CLOSING event then closes the connection and disposes the frame.
 */
package hr.obradex.li.li05p01;

import hr.obradex.test.GlavniMenu;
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
 * The frame holds no controls and actionPerformed does nothing; it serves as the parent for
 * dialogs and as the holder of the shared connection and the run fields.
 */
public class Li05p42 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Li05p42";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Shared by all methods and closed only by the window-closing listener. It stays null if
	 * loading the driver or connecting fails, and every later query then fails and is reported as
	 * a BMException.
	 */
	public Connection con;
	/**
	 * Refers to this frame so the anonymous window listener can dispose it.
	 */
	public JFrame Li05p42;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * These three fields are filled by GetObrada from the newest tobrada_li row. main passes
	 * w_broobr to PonistiObradu, and AzurirajPdvObrazac reads w_datumod and w_datumdo directly, so
	 * GetObrada must run first.
	 */
	public int w_broobr;
	public Date w_datumod;
	public Date w_datumdo;

	/**
	 * Created in main and dispatched in its finally block, so a finished or failed run closes
	 * through the same listener as a user close.
	 */
	private WindowEvent windowClosingEvent;

	/**
	 * Konstruktor !
	 */
	public Li05p42(String[] args) {
		super.setTitle(Fun.Convert("Poni{tavanje zadnje obrade"));
		Li05p42 = this;

		// ----------------------------------------------------------------------
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ----------------------------------------------------------------------
		try {
			// A failure here is only printed and the setting lookups below still run. Each key
			// that is missing yields the text "N/A".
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

		// ----------------------------------------------------------------------
		try {
			// Loading JDBC driver
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings, so that DriverManager can resolve
			// dbUrl on the next line.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			// setAutoCommit za transakcije !
			con.setAutoCommit(false);

		} catch (Exception sqle) {
			// A failed connection is only logged; the window still opens and the first query then
			// fails.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ----------------------------------------------------------------------
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If con is null, the resulting exception is caught and printed, so dispose
					// below still runs.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				Li05p42.dispose();
			}
		});

		// ----------------------------------------------------------------------
		setSize(600, 250);
		Fun.center(this);

		// ----------------------------------------------------------------------
		// Container
		// ----------------------------------------------------------------------
		JPanel contentPane = new JPanel();
		// The content pane stays empty; the frame only frames the dialogs shown by main.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
		contentPane.setLayout(box);
		setContentPane(contentPane);
	}

	// ----------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	// ----------------------------------------------------------------------
	// Dohvatiti zadnju obradu i vratiti pitanje za potvrdu poni{tavanja
	// ----------------------------------------------------------------------
	public String GetObrada(String poduzece, String oj, String godina) throws BMException {

		String sta = "";

		try {
			// Sorting descending and reading only the first row selects the highest run number;
			// for runs 3, 7 and 5, run 7 is chosen.
			String sql = "select broobr, datumod, datumdo " + "  from tobrada_li t1 " + "             where t1.poduzece = ?"
					+ "   and t1.oj       = ?" + "   and t1.godina   = ?" + " order by broobr desc";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(oj));
			stmt_read.setInt(3, Fun.Str2Int(godina));
			ResultSet rs = stmt_read.executeQuery();

			// No run for this company, unit and year is a user-facing error, not an SQL failure.
			if (rs.next()) {
				w_broobr = Fun.myGetInt(rs, "broobr");
				w_datumod = Fun.myGetDate(rs, "datumod");
				w_datumdo = Fun.myGetDate(rs, "datumdo");
				// For run 7 the question names number 7 and both interval dates as formatted by
				// Fun.FormatDate.
				sta = Fun.Convert(
						"@elite li stvarno poni{titi\n" + "obradu broj " + w_broobr + " za interval " + Fun.FormatDate(w_datumod) + " do " + Fun.FormatDate(w_datumdo) + "?");
			} else {
				throw new BMException(Fun.Convert("Ne postoji obrada koja bi\nse mogla poni{titi!"));
			}
			rs.close();
			stmt_read.close();

			return sta;
		} catch (BMException e) {
			// Catching BMException first keeps the "no run" message intact and prevents the
			// generic catch below from printing a stack trace for it.
			throw new BMException(e.getMessage());
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	// ----------------------------------------------------------------------
	// Poni{titi obradu: vratiti obradjene zapise, a kod greske napraviti rollback
	// ----------------------------------------------------------------------
	public void PonistiObradu(String poduzece, String oj, String godina, int broobr) throws BMException {
		try {

			// Step one detaches the tufup rows marked with this run by resetting broobrd to 0.
			String sql = "" + "update tufup " + " set broobrd = 0 " + " where tufup.poduzece = ?" + " and   tufup.oj       = ?" + " and   tufup.godina   = ?"
					+ " and   tufup.broobrd  = ?";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(oj));
			stmt.setInt(3, Fun.Str2Int(godina));
			stmt.setInt(4, broobr);
			stmt.executeUpdate();
			stmt.close();

			// tufa rows get their run number reset only where siftran is above 1; rows with
			// siftran 1 or lower keep broobr unchanged.
			sql = "" + "update tufa " + " set broobr = 0 " + " where tufa.poduzece = ?" + " and   tufa.oj       = ?" + " and   tufa.godina   = ?"
					+ " and   tufa.broobr   = ?" + " and   tufa.siftran   > 1";

			PreparedStatement stmt1 = con.prepareStatement(sql);
			stmt1.setInt(1, Fun.Str2Int(poduzece));
			stmt1.setInt(2, Fun.Str2Int(oj));
			stmt1.setInt(3, Fun.Str2Int(godina));
			stmt1.setInt(4, broobr);
			stmt1.executeUpdate();
			stmt1.close();

			// Deleting the run record means a later GetObrada picks the next lower run number.
			sql = "" + "delete from tobrada_li " + " where poduzece = ?" + " and   oj       = ?" + " and   godina   = ?" + " and   broobr   = ?";

			stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(poduzece));
			stmt.setInt(2, Fun.Str2Int(oj));
			stmt.setInt(3, Fun.Str2Int(godina));
			stmt.setInt(4, broobr);
			stmt.executeUpdate();
			stmt.close();

			// ================================================================================
			// Azurirati obrazac PDU: upisati komentar o poni{tenoj obradi
			// i postaviti iznose na nulu.
			// ================================================================================
			AzurirajPdvObrazac(poduzece, broobr);

			// ================================================================================
			// na kraju commitati cijelu transakciju :
			// ================================================================================
			con.commit();
			// Auto-commit is switched back on only after a successful commit; on failure it
			// remains off.
			con.setAutoCommit(true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				// Because all statements share con with auto-commit off, the rollback discards the
				// tufup, tufa, tobrada_li and PDU changes together. A failing rollback is ignored
				// so that the original error message is the one thrown.
				con.rollback();
			} catch (Exception e) {
			}
			throw new BMException(sqle.getMessage());
		}

	}

	// ----------------------------------------------------------------------
	// AzurirajPdvObrazac - nulira iznose obrasca PDU za poni{tenu obradu
	// --------------------------------------------------
	public void AzurirajPdvObrazac(String poduzece, int broobr) throws BMException {

		try {
			PreparedStatement stmt = null;
			// Builds a note of the form "Dana dd.MM.yyyy u HH:mm:ss ... broj N" with the current
			// date and time and the run number.
			String komentar = "" + //
					"Dana " + //
					Fun.FormatDate(new Date(), "dd.MM.yyyy") + //
					" u " + //
					Fun.FormatDate(new Date(), "HH:mm:ss") + //
					" poni\u0161tena obrada (PDU) broj " + //
					broobr;

			// Placeholder order matters: index 1 is the comment, indices 2 to 111 are the 110
			// amount columns in _l/_r pairs, and 112 to 116 are the WHERE keys. Adding a column
			// shifts every later index.
			stmt = con
					.prepareStatement("" + "update tpdvsta_2014 " + "set " + " komentar = ?, " + " p_00_00_l = ?, p_00_00_r = ? " + ", p_01_00_l = ?, p_01_00_r = ? "
							+ ", p_01_01_l = ?, p_01_01_r = ?, p_01_02_l = ?, p_01_02_r = ?, p_01_03_l = ?, p_01_03_r = ?, p_01_04_l = ?, p_01_04_r = ?, p_01_05_l = ?, p_01_05_r = ?"
							+ ", p_01_06_l = ?, p_01_06_r = ?, p_01_07_l = ?, p_01_07_r = ?"
							+ ", p_01_08_l = ?, p_01_08_r = ?, p_01_09_l = ?, p_01_09_r = ?, p_01_10_l = ?, p_01_10_r = ?"
							+ ", p_02_00_l = ?, p_02_00_r = ?, p_02_01_l = ?, p_02_01_r = ?, p_02_02_l = ?, p_02_02_r = ?, p_02_03_l = ?, p_02_03_r = ?, p_02_04_l = ?, p_02_04_r = ?, p_02_05_l = ?, p_02_05_r = ?, p_02_06_l = ?, p_02_06_r = ?, p_02_07_l = ?, p_02_07_r = ?"
							+ ", p_02_08_l = ?, p_02_08_r = ?, p_02_09_l = ?, p_02_09_r = ?, p_02_10_l = ?, p_02_10_r = ?"
							+ ", p_02_11_l = ?, p_02_11_r = ?, p_02_12_l = ?, p_02_12_r = ?, p_02_13_l = ?, p_02_13_r = ?, p_02_14_l = ?, p_02_14_r = ?"
							+ ", p_03_00_l = ?, p_03_00_r = ?" + ", p_03_01_l = ?, p_03_01_r = ?" + ", p_03_02_l = ?, p_03_02_r = ?, p_03_03_l = ?, p_03_03_r = ?, p_03_04_l = ?, p_03_04_r = ?, p_03_05_l = ?, p_03_05_r = ?, p_03_06_l = ?, p_03_06_r = ?, p_03_07_l = ?, p_03_07_r = ?"
							+ ", p_04_00_l = ?, p_04_00_r = ?, p_05_00_l = ?, p_05_00_r = ?"
							+ ", p_06_00_l = ?, p_06_00_r = ?, p_07_00_l = ?, p_07_00_r = ?"
							+ ", p_08_00_l = ?, p_08_00_r = ?, p_08_01_l = ?, p_08_01_r = ?, p_08_01_01_l = ?, p_08_01_01_r = ?, p_08_01_02_l = ?, p_08_01_02_r = ?, p_08_01_03_l = ?, p_08_01_03_r = ?, p_08_01_04_l = ?, p_08_01_04_r = ?, p_08_01_05_l = ?, p_08_01_05_r = ?, p_08_02_l = ?, p_08_02_r = ?"
							+ ", p_08_03_l = ?, p_08_03_r = ?, p_08_03_01_l = ?, p_08_03_01_r = ?, p_08_03_02_l = ?, p_08_03_02_r = ?, p_08_03_03_l = ?, p_08_03_03_r = ?"
							+ ", p_08_04_l = ?, p_08_04_r = ?, p_08_05_l = ?, p_08_05_r = ?"
							+ ", p_08_06_l = ?, p_08_06_r = ?, p_08_07_l = ?, p_08_07_r = ? " //
							+ "where" //
							+ "        poduzece = ? " //
							+ "    and datumod  = ? " //
							+ "    and datumdo  = ? " //
							+ "    and broobrli = ? " //
							+ "    and oj       = ? " //
			);

			Fun.safeSetString(stmt, 1, komentar, 250);
			// Each of the 110 amount placeholders, indices 2 through 111, is set to zero.
			stmt.setDouble(2, 0);
			stmt.setDouble(3, 0);
			stmt.setDouble(4, 0);
			stmt.setDouble(5, 0);
			stmt.setDouble(6, 0);
			stmt.setDouble(7, 0);
			stmt.setDouble(8, 0);
			stmt.setDouble(9, 0);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, 0);
			stmt.setDouble(13, 0);
			stmt.setDouble(14, 0);
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
			stmt.setDouble(17, 0);
			stmt.setDouble(18, 0);
			stmt.setDouble(19, 0);
			stmt.setDouble(20, 0);
			stmt.setDouble(21, 0);
			stmt.setDouble(22, 0);
			stmt.setDouble(23, 0);
			stmt.setDouble(24, 0);
			stmt.setDouble(25, 0);
			stmt.setDouble(26, 0);
			stmt.setDouble(27, 0);
			stmt.setDouble(28, 0);
			stmt.setDouble(29, 0);
			stmt.setDouble(30, 0);
			stmt.setDouble(31, 0);
			stmt.setDouble(32, 0);
			stmt.setDouble(33, 0);
			stmt.setDouble(34, 0);
			stmt.setDouble(35, 0);
			stmt.setDouble(36, 0);
			stmt.setDouble(37, 0);
			stmt.setDouble(38, 0);
			stmt.setDouble(39, 0);
			stmt.setDouble(40, 0);
			stmt.setDouble(41, 0);
			stmt.setDouble(42, 0);
			stmt.setDouble(43, 0);
			stmt.setDouble(44, 0);
			stmt.setDouble(45, 0);
			stmt.setDouble(46, 0);
			stmt.setDouble(47, 0);
			stmt.setDouble(48, 0);
			stmt.setDouble(49, 0);
			stmt.setDouble(50, 0);
			stmt.setDouble(51, 0);
			stmt.setDouble(52, 0);
			stmt.setDouble(53, 0);
			stmt.setDouble(54, 0);
			stmt.setDouble(55, 0);
			stmt.setDouble(56, 0);
			stmt.setDouble(57, 0);
			stmt.setDouble(58, 0);
			stmt.setDouble(59, 0);
			stmt.setDouble(60, 0);
			stmt.setDouble(61, 0);
			stmt.setDouble(62, 0);
			stmt.setDouble(63, 0);
			stmt.setDouble(64, 0);
			stmt.setDouble(65, 0);
			stmt.setDouble(66, 0);
			stmt.setDouble(67, 0);
			stmt.setDouble(68, 0);
			stmt.setDouble(69, 0);
			stmt.setDouble(70, 0);
			stmt.setDouble(71, 0);
			stmt.setDouble(72, 0);
			stmt.setDouble(73, 0);
			stmt.setDouble(74, 0);
			stmt.setDouble(75, 0);
			stmt.setDouble(76, 0);
			stmt.setDouble(77, 0);
			stmt.setDouble(78, 0);
			stmt.setDouble(79, 0);
			stmt.setDouble(80, 0);
			stmt.setDouble(81, 0);
			stmt.setDouble(82, 0);
			stmt.setDouble(83, 0);
			stmt.setDouble(84, 0);
			stmt.setDouble(85, 0);
			stmt.setDouble(86, 0);
			stmt.setDouble(87, 0);
			stmt.setDouble(88, 0);
			stmt.setDouble(89, 0);
			stmt.setDouble(90, 0);
			stmt.setDouble(91, 0);
			stmt.setDouble(92, 0);
			stmt.setDouble(93, 0);
			stmt.setDouble(94, 0);
			stmt.setDouble(95, 0);
			stmt.setDouble(96, 0);
			stmt.setDouble(97, 0);
			stmt.setDouble(98, 0);
			stmt.setDouble(99, 0);
			stmt.setDouble(100, 0);
			stmt.setDouble(101, 0);
			stmt.setDouble(102, 0);
			stmt.setDouble(103, 0);
			stmt.setDouble(104, 0);
			stmt.setDouble(105, 0);
			stmt.setDouble(106, 0);
			stmt.setDouble(107, 0);
			stmt.setDouble(108, 0);
			stmt.setDouble(109, 0);
			stmt.setDouble(110, 0);
			stmt.setDouble(111, 0);
			// The row is matched by company, the exact interval stored by GetObrada, the run
			// number and the oj taken from the p_trgovina field rather than from a parameter. If
			// no row matches, nothing is updated and no error is raised.
			stmt.setInt(112, Fun.Str2Int(poduzece));
			stmt.setDate(113, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(114, new java.sql.Date(w_datumdo.getTime()));
			stmt.setInt(115, broobr);
			stmt.setInt(116, Fun.Str2Int(p_trgovina));

			stmt.executeUpdate();
			stmt.close();

			return;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	// ----------------------------------------------------------------------
	// MAIN !!!
	// ----------------------------------------------------------------------
	public static void main(String[] args) {

		// The constructor runs outside the try block, so an exception thrown there does not reach
		// the error dialogs below.
		Li05p42 tf = new Li05p42(args);

		try {
			
			// Built before anything can fail, so the finally block always has an event to
			// dispatch.
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			
			tf.setVisible(true);

			//Pozvati funkciju koja provjerava da li postoji obrada li
			String upit = tf.GetObrada(tf.p_poduzece, tf.p_trgovina, tf.p_godina);

			// Undoing starts only when the yes/no dialog returns true; otherwise nothing is
			// changed.
			if (Fun.DaNeDialog(tf, upit)) {

				try {
					// A status bar failure is ignored so the undo runs either way.
					GlavniMenu.statusBar.progOn();
				} catch (Exception e) {

				}

				//Pozvati funkciju koja poni{ti zadnju obradu
				tf.PonistiObradu(tf.p_poduzece, tf.p_trgovina, tf.p_godina, tf.w_broobr);

				try {
					// Runs only if PonistiObradu returned normally; any failure here is ignored.
					GlavniMenu.statusBar.progOff();
				} catch (Exception e) {
				}

				Fun.MsgDialog(tf, Fun.Convert("Obrada uspje{no poni{tena."));
			}

			// ----------------------------------------------------------------------

		} catch (BMException ep) {
			// Shows both the "no run" case and wrapped SQL errors.
			Fun.ErrDialog(tf, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf, e.getMessage());
		} finally {
			// Whether the run was undone, declined or failed, closing the window closes the
			// connection and disposes the frame.
			tf.dispatchEvent(tf.windowClosingEvent);
		}
	}
}
