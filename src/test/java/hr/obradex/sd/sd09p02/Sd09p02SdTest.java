/*
 * Checks the transfer of accepted invoices into a supplier voucher. The setup writes a symbol, an
 * indicator pointing at the account, the account with its kontop, a partner and one tfinau
 * invoice. The test runs the posting form, fills symbol, indicator, day and voucher, and posts. It
 * then checks the PDF message and the form's message. The two tunosd rows must be written, and the
 * invoice's brprenos must be changed. The cleanup removes every table the setup or the posting
 * writes.
 */
package hr.obradex.sd.sd09p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Temeljnica > Automatski prenosi > Prijenos zaduženja - SD: Sd09p02 → Proknjiži (Sd09p02_3
 * with Sd09p02_4) posts the marked accepted invoices (tfinau, oznakadp 15) as a supplier voucher
 * (tunosd: an item per invoice on the indicator's account and a balancing item on its transit
 * account), marks them transferred (tfinau.brprenos) and lists the run in a PDF. Shop 95.
 */
class Sd09p02SdTest {

	/**
	 * TEMELJ is typed into the form and is also the key the cleanup uses to delete the posted
	 * tunosd rows, so the two must stay equal.
	 */
	static final int OJ = 95, SIMBOL = 95, INDIK = 95, KONTO = 959510, PARTNER = 95001, TEMELJ = 95101;
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// a PDF directory of its own, so the PDFs other tests write meanwhile are not taken for this one's
		IniXml.opcije.setProperty("pdfDirectory", new File(System.getProperty("java.io.tmpdir"), "sd95pdf").getPath() + "/");
		clean();
		sql(con, "insert into tsimbol (poduzece, simbol, nazivsi, dalibroj, kupdob) values (1, ?, 'SD test simbol', 2, 'D')", SIMBOL);
		// The indicator ties the typed INDIK to KONTO, which is where the invoice item is
		// expected.
		sql(con, "insert into tindik (poduzece, godina, oj, indik, konto, dugpot, kupdob, kam) values (1, ?, ?, ?, ?, 2, 'D', 0)", GODINA, OJ, INDIK, KONTO);
		sql(con, "insert into tkonto (poduzece, konto, nazivk, ozk, ozv, ozp, vrsta, kupdob, kontop) values (1, ?, 'SD test dobavljaci', 1, 1, 5, 'D', 'D', ?)", KONTO, KONTO + 9);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'SD Test Dobavljac', '', ?)", PARTNER, PARTNER);
		// The invoice goes in with brprenos 0 and broizv 9999. Its datizv, April 9, is expected to
		// come back as the datumd of the posted item.
		sql(con, "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, datizv, oznakadp, sifpart, nazivp, iznos, daliprt, opis, dev, iznosd)"
				+ " values (1, ?, ?, 95101, 9999, 0, ?, 15, ?, 'SD Test Dobavljac', 125.5, 1, 'SD test ura', 0, 0)", GODINA, OJ, Date.valueOf(GODINA + "-04-09"), PARTNER);
		// The snapshot is taken after all inserts and after the directory switch, so
		// report(before) sees only the posting's PDF.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		// tunosd is deleted by symbol and voucher, the keys the posting writes under; the setup
		// itself writes no tunosd row.
		sql(con, "delete from tunosd where poduzece = 1 and si = ? and temelj = ?", SIMBOL, TEMELJ);
		sql(con, "delete from tfinau where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA);
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = ?", SIMBOL);
		sql(con, "delete from tindik where poduzece = 1 and indik = ? and oj = ?", INDIK, OJ);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void prijenosZaduzenjaPostsTheMarkedInvoices() throws Exception {
		SdMenu.start("Prijenos zaduženja - SD", SdMenu.oj(OJ));
		// press is used on the first form; its button opens Sd09p02_3, which window then waits
		// for.
		press(window(Sd09p02.class), Fun.Convert("Proknji`i"));
		Sd09p02_3 d = window(Sd09p02_3.class);
		edt(() -> {
			d.w_simbol.setText(String.valueOf(SIMBOL));
			d.w_indik.setText(String.valueOf(INDIK));
		});
		type(d, "w_datumk", Date.valueOf(GODINA + "-03-15"));
		type(d, "w_temelj", TEMELJ);
		// Posting writes the rows and the PDF. The PDF is read before awaitText checks the form
		// message.
		click(d, Fun.Convert("Knji`i"));
		String pdf = report(before);
		assertTrue(pdf.contains(Fun.Convert("Uspje{no preba~eno 1 faktura.")), pdf);
		awaitText(d, "poruka", Fun.Convert("Obra|ena 1 faktura."));
		// Worked: bst 1 holds the invoice's 125.50 with oznaka 2 on KONTO. Bst 99999 balances it
		// with 125.50 and oznaka 1 on KONTO + 9, with partner 0, veza 0 and a blank opis. The
		// coalesce is needed because concatenating a null datumd would make the whole string null.
		assertEquals(List.of("1|959510|95001|95101|2|125.5000|" + GODINA + "-03-15|" + GODINA + "-04-09|SD test ura|385",
				"99999|959519|0|0|1|125.5000|" + GODINA + "-03-15|null| |385"), rows(con,
				"select bst||'|'||konto||'|'||sifpart||'|'||veza||'|'||oznaka||'|'||iznos||'|'||datumk||'|'||coalesce(datumd::text,'null')||'|'||opis||'|'||dev"
						+ " from tunosd where poduzece = 1 and si = ? and temelj = ? and oj = ? order by bst", SIMBOL, TEMELJ, OJ));
		// The expected brprenos, 9999, equals the broizv the invoice was inserted with.
		assertEquals("9999", one(con, "select brprenos from tfinau where poduzece = 1 and oj = ? and veza = 95101", OJ));
	}
}
