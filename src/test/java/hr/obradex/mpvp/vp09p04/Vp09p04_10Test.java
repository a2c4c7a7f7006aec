package hr.obradex.mpvp.vp09p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Rekapitulacija prelaznica-ulaz: the transfers into warehouse 93 (Vp93). */
class Vp09p04_10Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.prelaznica(con);
		// The PDF files are listed after seeding, so print() can tell which file this test
		// produced.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		// Each test opens its own connection in data(), so it is closed here.
		con.close();
	}

	@Test
	void rekapitulacijaPrelaznicaUlazListsTheTransfer() throws Exception {
		Vp09p04_10 w = Vp93.open(Vp09p04_10.class, "Izvještaji", "Rekapitulacija prelaznica-ulaz");
		String pdf = Vp93.print(w, "Štampa", before);
		// The same line as in the outgoing recap is expected, here under the receiving warehouse's
		// heading.
		assertTrue(pdf.contains("U skladište 93") && pdf.contains("93001 15.03.2026 93 93 93 Promet H3 60.00"), pdf);
	}
}
