/*
 * Reprints the report of a past billing run of company 998 and checks its header, item and invoice
 * span. Seeded run 98 covers January to March 2026. Invoices 98010 and 98011 belong to run 98, and
 * 98012 belongs to run 97.
 */
package hr.obradex.fu.fu07p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Ponovljeni izvještaj o obradi" (Fu07p04 → Fu07p04_1): the report of a past billing run. */
class Fu07p04Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tobrada (poduzece, oj, godina, broobr, datumod, datumdo, oznaka) values (998, 1, 2026, 98, date '2026-01-01', date '2026-03-31', 1)");
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, sifpart, redbr, sifart, nazart, kolicina, cijena, broobr)"
				+ " values (998, 1, 2026, ?, date '2026-03-31', ?, 1, 98001, 'H8 Odvoz po m2', 10, 0.5, ?)";
		sql(con, racun, 98010, 98001, 98);
		sql(con, racun, 98011, 98002, 98);
		// 98012 is in run 97, so it must stay out of the invoice count and the number span.
		sql(con, racun, 98012, 98003, 97);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void reprintsTheReportOfTheChosenRun() throws Exception {
		start(SESSION, "Ponovljeni izvještaj o obradi");
		Fu07p04 f = window(Fu07p04.class);
		// w_odobr selects run 98, and this form starts its report with the Štampa button rather
		// than OK.
		type(f, "w_odobr", 98);
		Set<File> before = pdfs();
		click(f, "Štampa");
		String pdf = report(before, "Izvjestaj_obrade_");
		// "računa 2" and the span 98010 to 98011 count only the two invoices of run 98.
		assertTrue(pdf.contains("broj  98") && pdf.contains("2026-01-01 - 2026-03-31") && pdf.contains("H8 Odvoz po m2")
				&& pdf.contains("računa 2") && pdf.contains("Od broja 98010 do broja 98011"), pdf);
	}
}
