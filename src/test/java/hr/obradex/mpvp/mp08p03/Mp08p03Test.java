/*
 * Walks the partner-type screens of Mp08p03, started from its own main, through adding with a
 * duplicate refused, changing, printing and deleting type T23 of company '1', all in one test.
 * setUp and tearDown delete every type of that company whose code starts with T23. After each form
 * closes with Izlaz, the test waits until the list shows T23 and selects that row before pressing
 * the next button. Each step is checked against ttippart.
 */
package hr.obradex.mpvp.mp08p03;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp08p03 from its main: the partner types (ttippart) of the company are added, changed, deleted and printed. */
class Mp08p03Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// Here poduzece is given as the text '1'. LIKE 'T23%' also removes any code that begins
		// with T23.
		sql(con, "delete from ttippart where poduzece = '1' and tippart like 'T23%'");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from ttippart where poduzece = '1' and tippart like 'T23%'");
		con.close();
	}

	@Test
	void tipoviPartneraAreAddedChangedPrintedAndDeleted() throws Exception {
		// Opens the list by running Mp08p03.main with the shared arguments inside MpStart.main.
		MpStart.main(() -> Mp08p03.main(ARGS));
		Mp08p03 list = window(Mp08p03.class);
		press(list, "Dodavanje");
		Mp08p03_1 add = window(Mp08p03_1.class);
		edt(() -> {
			add.w_tippart.setText("T23");
			add.w_naziv.setText("Veletrgovac");
		});
		press(add, "OK");
		assertEquals("Podaci dodani", add.poruka.getText());
		// A newly added type is stored with status 0.
		assertEquals("Veletrgovac|0", one(con, "select naziv||'|'||status from ttippart where poduzece = '1' and tippart = 'T23'"));
		// the same code again is refused
		edt(() -> {
			add.w_tippart.setText("T23");
			add.w_naziv.setText("Drugi");
		});
		press(add, "OK");
		assertEquals("Šifra već postoji!", add.poruka.getText());
		// The refused duplicate left exactly one T23 row.
		assertEquals("1", one(con, "select count(*) from ttippart where poduzece = '1' and tippart = 'T23'"));
		press(add, "Izlaz");

		JTable jt = list.jt;
		// Waits for T23 to appear in the table instead of reading the rows once.
		MenuFD.await(() -> row(jt, "T23") >= 0, "T23 in the list");
		// row is evaluated inside edt, so the table is read on the event thread.
		edt(() -> jt.setRowSelectionInterval(row(jt, "T23"), row(jt, "T23")));
		press(list, "Ispravak");
		Mp08p03_2 upd = window(Mp08p03_2.class);
		edt(() -> upd.w_naziv.setText("Maloprodaja"));
		press(upd, "OK");
		assertEquals("Maloprodaja", one(con, "select naziv from ttippart where poduzece = '1' and tippart = 'T23'"));
		press(upd, "Izlaz");

		// print runs the Štampa click and returns the report text, which must contain the code and
		// the new name.
		String text = MpvpMenu.print(() -> press(list, Fun.Convert("[tampa")));
		assertTrue(text.contains("T23") && text.contains("Maloprodaja"), text);

		// The row is looked up again rather than reusing an earlier index.
		MenuFD.await(() -> row(jt, "T23") >= 0, "T23 in the list");
		edt(() -> jt.setRowSelectionInterval(row(jt, "T23"), row(jt, "T23")));
		press(list, "Brisanje");
		Mp08p03_3 del = window(Mp08p03_3.class);
		press(del, "OK");
		assertEquals("0", one(con, "select count(*) from ttippart where poduzece = '1' and tippart = 'T23'"));
	}

	/**
	 * Returns the first row whose column 0, turned into text with String.valueOf and trimmed,
	 * equals the code, or -1 if there is none. A null cell becomes "null" and so never matches.
	 */
	private static int row(JTable jt, String tippart) {
		for (int i = 0; i < jt.getRowCount(); i++)
			if (tippart.equals(String.valueOf(jt.getValueAt(i, 0)).trim())) return i;
		return -1;
	}
}
