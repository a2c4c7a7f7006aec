/*
 * Drives the retail-offer list Vp04p02 and its actions against a seeded offer and checks every
 * table they touch. data seeds warehouse 88 and shop 87, owned by partner 88001, and an article
 * priced 10 in the warehouse and 15 in the shop. It also seeds stock of 10 worth 100, next numbers
 * for documents 300, 310 and 200 in the warehouse and 500 and 550 in the shop, and offer 8841 with
 * one line of 3 pieces at 10. clean deletes the seeded rows and whatever the actions may write, by
 * warehouse, shop or article key, and removes tvrdokum and tcheck rows only when this run added
 * them. Each test opens the menu, selects rows in the list's table and presses one button.
 */
package hr.obradex.mpvp.vp04p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Ponuda MP: Vp04p02 → Fakt. (Vp04p01_5) turns the selected offer into the warehouse's
 * issue note with its invoice (tizdgla_vp, tizdsta_vp, stock in tzalihe_mp), a receipt (tprigla_vp,
 * tprista_vp), the shop's retail receipt (tprigla_mp, tprista_mp) and book entry (trgok), marks the offer
 * done (tpredgla_vp) and takes the next numbers (tbroj 300/310/200, shop 500/550).
 */
class Vp04p02Test {

	/**
	 * SKL is the issuing warehouse and TRG the shop the offer names; the tbroj seeds 8801, 8851,
	 * 8821, 8861 and 8871 give the numbers the first test expects.
	 */
	static final int SKL = 88, TRG = 87, PARTNER = 88001, ARTIKL = 88003, PROMET = 88, POREZ = 88, OBRAC = 88, PONUDA = 8841;
	Connection con;
	final boolean[] dok = new boolean[3];
	boolean dok340;
	/**
	 * Holds the program and id of each tcheck row that racMpBooksTheStockOfTheChosenShop inserted,
	 * so clean deletes only those.
	 */
	final List<String[]> postavke = new ArrayList<>();

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		int i = 0;
		for (int sifdok : new int[] {300, 310, 600})
			dok[i++] = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, ?, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = ?)", sifdok, sifdok) == 1;
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 300, ?, 8801), (1, ?, 310, ?, 8851), (1, ?, 200, ?, 8821), (1, ?, 500, ?, 8861), (1, ?, 550, ?, 8871)",
				GODINA, SKL, GODINA, SKL, GODINA, SKL, GODINA, TRG, GODINA, TRG);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 88')", SKL);
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (1, ?, ?)", TRG, PARTNER);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart) values (1, ?, 'Kupac 88', ?, '94577403194', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije) values (1, ?, 'VP izlaz 88', 2, 0, 0, 0)", PROMET);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 88', 1)", OBRAC);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 88 ponuda', 'kom', 'R', ?)", ARTIKL, POREZ);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, 1, 1, '2026-01-02', 10), (1, ?, ?, 1, 1, '2026-01-02', 15)", SKL, ARTIKL, TRG, ARTIKL);
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, ?, ?, 10, 100)", ARTIKL, SKL, GODINA);
		// The offer starts open (statusdo 0) and names shop TRG; the conversion must change
		// statusdo to 1.
		sql(con, "insert into tpredgla_vp (poduzece, brojizd, godizd, datizd, sifpart, sifprom, sifskla, statusdo, obracpp, rabgla, rokdvo, nacotp, komentar, siftrg, bropri) values (1, ?, ?, '2026-03-15', ?, ?, ?, 0, ?, 0, 0, ' ', ' ', ?, 0)",
				PONUDA, GODINA, PARTNER, PROMET, SKL, OBRAC, TRG);
		sql(con, "insert into tpredsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, sifpor, rabsta, nazart, jm) values (1, ?, ?, 1, ?, '2026-03-15', ?, ?, ?, 3, 10, ?, 0, 'Artikal 88 ponuda', 'kom')",
				PONUDA, GODINA, ARTIKL, PARTNER, PROMET, SKL, POREZ);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tizdsta_vp", "tizdgla_vp", "tpredsta_vp", "tpredgla_vp", "tprista_vp", "tprigla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", SKL);
		for (String t : new String[] {"tprista_mp", "tprigla_mp", "trgok"})
			sql(con, "delete from " + t + " where poduzece = 1 and siftrg = ?", TRG);
		// Stock rows of either location, and of the article anywhere, are deleted, because Rac.MP
		// books the article in the chosen shop.
		sql(con, "delete from tzalihe_mp where poduzece = 1 and (siftrg in (?, ?) or sifart = ?)", SKL, TRG, ARTIKL);
		// Retail issue rows numbered 8881, the number seeded for document 510 in the Rac.MP test,
		// are removed by year and number.
		for (String t : new String[] {"tizdstad_mp", "tizdsta_mp", "tizdgla_mp"})
			sql(con, "delete from " + t + " where poduzece = 1 and godizd = ? and brojizd = 8881", GODINA);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 510 and oj = ?", TRG);
		for (String[] c : postavke)
			sql(con, "delete from tcheck where poduzece = 1 and program = ? and id = ?", c[0], c[1]);
		postavke.clear();
		if (dok340) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 340");
		dok340 = false;
		sql(con, "delete from tcijene where poduzece = 1 and siftrg in (?, ?)", SKL, TRG);
		// Numbers 300, 310 and 200 belong to the warehouse, and 500 and 550 to the shop.
		sql(con, "delete from tbroj where poduzece = 1 and (sifdok in (300, 310, 200) and oj = ? or sifdok in (500, 550) and oj = ?)", SKL, TRG);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from ttrgovin where poduzece = 1 and siftrg = ?", TRG);
		// PARTNER + 1 is the second partner, which only oznFakRefusesOffersOfDifferentPartners
		// adds.
		sql(con, "delete from tpartner where poduzece = 1 and sifpart in (?, ?)", PARTNER, PARTNER + 1);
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

	@Test
	void ponudaMpBecomesAnIssueNoteWithItsInvoice() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Ponuda MP");
		Vp04p02 l = window(Vp04p02.class);
		JTable jt = find(l, JTable.class, t -> true);
		// Row 0 is the only offer.
		edt(() -> jt.setRowSelectionInterval(0, 0));
		press(l, "Fakt.");
		Vp04p01_5 d = window(Vp04p01_5.class);
		press(d, "Ok");
		// The message names the new issue note, the seeded 8801.
		assertEquals("Ponuda je pretvorena u izdatnicu broj 8801", d.poruka.getText());
		// Head: note 8801, invoice 8851, partner, movement, tipizda 3, shop 87 and receipt 8821;
		// the date is today's, not the offer's.
		assertEquals(List.of("8801|8851|88001|88|3|87|8821|true"), rows(con,
				"select brojizd||'|'||brojfak||'|'||sifpart||'|'||sifprom||'|'||tipizda||'|'||siftrg||'|'||bropri||'|'||(datizd = current_date) from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL));
		// Tax is 3 × 10 × 25 % = 7.5.
		assertEquals(List.of("1|88003|3.0000|10.0000|7.5000"), rows(con,
				"select brstaiz||'|'||sifart||'|'||kolizl||'|'||vpcije||'|'||vporez1 from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(List.of("8821|3.0000|10.0000"), rows(con, "select bropri||'|'||kolicina||'|'||vpcije from tprista_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(List.of("8861|8871|88001"), rows(con, "select bropri||'|'||brtrgok||'|'||sifpart from tprigla_mp where poduzece = 1 and siftrg = ?", TRG));
		// The shop receipt line is −3 at 12.5, which equals the warehouse price 10 plus 25 % tax
		// rather than the shop's tcijene price 15.
		assertEquals(List.of("8861|88003|-3.0000|12.5000"), rows(con, "select bropri||'|'||sifart||'|'||kolicina||'|'||mpcije from tprista_mp where poduzece = 1 and siftrg = ?", TRG));
		assertEquals(List.of("8871|8861"), rows(con, "select redbr||'|'||bropri from trgok where poduzece = 1 and siftrg = ?", TRG));
		// The offer is marked done (1) and keeps invoice 8851 and note 8801 in bropri.
		assertEquals("1|8851|8801", one(con, "select statusdo||'|'||brojfak||'|'||bropri from tpredgla_vp where poduzece = 1 and sifskla = ? and brojizd = ?", SKL, PONUDA));
		// Warehouse stock drops as for any issue: 10 − 3 = 7 pieces and 100 − 30 = 70.
		assertEquals("7.0000|70.0000|3.0000", one(con, "select kolzal||'|'||vrizal||'|'||kolizl from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL));
		// Each of the five numbers moved on by exactly one.
		assertEquals(List.of("200|8822", "300|8802", "310|8852", "500|8862", "550|8872"), rows(con,
				"select sifdok||'|'||broj from tbroj where poduzece = 1 and (sifdok in (300, 310, 200) and oj = ? or sifdok in (500, 550) and oj = ?) order by sifdok", SKL, TRG));
	}

	@Test
	void oznFakRefusesOffersOfDifferentPartners() throws Exception {
		// Adds a second offer, 8842, for another partner.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart) values (1, ?, 'Kupac 88 drugi', ?, '94577403194', ' ')", PARTNER + 1, PARTNER + 1);
		sql(con, "insert into tpredgla_vp (poduzece, brojizd, godizd, datizd, sifpart, sifprom, sifskla, statusdo, obracpp, rabgla, rokdvo, nacotp, komentar, siftrg, bropri) values (1, ?, ?, '2026-03-15', ?, ?, ?, 0, ?, 0, 0, ' ', ' ', ?, 0)",
				PONUDA + 1, GODINA, PARTNER + 1, PROMET, SKL, OBRAC, TRG);
		sql(con, "insert into tpredsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, sifpor, rabsta, nazart, jm) values (1, ?, ?, 1, ?, '2026-03-15', ?, ?, ?, 1, 10, ?, 0, 'Artikal 88 ponuda', 'kom')",
				PONUDA + 1, GODINA, ARTIKL, PARTNER + 1, PROMET, SKL, POREZ);
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Ponuda MP");
		Vp04p02 l = window(Vp04p02.class);
		JTable jt = find(l, JTable.class, t -> true);
		// Selects rows 0 and 1, both offers, and the check must refuse them.
		edt(() -> jt.setRowSelectionInterval(0, 1));
		press(l, "Ozn.fak.");
		assertEquals("Sve selektirane stavke moraju imati istog partnera", l.poruka.getText());
	}

	@Test
	void racMpBooksTheStockOfTheChosenShop() throws Exception {
		// Rac.MP needs document type 340; the flag records whether this test added it.
		dok340 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 340, 'Radni nalog', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 340)") == 1;
		// Next number 8881 for document 510 in the shop; clean removes retail issue rows with this
		// number.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 510, ?, 8881)", GODINA, TRG);
		// Settings for Mp41p01_1 and Vp04p04_10 are added only where missing, and each one added
		// is remembered for clean.
		for (String[] c : new String[][] {{"Mp41p01_1", "SIFPLAC", "1"}, {"Mp41p01_1", "SIFPROM", String.valueOf(PROMET)}, {"Vp04p04_10", "DRZI_CIJENU", "0"}})
			if (sql(con, "insert into tcheck (poduzece, program, id, sifra) select 1, ?, ?, ? where not exists (select 1 from tcheck where poduzece = 1 and program = ? and id = ?)", c[0], c[1], c[2], c[0], c[1]) == 1)
				postavke.add(c);
		// The shop also holds 10 pieces of the article.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, ?, ?, 10, 100)", ARTIKL, TRG, GODINA);
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Ponuda MP");
		Vp04p02 l = window(Vp04p02.class);
		JTable jt = find(l, JTable.class, t -> true);
		edt(() -> jt.setRowSelectionInterval(0, 0));
		press(l, "Rac.MP");
		Vp04p01_10 d = window(Vp04p01_10.class);
		edt(() -> {
			d.w_siftrg.setValue(TRG);
			d.w_sifplac.setValue(1);
		});
		press(d, "Ok");
		// Apart from the warehouse, only the shop has a stock row, and it went from 10 to 7 with 3
		// issued.
		assertEquals(List.of(TRG + "|7.0000|3.0000"), rows(con,
				"select siftrg||'|'||kolzal||'|'||kolizl from tzalihe_mp where poduzece = 1 and sifart = ? and siftrg <> ? order by siftrg", ARTIKL, SKL));
	}
}
