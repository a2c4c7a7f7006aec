/*
 * Opens the entry form of the "6 mjeseci - tip 212" job for customer 99611 and unit 611 of company
 * 998, then checks what reaches tracun and tfartikli. data() seeds the partner and the unit in
 * torgjed; clean() removes the unit after brisi.
 */
package hr.obradex.fu.fu05p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo's "Fakture po želji - Stanovništvo - 6 mjeseci" items: the list Fu05p11 and its entry Fu05p11_1. */
class Fu05p11Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99611, "H6 Kupac");
		// Seeded for the unit 611 typed into w_rj and into the item's cell.
		sql(con, "insert into torgjed (poduzece, siforgj, nazorgj, nivoorg) values (998, 611, 'H6 RJ', 40)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
		sql(con, "delete from torgjed where poduzece = 998 and siforgj = 611");
	}

	/** OK on a new invoice with no item writes nothing. */
	@Test
	void okWithoutAnItemWritesNothing() throws Exception {
		start(SESSION, "Fakture po želji - Stanovništvo - 6 mjeseci - tip 212");
		press(window(Fu05p11.class), "Unos - Stanovništvo");
		Fu05p11_1 d = window(Fu05p11_1.class);
		type(d, "w_sifpart", 99611);
		type(d, "w_rj", 611);
		press(d, "OK");
		awaitText(d, "poruka", "Najprije unesi stavku");
		// The union of both tables must be empty: no invoice line and no article was written.
		assertEquals(List.of(), rows(con, "select nazart from tracun where poduzece = 998 union all select nazart from tfartikli where poduzece = 998"));
	}

	/** An item named by a new article takes today's VAT rate, 25 %, into the invoice and the article. */
	@Test
	void aNewArticleTakesTodaysVatRate() throws Exception {
		start(SESSION, "Fakture po želji - Stanovništvo - 6 mjeseci - tip 212");
		press(window(Fu05p11.class), "Unos - Stanovništvo");
		Fu05p11_1 d = window(Fu05p11_1.class);
		type(d, "w_sifpart", 99611);
		type(d, "w_rj", 611);
		typeCell(d, 0, 1, "H6 odvoz");
		typeCell(d, 0, 2, "kom");
		typeCell(d, 0, 3, "2");
		typeCell(d, 0, 4, "15");
		typeCell(d, 0, 6, "611");
		// No OK is pressed; the line and the new article are read right after column 6, the last
		// cell, is typed.
		assertEquals(List.of("H6 odvoz|25.00"), rows(con, "select trim(nazart)||'|'||round(porez2,2) from tracun where poduzece = 998"));
		assertEquals(List.of("25.00"), rows(con, "select round(porez,2) from tfartikli where poduzece = 998 and nazart = 'H6 odvoz'"));
	}
}
