/*
 * Runs Mp30p01_20 through its main for the test shop and checks the inventory it writes from the
 * stock. In the single test the article has no price and no receipt, so its price must come from
 * the last inventory: that inventory's value divided by its quantity.
 */
package hr.obradex.mpvp.mp30p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;
import java.util.List;

import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Kreiranje inventure iz stanja zaliha: Mp30p01_20 writes the shop's stock (tzalihe_mp) as an inventory (tinv_mp). */
class Mp30p01_20Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void anArticleWithoutAPriceTakesTheLastInventorysPrice() throws Exception {
		// no price and no receipt; the last inventory counted 5 worth 75, the stock is now 3
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolinv, vriinv, kolzal) values (1, ?, ?, 2026, 5, 75, 3)", MpvpMenu.ARTIKL, MpvpMenu.TRG);
		edt(() -> Mp30p01_20.main(MpvpMenu.sesija(MpvpMenu.TRG)));
		Mp30p01_20 d = window(Mp30p01_20.class);
		// The look and feel's OK label is handed to answer before Ok is pressed, so the dialog
		// that the press raises gets answered with it.
		MenuFD.answer(UIManager.getString("OptionPane.okButtonText"));
		press(d, "Ok");
		assertEquals(List.of("96001|15.0000|3.0000|45.0000"), rows(con,
				"select sifart, cijena, kolinv, vriinv from tinv_mp where poduzece = 1 and siftrg = ?", MpvpMenu.TRG));
	}
}
