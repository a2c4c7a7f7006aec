/*
 * Seeds output invoice 81001 with a rjeseno value, then opens Vp81p01_1 on the event thread with
 * the invoice's redbri and mode U. It checks that the form reports the invoice as paid or resolved
 * and leaves the amount field read-only.
 */
package hr.obradex.mpvp.vp81p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp81p01_1 as the list opens it for correction (args[7] the invoice's redbri, args[8] "U"): output invoice 81001. */
class Vp81p01_1Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The rjeseno value written here is what makes the form treat this invoice as resolved.
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, iznos, t25osnov, t25porez, rjeseno) values (1, 0, ?, 81001, 81001, 125, 100, 25, 8)",
				Integer.valueOf(ARGS[4]));
	}

	void clean() throws Exception {
		sql(con, "delete from tira where poduzece = 1 and redbri = 81001");
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		clean();
		con.close();
	}

	@Test
	void aResolvedInvoiceIsProtected() throws Exception {
		// Argument 7 is the invoice's redbri and argument 8 the mode U.
		String[] par = { ARGS[0], ARGS[1], ARGS[2], ARGS[3], ARGS[4], ARGS[5], ARGS[6], "81001", "U" };
		edt(() -> Vp81p01_1.main(par, null));
		Vp81p01_1 w = window(Vp81p01_1.class);
		awaitText(w, "poruka", "Faktura je plaćena / rijesena");
		// Once the message shows, the amount field must not be editable.
		assertFalse(((JFormattedTextField) field(w, "w_iznos")).isEditable());
	}
}
