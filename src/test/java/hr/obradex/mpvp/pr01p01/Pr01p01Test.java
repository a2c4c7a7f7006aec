/*
 * Goes through the warehouse menu to Pr01p01 and its Dodavanje dialog Pr01p01_1, enters a norm
 * header and two component items, and reads back tnormgla and tnormsta. It also opens the
 * header-correction dialog Pr01p01_2 directly on a norm that has no items. Setup creates warehouse
 * 94 and four articles; clean runs first in setup and again as the @AfterEach.
 */
package hr.obradex.mpvp.pr01p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izlaz > Proizvodnja > Normativi: Pr01p01 → Dodavanje (Pr01p01_1) writes a norm (tnormgla) and its items (tnormsta). */
class Pr01p01Test {

	/**
	 * All four article codes lie between SIROVINA and POMOCNI, the range that clean deletes.
	 */
	static final int SKL = 94, PROIZVOD = 94010, POMOCNI = 94011, SIROVINA = 94001, SIROVINA2 = 94002;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'Skladiste 94')", SKL);
		for (int art : new int[] {PROIZVOD, POMOCNI, SIROVINA, SIROVINA2})
			sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (1, ?, ?, 'kg')", art, "Norm test " + art);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tnormsta where poduzece = 1 and sifnorm1 = ?", PROIZVOD);
		sql(con, "delete from tnormgla where poduzece = 1 and sifnorm1 = ?", PROIZVOD);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		// The between range covers 94001 to 94011, so an added article outside it would be left
		// behind.
		sql(con, "delete from tartikli where poduzece = 1 and sifart between ? and ?", SIROVINA, POMOCNI);
	}

	/**
	 * Fills one item row and presses OK to save it; quantities use a decimal comma.
	 */
	private static void stavka(Pr01p01_1 d, int sifart, String kolicina) throws Exception {
		edt(() -> {
			d.w_sifart.setText(String.valueOf(sifart));
			d.w_kolicina.setText(kolicina);
			d.w_sifskla.setText(String.valueOf(SKL));
		});
		press(d, "OK");
	}

	@Test
	void normativHoldsTheHeaderAndItsItems() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Proizvodnja", "Normativi");
		press(window(Pr01p01.class), "Dodavanje");
		Pr01p01_1 d = window(Pr01p01_1.class);
		edt(() -> {
			d.w_sifnorm1.setText(String.valueOf(PROIZVOD));
			d.w_kolicina1.setText("10,000000");
			d.w_sifnorm2.setText(String.valueOf(POMOCNI));
			d.w_kolicina2.setText("1,000000");
			d.w_sifsklaiz.setText(String.valueOf(SKL));
		});
		stavka(d, SIROVINA, "2,500000");
		// Checked after the first item, so a refused save shows here instead of as a missing row
		// later.
		assertEquals("Podaci dodani", d.poruka.getText());
		stavka(d, SIROVINA2, "0,750000");
		// The header quantities 10,000000 and 1,000000 come back as 10.0000 and 1.0000 with
		// warehouse 94.
		assertEquals(List.of("10.0000|94011|1.0000|94"),
				rows(con, "select kolicina1||'|'||sifnorm2||'|'||kolicina2||'|'||sifsklaiz from tnormgla where poduzece = 1 and sifnorm1 = ?", PROIZVOD));
		// Items are numbered by redni from 1 in the order they were entered.
		assertEquals(List.of("1|94001|2.5000|94", "2|94002|0.7500|94"),
				rows(con, "select redni||'|'||sifart||'|'||kolicina1||'|'||sifskla from tnormsta where poduzece = 1 and sifnorm1 = ? order by redni", PROIZVOD));
	}

	@Test
	void ispravakGlaveLoadsAHeadWithoutItemOne() throws Exception {
		sql(con, "insert into tnormgla (poduzece, sifnorm1, kolicina1, sifnorm2, kolicina2, sifsklaiz) values (1, ?, 10, ?, 1, ?)", PROIZVOD, POMOCNI, SKL);
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Proizvodnja", "Normativi");
		Pr01p01 list = window(Pr01p01.class);
		// Pads the menu arguments to eight and puts the norm code at index 7 for Pr01p01_2 to
		// load.
		String[] par = Arrays.copyOf(VpMenu.skladiste(SKL), 8);
		par[7] = String.valueOf(PROIZVOD);
		edt(() -> Pr01p01_2.main(par, list));
		Pr01p01_2 d = window(Pr01p01_2.class);
		// A header with no item 1 must still fill the dialog's header fields from tnormgla.
		assertEquals(List.of("10.0", "94011", "94"), List.of(d.w_kolicina1.getValue().toString(), d.w_sifnorm2.getValue().toString(), d.w_sifsklaiz.getValue().toString()));
	}
}
