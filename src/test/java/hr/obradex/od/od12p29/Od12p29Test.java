/*
 * Prints the ID form from Od12p29 for a payroll built and closed once for the class, and checks
 * the payment period and that the income section appears only once. After all tests, the windows
 * are closed and the payroll is removed.
 */
package hr.obradex.od.od12p29;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.Obracun;
import hr.obradex.od.OdStart;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * ID obrazac (Od12p29, from its main) for the tests' calculated and closed payroll (Obracun), paid
 * on 10.02.2092.
 */
class Od12p29Test {

	static Connection con;

	@BeforeAll
	static void obracun() throws Exception {
		con = db();
		Obracun.seed(con);
		Obracun.seedIsplata(con);
		Obracun.izracunaj();
		Obracun.zakljuci(con);
	}

	@AfterAll
	static void clean() throws Exception {
		closeAll();
		Obracun.clean(con);
	}

	/** The form names the month and year of the payment, and the municipality list follows the summary once. */
	@Test
	void idObrazacMjesecIGodinaIsplate() throws Exception {
		Set<File> before = pdfs();
		OdStart.start(Od12p29::main);
		Od12p29 f = window(Od12p29.class);
		type(f, "w_odbrobrad", Obracun.BROBRAD);
		type(f, "w_dobrobrad", Obracun.BROBRAD);
		click(f, "Štampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("u mjesecu 2 godine 2092"), pdf);
		// The dot is escaped because split takes a regular expression; with limit -1, the number
		// of pieces minus one counts every match, so 1 means the section is not repeated.
		assertEquals(1, pdf.split("3\\. DOHODAK", -1).length - 1, pdf);
	}
}
