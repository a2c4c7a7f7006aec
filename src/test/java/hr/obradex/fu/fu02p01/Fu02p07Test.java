/*
 * Checks the group change of price type for partner 98001. Four objects of company 998 are seeded
 * and are read back ordered by partner and object after "Grupno ažuriranje".
 */
package hr.obradex.fu.fu02p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Ažuriranje tipa cijene" (Fu02p07): the group change of the price type of the open objects listed. */
class Fu02p07Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 98001, "H8 Vlasnik Objekata");
		partner(con, 98002, "H8 Drugi Vlasnik");
		// The ?::date cast lets null bind as an open end date. Object 2 ends on 2025-12-31, object
		// 3 has type 812, and the second partner's object has 212.
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, od, tipcije, ddo) values (998, 1, ?, ?, 'H8 objekt', date '2025-01-01', ?, ?::date)";
		sql(con, objekt, 98001, 1, "212", null);
		sql(con, objekt, 98001, 2, "212", "2025-12-31");
		sql(con, objekt, 98001, 3, "812", null);
		sql(con, objekt, 98002, 1, "212", null);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void changesThePriceTypeOfTheListedOpenObjects() throws Exception {
		start(SESSION, "Ažuriranje tipa cijene");
		Fu02p07 f = window(Fu02p07.class);
		edt(() -> {
			((JFormattedTextField) field(f, "w_sifpart")).setText("98001");
			((JFormattedTextField) field(f, "w_tipod")).setText("212");
			((JFormattedTextField) field(f, "w_tipdo")).setText("222");
			((JFormattedTextField) field(f, "w_tipnovi")).setText("223");
		});
		press(f, "Grupno ažuriranje");
		// Only 98001/1 becomes 223, because it is open and 212 lies within 212..222. Object 2 is
		// closed, 812 is outside the range, and 98002 is another partner.
		assertEquals(List.of("98001|1|223", "98001|2|212", "98001|3|812", "98002|1|212"),
				rows(con, "select sifpart, brojobj, trim(tipcije) from tobjekt where poduzece = 998 order by sifpart, brojobj"));
	}

	@Test
	void anEmptyNewPriceTypeChangesNoObject() throws Exception {
		start(SESSION, "Ažuriranje tipa cijene");
		Fu02p07 f = window(Fu02p07.class);
		// Only the partner is filled in, so with w_tipnovi empty all four rows must keep their
		// types.
		edt(() -> ((JFormattedTextField) field(f, "w_sifpart")).setText("98001"));
		press(f, "Grupno ažuriranje");
		assertEquals(List.of("98001|1|212", "98001|2|212", "98001|3|812", "98002|1|212"),
				rows(con, "select sifpart, brojobj, trim(tipcije) from tobjekt where poduzece = 998 order by sifpart, brojobj"));
	}
}
