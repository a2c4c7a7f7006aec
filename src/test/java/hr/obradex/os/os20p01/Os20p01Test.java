/*
 * Opens each os20p01 list or processing screen from its main, sets its fields on the event thread
 * through set and select, prints it with OStart.print and checks the report text against the
 * amounts Osnovna seeds. Amounts use commas for thousands and two decimals, and an empty selection
 * comes back as the text "!Nema podataka..." in place of a report. Some tests export CSV into a
 * temporary file chosen through MpStart.saveAs, or check tables the screens write. tearDown
 * removes, besides Osnovna's data, the company's tpoduzece rows, the kept user properties and the
 * wosa_pom row the tests add.
 */
package hr.obradex.os.os20p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.Osnovna.GOD;
import static hr.obradex.test.Osnovna.POD;
import static hr.obradex.test.Osnovna.S;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.OStart;
import hr.obradex.test.Osnovna;
import hr.obradex.util.Fun;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The fixed-asset lists of os20p01 from their mains, on the data of Osnovna (company 932): the two
 * active assets (Laptop 2 x 1000.00 with 500.00 amortized, Stol 500.00 with 125.00) and the sold
 * Printer.
 */
class Os20p01Test {

	/**
	 * The Štampa button label, shared by the screens that print with it; the others print with
	 * "Ok".
	 */
	static final String STAMPA = "\u0160tampa";
	/** The session as a menu hands it on: seventeen slots, the extra ones empty. */
	static final String[] MENU = Arrays.copyOf(S, 17);
	static {
		// Arrays.copyOf pads past the source with null; the fill makes slots 7 to 16 empty strings
		// instead.
		Arrays.fill(MENU, 7, 17, "");
	}
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Osnovna.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		Osnovna.clean(con);
		// Removes every year of POD from tpoduzece, including the next-year row the group transfer
		// test inserts.
		sql(con, "delete from tpoduzece where poduzece = ?", POD);
		// Os20p07 and Os20p15 keep settings in tuserprop; removing them lets each run start from
		// the screen's defaults.
		sql(con, "delete from tuserprop where prog in ('Os20p07', 'Os20p15')");
		sql(con, "delete from wosa_pom where sifosa = 932001");
		con.close();
	}

	/**
	 * Sets a formatted field's value directly on the event thread, so it goes in as the given
	 * object: Integer, String, Date or null.
	 */
	static void set(Object screen, String field, Object value) throws Exception {
		edt(() -> ((JFormattedTextField) MenuFD.field(screen, field)).setValue(value));
	}

	/**
	 * Selects a radio or check button by its field name; setSelected changes the selection without
	 * firing an action event.
	 */
	static void select(Object screen, String button) throws Exception {
		edt(() -> ((AbstractButton) MenuFD.field(screen, button)).setSelected(true));
	}

	@Test
	void listaOsaSumsTheAssetsOfTheStatusWithTheirAmortization() throws Exception {
		OStart.main(() -> Os20p02.main(S));
		Os20p02 f = window(Os20p02.class);
		String text = OStart.print(f, "Ok");
		// active: the Laptop's two pieces count twice, the sold Printer stays out
		assertTrue(text.contains("1 10 02200000 1 Laptop 15-01-" + GOD + " 2,000.00 2 500.00 1,500.00"), text);
		assertTrue(text.contains("2 20 02300000 2 Stol 10-03-" + GOD + " 500.00 1 125.00 375.00"), text);
		// 2,000.00 + 500.00 = 2,500.00 and 500.00 + 125.00 = 625.00, leaving 2,500.00 - 625.00 =
		// 1,875.00.
		assertTrue(text.contains("UKUPNO \u20ac : 2,500.00 625.00 1,875.00") && !text.contains("Printer"), text);
		// sold or written off: only the Printer
		select(f, "button5");
		text = OStart.print(f, "Ok");
		assertTrue(text.contains("3 Printer") && !text.contains("Laptop") && text.contains("UKUPNO \u20ac : 300.00 0.00 300.00"), text);
		// a code range without assets
		set(f, "w_sifosaod", 4);
		// No asset has a code from 4 up; print returns the message with a leading "!" instead of
		// report text.
		assertEquals("!Nema podataka za listanje po zadanim uvjetima.", OStart.print(f, "Ok"));
		// and leaves no PDF behind
		Set<File> before = MenuFD.pdfs();
		// The real button click shows the same message in a dialog, without the "!", and the set
		// of PDFs on disk stays the same.
		MenuFD.click(f, "Ok");
		assertEquals("Nema podataka za listanje po zadanim uvjetima.", MenuFD.dialog());
		assertEquals(before, MenuFD.pdfs());
	}

	@Test
	void listaPoOjSubtotalsEachRjOnItsOwnPage() throws Exception {
		OStart.main(() -> Os20p03.main(S));
		Os20p03 f = window(Os20p03.class);
		String text = OStart.print(f, "Ok");
		assertTrue(text.contains("Laptop") && text.contains("UKUPNO ZA RJ : 10 2,000.00 500.00 1,500.00"), text);
		assertTrue(text.contains("UKUPNO ZA RJ : 20 500.00 125.00 375.00") && text.contains("UKUPNO \u20ac : 2,500.00 625.00 1,875.00"), text);
		// RJ 10 and RJ 20 each take their own page, two pages in all.
		assertTrue(text.contains("Strana 2 / 2"), text);
		// an RJ range without assets
		set(f, "w_sifojod", 30);
		assertEquals("!Nema podataka za listanje po zadanim uvjetima.", OStart.print(f, "Ok"));

		// Os20p13 is the same form: its list (Os20p13_1) is Os20p03_1's
		MenuFD.closeAll();
		OStart.main(() -> Os20p13.main(S));
		Os20p13 g = window(Os20p13.class);
		set(g, "w_sifojod", 20);
		text = OStart.print(g, "Ok");
		// A lower bound of 20, with the upper bound left at 9999, keeps only RJ 20 and so only the
		// Stol.
		assertTrue(text.contains("Od RJ: 20 do RJ: 9999") && text.contains("UKUPNO ZA RJ : 20 500.00 125.00 375.00") && !text.contains("Laptop"), text);
	}

	@Test
	void listePoKontimaTotalEachAccountAndTheRjOwner() throws Exception {
		OStart.main(() -> Os20p06.main(S));
		String text = OStart.print(window(Os20p06.class), STAMPA);
		// The report shows the account as 022000, while the asset's account in Os20p02's list is
		// 02200000.
		assertTrue(text.contains("1 1 022000 1 Laptop 15.01." + GOD + " 2,000.00 0.00 500.00 1,500.00 2"), text);
		assertTrue(text.contains("Ukupno za konto: 022000 - Racunalna oprema 2,000.00 0.00 500.00 1,500.00"), text);
		assertTrue(text.contains("Ukupno za konto: 023000 - Namjestaj 500.00 0.00 125.00 375.00") && text.contains("SVEUKUPNO \u20ac: 2,500.00"), text);

		MenuFD.closeAll();
		OStart.main(() -> Os20p07.main(S));
		Os20p07 f = window(Os20p07.class);
		text = OStart.print(f, STAMPA);
		// the RJ 10 and 20 belong to the unit 1 Sjediste (level 40)
		assertTrue(text.contains("Ukupno RJ: 1 - Sjediste 2,000.00 500.00 1,500.00") && text.contains("SVEUKUPNO \u20ac: 2,500.00 625.00 1,875.00"), text);
		// Export u CSV: the same assets in a file
		File csv = File.createTempFile("osa", ".csv");
		// saveAs is called before the click so that the export writes to this temporary file.
		MpStart.saveAs(csv);
		MenuFD.click(f, "Export u CSV");
		// await polls until the file has content and the message line reports the save.
		MenuFD.await(() -> csv.length() > 0 && "Podaci uspje\u0161no snimljeni".equals(((javax.swing.JLabel) field(f, "poruka")).getText()), "CSV");
		// Read with the platform's default charset; the Os20p15 export below is read as Cp1250
		// instead.
		String file = new String(Files.readAllBytes(csv.toPath()), Charset.defaultCharset());
		csv.delete();
		// Semicolon separators, quoted names, the code in the form ="1", the date as dd/MM/yyyy
		// and the amount 2000 with no separators or decimals.
		assertTrue(file.startsWith("Konto;\"Naziv konta\";RJ") && file.contains("=\"1\";\"Laptop\";15/01/" + GOD + ";2000"), file);
		assertTrue(file.contains("\"Stol\"") && !file.contains("Printer"), file);
		// accounts after those of the assets
		set(f, "w_kontood", "03000000");
		assertEquals("!Nema podataka za listanje po zadanim uvjetima.", OStart.print(f, STAMPA));
	}

	@Test
	void aListThatFailsShowsTheErrorInsteadOfAnEmptyReport() throws Exception {
		OStart.main(() -> Os20p02.main(S));
		Os20p02 f = window(Os20p02.class);
		// the code range cleared: the query fails
		set(f, "w_sifosaod", null);
		String text = OStart.print(f, "Ok");
		assertTrue(text.startsWith("!"), text);
	}

	@Test
	void aShortUpperAccountBoundTakesTheAccountsUnderIt() throws Exception {
		OStart.main(() -> Os20p06.main(S));
		Os20p06 f = window(Os20p06.class);
		set(f, "w_kontodo", "02");
		String text = OStart.print(f, STAMPA);
		assertTrue(text.contains("Laptop") && text.contains("Stol") && text.contains("SVEUKUPNO \u20ac: 2,500.00"), text);

		MenuFD.closeAll();
		OStart.main(() -> Os20p18.main(S));
		Os20p18 g = window(Os20p18.class);
		set(g, "w_mm", 12);
		set(g, "w_kontodo", "02");
		text = OStart.print(g, STAMPA);
		// Os20p18 and Os20p17 also need w_mm; at month 12 the full 625.00 is amortized.
		assertTrue(text.contains("SVEUKUPNO \u20ac: 2,500.00 0.00 625.00 1,875.00"), text);

		MenuFD.closeAll();
		OStart.main(() -> Os20p17.main(S));
		Os20p17 h = window(Os20p17.class);
		set(h, "w_mm", 12);
		set(h, "w_kontodo", "02");
		text = OStart.print(h, STAMPA);
		assertTrue(text.contains("SVEUKUPNO \u20ac: 2,500.00 0.00 625.00 1,875.00"), text);
	}

	/**
	 * Rethrows any failure of MenuFD.field unchecked, so it can be called inside the await
	 * conditions.
	 */
	static Object field(Object o, String name) {
		try {
			return MenuFD.field(o, name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	void knjigaOsaListsTheAssetsBoughtInThePeriod() throws Exception {
		OStart.main(() -> Os20p12.main(S));
		Os20p12 f = window(Os20p12.class);
		set(f, "w_datumod", Fun.Str2Date("01/01/" + GOD, "dd/MM/yyyy"));
		set(f, "w_datumdo", Fun.Str2Date("31/12/" + GOD, "dd/MM/yyyy"));
		String text = OStart.print(f, STAMPA);
		// Ordered by purchase date: Laptop on 15 January, then the sold Printer on 1 February;
		// 2,000.00 + 500.00 + 300.00 = 2,800.00.
		assertTrue(text.contains("K N J I G A O S A") && text.contains("1 1 1 022000 10 15.01." + GOD + " Laptop 2 2,000.00"), text);
		assertTrue(text.contains("3 3 1 022000 10 01.02." + GOD + " Printer 1 300.00") && text.contains("SVEUKUPNO \u20ac: 2,800.00"), text);
		// bought before the period: only the Stol of 10 March
		set(f, "w_datumod", Fun.Str2Date("01/03/" + GOD, "dd/MM/yyyy"));
		text = OStart.print(f, STAMPA);
		// From 1 March only the Stol of 10 March remains, so the total falls to 500.00.
		assertTrue(text.contains("Stol") && !text.contains("Laptop") && text.contains("SVEUKUPNO \u20ac: 500.00"), text);
	}

	@Test
	void obracunAmortizacijeListsTheRunOfTheYear() throws Exception {
		// Os20p16 is started with the seventeen-slot MENU, not with S.
		OStart.main(() -> Os20p16.main(MENU));
		Os20p16 f = window(Os20p16.class);
		set(f, "w_brobrad", 1);
		String text = OStart.print(f, STAMPA);
		assertTrue(text.contains("ZA GODINU: " + GOD + " OBRADU : 1"), text);
		// Rate 25.00, value 2,000.00, amortization 500.00 + 0.00 = 500.00, 1,500.00 left, for two
		// pieces.
		assertTrue(text.contains("Laptop 15.01." + GOD + " 25.00 2,000.00 500.00 0.00 500.00 1,500.00 2"), text);
		assertTrue(text.contains("SVEUKUPNO \u20ac: 2,500.00 625.00 0.00 625.00 1,875.00"), text);

		MenuFD.closeAll();
		OStart.main(() -> Os20p21.main(S));
		Os20p21 g = window(Os20p21.class);
		set(g, "w_brobrad", 1);
		text = OStart.print(g, STAMPA);
		// Os20p21 covers months 1 to 12 and repeats the value column, here 2,000.00 twice.
		assertTrue(text.contains("Po obradi broj 1 za interval 1 - 12 / " + GOD), text);
		assertTrue(text.contains("1 1 Laptop 15.01." + GOD + " 25.00 2,000.00 2,000.00 500.00 0.00 500.00 1,500.00 2"), text);
		assertTrue(text.contains("SVEUKUPNO \u20ac: 2,500.00 2,500.00 625.00 0.00 625.00 1,875.00"), text);
		// a run that does not exist
		set(g, "w_brobrad", 2);
		assertEquals("!Nema podataka za listanje po zadanim uvjetima.", OStart.print(g, STAMPA));
	}

	@Test
	void stanjeDoMjesecaCountsTheAmortizationUpToTheMonth() throws Exception {
		OStart.main(() -> Os20p17.main(S));
		Os20p17 f = window(Os20p17.class);
		set(f, "w_mm", 12);
		String text = OStart.print(f, STAMPA);
		assertTrue(text.contains("Do: 12/" + GOD) && text.contains("Laptop 15.01." + GOD + " 2,000.00 0.00 500.00 1,500.00 2"), text);
		assertTrue(text.contains("SVEUKUPNO \u20ac: 2,500.00 0.00 625.00 1,875.00"), text);

		MenuFD.closeAll();
		OStart.main(() -> Os20p18.main(S));
		Os20p18 g = window(Os20p18.class);
		set(g, "w_mm", 12);
		text = OStart.print(g, STAMPA);
		assertTrue(text.contains("Ukupno RJ: 1 - Sjediste 2,500.00 625.00 1,875.00") && text.contains("SVEUKUPNO \u20ac: 2,500.00 0.00 625.00 1,875.00"), text);
		// month 0 (the form's default) is before any amortization: nothing to list
		set(g, "w_mm", 0);
		assertEquals("!Nema podataka za listanje po zadanim uvjetima.", OStart.print(g, STAMPA));
	}

	@Test
	void barkodoviPrintALabelPerAssetOrWriteThemForPTouch() throws Exception {
		OStart.main(() -> Os20p15.main(S));
		Os20p15 f = window(Os20p15.class);
		String text = OStart.print(f, STAMPA);
		assertTrue(text.contains("Laptop") && text.contains("RJ 10") && text.contains("Stol") && text.contains("RJ 20") && !text.contains("Printer"), text);
		// the sheet's layout is kept for the operator's next labels
		assertEquals("10", one(con, "select value from tuserprop where username = ? and prog = 'Os20p15' and id = 'REDOVA'", System.getProperty("user.name")));

		File csv = File.createTempFile("csvosa", ".csv");
		MpStart.saveAs(csv);
		MenuFD.click(f, "Export u CSV");
		MenuFD.await(() -> csv.length() > 0, "CSV");
		String file = new String(Files.readAllBytes(csv.toPath()), "Cp1250");
		csv.delete();
		// The match is exact: a header, comma separators, every value quoted, CRLF line ends, and
		// no Printer row.
		assertEquals("SIFRA,NAZIV,RJ,KONTO\r\n\"1\",\"Laptop\",\"10\",\"02200000\"\r\n\"2\",\"Stol\",\"20\",\"02300000\"\r\n", file);
		// an account range without assets
		set(f, "w_kontood", "03000000");
		assertEquals("!Nema podataka za listanje po zadanim uvjetima.", OStart.print(f, STAMPA));
		// an export without assets tells so on the message line, not the earlier success
		MpStart.saveAs(csv);
		assertEquals("!Nema podataka za listanje po zadanim uvjetima.", OStart.print(f, "Export u CSV"));
		MenuFD.await(() -> "Nema podataka za listanje po zadanim uvjetima.".equals(((javax.swing.JLabel) field(f, "poruka")).getText()), "message");
	}

	@Test
	void prijenosAmortizacionihGrupaCopiesTheGroupsIntoAnOpenYear() throws Exception {
		int iduca = GOD + 1;
		// The copy needs a tpoduzece row for the target year; the last step shows a year without
		// one is refused.
		sql(con, "insert into tpoduzece (poduzece, godina, naziv) values (?, ?, 'OS test')", POD, iduca);
		OStart.main(() -> Os20p20.main(S));
		Os20p20 f = window(Os20p20.class);
		set(f, "w_godina1", iduca);
		MenuFD.press(f, "OK");
		assertEquals("Podaci dodani", ((javax.swing.JLabel) field(f, "poruka")).getText());
		// Group 1 "Racunala" arrives with 4 years, a yearly rate of 25.0000 and a monthly rate of
		// 2.0833, that is 25 / 12 = 2.08333 cut to four places.
		assertEquals("1 Racunala 4 25.0000 2.0833", one(con,
				"select sifgrup||' '||nazgrup||' '||vjektr||' '||gstopa||' '||mstopa from tamog where poduzece = ? and godina = ?", POD, iduca));
		// the year has its groups now: a second copy is refused
		MenuFD.press(f, "OK");
		assertTrue(((javax.swing.JLabel) field(f, "poruka")).getText().contains("ve\u0107 postoje podaci"));
		// Still one group: the refused second copy wrote nothing.
		assertEquals("1", one(con, "select count(*) from tamog where poduzece = ? and godina = ?", POD, iduca));
		// a year the company has not opened
		set(f, "w_godina1", iduca + 1);
		MenuFD.press(f, "OK");
		// The message has two spaces before "!!".
		assertEquals("Nije otvorena godina za poduze\u0107e  !!", ((javax.swing.JLabel) field(f, "poruka")).getText());
	}

	@Test
	void listanjeAmortizacijeCopiesTheSaleDatesIntoTheAssets() throws Exception {
		// Asset 932001 has no sale date; its wosa_pom row gives it 30 June and is deleted again in
		// tearDown.
		sql(con, "insert into tosa (poduzece, godina, oj, sifosa, nazosa, brkom) values (?, ?, 0, 932001, 'Kamera', 1)", POD, GOD);
		sql(con, "insert into wosa_pom (sifosa, datpro) values (932001, ?::date)", Osnovna.datum("06-30"));
		OStart.main(() -> Os20p99.main(S));
		MenuFD.press(window(Os20p99.class), STAMPA);
		// Pressing Štampa copied datpro from wosa_pom into tosa; asset 1, with no wosa_pom row,
		// keeps a null datpro.
		assertEquals(Osnovna.datum("06-30"), one(con, "select datpro from tosa where poduzece = ? and sifosa = 932001", POD));
		assertEquals(null, one(con, "select datpro from tosa where poduzece = ? and sifosa = 1", POD));
	}
}
