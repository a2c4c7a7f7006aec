/*
 * Builds a small Swing window that copies payment data for a date range from the joined tables
 * tufup and tufa into tprepok, then marks the processed tufup rows. The constructor reads settings
 * through IniXml, opens one JDBC connection and prefills the two date fields. It then lays out the
 * panel by named constraints and wires three buttons. OK runs prepis_iz_likvidature_u_tprepok,
 * which does its inserts and one update as a single transaction on the shared connection, and
 * shows a green or red message depending on its result.
 */
package hr.obradex.ok.ok05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor.
 */
public class Ok05p02_1 extends MyJFrame implements ActionListener {

	String w_prghelp = "Ok05p02_1";
	String helpDirectory = "";
	String databaseDirectory = "";// pocetna dala informacija o db
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	/**
	 * Shared by every statement in the transfer, which turns auto-commit off and back on around
	 * its work. It stays null if loading the driver or connecting fails, because that failure is
	 * only printed.
	 */
	Connection con;
	JFrame frame;
	/**
	 * These five fields are taken from the first five command-line arguments; poduzece and godina
	 * are later parsed with Integer.parseInt, so they must be integer text.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String w_filter = "";

	WindowEvent windowClosingEvent;

	protected JLabel poruka;
	String werrmsg = " ";

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_sifpart;

	public Ok05p02_1(String[] args) {
		super.setTitle("Prihvat podataka iz Knjige UR-a");
		frame = this;

		// The constructor needs at least five arguments, otherwise indexing args throws
		// ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];

		// ----- Rada s iniFile-om ... ------------
		try {
			// A failure to load the settings is only printed; the lookups below still run against
			// IniXml.opcije, and each falls back to its given default for keys it doesn't find.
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
		// The transfer later cuts the date text at fixed positions (0–2, 3–5, from 6), so any
		// configured format must keep a two-digit day and month with one separator after each.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});

		setSize(500, 150);
		Fun.center(this);

		// ----- otvorena konekcija ... ------------
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it so DriverManager can find a driver for
			// dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ----- Priprema textField-ova : --------
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// Prefills the range from January 1 of the current year to today.
		PostaviDatume(w_datumod, w_datumdo);

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

		// ----- ToolTip-ovi textField-ova : --------
		w_datumod.setToolTipText(Fun.Convert("Datum od kojega se prenosi"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojega se prenosi "));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Panel za poruke.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		JButton wok = new JButton(Fun.Convert("OK"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wok.setMnemonic(KeyEvent.VK_O);

		JPanel textControlsPane = new JPanel();
		// Each string ties one edge or centre of a component to another component or to the form,
		// using the names passed to add below. For example, wok's right edge sits 4 pixels left of
		// wizlaz and whelp's left edge 4 pixels right of it, so the three buttons share one row.
		String constraints[] = {
				// ostali elementi...
				"l_datumod.top=form.top+40", "l_datumod.left=form.left+40",

				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",

				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",

				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",

				"wok.bottom=wizlaz.bottom", "wok.top=wizlaz.top",
				"wok.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4", };

		// Primijeni rasporednik za panel
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = {"", "", "", "", "", "", "", "", "", "", "", "",
						""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = "Ok05p02_1";

				try {
					// The returned boolean picks the colour and text of the message. When the call
					// returns, true or false, OK is disabled. An exception skips that step and
					// leaves OK enabled.
					if (prepis_iz_likvidature_u_tprepok()) {
						poruka.setForeground(Color.green.darker());
						poruka
								.setText(Fun
										.Convert("Prijenos iz knjige UR-a uspješno završen"));
					} else {
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Greška prilikom prijenosa iz knige UR-a"));
					}
					wok.setEnabled(false);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file path is helpDirectory, a slash, then w_prghelp with .pdf appended.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);

		// Replaces the 500 by 150 size set earlier and centres the window again before showing it.
		setSize(450, 200);
		Fun.center(this);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {

	} // actionPerformed()

	private void PostaviDatume(JFormattedTextField dod,
			JFormattedTextField ddo) {
		// GregorianCalendar starts at the current instant, so the from date keeps today's time of
		// day and year and changes only day and month. If the current date is in mid-March, from
		// becomes January 1 of that year and to stays today.
		Date o_od = new Date();
		Date o_do = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		try {
			gc.setTime(o_od);
			// 01 is an octal literal equal to 1.
			gc.set(Calendar.DAY_OF_MONTH, 01);
			gc.set(Calendar.MONTH, Calendar.JANUARY);

			o_od.setTime(gc.getTimeInMillis());
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/*---------------------------------------------------private methods */
	private boolean prepis_iz_likvidature_u_tprepok() throws Exception {

		// Walks the joined rows grouped by veza and writes two kinds of tprepok row: one payment
		// row (tipplac 5) per in-range, unmarked line with indik up to 7, and one VAT row (tipplac
		// 9) per group whose paid total matches the invoiced amount within 5. It then marks the
		// range in tufup, commits and returns true. Any exception rolls everything back and
		// returns false.
		PreparedStatement stmtins = null;
		PreparedStatement stmtupd = null;
		PreparedStatement stmt = null;

		ResultSet rs = null;

		try /* SQL exception */
		{
			/*---------------------------------------------  */
			String strsql = "insert into tprepok "
					+ "(  poduzece,  godina  ,  brdok   ,"
					+ "   datum   ,  sifpart ,  opis    ,"
					+ "   iznos   ,  pdv     ,  oznaka  ,"
					+ "   tipplac    )  values (?,?,?,?,?,?,?,?,?,?)";

			// oznaka is always 2; tipplac is 5 for payment rows and 9 for VAT rows.
			stmtins = con.prepareStatement(strsql);

			/*---------------------------------------------  */

			String strsql_upd = "update tufup         "
					+ "   set statsd = 1   where poduzece = ?"
					+ "   and godina   = ?"
					+ "   and coalesce(statsd,0)  = 0 "
					+ "   and datupl between ? and ?  ";

			// Only rows whose statsd is still 0 (or null) and whose datupl falls in the range are
			// set to 1. The date parameters are bound after the loop, once the range has been
			// parsed.
			stmtupd = con.prepareStatement(strsql_upd);
			stmtupd.setInt(1, Integer.parseInt(p_poduzece));
			stmtupd.setInt(2, Integer.parseInt(p_godina));

			/*---------------------------------------------   */
			String sql = "select t1.poduzece,          t1.oj      ,"
					+ "          t2.redbru  ,          t1.datupl  ,"
					+ "          t1.placeno ,          coalesce(t1.statsd,0) as statsd,       "
					+ " t2.sifpart ,          t2.veza    ,"
					+ "          t2.indik   ,          t2.vrprom  ,"
					+ "          t2.iznospl ,          t2.pdvodbi ,"
					+ "          t2.opis          " + "from tufup      t1,"
					+ "       tufa       t2   " + "where t1.poduzece = ?"
					+ "   and t1.godina   = ?"
					+ "   and t1.poduzece = t2.poduzece  "
					+ "   and t1.godina   = t2.godina    "
					+ "   and t1.veza     = t2.veza      ";

			// The loop below starts a new group each time veza changes from one row to the next.
			stmt = con
					.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));

			String ddd;
			String dday;
			String dmonth;
			String dyear;

			// The text is sliced, not parsed with the field's format: for dd/MM/yyyy the day is
			// characters 0–2, the month 3–5 and the year everything from 6.
			ddd = w_datumod.getText().trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			String ddd_1;
			String dday_1;
			String dmonth_1;
			String dyear_1;

			ddd_1 = w_datumdo.getText().trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			Date w_datod = null;
			Date w_datdo = null;

			// Both dates reuse one calendar holding the current time of day, so the bounds carry
			// that time. A parse failure here is only printed. The null w_datdo it leaves then
			// makes the update step throw at the latest, and the outer catch turns that into a
			// rollback and false.
			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
						Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());

				w_datdo = new Date();
				gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1)
						- 1, Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis());

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			rs = stmt.executeQuery();

			int w_poduzece = 0;
			int w_brdok = 0; // redbru iz tufa
			int w_sifpart = 0;
			int w_indik = 0;
			int w_statsd = 0;
			String w_opis = "";
			double w_pdv = 0.0;
			double w_placeno = 0.0;
			double w_iznospl = 0.0;
			java.sql.Date w_datum = null;

			// With auto-commit off, every insert and the final update become one transaction that
			// either commits together or rolls back together.
			con.setAutoCommit(false);

			int w_veza = 0;
			int old_veza = 0;
			boolean prvi_prolaz = true;

			while (rs.next()) {
				// je li promjena veze da bi se napunio glavni zaglavlje
				w_veza = Fun.myGetInt(rs, "veza");
				// The first row only records its veza. On a change, the group just finished is
				// checked before the current row is read. A VAT row is written if the last row's
				// iznospl differs from the summed placeno by less than 5 and the two don't sum to
				// zero. For example, iznospl 1000 and placeno 997.50 differ by 2.50, so a row is
				// written; placeno 900 differs by 100, so none is.
				if (prvi_prolaz) // samo za prvi prolaz
				{
					prvi_prolaz = false;
					old_veza = w_veza;
				} else if (w_veza != old_veza) // novi zapis
				{
					// isplaceno (razlika manja od 5)
					if (Math.abs(w_iznospl - w_placeno) < 5.0
							&& (w_iznospl + w_placeno) != 0.0) {
						stmtins.setInt(1, w_poduzece);
						stmtins.setInt(2, Integer.parseInt(p_godina));
						stmtins.setString(3, "" + w_brdok);
						stmtins.setDate(4, w_datum);
						stmtins.setInt(5, w_sifpart);
						stmtins.setString(6, w_opis);
						stmtins.setDouble(7, 0); // plaćeno
						stmtins.setDouble(8, w_pdv); // pdv
						stmtins.setInt(9, 2);
						stmtins.setInt(10, 9);
						stmtins.executeUpdate();

						// These resets only matter for the final check after the loop, since the
						// next lines overwrite every field but w_placeno.
						w_sifpart = 0;
						w_opis = "";
						w_pdv = 0.0;
						w_placeno = 0.0;
						w_iznospl = 0.0;
						w_datum = null;
					} // isplaceno
					w_placeno = 0.0;
					// old_veza moves forward on every group change, whether or not a VAT row
					// was written.
					old_veza = w_veza;
				} // novi zapis

				// Overwritten on every row, so at a group change these hold the values of the
				// group's last row.
				w_poduzece = Fun.myGetInt(rs, "poduzece");
				w_brdok = Fun.myGetInt(rs, "redbru");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_opis = Fun.myGetString(rs, "opis");
				w_indik = Fun.myGetInt(rs, "indik");
				w_datum = rs.getDate("datupl");

				w_iznospl = Fun.myGetDouble(rs, "iznospl");
				w_pdv = Fun.myGetDouble(rs, "pdvodbi");
				w_statsd = Fun.myGetInt(rs, "statsd");

				// Rows already marked still add their placeno to the group total, so the matching
				// check sees the whole amount. They produce no payment row and skip the date test.
				if (w_statsd != 0) {
					w_placeno += Fun.myGetDouble(rs, "placeno");
					continue; // korekcija statusa, ali vec se nije obuhvatilo
								// pri knjizenju
				}

				// obrada nepreknjizenih pripadajuceg razdoblja za indik do 7
				if (Fun.dateCompare(w_datum, w_datod) >= 0
						&& Fun.dateCompare(w_datum, w_datdo) <= 0) {
					// Both bounds are inclusive. Only in-range rows add to placeno, so a group
					// with payments outside the range may fail the within-5 check.
					w_placeno += Fun.myGetDouble(rs, "placeno");
					// Rows with indik above 7 still count towards placeno but get no payment row.
					if (w_indik <= 7) {
						stmtins.setInt(1, w_poduzece);
						stmtins.setInt(2, Integer.parseInt(p_godina));
						stmtins.setString(3, "" + w_brdok);
						stmtins.setDate(4, rs.getDate("datupl"));
						stmtins.setInt(5, w_sifpart);
						stmtins.setString(6, w_opis);
						// The value written is this row's placeno alone, not the running total
						// for the group.
						stmtins.setDouble(7, Fun.myGetDouble(rs, "placeno"));
						stmtins.setDouble(8, 0); // pdv
						stmtins.setInt(9, 2);
						stmtins.setInt(10, 5);
						stmtins.executeUpdate();
					} // indik <= 7
				} // pripadrajuce knjizenje
			} // end of result set

			// This handles the last group left open after the loop. It tests w_pdv and the same
			// paid-within-5 rule used inside the loop. With an empty result set w_pdv stays 0.0,
			// so nothing is written.
			if (w_pdv != 0.0 && Math.abs(w_iznospl - w_placeno) < 5.0
					&& (w_iznospl + w_placeno) != 0.0) {
				stmtins.setInt(1, w_poduzece);
				stmtins.setInt(2, Integer.parseInt(p_godina));
				stmtins.setString(3, "" + w_brdok);
				stmtins.setDate(4, w_datum);
				stmtins.setInt(5, w_sifpart);
				stmtins.setString(6, w_opis);
				stmtins.setDouble(7, 0);
				stmtins.setDouble(8, w_pdv); // pdv
				stmtins.setInt(9, 2);
				stmtins.setInt(10, 9);
				stmtins.executeUpdate();
			}

			// The update runs after all inserts, inside the same transaction, so a failure in it
			// also undoes the inserts.
			stmtupd.setDate(3, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate(4, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();

			// The inserts and the update are committed first, then auto-commit is switched back
			// on for the shared connection.
			con.commit();
			con.setAutoCommit(true);
			return true;
		} catch (Exception sqle) // SQL exception
		{

			// Any failure in the block lands here. The rollback below then discards every insert
			// made by this run.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			con.rollback();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			// Auto-commit is restored even on failure, so later use of the shared connection goes
			// back to committing each statement.
			con.setAutoCommit(true);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	public static void main(String[] args) {
		try {

			// The command-line arguments pass straight to the constructor, which builds the window
			// and shows it.
			Ok05p02_1 tf = new Ok05p02_1(args);
			tf.windowClosingEvent = new WindowEvent(tf,
					WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main"); /* main exception */
		}
	} // main
}// class
