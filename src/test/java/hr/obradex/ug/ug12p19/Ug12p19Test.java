/*
 * Runs Ug12p19 over the run range and checks that the run's date is copied into the certificate
 * rows in tidde and trapl_ug. Each test seeds the data, adds one tidde and one trapl_ug row, and
 * moves their dates to 15 February, away from the run's 31 March in tparmobr_ug. clean closes the
 * windows, removes the rows and closes the connection.
 */
package hr.obradex.ug.ug12p19;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BROBRAD;
import static hr.obradex.ug.UgData.GODINA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgData;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Korekcija datuma za potvrde (Ug12p19) started from its main: the run's date into its certificate rows. */
class Ug12p19Test {

	Connection con;

	@BeforeEach
	void open() throws Exception {
		con = db();
		UgData.seed(con);
		UgData.idde(con);
		UgData.rapl(con);
		// 15 February differs from the run's datobr of 31 March, so a copied date can be seen in
		// the rows.
		sql(con, "update tidde set datobr = ? where poduzece = 1 and brobrad = ?", java.sql.Date.valueOf(GODINA + "-02-15"), BROBRAD);
		// datpor is moved as well, so the test shows that both trapl_ug dates are rewritten.
		sql(con, "update trapl_ug set datobr = ?, datpor = ? where poduzece = 1 and brobrad = ?", java.sql.Date.valueOf(GODINA + "-02-15"),
				java.sql.Date.valueOf(GODINA + "-02-15"), BROBRAD);
		edt(() -> Ug12p19.main(ARGS));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		UgData.ocisti(con);
		con.close();
	}

	@Test
	void obradiCopiesTheRunsDateIntoTheCertificateRows() throws Exception {
		Ug12p19 w = window(Ug12p19.class);
		type(w, "w_odbrobrad", BROBRAD);
		type(w, "w_dobrobrad", BROBRAD);
		press(w, "Obradi");
		// The two items are the one tidde row and the one trapl_ug row of the run.
		awaitText(w, "poruka", "Promijenjene 2 stavke.");
		assertEquals(GODINA + "-03-31|" + GODINA + "-03-31", one(con, "select datobr || '|' || datpor from trapl_ug where poduzece = 1 and brobrad = ?", BROBRAD));
		assertEquals(GODINA + "-03-31", one(con, "select datobr from tidde where poduzece = 1 and brobrad = ?", BROBRAD));
	}

	/** A range without a run changes nothing. */
	@Test
	void aRangeWithoutRunsIsRefused() throws Exception {
		Ug12p19 w = window(Ug12p19.class);
		// 2690 to 2699 lies in the keys that ocisti clears, but seed creates only run 2601, so the
		// range holds no run.
		type(w, "w_odbrobrad", 2690);
		type(w, "w_dobrobrad", 2699);
		click(w, "Obradi");
		// dialog returns the text of the message shown.
		assertTrue(dialog().contains("Nema podataka za zadate uvjete."));
		// The tidde row keeps its 15 February date, so nothing was changed.
		assertEquals(GODINA + "-02-15", one(con, "select datobr from tidde where poduzece = 1 and brobrad = ?", BROBRAD));
	}
}
