/*
 * Checks the Knjiga popisa print reached through Mp29p05_6. setUp writes three trgok rows for shop
 * 96 in February 2026. The test opens the form with the session year set to 2026, sets the number
 * and date ranges, and checks both day lines of the book.
 */
package hr.obradex.mpvp.mp29p05;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp29p05_6 from its main: the stock book of shop 96 (Mp29p05_7, "Knjiga popisa") prints each
 * booking day's sales (zo 2) against its receipts (zo 1) of trgok, with the day's and the running
 * balance.
 */
class Mp29p05Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// On 10 February there is one zo 1 row worth 40 and one zo 2 row of 100; on 11 February
		// there is a single zo 2 row of 25.
		sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, zo, zobrac, mpvrije) values "
				+ "(1, 2026, 96, 1, '2026-02-10', 1, 0, 40), (1, 2026, 96, 2, '2026-02-10', 2, 100, 0), (1, 2026, 96, 3, '2026-02-11', 2, 25, 0)");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theBookPrintsSalesAgainstReceipts() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		// The fifth session element is set to 2026, the year the trgok rows carry.
		s[4] = "2026";
		MpStart.main(() -> Mp29p05_6.main(s));
		Mp29p05_6 form = window(Mp29p05_6.class);
		type(form, "w_brojod", 1);
		type(form, "w_brojdo", 99);
		type(form, "w_datumod", java.sql.Date.valueOf("2026-02-01"));
		type(form, "w_datumdo", java.sql.Date.valueOf("2026-02-28"));
		String text = MpvpMenu.print(() -> press(form, "Ok"));
		// For 10 February, sales 100 minus receipts 40 give 60 for the day and 60 running.
		assertTrue(text.contains("10.02.2026. 100.00 40.00 60.00 60.00"), text);
		// For 11 February, 25 minus 0 gives 25 for the day, and the running balance is 60 + 25 =
		// 85.
		assertTrue(text.contains("11.02.2026. 25.00 0.00 25.00 85.00"), text);
	}
}
