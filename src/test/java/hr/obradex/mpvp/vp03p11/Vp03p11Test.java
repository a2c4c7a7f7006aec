package hr.obradex.mpvp.vp03p11;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izlaz > Devizna faktura > Konfiguracija tekstova na računu: Vp03p11 → Dodavanje (Vp03p11_1) adds a text line of the foreign-currency invoice (tractxt, program Vp03p20). */
class Vp03p11Test {

	static final int REDNI = 92;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Rows are keyed by program 'Vp03p20' and line number, so only line REDNI of that program
		// is removed.
		sql(con, "delete from tractxt where poduzece = 1 and prg = 'Vp03p20' and redni = ?", REDNI);
	}

	@Test
	void konfiguracijaTekstovaAddsATextLine() throws Exception {
		// The test needs no rows of warehouse 92 itself.
		VpMenu.start(VpMenu.skladiste(92), "Izlaz", "Devizna faktura", "Konfiguracija tekstova na računu");
		press(window(Vp03p11.class), "Dodavanje");
		Vp03p11_1 d = window(Vp03p11_1.class);
		edt(() -> {
			d.w_redni.setValue(REDNI);
			d.w_opis.setValue("Tekst 92");
		});
		press(d, "OK");
		assertEquals("Podaci dodani", d.poruka.getText());
		// The line is stored under program Vp03p20, the foreign-currency invoice.
		assertEquals("Tekst 92", one(con, "select opis from tractxt where poduzece = 1 and prg = 'Vp03p20' and redni = ?", REDNI));
	}
}
