/*
 * Checks the job that moves service items from one article to another in both event tables, and
 * the messages it gives for bad input. data() seeds the target article in tfartikli and one item
 * with the old article in each of tstdevent and tspeevent for the test partner. The old article is
 * never put in tfartikli, so the move must not depend on it. open() starts the job from the menu
 * and returns its form.
 */
package hr.obradex.fd.fd01p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job "Prebacivanje artikala" (Fd01p97) from Mat_menuFD, and its input rules. */
class Fd01p97Test {

	/**
	 * NEMA is never inserted anywhere, which makes it the unknown article in the refusal cases.
	 */
	static final int PARTNER = 913002, STARI = 913011, NOVI = 913012, NEMA = 913019;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (1, 0, ?, 1, 'FD13 Novi artikl', 'sat', 40, 13)", NOVI);
		for (String t : new String[] {"tstdevent", "tspeevent"})
			sql(con, "insert into " + t + " (poduzece, sifpart, redbr, sifart, nazart, jm, kolicina, cijena, pdv, user_name) values (1, ?, 1, ?, 'FD13 Stari', 'kom', 3, 10, 25, 'admin')", PARTNER, STARI);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tstdevent", "tspeevent"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tfartikli where poduzece = 1 and sifart = ?", NOVI);
	}

	Fd01p97 open() throws Exception {
		choose(menu(), "Prebacivanje artikala");
		return window(Fd01p97.class);
	}

	@Test
	void menuJobMovesTheItemsOfBothServiceTablesToTheNewArticle() throws Exception {
		Fd01p97 f = open();
		type(f, "w_od", STARI);
		type(f, "w_do", NOVI);
		click(f.wok);
		// "2" counts one moved item in each of the two tables.
		awaitText(f, "poruka", "Prebačeno stavki: 2");
		for (String t : new String[] {"tstdevent", "tspeevent"})
			assertEquals(List.of("913012|FD13 Novi artikl|sat|40.0000|13.0000|3.0000"),
					rows(con, "select sifart||'|'||nazart||'|'||jm||'|'||cijena||'|'||pdv||'|'||kolicina from " + t + " where poduzece = 1 and sifpart = ?", PARTNER), t);
	}

	@Test
	void refusesMissingEqualAndUnknownArticles() throws Exception {
		Fd01p97 f = open();
		// Each case is old article, new article and expected message; 0 counts as a missing entry,
		// and the same code on both sides is refused.
		Object[][] cases = {{0, NOVI, "Unos obavezan"}, {STARI, 0, "Unos obavezan"}, {NOVI, NOVI, "Artikli moraju biti različiti"},
				{STARI, NEMA, "Artikl " + NEMA + " ne postoji"}};
		for (Object[] c : cases) {
			type(f, "w_od", c[0]);
			type(f, "w_do", c[1]);
			onEdt(() -> {
				// The message is blanked before every click, so awaitText waits for this case's
				// text rather than finding the previous one.
				f.poruka.setText(" ");
				return null;
			});
			click(f.wok);
			awaitText(f, "poruka", (String) c[2]);
		}
		// After all four refusals, both items must still carry STARI.
		assertEquals(List.of(String.valueOf(STARI), String.valueOf(STARI)), rows(con,
				"select sifart from tstdevent where poduzece = 1 and sifpart = ? union all select sifart from tspeevent where poduzece = 1 and sifpart = ?", PARTNER, PARTNER));
	}
}
