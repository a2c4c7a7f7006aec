/*
 * Runs the unsold stock report of shop 7023 on the Trg7023 data. data() moves the shop's last
 * issue date 100 days back and sets a shop range of 7023 to 7023 with a window of 60 to 999 days.
 * print() ticks the chosen report rows and returns the printed text.
 */
package hr.obradex.mpvp.mp70p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.Date;
import java.time.LocalDate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp70p05 from its main in shop 7023: the articles in stock whose last issue lies 60 to 999 days before the day. */
class Mp70p05Test {

	Connection con;
	Mp70p05 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		// 100 days lies inside the 60 to 999 window set below, so the article is listed.
		sql(con, "update tzalihe_mp set zadizlaz = ? where poduzece = 1 and siftrg = ?", Date.valueOf(LocalDate.now().minusDays(100)), Trg7023.TRG);
		w = Trg7023.start(Mp70p05.class, () -> Mp70p05.main(Trg7023.session(Trg7023.TRG)));
		edt(() -> {
			w.w_trgod.setValue(Trg7023.TRG);
			w.w_trgdo.setValue(Trg7023.TRG);
			w.w_neod.setValue(60);
			w.w_nedo.setValue(999);
		});
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Trg7023.clean(con);
		con.close();
	}

	String print(int... rows) throws Exception {
		edt(() -> {
			// Every tick in column 1 is cleared first, so only the rows passed in are printed.
			for (int i = 0; i < w.jracun.getRowCount(); i++) w.jracun.setValueAt(false, i, 1);
			for (int i : rows) w.jracun.setValueAt(true, i, 1);
		});
		return MpvpMenu.print(() -> press(w, Fun.Convert("\u0160tampa")));
	}

	@Test
	void stampaListsTheUnsoldStockOfTheShopAndOfEveryShop() throws Exception {
		String text = print(0, 1);
		// the shop's own list (Mp70p05_1) and the one of the shops 7023 to 7023 (Mp70p05_2), 100 days unsold
		assertTrue(text.contains("702301 Artikl 7023 7023 12.50 6.00 75.00"), text);
		assertTrue(text.contains("7023 702301 Artikl 7023 7023 12.50 6.00 75.00"), text);
		assertTrue(text.contains(" 100\n"), text);
	}

	@Test
	void anArticleSoldWithinTheDaysIsLeftOut() throws Exception {
		// A lower bound of 120 puts the 100 unsold days outside the window.
		edt(() -> w.w_neod.setValue(120));
		String text = print(1);
		assertTrue(text.contains("KOJI NISU PRODAVANI OD 120 DO 999 DANA"), text);
		assertFalse(text.contains("Artikl 7023"), text);
	}
}
