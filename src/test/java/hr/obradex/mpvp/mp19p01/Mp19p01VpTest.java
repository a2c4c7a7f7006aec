package hr.obradex.mpvp.mp19p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izvještaji > Konfiguracija štampe (Mp19p01 with the key Vp01p04_1, the options of the
 * Izvještaji screens): the options of the key are listed and ticked on and off. The other
 * "Konfiguracija ..." items of Vp_menu open the same screen with another key.
 */
class Mp19p01VpTest {

	static final String PROGRAM = "Vp01p04_1";
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Clearing first drops options of this key left by an earlier run, so the table holds only
		// the three seeded here.
		clean();
		String row = "insert into tchk (poduzece, program, redni, opis, status, kontrola) values (1, ?, ?, ?, ?, ?)";
		sql(con, row, PROGRAM, 1, "Opcija H3 jedan", 0, 0);
		sql(con, row, PROGRAM, 2, "Opcija H3 dva", 1, 0);
		// Option 3 has kontrola 3, so the screen leaves it out of the table. Its status 1 must
		// survive Potvrdi untouched.
		sql(con, row, PROGRAM, 3, "Opcija H3 zakljucana", 1, 3);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tchk where poduzece = 1 and program = ?", PROGRAM);
	}

	@Test
	void konfiguracijaSavesTheTickedOptions() throws Exception {
		VpMenu.start(VpMenu.skladiste(93), "Izvještaji", "Konfiguracija štampe");
		Mp19p01 w = window(Mp19p01.class);
		JTable jt = find(w, JTable.class, t -> true);
		assertEquals(2, jt.getRowCount(), "the locked option (kontrola 3) is not listed");
		assertEquals("Opcija H3 jedan", jt.getValueAt(0, 0));
		edt(() -> {
			// This clicks the check box in column 1 of rows 0 and 1, flipping status 0→1 and 1→0.
			// Hence the expected "1|1", "2|0", "3|1".
			for (int[] rc : new int[][] {{0, 1}, {1, 1}}) {
				if (!jt.editCellAt(rc[0], rc[1])) throw new AssertionError("row " + rc[0] + " not editable");
				((JCheckBox) jt.getEditorComponent()).doClick(); // the check box editor stops editing on the click
				// Editing is stopped only if the click left it open, so each value is committed
				// before the next row is edited.
				if (jt.isEditing()) jt.getCellEditor().stopCellEditing();
			}
		});
		press(w, "Potvrdi");
		List<String> st = rows(con, "select redni, status from tchk where poduzece = 1 and program = ? order by redni", PROGRAM);
		assertEquals(List.of("1|1", "2|0", "3|1"), st);
		assertEquals("Podaci promjenjeni !!", ((JLabel) field(w, "poruka")).getText());
	}
}
