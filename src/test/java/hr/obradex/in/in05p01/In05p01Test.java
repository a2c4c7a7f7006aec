/*
 * Works on the items of contract U-93 of investment 9301. data() adds items 2 and 3 to InAcc's
 * seed. The first test deletes item 1 and expects the remaining items to be renumbered. The second
 * removes item 2 and adds two items. Both tests start In05p01 with the seven session values
 * followed by the investment code and name, select the U-93 row and open its items with Ispravak.
 */
package hr.obradex.in.in05p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.gk.GkAcc;
import hr.obradex.in.InAcc;
import hr.obradex.test.MpStart;

import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * In05p01 from its own main with the session of shop 93 and year 2093 and investment 9301 (InAcc),
 * whose contract U-93 here has items 1, 2 and 3: Ispravak opens the contract's items (In05p01_1).
 */
class In05p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		InAcc.seed(con);
		// ratak is 100 × brsta, so item 2 gets 200 and item 3 gets 300, and the assertions later
		// find these amounts under their new numbers.
		for (int brsta = 2; brsta <= 3; brsta++)
			sql(con, "insert into i_tugovor (poduzece, oj, sifrai, sifpart, sifugo, vrugo, datugo, datudo, brsta, sifrad, ratak) values (1, 93, 9301, 9301, 'U-93', 1, ?, ?, ?, 93, ?)",
					Date.valueOf("2093-02-01"), Date.valueOf("2093-12-31"), brsta, 100 * brsta);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		InAcc.clean(con);
		con.close();
	}

	@Test
	void brisanjeOfTheFirstItemRenumbersTheOthers() throws Exception {
		String[] s = GkAcc.SESSION.clone();
		String[] args = { s[0], s[1], s[2], s[3], s[4], s[5], s[6], "9301", "Investicija 93" };
		MpStart.main(() -> In05p01.main(args));
		In05p01 l = window(In05p01.class);
		edt(() -> {
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ("U-93".equals(String.valueOf(l.jt.getValueAt(i, 0)).trim())) l.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Ispravak");
		In05p01_1 d = window(In05p01_1.class);
		JTable jt = (JTable) field(d, "jt");
		edt(() -> jt.setRowSelectionInterval(0, 0));
		press(d, "Ispravak");
		answer("Da");
		click(d, "Brisanje");
		String q = "select brsta || ':' || ratak::int from i_tugovor where poduzece = 1 and sifrai = 9301 and sifugo = 'U-93' order by brsta";
		// A query error inside the condition makes it false instead of escaping the lambda.
		await(() -> {
			try {
				return rows(con, q).size() == 2;
			} catch (Exception e) {
				return false;
			}
		}, "the delete");
		// Deleting item 1 of items 1, 2 and 3 leaves 200 and 300, now under numbers 1 and 2.
		assertEquals(List.of("1:200", "2:300"), rows(con, q));
	}

	@Test
	void itemsAddedIntoAGapGetFreeNumbers() throws Exception {
		sql(con, "delete from i_tugovor where poduzece = 1 and sifrai = 9301 and brsta = 2");
		// The tcheck row for In05p01_1 and currency 9393 are set up here and removed in finally,
		// so they are removed even when an assertion fails.
		sql(con, "delete from tcheck where poduzece = 1 and program = 'In05p01_1' and id = 'RAZLIKA'");
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'In05p01_1', 'RAZLIKA', '0.01')");
		sql(con, "delete from tvalute where poduzece = 1 and sifval = 9393");
		sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval) values (1, 9393, 'T93', 'Valuta 93')");
		try {
			String[] s = GkAcc.SESSION.clone();
			String[] args = { s[0], s[1], s[2], s[3], s[4], s[5], s[6], "9301", "Investicija 93" };
			MpStart.main(() -> In05p01.main(args));
			In05p01 l = window(In05p01.class);
			edt(() -> {
				for (int i = 0; i < l.jt.getRowCount(); i++)
					if ("U-93".equals(String.valueOf(l.jt.getValueAt(i, 0)).trim())) l.jt.setRowSelectionInterval(i, i);
			});
			press(l, "Ispravak");
			In05p01_1 d = window(In05p01_1.class);
			// Two passes add items with ratak 40 and 50, and osnov0 is given the same amount each
			// time.
			for (int ratak = 40; ratak <= 50; ratak += 10) {
				type(d, "w_sifrad", 93);
				type(d, "w_ratak", (double) ratak);
				type(d, "w_sifval", 9393);
				type(d, "w_osnov0", (double) ratak);
				click(d, "OK");
				// This is the item count expected after each save: 40 / 10 − 1 = 3 (items 1 and 3
				// plus the new one), then 50 / 10 − 1 = 4.
				int n = ratak / 10 - 1;
				await(() -> {
					try {
						return rows(con, "select brsta from i_tugovor where poduzece = 1 and sifrai = 9301 and sifugo = 'U-93'").size() == n;
					} catch (Exception e) {
						return false;
					}
				}, "the item");
			}
			// 40 takes the free number 2. 50 gets number 4, because 1 to 3 are then taken. Item 1
			// keeps InAcc's 500 and item 3 keeps its 300.
			assertEquals(List.of("1:500", "2:40", "3:300", "4:50"),
					rows(con, "select brsta || ':' || ratak::int from i_tugovor where poduzece = 1 and sifrai = 9301 and sifugo = 'U-93' order by brsta, ratak"));
		} finally {
			sql(con, "delete from tcheck where poduzece = 1 and program = 'In05p01_1' and id = 'RAZLIKA'");
			sql(con, "delete from tvalute where poduzece = 1 and sifval = 9393");
		}
	}
}
