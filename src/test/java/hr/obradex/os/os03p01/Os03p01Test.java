/*
 * Exercises fixed-asset code-list screens on the data Osnovna seeds plus depreciation group 2
 * "Namjestaj" of unit 0. Each test starts a main through OStart.main, finds the window with window
 * and acts on it with press, type or edt, which runs a change on the event thread. It then checks
 * the poruka label, the text returned by OStart.print, or a value read with one. Os03p01 keeps its
 * list table in the static jt, so the tests select rows there directly; tearDown closes all
 * windows before Osnovna.clean removes the data.
 */
package hr.obradex.os.os03p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.Osnovna.GOD;
import static hr.obradex.test.Osnovna.POD;
import static hr.obradex.test.Osnovna.S;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.os.os02p01.Os02p01;
import hr.obradex.os.os05p03.Os05p03_4;
import hr.obradex.test.OStart;
import hr.obradex.test.Osnovna;

import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The code lists of the fixed assets that no menu opens, from their mains on the
 * data of Osnovna: Amortizacione grupe (Os03p01) deleting a group (Os03p01_3), the movement types
 * (Os02p01) printed through its search (Os02p01_5) and the list of one inventory (Os05p03_4 with
 * Os05p03_5).
 */
class Os03p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Osnovna.seed(con);
		// A second group beside group 1 of Osnovna, so the list has two rows and the one at index
		// 1 is this group.
		sql(con, "insert into tamog (poduzece, godina, oj, sifgrup, nazgrup, vjektr, gstopa) values (?, ?, 0, 2, 'Namjestaj', 5, 20)", POD, GOD);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		Osnovna.clean(con);
		con.close();
	}

	@Test
	void brisanjeDeletesTheSelectedGroupOfTheYear() throws Exception {
		OStart.main(() -> Os03p01.main(S));
		Os03p01 f = window(Os03p01.class);
		// Row indexes start at 0: index 1 is group 2 "Namjestaj", as the w_nazgrup check below
		// confirms.
		edt(() -> Os03p01.jt.setRowSelectionInterval(1, 1));
		press(f, "Brisanje");
		Os03p01_3 b = window(Os03p01_3.class);
		assertEquals("Namjestaj", ((JFormattedTextField) MenuFD.field(b, "w_nazgrup")).getValue());
		press(b, "OK");
		assertEquals("Podaci obrisani", ((JLabel) MenuFD.field(b, "poruka")).getText());
		// Only Osnovna's group is left, and the on-screen table shrinks to that one row as well.
		assertEquals("1", one(con, "select count(*) from tamog where poduzece = ? and godina = ?", POD, GOD));
		assertEquals(1, Os03p01.jt.getRowCount());
		// the group is gone: a second OK finds nothing to delete
		MenuFD.click(b, "OK");
		assertTrue(MenuFD.dialog().contains("Greska kod brisanja"));
		assertTrue(((JLabel) MenuFD.field(b, "poruka")).getText().contains("nema podataka"));
		assertEquals("1", one(con, "select count(*) from tamog where poduzece = ? and godina = ?", POD, GOD));
	}

	@Test
	void ispravakOfAGroupOfAnotherUnitDoesNotReportASave() throws Exception {
		// Group 3 of unit 1 with an account code, so the list's third row (index 2) belongs to a
		// unit other than the session's.
		sql(con, "insert into tamog (poduzece, godina, oj, sifgrup, nazgrup, vjektr, gstopa, sifaop) values (?, ?, 1, 3, 'Vozila', 5, 20, '012')", POD, GOD);
		OStart.main(() -> Os03p01.main(S));
		Os03p01 f = window(Os03p01.class);
		edt(() -> Os03p01.jt.setRowSelectionInterval(2, 2));
		press(f, "Ispravak");
		Os03p01_2 e = window(Os03p01_2.class);
		edt(() -> ((JFormattedTextField) MenuFD.field(e, "w_nazgrup")).setValue("Kamioni"));
		press(e, "OK");
		// the session's unit 0 has no group 3: nothing is saved and no save is reported
		assertTrue(!((JLabel) MenuFD.field(e, "poruka")).getText().contains("Podaci promijenjeni"));
		assertEquals("Vozila", one(con, "select nazgrup from tamog where poduzece = ? and godina = ? and sifgrup = 3", POD, GOD));
	}

	@Test
	void ispravakAfterClearStillSavesTheGroup() throws Exception {
		OStart.main(() -> Os03p01.main(S));
		Os03p01 f = window(Os03p01.class);
		edt(() -> Os03p01.jt.setRowSelectionInterval(1, 1));
		press(f, "Ispravak");
		Os03p01_2 e = window(Os03p01_2.class);
		// After Clear the group code is not typed again, yet the save below still reaches group 2,
		// so Clear leaves the group code in place.
		press(e, "Clear");
		MenuFD.type(e, "w_nazgrup", "Uredski namjestaj");
		MenuFD.type(e, "w_vjektr", 8);
		MenuFD.type(e, "w_aop", "013");
		press(e, "OK");
		assertEquals("Podaci promijenjeni", ((JLabel) MenuFD.field(e, "poruka")).getText());
		// nazgrup and vjektr are joined by a space: "Uredski namjestaj" and 8.
		assertEquals("Uredski namjestaj 8", one(con, "select nazgrup||' '||vjektr from tamog where poduzece = ? and godina = ? and sifgrup = 2", POD, GOD));
	}

	@Test
	void vrstePrometaPrintsTheTypesOfTheSearch() throws Exception {
		// Of the three names only "Prodaja" contains "pro" when case is ignored, which is why the
		// search below leaves only it.
		sql(con, "insert into tvrpro_os (poduzece, sifpro, nazpro) values (?, 1, 'Nabava'), (?, 2, 'Prodaja'), (?, 3, 'Rashod')", POD, POD, POD);
		OStart.main(() -> Os02p01.main(S));
		Os02p01 f = window(Os02p01.class);
		String text = OStart.print(f, "\u0160tampa");
		assertTrue(text.contains("Vrste prometa za OSA") && text.contains("1 Nabava 2 Prodaja 3 Rashod"), text);
		// the search for "pro" leaves the list and its print with the sale
		press(f, "Tra\u017ei");
		hr.obradex.os.os02p01.Os02p01_4 t = window(hr.obradex.os.os02p01.Os02p01_4.class);
		edt(() -> ((JFormattedTextField) MenuFD.field(t, "w_opis")).setValue("pro"));
		press(t, "OK");
		text = OStart.print(f, "\u0160tampa");
		assertTrue(text.contains("2 Prodaja") && !text.contains("Nabava") && !text.contains("Rashod"), text);
	}

	@Test
	void listaPoInventuriListsTheCountedAssetsOfTheDay() throws Exception {
		// Os05p02 hands it the session in a list of ten
		String[] par = java.util.Arrays.copyOf(S, 10);
		java.util.Arrays.fill(par, 7, 10, "");
		OStart.main(() -> Os05p03_4.main(par));
		Os05p03_4 f = window(Os05p03_4.class);
		edt(() -> ((JFormattedTextField) MenuFD.field(f, "w_datinv")).setValue(hr.obradex.util.Fun.Str2Date("01/12/" + GOD, "dd/MM/yyyy")));
		String text = OStart.print(f, "\u0160tampa");
		assertTrue(text.contains("Lista OS-a po inventuri na dan 01.12." + GOD), text);
		// Quantities 1 + 2 = 3 and amounts 1,000.00 + 1,000.00 = 2,000.00 make the total line;
		// amounts use comma thousands separators.
		assertTrue(text.contains("1 10 1 Laptop 1 1,000.00") && text.contains("2 20 2 Stol 2 1,000.00") && text.contains("U K U P N O \u20ac: 3 2,000.00"), text);
		// another day: no inventory
		edt(() -> ((JFormattedTextField) MenuFD.field(f, "w_datinv")).setValue(hr.obradex.util.Fun.Str2Date("02/12/" + GOD, "dd/MM/yyyy")));
		text = OStart.print(f, "\u0160tampa");
		// A day with no inventory still prints, with a zero count and amount on the total line.
		assertTrue(!text.contains("Laptop") && text.contains("U K U P N O \u20ac: 0 0.00"), text);
	}
}
