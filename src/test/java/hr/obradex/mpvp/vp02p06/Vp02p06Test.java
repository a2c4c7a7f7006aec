/*
 * Prints the summary of foreign-currency receipts for warehouse 93 and checks the line of the
 * receipt Vp93 seeds. The PDF snapshot taken in data() lets print() find the new report.
 */
package hr.obradex.mpvp.vp02p06;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Rekapitulacija deviznih primki: the foreign-currency receipts with their rate (warehouse 93, Vp93). */
class Vp02p06Test {

	Connection con;
	Set<File> before;
	/**
	 * The receipt's day is formatted once; the expected line uses its first 9 characters for both
	 * the delivery and the receipt date.
	 */
	final String dan = Fun.FormatDate(Vp93.DAN);

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.deviznaPrimka(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void rekapitulacijaDeviznihPrimkiListsTheReceipt() throws Exception {
		Vp02p06 w = Vp93.open(Vp02p06.class, "Izvještaji", "Rekapitulacija deviznih primki");
		String pdf = Vp93.print(w, "Štampa", before);
		// A rate of 7.50 turns 100.00 in currency into 750.00; 20.00 tax gives 120.00.
		assertTrue(pdf.contains("DD-93 " + dan.substring(0, 9) + " 93002 " + dan.substring(0, 9) + " 93001 Partner H3 7.50 750.00 H3E 100.00 20.00 120.00"), pdf);
	}
}
