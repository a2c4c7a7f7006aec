/*
 * Builds the shared ledger with GkAcc.ledger, adds one posting in a second unit and opens the
 * account card screen from its main. The tests check either the printed PDF or a CSV written by
 * the same Štampa action. Printed amounts use thousands commas and a decimal point, while the CSV
 * uses semicolons and a decimal comma. clean() closes windows, drops the new PDFs and calls
 * GkAcc.clean.
 */
package hr.obradex.gk.gk03p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Konto kartice po RJ (Gk03p03) from its own main, over the ledger of GkAcc with one more posting
 * on 930000 in unit 933 (1 February, 50.00): without sums per unit the card carries its running
 * totals across the units of an account, a carry-over opens the card with the balance before the
 * period, and the CSV export starts the running totals again with each account.
 */
class Gk03p03Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		GkAcc.ledger(con);
		// Unit 933 gets 50 on account 93000000 in month 2. That is earlier than the 250 posting of
		// unit 931, so it falls between the carried balance and that posting.
		sql(con, "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, oper, mjesec, sifra1, sifizvor)"
				+ " values (1, 2093, 93, '93000000', 933, 1, 93, 9392, ?, 1, 50, 'uplata rj 933', 'admin', 2, 0, 0)", java.sql.Date.valueOf("2093-02-01"));
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		GkAcc.clean(con);
	}

	@Test
	void runningTotalsGoOnAcrossUnits() throws Exception {
		GkAcc.start(Gk03p03::main);
		Gk03p03 f = window(Gk03p03.class);
		click(f, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("2. 93 9392 01.02.2093 50.00 1,050.00 1,050.00 933"), pdf);
		assertTrue(pdf.contains("3. 93 9393 05.03.2093 250.00 1,300.00 1,300.00 931"), pdf);
		// The account total equals the last running total, 1,300.00.
		assertTrue(pdf.contains("S A L D O K O N T O : 1,300.00 0.00 1,300.00"), pdf);
	}

	@Test
	void carryOverOpensTheCard() throws Exception {
		GkAcc.start(Gk03p03::main);
		Gk03p03 f = window(Gk03p03.class);
		// The b_donos checkbox is reached through field and ticked inside edt.
		edt(() -> ((JCheckBox) field(f, "b_donos")).setSelected(true));
		type(f, "w_datumod", java.sql.Date.valueOf("2093-03-01"));
		click(f, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		// The carried line shows 1,000.00 debit in unit 931, and the 250.00 posting then gives
		// 1,000 + 250 = 1,250.00.
		assertTrue(pdf.contains("Donos do : 01.03.2093 1,000.00 0.00 1,000.00 931 5 uplata 1. 93 9393 05.03.2093 250.00 1,250.00 1,250.00 931"), pdf);
	}

	@Test
	void csvTotalsStartAgainWithEachAccount() throws Exception {
		GkAcc.start(Gk03p03::main);
		Gk03p03 f = window(Gk03p03.class);
		File csv = File.createTempFile("gk03p03", ".csv");
		try {
			// what Export u CSV does once its save dialog returns the file
			edt(() -> {
				f.outFile = csv.getPath();
				f.bcsv = true;
			});
			press(f, "\u0160tampa");
			String text = new String(Files.readAllBytes(csv.toPath()));
			// Account 930000 ends at 1300,00 on its debit side.
			assertTrue(text.contains("=\"930000\";93;9393;05/03/2093;\"uplata\";1;250,00;0,00;1300,00;0,00;1300,00;931"), text);
			// The next account, 939000, starts from its own 1000,00 credit carry-over with a
			// balance of -1000,00, not from 1300.
			assertTrue(text.contains("=\"939000\";1;1;01/01/2093;\"donos\";2;0,00;1000,00;0,00;1000,00;-1000,00;932"), text);
		} finally {
			csv.delete();
		}
	}
}
