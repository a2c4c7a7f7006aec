package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;

import java.sql.PreparedStatement;

/**
 * Brisanje lokacije odvoza of the partner in args[7]: the location Fu02p15_2 shows (the one with
 * the lowest municipality code) is removed from TLOKACIJA on OK.
 */
public class Fu02p15_3 extends Fu02p15_2 {

	public Fu02p15_3(String[] args, Fu02p15 prnt) {
		super(args, prnt);
		super.setTitle(Fun.Convert("Brisanje lokacije odvoza za partnera"));
		w_prghelp = "Fu02p15_3";
		// The code to delete is the one loaded by popuni_polja and cannot be edited.
		w_sifopc.setEnabled(false);
	}

	/**
	 * Nothing to check; OK already refuses when p_sifopc is 0.
	 */
	boolean ctrl_flds() {
		return true;
	}

	void spremi() throws Exception {
		PreparedStatement stmt = con.prepareStatement("delete from tlokacija where poduzece = ? and sifpart = ? and sifopc = ?");
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		stmt.setInt(2, Fun.Str2Int(p_sifra));
		stmt.setInt(3, p_sifopc);
		stmt.executeUpdate();
		stmt.close();
		// Reset to 0 so a second OK reports "Partner nema lokaciju" instead of deleting again.
		p_sifopc = 0;
		poruka.setText("Podaci obrisani");
	}

	public static void main(String[] args, Fu02p15 prnt) {
		Fu02p15_3 frm = new Fu02p15_3(args, prnt);
		frm.setVisible(true);
	}
}
