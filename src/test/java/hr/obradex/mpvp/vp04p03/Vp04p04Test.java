/*
 * Drives the shop work-order entry Vp04p04_1 and its list Vp04p04 against warehouse 92, which is
 * also seeded as shop 92 with a retail receipt line of 10 pieces at 12.5 including 2.5 tax. data
 * adds a partner, a movement type, a 25 % tax rate, an article priced 10 and the next 340 number
 * 9241. clean removes these by key, and deletes the 340 document type only when dok340 shows this
 * run added it. The first test types a line cell by cell and checks the order rows and the number,
 * and the second seeds an order directly and checks how the list shows it.
 */
package hr.obradex.mpvp.vp04p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izlaz > Radni nalozi > Radni nalog MP: Vp04p04 → RN Mp (Vp04p04_1) writes the work order of a shop at the price of its retail receipt net of tax (tnalgla_vp, tnalsta_vp) and its next number (tbroj 340). */
class Vp04p04Test {

	/**
	 * BROJ seeds document 340, so the order must be 9241 and tbroj then 9242.
	 */
	static final int SKL = 92, PARTNER = 92001, ARTIKL = 92001, PROMET = 92, POREZ = 92, OBRAC = 92, BROJ = 9241;
	Connection con;
	boolean dok340;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The flag is true only when the 340 type did not already exist.
		dok340 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 340, 'Radni nalog', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 340)") == 1;
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 340, ?, ?)", GODINA, SKL, BROJ);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP skladiste 92')", SKL);
		// The shop uses the same code as the warehouse, and the dialog's w_siftrg is set to SKL
		// below.
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (1, ?, ?)", SKL, PARTNER);
		// Receipt line: 12.5 retail with 2.5 tax, so 10 net of tax.
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, kolicina, vporez, mpcije) values (1, ?, ?, '2026-01-02', 1, 1, ?, 10, 2.5, 12.5)", SKL, GODINA, ARTIKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart, napomena) values (1, ?, 'Kupac 92', ?, '94577403194', ' ', ' ')", PARTNER, PARTNER);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (1, ?, 'VP izlaz 92', 2)", PROMET);
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, ?, 'PDV 92', 1)", OBRAC);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2026-01-01', 25, 'P', ' ', ' ', ' ')", POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 92', 'kom', 'R', ?)", ARTIKL, POREZ);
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
		sql(con, "delete from ttrgovin where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tprista_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = ?", OBRAC);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		if (dok340) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 340");
		dok340 = false;
	}

	@Test
	void radniNalogMpWritesTheOrderAndItsItem() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Radni nalozi", "Radni nalog MP");
		press(window(Vp04p04.class), "RN Mp");
		Vp04p04_1 d = window(Vp04p04_1.class);
		edt(() -> {
			d.w_datizd.setValue(new SimpleDateFormat("dd.MM.yyyy").parse("15.03." + GODINA));
			d.w_sifpart.setValue(PARTNER);
			d.w_sifprom.setValue(PROMET);
			d.w_obracpp.setValue(OBRAC);
			d.w_siftrg.setValue(SKL);
		});
		// Column 1 takes the article, 5 the quantity 3 and 7 the discount 10 %; the order is
		// written by the time the last cell is typed.
		typeCell(d, 0, 1, String.valueOf(ARTIKL));
		typeCell(d, 0, 5, "3");
		typeCell(d, 0, 7, "10");
		assertEquals(List.of(BROJ + "|2026-03-15|92001|92"), rows(con,
				"select brojizd||'|'||datizd||'|'||sifpart||'|'||sifprom from tnalgla_vp where poduzece = 1 and sifskla = ?", SKL));
		// vpcije is 10, and vrabat is 3 × 10 × 10 % = 3.
		assertEquals(List.of("1|92001|3.0000|10.0000|10.0000|3.0000"), rows(con,
				"select brstaiz||'|'||sifart||'|'||kolizl||'|'||vpcije||'|'||rabsta||'|'||vrabat from tnalsta_vp where poduzece = 1 and sifskla = ?", SKL));
		assertEquals(String.valueOf(BROJ + 1), one(con, "select broj from tbroj where poduzece = 1 and sifdok = 340 and oj = ?", SKL));
	}

	@Test
	void listShowsAnOrderWithoutComment() throws Exception {
		// The head gets no komentar value, and ?::date casts the text date in PostgreSQL.
		sql(con, "insert into tnalgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, brojfak, broobr, sifskla) values (1, ?, ?, ?::date, ?, ?, ?, 0, 0, ?)",
				BROJ, GODINA, GODINA + "-03-15", PARTNER, PARTNER, PROMET, SKL);
		sql(con, "insert into tnalsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart, jm) values (1, ?, ?, 1, ?, ?, 3, 10, 'Artikal 92', 'kom')",
				BROJ, GODINA, ARTIKL, SKL);
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Radni nalozi", "Radni nalog MP");
		Vp04p04 f = window(Vp04p04.class);
		// Column 0 shows the order number as a string.
		assertEquals(String.valueOf(BROJ), f.jt.getValueAt(0, 0));
		// Column 9, which the test name ties to the comment, must read as an empty string; a null
		// would fail this check.
		assertEquals("", f.jt.getValueAt(0, 9));
	}
}
