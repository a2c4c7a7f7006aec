/*
 * Starts Fu05p21_2 through its main with a fixed parameter array and checks the invoice lines it
 * writes to tracun for work order 5001 of partner 77. data() seeds company 9661 with a date, a
 * counter, a unit, the partner, article 501, and the order's header and two lines. clean() empties
 * every listed table for that company only.
 */
package hr.obradex.fu.fu05p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Fu05p21_2, which Vp04p03 opens to turn a partner's open work orders into one invoice. */
class Fu05p21Test {

	/**
	 * Several values repeat the seed's keys (9661, 2026, 5001, 611000, 77). Each call gets a
	 * clone, so main never receives the shared array.
	 */
	static final String[] PAR = {"9661", "0", "0", "1", "2026", "0", "admin", "0", "5001", "", "611000", "77", "", "", ""};
	/**
	 * Both lines share the order, date, partner, warehouse and price 10; the line number, article,
	 * quantity and name vary.
	 */
	static final String NALOG = "insert into tnalsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifskla, kolizl, vpcije, nazart, jm)"
			+ " values (9661, 5001, 2026, ?, ?, date '2026-03-01', 77, 611000, ?, 10, ?, 'kom')";

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tmaxdatern (poduzece, datum) values (9661, date '2026-12-31')");
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (9661, 2026, 600, 1, 1)");
		sql(con, "insert into torgjed (poduzece, siforgj, nazorgj, nivoorg) values (9661, 611, 'H6 RJ', 40)");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib, tippart) values (9661, 77, 'H6 Kupac', '', 'Ulica 1', 10000, '94577403194', '')");
		sql(con, "insert into tartikli (poduzece, sifart, nazart, rj) values (9661, 501, 'A1', 611)");
		sql(con, "insert into tnalgla_vp (poduzece, brojizd, godizd, datizd, sifpart, brojfak, sifskla, sifart, brodok, nacotp) values (9661, 5001, 2026, date '2026-03-01', 77, 0, 611000, 501, 0, '')");
		sql(con, NALOG, 1, 501, 2, "A1");
		sql(con, NALOG, 2, 502, 3, "A2");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tracun", "tfartikli", "tfbroj", "tbroj", "tira", "tnalgla_vp", "tnalsta_vp", "tartikli", "torgjed", "tpartner", "tmaxdatern"})
			sql(con, "delete from " + t + " where poduzece = 9661");
	}

	/** A line of the invoice edited again is refused, and no other line is written for it. */
	@Test
	void aLineEditedAgainWritesNoLine() throws Exception {
		edt(() -> Fu05p21_2.main(PAR.clone(), null));
		Fu05p21_2 f = window(Fu05p21_2.class);
		String sql = "select redbr||'|'||trim(nazart)||'|'||round(kolicina,2) from tracun where poduzece = 9661 order by redbr, kolicina";
		// Opening the form already writes both order lines: 2 of A1 and 3 of A2.
		assertEquals(List.of("1|A1|2.00", "2|A2|3.00"), rows(con, sql));
		typeCell(f, 0, 3, "7");
		assertThrows(AssertionError.class, () -> typeCell(f, 0, 6, "611"));
		awaitText(f, "poruka", "Stavka 1 je već spremljena !");
		assertEquals(List.of("1|A1|2.00", "2|A2|3.00"), rows(con, sql));
	}
}
