/*
 * Runs the three listings of Vp07p12 from its main in a unit 93 session against invoice 93001, and
 * checks the PDF text and the processing marks. Setup seeds Vp93's master data and clears unit
 * 93's book tables. It then inserts the invoice with run 0 and a document 610 counter at 0, and
 * records the existing PDFs. The trial listing must leave run 0. The real listing stamps run 1,
 * raises the counter and records the run's interval. After that the trial listing finds nothing,
 * while the yearly listing still prints the invoice.
 */
package hr.obradex.mpvp.vp07p12;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp07p12 from its main, in the session of unit 93: the IR book's invoice 93001 of 15 March (125.00,
 * base 100.00, tax 25.00) in the trial R1 listing, the R1 listing that processes it and the yearly
 * listing.
 */
class Vp07p12Test {

	static final String[] SESSION = { "1", "0", "0", "93", ARGS[4], "0", "admin" };
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		// clean runs after Vp93.master and before the inserts, so no unit 93 book rows remain from
		// earlier runs.
		clean();
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, t25osnov, t25porez, broobr)"
				+ " values (1, 93, ?, 93001, 93001, ?, ?, ?, 125, 100, 25, 0)", GODINA, Vp93.DAN, Vp93.DAN, Vp93.PARTNER);
		// The counter of processing runs for unit 93 starts at 0, so the first real listing
		// becomes run 1.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 0, 610, 93, 0)");
		before = pdfs();
	}

	void clean() throws Exception {
		for (String t : new String[] {"tira", "tirup", "tbroj", "tobrada", "tstrana"})
			sql(con, "delete from " + t + " where poduzece = 1 and oj = 93");
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		dropPdfs(before);
		clean();
		Vp93.clean(con);
		con.close();
	}

	static Vp07p12 open() throws Exception {
		Vp07p12.main(SESSION);
		Vp07p12 w = window(Vp07p12.class);
		type(w, "w_datumod", Date.valueOf(GODINA + "-03-01"));
		type(w, "w_datumdo", Date.valueOf(GODINA + "-03-31"));
		return w;
	}

	@Test
	void trialListingShowsTheInvoiceAndLeavesItUnprocessed() throws Exception {
		String pdf = Vp93.print(open(), "Probno listanje knjige IRA-a (R1)", before);
		assertTrue(pdf.contains("Partner H3") && pdf.contains("125.00"), pdf);
		// A trial listing leaves broobr at 0.
		assertEquals("0", one(con, "select broobr from tira where poduzece = 1 and oj = 93 and redbri = 93001"));
	}

	@Test
	void listingProcessesTheInvoiceOnceAndTheYearStillShowsIt() throws Exception {
		Vp07p12 w = open();
		String pdf = Vp93.print(w, "Listanje knjige IRA (R1)", before);
		assertTrue(pdf.contains("Partner H3") && pdf.contains("125.00"), pdf);
		assertEquals("1", one(con, "select broobr from tira where poduzece = 1 and oj = 93 and redbri = 93001"));
		assertEquals("1", one(con, "select broj from tbroj where poduzece = 1 and oj = 93 and sifdok = 610"));
		assertEquals("1|" + GODINA + "-03-01|" + GODINA + "-03-31",
				String.join(",", rows(con, "select broobr, datumod, datumdo from tobrada where poduzece = 1 and oj = 93")));

		// Once the invoice is processed, the trial listing over the same range no longer finds it.
		click(w, Fun.Convert("Probno listanje knjige IRA-a (R1)"));
		assertTrue(dialog().contains("Nema faktura u zadanom intervalu."));

		// pdfs() is read again because the earlier print already added a PDF, and that file must
		// not be taken for the yearly one.
		pdf = Vp93.print(w, "Godi{nje listanje knjige IRA", pdfs());
		assertTrue(pdf.contains("Partner H3") && pdf.contains("125.00"), pdf);
	}
}
