/*
 * Seeds two accounts, booking scheme 95 and output invoice 95001 for the session year, then opens
 * Vp80p01_5 with scheme code 95 as its eighth argument. It enters the invoice and checks the debit
 * and credit totals. With an invoice total of 125 and VAT of 25 the expected totals are 125 and
 * 25, so the scheme's third row, whose formula is empty, must add nothing. clean runs before
 * seeding as well as after the test, so rows left by a failed run do not collide with the inserts.
 */
package hr.obradex.mpvp.vp80p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp80p01_5 from its main: tests scheme 95 (debit 120095 = Ir_ukupno, credit 240095 = Ir_Pdv_25, a third row without formula) on invoice 95001. */
class Vp80p01_5Test {

	/**
	 * The session year from ARGS[4], bound as an integer to every godina column.
	 */
	static final Integer GOD = Integer.valueOf(ARGS[4]);

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tkontpl (poduzece, godina, konto, oznaka, nazkon) values (1, ?, '120095', 2, 'Kupci'), (1, ?, '240095', 2, 'PDV')", GOD, GOD);
		sql(con, "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, oznaka, formula, ozkni) values"
				+ " (1, ?, 95, 'Shema', 1, '120095', 1, 'Ir_ukupno', 2), (1, ?, 95, 'Shema', 2, '240095', 2, 'Ir_Pdv_25', 2),"
				+ " (1, ?, 95, 'Shema', 3, '240095', 2, '', 2)", GOD, GOD, GOD);
		// iznos 125 is the base 100 plus the tax 25; sifras 95 ties the invoice to the seeded
		// scheme.
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, iznos, t25osnov, t25porez, sifras) values (1, 0, ?, 95001, 95001, 125, 100, 25, 95)", GOD);
	}

	void clean() throws Exception {
		sql(con, "delete from tkontpl where poduzece = 1 and konto in ('120095', '240095')");
		sql(con, "delete from tshema_gk where poduzece = 1 and sifras = 95");
		sql(con, "delete from tira where poduzece = 1 and redbri = 95001");
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		clean();
		con.close();
	}

	@Test
	void aRowWithoutFormulaAddsNothing() throws Exception {
		// The seven session arguments followed by the scheme code 95.
		String[] par = { ARGS[0], ARGS[1], ARGS[2], ARGS[3], ARGS[4], ARGS[5], ARGS[6], "95" };
		Vp80p01_5.main(par);
		Vp80p01_5 w = window(Vp80p01_5.class);
		type(w, "w_ura", 95001);
		press(w, "OK");
		// Debit 125 comes from Ir_ukupno on row 1 and credit 25 from Ir_Pdv_25 on row 2; anything
		// the third row added would push the credit above 25.
		assertEquals(125.0, ((Number) ((JFormattedTextField) field(w, "w_dug")).getValue()).doubleValue());
		assertEquals(25.0, ((Number) ((JFormattedTextField) field(w, "w_pot")).getValue()).doubleValue());
	}
}
