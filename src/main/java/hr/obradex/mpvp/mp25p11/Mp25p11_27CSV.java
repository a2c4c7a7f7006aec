package hr.obradex.mpvp.mp25p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * "CSV Cjenik svih artikala sa dobavljačima za trgovinu": the last prices of every supplier of
 * every article in the shop's price lists (Mp25p11_26 without the filter) as a semicolon
 * separated file args[16]; true when it is written.
 */
public class Mp25p11_27CSV {

	static String CRLF = System.getProperty("line.separator");

	public boolean main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		try {
			String[] par = args.clone();
			// A blank filter adds no condition to upit, so every price list of the shop args[3]
			// counts.
			par[7] = "";
			DataOutputStream outstream = new DataOutputStream(new FileOutputStream(args[16].trim()));
			outstream.write(("Artikal;Naziv artikla;JM;Dobavljac;Naziv dobavljaca;Datum;Nab.cijena;MP cijena;" + CRLF).getBytes());
			PreparedStatement stmt = Mp25p11_26.upit(IniXml.getConnection(), par);
			ResultSet rs = stmt.executeQuery();
			while (rs.next())
				outstream.write((rs.getInt("sifart") + ";" + Fun.myGetString(rs, "nazart").trim() + ";" + Fun.myGetString(rs, "jmjere").trim() + ";"
						+ rs.getInt("sifpart") + ";" + Fun.myGetString(rs, "nazpart1").trim() + ";" + Fun.FormatDate(rs.getDate("datpri"), "dd.MM.yyyy") + ";"
						+ Fun.FormatDouble(rs.getDouble("jnabvrije"), "0.00") + ";" + Fun.FormatDouble(rs.getDouble("mpcije"), "0.00") + ";" + CRLF).getBytes());
			rs.close();
			stmt.close();
			outstream.close();
			// The result is true only when the whole file has been written. Any exception gives
			// false and may leave a partly written file args[16].
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
