package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.sql;

import java.sql.Connection;

/**
 * Test data of the blood-donor register (ddk) in the test company 928: three donors (Horvat, A+ man,
 * active, three donations in 2026; Kovac, 0- woman, passive, one donation in 2025; Babic, A+ woman,
 * active, one donation in 2026) in two areas (9281 Sjever, 9282 Jug), two occupations and two places.
 */
public final class Davaoci {

	public static final int POD = 928;
	/**
	 * Session of company 928, built once when the class loads.
	 */
	public static final String[] S = OStart.sesija(POD);

	private Davaoci() {
	}

	public static void seed(Connection con) throws Exception {
		// Cleaning first lets seed run again after an aborted run without duplicate keys or
		// doubled rows.
		clean(con);
		sql(con, "insert into topcine (sifopc, nazopc) values (9281, 'Opcina Sjever'), (9282, 'Opcina Jug')");
		sql(con, "insert into tmjesto (sifmje, nazmje) values (92801, 'Selo Gornje'), (92802, 'Selo Donje')");
		// Each row has its own placeholder, so POD is passed once per row.
		sql(con, "insert into tzanima (poduzece, zanima, naziv) values (?, 1, 'Bravar'), (?, 2, 'Ucitelj')", POD, POD);
		String d = "insert into tdavaoci (poduzece, sifra_dav, prezime, imeime, ulica, kg, rhf, spol, status, sifopc, zanima, sifmje, telefon, oib) "
				+ "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		sql(con, d, POD, 1, "Horvat", "Ivan", "Glavna 1", "A", "+", "M", "A", 9281, 1, 92801, "091111", "11111111111");
		sql(con, d, POD, 2, "Kovac", "Ana", "Glavna 2", "0", "-", "Z", "P", 9281, 2, 92801, "092222", "22222222222");
		sql(con, d, POD, 3, "Babic", "Maja", "Mala 3", "A", "+", "Z", "A", 9282, 2, 92802, "093333", "33333333333");
		// The date goes in as text, and the database casts it with PostgreSQL's ::date.
		String v = "insert into tdavanja (poduzece, sifra_dav, rbr, datum_dav) values (?, ?, ?, ?::date)";
		sql(con, v, POD, 1, 1, "2026-02-01");
		sql(con, v, POD, 1, 2, "2026-05-01");
		sql(con, v, POD, 1, 3, "2026-09-01");
		sql(con, v, POD, 2, 1, "2025-03-01");
		sql(con, v, POD, 3, 1, "2026-04-01");
	}

	public static void clean(Connection con) throws Exception {
		// Company-keyed tables are cleared for POD only, donations before donors.
		for (String t : new String[] {"tdavanja", "tdavaoci", "tpriznanja", "tzanima"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
		// The shared area and place tables hold no company column, so only the codes seed inserts
		// are removed.
		sql(con, "delete from topcine where sifopc in (9281, 9282)");
		sql(con, "delete from tmjesto where sifmje in (92801, 92802)");
		sql(con, "delete from tmatpriz where spol = 'M' and broj = 928");
	}
}
