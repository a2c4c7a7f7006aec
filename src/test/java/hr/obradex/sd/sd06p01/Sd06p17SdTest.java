/*
 * Checks that changing the posting date of a voucher first refuses a new date in another year and
 * then moves only that voucher's items. The setup writes two items of voucher 91397 and one of
 * 91398, all posted on March 15. No account or partner rows are written.
 */
package hr.obradex.sd.sd06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Sd_menu > Ispravci > Ispravak datuma knjiženja: Sd06p17 → Promijeni moves a posted voucher (tdobav) to a new posting date after confirmation. Shop 97. */
class Sd06p17SdTest {

	/**
	 * SIMBOL and TEMELJ are also the si and temelj of the inserted rows, so the typed keys hit
	 * voucher 91397.
	 */
	static final int OJ = 97, KONTO = 913970, PARTNER = 913097, SIMBOL = 97, TEMELJ = 91397;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, 5501, ?, ?, ?, 385, ?, ?, 2, 10, 0, 1)";
		java.sql.Date k = java.sql.Date.valueOf(GODINA + "-03-15");
		sql(con, row, GODINA, OJ, KONTO, PARTNER, SIMBOL, TEMELJ, 1, k, k);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, SIMBOL, TEMELJ, 2, k, k);
		// The TEMELJ + 1 row shares the account, day and symbol, and must keep its date.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, SIMBOL, TEMELJ + 1, 1, k, k);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
	}

	@Test
	void movesTheVoucherToTheNewDateInTheWorkingYear() throws Exception {
		SdMenu.start("Ispravak datuma knjiženja", SdMenu.oj(OJ));
		Sd06p17 f = window(Sd06p17.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		JLabel poruka = (JLabel) field(f, "poruka");
		type(f, "w_simbol", SIMBOL);
		type(f, "w_temelj", TEMELJ);
		type(f, "w_konto", KONTO);
		type(f, "w_datumk", d.parse(GODINA + "-03-15"));
		// A new date in the year before GODINA must be refused with the message checked below,
		// without a confirmation.
		type(f, "w_datumn", d.parse((GODINA - 1) + "-03-18"));
		press(f, Fun.Convert("Promijeni"));
		assertEquals("Godina datuma knji\u017enja ne odgovara godini iz unosa", poruka.getText());
		type(f, "w_datumn", d.parse(GODINA + "-03-18"));
		// The answer is set up before the click that brings up the confirmation.
		answer("Da");
		click(f, Fun.Convert("Promijeni"));
		await(() -> poruka.getText().startsWith(Fun.Convert("Promijenjeno")), "Promijenjeno");
		// Worked: two rows of voucher 91397 match, so the message reports 2. The ordered select
		// then shows those two on March 18 and the 91398 row still on March 15.
		assertEquals(Fun.Convert("Promijenjeno stavaka : ") + 2, poruka.getText());
		assertEquals(List.of("91397|" + GODINA + "-03-18", "91397|" + GODINA + "-03-18", "91398|" + GODINA + "-03-15"),
				rows(con, "select temelj||'|'||datumk from tdobav where poduzece = 1 and oj = ? and konto = ? order by temelj, bst", OJ, KONTO));
	}
}
