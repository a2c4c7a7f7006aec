/*
 * Covers the price change record reached from the menu: Mp31p01 lists records and opens Mp31p01_1
 * for entry. setUp seeds receipt 9601 and stock of 3 pieces worth 45. One test enters a new price
 * and checks tpromc, tcijene and the new receipts. One checks that an unknown traffic kind is
 * refused with nothing written. One inserts a record directly and prints it from the list.
 */
package hr.obradex.mpvp.mp31p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.typeCell;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Zapisnik o promijeni cijena: Mp31p01_1 records a retail price change of an article in stock (tpromc, tcijene, and the two receipts that book it), and the record is printed. */
class Mp31p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		// The stock of 3 pieces worth 45 is what the record takes as its old quantity and price.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, ?, 2026, 3, 45)", MpvpMenu.ARTIKL, MpvpMenu.TRG);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void zapisnikRecordsTheNewPrice() throws Exception {
		MpvpMenu.start("Zapisnik o promijeni cijena", "Zapisnik o promijeni cijena");
		press(window(Mp31p01.class), "Unos zapisnika");
		Mp31p01_1 d = window(Mp31p01_1.class);
		// Set on the event thread, like every field change here.
		edt(() -> d.w_sifprom.setText("" + MpvpMenu.PROMET));
		// In the first row, column 1 takes the article and column 4 the new price of 18.
		typeCell(d, 0, 1, "" + MpvpMenu.ARTIKL);
		typeCell(d, 0, 4, "18");
		press(d, "OK");
		// The record keeps the old quantity 3 and old price 15 next to the new price 18.
		assertEquals(List.of("96001|3.0000|15.0000|18.0000"), rows(con,
				"select sifart, kolinv, stcije, novcije from tpromc where poduzece = 1 and siftrg = ?", MpvpMenu.TRG));
		assertEquals(List.of("18.0000"), rows(con,
				"select cijena1 from tcijene where poduzece = 1 and siftrg = ? and sifart = ?", MpvpMenu.TRG, MpvpMenu.ARTIKL));
		// Apart from the seeded 9601, the change must leave receipts 1 and 2.
		assertEquals(List.of("1", "2"), rows(con, "select bropri from tprigla_mp where poduzece = 1 and siftrg = ? and bropri <> 9601 order by 1", MpvpMenu.TRG));
	}

	@Test
	void anUnknownKindOfTrafficIsRefused() throws Exception {
		MpvpMenu.start("Zapisnik o promijeni cijena", "Zapisnik o promijeni cijena");
		press(window(Mp31p01.class), "Unos zapisnika");
		Mp31p01_1 d = window(Mp31p01_1.class);
		// 9699 is a traffic kind the seed does not create.
		edt(() -> d.w_sifprom.setText("9699"));
		press(d, "OK");
		assertEquals("Vrsta prometa ne postoji !)) ", Mp31p01_1.poruka.getText());
		// Only the seeded receipt may remain after the refusal.
		assertEquals(List.of("9601"), rows(con, "select bropri from tprigla_mp where poduzece = 1 and siftrg = ?", MpvpMenu.TRG));
	}

	@Test
	void zapisnikIsPrinted() throws Exception {
		// A record numbered 9601 is written directly, so the list has a row to print; its new
		// value 54 is 3 x 18.
		sql(con, "insert into tpromc (poduzece, siftrg, godina, sifprom, brpromc, redbr, sifart, datum, sifpor, kolinv, stcije, stvrije, novcije, novvrije, vstopapor, komentar) "
				+ "values (1, ?, 2026, ?, 9601, 1, ?, '2026-02-01', ?, 3, 15, 45, 18, 54, 25, 'Nova cijena 96')", MpvpMenu.TRG, MpvpMenu.PROMET, MpvpMenu.ARTIKL, MpvpMenu.POREZ);
		MpvpMenu.start("Zapisnik o promijeni cijena", "Zapisnik o promijeni cijena");
		Mp31p01 l = window(Mp31p01.class);
		edt(() -> {
			// The list row whose first column trims to 9601 is selected on the event thread before
			// printing.
			for (int i = 0; i < Mp31p01.jt.getRowCount(); i++)
				if ("9601".equals(String.valueOf(Mp31p01.jt.getValueAt(i, 0)).trim())) Mp31p01.jt.setRowSelectionInterval(i, i);
		});
		// The print button's label is passed through Fun.Convert before it is looked up.
		String text = MpvpMenu.print(() -> press(l, Fun.Convert("[tampa")));
		assertTrue(text.contains("Artikl 96"), text);
		assertTrue(text.contains("54,00") || text.contains("54.00"), text);
		assertTrue(text.contains("Nova cijena 96"), text);
	}
}
