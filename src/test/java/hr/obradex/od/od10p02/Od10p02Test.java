/*
 * Checks that the hours form Od10p02_1 does not carry one worker's contribution reduction over to
 * the next worker. Setup seeds the OdObrada run and gives worker 9701 umanjdop 2 with
 * iznosumanjdop 50. The test loads 9701 through radnik, presses Clear and loads 9702. It then
 * enters and saves one row of hours, waits until the row is in tradsat and checks 9702's stored
 * reduction.
 */
package hr.obradex.od.od10p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.OdObrada;

import java.awt.Robot;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Od10p02, Sati po radniku: the hours of run 971 of OdObrada, where Ana (9701) works for more
 * employers (umanjdop 2) with a contribution reduction of 50.00 and Branko (9702) has none.
 */
class Od10p02Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		OdObrada.seed(con);
		// Only 9701 gets a reduction, so any nonzero amount later found on 9702 came from the
		// form, not the seed.
		sql(con, "update tradniko set umanjdop = 2, iznosumanjdop = 50 where poduzece = ? and sifrad = 9701", OdObrada.PODUZECE);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		OdObrada.brisi(con);
	}

	/** Enters the worker and moves on to the hour type, which loads the worker and his hours. */
	static void radnik(Od10p02_1 f, int sifrad) throws Exception {
		type(f, "w_sifrad", sifrad);
		JFormattedTextField vrsat = (JFormattedTextField) field(f, "w_sifvrsat");
		// Gaining focus on the hour-type field is what loads the worker, so the FOCUS_GAINED event
		// is sent to that field on the event thread instead of moving real focus.
		edt(() -> vrsat.dispatchEvent(new FocusEvent(vrsat, FocusEvent.FOCUS_GAINED)));
		// waitForIdle lets the queued events run before the hours table is polled.
		new Robot().waitForIdle();
		JTable jt = find(f, JTable.class, t -> true);
		// The worker counts as loaded once the first cell of the hours table reads 1; await polls
		// until then.
		await(() -> "1".equals(String.valueOf(jt.getValueAt(0, 0)).trim()), "the hours of worker " + sifrad);
	}

	@Test
	void umanjenjeNePrelaziNaDrugogRadnika() throws Exception {
		Od10p02 list = OdObrada.otvori(() -> Od10p02.main(OdObrada.SESSION.clone()), Od10p02.class);
		press(list, "Dodavanje");
		Od10p02_1 f = window(Od10p02_1.class);
		radnik(f, 9701);
		press(f, "Clear");
		radnik(f, 9702);
		type(f, "w_sifvrsat", 2);
		type(f, "w_brsat", 8.0);
		type(f, "w_datumod", Date.valueOf("2097-01-01"));
		type(f, "w_datumdo", Date.valueOf("2097-01-31"));
		press(f, "OK");
		// A failing query counts as not yet, so await keeps polling until exactly one row of hour
		// type 2 exists for 9702.
		await(() -> {
			try {
				return "1".equals(one(con, "select count(*) from tradsat where poduzece = ? and brobrad = ? and sifrad = 9702 and sifvrsat = 2",
						OdObrada.PODUZECE, OdObrada.OBRADA));
			} catch (Exception e) {
				return false;
			}
		}, "the hours of Branko");
		// FM990.00 prints zero as 0.00, so 9702 must still have no reduction; 50.00 would mean
		// 9701's value was saved onto 9702.
		assertEquals("0.00", one(con, "select to_char(iznosumanjdop, 'FM990.00') from tradniko where poduzece = ? and sifrad = 9702", OdObrada.PODUZECE));
	}
}
