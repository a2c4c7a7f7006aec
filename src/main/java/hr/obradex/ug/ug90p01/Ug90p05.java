/*
 * Closes the newest open payroll processing run for one company, given as the first command-line
 * argument. main builds the frame, whose constructor reads connection options through IniXml and
 * opens one JDBC connection with auto-commit off. GetObrada then finds the highest run number
 * still marked statobr=0 and builds the confirmation question. If the user agrees, ZakljuciObradu
 * totals each employee's hours, contributions and net-pay data, writes one row per employee into
 * tidde and into trapl_ug, marks the run closed and commits everything as one transaction. The run
 * number lives in a field that GetObrada sets, so GetObrada must run before ZakljuciObradu.
 */
package hr.obradex.ug.ug90p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Frame that only hosts the dialogs raised from main; actionPerformed does nothing, and no
 * component is added, so the user never acts through the frame itself.
 */
public class Ug90p05 extends MyJFrame implements ActionListener {
	// -----------------------------------------------------------
	// Ug90p05 - Zakljucak obrade
	// -----------------------------------------------------------

	public String w_prghelp = "Ug90p05"; // Oznaka programa za help
	/**
	 * Filled in the constructor from IniXml.opcije, with "N/A" passed as the default when a key is
	 * absent; none of these directories is read again in this class.
	 */
	public String helpDirectory = ""; // Direktorij za help
	public String databaseDirectory = ""; // Direktorij za bazu
	public String sNameOfPdf = ""; // File name of the PDF
	public String acrobatpath = ""; // Directory za Acrobat
	public String pdfDirectory = ""; // Directory za pdf

	/**
	 * Read once in the constructor to load the driver and open con.
	 */
	public String dbDriver = ""; // Baza jdbc drajver
	public String dbUrl = ""; // URL za bazu
	public String dbUser = ""; // Korisnik za bazu
	public String dbPassword = ""; // Pasword za bazu
	/**
	 * Shared by GetObrada and ZakljuciObradu; auto-commit is off, so ZakljuciObradu's writes stay
	 * pending until its commit.
	 */
	public Connection con; // Konekcija za bazu

	public String naziv_liste = "";
	/**
	 * Holds this frame so the anonymous window listener can dispose it.
	 */
	public JFrame Ug90p05;
	/**
	 * Set from args in the constructor; of these, the queries here use only p_poduzece, which
	 * Integer.parseInt turns into the company key, so it must hold an integer.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" "); // label za poruke
	/**
	 * w_brobrad is the run number picked by GetObrada and used as the key by every query and
	 * insert in ZakljuciObradu.
	 */
	private int w_brobrad, w_idd;
	private int w_idoid = 0;
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Loaded from the tparmobr_ug row of the chosen run and copied into every row that
	 * ZakljuciObradu inserts.
	 */
	Date datumobr = null;
	private int w_mjeobr = 0, w_godobr = 0;
	private double w_minpla = 0;

	/**
	 * Needs at least seven arguments; with fewer, args indexing throws before the frame exists.
	 */
	public Ug90p05(String[] args) {
		super.setTitle("Zaklju\u010dak obrade"); // Naslov ekrana

		Ug90p05 = this;
		// ------------------------------------
		// parametri iz komandne linije
		// ------------------------------------
		p_poduzece = args[0]; // Poduzece
		p_nivo = args[1]; // Nivo
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6]; // Operater

		// ------------------------------------------------
		// Sezimanje opcija iz xml datoteke
		// ------------------------------------------------

		try {
			// A failure here is only printed, and the option reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); // Direktorij
																	// za Help
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // Direktorij
																			// za
																			// bazu
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // PDF reporti
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); // Acrobatpath

		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); // Bazajdbcdrajver
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); // URL zabazu
		dbUser = IniXml.opcije.get("dbUser", "N/A"); // Korisnikzabazu
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); // Lozinka
																// zabazu

		// ---------------------------
		// Spajanje na bazu
		// ---------------------------

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name so it is available to DriverManager before the
			// connection is requested.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// With auto-commit off, all inserts and the status update in ZakljuciObradu commit or
			// roll back together.
			con.setAutoCommit(false);
		}
		catch (Exception sqle) {
			// A failed connection is only logged and con stays null; the first query in GetObrada
			// then throws, and GetObrada turns that into a BMException that main shows in an error
			// dialog.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ----------------------------
		// Exit nakon zatvaranja ekrana
		// ----------------------------
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Errors from closing are only logged, so the frame is still disposed below.
					con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				Ug90p05.dispose();
			}
		});
		// -----------------------------------------
		// Velicina ekrana i pozicija na ekranu
		// -----------------------------------------
		setLocation(270, 210);
		setSize(600, 250);
		// ---------------------------------
		// BoxLayout omogucuje stavljanje vise panela na frame
		// ---------------------------------
		JPanel contentPane = new javax.swing.JPanel();
		BoxLayout box = new javax.swing.BoxLayout(contentPane,
				javax.swing.BoxLayout.X_AXIS);
		contentPane.setLayout(box);
		this.setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	// ---------------------------------------------------------------
	// Dohvat poruke u dialog
	// --------------------------------------------------------------
	private String GetObrada() throws BMException {
		// Returns the confirmation text for the run found; every failure leaves as a BMException.
		String sta = "";
		try {
			// DohvatObrade
			String sql = new StringBuilder(
					" select max(brobrad) "
							+ "  from  tparmobr_ug  "
							+ "   where poduzece = ?"
							+ "   and statobr=0").toString();
			// Provjera tablice
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The only filter besides statobr=0 is the company, so the highest open run of that
			// company is chosen.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			// An aggregate without GROUP BY returns one row even when nothing matches, so a
			// missing open run is detected by the value tested below, not by rs.next().
			if (rs.next()) {
				w_brobrad = Fun.myGetInt(rs, 1);
				// A run number of 0 is treated as no open run. For example, if runs 5 and 6 both
				// have statobr=1, nothing matches and the user gets this message instead of a
				// question.
				if (w_brobrad == 0) {
					throw new BMException(Fun
							.Convert("Ne postoji niti jedna nezaklju\u010dena obrada"));
				} else {
					// For open runs 3 and 7 the question names run 7.
					sta = Fun.Convert("\u017delite li stvarno propustiti  Zaklju\u010dak obrade "
							+ w_brobrad);
				}
			} else {
				throw new BMException(Fun
						.Convert("Gre\u0161ka u radu - ne postoji tabela"));
			}
			rs.close();
			stmt_read.close();
			return sta;
		}
		catch (BMException e) {
			// Caught before the generic handler so the message passes to main unchanged instead of
			// being logged.
			throw new BMException(e.getMessage());
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// SQL and parsing errors are wrapped so main reports them through the same error
			// dialog.
			throw new BMException(sqle.getMessage());
		}
	}

	// ---------------------------------------------------------------
	// ZakljuciObradu
	// --------------------------------------------------------------
	private void ZakljuciObradu() throws BMException {
		try {
			int w_poduzece = Integer.parseInt(p_poduzece);
			double w_bruto = 0, w_neto = 0;
			int w_sifrad = 0;
			int w_idd = 0;
			double w_miroiz = 0, w_mirona = 0, w_zdraviz = 0, w_zdravna = 0, w_zapoiz = 0, w_zapona = 0;
			double w_miro2 = 0, w_zdprof = 0, w_zdino = 0, w_iznosol = 0, w_osnovp = 0, w_porez = 0, w_prirez = 0, w_sumdop = 0, w_iznosna = 0, w_iznosnap = 0, w_osnovs = 0, w_porezs = 0;
			int w_opcinas = 0;
			double w_kodbi = 0;
			int w_vobu = 0;

			// Dohvat parametara obrade - obrada
			String sql = new StringBuilder(
					" select idoid, "
							+ "        datobr, "
							+ "        mjeobr, "
							+ "        godobr, "
							+ "        idd    , "
							+ "        minpla  "
							+ "   from  tparmobr_ug  "
							+ "   where poduzece = ?"
							+ "   and brobrad = ?").toString();
			// Reads the parameters of the run GetObrada chose; the run date, month, year and
			// minimum wage go into every inserted row.
			PreparedStatement stmtParm = con.prepareStatement(sql);
			stmtParm.setInt(1, w_poduzece);
			stmtParm.setInt(2, w_brobrad);
			ResultSet rs = stmtParm.executeQuery();
			if (rs.next()) {
				w_idoid = Fun.myGetInt(rs, "idoid");
				datumobr = Fun.myGetDate(rs, "datobr");
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_idd = Fun.myGetInt(rs, "idd");
				w_minpla = Fun.myGetInt(rs, "minpla");
			} else {
				// With no parameter row the method fails, and the catch below rolls back before
				// anything is written.
				throw new BMException("nisam nasAO HHHHHHH");
			}
			rs.close();
			stmtParm.close();

			// Dohvat svih zapisa iz tablice radsat
			sql = new StringBuilder(
					"select  t1.sifrad ,  sum(t1.brutizn) as bruto ,  sum (t1.netizn) as neto ,   "
							+ "  sum(case when t2.satnica = 1 then t1.brsat else 0.00 end) as brsat   "
							+ " from tradsat_ug t1 "
							+ " left join tvrsat_ug  t2 on  "
							+ "               t1.poduzece  = t2.poduzece and"
							+ "               t1.sifvrsat  = t2.sifvrsat "
							+ " where t1.poduzece = ?"
							+ " and t1.brobrad = ?"
							+ " group by t1.sifrad ").toString();

			// One row per employee: bruto and neto sum brutizn and netizn over all of that
			// employee's hour rows in the run. For example, rows of 1000 and 500 gross give bruto
			// 1500. brsat counts only hours whose type has satnica=1; the left join yields 0 for
			// hour types missing from tvrsat_ug.
			PreparedStatement stmtr = con.prepareStatement(sql);
			stmtr.setInt(1, w_poduzece);
			stmtr.setInt(2, w_brobrad);
			rs = stmtr.executeQuery();
			ResultSet rs1 = null;
			// For each employee, three lookups run and then one row goes into tidde and one into
			// trapl_ug.
			while (rs.next()) {
				// ---------------------------
				// Bruto i neto za jednog radnika
				// ---------------------------
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_bruto = Fun.myGetDouble(rs, "bruto");
				w_neto = Fun.myGetDouble(rs, "neto");

				// ------------------------
				// Naknade i doprinosi
				// ------------------------
				sql = new StringBuilder(
						"select        "
								+ "sum(case when ide = 1 then iznosdop else 0.00 end) as miroiz , "
								+ "       sum(case when ide = 2 then iznosdop else 0.00 end) as mirona , "
								+ "        sum(case when ide = 3 then iznosdop else 0.00 end) as zdraviz , "
								+ "        sum(case when ide = 4 then iznosdop else 0.00 end) as zdravna , "
								+ "        sum(case when ide = 5 then iznosdop else 0.00 end) as zapoiz , "
								+ "        sum(case when ide = 6 then iznosdop else 0.00 end) as zapona , "
								+ "        sum(case when ide = 7 then iznosdop else 0.00 end) as miro2 , "
								+ "        sum(case when ide = 8 then iznosdop else 0.00 end) as zdprof , "
								+ "        sum(case when ide = 9 then iznosdop else 0.00 end) as zdino   "
								+ " from tobrplac_ug  where poduzece = ?"
								+ " and brobrad = ?"
								+ " and sifrad = ?").toString();
				// Pivots the employee's contribution rows by ide code 1 to 9 into separate
				// columns. As an aggregate it returns one row, so the loop below runs once.
				PreparedStatement stmtDop = con.prepareStatement(sql);
				stmtDop.setInt(1, w_poduzece);
				stmtDop.setInt(2, w_brobrad);
				stmtDop.setInt(3, w_sifrad);
				rs1 = stmtDop.executeQuery();
				while (rs1.next()) {
					w_miroiz = Fun.myGetDouble(rs1, "miroiz");
					w_mirona = Fun.myGetDouble(rs1, "mirona");
					w_zdraviz = Fun.myGetDouble(rs1, "zdraviz");
					w_zdravna = Fun.myGetDouble(rs1, "zdravna");
					w_zapoiz = Fun.myGetDouble(rs1, "zapoiz");
					w_zapona = Fun.myGetDouble(rs1, "zapona");
					w_miro2 = Fun.myGetDouble(rs1, "miro2");
					w_zdprof = Fun.myGetDouble(rs1, "zdprof");
					w_zdino = Fun.myGetDouble(rs1, "zdino");

				}
				rs1.close();
				stmtDop.close();
				// Example: ide=1 rows totalling 150 and ide=7 rows totalling 50 give w_sumdop 200,
				// which is written as iznosdop in trapl_ug.
				w_sumdop = w_miroiz + w_miro2;

				// Dohvat svih zapisa iz tablice radnici
				sql = new StringBuilder(
						"select  t1.opcinas ,  t1.kodbi ,  t2.vobu "
								+ " from tradniko_ug  t1 "
								+ " left join tpoduzec_ug  t2 on  "
								+ "               t1.poduzece  = t2.poduzece "
								+ " where t1.poduzece = ?"
								+ " and t1.sifrad = ?").toString();
				// The left join to tpoduzec_ug matches on company alone and adds vobu to the
				// employee's municipality and kodbi.
				PreparedStatement stmtRad = con.prepareStatement(sql);
				stmtRad.setInt(1, w_poduzece);
				stmtRad.setInt(2, w_sifrad);
				rs1 = stmtRad.executeQuery();
				rs1.next();
				w_opcinas = Fun.myGetInt(rs1, "opcinas");
				w_kodbi = Fun.myGetInt(rs1, "kodbi");
				w_vobu = Fun.myGetInt(rs1, "vobu");
				rs1.close();
				stmtRad.close();

				// Dohvat svih zapisa iz tablice tneto
				sql = new StringBuilder(
						"select  iznosol ,  poreosno ,  poreizno ,  pririzno ,  naknada , naknadap ,  sporeosno , sporeizno "
								+ " from tneto_ug  where poduzece = ?"
								+ " and brobrad = ?"
								+ " and sifrad = ?").toString();
				// Net-pay results for this employee in this run; the values found here feed both
				// inserts.
				PreparedStatement stmtNeto = con.prepareStatement(sql);
				stmtNeto.setInt(1, w_poduzece);
				stmtNeto.setInt(2, w_brobrad);
				stmtNeto.setInt(3, w_sifrad);
				rs1 = stmtNeto.executeQuery();
				// If no tneto_ug row exists, these values are written as zero for this employee.
				w_iznosol = 0; w_osnovp = 0; w_porez = 0; w_prirez = 0;
				w_iznosna = 0; w_iznosnap = 0; w_osnovs = 0; w_porezs = 0;
				// With more than one matching row, the last row read wins.
				while (rs1.next()) {
					w_iznosol = Fun.myGetDouble(rs1, "iznosol");
					w_osnovp = Fun.myGetDouble(rs1, "poreosno");
					w_porez = Fun.myGetDouble(rs1, "poreizno");
					w_prirez = Fun.myGetDouble(rs1, "pririzno");
					w_iznosna = Fun.myGetDouble(rs1, "naknada");
					w_iznosnap = Fun.myGetDouble(rs1, "naknadap");
					w_osnovs = Fun.myGetDouble(rs1, "sporeosno");
					w_porezs = Fun.myGetDouble(rs1, "sporeizno");

				}

				// PODACI U TABLICU IDD
				PreparedStatement stmtins = con.prepareStatement("insert into "
						+ "tidde ( "
						+ " poduzece,  "
						+ " brobrad ,  "
						+ " sifrad  ,  "
						+ " idd     ,  "
						+ " datobr ,  "
						+ " bruto   ,  "
						+ " miroiz  ,  "
						+ " miro2   ,  "
						+ " zdraviz ,  "
						+ " zdravna ,  "
						+ " zapona  ,  "
						+ " neto1   ,  "
						+ " odbici  , "
						+ " porez   , "
						+ " prirez  , "
						+ " osnov   , "
						+ " opcina  , "
						+ " kodbi   , "
						+ " olak1   , "
						+ " olak2   , "
						+ " olak3   , "
						+ " opis    , "
						+ " izdapn  , "
						+ " zdravpn , "
						+ " sosnov  , " + " sporez  " + " ) " + " values "
						+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?," + "         "
						+ "?,?,?,?,?,0,0,0,'',?,0,?,?)");

				// Binds placeholders 1 to 21 in column order; olak1 to olak3, opis and zdravpn are
				// fixed in the SQL as 0 or an empty string, so odbici gets iznosol and osnov gets
				// the tax base.
				stmtins.setInt(1, Integer.parseInt(p_poduzece)); // poduzece
				stmtins.setInt(2, w_brobrad); // brobrad
				stmtins.setInt(3, w_sifrad); // radnik
				stmtins.setInt(4, w_idd); // idd
				// The run date is converted to java.sql.Date and also written as datpor in
				// trapl_ug.
				stmtins.setDate(5, new java.sql.Date(datumobr.getTime())); // datum
																			// obrade
				stmtins.setDouble(6, w_bruto);
				stmtins.setDouble(7, w_miroiz);

				stmtins.setDouble(8, w_miro2);
				stmtins.setDouble(9, w_zdraviz);
				stmtins.setDouble(10, w_zdravna);
				stmtins.setDouble(11, w_zapona);
				stmtins.setDouble(12, w_neto);
				stmtins.setDouble(13, w_iznosol);
				stmtins.setDouble(14, w_porez);
				stmtins.setDouble(15, w_prirez);
				stmtins.setDouble(16, w_osnovp);
				stmtins.setInt(17, w_opcinas);
				stmtins.setDouble(18, w_kodbi);
				// izdapn is net pay minus the tax base; for example, neto 1000 and poreosno 700
				// give 300.
				stmtins.setDouble(19, w_neto - w_osnovp);
				stmtins.setDouble(20, w_osnovs);
				stmtins.setDouble(21, w_porezs);
				stmtins.executeUpdate();
				stmtins.close();

				// PODACI U PLACE RADNIKA
				PreparedStatement stmtins1 = con.prepareStatement("insert into "
						+ "trapl_ug ( " + " poduzece,  " + " brobrad ,  "
						+ " sifrad  ,  " + " mjeobr ,  " + " godobr , "
						+ " datobr ,  " + " iznospl,  " + " iznosna ,  "
						+ " iznosnap ,  " + " iznosdop ,  " + " kodbi , "
						+ " iznosol , " + " poreosno , " + " datpor   , "
						+ " poreizno , " + " pririzno , " + " minpla   , "
						+ " opcina   , " + " bruiz    , " + " fondsat  , "
						+ " iznosol1 , " + " sporeosno , " + " sporeizno  "
						+ " ) " + " values " + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,"
						+ "         "
						+ "?,?,?,?,?,?,0,?,?,?)");

				stmtins1.setInt(1, Integer.parseInt(p_poduzece)); // poduzece
				stmtins1.setInt(2, w_brobrad); // brobrad
				stmtins1.setInt(3, w_sifrad); // radnik
				stmtins1.setInt(4, w_mjeobr); // mjesec
				stmtins1.setDouble(5, w_godobr); // godina
				stmtins1.setDate(6, new java.sql.Date(datumobr.getTime())); // datum
																			// obrade
				stmtins1.setDouble(7, w_neto);
				stmtins1.setDouble(8, w_iznosna);
				stmtins1.setDouble(9, w_iznosnap);
				stmtins1.setDouble(10, w_sumdop);
				stmtins1.setDouble(11, w_kodbi);
				stmtins1.setDouble(12, w_iznosol);
				stmtins1.setDouble(13, w_osnovp);
				stmtins1.setDate(14, new java.sql.Date(datumobr.getTime())); // datum
																				// poreza
				stmtins1.setDouble(15, w_porez);
				stmtins1.setDouble(16, w_prirez);
				stmtins1.setDouble(17, w_minpla);
				stmtins1.setInt(18, w_opcinas);
				stmtins1.setDouble(19, w_bruto);
				stmtins1.setDouble(20, w_iznosol);
				stmtins1.setDouble(21, w_osnovs);
				stmtins1.setDouble(22, w_porezs);
				stmtins1.executeUpdate();
				stmtins1.close();
				// Closes the tneto_ug result only after both inserts, since its values were used
				// up to this point.
				rs1.close();
				stmtNeto.close();

			}

			// Oznaci obradu kao Zakljucenu
			sql = new StringBuilder("update tparmobr_ug  "
					+ " set  statobr = 1   " + "  where poduzece  = ?"
					+ "  and brobrad = ?").toString();
			// Setting statobr=1 removes the run from GetObrada's statobr=0 filter, so the next
			// start offers the next highest open run, if any.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, w_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();
			rs.close();
			stmtr.close();
			// Commits every employee's rows and the status change at once, then switches
			// auto-commit back on.
			con.commit();
			con.setAutoCommit(true);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				// Undoes all rows already inserted for this run; an error from rollback is ignored
				// so the original message is the one reported.
				con.rollback();
			}
			catch (Exception e) {
			}
			throw new BMException(sqle.getMessage());
		}

	}

	// ------------------------------------------
	// Main
	// ------------------------------------------
	public static void main(String[] args) {
		// Inicijaliziraj formu
		Ug90p05 tf = new Ug90p05(args);
		// The frame is shown first so the dialogs have it as their parent, and GetObrada must set
		// the run number before ZakljuciObradu runs.
		try {
			tf.setVisible(true); // Vidljiv ekran
			String upit = tf.GetObrada();
			// If the user answers no, nothing is written and the frame stays open.
			if (Fun.DaNeDialog(tf, upit)) {
				tf.ZakljuciObradu();
				Fun.MsgDialog(tf, Fun.Convert("Zaklju\u010dak uspje\u0161no proveden"));
			}
		}
		catch (BMException ep) {
			// BMException messages are already worded for the user and go straight to the error
			// dialog.
			Fun.ErrDialog(tf, ep.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf, e.getMessage());
		}

	}
}
