package hr.obradex.in.in01p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.InuFD;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inu_menu > Matični > Vrste planova: In01p01_1 adds a row to i_tvrplan. */
class In01p01Test {

	static final int SIF = 9871;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from i_tvrplan where poduzece = 1 and sifplan = ?", SIF);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from i_tvrplan where poduzece = 1 and sifplan = ?", SIF);
		con.close();
	}

	private static void add(In01p01_1 d, String sif, String naziv) throws Exception {
		edt(() -> {
			d.w_sifplan.setText(sif);
			d.w_nazplan.setText(naziv);
		});
		press(d, "OK");
	}

	@Test
	void addsARowAndRefusesWrongInput() throws Exception {
		In01p01_1 d = InuFD.dodavanje("Vrste planova", In01p01.class, In01p01_1.class);
		add(d, "", "Test 9871");
		assertEquals(Fun.Convert("Unos {ifre je obavezan"), d.poruka.getText());
		add(d, "0", "Test 9871");
		assertEquals(Fun.Convert("[ifra  ne mo`e biti 0 !"), d.poruka.getText());
		add(d, "9871", "");
		assertEquals(Fun.Convert("Naziv plana obavezan"), d.poruka.getText());
		add(d, "9871", "Test 9871");
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("Test 9871", one(con, "select trim(nazplan) from i_tvrplan where poduzece = 1 and sifplan = ?", SIF));
		add(d, "9871", "Drugi 9871");
		assertEquals(Fun.Convert("Plan ve} postoji !! "), d.poruka.getText());
		assertEquals("Test 9871", one(con, "select trim(nazplan) from i_tvrplan where poduzece = 1 and sifplan = ?", SIF));
	}
}
