package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Fu06p08's payment slips (the text file for the slip printer, Uplatnice_*), through its main with
 * the session (company 958) and the arguments of a slip run: invoice 95801 of run 96 (1 x 48.48 and
 * 4 x 10.60 at 13 %, due in 15 days), debts of 31.03.2026.
 */
class Fu06p08Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		before = slips();
		sql(con, "insert into tmjesto (sifmje, nazmje) values (95801, 'Q958grad')");
		sql(con, "insert into tmjesto (sifmje, nazmje) values (95802, 'Q958selo')");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib, tippart) values (958, 95801, 'Q958 Platitelj', '', 'Obala 1', 95801, '94577403194', '')");
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, m2, tipcije) values (958, 1, 95801, 1, 'Kuca', 'Vrt 9', 'Q958grad', 85, '212')");
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " broobr, komentar, porez2, tippart, brojobj) values (958, 1, 2026, 95801, date '2026-03-31', date '2026-03-31', 95801, 15, ?, ?, ?, 'kom', ?, ?, 96, 'Q958 obracun', 13, '212', 1)";
		sql(con, racun, 1, 201201, "Spremnik 120 litara", 1, 48.48);
		sql(con, racun, 2, 201203, "Predani otpad 120 litara", 4, 10.60);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tracun", "tobjekt", "tpartner"})
			sql(con, "delete from " + t + " where poduzece = 958");
		sql(con, "delete from tmjesto where sifmje in (95801, 95802)");
		if (before != null)
			for (File f : slips())
				if (!before.contains(f)) f.delete();
	}

	private static Set<File> slips() throws Exception {
		File[] f = pdfDir().listFiles((d, n) -> n.startsWith("Uplatnice_"));
		return new HashSet<>(Arrays.asList(f == null ? new File[0] : f));
	}

	/** Runs the slips of invoice 95801 and gives the text written for the printer. */
	private String slip() throws Exception {
		Thread t = new Thread(() -> Fu06p08.main(new String[] { "958", "0", "0", "1", "2026", "0", "admin", "95801", "95801", "96", "2026-03-31", "0", "0" }));
		t.start();
		t.join(30000);
		if (t.isAlive()) fail("the run stopped on: " + dialog());
		StringBuilder sb = new StringBuilder();
		for (File f : slips())
			if (!before.contains(f)) sb.append(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
		return sb.toString();
	}

	/** The slip carries the payer, the object with its area and the due date (31.03. + 15 days). */
	@Test
	void printsThePayerTheObjectAndTheDueDate() throws Exception {
		String s = slip();
		assertTrue(s.contains("Q958 Platitelj") && s.contains("Kuca, 85.00") && s.contains("15/04/2026"), s);
	}

	/** With other places on file and a second object of the payer, each line counts once: 90.88 + 13 % = 102.69, and the address has the payer's place. */
	@Test
	void countsEachInvoiceLineOnce() throws Exception {
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, m2, tipcije) values (958, 1, 95801, 2, 'Stan', 'Vrt 10', 'Q958grad', 40, '212')");
		String s = slip();
		assertTrue(s.contains("=102.69") && s.contains("*****           102.69") && s.contains("Obala 1, Q958grad 95801") && s.contains("Kuca, 85.00"), s);
	}
}
