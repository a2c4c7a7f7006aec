/*
 * Seeds averages for worker 92101 of company 1 only, opens Od02p06's add/correct form and types
 * worker codes. It checks that the first month field follows the typed worker: 1500 for 92101,
 * then 0 for 92102, which has no row. clean runs before and after each test.
 */
package hr.obradex.od.od02p06;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.od.OdStart;

import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Od02p06, the workers' averages (tprosrad) of company 1; worker codes 92101 and 92102 of the test. */
class Od02p06Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tprosrad where poduzece = 1 and sifrad in (92101, 92102)");
	}

	@Test
	void aWorkerWithoutAveragesShowsZero() throws Exception {
		// Only imm01 is set, so the first month field is the one with a known value.
		sql(con, "insert into tprosrad (poduzece, sifrad, imm01) values (1, 92101, 1500)");
		OdStart.start(Od02p06::main);
		press(window(Od02p06.class), "Dodavanje/Ispravak");
		Od02p06_1 unos = window(Od02p06_1.class);
		JFormattedTextField m01 = (JFormattedTextField) field(unos, "w_m01");
		type(unos, "w_sifrad", 92101);
		assertEquals(1500.0, ((Number) m01.getValue()).doubleValue());
		// Switching to a worker without a row must reset the field to 0 instead of keeping 1500.
		type(unos, "w_sifrad", 92102);
		assertEquals(0.0, ((Number) m01.getValue()).doubleValue());
	}
}
