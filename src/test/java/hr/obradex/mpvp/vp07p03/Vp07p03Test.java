/*
 * Runs each report of the Knjiga IRA Izvještaji submenu for unit 97 against one invoice of 125.00
 * that has a payment of 25.00, and checks one line of each PDF. A single parameterized test takes
 * the menu item, the window class name and the expected text. It opens the window by reflection,
 * types the range and the buyer where the report has those fields, and prints.
 */
package hr.obradex.mpvp.vp07p03;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.mpvp.vp07p01.KnjigaIra;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Maticni > Knjiga IRA > Izvještaji: the reports of the book of unit 97 with the invoice 11 of the
 * buyer 97001 (125.00, of which 25.00 paid on statement 5 with payment type 1).
 */
class Vp07p03Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		KnjigaIra.seed(con);
		KnjigaIra.racun(con, 9701, 11, "2026-07-10");
		// The payment of 25.00 on statement 5, with payment type 1, is against book number 9701.
		// It leaves 125.00 − 25.00 = 100.00 open, which is the 100.00 the lists of unsettled
		// invoices expect.
		sql(con, "insert into tirup (poduzece, oj, godina, redbri, broizv, sifplac, datupl, placeno) values (1, ?, 2026, 9701, 5, 1, '2026-07-20', 25)", KnjigaIra.OJ);
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		KnjigaIra.clean(con);
		con.close();
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"Lista neriješenih faktura|Vp07p03_1|9701 97001 Kupac H9 d.o.o. 100.00 0.00 0.00 0.00 125.00 100.00",
			"Lista neriješenih faktura po partneru|Vp07p03_2|Ukupno : 100.00 25.00 125.00 25.00 100.00",
			"Lista izlaznih faktura za partnera|Vp07p03_3|Ukupno : 125.00 0.00 100.00 25.00 25.00 100.00",
			"Kartica partnera|Vp07p03_4|Saldo po vezi : 100.00",
			"Rekapitulacija faktura po datumu knjiženja|Vp07p03_5|Ukupno za interval : 0.00 100.00 25.00 125.00",
			"Rekapitulacija uplata po izvodima i vrsti plaćanja|Vp07p03_6|Sveukupno : 25.00"})
	void theReportShowsTheInvoice(String item, String ekran, String tekst) throws Exception {
		MaticniMenu.start(KnjigaIra.sesija(), "Knjiga IRA", "Izvještaji", item);
		// The class is looked up from ekran, so the second column of each row must name a Window
		// subclass in hr.obradex.mpvp.vp07p03.
		Window w = window(Class.forName("hr.obradex.mpvp.vp07p03." + ekran).asSubclass(Window.class));
		type(w, "w_datumod", Fun.Str2Date("01/07/2026", "dd/MM/yyyy"));
		// type is expected to throw NoSuchFieldException for a field the report lacks. Both fields
		// sit in one try, so the first missing field ends the filling.
		try {
			type(w, "w_datumdo", Fun.Str2Date("31/07/2026", "dd/MM/yyyy"));
			type(w, "w_sifpart", KnjigaIra.KUPAC);
		} catch (NoSuchFieldException e) {
			// the report has no such field
		}
		String pdf = MpvpMenu.print(() -> edt(gumb(w, "Štampa")::doClick));
		// The expected text must be an exact substring of the PDF text, including its spacing and
		// number format. On failure the whole text is shown.
		assertTrue(pdf.contains(tekst), pdf);
	}
}
