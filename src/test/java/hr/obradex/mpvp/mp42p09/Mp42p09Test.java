/*
 * Tests Mp42p09 started through its own main for company 7749, shop 49 and year GODINA. data()
 * seeds article 49001 for that company. clean() runs after each test and also at the start of
 * data(), so rows left by an aborted run cannot clash with the insert. Both tests press the button
 * named izbor and then read the list's static table Mp42p09.jt on the EDT.
 */
package hr.obradex.mpvp.mp42p09;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.button2.buttonBlue;
import hr.obradex.test.MpStart;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp42p09 (from its own main): the article code typed into the list is looked up and filled in.
 * Company 7749 is this test's own.
 */
class Mp42p09Test {

	/**
	 * The company, shop and article codes belong to this test only, so clean() can delete by
	 * company alone.
	 */
	static final int POD = 7749, TRG = 49, ARTIKL = 49001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (?, ?, 'Artikl 49', 'kom', 'R')", POD, ARTIKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// These are the three tables the tests write for this company.
		for (String t : new String[] {"tartikli", "tprg", "t_akcije_sta"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void afterIzborTheTypedCodeIsStillLookedUp() throws Exception {
		// Arguments in order: company, "0", the shop twice, the year, "0" and the operator
		// "admin".
		MpStart.main(() -> Mp42p09.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		Mp42p09 l = window(Mp42p09.class);
		// The button is found by its component name, not by its label.
		edt(find(l, buttonBlue.class, b -> "izbor".equals(b.getName()))::doClick);
		// The selection dialog is only waited for and left open, because the test checks that
		// typing into the list still works while it is shown.
		window(Mp42p09_13.class);
		// The code is typed into row 0, column 0, and the lookup is expected to fill in the name
		// in column 1.
		typeCell(l, 0, 0, "" + ARTIKL);
		assertEquals(List.of("" + ARTIKL, "Artikl 49"),
				onEdt(() -> List.of(Mp42p09.jt.getValueAt(0, 0).toString().trim(), Mp42p09.jt.getValueAt(0, 1).toString().trim())));
	}

	@Test
	void izborOfAPromotionListsItsArticlesAtThePromotionPrice() throws Exception {
		// Promotion 3 lists the article with quantity 1 at price 9.5.
		sql(con, "insert into t_akcije_sta (poduzece, siftrg, godina, broj_akcije, sifart, kolicina, cijena) values (?, ?, ?, 3, ?, 1, 9.5)", POD, TRG, GODINA, ARTIKL);
		MpStart.main(() -> Mp42p09.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		Mp42p09 l = window(Mp42p09.class);
		edt(find(l, buttonBlue.class, b -> "izbor".equals(b.getName()))::doClick);
		Mp42p09_13 d = window(Mp42p09_13.class);
		// The promotion number goes into w_akcija before Ok, and its rows should then fill the
		// list.
		type(d, "w_akcija", 3);
		edt(find(d, buttonBlue.class, b -> "Ok".equals(b.getName()))::doClick);
		// the promotion's rows carry no price date ('0000-00-00'); its price is listed as it is
		assertEquals(List.of("" + ARTIKL, "Artikl 49", "9.5"),
				onEdt(() -> Mp42p09.jt.getRowCount() == 0 ? List.of() : List.of(Mp42p09.jt.getValueAt(0, 0).toString().trim(),
						Mp42p09.jt.getValueAt(0, 1).toString().trim(), String.valueOf(Mp42p09.jt.getValueAt(0, 4)))));
	}
}
