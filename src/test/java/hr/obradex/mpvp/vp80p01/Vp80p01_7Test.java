/*
 * Seeds two rows of scheme 96 and builds a Vp80p01_1 on the event thread as the parent. It then
 * opens Vp80p01_7 through its main with that parent and target scheme 97, and counts tshema_gk
 * rows to see what the copy wrote. One test clears the form before copying and checks that both
 * rows still land under code 97 and none under 0. The other checks that an existing scheme 97 of
 * this year blocks a second copy.
 */
package hr.obradex.mpvp.vp80p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp80p01_7 as Vp80p01_1 opens it: copies the rows of scheme 96 into the scheme 97 passed by the caller. */
class Vp80p01_7Test {

	/**
	 * The session year kept as text, since it also goes into the argument array; it is converted
	 * to an integer for the SQL.
	 */
	static final String GOD = ARGS[4];

	Connection con;
	Vp80p01_1 parent;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, oznaka, formula, ozkni) values"
				+ " (1, ?, 96, 'Izvor', 1, '120096', 1, 'Ir_ukupno', 2), (1, ?, 96, 'Izvor', 2, '240096', 2, 'Ir_Pdv_25', 2)",
				Integer.valueOf(GOD), Integer.valueOf(GOD));
		// The parent has its own connection, which close() shuts separately from the test's.
		parent = onEdt(() -> new Vp80p01_1(ARGS, null));
	}

	void clean() throws Exception {
		// Code 0 is included so that rows of a copy that lost the caller's code are removed as
		// well.
		sql(con, "delete from tshema_gk where poduzece = 1 and sifras in (0, 96, 97)");
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		parent.con.close();
		clean();
		con.close();
	}

	Vp80p01_7 open() throws Exception {
		// Session arguments with the year, then the target scheme code 97 and its name.
		String[] par = { ARGS[0], ARGS[1], ARGS[2], ARGS[3], GOD, ARGS[5], ARGS[6], "97", "Kopija" };
		edt(() -> Vp80p01_7.main(par, parent));
		return window(Vp80p01_7.class);
	}

	String count(int sifras) throws Exception {
		return one(con, "select count(*) from tshema_gk where poduzece = 1 and godina = ? and sifras = ?", Integer.valueOf(GOD), sifras);
	}

	@Test
	void clearKeepsTheCallersSchemeCode() throws Exception {
		Vp80p01_7 w = open();
		press(w, "Clear");
		type(w, "w_nazplac", "Kopija");
		type(w, "w_sifras1", 96);
		press(w, "OK");
		awaitText(w, "poruka", "Shema dodana !!");
		assertEquals("2", count(97));
		// A zero count shows that Clear did not reset the scheme code taken from the caller.
		assertEquals("0", count(0));
	}

	@Test
	void aSchemeThatExistsThisYearIsNotCopiedAgain() throws Exception {
		// One row of scheme 97 already exists this year, so the count must stay at 1 after OK.
		sql(con, "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, oznaka, formula, ozkni) values"
				+ " (1, ?, 97, 'Kopija', 1, '120096', 1, 'Ir_ukupno', 2)", Integer.valueOf(GOD));
		Vp80p01_7 w = open();
		type(w, "w_sifras1", 96);
		press(w, "OK");
		awaitText(w, "poruka", "Shema već postoji nije moguće dodavanje !!");
		assertEquals("1", count(97));
	}
}
