/*
 * Works entirely in the Bl10p08 constructor: it loads connection options, reads company, unit and
 * year from args, and asks for a cash desk number. It then reads that desk's highest report number
 * from tblizv, asks for confirmation, and clears and deletes inside one transaction.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

/**
 * Storno blagajni~kog izvje{taja: reverses what Bl10p05_101 wrote for the newest cash-book report
 * of one cash desk. The report row in TBLIZV is deleted and the payments that carried its number
 * in TBLAGA.BROJBI are released, in one transaction. Only the newest report can be reversed,
 * because each report carries its saldo into the next one.
 * args[0..6] = poduzece, nivo, skladiste, trgovina (oj), godina, status, operater.
 */
public class Bl10p08 {

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;

	String w_poduzece = "0";
	String w_trgovina = "0";
	String w_godina = "0";

	/**
	 * args needs at least 5 elements, and indexes 1, 2, 5 and 6 are not read.
	 */
	public Bl10p08(String args[]) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		w_poduzece = args[0];
		w_trgovina = args[3];
		w_godina = args[4];

		String w_brblag = JOptionPane.showInputDialog(null, Fun.Convert("Blagajna:"),
				Fun.Convert("Storno blagajni~kog izvje{taja"), JOptionPane.QUESTION_MESSAGE);
		// Cancel or blank input ends the run before any connection is opened.
		if (w_brblag == null || w_brblag.trim().compareTo("") == 0) return;
		w_brblag = w_brblag.trim();

		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			// Descending order puts the newest report first, and only that row is read. With
			// reports 3, 4 and 5, report 5 is offered.
			PreparedStatement ps = con.prepareStatement(
					"select brojbi, datumod, datumdo from tblizv " +
					" where poduzece = ? and godina = ? and oj = ? and brblag = ? order by brojbi desc");
			ps.setString(1, w_poduzece);
			ps.setString(2, w_godina);
			ps.setString(3, w_trgovina);
			ps.setString(4, w_brblag);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				rs.close();
				ps.close();
				Fun.ErrDialog(null, Fun.Convert("Nema blagajni~kog izvje{taja za blagajnu ") + w_brblag);
				return;
			}
			int w_brojbi = Fun.myGetInt(rs, "brojbi");
			String w_datumod = Fun.myGetString(rs, "datumod");
			String w_datumdo = Fun.myGetString(rs, "datumdo");
			rs.close();
			ps.close();

			if (!Fun.DaNeDialog(null, Fun.Convert("Stornirati blagajni~ki izvje{taj br. ") + w_brojbi
					+ " (" + w_datumod + " - " + w_datumdo + ") " + Fun.Convert("blagajne ") + w_brblag + " ?"))
				return;

			// With auto-commit off, the update and the delete commit or roll back together.
			con.setAutoCommit(false);
			try {
				// Only rows carrying this report's number are cleared, so payments of earlier
				// reports stay attached to them.
				PreparedStatement upd = con.prepareStatement(
						"update tblaga set brojbi = null " +
						" where poduzece = ? and godina = ? and oj = ? and brblag = ? and brojbi = ?");
				upd.setString(1, w_poduzece);
				upd.setString(2, w_godina);
				upd.setString(3, w_trgovina);
				upd.setString(4, w_brblag);
				upd.setString(5, "" + w_brojbi);
				upd.executeUpdate();
				upd.close();

				PreparedStatement del = con.prepareStatement(
						"delete from tblizv " +
						" where poduzece = ? and godina = ? and oj = ? and brblag = ? and brojbi = ?");
				del.setString(1, w_poduzece);
				del.setString(2, w_godina);
				del.setString(3, w_trgovina);
				del.setString(4, w_brblag);
				del.setInt(5, w_brojbi);
				del.executeUpdate();
				del.close();

				con.commit();
				Fun.MsgDialog(null, Fun.Convert("Blagajni~ki izvje{taj br. ") + w_brojbi + Fun.Convert(" je storniran."));
			} catch (Exception e) {
				// The rollback undoes both statements, and the rethrow lets the outer catch show
				// the message.
				con.rollback();
				throw e;
			} finally {
				// Auto-commit is restored after both success and failure.
				con.setAutoCommit(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		} finally {
			// Also runs on the early returns, so the connection is closed on every path. Close
			// errors are ignored.
			try { if (con != null) con.close(); } catch (Exception e) { }
		}
	}

	/**
	 * The constructor handles its own errors, so this catch reports only what escapes it.
	 */
	public static void main(String args[]) {
		try {
			new Bl10p08(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
