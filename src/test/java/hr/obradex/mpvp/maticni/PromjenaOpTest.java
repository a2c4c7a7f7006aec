/*
 * Changes the operator of the Maticni program and checks its session. Each test first runs on a
 * fresh company 971 with one operator, op971, seeded in setUp. prijava then drives the Promjena
 * Operatera screen: it picks the row of company 971, presses Ok and fills the password dialog.
 * After that the tests read Maticni's static session fields.
 */
package hr.obradex.mpvp.maticni;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Matični > Promjena Operatera: from the session of company 1 the operator op971 of the
 * company 971 (year 2026, shop 7) logs in, and Maticni works on in that company.
 */
class PromjenaOpTest {

	/**
	 * One connection per test, opened in setUp and used by tearDown for the cleanup deletes.
	 */
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		// Runs the cleanup first, so rows that an aborted earlier run left for company 971 cannot
		// break the inserts below.
		tearDown();
		sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (971, 2026, 'Poduzece H9', 0)");
		// The operator row fixes what the session must become after login: nivo 0, warehouse 0 and
		// shop 7, checked against the Maticni fields in the first test.
		sql(con, "insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina) values (971, 'op971', 'lozinka9', 'Operater H9', 0, 0, 7)");
	}

	@AfterEach
	void tearDown() throws Exception {
		// Closes the screens before the rows they read are deleted.
		closeAll();
		sql(con, "delete from tauthor where poduzece = 971");
		sql(con, "delete from tpoduzece where poduzece = 971");
		// Starts Maticni with a clone of the session of company 1 (operator admin), so ARGS stays
		// as it is whatever main does with its array. It is then closed again.
		edt(() -> Maticni.main(ARGS.clone()));
		closeAll();
	}

	private PromjenaOp.Ulozinka prijava(String lozinka) throws Exception {
		MaticniMenu.start("Matični", "Promjena Operatera");
		PromjenaOp p = window(PromjenaOp.class);
		JTable jt = MenuFD.find(p, JTable.class, t -> true);
		edt(() -> {
			// Selects the row whose first column, trimmed, is 971; if no row matches, nothing is
			// selected.
			for (int i = 0; i < jt.getRowCount(); i++)
				if ("971".equals(jt.getValueAt(i, 0).toString().trim())) jt.setRowSelectionInterval(i, i);
		});
		edt(gumb(p, "Ok")::doClick);
		PromjenaOp.Ulozinka u = window(PromjenaOp.Ulozinka.class);
		edt(() -> {
			u.w_korisnik.setText("op971");
			u.w_password.setText(lozinka);
		});
		// The returned dialog lets a test read the message it shows after the OK button.
		edt(gumb(u, "OK")::doClick);
		return u;
	}

	@Test
	void theOperatorOfTheChosenCompanyTakesOver() throws Exception {
		prijava("lozinka9");
		// The year 2026 comes from the tpoduzece row and shop 7 from tauthor.
		assertArrayEquals(new String[] {"971", "0", "0", "7", "2026", "0", "op971"}, new String[] {Maticni.w_poduzece, Maticni.w_nivo,
				Maticni.w_skladiste, Maticni.w_trgovina, Maticni.w_godina, Maticni.w_status, Maticni.w_operater});
		assertTrue(window(Maticni.class).isShowing());
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception {
		PromjenaOp.Ulozinka u = prijava("kriva");
		assertEquals(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"), ((javax.swing.JLabel) MenuFD.field(u, "poruka")).getText());
		// After the refusal the session still has the operator admin of company 1.
		assertEquals("admin", Maticni.w_operater);
	}
}
