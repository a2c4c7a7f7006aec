/*
 * Prints the MaticniFu statement-and-invoice overview and checks that the one craftsman object
 * with a statement appears with its volume. Partner and object are stored in company 1, unit 1 and
 * removed by hand in clean(), in addition to brisi.
 */
package hr.obradex.fu.fu09p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu job "Pregled izjava i računa" (Fu09p13, Fu09p13_1): the open business objects with a
 * statement. Fu09p13_1 reads the objects of company 1, unit 1, so the test's own partners stand there.
 */
class Fu09p13Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The partner gets sifmje 0 rather than a place of its own.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, sifmje) values (1, 99601, 'H6 Pekara', '', 0)");
		// izjava_obrtnici 480 is the figure the report must show next to the object's name.
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, tipcije, izjava_obrtnici, kanta240) values (1, 1, 99601, 1, 'H6 Pekara', '812', 480, 2)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
		sql(con, "delete from tobjekt where poduzece = 1 and sifpart = 99601");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = 99601");
	}

	@Test
	void listsTheObjectsWithAStatement() throws Exception {
		start("Obrtnici", "Pregled izjava i računa");
		Fu09p13 f = window(Fu09p13.class);
		Set<File> before = pdfs();
		click(f, "OK");
		// The report is looked up by the name "Pregled izjava i racuna" among the PDFs created
		// since before.
		String pdf = MaticniFoMenu.report(before, "Pregled izjava i racuna", "H6");
		assertTrue(pdf.contains("H6 Pekara") && pdf.contains("480"), pdf);
	}
}
