/*
 * Checks partner renumbering through Konfiguracija > Promjena šifre partnera of MpvpMenu. A
 * partner seeded with code STARA, and vlapart also STARA, is moved to NOVA, and a move onto a code
 * that is already held is refused. clean deletes both codes of company 1 before and after each
 * test. promijeni types the old and new code and presses OK.
 */
package hr.obradex.mpvp.mp08p01;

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

/** MPVP_menu > Konfiguracija > Promjena šifre partnera: Mp08p01_7 renumbers a partner (tpartner.sifpart and vlapart); a code in use is refused. */
class Mp08p01_7Test {

	/**
	 * Two adjacent codes kept for this test; clean removes both.
	 */
	static final int STARA = 96011, NOVA = 96012;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		clean();
		// vlapart starts equal to the code, so the first test can see it follow the new code.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'Partner 96', ?)", STARA, STARA);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	private void clean() throws Exception {
		sql(con, "delete from tpartner where poduzece = 1 and sifpart in (?, ?)", STARA, NOVA);
	}

	private static Mp08p01_7 promijeni() throws Exception {
		MpvpMenu.start("Konfiguracija", "Promjena šifre partnera");
		Mp08p01_7 d = window(Mp08p01_7.class);
		edt(() -> {
			d.w_sifpart.setText("" + STARA);
			d.w_sifpart1.setText("" + NOVA);
		});
		press(d, "OK");
		return d;
	}

	@Test
	void promjenaSifrePartneraRenumbersThePartner() throws Exception {
		Mp08p01_7 d = promijeni();
		assertEquals("Podaci promjenjeni", d.poruka.getText());
		// The row now under NOVA keeps the name, and its vlapart has become 96012 as well.
		assertEquals("Partner 96|96012", one(con, "select nazpart1||'|'||vlapart from tpartner where poduzece = 1 and sifpart = ?", NOVA));
		// No row is left under the old code.
		assertEquals("0", one(con, "select count(*) from tpartner where poduzece = 1 and sifpart = ?", STARA));
	}

	@Test
	void aCodeInUseIsRefused() throws Exception {
		// Takes NOVA before the change, so the renumbering must fail.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Partner 96 drugi')", NOVA);
		Mp08p01_7 d = promijeni();
		assertEquals("Dodavanje neuspješno => već postoji partner sa tom šifrom", d.poruka.getText());
		// The original partner is still there, unchanged, under STARA.
		assertEquals("Partner 96", one(con, "select nazpart1 from tpartner where poduzece = 1 and sifpart = ?", STARA));
	}
}
