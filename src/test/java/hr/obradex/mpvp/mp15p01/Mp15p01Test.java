/*
 * Tests the tills screen Mp15p01, reached through MaticniMenu with a session for shop 96.
 * dodavanje opens the add dialog Mp15p01_1 with shop 96 already typed in. Each test then fills in
 * or leaves out fields, presses OK through gumb, and checks the tkase rows and the dialog's
 * poruka. The first test also prints from the list in both layouts and searches the returned text.
 * All tkase rows of company 1 and shop 96 are deleted before and after each test.
 */
package hr.obradex.mpvp.mp15p01;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Maticni > Matični > Kase: the tills of shop 96 (tkase) added and printed, also with their fiscal connection data. */
class Mp15p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		// setUp reuses tearDown, so windows and till rows left by an earlier run are cleared
		// before the test starts.
		tearDown();
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		sql(con, "delete from tkase where poduzece = 1 and siftrg = 96");
	}

	private Mp15p01_1 dodavanje() throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Matični", "Kase");
		edt(gumb(window(Mp15p01.class), "Dodavanje")::doClick);
		Mp15p01_1 f = window(Mp15p01_1.class);
		// The shop number is typed here, so each test only has to supply the till's own fields.
		type(f, "w_siftrg", 96);
		return f;
	}

	@Test
	void aTillIsAddedAndPrinted() throws Exception {
		Mp15p01_1 f = dodavanje();
		type(f, "w_sifkasa", 961);
		edt(() -> {
			f.w_nazkasa.setText("Kasa H9");
			f.w_path.setText("/kase/h9");
			f.w_username.setText("blagajnik9");
		});
		edt(gumb(f, "OK")::doClick);
		// The query trims the three columns, so the comparison does not depend on any padding in
		// the stored values.
		assertEquals(List.of("Kasa H9|/kase/h9|blagajnik9"), rows(con,
				"select trim(naziv_kase), trim(path), trim(username) from tkase where poduzece = 1 and siftrg = 96 and sifkasa = 961"));
		Mp15p01 lista = window(Mp15p01.class);
		// MpvpMenu.print runs the click and returns the printed text. The plain print shows shop,
		// till and name, and the FIS print adds path and username.
		String pdf = MpvpMenu.print(() -> edt(gumb(lista, "Štampa")::doClick));
		assertTrue(pdf.contains("96 961 Kasa H9"), pdf);
		pdf = MpvpMenu.print(() -> edt(gumb(lista, "Štampa FIS")::doClick));
		assertTrue(pdf.contains("961 Kasa H9 /kase/h9 blagajnik9"), pdf);
	}

	@Test
	void aTillWithoutNumberOrTwiceIsRefused() throws Exception {
		Mp15p01_1 f = dodavanje();
		// Pressing OK with no till number typed has to give the zero-number message.
		edt(gumb(f, "OK")::doClick);
		assertEquals(Fun.Convert("[ifra kase ne mo`e biti 0 !"), f.poruka.getText());
		// Till 961 is inserted directly, so the second OK on the same open dialog meets a till
		// that already exists.
		sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase) values (1, 96, 961, 'Kasa H9')");
		type(f, "w_sifkasa", 961);
		edt(gumb(f, "OK")::doClick);
		assertEquals(Fun.Convert("Kasa ve} postoji !! "), f.poruka.getText());
		// Only the directly inserted row is there, which shows that neither refused OK wrote
		// anything.
		assertEquals("1", rows(con, "select count(*) from tkase where poduzece = 1 and siftrg = 96").get(0));
	}
}
