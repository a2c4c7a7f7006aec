/*
 * Tests the production plan window. Setup adds three goods groups, 8901 to 8903. The helper
 * dodavanje opens the add form, types the three groups, a month, a quantity and an amount, and
 * presses OK. The tests check the stored row and how it appears in the list, that Clear resets the
 * filter, and that month 13 is refused.
 */
package hr.obradex.mpvp.vp50p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Proizvodnja > Unos plana proizvodnje: Vp50p02 lists the year's production plan
 * (tplan_pro, by three goods groups and month); Dodavanje (Vp50p02_1) adds a plan row, refusing a
 * month outside 1-12. Goods groups 8901-8903.
 */
class Vp50p02Test {

	static final int G1 = 8901, G2 = 8902, G3 = 8903;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		String grupa = "insert into trobgrup (poduzece, sifrogr, nazrogr) values (1, ?, ?)";
		sql(con, grupa, G1, "Plan kruh");
		sql(con, grupa, G2, "Plan peciva");
		sql(con, grupa, G3, "Plan kolaci");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Every plan row the tests add has G1 as its first group, so deleting by sifrogr1 removes
		// all of them.
		sql(con, "delete from tplan_pro where poduzece = 1 and sifrogr1 = ?", G1);
		sql(con, "delete from trobgrup where poduzece = 1 and sifrogr in (?, ?, ?)", G1, G2, G3);
	}

	Vp50p02_1 dodavanje(int mjesec) throws Exception {
		// Opened without a warehouse argument, unlike the other menu tests.
		VpMenu.start("Izlaz", "Proizvodnja", "Unos plana proizvodnje");
		press(window(Vp50p02.class), "Dodavanje");
		Vp50p02_1 d = window(Vp50p02_1.class);
		type(d, "w_sifrogr1", G1);
		type(d, "w_sifrogr2", G2);
		type(d, "w_sifrogr3", G3);
		type(d, "w_mjesec", mjesec);
		type(d, "w_kolicina", 1250.5);
		type(d, "w_iznos", 3000.0);
		press(d, "OK");
		return d;
	}

	@Test
	void dodavanjeWritesThePlanRowAndListsIt() throws Exception {
		Vp50p02_1 d = dodavanje(3);
		awaitText(d, "poruka", "Podaci dodani");
		// The plan row is stored for the session year, with quantity and amount to four decimals.
		assertEquals(GODINA + "|8902|8903|3|1250.5000|3000.0000", one(con,
				"select godina||'|'||sifrogr2||'|'||sifrogr3||'|'||mjesec||'|'||kolicina||'|'||iznos from tplan_pro where poduzece = 1 and sifrogr1 = ?", G1));
		Vp50p02 l = window(Vp50p02.class);
		int row = onEdt(() -> {
			// Finds the list row whose first column is "8901", or returns -1 when there is none.
			for (int i = 0; i < l.jt.getRowCount(); i++) if ("8901".equals(l.jt.getValueAt(i, 0))) return i;
			return -1;
		});
		// Columns 1, 3 and 5 show the names of the three groups, and column 6 shows the month.
		assertEquals("Plan kruh|Plan peciva|Plan kolaci|3", l.jt.getValueAt(row, 1) + "|" + l.jt.getValueAt(row, 3) + "|" + l.jt.getValueAt(row, 5) + "|" + l.jt.getValueAt(row, 6));
	}

	@Test
	void clearResetsTheFilterFields() throws Exception {
		VpMenu.start("Izlaz", "Proizvodnja", "Unos plana proizvodnje");
		press(window(Vp50p02.class), Fun.Convert("Tra`i"));
		Vp50p02_6 f = window(Vp50p02_6.class);
		type(f, "w_sifrogr1", G1);
		type(f, "w_mjesec", 5);
		press(f, "Clear");
		// Clear puts both fields back to 0, not to an empty string.
		assertEquals("0|0", onEdt(() -> f.w_sifrogr1.getText().trim() + "|" + f.w_mjesec.getText().trim()));
	}

	@Test
	void aMonthPast12IsRefused() throws Exception {
		Vp50p02_1 d = dodavanje(13);
		awaitText(d, "poruka", "Mjeseci ima 12 (bar za sada od 1-12) !!");
		// A refused month writes nothing to tplan_pro.
		assertEquals("0", one(con, "select count(*) from tplan_pro where poduzece = 1 and sifrogr1 = ?", G1));
	}
}
