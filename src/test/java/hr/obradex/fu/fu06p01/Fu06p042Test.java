/*
 * Checks that printing a tourism invoice by litres lists the containers collected in the same
 * processing run. The invoice line and the tspremnik row are linked through broobr 98.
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

/** MaticniFo job "Štampa računa (turizam) - l" (Fu06p042), kind "prema prikupljenim spremnicima" (Fu06p14). */
class Fu06p042Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 98001, "H8 Kamp Spremnik");
		// The single invoice line carries 2560 l at 0.05 under run 98.
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " broobr, komentar, porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj)"
				+ " values (998, 1, 2026, 98001, date '2026-03-31', date '2026-03-31', 98001, 15, 1, 98001, 'H8 Odvoz otpada', 'l', 2560, 0.05,"
				+ " 98, '01.03.2026 - 31.03.2026', 13, '', 98001, 1, 1)");
		// Two 1100 l containers and three 120 l containers make 2 × 1100 + 3 × 120 = 2560 l, the
		// quantity on the invoice line.
		sql(con, "insert into tspremnik (poduzece, oj, datum, sifpart, s1100, s120, godina, broobr) values (998, 1, date '2026-03-10', 98001, 2, 3, 2026, 98)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void printsTheInvoiceWithTheCollectedContainers() throws Exception {
		start(SESSION, "Štampa računa (turizam) - l");
		Fu06p042 f = window(Fu06p042.class);
		// The from and to fields both hold 98001, so the range covers the one invoice number.
		type(f, "w_od", 98001);
		type(f, "w_do", 98001);
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = report(before, "Racun_");
		assertTrue(pdf.contains("H8 Kamp Spremnik") && pdf.contains("98001/1/1") && pdf.contains("2 * 1100 l, 3 * 120 l")
				&& pdf.contains("spremnika: 2560 l") && pdf.contains("H8 Odvoz otpada"), pdf);
	}
}
