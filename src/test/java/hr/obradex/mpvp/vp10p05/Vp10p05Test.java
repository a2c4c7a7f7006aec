/*
 * Seeds warehouse 93's master data, a receipt and a count through Vp93, then opens two reports
 * from the average-price submenu. The first prints the count valued at the average purchase price.
 * The second writes that count into stock and checks the stock row. Teardown closes the windows
 * and removes the seeded rows.
 */
package hr.obradex.mpvp.vp10p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izvještaji > Izvještaji po prosječnim cjenama: the inventory list valued at the average purchase price, and
 * the filling of that inventory into the stock (warehouse 93, Vp93).
 */
class Vp10p05Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.primka(con);
		// The receipt seeded before this supplies the purchase price that the count is valued at.
		Vp93.inventura(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void inventuraPoProsjecnimCijenamaValuesTheCount() throws Exception {
		Vp10p05_4 w = Vp93.open(Vp10p05_4.class, "Izvještaji", "Izvještaji po prosječnim cjenama", "Inventura po prosječnim cjenama");
		type(w, "w_datumod", Vp93.DAN);
		String pdf = Vp93.print(w, "Štampa", before);
		// 6 counted units at the average price of 25 give 150; the total line repeats 150, as only
		// one article is counted.
		assertTrue(pdf.contains("1 1 93001 Artikl H3 kom 6.00 25.00 150.00") && pdf.contains("UKUPNO INVENTURA 150.00"), pdf);
	}

	@Test
	void punjenjeInventureWritesTheCountAtTheAveragePriceIntoTheStock() throws Exception {
		Vp10p05_10 w = Vp93.open(Vp10p05_10.class, "Izvještaji", "Izvještaji po prosječnim cjenama", "Punjenje inventura po prosječnim cjenama u stanje zaliha");
		type(w, "w_datumod", Vp93.DAN);
		type(w, "w_godina", GODINA);
		press(w, "Ok");
		// The check waits for the finished message before reading stock, so the row is read only
		// after the fill is done.
		awaitText(w, "poruka", "Obrada završena !");
		// Stock is expected to hold the count's 6 units, valued at 150, and the count date.
		assertEquals(List.of("6.0000|150.0000|" + Vp93.DAN), rows(con, "select kolinv, vriinv, datinv from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", Vp93.SKL, Vp93.ARTIKL));
	}
}
