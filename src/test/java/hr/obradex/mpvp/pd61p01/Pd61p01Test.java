/*
 * Exercises Pd61p01, the list of VAT return items in tpdvsta_2014, and its two dialogs: Pd61p01_2
 * asks for period and unit, and Pd61p01_1 holds the amounts keyed by field name in polja. Each
 * test starts from Vp93's master data, a year counter 400 standing at 93001, and a snapshot of the
 * existing PDFs, so that the printed report can be found and then removed. clean deletes the items
 * of the partner unit and its neighbour and the counter, before and after each test.
 */
package hr.obradex.mpvp.pd61p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Pd61p01 from its main: the items of the 2015 VAT return (tpdvsta_2014) of Vp93's partner as unit,
 * for March; a new item takes its number from the counter 400 of the year.
 */
class Pd61p01Test {

	/**
	 * March of GODINA; the same dates are typed into the dialog and compared with the saved
	 * datumod and datumdo.
	 */
	static final Date OD = Date.valueOf(GODINA + "-03-01"), DO = Date.valueOf(GODINA + "-03-31");
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		clean();
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 400, 0, 93001)", GODINA);
		before = pdfs();
	}

	void clean() throws Exception {
		// PARTNER + 1 is the unit without a partner record that the listing test inserts.
		sql(con, "delete from tpdvsta_2014 where poduzece = 1 and oj in (?, ?)", Vp93.PARTNER, Vp93.PARTNER + 1);
		sql(con, "delete from tbroj where poduzece = 1 and godina = ? and sifdok = 400", GODINA);
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		dropPdfs(before);
		clean();
		Vp93.clean(con);
		con.close();
	}

	/** Dodavanje: the period and unit, then the amounts of row II.1. of the new item. */
	static Pd61p01_1 novaStavka(Pd61p01 w, int oj) throws Exception {
		click(find(w, dodaj_button.class, b -> true));
		Pd61p01_2 d = window(Pd61p01_2.class);
		type(d, "w_datumod", OD);
		type(d, "w_datumdo", DO);
		type(d, "w_oj", oj);
		click(find(d, ok_button.class, b -> true));
		// With unit 0 the dialog refuses and no item window opens, so null is returned and the
		// caller inspects the dialog.
		return oj == 0 ? null : window(Pd61p01_1.class);
	}

	static void iznos(Pd61p01_1 s, String polje, double iznos) throws Exception {
		Map<String, JTextField> polja = s.polja;
		// setValue instead of setText sets the formatted field's value at once; the cast relies on
		// the fields in polja being JFormattedTextField.
		edt(() -> ((javax.swing.JFormattedTextField) polja.get(polje)).setValue(iznos));
	}

	@Test
	void aNewItemIsSavedUnderTheCounterAndPrinted() throws Exception {
		Pd61p01.main(ARGS);
		Pd61p01 w = window(Pd61p01.class);
		Pd61p01_1 s = novaStavka(w, Vp93.PARTNER);
		iznos(s, "p_02_01_l", 100);
		iznos(s, "p_02_01_r", 25);
		edt(() -> find(s, ok_button.class, b -> true).doClick());
		// The item takes redbr 93001 from the counter, which then advances to 93002; the amounts
		// come back with four decimals.
		assertEquals("93001|" + OD + "|" + DO + "|100.0000|25.0000",
				String.join(",", rows(con, "select redbr, datumod, datumdo, p_02_01_l, p_02_01_r from tpdvsta_2014 where poduzece = 1 and oj = ?", Vp93.PARTNER)));
		assertEquals("93002", one(con, "select broj from tbroj where poduzece = 1 and godina = ? and sifdok = 400", GODINA));

		JTable jt = w.jt;
		// The list reloads after the save, and waiting for 93001 in the first row makes sure the
		// row selected for printing is the new item.
		await(() -> jt.getRowCount() > 0 && "93001".equals(jt.getValueAt(0, 0)), "the new item in the list");
		edt(() -> jt.setRowSelectionInterval(0, 0));
		click(find(w, stampa_button.class, b -> true));
		String pdf = Vp93.report(before);
		assertTrue(pdf.contains("100.00") && pdf.contains("25.00"), pdf);
	}

	/** A unit with no partner record and an item with no end date: the item is listed, its OJ in its column. */
	@Test
	void anItemOfAUnitWithoutPartnerAndEndDateIsListed() throws Exception {
		sql(con, "insert into tpdvsta_2014 (poduzece, datumod, redbr, oj) values (1, ?, 93000, ?)", OD, Vp93.PARTNER + 1);
		Pd61p01.main(ARGS);
		JTable jt = window(Pd61p01.class).jt;
		await(() -> jt.getRowCount() > 0, "the list");
		int red = onEdt(() -> { for (int i = 0; i < jt.getRowCount(); i++) if ("93000".equals(jt.getValueAt(i, 0))) return i; return -1; });
		assertTrue(red >= 0, "the item of the unit without partner is listed");
		// Column 3 is the OJ column; it must show the unit even though no partner joins to it.
		assertEquals(Vp93.PARTNER + 1 + "", onEdt(() -> jt.getValueAt(red, 3).toString().trim()));
	}

	@Test
	void correctionUpdatesTheItemAndAMissingUnitOrCounterIsRefused() throws Exception {
		sql(con, "insert into tpdvsta_2014 (poduzece, datumod, datumdo, redbr, oj, p_02_01_l) values (1, ?, ?, 93000, ?, 100)", OD, DO, Vp93.PARTNER);
		Pd61p01.main(ARGS);
		Pd61p01 w = window(Pd61p01.class);
		JTable jt = w.jt;
		edt(() -> jt.setRowSelectionInterval(0, 0));
		click(find(w, ispravak_button.class, b -> true));
		Pd61p01_1 s = window(Pd61p01_1.class);
		assertEquals(100.0, ((Number) ((javax.swing.JFormattedTextField) s.polja.get("p_02_01_l")).getValue()).doubleValue());
		iznos(s, "p_02_01_l", 200);
		edt(() -> find(s, ok_button.class, b -> true).doClick());
		assertEquals("200.0000", one(con, "select p_02_01_l from tpdvsta_2014 where poduzece = 1 and redbr = 93000"));
		// Closing all windows between phases makes each later window lookup find only the fresh
		// instance.
		closeAll();

		// Dodavanje without a unit stays in its dialog
		Pd61p01.main(ARGS);
		w = window(Pd61p01.class);
		novaStavka(w, 0);
		Pd61p01_2 d = window(Pd61p01_2.class);
		awaitText(d, "poruka", "Za početak unesi oj za koji radiš !!");

		// without the counter 400 of the year the new item is not saved
		closeAll();
		sql(con, "delete from tbroj where poduzece = 1 and godina = ? and sifdok = 400", GODINA);
		Pd61p01.main(ARGS);
		Pd61p01_1 nova = novaStavka(window(Pd61p01.class), Vp93.PARTNER);
		click(find(nova, ok_button.class, b -> true));
		assertTrue(dialog().contains("Fale brojevi dokumenta 400"));
		// The count stays 1, the row inserted for the correction, so the refused save wrote
		// nothing.
		assertEquals("1", one(con, "select count(*) from tpdvsta_2014 where poduzece = 1 and oj = ?", Vp93.PARTNER));
	}
}
