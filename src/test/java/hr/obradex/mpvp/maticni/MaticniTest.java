/*
 * Exercises the Blue login and Maticni's menu. login() fills the operator and password and presses
 * OK. One test expects Maticni with the session of company 1, another expects the refusal message
 * on a still displayable Blue. The menu walk opens Maticni through MaticniMenu without a login,
 * clicks each ISTI_POSLOVI label and gathers every missing item or window into one list. The last
 * test drives Zapisnik sa kase and checks that a kind of traffic the company lacks stops it before
 * Prihvat Z-obračuna opens.
 */
package hr.obradex.mpvp.maticni;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.menuItem;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.mp34p01.Mp34p02_1;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The start program mpvp.maticni.Blue and Maticni's menu: the seeded operator's login opens Maticni
 * with the session of company 1; the items that open the same program as an item of Vp_menu,
 * MPVP_menu, VPMP_menu, Sd_menu, Mat_menuFD or Mat_menuFF (jobs tested there) open their window from Maticni.
 */
class MaticniTest {

	/** Item label and the class of the window it opens. */
	static final String[][] ISTI_POSLOVI = {
			{"Artikli", "Mp21p01"},
			{"Konfiguracija unosa artikala", "Mp19p01"},
			{"Robne grupe", "Mp18p01"},
			{"Programi", "Mp01p01"},
			{"Operateri", "Mp02p01"},
			{"Promjena Operatera", "PromjenaOp"},
			{"Skladišta", "Mp03p01"},
			{"Poduzeća", "Mp05p01"},
			{"Porezne stope", "Mp06p01"},
			{"Vrste plaćanja", "Mp07p01"},
			{"Županije", "Mp09p01"},
			{"Općine", "Mp10p01"},
			{"Mjesta", "Mp11p01"},
			{"Partneri", "Mp08p01"},
			{"Vrste dokumenta", "Mp12p01"},
			{"Brojevi dokumenata", "Mp13p01"},
			{"Trgovine", "Mp14p01"},
			{"Vrste prometa", "Mp17p01"},
			{"Valute", "Vp01p01"},
			{"Tečajna lista", "Vp01p02"},
			{"Unos CHK-ova", "Mp20p01"},
			{"Promjena šifre partnera", "Mp08p01_7"},
			{"Ugovori VP", "Vp03p10"},
			{"Konfiguracija unosa primke", "Mp19p01"},
			{"Konfiguracija štampe primke", "Mp19p01"},
			{"Vrste kalkulacija", "Mp23p01"},
			{"Konfiguracija kalkulacija", "Mp24p01"},
			{"Prijemni list", "Mp25p01"},
			{"Rekapitulacija primki", "Mp26p01"},
			{"Rekapitulacija primki po vr.prom", "Mp27p01"},
			{"Konfiguracija knjige popisa", "Mp19p01"},
			{"Inventura", "Mp30p01"},
			{"Inventurni elaborat MP", "Mp39p02_4"},
			{"Konfiguracija unosa inventure", "Mp19p01"},
			{"Punjenje inventure u stanje zaliha", "Mp30p01_10"},
			{"Zapisnik o promijeni cijena", "Mp31p01"},
			{"Cijenik", "Mp32p01"},
			{"Kartica cijene", "Mp32p01_14"},
			{"Prijenos cijena na kase", "Mp34p01_3b"},
			{"Prijenos cijena na kase - karakter", "Mp34p01_30b"},
			{"Zapisnik sa kase", "Mp34p02_1"},
			{"Prihvat Z-obračuna", "Mp34p01_1b"},
			{"Unos dnevnog prometa po artiklima", "Mp35p01_30"},
			{"Sređivanje zaliha", "Mp36p01"},
			{"Robna kartica", "Mp37p01_1"},
			{"Robna kartica za partnera", "Mp37p01_3"},
			{"Prijemni list - VP", "Vp02p01"},
			{"Konfiguracija unosa primke VP", "Mp19p01"},
			{"Konfiguracija ponude", "Mp19p01"},
			{"Tipovi obračuna poreza", "Vp08p01"},
			{"Izdatnica/Faktura", "Vp03p01"},
			{"Izdatnica", "Vp03p01"},
			{"Izdatnica iz Mp / Faktura", "Vp03p02"},
			{"Izdatnica iz Mp", "Vp03p02"},
			{"Fakturiranje", "Vp03p04"},
			{"Ponuda", "Vp04p01"},
			{"Ponuda MP", "Vp04p02"},
			{"Prelaznica", "Vp09p01"},
			{"Štampa faktura od do broja", "Vp03p05"},
			{"Zalihe Vp", "Vp05p01"},
			{"Cijenik Vp", "Vp06p01"},
			{"Kartica cijene Vp", "Vp06p01_14"},
			{"Kumulativi dobavljača", "Vp01p04_4"},
			{"Kumulativi kupaca", "Vp01p04_3"},
			{"Rekapitulacija primki VP", "Vp01p04_9"},
			{"Dnevnik faktura", "Vp01p04_10"},
			{"Dnevnik faktura sa maržom", "Vp01p04_11"},
			{"Promet skladišta", "Vp01p04_12"},
			{"Robna kartica - kratka", "Vp01p04_17"},
			{"Robna kartica - duga", "Vp01p04_16"},
			{"Rekapitulacija prelaznica", "Vp09p02_10"},
			{"Sređivanje zaliha vp", "Vp06p02"},
			{"Sređivanje cijena vp", "Vp06p02_1"},
			{"Inventura VP", "Vp10p01"},
			{"Inventurni elaborat VP", "Vp10p02_4"},
			{"Poravnanje viškova", "Vp10p03_4"},
			{"Konfiguracija unosa inventure VP", "Mp19p01"},
			{"Konfiguracija štampe PDV obrazca", "Mp19p01"},
			{"Konfiguracija konta GK", "Mp19p01"},
			{"Konfiguracija unosa Uplatnice/Isplatnica", "Mp19p01"},
			{"Punjenje inventure u stanje zaliha VP", "Vp10p01_10"},
			{"Prihvat faktura u Knjigu IRA", "Vp07p05"},
			{"Konfiguracija računa", "Vp03p03"},
			{"Konfiguracija glave računa", "Vp03p06"},
			{"Unos temeljnice - SD", "Sd05p01"},
			{"Prihvat zaduženja/uplata", "Sd10p01"},
			{"Prijenos zaduženja - SD", "Sd09p02"},
			{"Prijenos uplata - SD", "Sd09p01"},
			{"Dnevnik knjiženja - SD", "Sd06p12"},
			{"Temeljnice iz dnevnika - SD", "Sd06p03"},
			{"Temeljnice po danima - SD", "Sd06p11"},
			{"Promet po danima - SD", "Sd06p04"},
			{"Lista prelaznih konta - SD", "Sd06p14"},
			{"Zatvaranje stavaka - SD", "Sd05p03"},
			{"Listanje otvorenih stavaka - SD", "Sd06p01"},
			{"Listanje IOS-a - SD", "Sd06p07"},
			{"Popis obaveza potraživanja - SD", "Sd06p05"},
			{"Otvaranje stavaka po vezi - SD", "Sd05p06"},
			{"Konto kartice - SD", "Sd06p02"},
			{"Spisak prometa poslovnih partnera - SD", "Sd06p13"},
			{"Ispravak veze, datuma DVO-a", "Sd05p05"},
			{"Kontni plan saldakonti", "Sk02p01"},
			{"Simboli", "Sk03p01"},
			{"Indikatori", "Sk03p02"},
			{"Org. jedinice", "Li01p02"},
	};

	@AfterEach
	void close() {
		closeAll();
	}

	/**
	 * Returns the Blue window so a caller can check its message or that it is still open. It does
	 * not wait for Maticni.
	 */
	private static Blue login(String lozinka) throws Exception {
		// The year is taken from ARGS[4], the same index the session check below compares.
		edt(() -> Blue.main(new String[] {"1", ARGS[4], "0"}));
		Blue login = window(Blue.class);
		edt(() -> {
			login.w_korisnik.setText("admin");
			login.w_password.setText(lozinka);
		});
		press(login, "OK");
		return login;
	}

	@Test
	void loginOfTheSeededOperatorOpensMaticni() throws Exception {
		login("admin");
		Maticni m = window(Maticni.class);
		// Finding Artikli by label shows that Maticni built its menu bar.
		assertEquals("Artikli", menuItem(m.getJMenuBar(), "Artikli").getText());
		// the seeded operator works in shop 1
		assertArrayEquals(new String[] {"1", "0", "0", "1", ARGS[4], "0", "admin"}, new String[] {Maticni.w_poduzece, Maticni.w_nivo, Maticni.w_skladiste, Maticni.w_trgovina,
				Maticni.w_godina, Maticni.w_status, Maticni.w_operater});
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception {
		Blue b = login("kriva");
		// The expected text goes through Fun.Convert, so it is compared in the same converted form
		// the message field holds.
		assertEquals(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"), b.poruka.getText());
		// The login window is still displayable after the refusal.
		assertTrue(b.isDisplayable());
	}

	/** Also the transfers with the tills (Prijenosi), which need the DBF driver to go further than their window. */
	@Test
	void itemsOfTheOtherMenusOpenTheirWindows() throws Exception {
		// Maticni opened from ARGS, without the login.
		Maticni m = MaticniMenu.open(ARGS);
		List<String> ne = new ArrayList<>();
		for (String[] posao : ISTI_POSLOVI) {
			JMenuItem item = menuItem(m.getJMenuBar(), posao[0]);
			// A label missing from the bar is recorded as "label: no item" and skipped.
			if (item == null) {
				ne.add(posao[0] + ": no item");
				continue;
			}
			// invokeLater queues the click and returns at once. await then polls for the window
			// named in the table.
			SwingUtilities.invokeLater(item::doClick);
			try {
				await(() -> otvoren(posao[1]), posao[1]);
			} catch (AssertionError e) {
				// A window that does not show up in time is recorded and the walk continues with
				// the next label.
				ne.add(posao[0] + ": no " + posao[1]);
			}
			// Mp19p01 is listed under eleven configuration labels. Closing everything but Maticni
			// after each item means each of those labels must open its own Mp19p01 window.
			MenuFD.closeAllBut(m);
		}
		// An empty list means every label both existed and opened its window. Otherwise all
		// failures are listed together.
		assertEquals(List.of(), ne);
	}

	/**
	 * Zapisnik sa kase opens with the template's kind of traffic of its records (Mp34p02_1 SIFPROM, 0: the
	 * operator types one), and OK refuses a kind of traffic the company does not have before it books
	 * the records and goes on to Prihvat Z-obračuna (Mp34p01_1b).
	 */
	@Test
	void zapisnikSaKaseRefusesAnUnknownKindOfTraffic() throws Exception {
		// Picks the item through the Prijenosi submenu, as the user does.
		MaticniMenu.start("Prijenosi", "Zapisnik sa kase");
		Mp34p02_1 z = window(Mp34p02_1.class);
		// The field starts at "0", the value the operator types over.
		assertEquals("0", z.w_sifprom.getText());
		edt(() -> z.w_sifprom.setText("9999"));
		press(z, "OK");
		// Awaiting the message makes sure OK has been handled before the check that follows.
		awaitText(z, "poruka", "Vrsta prometa ne postoji !))");
		// Checked once, right after the message, so Mp34p01_1b must not be showing at that point.
		assertFalse(otvoren("Mp34p01_1b"));
	}

	/**
	 * Matches showing windows by simple class name, the form used in ISTI_POSLOVI.
	 */
	private static boolean otvoren(String klasa) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getClass().getSimpleName().equals(klasa)) return true;
		return false;
	}
}
