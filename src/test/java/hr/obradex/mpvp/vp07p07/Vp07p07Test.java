/*
 * Runs Vp07p07 from its main in a unit 93 session to move bank-statement payments into payments of
 * issued invoices. Setup clears unit 93's invoices, payments and statement rows. It then inserts
 * invoice 93001 of 125.00 and a statement row of 125.00 whose veza is 93001. open starts the
 * program and types the March range. One test adds a payment type marked 'T' and expects one
 * transfer that a second run does not repeat. The other test leaves it out and expects a refusal.
 */
package hr.obradex.mpvp.vp07p07;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp07p07 from its main, in the session of unit 93: the bank statement's payment of 125.00 (tfinau)
 * for the IR book's invoice 93001 becomes the invoice's payment (tirup) once and settles it.
 */
class Vp07p07Test {

	static final String[] SESSION = { "1", "0", "0", "93", ARGS[4], "0", "admin" };
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, sifpart, iznos) values (1, 93, ?, 93001, 93001, ?, 93001, 125)", GODINA, Vp93.DAN);
		// brprenos starts at 0, and after the transfer the test expects 93, the statement number,
		// in it.
		sql(con, "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, datizv, oznakadp, sifpart, nazivp, iznos, fime)"
				+ " values (1, ?, 93, 93001, 93, 0, ?, 20, 93001, 'Partner H3', 125, 'SHA1 izvod')", GODINA, Vp93.DAN);
		before = pdfs();
	}

	void clean() throws Exception {
		for (String t : new String[] {"tira", "tirup", "tfinau"})
			sql(con, "delete from " + t + " where poduzece = 1 and oj = 93");
		// Payment type 93 is added only by the first test, but it is removed here for both tests.
		sql(con, "delete from tvrplac where poduzece = 1 and sifplac = 93");
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		dropPdfs(before);
		clean();
		con.close();
	}

	static Vp07p07 open() throws Exception {
		Vp07p07.main(SESSION);
		Vp07p07 w = window(Vp07p07.class);
		type(w, "w_datumod", Date.valueOf(GODINA + "-03-01"));
		type(w, "w_datumdo", Date.valueOf(GODINA + "-03-31"));
		return w;
	}

	@Test
	void thePaymentIsTransferredOnceAndSettlesTheInvoice() throws Exception {
		sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, oznfis) values (1, 93, 'Transakcijski H3', 'T')");
		Vp07p07 w = open();
		click(w, "Obradi");
		// dialog() answers the dialog the run shows before it writes its message.
		dialog();
		awaitText(w, "poruka", "Uspješno prebačeno 1 uplata.");
		// There is one payment row: book number 93001, statement 93, the full 125.0000, payment
		// type 93 and serial 1.
		assertEquals("93|" + GODINA + "|93001|93|" + Vp93.DAN + "|125.0000|93|1",
				String.join(",", rows(con, "select oj, godina, redbri, broizv, datupl, placeno, sifplac, redni from tirup where poduzece = 1 and oj = 93")));
		assertEquals("93", one(con, "select brprenos from tfinau where poduzece = 1 and oj = 93"));
		// Paying the whole 125.00 must leave rjeseno at 8.
		assertEquals("8", one(con, "select rjeseno from tira where poduzece = 1 and oj = 93"));

		click(w, "Obradi");
		dialog();
		awaitText(w, "poruka", "Uspješno prebačeno 0 uplata.");
		// The second run adds no row, so there is still exactly one payment.
		assertEquals("1", one(con, "select count(*) from tirup where poduzece = 1 and oj = 93"));
	}

	@Test
	void withoutATransactionPaymentKindNothingIsTransferred() throws Exception {
		Vp07p07 w = open();
		click(w, "Obradi");
		// Without a payment type marked 'T', the run asks for one to be set up and writes nothing.
		assertTrue(dialog().contains("Prijavi vrstu plaćanja za tip 'T'"));
		assertEquals("0", one(con, "select count(*) from tirup where poduzece = 1 and oj = 93"));
	}
}
