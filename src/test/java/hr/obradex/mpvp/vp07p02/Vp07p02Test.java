/*
 * Lists the book of issued invoices of unit 97 through the Maticni menu and checks the printed PDF
 * and the date check. Setup seeds the buyer, the tax and the counter through KnjigaIra and adds
 * two invoices a month apart. Only the first of them falls in the one-month range the tests type.
 * listanje opens the window and fills both dates, and each test then presses Štampa.
 */
package hr.obradex.mpvp.vp07p02;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.mpvp.vp07p01.KnjigaIra;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Maticni > Knjiga IRA > Listanje knjige IRA: the invoices of the book of unit 97 whose date falls in the range. */
class Vp07p02Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		KnjigaIra.seed(con);
		// This invoice lies inside the range that listanje gets, so its row must be in the PDF.
		KnjigaIra.racun(con, 9701, 11, "2026-07-10");
		// This invoice is a month later and outside the range, so its date must not appear
		// anywhere in the PDF.
		KnjigaIra.racun(con, 9702, 12, "2026-08-10");
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		KnjigaIra.clean(con);
		con.close();
	}

	private Vp07p02 listanje(String od, String doo) throws Exception {
		MaticniMenu.start(KnjigaIra.sesija(), "Knjiga IRA", "Listanje knjige IRA");
		Vp07p02 w = window(Vp07p02.class);
		type(w, "w_datumod", Fun.Str2Date(od, "dd/MM/yyyy"));
		type(w, "w_datumdo", Fun.Str2Date(doo, "dd/MM/yyyy"));
		return w;
	}

	@Test
	void theBookOfTheRangeIsListed() throws Exception {
		Vp07p02 w = listanje("01/07/2026", "31/07/2026");
		String pdf = MpvpMenu.print(() -> edt(gumb(w, "Štampa")::doClick));
		// The row holds book number 9701, invoice 11, buyer 97001 with its OIB, 125.00 in total,
		// 100.00 base and 25.00 tax. The total line shows a single 125.00 because the second
		// invoice is left out.
		assertTrue(pdf.contains("9701 11 10.07.2026 97001 Kupac H9 d.o.o. 94577403194 125.00 0.00 0.00 0.00 0.00 0.00 100.00 25.00")
				&& !pdf.contains("10.08.2026") && pdf.contains("U K U P N O 125.00"), pdf);
	}

	@Test
	void aWrongDateIsRefused() throws Exception {
		Vp07p02 w = listanje("01/07/2026", "31/07/2026");
		// The text is set directly after listanje typed valid dates. Day 32 and month 13 cannot be
		// a date, so Štampa must answer with the message in poruka.
		edt(() -> w.w_datumdo.setText("32/13/2026"));
		edt(gumb(w, "Štampa")::doClick);
		assertEquals("Neispravan datum", w.poruka.getText());
	}
}
