package hr.obradex.mpvp.imp.im01p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Background job of Im01p01 (DOS prihvat podataka MP/VP): for every folder of the form's list
 * (one folder per year, the year from the path or the target year) it reads the DOS program's DBF
 * tables through the DBF JDBC driver (com.hxtt.sql.dbf.DBFDriver, url jdbc:DBF:/folder) and copies
 * the chosen kinds of data into the target company and year. A row is copied into the columns of
 * the target table that the DBF table also has (by name); company and year are the target's, and
 * partner, customer and article codes get their offset unless they lie in the fixed ranges. The
 * target rows of a kind are deleted before its copy (master data only within the offset range,
 * and only with "briši matične"). Progress goes to the form as "records", "value", "list",
 * "inserted" and "greska" events.
 *
 * par: 7 operater, 8 ciljno poduzeće, 9 ciljna godina, 10 godina iz path-a (1), 11-12 offset
 * partnera od-do, 13-14 offset artikla od-do, 15 briši matične (1), 16-17 offset kupaca od-do,
 * 18-19 fiksni artikli od-do, 20 artikli, 21 tip šifre artikla (1 znakovna: broj = offset + redni),
 * 22 partneri, 23 kupci, 24 VP primke, 25 VP izdatnice, 26 izvor VP izdatnica (0 TIZDGLA, 1 TRACGLA,
 * 2 TODJGLA), 27 MP primke, 28 MP računi, 29 izvor MP računa, 30 primke iz artikala, 31 radni
 * nalozi, 32 automobili, 33 inventura iz KOLINV1, 34-35 fiksni partneri od-do, 36 normativi,
 * 37 MPVP (0) ili VPMP (1), 38 samo robne grupe, 39 URA/IRA.
 */
public class Im01p01_1 implements ProgressBean {

	static final String DBF_DRIVER = "com.hxtt.sql.dbf.DBFDriver";
	/**
	 * par 26 and 29 pick the source by index 0 to 2. For example, 1 reads tracgla and tracsta.
	 */
	static final String[] IZVOR = { "tizd", "trac", "todj" };
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.imp");

	private PropertyChangeListener listener;
	private boolean cancelled;
	private double status;

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	Connection con;
	Im01p01 parent;

	int p_poduzece;
	int p_godina;
	int p_trgovina;
	int ofpart, ofpartdo, ofkup, ofkupdo, ofart, ofartdo, fixart, fixartdo, fixpart, fixpartdo;
	boolean znakovna;
	/**
	 * This counts rows of every table and folder in one run, including stock and receipts.
	 */
	long inserted = 0;

	public Im01p01_1(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	}

	/** The form whose folder list is read. */
	public void setParent(Im01p01 prnt) {
		parent = prnt;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	public void start(String[] par) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		inserted = 0;
		try {
			try {
				// Any failure to load the driver or connect is passed on as a BMException with the
				// same message.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				throw new BMException(sqle.getMessage());
			}
			Prihvat(par);
			con.close();
			// "inserted" is sent only when every folder went through. Any exception, including a
			// cancel, is sent as "greska" instead.
			dogadjaj("inserted", Long.valueOf(inserted));
		} catch (Exception e) {
			logger.throwing("Im01p01_1", "start", e);
			dogadjaj("greska", e.getMessage());
		}
	}

	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	private void dogadjaj(String ime, Object vrijednost) {
		if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, ime, null, vrijednost));
	}

	private boolean da(String[] par, int i) {
		// Only "1", after trimming, counts as yes.
		return par[i].trim().compareTo("1") == 0;
	}

	private int broj(String s) {
		// Dots are dropped, so "10.000" reads as 10000. A blank or non-numeric parameter throws
		// NumberFormatException.
		return Integer.parseInt(s.trim().replace(".", ""));
	}

	private void Prihvat(String[] par) throws Exception {
		p_poduzece = broj(par[8]);
		p_trgovina = broj(par[3]);
		ofpart = broj(par[11]);
		ofpartdo = broj(par[12]);
		ofart = broj(par[13]);
		ofartdo = broj(par[14]);
		ofkup = broj(par[16]);
		ofkupdo = broj(par[17]);
		fixart = broj(par[18]);
		fixartdo = broj(par[19]);
		znakovna = par[21].trim().compareTo("1") == 0;
		fixpart = broj(par[34]);
		fixpartdo = broj(par[35]);

		for (int f = 0; f < parent.plistModel.getSize() && !cancelled; f++) {
			String folder = parent.plistModel.get(f).toString().trim();
			// The year is taken per folder, so each folder's documents go into their own year.
			p_godina = da(par, 10) ? Im01p01.Path2Godina(folder) : broj(par[9]);
			Connection dbf;
			try {
				Class.forName(DBF_DRIVER).newInstance();
				dbf = DriverManager.getConnection("jdbc:DBF:/" + folder, "", "");
			} catch (Exception e) {
				throw new BMException("DBF datoteke iz " + folder + " se ne mogu \u010ditati (" + e.getMessage() + ")");
			}
			dogadjaj("list", "Folder " + folder + ", godina " + p_godina);
			// Master rows are deleted only while reading the first folder, so later folders (other
			// years) add to what the first one copied instead of wiping it again.
			boolean brisimat = da(par, 15) && f == 0;
			if (da(par, 38)) {
				// With "samo robne grupe" set, partners, customers, articles, prices and stock are
				// skipped, but the document kinds below still follow their own flags.
				maticni(dbf, "trobgrup", "trobgrup", "sifrogr", 0, Integer.MAX_VALUE, brisimat);
			} else {
				if (da(par, 22)) maticni(dbf, "tpartner", "tpartner", "sifpart", ofpart, ofpartdo, brisimat);
				if (da(par, 23)) maticni(dbf, "tkupci", "tpartner", "sifpart", ofkup, ofkupdo, brisimat);
				if (da(par, 20)) {
					maticni(dbf, "trobgrup", "trobgrup", "sifrogr", 0, Integer.MAX_VALUE, brisimat);
					maticni(dbf, "tartikli", "tartikli", "sifart", ofart, ofartdo, brisimat);
					dokument(dbf, "tcijene", "tcijene", "siftrg", false);
					zalihe(dbf, da(par, 33));
				}
			}
			if (da(par, 24)) {
				dokument(dbf, "tprigla", "tprigla_vp", "godpri", true);
				dokument(dbf, "tprista", "tprista_vp", "godpri", true);
			}
			if (da(par, 25)) {
				dokument(dbf, IZVOR[broj(par[26])] + "gla", "tizdgla_vp", "godizd", true);
				dokument(dbf, IZVOR[broj(par[26])] + "sta", "tizdsta_vp", "godizd", true);
			}
			if (da(par, 27)) {
				dokument(dbf, "tprigla", "tprigla_mp", "godpri", true);
				dokument(dbf, "tprista", "tprista_mp", "godpri", true);
			}
			if (da(par, 28)) {
				dokument(dbf, IZVOR[broj(par[29])] + "gla", "tizdgla_mp", "godizd", true);
				dokument(dbf, IZVOR[broj(par[29])] + "sta", "tizdsta_mp", "godizd", true);
			}
			if (da(par, 30)) primke_iz_artikala();
			if (da(par, 31)) {
				dokument(dbf, "tnalgla", "tnalgla_vp", "godizd", true);
				dokument(dbf, "tnalsta", "tnalsta_vp", "godizd", true);
			}
			if (da(par, 32)) maticni(dbf, "tvozilo", "tvozilo", "sifvoz", 0, Integer.MAX_VALUE, brisimat);
			if (da(par, 36)) {
				maticni(dbf, "tnormgla", "tnormgla", "sifnorm1", 0, Integer.MAX_VALUE, brisimat);
				maticni(dbf, "tnormsta", "tnormsta", "sifnorm1", 0, Integer.MAX_VALUE, brisimat);
			}
			if (da(par, 39)) {
				dokument(dbf, "tkpu", "tkpu", "godina", true);
				dokument(dbf, "tira", "tira", "godina", true);
			}
			dbf.close();
		}
		// The cancel is turned into an error, so the form does not report a partial import as
		// finished.
		if (cancelled) throw new BMException("Operacija poni\u0161tena");
	}

	/** Master data: the target rows of the key's offset range go first (with "briši matične"). */
	private void maticni(Connection dbf, String iz, String u, String kljuc, int od, int doo, boolean brisi) throws Exception {
		if (brisi) {
			PreparedStatement stmt = con.prepareStatement("delete from " + u + " where poduzece = ? and " + kljuc + " between ? and ?");
			stmt.setInt(1, p_poduzece);
			stmt.setInt(2, od);
			stmt.setInt(3, doo);
			stmt.executeUpdate();
			stmt.close();
		}
		prepis(dbf, iz, u, null);
	}

	/** Documents of the year (or, for prices, of the company): the target rows go first. */
	private void dokument(Connection dbf, String iz, String u, String godina, boolean poGodini) throws Exception {
		// The target rows of the company, and of the year when poGodini is set, are removed first,
		// so repeating an import replaces rows rather than doubling them. For tcijene, all of the
		// company's prices are removed.
		PreparedStatement stmt = con.prepareStatement("delete from " + u + " where poduzece = ?" + (poGodini ? " and " + godina + " = ?" : ""));
		stmt.setInt(1, p_poduzece);
		if (poGodini) stmt.setInt(2, p_godina);
		stmt.executeUpdate();
		stmt.close();
		prepis(dbf, iz, u, poGodini ? godina : null);
	}

	/** Partner, customer and article codes of the DOS program get their offset, unless fixed. */
	private Object sifra(String stupac, Object v, String iz) throws BMException {
		if (v == null) return null;
		int s;
		try {
			s = Integer.parseInt(v.toString().trim());
		} catch (NumberFormatException e) {
			return v;
		}
		if (stupac.equals("sifpart") || stupac.equals("vlapart")) {
			if (s >= fixpart && s <= fixpartdo) return s;
			// The offset comes from the table, not the target: tkupci and tpartner both go into
			// tpartner but use different ranges. For example, with ofpart 10000, ofpartdo 19999
			// and code 25, the result is 10025, while code 10000 gives 20000 and fails. Codes in
			// the fixed range stay as they are. Null and non-numeric values pass through
			// unchanged.
			int n = (iz.equals("tkupci") ? ofkup : ofpart) + s;
			if (n > (iz.equals("tkupci") ? ofkupdo : ofpartdo)) throw new BMException("Partner " + s + " izlazi iz intervala offseta");
			return n;
		}
		if (stupac.equals("sifart")) {
			if (s >= fixart && s <= fixartdo) return s;
			if (ofart + s > ofartdo) throw new BMException("Artikal " + s + " izlazi iz intervala offseta");
			return ofart + s;
		}
		return v;
	}

	/**
	 * Copies the DBF table into the target table by the columns both have; the company, the year
	 * column (if given) and the codes are set as the target needs them. A missing DBF table is
	 * reported and skipped.
	 */
	private void prepis(Connection dbf, String iz, String u, String godina) throws Exception {
		Set<String> ciljni = new HashSet<String>();
		// The condition 1 = 0 returns no rows, only the column names of the target.
		PreparedStatement st = con.prepareStatement("select * from " + u + " where 1 = 0");
		ResultSetMetaData md = st.executeQuery().getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) ciljni.add(md.getColumnName(i).toLowerCase());
		st.close();

		ResultSet rs;
		try {
			// Any failure of the DBF query is treated as a missing table. The table is skipped and
			// nothing is deleted from the result.
			rs = dbf.createStatement().executeQuery("select * from " + iz);
		} catch (Exception e) {
			dogadjaj("list", "Nema tablice " + iz + " - presko\u010deno");
			return;
		}
		ResultSetMetaData dmd = rs.getMetaData();
		List<String> stupci = new ArrayList<String>();
		List<Integer> izvor = new ArrayList<Integer>();
		for (int i = 1; i <= dmd.getColumnCount(); i++) {
			String c = dmd.getColumnName(i).toLowerCase().trim();
			// The company and year come from the target, not the DBF. A column name that occurs
			// twice after lowercasing and trimming is taken once. With no year column, godina is
			// null and equals never matches it.
			if (ciljni.contains(c) && !c.equals("poduzece") && !c.equals(godina) && !stupci.contains(c)) {
				stupci.add(c);
				izvor.add(i);
			}
		}
		boolean artikli = u.equals("tartikli") && znakovna && ciljni.contains("sifartc");
		String sql = "insert into " + u + " (poduzece" + (godina != null ? ", " + godina : "");
		String vrijednosti = "?" + (godina != null ? ", ?" : "");
		for (String c : stupci) {
			// With character codes, sifart is moved to the end of the column list. It and sifartc
			// are filled after the loop, and this skip has to match the one in the value loop or
			// the placeholders shift.
			if (artikli && c.equals("sifart")) continue;
			sql += ", " + c;
			vrijednosti += ", ?";
		}
		if (artikli) {
			sql += ", sifart, sifartc";
			vrijednosti += ", ?, ?";
		}
		PreparedStatement ins = con.prepareStatement(sql + ") values (" + vrijednosti + ")");
		int redni = 0;
		long broj = 0;
		dogadjaj("records", Long.valueOf(1000));
		while (!cancelled && rs.next()) {
			int p = 1;
			ins.setInt(p++, p_poduzece);
			if (godina != null) ins.setInt(p++, p_godina);
			for (int k = 0; k < stupci.size(); k++) {
				if (artikli && stupci.get(k).equals("sifart")) continue;
				ins.setObject(p++, sifra(stupci.get(k), rs.getObject(izvor.get(k)), iz));
			}
			if (artikli) {
				// a character code of the DOS program keeps its text, the article gets the offset's next number
				ins.setInt(p++, ofart + (++redni));
				ins.setString(p++, rs.getString("sifart").trim());
			}
			ins.executeUpdate();
			broj++;
			inserted++;
			// The form gets 1000 as the record count, so the bar restarts every thousand rows. For
			// example, 2345 inserted shows as 345.
			dogadjaj("value", Long.valueOf(inserted % 1000));
		}
		rs.close();
		ins.close();
		dogadjaj("list", iz + " -> " + u + ": " + broj);
	}

	/** Stock of the shop from the imported articles: KOLINV1/VREDINV1 or KOLZAL/VREDZAL of the DBF. */
	private void zalihe(Connection dbf, boolean kolinv1) throws Exception {
		PreparedStatement del = con.prepareStatement("delete from tzalihe_mp where poduzece = ? and godzal = ? and siftrg = ?");
		del.setInt(1, p_poduzece);
		del.setInt(2, p_godina);
		del.setInt(3, p_trgovina);
		del.executeUpdate();
		del.close();
		ResultSet rs = dbf.createStatement().executeQuery("select * from tartikli");
		PreparedStatement ins = con.prepareStatement("insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolinv, vriinv, kolzal, vrizal) values (?, ?, ?, ?, ?, ?, ?, ?)");
		int redni = 0;
		while (!cancelled && rs.next()) {
			// With character codes every article row takes the next number after ofart, counted
			// the same way as in prepis. The counter moves before the zero-stock skip below, so
			// stock rows keep the numbers of their articles.
			Object sifart = znakovna ? Integer.valueOf(ofart + (++redni)) : sifra("sifart", rs.getObject("sifart"), "tartikli");
			double kol = rs.getDouble(kolinv1 ? "kolinv1" : "kolzal");
			double vri = rs.getDouble(kolinv1 ? "vredinv1" : "vredzal");
			// Articles with neither quantity nor value get no stock row.
			if (kol == 0 && vri == 0) continue;
			ins.setInt(1, p_poduzece);
			ins.setObject(2, sifart);
			ins.setInt(3, p_trgovina);
			ins.setInt(4, p_godina);
			ins.setDouble(5, kol);
			ins.setDouble(6, vri);
			ins.setDouble(7, kol);
			ins.setDouble(8, vri);
			ins.executeUpdate();
			inserted++;
		}
		rs.close();
		ins.close();
	}

	/**
	 * Receipts of the shop from the imported articles: one receipt per supplier of the articles'
	 * last prices (tcijene), each item with quantity 0 at the article's price.
	 */
	private void primke_iz_artikala() throws Exception {
		// Items are deleted before their headers.
		for (String t : new String[] { "tprista_mp", "tprigla_mp" }) {
			PreparedStatement del = con.prepareStatement("delete from " + t + " where poduzece = ? and siftrg = ? and godpri = ?");
			del.setInt(1, p_poduzece);
			del.setInt(2, p_trgovina);
			del.setInt(3, p_godina);
			del.executeUpdate();
			del.close();
		}
		PreparedStatement sel = con.prepareStatement("select sifpart, sifart, cijena1 from tcijene where poduzece = ? and siftrg = ? order by sifpart, sifart");
		sel.setInt(1, p_poduzece);
		sel.setInt(2, p_trgovina);
		ResultSet rs = sel.executeQuery();
		PreparedStatement gla = con.prepareStatement("insert into tprigla_mp (poduzece, siftrg, godpri, bropri, datpri, sifpart, komentar) values (?, ?, ?, ?, current_date, ?, 'Primka iz artikala')");
		PreparedStatement sta = con.prepareStatement("insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, mpcije) values (?, ?, ?, current_date, ?, ?, ?, ?, 0, ?)");
		// partner starts at -1, so the first row opens a receipt unless its code is -1. Rows come
		// sorted by partner, so each partner gets one receipt. Receipt numbers start at 1, and
		// item numbers restart at 1 on each receipt.
		int bropri = 0, brstapri = 0, partner = -1;
		while (!cancelled && rs.next()) {
			if (Fun.myGetInt(rs, "sifpart") != partner) {
				partner = Fun.myGetInt(rs, "sifpart");
				bropri++;
				brstapri = 0;
				gla.setInt(1, p_poduzece);
				gla.setInt(2, p_trgovina);
				gla.setInt(3, p_godina);
				gla.setInt(4, bropri);
				gla.setInt(5, partner);
				gla.executeUpdate();
			}
			sta.setInt(1, p_poduzece);
			sta.setInt(2, p_trgovina);
			sta.setInt(3, p_godina);
			sta.setInt(4, bropri);
			sta.setInt(5, ++brstapri);
			sta.setInt(6, Fun.myGetInt(rs, "sifart"));
			sta.setInt(7, partner);
			sta.setDouble(8, Fun.myGetDouble(rs, "cijena1"));
			sta.executeUpdate();
			inserted++;
		}
		rs.close();
		sel.close();
		gla.close();
		sta.close();
		dogadjaj("list", "Primke iz artikala: " + bropri);
	}
}
