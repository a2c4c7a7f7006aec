/*
 * Tests the two programs that copy receipts of central shop 5000 (year 2014, company 20) into
 * other shops. data() clears old rows, then registers shops 5723 and 5923 and traffic kind 7023.
 * It writes receipts 7023, 7024 and 500001 into both the plain and the c_ head and item tables of
 * the centre, each receipt with one item of 10 pieces at 12.5. Each test starts a program with
 * sesija(), types a receipt number, clicks Ok and answers the confirmation through
 * MpStart.lozinka. It then compares trgovina() of a target shop with the expected sorted list.
 */
package hr.obradex.mpvp.diona.di02p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.test.MpStart;
import hr.obradex.test.Trg7023;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Di02p01 and Di02p02 from their mains: in Diona's central shop 5000 of 2014 (company 20; the programs
 * are written for that company and year, so they run with its session), after the secure confirmation,
 * Di02p01 copies the chosen receipt into every Diona shop (5001-5999) and Di02p02 all receipts below
 * 500000 into its fixed list of shops (5923, 5925, ...); the shop's prices then follow the copied
 * receipt (Mp36p01_25).
 */
class Di02p01Test {

	/**
	 * DUCAN lies in 5001-5999 but is not on Di02p02's list, while POPIS is on it, so the two tests
	 * tell the programs apart.
	 */
	static final int CENTRALA = 5000, DUCAN = 5723, POPIS = 5923;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (20, ?, 0), (20, ?, 0)", DUCAN, POPIS);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, dalicije) values (20, 7023, 'Primka 7023', 0)");
		for (int bropri : new int[] {7023, 7024, 500001}) {
			for (String t : new String[] {"tprigla_mp", "c_tprigla_mp"})
				sql(con, "insert into " + t + " (poduzece, siftrg, godpri, bropri, datpri, sifpart, sifprom) values (20, ?, 2014, ?, '2014-03-01', ?, 7023)", CENTRALA, bropri, Trg7023.DOB);
			for (String t : new String[] {"tprista_mp", "c_tprista_mp"})
				sql(con, "insert into " + t + " (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, mpcije, vporez) "
						+ "values (20, ?, 2014, '2014-03-01', ?, 1, ?, ?, 10, 1, 12.5, 2.5)", CENTRALA, bropri, Trg7023.ART + bropri - 7023, Trg7023.DOB);
		}
	}

	void clean() throws Exception {
		// tcijene and ttrgovin are cleared too, since the copy writes prices into the target shops
		// and data() registers them.
		for (String t : new String[] {"tprigla_mp", "c_tprigla_mp", "tprista_mp", "c_tprista_mp", "tcijene", "ttrgovin"})
			sql(con, "delete from " + t + " where poduzece = 20 and siftrg in (?, ?, ?)", CENTRALA, DUCAN, POPIS);
		sql(con, "delete from tvrprom where poduzece = 20 and sifprom = 7023");
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		clean();
		con.close();
	}

	static String[] sesija(String godina) {
		String[] s = Trg7023.session(CENTRALA);
		s[0] = "20";
		s[4] = godina;
		return s;
	}

	/** The receipts, their items and the prices of the shop. */
	List<String> trgovina(int siftrg) throws Exception {
		// Each ?1 is replaced by the shop code as text, so one value serves all five subqueries.
		// order by 1 sorts the labelled lines, which makes the lists comparable whatever order the
		// tables return.
		return rows(con, ("select 'glava ' || bropri from tprigla_mp where poduzece = 20 and siftrg = ?1 and godpri = 2014"
				+ " union all select 'c_glava ' || bropri from c_tprigla_mp where poduzece = 20 and siftrg = ?1 and godpri = 2014"
				+ " union all select 'stavka ' || bropri || '/' || sifart from tprista_mp where poduzece = 20 and siftrg = ?1 and godpri = 2014"
				+ " union all select 'c_stavka ' || bropri || '/' || sifart from c_tprista_mp where poduzece = 20 and siftrg = ?1 and godpri = 2014"
				+ " union all select 'cijena ' || sifart || '/' || cijena1 || '/' || cijena2 from tcijene where poduzece = 20 and siftrg = ?1 order by 1")
				.replace("?1", "" + siftrg));
	}

	@Test
	void di02p01CopiesTheChosenReceiptIntoEveryDionaShopWithItsPrices() throws Exception {
		Di02p01 w = Trg7023.start(Di02p01.class, () -> Di02p01.main(sesija("2014")));
		type(w, "w_siftrg", 7023);
		click(w, "Ok");
		// The confirmation is answered with the value the program accepts; a blank answer cancels,
		// as aWrongConfirmationCopiesNothing shows.
		MpStart.lozinka("966");
		awaitText(w, "poruka", "Primke napunjene  !!");
		edt(() -> { }); // the copy of the last shop is over
		int art = Trg7023.ART;
		// One copied receipt gives five lines per shop: a head and an item in each table pair, and
		// one price line with 12.5000 and 10.0000 as its two prices.
		List<String> jedna = List.of("c_glava 7023", "c_stavka 7023/" + art, "cijena " + art + "/12.5000/10.0000", "glava 7023", "stavka 7023/" + art);
		assertEquals(jedna, trgovina(DUCAN));
		assertEquals(jedna, trgovina(POPIS));
	}

	@Test
	void di02p02CopiesAllReceiptsIntoItsListOfShops() throws Exception {
		Di02p02 w = Trg7023.start(Di02p02.class, () -> Di02p02.main(sesija("2014")));
		type(w, "w_siftrg", 7024);
		click(w, "Ok");
		MpStart.lozinka("966");
		awaitText(w, "poruka", "Primke napunjene  !!");
		edt(() -> { }); // the copy of the last shop is over
		int a = Trg7023.ART, b = Trg7023.ART + 1;
		// Receipt 500001 is absent because it is not below 500000, and only article ART + 1, of
		// the typed receipt 7024, gets a price line.
		assertEquals(List.of("c_glava 7023", "c_glava 7024", "c_stavka 7023/" + a, "c_stavka 7024/" + b, "cijena " + b + "/12.5000/10.0000",
				"glava 7023", "glava 7024", "stavka 7023/" + a, "stavka 7024/" + b), trgovina(POPIS));
		// 5723 is not on its list
		assertEquals(List.of(), trgovina(DUCAN));
	}

	@Test
	void anotherYearIsRefused() throws Exception {
		Di02p01 w = Trg7023.start(Di02p01.class, () -> Di02p01.main(sesija("" + Trg7023.GODINA)));
		awaitText(w, "poruka", "MORA\u0160 BITI U 2014. GODINI !!");
		// The year check happens when the program starts, before any input, and leaves Ok
		// disabled.
		assertFalse(button(w, "Ok").isEnabled());
	}

	@Test
	void aWrongConfirmationCopiesNothing() throws Exception {
		Di02p01 w = Trg7023.start(Di02p01.class, () -> Di02p01.main(sesija("2014")));
		type(w, "w_siftrg", 7023);
		click(w, "Ok");
		MpStart.lozinka("");
		awaitText(w, "poruka", "Operacija prekinuta !! !!");
		// The target shop stays empty, so nothing is copied before a confirmation is accepted.
		assertEquals(List.of(), trgovina(DUCAN));
	}
}
