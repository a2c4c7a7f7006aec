/*
 * Drives the partner programs through the MenuFD helpers against a live database. Each test
 * inserts its own country and place, then adds or seeds partners under fixed high codes and checks
 * the rows written, the text of the printed PDF, or the authorization dialog. setUp saves the
 * user's stored tuserprop value for Mp08p01_1 before cleaning, and tearDown puts it back after
 * closing every window. The print tests start a dialog-closing thread from
 * MenuFD.closePrintDialogs and interrupt it in a finally block, so it stops even when a press
 * fails.
 */
package hr.obradex.mpvp.mp08p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mat_menuFD > Partneri: Mp08p01 adds a partner (tpartner) checked against its place (tmjesto) and country (tdrzava), and prints it. */
class Mp08p01Test {

	/**
	 * PART - 1 also serves as a partner code: a second partner just below the filter range, which
	 * clean removes together with PART.
	 */
	static final int PART = 987601, MJE = 98760, DRZ = 987;
	static final String USER = System.getProperty("user.name");
	Connection con;
	String lastInserted;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// This is read before anything runs, so tearDown can restore it; null means there was no
		// row, and tearDown then deletes whatever row the test left.
		lastInserted = one(con, "select value from tuserprop where username = ? and prog = 'Mp08p01_1' and id = ?", USER, Mp08p01_1.ID_PARTNER);
		// Cleaning before the inserts also clears rows left by an earlier run that stopped
		// halfway, so the inserts of the country and place don't clash.
		clean();
		sql(con, "insert into tdrzava (sifdrz, nazdrz) values (?, 'Test drzava')", DRZ);
		sql(con, "insert into tmjesto (sifmje, nazmje) values (?, 'Test mjesto')", MJE);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		// The saved value decides the branch: with no earlier row the setting is deleted,
		// otherwise it is set back to the value read in setUp.
		if (lastInserted == null) sql(con, "delete from tuserprop where username = ? and prog = 'Mp08p01_1' and id = ?", USER, Mp08p01_1.ID_PARTNER);
		else sql(con, "update tuserprop set value = ? where username = ? and prog = 'Mp08p01_1' and id = ?", lastInserted, USER, Mp08p01_1.ID_PARTNER);
		con.close();
	}

	private void clean() throws Exception {
		// Partners go first, then the place and country they point at: the reverse of the order in
		// which they are created.
		sql(con, "delete from tpartner where poduzece = 1 and sifpart in (?, ?)", PART, PART - 1);
		sql(con, "delete from tmjesto where sifmje = ?", MJE);
		sql(con, "delete from tdrzava where sifdrz = ?", DRZ);
	}

	private Mp08p01_1 form() throws Exception {
		return MenuFD.dodavanje("Partneri", Mp08p01.class, Mp08p01_1.class);
	}

	/**
	 * Fills every field in one step on the event thread and then presses OK. tipira is fixed at 1,
	 * vlapart repeats the code, and porbroj and oib are emptied. For example, ("987601", "Test
	 * partner", "987") should give the row "Test partner|1|98760|987".
	 */
	private static void add(Mp08p01_1 d, String sifpart, String naziv, String drzava) throws Exception {
		edt(() -> {
			d.w_sifpart.setText(sifpart);
			d.nazpart1.setText(naziv);
			d.tipira.setText("1");
			d.sifmje.setText("" + MJE);
			d.sifdrz.setText(drzava);
			d.vlapart.setText(sifpart);
			d.porbroj.setText("");
			d.oib.setText("");
		});
		press(d, "OK");
	}

	@Test
	void partneriAddsAPartnerAndPrintsIt() throws Exception {
		Mp08p01_1 d = form();
		add(d, "" + PART, "Test partner", "" + DRZ);
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("Test partner|1|98760|987", one(con, "select nazpart1||'|'||tipira||'|'||sifmje||'|'||sifdrz from tpartner where poduzece = 1 and sifpart = ?", PART));

		Thread closer = MenuFD.closePrintDialogs();
		try {
			// The button label is passed through Fun.Convert before it is matched against the
			// form's buttons.
			press(window(Mp08p01.class), Fun.Convert("[tampa"));
			Mp08p01_4 p = window(Mp08p01_4.class);
			edt(() -> {
				p.sifpartod.setText("" + PART);
				// The range PART to PART + 1 includes the partner just added.
				p.sifpartdo.setText("" + (PART + 1));
			});
			press(p, "OK");
		} finally {
			closer.interrupt();
		}
		// The PDF name is read from a static field after the print. The file is deleted in
		// finally, even when an assertion fails.
		String pdf = Mp08p01_5.sNameOfPdf;
		try {
			String text = MenuFD.pdfText(pdf);
			assertTrue(text.contains("Test partner"));
			assertTrue(text.contains("Test mjesto"));
		} finally {
			new File(pdf).delete();
		}
	}

	@Test
	void stampaSFilteromListsOnlyPartnersFromTheChosenCode() throws Exception {
		// PART falls inside the filter range PART..PART and PART - 1 falls outside it, so only
		// "Test partner" may appear in the PDF.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, sifmje) values (1, ?, 'Test partner', ?), (1, ?, 'Test ispod', ?)", PART, MJE, PART - 1, MJE);
		MenuFD.start("Partneri", null);
		Thread closer = MenuFD.closePrintDialogs();
		try {
			press(window(Mp08p01.class), Fun.Convert("[tampa sa filterom"));
			Mp08p01_41 p = window(Mp08p01_41.class);
			edt(() -> {
				p.sifpartod.setText("" + PART);
				p.sifpartdo.setText("" + PART);
			});
			press(p, "OK");
		} finally {
			closer.interrupt();
		}
		String pdf = Mp08p01_51.sNameOfPdf;
		try {
			String text = MenuFD.pdfText(pdf);
			assertTrue(text.contains("Test partner"));
			assertFalse(text.contains("Test ispod"));
		} finally {
			new File(pdf).delete();
		}
	}

	/**
	 * Štampa sa filterom asks Autorizacija for its program Mp08p01_41 (tprg level 2 here): an operator of
	 * level 3 is refused, one of level 2 gets Mp08p01_41 with the operator in slot 6.
	 */
	@Test
	void stampaSFilteromTraziPravoSvogProgramaIDajeOperatera() throws Exception {
		// The current level is kept so the finally block can restore it; null means no tprg row,
		// and that row is then removed again.
		String nivo = one(con, "select nivo from tprg where poduzece = 1 and prg = 'Mp08p01_41'");
		if (nivo == null) sql(con, "insert into tprg (poduzece, prg, opis_programa, nivo) values (1, 'Mp08p01_41', 'Test', 2)");
		else sql(con, "update tprg set nivo = 2 where poduzece = 1 and prg = 'Mp08p01_41'");
		try {
			String[] s = MenuFD.ARGS.clone();
			// Slot 1 of the session arguments is the level under test: with 3 the program is
			// refused, with 2 it opens.
			s[1] = "3";
			edt(() -> Mp08p01.main(s));
			click(window(Mp08p01.class), Fun.Convert("[tampa sa filterom"));
			assertEquals("Niste autorizirani.", MenuFD.dialog().trim());
			// Closing everything removes the refusal dialog and the list before the program is
			// opened again at level 2.
			MenuFD.closeAll();
			s[1] = "2";
			edt(() -> Mp08p01.main(s));
			press(window(Mp08p01.class), Fun.Convert("[tampa sa filterom"));
			window(Mp08p01_41.class);
			assertEquals("admin", Mp08p01_41.p_operater);
		} finally {
			if (nivo == null) sql(con, "delete from tprg where poduzece = 1 and prg = 'Mp08p01_41'");
			else sql(con, "update tprg set nivo = ? where poduzece = 1 and prg = 'Mp08p01_41'", Integer.parseInt(nivo));
		}
	}

	@Test
	void aPartnerNeedsCodeAndName() throws Exception {
		Mp08p01_1 d = form();
		// Both attempts use the same form: the empty code is reported first, then the empty name.
		// The final count of 0 shows that neither attempt wrote a row.
		add(d, "", "Test partner", "" + DRZ);
		assertEquals("Unos obavezan", d.poruka.getText());
		add(d, "" + PART, "", "" + DRZ);
		assertEquals("Unos naziva partnera obavezan", d.poruka.getText());
		assertEquals("0", one(con, "select count(*) from tpartner where poduzece = 1 and sifpart = ?", PART));
	}
}
