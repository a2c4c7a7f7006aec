/*
 * Covers the utility billing start in three ways. A correct login reaches MaticniFu with its
 * static session filled. A wrong password leaves the message on BlueFu and no MaticniFu showing. A
 * table-driven walk starts MaticniFu directly and clicks every ISTI_POSLOVI label. The walk
 * records each failure in a list instead of stopping at the first, and asserts the list is empty
 * at the end.
 */
package hr.obradex.mpvp.maticni;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The login of the utility billing start (PoduzeceFu → BlueFu → MaticniFu) for the seeded company 1;
 * the items that open the same program as an item of MaticniFo, Mat_menuFD, Vp_menu or Maticni (jobs
 * tested there) open their window from MaticniFu.
 */
class BlueFuTest {

	/** Item label and the class of the window it opens. */
	static final String[][] ISTI_POSLOVI = {
			{"Partneri", "Mp08p01"},
			{"Ažuriranje tipa cijene", "Fu02p07"},
			{"Artikli", "Fu04p01"},
			{"Brojevi dokumenata", "Mp13p01"},
			{"Porezi", "Mp04p01"},
			{"Porezne stope", "Mp06p01"},
			{"Županije", "Mp09p01"},
			{"Općine", "Mp10p01"},
			{"Mjesta", "Mp11p01"},
			{"Poduzeća", "Mp05p01"},
			{"Org. jedinice", "Li01p02"},
			{"Programi", "Mp01p01"},
			{"Operateri", "Mp02p01"},
			{"Fakturiranje radnih naloga", "Vp04p03"},
			{"Automatsko fakturiranje", "Fu07p01"},
			{"Ponovljeni izvještaj o obradi", "Fu07p04"},
			{"Dnevnik faktura - po obradi, rj, općinama", "Fu03p01"},
			{"Dnevnik faktura - po rj, računima", "Fu03p02"},
			{"Štampa računa (turizam) - m3 - fiskalni - NOVO", "Fu06p0431"},
			{"Evidencija prikupljenih spremnika", "Fu02p13"},
			{"Listanje evidencije spremnika", "Fu02p14"},
			{"Listanje evidencije spremnika - za Rivieru - samo za arhivske svrhe", "Fu02p14"},
			{"Listanje evidencije spremnika - za sve korisnike - samo za arhivske svrhe", "Fu02p14"},
			{"Štampa računa (turizam - noćenja) - m3 - samo za arhivske svrhe", "Fu06p044"},
			{"Štampa računa (turizam - noćenja) - m3 - fiskalni - samo za arhivske svrhe", "Fu06p0441"},
			{"Listanje evidencije prikupljenih podataka o noćenjima - samo za arhivske svrhe", "Fu02p22"},
			{"Dnevnik faktura - po općinama za turizam", "Fu03p03"},
			{"Štampa računa - fiskalni - samo za arhivske svrhe", "Fu06p045"},
			{"Štampa računa (turizam) - l - samo za arhivske svrhe", "Fu06p042"},
			{"Štampa računa (turizam) - m3 - samo za arhivske svrhe", "Fu06p043"},
			{"Štampa računa (turizam) - m3 - fiskalni - samo za arhivske svrhe - samo za arhivske svrhe", "Fu06p0431"},
			{"Evidencija prikupljenih spremnika - samo za arhivske svrhe", "Fu02p13"},
			{"Listanje evidencije spremnika - samo za arhivske svrhe", "Fu02p14"},
			{"Automatsko fakturiranje po volumenu (turizam) - noćenja - kraj važenja", "Fu07p19"},
			{"Fakture po želji - Obrtnici - kraj važenja", "Fu05p01"},
	};

	@AfterEach
	void close() {
		closeAll();
	}

	/**
	 * Returns the login window so the caller can read its message. It does not wait for MaticniFu.
	 */
	private BlueFu prijava(String lozinka) throws Exception {
		edt(() -> BlueFu.main(new String[] {"1", "2026", "0"}));
		BlueFu login = window(BlueFu.class);
		edt(() -> {
			login.w_korisnik.setText("admin");
			login.w_password.setText(lozinka);
		});
		press(login, "OK");
		return login;
	}

	@Test
	void loginOfTheSeededOperatorOpensMaticniFu() throws Exception {
		prijava("admin");
		window(MaticniFu.class);
		assertArrayEquals(new String[] {"1", "0", "0", "1", "2026", "0", "admin"}, new String[] {MaticniFu.w_poduzece, MaticniFu.w_nivo,
				MaticniFu.w_skladiste, MaticniFu.w_trgovina, MaticniFu.w_godina, MaticniFu.w_status, MaticniFu.w_operater});
	}

	@Test
	void refusesAWrongPassword() throws Exception {
		BlueFu login = prijava("pogresna");
		awaitText(login, "poruka", "Korisnik ne postoji i/ili je pogrešna lozinka !");
		// Window.getWindows can still list closed windows, so only a MaticniFu that is showing
		// counts as opened.
		for (Window w : Window.getWindows())
			assertFalse(w instanceof MaticniFu && w.isShowing(), "MaticniFu opened");
	}

	@Test
	void itemsOfTheOtherMenusOpenTheirWindows() throws Exception {
		// Skips the login and passes the seven-field session straight to MaticniFu.
		edt(() -> MaticniFu.main(new String[] {"1", "0", "0", "1", "2026", "0", "admin"}));
		MaticniFu m = window(MaticniFu.class);
		List<String> ne = new ArrayList<>();
		for (String[] posao : ISTI_POSLOVI) {
			// A label missing from the bar is recorded and the loop goes on to the next one.
			JMenuItem item = menuItem(m.getJMenuBar(), posao[0]);
			if (item == null) {
				ne.add(posao[0] + ": no item");
				continue;
			}
			// invokeLater queues the click and returns without waiting for the item's action.
			// await then polls until the window is showing or the wait runs out.
			SwingUtilities.invokeLater(item::doClick);
			try {
				await(() -> otvoren(posao[1]), posao[1]);
			} catch (AssertionError e) {
				// A window that never appears is recorded as "label: no Class" and the walk
				// continues.
				ne.add(posao[0] + ": no " + posao[1]);
			}
			// Only MaticniFu is left open before the next item. Fu02p14 is listed under five
			// labels, so without this a window left by an earlier label would pass the later ones.
			MenuFD.closeAllBut(m);
		}
		// Comparing with an empty list shows every failed label in one assertion message.
		assertEquals(List.of(), ne);
	}

	/**
	 * Matches by simple class name among showing windows. This is why the table holds class names
	 * without packages.
	 */
	private static boolean otvoren(String klasa) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getClass().getSimpleName().equals(klasa)) return true;
		return false;
	}
}
