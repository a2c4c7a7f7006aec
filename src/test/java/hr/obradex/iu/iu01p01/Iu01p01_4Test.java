/*
 * Builds investment 8901 with a single fixed asset worth 500 linked through i_tinv_osa, then opens
 * the close/open dialog from the list for that row. stanje reads the status and whether the
 * closing date is set, as status|true or status|false. The tests compare that value after each
 * action. clean runs before and after every test and removes the dialog's log rows for this
 * investment, then the data rows, children first and up to the plan.
 */
package hr.obradex.iu.iu01p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.InuFD;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Inu_menu > Investicije s ugovorima > Zatvori / Otvori investiciju (Iu01p01_4): an open investment
 * whose charges (i_tufainv) equal its fixed assets (i_tinv_osa → tosa) is closed (status 1, closing
 * date set) and can be opened again; one with no charges is not closed. Investment 8901.
 */
class Iu01p01_4Test {

	static final int SIF = 8901;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into i_tvrplan (poduzece, sifplan, nazplan) values (1, ?, 'Plan 8901')", SIF);
		sql(con, "insert into i_tinvest (poduzece, oj, sifrai, nazivi, sifpla, status, datpiv, iznosk, iznosd, vlainv, sifval, konto)"
				+ " values (1, 0, ?, 'Investicija 8901', ?, 0, '2026-02-01', 1000, 0, ?, 0, '00000000')", SIF, SIF, SIF);
		sql(con, "insert into tosa (poduzece, sifosa, nazosa, iznosna) values (1, ?, 'Stroj 8901', 500)", SIF);
		sql(con, "insert into i_tinv_osa (poduzece, oj, sifrai, sifosa) values (1, 0, ?, ?)", SIF, SIF);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// In LIKE, _ matches any single character, so log texts with either ending of the word
		// before "br." are removed.
		sql(con, "delete from tlog where poduzece = 1 and prghelp = 'Iu01p01_4' and opis like ?", "%investicij_ br. " + SIF + "%");
		sql(con, "delete from i_tufainv where poduzece = 1 and sifrai = ?", SIF);
		sql(con, "delete from i_tinv_osa where poduzece = 1 and sifrai = ?", SIF);
		sql(con, "delete from tosa where poduzece = 1 and sifosa = ?", SIF);
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = ?", SIF);
		sql(con, "delete from i_tvrplan where poduzece = 1 and sifplan = ?", SIF);
	}

	Iu01p01_4 otvori() throws Exception {
		InuFD.start("Investicije s ugovorima");
		Iu01p01 l = window(Iu01p01.class);
		edt(() -> {
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ((SIF + "").equals(String.valueOf(l.jt.getValueAt(i, 1)).trim())) l.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Zatvori / Otvori investiciju");
		return window(Iu01p01_4.class);
	}

	String stanje() throws Exception {
		return one(con, "select status||'|'||(datziv is not null) from i_tinvest where poduzece = 1 and sifrai = ?", SIF);
	}

	@Test
	void closesTheInvestmentAndOpensItAgain() throws Exception {
		// A charge of 500 equals the asset's 500, the case in which closing succeeds.
		sql(con, "insert into i_tufainv (poduzece, godina, oj, sifrai, iznos, opis) values (1, ?, 0, ?, 500, 'Racun 8901')", GODINA, SIF);
		Iu01p01_4 z = otvori();
		// Each answer is set before its click, so the confirmation asked during the action gets
		// Da.
		answer("Da");
		click(z, "Zatvori investiciju");
		awaitText(z, "poruka", "Investicija zatvorena.");
		assertEquals("1|true", stanje());

		answer("Da");
		click(z, "Otvori investiciju");
		awaitText(z, "poruka", "Investicija otvorena.");
		assertEquals("0|false", stanje());
	}

	@Test
	void anInvestmentWithoutAnAccountShowsItsAssets() throws Exception {
		sql(con, "update i_tinvest set konto = null where poduzece = 1 and sifrai = ?", SIF);
		Iu01p01_4 z = otvori();
		// With konto null, the asset total still shows the linked 500 as a Double.
		assertEquals(500.0, z.w_ukupnoos.getValue());
	}

	@Test
	void anInvestmentWithNoChargesIsNotClosed() throws Exception {
		// With no i_tufainv row the charge is 0, which the dialog refuses to close.
		Iu01p01_4 z = otvori();
		press(z, "Zatvori investiciju");
		awaitText(z, "poruka", "Ne može se zatvoriti investicija koja ima zaduženje 0!");
		assertEquals("0|false", stanje());
	}
}
