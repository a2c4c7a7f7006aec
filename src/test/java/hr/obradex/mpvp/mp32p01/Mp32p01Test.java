/*
 * Drives the shop price list screen Mp32p01 from its menu and checks three things against tcijene
 * rows: its print, its Prenesi button and its currency edit dialog. Each test opens its own
 * connection through MenuFD.db and prepares the data with MpvpMenu.seed and receipt 9601. The
 * print test goes from the list through the Mp32p01_10 form. The other two select the first table
 * row and then act on it.
 */
package hr.obradex.mpvp.mp32p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Cijenici > Cijenik: Mp32p01 prints the shop's price list (tcijene) by article code. */
class Mp32p01Test {

	/**
	 * Opened in setUp and used by the tests for their checks; tearDown closes it last, after the
	 * cleaning that still needs it.
	 */
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
	}

	@AfterEach
	void tearDown() throws Exception {
		// Windows are closed first, then the test data is removed, then the connection is closed.
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void cijenikPrintsThePriceList() throws Exception {
		MpvpMenu.start("Cijenici", "Cijenik");
		press(window(Mp32p01.class), Fun.Convert("[t."));
		Mp32p01_10 d = window(Mp32p01_10.class);
		// MpvpMenu.print wraps the press that prints and returns the printed text. The price check
		// accepts either a comma or a point as the decimal mark.
		String text = MpvpMenu.print(() -> press(d, Fun.Convert("Cijenik po {ifri")));
		assertTrue(text.contains("96001"), text);
		assertTrue(text.contains("Artikl 96"), text);
		assertTrue(text.contains("15,00") || text.contains("15.00"), text);
	}

	@Test
	void prenesiFlagsOnlyTheChosenPrice() throws Exception {
		// A second receipt gives the list two price rows, so a count of exactly one flagged row
		// shows that Prenesi acted only on the selected row.
		MpvpMenu.primka(con, 9602, "2026-02-01");
		MpvpMenu.start("Cijenici", "Cijenik");
		Mp32p01 m = window(Mp32p01.class);
		// The selection is made through edt so that it runs on the event thread. Row 0 is the row
		// that Prenesi and Kn<==>Eur then act on.
		edt(() -> find(m, JTable.class, t -> true).setRowSelectionInterval(0, 0));
		press(m, "Prenesi");
		assertEquals("1", one(con, "select count(*) from tcijene where poduzece = 1 and siftrg = ? and flag = 1", MpvpMenu.TRG));
	}

	@Test
	void kunaEuroSavesTheEditedPrice() throws Exception {
		MpvpMenu.start("Cijenici", "Cijenik");
		Mp32p01 m = window(Mp32p01.class);
		edt(() -> find(m, JTable.class, t -> true).setRowSelectionInterval(0, 0));
		press(m, "Kn<==>Eur");
		Mp32p01_32 d = window(Mp32p01_32.class);
		type(d, "w_cijena_mp", 20.0);
		press(d, "Ok");
		// cijena1 comes back as text with four decimals, so the 20.0 typed into w_cijena_mp must
		// be stored on receipt 9601's row as 20.0000.
		assertEquals("20.0000", one(con, "select cijena1 from tcijene where poduzece = 1 and siftrg = ? and bropri = 9601", MpvpMenu.TRG));
	}
}
