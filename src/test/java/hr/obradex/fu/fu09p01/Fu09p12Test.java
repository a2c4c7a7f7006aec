/*
 * Starts Fu09p12 from its main for one partner and municipality 927, and checks which objects get
 * volumen_prije filled. Three objects with the same bins (two 120 l, one 240 l) differ in
 * municipality and end date. Only the open object in municipality 927 is counted and gets 480.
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
 * "Punjenje polja volumen_prije" (Fu09p12) from its main: the bin volume of the open objects of the
 * partners in the municipality is kept in volumen_prije; a closed object and one of another
 * municipality keep theirs.
 */
class Fu09p12Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The end date is bound as text and cast with ?::date, so null leaves an object open.
		String o = "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, sifopc, kanta120, kanta240, ddo) values (1, ?, ?, ?, 'OACC objekt', ?, 2, 1, ?::date)";
		sql(con, o, OJ, PARTNER, 1, 927, null);
		// This object closed on 31 January of GODINA, so it keeps volumen_prije 0 although it lies
		// in municipality 927.
		sql(con, o, OJ, PARTNER, 2, 927, GODINA + "-01-31");
		// This object is open but lies in municipality 928, outside the one entered.
		sql(con, o, OJ, PARTNER, 3, 928, null);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// All of the test's objects are deleted by unit OJ, so no row from a failed run is left
		// behind.
		sql(con, "delete from tobjekt where poduzece = 1 and oj = ?", OJ);
	}

	@Test
	void keepsTheBinVolumeOfTheOpenObjects() throws Exception {
		start(Fu09p12::main);
		Fu09p12 w = window(Fu09p12.class);
		polja(w, "w_sifpart_od", PARTNER, "w_sifpart_do", PARTNER, "w_opcina", 927);
		String t = print(() -> edt(((AbstractButton) field(w, "wok"))::doClick));
		assertTrue(t.contains("Broj objekata: 1"), t);
		// Object 1 gets 2 * 120 + 240 = 480.
		assertEquals(List.of("1|480", "2|0", "3|0"), rows(con, "select brojobj, volumen_prije from tobjekt where poduzece = 1 and oj = ? order by 1", OJ));
	}
}
