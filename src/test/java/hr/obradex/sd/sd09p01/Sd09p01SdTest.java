/*
 * Drives the payment transfer window through the menu and checks what is written to tunosd, tfinau
 * and tbroj. The setup seeds a symbol, an indicator, a supplier account with its partner, one open
 * invoice, and one marked payment on statement 951 that shares the invoice's link. The tests post
 * one statement through Proknjiži or a range through Masovno knjiženje. Cleanup closes the
 * windows, drops the PDFs written since the snapshot and deletes the vouchers under numbers 951
 * and 952.
 */
package hr.obradex.sd.sd09p01;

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
 * Sd_menu > Temeljnica > Automatski prenosi > Prijenos uplata - SD: Sd09p01 → Proknjiži (Sd09p01_3
 * with Sd09p01_4) posts the marked payments of one bank statement (tfinau, oznakadp 10, broizv = the
 * voucher number) against the open supplier invoices (tdobav) as a supplier voucher (tunosd, with a
 * balancing item on the transit account), marks them transferred and lists the run in a PDF; Masovno
 * knjiženje (Sd09p01_5 with Sd09p01_6) posts every statement of a range as a voucher of its own. Shop 95.
 */
class Sd09p01SdTest {

	/**
	 * IZVOD is both the statement number (broizv) and the voucher number (temelj) the posting is
	 * asked for. KONTO + 9, 959519, is the account's kontop, where the balancing line lands.
	 */
	static final int OJ = 95, SIMBOL = 95, INDIK = 95, KONTO = 959510, PARTNER = 95001, IZVOD = 951;
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// a PDF directory of its own, so the PDFs other tests write meanwhile are not taken for this one's
		IniXml.opcije.setProperty("pdfDirectory", new File(System.getProperty("java.io.tmpdir"), "sd95pdf").getPath() + "/");
		// On this first call the snapshot is still null, so clean deletes rows but drops no PDFs.
		clean();
		// dalibroj starts at 2 here. The counter test switches it to 1 so that the voucher number
		// comes from tbroj.
		sql(con, "insert into tsimbol (poduzece, simbol, nazivsi, dalibroj, kupdob) values (1, ?, 'SD test simbol', 2, 'D')", SIMBOL);
		sql(con, "insert into tindik (poduzece, godina, oj, indik, konto, dugpot, kupdob, kam) values (1, ?, ?, ?, ?, 1, 'D', 0)", GODINA, OJ, INDIK, KONTO);
		sql(con, "insert into tkonto (poduzece, konto, nazivk, ozk, ozv, ozp, vrsta, kupdob, kontop) values (1, ?, 'SD test dobavljaci', 1, 1, 5, 'D', 'D', ?)", KONTO, KONTO + 9);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'SD Test Dobavljac', '', ?)", PARTNER, PARTNER);
		// Open invoice 95101 of 125.5 (oznaka 2). The payment below carries the same veza.
		sql(con, "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, 95101, 95, 95101, 1, 385, ?, ?, 2, 125.5, 0, 1)", GODINA, OJ, KONTO, PARTNER, Date.valueOf(GODINA + "-03-15"), Date.valueOf(GODINA + "-04-09"));
		// A payment of 100 on statement 951: oznakadp 10, daliprt 1 (ticked), and brprenos 0 (not
		// yet transferred).
		sql(con, "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, datizv, oznakadp, sifpart, nazivp, iznos, daliprt, opis, dev, iznosd)"
				+ " values (1, ?, ?, 95101, ?, 0, ?, 10, ?, 'SD Test Dobavljac', 100, 1, 'SD test uplata', 0, 0)", GODINA, OJ, IZVOD, Date.valueOf(GODINA + "-04-09"), PARTNER);
		// The snapshot is taken after seeding. report reads against it, and cleanup drops every
		// PDF that appeared since.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		// Vouchers are matched by symbol and by the two voucher numbers the tests post under, 951
		// and 952.
		sql(con, "delete from tunosd where poduzece = 1 and si = ? and temelj in (?, ?)", SIMBOL, IZVOD, IZVOD + 1);
		sql(con, "delete from tfinau where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA);
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = ?", SIMBOL);
		sql(con, "delete from tindik where poduzece = 1 and indik = ? and oj = ?", INDIK, OJ);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void prijenosUplataPostsThePaymentsOfTheStatement() throws Exception {
		SdMenu.start("Prijenos uplata - SD", SdMenu.oj(OJ));
		press(window(Sd09p01.class), Fun.Convert("Proknji`i"));
		Sd09p01_3 d = window(Sd09p01_3.class);
		edt(() -> {
			d.w_simbol.setText(String.valueOf(SIMBOL));
			d.w_indik.setText(String.valueOf(INDIK));
			// Statement IZVOD + 1 = 952 holds no payment, so the first Knjiži must stop with the
			// message instead of posting.
			d.w_temelj.setText(String.valueOf(IZVOD + 1));
		});
		type(d, "w_datumk", Date.valueOf(GODINA + "-04-10"));
		press(d, Fun.Convert("Knji`i"));
		awaitText(d, "poruka", Fun.Convert("Nema uplata za zadani broj izvoda!"));
		// PDFs written since the snapshot are removed, so the report read after the second Knjiži
		// is the one for the real posting.
		dropPdfs(before);
		edt(() -> d.w_temelj.setText(String.valueOf(IZVOD)));
		click(d, Fun.Convert("Knji`i"));
		String pdf = report(before);
		assertTrue(pdf.contains(Fun.Convert("Uspje{no preba~eno 1 uplata.")), pdf);
		awaitText(d, "poruka", Fun.Convert("Obra|ena 1 uplata."));
		// bst 1 is the payment on supplier account 959510 with oznaka 1, the invoice's veza,
		// posting date 10 April, the statement date 9 April as datumd, and the payment's text. bst
		// 99999 is the balancing line on 959519 with oznaka 2, the same 100, and no partner, link
		// or due date.
		assertEquals(List.of("1|959510|95001|95101|1|100.0000|" + GODINA + "-04-10|" + GODINA + "-04-09|SD test uplata",
				"99999|959519|0|0|2|100.0000|" + GODINA + "-04-10|null| "), rows(con,
				"select bst||'|'||konto||'|'||sifpart||'|'||veza||'|'||oznaka||'|'||iznos||'|'||datumk||'|'||coalesce(datumd::text,'null')||'|'||opis"
						+ " from tunosd where poduzece = 1 and si = ? and temelj = ? and oj = ? order by bst", SIMBOL, IZVOD, OJ));
		// After posting, brprenos holds the voucher number 951, and this is what marks the payment
		// as transferred.
		assertEquals(String.valueOf(IZVOD), one(con, "select brprenos from tfinau where poduzece = 1 and oj = ? and veza = 95101", OJ));
	}

	@Test
	void masovnoKnjizenjePostsEachStatementOfTheRange() throws Exception {
		// A second statement, 952, of 25.5 is added with daliprt 0. The mass run still counts it,
		// giving 2 payments.
		sql(con, "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, datizv, oznakadp, sifpart, nazivp, iznos, daliprt, opis, dev, iznosd)"
				+ " values (1, ?, ?, 95101, ?, 0, ?, 10, ?, 'SD Test Dobavljac', 25.5, 0, 'SD test uplata', 0, 0)", GODINA, OJ, IZVOD + 1, Date.valueOf(GODINA + "-04-20"), PARTNER);
		SdMenu.start("Prijenos uplata - SD", SdMenu.oj(OJ));
		press(window(Sd09p01.class), "<html><center>Masovno<br>Knji\u017eenje</center></html>");
		Sd09p01_5 d = window(Sd09p01_5.class);
		type(d, "w_simbol", SIMBOL);
		type(d, "w_indik", INDIK);
		type(d, "w_datumk", Date.valueOf(GODINA + "-04-30"));
		// The range 951 to 952 covers both seeded statements.
		type(d, "w_temelj", IZVOD);
		type(d, "w_temeljdo", IZVOD + 1);
		click(d, Fun.Convert("Knji`i"));
		String pdf = report(before);
		assertTrue(pdf.contains(Fun.Convert("Uspje{no preba~eno 2 uplata.")), pdf);
		awaitText(d, "poruka", Fun.Convert("Obra|ene 2 uplate."));
		// Each statement becomes a voucher of its own, with temelj equal to its broizv. Each
		// voucher holds a payment line and a balancing line of the same amount: 100 for 951 and
		// 25.5 for 952.
		assertEquals(List.of("951|1|959510|1|100.0000", "951|99999|959519|2|100.0000", "952|1|959510|1|25.5000", "952|99999|959519|2|25.5000"), rows(con,
				"select temelj||'|'||bst||'|'||konto||'|'||oznaka||'|'||iznos from tunosd where poduzece = 1 and si = ? and oj = ? and datumk = ? order by temelj, bst",
				SIMBOL, OJ, Date.valueOf(GODINA + "-04-30")));
		// Each payment's brprenos records the voucher its statement became.
		assertEquals(List.of("951", "952"), rows(con, "select brprenos from tfinau where poduzece = 1 and oj = ? and veza = 95101 order by broizv", OJ));
	}

	@Test
	void prijenosUplataAdvancesTheSymbolsCounter() throws Exception {
		// With dalibroj 1 and temelj 0, the voucher number comes from tbroj sifdok 661 under the
		// symbol. Seeded at 951, the counter must read 952 after one posting.
		sql(con, "update tsimbol set dalibroj = 1 where poduzece = 1 and simbol = ?", SIMBOL);
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 661, ?, ?)", GODINA, SIMBOL, IZVOD);
		try {
			SdMenu.start("Prijenos uplata - SD", SdMenu.oj(OJ));
			press(window(Sd09p01.class), Fun.Convert("Proknji`i"));
			Sd09p01_3 d = window(Sd09p01_3.class);
			edt(() -> {
				d.w_simbol.setText(String.valueOf(SIMBOL));
				d.w_indik.setText(String.valueOf(INDIK));
				d.w_temelj.setText("0");
			});
			type(d, "w_datumk", Date.valueOf(GODINA + "-04-10"));
			click(d, Fun.Convert("Knji`i"));
			String pdf = report(before);
			assertTrue(pdf.contains(Fun.Convert("Uspje{no preba~eno 1 uplata.")), pdf);
			assertEquals(String.valueOf(IZVOD + 1), one(con, "select broj from tbroj where poduzece = 1 and godina = ? and sifdok = 661 and oj = ?", GODINA, SIMBOL));
		} finally {
			// tbroj rows are deleted here even when an assertion fails, because clean never
			// touches tbroj.
			sql(con, "delete from tbroj where poduzece = 1 and sifdok in (660, 661) and oj = ?", SIMBOL);
		}
	}

	@Test
	void plusSveLeavesTheTransferredPayments() throws Exception {
		// Payment 95102 already has brprenos 950, so it counts as transferred in an earlier run.
		sql(con, "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, datizv, oznakadp, sifpart, nazivp, iznos, daliprt, opis, dev, iznosd)"
				+ " values (1, ?, ?, 95102, 950, 950, ?, 10, ?, 'SD Test Dobavljac', 40, 0, 'SD test uplata', 0, 0)", GODINA, OJ, Date.valueOf(GODINA + "-04-01"), PARTNER);
		try {
			SdMenu.start("Prijenos uplata - SD", SdMenu.oj(OJ));
			press(window(Sd09p01.class), "+Sve");
			// After +Sve, the untransferred payment 95101 is ticked, and the transferred 95102
			// keeps daliprt 0.
			assertEquals(List.of("95101|95|1", "95102|95|0"), rows(con,
					"select veza||'|'||oj||'|'||daliprt from tfinau where poduzece = 1 and godina = ? and veza in (95101, 95102) order by veza", GODINA));
		} finally {
			sql(con, "delete from tfinau where poduzece = 1 and godina = ? and veza = 95102", GODINA);
		}
	}
}
