/*
 * Checks that editing a list type through Mp60p01 writes the changed name back to t_tip_liste. A
 * private row with code SIFRA is inserted before the test and removed after it. The test selects
 * that row, opens Ispravak, presses Clear, types a new name and confirms, then reads the name
 * straight from the database.
 */
package hr.obradex.mpvp.mp60p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Tipovi lista (Mp60p01 from its main): Ispravak opens the chosen list type (Mp60p01_2). */
class Mp60p01Test {

	static final int SIFRA = 9607;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// clean also runs before the insert, so a row left behind by an interrupted run does not
		// leave two rows with this code.
		clean();
		sql(con, "insert into t_tip_liste (sifra, naziv, status, tipcije, sifprom_in) values (?, 'Tip 9607', 0, 0, '')", SIFRA);
	}

	void clean() throws Exception {
		sql(con, "delete from t_tip_liste where sifra = ?", SIFRA);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	/** Ispravak keeps the chosen code through Clear, so OK changes the chosen list type. */
	@Test
	void ispravakAfterClearChangesTheChosenListType() throws Exception {
		MpStart.main(() -> Mp60p01.main(MpvpMenu.sesija(MpvpMenu.TRG)));
		Mp60p01 l = window(Mp60p01.class);
		JTable jt = (JTable) field(l, "jt");
		// Column 0 is compared as trimmed text with the code. Each match replaces the selection,
		// so if several rows matched, the last one would stay selected. This runs on the event
		// thread because it changes the live table.
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (String.valueOf(SIFRA).equals(jt.getValueAt(i, 0).toString().trim())) jt.setRowSelectionInterval(i, i);
		});
		press(l, "Ispravak");
		Mp60p01_2 d = window(Mp60p01_2.class);
		press(d, "Clear");
		type(d, "w_nazplac", "Promijenjeno 9607");
		press(d, "OK");
		assertEquals("Promijenjeno 9607", one(con, "select naziv from t_tip_liste where sifra = ?", SIFRA));
	}
}
