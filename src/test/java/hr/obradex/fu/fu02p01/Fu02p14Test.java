/*
 * Checks that listing the container records for one day prints that day's partner with its counts
 * and total volume. A partner recorded on the next day must be left out. Both records have s1100 2
 * and differ in date, partner and s240.
 */
package hr.obradex.fu.fu02p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Listanje evidencije spremnika" (Fu02p14 → Fu02p14_1): the containers recorded on a day. */
class Fu02p14Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 98001, "H8 Kamp Lista");
		partner(con, 98002, "H8 Drugi Dan");
		String spremnik = "insert into tspremnik (poduzece, oj, datum, sifpart, s240, s1100, godina) values (998, 1, ?::date, ?, ?, 2, 2026)";
		sql(con, spremnik, "2026-08-20", 98001, 7);
		sql(con, spremnik, "2026-08-21", 98002, 5);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void listsTheContainersOfTheDay() throws Exception {
		start(SESSION, "Listanje evidencije spremnika");
		Fu02p14 f = window(Fu02p14.class);
		type(f, "w_datumod", new SimpleDateFormat("yyyy-MM-dd").parse("2026-08-20"));
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = report(before, "Listanje_evidencije_spremnika_");
		// 2 of 1100 l and 7 of 240 l: 3880 l
		assertTrue(pdf.contains(Fun.FormatDate(java.sql.Date.valueOf("2026-08-20"))) && pdf.contains("98001 H8 Kamp Lista 2 7 3") && pdf.contains("880"), pdf);
		// The 2026-08-21 record of 98002 falls outside the chosen day.
		assertFalse(pdf.contains("H8 Drugi Dan"), pdf);
	}
}
