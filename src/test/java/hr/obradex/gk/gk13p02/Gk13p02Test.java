package hr.obradex.gk.gk13p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.gk.GkAcc;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Preuzimanje izvoda u GK (Gk13p02) from its own main: the newest bank statement of the FINA
 * payments (tfinau 93 of 5 March 2093) becomes voucher 93/93 in the entry journal (tnalog), each
 * item on its account and the two totals against the statement account, and the payments are
 * marked as posted; the same statement again is refused.
 */
class Gk13p02Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		before = pdfs();
		String upl = "insert into tfinau (poduzece, godina, broizv, zirop, datizv, oznakadp, nazivp, iznos, banka, fime, konto, daligk)"
				+ " values (1, 2093, 93, '2390009301', ?, ?, ?, ?, 2390009, 'SHA1-GK93', ?, 0)";
		java.sql.Date d = java.sql.Date.valueOf("2093-03-05");
		// The payments are 120 with oznakadp 20 on 939000 and 50 with oznakadp 10 on 930000.
		sql(con, upl, d, 20, "Kupac GK93", 120, 939000);
		sql(con, upl, d, 10, "Dobavljac GK93", 50, 930000);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		GkAcc.clean(con);
		sql(con, "delete from tfinau where poduzece = 1 and godina = 2093");
	}

	@Test
	void statementBecomesAVoucherOnce() throws Exception {
		// The helper thread closes print dialogs. It is interrupted in finally, so it is stopped
		// even when an assertion fails.
		Thread t = closePrintDialogs();
		try {
			GkAcc.start(Gk13p02::main);
			Gk13p02 f = window(Gk13p02.class);
			type(f, "w_konto", "100000");
			type(f, "w_simbol", 93);
			press(f, "Preuzmi");
			JLabel poruka = (JLabel) field(f, "poruka");
			// The transfer's result shows up later, so the label is polled instead of read right
			// after the press.
			await(() -> poruka.getText().startsWith("Obra"), "the posting");
			List<String> r = rows(con, "select si, nalog, redni, konto, oznaka, iznos, opis from tnalog where poduzece = 1 and godina = 2093 order by redni");
			// Each payment goes on its own account (120 credit, 50 debit). The statement account
			// 100000, stored as 10000000, takes the opposite sides: 120 debit and 50 credit.
			assertEquals(List.of("93|93|1|93900000|2|120.0000|Kupac GK93", "93|93|2|93000000|1|50.0000|Dobavljac GK93",
					"93|93|3|10000000|1|120.0000|IZVOD br: 93", "93|93|4|10000000|2|50.0000|IZVOD br: 93"), r);
			// Both payments are now marked with daligk 1.
			assertEquals("1|1", one(con, "select min(daligk) || '|' || max(daligk) from tfinau where poduzece = 1 and godina = 2093"));

			// The button is enabled again so that the second Preuzmi reaches the check for an
			// already taken statement.
			edt(() -> f.wknjizi.setEnabled(true));
			press(f, "Preuzmi");
			await(() -> poruka.getText().startsWith("Nema stavaka"), "the refusal");
			// There are still four lines, so nothing was added.
			assertEquals("4", one(con, "select count(*) from tnalog where poduzece = 1 and godina = 2093"));
		} finally {
			t.interrupt();
		}
	}
}
