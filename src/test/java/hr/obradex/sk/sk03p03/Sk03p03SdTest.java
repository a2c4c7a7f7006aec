/*
 * Opens the list of VP/URA posting indicators from the menu and adds one through its add dialog.
 * Setup seeds a supplier account and an interest kind, after clearing leftovers. The add helper
 * always fills the same values except for the posting account. The test first sends an account
 * that is not seeded, which must be refused, and then the seeded one, which must be stored.
 */
package hr.obradex.sk.sk03p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Sd_menu > Matični Sd. > Indikatori knjiženja VP/URA u SK: Sk03p03 → Dodavanje (Sk03p03_2) writes an indicator (tindik_sk), refusing an unknown account. */
class Sk03p03SdTest {

	/**
	 * KONTO is seeded as the supplier account and KAM as the interest kind; INDIK is the indicator
	 * added.
	 */
	static final int INDIK = 97, KONTO = 913970, KAM = 97;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// kontop is KONTO + 9, that is 913979.
		sql(con, "insert into tkonto (poduzece, konto, kontop, nazivk, kupdob, ozk, ozp, ozv, vrsta) values (1, ?, ?, 'SD test dobavljaci', 'D', 1, 1, 1, 'D')", KONTO, KONTO + 9);
		sql(con, "insert into tvrkam (poduzece, sifkam, nazkam) values (1, ?, 'SD test kamata')", KAM);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tindik_sk where poduzece = 1 and indik = ?", INDIK);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tvrkam where poduzece = 1 and sifkam = ?", KAM);
	}

	/**
	 * Only kontokn takes the parameter; kontodev always gets the seeded KONTO.
	 */
	private static void add(Sk03p03_2 d, int konto) throws Exception {
		edt(() -> {
			d.w_indik.setText(String.valueOf(INDIK));
			d.w_oznaka.setText("2");
			d.w_kontokn.setText(String.valueOf(konto));
			d.w_kontodev.setText(String.valueOf(KONTO));
			d.w_kam.setText(String.valueOf(KAM));
		});
		press(d, "OK");
	}

	@Test
	void addsAnUraIndicatorWithSupplierAccounts() throws Exception {
		SdMenu.start("Indikatori knjiženja VP/URA u SK "); // the item label ends in a blank
		press(window(Sk03p03.class), "Dodavanje");
		Sk03p03_2 d = window(Sk03p03_2.class);
		JLabel poruka = (JLabel) field(d, "poruka");
		// KONTO + 1, that is 913971, is not in tkonto, so the supplier-account check refuses it.
		add(d, KONTO + 1);
		assertEquals(Fun.Convert("Konto dobavljača ne postoji !! "), poruka.getText());
		add(d, KONTO);
		assertEquals(Fun.Convert("Podaci dodani"), poruka.getText());
		// Both account columns hold 913970, with oznaka 2 and kam 97 as typed.
		assertEquals(List.of("2|913970|913970|97"), rows(con, "select oznaka||'|'||kontokn||'|'||kontodev||'|'||kam from tindik_sk where poduzece = 1 and indik = ?", INDIK));
	}
}
