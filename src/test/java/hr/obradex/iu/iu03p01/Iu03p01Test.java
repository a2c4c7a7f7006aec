package hr.obradex.iu.iu03p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.InuFD;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inu_menu > Raspored troškova > Povezivanje URA sa investicijama: Iu03p01_1 picks the UF to link. */
class Iu03p01Test {

	static final int REDBRU = 987100;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		brisi();
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, investicija, datknj, datfak, datdvo, opis) values (1, 2026, 0, ?, 0, current_date, current_date, current_date, ?)", REDBRU, "UF 9871");
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, investicija, datknj, datfak, datdvo, opis) values (1, 2026, 0, ?, 1, current_date, current_date, current_date, ?)", REDBRU + 1, "UF 9872");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		brisi();
		con.close();
	}

	private void brisi() throws Exception {
		sql(con, "delete from tufa where poduzece = 1 and godina = 2026 and redbru between ? and ?", REDBRU, REDBRU + 2);
	}

	private static void uf(Iu03p01_1 d, String godina, String redbru) throws Exception {
		edt(() -> {
			d.w_godinaura.setText(godina);
			d.w_redbru.setText(redbru);
		});
		press(d, "OK");
	}

	@Test
	void aFreeUfOpensTheLinkFormAndOthersAreRefused() throws Exception {
		Iu03p01_1 d = InuFD.dodavanje("Povezivanje URA sa investicijama", Iu03p01.class, Iu03p01_1.class);
		uf(d, "", REDBRU + "");
		assertEquals(Fun.Convert("Unos godine je obavezan"), d.poruka.getText());
		uf(d, "2026", REDBRU + 2 + "");
		assertEquals(Fun.Convert("UF s tim rednim brojem ne postoji"), d.poruka.getText());
		uf(d, "2026", REDBRU + 1 + "");
		assertEquals(Fun.Convert("UF je ve} povezan s investicijom"), d.poruka.getText());
		uf(d, "2026", REDBRU + "");
		Iu03p01_2 veza = window(Iu03p01_2.class);
		assertEquals(REDBRU + "", veza.w_redbru.getText().trim());
		assertEquals("UF 9871", veza.w_opis.getText().trim());
	}
}
