/*
 * Checks Di01p05's copy of the 2014 receipts, their items and their prices from shop 5000 of
 * company 20 into the Diona shops, run through main with the session's company slot set to 20.
 * Setup seeds one target shop, 5723, in ttrgovin. It also seeds a receipt 7023 with one item in
 * both the plain and the c_ tables of shop 5000, plus its price. ducan reads back everything shop
 * 5723 holds, and clean removes both shops' rows from all six tables before and after each test.
 */
package hr.obradex.mpvp.diona.di01p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.MpStart;
import hr.obradex.test.Trg7023;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Di01p05 from its main: after the secure confirmation, the receipts of 2014 of Diona's central shop
 * 5000 (company 20) and its prices are copied into every Diona shop (5001-5999 of the session's company).
 * The program is written for company 20 and its year 2014, so it runs with the session of company 20.
 */
class Di01p05Test {

	/**
	 * 5723 lies inside 5001-5999, so it is a Diona shop that the copy must fill.
	 */
	static final int CENTRALA = 5000, DUCAN = 5723;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (20, ?, 0)", DUCAN);
		for (String t : new String[] {"tprigla_mp", "c_tprigla_mp"})
			sql(con, "insert into " + t + " (poduzece, siftrg, godpri, bropri, datpri, sifpart) values (20, ?, 2014, 7023, '2014-03-01', ?)", CENTRALA, Trg7023.DOB);
		for (String t : new String[] {"tprista_mp", "c_tprista_mp"})
			sql(con, "insert into " + t + " (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, mpcije) values (20, ?, 2014, '2014-03-01', 7023, 1, ?, ?, 10, 12.5)",
					CENTRALA, Trg7023.ART, Trg7023.DOB);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, sifpart) values (20, ?, ?, 7023, 1, '2014-03-01', 12.5, ?)", CENTRALA, Trg7023.ART, Trg7023.DOB);
	}

	void clean() throws Exception {
		for (String t : new String[] {"tprigla_mp", "c_tprigla_mp", "tprista_mp", "c_tprista_mp", "tcijene", "ttrgovin"})
			sql(con, "delete from " + t + " where poduzece = 20 and siftrg in (?, ?)", CENTRALA, DUCAN);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		clean();
		con.close();
	}

	Di01p05 start(int trgovina) throws Exception {
		String[] s = Trg7023.session(trgovina);
		// Slot 0 of the session is the company; the rest stays as the session of the given shop.
		s[0] = "20";
		return Trg7023.start(Di01p05.class, () -> Di01p05.main(s));
	}

	List<String> ducan() throws Exception {
		// Each row is tagged with its table, so one sorted list covers all five tables. ?1 is
		// replaced in the text because the same shop is needed five times.
		return rows(con, ("select 'glava ' || godpri || '/' || bropri from tprigla_mp where poduzece = 20 and siftrg = ?1"
				+ " union all select 'c_glava ' || godpri || '/' || bropri from c_tprigla_mp where poduzece = 20 and siftrg = ?1"
				+ " union all select 'stavka ' || bropri || '/' || sifart || '/' || kolicina::int from tprista_mp where poduzece = 20 and siftrg = ?1"
				+ " union all select 'c_stavka ' || bropri || '/' || sifart || '/' || kolicina::int from c_tprista_mp where poduzece = 20 and siftrg = ?1"
				+ " union all select 'cijena ' || sifart || '/' || cijena1 from tcijene where poduzece = 20 and siftrg = ?1 order by 1")
				.replace("?1", "" + DUCAN));
	}

	@Test
	void theReceiptsAndPricesOfShop5000GoIntoEveryDionaShop() throws Exception {
		Di01p05 w = start(CENTRALA);
		click(w, "Ok");
		MpStart.lozinka("966");
		awaitText(w, "poruka", "Primke napunjene -  propusti sre\u0111ivanje cijena !!");
		edt(() -> { }); // the copy of the last shop is over
		// The list is sorted as text, which is why the c_ rows and the price come before glava.
		assertEquals(List.of("c_glava 2014/7023", "c_stavka 7023/" + Trg7023.ART + "/10", "cijena " + Trg7023.ART + "/12.5000", "glava 2014/7023",
				"stavka 7023/" + Trg7023.ART + "/10"), ducan());
	}

	@Test
	void aShopWhoseCopyFailsHalfwayKeepsNoneOfIt() throws Exception {
		// A row already in shop 5723 with receipt 7023, item 1 makes that shop's copy fail.
		// Afterwards only this row, with quantity 5, may remain, so nothing the copy wrote before
		// the failure is kept.
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, mpcije) values (20, ?, 2014, '2014-03-01', 7023, 1, ?, ?, 5, 12.5)",
				DUCAN, Trg7023.ART, Trg7023.DOB);
		Di01p05 w = start(CENTRALA);
		click(w, "Ok");
		MpStart.lozinka("966");
		await(() -> w.poruka.getText().startsWith(DUCAN + ": exeption -"), "the failed copy");
		edt(() -> { }); // the copy of the last shop is over
		assertEquals(List.of("stavka 7023/" + Trg7023.ART + "/5"), ducan());
	}

	@Test
	void aShopOutsideDionaIsRefused() throws Exception {
		// Shop 4023 is outside 5001-5999, so the program refuses and nothing reaches shop 5723.
		Di01p05 w = start(4023);
		press(w, "Ok");
		awaitText(w, "poruka", "OVO SE MO\u017dE RADITI SAMO IZ TRGOVINA DIONE !!");
		assertEquals(List.of(), ducan());
	}
}
