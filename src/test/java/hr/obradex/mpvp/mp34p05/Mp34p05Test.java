/*
 * Builds a till database as the schema kasa96, with a copy of k_tz2 and a hand-made tvrplac, and
 * registers it in tkase. One test takes over the till's sales directly with Mp34p05_2b. The other
 * queues the till in tpluret_nofis and runs Mp34p05_3b's main under a time limit. The assertions
 * check what reached tpluret, tzalihe_mp and tpromc_prep, and which rows on the till changed
 * status. tearDown also deletes the price change rows and queue rows of shop 96.
 */
package hr.obradex.mpvp.mp34p05;

import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Prihvat prometa sa kasa: Mp34p05_2b takes the sales of shop 96's till 96 into tpluret, stock and
 * the price change record; Mp34p05_3b does the same for the tills queued in tpluret_nofis. The till's
 * database is the schema kasa96 (its k_tz2 and tvrplac).
 */
class Mp34p05Test {

	Connection con;
	/**
	 * A shop 96 session; s[4] is the year that every till row and counter uses.
	 */
	String[] s = MpvpMenu.sesija(96);

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		sql(con, "drop schema if exists kasa96 cascade");
		sql(con, "create schema kasa96");
		sql(con, "create table kasa96.k_tz2 (like public.k_tz2 including defaults)");
		// tvrplac is created by hand with three columns; its single row pairs payment code 1 with
		// 1.
		sql(con, "create table kasa96.tvrplac (poduzece integer, sifplac varchar(255), sifplac2 varchar(255))");
		sql(con, "insert into kasa96.tvrplac values (1, '1', '1')");
		String url = IniXml.opcije.get("dbUrl", "");
		sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, path, username, pass, master) values (1, 96, 96, 'Kasa 96', ?, ?, ?, 0)",
				url + (url.contains("?") ? "&" : "?") + "currentSchema=kasa96", IniXml.opcije.get("dbUser", ""), IniXml.opcije.get("dbPassword", ""));
		// Counter for document type 505 in unit 96 for the session year, starting at 1.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 505, 96, 1)", Integer.parseInt(s[4]));
		// receipt 1: a sale with 10 % off and its closing row; receipt 2: a sale whose receipt is not closed yet
		String red = "insert into kasa96.k_tz2 (poduzece, godina, siftrg, sifkasa, z, brrac, redbr, funkcija, plu, kolicina, cijena1, cijena2, popust, vrijednost, datz, sifplac, jir, status) "
				+ "values (1, ?, 96, 96, 1, ?, ?, ?, '96001', 2, 15, 15, ?, 27, current_date, '1', 'JIR', 0)";
		sql(con, red, Integer.parseInt(s[4]), 1, 1, 0, 10);
		sql(con, red, Integer.parseInt(s[4]), 1, 2, 28, 0);
		sql(con, red, Integer.parseInt(s[4]), 2, 1, 0, 0);
	}

	@AfterEach
	void tearDown() throws Exception {
		sql(con, "drop schema if exists kasa96 cascade");
		sql(con, "delete from tpromc_prep where poduzece = 1 and siftrg = 96");
		sql(con, "delete from tpluret_nofis where poduzece = 1 and siftrg = 96");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void prihvatLeavesAnOpenReceiptOnTheTillAndRecordsThePriceChange() throws Exception {
		new Mp34p05_2b(s).start(s);
		// Only the closed receipt 1 reaches tpluret: one row with quantity 2.
		assertEquals(List.of("96001|2.0000|1"), rows(con, "select sifart, kolicina, brrac from tpluret where poduzece = 1 and siftrg = 96"));
		// The sale line of receipt 1 becomes status 1, while that of the open receipt 2 stays 0 on
		// the till.
		assertEquals(List.of("1|1", "2|0"), rows(con, "select brrac, status from kasa96.k_tz2 where funkcija = 0 order by brrac"));
		// The 10 % discount on receipt 1 shows up as a price change row in tpromc_prep, checked
		// here by its sifpor.
		assertEquals("96", one(con, "select sifpor from tpromc_prep where poduzece = 1 and siftrg = 96"));
	}

	@Test
	void aQueuedTillIsTakenOverOnceIntoTheShopsStock() throws Exception {
		// The queue row for till 96 has z 0 and status 0.
		sql(con, "insert into tpluret_nofis (poduzece, siftrg, godina, z, sifkasa, status) values (1, 96, ?, 0, 96, 0)", Integer.parseInt(s[4]));
		String[] a = Arrays.copyOf(s, 8);
		// assertTimeoutPreemptively runs main on a separate thread and aborts it after 60 seconds,
		// so a hang fails the test instead of blocking the whole run.
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> Mp34p05_3b.main(a));
		// Only receipt 1's 2 pieces leave stock, so the shop's single stock row ends at -2.
		assertEquals(List.of("96001|-2.0000"), rows(con, "select sifart, kolzal from tzalihe_mp where poduzece = 1 and siftrg = 96"));
		// The queue row ends with status 999999 after the takeover.
		assertEquals(List.of("999999"), rows(con, "select status from tpluret_nofis where poduzece = 1 and siftrg = 96"));
	}
}
