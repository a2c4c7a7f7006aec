/*
 * A Swing window that lets the user pick a date range and, on OK, inserts one summary row into
 * tpdv_eu holding the sums of every column pair of the tpdvsta_eu rows for the current company
 * that fall inside that range. The constructor reads settings through IniXml, opens the JDBC
 * connection kept in con, builds the form, and wires a window listener that closes the connection
 * when the window closes. The OK handler calls insert_all. insert_all first refuses a range that
 * already has a row, then runs the insert in a manual transaction. On success it refreshes the
 * parent window and disables OK.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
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
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pd42p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF opened by the help button: helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String w_prghelp = "Pd42p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	/**
	 * Shared by insert_all and the closing listener; it stays null if the connection fails, and
	 * the later calls on it then throw inside their own catch blocks.
	 */
	public Connection con;
	/**
	 * Used only to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	public Pd42p01_3 f1;
	public Pd42p01 parent;
	/**
	 * The p_ fields are overwritten from args in the constructor; p_poduzece is pasted straight
	 * into the SQL text of both queries.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	/**
	 * Pieces of the two date fields' text; novi_datum and novi_datum1 hold the rebuilt
	 * year-month-day strings bound into the queries.
	 */
	public String ddd, dday, dmonth, dyear, novi_datum;
	public String ddd1, dday1, dmonth1, dyear1, novi_datum1;

	/**
	 * args must hold at least seven entries, in the order poduzece, nivo, skladiste, trgovina,
	 * godina, status, operater, or the assignments below throw.
	 */
	public Pd42p01_3(String args[], Pd42p01 prnt) {
		super.setTitle("EU - Kreiranje prijave PDV-a iz stavaka za razdoblje");

		f1 = this;
		parent = prnt;
		setSize(500, 250);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Ini file parameters

		try {
			// A failed load is only printed, so the lookups below then fall back to their
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
		dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");
		// insert_all slices the date text at fixed positions (day 0-2, month 3-5, year from 6), so
		// it relies on this default dd/MM/yyyy layout.
		dateFormat = (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// create db connect
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the settings before asking DriverManager for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the shared connection; any error, including a null con, is
		// ignored.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Both fields parse and format with the configured pattern and start at the current date.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datumod.setToolTipText(Fun.Convert("Datum od  "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do  "));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		final JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

		final JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		// OK is disabled only after a successful insert, so a failed attempt can be retried;
		// repeat clicks after success are blocked here, while the lookup in insert_all refuses a
		// range that already has a row.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (insert_all()) {
					if (parent != null)
						parent.pomrefresh();

					wok.setEnabled(false);
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { (helpDirectory + "/" + w_prghelp + ".pdf") };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel textControlsPane = new JPanel();
		/*
		 * Use XmForm Layout as convenient CAD type layout for Java Every form
		 * should have "form" as a form container. Syntax is very simple:
		 * container.size=relative object.side=(+|-) number_of_pixels
		 */
		int w_x_koord = 30;
		int w_x_koord1 = 150;

		// Each constraint refers to components by the names passed to textControlsPane.add below,
		// so a renamed component must be renamed in both places.
		String[] constraints = {
				"w_datumodLabel.top=form.top+50",
				"w_datumodLabel.left=form.left+100",
				"w_datumod.top=w_datumodLabel.top",
				"w_datumod.left=w_datumodLabel.right+30",
				"w_datumdoLabel.top=w_datumodLabel.top",
				"w_datumdoLabel.left=w_datumod.right+30",
				"w_datumdo.top=w_datumdoLabel.top",
				"w_datumdo.left=w_datumdoLabel.left+30",
				"por.bottom=wok.top-10", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=whelp.left-10",
				"whelp.bottom=form.bottom-8", "whelp.left=form.hcenter+5" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); // draws construction lines on containers
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 570));
		textControlsPane.add("w_datumodLabel", w_datumodLabel);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
	}

	/**
	 * Left empty; the buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg);
	}

	/**
	 * Returns true only when the insert commits. For text in the form dd/MM/yyyy, characters 0-2
	 * give the day, 3-5 the month and the rest the year, and these are joined as year-month-day
	 * for the queries.
	 */
	private boolean insert_all() {

		ddd = w_datumod.getText();
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);

		ddd1 = w_datumdo.getText();
		dday1 = ddd1.substring(0, 2);
		dmonth1 = ddd1.substring(3, 5);
		dyear1 = ddd1.substring(6);

		novi_datum = dyear + "-" + dmonth + "-" + dday;
		novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

		// provjera da li rekapitulacija vec postoji
		try {
			novi_datum = dyear + "-" + dmonth + "-" + dday;
			novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

			// Looks for a row with exactly the same company, start and end; the dates are bound as
			// strings in year-month-day form.
			String sql = "select * "
					+ "              from tpdv_eu "
					+ "       where poduzece  = " + p_poduzece
					+ "   and datumod   = ?"
					+ "   and datumdo   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, novi_datum);
			stmt_read.setString(2, novi_datum1);
			ResultSet rs = stmt_read.executeQuery();
			// Any match stops the insert and reports the range as already declared, both in a
			// dialog and in the red status label.
			if (rs.next()) {
				Greska("Prijava poreza na dodatnu vrijednost već postoji");
				rs.close();
				stmt_read.close();
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Prijava poreza na dodatnu vrijednost već postoji"));
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// Turns off auto-commit so the insert is committed or rolled back as one unit.
			con.setAutoCommit(false);
			// An insert-select with no column list: the company literal, the two range dates, then
			// the sums in this fixed order must line up with the column order of tpdv_eu. Because
			// an aggregate without GROUP BY always returns one row, a range with no matching
			// source rows still inserts a row whose sums are null.
			PreparedStatement stmt = con
					.prepareStatement("     insert into tpdv_eu  "
							+ "( select   "
							+ p_poduzece
							+ ", "
							+ "?,"
							+ "?,"
							+ "    sum(p_00_00_l ) ,  "
							+ "    sum(p_00_00_r  ) , "
							+ "    sum(p_01_00_l  ) , "
							+ "    sum(p_01_00_r  ) , "
							+ "    sum(p_01_01_l  ) , "
							+ "    sum(p_01_01_r  ) , "
							+ "    sum(p_01_02_l  ) , "
							+ "    sum(p_01_02_r ) ,  "
							+ "    sum(p_01_03_l  ) , "
							+ "    sum(p_01_03_r  ) , "
							+ "    sum(p_01_04_l  ) , "
							+ "    sum(p_01_04_r  ) , "
							+ "    sum(p_01_05_l ) ,  "
							+ "    sum(p_01_05_r ) ,  "
							+ "    sum(p_01_06_l ) ,  "
							+ "    sum(p_01_06_r ) ,  "
							+ "    sum(p_01_07_l ) ,  "
							+ "    sum(p_01_07_r ) ,  "
							+ "    sum(p_01_08_l ) ,  "
							+ "    sum(p_01_08_r ) ,  "
							+ "    sum(p_01_09_l ) ,  "
							+ "    sum(p_01_09_r ) ,  "
							+ "    sum(p_01_10_l ) ,  "
							+ "    sum(p_01_10_r ) ,  "
							+ "    sum(p_02_00_l ) ,  "
							+ "    sum(p_02_00_r ) ,  "
							+ "    sum(p_02_01_l ) ,  "
							+ "    sum(p_02_01_r ) ,  "
							+ "    sum(p_02_02_l ) ,  "
							+ "    sum(p_02_02_r ) ,  "
							+ "    sum(p_02_03_l ) ,  "
							+ "    sum(p_02_03_r ) ,  "
							+ "    sum(p_02_04_l ) ,  "
							+ "    sum(p_02_04_r ) ,  "
							+ "    sum(p_02_05_l ) ,  "
							+ "    sum(p_02_05_r ) ,  "
							+ "    sum(p_02_06_l ) ,  "
							+ "    sum(p_02_06_r ) ,  "
							+ "    sum(p_02_07_l ) ,  "
							+ "    sum(p_02_07_r ) ,  "
							+ "    sum(p_02_08_l ) ,  "
							+ "    sum(p_02_08_r ) ,  "
							+ "    sum(p_02_09_l ) ,  "
							+ "    sum(p_02_09_r ) ,  "
							+ "    sum(p_02_10_l ) ,  "
							+ "    sum(p_02_10_r ) ,  "
							+ "    sum(p_02_11_l ) ,  "
							+ "    sum(p_02_11_r ) ,  "
							+ "    sum(p_02_12_l ) ,  "
							+ "    sum(p_02_12_r ) ,  "
							+ "    sum(p_02_13_l ) ,  "
							+ "    sum(p_02_13_r ) ,  "
							+ "    sum(p_02_14_l ) ,  "
							+ "    sum(p_02_14_r ) ,  "
							+ "    sum(p_03_00_l ) ,  "
							+ "    sum(p_03_00_r ) ,  "
							+ "    sum(p_03_01_l ) ,  "
							+ "    sum(p_03_01_r ) ,  "
							+ "    sum(p_03_02_l ) ,  "
							+ "    sum(p_03_02_r ) ,  "
							+ "    sum(p_03_03_l ) ,  "
							+ "    sum(p_03_03_r ) ,  "
							+ "    sum(p_03_04_l ) ,  "
							+ "    sum(p_03_04_r ) ,  "
							+ "    sum(p_03_05_l ) ,  "
							+ "    sum(p_03_05_r ) ,  "
							+ "    sum(p_03_06_l ) ,  "
							+ "    sum(p_03_06_r ) ,  "
							+ "    sum(p_03_07_l ) ,  "
							+ "    sum(p_03_07_r ) ,  "
							+ "    sum(p_04_00_l ) ,  "
							+ "    sum(p_04_00_r ) ,  "
							+ "    sum(p_05_00_l ) ,  "
							+ "    sum(p_05_00_r ) ,  "
							+ "    sum(p_06_00_l ) ,  "
							+ "    sum(p_06_00_r ) ,  "
							+ "    sum(p_07_00_l ) ,  "
							+ "    sum(p_07_00_r )    "
							+ " from tpdvsta_eu    "
							+ " where poduzece  = "
							+ p_poduzece
							+ "   and datumod  between ? and ?"
							+ "   and datumdo  between ? and ?"
							+ "  )");
			// Parameters 1-2 are the stored range, 3-4 bound datumod, and 5-6 bound datumdo, so a
			// source row counts only when both its start and its end fall inside the chosen range.
			stmt.setString(1, novi_datum);
			stmt.setString(2, novi_datum1);
			stmt.setString(3, novi_datum);
			stmt.setString(4, novi_datum1);
			stmt.setString(5, novi_datum);
			stmt.setString(6, novi_datum1);
			// Logs the statement text through Fun.MyDebug before it runs.
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			con.commit();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Prijava kreirana !"));

		} catch (Exception sqle) {
			// Rolls back and restores auto-commit before showing the error; failures during this
			// cleanup, including a null con, are swallowed so the status label is still set.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Greška kod dodavanja !"));
			return false;
		}

		try {
			// Restores auto-commit after a successful commit so other uses of con behave as
			// before.
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Takes the parent window as a second parameter, so it is a launcher called from code rather
	 * than a JVM entry point; it builds the window and shows it.
	 */
	public static void main(String[] args, Pd42p01 prnt) {
		try {
			Pd42p01_3 frm = new Pd42p01_3(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
