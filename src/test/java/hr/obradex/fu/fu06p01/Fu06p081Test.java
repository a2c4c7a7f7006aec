/*
 * Runs Fu06p081's invoice print through its static main on a company of its own, then reads the
 * PDF text it produces. Each test first clears and seeds one place, one payer, one object and a
 * two-line invoice 95401. main then runs on a separate thread while the test thread waits for the
 * dialog or the report. The second test puts a one-line invoice 95400 in front of the first, so
 * one range prints two invoices.
 */
package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.report;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Fu06p081's print of the invoices with payment slips, through its main with the session (company
 * 954, OJ 1) and Fu06p089's arguments: invoice 95401 of run 96, debts of 31.03.2026.
 */
class Fu06p081Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Clearing first removes rows an aborted earlier run may have left, so the inserts below
		// do not meet existing keys.
		clean();
		sql(con, "insert into tmjesto (sifmje, nazmje) values (95401, 'Q954grad')");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib, tippart) values (954, 95401, 'Q954 Platitelj', '', 'Obala 1', 95401, '94577403194', '')");
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, sifopc, tipcije) values (954, 1, 95401, 1, 'Kuca', 'Vrt 9', 'Q954grad', 348, '212')");
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " broobr, komentar, porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj, brojobj, mjeseci, prilog, datobausl_od, datobausl_do)"
				+ " values (954, 1, 2026, 95401, date '2026-03-31', date '2026-03-31', 95401, 15, ?, ?, ?, 'kom', ?, ?, 96, 'Q954 obracun', 13, '212', 95401, 2, 1, 1, 3, '0',"
				+ " date '2026-01-01', date '2026-03-31')";
		// The invoice's lines come to 1 * 48.48 + 4 * 10.60 = 90.88, and the total 113.60 asserted
		// below is 1.25 times that.
		sql(con, racun, 1, 201201, "Cijena minimalne javne usluge spremnik 120 litara", 1, 48.48);
		sql(con, racun, 2, 201203, "Cijena za količinu predanog otpada spremnik 120 litara", 4, 10.60);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tracun", "tobjekt", "tpartner"})
			sql(con, "delete from " + t + " where poduzece = 954");
		// tmjesto is filled here without a poduzece column, so its row is removed by its code
		// alone.
		sql(con, "delete from tmjesto where sifmje = 95401");
	}

	/**
	 * Positions 7 and 8 carry the first and last invoice number, 9 the run 96 and 10 the debt
	 * date; the other positions are the same in every call.
	 */
	private static String[] args(int od, int ddo) {
		return new String[] { "954", "0", "0", "1", "2026", "0", "admin", "" + od, "" + ddo, "96", "2026-03-31", "0", "0", "L" };
	}

	/** A range without invoices is refused; the seeded invoice prints with its total and its payment slip. */
	@Test
	void printsTheInvoicesSlip() throws Exception {
		Set<File> before = pdfs();
		// No invoice falls between 95402 and 95409, so main raises the no-data dialog instead of a
		// report; main runs on its own thread so the test thread stays free to read that dialog.
		new Thread(() -> Fu06p081.main(args(95402, 95409))).start();
		String poruka = dialog();
		assertTrue(poruka.contains("Nema podataka za listanje."), poruka);
		dropPdfs(before);
		new Thread(() -> Fu06p081.main(args(95401, 95401))).start();
		String pdf = report(before, "Racun_", "Q954");
		assertTrue(pdf.contains("R A Č U N    br:  95401") && pdf.contains("Vrt 9") && pdf.contains("UKUPNO ZA NAPLATU 113.60"), pdf);
		// the slip: the amount on both halves, the payer's name and address
		assertTrue(pdf.contains("113.60 113.60") && pdf.contains("Q954 Platitelj Q954 Platitelj, Obala 1,"), pdf);
	}

	/** An invoice of one line before the next: both invoices print, each with its own total and slip. */
	@Test
	void printsTheInvoiceAfterAOneLineInvoice() throws Exception {
		// Copies the first line of invoice 95401 into a new invoice 95400, fiscal number 95400, so
		// the range below starts with a one-line invoice.
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena, broobr, komentar,"
				+ " porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj, brojobj, mjeseci, prilog, datobausl_od, datobausl_do)"
				+ " select poduzece, oj, godina, 95400, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena, broobr, komentar,"
				+ " porez2, tippart, 95400, poslprostor, naplatniuredjaj, brojobj, mjeseci, prilog, datobausl_od, datobausl_do"
				+ " from tracun where poduzece = 954 and brodok = 95401 and redbr = 1");
		Set<File> before = pdfs();
		new Thread(() -> Fu06p081.main(args(95400, 95401))).start();
		String pdf = report(before, "Racun_", "Q954");
		// 60.60 is 1.25 * 48.48 for the copied line alone, and each amount appears twice, once on
		// each half of its slip.
		assertTrue(pdf.contains("R A Č U N    br:  95400") && pdf.contains("60.60 60.60")
				&& pdf.contains("R A Č U N    br:  95401") && pdf.contains("113.60 113.60"), pdf);
	}
}
