/*
 * Builds a till database as the schema kasa96, copying the structure of the public k_tplu,
 * trobgrup and k_tpakovanje tables, and registers it in tkase. Its connection path is the main
 * database URL pointed at that schema. A tcijene row with flag 0 is the unsent price. The test
 * runs Mp34p02_4b and then checks the till's PLU row and the flag. The schema is dropped both at
 * the start of setUp and in tearDown.
 */
package hr.obradex.mpvp.mp34p02;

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
 * Prijenos cijena na kase: Mp34p02_4b sends the unsent prices (tcijene flag 0) of shop 96 to its till
 * 96, whose database is the schema kasa96 (its k_tplu, trobgrup and k_tpakovanje).
 */
class Mp34p02Test {

	Connection con;
	/**
	 * A shop 96 session, built once per test instance and used as the start of the program's
	 * arguments.
	 */
	String[] s = MpvpMenu.sesija(96);

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// Dropping first clears a schema that an earlier run left behind.
		sql(con, "drop schema if exists kasa96 cascade");
		sql(con, "create schema kasa96");
		for (String t : new String[] {"k_tplu", "trobgrup", "k_tpakovanje"})
			sql(con, "create table kasa96." + t + " (like public." + t + " including defaults)");
		String url = IniXml.opcije.get("dbUrl", "");
		// The till's path is dbUrl with currentSchema=kasa96 added: after & when the URL already
		// has a query string, after ? otherwise. The user and password are the main ones.
		sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, path, username, pass, master) values (1, 96, 96, 'Kasa 96', ?, ?, ?, 0)",
				url + (url.contains("?") ? "&" : "?") + "currentSchema=kasa96", IniXml.opcije.get("dbUser", ""), IniXml.opcije.get("dbPassword", ""));
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2, flag) values (1, 96, ?, 1, 1, current_date, 15, 12, 0)", MpvpMenu.ARTIKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		sql(con, "drop schema if exists kasa96 cascade");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void aNewPriceOfAnArticleOnTheTillKeepsItsNameAndSecondPrice() throws Exception {
		// The till already holds PLU 96001 with price 10 and the name Stari naziv, so the send has
		// to update an existing row.
		sql(con, "insert into kasa96.k_tplu (poduzece, siftrg, plu, opis, cijena, cijena2, nazart, sifart) values (1, 96, '96001', '', 10, 10, 'Stari naziv', 96001)");
		// The session is padded to 19 arguments, with indexes 7 to 18 empty and index 7 set to 0,
		// so every argument the program reads is present and none is null.
		String[] a = Arrays.copyOf(s, 19);
		Arrays.fill(a, 7, 19, "");
		a[7] = "0";
		new Mp34p02_4b(a).start(a);
		// After the send, the row carries price 15 and second price 12 from tcijene, and the
		// article's name in place of Stari naziv.
		assertEquals(List.of("15.0000|12.0000|Artikl 96"), rows(con, "select cijena, cijena2, nazart from kasa96.k_tplu where plu = '96001'"));
		// Flag 1 on the price row marks it as sent.
		assertEquals(List.of("1"), rows(con, "select flag from tcijene where poduzece = 1 and siftrg = 96"));
	}
}
