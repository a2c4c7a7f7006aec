/*
 * Opens the norm printing screen Pr03p01 from the warehouse menu, prints the range 94010 to 94010,
 * and checks the text of the newest Normativ_ PDF. Two norms share the flour component, so
 * printing only the first shows that the range limits are kept. A thread from closePrintDialogs
 * dismisses print dialogs while a test runs and is interrupted afterwards.
 */
package hr.obradex.mpvp.pr03p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izlaz > Proizvodnja > Štampa normativa: Pr03p01 → Štampa (Pr03p01_1) prints the norms of the range with their items. */
class Pr03p01Test {

	static final int SKL = 94;
	Connection con;
	Thread closer;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		closer = closePrintDialogs();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (1, 94010, 'Stampa kruh', 'kom'), (1, 94011, 'Stampa pecivo', 'kom'), (1, 94001, 'Stampa brasno', 'kg')");
		sql(con, "insert into tnormgla (poduzece, sifnorm1, kolicina1, sifnorm2, kolicina2, sifsklaiz) values (1, 94010, 1, 94010, 1, ?), (1, 94011, 1, 94011, 1, ?)", SKL, SKL);
		sql(con, "insert into tnormsta (poduzece, sifnorm1, redni, sifart, kolicina1, sifskla) values (1, 94010, 1, 94001, 0.5, ?), (1, 94011, 1, 94001, 0.1, ?)", SKL, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		if (closer != null) closer.interrupt();
		closeAll();
		sql(con, "delete from tnormsta where poduzece = 1 and sifnorm1 in (94010, 94011)");
		sql(con, "delete from tnormgla where poduzece = 1 and sifnorm1 in (94010, 94011)");
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (94001, 94010, 94011)");
	}

	@Test
	void stampaListsTheNormsOfTheRange() throws Exception {
		// Menu label and button label both hold Š and are passed through Fun.Convert the same way.
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Proizvodnja", Fun.Convert("\u0160tampa normativa"));
		Pr03p01 d = window(Pr03p01.class);
		type(d, "w_odnorm", 94010L);
		type(d, "w_donorm", 94010L);
		// Only PDFs written from this moment on count, so an older Normativ_ file is never read by
		// mistake.
		long t0 = System.currentTimeMillis();
		press(d, Fun.Convert("\u0160tampa"));
		String pdf = newestPdf("Normativ_", t0);
		try {
			String text = pdfText(pdf);
			assertTrue(text.contains("LISTA NORMATIVA"), text);
			assertTrue(text.contains("Stampa kruh") && text.contains("Stampa brasno"), text);
			// 94011 lies outside the range, so its name must not appear even though it uses the
			// same flour.
			assertFalse(text.contains("Stampa pecivo"), text);
		} finally {
			// Deleted in finally so that a failed assertion still removes the PDF.
			new File(pdf).delete();
		}
	}

	@Test
	void stampaShowsTheWarehouseOfEachItem() throws Exception {
		// Adds a second item to 94010 in warehouse 95, while the first item is in 94, so each
		// item's own warehouse must be printed.
		sql(con, "insert into tnormsta (poduzece, sifnorm1, redni, sifart, kolicina1, sifskla) values (1, 94010, 2, 94011, 0.2, 95)");
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Proizvodnja", Fun.Convert("\u0160tampa normativa"));
		Pr03p01 d = window(Pr03p01.class);
		type(d, "w_odnorm", 94010L);
		type(d, "w_donorm", 94010L);
		long t0 = System.currentTimeMillis();
		press(d, Fun.Convert("\u0160tampa"));
		String pdf = newestPdf("Normativ_", t0);
		try {
			String text = pdfText(pdf);
			// (?s) lets .* cross lines; the order requires 94 after the flour item and 95 after
			// the pecivo item.
			assertTrue(text.matches("(?s).*Stampa brasno.*\\b94\\b.*Stampa pecivo.*\\b95\\b.*"), text);
		} finally {
			new File(pdf).delete();
		}
	}
}
