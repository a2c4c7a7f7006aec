/*
 * Starts the Mp42p01 label list in shop 7023 as Trg7023 seeds it and presses Izbor. It then closes
 * the other windows, types the article code into the first cell and checks that row 0 gets the
 * article's name. end() calls closeAll(), then Trg7023.clean, then closes the connection.
 */
package hr.obradex.mpvp.mp42p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.Trg7023;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp42p01 (price labels, from its main) in shop 7023: an article typed into the list fills its row.
 */
class Mp42p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void afterIzborATypedArticleStillFillsItsRow() throws Exception {
		String[] s = Trg7023.session(Trg7023.TRG);
		// The session's first seven values plus an empty eighth argument.
		String[] args = {s[0], s[1], s[2], s[3], s[4], s[5], s[6], ""};
		Mp42p01 w = Trg7023.start(Mp42p01.class, () -> Mp42p01.main(args));
		press(w, "Izbor");
		// Only the list stays open, so the typing goes to its table.
		closeAllBut(w);
		typeCell(w, 0, 0, "" + Trg7023.ART);
		JTable jt = find(w, JTable.class, t -> true);
		assertEquals("Artikl 7023", onEdt(() -> jt.getValueAt(0, 1).toString().trim()));
	}
}
