/*
 * Inserts investment SIF with status 0 and amount 1000, opens the detailed card job, types the
 * code and clicks its print button, then checks the report's title and the line of code and name;
 * the row is deleted both before and after.
 */
package hr.obradex.iu.iu05p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.InuFD;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inu_menu > Listanja > Kartica investicije > Detaljan prikaz: Iu05p01 prints the card of one investment. */
class Iu05p01Test {

	static final int SIF = 9871;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = ?", SIF);
		sql(con, "insert into i_tinvest (poduzece, sifrai, nazivi, status, iznosk) values (1, ?, ?, 0, 1000)", SIF, "Investicija 9871");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = ?", SIF);
		con.close();
	}

	@Test
	void karticaPrintsTheInvestment() throws Exception {
		Set<File> before = MenuFD.pdfs();
		InuFD.start("Detaljan prikaz");
		Iu05p01 f = window(Iu05p01.class);
		edt(() -> {
			f.w_sifrai.setText(SIF + "");
		});
		// The print button is found by its class; the predicate accepts any button of that class.
		click(find(f.getContentPane(), stampa3_button.class, b -> true));
		String text = MenuFD.report(before);
		assertTrue(text.contains("KARTICA INVESTICIJE"), text);
		// The card shows the code and the name joined by a dash.
		assertTrue(text.contains(SIF + " - Investicija 9871"), text);
	}
}
