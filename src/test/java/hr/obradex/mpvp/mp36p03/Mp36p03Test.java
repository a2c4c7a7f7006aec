/*
 * Starts the stock-repair job from its main and checks the last-entry and last-exit dates it
 * writes into the article's tzalihe_mp row. Set-up gives the article two receipts, 9601 on
 * 2026-01-15 and 9602 on 2026-01-20. It turns 9602's line into a negative quantity so that it
 * counts as an exit, and inserts a stock row with no dates. With an article typed, the job runs on
 * Ok; with none, it first asks for a code.
 */
package hr.obradex.mpvp.mp36p03;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp36p03 from its main: Sređivanje zaliha sets the article's last entry (a receipt) and last exit (a receipt in minus) in its stock row (tzalihe_mp). */
class Mp36p03Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		MpvpMenu.primka(con, 9602, "2026-01-20");
		// A quantity of −1 makes receipt 9602 the exit, so the expected entry date is 9601's and
		// the expected exit date is 9602's.
		sql(con, "update tprista_mp set kolicina = -1 where poduzece = 1 and siftrg = 96 and bropri = 9602");
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal) values (1, ?, 96, 2026)", MpvpMenu.ARTIKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void sredjivanjeZalihaOfTheArticle() throws Exception {
		MpStart.main(() -> Mp36p03.main(MpvpMenu.sesija(96)));
		Mp36p03 form = window(Mp36p03.class);
		type(form, "w_sifart", MpvpMenu.ARTIKL);
		// The checkbox is found by name and ticked on the event thread before each Ok in this
		// class.
		MenuFD.edt(() -> ((JCheckBox) MenuFD.field(form, "w_zadnji_ulaz")).setSelected(true));
		press(form, "Ok");
		assertEquals("[2026-01-15|2026-01-20]", rows(con, "select zadulaz, zadizlaz from tzalihe_mp where poduzece = 1 and siftrg = 96").toString());
	}

	@Test
	void anArticleWithoutAnExitKeepsNoLastExit() throws Exception {
		// no receipt in minus: Fun.FormatDate gives the blank mask for the missing exit, and the job writes no exit date (to_date('') was 0001-01-01 BC)
		sql(con, "update tprista_mp set kolicina = 3 where poduzece = 1 and siftrg = 96 and bropri = 9602");
		MpStart.main(() -> Mp36p03.main(MpvpMenu.sesija(96)));
		Mp36p03 form = window(Mp36p03.class);
		type(form, "w_sifart", MpvpMenu.ARTIKL);
		MenuFD.edt(() -> ((JCheckBox) MenuFD.field(form, "w_zadnji_ulaz")).setSelected(true));
		press(form, "Ok");
		assertEquals("[2026-01-20|null]", rows(con, "select zadulaz, zadizlaz from tzalihe_mp where poduzece = 1 and siftrg = 96").toString());
	}

	@Test
	void allArticlesOnlyWithTheConfirmationCode() throws Exception {
		MpStart.main(() -> Mp36p03.main(MpvpMenu.sesija(96)));
		Mp36p03 form = window(Mp36p03.class);
		MenuFD.edt(() -> ((JCheckBox) MenuFD.field(form, "w_zadnji_ulaz")).setSelected(true));
		// No article is typed, so Ok leads to a code prompt, and a wrong code is given first.
		MenuFD.click(form, "Ok");
		MpStart.lozinka("1");
		MenuFD.await(() -> MenuFD.button(form, "Ok").isEnabled(), "back in the form");
		// Once the form is usable again, the test still waits half a second, so a write that
		// arrives late would show up in the check below.
		Thread.sleep(500);
		assertEquals("[null|null]", rows(con, "select zadulaz, zadizlaz from tzalihe_mp where poduzece = 1 and siftrg = 96").toString());
		MenuFD.click(form, "Ok");
		// The second answer lets the job run over all articles, and the poll keeps reading until
		// the entry date of receipt 9601 appears.
		MpStart.lozinka("");
		MenuFD.await(() -> {
			try {
				return rows(con, "select zadulaz from tzalihe_mp where poduzece = 1 and siftrg = 96").toString().equals("[2026-01-15]");
			} catch (Exception e) {
				return false;
			}
		}, "the stock row sorted");
	}
}
