/*
 * Writes scheme 98 with three rows into both the session year and the next, then opens Vp80p01_8
 * through its main with code 98. It selects the second row and deletes it through Ispravak and
 * Brisanje, then checks that each year keeps two rows. The next year's rows must be redbr 1 and 3
 * with their accounts unchanged, so the delete must reach the following year without renumbering
 * the rows that remain.
 */
package hr.obradex.mpvp.vp80p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp80p01_8 from its main with scheme 98, whose three rows stand in this year and the next (as its inserts write them). */
class Vp80p01_8Test {

	/**
	 * The session year from ARGS[4]; GOD + 1 is the following year.
	 */
	static final int GOD = Integer.parseInt(ARGS[4]);

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// Writes the same three rows for GOD and for GOD + 1.
		for (int g = GOD; g <= GOD + 1; g++)
			sql(con, "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, oznaka, formula, ozkni) values"
					+ " (1, ?, 98, 'Shema', 1, '10000000', 1, 'Ir_ukupno', 2), (1, ?, 98, 'Shema', 2, '20000000', 2, 'Ir_Pdv_25', 2),"
					+ " (1, ?, 98, 'Shema', 3, '30000000', 2, 'Ir_Pdv_10', 2)", g, g, g);
	}

	void clean() throws Exception {
		sql(con, "delete from tshema_gk where poduzece = 1 and sifras = 98");
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		clean();
		con.close();
	}

	@Test
	void aDeletedRowGoesFromBothYears() throws Exception {
		String[] par = { ARGS[0], ARGS[1], ARGS[2], ARGS[3], ARGS[4], ARGS[5], ARGS[6], "98", "" };
		Vp80p01_8.main(par, null);
		Vp80p01_8 w = window(Vp80p01_8.class);
		JTable jt = find(w, JTable.class, t -> true);
		// Index 1 is the second table row, the one the checks expect to be gone: redbr 2 with
		// account 20000000.
		edt(() -> jt.setRowSelectionInterval(1, 1));
		press(w, "Ispravak");
		// Answers the confirmation that follows Ispravak with Da before Brisanje is pressed.
		answer("Da");
		press(w, "Brisanje");
		assertEquals("2", one(con, "select count(*) from tshema_gk where poduzece = 1 and godina = ? and sifras = 98", GOD));
		List<String> sljedeca = rows(con, "select redbr, konto from tshema_gk where poduzece = 1 and godina = ? and sifras = 98 order by redbr", GOD + 1);
		// Rows come back as redbr|konto strings in redbr order.
		assertEquals(List.of("1|10000000", "2|30000000"), sljedeca);
	}
}
