/*
 * Enters one counted item into the inventory of warehouse 94 through the menu and reads tinv_mp
 * back. Setup seeds an article with tax code 0 and a price of 12.5. The two tests type the same
 * date, page, line, article and quantity. They differ only in how the entry is finished: by
 * leaving the quantity field or by pressing Ok at once.
 */
package hr.obradex.mpvp.vp10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Inventura > Inventura VP: Vp10p01 → Unos inv. (Vp10p01_1) writes counted items (tinv_mp) of the warehouse. */
class Vp10p01Test {

	static final int SKL = 94, ART = 94001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifpor) values (1, ?, 'Inv test artikal', 'kom', 0)", ART);
		// This is the price the item picks up: 4 pieces × 12.5 = 50.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, datpri, cijena1) values (1, ?, ?, ?, 12.5)", SKL, ART, java.sql.Date.valueOf(GODINA + "-01-10"));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tinv_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ART);
	}

	@Test
	void unosInventureWritesTheCountedItem() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Inventura", "Inventura VP");
		press(window(Vp10p01.class), "Unos inv.");
		Vp10p01_1 d = window(Vp10p01_1.class);
		edt(() -> {
			d.w_datinv.setText(Fun.FormatDate(Date.valueOf(GODINA + "-12-31")));
			d.w_strana.setText("3");
			d.w_redbr.setText("7");
			d.w_sifart.setText(String.valueOf(ART));
			// The quantity is typed with a decimal comma.
			d.w_kolinv.setText("4,00");
		});
		// the user leaves the quantity field: the value is worked out and the item written
		edt(() -> d.w_kolinv.dispatchEvent(new FocusEvent(d.w_kolinv, FocusEvent.FOCUS_GAINED)));
		edt(() -> d.w_kolinv.dispatchEvent(new FocusEvent(d.w_kolinv, FocusEvent.FOCUS_LOST)));
		assertEquals(List.of(GODINA + "-12-31|3|7|94001|12.5000|4.0000|50.0000"),
				rows(con, "select datinv||'|'||strana||'|'||redbr||'|'||sifart||'|'||cijena||'|'||kolinv||'|'||vriinv from tinv_mp where poduzece = 1 and siftrg = ? and godina = ?", SKL, GODINA));
	}

	@Test
	void okStraightFromTheQuantityWritesTheTypedItem() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Inventura", "Inventura VP");
		press(window(Vp10p01.class), "Unos inv.");
		Vp10p01_1 d = window(Vp10p01_1.class);
		edt(() -> {
			d.w_datinv.setText(Fun.FormatDate(Date.valueOf(GODINA + "-12-31")));
			d.w_strana.setText("3");
			d.w_redbr.setText("7");
			d.w_sifart.setText(String.valueOf(ART));
			d.w_kolinv.setText("4,00");
		});
		// No focus change reaches the quantity field here, yet the same price and value are
		// written.
		press(d, "Ok");
		assertEquals(List.of("94001|12.5000|4.0000|50.0000"),
				rows(con, "select sifart||'|'||cijena||'|'||kolinv||'|'||vriinv from tinv_mp where poduzece = 1 and siftrg = ? and godina = ?", SKL, GODINA));
	}
}
