/*
 * Opens Mp25p992 from its main and posts again the lines of retail receipt 9651 as lines of
 * wholesale receipt 9650. Issue 8 of warehouse 96 names receipt 9650, and the comment of that
 * receipt names 9651. Article 96001 has a calculation from the seeded receipt 9601, while article
 * 96002 has none. The test then waits for tprista_vp to fill. clean() removes the warehouse rows
 * and the extra article before and after the test.
 */
package hr.obradex.mpvp.mp25p992;

import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;
import java.util.List;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp25p992 from its main: the lines of the retail receipt named by the wholesale receipt of issue 8
 * of the warehouse are posted again as lines of both receipts, priced by each article's latest
 * calculation of the shop.
 */
class Mp25p992Test {

	Connection con;
	/**
	 * Records whether setUp inserted group 0 itself, so tearDown deletes it only in that case and
	 * leaves a group that was already there.
	 */
	boolean grupa;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		clean();
		// The insert adds group 0 only if it is missing, and the test treats a count of 1 as "this
		// test inserted it".
		grupa = sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) select 1, 0, 'Grupa 0' where not exists (select 1 from trobgrup where poduzece = 1 and sifrogr = 0)") == 1;
		// the latest calculation of article 96001; article 96002 has none
		MpvpMenu.primka(con, 9601, "2026-01-15");
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, ambalaza, sifpor) values (1, 96002, '', 'Artikl 96002', 'KOM', 'R', ?)", MpvpMenu.POREZ);
		// issue 8 of warehouse 96 names wholesale receipt 9650, whose comment names retail receipt 9651
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, sifskla, bropri) values (1, 8, 2026, 96, 9650)");
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifskla, sifart) values (1, 8, 2026, 1, 96, 96002), (1, 8, 2026, 2, 96, 96001)");
		// The wholesale receipt's comment holds the retail receipt number, 9651, which links it to
		// the retail lines inserted below.
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, komentar) values (1, 96, 2026, 9650, '9651')");
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, kolicina) values (1, 96, 2026, '2026-02-01', 9651, 1, 96002, 1), (1, 96, 2026, '2026-02-01', 9651, 2, 96001, 2)");
	}

	void clean() throws Exception {
		for (String t : new String[] {"tizdgla_vp", "tizdsta_vp", "tprigla_vp", "tprista_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = 96");
		sql(con, "delete from tartikli where poduzece = 1 and sifart = 96002");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		if (grupa) sql(con, "delete from trobgrup where poduzece = 1 and sifrogr = 0");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void aLineWithoutACalculationIsLeftOut() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp25p992.main(s));
		Mp25p992 form = window(Mp25p992.class);
		// Clears the test-run option, so the run writes its lines.
		edt(() -> ((JRadioButton) field(form, "butt_test")).setSelected(false));
		MenuFD.click(MenuFD.find(form, ok_button.class, b -> true));
		String upit = "select brstapri, sifart from tprista_vp where poduzece = 1 and sifskla = 96 and bropri = 9650";
		await(() -> {
			try {
				return !rows(con, upit).isEmpty();
			} catch (Exception e) {
				return false;
			}
		}, "the lines posted again");
		assertEquals(List.of("2|96001"), rows(con, upit));
	}
}
