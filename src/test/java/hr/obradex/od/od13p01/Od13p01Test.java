/*
 * Checks the payroll calculation of processing Obracun.BROBRAD, both through the Obrada plaća
 * window and through Obracun.izracunaj called directly. Each test gets a fresh connection and
 * seeded rows, then reads the resulting hours, contribution, net-pay and summary rows back as
 * pipe-joined strings in one fixed order. The expected lists compare the whole result, so a
 * missing or extra row fails just as a wrong amount does. A failed or closed run is recognised by
 * hours rows whose amounts stay at zero.
 */
package hr.obradex.od.od13p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.od.Obracun;
import hr.obradex.od.OdStart;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Od13p01_1, Obrada plaća: the calculation of the open processing 92001 of the tests' payroll (Obracun). */
class Od13p01Test {

	/**
	 * Opened anew before every test and used both for seeding and for reading the results.
	 */
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Seeding runs before every test, so each test starts from the same processing whatever
		// the one before left behind.
		Obracun.seed(con);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Obracun.clean(con);
	}

	/** Starts Obrada plaća, presses Obradi and waits until the run has ended. */
	void obradi() throws Exception {
		OdStart.start(Od13p01_1::main);
		Od13p01_1 f = window(Od13p01_1.class);
		click(f, "Obradi");
		// The tables are read only after the finishing message appears, so rezultat never sees a
		// run that is half written.
		awaitText(f, "poruka", "Proces završen.");
	}

	/**
	 * The order of the list is fixed: index 0 is the 921 hours row, 1 to 3 the contributions
	 * sorted by code, 4 the net row and 5 the summary row. Tests that take subList(4, 6) depend on
	 * there being exactly one hours row and three contribution rows.
	 */
	List<String> rezultat() throws Exception {
		int b = Obracun.BROBRAD;
		// Only hours type 921 is read, and the first literal column tags each row with its table,
		// so rows from different tables cannot be mistaken for one another.
		List<String> r = rows(con, "select 'sati', sifvrsat, vrbrutsat, brutizn, netizn from tradsat where poduzece = 1 and brobrad = ? and sifvrsat = 921", b);
		r.addAll(rows(con, "select 'dop', sifdop, stopbru, iznosdop, izna from tobrplac where poduzece = 1 and brobrad = ? order by sifdop", b));
		r.addAll(rows(con, "select 'neto', placa, iznosol, poreosno, poreizno from tneto where poduzece = 1 and brobrad = ?", b));
		r.addAll(rows(con, "select 'regos', bruto, placan from tregos where poduzece = 1 and brobrad = ?", b));
		return r;
	}

	/**
	 * The worked case, by hand: 160 points x 12.50 / 160 hours of fund = 12.50 an hour; 160 hours
	 * give a gross of 2,000.00. Contributions from the gross: MIO I 15 % = 300.00, MIO II 5 % =
	 * 100.00; on the gross: health 16.5 % = 330.00. Income 2,000.00 - 400.00 = 1,600.00. Personal
	 * allowance 560.00 x coefficient 1.0 = 560.00, tax base 1,600.00 - 560.00 = 1,040.00, within
	 * the first bracket (up to 4,200.00) at the municipality's lower rate 20 %: tax 208.00. Net pay
	 * 1,600.00 - 208.00 = 1,392.00.
	 */
	@Test
	void brutoUNeto() throws Exception {
		obradi();
		assertEquals(List.of("sati|921|12.5000|2000.0000|1600.0000",
				"dop|921|15.0000|300.0000|1", "dop|922|5.0000|100.0000|1", "dop|923|16.5000|330.0000|2",
				"neto|1600.0000|560.0000|1040.0000|208.0000",
				"regos|2000.0000|1392.0000"), rezultat());
	}

	/**
	 * The tax brackets: 480 points give 37.50 an hour and a gross of 6,000.00; income 4,800.00,
	 * base 4,240.00: the whole first bracket's fixed 840.00 and 30 % of the 40.00 above it, 12.00,
	 * so a tax of 852.00 and a net of 3,948.00. A closed processing (statobr 1) is not calculated.
	 */
	@Test
	void porezniRazrediIZakljucenaObrada() throws Exception {
		// Tripling the points triples the hourly rate and the gross, which pushes the tax base
		// past the first bracket.
		sql(con, "update tradmje set brbod = 480 where poduzece = 1 and sifram = 921");
		// The calculation runs without the window, so no wait is needed before the rows are read.
		Obracun.izracunaj();
		assertEquals(List.of("neto|4800.0000|560.0000|4240.0000|852.0000", "regos|6000.0000|3948.0000"),
				rezultat().subList(4, 6));

		// Seeding again puts the amounts izracunaj just wrote back to the seeded state, so the
		// zero row below can only mean that the closed processing was left untouched.
		Obracun.seed(con);
		sql(con, "update tparmobr set statobr = 1 where poduzece = 1 and brobrad = ?", Obracun.BROBRAD);
		obradi();
		assertEquals(List.of("sati|921|0.0000|0.0000|0.0000"), rezultat());
	}

	/**
	 * Without the hours type 998 the seniority step fails: the run is rolled back, so the hours
	 * keep none of the amounts the steps before it computed.
	 */
	@Test
	void neuspjelaObradaSeVraca() throws Exception {
		sql(con, "delete from tvrsat where poduzece = 1 and sifvrsat = 998");
		obradi();
		assertEquals(List.of("sati|921|0.0000|0.0000|0.0000"), rezultat());
	}
}
