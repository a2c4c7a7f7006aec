/*
 * Prints the count report against stock for warehouse 94 at 31.12. The count has only 94001, and
 * stock has both 94001 and 94002. The test fills the date, goes on to the next window, prints, and
 * looks in the newest matching PDF for the title, the date, both article names, and the surplus
 * and shortage. A background thread closes print dialogs, and teardown interrupts it.
 */
package hr.obradex.mpvp.vp10p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Inventura > Inventurni elaborat VP: Vp10p02_4 → Vp10p02 → Štampa (Vp10p02_6) prints the inventory against the stock. */
class Vp10p02_4Test {

	static final int SKL = 94;
	Connection con;
	/**
	 * Holds the thread from closePrintDialogs so teardown can stop it.
	 */
	Thread closer;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// Started before the report can open a print dialog, so printing does not block the test.
		closer = closePrintDialogs();
		sql(con, "insert into tartikli (poduzece, sifart, nazart) values (1, 94001, 'Elaborat brasno'), (1, 94002, 'Elaborat sol')");
		// 94001 has 5 in stock worth 10, and 94002 has 2 worth 6.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, 94001, ?, ?, 5, 10), (1, 94002, ?, ?, 2, 6)", SKL, GODINA, SKL, GODINA);
		// Only 94001 is counted: 6 units at 2 = 12.
		sql(con, "insert into tinv_mp (poduzece, siftrg, godina, sifart, strana, redbr, datinv, cijena, kolinv, vriinv) values (1, ?, ?, 94001, 1, 1, ?, 2, 6, 12)",
				SKL, GODINA, Date.valueOf(GODINA + "-12-31"));
	}

	@AfterEach
	void clean() throws Exception {
		if (closer != null) closer.interrupt();
		closeAll();
		sql(con, "delete from tinv_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (94001, 94002)");
	}

	@Test
	void elaboratPrintsSurplusAndShortage() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Inventura", "Inventurni elaborat VP");
		Vp10p02_4 d = window(Vp10p02_4.class);
		// The date is formatted with the same Fun.FormatDate that the report's "Inventura na dan"
		// line is compared against.
		String dan = Fun.FormatDate(Date.valueOf(GODINA + "-12-31"));
		edt(() -> d.w_datumod.setText(dan));
		press(d, "OK");
		// newestPdf looks for files newer than t0 that carry the report's name prefix.
		long t0 = System.currentTimeMillis();
		press(window(Vp10p02.class), Fun.Convert("[tampa"));
		String pdf = newestPdf("Inv_elaborat_VP_", t0);
		try {
			String text = pdfText(pdf);
			assertTrue(text.contains("Inventurni elaborat VP"), text);
			assertTrue(text.contains("Inventura na dan " + dan), text);
			assertTrue(text.contains("Elaborat brasno") && text.contains("Elaborat sol"), text);
			// The surplus is 12 − 10 = 2 on 94001; the shortage −6 is 94002's uncounted stock
			// value of 6.
			assertTrue(text.contains("VIŠAK 2.00") && text.contains("MANJAK -6.00"), text);
		} finally {
			// The PDF is removed even if an assertion fails.
			new File(pdf).delete();
		}
	}
}
