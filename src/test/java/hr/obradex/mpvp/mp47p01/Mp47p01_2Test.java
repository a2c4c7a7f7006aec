/*
 * Opens the logo list for the Trg7023 shop, selects the row of Oj 702301 and presses Ispravak.
 * Mp47p01_2 then edits a tlogo row that has a short file name and logoxp 7 but no long file.
 * Pressing Ok without changes must save and leave logoxp at 7.
 */
package hr.obradex.mpvp.mp47p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.Trg7023;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The logo settings of Oj 702301 (Mp47p01_2) through Mp47p01's Ispravak, for a row with no long file. */
class Mp47p01_2Test {

	Connection con;
	Mp47p01_2 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		sql(con, "delete from tlogo where poduzece = 1 and oj = ?", Trg7023.DOB);
		sql(con, "insert into tlogo (poduzece, oj, fileshort, logoxp) values (1, ?, 'logo.jpg', 7)", Trg7023.DOB);
		Mp47p01 l = Trg7023.start(Mp47p01.class, () -> Mp47p01.main(Trg7023.session(Trg7023.TRG)));
		// Rows are matched by their trimmed column 0 against the Oj code; if none matches, nothing
		// is selected before Ispravak.
		edt(() -> {
			for (int i = 0; i < Mp47p01.jt.getRowCount(); i++)
				if (Mp47p01.jt.getValueAt(i, 0).toString().trim().equals(String.valueOf(Trg7023.DOB)))
					Mp47p01.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Ispravak");
		w = window(Mp47p01_2.class);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tlogo where poduzece = 1 and oj = ?", Trg7023.DOB);
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void okKeepsTheStoredValues() throws Exception {
		press(w, "Ok");
		awaitText(w, "poruka", "Podaci promijenjeni");
		assertEquals("7", one(con, "select logoxp from tlogo where poduzece = 1 and oj = ?", Trg7023.DOB));
	}
}
