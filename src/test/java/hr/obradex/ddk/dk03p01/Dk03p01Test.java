/*
 * Drives the donor lists Dk03p02 (by blood group and Rh) and Dk03p07 (an analytic overview of
 * donations or donors) from their mains, on the donors that Davaoci seeds for each test. Fields
 * are filled by type or on the Swing thread through edt. Reports are printed through
 * MpvpMenu.print with whitespace collapsed, and filters that match nothing are checked through the
 * message dialog of a Štampa click. The second test reuses one Dk03p07 window for three successive
 * filters, each changing only some fields, so every step depends on the values left by the one
 * before.
 */
package hr.obradex.ddk.dk03p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.Davaoci;
import hr.obradex.test.MpvpMenu;
import hr.obradex.test.OStart;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The donor lists of the blood-donor register (ddk) from their mains, on the donors of Davaoci. */
class Dk03p01Test {

	static final String STAMPA = Fun.Convert("\u0160tampa");
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Davaoci.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		Davaoci.clean(con);
		con.close();
	}

	static String print(MenuFD.Step step) throws Exception {
		return MpvpMenu.print(step).replaceAll("\\s+", " ");
	}

	/** Presses Štampa where no report follows and gives the message shown. */
	static String refused(Dk03p07 f) throws Exception {
		// The PDFs present before the click are kept so they can be handed to dropPdfs once the
		// message has been read.
		Set<File> before = MenuFD.pdfs();
		click(f, STAMPA);
		String msg = dialog();
		MenuFD.dropPdfs(before);
		return msg;
	}

	@Test
	void listaZaKrvnuGrupuListsTheDonorsOfGroupAndRh() throws Exception {
		OStart.main(() -> Dk03p02.main(Davaoci.S));
		Dk03p02 f = window(Dk03p02.class);
		// The group letter and the Rh sign are typed into their fields as text.
		type(f, "w_kg", "A");
		type(f, "w_rhf", "+");
		String text = print(() -> press(f, STAMPA));
		assertTrue(text.contains("Krvna grupa (A)") && text.contains("Horvat Ivan") && text.contains("Babic Maja"), text);
		assertTrue(!text.contains("Kovac") && text.contains("Ukupno davaoca: 2"), text);

		// Only the group changes, so the filter becomes group B with Rh + still in w_rhf.
		type(f, "w_kg", "B");
		Set<File> before = MenuFD.pdfs();
		click(f, STAMPA);
		assertTrue(dialog().contains("Nema podataka za listanje."));
		MenuFD.dropPdfs(before);
	}

	@Test
	void analitickiPregledListsTheDonationsOrTheDonorsOfPlaceAreaAndPeriod() throws Exception {
		OStart.main(() -> Dk03p07.main(Davaoci.S));
		Dk03p07 f = window(Dk03p07.class);
		edt(() -> {
			f.w_oddatum_dav.setValue(Fun.Str2Date("01/01/2026", "dd/MM/yyyy"));
			f.w_dodatum_dav.setValue(Fun.Str2Date("31/12/2026", "dd/MM/yyyy"));
			f.w_sifopc.setValue(9281);
		});
		// the donations of area Sjever in 2026: Horvat's three (Kovac gave in 2025)
		String text = print(() -> press(f, STAMPA));
		assertTrue(text.contains("ANALITI\u010cKI PREGLED DAVANJA") && text.contains("Za period od 01.01.2026 do 31.12.2026"), text);
		assertTrue(text.contains("01.02.2026 Horvat Ivan") && text.contains("01.09.2026 Horvat Ivan"), text);
		assertTrue(!text.contains("Kovac") && !text.contains("Babic") && text.contains("Ukupno davanja: 3"), text);

		// the donors of every area living in Selo Donje: Babic with one donation
		edt(() -> {
			// Area 0 lifts the area filter; with place 92802 set and button2 selected, the report
			// lists donors instead of donations.
			f.w_sifopc.setValue(0);
			f.w_sifmje.setValue(92802);
			f.button2.setSelected(true);
		});
		text = print(() -> press(f, STAMPA));
		// Babic's row ends with group A, Rh + and her one donation in 2026.
		assertTrue(text.contains("ANALITI\u010cKI PREGLED DAVAOCA") && text.contains("Babic Maja Mala 3 Selo Donje 093333 A + 1"), text);
		assertTrue(text.contains("Ukupno davaoca: 1 Ukupno davanja: 1"), text);

		// nobody of Selo Donje gave in 2025
		edt(() -> {
			// Place 92802 and the donor mode stay from the step before; only the period moves to
			// 2025.
			f.w_oddatum_dav.setValue(Fun.Str2Date("01/01/2025", "dd/MM/yyyy"));
			f.w_dodatum_dav.setValue(Fun.Str2Date("31/12/2025", "dd/MM/yyyy"));
		});
		assertTrue(refused(f).contains("Nema podataka za listanje."));
	}
}
