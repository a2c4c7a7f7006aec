/*
 * Builds a temporary tregziv table with animals of two companies and runs F9 on a Tregziv_Search
 * through Tpartner_ComboTest.pressF9. It then checks that the chosen row's sha1sum lands in the
 * hash field and that the whole record arrives as the new value of a "fetch" property change. The
 * listener is added before the search, so the event fired by the choice is captured for the
 * assertions that follow.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Statement;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Registry search of the vet screens (Vp04p03_1, Vp04p03_komentarV/Vs): the chosen animal's
 * sha1sum lands in the hash field and the record reaches the screen as a "fetch" change.
 */
class Tregziv_SearchTest {

	@BeforeAll
	static void tables() throws Exception {
		try (Statement st = IniXml.getConnection().createStatement()) {
			st.execute("create temp table tregziv (poduzece int, sha1sum varchar(64), markica varchar(20), ime_zivotinje varchar(64),"
					+ " vrsta_zivotinje varchar(64), pasmina varchar(64), vlasnik varchar(80), oib varchar(11), datum_stenjenja date)");
			// "ivo" matches the owner "Ivo Ivic" of company 1; the animal named Ivo belongs to
			// company 2, so exactly one row is offered.
			st.execute("insert into tregziv values (1, 'h1', '191000001', 'Rex', 'PAS', 'Labrador', 'Ivo Ivic', '123', '2020-05-01'),"
					+ " (1, 'h2', '191000002', 'Maca', 'MACKA', 'Perzijska', 'Ana Anic', '456', null),"
					+ " (2, 'h3', '191000003', 'Ivo', 'PAS', 'Mjesanac', 'Drugi', '789', null)");
		}
	}

	@AfterAll
	static void dropTables() throws Exception {
		try (Statement st = IniXml.getConnection().createStatement()) {
			st.execute("drop table if exists pg_temp.tregziv");
		}
	}

	@Test
	void chosenRecordFillsHashAndIsFetched() throws Exception {
		JFormattedTextField w_hash = new JFormattedTextField();
		w_hash.setText("");
		Tregziv_Search c = new Tregziv_Search(w_hash, "1");
		// The listener may run on the event thread, and an AtomicReference makes the value it
		// stores visible to the test thread.
		final AtomicReference<Object> fetched = new AtomicReference<Object>();
		c.addPropertyChangeListener(e -> {
			if ("fetch".equals(e.getPropertyName())) {
				fetched.set(e.getNewValue());
			}
		});

		String[] rows = Tpartner_ComboTest.pressF9((JFormattedTextField) c.getComponent(0), "ivo", 0);
		assertEquals(1, rows.length);
		assertEquals("h1", w_hash.getValue());
		HashMap rec = (HashMap) fetched.get();
		assertEquals("Ivo Ivic", rec.get("vlasnik"));
		// The markica column reaches the record under the key "cip".
		assertEquals("191000001", rec.get("cip"));
		// The date column arrives as a java.sql.Date.
		assertEquals(java.sql.Date.valueOf("2020-05-01"), rec.get("datum_stenjenja"));
	}
}
