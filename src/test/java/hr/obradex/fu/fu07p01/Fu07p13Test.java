/*
 * Runs the MaticniFo job that bills business objects by bin volume and checks the tracun lines it
 * writes for company 998. The setup prices article 98001 per litre and seeds four objects, of
 * which only 98001 ends up billed; the others are seasonal, have no 240 l bin or have price type
 * 222. forma prepares the period and description, and obrada runs the job and lists the partner
 * and article of each line. The last two tests use these helpers to check how the article cell of
 * the grid gets committed.
 */
package hr.obradex.fu.fu07p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Automatsko fakturiranje po volumenu (gospodarstvo) - ostali" (Fu07p13 → Fu07p14). */
class Fu07p13Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (998, 1, 98001, 1, 'H8 Odvoz po litri', 'l', 0.01, 25)");
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, od, ddo, tipcije, sezobj, kanta240) values (998, 1, ?, 1, date '2025-01-01', date '2026-12-31', ?, ?, ?)";
		sql(con, objekt, 98001, "812", 0, 1);
		sql(con, objekt, 98002, "812", 1, 1);
		sql(con, objekt, 98003, "812", 0, 0);
		sql(con, objekt, 98004, "222", 0, 1);
		// gospodarstvo counts its invoices in series 5, the runs in series 2
		String broj = "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (998, 1, 2026, ?, ?, ?)";
		sql(con, broj, 1, 5, 500);
		sql(con, broj, 99, 5, 700);
		sql(con, broj, 5, 2, 9);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void billsTheBinLitresOfTheBusinessObjectsForTwoMonths() throws Exception {
		start(SESSION, "Automatsko fakturiranje po volumenu (gospodarstvo) - ostali");
		Fu07p13 f = window(Fu07p13.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-06-01"));
		type(f, "w_do", d.parse("2026-06-30"));
		type(f, "w_dvo", d.parse("2026-07-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H8 gospodarstvo 6-7/2026"));
		// The article code goes into row 0, column 1 of the form's grid; 98001 is also the code of
		// the billed partner.
		typeCell(f, 0, 1, "98001");
		Set<File> before = pdfs();
		// The "Da" answer waits on its own thread before the click, and join makes sure the
		// question was answered before the report is awaited.
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		String pdf = report(before, "Automatska_obrada_");
		assertTrue(pdf.contains("broj  9") && pdf.contains("H8 Odvoz po litri"), pdf);
		// 240 l emptied 4 times a week, twice a week in June and July by price type 812 (third digit)
		assertEquals(List.of("500|98001|3840.0000|0.0100|9|812|240|6|7|700"),
				rows(con, "select brodok, sifpart, kolicina, cijena, broobr, tippart, uku_vol_kante, mjeobr1, mjeobr2, fisbrodok"
						+ " from tracun where poduzece = 998 order by brodok"));
	}

	/** The form of the job with the period June 2026, due on 15.07. */
	private Fu07p13 forma() throws Exception {
		start(SESSION, "Automatsko fakturiranje po volumenu (gospodarstvo) - ostali");
		Fu07p13 f = window(Fu07p13.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-06-01"));
		type(f, "w_do", d.parse("2026-06-30"));
		type(f, "w_dvo", d.parse("2026-07-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H8 gospodarstvo 6-7/2026"));
		return f;
	}

	/** Runs the job, answering Da, and gives the partners and articles billed. */
	private List<String> obrada(Fu07p13 f) throws Exception {
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		report(before, "Automatska_obrada_");
		return rows(con, "select sifpart, sifart from tracun where poduzece = 998 order by brodok");
	}

	/** A row's code changed to an unknown one and then cancelled (Esc) keeps its article. */
	@Test
	void keepsTheArticleOfACancelledEdit() throws Exception {
		Fu07p13 f = forma();
		typeCell(f, 0, 1, "98001");
		// Typing the unknown 98999 makes typeCell fail with an AssertionError, which the test
		// expects; the row must still bill 98001 afterwards.
		assertThrows(AssertionError.class, () -> typeCell(f, 0, 1, "98999"));
		assertEquals(List.of("98001|98001"), obrada(f));
	}

	/** A code still in the cell's editor when OK is pressed is billed. */
	@Test
	void billsTheCodeStillInTheEditor() throws Exception {
		Fu07p13 f = forma();
		JTable jt = find(f, JTable.class, t -> true);
		edt(() -> {
			// The code is left in an open editor and never committed, so the value billed must be
			// taken from the editor when OK is pressed.
			jt.editCellAt(0, 1);
			((JTextComponent) jt.getEditorComponent()).setText("98001");
		});
		assertEquals(List.of("98001|98001"), obrada(f));
	}
}
