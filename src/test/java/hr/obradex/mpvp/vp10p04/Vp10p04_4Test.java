/*
 * Prints the blank count lists of warehouse 94 for 31.12: two stocked articles, one with a price
 * of 3.25. The test finds the newest matching PDF and checks its title line, the warehouse name,
 * both article names and the price. A background thread closes print dialogs until teardown
 * interrupts it.
 */
package hr.obradex.mpvp.vp10p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Inventura > Inventurne liste prazne: Vp10p04_4 → Štampa (Vp10p04_5) prints the blank count lists of the warehouse's stock items. */
class Vp10p04_4Test {

	static final int SKL = 94;
	Connection con;
	Thread closer;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// Started before printing so that a print dialog cannot block the press below.
		closer = closePrintDialogs();
		// The warehouse's name is expected in the printout.
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'Skladiste 94')", SKL);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (1, 94001, 'Lista brasno', 'kg'), (1, 94002, 'Lista sol', 'kom')");
		// Both articles have stock, so each is expected on the list.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal) values (1, 94001, ?, ?, 5), (1, 94002, ?, ?, 2)", SKL, GODINA, SKL, GODINA);
		// Only 94001 has a price; the test checks just that 3.25 appears.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, datpri, cijena1) values (1, ?, 94001, ?, 3.25)", SKL, Date.valueOf(GODINA + "-02-01"));
	}

	@AfterEach
	void clean() throws Exception {
		if (closer != null) closer.interrupt();
		closeAll();
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (94001, 94002)");
	}

	@Test
	void praznaListaNamesEveryStockItem() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Inventura", "Inventurne liste prazne");
		Vp10p04_4 d = window(Vp10p04_4.class);
		edt(() -> d.w_datumod.setText("31.12." + GODINA));
		// Taken before the press so newestPdf ignores older lists with the same prefix.
		long t0 = System.currentTimeMillis();
		press(d, Fun.Convert("[tampa"));
		String pdf = newestPdf("Invt_list_praznaVP_", t0);
		try {
			String text = pdfText(pdf);
			assertTrue(text.contains("Inventurne liste prazne VP na dan 31.12." + GODINA), text);
			assertTrue(text.contains("Skladiste 94"), text);
			assertTrue(text.contains("Lista brasno") && text.contains("Lista sol") && text.contains("3.25"), text);
		} finally {
			// Removed in finally so a failed assertion does not leave the PDF behind.
			new File(pdf).delete();
		}
	}
}
