package hr.obradex.fu.fu09p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu job "Unos volumena na osnovu izjava - obrtnici - kraj važenja" (Fu09p08 with its search
 * Fu09p08_2): the list of open business objects narrowed to a partner range. Fu09p08 reads the
 * objects of company 1, unit 1, so the test's own partners stand there.
 */
class Fu09p08Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// Fu09p08 reads company 1, unit 1, so the partners and objects are put there.
		sql(con, "insert into tmjesto (sifmje, nazmje) values (99601, 'H6grad')");
		for (int p = 99601; p <= 99602; p++) {
			sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, sifmje) values (1, ?, 'H6 Obrt', '', 99601)", p);
			sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, tipcije) values (1, 1, ?, 1, 'H6 Lokal', 'Vrt 6', '812')", p);
		}
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
		// Company 1 holds other data, so only this range is removed.
		sql(con, "delete from tobjekt where poduzece = 1 and sifpart between 99601 and 99602");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart between 99601 and 99602");
	}

	@Test
	void narrowsTheListToThePartnersSearched() throws Exception {
		start("Obrtnici", "Unos volumena na osnovu izjava - obrtnici - kraj važenja");
		Fu09p08 f = window(Fu09p08.class);
		press(f, "Traži");
		Fu09p08_2 s = window(Fu09p08_2.class);
		// The range 99602 to 99602 leaves one of the two objects.
		type(s, "sifpartod", 99602);
		type(s, "sifpartdo", 99602);
		press(s, "OK");
		JTable jt = find(f, JTable.class, t -> true);
		assertEquals(1, jt.getRowCount());
		assertEquals("99602", jt.getValueAt(0, 0).toString());
	}
}
