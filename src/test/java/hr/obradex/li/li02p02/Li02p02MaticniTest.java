/*
 * Drives the advance entry of the purchase book through its Swing windows against a live database.
 * Setup seeds a partner, a currency and one exchange list with middle rate 2. The test enters an
 * advance in the Novi dialog and checks the row written to takonl. It then reopens the program,
 * filters the list by the partner in the Traži dialog and checks the printed PDF. Cleanup runs
 * both before and after each test, so rows left by an aborted run are gone before new ones are
 * inserted.
 */
package hr.obradex.li.li02p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjiga URA - Likvidatura > Unos akontacija: a partner's advance entered in Novi
 * (Li02p02_1) is written to takonl with its foreign amount at the last middle rate and all of it
 * left to draw on; the list finds it (Traži) and prints it.
 */
class Li02p02MaticniTest {

	static final int PARTNER = 921001, VALUTA = 280;
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean() runs first so leftovers of an aborted run are removed; on a fresh test instance
		// before is still null, so no PDFs are dropped here.
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'LISK Avansant', ?)", PARTNER, PARTNER);
		sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval, jedinica) values (1, ?, 'EUR', 'Euro', 1)", VALUTA);
		// Rate list 921 is dated 2 January of GODINA with middle rate 2, so 250.00 entered on 5
		// May converts to 250.00 / 2 = 125.00 in the currency.
		sql(con, "insert into ttecaj (poduzece, brojliste, datumliste, sifval, srednji) values (1, 921, ?::date, ?, 2)", GODINA + "-01-02", VALUTA);
		// The set of existing PDF files is taken after the data is in, so report(before) can pick
		// out the file that the print produces.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from takonl where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvalute where poduzece = 1 and sifval = ?", VALUTA);
		sql(con, "delete from ttecaj where poduzece = 1 and brojliste = 921");
		if (before != null) dropPdfs(before);
	}

	@Test
	void akontacijaIsEnteredFoundAndPrinted() throws Exception {
		MaticniMenu.start("Knjiga URA - Likvidatura", "Unos akontacija");
		Li02p02 f = window(Li02p02.class);
		press(f, "Novi");
		Li02p02_1 d = window(Li02p02_1.class);
		// no row before the partner is chosen
		assertThrows(AssertionError.class, () -> typeCell(d, 0, 0, "92101"));
		// The typeCell call above has to fail while no partner is set, and the dialog's poruka
		// label then carries the mandatory-partner message.
		assertEquals("Unos partnera je obavezan !!", ((JLabel) field(d, "poruka")).getText());
		// The partner is set on the event thread, and only after this does the grid accept the
		// first row.
		edt(() -> d.w_sifpart.setValue(PARTNER));
		typeCell(d, 0, 0, "92101");
		typeCell(d, 0, 1, Fun.FormatDate(Date.valueOf(GODINA + "-05-05")));
		typeCell(d, 0, 2, "LISK avans");
		typeCell(d, 0, 3, "250.00");
		press(d, "OK");
		// foreign amount at the middle rate 2 of the last list: 125.00; all of it left
		assertEquals(List.of("92101|" + GODINA + "-05-05|LISK avans|250.0000|125.0000|0.0000|250.0000"),
				rows(con, "select broizv||'|'||datupl||'|'||trim(opis)||'|'||placeno||'|'||placdev||'|'||potros||'|'||ostatak"
						+ " from takonl where poduzece = 1 and sifpart = ?", PARTNER));
		// All windows are closed and the item started again, so the list is built anew from the
		// database.
		closeAll();
		MaticniMenu.start("Knjiga URA - Likvidatura", "Unos akontacija");
		Li02p02 g = window(Li02p02.class);
		press(g, "Traži");
		Li02p02_2 t = window(Li02p02_2.class);
		edt(() -> {
			t.w_odpart.setValue(PARTNER);
			t.b_odpart.setSelected(true);
			t.w_dopart.setValue(PARTNER);
			t.b_dopart.setSelected(true);
		});
		press(t, "Ok");
		// The predicate accepts any JTable, so the list window is expected to hold exactly the one
		// result table.
		JTable jt = find(g, JTable.class, x -> true);
		assertEquals(1, jt.getRowCount());
		assertEquals("" + PARTNER, jt.getValueAt(0, 0));
		click(g, "Štampa");
		// Newlines are turned into spaces so a row that wraps in the PDF text still matches the
		// expected phrase.
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains(PARTNER + " LISK Avansant 250.00 125.00 0.00 250.00"), pdf);
	}
}
