/*
 * Covers the work order screen. Setup registers document kind 340 and the three work order
 * settings when missing and seeds counter 340 for warehouse 92 at 9241. It also adds a warehouse,
 * partner, turnover, tax calculation, 25% rate, article and price. One test turns the menu item
 * off through tcheck ISKLJUCITI and expects the menu to lack it. The other enters a head and one
 * line, checks the head, line and counter in the database, then prints and reads the PDF. Teardown
 * removes all of it, and the kind and settings only when setup added them.
 */
package hr.obradex.mpvp.vp04p03;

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

/** Vp_menu > Izlaz > Radni nalozi > Radni nalog: Vp04p03 → Unos (Vp04p03_1) writes the work order (tnalgla_vp, tnalsta_vp) and its next number (tbroj 340), and prints it (Vp04p03_3). */
class Vp04p03Test {

	static final int SKL = 92, PARTNER = 92001, ARTIKL = 92001, PROMET = 92, POREZ = 92, OBRAC = 92, BROJ = 9241;
	Connection con;
	/**
	 * Each flag is true only when setup inserted kind 340 or the settings rows.
	 */
	boolean dok340, tip;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		dok340 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 340, 'Radni nalog', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 340)") == 1;
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 340, ?, ?)", GODINA, SKL, BROJ);
		// the third row of the work order settings selects the layout Vp04p03_3
		tip = sql(con, "insert into tchk (poduzece, program, redni, opis, status) select 1, 'Vp04p03', r, 'Radni nalog', case when r = 3 then 1 else 0 end from generate_series(1, 3) r where not exists (select 1 from tchk where poduzece = 1 and program = 'Vp04p03')") == 3;
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 92')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart, napomena) values (1, ?, 'Kupac 92', ?, '94577403194', ' ', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP izlaz 92', 2)", PROMET);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 92', 1)", OBRAC);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 92', 'kom', 'R', ?)", ARTIKL, POREZ);
		// Price 10 for the article in trading unit 92, which the entered line is checked against.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, 1, 1, '2026-01-02', 10)", SKL, ARTIKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tnalsta_vp", "tnalgla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 340 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", OBRAC);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		if (dok340) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 340");
		if (tip) sql(con, "delete from tchk where poduzece = 1 and program = 'Vp04p03'");
		// The ISKLJUCITI switch is always deleted, since only one test adds it and it has no guard
		// flag.
		sql(con, "delete from tcheck where poduzece = 1 and program = 'Vp04p03' and id = 'ISKLJUCITI'");
		dok340 = tip = false;
	}

	@Test
	void iskljucitiTakesTheOrderOutOfTheMenu() throws Exception {
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'Vp04p03', 'ISKLJUCITI', '1')");
		// The menu is started without a warehouse, and the cause of the failure names the missing
		// item.
		Exception e = assertThrows(Exception.class, () -> VpMenu.start("Izlaz", "Radni nalozi", "Radni nalog"));
		assertEquals("no menu item Radni nalog", e.getCause().getMessage());
	}

	@Test
	void radniNalogWritesTheOrderAndPrintsIt() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Radni nalozi", "Radni nalog");
		press(window(Vp04p03.class), "Unos");
		Vp04p03_1 d = window(Vp04p03_1.class);
		edt(() -> {
			d.w_datizd.setValue(new SimpleDateFormat("dd.MM.yyyy").parse("15.03." + GODINA));
			d.w_sifpart.setValue(PARTNER);
			d.w_sifprom.setValue(PROMET);
			d.w_obracpp.setValue(OBRAC);
		});
		// Column 1 takes the article, 5 the quantity and 7 the price. The head and the line are
		// checked in the database right after typing, with no save button pressed.
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		typeCell(d, 0, 5, "3");
		typeCell(d, 0, 7, "10");
		assertEquals(List.of(BROJ + "|2026-03-15|92001|92"), rows(con,
				"select brojizd||'|'||datizd||'|'||sifpart||'|'||sifprom from tnalgla_vp where poduzece = 1 and sifskla = ?", SKL));
		// Worked line: 3 at 10.0000 with rabsta 10 gives vrabat 3.0000, which is 10% of 30.
		assertEquals(List.of("1|92001|3.0000|10.0000|10.0000|3.0000"), rows(con,
				"select brstaiz||'|'||sifart||'|'||kolizl||'|'||vpcije||'|'||rabsta||'|'||vrabat from tnalsta_vp where poduzece = 1 and sifskla = ?", SKL));
		// The order used 9241, so the counter now holds 9242.
		assertEquals(String.valueOf(BROJ + 1), one(con, "select broj from tbroj where poduzece = 1 and sifdok = 340 and oj = ?", SKL));

		// Taken before the click, so the PDF this print writes is not older than t0.
		long t0 = System.currentTimeMillis();
		click(d, "Štampa");
		dialog();
		File pdfFile = new File(newestPdf("Izd_Rac_", t0));
		String pdf = pdfText(pdfFile.getPath());
		pdfFile.delete();
		assertTrue(pdf.contains("Kupac Kupac 92"), pdf);
		// Worked totals: 30.00 gross, 3.00 discount, 25% of 27.00 = 6.75 tax, and 27.00 + 6.75 =
		// 33.75.
		assertTrue(pdf.contains("UKUPNO: 30.00 3.00 6.75 33.75"), pdf);
	}
}
