/*
 * Starts Vp07p06 through its main in a unit 93 session. It checks that the invoices from the typed
 * invoice number onward get their description rewritten. Setup replaces unit 93's invoices with
 * 93001 'A' and 93002 'B' in the year taken from ARGS[4].
 */
package hr.obradex.mpvp.vp07p06;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp07p06 from its main, in the session of unit 93: the IR book's invoices from the given number on get "number/year" as their description. */
class Vp07p06Test {

	/**
	 * The session is company 1, unit 93 in the fourth place, and the year from ARGS[4], the same
	 * year the invoices are inserted under.
	 */
	static final String[] SESSION = { "1", "0", "0", "93", ARGS[4], "0", "admin" };
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		sql(con, "delete from tira where poduzece = 1 and oj = 93");
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, opisfak) values (1, 93, ?, 1, 93001, 'A'), (1, 93, ?, 2, 93002, 'B')",
				Integer.parseInt(ARGS[4]), Integer.parseInt(ARGS[4]));
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		sql(con, "delete from tira where poduzece = 1 and oj = 93");
		con.close();
	}

	@Test
	void describesTheInvoicesFromTheNumberOn() throws Exception {
		Vp07p06.main(SESSION);
		Vp07p06 w = window(Vp07p06.class);
		type(w, "w_brofak", 93002);
		press(w, "Otvori");
		awaitText(w, "poruka", "Ispravljeno 1 stavka.");
		// From 93002 onward only the second invoice changes, to number/year, and the first keeps
		// 'A'.
		assertEquals("93001|A,93002|93002/" + ARGS[4], String.join(",", rows(con, "select brofak, opisfak from tira where poduzece = 1 and oj = 93 order by brofak")));

		// No invoice has a number from 93003 onward, so the second run changes nothing and reports
		// 0.
		type(w, "w_brofak", 93003);
		press(w, "Otvori");
		awaitText(w, "poruka", "Ispravljeno 0 stavaka.");
	}
}
