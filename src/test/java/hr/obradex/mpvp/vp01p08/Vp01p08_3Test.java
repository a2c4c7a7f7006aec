package hr.obradex.mpvp.vp01p08;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Kumulativi kupaca > Kumulativi kupaca zbirno: the issues per customer (warehouse 93, Vp93). */
class Vp01p08_3Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.izdatnica(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void kumulativiKupacaZbirnoSumTheCustomer() throws Exception {
		Vp01p08_3 w = Vp93.open(Vp01p08_3.class, "Izvještaji", "Kumulativi kupaca", "Kumulativi kupaca zbirno");
		String pdf = Vp93.print(w, "Štampa", before);
		// This report prints the quantity with three decimals.
		assertTrue(pdf.contains("93001 Partner H3 4.000 160.00 0.00 1"), pdf);
	}
}
