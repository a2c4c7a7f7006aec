/*
 * Runs Fu09p10 from its main and presses OK. It checks both the summary text captured by print()
 * and the bin counts left in tobjekt. Setup seeds two objects of PARTNER with two 120 l bins each
 * and a 60 l craftsman's statement: one object open and one closed. The test adds two more objects
 * of its own.
 */
package hr.obradex.fu.fu09p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * "Raspodjela kanti na osnovu izjava_obrtnici" (Fu09p10) from its main: an open object of company
 * 1, unit 1 whose craftsman declared a 60 l bin gets one 60 l bin and no other; a closed one keeps its bins.
 */
class Fu09p10Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// ddo is cast from text, so a null leaves the object open and a date closes it.
		String o = "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, kanta120, izjava_obrtnici, ddo) values (1, 1, ?, ?, 'OACC objekt', 2, 60, ?::date)";
		sql(con, o, PARTNER, 1, null);
		// Object 2 is closed by the end of January of GODINA, so the job must leave its bins
		// alone.
		sql(con, o, PARTNER, 2, GODINA + "-01-31");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tobjekt where poduzece = 1 and sifpart = ?", PARTNER);
		// Log rows that the run writes under unit OJ.
		sql(con, "delete from tlog where poduzece = 1 and trgovina = ?", OJ);
	}

	@Test
	void givesTheDeclaredBin() throws Exception {
		start(Fu09p10::main);
		Fu09p10 w = window(Fu09p10.class);
		String t = print(() -> edt(((AbstractButton) field(w, "wok"))::doClick));
		assertTrue(t.contains("Kante 60 - ukupno 1 slogova."), t);
		// Object 1 loses its two 120 l bins and gets one 60 l bin. Closed object 2 keeps 0 and 2.
		assertEquals(List.of("1|1|0", "2|0|2"), rows(con, "select brojobj, kanta60, kanta120 from tobjekt where poduzece = 1 and sifpart = ? order by 1", PARTNER));
	}

	/** An object that had a 360 l bin and now declares 240 l keeps no 360 l bin; one declared 550 l gets the bins of 480 l it is set to. */
	@Test
	void replacesTheFormerBins() throws Exception {
		String o = "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, kanta360, izjava_obrtnici) values (1, 1, ?, ?, 'OACC objekt', ?, ?)";
		// Object 3 holds one 360 l bin and declares 240 l. Object 4 has no 360 l bin and declares
		// 550 l.
		sql(con, o, PARTNER, 3, 1, 240);
		sql(con, o, PARTNER, 4, 0, 550);
		start(Fu09p10::main);
		Fu09p10 w = window(Fu09p10.class);
		print(() -> edt(((AbstractButton) field(w, "wok"))::doClick));
		// Object 4 ends at 480 l, one 120 l bin plus one 360 l bin (120 + 360 = 480), and its
		// statement is rewritten to 480.
		assertEquals(List.of("3|1|0|0|240", "4|0|1|1|480"), rows(con, "select brojobj, kanta240, kanta120, kanta360, izjava_obrtnici from tobjekt where poduzece = 1 and sifpart = ? and brojobj > 2 order by 1", PARTNER));
	}
}
