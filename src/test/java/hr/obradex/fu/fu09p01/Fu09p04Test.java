/*
 * Starts Fu09p04 from its main for one partner and checks both the printed text and the proposals
 * written to the object. The household object has one person (pop1 1) and no beds. The run must
 * propose a 60-litre regular bin and 0 for beds, and store both in tobjekt.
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
 * "Štampa izjave o načinu korištenja javne usluge - fizičke osobe" (Fu09p04) from its main: the
 * bins proposed for a household object (types 212, 222, 223 of company 1, unit 1) by its persons
 * and beds are listed and written to the object.
 */
class Fu09p04Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tmjesto (sifmje, nazmje) values (927001, 'OACC mjesto')");
		// The partner needs a place, so tmjesto is filled first and emptied last.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, sifmje) values (1, ?, 'OACC Kucanstvo', 927001)", PARTNER);
		// One person and brkreveta 0 give the expected proposals: 60 for persons and 0 for beds.
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, tipcije, pop1, brkreveta) values (1, 1, ?, 1, 'OACC kuca', '212', 1, 0)", PARTNER);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tobjekt where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tmjesto where sifmje = 927001");
	}

	@Test
	void proposesTheBinsOfTheHousehold() throws Exception {
		start(Fu09p04::main);
		Fu09p04 w = window(Fu09p04.class);
		polja(w, "w_sifpart_od", PARTNER, "w_sifpart_do", PARTNER);
		// The text returned by print is the output produced while the click runs, and the
		// assertion searches it.
		String t = print(() -> edt(((AbstractButton) field(w, "wok"))::doClick));
		assertTrue(t.contains("sifpart = " + PARTNER + " osoba = 1 kanta redovni 60"), t);
		// The run stores its proposal in kanta_prijedlog and the bed proposal in
		// kanta_prijedlog_lezajevi.
		assertEquals(List.of("60|0"), rows(con, "select kanta_prijedlog, kanta_prijedlog_lezajevi from tobjekt where poduzece = 1 and sifpart = ?", PARTNER));
	}
}
