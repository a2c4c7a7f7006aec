/*
 * Opens the supplier cumulative through the Maticni menu for January 2026 and reads its two
 * prints: Štampa with the received quantities and Za naručiti with what to reorder. Set-up gives
 * the article a minimum of 5, a maximum of 10 and a stock row of 1 piece, so it falls below its
 * minimum. A last print for the owner partner checks that another supplier's receipts are left
 * out.
 */
package hr.obradex.mpvp.mp38p01;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Maloprodaja > Razne liste > Kumulativ dobavljača - MP: what shop 96 received from the
 * supplier 96001 (a receipt of 3 pieces of the article 96001), and what to order of it (stock 1
 * below its minimum 5).
 */
class Mp38p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		sql(con, "update tartikli set minzal = 5, maxzal = 10 where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal) values (1, ?, 96, 2026, 1)", MpvpMenu.ARTIKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theSuppliersReceiptsAndWhatToOrder() throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Razne liste", "Kumulativ dobavljača - MP");
		Mp38p01 w = window(Mp38p01.class);
		type(w, "w_sifpart", MpvpMenu.DOBAVLJAC);
		// The date fields take Date values, built here from day/month/year strings.
		type(w, "w_datumod", Fun.Str2Date("01/01/2026", "dd/MM/yyyy"));
		type(w, "w_datumdo", Fun.Str2Date("31/01/2026", "dd/MM/yyyy"));
		String pdf = MpvpMenu.print(() -> edt(gumb(w, "Štampa")::doClick));
		// The supplier heading comes first; the article line shows the received quantity 3 and the
		// stock of 1.00 from set-up.
		assertTrue(pdf.contains("Dobavljač 96001 Dobavljac 96 d.o.o.") && pdf.contains("96001 Artikl 96 KOM 3.00 30.00 45.00 1.00"), pdf);
		pdf = MpvpMenu.print(() -> edt(gumb(w, "Za naručiti")::doClick));
		// The line shows the stock 1, the minimum 5, and 9.00, which equals the maximum 10 less
		// the stock 1.
		assertTrue(pdf.contains("Za naručiti od dobavljača") && pdf.contains("96001 Artikl 96 KOM 1.00 5.00 9.00"), pdf);
		// Same dates with another partner: the article received from the supplier must not appear.
		type(w, "w_sifpart", MpvpMenu.VLASNIK);
		pdf = MpvpMenu.print(() -> edt(gumb(w, "Štampa")::doClick));
		assertTrue(!pdf.contains("Artikl 96"), pdf);
	}
}
