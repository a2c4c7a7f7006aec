package hr.obradex.util.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * DBUpgrade with the generated DBStructure on a throw-away database (blue_test, created and
 * dropped here; the role of Blue.properties needs CREATEDB).
 */
class DBUpgradeTest {

	/** The configured database's name with "_test" (blue_test), so that runs on other databases keep apart. */
	static String TEST_DB;
	static String url;
	static String user;
	static String password;
	static final String[] KEYS = { "dbDriver", "dbUrl", "dbUser", "dbPassword" };
	/**
	 * Values before the test; a null entry means the key was absent and is removed again.
	 */
	static final HashMap<String, Object> saved = new HashMap<String, Object>();

	@BeforeAll
	static void settings() throws Exception {
		// DBDump and UpdateTcheck read the connection from IniXml.opcije; after the first load the
		// file is not read again while it is unchanged, so the test database stays in place.
		IniXml.IniXml();
		for (String k : KEYS) {
			saved.put(k, IniXml.opcije.get(k));
		}
		// This default applies when no dbUrl is configured.
		String base = IniXml.opcije.get("dbUrl", "jdbc:postgresql://127.0.0.1:5432/blue?stringtype=unspecified");
		// The name is the last path segment before any "?": ".../blue?stringtype=unspecified"
		// gives blue, so TEST_DB is blue_test.
		TEST_DB = base.replaceFirst("^.*/([^/?]*)(\\?.*)?$", "$1") + "_test";
		// Only the database segment that ends at "?" or at the end of the URL is swapped, so the
		// query string stays.
		url = base.replaceFirst("/[^/?]*(\\?|$)", "/" + TEST_DB + "$1");
		user = IniXml.opcije.get("dbUser", "blue");
		password = IniXml.opcije.get("dbPassword", "blue");
		// PostgreSQL is required: the statements here use its catalogs, pg_temp and "with
		// (force)".
		IniXml.opcije.put("dbDriver", "org.postgresql.Driver");
		IniXml.opcije.put("dbUrl", url);
		IniXml.opcije.put("dbUser", user);
		IniXml.opcije.put("dbPassword", password);
	}

	@AfterAll
	static void dropTestDb() throws Exception {
		// the settings go back, and the shared connection UpdateTcheck opened on the test
		// database is closed, so that IniXml.getConnection opens the configured database again
		for (String k : KEYS) {
			if (saved.get(k) == null) {
				IniXml.opcije.remove(k);
			} else {
				IniXml.opcije.put(k, saved.get(k));
			}
		}
		closeShared();
		admin("drop database if exists " + TEST_DB + " with (force)");
	}

	static void closeShared() throws Exception {
		Connection shared = IniXml.getConnection();
		// Only a shared connection on the test database is closed; one on the configured database
		// is left open.
		if (shared != null && shared.getMetaData().getURL().contains("/" + TEST_DB)) {
			shared.close();
		}
	}

	static void admin(String sql) throws Exception {
		// A database cannot be created or dropped from a connection to itself, so these statements
		// go through the postgres database.
		try (Connection c = DriverManager.getConnection(url.replaceFirst("/" + TEST_DB, "/postgres"), user, password);
				Statement st = c.createStatement()) {
			st.executeUpdate(sql);
		}
	}

	static void emptyTestDb() throws Exception {
		// "with (force)" ends sessions still open on the test database, such as the shared
		// connection.
		admin("drop database if exists " + TEST_DB + " with (force)");
		admin("create database " + TEST_DB);
		// the sequences column defaults name (tvirman.redni), which DBStructure does not carry: the seed's
		try (Connection c = connect(); Statement st = c.createStatement()) {
			for (String l : Files.readAllLines(Paths.get("db/seed.sql"), StandardCharsets.UTF_8))
				if (l.startsWith("create sequence")) st.execute(l);
		}
		// the shared connection UpdateTcheck kept on the dropped database is opened again
		closeShared();
	}

	static Connection connect() throws Exception {
		return DriverManager.getConnection(url, user, password);
	}

	/**
	 * Each run uses a new DBUpgrade and closes it afterwards.
	 */
	static void upgrade() {
		DBUpgrade up = new DBUpgrade();
		up.doUpgrade();
		up.close();
	}

	static long count(Connection c, String sql, Object... par) throws Exception {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < par.length; i++) {
				ps.setObject(i + 1, par[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getLong(1);
			}
		}
	}

	/** Columns, keys, views, rules, functions, version and template rows of the database. */
	static List<String> snapshot(Connection c) throws Exception {
		List<String> out = new ArrayList<String>();
		// Every query is ordered, so two snapshots compare as equal lists.
		String[] q = {
				"select table_name||'.'||column_name||' '||udt_name||' '||coalesce(character_maximum_length,0)||' '"
						+ "||coalesce(numeric_precision,0)||','||coalesce(numeric_scale,0)||' '||is_nullable||' '"
						+ "||coalesce(column_default,'') from information_schema.columns where table_schema='public' "
						+ "order by table_name, ordinal_position",
				"select indexdef from pg_indexes where schemaname='public' order by indexname",
				"select viewname||' '||definition from pg_views where schemaname='public' order by viewname",
				"select rulename||' '||definition from pg_rules where schemaname='public' order by rulename",
				"select proname||' '||prosrc from pg_proc p join pg_namespace n on n.oid=p.pronamespace "
						+ "where n.nspname='public' order by proname",
				"select 'tdb '||version from tdb",
				"select 'tchk_t '||count(*) from tchk_t",
				"select 'tcheck_t '||count(*) from tcheck_t",
				"select 'tcheck '||count(*) from tcheck" };
		try (Statement st = c.createStatement()) {
			for (String s : q) {
				try (ResultSet rs = st.executeQuery(s)) {
					while (rs.next()) {
						out.add(rs.getString(1));
					}
				}
			}
		}
		return out;
	}

	@Test
	@SuppressWarnings("rawtypes")
	void emptyDatabaseGetsWholeStructureAndTemplatesAndSecondRunChangesNothing() throws Exception {
		emptyTestDb();
		upgrade();
		DBStructure dbs = new DBStructure();
		HashMap struct = dbs.getStructure();
		try (Connection c = connect()) {
			// The version written to tdb matches the version of the generated structure.
			assertEquals(dbs.getVersion(), count(c, "select version from tdb"));

			HashMap tables = (HashMap) struct.get("TABLES");
			assertTrue(tables.size() > 400);
			for (Object t : tables.keySet()) {
				// PostgreSQL stores unquoted names in lower case, so the structure's names are
				// lowered before the lookup.
				assertEquals(1, count(c, "select count(*) from pg_tables where schemaname='public' and tablename=?",
						t.toString().toLowerCase()), "table " + t);
			}
			for (Object v : ((HashMap) struct.get("VIEWS")).keySet()) {
				assertEquals(1, count(c, "select count(*) from pg_views where schemaname='public' and viewname=?",
						v.toString().toLowerCase()), "view " + v);
			}
			for (Object r : ((HashMap) struct.get("RULES")).keySet()) {
				assertEquals(1, count(c, "select count(*) from pg_rules where schemaname='public' and rulename=?",
						r.toString().toLowerCase()), "rule " + r);
			}
			for (Object f : ((HashMap) struct.get("FUNCTIONS")).keySet()) {
				// Function keys carry a suffix after ":"; only the name before it is looked up.
				String name = f.toString().substring(0, f.toString().indexOf(':')).toLowerCase();
				assertEquals(1, count(c, "select count(*) from pg_proc where proname=?", name), "function " + f);
			}

			// every template table exists and holds the rows of TEMPLATES (the menu templates are
			// loaded only with novi_menu=1)
			HashMap templates = (HashMap) struct.get("TEMPLATES");
			assertTrue(templates.size() >= 24);
			// Any value of novi_menu other than "0" turns the menu templates on.
			boolean noviMenu = IniXml.opcije.get("novi_menu", "0").compareTo("0") != 0;
			for (Object t : templates.keySet()) {
				String name = t.toString();
				int rows = ((HashMap) templates.get(t)).size();
				boolean menu = name.equals("K_TPRG_T") || name.equals("TPRG_GRUPA_T") || name.equals("TPRG_STAVKA_T");
				// The three menu template tables stay empty unless novi_menu is on.
				assertEquals(menu && !noviMenu ? 0 : rows, count(c, "select count(*) from " + name), "template " + name);
			}
			assertEquals(1, count(c, "select count(*) from tcheck_t where program='ALL' and id='WIN_10_TYPE'"));

			// the view of the receipt lines takes the 37-column insert, update and delete of the screens
			StringBuilder q = new StringBuilder("insert into v_tprista_mp values (");
			for (int i = 0; i < 37; i++) {
				q.append(i == 0 ? "?" : ",?");
			}
			try (PreparedStatement ps = c.prepareStatement(q.append(")").toString())) {
				for (int i = 1; i <= 37; i++) {
					// All values are bound as strings; parameter 4 gets a date, and parameter 5,
					// bropri, gets "5", which the statements below look up.
					ps.setString(i, i == 4 ? "2025-03-01" : "" + i);
				}
				assertEquals(1, ps.executeUpdate());
			}
			assertEquals(1, c.createStatement().executeUpdate("update v_tprista_mp set kolicina = 5 where bropri = 5"));
			// The update made through the view reaches tprista_mp.
			assertEquals(5, count(c, "select kolicina from tprista_mp where bropri = 5"));
			assertEquals(1, c.createStatement().executeUpdate("delete from v_tprista_mp where bropri = 5"));

			// iznosi_old as util.Iznosi_old: kuna amounts up to 2022 become euro in later years
			assertEquals(1327, count(c, "select (iznosi_old(100, 2022, 2023) * 100)::int8"));
			assertEquals(100, count(c, "select iznosi_old(100, 2023, 2023)::int8"));
			// Both years fall before the change, so the amount stays as it is.
			assertEquals(100, count(c, "select iznosi_old(100, 2021, 2022)::int8"));
		}

		List<String> before;
		try (Connection c = connect()) {
			// A snapshot after the first upgrade; the second run must leave every line of it the
			// same.
			before = snapshot(c);
		}
		upgrade();
		try (Connection c = connect()) {
			assertEquals(before, snapshot(c));
		}
	}

	/** Column names and types of a table in order (information_schema). */
	static List<String> columns(Connection c, String table) throws Exception {
		List<String> out = new ArrayList<String>();
		try (PreparedStatement ps = c.prepareStatement("select column_name||' '||udt_name||' '||"
				+ "coalesce(character_maximum_length,0)||' '||coalesce(numeric_scale,0) from information_schema.columns "
				+ "where table_schema='public' and table_name=? order by ordinal_position")) {
			ps.setString(1, table);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					out.add(rs.getString(1));
				}
			}
		}
		return out;
	}

	@Test
	void olderLayoutOfATableIsRebuiltKeepingItsRows() throws Exception {
		emptyTestDb();
		upgrade();
		long version = new DBStructure().getVersion();
		// tspeevent as it stood in version 1: three columns, one row
		try (Connection c = connect(); Statement st = c.createStatement()) {
			st.executeUpdate("drop table tspeevent");
			// Only three columns, so the upgrade has to add the rest, among them redbr and nazart.
			st.executeUpdate("create table tspeevent (poduzece int4, sifpart int4, nacin_stampe int4)");
			st.executeUpdate("insert into tspeevent values (1, 7, 1)");
			// Setting the version one back makes the upgrade run again on this table.
			st.executeUpdate("update tdb set version = " + (version - 1));
		}
		upgrade();
		try (Connection c = connect()) {
			assertEquals(version, count(c, "select version from tdb"));
			// The old row survives the rebuild, with redbr 0 and nazart null in the new columns.
			assertEquals(1, count(c, "select count(*) from tspeevent where poduzece = 1 and sifpart = 7 "
					+ "and nacin_stampe = 1 and redbr = 0 and nazart is null"));
			// Fd01p01 runs the statements of tstdevent on tspeevent by swapping the table name
			assertEquals(columns(c, "tstdevent"), columns(c, "tspeevent"));
		}
	}

	@Test
	void seededOperatorLogsInAfterTheFirstStart() throws Exception {
		emptyTestDb();
		try (Connection c = connect(); Statement st = c.createStatement()) {
			// twice, as a second run of the README's or .ci/run's commands does
			String seed = new String(Files.readAllBytes(Paths.get("db/seed.sql")), StandardCharsets.UTF_8);
			st.execute(seed);
			st.execute(seed);
		}
		// The upgrade runs on top of the seeded database.
		upgrade();
		try (Connection c = connect()) {
			// the company list of the pickers: poduzece, godina, naziv, status by position
			try (ResultSet rs = c.createStatement().executeQuery("select * from tpoduzece")) {
				assertTrue(rs.next());
				assertEquals(1, rs.getInt(1));
				assertTrue(rs.getInt(2) >= 2025);
				assertFalse(rs.next());
			}
			// the login of BlueFD
			String w_poduzece = "1";
			// The query has the login's shape: name and password are trimmed, and a null password
			// compares as "".
			String sql = "select * from tauthor " +
					" where trim(' ' from kor_ime) " +
					" = ? and " +
					"       coalesce(trim(' ' from pass), '') = ? and " +
					"       poduzece =  " + w_poduzece;
			try (PreparedStatement ps = c.prepareStatement(sql)) {
				ps.setString(1, "admin");
				ps.setString(2, "admin");
				try (ResultSet rs = ps.executeQuery()) {
					assertTrue(rs.next());
					assertEquals("0", rs.getString(5));
					assertEquals("0", rs.getString(6));
					assertEquals("1", rs.getString(7));
				}
				// A wrong password returns no row.
				ps.setString(2, "krivo");
				try (ResultSet rs = ps.executeQuery()) {
					assertFalse(rs.next());
				}
			}
			// the sequences, which DBStructure does not carry, come from the seed
			assertEquals(1, count(c, "select nextval('tvirmanseq')"));
			assertEquals(1, count(c, "select nextval('takonlseq')"));
			// the template settings reached the seeded company (GlavniMenuMPVP parses WIN_10_TYPE)
			assertEquals(0, count(c, "select trim(sifra)::int4 from tcheck where poduzece = 1 and "
					+ "trim(program) = 'ALL' and trim(id) = 'WIN_10_TYPE'"));
			// what the first jobs read: the country the partner form proposes (Mp08p01_1), the
			// company as the seller with its place (Fu06p012), the article form's default tax code
			// (Mp21p01_1)
			assertEquals(1, count(c, "select count(*) from tdrzava where sifdrz = 191"));
			assertEquals(1, count(c, "select count(*) from tpartner t1, tmjesto t2 where t1.poduzece = 1 and t1.sifpart = 1 "
					+ "and t1.sifdrz = 191 and t2.sifmje = t1.sifmje"));
			assertEquals(0, Integer.parseInt(Fun.GetCheck(c, "1", "Mp21p01", "SIFPOR").trim()));
		}
	}
}
