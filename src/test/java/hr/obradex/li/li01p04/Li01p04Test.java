/*
 * Fills every field of the Li01p04_1 form through unos, saves payment-order types 91 and 92, and
 * reads their ttipvir columns back as one '|'-joined string per row. Because of that string, a
 * field put into the wrong column shows as a mismatch. The dialog stays open between entries. unos
 * blanks the poruka label first, so awaitText waits for the message of the current save.
 */
package hr.obradex.li.li01p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MPVP_menu > Matični > Tipovi virmana (Li01p04 → Dodavanje, Li01p04_1): the form's positional insert
 * puts each field into its ttipvir column; a type already entered is refused.
 */
class Li01p04Test {

	static final int TIP1 = 91, TIP2 = 92;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Both types are deleted before and after each test, so rows left by an earlier run cannot
		// trip the duplicate check on the first save.
		sql(con, "delete from ttipvir where poduzece = 1 and tipvir in (?, ?)", TIP1, TIP2);
	}

	private static void unos(Li01p04_1 d, int tipvir, String naziv) throws Exception {
		edt(() -> {
			((JLabel) field(d, "poruka")).setText(" ");
			d.w_tipvir.setText(tipvir + "");
			d.w_nazvir.setText(naziv);
			d.w_svrdoz1.setText("Porez na dohodak");
			d.w_svrdoz2.setText("za 01/2026");
			d.w_ukorist1.setText("Grad Zagreb");
			d.w_ukorist2.setText("Trg 1");
			d.w_sifinv.setText("4");
			d.w_zirop1.setText("1001005-1863000160");
			d.w_pozivo1.setText("68");
			d.w_pozivo2.setText("1759-12345");
			d.w_iban.setText("HR1210010051863000160");
			d.w_sifnam.setText("TAXS");
		});
		press(d, "OK");
	}

	@Test
	void savesTwoTypesAndRefusesATakenType() throws Exception {
		MpvpMenu.start("Tipovi virmana");
		press(window(Li01p04.class), "Dodavanje");
		Li01p04_1 d = window(Li01p04_1.class);
		unos(d, TIP1, "Porez");
		awaitText(d, "poruka", "Podaci dodani");
		unos(d, TIP2, "Prirez");
		awaitText(d, "poruka", "Podaci dodani");
		// Only tipvir and nazvir differ between the two rows, so the identical remaining fields
		// show every column is taken from its own form field. Ordering by tipvir fixes the row
		// order.
		assertEquals(List.of("91|Porez|Porez na dohodak|za 01/2026|Grad Zagreb|Trg 1|4|1001005-1863000160|68|1759-12345|HR1210010051863000160|TAXS",
				"92|Prirez|Porez na dohodak|za 01/2026|Grad Zagreb|Trg 1|4|1001005-1863000160|68|1759-12345|HR1210010051863000160|TAXS"),
				rows(con, "select tipvir||'|'||trim(nazvir)||'|'||trim(svrdoz1)||'|'||trim(svrdoz2)||'|'||trim(ukorist1)||'|'||trim(ukorist2)"
						+ "||'|'||sifinv||'|'||trim(zirop1)||'|'||pozivo1||'|'||trim(pozivo2)||'|'||trim(iban)||'|'||trim(sifnam)"
						+ " from ttipvir where poduzece = 1 and tipvir in (?, ?) order by tipvir", TIP1, TIP2));
		// Type 91 is entered again under another name and must be refused; the message is awaited
		// because it appears after the press returns.
		unos(d, TIP1, "Doprinos");
		awaitText(d, "poruka", Fun.Convert("Ve\u0107 postoji prijavljen tip virmana !!!"));
	}
}
