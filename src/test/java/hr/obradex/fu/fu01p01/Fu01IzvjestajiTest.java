package hr.obradex.fu.fu01p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu > Izvještaji on the objects of municipality 9961 (80 m2 and 250 m2 open, 40 m2 closed
 * in 2021): the users and objects by municipality today (Fu01p08) and on a day (Fu01p09), by size
 * of object (Fu01p05), the payments by municipality (Fu01p01, Fu01p06) and, under Stanovništvo, the
 * search of partners by part of the name (Fu01p07_1).
 */
class Fu01IzvjestajiTest {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Vlasnik Prvi");
		partner(con, 99602, "H6 Vlasnica Druga");
		sql(con, "insert into topcine (sifopc, nazopc) values (9961, 'H6 Opcina')");
		// A null ddo leaves the object open. Partner 99603 has no partner row.
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, sifopc, m2, od, ddo) values (996, 1, ?, 1, 9961, ?, date '2020-01-01', ?::date)";
		sql(con, objekt, 99601, 80, null);
		sql(con, objekt, 99602, 250, null);
		sql(con, objekt, 99603, 40, "2021-01-01");
		// PDFs already present are recorded here, so each report() finds only the one this test
		// makes.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// topcine rows are inserted without a company, so they are deleted by municipality code.
		brisi(con, "tkupci", "tkonto");
		sql(con, "delete from topcine where sifopc = 9961");
	}

	@Test
	void brojObjekataPoOpcinama() throws Exception {
		start("Izvještaji", "Broj objekata po općinama");
		String pdf = MaticniFoMenu.report(before, "Broj_korisnika_po_opcinama_", "H6");
		// Today only the two open objects count: 80 + 250 = 330.00.
		assertTrue(pdf.contains("9961 H6 Opcina 2 2 330.00") && pdf.contains("Ukupno 2 2 330.00"), pdf);
	}

	/** The day is asked for: in 2020 the closed object counts too; a day that is no date is refused. */
	@Test
	void brojObjekataPoOpcinamaNaDan() throws Exception {
		start("Izvještaji", "Broj objekata po općinama na dan");
		naDan("31.02.x");
		assertTrue(dialog().contains("Neispravan datum: 31.02.x"));
		// After the refusal the job is started again from the menu.
		start("Izvještaji", "Broj objekata po općinama na dan");
		naDan("01/06/2020");
		String pdf = MaticniFoMenu.report(before, "Broj_korisnika_po_opcinama_na_dan_", "H6");
		// On 01.06.2020 the object closed in 2021 is still open: 80 + 250 + 40 = 370.00.
		assertTrue(pdf.contains("9961 H6 Opcina 3 3 370.00"), pdf);
	}

	/** Answers the input dialog with this text. */
	private static void naDan(String dan) throws Exception {
		// A one-element array lets the lambda below hand the dialog it finds back to this method.
		JDialog[] d = new JDialog[1];
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JTextField.class, t -> true) != null) d[0] = (JDialog) w;
			return d[0] != null;
		}, "input dialog");
		edt(() -> find(d[0], JTextField.class, t -> true).setText(dan));
		click(d[0], "OK");
		await(() -> !d[0].isShowing(), "input dialog closed");
	}

	@Test
	void korisniciPoVeliciniObjekta() throws Exception {
		start("Izvještaji", "Pregled broja korisnika i njihove kvadrature po veličinama objekta");
		String pdf = MaticniFoMenu.report(before, "Korisnici_po_velicini_objekta_", "250.00");
		// 80 falls in 51-100 and 250 in 201-300. The closed 40 m2 object is left out, so the total
		// is 330.00.
		assertTrue(pdf.contains("51 - 100 1 1 80.00") && pdf.contains("201 - 300 1 1 250.00") && pdf.contains("Ukupno 2 330.00"), pdf);
	}

	/** Pregled uplata po općinama (and its copy for households): the payments on the account by the municipality of their invoice. */
	@Test
	void pregledUplataPoOpcinama() throws Exception {
		sql(con, "insert into tkonto (poduzece, konto, nazivk, kupdob) values (996, 996120, 'H6 kupci', 'K')");
		String k = "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datfak, sifopc, oznaka, iznos, os)"
				+ " values (996, 2026, 1, 996120, 99601, 1, 96, ?, 1, ?::date, ?::date, 9961, ?, ?, 0)";
		// The two rows differ in date, invoice date (null on the second), oznaka and amount. The
		// report shows only the second row's 40.00.
		sql(con, k, 1, "2026-01-10", "2026-01-10", 1, 100);
		sql(con, k, 2, "2026-02-01", null, 2, 40);
		for (String item : new String[] { "Pregled uplata po općinama", "Pregled uplata po općinama - stanovništvo" }) {
			start("Izvještaji", item);
			Window f = item.endsWith("stanovništvo") ? window(Fu01p06.class) : window(Fu01p01.class);
			type(f, "w_konto", 996120);
			press(f, "+");
			// A fresh snapshot on each pass keeps the second report from matching the first one's
			// file.
			Set<File> prije = pdfs();
			click(f, "Štampa");
			String pdf = MaticniFoMenu.report(prije, "Spisak_uplata_kupaca_po_opcinama_", "H6");
			assertTrue(pdf.contains("9961 H6 Opcina 40.00"), pdf);
		}
		// a start after the end is refused
		Window f = window(Fu01p01.class);
		type(f, "w_datumod", new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-12-31"));
		type(f, "w_datumdo", new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-01-01"));
		click(f, "Štampa");
		assertTrue(dialog().contains("Početni datum mora biti manji od završnog"));
	}

	@Test
	void trazenjePartneraPoDijeluNaziva() throws Exception {
		start("Stanovništvo", "Traženje partnera po dijelu naziva");
		Fu01p07_1 f = window(Fu01p07_1.class);
		press(f, "Traži");
		assertEquals("Upiši dio naziva partnera", ((JLabel) field(f, "poruka")).getText());
		// Lower case "vlasnik" finds "H6 Vlasnik Prvi" but not "H6 Vlasnica Druga".
		edt(() -> ((JTextField) field(f, "w_naziv")).setText("vlasnik"));
		press(f, "Traži");
		JTable jt = find(f, JTable.class, t -> true);
		assertEquals("99601|H6 Vlasnik Prvi|Vrt 6|H6grad", onEdt(() -> jt.getValueAt(0, 0) + "|" + jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 3) + "|" + jt.getValueAt(0, 4)));
		assertEquals(1, jt.getRowCount());
	}
}
