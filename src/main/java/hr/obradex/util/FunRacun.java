package hr.obradex.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Invoice helpers.
 */
public class FunRacun {

	private FunRacun() {
	}

	/**
	 * The traccfg row with the texts printed before and after the document and in the footer
	 * (prije, poslije, zag and their dali* switches) of the company. When Vp03p03 keeps the texts
	 * per business unit (check 1 of Vp03p03 set to 1) the row of unit oj is read. The caller reads
	 * the first row and closes the result set.
	 */
	public static ResultSet citaj_traccfg(Connection con, int poduzece, int oj) throws Exception {
		// Only the value 1 adds the oj filter.
		int w_dali_cfg_oj = Fun.GetChk(con, "" + poduzece, "Vp03p03", 1);
		// There is no "order by", so when several rows match, the database decides which one comes
		// first.
		String sql = "select *    from traccfg  where poduzece = ?";
		if (w_dali_cfg_oj == 1) {
			sql = sql + " and oj = ?";
		}
		// The statement is left open because closing it would also close the returned result set.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, poduzece);
		if (w_dali_cfg_oj == 1) {
			// Parameter 2 exists only when the oj clause was added.
			stmt_read.setInt(2, oj);
		}
		return stmt_read.executeQuery();
	}
}
