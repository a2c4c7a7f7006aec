/*
 * Checks invoicing across warehouses by turnover type. Setup registers document kinds 310 and 600
 * when missing and seeds invoice counter 310 for warehouse 92 at 9251. It adds four unbilled March
 * notes: three with turnover 92 for two partners and one with turnover 93. The test invoices
 * turnover 92 for March, notes 9200 to 9299, then checks the message, each note's number and date,
 * and the counter. Teardown removes the notes, counter and warehouse, and only the kinds setup
 * added.
 */
package hr.obradex.mpvp.vp03p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Fakturiranje > Fakturiranje za sva skladišta: Vp03p04_1 bills the unbilled issue
 * notes of one turnover type in the period, one invoice number per owner partner (tizdgla_vp.brojfak),
 * numbered in the counter of the warehouse entered (tbroj 310).
 */
class Vp03p04_1Test {

	static final int SKL = 92, PROMET = 92, BRFAK = 9251;
	Connection con;
	/**
	 * Flags in the order 310, 600, true where setup inserted the row.
	 */
	final boolean[] dok = new boolean[2];

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		int i = 0;
		for (int sifdok : new int[] {310, 600})
			dok[i++] = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, ?, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = ?)", sifdok, sifdok) == 1;
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 310, ?, ?)", GODINA, SKL, BRFAK);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 92')", SKL);
		String izd = "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, brojfak, sifskla, tipizda) values (1, ?, ?, ?::date, ?, ?, ?, 0, ?, 2)";
		sql(con, izd, 9201, GODINA, GODINA + "-03-10", 92001, 92001, PROMET, SKL);
		sql(con, izd, 9202, GODINA, GODINA + "-03-11", 92002, 92002, PROMET, SKL);
		sql(con, izd, 9203, GODINA, GODINA + "-03-12", 92001, 92001, PROMET, SKL);
		// Same partner and period as 9201 but turnover 93, so only the turnover filter keeps it
		// unbilled.
		sql(con, izd, 9204, GODINA, GODINA + "-03-12", 92001, 92001, PROMET + 1, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 310 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		int i = 0;
		for (int sifdok : new int[] {310, 600}) {
			if (dok[i]) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = ?", sifdok);
			dok[i++] = false;
		}
	}

	@Test
	void fakturiranjeZaSvaSkladistaBillsTheNotesOfTheTurnoverType() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Fakturiranje", "Fakturiranje za sva skladišta");
		Vp03p04_1 f = window(Vp03p04_1.class);
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		edt(() -> {
			f.w_sifskla.setValue(SKL);
			f.w_sifpromod.setValue(PROMET);
			f.w_datumod.setValue(df.parse("01.03." + GODINA));
			f.w_datumdo.setValue(df.parse("31.03." + GODINA));
			f.w_datfak.setValue(df.parse("31.03." + GODINA));
			f.w_izdod.setValue(9200);
			f.w_izddo.setValue(9299);
		});
		press(f, "Fakturiranje");
		// Two invoices are reported, 9251 to 9252.
		assertEquals("Kreirane su fakture od broja " + BRFAK + " do " + (BRFAK + 1), f.poruka.getText());
		// Worked result: partner 92001 gets 9251 for notes 9201 and 9203, partner 92002 gets 9252
		// for 9202, and 9204 keeps 0 and no date.
		assertEquals(List.of("9201|9251|2026-03-31", "9202|9252|2026-03-31", "9203|9251|2026-03-31", "9204|0|null"), rows(con,
				"select brojizd||'|'||brojfak||'|'||coalesce(datfak::text, 'null') from tizdgla_vp where poduzece = 1 and sifskla = ? order by brojizd", SKL));
		// The counter moves past both used numbers: 9251 + 2 = 9253.
		assertEquals(String.valueOf(BRFAK + 2), one(con, "select broj from tbroj where poduzece = 1 and sifdok = 310 and oj = ?", SKL));
	}
}
