package hr.obradex.mpvp.mp25p99;

import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp25p99 from its main: the lines of the receipts of 31.12.2022 of the fiscal shop 500 (the
 * keys the program holds) whose margin differs from tartikli_dodaciii's get their margin
 * computed anew from their prices, and their purchase value from the invoice price; a line whose
 * margin agrees is left.
 */
class Mp25p99Test {

	Connection con;
	boolean trgovina;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// Shop 500 is added only if missing; the flag lets tearDown delete only what this test
		// added.
		trgovina = one(con, "select siftrg from ttrgovin where poduzece = 1 and siftrg = 500") == null;
		if (trgovina) sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart, fiskal) values (1, 500, ?, 1)", MpvpMenu.VLASNIK);
		// Both lines have quantity 1, invoice price 10, tax 25 % and retail price 15, with values
		// 0; only their margin differs.
		String stavka = "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, kolicina, formula, fakcije, jrabat, "
				+ "jporez, mpcije, mpmarza, jfakvrije, jnabvrije) values (1, 500, 2022, '2022-12-31', 199, ?, ?, 1, 1, 10, 0, 25, 15, ?, 0, 0)";
		// Margin 0 differs from tartikli_dodaciii's 20, so this line is recomputed.
		sql(con, stavka, 1, MpvpMenu.ARTIKL, 0);
		// Margin 20 agrees, so this line must be left with its values at 0.
		sql(con, stavka, 2, MpvpMenu.ARTIKL + 1, 20);
		String dodatak = "insert into tartikli_dodaciii (poduzece, siftrg, sifart, vpmarz) values (1, 500, ?, 20)";
		sql(con, dodatak, MpvpMenu.ARTIKL);
		sql(con, dodatak, MpvpMenu.ARTIKL + 1);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tprista_mp where poduzece = 1 and siftrg = 500 and godpri = 2022 and bropri = 199");
		sql(con, "delete from tartikli_dodaciii where poduzece = 1 and siftrg = 500 and sifart in (?, ?)", MpvpMenu.ARTIKL, MpvpMenu.ARTIKL + 1);
		if (trgovina) sql(con, "delete from ttrgovin where poduzece = 1 and siftrg = 500");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theMarginsThatDifferAreComputedAgain() throws Exception {
		MpStart.main(() -> Mp25p99.main(MpvpMenu.sesija(96)));
		Mp25p99 form = window(Mp25p99.class);
		// Ok is found by its class, not by its label.
		MenuFD.click(MenuFD.find(form, ok_button.class, b -> true));
		String upit = "select brstapri, jfakvrije, jnabvrije, mpmarza from tprista_mp where poduzece = 1 and siftrg = 500 and godpri = 2022 and bropri = 199 order by 1";
		// 15 with 25 % tax is 12 without it: 12 - 10 on 10 is 20 %
		MenuFD.await(() -> {
			try {
				return rows(con, upit).get(0).equals("1|10.0000|10.0000|20.0000");
			} catch (Exception e) {
				return false;
			}
		}, "the margin computed");
		// The second line is read after the first is done and must be unchanged.
		assertEquals("2|0.0000|0.0000|20.0000", rows(con, upit).get(1));
	}
}
