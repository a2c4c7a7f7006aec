/*
 * Exercises Di03p01 against the database. Each test seeds a ttrgovin row for shop 5723, and one
 * scale with one PLU line under shop 5000. It then starts the program in a session of one of the
 * two shops and reads back what was written under shop 5723. clean runs before the seed and again
 * after the windows close, so rows left by an aborted run cannot change the compared lists.
 */
package hr.obradex.mpvp.diona.di03p01;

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
 * Di03p01 from its main: in Diona's central shop 5000 of 2014 (company 20, whose session it runs
 * with), after the secure confirmation, the scales of shop 5000 and their PLU codes are copied into
 * every Diona shop (5001-5999).
 */
class Di03p01Test {

	/**
	 * DUCAN lies in the 5001-5999 range and is the only shop seeded into ttrgovin here. All
	 * results are read under it.
	 */
	static final int CENTRALA = 5000, DUCAN = 5723;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (20, ?, 0)", DUCAN);
		sql(con, "insert into tvage (poduzece, siftrg, sifvaga, naziv_vage, path) values (20, ?, 1, 'Vaga mesnica', '/vaga1')", CENTRALA);
		// The PLU line belongs to scale 1 through sifvaga 1 and points at the seeded article
		// Trg7023.ART.
		sql(con, "insert into tvage_plu (poduzece, siftrg, sifvaga, plu, sifart, opis) values (20, ?, 1, 23, ?, 'Artikl 7023')", CENTRALA, Trg7023.ART);
	}

	void clean() throws Exception {
		// Both shops are cleared, so copies written under 5723 are removed as well as the seed
		// under 5000.
		for (String t : new String[] {"tvage", "tvage_plu", "ttrgovin"})
			sql(con, "delete from " + t + " where poduzece = 20 and siftrg in (?, ?)", CENTRALA, DUCAN);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		// clean runs after the windows are closed and before the connection is closed, because it
		// still needs con.
		clean();
		con.close();
	}

	/**
	 * Takes the session of the given shop and overrides index 0 (company) with 20 and index 4
	 * (year) with 2014. For example, start(5000) runs as shop 5000 of company 20 in 2014.
	 */
	Di03p01 start(int trgovina) throws Exception {
		String[] s = Trg7023.session(trgovina);
		s[0] = "20";
		s[4] = "2014";
		return Trg7023.start(Di03p01.class, () -> Di03p01.main(s));
	}

	List<String> vage() throws Exception {
		// One text per scale and per PLU line of shop 5723. order by 1 sorts the whole union, so
		// "plu ..." comes before "vaga ...". The path '/vaga1' starts with a slash, which gives
		// "vaga 1/Vaga mesnica//vaga1".
		return rows(con, "select 'vaga ' || sifvaga || '/' || naziv_vage || '/' || path from tvage where poduzece = 20 and siftrg = ?"
				+ " union all select 'plu ' || sifvaga || '/' || plu || '/' || sifart || '/' || opis from tvage_plu where poduzece = 20 and siftrg = ? order by 1", DUCAN, DUCAN);
	}

	@Test
	void theScalesOfShop5000GoIntoEveryDionaShop() throws Exception {
		Di03p01 w = start(CENTRALA);
		click(w, "Ok");
		// The password is given only after Ok. The message is awaited before the tables are read,
		// so the copy is finished when they are compared.
		MpStart.lozinka("966");
		awaitText(w, "poruka", "Vage kopirane !");
		assertEquals(List.of("plu 1/23/" + Trg7023.ART + "/Artikl 7023", "vaga 1/Vaga mesnica//vaga1"), vage());
	}

	@Test
	void anotherShopIsRefused() throws Exception {
		Di03p01 w = start(DUCAN);
		awaitText(w, "poruka", "MORA\u0160 BITI U TRGOVINI 5000 !!");
		// In the refused case the button stays disabled and nothing appears under 5723.
		assertFalse(button(w, "Ok").isEnabled());
		assertEquals(List.of(), vage());
	}
}
