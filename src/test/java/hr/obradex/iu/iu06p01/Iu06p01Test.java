/*
 * Prints the funding-source recap for a range holding one investment code and reads back the text
 * of the produced PDF. MenuFD.pdfs takes the set of PDFs before printing, so report can pick out
 * the one that the click adds. setUp replaces investment 9871 and tearDown deletes it. The second
 * test also builds a contract, an invoice and a source row, and removes them in finally, because
 * tearDown clears only i_tinvest.
 */
package hr.obradex.iu.iu06p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.InuFD;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inu_menu > Listanja > Rekapitulacije: Iu06p01 prints the funding sources of the chosen investments. */
class Iu06p01Test {

	static final int SIF = 9871;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// The delete comes first so that a row left by an aborted run does not clash with the
		// insert.
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = ?", SIF);
		sql(con, "insert into i_tinvest (poduzece, sifrai, nazivi, status, iznosk) values (1, ?, ?, 0, 1000)", SIF, "Investicija 9871");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = ?", SIF);
		con.close();
	}

	@Test
	void rekapitulacijaPrintsTheInvestment() throws Exception {
		Set<File> before = MenuFD.pdfs();
		InuFD.start("Rekapitulacija izvora fin. po investicijama");
		Iu06p01 f = window(Iu06p01.class);
		edt(() -> {
			// From and to are both SIF, limiting the report to one investment.
			f.w_sifrai.setText(SIF + "");
			f.w_sifraido.setText(SIF + "");
		});
		// The predicate accepts every button, so the first stampa3_button found in the content
		// pane is clicked.
		click(find(f.getContentPane(), stampa3_button.class, b -> true));
		String text = MenuFD.report(before);
		assertTrue(text.contains("PREGLED IZVORA FINANCIRANJA PO INVESTICIJI"), text);
		assertTrue(text.contains("Investicija 9871"), text);
	}

	@Test
	void anInvoiceOfAContractWithTwoItemsCountsOnce() throws Exception {
		sql(con, "insert into i_tizfin (poduzece, sifizf, nazfin) values (1, ?, 'Izvor 9871')", SIF);
		sql(con, "insert into i_tugovoriu (poduzece, oj, sifrai, sifugo) values (1, 0, ?, 'U9871')", SIF);
		// Two items (300 and 200) on contract U9871. If the invoice were counted once per item,
		// its source would add up to 1,554.00 instead of 777.00.
		sql(con, "insert into i_tstaugo (poduzece, oj, sifpart, sifugo, sifrai, redbr, iznos) values (1, 0, 1, 'U9871', ?, 1, 300), (1, 0, 1, 'U9871', ?, 2, 200)", SIF, SIF);
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, investicija, sifrai, sifugo, sifpart, osnov25) values (1, 2026, 0, 987161, 1, ?, 'U9871', 1, 500)", SIF);
		// 777 differs from the invoice's 500 base, so the printed amount can only come from this
		// source row.
		sql(con, "insert into i_tufaizvor (poduzece, oj, godina, redbru, sifizv, iznos, oznaka) values (1, 0, 2026, 987161, ?, 777, 1)", SIF);
		try {
			Set<File> before = MenuFD.pdfs();
			InuFD.start("Rekapitulacija izvora fin. po investicijama");
			Iu06p01 f = window(Iu06p01.class);
			edt(() -> {
				f.w_sifrai.setText(SIF + "");
				f.w_sifraido.setText(SIF + "");
			});
			click(find(f.getContentPane(), stampa3_button.class, b -> true));
			String text = MenuFD.report(before);
			// the source amount once, in the number format of the JVM's locale
			assertTrue(text.contains(new java.text.DecimalFormat("###,###,##0.00").format(777) + " "), text);
		} finally {
			sql(con, "delete from i_tufaizvor where poduzece = 1 and godina = 2026 and redbru = 987161");
			sql(con, "delete from tufa where poduzece = 1 and godina = 2026 and redbru = 987161");
			sql(con, "delete from i_tstaugo where poduzece = 1 and sifrai = ?", SIF);
			sql(con, "delete from i_tugovoriu where poduzece = 1 and sifrai = ?", SIF);
			sql(con, "delete from i_tizfin where poduzece = 1 and sifizf = ?", SIF);
		}
	}
}
