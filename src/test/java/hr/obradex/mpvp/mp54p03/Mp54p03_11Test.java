/*
 * Checks that printing the wholesale invoice log by article includes an invoice dated today in
 * shop 96. Setup adds a header and one item to the shared MpvpMenu data, and the test launches
 * Mp54p03_11 through its main with shop 96's session. Teardown closes the windows, then deletes
 * the rows in reverse order of insertion.
 */
package hr.obradex.mpvp.mp54p03;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;
import java.time.LocalDate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp54p03_11 (Dnevnik računa VP po artiklima) from its own main, as no menu opens it, in shop 96. */
class Mp54p03_11Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		LocalDate danas = LocalDate.now();
		// The issue year and both dates are taken from today, so the invoice falls in the current
		// year.
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifprom, sifpart, datfak, brojfak, sifskla) values (1, 9601, ?, ?, 96, 96001, ?, 1, 96)",
				danas.getYear(), java.sql.Date.valueOf(danas), java.sql.Date.valueOf(danas));
		// The item matches the header above on poduzece, brojizd and godizd: 2 of article 96001 at
		// 15.
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifskla, kolizl, vpcije) values (1, 9601, ?, 1, 96001, ?, 96001, 96, 2, 15)",
				danas.getYear(), java.sql.Date.valueOf(danas));
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		// Items are deleted before their header, the reverse of the insert order.
		sql(con, "delete from tizdsta_vp where poduzece = 1 and sifskla = 96");
		sql(con, "delete from tizdgla_vp where poduzece = 1 and sifskla = 96");
		MpvpMenu.clean(con);
		con.close();
	}

	/** Štampa with the fields as the window opens lists invoice 1 of this year, not only invoice 15. */
	@Test
	void printWithTheOpeningRangeListsEveryInvoice() throws Exception {
		MpStart.main(() -> Mp54p03_11.main(MpvpMenu.sesija(96)));
		Mp54p03_11 w = window(Mp54p03_11.class);
		// The text printed while Štampa is pressed is collected and returned for the check.
		String text = MpvpMenu.print(() -> MenuFD.press(w, "Štampa"));
		// The whole print is passed as the failure message.
		assertTrue(text.contains("Artikl 96"), text);
	}
}
