/*
 * Prints the declarations of receipt PRIMKA through Mp42p01_59 and checks that the article's name
 * appears, though the article has no tartikli_dodacii row. Seeding is Trg7023's, plus sifdrz 191
 * and sifmje 10000 on supplier DOB in company 1. end() closes the windows, cleans the rows and
 * closes the connection.
 */
package hr.obradex.mpvp.mp42p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpvpMenu;
import hr.obradex.test.Trg7023;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The declarations 11 x 4 of receipt 7023 (Mp42p01_59 as Mp25p01's Deklaracije 1 starts it, printed
 * by Mp42p01_60): its article has no row of extra codes (tartikli_dodacii).
 */
class Mp42p01_60Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		sql(con, "update tpartner set sifdrz = 191, sifmje = 10000 where poduzece = 1 and sifpart = ?", Trg7023.DOB);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		Trg7023.clean(con);
		con.close();
	}

	@Test
	void anArticleWithoutExtraCodesGetsItsDeclaration() throws Exception {
		String[] s = Trg7023.session(Trg7023.TRG);
		// The same arguments as the Izlaz test of Mp42p01_59: "0" after the receipt number and two
		// empty strings, and no item table.
		String[] par = {s[0], s[1], s[2], s[3], s[4], s[5], s[6], "" + Trg7023.PRIMKA, "", "", "0", "", "", "", "", ""};
		Mp42p01_59 w = Trg7023.start(Mp42p01_59.class, () -> Mp42p01_59.main(par, null, 0));
		String text = MpvpMenu.print(() -> press(w, "Štampa"));
		assertTrue(text.contains("Artikl 7023"), text);
	}
}
