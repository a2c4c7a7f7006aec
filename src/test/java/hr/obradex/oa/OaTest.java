/*
 * Seeds company 941 with two fixed assets, two movement types, movement items in two years, a
 * voucher type and an amortization group. It then opens each oa program through OStart and checks
 * its printed text or table against the seeded numbers: the asset list and its search, the group
 * print, the voucher print and the asset card. Two more tests add a scheme row or eight-place
 * accounts themselves. clean empties every table the tests write for company 941, both before
 * seeding and after each test, so rows left by a failed run cannot collide with the inserts.
 */
package hr.obradex.oa;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.oa.oa01p01.Oa01p01;
import hr.obradex.oa.oa11p01.Oa11p01_1;
import hr.obradex.test.OStart;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The fixed-asset maintenance (oa) from its programs' mains in the test company 941: the print of
 * the assets (Oa01p01's Štampa, Oa01p01_5) as its search (Traži, Oa01p01_4) narrows them, of the amortization groups (Oa02p01_5), of the selected
 * voucher (Oa10p01, Oa10p01_101) and the asset card (Oa11p01_1, Oa11p01_10) with the present value
 * after each movement of the period.
 */
class OaTest {

	static final int POD = 941;
	/**
	 * Session arguments for company 941; S[4] gives the year GOD used in dates and godina columns.
	 */
	static final String[] S = OStart.sesija(POD);
	static final int GOD = Integer.parseInt(S[4]);
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		clean();
		// Parameters are the company, asset code, name, document number and a purchase date given
		// as text and cast to date.
		String a = "insert into o_tosa (poduzece, sifosa, nazosa, sifpart, brdok, datnab, konto, orgj) values (?, ?, ?, 0, ?, ?::date, '0220', 10)";
		sql(con, a, POD, 1, "Kombi vozilo", "R-1", GOD + "-01-15");
		sql(con, a, POD, 2, "Viličar", "R-2", GOD + "-02-01");
		sql(con, "insert into o_tsifprom (poduzece, sifprom, nazprom) values (?, 1, 'Nabava'), (?, 2, 'Amortizacija')", POD, POD);
		// Parameters in order are the company, year, asset, movement type, date, voucher number,
		// item number, quantity, purchase value and amortization value; the voucher type is always
		// 1.
		String s = "insert into o_tstavka (poduzece, godina, sifosa, sifprom, datprom, vrtem, brtem, redbrsta, kolicina, nabvri, amovri, konto, orgj)"
				+ " values (?, ?, ?, ?, ?::date, 1, ?, ?, ?, ?, ?, '0220', 10)";
		// Asset 1 is bought on voucher 1, item 1, with quantity 1 and value 10,000.
		sql(con, s, POD, GOD, 1, 1, GOD + "-01-15", 1, 1, 1, 10000, 0);
		// Asset 2 is bought on the same voucher 1, as item 2, for 4,000.
		sql(con, s, POD, GOD, 2, 1, GOD + "-02-01", 1, 2, 1, 4000, 0);
		// Amortization of 1,250 on asset 1 at the end of June of GOD, on voucher 2, is the card's
		// second movement.
		sql(con, s, POD, GOD, 1, 2, GOD + "-06-30", 2, 1, 0, 0, 1250);
		// The same amortization in the next year, on voucher 3, falls outside the card's period
		// and must not lower its value below 8,750.
		sql(con, s, POD, GOD + 1, 1, 2, (GOD + 1) + "-06-30", 3, 1, 0, 0, 1250);
		sql(con, "insert into o_tvrtem (poduzece, vrtem, naztemk) values (?, 1, 'Promet OS')", POD);
		// Group 3 has 5 years, a yearly rate of 20 and a monthly rate of 1.6667, which prints
		// rounded to 1.67.
		sql(con, "insert into o_tamog (poduzece, sifgrup, nazgrup, vjektr, gstopa, mstopa) values (?, 3, 'Vozila', 5, 20, 1.6667)", POD);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	void clean() throws Exception {
		// Deletes by company alone, which also covers o_tshema, tchk and tkontpl that only some
		// tests fill.
		for (String t : new String[] { "o_tosa", "o_tsifprom", "o_tstavka", "o_tvrtem", "o_tamog", "o_tshema", "tchk", "tkontpl" }) sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void thePrintListsTheCompanysAssets() throws Exception {
		OStart.main(() -> Oa01p01.main(S));
		String text = OStart.print(window(Oa01p01.class), "\u0160tampa");
		// Here dates print as dd.MM.yyyy, followed by account 0220 and unit 10.
		assertTrue(text.contains("1 Kombi vozilo 0 R-1 15.01." + GOD + " 0220 10") && text.contains("2 Vili\u010dar 0 R-2 01.02." + GOD), text);
	}

	@Test
	void theCardGivesThePresentValueAfterEachMovementOfThePeriod() throws Exception {
		OStart.main(() -> Oa11p01_1.main(S));
		Oa11p01_1 f = window(Oa11p01_1.class);
		// The period is the whole year GOD, so only movements dated in GOD may count.
		MenuFD.edt(() -> {
			((JFormattedTextField) MenuFD.field(f, "w_datumod")).setValue(Fun.Str2Date("01/01/" + GOD, "dd/MM/yyyy"));
			((JFormattedTextField) MenuFD.field(f, "w_datumdo")).setValue(Fun.Str2Date("31/12/" + GOD, "dd/MM/yyyy"));
			((JFormattedTextField) MenuFD.field(f, "w_sifosa")).setValue(1);
		});
		String text = OStart.print(f, "\u0160tampa");
		assertTrue(text.contains("Kombi vozilo"), text);
		// Purchase row: quantity 1 and value 10,000, so the present value is 10,000.
		assertTrue(text.contains("1/1 1 Nabava 1.00 10,000.00 0.00 0.00 10,000.00"), text);
		// Amortization row: 10,000 - 1,250 = 8,750 present value after the second movement.
		assertTrue(text.contains("1/2 2 Amortizacija 0.00 0.00 0.00 1,250.00 8,750.00"), text);
		// Totals add only the two movements of GOD; the next year's 1,250 would have brought the
		// value to 7,500.
		assertTrue(text.contains("U K U P N O : 1.00 10,000.00 0.00 1,250.00 8,750.00"), text);
		// without an asset there is no card
		MenuFD.edt(() -> ((JFormattedTextField) MenuFD.field(f, "w_sifosa")).setValue(0));
		java.util.Set<java.io.File> prije = MenuFD.pdfs();
		MenuFD.press(f, "\u0160tampa");
		// The same PDF set before and after the press means nothing was printed.
		assertEquals(prije, MenuFD.pdfs());
		String msg = ((javax.swing.JLabel) MenuFD.field(f, "poruka")).getText();
		assertTrue(msg.contains("Dozvoljeni interval brojeva"), msg);
	}

	@Test
	void thePrintOfTheGroupsGivesTheirRates() throws Exception {
		OStart.main(() -> hr.obradex.oa.oa02p01.Oa02p01.main(S));
		String text = OStart.print(window(hr.obradex.oa.oa02p01.Oa02p01.class), "\u0160tampa");
		// Rates 20 and 1.6667 print with two decimals.
		assertTrue(text.contains("3 Vozila 5 20.00 1.67"), text);
	}

	@Test
	void theVoucherPrintGivesItsItemsAndTotals() throws Exception {
		OStart.main(() -> hr.obradex.oa.oa10p01.Oa10p01.main(S));
		hr.obradex.oa.oa10p01.Oa10p01 f = window(hr.obradex.oa.oa10p01.Oa10p01.class);
		// The voucher list table; the loop selects the row whose third column is 1, the voucher
		// that holds both purchase items.
		javax.swing.JTable jt = MenuFD.find(f.getContentPane(), javax.swing.JTable.class, x -> true);
		MenuFD.edt(() -> {
			for (int r = 0; r < jt.getRowCount(); r++)
				if ("1".equals(jt.getValueAt(r, 2).toString().trim())) jt.setRowSelectionInterval(r, r);
		});
		String text = OStart.print(f, "\u0160tampa");
		assertTrue(text.contains("TEMELJNICA OSNOVNIH SREDSTAVA : 1 Promet OS / 1"), text);
		assertTrue(text.contains("1 1 Kombi vozilo 1 Nabava 15/01/" + GOD + " 1.00 10,000.00 0.00 0.00 0220 10"), text);
		assertTrue(text.contains("2 2 Vili\u010dar 1 Nabava 01/02/" + GOD), text);
		// The purchase total is 10,000 + 4,000 = 14,000, and the other two totals stay 0.00
		// because voucher 1 has no amortization.
		assertTrue(text.contains("Ukupno temeljnica : 14,000.00 0.00 0.00"), text);
	}

	/**
	 * Opens the search from the asset list, types the description, confirms with OK and returns
	 * the list's new print.
	 */
	String trazi(String text) throws Exception {
		MenuFD.press(window(Oa01p01.class).getContentPane(), "Tra\u017ei");
		hr.obradex.oa.oa01p01.Oa01p01_4 s = window(hr.obradex.oa.oa01p01.Oa01p01_4.class);
		MenuFD.type(s, "w_opis", text);
		MenuFD.press(s.getContentPane(), "OK");
		return OStart.print(window(Oa01p01.class), "\u0160tampa");
	}

	@Test
	void theSearchNarrowsTheListAndItsPrint() throws Exception {
		OStart.main(() -> Oa01p01.main(S));
		// Lower-case "vili" must still find Viličar, and Kombi must drop out.
		String text = trazi("vili");
		assertTrue(text.contains("2 Vili\u010dar") && !text.contains("Kombi"), text);
		// Search text "1" must keep asset 1 and drop Viličar.
		text = trazi("1");
		assertTrue(text.contains("1 Kombi vozilo") && !text.contains("Vili\u010dar"), text);
		// Search text "0" must keep both assets.
		text = trazi("0");
		assertTrue(text.contains("1 Kombi vozilo") && text.contains("2 Vili\u010dar"), text);
	}

	@Test
	void theSchemesListShowsASchemeWhoseSecondNamesAreEmpty() throws Exception {
		// A scheme row that sets only voucher type 1 and movement 1, leaving the second names
		// empty.
		sql(con, "insert into o_tshema (poduzece, vrtem, sifprom) values (?, 1, 1)", POD);
		OStart.main(() -> hr.obradex.oa.oa05p01.Oa05p01.main(S));
		javax.swing.JTable jt = MenuFD.find(window(hr.obradex.oa.oa05p01.Oa05p01.class).getContentPane(), javax.swing.JTable.class, x -> true);
		// One row, whose columns join the seeded names with an empty second name on the other side
		// of the dash: "Promet OS - " and " - Nabava".
		assertEquals("1|Promet OS - |1| - Nabava", MenuFD.onEdt(() -> jt.getRowCount() + "|" + jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 2) + "|" + jt.getValueAt(0, 3)));
	}

	@Test
	void aGroupTakesTheEightPlaceAccountsOfItsCompany() throws Exception {
		// A Gk01p01 check-list row for the company, described as Konto 8; the test expects the
		// group form to accept eight-place accounts with it.
		sql(con, "insert into tchk (poduzece, program, redni, opis, status) values (?, 'Gk01p01', 1, 'Konto 8', 1)", POD);
		// Two eight-place accounts in the company's chart of accounts for GOD.
		sql(con, "insert into tkontpl (poduzece, godina, oznaka, konto, nazkon) values (?, ?, 2, '02200001', 'Vozila'), (?, ?, 2, '02900001', 'Ispravak')", POD, GOD, POD, GOD);
		OStart.main(() -> hr.obradex.oa.oa02p01.Oa02p01.main(S));
		// The session arguments widened to eight, the last one being group code 3.
		String[] par = java.util.Arrays.copyOf(S, 8);
		par[7] = "3";
		OStart.main(() -> hr.obradex.oa.oa02p01.Oa02p01_2.main(par));
		hr.obradex.oa.oa02p01.Oa02p01_2 f = window(hr.obradex.oa.oa02p01.Oa02p01_2.class);
		MenuFD.type(f, "w_konto", "02200001");
		MenuFD.type(f, "w_kontop", "02900001");
		MenuFD.press(f.getContentPane(), "OK");
		MenuFD.awaitText(f, "poruka", "Podaci promijenjeni");
		// Both accounts must be saved on group 3; they are read back joined with |.
		assertEquals("02200001|02900001", MenuFD.one(con, "select konto || '|' || kontop from o_tamog where poduzece = ? and sifgrup = 3", POD));
	}
}
