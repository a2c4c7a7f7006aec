/*
 * Opens the general-ledger listings from the Maticni menu, prints them and checks the PDF text for
 * headings, lines and totals. The totals follow from the journal seeded in data() for year 2091.
 * Each test compares against the PDFs that existed before it ran. clean() deletes the newer files
 * and the year's journal, vouchers and accounts.
 */
package hr.obradex.gk;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.gk03p01.Gk03p01;
import hr.obradex.gk.gk05p01.Gk05p01;
import hr.obradex.gk.gk06p01.Gk06p01;
import hr.obradex.gk.gk06p01.Gk06p01_100;
import hr.obradex.gk.gk07p01.Gk07p01_100;
import hr.obradex.gk.gk07p01.Gk07p01_200;
import hr.obradex.mpvp.maticni.MaticniMenu;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Glavna knjiga: the journal listings over the posted rows (tdnev) of the
 * tests' year: Dnevnik prometa, Listanje temeljnice GK, Konto kartice GK, Brutobilanca and the
 * turnover listings, each as the menu opens it. The journal holds an opening voucher (simbol 1,
 * 1000.00 on 910000 against 919000) and voucher 9193/91 (250.00), both rj 911 against rj 912.
 */
class GkListeTest {

	/**
	 * Symbol and number of the second voucher, the one the voucher listing looks up.
	 */
	static final int SIMBOL = 91, TEMELJ = 9193;
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// Snapshot taken before any job runs, so dropPdfs can later remove every file the test
		// created.
		before = pdfs();
		String konto = "insert into tkontpl (poduzece, godina, oznaka, konto, nazkon) values (1, 2091, 2, ?, ?)";
		sql(con, konto, "91000000", "GK test blagajna");
		sql(con, konto, "91900000", "GK test dobavljaci");
		// Accounts are stored with eight digits. The checks below find them printed with six, for
		// example 91000000 as 910000.
		String red = "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, oper, mjesec)"
				+ " values (1, 2091, 91, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'admin', ?)";
		sql(con, red, "91000000", 911, 1, 1, 1, java.sql.Date.valueOf("2091-01-01"), 1, 1000, "donos", 1);
		sql(con, red, "91900000", 912, 2, 1, 1, java.sql.Date.valueOf("2091-01-01"), 2, 1000, "donos", 1);
		sql(con, red, "91000000", 911, 1, SIMBOL, TEMELJ, java.sql.Date.valueOf("2091-03-05"), 1, 250, "uplata", 3);
		sql(con, red, "91900000", 912, 2, SIMBOL, TEMELJ, java.sql.Date.valueOf("2091-03-05"), 2, 250, "uplata", 3);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// before is null on the first call from data(), because it is set only after this clean
		// runs.
		if (before != null) dropPdfs(before);
		// Journal rows are removed for company -1 as well as 1.
		sql(con, "delete from tdnev where godina = 2091 and poduzece in (1, -1)");
		sql(con, "delete from tnalog where poduzece = 1 and godina = 2091");
		sql(con, "delete from tkontpl where poduzece = 1 and godina = 2091");
	}

	static String text(String pdf) {
		// Collapses every run of whitespace to one space, so phrases split across PDF lines or
		// cells still match.
		return pdf.replaceAll("\\s+", " ");
	}

	@Test
	void dnevnikListsEveryPostingWithVoucherTotals() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Dnevnik prometa", "Dnevnik prometa");
		Gk05p01 f = window(Gk05p01.class);
		click(f, "\u0160tampa");
		String pdf = text(report(before));
		assertTrue(pdf.contains("DNEVNIK PROMETA GLAVNE KNJIGE OD 01.01.2091 DO 31.12.2091"), pdf);
		assertTrue(pdf.contains("05.03.2091 9193 / 91 1 910000 GK test blagajna 911 250.00 uplata"), pdf);
		// The opening voucher 1/1 totals 1,000.00 on each side.
		assertTrue(pdf.contains("Ukupno temeljnica 01.01.2091 1 / 1 : 1,000.00 1,000.00"), pdf);
		assertTrue(pdf.contains("Ukupno temeljnica 05.03.2091 9193 / 91 : 250.00 250.00"), pdf);
		// 1,000.00 + 250.00 = 1,250.00 on each side.
		assertTrue(pdf.contains("UKUPNO DNEVNIK : 1,250.00 1,250.00"), pdf);

		// a period with no postings is refused
		type(f, "w_datumod", new SimpleDateFormat("yyyy-MM-dd").parse("2091-06-01"));
		click(f, "\u0160tampa");
		assertEquals("Nema podataka za listanje.", dialog());
	}

	@Test
	void listanjeTemeljnicePrintsTheVoucherFromTheJournal() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Dnevnik prometa", "Listanje temeljnice GK");
		Gk06p01 f = window(Gk06p01.class);
		type(f, "w_simbol", SIMBOL);
		type(f, "w_temelj", TEMELJ);
		type(f, "w_datumk", new SimpleDateFormat("yyyy-MM-dd").parse("2091-03-05"));
		click(f, "\u0160tampa");
		String pdf = text(report(before));
		assertTrue(pdf.contains("TEMELJNICA GLAVNE KNJIGE : 9193 / 91 NA DAN : 05/03/2091"), pdf);
		// Debit 250.00 minus credit 250.00 leaves the voucher balanced at 0.00.
		assertTrue(pdf.contains("SALDO TEMELJNICE : 0.00"), pdf);

		// Asks for a voucher number that was never posted.
		type(f, "w_temelj", TEMELJ + 1);
		click(f, "\u0160tampa");
		assertEquals("Temeljnica ne postoji.", dialog());
	}

	@Test
	void kontoKarticaCarriesTheBalanceFromPostingToPosting() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Konto kartice GK");
		Gk03p01 f = window(Gk03p01.class);
		// Both ends of the account range are set to the one account that holds the debit side.
		edt(() -> {
			((javax.swing.JFormattedTextField) field(f, "w_kontpl")).setText("910000");
			((javax.swing.JFormattedTextField) field(f, "w_kontpldo")).setText("910000");
		});
		click(f, "\u0160tampa");
		String pdf = text(report(before));
		// The running balance goes from 1,000.00 after the opening to 1,250.00 after the 250.00
		// posting.
		assertTrue(pdf.contains("1. 1 1 01.01.2091 1,000.00 1,000.00 1,000.00 911"), pdf);
		assertTrue(pdf.contains("2. 91 9193 05.03.2091 250.00 1,250.00 1,250.00 911"), pdf);
		assertTrue(pdf.contains("S A L D O K O N T O : 1,250.00 0.00 1,250.00"), pdf);
	}

	@Test
	void kontoKarticaTakesTheAccountsAsTyped() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Konto kartice GK");
		Gk03p01 f = window(Gk03p01.class);
		for (String name : new String[] { "w_kontpl", "w_kontpldo" }) {
			javax.swing.JFormattedTextField w = (javax.swing.JFormattedTextField) field(f, name);
			// key by key, as typing puts each character at the caret
			edt(() -> {
				// Inserts one character at a time at the caret, going through the field's
				// formatter on every keystroke.
				w.setCaretPosition(0);
				for (char c : "919000".toCharArray())
					w.replaceSelection(String.valueOf(c));
			});
			assertEquals("919000", w.getText());
		}
		click(f, "\u0160tampa");
		String pdf = text(report(before));
		// Account 919000 holds only credits, so its balance is 0 − 1,250.00 = −1,250.00. The other
		// account must not appear.
		assertTrue(pdf.contains("S A L D O K O N T O : 0.00 1,250.00 -1,250.00") && !pdf.contains("GK test blagajna"), pdf);
	}

	@Test
	void kontoKarticaCsvTotalsEachAccount() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Konto kartice GK");
		Gk03p01 f = window(Gk03p01.class);
		File csv = File.createTempFile("gk03p01", ".csv");
		try {
			// what Export u CSV does once its save dialog returns the file
			edt(() -> {
				// Sets the private outFile and bcsv fields by reflection, so Štampa writes the CSV
				// without opening a save dialog.
				java.lang.reflect.Field out = Gk03p01.class.getDeclaredField("outFile");
				out.setAccessible(true);
				out.set(f, csv.getPath());
				java.lang.reflect.Field bcsv = Gk03p01.class.getDeclaredField("bcsv");
				bcsv.setAccessible(true);
				bcsv.set(f, true);
			});
			press(f, "\u0160tampa");
			String text = new String(java.nio.file.Files.readAllBytes(csv.toPath()));
			// The CSV uses semicolons, decimal commas and the account written as ="…". The credit
			// opening row gives a balance of −1000,00.
			assertTrue(text.contains("=\"919000\";1;1;01/01/2091;\"donos\";2;0,00;1000,00;0,00;1000,00;-1000,00;912"), text);
		} finally {
			csv.delete();
		}
	}

	@Test
	void brutobilancaSumsOpeningAndTurnoverPerAccount() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Brutobilanca");
		Window f = window(Gk06p01_100.class);
		click(f, "\u0160tampa");
		String pdf = text(report(before));
		// Opening balance 1,000.00 plus turnover 250.00 gives 1,250.00 for the debit account.
		assertTrue(pdf.contains("910000 GK test blagajna P.STANJE 1,000.00 0.00 PROMET 250.00 0.00 U.PROMET 1,250.00 0.00 1,250.00"), pdf);
		// Debits and credits are equal, so the grand total balances to 0.00.
		assertTrue(pdf.contains("U K U P N O P.STANJE 1,000.00 1,000.00 PROMET 250.00 250.00 U.PROMET 1,250.00 1,250.00 1,250.00 1,250.00 SALDO 0.00"), pdf);
	}

	@Test
	void listanjePrometaTotalsAccountsAndClasses() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Listanja prometa", "Listanje prometa");
		Window f = window(Gk07p01_100.class);
		click(f, "\u0160tampa");
		String pdf = text(report(before));
		assertTrue(pdf.contains("LISTA PROMETA PO KONTIMA OD 01.01.2091 DO 31.12.2091"), pdf);
		assertTrue(pdf.contains("910000 GK test blagajna 911 1,000.00 0.00 250.00 0.00 1,250.00"), pdf);
		// Sintetika 919 carries only credits: 1,000.00 + 250.00, which gives a balance of
		// −1,250.00.
		assertTrue(pdf.contains("Sintetika 919 0.00 1,000.00 0.00 250.00 -1,250.00"), pdf);
		// Class 9 holds both accounts, so its sides match and it nets to 0.00.
		assertTrue(pdf.contains("Klasa 9 1,000.00 1,000.00 250.00 250.00 0.00"), pdf);
	}

	@Test
	void listanjePrometaBySintetikaRangeAndSingleCode() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Listanja prometa", "Listanje prometa");
		Window f = window(Gk07p01_100.class);
		// The range 910–919 includes sintetika 919.
		type(f, "w_sintod", "910");
		type(f, "w_sintdo", "919");
		click(f, "\u0160tampa");
		String pdf = text(report(before));
		// the accounts of the upper sintetika belong to the range
		assertTrue(pdf.contains("Sintetika 919 0.00 1,000.00 0.00 250.00 -1,250.00"), pdf);
		closeAll();

		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Listanja prometa", "Listanje prometa");
		f = window(Gk07p01_100.class);
		// With only w_sintod given, the listing is limited to that one sintetika, so account
		// 910000 is absent.
		type(f, "w_sintod", "919");
		click(f, "\u0160tampa");
		pdf = text(report(before));
		assertTrue(pdf.contains("Sintetika 919 0.00 1,000.00 0.00 250.00 -1,250.00") && !pdf.contains("910000"), pdf);
	}

	@Test
	void listanjePoRjWithAndWithoutOpening() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Listanja prometa", "Listanje prometa po RJ");
		Window f = window(Gk07p01_200.class);
		click(f, "\u0160tampa");
		String pdf = text(report(before));
		// Each rj carries one side: 911 the debits and 912 the credits.
		assertTrue(pdf.contains("Ukupno rj 911 1,000.00 0.00 250.00 0.00 1,250.00"), pdf);
		assertTrue(pdf.contains("Ukupno rj 912 0.00 1,000.00 0.00 250.00 -1,250.00"), pdf);
		closeAll();

		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Listanja prometa", "Listanje prometa po RJ bez donosa");
		f = window(Gk07p01_200.class);
		click(f, "\u0160tampa");
		pdf = text(report(before));
		// Without the opening balance only the 250.00 voucher remains, so rj 911 shows 250.00.
		assertTrue(pdf.contains("BEZ DONOSA") && pdf.contains("Ukupno rj 911 0.00 0.00 250.00 0.00 250.00"), pdf);
		assertTrue(pdf.contains("UKUPNO 0.00 0.00 250.00 250.00 0.00"), pdf);
	}
}
