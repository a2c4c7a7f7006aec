/*
 * Builds and removes one fixed set of warehouse 93 rows that the report tests print from, and
 * drives the screens through the Vp_menu. Tests call master first, which also runs clean, then
 * whichever document methods they need, then open and print. After the test they call clean. The
 * document methods refer to the master rows by the shared codes in the constants, so master must
 * run first. report picks out a test's PDFs by comparing the directory with a snapshot taken
 * before printing.
 */
package hr.obradex.mpvp.vp01p04;

import static hr.obradex.mpvp.maticni.MenuFD.GODINA;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.pdfText;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

/**
 * Test data of the Vp_menu report tests: warehouse 93, supplier/customer 93001, article 93001 in goods
 * group 93, a receipt (primka) 93001 of 10 pcs at 25.00 and an issue (izdatnica/faktura) 93001 of 4 pcs at 40.00.
 */
public final class Vp93 {

	/**
	 * Codes shared by every row this class writes. The foreign invoice and foreign receipt use
	 * BROJ + 1 so they do not collide with the plain issue and receipt numbers.
	 */
	public static final int SKL = 93, PARTNER = 93001, ARTIKL = 93001, GRUPA = 93, BROJ = 93001, PROMET = 93, VALUTA = 993;
	/**
	 * Every document is dated March 15 of the test year GODINA.
	 */
	public static final Date DAN = Date.valueOf(GODINA + "-03-15");

	/**
	 * Holds only static helpers and constants, so it has no instances.
	 */
	private Vp93() {
	}

	/** Removes every row of warehouse 93 and the codes 93xxx. */
	public static void clean(Connection con) throws Exception {
		// Document tables keyed by warehouse are emptied before the warehouse row itself, which is
		// last in the list.
		for (String t : new String[] {"tprigla_vp", "tprista_vp", "tizdgla_vp", "tizdsta_vp", "tizdglad_vp", "tizdstad_vp", "tpredgla_vp", "tpredsta_vp", "tskladis"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		// Transfers are keyed by the source warehouse sifsklaiz, not sifskla.
		sql(con, "delete from tprelgla_vp where poduzece = 1 and sifsklaiz = ?", SKL);
		sql(con, "delete from tprelsta_vp where poduzece = 1 and sifsklaiz = ?", SKL);
		// Stock, prices and inventory refer to the warehouse through siftrg.
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tinv_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from trobgrup where poduzece = 1 and sifrogr = ?", GRUPA);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tpristad_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpriglad_vp where poduzece = '1' and sifskla = ?", SKL);
		sql(con, "delete from tvalute where poduzece = 1 and sifval = ?", VALUTA);
	}

	/** Warehouse, partner, article and its group. */
	public static void master(Connection con) throws Exception {
		// Clearing first lets a test start cleanly even when an earlier run stopped before its own
		// cleanup.
		clean(con);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'Skladiste H3')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'Partner H3', ?)", PARTNER, PARTNER);
		sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) values (1, ?, 'Grupa H3')", GRUPA);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifrogr, ambalaza) values (1, ?, 'Artikl H3', 'kom', ?, 'R')", ARTIKL, GRUPA);
		// The movement type used by every document below, with azur_zal 0.
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, azur_zal) values (1, ?, 'Promet H3', 1, 0)", PROMET);
	}

	/** A receipt of 10 pcs at invoice price 25.00 (value 250.00, wholesale 300.00, margin 50.00) from the partner. */
	public static void primka(Connection con) throws Exception {
		// The header carries the invoice number R-93 and the delivery number D-93, both dated DAN;
		// tests null brdost or datdost to check the receipt recap.
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifpart, sifprom, brrac, datrac, brdost, datdost) values (1, ?, ?, ?, ?, ?, ?, 'R-93', ?, 'D-93', ?)",
				SKL, GODINA, BROJ, DAN, PARTNER, PROMET, DAN, DAN);
		// 10 × 25.00 = 250.00 at invoice and purchase price; 10 × 30.00 = 300.00 wholesale, and
		// 300.00 − 250.00 = 50.00 margin.
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, fakcije, jfakvrije, jnabvrije, vpcije, mpcije, jmpmarza)"
				+ " values (1, ?, ?, ?, ?, 1, ?, ?, 10, 25, 25, 25, 30, 30, 5)", SKL, GODINA, DAN, BROJ, ARTIKL, PARTNER);
	}

	/** An issue/invoice 93001 of 4 pcs at wholesale price 40.00 (value 160.00, 25 % tax) to the partner. */
	public static void izdatnica(Connection con) throws Exception {
		// The header is dated DAN and points back to the same partner and warehouse, with sifval
		// 0.
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, tippart, datobr, sifval)"
				+ " values (1, ?, ?, ?, ?, ?, ?, ?, ?, ?, '1', ?, 0)", BROJ, GODINA, DAN, PARTNER, PARTNER, PROMET, DAN, BROJ, SKL, DAN);
		// 4 × 40.00 = 160.00, with margin 15.00 (vpmarz) and 10.00 in vporez1; the journals
		// subtract the margin to show a purchase value of 145.00.
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpmarz, vpcije, vporez1, stopapos, sifpor, nazart, jm)"
				+ " values (1, ?, ?, 1, ?, ?, ?, ?, ?, 4, 15, 40, 10, 25, 1, 'Artikl H3', 'kom')", BROJ, GODINA, ARTIKL, DAN, PARTNER, PROMET, SKL);
	}

	/** A foreign-currency invoice 93002 of 3 pcs at 50.00 (value 150.00). */
	public static void deviznaFaktura(Connection con) throws Exception {
		// Numbered BROJ + 1 and stored in the foreign-currency tables tizdglad_vp and tizdstad_vp,
		// with rate 7.5.
		sql(con, "insert into tizdglad_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, tippart, datobr, sifval, tecaj)"
				+ " values (1, ?, ?, ?, ?, ?, ?, ?, ?, ?, '1', ?, 978, 7.5)", BROJ + 1, GODINA, DAN, PARTNER, PARTNER, PROMET, DAN, BROJ + 1, SKL, DAN);
		// 3 × 50.00 = 150.00 for the same article.
		sql(con, "insert into tizdstad_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, nazart, jm)"
				+ " values (1, ?, ?, 1, ?, ?, ?, ?, ?, 3, 50, 'Artikl H3', 'kom')", BROJ + 1, GODINA, ARTIKL, DAN, PARTNER, PROMET, SKL);
	}

	/** An offer (ponuda) 93001 of 2 pcs at 45.00 (value 90.00). */
	public static void ponuda(Connection con) throws Exception {
		// The offer header has invoice number 0 and the comment 'Ponuda H3'.
		sql(con, "insert into tpredgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, tippart, datobr, komentar)"
				+ " values (1, ?, ?, ?, ?, ?, ?, ?, 0, ?, '1', ?, 'Ponuda H3')", BROJ, GODINA, DAN, PARTNER, PARTNER, PROMET, DAN, SKL, DAN);
		// 2 × 45.00 = 90.00, with 22.5 stored in vporez1.
		sql(con, "insert into tpredsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, vporez1, stopapos, nazart, jm)"
				+ " values (1, ?, ?, 1, ?, ?, ?, ?, ?, 2, 45, 22.5, 25, 'Artikl H3', 'kom')", BROJ, GODINA, ARTIKL, DAN, PARTNER, PROMET, SKL);
	}

	/** A transfer (prelaznica) 93001 of 2 pcs at 30.00 (value 60.00) out of and into warehouse 93. */
	public static void prelaznica(Connection con) throws Exception {
		// Source and target are both warehouse 93, so clean finds the transfer through sifsklaiz.
		sql(con, "insert into tprelgla_vp (poduzece, godprel, brojprel, datprel, sifsklaiz, sifsklau, sifprom, prelkomen) values (1, ?, ?, ?, ?, ?, ?, 'Prelaznica H3')",
				GODINA, BROJ, DAN, SKL, SKL, PROMET);
		// 2 pcs received (kolula) at 30.00, which gives 60.00.
		sql(con, "insert into tprelsta_vp (poduzece, godprel, sifsklaiz, brojprel, brstaprel, sifart, kolula, vpcije) values (1, ?, ?, ?, 1, ?, 2, 30)",
				GODINA, SKL, BROJ, ARTIKL);
	}

	/** The stock row of the article in warehouse 93 (10 in at 250.00, 4 out at 100.00, 6 left at 150.00) and its price 25.00. */
	public static void zalihe(Connection con) throws Exception {
		// Stock balances: 10 − 4 = 6 pcs, and 250.00 − 100.00 = 150.00, so 4 pcs go out at 25.00
		// each.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolula, vriula, kolizl, vriizl, kolzal, vrizal) values (1, ?, ?, ?, 10, 250, 4, 100, 6, 150)",
				ARTIKL, SKL, GODINA);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, cijena1) values (1, ?, ?, 25)", SKL, ARTIKL);
	}

	/** An inventory row of 6 pcs of the article on DAN, page 1. */
	public static void inventura(Connection con) throws Exception {
		// 6 pcs at 30.00 = 180.00 on page 1, row 1.
		sql(con, "insert into tinv_mp (poduzece, siftrg, godina, sifart, sifpor, strana, redbr, datinv, cijena, kolinv, vriinv) values (1, ?, ?, ?, 1, 1, 1, ?, 30, 6, 180)",
				SKL, GODINA, ARTIKL, DAN);
	}

	/** A foreign-currency receipt 93002 of 5 pcs at 20.00 (value 100.00) in EUR at the rate 7.5 (750.00 kn). */
	public static void deviznaPrimka(Connection con) throws Exception {
		// A second receipt header, BROJ + 1, with delivery number DD-93.
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifpart, sifprom, brdost, datdost) values (1, ?, ?, ?, ?, ?, ?, 'DD-93', ?)",
				SKL, GODINA, BROJ + 1, DAN, PARTNER, PROMET, DAN);
		// 100.00 in currency × rate 7.5 = 750.00, stored as iznos_kn under the test currency
		// VALUTA.
		sql(con, "insert into tpriglad_vp (poduzece, sifskla, godpri, bropri, sifval, tecaj, iznos_dev, iznos_kn) values (1, ?, ?, ?, ?, 7.5, 100, 750)",
				SKL, GODINA, BROJ + 1, VALUTA);
		// 5 × 20.00 = 100.00, with a retail price of 24.00.
		sql(con, "insert into tpristad_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, fakcije, jfakvrije, mpcije)"
				+ " values (1, ?, ?, ?, ?, 1, ?, ?, 5, 20, 20, 24)", SKL, GODINA, DAN, BROJ + 1, ARTIKL, PARTNER);
		// The currency row that VALUTA refers to; clean removes it by the same code.
		sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval) values (1, ?, 'H3E', 'Valuta H3')", VALUTA);
	}

	// ---- the screens

	/** Fires the Vp_menu item in the session of warehouse 93 and gives the screen it opened. */
	public static <T extends Window> T open(Class<T> screen, String... path) throws Exception {
		// Starts the menu in the session of warehouse 93 and follows the labels in path; window
		// then returns the screen of the given class that this opened.
		VpMenu.start(VpMenu.skladiste(SKL), path);
		return window(screen);
	}

	/** Presses the screen's print button and gives the text of the report it wrote (see report). */
	public static String print(Window w, String button, Set<File> before) throws Exception {
		// The button label is passed through Fun.Convert before the click looks it up.
		click(w, Fun.Convert(button));
		return report(before);
	}

	/**
	 * Closes the print dialog and gives the text of the PDFs written since before; removes those that
	 * carry this test's data ("H3" in the names of the warehouse, partner and article). Other tests'
	 * PDFs written meanwhile in the shared directory are left alone (and skipped while still unfinished).
	 */
	public static String report(Set<File> before) throws Exception {
		// The print dialog is closed before the directory is listed.
		dialog();
		Set<File> now = pdfs();
		// Only files written since the snapshot are left.
		now.removeAll(before);
		StringBuilder sb = new StringBuilder();
		for (File f : now) {
			String t;
			try {
				// The text of every new PDF is joined, so a test asserts on all of them together.
				t = pdfText(f.getPath());
			} catch (Throwable e) {
				continue; // another test's PDF still being written
			}
			sb.append(t);
			// Only files whose text contains "H3" are deleted, so other tests' reports remain for
			// their own report call.
			if (t.contains("H3")) f.delete();
		}
		// The error is raised only when no new file appeared at all.
		if (now.isEmpty()) throw new AssertionError("no report PDF written");
		return sb.toString();
	}
}
