/*
 * Seeds a partner, an article and one open work order, 9241, dated 15 March, in warehouse 92, with
 * one item of 3 at 10. The test runs the report for March and reads the text of the newest PDF
 * whose name starts with Rek_Rad_nal_. It asserts the order heading and the item line. clean()
 * deletes items before headers.
 */
package hr.obradex.mpvp.vp04p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izlaz > Radni nalozi > Rekapitulacija radnih naloga: Vp04p05 prints the work orders of the warehouse and period with their items. */
class Vp04p05Test {

	/**
	 * Uses the same codes as the other warehouse-92 tests; clean() at the start removes rows that
	 * any of them left.
	 */
	static final int SKL = 92, PARTNER = 92001, ARTIKL = 92001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart, tippart) values (1, ?, 'Kupac 92', ' ', ?, ' ')", PARTNER, PARTNER);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'Artikal 92', 'kom', 'R', 92)", ARTIKL);
		sql(con, "insert into tnalgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, brojfak, sifskla, komentar) values (1, 9241, ?, ?::date, ?, ?, 92, 0, ?, 'Servis 92')",
				GODINA, GODINA + "-03-15", PARTNER, PARTNER, SKL);
		// Quantity 3 at price 10 gives the value of 30.00 that the report should show.
		sql(con, "insert into tnalsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, nazart, jm) values (1, 9241, ?, 1, ?, ?::date, ?, 92, ?, 3, 10, 'Artikal 92', 'kom')",
				GODINA, ARTIKL, GODINA + "-03-15", PARTNER, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tnalsta_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tnalgla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
	}

	@Test
	void rekapitulacijaPrintsTheOrdersOfThePeriod() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Radni nalozi", "Rekapitulacija radnih naloga");
		Vp04p05 f = window(Vp04p05.class);
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		edt(() -> {
			f.w_datumod.setValue(df.parse("01.03." + GODINA));
			f.w_datumdo.setValue(df.parse("31.03." + GODINA));
		});
		// The time is taken before the click, so newestPdf only considers files this run produced.
		long t0 = System.currentTimeMillis();
		click(f, "Ok");
		dialog();
		File pdfFile = new File(newestPdf("Rek_Rad_nal_", t0));
		String pdf = pdfText(pdfFile.getPath());
		// The PDF is deleted once its text has been read, so it cannot count as the newest file in
		// a later run.
		pdfFile.delete();
		// The heading joins the order number, its date and the partner's code and name.
		assertTrue(pdf.contains("Radni nalog :  9241  Od dana  15.03." + GODINA + "  za  92001 - Kupac 92"), pdf);
		// 3.000 × 10.00 = 30.00, and the last column repeats 30.00 because the columns between
		// hold zeros.
		assertTrue(pdf.contains("1 92001 Artikal 92 kom 3.000 10.00 30.00 0.00% 0.00 0.00 30.00"), pdf);
	}
}
