/*
 * Starts Ug10p05 over the UgData seed and checks that its list holds exactly the run's one fee
 * row, with 2601 in the fourth column.
 */
package hr.obradex.ug.ug10p05;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.ug.UgData;

import java.sql.Connection;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Naknade obrade (Ug10p05) started from its main: the fees of the last run. */
class Ug10p05Test {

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

	/** The list holds the run's fee rows, however many worker rows name the run. */
	@Test
	void theListShowsEveryFeeRowOfTheRun() throws Exception {
		edt(() -> Ug10p05.main(ARGS));
		// The window is awaited before the static list is read, because main runs on the event
		// thread.
		window(Ug10p05.class);
		Vector rows = Ug10p05.getFileStats();
		assertEquals(1, rows.size());
		assertEquals("2601", ((Vector) rows.get(0)).get(3));
	}
}
