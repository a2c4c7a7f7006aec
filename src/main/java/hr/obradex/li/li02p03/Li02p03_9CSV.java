package hr.obradex.li.li02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Writes the receipts (tufapri) of one purchase invoice to a semicolon-separated CSV file, as the
 * receipt window Li02p03_9 shows them: company, level, warehouse, shop, year, status and operator
 * in args[0..6], the invoice number (redbru) in args[7], its book (oj) in args[8] and the file
 * chosen in the save dialog in args[12].
 */
public class Li02p03_9CSV {
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;

	public String w_poduzece = "0";
	public String w_godina = "0";
	public String w_operater = "0";

	/**
	 * Line ends follow the platform: "\r\n" on Windows, "\n" elsewhere.
	 */
	static String CRLF = System.getProperty("line.separator");
	/**
	 * The French format uses a decimal comma, which does not clash with the ';' separator. 1234.5
	 * becomes "1 234,5" with a space-like grouping character. At most three decimals are printed
	 * and trailing zeros are dropped.
	 */
	static NumberFormat nf1 = NumberFormat.getNumberInstance(Locale.FRANCE);
	static DecimalFormat kune = (DecimalFormat) nf1;

	/**
	 * An instance method, not a JVM entry point. args must hold at least 13 entries.
	 */
	public void main(String args[]) {
		w_poduzece = args[0];
		w_godina = args[4];
		w_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		Report0(args);
	}

	private void Report0(String args[]) {
		try {
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Any existing file at args[12] is replaced.
			BufferedWriter outcsv = new BufferedWriter(new FileWriter(args[12].trim()));
			// The trailing ';' matches the trailing ';' on every data row.
			outcsv.write("URA;Redni;\"Org. jedinica\";Primka;Vrijednost;Porez;Marza;" + CRLF);

			String strsql = "select redbru, redbr, siforgj, brprimka, mvrijed, mporez, mmarza "
					+ "  from tufapri "
					+ " where poduzece = ? and godina = ? and oj = ? and redbru = ? "
					+ " order by redbr";
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_godina));
			stmt.setInt(3, Fun.Str2Int(args[8].trim()));
			stmt.setInt(4, Fun.Str2Int(args[7].trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				// Amounts use French locale grouping and a decimal comma, as Li04p22_1 writes them.
				outcsv.write(Fun.myGetInt(rs, "redbru") + ";" + Fun.myGetInt(rs, "redbr") + ";"
						+ Fun.myGetInt(rs, "siforgj") + ";" + Fun.myGetString(rs, "brprimka").trim() + ";"
						+ kune.format(Fun.myGetDouble(rs, "mvrijed")) + ";" + kune.format(Fun.myGetDouble(rs, "mporez")) + ";"
						+ kune.format(Fun.myGetDouble(rs, "mmarza")) + ";" + CRLF);
			}
			rs.close();
			stmt.close();
			outcsv.close();
			con.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
