/*
 * Drives the outgoing invoice list Fu05p02 and its entry form Fu05p02_1 through a MenuFD session,
 * then checks the rows written to tracun and the tbroj counters. Before each test, seed() adds one
 * article and the counters for documents 810 and 813; afterwards clean() removes the data by the
 * place code and closes the connection. Each test opens MenuFD in try-with-resources, so the
 * session is closed even when an assertion fails. The tests first check the refusals, then a saved
 * invoice, a re-save after an edit, and numbering when no counter row exists.
 */
package hr.obradex.fu.fu05p01;

import static hr.obradex.mpvp.maticni.MenuFD.GODINA;
import static hr.obradex.mpvp.maticni.MenuFD.OJ;
import static hr.obradex.mpvp.maticni.MenuFD.PODUZECE;
import static hr.obradex.mpvp.maticni.MenuFD.button;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.typeCell;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import hr.obradex.mpvp.maticni.MenuFD;

/** Izlazna faktura of Mat_menuFD: the list Fu05p02 and its entry form Fu05p02_1, writing tracun and both counters. */
class Fu05p02Test {

	/**
	 * KUPAC and ARTIKL appear as sifpart 91321 and sifart 91361 in the expected tracun row, so
	 * changing them means changing that row. MJESTO is handed both to seed and to ocisti.
	 */
	static final int KUPAC = 91321, MJESTO = 9133, ARTIKL = 91361;

	Connection con;

	@BeforeEach
	void seed() throws Exception {
		// A new connection is opened for every test and closed in clean(), so no test sees
		// another's connection.
		con = MenuFD.db();
		MenuFD.seed(con, KUPAC, MJESTO);
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (?, ?, ?, 1, ?, 'sat', 50, 25)",
				PODUZECE, OJ, ARTIKL, "Programiranje");
		// The first test expects the invoice to be written as brodok 913600 and the counter to
		// read 913601 afterwards. The stored value is the number the next invoice takes, and it is
		// then raised by one.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 810, ?, 913600)", PODUZECE, GODINA, OJ);
		// This counter feeds fisbrodok: the invoice is expected with 77, and the counter then
		// reads 78.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 813, ?, 77)", PODUZECE, GODINA, OJ);
	}

	@AfterEach
	void clean() throws Exception {
		MenuFD.ocisti(con, MJESTO);
		con.close();
	}

	@Test
	void izlaznaFakturaWritesTheInvoiceUnderTheNextNumbersAndRefusesAMissingPartnerOrArticle() throws Exception {
		try (MenuFD d = new MenuFD()) {
			d.choose("Izlazna faktura");
			Fu05p02 lista = window(Fu05p02.class);
			press(lista, "Unos");
			Fu05p02_1 f = window(Fu05p02_1.class);

			// OK with no partner entered must stop before any line is checked.
			press(f, "OK");
			assertEquals("Unos partnera je obavezan !!", f.poruka.getText());

			edt(() -> f.w_sifpart.setValue(KUPAC));
			// An article code that does not exist makes typeCell fail with an AssertionError,
			// because the cell does not keep the value. The form's message names the code.
			assertThrows(AssertionError.class, () -> typeCell(f, 0, 1, "91399"));
			assertEquals("Šifra 91399 ne postoji!", f.poruka.getText());

			// In row 0, column 1 takes the article code and column 3 the quantity.
			typeCell(f, 0, 1, ARTIKL + "");
			typeCell(f, 0, 3, "3");
			edt(() -> f.w_komentar.setText("Faktura za test"));
			press(f, "OK");
			assertEquals("Podaci dodani", f.poruka.getText());

			// Price 50.00, tax 25.00 and unit 'sat' come from the tfartikli row seeded above,
			// brodok comes from counter 810, and fisbrodok comes from counter 813.
			assertEquals(List.of("913600|91321|1|91361|Programiranje|sat|3.00|50.00|25.00|Faktura za test|77"),
					rows(con, "select brodok, sifpart, redbr, sifart, nazart, jm, round(kolicina,2), round(cijena,2), round(porez2,2), komentar, fisbrodok "
							+ "from tracun where poduzece = ? and oj = ? and godina = ?", PODUZECE, OJ, GODINA));
			// Each counter moves up by exactly one for the one invoice.
			assertEquals(List.of("810|913601", "813|78"), rows(con, "select sifdok, broj from tbroj where poduzece = ? order by sifdok", PODUZECE));
		}
	}

	/** OK on a saved invoice writes the line that was edited since. */
	@Test
	void okWritesALineEditedOnASavedInvoice() throws Exception {
		try (MenuFD d = new MenuFD()) {
			d.choose("Izlazna faktura");
			press(window(Fu05p02.class), "Unos");
			Fu05p02_1 f = window(Fu05p02_1.class);
			edt(() -> f.w_sifpart.setValue(KUPAC));
			typeCell(f, 0, 1, ARTIKL + "");
			typeCell(f, 0, 3, "3");
			press(f, "OK");
			// The query has no filter on the invoice number, so the single row "5.00" also shows
			// that the second OK updated the line and did not add a new one.
			typeCell(f, 0, 3, "5");
			press(f, "OK");
			assertEquals(List.of("5.00"), rows(con, "select round(kolicina,2) from tracun where poduzece = ?", PODUZECE));
		}
	}

	/** OK on a new invoice with the next, empty row opened after a line: no error, and the list shows the invoice. */
	@Test
	void okWithTheNextEmptyRowOpenSavesQuietlyAndRefreshesTheList() throws Exception {
		sql(con, "delete from tbroj where poduzece = ? and sifdok = 810", PODUZECE);
		try (MenuFD d = new MenuFD()) {
			d.choose("Izlazna faktura");
			Fu05p02 lista = window(Fu05p02.class);
			press(lista, "Unos");
			Fu05p02_1 f = window(Fu05p02_1.class);
			edt(() -> f.w_sifpart.setValue(KUPAC));
			typeCell(f, 0, 1, ARTIKL + "");
			typeCell(f, 0, 3, "1");
			String[] poruka = new String[1];
			// the message as OK leaves it (the focus moving off the locked number field rewrites it later)
			edt(() -> {
				// Opening the editor of row 1 (the next, empty line) and clicking OK in the same
				// EDT task captures the message before later focus events can replace it.
				find(f, JTable.class, t -> true).editCellAt(1, 1);
				button(f, "OK").doClick();
				poruka[0] = f.poruka.getText();
			});
			assertEquals("Podaci ažurirani", poruka[0]);
			// The list is refreshed after the form saves, so the test waits for its single row
			// instead of reading it at once.
			MenuFD.await(() -> lista.jt.getRowCount() == 1, "the invoice in the list");
			assertEquals("1", lista.jt.getValueAt(0, 0).toString().trim());
		}
	}

	@Test
	void withoutTheCounterTwoInvoicesInARowAreNumbered1And2() throws Exception {
		// With the counter row gone, numbering starts at 1 and the second invoice must take 2, not
		// 1 again.
		sql(con, "delete from tbroj where poduzece = ? and sifdok = 810", PODUZECE);
		try (MenuFD d = new MenuFD()) {
			d.choose("Izlazna faktura");
			Fu05p02 lista = window(Fu05p02.class);
			for (int i = 0; i < 2; i++) {
				press(lista, "Unos");
				Fu05p02_1 f = window(Fu05p02_1.class);
				edt(() -> f.w_sifpart.setValue(KUPAC));
				typeCell(f, 0, 1, ARTIKL + "");
				typeCell(f, 0, 3, "1");
				press(f, "OK");
				// Izlaz closes the form, so the next pass opens a new one through Unos on the same
				// list.
				press(f, "Izlaz");
			}
			assertEquals(List.of("1", "2"), rows(con, "select brodok from tracun where poduzece = ? order by brodok", PODUZECE));
		}
	}
}
