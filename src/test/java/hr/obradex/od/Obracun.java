package hr.obradex.od;

import static hr.obradex.mpvp.maticni.MenuFD.sql;

import hr.obradex.od.od13p01.Od13p01_2;

import java.sql.Connection;
import java.sql.Date;

/**
 * The payroll of the od tests (company 1, year 2092, processing 920001 of January 2092, paid on
 * 10.02.2092): the code lists a calculation reads (hours type 921 with its formula and type 998,
 * contributions 921..923 on hours type 921, tax brackets, municipality 9201 with its rates), one
 * unit (9201 under 9200), one work place (921, 160 points) and the worker 9201 Horvat Ivana with
 * 160 hours of type 921. izracunaj() runs the calculation (Od13p01_2) as Obrada plaća does, so
 * the reports read what it wrote.
 */
public final class Obracun {

	public static final int BROBRAD = 920001;
	public static final int RADNIK = 9201;

	private Obracun() {
	}

	/** The input of the calculation: code lists, worker, processing parameters and hours. */
	public static void seed(Connection con) throws Exception {
		clean(con);
		sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, vrebod, statobr, fondsat, vrstobr, minpla, obusta)"
				+ " values (1, ?, 2092, 1, ?, 'Placa 01/2092', 12.5, 0, 160, 1, 560, 0)", BROBRAD, Date.valueOf("2092-02-10"));
		String vrsat = "insert into tvrsat (poduzece, sifvrsat, nazsat, vrstsat, iznetpl, minrad, satnica, virtip, osob, ipred, ipsat, aktiv)"
				+ " values (1, ?, ?, 1, 1, 1, ?, 1, 10, ?, ?, 1)";
		sql(con, vrsat, 921, "Redovni rad test", 1, 1, 1);
		sql(con, vrsat, 998, "Minuli rad test", 0, 0, 0);
		sql(con, "insert into tsatfo (poduzece, sifvrsat, satfo) values (1, 921, ?)",
				"tradmje(\"brbod\")*tparmobr(\"vrebod\")/tparmobr(\"fondsat\")");
		String dop = "insert into tdoprino (poduzece, sifdop, nazdop, tipvir, nazvir, izna, matmirb, ide, indik, stopa, iban, pozivbr1, pozivbr2, sifjoppd)"
				+ " values (1, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'HR1210010051863000160', 68, ?, ?)";
		sql(con, dop, 921, "MIO I stup test", 2, "MIO I", 1, 1, 1, 0, 15.0, "8125-OIB", 0);
		sql(con, dop, 922, "MIO II stup test", 3, "MIO II", 1, 1, 7, 20, 5.0, "2003-OIB", 0);
		sql(con, dop, 923, "Zdravstveno test", 4, "Zdravstveno", 2, 2, 3, 0, 16.5, "8478-OIB", 0);
		for (int d = 921; d <= 923; d++)
			sql(con, "insert into tdopsat (poduzece, sifvrsat, sifdop, razlika) values (1, 921, ?, 0)", d);
		sql(con, "insert into tpnetp (sifpnetp, odcifre, docifre, fixpnetp, pospnetp) values (1, 0, 4200, 840, 0), (2, 4200, 999999999, 0, 0)");
		sql(con, "insert into topcine (sifopc, nazopc, sifzup, raz1netp, raz2netp) values (9201, 'Opcina test', 0, 20, 30)");
		String oj = "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (1, ?, ?, ?, ?)";
		sql(con, oj, 40, 9200, 0, "Pogon test");
		sql(con, oj, 50, 9201, 9200, "Odjel test");
		sql(con, "insert into tradmje (poduzece, sifram, nazram, brbod) values (1, 921, 'Referent test', 160)");
		sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime, spol, mjezad, sifram, opcinas, stup, kodbi, statusr, datpr, oib, iban, ulica, mjestan, radvrem)"
				+ " values (1, ?, 'Horvat', 'Ivana', 'Z', 9201, 921, 9201, 2, 1.0, 1, ?, 69435151530, 'HR1723600001101234565', 'Ulica 1', 'Split', 1)",
				RADNIK, Date.valueOf("2090-01-02"));
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, iznetpl, minrad, satnica, siforgj, virtip, vrstsat, osob, datumod, datumdo, ipred, ipsat)"
				+ " values (1, ?, ?, 921, 160, 1, 1, 1, 9201, 1, 1, 10, ?, ?, 1, 1)", BROBRAD, RADNIK, Date.valueOf("2092-01-01"),
				Date.valueOf("2092-01-31"));
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2092, 750, 0, 1)");
	}

	/** The calculation of the open processing, as Od13p01_1's Obradi starts it (off the event thread). */
	public static void izracunaj() {
		String[] par = { "", "", "", "", "", "", "", "", "" };
		System.arraycopy(OdStart.SESSION, 0, par, 0, 6);
		par[6] = "Od13p01_1";
		new Od13p01_2(OdStart.SESSION.clone()).start(par);
	}

	/** Removes every row of the tests' payroll. */
	public static void clean(Connection con) throws Exception {
		for (String t : new String[] { "tradsat", "tobrplac", "tneto", "tregos", "tobrnak", "tobusta", "tradniko_obr", "tradmje_obr", "trapl", "tjoppd_gla", "tjoppd_sta", "tjoppd_pm", "torgjed_obr" })
			sql(con, "delete from " + t + " where poduzece = 1 and brobrad = ?", BROBRAD);
		sql(con, "delete from tparmobr where poduzece = 1 and brobrad = ?", BROBRAD);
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
