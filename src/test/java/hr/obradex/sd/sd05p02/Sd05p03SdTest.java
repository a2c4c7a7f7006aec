/*
 * Seeds five open supplier items of one partner on three links in shop 97 and opens the closing
 * form. It then sets the due-date limit and the allowed differences, runs Obradi and reads each
 * item's os mark back. Both tests use the same limit and 0.01 tolerances. The second adds a
 * foreign-currency item to a link that balances.
 */
package hr.obradex.sd.sd05p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Otvorene stavke > Zatvaranje stavaka - SD: Sd05p03 → Obradi closes the open supplier items (tdobav)
 * whose link balances within the allowed difference by the due date. Runs in shop 97, which no other test uses.
 */
class Sd05p03SdTest {

	static final int OJ = 97, KONTO = 913970, PARTNER = 913097;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean() runs first, so rows left by an earlier run do not add to the link sums.
		clean();
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, ?, 97, 91397, ?, 385, ?, ?, ?, ?, 0, 1)";
		java.sql.Date k = java.sql.Date.valueOf(GODINA + "-03-01"), d = java.sql.Date.valueOf(GODINA + "-03-10");
		// Link 5501 has 125.5 on side 2 and 125.5 on side 1, which net to 0, and both fall due
		// within March.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 1, k, d, 2, 125.5);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 2, k, d, 1, 125.5);
		// Link 5502 has a single item of 77 and cannot balance.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5502, 3, k, d, 2, 77);
		// Link 5503 balances, 10 against 10, but both items fall due in April, after the limit, so
		// they stay open.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5503, 4, k, java.sql.Date.valueOf(GODINA + "-04-10"), 2, 10);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5503, 5, k, java.sql.Date.valueOf(GODINA + "-04-10"), 1, 10);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
	}

	@Test
	void closesTheBalancedItemsDueByTheDate() throws Exception {
		SdMenu.start("Zatvaranje stavaka - SD", SdMenu.oj(OJ));
		Sd05p03 f = window(Sd05p03.class);
		edt(() -> {
			// Only items due up to the end of March count, with both tolerances set to 0.01.
			f.w_datumdo.setValue(new SimpleDateFormat("yyyy-MM-dd").parse(GODINA + "-03-31"));
			f.w_razlika.setValue(0.01);
			f.w_razlikad.setValue(0.01);
		});
		press(f, Fun.Convert("Obradi"));
		// Two items are closed, the pair on link 5501, and none on the foreign side.
		assertEquals(Fun.Convert("Zatvorene 2 stavke. kunskih-eurskih / Zatvoreno 0 stavaka. deviznih"), f.poruka.getText());
		// os turns to 1 only for bst 1 and 2.
		assertEquals(List.of("1|1", "2|1", "3|0", "4|0", "5|0"),
				rows(con, "select bst||'|'||os from tdobav where poduzece = 1 and oj = ? and konto = ? order by bst", OJ, KONTO));
	}

	@Test
	void leavesTheForeignItemsOfABalancedLinkOpen() throws Exception {
		// bst 6 on link 5501 carries its amount in iznosd (50), with iznos 0 and ozv 3.
		sql(con, "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, iznosd, os, ozv)"
				+ " values (1, ?, ?, ?, ?, 5501, 97, 91397, 6, 385, ?, ?, 2, 0, 50, 0, 3)", GODINA, OJ, KONTO, PARTNER,
				java.sql.Date.valueOf(GODINA + "-03-01"), java.sql.Date.valueOf(GODINA + "-03-10"));
		SdMenu.start("Zatvaranje stavaka - SD", SdMenu.oj(OJ));
		Sd05p03 f = window(Sd05p03.class);
		edt(() -> {
			f.w_datumdo.setValue(new SimpleDateFormat("yyyy-MM-dd").parse(GODINA + "-03-31"));
			f.w_razlika.setValue(0.01);
			f.w_razlikad.setValue(0.01);
		});
		press(f, Fun.Convert("Obradi"));
		// The two domestic items of link 5501 still close, while bst 6 keeps os 0.
		assertEquals(List.of("1|1", "2|1", "3|0", "4|0", "5|0", "6|0"),
				rows(con, "select bst||'|'||os from tdobav where poduzece = 1 and oj = ? and konto = ? order by bst", OJ, KONTO));
	}
}
