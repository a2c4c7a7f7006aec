package hr.obradex.od;

import static hr.obradex.mpvp.maticni.MenuFD.*;

import hr.obradex.od.od13p01.Od13p01_2;
import hr.obradex.od.od90p01.Od90p05;

import java.sql.Connection;
import java.sql.Date;

/**
 * The payroll of the od tests (company 1, year 2092, processing 92001 of January 2092, paid on
 * 10.02.2092): the code lists a calculation reads (hours type 921 with its formula and type 998,
 * contributions 921..923 on hours type 921, tax brackets, municipality 9201 with its rates), one
 * unit (9201 under 9200), one work place (921, 160 points) and the worker 9201 Horvat Ivana with
 * 160 hours of type 921. izracunaj() runs the calculation (Od13p01_2) as Obrada plaća does, so
 * the reports read what it wrote.
 */
public final class Obracun {

	/**
	 * Every payroll row of the tests carries this processing number, and clean() deletes by it.
	 */
	public static final int BROBRAD = 92001;
	public static final int RADNIK = 9201;

	private Obracun() {
	}

	/** The input of the calculation: code lists, worker, processing parameters and hours. */
	public static void seed(Connection con) throws Exception {
		// Clearing first lets a run that was cut short leave nothing in the way of the inserts.
		clean(con);
		// This is processing 01/2092 with value 12.5 and fund 160 hours. obusta 0 keeps deductions
		// out until seedIsplata sets it to 1.
		sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, vrebod, statobr, fondsat, vrstobr, minpla, obusta, idoid)"
				+ " values (1, ?, 2092, 1, ?, 'Placa 01/2092', 12.5, 0, 160, 1, 560, 0, 1)", BROBRAD, Date.valueOf("2092-02-10"));
		String vrsat = "insert into tvrsat (poduzece, sifvrsat, nazsat, vrstsat, iznetpl, minrad, satnica, virtip, osob, ipred, ipsat, aktiv, opred, dalisati)"
				+ " values (1, ?, ?, 1, 1, 1, ?, 1, 10, ?, ?, 1, ?, ?)";
		sql(con, vrsat, 921, "Redovni rad test", 1, 1100, 1, 1150, 1);
		sql(con, vrsat, 998, "Minuli rad test", 0, 1101, 0, 1189, 0);
		// For work place 921 the formula gives brbod 160 times vrebod 12.5, divided by fondsat
		// 160, which is 12.5.
		sql(con, "insert into tsatfo (poduzece, sifvrsat, satfo) values (1, 921, ?)",
				"tradmje(\"brbod\")*tparmobr(\"vrebod\")/tparmobr(\"fondsat\")");
		String dop = "insert into tdoprino (poduzece, sifdop, nazdop, tipvir, nazvir, izna, matmirb, ide, indik, stopa, iban, pozivbr1, pozivbr2, sifjoppd)"
				+ " values (1, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'HR1210010051863000160', 68, ?, ?)";
		sql(con, dop, 921, "MIO I stup test", 2, "MIO I", 1, 1, 1, 0, 15.0, "8125-OIB", 0);
		sql(con, dop, 922, "MIO II stup test", 3, "MIO II", 1, 1, 7, 20, 5.0, "2003-OIB", 0);
		sql(con, dop, 923, "Zdravstveno test", 4, "Zdravstveno", 2, 2, 4, 0, 16.5, "8478-OIB", 0);
		// Contributions 921 to 923 are each tied to hours type 921, so all three are taken on its
		// hours.
		for (int d = 921; d <= 923; d++)
			sql(con, "insert into tdopsat (poduzece, sifvrsat, sifdop, razlika) values (1, 921, ?, 0)", d);
		// tpnetp, topcine and tmjesto have no company column, so clean() removes these codes from
		// every company.
		sql(con, "insert into tpnetp (sifpnetp, odcifre, docifre, fixpnetp, pospnetp) values (1, 0, 4200, 840, 0), (2, 4200, 999999999, 0, 0)");
		sql(con, "insert into topcine (sifopc, nazopc, sifzup, raz1netp, raz2netp) values (9201, 'Opcina test', 0, 20, 30)");
		String oj = "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (1, ?, ?, ?, ?)";
		sql(con, oj, 40, 9200, 0, "Pogon test");
		// Unit 9201 (level 50) lies under unit 9200 (level 40).
		sql(con, oj, 50, 9201, 9200, "Odjel test");
		sql(con, "insert into tradmje (poduzece, sifram, nazram, brbod) values (1, 921, 'Referent test', 160)");
		sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime, spol, mjezad, sifram, opcinas, stup, kodbi, statusr, datpr, oib, iban, ulica, mjestan, radvrem)"
				+ " values (1, ?, 'Horvat', 'Ivana', 'Z', 9201, 921, 9201, 2, 1.0, 1, ?, 69435151530, 'HR1723600001101234565', 'Ulica 1', 'Split', 1)",
				RADNIK, Date.valueOf("2090-01-02"));
		// The worker's 160 hours of type 921 fall in the processing's month, January 2092.
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, iznetpl, minrad, satnica, siforgj, virtip, vrstsat, osob, datumod, datumdo, ipred, ipsat, opred, dalisati)"
				+ " values (1, ?, ?, 921, 160, 1, 1, 1, 9201, 1, 1, 10, ?, ?, 1100, 1, 1150, 1)", BROBRAD, RADNIK, Date.valueOf("2092-01-01"),
				Date.valueOf("2092-01-31"));
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2092, 750, 0, 1)");
	}

	/**
	 * What the payment reports and exports read beyond the calculation: the employer (tpoduzec_od
	 * with its partner 9201), the worker's bank (partner 9202, which the worker's sifpart names)
	 * and a deduction of 100.00 for the creditor 9203 due on the payment day, which the
	 * calculation takes in (obusta 1).
	 */
	public static void seedIsplata(Connection con) throws Exception {
		sql(con, "insert into tmjesto (sifmje, nazmje) values (9201, 'Split test')");
		String partner = "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib, iban, vlapart) values (1, ?, ?, '', ?, 9201, ?, ?, ?)";
		sql(con, partner, 9201, "Poslodavac test d.o.o.", "Obala 1", "94577403194", "HR1210010051863000160", 9201);
		sql(con, partner, 9202, "Banka test d.d.", "Trg 2", "", "HR4924020061100000001", 9202);
		sql(con, partner, 9203, "Kreditor test", "Trg 3", "", "HR5624840081100000002", 9203);
		sql(con, "insert into tpoduzec_od (poduzece, sifpart, opcina, matbroj, regdopr, matbrpodbr) values (1, 9201, 9201, '94577403194', 'REG-92', '00')");
		sql(con, "update tradniko set sifpart = 9202 where poduzece = 1 and sifrad = ?", RADNIK);
		// Without obusta 1 the calculation leaves the tobusta row out.
		sql(con, "update tparmobr set obusta = 1 where poduzece = 1 and brobrad = ?", BROBRAD);
		// The deduction is inserted with brobrad 0, so clean() also deletes it by worker and not
		// only by processing.
		sql(con, "insert into tobusta (poduzece, brobrad, sifrad, sifpart, partija_k, rata, datisp, iznos, opis, iznosd, sifval)"
				+ " values (1, 0, ?, 9203, 'KR-92', 1, ?, 100, 'Kredit test', 0, 978)", RADNIK, Date.valueOf("2092-02-10"));
	}

	/** The calculation of the open processing, as Od13p01_1's Obradi starts it (off the event thread). */
	public static void izracunaj() {
		// There are nine slots. The first six come from the session, the seventh names the calling
		// form and the rest stay empty.
		String[] par = { "", "", "", "", "", "", "", "", "" };
		System.arraycopy(OdStart.SESSION, 0, par, 0, 6);
		par[6] = "Od13p01_1";
		// The calculation gets its own copy, so it cannot change the shared SESSION.
		new Od13p01_2(OdStart.SESSION.clone()).start(par);
	}

	/**
	 * Closes the calculated processing as Zaključak obrade (Od90p05) does it: Zaključi, answered
	 * with Da; it writes trapl and tide, from which the IP, ID and PK-1 reports read.
	 */
	public static void zakljuci(Connection con) throws Exception {
		OdStart.start(Od90p05::main);
		Od90p05 f = window(Od90p05.class);
		// The answer is set before the click, so the confirmation is answered as soon as it opens.
		answer("Da");
		click(f, "Zaključi");
		// The closing is done once trapl holds rows of the processing. A failing query counts as
		// not yet.
		await(() -> {
			try {
				return !"0".equals(one(con, "select count(*) from trapl where poduzece = 1 and brobrad = ?", BROBRAD));
			} catch (Exception e) {
				return false;
			}
		}, "the closing");
		dialog();
		closeAll();
	}

	/** Removes every row of the tests' payroll. */
	public static void clean(Connection con) throws Exception {
		// These tables are all keyed by the processing number. tparmobr is deleted after them.
		for (String t : new String[] { "tradsat", "tobrplac", "tneto", "tregos", "tobrnak", "tobusta", "tradniko_obr", "tradmje_obr", "trapl", "tjoppd_gla", "tjoppd_sta", "tjoppd_pm", "torgjed_obr" })
			sql(con, "delete from " + t + " where poduzece = 1 and brobrad = ?", BROBRAD);
		sql(con, "delete from tparmobr where poduzece = 1 and brobrad = ?", BROBRAD);
		sql(con, "delete from tobusta where poduzece = 1 and sifrad = ?", RADNIK);
		sql(con, "delete from tide where poduzece = 1 and brobrad = ?", BROBRAD);
		sql(con, "delete from tpresat where poduzece = 1 and brobrad = ?", BROBRAD);
		sql(con, "delete from tpoduzec_od where poduzece = 1 and sifpart = 9201");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart between 9201 and 9203");
		sql(con, "delete from tmjesto where sifmje = 9201");
		sql(con, "delete from tvrsat where poduzece = 1 and sifvrsat in (921, 998)");
		sql(con, "delete from tsatfo where poduzece = 1 and sifvrsat = 921");
		sql(con, "delete from tdoprino where poduzece = 1 and sifdop between 921 and 923");
		sql(con, "delete from tdopsat where poduzece = 1 and sifvrsat = 921");
		sql(con, "delete from tpnetp where sifpnetp in (1, 2)");
		sql(con, "delete from topcine where sifopc = 9201");
		sql(con, "delete from torgjed where poduzece = 1 and siforgj in (9200, 9201)");
		sql(con, "delete from tradmje where poduzece = 1 and sifram = 921");
		sql(con, "delete from tradniko where poduzece = 1 and sifrad = ?", RADNIK);
		sql(con, "delete from tbroj where poduzece = 1 and godina = 2092 and sifdok = 750");
	}
}
