/*
 * Checks the price-repair form opened through the Maticni menu. After set-up, the article's
 * tcijene row comes from receipt 9601, and a newer receipt 9602, dated 2026-01-25, carries the
 * article at 18.00. Each test presses one of the form's buttons and reads the article's row
 * through cijena(). Repairing by article and repairing by receipt must both land on 9602's price.
 * Pressing the article button with no article must leave the row as it was.
 */
package hr.obradex.mpvp.mp36p01;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Maloprodaja > Sređivanje podataka > Sređivanje cijena: the price of the article 96001 in
 * shop 96 (tcijene, 15.00 from the receipt 9601) set again from its newest receipt 9602 (18.00),
 * for the article and for the articles of a receipt.
 */
class Mp36p01_1Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		// Header and one line of receipt 9602. The line's mpcije is 18 and its vporez is 3.6, and
		// the expected cijena2 of 14.4000 equals 18 − 3.6.
		sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, brtrgok, datpri, sifpart, sifprom) values (1, 96, 2026, 9602, 9602, '2026-01-25', ?, ?)",
				MpvpMenu.DOBAVLJAC, MpvpMenu.PROMET);
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, mpcije, vporez, jmpvrije) "
				+ "values (1, 96, 2026, '2026-01-25', 9602, 1, ?, ?, 2, 1, 18, 3.6, 18)", MpvpMenu.ARTIKL, MpvpMenu.DOBAVLJAC);
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	private Mp36p01_1 sredjivanje() throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Sređivanje podataka", "Sređivanje cijena");
		return window(Mp36p01_1.class);
	}

	private List<String> cijena() throws Exception {
		// Returns each tcijene row of the article in shop 96 as bropri|cijena1|cijena2|datpri, so
		// a one-element list also shows that no second row appeared.
		return rows(con, "select bropri, cijena1, cijena2, datpri from tcijene where poduzece = 1 and siftrg = 96 and sifart = ?", MpvpMenu.ARTIKL);
	}

	@Test
	void srediArtikalTakesTheNewestReceipt() throws Exception {
		Mp36p01_1 w = sredjivanje();
		type(w, "w_sifart", MpvpMenu.ARTIKL);
		edt(gumb(w, "Sredi artikal")::doClick);
		assertEquals(List.of("9602|18.0000|14.4000|2026-01-25"), cijena());
		// The expected text goes through Fun.Convert before the comparison, so the literal is
		// written in that function's input form.
		assertEquals(Fun.Convert("Sređivanje cijena je zavr{eno. "), w.poruka.getText());
	}

	@Test
	void srediArtikalAsksForTheArticle() throws Exception {
		Mp36p01_1 w = sredjivanje();
		edt(gumb(w, "Sredi artikal")::doClick);
		assertEquals("Unesi artikal za koji želiš srediti cijene", w.poruka.getText());
		// With no article, the row keeps receipt 9601's price and a cijena2 of zero.
		assertEquals(List.of("9601|15.0000|0.0000|2026-01-15"), cijena());
	}

	@Test
	void srediPrimkuTakesTheNewestReceiptOfItsArticles() throws Exception {
		Mp36p01_1 w = sredjivanje();
		// Receipt 9601 is the older one, yet its article must still move to the newest receipt's
		// price, 9602 at 18.00.
		type(w, "w_bropri", 9601);
		edt(gumb(w, "Sredi primku")::doClick);
		assertEquals(List.of("9602|18.0000|14.4000|2026-01-25"), cijena());
	}
}
