package hr.obradex.ug;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;

import hr.obradex.ug.ug13p01.Ug13p01_2;

import java.awt.FileDialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

/**
 * Test data of the contract-work payroll (ug) jobs, in the seeded company 1 and the session year,
 * under keys no other test uses: one open run BROBRAD of month 3, one worker SIFRAD (work type
 * brbod 4000, tax allowance factor 1.5, own municipality and bank), one kind of hours with the
 * formula tradmje_ug("brbod"), three contributions (15 % and 5 % from the gross, 16.5 % on it), a
 * tax scale of two brackets (0 - 2000 at the municipality's 20 %, above at its 30 %) and one
 * allowance of 150.00. The session year's counters 776 (R-S) and 780 (contracts) start at 1.
 */
public final class UgData {

	/**
	 * The company the test database is seeded with; every query of the ug tests filters on it.
	 */
	public static final int PODUZECE = 1;
	/**
	 * The session year from the program arguments; loading this class fails if ARGS[4] is missing
	 * or not a number.
	 */
	public static final int GODINA = Integer.parseInt(ARGS[4]);
	/**
	 * The 2601 keys lie in the 2601-2699 range that ocisti clears, so rows left by a failed run go
	 * too.
	 */
	public static final int BROBRAD = 2601;
	public static final int SIFRAD = 2601;
	public static final int SIFVRSAT = 2601;
	public static final int OJ = 2601;
	public static final int SIFOPC = 2601;
	public static final int SIFRAM = 26;
	public static final int SIFNAK = 2601;
	public static final int BANKA = 2601;

	private UgData() {
	}

	/** Removes every row of the ug test keys. */
	public static void ocisti(Connection con) throws Exception {
		// Rows of the run are deleted over the whole brobrad range 2601-2699, which also covers
		// the empty range 2690-2699 that Ug12p19Test asks for.
		for (String t : new String[] { "tparmobr_ug", "tradsat_ug", "tobrplac_ug", "tneto_ug", "tregos_ug", "tobrnak_ug",
				"tjoppd_gla_ug", "tjoppd_sta_ug", "tjoppd_pm_ug", "tidde", "trapl_ug", "tugovor" })
			sql(con, "delete from " + t + " where poduzece = ? and brobrad between 2601 and 2699", PODUZECE);
		sql(con, "delete from tradniko_ug where poduzece = ? and sifrad between 2601 and 2699", PODUZECE);
		sql(con, "delete from tradmje_ug where poduzece = ? and sifram = ?", PODUZECE, SIFRAM);
		sql(con, "delete from torgjed where poduzece = ? and nivoorg = 50 and siforgj = ?", PODUZECE, OJ);
		sql(con, "delete from topcine where sifopc = ?", SIFOPC);
		// 998 is the second work type seed writes; it is not SIFVRSAT, so it needs its own key
		// here.
		sql(con, "delete from tvrsat_ug where poduzece = ? and sifvrsat in (?, 998)", PODUZECE, SIFVRSAT);
		sql(con, "delete from tsatfo_ug where poduzece = ? and sifvrsat = ?", PODUZECE, SIFVRSAT);
		sql(con, "delete from tdoprino where poduzece = ? and sifdop between 2601 and 2609", PODUZECE);
		sql(con, "delete from tdopsat_ug where poduzece = ? and sifvrsat = ?", PODUZECE, SIFVRSAT);
		sql(con, "delete from tnaknad_ug where poduzece = ? and sifnak = ?", PODUZECE, SIFNAK);
		// tpnetp_ug rows have no company column, so brackets 1 and 2 are removed for every
		// company.
		sql(con, "delete from tpnetp_ug where sifpnetp in (1, 2)");
		// The counters are dropped so seed can restart them at 1 for the session year.
		sql(con, "delete from tbroj where poduzece = ? and godina = ? and sifdok in (776, 780)", PODUZECE, GODINA);
		sql(con, "delete from tpoduzec_ug where poduzece = ?", PODUZECE);
		sql(con, "delete from tpartner where poduzece = ? and sifpart = ?", PODUZECE, BANKA);
		sql(con, "delete from tmatvir where poduzece = ? and sifzir = 1", PODUZECE);
		sql(con, "delete from tvirman_ug where poduzece = ? and godina = ?", PODUZECE, GODINA);
		// Removes the admin user's rows for every Ug program, so no test starts with rows another
		// test left.
		sql(con, "delete from tuserprop where username = 'admin' and prog like 'Ug%'");
	}

	/** The input of the run: parameters, worker, hours, formula, contributions, tax scale, allowance. */
	public static void seed(Connection con) throws Exception {
		// Clears first, so the inserts below don't meet rows left by an aborted test.
		ocisti(con);
		// minpla 560 is the base of the tax allowance: factor 1.5 × 560 = 840.
		sql(con, "insert into tparmobr_ug (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, vrebod, statobr, fondsat, vrstobr, minpla, idd) "
				+ "values (?, ?, ?, 3, ?, 'Ugovori 3', 1, 0, 1, 1, 560, 1)", PODUZECE, BROBRAD, GODINA,
				java.sql.Date.valueOf(GODINA + "-03-31"));
		sql(con, "insert into tradmje_ug (poduzece, sifram, brbod, nazram) values (?, ?, 4000, 'Ugovor o djelu')", PODUZECE, SIFRAM);
		sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?, 50, ?, ?, 'UG test OJ')", PODUZECE, OJ, OJ);
		// Surtax 0; raz1netp 20 and raz2netp 30 are the rates of the two tax brackets.
		sql(con, "insert into topcine (sifopc, nazopc, prirez, raz1netp, raz2netp) values (?, 'Ugrad', 0, 20, 30)", SIFOPC);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, zirorac, iban, bic, oib, tippart) "
				+ "values (?, ?, 'UG Banka d.d.', '', 'Bankovna 1', 0, 'HR1210010051863000160', 'HR1210010051863000160', 'UGBAHR2X', '94577403194', '1')",
				PODUZECE, BANKA);
		// kodbi 1.5 is the allowance factor; opcinas and opcinar both point at the test
		// municipality.
		sql(con, "insert into tradniko_ug (poduzece, sifrad, prezime, ime, mjezad, sifram, opcinas, opcinar, kodbi, olak, stup, oib, statusr, "
				+ "ulica, mjestan, sifpart, brstedk, iban) values (?, ?, 'Horvat', 'Ivan', ?, ?, ?, ?, 1.5, 0, 1, 69435151530, 1, "
				+ "'Ulica 1', 'Ugrad', ?, '3200011111', 'HR6923400093200011111')", PODUZECE, SIFRAD, OJ, SIFRAM, SIFOPC, SIFOPC, BANKA);
		sql(con, "insert into tvrsat_ug (poduzece, sifvrsat, nazsat, vrstsat, iznetpl, satnica, osob, idd, minrad) values "
				+ "(?, ?, 'Ugovor o djelu', 1, 1, 1, 4001, 1, 0), (?, 998, 'Minuli rad', 1, 1, 0, 4001, 0, 0)", PODUZECE, SIFVRSAT, PODUZECE);
		// An hour's gross is the worker's work type brbod: 1 hour × 4000 = 4000.00.
		sql(con, "insert into tsatfo_ug (poduzece, sifvrsat, satfo) values (?, ?, 'tradmje_ug(\"brbod\")')", PODUZECE, SIFVRSAT);
		// From the gross 4000.00, 15 % = 600.00 and 5 % = 200.00, leaving net 3200.00; on the
		// gross, 16.5 % = 660.00.
		sql(con, "insert into tdoprino (poduzece, sifdop, nazdop, izna, stopa, indik, ide, tipvir) values "
				+ "(?, 2601, 'MIO I stup', 1, 15, 0, 1, 1), (?, 2602, 'MIO II stup', 1, 5, 0, 7, 2), (?, 2603, 'Zdravstveno', 2, 16.5, 0, 4, 3)",
				PODUZECE, PODUZECE, PODUZECE);
		sql(con, "insert into tdopsat_ug (poduzece, sifvrsat, sifdop, razlika) values (?, ?, 2601, 0), (?, ?, 2602, 0), (?, ?, 2603, 0)",
				PODUZECE, SIFVRSAT, PODUZECE, SIFVRSAT, PODUZECE, SIFVRSAT);
		// The tax here: base 3200 − 840 = 2360; 2000 × 20 % = 400 (the first bracket's fixpnetp)
		// plus 360 × 30 % = 108, total 508.00.
		sql(con, "insert into tpnetp_ug (sifpnetp, odcifre, docifre, fixpnetp, pospnetp) values (1, 0, 2000, 400, 0), (2, 2000, 999999999, 0, 0)");
		sql(con, "insert into tnaknad_ug (poduzece, sifnak, naznak, maxiznos, ulpor, ulpros) values (?, ?, 'Putni troskovi', 0, 0, 0)", PODUZECE, SIFNAK);
		// The allowance adds to the payout: 3200 + 150 − 508 = 2842.00.
		sql(con, "insert into tobrnak_ug (poduzece, brobrad, sifrad, sifnak, nakizn, nacinisp) values (?, ?, ?, ?, 150, 0)", PODUZECE, BROBRAD, SIFRAD, SIFNAK);
		// With the counters at 1, the run's R-S report gets id 1, which Ug12p01Test and
		// Ug12p02Test type as w_idob.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 776, 0, 1), (?, ?, 780, 0, 1)", PODUZECE, GODINA, PODUZECE, GODINA);
		sql(con, "insert into tpoduzec_ug (poduzece, sifpart, opcina, matbroj) values (?, 1, ?, '12345678')", PODUZECE, SIFOPC);
		sql(con, "insert into tmatvir (poduzece, sifzir, iban, zirovl, naziv1, oziro, poziv2, izdok) values (?, 1, 'HR1723600001101234565', "
				+ "'2360000-1101234565', 'Poduzece 1', '01', 1, 701)", PODUZECE);
		// One hour spread over the whole month, which gives the R-S period 01 to 31.
		sql(con, "insert into tradsat_ug (poduzece, brobrad, sifrad, sifvrsat, brsat, siforgj, iznetpl, satnica, vrstsat, osob, datumod, datumdo) "
				+ "values (?, ?, ?, ?, 1, ?, 1, 1, 1, 4001, ?, ?)", PODUZECE, BROBRAD, SIFRAD, SIFVRSAT, OJ,
				java.sql.Date.valueOf(GODINA + "-03-01"), java.sql.Date.valueOf(GODINA + "-03-31"));
	}

	/** The worker's row of the run in the other-income forms (tidde: ID-1, IDD, IPP, potvrda) with the run's figures. */
	public static void idde(Connection con) throws Exception {
		// Figures as the run computes them: gross 4000, contributions 600 + 200, health 660, net
		// 3200, allowance 840, base 2360, tax 508; 64 is 2 % of sosnov 3200. Tests that never call
		// obrada still get this row.
		sql(con, "insert into tidde (poduzece, brobrad, sifrad, idd, datobr, bruto, miroiz, miro2, zdraviz, zdravna, zapona, neto1, odbici, "
				+ "porez, prirez, osnov, opcina, kodbi, olak1, olak2, olak3, izdapn, zdravpn, sosnov, sporez) values "
				+ "(?, ?, ?, 1, ?, 4000, 600, 200, 0, 660, 0, 3200, 840, 508, 0, 2360, ?, 1.5, 0, 0, 0, 0, 0, 3200, 64)",
				PODUZECE, BROBRAD, SIFRAD, java.sql.Date.valueOf(GODINA + "-03-31"), SIFOPC);
	}

	/** The worker's row of the run in the IP form (trapl_ug) with the run's figures. */
	public static void rapl(Connection con) throws Exception {
		// The same figures: paid 3200, contributions 800, allowance 840, base 2360, tax 508, gross
		// 4000, minpla 560.
		sql(con, "insert into trapl_ug (poduzece, brobrad, sifrad, mjeobr, godobr, datobr, iznospl, iznosna, iznosnap, iznosdop, kodbi, "
				+ "iznosol, poreosno, datpor, poreizno, pririzno, minpla, opcina, bruiz, fondsat, iznosol1) values "
				+ "(?, ?, ?, 3, ?, ?, 3200, 0, 0, 800, 1.5, 840, 2360, ?, 508, 0, 560, ?, 4000, 1, 840)",
				PODUZECE, BROBRAD, SIFRAD, GODINA, java.sql.Date.valueOf(GODINA + "-03-31"), java.sql.Date.valueOf(GODINA + "-03-31"), SIFOPC);
	}

	/** Picks the file in the program's save dialog, as the user chooses a folder and a name and confirms. */
	public static Path pick(Path dir, String name) throws Exception {
		FileDialog fd = window(FileDialog.class);
		// The dialog's fields are set on the event dispatch thread, as AWT components should be.
		edt(() -> {
			// The directory ends with a separator, so joined with the file name it gives the
			// dir/name returned below.
			fd.setDirectory(dir + File.separator);
			fd.setFile(name);
			// Hiding the modal dialog ends its show() with directory and file set, as when the
			// user confirms.
			fd.setVisible(false);
		});
		return dir.resolve(name);
	}

	/** pick, then waits for the file the program writes there. */
	public static Path saveAs(Path dir, String name) throws Exception {
		Path out = pick(dir, name);
		// Only existence is awaited; a caller that reads the content must still wait until the
		// file is complete.
		await(() -> Files.exists(out), "the file " + name);
		return out;
	}

	/** The seeded run calculated as Ug13p01_1's Obradi calculates it (gross, contributions, net, tax, R-S, JOPPD). */
	public static void obrada() {
		new Ug13p01_2(ARGS).start(ARGS);
	}
}
