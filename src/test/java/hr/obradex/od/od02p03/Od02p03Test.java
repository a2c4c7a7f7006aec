/*
 * Drives Od02p03 and its add and correction forms through OdStart. One test seeds receipt code
 * 92101 in tpridop and checks that typing the code into the add form selects it in the Primitak
 * drop-down. The other seeds hour type 921, opens correction for its row, presses Clear, refills
 * the fields, saves and checks that the new name reached tvrsat. The same clean method runs before
 * each test and, as the AfterEach, after it.
 */
package hr.obradex.od.od02p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.od.OdStart;

import java.sql.Connection;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Od02p03, the hour types: Dodavanje's drop-down "Primitak" offers the receipt codes that Od02p10 keeps (tpridop); code 92101 and hour type 921 of the tests. */
class Od02p03Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
	}

	/**
	 * Also called from data(), so the rows are removed before a test as well as after it.
	 */
	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tpridop where sifpri = 92101");
		sql(con, "delete from tvrsat where poduzece = 1 and sifvrsat = 921");
	}

	@Test
	void primitakOffersTheReceiptCodes() throws Exception {
		sql(con, "insert into tpridop (sifpri, oznakapri, nazivpri) values (92101, 'T1', 'Test primitak')");
		OdStart.start(Od02p03::main);
		press(window(Od02p03.class), "Dodavanje");
		Od02p03_1 unos = window(Od02p03_1.class);
		// The drop-down sits inside the form's CTpridop component under the name nazivCombo.
		JComboBox<?> primitak = (JComboBox<?>) field(field(unos, "CTpridop"), "nazivCombo");
		type(unos, "w_sifpri", 92101);
		// Items read "code - mark name", so code 92101 shows as "92101 - T1 Test primitak".
		assertEquals("92101 - T1 Test primitak", String.valueOf(primitak.getSelectedItem()).trim());
	}

	@Test
	void ispravakAfterClearSavesTheChosenRow() throws Exception {
		sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, virtip, sifst, aktiv) values (1, 921, 'Test sati', 1, 1, 1)");
		OdStart.start(Od02p03::main);
		Od02p03 list = window(Od02p03.class);
		JTable jt = (JTable) field(list, "jt");
		// Scans for the row whose first column is 921, because its index depends on the other rows
		// in tvrsat.
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if ("921".equals(jt.getValueAt(i, 0).toString().trim())) jt.setRowSelectionInterval(i, i);
		});
		press(list, "Ispravak");
		Od02p03_2 ispravak = window(Od02p03_2.class);
		// After Clear the form must still save to row 921, the one chosen in the list; the check
		// reads that row back.
		press(ispravak, "Clear");
		type(ispravak, "w_nazsat", "Novi sati");
		type(ispravak, "w_virtip", 1);
		type(ispravak, "w_sifst", 1);
		press(ispravak, "OK");
		awaitText(ispravak, "poruka", "Podaci a\u017eurirani");
		assertEquals("Novi sati", one(con, "select nazsat from tvrsat where poduzece = 1 and sifvrsat = 921"));
	}
}
