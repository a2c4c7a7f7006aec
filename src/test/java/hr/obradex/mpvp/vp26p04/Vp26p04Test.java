/*
 * Seeds a supplier, a transaction type and two receipts in warehouse 91, all dated 15 March of the
 * test year, with one line each; one receipt has ctrl_status 0 and the other 1. It then opens the
 * status recap from the menu, limits both range fields to warehouse 91 and prints. The PDF must
 * list only the status-0 receipt. clean() runs before every test and again after it, so leftover
 * rows from an earlier run are gone before the inserts.
 */
package hr.obradex.mpvp.vp26p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Primka > Rekapitulacija primki po statusu: Vp26p04 prints the warehouse's receipts of one control status (Vp26p04_1). */
class Vp26p04Test {

	/**
	 * The two receipt numbers also serve as the markers searched for in the report text.
	 */
	static final int SKL = 91, PARTNER = 91008, PROMET = 91, OTVORENA = 9181, KONTROLIRANA = 9182;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'VP Rekap Dobavljac')", PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (1, ?, 'VP test ulaz')", PROMET);
		Date dan = Date.valueOf(GODINA + "-03-15");
		// Each pair is {receipt number, ctrl_status}: 9181 gets 0 and 9182 gets 1. The test never
		// picks a status, so the window's own starting choice must select status 0.
		for (int[] p : new int[][] {{OTVORENA, 0}, {KONTROLIRANA, 1}}) {
			sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifpart, sifprom, brdost, brrac, ctrl_status) values (1, ?, ?, ?, ?, ?, ?, 'D-91', 'R-91', ?)",
					SKL, GODINA, p[0], dan, PARTNER, PROMET, p[1]);
			sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, jfakvrije, jnabvrije, jmpvrije) values (1, ?, ?, ?, ?, 1, 91008, ?, 2, 10, 10, 12)",
					SKL, GODINA, dan, p[0], PARTNER);
		}
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Lines are deleted before their headers, the reverse of the insert order.
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ? and bropri in (?, ?)", SKL, OTVORENA, KONTROLIRANA);
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ? and bropri in (?, ?)", SKL, OTVORENA, KONTROLIRANA);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void rekapitulacijaPrintsTheReceiptsOfTheStatus() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Primka", "Rekapitulacija primki po statusu");
		Vp26p04 w = window(Vp26p04.class);
		edt(() -> {
			// Setting both bounds to 91 narrows the range to this one warehouse.
			w.w_trgod.setValue(SKL);
			w.w_trgdo.setValue(SKL);
		});
		// This snapshot of existing PDFs lets report(before) find the file the click produces.
		Set<File> before = pdfs();
		click(w, "Ok");
		String text = report(before);
		assertTrue(text.contains(String.valueOf(OTVORENA)), text);
		// The check is a substring match, so any other "9182" in the text would also fail it.
		assertFalse(text.contains(String.valueOf(KONTROLIRANA)), text);
		// D-91 is the header's brdost, so header fields must reach the printout too.
		assertTrue(text.contains("D-91"), text);
	}
}
