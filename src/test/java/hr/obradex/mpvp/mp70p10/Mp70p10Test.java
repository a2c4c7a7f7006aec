/*
 * Prints the till sales of shop 7023 by year from the Trg7023 data, plus a sale of last year that
 * each test inserts. The screen's date from decides whether that extra sale counts. The screen
 * starts after the insert, with a shop range of 7023 to 7023.
 */
package hr.obradex.mpvp.mp70p10;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp70p10 from its main: the till sales of shop 7023 summed by year, with the year's and the grand total. */
class Mp70p10Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void stampaSumsTheSalesByYear() throws Exception {
		int lani = Trg7023.GODINA - 1;
		// 2 pieces for 25.00 on 1 March of last year, beside the Trg7023 sale of 4 pieces for
		// 50.00 this year.
		sql(con, "insert into tpluret (poduzece, siftrg, godina, sifart, kolicina, vrijednost, datz) values (1, ?, ?, ?, 2, 25, ?)",
				Trg7023.TRG, lani, Trg7023.ART, Date.valueOf(lani + "-03-01"));
		Mp70p10 w = Trg7023.start(Mp70p10.class, () -> Mp70p10.main(ARGS));
		edt(() -> {
			w.w_trgod.setValue(Trg7023.TRG);
			w.w_trgdo.setValue(Trg7023.TRG);
			// Starting on 1 January of last year takes in the March sale.
			w.w_datumod.setText(Fun.FormatDate(Date.valueOf(lani + "-01-01")));
		});
		String text = MpvpMenu.print(() -> press(w, Fun.Convert("\u0160tampa")));
		assertTrue(text.contains(lani + " 7023 Trgovina 7023 2.00 25.00\nUkupno " + lani + " 2.00 25.00"), text);
		assertTrue(text.contains(Trg7023.GODINA + " 7023 Trgovina 7023 4.00 50.00\nUkupno " + Trg7023.GODINA + " 4.00 50.00"), text);
		// 2.00 + 4.00 = 6.00 pieces, and 25.00 + 50.00 = 75.00.
		assertTrue(text.contains("U K U P N O 6.00 75.00"), text);
	}

	@Test
	void salesBeforeTheDateFromAreLeftOut() throws Exception {
		int lani = Trg7023.GODINA - 1;
		sql(con, "insert into tpluret (poduzece, siftrg, godina, sifart, kolicina, vrijednost, datz) values (1, ?, ?, ?, 2, 25, ?)",
				Trg7023.TRG, lani, Trg7023.ART, Date.valueOf(lani + "-03-01"));
		Mp70p10 w = Trg7023.start(Mp70p10.class, () -> Mp70p10.main(ARGS));
		edt(() -> {
			w.w_trgod.setValue(Trg7023.TRG);
			w.w_trgdo.setValue(Trg7023.TRG);
			// Starting on 1 January of this year puts last March's sale outside, so only 4.00 for
			// 50.00 remains.
			w.w_datumod.setText(Fun.FormatDate(Date.valueOf(Trg7023.GODINA + "-01-01")));
		});
		String text = MpvpMenu.print(() -> press(w, Fun.Convert("\u0160tampa")));
		assertFalse(text.contains("Ukupno " + lani), text);
		assertTrue(text.contains("U K U P N O 4.00 50.00"), text);
	}
}
