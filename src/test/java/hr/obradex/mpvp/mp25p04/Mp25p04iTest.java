package hr.obradex.mpvp.mp25p04;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp25p04i from its main: an issue note of another warehouse to shop 96 opens as a receipt (Mp25p04i_6). */
class Mp25p04iTest {

	/** The source warehouse; the receipt names it as its partner, so it is the seed's partner 96001. */
	static final int SKL = MpvpMenu.DOBAVLJAC;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		clean();
		// issue note 9601 of the warehouse to shop 96, approved (e_racun 1)
		sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, sifskla, e_racun) values (1, 9601, 2026, '2026-01-15', ?, ?, '1')", MpvpMenu.TRG, SKL);
		sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, sifpart, sifskla, kolizl) values (1, 9601, 2026, 1, ?, ?, ?, 3)", MpvpMenu.ARTIKL, MpvpMenu.TRG, SKL);
	}

	void clean() throws Exception {
		sql(con, "delete from tizdgla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tizdsta_vp where poduzece = 1 and sifskla = ?", SKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		MpvpMenu.clean(con);
		con.close();
	}

	/** The receipt shows the kind of traffic chosen for it by its name (Mp25p04i_6.ctrl_all). */
	@Test
	void theReceiptShowsItsKindOfTraffic() throws Exception {
		String[] s = MpvpMenu.sesija(MpvpMenu.TRG);
		s[4] = "2026";
		MpStart.main(() -> Mp25p04i.main(s));
		Mp25p04i form = window(Mp25p04i.class);
		type(form, "w_bropriod", 9601);
		type(form, "w_siftrg", SKL);
		type(form, "w_sifpromod", MpvpMenu.PROMET);
		type(form, "w_predznak", 0);
		press(form, "Ok");
		Mp25p04i_6 primka = window(Mp25p04i_6.class);
		assertEquals("Ulaz 96", ((JFormattedTextField) MenuFD.field(primka, "w_nazprom")).getText().trim());
	}
}
