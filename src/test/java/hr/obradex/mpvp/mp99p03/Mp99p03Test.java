/*
 * Starts Mp99p03 for the seeded shop Trg7023.TRG and reads the report it writes into w_opis, which
 * ends with the counts of wrong and correct articles. Trg7023.seed supplies stock and movements
 * before each test, and Trg7023.clean removes them after all windows are closed. provjera presses
 * Potvrdi and waits for the 'Točnih' line, so a check is only read once it has finished.
 */
package hr.obradex.mpvp.mp99p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.Trg7023;

import java.sql.Connection;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp99p03 from its main: for the chosen shop, each article of the year's stock (tzalihe_mp) with
 * movement has its stored quantity compared with the balance of its stock card (Mp99p03_2: receipts
 * booked in the book of inventory, till sales, issues); the articles whose quantities differ are
 * listed with the difference. It writes nothing.
 */
class Mp99p03Test {

	Connection con;
	Mp99p03 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		w = Trg7023.start(Mp99p03.class, () -> Mp99p03.main(ARGS));
		type(w, "w_trgovina1", Trg7023.TRG);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		Trg7023.clean(con);
		con.close();
	}

	String provjera() throws Exception {
		press(w, "Potvrdi");
		JTextArea opis = (JTextArea) field(w, "w_opis");
		try {
			await(() -> opis.getText().contains("To\u010dnih"), "the end of the check");
		} catch (AssertionError e) {
			// On timeout the message line and the report text so far go into the failure, because
			// the wait's own message names only what was awaited.
			throw new AssertionError(w.poruka.getText() + "\n" + opis.getText(), e);
		}
		return opis.getText();
	}

	@Test
	void aStockThatMatchesItsCardIsCorrect() throws Exception {
		// the receipt of 10 is in the shop's book of inventory, the till sold 4: 6 on the card
		sql(con, "update tprigla_mp set brtrgok = 1 where poduzece = 1 and siftrg = ?", Trg7023.TRG);
		String opis = provjera();
		// With brtrgok set to 1 the receipt of 10 counts on the card, so 10 − 4 = 6 equals the
		// stored stock and the article is correct.
		assertTrue(opis.contains("Pogre\u0161nih          = 0\nTo\u010dnih             = 1"), opis);
	}

	@Test
	void aStockThatDiffersFromItsCardIsListed() throws Exception {
		// a receipt not yet in the book of inventory is not on the card: only the sale of 4
		String opis = provjera();
		// Without the receipt the card holds only −4; −4 − 6 = −10 is the listed difference.
		assertTrue(opis.contains("Sifart=" + Trg7023.ART + " - Zaliha=6.0 - Stanje=-4.0 Razlika=-10.0") && opis.contains("Pogre\u0161nih          = 1"), opis);
	}

	/** This database's connections opened after the given server time and still open. */
	String opened(String since) throws Exception {
		return one(con, "select count(*) from pg_stat_activity where datname = current_database() and backend_start > ?::timestamptz", since);
	}

	@Test
	void aRepeatedCheckLeavesNoConnectionOpen() throws Exception {
		provjera();
		// Read after the first check has finished, so only connections that the second check opens
		// are counted.
		String since = one(con, "select clock_timestamp()::text");
		press(w, "Potvrdi");
		JTextArea opis = (JTextArea) field(w, "w_opis");
		// Splitting with limit −1 gives 3 pieces once 'Točnih' appears twice, which means the
		// second report has been written.
		await(() -> opis.getText().split("To\u010dnih", -1).length == 3, "the end of the second check");
		// closed by the check within seconds, not left for the garbage collector to close
		long end = System.currentTimeMillis() + 5000;
		// Polls every 50 ms for up to 5 seconds, giving the server a moment to drop closed
		// backends from pg_stat_activity before the final assertion.
		while (!"0".equals(opened(since)) && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertEquals("0", opened(since), "connections the second check opened and left open");
	}
}
