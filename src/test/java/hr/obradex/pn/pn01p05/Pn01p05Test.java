/*
 * Checks trip purposes, which are p_putsvh rows. Pn01p05's list adds a purpose through its entry
 * form Pn01p05_1 and then prints it. The trip form Pn01p07_1 refuses a purpose code that does not
 * exist, opens the same entry form through "Dodaj novu svrhu", and accepts the trip once that
 * purpose is added. Codes 9261 and 9262 are deleted from both tables before each test.
 */
package hr.obradex.pn.pn01p05;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OkPn.PODUZECE;
import static hr.obradex.test.OkPn.SESSION;
import static hr.obradex.test.OkPn.brisi;
import static hr.obradex.test.OkPn.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.pn.pn01p07.Pn01p07;
import hr.obradex.pn.pn01p07.Pn01p07_1;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Održavanje svrhe putovanja (p_putsvh) started from Pn01p05's main, and its entry form opened by Pn01p07_1. */
class Pn01p05Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		// These deletes go by code alone, not by company, so any row in this range is removed.
		sql(con, "delete from p_putsvh where sifsvh between 9261 and 9262");
		sql(con, "delete from p_put where sifpt between 9261 and 9262");
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		sql(con, "delete from p_putsvh where sifsvh between 9261 and 9262");
		// Trips are removed with brisi, while the purposes are removed by code range.
		brisi(con, "p_put");
		con.close();
	}

	@Test
	void dodavanjeUpisujeSvrhuIStampaJe() throws Exception {
		start(() -> Pn01p05.main(SESSION.clone()));
		Pn01p05 lista = window(Pn01p05.class);
		press(lista, "Dodavanje");
		Pn01p05_1 unos = window(Pn01p05_1.class);
		type(unos, "w_sifsvh", 9261);
		type(unos, "w_opis", "Sajam H8");
		press(unos, "OK");
		awaitText(unos, "poruka", "Podaci dodani");
		// The description is read from p_putsvh, not from the form, to prove the row was stored.
		assertEquals("Sajam H8", one(con, "select opis from p_putsvh where sifsvh = 9261"));

		Set<File> prije = pdfs();
		click(lista, "Štampa");
		String pdf = report(prije);
		// The header and the 9261 line both come from the printed report.
		assertTrue(pdf.contains("Svrhe putovanja"), pdf);
		assertTrue(pdf.contains("9261 Sajam H8"), pdf);
	}

	/** Pn01p07_1's "Dodaj novu svrhu" opens the entry form without a list behind it; the trip takes only a purpose that exists. */
	@Test
	void putovanjePrimaSamoSvrhuDodanuIzUnosaPutovanja() throws Exception {
		start(() -> Pn01p07.main(SESSION.clone()));
		press(window(Pn01p07.class), "Dodavanje");
		Pn01p07_1 put = window(Pn01p07_1.class);
		type(put, "w_sifpt", 9261);
		type(put, "w_opis", "Zagreb H8");
		type(put, "w_sifsvh", 9262);
		press(put, "OK");
		awaitText(put, "poruka", "Šifra svrhe ne postoji u bazi podataka!");
		// The refused trip leaves no p_put row, so one returns null.
		assertNull(one(con, "select opis from p_put where sifpt = 9261"));

		press(put, "Dodaj novu svrhu");
		Pn01p05_1 svrha = window(Pn01p05_1.class);
		type(svrha, "w_sifsvh", 9262);
		type(svrha, "w_opis", "Edukacija H8");
		press(svrha, "OK");
		awaitText(svrha, "poruka", "Podaci dodani");

		// OK is pressed again with the same fields and now succeeds, because purpose 9262 exists.
		press(put, "OK");
		awaitText(put, "poruka", "Podaci dodani");
		// The stored trip carries the test company and the purpose added from the trip form.
		assertEquals(PODUZECE + "|9262", String.join("|",
				one(con, "select poduzece from p_put where sifpt = 9261"), one(con, "select sifsvh from p_put where sifpt = 9261")));
	}
}
