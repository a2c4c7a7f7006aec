package hr.obradex.mpvp.vp31p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Zapisnik > Punjenje automatskih zapisnika VP za rabat iz računa: Vp31p05 → Prihvati (Vp31p05_1) prepares a
 * price-change record (tpromc_prep) for each invoice line with a discount in the period, at the price less the discount
 * per piece, and marks the line with the record's number.
 */
class Vp31p05Test {

	static final int SKL = 90, ART = 90001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifpor, ambalaza) values (1, ?, 'Rabat iz racuna 90', 'kom', 0, 'R')", ART);
		// The shared insert fixes invoice 9001, 4 pcs, price 10, tax code 0 and zapisnik 0. The
		// parameters vary the year, line number, article, date, warehouse and discount.
		String izd = "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifskla, kolizl, vpcije, vrabat, sifpor, zapisnik)"
				+ " values (1, 9001, ?, ?, ?, ?, ?, 4, 10, ?, 0, 0)";
		sql(con, izd, GODINA, 1, ART, Date.valueOf(GODINA + "-06-15"), SKL, 8);
		sql(con, izd, GODINA, 2, ART, Date.valueOf(GODINA + "-06-15"), SKL, 0);
		// The record takes this counter value 50 as its redni.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 210, ?, 50)", GODINA, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tpromc_prep where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and oj = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ART);
	}

	@Test
	void punjenjePreparesARecordForTheDiscountedLine() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Punjenje automatskih zapisnika VP za rabat iz računa");
		Vp31p05 d = window(Vp31p05.class);
		edt(() -> {
			d.w_datumod.setValue(Date.valueOf(GODINA + "-06-01"));
			d.w_datumdo.setValue(Date.valueOf(GODINA + "-06-30"));
		});
		press(d, "Prihvati");
		// Waiting for the article's entry in w_opis keeps the checks below from reading the tables
		// before the run has written them.
		await(() -> d.w_opis.getText().contains("ARTIKAL :-" + ART), "the article listed");
		assertEquals(List.of("50|0|90001|" + GODINA + "-06-15|1|4.0000|10.0000|8.0000|9001/racun_VP automatika"),
				rows(con, "select redni||'|'||status||'|'||sifart||'|'||datum||'|'||brstapri2||'|'||kolinv||'|'||stcije||'|'||novcije||'|'||trim(komentar)"
						+ " from tpromc_prep where poduzece = 1 and siftrg = ? and godina = ?", SKL, GODINA));
		// Only the discounted line carries the new record number.
		assertEquals(List.of("1|50", "2|0"), rows(con, "select brstaiz||'|'||zapisnik from tizdsta_vp where poduzece = 1 and sifskla = ? order by brstaiz", SKL));
		assertEquals("51", one(con, "select broj from tbroj where poduzece = 1 and godina = ? and sifdok = 210 and oj = ?", GODINA, SKL));
	}
}
