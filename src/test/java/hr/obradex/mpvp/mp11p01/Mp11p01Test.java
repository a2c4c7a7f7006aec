/*
 * Tests the place windows (tmjesto) reached through the Mjesta item of Mat_menuFF: adding with
 * checks on the code and on duplicates, and renaming a selected place. Each test starts without
 * row SIFMJE, and tearDown removes it again after closing the windows. start fills GlavniMenuFF's
 * session statics and builds the menu on the event thread before firing the item.
 */
package hr.obradex.mpvp.mp11p01;

import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.GlavniMenuFF;
import hr.obradex.test.Mat_menuFF;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mjesta (Mat_menuFF): the places, added and renamed from the list window. */
class Mp11p01Test {

	/**
	 * Five digits, the most the add test accepts; 970011 has six and is refused.
	 */
	static final int SIFMJE = 97001;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from tmjesto where sifmje = ?", SIFMJE);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tmjesto where sifmje = ?", SIFMJE);
		con.close();
	}

	/** Builds Mat_menuFF with GlavniMenuFF's session statics and fires the menu item with this label. */
	static void start(String label) throws Exception {
		String[] s = MenuFD.ARGS;
		GlavniMenuFF.w_poduzece = s[0];
		GlavniMenuFF.w_nivo = s[1];
		GlavniMenuFF.w_skladiste = s[2];
		GlavniMenuFF.w_trgovina = s[3];
		GlavniMenuFF.w_godina = s[4];
		GlavniMenuFF.w_status = s[5];
		GlavniMenuFF.w_operater = s[6];
		// The frame is built on the event thread through onEdt, and choose fires the labelled item
		// of its menu bar.
		Mat_menuFF m = MenuFD.onEdt(() -> new Mat_menuFF(s, null));
		MenuFD.choose(m.getJMenuBar(), label);
	}

	private static void unos(Mp11p01_1 d, String sifmje) throws Exception {
		edt(() -> {
			d.w_sifmje.setText(sifmje);
			// The name is fixed, so only the code changes between calls.
			d.w_nazmje.setText("Testmjesto 97");
		});
		press(d, "OK");
	}

	@Test
	void addsAPlaceAndRefusesWrongCodes() throws Exception {
		start("Mjesta");
		press(window(Mp11p01.class), "Dodavanje");
		Mp11p01_1 d = window(Mp11p01_1.class);
		// Code 0 is refused, then the six-digit 970011, then SIFMJE is added and a second add of
		// it is refused.
		unos(d, "0");
		awaitText(d, "poruka", Fun.Convert("[ifra mjesta ne mo`e biti 0 !"));
		unos(d, "970011");
		awaitText(d, "poruka", Fun.Convert("[ifra mjesta smije imati najvi{e 5 znamenaka"));
		unos(d, SIFMJE + "");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("Testmjesto 97", one(con, "select nazmje from tmjesto where sifmje = ?", SIFMJE));
		unos(d, SIFMJE + "");
		awaitText(d, "poruka", Fun.Convert("Mjesto ve} postoji u bazi podataka."));
	}

	@Test
	void ispravakRenamesTheSelectedPlace() throws Exception {
		sql(con, "insert into tmjesto (sifmje, nazmje) values (?, 'Testmjesto 97')", SIFMJE);
		start("Mjesta");
		Mp11p01 l = window(Mp11p01.class);
		press(l, Fun.Convert("Osvije`i"));
		edt(() -> {
			// The table is the static Mp11p01.jt. Its column 0 is compared as text to select the
			// seeded place.
			for (int i = 0; i < Mp11p01.jt.getRowCount(); i++)
				if ((SIFMJE + "").equals(Mp11p01.jt.getValueAt(i, 0))) Mp11p01.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Ispravak");
		Mp11p01_2 d = window(Mp11p01_2.class);
		edt(() -> d.w_nazmje.setText("Novo mjesto 97"));
		press(d, "OK");
		// Polls the database until the new name appears. A query error counts as not yet renamed
		// rather than failing the test at once.
		await(() -> {
			try {
				return "Novo mjesto 97".equals(one(con, "select nazmje from tmjesto where sifmje = ?", SIFMJE));
			} catch (Exception e) {
				return false;
			}
		}, "renamed place");
	}
}
