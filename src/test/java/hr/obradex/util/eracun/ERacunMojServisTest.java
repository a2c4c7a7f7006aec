/*
 * Sends through ERacun with ERacun.MOJERACUN to the MojERacunStub that ERacunServisTest's setup
 * starts, reusing that class's company, settings and invoice builder. The one test sends an
 * invoice, reads its status and queries a number never sent. It then sends the same number again
 * and expects HTTP 400 with the service's error text.
 */
package hr.obradex.util.eracun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import hr.obradex.util.Fun;
import hr.obradex.xml.eracunB2G.DocumentStatusType;

/**
 * The eRačun button's path with ERACUN/ER_SERVIS = 2 (moj-eRačun): posalji() to the JSON
 * stand-in, then StatusRacuna; settings and invoice as in ERacunServisTest.
 */
class ERacunMojServisTest {

	@BeforeAll
	static void setUp() throws Exception {
		// ERacunServisTest.setUp calls brisi before inserting anything, so rows left by the other
		// class or by an earlier run are removed first.
		ERacunServisTest.setUp();
	}

	@AfterAll
	static void tearDown() throws Exception {
		ERacunServisTest.tearDown();
	}

	@Test
	void mojSendThenStatusAndRefusal() throws Exception {
		// Points ER_SERVIS and ER_URL at the MojERacunStub.
		ERacunServisTest.servis(ERacun.MOJERACUN);
		ERacun e = ERacunServisTest.racun(ERacun.MOJERACUN, "21-1-1", ERacunServisTest.OIB_KUPAC);
		assertTrue(e.posalji(), e.getGreska());
		assertEquals("200", e.getKodGreske());
		assertTrue(Fun.Str2Int(e.getOdgovorId()) > 0, e.getOdgovorId());

		ERacun upit = new ERacun(ERacun.MOJERACUN);
		List<DocumentStatusType> st = upit.StatusRacuna("21-1-1", "" + ERacunServisTest.godina);
		assertEquals(1, st.size());
		// Both the codes and the texts of the statuses are joined with ", ", in the same order.
		assertEquals("30, 0", upit.getKodGreske());
		assertEquals("Poslan, Zaprimljen", upit.getGreska());

		// A number that was never sent gives an empty list here, where the ERacun.FINA path
		// returns null.
		assertEquals(0, new ERacun(ERacun.MOJERACUN).StatusRacuna("21-1-2", "" + ERacunServisTest.godina).size());

		// the same number again: HTTP 400 with the service's error object
		ERacun opet = ERacunServisTest.racun(ERacun.MOJERACUN, "21-1-1", ERacunServisTest.OIB_KUPAC);
		assertFalse(opet.posalji());
		assertEquals("400", opet.getKodGreske());
		assertTrue(opet.getGreska().contains("već je poslan"), opet.getGreska());
	}
}
