/*
 * Drives the address-label form Mp48p01, opened through the Mat_menuFF menu, with two partners
 * that share one test place and one test state. One test types partner codes into the grid and
 * prints single labels. Another loads a partner range through Izbor and prints the labels two per
 * row with the state, and the last checks that the 7 X 2 dialog's connection ends up closed.
 * Set-up and tear-down both call ocisti(), so the rows are gone before and after.
 */
package hr.obradex.mpvp.mp48p01;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.onEdt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.typeCell;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.GlavniMenuFF;
import hr.obradex.test.Mat_menuFF;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Štampa adresa (Mat_menuFF): address labels of the partners typed or chosen into the grid. */
class Mp48p01Test {

	/**
	 * SIFMJE and PART1 share a value, but they key different tables, tmjesto and tpartner.
	 */
	static final int SIFMJE = 97001;
	static final int PART1 = 97001;
	static final int PART2 = 97002;
	static final int SIFDRZ = 970;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// Clearing before the inserts removes rows that a broken earlier run left behind.
		ocisti();
		sql(con, "insert into tmjesto (sifmje, nazmje) values (?, 'Testmjesto 97')", SIFMJE);
		sql(con, "insert into tdrzava (sifdrz, nazdrz, kod2, kod3) values (?, 'Testlandija 97', 'TQ', 'TQT')", SIFDRZ);
		String p = "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, sifdrz) values (1, ?, ?, 'd.o.o.', ?, ?, ?)";
		sql(con, p, PART1, "Prvi partner 97", "Ulica 97/1", SIFMJE, SIFDRZ);
		sql(con, p, PART2, "Drugi partner 97", "Ulica 97/2", SIFMJE, SIFDRZ);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		ocisti();
		con.close();
	}

	private void ocisti() throws Exception {
		sql(con, "delete from tpartner where poduzece = 1 and sifpart in (?, ?)", PART1, PART2);
		sql(con, "delete from tmjesto where sifmje = ?", SIFMJE);
		sql(con, "delete from tdrzava where sifdrz = ?", SIFDRZ);
	}

	/** Builds Mat_menuFF with GlavniMenuFF's session statics and fires the menu item with this label. */
	static void start(String label) throws Exception {
		// ARGS slots 0 to 6 map in this order onto the seven GlavniMenuFF statics, and the same
		// array also goes to Mat_menuFF itself.
		String[] s = MenuFD.ARGS;
		GlavniMenuFF.w_poduzece = s[0];
		GlavniMenuFF.w_nivo = s[1];
		GlavniMenuFF.w_skladiste = s[2];
		GlavniMenuFF.w_trgovina = s[3];
		GlavniMenuFF.w_godina = s[4];
		GlavniMenuFF.w_status = s[5];
		GlavniMenuFF.w_operater = s[6];
		Mat_menuFF m = MenuFD.onEdt(() -> new Mat_menuFF(s, null));
		MenuFD.choose(m.getJMenuBar(), label);
	}

	@Test
	void printsTheLabelOfATypedPartnerAndRefusesAnUnknownCode() throws Exception {
		// The PDF set is taken before anything is printed, so report(before) works from what this
		// test produces.
		Set<File> before = MenuFD.pdfs();
		start("\u0160tampa adresa");
		Mp48p01 f = window(Mp48p01.class);
		// An unknown code must not stay in the cell, so typeCell fails with an AssertionError; the
		// form then shows the reason in poruka.
		assertThrows(AssertionError.class, () -> typeCell(f, 0, 0, "97999"));
		awaitText(f, "poruka", "Partner ne postoji !!!");
		typeCell(f, 0, 0, PART1 + "");
		// tpartner.ulpart is char(250), as the partner form writes it: the grid shows it padded
		assertEquals("Ulica 97/1|Testmjesto 97", onEdt(() -> Mp48p01.jt.getValueAt(0, 3).toString().trim() + "|" + Mp48p01.jt.getValueAt(0, 5)));
		press(f, Fun.Convert("[tampa"));
		click(window(Mp48p01_4.class), "Ok");
		String text = MenuFD.report(before);
		// Each label puts the name, second name, street, and place code with place name on
		// separate lines.
		assertTrue(text.contains("Prvi partner 97\nd.o.o.\nUlica 97/1\n" + SIFMJE + " Testmjesto 97"), text);
	}

	@Test
	void izborLoadsAPartnerRangeFor7x2Labels() throws Exception {
		Set<File> before = MenuFD.pdfs();
		start("\u0160tampa adresa");
		Mp48p01 f = window(Mp48p01.class);
		press(f, "Izbor");
		Mp48p01_13 d = window(Mp48p01_13.class);
		edt(() -> {
			// The range 97001 to 97002 covers exactly the two test partners, which become grid
			// rows 0 and 1.
			d.w_sifpartod.setText(PART1 + "");
			d.w_sifpartdo.setText(PART2 + "");
		});
		press(d, "Ok");
		assertEquals("Prvi partner 97|Drugi partner 97", onEdt(() -> Mp48p01.jt.getValueAt(0, 1) + "|" + Mp48p01.jt.getValueAt(1, 1)));
		press(f, Fun.Convert("[tampa 7 X 2"));
		Mp48p01_7 d7 = window(Mp48p01_7.class);
		// with the partner's state on the label
		edt(() -> d7.b_barcod.setSelected(true));
		click(d7, "\u0160tampa");
		String text = MenuFD.report(before);
		// two labels side by side
		assertTrue(text.contains("Prvi partner 97 Drugi partner 97\nd.o.o. d.o.o.\nUlica 97/1 Ulica 97/2"), text);
		assertTrue(text.contains("Testlandija 97 Testlandija 97"), text);
	}

	/** Leaving the 7 X 2 dialog through Izlaz closes the connection it opened. */
	@Test
	void izlazOf7x2ClosesItsConnection() throws Exception {
		start("\u0160tampa adresa");
		press(window(Mp48p01.class), Fun.Convert("[tampa 7 X 2"));
		Mp48p01_7 d7 = window(Mp48p01_7.class);
		press(d7, "Izlaz");
		// Closing may finish after press returns, so the test polls. An exception from isClosed
		// counts as not yet closed, and polling goes on.
		MenuFD.await(() -> {
			try {
				return d7.con.isClosed();
			} catch (Exception e) {
				return false;
			}
		}, "the dialog's connection closed");
	}
}
