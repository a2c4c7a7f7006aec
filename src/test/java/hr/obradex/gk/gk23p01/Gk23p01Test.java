/*
 * Starts Gk23p01_112 from its own main through MpStart for company 1 in year 2086 and exports the
 * recapitulation to CSV over a single tdnev booking of 300.00. The PDF snapshot taken before the
 * test lets clean() drop any reports it wrote. clean() also deletes the year's bookings and the
 * admin's saved settings for the program, since the export may store user properties.
 */
package hr.obradex.gk.gk23p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpStart;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Rekapitulacija poslovanja za više godina (Gk23p01_112, from its own main) of company 1 in year
 * 2086, over the income of 300.00 on account 79100000 booked on 5 March 2086.
 */
class Gk23p01Test {

	/**
	 * Year 2086 is at index 4. The expected CSV headers count back from it: Godina 2084, Godina
	 * 2085 and Ostv. 2086.
	 */
	static final String[] S = { "1", "0", "0", "86", "2086", "0", "admin" };
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		before = pdfs();
		sql(con, "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, oper, mjesec)"
				+ " values (1, 2086, 86, '79100000', 0, 1, 86, 8686, ?, 2, 300, 'prihod', 'admin', 3)", Date.valueOf("2086-03-05"));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		sql(con, "delete from tdnev where poduzece = 1 and godina = 2086");
		sql(con, "delete from tuserprop where username = 'admin' and prog = 'Gk23p01_112'");
	}

	@Test
	void exportUCsvWritesTheRecapToTheChosenFile() throws Exception {
		MpStart.main(() -> Gk23p01_112.main(S.clone()));
		Gk23p01_112 f = window(Gk23p01_112.class);
		File csv = File.createTempFile("gk23p01_112", ".csv");
		try {
			// saveAs is set up before the export click, so the file chooser that opens writes to
			// the temporary file.
			MpStart.saveAs(csv);
			click(f, "Export u CSV");
			awaitText(f, "poruka", "Podaci uspješno snimljeni");
			String text = Files.readString(csv.toPath());
			// The row for account group 791 (the first three digits of 79100000) shows 0.00 for
			// the two earlier years and the 300.00 booked in 2086.
			assertTrue(text.contains("\"Godina 2084.\";\"Godina 2085.\";\"Ostv. 2086.\"") && text.contains("791;\"\";0.00;0.00;300.00;"), text);
		} finally {
			csv.delete();
		}
	}
}
