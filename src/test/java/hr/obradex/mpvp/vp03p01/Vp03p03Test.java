/*
 * Drives the invoice-text configuration screen for unit 92. Setup clears leftovers and adds the
 * per-unit switch in tchk only when none exists, recording whether it did. The test saves the
 * texts and flags once, which inserts, then saves again with one flag changed, which updates. Each
 * time it checks the message and the traccfg row. Teardown removes the unit's row, and removes the
 * switch only when this test added it.
 */
package hr.obradex.mpvp.vp03p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Konfiguracija > Konfiguracija računa: Vp03p03 saves the texts of the invoice of
 * a business unit (traccfg), kept per unit (tchk Vp03p03/1), and changes them on a second save.
 */
class Vp03p03Test {

	static final int OJ = 92;
	Connection con;
	boolean poOj;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Running teardown first removes rows left by an aborted run, which would otherwise turn
		// the first save into an update.
		clean();
		// The insert with where not exists reports 1 only when this test created the row, and poOj
		// keeps that so clean() never deletes a switch that was there before.
		poOj = sql(con, "insert into tchk (poduzece, program, redni, opis, status) select 1, 'Vp03p03', 1, 'Konfiguracija po OJ', 1 where not exists (select 1 from tchk where poduzece = 1 and program = 'Vp03p03' and redni = 1)") == 1;
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from traccfg where poduzece = 1 and oj = ?", OJ);
		if (poOj) sql(con, "delete from tchk where poduzece = 1 and program = 'Vp03p03' and redni = 1");
		poOj = false;
	}

	@Test
	void konfiguracijaRacunaSavesAndChangesTheTextsOfTheUnit() throws Exception {
		String[] s = VpMenu.skladiste(OJ);
		s[3] = String.valueOf(OJ);
		VpMenu.start(s, "Izlaz", "Konfiguracija", "Konfiguracija računa");
		Vp03p03 f = window(Vp03p03.class);
		edt(() -> {
			f.w_prije.setText("Prije 92");
			f.w_poslije.setText("Poslije 92");
			f.w_komentar.setText("Komentar 92");
			f.w_daliprije.setSelected(true);
			f.w_dalizag.setSelected(false);
			f.w_dalikomentar.setSelected(true);
		});
		press(f, "Potvrdi");
		assertEquals("Podaci dodani", f.poruka.getText());
		// The columns are prije, poslije, komentar, daliprije, daliposlije, dalizag and
		// dalikomentar in that order, so daliposlije is expected as 0 although the test never sets
		// it.
		assertEquals("Prije 92|Poslije 92|Komentar 92|1|0|0|1", one(con,
				"select prije||'|'||poslije||'|'||komentar||'|'||daliprije||'|'||daliposlije||'|'||dalizag||'|'||dalikomentar from traccfg where poduzece = 1 and oj = ?", OJ));
		edt(() -> f.w_daliprije.setSelected(false));
		press(f, "Potvrdi");
		assertEquals("Podaci promijenjeni", f.poruka.getText());
		// count(*) over () appends the table's row total for the unit, so 0|1 means daliprije is
		// now 0 and the second save changed the one row instead of adding another.
		assertEquals("0|1", one(con, "select daliprije||'|'||count(*) over () from traccfg where poduzece = 1 and oj = ?", OJ));
	}
}
