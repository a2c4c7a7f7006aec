/*
 * Prints the contract card for contract U-93 of investment 9301 after data() adds one charge to
 * it: invoice 9302 of 1 April 2093 with a base of 100, 10% VAT of 10 and a total of 110. The test
 * opens In06p01 with the seven session values plus the investment code and name, selects the
 * contract row and prints.
 */
package hr.obradex.in.in06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;
import hr.obradex.in.InAcc;
import hr.obradex.test.MpStart;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * In06p01 from its own main with the session of shop 93 and year 2093 and investment 9301 (InAcc):
 * the card of contract U-93, which here has a charge of 100.00 at 10% VAT.
 */
class In06p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		InAcc.seed(con);
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, datdvo, sifpart, opis, osnov10, pdv10, iznospl, sifrai, sifugo) values (1, 2093, 93, 9302, ?, 9301, 'Zaduzenje 93', 100, 10, 110, 9301, 'U-93')",
				Date.valueOf("2093-04-01"));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		InAcc.clean(con);
		con.close();
	}

	@Test
	void karticaUgovoraCountsTheTenPercentVat() throws Exception {
		String[] s = GkAcc.SESSION.clone();
		String[] args = { s[0], s[1], s[2], s[3], s[4], s[5], s[6], "9301", "Investicija 93" };
		MpStart.main(() -> In06p01.main(args));
		In06p01 l = window(In06p01.class);
		// In this list the contract code is in column 2, not column 0.
		edt(() -> {
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ("U-93".equals(String.valueOf(l.jt.getValueAt(i, 2)).trim())) l.jt.setRowSelectionInterval(i, i);
		});
		Set<File> before = pdfs();
		click(l, Fun.Convert("Kartica ugovora"));
		dialog(); // Samo iznosi u domaćoj valuti ? Da
		String text = report(before);
		// The charge line shows base, VAT and total: 10% of 100.00 is 10.00, and 100.00 + 10.00 =
		// 110.00.
		assertTrue(text.contains("Zaduzenje 93 100.00 10.00 110.00"), text);
	}
}
