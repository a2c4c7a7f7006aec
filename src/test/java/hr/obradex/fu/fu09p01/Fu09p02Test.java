/*
 * Prints business statements twice, once from the Poreč menu item and once from the Višnjan item,
 * and checks which object each PDF holds. The partner has two objects with the same bins (2 x 240
 * l, statement volume 480) that differ only in sifopc, 348 against 497. The first report must show
 * only object 1, and the second only object 2.
 */
package hr.obradex.fu.fu09p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu job "Štampa izjave o načinu korištenja javne usluge - gospodarski subjekti - Poreč"
 * (Fu09p02, Fu09p02_1): a statement form for each open business object outside Višnjan; the
 * Višnjan item's only for those in Višnjan.
 */
class Fu09p02Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Restoran");
		// Every object gets two 240-litre bins and 480 in izjava_obrtnici, which the report prints
		// as "2 * 240 l" and "480".
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, sifopc, tipcije, kanta240, izjava_obrtnici) values (996, 1, 99601, ?, ?, 'Vrt 6', 'H6grad', ?, '812', 2, 480)";
		sql(con, objekt, 1, "H6 Terasa", 348);
		sql(con, objekt, 2, "H6 Visnjan", 497); // the Višnjan variant's
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void printsAStatementForEachOpenObject() throws Exception {
		start("Obrtnici", "Štampa izjave o načinu korištenja javne usluge - gospodarski subjekti - Poreč");
		Fu09p02 f = window(Fu09p02.class);
		Set<File> before = pdfs();
		click(f, "Štampa");
		String pdf = MaticniFoMenu.report(before, "Izjava_gospodarski_", "H6");
		assertTrue(pdf.contains("H6 Restoran") && pdf.contains("1 H6 Terasa") && pdf.contains("2 * 240 l") && pdf.contains("480")
				&& !pdf.contains("H6 Visnjan"), pdf);
		// The Poreč window is closed before the Višnjan item opens another Fu09p02.
		closeAll();
		start("Obrtnici", "Štampa izjave o načinu korištenja javne usluge - gospodarski subjekti - Višnjan");
		click(window(Fu09p02.class), "Štampa");
		// The same before set from the first print is passed to the second report call.
		pdf = MaticniFoMenu.report(before, "Izjava_gospodarski_", "H6");
		assertTrue(pdf.contains("2 H6 Visnjan") && !pdf.contains("H6 Terasa"), pdf);
	}
}
