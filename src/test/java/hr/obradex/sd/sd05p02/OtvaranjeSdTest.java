/*
 * Tests reopening of closed supplier items in tdobav for shop 97. data inserts four items with os
 * 1 on the same account. Each test opens one of two screens through SdMenu, fills account, partner
 * and, by link, the link itself, presses Otvori and checks the message and the os of every item.
 */
package hr.obradex.sd.sd05p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Otvorene stavke > Otvaranje stavaka po vezi / po partneru - SD: Sd05p06 and Sd05p08 → Otvori
 * reopen the closed supplier items (tdobav) of an account and partner (and link). Runs in shop 97.
 */
class OtvaranjeSdTest {

	static final int OJ = 97, KONTO = 913970, PARTNER = 913097;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, ?, 97, 91397, ?, 385, ?, ?, 2, 10, 1, 1)";
		java.sql.Date d = java.sql.Date.valueOf(GODINA + "-03-01");
		// The values after PARTNER are veza, bst and both dates. bst numbers the items 1 to 4:
		// items 1 and 2 share link 5501, item 3 has link 5502 and item 4 belongs to PARTNER + 1.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 1, d, d);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 2, d, d);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5502, 3, d, d);
		sql(con, row, GODINA, OJ, KONTO, PARTNER + 1, 5501, 4, d, d);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
	}

	/**
	 * Returns one bst|os string per item, sorted by bst.
	 */
	private List<String> os() throws Exception {
		return rows(con, "select bst||'|'||os from tdobav where poduzece = 1 and oj = ? and konto = ? order by bst", OJ, KONTO);
	}

	@Test
	void poVeziReopensTheLinkOfThePartner() throws Exception {
		SdMenu.start("Otvaranje stavaka po vezi - SD", SdMenu.oj(OJ));
		Sd05p06 f = window(Sd05p06.class);
		edt(() -> {
			f.w_konto.setText(String.valueOf(KONTO));
			f.w_partner.setText(String.valueOf(PARTNER));
			f.w_veza.setText("5501");
		});
		press(f, Fun.Convert("Otvori"));
		assertEquals("Otvorene 2 stavke.", Sd05p06.poruka.getText());
		// Only items 1 and 2 match both partner and link 5501; item 3 has another link and item 4
		// another partner, so both stay at 1.
		assertEquals(List.of("1|0", "2|0", "3|1", "4|1"), os());
	}

	@Test
	void poPartneruReopensAllItemsOfThePartner() throws Exception {
		SdMenu.start("Otvaranje stavaka po partneru - SD", SdMenu.oj(OJ));
		Sd05p08 f = window(Sd05p08.class);
		edt(() -> {
			f.w_konto.setText(String.valueOf(KONTO));
			f.w_partner.setText(String.valueOf(PARTNER));
		});
		press(f, Fun.Convert("Otvori"));
		assertEquals("Otvorene 3 stavke.", Sd05p08.poruka.getText());
		// By partner alone, items 1 to 3 are reopened; item 4 stays because its partner is PARTNER
		// + 1.
		assertEquals(List.of("1|0", "2|0", "3|0", "4|1"), os());
	}
}
