/*
 * Drives the partner re-coding window through the menu and checks tdobav. The setup seeds two
 * items for PARTNER in shop 97 and one in shop 98 on the same account. Each test enters the old
 * and new codes and presses OK. One test checks that only the shop's rows change. The other checks
 * that an old code with no items in the shop is refused with a message.
 */
package hr.obradex.sd.sd12p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Sd_menu > Ispravci > Presifriranje partnera: Sd12p01 → OK moves the supplier items (tdobav) of the shop from the old partner code to the new one. Shop 97. */
class Sd12p01SdTest {

	static final int OJ = 97, KONTO = 913970, PARTNER = 913097;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, 5501, 97, 91397, ?, 385, ?, ?, 2, 10, 0, 1)";
		java.sql.Date k = java.sql.Date.valueOf(GODINA + "-03-15");
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 1, k, k);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 2, k, k);
		// The shop 98 row shows that the change stays within the shop the menu was opened for.
		sql(con, row, GODINA, OJ + 1, KONTO, PARTNER, 3, k, k);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tdobav where poduzece = 1 and oj in (?, ?) and konto = ?", OJ, OJ + 1, KONTO);
	}

	@Test
	void movesTheItemsOfTheShopToTheNewCode() throws Exception {
		SdMenu.start("Presifriranje partnera", SdMenu.oj(OJ));
		Sd12p01 f = window(Sd12p01.class);
		edt(() -> {
			f.w_sifpart.setText(String.valueOf(PARTNER));
			f.w_sifpart1.setText(String.valueOf(PARTNER + 1));
		});
		press(f, "OK");
		// Two records change, bst 1 and 2, to 913098. bst 3 in shop 98 keeps 913097.
		assertEquals("Promijenjeno 2 slogova ", ((JLabel) field(f, "poruka")).getText());
		assertEquals(List.of("1|913098", "2|913098", "3|913097"),
				rows(con, "select bst||'|'||sifpart from tdobav where poduzece = 1 and oj in (?, ?) and konto = ? order by bst", OJ, OJ + 1, KONTO));
	}

	@Test
	void reportsAnOldCodeWithoutItemsInTheShop() throws Exception {
		SdMenu.start("Presifriranje partnera", SdMenu.oj(OJ));
		Sd12p01 f = window(Sd12p01.class);
		edt(() -> {
			// PARTNER + 5 has no items, so nothing may change and the message explains why.
			f.w_sifpart.setText(String.valueOf(PARTNER + 5));
			f.w_sifpart1.setText(String.valueOf(PARTNER + 1));
		});
		press(f, "OK");
		assertEquals(Fun.Convert("Mijenjanje neuspješno => ne postoji partner sa tom šifrom"), ((JLabel) field(f, "poruka")).getText());
	}
}
