/*
 * Runs Mp25p13_Kalk with a parameter array and reads the results from static fields of Mp25p13_1.
 * It also runs the import job Mp25p13_1 directly on a temporary CSV file and reads the new price
 * list line from tprista_mp. Both tests build a 22-slot array of empty strings and fill its first
 * 16 slots by position. The shop's latest line, seeded as receipt 9601, supplies the margin.
 */
package hr.obradex.mpvp.mp25p13;

import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp25p13_Kalk as Mp25p13_1 runs it for each line of a supplier's price list: the line is priced from
 * its invoice price with the margin of the shop's latest line of the article and the article's tax.
 * Mp25p13_1 as the screen Mp25p13 starts it imports a price list (CSV) of the supplier of the
 * article's earlier line into a new line of v_tprista_mp.
 */
class Mp25p13Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// the shop's latest line of the article: margin 20 %
		MpvpMenu.primka(con, 9601, "2026-01-15");
	}

	@AfterEach
	void tearDown() throws Exception {
		sql(con, "delete from c_tprigla_mp where poduzece = 1 and siftrg = ?", MpvpMenu.TRG);
		sql(con, "delete from c_tcijene where poduzece = 1 and siftrg = ?", MpvpMenu.TRG);
		sql(con, "delete from tcheck where poduzece = 1 and program = 'Mp25p13' and id = 'T96'");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theLineIsPricedWithTheLatestMargin() throws Exception {
		// Unused slots are filled with empty strings rather than left null, so every position the
		// program reads holds a string.
		String[] par = new String[22];
		Arrays.fill(par, "");
		String[] p = {"1", "0", "96", "96", "2026", "0", "Mp25p01_2", "96001", "40", "1", "20/01/2026", "96001", "12.00", "0", "", "0"};
		System.arraycopy(p, 0, par, 0, p.length);
		Mp25p13_Kalk.main(par);
		// 12 with the margin 20 % and the tax 25 % is 18
		assertEquals(12.0, Mp25p13_1.s_kalkulacija_0);
		assertEquals(18.0, Mp25p13_1.s_kalkulacija_8);
	}

	@Test
	void thePriceListLineOfAnArticleWithAnEarlierLineIsImported() throws Exception {
		// the earlier line's price list header (donesi_rs_cije reads v_tprista_mp with c_tprigla_mp)
		sql(con, "insert into c_tprigla_mp (poduzece, siftrg, godpri, bropri, datpri, sifpart, sifprom) values (1, ?, 2026, 9601, '2026-01-15', ?, ?)",
				MpvpMenu.TRG, MpvpMenu.DOBAVLJAC, MpvpMenu.PROMET);
		sql(con, "update tartikli set sifrogr1 = 1 where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		// Formula T96 names the CSV columns in order, barcode then invoice price, which matches
		// the one line written below.
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'Mp25p13', 'T96', 'BARCOD;FAKCIJE')");
		// Document counter 502 for the shop holds 9701, and the imported price list is expected
		// under exactly that number.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 502, ?, 9701)", MpvpMenu.TRG);
		File csv = File.createTempFile("mp25p13", ".csv");
		csv.deleteOnExit();
		Files.writeString(csv.toPath(), MpvpMenu.ARTIKL + ";12.00\n");
		String[] par = new String[22];
		Arrays.fill(par, "");
		String[] p = {"1", "0", "96", "96", "2026", "0", "admin", "20/01/2026", "96001", "96", "T96", csv.getPath(), "0", "0", "0", "0"};
		System.arraycopy(p, 0, par, 0, p.length);
		Mp25p13_1 job = new Mp25p13_1(par);
		List<String> events = new ArrayList<>();
		// Records every property change of the job as "name value"; the list is used only as the
		// failure message of the assertion.
		job.addPropertyChangeListener(e -> events.add(e.getPropertyName() + " " + e.getNewValue()));
		job.start(par);
		// Expects one line numbered 1 for article 96001 and the supplier, with invoice price 12,
		// the margin of 20 taken from the earlier line, and retail price 18 as in the previous
		// test.
		assertEquals(List.of("9701|1|96001|96001|12.0000|20.0000|18.0000"), rows(con, "select bropri, brstapri, sifart, sifpart, fakcije, mpmarza, mpcije "
				+ "from tprista_mp where poduzece = 1 and siftrg = ? and godpri = 2026 and bropri = 9701", MpvpMenu.TRG), events.toString());
	}
}
