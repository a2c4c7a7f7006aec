package hr.obradex.mpvp.vp07p01;

import static hr.obradex.mpvp.maticni.MenuFD.sql;

import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

/**
 * Test support for the Knjiga IRA job tests through Maticni: the book of issued invoices (tira) of
 * unit 97 (the shop of the session), which no other test uses, with its buyer 97001 and tax 971.
 */
public final class KnjigaIra {

	public static final int OJ = 97, KUPAC = 97001, POREZ = 971;

	private KnjigaIra() {
	}

	/** The session of company 1 in unit 97. */
	public static String[] sesija() {
		return MpvpMenu.sesija(OJ);
	}

	/** The buyer, the tax of 25 % and the number counter of the book (tbroj 600, unit 0). */
	public static void seed(Connection con) throws Exception {
		// Clears leftovers first so the inserts do not meet existing keys.
		clean(con);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib) values (1, ?, 'Kupac H9 d.o.o.', '94577403194')", KUPAC);
		sql(con, "insert into tporez (poduzece, sifpor, nazpor) values (1, ?, 'PDV H9')", POREZ);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1) values (1, ?, '2013-01-01', 0, 25)", POREZ);
		// Document 600 may already exist; on conflict the existing row stays, and clean removes
		// only the row named here.
		sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) values (1, 600, 'Knjiga IRA H9', 0) on conflict do nothing");
		// The counter starts at 9701, the number the first entered invoice gets.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 600, 0, 9701)");
	}

	/** An invoice of the book: 125.00 with a base of 100.00 and 25.00 tax at 25 %. */
	public static void racun(Connection con, int redbri, int brofak, String datfak) throws Exception {
		// datdvo repeats datfak; a base of 100 plus 25 tax gives 125.
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, sifpor, iznos, t25osnov, t25porez) "
				+ "values (1, ?, 2026, ?, ?, ?::date, ?::date, ?, ?, 125, 100, 25)", OJ, redbri, brofak, datfak, datfak, KUPAC, POREZ);
	}

	public static void clean(Connection con) throws Exception {
		sql(con, "delete from tira where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tirup where poduzece = 1 and oj = ?", OJ);
		// Removes only counters seeded here or advanced from them, at 9701 or more.
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 600 and broj >= 9701");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", KUPAC);
		sql(con, "delete from tporez where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
		sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 600 and nazdok = 'Knjiga IRA H9'");
	}
}
