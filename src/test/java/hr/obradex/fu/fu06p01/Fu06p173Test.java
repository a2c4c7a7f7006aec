/*
 * Prints reminders for the open debts of one debt date and checks the PDF text. Partner 99601 owes
 * 150 and 20 on two accounts, while partner 99602 has 100 and -100, which net to zero. A ttext
 * template of Fu06p088 supplies the reminder wording, with its [DATUM], [DETALJNO] and [OVRHA]
 * markers.
 */
package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFu job "Štampa samo opomena (stanovništvo)" (Fu06p173): a reminder page for each open debt of the debt date. */
class Fu06p173Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Dužnik");
		partner(con, 99602, "H6 Platio");
		sql(con, "insert into ttext (poduzece, godina, oj, program, redni, tekst) values (996, 2026, 1, 'Fu06p088', 3,"
				+ " 'H6 Na dan [DATUM] dugujete iznos od [DETALJNO] eura[OVRHA].')");
		// All four debts share 31.03.2026, the date later entered in w_datdug, and all start with
		// potroseno 0.
		String dug = "insert into tduguje (sifpart, dug_na_dan, iznos, konto, potroseno) values (?, '2026-03-31', ?, ?, 0)";
		sql(con, dug, 99601, 150, 120000);
		sql(con, dug, 99601, 20, 120950);
		sql(con, dug, 99602, 100, 120000);
		sql(con, dug, 99602, -100, 120000);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "ttext");
		sql(con, "delete from tduguje where sifpart in (99601, 99602)");
	}

	@Test
	void remindsEachOpenDebt() throws Exception {
		start("Stanovništvo", "Štampa samo opomena (stanovništvo)");
		Fu06p173 f = window(Fu06p173.class);
		// The date goes into the formatted field as yyyy-MM-dd text, set on the Swing event
		// thread.
		edt(() -> ((JFormattedTextField) field(f, "w_datdug")).setText("2026-03-31"));
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = MaticniFoMenu.report(before, "Opomene_", "H6");
		// [DATUM] shows as 31.03.2026 and [DETALJNO] as 150.00, and the total line is 150 + 20 =
		// 170.00. 99602's 100 - 100 = 0 keeps it out of the print.
		assertTrue(pdf.contains("H6 Dužnik") && pdf.contains("Opomena") && !pdf.contains("H6 Platio")
				&& pdf.contains("H6 Na dan 31.03.2026 dugujete iznos od 150.00 eura, te dugovanje po") && pdf.contains("Dugovanje na dan 31.03.2026: 170.00 eura"), pdf);
	}
}
