/*
 * Tests the printed till log of company 948. setUp replaces that company's tlog rows with two of
 * the session's year and one of the year before. The test starts Po30p14_1 with the same session
 * array S, prints and checks the PDF text.
 */
package hr.obradex.pos.po30p14;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The log of the tills (Po30p14_1 from its main) shows today's log rows of the company and year;
 * Štampa prints the rows it shows (Po30p14_2), not another year's.
 */
class Po30p14Test {

	static final int POD = 948;
	static final String[] S = OStart.sesija(POD);
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from tlog where poduzece = ?", POD);
		String l = "insert into tlog (poduzece, godina, trgovina, skladiste, operater, prghelp, opis) values (?, ?, 1, 2, 'admin', ?, ?)";
		// The year is read from the fifth session element, so the seeded rows follow whatever year
		// the session carries.
		int god = Integer.parseInt(S[4]);
		sql(con, l, POD, god, "Ka17p01", "Brojanje blagajne");
		sql(con, l, POD, god, "Po19p02", "Kloniranje postavki");
		// This row is one year earlier and is the one the print must leave out.
		sql(con, l, POD, god - 1, "Po19p02", "Prosla godina");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tlog where poduzece = ?", POD);
		con.close();
	}

	@Test
	void thePrintGivesTheShownLogRows() throws Exception {
		OStart.main(() -> Po30p14_1.main(S));
		java.util.Set<java.io.File> prije = MenuFD.pdfs();
		MenuFD.click(window(Po30p14_1.class).getContentPane(), "\u0160tampa ");
		String text = MenuFD.report(prije).replaceAll("\\s+", " ");
		assertTrue(text.contains("Prikaz LOG-ova - poduze\u0107e " + POD), text);
		assertTrue(text.contains("Ka17p01") && text.contains("Brojanje blagajne") && text.contains("Kloniranje postavki"), text);
		assertTrue(!text.contains("Prosla godina"), text);
	}
}
