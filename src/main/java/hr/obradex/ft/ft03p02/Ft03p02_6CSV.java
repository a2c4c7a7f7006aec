/*
 * Writes the rows chosen by Ft03p02_6.upit, with the columns Ft03p02_6.STUPCI and the order clause
 * args[13], to the file args[25] as semicolon-separated text, then shows a confirmation dialog.
 * The file has one header line, then one line per row. Each field is followed by a semicolon and
 * each line by the line separator.
 */
package hr.obradex.ft.ft03p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The rows of the recapitulation of Ft03p02_6 (same filter, order args[13]) as a semicolon
 * separated file args[25].
 */
public class Ft03p02_6CSV {

	/**
	 * Holds the platform line separator, so lines end in CRLF only on systems that use it.
	 */
	static String CRLF = System.getProperty("line.separator");

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		try {
			DataOutputStream outstream = new DataOutputStream(new FileOutputStream(args[25].trim()));
			String rec = "Datum;Korisnik;Naziv korisnika;Sprava-usluga;Naziv sprave-usluge;Obavio;Vrsta plaćanja;Iznos;Opis;" + CRLF;
			// getBytes uses the platform default charset, so the header's č and any non-ASCII text
			// in the data are encoded with it.
			outstream.write(rec.getBytes());
			PreparedStatement stmt = Ft03p02_6.upit(IniXml.getConnection(), Ft03p02_6.STUPCI, args, args[13]);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				rec = Fun.FormatDate(rs.getDate("datum")) + ";"
						+ rs.getInt("sifpart") + ";"
						+ Fun.myGetString(rs, "nazpart1").trim() + ";"
						+ rs.getInt("sifsp") + ";"
						+ Fun.myGetString(rs, "naziv").trim() + ";"
						+ Fun.myGetString(rs, "obavio").trim() + ";"
						+ rs.getInt("sifplac") + ";"
						+ Fun.FormatDouble(Fun.myGetDouble(rs, "iznos"), "0.00") + ";"
						+ Fun.myGetString(rs, "opis").trim() + ";" + CRLF;
				outstream.write(rec.getBytes());
			}
			rs.close();
			stmt.close();
			outstream.close();
			Fun.MsgDialog(null, "Podaci exportirani !");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
