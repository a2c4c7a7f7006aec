/*
 * Issues goods from warehouse 92 through the Izlaz menu and checks the issue head, the item, the
 * stock, the document counters, the invoice book and the printed invoice. izdaj() is the common
 * path: it opens the chosen menu item, fills the head and enters 3 pieces of the article, and each
 * test changes data before or after it. Setup inserts a price of 10.00, a stock of 10 pieces worth
 * 100.00 and a contract for the partner, and starts counters 300 and 310 at BRIZD and BRFAK.
 * Document types 300, 310 and 600 are inserted only when missing, and dok records which of them
 * clean() may delete.
 */
package hr.obradex.mpvp.vp03p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;

import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Izdatnica/Faktura and Izdatnica: Vp03p01 → Izdatnica (Vp03p01_1) writes the
 * issue note with its invoice number (tizdgla_vp), the item (tizdsta_vp), the stock (tzalihe_mp)
 * and the next numbers (tbroj 300/310).
 */
class Vp03p01Test {

	static final int SKL = 92, PARTNER = 92001, ARTIKL = 92001, PROMET = 92, POREZ = 92, OBRAC = 92, BRIZD = 9201, BRFAK = 9251;
	Connection con;
	/**
	 * Holds one flag per document type, in the order 300, 310, 600 that both loops in data() and
	 * clean() walk.
	 */
	final boolean[] dok = new boolean[3];

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		int i = 0;
		// An update count of 1 means this test inserted the type, so clean() may remove it.
		for (int sifdok : new int[] {300, 310, 600})
			dok[i++] = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, ?, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = ?)", sifdok, sifdok) == 1;
		// The issue-note counter starts at BRIZD and the invoice counter at BRFAK.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 300, ?, ?), (1, ?, 310, ?, ?)", GODINA, SKL, BRIZD, GODINA, SKL, BRFAK);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 92')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart) values (1, ?, 'Kupac 92', ?, '94577403194', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP izlaz 92', 2)", PROMET);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 92', 1)", OBRAC);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 92', 'kom', 'R', ?)", ARTIKL, POREZ);
		// A price of 10.00 for the article in warehouse 92 is the one the izdaj line shows up
		// with.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, 1, 1, '2026-01-02', 10)", SKL, ARTIKL);
		// The stock is 10 pieces worth 100.00, that is 10.00 each.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, ?, ?, 10, 100)", ARTIKL, SKL, GODINA);
		sql(con, "insert into tugovori (poduzece, sifpart, datvaz, sifskla, s_racun) values (1, ?, '2026-01-01', ?, 1)", PARTNER, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tizdsta_vp", "tizdgla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tugovori where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok in (300, 310) and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", OBRAC);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		int i = 0;
		for (int sifdok : new int[] {300, 310, 600}) {
			if (dok[i]) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = ?", sifdok);
			// The flag is reset whether or not a row was deleted, so a repeated clean() leaves
			// existing shared types alone.
			dok[i++] = false;
		}
	}

	/** Opens the item's entry form, fills the head and enters one item of 3 pieces at the price list's 10.00. */
	private Vp03p01_1 izdaj(String item) throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", item);
		press(window(Vp03p01.class), "Izdatnica");
		Vp03p01_1 d = window(Vp03p01_1.class);
		edt(() -> {
			// The date is set as a parsed Date, 15 March of GODINA.
			d.w_datizd.setValue(new SimpleDateFormat("dd.MM.yyyy").parse("15.03." + GODINA));
			d.w_sifpart.setValue(PARTNER);
			d.w_sifprom.setValue(PROMET);
			d.w_obracpp.setValue(OBRAC);
		});
		// Column 1 takes the article, column 5 the quantity and column 7 the discount. The message
		// is read after the discount cell, the last one typed.
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		typeCell(d, 0, 5, "3");
		typeCell(d, 0, 7, "0");
		assertEquals("Podaci dodani", d.poruka.getText());
		return d;
	}

	@Test
	void izdatnicaFakturaWritesTheNoteTheInvoiceNumberTheItemAndTheStock() throws Exception {
		Vp03p01_1 d = izdaj("Izdatnica/Faktura");
		// The invoice variant stores invoice number BRFAK and type 1 alongside the note number
		// BRIZD.
		assertEquals(List.of(BRIZD + "|2026-03-15|92001|92|" + BRFAK + "|1|92"), rows(con,
				"select brojizd||'|'||datizd||'|'||sifpart||'|'||sifprom||'|'||brojfak||'|'||tipizda||'|'||obracpp from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
		// 3 pieces at 10.00 give 30.00, and 25% VAT on that is 7.50.
		assertEquals(List.of("1|92001|3.0000|10.0000|7.5000"), rows(con,
				"select brstaiz||'|'||sifart||'|'||kolizl||'|'||vpcije||'|'||vporez1 from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL));
		// Stock drops from 10 pieces worth 100.00 to 7 pieces worth 70.00, and the issued quantity
		// 3 is recorded alongside.
		assertEquals("7.0000|70.0000|3.0000", one(con, "select kolzal||'|'||vrizal||'|'||kolizl from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
		// Both counters have moved up by one.
		assertEquals(List.of("300|" + (BRIZD + 1), "310|" + (BRFAK + 1)), rows(con, "select sifdok||'|'||broj from tbroj where poduzece = 1 and oj = ? order by sifdok", SKL));

		// t0 is read before printing and passed to newestPdf with the file name prefix. The PDF is
		// deleted as soon as its text has been read.
		long t0 = System.currentTimeMillis();
		click(d, Fun.Convert("[tampa"));
		dialog();
		File pdfFile = new File(newestPdf("Izd_Rac_", t0));
		String pdf = pdfText(pdfFile.getPath());
		pdfFile.delete();
		assertTrue(pdf.contains("1 92001 Artikal 92 kom 3.000 10.00 30.00 0.00% 0.00 25.00 7.50 37.50"), pdf);
		assertTrue(pdf.contains("Poziv na broj 92001-" + BRFAK), pdf);
		// The total is 30.00 plus 7.50 VAT.
		assertTrue(pdf.contains("Ukupno za platiti:     37.50"), pdf);
	}

	@Test
	void izdatnicaWritesTheNoteWithoutAnInvoiceNumber() throws Exception {
		izdaj("Izdatnica");
		// Without an invoice, the note has invoice number 0 and type 2, and counter 310 stays at
		// BRFAK.
		assertEquals(List.of(BRIZD + "|0|2"), rows(con, "select brojizd||'|'||brojfak||'|'||tipizda from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(List.of("300|" + (BRIZD + 1), "310|" + BRFAK), rows(con, "select sifdok||'|'||broj from tbroj where poduzece = 1 and oj = ? order by sifdok", SKL));
	}

	@Test
	void reEnteringALineWithADiscountKeepsTheStockValue() throws Exception {
		Vp03p01_1 d = izdaj("Izdatnica");
		typeCell(d, 0, 7, "10");
		typeCell(d, 0, 5, "2");
		typeCell(d, 0, 7, "10");
		assertEquals("Podaci dodani", d.poruka.getText());
		// Stock is valued at price x quantity, without the discount: 100.00 - 2 x 10.00.
		assertEquals("8.0000|80.0000", one(con, "select kolzal||'|'||vrizal from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
	}

	@Test
	void aSecondLineWithAPackagingFeeAddsItsFeeToTheInvoiceBookTotal() throws Exception {
		// The IRA option row for Vp03p02_1 is inserted only when missing, and ira records this so
		// that finally removes only a row this test added.
		boolean ira = sql(con, "insert into tchk (poduzece, program, redni, opis, status) select 1, 'Vp03p02_1', 1, 'IRA', 1 where not exists (select 1 from tchk where poduzece = 1 and program = 'Vp03p02_1' and redni = 1)") == 1;
		try {
			sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 600, ?, 1)", GODINA, SKL);
			// Each piece of the article carries a fee of 0.50.
			sql(con, "update tartikli set pet = 0.5 where poduzece = 1 and sifart = ?", ARTIKL);
			Vp03p01_1 d = izdaj("Izdatnica/Faktura");
			// Row 1 is a second line with the same article, quantity and discount as the line from
			// izdaj.
			typeCell(d, 1, 1, String.valueOf(ARTIKL));
			typeCell(d, 1, 5, "3");
			typeCell(d, 1, 7, "0");
			assertEquals("Podaci dodani", d.poruka.getText());
			// Two lines of 3 x 10.00 with 25% VAT and a fee of 3 x 0.50 each: 2 x (30 + 7.50 + 1.50).
			assertEquals("78.0000|3.0000", one(con, "select iznos||'|'||neostalo from tira where poduzece = 1 and godina = ? and oj = ?", GODINA, SKL));
		} finally {
			sql(con, "delete from tira where poduzece = 1 and godina = ? and oj = ?", GODINA, SKL);
			sql(con, "delete from tbroj where poduzece = 1 and sifdok = 600 and oj = ?", SKL);
			if (ira) sql(con, "delete from tchk where poduzece = 1 and program = 'Vp03p02_1' and redni = 1");
		}
	}

	@Test
	void theInvoiceWithZeroQuantitiesShownPrintsAZeroQuantityItem() throws Exception {
		// Because finally deletes every Vp03p01_6 row, the test first requires that none existed.
		assertEquals("0", one(con, "select count(*) from tchk where poduzece = 1 and program = 'Vp03p01_6'"));
		try {
			// Row 8 of Vp03p01_6 shows zero quantities; rows 1-7 keep their defaults, discounts stay hidden.
			sql(con, "insert into tchk (poduzece, program, redni, opis, status) select 1, 'Vp03p01_6', r, 'test', case r when 7 then 1 when 8 then 1 else 0 end from generate_series(1, 8) r");
			Vp03p01_1 d = izdaj("Izdatnica/Faktura");
			// The saved line's quantity is set to zero in the database after entry and before
			// printing.
			sql(con, "update tizdsta_vp set kolizl = 0 where poduzece = 1 and sifskla = ?", SKL);
			long t0 = System.currentTimeMillis();
			click(d, Fun.Convert("[tampa"));
			dialog();
			File pdfFile = new File(newestPdf("Izd_Rac_", t0));
			String pdf = pdfText(pdfFile.getPath());
			pdfFile.delete();
			assertTrue(pdf.contains("1 92001 Artikal 92 kom 0.000 10.00"), pdf);
		} finally {
			sql(con, "delete from tchk where poduzece = 1 and program = 'Vp03p01_6'");
		}
	}

	@Test
	void aContractWithTheLastPriceOptionTakesThePartnersLastPrice() throws Exception {
		// zad_cije = 1 on the partner's contract.
		sql(con, "update tugovori set zad_cije = 1 where poduzece = 1 and sifpart = ?", PARTNER);
		// This earlier item for the partner is priced at 12.00 and has issue number 1, so it does
		// not collide with BRIZD.
		sql(con, "insert into tizdsta_vp (poduzece, sifskla, godizd, brojizd, brstaiz, sifart, sifpart, kolizl, vpcije, rabsta) values (1, ?, ?, 1, 1, ?, ?, 1, 12, 0)", SKL, GODINA, ARTIKL, PARTNER);
		izdaj("Izdatnica");
		// The new line takes 12.00 instead of the price list's 10.00.
		assertEquals("12.0000", one(con, "select vpcije from tizdsta_vp where poduzece = 1 and sifskla = ? and brojizd = ?", SKL, BRIZD));
	}

	@Test
	void aTurnoverWithoutNegativeStockRefusesMoreThanTheStock() throws Exception {
		// Sets zalumin to 1 on the movement type and leaves only 2 pieces in stock, while izdaj
		// asks for 3.
		sql(con, "update tvrprom set zalumin = 1 where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "update tzalihe_mp set kolzal = 2 where poduzece = 1 and siftrg = ?", SKL);
		// The refusal surfaces as typeCell's assertion on cell 0/7, the discount cell typed last
		// in izdaj.
		AssertionError e = assertThrows(AssertionError.class, () -> izdaj("Izdatnica/Faktura"));
		assertTrue(e.getMessage().contains("cell 0/7 not accepted"), e.getMessage());
		String poruka = window(Vp03p01_1.class).poruka.getText();
		assertTrue(poruka.startsWith("Količina na zalihi = 2.0"), poruka);
		// Nothing was written, and the stock stays at 2.
		assertEquals("0", one(con, "select count(*) from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals("2.0000", one(con, "select kolzal from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL));
	}
}
