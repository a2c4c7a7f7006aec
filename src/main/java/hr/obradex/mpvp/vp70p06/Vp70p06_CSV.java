/*
 * Writes the same year-and-month recap as Vp70p06_1 to a semicolon-separated file named by
 * args[25], all inside the constructor and without year or grand totals. The query comes from
 * Vp70p06_1.upit and each value from Vp70p06_1.vrijednost, so filters, rates and sign flips match
 * the PDF. The columns are chosen again from args[30..34] in the same order.
 */
package hr.obradex.mpvp.vp70p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * CSV of Vp70p06: the turnover by year and month in the chosen columns (Vp70p06_1's recap) into
 * the file of args[25]; the export runs in the constructor.
 */
public class Vp70p06_CSV {

	public String dbDriver   = "";
	public String dbUrl      = "";
	public String dbUser     = "";
	public String dbPassword = "";
	public Connection con;

	/**
	 * Holds the platform line separator, whatever the name says.
	 */
	String CRLF = System.getProperty("line.separator");
	DataOutputStream outstream;

	public Vp70p06_CSV(String[] args) {
		String w_outFile = args[25].trim();
		Fun.MyDebug("exportiram-" + w_outFile);
		// A blank args[25] means no export: no settings are read and no connection is opened.
		if (w_outFile.compareTo("") == 0) return;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// Two decimals and no grouping; the decimal mark follows the default locale.
			DecimalFormat f = new DecimalFormat("0.00");
			outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			String rec = "Godina;Mjesec;";
			for (int k = 0; k < Vp70p06_1.STUPCI.length; k++)
				if (args[30 + k].trim().compareTo("1") == 0) rec += Vp70p06_1.NASLOVI[k] + ";";
			// getBytes uses the platform default charset, so how "Marža" is stored depends on it.
			outstream.write((rec + CRLF).getBytes());
			PreparedStatement stmt = Vp70p06_1.upit(con, args);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				rec = Fun.myGetInt(rs, "godina") + ";" + Fun.myGetInt(rs, "mjesec") + ";";
				for (int k = 0; k < Vp70p06_1.STUPCI.length; k++)
					if (args[30 + k].trim().compareTo("1") == 0) rec += f.format(Vp70p06_1.vrijednost(rs, k, args)) + ";";
				outstream.write((rec + CRLF).getBytes());
			}
			rs.close();
			stmt.close();
			outstream.close();
			con.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
