/*
 * Prints the summary report of customer cumulatives and checks the text of the PDF it produces.
 * Before each test, data() opens a connection, loads master data and one issue note through Vp93,
 * and records the PDFs that already exist. After each test, clean() closes the windows, removes
 * Vp93's data and closes the connection.
 */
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
		// This set is taken after the data is loaded and before any window opens, and every print
		// call receives it together with the window and the button caption.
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
		// The expected row has 4.000 pieces and a turnover of 160.00, which is 4 pieces at 40.00.
		assertTrue(pdf.contains("93001 Partner H3 4.000 160.00 0.00 1"), pdf);
	}

	/** Over two warehouses, the second gets its own heading and its first row is listed once. */
	@Test
	void kumulativiKupacaZbirnoHeadsTheNextWarehouse() throws Exception {
		int skl = 9393;
		try {
			sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'Skladiste H3b')", skl);
			sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, tippart, datobr, sifval)"
					+ " values (1, ?, ?, ?, ?, ?, ?, ?, ?, ?, '1', ?, 0)", Vp93.BROJ, GODINA, Vp93.DAN, Vp93.PARTNER, Vp93.PARTNER, Vp93.PROMET, Vp93.DAN, Vp93.BROJ, skl, Vp93.DAN);
			// The item is 4 pieces at 40.00 for the same partner and article, so the same customer
			// row appears again under warehouse 9393.
			sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpmarz, vpcije, vporez1, stopapos, sifpor, nazart, jm)"
					+ " values (1, ?, ?, 1, ?, ?, ?, ?, ?, 4, 15, 40, 10, 25, 1, 'Artikl H3', 'kom')", Vp93.BROJ, GODINA, Vp93.ARTIKL, Vp93.DAN, Vp93.PARTNER, Vp93.PROMET, skl);
			Vp01p08_3 w = Vp93.open(Vp01p08_3.class, "Izvještaji", "Kumulativi kupaca", "Kumulativi kupaca zbirno");
			edt(() -> w.w_sifsklado.setValue(skl));
			String pdf = Vp93.print(w, "Štampa", before);
			// With limit -1, split keeps empty pieces at both ends, so a length of 2 means the row
			// text occurs exactly once.
			assertTrue(pdf.contains("Skladište  " + skl + " - Skladiste H3b") && pdf.split("93001 Partner H3 4.000 160.00 0.00 2", -1).length == 2, pdf);
		} finally {
			// Deletes, by sifskla, only the rows this test added: items first, then heads, then
			// the warehouse, the reverse of the insert order. Because it sits in finally, it runs
			// even when the assertion fails.
			for (String t : new String[] {"tizdsta_vp", "tizdgla_vp", "tskladis"})
				sql(con, "delete from " + t + " where poduzece = 1 and sifskla = ?", skl);
		}
	}
}
