/*
 * Seeds one company's travel orders, routes, per diems, costs, workers, one vehicle, a logo and a
 * place, then starts Pn03p02 and checks the text of the PDF each print button writes. Each test
 * opens the form from a session copy and takes a snapshot of the existing PDFs with pdfs() before
 * the click. It then hands that set to report() to get the new report's text. setUp and tearDown
 * share the connection con and clear the same rows, so every test starts from the same three
 * orders.
 */
package hr.obradex.pn.pn03p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OkPn.GODINA;
import static hr.obradex.test.OkPn.PODUZECE;
import static hr.obradex.test.OkPn.SESSION;
import static hr.obradex.test.OkPn.brisi;
import static hr.obradex.test.OkPn.start;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Rekapitulacija putnih naloga started from Pn03p02's main: the summary Pn03p02_1 and the detailed Pn03p02_2. */
class Pn03p02Test {

	/**
	 * Tables that brisi empties for the test company before and after each test. tmjesto is not
	 * among them, so the test place is removed by its code separately.
	 */
	static final String[] TABLICE = {"p_tnalog", "p_trelacije", "p_tdnevnice", "p_ttroskovi", "tradniko", "tvozilo", "tlogo"};
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		brisi(con, TABLICE);
		// Deleting before inserting means a place row left by a broken run does not meet the
		// insert below.
		sql(con, "delete from tmjesto where sifmje = 92621");
		sql(con, "insert into tmjesto (sifmje, nazmje) values (92621, 'Pazin H8')");
		sql(con, "insert into tlogo (poduzece, oj, filelong, logoxp, logoyp, logoposxp, logoposyp) values (?, 0, 'logo.jpg', 100, 50, 30, 780)",
				PODUZECE);
		sql(con, "insert into tradniko (poduzece, sifrad, ime, prezime) values (?, 1, 'Ana', 'Kovač'), (?, 2, 'Ivo', 'Rukavina')",
				PODUZECE, PODUZECE);
		sql(con, "insert into tvozilo (poduzece, sifvoz, reg, marka) values (?, 7, 'PU 123-H8', 'Škoda')", PODUZECE);
		// Ana: two orders with the car: 120 km and 80 km at 0.50 (60.00 and 40.00), one per diem of
		// 26.55 and a cost of 12.40 at rate 1 of which 2.40 not recognised (10.00); Ivo: one order of
		// 30 km at 0.50 (15.00) without a vehicle; the amounts print in the surefire locale (en)
		String nalog = "insert into p_tnalog (poduzece, godina, brojnaloga, datnal, sifrad, sifvoz, sifmje, svrha) values (?, ?, ?, ?, ?, ?, 92621, ?)";
		// Orders 1 and 2 belong to worker 1 with vehicle 7, and order 3 to worker 2 with vehicle
		// 0, which has no tvozilo row. All three orders lie before May, which the interval check
		// in the detailed test relies on.
		sql(con, nalog, PODUZECE, GODINA, 1, java.sql.Timestamp.valueOf(GODINA + "-03-02 07:00:00"), 1, 7, "Sajam H8");
		sql(con, nalog, PODUZECE, GODINA, 2, java.sql.Timestamp.valueOf(GODINA + "-03-09 07:00:00"), 1, 7, "Banka H8");
		sql(con, nalog, PODUZECE, GODINA, 3, java.sql.Timestamp.valueOf(GODINA + "-04-01 07:00:00"), 2, 0, "Porezna H8");
		String relacija = "insert into p_trelacije (poduzece, godina, brojnaloga, redbr, kilometara, iznoskm) values (?, ?, ?, 1, ?, 0.50)";
		// One route per order, each at 0.50 a km: 120 × 0.50 = 60.00, 80 × 0.50 = 40.00 and 30 ×
		// 0.50 = 15.00.
		sql(con, relacija, PODUZECE, GODINA, 1, 120);
		sql(con, relacija, PODUZECE, GODINA, 2, 80);
		sql(con, relacija, PODUZECE, GODINA, 3, 30);
		sql(con, "insert into p_tdnevnice (poduzece, godina, brojnaloga, redbr, dnevnica, iznosdnev) values (?, ?, 1, 1, 1, 26.55)", PODUZECE, GODINA);
		sql(con, "insert into p_ttroskovi (poduzece, godina, brojnaloga, redbr, iznosval, tecaj, nepriznato) values (?, ?, 2, 1, 12.40, 1, 2.40)",
				PODUZECE, GODINA);
	}

	@AfterEach
	void tearDown() throws Exception {
		// Windows are closed first and the seeded rows removed after that. con is closed last
		// because brisi and sql still use it.
		closeAll();
		brisi(con, TABLICE);
		sql(con, "delete from tmjesto where sifmje = 92621");
		con.close();
	}

	@Test
	void stampaZbrajaPoRadnikuIVozilu() throws Exception {
		// The session array is cloned, so the program gets its own copy rather than the shared
		// SESSION array.
		start(() -> Pn03p02.main(SESSION.clone()));
		Set<File> prije = pdfs();
		click(window(Pn03p02.class), "Štampa");
		String pdf = report(prije);
		assertTrue(pdf.contains("REKAPITULACIJA PUTNIH NALOGA"), pdf);
		// Both of Ana's orders use vehicle 7, so they fold into one line: 120 + 80 = 200 km,
		// 100.00, the 26.55 per diem of order 1 and the 12.40 − 2.40 = 10.00 cost of order 2.
		assertTrue(pdf.contains("Ana Kovač PU 123-H8 Škoda 200 100.00 26.55 10.00"), pdf);
		assertTrue(pdf.contains("Ukupno - Ana Kovač 200 100.00 26.55 10.00"), pdf);
		// Ivo has no per diem or cost rows, so those columns print 0.00 next to his 30 km and
		// 15.00.
		assertTrue(pdf.contains("Ukupno - Ivo Rukavina 30 15.00 0.00 0.00"), pdf);
		// Grand totals add both workers: 200 + 30 = 230 km and 100.00 + 15.00 = 115.00, while the
		// per diem and cost are Ana's alone.
		assertTrue(pdf.contains("SVEUKUPNO 230 115.00 26.55 10.00"), pdf);
	}

	@Test
	void detaljnaNavodiNalogeRadnikaAPrazanIntervalOdbija() throws Exception {
		start(() -> Pn03p02.main(SESSION.clone()));
		Pn03p02 forma = window(Pn03p02.class);
		Set<File> prije = pdfs();
		click(forma, "Štampa-detaljna");
		String pdf = report(prije);
		assertTrue(pdf.contains("REKAPITULACIJA PUTNIH NALOGA (detaljno)"), pdf);
		// the date and place wrap in their narrow cells: "02.03.20" and "26" stand on two lines
		assertTrue(pdf.contains("Ana Kovač 1 02.03.20"), pdf);
		assertTrue(pdf.contains("120.00 60.00 Sajam H8"), pdf);
		// The line for order 2 starts with its number, so it stands in its own row under Ana
		// without her name repeated.
		assertTrue(pdf.contains("\n2 09.03.20"), pdf);
		assertTrue(pdf.contains("80.00 40.00 Banka H8"), pdf);
		assertTrue(pdf.contains("Ivo Rukavina 3 01.04.20"), pdf);

		// A from-date in May lies after every seeded order, so the detailed print finds nothing
		// and shows a dialog instead of writing a PDF.
		type(forma, "w_oddatuma", Fun.Str2Date("01/05/" + GODINA, "dd/MM/yyyy"));
		click(forma, "Štampa-detaljna");
		assertTrue(dialog().contains("Nema podataka za listanje po zadanim uvjetima."));
	}

	@Test
	void kronoloskaNavodiSamoNalogeRadnikaIzRaspona() throws Exception {
		start(() -> Pn03p02.main(SESSION.clone()));
		Pn03p02 forma = window(Pn03p02.class);
		// An upper worker bound of 1 keeps only Ana's orders. Porezna H8 is the purpose of Ivo's
		// order (worker 2) and must be absent.
		type(forma, "w_sifraddo", 1);
		Set<File> prije = pdfs();
		click(forma, "Štampa-kronološki");
		String pdf = report(prije);
		assertTrue(pdf.contains("Sajam H8"), pdf);
		assertTrue(pdf.contains("Banka H8"), pdf);
		assertFalse(pdf.contains("Porezna H8"), pdf);
	}
}
