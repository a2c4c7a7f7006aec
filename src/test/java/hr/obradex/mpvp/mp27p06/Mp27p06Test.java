/*
 * Checks the Mp27p06 supplier print. setUp seeds a receipt, one sale in tpluret and inventories at
 * the end of 2025 and 2026. The test prints once with b_brdost cleared and once with it ticked,
 * and the second print must add the Izlaz zadnja valuation.
 */
package hr.obradex.mpvp.mp27p06;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp27p06 from its main: for each supplier what came in, what of its articles went out and their inventories (Mp27p06_1). */
class Mp27p06Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		// One piece sold for 15 on 20 January 2026, after the receipt of the 15th.
		sql(con, "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac) "
				+ "values (1, 96, 2026, '96001', ?, 1, 15, '2026-01-20', 5, 1, 77)", MpvpMenu.ARTIKL);
		// One inventory row per year for the same article: 1 piece worth 15.50 at the end of 2025,
		// and 3 worth 44.50 at the end of 2026.
		String inv = "insert into tinv_mp (poduzece, siftrg, godina, sifart, strana, redbr, datinv, cijena, kolinv, vriinv) values (1, 96, ?, ?, 1, 1, ?::date, 15, ?, ?)";
		sql(con, inv, 2025, MpvpMenu.ARTIKL, "2025-12-31", 1, 15.5);
		sql(con, inv, 2026, MpvpMenu.ARTIKL, "2026-12-31", 3, 44.5);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void ulazIzlazInventuraOfTheSupplier() throws Exception {
		MpStart.main(() -> Mp27p06.main(MpvpMenu.sesija(96)));
		Mp27p06 form = window(Mp27p06.class);
		// Both ends of the traffic range are set to the seeded kind.
		type(form, "w_sifpromod", MpvpMenu.PROMET);
		type(form, "w_sifpromdo", MpvpMenu.PROMET);
		String text = MpvpMenu.print(() -> press(form, "Ok"));
		assertTrue(text.contains("96001") && text.contains("Dobavljac 96"), text);
		// in 30.00 purchase / 45.00 retail, out 1 for 15.00, inventories 15.50 and 44.50
		for (String v : new String[] {"30", "45", "15", "15,50", "44,50"})
			assertTrue(text.contains(v.contains(",") ? v : v + ",00") || text.contains(v.replace(',', '.')), v + " in " + text);
		// With b_brdost still cleared, the last-price valuation must be absent.
		assertTrue(!text.contains("Izlaz zadnja"), text);
		// The checkbox is ticked on the event thread, as for any Swing change.
		MenuFD.edt(() -> ((JCheckBox) MenuFD.field(form, "b_brdost")).setSelected(true));
		text = MpvpMenu.print(() -> press(form, "Ok"));
		// out at the last purchase price: 1 x 10.00
		assertTrue(text.contains("Izlaz zadnja") && (text.contains("10,00") || text.contains("10.00")), text);
	}
}
