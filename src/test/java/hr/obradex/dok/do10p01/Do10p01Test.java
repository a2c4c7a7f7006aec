/*
 * Checks two paths of the user-message forms under company 2910. The correction form must save a
 * message without changing its target, and the search must list only the messages that apply.
 * setUp first removes any leftovers and then inserts two messages valid for the next ten days. One
 * message targets org. unit 5 with no user, the other targets a user under unit 0. tearDownRows is
 * shared by set-up and tear-down, so a failed run cannot leave rows behind.
 */
package hr.obradex.dok.do10p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The messages to the users (Do10p01) from their mains: one for org. unit 5, one for user ana. */
class Do10p01Test {

	static final int POD = 2910;
	/**
	 * ID is the unit message and ID + 1 is the user message; both delete statements rely on
	 * exactly these two ids.
	 */
	static final int ID = 291001;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		tearDownRows();
		// One statement serves both rows; only the id, company, unit, user and text differ between
		// them.
		String p = "insert into tkor_poruke (vlasnik, id_poruka, global, poduzece, oj, kor_ime, vazno, sender, poruka, datum_unosa, datum_poc, datum_kraj, status) "
				+ "values ('', ?, 0, ?, ?, ?, 0, 'admin', ?, current_date, current_date, current_date + 10, 0)";
		sql(con, p, ID, POD, 5, "", "Sastanak odjela");
		sql(con, p, ID + 1, POD, 0, "ana", "Sastanak kod ravnatelja");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		tearDownRows();
		con.close();
	}

	void tearDownRows() throws Exception {
		sql(con, "delete from tkor_poruke where id_poruka in (?, ?)", ID, ID + 1);
		sql(con, "delete from tprg where poduzece = ?", POD);
	}

	@Test
	void ispravakOfAUnitMessageKeepsItForTheUnit() throws Exception {
		// The session is widened to eight arguments, and the message id at index 7 tells Do10p01_1
		// which message to open.
		String[] s = Arrays.copyOf(OStart.sesija(POD), 8);
		s[7] = String.valueOf(ID);
		OStart.main(() -> Do10p01_1.main(s));
		press(window(Do10p01_1.class), "OK");
		// global and oj are concatenated so one value checks both; "0 5" means the message is
		// still non-global and still belongs to unit 5.
		assertEquals("0 5", one(con, "select global || ' ' || oj from tkor_poruke where id_poruka = ?", ID));
	}

	@Test
	void traziWithTheProposedConditionsListsTodaysMessages() throws Exception {
		OStart.main(() -> Do10p01.main(OStart.sesija(POD)));
		press(window(Do10p01.class), Fun.Convert("Tra`i"));
		press(window(Do10p01_3.class), "Ok");
		List<Object> ids = new ArrayList<>();
		// The table model is read on the event thread, and column 9 holds the message id.
		edt(() -> {
			TableModel m = Do10p01.jt.getModel();
			for (int i = 0; i < m.getRowCount(); i++) ids.add(m.getValueAt(i, 9));
		});
		// the user message of today; the unit message is not of org. unit 0
		assertTrue(ids.contains(ID + 1) && !ids.contains(ID), ids.toString());
	}
}
