/*
 * Runs the Fakture job from the MaticniFo menu on one seeded invoice and checks both print
 * buttons. data() clears leftovers and seeds a partner, one invoice line, its object and a setting
 * row. clean() closes the windows and removes the seeded rows through brisi(). lista() opens the
 * job, checks that the list holds only that invoice and selects it. Each test then snapshots the
 * PDFs, clicks one button and reads the new report whose name starts with "Racun_".
 */
package hr.obradex.fo.fo05p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Fakture" (Fo05p01): the invoice list of the shop and the print of the chosen invoice. */
class Fo05p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Leftovers are cleared before seeding, using the connection just opened.
		clean();
		partner(con, 98001, "H8 Kupac Faktura");
		// One line of invoice 49801 for company 998: quantity 2 at price 40, partner 98001, with
		// the same number in fisbrodok.
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, rj, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj, komentar, datobausl_od, datobausl_do, prilog)"
				+ " values (998, 1, 2026, 49801, date '2026-06-30', date '2026-06-30', 98001, 15, 1, 1, 98001, 'H8 Usluga odvoza', 'kom', 2, 40,"
				+ " 25, '', 49801, 1, 1, 'H8 lipanj', date '2026-06-01', date '2026-06-30', '49801;1;1;1,0;')");
		// the print with the payment slip takes the invoice's object and the municipalities it leaves out
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, sifopc) values (998, 1, 98001, 0, 'H8 Objekt', 'Obala 1', 'H8grad', 98)");
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (998, 'Fu06p88', 'OpcineDA', '0')");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	private Fo05p01 lista() throws Exception {
		start(SESSION, "Fakture");
		Fo05p01 f = window(Fo05p01.class);
		// The window's first table, found without regard to its name.
		JTable jt = find(f, JTable.class, t -> true);
		// A single row means only the seeded invoice is listed. Column 0 holds its number and
		// column 4 the partner name.
		assertTrue(jt.getRowCount() == 1 && "49801".equals(jt.getValueAt(0, 0).toString())
				&& "H8 Kupac Faktura".equals(jt.getValueAt(0, 4)), "list of the shop's invoices");
		edt(() -> jt.setRowSelectionInterval(0, 0));
		return f;
	}

	@Test
	void printsTheChosenInvoice() throws Exception {
		Fo05p01 f = lista();
		// Taken after the list opens and before the click, so only the print's file is new.
		Set<File> before = pdfs();
		click(f, "Štampa");
		String pdf = report(before, "Racun_");
		assertTrue(pdf.contains("H8 Kupac Faktura") && pdf.contains("49801/1/1") && pdf.contains("H8 Usluga odvoza"), pdf);
	}

	@Test
	void printsTheChosenInvoiceWithoutThePaymentSlip() throws Exception {
		Fo05p01 f = lista();
		Set<File> before = pdfs();
		click(f, "Št. bez virmana");
		String pdf = report(before, "Racun_");
		// In place of the item name, this print is checked for the number 100.
		assertTrue(pdf.contains("H8 Kupac Faktura") && pdf.contains("49801/1/1") && pdf.contains("100"), pdf);
	}
}
