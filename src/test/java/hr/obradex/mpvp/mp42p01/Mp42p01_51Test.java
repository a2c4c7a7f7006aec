/*
 * Prints the Štampa sa JM labels of article 7023 in shop 7023 and checks the line with the price
 * per unit. data() seeds through Trg7023 and then sets the article's sadrjm to 0.5 in company 1.
 * end() closes the windows, cleans the rows and closes the connection.
 */
package hr.obradex.mpvp.mp42p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp42p01's "Štampa sa JM" (Mp42p01_4, printed by Mp42p01_51) in shop 7023: the label of article
 * 7023 at 12.50 with its price per unit of measure (1 kg is 0.5 pcs).
 */
class Mp42p01_51Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		// With sadrjm 0.5, a 12.50 price gives 12.50 / 0.5 = 25.00 per unit, the value the
		// assertion looks for.
		sql(con, "update tartikli set sadrjm = 0.5 where poduzece = 1 and sifart = ?", Trg7023.ART);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void theUnitPriceHasTheCurrencyOfThePrice() throws Exception {
		String[] s = Trg7023.session(Trg7023.TRG);
		String[] args = {s[0], s[1], s[2], s[3], s[4], s[5], s[6], ""};
		Mp42p01 w = Trg7023.start(Mp42p01.class, () -> Mp42p01.main(args));
		// The article goes into row 0 before Štampa sa JM opens Mp42p01_4.
		typeCell(w, 0, 0, "" + Trg7023.ART);
		press(w, "Štampa sa JM");
		Mp42p01_4 d = window(Mp42p01_4.class);
		// The text is what the Štampa press in Mp42p01_4 prints.
		String text = MpvpMenu.print(() -> press(d, "\u0160tampa"));
		assertTrue(text.contains("1 KOM = 25.00 EUR"), text);
	}
}
