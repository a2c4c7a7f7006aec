package hr.obradex.od.od12p33;

import hr.obradex.od.od12p04.Od12p04_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Export IP-a u XML (sa godišnjim porezom): the IP report of Od12p04_1 with, for each worker, the
 * annual tax calculation of the year (tgodobrpor_od: the base, allowance, tax and surtax
 * calculated for the whole year and the difference to refund or pay). args as Od12p04_1's, and 17
 * "1" to write the months without contributions, allowance or tax too.
 */
public class Od12p33_1 extends Od12p04_1 {

	public Od12p33_1(String[] args) throws BMException {
		super(args);
	}

	/**
	 * Only an exact "1", after trimming, turns the option on; an args array shorter than 18 throws
	 * here.
	 */
	@Override
	protected boolean nule(String[] args) {
		return "1".equals(args[17].trim());
	}

	@Override
	protected void dodatak(Document doc, Element primatelj, int sifrad) throws Exception {
		String sql = "select racosnovica, racodbitak, racporeizno, racprirez, razlika from tgodobrpor_od"
				+ " where poduzece = ? and godina = ? and sifrad = ?";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, i_godina);
		stmt.setInt(3, sifrad);
		ResultSet rs = stmt.executeQuery();
		// A worker with no annual calculation for the year gets no GodisnjiObracun element. If
		// several rows match, only the first is written.
		if (rs.next()) {
			Element god = dodaj(doc, primatelj, "GodisnjiObracun", null);
			dodaj(doc, god, "PoreznaOsnovica", iznos(Fun.myGetDouble(rs, "racosnovica")));
			dodaj(doc, god, "OsobniOdbitak", iznos(Fun.myGetDouble(rs, "racodbitak")));
			dodaj(doc, god, "Porez", iznos(Fun.myGetDouble(rs, "racporeizno")));
			dodaj(doc, god, "Prirez", iznos(Fun.myGetDouble(rs, "racprirez")));
			dodaj(doc, god, "Razlika", iznos(Fun.myGetDouble(rs, "razlika")));
		}
		rs.close();
		stmt.close();
	}
}
