/*
 * Checks the report of people by municipality on a day. Three objects of municipality 9961 are
 * seeded, the third closed in 2021, and the report is read from its new PDF after the proposed day
 * is accepted.
 */
package hr.obradex.fu.fu01p01;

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

/** MaticniFu job "Broj osoba po općinama na dan" (Fu01p12): the members of the objects open on the day, by municipality. */
class Fu01p12Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into topcine (sifopc, nazopc) values (9961, 'H6 Opcina')");
		// The last four placeholders fill brocladom, pop1, pop2 and pop5, and they are the sums
		// the report is checked for.
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, sifopc, od, ddo, brocladom, pop1, pop2, pop5) values (996, 1, ?, 1, 9961, ?::date, ?::date, ?, ?, ?, ?)";
		sql(con, objekt, 99601, "2020-01-01", null, 4, 2, 1, 1);
		sql(con, objekt, 99602, "2020-01-01", null, 3, 3, 0, 0);
		sql(con, objekt, 99603, "2020-01-01", "2021-01-01", 5, 5, 0, 0); // closed, not counted
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
		sql(con, "delete from topcine where sifopc = 9961");
	}

	@Test
	void countsTheMembersOfTheObjectsOpenOnTheDay() throws Exception {
		Set<File> before = pdfs();
		start("Izvještaji", "Broj osoba po općinama na dan");
		dialog(); // the day asked for: today
		String pdf = MaticniFoMenu.report(before, "Broj_osoba_po_opcinama_na_dan_", "H6");
		// The expected totals: 2 open objects; brocladom 4 + 3 = 7; pop1 2 + 3 = 5; pop2 1 + 0 =
		// 1; pop5 1 + 0 = 1. The closed object's values of 5 are left out.
		assertTrue(pdf.contains("9961 H6 Opcina 2 7 5 1 1"), pdf);
	}
}
