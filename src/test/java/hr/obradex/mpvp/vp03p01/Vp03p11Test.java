/*
 * Tests the commented issue-note entry (Vp03p11_1) for warehouse 92 against the database. data
 * seeds a partner, a turnover kind, a tax calculation with a 25 % rate, article 92001 priced 10,
 * stock of 10 pieces worth 100, and counters 300 and 310. clean removes these rows; it runs before
 * the seeding and after each test. The izdaj helpers open the screen from the menu, fill the head
 * and save one line of 3 pieces. Each test then checks the head, the line, the stock and the
 * counters, or edits the same line again.
 */
package hr.obradex.mpvp.vp03p01;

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
 * Vp_menu > Izlaz > Izdatnica/Faktura sa komentarima-ima and Izdatnica sa komentarima-ima: Vp03p11 →
 * Izdatnica (Vp03p11_1) writes the issue note with or without its invoice number (tizdgla_vp), the
 * item (tizdsta_vp), the stock (tzalihe_mp) and the next numbers (tbroj 300/310).
 */
class Vp03p11Test {

	static final int SKL = 92, PARTNER = 92001, ARTIKL = 92001, PROMET = 92, POREZ = 92, OBRAC = 92, BRIZD = 9201, BRFAK = 9251;
	Connection con;
	/**
	 * Flags for document kinds 300, 310 and 600, in that order, true only where this test added
	 * the tvrdokum row, so clean removes only those rows.
	 */
	final boolean[] dok = new boolean[3];

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		int i = 0;
		for (int sifdok : new int[] {300, 310, 600})
			dok[i++] = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, ?, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = ?)", sifdok, sifdok) == 1;
		// Counter 300 gives the note number BRIZD, and counter 310 gives the invoice number BRFAK.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 300, ?, ?), (1, ?, 310, ?, ?)", GODINA, SKL, BRIZD, GODINA, SKL, BRFAK);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 92')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart) values (1, ?, 'Kupac 92', ?, '94577403194', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP izlaz 92', 2)", PROMET);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 92', 1)", OBRAC);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 92', 'kom', 'R', ?)", ARTIKL, POREZ);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, 1, 1, '2026-01-02', 10)", SKL, ARTIKL);
		// 10 pieces worth 100, so each piece moves the stock value by 10, the price-list price.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, ?, ?, 10, 100)", ARTIKL, SKL, GODINA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tizdsta_vp", "tizdgla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		// Only counters 300 and 310 of warehouse 92 are removed, which are the ones data added.
		sql(con, "delete from tbroj where poduzece = 1 and sifdok in (300, 310) and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", OBRAC);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		int i = 0;
		for (int sifdok : new int[] {300, 310, 600}) {
			if (dok[i]) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = ?", sifdok);
			dok[i++] = false;
		}
	}

	/** Opens the item's entry form, fills the head and enters one item of 3 pieces at the price list's 10.00. */
	private Vp03p11_1 izdaj(String item) throws Exception {
		// A discount of "0" keeps the line at the list price of 10.00.
		return izdaj(item, "0");
	}

	/** The same with this discount percent on the item. */
	private Vp03p11_1 izdaj(String item, String rabat) throws Exception {
		// Logs in with warehouse 92's login arguments as built, and the head below fills no shop
		// field.
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", item);
		press(window(Vp03p11.class), "Izdatnica");
		Vp03p11_1 d = window(Vp03p11_1.class);
		edt(() -> {
			d.w_datizd.setValue(new SimpleDateFormat("dd.MM.yyyy").parse("15.03." + GODINA));
			d.w_sifpart.setValue(PARTNER);
			d.w_sifprom.setValue(PROMET);
			d.w_obracpp.setValue(OBRAC);
		});
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		typeCell(d, 0, 5, "3");
		// Column 7 takes the discount percent; leaving that cell saves the line, which "Podaci
		// dodani" confirms.
		typeCell(d, 0, 7, rabat);
		assertEquals("Podaci dodani", d.poruka.getText());
		return d;
	}

	@Test
	void izdatnicaFakturaSaKomentarimaWritesTheNoteTheInvoiceNumberTheItemAndTheStock() throws Exception {
		izdaj("Izdatnica/Faktura sa komentarima-ima");
		// With an invoice, brojfak is BRFAK, tipizda is 1 and obracpp is the seeded 92.
		assertEquals(List.of(BRIZD + "|2026-03-15|92001|92|" + BRFAK + "|1|92"), rows(con,
				"select brojizd||'|'||datizd||'|'||sifpart||'|'||sifprom||'|'||brojfak||'|'||tipizda||'|'||obracpp from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
		// vporez1 is the line's tax: 3 pieces × 10.00 = 30.00, and 25 % of that is 7.50.
		assertEquals(List.of("1|92001|3.0000|10.0000|7.5000"), rows(con,
				"select brstaiz||'|'||sifart||'|'||kolizl||'|'||vpcije||'|'||vporez1 from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL));
		// 10 − 3 leaves 7 pieces, and the value falls by 3 × 10, from 100 to 70.
		assertEquals("7.0000|70.0000|3.0000", one(con, "select kolzal||'|'||vrizal||'|'||kolizl from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
		// Both counters advance by one.
		assertEquals(List.of("300|" + (BRIZD + 1), "310|" + (BRFAK + 1)), rows(con, "select sifdok||'|'||broj from tbroj where poduzece = 1 and oj = ? order by sifdok", SKL));

	}

	@Test
	void izdatnicaSaKomentarimaWritesTheNoteWithoutAnInvoiceNumber() throws Exception {
		izdaj("Izdatnica sa komentarima-ima");
		// Without an invoice, brojfak stays 0 and tipizda is 2, and counter 310 is left at BRFAK.
		assertEquals(List.of(BRIZD + "|0|2"), rows(con, "select brojizd||'|'||brojfak||'|'||tipizda from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(List.of("300|" + (BRIZD + 1), "310|" + BRFAK), rows(con, "select sifdok||'|'||broj from tbroj where poduzece = 1 and oj = ? order by sifdok", SKL));
	}

	@Test
	void changingALineWithADiscountMovesTheStockValueByTheChangeOnly() throws Exception {
		Vp03p11_1 d = izdaj("Izdatnica sa komentarima-ima", "10");
		// With a 10 % discount the stock value still falls by 30 to 70, because stock moves at the
		// list price and not at the discounted one.
		assertEquals("7.0000|70.0000", one(con, "select kolzal||'|'||vrizal from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
		// Changes the saved line from 3 pieces to 4; retyping the discount saves it again.
		typeCell(d, 0, 5, "4");
		typeCell(d, 0, 7, "10");
		// vrabat is the discount amount: 4 × 10.00 × 10 % = 4.00.
		assertEquals(List.of("4.0000|4.0000"), rows(con, "select kolizl||'|'||vrabat from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL));
		// Only the one added piece moves the stock, from 7 to 6 pieces and from 70 to 60, rather
		// than a second full issue of 4.
		assertEquals("6.0000|60.0000", one(con, "select kolzal||'|'||vrizal from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
	}

	@Test
	void aLineMayGrowByWhatTheStockStillHolds() throws Exception {
		// zalumin = 1 forbids negative stock, so raising the line is checked against what is left.
		sql(con, "update tvrprom set zalumin = 1 where poduzece = 1 and sifprom = ?", PROMET);
		Vp03p11_1 d = izdaj("Izdatnica sa komentarima-ima");
		// Only 7 pieces remain after the first 3, yet 9 is accepted, because the check counts the
		// line's own 3 back: 7 + 3 = 10, which covers 9.
		typeCell(d, 0, 5, "9");
		typeCell(d, 0, 7, "0");
		assertEquals(List.of("9.0000"), rows(con, "select kolizl from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL));
		// 10 − 9 leaves 1 piece, with 9 issued.
		assertEquals("1.0000|9.0000", one(con, "select kolzal||'|'||kolizl from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
	}
}
