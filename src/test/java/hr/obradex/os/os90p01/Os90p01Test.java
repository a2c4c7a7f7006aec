/*
 * Runs the amortization status check Os90p01 from its main on Osnovna's data plus asset 4 "Mis"
 * and its two runs. Its confirmation question is answered with Da by a thread from MenuFD.answer,
 * started before the screen. The check runs apart from the test thread, so each test polls with
 * await until asset 4 reaches status 2. Only then does it read the closing dialog and check the
 * status and the inamo mark of each run.
 */
package hr.obradex.os.os90p01;

import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.test.Osnovna.GOD;
import static hr.obradex.test.Osnovna.POD;
import static hr.obradex.test.Osnovna.S;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.Osnovna;
import hr.obradex.util.IniXml;

import java.sql.Connection;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Kontrola statusa amortizacije from its main: an asset whose amortization has reached its purchase
 * value (4 Mis, 100.00 in runs 1 and 2) is closed (status 2) and its last run marked; the partly
 * amortized ones of Osnovna stay open.
 */
class Os90p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Osnovna.seed(con);
		// Mis: purchase value 100, bought on 5 January, status 0, that is open.
		sql(con, "insert into tosa (poduzece, godina, oj, sifosa, nazosa, sifgrup, rj, brkom, datnab, iznosna, vrpro, status) values (?, ?, 0, 4, 'Mis', 1, 10, 1, ?::date, 100, 1, 0)",
				POD, GOD, Osnovna.datum("01-05"));
		String s = "insert into tstavka_os (poduzece, godina, oj, brobrad, sifosa, sifgrup, stopa, ggamo, mmamo, iznosam, statsav) values (?, ?, 0, ?, 4, 1, 25, ?, ?, ?, 0)";
		// Run 1 in June with 60 and run 2 in December with 40: 60 + 40 = 100, the purchase value,
		// so the asset is fully amortized by run 2.
		sql(con, s, POD, GOD, 1, GOD, 6, 60);
		sql(con, s, POD, GOD, 2, GOD, 12, 40);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		Osnovna.clean(con);
		con.close();
	}

	@Test
	void kontrolaStatusaClosesTheFullyAmortizedAssets() throws Exception {
		IniXml.IniXml();
		Thread da = MenuFD.answer("Da");
		SwingUtilities.invokeLater(() -> Os90p01.main(S));
		// Waits at most 20 seconds for the answering thread to finish.
		da.join(20000);
		MenuFD.await(() -> {
			try {
				return "2".equals(one(con, "select status from tosa where poduzece = ? and sifosa = 4", POD));
			} catch (Exception e) {
				return false;
			}
		}, "status 2");
		// A short pause after the status change before the closing dialog is read.
		Thread.sleep(300);
		String msg = MenuFD.dialog();
		assertTrue(msg.contains("Kontrola statusa amortizacije"), msg);
		assertEquals("2", one(con, "select status from tosa where poduzece = ? and sifosa = 4", POD));
		// Ordered by brobrad: run 1 keeps 0 and run 2 gets 1, so only the last run is marked.
		assertEquals("0|1", String.join("|", MenuFD.rows(con, "select inamo from tstavka_os where poduzece = ? and sifosa = 4 order by brobrad", POD)));
		// 500.00 of the Laptop's 1000.00 is amortized: it stays open
		assertEquals("0", one(con, "select status from tosa where poduzece = ? and sifosa = 1", POD));
		assertEquals("0", one(con, "select inamo from tstavka_os where poduzece = ? and sifosa = 1", POD));
	}

	@Test
	void kontrolaStatusaMarksTheLastRunOfTheChosenOj() throws Exception {
		// a later run of the Mis in another OJ is not part of this OJ's amortization
		sql(con, "insert into tstavka_os (poduzece, godina, oj, brobrad, sifosa, sifgrup, stopa, ggamo, mmamo, iznosam, statsav) values (?, ?, 1, 3, 4, 1, 25, ?, 12, 10, 0)", POD, GOD, GOD);
		IniXml.IniXml();
		Thread da = MenuFD.answer("Da");
		SwingUtilities.invokeLater(() -> Os90p01.main(S));
		da.join(20000);
		MenuFD.await(() -> {
			try {
				return "2".equals(one(con, "select status from tosa where poduzece = ? and sifosa = 4", POD));
			} catch (Exception e) {
				return false;
			}
		}, "status 2");
		Thread.sleep(300);
		MenuFD.dialog();
		// Runs 1, 2 and 3 in order: run 2 is marked even though run 3 of unit 1 is later.
		assertEquals("0|1|0", String.join("|", MenuFD.rows(con, "select inamo from tstavka_os where poduzece = ? and sifosa = 4 order by brobrad", POD)));
	}
}
