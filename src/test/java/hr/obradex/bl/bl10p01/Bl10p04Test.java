/*
 * GUI test of the cash desk listings. data() inserts cash desk 93 and five March 2093 slips
 * straight into the tables. Each test starts a listing's main through GkAcc, types the period, and
 * reads back the text of the PDF it prints. Report text is collapsed to single spaces so whole
 * lines can be matched, and clean() removes the rows by year 2093 and oj 93.
 */
package hr.obradex.bl.bl10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The cash desk lists no menu opens, each from its own main with the session of shop 93 and year
 * 2093: Listanje pologa (Bl10p04, receipts in kuna), Listanje deviznih uplatnica (Bl10p11) and dev.
 * isplatnica (Bl10p12, with currency and foreign amount) and Listanje uplatnica po partnerima
 * (Bl10p13, totals by partner in a range) of cash desk 93; a period without slips is refused.
 */
class Bl10p04Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// A fresh instance has before still null, so this only closes windows and deletes rows
		// before the inserts.
		clean();
		before = pdfs();
		sql(con, "insert into tvrbla (poduzece, oj, brblag, nazivbl) values (1, 93, 93, 'Blagajna 93')");
		// Every slip insert takes tipbroja, brojpl, datumpl, sifpart, preime, iznospl, dev and
		// iznosd in that order, with svrha fixed to 'test'.
		String slip = "insert into tblaga (poduzece, godina, oj, brblag, tipbroja, brojpl, datumpl, sifpart, preime, svrha, iznospl, dev, iznosd)"
				+ " values (1, 2093, 93, 93, ?, ?, ?, ?, ?, 'test', ?, ?, ?)";
		// Receipts are tipbroja 1. Slips 1 and 3 are in kuna (dev 0) for partner 9301, totalling
		// 100 + 30 = 130.
		sql(con, slip, 1, 1, java.sql.Date.valueOf("2093-03-05"), 9301, "Kupac A", 100, 0, 0);
		// The only foreign-currency receipt: 70 with foreign amount 9.29 in currency 978. It is
		// what Bl10p11 lists, and it is left out of the kuna listings.
		sql(con, slip, 1, 2, java.sql.Date.valueOf("2093-03-06"), 9302, "Kupac B", 70, 978, 9.29);
		sql(con, slip, 1, 3, java.sql.Date.valueOf("2093-03-07"), 9301, "Kupac A", 30, 0, 0);
		// Payments are tipbroja 2: one in currency 978 for 40 with 5.31 foreign, and one in kuna
		// for 20.
		sql(con, slip, 2, 1, java.sql.Date.valueOf("2093-03-05"), 9302, "Dobavljac", 40, 978, 5.31);
		sql(con, slip, 2, 2, java.sql.Date.valueOf("2093-03-08"), 9302, "Dobavljac", 20, 0, 0);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		sql(con, "delete from tblaga where poduzece = 1 and godina = 2093 and oj = 93");
		sql(con, "delete from tvrbla where poduzece = 1 and oj = 93");
	}

	/** Starts the list, sets the period of March 2093 and gives the text of the list it prints. */
	String list(GkAcc.Program program, Class<? extends JFrame> cls) throws Exception {
		// Runs the listing's main, passed as a method reference.
		GkAcc.start(program);
		JFrame f = window(cls);
		type(f, "w_datumod", java.sql.Date.valueOf("2093-03-01"));
		type(f, "w_datumdo", java.sql.Date.valueOf("2093-03-31"));
		click(f, "Ok");
		// Runs of whitespace become one space, so a report line can be matched whatever the column
		// padding.
		return report(before).replaceAll("\\s+", " ");
	}

	@Test
	void pologaAreTheReceiptsInKuna() throws Exception {
		String pdf = list(Bl10p04::main, Bl10p04.class);
		assertTrue(pdf.contains("LISTA POLOGA"), pdf);
		// Only the kuna receipts 1 and 3 are listed; receipt 2 of Kupac B carries a currency.
		assertTrue(pdf.contains("1 05.03.2093 9301 Kupac A test 100.00") && pdf.contains("3 07.03.2093 9301 Kupac A test 30.00"), pdf);
		assertFalse(pdf.contains("Kupac B"), pdf);
		// 100.00 + 30.00 gives the desk total 130.00.
		assertTrue(pdf.contains("Ukupno blagajna 93 : 130.00"), pdf);

		// The window stays open after printing, so the second period is typed into it.
		JFrame f = window(Bl10p04.class);
		type(f, "w_datumod", java.sql.Date.valueOf("2093-04-01"));
		type(f, "w_datumdo", java.sql.Date.valueOf("2093-04-30"));
		click(f, "Ok");
		// April 2093 holds no slips, so no report is made and the dialog text is checked instead.
		assertEquals("Nema podataka za listanje.", dialog());
	}

	@Test
	void devizneUplatniceAndIsplatnice() throws Exception {
		String pdf = list(Bl10p11::main, Bl10p11.class);
		assertTrue(pdf.contains("LISTA DEVIZNIH UPLATNICA"), pdf);
		// Number, date, currency, name, foreign amount and amount of the one foreign-currency
		// receipt.
		assertTrue(pdf.contains("2 06.03.2093 978 Kupac B 9.29 70.00"), pdf);
		assertTrue(pdf.contains("UKUPNO : 70.00"), pdf);
		// Closes the first listing before the next one is started.
		closeAll();

		pdf = list(Bl10p12::main, Bl10p12.class);
		assertTrue(pdf.contains("LISTA DEVIZNIH ISPLATNICA"), pdf);
		// Payment 1 is the only one with dev 978; payment 2 in kuna is left out, so the total is
		// 40.00.
		assertTrue(pdf.contains("1 05.03.2093 978 Dobavljac 5.31 40.00"), pdf);
		assertTrue(pdf.contains("UKUPNO : 40.00"), pdf);
	}

	@Test
	void uplatnicePoPartnerimaTotalEachPartner() throws Exception {
		GkAcc.start(Bl10p13::main);
		Bl10p13 f = window(Bl10p13.class);
		type(f, "w_datumod", java.sql.Date.valueOf("2093-03-01"));
		type(f, "w_datumdo", java.sql.Date.valueOf("2093-03-31"));
		// The range 9301 to 9301 limits the list to Kupac A.
		type(f, "w_sifpartod", 9301);
		type(f, "w_sifpartdo", 9301);
		click(f, "Ok");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("LISTA UPLATNICA PO PARTNERIMA"), pdf);
		// Receipts 1 and 3 of partner 9301 add up to 100.00 + 30.00 = 130.00.
		assertTrue(pdf.contains("Ukupno partner 9301 : 130.00"), pdf);
		// Kupac B is partner 9302, outside the range.
		assertFalse(pdf.contains("Kupac B"), pdf);
	}
}
