/*
 * Writes the bank salary file of the calculated run through Ug12p03 and checks its header and
 * worker record. The run is seeded and calculated once for the class. Each test gets its own
 * temporary directory in open, and close empties and deletes it after closing the windows. form
 * fills in the payer and run fields, the test confirms, and UgData.pick or saveAs answers the
 * program's save dialog.
 */
package hr.obradex.ug.ug12p03;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BANKA;
import static hr.obradex.ug.UgData.BROBRAD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgData;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Prenos plaća radnika na disketu (Ug12p03) started from its main: the bank's salary file of the calculated run. */
class Ug12p03Test {

	static Connection con;
	/**
	 * An instance field, unlike con, because JUnit creates a new instance for each test and each
	 * test needs a new directory.
	 */
	Path dir;

	@BeforeAll
	static void run() throws Exception {
		con = db();
		UgData.seed(con);
		UgData.obrada();
	}

	@AfterAll
	static void clean() throws Exception {
		UgData.ocisti(con);
		con.close();
	}

	@BeforeEach
	void open() throws Exception {
		dir = Files.createTempDirectory("ug12p03");
		edt(() -> Ug12p03.main(ARGS));
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		// The files are deleted first because Files.delete fails on a directory that is not empty.
		for (Path p : Files.list(dir).toList()) Files.delete(p);
		Files.delete(dir);
	}

	/**
	 * Only the SMBK varies between the two tests, so the refusal test can pass a short one.
	 */
	private Ug12p03 form(String mbs) throws Exception {
		Ug12p03 w = window(Ug12p03.class);
		type(w, "w_mbs", mbs);
		// The same giro account as zirovl in the tmatvir row that seed inserts.
		type(w, "w_ziro", "2360000-1101234565");
		type(w, "w_odobr", BROBRAD);
		type(w, "w_doobr", BROBRAD);
		// BANKA is the partner that seed gives the worker as sifpart, so the worker belongs to
		// this bank.
		type(w, "w_banka", BANKA);
		return w;
	}

	/*
	 * The worker's payout: net 3,200.00 + allowance 150.00 - tax 508.00 = 2,842.00, in cents
	 * 284200.
	 */
	@Test
	void okWritesThePayoutOfTheBanksWorkers() throws Exception {
		click(form("12345678"), "Ok");
		Path out = UgData.saveAs(dir, "pl.txt");
		await(() -> {
			try {
				// Any read error, for example while the file is still being written, counts as not
				// ready, so await tries again.
				return Files.readAllLines(out, Charset.forName("Cp1250")).size() == 2;
			} catch (Exception e) {
				return false;
			}
		}, "the header and the worker's record");
		List<String> l = Files.readAllLines(out, Charset.forName("Cp1250"));
		// The header carries the typed SMBK and giro account.
		assertTrue(l.get(0).startsWith("0123456782360000-1101234565   "), l.get(0));
		// The header ends with the payout total in cents: 3,200.00 + 150.00 - 508.00 = 2,842.00,
		// which is 284200.
		assertTrue(l.get(0).endsWith("000010000000284200"), l.get(0));
		// trim drops the padding. The record holds the worker's brstedk 3200011111, 284200 cents
		// and the surname and name.
		assertEquals("13200011111           0000000284200Horvat Ivan", l.get(1).trim());
	}

	/** The payer's SMBK has eight digits: the file chosen is not written. */
	@Test
	void aShortSmbkIsRefused() throws Exception {
		Ug12p03 w = form("1234");
		click(w, "Ok");
		// pick, not saveAs, because no file is expected to be written.
		Path out = UgData.pick(dir, "pl.txt");
		awaitText(w, "poruka", "SMBK treba biti dužine 8");
		// Checked only after the refusal message has appeared, so the program has finished
		// handling the confirmation.
		assertFalse(Files.exists(out));
	}
}
