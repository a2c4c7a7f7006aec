/*
 * Seeds two items of one partner on links 5501 and 5502 in shop 97 and opens Sd05p05. It filters
 * by account, partner and link, edits a cell of the listed row and checks tdobav. The three fields
 * and Osvježi must come before typeCell, which edits the refreshed table.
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

/** Sd_menu > Ispravci > Ispravak veze, datuma DVO-a: Sd05p05 lists the items of an account, partner and link and writes an edited link back to tdobav. Shop 97. */
class Sd05p05SdTest {

	static final int OJ = 97, KONTO = 913970, PARTNER = 913097;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean() clears rows an earlier run left before the inserts.
		clean();
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, ?, 97, 91397, ?, 385, ?, ?, 2, 10, 0, 1)";
		java.sql.Date k = java.sql.Date.valueOf(GODINA + "-03-15");
		// Both items use the same day as booking and due date, and differ only in link and bst.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 1, k, k);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5502, 2, k, k);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
	}

	@Test
	void ispravakVezeWritesTheNewLink() throws Exception {
		SdMenu.start("Ispravak veze, datuma DVO-a", SdMenu.oj(OJ));
		Sd05p05 f = window(Sd05p05.class);
		edt(() -> {
			f.w_konto.setText(String.valueOf(KONTO));
			f.w_partner.setText(String.valueOf(PARTNER));
			f.w_veza.setText("5502");
		});
		// The refresh lists only link 5502, so row 0 is bst 2, and column 0 holds its link.
		press(f, Fun.Convert("Osvije`i"));
		assertEquals("5502", String.valueOf(Sd05p05.jt.getValueAt(0, 0)).trim());
		// The edited link is written to bst 2 alone, while bst 1 keeps 5501.
		typeCell(f, 0, 0, "5599");
		assertEquals(List.of("1|5501", "2|5599"), rows(con, "select bst||'|'||veza from tdobav where poduzece = 1 and oj = ? and konto = ? order by bst", OJ, KONTO));
	}

	@Test
	void ispravakDatumaWritesAFirstDueDate() throws Exception {
		// bst 2 starts without a due date.
		sql(con, "update tdobav set datumd = null where poduzece = 1 and oj = ? and konto = ? and bst = 2", OJ, KONTO);
		SdMenu.start("Ispravak veze, datuma DVO-a", SdMenu.oj(OJ));
		Sd05p05 f = window(Sd05p05.class);
		edt(() -> {
			f.w_konto.setText(String.valueOf(KONTO));
			f.w_partner.setText(String.valueOf(PARTNER));
			f.w_veza.setText("5502");
		});
		press(f, Fun.Convert("Osvije`i"));
		// Column 2 takes the due date as dd/MM/yyyy. It lands on bst 2, and bst 1 keeps its own.
		typeCell(f, 0, 2, "20/03/" + GODINA);
		assertEquals(List.of("1|" + GODINA + "-03-15", "2|" + GODINA + "-03-20"),
				rows(con, "select bst||'|'||datumd from tdobav where poduzece = 1 and oj = ? and konto = ? order by bst", OJ, KONTO));
	}
}
