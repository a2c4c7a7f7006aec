/*
 * Tests the print of an operator's program groups. setUp links operator t29op to groups 9491 and
 * 9492 and operator t29drugi to group 9493 in tauthor_stavka of company 949, with the group names
 * in tprg_grupa of company 9999. The test starts Po13p01_1, types t29op and checks the text of the
 * new PDF.
 */
package hr.obradex.pos.po13p01;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The program groups of an operator (Po13p01_1 from its main, company 949): Štampa prints the
 * groups of the chosen operator with their names (Po13p01_5), not another operator's.
 */
class Po13p01Test {

	static final int POD = 949;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		clean();
		sql(con, "insert into tprg_grupa (poduzece, nivo, nazgr) values (9999, 9491, 'Blagajnici'), (9999, 9492, 'Voditelji'), (9999, 9493, 'Tudja')");
		sql(con, "insert into tauthor_stavka (poduzece, kor_ime, nivo) values (?, 't29op', 9491), (?, 't29op', 9492), (?, 't29drugi', 9493)", POD, POD, POD);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	void clean() throws Exception {
		sql(con, "delete from tauthor_stavka where poduzece = ?", POD);
		sql(con, "delete from tprg_grupa where poduzece = 9999 and nivo in (9491, 9492, 9493)");
	}

	@Test
	void thePrintGivesTheOperatorsGroups() throws Exception {
		OStart.main(() -> Po13p01_1.main(OStart.sesija(POD)));
		Po13p01_1 f = window(Po13p01_1.class);
		MenuFD.type(f, "w_nivo", "t29op");
		java.util.Set<java.io.File> prije = MenuFD.pdfs();
		MenuFD.click(f.getContentPane(), "\u0160tampa");
		// Whitespace is collapsed so the two groups can be matched as one run, in the order 9491
		// then 9492.
		String text = MenuFD.report(prije).replaceAll("\\s+", " ");
		assertTrue(text.contains("9491 Blagajnici 9492 Voditelji"), text);
		// 9493 belongs only to t29drugi, so its name must not appear in t29op's print.
		assertTrue(!text.contains("Tudja"), text);
	}
}
