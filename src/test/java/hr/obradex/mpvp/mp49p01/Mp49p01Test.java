/*
 * Keeps the company's vehicles through the Vozila menu item of Mat_menuFF, with add, change,
 * delete, print and search dialogs opened from the list. Each test works on vehicle codes 97001
 * and 97002; 97002 is inserted in setUp. The vehicle counter 102 is saved in setUp, because adding
 * a vehicle moves it, and tearDown puts it back.
 */
package hr.obradex.mpvp.mp49p01;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.GlavniMenuFF;
import hr.obradex.test.Mat_menuFF;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vozila (Mat_menuFF): the vehicles of the company, kept from the list window. */
class Mp49p01Test {

	static final int SIFVOZ = 97001;
	static final int DRUGO = 97002;
	/**
	 * The counter row of document 102 for 2026, read before each test and restored after it.
	 */
	static final String BROJ = "select broj from tbroj where poduzece = 1 and godina = 2026 and sifdok = 102";
	Connection con;
	/**
	 * Counter value before the test, or null if it had no row; tearDown then deletes the row
	 * instead.
	 */
	String broj;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		ocisti();
		// Read after cleanup, so the saved value is the one from before this test.
		broj = one(con, BROJ);
		// as the entry form stores it: empty texts, not nulls
		sql(con, "insert into tvozilo (poduzece, sifvoz, sifpart, sasija, reg, marka, serija, tip, modelmot, modelsas, boja, km, godpro, mjepro, drzava, datreg)"
				+ " values (1, ?, 0, '', 'ZG-9702-TQ', 'Drugo vozilo', '', '', '', '', 'dizel', 0, 2020, 1, '', '2020-01-01')", DRUGO);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		ocisti();
		// adding a vehicle moves the vehicle counter 102 to its code
		if (broj != null) sql(con, "update tbroj set broj = ? where poduzece = 1 and godina = 2026 and sifdok = 102", Integer.parseInt(broj));
		else sql(con, "delete from tbroj where poduzece = 1 and godina = 2026 and sifdok = 102");
		con.close();
	}

	private void ocisti() throws Exception {
		// Registration ZG-9703-TQ is included for the case that the refused entry in the counter
		// test was stored after all.
		sql(con, "delete from tvozilo where poduzece = 1 and (sifvoz in (?, ?) or reg = 'ZG-9703-TQ')", SIFVOZ, DRUGO);
	}

	/** Builds Mat_menuFF with GlavniMenuFF's session statics and fires the menu item with this label. */
	static void start(String label) throws Exception {
		// The session statics of GlavniMenuFF are set from the same arguments before Mat_menuFF is
		// built with them.
		String[] s = MenuFD.ARGS;
		GlavniMenuFF.w_poduzece = s[0];
		GlavniMenuFF.w_nivo = s[1];
		GlavniMenuFF.w_skladiste = s[2];
		GlavniMenuFF.w_trgovina = s[3];
		GlavniMenuFF.w_godina = s[4];
		GlavniMenuFF.w_status = s[5];
		GlavniMenuFF.w_operater = s[6];
		Mat_menuFF m = MenuFD.onEdt(() -> new Mat_menuFF(s, null));
		MenuFD.choose(m.getJMenuBar(), label);
	}

	/**
	 * Types a full vehicle with code SIFVOZ and presses OK. Only the registration and owner vary
	 * between calls.
	 */
	private static void unos(Mp49p01_1 d, String reg, String vlasnik) throws Exception {
		edt(() -> {
			d.w_sifvoz.setText(SIFVOZ + "");
			d.w_sifpart.setText(vlasnik);
			d.w_reg.setText(reg);
			d.w_marka.setText("Test marka");
			d.w_boja.setText("benzin");
			d.w_km.setText("1200");
			d.w_godpro.setText("2024");
			d.w_mjepro.setText("5");
			// Typed as dd.MM.yyyy and read back as 2024-06-15.
			d.w_datreg.setText("15.06.2024");
		});
		press(d, "OK");
	}

	/** Opens the list window with the test vehicle DRUGO selected. */
	private Mp49p01 odaberi() throws Exception {
		start("Vozila");
		Mp49p01 l = window(Mp49p01.class);
		// Refreshes the list so that rows inserted by setUp are shown.
		press(l, Fun.Convert("Osvije`i"));
		edt(() -> {
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ((DRUGO + "").equals(l.jt.getValueAt(i, 0))) l.jt.setRowSelectionInterval(i, i);
		});
		return l;
	}

	@Test
	void addsAVehicleAndRefusesWrongInput() throws Exception {
		start("Vozila");
		press(window(Mp49p01.class), "Dodavanje");
		Mp49p01_1 d = window(Mp49p01_1.class);
		// The same dialog is reused for four attempts: empty registration, the registration of
		// 97002, unknown owner 97999, and finally valid input. Each message is awaited before the
		// next attempt.
		unos(d, "", "0");
		awaitText(d, "poruka", Fun.Convert("Unos registracije je obavezan !!!"));
		unos(d, "ZG-9702-TQ", "0");
		awaitText(d, "poruka", "Registracija već postoji na vozilu " + DRUGO);
		unos(d, "ZG-9701-TQ", "97999");
		awaitText(d, "poruka", "Vlasnik ne postoji");
		unos(d, "ZG-9701-TQ", "0");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("ZG-9701-TQ|Test marka|benzin|1200|2024|5|2024-06-15",
				one(con, "select reg||'|'||marka||'|'||boja||'|'||km||'|'||godpro||'|'||mjepro||'|'||datreg from tvozilo where poduzece = 1 and sifvoz = ?", SIFVOZ));
	}

	@Test
	void addingBelowTheCounterKeepsItAndTheClearedCodeIsRefused() throws Exception {
		// The counter is set to 97001 + 4 = 97005, above the code being added.
		if (broj == null) sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 102, 0, ?)", SIFVOZ + 4);
		else sql(con, "update tbroj set broj = ? where poduzece = 1 and godina = 2026 and sifdok = 102", SIFVOZ + 4);
		start("Vozila");
		press(window(Mp49p01.class), "Dodavanje");
		Mp49p01_1 d = window(Mp49p01_1.class);
		unos(d, "ZG-9701-TQ", "0");
		awaitText(d, "poruka", "Podaci dodani");
		// Adding 97001 below the counter leaves it at 97005.
		assertEquals(SIFVOZ + 4 + "", one(con, BROJ));
		// the insert cleared the code to 0
		edt(() -> d.w_reg.setText("ZG-9703-TQ"));
		press(d, "OK");
		awaitText(d, "poruka", "Unos šifre vozila je obavezan !!!");
		assertNull(one(con, "select sifvoz from tvozilo where poduzece = 1 and reg = 'ZG-9703-TQ'"));
	}

	@Test
	void listShowsTheVehiclesBesideOneWithoutRegistration() throws Exception {
		// A vehicle with no registration and several columns left null must still be listed next
		// to 97002.
		sql(con, "insert into tvozilo (poduzece, sifvoz, sifpart, marka, km, godpro, mjepro) values (1, ?, 0, 'Bez registracije', 0, 0, 0)", SIFVOZ);
		Mp49p01 l = odaberi();
		// Both rows 97001 and 97002 are counted, so a row dropped for its nulls would give 1.
		assertEquals(2, MenuFD.onEdt(() -> {
			int n = 0;
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ((SIFVOZ + "").equals(l.jt.getValueAt(i, 0)) || (DRUGO + "").equals(l.jt.getValueAt(i, 0))) n++;
			return n;
		}));
	}

	@Test
	void ispravakChangesTheSelectedVehicle() throws Exception {
		press(odaberi(), "Ispravak");
		Mp49p01_2 d = window(Mp49p01_2.class);
		edt(() -> d.w_marka.setText("Nova marka"));
		press(d, "OK");
		awaitText(d, "poruka", "Podaci promijenjeni");
		assertEquals("ZG-9702-TQ|Nova marka", one(con, "select reg||'|'||marka from tvozilo where poduzece = 1 and sifvoz = ?", DRUGO));
	}

	@Test
	void brisanjeDeletesTheSelectedVehicle() throws Exception {
		press(odaberi(), "Brisanje");
		Mp49p01_3 d = window(Mp49p01_3.class);
		press(d, "OK");
		awaitText(d, "poruka", "Podaci brisani");
		assertNull(one(con, "select reg from tvozilo where poduzece = 1 and sifvoz = ?", DRUGO));
	}

	@Test
	void brisanjeOfAVehicleGoneSinceTheListSaysSoAndLocksTheFields() throws Exception {
		Mp49p01 l = odaberi();
		// The vehicle is deleted after the list loaded it, so the delete dialog finds the code
		// gone.
		sql(con, "delete from tvozilo where poduzece = 1 and sifvoz = ?", DRUGO);
		press(l, "Brisanje");
		Mp49p01_3 d = window(Mp49p01_3.class);
		awaitText(d, "poruka", "Šifra vozila ne postoji!");
		assertFalse(MenuFD.onEdt(() -> d.w_reg.isEditable()));
	}

	@Test
	void stampaPrintsTheVehicles() throws Exception {
		Set<File> before = MenuFD.pdfs();
		click(odaberi(), Fun.Convert("[tampa"));
		String text = MenuFD.report(before);
		assertTrue(text.contains("VRSTE VOZILA"), text);
		// The row shows code, registration, the boja value, year and registration date as
		// dd-MM-yyyy.
		assertTrue(text.contains(DRUGO + " ZG-9702-TQ dizel 2020 01-01-2020"), text);
	}

	@Test
	void traziShowsTheVehiclesMatchingTheText() throws Exception {
		start("Vozila");
		Mp49p01 l = window(Mp49p01.class);
		press(l, Fun.Convert("Tra`i"));
		Mp49p01_6 t = window(Mp49p01_6.class);
		// Lowercase text must match the uppercase registration.
		edt(() -> t.w_uvjet.setText("zg-9702-tq"));
		press(t, "Ok");
		// The rows are joined with ";", so exactly one row, 97002, may remain.
		assertEquals(DRUGO + "|ZG-9702-TQ", MenuFD.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < l.jt.getRowCount(); i++)
				sb.append(i > 0 ? ";" : "").append(l.jt.getValueAt(i, 0) + "|" + l.jt.getValueAt(i, 1));
			return sb.toString();
		}));
	}
}
