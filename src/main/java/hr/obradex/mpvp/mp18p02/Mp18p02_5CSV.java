/*
 * Writes a semicolon-separated file at the path in args[16], using the rows that Mp18p02_4.upit
 * returns when called with true. The file has a header line and then one line per row: the shop,
 * the goods group code, the trimmed name and three margins with two decimals. Every line ends in a
 * semicolon and the line separator. Any failure prints its stack trace and ends the export before
 * the success dialog.
 */
package hr.obradex.mpvp.mp18p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The margin limits of the goods groups of every shop (the rows of Mp18p02_5) as a semicolon
 * separated file args[16].
 */
public class Mp18p02_5CSV {

	/**
	 * This is the platform's line separator, so on systems that use a bare newline the lines do
	 * not end in a real CR LF.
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
			outstream.write(("Trgovina;Rob.gr.;Naziv robne grupe;Min. marza;Pros. marza;Max. marza;" + CRLF).getBytes());
			PreparedStatement stmt = Mp18p02_4.upit(IniXml.getConnection(), args, true);
			ResultSet rs = stmt.executeQuery();
			while (rs.next())
				outstream.write((rs.getInt("siftrg") + ";" + rs.getInt("sifrogr") + ";" + Fun.myGetString(rs, "nazrogr").trim() + ";"
						+ Fun.FormatDouble(rs.getDouble("mar_min"), "0.00") + ";" + Fun.FormatDouble(rs.getDouble("mar_pro"), "0.00") + ";"
						+ Fun.FormatDouble(rs.getDouble("mar_max"), "0.00") + ";" + CRLF).getBytes());
			rs.close();
			stmt.close();
			outstream.close();
			Fun.MsgDialog(null, "Podaci exportirani !");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
