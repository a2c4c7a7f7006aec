/*
 * Builds the March VAT return XML by constructing Pd63p01_1 directly with a positional argument
 * array, then reads the file it wrote. Setup links company 1 to Vp93.PARTNER in tpoduzec_od and
 * inserts the March tpdv_2014 header for the same dates. The temp file is deleted after the test.
 */
package hr.obradex.mpvp.pd61p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Pd63p01_1 as Pd63p01's OK runs it: the 2015 VAT return of company 1 for March as XML. */
class Pd63p01Test {

	static final Date OD = Date.valueOf(GODINA + "-03-01"), DO = Date.valueOf(GODINA + "-03-31");
	Connection con;
	File xml;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		clean();
		sql(con, "insert into tpoduzec_od (poduzece, sifpart, matbroj) values (1, ?, '94577403194')", Vp93.PARTNER);
		sql(con, "insert into tpdv_2014 (poduzece, datumod, datumdo) values (1, ?, ?)", OD, DO);
		xml = File.createTempFile("pd63p01", ".xml");
	}

	void clean() throws Exception {
		sql(con, "delete from tpoduzec_od where poduzece = 1 and sifpart = ?", Vp93.PARTNER);
		sql(con, "delete from tpdv_2014 where poduzece = 1 and datumod = ? and datumdo = ?", OD, DO);
	}

	@AfterEach
	void close() throws Exception {
		clean();
		Vp93.clean(con);
		con.close();
		xml.delete();
	}

	/** The taxpayer is the partner that the company's record names, not the partner with the company's code. */
	@Test
	void theTaxpayerIsTheCompanysPartner() throws Exception {
		// Index 4 holds the year, 7 the output file, and 8 and 9 the start and end of the period
		// as dd/MM/yyyy.
		String[] par = { "1", "0", "0", "0", "" + GODINA, "0", "admin", xml.getPath(), "01/03/" + GODINA, "31/03/" + GODINA, "", "", "Ana", "Horvat", "", "", "", "", "", "", "", "" };
		new Pd63p01_1(par);
		String out = Files.readString(xml.toPath());
		// "Partner H3" is expected from Vp93's partner, the one named in tpoduzec_od.
		assertTrue(out.contains("Partner H3"), out);
	}
}
