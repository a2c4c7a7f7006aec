/*
 * Seeds a supplier symbol, an account with its transit account and one partner in company 1, then
 * opens Unos temeljnice - SD through SdMenu. One test posts voucher lines through the Temeljnica
 * dialog, and the other deletes a voucher from the main window. item() fills and submits one line,
 * and every result is read back from tunosd. data() calls clean() first, so both methods free the
 * same keys.
 */
package hr.obradex.sd.sd05p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Sd_menu > Temeljnica > Unos temeljnice - SD: Sd05p01 → Temeljnica (Sd05p01_1) writes supplier ledger items (tunosd). */
class Sd05p01SdTest {

	/**
	 * These constants key every row written or deleted here. The account's transit account is
	 * KONTO + 9.
	 */
	static final int SIMBOL = 97, KONTO = 913970, PARTNER = 913097, TEMELJ = 91397;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Clearing first removes rows an aborted run left behind, which the inserts below would
		// otherwise duplicate.
		clean();
		sql(con, "insert into tsimbol (poduzece, simbol, kupdob, dalibroj, nazivsi) values (1, ?, 'D', 0, 'SD test simbol')", SIMBOL);
		// kontop is the transit account, KONTO + 9, which Prelazni later posts to.
		sql(con, "insert into tkonto (poduzece, konto, kontop, nazivk, kupdob, ozk, ozp, ozv, vrsta) values (1, ?, ?, 'SD test dobavljaci', 'D', 1, 1, 1, 'D')", KONTO, KONTO + 9);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'SD Test Dobavljac', ?)", PARTNER, PARTNER);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Deleting tunosd by symbol and voucher covers both the KONTO lines and the transit line
		// on KONTO + 9.
		sql(con, "delete from tunosd where poduzece = 1 and si = ? and temelj = ?", SIMBOL, TEMELJ);
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = ?", SIMBOL);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	private static void item(Sd05p01_1 d, String partner, String oznaka, String iznos) throws Exception {
		// Sets all fields in one event-thread task before OK, with dates as dd/MM/yyyy and amounts
		// with a decimal comma.
		edt(() -> {
			d.w_si.setText(String.valueOf(SIMBOL));
			d.w_konto.setText(String.valueOf(KONTO));
			d.w_sifpart.setText(partner);
			d.w_temelj.setText(String.valueOf(TEMELJ));
			d.w_datumk.setText("15/03/" + GODINA);
			d.w_datumd.setText("30/03/" + GODINA);
			d.w_veza.setText("5501");
			d.w_oznaka.setText(oznaka);
			d.w_iznos.setText(iznos);
		});
		press(d, "OK");
	}

	@Test
	void temeljnicaPostsSupplierItems() throws Exception {
		SdMenu.start("Unos temeljnice - SD");
		press(window(Sd05p01.class), "Temeljnica");
		Sd05p01_1 d = window(Sd05p01_1.class);
		// Partner 913098 has no tpartner row, so OK stops with the message.
		item(d, "913098", "2", "125,50");
		assertEquals(Fun.Convert("Partner ne postoji ! "), d.poruka.getText());
		// Oznaka 3 is rejected, because only 1 and 2 are accepted.
		item(d, String.valueOf(PARTNER), "3", "125,50");
		assertEquals(Fun.Convert("Oznaka mož biti samo 1 - dugovna ili 2 - potražena !"), d.poruka.getText());
		item(d, String.valueOf(PARTNER), "2", "125,50");
		item(d, String.valueOf(PARTNER), "1", "25,50");
		// Accepted lines get bst 1 and 2 in entry order, and 125,50 is stored as 125.5000. dev
		// holds 385 although item() never sets it.
		assertEquals(List.of("1|913097|5501|2|125.5000|" + GODINA + "-03-15|" + GODINA + "-03-30|385", "2|913097|5501|1|25.5000|" + GODINA + "-03-15|" + GODINA + "-03-30|385"),
				rows(con, "select bst||'|'||sifpart||'|'||veza||'|'||oznaka||'|'||iznos||'|'||datumk||'|'||datumd||'|'||dev from tunosd"
						+ " where poduzece = 1 and si = ? and temelj = ? and konto = ? order by bst", SIMBOL, TEMELJ, KONTO));
		// Prelazni: the transit line on the account's transit account balances the voucher
		press(d, "Prelazni");
		Sd05p01_2 p = window(Sd05p01_2.class);
		edt(() -> {
			p.w_oznaka.setText("1");
			p.w_iznos.setText("100,00");
		});
		press(p, "OK");
		// The transit line carries bst 99999 and lies on KONTO + 9, not on KONTO.
		assertEquals("99999|1|100.0000", one(con, "select bst||'|'||oznaka||'|'||iznos from tunosd where poduzece = 1 and si = ? and temelj = ? and konto = ?",
				SIMBOL, TEMELJ, KONTO + 9));
	}

	@Test
	void brisiTemDeletesOnlyTheLinesOfTheShop() throws Exception {
		String row = "insert into tunosd (poduzece, godina, oj, si, temelj, bst, konto, sifpart, veza, datumk, datumd, oznaka, iznos)"
				+ " values (1, ?, ?, ?, ?, 1, ?, ?, 5501, ?, ?, 2, 10)";
		java.sql.Date k = java.sql.Date.valueOf(GODINA + "-03-15");
		// Two rows share symbol, voucher and line number but differ in oj, 0 and 97. The menu
		// below is started without a shop.
		sql(con, row, GODINA, 0, SIMBOL, TEMELJ, KONTO, PARTNER, k, k);
		sql(con, row, GODINA, 97, SIMBOL, TEMELJ, KONTO, PARTNER, k, k);
		SdMenu.start("Unos temeljnice - SD");
		Sd05p01 f = window(Sd05p01.class);
		edt(() -> f.jt.setRowSelectionInterval(0, 0));
		// The answer is given before the press, since the confirmation appears while Brisi tem
		// runs.
		answer("Da");
		press(f, Fun.Convert("Brisi  tem"));
		// Only the oj 0 line is gone; the oj 97 line with the same keys survives.
		assertEquals(List.of("97"), rows(con, "select oj from tunosd where poduzece = 1 and si = ? and temelj = ?", SIMBOL, TEMELJ));
	}
}
