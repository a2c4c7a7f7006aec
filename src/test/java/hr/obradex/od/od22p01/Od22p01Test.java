/*
 * Runs the seniority bonus calculation from its main on OdObrada's workers as of 30.06.2026. It
 * checks both the printed report and the minulir value written to each worker in tradniko. Each
 * test seeds the data afresh and removes it afterwards. The first test counts total years with a
 * limit of 10; the second selects button5 to count only years in the company and sets no limit.
 */
package hr.obradex.od.od22p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.test.OdObrada.PODUZECE;
import static hr.obradex.test.OdObrada.SESSION;
import static hr.obradex.test.OdObrada.ispisForme;
import static hr.obradex.test.OdObrada.otvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.OdObrada;

import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Obračun minulog rada from its main: on 30.06.2026 Ana has 26 years in the company and 3 before,
 * Branko 6 years; 0.5 % a year, capped by the limit.
 */
class Od22p01Test {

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

	List<String> minuli() throws Exception {
		// Reads back the stored percentage of every worker of the company as "code|minulir",
		// ordered by code.
		return rows(con, "select sifrad, minulir from tradniko where poduzece = ? order by sifrad", PODUZECE);
	}

	@Test
	void ukupniStazSGranicnimPostotkom() throws Exception {
		Od22p01 f = otvori(() -> Od22p01.main(SESSION.clone()), Od22p01.class, "w_datumdo", Date.valueOf("2026-06-30"), "w_limitp", 10);
		String pdf = ispisForme(f, "Ok");
		assertTrue(pdf.contains("Na dan 30.06.2026, ukupan sta\u017e, grani\u010dni postotak 10"), pdf);
		// Ana's 29 total years at 0.5 % would give 14.5, which the limit caps at 10.00; Branko's 6
		// years give 3.00.
		assertTrue(pdf.contains("9701 Anic Ana 10.01.2000 29 5 20 10.00 9702 Babic Branko 01.03.2020 6 3 29 3.00"), pdf);
		assertEquals(List.of("9701|10.0000", "9702|3.0000", "9703|0.0000"), minuli());
	}

	/** Only the years in the company count, without a limit. */
	@Test
	void samoStazUPoduzecu() throws Exception {
		Od22p01 f = otvori(() -> Od22p01.main(SESSION.clone()), Od22p01.class, "w_datumdo", Date.valueOf("2026-06-30"));
		AbstractButton poduzece = (AbstractButton) field(f, "button5");
		// Selecting button5 switches the count to years in the company only.
		edt(() -> poduzece.setSelected(true));
		String pdf = ispisForme(f, "Ok");
		// Only Ana's 26 years in the company count: 26 × 0.5 = 13.00, and with no limit set
		// nothing caps it.
		assertTrue(pdf.contains("9701 Anic Ana 10.01.2000 26 5 20 13.00"), pdf);
		assertEquals(List.of("9701|13.0000", "9702|3.0000", "9703|0.0000"), minuli());
	}
}
