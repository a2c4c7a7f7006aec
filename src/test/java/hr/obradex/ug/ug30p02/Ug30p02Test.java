/*
 * Exercises the contract maintenance window against freshly seeded data for every test, since each
 * test changes rows the others rely on. Each test adjusts rows by SQL and starts the list window
 * on the event thread. It then drives the list or its add and edit forms: it selects the contract,
 * presses buttons and reads fields or the status message. Cleanup closes the windows first, then
 * removes the seeded data and the contract type that one test adds, and only then closes the
 * connection.
 */
package hr.obradex.ug.ug30p02;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BROBRAD;
import static hr.obradex.ug.UgData.SIFRAD;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.FtMenu;
import hr.obradex.ug.UgData;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Održavanje ugovora (Ug30p02) started from its main with the session, on the ug test data. */
class Ug30p02Test {

	/**
	 * Opened anew before every test and closed after it, because the tests below alter and insert
	 * rows.
	 */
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
		// Removes the contract type row that aContractOfARunWithoutDateIsChanged inserts; after
		// the other tests it matches nothing.
		sql(con, "delete from tipugo where poduzece = 1 and tipugo = 2601");
		con.close();
	}

	/** A worker without a first name still has the contract listed. */
	@Test
	void theContractOfAWorkerWithoutFirstNameIsListed() throws Exception {
		// A null first name is the edge case: the contract must still show in the list even though
		// the worker's name has a missing part.
		sql(con, "update tradniko_ug set ime = null where poduzece = 1 and sifrad = ?", SIFRAD);
		sql(con, "insert into tugovor (poduzece, brugo, sifrad, brobrad, bruto) values (1, 2601, ?, ?, 4000)", SIFRAD, BROBRAD);
		edt(() -> Ug30p02.main(ARGS));
		// There is no assertion; the test passes as long as select finds contract 2601 in the
		// list, and fails if the row is missing.
		FtMenu.select(window(Ug30p02.class), 2601);
	}

	/** A new contract takes the worker's tax of the run with its cents. */
	@Test
	void aNewContractTakesTheTaxWithCents() throws Exception {
		// The net rows with the tax exist only after the calculation, so it is run before the tax
		// is changed.
		UgData.obrada();
		// 508.25 has cents on purpose, so that a tax read or stored as a whole number would show
		// up as 508 in the field.
		sql(con, "update tneto_ug set poreizno = 508.25 where poduzece = 1 and brobrad = ? and sifrad = ?", BROBRAD, SIFRAD);
		edt(() -> Ug30p02.main(ARGS));
		press(window(Ug30p02.class), "Dodavanje");
		Ug30p02_1 f = window(Ug30p02_1.class);
		type(f, "w_sifrad", SIFRAD);
		JFormattedTextField s = (JFormattedTextField) field(f, "w_sifrad");
		// Calls every focus listener of the worker field directly on the event thread, as a real
		// focus loss would. The tax is filled from the worker's net row at that moment, not when
		// the text is typed.
		edt(() -> { for (FocusListener l : s.getFocusListeners()) l.focusLost(new FocusEvent(s, FocusEvent.FOCUS_LOST)); });
		// The field's value must be exactly 508.25 as a Double, with the cents intact.
		assertEquals(508.25, ((JFormattedTextField) field(f, "w_porez")).getValue());
	}

	/** A contract of a run without a processing date is changed. */
	@Test
	void aContractOfARunWithoutDateIsChanged() throws Exception {
		// A run with a null processing date is the edge case; editing its contract must still
		// save.
		sql(con, "update tparmobr_ug set datobr = null where poduzece = 1 and brobrad = ?", BROBRAD);
		sql(con, "insert into tipugo (poduzece, tipugo, opisugo) values (1, 2601, 'Ugovor o djelu')");
		// The contract rows take today's date for datu, datod and datdo, so only the run's date is
		// missing.
		sql(con, "insert into tugovor (poduzece, brugo, sifrad, brobrad, mjezad, tipugo, datu, datod, datdo) "
				+ "values (1, 2601, ?, ?, ?, 2601, current_date, current_date, current_date)", SIFRAD, BROBRAD, UgData.OJ);
		edt(() -> Ug30p02.main(ARGS));
		Ug30p02 list = window(Ug30p02.class);
		FtMenu.select(list, 2601);
		press(list, "Ispravak");
		Ug30p02_2 f = window(Ug30p02_2.class);
		press(f, "OK");
		// awaitText waits until the form's poruka field shows the message, because the save
		// reports its result after the press returns.
		awaitText(f, "poruka", "Podaci promjenjeni");
	}
}
