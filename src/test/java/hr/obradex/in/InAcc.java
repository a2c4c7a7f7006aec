/*
 * Seeds and removes one linked set of investment rows for report tests. seed calls clean first, so
 * it can run again after an aborted test without key clashes. The rows are joined by their codes:
 * investment 9301 points to plan 93 and owner 9301. The contract joins it to partner 9301 and
 * works 93. Invoice 9301 of unit 93 carries sifrai 9301 and source 93, and its payment and its
 * share of the source link back to it through veza or redbru 9301.
 */
package hr.obradex.in;

import static hr.obradex.mpvp.maticni.MenuFD.sql;

import java.sql.Connection;
import java.sql.Date;

/**
 * Test data of the investment reports no menu opens (company 1, shop 93, year 2093): plan kind 93,
 * source of financing 93, investment 9301 of owner 9301 with its contract with partner 9301, the
 * incoming invoice 9301 on it (200.00 + 50.00 VAT), its payment and its share of source 93.
 */
public final class InAcc {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private InAcc() {
	}

	public static void seed(Connection con) throws Exception {
		clean(con);
		sql(con, "insert into i_tvrplan (poduzece, sifplan, nazplan) values (1, 93, 'Plan 93')");
		sql(con, "insert into i_tizfin (poduzece, sifizf, nazfin) values (1, 93, 'Izvor 93')");
		sql(con, "insert into i_tradovi (poduzece, sifrad, nazrad) values (1, 93, 'Radovi 93')");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, 9301, 'Izvodjac 93')");
		sql(con, "insert into i_tinvest (poduzece, oj, sifrai, nazivi, sifpla, status, datpiv, iznosk, vlainv) values (1, 93, 9301, 'Investicija 93', 93, 1, ?, 1000, 9301)",
				Date.valueOf("2093-01-10"));
		// The contract base of 400 plus VAT of 100 gives its ratak of 500.
		sql(con, "insert into i_tugovor (poduzece, oj, sifrai, sifpart, sifugo, vrugo, datugo, datudo, brsta, sifrad, ratak, osnov25, pdv25) values (1, 93, 9301, 9301, 'U-93', 1, ?, ?, 1, 93, 500, 400, 100)",
				Date.valueOf("2093-02-01"), Date.valueOf("2093-12-31"));
		// The invoice total is 250 = base 200 + VAT 50. The payment and the source share below
		// each carry the full 250.
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, datfak, sifpart, osnov25, pdv25, iznos, sifrai, sifizvor) values (1, 2093, 93, 9301, ?, 9301, 200, 50, 250, 9301, 93)",
				Date.valueOf("2093-03-05"));
		sql(con, "insert into tufup (poduzece, oj, godina, veza, redbr, datupl, placeno) values (1, 93, 2093, 9301, 1, ?, 250)", Date.valueOf("2093-03-20"));
		sql(con, "insert into i_tufaizvor (poduzece, oj, godina, redbru, sifizv, iznos, oznaka, datum, brsta) values (1, 93, 2093, 9301, 93, 250, 1, ?, 1)",
				Date.valueOf("2093-03-20"));
	}

	/**
	 * Deletes by the same keys that seed uses. tufa, tufup and i_tufaizvor are cleared for all of
	 * unit 93 in 2093, not only for document 9301.
	 */
	public static void clean(Connection con) throws Exception {
		sql(con, "delete from i_tvrplan where poduzece = 1 and sifplan = 93");
		sql(con, "delete from i_tizfin where poduzece = 1 and sifizf = 93");
		sql(con, "delete from i_tradovi where poduzece = 1 and sifrad = 93");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = 9301");
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = 9301");
		sql(con, "delete from i_tugovor where poduzece = 1 and sifrai = 9301");
		sql(con, "delete from tufa where poduzece = 1 and godina = 2093 and oj = 93");
		sql(con, "delete from tufup where poduzece = 1 and godina = 2093 and oj = 93");
		sql(con, "delete from i_tufaizvor where poduzece = 1 and godina = 2093 and oj = 93");
	}
}
