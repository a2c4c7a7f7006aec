/*
 * Runs Vp52p01 through its main with a session for unit 93 and exports the IR book's March
 * invoices into a temporary directory. The output must be a single fixed-width line. Setup loads
 * the Vp93 master data, gives its partner an OIB, and adds two invoices, one on Vp93.DAN and one
 * on 15 April. Both tests share writes(). The second runs it with dateFormat set to dd.MM.yyyy and
 * restores the previous value afterwards.
 */
package hr.obradex.mpvp.vp52p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.vp01p04.Vp93;
import hr.obradex.util.IniXml;

import java.awt.FileDialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp52p01 from its main, in the session of unit 93: the IR book's invoices of the period as fixed
 * width lines (OIB, number, dates, amounts); the invoice of 15 April lies outside March.
 */
class Vp52p01Test {

	/**
	 * Session arguments with 93 as the unit and ARGS[4] in the fifth slot.
	 */
	static final String[] SESSION = { "1", "0", "0", "93", ARGS[4], "0", "admin" };
	Connection con;
	Path dir;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		// The OIB is the first field of the exported line.
		sql(con, "update tpartner set oib = '94577403194' where poduzece = 1 and sifpart = ?", Vp93.PARTNER);
		sql(con, "delete from tira where poduzece = 1 and oj = 93");
		String ira = "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, t25osnov, t25porez) values (1, 93, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		// Invoice 93001: total 125, base 100, tax 25. The expected line's dates 1503 + GODINA
		// place Vp93.DAN on 15 March.
		sql(con, ira, GODINA, 1, 93001, Vp93.DAN, Vp93.DAN, Vp93.PARTNER, 125, 100, 25);
		sql(con, ira, GODINA, 2, 93002, Date.valueOf(GODINA + "-04-15"), Date.valueOf(GODINA + "-04-15"), Vp93.PARTNER, 250, 200, 50);
		// Each test gets a new directory. Cleanup deletes its files first and then the directory.
		dir = Files.createTempDirectory("h3ira");
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		sql(con, "delete from tira where poduzece = 1 and oj = 93");
		Vp93.clean(con);
		// This test's connection is closed after cleanup.
		con.close();
		for (File f : dir.toFile().listFiles()) f.delete();
		Files.delete(dir);
	}

	@Test
	void writesTheInvoicesOfThePeriod() throws Exception {
		writes();
	}

	@Test
	void readsThePeriodInTheConfiguredDateFormat() throws Exception {
		String dateFormat = IniXml.opcije.getProperty("dateFormat");
		IniXml.opcije.setProperty("dateFormat", "dd.MM.yyyy");
		try {
			writes();
		} finally {
			IniXml.opcije.setProperty("dateFormat", dateFormat);
		}
	}

	void writes() throws Exception {
		Vp52p01.main(SESSION);
		Vp52p01 w = window(Vp52p01.class);
		type(w, "w_datumod", Date.valueOf(GODINA + "-03-01"));
		type(w, "w_datumdo", Date.valueOf(GODINA + "-03-31"));
		click(w, "Obradi");
		FileDialog fd = window(FileDialog.class);
		edt(() -> {
			fd.setDirectory(dir + File.separator);
			fd.setFile("eIRA.txt");
			fd.setVisible(false);
		});
		awaitText(w, "poruka", "Podaci uspješno snimljeni");
		String txt = Files.readString(dir.resolve("eIRA.txt"));
		// Nine amounts, each right-aligned in 14 characters: the total 125.00 first, then zeros,
		// with the base 100.00 and the tax 25.00 in the seventh and eighth places.
		String iznosi = String.format("%14s%14s%14s%14s%14s%14s%14s%14s%14s", "125.00", "0.00", "0.00", "0.00", "0.00", "0.00", "100.00", "25.00", "0.00");
		// The April invoice is outside March, so the file holds exactly one line, ending in CRLF.
		assertEquals("94577403194       93001          1503" + GODINA + "1503" + GODINA + iznosi + "\r\n", txt);
	}
}
