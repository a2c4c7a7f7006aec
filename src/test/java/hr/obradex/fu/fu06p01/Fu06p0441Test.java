/*
 * Checks that the fiscal tourism invoice by nights prints the nights reported for the same run,
 * 94, from tnocenja. The invoice line is 6 m3 at 20, printed next to 120 nights for hotels and 300
 * for apartments and camps.
 */
package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Štampa računa (turizam - noćenja) - m3 - fiskalni" (Fu06p0441 → Fu06p191). */
class Fu06p0441Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 98001, "H8 Hotel Nocenja");
		sql(con, "update tpartner set vlapart = 98001 where poduzece = 998 and sifpart = 98001");
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " broobr, komentar, porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj)"
				+ " values (998, 1, 2026, 98006, date '2026-07-31', date '2026-07-31', 98001, 15, 1, 98001, 'H8 Odvoz m3', 'm3', 6, 20,"
				+ " 94, '01.07.2026 - 31.07.2026', 13, '', 98006, 1, 1)");
		// broobr 94 matches the invoice line. The two counts are the hotel figure and the
		// apartments-and-camps figure that the print shows.
		sql(con, "insert into tnocenja (poduzece, oj, datum, sifpart, broj_nocenja, broj_nocenja_ac_app, broobr) values (998, 1, date '2026-07-15', 98001, 120, 300, 94)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void printsTheFiscalInvoiceWithTheReportedNights() throws Exception {
		start(SESSION, "Štampa računa (turizam - noćenja) - m3 - fiskalni");
		Fu06p0441 f = window(Fu06p0441.class);
		// From and to both hold 98006, the brodok of the one invoice.
		type(f, "w_od", 98006);
		type(f, "w_do", 98006);
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = report(before, "Racun_");
		// 135.60 is 6 × 20 = 120 plus 13% of it, 15.60, matching porez2 13.
		assertTrue(pdf.contains("H8 Hotel Nocenja") && pdf.contains("98006/1/1") && pdf.contains("Hoteli - 120 Apartmani i autokampovi - 300")
				&& pdf.contains("H8 Odvoz m3") && pdf.contains("135.60"), pdf);
	}
}
