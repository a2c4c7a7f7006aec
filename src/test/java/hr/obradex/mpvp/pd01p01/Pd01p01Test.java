/*
 * Drives the VAT screens through their menu windows and checks the rows they leave in tpdvsta,
 * tpdv, tbroj and tpdvgla. Each test opens a window with MaticniMenu.start, finds it with
 * window(), and presses buttons through edt or click. It then reads the database back through the
 * same connection. Rows of the period are either typed through the item form or seeded directly
 * with stavka() or an insert. clean() runs before and after each test, so a failed run leaves
 * nothing for the next.
 */
package hr.obradex.mpvp.pd01p01;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Obračun PDV-a: the items of the VAT return (Stavke PDV obrasca Pd01p01, PDV obrazac
 * Pd02p01, Glava porezne prijave Pd01p01_99) for company 1 in the period July 2026, which no other
 * test uses.
 */
class Pd01p01Test {

	/**
	 * First and last day of the one month the class works on; type() puts them into the w_datumod
	 * and w_datumdo fields of the period dialogs.
	 */
	static final java.util.Date OD = Fun.Str2Date("01/07/2026", "dd/MM/yyyy"), DO = Fun.Str2Date("31/07/2026", "dd/MM/yyyy");
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		// The connection is kept for the whole test and used both to seed rows and to read back
		// what the windows saved.
		con = db();
		// Cleaning before the test as well clears rows left by a run that stopped before its
		// @AfterEach.
		clean();
	}

	@AfterEach
	void clean() throws Exception {
		// Windows are closed before the rows are deleted, so the next test starts with no form of
		// this one open.
		closeAll();
		sql(con, "delete from tpdvsta where poduzece = 1 and datumod = '2026-07-01'");
		sql(con, "delete from tpdv where poduzece = 1 and datumod = '2026-07-01'");
		// Removing the counter of document 400 is what lets
		// withoutItsNumberCounterAStavkaIsRefused see it missing; the test that needs it inserts
		// its own.
		sql(con, "delete from tbroj where poduzece = 1 and godina = 2026 and sifdok = 400");
		// The header rows are deleted for the whole company, with no period filter, since the
		// header test saves one row per company.
		sql(con, "delete from tpdvgla where poduzece = 1");
	}

	/**
	 * Seeds an item without the UI: p221 equals p0, and p222 and p4 are both 22% of it, e.g. p0
	 * 1234.5 gives 271.59 for each.
	 */
	private void stavka(int redbr, double p0) throws Exception {
		sql(con, "insert into tpdvsta (poduzece, redbr, komentar, oj, datumod, datumdo, p0, p221, p222, p4) values (1, ?, 'H9', 0, '2026-07-01', '2026-07-31', ?, ?, ?, ?)",
				redbr, p0, p0, p0 * 0.22, p0 * 0.22);
	}

	/** Stavke PDV obrasca > Dodavanje: the period, unit and comment, then the amounts of the form. */
	private Pd01p01_1 dodaj() throws Exception {
		MaticniMenu.start("Obračun PDV-a", "Stavke PDV obrasca");
		Pd01p01 lista = window(Pd01p01.class);
		edt(gumb(lista, "Dodavanje")::doClick);
		Pd01p01_2 d = window(Pd01p01_2.class);
		type(d, "w_datumod", OD);
		type(d, "w_datumdo", DO);
		edt(() -> d.w_komentar.setText("H9 stavka"));
		edt(gumb(d, "Ok")::doClick);
		Pd01p01_1 f = window(Pd01p01_1.class);
		type(f, "p0", 1000.0);
		type(f, "p221", 1000.0);
		type(f, "p222", 220.0);
		// The form is returned with its amounts typed but unsaved, so each caller decides how OK
		// is pressed and what it expects afterwards.
		return f;
	}

	@Test
	void aStavkaIsAddedUnderTheNextNumber() throws Exception {
		// The counter starts at 51, so the new item should get redbr 51 and leave the counter at
		// 52.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 400, 0, 51)");
		Pd01p01_1 f = dodaj();
		edt(gumb(f, "OK")::doClick);
		assertEquals(List.of("51|H9 stavka|1000.0000|1000.0000|220.0000"), rows(con,
				"select redbr, trim(komentar), p0, p221, p222 from tpdvsta where poduzece = 1 and datumod = '2026-07-01' and datumdo = '2026-07-31'"));
		assertEquals("52", one(con, "select broj from tbroj where poduzece = 1 and godina = 2026 and sifdok = 400"));
	}

	@Test
	void withoutItsNumberCounterAStavkaIsRefused() throws Exception {
		Pd01p01_1 f = dodaj();
		// click is used here rather than edt(...doClick) because a message window follows, and
		// dialog() reads its text.
		click(gumb(f, "OK"));
		assertEquals("Fale brojevi dokumenta 400 !!!! - fatal error !", dialog());
		// The refusal shows a second message, which is taken before the table is checked for no
		// new row.
		dialog();
		assertEquals("0", one(con, "select count(*) from tpdvsta where poduzece = 1 and datumod = '2026-07-01'"));
	}

	@Test
	void aStavkaIsPrintedOnTheForm() throws Exception {
		stavka(9701, 1234.5);
		MaticniMenu.start("Obračun PDV-a", "Stavke PDV obrasca");
		Pd01p01 lista = window(Pd01p01.class);
		String pdf = MpvpMenu.print(() -> {
			// The row is looked up by redbr in the first column, and the selection is set on the
			// event thread before Štampa prints it.
			edt(() -> lista.jt.setRowSelectionInterval(red(lista.jt, "9701"), red(lista.jt, "9701")));
			edt(gumb(lista, "Štampa")::doClick);
		});
		// 1,234.50 is the seeded p0 and 271.59 is its 22% (1234.5 × 0.22) as the report formats
		// them.
		assertTrue(pdf.contains("STAVKE POREZNE PRIJAVE") && pdf.contains("1,234.50") && pdf.contains("271.59"), pdf);
	}

	/**
	 * Scans column 0 row by row, comparing trimmed text, and returns the first match; a missing
	 * key fails the test with an AssertionError rather than returning -1.
	 */
	private static int red(JTable jt, String kljuc) {
		for (int i = 0; i < jt.getRowCount(); i++)
			if (kljuc.equals(jt.getValueAt(i, 0).toString().trim())) return i;
		throw new AssertionError("no row " + kljuc);
	}

	/** PDV obrazac > Kreiraj: the return of the period sums its items; a second one for the same period is refused. */
	@Test
	void theReturnSumsTheStavkeOfThePeriod() throws Exception {
		// Two items of the period, 1000 and 500, should sum to p0 1500 with tax 220 + 110 = 330 in
		// both p222 and p4.
		stavka(9701, 1000);
		stavka(9702, 500);
		MaticniMenu.start("Obračun PDV-a", "PDV obrazac");
		Pd02p01 lista = window(Pd02p01.class);
		edt(gumb(lista, "Kreiraj")::doClick);
		Pd02p01_3 k = window(Pd02p01_3.class);
		type(k, "w_datumod", OD);
		type(k, "w_datumdo", DO);
		edt(gumb(k, "Ok")::doClick);
		assertEquals(List.of("1500.0000|1500.0000|330.0000|330.0000"), rows(con,
				"select p0, p221, p222, p4 from tpdv where poduzece = 1 and datumod = '2026-07-01' and datumdo = '2026-07-31'"));
		// Pressing Ok a second time on the same dialog for the same period must be refused with a
		// message.
		click(gumb(k, "Ok"));
		assertEquals(Fun.Convert("Prijava poreza na dodatnu vrijednost već postoji"), dialog());
	}

	/** PDV obrazac: the return of the period is corrected, printed and deleted. */
	@Test
	void theReturnIsCorrectedPrintedAndDeleted() throws Exception {
		sql(con, "insert into tpdv (poduzece, datumod, datumdo, p0, p221, p222, p4) values (1, '2026-07-01', '2026-07-31', 1000, 1000, 220, 220)");
		MaticniMenu.start("Obračun PDV-a", "PDV obrazac");
		Pd02p01 lista = window(Pd02p01.class);
		// The return's row is found by the start of its period as the table shows it,
		// day.month.year.
		int i = red(lista.jt, "01.07.2026");
		edt(() -> lista.jt.setRowSelectionInterval(i, i));
		edt(gumb(lista, "Ispravak")::doClick);
		Pd02p01_1 f = window(Pd02p01_1.class);
		type(f, "p5", 20.0);
		type(f, "p6", 200.0);
		edt(gumb(f, "OK")::doClick);
		// p4 keeps the seeded 220 while p5 and p6 take the typed 20 and 200, showing that the
		// correction saved only the edited fields.
		assertEquals("220.0000|20.0000|200.0000", one(con,
				"select p4 || '|' || p5 || '|' || p6 from tpdv where poduzece = 1 and datumod = '2026-07-01'"));
		// The correction form is closed first, so only the list window is left to print from.
		edt(() -> f.dispose());
		String pdf = MpvpMenu.print(() -> {
			edt(() -> lista.jt.setRowSelectionInterval(i, i));
			edt(gumb(lista, "Štampa")::doClick);
		});
		// 1,000.00 comes from the seeded p0 and 200.00 from the corrected p6.
		assertTrue(pdf.contains("PRIJAVA POREZA NA DODANU VRIJEDNOST") && pdf.contains("1,000.00") && pdf.contains("200.00"), pdf);
		// Brisanje asks for confirmation in a separate Pd01p05 window; only its Brisati button
		// removes the row.
		edt(gumb(lista, "Brisanje")::doClick);
		Pd01p05 b = window(Pd01p05.class);
		edt(gumb(b, "Brisati")::doClick);
		assertEquals("0", one(con, "select count(*) from tpdv where poduzece = 1 and datumod = '2026-07-01'"));
	}

	@Test
	void theHeaderOfTheTaxReturnIsSaved() throws Exception {
		MaticniMenu.start("Obračun PDV-a", "Glava porezne prijave");
		Pd01p01_99 g = window(Pd01p01_99.class);
		edt(() -> {
			// The values are padded to 25 and 15 characters; the check query trims them again.
			g.w_porupr.setText(String.format("%-25s", "Ispostava H9"));
			g.w_nackla.setText(String.format("%-15s", "4711"));
		});
		edt(gumb(g, "OK")::doClick);
		assertEquals(List.of("Ispostava H9|4711"), rows(con, "select trim(porupr), trim(nackla) from tpdvgla where poduzece = 1"));
	}
}
