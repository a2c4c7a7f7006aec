/*
 * Runs Vp07p09 straight from its main with a session for unit 93, over March of GODINA, to move
 * customer payments from tkupci into invoice payments in tirup. Setup clears unit 93 in tira,
 * tirup and tkupci, seeds invoice 93001 of 125 and snapshots the existing PDFs. close drops the
 * PDFs made since then, cleans and closes the connection. Each test inserts a payment with uplata,
 * runs obradi and checks tirup, tira or the report text.
 */
package hr.obradex.mpvp.vp07p09;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp07p09 from its main, in the session of unit 93: the customer ledger's payment (tkupci) of the
 * IR book's invoice 93001 of 125.00 becomes its payment (tirup) when it pays the invoice in full.
 */
class Vp07p09Test {

	/**
	 * Index 3 names unit 93, and index 4 is taken from the shared ARGS.
	 */
	static final String[] SESSION = { "1", "0", "0", "93", ARGS[4], "0", "admin" };
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, sifpart, iznos) values (1, 93, ?, 93001, 93001, ?, 93001, 125)", GODINA, Vp93.DAN);
		before = pdfs();
	}

	/**
	 * Has no JUnit annotation; it is called from data before seeding and from close after the
	 * test.
	 */
	void clean() throws Exception {
		for (String t : new String[] {"tira", "tirup", "tkupci"})
			sql(con, "delete from " + t + " where poduzece = 1 and oj = 93");
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		dropPdfs(before);
		clean();
		con.close();
	}

	void uplata(double iznos) throws Exception {
		// veza 93001 matches the invoice number, and both dates are Vp93.DAN, the invoice's day.
		sql(con, "insert into tkupci (poduzece, godina, oj, sifpart, veza, temelj, datumk, datumd, oznaka, iznos) values (1, ?, 93, 93001, 93001, 93, ?, ?, 2, ?)",
				GODINA, Vp93.DAN, Vp93.DAN, iznos);
	}

	String obradi() throws Exception {
		Vp07p09.main(SESSION);
		Vp07p09 w = window(Vp07p09.class);
		type(w, "w_datumod", Date.valueOf(GODINA + "-03-01"));
		type(w, "w_datumdo", Date.valueOf(GODINA + "-03-31"));
		click(w, "Obradi");
		return Vp93.report(before);
	}

	@Test
	void aFullPaymentIsTransferredAndSettlesTheInvoice() throws Exception {
		uplata(125);
		obradi();
		// The payment becomes one tirup row of 125 with broizv 93 and the payment date, and the
		// invoice's rjeseno becomes 8.
		assertEquals("93|" + GODINA + "|93001|93|" + Vp93.DAN + "|125.0000",
				String.join(",", rows(con, "select oj, godina, redbri, broizv, datupl, placeno from tirup where poduzece = 1 and oj = 93")));
		assertEquals("8", one(con, "select rjeseno from tira where poduzece = 1 and oj = 93"));
	}

	@Test
	void theTransferredPaymentFollowsTheInvoicesEarlierPayment() throws Exception {
		sql(con, "insert into tirup (poduzece, oj, godina, redbri, redni, broizv, datupl, placeno) values (1, 93, ?, 93001, 1, 5, ?, 0)", GODINA, Vp93.DAN);
		uplata(125);
		obradi();
		// Because an earlier payment already holds redni 1, the moved payment takes the next
		// number, 2.
		assertEquals("1,2", String.join(",", rows(con, "select redni from tirup where poduzece = 1 and oj = 93 order by redni")));
	}

	@Test
	void aPartialPaymentIsListedAndLeftOut() throws Exception {
		uplata(100);
		String pdf = obradi();
		// A payment of 100 against 125 is partial, so nothing is written to tirup and the report
		// lists it under "Djelomične uplate".
		assertEquals("0", one(con, "select count(*) from tirup where poduzece = 1 and oj = 93"));
		org.junit.jupiter.api.Assertions.assertTrue(pdf.contains("Djelomične uplate"), pdf);
	}
}
