/*
 * Books a warehouse invoice into the book of issued invoices with Vp07p05, opened from the Vp menu
 * for warehouse 92. It then checks the new tira row and the document 600 counter. Setup clears old
 * rows and seeds the counter at 9271, the warehouse, the partner, a 25 % tax rate, a calculation
 * type with VAT, and one issue with one line billed as invoice 9251. The test chooses source 4 and
 * the range 9251 to 9251, presses Prihvati and waits for the result message.
 */
package hr.obradex.mpvp.vp07p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Fakturiranje > Knjiženje u knjigu IRA: Vp07p05 with source 4 (VP fakture) books
 * the warehouse's invoices of the number range into the book of issued invoices (tira) under the
 * numbers of document 600 (tbroj).
 */
class Vp07p05Test {

	/**
	 * BRFAK is the invoice number that the range selects. REDBRI is the book number the counter
	 * holds, which the new tira row must receive.
	 */
	static final int SKL = 92, PARTNER = 92001, ARTIKL = 92001, OBRAC = 92, POREZ = 92, BRFAK = 9251, REDBRI = 9271;
	Connection con;
	/**
	 * True only when setup inserted document type 600 itself. clean deletes that row only in this
	 * case and leaves a type 600 that already existed.
	 */
	boolean dok600;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The insert happens only when company 1 has no document type 600. A row count of 1 shows
		// that this test owns the row.
		dok600 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 600, 'IRA', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 600)") == 1;
		// This is the book-number counter of the warehouse for the current year. Booking gives out
		// 9271 and leaves the counter at 9272.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 600, ?, ?)", GODINA, SKL, REDBRI);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 92')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, pdvbroj, tippart) values (1, ?, 'Kupac 92', ?, '94577403194', '94577403194', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tporstop (poduzece, sifpor, status, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, 0, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv, sifosl, siftran) values (1, ?, 'PDV 92', 1, 10, 1)", OBRAC);
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, obracpp, tipizda, izdat) values (1, 9201, ?, ?::date, ?, ?, 92, ?::date, ?, ?, ?, 1, '0')",
				GODINA, GODINA + "-03-15", PARTNER, PARTNER, GODINA + "-03-15", BRFAK, SKL, OBRAC);
		// 3 units at 10.00 make a 30.00 base, and 25 % of that is 7.50 tax, so the invoice totals
		// 37.50. These are the figures the tira row must hold.
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, vporez1, stopapos) values (1, 9201, ?, 1, ?, ?, 3, 10, 7.5, 25)",
				GODINA, ARTIKL, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tira where poduzece = 1 and godina = ? and oj = ?", GODINA, SKL);
		sql(con, "delete from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 600 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", OBRAC);
		// Reset so that a later call of clean on this instance cannot delete a type 600 that it no
		// longer owns.
		if (dok600) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 600");
		dok600 = false;
	}

	@Test
	void knjizenjeUIraBooksTheInvoicesOfTheRange() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Fakturiranje", "Knjiženje u knjigu IRA");
		Vp07p05 f = window(Vp07p05.class);
		edt(() -> {
			f.w_sizvor.setValue(4);
			f.w_odbrodok.setValue(BRFAK);
			f.w_dobrodok.setValue(BRFAK);
		});
		click(f, "Prihvati");
		// A non-blank poruka is the sign that booking has ended, so the test waits for it before
		// asserting.
		await(() -> f.poruka.getText().trim().length() > 0, "booking");
		// The result is 0 updated and 1 added, because the book had no row for invoice 9251 before
		// this run.
		assertEquals("Ažurirano 0 faktura, Dodana 1 faktura.", f.poruka.getText());
		assertEquals(List.of(REDBRI + "|" + BRFAK + "|2026-03-15|92001|94577403194|37.5000|30.0000|7.5000"), rows(con,
				"select redbri||'|'||brofak||'|'||datfak||'|'||sifpart||'|'||maticni||'|'||iznos||'|'||t25osnov||'|'||t25porez from tira where poduzece = 1 and godina = ? and oj = ?", GODINA, SKL));
		// One number was given out, so the counter moves from 9271 to 9272.
		assertEquals(String.valueOf(REDBRI + 1), one(con, "select broj from tbroj where poduzece = 1 and sifdok = 600 and oj = ?", SKL));
	}
}
