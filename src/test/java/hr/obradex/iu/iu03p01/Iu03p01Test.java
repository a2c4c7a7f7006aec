/*
 * Covers linking incoming invoices (tufa rows) to investments. Iu03p01_1 checks year and number
 * and opens Iu03p01_2 only for an unlinked invoice. Iu03p01_2 stores the investment and the split
 * by funding source. The list window Iu03p01 unlinks a row or opens payments through Iu03p01_7.
 * setUp inserts REDBRU unlinked (investicija 0) and REDBRU + 1 already linked (investicija 1), and
 * leaves REDBRU + 2 absent. brisi clears those rows and every row keyed by MOJ_UF, MOJ or PARTNER
 * before and after each test.
 */
package hr.obradex.iu.iu03p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.InuFD;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inu_menu > Raspored troškova > Povezivanje URA sa investicijama: Iu03p01_1 picks the UF, Iu03p01_2 links it to an investment. */
class Iu03p01Test {

	static final int REDBRU = 987100;
	static final int MOJ_UF = 970100;
	static final int MOJ = 9701;
	static final int PARTNER = 97001;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		brisi();
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, investicija, datknj, datfak, datdvo, opis) values (1, 2026, 0, ?, 0, current_date, current_date, current_date, ?)", REDBRU, "UF 9871");
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, investicija, datknj, datfak, datdvo, opis) values (1, 2026, 0, ?, 1, current_date, current_date, current_date, ?)", REDBRU + 1, "UF 9872");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		brisi();
		con.close();
	}

	private void brisi() throws Exception {
		// The range up to REDBRU + 2 also covers the number that must not exist, should a run have
		// left it behind.
		sql(con, "delete from tufa where poduzece = 1 and godina = 2026 and redbru between ? and ?", REDBRU, REDBRU + 2);
		sql(con, "delete from tufa where poduzece = 1 and godina = 2026 and redbru = ?", MOJ_UF);
		sql(con, "delete from i_tufaizvor where poduzece = 1 and godina = 2026 and redbru = ?", MOJ_UF);
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = ?", MOJ);
		sql(con, "delete from i_tizfin where poduzece = 1 and sifizf = ?", MOJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	/**
	 * Year and number are typed in a single step before OK; the response appears in d.poruka or as
	 * the opened link form.
	 */
	private static void uf(Iu03p01_1 d, String godina, String redbru) throws Exception {
		edt(() -> {
			d.w_godinaura.setText(godina);
			d.w_redbru.setText(redbru);
		});
		press(d, "OK");
	}

	@Test
	void aFreeUfOpensTheLinkFormAndOthersAreRefused() throws Exception {
		Iu03p01_1 d = InuFD.dodavanje("Povezivanje URA sa investicijama", Iu03p01.class, Iu03p01_1.class);
		// The refusals come in order: empty year, a number with no invoice, then the linked
		// invoice. Only REDBRU opens the form, filled with its number and description.
		uf(d, "", REDBRU + "");
		assertEquals(Fun.Convert("Unos godine je obavezan"), d.poruka.getText());
		uf(d, "2026", REDBRU + 2 + "");
		assertEquals(Fun.Convert("UF s tim rednim brojem ne postoji"), d.poruka.getText());
		uf(d, "2026", REDBRU + 1 + "");
		assertEquals(Fun.Convert("UF je ve} povezan s investicijom"), d.poruka.getText());
		uf(d, "2026", REDBRU + "");
		Iu03p01_2 veza = window(Iu03p01_2.class);
		assertEquals(REDBRU + "", veza.w_redbru.getText().trim());
		assertEquals("UF 9871", veza.w_opis.getText().trim());
	}

	@Test
	void linksAnUfToAnInvestmentSplitBySource() throws Exception {
		// osnov25 500 is the total that the source amounts must add up to.
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, investicija, datknj, datfak, datdvo, opis, osnov25) values (1, 2026, 0, ?, 0, current_date, current_date, current_date, 'UF 9701', 500)", MOJ_UF);
		sql(con, "insert into i_tinvest (poduzece, sifrai, nazivi) values (1, ?, 'Investicija 9701')", MOJ);
		// The funding source shares code MOJ with the investment, and that code is typed into the
		// sources table.
		sql(con, "insert into i_tizfin (poduzece, sifizf, nazfin) values (1, ?, 'Izvor 9701')", MOJ);
		Iu03p01_1 d = InuFD.dodavanje("Povezivanje URA sa investicijama", Iu03p01.class, Iu03p01_1.class);
		uf(d, "2026", MOJ_UF + "");
		Iu03p01_2 veza = window(Iu03p01_2.class);
		edt(() -> {
			veza.w_sifinv.setText(MOJ + "");
			veza.butt_bez_ugovora.setSelected(true);
			// Row 0 gets the source code in column 0 and the amount in column 2. 300 against the
			// 500 total leaves 200, which the first OK reports.
			veza.jt.setValueAt(MOJ + "", 0, 0);
			veza.jt.setValueAt(300.0, 0, 2);
		});
		press(veza, "OK");
		assertEquals(Fun.Convert("Suma izvora ne odgovara ukupnom iznosu, razlika = " + Fun.round(200, 2)), veza.poruka.getText());
		edt(() -> veza.jt.setValueAt(500.0, 0, 2));
		press(veza, "OK");
		assertEquals(Fun.Convert("Podaci a`urirani"), veza.poruka.getText());
		// The invoice becomes linked (investicija 1) to MOJ with contract code AN99 when no
		// contract is chosen, plus one source row of 500 with oznaka 1.
		assertEquals("1|9701|AN99", MenuFD.one(con, "select investicija||'|'||sifrai||'|'||sifugo from tufa where poduzece = 1 and godina = 2026 and redbru = ?", MOJ_UF));
		assertEquals("9701|500.0000|1", MenuFD.one(con, "select sifizv||'|'||iznos||'|'||oznaka from i_tufaizvor where poduzece = 1 and godina = 2026 and redbru = ?", MOJ_UF));
	}

	@Test
	void anUnpaidUfOfAnEarlierYearIsNotClosed() throws Exception {
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Dobavljac 9701')", PARTNER);
		sql(con, "insert into i_tinvest (poduzece, oj, sifrai, nazivi) values (1, 0, ?, 'Investicija 9701')", MOJ);
		// The invoice is from the earlier year, linked, left open (rjesenoi 0), and has one source
		// row but no payments.
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, investicija, sifrai, sifugo, sifpart, datknj, datfak, datdvo, opis, osnov25, rjesenoi)"
				+ " values (1, 2025, 0, ?, 1, ?, 'AN99', ?, current_date, current_date, current_date, 'UF 9701', 500, 0)", MOJ_UF, MOJ, PARTNER);
		sql(con, "insert into i_tufaizvor (poduzece, oj, godina, redbru, sifizv, iznos, oznaka, brsta, dirtros) values (1, 0, 2025, ?, ?, 500, 1, 1, 0)", MOJ_UF, MOJ);
		// brisi only clears rows of the later year, so these rows are deleted in finally, even
		// when an assertion fails.
		try {
			InuFD.start("Povezivanje URA sa investicijama");
			Iu03p01 l = window(Iu03p01.class);
			edt(() -> {
				for (int i = 0; i < l.jt.getRowCount(); i++)
					if ((MOJ_UF + "").equals(String.valueOf(l.jt.getValueAt(i, l.jt.convertColumnIndexToView(3))).trim())) l.jt.setRowSelectionInterval(i, i);
			});
			press(l, "Raspored uplata");
			Iu03p01_7 u = window(Iu03p01_7.class);
			press(u, "Zatvori fakturu");
			// With no payments, the reported difference is the whole 500 charge, and rjesenoi
			// stays 0.
			assertEquals(Fun.Convert("Iznos zadu`enja ne odgovara sumi uplata! Razlika je 500.0 kn."), u.poruka.getText());
			assertEquals("0", MenuFD.one(con, "select rjesenoi from tufa where poduzece = 1 and godina = 2025 and redbru = ?", MOJ_UF));
		} finally {
			sql(con, "delete from tufa where poduzece = 1 and godina = 2025 and redbru = ?", MOJ_UF);
			sql(con, "delete from i_tufaizvor where poduzece = 1 and godina = 2025 and redbru = ?", MOJ_UF);
		}
	}

	@Test
	void brisanjeUnlinksTheSelectedUf() throws Exception {
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Dobavljac 9701')", PARTNER);
		sql(con, "insert into i_tinvest (poduzece, oj, sifrai, nazivi) values (1, 0, ?, 'Investicija 9701')", MOJ);
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, investicija, sifrai, sifugo, sifpart, datknj, datfak, datdvo, opis, osnov25, rjesenoi)"
				+ " values (1, 2026, 0, ?, 1, ?, 'AN99', ?, current_date, current_date, current_date, 'UF 9701', 500, 0)", MOJ_UF, MOJ, PARTNER);
		sql(con, "insert into i_tufaizvor (poduzece, oj, godina, redbru, sifizv, iznos, oznaka, brsta, dirtros) values (1, 0, 2026, ?, ?, 500, 1, 1, 0)", MOJ_UF, MOJ);
		InuFD.start("Povezivanje URA sa investicijama");
		Iu03p01 l = window(Iu03p01.class);
		edt(() -> {
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ((MOJ_UF + "").equals(String.valueOf(l.jt.getValueAt(i, l.jt.convertColumnIndexToView(3))).trim())) l.jt.setRowSelectionInterval(i, i);
		});
		// The answer is prepared before Brisanje, so the confirmation gets Da.
		MenuFD.answer("Da");
		press(l, "Brisanje");
		// Unlinking sets investicija and sifrai to 0 and leaves sifugo contributing nothing after
		// the last separator; the invoice's source rows disappear.
		assertEquals("0|0|", MenuFD.one(con, "select investicija||'|'||sifrai||'|'||sifugo from tufa where poduzece = 1 and godina = 2026 and redbru = ?", MOJ_UF));
		assertNull(MenuFD.one(con, "select iznos from i_tufaizvor where poduzece = 1 and godina = 2026 and redbru = ?", MOJ_UF));
	}
}
