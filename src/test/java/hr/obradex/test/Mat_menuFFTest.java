/*
 * Exercises the master-data jobs of Mat_menuFF against the database. start sets GlavniMenuFF's
 * session statics, builds the menu on the event dispatch thread and fires one item. Most tests
 * then press Dodavanje or Ispravak on the list screen and fill the dialog through set and a
 * per-job helper. They press OK, wait for the message in poruka and check the row written. ocisti
 * deletes the rows keyed by the constants before setup and after each test. setUp also adds a rate
 * row and a partner that some jobs look up, and starts a thread that dismisses print dialogs,
 * which tearDown interrupts.
 */
package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.li.li01p02.Li01p02_1;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.mpvp.mp04p01.Mp04p01;
import hr.obradex.mpvp.mp04p01.Mp04p01_1;
import hr.obradex.mpvp.mp07p01.Mp07p01;
import hr.obradex.mpvp.mp07p01.Mp07p01_1;
import hr.obradex.mpvp.mp07p01.Mp07p01_2;
import hr.obradex.mpvp.mp09p01.Mp09p01;
import hr.obradex.mpvp.mp09p01.Mp09p01_1;
import hr.obradex.mpvp.mp17p01.Mp17p01;
import hr.obradex.mpvp.mp17p01.Mp17p01_1;
import hr.obradex.mpvp.mp18p01.Mp18p01;
import hr.obradex.mpvp.mp18p01.Mp18p01_1;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.mpvp.mp20p01.Mp20p01_1;
import hr.obradex.mpvp.mp40p01.Mp40p01;
import hr.obradex.mpvp.mp40p01.Mp40p01_1;
import hr.obradex.mpvp.mp47p01.Mp47p01;
import hr.obradex.mpvp.mp47p01.Mp47p01_1;
import hr.obradex.mpvp.mp52p01.Mp52p01;
import hr.obradex.mpvp.mp52p01.Mp52p01_1;
import hr.obradex.mpvp.mp53p01.Mp53p01;
import hr.obradex.mpvp.mp53p01.Mp53p01_1;
import hr.obradex.mpvp.vp01p01.Vp01p01;
import hr.obradex.mpvp.vp01p01.Vp01p01_1;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mat_menuFF job tests: the menu built as GlavniMenuFF builds it, an item fired, its screen driven. */
class Mat_menuFFTest {

	/**
	 * Payment-type code, also the tkalo rate code that setUp inserts and the goods-group test
	 * refers to.
	 */
	static final int SIFPLAC = 97;
	/**
	 * County code; the country and currency codes below share the value 997.
	 */
	static final int SIFZUP = 997;
	/**
	 * Country code, also the org-unit code 997 that the org-unit test writes.
	 */
	static final int SIFDRZ = 997;
	static final int SIFVAL = 997;
	/**
	 * Tax code, also the turnover-type and goods-group code 9997.
	 */
	static final int SIFPOR = 9997;
	/**
	 * Id of the user property and of the check, and the program name of the chk row.
	 */
	static final String PROPID = "TST997";
	/**
	 * Partner code inserted in setUp, so a logo for unit 99997 is accepted.
	 */
	static final int OJ = 99997;
	Connection con;
	/**
	 * Thread from MenuFD.closePrintDialogs; setUp starts it and tearDown interrupts it.
	 */
	Thread closer;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		ocisti();
		// Rate 97 exists for the goods-group test; rate 96 is never inserted, so it is refused
		// there.
		sql(con, "insert into tkalo (poduzece, sifkalo, naziv, stopa) values (1, ?, 'Test kalo', 1)", SIFPLAC);
		// Gives the logo job a partner for unit 99997.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Test OJ partner')", OJ);
		closer = MenuFD.closePrintDialogs();
	}

	@AfterEach
	void tearDown() throws Exception {
		// The dialog closer stops first, then windows close, then rows are deleted, then the
		// connection closes.
		closer.interrupt();
		MenuFD.closeAll();
		ocisti();
		con.close();
	}

	/** Removes the test rows of every job. */
	private void ocisti() throws Exception {
		sql(con, "delete from tvrplac where poduzece = 1 and sifplac = ?", SIFPLAC);
		sql(con, "delete from tzupanije where sifzup = ?", SIFZUP);
		sql(con, "delete from tdrzava where sifdrz = ?", SIFDRZ);
		sql(con, "delete from tvalute where poduzece = 1 and sifval = ?", SIFVAL);
		sql(con, "delete from tporez where poduzece = 1 and sifpor = ?", SIFPOR);
		sql(con, "delete from tuserprop where id = ?", PROPID);
		sql(con, "delete from tcheck where poduzece = 1 and id = ?", PROPID);
		// program is compared trimmed, as the chk assertion reads it.
		sql(con, "delete from tchk where poduzece = 1 and trim(program) = ?", PROPID);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", SIFPOR);
		// The org-unit test writes unit 997, the value of SIFDRZ.
		sql(con, "delete from torgjed where poduzece = 1 and siforgj = ?", SIFDRZ);
		sql(con, "delete from trobgrup where poduzece = 1 and sifrogr = ?", SIFPOR);
		sql(con, "delete from tkalo where poduzece = 1 and sifkalo = ?", SIFPLAC);
		sql(con, "delete from tlogo where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", OJ);
	}

	/** Builds Mat_menuFF with GlavniMenuFF's session statics and fires the menu item with this label. */
	static void start(String label) throws Exception {
		// The seven session values of MenuFD.ARGS are copied index by index into GlavniMenuFF's w_
		// statics before the menu is built.
		String[] s = MenuFD.ARGS;
		GlavniMenuFF.w_poduzece = s[0];
		GlavniMenuFF.w_nivo = s[1];
		GlavniMenuFF.w_skladiste = s[2];
		GlavniMenuFF.w_trgovina = s[3];
		GlavniMenuFF.w_godina = s[4];
		GlavniMenuFF.w_status = s[5];
		GlavniMenuFF.w_operater = s[6];
		// The menu is built on the event dispatch thread with the same arguments and null as its
		// second argument.
		Mat_menuFF m = MenuFD.onEdt(() -> new Mat_menuFF(s, null));
		MenuFD.choose(m.getJMenuBar(), label);
	}

	/**
	 * The named field is cast to JFormattedTextField, so a field of another type fails the test
	 * with a ClassCastException; the text is set on the event dispatch thread.
	 */
	static void set(Object screen, String name, String text) throws Exception {
		JFormattedTextField f = (JFormattedTextField) field(screen, name);
		edt(() -> f.setText(text));
	}

	private static void plac(Mp07p01_1 d, String sifplac, String naziv, String oznfis) throws Exception {
		set(d, "w_sifplac", sifplac);
		set(d, "w_nazplac", naziv);
		set(d, "w_oznfis", oznfis);
		// The remaining fields get 0, so only the fields under test decide the outcome.
		for (String n : new String[] {"w_statusv", "w_eracun", "w_tipuok", "w_sifpos"}) set(d, n, "0");
		// poruka is blanked, so the next awaitText waits for the message of this OK and cannot
		// match one left by the previous press.
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		press(d, "OK");
	}

	@Test
	void vrstePlacanjaAddsAPaymentTypeAndRefusesBadInput() throws Exception {
		start(Fun.Convert("Vrste pla}anja"));
		press(window(Mp07p01.class), "Dodavanje");
		Mp07p01_1 d = window(Mp07p01_1.class);
		// Order of checks: empty code, code 0, fiscal mark X, then a valid K, then a duplicate of
		// 97.
		plac(d, "", "Test placanje 97", "G");
		awaitText(d, "poruka", Fun.Convert("Unos {ifre pla}anja je obavezan").trim());
		plac(d, "0", "Test placanje 97", "G");
		awaitText(d, "poruka", Fun.Convert("[ifra pla}anja ne mo`e biti 0 !").trim());
		plac(d, "97", "Test placanje 97", "X");
		awaitText(d, "poruka", Fun.Convert("Oznaka za fiskalizaciju vrste pla\u0107anja mora bit G,K,C,T ili O !!").trim());
		plac(d, "97", "Test placanje 97", "K");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("Test placanje 97|K", one(con, "select nazplac||'|'||oznfis from tvrplac where poduzece = 1 and sifplac = ?", SIFPLAC));
		plac(d, "97", "Drugo", "G");
		awaitText(d, "poruka", Fun.Convert("Vrsta pla}anja ve} postoji !!").trim());
		// The refused duplicate leaves the first name in place.
		assertEquals("Test placanje 97", one(con, "select nazplac from tvrplac where poduzece = 1 and sifplac = ?", SIFPLAC));
	}

	/** Ispravak keeps the loaded code through Clear, so OK writes the payment type that was chosen. */
	@Test
	void vrstePlacanjaIspravakAfterClearChangesTheChosenPaymentType() throws Exception {
		// The row to edit exists before the list opens.
		sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, oznfis) values (1, ?, 'Test placanje 97', 'K')", SIFPLAC);
		start(Fun.Convert("Vrste pla}anja"));
		Mp07p01 l = window(Mp07p01.class);
		// Selects the row of code 97 in the list.
		FtMenu.select(l, SIFPLAC);
		press(l, "Ispravak");
		Mp07p01_2 d = window(Mp07p01_2.class);
		// Clear empties the form; the assertion below relies on the loaded code surviving it.
		press(d, "Clear");
		set(d, "w_nazplac", "Promijenjeno 97");
		press(d, "OK");
		awaitText(d, "poruka", "Podaci promijenjeni");
		assertEquals("Promijenjeno 97", one(con, "select nazplac from tvrplac where poduzece = 1 and sifplac = ?", SIFPLAC));
	}

	/** [tampa lists the company's payment types in a PDF (Mp07p01_5.Report0). */
	@Test
	void vrstePlacanjaStampaListsThePaymentTypes() throws Exception {
		sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, oznfis) values (1, ?, 'Test placanje 97', 'K')", SIFPLAC);
		start(Fun.Convert("Vrste pla}anja"));
		MenuFD.pdfDir();
		// Taken before the press and given to newestPdf with the file prefix, to pick out the
		// report of this run.
		long t0 = System.currentTimeMillis();
		press(window(Mp07p01.class), Fun.Convert("[tampa"));
		String pdf = MenuFD.newestPdf("Vrste_placanja_", t0);
		try {
			String text = MenuFD.pdfText(pdf);
			assertTrue(text.contains("97 Test placanje 97"), text);
		} finally {
			// Deleted in finally, so a failed assertion still removes the file.
			new java.io.File(pdf).delete();
		}
	}

	private static void zup(Mp09p01_1 d, String sifzup, String naziv) throws Exception {
		set(d, "w_sifzup", sifzup);
		set(d, "w_nazzup", naziv);
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		press(d, "OK");
	}

	@Test
	void zupanijeAddsACountyAndRefusesBadCodes() throws Exception {
		start(Fun.Convert("@upanije"));
		press(window(Mp09p01.class), "Dodavanje");
		Mp09p01_1 d = window(Mp09p01_1.class);
		// An empty code, then 0, are refused before 997 is added.
		zup(d, "", "Test zupanija");
		awaitText(d, "poruka", Fun.Convert("Unos {ifre `upanije je obavezan"));
		zup(d, "0", "Test zupanija");
		awaitText(d, "poruka", Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
		zup(d, "997", "Test zupanija");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("Test zupanija", one(con, "select nazzup from tzupanije where sifzup = ?", SIFZUP));
		zup(d, "997", "Druga");
		awaitText(d, "poruka", Fun.Convert("@upanija ve} postoji u bazi podataka."));
		// The refused duplicate keeps the first name.
		assertEquals("Test zupanija", one(con, "select nazzup from tzupanije where sifzup = ?", SIFZUP));
	}

	private static void drz(Mp53p01_1 d, String sifdrz, String naziv, String kod2) throws Exception {
		set(d, "w_sifdrz", sifdrz);
		set(d, "w_nazdrz", naziv);
		set(d, "w_kod2", kod2);
		set(d, "w_kod3", "TQX");
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		press(d, "OK");
	}

	@Test
	void drzaveAddsACountryAndRefusesMissingFields() throws Exception {
		start(Fun.Convert("Dr`ave"));
		press(window(Mp53p01.class), "Dodavanje");
		Mp53p01_1 d = window(Mp53p01_1.class);
		drz(d, "", "Testlandija", "TQ");
		awaitText(d, "poruka", Fun.Convert("Unos {ifre dr`ave je obavezan !"));
		// An empty name is refused with its own message.
		drz(d, "997", "", "TQ");
		awaitText(d, "poruka", "Unos nazdrza je obavezan !");
		// A one-letter kod2 is refused as a missing abbreviation.
		drz(d, "997", "Testlandija", "T");
		awaitText(d, "poruka", "Unos kratice je obavezan !");
		drz(d, "997", "Testlandija", "TQ");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("TQ|TQX|Testlandija", one(con, "select kod2||'|'||kod3||'|'||nazdrz from tdrzava where sifdrz = ?", SIFDRZ));
		drz(d, "997", "Druga", "TQ");
		awaitText(d, "poruka", Fun.Convert("Dr`ava ve} postoji !"));
	}

	private static void val(Vp01p01_1 d, String sifval, String naziv) throws Exception {
		set(d, "w_sifval", sifval);
		set(d, "w_kratval", "TQV");
		set(d, "w_nazval", naziv);
		set(d, "w_drzava", "Testlandija");
		set(d, "w_jedinica", "1");
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		press(d, "OK");
	}

	@Test
	void valuteAddsACurrencyAndRefusesBadInput() throws Exception {
		start("Valute");
		press(window(Vp01p01.class), "Dodavanje");
		Vp01p01_1 d = window(Vp01p01_1.class);
		// 1000 lies outside the allowed range 1 to 999.
		val(d, "1000", "Test valuta");
		awaitText(d, "poruka", Fun.Convert("\u0160ifra valute") + " \u2192 Dozvoljeni interval brojeva \u2192 1 - 999");
		// An empty name is refused as a required field.
		val(d, "997", "");
		awaitText(d, "poruka", "Unos obavezan \u2192 " + Fun.Convert("Naziv valute"));
		val(d, "997", "Test valuta");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("TQV|Test valuta|Testlandija", one(con, "select kratval||'|'||nazval||'|'||drzava from tvalute where poduzece = 1 and sifval = ?", SIFVAL));
		val(d, "997", "Druga");
		awaitText(d, "poruka", Fun.Convert("Valuta ve} postoji !"));
	}

	private static void por(Mp04p01_1 d, String sifpor, String naziv) throws Exception {
		set(d, "w_sifpor", sifpor);
		set(d, "w_nazpor", naziv);
		set(d, "w_tarifa", "T97");
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		press(d, "OK");
	}

	@Test
	void poreziAddsATaxAndRefusesMissingFields() throws Exception {
		start("Porezi");
		press(window(Mp04p01.class), "Dodavanje");
		Mp04p01_1 d = window(Mp04p01_1.class);
		// Code 0 is refused as a missing code.
		por(d, "0", "Test porez");
		awaitText(d, "poruka", Fun.Convert("Unos {ifre poreza je obavezan"));
		// An empty name is refused next.
		por(d, "9997", "");
		awaitText(d, "poruka", Fun.Convert("Unos naziva poreza je obavezan"));
		por(d, "9997", "Test porez");
		awaitText(d, "poruka", Fun.Convert("Podaci dodani !"));
		assertEquals("Test porez|T97", one(con, "select nazpor||'|'||tarifa from tporez where poduzece = 1 and sifpor = ?", SIFPOR));
		por(d, "9997", "Drugi");
		awaitText(d, "poruka", Fun.Convert("Porez ve} postoji !"));
	}

	private static void prop(Mp52p01_1 d, String prog, String value) throws Exception {
		set(d, "w_prog", prog);
		set(d, "w_id", PROPID);
		set(d, "w_value", value);
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		press(d, "OK");
	}

	@Test
	void userPropertyAddsAPropertyOfAKnownProgram() throws Exception {
		start("User property");
		press(window(Mp52p01.class), "Dodavanje");
		Mp52p01_1 d = window(Mp52p01_1.class);
		// Nema997 is not a known program; Mp07p01 is.
		prop(d, "Nema997", "x");
		awaitText(d, "poruka", Fun.Convert("Program ne postoji !"));
		prop(d, "Mp07p01", "vrijednost");
		awaitText(d, "poruka", "Podaci dodani");
		// The form keys the row by the login name of the machine's user, shown in its Operater field.
		assertEquals(System.getProperty("user.name") + "|Mp07p01|vrijednost", one(con, "select username||'|'||prog||'|'||value from tuserprop where id = ?", PROPID));
	}

	private static void check(Mp40p01_1 d, String program, String kontrola) throws Exception {
		set(d, "w_program", program);
		set(d, "w_id", PROPID);
		set(d, "w_sifra", "S97");
		set(d, "w_naziv", "Test check");
		set(d, "w_kontrola", kontrola);
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		press(d, "OK");
	}

	@Test
	void unosCheckovaAddsACheckOfAKnownProgram() throws Exception {
		// the program must be known in tprg, as Autorizacija registers it on a first run
		sql(con, "insert into tprg (poduzece, prg, opis_programa, nivo) select 1, 'Mp07p01', '[autom]', 5"
				+ " where not exists (select 1 from tprg where poduzece = 1 and prg = 'Mp07p01')");
		// ocisti does not remove the tprg row; the not-exists guard keeps a rerun from inserting
		// it twice.
		start("Unos CHECK-ova");
		press(window(Mp40p01.class), "Dodavanje");
		Mp40p01_1 d = window(Mp40p01_1.class);
		// An unknown program, then an empty control level, are refused before level 2 is added.
		check(d, "Nema997", "1");
		awaitText(d, "poruka", Fun.Convert("Program ne postoji !"));
		check(d, "Mp07p01", "");
		awaitText(d, "poruka", Fun.Convert("Nivoa kontrole je obavezan"));
		check(d, "Mp07p01", "2");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("Mp07p01|S97|Test check|2", one(con, "select program||'|'||sifra||'|'||naziv||'|'||kontrola from tcheck where poduzece = 1 and id = ?", PROPID));
	}

	/** Ispravak of the selected check writes the changed switch (Mp40p01_1.mje_data), which the screen reports whatever the update did. */
	@Test
	void unosCheckovaIspravakChangesTheSwitch() throws Exception {
		// The same guarded tprg insert as in the previous test.
		sql(con, "insert into tprg (poduzece, prg, opis_programa, nivo) select 1, 'Mp07p01', '[autom]', 5"
				+ " where not exists (select 1 from tprg where poduzece = 1 and prg = 'Mp07p01')");
		// The check starts with sifra S97 and kontrola 0.
		sql(con, "insert into tcheck (poduzece, program, id, sifra, naziv, kontrola, tip) values (1, 'Mp07p01', ?, 'S97', 'Test check', 0, '')", PROPID);
		start("Unos CHECK-ova");
		Mp40p01 l = window(Mp40p01.class);
		// The first JTable in the list window.
		JTable jt = MenuFD.find(l, JTable.class, t -> true);
		// Selects the row whose third column, trimmed, equals PROPID; if none matches, nothing is
		// selected.
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (PROPID.equals(jt.getValueAt(i, 2).toString().trim())) jt.setRowSelectionInterval(i, i);
		});
		press(l, "Ispravak");
		Mp40p01_1 d = window(Mp40p01_1.class);
		set(d, "w_sifra", "N97");
		set(d, "w_kontrola", "1");
		press(d, "OK");
		awaitText(d, "poruka", "Podaci promijenjeni");
		// Both the code and the switch changed from S97 and 0.
		assertEquals("N97|1", one(con, "select sifra||'|'||kontrola from tcheck where poduzece = 1 and program = 'Mp07p01' and id = ?", PROPID));
	}

	/** Dodavanje with the program and id of an existing check of a locked level (3) leaves that check as it was. */
	@Test
	void unosCheckovaDodavanjeDoesNotOverwriteALockedCheck() throws Exception {
		sql(con, "insert into tprg (poduzece, prg, opis_programa, nivo) select 1, 'Mp07p01', '[autom]', 5"
				+ " where not exists (select 1 from tprg where poduzece = 1 and prg = 'Mp07p01')");
		// The existing check at level 3, with the program and id that the dialog will use.
		sql(con, "insert into tcheck (poduzece, program, id, sifra, naziv, kontrola, tip) values (1, 'Mp07p01', ?, 'Z97', 'Zakljucan', 3, '')", PROPID);
		start("Unos CHECK-ova");
		press(window(Mp40p01.class), "Dodavanje");
		Mp40p01_1 d = window(Mp40p01_1.class);
		// Adding over it with level 0 is refused.
		check(d, "Mp07p01", "0");
		awaitText(d, "poruka", "Zabranjeno mjenjanje !!");
		assertEquals("Z97|Zakljucan|3", one(con, "select sifra||'|'||naziv||'|'||kontrola from tcheck where poduzece = 1 and program = 'Mp07p01' and id = ?", PROPID));
	}

	private static void chk(Mp20p01_1 d, String status) throws Exception {
		set(d, "w_program", PROPID);
		set(d, "w_redni", "1");
		set(d, "w_opis", "Test chk");
		set(d, "w_status", status);
		set(d, "w_kontrola", "1");
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		press(d, "OK");
	}

	@Test
	void unosChkovaAddsAChkAndRefusesABadStatus() throws Exception {
		start("Unos CHK-ova");
		press(window(Mp20p01.class), "Dodavanje");
		Mp20p01_1 d = window(Mp20p01_1.class);
		// An empty status, then 12, are refused before status 1 is added.
		chk(d, "");
		awaitText(d, "poruka", Fun.Convert("Unos statusa kala je obavezan"));
		chk(d, "12");
		awaitText(d, "poruka", Fun.Convert("Status smije imati najvi{e 3 znamenke"));
		chk(d, "1");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("1|Test chk|1|1", one(con, "select redni||'|'||trim(opis)||'|'||status||'|'||kontrola from tchk where poduzece = 1 and trim(program) = ?", PROPID));
	}

	private static void prom(Mp17p01_1 d, String sifprom, String oznaka) throws Exception {
		set(d, "w_sifprom", sifprom);
		set(d, "w_nazprom", "Test promet");
		set(d, "w_oznaka", oznaka);
		// The six flag fields get 0.
		for (String n : new String[] {"w_dalicije", "w_zalumin", "w_azurzal", "w_vpcije", "w_avans", "w_indik_sk"}) set(d, n, "0");
		set(d, "w_nazdok", "Test dokument");
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		// The icon button OK is told by its mnemonic.
		javax.swing.JButton ok = MenuFD.find(d, javax.swing.JButton.class, b -> b.getMnemonic() == java.awt.event.KeyEvent.VK_O);
		edt(ok::doClick);
	}

	@Test
	void vrstePrometaAddsATurnoverTypeAndRefusesBadCodes() throws Exception {
		start("Vrste prometa");
		// The list's buttons carry icons; Dodavanje is told by its tool tip.
		press(window(Mp17p01.class), "Dodavanje nove vrste prometa");
		Mp17p01_1 d = window(Mp17p01_1.class);
		// Code 0, then oznaka 4, are refused; oznaka 1 is added, then refused as a duplicate.
		prom(d, "0", "1");
		awaitText(d, "poruka", Fun.Convert("[ifra prometa ne mo`e biti 0 !"));
		prom(d, "9997", "4");
		awaitText(d, "poruka", Fun.Convert("Oznaka moze biti samo 0-Veleprodaja,1-Maloprodaja ili 2 veleprodaja-izdatnica  3- mp racun !"));
		prom(d, "9997", "1");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("Test promet|1|Test dokument", one(con, "select trim(nazprom)||'|'||oznaka||'|'||trim(naz_doc) from tvrprom where poduzece = 1 and sifprom = ?", SIFPOR));
		prom(d, "9997", "1");
		awaitText(d, "poruka", Fun.Convert("Vrsta prometa ve} postoji !!"));
	}

	private static void oj(Li01p02_1 d, String nivo, String vlasnik) throws Exception {
		set(d, "w_nivoorg", nivo);
		set(d, "w_siforgj", "997");
		set(d, "w_vlasnik", vlasnik);
		set(d, "w_nazorgj", "Test OJ");
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		press(d, "OK");
	}

	@Test
	void orgJediniceAddsAUnitAndRefusesABadLevelOrOwner() throws Exception {
		start("Org. jedinice");
		press(window(Li01p02.class), "Dodavanje");
		Li01p02_1 d = window(Li01p02_1.class);
		// Level 15 is not one of 10, 20, 30, 40 or 50.
		oj(d, "15", "0");
		awaitText(d, "poruka", Fun.Convert("Nivo org. jedinice mo`e biti 10,20,30,40 ili 50 !"));
		// Level 20 needs an owner on level 10, and 997 is none; the message ends with that level.
		oj(d, "20", "997");
		awaitText(d, "poruka", Fun.Convert("Vlasnik 997 ne postoji na nivou ") + 10);
		oj(d, "10", "0");
		awaitText(d, "poruka", "Podaci dodani");
		// On the top level a unit is its own owner.
		assertEquals("10|997|Test OJ", one(con, "select nivoorg||'|'||vlasnik||'|'||trim(nazorgj) from torgjed where poduzece = 1 and siforgj = ?", SIFDRZ));
	}

	private static void rgr(Mp18p01_1 d, String sifkalo, String zalihe) throws Exception {
		set(d, "w_sifrogr", "9997");
		set(d, "w_nazrogr", "Test grupa");
		set(d, "w_sifkalo_mp", sifkalo);
		set(d, "w_sifkalo_vp", "97");
		set(d, "w_zalihe", zalihe);
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		press(d, "OK");
	}

	@Test
	void robneGrupeAddsAGroupAndRefusesAnUnknownRateOrStockFlag() throws Exception {
		start("Robne grupe");
		press(window(Mp18p01.class), "Dodavanje");
		Mp18p01_1 d = window(Mp18p01_1.class);
		// Rate 96 is not in tkalo; setUp inserted only 97.
		rgr(d, "96", "0");
		awaitText(d, "poruka", Fun.Convert("Stopa otpisa ne postoji !!"));
		// Stock flag 2 is neither 0 nor 1.
		rgr(d, "97", "2");
		awaitText(d, "poruka", Fun.Convert("Moze biti samo 0-ne vode se zalihe ili 1-vode se !"));
		rgr(d, "97", "1");
		awaitText(d, "poruka", "Podaci dodani");
		// The rate from w_sifkalo_mp is stored as sifkalo, the one from w_sifkalo_vp as
		// sifkalo_vp.
		assertEquals("Test grupa|97|1|97", one(con, "select trim(nazrogr)||'|'||sifkalo||'|'||zalihe||'|'||sifkalo_vp from trobgrup where poduzece = 1 and sifrogr = ?", SIFPOR));
		rgr(d, "97", "1");
		awaitText(d, "poruka", Fun.Convert("Robna grupa ve} postoji !!"));
	}

	private static void logo(Mp47p01_1 d, String oj) throws Exception {
		set(d, "w_oj", oj);
		set(d, "w_logoxl", "120");
		edt(() -> ((javax.swing.JLabel) field(d, "poruka")).setText(" "));
		// This dialog's button is labelled Ok.
		press(d, "Ok");
	}

	@Test
	void konfiguracijaLogovaAddsTheLogoOfAPartnerUnitOnce() throws Exception {
		start("Konfiguracija logo-va");
		press(window(Mp47p01.class), "Dodavanje");
		Mp47p01_1 d = window(Mp47p01_1.class);
		// 99996 has no partner row; 99997 has one, from setUp.
		logo(d, "99996");
		awaitText(d, "poruka", Fun.Convert("Oj ne postoji u partnerima !!"));
		logo(d, "99997");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("120", one(con, "select logoxl from tlogo where poduzece = 1 and oj = ?", OJ));
		logo(d, "99997");
		// A second add for the same unit is refused.
		awaitText(d, "poruka", Fun.Convert("PODACI VEĆ POSTOJE !!"));
	}
}
