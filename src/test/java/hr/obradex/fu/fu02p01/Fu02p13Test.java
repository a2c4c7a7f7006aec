/*
 * Checks that saving the collected-containers form writes one tspremnik row for a partner and day.
 * A second save for the same partner and day must replace that row rather than add another.
 */
package hr.obradex.fu.fu02p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Evidencija prikupljenih spremnika" (Fu02p13): the containers collected from a partner on a day. */
class Fu02p13Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 98001, "H8 Kamp Evidencija");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void recordsOneRowPerPartnerAndDayWhichALaterEntryOverwrites() throws Exception {
		start(SESSION, "Evidencija prikupljenih spremnika");
		Fu02p13 f = window(Fu02p13.class);
		edt(() -> f.w_sifpart.setText("98001"));
		type(f, "w_datumod", new SimpleDateFormat("yyyy-MM-dd").parse("2026-08-20"));
		type(f, "w_kanta240", 3);
		type(f, "w_kanta1100", 1);
		press(f, "OK");
		String red = "select oj, datum, sifpart, s120, s240, s1100, godina, broobr from tspremnik where poduzece = 998";
		// Counts that were not typed are stored as 0, and the row gets oj 1, godina 2026 and
		// broobr 0.
		assertEquals(List.of("1|2026-08-20|98001|0|3|1|2026|0"), rows(con, red));
		type(f, "w_kanta120", 2);
		type(f, "w_kanta240", 4);
		press(f, "OK");
		// The expected row has s1100 0, not the earlier 1, and the table still holds one row in
		// all. The later entry replaces the day's row instead of merging into it.
		assertEquals(List.of("1|2026-08-20|98001|2|4|0|2026|0"), rows(con, red));
	}
}
