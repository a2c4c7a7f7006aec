package hr.obradex.mpvp.istravetura.iv90p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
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
 * Background job of Iv90p01 (DOS prihvat podataka VP): for every folder of the form's list (one
 * folder per year, the year from the path or the target year) it reads the DOS program's DBF tables
 * through the DBF JDBC driver (com.hxtt.sql.dbf.DBFDriver, url jdbc:DBF:/folder) and copies the
 * partners, the articles, the receipts (tprigla/tprista into tprigla_vp/tprista_vp) and the issues
 * (tizdgla/tizdsta into tizdgla_vp/tizdsta_vp) into the target company and year, by the columns
 * both tables have. Partner and article codes get their offset and must stay within its range. The
 * documents of the target year are deleted before they are copied, the partners and articles of
 * the offset ranges only with "briši matične". Progress goes to the form as "records", "value",
 * "list", "inserted" and "greska" events.
 *
 * par: 7 operater, 8 ciljno poduzeće, 9 ciljna godina, 10 godina iz path-a (1), 11-12 offset
 * partnera od-do, 13-14 offset artikla od-do, 15 briši matične (1).
 */
public class Iv90p01_1 implements ProgressBean {

	static final String DBF_DRIVER = "com.hxtt.sql.dbf.DBFDriver";
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.istravetura");

	private PropertyChangeListener listener;
	private boolean cancelled;
	private double status;

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	Connection con;
	Iv90p01 parent;

	int p_poduzece;
	int p_godina;
	int ofpart, ofpartdo, ofart, ofartdo;
	long inserted = 0;

	public Iv90p01_1(String[] args) {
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
	public void setParent(Iv90p01 prnt) {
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
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				throw new BMException(sqle.getMessage());
			}
			Prihvat(par);
			con.close();
			// Sent once, with the total over all tables and folders.
			dogadjaj("inserted", Long.valueOf(inserted));
		} catch (Exception e) {
			logger.throwing("Iv90p01_1", "start", e);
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

	private int broj(String s) {
		// Dots are dropped after trimming, so "1.000" becomes 1000. Non-numeric input throws
		// NumberFormatException, which start() reports as a "greska" event.
		return Integer.parseInt(s.trim().replace(".", ""));
	}

	private void Prihvat(String[] par) throws Exception {
		p_poduzece = broj(par[8]);
		ofpart = broj(par[11]);
		ofpartdo = broj(par[12]);
		ofart = broj(par[13]);
		ofartdo = broj(par[14]);

		for (int f = 0; f < parent.plistModel.getSize() && !cancelled; f++) {
			String folder = parent.plistModel.get(f).toString().trim();
			// Worked out again for each folder: from the folder path when par[10] is "1",
			// otherwise par[9] for every folder.
			p_godina = par[10].trim().compareTo("1") == 0 ? Iv90p01.Path2Godina(folder) : broj(par[9]);
			Connection dbf;
			try {
				Class.forName(DBF_DRIVER).newInstance();
				dbf = DriverManager.getConnection("jdbc:DBF:/" + folder, "", "");
			} catch (Exception e) {
				throw new BMException("DBF datoteke iz " + folder + " se ne mogu \u010ditati (" + e.getMessage() + ")");
			}
			dogadjaj("list", "Folder " + folder + ", godina " + p_godina);
			// Runs only for the first folder. Partners and articles copied from earlier folders
			// are therefore kept while later folders are processed.
			if (par[15].trim().compareTo("1") == 0 && f == 0) {
				brisi("delete from tpartner where poduzece = ? and sifpart between ? and ?", ofpart, ofpartdo);
				brisi("delete from tartikli where poduzece = ? and sifart between ? and ?", ofart, ofartdo);
			}
			prepis(dbf, "tpartner", "tpartner", null);
			prepis(dbf, "tartikli", "tartikli", null);
			String[][] dokumenti = { { "tprigla", "tprigla_vp", "godpri" }, { "tprista", "tprista_vp", "godpri" },
					{ "tizdgla", "tizdgla_vp", "godizd" }, { "tizdsta", "tizdsta_vp", "godizd" } };
			for (String[] d : dokumenti) {
				// Clears the target year before copying, so re-running a year replaces its
				// documents instead of adding to them. brisi binds the company as parameter 1 and
				// the year as parameter 2.
				brisi("delete from " + d[1] + " where poduzece = ? and " + d[2] + " = ?", p_godina);
				prepis(dbf, d[0], d[1], d[2]);
			}
			dbf.close();
		}
		if (cancelled) throw new BMException("Operacija poni\u0161tena");
	}

	private void brisi(String sql, int... p) throws Exception {
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, p_poduzece);
		// Numbering starts at 2 because parameter 1 is always the company.
		for (int i = 0; i < p.length; i++) stmt.setInt(i + 2, p[i]);
		stmt.executeUpdate();
		stmt.close();
	}

	/** Partner and article codes of the DOS program with their offset. */
	private Object sifra(String stupac, Object v) throws BMException {
		// Only sifpart, vlapart and sifart are shifted, and null stays null. Example: ofpart
		// 100000 and sifpart 25 give 100025. With ofpartdo 199999, code 100000 gives 200000, which
		// throws and ends the whole run. Only the upper bound is checked.
		if (v == null || !(stupac.equals("sifpart") || stupac.equals("vlapart") || stupac.equals("sifart"))) return v;
		int s = Integer.parseInt(v.toString().trim());
		// vlapart counts as a partner code, so it gets the partner offset and range.
		boolean partner = !stupac.equals("sifart");
		int n = (partner ? ofpart : ofart) + s;
		if (n > (partner ? ofpartdo : ofartdo)) throw new BMException((partner ? "Partner " : "Artikal ") + s + " izlazi iz intervala offseta");
		return n;
	}

	/**
	 * Copies the DBF table into the target table by the columns both have, with the target company,
	 * the target year in the year column (if given) and the codes with their offset. A missing DBF
	 * table is reported and skipped.
	 */
	private void prepis(Connection dbf, String iz, String u, String godina) throws Exception {
		Set<String> ciljni = new HashSet<String>();
		// "where 1 = 0" returns no rows; only the target's column names are read.
		PreparedStatement st = con.prepareStatement("select * from " + u + " where 1 = 0");
		ResultSetMetaData md = st.executeQuery().getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) ciljni.add(md.getColumnName(i).toLowerCase());
		st.close();

		ResultSet rs;
		try {
			// Any failure here is treated as a missing table and skipped.
			rs = dbf.createStatement().executeQuery("select * from " + iz);
		} catch (Exception e) {
			dogadjaj("list", "Nema tablice " + iz + " - presko\u010deno");
			return;
		}
		ResultSetMetaData dmd = rs.getMetaData();
		List<String> stupci = new ArrayList<String>();
		List<Integer> izvor = new ArrayList<Integer>();
		String sql = "insert into " + u + " (poduzece" + (godina != null ? ", " + godina : "");
		String vrijednosti = "?" + (godina != null ? ", ?" : "");
		for (int i = 1; i <= dmd.getColumnCount(); i++) {
			String c = dmd.getColumnName(i).toLowerCase().trim();
			// The company and year columns are left out because they are always bound from
			// parameters. A duplicated column name is taken once, from its first DBF column.
			if (ciljni.contains(c) && !c.equals("poduzece") && !c.equals(godina) && !stupci.contains(c)) {
				stupci.add(c);
				izvor.add(i);
				sql += ", " + c;
				vrijednosti += ", ?";
			}
		}
		PreparedStatement ins = con.prepareStatement(sql + ") values (" + vrijednosti + ")");
		long broj = 0;
		dogadjaj("records", Long.valueOf(1000));
		// A cancel stops after the current row. Prihvat then stops at the next folder and throws,
		// so "inserted" is not sent.
		while (!cancelled && rs.next()) {
			int p = 1;
			ins.setInt(p++, p_poduzece);
			if (godina != null) ins.setInt(p++, p_godina);
			for (int k = 0; k < stupci.size(); k++) ins.setObject(p++, sifra(stupci.get(k), rs.getObject(izvor.get(k))));
			ins.executeUpdate();
			broj++;
			inserted++;
			// "records" is always 1000, so the progress value wraps every 1000 rows of the running
			// total.
			dogadjaj("value", Long.valueOf(inserted % 1000));
		}
		rs.close();
		ins.close();
		dogadjaj("list", iz + " -> " + u + ": " + broj);
	}
}
