/*
 * Runs the same production scenario as Pr06p01, here through Pr07p01, the one-to-one variant, over
 * June for warehouse 94. The norm gives 2 of product 94010 with 2.5 of flour 94001, and work
 * orders issue 4 in June and 9 in July. Besides the production order, receipts, stock and
 * counters, two tests add a company-2 norm for the same product. They check that the trial print
 * Pr07p01_1 and the print of order 7 both use only company 1's norm. Document types 200 and 350
 * are inserted only if missing, and dok records which ones to remove.
 */
package hr.obradex.mpvp.pr07p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Proizvodnja > Proizvodni nalog iz radnog naloga 1 na 1: Pr07p01 → Pr.Nalog (Pr07p01_2) makes a production
 * order (tpronal) from the open work orders (tnalgla_vp): a receipt of the products and one of the norm's components (tprigla_vp,
 * tprista_vp), and ties the work orders to the order.
 */
class Pr07p01Test {

	static final int SKL = 94, PROIZVOD = 94010, SIROVINA = 94001, PROMET = 9407;
	Connection con;
	/**
	 * Flags for types 200 and 350 in that order, true when setup inserted them.
	 */
	boolean[] dok = new boolean[2];

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		int i = 0;
		for (int sifdok : new int[] {200, 350})
			dok[i++] = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, ?, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = ?)", sifdok, sifdok) == 1;
		// Counters start at 950 for receipts and 7 for production orders.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 200, ?, 950), (1, ?, 350, ?, 7)", GODINA, SKL, GODINA, SKL);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (1, ?, 'Radni nalog 94')", PROMET);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (1, ?, 'Kruh 94', 'kom'), (1, ?, 'Brasno 94', 'kg')", PROIZVOD, SIROVINA);
		sql(con, "insert into tnormgla (poduzece, sifnorm1, kolicina1, sifnorm2, kolicina2, sifsklaiz) values (1, ?, 2, ?, 1, ?)", PROIZVOD, PROIZVOD, SKL);
		sql(con, "insert into tnormsta (poduzece, sifnorm1, redni, sifart, kolicina1, sifskla) values (1, ?, 1, ?, 2.5, ?)", PROIZVOD, SIROVINA, SKL);
		Date cijena = Date.valueOf(GODINA + "-01-05");
		String stavka = "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, kolicina, fakcije, mpcije) values (1, ?, ?, ?, 900, ?, ?, 1, ?, ?)";
		sql(con, stavka, SKL, GODINA, cijena, 1, PROIZVOD, 3, 4);
		sql(con, stavka, SKL, GODINA, cijena, 2, SIROVINA, 1, 1.5);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, 900, 1, ?, 4), (1, ?, ?, 900, 2, ?, 1.5)",
				SKL, PROIZVOD, cijena, SKL, SIROVINA, cijena);
		Date dan = Date.valueOf(GODINA + "-06-10");
		// Work order 1 is dated in June and order 2 in July, outside the range the tests enter.
		sql(con, "insert into tnalgla_vp (poduzece, brojizd, godizd, datizd, sifprom, sifskla, pronal) values (1, 1, ?, ?, ?, ?, 0), (1, 2, ?, ?, ?, ?, 0)",
				GODINA, dan, PROMET, SKL, GODINA, Date.valueOf(GODINA + "-07-10"), PROMET, SKL);
		sql(con, "insert into tnalsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, nazart) values (1, 1, ?, 1, ?, ?, 4, 'Kruh 94'), (1, 2, ?, 1, ?, ?, 9, 'Kruh 94')",
				GODINA, PROIZVOD, SKL, GODINA, PROIZVOD, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart in (?, ?)", SKL, PROIZVOD, SIROVINA);
		sql(con, "delete from tpronal where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tnalsta_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tnalgla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tnormsta where poduzece = 1 and sifnorm1 = ?", PROIZVOD);
		// Covers companies 1 and 2, because two tests add a norm for company 2.
		sql(con, "delete from tnormgla where poduzece in (1, 2) and sifnorm1 = ?", PROIZVOD);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (?, ?)", PROIZVOD, SIROVINA);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tbroj where poduzece = 1 and oj = ?", SKL);
		int i = 0;
		for (int sifdok : new int[] {200, 350})
			if (dok[i++]) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = ?", sifdok);
	}

	@Test
	void nalogBooksTheProductsAndTheirComponents() throws Exception {
		// The trailing space is part of the label passed to VpMenu.start.
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Proizvodnja", "Proizvodni nalog iz radnog naloga 1 na 1 ");
		Pr07p01 list = window(Pr07p01.class);
		press(list, "Pr.Nalog");
		Pr07p01_2 d = window(Pr07p01_2.class);
		edt(() -> {
			d.w_datumod.setText("01.06." + GODINA);
			d.w_datumdo.setText("30.06." + GODINA);
			d.w_sifprom.setText(String.valueOf(PROMET));
		});
		click(d, "Kreiranje pr.nal.");
		awaitText(list, "poruka", "Kreiran radni nalog 7");
		assertEquals(List.of("7|950|951|94|" + GODINA + "-06-01|" + GODINA + "-06-30"),
				rows(con, "select broobr||'|'||bropri||'|'||bropriiz||'|'||sifsklaiz||'|'||datumod||'|'||datumdo from tpronal where poduzece = 1 and sifskla = ? and godina = ?", SKL, GODINA));
		// 8 is June's 4 times the norm's 2, and −10 is 4 times 2.5 of flour; July's 9 is left out.
		assertEquals(List.of("950|94010|8.0000", "951|94001|-10.0000"),
				rows(con, "select bropri||'|'||sifart||'|'||kolicina from tprista_vp where poduzece = 1 and sifskla = ? and bropri > 900 order by bropri, brstapri", SKL));
		assertEquals(List.of("950", "951"), rows(con, "select bropri from tprigla_vp where poduzece = 1 and sifskla = ? order by bropri", SKL));
		// Only work order 1 is tied to order 7; order 2 keeps pronal 0.
		assertEquals(List.of("1|7", "2|0"), rows(con, "select brojizd||'|'||pronal from tnalgla_vp where poduzece = 1 and sifskla = ? order by brojizd", SKL));
		// Both counters moved on: 200 past receipts 950 and 951, and 350 past order 7.
		assertEquals(List.of("200|952", "350|8"), rows(con, "select sifdok||'|'||broj from tbroj where poduzece = 1 and oj = ? order by sifdok", SKL));
	}

	/** Kreira pr. nalog 7 iz dijaloga Pr.Nalog. */
	Pr07p01 kreiraj() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Proizvodnja", "Proizvodni nalog iz radnog naloga 1 na 1 ");
		Pr07p01 list = window(Pr07p01.class);
		press(list, "Pr.Nalog");
		Pr07p01_2 d = window(Pr07p01_2.class);
		edt(() -> {
			d.w_datumod.setText("01.06." + GODINA);
			d.w_datumdo.setText("30.06." + GODINA);
			d.w_sifprom.setText(String.valueOf(PROMET));
		});
		click(d, "Kreiranje pr.nal.");
		// Waits for order 7 here, so callers can read the list or the database at once.
		awaitText(list, "poruka", "Kreiran radni nalog 7");
		return list;
	}

	@Test
	void componentsLeaveTheSourceWarehouseStock() throws Exception {
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, kolula) values (1, ?, ?, ?, 100, 100), (1, ?, ?, ?, 100, 100)",
				PROIZVOD, SKL, GODINA, SIROVINA, SKL, GODINA);
		kreiraj();
		// From 100 each: flour 100 − 10 = 90 and product 100 + 8 = 108, in both kolzal and kolula.
		assertEquals(List.of("94001|90.0000|90.0000", "94010|108.0000|108.0000"),
				rows(con, "select sifart||'|'||kolzal||'|'||kolula from tzalihe_mp where poduzece = 1 and siftrg = ? and godzal = ? order by sifart", SKL, GODINA));
	}

	@Test
	void trialOrderCountsOnlyTheCompanysOwnNorm() throws Exception {
		// A norm of company 2 for the same product, which the printed quantity must not take into
		// account.
		sql(con, "insert into tnormgla (poduzece, sifnorm1, kolicina1, sifnorm2, kolicina2, sifsklaiz) values (2, ?, 2, ?, 1, ?)", PROIZVOD, PROIZVOD, SKL);
		// Snapshot of existing PDFs, so that report(before) reads only the one this print writes.
		Set<File> before = pdfs();
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Proizvodnja", "Proizvodni nalog iz radnog naloga 1 na 1 ");
		press(window(Pr07p01.class), "Probni nal.");
		Pr07p01_1 d = window(Pr07p01_1.class);
		edt(() -> {
			d.w_datumod.setText("01.06." + GODINA);
			d.w_datumdo.setText("30.06." + GODINA);
			d.w_sifprom.setText(String.valueOf(PROMET));
		});
		click(d, "\u0160tampa");
		String text = report(before);
		// The product line must read 94010 with 4 × 2 = 8.00, the same quantity as the booked
		// receipt.
		assertTrue(text.contains("gotovih proizvoda :\nArtikal Naziv artikla Koli\u010dina\n94010 Kruh 94 8.00\n"), text);
	}

	@Test
	void printedOrderCountsOnlyTheCompanysOwnNorm() throws Exception {
		sql(con, "insert into tnormgla (poduzece, sifnorm1, kolicina1, sifnorm2, kolicina2, sifsklaiz) values (2, ?, 2, ?, 1, ?)", PROIZVOD, PROIZVOD, SKL);
		Pr07p01 list = kreiraj();
		// Taken after the order is made, so only the print that follows is picked up.
		Set<File> before = pdfs();
		edt(() -> {
			// jt is static on Pr07p01; the row whose first column is 7 is selected for printing.
			for (int i = 0; i < Pr07p01.jt.getRowCount(); i++)
				if ("7".equals(String.valueOf(Pr07p01.jt.getValueAt(i, 0)).trim())) Pr07p01.jt.setRowSelectionInterval(i, i);
		});
		click(list, "\u0160tampa");
		String text = report(before);
		// The printed order shows 8.00 for 94010, so company 2's norm was not added in.
		assertTrue(text.contains("gotovih proizvoda :\nArtikal Naziv artikla Koli\u010dina\n94010 Kruh 94 8.00\n"), text);
	}
}
