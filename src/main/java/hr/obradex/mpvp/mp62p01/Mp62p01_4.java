package hr.obradex.mpvp.mp62p01;

import hr.obradex.mpvp.mp62p02.Mp62p02_1;
import hr.obradex.mpvp.mp62p03.Mp62p03_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Obrada jedne trgovine akcije (Mp62p01_3, gumb "Obradi trgovinu"): the shop row (t_akcije2_sta) of
 * the promotion starts its promotion (record of the new prices, Mp62p02_1) once its start day has
 * come, and ends it (record of the old prices, Mp62p03_1) once its end day has passed; otherwise
 * nothing is done. The result is {"1" when something was run, else "0"; the log text}.
 *
 * args[7] - broj akcije, args[8] - redni broj trgovine u akciji; nacin: "AUTOM" (without the
 * windows of the records) or any other text.
 */
public class Mp62p01_4 {

	/**
	 * Reads one shop row keyed by company args[0], shop args[3], year args[4], promotion args[7]
	 * and redbr args[8]. Those args must all be numeric.
	 */
	public String[] obradi_stavku_akcije(String[] args, String nacin) {
		String[] result = { "0", "" };
		Connection con = IniXml.getConnection();
		try {
			String sql = "select t1.godina, t1.siftrg_sta, t1.datum_poc, t1.status_poc, t1.datum_kraj, t1.status_kraj from t_akcije2_sta t1 "
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? and t1.broj_akcije = ? and t1.redbr = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(2, Integer.parseInt(args[3].trim()));
			stmt_read.setInt(3, Integer.parseInt(args[4].trim()));
			stmt_read.setInt(4, Integer.parseInt(args[7].trim()));
			stmt_read.setInt(5, Integer.parseInt(args[8].trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				result[1] = "Akcija " + args[7].trim() + " nema trgovinu " + args[8].trim() + "\n";
			} else {
				// danas carries the current time of day, so both date tests compare with this
				// moment rather than with midnight.
				Date danas = new Date(System.currentTimeMillis());
				Date poc = Fun.myGetDate(rs, "datum_poc");
				Date kraj = Fun.myGetDate(rs, "datum_kraj");
				// par layout: 0-6 copied from args, 7 promotion, 8 redbr, 9 the row's own shop
				// siftrg_sta, 10 nacin. args needs at least nine entries.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				System.arraycopy(args, 0, par, 0, 7);
				par[7] = args[7].trim();
				par[8] = args[8].trim();
				par[9] = "" + Fun.myGetInt(rs, "siftrg_sta");
				par[10] = nacin;
				String trg = "Akcija " + par[7] + ", trgovina " + par[9] + ": ";
				// The end branch requires status_poc 1, so the end never runs before the start has
				// been recorded. A row whose start and end are both due gets its start on this
				// call and its end on a later one.
				if (Fun.myGetInt(rs, "status_poc") == 0 && poc != null && !poc.after(danas)) {
					result[0] = "1";
					result[1] = trg + Mp62p02_1.main(par) + "\n";
				} else if (Fun.myGetInt(rs, "status_poc") == 1 && Fun.myGetInt(rs, "status_kraj") == 0 && kraj != null && kraj.before(danas)) {
					result[0] = "1";
					result[1] = trg + Mp62p03_1.main(par) + "\n";
				} else {
					result[1] = trg + "nema obrade (po\u010detak " + Fun.FormatDate(poc, "dd.MM.yyyy") + ", kraj " + Fun.FormatDate(kraj, "dd.MM.yyyy") + ")\n";
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The error text is appended, so anything logged before the failure is kept.
			result[1] = result[1] + "Gre\u0161ka: " + e.getMessage() + "\n";
		}
		return result;
	}
}
