/*
 * Exports received goods per supplier and article, with the matching stock and its value, as a
 * semicolon-separated text file. main reads the arguments and the IniXml options, opens the JDBC
 * connection and the output stream, writes two header lines and calls Report0. Report0 runs one
 * grouped query, writes one line per result row and then a totals line. main then closes the
 * stream and the connection. Report0 uses the con and outstream fields that main opens, so it can
 * only run after both exist.
 */
package hr.obradex.mpvp.vp70p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * CSV of Vp70p07: for each supplier its articles received (tprista_vp) in the period, the quantity
 * and purchase value received, the stock quantity (tzalihe_mp) and its value at the average
 * purchase price, into the file of args[20].
 */
public class Vp70p07_CSV {

	public String databaseDirectory = "";
	public String pdfDirectory      = "";
	public String dbDriver          = "";
	public String dbUrl             = "";
	public String dbUser            = "";
	public String dbPassword        = "";

	public Connection con;

	public String w_poduzece = "0";
	public String w_godina = "0";
	/**
	 * Inclusive range of row numbers written within each supplier. Rows come sorted by value
	 * descending, so 1 and 10 keep each supplier's ten largest articles.
	 */
	public int w_brojst = 0;
	public int w_brojstdo = 0;

	/**
	 * This is the platform line separator, so the file ends lines with whatever the running system
	 * uses.
	 */
	String CRLF = System.getProperty("line.separator");

	String    w_outFile = "";
	DataOutputStream  outstream;

	public void main(String[] args) {

		w_poduzece  = args[0];
		w_godina    = args[4];
		w_brojst    = Integer.parseInt(args[17]);
		w_brojstdo  = Integer.parseInt(args[18]);
		w_outFile   = args[20].trim();
		Fun.MyDebug("exportiram-"+w_outFile);
		// A blank path after trimming ends the run before any settings, connection or file are
		// touched.
		if (w_outFile.compareTo("") == 0) return;

		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

		// A connection failure is only printed and con stays null. The later prepareStatement then
		// throws, and the outer catch in main prints that exception.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			String rec = " ;Stanje zaliha VP po dobavljačima i artiklima ;" + CRLF;
			rec += "Partner;Naziv partnera;Artikl;Naziv artikla;Primljena količina;Nabavna vrijednost;Zaliha;Vrijednost zalihe;" + CRLF;
			// getBytes uses the platform default charset, so the letter č in the header depends on
			// it.
			outstream.write(rec.getBytes());
			Report0(args);
			outstream.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} catch(Exception e) {e.printStackTrace();}
	}

	private void Report0(String[] args) throws Exception {

		// The inner query sums receipts per supplier, warehouse and article, and joins the stock
		// of the same year, warehouse (siftrg = sifskla) and article. vrizal is average purchase
		// price times stock: 10 units at 2.00 plus 30 at 3.00 give 110, an average of 2.75, and a
		// stock of 8 gives 22.00. A zero received quantity yields 0 instead of dividing. The outer
		// query adds up the warehouses per supplier and article.
		String sql =
			"select t5.sifpart, t6.nazpart1, t5.sifart, t5.nazart, sum(t5.kolicina) as kolicina, sum(t5.iznos) as iznos,"
			+ " sum(t5.kolzal) as kolzal, sum(t5.vrizal) as vrizal from ("
			+ " select t1.sifpart, t1.sifskla, t1.sifart, t2.nazart, sum(t1.kolicina) as kolicina,"
			+ " sum(t1.kolicina * t1.jnabvrije) as iznos, coalesce(t3.kolzal,0) as kolzal,"
			+ " case when sum(t1.kolicina) = 0 then 0"
			+ "   else sum(t1.kolicina * t1.jnabvrije) / sum(t1.kolicina) * coalesce(t3.kolzal,0) end as vrizal"
			+ " from tprista_vp t1"
			+ " join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
			+ " left join tzalihe_mp t3 on t3.poduzece = t1.poduzece and t3.godzal = t1.godpri"
			+ "   and t3.siftrg = t1.sifskla and t3.sifart = t1.sifart"
			+ " where t1.poduzece = ? and t1.godpri = ?"
			+ " and (? = 0 or t1.sifpart = ?)"
			+ " and t1.sifskla between ? and ?"
			+ " and t1.sifart between ? and ?"
			+ " and t2.sifpor between ? and ?"
			+ " and t2.sifrogr between ? and ?"
			+ " and t1.datpri between ? and ?"
			+ " group by t1.sifpart, t1.sifskla, t1.sifart, t2.nazart, t3.kolzal ) t5"
			+ " left join tpartner t6 on t6.poduzece = ? and t6.sifpart = t5.sifpart"
			+ " group by t5.sifpart, t6.nazpart1, t5.sifart, t5.nazart"
			+ " order by t5.sifpart, iznos desc";

		Fun.MyDebug("Vp70p07_CSV="+sql);
		PreparedStatement stmt = con.prepareStatement(sql);
		int p = 1;
		// The supplier code fills two placeholders, one for the "= 0" test and one for equality,
		// so 0 selects every supplier.
		int sifpart = Integer.parseInt(args[19].trim());
		stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(p++, Integer.parseInt(w_godina.trim()));
		stmt.setInt(p++, sifpart);
		stmt.setInt(p++, sifpart);
		// Binds the four range pairs in placeholder order: warehouse from args 15 and 16, article
		// from 7 and 8, sifpor from 9 and 10, and sifrogr from 11 and 12.
		for (int k : new int[] {15, 16, 7, 8, 9, 10, 11, 12}) stmt.setInt(p++, Integer.parseInt(args[k].trim()));
		stmt.setDate(p++, datum(args[13]));
		stmt.setDate(p++, datum(args[14]));
		// The last placeholder is the company again, for the partner-name join.
		stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
		ResultSet rs = stmt.executeQuery();

		double sum_ulaz = 0;
		double sum_zalihe = 0;
		// The start value of -1 makes the first row open a supplier group and reset the counter.
		int w_partner = -1;
		int i = 0;
		while (rs.next()) {
			if (Fun.myGetInt(rs, "sifpart") != w_partner) {
				w_partner = Fun.myGetInt(rs, "sifpart");
				i = 0;
			}
			i++;
			// With w_brojst 2 and w_brojstdo 3, only the second and third rows of each supplier
			// are written.
			if (i < w_brojst || i > w_brojstdo) continue;
			String rec = "";
			rec += w_partner + ";";
			rec += Fun.myGetString(rs, "nazpart1").trim() + ";";
			rec += Fun.myGetInt(rs, "sifart") + ";";
			rec += Fun.myGetString(rs, "nazart").trim() + ";";
			rec += FormatDouble(Fun.myGetDouble(rs, "kolicina"), 3) + ";";
			rec += FormatDouble(Fun.myGetDouble(rs, "iznos"), 2) + ";";
			rec += FormatDouble(Fun.myGetDouble(rs, "kolzal"), 3) + ";";
			rec += FormatDouble(Fun.myGetDouble(rs, "vrizal"), 2) + ";";
			rec += CRLF;
			outstream.write(rec.getBytes());
			// The totals add only the rows actually written, not the ones skipped by the row
			// range.
			sum_ulaz += Fun.myGetDouble(rs, "iznos");
			sum_zalihe += Fun.myGetDouble(rs, "vrizal");
		}
		// The empty fields keep the two totals under the purchase-value and stock-value columns.
		String rec = " ;U K U P N O ; ; ; ;" + FormatDouble(sum_ulaz, 2) + "; ;" + FormatDouble(sum_zalihe, 2) + ";" + CRLF;
		outstream.write(rec.getBytes());
		rs.close();
		stmt.close();
	}

	/**
	 * Reads the day from positions 0–1, the month from 3–4 and the year from 6 onward, whatever
	 * the separators are. Text shorter than six characters throws StringIndexOutOfBoundsException,
	 * and non-numeric parts make Date.valueOf throw IllegalArgumentException.
	 */
	private static Date datum(String ddd) {
		ddd = ddd.trim();
		return Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3,5) + "-" + ddd.substring(0,2));
	}

	/** The amount with its decimals and no grouping, as the spreadsheet reads it. */
	String FormatDouble(double val, int dec) {
		// Any dec other than 3 gives two places. Rounding is DecimalFormat's default HALF_EVEN, so
		// 0.125 becomes "0.12", and the decimal separator follows the default locale.
		return new DecimalFormat(dec == 3 ? "0.000" : "0.00").format(val);
	}
}
