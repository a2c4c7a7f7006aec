/*
 * Drives the 2 x 2 carton label screen from the Vp menu against the database. data() inserts
 * article 89003 with a bar code and a packing of 12 by 1, and saves the user's tuserprop rows for
 * program key Mp42p05; clean() puts those rows back after the run. The first test leaves the
 * article field, checks the filled-in fields and counts the labels in the new PDF. The second test
 * gives a packing that is not in the pieces X unit form and expects a message and no PDF.
 */
package hr.obradex.mpvp.mp42p07;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.IniXml;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Proizvodnja > Štampa logisitčkih naljepnica za karton 2 x 2: Mp42p07_5 takes the
 * article (its bar code and packing filled in when the code is left), LOT and number of labels, and
 * prints the labels (Mp42p07_51), which keeps the layout among the user's settings. Article 89003.
 */
class Mp42p07_5Test {

	static final int ARTIKL = 89003;
	static final String USER = System.getProperty("user.name"), PROG = "Mp42p05";
	Connection con;
	List<String> props;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		IniXml.IniXml();
		IniXml.opcije.setProperty("pdfDirectory", new File(System.getProperty("java.io.tmpdir"), "vp89pdf").getPath() + "/");
		// Each row comes back as an id|value string, saved before the test can change it; clean()
		// writes these rows back.
		props = rows(con, "select id, value from tuserprop where username = ? and prog = ?", USER, PROG);
		// pakoart 12 and sadrjm 1 are what the screen shows as the packing 12 X 1 checked below.
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, pakoart, sadrjm) values (1, ?, 'Karton keksa', 'kom', ' ', 12, 1)", ARTIKL);
		sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (1, ?, '3850000890036')", ARTIKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// props is null when data() calls clean() first, so nothing is restored before the rows
		// are saved. It is set back to null after the restore, so a later call does not write the
		// rows again.
		if (props != null) {
			sql(con, "delete from tuserprop where username = ? and prog = ?", USER, PROG);
			for (String r : props) {
				// The limit -1 keeps an empty trailing value, so a setting with an empty value
				// still gives two parts.
				String[] p = r.split("\\|", -1);
				sql(con, "insert into tuserprop (username, prog, id, value) values (?, ?, ?, ?)", USER, PROG, p[0], p[1]);
			}
			props = null;
		}
		sql(con, "delete from tbarcod where poduzece = 1 and sifart = ?", ARTIKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
	}

	@Test
	void naljepnicePrintsOneLabelForEachCarton() throws Exception {
		VpMenu.start("Izlaz", "Proizvodnja", "Štampa logisitčkih naljepnica za karton 2 x 2 ");
		Mp42p07_5 w = window(Mp42p07_5.class);
		type(w, "w_sifart", ARTIKL);
		edt(() -> { // the user leaves the article field
			for (FocusListener l : w.w_sifart.getFocusListeners()) l.focusLost(new FocusEvent(w.w_sifart, FocusEvent.FOCUS_LOST));
		});
		assertEquals("3850000890036|12 X 1", w.w_bc.getText().trim() + "|" + w.w_pakovanje.getText().trim());
		type(w, "w_lot", "L8901");
		type(w, "w_kolicina", 2.0);
		// The PDFs before printing, so that report(before) and the refusal test can tell a new
		// file apart.
		Set<File> before = pdfs();
		click(w, "Štampa ");
		String text = report(before);
		// Splitting on the article name with limit -1 gives one part more than there are matches.
		// Two labels leave 3 parts, and 3 - 1 = 2.
		assertEquals(2, text.split("Karton keksa", -1).length - 1, text);
		assertTrue(text.contains("12 X 1"), text);
		assertTrue(text.contains("L8901"), text);
	}

	@Test
	void aPackingWithoutPiecesXUnitIsRefused() throws Exception {
		VpMenu.start("Izlaz", "Proizvodnja", "Štampa logisitčkih naljepnica za karton 2 x 2 ");
		Mp42p07_5 w = window(Mp42p07_5.class);
		type(w, "w_sifart", ARTIKL);
		type(w, "w_pakovanje", "12 kom");
		Set<File> before = pdfs();
		press(w, "Štampa ");
		awaitText(w, "poruka", "pakovanje jhe formata (KOMADI X JEDINICA MJERE)");
		// No PDF was added.
		assertEquals(before, pdfs());
	}
}
