/*
 * Opens the indicator list from the menu and adds indicator INDIK through its add dialog. The add
 * helper fills the same fields each time and presses OK. The test walks the dialog through a zero
 * indicator, a short account, a good add and a repeated add, reading the message after each. clean
 * runs before and after the test, so no row with INDIK survives a run.
 */
package hr.obradex.sk.sk03p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Sd_menu > Matični Sd. > Indikatori: Sk03p02 → Dodavanje (Sk03p02_1) writes a posting indicator (tindik). */
class Sk03p02SdTest {

	static final int INDIK = 97;
	Connection con;

	@BeforeEach
	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Since clean runs before the first test too, the connection is opened lazily on that
		// first call and reused.
		if (con == null) con = db();
		sql(con, "delete from tindik where poduzece = 1 and indik = ?", INDIK);
	}

	/**
	 * Each call also sets kupdob to lowercase d and ticks potrazuje; only the indicator and
	 * account vary.
	 */
	private static void add(Sk03p02_1 d, String indik, String konto) throws Exception {
		edt(() -> {
			d.w_indikator.setText(indik);
			d.w_kupdob.setText("d");
			d.w_konto.setText(konto);
			d.w_potrazuje.setSelected(true);
		});
		press(d, "OK");
	}

	@Test
	void indikatoriAddsASupplierIndicatorOnce() throws Exception {
		SdMenu.start("Indikatori");
		press(window(Sk03p02.class), "Dodavanje");
		Sk03p02_1 d = window(Sk03p02_1.class);
		add(d, "0", "913971");
		assertEquals(Fun.Convert("Indikator ne može biti 0"), d.poruka.getText());
		// A five-digit account is refused before any lookup of the indicator.
		add(d, "97", "91397");
		assertEquals(Fun.Convert("Konto mora biti dužine 6 mjesta"), d.poruka.getText());
		add(d, "97", "913971");
		assertEquals("Podaci dodani", d.poruka.getText());
		// The stored row has oj 0, dugpot 2 from the ticked potrazuje, and kupdob uppercase D
		// although d was typed.
		assertEquals(List.of(GODINA + "|0|913971|2|D|0"), rows(con,
				"select godina||'|'||oj||'|'||konto||'|'||dugpot||'|'||kupdob||'|'||kam from tindik where poduzece = 1 and indik = ?", INDIK));
		// The second add of 97 is refused even with another account, and the count check shows no
		// second row.
		add(d, "97", "913972");
		assertEquals(Fun.Convert("Indikator ve} postoji na oj = 0"), d.poruka.getText());
		assertEquals("1", one(con, "select count(*) from tindik where poduzece = 1 and indik = ?", INDIK));
	}
}
