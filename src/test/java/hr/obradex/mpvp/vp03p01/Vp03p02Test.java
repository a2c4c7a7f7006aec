/*
 * Drives the shop issue-note entry from the VP menu against a live database and checks the rows it
 * writes. data seeds warehouse and shop 85 with one partner, a turnover kind, a tax calculation, a
 * 25 % tax rate, two articles priced 12.5 and 10, and 10 pieces of stock of the first article.
 * clean removes those rows; it runs first inside data and again after each test. izdaj opens the
 * entry window, fills the head and saves one line of 3 pieces of article 85001, and each test
 * checks what that line did to the note, the receipts, the stock and the number counters.
 */
package hr.obradex.mpvp.vp03p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Izdatnica iz Mp / Faktura and Izdatnica iz Mp: Vp03p02 → Izdatnica (Vp03p02_1)
 * issues goods of the shop: the note (tizdgla_vp, tizdsta_vp), a VP and an MP receipt (the MP one
 * with the quantity negated) and the shop's stock (tzalihe_mp).
 */
class Vp03p02Test {

	/**
	 * Every code is built on 85, so clean can find each seeded row by warehouse, shop, partner or
	 * article; BRIZD and BRFAK seed the next note number (document 300) and the next invoice
	 * number (document 310).
	 */
	static final int SKL = 85, PARTNER = 85001, ARTIKL = 85001, PROMET = 85, POREZ = 85, OBRAC = 85, BRIZD = 8501, BRFAK = 8551;
	static final int[] DOK = {200, 300, 310, 500, 550, 600};
	Connection con;
	/**
	 * One flag per DOK entry, true only when this test's insert added that tvrdokum row, so clean
	 * deletes the document kinds it added and keeps any that already existed.
	 */
	final boolean[] dok = new boolean[DOK.length];

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Clears what an interrupted earlier run left behind, so the plain inserts below don't
		// meet existing keys.
		clean();
		for (int i = 0; i < DOK.length; i++)
			dok[i] = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, ?, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = ?)", DOK[i], DOK[i]) == 1;
		// Every document kind gets a counter for warehouse 85: 300 starts at BRIZD, 310 at BRFAK
		// and the rest at 1.
		for (int sifdok : DOK)
			sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, ?, ?, ?)", GODINA, sifdok, SKL, sifdok == 310 ? BRFAK : sifdok == 300 ? BRIZD : 1);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 85')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart) values (1, ?, 'Kupac 85', ?, '94577403194', ' ')", PARTNER, PARTNER);
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (1, ?, ?)", SKL, PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP izlaz 85', 2)", PROMET);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 85', 1)", OBRAC);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) values (1, ?, 'Grupa 85')", SKL);
		// Articles 85001 and 85002 share group 85 and the same prices; only 85001 gets stock here.
		for (int a = ARTIKL; a <= ARTIKL + 1; a++) {
			sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor, sifrogr) values (1, ?, 'Artikal 85', 'kom', 'R', ?, ?)", a, POREZ, SKL);
			sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2) values (1, ?, ?, 1, 1, '2026-01-02', 12.5, 10)", SKL, a);
		}
		// 10 pieces worth 125, which is 12.5 each; after an issue of 3 the tests expect kolzal 7
		// and kolizl 3.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal, kolula, vriula) values (1, ?, ?, ?, 10, 125, 10, 125)", ARTIKL, SKL, GODINA);
		sql(con, "insert into tugovori (poduzece, sifpart, datvaz, sifskla, s_racun) values (1, ?, '2026-01-01', ?, 1)", PARTNER, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// VP-side tables carry the warehouse code and MP-side tables the shop code, and both are
		// 85 here.
		for (String t : new String[] {"tizdsta_vp", "tizdgla_vp", "tprista_vp", "tprigla_vp", "tugovori"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		for (String t : new String[] {"tprista_mp", "tprigla_mp", "trgok", "tzalihe_mp", "tcijene", "ttrgovin"})
			sql(con, "delete from " + t + " where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", OBRAC);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (?, ?)", ARTIKL, ARTIKL + 1);
		sql(con, "delete from trobgrup where poduzece = 1 and sifrogr = ?", SKL);
		// Each flag is reset after its delete, so a later clean in the same test never removes a
		// document kind it did not add.
		for (int i = 0; i < DOK.length; i++) {
			if (dok[i]) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = ?", DOK[i]);
			dok[i] = false;
		}
	}

	/** Opens the item's entry form in warehouse 85 with this login shop, fills the head of a note of shop 85 and enters one item of 3 pieces. */
	private Vp03p02_1 izdaj(String item, int trgovina) throws Exception {
		// Index 3 of the login arguments is replaced with the login shop, which lets a test log in
		// from a shop other than the note's.
		String[] s = VpMenu.skladiste(SKL);
		s[3] = String.valueOf(trgovina);
		VpMenu.start(s, "Izlaz", item);
		press(window(Vp03p02.class), "Izdatnica");
		Vp03p02_1 d = window(Vp03p02_1.class);
		Vp03p02_1.preskoci_red_gotovo = -1; // static: a row saved in an earlier window would make the first edit jump a row
		edt(() -> {
			// The note's shop is always 85, whatever the login shop is.
			d.w_siftrg.setValue(SKL);
			d.w_datizd.setValue(new SimpleDateFormat("dd.MM.yyyy").parse("15.03." + GODINA));
			d.w_sifpart.setValue(PARTNER);
			d.w_sifprom.setValue(PROMET);
			d.w_obracpp.setValue(OBRAC);
		});
		// On row 0, column 1 takes the article, column 5 the quantity and column 7 the discount;
		// the line is saved after the last cell, and "Podaci dodani" confirms it.
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		typeCell(d, 0, 5, "3");
		typeCell(d, 0, 7, "0");
		assertEquals("Podaci dodani", d.poruka.getText());
		return d;
	}

	@Test
	void izdatnicaIzMpFakturaWritesTheNoteTheInvoiceNumberTheReceiptsAndTheShopStock() throws Exception {
		izdaj("Izdatnica iz Mp / Faktura", SKL);
		// With an invoice, the head carries BRFAK as brojfak and tipizda 3.
		assertEquals(List.of(BRIZD + "|2026-03-15|85001|85|" + BRFAK + "|3"), rows(con,
				"select brojizd||'|'||datizd||'|'||sifpart||'|'||sifprom||'|'||brojfak||'|'||tipizda from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
		// Line numbers start at 1, and quantities come back with four decimals.
		assertEquals(List.of("1|85001|3.0000"), rows(con, "select brstaiz||'|'||sifart||'|'||kolizl from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL));
		// The VP receipt takes +3 and the MP receipt −3 for the same 3 pieces.
		assertEquals(List.of("3.0000"), rows(con, "select kolicina from tprista_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(List.of("-3.0000"), rows(con, "select kolicina from tprista_mp where poduzece = 1 and siftrg = ?", SKL));
		// 10 in stock minus 3 issued leaves 7, with 3 in the issued column.
		assertEquals("7.0000|3.0000", one(con, "select kolzal||'|'||kolizl from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
		// Both counters step by one, because the note used BRIZD and the invoice used BRFAK.
		assertEquals(List.of("300|" + (BRIZD + 1), "310|" + (BRFAK + 1)), rows(con, "select sifdok||'|'||broj from tbroj where poduzece = 1 and oj = ? and sifdok in (300, 310) order by sifdok", SKL));
	}

	@Test
	void izdatnicaIzMpWritesTheNoteWithoutAnInvoiceNumber() throws Exception {
		izdaj("Izdatnica iz Mp", SKL);
		// Without an invoice, brojfak stays 0 and tipizda is 4, and the 310 counter below stays at
		// BRFAK.
		assertEquals(List.of(BRIZD + "|0|4"), rows(con, "select brojizd||'|'||brojfak||'|'||tipizda from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(List.of("-3.0000"), rows(con, "select kolicina from tprista_mp where poduzece = 1 and siftrg = ?", SKL));
		assertEquals("7.0000|3.0000", one(con, "select kolzal||'|'||kolizl from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
		assertEquals(List.of("300|" + (BRIZD + 1), "310|" + BRFAK), rows(con, "select sifdok||'|'||broj from tbroj where poduzece = 1 and oj = ? and sifdok in (300, 310) order by sifdok", SKL));
	}

	@Test
	void aNoteOfAnotherShopThanTheLoginShopChecksTheStockOfItsOwnShop() throws Exception {
		// zalumin = 1 on the turnover kind forbids stock below zero, which is the rule the second
		// line runs into.
		sql(con, "update tvrprom set zalumin = 1 where poduzece = 1 and sifprom = ?", PROMET);
		// Article 85002 gets 1 piece in shop 85, so the 2 pieces entered below exceed it.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal, kolula, vriula) values (1, ?, ?, ?, 1, 12.5, 1, 12.5)", ARTIKL + 1, SKL, GODINA);
		// Logs in from shop 1 while the note stays in shop 85, so the check has to use shop 85's
		// stock of 1.
		Vp03p02_1 d = izdaj("Izdatnica iz Mp", 1);
		Vp03p02_1.preskoci_red_gotovo = -1; // the finished row's jump to the next row, which the user's next keystroke takes
		typeCell(d, 1, 1, String.valueOf(ARTIKL + 1));
		typeCell(d, 1, 5, "2");
		// The saving keystroke is refused: typeCell's own check fails with AssertionError, and the
		// message ends with the negative-stock refusal.
		assertThrows(AssertionError.class, () -> typeCell(d, 1, 7, "0"));
		assertTrue(d.poruka.getText().endsWith("ZALIHE NE SMIJU U MINUS !"), d.poruka.getText());
		// Only the first line was saved, so 85002 has no line, its stock stays at 1, and 85001
		// shows 7 after its 3.
		assertEquals(List.of("85001|3.0000"), rows(con, "select sifart||'|'||kolizl from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(List.of("85001|7.0000", "85002|1.0000"), rows(con, "select sifart||'|'||kolzal from tzalihe_mp where poduzece = 1 and siftrg = ? order by sifart", SKL));
	}

	@Test
	void ispravakGlaveSavesANoteThatHasNoReceipt() throws Exception {
		izdaj("Izdatnica iz Mp", SKL);
		// Setting bropri to 0 turns the saved note into one with no linked receipt, and the head
		// correction must still save that case.
		sql(con, "update tizdgla_vp set bropri = 0 where poduzece = 1 and sifskla = ?", SKL);
		Vp03p02 l = window(Vp03p02.class);
		edt(() -> {
			// Reloads the list so it shows the note, then selects its row for Isp.gl.
			l.pomrefresh();
			l.jt.setRowSelectionInterval(0, 0);
		});
		press(l, "Isp.gl.");
		Vp03p02_2 g = window(Vp03p02_2.class);
		edt(() -> g.w_komentar.setText("Ispravak 85"));
		click(g, "OK");
		// Polls the database until the changed comment appears, rather than reading it only once.
		await(() -> {
			try {
				return "Ispravak 85".equals(one(con, "select komentar from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, "the changed head is saved");
	}
}
