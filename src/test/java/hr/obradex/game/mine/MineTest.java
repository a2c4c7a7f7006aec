/*
 * Starts the mine game for company POD. Each test plays it by sending right-button presses
 * straight to the field buttons' listeners, then checks the result dialog and the hall-of-fame
 * rows in thal. Setup and teardown both clear POD's thal rows. Teardown also closes the
 * connection.
 */
package hr.obradex.game.mine;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mine game from its main: flagging every mine (right button) wins, and the won game enters the
 * company's hall of fame under the operator (board size, mines); giving up only shows the hall.
 */
class MineTest {

	/**
	 * Company code used only to keep this test's thal rows apart.
	 */
	static final int POD = 943;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from thal where poduzece = ?", POD);
		OStart.main(() -> Mine.main(OStart.sesija(POD)));
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from thal where poduzece = ?", POD);
		con.close();
	}

	@Test
	void flaggingEveryMineWinsAndEntersTheHallOfFame() throws Exception {
		Mine m = MenuFD.window(Mine.class);
		// invokeLater returns at once, so the test thread can go on to read the win dialog. The
		// dialog opens inside this handler and would otherwise block the test.
		SwingUtilities.invokeLater(() -> {
			for (Mine.MyJButton b : MenuFD.all(m.getContentPane(), Mine.MyJButton.class)) {
				// Only fields whose jt entry is 9 are flagged.
				if ((Integer) m.jt[b.getXkoord()][b.getYkoord()] != 9) continue;
				// The listeners are called directly with a BUTTON3 press event, with no real
				// click.
				for (MouseListener l : b.getMouseListeners())
					l.mousePressed(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON3));
			}
		});
		assertTrue(MenuFD.dialog().contains("POBJEDA"));
		MenuFD.window(Mine_hal.class);
		// The row holds the operator, the board width size_x and the mine count.
		assertEquals("admin " + m.size_x + " " + m.ukupno_bomba,
				MenuFD.one(con, "select kor_ime || ' ' || velicina || ' ' || rezultat from thal where poduzece = ? and program = 'Mine'", POD));
	}

	@Test
	void flaggingEveryFieldWinsOnlyOnceTheWrongFlagsAreRemoved() throws Exception {
		Mine m = MenuFD.window(Mine.class);
		// every field flagged: no win (a win would open its dialog here and fail the step)
		MenuFD.edt(() -> {
			// First pass: every field gets one right press, all on the event thread, before the
			// test continues.
			for (Mine.MyJButton b : MenuFD.all(m.getContentPane(), Mine.MyJButton.class)) desno(b);
		});
		SwingUtilities.invokeLater(() -> {
			for (Mine.MyJButton b : MenuFD.all(m.getContentPane(), Mine.MyJButton.class))
				if ((Integer) m.jt[b.getXkoord()][b.getYkoord()] != 19) desno(b);
		});
		assertTrue(MenuFD.dialog().contains("POBJEDA"));
		MenuFD.window(Mine_hal.class);
		assertEquals("admin " + m.size_x + " " + m.ukupno_bomba,
				MenuFD.one(con, "select kor_ime || ' ' || velicina || ' ' || rezultat from thal where poduzece = ? and program = 'Mine'", POD));
	}

	/** A press of the right button on the field (flag or unflag). */
	static void desno(Mine.MyJButton b) {
		for (MouseListener l : b.getMouseListeners())
			l.mousePressed(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON3));
	}

	@Test
	void givingUpOnlyShowsTheHallOfFame() throws Exception {
		// whelp gives up the game, which opens the hall of fame without adding a result.
		MenuFD.click(MenuFD.window(Mine.class).whelp);
		MenuFD.window(Mine_hal.class);
		assertEquals(0, MenuFD.rows(con, "select 1 from thal where poduzece = ?", POD).size());
	}
}
