/*
 * Deletes the count of one date: three count rows are seeded for warehouse 94, two dated 30.06 and
 * one dated 31.03. The test deletes 30.06 after answering the confirmation, then checks that only
 * the 31.03 row is left.
 */
package hr.obradex.mpvp.vp10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Inventura > Brisanje inventure: Vp10p01_21 deletes, once confirmed, the inventory (tinv_mp) of one date. */
class Vp10p01_21Test {

	static final int SKL = 94;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// Every row is on page 1 with quantity 1; only the article, row number and date vary.
		String inv = "insert into tinv_mp (poduzece, siftrg, godina, sifart, strana, redbr, datinv, kolinv) values (1, ?, ?, ?, 1, ?, ?, 1)";
		sql(con, inv, SKL, GODINA, 94001, 1, Date.valueOf(GODINA + "-06-30"));
		sql(con, inv, SKL, GODINA, 94002, 2, Date.valueOf(GODINA + "-06-30"));
		// Same article as the first row but a different date, so it must survive the deletion.
		sql(con, inv, SKL, GODINA, 94001, 1, Date.valueOf(GODINA + "-03-31"));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tinv_mp where poduzece = 1 and siftrg = ?", SKL);
	}

	@Test
	void brisanjeRemovesTheInventoryOfTheDate() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Inventura", "Brisanje inventure");
		Vp10p01_21 d = window(Vp10p01_21.class);
		edt(() -> d.w_datumod.setText("30.06." + GODINA));
		// The answer is registered before the click so the confirmation gets "Da" as soon as it
		// appears.
		answer("Da");
		click(d, "Ok");
		// The check waits for the finished message before reading the table, and compares trimmed
		// text.
		awaitText(d, "poruka", Fun.Convert(" Obrada zavr\u0161ena ! ").trim());
		assertEquals(List.of(GODINA + "-03-31|94001"),
				rows(con, "select datinv||'|'||sifart from tinv_mp where poduzece = 1 and siftrg = ? and godina = ?", SKL, GODINA));
	}
}
