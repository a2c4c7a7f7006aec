/*
 * Writes the lowest price of each article in the chosen supplier lists as a semicolon separated
 * file with a header line, then shows a message. Subquery t9 keeps, per article, the row with the
 * lowest price, with ties going to the highest list number. args[8] is pasted into the in list,
 * and args[7] goes after t9 as extra SQL text, such as a where on t9's columns. Any failure is
 * logged and shown in an error dialog.
 */
package hr.obradex.mpvp.mp25p18;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * NAJBOLJE CIJENE as a semicolon separated file args[16]: the lowest price of each article in
 * the supplier price lists args[8] (a list of numbers) of the year, as Mp25p18_30 lists them
 * (its filter args[7] on the rows t9).
 */
public class Mp25p18_CSV {

	/**
	 * The platform line separator ends each line.
	 */
	static String CRLF = System.getProperty("line.separator");

	public void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		try {
			DataOutputStream outstream = new DataOutputStream(new FileOutputStream(args[16].trim()));
			outstream.write(("Artikal;Naziv artikla;Rob.gr.;Cjenik;Cijena;Dobavljac;Naziv dobavljaca;" + CRLF).getBytes());
			PreparedStatement stmt = IniXml.getConnection().prepareStatement("select t9.sifart, t9.bropri, t9.jnabvrije, t9.sifpart, t9.nazart, t9.sifrogr, t9.nazpart1 "
					+ " from (select distinct on (t1.sifart) t1.sifart, t1.bropri, t1.datpri, t1.jnabvrije, t1.sifpart, t2.nazart, t2.sifrogr, t3.nazpart1 "
					+ "   from cc_tprista_mp t1 left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart "
					+ "   left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart "
					+ "   where t1.poduzece = ? and t1.siftrg = 0 and t1.godpri = ? and t1.bropri in (" + args[8] + ") "
					+ "   order by t1.sifart, t1.jnabvrije asc, bropri desc) t9 " + args[7]
					+ " order by sifart, jnabvrije asc, bropri desc");
			// Only company and year are bound; the list numbers and the filter are already in the
			// SQL text.
			stmt.setInt(1, Fun.Str2Int(args[0].trim()));
			stmt.setInt(2, Fun.Str2Int(args[4].trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next())
				outstream.write((rs.getInt("sifart") + ";" + Fun.myGetString(rs, "nazart").trim() + ";" + rs.getInt("sifrogr") + ";" + rs.getInt("bropri") + ";"
						+ Fun.FormatDouble(rs.getDouble("jnabvrije"), "0.00") + ";" + rs.getInt("sifpart") + ";" + Fun.myGetString(rs, "nazpart1").trim() + ";" + CRLF).getBytes());
			rs.close();
			stmt.close();
			outstream.close();
			Fun.MsgDialog(null, "Podaci exportirani !");
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
