package hr.obradex.mpvp.mp38p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The rows of Mp38p04_1 (Kumulativ dobavljača - usporedba cijena) as a semicolon separated file
 * args[26]: each article bought from the supplier args[18] (args[7]; articles args[12]..args[13],
 * goods groups args[14]..args[15], kinds of traffic args[16]..args[17], dates
 * args[10]..args[11], shop args[8] or every shop when args[25] is "1") with the last price of
 * that supplier and of the suppliers args[19]..args[22] in the year (purchase price when args[24]
 * is "1", else invoice price) and its date; unless args[23] is "1", only the articles another of
 * them sold too. Written when the object is made.
 */
public class Mp38p04_CSV {

	/**
	 * The platform line separator, so on Unix-like systems the file's lines end in LF only, not CR
	 * LF.
	 */
	String CRLF = System.getProperty("line.separator");

	public Mp38p04_CSV(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		try {
			Connection con = IniXml.getConnection();
			boolean sve_trg = args[25].trim().compareTo("1") == 0;
			String cijena = args[24].trim().compareTo("1") == 0 ? "jnabvrije" : "jfakvrije";
			String trg = sve_trg ? "" : " and z.siftrg = ? ";
			StringBuilder zadnja = new StringBuilder();
			// One correlated subquery per supplier slot, c1 for args[18] through c5 for args[22].
			// Each yields "price;dd.mm.yyyy" from the newest receipt line of the year, ordered by
			// date and then by the highest receipt number.
			for (int p = 1; p <= 5; p++)
				zadnja.append(", (select z.").append(cijena).append(" || ';' || to_char(z.datpri, 'dd.mm.yyyy') from tprista_mp z ")
						.append(" where z.poduzece = t.poduzece and z.godpri = ? and z.sifpart = ? and z.sifart = t.sifart").append(trg)
						.append(" order by z.datpri desc, z.bropri desc limit 1) as c").append(p);
			// The left join keeps articles that have no tartikli row. Such an article gets an
			// empty name and goods group 0, so it is listed only when 0 lies within
			// args[14]..args[15].
			PreparedStatement stmt = con.prepareStatement("select t.poduzece, t.sifart, coalesce(t2.nazart, '') as nazart " + zadnja
					+ " from (select distinct t1.poduzece, t1.sifart from tprista_mp t1, tprigla_mp t3 "
					+ "   where t1.poduzece = ? and t1.godpri = ? and t1.sifpart = ? " + (sve_trg ? "" : " and t1.siftrg = ? ")
					+ "   and t1.sifart between ? and ? and t1.datpri between ? and ? "
					+ "   and t3.poduzece = t1.poduzece and t3.siftrg = t1.siftrg and t3.godpri = t1.godpri and t3.bropri = t1.bropri "
					+ "   and t3.sifprom between ? and ?) t "
					+ " left join tartikli t2 on t2.poduzece = t.poduzece and t2.sifart = t.sifart "
					+ " where coalesce(t2.sifrogr, 0) between ? and ? order by t.sifart");
			int godina = Fun.Str2Int(args[4].trim());
			int i = 1;
			// Bind order follows the SQL text. The five subqueries in the select list come first,
			// each taking the year, its supplier and, when one shop is chosen, args[8]. The outer
			// query's parameters follow.
			for (int p = 1; p <= 5; p++) {
				stmt.setInt(i++, godina);
				stmt.setInt(i++, Fun.Str2Int(args[17 + p].trim()));
				if (!sve_trg) stmt.setInt(i++, Fun.Str2Int(args[8].trim()));
			}
			stmt.setInt(i++, Fun.Str2Int(args[0].trim()));
			stmt.setInt(i++, godina);
			stmt.setInt(i++, Fun.Str2Int(args[18].trim()));
			if (!sve_trg) stmt.setInt(i++, Fun.Str2Int(args[8].trim()));
			stmt.setLong(i++, Fun.Str2Long(args[12].trim()));
			stmt.setLong(i++, Fun.Str2Long(args[13].trim()));
			stmt.setDate(i++, Fun.myTo_Date(args[10].trim()));
			stmt.setDate(i++, Fun.myTo_Date(args[11].trim()));
			stmt.setInt(i++, Fun.Str2Int(args[16].trim()));
			stmt.setInt(i++, Fun.Str2Int(args[17].trim()));
			stmt.setInt(i++, Fun.Str2Int(args[14].trim()));
			stmt.setInt(i++, Fun.Str2Int(args[15].trim()));
			DataOutputStream outstream = new DataOutputStream(new FileOutputStream(args[26].trim()));
			String rec = "Artikal;Naziv artikla";
			for (int p = 1; p <= 5; p++) rec = rec + ";Cijena " + args[17 + p].trim() + ";Datum";
			outstream.write((rec + ";" + CRLF).getBytes());
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				// Only c2..c5 count here, so an article priced by args[18] alone is skipped unless
				// args[23] is "1".
				boolean drugi = args[23].trim().compareTo("1") == 0;
				for (int p = 2; p <= 5; p++) drugi = drugi || Fun.myGetString(rs, "c" + p).trim().length() > 0;
				if (!drugi) continue;
				rec = rs.getInt("sifart") + ";" + rs.getString("nazart").trim();
				for (int p = 1; p <= 5; p++) {
					String c = Fun.myGetString(rs, "c" + p).trim();
					// The price is the text before the first ';', reformatted with the pattern
					// "0.00", and the date keeps its leading ';'. For example "12.5;03.04.2023"
					// becomes "12.50;03.04.2023". An empty column writes ";" so that both of its
					// fields stay, and the row keeps the header's twelve columns.
					rec = rec + ";" + (c.length() == 0 ? ";" : Fun.FormatDouble(Double.parseDouble(c.substring(0, c.indexOf(';'))), "0.00")
							+ c.substring(c.indexOf(';')));
				}
				outstream.write((rec + ";" + CRLF).getBytes());
			}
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
