/*
 * Runs the contract calculation of the UgData run and checks what it writes. obradi starts
 * Ug13p01_1 and presses Obradi. The work goes on after the click, so tests wait on the database
 * and on the form's poruka label. Other tests call UgData.obrada directly to calculate without the
 * form. Each test seeds afresh, and clean closes the windows before the data are cleared.
 */
package hr.obradex.ug.ug13p01;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BROBRAD;
import static hr.obradex.ug.UgData.SIFRAD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import hr.obradex.ug.UgData;

import java.sql.Connection;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Obrada ugovora (Ug13p01_1) started from its main with the session: the contract calculation of
 * the open run.
 */
class Ug13p01Test {

	Connection con;

	@BeforeEach
	void seed() throws Exception {
		con = db();
		UgData.seed(con);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		UgData.ocisti(con);
		con.close();
	}

	/**
	 * Returns right after the click, before the calculation has ended.
	 */
	private void obradi() throws Exception {
		edt(() -> Ug13p01_1.main(ARGS));
		click(window(Ug13p01_1.class), "Obradi");
	}

	/*
	 * Worked case, by hand with the seeded rates: the formula tradmje_ug("brbod") gives 4,000.00 per
	 * unit, 1 unit: gross 4,000.00. From the gross: MIO I 15 % = 600.00, MIO II 5 % = 200.00, net
	 * (income) 4,000.00 - 800.00 = 3,200.00. On the gross: health 16.5 % = 660.00. Personal
	 * allowance: minimum 560.00 x factor 1.5 = 840.00, tax base 3,200.00 - 840.00 = 2,360.00. Tax:
	 * the first bracket 0 - 2,000 whole, its fixed 400.00 (20 % of 2,000), then 360.00 x 30 % =
	 * 108.00, tax 508.00. Paid: 3,200.00 - 508.00 = 2,692.00 (the allowance of 150.00 is paid apart
	 * in tneto_ug.naknada).
	 */
	@Test
	void obradaCalculatesGrossContributionsTaxAndNet() throws Exception {
		obradi();
		// A failing query counts as not yet, so polling goes on instead of ending the test.
		await(() -> {
			try {
				return one(con, "select count(*) from tregos_ug where poduzece = 1 and brobrad = ?", BROBRAD).equals("1");
			} catch (Exception e) {
				return false;
			}
		}, "the R-S row of the run");
		JLabel poruka = (JLabel) field(window(Ug13p01_1.class), "poruka");
		// The R-S row can be written before the process ends, so the checks also wait for the end
		// message.
		await(() -> poruka.getText().contains("Proces zavr"), "the end of the run");
		assertEquals("4000.0000|3200.0000", one(con, "select brutizn || '|' || netizn from tradsat_ug where poduzece = 1 and brobrad = ? and sifrad = ?", BROBRAD, SIFRAD));
		List<String> dop = rows(con, "select sifdop || ':' || iznosdop from tobrplac_ug where poduzece = 1 and brobrad = ? and sifrad = ? order by sifdop", BROBRAD, SIFRAD);
		// Ordered by code: MIO I 600.00, MIO II 200.00, health 660.00, as in the worked case
		// above.
		assertEquals(List.of("2601:600.0000", "2602:200.0000", "2603:660.0000"), dop);
		// placa 3,200.00, naknada 150.00, tax base 2,360.00, tax 508.00 and personal allowance
		// 840.00.
		assertEquals("3200.0000|150.0000|2360.0000|508.0000|840.0000", one(con,
				"select placa || '|' || naknada || '|' || poreosno || '|' || poreizno || '|' || iznosol from tneto_ug where poduzece = 1 and brobrad = ? and sifrad = ?", BROBRAD, SIFRAD));
		assertEquals("4000.0000|600.0000|200.0000|660.0000|508.0000|2692.0000", one(con,
				"select bruto || '|' || mio1 || '|' || mio2 || '|' || zdrav || '|' || porez || '|' || placan from tregos_ug where poduzece = 1 and brobrad = ?", BROBRAD));
	}

	/** A closed run is not calculated again: the process ends with its error and without a row of it. */
	@Test
	void aClosedRunIsNotCalculated() throws Exception {
		sql(con, "update tparmobr_ug set statobr = 1 where poduzece = 1 and brobrad = ?", BROBRAD);
		obradi();
		JLabel poruka = (JLabel) field(window(Ug13p01_1.class), "poruka");
		// Only a fixed part of the message is matched.
		await(() -> poruka.getText().contains("zaklju"), "the error of the closed run");
		assertEquals("0", one(con, "select count(*) from tneto_ug where poduzece = 1 and brobrad = ?", BROBRAD));
		// The seeded hours row of the run keeps a gross of 0.0000, because the calculation wrote
		// nothing to it.
		assertEquals("0.0000", one(con, "select brutizn from tradsat_ug where poduzece = 1 and brobrad = ?", BROBRAD));
	}

	/** A second calculation of the open run refreshes the worker's R-S row with the new gross. */
	@Test
	void aSecondCalculationRefreshesTheRsRow() throws Exception {
		UgData.obrada();
		// With one unit the gross follows brbod, so it becomes 5,000.00 instead of 4,000.00.
		sql(con, "update tradmje_ug set brbod = 5000 where poduzece = 1 and sifram = ?", UgData.SIFRAM);
		UgData.obrada();
		assertEquals("5000.0000", one(con, "select bruto from tregos_ug where poduzece = 1 and brobrad = ?", BROBRAD));
	}

	/** The JOPPD step of the calculation sees the rows the calculation wrote: the worker gets his JOPPD lines. */
	@Test
	void theCalculationFillsTheWorkersJoppdLine() throws Exception {
		UgData.obrada();
		// Any count other than 0 passes; the number of lines isn't fixed here.
		assertNotEquals("0", one(con, "select count(*) from tjoppd_pm_ug where poduzece = 1 and brobrad = ? and sifrad = ?", BROBRAD, SIFRAD));
	}
}
