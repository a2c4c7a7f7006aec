/*
 * Starts the shelf-label list from its main through Trg7023 and works the tnaljep rows with codes
 * 7023 and 7024. One test adds and changes a label in the entry form, then deletes the label that
 * was already there from the list; the other checks that a label without a code is refused. clean
 * removes both codes before and after each test, and naljepnice reads them back in code order.
 */
package hr.obradex.mpvp.mp42p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.Trg7023;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp42p03 from its main: the texts of the shelf labels (tnaljep) of the company, added and changed in
 * Mp42p03_1 and deleted from the list after the confirmation.
 */
class Mp42p03Test {

	/**
	 * Code of the label the form creates; SIFRA + 1 is the one inserted before the list opens.
	 */
	static final int SIFRA = 7023;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
	}

	void clean() throws Exception {
		sql(con, "delete from tnaljep where poduzece = 1 and sifra in (?, ?)", SIFRA, SIFRA + 1);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		clean();
		con.close();
	}

	List<String> naljepnice() throws Exception {
		return rows(con, "select sifra, tekst, oznaka from tnaljep where poduzece = 1 and sifra in (?, ?) order by 1", SIFRA, SIFRA + 1);
	}

	@Test
	void aLabelIsAddedAndChangedInTheFormAndDeletedFromTheList() throws Exception {
		sql(con, "insert into tnaljep (poduzece, sifra, tekst, oznaka) values (1, ?, 'Stari tekst', 1)", SIFRA + 1);
		Mp42p03 w = Trg7023.start(Mp42p03.class, () -> Mp42p03.main(ARGS));
		press(w, "Dodavanje");
		Mp42p03_1 f = window(Mp42p03_1.class);
		type(f, "w_sifra", SIFRA);
		edt(() -> f.w_glava.setText("Akcija 7023"));
		// The first Ok adds the label, and the second, in the same open form, changes it.
		press(f, "Ok");
		awaitText(f, "poruka", "Podaci dodani");
		edt(() -> f.w_glava.setText("Akcija 7023 do kraja mjeseca"));
		press(f, "Ok");
		awaitText(f, "poruka", "Podaci promijenjeni");
		// The entry form is closed on the event thread before the list is worked again.
		edt(f::dispose);

		// the label that was there when the list opened
		int red = onEdt(() -> {
			// Column 0 is trimmed before it is compared with the code, and −1 comes back if no row
			// holds it.
			for (int i = 0; i < w.jt.getRowCount(); i++)
				if (w.jt.getValueAt(i, 0).toString().trim().equals("" + (SIFRA + 1))) return i;
			return -1;
		});
		edt(() -> w.jt.setRowSelectionInterval(red, red));
		// Da is queued before Brisanje, so the deletion's confirmation is accepted.
		answer("Da");
		press(w, "Brisanje");
		awaitText(w, "poruka", "Podaci obrisani !!");
		// Only 7023 is left, with the changed text and oznaka 0.
		assertEquals(List.of(SIFRA + "|Akcija 7023 do kraja mjeseca|0"), naljepnice());
	}

	@Test
	void aLabelWithoutCodeIsNotSaved() throws Exception {
		Mp42p03 w = Trg7023.start(Mp42p03.class, () -> Mp42p03.main(ARGS));
		press(w, "Dodavanje");
		Mp42p03_1 f = window(Mp42p03_1.class);
		edt(() -> f.w_glava.setText("Bez sifre"));
		press(f, "Ok");
		// Once the message shows, neither code may be in the table.
		awaitText(f, "poruka", "Unos \u0161ifre je obavezan !!");
		assertEquals(List.of(), naljepnice());
	}
}
