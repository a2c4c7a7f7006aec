package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Godišnji odmori - posebna verzija za Uslugu: Od50p32 šalje iste podatke kao Od50p22 i datum
 * rješenja args[10]; rješenja su kao u Od50p23_1, s tekstovima rješenja GO iz ttext (program
 * Od17p03) koje upisuje Od17p04: zaglavlje (3), obrazloženje i nastavak (5, 6), direktor (7).
 */
public class Od50p32_1 extends Od50p23_1 {

	String[] tekstovi(String[] args) {
		String[] t = { "", "", "", "", "" };
		try {
			// Slots read ttext rows 3, 5, 6, 0 and 7. A missing row leaves its slot empty.
			int[] redni = { 3, 5, 6, 0, 7 };
			PreparedStatement stmt = con.prepareStatement("select tekst from ttext where poduzece = ? and program = 'Od17p03' and redni = ?");
			stmt.setString(1, w_poduzece);
			for (int k = 0; k < t.length; k++) {
				stmt.setInt(2, redni[k]);
				ResultSet rs = stmt.executeQuery();
				if (rs.next())
					t[k] = Fun.myGetString(rs, "tekst");
				rs.close();
			}
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
}
