/*
 * Drives the donor statistics windows Dk02p01, Dk02p02, Dk02p03, Dk02p06, Dk02p07, Dk02p08 and
 * Dk02p09 from their mains, against the donors that Davaoci.seed writes before each test and
 * Davaoci.clean removes after it. Each test sets filter fields on the Swing thread through edt and
 * prints through MpvpMenu.print. It then checks rows of the report text with its whitespace
 * collapsed, or clicks Štampa on a filter that matches nothing and checks the message dialog.
 * Windows are closed before the seeded rows are cleaned and the connection is closed. Some tests
 * add award or donation rows of their own through sql, before or while a window is open.
 */
package hr.obradex.ddk.dk02p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Davaoci;
import hr.obradex.test.OStart;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The donor statistics of the blood-donor register (ddk) from their mains, on the donors of Davaoci. */
class Dk02p01Test {

	static final String[] S = Davaoci.S;
	static final int POD = Davaoci.POD;
	/**
	 * The Štampa label as returned by Fun.Convert, which press and click use to find the button.
	 */
	static final String STAMPA = Fun.Convert("\u0160tampa");
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Davaoci.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		Davaoci.clean(con);
		con.close();
	}

	/** The text of the report a print step writes. */
	static String print(MenuFD.Step step) throws Exception {
		// Each run of whitespace, line breaks included, becomes one space, so a report row can be
		// matched as one string such as "Ukupno 3 2 1 1 2 2 1 0".
		return MpvpMenu.print(step).replaceAll("\\s+", " ");
	}

	@Test
	void poBrojuDavanjaCountsTheDonorsOfTheRangeAndRefusesAnEmptyRange() throws Exception {
		// No field is set, so the range is the window's starting 0 to 999, which the header line
		// then shows.
		OStart.main(() -> Dk02p01.main(S));
		Dk02p01 f = window(Dk02p01.class);
		String text = print(() -> press(f, STAMPA));
		assertTrue(text.contains("Pregled po broju davanja") && text.contains("Broj davanja 0 - 999"), text);
		// group A: two donors, both active, a man and a woman, both Rh+; group 0: one passive woman, Rh-
		assertTrue(text.contains("A 2 2 0 1 1 2 0 0"), text);
		assertTrue(text.contains("0 1 0 1 0 1 0 1 0"), text);
		// The totals row is the column sum of the two group rows: 2+1 = 3, 2+0 = 2, 0+1 = 1, 1+0 =
		// 1, 1+1 = 2, 2+0 = 2, 0+1 = 1, 0+0 = 0.
		assertTrue(text.contains("Ukupno 3 2 1 1 2 2 1 0"), text);

		// the donors with exactly two or three donations: only Horvat (three)
		edt(() -> {
			f.w_oddav.setValue(2);
			f.w_dodav.setValue(3);
		});
		text = print(() -> press(f, STAMPA));
		// Only Horvat's row is counted: one donor, active, a man, Rh+.
		assertTrue(text.contains("Ukupno 1 1 0 1 0 1 0 0"), text);

		// no donor has five or more: nothing to list
		edt(() -> f.w_oddav.setValue(5));
		// The PDF files present before the click are recorded so they can be handed to dropPdfs
		// after the refusal.
		Set<File> before = MenuFD.pdfs();
		// click is used here rather than press, because a message dialog follows instead of a
		// report.
		click(f, STAMPA);
		assertTrue(dialog().contains("Nema podataka za listanje po zadanim uvjetima."));
		MenuFD.dropPdfs(before);
	}

	@Test
	void poBrojuPriznanjaCountsTheDonorsByTheirAwards() throws Exception {
		// Donor 1 gets one award, given for the donation numbered 3.
		sql(con, "insert into tpriznanja (poduzece, sifra_dav, broj_dav, datum_priz) values (?, 1, 3, '2026-09-02')", POD);
		OStart.main(() -> Dk02p02.main(S));
		Dk02p02 f = window(Dk02p02.class);
		// 0 to 0 awards: the two women
		edt(() -> {
			f.w_odpriz.setValue(0);
			f.w_dopriz.setValue(0);
		});
		String text = print(() -> press(f, STAMPA));
		// Zero awards leaves the two women: total 2, 1 active, 1 passive, 0 men, 2 women, 1 Rh+, 1
		// Rh-.
		assertTrue(text.contains("Pregled po broju priznanja") && text.contains("Ukupno 2 1 1 0 2 1 1 0"), text);
		// one award: Horvat
		edt(() -> {
			f.w_odpriz.setValue(1);
			f.w_dopriz.setValue(1);
		});
		text = print(() -> press(f, STAMPA));
		assertTrue(text.contains("Ukupno 1 1 0 1 0 1 0 0"), text);
	}

	@Test
	void poKrvnimGrupamaPrintsAtOnce() throws Exception {
		// Dk02p03 prints as soon as it starts, so starting it is the print step and no button is
		// pressed; its totals equal those of the full 0 to 999 range.
		String text = print(() -> OStart.main(() -> Dk02p03.main(S)));
		assertTrue(text.contains("Pregled po krvnim grupama") && text.contains("Ukupno 3 2 1 1 2 2 1 0"), text);
	}

	@Test
	void poPodrucjuAndPoZanimanjuCountOnlyTheirDonors() throws Exception {
		OStart.main(() -> Dk02p06.main(S));
		Dk02p06 opc = window(Dk02p06.class);
		// Area 9281 holds two of the three donors: total 2, with one active and one passive.
		edt(() -> opc.w_sifopc.setValue(9281));
		String text = print(() -> press(opc, STAMPA));
		assertTrue(text.contains("Za podru\u010dje 9281") && text.contains("Ukupno 2 1 1 1 1 1 1 0"), text);

		// The first window stays open; closeAll in tearDown closes both.
		OStart.main(() -> Dk02p07.main(S));
		Dk02p07 zan = window(Dk02p07.class);
		edt(() -> zan.w_zanima.setValue(2));
		text = print(() -> press(zan, STAMPA));
		assertTrue(text.contains("Za zanimanje") && text.contains("Ukupno 2 1 1 0 2 1 1 0"), text);
	}

	@Test
	void ostvarenjePlanaCountsTheDonationsOfThePeriodPerArea() throws Exception {
		OStart.main(() -> Dk02p08.main(S));
		Dk02p08 f = window(Dk02p08.class);
		edt(() -> {
			f.w_oddatuma.setValue(Fun.Str2Date("01/01/2026", "dd/MM/yyyy"));
			f.w_dodatuma.setValue(Fun.Str2Date("31/12/2026", "dd/MM/yyyy"));
		});
		String text = print(() -> press(f, STAMPA));
		// Sjever: Horvat's three (one first), Kovac's is of 2025; Jug: Babic's first donation
		assertTrue(text.contains("U periodu od 01.01.2026 do 31.12.2026"), text);
		assertTrue(text.contains("9281 Opcina Sjever 3 1 3 0") && text.contains("9282 Opcina Jug 1 1 0 1"), text);
		// The totals row is the column sum of the two area rows: 3+1 = 4, 1+1 = 2, 3+0 = 3, 0+1 =
		// 1.
		assertTrue(text.contains("Ukupno 4 2 3 1"), text);

		// a year without donations is refused
		edt(() -> {
			// No seeded donation falls in 2024.
			f.w_oddatuma.setValue(Fun.Str2Date("01/01/2024", "dd/MM/yyyy"));
			f.w_dodatuma.setValue(Fun.Str2Date("31/12/2024", "dd/MM/yyyy"));
		});
		Set<File> before = MenuFD.pdfs();
		click(f, STAMPA);
		assertTrue(dialog().contains("Nema podataka"));
		MenuFD.dropPdfs(before);
	}

	@Test
	void kandidatiZaPriznanjaAreTheDonationsOfAnAwardNumberNotYetAwarded() throws Exception {
		// An award threshold of 928 donations for men, together with a donation numbered 928 by
		// donor 1 inside the period, makes donor 1 a candidate.
		sql(con, "insert into tmatpriz (spol, broj) values ('M', 928)");
		sql(con, "insert into tdavanja (poduzece, sifra_dav, rbr, datum_dav) values (?, 1, 928, '2026-10-01')", POD);
		OStart.main(() -> Dk02p09.main(S));
		Dk02p09 f = window(Dk02p09.class);
		edt(() -> {
			f.w_oddatuma.setValue(Fun.Str2Date("01/01/2026", "dd/MM/yyyy"));
			f.w_dodatuma.setValue(Fun.Str2Date("31/12/2026", "dd/MM/yyyy"));
		});
		String text = print(() -> press(f, STAMPA));
		assertTrue(text.contains("Popis kandidata za priznanja") && text.contains("Horvat Ivan") && !text.contains("Babic"), text);

		// once the award is given for that donation, nobody is left
		sql(con, "insert into tpriznanja (poduzece, sifra_dav, broj_dav, datum_priz) values (?, 1, 928, '2026-10-02')", POD);
		Set<File> before = MenuFD.pdfs();
		click(f, STAMPA);
		assertTrue(dialog().contains("Nema podataka"));
		MenuFD.dropPdfs(before);
	}
}
