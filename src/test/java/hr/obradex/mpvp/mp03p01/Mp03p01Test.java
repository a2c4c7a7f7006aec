/*
 * Tests the warehouse screens of the MPVP menu with code 9697 in company 1. clean deletes both the
 * warehouse and any shop with that code before and after each test, because one test inserts a
 * shop under the same code to provoke the refusal. add opens the list through the menu, presses
 * Dodavanje, fills the form on the event thread and presses OK, returning the form so the caller
 * can read its message. The change tests seed a row directly, select it in the list by its code
 * and open Ispravak.
 */
package hr.obradex.mpvp.mp03p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Skladišta: Mp03p01 adds and changes a warehouse (tskladis); a code a shop (ttrgovin) already has is refused. */
class Mp03p01Test {

	/**
	 * Serves as both warehouse code (sifskla) and shop code (siftrg), so one value drives both
	 * cleanups.
	 */
	static final int SKL = 9697;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		clean();
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	private void clean() throws Exception {
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		// Needed because aWarehouseCodeOfAShopIsRefused inserts a shop with this same code.
		sql(con, "delete from ttrgovin where poduzece = 1 and siftrg = ?", SKL);
	}

	private static Mp03p01_1 add(String naziv) throws Exception {
		MpvpMenu.start("Skladišta");
		press(window(Mp03p01.class), "Dodavanje");
		Mp03p01_1 d = window(Mp03p01_1.class);
		edt(() -> {
			// The int code becomes text through concatenation with the empty string.
			d.w_sifskla.setText("" + SKL);
			d.w_nazskla.setText(naziv);
			d.w_tipskla.setText("2");
			d.w_fiskal.setText("1");
			d.w_ira.setText("96");
		});
		press(d, "OK");
		return d;
	}

	@Test
	void skladistaAddsAWarehouse() throws Exception {
		Mp03p01_1 d = add("Test skladiste 96");
		assertEquals("Podaci dodani", d.poruka.getText());
		// Name, type, fiscal flag and ira are checked in one value, "Test skladiste 96|2|1|96".
		assertEquals("Test skladiste 96|2|1|96", one(con,
				"select nazskla||'|'||tipskla||'|'||fiskal||'|'||ira from tskladis where poduzece = 1 and sifskla = ?", SKL));
	}

	@Test
	void aWarehouseCodeOfAShopIsRefused() throws Exception {
		// The shop exists before the add, so the form must refuse the same code for a warehouse.
		sql(con, "insert into ttrgovin (poduzece, siftrg) values (1, ?)", SKL);
		Mp03p01_1 d = add("Test skladiste 96");
		assertEquals("Dodavanje neuspješno -> postoji trgovina s šifrom " + SKL, d.poruka.getText());
		// A count of 0 shows the refused add wrote nothing.
		assertEquals("0", one(con, "select count(*) from tskladis where poduzece = 1 and sifskla = ?", SKL));
	}

	@Test
	void ispravakChangesTheWarehouse() throws Exception {
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla, tipskla, fiskal, ira) values (1, ?, 'Staro skladiste 96', 1, 0, 0)", SKL);
		MpvpMenu.start("Skladišta");
		Mp03p01 l = window(Mp03p01.class);
		edt(() -> {
			// Column 1 holds the code. The cell is turned into a string and trimmed, so padded or
			// numeric cells still match. When no row matches, nothing is selected.
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if (("" + SKL).equals(String.valueOf(l.jt.getValueAt(i, 1)).trim())) l.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Ispravak");
		Mp03p01_2 d = window(Mp03p01_2.class);
		edt(() -> {
			d.w_nazskla.setText("Novo skladiste 96");
			d.w_tipskla.setText("3");
		});
		press(d, "OK");
		assertEquals("Podaci pormijenjeni !", d.poruka.getText());
		assertEquals("Novo skladiste 96|3", one(con, "select nazskla||'|'||tipskla from tskladis where poduzece = 1 and sifskla = ?", SKL));
	}

	@Test
	void aChangeThatFailsIsNotReportedAsChanged() throws Exception {
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla, tipskla, fiskal, ira) values (1, ?, 'Staro skladiste 96', 1, 0, 0)", SKL);
		MpvpMenu.start("Skladišta");
		Mp03p01 l = window(Mp03p01.class);
		edt(() -> {
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if (("" + SKL).equals(String.valueOf(l.jt.getValueAt(i, 1)).trim())) l.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Ispravak");
		Mp03p01_2 d = window(Mp03p01_2.class);
		edt(() -> {
			d.w_nazskla.setText("Novo skladiste 96");
			// The only difference from the successful change is the emptied ira. The form must
			// report no change.
			d.w_ira.setText("");
		});
		press(d, "OK");
		assertEquals("Podaci nisu promijenjeni !", d.poruka.getText());
		// The old name is still stored, so the rename in the same save was not written either.
		assertEquals("Staro skladiste 96", one(con, "select nazskla from tskladis where poduzece = 1 and sifskla = ?", SKL));
	}
}
