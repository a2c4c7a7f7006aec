/*
 * Tests the copy of company 927's GK posting formula rows into company 928's year 2098 through the
 * program's window. data() clears old rows, opens year 2098 for company 928 and seeds two formula
 * rows of company 927. The test sets a target company and year, then presses OK three times and
 * reads the message label after each press. The first press is refused because the year is not
 * open, the second copies the rows, and the third is refused because the target already holds
 * them.
 */
package hr.obradex.li.li10p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.OStart;

import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Početno stanje shema za knjiženje (Li10p01) from its main in the session of the tests' company
 * 927 (year 2098): the GK posting formulas are copied into company 928's year, once.
 */
class Li10p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean() also runs here, before the inserts, so rows left by an aborted earlier run do
		// not collide with the seed.
		clean();
		sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (928, 2098, 'OACC 928', 0)");
		// The shared insert binds redbr, konto, oznaka and formula in that order. Both rows sit in
		// schema 927 of company 927 for 2098, so the copy should move exactly these 2 rows, which
		// the later message and count check.
		String shema = "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, oznaka, formula, ozkni) values (927, 2098, 927, 'OACC shema', ?, ?, ?, ?, 1)";
		sql(con, shema, 1, "4000", 1, "Li_Osnovica_25");
		sql(con, shema, 2, "2200", 2, "Li_ukupno");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tshema_gk where poduzece in (927, 928) and godina = 2098");
		sql(con, "delete from tpoduzece where poduzece = 928 and godina = 2098");
		sql(con, "delete from tprg where poduzece = 927");
	}

	@Test
	void copiesTheFormulasOnceIntoAnOpenYear() throws Exception {
		String[] s = OStart.sesija(927);
		// Index 4 of the session array is the year; setting it to 2098 makes the source year match
		// the seeded formula rows.
		s[4] = "2098";
		OStart.main(() -> Li10p01.main(s));
		Li10p01 w = window(Li10p01.class);
		JFormattedTextField pod = (JFormattedTextField) field(w, "w_poduzece1"), god = (JFormattedTextField) field(w, "w_godina1");
		JLabel poruka = (JLabel) field(w, "poruka");
		// a year that company 928 has not opened is refused
		edt(() -> {
			pod.setValue(928);
			god.setValue(2097);
		});
		press(w, "OK");
		assertEquals("Nije otvorena godina za poduze\u0107e  !!", poruka.getText().trim());
		edt(() -> god.setValue(2098));
		press(w, "OK");
		assertEquals("Preba\u010deno 2 stavaka", poruka.getText().trim());
		assertEquals("Li_ukupno", one(con, "select formula from tshema_gk where poduzece = 928 and godina = 2098 and redbr = 2"));
		// a second copy into the same year is refused
		press(w, "OK");
		assertEquals("Shema ve\u0107 ima podataka prenos nije mogu\u0107 !!", poruka.getText().trim());
		// The count is still 2 after the refused press, so the refusal happens before any row is
		// written.
		assertEquals("2", one(con, "select count(*) from tshema_gk where poduzece = 928 and godina = 2098"));
	}
}
