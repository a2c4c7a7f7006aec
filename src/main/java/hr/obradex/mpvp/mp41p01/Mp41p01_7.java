package hr.obradex.mpvp.mp41p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Brisanje računa MP iz ispravka glave (Mp41p01_2, gumb Briši): nakon potvrde briše glavu i stavke
 * računa i vraća brojač računa trgovine (tbroj 510) za jedan, kao brisanje s liste računa (Mp41p01);
 * briše se samo zadnji račun godine. Forma glave se zatvara nakon brisanja.
 *
 * args[7] - skladište (trgovina) računa, args[8] - broj računa, args[9] - tip izdatnice.
 */
public class Mp41p01_7 {

	/**
	 * The parent owns the dialogs and is disposed after a successful delete.
	 */
	public static void main(String[] args, Mp41p01_2 parent) {
		if (!Fun.DaNeDialog(parent, " Sigurno \u017eelite brisati ra\u010dun ")) return;
		Connection con = IniXml.getConnection();
		int poduzece = Integer.parseInt(args[0].trim());
		int godina = Integer.parseInt(args[4].trim());
		int trgovina = Integer.parseInt(args[7].trim());
		int brojizd = Integer.parseInt(args[8].trim());
		try {
			// Any higher invoice number in this shop and year blocks the delete. Taking one off
			// tbroj gives the number back only when the deleted invoice was the last one.
			PreparedStatement stmt = con.prepareStatement("select 1 from tizdgla_mp where poduzece = ? and sifskla = ? and godizd = ? and brojizd > ?");
			stmt.setInt(1, poduzece);
			stmt.setInt(2, trgovina);
			stmt.setInt(3, godina);
			stmt.setInt(4, brojizd);
			ResultSet rs = stmt.executeQuery();
			boolean noviji = rs.next();
			rs.close();
			stmt.close();
			if (noviji) {
				Fun.ErrDialog(parent, Fun.Convert("Mo\u017ee se brisati samo zadnji racun !! "));
				return;
			}
			// Header, items and counter change in one transaction, so a failure in any of them
			// rolls back all three.
			con.setAutoCommit(false);
			for (String t : new String[] { "tizdgla_mp", "tizdsta_mp" }) {
				stmt = con.prepareStatement("delete from " + t + " where poduzece = ? and sifskla = ? and godizd = ? and brojizd = ?");
				stmt.setInt(1, poduzece);
				stmt.setInt(2, trgovina);
				stmt.setInt(3, godina);
				stmt.setInt(4, brojizd);
				stmt.executeUpdate();
				stmt.close();
			}
			stmt = con.prepareStatement("update tbroj set broj = broj - 1 where poduzece = ? and godina = ? and sifdok = 510 and oj = ?");
			stmt.setInt(1, poduzece);
			stmt.setInt(2, godina);
			stmt.setInt(3, trgovina);
			stmt.executeUpdate();
			stmt.close();
			con.commit();
			con.setAutoCommit(true);
			parent.dispose();
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			sqle.printStackTrace();
			Fun.ErrDialog(parent, sqle.getMessage());
		}
	}
}
