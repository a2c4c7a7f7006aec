/*
 * Drives the Porezi add form of the Matični menu against the database and checks the stored tporez
 * row and the printed report for tax 961 of company 1. Each test opens the list window through
 * MaticniMenu.start, clicks Dodavanje on the event thread and works on the Mp04p01_1 form that
 * appears. setUp and tearDown both close every window and delete that one tax row, so each test
 * starts and ends without it.
 */
package hr.obradex.mpvp.mp04p01;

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

/** Maticni > Matični > Porezi > Porezi: the taxes of company 1 (tporez) added and printed; the test's tax is 961. */
class Mp04p01Test {

	/**
	 * Opened in setUp and shared by the cleanup SQL and by the assertions of each test.
	 */
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		// The cleanup also runs before the test. A row or window left by an earlier failed run
		// therefore cannot turn the add into an "already exists" refusal.
		tearDown();
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		sql(con, "delete from tporez where poduzece = 1 and sifpor = 961");
	}

	private Mp04p01_1 dodavanje() throws Exception {
		MaticniMenu.start("Matični", "Porezi", "Porezi");
		// The click goes through edt, so the Swing button is touched on the event dispatch thread.
		// The form it opens is then looked up by its class.
		edt(gumb(window(Mp04p01.class), "Dodavanje")::doClick);
		return window(Mp04p01_1.class);
	}

	@Test
	void aTaxIsAddedAndPrinted() throws Exception {
		Mp04p01_1 f = dodavanje();
		type(f, "w_sifpor", 961);
		edt(() -> {
			f.w_nazpor.setText("PDV H9");
			f.w_tarifa.setText("T9");
		});
		edt(gumb(f, "OK")::doClick);
		// The expected value joins name and tariff with '|', one string per row. trim keeps
		// padding in the columns out of the comparison.
		assertEquals(List.of("PDV H9|T9"), rows(con, "select trim(nazpor), trim(tarifa) from tporez where poduzece = 1 and sifpor = 961"));
		// The expected message is passed through Fun.Convert before it is compared with the label
		// text.
		assertEquals(Fun.Convert("Podaci dodani !"), f.poruka.getText());
		// MpvpMenu.print runs the Štampa click and returns the report text. Only the presence of
		// the code and the name is checked, not the layout.
		String pdf = MpvpMenu.print(() -> edt(gumb(window(Mp04p01.class), "Štampa")::doClick));
		assertTrue(pdf.contains("961") && pdf.contains("PDV H9"), pdf);
	}

	@Test
	void aTaxWithoutNameOrTwiceIsRefused() throws Exception {
		Mp04p01_1 f = dodavanje();
		type(f, "w_sifpor", 961);
		// With only the code typed, OK is refused for the missing name before any row is written.
		edt(gumb(f, "OK")::doClick);
		assertEquals("Unos naziva poreza je obavezan", f.poruka.getText());
		// The row is inserted directly. The second OK therefore meets a taken key and must be
		// refused, not overwrite it.
		sql(con, "insert into tporez (poduzece, sifpor, nazpor) values (1, 961, 'PDV H9')");
		edt(() -> f.w_nazpor.setText("Drugi H9"));
		edt(gumb(f, "OK")::doClick);
		assertEquals(Fun.Convert("Porez ve} postoji !"), f.poruka.getText());
		// The refused attempt left the seeded name in place.
		assertEquals(List.of("PDV H9"), rows(con, "select trim(nazpor) from tporez where poduzece = 1 and sifpor = 961"));
	}
}
