/*
 * Drives the cash-desk screens end to end against a live database. Each test seeds rows of company
 * 1, year 2091 and cash desk 91. It opens a screen through MaticniMenu.start, types into named
 * fields and presses buttons. It then checks table rows, JTable cells, message labels, dialog
 * texts or the text of the report just produced. data seeds before each test and clean deletes by
 * the same keys, so tests don't see each other's rows.
 */
package hr.obradex.bl;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.bl.bl04p01.Bl04p01;
import hr.obradex.bl.bl04p01.Bl04p01_1;
import hr.obradex.bl.bl10p01.Bl10p01;
import hr.obradex.bl.bl10p01.Bl10p02;
import hr.obradex.bl.bl10p01.Bl10p03;
import hr.obradex.bl.bl10p01.Bl10p05;
import hr.obradex.bl.bl10p01.Bl10p06;
import hr.obradex.bl.bl10p01.Bl10p08;
import hr.obradex.mpvp.maticni.MaticniMenu;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Blagajna: receipts and payments of cash desk 91 entered as the menu
 * opens Bl04p01 (xx[7] "1" Uplatnice, "2" Isplatnice), the cash-book report (Bl10p05) carrying the
 * balance of one report into the next, and the listings of receipts, payments and tax (Bl10p01,
 * Bl10p02, Bl10p03).
 */
class BlagajnaTest {

	/**
	 * BLAGAJNA and UPLATA share the value 91 but fill different columns: brblag for the cash desk,
	 * vrdok for the document type. BLAGAJNA + 1 (92) is used as a second cash desk in one test.
	 */
	static final int BLAGAJNA = 91, UPLATA = 91, ISPLATA = 92;
	/**
	 * Parses the dates typed into date fields. The same yyyy-MM-dd pattern is what
	 * java.sql.Date.valueOf takes in slip.
	 */
	static final SimpleDateFormat D = new SimpleDateFormat("yyyy-MM-dd");
	Connection con;
	/**
	 * Files present before the test. report reads against it, and clean passes it to dropPdfs so
	 * only files made by the test are dropped.
	 */
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Runs clean before seeding so rows left by an aborted run don't collide with the inserts.
		// JUnit makes a new instance per test, so before is still null here and the null check
		// skips dropPdfs.
		clean();
		// The snapshot is taken after clean, so files from this test's own run count as new.
		before = pdfs();
		sql(con, "insert into tvrbla (poduzece, oj, brblag, nazivbl) values (1, 91, ?, 'Glavna blagajna test')", BLAGAJNA);
		// Both slip counters, tipbroja 1 and 2, start at 1. The first saved slip of each type
		// takes number 1 and the counter moves to 2, as checked at 491.
		for (int tip = 1; tip <= 2; tip++)
			sql(con, "insert into tblbroj (poduzece, godina, oj, brblag, tipbroja, broj) values (1, 2091, 91, ?, ?, 1)", BLAGAJNA, tip);
		// poduzece is given as the string '1' here and in clean, while the other tables take the
		// number 1.
		sql(con, "insert into tvrdok (poduzece, opisdok, oznaka, vrdok) values ('1', 'Uplata test', 1, ?)", UPLATA);
		sql(con, "insert into tvrdok (poduzece, opisdok, oznaka, vrdok) values ('1', 'Isplata test', 2, ?)", ISPLATA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		// Slips and reports are deleted before the counters and cash desk they reference.
		sql(con, "delete from tblaga where poduzece = 1 and godina = 2091");
		sql(con, "delete from tblizv where poduzece = 1 and godina = 2091");
		sql(con, "delete from tblbroj where poduzece = 1 and godina = 2091");
		sql(con, "delete from tvrbla where poduzece = 1 and oj = 91");
		sql(con, "delete from tvrdok where poduzece = '1' and vrdok in (?, ?)", UPLATA, ISPLATA);
		// This tchk row is inserted only by the recapitulation test, yet it is deleted after every
		// test.
		sql(con, "delete from tchk where poduzece = 1 and program = 'Bl04p01' and redni = 3");
	}

	/** A slip of cash desk 91 as the entry form saves it. */
	void slip(int tip, int broj, String datum, int vrdok, double iznos, double osnovica, double stopa, double porez) throws Exception {
		// Column mapping: osnovica goes to iznos2, porez to iznos3 and iznos to iznospl. sifpart,
		// veza, dev and iznosd are always 0. brojbi is left unset, so the slip belongs to no
		// report yet.
		sql(con, "insert into tblaga (poduzece, godina, oj, brblag, tipbroja, brojpl, datumpl, sifpart, veza, preime, svrha, vrdok, stopa, iznos2, iznos3, iznospl, dev, iznosd)"
				+ " values (1, 2091, 91, ?, ?, ?, ?, 0, 0, 'Ivo Ivic', ?, ?, ?, ?, ?, ?, 0, 0)", BLAGAJNA, tip, broj, java.sql.Date.valueOf(datum),
				"slip " + broj, vrdok, stopa, osnovica, porez, iznos);
	}

	/** Opens the slip list as the menu does, adds a slip with the form and gives the form. */
	Bl04p01_1 unos(String item, int vrdok, double iznos) throws Exception {
		// The item string chooses which slip list opens. The same Bl04p01 class serves both
		// Uplatnice and Isplatnice.
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Blagajna", item);
		Bl04p01 lista = window(Bl04p01.class);
		press(lista, "Dodavanje");
		Bl04p01_1 f = window(Bl04p01_1.class);
		type(f, "w_brblag", BLAGAJNA);
		type(f, "w_datumpl", D.parse("2091-03-01"));
		type(f, "w_prezime", "Ivo Ivic");
		type(f, "w_svrha", "Polog u blagajnu");
		type(f, "w_vrdok", vrdok);
		type(f, "w_iznospl", iznos);
		// The form is returned still open, so a caller can read its message label or retry with
		// other input.
		press(f, "OK");
		return f;
	}

	@Test
	void uplatnicaTakesTheNextNumberOfTheCashDesk() throws Exception {
		unos("Uplatnice", UPLATA, 300);
		// tipbroja 1 with brojpl 1 shows the receipt took the counter's first number. iznospl
		// comes back with four decimals, so 300 reads as 300.0000.
		assertEquals(List.of("1|1|2091-03-01|Ivo Ivic|91|300.0000"),
				rows(con, "select tipbroja, brojpl, datumpl, trim(preime), vrdok, iznospl from tblaga where poduzece = 1 and godina = 2091"));
		assertEquals("2", one(con, "select broj from tblbroj where poduzece = 1 and godina = 2091 and brblag = ? and tipbroja = 1", BLAGAJNA));
		JTable jt = find(window(Bl04p01.class), JTable.class, t -> true);
		assertEquals(1, jt.getRowCount());
		// Column 4 of the slip list holds the payer name saved from w_prezime.
		assertEquals("Ivo Ivic", jt.getValueAt(0, 4));
	}

	@Test
	void isplatnicaRefusesAReceiptType() throws Exception {
		Bl04p01_1 f = unos("Isplatnice", UPLATA, 100);
		// The refused slip leaves no row, and the same open form is reused below.
		assertEquals("Ne mo\u017ee biti upplatnica !!", ((JLabel) field(f, "poruka")).getText().trim());
		assertEquals("0", one(con, "select count(*) from tblaga where poduzece = 1 and godina = 2091"));

		type(f, "w_vrdok", ISPLATA);
		press(f, "OK");
		// A payment gets tipbroja 2 and its own counter's number 1, independent of receipts.
		assertEquals(List.of("2|1|100.0000"), rows(con, "select tipbroja, brojpl, iznospl from tblaga where poduzece = 1 and godina = 2091"));
	}

	@Test
	void blagajnickiIzvjestajCarriesTheBalanceIntoTheNextReport() throws Exception {
		// The slips are three: receipts of 300 on 03-01 and 50 on 03-03, and a payment of 100 on
		// 03-02.
		slip(1, 1, "2091-03-01", UPLATA, 300, 0, 0, 0);
		slip(2, 1, "2091-03-02", ISPLATA, 100, 0, 0, 0);
		slip(1, 2, "2091-03-03", UPLATA, 50, 0, 0, 0);

		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Listanja", "Blagajnički izvještaj");
		Window f = window(Bl10p05.class);
		type(f, "w_blagaod", BLAGAJNA);
		type(f, "w_datumod", D.parse("2091-03-01"));
		// The first period, 03-01 to 03-02, covers the 300 receipt and the 100 payment, so report
		// 1 stores in 300, out 100 and balance 200.
		type(f, "w_datumdo", D.parse("2091-03-02"));
		click(f, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertEquals("1|300.0000|100.0000|200.0000", one(con, "select brojbi || '|' || ulazbi || '|' || izlazbi || '|' || saldobi from tblizv where poduzece = '1' and godina = 2091 and brblag = ?", BLAGAJNA + ""));

		type(f, "w_datumod", D.parse("2091-03-03"));
		type(f, "w_datumdo", D.parse("2091-03-03"));
		click(f, "\u0160tampa");
		pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Blagajni\u010dki izvje\u0161taj broj : 2 Od 03.03.2091 do 03.03.2091"), pdf);
		// The second report opens with the carried balance 200. Ukupni primitak is 200 + 50 = 250,
		// and with no payment the closing balance is 250.
		assertTrue(pdf.contains("Saldo za prethodni period : 200.00 Ukupni primitak : 250.00"), pdf);
		assertTrue(pdf.contains("Saldo za priod od :03.03.2091 do 03.03.2091 250.00"), pdf);
		assertEquals("2|50.0000|0.0000|250.0000", one(con, "select brojbi || '|' || ulazbi || '|' || izlazbi || '|' || saldobi from tblizv where poduzece = '1' and godina = 2091 and brblag = ? and brojbi = 2", BLAGAJNA + ""));
		// Each slip is stamped with the report that took it: slips 1/1 and 2/1 with report 1, slip
		// 1/2 with report 2.
		assertEquals(List.of("1|1|1", "1|2|2", "2|1|1"), rows(con, "select tipbroja, brojpl, brojbi from tblaga where poduzece = 1 and godina = 2091 order by 1, 2"));

		// the same period again is refused
		press(f, "\u0160tampa");
		// A third print of 03-03 is refused because that date is already covered by report 2.
		assertEquals("Ve\u0107 postoji obrada sa tim datumom", ((JLabel) field(f, "poruka")).getText().trim());
	}

	@Test
	void ponovljenoListanjeAndStornoOfTheNewestReport() throws Exception {
		slip(1, 1, "2091-03-01", UPLATA, 300, 0, 0, 0);
		slip(1, 2, "2091-03-03", UPLATA, 50, 0, 0, 0);
		// Marks the slips as already taken by reports 1 and 2, matching the two tblizv rows
		// inserted next (balances 300 and 350).
		sql(con, "update tblaga set brojbi = case when brojpl = 1 then '1' else '2' end where poduzece = 1 and godina = 2091");
		String izv = "insert into tblizv (poduzece, oj, godina, brblag, brojbi, ulazbi, izlazbi, saldobi, datumod, datumdo) values (1, 91, 2091, ?, ?, ?, 0, ?, ?, ?)";
		sql(con, izv, BLAGAJNA, 1, 300, 300, java.sql.Date.valueOf("2091-03-01"), java.sql.Date.valueOf("2091-03-02"));
		sql(con, izv, BLAGAJNA, 2, 50, 350, java.sql.Date.valueOf("2091-03-03"), java.sql.Date.valueOf("2091-03-03"));

		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Listanja", "Ponovljano listanje blag. izvještaja");
		Bl10p06 lista = window(Bl10p06.class);
		JTable jt = find(lista, JTable.class, t -> true);
		// Row 1 is report 2, and the table shows dates as dd-MM-yyyy.
		assertEquals("03-03-2091", jt.getValueAt(1, 2));
		edt(() -> jt.setRowSelectionInterval(1, 1));
		click(lista, "\u0160tampa");
		assertEquals("Sa datumom", dialog());
		String pdf = report(before).replaceAll("\\s+", " ");
		// Reprinting report 2 shows 300 from report 1 as the previous balance and 350 as its
		// closing balance.
		assertTrue(pdf.contains("Saldo za prethodni period : 300.00") && pdf.contains("350.00"), pdf);
		closeAll();

		// storno takes back the newest report of the cash desk and frees its slips
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Listanja", "Storno blagajničkog izvještaja");
		// Storno first asks for the cash desk number in an input dialog. The test waits for it to
		// show, then sets the text on the event thread.
		await(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()), "input dialog");
		edt(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) find((JDialog) w, JTextComponent.class, t -> true).setText(BLAGAJNA + "");
		});
		// Three dialogs follow. The first, whose text is ignored, takes the cash desk number; the
		// second asks to confirm report 2 with its period; the third reports the result.
		dialog();
		assertTrue(dialog().contains("Stornirati blagajni\u010dki izvje\u0161taj br. 2 (2091-03-03 - 2091-03-03)"));
		assertEquals("Blagajni\u010dki izvje\u0161taj br. 2 je storniran.", dialog());
		assertEquals(List.of("1"), rows(con, "select brojbi from tblizv where poduzece = 1 and godina = 2091"));
		// Only report 2 is removed. Its slip 2 loses brojbi (null), and slip 1 stays in report 1.
		assertEquals(List.of("1|1", "2|null"), rows(con, "select brojpl, brojbi from tblaga where poduzece = 1 and godina = 2091 order by brojpl"));
	}

	@Test
	void ponovljenoListanjeTraziShowsTheReportsOfTheCashDeskEntered() throws Exception {
		String izv = "insert into tblizv (poduzece, oj, godina, brblag, brojbi, ulazbi, izlazbi, saldobi, datumod, datumdo) values (1, 91, 2091, ?, 1, 0, 0, 0, ?, ?)";
		sql(con, izv, BLAGAJNA, java.sql.Date.valueOf("2091-03-01"), java.sql.Date.valueOf("2091-03-02"));
		// Both reports have brojbi 1 and differ only in cash desk (91 and 92) and period.
		sql(con, izv, BLAGAJNA + 1, java.sql.Date.valueOf("2091-03-03"), java.sql.Date.valueOf("2091-03-04"));

		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Listanja", "Ponovljano listanje blag. izvještaja");
		Bl10p06 lista = window(Bl10p06.class);
		JTable jt = find(lista, JTable.class, t -> true);
		type(lista, "w_brblag", BLAGAJNA + 1);
		press(lista, "Tra\u017ei");
		// After the search for 92, row 0 holds that desk's report, and row 1 column 0 holds four
		// spaces rather than the desk-91 report.
		assertEquals("92|03-03-2091|    ", jt.getValueAt(0, 0) + "|" + jt.getValueAt(0, 2) + "|" + jt.getValueAt(1, 0));
	}

	@Test
	void ponovljenoListanjeBezDatumaHasTheRecapitulation() throws Exception {
		slip(1, 1, "2091-03-01", UPLATA, 300, 0, 0, 0);
		sql(con, "update tblaga set brojbi = '1' where poduzece = 1 and godina = 2091");
		sql(con, "insert into tblizv (poduzece, oj, godina, brblag, brojbi, ulazbi, izlazbi, saldobi, datumod, datumdo) values (1, 91, 2091, ?, 1, 300, 0, 300, ?, ?)",
				BLAGAJNA, java.sql.Date.valueOf("2091-03-01"), java.sql.Date.valueOf("2091-03-02"));
		sql(con, "insert into tchk (poduzece, program, redni, status) values (1, 'Bl04p01', 3, 1)");

		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Listanja", "Ponovljano listanje blag. izvještaja");
		Bl10p06 lista = window(Bl10p06.class);
		JTable jt = find(lista, JTable.class, t -> true);
		edt(() -> jt.setRowSelectionInterval(0, 0));
		// The thread that answers "Ne" is started before the click, because the print raises a
		// question that blocks until it is answered.
		Thread ne = answer("Ne");
		click(lista, "\u0160tampa");
		ne.join();
		edt(() -> {});
		String pdf = report(before).replaceAll("\\s+", " ");
		// The recapitulation groups by document type: type 91 with its tvrdok description and the
		// single 300 slip.
		assertTrue(pdf.contains("REKAPITULACIJA PO VRSTI DOKUMENTA 91 Uplata test 300.00"), pdf);
	}

	@Test
	void listanjeUplataIsplataIPoreza() throws Exception {
		// Slip 1 carries base 100, rate 25 and tax 25, for a total of 125. With slip 2 of 50,
		// receipts total 175 and the one payment 100.
		slip(1, 1, "2091-03-01", UPLATA, 125, 100, 25, 25);
		slip(1, 2, "2091-03-03", UPLATA, 50, 0, 0, 0);
		slip(2, 1, "2091-03-02", ISPLATA, 100, 0, 0, 0);

		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Listanja", "Prikaz uplata");
		Window f = window(Bl10p01.class);
		type(f, "w_datumod", D.parse("2091-03-01"));
		type(f, "w_datumdo", D.parse("2091-03-31"));
		click(f, "Ok");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("LISTA UPLATNICA Od 01.03.2091 do 31.03.2091 Za blagajnu 91 Glavna blagajna test"), pdf);
		assertTrue(pdf.contains("1 01.03.2091 0 Ivo Ivic slip 1 125.00 2 03.03.2091 0 Ivo Ivic slip 2 50.00"), pdf);
		assertTrue(pdf.contains("Ukupno blagajna 91 : 175.00 UKUPNO : 175.00"), pdf);
		closeAll();

		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Listanja", "Prikaz isplata");
		f = window(Bl10p02.class);
		type(f, "w_datumod", D.parse("2091-03-01"));
		type(f, "w_datumdo", D.parse("2091-03-31"));
		click(f, "Ok");
		pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("LISTA ISPLATNICA") && pdf.contains("UKUPNO : 100.00"), pdf);
		closeAll();

		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Blagajna", "Listanja", "Prikaz poreza");
		f = window(Bl10p03.class);
		type(f, "w_datumod", D.parse("2091-03-01"));
		type(f, "w_datumdo", D.parse("2091-03-31"));
		click(f, "Ok");
		pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("1 01.03.2091 slip 1 100.00 25.00 25.00 125.00"), pdf);
		// The tax totals are base 100 and tax 25, since slip 2 has base 0, while the grand total
		// 175 still includes slip 2's 50.
		assertTrue(pdf.contains("UKUPNO : 100.00 25.00 175.00"), pdf);

		// a period without slips is refused
		type(f, "w_datumod", D.parse("2091-04-01"));
		// No slip falls in April, so this listing ends in the empty-result dialog instead of a
		// report.
		type(f, "w_datumdo", D.parse("2091-04-30"));
		click(f, "Ok");
		assertEquals("Nema podataka za listanje.", dialog());
	}
}
