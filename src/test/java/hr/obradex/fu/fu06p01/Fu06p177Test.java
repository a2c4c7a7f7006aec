/*
 * Prints a craftsman's fiscal invoice together with a reminder page and checks that the reminded
 * debt is marked as used. Invoice 99621 belongs to billing run 97 and object 1, and the tfduguje
 * debt of 200 carries broobr_ok 99601. The form gets the invoice range, run 97, a reminder amount
 * and instalment, and 99601 as the reminder run, then OK prints the Racun_ PDF.
 */
package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu job "Štampa računa - fiskalni sa opomenama - NOVO" (Fu06p177, Fu06p0162): the invoice of
 * a craftsman with the reminder page for the debt of the reminder run, which is then used up.
 */
class Fu06p177Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Obrtnik");
		// The tcheck row stores '497' under OpcineDA for Fu06p88, while the object carries sifopc
		// 348.
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (996, 'Fu06p88', 'OpcineDA', '497')");
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, sifopc) values (996, 1, 99601, 1, 'H6 Radiona', 'Vrt 6', 'H6grad', 348)");
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj, komentar, brojobj, mjeseci, broobr, datobausl_od, datobausl_do)"
				+ " values (996, 1, 2026, 99621, date '2026-03-31', date '2026-03-31', 99601, 15, 1, 1, 'H6 Odvoz obrt', 'kom', 1, 50,"
				+ " 13, '812', 99621, 1, 1, '', 1, 1, 97, date '2026-03-01', date '2026-03-31')");
		// potroseno starts at 0, and the final assertion expects 1 after the print.
		sql(con, "insert into tfduguje (sifpart, broobr_ok, datum, iznos, konto, potroseno) values (99601, 99601, date '2026-03-31', 200, 120510, 0)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tracun");
		// tfduguje rows are removed by broobr_ok, the same value the form gets in w_broobropo.
		sql(con, "delete from tfduguje where broobr_ok = 99601");
	}

	@Test
	void printsTheInvoiceWithTheReminderOfTheRun() throws Exception {
		start("Obrtnici", "Štampa računa - fiskalni sa opomenama - NOVO");
		Fu06p177 f = window(Fu06p177.class);
		type(f, "w_od", 99621);
		type(f, "w_do", 99621);
		// w_broobr 97 matches the broobr of the seeded invoice.
		type(f, "w_broobr", 97);
		type(f, "w_opiznos", 30);
		type(f, "w_oprata", 1);
		// w_broobropo is set as text on the event thread to 99601, the broobr_ok of the seeded
		// debt.
		edt(() -> ((JFormattedTextField) field(f, "w_broobropo")).setText("99601"));
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = MaticniFoMenu.report(before, "Racun_", "H6");
		assertTrue(pdf.contains("H6 Obrtnik") && pdf.contains("H6 Odvoz obrt") && pdf.contains("Opomena"), pdf);
		assertEquals("1", one(con, "select potroseno from tfduguje where broobr_ok = 99601"));
	}
}
