/*
 * Exercises the Mp25p12 form, started from its main, against the test database. setUp turns a
 * receipt of shop 96 into price list 9701 of shop 97 by moving its line to shop 97 and its head
 * into c_tprigla_mp. The test asks for that list while the session is in shop 96, then reads back
 * what landed under shop 96. The connection con is opened in setUp and closed last in tearDown,
 * after the windows are closed and both shops' rows are deleted.
 */
package hr.obradex.mpvp.mp25p12;

import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp25p12 from its main: the price list of another shop (c_tprigla_mp and its lines) is copied into the shop as a new price list (Mp25p12_6). */
class Mp25p12Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// price list 9701 of shop 97: the head in c_tprigla_mp, its line in tprista_mp (v_tprista_mp)
		MpvpMenu.primka(con, 9701, "2026-01-15");
		// The line moves to shop 97 first. The head is then copied from tprigla_mp into
		// c_tprigla_mp while it still carries shop 96, and the original head is deleted only after
		// the copy has been relabelled.
		sql(con, "update tprista_mp set siftrg = 97 where poduzece = 1 and siftrg = 96 and bropri = 9701");
		sql(con, "insert into c_tprigla_mp select * from tprigla_mp where poduzece = 1 and siftrg = 96 and bropri = 9701");
		// The copied head becomes shop 97's, with its text fields blanked and dattrans taken from
		// datpri.
		sql(con, "update c_tprigla_mp set siftrg = 97, komentar = '', transdoc = '', doprsa = '', dattrans = datpri where poduzece = 1 and siftrg = 96 and bropri = 9701");
		sql(con, "delete from tprigla_mp where poduzece = 1 and siftrg = 96 and bropri = 9701");
		// Gives tbroj a counter row for 2026, sifdok 502 and unit 96, holding 40.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 502, 96, 40)");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		// Rows of both shops go from the three tables the copy works with before MpvpMenu.clean
		// runs.
		for (String t : new String[] {"c_tprigla_mp", "c_tcijene", "tprista_mp"})
			sql(con, "delete from " + t + " where poduzece = 1 and siftrg in (96, 97)");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theOtherShopsPriceListIsCopied() throws Exception {
		MpStart.main(() -> Mp25p12.main(MpvpMenu.sesija(96)));
		Mp25p12 form = window(Mp25p12.class);
		type(form, "w_bropriod", 9701);
		type(form, "w_siftrg", 97);
		press(form, "Ok");
		window(Mp25p12_6.class);
		// Exactly one head under shop 96 means the list was copied once. The line must keep
		// article 96001, quantity 3 and price 15 from shop 97's line.
		assertEquals("1", one(con, "select count(*) from c_tprigla_mp where poduzece = 1 and siftrg = 96"));
		assertEquals("96001|3.0000|15.0000", one(con, "select sifart||'|'||kolicina||'|'||mpcije from tprista_mp where poduzece = 1 and siftrg = 96"));
	}
}
