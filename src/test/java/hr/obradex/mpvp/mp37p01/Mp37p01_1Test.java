/*
 * Prints Mp37p01_1's stock card through the menu and searches the captured print text. setUp seeds
 * the data with goods receipt 9601. One test checks that the article, receipt and partner appear;
 * one adds an issue and checks the carried-forward line; one switches the heading to the character
 * code through a tcheck key. tearDown removes what the tests add before MpvpMenu.clean runs.
 */
package hr.obradex.mpvp.mp37p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Razne liste > Robna kartica: Mp37p01_1 prints the stock card of an article with its receipts. */
class Mp37p01_1Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		// These deletes undo the tests' own inserts: the CHAR_SIFRA key, then the issue's lines
		// before its header.
		sql(con, "delete from tcheck where poduzece = 1 and program = 'Kljuc_001' and id = 'CHAR_SIFRA'");
		sql(con, "delete from tizdsta_mp where poduzece = 1 and sifskla = ?", MpvpMenu.TRG);
		sql(con, "delete from tizdgla_mp where poduzece = 1 and sifskla = ?", MpvpMenu.TRG);
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void robnaKarticaPrintsTheReceiptsOfTheArticle() throws Exception {
		MpvpMenu.start("Razne liste", "Robna kartica");
		Mp37p01_1 d = window(Mp37p01_1.class);
		edt(() -> d.w_sifart.setText("" + MpvpMenu.ARTIKL));
		String text = MpvpMenu.print(() -> press(d, "Štampa!"));
		assertTrue(text.contains("Artikl 96"), text);
		assertTrue(text.contains("9601"), text);
		// Either the supplier's name or the code 96001 is accepted, so the check holds whichever
		// of the two the card prints.
		assertTrue(text.contains("Dobavljac 96") || text.contains("96001"), text);
	}

	@Test
	void donosCountsTheIssuesBeforeTheFromDate() throws Exception {
		sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, sifskla, sifprom, broobr) values (1, 9601, 2026, '2026-01-20', ?, ?, 0)",
				MpvpMenu.TRG, MpvpMenu.PROMET);
		sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifskla, kolizl, vpcije) values (1, 9601, 2026, 1, ?, '2026-01-20', ?, 1, 15)",
				MpvpMenu.ARTIKL, MpvpMenu.TRG);
		MpvpMenu.start("Razne liste", "Robna kartica");
		Mp37p01_1 d = window(Mp37p01_1.class);
		edt(() -> {
			d.w_sifart.setText("" + MpvpMenu.ARTIKL);
			d.w_datumod.setText("01/02/2026");
			// With b_donos ticked, everything dated before w_datumod is summed into one opening
			// line.
			d.b_donos.setSelected(true);
		});
		// In the pattern below, [.,] accepts either decimal separator; the line reads in 3 from
		// receipt 9601, out 1 from the issue, and 3 - 1 = 2 left.
		String text = MpvpMenu.print(() -> press(d, "Štampa!"));
		// in 3 and out 1 before the from date
		assertTrue(text.matches("(?s).*Stanje do 01/02/2026 3[.,]000 1[.,]000 2[.,]000.*"), text);
	}

	@Test
	void staraInventuraHeadsWithTheCharacterCode() throws Exception {
		// CHAR_SIFRA set to '1' under Kljuc_001 makes the card show sifartc, here ART-96, ahead of
		// the numeric code.
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'Kljuc_001', 'CHAR_SIFRA', '1')");
		sql(con, "update tartikli set sifartc = 'ART-96' where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		MpvpMenu.start("Razne liste", "Robna kartica");
		Mp37p01_1 d = window(Mp37p01_1.class);
		edt(() -> d.w_sifart.setText("" + MpvpMenu.ARTIKL));
		// This print goes through the form's first stampa2_button found by class, not through the
		// Štampa! label.
		String text = MpvpMenu.print(() -> edt(MenuFD.find(d, hr.obradex.button.stampa.stampa2_button.class, b -> true)::doClick));
		assertTrue(text.contains("ART-96 96001 Artikl 96"), text);
	}
}
