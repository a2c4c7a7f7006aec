/*
 * Prints the Izvještaji invoice reports from two one-line invoices of company 996. Each test
 * checks either the text of the new PDF or the refusal dialog shown when nothing matches. data()
 * clears leftovers, seeds partners, an article, one object per partner and both invoices, then
 * snapshots the PDF files. clean() closes the windows, deletes the rows and passes that snapshot
 * to dropPdfs.
 */
package hr.obradex.fu.fu03p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu > Izvještaji: the invoice journal of the objects of one price type (Fu03p11) and the
 * invoiced services by article (Fu03p04), on invoice 99611 (object of price type 212, 2 x 10.00 of
 * article 99601) and 99612 (object of type 812, 3 x 10.00 of the same article).
 */
class Fu03IzvjestajiTest {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Kupac Prvi");
		partner(con, 99602, "H6 Kupac Drugi");
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart) values (996, 1, 99601, 7, 'H6 odvoz')");
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, tipcije) values (996, 1, ?, 1, ?)";
		sql(con, objekt, 99601, "212");
		sql(con, objekt, 99602, "812");
		// Every invoice line is article 99601 at price 10 with porez2 25; only the number, partner
		// and quantity differ.
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, sifpart, brojobj, redbr, sifart, nazart, kolicina, cijena, porez2, mjeseci)"
				+ " values (996, 1, 2026, ?, date '2026-03-10', ?, 1, 1, 99601, 'H6 odvoz', ?, 10, 25, 1)";
		sql(con, racun, 99611, 99601, 2);
		sql(con, racun, 99612, 99602, 3);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tracun", "tfartikli");
		// before is still null when data() calls clean() on a fresh test instance, so dropPdfs is
		// skipped then.
		if (before != null) dropPdfs(before);
	}

	@Test
	void dnevnikFakturaPoTipuCijene() throws Exception {
		start("Izvještaji", "Dnevnik faktura - po obradi, rj, općinama i tipu cijene");
		Fu03p11 f = window(Fu03p11.class);
		type(f, "w_tipcije", 212);
		click(f, "Štampa");
		String pdf = MaticniFoMenu.report(before, "DnevFakt_", "H6");
		// Type 212 belongs only to the object of 99601, so invoice 99611 is listed and the 812
		// customer is not.
		assertTrue(pdf.contains("99611") && pdf.contains("H6 Kupac Prvi") && !pdf.contains("H6 Kupac Drugi"), pdf);
	}

	@Test
	void dnevnikFakturaPoTipuCijenePiseUkupnoJediniceJednom() throws Exception {
		sql(con, "update tobjekt set tipcije = '212' where poduzece = 996 and sifpart = 99602");
		// Gives unit 1 to 99611 (99611 - 99610) and unit 2 to 99612, both now of type 212.
		sql(con, "update tracun set rj = brodok - 99610 where poduzece = 996");
		start("Izvještaji", "Dnevnik faktura - po obradi, rj, općinama i tipu cijene");
		Fu03p11 f = window(Fu03p11.class);
		type(f, "w_tipcije", 212);
		click(f, "Štampa");
		String pdf = MaticniFoMenu.report(before, "DnevFakt_", "H6");
		// Splitting with limit -1 and subtracting one counts occurrences. The trailing space stops
		// "RJ 1" from matching a longer unit number.
		assertEquals(1, pdf.split("UKUPNO ZA RJ 1 ", -1).length - 1, pdf);
	}

	/** The article's quantity and amount over both invoices; a range of articles without invoices is refused. */
	@Test
	void pregledPoArtiklima() throws Exception {
		start("Izvještaji", "Pregled po artiklima");
		Fu03p04 f = window(Fu03p04.class);
		// A range starting at 99602 excludes the only article, 99601.
		type(f, "w_sifartod", 99602);
		click(f, "Štampa");
		assertTrue(dialog().contains("Ne postoje fakture za zadane uvjete."));
		type(f, "w_sifartod", 99601);
		click(f, "Štampa");
		String pdf = MaticniFoMenu.report(before, "DnevFakt_", "H6");
		// Quantity 2 + 3 = 5.00 and amount 2 × 10 + 3 × 10 = 50.00 across both invoices.
		assertTrue(pdf.contains("99601") && pdf.contains("5.00") && pdf.contains("50.00"), pdf);
	}

	/** The journal for rent lists only the rental invoices (najam); its invoice range ends at 9999 unless widened. */
	@Test
	void dnevnikFakturaZaNajam() throws Exception {
		sql(con, "update tracun set rj = 1, najam = case when brodok = 99611 then 1 else 0 end where poduzece = 996");
		start("Izvještaji", "Dnevnik faktura za najam");
		Fu03p02 f = window(Fu03p02.class);
		// Invoice 99611 is above the default bound of 9999, so this first print is refused.
		click(f, "Štampa");
		assertTrue(dialog().contains("Ne postoje fakture za zadane uvjete."));
		type(f, "w_racundo", 99999);
		click(f, "Štampa");
		String pdf = MaticniFoMenu.report(before, "DnevFakt_", "H6");
		assertTrue(pdf.contains("DNEVNIK FAKTURA ZA NAJAM") && pdf.contains("H6 Kupac Prvi") && !pdf.contains("H6 Kupac Drugi"), pdf);
	}
}
