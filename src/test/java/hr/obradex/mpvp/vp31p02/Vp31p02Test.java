/*
 * Seeds article 90001 with a stock row in warehouse 90 and two receipts of it: 9001 on 10 January
 * (10 pcs at 10) and 9002 on 15 June (5 pcs at 12). A counter for document 210 is set to 50. The
 * first test fills records for June and expects one record for 9002, from 10 to 12 for the 10 pcs
 * held before it. Only 9002's line is marked with record number 50, and the counter moves to 51.
 * The second test removes the stock row and expects a "no data" message, no record and an
 * untouched counter.
 */
package hr.obradex.mpvp.vp31p02;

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
 * Vp_menu > Zapisnik > Punjenje automatskih zapisnika VP: Vp31p02 → Prihvati (Vp31p02_1) prepares a price-change record
 * (tpromc_prep) for a receipt in the period whose price differs from the last one, for the stock held before it,
 * and marks the receipt line with the record's number.
 */
class Vp31p02Test {

	static final int SKL = 90, ART = 90001, PROMET = 9001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, dalicije) values (1, ?, 'Primka 90', 0)", PROMET);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifpor) values (1, ?, 'Punjenje zapisnika 90', 'kom', 0)", ART);
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal) values (1, ?, ?, ?)", ART, SKL, GODINA);
		// The January receipt lies outside the June period and only supplies the earlier price 10
		// and the 10 pcs held before June.
		primka(9001, Date.valueOf(GODINA + "-01-10"), 10, 10);
		// The June price of 12 differs from 10, which is what calls for a record. Its own 5 pcs
		// are not counted, so kolinv stays 10.
		primka(9002, Date.valueOf(GODINA + "-06-15"), 5, 12);
		// This counter value becomes the record's redni (50), and the action must leave it at 51.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 210, ?, 50)", GODINA, SKL);
	}

	void primka(int bropri, Date dan, int kolicina, int cijena) throws Exception {
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifprom) values (1, ?, ?, ?, ?, ?)", SKL, GODINA, bropri, dan, PROMET);
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, kolicina, formula, mpcije, vpcije)"
				+ " values (1, ?, ?, ?, ?, 1, ?, ?, 1, ?, ?)", SKL, GODINA, dan, bropri, ART, kolicina, cijena, cijena);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// The prepared records go first, then lines before headers, then stock, counter and the
		// master rows.
		sql(con, "delete from tpromc_prep where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and oj = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ART);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
	}

	@Test
	void punjenjePreparesARecordForTheNewReceiptPrice() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Punjenje automatskih zapisnika VP");
		Vp31p02 d = window(Vp31p02.class);
		edt(() -> {
			d.w_datumod.setValue(Date.valueOf(GODINA + "-06-01"));
			d.w_datumdo.setValue(Date.valueOf(GODINA + "-06-30"));
		});
		press(d, "Prihvati");
		// The action reports its progress in w_opis. Waiting for the article's entry keeps the
		// table checks below from reading too early.
		await(() -> d.w_opis.getText().contains("ARTIKAL :-" + ART), "the article listed");
		assertEquals(List.of("50|0|90001|" + GODINA + "-06-15|9002|1|10.0000|10.0000|12.0000|(P  )-Zapisnik za primku br.  9002/st 1 10.0 na 12.0 za 10.0 Komada !\n"),
				rows(con, "select redni||'|'||status||'|'||sifart||'|'||datum||'|'||bropri1||'|'||brstapri1||'|'||kolinv||'|'||stcije||'|'||novcije||'|'||trim(komentar)"
						+ " from tpromc_prep where poduzece = 1 and siftrg = ? and godina = ?", SKL, GODINA));
		// 9001 keeps zapisnik 0, and 9002 carries the record number 50.
		assertEquals(List.of("9001|0", "9002|50"), rows(con, "select bropri||'|'||zapisnik from tprista_vp where poduzece = 1 and sifskla = ? order by bropri", SKL));
		assertEquals("51", one(con, "select broj from tbroj where poduzece = 1 and godina = ? and sifdok = 210 and oj = ?", GODINA, SKL));
	}

	@Test
	void aWarehouseWithoutStockIsRefused() throws Exception {
		// Without the tzalihe_mp row the run must find nothing at all.
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Punjenje automatskih zapisnika VP");
		Vp31p02 d = window(Vp31p02.class);
		press(d, "Prihvati");
		awaitText(d, "poruka", "Nema podataka za zadane uvjete");
		assertEquals("0", one(con, "select count(*) from tpromc_prep where poduzece = 1 and siftrg = ?", SKL));
		// The counter is still 50, so no number was used up.
		assertEquals("50", one(con, "select broj from tbroj where poduzece = 1 and godina = ? and sifdok = 210 and oj = ?", GODINA, SKL));
	}
}
