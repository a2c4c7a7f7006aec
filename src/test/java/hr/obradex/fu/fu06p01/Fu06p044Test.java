/*
 * Checks that the nights invoice print in the waybill kind is limited by processing run as well as
 * by invoice number. Invoices for two different partners fall inside the number range 98003 to
 * 98004. Only the one in run 97 may print.
 */
package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Štampa računa (turizam - noćenja) - m3" (Fu06p044), kind "po prijevoznicama" (Fu06p02) for one processing run. */
class Fu06p044Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 98001, "H8 Apartman Obrada");
		partner(con, 98002, "H8 Vila Druga");
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " broobr, prevoznice, porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj)"
				+ " values (998, 1, 2026, ?, date '2026-05-31', date '2026-05-31', ?, 15, 1, 98001, 'H8 Noćenja', 'kom', 10, 1.5, ?, 'PR-98/3', 25, '', ?, 1, 1)";
		// The arguments are brodok, sifpart, broobr and fisbrodok. Invoice 98003 goes in run 97
		// and invoice 98004 in run 96.
		sql(con, racun, 98003, 98001, 97, 98003);
		sql(con, racun, 98004, 98002, 96, 98004);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void printsOnlyTheInvoicesOfTheProcessingRun() throws Exception {
		start(SESSION, "Štampa računa (turizam - noćenja) - m3");
		Fu06p044 f = window(Fu06p044.class);
		type(f, "w_od", 98003);
		type(f, "w_do", 98004);
		type(f, "w_broobr", 97);
		// Run from and to are both 97, so invoice 98004 of run 96 is left out even though its
		// number is in range.
		type(f, "w_broobrdo", 97);
		edt(() -> ((JRadioButton) field(f, "button3")).setSelected(true));
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = report(before, "Racun_");
		assertTrue(pdf.contains("H8 Apartman Obrada") && pdf.contains("98003/1/1") && pdf.contains("PR-98/3"), pdf);
		// H8 Vila Druga is the partner of the run 96 invoice.
		assertFalse(pdf.contains("H8 Vila Druga"), pdf);
	}
}
