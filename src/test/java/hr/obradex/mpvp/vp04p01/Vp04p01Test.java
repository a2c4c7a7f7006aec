/*
 * Drives the offer entry dialog Vp04p01_1 through the menu and checks the offer rows, the next
 * offer number and the printed PDF. data seeds warehouse 92, a partner, a movement type, a 25 %
 * tax rate, an article priced 10, the 320 number 9231 and, if absent, the three offer settings.
 * clean deletes all this by key, and removes tvrdokum and tchk rows only when the dok320 and tip
 * flags show this run added them. In both tests the line is typed cell by cell with typeCell, and
 * the save happens on the last cell, column 7.
 */
package hr.obradex.mpvp.vp04p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izlaz > Ponuda: Vp04p01 → Unos (Vp04p01_1) writes the offer (tpredgla_vp, tpredsta_vp) and its next number (tbroj 320), and prints it (Vp04p01_3). */
class Vp04p01Test {

	/**
	 * BROJ seeds document 320, so the offer must be 9231 and tbroj then 9232.
	 */
	static final int SKL = 92, PARTNER = 92001, ARTIKL = 92001, PROMET = 92, POREZ = 92, OBRAC = 92, BROJ = 9231;
	Connection con;
	boolean dok320, tip;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		dok320 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 320, 'Ponuda', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 320)") == 1;
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 320, ?, ?)", GODINA, SKL, BROJ);
		// the third row of the offer settings selects the offer layout Vp04p01_3
		tip = sql(con, "insert into tchk (poduzece, program, redni, opis, status) select 1, 'Vp04p01', r, 'Ponuda', case when r = 3 then 1 else 0 end from generate_series(1, 3) r where not exists (select 1 from tchk where poduzece = 1 and program = 'Vp04p01')") == 3;
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 92')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart) values (1, ?, 'Kupac 92', ?, '94577403194', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP izlaz 92', 2)", PROMET);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 92', 1)", OBRAC);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 92', 'kom', 'R', ?)", ARTIKL, POREZ);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, 1, 1, '2026-01-02', 10)", SKL, ARTIKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tpredsta_vp", "tpredgla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 320 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", OBRAC);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		if (dok320) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 320");
		if (tip) sql(con, "delete from tchk where poduzece = 1 and program = 'Vp04p01'");
		// Both flags are reset so the next test's BeforeEach call to clean leaves shared rows
		// alone.
		dok320 = tip = false;
	}

	@Test
	void ponudaWritesTheOfferAndPrintsIt() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Ponuda");
		press(window(Vp04p01.class), "Unos");
		Vp04p01_1 d = window(Vp04p01_1.class);
		edt(() -> {
			d.w_datizd.setValue(new SimpleDateFormat("dd.MM.yyyy").parse("15.03." + GODINA));
			d.w_sifpart.setValue(PARTNER);
			d.w_sifprom.setValue(PROMET);
			d.w_obracpp.setValue(OBRAC);
		});
		// Column 1 takes the article, 5 the quantity 3 and 7 the discount 10 %; the price 10 is
		// not typed, so it must come from tcijene.
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		typeCell(d, 0, 5, "3");
		typeCell(d, 0, 7, "10");
		assertEquals(List.of(BROJ + "|2026-03-15|92001|92"), rows(con,
				"select brojizd||'|'||datizd||'|'||sifpart||'|'||sifprom from tpredgla_vp where poduzece = 1 and sifskla = ?", SKL));
		// vrabat = 3 × 10 × 10 % = 3.
		assertEquals(List.of("1|92001|3.0000|10.0000|10.0000|3.0000"), rows(con,
				"select brstaiz||'|'||sifart||'|'||kolizl||'|'||vpcije||'|'||rabsta||'|'||vrabat from tpredsta_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(String.valueOf(BROJ + 1), one(con, "select broj from tbroj where poduzece = 1 and sifdok = 320 and oj = ?", SKL));

		// The time before printing is passed to newestPdf together with the name Ponuda.
		long t0 = System.currentTimeMillis();
		click(d, "Štampa");
		dialog();
		File pdfFile = new File(newestPdf("Ponuda", t0));
		String pdf = pdfText(pdfFile.getPath());
		// The file is deleted before the assertions, so a failing check leaves no PDF behind.
		pdfFile.delete();
		assertTrue(pdf.contains("Poziv na 92001-" + BROJ), pdf);
		// Printed line: 3 × 10 = 30, discount 10 % = 3, base 27, tax 25 % = 6.75, total 33.75.
		assertTrue(pdf.contains("1 92001 Artikal 92 kom 3.000 10.00 30.00 10.00% 3.00 25.00 6.75 33.75"), pdf);
	}

	@Test
	void failedFirstItemSaveLeavesNoHeaderNumberBehind() throws Exception {
		// Without a rate for the article's tax code, the first item save fails.
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Ponuda");
		press(window(Vp04p01.class), "Unos");
		Vp04p01_1 d = window(Vp04p01_1.class);
		edt(() -> {
			d.w_datizd.setValue(new SimpleDateFormat("dd.MM.yyyy").parse("15.03." + GODINA));
			d.w_sifpart.setValue(PARTNER);
			d.w_sifprom.setValue(PROMET);
			d.w_obracpp.setValue(OBRAC);
		});
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		typeCell(d, 0, 5, "3");
		// the article's tax code has no rate yet: the save is rolled back with an error dialog
		Thread greska = new Thread(() -> {
			try {
				// This runs on its own thread so the error dialog is handled while typeCell waits
				// on the test thread; an exception is ignored, so the thread always ends and join
				// returns.
				dialog();
			} catch (Exception e) {
			}
		});
		greska.start();
		// The failed save surfaces from typeCell as an AssertionError.
		assertThrows(AssertionError.class, () -> typeCell(d, 0, 7, "10"));
		// join waits until the dialog is handled before the rate is put back.
		greska.join();
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		// With the rate restored, retyping the discount saves the item.
		typeCell(d, 0, 7, "10");
		// There is exactly one head, numbered BROJ and not BROJ + 1, and it has one item, so the
		// failed try neither kept a head nor used up a number.
		assertEquals(List.of(BROJ + "|1"), rows(con,
				"select g.brojizd||'|'||count(s.brstaiz) from tpredgla_vp g left join tpredsta_vp s on s.poduzece = g.poduzece and s.sifskla = g.sifskla and s.godizd = g.godizd and s.brojizd = g.brojizd where g.poduzece = 1 and g.sifskla = ? group by g.brojizd", SKL));
		// No item row exists without its head.
		assertEquals("0", one(con, "select count(*) from tpredsta_vp s where s.poduzece = 1 and s.sifskla = ? and not exists (select 1 from tpredgla_vp g where g.poduzece = s.poduzece and g.sifskla = s.sifskla and g.godizd = s.godizd and g.brojizd = s.brojizd)", SKL));
	}
}
