package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.awt.Robot;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu's prints of the household payment slips (Stanovništvo, Fu06p172 with Fu06p091 and
 * Fu06p176 with Fu06p090) and of the craftsmen's invoices with reminders (Obrtnici, Fu06p175 with
 * Fu06p0161) on invoice 99601 of run 96 (the two lines of a 120 l container), and the change of
 * the run's dates (Fu06p20).
 */
class Fu06UplatniceTest {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Platitelj");
		// the municipalities the prints take apart (the object's 348 is not one of them)
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (996, 'Fu06p88', 'OpcineDA', '497')");
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, sifopc, tipcije) values (996, 1, 99601, 1, 'Kuca', 'Vrt 6', 'H6grad', 348, '212')");
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " broobr, komentar, porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj, brojobj, mjeseci, prilog, datobausl_od, datobausl_do, time_stamp)"
				+ " values (996, 1, 2026, 99601, date '2026-03-31', date '2026-03-31', 99601, 15, ?, ?, ?, 'kom', ?, ?, 96, 'H6 obracun', 13, '212', 99601, 2, 1, 1, 3, '0',"
				+ " date '2026-01-01', date '2026-03-31', timestamp '2026-03-31 10:20:30')";
		sql(con, racun, 1, 201201, "Cijena minimalne javne usluge spremnik 120 litara", 1, 48.48);
		sql(con, racun, 2, 201203, "Cijena za količinu predanog otpada spremnik 120 litara", 4, 10.60);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tracun", "ttext");
	}

	/** Prints invoice 99601 of run 96 from the item's form; the debt date, where the form has one, is 31.03.2026. */
	private String stampa(Class<? extends Window> forma, String... put) throws Exception {
		start(put);
		Window f = window(forma);
		type(f, "w_od", 99601);
		type(f, "w_do", 99601);
		type(f, "w_broobr", 96);
		try {
			JFormattedTextField dan = (JFormattedTextField) field(f, "w_datdug");
			edt(() -> dan.setText("2026-03-31"));
		} catch (NoSuchFieldException e) {
			// Fu06p175 asks for no debt date
		}
		Set<File> before = pdfs();
		click((java.awt.Container) f, "OK");
		return MaticniFoMenu.report(before, "Racun_", "H6");
	}

	/** The invoice range is required. */
	@Test
	void stampaUplatnicaKrajVazenja() throws Exception {
		start("Stanovništvo", "Obračuni prije 1.7.2018.", "Štampa uplatnica (stanovništvo) - fiskalna - kraj važenja");
		press(window(Fu06p172.class), "OK");
		awaitText(window(Fu06p172.class), "poruka", "Unos obavezan");
		closeAll();
		String pdf = stampa(Fu06p172.class, "Stanovništvo", "Obračuni prije 1.7.2018.", "Štampa uplatnica (stanovništvo) - fiskalna - kraj važenja");
		assertTrue(pdf.contains("H6 Platitelj") && pdf.contains("99601"), pdf);
	}

	@Test
	void stampaUplatnicaSamoKreveti() throws Exception {
		String pdf = stampa(Fu06p176.class, "Stanovništvo", "Štampa uplatnica (stanovništvo) - fiskalna - samo kreveti");
		assertTrue(pdf.contains("H6 Platitelj") && pdf.contains("99601"), pdf);
	}

	/** A range left at 0 is asked for with no error dialog; a refused authorization says so and prints nothing. */
	@Test
	void stampaUplatnicaSamoKrevetiBezOvlasti() throws Exception {
		start("Stanovništvo", "Štampa uplatnica (stanovništvo) - fiskalna - samo kreveti");
		Fu06p176 f = window(Fu06p176.class);
		type(f, "w_od", 0);
		click(f, "OK");
		awaitText(f, "poruka", "Unos obavezan");
		new Robot().waitForIdle();
		for (Window w : Window.getWindows())
			assertFalse(w instanceof JDialog && w.isShowing(), "a dialog for the empty range");
		sql(con, "update tprg set nivo = -1 where poduzece = 996 and prg = 'Fu06p176'");
		type(f, "w_od", 99601);
		type(f, "w_do", 99601);
		type(f, "w_broobr", 96);
		Set<File> before = pdfs();
		click(f, "OK");
		assertEquals("Niste autorizirani", dialog().trim());
		assertEquals(before, pdfs());
	}

	@Test
	void stampaRacunaSaOpomenama() throws Exception {
		String pdf = stampa(Fu06p175.class, "Obrtnici", "Obračuni prije 1.7.2018.", "Štampa računa - fiskalni sa opomenama - samo za arhivske svrhe");
		assertTrue(pdf.contains("H6 Platitelj") && pdf.contains("99601"), pdf);
	}

	/** Mijenjanje datuma obrade i DVO-a: the run's invoices get the new date and the days to the new due date; the wrong word is refused. */
	@Test
	void mijenjanjeDatumaObradeIDvoa() throws Exception {
		start("Stanovništvo", "Mijenjanje datuma obrade i DVO-a");
		Fu06p20 f = window(Fu06p20.class);
		type(f, "w_broobr", 96);
		type(f, "w_safeword", "promijeni");
		press(f, "OK");
		awaitText(f, "poruka", "Pogrešna sigurnosna riječ");
		edt(() -> {
			f.w_novi_datum_obrade.setDate(java.sql.Date.valueOf("2026-04-01"));
			f.w_novi_datum_dvo_a.setDate(java.sql.Date.valueOf("2026-04-16"));
		});
		type(f, "w_safeword", "PROMIJENI");
		press(f, "OK");
		awaitText(f, "poruka", "Podaci promijenjeni (2)");
		assertEquals(java.util.List.of("2026-04-01|15|2026-04-01 10:20:30"), rows(con, "select distinct datum||'|'||dvo||'|'||time_stamp from tracun where poduzece = 996"));
	}
}
