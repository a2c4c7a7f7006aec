/*
 * Runs the HR register reports of the Šifarnici menu on three seeded workers and checks the
 * printed text. data writes an owner unit 9190 with its department 9191, an occupation, a
 * workplace, two qualification levels and the workers before each test, and clean deletes them by
 * their fixed codes. The before snapshot of PDF files is taken in data and used by both report and
 * dropPdfs, so each report is picked out from the PDFs that existed before it. Each report's
 * windows are closed before the next menu item opens.
 */
package hr.obradex.od.od50p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Set;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Kadrovska evidencija > Šifarnici: the HR records of three workers of
 * the tests' unit 9191 (owner 9190) listed and counted by the items as the menu opens them. Ana
 * (Ž, born 1960, VSS) and Branko (M, born 1990, SSS) work; Cvijeta (Ž, born 1995, SSS) left on
 * 15.02.2026.
 */
class Od50p01Test {

	/**
	 * Parses the yyyy-MM-dd strings that ispis and the tests type into the date fields.
	 */
	static final SimpleDateFormat D = new SimpleDateFormat("yyyy-MM-dd");
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Running clean first removes rows left by an aborted run. In a fresh test instance before
		// is still null here, so no PDFs are dropped.
		clean();
		before = pdfs();
		// Unit 9191 at level 50 is owned by 9190 at level 40, and the reports group their workers
		// under 9190.
		String oj = "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (1, ?, ?, ?, ?)";
		sql(con, oj, 50, 9191, 9190, "OD test odjel");
		sql(con, oj, 40, 9190, 0, "OD test pogon");
		sql(con, "insert into tzanima (poduzece, zanima, naziv) values (1, 91, 'Ekonomist test')");
		sql(con, "insert into tradmje (poduzece, sifram, nazram) values (1, 91, 'Referent test')");
		sql(con, "insert into tstrusp (poduzece, strucsp, naziv) values (1, 91, 'VSS test'), (1, 92, 'SSS test')");
		// The fixed values are workplace 91, department 9191, zero months and days of earlier
		// service, and the same father's name and address for everyone. The placeholders take, in
		// order: code, surname, name, sex, birth date, OIB, occupation, qualification, status,
		// start date, end date and earlier years.
		String radnik = "insert into tradniko (poduzece, sifrad, prezime, ime, imeoca, spol, datrodj, mjerod, oib, ulica, mjestan, mjezad,"
				+ " zanima, sifram, strucsp, statusr, datpr, datkraj, stgg, stmm, stdd) values (1, ?, ?, ?, 'Ivo', ?, ?, 'Split', ?, 'Ulica 1', 'Split', 9191,"
				+ " ?, 91, ?, ?, ?, ?, ?, 0, 0)";
		// Ana has occupation 91, qualification 91 (VSS), status 1, no end date and 5 earlier years
		// of service.
		sql(con, radnik, 9101, "Anic", "Ana", "\u017d", java.sql.Date.valueOf("1960-05-10"), 12345678903L, 91, 91, 1,
				java.sql.Date.valueOf("2000-01-10"), null, 5);
		// Branko has occupation 0, which matches no tzanima row, qualification 92 and a start date
		// of 2020-03-01.
		sql(con, radnik, 9102, "Babic", "Branko", "M", java.sql.Date.valueOf("1990-02-01"), 0, 0, 92, 1, java.sql.Date.valueOf("2020-03-01"), null, 0);
		// Cvijeta has status 0 and the end date 2026-02-15, which tells the active and left views
		// apart.
		sql(con, radnik, 9103, "Cvitic", "Cvijeta", "\u017d", java.sql.Date.valueOf("1995-07-07"), 0, 91, 92, 0,
				java.sql.Date.valueOf("2019-01-01"), java.sql.Date.valueOf("2026-02-15"), 0);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		sql(con, "delete from tradniko where poduzece = 1 and sifrad in (9101, 9102, 9103)");
		sql(con, "delete from torgjed where poduzece = 1 and siforgj in (9190, 9191)");
		sql(con, "delete from tzanima where poduzece = 1 and zanima = 91");
		sql(con, "delete from tradmje where poduzece = 1 and sifram = 91");
		sql(con, "delete from tstrusp where poduzece = 1 and strucsp in (91, 92)");
	}

	/** Opens the item's form, sets the date fields given (field name, yyyy-MM-dd) and prints. */
	String ispis(String item, Class<? extends Window> form, String... datumi) throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Kadrovska evidencija", "Šifarnici", item);
		Window f = window(form);
		// datumi holds pairs of field name and date, so i steps by two. An odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < datumi.length; i += 2)
			type(f, datumi[i], D.parse(datumi[i + 1]));
		click(f, "Ok");
		// Runs of whitespace collapse to single spaces so one row's columns can be matched as one
		// string.
		return report(before).replaceAll("\\s+", " ");
	}

	static void odaberi(Window f, String button) throws Exception {
		// The named field must be an AbstractButton. It is selected through edt so the change runs
		// on the event dispatch thread.
		AbstractButton b = (AbstractButton) field(f, button);
		edt(() -> b.setSelected(true));
	}

	@Test
	void opciPodaciAndPopisZena() throws Exception {
		String pdf = ispis("Šifarnik opći podaci", Od50p01.class);
		assertTrue(pdf.contains("Za organizacionu jedinicu : 9190 OD test pogon"), pdf);
		assertTrue(pdf.contains("9101 Anic Ana Ivo 10.05.1960 Split 12345678903 Ulica 1 Split 10.01.2000"), pdf);
		assertTrue(pdf.contains("9102 Babic Branko"), pdf);
		closeAll();

		pdf = ispis("Popis žena", Od50p07.class);
		assertTrue(pdf.contains("9101 Anic Ana") && pdf.contains("9103 Cvitic Cvijeta"), pdf);
		// The list selects by sex: both women appear and Branko does not.
		assertFalse(pdf.contains("Babic"), pdf);
		closeAll();

		// the active women leave out the one who left
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Kadrovska evidencija", "Šifarnici", "Popis žena");
		Window f = window(Od50p07.class);
		// With button2 selected the list is titled Aktivne, and Cvijeta, who has status 0 and an
		// end date, drops out.
		odaberi(f, "button2");
		click(f, "Ok");
		pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Aktivne") && pdf.contains("9101 Anic Ana") && !pdf.contains("Cvitic"), pdf);
	}

	@Test
	void sifarniciPoZanimanjuRadnomMjestuISpremi() throws Exception {
		String pdf = ispis("Šifarnik po zanimanju", Od50p03.class);
		assertTrue(pdf.contains("91 Ekonomist test") && pdf.contains("9101 Anic Ana 10.05.1960 Ekonomist test 10.01.2000"), pdf);
		assertTrue(pdf.contains("9103 Cvitic Cvijeta 07.07.1995 Ekonomist test 01.01.2019 15.02.2026"), pdf);
		closeAll();

		pdf = ispis("Šifarnik po radnim mjestima", Od50p04.class);
		assertTrue(pdf.contains("Radnici po radnim mjestima") && pdf.contains("91 Referent test"), pdf);
		closeAll();

		pdf = ispis("Šifarnik str. sprema", Od50p02.class);
		assertTrue(pdf.contains("stru\u010dnoj spremi"), pdf);
		assertTrue(pdf.contains("91 VSS test") && pdf.contains("92 SSS test"), pdf);
		// Ana falls under the 91 group, which comes before the 92 header. Branko is printed after
		// that header.
		assertTrue(pdf.indexOf("9101 Anic") < pdf.indexOf("92 SSS test") && pdf.indexOf("92 SSS test") < pdf.indexOf("9102 Babic"), pdf);
	}

	@Test
	void dosliOtisliStarostIStaz() throws Exception {
		MaticniMenu.start(MaticniMenu.KNJIG, "Knjigovodstvo", "Kadrovska evidencija", "Šifarnici", "Šifarnik po dolasku/odlasku");
		Window f = window(Od50p05.class);
		// button2 gives the leavers, and only Cvijeta left between 01.01.2026 and 30.06.2026.
		odaberi(f, "button2");
		type(f, "w_datumod", D.parse("2026-01-01"));
		type(f, "w_datumdo", D.parse("2026-06-30"));
		click(f, "Ok");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Oti\u0161li od 01.01.2026 do 30.06.2026"), pdf);
		assertTrue(pdf.contains("9103 Cvitic Cvijeta 07.07.1995 9191 OD test odjel 01.01.2019 15.02.2026"), pdf);
		assertFalse(pdf.contains("Anic"), pdf);
		closeAll();

		pdf = ispis("Godine starosti", Od50p08.class, "w_datumdo", "2026-06-30");
		// Ages are counted to 30.06.2026. Ana, born 10.05.1960, is 66 and Branko is 36. Cvijeta is
		// 30 because her birthday of 07.07 comes after the report date.
		assertTrue(pdf.contains("9101 Anic Ana 10.05.1960 66") && pdf.contains("9102 Babic Branko 01.02.1990 36"), pdf);
		assertTrue(pdf.contains("9103 Cvitic Cvijeta 07.07.1995 30"), pdf);
		closeAll();

		pdf = ispis("Rekapitulacija po radnom stažu", Od50p06.class, "w_datumdo", "2026-06-30");
		// 5 years before, 26 years 5 months 20 days in the company, age 66
		assertTrue(pdf.contains("Anic Ana 10-05- 66 31 5 20 5 0 0 10-01- 26 5 20"), pdf);
		// Cvijeta's time stops at her end date: 01.01.2019 to 15.02.2026 is 7 years 1 month 14
		// days.
		assertTrue(pdf.contains("Cvitic Cvijeta 07-07- 30 7 1 14 0 0 0 01-01- 7 1 14 15-02-"), pdf);
	}

	@Test
	void strukturaZaposlenikaNaDan() throws Exception {
		String pdf = ispis("Rekapitulacija str. sprema", Od50p09.class, "w_datumdo", "2026-06-30");
		assertTrue(pdf.contains("Za organizacionu jedinicu : 9190 OD test pogon 91 VSS test 0 1 1"), pdf);
		// Cvijeta left before 30.06.2026 and is not counted, so SSS holds only Branko. Her
		// exclusion is why each total is 2.
		assertTrue(pdf.contains("92 SSS test 1 0 1"), pdf);
		assertTrue(pdf.contains("Ukupno OJ 9190 1 1 2"), pdf);
		closeAll();

		pdf = ispis("Rekapitulacija str. sprema po oj", Od50p10.class, "w_datumdo", "2026-06-30");
		assertTrue(pdf.contains("Ukupno OJ 9190 1 1 2"), pdf);
		closeAll();

		pdf = ispis("Pregled zaposlenika po oj", Od50p11.class, "w_datumdo", "2026-06-30");
		assertTrue(pdf.contains("9190 OD test pogon 1 1 2"), pdf);
		closeAll();

		pdf = ispis("Pregled zaposlenika po starosnim skupinama", Od50p12.class, "w_datumdo", "2026-06-30");
		assertTrue(pdf.contains("Za organizacionu jedinicu : 9190 OD test pogon 31 - 40 godina 1 0 1"), pdf);
		// Ana is the only one over 60, which is 1 of the 2 counted, or 50.00 %.
		assertTrue(pdf.contains("preko 60 godina 0 1 1 50.00 % Ukupno OJ 9190 1 1 2"), pdf);
		closeAll();

		// on a day before Branko started only Ana and Cvijeta count
		pdf = ispis("Zaposlenici po starosnim skupinama i po OJ", Od50p13.class, "w_datumdo", "2020-01-01");
		// The two workers counted are both women, which gives 0 2 2.
		assertTrue(pdf.contains("Ukupno OJ 9190 0 2 2"), pdf);
	}
}
