/*
 * Exports the same rows as the PDF to a semicolon-separated file at the path args[16], by calling
 * the shared query Mp38p02_1.upit. It writes a header line, then one line per row. The value is
 * always the stock times the shop price. When done it shows a message to the parent window; any
 * exception is shown in an error dialog instead.
 */
package hr.obradex.mpvp.mp38p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The rows of Mp38p02_2 (stock of the supplier's articles with their value at the shop's price)
 * as a semicolon separated file args[16]; written when the object is made.
 */
public class Mp38p02_2CSV {

	/**
	 * This is the platform line separator, so on Unix-like systems lines end with LF only.
	 */
	String CRLF = System.getProperty("line.separator");

	public Mp38p02_2CSV(String[] args, Mp38p02 parent) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		try {
			Connection con = IniXml.getConnection();
			DataOutputStream outstream = new DataOutputStream(new FileOutputStream(args[16].trim()));
			String rec = "Dobavljac;Naziv dobavljaca;Artikal;Naziv artikla;JM;Ulaz;Izlaz;Zaliha;MP cijena;Vrijednost;" + CRLF;
			// getBytes encodes with the platform default charset, so names with diacritics depend
			// on that setting.
			outstream.write(rec.getBytes());
			PreparedStatement stmt = Mp38p02_1.upit(con, args);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				rec = rs.getInt("sifpart") + ";" + rs.getString("nazpart1").trim() + ";" + rs.getInt("sifart") + ";"
						+ rs.getString("nazart").trim() + ";" + rs.getString("jmjere").trim() + ";"
						+ Fun.FormatDouble(rs.getDouble("kolula"), "0.000") + ";" + Fun.FormatDouble(rs.getDouble("kolizl"), "0.000") + ";"
						+ Fun.FormatDouble(rs.getDouble("kolzal"), "0.000") + ";" + Fun.FormatDouble(rs.getDouble("cijena1"), "0.00") + ";"
						+ Fun.FormatDouble(Fun.round(rs.getDouble("kolzal") * rs.getDouble("cijena1"), 2), "0.00") + ";" + CRLF;
				// Each line ends with a trailing semicolon before the separator, as the header
				// line does.
				outstream.write(rec.getBytes());
			}
			rs.close();
			stmt.close();
			outstream.close();
			Fun.MsgDialog(parent, "Podaci exportirani !");
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(parent, e.getLocalizedMessage());
		}
	}
}
