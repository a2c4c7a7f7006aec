/*
 * Carries out the transfer on the database and reports progress to one PropertyChangeListener. The
 * constructor reads connection settings from IniXml and opens a JDBC connection. start runs Obradi
 * in one transaction, turns a BMException into a greska event and then closes the connection.
 * Obradi refuses to run while rows with indpre 0 exist. Otherwise it copies iznosrn into iznosna
 * and iznoskg into iznoskn and zeroes the other amounts for the company and year, re-reads those
 * rows, and sends records, value, list and updated events, committing only when the loop ends
 * uncancelled.
 */
package hr.obradex.ok.ok26p06;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Ok26p06_1 implements ProgressBean {

	// ProgressBean listener plumbing
	private PropertyChangeListener listener;

	private boolean cancelled;

	/**
	 * Holds the number of rows processed so far in the current run.
	 */
	private double status;

	String w_prghelp = "Ok26p06_1";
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
	Connection con;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;
	static final Logger logger = Logger
			.getLogger("hr.obradex.ok.ok26p06_1");

	/**
	 * Reads the same seven positional arguments as the window. The driver class is loaded by name
	 * before connecting, and any loading or connection failure is rethrown as BMException with the
	 * original message.
	 */
	public Ok26p06_1(String[] args) throws BMException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ok26p06", "IniXml()", ep);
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

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Get a connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Ok26p06", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Resets cancelled and status, so a cancel request made before start has no effect on the run.
	 */
	public void start(String p[]) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0.0;

		try {
			Obradi();
		} catch (BMException e) {
			if (listener != null) {
				listener.propertyChange(new java.beans.PropertyChangeEvent(this,
						"greska", "", e.getMessage()));
			}
		}

		try {
			// The connection is closed after every run, whether it succeeded or failed; an
			// SQLException on close is ignored.
			con.close();
		} catch (SQLException es) {
		}
	}

	/**
	 * Only raises the flag; the loop in Obradi checks it before fetching each row, so the current
	 * row is finished first.
	 */
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	private void Obradi() throws BMException {
		PreparedStatement stmt;
		PreparedStatement stmtos;
		ResultSet rsos;
		long recnum = 0;
		String area = "";
		int sifosa = 0;
		String nazosa = "";
		double iznosna = 0.0;
		double iznoskn = 0.0;
		// These parse calls sit outside the try, so a non-numeric company or year leaves start as
		// NumberFormatException and sends no greska event.
		int w_poduzece = Integer.parseInt(p_poduzece);
		int w_godina = Integer.parseInt(p_godina);
		try {
			String sql = "select * from tosa_ok where poduzece = "
					+ w_poduzece + "   and godina   = " + w_godina
					+ "   and indpre   = 0";
			con.setAutoCommit(false);
			stmtos = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rsos = stmtos.executeQuery();

			// Update SQL
			String strsql = "update tosa_ok set "
					+ " iznosna = iznosrn , "
					+ " iznoskn = iznoskg , "
					+ " iznosrn = 0 , "
					+ " iznosrk = 0 , "
					+ " iznosam = 0 , "
					+ " iznoskg = 0 , "
					+ " iznoszk = 0 , "
					+ " indpre  = 0    where      poduzece = " + w_poduzece
					+ " and godina   = " + w_godina;
			stmt = con.prepareStatement(strsql);

			// Any row still at indpre 0 aborts before the update. Because this throw is inside the
			// try, the rollback runs, and the message gets nazosa prefixed, which is still empty
			// at this point.
			if (rsos.next())
				throw new BMException(
						"Podaci su već prenijeti ili nije obračunata amortizacija!");

			// The update also sets indpre to 0 on every row of the company and year, and recnum
			// counts those rows.
			recnum = stmt.executeUpdate();

			if (listener != null) {
				listener
						.propertyChange(new java.beans.PropertyChangeEvent(
								this, "records", new Long(0), new Long(recnum)));
			}
			rsos.close();

			// Re-running the same select on this connection inside the uncommitted transaction now
			// returns the rows just updated, because they were set to indpre 0.
			rsos = stmtos.executeQuery();

			// MAIN Loop
			long updated = 0;
			while (!cancelled && rsos.next()) {
				sifosa = Fun.myGetInt(rsos, "sifosa");
				nazosa = Fun.myGetString(rsos, "nazosa");
				iznosna = Fun.myGetDouble(rsos, "iznosna");
				iznoskn = Fun.myGetDouble(rsos, "iznoskn");

				// simple incrementig of stored value
				updated++;
				status = updated;
				// Each line holds the code in 5 columns and the name padded with 30 spaces then
				// cut to 30, so longer names are truncated. Two spaces follow, then both amounts
				// in 16 columns each.
				area = RFormat.RFormat(sifosa, 0, 5) + " ";
				area += (nazosa + RFormat.Repeat(" ", 30)).substring(0, 30)
						+ "  ";
				area += RFormat.RFormat(iznosna, 0, 16);
				area += RFormat.RFormat(iznoskn, 0, 16);
				area += "\n";

				if (listener != null) {
					listener.propertyChange(new java.beans.PropertyChangeEvent(
							this, "value", new Long(updated - 1), new Long(
									updated)));
				}
				if (listener != null) {
					listener.propertyChange(new java.beans.PropertyChangeEvent(
							this, "list", "", area));
				}
			} // end of main loop
			rsos.close();
			stmtos.close();
			// Turning cancellation into an exception sends control to the catch, which rolls back
			// the bulk update.
			if (cancelled) {
				throw new BMException("Operacija poništena");
			}

			if (listener != null) {
				listener.propertyChange(new java.beans.PropertyChangeEvent(
						this, "updated", new Long(0), new Long(updated)));
			}

			con.commit();
			con.setAutoCommit(true);
		} catch (Exception e) {
			try {
				// Rollback and the return to auto-commit are attempted for any failure; their own
				// errors are swallowed so the original error is the one rethrown, prefixed with
				// the last asset name read.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception ec) {
			}
			logger.throwing("Ok26p06", "Godisnja obrada " + sifosa + " "
					+ nazosa + "\n" + "recno: [" + recnum + "]\n", e);
			throw new BMException(nazosa + " " + e.getMessage());
		}

	} // end Obradi
}
