/*
 * Prints the invoices dated inside a chosen date range from the MaticniFu menu and checks the PDF
 * text. Partner 99601 gets two invoices from one parameterised insert, one in March and one in
 * May. Only the March invoice may reach the print.
 */
package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFu job "Štampa računa 'po želji' od - do datuma" (Fu06p0461, Fu06p55 by dates): the invoices dated in the range. */
class Fu06p0461Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Kupac");
		// The five placeholders take brodok, datum and datusl (cast from text with ::date), nazart
		// and fisbrodok, in the order each sql call passes them.
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj, komentar) values (996, 1, 2026, ?, ?::date, ?::date, 99601, 15, 1, 1, ?,"
				+ " 'kom', 2, 10, 25, '', ?, 1, 1, '')";
		sql(con, racun, 99611, "2026-03-10", "2026-03-10", "H6 usluga ozujak", 99611);
		sql(con, racun, 99612, "2026-05-10", "2026-05-10", "H6 usluga svibanj", 99612);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tracun");
	}

	@Test
	void printsTheInvoicesOfTheDates() throws Exception {
		start("Fakturiranje", "Štampa računa 'po želji' od - do datuma");
		Fu06p0461 f = window(Fu06p0461.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		// 1 to 31 March takes 99611 of 10.03. and leaves out 99612 of 10.05., whose item text the
		// assertion checks is absent.
		type(f, "w_od", d.parse("2026-03-01"));
		type(f, "w_do", d.parse("2026-03-31"));
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = MaticniFoMenu.report(before, "Racun_", "H6");
		assertTrue(pdf.contains("H6 usluga ozujak") && pdf.contains("99611/1/1") && !pdf.contains("H6 usluga svibanj"), pdf);
	}
}
