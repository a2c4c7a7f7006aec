/*
 * Runs MaticniFu's statement jobs end to end. Each test seeds three partners and their objects
 * over JDBC, opens a job by its menu path and presses its buttons. It then checks either the text
 * of the PDF the job wrote or the row the job saved. report() finds only that new PDF by comparing
 * against the before snapshot taken in setup. clean() runs both before and after each test, so
 * rows left by an aborted run cannot change a result. It closes every window before it deletes any
 * rows.
 */
package hr.obradex.fu.fu09p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu's statement jobs (Stanovništvo, Obrtnici), which read the objects of company 1, unit 1
 * whatever the session: the household of partner 99601 (3 members, 120 l declared, 240 l
 * proposed, a composter asked for) in municipality 348 and of partner 99602 in Višnjan (497), and
 * the business object of partner 99603 (240 l declared). The jobs that change the objects run in a
 * session of company 1, as they write the session's company.
 */
class Fu09IzjaveTest {

	/**
	 * Session arguments for the jobs that write. Index 6 is the operator, which
	 * statistikaUnosaIzjava replaces with "usr" in a copy.
	 */
	static final String[] TVRTKA_1 = { "1", "0", "0", "1", "2026", "0", "admin" };
	/**
	 * Opened in data() before clean() runs, because clean() needs it for its deletes.
	 */
	Connection con;
	/**
	 * PDF files that existed before the job ran, so report() can tell the new file apart from old
	 * ones.
	 */
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Removes leftovers of an earlier failed run before seeding, so the inserts below cannot
		// collide with existing keys.
		clean();
		// Place 99601 is shared by all three partners' addresses.
		sql(con, "insert into tmjesto (sifmje, nazmje) values (99601, 'H6grad')");
		// The three partners differ only in code and name. Every name starts with "H6", which the
		// report checks search for.
		String partner = "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib) values (1, ?, ?, '', 'Vrt 6', 99601, '94577403194')";
		sql(con, partner, 99601, "H6 Obitelj");
		sql(con, partner, 99602, "H6 Visnjanka");
		sql(con, partner, 99603, "H6 Obrt");
		// The placeholders are, in order, sifpart, naziv, sifopc, tipcije, izjava_kucanstvo,
		// kompost, izjava_obrtnici and kanta240. Every object gets pop1 3 and kanta_prijedlog 240.
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, sifopc, tipcije, pop1, izjava_kucanstvo, kanta_prijedlog, kompost,"
				+ " izjava_obrtnici, kanta240) values (1, 1, ?, 1, ?, 'Vrt 6', 'H6grad', ?, ?, 3, ?, 240, ?, ?, ?)";
		// Household in municipality 348 that declares 120 l and asks for a composter (kompost 1).
		sql(con, objekt, 99601, "H6 kuca", 348, "212", 120, 1, 0, 0);
		// Household in Višnjan (497) with no statements at all.
		sql(con, objekt, 99602, "H6 vikendica", 497, "212", 0, 0, 0, 0);
		// Object of type 812 with a craftsman's statement of 240 l and one 240 l bin.
		sql(con, objekt, 99603, "H6 radiona", 348, "812", 0, 0, 240, 1);
		// Taken after seeding, so only files written by the test itself count as new.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		// Windows are closed first, so no program still holds the rows deleted below.
		closeAll();
		brisi(con);
		sql(con, "delete from tobjekt where poduzece = 1 and sifpart between 99601 and 99603");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart between 99601 and 99603");
		// wstanstat is keyed "sifpart/brojobj". The single-character wildcard covers the 9960x
		// codes used here.
		sql(con, "delete from wstanstat where sifpart_brojobj like '9960_/%'");
		// Log rows that statistikaUnosaIzjava inserts for operator '77'.
		sql(con, "delete from tlog where poduzece = 1 and operater = '77'");
	}

	private static void stampa(Window f) throws Exception {
		// Presses the window's "wok" button, found by field name rather than by its label.
		click((AbstractButton) field(f, "wok"));
	}

	/** The households' statements of Poreč leave out Višnjan's, and Višnjan's only those. */
	@Test
	void izjaveFizickihOsobaPorecIVisnjan() throws Exception {
		// Both Poreč and Višnjan write the same report title, so the two runs are told apart only
		// by which household appears.
		start("Stanovništvo", "Štampa izjave o načinu korištenja javne usluge - fizičke osobe - Poreč");
		stampa(window(Fu09p01.class));
		String pdf = MaticniFoMenu.report(before, "Izjava o nacinu koristenja javne usluge - fizicke osobe", "H6");
		assertTrue(pdf.contains("H6 Obitelj") && !pdf.contains("H6 Visnjanka"), pdf);
		// Closes the Poreč window so that window() finds the Višnjan job's window next.
		closeAll();
		start("Stanovništvo", "Štampa izjave o načinu korištenja javne usluge - fizičke osobe - Višnjan");
		stampa(window(Fu09p01.class));
		pdf = MaticniFoMenu.report(before, "Izjava o nacinu koristenja javne usluge - fizicke osobe", "H6");
		assertTrue(pdf.contains("H6 Visnjanka") && !pdf.contains("H6 Obitelj"), pdf);
	}

	/** Selects the partner's row of the window's table. */
	private static void odaberi(Window f, int sifpart) throws Exception {
		// The predicate accepts any table, so this takes the first JTable found in the window.
		JTable jt = find((java.awt.Container) f, JTable.class, t -> true);
		// Runs on the event thread. It matches column 0 after trimming, and if no row matches, the
		// selection stays as it was.
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (String.valueOf(sifpart).equals(String.valueOf(jt.getValueAt(i, 0)).trim())) jt.setRowSelectionInterval(i, i);
		});
	}

	@Test
	void unosPrijedlogaNovihVolumenaKanti() throws Exception {
		// Runs in the company 1 session because the job writes the object.
		start(TVRTKA_1, "Obrtnici", "Unos prijedloga novih volumena kanti - kraj važenja");
		Fu09p03 f = window(Fu09p03.class);
		odaberi(f, 99603);
		click(f, "Promjena volumena kante/kanti");
		Fu09p03_1 d = window(Fu09p03_1.class);
		type(d, "w_prijedlog", 770);
		click(d, "Promijeni");
		// The dialog closes once the change is saved, so waiting for it orders the database read
		// after the write.
		await(() -> !d.isDisplayable(), "the change saved");
		// The 770 typed above replaces the seeded proposal of 240.
		assertEquals("770", one(con, "select kanta_prijedlog from tobjekt where poduzece = 1 and sifpart = 99603"));
	}

	/** The list of the statements, searched by a partner range. */
	@Test
	void unosVolumenaNaOsnovuIzjava() throws Exception {
		start(TVRTKA_1, "Stanovništvo", "Unos volumena na osnovu izjava - kraj važenja");
		Window f = window(Fu09p05.class);
		click((java.awt.Container) f, "Traži");
		Fu09p05_2 d = window(Fu09p05_2.class);
		type(d, "sifpartod", 99601);
		// The range 99601–99602 covers the two households and leaves out object 99603.
		type(d, "sifpartdo", 99602);
		click(d, "OK");
		JTable jt = find((java.awt.Container) f, JTable.class, t -> true);
		await(() -> jt.getRowCount() == 2, "the two households listed");
		// Columns 0, 1, 7 and 5 hold code, name, declared volume (120) and proposed volume (240).
		assertEquals("99601 H6 Obitelj 120 240", onEdt(() -> jt.getValueAt(0, 0) + " " + jt.getValueAt(0, 1) + " " + jt.getValueAt(0, 7) + " " + jt.getValueAt(0, 5)));
	}

	/** The household's statements changed from the list's change button are saved. */
	@Test
	void promjenaIzjavaNaOsnovuIzjava() throws Exception {
		start(TVRTKA_1, "Stanovništvo", "Unos volumena na osnovu izjava - kraj važenja");
		Window f = window(Fu09p05.class);
		click((java.awt.Container) f, "Traži");
		Fu09p05_2 t = window(Fu09p05_2.class);
		type(t, "sifpartod", 99601);
		type(t, "sifpartdo", 99601);
		click(t, "OK");
		JTable jt = find((java.awt.Container) f, JTable.class, x -> true);
		await(() -> jt.getRowCount() == 1, "the household listed");
		odaberi(f, 99601);
		click((java.awt.Container) f, "Promjena volumena");
		Fu09p05_1 d = window(Fu09p05_1.class);
		// Declared volume goes from 120 to 240, and the composter request from 1 to 0. The query
		// below expects "240|0".
		type(d, "w_izjava_kucanstvo", 240);
		type(d, "w_izjava_lezajevi", 0);
		type(d, "w_izjava_kompost", 0);
		click(d, "Promijeni");
		await(() -> !d.isDisplayable(), "the change saved");
		assertEquals("240|0", one(con, "select izjava_kucanstvo||'|'||kompost from tobjekt where poduzece = 1 and sifpart = 99601"));
	}

	@Test
	void pregledIzjavaIRacuna1() throws Exception {
		start("Obrtnici", "Pregled izjava i računa 1");
		stampa(window(Fu09p14.class));
		String pdf = MaticniFoMenu.report(before, "Pregled izjava i racuna", "H6");
		// The 240 is the craftsman's declared volume of object 99603.
		assertTrue(pdf.contains("H6 Obrt") && pdf.contains("240"), pdf);
	}

	/** Stalni lists the households and keeps their statistics, which stalni II and III print. */
	@Test
	void pregledIzjavaStanovnistvaStalniIIiIII() throws Exception {
		start("Stanovništvo", "Pregled izjava i računa - stanovništvo - stalni");
		stampa(window(Fu09p16.class));
		String pdf = MaticniFoMenu.report(before, "Pregled izjava i racuna - stanovni", "H6");
		assertTrue(pdf.contains("H6 Obitelj"), pdf);
		// stalni stores the household as row '99601/1' with 3 persons, a 240 l proposal and a 120
		// l declaration.
		assertEquals("H6 Obitelj|3|240|120", one(con, "select nazpart||'|'||broj_osoba||'|'||kanta_prijedlog||'|'||izjava from wstanstat where sifpart_brojobj = '99601/1'"));
		closeAll();
		// Fresh snapshot, so the next report is told apart from the file stalni just wrote under
		// the same title.
		before = pdfs();
		start("Stanovništvo", "Pregled izjava i računa - stanovništvo - stalni II");
		stampa(window(Fu09p17.class));
		assertTrue(MaticniFoMenu.report(before, "Pregled izjava i racuna - stanovni", "Nove prijave").contains("UKUPNO"));
		closeAll();
		before = pdfs();
		start("Stanovništvo", "Pregled izjava i računa - stanovništvo - stalni III");
		stampa(window(Fu09p18.class));
		assertTrue(MaticniFoMenu.report(before, "Pregled izjava i racuna - stanovni", "Ukupno stalnih stanara").contains("Ukupno izjava = 1"));
	}

	@Test
	void spisakObjekataSaZahtjevomZaKompostere() throws Exception {
		start("Stanovništvo", "Spisak objekata sa zahtjevom za kompostere");
		stampa(window(Fu09p19.class));
		String pdf = MaticniFoMenu.report(before, "Pregled izjava za kompostere", "H6");
		assertTrue(pdf.contains("H6 Obitelj") && !pdf.contains("H6 Visnjanka"), pdf);
	}

	/** The operator's share of the updated objects, from the log of the object changes; only operator usr may print it. */
	@Test
	void statistikaUnosaIzjava() throws Exception {
		// One update-log row for operator 77 is the only one counted, which gives the 1 of 1
		// objects and 100.00% checked below.
		sql(con, "insert into tlog (poduzece, operater, prghelp, opis) values (1, '77', 'FU: UpdateObjekt', 'H6')");
		start("Stanovništvo", "Statistika unosa izjava");
		// The default session operator is refused.
		assertTrue(dialog().contains("Niste autorizirani."));
		closeAll();
		// Cloned so that the shared TVRTKA_1 keeps its operator for other tests.
		String[] usr = TVRTKA_1.clone();
		usr[6] = "usr";
		start(usr, "Stanovništvo", "Statistika unosa izjava");
		click((AbstractButton) field(window(Fu09p06.class), "wok"));
		String pdf = MaticniFoMenu.report(before, "Kontrolna lista za punjenje prijedloga za kante - nove", "Operater 77");
		assertTrue(pdf.contains("Operater 77  ažuriranih objekata = 1 (100.00%)"), pdf);
	}
}
