/*
 * Prints the annual leave report from its main over OdObrada's data. seed runs once for the class
 * and adds a balance row for worker 9701 in run 971. clean removes all of OdObrada's rows after
 * the last test, while each test closes its own windows. The first test prints the report in
 * hours, then again with b_dani selected in days; the second checks that a start bound of 0 is
 * refused.
 */
package hr.obradex.od.od16p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.test.OdObrada.PODUZECE;
import static hr.obradex.test.OdObrada.SESSION;
import static hr.obradex.test.OdObrada.ispis;
import static hr.obradex.test.OdObrada.ispisForme;
import static hr.obradex.test.OdObrada.otvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.OdObrada;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Godišnji odmori from its main: Ana's leave of 2097 is 160 hours (the balance of run 971), she
 * used 8 in run 971; a day of leave is 8 hours (radvrem 1).
 */
class Od16p01Test {

	/**
	 * The connection is static because the once-per-class seed and clean methods share it across
	 * both tests.
	 */
	static Connection con;

	@BeforeAll
	static void seed() throws Exception {
		con = db();
		OdObrada.seed(con);
		sql(con, "insert into tpresat (poduzece, brobrad, sifrad, szpr, stanjes) values (?, 971, 9701, 20, 160)", PODUZECE);
	}

	@AfterAll
	static void clean() throws Exception {
		OdObrada.brisi(con);
		con.close();
	}

	@AfterEach
	void close() {
		closeAll();
	}

	@Test
	void godisnjiOdmoriUSatimaIDanima() throws Exception {
		String pdf = ispis(() -> Od16p01.main(SESSION.clone()), Od16p01.class, "\u0160tampa");
		assertTrue(pdf.contains("Godi\u0161nji odmori za 2097. godinu Od obrade 1 do 9999, u satima"), pdf);
		// 160.00 hours available less 8.00 used leaves 152.00; the unit total repeats these
		// because Ana is the only worker listed under 9740.
		assertTrue(pdf.contains("Za organizacionu jedinicu : 9740 Pogon A 9701 Anic Ana 160.00 8.00 152.00 Ukupno OJ : 9740 160.00 8.00 152.00"), pdf);
		closeAll();

		Od16p01 f = otvori(() -> Od16p01.main(SESSION.clone()), Od16p01.class);
		AbstractButton dani = (AbstractButton) field(f, "b_dani");
		edt(() -> dani.setSelected(true));
		pdf = ispisForme(f, "\u0160tampa");
		// In days at 8 hours each: 160 / 8 = 20.00 available, 8 / 8 = 1.00 used, leaving 19.00.
		assertTrue(pdf.contains("9701 Anic Ana 20.00 1.00 19.00"), pdf);
	}

	/** A bound of 0 is refused with a message and nothing is printed. */
	@Test
	void obradaJeObavezna() throws Exception {
		Set<File> prije = pdfs();
		// The extra arguments to otvori set w_odbrobrad to 0 before Štampa is clicked.
		click(otvori(() -> Od16p01.main(SESSION.clone()), Od16p01.class, "w_odbrobrad", 0), "\u0160tampa");
		assertEquals("Unesi po\u010detni broj obrade!", dialog().trim());
		// The same set of files before and after shows that no PDF was written.
		assertEquals(prije, pdfs());
	}
}
