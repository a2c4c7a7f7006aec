/*
 * Tests the Ar01p10 and Ar01p99 programs on the rows of company 936 in tobusta, tchk and tprg.
 * setUp saves Ar01p10's tautorun value as text and deletes its row. It then clears the company's
 * rows and inserts two deductions and two unchecked tchk steps. tearDown closes the windows,
 * clears the rows again and reinserts the saved value. Ar01p99 is started through OStart.main with
 * a session array whose eighth entry names the operation. The tests press Obradi and read the
 * message label and the table values.
 */
package hr.obradex.update.autorun;

import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;
import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The autorun programs that start by themselves: Ar01p10 marks its step done, Ar01p99 converts the
 * open deductions (OBUSTAVE) of the test company 936 to euro once, and refuses the repeated
 * payment orders (PONOVLJENA_STAMPA) of a euro year. The tautorun row of Ar01p10 is put back.
 */
class Ar01p99Test {

	static final int POD = 936;
	Connection con;
	/**
	 * Read as text through one() and turned back into a number with Integer.parseInt in tearDown.
	 * It is null when there was no row, and then nothing is reinserted.
	 */
	String obavljeno;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		obavljeno = one(con, "select obavljeno from tautorun where sifra = 'Ar01p10'");
		sql(con, "delete from tautorun where sifra = 'Ar01p10'");
		// Clears rows left by an earlier run before the fresh ones are inserted.
		clean();
		// Both deductions hold the same amount for runs 0 and 3, so the test can tell the
		// converted row from the one left alone.
		sql(con, "insert into tobusta (poduzece, brobrad, sifrad, iznos) values (?, 0, 1, 753.45), (?, 3, 1, 753.45)", POD, POD);
		// Both steps start with status 0. redni 1 is the repeated-printing step and redni 2 the
		// deduction step, and each test checks the status of its own step.
		String c = "insert into tchk (poduzece, program, redni, opis, status) values (?, 'Ar01p99_1', ?, ?, 0)";
		sql(con, c, POD, 1, "Ponovljena stampa u EUR");
		sql(con, c, POD, 2, "Obustave u EUR");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		sql(con, "delete from tautorun where sifra = 'Ar01p10'");
		if (obavljeno != null) sql(con, "insert into tautorun (sifra, obavljeno) values ('Ar01p10', ?)", Integer.parseInt(obavljeno));
		con.close();
	}

	void clean() throws Exception {
		// Table names cannot be bound as parameters, so only the fixed names in this array go into
		// the SQL text, while the company is bound.
		for (String t : new String[] {"tobusta", "tchk", "tprg"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void ar01p10MarksItsStepDone() throws Exception {
		Ar01p10.main(OStart.sesija(POD));
		assertEquals("2", one(con, "select obavljeno from tautorun where sifra = 'Ar01p10'"));
	}

	static String[] program(String p) {
		// Arrays.copyOf gives a length of exactly 8, padding with nulls or cutting the array, so
		// the operation name can go at index 7.
		String[] s = Arrays.copyOf(OStart.sesija(POD), 8);
		s[7] = p;
		return s;
	}

	@Test
	void obustaveAreConvertedToEuroOnce() throws Exception {
		OStart.main(() -> Ar01p99.main(program("OBUSTAVE")));
		Ar01p99 f = window(Ar01p99.class);
		press(f, "Obradi");
		JLabel poruka = (JLabel) MenuFD.field(f, "poruka");
		assertEquals("Podaci uspje\u0161no snimljeni", poruka.getText());
		// the open deduction (run 0) in euro, the one of run 3 as it was
		assertEquals("100.0000|753.4500", String.join("|", MenuFD.rows(con, "select iznos from tobusta where poduzece = ? order by brobrad", POD)));
		// The deduction step, redni 2, goes from status 0 to 1 after the conversion.
		assertEquals("1", one(con, "select status from tchk where poduzece = ? and redni = 2", POD));
		// a second conversion is refused
		press(f, "Obradi");
		assertEquals("Obrada je ve\u0107 pro\u0161la. Ne mo\u017eete ponovno pokrenuti proces.", poruka.getText());
		// The amount stays 100.0000 rather than being divided a second time.
		assertEquals("100.0000", one(con, "select iznos from tobusta where poduzece = ? and brobrad = 0", POD));
	}

	@Test
	void ponovljeniVirmaniOfAEuroYearAreRefused() throws Exception {
		OStart.main(() -> Ar01p99.main(program("PONOVLJENA_STAMPA")));
		Ar01p99 f = window(Ar01p99.class);
		press(f, "Obradi");
		assertEquals("U 2023. godini nije dopu\u0161tena izmjena", ((JLabel) MenuFD.field(f, "poruka")).getText());
		// After the refusal, the repeated-printing step keeps status 0.
		assertEquals("0", one(con, "select status from tchk where poduzece = ? and redni = 1", POD));
	}
}
