/*
 * Opens the investment list from its own main and checks that an investment inserted without a
 * start date appears both in the table and in the printed report. data() adds investment 9302 on
 * top of InAcc's seed, deleting any earlier copy first so the insert cannot clash. clean() removes
 * it before InAcc.clean runs.
 */
package hr.obradex.in.in04p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;
import hr.obradex.in.InAcc;
import hr.obradex.test.MpStart;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * In04p01 from its own main with the session of shop 93 and year 2093: the investments (InAcc's
 * 9301 and here 9302 of plan 93, which has no start date) are listed and printed.
 */
class In04p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		InAcc.seed(con);
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = 9302");
		// The column list leaves out the start date, so 9302 is stored without one.
		sql(con, "insert into i_tinvest (poduzece, oj, sifrai, nazivi, sifpla, status, iznosk, vlainv) values (1, 93, 9302, 'Bez datuma 93', 93, 1, 700, 9301)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = 9302");
		InAcc.clean(con);
		con.close();
	}

	@Test
	void anInvestmentWithoutStartDateIsListedAndPrinted() throws Exception {
		// SESSION is cloned, so the program gets its own array and any change it makes leaves the
		// shared one untouched.
		MpStart.main(() -> In04p01.main(GkAcc.SESSION.clone()));
		In04p01 l = window(In04p01.class);
		List<String> rows = new ArrayList<>();
		// The code and name of each row are trimmed and joined as "code|name" on the event thread,
		// the form the assertion below looks for.
		edt(() -> {
			for (int i = 0; i < l.jt.getRowCount(); i++)
				rows.add(String.valueOf(l.jt.getValueAt(i, 0)).trim() + "|" + String.valueOf(l.jt.getValueAt(i, 1)).trim());
		});
		assertTrue(rows.contains("9302|Bez datuma 93"), rows.toString());
		Set<File> before = pdfs();
		click(l, Fun.Convert("[tampa"));
		String text = report(before);
		assertTrue(text.contains("9302 Bez datuma 93"), text);
		assertTrue(text.contains("Ukupno"), text);
	}
}
