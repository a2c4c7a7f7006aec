/*
 * Runs the Vp_menu report screens against the warehouse 93 data of Vp93 and checks the text of
 * each PDF they write. Each test loads the master data, receipt, issue and foreign invoice,
 * snapshots the PDF directory, and then opens a screen through the menu path. Vp93.print presses a
 * button and reads back only the PDFs that appeared since that snapshot. Some tests add a copy of
 * the data in warehouse 94, an inventory carry-in or a tcheck flag, and they remove these in
 * finally blocks. Vp93.clean removes the rest afterwards. The expected strings are the report
 * lines as they appear in the extracted PDF text.
 */
package hr.obradex.mpvp.vp01p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji: the reports of the Vp01p04 screens over the receipt and issue of warehouse 93 (Vp93). */
class Vp01p04Test {

	Connection con;
	Set<File> before;
	/**
	 * Formatted once per test from Vp93.DAN, so the expected receipt line uses the same date text
	 * as the report.
	 */
	final String dan = Fun.FormatDate(Vp93.DAN);

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.primka(con);
		Vp93.izdatnica(con);
		Vp93.deviznaFaktura(con);
		// The snapshot is taken after the data is loaded and before any screen prints, so every
		// PDF newer than it belongs to this test run.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// The data is removed before the connection is closed, because Vp93.clean needs the open
		// connection.
		Vp93.clean(con);
		con.close();
	}

	/**
	 * Every screen opens in the session of warehouse 93 by following the menu labels in path.
	 */
	private <T extends Window> T open(Class<T> screen, String... path) throws Exception {
		return Vp93.open(screen, path);
	}

	/**
	 * Every screen here prints with the "Štampa" button, except Trgovačka knjiga, which goes
	 * through Vp93.print directly with its own labels.
	 */
	private String print(Window w) throws Exception {
		return Vp93.print(w, "Štampa", before);
	}

	@Test
	void kumulativDobavljacaSumsTheReceiptsOfTheSupplier() throws Exception {
		Vp01p04_4 w = open(Vp01p04_4.class, "Izvještaji", "Kumulativi dobavljača", "Kumulativi dobavljača");
		type(w, "w_sifpart", Vp93.PARTNER);
		String pdf = print(w);
		// 10 pcs at 25.00 give 250.00, and 25.00 is the unit price; the supplier total repeats the
		// quantity with two decimals.
		assertTrue(pdf.contains("93001 10.000 250.00 0.00 25.00") && pdf.contains("Ukupno za dobavljača 10.00 250.00"), pdf);
	}

	/**
	 * Overload for screens that need no input before printing: open the screen, then print it.
	 */
	private String print(Class<? extends Window> screen, String... path) throws Exception {
		return print(open(screen, path));
	}

	@Test
	void kumulativKupacaSumsTheIssuesPerArticle() throws Exception {
		String pdf = print(Vp01p04_3.class, "Izvještaji", "Kumulativi kupaca", "Kumulativi kupaca");
		// The issue is 4 pcs at 40.00, which gives 160.00; 40.00 is the price column.
		assertTrue(pdf.contains("93001 Artikl H3 4.000 160.00 0.00 40.00") && pdf.contains("Ukupno za kupca 160.00 0.00"), pdf);
	}

	/** Warehouse 94 with the same receipt as 93 and an issue of 4 pcs of the article at 40.00 and 1 pc of article 93002 at 10.00; 93 also issues 1 pc of 93002. */
	private void skladiste94() throws Exception {
		// Warehouse 94 gets its own name, so the per-warehouse totals can be told apart in the
		// PDF.
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, 94, 'Skladiste H4')");
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifrogr, ambalaza) values (1, 93002, 'Artikl H4', 'kom', ?, 'R')", Vp93.GRUPA);
		// The copy selects from warehouse 93, so master and primka must already have run; the same
		// holds for the issue copies below.
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifpart, sifprom) select poduzece, 94, godpri, bropri, datpri, sifpart, sifprom from tprigla_vp where poduzece = 1 and sifskla = ?", Vp93.SKL);
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, fakcije, jfakvrije, jnabvrije, vpcije, mpcije, jmpmarza)"
				+ " select poduzece, 94, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, fakcije, jfakvrije, jnabvrije, vpcije, mpcije, jmpmarza from tprista_vp where poduzece = 1 and sifskla = ?", Vp93.SKL);
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, tippart, datobr, sifval)"
				+ " select poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, 94, tippart, datobr, sifval from tizdgla_vp where poduzece = 1 and sifskla = ?", Vp93.SKL);
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, nazart, jm)"
				+ " select poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, 94, kolizl, vpcije, nazart, jm from tizdsta_vp where poduzece = 1 and sifskla = ?", Vp93.SKL);
		// This runs after the copy into 94, so the select finds one row in each of 93 and 94 and
		// adds a second row (1 pc of 93002 at 10.00) to both. Each warehouse then totals 160.00 +
		// 10.00 = 170.00.
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, nazart, jm)"
				+ " select poduzece, brojizd, godizd, 2, 93002, datizl, sifpart, sifprom, sifskla, 1, 10, 'Artikl H4', jm from tizdsta_vp where poduzece = 1 and sifskla in (?, 94)", Vp93.SKL);
	}

	private void clean94() throws Exception {
		// Only warehouse 94 and article 93002 are removed here; the extra 93002 row added to
		// warehouse 93 is deleted by Vp93.clean.
		for (String t : new String[] {"tprigla_vp", "tprista_vp", "tizdgla_vp", "tizdsta_vp", "tskladis"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = 94");
		sql(con, "delete from tartikli where poduzece = 1 and sifart = 93002");
	}

	@Test
	void kumulativKupacaTotalsEachWarehouseOnce() throws Exception {
		skladiste94();
		try {
			Vp01p04_3 w = open(Vp01p04_3.class, "Izvještaji", "Kumulativi kupaca", "Kumulativi kupaca");
			// The upper warehouse bound is set to 94 so both warehouses are reported.
			type(w, "w_sifsklado", 94);
			String pdf = print(w);
			// split with limit -1 gives one more part than there are occurrences, so a length of 3
			// means the article line appears exactly twice, once per warehouse, and is not counted
			// twice in either total.
			assertTrue(pdf.contains("Ukupno za skladište 93 Skladiste H3 170.00 0.00") && pdf.contains("Ukupno za skladište 94 Skladiste H4 170.00 0.00")
					&& pdf.split("93001 Artikl H3 4.000 160.00", -1).length == 3, pdf);
		} finally {
			// Runs even when the assertion fails, so warehouse 94 never leaks into the other
			// tests.
			clean94();
		}
	}

	@Test
	void kumulativDobavljacaTotalsEachWarehouse() throws Exception {
		skladiste94();
		try {
			Vp01p04_4 w = open(Vp01p04_4.class, "Izvještaji", "Kumulativi dobavljača", "Kumulativi dobavljača");
			type(w, "w_sifpart", Vp93.PARTNER);
			type(w, "w_sifsklado", 94);
			edt(() -> w.b_donos.setSelected(true)); // with the sums per unit of measure
			String pdf = print(w);
			// per warehouse one article row and one unit row, 10.000 at 250.00 each
			assertTrue(pdf.contains("Skladište  94 - Skladiste H4") && pdf.split("Ukupno skladište 10.00 250.00 0.00", -1).length == 3
					&& pdf.split("93001 10.000 250.00", -1).length == 3 && pdf.split("10.000 250.00 0.00 25.00", -1).length == 5, pdf);
		} finally {
			clean94();
		}
	}

	@Test
	void rekapitulacijaPrimkiListsTheReceiptWithItsValues() throws Exception {
		// a receipt without a delivery date, as Zapisnik VP makes them
		sql(con, "update tprigla_vp set datdost = null where poduzece = 1 and sifskla = ?", Vp93.SKL);
		// Receipt total: 250.00 at invoice price, 50.00 margin and 300.00 at wholesale price (10 ×
		// 30.00).
		String pdf = print(Vp01p04_9.class, "Izvještaji", "Rekapitulacija primki", "Rekapitulacija primki VP");
		assertTrue(pdf.contains("D-93 93001 " + dan + " 93001 Partner H3 250.00 50.00 300.00")
				&& pdf.contains("Ukupno sva skladišta 250.00 50.00 300.00"), pdf);
	}

	@Test
	void rekapitulacijaPrimkiListsAReceiptWithoutDeliveryNumber() throws Exception {
		// The receipt must still be summed when its delivery number is null.
		sql(con, "update tprigla_vp set brdost = null where poduzece = 1 and sifskla = ?", Vp93.SKL);
		String pdf = print(Vp01p04_9.class, "Izvještaji", "Rekapitulacija primki", "Rekapitulacija primki VP");
		assertTrue(pdf.contains("Ukupno sva skladišta 250.00 50.00 300.00"), pdf);
	}

	@Test
	void dnevnikFakturaTotalsTheInvoice() throws Exception {
		String pdf = print(Vp01p04_10.class, "Izvještaji", "Dnevnik faktura");
		// Net 160.00 (4 × 40.00), plus the 10.00 stored in vporez1 of the issue row, gives 170.00.
		assertTrue(pdf.contains("93001-Partner H3 160.00 0.00 0.00 160.00 10.00 170.00")
				&& pdf.contains("Ukupno sva skladišta 160.00 0.00 0.00 160.00 10.00 170.00"), pdf);
	}

	@Test
	void dnevnikFakturaSaMarzomAddsPurchaseValueAndMargin() throws Exception {
		String pdf = print(Vp01p04_11.class, "Izvještaji", "Dnevnik faktura sa maržom");
		// The 160.00 is split into a purchase value of 145.00 and the 15.00 stored in vpmarz of
		// the issue row.
		assertTrue(pdf.contains("Ukupno sva skladišta 145.00 15.00 160.00 0.00 0.00 160.00 10.00 170.00"), pdf);
	}

	@Test
	void dnevnikFakturaPoVrstiRobeGroupsByGoodsKind() throws Exception {
		String pdf = print(Vp01p04_18.class, "Izvještaji", "Dnevnik faktura po vrsti robe");
		// The article's ambalaza is 'R', which the report groups as "R - Roba".
		assertTrue(pdf.contains("Vrsta robe: R - Roba") && pdf.contains("Ukupno tip R 160.00 0.00 0.00 160.00 10.00 170.00"), pdf);
	}

	@Test
	void dnevnikFakturaSaMarzomPoVrstiRobeGroupsByGoodsKind() throws Exception {
		String pdf = print(Vp01p04_20.class, "Izvještaji", "Dnevnik faktura sa maržom po vrsti robe");
		assertTrue(pdf.contains("Vrsta robe: R - Roba") && pdf.contains("Ukupno tip R 145.00 15.00 160.00 0.00 0.00 160.00 10.00 170.00"), pdf);
	}

	@Test
	void prometSkladistaSumsTheIssuedGoods() throws Exception {
		String pdf = print(Vp01p04_12.class, "Izvještaji", "Promet skladišta");
		// Quantity 4.00, value 160.00 and the 15.00 margin of the issue row.
		assertTrue(pdf.contains("93001 Artikl H3 kom 4.00 160.00 15.00 0.00") && pdf.contains("Ukupno sva skladišta 160.00 15.00 0.00"), pdf);
	}

	/**
	 * Shared by both short and long cards: each is filtered to article 93001 before printing.
	 */
	private String kartica(Class<? extends Window> screen, String... path) throws Exception {
		Window w = open(screen, path);
		type(w, "w_sifart", Vp93.ARTIKL);
		return print(w);
	}

	@Test
	void robnaKarticaKratkaListsReceiptAndIssue() throws Exception {
		String pdf = kartica(Vp01p04_17.class, "Izvještaji", "Robna kartica - kratka");
		assertTrue(pdf.contains("P 93001 93001 Partner H3 15.03.2026. 10.000 0.000 10.000")
				&& pdf.contains("I 93001 93001 Partner H3 15.03.2026. 0.000 4.000 6.000") && pdf.contains("UKUPNO 10.000 4.000 6.000"), pdf);
	}

	@Test
	void robnaKarticaDugaValuesTheMovements() throws Exception {
		String pdf = kartica(Vp01p04_16.class, "Izvještaji", "Robna kartica - duga");
		// Valued at the wholesale price: 10 × 30.00 = 300.00 in, 4 × 40.00 = 160.00 out, and
		// 140.00 left.
		assertTrue(pdf.contains("10.000 0.000 10.000 30.00 300.00 0.00 300.00") && pdf.contains("UKUPNO 10.000 4.000 6.000 300.00 160.00 140.00"), pdf);
	}

	@Test
	void robnaKarticaPoProsjecnimCijenamaValuesAtTheAveragePrice() throws Exception {
		// with the carry-in: an inventory of 2 pcs worth 50.00, so the average price stays (250.00 + 50.00) / 12 = 25.00
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolinv, vriinv) values (1, ?, ?, ?, 2, 50)", Vp93.ARTIKL, Vp93.SKL, GODINA);
		// The price 25.00 in tcijene matches that average.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, cijena1) values (1, ?, ?, 25)", Vp93.SKL, Vp93.ARTIKL);
		Vp01p04_22 w = open(Vp01p04_22.class, "Izvještaji", "Izvještaji po prosječnim cjenama", "Robna kartica po prosječnim cjenama");
		type(w, "w_sifart", Vp93.ARTIKL);
		// b_donos is checked so the inventory carry-in is included: 2 + 10 = 12 in, 4 out at 25.00
		// = 100.00, and 8 left at 200.00.
		edt(() -> w.b_donos.setSelected(true));
		String pdf = print(w);
		assertTrue(pdf.contains("I 93001 93001 15.03.202 0.000 4.000 8.000 25.00 0.00 100.00 200.00")
				&& pdf.contains("UKUPNO 12.000 4.000 8.000 300.00 100.00 200.00"), pdf);
	}

	@Test
	void vpmpMenuOpensTheKarticeAsVpMenuDoes() throws Exception {
		// The same card screens must open from the other menu as they do from Vp_menu; window only
		// has to find them.
		MpvpMenu.startVp("Robna kartica - kratka");
		window(Vp01p04_17.class);
		MpvpMenu.startVp("Robna kartica - duga");
		window(Vp01p04_16.class);
	}

	@Test
	void trgovackaKnjigaListsPurchaseAndSale() throws Exception {
		Vp01p04_24 w = open(Vp01p04_24.class, "Izvještaji", "Trgovačka knjiga VP");
		// This screen's print button label has surrounding spaces, so it is passed as-is instead
		// of the plain "Štampa".
		String pdf = Vp93.print(w, "   Štampa   ", before);
		// STANJE is the 300.00 received minus the 160.00 sold.
		assertTrue(pdf.contains("STANJE: 140.00") && pdf.contains("UKUPNO 300.00 160.00 10.00 170.00"), pdf);
	}

	/** Trgovačka knjiga of the article with the carry-in: an inventory of 2 pcs worth 50.00 at the start of the year. */
	private String trgovackaKnjigaSaInventurom(String button) throws Exception {
		// Inserted before the screen opens, so the report reads the 2 pcs worth 50.00 as the
		// year's opening stock.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolinv, vriinv) values (1, ?, ?, ?, 2, 50)", Vp93.ARTIKL, Vp93.SKL, GODINA);
		Vp01p04_24 w = open(Vp01p04_24.class, "Izvještaji", "Trgovačka knjiga VP");
		type(w, "w_sifart", Vp93.ARTIKL);
		return Vp93.print(w, button, before);
	}

	@Test
	void trgovackaKnjigaCountsTheInventoryOnce() throws Exception {
		String pdf = trgovackaKnjigaSaInventurom("   Štampa   ");
		// The purchase side is 300.00 + 50.00 = 350.00; the inventory must not be added a second
		// time.
		assertTrue(pdf.contains("UKUPNO 350.00 160.00 10.00 170.00"), pdf);
	}

	/** Trgovačka knjiga from the day after the receipt and issue, with sales valued at the price less the discount (VP_NABCIJE) and the issue at 10 % off. */
	private String trgovackaKnjigaPoNabavnojCijeni(String button) throws Exception {
		// The tcheck flag is keyed by "VP_NABCIJE." and the warehouse number, so it affects only
		// warehouse 93.
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'ALL', ?, '1')", "VP_NABCIJE." + Vp93.SKL);
		try {
			sql(con, "update tizdsta_vp set rabsta = 10 where poduzece = 1 and sifskla = ?", Vp93.SKL);
			Vp01p04_24 w = open(Vp01p04_24.class, "Izvještaji", "Trgovačka knjiga VP");
			// The start date is one day after Vp93.DAN, the date of both the receipt and the
			// issue.
			type(w, "w_datumod", java.sql.Date.valueOf(GODINA + "-03-16"));
			return Vp93.print(w, button, before);
		} finally {
			// The flag is removed even when printing fails; Vp93.clean does not touch tcheck.
			sql(con, "delete from tcheck where poduzece = 1 and program = 'ALL' and id = ?", "VP_NABCIJE." + Vp93.SKL);
		}
	}

	@Test
	void trgovackaKnjigaCarriesTheSalesAtTheDiscountedPrice() throws Exception {
		String pdf = trgovackaKnjigaPoNabavnojCijeni("   Štampa   ");
		// The 160.00 of sales less 10 % is 144.00, and with the 10.00 tax this gives 154.00.
		assertTrue(pdf.contains("UKUPNO 300.00 144.00 10.00 154.00"), pdf);
	}

	@Test
	void trgovackaKnjigaPoVrstamaPrometaCountsTheInventoryOnce() throws Exception {
		String pdf = trgovackaKnjigaSaInventurom("Štampa po vrstama prometa");
		// The same inventory check through the second print button of the same screen.
		assertTrue(pdf.contains("UKUPNO 350.00 160.00 10.00 170.00"), pdf);
	}

	@Test
	void trgovackaKnjigaPoVrstamaPrometaCarriesTheSalesAtTheDiscountedPrice() throws Exception {
		String pdf = trgovackaKnjigaPoNabavnojCijeni("Štampa po vrstama prometa");
		assertTrue(pdf.contains("UKUPNO 300.00 144.00 10.00 154.00"), pdf);
	}

	@Test
	void dnevnikDeviznihFakturaTotalsTheForeignInvoice() throws Exception {
		String pdf = print(Vp01p04_30.class, "Izvještaji", "Dnevnik deviznih faktura");
		// Invoice 93002 is 3 pcs at 50.00 = 150.00, with no margin or tax columns filled.
		assertTrue(pdf.contains("93002") && pdf.contains("Ukupno sva skladišta 150.00 0.00 150.00 0.00 0.00 150.00"), pdf);
	}
}
