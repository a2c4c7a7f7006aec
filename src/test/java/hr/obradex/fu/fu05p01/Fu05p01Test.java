package hr.obradex.fu.fu05p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu's "Fakture po želji" items (Fu05p01 with Fu05p01_1): each mode lists the invoices of
 * its own number range and offers its own entry, and an invoice entered in the craftsmen's series
 * takes the next number of that series.
 */
class Fu05p01Test {

	/** Item path, the invoice of its range, its entry button ("" for the plain one). */
	static final String[][] NACINI = {
			{"Fakturiranje", "Fakture po želji", "40001", ""},
			{"Fakturiranje", "Fakture po želji - Stanovništvo", "210001", "Unos - Stanovništvo"},
			{"Fakturiranje", "Fakture po želji - Červar", "70001", "Unos - Červar"},
			{"Fakturiranje", "Fakture po želji - Odmarališta", "80001", "Unos - Odmarališta"},
			{"Obrtnici", "Fakture po želji - Obrtnici", "50001", "Unos - Obrtnici"},
	};

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Kupac");
		// Each mode gets one invoice in its own number range, so a mode that lists another mode's
		// invoice fails the check.
		for (String[] n : NACINI)
			sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, sifpart, redbr, sifart, nazart, kolicina, cijena) values (996, 1, 2026, ?, date '2026-03-10', 99601, 1, 1, 'H6 usluga', 1, 10)",
					Integer.parseInt(n[2]));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// torgjed is cleaned too, because the craftsman test adds unit 211.
		brisi(con, "tracun", "tfartikli", "torgjed");
	}

	@Test
	void eachModeListsTheInvoicesOfItsRange() throws Exception {
		for (String[] n : NACINI) {
			start(n[0], n[1]);
			Fu05p01 f = window(Fu05p01.class);
			JTable jt = find(f, JTable.class, t -> true);
			List<String> brojevi = onEdt(() -> {
				List<String> l = new ArrayList<>();
				// Blank first cells are skipped, so only the listed invoice numbers are counted.
				for (int i = 0; i < jt.getRowCount(); i++)
					if (jt.getValueAt(i, 0) != null && !jt.getValueAt(i, 0).toString().trim().isEmpty()) l.add(jt.getValueAt(i, 0).toString().trim());
				return l;
			});
			assertEquals(List.of(n[2]), brojevi, n[1]);
			if (!n[3].isEmpty()) assertNotNull(button(f, n[3]), n[1]);
			// The form is closed before the next mode, so window() finds that mode's form.
			closeAll();
		}
	}

	/** A craftsman's invoice: the partner is required; the invoice takes the next number of series 5. */
	@Test
	void obrtnikovaFakturaUzimaSljedeciBrojSerije() throws Exception {
		sql(con, "insert into torgjed (poduzece, siforgj, nazorgj, nivoorg) values (996, 211, 'H6 RJ', 40)");
		// The series 5 counter holds 50002. The invoice takes 50002, and the counter moves to
		// 50003.
		sql(con, "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (996, 1, 2026, 1, 5, 50002)");
		start("Obrtnici", "Fakture po želji - Obrtnici");
		press(window(Fu05p01.class), "Unos - Obrtnici");
		Fu05p01_1 d = window(Fu05p01_1.class);
		// the items wait for the partner
		assertThrows(AssertionError.class, () -> typeCell(d, 0, 1, "H6 odvoz"));
		awaitText(d, "poruka", "Unos partnera je obavezan !!");
		type(d, "w_sifpart", 99601);
		// Unit 211 is the one seeded above in torgjed.
		type(d, "w_rj", 211);
		typeCell(d, 0, 1, "H6 odvoz");
		typeCell(d, 0, 2, "kom");
		typeCell(d, 0, 3, "2");
		typeCell(d, 0, 4, "15");
		// Column 6 takes the same unit, 211.
		typeCell(d, 0, 6, "211");
		press(d, "OK");
		awaitText(d, "poruka", "Podaci ažurirani");
		assertEquals(List.of("50002|99601|H6 odvoz|2.0000|15.0000"),
				rows(con, "select brodok||'|'||sifpart||'|'||trim(nazart)||'|'||kolicina||'|'||cijena from tracun where poduzece = 996 and brodok = 50002"));
		assertEquals("50003", one(con, "select broj from tfbroj where poduzece = 996 and tip = 1 and siftipk = 5"));
	}
}
