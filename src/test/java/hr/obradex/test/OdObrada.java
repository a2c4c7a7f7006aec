/*
 * Seeds and clears one company's payroll data and drives the od programs the way a user would.
 * seed always calls brisi first, so every table in TABLICE is emptied for the company before the
 * master data, run 971 and its hours, net, contribution and allowance rows are written. otvori
 * starts a program through OkPn.start and types name/value pairs into its form. ispisForme presses
 * a button and reads the PDF that appeared since a snapshot taken just before the press, and ispis
 * chains the two. For exports, spremi answers the save dialog and procitaj waits for the written
 * file.
 */
package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;

import hr.obradex.mpvp.maticni.MenuFD.Step;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

/**
 * Test support for the payroll and HR programs of od15..od90, which no menu opens: a program
 * started from its main with the session of the tests' own company (2597, year
 * 2097, as GlavniMenuFF starts it), and one payroll run of that company as the calculation leaves
 * it. OJ: unit 20 9720 over 30 9730 over the level-40 units 9740 (Pogon A) and 9741 (Pogon B), whose
 * level-50 places are 9750 and 9751. Run 971 (January 2097): Ana (9701, place 9750, bank 25) 160
 * hours of regular work (1,600.00 gross, 1,280.00 before tax) and 8 hours of annual leave (80.00 /
 * 64.00), tax 100 + surtax 10, deduction 50, allowance 30 (travel); Branko (9702, place 9751,
 * seasonal, bank 25) 100 hours of regular work (1,000.00 / 800.00) and 20 hours of sick leave
 * (200.00 / 160.00), tax 50 + surtax 5. Contributions from pay (pension 20 %) and on pay (health
 * 16.5 %), written with the regular work. Ana started on 10.01.2000 after 3 years elsewhere, Branko on 01.03.2020; Cvijeta (9703)
 * worked from 01.01.2010 to 31.12.2025.
 */
public final class OdObrada {

	public static final int PODUZECE = 2597;
	public static final int GODINA = 2097;
	public static final int OBRADA = 971;
	/**
	 * Seven entries in the same order as OkPn.SESSION: company, three zero codes, year, status 0
	 * and operator.
	 */
	public static final String[] SESSION = { PODUZECE + "", "0", "0", "0", GODINA + "", "0", "admin" };

	/** The tables the seed and the programs write for the company. */
	static final String[] TABLICE = { "tradniko", "torgjed", "tvrsat", "tnaknad", "tdoprino", "tparmobr", "tradsat", "tneto", "tobrplac",
			"tobrnak", "tobusta", "tpresat", "tpartner", "tpoduzece", "tpoduzec_od", "tradmje", "tstrusp", "tzanima", "tvirman_od", "tmatvir",
			"go_tradnik_dani", "ttext", "trapl", "tide", "tprg" };

	private OdObrada() {
	}

	/** Removes every row of the company from the tables of the programs (and the seed). */
	public static void brisi(Connection con) throws Exception {
		// Deletes by company only, so any row of the company goes, whether the seed wrote it or a
		// program under test did.
		for (String t : TABLICE)
			sql(con, "delete from " + t + " where poduzece = ?", PODUZECE);
	}

	/** The company's master data and run 971, as described above (after brisi). */
	public static void seed(Connection con) throws Exception {
		// Clearing first lets seed run again after a test that stopped halfway, without the
		// inserts meeting rows left by an earlier run.
		brisi(con);
		sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, ?, 'OD test d.o.o.', 0)", PODUZECE, GODINA);
		String partner = "insert into tpartner (poduzece, sifpart, nazpart1, ulpart, oib, iban, vlapart) values (?, ?, ?, 'Ulica 1', ?, ?, ?)";
		// The company is its own partner (sifpart = PODUZECE), and partner 25 is the bank that
		// every worker row below points to through sifpart.
		sql(con, partner, PODUZECE, PODUZECE, "OD test d.o.o.", "69435151530", "HR1723600001101234565", PODUZECE);
		sql(con, partner, PODUZECE, 25, "Test banka d.d.", "94577403194", "HR6524020061100000001", 25);
		sql(con, "insert into tpoduzec_od (poduzece, sifpart, matbroj, matbrpodbr) values (?, ?, '69435151530', '12345678001')", PODUZECE,
				PODUZECE);
		// Each unit names its parent in vlasnik, one level up: 9750 -> 9740 -> 9730 -> 9720 and
		// 9751 -> 9741 -> 9730. The level-20 unit has owner 0.
		String oj = "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?, ?, ?, ?, ?)";
		sql(con, oj, PODUZECE, 20, 9720, 0, "Sektor");
		sql(con, oj, PODUZECE, 30, 9730, 9720, "Odjel");
		sql(con, oj, PODUZECE, 40, 9740, 9730, "Pogon A");
		sql(con, oj, PODUZECE, 40, 9741, 9730, "Pogon B");
		sql(con, oj, PODUZECE, 50, 9750, 9740, "Mjesto A");
		sql(con, oj, PODUZECE, 50, 9751, 9741, "Mjesto B");
		sql(con, "insert into tradmje (poduzece, sifram, nazram) values (?, 1, 'Referent')", PODUZECE);
		// satnica and iznetpl are 1 for all three kinds. Only regular work has odrasat 1, and only
		// annual leave has szpr 10.
		String vrsat = "insert into tvrsat (poduzece, sifvrsat, nazsat, satnica, iznetpl, odrasat, szpr) values (?, ?, ?, 1, 1, ?, ?)";
		sql(con, vrsat, PODUZECE, 1, "Redovni rad", 1, 0);
		sql(con, vrsat, PODUZECE, 2, "Godisnji odmor", 0, 10);
		sql(con, vrsat, PODUZECE, 3, "Bolovanje", 0, 0);
		sql(con, "insert into tnaknad (poduzece, sifnak, naznak) values (?, 1, 'Prijevoz')", PODUZECE);
		String dop = "insert into tdoprino (poduzece, sifdop, nazdop, nazvir, tipvir, izna, ide, stopa) values (?, ?, ?, ?, ?, ?, ?, ?)";
		// Rates are percentages: 20 is taken from pay and 16.5 is charged on it. The izna and ide
		// codes set here reappear on the tobrplac rows below.
		sql(con, dop, PODUZECE, 1, "Mirovinsko I", "MIO I", 1, 1, 1, 20);
		sql(con, dop, PODUZECE, 2, "Zdravstveno", "HZZO", 2, 2, 4, 16.5);
		// Every run written through this template has statobr 0 and fondsat 168. Run 971 is month
		// 1 of GODINA, dated 5 February.
		String obrada = "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, statobr, fondsat) values (?, ?, ?, ?, ?, ?, 0, 168)";
		sql(con, obrada, PODUZECE, OBRADA, GODINA, 1, Date.valueOf(GODINA + "-02-05"), "Placa 01/" + GODINA);
		// Values are bound in this order: company, code, surname, first name, sex, birth date,
		// oib, mjezad (the level-50 place), brstedk, iban, statusr, datpr, datkraj, sezonac and
		// stgg. sifpart 25, sifram 1, radvrem 1, stmm 0 and stdd 0 are fixed.
		String radnik = "insert into tradniko (poduzece, sifrad, prezime, ime, spol, datrodj, oib, mjezad, sifpart, brstedk, iban, sifram, statusr,"
				+ " datpr, datkraj, sezonac, radvrem, stgg, stmm, stdd) values (?, ?, ?, ?, ?, ?, ?, ?, 25, ?, ?, 1, ?, ?, ?, ?, 1, ?, 0, 0)";
		sql(con, radnik, PODUZECE, 9701, "Anic", "Ana", "\u017d", Date.valueOf("1970-05-10"), 12345678903L, 9750, "3201-1", "HR1210010051863000160", 1,
				Date.valueOf("2000-01-10"), null, 0, 3);
		sql(con, radnik, PODUZECE, 9702, "Babic", "Branko", "M", Date.valueOf("1990-02-01"), 0, 9751, "3201-2", "HR2110010051863000161", 1,
				Date.valueOf("2020-03-01"), null, 1, 0);
		// The third worker has statusr 0, an end date and an empty iban, and gets no hours, net or
		// contribution rows in the run.
		sql(con, radnik, PODUZECE, 9703, "Cvitic", "Cvijeta", "\u017d", Date.valueOf("1995-07-07"), 0, 9750, "3201-3", "", 0,
				Date.valueOf("2010-01-01"), Date.valueOf("2025-12-31"), 0, 0);
		String sati = "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, brutizn, netizn, siforgj) values (?, ?, ?, ?, ?, ?, ?, 0)";
		// Each before-tax amount is gross less the 20 % pension: 1,600.00 - 320.00 = 1,280.00. The
		// same rule gives 64.00, 800.00 and 160.00.
		sql(con, sati, PODUZECE, OBRADA, 9701, 1, 160, 1600, 1280);
		sql(con, sati, PODUZECE, OBRADA, 9701, 2, 8, 80, 64);
		sql(con, sati, PODUZECE, OBRADA, 9702, 1, 100, 1000, 800);
		sql(con, sati, PODUZECE, OBRADA, 9702, 3, 20, 200, 160);
		String neto = "insert into tneto (poduzece, brobrad, sifrad, placa, poreizno, pririzno, obustave, naknada) values (?, ?, ?, ?, ?, ?, ?, ?)";
		// placa is the sum of the worker's before-tax amounts: 1,280.00 + 64.00 = 1,344.00, and
		// for the second worker 800.00 + 160.00 = 960.00.
		sql(con, neto, PODUZECE, OBRADA, 9701, 1344, 100, 10, 50, 30);
		sql(con, neto, PODUZECE, OBRADA, 9702, 960, 50, 5, 0, 0);
		String doprinos = "insert into tobrplac (poduzece, brobrad, sifrad, sifvrsat, sifdop, izna, ide, iznosdop) values (?, ?, ?, 1, ?, ?, ?, ?)";
		// Contributions are taken on the worker's whole gross but written under kind 1 only. On
		// 1,680.00, 20 % is 336.00 and 16.5 % is 277.20; on 1,200.00 they are 240.00 and 198.00.
		sql(con, doprinos, PODUZECE, OBRADA, 9701, 1, 1, 1, 336);
		sql(con, doprinos, PODUZECE, OBRADA, 9701, 2, 2, 4, 277.2);
		sql(con, doprinos, PODUZECE, OBRADA, 9702, 1, 1, 1, 240);
		sql(con, doprinos, PODUZECE, OBRADA, 9702, 2, 2, 4, 198);
		// Only the first worker has an allowance row, and its 30.00 matches naknada in that
		// worker's tneto row.
		sql(con, "insert into tobrnak (poduzece, brobrad, sifrad, sifnak, nakizn) values (?, ?, 9701, 1, 30)", PODUZECE, OBRADA);
	}

	/**
	 * Starts the program's main with the session, fills the form's fields (name, value pairs) as a
	 * committed edit would, presses the button and gives the text of the PDF it wrote (blanks joined).
	 */
	public static String ispis(Step main, Class<? extends Window> forma, String gumb, Object... polja) throws Exception {
		// otvori returns once the form is found, so all fields are typed before the button is
		// pressed.
		return ispisForme(otvori(main, forma, polja), gumb);
	}

	/** Presses the button of an open form and gives the text of the PDF it wrote (blanks joined). */
	public static String ispisForme(Window f, String gumb) throws Exception {
		// The PDF set is taken before the click so that report can tell the file this press wrote
		// from older ones.
		Set<File> prije = pdfs();
		click(f, gumb);
		// Runs of whitespace become one blank, so a check can match text that the PDF split over
		// lines or columns.
		return report(prije).replaceAll("\\s+", " ");
	}

	/** Answers the next save dialog with this file, as the user picks it and saves; the file is returned for the checks. */
	public static File spremi(File datoteka) {
		// The file is deleted first so that a file from an earlier run can't pass for the new
		// export; procitaj waits for a non-empty file.
		datoteka.delete();
		// The answer goes to the next dialog, so this is called before the action that opens it.
		MpStart.saveAs(datoteka);
		return datoteka;
	}

	/** The text (Windows-1250) of the file an export writes, once it is there and no longer grows. */
	public static String procitaj(File f) throws Exception {
		long[] zadnja = { -1, 0 }; // the length last seen and when it was first seen
		hr.obradex.mpvp.maticni.MenuFD.await(() -> {
			long d = f.length(), sada = System.currentTimeMillis();
			// Any change of length restarts the quiet period. The first poll always does, since no
			// length equals -1.
			if (d != zadnja[0]) {
				zadnja[0] = d;
				zadnja[1] = sada;
			}
			// An empty file keeps the wait going, however long it stays unchanged.
			return d > 0 && sada - zadnja[1] > 500;
		}, "file " + f);
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "windows-1250");
	}

	/** Starts the program's main with the session and fills the form's fields; gives the form. */
	public static <T extends Window> T otvori(Step main, Class<T> forma, Object... polja) throws Exception {
		// OkPn.start lets lookup connections of closed windows close before main runs, and
		// window(forma) then waits for the form itself.
		OkPn.start(main);
		T f = window(forma);
		// polja holds name, value pairs. An odd length throws ArrayIndexOutOfBoundsException at
		// the last name, and a name that isn't a String throws ClassCastException.
		for (int i = 0; i < polja.length; i += 2)
			type(f, (String) polja[i], polja[i + 1]);
		return f;
	}
}
