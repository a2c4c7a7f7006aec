/*
 * Enters issued invoices into the IRA book of unit 97 through the Maticni menu and checks tira,
 * tirup and tbroj. KnjigaIra seeds and removes the shared data and supplies the session, buyer,
 * tax code and unit. setUp seeds the data, and tearDown closes the windows, cleans and closes the
 * connection. novi opens the entry form and types everything except the buyer, so each test picks
 * the buyer before pressing OK.
 */
package hr.obradex.mpvp.vp07p01;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Maticni > Knjiga IRA > Unos faktura u knjigu IRA: an issued invoice entered into the book (tira) of unit 97. */
class Vp07p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		KnjigaIra.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		KnjigaIra.clean(con);
		con.close();
	}

	/**
	 * The amount of 125 equals the base of 100 plus the tax of 25, so the form's figures agree
	 * with each other.
	 */
	private Vp07p01_1 novi() throws Exception {
		MaticniMenu.start(KnjigaIra.sesija(), "Knjiga IRA", "Unos faktura u knjigu IRA");
		edt(gumb(window(Vp07p01.class), "Novi Unos")::doClick);
		Vp07p01_1 f = window(Vp07p01_1.class);
		type(f, "w_brofak", 12);
		type(f, "w_datfak", Fun.Str2Date("15/07/2026", "dd/MM/yyyy"));
		type(f, "w_datdvo", Fun.Str2Date("15/07/2026", "dd/MM/yyyy"));
		type(f, "w_sifpor", KnjigaIra.POREZ);
		type(f, "w_iznos", 125.0);
		type(f, "w_t25osnov", 100.0);
		type(f, "w_t25porez", 25.0);
		return f;
	}

	@Test
	void anInvoiceIsEnteredUnderTheNextNumber() throws Exception {
		Vp07p01_1 f = novi();
		type(f, "w_sifpart", KnjigaIra.KUPAC);
		edt(gumb(f, "OK")::doClick);
		// The row is written under redbri 9701 for buyer 97001, and the counter for sifdok 600
		// then reads 9702, one past the number used.
		assertEquals(List.of("9701|12|2026-07-15|97001|125.0000|100.0000|25.0000"), rows(con,
				"select redbri, brofak, datfak, sifpart, iznos, t25osnov, t25porez from tira where poduzece = 1 and oj = ?", KnjigaIra.OJ));
		assertEquals("9702", one(con, "select broj from tbroj where poduzece = 1 and godina = 2026 and sifdok = 600 and oj = 0"));
	}

	@Test
	void paymentsEnteredOnANewShopInvoiceStayOnItsOneHeader() throws Exception {
		// The tchk row for Vp07p01_1 exists for this test only, and the finally block removes it
		// even when an assertion fails.
		sql(con, "insert into tchk (poduzece, program, redni, status) values (1, 'Vp07p01_1', 1, 1)");
		try {
			Vp07p01_1 f = novi();
			type(f, "w_sifpart", KnjigaIra.KUPAC);
			for (int redni = 1; redni <= 2; redni++) {
				// Each pass enters one payment: redni 1 pays 25 × 2 = 50 and redni 2 pays 25 × 3 =
				// 75.
				type(f, "ws_redni", redni);
				type(f, "ws_broizv", 5);
				type(f, "ws_sifplac", 1);
				type(f, "ws_placeno", 25.0 * (redni + 1));
				edt(() -> f.b_izstavke = true);
				edt(gumb(f, "OK")::doClick);
			}
			assertEquals(List.of("9701|1|50.0000", "9701|2|75.0000"), rows(con,
					"select redbri, redni, placeno from tirup where poduzece = 1 and oj = ? order by redni", KnjigaIra.OJ));
			// Two OK presses on the same form must leave a single tira header carrying both
			// payments.
			assertEquals("1", one(con, "select count(*) from tira where poduzece = 1 and oj = ?", KnjigaIra.OJ));
		} finally {
			sql(con, "delete from tchk where poduzece = 1 and program = 'Vp07p01_1' and redni = 1");
		}
	}

	@Test
	void anInvoiceOfAnUnknownBuyerIsRefused() throws Exception {
		Vp07p01_1 f = novi();
		// With a buyer code other than KnjigaIra.KUPAC (97001), OK shows the message in poruka and
		// writes no row.
		type(f, "w_sifpart", 97002);
		edt(gumb(f, "OK")::doClick);
		assertEquals("Partner ne postoji ! ", ((javax.swing.JLabel) hr.obradex.mpvp.maticni.MenuFD.field(f, "poruka")).getText());
		assertEquals("0", one(con, "select count(*) from tira where poduzece = 1 and oj = ?", KnjigaIra.OJ));
	}
}
