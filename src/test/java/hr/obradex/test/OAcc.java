/*
 * Shared fixtures for the accounting-program tests: a fixed session for book OJ, a starter that
 * hands each program a copy of it, and helpers to fill fields and build dates of the current year.
 * It also holds seed and clean pairs for purchase-book and customer-ledger rows. Each seed calls
 * its clean first, which deletes by oj and by PARTNER, so seeding twice still leaves a single set.
 */
package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.sql;

import hr.obradex.gk.GkAcc;
import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.mpvp.maticni.MenuFD;

import java.awt.Window;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.time.Year;

import javax.swing.JFormattedTextField;

/**
 * Test support for the li, sk, fu and ff programs that no menu opens: the session of
 * company 1 in the tests' own book (oj) OJ, a supplier and a customer of their own, and the rows
 * of the purchase book (tufa) and of the customer ledger (tkupci) the programs read.
 */
public final class OAcc {

	public static final int OJ = 927, PARTNER = 927001;
	/**
	 * Read once at class load; every seeded date and datum() builds on it.
	 */
	public static final int GODINA = Year.now().getValue();
	public static final String[] S = MaticniMenu.oj(OJ);

	private OAcc() {
	}

	/** Runs the main on the event thread with the session S, as GlavniMenuFF starts a program. */
	public static void start(GkAcc.Program main) throws Exception {
		// A clone, so a program that changes its arguments cannot alter S for later tests.
		OStart.main(() -> main.main(S.clone()));
	}

	/** Enters the values into those of the screen's fields it has (name, value, ...), as committed edits. */
	public static void polja(Window w, Object... nv) throws Exception {
		// Names and values alternate, so an odd count fails on the last name.
		for (int i = 0; i < nv.length; i += 2) {
			JFormattedTextField f;
			try {
				f = (JFormattedTextField) field(w, (String) nv[i]);
			} catch (NoSuchFieldException e) {
				continue;
			}
			Object v = nv[i + 1];
			edt(() -> f.setValue(v));
		}
	}

	/** A date of the test year, e.g. datum("03-01"). */
	public static java.util.Date datum(String mmdd) throws Exception {
		// e.g. datum("03-01") parses to 1 March of GODINA.
		return new SimpleDateFormat("yyyy-MM-dd").parse(GODINA + "-" + mmdd);
	}

	/** The text of the report the step prints, its white space folded. */
	public static String print(MenuFD.Step step) throws Exception {
		return MpvpMenu.print(step).replaceAll("\\s+", " ");
	}

	/**
	 * The supplier PARTNER and two purchase invoices of the book OJ: UF 1 (1,250.00 = 1,000.00 +
	 * 25 % tax, due 31.03., open) and UF 2 (625.00 = 500.00 + 125.00, paid 20.04. and settled),
	 * both on scheme and indicator 927 and in no tax run yet.
	 */
	public static void seedLi(Connection con) throws Exception {
		cleanLi(con);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib, tipira, vlapart) values (1, ?, 'OACC Dobavljac', '12345678903', 1, ?)", PARTNER, PARTNER);
		String ufa = "insert into tufa (poduzece, godina, oj, redbru, veza, datknj, datfak, datdvo, sifpart, opis, iznospl, osnov, pdvodbi, stopap,"
				+ " rjeseno, indik, sifras, vrprom, siftran) values (1, ?, ?, ?, ?, ?::date, ?::date, ?::date, ?, ?, ?, ?, ?, 25, ?, 927, 927, 1, 1)";
		// UF 1: 1250 = 1000 + 250 at 25 %, rjeseno 0. UF 2 on the next line: 625 = 500 + 125,
		// rjeseno 8.
		sql(con, ufa, GODINA, OJ, 1, 1, GODINA + "-03-02", GODINA + "-03-01", GODINA + "-03-31", PARTNER, "OACC ulazna 1", 1250, 1000, 250, 0);
		sql(con, ufa, GODINA, OJ, 2, 2, GODINA + "-04-02", GODINA + "-04-01", GODINA + "-04-30", PARTNER, "OACC ulazna 2", 625, 500, 125, 8);
		// The payment of UF 2 through veza 2, the full 625.
		sql(con, "insert into tufup (poduzece, oj, godina, veza, redbr, broizv, datupl, placeno) values (1, ?, ?, 2, 1, 92701, ?::date, 625)", OJ, GODINA,
				GODINA + "-04-20");
	}

	/**
	 * The customer PARTNER in the AR ledger of the book OJ (account 120000, journal entry 92701 of
	 * symbol 1): invoice 1 (1,000.00 booked 01.02., due 01.03., 400.00 paid 15.03.) and invoice 2
	 * (500.00 booked 01.04., due 01.05., paid in full 10.05.).
	 */
	public static void seedSk(Connection con) throws Exception {
		cleanSk(con);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib, tipira, vlapart) values (1, ?, 'OACC Kupac', '12345678903', 1, ?)", PARTNER, PARTNER);
		String kup = "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, opis)"
				+ " values (1, ?, ?, 120000, ?, ?, 1, 92701, ?, ?::date, ?::date, ?, ?, 0, ?)";
		// Rows pair by veza. Veza 1 has invoice 1000 and payment 400, leaving 600 open; veza 2 has
		// 500 paid 500, leaving 0.
		sql(con, kup, GODINA, OJ, PARTNER, 1, 1, GODINA + "-02-01", GODINA + "-03-01", 1, 1000, "OACC racun 1");
		sql(con, kup, GODINA, OJ, PARTNER, 1, 2, GODINA + "-03-15", GODINA + "-03-15", 2, 400, "OACC uplata 1");
		sql(con, kup, GODINA, OJ, PARTNER, 2, 3, GODINA + "-04-01", GODINA + "-05-01", 1, 500, "OACC racun 2");
		sql(con, kup, GODINA, OJ, PARTNER, 2, 4, GODINA + "-05-10", GODINA + "-05-10", 2, 500, "OACC uplata 2");
	}

	public static void cleanSk(Connection con) throws Exception {
		// The work, reminder and interest tables of the book are cleared as well, so earlier runs
		// leave nothing behind.
		for (String t : new String[] { "tkupci", "tkupci_w", "tprelk", "tira", "tobrkam" })
			sql(con, "delete from " + t + " where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	public static void cleanLi(Connection con) throws Exception {
		for (String t : new String[] { "tufa", "tufup", "tobrada_li", "tufapri" })
			sql(con, "delete from " + t + " where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}
}
