package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.sql;

import java.sql.Connection;

/**
 * Test data of the master-data variant (ma) in the test company 929, warehouse 1 of the session's
 * year: two articles of group 10 (A1 paint in litres, A2 brush), a supplier 9291 and a buyer 9292,
 * two receipts (1: A1 10 at 5.00 and A2 4 at 2.50 from 9291 on 1 March; 2: A1 5 at 6.00 from 9292
 * on 1 April), two issue notes (1: A1 3 at 5.00 for unit R1 and A2 1 at 2.50, work order 7, on 10
 * March; 2: A1 2 at 6.00, work order 8, on 1 May) and an order of A2 (6 at 2.50 from 9291).
 */
public final class Materijalno {

	public static final int POD = 929;
	/**
	 * The session of company 929, with its warehouse (S[2]) set to 1 so the seeded rows of sifskla
	 * 1 are the session's own.
	 */
	public static final String[] S = OStart.sesija(POD);
	static {
		S[2] = "1";
	}
	/**
	 * The session's year. Every seeded document year and date uses it, so the data follows the
	 * session rather than a fixed year.
	 */
	public static final int GOD = Integer.parseInt(S[4]);

	private Materijalno() {
	}

	/** A date of the session's year, e.g. datum("03-01"). */
	public static String datum(String mjesecDan) {
		// With GOD 2026, datum("03-01") gives "2026-03-01", which the inserts cast with ::date.
		return GOD + "-" + mjesecDan;
	}

	public static void seed(Connection con) throws Exception {
		// Cleaning first lets seed run again without duplicate keys.
		clean(con);
		sql(con, "insert into m_tskladis (poduzece, sifskla, nazskla) values (?, 1, 'Glavno skladiste')", POD);
		sql(con, "insert into m_trobgrup (poduzece, sifrogr, nazrogr, jm) values (?, '10', 'Boje i kistovi', 'KOM')", POD);
		sql(con, "insert into m_tradjed (poduzece, sifradj, nazradj) values (?, 'R1', 'Radiona')", POD);
		sql(con, "insert into m_tartikli (poduzece, sifart, nazart, jm, robgrup) values (?, 'A1', 'Boja bijela', 'L', '10'), (?, 'A2', 'Kist', 'KOM', '10')", POD, POD);
		sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1) values (?, 9291, 'Dobavljac d.o.o.'), (?, 9292, 'Kupac d.o.o.')", POD, POD);
		String gla = "insert into m_tprigla (poduzece, godpri, sifskla, bropri, datpri, sifpart, brdost) values (?, ?, 1, ?, ?::date, ?, ?)";
		sql(con, gla, POD, GOD, 1, datum("03-01"), 9291, "D-1");
		sql(con, gla, POD, GOD, 2, datum("04-01"), 9292, "D-2");
		String sta = "insert into m_tprista (poduzece, godpri, sifskla, bropri, brstapri, datpri, sifart, kolula, nabcije) values (?, ?, 1, ?, ?, ?::date, ?, ?, ?)";
		sql(con, sta, POD, GOD, 1, 1, datum("03-01"), "A1", 10, 5);
		sql(con, sta, POD, GOD, 1, 2, datum("03-01"), "A2", 4, 2.5);
		sql(con, sta, POD, GOD, 2, 1, datum("04-01"), "A1", 5, 6);
		String igla = "insert into m_tizdgla (poduzece, godizd, sifskla, brojizd, datizd, sifpart, brojnal) values (?, ?, 1, ?, ?::date, 9292, ?)";
		sql(con, igla, POD, GOD, 1, datum("03-10"), 7);
		sql(con, igla, POD, GOD, 2, datum("05-01"), 8);
		String ista = "insert into m_tizdsta (poduzece, godizd, sifskla, brojizd, redbr, datizd, sifart, kolicina, cijena, sifradj) values (?, ?, 1, ?, ?, ?::date, ?, ?, ?, ?)";
		sql(con, ista, POD, GOD, 1, 1, datum("03-10"), "A1", 3, 5, "R1");
		// Lines with no unit carry an empty sifradj.
		sql(con, ista, POD, GOD, 1, 2, datum("03-10"), "A2", 1, 2.5, "");
		sql(con, ista, POD, GOD, 2, 1, datum("05-01"), "A1", 2, 6, "");
		sql(con, "insert into m_tnargla (poduzece, godnar, sifskla, bronar, datnar, sifpart, status) values (?, ?, 1, 1, ?::date, 9291, 0)", POD, GOD, datum("02-01"));
		sql(con, "insert into m_tnarsta (poduzece, godnar, sifskla, bronar, brstanar, datnar, sifart, kolula, nabcije) values (?, ?, 1, 1, 1, ?::date, 'A2', 6, 2.5)", POD, GOD, datum("02-01"));
	}

	public static void clean(Connection con) throws Exception {
		for (String t : new String[] {"m_tskladis", "m_tradjed", "m_tartikli", "m_tpartner", "m_tprigla", "m_tprista", "m_tizdgla",
				"m_tizdsta", "m_tnargla", "m_tnarsta", "tprg"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
		sql(con, "delete from m_trobgrup where poduzece = ?", POD);
	}
}
