/*
 * Drives the Objekti jobs and the old tourism jobs through their Swing windows against the
 * database, then checks the rows they write or the PDF reports they print. data() opens the
 * connection, clears leftovers, seeds one partner, one municipality and one house, and snapshots
 * the PDF files. clean() runs as the first step of data() and again after every test.
 */
package hr.obradex.fu.fu02p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu's jobs on the objects (Matični > Objekti, Turizam > Obračuni prije 1.7.2018.): partner
 * 99601's house (object 1, 85 m2, price type 212, two 120 l containers) in municipality 9961.
 */
class Fu02ObjektiTest {

	Connection con;
	/**
	 * PDF files present after seeding; given to MaticniFoMenu.report with a file name prefix to
	 * pick out the report a test prints.
	 */
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Clears before seeding so rows left by an interrupted run cannot collide with the inserts
		// below. con must already be set, because clean uses it.
		clean();
		partner(con, 99601, "H6 Vlasnik");
		sql(con, "insert into topcine (sifopc, nazopc) values (9961, 'H6 Opcina')");
		// The listing tests look for this house's 85 m2, price type 212 and kanta120 = 2 in their
		// PDFs.
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, sifopc, m2, tipcije, kanta120, od)"
				+ " values (996, 1, 99601, 1, 'H6 kuca', 'Vrt 6', 'H6grad', 9961, 85, '212', 2, date '2020-01-01')");
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Removes the rows tests add to tnocenja and tartikli, plus this class's municipality and
		// price type 996. Only azuriranjeObjekata inserts price type 996.
		brisi(con, "tnocenja", "tartikli");
		sql(con, "delete from topcine where sifopc = 9961");
		sql(con, "delete from ttipcije where tipcije = '996'");
	}

	/** Ažuriranje objekata: the partner's new object is numbered after his house; a name is required. */
	@Test
	void azuriranjeObjekata() throws Exception {
		// Added only here, so that the 996 typed into w_tipcije later exists in ttipcije.
		sql(con, "insert into ttipcije (tipcije) values ('996')");
		start("Matični", "Objekti", "Ažuriranje objekata");
		Fu02p01 f = window(Fu02p01.class);
		type(f, "w_sifpart", 99601);
		press(f, "OK");
		press(window(Fu02p02.class), "Dodavanje");
		Fu02p02_1 d = window(Fu02p02_1.class);
		press(d, "OK");
		awaitText(d, "poruka", "Unos naziva objekata je obavezan");
		type(d, "w_nazobj", "H6 apartman");
		type(d, "w_ulica", "Riva 2");
		type(d, "w_mjesto", "H6grad");
		type(d, "w_opcina", 9961);
		type(d, "w_m2", 40.5);
		type(d, "w_tipcije", "996");
		press(d, "OK");
		// The partner already owns object 1, so the new one must get brojobj 2. The m2 of 40.5
		// reads back as 40.5000.
		assertEquals(List.of("2|H6 apartman|Riva 2|9961|40.5000|996"),
				rows(con, "select brojobj||'|'||naziv||'|'||ulica||'|'||sifopc||'|'||m2||'|'||trim(tipcije) from tobjekt where poduzece = 996 and brojobj = 2"));
	}

	/** Listanje objekata - površina; a municipality without objects is refused. */
	@Test
	void listanjePovrsina() throws Exception {
		start("Matični", "Objekti", "Listanje objekata - površina");
		Fu02p03 f = window(Fu02p03.class);
		// Municipality 9962 has no objects, so the refusal dialog must come first; the same window
		// is then reused with 9961.
		type(f, "w_opcina", 9962);
		click(f, "OK");
		assertTrue(dialog().contains("Nema podataka za listanje."));
		type(f, "w_opcina", 9961);
		click(f, "OK");
		String pdf = MaticniFoMenu.report(before, "Listanje_objekata_povrsina_", "H6");
		assertTrue(pdf.contains("99601 H6 Vlasnik 1 Vrt 6 H6grad 9961 212 85.00"), pdf);
	}

	@Test
	void listanjePremaSpremnicima() throws Exception {
		start("Matični", "Objekti", "Listanje objekata - prema spremnicima");
		click(window(Fu02p09.class), "OK");
		String pdf = MaticniFoMenu.report(before, "Listanje_objekata_spremnici_", "H6");
		assertTrue(pdf.contains("99601 H6 Vlasnik 1 Vrt 6 H6grad 9961 2 0 0 0 0 0"), pdf);
	}

	/** Ažuriranje spremnika: the container name typed into the object's row. */
	@Test
	void azuriranjeSpremnika() throws Exception {
		start("Matični", "Objekti", "Ažuriranje spremnika");
		Fu02p04 f = window(Fu02p04.class);
		// No button is pressed, so the cell edit alone must store the value in tobjekt.
		typeCell(f, 0, 0, "H6-K120");
		assertEquals("H6-K120", one(con, "select spremnik from tobjekt where poduzece = 996 and sifpart = 99601 and brojobj = 1"));
	}

	@Test
	void karticaObjekataPoPartneru() throws Exception {
		start("Matični", "Objekti", "Kartica objekata po partneru");
		Fu02p23 f = window(Fu02p23.class);
		// Partner 99602 is not seeded and owns no object, so the card is refused before 99601 is
		// tried.
		type(f, "w_sifpart", 99602);
		click(f, "OK");
		assertTrue(dialog().contains("Nema podataka za listanje."));
		type(f, "w_sifpart", 99601);
		click(f, "OK");
		String pdf = MaticniFoMenu.report(before, "Objekti_partnera_", "H6");
		assertTrue(pdf.contains("99601 H6 Vlasnik 1 H6 kuca Vrt 6 H6grad 9961"), pdf);
	}

	/** Ažuriranje RJ u artiklima za radne naloge: the unit typed into the article's row. */
	@Test
	void azuriranjeRjUArtiklima() throws Exception {
		sql(con, "insert into tartikli (poduzece, sifart, nazart, rj) values (996, 96, 'H6 rad', 0)");
		start("Matični", "Objekti", "Ažuriranje RJ u artiklima za radne naloge");
		typeCell(window(Fu02p25.class), 0, 0, "7");
		assertEquals("7", one(con, "select rj from tartikli where poduzece = 996 and sifart = 96"));
	}

	@Test
	void azuriranjeRjOdbijaSlovaURj() throws Exception {
		sql(con, "insert into tartikli (poduzece, sifart, nazart, rj) values (996, 96, 'H6 rad', 7)");
		start("Matični", "Objekti", "Ažuriranje RJ u artiklima za radne naloge");
		// typeCell fails with an AssertionError when the letter is refused, and the stored rj must
		// stay 7.
		assertThrows(AssertionError.class, () -> typeCell(window(Fu02p25.class), 0, 0, "x"));
		assertEquals("7", one(con, "select rj from tartikli where poduzece = 996 and sifart = 96"));
	}

	/** Evidencija and Listanje evidencije prikupljenih podataka o noćenjima: a count entered, then listed for the month. */
	@Test
	void evidencijaNocenja() throws Exception {
		start("Turizam", "Obračuni prije 1.7.2018.", "Evidencija prikupljenih podataka o noćenjima - samo za arhivske svrhe");
		Fu02p18 f = window(Fu02p18.class);
		// The fields are set on the event thread. The text "x" in w_nocenja makes the first Upis
		// fail with the numbers message.
		edt(() -> {
			((JTextField) field(f, "w_sifpart")).setText("99601");
			((JTextField) field(f, "w_datum")).setText("15/03/2026");
			((JTextField) field(f, "w_nocenja")).setText("x");
		});
		press(f, "Upis");
		assertEquals("Partner, obrada i broj noćenja moraju biti brojevi", ((JLabel) field(f, "poruka")).getText());
		// The comma decimal 120,5 is accepted and stored as 120.5000. The date 15/03/2026 reads
		// back as 2026-03-15, and broobr stays 0.
		edt(() -> ((JTextField) field(f, "w_nocenja")).setText("120,5"));
		press(f, "Upis");
		assertEquals(List.of("99601|2026-03-15|0|120.5000"), rows(con, "select sifpart||'|'||datum||'|'||broobr||'|'||broj_nocenja from tnocenja where poduzece = 996"));
		start("Turizam", "Obračuni prije 1.7.2018.", "Listanje evidencije prikupljenih podataka o noćenjima - za sve korisnike - samo za arhivske svrhe");
		Fu02p22 l = window(Fu02p22.class);
		type(l, "w_mjesec", 3);
		type(l, "w_godina", 2026);
		click(l, "OK");
		String pdf = MaticniFoMenu.report(before, "Lista_evidencije_nocenja_", "H6");
		assertTrue(pdf.contains("99601 H6 Vlasnik") && pdf.contains("120.50"), pdf);
	}
}
