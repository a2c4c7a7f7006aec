/*
 * Opens the Usluge receipt list from its own main for company 7743, whose settings, lookup rows
 * and one stored receipt are built in data(). One receipt line of 3 × 12.5 is included. The tests
 * then add or delete a line through Mp41p01f_1t or print the receipt, and read back tizdsta_mp,
 * tzalihe_mp or the report text. clean() deletes the company's rows in every table involved,
 * before and after each test.
 */
package hr.obradex.mpvp.mp41p01f;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpStart;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp41p01ft (FISKALNI Račun MP - Usluge, from its own main): Ispravak opens the stored receipt in
 * Mp41p01f_1t, where a line is added. Company 7743 is this test's own.
 */
class Mp41p01ftTest {

	/**
	 * Company, warehouse/shop and receipt number used throughout. Warehouse and shop are passed as
	 * the same value SKL.
	 */
	static final int POD = 7743, SKL = 43, BROJ = 4301;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// Defaults for the receipt entry: payment type 2, partner 0, traffic kind 1, currency 191
		// and no booking. Each default has a matching row inserted below.
		for (String[] c : new String[][] {{"SIFPLAC", "2"}, {"SIFPART", "0"}, {"SIFPROM", "1"}, {"SIFVAL", "191"}, {"KNJIZENJE", "0"}})
			sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp41p01_1', ?, ?)", POD, c[0], c[1]);
		sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, vp, oznfis) values (?, 2, 'Gotovina', 1, 'G')", POD);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, napomena) values (?, 0, 'Gotovina', ' ')", POD);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (?, 1, 'Maloprodaja', 3)", POD);
		sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) values (?, 510, 'Racun MP', 1)", POD);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (?, 43002, 'Usluga 43', 'kom', 'U', 43)", POD);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (?, 43, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POD);
		// VAT by payment type (Mp41p01 setting 18): the lines keep their VAT when the payment type's tobracpp row carries it
		sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Mp41p01', 18, 1)", POD);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (?, 2, 'Gotovina', 1)", POD);
		// The header's obracpp 2 matches the tobracpp row above, which carries VAT.
		sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, brojfak, datfak, sifprom, sifskla, siftrg, obracpp, sifval, tecaj, tipizda) values (?, ?, ?, ?::date, ?, ?::date, 1, ?, ?, 2, 191, 1, 2)",
				POD, BROJ, GODINA, GODINA + "-03-10", BROJ, GODINA + "-03-10", SKL, SKL);
		// Article 43001 is not in tartikli here. Tests that print or delete the line insert it
		// themselves.
		sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart, jm) values (?, ?, ?, 1, 43001, ?, 3, 12.5, 'Usluga 43', 'kom')",
				POD, BROJ, GODINA, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tizdstad_mp", "tizdsta_mp", "tizdgla_mp", "tvrprom", "tpartner", "tvrplac", "tcheck", "tchk", "tobracpp", "tartikli", "tzalihe_mp", "tporstop", "tvrdokum", "tvalute"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void aLineAddedUnderVatByPaymentTypeKeepsItsRate() throws Exception {
		// Session arguments: company, level, warehouse, shop, year, status and operator.
		MpStart.main(() -> Mp41p01ft.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin"}));
		Mp41p01ft l = window(Mp41p01ft.class);
		edt(() -> l.jt.setRowSelectionInterval(0, 0));
		click(l, "Ispravak selektiranog ra\u010duna");
		Mp41p01f_1t f = window(Mp41p01f_1t.class);
		edt(() -> {
			f.w_artikal.setValue("43002");
			f.w_sifart.setValue(43002);
			f.w_kolicina.setValue(2.0);
			// A new line of article 43002: 2 pieces at 10.
			f.w_cijena.setValue(10.0);
		});
		edt(f.wok::doClick);
		// The new line is number 2 and keeps rate 25. That rate is stopa1 of tax code 43, which
		// the article points to.
		assertEquals(List.of("2|43002|25.0000"), rows(con, "select brstaiz||'|'||sifart||'|'||stopapos from tizdsta_mp where poduzece = ? and brstaiz = 2", POD));
	}

	@Test
	void aPartnerWithoutNoteCanBeInvoiced() throws Exception {
		// A null note instead of the ' ' inserted in data() must not stop the line from being
		// added.
		sql(con, "update tpartner set napomena = null where poduzece = ?", POD);
		MpStart.main(() -> Mp41p01ft.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin"}));
		Mp41p01ft l = window(Mp41p01ft.class);
		edt(() -> l.jt.setRowSelectionInterval(0, 0));
		click(l, "Ispravak selektiranog ra\u010duna");
		Mp41p01f_1t f = window(Mp41p01f_1t.class);
		edt(() -> {
			f.w_artikal.setValue("43002");
			f.w_sifart.setValue(43002);
			f.w_kolicina.setValue(2.0);
			f.w_cijena.setValue(10.0);
		});
		edt(f.wok::doClick);
		assertEquals(List.of("2|43002"), rows(con, "select brstaiz||'|'||sifart from tizdsta_mp where poduzece = ? and brstaiz = 2", POD));
	}

	@Test
	void deletingALineGivesItsQuantityBackToStock() throws Exception {
		for (int r = 1; r <= 3; r++)
			sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Mp41p01', ?, ?)", POD, r, r == 3 ? 1 : 0);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (?, 43001, 'Usluga 43', 'kom', 'R', 43)", POD);
		sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart, jm) values (?, ?, ?, 2, 43001, ?, 2, 12.5, 'Usluga 43', 'kom')",
				POD, BROJ, GODINA, SKL);
		String cols = "poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart, jm";
		// The delete table gets a copy of both lines, 3 and 2 pieces.
		sql(con, "insert into tizdstad_mp (" + cols + ") select " + cols + " from tizdsta_mp where poduzece = ?", POD);
		// Stock matches both lines: 3 + 2 = 5 issued, and 5 × 12.5 = 62.5 in value.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal, kolizl, vriizl) values (?, 43001, ?, ?, -5, -62.5, 5, 62.5)", POD, SKL, GODINA);
		MpStart.main(() -> Mp41p01ft.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin"}));
		Mp41p01ft l = window(Mp41p01ft.class);
		edt(() -> l.jt.setRowSelectionInterval(0, 0));
		click(l, "Ispravak selektiranog ra\u010duna");
		Mp41p01f_1t f = window(Mp41p01f_1t.class);
		javax.swing.JTable jt = (javax.swing.JTable) field(f, "jt");
		edt(() -> jt.setRowSelectionInterval(1, 1));
		edt(f.wispravak::doClick);
		// The answer Da is queued before the delete, for the confirmation the delete asks.
		answer("Da");
		click(f.wbrisanje);
		await(() -> {
			try {
				return rows(con, "select brstaiz from tizdsta_mp where poduzece = ?", POD).size() == 1;
			} catch (Exception e) {
				return false;
			}
		}, "the line's delete");
		// Deleting 2 pieces gives 5 − 2 = 3 issued and −5 + 2 = −3 on stock.
		assertEquals(List.of("3.0000|-3.0000"), rows(con, "select kolizl||'|'||kolzal from tzalihe_mp where poduzece = ?", POD));
	}

	@Test
	void theReceiptPrintShowsItsTotal() throws Exception {
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (?, 43001, 'Usluga 43', 'kom', 'U', 43)", POD);
		Set<File> before = pdfs();
		MpStart.main(() -> Mp41p01ft.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin"}));
		Mp41p01ft l = window(Mp41p01ft.class);
		edt(() -> l.jt.setRowSelectionInterval(0, 0));
		click(l.prt3);
		String text = report(before);
		// 3 × 12.5 = 37.50 is the stored line's total.
		assertTrue(text.contains("UKUPNO ZA NAPLATU: 37.50"), text);
	}

	@Test
	void theForeignCurrencyReceiptsQrCodeCarriesItsAmount() throws Exception {
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (?, 43001, 'Usluga 43', 'kom', 'U', 43)", POD);
		sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval, jedinica) values (?, 978, 'EUR', 'Euro', 1)", POD);
		// zki and sat 93015 go into the QR text. The receipt date 03-10 with this time gives the
		// 0310_0930 part.
		sql(con, "update tizdgla_mp set sifval = 978, zki = 'abc123', sat = 93015 where poduzece = ?", POD);
		Set<File> before = pdfs();
		// One-element holder, so that the lambda run on the event thread can hand back the print
		// object.
		Mp41p01f_31d[] r = new Mp41p01f_31d[1];
		// as Mp41p01ft's print button prints a fiscalized receipt in a foreign currency
		MpStart.main(() -> javax.swing.SwingUtilities.invokeLater(() -> r[0] = new Mp41p01f_31d(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin", "" + SKL, "" + BROJ, "1"})));
		// Waits for the new PDF first, then for the holder to be filled.
		report(before);
		await(() -> r[0] != null, "the print");
		// The amount 37,50 is written with a decimal comma.
		assertEquals("https://porezna.gov.hr/rn?zki=abc123&datv=" + GODINA + "0310_0930&izn=37,50", r[0].TEXT_BC_QR);
	}
}
