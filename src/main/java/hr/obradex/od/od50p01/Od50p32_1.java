package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Godišnji odmori - posebna verzija za Uslugu: Od50p32 šalje iste podatke kao Od50p22 i datum
 * rješenja args[10]; rješenja su kao u Od50p23_1, s tekstovima rješenja GO iz ttext (program
 * Od17p03, redni 1 do 5) koje upisuje Od17p04.
 */
public class Od50p32_1 extends Od50p23_1 {

	String[] tekstovi(String[] args) {
		String[] t = { "", "", "", "", "" };
		try {
			PreparedStatement stmt = con.prepareStatement("select redni, tekst from ttext where poduzece = ? and program = 'Od17p03' and redni between 1 and 5");
			stmt.setString(1, w_poduzece);
			ResultSet rs = stmt.executeQuery();
			while (rs.next())
				t[Fun.myGetInt(rs, "redni") - 1] = Fun.myGetString(rs, "tekst");
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
}
