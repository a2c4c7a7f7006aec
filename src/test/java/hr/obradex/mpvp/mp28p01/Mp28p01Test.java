/*
 * Runs Rekapitulacija ulaza po robnim grupama through MaticniMenu in session 96. setUp puts the
 * seeded article into goods group 961 with its trobgrup row. The test prints January 2026 twice:
 * first unfiltered, then with the group range starting at 962.
 */
package hr.obradex.mpvp.mp28p01;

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

/** Maticni > Maloprodaja > Rekapitulacije > Rekapitulacija ulaza po robnim grupama: the receipts of shop 96 summed per goods group. */
class Mp28p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		// The receipt's article is moved into group 961 so the print has a named group to sum
		// under.
		sql(con, "update tartikli set sifrogr = 961 where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) values (1, 961, 'Grupa H9')");
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		MpvpMenu.clean(con);
		// The group row is removed after MpvpMenu.clean.
		sql(con, "delete from trobgrup where poduzece = 1 and sifrogr = 961");
		con.close();
	}

	@Test
	void theReceiptsAreSummedPerGoodsGroup() throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Rekapitulacije", "Rekapitulacija ulaza po robnim grupama");
		Mp28p01 w = window(Mp28p01.class);
		type(w, "w_datumod", Fun.Str2Date("01/01/2026", "dd/MM/yyyy"));
		type(w, "w_datumdo", Fun.Str2Date("31/01/2026", "dd/MM/yyyy"));
		// The Ok button is clicked on the event thread, and the printed PDF text is captured.
		String pdf = MpvpMenu.print(() -> edt(gumb(w, "Ok")::doClick));
		// The group row and the grand total must agree, with quantity 3, 30.00, 6.00 and 45.00,
		// because only one receipt exists.
		assertTrue(pdf.contains("961 Grupa H9 3.00 30.00 6.00 45.00") && pdf.contains("U K U P N O 3.00 30.00 6.00 45.00"), pdf);
		// A range starting at 962 leaves out group 961, so every total drops to 0.00.
		type(w, "w_robgrupod", 962);
		pdf = MpvpMenu.print(() -> edt(gumb(w, "Ok")::doClick));
		assertTrue(!pdf.contains("Grupa H9") && pdf.contains("U K U P N O 0.00 0.00 0.00 0.00"), pdf);
	}
}
