/*
 * Seeds an article with stock of 3 pcs and value 21 in warehouse 91 and a price row of 7. The test
 * opens the consignment screen from the menu and prints at once. It then checks the article name
 * and the value in the PDF.
 */
package hr.obradex.mpvp.vp47p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Zalihe > Odjava konsignacije: Vp47p01_1 prints the warehouse's stock at its prices (Vp47p01_10). */
class Vp47p01_1Test {

	static final int SKL = 91, ARTIKL = 91004;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (1, ?, 'VP konsignacija artikal', 'kom', ' ')", ARTIKL);
		// The stock value 21 equals the 3 pcs at the price of 7 from tcijene.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, ?, ?, 3, 21)", ARTIKL, SKL, GODINA);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, 1, 1, ?, 7)", SKL, ARTIKL, java.sql.Date.valueOf(GODINA + "-03-15"));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
	}

	@Test
	void odjavaKonsignacijePrintsTheStock() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Zalihe", "Odjava konsignacije");
		// The snapshot is taken before the click so report(before) picks up only the new PDF.
		Set<File> before = pdfs();
		// No field is set; the window prints with its starting values.
		click(window(Vp47p01_1.class), Fun.Convert("[tampa"));
		String text = report(before);
		assertTrue(text.contains("VP konsignacija artikal"), text);
		// The value may print with a decimal comma or point, so both are accepted.
		assertTrue(text.contains("21,00") || text.contains("21.00"), text);
	}
}
