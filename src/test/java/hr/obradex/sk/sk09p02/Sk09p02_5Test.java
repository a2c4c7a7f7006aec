/*
 * Runs the invoice transfer job from the main menu on one seeded invoice, with the symbol,
 * indicator and account it is booked through. The test then checks the PDF, the poruka label, the
 * two tunosk rows and the invoice's automsk flag. data() clears leftovers and inserts the partner,
 * invoice, symbol, indicator and account; clean() removes them again, together with the tunosk
 * rows the job wrote under SIMBOL and TEMELJ.
 */
package hr.obradex.sk.sk09p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Job "Prijenos faktura u saldakonte kupaca" (Sk09p02_5 → Sk09p02_6) from Mat_menuFD:
 * the untransferred invoices up to the chosen date become customer ledger items (tunosk) with a
 * balancing item, are marked transferred (tracun.automsk) and listed in a PDF. The invoice is dated
 * 2020 so no other test's invoices fall into the run.
 */
class Sk09p02_5Test {

	/**
	 * Every code is reserved for this test; SIMBOL also serves as the indicator code in tindik.
	 */
	static final int PARTNER = 913005, RACUN = 91305, SIMBOL = 913, TEMELJ = 91305, KONTO = 913001, PROTUKONTO = 913002;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'FD13 Kupac Saldakonti', ?)", PARTNER, PARTNER);
		// Quantity 2 at a price of 50, due 15 days after the invoice date (dvo), and not yet
		// transferred (automsk 0).
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, dvo, rj, sifpart, redbr, sifart, nazart, jm, kolicina, cijena, porez1, komentar, automsk)"
				+ " values (1, 0, 2026, ?, date '2020-01-02', 15, 1, ?, 1, 913005, 'FD13 Usluga', 'kom', 2, 50, 25, 'FD13 prijenos', 0)", RACUN, PARTNER);
		sql(con, "insert into tsimbol (poduzece, simbol, kupdob, dalibroj, nazivsi) values (1, ?, 'K', 0, 'FD13 simbol')", SIMBOL);
		sql(con, "insert into tindik (poduzece, godina, oj, indik, konto, dugpot, kupdob) values (1, 2026, 0, ?, ?, 1, 'K')", SIMBOL, KONTO);
		// The account's kontop, PROTUKONTO, is where the balancing item is booked.
		sql(con, "insert into tkonto (poduzece, konto, kontop, nazivk, kupdob, ozk, ozp, ozv, vrsta) values (1, ?, ?, 'FD13 kupci', 'K', 1, 1, 0, 'K')", KONTO, PROTUKONTO);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// The job's ledger rows are found by symbol and entry number, since data() writes nothing
		// to tunosk.
		sql(con, "delete from tunosk where poduzece = 1 and godina = 2026 and si = ? and temelj = ?", SIMBOL, TEMELJ);
		sql(con, "delete from tracun where poduzece = 1 and godina = 2026 and brodok = ?", RACUN);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = ?", SIMBOL);
		sql(con, "delete from tindik where poduzece = 1 and godina = 2026 and indik = ?", SIMBOL);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
	}

	@Test
	void menuJobPostsTheInvoicesToTheCustomerLedger() throws Exception {
		Set<File> before = pdfs(); // the job names its PDF when the window opens
		choose(menu(), "Prijenos faktura u saldakonte kupaca");
		Sk09p02_5 f = window(Sk09p02_5.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_simbol", SIMBOL);
		type(f, "w_indik", SIMBOL);
		type(f, "w_temelj", TEMELJ);
		// w_datumk is the booking date of the new items, and w_datump is the cut-off, set to the
		// invoice's own date so that the invoice is included.
		type(f, "w_datumk", d.parse("2026-03-01"));
		type(f, "w_datump", d.parse("2020-01-02"));
		click(f.wknjizi);
		String pdf = report(before);
		assertTrue(pdf.contains("Uspješno prebačeno 1 faktura.") && pdf.contains(String.valueOf(RACUN)), pdf);
		awaitText(f, "poruka", "Obrađena 1 faktura.");
		// The customer item (bst 1) takes KONTO, the partner, the invoice number as link, 2 × 50 =
		// 100.00 and a due date 15 days after the invoice; the balancing item 99999 goes to
		// PROTUKONTO with mark 2, no partner and no due date.
		assertEquals(List.of("1|913001|913005|91305|1|100.0000|2026-03-01|2020-01-17", "99999|913002|0|0|2|100.0000|2026-03-01|"),
				rows(con, "select bst||'|'||konto||'|'||sifpart||'|'||veza||'|'||oznaka||'|'||iznos||'|'||datumk||'|'||coalesce(datumd::text, '') from tunosk"
						+ " where poduzece = 1 and godina = 2026 and si = ? and temelj = ? order by bst", SIMBOL, TEMELJ));
		// The invoice is now marked as transferred.
		assertEquals(List.of("1"), rows(con, "select automsk from tracun where poduzece = 1 and godina = 2026 and brodok = ?", RACUN));
	}
}
