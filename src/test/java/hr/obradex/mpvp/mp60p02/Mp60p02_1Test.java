/*
 * Exercises the terminal-list windows for shop 96 in 2026. Each test launches Mp60p02_1 through
 * its main with the session year set to 2026 and filters on a list type. It picks a list by number
 * in Mp60p02_2 and presses a button that opens the next window. Setup adds the shared data, clears
 * leftovers, then seeds list type 7 with list 9601 and a booked turnover for the previous day.
 * Tests needing type 8 insert it themselves, and clean() removes everything tests or windows add.
 * The pdf snapshot and the print-dialog closer, both taken in setup, are released in teardown.
 */
package hr.obradex.mpvp.mp60p02;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.mpvp.mp60p04.Mp60p04;
import hr.obradex.mpvp.mp60p09.Mp60p09;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Liste s terminala (Mp60p02_1 from its main): a write-off list of shop 96 turned into a write-off (Mp60p09). */
class Mp60p02_1Test {

	/**
	 * Tests needing a second list use LISTA + 1 or LISTA + 2, so each one has its own number.
	 */
	static final int TRG = MpvpMenu.TRG, LISTA = 9601;
	Connection con;
	/**
	 * The set is taken before any window opens and is handed to dropPdfs in teardown.
	 */
	Set<File> pdfs;
	/**
	 * The thread from closePrintDialogs is interrupted first in teardown.
	 */
	Thread closer;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// clean() runs after the shared seed and before this test's inserts, so leftovers from an
		// earlier run go first.
		clean();
		pdfs = MenuFD.pdfs();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Trgovina 96')", TRG);
		// List type 7 allows only PROMET, stored as text, which is why 9999 is refused in the
		// write-off test.
		sql(con, "insert into t_tip_liste (sifra, naziv, sifprom_in) values (7, 'Otpis', ?)", String.valueOf(MpvpMenu.PROMET));
		sql(con, "insert into tchk (poduzece, program, redni, opis, status) values (1, 'Mp60p02_2', 7, 'Otpis', 1)");
		// List 9601 is dated 2026-01-15, has processing type 7, and uses the shop itself as its
		// partner.
		sql(con, "insert into t_tliste_gla (poduzece, siftrg, sifra, datum, broj_liste, opis, tip_obrade, sifpart) values (1, ?, 7, '2026-01-15', ?, 'Otpis 96', 7, ?)", TRG, LISTA, TRG);
		sql(con, "insert into t_tliste_sta (poduzece, siftrg, sifra, broj_liste, redbr, sifart, kolicina) values (1, ?, 7, ?, 1, ?, 2)", TRG, LISTA, MpvpMenu.ARTIKL);
		// the day before's turnover is in the book, so the write-off does not ask about it
		sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, zo, mpvrije) values (1, 2026, ?, 900, '2026-01-14', 2, 100)", TRG);
		closer = MenuFD.closePrintDialogs();
	}

	void clean() throws Exception {
		sql(con, "delete from t_tliste_gla where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "delete from t_tliste_sta where poduzece = 1 and siftrg = ?", TRG);
		// Type 8 is removed here as well, because tests insert it themselves.
		sql(con, "delete from t_tip_liste where sifra in (7, 8)");
		// Entry 2 comes from primkaIzListe and entry 7 from setUp.
		sql(con, "delete from tchk where poduzece = 1 and program = 'Mp60p02_2' and redni in (2, 7)");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", TRG);
		// The barcode row, the price-change records and the Mp25p01 switch are added by individual
		// tests or written by the windows they open.
		sql(con, "delete from tbarcod where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		sql(con, "delete from tpromc_prep where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "delete from tchk where poduzece = 1 and program = 'Mp25p01' and redni = 6");
	}

	@AfterEach
	void tearDown() throws Exception {
		closer.interrupt();
		MenuFD.closeAll();
		MenuFD.dropPdfs(pdfs);
		// This file's own rows are cleared before MpvpMenu.clean and before the connection closes.
		clean();
		MpvpMenu.clean(con);
		con.close();
	}

	/** Ispravi listu takes an item entered by its barcode and OK saves it (Mp60p02_3.ctrl_all). */
	@Test
	void anItemEnteredByItsBarcodeIsSaved() throws Exception {
		// Type 8 allows no kind of traffic, and its list LISTA + 1 has processing type 0.
		sql(con, "insert into t_tip_liste (sifra, naziv, sifprom_in) values (8, 'Narudzba', '')");
		sql(con, "insert into t_tliste_gla (poduzece, siftrg, sifra, datum, broj_liste, opis, tip_obrade, sifpart) values (1, ?, 8, '2026-01-15', ?, 'Lista 96', 0, ?)", TRG, LISTA + 1, TRG);
		sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (1, ?, 'BC96001')", MpvpMenu.ARTIKL);
		String[] s = MpvpMenu.sesija(TRG);
		// The session's fifth entry is set to 2026, the year of every seeded list.
		s[4] = "2026";
		MpStart.main(() -> Mp60p02_1.main(s));
		Mp60p02_1 filter = window(Mp60p02_1.class);
		type(filter, "w_tipliste", 8);
		press(filter, "Prika\u017ei liste");
		Mp60p02_2 liste = window(Mp60p02_2.class);
		JTable jt = MenuFD.find(liste, JTable.class, t -> true);
		edt(() -> {
			// The row is matched by the list number in column 1, trimmed, rather than by its
			// index, so the order of rows does not matter.
			for (int i = 0; i < jt.getRowCount(); i++)
				if (String.valueOf(LISTA + 1).equals(jt.getValueAt(i, 1).toString().trim())) jt.setRowSelectionInterval(i, i);
		});
		press(liste, "Ispravi listu");
		Mp60p02_3 lista = window(Mp60p02_3.class);
		// The article field gets the barcode, not the article code 96001.
		edt(() -> lista.w_sifart.setText("BC96001"));
		type(lista, "w_kolicina", 2.0);
		press(lista, "Dodaj stavku");
		// The count comes back as the string "1".
		assertEquals("1", one(con, "select count(*) from t_tliste_sta where poduzece = 1 and siftrg = ? and broj_liste = ? and sifart = ?", TRG, LISTA + 1, MpvpMenu.ARTIKL));
	}

	/** OK of the write-off refuses a kind of traffic its list type does not allow (Mp60p09.ctrl_all_ok_button). */
	@Test
	void otpisRefusesAKindOfTrafficTheListDoesNotAllow() throws Exception {
		String[] s = MpvpMenu.sesija(TRG);
		s[4] = "2026";
		MpStart.main(() -> Mp60p02_1.main(s));
		Mp60p02_1 filter = window(Mp60p02_1.class);
		type(filter, "w_tipliste", 7);
		press(filter, "Prika\u017ei liste");
		Mp60p02_2 liste = window(Mp60p02_2.class);
		JTable jt = MenuFD.find(liste, JTable.class, t -> true);
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (String.valueOf(LISTA).equals(jt.getValueAt(i, 1).toString().trim())) jt.setRowSelectionInterval(i, i);
		});
		// The button label is given with its trailing space.
		press(liste, "Pretvori listu u primku otpisa ");
		Mp60p09 otpis = window(Mp60p09.class);
		// 9999 is not among the traffic allowed by list type 7, so OK must refuse it.
		type(otpis, "w_sifprom", 9999);
		type(otpis, "w_brdost", "D-9601");
		press(otpis, "Kreiraj primku");
		// The expected message goes through Fun.Convert before it is compared with the window's
		// text.
		awaitText(otpis, "poruka", Fun.Convert("Vrsta prometa ne postoji ili nije dozvoljena !))"));
		// No receipt header may exist for the shop after the refusal.
		assertEquals("0", one(con, "select count(*) from tprigla_mp where poduzece = 1 and siftrg = ?", TRG));
	}

	/** Ispravi glavu of an invoice-price list type takes the article's invoice price from its receipt (Mp60p02_31.read_art_1). */
	@Test
	void ispravakGlaveTakesTheInvoicePriceOfTheReceipt() throws Exception {
		// Receipt 9601, dated 2026-01-10, is the one the price is expected to come from.
		MpvpMenu.primka(con, 9601, "2026-01-10");
		// List type 7 is switched to price type 3 only for this test.
		sql(con, "update t_tip_liste set tipcije = 3 where sifra = 7");
		String[] s = MpvpMenu.sesija(TRG);
		s[4] = "2026";
		MpStart.main(() -> Mp60p02_1.main(s));
		Mp60p02_1 filter = window(Mp60p02_1.class);
		type(filter, "w_tipliste", 7);
		press(filter, "Prika\u017ei liste");
		Mp60p02_2 liste = window(Mp60p02_2.class);
		JTable jt = MenuFD.find(liste, JTable.class, t -> true);
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (String.valueOf(LISTA).equals(jt.getValueAt(i, 1).toString().trim())) jt.setRowSelectionInterval(i, i);
		});
		press(liste, "Ispravi glavu");
		Mp60p02_31 glava = window(Mp60p02_31.class);
		edt(() -> {
			glava.w_sifart.setText(String.valueOf(MpvpMenu.ARTIKL));
			// Every focus listener is called by hand with FOCUS_LOST, so the leave-field handling
			// runs without any real focus change.
			for (FocusListener l : glava.w_sifart.getFocusListeners()) l.focusLost(new FocusEvent(glava.w_sifart, FocusEvent.FOCUS_LOST));
		});
		assertEquals("10.00", glava.w_cijena.getText().trim());
	}

	/** Pretvori u primku MP of receipt list 9603 (2 pcs of the article, supplier 96001) after receipt 9602 at 15.00 (Mp60p04). */
	void primkaIzListe() throws Exception {
		// Entry 2 of Mp60p02_2 is added in the same way as entry 7 in setUp.
		sql(con, "insert into tchk (poduzece, program, redni, opis, status) values (1, 'Mp60p02_2', 2, 'Primka MP', 1)");
		// Type 8 allows PROMET, the same traffic that is then typed into w_sifprom, so the check
		// that refused 9999 passes.
		sql(con, "insert into t_tip_liste (sifra, naziv, sifprom_in) values (8, 'Primka', ?)", String.valueOf(MpvpMenu.PROMET));
		// This list's partner is the supplier, not the shop.
		sql(con, "insert into t_tliste_gla (poduzece, siftrg, sifra, datum, broj_liste, opis, tip_obrade, sifpart) values (1, ?, 8, '2026-01-15', ?, 'Primka 96', 0, ?)", TRG, LISTA + 2, MpvpMenu.DOBAVLJAC);
		sql(con, "insert into t_tliste_sta (poduzece, siftrg, sifra, broj_liste, redbr, sifart, kolicina, kolicina_doc) values (1, ?, 8, ?, 1, ?, 2, 2)", TRG, LISTA + 2, MpvpMenu.ARTIKL);
		String[] s = MpvpMenu.sesija(TRG);
		s[4] = "2026";
		MpStart.main(() -> Mp60p02_1.main(s));
		Mp60p02_1 filter = window(Mp60p02_1.class);
		type(filter, "w_tipliste", 8);
		press(filter, "Prika\u017ei liste");
		Mp60p02_2 liste = window(Mp60p02_2.class);
		JTable jt = MenuFD.find(liste, JTable.class, t -> true);
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (String.valueOf(LISTA + 2).equals(jt.getValueAt(i, 1).toString().trim())) jt.setRowSelectionInterval(i, i);
		});
		// The label keeps its trailing space.
		press(liste, "Pretvori listu u maloprodajnu primku ");
		Mp60p04 primka = window(Mp60p04.class);
		type(primka, "w_sifprom", MpvpMenu.PROMET);
		type(primka, "w_brdost", "D-9603");
		press(primka, "Kreiraj primku");
		// The method only waits for success, and each caller checks the tables itself.
		awaitText(primka, "poruka", "Primka kreirana !");
	}

	/** The receipt puts its quantity and value on stock (Mp60p04.dodaj_stavku_primke). */
	@Test
	void primkaFromAListPutsItsQuantityOnStock() throws Exception {
		// Receipt 9602 comes before the list's receipt and sets the retail price the test expects,
		// 15.00.
		MpvpMenu.primka(con, 9602, "2026-01-10");
		primkaIzListe();
		// 2 pcs at the last receipt's retail price 15.00
		assertEquals("2.0000|30.0000", String.join("", MenuFD.rows(con, "select kolzal, vrizal from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", TRG, MpvpMenu.ARTIKL)));
	}

	/** With the price-change record on (tchk Mp25p01 6), a receipt that lowers the shop's price 20.00 to 15.00 writes the record. */
	@Test
	void primkaAtALowerPriceWritesThePriceChangeRecord() throws Exception {
		MpvpMenu.primka(con, 9602, "2026-01-10");
		// The shop's price is raised to 20, so a receipt at 15 lowers it.
		sql(con, "update tcijene set cijena1 = 20 where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "insert into tchk (poduzece, program, redni, opis, status) values (1, 'Mp25p01', 6, 'Zapisnik', 1)");
		// The shop's counter for document 505 starts at 1, matching redni 1 in the assertion.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 505, ?, 1)", TRG);
		primkaIzListe();
		// The rows are joined with ";", so a second record would make the assertion fail.
		assertEquals("1|20.0000|15.0000", String.join(";", MenuFD.rows(con, "select redni, stcije, novcije from tpromc_prep where poduzece = 1 and siftrg = ?", TRG)));
	}
}
