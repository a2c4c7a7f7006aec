/*
 * Prints the od20 hours recaps from their main methods over the run OdObrada seeds once for the
 * class. Each line is checked for worked hours against hours paid by the hour, per worker and per
 * organisational unit at several levels. The connection is static. Windows close after each test
 * and the seeded rows are removed after the last one. Tests that add hours, move them to another
 * place, close the run or add redistribution balances undo that in finally, so later tests see the
 * seeded run.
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
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.OdObrada;

import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The hours recaps of od20 started from their mains over run 971 of OdObrada: regular work counts
 * as worked hours (Ana 160, Branko 100), annual and sick leave only as hours paid by the hour (Ana
 * 168, Branko 120).
 */
class Od20SatiTest {

	/**
	 * Shared by all tests and opened and closed by the static hooks.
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

	/** Grouped by hour type with subtotals, or one line per worker; the active filter leaves out who left. */
	@Test
	void radniciPoVrstamaSati() throws Exception {
		String pdf = ispis(() -> Od20p01.main(SESSION.clone()), Od20p01.class, "Ok");
		assertTrue(pdf.contains("Za vrstu sati : 1 Redovni rad 1. 9701 Anic Ana 160.00 2. 9702 Babic Branko 100.00 Ukupno za : 1 Redovni rad 260.00"),
				pdf);
		// The grand total of 288.00 is the paid hours of both workers: 168.00 + 120.00.
		assertTrue(pdf.contains("Za vrstu sati : 3 Bolovanje 1. 9702 Babic Branko 20.00 Ukupno za : 3 Bolovanje 20.00 SVEUKUPNO : 288.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p14.main(SESSION.clone()), Od20p14.class, "Ok");
		assertTrue(pdf.contains("1. 9701 Anic Ana 160.00 1,600.00") && pdf.contains("SVEUKUPNO : 288.00 2,880.00"), pdf);
		closeAll();

		// Worker 9703 gets regular hours. The filter in the form below must leave this worker out.
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, brutizn) values (?, 971, 9703, 1, 10, 100)", PODUZECE);
		try {
			// The hours-type range 1 to 1 keeps only regular work, which is why the total falls to
			// 260.00.
			Od20p01 f = OdObrada.otvori(() -> Od20p01.main(SESSION.clone()), Od20p01.class, "w_vrsatod", 1, "w_vrsatdo", 1);
			AbstractButton aktivni = (AbstractButton) field(f, "button2");
			AbstractButton poVrsti = (AbstractButton) field(f, "b_rsati");
			edt(() -> {
				aktivni.setSelected(true);
				// With b_rsati off the print has one line per worker and no hour-type groups.
				poVrsti.setSelected(false);
			});
			pdf = OdObrada.ispisForme(f, "Ok");
			assertTrue(pdf.contains("Samo aktivni") && pdf.contains("1. 9701 Anic Ana 160.00 2. 9702 Babic Branko 100.00 SVEUKUPNO : 260.00"), pdf);
			assertFalse(pdf.contains("Cvitic"), pdf);
		} finally {
			sql(con, "delete from tradsat where poduzece = ? and sifrad = 9703", PODUZECE);
		}
	}

	@Test
	void odradeniSatiPoRadnicima() throws Exception {
		String pdf = ispis(() -> Od20p28.main(SESSION.clone()), Od20p28.class, "Ok");
		// Each worker line carries two columns, worked hours and paid hours: 160.00 and 168.00,
		// then 100.00 and 120.00.
		assertTrue(pdf.contains("1. 9701 Anic Ana 160.00 168.00 2. 9702 Babic Branko 100.00 120.00 SVEUKUPNO : 260.00 288.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p29.main(SESSION.clone()), Od20p29.class, "Ok");
		assertTrue(pdf.contains("Za organizacionu jedinicu : 9740 Pogon A 1. 9701 Anic Ana 160.00 168.00 Ukupno OJ : 9740 160.00 168.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p34.main(SESSION.clone()), Od20p34.class, "Ok");
		assertTrue(pdf.contains("Za organizacionu jedinicu : 9730 Odjel 1. 9701 Anic Ana 160.00 168.00 2. 9702 Babic Branko 100.00 120.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p35.main(SESSION.clone()), Od20p35.class, "Ok");
		// The highest unit gathers both workers, so its totals equal the grand totals.
		assertTrue(pdf.contains("Za organizacionu jedinicu : 9720 Sektor") && pdf.contains("Ukupno OJ : 9720 260.00 288.00"), pdf);
	}

	/** The OJ range of level 40 leaves out the workers of the other unit. */
	@Test
	void odradeniSatiZaRasponOj() throws Exception {
		// Only unit 9741 is in range, so only worker 9702's hours remain.
		String pdf = ispis(() -> Od20p29.main(SESSION.clone()), Od20p29.class, "Ok", "w_odmt", 9741, "w_domt", 9741);
		assertTrue(pdf.contains("9702 Babic Branko 100.00 120.00") && pdf.contains("SVEUKUPNO : 100.00 120.00"), pdf);
		assertFalse(pdf.contains("Anic"), pdf);
	}

	@Test
	void odradeniSatiPoOj() throws Exception {
		String pdf = ispis(() -> Od20p30.main(SESSION.clone()), Od20p30.class, "Ok");
		assertTrue(pdf.contains("9750 1 Mjesto A 160.00 168.00 9751 1 Mjesto B 100.00 120.00 SVEUKUPNO : 260.00 288.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p31.main(SESSION.clone()), Od20p31.class, "Ok");
		assertTrue(pdf.contains("9740 1 Pogon A 160.00 168.00 9741 1 Pogon B 100.00 120.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p32.main(SESSION.clone()), Od20p32.class, "Ok");
		assertTrue(pdf.contains("9730 2 Odjel 260.00 288.00"), pdf);
		closeAll();

		pdf = ispis(() -> Od20p33.main(SESSION.clone()), Od20p33.class, "Ok");
		assertTrue(pdf.contains("9720 2 Sektor 260.00 288.00"), pdf);
	}

	/** Hours booked on another place count for that place, not for the worker's own. */
	@Test
	void satiNaDrugomMjestu() throws Exception {
		// Worker 9701's type 2 hours move to place 9751. Place A's paid hours drop from 168 to
		// 160, and place B's rise from 120 to 128 with a second worker counted.
		sql(con, "update tradsat set siforgj = 9751 where poduzece = ? and sifrad = 9701 and sifvrsat = 2", PODUZECE);
		try {
			String pdf = ispis(() -> Od20p30.main(SESSION.clone()), Od20p30.class, "Ok");
			assertTrue(pdf.contains("9750 1 Mjesto A 160.00 160.00 9751 2 Mjesto B 100.00 128.00"), pdf);
		} finally {
			// Every row of worker 9701 is set back to siforgj 0, the value the seeded rows are
			// restored to.
			sql(con, "update tradsat set siforgj = 0 where poduzece = ? and sifrad = 9701", PODUZECE);
		}
	}

	/** Sorted by the number of hours, the largest balance of the closed run comes first. */
	@Test
	void satiZaPreraspodjeluPoBrojuSati() throws Exception {
		// Closing the run makes the report read the balances stored for run 971 itself.
		sql(con, "update tparmobr set statobr = 1 where poduzece = ? and brobrad = 971", PODUZECE);
		sql(con, "insert into tpresat (poduzece, brobrad, sifrad, szpr, stanjes) values (?, 971, 9701, 30, -4), (?, 971, 9702, 30, 12.5)",
				PODUZECE, PODUZECE);
		try {
			Od20p41 f = OdObrada.otvori(() -> Od20p41.main(SESSION.clone()), Od20p41.class);
			JComboBox<?> sort = (JComboBox<?>) field(f, "sortCombo");
			// Index 2 sorts by the number of hours, largest first, so 12.50 comes before -4.00
			// even though worker 9702 has the higher code.
			edt(() -> sort.setSelectedIndex(2));
			String pdf = OdObrada.ispisForme(f, "Ok");
			assertTrue(pdf.contains("1 9702 Babic Branko 12.50 2 9701 Anic Ana -4.00"), pdf);
		} finally {
			sql(con, "update tparmobr set statobr = 0 where poduzece = ? and brobrad = 971", PODUZECE);
			sql(con, "delete from tpresat where poduzece = ?", PODUZECE);
		}
	}

	/** An open run carries the balance of the latest earlier run; its query groups on the company that the subqueries read. */
	@Test
	void satiZaPreraspodjeluOtvoreneObrade() throws Exception {
		// The balance is stored on run 970 while run 971 stays open. The open run must show it as
		// carried over.
		sql(con, "insert into tpresat (poduzece, brobrad, sifrad, szpr, stanjes) values (?, 970, 9701, 30, 12.5)", PODUZECE);
		try {
			String pdf = ispis(() -> Od20p41.main(SESSION.clone()), Od20p41.class, "Ok");
			assertTrue(pdf.contains("9701 Anic Ana 12.50"), pdf);
		} finally {
			sql(con, "delete from tpresat where poduzece = ?", PODUZECE);
		}
	}

	/** The balance of hours for redistribution of a closed run as the closing left it in tpresat. */
	@Test
	void satiZaPreraspodjelu() throws Exception {
		sql(con, "update tparmobr set statobr = 1 where poduzece = ? and brobrad = 971", PODUZECE);
		sql(con, "insert into tpresat (poduzece, brobrad, sifrad, szpr, stanjes) values (?, 971, 9701, 30, 12.5), (?, 971, 9702, 30, -4)",
				PODUZECE, PODUZECE);
		try {
			String pdf = ispis(() -> Od20p41.main(SESSION.clone()), Od20p41.class, "Ok");
			assertTrue(pdf.contains("1 9701 Anic Ana 12.50 2 9702 Babic Branko -4.00"), pdf);
		} finally {
			sql(con, "update tparmobr set statobr = 0 where poduzece = ? and brobrad = 971", PODUZECE);
			sql(con, "delete from tpresat where poduzece = ?", PODUZECE);
		}
	}
}
