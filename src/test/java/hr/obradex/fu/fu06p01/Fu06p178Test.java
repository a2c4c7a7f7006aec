/*
 * Drives the population slip print from the MaticniFu menu for three partners who have the same
 * invoices but different debts on the debt date, then counts the reminder pages in the PDF. The
 * setup seeds the reminder text, the invoices and the tduguje rows. stampa fills the form with a
 * partner range, run 96 and the debt date, clicks OK and returns the report's text. The tests
 * differ only in the partner range and in whether the municipality list row exists.
 */
package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu job "Štampa uplatnica (stanovništvo) - fiskalna - NOVO" (Fu06p178, Fu06p089): each
 * invoice with its payment slip, and a reminder page only for the partner whose debt on the debt
 * date (TDUGUJE) is still open; a paid debt and one below 1 give none.
 */
class Fu06p178Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Dužnik");
		partner(con, 99602, "H6 Platio");
		partner(con, 99603, "H6 Sitno");
		// This is the municipality list row that the third test deletes so that it runs without a
		// list.
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (996, 'Fu06p88', 'OpcineDA', '497')");
		// The print fills the placeholders; the first test shows [DATUM] becoming 31.03.2026 and
		// [DETALJNO] starting with the debt of 150.
		sql(con, "insert into ttext (poduzece, godina, oj, program, redni, tekst) values (996, 2026, 1, 'Fu06p088', 3,"
				+ " 'H6 Na dan [DATUM] dugujete iznos od [DETALJNO] eura[OVRHA].')");
		for (int p = 99601; p <= 99603; p++) {
			sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, sifopc, tipcije) values (996, 1, ?, 1, 'Kuca', 'Vrt 6', 'H6grad', 348, '212')", p);
			// the two lines Fu07p38 writes for a 120 l container
			String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
					+ " broobr, komentar, porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj, brojobj, mjeseci, prilog, datobausl_od, datobausl_do)"
					+ " values (996, 1, 2026, ?, date '2026-03-31', date '2026-03-31', ?, 15, ?, ?, ?, 'kom', ?, ?, 96, 'H6 obracun', 13, '212', ?, 2, 1, 1, 3, '0',"
					+ " date '2026-01-01', date '2026-03-31')";
			sql(con, racun, p, p, 1, 201201, "Cijena minimalne javne usluge spremnik 120 litara", 1, 48.48, p);
			sql(con, racun, p, p, 2, 201203, "Cijena za količinu predanog otpada spremnik 120 litara", 4, 10.60, p);
		}
		// Debts per partner: 99601 owes 150, 99602's 100 and -100 net to zero, and 99603 owes only
		// 0.5, below 1.
		String dug = "insert into tduguje (sifpart, dug_na_dan, iznos, konto, potroseno) values (?, '2026-03-31', ?, 120000, 0)";
		sql(con, dug, 99601, 150);
		sql(con, dug, 99602, 100);
		sql(con, dug, 99602, -100);
		sql(con, dug, 99603, 0.5);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tracun", "ttext");
		sql(con, "delete from tduguje where sifpart between 99601 and 99603");
	}

	private String stampa(int od, int ddo) throws Exception {
		start("Stanovništvo", "Štampa uplatnica (stanovništvo) - fiskalna - NOVO");
		Fu06p178 f = window(Fu06p178.class);
		type(f, "w_od", od);
		type(f, "w_do", ddo);
		type(f, "w_broobr", 96);
		// The debt date is set as raw text on the formatted field rather than typed like the other
		// fields.
		edt(() -> ((JFormattedTextField) field(f, "w_datdug")).setText("2026-03-31"));
		// This set is taken before OK, so it holds only PDFs that existed before this print.
		Set<File> before = pdfs();
		click(f, "OK");
		return MaticniFoMenu.report(before, "Racun_", "H6");
	}

	@Test
	void remindsOnlyThePartnerWithAnOpenDebt() throws Exception {
		String pdf = stampa(99601, 99603);
		assertTrue(pdf.contains("H6 Dužnik") && pdf.contains("H6 Platio") && pdf.contains("H6 Sitno"), pdf);
		// Splitting with limit -1 keeps trailing empty pieces, so a match at the very end still
		// counts; exactly one piece too many means only 99601 got a reminder.
		assertEquals(1, pdf.split("Opomena", -1).length - 1, pdf);
		assertTrue(pdf.contains("H6 Na dan 31.03.2026 dugujete iznos od 150"), pdf);
	}

	@Test
	void givesNoReminderWhenTheDebtIsPaid() throws Exception {
		String pdf = stampa(99602, 99603);
		assertTrue(pdf.contains("H6 Platio") && !pdf.contains("Opomena"), pdf);
	}

	/**
	 * Without a municipality list (the default) the run prints every invoice, with its totals in
	 * euro: the invoice total without a debt, the grand total with one.
	 */
	@Test
	void printsWithoutAMunicipalityListWithTheTotalsInEuro() throws Exception {
		sql(con, "delete from tcheck where poduzece = 996 and program = 'Fu06p88'");
		String pdf = stampa(99601, 99602);
		assertTrue(pdf.contains("H6 Dužnik") && pdf.contains("H6 Platio"), pdf);
		// The grand total 458.09 is the invoice total 308.09 plus the open debt of 150 of 99601;
		// 99602's debt nets to zero and adds nothing.
		assertTrue(pdf.matches("(?s).*UKUPNO ZA 308\\.09\\s+NAPLATU eura.*") && pdf.matches("(?s).*SVEUKUPNO ZA UPLATU 458\\.09\\s+eura.*"), pdf);
	}
}
