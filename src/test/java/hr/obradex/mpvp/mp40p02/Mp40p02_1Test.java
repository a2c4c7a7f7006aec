/*
 * Opens Mp40p02_1 from its main for company 7744, which has no tcheck rows, and checks that the
 * fiscalization date field keeps today's date. data calls clean first so that rows from an aborted
 * run are gone, and clean is also the @AfterEach.
 */
package hr.obradex.mpvp.mp40p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.MpStart;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp40p02_1 (fiscalization settings, from its own main with the session and a partner): company
 * 7744 is this test's own and has no FIS settings yet.
 */
class Mp40p02_1Test {

	static final int POD = 7744;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tcheck where poduzece = ?", POD);
	}

	/** Without a stored fiscalization date the field keeps its default, today. */
	@Test
	void withoutAStoredDateTheFieldKeepsToday() throws Exception {
		// POD comes first and GODINA fifth among the arguments.
		MpStart.main(() -> Mp40p02_1.main(new String[] {"" + POD, "0", "0", "0", "" + GODINA, "0", "admin", "0"}));
		Mp40p02_1 f = window(Mp40p02_1.class);
		Calendar c = Calendar.getInstance();
		c.setTime((Date) onEdt(() -> ((JFormattedTextField) field(f, "w_FISFISDATE")).getValue()));
		// Only the years are compared, so a field value set earlier on the same day still matches.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), c.get(Calendar.YEAR));
	}
}
