/*
 * Opens the price display screen Mp21p06 from its main for shop session 96, on top of a seeded
 * receipt 9601. It enters the article number into the barcode field, fires that field's focus-lost
 * listeners on the event thread, and reads the labels the screen fills in from the article's last
 * receipt. setUp seeds the data before each test and tearDown closes the windows before cleaning
 * it, so every test starts from the same receipt.
 */
package hr.obradex.mpvp.mp21p06;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.MyDouble;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp21p06 from its main: Prikaz cijena shows the calculation of the article's price from its last receipt. */
class Mp21p06Test {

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
	void prikazCijenaShowsTheCalculationOfTheArticleEnteredByNumber() throws Exception {
		MpStart.main(() -> Mp21p06.main(MpvpMenu.sesija(96)));
		Mp21p06 form = window(Mp21p06.class);
		edt(() -> {
			form.w_barcod.setText("" + MpvpMenu.ARTIKL);
			// Setting the text does not look the article up by itself: the lookup runs from the
			// field's focus listeners, so they are called directly with a FOCUS_LOST event instead
			// of moving the focus.
			for (FocusListener l : form.w_barcod.getFocusListeners()) l.focusLost(new FocusEvent(form.w_barcod, FocusEvent.FOCUS_LOST));
		});
		assertEquals("Artikl 96", form.l_art_naziv1.getText().trim());
		assertEquals(10.0, MyDouble.parseDouble(form.k_fakcije.getText()), 0.001);
		assertEquals(15.0, MyDouble.parseDouble(form.k_mpcije.getText()), 0.001);
	}

	@Test
	void prikazCijenaShowsThePriceWithTheFeeAsStoredInTheCalculation() throws Exception {
		// The fee of 0.5 is stored on the seeded receipt line before the screen opens, so the
		// lookup reads it from the start.
		sql(con, "update tprista_mp set pet = 0.5 where poduzece = 1 and siftrg = ? and sifart = ?", MpvpMenu.TRG, MpvpMenu.ARTIKL);
		MpStart.main(() -> Mp21p06.main(MpvpMenu.sesija(96)));
		Mp21p06 form = window(Mp21p06.class);
		edt(() -> {
			form.w_barcod.setText("" + MpvpMenu.ARTIKL);
			for (FocusListener l : form.w_barcod.getFocusListeners()) l.focusLost(new FocusEvent(form.w_barcod, FocusEvent.FOCUS_LOST));
		});
		// The price field shows the stored retail price less the fee, 15 − 0.5 = 14.5, while the
		// field with the fee keeps the stored 15.
		assertEquals(14.5, MyDouble.parseDouble(form.k_mpcije.getText()), 0.001);
		assertEquals(15.0, MyDouble.parseDouble(form.k_mpcijepet.getText()), 0.001);
	}
}
