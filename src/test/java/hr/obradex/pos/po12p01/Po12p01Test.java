package hr.obradex.pos.po12p01;

import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The programs of a till program group (Po12p01_1 from its main, company 9999's groups):
 * Kopiraj iz (Po12p01_2) adds the programs of another group that the group lacks; a group that is
 * not registered is refused.
 */
class Po12p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		clean();
		sql(con, "insert into tprg_grupa (poduzece, nivo, nazgr) values (9999, 9441, 'Izvor'), (9999, 9442, 'Cilj')");
		sql(con, "insert into tprg_stavka (poduzece, nivo, prg) values (9999, 9441, 'Po10p01'), (9999, 9441, 'Ka17p01'), (9999, 9442, 'Ka17p01')");
		OStart.main(() -> Po12p01_1.main(OStart.sesija(945)));
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		con.close();
	}

	void clean() throws Exception {
		sql(con, "delete from tprg_stavka where poduzece = 9999 and nivo between 9441 and 9443");
		sql(con, "delete from tprg_grupa where poduzece = 9999 and nivo between 9441 and 9443");
	}

	String kopiraj(int iz) throws Exception {
		Po12p01_1 f = window(Po12p01_1.class);
		MenuFD.type(f, "w_nivo", 9442);
		MenuFD.press(f.getContentPane(), "Kopiraj iz");
		Po12p01_2 k = window(Po12p01_2.class);
		MenuFD.type(k, "w_nivo", iz);
		MenuFD.press(k.getContentPane(), "OK");
		return ((JLabel) MenuFD.field(k, "poruka")).getText();
	}

	@Test
	void kopirajIzAddsTheOtherGroupsMissingPrograms() throws Exception {
		assertEquals("Kopirano programa: 1", kopiraj(9441));
		assertEquals("Ka17p01,Po10p01", MenuFD.one(con, "select string_agg(prg, ',' order by prg) from tprg_stavka where poduzece = 9999 and nivo = 9442"));
	}

	@Test
	void anUnregisteredGroupIsRefused() throws Exception {
		assertEquals("Prvo prijavi grupe programa !!!! ", kopiraj(9443));
		assertEquals("Ka17p01", MenuFD.one(con, "select string_agg(prg, ',') from tprg_stavka where poduzece = 9999 and nivo = 9442"));
	}
}
