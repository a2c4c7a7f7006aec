/*
 * Opens Mp25p16 from its main for shop 96 and reprices the latest price list by a given percent.
 * It waits until the new price list, numbered 40 from document counter 502, appears in tprista_mp.
 * setUp makes the shop fiscal, gives receipt 9601 a 10 % rebate and copies its header into
 * c_tprigla_mp. clean() runs both before and after each test, so rows left by a failed run do not
 * change the next one.
 */
package hr.obradex.mpvp.mp25p16;

import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;
import java.util.List;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp25p16 from its main: the latest price list line of each article of the shop (c_tprigla_mp and its
 * lines) is priced again by Mp25p16_Kalk with the retail price raised by the given percent, as a new
 * price list of the supplier.
 */
class Mp25p16Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		clean();
		sql(con, "update ttrgovin set fiskal = 1 where poduzece = 1 and siftrg = 96");
		// price list 9601: invoice price 10 less 10 %, retail price 15
		MpvpMenu.primka(con, 9601, "2026-01-15");
		sql(con, "update tprista_mp set fakrab = 10 where poduzece = 1 and siftrg = 96 and bropri = 9601");
		sql(con, "insert into c_tprigla_mp select * from tprigla_mp where poduzece = 1 and siftrg = 96 and bropri = 9601");
		// The new price list takes its number, 40, from this counter row; the query below reads
		// bropri 40.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 502, 96, 40)");
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'Mp25p13', 'NE_PRIHVATITI', '99')");
	}

	void clean() throws Exception {
		for (String t : new String[] {"c_tprigla_mp", "c_tcijene"})
			sql(con, "delete from " + t + " where poduzece = 1 and siftrg = 96");
		sql(con, "delete from tcheck where poduzece = 1 and program = 'Mp25p13'");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theLinesDiscountIsKept() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp25p16.main(s));
		Mp25p16 form = window(Mp25p16.class);
		// The current-price option is selected, and the supplier range is set from and to the same
		// supplier, so only the seeded price list qualifies.
		edt(() -> ((JRadioButton) field(form, "butt_tekuca")).setSelected(true));
		type(form, "w_sifprom", MpvpMenu.PROMET);
		type(form, "w_sifpartod", MpvpMenu.DOBAVLJAC);
		type(form, "w_sifpartdo", MpvpMenu.DOBAVLJAC);
		// 9999 is the upper bound of the article range, which is wide enough to include article
		// 96001.
		type(form, "w_robdo", 9999);
		type(form, "w_iznos", 10.0);
		MenuFD.click(MenuFD.find(form, ok_button.class, b -> true));
		// MpStart.lozinka is called with an empty string after OK; the run goes on before the
		// result is awaited.
		MpStart.lozinka("");
		String upit = "select sifart, fakrab, jnabvrije from tprista_mp where poduzece = 1 and siftrg = 96 and bropri = 40";
		// Polls until the new lines are written, because the run may finish after the click
		// returns; query errors count as not yet done.
		await(() -> {
			try {
				return !rows(con, upit).isEmpty();
			} catch (Exception e) {
				return false;
			}
		}, "the price list written");
		// 10 less 10 % is 9
		assertEquals(List.of("96001|10.0000|9.0000"), rows(con, upit));
	}
}
