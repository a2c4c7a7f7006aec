/*
 * Drives the copy dialog Mp71p01_4 that Mp71p01_1 opens from its "Kopiraj iz" button, and checks
 * that the copied rows are filed under the scheme given as the eighth argument even after the
 * dialog's Clear. Setup inserts one source row of scheme 702301. Cleanup deletes both schemes and
 * any row named 'Kopija 7023', before and after each test.
 */
package hr.obradex.mpvp.mp71p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.Trg7023;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp71p01_4 as Mp71p01_1 opens it (Kopiraj iz): a copy of posting scheme 702301 as the scheme being edited, 702302. */
class Mp71p01_4Test {

	static final int IZVOR = 702301, SHEMA = 702302;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tshema_mp_gk (poduzece, godina, sifras, nazivs, redbr, konto, oznaka, formula, ozkni) values (1, ?, ?, 'Shema 7023', 1, '1200', 1, '', 1)",
				Trg7023.GODINA, IZVOR);
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		clean();
		con.close();
	}

	void clean() throws Exception {
		sql(con, "delete from tshema_mp_gk where poduzece = 1 and (sifras in (?, ?) or nazivs = 'Kopija 7023')", IZVOR, SHEMA);
	}

	int rows(int sifras) throws Exception {
		// Counts only rows named 'Kopija 7023', so the seeded source row of scheme 702301 never
		// enters the count; sifras is an int concatenated into the query text.
		try (ResultSet rs = con.createStatement().executeQuery("select count(*) from tshema_mp_gk where poduzece = 1 and sifras = " + sifras + " and nazivs = 'Kopija 7023'")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	void clearKeepsTheSchemeTheCopyGoesTo() throws Exception {
		String[] args = { ARGS[0], ARGS[1], ARGS[2], ARGS[3], ARGS[4], ARGS[5], ARGS[6], String.valueOf(SHEMA) };
		Mp71p01_1 w = Trg7023.start(Mp71p01_1.class, () -> Mp71p01_1.main(args, null));
		press(w, "Kopiraj iz");
		Mp71p01_4 k = window(Mp71p01_4.class);
		edt(() -> k.w_sifras1.setValue(IZVOR));
		press(k, "Clear");
		edt(() -> k.w_nazplac.setValue("Kopija 7023"));
		press(k, "OK");
		awaitText(k, "poruka", "Shema dodana !!");
		assertEquals(1, rows(SHEMA));
		// rows(0) being 0 shows that Clear did not reset the target code to zero before OK wrote
		// the copy.
		assertEquals(0, rows(0));
	}
}
