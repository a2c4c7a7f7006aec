/*
 * Starts Ug09p02 over the UgData seed. It checks the order of the columns in the list and that
 * Ispravak opens the selected pair of contribution and kind of hours. Each test seeds afresh, and
 * clean closes the windows before clearing the data.
 */
package hr.obradex.ug.ug09p02;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgData;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Doprinosi po vrstama sati (Ug09p02) started from its main. */
class Ug09p02Test {

	Connection con;

	@BeforeEach
	void open() throws Exception {
		con = db();
		UgData.seed(con);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		UgData.ocisti(con);
		con.close();
	}

	/** Each row shows the contribution under the contribution headers and the kind of hours under its own; Ispravak opens that pair. */
	@Test
	void theListShowsContributionThenKindOfHours() throws Exception {
		edt(() -> Ug09p02.main(ARGS));
		List<?> rows = Ug09p02.getFileStats();
		// The first four columns must read contribution code, its name, kind-of-hours code, its
		// name. The row list is printed if no row matches.
		assertTrue(rows.stream().anyMatch(r -> ((List<?>) r).subList(0, 4).equals(Arrays.asList("2602", "MIO II stup", "2601", "Ugovor o djelu"))),
				String.valueOf(rows));
		Ug09p02 f = window(Ug09p02.class);
		edt(() -> {
			// The table is searched and selected on the event thread. If several rows have 2602,
			// the last one stays selected.
			for (int i = 0; i < Ug09p02.jt.getRowCount(); i++)
				if ("2602".equals(Ug09p02.jt.getValueAt(i, 0))) Ug09p02.jt.setRowSelectionInterval(i, i);
		});
		press(f, "Ispravak");
		Ug09p02_2 e = window(Ug09p02_2.class);
		// The edit form must hold kind 2601 and contribution 2602 from that row.
		assertEquals("2601|2602", e.w_sifvrsat.getValue() + "|" + e.w_sifdop.getValue());
	}
}
