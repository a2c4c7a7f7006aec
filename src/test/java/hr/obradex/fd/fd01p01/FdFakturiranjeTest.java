/*
 * Starts four invoicing windows through the MenuFD menu driver and checks their messages, database
 * writes and report text. Each test has two customers in place 9131, one from MenuFD.seed and one
 * inserted directly. It adds tracun, tbroj, tstdevent or tobrada rows as it needs, and
 * MenuFD.ocisti is called with the place afterwards. Inside a try-with-resources MenuFD, each test
 * picks a menu item, finds its window, fills fields on the Swing thread and presses a button. It
 * then reads the form's poruka label, a message awaited through awaitMessage, or the report text
 * from reportText.
 */
package hr.obradex.fd.fd01p01;

import static hr.obradex.mpvp.maticni.MenuFD.GODINA;
import static hr.obradex.mpvp.maticni.MenuFD.OJ;
import static hr.obradex.mpvp.maticni.MenuFD.PODUZECE;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Date;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import hr.obradex.mpvp.maticni.MenuFD;

/**
 * The Fakturiranje jobs of Mat_menuFD that live in fd01p01: Štampa računa, Štampa računa 'starih',
 * Automatsko fakturiranje and Ponovljeni izvještaj o obradi, each started from the menu with the
 * session arguments of the test company MenuFD.PODUZECE.
 */
class FdFakturiranjeTest {

	/**
	 * Two customer codes and the place code shared by the seeded partners.
	 */
	static final int KUPAC = 91301, KUPAC2 = 91302, MJESTO = 9131;

	Connection con;

	@BeforeEach
	void seed() throws Exception {
		con = MenuFD.db();
		MenuFD.seed(con, KUPAC, MJESTO);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, tippart) values (?, ?, ?, '', 'Ulica 2', ?, '1')",
				PODUZECE, KUPAC2, "Kupac " + KUPAC2, MJESTO);
	}

	@AfterEach
	void clean() throws Exception {
		MenuFD.ocisti(con, MJESTO);
		con.close();
	}

	/**
	 * Writes one invoice line dated today: the item code is 9130 plus the line number, the fiscal
	 * number repeats the invoice number, porez2 is 25 and the service period runs from today to
	 * today; kolicina × cijena is the net amount.
	 */
	void racun(int brodok, int broobr, int sifpart, int redbr, String nazart, double kolicina, double cijena) throws Exception {
		Date danas = Date.valueOf(LocalDate.now());
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr, sifart, nazart, jm, "
				+ "kolicina, cijena, broobr, porez1, porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj, datobausl_od, datobausl_do) "
				+ "values (?, ?, ?, ?, ?, 1, ?, 15, ?, ?, ?, 'kom', ?, ?, ?, 0, 25, '1', ?, 1, 1, ?, ?)",
				PODUZECE, OJ, GODINA, brodok, danas, sifpart, redbr, 9130 + redbr, nazart, kolicina, cijena, broobr, brodok, danas, danas);
	}

	@Test
	void stampaRacunaPrintsTheInvoicesOfTheRangeAndRefusesAnEmptyOrUnknownRange() throws Exception {
		// Net 2 × 12.5 = 25.00, which the report must show.
		racun(913001, 0, KUPAC, 1, "Održavanje web stranice", 2, 12.5);
		try (MenuFD d = new MenuFD()) {
			d.choose("Štampa računa");
			Fd01p05 f = window(Fd01p05.class);

			// With no range at all, the form itself refuses.
			press(f, "OK");
			assertEquals("Unos obavezan", f.poruka.getText());

			// A range holding no invoice gives the no-data message.
			edt(() -> { f.w_od.setValue(913005); f.w_do.setValue(913009); });
			press(f, "OK");
			d.awaitMessage("Nema podataka za listanje.");

			edt(() -> { f.w_od.setValue(913001); f.w_do.setValue(913001); });
			press(f, "OK");
			String pdf = d.reportText();
			assertTrue(pdf.contains("Kupac " + KUPAC), pdf);
			assertTrue(pdf.contains("Održavanje web stranice"), pdf);
			assertTrue(pdf.matches("(?s).*25[.,]00.*"), pdf);
		}
	}

	/** Štampa računa also writes the invoice as an e-invoice to c:/Racun/racun_fd_gen.xml (under the working directory), the company's own partner as the seller. */
	@Test
	void stampaRacunaReadsTheSellerIntoTheEInvoice() throws Exception {
		racun(913001, 0, KUPAC, 1, "Održavanje web stranice", 2, 12.5);
		// The company's own partner row, whose sifpart equals PODUZECE, gets an empty pdvbroj
		// before printing.
		sql(con, "update tpartner set pdvbroj = '' where poduzece = ? and sifpart = ?", PODUZECE, PODUZECE); // as the partner form writes it
		// made records whether this test created the directory, so the finally block removes it
		// and its parent only in that case.
		File dir = new File("c:/Racun"), xml = new File(dir, "racun_fd_gen.xml");
		boolean made = dir.mkdirs();
		try (MenuFD d = new MenuFD()) {
			d.choose("Štampa računa");
			Fd01p05 f = window(Fd01p05.class);
			edt(() -> { f.w_od.setValue(913001); f.w_do.setValue(913001); });
			press(f, "OK");
			// The test waits until the XML file exists before reading it.
			MenuFD.await(xml::exists, "the e-invoice");
			String text = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
			assertTrue(text.contains("69435151530") && text.contains("Trg 1"), text);
		} finally {
			xml.delete();
			if (made) { dir.delete(); dir.getParentFile().delete(); }
		}
	}

	@Test
	void stampaStarihRacunaPrintsTheInvoicesOfTheRangeAndRefusesAnEmptyOrUnknownRange() throws Exception {
		racun(913011, 0, KUPAC2, 1, "Najam opreme", 3, 10);
		try (MenuFD d = new MenuFD()) {
			d.choose("Štampa računa - 'starih'");
			Fd01p051 f = window(Fd01p051.class);

			// Only the lower bound is given, so the form refuses the input as missing.
			edt(() -> f.w_od.setValue(913011));
			press(f, "OK");
			assertEquals("Unos obavezan", f.poruka.getText());

			edt(() -> { f.w_od.setValue(913015); f.w_do.setValue(913019); });
			press(f, "OK");
			d.awaitMessage("Nema podataka za listanje.");

			edt(() -> { f.w_od.setValue(913011); f.w_do.setValue(913011); });
			press(f, "OK");
			String pdf = d.reportText();
			assertTrue(pdf.contains("Kupac " + KUPAC2), pdf);
			assertTrue(pdf.contains("Najam opreme"), pdf);
			// Net 3 × 10 = 30.00.
			assertTrue(pdf.matches("(?s).*30[.,]00.*"), pdf);
		}
	}

	@Test
	void automatskoFakturiranjeWritesOneInvoicePerPartnerUnderANewRunAndPrintsTheRun() throws Exception {
		// Counters for document types 810 and 813 start at 913100 and 40; the run uses these
		// values and leaves each one higher.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 810, ?, 913100)", PODUZECE, GODINA, OJ);
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 813, ?, 40)", PODUZECE, GODINA, OJ);
		try (MenuFD d = new MenuFD()) {
			d.choose("Automatsko fakturiranje");
			Fd01p02 f = window(Fd01p02.class);

			// nothing to invoice: refused, and the run is rolled back
			press(f, "OK");
			assertEquals("Nema podataka za obradu.", f.poruka.getText());
			assertEquals(0, rows(con, "select 1 from tobrada where poduzece = ?", PODUZECE).size());

			// A start date after the end date is refused before any invoicing.
			edt(() -> f.w_od.setValue(java.sql.Date.valueOf(LocalDate.now().plusDays(1))));
			edt(() -> f.w_do.setValue(java.sql.Date.valueOf(LocalDate.now())));
			press(f, "OK");
			assertEquals("Početni datum mora biti manji od završnog", f.poruka.getText());

			String ev = "insert into tstdevent (poduzece, sifpart, redbr, sifart, nazart, jm, kolicina, cijena, pdv, datum_od, datum_do) "
					+ "values (?, ?, ?, ?, ?, 'kom', ?, ?, 25, ?, ?)";
			Date lani = Date.valueOf(LocalDate.now().minusYears(1));
			// KUPAC's two lines have open periods (null dates); KUPAC2's line ended a year ago, so
			// it is not invoiced.
			sql(con, ev, PODUZECE, KUPAC, 1, 9131, "Hosting", 1, 20, null, null);
			sql(con, ev, PODUZECE, KUPAC, 2, 9132, "Domena", 2, 5, null, null);
			sql(con, ev, PODUZECE, KUPAC2, 1, 9131, "Hosting", 1, 20, null, lani);
			edt(() -> {
				f.w_od.setValue(java.sql.Date.valueOf(LocalDate.now().withDayOfMonth(1)));
				f.w_do.setValue(java.sql.Date.valueOf(LocalDate.now()));
				f.w_komentar.setText("Test obrada");
			});
			press(f, "OK");
			// The run asks for confirmation, awaited here, before the form reports run 1 as done.
			d.awaitMessage("Potvrda za nastavak");
			assertEquals("Obrada br. 1 završena", f.poruka.getText());

			assertEquals(1, rows(con, "select 1 from tobrada where poduzece = ? and oj = ? and godina = ? and broobr = 1", PODUZECE, OJ, GODINA).size());
			// Both of KUPAC's lines go on one invoice numbered 913100, with fiscal number 40 and
			// the typed comment; KUPAC2 gets no invoice.
			assertEquals(List.of("913100|91301|1|Hosting|1.00|20.00|25.00|Test obrada|40",
					"913100|91301|2|Domena|2.00|5.00|25.00|Test obrada|40"),
					rows(con, "select brodok, sifpart, redbr, nazart, round(kolicina,2), round(cijena,2), round(porez2,2), komentar, fisbrodok "
							+ "from tracun where poduzece = ? and broobr = 1 order by brodok, redbr", PODUZECE));
			// Each counter moved on by one: 913100 becomes 913101 and 40 becomes 41.
			assertEquals(List.of("810|913101", "813|41"),
					rows(con, "select sifdok, broj from tbroj where poduzece = ? order by sifdok", PODUZECE));
			String pdf = d.reportText();
			assertTrue(pdf.contains("Izvještaj o obradi br. 1"), pdf);
			assertTrue(pdf.contains("Kupac " + KUPAC) && !pdf.contains("Kupac " + KUPAC2), pdf);
		}
	}

	@Test
	void ponovljeniIzvjestajReprintsTheRunAndRefusesRunZeroAndARunWithoutInvoices() throws Exception {
		// Run 7 exists with March 2026 as its period; the three lines below belong to it through
		// broobr 7.
		sql(con, "insert into tobrada (poduzece, oj, godina, broobr, datumod, datumdo, oznaka) values (?, ?, ?, 7, ?, ?, 0)",
				PODUZECE, OJ, GODINA, Date.valueOf("2026-03-01"), Date.valueOf("2026-03-31"));
		racun(913021, 7, KUPAC, 1, "Hosting", 1, 100);
		racun(913021, 7, KUPAC, 2, "Domena", 1, 20);
		// 2 × 100 = 200 net, 250 with tax.
		racun(913022, 7, KUPAC2, 1, "Hosting", 2, 100);
		try (MenuFD d = new MenuFD()) {
			d.choose("Ponovljeni izvještaj o obradi");
			Fd01p04 f = window(Fd01p04.class);

			press(f, "Štampa");
			// With no run number entered, the window asks for one.
			d.awaitMessage("Unesi broj obrade");

			edt(() -> f.w_odobr.setValue(8));
			press(f, "Štampa");
			// Run 8 has neither a tobrada row nor invoices.
			d.awaitMessage("Nema računa za obradu br. 8.");

			edt(() -> f.w_odobr.setValue(7));
			press(f, "Štampa");
			String pdf = d.reportText();
			assertTrue(pdf.contains("Izvještaj o obradi br. 7"), pdf);
			assertTrue(pdf.contains("01.03.2026") && pdf.contains("31.03.2026"), pdf);
			assertTrue(pdf.contains("Kupac " + KUPAC) && pdf.contains("Kupac " + KUPAC2), pdf);
			// invoice 913021: 120,00 + 25 % = 150,00; the run: 320,00 + 80,00 = 400,00
			assertTrue(pdf.matches("(?s).*150[.,]00.*400[.,]00.*"), pdf);
		}
	}
}
