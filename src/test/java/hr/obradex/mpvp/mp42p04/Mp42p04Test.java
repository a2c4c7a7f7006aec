/*
 * Starts Mp42p04 for company 7746, presses Izbor, types the code of the one tnaljep row into the
 * first cell and checks that row 0 shows the code and its text. clean() runs before seeding to
 * clear leftovers and after each test, removing the company's tnaljep and tprg rows after
 * closeAll().
 */
package hr.obradex.mpvp.mp42p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.MpStart;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp42p04 (shelf labels of Mp42p03's texts, from its own main): the label code typed into the
 * list is looked up and its text filled in. Company 7746 is this test's own.
 */
class Mp42p04Test {

	/**
	 * TRG goes into both store arguments; SIFRA is the code of the seeded label row.
	 */
	static final int POD = 7746, TRG = 46, SIFRA = 7746;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// One label row whose text is Naljepnica 7746, with oznaka 0.
		sql(con, "insert into tnaljep (poduzece, sifra, tekst, oznaka) values (?, ?, 'Naljepnica 7746', 0)", POD, SIFRA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tnaljep", "tprg"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void afterIzborTheTypedCodeIsStillLookedUp() throws Exception {
		MpStart.main(() -> Mp42p04.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		Mp42p04 l = window(Mp42p04.class);
		press(l, "Izbor");
		typeCell(l, 0, 0, "" + SIFRA);
		// Both cells are read from the static Mp42p04.jt on the event thread.
		assertEquals(List.of("" + SIFRA, "Naljepnica 7746"),
				onEdt(() -> List.of(Mp42p04.jt.getValueAt(0, 0).toString().trim(), Mp42p04.jt.getValueAt(0, 1).toString().trim())));
	}
}
