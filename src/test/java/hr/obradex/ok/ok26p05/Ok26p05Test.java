/*
 * Checks Ok26p05, started from its main. With two tosa_ok assets of one company it prints the
 * company's partner name, each asset and the sum of the protection amounts; with no assets it
 * shows a message instead. brisi runs on the three tables the test fills both in setUp and in
 * tearDown, and closeAll runs first on teardown.
 */
package hr.obradex.ok.ok26p05;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.dropPdfs;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OkPn.GODINA;
import static hr.obradex.test.OkPn.PODUZECE;
import static hr.obradex.test.OkPn.SESSION;
import static hr.obradex.test.OkPn.brisi;
import static hr.obradex.test.OkPn.start;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Listanje obračuna zaštite kapitala: Ok26p05 started from its main prints Ok26p05_1. */
class Ok26p05Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		brisi(con, "tosa_ok", "tradnja", "tpartner");
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		brisi(con, "tosa_ok", "tradnja", "tpartner");
		con.close();
	}

	@Test
	void listaZastiteKapitalaSUkupnim() throws Exception {
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Obrt Kapital H8')", PODUZECE);
		// The tradnja row points to partner 1, and that partner's name is what the report must
		// show.
		sql(con, "insert into tradnja (poduzece, sifpart) values (?, 1)", PODUZECE);
		String osa = "insert into tosa_ok (poduzece, godina, sifosa, nazosa, datnab, iznosrk, iznoszk) values (?, ?, ?, ?, ?, ?, ?)";
		// This machine was bought two years before GODINA, with 10000 in iznosrk and 300 in
		// iznoszk.
		sql(con, osa, PODUZECE, GODINA, 1, "Stroj H8", java.sql.Date.valueOf((GODINA - 2) + "-05-01"), 10000, 300);
		sql(con, osa, PODUZECE, GODINA, 2, "Vozilo H8", java.sql.Date.valueOf(GODINA + "-07-01"), 8000, 120.5);
		start(() -> Ok26p05.main(SESSION.clone()));
		Set<File> prije = pdfs();
		click(window(Ok26p05.class), "Štampa");
		String pdf = report(prije);
		assertTrue(pdf.contains("Obrt Kapital H8"), pdf);
		assertTrue(pdf.contains("Obračun zaštite kapitala za godinu " + GODINA), pdf);
		// Amounts are printed with a comma as the thousands separator and two decimals.
		assertTrue(pdf.contains("1 Stroj H8 01.05." + (GODINA - 2) + " 10,000.00 300.00"), pdf);
		assertTrue(pdf.contains("2 Vozilo H8 01.07." + GODINA + " 8,000.00 120.50"), pdf);
		// The total is the sum of iznoszk: 300.00 + 120.50 = 420.50.
		assertTrue(pdf.contains("Ukupno 420.50"), pdf);
	}

	@Test
	void bezOpremeNemaListe() throws Exception {
		start(() -> Ok26p05.main(SESSION.clone()));
		// The snapshot is taken before pressing so that any PDF the press creates can be dropped
		// at the end.
		Set<File> prije = pdfs();
		click(window(Ok26p05.class), "Štampa");
		// With no tosa_ok rows, Štampa shows this dialog instead of a listing.
		assertTrue(dialog().contains("Nema podataka za zadane uvjete"));
		dropPdfs(prije);
	}
}
