/*
 * Replaces one investment code with another on the rows of a single incoming invoice in tufa and
 * reports the outcome in the caller's status label. All the work happens in the constructor. It
 * checks the required arguments, connects, confirms that the new code exists for the company, and
 * asks the user to confirm. It then runs one update, and the number of changed rows picks the
 * message. The connection is opened here and closed in the finally block.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Replaces the investment args[8] with args[9] on the incoming invoice args[7] (tufa, company
 * args[0], year args[4], unit args[3]) after the user confirms; the replacement must exist in
 * i_tinvest. The result is shown in the caller's status line.
 */
public class In10p07_1 {

	String databaseDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	Connection con;

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_redbru = "0";
	String w_sifrai = "0";
	String w_sifrain = "0";

	In10p07 parent = null;

	/**
	 * Missing input and a declined or unknown investment end with a message on parent.poruka and a
	 * plain return; only connection or SQL failures throw BMException.
	 */
	public In10p07_1(String[] args, In10p07 prnt) throws BMException {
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

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_redbru = args[7];
		w_sifrai = args[8];
		w_sifrain = args[9];

		// --------- Provjera obveznih podataka
		if (w_redbru.length() == 0 || w_redbru.equals("0")) {
			parent.poruka.setText(Fun.Convert("Unesi broj UR-a"));
			return;
		}
		// Both the invoice number args[7] and the new code args[9] are required, and either "" or
		// "0" counts as missing; the old code args[8] is not checked and only narrows the update.
		if (w_sifrain.length() == 0 || w_sifrain.equals("0")) {
			parent.poruka.setText(Fun.Convert("Unesi investiciju za zamjenu"));
			return;
		}

		try {
			String databaseDriverName = dbDriver;
			// A setting missing from the ini falls back to "N/A", which makes loading the driver
			// or connecting fail and surfaces as BMException.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}

		try {
			PreparedStatement stmt_read = con.prepareStatement("select nazivi from i_tinvest where poduzece = ? and sifrai = ?");
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifrain);
			ResultSet rs = stmt_read.executeQuery();
			// Only whether a row exists matters; the selected nazivi value is never read.
			boolean postoji = rs.next();
			rs.close();
			stmt_read.close();
			if (!postoji) {
				parent.poruka.setText(Fun.Convert("Investicija za zamjenu ne postoji"));
				return;
			}

			// Answering no returns with nothing changed; the finally block below still closes the
			// connection.
			if (!Fun.DaNeDialog(parent, Fun.Convert("Zamijeniti investiciju ") + w_sifrai + Fun.Convert(" sa ") + w_sifrain
					+ Fun.Convert(" na UR-u ") + w_redbru + " ?"))
				return;

			// args[3] fills the oj column, and the sifrai condition limits the change to rows
			// still holding the old code: with old 5 and new 7 on invoice 120, only rows of 120
			// with 5 become 7.
			String sql = "update tufa set sifrai = ?"
					+ " where poduzece = ? and godina = ? and oj = ? and redbru = ? and sifrai = ?";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_sifrain);
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_godina);
			stmt.setString(4, w_trgovina);
			stmt.setString(5, w_redbru);
			stmt.setString(6, w_sifrai);
			int broj = stmt.executeUpdate();
			stmt.close();

			// Zero updated rows means the invoice is absent for that company, year and unit, or
			// none of its rows carries the old code.
			if (broj == 0)
				parent.poruka.setText(Fun.Convert("Ne postoji UR s tom investicijom"));
			else
				parent.poruka.setText(Fun.Convert("Investicija promijenjena"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		} finally {
			// Runs on every path once connected, including the early returns for an unknown
			// investment and a declined dialog.
			try {
				con.close();
			} catch (Exception ignore) {
			}
		}
	}
}
