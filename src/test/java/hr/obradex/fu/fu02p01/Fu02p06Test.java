/*
 * Checks that the objects volume list prints an open object's container counts and total volume
 * and leaves out a closed one. The two objects belong to partner 99601 of company 996.
 */
package hr.obradex.fu.fu02p01;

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

/** MaticniFu job "Listanje objekata - volumen" (Fu02p06, Fu02p06_1): the open objects with their containers and volume. */
class Fu02p06Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Cleaning first removes rows left by an earlier failed run, so the inserts below don't
		// meet old data.
		clean();
		partner(con, 99601, "H6 Kante");
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, ulica, mjesto, sifopc, tipcije, kanta120, kanta1100, ddo) values (996, 1, 99601, ?, 'Vrt 6', 'H6grad', 348, '812', ?, ?, ?::date)";
		sql(con, objekt, 1, 2, 1, null);
		sql(con, objekt, 2, 5, 0, "2020-12-31"); // closed: not listed with "aktivne"
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void listsTheVolumeOfTheOpenObjects() throws Exception {
		start("Matični", "Objekti", "Listanje objekata - volumen");
		Fu02p06 f = window(Fu02p06.class);
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = MaticniFoMenu.report(before, "Listanje_objekata_volumen_", "H6");
		// The open object has two 120 l containers and one 1100 l container, so its volume is 2 ×
		// 120 + 1100 = 1340, printed as 1,340. The closed object's "5 * 120 l" must be absent.
		assertTrue(pdf.contains("99601 H6 Kante 1 Vrt 6 H6grad 348 812 2 * 120 l, 1 * 1100 l 1,340") && !pdf.contains("5 * 120 l"), pdf);
	}
}
