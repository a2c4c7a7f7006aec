/*
 * Prints the average-price reports over the warehouse 93 data and checks their totals. The stock
 * row from Vp93.zalihe (250.00 for 10 pcs) gives the average price of 25.00 that the expected
 * values are built on. Two tests open the screen from warehouse 94's session and set both
 * warehouse bounds to 93, so the price must come from the row's own warehouse and not from the
 * session's.
 */
package hr.obradex.mpvp.vp01p07;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;
import hr.obradex.test.VpMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Izvještaji po prosječnim cjenama: the invoice journal, the stock and the warehouse turnover at average purchase prices (warehouse 93, Vp93). */
class Vp01p07Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.primka(con);
		Vp93.izdatnica(con);
		// Without this row and its tcijene price of 25.00, there is no average price for the
		// reports to use.
		Vp93.zalihe(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void dnevnikFakturaPoProsjecnimCijenamaValuesAtTheAveragePrice() throws Exception {
		Vp01p07_11 w = Vp93.open(Vp01p07_11.class, "Izvještaji", "Izvještaji po prosječnim cjenama", "Dnevnik faktura sa maržom po prosječnim cjenama");
		String pdf = Vp93.print(w, "Štampa", before);
		// Purchase value 4 × 25.00 = 100.00, margin 160.00 − 100.00 = 60.00, then 10.00 tax for
		// 170.00.
		assertTrue(pdf.contains("Ukupno sva skladišta 100.00 60.00 160.00 0.00 0.00 160.00 10.00 170.00"), pdf);
	}

	/** From another warehouse's session, the journal over warehouse 93 still takes the average price of warehouse 93. */
	@Test
	void dnevnikFakturaPoProsjecnimCijenamaTakesThePriceOfTheRowsWarehouse() throws Exception {
		// SKL + 1 is warehouse 94, which has no stock row for the article.
		VpMenu.start(VpMenu.skladiste(Vp93.SKL + 1), "Izvještaji", "Izvještaji po prosječnim cjenama", "Dnevnik faktura sa maržom po prosječnim cjenama");
		Vp01p07_11 w = window(Vp01p07_11.class);
		// Both bounds are set in one edt call, before printing, so the report covers warehouse 93
		// alone.
		edt(() -> {
			w.w_sifsklaod.setValue(Vp93.SKL);
			w.w_sifsklado.setValue(Vp93.SKL);
		});
		String pdf = Vp93.print(w, "Štampa", before);
		assertTrue(pdf.contains("Ukupno sva skladišta 100.00 60.00 160.00"), pdf);
	}

	@Test
	void stanjeZalihaPoProsjecnimCijenamaListsTheStock() throws Exception {
		Vp01p07_10 w = Vp93.open(Vp01p07_10.class, "Izvještaji", "Izvještaji po prosječnim cjenama", "Stanje zaliha po prosječnim cjenama");
		String pdf = Vp93.print(w, "Štampa", before);
		// In 10 at 250.00, out 4 at 100.00, average price 25.00, left 6 at 150.00.
		assertTrue(pdf.contains("93001 Artikl H3 0.00 10.00 4.00 25.00 0.00 0.00 0.00 6.00") && pdf.contains("UKUPNO  0.00 250.00 100.00 0.00 0.00 0.00 0.00 150.00"), pdf);
	}

	@Test
	void prometSkladistaPoProsjecnimCijenamaAddsTheAveragePrice() throws Exception {
		Vp01p07_12 w = Vp93.open(Vp01p07_12.class, "Izvještaji", "Izvještaji po prosječnim cjenama", "Promet skladišta po prosječnim cjenama");
		String pdf = Vp93.print(w, "Štampa", before);
		// The issue line from the turnover report, with the average price 25.00 added at its end.
		assertTrue(pdf.contains("93001 Artikl H3 kom 4.00 160.00 15.00 0.00 25.00"), pdf);
	}

	/** From another warehouse's session, the turnover of warehouse 93 still shows the average price of warehouse 93. */
	@Test
	void prometSkladistaPoProsjecnimCijenamaTakesThePriceOfTheRowsWarehouse() throws Exception {
		VpMenu.start(VpMenu.skladiste(Vp93.SKL + 1), "Izvještaji", "Izvještaji po prosječnim cjenama", "Promet skladišta po prosječnim cjenama");
		Vp01p07_12 w = window(Vp01p07_12.class);
		edt(() -> {
			w.w_sifsklaod.setValue(Vp93.SKL);
			w.w_sifsklado.setValue(Vp93.SKL);
		});
		String pdf = Vp93.print(w, "Štampa", before);
		// The same 25.00 is expected as from warehouse 93's own session.
		assertTrue(pdf.contains("93001 Artikl H3 kom 4.00 160.00 15.00 0.00 25.00"), pdf);
	}
}
