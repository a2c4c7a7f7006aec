/*
 * All of the work happens in the constructor. It reads the connection options, checks the inputs,
 * and asks the user to confirm. It then opens its own JDBC connection, runs a single UPDATE,
 * closes the connection, and writes the outcome into parent.poruka. Validation failures and a
 * declined confirmation return without touching the database, while database errors are rethrown
 * as BMException.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;

/**
 * Moves one journal voucher of the AP ledger (tdobav rows with symbol args[7], voucher args[8],
 * posting date args[9] and account args[10]) to the new posting date args[11], after the user
 * confirms; the result is shown in the caller's status line.
 */
public class Sd06p17_1 {

	String databaseDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * This pattern, or the one set by the dateFormat option, is used to parse both the old and the
	 * new date.
	 */
	String dateFormat = "dd/MM/yyyy";

	Connection con;

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_simbol = "";
	String w_temelj = "";
	String w_konto = "";
	java.util.Date wd_datumk;
	java.util.Date wd_datumn;

	Sd06p17 parent = null;

	public Sd06p17_1(String[] args, Sd06p17 prnt) throws BMException {
		parent = prnt;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_simbol = args[7];
		w_temelj = args[8];
		// args must have at least twelve entries. Slot 9 (old date) and slot 11 (new date) are
		// parsed below, and slot 1 and slot 2 are stored but not used in the update.
		w_konto = args[10];

		// --------- Provjera obveznih podataka (pozivatelj samo ispisuje iznimke, pa se poruka
		// pokazuje u njegovoj statusnoj liniji)
		String greska = "";
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		// Only the first error is kept. If both dates fail to parse, the message about the old
		// posting date is shown, because the new-date message is only set while greska is still
		// empty.
		if (w_simbol.length() == 0) greska = "Unesi simbol";
		else if (w_temelj.length() == 0) greska = "Unesi temeljnicu";
		else if (w_konto.length() == 0) greska = "Unesi konto";
		else {
			try {
				wd_datumk = df.parse(args[9]);
			} catch (Exception ep) {
				greska = "Unesi datum knji`enja";
			}
			try {
				wd_datumn = df.parse(args[11]);
			} catch (Exception ep) {
				if (greska.length() == 0) greska = "Unesi novi datum";
			}
		}
		if (greska.length() > 0) {
			parent.poruka.setText(Fun.Convert(greska));
			return;
		}

		if (!Fun.DaNeDialog(parent, Fun.Convert("Promijeniti datum temeljnice ") + w_simbol + "/" + w_temelj + " ?"))
			return;

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// A fresh connection is opened from the options rather than shared. It is closed in
			// the finally block whether or not the update succeeds.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}

		int broj = 0;
		try {
			// Only rows that still carry the old date and match every key are changed. oj is
			// matched against the shop from args[3]. Rerunning with the same old date after a
			// successful change updates 0 rows.
			String sql = "update tdobav set datumk = ?"
					+ " where poduzece = ? and godina = ? and oj = ?"
					+ "   and si = ? and temelj = ? and datumk = ? and konto = ?";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setDate(1, new java.sql.Date(wd_datumn.getTime()));
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_godina);
			stmt.setString(4, w_trgovina);
			stmt.setString(5, w_simbol);
			stmt.setString(6, w_temelj);
			stmt.setDate(7, new java.sql.Date(wd_datumk.getTime()));
			stmt.setString(8, w_konto);
			broj = stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		} finally {
			try {
				con.close();
			} catch (Exception ignore) {
			}
		}

		// A count of 0 means no row matched the given symbol, voucher, date and account.
		if (broj == 0)
			parent.poruka.setText(Fun.Convert("Ne postoji temeljnica za zadane uvjete"));
		else
			parent.poruka.setText(Fun.Convert("Promijenjeno stavaka : ") + broj);
	}
}
