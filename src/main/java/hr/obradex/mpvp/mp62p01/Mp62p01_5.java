package hr.obradex.mpvp.mp62p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Obrada akcija (Mp62p01_2, gumbi za obradu akcije i svih akcija): every shop row of the promotion
 * args[8] of the session's shop and year, or of all its promotions when args[8] is empty, goes
 * through Mp62p01_4 (start or end of the promotion in that shop when its day has come). The result
 * is {number of shops run; the log text}.
 */
public class Mp62p01_5 {

	/**
	 * args[0], args[3] and args[4] select company, shop and year. args[8] empty means every
	 * promotion of that shop and year.
	 */
	public String[] obradi_akcije(String[] args, String nacin) {
		String log = "";
		int obradjeno = 0;
		Connection con = IniXml.getConnection();
		List<String[]> stavke = new ArrayList<String[]>();
		try {
			// sve decides both the extra SQL condition and whether parameter 4 is bound. The two
			// must stay in step.
			boolean sve = args[8].trim().length() == 0;
			String sql = "select broj_akcije, redbr from t_akcije2_sta where poduzece = ? and siftrg = ? and godina = ?"
					+ (sve ? "" : " and broj_akcije = ?") + " order by broj_akcije, redbr";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(2, Integer.parseInt(args[3].trim()));
			stmt_read.setInt(3, Integer.parseInt(args[4].trim()));
			if (!sve) stmt_read.setInt(4, Integer.parseInt(args[8].trim()));
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) stavke.add(new String[] { Fun.myGetString(rs, "broj_akcije"), Fun.myGetString(rs, "redbr") });
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			log = "Gre\u0161ka: " + e.getMessage() + "\n";
		}
		// All rows are collected and the statement closed before any of them is processed.
		for (String[] s : stavke) {
			// A copy is made so the caller's args are untouched. In the copy slot 8 changes
			// meaning, from promotion number to redbr, because that is what Mp62p01_4 expects.
			String[] par = args.clone();
			par[7] = s[0].trim();
			par[8] = s[1].trim();
			String[] r = new Mp62p01_4().obradi_stavku_akcije(par, nacin);
			if (r[0].compareTo("1") == 0) obradjeno++;
			log += r[1];
		}
		// Also shown after a failed query, after the error line.
		if (stavke.isEmpty()) log += "Nema akcija za obradu\n";
		return new String[] { "" + obradjeno, log };
	}
}
