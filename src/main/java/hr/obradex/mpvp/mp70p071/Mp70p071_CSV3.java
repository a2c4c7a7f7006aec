/*
 * Exports a semicolon-separated file with one row per supplier, store and article, giving receipt
 * quantity and value, stock quantity, and stock value without and with VAT, followed by a total
 * row. main loads the database settings, opens the connection and output stream, writes the header
 * and calls Report0. Report0 runs one bound query, writes each row and accumulates the totals. The
 * connection and stream are instance fields, so Report0 works only after main has opened them.
 */
package hr.obradex.mpvp.mp70p071;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Class Mp70p071_CSV3.java
 *
 * Statistika - stanje zaliha po dobavljačima - po zadnjem ulazu, CSV (cijela zaliha artikla ide dobavljaču zadnjeg ulaza po cijeni zadnjeg ulaza): statistika dobavljač, trgovina, artikal, zapisano u datoteku args[20].
 * args[7], args[8] artikal od-do, args[11], args[12] robna grupa od-do, args[13], args[14] datum ulaza
 * od-do, args[15], args[16] trgovina od-do, args[19] dobavljac (0 svi), args[22] = 1 negativna zaliha kao 0.
 * Sort: args[21] = 1 po nazivu dobavljaca.
 */
public class Mp70p071_CSV3 {

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;

	public String w_poduzece = "0";
	public String w_godina = "0";
	Date datod = null;
	Date datdo = null;

	/**
	 * The platform line separator, so on Unix-like systems lines end in a single LF rather than CR
	 * LF.
	 */
	String CRLF = System.getProperty("line.separator");

	boolean boutfile = false;
	String w_outFile = "";
	DataOutputStream outstream;

	/** Vraca true kad je datoteka (args[20]) zadana i zapisana. */
	public boolean main(String[] args) {

		w_poduzece = args[0];
		w_godina = args[4];
		w_outFile = args[20].trim();
		Fun.MyDebug("exportiram-" + w_outFile);
		// A blank output path returns false before configuration or the database is touched.
		if (w_outFile.compareTo("") == 0) return false;
		boutfile = true;

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Failures are only printed and leave con null. Report0 then throws at prepareStatement,
		// main returns false, and the close below throws and is printed.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}

		try {
			// The header precedes the query, so a failing Report0 leaves the header and any rows
			// already written. Bytes come from the platform default charset.
			outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			String rec = "Partner;Naziv partnera;Trgovina;Artikal;Naziv artikla;Kol. ulaza;Ulaz bez PDV-a;Kol. zalihe;Zaliha bez PDV-a;Zaliha sa PDV-om;" + CRLF;
			outstream.write(rec.getBytes());
			Report0(args);
			outstream.close();
		} catch (Exception e) {
			e.printStackTrace();
			boutfile = false;
		}
		try {
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return boutfile;
	}

	private void Report0(String[] args) throws Exception {

		// dd.MM.yyyy (ili dd/MM/yyyy): dan 0-1, mjesec 3-4, godina od 6
		String ddd = args[13].trim();
		String ddd_1 = args[14].trim();
		// Rebuilds yyyy-MM-dd for Date.valueOf. Short input throws
		// StringIndexOutOfBoundsException, malformed input IllegalArgumentException, and both
		// reach main's catch.
		datod = Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
		datdo = Date.valueOf(ddd_1.substring(6) + "-" + ddd_1.substring(3, 5) + "-" + ddd_1.substring(0, 2));

		// Supplier comes first so each supplier's rows stay together, ordered by store and then
		// article. The name sort only puts nazpart in front of the same keys.
		String w_order = " order by t9.sifpart, t9.siftrg, t9.sifart";
		// args[21] = 1: po nazivu dobavljaca
		if (args[21].trim().compareTo("1") == 0) w_order = " order by nazpart, t9.sifpart, t9.siftrg, t9.sifart";
		// Stock is valued at the unit price and VAT rate of the receipt linked through tcijene; 4
		// units at 12.00 with rate 13 give 48.00 and 54.24. The inner join keeps a stock row only
		// when the same store, article and supplier has receipts with formula below 9 in the date
		// range, whose quantities and values fill the receipt columns. Groups are per supplier,
		// store and article.
		String sql = "select t9.sifpart, max(pa.nazpart1) as nazpart, t9.siftrg, t9.sifart, max(a.nazart) as nazart, "
				+ "sum(t9.kol_ulaz) as kol_ulaz, sum(t9.nab_ulaz) as nab_ulaz, sum(t9.kol_zal) as kol_zal, sum(t9.nab_zal) as "
				+ "nab_zal, sum(t9.nab_zal_pdv) as nab_zal_pdv from (select z.siftrg, z.sifart, coalesce(c.sifpart, 0) as "
				+ "sifpart, u.kolicina as kol_ulaz, u.nabavna as nab_ulaz, u.nabavna_pdv as nab_ulaz_pdv, z.kolzal as kol_zal, "
				+ "z.kolzal * coalesce(p.jnabvrije, 0) as nab_zal, z.kolzal * coalesce(p.jnabvrije, 0) * (1 + "
				+ "coalesce(p.stopapor, 0) / 100) as nab_zal_pdv from (select poduzece, siftrg, sifart, case when ? = 1 and "
				+ "kolzal < 0 then 0 else kolzal end as kolzal from tzalihe_mp where poduzece = ? and godzal = ? and siftrg "
				+ "between ? and ? and sifart between ? and ?) z left join tcijene c on c.poduzece = z.poduzece and c.siftrg = "
				+ "z.siftrg and c.sifart = z.sifart left join tprista_mp p on p.poduzece = c.poduzece and p.siftrg = c.siftrg and "
				+ "p.godpri = extract(year from c.datpri) and p.bropri = c.bropri and p.brstapri = c.brstapri join (select "
				+ "siftrg, sifart, sifpart, sum(kolicina) as kolicina, sum(kolicina * jnabvrije) as nabavna, sum(kolicina * "
				+ "jnabvrije * (1 + stopapor / 100)) as nabavna_pdv from tprista_mp where poduzece = ? and siftrg between ? and ? "
				+ "and sifart between ? and ? and datpri between ? and ? and formula < 9 group by 1, 2, 3) u on u.siftrg = "
				+ "z.siftrg and u.sifart = z.sifart and u.sifpart = c.sifpart) t9 join tartikli a on a.poduzece = ? and a.sifart "
				+ "= t9.sifart and a.sifrogr between ? and ? left join tpartner pa on pa.poduzece = a.poduzece and pa.sifpart = "
				+ "t9.sifpart where (? = 0 or t9.sifpart = ?) group by t9.sifpart, t9.siftrg, t9.sifart "
				+ w_order;
		Fun.MyDebug(sql);
		// Nineteen values in placeholder order: stock subquery, receipt subquery, tartikli, then
		// the supplier twice for the "0 means all" test. Changing the SQL requires the same change
		// here.
		List<Object> params = new ArrayList<Object>();
		params.add(Integer.parseInt(args[22].trim()));
		params.add(Integer.parseInt(w_poduzece.trim()));
		params.add(Integer.parseInt(w_godina.trim()));
		params.add(Integer.parseInt(args[15].trim()));
		params.add(Integer.parseInt(args[16].trim()));
		params.add(Integer.parseInt(args[7].trim()));
		params.add(Integer.parseInt(args[8].trim()));
		params.add(Integer.parseInt(w_poduzece.trim()));
		params.add(Integer.parseInt(args[15].trim()));
		params.add(Integer.parseInt(args[16].trim()));
		params.add(Integer.parseInt(args[7].trim()));
		params.add(Integer.parseInt(args[8].trim()));
		params.add(datod);
		params.add(datdo);
		params.add(Integer.parseInt(w_poduzece.trim()));
		params.add(Integer.parseInt(args[11].trim()));
		params.add(Integer.parseInt(args[12].trim()));
		params.add(Integer.parseInt(args[19].trim()));
		params.add(Integer.parseInt(args[19].trim()));
		PreparedStatement stmt = con.prepareStatement(sql);
		for (int i = 0; i < params.size(); i++) stmt.setObject(i + 1, params.get(i));
		ResultSet rs = stmt.executeQuery();
		// Indices mirror output column positions. Slots 6, 8 and 9 are accumulated and the total
		// loop prints 6 through 9, so slot 7, under stock quantity, prints its initial zero.
		double[] suma = new double[10];
		while (rs.next()) {
			String rec = "";
			rec += Fun.myGetInt(rs, "sifpart") + ";";
			rec += Fun.myGetString(rs, "nazpart").trim() + ";";
			rec += Fun.myGetInt(rs, "siftrg") + ";";
			rec += Fun.myGetInt(rs, "sifart") + ";";
			rec += Fun.myGetString(rs, "nazart").trim() + ";";
			rec += FormatDouble(Fun.myGetDouble(rs, "kol_ulaz")) + ";";
			rec += FormatDouble(Fun.myGetDouble(rs, "nab_ulaz")) + ";";
			rec += FormatDouble(Fun.myGetDouble(rs, "kol_zal")) + ";";
			rec += FormatDouble(Fun.myGetDouble(rs, "nab_zal")) + ";";
			rec += FormatDouble(Fun.myGetDouble(rs, "nab_zal_pdv")) + ";";
			rec += CRLF;
			outstream.write(rec.getBytes());
			suma[6] += Fun.myGetDouble(rs, "nab_ulaz");
			suma[8] += Fun.myGetDouble(rs, "nab_zal");
			suma[9] += Fun.myGetDouble(rs, "nab_zal_pdv");
		}
		// Five blanks cover partner, name, store, article and article name, and the label sits in
		// the receipt quantity column, so the totals line up from column 6.
		String rec = " ; ; ; ; ;U K U P N O ;";
		for (int i = 6; i < suma.length; i++) rec += FormatDouble(suma[i]) + ";";
		rec += CRLF;
		outstream.write(rec.getBytes());
		rs.close();
		stmt.close();
	}

	/** Iznos u cijelim jedinicama, bez tocaka (kao Vp70p071_CSV2). */
	String FormatDouble(double val) {
		String siz = RFormat.RFormat(val, 0, 18).trim();
		// Escaped because replaceAll treats its argument as a regular expression, where a bare dot
		// matches any character.
		return siz.replaceAll("\\.", "");
	}
}
