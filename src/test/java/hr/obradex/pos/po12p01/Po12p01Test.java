/*
 * Tests copying programs between till program groups of company 9999. setUp seeds source group
 * 9441 with T29PRGA and T29PRGB, target group 9442 with T29PRGA, and the descriptions of both
 * programs in k_tprg, then opens Po12p01_1. kopiraj types the target into the main window and the
 * source into the Po12p01_2 dialog, presses OK and returns the dialog's message.
 */
package hr.obradex.pos.po12p01;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The programs of a till program group (Po12p01_1 from its main, company 9999's groups):
 * Kopiraj iz (Po12p01_2) adds the programs of another group that the group lacks, and Štampa
 * (Po12p01_5) then lists them; a group that is not registered is refused.
 */
class Po12p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		clean();
		sql(con, "insert into tprg_grupa (poduzece, nivo, nazgr) values (9999, 9441, 'Izvor'), (9999, 9442, 'Cilj')");
		sql(con, "insert into tprg_stavka (poduzece, nivo, prg) values (9999, 9441, 'T29PRGB'), (9999, 9441, 'T29PRGA'), (9999, 9442, 'T29PRGA')");
		sql(con, "insert into k_tprg (poduzece, prg, opis_programa) values (9999, 'T29PRGA', 'Brojanje blagajne'), (9999, 'T29PRGB', 'Popis programa')");
		OStart.main(() -> Po12p01_1.main(OStart.sesija(945)));
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	void clean() throws Exception {
		// The range up to 9443 also covers the unregistered group of the refusal test; items are
		// deleted before their groups.
		sql(con, "delete from tprg_stavka where poduzece = 9999 and nivo between 9441 and 9443");
		sql(con, "delete from tprg_grupa where poduzece = 9999 and nivo between 9441 and 9443");
		sql(con, "delete from k_tprg where poduzece = 9999 and prg like 'T29PRG_'");
	}

	String kopiraj(int iz) throws Exception {
		Po12p01_1 f = window(Po12p01_1.class);
		MenuFD.type(f, "w_nivo", 9442);
		MenuFD.press(f.getContentPane(), "Kopiraj iz");
		Po12p01_2 k = window(Po12p01_2.class);
		MenuFD.type(k, "w_nivo", iz);
		MenuFD.press(k.getContentPane(), "OK");
		return ((JLabel) MenuFD.field(k, "poruka")).getText();
	}

	@Test
	void kopirajIzAddsTheOtherGroupsMissingPrograms() throws Exception {
		// 9442 already holds T29PRGA, so only T29PRGB is added and the count is 1.
		assertEquals("Kopirano programa: 1", kopiraj(9441));
		assertEquals("T29PRGA,T29PRGB", MenuFD.one(con, "select string_agg(prg, ',' order by prg) from tprg_stavka where poduzece = 9999 and nivo = 9442"));
		java.util.Set<java.io.File> prije = MenuFD.pdfs();
		MenuFD.click(window(Po12p01_1.class).getContentPane(), "\u0160tampa");
		// Whitespace is collapsed to single spaces, so each program code and its description can
		// be matched as one phrase.
		String text = MenuFD.report(prije).replaceAll("\\s+", " ");
		assertTrue(text.contains("T29PRGA Brojanje blagajne T29PRGB Popis programa"), text);
	}

	@Test
	void anUnregisteredGroupIsRefused() throws Exception {
		// 9443 has no tprg_grupa row, so nothing is copied and 9442 keeps its single program.
		assertEquals("Prvo prijavi grupe programa !!!! ", kopiraj(9443));
		assertEquals("T29PRGA", MenuFD.one(con, "select string_agg(prg, ',') from tprg_stavka where poduzece = 9999 and nivo = 9442"));
	}
}
