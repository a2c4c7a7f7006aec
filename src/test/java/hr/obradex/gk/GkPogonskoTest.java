/*
 * Drives the operating-result and journal screens through the main menu against rows it writes
 * itself. It seeds two accounts of operating types 91 and 92, one balanced voucher of 250 whose
 * two sides fall in different cost centres, monthly plans, the three formulas of list type 91 and
 * a small unit tree. data() first calls clean() to clear leftovers and then inserts; clean() runs
 * again after each test to close windows, drop the printed PDFs and delete the same keys. Each
 * test checks worked figures in the printed PDF, with whitespace collapsed, or in the database
 * tables.
 */
package hr.obradex.gk;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.gk06p01.Gk06p02;
import hr.obradex.gk.gk06p01.Gk06p03;
import hr.obradex.gk.gk09p01.Gk09p01;
import hr.obradex.gk.gk09p01.Gk09p01_4;
import hr.obradex.gk.gk10p01.Gk10p01;
import hr.obradex.gk.gk10p01.Gk10p02;
import hr.obradex.gk.gk23p01.Gk23p02_1;
import hr.obradex.mpvp.maticni.MaticniMenu;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Glavna knjiga > Pogonsko and Dnevnik prometa: the formulas of list
 * type 91 (income SP(91) of 919000, cost SD(92) of 910000, their difference) found and printed
 * (Gk09p01), computed for the company (Gk10p01) and per cost centre (Gk10p02), and the voucher
 * 9193/91 of the journal deleted (Gk06p02) and returned to entry (Gk06p03).
 */
class GkPogonskoTest {

	/**
	 * SIMBOL and TEMELJ key the one voucher placed in the journal. LISTA is the list type whose
	 * formulas the tests read, and LISTA + 1 is a type left without formulas.
	 */
	static final int SIMBOL = 91, TEMELJ = 9193, LISTA = 91;
	Connection con;
	/**
	 * Snapshot of the PDF files taken before the test, so that the files printed afterwards can be
	 * told apart from it.
	 */
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean() runs first to remove what an interrupted run left behind. JUnit makes a new
		// instance for each test, so before is still null here and no PDFs are dropped yet.
		clean();
		before = pdfs();
		// Both accounts exist in the test year and the year before. Column pogonsko puts 91000000
		// under type 92 and 91900000 under type 91; these are the types SD(92) and SP(91) name.
		String konto = "insert into tkontpl (poduzece, godina, oznaka, konto, nazkon, pogonsko) values (1, ?, 2, ?, ?, ?)";
		for (int godina : new int[] { 2090, 2091 }) {
			sql(con, konto, godina, "91000000", "GK test trosak", 92);
			sql(con, konto, godina, "91900000", "GK test prihod", 91);
		}
		// The voucher puts 250 on the cost account (side 1) in centre 911 and 250 on the income
		// account (side 2) in centre 912. It balances as a whole, while each centre sees only one
		// side.
		String red = "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, oper, mjesec)"
				+ " values (1, 2091, 91, ?, ?, ?, ?, ?, ?, ?, ?, 'uplata', 'admin', 3)";
		sql(con, red, "91000000", 911, 1, SIMBOL, TEMELJ, java.sql.Date.valueOf("2091-03-05"), 1, 250);
		sql(con, red, "91900000", 912, 2, SIMBOL, TEMELJ, java.sql.Date.valueOf("2091-03-05"), 2, 250);
		// Plan of month 3 is 200 on the cost side and 400 on the income side, so the planned Dobit
		// is 400 - 200 = 200.
		String plan = "insert into tplangk (poduzece, godina, konto, oznaka, mjesec, pliznos) values (1, ?, ?, ?, 3, ?)";
		for (int godina : new int[] { 2090, 2091 }) {
			sql(con, plan, godina, "91000000", 1, 200);
			sql(con, plan, godina, "91900000", 2, 400);
		}
		sql(con, "insert into ttippog (poduzece, siflis, naziv) values (1, ?, 'Pogonsko test xxxx')", LISTA);
		// Row 3 uses a and b by name, so it relies on rows 1 and 2 assigning them. dugpot is 0 on
		// every row and prints as the trailing 0 of each printed line.
		String formula = "insert into tlispog (poduzece, siflis, redbr, nazred, formula, dugpot) values (1, ?, ?, ?, ?, 0)";
		sql(con, formula, LISTA, 1, "Prihodi", "a = SP(91)");
		sql(con, formula, LISTA, 2, "Rashodi", "b = SD(92)");
		sql(con, formula, LISTA, 3, "Dobit", "a - b");
		// Centres 911 and 912 sit on level 50 under owner 9140 on level 40. The rj values of the
		// journal rows match these codes.
		String oj = "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (1, ?, ?, ?, ?)";
		sql(con, oj, 50, 911, 9140, "MT prodaja");
		sql(con, oj, 50, 912, 9140, "MT servis");
		sql(con, oj, 40, 9140, 0, "GK test pogon");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		// Deleting a voucher moves its journal rows to company -1, so those rows are removed here
		// as well.
		sql(con, "delete from tdnev where godina = 2091 and poduzece in (1, -1)");
		// tnalog receives rows when the voucher is returned to entry.
		sql(con, "delete from tnalog where poduzece = 1 and godina = 2091");
		sql(con, "delete from tkontpl where poduzece = 1 and godina in (2090, 2091)");
		sql(con, "delete from tplangk where poduzece = 1 and godina in (2090, 2091)");
		sql(con, "delete from ttippog where poduzece = 1 and siflis = ?", LISTA);
		sql(con, "delete from tlispog where poduzece = 1 and siflis = ?", LISTA);
		sql(con, "delete from torgjed where poduzece = 1 and siforgj in (911, 912, 9140)");
	}

	/** The plan import (Gk23p02_1) of a cost centre's CSV stores its twelve months in the session's year. */
	@Test
	void uvozPlanaSpremaMjeseceUGodinuSesije() throws Exception {
		// The final query looks under siforgj 9101, which matches the digits after PLAN in the
		// file name.
		File csv = new File("/tmp/GK23P02H8/PLAN9101.CSV");
		csv.getParentFile().mkdirs();
		// The header names the code, the name, columns A to C and then months 1 to 12. The one
		// data row plans 1 in every month for account 7500.
		Files.writeString(csv.toPath(), "Konto;Naziv;A;B;C;1;2;3;4;5;6;7;8;9;10;11;12\n7500;Prihod;0;0;0;1;1;1;1;1;1;1;1;1;1;1;1\n");
		// Index 4 carries the session year and the last entry carries the CSV path.
		String[] args = { "1", "0", "0", "0", "2091", "0", "admin", "", "", "", "", csv.getPath() };
		List<String> greske = new ArrayList<>();
		Gk23p02_1 uvoz = new Gk23p02_1(args);
		// Every property change named greska is collected, so an empty list shows that the import
		// reported no error.
		uvoz.addPropertyChangeListener(e -> { if (e.getPropertyName().equals("greska")) greske.add(String.valueOf(e.getNewValue())); });
		uvoz.start(args);
		assertEquals("[]", greske.toString());
		// Twelve rows, one per month, add up to 12 × 1 = 12.0000. The smallest side code is 2, so
		// no row went to side 1. Account 7500 is found stored as 750000.
		assertEquals("12|2|12.0000", one(con, "select count(*) || '|' || min(oznaka) || '|' || sum(pliznos) from tplangk where poduzece = 1 and godina = 2091 and siforgj = 9101 and konto = '750000'"));
		csv.delete();
	}

	static String text(String pdf) {
		// PDF text breaks lines where the layout does. Collapsing every whitespace run to one
		// space lets the assertions match whole printed lines.
		return pdf.replaceAll("\\s+", " ");
	}

	@Test
	void formulasAreFoundByListTypeAndPrinted() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Pogonsko", "Unos formula za pogonsko");
		Gk09p01 lista = window(Gk09p01.class);
		// Search opens Gk09p01_4, where the list type is entered. The table then shows only the
		// formulas of that type.
		press(lista, "Tra\u017ei");
		Gk09p01_4 trazi = window(Gk09p01_4.class);
		type(trazi, "w_siflis", LISTA);
		press(trazi, "Ok");
		JTable jt = find(lista, JTable.class, t -> true);
		assertEquals(3, jt.getRowCount());
		// Column 4 holds the formula text with padding, hence the trim.
		assertEquals("a = SP(91)", jt.getValueAt(0, 4).toString().trim());

		click(lista, "\u0160tampa");
		String pdf = text(report(before));
		assertTrue(pdf.contains("FORMULE ZA POGONSKO"), pdf);
		// The line holds the type code and name, followed by each row's number, name, formula and
		// dugpot.
		assertTrue(pdf.contains("91 Pogonsko test xxxx 1 Prihodi a = SP(91) 0 2 Rashodi b = SD(92) 0 3 Dobit a - b 0"), pdf);

		// a list type without formulas prints nothing
		press(lista, "Tra\u017ei");
		trazi = window(Gk09p01_4.class);
		type(trazi, "w_siflis", LISTA + 1);
		press(trazi, "Ok");
		click(lista, "\u0160tampa");
		assertEquals("Nema podataka za listanje.", dialog());
		press(lista, "Tra\u017ei");
		trazi = window(Gk09p01_4.class);
		type(trazi, "w_siflis", 0);
		press(trazi, "Ok");
	}

	@Test
	void pogonskoZaPoduzeceComputesTheListFromPlanAndJournal() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Pogonsko", "Pogonsko za poduzeće");
		Window f = window(Gk10p01.class);
		// w_datumdo at the end of March limits the journal to postings up to that day.
		type(f, "w_tippog", LISTA);
		type(f, "w_datumdo", new SimpleDateFormat("yyyy-MM-dd").parse("2091-03-31"));
		click(f, "\u0160tampa");
		String pdf = text(report(before));
		assertTrue(pdf.contains("Pogonsko test 2091"), pdf);
		// plan 2091 against the journal up to March: income 400 planned, 250 realised (62 %)
		assertTrue(pdf.contains("Prihodi 0.00 400.00 0 400.00 250.00 62 400.00 250.00 62"), pdf);
		// Rashodi is planned at 200 and realised at 250, so 250 / 200 = 125 %.
		assertTrue(pdf.contains("Rashodi 0.00 200.00 0 200.00 250.00 125 200.00 250.00 125"), pdf);
		// Dobit applies a - b to every column: 400 - 200 = 200 planned and 250 - 250 = 0 realised.
		assertTrue(pdf.contains("Dobit 0.00 200.00 0 200.00 0.00 0 200.00 0.00 0"), pdf);
	}

	@Test
	void pogonskoZaPoduzeceCountsEachPlanRowOnce() throws Exception {
		// the cost account also has a plan on its credit side and a credit posting
		sql(con, "insert into tplangk (poduzece, godina, konto, oznaka, mjesec, pliznos) values (1, ?, '91000000', 2, 3, 30)", 2091);
		sql(con, "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, oper, mjesec)"
				+ " values (1, 2091, 91, '91000000', 911, 3, ?, ?, ?, 2, 40, 'storno', 'admin', 3)", SIMBOL, TEMELJ, java.sql.Date.valueOf("2091-03-06"));
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Pogonsko", "Pogonsko za poduzeće");
		Window f = window(Gk10p01.class);
		type(f, "w_tippog", LISTA);
		type(f, "w_datumdo", new SimpleDateFormat("yyyy-MM-dd").parse("2091-03-31"));
		click(f, "\u0160tampa");
		String pdf = text(report(before));
		// Income is unchanged because both extra rows are on the type 92 account.
		assertTrue(pdf.contains("Prihodi 0.00 400.00 0 400.00 250.00 62 400.00 250.00 62"), pdf);
		// The cost plan stays at 200, because the credit-side plan of 30 is not added to it.
		assertTrue(pdf.contains("Rashodi 0.00 200.00 0 200.00"), pdf);
	}

	@Test
	void pogonskoPoMjestuTroskaComputesEveryCentre() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Pogonsko", "Pogonsko po OJ");
		Window f = window(Gk10p02.class);
		type(f, "w_tippog", LISTA);
		// Level 50 with the range 911 to 912 prints one block per centre.
		type(f, "w_nivoorg", 50);
		type(f, "w_mtod", 911);
		type(f, "w_mtdo", 912);
		click(f, "\u0160tampa");
		String pdf = text(report(before));
		// Centre 911 holds only the 250 cost posting, so its Dobit is 0 - 250 = -250. Centre 912
		// mirrors it with the 250 of income.
		assertTrue(pdf.contains("Mjesto tro\u0161ka : 911 MT prodaja Rb Opis Iznos 1 Prihodi 0.00 2 Rashodi 250.00 3 Dobit -250.00"), pdf);
		assertTrue(pdf.contains("Mjesto tro\u0161ka : 912 MT servis Rb Opis Iznos 1 Prihodi 250.00 2 Rashodi 0.00 3 Dobit 250.00"), pdf);

		// at level 40 both centres add up in their owner
		type(f, "w_nivoorg", 40);
		click(f, "\u0160tampa");
		pdf = text(report(before));
		// Owner 9140 receives 250 of each side, so its Dobit is 250 - 250 = 0.
		assertTrue(pdf.contains("Mjesto tro\u0161ka : 9140 GK test pogon Rb Opis Iznos 1 Prihodi 250.00 2 Rashodi 250.00 3 Dobit 0.00"), pdf);

		// a list type without formulas is refused
		type(f, "w_tippog", LISTA + 1);
		click(f, "\u0160tampa");
		// The refusal names the requested type, here 92.
		assertEquals("Ne postoji definicija liste za tip " + (LISTA + 1), dialog());
	}

	@Test
	void brisanjeAndVracanjeTemeljniceIzDnevnika() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Dnevnik prometa", "Brisanje temeljnice GK");
		Gk06p02 brisanje = window(Gk06p02.class);
		type(brisanje, "w_simbol", SIMBOL);
		type(brisanje, "w_temelj", TEMELJ);
		type(brisanje, "w_datumk", new SimpleDateFormat("yyyy-MM-dd").parse("2091-03-05"));
		press(brisanje, "Brisanje");
		// The message counts both journal rows of the voucher.
		assertEquals("Temeljnica brisana - broj slogova = 2", ((JLabel) field(brisanje, "poruka")).getText());
		assertEquals("0", one(con, "select count(*) from tdnev where poduzece = 1 and godina = 2091"));
		// The rows are not gone: they now sit under company -1 with the same voucher number.
		assertEquals("2", one(con, "select count(*) from tdnev where poduzece = -1 and godina = 2091 and nalog = ?", TEMELJ));
		closeAll();

		// returned from the journal into entry: a voucher of the journal again, its journal rows set aside
		sql(con, "update tdnev set poduzece = 1 where poduzece = -1 and godina = 2091");
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Glavna knjiga", "Dnevnik prometa", "Vraćanje temeljnice GK");
		Gk06p03 vracanje = window(Gk06p03.class);
		type(vracanje, "w_simbol", SIMBOL);
		type(vracanje, "w_temelj", TEMELJ);
		type(vracanje, "w_datumk", new SimpleDateFormat("yyyy-MM-dd").parse("2091-03-05"));
		press(vracanje, "Vra\u0107anje");
		// The returned lines keep their number, account, side and amount.
		assertEquals(List.of("1|91000000|1|250.0000", "2|91900000|2|250.0000"),
				rows(con, "select redni, konto, oznaka, iznos from tnalog where poduzece = 1 and godina = 2091 and nalog = ? order by redni", TEMELJ));
		// The returned rows leave the journal of company 1 empty again.
		assertEquals("0", one(con, "select count(*) from tdnev where poduzece = 1 and godina = 2091"));

		// a voucher that is not in the journal is not returned
		press(vracanje, "Vra\u0107anje");
		assertEquals("Ne postoji temeljnica. Provjeri datum, konto...", ((JLabel) field(vracanje, "poruka")).getText());
	}
}
