/*
 * Tests that the discount on a retail invoice line becomes a price change record for the shop
 * listed in tcheck AUTOM/TRGOVINE. data() first runs brisi() to drop leftovers, then seeds the
 * shared shop fixture and lists the shop. It points the SIFPROM setting and a tvrprom row at the
 * shop code, opens document counters and inserts one invoice line. clean() closes the windows and
 * runs brisi() again before the fixture's own cleanup. Each test presses Prihvati and then checks
 * the database rows.
 */
package hr.obradex.mpvp.autom.zap;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.Trg7023;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** zap001 from its main: the discounts of the retail invoices of the shops of tcheck AUTOM/TRGOVINE become price change records. */
class zap001Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		brisi();
		Trg7023.seed(con);
		sql(con, "insert into tcheck (poduzece, program, id, sifra, naziv, kontrola, tip) values (1, 'AUTOM', 'TRGOVINE', ?, 'Trgovine za automatiku', 0, '')", "" + Trg7023.TRG);
		// the kind of traffic of the records (Mp46p02_1)
		sql(con, "update tcheck set sifra = ? where poduzece = 1 and program = 'Mp34p02_1' and id = 'SIFPROM'", "" + Trg7023.TRG);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, dalicije) values (1, ?, 'Zapisnik 7023', 1)", Trg7023.TRG);
		// A counter row starting at 1 is created for each of the five document kinds, with the
		// shop code used as the unit oj.
		for (int sifdok : new int[] {500, 501, 505, 550, 560})
			sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, ?, ?, 1)", Trg7023.GODINA, sifdok, Trg7023.TRG);
		// an invoice line of 2 pcs at 12.50 with 5.00 discount
		sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifskla, kolizl, vpcije, sifpor, vrabat, zapisnik) values (1, 7023, ?, 1, ?, ?, ?, 2, 12.5, ?, 5, 0)",
				Trg7023.GODINA, Trg7023.ART, Trg7023.DAN, Trg7023.TRG, Trg7023.POREZ);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi();
		Trg7023.clean(con);
		con.close();
	}

	void brisi() throws Exception {
		sql(con, "delete from tcheck where poduzece = 1 and program = 'AUTOM' and id = 'TRGOVINE'");
		// The setting is reset to '0' rather than deleted, because data() updates an existing row
		// instead of inserting one.
		sql(con, "update tcheck set sifra = '0' where poduzece = 1 and program = 'Mp34p02_1' and id = 'SIFPROM'");
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", Trg7023.TRG);
		// These tables hold the shop code in siftrg. tizdsta_mp and tbroj hold it in other
		// columns, so they get their own deletes below.
		for (String t : new String[] {"tpromc_prep", "tpromc", "tprista_mp", "tprigla_mp", "trgok"})
			sql(con, "delete from " + t + " where poduzece = 1 and siftrg = ?", Trg7023.TRG);
		sql(con, "delete from tizdsta_mp where poduzece = 1 and sifskla = ?", Trg7023.TRG);
		sql(con, "delete from tbroj where poduzece = 1 and oj = ?", Trg7023.TRG);
	}

	@Test
	void prihvatiWritesTheRecordOfTheDiscount() throws Exception {
		zap001 w = Trg7023.start(zap001.class, () -> zap001.main(ARGS));
		press(w, "Prihvati");
		// the line goes to the prepared items at its price less the discount per piece, and from there into a record and its two receipts
		assertEquals(List.of("1|702301|2.0000|12.5000|10.0000"),
				rows(con, "select status, sifart, kolinv, stcije, novcije from tpromc_prep where poduzece = 1 and siftrg = ?", Trg7023.TRG));
		// Worked numbers: a discount of 5.00 over 2 pieces is 2.50 per piece, so the new price is
		// 12.50 - 2.50 = 10.00. The old price 12.50 is kept as stcije and the quantity 2 as
		// kolinv.
		assertEquals(List.of("702301|2.0000|12.5000|10.0000"),
				rows(con, "select sifart, kolinv, stcije, novcije from tpromc where poduzece = 1 and siftrg = ?", Trg7023.TRG));
		assertEquals(List.of("Zapisnik o promjeni cijena - nove cijene", "Zapisnik o promjeni cijena - knjizenje"),
				rows(con, "select komentar from tprigla_mp where poduzece = 1 and siftrg = ? and komentar like 'Zapisnik%' order by bropri", Trg7023.TRG));
		// zapisnik goes from 0 to 1, marking the invoice line as already turned into a record.
		assertEquals("1", one(con, "select zapisnik from tizdsta_mp where poduzece = 1 and sifskla = ?", Trg7023.TRG));
	}

	@Test
	void withoutTheShopListNothingIsBooked() throws Exception {
		// With an empty sifra, the run stops with its message in w_opis and writes no prepared
		// item; the line's flag stays 0.
		sql(con, "update tcheck set sifra = '' where poduzece = 1 and program = 'AUTOM' and id = 'TRGOVINE'");
		zap001 w = Trg7023.start(zap001.class, () -> zap001.main(ARGS));
		press(w, "Prihvati");
		assertTrue(((javax.swing.JTextArea) field(w, "w_opis")).getText().contains("Spisak trgovina za automatiku je prazan"));
		assertEquals("0", one(con, "select count(*) from tpromc_prep where poduzece = 1 and siftrg = ?", Trg7023.TRG));
		assertEquals("0", one(con, "select zapisnik from tizdsta_mp where poduzece = 1 and sifskla = ?", Trg7023.TRG));
	}
}
