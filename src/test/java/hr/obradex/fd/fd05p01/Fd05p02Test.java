/*
 * Checks the proforma-invoice (Predračun) list and its entry form: missing input must be refused,
 * and the document must be saved in tpredracun under the number taken from the tbroj counter.
 * seed() adds a customer, a place, one article under org. unit 1 and a counter row for document
 * type 812 starting at 913500. Each test opens the job through a MenuFD instance in
 * try-with-resources, which is closed at the end. ocisti removes what was seeded.
 */
package hr.obradex.fd.fd05p01;

import static hr.obradex.mpvp.maticni.MenuFD.GODINA;
import static hr.obradex.mpvp.maticni.MenuFD.OJ;
import static hr.obradex.mpvp.maticni.MenuFD.PODUZECE;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.typeCell;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import hr.obradex.mpvp.maticni.MenuFD;

/** Predračun of Mat_menuFD: the list Fd05p02 and its entry form Fd05p02_1, writing tpredracun. */
class Fd05p02Test {

	static final int KUPAC = 91311, MJESTO = 9132, ARTIKL = 91351;

	Connection con;

	@BeforeEach
	void seed() throws Exception {
		con = MenuFD.db();
		MenuFD.seed(con, KUPAC, MJESTO);
		// the form looks articles up under oj 1
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (?, 1, ?, 1, ?, 'kom', 400, 25)",
				PODUZECE, ARTIKL, "Izrada web stranice");
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 812, ?, 913500)", PODUZECE, GODINA, OJ);
	}

	@AfterEach
	void clean() throws Exception {
		MenuFD.ocisti(con, MJESTO);
		con.close();
	}

	@Test
	void predracunWritesTheDocumentUnderTheNextNumberAndRefusesAMissingPartnerOrArticle() throws Exception {
		try (MenuFD d = new MenuFD()) {
			d.choose("Predračun");
			Fd05p02 lista = window(Fd05p02.class);
			press(lista, "Unos");
			Fd05p02_1 f = window(Fd05p02_1.class);

			// OK pressed on an empty form must stop at the partner check.
			press(f, "OK");
			assertEquals("Unos partnera je obavezan !!", f.poruka.getText());

			edt(() -> f.w_sifpart.setValue(KUPAC));
			// typeCell fails with an AssertionError when the code is refused, and the form shows
			// that the code does not exist.
			assertThrows(AssertionError.class, () -> typeCell(f, 0, 1, "91399"));
			assertEquals("Šifra 91399 ne postoji!", f.poruka.getText());

			typeCell(f, 0, 1, ARTIKL + "");
			// Column 1 of row 0 takes the article code and column 3 the quantity.
			typeCell(f, 0, 3, "2");
			edt(() -> f.w_komentar.setText("Ponuda za test"));
			press(f, "OK");
			assertEquals("Podaci dodani", f.poruka.getText());

			// The document takes the counter's value 913500, with quantity 2 at the article's
			// price 400 and rate 25.
			assertEquals(List.of("913500|91311|1|91351|Izrada web stranice|kom|2.00|400.00|25.00|Ponuda za test"),
					rows(con, "select brodok, sifpart, redbr, sifart, nazart, jm, round(kolicina,2), round(cijena,2), round(porez2,2), komentar "
							+ "from tpredracun where poduzece = ? and oj = ? and godina = ?", PODUZECE, OJ, GODINA));
			// After the save the counter has moved on by one, from 913500 to 913501.
			assertEquals(List.of("913501"), rows(con, "select broj from tbroj where poduzece = ? and sifdok = 812", PODUZECE));
		}
	}

	@Test
	void theFirstPredracunWithoutACounterRowStartsTheCounter() throws Exception {
		// Without a counter row for 812, the save must create one itself.
		sql(con, "delete from tbroj where poduzece = ? and sifdok = 812", PODUZECE);
		try (MenuFD d = new MenuFD()) {
			d.choose("Predračun");
			press(window(Fd05p02.class), "Unos");
			Fd05p02_1 f = window(Fd05p02_1.class);
			edt(() -> f.w_sifpart.setValue(KUPAC));
			typeCell(f, 0, 1, ARTIKL + "");
			typeCell(f, 0, 3, "2");
			press(f, "OK");
			// The new counter row must hold 2.
			assertEquals(List.of("2"), rows(con, "select broj from tbroj where poduzece = ? and oj = ? and godina = ? and sifdok = 812", PODUZECE, OJ, GODINA));
		}
	}
}
