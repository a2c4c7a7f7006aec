/*
 * Checks the trial depreciation run of Os10p02, started from its main, on Osnovna's assets. setUp
 * deletes the company's tstavka_os and tobrada_os rows, so the run under test writes the only
 * items. The test first presses Obradi without months and gets a refusal, then sets months 1 to
 * 12, prints, and reads the stored items back. set writes a formatted field's value through edt.
 */
package hr.obradex.os.os10p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.Osnovna.GOD;
import static hr.obradex.test.Osnovna.POD;
import static hr.obradex.test.Osnovna.S;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;
import hr.obradex.test.Osnovna;

import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Probni obračun amortizacije from its main, on the assets of Osnovna without the year's run. */
class Os10p02Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Osnovna.seed(con);
		// After these deletes, any tstavka_os rows read at the end can only come from this run.
		sql(con, "delete from tstavka_os where poduzece = ?", POD);
		sql(con, "delete from tobrada_os where poduzece = ?", POD);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		Osnovna.clean(con);
		con.close();
	}

	static void set(Object screen, String field, Object value) throws Exception {
		edt(() -> ((JFormattedTextField) MenuFD.field(screen, field)).setValue(value));
	}

	@Test
	void probniObracunAmortizesFromTheMonthAfterPurchase() throws Exception {
		OStart.main(() -> Os10p02.main(S));
		Os10p02 f = window(Os10p02.class);
		// the months are required
		MenuFD.press(f, "Obradi");
		assertEquals("Unesi po\u010detni mjesec!", ((JLabel) MenuFD.field(f, "poruka")).getText());
		set(f, "w_aodmm", 1);
		set(f, "w_adomm", 12);
		// The warning from the refused first press is cleared before the run is printed.
		edt(() -> ((JLabel) MenuFD.field(f, "poruka")).setText(""));
		String text = OStart.print(f, "Obradi");
		// a trial run (99999999): February to December for the Laptop of January, April to December
		// for the Stol of March, at 25 % a year of each piece's value
		assertTrue(text.contains("Po obradi broj 99999999 za interval 1 - 12 / " + GOD), text);
		// The Laptop line shows 2 pieces worth 2,000.00 in total. At 25 % a year from February,
		// each piece gives 1000 × 0.25 × 11 / 12 = 229.17, and 2 × 229.17 = 458.34.
		assertTrue(text.contains("1 1 Laptop") && text.contains("2,000.00 458.34 0.00 458.34 1,541.66 2"), text);
		// The Stol is one piece worth 500.00, and 500 × 0.25 × 9 / 12 = 93.75 for April to
		// December.
		assertTrue(text.contains("1 2 Stol") && text.contains("500.00 93.75 0.00 93.75 406.25 1"), text);
		List<String> stavke = rows(con, "select brobrad||' '||sifosa||' '||mmamo||' '||iznosam from tstavka_os where poduzece = ? order by sifosa", POD);
		// Every item of trial run 99999999 is stored with month 12, and its amount is per piece,
		// which is why the Laptop's 229.17 is half the printed 458.34.
		assertEquals("[99999999 1 12 229.1700, 99999999 2 12 93.7500, 99999999 3 12 62.5000]", stavke.toString());
	}
}
