package hr.obradex.sk.sk05p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Otvorene stavke > Listanje IOS-a > Ispravak teksta za IOS-e - SD (Sk05p04 for program
 * Sd06p07): the chosen text of the supplier IOS listing is stored for the shop and year (ttext),
 * added once and changed after. Shop 95.
 */
class Sk05p04SdTest {

	static final int OJ = 95;
	Connection con;

	@BeforeEach
	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (con == null) con = db();
		sql(con, "delete from ttext where poduzece = 1 and oj = ? and program = 'Sd06p07'", OJ);
	}

	private static void save(Sk05p04 f, String tekst) throws Exception {
		edt(() -> {
			f.w_opis.setText("Tekst na kraju");
			f.w_tekst.setText(tekst);
		});
		press(f, f.wok.getText());
	}

	@Test
	void ispravakTekstaStoresTheClosingTextOfTheIos() throws Exception {
		// The shop is chosen through SdMenu.oj.
		SdMenu.start("Ispravak teksta za IOS-e - SD", SdMenu.oj(OJ));
		Sk05p04 f = window(Sk05p04.class);
		// Index 2 is redni 3.
		edt(() -> f.w_redni.setSelectedIndex(2));
		save(f, "Molimo potvrdu stanja.");
		assertEquals("Podaci dodani", f.poruka.getText());
		// Saving the same redni again updates the row instead of adding one.
		save(f, "Molimo potvrdu stanja u roku 8 dana.");
		assertEquals(Fun.Convert("Podaci a`urirani"), f.poruka.getText());
		assertEquals(List.of(GODINA + "|3|Tekst na kraju|Molimo potvrdu stanja u roku 8 dana."), rows(con,
				"select godina||'|'||redni||'|'||opis||'|'||tekst from ttext where poduzece = 1 and oj = ? and program = 'Sd06p07'", OJ));
	}
}
