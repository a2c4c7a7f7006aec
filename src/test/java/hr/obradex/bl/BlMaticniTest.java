/*
 * GUI test that drives the Maticni menu through the MenuFD helpers. Each test opens a list window,
 * presses its buttons and types into fields by name, then checks the saved rows through one() and
 * the printed PDF through report(). data() calls clean() before taking the PDF snapshot, and
 * clean() runs again after each test. All rows made here use key 91, year 2091 or oj 91, and
 * clean() deletes exactly those.
 */
package hr.obradex.bl;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.bl.bl01p01.Bl01p01;
import hr.obradex.bl.bl01p01.Bl01p01_1;
import hr.obradex.bl.bl01p01.Bl01p01_2;
import hr.obradex.bl.bl01p01.Bl01p01_3;
import hr.obradex.bl.bl02p01.Bl02p01;
import hr.obradex.bl.bl02p01.Bl02p01_1;
import hr.obradex.bl.bl02p01.Bl02p01_3;
import hr.obradex.bl.bl03p01.Bl03p01;
import hr.obradex.bl.bl03p01.Bl03p01_1;
import hr.obradex.bl.bl03p01.Bl03p01_2;
import hr.obradex.bl.bl03p01.Bl03p01_3;
import hr.obradex.mpvp.maticni.MaticniMenu;

import java.awt.Container;
import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Blagajna > Matični: the document types of the cash desk (Bl01p01), the
 * cash desks (Bl02p01) and the slip counters (Bl03p01) added, changed, printed and deleted through
 * their list windows as the menu opens them.
 */
class BlMaticniTest {

	/**
	 * VRDOK and VRDOK + 1, that is 91 and 92, are the two document types the first test tries;
	 * BLAGAJNA 91 is the cash desk number.
	 */
	static final int VRDOK = 91, BLAGAJNA = 91;
	/**
	 * Opened per test by db(); used for setup inserts and to check what the windows saved.
	 */
	Connection con;
	/**
	 * The set of PDF files taken before the test, passed to report() and dropPdfs() so they can
	 * tell this test's reports from earlier ones.
	 */
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// JUnit creates a new instance for each test, so before is still null here; this call only
		// closes windows and deletes rows.
		clean();
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		// Closes every window first, so the next test finds only the windows it opens itself.
		closeAll();
		// Null when data() calls clean(), so files are dropped only after a test has taken its
		// snapshot.
		if (before != null) dropPdfs(before);
		// Deletes type 92 as well, in case the refused type was stored. poduzece is compared here
		// as the text '1', and in the other two tables as the number 1.
		sql(con, "delete from tvrdok where poduzece = '1' and vrdok in (?, ?)", VRDOK, VRDOK + 1);
		sql(con, "delete from tvrbla where poduzece = 1 and oj = 91");
		// Removes the slip counters, which the third test saves under year 2091.
		sql(con, "delete from tblbroj where poduzece = 1 and godina = 2091");
	}

	/** Selects the list's row whose first column holds the key. */
	static void select(Container w, int key) throws Exception {
		// The predicate accepts any table, so the first JTable found in the window is used.
		JTable jt = find(w, JTable.class, t -> true);
		// Reads the model and changes the selection on the Swing event thread through edt().
		edt(() -> {
			// Compares the trimmed text of column 0 with the key as text, for example "91". Each
			// match replaces the selection, so when several rows match, the last one stays
			// selected.
			for (int i = 0; i < jt.getRowCount(); i++)
				if (jt.getValueAt(i, 0) != null && jt.getValueAt(i, 0).toString().trim().equals(key + "")) jt.setRowSelectionInterval(i, i);
		});
	}

	/**
	 * Reads the window's poruka label through field() and trims it, so assertions compare the
	 * message without padding.
	 */
	static String poruka(Object screen) throws Exception {
		return ((JLabel) field(screen, "poruka")).getText().trim();
	}

	@Test
	void vrsteDokumenataAddChangePrintDelete() throws Exception {
		// The menu path is given by its labels, so renaming a menu item breaks this lookup.
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Matični", "Vrste dokumenta za blagajnu");
		Bl01p01 lista = window(Bl01p01.class);
		press(lista, "Dodavanje");
		Bl01p01_1 dodaj = window(Bl01p01_1.class);
		type(dodaj, "w_sifdok", VRDOK);
		type(dodaj, "w_nazdok", "Uplata test");
		// Oznaka 1 means uplatnica and 2 means isplatnica, as the refusal message below spells
		// out.
		type(dodaj, "w_oznaka", 1);
		press(dodaj, "OK");
		// The add window stays open after OK, so the next type is entered into the same window.
		assertEquals("Podaci dodani", poruka(dodaj));
		// a type that is neither receipt nor payment is refused
		type(dodaj, "w_sifdok", VRDOK + 1);
		type(dodaj, "w_nazdok", "Kriva");
		// Oznaka 3 is outside 1 and 2, so the window refuses the record.
		type(dodaj, "w_oznaka", 3);
		press(dodaj, "OK");
		assertEquals("Oznaka je 1 - uplatnica ili 2 - isplatnica", poruka(dodaj));
		// The description and oznaka are joined with | so one query checks both values, here
		// Uplata test and 1.
		assertEquals("Uplata test|1", one(con, "select opisdok || '|' || oznaka from tvrdok where poduzece = '1' and vrdok = ?", VRDOK));
		// Confirms that the refused type 92 left no row.
		assertEquals("0", one(con, "select count(*) from tvrdok where poduzece = '1' and vrdok = ?", VRDOK + 1));

		// The row must be selected before Ispravak so the change window opens on type 91.
		select(lista, VRDOK);
		press(lista, "Ispravak");
		Bl01p01_2 ispravi = window(Bl01p01_2.class);
		type(ispravi, "w_nazdok", "Isplata test");
		// Switching oznaka to 2 makes the print below show Isplatnica.
		type(ispravi, "w_oznaka", 2);
		press(ispravi, "OK");
		assertEquals("Isplata test|2", one(con, "select opisdok || '|' || oznaka from tvrdok where poduzece = '1' and vrdok = ?", VRDOK));

		// Uses click rather than press for the print button of the list.
		click(lista, "\u0160tampa");
		// report(before) yields the text of the PDF the print produced.
		String pdf = report(before);
		// The report line joins code, name and the oznaka as a word. The pdf text is passed as the
		// failure message, so a mismatch shows what was printed.
		assertTrue(pdf.contains("VRSTE DOKUMENATA U BLAGAJNI") && pdf.contains("91 Isplata test Isplatnica"), pdf);

		select(lista, VRDOK);
		press(lista, "Brisanje");
		Bl01p01_3 brisi = window(Bl01p01_3.class);
		press(brisi, "OK");
		// Checks that OK in the delete window removed type 91.
		assertEquals("0", one(con, "select count(*) from tvrdok where poduzece = '1' and vrdok = ?", VRDOK));
	}

	@Test
	void blagajneAddPrintDelete() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Matični", "Vrste blagajni");
		Bl02p01 lista = window(Bl02p01.class);
		press(lista, "Dodavanje");
		Bl02p01_1 dodaj = window(Bl02p01_1.class);
		// The cash desk window reuses the field names w_sifdok and w_nazdok of the document type
		// window.
		type(dodaj, "w_sifdok", BLAGAJNA);
		type(dodaj, "w_nazdok", "Glavna blagajna test");
		press(dodaj, "OK");
		// oj is not typed in the window, yet the row is looked up under oj 91, the same value
		// clean() deletes by.
		assertEquals("Glavna blagajna test", one(con, "select nazivbl from tvrbla where poduzece = 1 and oj = 91 and brblag = ?", BLAGAJNA));

		click(lista, "\u0160tampa");
		String pdf = report(before);
		// The test only checks that these numbers follow the name in this order on the printed
		// line.
		assertTrue(pdf.contains("BLAGAJNE") && pdf.contains("91 Glavna blagajna test 160 220 250 255 220 210"), pdf);

		select(lista, BLAGAJNA);
		press(lista, "Brisanje");
		Bl02p01_3 brisi = window(Bl02p01_3.class);
		// The delete window shows the selected row's name before confirming, which checks that
		// select() picked cash desk 91.
		assertEquals("Glavna blagajna test", ((javax.swing.JFormattedTextField) field(brisi, "w_nazdok")).getText());
		press(brisi, "OK");
		assertEquals("Podaci brisani !", poruka(brisi));
		// Counts every row of oj 91, so any extra cash desk left behind would fail the test too.
		assertEquals("0", one(con, "select count(*) from tvrbla where poduzece = 1 and oj = 91"));
	}

	@Test
	void brojeviUplatnicaAddChangePrintDelete() throws Exception {
		// The cash desk is inserted directly so the counter can refer to it and the print can show
		// its name.
		sql(con, "insert into tvrbla (poduzece, oj, brblag, nazivbl) values (1, 91, ?, 'Glavna blagajna test')", BLAGAJNA);
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Matični", "Brojevi Uplatnica/Isplatnica");
		Bl03p01 lista = window(Bl03p01.class);
		press(lista, "Dodavanje");
		Bl03p01_1 dodaj = window(Bl03p01_1.class);
		type(dodaj, "w_brblag", BLAGAJNA);
		// Type 1 is the counter that the print later labels Uplatnica.
		type(dodaj, "w_tipbroja", 1);
		type(dodaj, "w_broj", 1);
		press(dodaj, "OK");
		// The year is not typed, yet the counter is found under 2091, the year clean() deletes by.
		assertEquals("1", one(con, "select broj from tblbroj where poduzece = 1 and godina = 2091 and oj = 91 and brblag = ? and tipbroja = 1", BLAGAJNA));

		select(lista, BLAGAJNA);
		press(lista, "Ispravak");
		Bl03p01_2 ispravi = window(Bl03p01_2.class);
		// Only the number changes; desk and type keep the values of the selected row.
		type(ispravi, "w_broj", 5);
		press(ispravi, "OK");
		assertEquals("5", one(con, "select broj from tblbroj where poduzece = 1 and godina = 2091 and oj = 91 and brblag = ? and tipbroja = 1", BLAGAJNA));

		click(lista, "\u0160tampa");
		String pdf = report(before);
		// The line shows desk number, desk name from tvrbla, counter type as a word, and the
		// current number 5.
		assertTrue(pdf.contains("BROJEVI UPLATNICA/ISPLATNICA") && pdf.contains("91 Glavna blagajna test Uplatnica 5"), pdf);

		select(lista, BLAGAJNA);
		press(lista, "Brisanje");
		Bl03p01_3 brisi = window(Bl03p01_3.class);
		// The delete window shows the counter of the selected row, 5 after the change.
		assertEquals("5", ((javax.swing.JFormattedTextField) field(brisi, "w_broj")).getText());
		press(brisi, "OK");
		// Counts all rows of year 2091, so a counter left for any type would fail the test.
		assertEquals("0", one(con, "select count(*) from tblbroj where poduzece = 1 and godina = 2091"));
	}
}
