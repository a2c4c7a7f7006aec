/*
 * Tests the calculation kinds screen Mp23p01. add opens the add dialog Mp23p01_1 from the menu,
 * types the given code and a fixed name, and presses OK. One test adds code KALK and reads its
 * name back from tvrkalk. The other passes a two-digit code and expects the one-digit message and
 * no row. Code KALK is deleted before and after each test.
 */
package hr.obradex.mpvp.mp23p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Konfiguracija primke > Vrste kalkulacija: Mp23p01 adds a calculation kind (tvrkalk, one-digit code). */
class Mp23p01Test {

	/**
	 * The code is a single digit, so the add is accepted.
	 */
	static final int KALK = 9;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// tvrkalk is cleared by code alone, because its rows have no company filter here.
		sql(con, "delete from tvrkalk where sifkalk = ?", KALK);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tvrkalk where sifkalk = ?", KALK);
		con.close();
	}

	/**
	 * The code is passed as text so that the refused case can type 96, which has two digits.
	 */
	private static Mp23p01_1 add(String sifra) throws Exception {
		MpvpMenu.start("Konfiguracija primke", "Vrste kalkulacija");
		press(window(Mp23p01.class), "Dodavanje");
		Mp23p01_1 d = window(Mp23p01_1.class);
		edt(() -> {
			d.w_sifkalk.setText(sifra);
			d.w_nazkalk.setText("Kalkulacija 96");
		});
		press(d, "OK");
		return d;
	}

	@Test
	void vrsteKalkulacijaAddsAKind() throws Exception {
		Mp23p01_1 d = add("" + KALK);
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("Kalkulacija 96", one(con, "select trim(nazkalk) from tvrkalk where sifkalk = ?", KALK));
	}

	@Test
	void aKindCodeHasOneDigit() throws Exception {
		Mp23p01_1 d = add("96");
		assertEquals("Šifra kalkulacije smije imati najviše 1. znamenke", d.poruka.getText());
		// Code 96 must be missing from tvrkalk, which shows that the refused OK inserted nothing.
		assertEquals("0", one(con, "select count(*) from tvrkalk where sifkalk = 96"));
	}
}
