package hr.obradex.mpvp.mp42p08;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.mp42p01.Mp42p01_9;
import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp42p08 from its main: the articles typed into the list (code or barcode) get their name and the
 * shop's price (tcijene), and Štampa prints their price labels 13 x 5 (Mp42p01_9, Mp42p01_54).
 */
class Mp42p08Test {

	Connection con;
	Mp42p08 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		w = Trg7023.start(Mp42p08.class, () -> Mp42p08.main(Trg7023.session(Trg7023.TRG)));
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void theTypedArticleGetsItsPriceAndItsLabelIsPrinted() throws Exception {
		typeCell(w, 0, 0, "" + Trg7023.ART);
		// Columns: 1 name, 2 unit (padded, so trimmed), 3 the shop's price from tcijene, 5 the
		// receipt number.
		assertEquals("Artikl 7023|KOM|12.5|" + Trg7023.PRIMKA, onEdt(() -> Mp42p08.jt.getValueAt(0, 1) + "|" + Mp42p08.jt.getValueAt(0, 2).toString().trim() + "|"
				+ Mp42p08.jt.getValueAt(0, 3) + "|" + Mp42p08.jt.getValueAt(0, 5)));
		press(w, Fun.Convert("[tampa"));
		Mp42p01_9 d = window(Mp42p01_9.class);
		String text = MpvpMenu.print(() -> press(d, "\u0160tampa"));
		// code / receipt / year, the name and the price in euros with its cents in small print
		assertTrue(text.contains(Trg7023.ART + " / " + Trg7023.PRIMKA + " / " + Trg7023.GODINA + "\nArtikl 7023\nEUR\n1250"), text);
	}

	@Test
	void anUnknownArticleIsRefused() throws Exception {
		// typeCell fails with AssertionError when the cell does not take the value. The message
		// then gives the reason.
		assertThrows(AssertionError.class, () -> typeCell(w, 0, 0, "7029999"));
		awaitText(w, "poruka", "Artikal ne postoji !!!");
	}
}
