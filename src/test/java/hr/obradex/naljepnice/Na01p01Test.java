/*
 * Opens the label design Na01p01 for a company 935 label whose tnaljep row carries text but no
 * layout. It checks that the form shows with nothing in its design pane.
 */
package hr.obradex.naljepnice;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The label design (Na01p01) from its main with a label code: a label whose text only was saved
 * (Mp42p03 writes no layout) still opens, with an empty design.
 */
class Na01p01Test {

	/**
	 * Company and label code used by this test; setUp and tearDown both delete the row, so reruns
	 * start empty.
	 */
	static final int POD = 935;
	static final int SIFRA = 7035;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from tnaljep where poduzece = ? and sifra = ?", POD, SIFRA);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tnaljep where poduzece = ? and sifra = ?", POD, SIFRA);
		con.close();
	}

	@Test
	void aLabelWithoutLayoutOpensEmpty() throws Exception {
		// Only tekst and oznaka are written, so the label has no layout data.
		sql(con, "insert into tnaljep (poduzece, sifra, tekst, oznaka) values (?, ?, 'Akcija', 0)", POD, SIFRA);
		String[] s = OStart.sesija(POD);
		// The session arguments of company 935, with the label code appended as the eighth.
		String[] par = { s[0], s[1], s[2], s[3], s[4], s[5], s[6], "" + SIFRA };
		OStart.main(() -> Na01p01.main(par));
		Na01p01 f = window(Na01p01.class);
		// Read on the event thread; a jsp holding no components is the empty design.
		assertTrue(MenuFD.onEdt(() -> f.isShowing() && f.jsp.getComponentCount() == 0));
	}
}
