/*
 * Tests the write-off rates screen Mp16p01 through MaticniMenu. dodavanje opens the add dialog
 * Mp16p01_1. The tests type a code, a name and a rate, or just a zero code, then press OK and
 * check the tkalo row and the dialog message. Rate 961 of company 1 is deleted before and after
 * each test.
 */
package hr.obradex.mpvp.mp16p01;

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

/** Maticni > Matični > Artikli > Stope otpisa: the write-off rates of company 1 (tkalo) added and printed; the test's rate is 961. */
class Mp16p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		// Calling tearDown first clears windows and a rate 961 left by an earlier run.
		tearDown();
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		sql(con, "delete from tkalo where poduzece = 1 and sifkalo = 961");
	}

	private Mp16p01_1 dodavanje() throws Exception {
		MaticniMenu.start("Matični", "Artikli", "Stope otpisa");
		edt(gumb(window(Mp16p01.class), "Dodavanje")::doClick);
		return window(Mp16p01_1.class);
	}

	@Test
	void aRateIsAddedAndPrinted() throws Exception {
		Mp16p01_1 f = dodavanje();
		type(f, "w_sifkalo", 961);
		edt(() -> f.w_naziv.setText("Kalo H9"));
		// The rate 2.5 is stored with four decimals as 2.5000 and printed with two as 2.50.
		type(f, "w_stopa", 2.5);
		edt(gumb(f, "OK")::doClick);
		assertEquals(List.of("Kalo H9|2.5000"), rows(con, "select trim(naziv), stopa from tkalo where poduzece = 1 and sifkalo = 961"));
		String pdf = MpvpMenu.print(() -> edt(gumb(window(Mp16p01.class), "Štampa")::doClick));
		// The print line carries code, name and rate: 961 Kalo H9 2.50.
		assertTrue(pdf.contains("961 Kalo H9 2.50"), pdf);
	}

	@Test
	void aRateWithoutNumberIsRefused() throws Exception {
		Mp16p01_1 f = dodavanje();
		// Code 0 is typed explicitly, because that is the case the dialog refuses with its
		// zero-code message.
		type(f, "w_sifkalo", 0);
		edt(gumb(f, "OK")::doClick);
		assertEquals(Fun.Convert("[ifra kala ne mo`e biti 0 !"), f.poruka.getText());
		// No row with code 961 exists, so the refused OK wrote nothing under the test's code.
		assertEquals("0", rows(con, "select count(*) from tkalo where poduzece = 1 and sifkalo = 961").get(0));
	}
}
