/*
 * Checks the invoice-journal job with its service recap: it prints a seeded invoice and refuses
 * bad periods. data() inserts one partner and one invoice line numbered RACUN for that partner.
 * open() starts the job from the menu and types the period and an invoice range that starts and
 * ends at the same number. The printed PDF is located by comparing the PDF files before and after
 * printing.
 */
package hr.obradex.fd.fd01p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job "Dnevnik faktura sa rekapitulacijom usluga" (Fd02p01 → Fd02p01_1) from Mat_menuFD. */
class Fd02p01Test {

	static final int PARTNER = 913004, RACUN = 91304;
	static final SimpleDateFormat D = new SimpleDateFormat("yyyy-MM-dd");
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'FD13 Kupac Rekapitulacija')", PARTNER);
		// One invoice line, quantity 3 at 20, is enough for both the journal and the recap to have
		// content.
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, rj, sifpart, redbr, sifart, nazart, jm, kolicina, cijena, porez1, porez2, automsk)"
				+ " values (1, 0, 2026, ?, date '2026-02-04', 1, ?, 1, 913004, 'FD13 Odvoz', 'kom', 3, 20, 25, 0, 1)", RACUN, PARTNER);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tracun where poduzece = 1 and godina = 2026 and brodok = ?", RACUN);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	Fd02p01 open(String od, String doo, int racun) throws Exception {
		choose(menu(), "Dnevnik faktura sa rekapitulacijom usluga");
		Fd02p01 f = window(Fd02p01.class);
		type(f, "w_datumod", D.parse(od));
		type(f, "w_datumdo", D.parse(doo));
		type(f, "w_racunod", racun);
		// Both ends of the invoice range are the same number, so only the seeded invoice can be
		// selected.
		type(f, "w_racundo", racun);
		return f;
	}

	@Test
	void menuJobPrintsTheInvoicesWithTheServiceRecap() throws Exception {
		Fd02p01 f = open("2026-02-04", "2026-02-04", RACUN);
		Set<File> before = pdfs();
		click(f, "Štampa");
		String pdf = report(before);
		assertTrue(pdf.contains(String.valueOf(RACUN)) && pdf.contains("FD13 Kupac Rekapitulacija") && pdf.contains("FD13 Odvoz"), pdf);
	}

	@Test
	void refusesAReversedPeriodAndAPeriodWithoutInvoices() throws Exception {
		// The start date is one day after the end date, which must trigger the order check before
		// any query is run.
		Fd02p01 f = open("2026-02-05", "2026-02-04", RACUN);
		Set<File> before = pdfs();
		click(f, "Štampa");
		assertEquals("Početni datum mora biti manji od završnog", dialog());
		// The period now begins the day after the invoice date, so it is valid but contains no
		// invoice.
		type(f, "w_datumod", D.parse("2026-02-05"));
		type(f, "w_datumdo", D.parse("2026-02-06"));
		click(f, "Štampa");
		assertEquals("Ne postoje fakture za zadane uvjete.", dialog());
		// Removes any PDF produced during the refused prints.
		dropPdfs(before);
	}
}
