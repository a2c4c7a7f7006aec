/*
 * Fills every field of the Li01p03_1 form through unos, saves payer entries under codes 91 and 92,
 * and reads their tmatvir columns back as one '|'-joined string per row. Because of that string, a
 * field landing in the wrong column shows up as a mismatch. The dialog stays open between entries.
 * unos blanks the poruka label first, so awaitText waits for the new message and not the previous
 * one.
 */
package hr.obradex.li.li01p03;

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
 * MPVP_menu > Matični > Matični o virmanima (Li01p03 → Dodavanje, Li01p03_1): the form's positional
 * insert puts each field into its tmatvir column; a code already entered is refused.
 */
class Li01p03Test {

	static final int SIF1 = 91, SIF2 = 92;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Both codes are deleted before and after each test, so rows left by an earlier run cannot
		// trip the duplicate check on the first save.
		sql(con, "delete from tmatvir where poduzece = 1 and sifzir in (?, ?)", SIF1, SIF2);
	}

	private static void unos(Li01p03_1 d, int sifzir, String mjesto, String iban) throws Exception {
		edt(() -> {
			((JLabel) field(d, "poruka")).setText(" ");
			d.w_sifzir.setText(sifzir + "");
			d.w_sifsjed.setText("10");
			d.w_nazsjed.setText(mjesto);
			d.w_naziv1.setText("Obradex d.o.o.");
			d.w_naziv2.setText("Obala 1");
			d.w_zirovl.setText("2484008-1100000001");
			d.w_poziv2.setText("5");
			d.w_poziv.setText("01-2026");
			d.w_izdok.setText("3");
			d.w_oziro.setText("2340009-1110000002");
			d.w_iban.setText(iban);
		});
		press(d, "OK");
	}

	@Test
	void savesTwoEntriesAndRefusesATakenCode() throws Exception {
		MpvpMenu.start("Matični o virmanima");
		press(window(Li01p03.class), "Dodavanje");
		Li01p03_1 d = window(Li01p03_1.class);
		unos(d, SIF1, "Zagreb", "HR1723600001101234565");
		awaitText(d, "poruka", "Podaci dodani");
		unos(d, SIF2, "Split", "HR1723600001101234566");
		awaitText(d, "poruka", "Podaci dodani");
		// Rows are ordered by sifzir so that 91 always comes before 92. The shared fields show
		// that each column is filled from its own field, while sifzir, nazsjed and iban tell the
		// rows apart.
		assertEquals(List.of("91|10|Zagreb|Obradex d.o.o.|Obala 1|2484008-1100000001|5|01-2026|3|2340009-1110000002|HR1723600001101234565",
				"92|10|Split|Obradex d.o.o.|Obala 1|2484008-1100000001|5|01-2026|3|2340009-1110000002|HR1723600001101234566"),
				rows(con, "select sifzir||'|'||sifsjed||'|'||trim(nazsjed)||'|'||trim(naziv1)||'|'||trim(naziv2)||'|'||trim(zirovl)"
						+ "||'|'||poziv2||'|'||trim(poziv)||'|'||izdok||'|'||trim(oziro)||'|'||trim(iban)"
						+ " from tmatvir where poduzece = 1 and sifzir in (?, ?) order by sifzir", SIF1, SIF2));
		// Code 91 is entered again with other values and must be refused; the message is awaited
		// because it appears after the press returns.
		unos(d, SIF1, "Rijeka", "HR1723600001101234567");
		awaitText(d, "poruka", Fun.Convert("Ve\u0107 postoji prijavljena \u0161ifra !!!"));
	}
}
