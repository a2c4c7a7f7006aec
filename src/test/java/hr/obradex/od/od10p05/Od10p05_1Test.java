/*
 * Tests the allowance form Od10p05_1 as the Od10p05 list opens it. Setup uses the Obracun seed,
 * adds allowances 921 and 922 and gives the worker 100 of 921 in processing 92001. One test
 * corrects 921 to 150 and then adds 922 without clearing the form. The other closes the processing
 * and checks that OK is disabled.
 */
package hr.obradex.od.od10p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.od.Obracun;
import hr.obradex.od.OdStart;

import java.sql.Connection;
import java.sql.Date;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Od10p05_1, Unos naknada po radniku, as Od10p05's Ispravak opens it for the tests' worker 9201 in
 * the open processing 92001: allowances 921 and 922, of which the worker has 100.00 of 921.
 */
class Od10p05_1Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Obracun.seed(con);
		// Both allowances use nacinisp 1, the same value the seeded tobrnak row carries.
		sql(con, "insert into tnaknad (poduzece, sifnak, naznak, nacinisp) values (1, 921, 'Prijevoz test', 1), (1, 922, 'Topli obrok test', 1)");
		sql(con, "insert into tobrnak (poduzece, brobrad, sifrad, sifnak, nakizn, nacinisp, datumod, datumdo, sifvrsat) values (1, ?, ?, 921, 100, 1, ?, ?, 0)",
				Obracun.BROBRAD, Obracun.RADNIK, Date.valueOf("2092-01-01"), Date.valueOf("2092-01-31"));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tnaknad where poduzece = 1 and sifnak in (921, 922)");
		// The allowance codes are removed before the Obracun data is cleaned.
		Obracun.clean(con);
	}

	@Test
	void novaNaknadaNakonIspravka() throws Exception {
		OdStart.start(Od10p05::main);
		Od10p05 list = window(Od10p05.class);
		JTable tablica = find(list, JTable.class, t -> true);
		// changeSelection(0, 0, false, false) selects the first row alone, so Ispravak opens the
		// first worker of the list.
		edt(() -> tablica.changeSelection(0, 0, false, false));
		press(list, "Ispravak");
		Od10p05_1 f = window(Od10p05_1.class);
		JTable jt = find(f, JTable.class, t -> true);
		// Selecting the first row, the 921 entry, chooses which allowance the form's own Ispravak
		// corrects.
		edt(() -> jt.changeSelection(0, 0, false, false));
		press(f, "Ispravak");
		// The corrected amount goes in through w_brsat and is read back as nakizn in the
		// assertion.
		type(f, "w_brsat", 150.0);
		press(f, "OK");
		// the next allowance, entered without Clear
		type(f, "w_sifvrsat", 922);
		type(f, "w_brsat", 50.0);
		press(f, "OK");
		// Exactly two rows are expected: 921 updated from 100 to 150 rather than added again, and
		// 922 added with 50; the amounts appear with four decimals in the expected text.
		assertEquals("[921|150.0000, 922|50.0000]", rows(con, "select sifnak, nakizn from tobrnak where poduzece = 1 and brobrad = ? and sifrad = ? order by sifnak",
				Obracun.BROBRAD, Obracun.RADNIK).toString());
	}

	@Test
	void zakljucenaObradaBezUnosa() throws Exception {
		// statobr 1 marks the processing closed, and in that state the form must not allow a save.
		sql(con, "update tparmobr set statobr = 1 where poduzece = 1 and brobrad = ?", Obracun.BROBRAD);
		OdStart.start(Od10p05::main);
		press(window(Od10p05.class), "Dodavanje");
		Od10p05_1 f = window(Od10p05_1.class);
		assertFalse(button(f, "OK").isEnabled());
	}
}
