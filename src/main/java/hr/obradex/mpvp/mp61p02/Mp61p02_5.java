package hr.obradex.mpvp.mp61p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Brisanje akcija sa glavne kase (Mp61p02_2, gumb "Briši akciju"): after the confirmation the
 * promotion prices of the shop (k_akcija) are deleted on every master till of the shop (tkase
 * master = 1, reached through its path, user name and password as Mp61p02_4b sends them), so the
 * tills sell at their regular prices again. A till that cannot be reached is reported and skipped.
 */
public class Mp61p02_5 {

	public static void main(String[] args, Mp61p02_2 parent) {
		// args[0] is the company and args[3] the shop. Answering no leaves every till untouched.
		if (!Fun.DaNeDialog(parent, Fun.Convert("Sigurno \u017eelite obrisati akcije trgovine " + args[3].trim() + " sa glavne kase ?"))) return;
		Connection con = IniXml.getConnection();
		String dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		String poruka = "";
		try {
			PreparedStatement stmt_read = con.prepareStatement("select sifkasa, path, username, pass from tkase where poduzece = ? and siftrg = ? and master = 1 order by sifkasa");
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(2, Integer.parseInt(args[3].trim()));
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				try {
					// Each till is opened with the driver configured for the main database. With
					// the "N/A" default, every till reports the lookup failure and is skipped.
					Class.forName(dbDriver).newInstance();
					Connection kasa = DriverManager.getConnection(Fun.myGetString(rs, "path").trim(), Fun.myGetString(rs, "username").trim(),
							Fun.myGetString(rs, "pass").trim());
					PreparedStatement stmt = kasa.prepareStatement("delete from k_akcija where poduzece = ? and siftrg = ?");
					stmt.setInt(1, Integer.parseInt(args[0].trim()));
					stmt.setInt(2, Integer.parseInt(args[3].trim()));
					// This is the count of deleted rows; it is 0 when the till held no promotion
					// for this shop.
					int n = stmt.executeUpdate();
					stmt.close();
					kasa.close();
					poruka += "Kasa " + Fun.myGetInt(rs, "sifkasa") + ": obrisano " + n + "\n";
				} catch (Exception e) {
					e.printStackTrace();
					poruka += "Kasa " + Fun.myGetInt(rs, "sifkasa") + ": " + e.getMessage() + "\n";
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka += sqle.getMessage();
		}
		// The text is empty only when the shop has no master till, because every till found adds a
		// line, whether it succeeded or failed.
		Fun.MsgDialog(parent, poruka.length() == 0 ? Fun.Convert("Trgovina nema glavnu kasu !") : poruka);
	}
}
