/*
 * Drives the travel order screens end to end against the database. setUp empties the order and
 * master tables and seeds, for PODUZECE, one worker with workplace and occupation, two places, a
 * logo, vehicle type 1 and cost type 1. glava opens Pn10p01 through start, presses Unos and fills
 * the order head on Pn10p01_1. Each test then saves the head and adds sections, typing a section's
 * fields before pressing its OK button. The calculation is checked in the p_t tables and in the
 * text of the PDF that Štampa writes.
 */
package hr.obradex.pn.pn10p01;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OkPn.GODINA;
import static hr.obradex.test.OkPn.PODUZECE;
import static hr.obradex.test.OkPn.SESSION;
import static hr.obradex.test.OkPn.brisi;
import static hr.obradex.test.OkPn.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import javax.swing.JTextArea;

import com.toedter.calendar.JDateChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A travel order entered in Pn10p01_1 (opened by Pn10p01's Unos) and its calculation printed by Pn03p01_1. */
class Pn10p01Test {

	/**
	 * brisi empties these tables both before and after each test; the place rows 92621 and 92622
	 * are deleted separately because tmjesto is not in this list.
	 */
	static final String[] TABLICE = {"p_tnalog", "p_trelacije", "p_tdnevnice", "p_ttroskovi", "p_tkilometraza", "p_tvrpri", "p_tvrtro",
			"tradniko", "tradmje", "tzanima", "tlogo"};
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		brisi(con, TABLICE);
		// Deleting before inserting keeps rows left by a run that never reached tearDown from
		// clashing with the inserts.
		sql(con, "delete from tmjesto where sifmje in (92621, 92622)");
		sql(con, "insert into tmjesto (sifmje, nazmje) values (92621, 'Pazin H8'), (92622, 'Rijeka H8')");
		sql(con, "insert into tlogo (poduzece, oj, filelong, logoxp, logoyp, logoposxp, logoposyp) values (?, 0, 'logo.jpg', 100, 50, 30, 780)",
				PODUZECE);
		// Worker 1 points at workplace 3 and occupation 4, which the next two inserts supply;
		// worker 9, used by the second test, is never inserted.
		sql(con, "insert into tradniko (poduzece, sifrad, ime, prezime, sifram, zanima) values (?, 1, 'Ana', 'Kovač', 3, 4)", PODUZECE);
		sql(con, "insert into tradmje (poduzece, sifram, nazram) values (?, 3, 'Komercijalist')", PODUZECE);
		sql(con, "insert into tzanima (poduzece, zanima, naziv) values (?, 4, 'Ekonomist')", PODUZECE);
		sql(con, "insert into p_tvrpri (poduzece, sifpri, nazpri) values (?, 1, 'Osobni automobil')", PODUZECE);
		sql(con, "insert into p_tvrtro (poduzece, siftro, naztro) values (?, 1, 'Cestarina')", PODUZECE);
	}

	@AfterEach
	void tearDown() throws Exception {
		// Windows are closed first and the connection last, since both deletes below use it.
		closeAll();
		brisi(con, TABLICE);
		sql(con, "delete from tmjesto where sifmje in (92621, 92622)");
		con.close();
	}

	static void datum(Object screen, String polje, String ddMMyyyy) throws Exception {
		// The field is cast to JDateChooser and the text is parsed with the pattern dd/MM/yyyy, so
		// callers build day, month and test year in that order.
		JDateChooser d = (JDateChooser) field(screen, polje);
		edt(() -> d.setDate(Fun.Str2Date(ddMMyyyy, "dd/MM/yyyy")));
	}

	/** The order's head: worker 1 to Pazin by car, 2 to 3 March, with the advance paid out. */
	static Pn10p01_1 glava(int sifrad) throws Exception {
		start(() -> Pn10p01.main(SESSION.clone()));
		press(window(Pn10p01.class), "Unos");
		Pn10p01_1 nalog = window(Pn10p01_1.class);
		type(nalog, "w_sifrad", sifrad);
		datum(nalog, "w_datnal", "02/03/" + GODINA);
		datum(nalog, "w_datpov", "03/03/" + GODINA);
		datum(nalog, "w_datobr", "04/03/" + GODINA);
		type(nalog, "w_sifmje", 92621);
		type(nalog, "w_sifpri", 1);
		type(nalog, "w_predujam", 500.0);
		return nalog;
	}

	/**
	 * Worked case at the code's own rates (Pn10p01_1: a per diem 170.00, a kilometre 2.00):
	 * per diems 2 x 170.00 = 340.00; mileage 215 km x 2.00 = 430.00; costs 45.50 (rate 1.00, nothing
	 * not recognised) = 45.50; together 340.00 + 430.00 + 45.50 = 815.50; less the advance 500.00
	 * leaves 315.50 to pay out.
	 */
	@Test
	void obracunPutnogNaloga() throws Exception {
		Pn10p01_1 nalog = glava(1);
		press(nalog, "OK nalog ");
		// setUp emptied p_tnalog, so the first saved order of the company and year must get number
		// 1.
		assertEquals("1", one(con, "select brojnaloga from p_tnalog where poduzece = ? and godina = ?", PODUZECE, GODINA));

		datum(nalog, "w_datod", "02/03/" + GODINA);
		datum(nalog, "w_datdo", "03/03/" + GODINA);
		type(nalog, "w_satod", 7);
		type(nalog, "w_satdo", 17);
		// The 34 hours follow from the times above: 7 to 24 on the first day is 17 hours, plus 17
		// hours on the next day, 17 + 17 = 34.
		type(nalog, "w_broj_sati", 34);
		type(nalog, "w_broj_dnevnica", 2);
		press(nalog, "OK dnevnice");

		type(nalog, "w_relacija_od", 92621);
		type(nalog, "w_relacija_do", 92622);
		type(nalog, "w_sifpri2", 1);
		type(nalog, "w_km", 215);
		press(nalog, "OK relacija ");

		datum(nalog, "w_dat_tros", "03/03/" + GODINA);
		type(nalog, "w_siftro", 1);
		JTextArea opis = (JTextArea) field(nalog, "w_opis");
		edt(() -> opis.setText("Autocesta H8"));
		type(nalog, "w_iznos_tros", 45.50);
		press(nalog, "OK troškovi");

		// Only counts were typed, so the rates 170.0000 and 2.0000 stored here are set by the
		// screen itself.
		assertEquals(List.of("2|170.0000"), rows(con, "select dnevnica, iznosdnev from p_tdnevnice where poduzece = ?", PODUZECE));
		assertEquals(List.of("215.0000|2.0000"), rows(con, "select kilometara, iznoskm from p_trelacije where poduzece = ?", PODUZECE));
		// No exchange rate or unrecognised part was typed; the row holds rate 1 and nepriznato 0,
		// so the whole 45.50 counts towards the total.
		assertEquals(List.of("45.5000|1.000000|0.0000"), rows(con, "select iznosval, tecaj, nepriznato from p_ttroskovi where poduzece = ?", PODUZECE));

		// The PDF files present before the click are handed to report, so the print just made can
		// be told from files already there.
		Set<File> prije = pdfs();
		click(nalog, "Štampa");
		String pdf = report(prije);
		assertTrue(pdf.contains("340.00"), pdf);
		assertTrue(pdf.contains("430.00"), pdf);
		assertTrue(pdf.contains("45.50"), pdf);
		assertTrue(pdf.contains("SVEUKUPNO 815.50"), pdf);
		assertTrue(pdf.contains("Primljeni predujam 500.00"), pdf);
		assertTrue(pdf.contains("OSTAJE ZA ISPLATU/VRAĆANJE 315.50"), pdf);
	}

	@Test
	void nalogTraziRadnikaARelacijaVrstuPrijevoza() throws Exception {
		Pn10p01_1 nalog = glava(9);
		press(nalog, "OK nalog ");
		// Worker 9 has no tradniko row, so saving the head is refused and no order number is
		// written.
		awaitText(nalog, "poruka", "Unos radnika je obavezan !");
		assertNull(one(con, "select brojnaloga from p_tnalog where poduzece = ?", PODUZECE));

		type(nalog, "w_sifrad", 1);
		type(nalog, "w_relacija_od", 92621);
		type(nalog, "w_relacija_do", 92622);
		// Vehicle type 2 has no p_tvrpri row, so the relation is refused; the checks below expect
		// one order head in p_tnalog but no p_trelacije row.
		type(nalog, "w_sifpri2", 2);
		type(nalog, "w_km", 215);
		press(nalog, "OK relacija ");
		awaitText(nalog, "poruka", "Unos vrste prijevoza je obavezan !!");
		assertEquals("1", one(con, "select count(*) from p_tnalog where poduzece = ?", PODUZECE));
		assertNull(one(con, "select kilometara from p_trelacije where poduzece = ?", PODUZECE));
	}
}
