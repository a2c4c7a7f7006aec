/*
 * Tests the wholesale price list and price card of warehouse 91, opened through VpMenu. data()
 * seeds article 91005, one price row from receipt 9105 at 12.5, and two receipt lines: 9104 dated
 * 10 February at 11.25 and 9105 dated 15 March at 12.5. Each print test records the existing PDFs
 * with pdfs() before it acts, and report(before) then reads the text of the new file. clean() runs
 * before each test and after it.
 */
package hr.obradex.mpvp.vp06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Cjenici > Cjenik Vp: Vp06p01 lists the warehouse's prices (tcijene) and prints the price list (Vp06p01_10 →
 * Vp06p01_20); Kartica cjene Vp: Vp06p01_14 prints each article's receipt prices (tprista_vp, Vp06p01_24).
 */
class Vp06p01Test {

	/**
	 * PRIMKA - 1 is 9104, the earlier receipt, which appears only in tprista_vp.
	 */
	static final int SKL = 91, ARTIKL = 91005, PRIMKA = 9105;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Clearing first removes leftovers of a failed run before the inserts.
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (1, ?, 'VP cjenik artikal', 'kom', ' ')", ARTIKL);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2) values (1, ?, ?, ?, 1, ?, 12.5, 12.5)", SKL, ARTIKL, PRIMKA, Date.valueOf(GODINA + "-03-15"));
		// One statement is shared by both receipt lines. Date, receipt number and price vary, and
		// the quantity is 4 in each.
		String stavka = "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, kolicina, mpcije) values (1, ?, ?, ?, ?, 1, ?, 4, ?)";
		sql(con, stavka, SKL, GODINA, Date.valueOf(GODINA + "-02-10"), PRIMKA - 1, ARTIKL, 11.25);
		sql(con, stavka, SKL, GODINA, Date.valueOf(GODINA + "-03-15"), PRIMKA, ARTIKL, 12.5);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Each delete is limited to warehouse 91 and article 91005, so other data of company 1 is
		// left as it is.
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ? and sifart = ?", SKL, ARTIKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL);
		sql(con, "delete from tbarcod where poduzece = 1 and sifart = ?", ARTIKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
	}

	@Test
	void cjenikVpListsAndPrintsThePrices() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Cjenici", "Cjenik Vp");
		Vp06p01 w = window(Vp06p01.class);
		JTable jt = find(w, JTable.class, t -> true);
		// Columns 0, 1, 3 and 5 of the first row are expected to hold the code, the name, the
		// receipt number and the price.
		assertEquals(ARTIKL + "|VP cjenik artikal|" + PRIMKA + "|12.5", jt.getValueAt(0, 0) + "|" + jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 3) + "|" + jt.getValueAt(0, 5));

		// This snapshot lets report(before) pick out the PDF made by the following clicks.
		Set<File> before = pdfs();
		press(w, Fun.Convert("[tampa"));
		click(window(Vp06p01_10.class), Fun.Convert("Cijenik po {ifri"));
		String text = report(before);
		assertTrue(text.contains("VP cjenik artikal"), text);
		// Either decimal separator is accepted, since the report's number format decides which one
		// appears.
		assertTrue(text.contains("12,50") || text.contains("12.50"), text);
	}

	@Test
	void cijenikPoBarcoduPrintsTheBarcodes() throws Exception {
		// The barcode row is removed again by clean().
		sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (1, ?, '9100501')", ARTIKL);
		VpMenu.start(VpMenu.skladiste(SKL), "Cjenici", "Cjenik Vp");
		Set<File> before = pdfs();
		press(window(Vp06p01.class), Fun.Convert("[tampa"));
		click(window(Vp06p01_10.class), "Cijenik po barcodu");
		String text = report(before);
		assertTrue(text.contains("9100501") && text.contains("VP cjenik artikal"), text);
	}

	@Test
	void karticaCijeneVpPrintsTheReceiptPrices() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Cjenici", "Kartica cjene Vp");
		Set<File> before = pdfs();
		click(window(Vp06p01_14.class), Fun.Convert("Štampa"));
		String text = report(before);
		assertTrue(text.contains("VP cjenik artikal"), text);
		// Both receipts 9104 and 9105 must be on the card, and 11.25 comes from the earlier one.
		assertTrue(text.contains(String.valueOf(PRIMKA - 1)) && text.contains(String.valueOf(PRIMKA)), text);
		assertTrue(text.contains("11,25") || text.contains("11.25"), text);
	}
}
