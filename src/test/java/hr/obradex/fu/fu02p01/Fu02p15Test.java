/*
 * Tests the partner collection locations form against tlokacija under company 996. The first test
 * adds a location through the add dialog, checks that the same partner and municipality pair is
 * refused, and checks the printed list. The second test finds a partner's row, changes its
 * municipality and deletes it, checking the table after each step. Setup gives partner 99602 one
 * location in municipality 9961, and the second test adds 99601 in 9962 itself.
 */
package hr.obradex.fu.fu02p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu job "Održavanje lokacija odvoza po partnerima" (Fu02p15 with Fu02p15_1 to _5): the
 * municipalities from which a partner's containers are collected (TLOKACIJA), added, searched,
 * changed, removed and printed.
 */
class Fu02p15Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Kamp");
		partner(con, 99602, "H6 Hotel");
		// The two municipalities get codes of their own so that clean can delete exactly these
		// rows by code after each test.
		sql(con, "insert into topcine (sifopc, nazopc) values (9961, 'H6 Opcina'), (9962, 'H6 Druga')");
		sql(con, "insert into tlokacija (poduzece, sifopc, sifpart) values (996, 9961, 99602)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tlokacija");
		sql(con, "delete from topcine where sifopc in (9961, 9962)");
	}

	@Test
	void addsALocationAndPrintsTheList() throws Exception {
		start("Turizam", "Održavanje lokacija odvoza po partnerima");
		Fu02p15 f = window(Fu02p15.class);
		press(f, "Dodavanje");
		Fu02p15_1 d = window(Fu02p15_1.class);
		type(d, "w_sifpart", 99601);
		type(d, "w_sifopc", 9962);
		press(d, "OK");
		assertEquals(List.of("99601|9962", "99602|9961"), rows(con, "select sifpart, sifopc from tlokacija where poduzece = 996 order by 1"));
		type(d, "w_sifpart", 99601); // the same pair again is refused
		type(d, "w_sifopc", 9962);
		press(d, "OK");
		awaitText(d, "poruka", "Lokacija već postoji !");
		// The count of 2 is the setup row plus the one added, so the refused entry wrote nothing.
		assertEquals("2", one(con, "select count(*) from tlokacija where poduzece = 996"));
		Set<File> before = pdfs();
		click(f, "Štampa");
		String pdf = MaticniFoMenu.report(before, "Lokacije_", "H6");
		assertTrue(pdf.contains("99601 H6 Kamp 9962 H6 Druga") && pdf.contains("99602 H6 Hotel 9961 H6 Opcina"), pdf);
	}

	@Test
	void searchesChangesAndRemovesTheLocationOfAPartner() throws Exception {
		sql(con, "insert into tlokacija (poduzece, sifopc, sifpart) values (996, 9962, 99601)");
		start("Turizam", "Održavanje lokacija odvoza po partnerima");
		Fu02p15 f = window(Fu02p15.class);
		press(f, "Traži");
		Fu02p15_4 s = window(Fu02p15_4.class);
		type(s, "w_sifpart", 99602);
		press(s, "OK");
		// Searching for 99602 leaves only its row in the table, even though 99601 also has a
		// location.
		assertEquals(1, f.jt.getRowCount());
		edt(() -> f.jt.setRowSelectionInterval(0, 0));
		press(f, "Ispravak");
		Fu02p15_2 e = window(Fu02p15_2.class);
		type(e, "w_sifopc", 9962);
		press(e, "OK");
		assertEquals(List.of("99601|9962", "99602|9962"), rows(con, "select sifpart, sifopc from tlokacija where poduzece = 996 order by 1"));
		// Row 0 is still the 99602 location, as the single 99601 row left after the deletion
		// shows.
		edt(() -> f.jt.setRowSelectionInterval(0, 0));
		press(f, "Brisanje");
		press(window(Fu02p15_3.class), "OK");
		assertEquals(List.of("99601|9962"), rows(con, "select sifpart, sifopc from tlokacija where poduzece = 996 order by 1"));
	}
}
