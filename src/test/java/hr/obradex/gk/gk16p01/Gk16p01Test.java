/*
 * Seeds a supplier and two retail receipts of shop 93, dated 5 March 2093, on top of the GkAcc
 * ledger. It then prints the comparison and checks each receipt's value, the day total and the
 * grand total. Setup calls clean first so rows from an aborted run cannot collide. Teardown
 * removes the receipt heads, the receipt lines and the partner by the same keys.
 */
package hr.obradex.gk.gk16p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Usporedba primki MP => GK (Gk16p01) from its own main: the retail receipts of shop 93 (invoice
 * value) of a day set against the ledger's postings of that day on the supplier account's credit
 * side, with the difference; a range of receipts without any is refused.
 */
class Gk16p01Test {

	static final int PARTNER = 9301;
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		GkAcc.ledger(con);
		before = pdfs();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Dobavljac GK93')", PARTNER);
		String glava = "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, datpri, sifpart, sifprom, brdost) values (1, 93, 2093, ?, ?, ?, 1, ?)";
		String stavka = "insert into tprista_mp (poduzece, siftrg, godpri, bropri, brstapri, datpri, sifpart, kolicina, jfakvrije) values (1, 93, 2093, ?, ?, ?, ?, ?, ?)";
		java.sql.Date d = java.sql.Date.valueOf("2093-03-05");
		sql(con, glava, 9301, d, PARTNER, "D-1");
		// Receipt 9301 is 2 pieces at 100, giving 200.00; receipt 9302 adds 1 piece at 40, giving
		// 40.00, so the receipts total 240.00.
		sql(con, stavka, 9301, 1, d, PARTNER, 2, 100);
		sql(con, glava, 9302, d, PARTNER, "D-2");
		sql(con, stavka, 9302, 1, d, PARTNER, 1, 40);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		GkAcc.clean(con);
		sql(con, "delete from tprigla_mp where poduzece = 1 and siftrg = 93 and godpri = 2093");
		sql(con, "delete from tprista_mp where poduzece = 1 and siftrg = 93 and godpri = 2093");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void receiptsOfADayAgainstTheLedger() throws Exception {
		GkAcc.start(Gk16p01::main);
		Gk16p01 f = window(Gk16p01.class);
		type(f, "w_datumdo", java.sql.Date.valueOf("2093-12-31"));
		type(f, "w_siftrg", 93);
		// With account 939000 and oznaka 2, the ledger column for 5 March reads 250.00 from the
		// seeded ledger.
		type(f, "w_konto", "939000");
		type(f, "w_oznaka", 2);
		click(f, "Ok");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("USPOREDBA PRIMKI MP I GLAVNE KNJIGE"), pdf);
		assertTrue(pdf.contains("05/03/2093 9301 9301 Dobavljac GK93 D-1 200.00"), pdf);
		assertTrue(pdf.contains("05/03/2093 9302 9301 Dobavljac GK93 D-2 40.00"), pdf);
		// The difference is receipts minus ledger: 240.00 − 250.00 = −10.00, and the one day makes
		// the grand total the same.
		assertTrue(pdf.contains("Ukupno 05/03/2093 primke: 240.00 GK: 250.00 razlika: -10.00"), pdf);
		assertTrue(pdf.contains("SVEUKUPNO primke: 240.00 GK: 250.00 razlika: -10.00"), pdf);

		// A range that starts at receipt 9303 leaves out both seeded receipts, so printing is
		// refused.
		type(f, "w_bropriod", 9303);
		click(f, "Ok");
		assertEquals("Nema podataka za listanje.", dialog());
	}
}
