/*
 * Checks that the membership list Od08p01 shows a worker entered with a surname only. Setup
 * inserts union 928, worker 9281 and the link between them. The test finds the list's table and,
 * on the event thread through edt, reads the second model column of the row whose first column is
 * "9281".
 */
package hr.obradex.od.od08p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.od.OdStart;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Od08p01, Članarine radnika: worker 9281 of company 1, entered with a surname only, is a member of
 * union 928.
 */
class Od08p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Running clean before the inserts removes leftovers of an aborted run, so the inserts
		// cannot collide with existing keys.
		clean();
		sql(con, "insert into tclan (poduzece, sifclan, nazclan) values (1, 928, 'Sindikat test')");
		sql(con, "insert into tradniko (poduzece, sifrad, prezime) values (1, 9281, 'Horvat')");
		sql(con, "insert into tradclan (poduzece, sifrad, sifclan, opis) values (1, 9281, 928, 'Clanarina test')");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tradclan where poduzece = 1 and sifrad = 9281");
		sql(con, "delete from tradniko where poduzece = 1 and sifrad = 9281");
		sql(con, "delete from tclan where poduzece = 1 and sifclan = 928");
	}

	@Test
	void popisRadnikaBezImena() throws Exception {
		OdStart.start(Od08p01::main);
		Od08p01 list = window(Od08p01.class);
		JTable jt = find(list, JTable.class, t -> true);
		// A one-element array lets the lambda run by edt hand the value back; it stays null if no
		// row matches, and the assertion then fails.
		String[] ime = { null };
		edt(() -> {
			// Reading through the model keeps column 0 and 1 in model order whatever the view
			// shows; the code is compared as the string "9281", not a number.
			for (int r = 0; r < jt.getRowCount(); r++)
				if ("9281".equals(jt.getModel().getValueAt(r, 0)))
					ime[0] = String.valueOf(jt.getModel().getValueAt(r, 1)).trim();
		});
		assertEquals("Horvat", ime[0]);
	}
}
