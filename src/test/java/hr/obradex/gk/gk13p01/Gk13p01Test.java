/*
 * Runs the URA posting screen over one seeded invoice and a two-row posting scheme whose second
 * formula, "Li_ukupno +", ends in an operator with no operand. The test fills in the period,
 * posting date, symbol and voucher, then starts the run. It waits for a red message beginning
 * "iznos:" and then checks the database. No voucher rows may exist for 2093, and the invoice's
 * autogk must still be 0, so nothing of the failed run was kept. data() calls clean() before
 * seeding, and clean() runs again after the test.
 */
package hr.obradex.gk.gk13p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.gk.GkAcc;

import java.awt.Color;
import java.sql.Connection;
import java.sql.Date;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Knjiženje URA (Gk13p01) from its own main: invoice 1 of shop 93 (5 March 2093, scheme 5) posted
 * live into voucher 9395; a scheme row whose formula does not parse stops the run, and nothing of
 * it is kept.
 */
class Gk13p01Test {

	/**
	 * These values are shared by the seed rows and the screen input, so a change to one must be
	 * made to both.
	 */
	static final int SIMBOL = 95, NALOG = 9395, SHEMA = 5;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tsimbol (poduzece, simbol, nazivsi, dalibroj, kupdob) values (1, ?, 'GK test', 0, 'G')", SIMBOL);
		// The invoice's total of 100 is split into a base of 80 and VAT of 20. autogk starts at 0,
		// and the last assertion expects it unchanged.
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, datfak, opis, iznospl, osnov25, pdv25, sifras, autogk)"
				+ " values (1, 2093, 93, 1, ?, 'URA test', 100, 80, 20, ?, 0)", Date.valueOf("2093-03-05"), SHEMA);
		String shema = "insert into tshema_gk (poduzece, godina, sifras, redbr, konto, oznaka, formula, ozkni) values (1, 2093, ?, ?, ?, ?, ?, 1)";
		sql(con, shema, SHEMA, 1, "93000000", 1, "Li_ukupno");
		// Row 1's formula is the bare name and only row 2 fails, so the zero voucher count at the
		// end covers row 1's posting too.
		sql(con, shema, SHEMA, 2, "93900000", 2, "Li_ukupno +");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = ?", SIMBOL);
		sql(con, "delete from tufa where poduzece = 1 and godina = 2093");
		sql(con, "delete from tshema_gk where poduzece = 1 and godina = 2093");
		GkAcc.clean(con);
	}

	@Test
	void aFormulaErrorStopsThePosting() throws Exception {
		GkAcc.start(Gk13p01::main);
		Gk13p01 f = window(Gk13p01.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_datumod", d.parse("2093-03-01"));
		type(f, "w_datumdo", d.parse("2093-03-31"));
		type(f, "w_dknjiz", d.parse("2093-03-31"));
		type(f, "w_simbol", SIMBOL);
		type(f, "w_nalog", NALOG);
		press(f, "Prihvati");
		JLabel poruka = (JLabel) field(f, "poruka");
		// The error is recognised only when both the red foreground and the "iznos:" prefix are
		// present, so a red message of another kind does not end the wait.
		await(() -> Color.red.equals(poruka.getForeground()) && poruka.getText().startsWith("iznos:"), "error " + poruka.getText());
		assertEquals("0", one(con, "select count(*) from tnalog where poduzece = 1 and godina = 2093"));
		assertEquals("0", one(con, "select autogk from tufa where poduzece = 1 and godina = 2093"));
	}
}
