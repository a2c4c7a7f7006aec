/*
 * Prints the report of the reminders sent in one reminder run and checks which debts it lists.
 * Three tfduguje rows share run 99601. The two rows of partner 99601 are marked potroseno 1, and
 * the row of 99602 is not.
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

/** MaticniFu job "Izvještaj o poslanim opomenama - samo za arhivske svrhe" (Fu06p30): the debts of a reminder run that the print used. */
class Fu06p30Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Opomenut");
		partner(con, 99602, "H6 Nije tiskan");
		String dug = "insert into tfduguje (sifpart, broobr_ok, datum, iznos, konto, potroseno) values (?, 99601, date '2026-03-31', ?, ?, ?)";
		sql(con, dug, 99601, 200, 120510, 1);
		sql(con, dug, 99601, 30, 120950, 1);
		// potroseno 0 keeps 99602's debt of 80 out of the report, which the assertion checks by
		// the partner's name.
		sql(con, dug, 99602, 80, 120510, 0);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
		sql(con, "delete from tfduguje where broobr_ok = 99601");
	}

	@Test
	void listsTheRemindersOfTheRun() throws Exception {
		start("Obrtnici", "Obračuni prije 1.7.2018.", "Izvještaj o poslanim opomenama - samo za arhivske svrhe");
		Fu06p30 f = window(Fu06p30.class);
		edt(() -> ((JFormattedTextField) field(f, "w_broobropo")).setText("99601"));
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = MaticniFoMenu.report(before, "Poslane_opomene_", "H6");
		// The line for 99601 shows the amounts on its two accounts, 200.00 and 30.00, and their
		// sum 230.00.
		assertTrue(pdf.contains("99601 H6 Opomenut 200.00 30.00 230.00") && !pdf.contains("H6 Nije tiskan"), pdf);
	}
}
