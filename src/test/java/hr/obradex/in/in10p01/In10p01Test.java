/*
 * Starts the investment reports of package in10p01 from their own mains through GkAcc and checks
 * the text of the PDF each writes. The data comes from InAcc.seed and is removed by InAcc.clean,
 * and any PDFs written since the snapshot are dropped. A few tests add rows of their own and
 * delete them in finally blocks, because those rows are not part of the seed. start opens a report
 * and fills its fields, upisi types name/value pairs and presses Ok, and pdf() reads the new
 * report as one line of text. The kune variants set the session year to 2022, so the amounts come
 * out in kuna.
 */
package hr.obradex.in.in10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;
import hr.obradex.in.InAcc;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The investment reports of hr.obradex.in.in10p01 that no menu opens (In10p03 and In10p09 too,
 * outside the starts list), each from its own main with
 * the session of shop 93 and year 2093, over investment 9301 (plan 93, value 1000.00), its
 * contract of 400.00 + 100.00 VAT, the incoming invoice 9301 of 200.00 + 50.00 paid in full and
 * its 250.00 from source 93 (InAcc).
 */
class In10p01Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		InAcc.seed(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		InAcc.clean(con);
	}

	/** Starts the report window, types the fields (name, value pairs) and presses Ok. */
	JFrame start(GkAcc.Program program, Class<? extends JFrame> cls, Object... polja) throws Exception {
		// window(cls) looks up the frame the program has opened, so that the fields can be typed
		// into it.
		GkAcc.start(program);
		JFrame f = window(cls);
		upisi(f, polja);
		return f;
	}

	void upisi(JFrame f, Object... polja) throws Exception {
		// polja must hold pairs: an odd count makes polja[i + 1] run past the end of the array.
		for (int i = 0; i < polja.length; i += 2)
			type(f, (String) polja[i], polja[i + 1]);
		// Ok is pressed only after every field has been typed, so the report runs with all its
		// bounds set.
		click(f, "Ok");
	}

	String pdf() throws Exception {
		// Runs of spaces and line breaks collapse to single spaces, so the asserted strings match
		// however the PDF splits its lines.
		return report(before).replaceAll("\\s+", " ");
	}

	@Test
	void planiranoUgovorenoOstvarenoPoInvesticiji() throws Exception {
		start(In10p01::main, In10p01.class, "w_sifraiod", 9301, "w_sifraido", 9301);
		String pdf = pdf();
		assertTrue(pdf.contains("Lista planiranog, ugovorenog i ostvarenog"), pdf);
		assertTrue(pdf.contains("9301 Investicija 93 500.00 250.00 250.00 0.00 50.00"), pdf);
		assertTrue(pdf.contains("Ukupno za plan:93 1,000.00 400.00 200.00 200.00 600.00 200.00 800.00"), pdf);
	}

	@Test
	void planiranoUgovorenoOstvarenoUKunama() throws Exception {
		// Index 4 is the year. For 2022 the amounts are expected in kuna at 7.5345 per euro:
		// 500.00 becomes 3,767.25 and 250.00 becomes 1,883.62.
		String[] kune = GkAcc.SESSION.clone();
		kune[4] = "2022";
		GkAcc.start(xx -> In10p01.main(kune));
		upisi(window(In10p01.class), "w_sifraiod", 9301, "w_sifraido", 9301);
		String pdf = pdf();
		assertTrue(pdf.contains("9301 Investicija 93 3,767.25 1,883.62 1,883.62 0.00 376.73"), pdf);
	}

	@Test
	void planiranoUgovorenoOstvarenoPoPlanu() throws Exception {
		start(In10p02::main, In10p02.class, "w_sifplanod", 93, "w_sifplando", 93);
		String pdf = pdf();
		assertTrue(pdf.contains("93 Plan 93 1,000.00 400.00 200.00 200.00 600.00 200.00 800.00"), pdf);
		assertTrue(pdf.contains("Ukupno 0.00 500.00 250.00 250.00 0.00 50.00"), pdf);
	}

	@Test
	void planiranoUgovorenoOstvarenoPoPlanuUKunama() throws Exception {
		String[] kune = GkAcc.SESSION.clone();
		kune[4] = "2022";
		GkAcc.start(xx -> In10p02.main(kune));
		upisi(window(In10p02.class), "w_sifplanod", 93, "w_sifplando", 93);
		String pdf = pdf();
		assertTrue(pdf.contains("Ukupno 0.00 3,767.25 1,883.62 1,883.62 0.00 376.73"), pdf);
	}

	@Test
	void kratkeKarticeInvesticije() throws Exception {
		// These strings are shared by the card reports below. The contract line is 500.00 = 400.00
		// + 100.00 VAT. SALDO 3 is −250.00 because the whole charged 250.00 is paid.
		String ugovor = "U-93 1 Ugovor 9301 Izvodjac 93 31-12-2093 500.00 400.00 100.00";
		String saldo = "SALDO 2 : (Ugovorena vrijednost - zadu\u017eena vrijednost) 500.00 0.00 SALDO 3 : (Zadu\u017eena vrijednost - pla\u0107ena vrijednost) -250.00";
		start(In10p04::main, In10p04.class, "w_sifraiod", 9301, "w_sifraido", 9301);
		String pdf = pdf();
		assertTrue(pdf.contains("Kratka kartica investicije 9301 Investicija 93") && pdf.contains(ugovor) && pdf.contains(saldo), pdf);
		// Each report is closed before the next starts, so window(cls) finds only the new frame.
		closeAll();
		start(In10p06::main, In10p06.class, "w_sifraiod", 9301, "w_sifraido", 9301);
		pdf = pdf();
		assertTrue(pdf.contains("Ukupno za godinu : 2093 200.00 50.00") && pdf.contains(saldo), pdf);
		closeAll();
		start(In10p08::main, In10p08.class, "w_sifraiod", 9301, "w_sifraido", 9301);
		pdf = pdf();
		assertTrue(pdf.contains("Ukupno za partnera : 9301 Izvodjac 93 200.00 50.00") && pdf.contains(saldo), pdf);
		closeAll();
		start(In10p03::main, In10p03.class, "w_sifraiod", 9301, "w_sifraido", 9301);
		pdf = pdf();
		assertTrue(pdf.contains("Duga kartica investicije 9301 Investicija 93") && pdf.contains(ugovor), pdf);
		assertTrue(pdf.contains("9301 9301 Izvodjac 93 200.00 50.00 0.00 0.00 20-03-2093 250.00 Pla\u0107eno po ra\u010dunu : 250.00"), pdf);
	}

	/** An investment without invoices whose only advance is from 2022 (753.45 kn = 100.00 EUR). */
	void akontacija2022BezRacuna() throws Exception {
		// Removing the seeded invoice leaves the investment with no invoices, so only the advance
		// below remains.
		sql(con, "delete from tufa where poduzece = 1 and godina = 2093 and oj = 93");
		// The advance of 753.45 kn is expected as 100.00 (753.45 / 7.5345) on the card of year
		// 2093.
		sql(con, "insert into takonl (poduzece, godina, sifpart, broizv, redni, datupl, ostatak, sifrai) values (1, 2022, 9301, 1, 9301000001, ?, 753.45, 9301)",
				java.sql.Date.valueOf("2022-06-01"));
	}

	@Test
	void kratkaKarticaAkontacija2022BezRacuna() throws Exception {
		try {
			akontacija2022BezRacuna();
			start(In10p04::main, In10p04.class, "w_sifraiod", 9301, "w_sifraido", 9301);
			String pdf = pdf();
			assertTrue(pdf.contains("AKONTACIJA ZA INVESTICIJU : 100.00"), pdf);
		} finally {
			// The advance is not part of InAcc's seed, so it is deleted here whether or not the
			// assertion passes.
			sql(con, "delete from takonl where redni = 9301000001");
		}
	}

	@Test
	void kratkaKarticaPoGodinamaAkontacija2022BezRacuna() throws Exception {
		try {
			akontacija2022BezRacuna();
			start(In10p06::main, In10p06.class, "w_sifraiod", 9301, "w_sifraido", 9301);
			String pdf = pdf();
			assertTrue(pdf.contains("AKONTACIJA ZA INVESTICIJU : 100.00"), pdf);
		} finally {
			sql(con, "delete from takonl where redni = 9301000001");
		}
	}

	@Test
	void kratkaKarticaPoGodinamaDvijeInvesticije() throws Exception {
		try {
			// The second investment has its own invoice of 40.00 + 10.00. The range 9301–9302 must
			// print a separate 2093 total for each investment.
			sql(con, "insert into i_tinvest (poduzece, oj, sifrai, nazivi, sifpla, status, datpiv, iznosk, vlainv) values (1, 93, 9302, 'Investicija 9302', 93, 1, ?, 500, 9301)",
					java.sql.Date.valueOf("2093-01-10"));
			sql(con, "insert into tufa (poduzece, godina, oj, redbru, datfak, sifpart, osnov25, pdv25, iznos, sifrai) values (1, 2093, 93, 9302, ?, 9301, 40, 10, 50, 9302)",
					java.sql.Date.valueOf("2093-04-05"));
			start(In10p06::main, In10p06.class, "w_sifraiod", 9301, "w_sifraido", 9302);
			String pdf = pdf();
			assertTrue(pdf.contains("Ukupno za godinu : 2093 200.00 50.00") && pdf.contains("Ukupno za godinu : 2093 40.00 10.00"), pdf);
		} finally {
			sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = 9302");
		}
	}

	@Test
	void placanjaRacunaIsteOznakeIzDrugeGodine() throws Exception {
		try {
			// This payment is in 2092 under the same veza 9301. The expected totals still equal
			// the seeded 200.00 + 50.00 = 250.00, so it must not be added to them.
			sql(con, "insert into tufup (poduzece, oj, godina, veza, redbr, datupl, placeno) values (1, 93, 2092, 9301, 1, ?, 100)", java.sql.Date.valueOf("2092-03-20"));
			start(In10p08::main, In10p08.class, "w_sifraiod", 9301, "w_sifraido", 9301);
			String pdf = pdf();
			assertTrue(pdf.contains("UKUPNO ZADU\u017dENJA I PLA\u0106ANJA : 200.00 50.00 0.00 0.00 250.00"), pdf);
		} finally {
			sql(con, "delete from tufup where poduzece = 1 and godina = 2092 and oj = 93 and veza = 9301");
		}
	}

	@Test
	void placanjeRacunaOznacenoRijeseno() throws Exception {
		// Setting iznospl to the full 250.00 makes the invoice fully paid before Riješeno is
		// pressed. The test then expects rjeseno to be 8.
		sql(con, "update tufa set iznospl = 250 where poduzece = 1 and godina = 2093 and oj = 93 and redbru = 9301");
		String[] args = { "1", "0", "0", "93", "2093", "0", "admin", "9301", "9301", "Investicija 93", "U-93", "9301" };
		GkAcc.start(xx -> hr.obradex.in.in82p01.In82p01_4.main(args, null));
		JFrame f = window(hr.obradex.in.in82p01.In82p01_4.class);
		press(f, "Rije\u0161eno");
		assertEquals("8", one(con, "select rjeseno from tufa where poduzece = 1 and godina = 2093 and oj = 93 and redbru = 9301"));
	}

	@Test
	void ulazneFakturePoPlanovima() throws Exception {
		start(In10p05::main, In10p05.class, "w_datumod", java.sql.Date.valueOf("2093-01-01"), "w_datumdo", java.sql.Date.valueOf("2093-12-31"));
		String pdf = pdf();
		assertTrue(pdf.contains("Prikaz ulaznih faktura po planovima za godinu 2093"), pdf);
		assertTrue(pdf.contains("9301 9301 Izvodjac 93 -- 05-03-2093"), pdf);
		assertTrue(pdf.contains("UKUPNO ZA PLAN : 93 Plan 93 0.00 200.00 50.00"), pdf);
	}

	@Test
	void utrosenaSredstvaPoIzvorima() throws Exception {
		JFrame f = start(In10p10::main, In10p10.class, "w_izvorod", 93, "w_izvordo", 93,
				"w_datumod", java.sql.Date.valueOf("2093-01-01"), "w_datumdo", java.sql.Date.valueOf("2093-12-31"));
		String pdf = pdf();
		assertTrue(pdf.contains("IZVOR FINANCIRANJA : 93 Izvor 93"), pdf);
		assertTrue(pdf.contains("9301 Investicija 93 250.00") && pdf.contains("SVEUKUPNI IZNOS 250.00"), pdf);

		// Moving the start date to April excludes the invoice of 05-03-2093, so the report has
		// nothing to list and shows a dialog instead.
		upisi(f, "w_datumod", java.sql.Date.valueOf("2093-04-01"));
		assertEquals("Nema podataka za listanje po zadanim uvjetima", dialog());
		closeAll();
		// The PDFs written so far are dropped, so pdf() reads only In10p09's report.
		dropPdfs(before);
		start(In10p09::main, In10p09.class, "w_izvorod", 93, "w_izvordo", 93,
				"w_datumod", java.sql.Date.valueOf("2093-01-01"), "w_datumdo", java.sql.Date.valueOf("2093-12-31"));
		pdf = pdf();
		assertTrue(pdf.contains("Analiti\u010dki prikaz utro\u0161enih sredstava po izvorima financiranja"), pdf);
		assertTrue(pdf.contains("INVESTICIJA : 9301 Investicija 93") && pdf.contains("9301 Izvodjac 93 250.00"), pdf);
	}

	@Test
	void izvoriFinanciranjaPoInvesticijiIPoPlanu() throws Exception {
		// In10p11 names its lower bound w_sifrai, not w_sifraiod like the other reports.
		start(In10p11::main, In10p11.class, "w_sifrai", 9301, "w_sifraido", 9301);
		String pdf = pdf();
		assertTrue(pdf.contains("PREGLED IZVORA FINANCIRANJA PO INVESTICIJI"), pdf);
		assertTrue(pdf.contains("9301 Investicija 93 250.00 250.00 0.00 250.00") && pdf.contains("UKUPNO 250.00"), pdf);
		closeAll();
		start(In10p13::main, In10p13.class, "w_sifplan", 93);
		pdf = pdf();
		assertTrue(pdf.contains("PLAN 93 - Plan 93") && pdf.contains("KARTICA PLANA INVESTICIJE PO IZVORIMA"), pdf);
		assertTrue(pdf.contains("Investicija : 9301 - Investicija 93 9301-Izvodjac 93 250.00"), pdf);
		assertTrue(pdf.contains("9301 05.03.2093 200.00"), pdf);
	}

	/** The plan's card by sources (In10p13) gives the supplier's contracted 400.00 (without VAT) and its totals. */
	@Test
	void karticaPlanaDajeUgovorenoPoDobavljacu() throws Exception {
		start(In10p13::main, In10p13.class, "w_sifplan", 93);
		String pdf = pdf();
		// Only the 400.00 without VAT appears as contracted, not 500.00. It appears on the
		// supplier's line, in the supplier's total and in the plan total next to the 200.00
		// invoiced.
		assertTrue(pdf.contains("9301-Izvodjac 93 250.00 400.00 9301 05.03.2093 200.00") && pdf.contains("Ukupno za dob. 400.00")
				&& pdf.contains("UKUPNO ZA PLAN 400.00 200.00"), pdf);
	}
}
