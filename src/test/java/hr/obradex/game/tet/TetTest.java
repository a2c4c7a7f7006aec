/*
 * Plays Tetris in two ways. First, the full game is started from its main for company 940 and
 * played with repeated space presses until it ends; the test then waits for the hall-of-fame row.
 * Second, a bare Tetris board is used to check how a full row is removed. thal rows of company 940
 * are deleted before and after each test, so the row awaited can only come from this game.
 */
package hr.obradex.game.tet;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tetris (Tet) from its main: a game played with the space key (a row down each) ends when the next
 * piece no longer fits, and its result goes to the company's hall of fame under the operator; the
 * board removes and counts a full row.
 */
class TetTest {

	/**
	 * The company whose session the game runs under and whose hall-of-fame rows are cleared.
	 */
	static final int POD = 940;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from thal where poduzece = ?", POD);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from thal where poduzece = ?", POD);
		// The connection opened in setUp is closed here.
		con.close();
	}

	@Test
	void aFinishedGameEntersTheHallOfFame() throws Exception {
		OStart.main(() -> Tet.main(OStart.sesija(POD)));
		JFrame f = MenuFD.frame("Tetris");
		Tetris game = MenuFD.find(f.getContentPane(), Tetris.class, x -> true);
		// The label is "Započni novu igru", written with a Unicode escape.
		MenuFD.press(f.getContentPane(), "Zapo\u010dni novu igru");
		// The loop stops as soon as kraj is set, and after at most 10,000 presses.
		for (int i = 0; i < 10000 && !game.kraj; i++) {
			MenuFD.edt(() -> {
				// Each press goes straight to every key listener of the board, on the Swing event
				// thread.
				for (KeyListener k : game.getKeyListeners()) k.keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
			});
		}
		assertTrue(game.kraj);
		assertTrue(MenuFD.dialog().contains("KRAJ"));
		// The row is written after the game ends, so it is polled. A failed query counts as not
		// yet there.
		MenuFD.await(() -> {
			try {
				return MenuFD.one(con, "select kor_ime || ' ' || rezultat from thal where poduzece = ? and program = 'Tet'", POD) != null;
			} catch (Exception e) {
				return false;
			}
		}, "the hall of fame row");
		// The operator of the session is "admin", and the stored result equals the number of full
		// rows the game counted.
		assertEquals("admin " + game.no_ful_lines, MenuFD.one(con, "select kor_ime || ' ' || rezultat from thal where poduzece = ? and program = 'Tet'", POD));
	}

	@Test
	void aFullRowIsRemovedAndCounted() throws Exception {
		Tetris game = new Tetris();
		// The board is prepared with init(null) and used without a window.
		game.init(null);
		// Columns 1 to COLS-2 of row ROWS-2 are filled, which the test treats as a full row.
		for (int i = 1; i < Tetris.COLS - 1; i++) game.well[i][Tetris.ROWS - 2] = Color.red;
		// A single block above the full row shows the shift once that row is removed.
		game.well[1][Tetris.ROWS - 3] = Color.blue;
		while (game.no_ful_lines == 0) assertTrue(game.dropDown());
		// Exactly one row was counted.
		assertEquals(1, game.no_ful_lines);
		// The blue block has moved down one row into the place of the removed row, and its old
		// place is now empty.
		assertEquals(Color.blue, game.well[1][Tetris.ROWS - 2]);
		assertNull(game.well[1][Tetris.ROWS - 3]);
		// Clearing a row must not end the game.
		assertFalse(game.kraj);
	}
}
