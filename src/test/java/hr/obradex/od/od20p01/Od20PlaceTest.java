/*
 * Prints the od20 payroll recaps, lists and CSV exports from their main methods over the run
 * OdObrada seeds once for the class, and compares amounts in the printed text. The connection is
 * static. Windows close after each test and the seeded rows are removed after the last one. Tests
 * that add a worker, change a tax or add qualifications undo it in finally, so every recap sees
 * the same two workers. PDFs are found by ispis or by comparing pdfs() sets, and CSV exports are
 * read back from a file prepared with spremi.
 */
package hr.obradex.od.od20p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.test.OdObrada.PODUZECE;
import static hr.obradex.test.OdObrada.SESSION;
import static hr.obradex.test.OdObrada.ispis;
import static hr.obradex.test.OdObrada.otvori;
import static hr.obradex.test.OdObrada.spremi;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.OdObrada;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The payroll recaps of od20 started from their mains over run 971 of OdObrada: Ana's net pay is
 * 1,344.00 - 100.00 - 10.00 = 1,234.00, with the allowance 30.00 and the deduction 50.00 she is
 * paid 1,214.00; Branko's 960.00 - 55.00 = 905.00.
 */
class Od20PlaceTest {

	/**
	 * Static and shared by all tests, since seeding and cleanup happen once in the static hooks.
	 */
	static Connection con;

	@BeforeAll
	static void seed() throws Exception {
		con = db();
		OdObrada.seed(con);
	}

	@AfterAll
	static void clean() throws Exception {
		OdObrada.brisi(con);
		con.close();
	}

	@AfterEach
	void close() {
		closeAll();
	}

	/** The text of the file the export wrote (Windows-1250), once it is there. */
	static String csv(File f) throws Exception {
		// Reading goes through OdObrada.procitaj, so every export in the class is decoded the same
		// way.
		return OdObrada.procitaj(f);
	}

	@Test
	void naknadePoRadnicima() throws Exception {
		// The allowance range 1 to 9 covers the seeded allowance 1.
		String pdf = ispis(() -> Od20p02.main(SESSION.clone()), Od20p02.class, "Ok", "w_sifnakod", 1, "w_sifnakdo", 9);
		assertTrue(pdf.contains("Za organizacionu jedinicu : 9740 Pogon A Za vrstu sati : Prijevoz 1 9701 Anic Ana 30.00 Ukupno za : Prijevoz 30.00 SVEUKUPNO : 30.00"), pdf);
	}

	/** The bank range takes the workers of the banks in it; the other bank's list is empty. */
	@Test
	void specifikacijaZaBanku() throws Exception {
		String pdf = ispis(() -> Od20p03.main(SESSION.clone()), Od20p03.class, "Ok", "w_bankaod", 25, "w_bankado", 25);
		// 2,119.00 is the two payouts together: 1,214.00 + 905.00.
		assertTrue(pdf.contains("Banka : 25 Test banka d.d. 1. 9701 Anic Ana 3201-1 1,214.00 2. 9702 Babic Branko 3201-2 905.00"
				+ " Ukupno za : 25 Test banka d.d. 2,119.00 SVEUKUPNO : 2,119.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p26.main(SESSION.clone()), Od20p26.class, "Ok", "w_bankaod", 25, "w_bankado", 25);
		assertTrue(pdf.contains("1. 9701 Anic Ana HR1210010051863000160 1,214.00"), pdf);
		closeAll();

		// No worker's bank falls in 26 to 99, yet the list still prints, with a grand total of
		// 0.00.
		pdf = ispis(() -> Od20p03.main(SESSION.clone()), Od20p03.class, "Ok", "w_bankaod", 26, "w_bankado", 99);
		assertFalse(pdf.contains("Anic"), pdf);
		assertTrue(pdf.contains("SVEUKUPNO : 0.00"), pdf);
	}

	@Test
	void platnaListaZaOj() throws Exception {
		String pdf = ispis(() -> Od20p06.main(SESSION.clone()), Od20p06.class, "Ok");
		assertTrue(pdf.contains("9740 Pogon A") && pdf.contains("UKUPNO DOPRINOSI IZ : 336.00 NETO PRIJE POREZA 1,344.00"), pdf);
		assertTrue(pdf.contains("OSTAJE ZA ISPLATU : 905.00"), pdf);
	}

	/** The crisis tax charged is taken off the amount paid out, as off the net. */
	@Test
	void platnaListaZaOjKrizniPorez() throws Exception {
		// A crisis tax of 5 on worker 9702 lowers both the net and the payout from 905.00 to
		// 900.00. The finally block sets it back to 0.
		sql(con, "update tneto set sporeizno = 5 where poduzece = ? and sifrad = 9702", PODUZECE);
		try {
			String pdf = ispis(() -> Od20p06.main(SESSION.clone()), Od20p06.class, "Ok");
			assertTrue(pdf.contains("NETO 900.00") && pdf.contains("OSTAJE ZA ISPLATU : 900.00"), pdf);
		} finally {
			sql(con, "update tneto set sporeizno = 0 where poduzece = ? and sifrad = 9702", PODUZECE);
		}
	}

	/** The OJ range leaves out the OJ outside it. */
	@Test
	void doprinosiINaknadePoOj() throws Exception {
		String pdf = ispis(() -> Od20p08.main(SESSION.clone()), Od20p08.class, "Ok");
		assertTrue(pdf.contains("9740 Pogon A 2 Zdravstveno 277.20 Ukupno OJ : 9740 277.20"), pdf);
		// The grand total adds up the two OJs: 277.20 + 198.00 = 475.20.
		assertTrue(pdf.contains("9741 Pogon B 2 Zdravstveno 198.00 Ukupno OJ : 9741 198.00 SVEUKUPNO : 475.20"), pdf);
		assertFalse(pdf.contains("Mirovinsko"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p08.main(SESSION.clone()), Od20p08.class, "Ok", "w_sifojod", 9741, "w_sifojdo", 9741);
		assertFalse(pdf.contains("Pogon A"), pdf);
		assertTrue(pdf.contains("SVEUKUPNO : 198.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p09.main(SESSION.clone()), Od20p09.class, "Ok");
		assertTrue(pdf.contains("Naknada : 1 Prijevoz 1. 9701 Anic Ana 30.00 Ukupno za : Prijevoz 30.00 Ukupno OJ : 9740 30.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p13.main(SESSION.clone()), Od20p13.class, "Ok");
		assertTrue(pdf.contains("9740 Pogon A 1 Prijevoz 30.00 Ukupno OJ : 9740 30.00 SVEUKUPNO : 30.00"), pdf);
	}

	@Test
	void placePoRadnicima() throws Exception {
		String pdf = ispis(() -> Od20p10.main(SESSION.clone()), Od20p10.class, "Ok");
		assertTrue(pdf.contains("Anic Ana 0.00 168.") && pdf.contains("1,680.00 1,344.00 1,234.00 30.00 1,264.00 50.00 1,214.00"), pdf);
		// Each column sums both workers. Gross 1,680.00 + 1,200.00 = 2,880.00, net before tax
		// 2,304.00, net 1,234.00 + 905.00 = 2,139.00. Adding the 30.00 allowance gives 2,169.00,
		// and subtracting the 50.00 deduction gives 2,119.00.
		assertTrue(pdf.contains("SVEUKUPNO : 0.00 2,880.00 2,304.00 2,139.00 30.00 2,169.00 50.00 2,119.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p20.main(SESSION.clone()), Od20p20.class, "Ok");
		assertTrue(pdf.contains("Rekapitulacija pla\u0107a radnika po OJ"), pdf);
		// 110.00 is the 100.00 tax and the 10.00 surtax together.
		assertTrue(pdf.contains("9701 Anic Ana 1,680.00 1,344.00 110.00 1,234.00 30.00 50.00 1,214.00"), pdf);
		assertTrue(pdf.contains("9702 Babic Branko 1,200.00 960.00 55.00 905.00 0.00 0.00 905.00"), pdf);
	}

	/** A worker with no tneto row gets no tax, allowance or deduction of the worker before. */
	@Test
	void placePoRadnicimaBezNeta() throws Exception {
		// Worker 9703 gets hours with a gross of 100 and a net of 80 but no net-pay row. The
		// expected line shows 80.00 carried through, with zeros where tax, allowance and deduction
		// would be.
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, brutizn, netizn, siforgj) values (?, 971, 9703, 1, 10, 100, 80, 0)",
				PODUZECE);
		try {
			String pdf = ispis(() -> Od20p10.main(SESSION.clone()), Od20p10.class, "Ok");
			assertTrue(pdf.contains("Cvitic Cvijeta") && pdf.contains("100.00 80.00 80.00 0.00 80.00 0.00 80.00"), pdf);
		} finally {
			sql(con, "delete from tradsat where poduzece = ? and sifrad = 9703", PODUZECE);
		}
	}

	/** Workers without qualification (0) get their own group and total, before the next qualification. */
	@Test
	void placePoStrucnojSpremiBezSpreme() throws Exception {
		// Qualification 0 gets a named row too. Moving worker 9702 to 5 splits the two workers
		// into groups of 1,680.00 and 1,200.00.
		sql(con, "insert into tstrusp (poduzece, strucsp, naziv) values (?, 0, 'Bez'), (?, 5, 'VSS')", PODUZECE, PODUZECE);
		sql(con, "update tradniko set strucsp = 5 where poduzece = ? and sifrad = 9702", PODUZECE);
		try {
			String pdf = ispis(() -> Od20p11.main(SESSION.clone()), Od20p11.class, "\u0160tampa", "w_brobrad", 971);
			assertTrue(pdf.contains("Ukupno za: 0 Bez 1,680.00") && pdf.contains("Ukupno za: 5 VSS 1,200.00"), pdf);
		} finally {
			sql(con, "update tradniko set strucsp = 0 where poduzece = ? and sifrad = 9702", PODUZECE);
			sql(con, "delete from tstrusp where poduzece = ?", PODUZECE);
		}
	}

	/** The processing number is required: 0 is refused with a message and nothing is printed. */
	@Test
	void placePoStrucnojSpremi() throws Exception {
		String pdf = ispis(() -> Od20p11.main(SESSION.clone()), Od20p11.class, "\u0160tampa", "w_brobrad", 971);
		assertTrue(pdf.contains("1 9701 Anic Ana 168 0.00 0 1,680.00 1,344.00 1,234.00 30.00 1,264.00"), pdf);
		closeAll();

		// The set of PDFs taken before the click must equal the set after it, which shows the
		// refused print wrote no file.
		Set<File> prije = pdfs();
		click(otvori(() -> Od20p11.main(SESSION.clone()), Od20p11.class), "\u0160tampa");
		assertEquals("Unesi broj obrade!", dialog().trim());
		assertEquals(prije, pdfs());
	}

	/** Export u CSV writes the rows the list prints into the chosen file. */
	@Test
	void popisPlacaPoOjICsv() throws Exception {
		String pdf = ispis(() -> Od20p19.main(SESSION.clone()), Od20p19.class, "Ok");
		assertTrue(pdf.contains("Za organizacionu jedinicu : 9740 Pogon A 1. 9701 Anic Ana 1,680.00 1,344.00 110.00 1,234.00 30.00 50.00 1,214.00"),
				pdf);
		closeAll();

		// The file name carries the company code. The export below writes to this file, and it is
		// read back from there.
		File f = spremi(new File(System.getProperty("java.io.tmpdir"), "od20p19_" + OdObrada.PODUZECE + ".csv"));
		click(otvori(() -> Od20p19.main(SESSION.clone()), Od20p19.class), "Export u CSV");
		String csv = csv(f);
		// Text columns are written as ="..." and amounts as plain decimals with no grouping, while
		// the printed list uses grouped two-place amounts.
		assertTrue(csv.contains("=\"1.\";=\"9701\";=\"Anic Ana\";1680.0;1344.0;110.0;1234.0;30.0;50.0;1214.0"), csv);
		f.delete();
		// the export keeps the operator's folder for the next one
		sql(con, "delete from tuserprop where username = 'admin' and prog = 'Od20p19'");
	}

	@Test
	void rekapitulacijaPlacaPoOj() throws Exception {
		String pdf = ispis(() -> Od20p21.main(SESSION.clone()), Od20p21.class, "Ok");
		assertTrue(pdf.contains("9740 1 Pogon A 1,680.00 1,344.00 110.00 1,234.00 30.00 50.00 1,214.00"), pdf);
		assertTrue(pdf.contains("SVEUKUPNO : 2,880.00 2,304.00 165.00 2,139.00 30.00 50.00 2,119.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p27.main(SESSION.clone()), Od20p27.class, "Ok");
		assertTrue(pdf.contains("9741 1 Pogon B 1,200.00 960.00 55.00 905.00 0.00 0.00 905.00 198.00"), pdf);
		// The extra last column matches the contribution grand total of Od20p08, 475.20.
		assertTrue(pdf.contains("SVEUKUPNO : 2,880.00 2,304.00 165.00 2,139.00 30.00 50.00 2,119.00 475.20"), pdf);
	}

	@Test
	void troskoviOsoblja() throws Exception {
		String pdf = ispis(() -> Od20p42.main(SESSION.clone()), Od20p42.class, "Ok");
		assertTrue(pdf.contains("9740 Pogon A 1,680.00 336.00 110.00 1,234.00 277.20"), pdf);
	}

	/** Cvitic has hours but no net-pay row: the tax of Pogon A stays Ana's 110.00. */
	@Test
	void troskoviOsobljaRadnikBezNeta() throws Exception {
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, brutizn, netizn, siforgj) values (?, 971, 9703, 1, 10, 100, 80, 0)",
				PODUZECE);
		try {
			String pdf = ispis(() -> Od20p42.main(SESSION.clone()), Od20p42.class, "Ok");
			// The OJ's gross grows by worker 9703's 100.00 to 1,780.00, while the tax column stays
			// at 110.00.
			assertTrue(pdf.contains("9740 Pogon A 1,780.00 336.00 110.00 "), pdf);
		} finally {
			sql(con, "delete from tradsat where poduzece = ? and sifrad = 9703", PODUZECE);
		}
	}

	@Test
	void exportPoRadnicimaSatimaINaknadama() throws Exception {
		File f = spremi(new File(System.getProperty("java.io.tmpdir"), "od20p44_" + OdObrada.PODUZECE + ".csv"));
		click(otvori(() -> Od20p44.main(SESSION.clone()), Od20p44.class), "Export u CSV");
		String csv = csv(f);
		assertTrue(csv.contains("=\"9701\";=\"Anic Ana\";=\"Referent\""), csv);
		// 1,987.200 equals 1,680.000 + 277.200 + 30.000, and this export prints three decimals
		// with grouping.
		assertTrue(csv.contains("1,680.000;1,680.000;277.200") && csv.contains("30.000;1,987.200;1,264.000"), csv);
		f.delete();
	}

	@Test
	void placeZaGodinuPoOj() throws Exception {
		Set<File> prije = pdfs();
		click(otvori(() -> Od20p38.main(SESSION.clone()), Od20p38.class, "w_odbrobrad", 971, "w_dobrobrad", 971), "\u0160tampa");
		// Whitespace is collapsed so that expected phrases can span the report's line breaks.
		String pdf = report(prije).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("PREGLED PLA\u0106A ZA GODINU: 2097 OD OBRADE: 971 DO: 971"), pdf);
		assertTrue(pdf.contains("SIJE\u010cANJ 168 2,880.00 576.00") && pdf.contains("UKUPNO 168 2,880.00 576.00"), pdf);
	}
}
