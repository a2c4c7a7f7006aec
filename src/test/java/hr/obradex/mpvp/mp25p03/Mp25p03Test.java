/*
 * Tests the receipt print Mp25p03, started through its main with a session for shop 96. Each test
 * types a from and a to receipt number, presses Ok through MpvpMenu.print, and searches the
 * returned text. setUp seeds the shared data and adds receipt 9601. A range holding only 9601
 * prints that receipt, and the range 9602 to 9700 prints the empty-range message.
 */
package hr.obradex.mpvp.mp25p03;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp25p03 from its main: Štampa primki od do prints each receipt of the range with its supplier and lines (Mp25p03_4). */
class Mp25p03Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// Receipt 9601 is the only one the range tests depend on.
		MpvpMenu.primka(con, 9601, "2026-01-15");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void stampaPrimkiPrintsTheReceiptsOfTheRange() throws Exception {
		MpStart.main(() -> Mp25p03.main(MpvpMenu.sesija(96)));
		Mp25p03 form = window(Mp25p03.class);
		type(form, "w_bropriod", 9601);
		type(form, "w_broprido", 9601);
		String text = MpvpMenu.print(() -> press(form, "Ok"));
		assertTrue(text.contains("Prijemni list broj : 9601"), text);
		assertTrue(text.contains("Dobavljac 96") && text.contains("Artikl 96"), text);
		// The amount 45 is accepted with either decimal separator.
		assertTrue(text.contains("45,00") || text.contains("45.00"), text);
	}

	@Test
	void aRangeWithoutReceiptsPrintsNone() throws Exception {
		MpStart.main(() -> Mp25p03.main(MpvpMenu.sesija(96)));
		Mp25p03 form = window(Mp25p03.class);
		// The range starts just after 9601, so no seeded receipt falls inside it.
		type(form, "w_bropriod", 9602);
		type(form, "w_broprido", 9700);
		String text = MpvpMenu.print(() -> press(form, "Ok"));
		assertTrue(text.contains("Nema primki od 9602 do 9700") && !text.contains("Artikl 96"), text);
	}
}
