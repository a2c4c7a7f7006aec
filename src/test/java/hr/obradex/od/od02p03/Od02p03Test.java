package hr.obradex.od.od02p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.od.OdStart;

import java.sql.Connection;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Od02p03, the hour types: Dodavanje's drop-down "Primitak" offers the receipt codes that Od02p10 keeps (tpridop); code 92101 of the test. */
class Od02p03Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// The same method runs after each test, so a code 92101 left by an earlier run is removed
		// first.
		clean();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tpridop where sifpri = 92101");
	}

	@Test
	void primitakOffersTheReceiptCodes() throws Exception {
		sql(con, "insert into tpridop (sifpri, oznakapri, nazivpri) values (92101, 'T1', 'Test primitak')");
		OdStart.start(Od02p03::main);
		press(window(Od02p03.class), "Dodavanje");
		Od02p03_1 unos = window(Od02p03_1.class);
		JComboBox<?> primitak = (JComboBox<?>) field(field(unos, "CTpridop"), "nazivCombo");
		// Typing the code selects the matching item, shown as code, then "-", then mark and name.
		type(unos, "w_sifpri", 92101);
		assertEquals("92101 - T1 Test primitak", String.valueOf(primitak.getSelectedItem()).trim());
	}
}
