/*
 * Builds a till database as the schema kasa96, with a copy of k_tz2 and a hand-made tvrplac, and
 * registers it in tkase. setUp writes one closed receipt on Z 1: a sale of 2 pieces and its
 * closing row. The test marks the article with ambalaza U and runs Mp34p06_2b on till 96, Z 1. It
 * then checks that the sale reaches tpluret while tzalihe_mp gets no row. The schema is dropped
 * before setUp and in tearDown.
 */
package hr.obradex.mpvp.mp34p06;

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
 * Ponovni prihvat Z-a: Mp34p06_2b takes Z 1 of shop 96's till 96 again into tpluret and stock. The
 * till's database is the schema kasa96 (its k_tz2 and tvrplac).
 */
class Mp34p06Test {

	Connection con;
	String[] s = MpvpMenu.sesija(96);

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		sql(con, "drop schema if exists kasa96 cascade");
		sql(con, "create schema kasa96");
		sql(con, "create table kasa96.k_tz2 (like public.k_tz2 including defaults)");
		sql(con, "create table kasa96.tvrplac (poduzece integer, sifplac varchar(255), sifplac2 varchar(255))");
		sql(con, "insert into kasa96.tvrplac values (1, '1', '1')");
		String url = IniXml.opcije.get("dbUrl", "");
		sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, path, username, pass, master) values (1, 96, 96, 'Kasa 96', ?, ?, ?, 0)",
				url + (url.contains("?") ? "&" : "?") + "currentSchema=kasa96", IniXml.opcije.get("dbUser", ""), IniXml.opcije.get("dbPassword", ""));
		String red = "insert into kasa96.k_tz2 (poduzece, godina, siftrg, sifkasa, z, brrac, redbr, funkcija, plu, kolicina, cijena1, cijena2, vrijednost, datz, sifplac, jir, status) "
				+ "values (1, ?, 96, 96, 1, 1, ?, ?, '96001', 2, 15, 15, 30, current_date, '1', 'JIR', 0)";
		sql(con, red, Integer.parseInt(s[4]), 1, 0);
		sql(con, red, Integer.parseInt(s[4]), 2, 28);
	}

	@AfterEach
	void tearDown() throws Exception {
		sql(con, "drop schema if exists kasa96 cascade");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void aSaleOfAnArticleWithoutStockLeavesTheStockAlone() throws Exception {
		// With ambalaza U, the sale is still recorded but is not booked to stock.
		sql(con, "update tartikli set ambalaza = 'U' where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		// Nine arguments: the session values, then till 96 at index 7 and Z number 1 at index 8.
		String[] a = Arrays.copyOf(s, 9);
		a[7] = "96";
		a[8] = "1";
		new Mp34p06_2b(a).start(a);
		assertEquals(List.of("96001|2.0000"), rows(con, "select sifart, kolicina from tpluret where poduzece = 1 and siftrg = 96"));
		// An empty list means that no stock row was created for the shop.
		assertEquals(List.of(), rows(con, "select kolzal from tzalihe_mp where poduzece = 1 and siftrg = 96"));
	}
}
