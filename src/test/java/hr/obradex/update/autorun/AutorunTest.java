/*
 * Runs five one-off autorun steps twice on the database named in the settings. Each step must mark
 * itself done, and the second pass must change nothing. open connects its own connection, and
 * aborts rather than fails when no database answers. It then saves and deletes each step's
 * tautorun row and inserts a tira and a tirup row for company 9901 and year 2099. restore deletes
 * those rows and reinserts the saved tautorun values. The steps are run just by constructing them.
 */
package hr.obradex.update.autorun;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One-off autorun steps on the database of Blue.properties (test rows of company 9901, year
 * 2099; the tautorun rows of the steps are put back afterwards). Autorun itself is not run here:
 * Ar01p11 rewrites tpnetp, tcheck and topcine on every start.
 */
class AutorunTest {

	/**
	 * The codes of the five steps that pass() constructs, in the same order.
	 */
	static final String[] SIFRE = { "Ar01p01", "Ar01p02", "Ar01p03", "Ar01p07", "Ar01p09" };

	Connection con;
	/**
	 * Only codes that had a tautorun row get an entry, so restore reinserts rows just for those.
	 */
	final Map<String, Integer> saved = new LinkedHashMap<String, Integer>();

	@BeforeEach
	void open() throws Exception {
		IniXml.IniXml();
		try {
			// A missing key falls back to "N/A", so the connect fails and the test is aborted
			// instead of run.
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception e) {
			// Assumptions.abort marks the test as skipped. con then stays null, which restore
			// checks before touching the database.
			Assumptions.abort("no database: " + e.getMessage());
		}
		for (String sifra : SIFRE) {
			PreparedStatement st = con.prepareStatement("select obavljeno from tautorun where sifra = ?");
			st.setString(1, sifra);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				saved.put(sifra, rs.getInt(1));
			}
			st.close();
			exec("delete from tautorun where sifra = ?", sifra);
		}
		exec("delete from tira where poduzece = 9901 and godina = 2099");
		exec("delete from tirup where poduzece = 9901 and godina = 2099");
		// tira holds broobr 7 and tirup 0 for the same key. After the first pass, broobr() is
		// expected to read 7 from tirup.
		exec("insert into tira (poduzece, oj, godina, redbri, broobr) values (9901, 1, 2099, 1, 7)");
		exec("insert into tirup (poduzece, oj, godina, redbri, broobr) values (9901, 1, 2099, 1, 0)");
	}

	@AfterEach
	void restore() throws Exception {
		// Returns early when open aborted before a connection existed.
		if (con == null) {
			return;
		}
		exec("delete from tira where poduzece = 9901 and godina = 2099");
		exec("delete from tirup where poduzece = 9901 and godina = 2099");
		for (String sifra : SIFRE) {
			exec("delete from tautorun where sifra = ?", sifra);
			if (saved.containsKey(sifra)) {
				// The saved value is put into the SQL text because exec binds strings only; it is
				// an integer read back from the table.
				exec("insert into tautorun (sifra, obavljeno) values (?, " + saved.get(sifra) + ")", sifra);
			}
		}
		con.close();
	}

	@Test
	void stepsRunOnceAndAreMarkedDone() throws Exception {
		pass();
		assertEquals(7, broobr());
		assertDone();

		// new data after the steps are done: a second pass must not touch it
		exec("update tirup set broobr = 0 where poduzece = 9901 and godina = 2099");
		pass();
		assertEquals(0, broobr());
		assertDone();
	}

	void pass() {
		new Ar01p01();
		new Ar01p02();
		new Ar01p03();
		new Ar01p07();
		new Ar01p09();
	}

	void assertDone() throws Exception {
		for (String sifra : SIFRE) {
			// A count of 1 rules out duplicate tautorun rows for the step, and max(obavljeno) must
			// be 2, the value each step leaves once done.
			PreparedStatement st = con.prepareStatement("select count(*), max(obavljeno) from tautorun where sifra = ?");
			st.setString(1, sifra);
			ResultSet rs = st.executeQuery();
			rs.next();
			assertEquals(1, rs.getInt(1), sifra);
			assertEquals(2, rs.getInt(2), sifra);
			st.close();
		}
	}

	int broobr() throws Exception {
		PreparedStatement st = con.prepareStatement("select broobr from tirup where poduzece = 9901 and godina = 2099");
		ResultSet rs = st.executeQuery();
		rs.next();
		int b = rs.getInt(1);
		st.close();
		return b;
	}

	/**
	 * Binds every parameter as a string, so only text parameters are passed here.
	 */
	void exec(String sql, String... par) throws Exception {
		PreparedStatement st = con.prepareStatement(sql);
		for (int i = 0; i < par.length; i++) {
			st.setString(i + 1, par[i]);
		}
		st.executeUpdate();
		st.close();
	}
}
