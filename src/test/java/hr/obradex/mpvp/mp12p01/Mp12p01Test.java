/*
 * Tests the document type screens with types 9871 and 9877 in company 1. setUp and tearDown delete
 * their tbroj number rows and then their tvrdokum rows. form opens the list through the menu and
 * presses Dodavanje. fill sets code, name, oj and nulirati, then presses OK. The reset test seeds
 * one type marked for zeroing and one not, each with a number for the session year, and checks
 * that only the marked one drops to 0.
 */
package hr.obradex.mpvp.mp12p01;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mat_menuFD > Brojevi dokumenata > Vrste dokumenta: Mp12p01 adds a document type (tvrdokum) and prints the list. */
class Mp12p01Test {

	/**
	 * SIFDOK is the type added or zeroed, and OSTAJE is the type whose number must survive the
	 * reset.
	 */
	static final int SIFDOK = 9871, OSTAJE = 9877;
	Connection con;
	Thread closer;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from tbroj where poduzece = 1 and sifdok in (?, ?)", SIFDOK, OSTAJE);
		sql(con, "delete from tvrdokum where poduzece = 1 and sifdok in (?, ?)", SIFDOK, OSTAJE);
		// Started for every test, because the print in the first test opens dialogs.
		closer = MenuFD.closePrintDialogs();
	}

	@AfterEach
	void tearDown() throws Exception {
		closer.interrupt();
		MenuFD.closeAll();
		sql(con, "delete from tbroj where poduzece = 1 and sifdok in (?, ?)", SIFDOK, OSTAJE);
		sql(con, "delete from tvrdokum where poduzece = 1 and sifdok in (?, ?)", SIFDOK, OSTAJE);
		con.close();
	}

	private Mp12p01_1 form() throws Exception {
		MenuFD.start("Vrste dokumenta", null);
		Mp12p01 f = window(Mp12p01.class);
		press(f, "Dodavanje");
		return window(Mp12p01_1.class);
	}

	private static void fill(Mp12p01_1 d, String sifdok) throws Exception {
		edt(() -> {
			d.w_sifdok.setText(sifdok);
			// The name always carries SIFDOK, not the code typed, so attempts with "" or "0" still
			// send "Test vrsta 9871".
			d.w_nazdok.setText("Test vrsta " + SIFDOK);
			d.w_oj.setText("1");
			d.w_nulirati.setText("0");
		});
		press(d, "OK");
	}

	@Test
	void vrsteDokumentaAddsATypeAndPrintsIt() throws Exception {
		Mp12p01_1 d = form();
		fill(d, "" + SIFDOK);
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("Test vrsta 9871|1|0", one(con, "select nazdok||'|'||oj||'|'||nulirati from tvrdokum where poduzece = 1 and sifdok = ?", SIFDOK));

		// No print dialog is confirmed here. The PDF name is read from Mp12p01_5 right after the
		// press.
		press(window(Mp12p01.class), Fun.Convert("[tampa"));
		String pdf = Mp12p01_5.sNameOfPdf;
		try {
			assertTrue(MenuFD.pdfText(pdf).contains("Test vrsta 9871"));
		} finally {
			new File(pdf).delete();
		}
	}

	@Test
	void aTypeIsAddedWithTheNuliratiLeftAsOpened() throws Exception {
		Mp12p01_1 d = form();
		// nulirati is left untouched, so the stored 0 comes from the value the form opens with.
		edt(() -> {
			d.w_sifdok.setText("" + SIFDOK);
			d.w_nazdok.setText("Test vrsta " + SIFDOK);
			d.w_oj.setText("1");
		});
		press(d, "OK");
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("0", one(con, "select nulirati from tvrdokum where poduzece = 1 and sifdok = ?", SIFDOK));
	}

	@Test
	void aTypeNeedsANonZeroNewCode() throws Exception {
		Mp12p01_1 d = form();
		// Sequence: empty code is required, "0" is rejected, then SIFDOK succeeds once and is
		// refused the second time. The final count is 1.
		fill(d, "");
		assertEquals(Fun.Convert("Unos {ifre dokumenta je obavezan."), d.poruka.getText());
		fill(d, "0");
		assertEquals(Fun.Convert("[ifra dokumenta ne mo`e biti 0 !"), d.poruka.getText());
		fill(d, "" + SIFDOK);
		fill(d, "" + SIFDOK);
		assertEquals(Fun.Convert("Vrsta dokumenta ve} postoji u bazi podataka."), d.poruka.getText());
		assertEquals("1", one(con, "select count(*) from tvrdokum where poduzece = 1 and sifdok = ?", SIFDOK));
	}

	@Test
	void resetZeroesTheNumbersOnlyOfTypesMarkedNulirati() throws Exception {
		// ARGS[4] is the session year, used for the seeded numbers and expected on the reset form.
		int god = Integer.parseInt(ARGS[4]);
		// nulirati is 1 for SIFDOK and 0 for OSTAJE, the flag the reset goes by.
		sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj, nulirati) values (1, ?, 'Test nulira', 1, 1), (1, ?, 'Test ostaje', 1, 0)", SIFDOK, OSTAJE);
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, ?, 1, 17), (1, ?, ?, 1, 23)", god, SIFDOK, god, OSTAJE);
		MenuFD.start("Vrste dokumenta", null);
		press(window(Mp12p01.class), "Reset");
		Mp12p01_9 r = window(Mp12p01_9.class);
		assertEquals(ARGS[4], r.w_godinar.getText());
		// The answer is registered before Ok is pressed, because the confirmation question appears
		// during that press.
		MenuFD.answer("Da");
		press(r, "Ok");
		// The marked type's number goes from 17 to 0, and the unmarked one keeps 23.
		assertEquals("0", one(con, "select broj from tbroj where poduzece = 1 and godina = ? and sifdok = ?", god, SIFDOK));
		assertEquals("23", one(con, "select broj from tbroj where poduzece = 1 and godina = ? and sifdok = ?", god, OSTAJE));
	}
}
