/*
 * Writes a header line and then one line per row of Mp25p11_26.upit into the file named by
 * args[16], ending every field with a semicolon. It then shows a message.
 */
package hr.obradex.mpvp.mp25p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The rows of Mp25p11_26 (the last prices of each article's suppliers in the price lists that
 * Mp25p11's filter args[7] keeps) as a semicolon separated file args[16].
 */
public class Mp25p11_26CSV {

	/**
	 * This is the platform's line separator, which is not always CR LF.
	 */
	static String CRLF = System.getProperty("line.separator");

	public void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		try {
			String[] par = args.clone();
			
			// Creating the stream replaces any file already at that path.
			DataOutputStream outstream = new DataOutputStream(new FileOutputStream(args[16].trim()));
			// getBytes uses the platform's default charset for names and headers.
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
			// Shown only when every step succeeded; on an exception the trace is printed instead.
			Fun.MsgDialog(null, "Podaci exportirani !");
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
}
