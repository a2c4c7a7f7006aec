/*
 * Runs Migracija izlaza (Mp30p01_31) through its main and checks it for year 2026. setUp writes
 * the article's 2026 sales of 9 in tzalihe_mp, lani 7 and predlani 4 in tartikli_dodaciii, and the
 * tuserprop GodinaLani value 2025. tearDown removes the tuserprop and tartikli_dodaciii rows
 * before MpvpMenu.clean.
 */
package hr.obradex.mpvp.mp30p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;
import java.util.List;

import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Migracija izlaza: Mp30p01_31 carries a year's sales (kolizl) into lani and shifts the older years (tartikli_dodaciii). */
class Mp30p01_31Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolizl) values (1, ?, ?, 2026, 9)", MpvpMenu.ARTIKL, MpvpMenu.TRG);
		sql(con, "insert into tartikli_dodaciii (poduzece, siftrg, sifart, lani, predlani) values (1, ?, ?, 7, 4)", MpvpMenu.TRG, MpvpMenu.ARTIKL);
		// GodinaLani is 2025, and the test expects to read it back unchanged.
		sql(con, "insert into tuserprop (username, prog, id, value) values ('1', 'Mp30p01_31', 'GodinaLani', '2025')");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tuserprop where username = '1' and prog = 'Mp30p01_31'");
		sql(con, "delete from tartikli_dodaciii where poduzece = 1 and siftrg = ?", MpvpMenu.TRG);
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void aYearNotCarriedYetIsNotRunAsLaniOnly() throws Exception {
		edt(() -> Mp30p01_31.main(MpvpMenu.sesija(MpvpMenu.TRG)));
		Mp30p01_31 d = window(Mp30p01_31.class);
		// Only the lani option is chosen, for a year that has not been carried yet.
		edt(() -> d.b_samolani.setSelected(true));
		// The dialog raised by the Obrada press is answered with the OK label.
		MenuFD.answer(UIManager.getString("OptionPane.okButtonText"));
		press(d, "Obrada");
		// lani and predlani stay at 7 and 4: the 9 sold is not carried over, and nothing shifts.
		assertEquals(List.of("7|4"), rows(con,
				"select lani, predlani from tartikli_dodaciii where poduzece = 1 and siftrg = ?", MpvpMenu.TRG));
		// The stored year also stays at 2025.
		assertEquals("2025", MenuFD.one(con, "select value from tuserprop where username = '1' and prog = 'Mp30p01_31'"));
	}
}
