/*
 * Checks that the invoice list window, started from its main, prints the selected invoice to a new
 * PDF with the expected contents. data() opens the connection, records the PDFs already present,
 * clears leftover rows and seeds a partner, an invoice header, a logo row and one item. clean()
 * runs both before that seeding and after each test. The test selects the seeded invoice row,
 * clicks Štampa, and takes the printed file to be the one PDF that was not in the earlier set.
 */
package hr.obradex.ff.ff02p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dropPdfs;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.pdfText;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** "Računi" (Ff02p01) from its main: Štampa on the selected invoice writes its PDF (header, offer, item, total). */
class Ff02p01Test {

	/**
	 * Invoice number that keys the seeded header and item and the deletes in clean(). The test
	 * also looks for it in the table's first column.
	 */
	static final int RACUN = 927301;
	Connection con;
	/**
	 * PDFs present before the test, so the print's output can be told apart from them by set
	 * difference.
	 */
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Taken before clean(), because clean() hands this set to dropPdfs.
		before = pdfs();
		// Clearing first means the inserts start with no rows under these keys. It needs con, so
		// it comes after db().
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'OACC Nalogodavac')", PARTNER);
		// bropre 927101 is the offer number that the PDF is expected to show as "221-927101". The
		// three dates are built as text such as GODINA + "-03-01" and cast to date in SQL.
		sql(con, "insert into s_tfakgla (poduzece, godina, brojracuna, sifpart, iznval, totracun, bropre, datdug, datval, datcar) values (1, ?, ?, ?, 150, 150, 927101, ?::date, ?::date, ?::date)",
				GODINA, RACUN, PARTNER, GODINA + "-03-01", GODINA + "-03-31", GODINA + "-03-01");
		sql(con, "insert into tlogo (poduzece, oj, fileshort, logoxs, logoys, logoposxs, logoposys) values (1, ?, 'logo.jpg', 100, 50, 30, 780)", OJ);
		// The single item, 150 like the header totals, whose name and amount the PDF must show.
		sql(con, "insert into s_tfaksta (poduzece, godina, brojracuna, redbr, siftro, iznos, naztros) values (1, ?, ?, 1, 1, 150, 'OACC usluga')", GODINA, RACUN);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		dropPdfs(before);
		// Header and items share the key poduzece 1, GODINA, RACUN, so one statement shape deletes
		// both.
		for (String t : new String[] { "s_tfakgla", "s_tfaksta" })
			sql(con, "delete from " + t + " where poduzece = 1 and godina = ? and brojracuna = ?", GODINA, RACUN);
		sql(con, "delete from tlogo where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void stampaPrintsTheInvoice() throws Exception {
		start(Ff02p01::main);
		Ff02p01 l = window(Ff02p01.class);
		JTable jt = (JTable) field(l, "jt");
		// Selection runs on the event thread. The loop compares the trimmed first column with
		// RACUN, so padded cell text still matches. If no row matches, nothing is selected.
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (jt.getValueAt(i, 0).toString().trim().equals("" + RACUN))
					jt.setRowSelectionInterval(i, i);
		});
		click(l, "Štampa");
		// The dialog text is kept only for the failure message below.
		String shown = dialog();
		Set<File> now = pdfs();
		// What remains after removing the earlier files is what the print wrote, and exactly one
		// file is expected.
		now.removeAll(before);
		assertEquals(1, now.size(), "one new PDF, dialog: " + shown);
		// Runs of whitespace become one space, so a phrase broken across lines in the extracted
		// text still matches. The amount is checked as "150,00", with a decimal comma.
		String text = pdfText(now.iterator().next()).replaceAll("\\s+", " ");
		for (String s : new String[] { "OACC Nalogodavac", "po ponudi br.: 221-927101", "OACC usluga", "150,00" })
			assertTrue(text.contains(s), s + " in " + text);
	}
}
