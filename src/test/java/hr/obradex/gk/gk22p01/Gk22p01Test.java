/*
 * Runs the group maintenance program with fixed session arguments and takes one group through add,
 * rename, print and delete. After each step it checks the form's poruka label and the tgrupa row.
 * A second group, ZAUZETA, is seeded with a tizvor source that points at it, so deleting it must
 * be refused. Setup clears both codes first, and teardown removes both groups and the source.
 */
package hr.obradex.gk.gk22p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Održavanje grupa (Gk22p01) from its own main with the session arguments: a group of sources
 * (tgrupa) added, renamed, printed and deleted; a second code, a zero code and the deletion of a
 * group a source (tizvor) belongs to are refused.
 */
class Gk22p01Test {

	static final String[] S = { "1", "0", "0", "93", "2093", "0", "admin" };
	/**
	 * GRUPA is created by the test itself; ZAUZETA exists before the program starts and has a
	 * source attached.
	 */
	static final int GRUPA = 9301, ZAUZETA = 9302;
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		IniXml.opcije.setProperty("acrobatpath", "true");
		before = pdfs();
		sql(con, "insert into tgrupa (poduzece, sifgru, nazgru) values (1, ?, 'Grupa s izvorom')", ZAUZETA);
		sql(con, "insert into tizvor (poduzece, sifizvor, nazizvor, datumod, grupa) values (1, 9301, 'Izvor test', ?, ?)",
				java.sql.Date.valueOf("2093-01-01"), ZAUZETA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		sql(con, "delete from tgrupa where poduzece = 1 and sifgru in (?, ?)", GRUPA, ZAUZETA);
		sql(con, "delete from tizvor where poduzece = 1 and sifizvor = 9301");
	}

	/**
	 * Selects the row whose trimmed first column equals the code. With no match the selection
	 * stays as it was, and with several matches the last one wins.
	 */
	static void select(Gk22p01 list, int sifra) throws Exception {
		JTable jt = find(list, JTable.class, t -> true);
		// The table is read and selected on the event thread because it belongs to a live Swing
		// window.
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (jt.getValueAt(i, 0).toString().trim().equals(sifra + "")) jt.setRowSelectionInterval(i, i);
		});
	}

	@Test
	void groupIsAddedRenamedPrintedAndDeleted() throws Exception {
		edt(() -> Gk22p01.main(S));
		Gk22p01 list = window(Gk22p01.class);
		press(list, "Dodavanje");
		Gk22p01_1 add = window(Gk22p01_1.class);
		// Both fields are set on the event thread before OK is pressed.
		edt(() -> {
			add.w_sifgru.setText(GRUPA + "");
			add.w_nazgru.setText("Vlastiti izvori");
		});
		press(add, "OK");
		assertEquals("Podaci dodani", add.poruka.getText());
		assertEquals("Vlastiti izvori", one(con, "select nazgru from tgrupa where poduzece = 1 and sifgru = ?", GRUPA));
		edt(() -> {
			add.w_sifgru.setText(GRUPA + "");
			add.w_nazgru.setText("Drugi naziv");
		});
		// The same code again is refused, and its message is compared after Fun.Convert.
		press(add, "OK");
		assertEquals(Fun.Convert("Ve} postoji grupa sa tom {ifrom"), add.poruka.getText());
		edt(() -> add.w_sifgru.setText("0"));
		// A zero code gets a message of its own.
		press(add, "OK");
		assertEquals(Fun.Convert("[ifra grupe ne mo`e biti 0 !"), add.poruka.getText());
		edt(add::dispose);

		// Ispravak and Brisanje act on the selected row, so the row is picked first.
		select(list, GRUPA);
		press(list, "Ispravak");
		Gk22p01_2 upd = window(Gk22p01_2.class);
		edt(() -> upd.w_nazgru.setText("Donacije"));
		press(upd, "OK");
		assertEquals("Donacije", one(con, "select nazgru from tgrupa where poduzece = 1 and sifgru = ?", GRUPA));
		edt(upd::dispose);

		click(list, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		// The printout must show the new name of GRUPA and the seeded ZAUZETA.
		assertTrue(pdf.contains("GRUPE IZVORA") && pdf.contains(GRUPA + " Donacije") && pdf.contains(ZAUZETA + " Grupa s izvorom"), pdf);

		select(list, ZAUZETA);
		press(list, "Brisanje");
		Gk22p01_3 del = window(Gk22p01_3.class);
		press(del, "OK");
		// Deletion is refused while a source belongs to the group, and the row stays, as the next
		// check confirms.
		assertEquals(Fun.Convert("Postoji izvor u toj grupi !"), del.poruka.getText());
		assertEquals("Grupa s izvorom", one(con, "select nazgru from tgrupa where poduzece = 1 and sifgru = ?", ZAUZETA));
		edt(del::dispose);

		select(list, GRUPA);
		press(list, "Brisanje");
		Gk22p01_3 del2 = window(Gk22p01_3.class);
		press(del2, "OK");
		assertEquals("Podaci brisani", del2.poruka.getText());
		// one gives null here because no row matches the deleted code.
		assertNull(one(con, "select nazgru from tgrupa where poduzece = 1 and sifgru = ?", GRUPA));
	}
}
