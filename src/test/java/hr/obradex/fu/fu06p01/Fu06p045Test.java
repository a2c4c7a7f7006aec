/*
 * Drives the fiscal invoice print from the MaticniFo menu against rows seeded for company 998,
 * then reads the text of the PDF it produces. data() seeds a partner, one invoice line with its
 * service period, the object that line points to and a tcheck setting for Fu06p88. clean() closes
 * the open windows and clears the data, both before seeding and after the test.
 */
package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Štampa računa - fiskalni" (Fu06p045 → Fu06p016 → Fu06p0161). */
class Fu06p045Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		// clean() runs before the inserts too, so rows left by an earlier interrupted run are
		// cleared before this one seeds its own.
		con = db();
		clean();
		partner(con, 98001, "H8 Obrt Fiskal");
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, rj, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj, komentar, brojobj, mjeseci, datobausl_od, datobausl_do, prilog, mjeobr1)"
				+ " values (998, 1, 2026, 98007, date '2026-09-30', date '2026-09-30', 98001, 15, 1, 1, 98001, 'H8 Odvoz obrt', 'kom', 3, 10,"
				+ " 25, '812', 98007, 1, 1, '01.09.2026 - 30.09.2026', 0, 1, date '2026-09-01', date '2026-09-30', '98007;1;1;1,0;', 9)");
		// the print takes the invoice's object and the municipalities it leaves out
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, sifopc) values (998, 1, 98001, 0, 'H8 Radiona', 'Obala 1', 'H8grad', 98)");
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (998, 'Fu06p88', 'OpcineDA', '0')");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void printsTheFiscalInvoice() throws Exception {
		start(SESSION, "Štampa računa - fiskalni");
		Fu06p045 f = window(Fu06p045.class);
		// From and to are both 98007, so the range holds exactly the one seeded invoice.
		type(f, "w_od", 98007);
		type(f, "w_do", 98007);
		// report gets the files present before OK, so the new Racun_ file can be told apart from
		// older prints in the same folder.
		Set<File> before = pdfs();
		click(f, "OK");
		String pdf = report(before, "Racun_");
		assertTrue(pdf.contains("H8 Obrt Fiskal") && pdf.contains("98007/1/1") && pdf.contains("H8 Odvoz obrt")
				&& pdf.contains("H8 Radiona") && pdf.contains("2 puta tjedno"), pdf);
	}
}
