/*
 * Checks that Mp27p03 lists only the receipt line whose value differs from its matching wholesale
 * issue. setUp seeds two receipts, links each one to a tprista_vp issue line through brdost, and
 * gives only one issue a different value. The test presses Ok and searches the printout.
 */
package hr.obradex.mpvp.mp27p03;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp27p03 from its main: the receipt lines whose value differs from the wholesale issue they came with (Mp27p03_1). */
class Mp27p03Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		MpvpMenu.primka(con, 9602, "2026-01-16");
		// both came with wholesale issues 501 and 502 of warehouse 96; 501 at 11.00 without tax, 502 at the receipt's 12.00
		sql(con, "update tprigla_mp set brdost = (bropri - 9100)::text where poduzece = 1 and siftrg = 96");
		String vp = "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, kolicina, jmpvrije, vporez) "
				+ "values (1, 96, 2026, '2026-01-15', ?, 1, ?, -3, ?, 3)";
		sql(con, vp, 501, MpvpMenu.ARTIKL, 14);
		sql(con, vp, 502, MpvpMenu.ARTIKL, 15);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		// Issue lines are deleted here, before MpvpMenu.clean.
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = 96");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void kontrolaMpVpListsTheLineThatDiffers() throws Exception {
		MpStart.main(() -> Mp27p03.main(MpvpMenu.sesija(96)));
		String text = MpvpMenu.print(() -> press(window(Mp27p03.class), "Ok"));
		// 9602 must be absent because its issue value matches its receipt.
		assertTrue(text.contains("RAZLIKE PRIMKI VP MP") && text.contains("9601") && !text.contains("9602"), text);
		// 3 x (12.00 - 11.00) gives the 3.00 difference of 9601.
		assertTrue(text.contains("3.00") || text.contains("3,00"), text);
	}
}
