/*
 * Starts Fu09p01v from its main, enters one partner as both ends of the range and presses OK. It
 * then checks that exactly one new PDF appears and that its text names the household. A background
 * thread closes the print dialogs during the click. The PDF is read page by page with iText and
 * then deleted.
 */
package hr.obradex.fu.fu09p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;

import java.sql.Connection;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * "Štampa izjave o načinu korištenja javne usluge - fizičke osobe" without a municipality
 * (Fu09p01v) from its main: the statement form of a household object of company 1, unit 1.
 */
class Fu09p01vTest {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The statement needs a place, a partner in that place and a household object (tariff
		// '212') of company 1, unit 1.
		sql(con, "insert into tmjesto (sifmje, nazmje) values (927001, 'OACC mjesto')");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib, url) values (1, ?, 'OACC Kucanstvo', '', 'Ilica 927', 927001, '12345678903', '')", PARTNER);
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, tipcije, pop1) values (1, 1, ?, 1, 'OACC kuca', 'Vrt 927', 'OACC mjesto', '212', 2)", PARTNER);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Rows are removed in reverse order of insertion: objects, then the partner, then the
		// place.
		sql(con, "delete from tobjekt where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tmjesto where sifmje = 927001");
	}

	@Test
	void printsTheStatementOfTheHousehold() throws Exception {
		start(Fu09p01v::main);
		Fu09p01v w = window(Fu09p01v.class);
		polja(w, "w_sifpart_od", PARTNER, "w_sifpart_do", PARTNER);
		java.util.Set<java.io.File> before = MenuFD.pdfs();
		// The dialog-closing thread is started before the click and interrupted after it returns.
		Thread zatvori = MenuFD.closePrintDialogs();
		// The click runs on the Swing event thread.
		edt(((AbstractButton) field(w, "wok"))::doClick);
		zatvori.interrupt();
		java.util.Set<java.io.File> nova = MenuFD.pdfs();
		// Only the PDFs created by the click remain once the earlier set is removed.
		nova.removeAll(before);
		assertEquals(1, nova.size());
		// the text of the pages the extractor reads
		StringBuilder t = new StringBuilder();
		java.io.File pdf = nova.iterator().next();
		com.itextpdf.text.pdf.PdfReader r = new com.itextpdf.text.pdf.PdfReader(pdf.getPath());
		// iText numbers pages from 1, so the loop runs up to and including getNumberOfPages().
		for (int i = 1; i <= r.getNumberOfPages(); i++)
			try {
				t.append(com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(r, i));
			} catch (RuntimeException e) {
				// A page whose text can't be extracted adds the exception text instead, so the
				// failure message shows what went wrong.
				t.append(e);
			}
		r.close();
		// The PDF is deleted after reading so later runs don't see it as new.
		pdf.delete();
		assertTrue(t.toString().contains("OACC Kucanstvo"), t.toString());
	}
}
