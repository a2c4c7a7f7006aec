/*
 * Tests the customer ledger entries of the Maticni menu in unit 933 of company 1. data() seeds six
 * tkupci rows, one invoice (voucher 9331, oznaka 1) and one payment (voucher 9332, oznaka 2) for
 * each of links 1 to 3, all with os 0. os() sums up each link as its lowest and highest os, so
 * "1:11" means both items of link 1 are closed and "2:00" means both of link 2 are open. clean()
 * runs before and after each test. It deletes everything of unit 933 in the three item tables,
 * plus the fixed symbol, account, interest and partner codes that some tests insert into shared
 * tables.
 */
package hr.obradex.sk.sk05p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.sk.sk05p01.Sk05p01;
import hr.obradex.sk.sk05p01.Sk05p01_1;
import hr.obradex.sk.sk12p01.Sk12p01;
import hr.obradex.mpvp.maticni.MaticniMenu;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Saldakonti kupaca > Otvorene stavke and Ispravci, in unit (oj) OJ of
 * company 1: the customer's invoice 1 (1000.00, paid 1000.00), invoice 2 (1000.00, paid 400.00)
 * and invoice 3 (500.00, paid 499.99), all open on an account kept by open items (ozv 1).
 */
class Sk05MaticniTest {

	static final int OJ = 933, PARTNER = 933001, KONTO = 933001;
	/**
	 * This is the session of unit OJ that every test starts the menu with.
	 */
	static final String[] S = MaticniMenu.oj(OJ);
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The placeholders are year, unit, account, partner, link, voucher, two dates, oznaka,
		// amount and text. si 93, bst 1, os 0, ozv 1, kam 1 and a zero currency are fixed.
		String k = "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, ozv, opis, kam, dev, iznosd)"
				+ " values (1, ?, ?, ?, ?, ?, 93, ?, 1, ?::date, ?::date, ?, ?, 0, 1, ?, 1, 0, 0)";
		// Invoice 1 is paid exactly: 1000 against 1000.
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 1, 9331, GODINA + "-01-10", GODINA + "-01-31", 1, 1000, "LISK racun 1");
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 1, 9332, GODINA + "-02-10", GODINA + "-02-10", 2, 1000, "LISK uplata 1");
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 2, 9331, GODINA + "-01-10", GODINA + "-01-31", 1, 1000, "LISK racun 2");
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 2, 9332, GODINA + "-02-10", GODINA + "-02-10", 2, 400, "LISK uplata 2");
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 3, 9331, GODINA + "-01-10", GODINA + "-01-31", 1, 500, "LISK racun 3");
		// Payment 3 is 0.01 short of invoice 3's 500.
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 3, 9332, GODINA + "-02-10", GODINA + "-02-10", 2, 499.99, "LISK uplata 3");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tkupci where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tunosk where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tprelk where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = 93");
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tvrkam where poduzece = 1 and sifkam = 3");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	private List<String> os() throws Exception {
		// min and max are joined as text, so each link gives "link:minmax", in link order.
		return rows(con, "select veza || ':' || min(os) || max(os) from tkupci where poduzece = 1 and oj = ? group by veza order by veza", OJ);
	}

	@Test
	void zatvaranjeStavaka() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Otvorene stavke", "Zatvaranje stavaka");
		Sk05p03 f = window(Sk05p03.class);
		// The end date is 31 December, so every seeded date falls in range.
		type(f, "w_datumdo", new SimpleDateFormat("yyyy-MM-dd").parse(GODINA + "-12-31"));
		click(f, "Obradi");
		// only the invoice paid in full closes; 0.01 short is not closed at the default tolerance
		awaitText(f, "poruka", "Zatvorene 2 stavke. kunskih-eurskih / Zatvoreno 0 stavaka. deviznih");
		assertEquals(List.of("1:11", "2:00", "3:00"), os());
		// with a tolerance of 0.02 the 0.01 difference closes as well
		type(f, "w_razlika", 0.02);
		click(f, "Obradi");
		// The second run is checked against the database until link 3 shows as closed. os() throws
		// checked exceptions, so the condition rethrows them unchecked.
		await(() -> {
			try {
				return os().equals(List.of("1:11", "2:00", "3:11"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, "invoice 3 closed");
	}

	@Test
	void zatvaranjeDeviznihStavakaBezTecajnihRazlika() throws Exception {
		// invoice 4 in foreign currency, paid in full in the currency at another rate
		String k = "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, ozv, opis, kam, dev, iznosd)"
				+ " values (1, ?, ?, ?, ?, 4, 93, ?, 1, ?::date, ?::date, ?, ?, 0, 3, ?, 1, 978, 100)";
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 9331, GODINA + "-01-10", GODINA + "-01-31", 1, 750, "LISK devizni racun");
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 9332, GODINA + "-02-10", GODINA + "-02-10", 2, 760, "LISK devizna uplata");
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Otvorene stavke", "Zatvaranje stavaka");
		Sk05p03 f = window(Sk05p03.class);
		type(f, "w_datumdo", new SimpleDateFormat("yyyy-MM-dd").parse(GODINA + "-12-31"));
		click(f, "Obradi");
		// Link 1 closes among the home items and link 4 among the foreign ones, despite their
		// 10.00 difference in home amount.
		awaitText(f, "poruka", "Zatvorene 2 stavke. kunskih-eurskih / Zatvorene 2 stavke. deviznih");
		// Link 3 stays open because the default tolerance is still in force.
		assertEquals(List.of("1:11", "2:00", "3:00", "4:11"), os());
	}

	@Test
	void otvaranjeStavakaPoVezi() throws Exception {
		// Link 1 is closed first so that there is something to reopen.
		sql(con, "update tkupci set os = 1 where poduzece = 1 and oj = ? and veza = 1", OJ);
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Otvorene stavke", "Otvaranje stavaka po vezi");
		Sk05p06 f = window(Sk05p06.class);
		type(f, "w_konto", KONTO);
		type(f, "w_partner", PARTNER);
		// invoice 2 is not closed: nothing to open
		type(f, "w_veza", 2);
		click(f, "Otvori");
		// Link 2 has no closed items, so the count is 0.
		awaitText(f, "poruka", "Otvoreno 0 stavaka.");
		type(f, "w_veza", 1);
		click(f, "Otvori");
		// Both items of link 1 reopen, which brings every link back to "00".
		awaitText(f, "poruka", "Otvorene 2 stavke.");
		assertEquals(List.of("1:00", "2:00", "3:00"), os());
	}

	@Test
	void ispravakKamataPoPartneru() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Ispravci", "Ispravak kamata po partneru");
		Sk05p07 f = window(Sk05p07.class);
		type(f, "w_konto", KONTO);
		type(f, "w_partner", PARTNER);
		// interest codes are 1 to 9
		type(f, "w_kamata", 0);
		click(f, "Ispravi");
		// Code 0 is refused with a message, and the seeded kam 1 stays unchanged on every row.
		assertTrue(dialog().contains("u intervalu od 1 do 9"));
		assertEquals("1", one(con, "select string_agg(distinct kam::text, ',') from tkupci where poduzece = 1 and oj = ?", OJ));
		type(f, "w_kamata", 5);
		click(f, "Ispravi");
		// All six items of the partner on this account get code 5.
		awaitText(f, "poruka", "Ispravljeno 6 stavaka.");
		assertEquals("5", one(con, "select string_agg(distinct kam::text, ',') from tkupci where poduzece = 1 and oj = ?", OJ));
	}

	@Test
	void presifriranjePartnera() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Ispravci", "Presifriranje partnera");
		Sk12p01 f = window(Sk12p01.class);
		type(f, "w_sifpart", PARTNER);
		type(f, "w_sifpart1", PARTNER + 1);
		click(f, "OK");
		// All six seeded rows move from 933001 to 933002.
		awaitText(f, "poruka", "Promijenjeno 6 slogova");
		// a code without items in this unit changes nothing
		type(f, "w_sifpart", PARTNER);
		type(f, "w_sifpart1", PARTNER + 2);
		click(f, "OK");
		awaitText(f, "poruka", "Promijenjeno 0 slogova");
		// Only the new code remains in the unit, since the second run found no items left under
		// 933001.
		assertEquals(String.valueOf(PARTNER + 1), one(con, "select string_agg(distinct sifpart::text, ',') from tkupci where poduzece = 1 and oj = ?", OJ));
	}

	@Test
	void unosTemeljnice() throws Exception {
		// The voucher needs symbol 93, the account, interest code 3 and the partner as master
		// data.
		sql(con, "insert into tsimbol (poduzece, simbol, nazivsi, dalibroj, kupdob) values (1, 93, 'LISK izlazni racuni', 2, 'K')");
		sql(con, "insert into tkonto (poduzece, konto, kontop, nazivk, kupdob, ozk, ozp, ozv, vrsta) values (1, ?, ?, 'LISK kupci', 'K', 1, 1, 1, 'K')", KONTO, KONTO + 1);
		sql(con, "insert into tvrkam (poduzece, sifkam, nazkam) values (1, 3, 'LISK kamata')");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'LISK Kupac', ?)", PARTNER, PARTNER);
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Unos temeljnice");
		press(window(Sk05p01.class), "Temeljnica");
		Sk05p01_1 d = window(Sk05p01_1.class);
		// The first pass uses the unknown partner 933006 and must be refused. The second pass,
		// with the seeded partner, saves the line.
		for (int partner : new int[] { PARTNER + 5, PARTNER }) {
			edt(() -> {
				d.w_si.setText("93");
				d.w_konto.setText("" + KONTO);
				d.w_sifpart.setText("" + partner);
				d.w_temelj.setText("9339");
				d.w_datumk.setText("15/03/" + GODINA);
				d.w_datumd.setText("30/03/" + GODINA);
				d.w_veza.setText("77");
				d.w_oznaka.setText("1");
				d.w_iznos.setText("250,00");
				d.w_kam.setText("3");
				d.w_brrac.setText("77");
				d.w_prostor.setText("P1");
				d.w_napl_ur.setText("1");
			});
			press(d, "OK");
			if (partner != PARTNER) awaitText(d, "poruka", "Partner ne postoji !");
		}
		// Exactly one line is stored. "250,00" comes back as 250.0000, and the dd/MM/yyyy dates
		// come back in ISO form.
		assertEquals(List.of(PARTNER + "|77|1|250.0000|" + GODINA + "-03-15|" + GODINA + "-03-30|3|77|P1"),
				rows(con, "select sifpart||'|'||veza||'|'||oznaka||'|'||iznos||'|'||datumk||'|'||datumd||'|'||kam||'|'||brrac||'|'||trim(prostor) from tunosk"
						+ " where poduzece = 1 and oj = ? and si = 93 and temelj = 9339", OJ));
	}

	@Test
	void otvoreneStavkeIzTemeljnicePrintsThePartnersOpenItems() throws Exception {
		sql(con, "insert into tkonto (poduzece, konto, kontop, nazivk, kupdob, ozk, ozp, ozv, vrsta) values (1, ?, ?, 'LISK kupci', 'K', 1, 1, 1, 'K')", KONTO, KONTO + 1);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'LISK Kupac', ?)", PARTNER, PARTNER);
		Set<File> before = pdfs();
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Unos temeljnice");
		press(window(Sk05p01.class), "Temeljnica");
		Sk05p01_1 d = window(Sk05p01_1.class);
		edt(() -> {
			d.w_konto.setText("" + KONTO);
			d.w_sifpart.setText("" + PARTNER);
			d.w_datumk.setText("15/03/" + GODINA);
		});
		// The OTv.sta. button prints the open items of the partner typed into the form, and link 2
		// is among them.
		click(d, "OTv.sta.");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("LISK racun 2") && pdf.contains("LISK uplata 2"), pdf);
	}

	@Test
	void brisanjeSlobodneStavkeTemeljnice() throws Exception {
		sql(con, "insert into tsimbol (poduzece, simbol, nazivsi, dalibroj, kupdob) values (1, 93, 'LISK izlazni racuni', 2, 'K')");
		sql(con, "insert into tkonto (poduzece, konto, kontop, nazivk, kupdob, ozk, ozp, ozv, vrsta) values (1, ?, ?, 'LISK kupci', 'K', 1, 1, 1, 'K')", KONTO, KONTO + 1);
		sql(con, "insert into tvrkam (poduzece, sifkam, nazkam) values (1, 3, 'LISK kamata')");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'LISK Kupac', ?)", PARTNER, PARTNER);
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Unos temeljnice");
		press(window(Sk05p01.class), "Temeljnica");
		Sk05p01_1 d = window(Sk05p01_1.class);
		edt(() -> {
			d.w_si.setText("93");
			d.w_konto.setText("" + KONTO);
			d.w_sifpart.setText("" + PARTNER);
			d.w_temelj.setText("9339");
			d.w_datumk.setText("15/03/" + GODINA);
			d.w_datumd.setText("30/03/" + GODINA);
			d.w_veza.setText("77");
			d.w_oznaka.setText("1");
			d.w_iznos.setText("250,00");
			d.w_kam.setText("3");
			d.w_brrac.setText("77");
			d.w_prostor.setText("P1");
			d.w_napl_ur.setText("1");
		});
		press(d, "OK");
		// the line number field shows the next free line, and Brisanje is pressed there
		await(() -> "2".equals(d.w_bst.getText().trim()), "the next free line");
		click(d, "Brisanje");
		// Brisanje on the free line still asks for confirmation.
		assertTrue(dialog().contains("stvarno brisati stavku"));
		JTable jt = (JTable) field(d, "jt");
		assertEquals("2|" + PARTNER, onEdt(() -> d.w_bst.getText().trim() + "|" + jt.getValueAt(0, 1)));
		assertEquals("1", one(con, "select count(*) from tunosk where poduzece = 1 and oj = ? and si = 93 and temelj = 9339 and bst = 1", OJ));
	}

	@Test
	void knjizenjeTemeljnice() throws Exception {
		sql(con, "insert into tkonto (poduzece, konto, kontop, nazivk, kupdob, ozk, ozp, ozv, vrsta) values (1, ?, ?, 'LISK kupci', 'K', 1, 1, 1, 'K')", KONTO, KONTO + 1);
		String row = "insert into tunosk (poduzece, godina, oj, ozp, si, temelj, bst, konto, sifpart, veza, datumk, datumd, oznaka, iznos, iznosd, opis, sto, ozk, ozv, vrsta, dev, kam)"
				+ " values (1, ?, ?, 1, 93, 9339, ?, ?, ?, 77, ?::date, ?::date, ?, 250, 0, 'LISK', 0, 1, 1, 'K', 0, 1)";
		sql(con, row, GODINA, OJ, 1, KONTO, PARTNER, GODINA + "-03-15", GODINA + "-03-30", 1);
		sql(con, row, GODINA, OJ, 99999, KONTO + 1, 0, GODINA + "-03-15", GODINA + "-03-15", 2);
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Unos temeljnice");
		click(window(Sk05p01.class), "Knjiži");
		assertEquals("Želite li stvarno proknjižiti sve točne temeljnice?", dialog());
		// the voucher's invoice reaches tkupci and leaves tunosk
		assertEquals("Proknjiženo 1 temeljnica.", dialog());
		assertEquals(List.of(PARTNER + "|77|1|250.0000|" + GODINA + "-03-30"),
				rows(con, "select sifpart||'|'||veza||'|'||oznaka||'|'||iznos||'|'||datumd from tkupci where poduzece = 1 and oj = ? and temelj = 9339", OJ));
		// After booking, tunosk holds nothing for the unit.
		assertEquals("0", one(con, "select count(*) from tunosk where poduzece = 1 and oj = ?", OJ));
	}

	@Test
	void stampaTemeljniceSDvaDatumaKnjizenja() throws Exception {
		sql(con, "insert into tkonto (poduzece, konto, kontop, nazivk, kupdob, ozk, ozp, ozv, vrsta) values (1, ?, ?, 'LISK kupci', 'K', 1, 1, 1, 'K')", KONTO, KONTO + 1);
		String row = "insert into tunosk (poduzece, godina, oj, ozp, si, temelj, bst, konto, sifpart, veza, datumk, datumd, oznaka, iznos, iznosd, opis, sto, ozk, ozv, vrsta, dev, kam)"
				+ " values (1, ?, ?, 1, 93, 9339, 1, ?, ?, 77, ?::date, ?::date, 1, ?, 0, 'LISK', 0, 1, 1, 'K', 0, 1)";
		// the same entry booked on two dates
		sql(con, row, GODINA, OJ, KONTO, PARTNER, GODINA + "-03-15", GODINA + "-03-30", 250);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, GODINA + "-03-16", GODINA + "-03-30", 333);
		Set<File> before = pdfs();
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Unos temeljnice");
		Sk05p01 l = window(Sk05p01.class);
		JTable jt = find(l, JTable.class, t -> true);
		// Waits until the list has loaded both dates before selecting a row.
		await(() -> jt.getRowCount() >= 2, "both dates in the list");
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (new SimpleDateFormat("yyyy-MM-dd").format(jt.getValueAt(i, jt.convertColumnIndexToView(2))).equals(GODINA + "-03-15")) jt.setRowSelectionInterval(i, i);
		});
		click(l, "Štampa");
		// the print of 15.03. holds only that date's line
		String pdf = report(before).replace('\n', ' ');
		// 250 belongs to 15 March and 333 to 16 March, so the print must hold only the first.
		assertTrue(pdf.contains("250") && !pdf.contains("333"), pdf);
	}

	@Test
	void ispravakVezeDatumaKamate() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Ispravci", "Ispravak veze, datuma DVO-a, kamate");
		Sk05p05 f = window(Sk05p05.class);
		type(f, "w_konto", KONTO);
		type(f, "w_partner", PARTNER);
		type(f, "w_veza", 2);
		press(f, "Osviježi");
		// the invoice's item (voucher 9331) gets another link; a link 0 is refused
		assertThrows(AssertionError.class, () -> typeCell(f, 0, 0, "0"));
		awaitText(f, "poruka", "Broj veze je obavezan !");
		typeCell(f, 0, 0, "7");
		// Only the invoice item, voucher 9331, moves to link 7, and payment 9332 keeps link 2.
		assertEquals(List.of("9331:7", "9332:2"), rows(con, "select temelj || ':' || veza from tkupci where poduzece = 1 and oj = ? and veza in (2, 7) order by temelj", OJ));
	}
}
