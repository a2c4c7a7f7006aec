/*
 * Covers the two actions of Mp27p04 on one open form. Kontrola primki prints receipts whose retail
 * value misses the sum of its parts by more than w_razlika. Renum TK asks for a code and, when the
 * code is accepted, renumbers brtrgok by receipt date and writes a PDF report. setUp opens the
 * form once per test, after receipt 9602 has been given a wrong margin.
 */
package hr.obradex.mpvp.mp27p04;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp27p04 from its main: Kontrola primki lists the receipts whose retail value is not the sum of
 * its parts (Mp27p04_1); Renum TK numbers the receipts in the book anew by date, after the
 * confirmation code (Mp27p04_2).
 */
class Mp27p04Test {

	Connection con;
	/**
	 * Opened in setUp, so each test starts with the window already shown.
	 */
	Mp27p04 form;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		// Dated before 9601, so renumbering by date must put it first.
		MpvpMenu.primka(con, 9602, "2026-01-10");
		// 9602's margin is 4 where its retail price holds 2: 3 x (10 + 4 + 3 - 15) = 6 too much
		sql(con, "update tprista_mp set jmpmarza = 4 where poduzece = 1 and siftrg = 96 and bropri = 9602");
		MpStart.main(() -> Mp27p04.main(MpvpMenu.sesija(96)));
		form = window(Mp27p04.class);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void kontrolaListsTheReceiptsBeyondTheTolerance() throws Exception {
		String text = MpvpMenu.print(() -> press(form, "Ok"));
		assertTrue(text.contains("9602") && !text.contains("9601") && text.contains("Primki s razlikom: 1"), text);
		// The difference is printed negative: 6.00 too much.
		assertTrue(text.contains("-6,00") || text.contains("-6.00"), text);
		// A tolerance of 6.5 is above the difference of 6, so the same press must now list
		// nothing.
		type(form, "w_razlika", 6.5);
		text = MpvpMenu.print(() -> press(form, "Ok"));
		assertTrue(!text.contains("9602") && text.contains("Primki s razlikom: 0"), text);
	}

	@Test
	void renumTkNumbersTheReceiptsByDateOnlyWithTheCode() throws Exception {
		click(form, "Renum TK");
		// An empty code is refused with the message awaited below, and brtrgok must stay as
		// seeded.
		MpStart.lozinka("");
		MenuFD.awaitText(form, "poruka", "Pogre\u0161na lozinka ?");
		assertEquals("9601", brtrgok(9601));

		// PDFs already present are noted first, so report reads only the one this run produces.
		java.util.Set<java.io.File> before = MenuFD.pdfs();
		click(form, "Renum TK");
		MpStart.lozinka("966");
		String text = MenuFD.report(before);
		assertTrue(text.contains("RENUMERACIJA") && text.contains("9602"), text);
		// 9602 of 10 January gets 1, and 9601 of 15 January gets 2.
		assertEquals("1", brtrgok(9602));
		assertEquals("2", brtrgok(9601));
	}

	private String brtrgok(int bropri) throws Exception {
		return one(con, "select brtrgok from tprigla_mp where poduzece = 1 and siftrg = 96 and bropri = ?", bropri);
	}
}
