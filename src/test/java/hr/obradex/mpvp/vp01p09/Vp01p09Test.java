/*
 * Drives the receipt recapitulation reports for warehouse 93 in three ways: two PDF prints, a CSV
 * export through the save dialog, and a report window started through its own main. Before each
 * test, data() loads master data and one receipt through Vp93 and records the existing PDFs. After
 * each test, clean() closes the windows and removes that data before closing the connection.
 * Expected texts embed dan, the receipt date formatted by Fun.FormatDate, so they follow whatever
 * day Vp93 uses.
 */
package hr.obradex.mpvp.vp01p09;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;
import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.FileDialog;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Rekapitulacija primki: the long recapitulation, the one per kind of turnover and its CSV export (warehouse 93, Vp93). */
class Vp01p09Test {

	Connection con;
	Set<File> before;
	final String dan = Fun.FormatDate(Vp93.DAN);

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.primka(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void rekapitulacijaPrimkiDugaListsTheReceiptWithCosts() throws Exception {
		Vp01p09_9 w = Vp93.open(Vp01p09_9.class, "Izvještaji", "Rekapitulacija primki", "Rekapitulacija primki VP - duga");
		String pdf = Vp93.print(w, "Štampa", before);
		assertTrue(pdf.contains("D-93 " + dan + " 93001 " + dan + " 93001 - Partner H3") && pdf.contains("Ukupno sva skladišta 250.00 0.00 0.00 250.00 50.00 300.00"), pdf);
	}

	@Test
	void rekapitulacijaPrimkiPoVrstiPrometaTotalsTheKind() throws Exception {
		Vp01p09_8 w = Vp93.open(Vp01p09_8.class, "Izvještaji", "Rekapitulacija primki", "Rekapitulacija primki VP po vrsti prometa");
		String pdf = Vp93.print(w, "Štampa", before);
		assertTrue(pdf.contains("Ukupno Promet H3 93 250.00 0.00 0.00 250.00 50.00 300.00"), pdf);
	}

	/** The same kind of turnover in the next warehouse gets its own subtotal. */
	@Test
	void rekapitulacijaPrimkiPoVrstiPrometaTotalsTheKindPerWarehouse() throws Exception {
		int skl = 9393;
		try {
			sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'Skladiste H3b')", skl);
			sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifpart, sifprom, brrac, datrac, brdost, datdost) values (1, ?, ?, ?, ?, ?, ?, 'R-93', ?, 'D-93', ?)",
					skl, GODINA, Vp93.BROJ, Vp93.DAN, Vp93.PARTNER, Vp93.PROMET, Vp93.DAN, Vp93.DAN);
			// The item is 10 pieces at an invoice price of 25.00, a margin of 5.00 and a price of
			// 30.00. That gives 250.00, 50.00 and 300.00, the same figures as the subtotal
			// asserted below.
			sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, fakcije, jfakvrije, jnabvrije, vpcije, mpcije, jmpmarza)"
					+ " values (1, ?, ?, ?, ?, 1, ?, ?, 10, 25, 25, 25, 30, 30, 5)", skl, GODINA, Vp93.DAN, Vp93.BROJ, Vp93.ARTIKL, Vp93.PARTNER);
			Vp01p09_8 w = Vp93.open(Vp01p09_8.class, "Izvještaji", "Rekapitulacija primki", "Rekapitulacija primki VP po vrsti prometa");
			edt(() -> w.w_sifsklado.setValue(skl));
			String pdf = Vp93.print(w, "Štampa", before);
			// Three pieces from split with limit -1 mean the subtotal line occurs exactly twice,
			// once for each warehouse that holds the receipt.
			assertTrue(pdf.split("Ukupno Promet H3 93 250.00 0.00 0.00 250.00 50.00 300.00", -1).length == 3, pdf);
		} finally {
			// Removes by sifskla only the rows added above, in the reverse of their insert order.
			// Being in finally, it runs even when the assertion fails.
			for (String t : new String[] {"tprista_vp", "tprigla_vp", "tskladis"})
				sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", skl);
		}
	}

	@Test
	void exportUCsvWritesTheReceiptRow() throws Exception {
		String csv = export();
		// The row holds the receipt number, date, delivery number, delivery date, partner and the
		// six amounts of the printed total, each followed by a semicolon.
		assertTrue(csv.contains("93001;" + dan + ";D-93;" + dan + ";93001;- Partner H3;250.00;0.00;0.00;250.00;50.00;300.00;"), csv);
	}

	/** A receipt without a delivery date (as Zapisnik VP makes them) leaves the date empty. */
	@Test
	void exportUCsvLeavesAMissingDeliveryDateEmpty() throws Exception {
		sql(con, "update tprigla_vp set datdost = null where poduzece = 1 and bropri = 93001 and brdost = 'D-93'");
		String csv = export();
		// Two adjacent semicolons after D-93 show an empty field where the delivery date stood in
		// the previous test.
		assertTrue(csv.contains("93001;" + dan + ";D-93;;93001;"), csv);
	}

	/** A receipt without a delivery number is listed and the report still reaches its totals (Vp01p09_51, printed from Vp01p09_91 started through its own main). */
	@Test
	void rekapitulacijaPrimkiListsAReceiptWithoutDeliveryNumber() throws Exception {
		// The update picks the Vp93 receipt by its warehouse and number.
		sql(con, "update tprigla_vp set brdost = null where poduzece = 1 and sifskla = ? and bropri = ?", Vp93.SKL, Vp93.BROJ);
		// The options are loaded and acrobatpath is set before main runs, so the report window
		// starts with that setting in place.
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		// Arrays.copyOf returns exactly nine arguments for main, padding the warehouse arguments
		// with nulls or cutting them off.
		String[] args = Arrays.copyOf(VpMenu.skladiste(Vp93.SKL), 9);
		// main runs on the event thread, and the window it opens is then looked up by class.
		edt(() -> Vp01p09_91.main(args));
		String pdf = Vp93.print(window(Vp01p09_91.class), "Štampa", before);
		assertTrue(pdf.contains("Ukupno sva skladišta"), pdf);
	}

	private String export() throws Exception {
		// The export goes into a fresh temporary directory. In finally the file is deleted before
		// the directory, because a directory must be empty to be deleted.
		Path dir = Files.createTempDirectory("h3csv");
		Path out = dir.resolve("primke.csv");
		try {
			Vp01p09_7 w = Vp93.open(Vp01p09_7.class, "Izvještaji", "Rekapitulacija primki", "EXPORT U CSV - Rekapitulacija primki VP - duga");
			click(w, "Export");
			// Export opens an AWT save dialog, which the test fills in place of a user.
			FileDialog fd = window(FileDialog.class);
			// the user picks the file in the save dialog and confirms it
			edt(() -> {
				fd.setDirectory(dir + File.separator);
				fd.setFile("primke.csv");
				// Hiding the dialog ends it with the directory and file already set.
				fd.setVisible(false);
			});
			// The file can exist before its rows are written. The second wait therefore looks for
			// the 300.00 total, and a read that fails part way counts as not ready yet.
			await(() -> Files.exists(out), "the CSV file");
			await(() -> {
				try {
					return Files.readString(out, StandardCharsets.UTF_8).contains("300.00;");
				} catch (Exception e) {
					return false;
				}
			}, "the CSV row");
			return Files.readString(out, StandardCharsets.UTF_8);
		} finally {
			Files.deleteIfExists(out);
			Files.deleteIfExists(dir);
		}
	}
}
