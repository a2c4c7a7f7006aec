/*
 * Checks that the contribution correction form Od09p01_2 loads the rate of a contribution stored
 * without descriptions. Setup inserts contribution 929 of company 1 at rate 15. The test selects
 * its row in the Od09p01 list on the event thread, presses Ispravak and reads the value of the
 * w_stopa formatted field.
 */
package hr.obradex.od.od09p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.od.OdStart;

import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Od09p01, Doprinosi: contribution 929 of company 1 at 15 %, entered without descriptions (opis1,
 * opis2 empty), opened through Ispravak (Od09p01_2).
 */
class Od09p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// opis1 and opis2 are not in the column list, so they stay unset; stopa is 15, which the
		// test expects back as 15.0.
		sql(con, "insert into tdoprino (poduzece, sifdop, nazdop, tipvir, nazvir, izna, opradsta, matmirb, ide, stopa, zirorac, pozivbr1, pozivbr2, iban)"
				+ " values (1, 929, 'Doprinos test', 2, 'MIO test', 1, 1, 1, 1, 15, '1001005-1863000160', 68, '8125', 'HR1210010051863000160')");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tdoprino where poduzece = 1 and sifdop = 929");
	}

	@Test
	void ispravakDoprinosaBezOpisa() throws Exception {
		OdStart.start(Od09p01::main);
		Od09p01 list = window(Od09p01.class);
		JTable jt = find(list, JTable.class, t -> true);
		// The row must be selected before Ispravak, which opens the selected row; if no row holds
		// "929", nothing is selected.
		edt(() -> {
			for (int r = 0; r < jt.getRowCount(); r++)
				if ("929".equals(jt.getModel().getValueAt(r, 0)))
					jt.setRowSelectionInterval(r, r);
		});
		press(list, "Ispravak");
		Od09p01_2 f = window(Od09p01_2.class);
		// the rate stored after the empty descriptions is loaded, so OK would not write 0 over it
		assertEquals(15.0, ((Number) ((JFormattedTextField) field(f, "w_stopa")).getValue()).doubleValue());
	}
}
