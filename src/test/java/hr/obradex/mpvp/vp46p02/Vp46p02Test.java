/*
 * Tests booking of prepared price-change records for warehouse 90. Setup creates the warehouse, a
 * movement type, an article with stock of 10 at price 10, document counters (210 at 5, 200 at 900)
 * and one June prepared row, 50, with status 0. The helper zapisnik drives the filter and the
 * booking form up to OK. The tests then check what was written to tpromc, the receipts, the
 * counters and the prices, or that nothing was written. The print test checks that only unbooked
 * rows appear.
 */
package hr.obradex.mpvp.vp46p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Zapisnik > Automatski zapisnici VP: Vp46p02 → Zapisnik (Vp46p02_13, filter) → Ok loads the prepared records
 * (tpromc_prep) into Vp46p02_1, whose OK books them as a price-change record (tpromc) with its two receipts, and marks
 * the prepared rows with the record's number; Štampa (Vp46p02_5 → Štampa, Vp46p02_51) prints the records not yet booked.
 */
class Vp46p02Test {

	/**
	 * PROMET is the movement type used for booking. PROMET + 1 is a second type added only by the
	 * test that changes the record's header.
	 */
	static final int SKL = 90, ART = 90001, PROMET = 9002;
	Connection con;
	/**
	 * True only when this test inserted document type 200. Cleanup then deletes it only in that
	 * case, so a row that already existed is left in place.
	 */
	boolean dok200;
	Thread closer;
	String pdfDirectory;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The conditional insert affects one row only if no type 200 exists yet, so the count of 1
		// tells whether this test created it.
		dok200 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 200, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 200)") == 1;
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'Skladiste 90')", SKL);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (1, ?, 'Promjena cijena 90')", PROMET);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifpor) values (1, ?, 'Automatski zapisnik 90', 'kom', 0)", ART);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, datpri, cijena1, cijena2) values (1, ?, ?, ?, 10, 10)", SKL, ART, Date.valueOf(GODINA + "-01-10"));
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, ?, ?, 10, 100)", ART, SKL, GODINA);
		// Counter 210 (value 5) gives the record its number, and counter 200 (value 900) gives the
		// receipt numbers.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 210, ?, 5), (1, ?, 200, ?, 900)", GODINA, SKL, GODINA, SKL);
		// Prepared row 50: quantity 10, old price 10, new price 12, status 0 (not yet booked).
		sql(con, "insert into tpromc_prep (poduzece, siftrg, godina, redni, status, sifart, datum, bropri1, brstapri1, kolinv, stcije, novcije, komentar)"
				+ " values (1, ?, ?, 50, 0, ?, ?, 9002, 1, 10, 10, 12, 'Zapisnik za primku 9002')", SKL, GODINA, ART, Date.valueOf(GODINA + "-06-15"));
	}

	@AfterEach
	void clean() throws Exception {
		if (closer != null) closer.interrupt();
		closeAll();
		if (pdfDirectory != null) IniXml.opcije.setProperty("pdfDirectory", pdfDirectory);
		sql(con, "delete from tpromc where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tpromc_prep where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom in (?, ?)", PROMET, PROMET + 1);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (?, ?)", ART, ART + 1);
		if (dok200) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 200");
	}

	/** Opens the booking form on the records prepared in June and fills the record's date and movement type. */
	Vp46p02_1 zapisnik(int promet) throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Automatski zapisnici VP");
		press(window(Vp46p02.class), "Zapisnik");
		Vp46p02_13 f = window(Vp46p02_13.class);
		edt(() -> {
			f.w_datumod.setValue(Date.valueOf(GODINA + "-06-01"));
			f.w_datumdo.setValue(Date.valueOf(GODINA + "-06-30"));
		});
		// Ok loads the June rows into the booking form, which is then looked up as a new window.
		press(f, "Ok");
		Vp46p02_1 d = window(Vp46p02_1.class);
		edt(() -> {
			d.w_datum.setValue(Date.valueOf(GODINA + "-06-20"));
			d.w_sifprom.setValue(promet);
		});
		// Returns as soon as OK is pressed. Callers wait for the form's message themselves before
		// checking the database.
		press(d, "OK");
		return d;
	}

	@Test
	void zapisnikBooksThePreparedRecords() throws Exception {
		Vp46p02_1 d = zapisnik(PROMET);
		awaitText(d, "poruka", "Kreirane su primke br. 900 i 901");
		assertEquals(List.of("5|1|90001|9002|" + GODINA + "-06-20|50|900|10.0000|10.0000|100.0000|12.0000|120.0000"),
				rows(con, "select brpromc||'|'||redbr||'|'||sifart||'|'||sifprom||'|'||datum||'|'||bropri1||'|'||bropri2||'|'||kolinv||'|'||stcije||'|'||stvrije||'|'||novcije||'|'||novvrije"
						+ " from tpromc where poduzece = 1 and siftrg = ? and godina = ?", SKL, GODINA));
		// After booking, the prepared row's status holds the record number 5.
		assertEquals("5", one(con, "select status from tpromc_prep where poduzece = 1 and siftrg = ? and redni = 50", SKL));
		assertEquals(List.of("900", "901"), rows(con, "select bropri from tprigla_vp where poduzece = 1 and sifskla = ? order by bropri", SKL));
		// Two receipts were taken, so counter 200 goes from 900 to 902. One record was taken, so
		// counter 210 goes from 5 to 6.
		assertEquals(List.of("200|902", "210|6"), rows(con, "select sifdok||'|'||broj from tbroj where poduzece = 1 and godina = ? and oj = ? order by sifdok", GODINA, SKL));
		// The newest price row for the article is the new price 12, dated on the record's date.
		assertEquals("12.0000|" + GODINA + "-06-20", one(con, "select cijena1||'|'||datpri from tcijene where poduzece = 1 and siftrg = ? and sifart = ? order by datpri desc limit 1", SKL, ART));
	}

	@Test
	void promjenaGlaveChangesTheMovementTypeOfTheRecord() throws Exception {
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (1, ?, 'Promjena cijena 91')", PROMET + 1);
		Vp46p02_1 d = zapisnik(PROMET);
		awaitText(d, "poruka", "Kreirane su primke br. 900 i 901");
		// The new type is typed into the same form after booking, and Prom. gl. then changes only
		// the header of the booked record.
		type(d, "w_sifprom", PROMET + 1);
		press(d, "Prom. gl.");
		awaitText(d, "poruka", "Promijenjena glava zapisnika !");
		assertEquals(List.of(String.valueOf(PROMET + 1)), rows(con, "select sifprom from tpromc where poduzece = 1 and siftrg = ?", SKL));
	}

	@Test
	void anUnknownMovementTypeIsRefused() throws Exception {
		// 9099 does not exist in tvrprom.
		Vp46p02_1 d = zapisnik(9099);
		awaitText(d, "poruka", "Vrsta prometa ne postoji !))");
		assertEquals("0", one(con, "select count(*) from tpromc where poduzece = 1 and siftrg = ?", SKL));
		// Status 0 shows that the refused booking left the prepared row unbooked.
		assertEquals("0", one(con, "select status from tpromc_prep where poduzece = 1 and siftrg = ? and redni = 50", SKL));
	}

	@Test
	void stampaPrintsTheRecordsNotYetBooked() throws Exception {
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifpor) values (1, ?, 'Knjizeni zapisnik 90', 'kom', 0)", ART + 1);
		sql(con, "insert into tpromc_prep (poduzece, siftrg, godina, redni, status, sifart, datum, bropri1, brstapri1, kolinv, stcije, novcije, komentar)"
				+ " values (1, ?, ?, 51, 4, ?, ?, 9003, 1, 10, 10, 12, 'Zapisnik za primku 9003')", SKL, GODINA, ART + 1, Date.valueOf(GODINA + "-06-16"));
		pdfDirectory = IniXml.opcije.getProperty("pdfDirectory");
		IniXml.opcije.setProperty("pdfDirectory", "/tmp/vp90pdf/");
		pdfDir();
		closer = closePrintDialogs();
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Automatski zapisnici VP");
		press(window(Vp46p02.class), Fun.Convert("[tampa"));
		Vp46p02_5 r = window(Vp46p02_5.class);
		edt(() -> {
			r.w_datumod.setValue(Date.valueOf(GODINA + "-06-01"));
			r.w_datumdo.setValue(Date.valueOf(GODINA + "-06-30"));
		});
		long t0 = System.currentTimeMillis();
		press(r, Fun.Convert("\u0160tampa"));
		String pdf = newestPdf("Rek_za_autom_zap_", t0);
		try {
			String text = pdfText(pdf);
			assertTrue(text.contains("Automatski zapisnik 90"), text);
			assertFalse(text.contains("Knjizeni zapisnik 90"), text);
		} finally {
			new File(pdf).delete();
		}
	}
}
