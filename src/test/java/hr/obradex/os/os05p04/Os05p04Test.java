/*
 * Tests the inventory report of Os05p04_4, started through its main with Osnovna's session
 * arguments. Osnovna seeds the fixed assets before each test and removes them afterwards.
 */
package hr.obradex.os.os05p04;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.Osnovna.GOD;
import static hr.obradex.test.Osnovna.S;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;
import hr.obradex.test.Osnovna;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.Arrays;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inventurni elaborat from Os05p04_4's main, on the inventory of Osnovna (1 Laptop of 2, 2 Stol of 1). */
class Os05p04Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Osnovna.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		// Windows are closed before the seeded assets are deleted.
		Osnovna.clean(con);
		con.close();
	}

	@Test
	void stampaTotalsTheMissingLaptopAsTheShortage() throws Exception {
		// Arrays.copyOf pads S with nulls to eight elements, and the eighth is then set to "0".
		String[] args = Arrays.copyOf(S, 8);
		args[7] = "0";
		OStart.main(() -> Os05p04_4.main(args));
		Os05p04_4 f = window(Os05p04_4.class);
		// The inventory date is set to 1 December of GOD on the EDT before printing.
		edt(() -> ((JFormattedTextField) MenuFD.field(f, "w_datinv")).setValue(Fun.Str2Date("01/12/" + GOD, "dd/MM/yyyy")));
		// OStart.print presses the button on the form and returns the text of the printed report.
		String text = OStart.print(f, "\u0160tampa");
		// books 2 Laptop and 1 Stol, counted 1 and 2: surplus the Stol (500.00/125.00), shortage the Laptop (1,000.00/250.00)
		assertTrue(text.contains("U K U P N O \u20ac: 2,500.00 625.00 2,000.00 500.00 500.00 125.00 1,000.00 250.00"), text);
	}
}
