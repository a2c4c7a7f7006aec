package hr.obradex.mpvp.mp77p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp77p01 from its main (the screen sets the Croatian locale, so amounts print with a decimal comma): sales, tax and margin of shop 7023 with its stock, and with the receipts when the second row is ticked. */
class Mp77p01Test {

	Connection con;
	Mp77p01 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		w = Trg7023.start(Mp77p01.class, () -> Mp77p01.main(ARGS));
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

	String print(boolean ulazi) throws Exception {
		// Only the tick of row 1 (the receipts) is set; row 0 keeps whatever the screen gives it.
		edt(() -> w.jracun.setValueAt(ulazi, 1, 1));
		return MpvpMenu.print(() -> press(w, Fun.Convert("\u0160tampa")));
	}

	@Test
	void stampaSumsTheShopWithItsStock() throws Exception {
		// 50.00 sold with 10.00 tax; margin from the receipt: 4 x 2.00 = 8.00 on 32.00; stock 75.00
		String text = print(false);
		// The columns are sales 50,00, tax 10,00, 0,00, margin 8,00, margin 25,00 % and stock
		// 75,00.
		assertTrue(text.contains("7023 Trgovina 7023 50,00 10,00 0,00 8,00 25,00 75,00"), text);
	}

	@Test
	void theSecondRowAddsTheReceipts() throws Exception {
		// receipt 10 x 8.00 = 80.00 with 10 x 2.00 margin (25 %) and 125.00 retail value
		String text = print(true);
		// The receipt columns follow: cost 80,00, margin 20,00, 25,00 % and retail value 125,00.
		assertTrue(text.contains("7023 Trgovina 7023 50,00 10,00 0,00 8,00 25,00 75,00 80,00 20,00 25,00 125,00"), text);
	}

	@Test
	void aShopOutsideTheRangeIsLeftOut() throws Exception {
		edt(() -> {
			// A range of 7024 to 7024 leaves shop 7023 out.
			w.w_trgod.setValue(Trg7023.TRG + 1);
			w.w_trgdo.setValue(Trg7023.TRG + 1);
		});
		String text = print(false);
		assertFalse(text.contains("Trgovina 7023"), text);
	}
}
