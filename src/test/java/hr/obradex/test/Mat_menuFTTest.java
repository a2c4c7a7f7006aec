/*
 * End-to-end tests of the fitness programs. Each test seeds rows for company 1 under its own codes
 * and opens a program through its menu item with start. It drives the list and dialog screens with
 * press, set, click and type, then checks the database with one or the text of the written PDF
 * with report. setUp clears leftovers before seeding and starts the print-dialog closer. tearDown
 * interrupts the closer, closes every window and clears again, so each test starts from the same
 * rows, and every delete is limited to the test codes.
 */
package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.answer;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.FtMenu.select;
import static hr.obradex.test.FtMenu.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ft.ft01p01.Ft01p01;
import hr.obradex.ft.ft01p01.Ft01p01_2;
import hr.obradex.ft.ft02p01.Ft02p01;
import hr.obradex.ft.ft02p01.Ft02p01_4;
import hr.obradex.ft.ft02p01.Ft02p01_6;
import hr.obradex.ft.ft03p01.Ft03p01;
import hr.obradex.ft.ft03p01.Ft03p01_1;
import hr.obradex.ft.ft03p02.Ft03p02_5;
import hr.obradex.ft.ft04p01.Ft04p01;
import hr.obradex.ft.ft05p01.Ft05p01;
import hr.obradex.ft.ft05p01.Ft05p01_1;
import hr.obradex.ft.ft07p01.Ft07p01_2;
import hr.obradex.ft.ft08p01.Ft08p01;
import hr.obradex.ft.ft08p01.Ft08p01_1;
import hr.obradex.ft.ft08p01.Ft08p01_5;
import hr.obradex.ft.ft09p01.Ft09p01;
import hr.obradex.ft.ft09p01.Ft09p01_3;
import hr.obradex.ft.ft10p01.Ft10p01;
import hr.obradex.ft.ft10p01.Ft10p01_1;
import hr.obradex.ft.ft10p01.Ft10p01_2;
import hr.obradex.ft.ft10p01.Ft10p01_3;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.Set;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The fitness jobs: each program started through Mat_menuFT's item, as GlavniMenuFT offers it. */
class Mat_menuFTTest {

	/**
	 * Device code. It has the same value as RADNIK, but the two key different tables (f_tsprave
	 * versus f_radnici and f_terminx), so they never collide.
	 */
	static final int SIFSP = 9701;
	static final int RADNIK = 9701;
	/**
	 * Two partner codes. CLAN carries the memberships, cards and preferences that must show up;
	 * NECLAN is the second partner whose rows must be left out or filtered away.
	 */
	static final int CLAN = 97001;
	static final int NECLAN = 97002;
	Connection con;
	/**
	 * The thread returned by closePrintDialogs, kept so tearDown can interrupt it.
	 */
	Thread closer;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// Clears before inserting, so rows left by an earlier run that ended early cannot mix with
		// or block the fresh seed.
		ocisti();
		sql(con, "insert into f_tsprave (poduzece, sifsp, naziv, status, cijena) values (1, ?, 'Test sprava', 1, 25)", SIFSP);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, tippart) values (1, ?, 'Fitnes clan', 'F')", CLAN);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, tippart) values (1, ?, 'Fitnes gost', 'F')", NECLAN);
		closer = MenuFD.closePrintDialogs();
	}

	@AfterEach
	void tearDown() throws Exception {
		closer.interrupt();
		MenuFD.closeAll();
		// Runs after the programs are closed, so rows they wrote for the test codes are removed
		// too.
		ocisti();
		con.close();
	}

	private void ocisti() throws Exception {
		// Partner-keyed child tables go first, then tpartner. f_radnici loses both RADNIK and
		// RADNIK + 1.
		for (String t : new String[] {"f_tkart", "f_tkart_arh", "f_tclan", "f_tkpref"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifpart in (?, ?)", CLAN, NECLAN);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart in (?, ?)", CLAN, NECLAN);
		sql(con, "delete from f_tsprave where poduzece = 1 and sifsp = ?", SIFSP);
		sql(con, "delete from f_radnici where poduzece = 1 and sifra in (?, ?)", RADNIK, RADNIK + 1);
		sql(con, "delete from f_terminx where poduzece = 1 and sifra = ?", RADNIK);
	}

	/**
	 * Sets a text field found by its field name, on the event thread. Only the text is set, with
	 * no commit, so the screen reads the text itself on OK.
	 */
	static void set(Object screen, String name, String text) throws Exception {
		JTextComponent f = (JTextComponent) field(screen, name);
		edt(() -> f.setText(text));
	}

	/**
	 * Today shifted by pomak days as a SQL date, e.g. dan(-10) is ten days back, so the seeded
	 * periods stay relative to the day of the run.
	 */
	static Date dan(int pomak) {
		return Date.valueOf(LocalDate.now().plusDays(pomak));
	}

	/** A card row of the korisnik: sprava SIFSP done by RADNIK, paid by sifplac 1. */
	private void kartica(String tablica, int redbr, String opis, double iznos) throws Exception {
		// The table name is concatenated so one insert serves both f_tkart and f_tkart_arh; the
		// worker goes into sifrax.
		sql(con, "insert into " + tablica + " (poduzece, sifpart, datum, redbr, oper, opis, status, sifsp, iznos, sifrax, iznos2, trajanje, sifplac)"
				+ " values (1, ?, ?, ?, 'admin', ?, 0, ?, ?, ?, 0, 60, 1)", CLAN, dan(0), redbr, opis, SIFSP, iznos, RADNIK);
	}

	private static String iznos(double d) {
		// Builds expected totals with grouping and two decimals in the default locale, e.g. 114
		// gives 114 followed by two zero decimals.
		return new DecimalFormat("##,###,##0.00").format(d);
	}

	@Test
	void spraveChangesTheNameStatusAndPriceOfADevice() throws Exception {
		start("Održavanje sprava-usluga za terminski plan");
		Ft01p01 l = window(Ft01p01.class);
		select(l, SIFSP);
		press(l, "Ispravak");
		Ft01p01_2 d = window(Ft01p01_2.class);
		// The edit dialog must come prefilled from the chosen row before anything is changed.
		assertEquals("Test sprava", ((JFormattedTextField) field(d, "w_opis")).getText().trim());
		set(d, "w_opis", "Bicikl");
		set(d, "w_status", "2");
		set(d, "w_cijena", "30");
		press(d, "OK");
		awaitText(d, "poruka", "Podaci promjenjeni");
		// cijena comes back with four decimals, so the entered 30 reads 30.0000.
		assertEquals("Bicikl|2|30.0000", one(con, "select trim(naziv)||'|'||status||'|'||cijena from f_tsprave where poduzece = 1 and sifsp = ?", SIFSP));
	}

	@Test
	void clanarinePrintsTheMembershipsValidInThePeriod() throws Exception {
		String clanarina = "insert into f_tclan (poduzece, sifpart, datumod, datumdo, opis, status, sifsp) values (1, ?, ?, ?, ?, 0, ?)";
		sql(con, clanarina, CLAN, dan(-10), dan(20), "Aktivna clanarina", SIFSP);
		// This membership ended 31 days ago and must not be printed, while the one running from 10
		// days back to 20 days ahead must be.
		sql(con, clanarina, CLAN, dan(-60), dan(-31), "Istekla clanarina", SIFSP);
		start("Održavanje članarina");
		press(window(Ft02p01.class), Fun.Convert("[tampa"));
		Ft02p01_4 d = window(Ft02p01_4.class);
		// Snapshot of the PDFs already present, so report can pick out the one this click writes.
		Set<File> before = pdfs();
		click(d, "OK");
		String pdf = report(before);
		assertTrue(pdf.contains("Aktivna clanarina"), pdf);
		assertTrue(pdf.contains(CLAN + " Fitnes clan"), pdf);
		assertFalse(pdf.contains("Istekla clanarina"), pdf);
	}

	@Test
	void clanarineListsAMembershipWithoutAComment() throws Exception {
		sql(con, "insert into f_tclan (poduzece, sifpart, datumod, datumdo, status, sifsp) values (1, ?, ?, ?, 0, ?)", CLAN, dan(0), dan(20), SIFSP);
		start("Održavanje članarina");
		// A membership with no opis must still list; the test passes when select finds the row of
		// CLAN.
		select(window(Ft02p01.class), CLAN);
	}

	@Test
	void clanarineFindsTheMembershipsByTheirComment() throws Exception {
		String clanarina = "insert into f_tclan (poduzece, sifpart, datumod, datumdo, opis, status, sifsp) values (1, ?, ?, ?, ?, 0, ?)";
		sql(con, clanarina, CLAN, dan(0), dan(20), "Jutarnja clanarina", SIFSP);
		sql(con, clanarina, NECLAN, dan(0), dan(20), "Vecernja clanarina", SIFSP);
		// The search dialog leaves its filter in the static sql_where, which outlives the window.
		// It is saved here and restored in finally, so later tests see the list unfiltered.
		String prije = Ft02p01.sql_where;
		try {
			start("Održavanje članarina");
			Ft02p01 l = window(Ft02p01.class);
			press(l, Fun.Convert("Tra`i"));
			Ft02p01_6 t = window(Ft02p01_6.class);
			set(t, "w_opis", "jutarnja");
			press(t, "OK");
			select(l, CLAN);
			assertEquals(1, find(l, JTable.class, x -> true).getRowCount());
		} finally {
			Ft02p01.sql_where = prije;
		}
	}

	@Test
	void karticaChangesTheRowOfTheUserChosenInTheField() throws Exception {
		// The worker must exist for the dialog to accept w_usluga.
		sql(con, "insert into f_radnici (poduzece, sifra, naziv, status) values (1, ?, 'Trener Test', 1)", RADNIK);
		start("Unos kartice korisnika");
		press(window(Ft03p01.class), "Dodavanje");
		Ft03p01_1 d = window(Ft03p01_1.class);
		set(d, "w_sifpart", "" + CLAN);
		set(d, "w_sifsp", "" + SIFSP);
		set(d, "w_opis", "Termin utorak");
		set(d, "w_iznos", "25");
		set(d, "w_usluga", "" + RADNIK);
		press(d, "OK");
		JTable jt = (JTable) field(d, "jt");
		// Selects the first row of the dialog's own table, the row just written, so Ispravak edits
		// it.
		edt(() -> jt.setRowSelectionInterval(0, 0));
		press(d, "Ispravak");
		set(d, "w_opis", "Termin srijeda");
		press(d, "OK");
		assertEquals("Termin srijeda", one(con, "select trim(opis) from f_tkart where poduzece = 1 and sifpart = ?", CLAN));
	}

	@Test
	void karticaAddsARowOnlyWithTheRadnikWhoDidIt() throws Exception {
		sql(con, "insert into f_radnici (poduzece, sifra, naziv, status) values (1, ?, 'Trener Test', 1)", RADNIK);
		start("Unos kartice korisnika");
		press(window(Ft03p01.class), "Dodavanje");
		Ft03p01_1 d = window(Ft03p01_1.class);
		set(d, "w_sifpart", "" + CLAN);
		set(d, "w_sifsp", "" + SIFSP);
		set(d, "w_opis", "Termin utorak");
		set(d, "w_iznos", "25");
		set(d, "w_usluga", "0");
		// With usluga 0 the row is refused with the message shown next, and nothing is written
		// until a worker is entered.
		press(d, "OK");
		awaitText(d, "poruka", "Obavezno unesite ko je obavio uslugu !");
		set(d, "w_usluga", "" + RADNIK);
		press(d, "OK");
		// the form is cleared for the next row once the row is written
		assertEquals("2", ((JTextComponent) field(d, "w_redbr")).getText().trim());
		// iznos reads with four decimals; sifrax holds the worker entered in w_usluga.
		assertEquals("Termin utorak|25.0000|" + RADNIK, one(con, "select trim(opis)||'|'||iznos||'|'||sifrax from f_tkart where poduzece = 1 and sifpart = ?", CLAN));
	}

	@Test
	void karticaPrintsTheRowsOfTheUserAndTheirTotal() throws Exception {
		sql(con, "insert into f_radnici (poduzece, sifra, naziv, status) values (1, ?, 'Trener Test', 1)", RADNIK);
		kartica("f_tkart", 1, "Termin ponedjeljak", 25);
		kartica("f_tkart", 2, "Popust", -10);
		kartica("f_tkart_arh", 3, "Stari termin", 99);
		start("Unos kartice korisnika");
		Ft03p01 l = window(Ft03p01.class);
		select(l, CLAN);
		Set<File> before = pdfs();
		click(l, Fun.Convert("[tampa"));
		String pdf = report(before);
		assertTrue(pdf.contains("Korisnik: " + CLAN + " Fitnes clan"), pdf);
		assertTrue(pdf.contains("Termin ponedjeljak") && pdf.contains("Trener Test"), pdf);
		assertTrue(pdf.contains("Ukupno " + iznos(15)), pdf);
		assertFalse(pdf.contains("Stari termin"), pdf);
	}

	@Test
	void rekapitulacijaSumsTheCardsWithOrWithoutTheArchive() throws Exception {
		kartica("f_tkart", 1, "Termin ponedjeljak", 25);
		kartica("f_tkart", 2, "Popust", -10);
		kartica("f_tkart_arh", 3, "Stari termin", 99);
		start("Unos kartice korisnika");
		press(window(Ft03p01.class), "Rekapitulacija");
		Ft03p02_5 r = window(Ft03p02_5.class);
		set(r, "w_sifpartod", "" + CLAN);
		set(r, "w_sifpartdo", "" + CLAN);
		Set<File> before = pdfs();
		click(r, "Kartice+Arh");
		String pdf = report(before);
		// With the archive the sum is 25 - 10 + 99 = 114 over 3 items.
		assertTrue(pdf.contains(CLAN + " Fitnes clan") && pdf.contains("Ukupno stavki: 3 " + iznos(114)), pdf);
		click(r, "Kartice");
		pdf = report(before);
		// Without the archive only the two f_tkart rows count: 2 items, 15.
		assertTrue(pdf.contains("Ukupno stavki: 2 " + iznos(15)), pdf);
	}

	@Test
	void arhivaPrintsTheArchivedCard() throws Exception {
		kartica("f_tkart_arh", 1, "Stari termin", 99);
		start("Kartice korisnika iz arhive");
		Ft04p01 l = window(Ft04p01.class);
		select(l, CLAN);
		Set<File> before = pdfs();
		click(l, Fun.Convert("[tampa"));
		String pdf = report(before);
		assertTrue(pdf.contains("Kartica korisnika iz arhive") && pdf.contains("Stari termin"), pdf);
		// The single archived row gives a total of 99.
		assertTrue(pdf.contains("Ukupno " + iznos(99)), pdf);
	}

	@Test
	void terminskiPlanOpensThePlanOfTheDeviceForTheChosenDays() throws Exception {
		start("Terminski plan");
		Ft05p01 l = window(Ft05p01.class);
		select(l, SIFSP);
		press(l, "Od-do");
		Ft05p01_1 d = window(Ft05p01_1.class);
		// Typed as a user would, rather than set, so the date fields parse their own input.
		type(d, "w_datumod", dan(1));
		type(d, "w_datumdo", dan(7));
		press(d, "OK");
		Ft07p01_2 plan = window(Ft07p01_2.class);
		// The plan window receives device and period as fields; the dates are compared in the
		// Fun.FormatDate form.
		assertEquals(SIFSP, plan.p_sifsp);
		assertEquals(Fun.FormatDate(dan(1)), plan.p_datumod);
		assertEquals(Fun.FormatDate(dan(7)), plan.p_datumdo);
	}

	@Test
	void preferencePrintsTheMembersOrTheOthers() throws Exception {
		String pref = "insert into f_tkpref (poduzece, sifpart, redbr, opis, sifsp) values (1, ?, 1, ?, ?)";
		sql(con, pref, CLAN, "Jutarnji termini", SIFSP);
		sql(con, pref, NECLAN, "Vecernji termini", SIFSP);
		// A membership from yesterday to tomorrow makes CLAN a member today; NECLAN has none.
		sql(con, "insert into f_tclan (poduzece, sifpart, datumod, datumdo, opis, status, sifsp) values (1, ?, ?, ?, 'Clanarina', 0, ?)",
				CLAN, dan(-1), dan(1), SIFSP);
		start("Unos preferenca za korisnike");
		press(window(Ft08p01.class), Fun.Convert("[tampa"));
		Ft08p01_5 d = window(Ft08p01_5.class);
		set(d, "w_clanovi", "1");
		Set<File> before = pdfs();
		click(d, "OK");
		String pdf = report(before);
		assertTrue(pdf.contains("Jutarnji termini"), pdf);
		assertFalse(pdf.contains("Vecernji termini"), pdf);
		set(d, "w_clanovi", "3");
		click(d, "OK");
		pdf = report(before);
		assertTrue(pdf.contains("Vecernji termini"), pdf);
		assertFalse(pdf.contains("Jutarnji termini"), pdf);
	}

	@Test
	void preferenceAddsAnItemAfterTheStoredOnes() throws Exception {
		sql(con, "insert into f_tkpref (poduzece, sifpart, redbr, opis, sifsp) values (1, ?, 1, 'Jutarnji termini', ?)", CLAN, SIFSP);
		start("Unos preferenca za korisnike");
		press(window(Ft08p01.class), "Dodavanje");
		Ft08p01_1 d = window(Ft08p01_1.class);
		set(d, "w_sifpart", "" + CLAN);
		set(d, "w_sifsp", "" + SIFSP);
		set(d, "w_opis", "Vecernji termini");
		press(d, "OK");
		// The new item continues after the stored redbr 1 with 2; string_agg orders by redbr.
		assertEquals("1 Jutarnji termini|2 Vecernji termini",
				one(con, "select string_agg(redbr || ' ' || trim(opis), '|' order by redbr) from f_tkpref where poduzece = 1 and sifpart = ?", CLAN));
	}

	@Test
	void radniciUslugeDeletesTheChosenRowOnlyWhenConfirmed() throws Exception {
		sql(con, "insert into f_terminx (poduzece, sifra, naziv, status) values (1, ?, 'Test termin', 1)", RADNIK);
		start("Održavanje radnika-usluga za terminski plan");
		Ft09p01 l = window(Ft09p01.class);
		select(l, RADNIK);
		press(l, "Brisanje");
		Ft09p01_3 d = window(Ft09p01_3.class);
		assertEquals("Test termin", ((JFormattedTextField) field(d, "w_opis")).getText().trim());
		// The reply is arranged before OK, since the confirmation opens on OK. With "Ne" the row
		// must still be there.
		answer("Ne");
		press(d, "OK");
		assertEquals("1", one(con, "select count(*) from f_terminx where poduzece = 1 and sifra = ?", RADNIK));
		// The first dialog is disposed so Brisanje opens a fresh one for the confirmed delete.
		edt(d::dispose);
		select(l, RADNIK);
		press(l, "Brisanje");
		Ft09p01_3 d2 = window(Ft09p01_3.class);
		answer("Da");
		press(d2, "OK");
		awaitText(d2, "poruka", "Podaci brisani");
		assertEquals("0", one(con, "select count(*) from f_terminx where poduzece = 1 and sifra = ?", RADNIK));
	}

	@Test
	void radniciAddsAWorkerOnceThenChangesAndDeletesIt() throws Exception {
		start("Održavanje radnika");
		Ft10p01 l = window(Ft10p01.class);
		press(l, "Dodavanje");
		Ft10p01_1 d = window(Ft10p01_1.class);
		set(d, "w_sifnap", "" + RADNIK);
		set(d, "w_opis", "Trener Ana");
		set(d, "w_status", "1");
		press(d, "OK");
		awaitText(d, "poruka", "Podaci dodani");
		set(d, "w_sifnap", "" + RADNIK);
		set(d, "w_opis", "Trener Iva");
		press(d, "OK");
		// A second add under the same code is refused, and the row keeps the first values.
		awaitText(d, "poruka", "Šifra već postoji!");
		assertEquals("Trener Ana|1", one(con, "select trim(naziv)||'|'||status from f_radnici where poduzece = 1 and sifra = ?", RADNIK));

		select(l, RADNIK);
		press(l, "Ispravak");
		Ft10p01_2 e = window(Ft10p01_2.class);
		set(e, "w_opis", "Trenerica Ana");
		set(e, "w_status", "2");
		press(e, "OK");
		awaitText(e, "poruka", "Podaci promjenjeni");
		assertEquals("Trenerica Ana|2", one(con, "select trim(naziv)||'|'||status from f_radnici where poduzece = 1 and sifra = ?", RADNIK));

		select(l, RADNIK);
		press(l, "Brisanje");
		Ft10p01_3 b = window(Ft10p01_3.class);
		answer("Da");
		press(b, "OK");
		awaitText(b, "poruka", "Podaci brisani");
		// one gives null when no row matches, so the worker is gone.
		assertNull(one(con, "select naziv from f_radnici where poduzece = 1 and sifra = ?", RADNIK));
	}
}
