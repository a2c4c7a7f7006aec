/*
 * Seeds three till operators in k_tauthor, two for company 947 and one for 948, then drives the
 * operator window through OStart.main with a session for 947. The print test collapses whitespace
 * in the PDF text so that each row matches as code, name and level whatever the layout. The other
 * test opens the operator's own record directly. Rows of both companies are deleted before and
 * after each test.
 */
package hr.obradex.kasatrg.ka02p01;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The till operators (Ka02p01 from its main): Štampa and Ok (Ka02p01_4) print the session company's operators with
 * name and level (Ka02p01_5), never their passwords nor another company's operators; OK on the
 * operator's own record (Ka02p01_2) keeps the stored password.
 */
class Ka02p01Test {

	static final int POD = 947;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from k_tauthor where poduzece in (?, ?)", POD, POD + 1);
		String a = "insert into k_tauthor (poduzece, kor_ime, pass, ime, nivo) values (?, ?, ?, ?, ?)";
		sql(con, a, POD, "blag1", "tajna1", "Ana Anic", 2);
		sql(con, a, POD, "blag2", "tajna2", "Ivo Ivic", 5);
		// The operator of the other company must never appear in the print for 947.
		sql(con, a, POD + 1, "blag3", "tajna3", "Drugi", 1);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from k_tauthor where poduzece in (?, ?)", POD, POD + 1);
		con.close();
	}

	@Test
	void thePrintListsTheCompanysOperatorsWithoutPasswords() throws Exception {
		OStart.main(() -> Ka02p01.main(OStart.sesija(POD)));
		java.util.Set<java.io.File> prije = MenuFD.pdfs();
		MenuFD.press(window(Ka02p01.class).getContentPane(), "\u0160tampa");
		MenuFD.click(window(Ka02p01_4.class).getContentPane(), "Ok");
		// Collapsing all whitespace to single spaces lets "blag1 Ana Anic 2" match across column
		// gaps and line breaks.
		String text = MenuFD.report(prije).replaceAll("\\s+", " ");
		assertTrue(text.contains("blag1 Ana Anic 2") && text.contains("blag2 Ivo Ivic 5"), text);
		// Every seeded password starts with "tajna", so no password at all may appear.
		assertTrue(!text.contains("tajna") && !text.contains("blag3"), text);
	}

	@Test
	void okOnTheOwnRecordKeepsThePassword() throws Exception {
		sql(con, "insert into k_tauthor (poduzece, kor_ime, pass, ime, nivo) values (?, 'admin', 'tajna0', 'Admin', 0)", POD);
		String[] par = {"", "0", "", "", "", "", "admin", String.valueOf(POD), "admin", "", "admin", "", "", ""};
		OStart.main(() -> Ka02p01_2.main(par, null));
		// The test types nothing into the dialog, so OK must leave the stored tajna0 in place.
		MenuFD.press(window(Ka02p01_2.class).getContentPane(), "OK");
		assertEquals("tajna0", MenuFD.one(con, "select pass from k_tauthor where poduzece = ? and kor_ime = 'admin'", POD));
	}
}
