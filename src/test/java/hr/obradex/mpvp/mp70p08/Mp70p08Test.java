package hr.obradex.mpvp.mp70p08;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.Trg7023;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp70p08 from its main: the sales of all years, the report of each ticked row of the choice table (tchk Mp70p08). */
class Mp70p08Test {

	Connection con;
	Mp70p08 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		w = Trg7023.start(Mp70p08.class, () -> Mp70p08.main(ARGS));
		edt(() -> {
			w.w_trgod.setValue(Trg7023.TRG);
			w.w_trgdo.setValue(Trg7023.TRG);
		});
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Trg7023.clean(con);
		con.close();
	}

	/** Ticks the rows of the choice table and prints. */
	String print(int... rows) throws Exception {
		edt(() -> {
			// Every tick is cleared first, so only the rows passed in are printed.
			for (int i = 0; i < w.jracun.getRowCount(); i++) w.jracun.setValueAt(false, i, 1);
			for (int i : rows) w.jracun.setValueAt(true, i, 1);
		});
		return MpvpMenu.print(() -> press(w, Fun.Convert("\u0160tampa")));
	}

	@Test
	void stampaPrintsEachTickedReport() throws Exception {
		// Row 0 is the sales of all years and row 4 the report per shop with its margin.
		String text = print(0, 4);
		assertTrue(text.contains("Prodaja artikala kroz sve godine"), text);
		assertTrue(text.contains("702301 Artikl 7023 4.00 50.00\nU K U P N O 4.00 50.00"), text);
		// per shop with the till's own margin: 4 x 2.00 on 50.00 less 4 x 2.50 tax
		assertTrue(text.contains("Trgovina 7023 Trgovina 7023\n702301 Artikl 7023 4.00 50.00 32.00 8.00 25.00"), text);
	}

	@Test
	void salesOfEveryYearInTheDatesAndNoneBefore() throws Exception {
		int lani = Trg7023.GODINA - 1;
		// Two sales of last year: 31 December falls after the date from (1 July) and 30 June falls
		// before it.
		sql(con, "insert into tpluret (poduzece, siftrg, godina, sifart, kolicina, vrijednost, datz) values (1, ?, ?, ?, 2, 25, ?), (1, ?, ?, ?, 1, 12.5, ?)",
				Trg7023.TRG, lani, Trg7023.ART, Date.valueOf(lani + "-12-31"), Trg7023.TRG, lani, Trg7023.ART, Date.valueOf(lani + "-06-30"));
		edt(() -> w.w_datumod.setText(Fun.FormatDate(Date.valueOf(lani + "-07-01"))));
		String text = print(0);
		// this year's 4 pcs and last December's 2, not the sale of last June
		assertTrue(text.contains("702301 Artikl 7023 6.00 75.00"), text);
		// 87.50 would be the total with the June sale included: 75.00 + 12.50.
		assertFalse(text.contains("87.50"), text);
	}
}
