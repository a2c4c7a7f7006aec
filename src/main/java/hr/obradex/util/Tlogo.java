package hr.obradex.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The logo settings of a company and business unit from tlogo (entered in Mp47p01): the large
 * logo and the stamp under resources/, the logo size, its position on an A4 page standing
 * (logoPosX/Y) and lying (logoLPosX/Y), and the offset of the first line. isValid is false when
 * there is no row or its size and position are all 0.
 */
public class Tlogo {

	public boolean isValid = false;
	public String logoFile = "";
	public String pecatFile = "";
	public float logoX = 0f;
	public float logoY = 0f;
	public float logoPosX = 0f;
	public float logoPosY = 0f;
	public float logoLPosX = 0f;
	public float logoLPosY = 0f;
	public float logoOfset = 0f;

	public Tlogo(Connection con, String poduzece, String oj) throws BMException {
		try {
			// Only the first returned row is read.
			String sql = "select *    from tlogo  where poduzece = ? and   oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A null or non-numeric poduzece or oj fails here and surfaces as BMException.
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The prefix is added even when the column is empty, giving just "resources/".
				logoFile = "resources/" + Fun.myGetString(rs, "filelong").trim();
				pecatFile = "resources/" + Fun.myGetString(rs, "filepecat").trim();
				// Integer columns are held in float fields.
				logoX = Fun.myGetInt(rs, "logoxp");
				logoY = Fun.myGetInt(rs, "logoyp");
				logoPosX = Fun.myGetInt(rs, "logoposxp");
				logoPosY = Fun.myGetInt(rs, "logoposyp");
				logoLPosX = Fun.myGetInt(rs, "logolposxp");
				logoLPosY = Fun.myGetInt(rs, "logolposyp");
				logoOfset = Fun.myGetInt(rs, "logoofsetp");
				// Only size and standing position decide validity. With those four at 0, a
				// non-zero logoLPosX still gives false.
				isValid = !(logoX == 0 && logoY == 0 && logoPosX == 0 && logoPosY == 0);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			throw new BMException(e);
		}
	}
}
