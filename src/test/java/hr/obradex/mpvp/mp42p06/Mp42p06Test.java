/*
 * Exercises the Mp42p06 price label list of company 7744: the 7 x 3 labels printed through
 * Mp42p01_8, the sale labels printed through Mp42p06_3, the lookup after Izbor, and the database
 * sessions left after Izlaz. Mp42p01_8 keeps settings in tuserprop under the OS user, so data()
 * snapshots them after clean() and clean() writes them back. Each test gets its article, bar code
 * and price seeded anew, and searches printed text from MpvpMenu.print for that bar code.
 */
package hr.obradex.mpvp.mp42p06;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.mp42p01.Mp42p01_8;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp42p06 (Štampa naljepnica sa cijenama, from its own main): the article typed into the list is
 * printed by " 7 x 3 žute " (Mp42p01_8 > Štampa, Mp42p01_53) with its EAN bar code. Company 7744 is
 * this test's own.
 */
class Mp42p06Test {

	/**
	 * ARTIKL has a bar code and a price; BEZ_BARKODA has neither and is inserted only by the test
	 * that uses it.
	 */
	static final int POD = 7744, TRG = 44, ARTIKL = 44001, BEZ_BARKODA = 44002;
	static final String USER = System.getProperty("user.name"), PROG = "Mp42p01_8";
	Connection con;
	List<String> props;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// Snapshot of this user's Mp42p01_8 settings as id|value, taken after clean() so it holds
		// the user's own rows.
		props = rows(con, "select id||'|'||value from tuserprop where username = ? and prog = ?", USER, PROG);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (?, ?, 'Artikl 44', 'kom', 'R')", POD, ARTIKL);
		sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (?, ?, '3850000440019')", POD, ARTIKL);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2) values (?, ?, ?, 1, 1, '2026-01-02', 12.5, 10)", POD, TRG, ARTIKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Null before the snapshot and after a restore, so the settings are written back once.
		if (props != null) {
			sql(con, "delete from tuserprop where username = ? and prog = ?", USER, PROG);
			for (String r : props) {
				// Limit -1 keeps an empty value after the bar.
				String[] p = r.split("\\|", -1);
				sql(con, "insert into tuserprop (username, prog, id, value) values (?, ?, ?, ?)", USER, PROG, p[0], p[1]);
			}
			props = null;
		}
		for (String t : new String[] {"tcijene", "tbarcod", "tartikli", "tprg"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void zuteNaljepnicePrintTheArticlesBarCode() throws Exception {
		MpStart.main(() -> Mp42p06.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		Mp42p06 l = window(Mp42p06.class);
		typeCell(l, 0, 0, "" + ARTIKL);
		click(find(l, AbstractButton.class, b -> b.getText() != null && b.getText().contains("7 x 3")));
		Mp42p01_8 w = window(Mp42p01_8.class);
		String text = MpvpMenu.print(() -> press(w, "Štampa"));
		assertTrue(text.replace(" ", "").contains("3850000440019"), text); // the EAN digits under the bars
	}

	@Test
	void afterIzborTheTypedCodeIsStillLookedUp() throws Exception {
		MpStart.main(() -> Mp42p06.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		Mp42p06 l = window(Mp42p06.class);
		press(l, "Izbor");
		window(Mp42p06_13.class);
		typeCell(l, 0, 0, "" + ARTIKL);
		assertEquals(List.of("" + ARTIKL, "Artikl 44"),
				onEdt(() -> List.of(Mp42p06.jt.getValueAt(0, 0).toString().trim(), Mp42p06.jt.getValueAt(0, 1).toString().trim())));
	}

	@Test
	void aSaleLabelOfAnArticleWithoutBarCodeShowsNoOtherBarCode() throws Exception {
		// This article gets no tbarcod row.
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (?, ?, 'Artikl bez barkoda', 'kom', 'R')", POD, BEZ_BARKODA);
		MpStart.main(() -> Mp42p06.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		Mp42p06 l = window(Mp42p06.class);
		// Row 0 holds the article with a bar code; row 1 holds the one without.
		typeCell(l, 0, 0, "" + ARTIKL);
		typeCell(l, 1, 0, "" + BEZ_BARKODA);
		press(l, "Štampa");
		Mp42p06_3 w = window(Mp42p06_3.class);
		edt(() -> w.b_zapisnik.setSelected(true)); // the sale labels (Mp42p06_32), with bar code
		String text = MpvpMenu.print(() -> press(w, "Štampa"));
		// split with -1 gives matches plus one pieces, so exactly one match means the second label
		// reuses no bar code.
		assertEquals(1, text.split("3850000440019", -1).length - 1, text);
	}

	@Test
	void aSaleLabelListFilledToItsLastRowIsPrinted() throws Exception {
		MpStart.main(() -> Mp42p06.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		Mp42p06 l = window(Mp42p06.class);
		press(l, "Izbor");
		press(window(Mp42p06_13.class), "Ok"); // no receipt today: the list keeps only its blank row
		// Row 0 is now both the first and the last row of the list.
		typeCell(l, 0, 0, "" + ARTIKL);
		press(l, "Štampa");
		Mp42p06_3 w = window(Mp42p06_3.class);
		edt(() -> w.b_zapisnik.setSelected(true));
		String text = MpvpMenu.print(() -> press(w, "Štampa"));
		assertTrue(text.contains("3850000440019"), text);
	}

	@Test
	void leavingThePrintFormWithIzlazClosesItsConnections() throws Exception {
		MpStart.main(() -> Mp42p06.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		Mp42p06 l = window(Mp42p06.class);
		// Counts the server sessions on the current database, including this test's own
		// connection.
		String veze = "select count(*) from pg_stat_activity where datname = current_database()";
		// An array, so the lambda below can read a value set inside the loop.
		int[] prije = new int[1];
		for (int i = 0; i < 2; i++) {
			press(l, "Štampa");
			press(window(Mp42p06_3.class), "Izlaz");
			// The count after the first open and Izlaz is the baseline; the second round must not
			// raise it.
			if (i == 0) prije[0] = Integer.parseInt(one(con, veze));
		}
		// Waits until the count is at most the baseline; a failing query counts as not yet.
		await(() -> {
			try {
				return Integer.parseInt(one(con, veze)) <= prije[0];
			} catch (Exception e) {
				return false;
			}
		}, "no more than the " + prije[0] + " connections after the first Izlaz");
	}
}
