/*
 * Builds a one-row JTable of a receipt item and starts Mp42p01_9 with it, then prints with
 * b_cijene selected. It looks for the price with VAT in the printed text. Rows come from
 * Trg7023.seed and go through Trg7023.clean after the windows are closed.
 */
package hr.obradex.mpvp.mp42p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Labels 13 x 5 of a receipt's items (Mp42p01_9 as Mp25p01_1 starts it with the items' table, printed
 * by Mp42p01_54) with the retail price plus VAT: article 7023 of receipt 7023, tax 7023 of 25 %.
 */
class Mp42p01_54Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void aReceiptsLabelGetsItsPriceWithVat() throws Exception {
		String[] s = Trg7023.session(Trg7023.TRG);
		// Seven session values plus three empty ones.
		String[] par = {s[0], s[1], s[2], s[3], s[4], s[5], s[6], "", "", ""};
		// One item whose values follow the column names below: article, name, empty bar code,
		// unit, price 12.5, 10, the receipt number, a date and quantity 1.
		Object[][] stavke = {{"" + Trg7023.ART, "Artikl 7023", "", "KOM", "12.5", "10", "" + Trg7023.PRIMKA, "02-01-2026", "1.0000"}};
		JTable jt = new JTable(stavke, new Object[] {"Artikal", "Naziv artikla", "Barcod", "JM", "Cijena", "Vp Cijena", "Primka", "Datum", "Količina"});
		Mp42p01_9 w = Trg7023.start(Mp42p01_9.class, () -> Mp42p01_9.main(par, jt, 4));
		// 12.5 × 1.25 = 15.625, which the assertion expects printed as 15.63.
		edt(() -> w.b_cijene.setSelected(true));
		String text = MpvpMenu.print(() -> press(w, "Štampa"));
		assertTrue(text.contains("1563"), text); // 12.50 + 25 % = 15.63, the cents in small print
	}
}
