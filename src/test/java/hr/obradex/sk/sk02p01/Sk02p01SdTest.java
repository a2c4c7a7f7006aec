/*
 * Drives the supplier chart of accounts through the menu and checks the tkonto row written by the
 * add dialog. One cleanup method, both before and after each test, removes the accounts tried. The
 * add helper fills the dialog, fires the account field's own focus-loss listener so the transit
 * account is derived, and presses OK. One test covers the ozk range, a proper add and a duplicate.
 * The other covers a 4-digit account that already exists.
 */
package hr.obradex.sk.sk02p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Matični Sd. > Kontni plan saldakonti: Sk02p01 → Dodavanje (Sk02p01_1) writes a ledger
 * account (tkonto): the 5 digits entered gain a 0, the transit account a 9.
 */
class Sk02p01SdTest {

	/**
	 * KONTO 95951 is stored as 959510, with kontop 959519. KONTO4 9595 matches an account 95950
	 * the second test inserts, and 959500 is the row that must never appear.
	 */
	static final int KONTO = 95951, KONTO4 = 9595;
	Connection con;

	/**
	 * The same method runs before and after each test. con is opened on the first call only, and
	 * later calls reuse it.
	 */
	@BeforeEach
	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (con == null) con = db();
		// The three numbers are the stored forms of both entered accounts, plus the form a wrong
		// second OK would write.
		sql(con, "delete from tkonto where poduzece = 1 and konto in (?, ?, ?)", KONTO * 10, KONTO4 * 10, KONTO4 * 100);
	}

	private static void add(Sk02p01_1 d, String konto, String ozk) throws Exception {
		// leaving the account field derives the transit account
		edt(() -> {
			d.w_konto.setText(konto);
			// Only listeners whose class name starts with Sk02p01_1 are fired, so the dialog's own
			// handler derives the transit account and others are left alone.
			for (FocusListener l : d.w_konto.getFocusListeners())
				if (l.getClass().getName().startsWith(Sk02p01_1.class.getName())) l.focusLost(new FocusEvent(d.w_konto, FocusEvent.FOCUS_LOST));
			d.w_nazivk.setText("SD test dobavljaci");
			d.w_ozk.setText(ozk);
			d.w_ozv.setText("1");
			d.w_ozp.setText("5");
			d.w_vrsta.setText("d");
			d.w_kupdob.setText("d");
		});
		press(d, "OK");
	}

	@Test
	void kontniPlanAddsASupplierAccountOnce() throws Exception {
		SdMenu.start("Kontni plan saldakonti");
		press(window(Sk02p01.class), "Dodavanje");
		Sk02p01_1 d = window(Sk02p01_1.class);
		add(d, String.valueOf(KONTO), "9");
		// ozk 9 is outside 1 to 8, so nothing is written and the same dialog is used for the next
		// try.
		assertEquals(Fun.Convert("Oznaka moze biti od 1 do 8 !"), d.poruka.getText());
		add(d, String.valueOf(KONTO), "2");
		assertEquals("Podaci dodani", d.poruka.getText());
		// The stored account gets a trailing 0 and kontop a trailing 9, and the lowercase d
		// entries are stored as D.
		assertEquals(List.of("SD test dobavljaci|2|1|5|D|D|959519"), rows(con,
				"select trim(nazivk)||'|'||ozk||'|'||ozv||'|'||ozp||'|'||vrsta||'|'||kupdob||'|'||kontop from tkonto where poduzece = 1 and konto = ?", KONTO * 10));
		// A second add of 95951 is refused, and the count below stays at 1.
		add(d, String.valueOf(KONTO), "2");
		assertEquals(Fun.Convert("Konto ve} postoji !! "), d.poruka.getText());
		assertEquals("1", one(con, "select count(*) from tkonto where poduzece = 1 and konto = ?", KONTO * 10));
	}

	/** A refused 4-digit account keeps the number entered, so OK again is refused again rather than adding account 959500. */
	@Test
	void kontniPlanRefusesTheSameAccountOnASecondOk() throws Exception {
		// 95950 already exists, so entering 9595 is refused.
		sql(con, "insert into tkonto (poduzece, konto, nazivk) values (1, ?, 'SD test')", KONTO4 * 10);
		SdMenu.start("Kontni plan saldakonti");
		press(window(Sk02p01.class), "Dodavanje");
		Sk02p01_1 d = window(Sk02p01_1.class);
		add(d, String.valueOf(KONTO4), "2");
		assertEquals(Fun.Convert("Konto ve} postoji !! "), d.poruka.getText());
		// OK is pressed again without re-entering the account, so it still holds 9595 and is
		// refused the same way.
		press(d, "OK");
		assertEquals(Fun.Convert("Konto ve} postoji !! "), d.poruka.getText());
		assertEquals("0", one(con, "select count(*) from tkonto where poduzece = 1 and konto = ?", KONTO4 * 100));
	}
}
