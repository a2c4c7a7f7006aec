/*
 * Tests the calculation settings screen Mp24p01. setUp inserts calculation kind KALK, and
 * konfiguracija selects its row in the static table Mp24p01.jt and opens Mp24p01_1. The test saves
 * ticked boxes and a decimals value, then reopens the dialog and changes them. Each check reads
 * eight tkalkset columns as one string, and a final count shows that the second OK changed the
 * single settings row instead of adding a second one.
 */
package hr.obradex.mpvp.mp24p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Konfiguracija primke > Konfiguracija kalkulacija: Mp24p01 keeps the company's settings of a calculation kind (tkalkset). */
class Mp24p01Test {

	static final int KALK = 9;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		clean();
		// The kind must exist before the settings screen can list it for selection.
		sql(con, "insert into tvrkalk (sifkalk, nazkalk) values (?, 'Kalkulacija 96')", KALK);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	private void clean() throws Exception {
		// The settings rows are deleted before the kind they belong to, the reverse of the order
		// setUp builds them in.
		sql(con, "delete from tkalkset where poduzece = 1 and sifkalk = ?", KALK);
		sql(con, "delete from tvrkalk where sifkalk = ?", KALK);
	}

	private static Mp24p01_1 konfiguracija() throws Exception {
		MpvpMenu.start("Konfiguracija primke", "Konfiguracija kalkulacija");
		Mp24p01 l = window(Mp24p01.class);
		edt(() -> {
			// Column 0 is compared after trimming, so padding in the displayed code does not stop
			// the selection.
			for (int i = 0; i < Mp24p01.jt.getRowCount(); i++)
				if (("" + KALK).equals(Mp24p01.jt.getValueAt(i, 0).toString().trim())) Mp24p01.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Konfiguracija");
		return window(Mp24p01_1.class);
	}

	@Test
	void konfiguracijaKalkulacijaSavesAndChangesTheSettings() throws Exception {
		Mp24p01_1 d = konfiguracija();
		edt(() -> {
			d.w_fakcije.setSelected(true);
			d.w_marza.setSelected(true);
			d.w_mpcije.setSelected(true);
			d.w_decimale.setText("2");
		});
		press(d, "OK");
		String cols = "select fakcije||'|'||rabat||'|'||tropri||'|'||troamb||'|'||troost||'|'||marza||'|'||mpcije||'|'||decimale"
				+ " from tkalkset where poduzece = 1 and sifkalk = ?";
		// Ticked boxes read as 1 and unticked ones as 0, in the order fakcije, rabat, tropri,
		// troamb, troost, marza, mpcije, decimale, which gives 1|0|0|0|0|1|1|2 here.
		assertEquals("1|0|0|0|0|1|1|2", one(con, cols, KALK));

		// All windows are closed so that the second konfiguracija opens fresh from the menu, with
		// the settings just saved loaded into it.
		MenuFD.closeAll();
		Mp24p01_1 d2 = konfiguracija();
		edt(() -> {
			d2.w_rabat.setSelected(true);
			d2.w_mpcije.setSelected(false);
		});
		press(d2, "OK");
		// rabat is switched on and mpcije off, while fakcije, marza and decimale 2 keep their
		// values from the first save.
		assertEquals("1|1|0|0|0|1|0|2", one(con, cols, KALK));
		assertEquals("1", one(con, "select count(*) from tkalkset where poduzece = 1 and sifkalk = ?", KALK));
	}
}
