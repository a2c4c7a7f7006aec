/*
 * Prints the od20 payslips from their main methods over the payroll run that OdObrada seeds once
 * for the whole class. The connection is static and shared. Windows are closed after each test,
 * and the seeded rows are removed only after the last test. Any test that adds or changes rows
 * undoes that in finally, so the tests that follow still see the seeded run unchanged. Extra name
 * and value pairs passed to ispis or otvori fill range fields of the form before it prints.
 */
package hr.obradex.od.od20p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.test.OdObrada.PODUZECE;
import static hr.obradex.test.OdObrada.SESSION;
import static hr.obradex.test.OdObrada.ispis;
import static hr.obradex.test.OdObrada.ispisForme;
import static hr.obradex.test.OdObrada.otvori;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.OdObrada;

import java.sql.Connection;
import java.sql.Date;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The payslips of od20 started from their mains over run 971 of OdObrada. */
class Od20ListeTest {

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

	/**
	 * The expected part of worker 9701's slip: a net before tax of 1,344.00 minus 100.00 tax and
	 * 10.00 surtax gives 1,234.00. With the 30.00 allowance, 1,264.00 is left to pay out.
	 */
	static final String ANA = "UKUPNO DOPRINOSI IZ : 336.00 NETO PRIJE POREZA 1,344.00 OSOBNI ODBITAK 0.00 OSNOVICA ZA POREZ 0.00"
			+ " IZNOS POREZA 100.00 IZNOS PRIREZA 10.00 NETO 1,234.00 Prijevoz 30.00 UKUPNO NAKNADE : 30.00 OSTAJE ZA ISPLATU : 1,264.00";

	@Test
	void platnaListaZaRadnikePoOj() throws Exception {
		String pdf = ispis(() -> Od20p12.main(SESSION.clone()), Od20p12.class, "Ok");
		assertTrue(pdf.contains("Placa 01/2097 9701 Anic Ana OJ 9740 Pogon A 1 Referent") && pdf.contains(ANA), pdf);
		assertTrue(pdf.contains("9702 Babic Branko"), pdf);
	}

	/** The OJ range of the envelope payslips leaves out the workers of the other OJ. */
	@Test
	void platnaListaNaKuverti() throws Exception {
		String pdf = ispis(() -> Od20p15.main(SESSION.clone()), Od20p15.class, "Ok");
		assertTrue(pdf.contains("OJ 9740 Pogon A") && pdf.contains(ANA), pdf);
		closeAll();

		// Restricting both ends of the OJ range to 9741 should leave only worker 9702, whose
		// payout is 905.00.
		pdf = ispis(() -> Od20p24.main(SESSION.clone()), Od20p24.class, "Ok", "w_sifojod", 9741, "w_sifojdo", 9741);
		assertTrue(pdf.contains("Babic Branko") && pdf.contains("OSTAJE ZA ISPLATU : 905.00"), pdf);
		assertFalse(pdf.contains("Anic"), pdf);
	}

	/** The worker range of the payslip for the envelope (left and right form) leaves out the others. */
	@Test
	void platnaListaZaKuvertu() throws Exception {
		// Ok L and Ok R print the left and right forms. Each uses a one-worker range, so the other
		// worker must not appear.
		String pdf = ispis(() -> Od20p18.main(SESSION.clone()), Od20p18.class, "Ok L", "w_sifradod", 9701, "w_sifraddo", 9701);
		assertTrue(pdf.contains(ANA) && pdf.contains("Test banka d.d. ra\u010dun broj : 3201-1"), pdf);
		assertFalse(pdf.contains("Babic"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p18.main(SESSION.clone()), Od20p18.class, "Ok R", "w_sifradod", 9702, "w_sifraddo", 9702);
		assertTrue(pdf.contains("Babic Branko") && pdf.contains("OSTAJE ZA ISPLATU : 905.00"), pdf);
		assertFalse(pdf.contains("Anic"), pdf);
	}

	/**
	 * The annual-leave balance of the left (Ok L) and right (Ok R) slips: with no tpresat balance it
	 * starts from Ana's latest earlier hours row (run 970 of 2096: 160 hours carried over, szpr 20),
	 * before which she took 40 hours (run 969); run 971 uses 8, so 152 hours = 19 days.
	 */
	@Test
	void platnaListaZaKuvertuStanjeGoLijevo() throws Exception {
		String pdf = stanjeGo("Ok L");
		assertTrue(pdf.contains("Anic Ana") && pdf.contains("odmora na dan 31.01.2097: 19 dana"), pdf);
	}

	@Test
	void platnaListaZaKuvertuStanjeGoDesno() throws Exception {
		String pdf = stanjeGo("Ok R");
		assertTrue(pdf.contains("Anic Ana") && pdf.contains("odmora na dan 31.01.2097: 19 dana"), pdf);
	}

	/**
	 * Adds two closed earlier runs (statobr 1), hours type 4 with szpr 20, and 9701's hours on
	 * those runs, then prints the slip with the leave balance ticked. The finally block removes
	 * exactly these rows, so the other tests keep seeing only the seeded run.
	 */
	static String stanjeGo(String gumb) throws Exception {
		String obrada = "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, statobr, fondsat) values (?, ?, 2096, ?, ?, 'Placa', 1, 168)";
		sql(con, obrada, PODUZECE, 969, 11, Date.valueOf("2096-12-05"));
		sql(con, obrada, PODUZECE, 970, 12, Date.valueOf("2097-01-05"));
		sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, satnica, iznetpl, odrasat, szpr) values (?, 4, 'Prijenos GO', 0, 0, 0, 20)", PODUZECE);
		String sati = "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, siforgj) values (?, ?, 9701, ?, ?, 0)";
		sql(con, sati, PODUZECE, 969, 2, 40);
		sql(con, sati, PODUZECE, 970, 4, 160);
		try {
			Od20p18 f = otvori(() -> Od20p18.main(SESSION.clone()), Od20p18.class, "w_sifradod", 9701, "w_sifraddo", 9701);
			// The b_go box adds the leave balance to the slip. It is set on the event thread like
			// the other form changes.
			JCheckBox go = (JCheckBox) field(f, "b_go");
			edt(() -> go.setSelected(true));
			return ispisForme(f, gumb);
		} finally {
			sql(con, "delete from tradsat where poduzece = ? and brobrad in (969, 970)", PODUZECE);
			sql(con, "delete from tvrsat where poduzece = ? and sifvrsat = 4", PODUZECE);
			sql(con, "delete from tparmobr where poduzece = ? and brobrad in (969, 970)", PODUZECE);
		}
	}

	/** With no snapshot of the run, the job's points are those of the worker's own job position. */
	@Test
	void obracunBodoviRadnogMjesta() throws Exception {
		// The points go back to 0 in finally, so the seeded job positions are left with zero
		// points for the other tests.
		sql(con, "update tradmje set brbod = 2.5 where poduzece = ?", PODUZECE);
		try {
			String pdf = ispis(() -> Od20p23.main(SESSION.clone()), Od20p23.class, "Ok");
			assertTrue(pdf.contains("Referent 2.50"), pdf);
		} finally {
			sql(con, "update tradmje set brbod = 0 where poduzece = ?", PODUZECE);
		}
	}

	@Test
	void obracunPlaceINaknada() throws Exception {
		String pdf = ispis(() -> Od20p23.main(SESSION.clone()), Od20p23.class, "Ok");
		assertTrue(pdf.contains("OD test d.o.o. Ana Anic") && pdf.contains("3. OIB 12345678903"), pdf);
		assertTrue(pdf.contains("Obra\u010dun pla\u0107a i naknada za 1/2097") && pdf.contains("BRUTO 1 : 168 1,680.00"), pdf);
		// The windows are closed between prints, so each print starts with only its own form open.
		closeAll();

		pdf = ispis(() -> Od20p39.main(SESSION.clone()), Od20p39.class, "Ok L");
		assertTrue(pdf.contains("PODACI O RADNIKU PODACI O POSLODAVCU OD test d.o.o. OJ Pogon A"), pdf);
		assertTrue(pdf.contains("NETO PRIJE POREZA 1,344.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p40.main(SESSION.clone()), Od20p40.class, "Ok");
		assertTrue(pdf.contains("Obra\u010dun pla\u0107e i naknada za 1/2097") && pdf.contains("HR1210010051863000160 Test banka d.d."), pdf);
	}
}
