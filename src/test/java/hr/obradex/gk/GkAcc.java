/*
 * Support for tests of gk programs that no menu opens. start() loads the options and runs a
 * program's main on the event thread with the fixed session. ledger() rewrites the journal and
 * chart of accounts for the tests' keys, after clearing them first. clean() removes those rows,
 * and for the previous year as well.
 */
package hr.obradex.gk;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;

import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;

/**
 * Test support for the gk programs no menu opens: each starts from its own main with the session
 * arguments of company 1, shop 93 and year 2093, on the event thread. The ledger of those keys: an
 * opening voucher (simbol 1, 1000.00 on 930000 against 939000, rj 931/932), voucher 9393/93 of
 * 5 March (250.00, code sifra1 7, source sifizvor 5) and, in shop 94, voucher 9394/93 of 10 April
 * (100.00).
 */
public final class GkAcc {

	/**
	 * Index 0 is the company, 3 the shop, 4 the year and 6 the operator.
	 */
	public static final String[] SESSION = { "1", "0", "0", "93", "2093", "0", "admin" };

	/** A program's main, started with the session. */
	public interface Program {
		/**
		 * Same shape as a static main, so Foo::main can be passed where a Program is expected.
		 */
		void main(String[] args) throws Exception;
	}

	private GkAcc() {
	}

	public static void start(Program program) throws Exception {
		// Loads the options before the program reads them, and sets acrobatpath in them.
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		// Each program gets its own copy of SESSION, so a program changing its args cannot change
		// the shared array.
		edt(() -> program.main(SESSION.clone()));
	}

	public static void ledger(Connection con) throws Exception {
		// Clears first, so calling ledger twice does not duplicate rows.
		clean(con);
		String konto = "insert into tkontpl (poduzece, godina, oznaka, konto, nazkon) values (1, 2093, 2, ?, ?)";
		sql(con, konto, "93000000", "GK93 blagajna");
		sql(con, konto, "93900000", "GK93 dobavljaci");
		String red = "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, oper, mjesec, sifra1, sifizvor)"
				+ " values (1, 2093, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'admin', ?, ?, ?)";
		Date d1 = Date.valueOf("2093-01-01"), d2 = Date.valueOf("2093-03-05"), d3 = Date.valueOf("2093-04-10");
		// Each voucher is two rows: oznaka 1 on 93000000 (rj 931) and oznaka 2 on 93900000 (rj
		// 932), for the same amount.
		sql(con, red, 93, "93000000", 931, 1, 1, 1, d1, 1, 1000, "donos", 1, 0, 0);
		sql(con, red, 93, "93900000", 932, 2, 1, 1, d1, 2, 1000, "donos", 1, 0, 0);
		sql(con, red, 93, "93000000", 931, 1, 93, 9393, d2, 1, 250, "uplata", 3, 7, 5);
		sql(con, red, 93, "93900000", 932, 2, 93, 9393, d2, 2, 250, "uplata", 3, 7, 5);
		// The last voucher is in unit 94, so programs restricted to shop 93 must leave it out.
		sql(con, red, 94, "93000000", 931, 1, 93, 9394, d3, 1, 100, "uplata oj 94", 4, 0, 0);
		sql(con, red, 94, "93900000", 932, 2, 93, 9394, d3, 2, 100, "uplata oj 94", 4, 0, 0);
	}

	public static void clean(Connection con) throws Exception {
		// Journal rows are removed for company -1 as well as 1.
		sql(con, "delete from tdnev where godina in (2092, 2093) and poduzece in (1, -1)");
		sql(con, "delete from tnalog where poduzece = 1 and godina in (2092, 2093)");
		sql(con, "delete from tkontpl where poduzece = 1 and godina in (2092, 2093)");
	}
}
