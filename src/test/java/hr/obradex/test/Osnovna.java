package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.sql;

import java.sql.Connection;

/**
 * Test data of the fixed assets (os) in the test company 932, shop 0 of the session's year:
 * amortization group 1 (computers, 4 years, 25 %), the RJ 10 Uprava and 20 Skladiste (level 50,
 * both under the level 40 unit 1 Sjediste), the accounts 02200000 and 02300000, three assets
 * (1 Laptop, 2 pieces at 1000.00 bought on 15 January on 02200000 in RJ 10; 2 Stol at 500.00 bought
 * on 10 March on 02300000 in RJ 20; 3 Printer at 300.00 on 02200000 in RJ 10, sold), the year's
 * amortization run 1 (January to December) with 250.00 for the Laptop and 125.00 for the Stol, and an
 * inventory of 1 December that counted 1 Laptop and 2 Stol.
 */
public final class Osnovna {

	public static final int POD = 932;
	/**
	 * S must be set before GOD, which reads the year from index 4 of the session.
	 */
	public static final String[] S = OStart.sesija(POD);
	public static final int GOD = Integer.parseInt(S[4]);

	private Osnovna() {
	}

	/** A date of the session's year, e.g. datum("03-01"). */
	public static String datum(String mjesecDan) {
		return GOD + "-" + mjesecDan;
	}

	public static void seed(Connection con) throws Exception {
		clean(con);
		// mstopa is the yearly rate spread over months: 25 % / 12 = 2.0833.
		sql(con, "insert into tamog (poduzece, godina, oj, sifgrup, nazgrup, vjektr, gstopa, mstopa, sifaop) values (?, ?, 0, 1, 'Racunala', 4, 25, 2.0833, '012')",
				POD, GOD);
		String o = "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?, ?, ?, ?, ?)";
		sql(con, o, POD, 40, 1, 0, "Sjediste");
		sql(con, o, POD, 50, 10, 1, "Uprava");
		sql(con, o, POD, 50, 20, 1, "Skladiste");
		String k = "insert into tkontpl (poduzece, godina, oznaka, konto, nazkon) values (?, ?, 2, ?, ?)";
		sql(con, k, POD, GOD, "02200000", "Racunalna oprema");
		sql(con, k, POD, GOD, "02300000", "Namjestaj");
		String a = "insert into tosa (poduzece, godina, oj, sifosa, nazosa, sifgrup, konto, rj, brkom, datnab, iznosna, vrpro, status)"
				+ " values (?, ?, 0, ?, ?, 1, ?, ?, ?, ?::date, ?, ?, 0)";
		sql(con, a, POD, GOD, 1, "Laptop", "02200000", 10, 2, datum("01-15"), 1000, 1);
		sql(con, a, POD, GOD, 2, "Stol", "02300000", 20, 1, datum("03-10"), 500, 1);
		sql(con, a, POD, GOD, 3, "Printer", "02200000", 10, 1, datum("02-01"), 300, 2);
		sql(con, "insert into tobrada_os (poduzece, brobrad, sysdatum, ggamo, mmamood, mmamodo, vrsta, statobr) values (?, 1, ?::date, ?, 1, 12, 1, 1)",
				POD, datum("12-31"), GOD);
		String s = "insert into tstavka_os (poduzece, godina, oj, brobrad, sifosa, sifgrup, stopa, ggamo, mmamo, iznosam, statsav) values (?, ?, 0, 1, ?, 1, 25, ?, 12, ?, 0)";
		// 250.00 is 25 % of the Laptop's 1,000.00, and 125.00 is 25 % of the Stol's 500.00. The
		// sold Printer gets no row.
		sql(con, s, POD, GOD, 1, GOD, 250);
		sql(con, s, POD, GOD, 2, GOD, 125);
		sql(con, "insert into tlogo (poduzece, oj, filelong, logoxp, logoyp, logoposxp, logoposyp) values (?, 0, 'logo.jpg', 100, 50, 30, 780)", POD);
		String i = "insert into tinosa (poduzece, godina, oj, datinv, sifosa, brkom, rj) values (?, ?, 0, ?::date, ?, ?, ?)";
		// Only one of the Laptop's 2 pieces was counted. Both pieces of the Stol were counted.
		sql(con, i, POD, GOD, datum("12-01"), 1, 1, 10);
		sql(con, i, POD, GOD, datum("12-01"), 2, 2, 20);
	}

	public static void clean(Connection con) throws Exception {
		for (String t : new String[] {"tamog", "torgjed", "tkontpl", "tosa", "tstavka_os", "tinosa", "tinosa_prep", "tvrpro_os", "tlogo", "tchk", "tprg"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
		sql(con, "delete from tobrada_os where poduzece = ?", POD);
	}
}
