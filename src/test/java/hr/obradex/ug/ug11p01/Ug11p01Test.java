/*
 * Drives the Ug11p01 company-data window through its Dodavanje path and checks the tpoduzec_ug row
 * of company 1 that it leaves behind. Each test gets a fresh connection and seed in open. The
 * window is opened from main and Dodavanje is pressed there, so both tests begin on the form.
 * clean closes every window before ocisti removes the test rows and the connection is closed.
 */
package hr.obradex.ug.ug11p01;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.SIFOPC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hr.obradex.ug.UgData;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Poduzeća OD (Ug11p01) started from its main: the company's data for the contract payroll. */
class Ug11p01Test {

	Connection con;

	@BeforeEach
	void open() throws Exception {
		con = db();
		UgData.seed(con);
		// UgData.seed inserts a tpoduzec_ug row for company 1, so it is deleted here. Without this
		// the add would meet an existing row, and the null check of the refusal test could not
		// hold.
		sql(con, "delete from tpoduzec_ug where poduzece = 1");
		edt(() -> Ug11p01.main(ARGS));
		press(window(Ug11p01.class), "Dodavanje");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		UgData.ocisti(con);
		con.close();
	}

	@Test
	void dodavanjeWritesTheCompanysPayrollData() throws Exception {
		Ug11p01_1 f = window(Ug11p01_1.class);
		type(f, "w_sifpart", 1);
		type(f, "w_opcina", SIFOPC);
		type(f, "w_matbroj", "12345678");
		press(f, "OK");
		awaitText(f, "poruka", "Podaci dodani");
		// The expected string is the three typed values joined by '|': sifpart 1, opcina SIFOPC
		// 2601 and matbroj 12345678.
		assertEquals("1|2601|12345678", one(con, "select sifpart || '|' || opcina || '|' || matbroj from tpoduzec_ug where poduzece = 1"));
	}

	/** The municipality must exist. */
	@Test
	void anUnknownMunicipalityIsRefused() throws Exception {
		Ug11p01_1 f = window(Ug11p01_1.class);
		type(f, "w_sifpart", 1);
		// 2699 lies in the key range that ocisti clears, but seed puts only municipality 2601 into
		// topcine, so no row with this key exists.
		type(f, "w_opcina", 2699);
		press(f, "OK");
		awaitText(f, "poruka", "Pogrešna  šifra općine !");
		// A null from one shows that the refused add wrote no row for company 1.
		assertNull(one(con, "select sifpart from tpoduzec_ug where poduzece = 1"));
	}
}
