/*
 * Opens Mp25p17 from its main and imports a CSV price list under formula T96 into cc_tprigla_mp
 * and cc_tprista_mp. The list takes number 40 from counter 503 of unit 0. The test selects the
 * current run instead of a test run, types the file, formula, supplier and kind of traffic,
 * presses OK, and waits for the line to be written. clean() runs both before and after each test,
 * and tearDown also deletes the temporary file and its directory.
 */
package hr.obradex.mpvp.mp25p17;

import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp25p17 from its main: a supplier's CSV price list (columns as the formula of tcheck Mp25p13 names
 * them) becomes a price list of the company (cc_tprigla_mp and its lines), numbered by tbroj 503.
 */
class Mp25p17Test {

	Connection con;
	/**
	 * The CSV file is created per test in its own temporary directory, and tearDown deletes both.
	 */
	File csv;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		clean();
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 503, 0, 40)");
		// Formula T96 lists four columns: barcode, supplier article code, invoice price and
		// rebate. The second row adds an NE_PRIHVATITI entry for the same program.
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'Mp25p13', 'T96', 'BARCOD;DOBART;FAKCIJE;RABAT'), (1, 'Mp25p13', 'NE_PRIHVATITI', '99')");
		// the file field holds 100 characters: a path of that length is read as typed
		File dir = Files.createTempDirectory("mp25p17").toFile();
		// Makes the path exactly 100 characters long: directory, separator, 95 − length c's and
		// ".csv". For example, a directory of 20 characters gives 75 c's, and 20 + 1 + 75 + 4 =
		// 100. A directory of 95 characters or more makes the repeat count negative, and repeat
		// then throws.
		csv = new File(dir, "c".repeat(95 - dir.getPath().length()) + ".csv");
	}

	void clean() throws Exception {
		for (String t : new String[] {"cc_tprigla_mp", "cc_tprista_mp"})
			sql(con, "delete from " + t + " where poduzece = 1 and godpri = 2026 and bropri = 40");
		sql(con, "delete from tbroj where poduzece = 1 and godina = 2026 and sifdok = 503 and oj = 0");
		sql(con, "delete from tcheck where poduzece = 1 and program = 'Mp25p13'");
		// Clears the supplier's article codes for this supplier, so each run starts without them.
		sql(con, "delete from tdobart_mp where poduzece = 1 and sifpart = ?", MpvpMenu.DOBAVLJAC);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		MpvpMenu.clean(con);
		con.close();
		csv.delete();
		csv.getParentFile().delete();
	}

	@Test
	void aLineWithoutTheSupplierCodeKeepsItsColumns() throws Exception {
		// The supplier code column is empty between two separators; the other columns must still
		// land in order as invoice price 10.00 and rebate 5%.
		Files.writeString(csv.toPath(), "96001;;10.00;5%\n");
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp25p17.main(s));
		Mp25p17 form = window(Mp25p17.class);
		edt(() -> {
			((JRadioButton) field(form, "butt_test")).setSelected(false);
			((JRadioButton) field(form, "butt_tekuca")).setSelected(true);
		});
		type(form, "w_file", csv.getPath());
		type(form, "w_formula", "T96");
		type(form, "w_sifpart", MpvpMenu.DOBAVLJAC);
		type(form, "w_sifprom", MpvpMenu.PROMET);
		MenuFD.click(MenuFD.find(form, ok_button.class, b -> true));
		String upit = "select sifart, fakcije, fakrab, jnabvrije from cc_tprista_mp where poduzece = 1 and godpri = 2026 and bropri = 40";
		// Polls the new lines until they appear, treating a query error as not yet written.
		await(() -> {
			try {
				return !rows(con, upit).isEmpty();
			} catch (Exception e) {
				return false;
			}
		}, "the price list written");
		// 10 less 5 % is 9.5
		assertEquals(List.of("96001|10.0000|5.0000|9.5000"), rows(con, upit));
	}
}
