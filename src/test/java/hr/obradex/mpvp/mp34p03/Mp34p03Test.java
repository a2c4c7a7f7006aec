/*
 * Builds a till database as the schema kasa96, with copies of the public k_tplu and k_tz2 tables,
 * and registers it in tkase under the main database URL pointed at that schema. setUp puts a
 * packaging article on the till and gives it no stock row. The test then records a sale of that
 * article on the till, runs Mp34p03_4b, and checks that the article is still there. The schema is
 * dropped before setUp and again in tearDown.
 */
package hr.obradex.mpvp.mp34p03;

import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Brisanje ambalaže s kasa: Mp34p03_4b removes from shop 96's till 96 (its database is the schema
 * kasa96) the packaging articles that have no stock row, unless the till has sold them.
 */
class Mp34p03Test {

	Connection con;
	String[] s = MpvpMenu.sesija(96);

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		sql(con, "drop schema if exists kasa96 cascade");
		sql(con, "create schema kasa96");
		for (String t : new String[] {"k_tplu", "k_tz2"})
			sql(con, "create table kasa96." + t + " (like public." + t + " including defaults)");
		String url = IniXml.opcije.get("dbUrl", "");
		sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, path, username, pass, master) values (1, 96, 96, 'Kasa 96', ?, ?, ?, 0)",
				url + (url.contains("?") ? "&" : "?") + "currentSchema=kasa96", IniXml.opcije.get("dbUser", ""), IniXml.opcije.get("dbPassword", ""));
		// The article has a price in shop 96 but no tzalihe_mp row.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, 96, ?, 1, 1, current_date, 15)", MpvpMenu.ARTIKL);
		// PLU 96001 is marked with ambalaza R on the till, which makes it a packaging article that
		// the removal looks at.
		sql(con, "insert into kasa96.k_tplu (poduzece, siftrg, plu, sifart, ambalaza) values (1, 96, '96001', 96001, 'R')");
	}

	@AfterEach
	void tearDown() throws Exception {
		sql(con, "drop schema if exists kasa96 cascade");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void aPackagingArticleTheTillHasSoldStaysOnTheTill() throws Exception {
		// One sold line of PLU 96001 in the session year (s[4]), with funkcija 0. This sale is
		// what must keep the article on the till.
		sql(con, "insert into kasa96.k_tz2 (poduzece, godina, siftrg, sifkasa, z, brrac, redbr, funkcija, plu, kolicina) values (1, ?, 96, 96, 1, 1, 1, 0, '96001', 1)",
				Integer.parseInt(s[4]));
		// The arguments are padded to 19, with indexes 7 to 18 empty and index 7 set to 0.
		String[] a = Arrays.copyOf(s, 19);
		Arrays.fill(a, 7, 19, "");
		a[7] = "0";
		new Mp34p03_4b(a).start(a);
		// k_tplu must still hold the article's single row.
		assertEquals(List.of("96001"), rows(con, "select sifart from kasa96.k_tplu"));
	}
}
