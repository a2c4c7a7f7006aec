/*
 * Drives the enforcement menu of the bookkeeping module for unit 935 of company 1. The setup seeds
 * a partner, run 9351 dated 1 June, and two tovrha lines under it: an invoice of 1000 and a
 * payment of 400. Several checks look for the balance of 600. Tests open each menu path through
 * MaticniMenu, fill the window, press its buttons, and then read either the database, the message
 * label, the list table or the new PDF. Cleanup deletes every row the tests write for the unit,
 * including customer items, enforcement types and the sifdok 650 counter.
 */
package hr.obradex.sk.sk01p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.sk.sk01p01.Sk01p01_10;
import hr.obradex.sk.sk01p01.Sk01p01_11;
import hr.obradex.sk.sk01p01.Sk01p01_12;
import hr.obradex.sk.sk01p02.Sk01p02;
import hr.obradex.sk.sk01p02.Sk01p02_1;
import hr.obradex.mpvp.maticni.MaticniMenu;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Saldakonti kupaca > Ovrhe, in unit (oj) OJ of company 1: the types of
 * enforcement (tvrovrhe) are added and renamed; the enforcement run 9351 (tobrada_ov, tovrha: the
 * customer's invoice 1000.00 less 400.00 paid) is listed and its proposals printed; a customer's open
 * items are chosen for a new run.
 */
class Sk01MaticniTest {

	static final int OJ = 935, PARTNER = 935001, KONTO = 935001, OBRADA = 9351;
	/**
	 * S is the MaticniMenu start arguments for unit OJ, and every test passes it first.
	 */
	static final String[] S = MaticniMenu.oj(OJ);
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'LISK Ovrsenik', ?)", PARTNER, PARTNER);
		// sysdat is 1 June at 10:00. listanjeObrade expects the run list to show it as 01.06. of
		// the year.
		sql(con, "insert into tobrada_ov (poduzece, godina, oj, broobr, uvjet, sysdat) values (1, ?, ?, ?, 'LISK uvjet', ?::timestamp)", GODINA, OJ, OBRADA,
				GODINA + "-06-01 10:00");
		String o = "insert into tovrha (poduzece, godina, oj, sifpart, konto, veza, iznos, datumk, datumd, oznaka, os, opis, broobr, rednibr)"
				+ " values (1, ?, ?, ?, ?, 1, ?, ?::date, ?::date, ?, 0, ?, ?, ?)";
		// The invoice of 1000 (oznaka 1) and the payment of 400 (oznaka 2) give the 600 balance
		// the print tests look for.
		sql(con, o, GODINA, OJ, PARTNER, KONTO, 1000, GODINA + "-01-10", GODINA + "-01-31", 1, "LISK racun", OBRADA, 93501);
		sql(con, o, GODINA, OJ, PARTNER, KONTO, 400, GODINA + "-03-02", GODINA + "-03-02", 2, "LISK uplata", OBRADA, 93502);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tovrha where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tobrada_ov where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		// Removes type 93, which tipoviOvrha adds.
		sql(con, "delete from tvrovrhe where poduzece = '1' and sifovr = '93'");
		sql(con, "delete from tkupci where poduzece = 1 and oj = ?", OJ);
		// Removes the run-number counter that odabirKupaca seeds.
		sql(con, "delete from tbroj where poduzece = 1 and oj = ? and sifdok = 650", OJ);
		if (before != null) dropPdfs(before);
	}

	@Test
	void tipoviOvrha() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Ovrhe", "Tipovi ovrha sa tekstovima");
		Sk01p01_10 l = window(Sk01p01_10.class);
		click(l, "Dodavanje");
		Sk01p01_11 f = window(Sk01p01_11.class);
		type(f, "w_sifovr", 93);
		type(f, "w_nazovr", "LISK sudska");
		click(f, "OK");
		awaitText(f, "poruka", "Podaci dodani");
		// the same code again is refused
		type(f, "w_sifovr", 93);
		type(f, "w_nazovr", "LISK sudska");
		click(f, "OK");
		// The refused duplicate leaves the first row as it was, and the assert below reads its
		// name.
		awaitText(f, "poruka", "Vrsta ovrhe već postoji !!");
		f.dispose();
		assertEquals("LISK sudska", one(con, "select nazovr from tvrovrhe where poduzece = '1' and sifovr = '93'"));

		// find returns the first JTable in the list window, which is the types list.
		JTable jt = find(l, JTable.class, x -> true);
		// The list refills after the dialog closes, so the test waits until code 93 shows before
		// selecting it.
		await(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if ("93".equals(String.valueOf(jt.getValueAt(i, 0)).trim())) return true;
			return false;
		}, "type 93 in the list");
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if ("93".equals(String.valueOf(jt.getValueAt(i, 0)).trim())) jt.setRowSelectionInterval(i, i);
		});
		click(l, "Ispravak");
		Sk01p01_12 g = window(Sk01p01_12.class);
		type(g, "w_nazovr", "LISK javnobiljeznicka");
		click(g, "OK");
		awaitText(g, "poruka", "Podaci ispravljeni");
		assertEquals("LISK javnobiljeznicka", one(con, "select nazovr from tvrovrhe where poduzece = '1' and sifovr = '93'"));
	}

	@Test
	void listanjeObrade() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Ovrhe", "Listanje obrade");
		Sk01p03_2 l = window(Sk01p03_2.class);
		// nothing chosen yet
		click(l, "Štampa");
		assertTrue(dialog().contains("Odaberite obradu za listanje."));
		JTable jt = find(l, JTable.class, x -> true);
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (String.valueOf(OBRADA).equals(String.valueOf(jt.getValueAt(i, 0)).trim())) jt.setRowSelectionInterval(i, i);
		});
		// Column 1 shows the run's sysdat as a day.month.year date.
		assertEquals("01.06." + GODINA, onEdt(() -> String.valueOf(jt.getValueAt(jt.getSelectedRow(), 1))));
		click(l, "Štampa");
		String pdf = report(before).replace('\n', ' ');
		// The line "1,000.00 400.00 600.00" is the invoice, the payment and the balance.
		assertTrue(pdf.contains("LISK uvjet") && pdf.contains(PARTNER + " LISK Ovrsenik") && pdf.contains("1,000.00 400.00 600.00"), pdf);
	}

	/** Odabir kupaca koje treba utužiti: the ticked customer's open items on the chosen account become enforcement run 9352 (tovrha). */
	@Test
	void odabirKupaca() throws Exception {
		String k = "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, ozv, opis, kam, dev, iznosd)"
				+ " values (1, ?, ?, ?, ?, 1, 93, ?, 1, ?::date, ?::date, ?, ?, 0, 1, ?, 1, 0, 0)";
		// Both tkupci items share veza 1: the invoice of 1000 and the payment of 400.
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 9351, GODINA + "-01-10", GODINA + "-01-31", 1, 1000, "LISK racun");
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 9352, GODINA + "-03-02", GODINA + "-03-02", 2, 400, "LISK uplata");
		// The counter at 9352 makes the new run take number 9352, and after it the counter must
		// stand at 9353.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 650, ?, 9352)", GODINA, OJ);
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Ovrhe", "Odabir kupaca koje treba utužiti");
		Sk01p02 f = window(Sk01p02.class);
		click(f, "Obrada");
		// Obrada with no customer ticked only warns.
		assertTrue(dialog().contains("Nije označen nijedan kupac!"));
		click(f, "Traži");
		Sk01p02_1 u = window(Sk01p02_1.class);
		// The search dialog takes account KONTO and amount 100.0, and the customer's balance of
		// 600 is listed.
		type(u, "w_konto", (long) KONTO);
		type(u, "w_iznos", 100.0);
		press(u, "Ok");
		// +Sve ticks every listed customer before Obrada.
		press(f, "+Sve");
		click(f, "Obrada");
		awaitText(f, "poruka", "Obrađeno 1 kupaca (2 stavaka) pod brojem obrade 9352");
		// the message comes before the customers are marked and the run committed
		await(() -> {
			try {
				return "9353".equals(one(con, "select broj from tbroj where poduzece = 1 and oj = ? and sifdok = 650", OJ));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, "the run committed");
		// Both items are copied into run 9352 with their oznaka and amounts unchanged.
		assertEquals(List.of("1|1000.0000|9352", "2|400.0000|9352"),
				rows(con, "select oznaka||'|'||iznos||'|'||broobr from tovrha where poduzece = 1 and oj = ? and broobr = 9352 order by oznaka", OJ));
		assertEquals("9353", one(con, "select broj from tbroj where poduzece = 1 and oj = ? and sifdok = 650", OJ));
	}

	/** Odabir kupaca: the customer's invoice count counts the invoice up to the date, not the payment line too. */
	@Test
	void odabirKupacaBrojRacuna() throws Exception {
		String k = "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, ozv, opis, kam, dev, iznosd)"
				+ " values (1, ?, ?, ?, ?, 1, 93, ?, 1, ?::date, ?::date, ?, ?, 0, 1, ?, 1, 0, 0)";
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 9351, GODINA + "-01-10", GODINA + "-01-31", 1, 1000, "LISK racun");
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 9352, GODINA + "-03-02", GODINA + "-03-02", 2, 400, "LISK uplata");
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Ovrhe", "Odabir kupaca koje treba utužiti");
		Sk01p02 f = window(Sk01p02.class);
		click(f, "Traži");
		Sk01p02_1 u = window(Sk01p02_1.class);
		type(u, "w_konto", (long) KONTO);
		type(u, "w_iznos", 100.0);
		press(u, "Ok");
		JTable jt = find(f, JTable.class, x -> true);
		await(() -> jt.getRowCount() == 1, "the customer listed");
		// Column 4 holds 1 even though the customer has two lines, because the payment line is not
		// counted as an invoice.
		assertEquals("1", onEdt(() -> String.valueOf(jt.getValueAt(0, 4))));
	}

	/** Listanje prijedloga za ovrhu - putem suda: the proposal of run 9351 for the customer. */
	@Test
	void prijedlogPutemSuda() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Ovrhe", "Listanje prijedloga za ovrhu - putem suda");
		Sk01p03 f = window(Sk01p03.class);
		type(f, "w_broj_obrade", OBRADA);
		type(f, "w_sifpart", PARTNER);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		// The proposal carries 600.00 = 1000 − 400 and uses the partner code as the payment
		// reference.
		assertTrue(pdf.contains("OPĆINSKI SUD") && pdf.contains("iznos od 600.00") && pdf.contains("poziv na broj: " + PARTNER), pdf);
	}

	/** Listanje prijedloga za ovrhu - putem javnog bilježnika: the kind of note is required. */
	@Test
	void prijedlogPutemJavnogBiljeznika() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Ovrhe", "Listanje prijedloga za ovrhu - putem javnog bilježnika");
		Sk01p03_4 f = window(Sk01p03_4.class);
		type(f, "w_broj_obrade", OBRADA);
		type(f, "w_sifpart", PARTNER);
		click(f, "Ok");
		// The first Ok, with w_napomena empty, is refused and writes no PDF.
		awaitText(f, "poruka", "Unos vrste napomene je obavezan");
		type(f, "w_napomena", 1);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("JAVNI BILJEŽNIK") && pdf.contains("iznos od 600.00 eura") && pdf.contains("Saldo partner : 600.00"), pdf);
	}
}
