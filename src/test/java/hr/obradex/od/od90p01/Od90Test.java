/*
 * Runs the od90 maintenance programs on the seeded run 971 and checks the tables they change. Data
 * is seeded and removed around each test, because every program here deletes, closes or rewrites
 * the run's rows. Most programs first ask a question naming the run. potvrdi presses the button,
 * checks that question and returns the next dialog. redovi counts a table's rows for run 971 to
 * show what stayed or went. Programs that keep working after the click are checked by polling with
 * await.
 */
package hr.obradex.od.od90p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OdObrada.PODUZECE;
import static hr.obradex.test.OdObrada.SESSION;
import static hr.obradex.test.OdObrada.otvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.OdObrada;

import java.sql.Connection;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The od90 maintenance programs of a payroll run started from their mains over run 971 of OdObrada. */
class Od90Test {

	Connection con;

	@BeforeEach
	void seed() throws Exception {
		con = db();
		OdObrada.seed(con);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		OdObrada.brisi(con);
		con.close();
	}

	List<String> redovi(String tablica) throws Exception {
		// The table name is joined into the SQL text because a table cannot be bound as a
		// parameter. The count comes back as a one-element list of strings, so an empty table
		// gives ["0"].
		return rows(con, "select count(*) from " + tablica + " where poduzece = ? and brobrad = 971", PODUZECE);
	}

	/** Presses the button, answers Da to the question and gives the message that follows. */
	static String potvrdi(java.awt.Window f, String gumb) throws Exception {
		click(f, gumb);
		String pitanje = dialog();
		// The question must name run 971, which shows the program picked the seeded open run.
		assertTrue(pitanje.contains("971"), pitanje);
		return dialog();
	}

	/** The open run's calculation goes, its hours stay; a closed run is refused. */
	@Test
	void ponistenjeObradeZaRegos() throws Exception {
		String poruka = potvrdi(otvori(() -> Od90p01.main(SESSION.clone()), Od90p01.class), "Poni\u0161ti");
		assertTrue(poruka.contains("poni\u0161tena"), poruka);
		assertEquals(List.of("0"), redovi("tneto"));
		assertEquals(List.of("0"), redovi("tobrplac"));
		// The four hour rows, two per worker, remain after the calculation is removed.
		assertEquals(List.of("4"), redovi("tradsat"));
		closeAll();

		// Once the run is marked closed with statobr 1, the same button refuses with a message
		// instead of asking.
		sql(con, "update tparmobr set statobr = 1 where poduzece = ?", PODUZECE);
		click(otvori(() -> Od90p01.main(SESSION.clone()), Od90p01.class), "Poni\u0161ti");
		assertTrue(dialog().contains("Obrada je zaklju\u010dena"));
	}

	/** All the open run's data goes and the run is marked done. */
	@Test
	void ponistenjeObradePrijeZakljucka() throws Exception {
		String poruka = potvrdi(otvori(() -> Od90p02.main(SESSION.clone()), Od90p02.class), "Poni\u0161ti");
		assertTrue(poruka.contains("poni\u0161tena"), poruka);
		for (String t : new String[] { "tradsat", "tneto", "tobrplac", "tobrnak" })
			assertEquals(List.of("0"), redovi(t), t);
		// After the cancellation the run carries statobr 1.
		assertEquals(List.of("1"), rows(con, "select statobr from tparmobr where poduzece = ? and brobrad = 971", PODUZECE));
	}

	/** Closing copies each worker's gross, contributions from pay, allowances and taxes into trapl and marks the run closed; cancelling after the closing removes the run. */
	@Test
	void zakljucakIPonistenjeNakonZakljucka() throws Exception {
		String poruka = potvrdi(otvori(() -> Od90p05.main(SESSION.clone()), Od90p05.class), "Zaklju\u010di");
		assertTrue(poruka.contains("zaklju\u010dena"), poruka);
		assertEquals(List.of("1"), rows(con, "select statobr from tparmobr where poduzece = ? and brobrad = 971", PODUZECE));
		// One row per worker holds gross, contributions, allowances, tax and surtax copied from
		// the run. The second worker has no allowance, so his value is 0.
		assertEquals(List.of("9701|1680.0000|336.0000|30.0000|100.0000|10.0000", "9702|1200.0000|240.0000|0.0000|50.0000|5.0000"),
				rows(con, "select sifrad, bruiz, iznosdop, iznosna, poreizno, pririzno from trapl where poduzece = ? and brobrad = 971 order by sifrad",
						PODUZECE));
		// tide gets two rows for the run, one for each seeded worker.
		assertEquals(List.of("2"), redovi("tide"));
		closeAll();

		// Od90p03 cancels a closed run, so it also clears the trapl and tide rows that the closing
		// filled.
		poruka = potvrdi(otvori(() -> Od90p03.main(SESSION.clone()), Od90p03.class), "Poni\u0161ti");
		assertTrue(poruka.contains("poni\u0161tena"), poruka);
		for (String t : new String[] { "tradsat", "tneto", "trapl", "tide" })
			assertEquals(List.of("0"), redovi(t), t);
	}

	/** Closing stores each worker's hours as his hour fund; a worker without a tneto row gets no taxes of another. */
	@Test
	void zakljucakFondSatiIRadnikBezNeta() throws Exception {
		// Without his tneto row the second worker must get taxes of 0, not the first worker's 100
		// and 10. His 120 hours still fill fondsat.
		sql(con, "delete from tneto where poduzece = ? and sifrad = 9702", PODUZECE);
		String poruka = potvrdi(otvori(() -> Od90p05.main(SESSION.clone()), Od90p05.class), "Zaklju\u010di");
		assertTrue(poruka.contains("zaklju\u010dena"), poruka);
		assertEquals(List.of("9701|168|100.0000|10.0000", "9702|120|0.0000|0.0000"),
				rows(con, "select sifrad, fondsat, poreizno, pririzno from trapl where poduzece = ? and brobrad = 971 order by sifrad", PODUZECE));
	}

	/** Closing is refused when there is no open run (its question query then has no row). */
	@Test
	void zakljucakBezOtvoreneObrade() throws Exception {
		// With every run closed, the program finds no open run and shows its error, and no trapl
		// row is written.
		sql(con, "update tparmobr set statobr = 1 where poduzece = ?", PODUZECE);
		click(otvori(() -> Od90p05.main(SESSION.clone()), Od90p05.class), "Zaklju\u010di");
		assertTrue(dialog().contains("Gre\u0161ka u radu - ne postoji tabela"));
		assertEquals(List.of("0"), redovi("trapl"));
	}

	/** The hours take the basis mark (osob) of their hour type. */
	@Test
	void kontrolaOsnoveObracuna() throws Exception {
		sql(con, "update tvrsat set osob = 1 where poduzece = ? and sifvrsat = 1", PODUZECE);
		// Od90p04 does its check as soon as main runs, so no button is pressed. It is started on
		// the event thread, and its window is awaited before the dialogs are read.
		SwingUtilities.invokeLater(() -> Od90p04.main(SESSION.clone()));
		window(Od90p04.class);
		assertTrue(dialog().contains("971"));
		assertTrue(dialog().contains("Kontrola uspje\u0161no zavr\u0161ena"));
		// Only hour type 1 was given osob 1, so only its rows change; types 2 and 3 keep 0.
		assertEquals(List.of("9701|1|1", "9701|2|0", "9702|1|1", "9702|3|0"),
				rows(con, "select sifrad, sifvrsat, osob from tradsat where poduzece = ? order by 1, 2", PODUZECE));
	}

	/** The hours of the runs in the range take the IP marks of their hour type. */
	@Test
	void korekcijaSifreIp() throws Exception {
		sql(con, "update tvrsat set ipred = 3, ipsat = 4 where poduzece = ? and sifvrsat = 1", PODUZECE);
		OdObrada.otvori(() -> Od90p12.main(SESSION.clone()), Od90p12.class, "w_odbrobrad", 971, "w_dobrobrad", 971);
		click(window(Od90p12.class), "Obradi");
		// The correction runs on after the click. The poll treats a query error as not finished
		// yet and waits for both type-1 rows to carry the new marks.
		hr.obradex.mpvp.maticni.MenuFD.await(() -> {
			try {
				return rows(con, "select count(*) from tradsat where poduzece = ? and ipred = 3 and ipsat = 4", PODUZECE).equals(List.of("2"));
			} catch (Exception e) {
				return false;
			}
		}, "the corrected hours");
		// Hour types 2 and 3 keep 0 and 0, so the update follows the hour type and not the run
		// alone.
		assertEquals(List.of("2|0|0", "3|0|0"),
				rows(con, "select distinct sifvrsat, ipred, ipsat from tradsat where poduzece = ? and sifvrsat <> 1 order by 1", PODUZECE));
	}

	/** The code lists of the payroll are copied to a company whose year is open; one without it is refused. */
	@Test
	void pocetneTabele() throws Exception {
		// The target company is the code after the test company. Its rows are deleted first so the
		// counts below start from zero even after an earlier run that failed.
		int nova = PODUZECE + 1;
		sql(con, "delete from tdoprino where poduzece = ?", nova);
		sql(con, "delete from tvrsat where poduzece = ?", nova);
		sql(con, "delete from tpoduzece where poduzece = ?", nova);
		try {
			Od90p08 f = otvori(() -> Od90p08.main(SESSION.clone()), Od90p08.class, "w_poduzece", PODUZECE, "w_godina", 2097, "w_poduzece1", nova,
					"w_godina1", 2097);
			click(f, "OK");
			// With no tpoduzece row for the target year the copy is refused, and tdoprino stays
			// empty.
			hr.obradex.mpvp.maticni.MenuFD.awaitText(f, "poruka", "Nije otvorena godina za poduze\u0107e  !!");
			assertEquals(List.of("0"), rows(con, "select count(*) from tdoprino where poduzece = ?", nova));

			// Opening the target's year lets the same window copy on a second OK.
			sql(con, "insert into tpoduzece (poduzece, godina, naziv) values (?, 2097, 'OD test 2')", nova);
			click(f, "OK");
			hr.obradex.mpvp.maticni.MenuFD.await(() -> {
				try {
					return rows(con, "select count(*) from tvrsat where poduzece = ?", nova).equals(List.of("3"));
				} catch (Exception e) {
					return false;
				}
			}, "the copied hour types");
			assertEquals(List.of("1|Mirovinsko I|20.0000", "2|Zdravstveno|16.5000"),
					rows(con, "select sifdop, nazdop, stopa from tdoprino where poduzece = ? order by 1", nova));
		} finally {
			// Clears the target company from each listed table, whether or not the test reached
			// the copy.
			for (String t : new String[] { "tdoprino", "tvrsat", "tdopsat", "tsatfo", "tstrusp", "tvalute", "tpoduzece" })
				sql(con, "delete from " + t + " where poduzece = ?", nova);
		}
	}
}
