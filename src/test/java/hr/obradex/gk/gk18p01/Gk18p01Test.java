package hr.obradex.gk.gk18p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Listanje kk po šifri (Gk18p01) from its own main: the konto cards of shop 93 take only the
 * postings whose code (sifra1) lies in the range, each account with its balance; a range
 * without postings is refused.
 */
class Gk18p01Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		GkAcc.ledger(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		GkAcc.clean(con);
	}

	@Test
	void karticeTakeOnlyTheCodesOfTheRange() throws Exception {
		GkAcc.start(Gk18p01::main);
		Gk18p01 f = window(Gk18p01.class);
		// The range 7-7 takes only the 250.00 posting with code 7.
		type(f, "w_sifraod", 7);
		type(f, "w_sifrado", 7);
		click(f, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("KONTO KARTICE PO \u0160IFRI 7 - 7"), pdf);
		assertTrue(pdf.contains("1. 93 / 9393 05.03.2093 uplata 250.00 0.00 250.00 931 / 7"), pdf);
		assertTrue(pdf.contains("U K U P N O : 250.00 250.00 0.00"), pdf);
		// The card has no opening line (donos) for this range.
		assertFalse(pdf.contains("donos"), pdf);

		// No posting has a code from 8 to 9, so printing is refused.
		type(f, "w_sifraod", 8);
		type(f, "w_sifrado", 9);
		click(f, "\u0160tampa");
		assertEquals("Nema podataka za listanje.", dialog());
	}
}
