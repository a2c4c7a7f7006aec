package hr.obradex.mpvp.vp03p12;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.awt.Container;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Devizna faktura > Prevod tekstova na druge jezike: Vp03p12 → country → Vp03p12_0
 * → Ispravak (Vp03p12_1) saves the translation of an invoice text line (tractxt_lang).
 */
class Vp03p12Test {

	static final int DRZAVA = 92, REDNI = 92;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tdrzava (sifdrz, nazdrz, kod2, kod3) values (?, 'Drzava 92', 'Q2', 'Q92')", DRZAVA);
		sql(con, "insert into tractxt (poduzece, opis, prg, redni) values (1, 'Tekst 92', 'Vp03p20', ?)", REDNI);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tractxt_lang where poduzece = 1 and prg = 'Vp03p20' and sifdrz = ?", DRZAVA);
		sql(con, "delete from tractxt where poduzece = 1 and prg = 'Vp03p20' and redni = ?", REDNI);
		sql(con, "delete from tdrzava where sifdrz = ?", DRZAVA);
	}

	/** Selects the row whose first column holds this code. */
	private static void select(Container w, int code) throws Exception {
		// Any JTable in the window is accepted by the predicate.
		JTable jt = find(w, JTable.class, t -> true);
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (jt.getValueAt(i, 0) != null && String.valueOf(code).equals(jt.getValueAt(i, 0).toString().trim())) {
					jt.setRowSelectionInterval(i, i);
					return;
				}
			// Raised when no row holds the code, so the test stops instead of pressing a button
			// with nothing selected.
			throw new AssertionError("no row " + code);
		});
	}

	@Test
	void prevodSavesTheTranslationOfATextLine() throws Exception {
		VpMenu.start(VpMenu.skladiste(92), "Izlaz", "Devizna faktura", "Prevod tekstova na druge jezike");
		Vp03p12 l = window(Vp03p12.class);
		select(l, DRZAVA);
		press(l, "Ok");
		Vp03p12_0 t = window(Vp03p12_0.class);
		select(t, REDNI);
		press(t, "Ispravak");
		Vp03p12_1 d = window(Vp03p12_1.class);
		// The edit dialog shows the source text from tractxt next to the field for the
		// translation.
		assertEquals("Tekst 92", d.w_opis0.getText().trim());
		edt(() -> d.w_opis.setValue("Text 92"));
		press(d, "OK");
		// The message says added, because this is the first translation of the line for the
		// country.
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("Text 92", one(con, "select opis from tractxt_lang where poduzece = 1 and prg = 'Vp03p20' and sifdrz = ? and redni = ?", DRZAVA, REDNI));
	}
}
