/*
 * Opens the special comments configuration from the Vp menu with store 93. The test selects the
 * row of comment program H3PROG, changes its description and text through Ispravak, and reads the
 * row back from tkomentar. data() inserts that single comment for company 1, and clean() deletes
 * it before and after each test.
 */
package hr.obradex.mpvp.mp50p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Devizna faktura > Konfiguracija posebnih komentara (Mp50p01): the comments of the company are
 * listed, and one is changed through Ispravak (Mp50p01_2). Comment program H3PROG of company 1.
 */
class Mp50p01VpTest {

	static final String PROGRAM = "H3PROG";
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tkomentar (poduzece, program, redni, opis, brredova, vrijednost) values (1, ?, 1, 'Komentar H3', 2, 'stari tekst')", PROGRAM);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tkomentar where poduzece = 1 and program = ?", PROGRAM);
	}

	@Test
	void ispravakChangesTheComment() throws Exception {
		VpMenu.start(VpMenu.skladiste(93), "Izlaz", "Devizna faktura", "Konfiguracija posebnih komentara");
		Mp50p01 list = window(Mp50p01.class);
		JTable jt = find(list, JTable.class, t -> true);
		int row = -1;
		// Column 0 is trimmed before comparing; if several rows match, the last one wins.
		for (int i = 0; i < jt.getRowCount(); i++)
			if (PROGRAM.equals(String.valueOf(jt.getValueAt(i, 0)).trim()) && "Komentar H3".equals(jt.getValueAt(i, 2))) row = i;
		if (row < 0) throw new AssertionError("the comment is not listed");
		// Copied into an effectively final variable so the lambda can use it.
		int r = row;
		edt(() -> jt.setRowSelectionInterval(r, r));
		press(list, "Ispravak");
		Mp50p01_2 form = window(Mp50p01_2.class);
		type(form, "w_opis", "Novi opis H3");
		edt(() -> ((JTextArea) field(form, "w_komentar")).setText("novi tekst"));
		press(form, "OK");
		awaitText(form, "poruka", "Podaci promijenjeni");
		// brredova is expected to keep its inserted 2 while the description and text change.
		assertEquals(List.of("Novi opis H3|2|novi tekst"),
				rows(con, "select opis, brredova, vrijednost from tkomentar where poduzece = 1 and program = ? and redni = 1", PROGRAM));
	}
}
