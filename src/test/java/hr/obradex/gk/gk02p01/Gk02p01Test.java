/*
 * Runs the sub-balance list from Gk02p01.main through GkAcc.start and drives its add, change and
 * delete forms. After each OK, the tests check tpodbil directly or read the form's poruka label.
 * clean() runs before and after each test and removes codes 0 and 93.
 */
package hr.obradex.gk.gk02p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.gk.GkAcc;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Održavanje podbilanci (Gk02p01) from its own main: a sub-balance (tpodbil) added and renamed
 * through its forms; a code the company has already is refused; a delete form cleared before OK
 * deletes nothing.
 */
class Gk02p01Test {

	/**
	 * Code used for every sub-balance the tests create.
	 */
	static final int PODBIL = 93;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tpodbil where poduzece = 1 and podbil in (0, ?)", PODBIL);
	}

	@Test
	void podbilancaIsAddedAndRenamed() throws Exception {
		GkAcc.start(Gk02p01::main);
		Gk02p01 list = window(Gk02p01.class);
		press(list, "Dodavanje");
		Gk02p01_1 add = window(Gk02p01_1.class);
		edt(() -> {
			add.w_podbil.setText(PODBIL + "");
			add.w_nazpodbil.setValue("Podbilanca 93");
		});
		press(add, "OK");
		assertEquals("Podbilanca 93", one(con, "select trim(nazpodbil) from tpodbil where poduzece = 1 and podbil = ?", PODBIL));
		edt(() -> {
			add.w_podbil.setText(PODBIL + "");
			add.w_nazpodbil.setValue("Druga 93");
		});
		// A second add with code 93 must be refused with the form's message.
		press(add, "OK");
		assertEquals(Fun.Convert("Podbilanca ve} postoji !! "), add.poruka.getText());
		edt(add::dispose);

		// The test does not assume a row order: it finds and selects the row whose first column
		// reads 93 before pressing Ispravak.
		JTable jt = find(list, JTable.class, t -> true);
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (jt.getValueAt(i, 0).toString().trim().equals(PODBIL + "")) jt.setRowSelectionInterval(i, i);
		});
		press(list, "Ispravak");
		Gk02p01_2 upd = window(Gk02p01_2.class);
		edt(() -> upd.w_nazpodbil.setValue("Nova 93"));
		press(upd, "OK");
		assertEquals("Podaci promijenjeni", upd.poruka.getText());
		assertEquals("Nova 93", one(con, "select trim(nazpodbil) from tpodbil where poduzece = 1 and podbil = ?", PODBIL));
	}

	@Test
	void clearedDeleteFormDeletesNothing() throws Exception {
		// A row with code 0 sits beside 93. The count of 2 at the end shows that neither row was
		// removed.
		sql(con, "insert into tpodbil (poduzece, podbil, nazpodbil) values (1, 0, 'Nula'), (1, ?, 'Podbilanca 93')", PODBIL);
		GkAcc.start(Gk02p01::main);
		Gk02p01 list = window(Gk02p01.class);
		JTable jt = find(list, JTable.class, t -> true);
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (jt.getValueAt(i, 0).toString().trim().equals(PODBIL + "")) jt.setRowSelectionInterval(i, i);
		});
		press(list, "Brisanje");
		Gk02p01_3 del = window(Gk02p01_3.class);
		// Clear empties the form before OK, so the code field holds nothing and OK stops at the
		// required-field message.
		press(del, "Clear");
		press(del, "OK");
		assertEquals(Fun.Convert("Unos podbilance je obavezan ! "), del.poruka.getText());
		assertEquals("2", one(con, "select count(*) from tpodbil where poduzece = 1 and podbil in (0, ?)", PODBIL));
	}
}
