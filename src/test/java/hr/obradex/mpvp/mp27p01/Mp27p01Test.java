package hr.obradex.mpvp.mp27p01;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Rekapitulacije > Rekapitulacija primki po vr.prom: Mp27p01 prints the receipts of the shop grouped by kind of traffic (tvrprom), and their sums per kind. */
class Mp27p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void rekapitulacijaPoVrstiPrometaPrintsTheReceipts() throws Exception {
		// The form is opened through the menu path, so this also covers how the menu reaches this
		// item.
		MpvpMenu.start("Rekapitulacije", "Rekapitulacija primki po vr.prom");
		String text = MpvpMenu.print(() -> press(window(Mp27p01.class), "Ok"));
		assertTrue(text.contains("9601"), text);
		assertTrue(text.contains("Dobavljac 96"), text);
		assertTrue(text.contains("Ulaz 96"), text);
		// The amount may print with a comma or a point, and either one is accepted.
		assertTrue(text.contains("30,00") || text.contains("30.00"), text);
	}

	@Test
	void sumePoVrstiPrometaArePrinted() throws Exception {
		MpvpMenu.start("Rekapitulacije", "Rekapitulacija primki po vr.prom");
		// The button is found by its label, "Štampa sume po VP", written with a Java escape for Š.
		String text = MpvpMenu.print(() -> press(window(Mp27p01.class), "\u0160tampa sume po VP"));
		assertTrue(text.contains("Ulaz 96"), text);
		assertTrue(text.contains("30,00") || text.contains("30.00"), text);
	}
}
